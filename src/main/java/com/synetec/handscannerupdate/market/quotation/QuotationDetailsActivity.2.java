package com.synetec.handscannerupdate.market.quotation;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.manage.ui.MarketCatShouGongActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow02;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitle2Modle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Quotation detail screen: shows the lines of the current quotation (danId) or, after toggling,
 * the list of quotations, and hands the current order state to the add-item screens through
 * SharedPreferences.
 */
public class QuotationDetailsActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener,AdapterView.OnItemClickListener, AbsListView.OnScrollListener,
        AdapterView.OnItemLongClickListener{

    RelativeLayout cangSelece;
    String selectNowCangName = "";
    TextView addLianMengPei;
    TextView addPei;
    RelativeLayout relative;
    RelativeLayout relative02;
    ImageView xiaLa;
    ImageView bianJi;
    ImageView gouWuChe;
    TextView jiaGeDiBu;
    TextView numsRound;
    AppCompatImageView phone;
    TextView danHaoinfo;
    TextView tv_danHao;
    XListView xListView;
    RelativeLayout newCat;
    RelativeLayout rl_noJiLu;
    TextView shenHe;
    LinearLayout shaoMaLinearAll;
    SelectPicPopupWindow02 menuWindow02_3;//仓位选择
    /**
     * 1 shows the lines of the current order (markCatPeis); 2 shows the quotation list
     * (allTrollerys). The xiala button toggles it, and onItemClick reads the list according to it.
     */
    int xiaLaPag = 1;
    /**
     * An empty string means no order is loaded. shenHe and baojiadan refuse to act on it, and the
     * add screens skip the order-specific keys.
     */
    String danId = "";
    String keId = "";
    String jieId = "";
    String zeRangMoney="";
    String str_departmentId = "";
    String str_department = "";
    String songId = "";
    String adress = "";
    String remark = "";
    String wuId = "";
    String wuName = "";
    int pagJi;    //3集件  1正常单  2联盟配
    View view1;
    int allDiNums;
    Double allDiJiaGe;
    String shouHuoRen = "";
    String shouHuoPhone = "";
    String keNewName = "";
    int selectNowPosition;
    ArrayList<SelectPeiInfoModle> selectPeiInfos = new ArrayList<>();
    List<MarkCatTitleModle> markCatTitles = new ArrayList<>();         //配的订单信息
    List<MarkCatTitle2Modle> markCat2Titles = new ArrayList<>();         //客户根据id电话号码
    List<MarkCatPeisModle> markCatPeis = new ArrayList<>();            //选中的配
    List<QuotationModel> allTrollerys = new ArrayList<>();
    int page = 1;
    int pageTui = 1;
    int isRefLodPag = 1;//0加载更多 1下拉刷新
    int isRefLodPagTui = 1;//0加载更多 1下拉刷新
    MarkCatPeisModle markCatPeisNowModle;
    AlertDialog dialog;
    /**
     * Shared by shenHe and baojiadan. Once false, further taps on either button only show the
     * loading dialog until the flag is set back to true.
     */
    private boolean isButtonClick = true;


    @Override
    public void onClick(View v) {
        // Every break leaves only the switch, so the click tracking at the end runs for all cases,
        // including the early breaks in shenHe and baojiadan.
        switch (v.getId()) {

            case com.mj_library.R.id.ivBackBtn:
                finish();
                break;
            case R.id.gouwuche:
                // 初始化一个自定义的Dialog
                final SweetAlertDialog dialogs = new SweetAlertDialog(this,
                        SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定新增一个手推车吗？")
                        .setCancelText("确定")
                        .setConfirmText("取消")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {

                                selectPeiInfos.clear();

                                newCat.setVisibility(View.VISIBLE);
                                rl_noJiLu.setVisibility(View.GONE);
                                xListView.setVisibility(View.GONE);
                                danHaoinfo.setText("");
                                // Clearing danId makes every later action treat the screen as
                                // having no order until one is chosen from the list.
                                danId = "";
                                gouWuChe.setVisibility(View.INVISIBLE);
                                bianJi.setVisibility(View.INVISIBLE);
                                allDiNums = 0;
                                numsRound.setText("" + allDiNums);
                                numsRound.setVisibility(View.INVISIBLE);
                                // This gives 0.0, so the label reads "￥0.0", while the stored
                                // value goes through MyDoubleUtils.formatDouble.
                                allDiJiaGe = Double.parseDouble("0.00");
                                jiaGeDiBu.setText("￥" + allDiJiaGe);
                                jiaGeDiBu.setVisibility(View.VISIBLE);
                                SharedPreferencesHelper SPHelper = new SharedPreferencesHelper(QuotationDetailsActivity.this);
                                SPHelper.putString("numsRound1", "" + allDiNums);
                                SPHelper.putString("jiaGeDiBu1", "" + MyDoubleUtils.formatDouble(allDiJiaGe));
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                                                     @Override
                                                     public void onClick(final SweetAlertDialog sDialog) {
                                                         sDialog.dismiss();
                                                     }
                                                 }
                        );
                // 显示
                dialogs.show();
                break;
            case R.id.saomatianjia:
                // A one-element array so the anonymous listener can change it. The scanner starts
                // only on the first permission callback, even if the callback fires more than
                // once.
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent openCameraIntent = new Intent(QuotationDetailsActivity.this, MipcaActivityCapture.class);
                            openCameraIntent.putExtra("ignorecomparenum", 1);
                            startActivityForResult(openCameraIntent, 99);
                        }
                    }
                });

                break;
            case R.id.xiala:
                // Switching to the list always restarts at page 1 in pull-to-refresh mode,
                // whatever page was reached before.
                if (xiaLaPag == 1) {

                    xiaLaPag = 2;
                    xListView.setVisibility(View.VISIBLE);
                    newCat.setVisibility(View.GONE);
                    shaoMaLinearAll.setVisibility(View.GONE);
                    xiaLa.setImageDrawable(getResources().getDrawable(R.mipmap.shanglabai));
                    pageTui = 1;
                    isRefLodPagTui = 1;
                    getMarkCatNums(pageTui);
                    danHaoinfo.setVisibility(View.GONE);
                    tv_danHao.setText("报价单列表");
                } else {
                    xiaLaPag = 1;
                    xListView.setVisibility(View.VISIBLE);
                    // With no order there are no lines to fetch, so the new-cart placeholder is
                    // shown instead and no request is made.
                    if ("".equals(danId)) {
                        newCat.setVisibility(View.VISIBLE);
                        rl_noJiLu.setVisibility(View.GONE);
                    } else {
                        newCat.setVisibility(View.GONE);
                    }
                    shaoMaLinearAll.setVisibility(View.VISIBLE);
                    xiaLa.setImageDrawable(getResources().getDrawable(R.mipmap.xialabai));
                    page = 1;
                    isRefLodPag = 1;
                    if(!StringUtil.isEmpty(danId)){
                        getMarkCatPeis(page, danId);
                    }
                    danHaoinfo.setVisibility(View.VISIBLE);
                    tv_danHao.setText("单号:");
                }

                break;
            case R.id.shenHe:
                if("".equals(danId)){
                    ToastUtil.showToast(QuotationDetailsActivity.this, "没有单号无法审核单据！");
                    break;
                }
                // The first tap clears the flag and sends the request. Taps while it is false
                // never send a second request.
                if (isButtonClick) {
                    isButtonClick = false;
                    shenHeInfo(null);
                } else {
                    showLoadDialog();
                }
                break;
            case R.id.baojiadan:
                if("".equals(danId)){
                    ToastUtil.showToast(QuotationDetailsActivity.this, "没有单号无法通知配货！");
                    break;
                }
                if (isButtonClick) {
                    isButtonClick = false;
                    baoJiaInfo(0, danId);
                } else {
                    showLoadDialog();
                }
                break;

            case R.id.relative:
                if (relative02.getVisibility() == View.VISIBLE) {
                    relative02.setVisibility(View.GONE);
                } else {
                    relative02.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.bootmRelative01:
                if (relative02.getVisibility() == View.VISIBLE) {
                    relative02.setVisibility(View.GONE);
                } else {
                    relative02.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.addPei:
                // Saves the order state for the next screen under keys ending in "1". Keys written
                // only when danId is set keep whatever was stored before when it is empty.
                SharedPreferencesHelper SPHelper = new SharedPreferencesHelper(QuotationDetailsActivity.this);
                SPHelper.putString("danId1", danId);
                SPHelper.putString("keId1", keId);
                SPHelper.putString("numsRound1", "" + allDiNums);
                // Writes 0 when StringUtil.isEmpty reports allDiJiaGe empty, as it is before any
                // total is known.
                SPHelper.putString("jiaGeDiBu1", MyDoubleUtils.formatDouble(StringUtil.isEmpty(allDiJiaGe)?0:allDiJiaGe)+"");
                SPHelper.putString("keNameDiBu1", keNewName);
                if (!"".equals(danId)) {
                    SPHelper.putString("jieId1", jieId);
                    SPHelper.putString("songId1", songId);
                    SPHelper.putString("str_departmentId1", str_departmentId);
                    SPHelper.putString("str_department1", str_department);
                    SPHelper.putString("zeRangMoney1", zeRangMoney);
                    SPHelper.putString("remark1", remark);
                    SPHelper.putString("wuId1", wuId);
                    SPHelper.putString("wuName1", wuName);
                }
                // The document number is taken from the first order header only when an order is
                // loaded and the header list is non-empty. Otherwise it is stored as "".
                if(!"".equals(danId)&&markCatTitles!=null&&markCatTitles.size()!=0){
                    SPHelper.putString("danHao1", markCatTitles.get(0).getDocno());
                }else {
                    SPHelper.putString("danHao1", "");
                }
                SPHelper.putString("adress1", adress);
                SPHelper.putString("shouHuoRen1", shouHuoRen);
                SPHelper.putString("shouHuoPhone1", shouHuoPhone);
                SPHelper.putString("selectPeiInfos1", new Gson().toJson(selectPeiInfos));
                Intent intent = new Intent(this, MarketCatShouGongActivity.class);
                intent.putExtra("danId", danId);
                // "1" here and "2" in addLianMengPei match the normal-order and alliance values
                // noted on pagJi.
                intent.putExtra("pag", "1");
                intent.putExtra("keId", keId);
                startActivity(intent);
                break;
            case R.id.bianji:
                // Reads markCatTitles.get(0) without a check, so it needs at least one header
                // entry. getPaymentid() and getLogisticsid() must also be non-null for toString().
                // The result returns under request code 216.
                intent = new Intent(this, QuotationBianJiActivity.class);
                intent.putExtra("danHao", markCatTitles.get(0).getDocno());
                intent.putExtra("keName", markCatTitles.get(0).getCustomername());
                intent.putExtra("danId", danId);
                intent.putExtra("keId", keId);
                intent.putExtra("jieState", markCatTitles.get(0).getPaymentname() );
                intent.putExtra("jieId", markCatTitles.get(0).getPaymentid().toString() );
                intent.putExtra("str_departmentId", markCatTitles.get(0).departmentid);
                intent.putExtra("str_department", markCatTitles.get(0).departmentname);
                intent.putExtra("songState", markCatTitles.get(0).getDelivername() );
                intent.putExtra("songId", markCatTitles.get(0).getDeliverid() );
                intent.putExtra("wuLiuName", markCatTitles.get(0).getLogisticsname() );
                intent.putExtra("wuLiuId", markCatTitles.get(0).getLogisticsid().toString() );
                intent.putExtra("zeRangMoney", markCatTitles.get(0).getDecamt() );
                intent.putExtra("remark", markCatTitles.get(0).getRemarks() );
                intent.putExtra("shouHuoMan", markCatTitles.get(0).getReceiver() );
                intent.putExtra("adress", markCatTitles.get(0).getDeliveryaddr() );
                intent.putExtra("lianXiPhone", markCatTitles.get(0).getReceiverphone() );
                startActivityForResult(intent, 216);
                break;
            case R.id.shougongAdd:
                SPHelper = new SharedPreferencesHelper(QuotationDetailsActivity.this);
                SPHelper.putString("danId1", danId);
                SPHelper.putString("keId1", keId);
                SPHelper.putString("numsRound1", "" + allDiNums);
                SPHelper.putString("jiaGeDiBu1", MyDoubleUtils.formatDouble(StringUtil.isEmpty(allDiJiaGe)?0:allDiJiaGe)+"");
                SPHelper.putString("keNameDiBu1", keNewName);
                if (!"".equals(danId)) {
                    SPHelper.putString("jieId1", jieId);
                    SPHelper.putString("songId1", songId);
                    SPHelper.putString("str_departmentId1", str_departmentId);
                    SPHelper.putString("str_department1", str_department);
                    SPHelper.putString("zeRangMoney1", zeRangMoney);
                    SPHelper.putString("remark1", remark);
                    SPHelper.putString("wuId1", wuId);
                    SPHelper.putString("wuName1", wuName);
                }
                SPHelper.putString("adress1", adress);
                SPHelper.putString("shouHuoRen1", shouHuoRen);
                SPHelper.putString("shouHuoPhone1", shouHuoPhone);
                if(!"".equals(danId)&&markCatTitles!=null&&markCatTitles.size()!=0){
                    SPHelper.putString("danHao1", markCatTitles.get(0).getDocno());
                }else {
                    SPHelper.putString("danHao1", "");
                }
                SPHelper.putString("selectPeiInfos1", new Gson().toJson(selectPeiInfos));
                intent = new Intent(this, QuotationSearchActivity.class);
                intent.putExtra("danId", danId);
                intent.putExtra("pag", "1");
                intent.putExtra("keId", keId);
                startActivity(intent);
                break;
            case R.id.addLianMengPei:
                SPHelper = new SharedPreferencesHelper(QuotationDetailsActivity.this);
                SPHelper.putString("danId1", danId);
                SPHelper.putString("keId1", keId);
                SPHelper.putString("numsRound1", "" + allDiNums);
                SPHelper.putString("jiaGeDiBu1", MyDoubleUtils.formatDouble(StringUtil.isEmpty(allDiJiaGe)?0:allDiJiaGe)+"");
                SPHelper.putString("keNameDiBu1", keNewName);
                if (!"".equals(danId)) {
                    SPHelper.putString("jieId1", jieId);
                    SPHelper.putString("songId1", songId);
                    SPHelper.putString("str_departmentId1", str_departmentId);
                    SPHelper.putString("str_department1", str_department);
                    SPHelper.putString("remark1", remark);
                    SPHelper.putString("wuId1", wuId);
                    SPHelper.putString("wuName1", wuName);
                    SPHelper.putString("zeRangMoney1", zeRangMoney);
                }
                SPHelper.putString("adress1", adress);
                SPHelper.putString("shouHuoRen1", shouHuoRen);
                SPHelper.putString("shouHuoPhone1", shouHuoPhone);
                if("".equals(danId)||markCatTitles==null||markCatTitles.size()==0){
                    SPHelper.putString("danHao1","");
                }else {
                    SPHelper.putString("danHao1", markCatTitles.get(0).getDocno());
                }
                SPHelper.putString("selectPeiInfos1", new Gson().toJson(selectPeiInfos));
                intent = new Intent(this, MarketCatShouGongActivity.class);
                intent.putExtra("danId", danId);
                intent.putExtra("pag", "2");
                intent.putExtra("keId", keId);
                startActivity(intent);
                break;
            case R.id.phone:
                int[] sucessT = {0};
                // ACTION_CALL dials directly, which is why CALL_PHONE is checked first. The
                // counter keeps the call to a single start per tap.
                PermissionManger.checkPermission(QuotationDetailsActivity.this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            // Only the first customer entry's number is used. An empty list gives
                            // a toast instead of a call.
                            if (markCat2Titles.size() > 0) {
                                Intent intent = new Intent("android.intent.action.CALL",
                                        Uri.parse("tel:" + markCat2Titles.get(0).getTel()));
                                startActivity(intent);
                            } else {
                                ToastUtil.showToast(QuotationDetailsActivity.this, "未查找到号码!");
                            }
                        }
                    }
                });
                break;
            case R.id.cangSelece:
                menuWindow02_3 = new SelectPicPopupWindow02(QuotationDetailsActivity.this, 3, "", loadDialog, selectNowCangName);
                menuWindow02_3.showAtLocation(findViewById(R.id.cangSelece), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Click positions run one ahead of the data lists, so position 0 would give index -1.
        // selectNowPosition holds the data index.
        selectNowPosition = position - 1;
        if (xiaLaPag == 1) {
            markCatPeisNowModle = markCatPeis.get(position - 1);
            // The checks run in order: an urgent line (isexigence "1") gets the pagJi 3 dialog
            // even if it is also pushed to a vendor. ispushtovendor "1" gives pagJi 2, and
            // anything else gives pagJi 1.
            if ("1".equals(MyStringUtil.SubZero(markCatPeis.get(position - 1).getIsexigence()))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QuotationDetailsActivity.this, R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.dialog_markcatjijian, null);
                // The dialog is shown before its window is resized and given the custom view.
                // setContentView replaces the builder's content, and the width and height make it
                // fill the display.
                AlertDialog dialog = builder.show();
                Display defaultDisplay = QuotationDetailsActivity.this.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = defaultDisplay.getWidth();
                attributes.height = defaultDisplay.getHeight();
                dialog.getWindow().setAttributes(attributes);
                dialog.getWindow().setContentView(view1);
                // AlertDialog blocks the soft keyboard unless this flag is cleared, and the
                // inflated layouts need text input.
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 3;
                // pagJi must be set before the listeners and history request are attached, as the
                // dialog handlers share this field.
                onClickListener3(view1, dialog,1);
                getHistoryMoney(view1, dialog,1);
            }else if ("1".equals(MyStringUtil.SubZero(markCatPeis.get(position - 1).getIspushtovendor()))) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QuotationDetailsActivity.this, R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.dialog_markcatlianmeng1, null);
                AlertDialog dialog = builder.show();
                Display defaultDisplay = QuotationDetailsActivity.this.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = defaultDisplay.getWidth();
                attributes.height = defaultDisplay.getHeight();
                dialog.getWindow().setAttributes(attributes);
                dialog.getWindow().setContentView(view1);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 2;
                onClickListener2(view1, dialog);
                getHistoryMoney(view1, dialog,1);
                getMengNums(view1, dialog);
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(QuotationDetailsActivity.this, R.style.Theme_Transparent);
                View view1 = LayoutInflater.from(QuotationDetailsActivity.this).inflate(R.layout.dialog_markcatzhengchang, null);
                AlertDialog dialog = builder.show();
                Display defaultDisplay = QuotationDetailsActivity.this.getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                attributes.width = defaultDisplay.getWidth();
                attributes.height = defaultDisplay.getHeight();
                dialog.getWindow().setAttributes(attributes);
                dialog.getWindow().setContentView(view1);
                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                pagJi = 1;
                onClickListener1(view1, dialog);
                getHistoryMoney(view1, dialog,1);
            }
        }else {
            isRefLodPag = 1;
            page = 1;
            xiaLa.setImageDrawable(getResources().getDrawable(R.mipmap.xialabai));
            // Picking a quotation makes it current and reloads its lines from page 1 in refresh
            // mode.
            danId = allTrollerys.get(position - 1).id;
            getMarkCatPeis(page, danId);
            danHaoinfo.setVisibility(View.VISIBLE);
            tv_danHao.setText("单号:");
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


}
