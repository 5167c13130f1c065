/*
 * Drives the sort and filter controls of a product search header. It binds the sort label and
 * filter button, restores the saved sort code from MySPUtils, and shows two popups. The sort popup
 * lists eight sort fields, and choosing one updates the shared order and orderName fields,
 * relabels tv_sort and passes the choice to the order callback. Filter data comes in through
 * setMListSearchBeans, which rebuilds mListSearchBeans as up to three groups (brand, origin, car
 * model) and then opens the filter popup at lrScreen. Call initSearchView before the other
 * methods, since they use the views it binds.
 */
package com.synetec.handscannerupdate.market.mark_up.mvp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow05;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.adapter.MarkSearchSortAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.MarkMoreSearchBean;
import com.synetec.handscannerupdate.market.mark_up.bean.SearchSortBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MarkProdMoreSearchPresenter {

    /**
     * Filter groups, one per non-null source list, rebuilt by each call to setMListSearchBeans;
     * while it is empty the filter popup shows a toast instead of opening.
     */
    List<MarkMoreSearchBean> mListSearchBeans = new ArrayList<>();

    TextView tv_sort;
    TextView tv_screen;
    LinearLayout lrScreen;
    String orderName;
    /**
     * order holds the raw sort code, first the saved one and later the last picked entry's code;
     * orderName is its display name, and both are handed to the sort adapter.
     */
    String order;

    ImageView img_screen;
    int tagVisible;

    public void initSearchView(Context context, View view, DrawMarkCallback.IScreenCallback iScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback iMarkSearchOrderCallback) {
        tv_sort = (TextView) view.findViewById(R.id.tv_sort);
        tv_screen = (TextView) view.findViewById(R.id.tv_screen);
        lrScreen = (LinearLayout) view.findViewById(R.id.lr_screen);
        img_screen = (ImageView) view.findViewById(R.id.img_screen);
        // The saved code sets the first label, e.g. a code containing "brand" and "asc" gives
        // 品牌升序, while an empty code gives an empty name and so an empty label.
        order = MySPUtils.getPJListSortCode();
        orderName = getSearchSortOrderNameByOrder(order);
        MyTextUtils.setText(tv_sort, getSearchSortName(orderName, order));
        // The sort popup drops down below the sort label itself.
        tv_sort.setOnClickListener(view1 -> {
            showMarkSearchSortDialog(context, view1, iMarkSearchOrderCallback);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        lrScreen.setOnClickListener(view1 -> {
            // The filter popup is not opened here; setMListSearchBeans opens it once it has been
            // given data.
            if (iScreenCallback != null) {
                iScreenCallback.screenCallback();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }

    /*
    设置筛选选中的颜色
     */
    public void setScreenTV() {
        // Skips the recolouring when initSearchView has not bound the views yet; only tv_screen is
        // checked, and img_screen is bound at the same time.
        if (tv_screen != null) {
            tv_screen.setTextColor(Color.parseColor("#0074FD"));
            img_screen.setImageResource(R.mipmap.sousuo_f_lan);
        }
    }

    // 商品筛选弹窗
    public void showMarkSearchSelectDialog(Context context, View v, PopupSelectObjectResult popupSelectObjectResult) {

        if (mListSearchBeans.size() == 0) {
            ToastUtil.showmToast(context, "未获取到筛选数据，请重新刷新试试看！");
            return;
        }

        // The popup opens only if at least one group has a non-empty sublist, so a group built
        // from an empty source list still counts as nothing. classifiType 1 reads brands, 2 reads
        // origins, and any other type reads car models.
        boolean visible = false;
        for (int i = 0; i < mListSearchBeans.size(); i++) {
            if (mListSearchBeans.get(i).classifiType == 1) {
                if (mListSearchBeans.get(i).moreTwoBrandList.size() > 0) {
                    visible = true;
                }
            } else if (mListSearchBeans.get(i).classifiType == 2) {
                if (mListSearchBeans.get(i).moreTwoAddressList.size() > 0) {
                    visible = true;
                }
            } else {
                if (mListSearchBeans.get(i).moreTwoFitcarnameList.size() > 0) {
                    visible = true;
                }
            }
        }
        if (visible) {
            // Shown at the bottom centre of the window that holds v, with no offset.
            SelectPicPopupWindow05 menuWindow = new SelectPicPopupWindow05(context, mListSearchBeans, popupSelectObjectResult);
            menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else {
            ToastUtil.showmToast(context, "没有任何的筛选条件哦！");
        }
    }

    public void setMListSearchBeans(Context context, List<MarkMoreSearchBean> dtBrands, List<MarkMoreSearchBean> dtAddress, List<MarkMoreSearchBean> dtFitcars, PopupSelectObjectResult popupSelectObjectResult) {
        // Clearing first means each call replaces the groups instead of appending to them; a null
        // list drops its group, so the popup may show fewer than three groups.
        mListSearchBeans.clear();

        if (dtBrands != null) {
            // 多品牌
            MarkMoreSearchBean markMoreSearchBean = new MarkMoreSearchBean();
            markMoreSearchBean.classifiName = "品牌";
            markMoreSearchBean.classifiType = 1;
            // Each child bean gets only the name field for its group, plus the parent's
            // classifiType.
            for (int i = 0; i < dtBrands.size(); i++) {
                MarkMoreSearchBean selectMoreTwoBean = new MarkMoreSearchBean();
                selectMoreTwoBean.brandname = dtBrands.get(i).brandname;
                selectMoreTwoBean.classifiType = 1;
                markMoreSearchBean.moreTwoBrandList.add(selectMoreTwoBean);
            }
            mListSearchBeans.add(markMoreSearchBean);
        }

        if (dtAddress != null) {
            // 产地
            MarkMoreSearchBean markMoreSearchBean2 = new MarkMoreSearchBean();
            markMoreSearchBean2.classifiName = "产地";
            markMoreSearchBean2.classifiType = 2;
            for (int i = 0; i < dtAddress.size(); i++) {
                MarkMoreSearchBean selectMoreTwoBean = new MarkMoreSearchBean();
                selectMoreTwoBean.addressname = dtAddress.get(i).addressname;
                selectMoreTwoBean.classifiType = 2;
                markMoreSearchBean2.moreTwoAddressList.add(selectMoreTwoBean);
            }
            mListSearchBeans.add(markMoreSearchBean2);
        }

        if (dtFitcars != null) {
            //车型
            MarkMoreSearchBean markMoreSearchBean3 = new MarkMoreSearchBean();
            markMoreSearchBean3.classifiName = "车型";
            markMoreSearchBean3.classifiType = 3;
            for (int i = 0; i < dtFitcars.size(); i++) {
                MarkMoreSearchBean selectMoreTwoBean = new MarkMoreSearchBean();
                selectMoreTwoBean.fitcarname = dtFitcars.get(i).fitcarname;
                selectMoreTwoBean.classifiType = 3;
                markMoreSearchBean3.moreTwoFitcarnameList.add(selectMoreTwoBean);
            }
            mListSearchBeans.add(markMoreSearchBean3);
        }

        // Opens the filter popup right away, anchored at the filter button; if every list was null
        // or empty, a toast appears instead.
        showMarkSearchSelectDialog(context, lrScreen, popupSelectObjectResult);
    }

    public PopupWindow showMarkSearchSortDialog(Context context, View v, DrawMarkCallback.IMarkSearchOrderCallback iMarkSearchOrderCallback) {
        View view = LayoutInflater.from(context).inflate(R.layout.ppw_mark_search, null);//设置控件取布局
        // A fresh PopupWindow is built on every call, with the size set to full width and the
        // height to its content.
        final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);//创建popupwindow

        pop.setTouchable(true);//可响应触摸
        pop.setBackgroundDrawable(new BitmapDrawable());//背景透明
        pop.setOutsideTouchable(true);//点外面后收起来
        // This overrides the focusable flag passed to the constructor above.
        pop.setFocusable(false);//手机的返回键，不会被监听
        // The popup is new, so isShowing is false here and the check in effect only stops showing
        // over a finishing Activity; the cast requires the context to be an Activity.
        if (!pop.isShowing() && !((Activity) context).isFinishing()) {
            pop.showAsDropDown(v);
        }

        ListView lv = (ListView) view.findViewById(com.mj_library.R.id.lv);
        View v_bottom = view.findViewById(R.id.v_bottom);

        List<SearchSortBean> list = getSearchSortList();
        // On a pick, the shared order and orderName are overwritten and the label is rebuilt: a
        // code containing "asc" gives orderName plus 升序, and any other code gives 降序. The order
        // callback runs before the popup is dismissed.
        MarkSearchSortAdapter adapter = new MarkSearchSortAdapter(context, orderName, order, list, searchSortBean -> {
            order = searchSortBean.order;
            orderName = searchSortBean.orderName;
            searchSortBean.sortName = orderName + (StringUtil.isContain(order, "asc") ? "升序" : "降序");
            MyTextUtils.setText(tv_sort, searchSortBean.sortName);
            if (iMarkSearchOrderCallback != null) {
                iMarkSearchOrderCallback.markSearchOrder(searchSortBean);
            }
            if (pop != null && pop.isShowing() && !((BaseActivity) context).isFinishing()) {
                pop.dismiss();
            }
        });
        lv.setAdapter(adapter);

        // The bottom view works as a close area that only dismisses the popup.
        v_bottom.setOnClickListener(view12 -> {
            if (pop != null && pop.isShowing() && !((BaseActivity) context).isFinishing()) {
                pop.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view12);
        });

        return pop;
    }

    /**
     * Builds eight entries in a fixed order; this method sets only orderName, leaving order and
     * sortName unset.
     */
    public List<SearchSortBean> getSearchSortList() {
        List<SearchSortBean> list = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            SearchSortBean searchSortBean = new SearchSortBean();
            switch (i) {
                case 0:
                    searchSortBean.orderName = "库存";
                    break;
                case 1:
                    searchSortBean.orderName = "品牌";
                    break;
                case 2:
                    searchSortBean.orderName = "编码";
                    break;
                case 3:
                    searchSortBean.orderName = "图号";
                    break;
                case 4:
                    searchSortBean.orderName = "规格";
                    break;
                case 5:
                    searchSortBean.orderName = "外文名";
                    break;
                case 6:
                    searchSortBean.orderName = "产地";
                    break;
                case 7:
                    searchSortBean.orderName = "特征码";
                    break;
            }
            list.add(searchSortBean);
        }
        return list;
    }

    /**
     * Maps a sort code to a display name by the first matching substring, checked in the order
     * below; e.g. a code containing "fqty" gives 库存. An empty code or one that matches nothing
     * returns "".
     */
    public String getSearchSortOrderNameByOrder(String order) {
        if (TextUtils.isEmpty(order)) {
            return "";
        }
        String orderName = "";
        if (order.contains("fqty")) {
            orderName = "库存";
        } else if (order.contains("brand")) {
            orderName = "品牌";
        } else if (order.contains("code") && order.length() < 9) {
            orderName = "编码";
        } else if (order.contains("drawingno")) {
            orderName = "图号";
        } else if (order.contains("spec")) {
            orderName = "规格";
        } else if (order.contains("englishname")) {
            orderName = "外文名";
        } else if (order.contains("addressname")) {
            orderName = "产地";
        } else if (order.contains("featurecodes")) {
            orderName = "特征码";
        }
        return orderName;
    }

    /**
     * An empty orderName gives an empty label; otherwise 升序 is appended when order contains "asc"
     * and 降序 is appended in every other case, so a code with neither word still reads as
     * descending.
     */
    public String getSearchSortName(String orderName, String order) {
        if (TextUtils.isEmpty(orderName)) {
            return "";
        } else {
            return orderName + (StringUtil.isContain(order, "asc") ? "升序" : "降序");
        }
    }
}
