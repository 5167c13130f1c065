/*
 * Shows a dropdown of price choices under the sales-price field for a customer order and wires up
 * what each entry does. Tapping the field hides the keyboard, builds a popup from pop_menulist
 * with a fresh adapter stored on the activity, and anchors it below xiaoshouEdit. The
 * sales-history and purchase-history entries open search screens carrying ids taken from the
 * activity's current state. The price-list entry starts a permission check whose result goes to
 * CustomerSalesPriceMenuRightCallback. Picking a list row copies the matching amount into the
 * field.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Keeps the activity whose state every handler reads, plus the two views that set the popup's
 * width and anchor.
 */
class CustomerSalesPriceMenuClickListener implements View.OnClickListener {
    final MarketCatFoundUpdateActivity activity;
    final RelativeLayout relative02;
    final EditText xiaoshouEdit;

    CustomerSalesPriceMenuClickListener(final MarketCatFoundUpdateActivity activity, final RelativeLayout relative02, final EditText xiaoshouEdit) {
        this.activity = activity;
        this.relative02 = relative02;
        this.xiaoshouEdit = xiaoshouEdit;
    }

    @Override
    public void onClick(final View clickedView) {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(clickedView.getWindowToken(), 0);
        // 获取自定义布局文件pop_menulist.xml的视图
        View popDownMenu = LayoutInflater.from(this.activity).inflate(R.layout.pop_menulist, null);
        ListView lst = popDownMenu.findViewById(R.id.menulist);
        LinearLayout linearLayout = popDownMenu.findViewById(R.id.linearall);
        TextView tv_xs = popDownMenu.findViewById(R.id.xiaoshoulishi);
        TextView tv_cg = popDownMenu.findViewById(R.id.caigoulishi);
        View v_priceList = popDownMenu.findViewById(R.id.v_priceList);
        TextView tv_priceList = popDownMenu.findViewById(R.id.tv_priceList);

        // The price-list entry and the container are made visible here, so this menu always offers
        // the price-list option.
        v_priceList.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);

        // Each click replaces the activity's mAdapter1 with a new adapter, so that field always
        // points at the list in the latest popup.
        this.activity.mAdapter1 = activity.new MyAdapter1();
        lst.setAdapter(this.activity.mAdapter1);
        // Width is the sum of both views, e.g. a 200 px relative02 and a 300 px edit field give a
        // 500 px popup; height follows the content.
        PopupWindow window = new PopupWindow(popDownMenu, this.relative02.getWidth() + this.xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setAnimationStyle(R.style.PopupAnimationDown); // 播放动画
        window.update();
        // The background drawable, focusability and outside touch together let a tap outside the
        // popup dismiss it.
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setTouchable(true); // 设置popupwindow可点击
        window.setOutsideTouchable(true); // 设置popupwindow外部可点击
        window.setFocusable(true); // 获取焦点
        window.showAsDropDown(this.xiaoshouEdit, 0, 0);

        // Opens the sales-history search, passing keId, saoMaPeiId and the bean's customerName
        // under the keys keId, peiId and keName; the popup is not dismissed.
        tv_xs.setOnClickListener(v -> {
            Intent intent = new Intent(CustomerSalesPriceMenuClickListener.this.activity, MarketCatLieBiaoSearchActivity.class);
            intent.putExtra("keId",CustomerSalesPriceMenuClickListener.this.activity.keId);
            intent.putExtra("peiId",CustomerSalesPriceMenuClickListener.this.activity.saoMaPeiId);
            intent.putExtra("keName",CustomerSalesPriceMenuClickListener.this.activity.vinAddMarkDocnoBean.customerName);
            CustomerSalesPriceMenuClickListener.this.activity.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Purchase-history search receives only peiId.
        tv_cg.setOnClickListener(v -> {
            Intent intent = new Intent(CustomerSalesPriceMenuClickListener.this.activity, MarketCatCaiSearchActivity.class);
            intent.putExtra("peiId",CustomerSalesPriceMenuClickListener.this.activity.saoMaPeiId);
            CustomerSalesPriceMenuClickListener.this.activity.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Viewing prices is gated by a permission check on the module and button codes; the
        // callback reaches the activity through this listener.
        tv_priceList.setOnClickListener((v) -> {
            BaseActivity.checkUpdataMobileRight(activity, activity.mUser, activity.getResources().getString(R.string.markmodule_Car_code), activity.getResources().getString(R.string.popedom_btnViewProdPrices), new CustomerSalesPriceMenuRightCallback(this));

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // The tapped position indexes activity.listValuesMomey, so that list must line up with the
        // adapter's rows; the value is written without any price-lock check.
        lst.setOnItemClickListener((parent, view, position, id) -> {
            CustomerSalesPriceMenuClickListener.this.xiaoshouEdit.setText(CustomerSalesPriceMenuClickListener.this.activity.listValuesMomey.get(position).toString());
            window.dismiss();
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
    }
}
