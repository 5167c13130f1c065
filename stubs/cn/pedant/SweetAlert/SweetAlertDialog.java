// Stand-in for cn.pedant.SweetAlert.SweetAlertDialog (sweet-alert-dialog): an alert dialog with a type mark, title, text and two buttons.
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the type as a text character, which is blank for normal, custom-image and unknown types,
 * where SweetAlertDialog draws animated icons, a progress wheel or the chosen image.
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    public static final int WARNING_TYPE = 3;
    // marks of the types normal, error, success, warning, custom image, progress
    private static final String[] MARKS = {"", "\u2715", "\u2713", "!", "", "\u2026"};

    private final TextView typeView, titleView;
    private final Button cancelButton, confirmButton;
    private OnSweetClickListener cancelClickListener, confirmClickListener;

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        typeView = new TextView(context);
        titleView = new TextView(context);
        LinearLayout buttons = new LinearLayout(context);
        cancelButton = new Button(context);
        cancelButton.setVisibility(View.GONE);
        confirmButton = new Button(context);
        cancelButton.setText("Cancel");
        confirmButton.setText("OK");
        titleView.setId(android.R.id.title);
        cancelButton.setId(android.R.id.button2);
        confirmButton.setId(android.R.id.button1);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        buttons.addView(cancelButton);
        buttons.addView(confirmButton);
        root.addView(typeView);
        root.addView(titleView);
        root.addView(buttons);
        setContentView(root);
        typeView.setText(alertType >= 0 && alertType < MARKS.length ? MARKS[alertType] : "");
    }

    public SweetAlertDialog setTitleText(String text) {
        titleView.setText(text);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        cancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        cancelButton.setText(text);
        if (text != null) showCancelButton(true);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        confirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        cancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        confirmClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        OnSweetClickListener listener = v == cancelButton ? cancelClickListener : confirmClickListener;
        // Without a listener the dialog closes at once, where SweetAlertDialog plays its dismiss
        // animation first.
        if (listener != null) listener.onClick(this);
        else dismiss();
    }
}
