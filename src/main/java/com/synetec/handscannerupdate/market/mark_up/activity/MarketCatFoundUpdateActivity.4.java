package com.synetec.handscannerupdate.market.mark_up.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.MarketCatBianJiActivity;
import com.synetec.handscanner.manage.ui.MarketCatShouGongActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow02;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundCallback;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundModle;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.mymodel.MarkCatTitle2Modle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.view.StickyScrollView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

/** 创建商品订单 */
public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, View.OnLongClickListener, DrawMarkCallback.IMarkProdItemClickCallback, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, DrawMarkCallback.IOnPupDismiss {

    /**
     * true means an audit may be started; it is cleared when the audit request begins.
     */
    private boolean isButtonClick = true;
    MarketCatFoundPresenter marketCatFoundPresenter;
    VINSelectPresenter vinSelectPresenter;
    @BindView(R.id.lr_mark_teaching1)
    LinearLayout lrMarkTeaching1;
    @BindView(R.id.tv_mark_teaching1)
    TextView tvMarkTeaching1;
    @BindView(R.id.lr_mark_teaching2)
    LinearLayout lrMarkTeaching2;
    @BindView(R.id.tv_mark_teaching2)
    TextView tvMarkTeaching2;
    @BindView(R.id.lr_mark_teachingAll)
    LinearLayout lrMarkTeachingAll;
    @BindView(R.id.tv_nextStep)
    TextView tvNextStep;
    MarketCatFoundModle marketCatFoundModle;
    @BindView(R.id.lr_payment)
    LinearLayout lrPayment;
    public static MarketCatFoundUpdateActivity activity;
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    @BindView(R.id.lr_distributionType)
    LinearLayout lrDistributionType;
    @BindView(R.id.myScrollView)
    StickyScrollView myScrollView;
    SelectPicPopupWindow02 menuWindow02_3;
    @BindView(R.id.tv_firstAduit)
    TextView tvFirstAduit;

    boolean isSearch;
    String isdirectcustomer;

    /**
     * An empty string means no order has been created yet. The click branches test
     * "".equals(danId) to tell a new order from an existing one.
     */
    String danId = "";
    String docno = "";
    String keId = "";
    String jieId = "";
    String zeRangMoney = "";
    String str_departmentId = "";
    String str_department = "";
    String cfDefaultAccountId = "";
    String empId = "";
    String songId = "";
    String adress = "";
    String remark = "";
    String wuId = "";
    String wuName = "";
    String shouHuoRen = "";
    String shouHuoPhone = "";
    String accid = "";
    String ispayfirst = "";

    String taxtype = "";
    private String freightinstructionsid;
    private String freightinstructions;
    private String optype;
    private String opamt;

    public String platenumber;

    public String platenumberId;

    /**
     * Only element 0 is ever read here, and it is treated as the current order's header.
     */
    List<MarkCatTitleModle> markCatTitles = new ArrayList<>();
    List<MarkCatTitle2Modle> markCat2Titles = new ArrayList<>();
    /**
     * The page number starts at 1, and a search resets it to 1.
     */
    int page = 1;
    String selectNowCangName = "";
  
    SharedPreferencesHelper sp;

    /**
     * Every click lands here and is routed by view id. Each case ends with break rather than
     * return so that the analytics call after the switch still runs for every click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                // The screen closes with RESULT_OK and an empty intent. The print-connection
                // helper is given this context, and its dialog handling is torn down before
                // finish().
                setResult(RESULT_OK, new Intent());
                BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
                BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
              

                finish();

                break;
            case R.id.img_intoTop:
                myScrollView.scrollTo(0, 0);
                break;
            case R.id.rl_edit:
                Intent intent = new Intent(this, MarketCatBianJiActivity.class);
                // Each extra falls back to "" when no title is loaded. The freight amount at
                // str_yunfei is the exception and falls back to "0".
                intent.putExtra("danHao", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDocno() : "");
                intent.putExtra("keName", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getCustomername() : "");
                intent.putExtra("danId", danId);
                intent.putExtra("keId", keId);
                intent.putExtra("jieState", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getPaymentname() : "");
                intent.putExtra("jieId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getPaymentid().toString() : "");
                intent.putExtra("str_departmentId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).departmentid : "");
                intent.putExtra("str_department", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).departmentname : "");
                intent.putExtra("cfDefaultAccountId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).cf_defaultaccountid : "");
                intent.putExtra("cfIncomeName", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).cf_income_name : "");
                intent.putExtra("empId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).empid : "");
                intent.putExtra("empName", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).empname : "");
                intent.putExtra("platenumberId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).serserverrecordid : "");
                intent.putExtra("platenumber", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).serserverrecordname : "");

                intent.putExtra("songState", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDelivername() : "");
                intent.putExtra("songId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDeliverid() : "");
                intent.putExtra("is_needlogistics", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).is_needlogistics : "");
                intent.putExtra("wuLiuName", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getLogisticsname() : "");
                intent.putExtra("wuLiuId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getLogisticsid().toString() : "");

                intent.putExtra("zeRangMoney", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDecamt() : "");
                intent.putExtra("str_yunfei", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).opamt : "0");
                intent.putExtra("str_yunfei_leixing", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).optype : "");
                intent.putExtra("str_yunfei_shuoming", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).freightinstructions : "");
                intent.putExtra("str_yunfei_shuoming_id", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).freightinstructionsid : "");

                intent.putExtra("remark", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getRemarks() : "");
                intent.putExtra("shouHuoMan", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getReceiver() : "");
                intent.putExtra("adress", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDeliveryaddr() : "");
                intent.putExtra("lianXiPhone", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getReceiverphone() : "");
                intent.putExtra("accid", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).accid : "");
                intent.putExtra("acc_name", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).acc_name : "");
                intent.putExtra("jieType", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).flag : "");
                intent.putExtra("taxtype", taxtype);
                intent.putExtra("ispayfirst", ispayfirst);
                intent.putExtra("isdirectcustomer", isdirectcustomer);
                // Request code 216 is the one that identifies the edit screen's result when it
                // comes back.
                startActivityForResult(intent, 216);
                break;
            case R.id.img_vin:
                SharedPreferencesHelper spVin = new SharedPreferencesHelper(this);
                spVin.putString("danId", danId);
                spVin.putString("keId", keId);
                // The order-specific keys are written only when an order exists. When danId is
                // empty they are skipped, so they keep whatever values were stored before.
                if (!"".equals(danId)) {
                    spVin.putString("jieId", jieId);
                    spVin.putString("songId", songId);
                    spVin.putString("str_departmentId", str_departmentId);
                    spVin.putString("str_department", str_department);
                    spVin.putString("cfDefaultAccountId", cfDefaultAccountId);
                    spVin.putString("empId", empId);
                    spVin.putString("platenumberId", platenumberId);
                    spVin.putString("platenumber", platenumber);
                    spVin.putString("zeRangMoney", zeRangMoney);
                    spVin.putString("remark", remark);
                    spVin.putString("wuId", wuId);
                    spVin.putString("wuName", wuName);
                    spVin.putString("taxtype", taxtype);
                    spVin.putString("str_yunfei", opamt);
                    spVin.putString("str_yunfei_leixing", optype);
                    spVin.putString("str_yunfei_shuoming", freightinstructions);
                    spVin.putString("str_yunfei_shuoming_id", freightinstructionsid);
                }
                spVin.putString("ispayfirst", ispayfirst);
                spVin.putString("adress", adress);
                spVin.putString("shouHuoRen", shouHuoRen);
                spVin.putString("shouHuoPhone", shouHuoPhone);


                // danHao gets the first title's docno only when there is an order and titles are
                // loaded; otherwise it is "".
                if (!"".equals(danId)) {
                    if (markCatTitles != null && markCatTitles.size() != 0) {
                        spVin.putString("danHao", markCatTitles.get(0).getDocno());
                    } else {
                        spVin.putString("danHao", "");
                    }
                } else {
                    spVin.putString("danHao", "");
                }


                Intent intent01 = new Intent(this, MarketCatShouGongActivity.class);
                intent01.putExtra("danId", danId);
                // tv_addProd also passes "1", while tv_addAllianceProd passes "2". The same target
                // screen receives a different pag value depending on the entry button.
                intent01.putExtra("pag", "1");
                intent01.putExtra("keId", keId);
                startActivity(intent01);
                break;
            case R.id.img_BLESet:
                // This branch writes the same snapshot as img_vin, but into the shared sp field
                // rather than a new helper. It then opens the VIN selection dialog anchored to the
                // clicked view.
                sp.putString("danId", danId);
                sp.putString("keId", keId);
                if (!"".equals(danId)) {
                    sp.putString("jieId", jieId);
                    sp.putString("songId", songId);
                    sp.putString("str_departmentId", str_departmentId);
                    sp.putString("str_department", str_department);
                    sp.putString("cfDefaultAccountId", cfDefaultAccountId);
                    sp.putString("empId", empId);
                    sp.putString("platenumberId", platenumberId);
                    sp.putString("platenumber", platenumber);
                    sp.putString("zeRangMoney", zeRangMoney);
                    sp.putString("remark", remark);
                    sp.putString("wuId", wuId);
                    sp.putString("wuName", wuName);
                    sp.putString("taxtype", taxtype);
                    sp.putString("str_yunfei", opamt);
                    sp.putString("str_yunfei_leixing", optype);
                    sp.putString("str_yunfei_shuoming", freightinstructions);
                    sp.putString("str_yunfei_shuoming_id", freightinstructionsid);
                }
                sp.putString("ispayfirst", ispayfirst);
                sp.putString("adress", adress);
                sp.putString("shouHuoRen", shouHuoRen);
                sp.putString("shouHuoPhone", shouHuoPhone);

                if (!"".equals(danId)) {
                    if (markCatTitles != null && markCatTitles.size() != 0) {
                        sp.putString("danHao", markCatTitles.get(0).getDocno());
                    } else {
                        sp.putString("danHao", "");
                    }
                } else {
                    sp.putString("danHao", "");
                }

                vinSelectPresenter.showVINSelectDialog(this, v);
                break;

            case R.id.rl_unfold:
                // Both panels follow lrPayment's visibility, so they are always shown or hidden
                // together.
                if (lrPayment.getVisibility() == View.VISIBLE) {
                    lrPayment.setVisibility(View.GONE);
                    lrDistributionType.setVisibility(View.GONE);
                } else {
                    lrPayment.setVisibility(View.VISIBLE);
                    lrDistributionType.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_more:
                setBottomMoreBtnEvent(v);
                break;


            case R.id.tv_aduit:
                // An audit needs a saved order, and an empty danId means none exists yet.
                if ("".equals(danId)) {
                    ToastUtil.showToast(this, "没有单号无法审核单据！");
                } else {
                    //有弹框
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否需要审核当前单据?").setCancelText("确定")
                            .setConfirmText("取消").showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();

                                    // The price check runs before the audit. If it fails, the
                                    // system-limit password dialog is shown instead, and the audit
                                    // goes ahead only after that succeeds. A successful ISendMan
                                    // result closes this screen without auditing.
                                    marketCatFoundModle.getSalesOrderActionExistPriceAndFixedPrice(MarketCatFoundUpdateActivity.this, danId, new MarketCatFoundCallback.IIsExistPriceCallback() {

                                        @Override
                                        public void sucess() {
                                            // isButtonClick stops a second audit from being
                                            // submitted while one is already running. If it is
                                            // already false, only the loading dialog is shown
                                            // again. Both failure paths set it back to true so the
                                            // user can try again.
                                            if (isButtonClick) {
                                                isButtonClick = false;
                                                shenHeInfo(null, "", "");
                                            } else {
                                                showLoadDialog();
                                            }
                                        }

                                        @Override
                                        public void failue() {
                                            isButtonClick = true;
                                            marketCatFoundPresenter.sendSysLimitPWDDialog(MarketCatFoundUpdateActivity.this, danId, new MarketCatFoundCallback.IisPwd() {
                                                @Override
                                                public void sucess() {

                                                    if (isButtonClick) {
                                                        isButtonClick = false;
                                                        shenHeInfo(null, "", "");
                                                    } else {
                                                        showLoadDialog();
                                                    }

                                                }

                                                @Override
                                                public void failue() {
                                                    isButtonClick = true;

                                                }
                                            }, new MarketCatFoundCallback.ISendMan() {
                                                @Override
                                                public void sucess() {
                                                    finish();
                                                }

                                                @Override
                                                public void failue() {

                                                }
                                            });


                                        }
                                    });
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            }).show();
                }
                break;

            case R.id.img_search:
                // A search always restarts from page 1 and marks the load as a search.
                isSearch = true;
                page = 1;
                getMarkCatPeis(1, danId);
                break;
            case R.id.rl_tel:
                // A one-element array lets the anonymous listener change the counter. The counter
                // makes the call start only on the first onHasPermission callback for this click,
                // even if the listener fires more than once.
                final int[] sucessT = {0};
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            // The number is taken from the first second-level title. With an empty
                            // list a toast is shown and no call is placed.
                            if (markCat2Titles.size() > 0) {
                                Intent intent35 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + markCat2Titles.get(0).mobie));
                                startActivity(intent35);

                            } else {
                                ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "未查找到号码!");
                            }
                        }

                    }
                });


               
                break;
            case R.id.img_lock:
                // Popup type 3 is built with the current warehouse name and the shared loading
                // dialog, and it is shown at the bottom centre of the window.
                menuWindow02_3 = new SelectPicPopupWindow02(this, 3, "", loadDialog, selectNowCangName);

                menuWindow02_3.showAtLocation(findViewById(R.id.img_lock), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                break;
            case R.id.tv_share:

                // vinAddMarkDocnoBean must already be set when sharing, since its docnoId and
                // docno are read without a check.
                ComMethodHelper.showShareDocnoDialog(this, mUser, vinAddMarkDocnoBean.docnoId, vinAddMarkDocnoBean.docno);
                break;
            case R.id.tv_firstAduit:

                String isPass = "";
                // The button text decides the flag: "初审" sends "2" and "反初审" sends "0". Any other
                // text sends "".
                if (StringUtil.isSame(tvFirstAduit.getText().toString(), "初审")) {
                    isPass = "2"; //初审
                } else if (StringUtil.isSame(tvFirstAduit.getText().toString(), "反初审")) {
                    isPass = "0";  //反初审
                }
                marketCatFoundModle.getSalesOrderActionSaleOrderFirstAudit(this,
                        danId, docno, isPass, "", new MarketCatFoundCallback.IIsExistPriceCallback() {
                            @Override
                            public void sucess() {
                                // The first-audit state is fetched again only when the action
                                // succeeds.
                                getSalesOrderActionGetFirstAudit();
                            }

                            @Override
                            public void failue() {

                            }
                        });
                break;
            case R.id.tv_nextStep:
                // All tutorial overlays are hidden first, and then only step 2 is shown again if
                // the button still reads "下一步".
                lrMarkTeachingAll.setVisibility(View.GONE);
                lrMarkTeaching1.setVisibility(View.GONE);
                tvMarkTeaching1.setVisibility(View.GONE);
                lrMarkTeaching2.setVisibility(View.GONE);
                tvMarkTeaching2.setVisibility(View.GONE);
                if (StringUtil.isSame(tvNextStep.getText().toString(), "下一步")) {
                    lrMarkTeachingAll.setVisibility(View.VISIBLE);
                    lrMarkTeaching2.setVisibility(View.VISIBLE);
                    tvMarkTeaching2.setVisibility(View.VISIBLE);
                    // After relabelling, the next press takes the else branch. That branch stores
                    // isVisibleMarkTeaching2 = 1 and leaves every overlay hidden.
                    tvNextStep.setText("我知道了");
                } else {
                    sp.putInt("isVisibleMarkTeaching2", 1);
                }
                break;
            case R.id.tv_addProd:
                SharedPreferencesHelper sp1111 = new SharedPreferencesHelper(this);


                sp1111.putString("danId", danId);
                sp1111.putString("keId", keId);
                if (!"".equals(danId)) {
                    sp1111.putString("jieId", jieId);
                    sp1111.putString("songId", songId);
                    sp1111.putString("str_departmentId", str_departmentId);
                    sp1111.putString("str_department", str_department);
                    sp1111.putString("cfDefaultAccountId", cfDefaultAccountId);
                    sp1111.putString("empId", empId);
                    sp1111.putString("platenumberId", platenumberId);
                    sp1111.putString("platenumber", platenumber);
                    sp1111.putString("zeRangMoney", zeRangMoney);
                    sp1111.putString("remark", remark);
                    sp1111.putString("wuId", wuId);
                    sp1111.putString("wuName", wuName);
                    sp1111.putString("taxtype", taxtype);
                    // Only this branch stores isdirectcustomer, and unlike img_vin and img_BLESet
                    // it does not store ispayfirst.
                    sp1111.putString("isdirectcustomer", isdirectcustomer);
                    sp1111.putString("str_yunfei", opamt);
                    sp1111.putString("str_yunfei_leixing", optype);
                    sp1111.putString("str_yunfei_shuoming", freightinstructions);
                    sp1111.putString("str_yunfei_shuoming_id", freightinstructionsid);
                }
                if (!"".equals(danId)) {
                    if (markCatTitles != null && markCatTitles.size() != 0) {
                        sp1111.putString("danHao", markCatTitles.get(0).getDocno());
                    } else {
                        sp1111.putString("danHao", "");
                    }
                } else {
                    sp1111.putString("danHao", "");
                }
                sp1111.putString("adress", adress);
                sp1111.putString("shouHuoRen", shouHuoRen);
                sp1111.putString("shouHuoPhone", shouHuoPhone);


                intent = new Intent(this, MarketCatShouGongActivity.class);
                intent.putExtra("danId", danId);
                intent.putExtra("pag", "1");
                intent.putExtra("keId", keId);
                startActivity(intent);


                break;
            case R.id.tv_addAllianceProd:
                SharedPreferencesHelper sp2 = new SharedPreferencesHelper(this);
                sp2.putString("danId", danId);
                sp2.putString("keId", keId);
                // This branch writes neither taxtype, ispayfirst nor isdirectcustomer.
                if (!"".equals(danId)) {
                    sp2.putString("jieId", jieId);
                    sp2.putString("songId", songId);
                    sp2.putString("str_departmentId", str_departmentId);
                    sp2.putString("str_department", str_department);
                    sp2.putString("cfDefaultAccountId", cfDefaultAccountId);
                    sp2.putString("empId", empId);
                    sp2.putString("platenumberId", platenumberId);
                    sp2.putString("platenumber", platenumber);
                    sp2.putString("remark", remark);
                    sp2.putString("wuId", wuId);
                    sp2.putString("wuName", wuName);
                    sp2.putString("zeRangMoney", zeRangMoney);
                    sp2.putString("str_yunfei", opamt);
                    sp2.putString("str_yunfei_leixing", optype);
                    sp2.putString("str_yunfei_shuoming", freightinstructions);
                    sp2.putString("str_yunfei_shuoming_id", freightinstructionsid);
                }
                sp2.putString("adress", adress);
                sp2.putString("shouHuoRen", shouHuoRen);
                sp2.putString("shouHuoPhone", shouHuoPhone);
                // With a non-empty danId this reads the first title directly, so markCatTitles
                // must already hold at least one entry.
                if ("".equals(danId)) {
                    sp2.putString("danHao", "");
                } else {
                    sp2.putString("danHao", markCatTitles.get(0).getDocno());
                }

                Intent intent02 = new Intent(this, MarketCatShouGongActivity.class);
                intent02.putExtra("danId", danId);
                intent02.putExtra("pag", "2");
                intent02.putExtra("keId", keId);
                startActivity(intent02);
                break;
            default:
                break;
        }
        // This runs after every branch, including the ones that finish the activity or start
        // another screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
