/*
 * Shows the receivable risk check items: each item's name, a status style, and for flagged items
 * two key/value risk figures. convert picks the colours, icon and risk fields from the item's
 * check status and risk type. The loading status spins one rotation animation that the whole
 * adapter shares. Tapping the status text checks, through CloudFinanceHelper, whether cloud
 * finance is open. Depending on the answer it opens the opening guide or the risk task center.
 * Callers should stop or clear animations before the list is refreshed.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAnimUtils;
import com.synetec.android.common.utils.MyNumberUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.helper.enumclass.RiskType;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscannerupdate.statistics.modle.bean.ReceiRiskCheckResultBean;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceHelper;
import com.synetec.handscannerupdate.statistics.receivable.CloudFinanceOpenGuidanceActivity;
import com.synetec.handscannerupdate.statistics.receivable.RiskTaskCenterActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ReceiRiskCheckResultAdapter extends BaseQuickAdapter<ReceiRiskCheckResultBean, BaseViewHolder> {
    /**
     * One animation instance is created per adapter and started on every row in the loading
     * status. Cancelling it stops it on all of those rows at once.
     */
    private RotateAnimation rotateAnimation = MyAnimUtils.getRotateAnimation_360(500L);

    public ReceiRiskCheckResultAdapter(List<ReceiRiskCheckResultBean> data) {
        super(R.layout.item_receivable_risk_check_result, data);
    }


    /**
     * 停止所有的动画
     */
    public void cancleAnimation() {
        // This cancels the shared animation only. Views that had it started keep it attached until
        // clearAnimation is called on them.
        if (null != rotateAnimation) {
            rotateAnimation.cancel();
        }
    }

    /**
     * 盾牌动画置空,主要是列表刷新之前记得清除动画，否则当列表变化后，重新加载之前执行的动画会有问题
     *
     * @param ivStatusIcon 盾牌ImageView实例
     */
    public void clearAnimation(ImageView ivStatusIcon) {
        // The animation is detached only when one is attached. Every status except loading calls
        // this, so a reused view that last showed loading stops spinning.
        if (ivStatusIcon.getAnimation() != null) {
            ivStatusIcon.clearAnimation();
        }
    }

    @Override
    protected void convert(BaseViewHolder holder, ReceiRiskCheckResultBean receiRiskCheckResultBean) {
        // An exception anywhere in binding is logged with this adapter's tag, and the row is left
        // part bound.
        try {
            TextView tvCheckName = holder.getView(R.id.tvCheckName);//检测项名称
            FrameLayout flStatusBg = holder.getView(R.id.flStatusBg);//状态背景
            ImageView ivStatusIcon = holder.getView(R.id.ivStatusIcon);//状态ICON
            TextView tvStatusTips = holder.getView(R.id.tvCheckResultStatusTips);//状态描述
            LinearLayout llRiskInfo = holder.getView(R.id.llCheckResultRiskInfo);//风险信息
            TextView tvDataKey1 = holder.getView(R.id.tvDataKey1);//风险项1
            TextView tvDataValue1 = holder.getView(R.id.tvDataValue1);//风险值1
            TextView tvDataKey2 = holder.getView(R.id.tvDataKey2);//风险项2
            TextView tvDataValue2 = holder.getView(R.id.tvDataValue2);//风险值2

            //根据状态码显示相关状态值
            String riskType = receiRiskCheckResultBean.getRiskType(); //风险类型
            String checkName = receiRiskCheckResultBean.getCheckName();//检测名称
            String checkStatusName = receiRiskCheckResultBean.getCheckStatusName();//状态描述
            MyTextUtils.setText(tvCheckName, checkName);
            MyTextUtils.setText(tvStatusTips, checkStatusName);

            // state and checkStatus are local values captured by the click handler. A tap uses the
            // values from the last bind of this holder.
            int state = receiRiskCheckResultBean.getState();
            int checkStatus = receiRiskCheckResultBean.getCheckStatus();//检测状态
            // The statuses are compared against entries of RISK_CHECK_RESULT_STATUS by index. The
            // final else covers index 0 and any value that is not in the list.
            if (checkStatus == MyConsUtils.RISK_CHECK_RESULT_STATUS[1]) { //1未见异常
                flStatusBg.setBackgroundResource(com.mj_library.R.drawable.shape_bg_e7f9f4_corners_2dp);
                ivStatusIcon.setImageResource(R.drawable.ic_ysfx_jc_normal_green);

                // The icon is cleared before the colours change, so a row reused from the loading
                // status does not keep spinning with a static icon.
                clearAnimation(ivStatusIcon);

                tvStatusTips.setTextColor(Color.parseColor("#17C295"));
                // The risk block is made invisible rather than gone, so it keeps its space and
                // rows with and without risk figures keep the same height.
                MyViewHelper.invisible(llRiskInfo);
            } else if (checkStatus == MyConsUtils.RISK_CHECK_RESULT_STATUS[2]) { //2待突雷

                flStatusBg.setBackgroundResource(com.mj_library.R.drawable.shape_bg_ffefef_corners_2dp);
                ivStatusIcon.setImageResource(R.drawable.ic_ysfx_jc_exception_red);

                clearAnimation(ivStatusIcon);

                tvStatusTips.setTextColor(Color.parseColor("#FF6666"));
                MyViewHelper.visible(llRiskInfo);
                String tvDataKey1Str = "";
                String tvDataValue1Str = "";
                String tvDataKey2Str = "";
                String tvDataValue2Str = "";

                // By default the first value is the formatted risk amount. Some risk types below
                // replace it with a count.
                tvDataValue1Str = MyNumberUtils.formatNumberWithUnit(receiRiskCheckResultBean.getRiskamt());
                // riskType must be non-null here. A null type throws inside equals, and the catch
                // then logs it with the risk fields left as they were.
                if (riskType.equals(RiskType.YQFX.getCode())) {
                    tvDataKey1Str = "逾期金额：";
                    tvDataKey2Str = getContext().getString(R.string.receivable_risk_customers_involved_);
                    tvDataValue2Str = receiRiskCheckResultBean.getCustomercount() + "家";
                } else if (riskType.equals(RiskType.SXSK.getCode())) {
                    tvDataKey1Str = "授信超额：";
                    tvDataKey2Str = getContext().getString(R.string.receivable_risk_customers_involved_);
                    tvDataValue2Str = receiRiskCheckResultBean.getCustomercount() + "家";
                } else if (riskType.equals(RiskType.HZFX.getCode())) {
                    tvDataKey1Str = "坏账金额：";
                    tvDataKey2Str = getContext().getString(R.string.receivable_risk_customers_involved_);
                    tvDataValue2Str = receiRiskCheckResultBean.getCustomercount() + "家";
                } else if (riskType.equals(RiskType.YLFX.getCode())) {
                    // For this type the first value is a bill count with 单 appended. For example,
                    // 5 bills show as 5单.
                    tvDataKey1Str = "遗漏单据：";
                    tvDataValue1Str = receiRiskCheckResultBean.getBillCount() + "单";
                    tvDataKey2Str = getContext().getString(R.string.receivable_risk_customers_involved_);
                    tvDataValue2Str = receiRiskCheckResultBean.getCustomercount() + "家";
                } else if (riskType.equals(RiskType.DSPL.getCode())) {
                    tvDataKey1Str = "跑路金额：";
                    tvDataKey2Str = getContext().getString(R.string.receivable_risk_logistics_involved_);
                    tvDataValue2Str = receiRiskCheckResultBean.getCustomercount() + "家";
                } else if (riskType.equals(RiskType.SWFX.getCode())) {
                    tvDataKey1Str = "税务金额：";
                    tvDataKey2Str = getContext().getString(R.string.receivable_risk_customers_involved_);
                    tvDataValue2Str = receiRiskCheckResultBean.getCustomercount() + "家";
                } else if (riskType.equals(RiskType.QZFX.getCode())) {
                    tvDataKey1Str = "欺诈金额：";
                    tvDataKey2Str = getContext().getString(R.string.receivable_risk_customers_involved_);
                    tvDataValue2Str = receiRiskCheckResultBean.getCustomercount() + "家";
                } else if (riskType.equals(RiskType.CZSW.getCode())) {
                    // This type shows a log count and a bill count instead of money. For example,
                    // 3 logs and 2 bills show 3次 and 2单.
                    tvDataKey1Str = "失误次数：";
                    tvDataValue1Str = receiRiskCheckResultBean.getLogcount() + "次";
                    tvDataKey2Str = getContext().getString(R.string.receivable_risk_orders_involved_);
                    tvDataValue2Str = receiRiskCheckResultBean.getBillCount() + "单";
                } else if (riskType.equals(RiskType.DGRZH.getCode())) {
                    // The level string is shown as returned, and the second figure is an account
                    // count followed by 个.
                    tvDataKey1Str = "风险等级：";
                    tvDataValue1Str = receiRiskCheckResultBean.getAccountrisklevel();
                    tvDataKey2Str = getContext().getString(R.string.receivable_risk_account_involved_);
                    tvDataValue2Str = receiRiskCheckResultBean.getAccountriskcount() + "个";
                } else {
                    // An unknown risk type blanks the first value. All four labels and values are
                    // still written, so the fields show empty instead of a previous row's figures.
                    tvDataValue1Str = "";
                }
                // All four fields are written after the branches, so every branch only needs to
                // set the strings.
                MyTextUtils.setText(tvDataKey1, tvDataKey1Str);
                MyTextUtils.setText(tvDataValue1, tvDataValue1Str);
                MyTextUtils.setText(tvDataKey2, tvDataKey2Str);
                MyTextUtils.setText(tvDataValue2, tvDataValue2Str);

            } else if (checkStatus == MyConsUtils.RISK_CHECK_RESULT_STATUS[3]) {  //3风控中
                flStatusBg.setBackgroundResource(com.mj_library.R.drawable.shape_bg_e5f1ff_corners_2dp);
                ivStatusIcon.setImageResource(R.drawable.ic_ysfx_jc_loading_blue);

                // The loading status starts the shared rotation on this icon.
                if (null != rotateAnimation) {
                    ivStatusIcon.startAnimation(rotateAnimation);
                }

                tvStatusTips.setTextColor(Color.parseColor("#0074FD"));
                MyViewHelper.invisible(llRiskInfo);

            } else {
                // This style is used for index 0 and for unknown statuses. For index 0 the
                // background frame is then hidden by the visibility call below.
                flStatusBg.setBackgroundResource(R.drawable.shape_bg_cecfd1_radius_2dp);
                ivStatusIcon.setImageResource(R.drawable.ic_ysfx_jc_def);

                clearAnimation(ivStatusIcon);

                tvStatusTips.setTextColor(Color.parseColor("#86888B"));
                MyViewHelper.invisible(llRiskInfo);
            }

            //状态背景，检测状态不是初始状态时才展示
            MyViewHelper.setVisibilityByStatus(flStatusBg, checkStatus != MyConsUtils.RISK_CHECK_RESULT_STATUS[0]);

            //状态描述点击事件，未开通云金融时进入开通引导页，否则进入风险任务中心
            tvStatusTips.setOnClickListener(view -> {
                // A tap does work only when it is not a fast repeat and both state and checkStatus
                // are 1. Every other tap is only tracked.
                if (!MySystemUtils.isSmallFastClick()
                        && state == 1
                        && checkStatus == 1
                ) {
                    // The open-state request is asynchronous. The screens open later from this
                    // callback, not from the tap itself.
                    CloudFinanceHelper.getChainIsOpenCF(getContext(), strResult -> {
                        // A null result, such as a failed request, is ignored without any message.
                        if (strResult == null) {
                            return;
                        }
                        // The result string is parsed into a ReturnValue. If parsing yields null,
                        // nothing happens.
                        ReturnValue retVal = GsonUtil.getPerson(strResult, ReturnValue.class);
                        if (retVal != null) {
                            String is_open_cf = retVal.getReturnItemValue("is_open_cf").toString();
                            // Only the value "0" counts as not opened. A blank value or any other
                            // value goes on to the risk task center.
                            if (StringUtils.isNotBlank(is_open_cf) && is_open_cf.equals("0")) {
                                String merchantLoginUrl = retVal.getReturnItemValue("merchantLoginUrl").toString();
                                // Without a login link, toast messages are shown and no guide page
                                // opens.
                                if (StringUtils.isEmpty(merchantLoginUrl)) {
                                    MyToastUtils.toastBottomView(getContext(), "开通小鹅易结服务链接为空，请联系平台客服人员开通");
                                    MyToastUtils.toastBottomView(getContext(), "开通云金融服务链接异常，请联系平台客服人员开通");
                                } else {
                                    // The guide page is given the login link returned by the
                                    // service.
                                    CloudFinanceOpenGuidanceActivity.openActivity((Activity) getContext(), merchantLoginUrl);
                                }
                            } else {
                                // The task center is opened with an empty first argument and this
                                // row's risk type.
                                RiskTaskCenterActivity.openActivity((Activity) getContext(), "", riskType);
                            }
                        }
                    });
                }
                // Every tap on the status text is reported to analytics, whether or not it opened
                // a screen.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

        } catch (Exception e) {
            // The tag passed with the exception names this adapter and method, so the log entry
            // can be traced here.
            HttpHelper.showLogByTryCatch(e, "ReceiRiskCheckResultAdapter convert()");
        }
    }
}
