/*
 * Handles a tap on the sales price field by opening a drop-down popup under that field. The popup
 * lists candidate prices from the presenter, together with links to sales history, purchase
 * history and a price list. Picking a price writes it into the edit field unless prices are locked
 * in AppContext. The price list link first goes through a server rights check whose result
 * SalesPriceMenuRightCallback handles. All data comes from the presenter, which this listener
 * reads and also gives a fresh adapter on every tap.
 */
package com.synetec.handscannerupdate.market.mark_up.mvp;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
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

class SalesPriceMenuClickListener implements View.OnClickListener {
    /**
     * Shared with SalesPriceMenuRightCallback, which reads and writes presenter fields through
     * this listener.
     */
    final MarkFoundAddDocnoPresenter presenter;
    /**
     * relative02 and xiaoshouEdit set the popup width. xiaoshouEdit is also the popup's anchor and
     * the field that receives a picked price.
     */
    final RelativeLayout relative02;
    final EditText xiaoshouEdit;

    SalesPriceMenuClickListener(final MarkFoundAddDocnoPresenter presenter, final RelativeLayout relative02, final EditText xiaoshouEdit) {
        this.presenter = presenter;
        this.relative02 = relative02;
        this.xiaoshouEdit = xiaoshouEdit;
    }

    /**
     * Each tap hides the keyboard, builds a new popup and replaces presenter.mAdapter1, so the
     * list reflects the presenter's data at tap time.
     */
    @Override
    public void onClick(View view) {
        ((InputMethodManager) ((BaseActivity) this.presenter.context).getSystemService(
                Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(
                view.getWindowToken(), 0);
        final View inflate = LayoutInflater.from(this.presenter.context).inflate(R.layout.pop_menulist, null);
        final ListView listView = (ListView) inflate.findViewById(R.id.menulist);
        final LinearLayout linearLayout = (LinearLayout) inflate.findViewById(R.id.linearall);
        final TextView salesHistoryText = (TextView) inflate.findViewById(R.id.xiaoshoulishi);
        final TextView purchaseHistoryText = (TextView) inflate.findViewById(R.id.caigoulishi);
        final View priceListLine = inflate.findViewById( R.id.v_priceList);
        final TextView priceListText = (TextView) inflate.findViewById(R.id.tv_priceList);
        // The price list row and the history links are always shown here.
        priceListLine.setVisibility(View.VISIBLE);
        linearLayout.setVisibility(View.VISIBLE);
        this.presenter.mAdapter1 = this.presenter.new MyAdapter1();
        listView.setAdapter(this.presenter.mAdapter1);
        // The width spans the label block plus the edit field, e.g. 200 px + 400 px gives 600 px;
        // the height wraps the content.
        final PopupWindow mPopWindow =
                new PopupWindow(inflate, this.relative02 .getWidth() + this.xiaoshouEdit .getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        // A fully transparent background drawable, so only the inflated layout is visible.
        mPopWindow.setBackgroundDrawable(
                new ColorDrawable(Color.parseColor("#00000000")));
        mPopWindow.setAnimationStyle(R.style.PopupAnimationDown);
        mPopWindow.update();
        // The input method may show while the popup is up. Because the popup is focusable and
        // outside-touchable, a tap outside it dismisses it.
        mPopWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopWindow.setTouchable(true);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        // Anchored at the bottom-left of xiaoshouEdit with no offset.
        mPopWindow.showAsDropDown(this.xiaoshouEdit , 0, 0);
        salesHistoryText .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the sales history search screen, and the popup is not dismissed.
                Intent intent = new Intent(presenter.context, MarketCatLieBiaoSearchActivity.class);
                ((BaseActivity) presenter.context).startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        purchaseHistoryText.setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for purchase history, again without dismissing the popup.
                Intent intent = new Intent(presenter.context,
                        MarketCatCaiSearchActivity.class);
                ((BaseActivity) presenter.context).startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        priceListText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price list opens only after the server grants the view-prices right for this
                // module. The outcome is handled in SalesPriceMenuRightCallback.
                BaseActivity.checkUpdataMobileRight(presenter.context,
                        ((BaseActivity) presenter.context).mUser,
                        ((BaseActivity) presenter.context).getResources().getString(R.string.markmodule_Car_code),
                        ((BaseActivity) presenter.context).getResources().getString(R.string.popedom_btnViewProdPrices),
                        new SalesPriceMenuRightCallback(SalesPriceMenuClickListener.this));
                // Each handler ends by reporting the click to Sensors Data analytics.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        listView.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A pricelocked value of "1" in AppContext blocks the change and keeps the
                        // popup open. A missing value or any other value allows the change.
                        if (AppContext.getInstance().get("pricelocked") != null
                                && StringUtil.isSame(AppContext.getInstance().get("pricelocked").toString(), "1")) {
                            ToastUtil.showmToast(presenter.context, "价格被锁定，不允许修改价格");
                        } else {
                            // position indexes presenter.listValuesMomey directly, so that list
                            // must line up row for row with mAdapter1's items.
                            xiaoshouEdit.setText(presenter.listValuesMomey.get(position).toString());
                            mPopWindow.dismiss();
                        }
                        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    }
                });
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
