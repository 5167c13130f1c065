/*
 * Shows a drop-down price menu under the sales-price field and writes the price the user picks
 * into that field. onClick hides the keyboard, inflates pop_menulist, gives its list a new adapter
 * made by the activity, and anchors a PopupWindow under xiaoshouEdit. Two text entries open search
 * screens: one gets the activity's keId, saoMaPeiId and keName, the other only saoMaPeiId. A third
 * entry runs a permission check whose result goes to CustomerSalesPriceMenuRightCallback. Picking
 * a row copies the matching entry of activity.listValuesMomey into the field and closes the popup.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * The fields are package-visible so that CustomerSalesPriceMenuRightCallback can reach the
 * activity through this listener. relative02 and xiaoshouEdit together set the popup's width, and
 * xiaoshouEdit is also its anchor.
 */
class CustomerSalesPriceMenuClickListener implements View.OnClickListener {
    final MarketCatFoundActivity activity;
    final RelativeLayout relative02;
    final EditText xiaoshouEdit;

    CustomerSalesPriceMenuClickListener(MarketCatFoundActivity activity, RelativeLayout relative02, EditText xiaoshouEdit) {
        this.activity = activity;
        this.relative02 = relative02;
        this.xiaoshouEdit = xiaoshouEdit;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden first so it does not cover the popup that drops down below the
        // field.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        View popView = LayoutInflater.from(activity).inflate(R.layout.pop_menulist, null);
        ListView lv = popView.findViewById(R.id.menulist);
        LinearLayout linearall = popView.findViewById(R.id.linearall);
        TextView xiaoshoulishi = popView.findViewById(R.id.xiaoshoulishi);
        TextView caigoulishi = popView.findViewById(R.id.caigoulishi);
        View vPriceList = popView.findViewById(R.id.v_priceList); //历史价显示处
        TextView tvPriceList = popView.findViewById(R.id.tv_priceList); //历史价显示
        // SalesPriceMenuClickListener inflates the same layout and sets these same two views
        // visible.
        vPriceList.setVisibility(View.VISIBLE);
        linearall.setVisibility(View.VISIBLE);
        // Each click replaces activity.mAdapter1, so the activity's field always points at the
        // adapter of the menu opened most recently.
        activity.mAdapter1 = activity.new MyAdapter1();
        lv.setAdapter(activity.mAdapter1);
        // The width is the sum of both views, read at click time. For example, relative02 at 240
        // px and xiaoshouEdit at 360 px give a 600 px popup. The height wraps the list.
        final PopupWindow window = new PopupWindow(popView
                , relative02.getWidth() + xiaoshouEdit.getWidth()
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The fully transparent background comes before the animation style, as the existing note
        // requires. Together with outside-touchable and focusable below, it lets a touch outside
        // the popup dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // popWindow.先setbackgroundDrawable才setAnimation
        window.setAnimationStyle(R.style.PopupAnimationDown);
        window.update();
        // INPUT_METHOD_NEEDED lets the focusable popup work with the keyboard while it is shown.
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        // The popup's top-left corner is placed at the bottom-left of xiaoshouEdit, with no
        // offset.
        window.showAsDropDown(xiaoshouEdit, 0, 0);
        // The scan id is sent under the key "peiId", and "keName" is the text currently shown in
        // keNameDiBu. The popup stays open when this screen starts.
        xiaoshoulishi.setOnClickListener((view) -> {
            Intent intent = new Intent(activity, MarketCatLieBiaoSearchActivity.class);
            intent.putExtra("keId", activity.keId);
            intent.putExtra("peiId", activity.saoMaPeiId);
            intent.putExtra("keName", activity.keNameDiBu.getText().toString());
            activity.startActivity(intent);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // This entry passes only saoMaPeiId, under "peiId", and it does not dismiss the popup
        // either.
        caigoulishi.setOnClickListener((view) -> {
            Intent intent = new Intent(activity, MarketCatCaiSearchActivity.class);
            intent.putExtra("peiId", activity.saoMaPeiId);
            activity.startActivity(intent);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // The callback receives this listener so it can reach the activity. The click returns at
        // once, and the popup stays open while the check runs.
        tvPriceList.setOnClickListener((view) -> {
            // Viewing history prices requires a permission check before
            // CustomerSalesPriceMenuRightCallback loads them.
            BaseActivity.checkUpdataMobileRight(activity, activity.mUser, activity.getResources().getString(R.string.markmodule_Car_code), activity.getResources().getString(R.string.popedom_btnViewProdPrices), new CustomerSalesPriceMenuRightCallback(this));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // p indexes listValuesMomey directly, so that list must hold at least as many entries as
        // mAdapter1 shows rows. The entry's toString() replaces the field text.
        lv.setOnItemClickListener((view, parent, p, id) -> {
            xiaoshouEdit.setText((activity.listValuesMomey.get(p)).toString());
            window.dismiss();

            SensorsDataAutoTrackHelper.trackListView(view, parent, p);
        });

        // The original click is reported to the analytics helper only after the popup is fully set
        // up.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
