/*
 * Builds the market home screen: it inflates a menu of sales, cashier, return, packing, logistics,
 * alliance and service entries and routes every tap to a module screen. On creation it wires each
 * entry to onClick, shows the ly_ycEPC entry only for one series_type, and asks the server for the
 * apply-record count shown in tvApplyAllianceCustomerNum. Most taps first pass a right check
 * through BaseActivity.checkUpdataMobileRight and open the target only on its sucess callback. A
 * few chain a second check whose result picks an Intent extra. State shared across callbacks is
 * the host kept in activity and mUser, which onResume reloads.
 */
package com.synetec.handscannerupdate.first.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.DaBaoActivity;
import com.synetec.handscannerupdate.market.EpcConfirmCarTypeNewActivity;
import com.synetec.handscannerupdate.market.LianMengClientActivity;
import com.synetec.handscannerupdate.market.LianMengOrderActivity2;
import com.synetec.handscannerupdate.market.LogsticPSActivity;
import com.synetec.handscannerupdate.market.MarkActivity;
import com.synetec.handscannerupdate.market.SaleReturnListActivity;
import com.synetec.handscannerupdate.market.WuLiuActivity;
import com.synetec.handscannerupdate.market.YinXiaoTuiGuangActivity;
import com.synetec.handscannerupdate.market.cashier.FrontCashierActivity;
import com.synetec.handscannerupdate.market.pack_update.activity.PackListActivity;
import com.synetec.handscannerupdate.market.prod_service_update.activity.EnquiryServiceListActivity;
import com.synetec.handscannerupdate.market.prod_service_update.activity.ProdServiceActivity;
import com.synetec.handscannerupdate.market.quotation.QuotationActivity;
import com.synetec.handscannerupdate.warehouse.yc.YCPlatenDataActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * The fragment is its own click listener, so every menu entry registered in initView is handled by
 * the single onClick switch.
 */
public class QPYMarketFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host captured in onAttach; several click handlers build their Intents from this field, while
     * others use getActivity().
     */
    Activity activity;


    @Override
    public void onAttach(Activity activity) {
        // The host is stored here, before onCreateView runs, so the click handlers that build
        // Intents from activity have a context by the time any view exists.
        super.onAttach(activity);
        this.activity = activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to container itself.
        View v = inflater.inflate(R.layout.fragment_qpy_market, container, false);
        // initView runs before initData so that tvApplyAllianceCustomerNum is already assigned
        // when the count request's callbacks write to it.
        initView(v);
        initData();
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the user record for the host each time the fragment resumes, so later right
        // checks and the series_type choice in the rl_sale handler see the record current at that
        // moment.
        mUser = DataUtil.findCurrentUser(activity);
    }

    /**
     * Shows the apply-record count, for example "3个客户申请联盟"; getSQDatas fills it or hides it.
     */
    private TextView tvApplyAllianceCustomerNum;

    /**
     * Each clickable entry gets this as its listener; an id that is not registered here never
     * reaches onClick.
     */
    private void initView(View v) {
        tvApplyAllianceCustomerNum = v.findViewById(R.id.tv_apply_alliance_customer_num);
        v.findViewById(R.id.rl_sale).setOnClickListener(this);
        v.findViewById(R.id.rl_sale_return).setOnClickListener(this);
        v.findViewById(R.id.rl_qiantai_receive).setOnClickListener(this);
        v.findViewById(R.id.rl_epc_data).setOnClickListener(this);
        v.findViewById(R.id.ly_chain_order).setOnClickListener(this);
        v.findViewById(R.id.ly_chain_custom).setOnClickListener(this);
        v.findViewById(R.id.rl_sale_package).setOnClickListener(this);
        v.findViewById(R.id.lr_sale_package_u).setOnClickListener(this);
        v.findViewById(R.id.rl_sale_logstic).setOnClickListener(this);
        v.findViewById(R.id.lr_sale_logstic_ps).setOnClickListener(this);
        v.findViewById(R.id.lr_service).setOnClickListener(this);
        v.findViewById(R.id.lr_smartService).setOnClickListener(this);
        v.findViewById(R.id.ly_ycEPC).setOnClickListener(this);
        // The ly_ycEPC entry and its v_ycEpc view are visible only when series_type matches "1"
        // and are GONE otherwise. Its click listener was set just above either way, so this
        // visibility is the only gate on its case in onClick.
        if (StringUtil.isSame(mUser.series_type, "1")) {
            v.findViewById(R.id.ly_ycEPC).setVisibility(View.VISIBLE);
            v.findViewById(R.id.v_ycEpc).setVisibility(View.VISIBLE);
        } else {
            v.findViewById(R.id.ly_ycEPC).setVisibility(View.GONE);
            v.findViewById(R.id.v_ycEpc).setVisibility(View.GONE);
        }
        v.findViewById(R.id.ly_yingxiao).setOnClickListener(this);


    }

    /**
     * Data loading here is only the apply-record count request.
     */
    private void initData() {
        getSQDatas();
    }

    /**
     * Sends the EShopAction.GetApplyRecord action, built from mUser.rentid plus a CompanyId
     * parameter, and updates the count label from the reply. The label ends either filled, hidden,
     * or unchanged when the reply cannot be parsed.
     */
    public void getSQDatas() {
        Paramats paramats = new Paramats("EShopAction.GetApplyRecord", mUser.rentid);
        paramats.setParameter("CompanyId", mUser.xpartscompanyid);
        new ApiCaller2(new CommHttpCallback(false) {
            @Override
            public void onResponseSuccess(String jsonStr) {
                super.onResponseSuccess(jsonStr);
                // When parsing yields null, neither branch runs and the label keeps whatever state
                // it had.
                ReturnValue ree = MyGsonUtils.parseJSON(jsonStr, ReturnValue.class);
                if (ree != null) {
                    // The value's string form is prefixed to the label text. Example: a value of 3
                    // gives "3个客户申请联盟" and leaves the label visible, while a value whose string is
                    // exactly "0" sets the text but hides the label.
                    Object s = ree.getReturnItemValue("applyrecords");
                    if (s != null) {
                        MyTextUtils.setText(tvApplyAllianceCustomerNum, s.toString() + "个客户申请联盟");
                        MyViewHelper.setVisibilityByStatus(tvApplyAllianceCustomerNum, !StringUtil.isSame(s.toString(), "0"));
                    } else {
                        // A reply without applyrecords hides the label instead of leaving old text
                        // on screen.
                        MyViewHelper.gone(tvApplyAllianceCustomerNum);
                    }
                }
            }

            @Override
            public void onResponseFailed(String jsonStr) {
                super.onResponseFailed(jsonStr);
                // A failed request also hides the label, so no count is shown unless the server
                // returned one.
                MyViewHelper.gone(tvApplyAllianceCustomerNum);
            }
        }).entrace("https://dc.vendor.example/appservice.asmx/", paramats, AppContext.getInstance().getApplicationContext(), false);
    }

    /**
     * Second stage of the cashier entry, run only after the cashier browse right passed. It checks
     * a button-level right and always ends in FrontCashierActivity, except when a success reply
     * fails to parse. The second argument is true when the check succeeded and false when it
     * failed.
     */
    private void getCheckBtnPermissions() {
        // The module number and button name passed here are given to ApiRequestUtils as they are,
        // to build the check request.
        Paramats paramats = ApiRequestUtils.getAppPopedomCheckParams("PopedomAction.AppPopedomCheck", mUser, "7101", "btnSettlement");

        ApiCaller2 apiCaller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String jsonStr) {
                super.onResponseSuccess(jsonStr);
                ReturnValue returnValue = GsonUtil.getPerson(jsonStr, ReturnValue.class);
                if (returnValue != null) {
                    // A parsed success reply opens the cashier with true; if parsing returns null,
                    // nothing opens and no tip is shown.
                    FrontCashierActivity.openActivity(getActivity(), true, 0);
                }
            }

            @Override
            public void onResponseFailed(String jsonStr) {
                super.onResponseFailed(jsonStr);
                // Failure does not block the cashier; it still opens, only with false as the flag.
                FrontCashierActivity.openActivity(getActivity(), false, 0);
            }
        });
        // Unlike getSQDatas, this request goes to the address returned by Constant.getErpUrl for
        // the host.
        apiCaller.entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    @Override
    public void onClick(View v) {
        // Dispatch by clicked id. The usual pattern is a browse-right check with
        // popedom_code_liulan on the entry's module code, the target screen on sucess, and the
        // server text in a bottom tip via HttpHelper on failure. lr_smartService, ly_ycEPC and
        // ly_yingxiao open directly without any check.
        switch (v.getId()) {

            case R.id.lr_sale_logstic_ps: //物流配送
                // Logistics delivery opens LogsticPSActivity once the browse right on its module
                // code passes.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_logistics_ps_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String jsonResult) {
                        Intent intent = new Intent(activity, LogsticPSActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {
                        HttpHelper.setHttpResponseFailedBottomTips(reuslt);

                    }
                });

                break;
            case R.id.lr_sale_package_u: //新版打包
                // The new packing flow checks the browse right on its own module code, separate
                // from the older packing entry at rl_sale_package.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_dabao_module_code_new), getResources().getString(R.string.popedom_code_liulan),new BaseActivity.CheckTight(){
                    @Override
                    public void sucess(String jsonResult) {

                        Intent intent = new Intent(activity,PackListActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt){

                        HttpHelper.setHttpResponseFailedBottomTips(reuslt);

                    }
                });
                break;
            case R.id.lr_service:// 产品服务
                // Product service opens ProdServiceActivity through the host's startActivity
                // rather than the fragment's.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser,
                        getResources().getString(R.string.basis_prodservice_module_code),
                        getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String jsonResult) {
                                Intent intent = new Intent(getActivity(), ProdServiceActivity.class);
                                getActivity().startActivity(intent);
                            }

                            @Override
                            public void failure(String reuslt) {
                                HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                            }
                        });
                break;
            case R.id.lr_smartService:// 智能询单
                // Opened without a right check.
                startActivity(new Intent(activity, EnquiryServiceListActivity.class));
                break;
            case R.id.rl_sale: //销售开单
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.markmodule_code), getResources().getString(R.string.popedom_code_liulan),new BaseActivity.CheckTight(){
                    @Override
                    public void sucess(String jsonResult) {
                        // The choice is made when the check succeeds, from mUser as it is then:
                        // series_type "1" opens QuotationActivity, any other value opens
                        // MarkActivity.
                        Intent intent = "1".equals(mUser.series_type) ? new Intent(getActivity(), QuotationActivity.class) : new Intent(getActivity(), MarkActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt){
                        HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                    }
                });
                break;
            case R.id.rl_qiantai_receive: // 前台收银
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_shou_module_code), getResources().getString(R.string.popedom_code_liulan),new BaseActivity.CheckTight(){
                    @Override
                    public void sucess(String jsonResult) {
                        // Once the browse right on the cashier module passes, the settlement-button
                        // check in getCheckBtnPermissions decides how the cashier opens.
                        getCheckBtnPermissions();
                    }

                    @Override
                    public void failure(String reuslt){
                        HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                    }
                });
                break;
            case R.id.rl_sale_return: // 退货处理
                // Sale returns go to SaleReturnListActivity after the browse right on the return
                // module code passes.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_tui_module_code),
                        getResources().getString(R.string.popedom_code_liulan),new BaseActivity.CheckTight(){
                    @Override
                    public void sucess(String jsonResult) {
                        Intent intent = new Intent(getActivity(), SaleReturnListActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt){
                        HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                    }
                });
                break;
            case R.id.rl_epc_data: // EPC识别
                // EPC recognition opens EpcConfirmCarTypeNewActivity behind the browse right on
                // its module code.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_epc_module_code),getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String jsonResult) {
                        Intent intent = new Intent(activity, EpcConfirmCarTypeNewActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {
                        HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                    }
                });
                break;
            case R.id.rl_sale_logstic: // 物流发运
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_fayun_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String jsonResult) {
                        // Once the browse right passes, a second check of the btnShippedView right
                        // on the same module decides the mode. Passing opens WuLiuActivity with no
                        // extra; failing still opens it, with isLookLogstic set to false and no
                        // failure tip.
                        BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_fayun_module_code), getResources().getString(R.string.popedom_code_btnShippedView), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String jsonResult) {
                                Intent intent = new Intent(getActivity(), WuLiuActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void failure(String reuslt) {

                                Intent intent = new Intent(getActivity(), WuLiuActivity.class);
                                // Only the inner failure path puts this extra on the Intent.
                                intent.putExtra("isLookLogstic",false);
                                startActivity(intent);
                            }
                        });
                    }

                    @Override
                    public void failure(String reuslt) {
                        // Only a failed outer browse check stops the logistics screen from
                        // opening.
                        HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                    }
                });

                break;
            case R.id.rl_sale_package: // 快递单打包
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_dabao_module_code),getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String jsonResult) {
                        // Same two-stage pattern as the logistics entry. The browse right gates
                        // access, then btnPackagedView decides between DaBaoActivity with no extra
                        // and DaBaoActivity with isLookPick false.
                        BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_dabao_module_code), getResources().getString(R.string.popedom_code_btnPackagedView), new BaseActivity.CheckTight() {
                            @Override
                            public void sucess(String jsonResult) {
                                Intent intent = new Intent(getActivity(), DaBaoActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void failure(String reuslt) {
                                Intent intent = new Intent(getActivity(), DaBaoActivity.class);
                                intent.putExtra("isLookPick",false);
                                startActivity(intent);
                            }
                        });


                    }

                    @Override
                    public void failure(String reuslt) {
                        // As with logistics, only the outer check's failure shows a tip and blocks
                        // the screen.
                        HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                    }
                });
                break;
            case R.id.ly_chain_order: // 联盟订单
                // Alliance orders open LianMengOrderActivity2 behind the browse right on the
                // alliance module code.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_lianmeng_module_code),getResources().getString(R.string.popedom_code_liulan),
                        new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String jsonResult) {
                        Intent intent = new Intent(getActivity(), LianMengOrderActivity2.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {
                        HttpHelper.setHttpResponseFailedBottomTips(reuslt);
                    }
                });

                break;
            case R.id.ly_chain_custom: // 联盟客户
                // Alliance customers use their own module code, separate from alliance orders.
                BaseActivity.checkUpdataMobileRight(getActivity(), mUser, getResources().getString(R.string.mark_liankehu_module_code),getResources().getString(R.string.popedom_code_liulan),new BaseActivity.CheckTight(){
                    @Override
                    public void sucess(String jsonResult) {

                        Intent intent = new Intent(getActivity(), LianMengClientActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt){
                        HttpHelper.setHttpResponseFailedBottomTips(reuslt);

                    }
                });
                break;
            case R.id.ly_ycEPC:
                // No right check runs here; the series_type visibility set in initView is what
                // limits who can reach this case.
                Intent intent = new Intent(activity, YCPlatenDataActivity.class);
                intent.putExtra("tag", 3);
                startActivity(intent);
                break;
            case R.id.ly_yingxiao: //营销推广
                // Marketing promotion opens directly, like lr_smartService.
                startActivity(new Intent(getActivity(), YinXiaoTuiGuangActivity.class));
                break;
        }
        // Runs after the switch for every click, including ids with no case. It does not wait for
        // any right check's callback, so a tap is reported even when the check later fails.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
