package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundCallback;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundModle;
import com.synetec.handscanner.manage.ui.mvp.MarketCatFoundPresenter;
import com.synetec.handscanner.mymodel.MarkCatTitle2Modle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;

/**
 * This is the market cart screen. One click handler serves the toolbar, tutorial, cart toggling,
 * scanning, new cart, audit, quote and part-entry buttons. Several branches pass the current order
 * state to the next screen through SharedPreferences keys as well as intent extras.
 */
public class MarketCatFoundActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, View.OnLongClickListener {

    XListView xListView;

    SelectPicPopupWindow02 menuWindow02_3;
    TextView shenHe;
    ImageView ivBackBtn, ivMoreBtn, ivPhoneBtn;
    /**
     * An empty string in these fields means "not set". For danId it means no order is open, which
     * is what the click branches test.
     */
    String danId = "", docno = "", keId = "",
    jieId = "", songId = "", adress = "", shouHuoRen = "", shouHuoPhone = "",
            accid = "", ispayfirst = "", taxtype = "";
    String isdirectcustomer;
    public String platenumber, platenumberId;
    ImageView xiaLa, img_search;
    /**
     * xiaLaPag: 1 means order detail view, 2 means cart list view. isRefLodPag marks a first-page
     * load of the order list.
     */
    int xiaLaPag = 1, isRefLodPag = 1;
    RelativeLayout newCat, relative02;
    TextView danHaoinfo, jiaGeDiBu, tvBottomMoreBtn;
    ImageView gouWuChe, bianJi;
    RelativeLayout cangSelece;
    TextView numsRound;
    SharedPreferencesHelper sp;
    VINSelectPresenter vinSelectPresenter;

    TextView addPei, addLianMengPei, tv_VIN;

    private boolean isButtonClick = true;

    /**
     * allDiJiaGe is the running cart total shown as "￥" plus its value. It is reset to 0.0 when a
     * new cart is started.
     */
    Double allDiJiaGe;//当前购物车总金额
    int allDiNums;//当前手推车总数量
    private String opamt, optype, freightinstructionsid, freightinstructions;
    String zeRangMoney = "";//填写抹零的金额
    List<MarkCatTitleModle> markCatTitles = new ArrayList<MarkCatTitleModle>();
    String wuId = "", wuName = "";
    public static MarketCatFoundActivity activity;
    String str_departmentId = "";//部门id
    String str_department = "";//部门
    ArrayList<SelectPeiInfoModle> selectPeiInfos = new ArrayList<SelectPeiInfoModle>();

    List<MarkCatTitle2Modle> markCat2Titles = new ArrayList<MarkCatTitle2Modle>();
    /**
     * 列表扫码模块
     */
    @BindView(R.id.lr_scan_head)
    LinearLayout lrScanHead;

    /**
     * isSearch marks that the next list load came from the search button.
     */
    boolean isSearch;

    MarketCatFoundPresenter marketCatFoundPresenter;
    MarketCatFoundModle marketCatFoundModle;
    String remark = "";//备注
    TextView tv_danHao;
    RelativeLayout relative;
    String selectNowCangName = "";
    @BindView(R.id.lr_mark_teachingAll)
    LinearLayout lrMarkTeachingAll;
    @BindView(R.id.lr_mark_teaching1)
    LinearLayout lrMarkTeaching1;
    @BindView(R.id.tv_mark_teaching1)
    TextView tvMarkTeaching1;
    @BindView(R.id.lr_mark_teaching2)
    LinearLayout lrMarkTeaching2;
    @BindView(R.id.tv_mark_teaching2)
    TextView tvMarkTeaching2;
    @BindView(R.id.tv_nextStep)
    TextView tvNextStep;

    /**
     * 分页数据
     */
    int page = 1;//页码
    int pageTui = 1;//手推车列表页码
    int isRefLodPagTui = 1;//是否是第1页数据


    /**
     * The current order id and number for the VIN flow are kept here. It is cleared together with
     * danId.
     */
    VinAddMarkDocnoBean vinAddMarkDocnoBean = new VinAddMarkDocnoBean();//记录当前单号信息

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivMoreBtn:
                DialogUtil.showMoreMenuPopupw1(mActivity, ivMoreBtn, (object) -> ComMethodHelper.openVisitLogListActivity(mActivity, danId, docno));
                break;

            case R.id.ivPhoneBtn:
                int[] sucessT = {0};
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {

                        // The permission listener can fire more than once for a single request, so
                        // this counter lets only the first callback place the call. A one-element
                        // array is used because the anonymous listener can only capture
                        // effectively final locals, and it still needs to change the count.
                        sucessT[0]++;
                        //是有多次回调的
                        if (sucessT[0] == 1) {
                            // The number dialled is the tel of the first entry in markCat2Titles.
                            // With an empty list only a toast is shown.
                            if (markCat2Titles.size() > 0) {
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + markCat2Titles.get(0).getTel()));
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(MarketCatFoundActivity.this, "未查找到号码!");
                            }
                        }
                    }
                });
                break;
            case R.id.ivBackBtn:
                // RESULT_OK is set with an empty intent before finishing. The print helper is
                // given this activity as context before its dialog handler is torn down.
                setResult(RESULT_OK, new Intent());
                BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
                BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
                finish();
                break;
            case R.id.tv_nextStep:
                lrMarkTeachingAll.setVisibility(View.GONE);
                lrMarkTeaching1.setVisibility(View.GONE);
                tvMarkTeaching1.setVisibility(View.GONE);
                lrMarkTeaching2.setVisibility(View.GONE);
                tvMarkTeaching2.setVisibility(View.GONE);
                // This is a two-step guide. Everything is hidden first. On "下一步" only step 2 is
                // shown and the button is relabelled. On the next press the guide stays hidden and
                // the flag 1 is saved in isVisibleMarkTeaching.
                if (StringUtil.isSame(tvNextStep.getText().toString(), "下一步")) {
                    lrMarkTeachingAll.setVisibility(View.VISIBLE);
                    lrMarkTeaching2.setVisibility(View.VISIBLE);
                    tvMarkTeaching2.setVisibility(View.VISIBLE);
                    tvNextStep.setText("我知道了");

                } else {
                    sp.putInt("isVisibleMarkTeaching", 1);

                }

                break;
            case R.id.img_vin:
            case R.id.tv_VIN:
                sp.putString("danId", danId);
                sp.putString("keId", keId);
                // Order-level fields are only written when an order exists. With no danId,
                // whatever values are already stored under these keys are left unchanged. The
                // address, receiver and phone keys after the block are always written.
                if (!"".equals(danId)) {
                    /**
                     * 选择的结款方式
                     */
                    sp.putString("jieId", jieId);//结款方式id
                    sp.putString("songId", songId);//送货方式id
                    sp.putString("str_departmentId", str_departmentId);//部门id
                    sp.putString("str_department", str_department);//部门
                    sp.putString("platenumberId", platenumberId);//车牌id
                    sp.putString("platenumber", platenumber);//车牌号码
                    sp.putString("zeRangMoney", zeRangMoney);
                    sp.putString("remark", remark);
                    sp.putString("wuId", wuId);
                    sp.putString("wuName", wuName);
                    sp.putString("taxtype", taxtype);
                    sp.putString("str_yunfei", opamt);//默认运费
                    sp.putString("str_yunfei_leixing", optype);//运费方式
                    sp.putString("str_yunfei_shuoming", freightinstructions);//运费说明
                    sp.putString("str_yunfei_shuoming_id", freightinstructionsid);//运费说明id
                }
                sp.putString("ispayfirst", ispayfirst);
                sp.putString("adress", adress);
                sp.putString("shouHuoRen", shouHuoRen);
                sp.putString("shouHuoPhone", shouHuoPhone);
                // The order number is stored as "" when there is no order or no header rows, so
                // get(0) is only reached when the list is non-empty.
                if ("".equals(danId) || markCatTitles == null || markCatTitles.size() == 0) {
                    sp.putString("danHao", "");
                } else {
                    sp.putString("danHao", markCatTitles.get(0).getDocno());
                }
                Gson s = new Gson();
                // The selected parts are stored as a Gson JSON string under "selectPeiInfos", so
                // they can be read back from preferences.
                sp.putString("selectPeiInfos", s.toJson(selectPeiInfos));
                vinSelectPresenter.showVINSelectDialog(MarketCatFoundActivity.this, view);

                break;
            case R.id.cangSelece:
            case R.id.img_lock:
                // The warehouse popup is opened with type 3 and the currently selected warehouse
                // name.
                menuWindow02_3 = new SelectPicPopupWindow02(this, 3, "", loadDialog, selectNowCangName);
                //显示窗口
                menuWindow02_3.showAtLocation(findViewById(R.id.cangSelece), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                break;
            case R.id.bootmRelative01:
            case R.id.relative:
                if (relative02.getVisibility() == View.VISIBLE) {
                    relative02.setVisibility(View.GONE);
                } else {
                    relative02.setVisibility(View.VISIBLE);
                }
                break;

            case R.id.xiala:
                // xiaLaPag is 1 while a single order's parts are shown and 2 while the cart list
                // is shown. Each switch resets the page counter for the list it opens, so loading
                // always restarts at page 1.
                if (xiaLaPag == 1) {
                    xiaLaPag = 2;
                    xListView.setVisibility(View.VISIBLE);
                    newCat.setVisibility(View.GONE);
                    lrScanHead.setVisibility(View.GONE);
                    xiaLa.setImageDrawable(getResources().getDrawable(R.mipmap.shanglabai));
                    pageTui = 1;
                    isRefLodPagTui = 1;
                    // The cart count is requested first, and the list data follows from it.
                    getMarkCatNums(pageTui);//获取手推车数据,先获取数量总和
                    danHaoinfo.setVisibility(View.GONE);
                    tv_danHao.setText("手推车列表");
                } else {
                    xiaLaPag = 1;
                    xListView.setVisibility(View.VISIBLE);
                    // The new-cart panel only appears when there is no current order.
                    if ("".equals(danId)) {
                        newCat.setVisibility(View.VISIBLE);
                    } else {
                        newCat.setVisibility(View.GONE);
                    }
                    lrScanHead.setVisibility(View.VISIBLE);
                    xiaLa.setImageDrawable(getResources().getDrawable(R.mipmap.xialabai));
                    page = 1;
                    isRefLodPag = 1;
                    getMarkCatPeis(page, danId);
                    danHaoinfo.setVisibility(View.VISIBLE);
                    tv_danHao.setText("单号:");
                }
                break;

            case R.id.img_search:
                // Setting isSearch and resetting to page 1 makes the search replace the list from
                // the start rather than append to it.
                isSearch = true;
                page = 1;
                getMarkCatPeis(page, danId);
                break;
            case R.id.img_BLESet:
            case R.id.saomatianjia:
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {

                        // Same guard as the phone branch: the permission listener may fire
                        // repeatedly, and only the first callback opens the scanner, so one click
                        // never starts two captures.
                        sucessTP[0]++;
                        //是有多次回调的
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(MarketCatFoundActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("ignorecomparenum", 1);
                            // Request code 99 identifies scanner results in onActivityResult.
                            // ignorecomparenum is sent as 1.
                            startActivityForResult(intent, 99);
                        }
                    }
                });

                break;
            case R.id.gouwuche:
                //新建手推车,新的单
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定新增一个手推车吗？")
                        .setCancelText("确定")
                        .setConfirmText("取消")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                MobclickAgent.onEvent(MarketCatFoundActivity.this, "market_new_cart", UmengparameterUtils.setParameter());
                                StatService.onEvent(MarketCatFoundActivity.this, "market_new_cart", "market_new_cart", 1, UmengparameterUtils.setParameter());
                                selectPeiInfos.clear();
                                newCat.setVisibility(View.VISIBLE);
                                xListView.setVisibility(View.GONE);
                                danHaoinfo.setText("");
                                // Clearing danId puts the screen into the "no order" state that
                                // the other branches test with "".equals(danId). The VIN bean is
                                // cleared with it so both stay in step.
                                danId = "";
                                vinAddMarkDocnoBean.docnoId = danId;
                                vinAddMarkDocnoBean.docno = "";
                                gouWuChe.setVisibility(View.INVISIBLE);
                                bianJi.setVisibility(View.INVISIBLE);
                                allDiNums = 0;
                                numsRound.setText("" + allDiNums);
                                numsRound.setVisibility(View.INVISIBLE);
                                allDiJiaGe = Double.parseDouble("0.0");
                                jiaGeDiBu.setText("￥" + allDiJiaGe);
                                jiaGeDiBu.setVisibility(View.VISIBLE);
                                // This local helper shadows the field sp. It resets the stored
                                // cart count and total to match the zeroed display, for example
                                // numsRound "0" and jiaGeDiBu formatted from 0.0.
                                SharedPreferencesHelper sp = new SharedPreferencesHelper(MarketCatFoundActivity.this);
                                sp.putString("numsRound", "" + allDiNums);
                                sp.putString("jiaGeDiBu", "" + MyDoubleUtils.formatDouble(allDiJiaGe));
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .show();

                break;


            case R.id.shenHe:
                if ("".equals(danId)) {
                    ToastUtil.showToast(this, "没有单号无法审核单据！");
                } else {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否需要审核当前单据?")
                            .setCancelText("确定")
                            .setConfirmText("取消")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();

                                    // The price check runs first. On success the audit starts at
                                    // once. On failure the system-limit password dialog is shown,
                                    // and the audit only proceeds if that succeeds.
                                    marketCatFoundModle.getSalesOrderActionExistPriceAndFixedPrice(MarketCatFoundActivity.this, danId, new MarketCatFoundCallback.IIsExistPriceCallback() {
                                        @Override
                                        public void sucess() {
                                            // isButtonClick stops a second audit request while one
                                            // is pending. While it is false, a new attempt only
                                            // shows the loading dialog. Each failure path sets it
                                            // back to true so the user can try again.
                                            if(isButtonClick){
                                                isButtonClick = false;
                                                shenHeInfo(null);
                                            }else{
                                                showLoadDialog();
                                            }
                                        }

                                        @Override
                                        public void failue() {
                                            isButtonClick = true;
                                            marketCatFoundPresenter.sendSysLimitPWDDialog(MarketCatFoundActivity.this, danId, new MarketCatFoundCallback.IisPwd() {
                                                @Override
                                                public void sucess() {

                                                    if(isButtonClick){
                                                        isButtonClick = false;
                                                        shenHeInfo(null);
                                                    }else{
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
                                                    // The ISendMan success path closes this screen
                                                    // without auditing.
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
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                }

                break;
            case R.id.baojiadan:
                if ("".equals(danId)) {
                    ToastUtil.showToast(this, "没有单号无法生成报价单！");
                } else {

                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("是否生成报价单?")
                            .setCancelText("是")
                            .setConfirmText("否")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sDialog.dismiss();

                                    if(isButtonClick){
                                        isButtonClick = false;
                                        // The quote is generated with 0 as the first argument and
                                        // the current order id. The same isButtonClick guard as
                                        // the audit applies.
                                        baoJiaInfo(0, danId);
                                    }else{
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

                break;

            case R.id.bianji:
                //编辑单据信息
                Intent intent = new Intent(this, MarketCatBianJiActivity.class);
                // Every header value falls back to "" when markCatTitles is null or empty, except
                // str_yunfei, which falls back to "0". Request code 216 identifies the edit
                // result.
                intent.putExtra("danHao", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDocno() : "");
                intent.putExtra("keName", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getCustomername() : "");
                intent.putExtra("danId", danId);
                intent.putExtra("keId", keId);
                intent.putExtra("jieState", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getPaymentname() : "");
                intent.putExtra("jieId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getPaymentid().toString() : "");
                intent.putExtra("str_departmentId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).departmentid : "");//部门id
                intent.putExtra("str_department", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).departmentname : "");//部门
                intent.putExtra("platenumberId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).serserverrecordid : "");//车牌id
                intent.putExtra("platenumber", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).serserverrecordname : "");//车牌号码
                intent.putExtra("songState", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDelivername() : "");
                intent.putExtra("songId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDeliverid() : "");
                intent.putExtra("is_needlogistics", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).is_needlogistics : "");//是否需要物流
                intent.putExtra("wuLiuName", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getLogisticsname() : "");
                intent.putExtra("wuLiuId", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getLogisticsid().toString() : "");
                intent.putExtra("zeRangMoney", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDecamt() : "");
                intent.putExtra("str_yunfei", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).opamt : "0");//默认运费
                intent.putExtra("str_yunfei_leixing", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).optype : "");//运费方式
                intent.putExtra("str_yunfei_shuoming", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).freightinstructions : "");//运费说明
                intent.putExtra("str_yunfei_shuoming_id", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).freightinstructionsid : "");//运费说明id
                intent.putExtra("remark", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getRemarks() : "");
                intent.putExtra("shouHuoMan", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getReceiver() : "");
                intent.putExtra("adress", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getDeliveryaddr() : "");
                intent.putExtra("lianXiPhone", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).getReceiverphone() : "");
                intent.putExtra("accid", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).accid : "");
                intent.putExtra("acc_name", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).acc_name : "");
                intent.putExtra("jieType", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).flag : "");
                // These three values come from the activity's own fields rather than the first
                // header row.
                intent.putExtra("taxtype", taxtype);
                intent.putExtra("ispayfirst", ispayfirst);
                intent.putExtra("isdirectcustomer", isdirectcustomer);
                startActivityForResult(intent, 216);
                break;

            case R.id.shougongAdd:

                SharedPreferencesHelper spShouGong = new SharedPreferencesHelper(this);
                spShouGong.putString("danId", danId);
                spShouGong.putString("keId", keId);
                if (!"".equals(danId)) {
                    /**
                     * 选择的结款方式
                     */
                    spShouGong.putString("jieId", jieId);//结款方式id
                    spShouGong.putString("songId", songId);//送货方式id
                    spShouGong.putString("str_departmentId", str_departmentId);//部门id
                    spShouGong.putString("str_department", str_department);//部门
                    spShouGong.putString("platenumberId", platenumberId);//车牌id
                    spShouGong.putString("platenumber", platenumber);//车牌号码
                    spShouGong.putString("zeRangMoney", zeRangMoney);
                    spShouGong.putString("remark", remark);
                    spShouGong.putString("wuId", wuId);
                    spShouGong.putString("wuName", wuName);
                    spShouGong.putString("taxtype", taxtype);
                    spShouGong.putString("str_yunfei", opamt);//默认运费
                    spShouGong.putString("str_yunfei_leixing", optype);//运费方式
                    spShouGong.putString("str_yunfei_shuoming", freightinstructions);//运费说明
                    spShouGong.putString("str_yunfei_shuoming_id", freightinstructionsid);//运费说明id
                }
                spShouGong.putString("ispayfirst", ispayfirst);
                spShouGong.putString("adress", adress);
                spShouGong.putString("shouHuoRen", shouHuoRen);
                spShouGong.putString("shouHuoPhone", shouHuoPhone);
                if ("".equals(danId) || markCatTitles == null || markCatTitles.size() == 0) {
                    spShouGong.putString("danHao", "");
                } else {
                    spShouGong.putString("danHao", markCatTitles.get(0).getDocno());
                }
                Gson sShouGong = new Gson();
                spShouGong.putString("selectPeiInfos", sShouGong.toJson(selectPeiInfos));
                intent = new Intent(this, MarketCatShouGongActivity.class);
                intent.putExtra("danId", danId);
                // "1" is the same value that addPei sends.
                intent.putExtra("pag", "1");//加一个参数判断是点击哪个按钮进入的
                intent.putExtra("keId", keId);
                startActivity(intent);
                break;
            //手输配件，扫码添加配件
            case R.id.addPei:

                SharedPreferencesHelper spAdd = new SharedPreferencesHelper(this);
                spAdd.putString("danId", danId);
                spAdd.putString("keId", keId);
                if (!"".equals(danId)) {
                    /**
                     * 选择的结款方式
                     */
                    spAdd.putString("jieId", jieId);//结款方式id
                    spAdd.putString("songId", songId);//送货方式id
                    spAdd.putString("str_departmentId", str_departmentId);//部门id
                    spAdd.putString("str_department", str_department);//部门
                    spAdd.putString("platenumberId", platenumberId);//车牌id
                    spAdd.putString("platenumber", platenumber);//车牌号码
                    spAdd.putString("zeRangMoney", zeRangMoney);
                    spAdd.putString("remark", remark);
                    spAdd.putString("wuId", wuId);
                    spAdd.putString("wuName", wuName);
                    spAdd.putString("taxtype", taxtype);
                    // Unlike the other preference-writing branches, this one also stores
                    // isdirectcustomer. It does not write ispayfirst.
                    spAdd.putString("isdirectcustomer", isdirectcustomer);
                    spAdd.putString("str_yunfei", opamt);//默认运费
                    spAdd.putString("str_yunfei_leixing", optype);//运费方式
                    spAdd.putString("str_yunfei_shuoming", freightinstructions);//运费说明
                    spAdd.putString("str_yunfei_shuoming_id", freightinstructionsid);//运费说明id
                }
                if ("".equals(danId) || markCatTitles == null || markCatTitles.size() == 0) {
                    spAdd.putString("danHao", "");
                } else {
                    spAdd.putString("danHao", markCatTitles.get(0).getDocno());
                }

                spAdd.putString("adress", adress);
                spAdd.putString("shouHuoRen", shouHuoRen);
                spAdd.putString("shouHuoPhone", shouHuoPhone);
                Gson sAddPei = new Gson();
                spAdd.putString("selectPeiInfos", sAddPei.toJson(selectPeiInfos));


                intent = new Intent(this, MarketCatShouGongActivity.class);
                intent.putExtra("danId", danId);
                intent.putExtra("pag", "1");//加一个参数判断是点击哪个按钮进入的
                intent.putExtra("keId", keId);
                startActivity(intent);
                break;
            case R.id.addLianMengPei:
                SharedPreferencesHelper spAddMen = new SharedPreferencesHelper(this);
                spAddMen.putString("danId", danId);
                spAddMen.putString("keId", keId);
                // This branch does not write taxtype, ispayfirst or isdirectcustomer, unlike the
                // VIN and manual-entry branches.
                if (!"".equals(danId)) {
                    /**
                     * 选择的结款方式
                     */
                    spAddMen.putString("jieId", jieId);//结款方式id
                    spAddMen.putString("songId", songId);//送货方式id
                    spAddMen.putString("str_departmentId", str_departmentId);//部门id
                    spAddMen.putString("str_department", str_department);//部门
                    spAddMen.putString("platenumberId", platenumberId);//车牌id
                    spAddMen.putString("platenumber", platenumber);//车牌号码
                    spAddMen.putString("remark", remark);
                    spAddMen.putString("wuId", wuId);
                    spAddMen.putString("wuName", wuName);
                    spAddMen.putString("zeRangMoney", zeRangMoney);//抹零金额
                    spAddMen.putString("str_yunfei", opamt);//默认运费
                    spAddMen.putString("str_yunfei_leixing", optype);//运费方式
                    spAddMen.putString("str_yunfei_shuoming", freightinstructions);//运费说明
                    spAddMen.putString("str_yunfei_shuoming_id", freightinstructionsid);//运费说明id
                }
                // Here the order number depends only on danId. The size check used in the other
                // branches is not applied.
                if ("".equals(danId)) {
                    spAddMen.putString("danHao", "");
                } else {
                    spAddMen.putString("danHao", markCatTitles.get(0).getDocno());
                }
                spAddMen.putString("adress", adress);
                spAddMen.putString("shouHuoRen", shouHuoRen);
                spAddMen.putString("shouHuoPhone", shouHuoPhone);
                Gson sAddPeiMen = new Gson();
                spAddMen.putString("selectPeiInfos", sAddPeiMen.toJson(selectPeiInfos));
                intent = new Intent(this, MarketCatShouGongActivity.class);
                intent.putExtra("danId", danId);
                // pag tells MarketCatShouGongActivity which entry button was used: "1" for manual
                // entry and part adding, "2" for this branch.
                intent.putExtra("pag", "2");
                intent.putExtra("keId", keId);
                startActivity(intent);
                break;

            case R.id.tvBottomMoreBtn:
                setBottomMoreBtnEvent();
                break;
        }
        // This runs after the switch, so every click handled here is reported to the auto-track
        // helper, including clicks that only show a toast.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


}
