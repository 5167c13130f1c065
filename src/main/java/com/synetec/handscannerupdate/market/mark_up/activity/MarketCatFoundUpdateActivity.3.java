package com.synetec.handscannerupdate.market.mark_up.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.warehouse.adapt.ProductMoreFunctionAdapt;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener, View.OnLongClickListener, DrawMarkCallback.IMarkProdItemClickCallback,
        SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener,
        DrawMarkCallback.IOnPupDismiss{
    public static MarketCatFoundUpdateActivity activity;
    @BindView(R.id.tv_more)
    TextView tvMore;
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    String danId = "";
    String docno = "";
    private boolean isButtonClick = true;
    private boolean isShowPrintBtn = true;
    List<BtnModel> btnList = new ArrayList<>();
    MarketCatFoundPresenter marketCatFoundPresenter;
    View view2;

    /**
     * Builds and shows the "more" popup menu above tvMore and handles clicks on its items.
     */
    private void setBottomMoreBtnEvent(View v) {
        boolean isHasPrint = false, isHasMarchAdd = false, isHasAllDocno = false, isHasGift = false, isHasVisitLog = false;
        View popupview = LayoutInflater.from(this).inflate(
                R.layout.pop_more_function_white, null);
        final PopupWindow pop_more = new PopupWindow(popupview,
                CommonUtil.dip2px(this, 100), ViewGroup.LayoutParams.WRAP_CONTENT);
        popupview.measure(0, 0);
        ListView list = (ListView) popupview.findViewById(R.id.lv_list);
        //没有打印的话就加入打印
        if (isShowPrintBtn) {
            // btnList is a field that keeps its entries between opens, so each label is searched
            // for before it is appended; without these checks the print entry would be added again
            // on every open.
            for (BtnModel btnModel : btnList) {
                if (StringUtil.isSame(btnModel.Name, "打印"))
                    isHasPrint = true;
            }
            if (!isHasPrint) {
                btnList.add(new BtnModel("btnPrint", "打印"));
            }
        }
        //新增
        for (BtnModel btnModel : btnList) {
            if (StringUtil.isSame(btnModel.Name, "新增")) {
                isHasMarchAdd = true;
                break;
            }
        }
        //所有单号
        for (BtnModel btnModel : btnList) {
            if (StringUtil.isSame(btnModel.Name, "所有订单")) {
                isHasAllDocno = true;
                break;
            }
        }
        //赠品
        for (BtnModel btnModel : btnList) {
            if (StringUtil.isSame(btnModel.Name, "赠品")) {
                isHasGift = true;
                break;
            }
        }
        //访问日志
        for (BtnModel btnModel : btnList) {
            if (StringUtil.isSame(btnModel.Name, "访问日志")) {
                isHasVisitLog = true;
                break;
            }
        }
        //新增
        if (!isHasMarchAdd && !StringUtil.isEmpty(danId))
            btnList.add(new BtnModel("btnDocnoAdd", "新增"));
        //所有单号
        if (!isHasAllDocno)
            btnList.add(new BtnModel("btnAllDocno", "所有订单"));
        //赠品
        btnList.add(new BtnModel("btnGiftDocno", "赠品"));
        //访问日志
        if (!isHasVisitLog && !StringUtil.isEmpty(danId))
            btnList.add(new BtnModel("btnVisitLog", "访问日志"));
        marketCatFoundPresenter.setBtnListData(btnList);
        ProductMoreFunctionAdapt adapt = new ProductMoreFunctionAdapt(this, btnList);
        adapt.getTopParamt(1);
        list.setAdapter(adapt);
        // Each tap closes the popup first and then picks the action by the entry's Name, so the
        // labels added above must match these comparisons exactly.
        list.setOnItemClickListener((AdapterView.OnItemClickListener) (parent,view,_position,id) ->{
            //点击后隐藏pop
            pop_more.dismiss();
            // The position is used as an index into btnList, so the adapter must show its entries
            // in btnList order.
            BtnModel model = btnList.get(_position);
            //打印
            if (StringUtil.isSame(model.Name, "打印")) {
                setCartDocnoDatas(danId);
            } else if (StringUtil.isSame(model.Name, "访问日志")) {
                //来访日志
                ComMethodHelper.openVisitLogListActivity(mActivity, danId, docno);
            } else if (StringUtil.isSame(model.Name, "新增")) {
                //新增
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定新增一个手推车吗？")
                        .setCancelText("确定")
                        .setConfirmText("取消")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            // In this dialog the cancel button is labelled "确定" and runs the
                            // action, while the confirm button is labelled "取消" and only
                            // dismisses.
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                // isButtonClick is cleared before the request is sent, so a
                                // repeated tap shows the loading dialog instead of calling
                                // baoJiaInfo again. The quote dialog below uses the same flag, and
                                // nothing here sets it back to true.
                                if (isButtonClick) {
                                    isButtonClick = false;
                                    baoJiaInfo(1, danId);
                                } else {
                                    showLoadDialog();
                                }
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .show();
            } else if (StringUtil.isSame(model.Name, "所有订单")) {
                MyAppUtils.startActivity(this, MarketCatFoundAllDocnoActivity.class);
            } else if (StringUtil.isSame(model.Name, "赠品")) {
                Intent intent = new Intent();
                // vinAddMarkDocnoBean must already be set when the gift entry is tapped.
                intent.putExtra("outid", vinAddMarkDocnoBean.outId);
                MyAppUtils.startActivityDataWithIntent(activity, MarketCatFoundGiftActivity.class, intent);
            } else if (StringUtil.isSame(model.Name, "转销售单") || StringUtil.isSame(model.Name, "转报价单")) {
                // danId starts as "", so a slip that was never given an id shows the toast instead
                // of the dialog.
                if ("".equals(danId)) {
                    ToastUtil.showToast(this, "没有单号无法生成报价单！");
                } else {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否生成报价单?")
                            .setCancelText("是")
                            .setConfirmText("否")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                // As above, the button labelled "是" is the cancel button and
                                // requests the quote, and "否" only dismisses.
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                    if (isButtonClick) {
                                        isButtonClick = false;
                                        baoJiaInfo(0, danId);
                                    } else {
                                        showLoadDialog();
                                    }
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                }
            }
            // Tracking runs after every tap, including names that match no branch.
            SensorsDataAutoTrackHelper.trackListView(parent, view, _position);
        });
        DialogUtil.initPopupWindow(pop_more);
        int[] location = new int[2];
        tvMore.getLocationOnScreen(location);
        // Each entry is taken as 45dp tall, so the popup is lifted by the height of the whole
        // list. For example, with 4 entries it is placed 180dp above the top of tvMore.
        int yoff = location[1] - CommonUtil.dip2px(MarketCatFoundUpdateActivity.this, 45 * btnList.size());
        // This works out to 45dp left of tvMore whatever the count, for example 180dp / 4 = 45dp.
        // btnList is never empty here because the gift entry is always appended, so the division
        // cannot be by zero.
        int xoff = location[0] - (CommonUtil.dip2px(MarketCatFoundUpdateActivity.this, 45 * btnList.size()) / btnList.size());
        if (btnList.size() == 1) {
            pop_more.showAtLocation(tvMore, Gravity.NO_GRAVITY, xoff, location[1] - (CommonUtil.dip2px(MarketCatFoundUpdateActivity.this, 45 * btnList.size()) + 10));
        } else {
            pop_more.showAtLocation(tvMore, Gravity.NO_GRAVITY, xoff, yoff);
        }
    }
}
