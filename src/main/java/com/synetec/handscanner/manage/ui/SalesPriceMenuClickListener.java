/*
 * Shows the same drop-down price menu as CustomerSalesPriceMenuClickListener, using the same steps
 * and layout. It also refuses a price pick while prices are locked app-wide. Here the two search
 * entries start their screens with no extras. The history-price entry runs the permission check
 * with SalesPriceMenuRightCallback. A row pick copies the matching entry of
 * activity.listValuesMomey into xiaoshouEdit and closes the popup, unless the app-wide
 * "pricelocked" value matches "1".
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

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * The fields are package-visible so that SalesPriceMenuRightCallback can reach the activity
 * through this listener.
 */
class SalesPriceMenuClickListener implements View.OnClickListener {
    final MarketCatFoundActivity activity;
    final RelativeLayout relative02;
    final EditText xiaoshouEdit;

    SalesPriceMenuClickListener(MarketCatFoundActivity activity, RelativeLayout relative02, EditText xiaoshouEdit) {
        this.activity = activity;
        this.relative02 = relative02;
        this.xiaoshouEdit = xiaoshouEdit;
    }

    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the popup opens below the field.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        View popView = LayoutInflater.from(activity).inflate(R.layout.pop_menulist, null);
        ListView lv = popView.findViewById(R.id.menulist);
        LinearLayout linearall = popView.findViewById(R.id.linearall);
        TextView xiaoshoulishi = popView.findViewById(R.id.xiaoshoulishi);
        TextView caigoulishi = popView.findViewById(R.id.caigoulishi);
        View vPriceList = popView.findViewById(R.id.v_priceList); //历史价显示处
        TextView tvPriceList = popView.findViewById(R.id.tv_priceList); //历史价显示
        vPriceList.setVisibility(View.VISIBLE);
        linearall.setVisibility(View.VISIBLE);
        // A fresh adapter replaces activity.mAdapter1 on each click, and the list reads its rows
        // from it.
        activity.mAdapter1 = activity.new MyAdapter1();
        lv.setAdapter(activity.mAdapter1);
        // The popup spans relative02 plus xiaoshouEdit, measured at click time. For example,
        // widths of 200 and 300 px give a 500 px popup.
        final PopupWindow window = new PopupWindow(popView
                , relative02.getWidth() + xiaoshouEdit.getWidth()
                , RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The transparent background comes before the animation, as the existing note requires. It
        // also lets outside touches close the focusable popup.
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        // popWindow.先setbackgroundDrawable才setAnimation
        window.setAnimationStyle(R.style.PopupAnimationDown);
        window.update();
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        // The popup drops down from the bottom-left of xiaoshouEdit with no offset.
        window.showAsDropDown(xiaoshouEdit, 0, 0);
        // Unlike the customer menu, this search screen starts without keId, peiId or keName
        // extras. The popup stays open.
        xiaoshoulishi.setOnClickListener((view) -> {
            Intent intent = new Intent(activity, MarketCatLieBiaoSearchActivity.class);
            activity.startActivity(intent);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // No "peiId" extra is passed here, and the popup is not dismissed.
        caigoulishi.setOnClickListener((view) -> {
            Intent intent = new Intent(activity, MarketCatCaiSearchActivity.class);
            activity.startActivity(intent);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        // A new callback is built on each tap. Both the id assignment and the loading guard live
        // in it.
        tvPriceList.setOnClickListener((view) -> {
            // Viewing history prices requires a permission check. SalesPriceMenuRightCallback
            // starts the price request only after the check passes.
            BaseActivity.checkUpdataMobileRight(activity, activity.mUser, activity.getResources().getString(R.string.markmodule_Car_code), activity.getResources().getString(R.string.popedom_btnViewProdPrices), new SalesPriceMenuRightCallback(this));
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        lv.setOnItemClickListener((view, parent, p, id) -> {
            // The lock is read from the AppContext singleton on every pick. If the key is missing,
            // the null check skips the comparison and the change is allowed. While the lock
            // matches "1", a toast is shown, the field is left unchanged and the popup stays open.
            if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                ToastUtil.showmToast(activity, "价格被锁定，不允许修改价格");
            } else {
                // p indexes listValuesMomey directly, so that list must cover every row mAdapter1
                // shows.
                xiaoshouEdit.setText((activity.listValuesMomey.get(p)).toString());
                window.dismiss();
            }

            SensorsDataAutoTrackHelper.trackListView(view, parent, p);
        });

        // The opening click is reported only after the popup and its listeners are in place.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
