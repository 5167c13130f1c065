/*
 * Shows a dropdown of price choices under the sales-price field and wires up what each entry does.
 * Tapping the field hides the keyboard, builds a popup from pop_menulist with a fresh adapter
 * stored on the activity, and anchors it below xiaoshouEdit. The history entries open search
 * screens with no extras. The price-list entry starts a permission check answered by
 * SalesPriceMenuRightCallback. Picking a row copies the amount into the field unless a global
 * price lock is set.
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

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.MarketCatCaiSearchActivity;
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoSearchActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * Keeps the activity whose state every handler reads, plus the two views that set the popup's
 * width and anchor.
 */
class SalesPriceMenuClickListener implements View.OnClickListener {
    final MarketCatFoundUpdateActivity activity;
    final RelativeLayout relative02;
    final EditText xiaoshouEdit;

    SalesPriceMenuClickListener(final MarketCatFoundUpdateActivity activity, final RelativeLayout relative02, final EditText xiaoshouEdit) {
        this.activity = activity;
        this.relative02 = relative02;
        this.xiaoshouEdit = xiaoshouEdit;
    }

    @Override
    public void onClick(final View clickedView) {
        ((InputMethodManager) this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(clickedView.getWindowToken(), 0);
        View popDownMenu = LayoutInflater.from(this.activity).inflate(R.layout.pop_menulist, null);
        ListView lst = popDownMenu.findViewById(R.id.menulist);
        LinearLayout linearLayout = popDownMenu.findViewById(R.id.linearall);
        TextView tv_xs = popDownMenu.findViewById(R.id.xiaoshoulishi);
        TextView tv_cg = popDownMenu.findViewById(R.id.caigoulishi);
        View v_priceList = popDownMenu.findViewById(R.id.v_priceList);
        TextView tv_priceList = popDownMenu.findViewById(R.id.tv_priceList);

        // Forcing these visible means this menu always offers the price-list option.
        v_priceList.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);

        // Each click replaces the activity's mAdapter1, so that field always refers to the list in
        // the newest popup.
        this.activity.mAdapter1 = activity.new MyAdapter1();
        lst.setAdapter(this.activity.mAdapter1);
        // Width is the sum of both views, e.g. 200 px plus 300 px gives 500 px; height wraps the
        // content.
        PopupWindow window = new PopupWindow(popDownMenu, this.relative02.getWidth() + this.xiaoshouEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
        window.setAnimationStyle(R.style.PopupAnimationDown);
        window.update();
        // Focusability, outside touch and the background drawable together let a tap outside
        // dismiss the popup.
        window.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        window.setTouchable(true);
        window.setOutsideTouchable(true);
        window.setFocusable(true);
        window.showAsDropDown(this.xiaoshouEdit, 0, 0);

        // Opens the sales-history search with no extras; the popup stays open underneath.
        tv_xs.setOnClickListener(v -> {
            Intent intent = new Intent(SalesPriceMenuClickListener.this.activity, MarketCatLieBiaoSearchActivity.class);
            SalesPriceMenuClickListener.this.activity.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Opens the purchase-history search, also without extras.
        tv_cg.setOnClickListener(v -> {
            Intent intent = new Intent(SalesPriceMenuClickListener.this.activity, MarketCatCaiSearchActivity.class);
            SalesPriceMenuClickListener.this.activity.startActivity(intent);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // Viewing prices needs the module and button permission; the callback reaches the activity
        // through this listener.
        tv_priceList.setOnClickListener((v) -> {
            BaseActivity.checkUpdataMobileRight(activity, activity.mUser, activity.getResources().getString(R.string.markmodule_Car_code), activity.getResources().getString(R.string.popedom_btnViewProdPrices), new SalesPriceMenuRightCallback(this));

            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        lst.setOnItemClickListener((parent, view, position, id) -> {
            // With "pricelocked" stored as "1" the choice is refused with a toast and the popup
            // stays open; any other value or no entry writes listValuesMomey at that position into
            // the field and closes the popup. The null check must precede toString().
            if (AppContext.getInstance().get("pricelocked") != null && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                ToastUtil.showmToast(SalesPriceMenuClickListener.this.activity, "价格被锁定，不允许修改价格");
            } else {
                SalesPriceMenuClickListener.this.xiaoshouEdit.setText(SalesPriceMenuClickListener.this.activity.listValuesMomey.get(position).toString());
                window.dismiss();
            }
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
        });
        SensorsDataAutoTrackHelper.trackViewOnClick(clickedView);
    }
}
