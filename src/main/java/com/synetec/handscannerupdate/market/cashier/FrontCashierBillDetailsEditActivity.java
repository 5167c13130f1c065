/*
 * Lets the cashier pick which receivable bills are included in a settlement and shows their
 * combined amount. onCreate takes the shared FrontCashierBillParamtBean from AppContext and copies
 * its listDocnos into listTempDocnos, a working copy. refreshData then loads the bill list from
 * the ERP server, and the presenter re-marks rows already in the working copy. Row clicks
 * (checkClickSucess) and the select-all row rebuild listTempDocnos from mList and recompute the
 * total. Only the confirm button writes the working copy back into the bean's listDocnos before
 * closing.
 */
package com.synetec.handscannerupdate.market.cashier;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAnimUtils;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.cashier.adapter.FrontCashierBillDetailsEditAdapter;
import com.synetec.handscannerupdate.market.cashier.bean.FrontCashierBillDetailsEditBean;
import com.synetec.handscannerupdate.market.cashier.bean.FrontCashierBillParamtBean;
import com.synetec.handscannerupdate.market.cashier.helper.CashierHelper;
import com.synetec.handscannerupdate.market.cashier.mvp.BillingRemindCallback;
import com.synetec.handscannerupdate.market.cashier.mvp.FrontCashierBillDetailsEditPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 编辑前台收款单据明细
 */
public class FrontCashierBillDetailsEditActivity extends BaseActivity implements BillingRemindCallback.FrontCashierBillDetailsEditSelectCallback {

    /**
     * Bean taken from AppContext in onCreate; supplies the query fields and receives the confirmed
     * selection in commitConfirmData.
     */
    FrontCashierBillParamtBean frontCashierBillParamtBean;

    FrontCashierBillDetailsEditPresenter frontCashierBillDetailsEditPresenter;

    /**
     * List handed to the adapter at construction; select-all and checkClickSucess read selection
     * flags from it.
     */
    List<FrontCashierBillDetailsEditBean> mList = new ArrayList<>();

    /**
     * Stays 0 until onWindowFocusChanged measures the tips view; onClick uses 0 to skip the hide
     * animation.
     */
    private int noticeTipsViewHeight = 0;

    FrontCashierBillDetailsEditAdapter frontCashierBillDetailsEditAdapter;

    /**
     * "1" makes refreshData send the begin/end date range; any other value is sent as isreceived
     * instead. Changed by the type dialog.
     */
    private String daishouType = "1";//待收类型

    /**
     * Working selection, seeded from the bean in initData; nothing but commitConfirmData copies it
     * back into the bean.
     */
    List<FrontCashierBillParamtBean> listTempDocnos = new ArrayList<>();//临时存放，存储在内存


    @BindView(R.id.tvNoticeTips)
    TextView tvNoticeTips;

    @BindView(R.id.tvTabTitleBtn)
    TextView tvTabTitleBtn;

    @BindView(R.id.rvBillList)
    RecyclerView rvBillList;

    @BindView(R.id.llEmptyLayout)
    LinearLayout llEmptyLayout;

    @BindView(R.id.rl_ck)
    RelativeLayout rlCk;

    @BindView(R.id.ck_all)
    CheckBox ckAll;

    @BindView(R.id.tvHejiJine)
    TextView tvHejiJine;

    /**
     * Starts this screen for a result with request code 241, passing the amount under the key
     * "paid_in_amount".
     */
    public static void openActivity(Activity activity, String sumbitTotal) {
        Intent intent = new Intent();
        intent.putExtra("paid_in_amount", sumbitTotal);
        MyAppUtils.startActivityIntentWithDataForResult(activity, FrontCashierBillDetailsEditActivity.class, intent, 241);
    }

    /**
     * Ignores the arguments and always enables the immersion bar with a back-button title and no
     * height view.
     */
    @Override
    protected void isImmersionBarEnabled(boolean titelHasBack, boolean viewHasImmersion, View viewHeight) {
        super.isImmersionBarEnabled(true, true, null);
    }

    /**
     * The view has its real height only after layout, so it is read here rather than in onCreate.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        noticeTipsViewHeight = tvNoticeTips.getHeight();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_front_cashier_bill_details_edit);
        ButterKnife.bind(this);
        // Falls back to an empty bean so later field reads never dereference null.
        frontCashierBillParamtBean = (FrontCashierBillParamtBean) AppContext.getInstance().get("frontCashierToSettleBean");
        if (frontCashierBillParamtBean == null) {
            frontCashierBillParamtBean = new FrontCashierBillParamtBean();
        }
        initView();
        initData();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.cashier_shoukan_danju_mingxi_bianji), null, null);
        // The activity is passed both as context and as the selection callback that receives
        // checkClickSucess.
        frontCashierBillDetailsEditAdapter = new FrontCashierBillDetailsEditAdapter(this, mList, this);
        rvBillList.setAdapter(frontCashierBillDetailsEditAdapter);
        ComMethodHelper.setRvLayoutManager(this, rvBillList);

    }

    private void initData() {
        // Must run before refreshData so that setCheckSelect can restore the earlier selections on
        // the first load.
        listTempDocnos.addAll(frontCashierBillParamtBean.listDocnos);
        frontCashierBillDetailsEditPresenter = new FrontCashierBillDetailsEditPresenter();
        refreshData(true);
    }


    /**
     * Queries SettlementAction.GetLimitAmtDetail for the bean's customer and replaces the list;
     * isLoading controls whether a loading dialog is shown and dismissed.
     */
    private void refreshData(final boolean isLoading) {
        if (isLoading) {
            showLoadDialog();
        }
        Paramats paramats = new Paramats("SettlementAction.GetLimitAmtDetail", mUser.rentid);
        Map<String, String> mapUser = new HashMap();
        mapUser.put("rentid", mUser.rentid);
        mapUser.put("chainid", mUser.chainid);
        mapUser.put("userid", mUser.userid);
        Map<String, String> map = new HashMap<>();
        map.put("customerid", frontCashierBillParamtBean.customerid);//客户ID
        map.put("customername", frontCashierBillParamtBean.customername);//客户姓名
        map.put("iscanbalance", "1");
        // Example: with the default "1" the query carries begindate and enddate; after choosing
        // another type in the dialog it carries isreceived with that index instead, and no dates.
        switch (daishouType) {
            case "1":
                map.put("begindate", frontCashierBillParamtBean.begindate);//开始时间
                map.put("enddate", frontCashierBillParamtBean.enddate);//结束时间
                break;
            default:
                map.put("isreceived", daishouType);
                break;
        }
        paramats.setParameter("_user", mapUser);
        paramats.setParameter("isgroup", "0");
        paramats.setParameter("query", map);
        // Paging values are sent unchanged on every call.
        Pager pager = new Pager();
        pager.PageIndex = -1;
        pager.PageSize = 10;
        paramats.Pager = pager;

        new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                if (isLoading) dismissLoadDialog();
                ReturnValue jsonReturnValue = GsonUtil.getPerson(result, ReturnValue.class); // 解析数据
                // On an unparsable response the list, total and views keep their previous state.
                if (null == jsonReturnValue) {
                    return;
                }
                List<FrontCashierBillDetailsEditBean> resultList = jsonReturnValue.getPersons("data", FrontCashierBillDetailsEditBean.class);
                // Selection flags are restored before the list reaches the adapter, so rows appear
                // already checked.
                frontCashierBillDetailsEditPresenter.setCheckSelect(listTempDocnos, resultList);//恢复之前选择过的状态
                frontCashierBillDetailsEditAdapter.setList(resultList);
                tvHejiJine.setText(frontCashierBillDetailsEditPresenter.getAllMoney(listTempDocnos));
                ckAll.setChecked(frontCashierBillDetailsEditPresenter.isSelectAl(resultList));
                // A null or empty result swaps the list for the empty layout.
                if (resultList == null || resultList.size() == 0) {
                    rvBillList.setVisibility(View.GONE);
                    llEmptyLayout.setVisibility(View.VISIBLE);
                } else {
                    rvBillList.setVisibility(View.VISIBLE);
                    llEmptyLayout.setVisibility(View.GONE);
                }

            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                if (isLoading) dismissLoadDialog();
                // On failure the old rows are cleared and the empty layout is shown.
                mList.clear();
                frontCashierBillDetailsEditAdapter.notifyDataSetChanged();

                rvBillList.setVisibility(View.GONE);
                llEmptyLayout.setVisibility(View.VISIBLE);
            }
        }).entrace(Constant.getErpUrl(mActivity), paramats, this, false);


    }

    /* ---------- 弹窗 ---------- */
    private void selectDSType() {
        // The chosen item's index becomes daishouType and its name becomes the tab label, then the
        // list reloads with the new filter.
        MyDialogUtils.showSingleChoiceItemDialog(mActivity, "待收类型", CashierHelper.getBillDetailTabTitleList(), (selectName, index) -> {
            daishouType = index;
            MyTextUtils.setText(tvTabTitleBtn, selectName);
            MyLogUtils.d("daishouType: " + daishouType + "   selectName:" + selectName);
            refreshData(true);

        });
    }

    /**
     * 保存选中的单据并关闭页面
     */
    private void commitConfirmData() {
        // Replaces the bean's documents with the working copy rather than appending, so deselected
        // bills are dropped.
        frontCashierBillParamtBean.listDocnos.clear();
        frontCashierBillParamtBean.listDocnos.addAll(listTempDocnos);
        finish();
    }


    @OnClick({R.id.tvNoticeTips, R.id.tvTabTitleBtn, R.id.rl_ck, R.id.tvConfirmBtn})
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tvNoticeTips:
                // If the height was never measured, the tips are hidden at once instead of
                // animated.
                if (noticeTipsViewHeight == 0) {
                    MyViewHelper.gone(tvNoticeTips);
                } else {
                    MyAnimUtils.hideView(tvNoticeTips, noticeTipsViewHeight);
                }
                break;

            case R.id.tvTabTitleBtn:
                selectDSType();
                break;

            case R.id.rl_ck:
                // Toggles select-all, applies the new state to every row in mList, rebuilds the
                // working copy from those rows, and redraws the list and total.
                ckAll.setChecked(!ckAll.isChecked());
                frontCashierBillDetailsEditPresenter.setListDataSelect(ckAll.isChecked(), mList);//改变选中状态
                frontCashierBillDetailsEditPresenter.setListDocnoTemps(mList, listTempDocnos);//临时的
                tvHejiJine.setText("￥" + frontCashierBillDetailsEditPresenter.getAllMoney(listTempDocnos));
                frontCashierBillDetailsEditAdapter.notifyDataSetChanged();
                break;

            case R.id.tvConfirmBtn://确定
                commitConfirmData();
                break;

        }
        // Reports every handled click to the Sensors Data analytics SDK.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 点击多选
     */
    @Override
    public void checkClickSucess() {
        // Runs after a single row is toggled: rebuilds the working copy, refreshes the total and
        // checks select-all only when the presenter reports every row selected.
        frontCashierBillDetailsEditPresenter.setListDocnoTemps(mList, listTempDocnos);//临时的
        tvHejiJine.setText(frontCashierBillDetailsEditPresenter.getAllMoney(listTempDocnos));
        ckAll.setChecked(frontCashierBillDetailsEditPresenter.isSelectAl(mList));
    }
}
