/*
 * Runs the tenth-anniversary promotion screen: it loads the promotion for the user's company,
 * shows company stats and a three-column grid of packages, tracks the picked package, and places
 * an order for it. onCreate sets up the grid and listeners, then getActivityInfo_2 fills
 * isExpired, the stats and the list, and preselects the first package. Item clicks and the
 * preselect both write the shared itemPackageId and itemMoney, which the buy button passes to
 * toBuyItem. toBuyItem checks isExpired; toCommitBuyItem then creates the order, opens
 * QpyTenAnniPayActivity with the returned id and finishes. Every error dialog leads back through
 * onBackPressed.
 */
package com.synetec.handscanner.ui.start.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.bean.user.QpyActiBaseInfoBean;
import com.synetec.handscanner.model.bean.user.QpyActiInfoBean;
import com.synetec.handscanner.model.bean.user.QpyActiItemInfoBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * @describe: 10周年活动页面
 */
public class QpyTenAnniversaryActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and used by the listeners and callbacks below.
     */
    @BindView(R.id.ivBackBtn)
    ImageView ivBackBtn;
    @BindView(R.id.tvCooperationTime)
    TextView tvCooperationTime;
    @BindView(R.id.tvUserNum)
    TextView tvUserNum;
    @BindView(R.id.tvChainNum)
    TextView tvChainNum;
    @BindView(R.id.tvFinancialModuleNum)
    TextView tvFinancialModuleNum;
    @BindView(R.id.tvExpirationTip)
    TextView tvExpirationTip;
    @BindView(R.id.tvExpirationTime)
    TextView tvExpirationTime;
    @BindView(R.id.rvActivityList)
    RecyclerView rvActivityList;
    @BindView(R.id.tvToBuyBtn)
    TextView tvToBuyBtn;

    /**
     * Starts empty and is handed to the adapter, then replaced by the server's list; the click
     * handler checks bounds against this field but reads items from myAdapter.getData().
     */
    private List<QpyActiItemInfoBean> infoBeanList = new ArrayList<>();
    private MyAdapter myAdapter;

    /**
     * Copied from the server response and stays 0 until the promotion loads; toBuyItem blocks only
     * the value 1.
     */
    private int isExpired;
    /**
     * Together with itemMoney, holds the currently selected package; both stay null until the
     * first package is preselected or one is clicked.
     */
    private String itemPackageId;
    private String itemMoney;

    @Override
    protected void isImmersionBarEnabled(boolean isWhiteTheme, boolean isBarEnable, View toolBar) {
        // Asks for the white theme with the bar disabled and no toolbar.
        super.isImmersionBarEnabled(true, false, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qpy_ten_anniversary);
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        //设置网格布局
        ComMethodHelper.setRvGridLayoutManager(mActivity, rvActivityList, 3);
        myAdapter = new MyAdapter(infoBeanList);
        rvActivityList.setAdapter(myAdapter);
        // Clicks are taken only from llContentLayout, which convert disables for unavailable
        // packages, so those cards fire no click.
        myAdapter.addChildClickViewIds(R.id.llContentLayout);
        myAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            //选中
            if (infoBeanList.size() > 0 && position < infoBeanList.size()) {
                // Keeps exactly one selection: tapping position 2 of 4 items leaves the flags
                // false, false, true, false, and a full redraw then moves the highlight.
                for (int i = 0; i < myAdapter.getData().size(); i++) {
                    QpyActiItemInfoBean itemInfoBean = myAdapter.getData().get(i);
                    itemInfoBean.setSelected(i == position);
                }
                QpyActiItemInfoBean itemInfoBean = myAdapter.getData().get(position);
                if (itemInfoBean.isSelected()) {
                    MyTextUtils.setText(tvExpirationTime, itemInfoBean.getEnddate());
                    itemPackageId = itemInfoBean.getId();
                    itemMoney = itemInfoBean.getAmount();
                }
                myAdapter.notifyDataSetChanged();
            }

        });
        ivBackBtn.setOnClickListener((v) -> {
            onBackPressed();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Sends whatever package is selected at click time.
        tvToBuyBtn.setOnClickListener((v) -> {
            toBuyItem(itemPackageId, itemMoney);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void initData() {
        getActivityInfo_2();
    }

    //获取活动信息
    private void getActivityInfo_2() {
        // Both callbacks dismiss this loading dialog before doing anything else.
        DialogUtil.showLoadingDialog(mActivity, true);
        Paramats paramats = new Paramats("QPYunPromotionAction.Get10thAnniversaryPromotionEvent");
        paramats.setParameter("companyId", mUser.xpartscompanyid);
        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                DialogUtil.cancleLoadingDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // A missing promotion object ends the callback quietly, leaving the stats and
                    // list as they were.
                    QpyActiInfoBean tenAnniActiBean = returnValue.getPerson("promotion", QpyActiInfoBean.class);
                    if (tenAnniActiBean == null)
                        return;
                    isExpired = tenAnniActiBean.getIsexpired();
                    QpyActiBaseInfoBean activityBaseInfo = tenAnniActiBean.getBasicdata();
                    // The years value gets the "年" suffix, e.g. 10 becomes "10年"; the counts are
                    // turned into plain strings.
                    MyTextUtils.setText(tvCooperationTime, activityBaseInfo.getShipyears() + "年");
                    MyTextUtils.setText(tvUserNum, activityBaseInfo.getUsernumber() + "");
                    MyTextUtils.setText(tvChainNum, activityBaseInfo.getChainnumber() + "");
                    MyTextUtils.setText(tvFinancialModuleNum, activityBaseInfo.getGlnumber() + "");
                    infoBeanList = tenAnniActiBean.getPackages();
                    // With packages, the first is preselected and its end date shown; with none,
                    // both expiration views are hidden and the grid keeps its old data.
                    if (infoBeanList != null && infoBeanList.size() > 0) {
                        QpyActiItemInfoBean itemInfoBean = infoBeanList.get(0);
                        itemInfoBean.setSelected(true);
                        MyViewHelper.visible(tvExpirationTip);
                        MyViewHelper.visible(tvExpirationTime);
                        MyTextUtils.setText(tvExpirationTime, itemInfoBean.getEnddate());
                        itemPackageId = itemInfoBean.getId();
                        itemMoney = itemInfoBean.getAmount();
                        myAdapter.setList(infoBeanList);
                    } else {
                        MyViewHelper.gone(tvExpirationTip);
                        MyViewHelper.gone(tvExpirationTime);
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                DialogUtil.cancleLoadingDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                String errorTips = AppContext.getContext().getString(R.string.request_error_unknown);
                // Uses the server's message when the response parses and has one, otherwise the
                // generic unknown-error text.
                if (returnValue != null && returnValue.Message != null) {
                    errorTips = returnValue.Message;
                }
                toShowTipsDialog(errorTips);
            }
        }).entrace("https://dc.vendor.example/appservice.asmx/", paramats, mActivity, false);
    }

    private void toShowTipsDialog(String errorTips) {
        // The dialog's only button closes it and leaves this screen through onBackPressed.
        MyDialogUtils.showCommonTextTipsDialog(mActivity, errorTips, "",
                getString(R.string.qpy_back_to), false, (dialog, which) -> {
                    onBackPressed();
                });
    }

    private void toBuyItem(String itemPackageId, String money) {
        // Only isExpired equal to 1 blocks buying; any other value goes on to place the order.
        if (isExpired == 1) {  //1==已过期
            String errorTips = "活动已结束";
            toShowTipsDialog(errorTips);
        } else { //活动未结束 可购买
            toCommitBuyItem(itemPackageId, money);
        }
    }

    private void toCommitBuyItem(String itemPackageId, String money) {
        DialogUtil.showLoadingDialog(mActivity, true);
        // This request uses the lowercase key companyid, unlike companyId in the promotion
        // request.
        Paramats paramats = new Paramats("QPYunPromotionAction.Buying10thAnniversaryPromotionEvent");
        paramats.setParameter("companyid", mUser.xpartscompanyid);
        paramats.setParameter("packageid", itemPackageId);
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    // The returned id is the order id that the payment screen encodes and polls.
                    String id = returnValue.getDataFieldValue("id");
                    if (StringUtils.isNotBlank(id)) {
                        // After 100ms the payment screen opens and this screen finishes, so it is
                        // not left on the back stack.
                        tvToBuyBtn.postDelayed(() -> {
                            QpyTenAnniPayActivity.openActivity(mActivity, id, money);
                            finish();
                        }, 100);
                    } else {
                        toShowTipsDialog("活动数据异常，请退出重试");
                    }
                }

            }

            @Override
            public void onResponseFailed(String result) {
                DialogUtil.cancleLoadingDialog();
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                String tips = "购买失败，请联系示例平台客服处理。";
                // A response that does not parse keeps the contact-support text; a parsed one
                // shows its message, or a short failure text when the message is null.
                if (returnValue != null) {
                    tips = returnValue.Message == null ? "购买失败!" : returnValue.Message;
                }
                toShowTipsDialog(tips);
            }
        });
        apiCaller2.entrace("https://dc.vendor.example/appservice.asmx/", paramats, mActivity, false);
    }

    /**
     * Binds each package card: it sets the buy and gift text, then picks one of three styles from
     * the package's state and selection flag.
     */
    public static class MyAdapter extends BaseQuickAdapter<QpyActiItemInfoBean, BaseViewHolder> {

        public MyAdapter(@Nullable List<QpyActiItemInfoBean> data) {
            super(R.layout.item_activity_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QpyActiItemInfoBean item) {
            LinearLayout llContentLayout = helper.getView(R.id.llContentLayout);
            ImageView ivRightIcon = helper.getView(R.id.ivRightIcon);
            TextView tvBuyNum = helper.getView(R.id.tvBuyNum);
            TextView tvBuyPriceUnit = helper.getView(R.id.tvBuyPriceUnit);
            TextView tvBuyPrice = helper.getView(R.id.tvBuyPrice);
            TextView tvGiveNum = helper.getView(R.id.tvGiveNum);
            // E.g. buyyears 1 and giftyears 2 show as "买1年" and "送2年".
            MyTextUtils.setText(tvBuyNum, "买" + item.getBuyyears() + "年");
            MyTextUtils.setText(tvBuyPrice, item.getAmount());
            MyTextUtils.setText(tvGiveNum, "送" + item.getGiftyears() + "年");

            // Available packages get red for the selected card and grey for the rest; any state
            // other than 1 gets a light grey style, a fixed icon and a disabled layout.
            if (item.getState() == 1) {//1:可购买
                llContentLayout.setEnabled(true);
                if (item.isSelected()) {
                    ivRightIcon.setImageResource(R.drawable.ic_ten_anni_yes_sel);
                    llContentLayout.setBackgroundResource(R.drawable.shape_stroke_ff6666_bg_10ff666666_8dp);
                    tvGiveNum.setBackgroundResource(R.drawable.shape_bg_ff6666_radius_8dp_bottom);
                    toSetTvColor(tvBuyPriceUnit, "#ff6666", tvBuyNum, "#ff6666", tvBuyPrice, "#ff6666", tvGiveNum, "#ffffff");
                } else {
                    ivRightIcon.setImageResource(R.drawable.shape_bg_00000000_corners_8dp);
                    llContentLayout.setBackgroundResource(R.drawable.shape_stroke_f5f6f8_bg_fff_8dp);
                    tvGiveNum.setBackgroundResource(R.drawable.shape_bg_f5f6f8_radius_8dp_bottom);
                    toSetTvColor(tvBuyPriceUnit, "#888888", tvBuyNum, "#888888", tvBuyPrice, "#888888", tvGiveNum, "#888888");
                }
            } else {//不可用
                llContentLayout.setEnabled(false);
                ivRightIcon.setImageResource(R.drawable.ic_ten_anni_no_meet);
                llContentLayout.setBackgroundResource(R.drawable.shape_stroke_e5e5e5_bg_f5f6f8_8dp);
                tvGiveNum.setBackgroundResource(R.drawable.shape_bg_e5e5e5_radius_8dp_bottom);
                toSetTvColor(tvBuyPriceUnit, "#c1c1c1", tvBuyNum, "#c1c1c1", tvBuyPrice, "#c1c1c1", tvGiveNum, "#c1c1c1");
            }
        }

        /**
         * Each string goes through Color.parseColor, so it must be a valid color string such as
         * "#ff6666".
         */
        private void toSetTvColor(TextView tvBuyPriceUnit, String colorStr1,
                                  TextView tvBuyNum, String colorStr2,
                                  TextView tvBuyPrice, String colorStr3,
                                  TextView tvGiveNum, String colorStr4) {
            tvBuyPriceUnit.setTextColor(Color.parseColor(colorStr1));
            tvBuyNum.setTextColor(Color.parseColor(colorStr2));
            tvBuyPrice.setTextColor(Color.parseColor(colorStr3));
            tvGiveNum.setTextColor(Color.parseColor(colorStr4));
        }

    }
}
