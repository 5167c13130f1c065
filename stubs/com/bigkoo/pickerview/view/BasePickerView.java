// Stand-in for com.bigkoo.pickerview.view.BasePickerView (Android-PickerView): a bottom panel with cancel, title and submit over wheel columns.
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;
    protected final LinearLayout wheels;
    private final FrameLayout rootView, contentContainer;
    private Dialog mDialog;
    private ViewGroup decorView;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
        Context c = options.context;
        rootView = new FrameLayout(c);
        contentContainer = new FrameLayout(c);
        contentContainer.setId(id("content_container"));
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        LinearLayout panel = new LinearLayout(c);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(0xFFFFFFFF);
        contentContainer.addView(panel);
        LinearLayout bar = new LinearLayout(c);
        bar.setBackgroundColor(options.bgColorTitle);
        Button cancel = button(options.textContentCancel, options.textColorCancel, "btnCancel");
        TextView title = new TextView(c);
        title.setId(id("tvTitle"));
        title.setText(options.textContentTitle);
        title.setTextColor(options.textColorTitle);
        title.setGravity(Gravity.CENTER);
        Button submit = button(options.textContentConfirm, options.textColorConfirm, "btnSubmit");
        bar.addView(cancel);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(submit);
        panel.addView(bar);
        wheels = new LinearLayout(c);
        panel.addView(wheels);
        cancel.setOnClickListener(v -> dismiss());
        submit.setOnClickListener(v -> {
            returnData(v);
            dismiss();
        });
        rootView.setOnClickListener(v -> dismiss());
        if (options.isDialog) {
            mDialog = new Dialog(c);
            mDialog.setContentView(rootView);
        } else {
            rootView.setBackgroundColor(0x60000000);
            decorView = ((Activity) c).getWindow().getDecorView().findViewById(android.R.id.content);
        }
    }

    /** Hands the chosen values to the listener; v is the submit button. */
    protected abstract void returnData(View v);

    private Button button(String text, int color, String name) {
        Button b = new Button(mPickerOptions.context);
        b.setId(id(name));
        b.setText(text);
        b.setTextColor(color);
        return b;
    }

    private int id(String name) {
        Context c = mPickerOptions.context;
        int id = c.getResources().getIdentifier(name, "id", c.getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    /**
     * Columns are platform NumberPicker widgets, not the library's WheelView, so its wheel look,
     * off-centre colour and line spacing do not appear.
     */
    protected NumberPicker addWheel() {
        NumberPicker p = new NumberPicker(mPickerOptions.context);
        p.setTextColor(mPickerOptions.textColorCenter);
        p.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.textSizeContent,
                mPickerOptions.context.getResources().getDisplayMetrics()));
        p.setWrapSelectorWheel(false);
        wheels.addView(p, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return p;
    }

    protected static void setItems(NumberPicker p, List<?> items) {
        p.setDisplayedValues(null);
        p.setMinValue(0);
        int n = items == null ? 0 : items.size();
        p.setMaxValue(Math.max(n - 1, 0));
        String[] values = new String[Math.max(n, 1)];
        values[0] = "";
        for (int i = 0; i < n; i++) values[i] = String.valueOf(items.get(i));
        p.setDisplayedValues(values);
    }

    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public boolean isShowing() {
        return mDialog != null ? mDialog.isShowing() : rootView.getParent() != null;
    }

    /**
     * The panel is added and removed at once with no slide animation, unlike the library, which
     * slides it in from the bottom and out again.
     */
    public void show() {
        if (mDialog != null) mDialog.show();
        else if (!isShowing()) decorView.addView(rootView);
    }

    public void dismiss() {
        if (mDialog != null) mDialog.dismiss();
        else if (isShowing()) decorView.removeView(rootView);
    }
}
