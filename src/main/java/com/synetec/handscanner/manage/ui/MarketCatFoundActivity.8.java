package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.SaoMaCangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Sales order entry screen driven by scanning. Scanned codes are resolved against a warehouse, or
 * a batch when the row has one, before the item is added.
 */
public class MarketCatFoundActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, View.OnLongClickListener
        {

    MyAdapter2 mAdapter2;
    @BindView(R.id.img_lock)
    ImageView imgLock;
    AlertDialog dialog2;
    String wuId="",wuName="",cangMaId="",stkid="",accid="";
    public String platenumber,platenumberId;
    String str_departmentId="",str_department="";//部门所用，与其他单据有区别
    String shangJinJia="",shangShouJia="";
    String danId="",keId="",jieId="",zeRangMoney="",songId="",adress="",remark="";

    String isdirectcustomer;  //是否产生下级订货单（0：否；1：经销商直接销售；2：经销商不直接销售）
    private String freightinstructions;  //运费说明
    private String freightinstructionsid;  //运费说明id
    private String opamt;  //运费
    private String optype;  //0客户承担，1商户承担
    List<SaoMaCangModle> saoMaCangModles = new ArrayList<>();
    List<User> users = new ArrayList<>();
    public static MarketCatFoundActivity activity;
    String ispayfirst="",taxtype="",taxrate="";
    String saoTuHao="",saoMmengName="",saoMengSouJia="",saoMengKuCun="",barcode="";
    String selectNowCangName="";
    String pw1, pw2, pw3;
    boolean booMa;
    boolean isScan;
    boolean isFirst = true;
    int pagJi;
    String barCodeTemp,originalCodeTemp,whidTemp;
    int selectCangPosition;
    boolean isLockWhid;
    RelativeLayout relative02;

    /**
     * Sends one scanned code to SalesOrderAction.ScanProductForOrder together with the whole
     * current order header. The loading dialog is shown before the request is built.
     */
    public void saoInfo(final String barCode, final String originalCode, Dialog dialog, String storetaxrate,boolean isLockWhid) {

        showLoadDialog();
        String isQpyunBarcode = "";
        // Kept in fields so the scan inputs and lock flag outlive this call.
        this.isLockWhid=isLockWhid;
        barCodeTemp=barCode;
        originalCodeTemp=originalCode;
        // Any original code containing "http", in any letter case, is flagged with isQpyunBarcode
        // "1". A null code is parsed as empty and gives "0".
        if (StringUtil.isContain(StringUtil.parseEmpty(originalCode).toLowerCase(), "http"))
            isQpyunBarcode = "1";
        else
            isQpyunBarcode = "0";
        // isScan is set on every call except the first one of an activity started with
        // "isChangeMark". isFirst is cleared right after, so only that first call can skip it, and
        // isScan is never reset to false here.
        if (!getIntent().hasExtra("isChangeMark") || (!isFirst && getIntent().hasExtra("isChangeMark"))) {
            isScan = true;
        }
        isFirst = false;
        Paramats paramats = new Paramats("SalesOrderAction.ScanProductForOrder", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerXpartsId", mUser.xpartscompanyid);
        paramats.setParameter("mid", danId);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("paymentid", jieId);
        paramats.setParameter("departmentid", str_departmentId);//部门Id（部门所用，与其他单据有区别）
        paramats.setParameter("departmentname", str_department);//部门名称（部门所用，与其他单据有区别）
        paramats.setParameter("serserverrecordid", platenumberId);//序车单
        paramats.setParameter("serserverrecordname", platenumber);
        // accid is left empty on purpose here. The selected account travels in acc_id instead.
        paramats.setParameter("accid", "");//账户Id
        paramats.setParameter("acccustomerid", "");
        paramats.setParameter("decamt", zeRangMoney);//优惠金额
        paramats.setParameter("deliverid", songId);//送货公司id
        paramats.setParameter("opamt", opamt);//运费
        paramats.setParameter("optype", optype);//0客户承担，1商户承担
        paramats.setParameter("freightinstructions", freightinstructions);//运费说明
        paramats.setParameter("freightinstructionsid", freightinstructionsid);//运费说明Id
        paramats.setParameter("deliveryaddr", adress);//送货地址
        paramats.setParameter("remarks", remark);//备注
        paramats.setParameter("logisticsid", wuId);//物流(货公司Id)
        paramats.setParameter("logisticsname", wuName);//物流(货公司名称)
        paramats.setParameter("barCode", StringUtil.parseEmpty(barCode));
        paramats.setParameter("isQpyunBarcode", isQpyunBarcode);
        paramats.setParameter("acc_id", accid);
        paramats.setParameter("ispayfirst", ispayfirst);
        paramats.setParameter("taxtype", taxtype);

        // batch is sent only when warehouse rows exist and cangMaId parses to a positive number,
        // so an empty or "0" cangMaId omits it.
        if (saoMaCangModles.size() != 0 && saoMaCangModles.get(selectCangPosition) != null) {
            if (MyIntegerUtils.parseDouble(cangMaId) > 0) {
                paramats.setParameter("batch", saoMaCangModles.get(selectCangPosition).batch);
            }
        }
        paramats.setParameter("code", "salorder");
        // An empty storetaxrate argument falls back to the order-level taxrate field.
        if (StringUtil.isEmpty(storetaxrate)) {
            paramats.setParameter("storetaxrate", taxrate);
        } else {
            paramats.setParameter("storetaxrate", storetaxrate);
        }
        // Maps the three-way isdirectcustomer value onto two flags. "0" gives 0/0, "1" gives 1/0,
        // and "2" gives isdirectcustomer 0 with subsendflag 1. Null or any other value falls back
        // to 0/0.
        if (StringUtil.isSame(isdirectcustomer, "0")) {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(isdirectcustomer, "1")) {
            paramats.setParameter("isdirectcustomer", "1");
            paramats.setParameter("subsendflag", "0");
        } else if (StringUtil.isSame(isdirectcustomer, "2")) {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "1");
        } else {
            paramats.setParameter("isdirectcustomer", "0");
            paramats.setParameter("subsendflag", "0");
        }

        paramats.setParameter("islocal", "1");

        // At most one override password is sent, checked in the order pw1, pw2, pw3. A later one
        // is ignored whenever an earlier one is non-empty.
        if (!StringUtil.isEmpty(pw1)) {
            paramats.setParameter("pwdSaleLimitCostPrice", pw1);
        }else if (!StringUtil.isEmpty(pw2)) {
            paramats.setParameter("pwdSysLimit", pw2);
        }else if (!StringUtil.isEmpty(pw3)) {
            paramats.setParameter("pwdSaleLimitPrice", pw3);
        }
        // Picks storeId in priority order. A locked warehouse name always sends cangMaId. Next,
        // the one-shot booMa flag from the picker sends cangMaId and is cleared. Next, a pending
        // whidTemp is sent once and cleared. Otherwise storeId is empty. The picker sets both
        // booMa and whidTemp, and this branch clears only booMa, so the next unlocked call still
        // sends whidTemp once.
        if (!StringUtil.isEmpty(selectNowCangName)) {
            paramats.setParameter("storeId", cangMaId);
            Log.e("手机助手打印--","有锁");
        }else {
            if (booMa) {
                paramats.setParameter("storeId", cangMaId);
                booMa=false;
            }else {
                if (!StringUtil.isEmpty(whidTemp)) {
                    paramats.setParameter("storeId", whidTemp);
                    whidTemp="";
                }else {
                    paramats.setParameter("storeId", "");
                }
            }
            Log.e("手机助手打印--","没锁");
        }
        paramats.setParameter("stkid", stkid);
        ApiCaller2 apiCaller = new ApiCaller2(new SaoInfo(this, originalCode, dialog,isLockWhid));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //选择仓库（批次）的弹窗
    public void onClickListener4(View viewS, final Dialog dialog, final String originalCodeTemp) {
        ListView saoListView = (ListView) viewS.findViewById(R.id.saoListView);
        TextView queding = (TextView) viewS.findViewById(R.id.queding);
        TextView quedingsuo = (TextView) viewS.findViewById(R.id.quedingsuo);
        TextView quxiao = (TextView) viewS.findViewById(R.id.quxiao);
        saoListView.setFocusable(false);
        mAdapter2 = new MyAdapter2();
        saoListView.setAdapter(mAdapter2);
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //点击确定按钮
        queding.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A row counts as chosen when its imageVisible is 0. The data is still read from
                // selectCangPosition, not from index i. The first match rescans and returns, so
                // the toast below runs only when nothing is marked.
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i).imageVisible == 0) {
                        cangMaId = saoMaCangModles.get(selectCangPosition).getWhid().toString();
                        stkid = saoMaCangModles.get(selectCangPosition).getStkid();
                        if (!StringUtil.isEmpty(saoMaCangModles.get(selectCangPosition).batch)) {
                            barcode = saoMaCangModles.get(selectCangPosition).prodcode;
                        }
                        String code = saoMaCangModles.get(selectCangPosition).getCode();
                        // These two fields make the next saoInfo call send this warehouse as
                        // storeId. saoInfo clears booMa and leaves whidTemp for one more call.
                        booMa=true;
                        whidTemp=cangMaId;
                        String storetaxrate = "";
                        if (saoMaCangModles != null && saoMaCangModles.size() != 0) {
                            storetaxrate = saoMaCangModles.get(selectCangPosition).storetaxrate;
                        }
                        // When the isScanDrawingNumbers setting is "1" or "2", the rescan uses the
                        // row's code. Otherwise it uses barcode, which is the row's prodcode for
                        // batch rows and keeps its earlier value for rows without a batch.
                        if (AppContext.getInstance().get("isScanDrawingNumbers") != null
                                && (StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(), "1")
                                || StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(), "2"))) {
                            // dialog is passed as null because this picker is dismissed right
                            // after the call.
                            saoInfo(code, originalCodeTemp, null, storetaxrate,false);
                        } else {
                            saoInfo(barcode, originalCodeTemp, null, storetaxrate,false);
                        }
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                // The message names a batch or a warehouse depending on whether the row at
                // selectCangPosition carries a batch.
                if (!StringUtil.isEmpty(saoMaCangModles.get(selectCangPosition).batch)) {
                    ToastUtil.showmToast(MarketCatFoundActivity.this, "还未选择任何的批次");
                }else {
                    ToastUtil.showmToast(MarketCatFoundActivity.this, "还未选择任何的仓库");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //点击锁
        quedingsuo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i).imageVisible == 0) {
                        cangMaId = saoMaCangModles.get(selectCangPosition).getWhid().toString();
                        stkid = saoMaCangModles.get(selectCangPosition).getStkid();
                        if (!StringUtil.isEmpty(saoMaCangModles.get(selectCangPosition).batch)) {
                            barcode = saoMaCangModles.get(selectCangPosition).prodcode;
                        }
                        // Locking stores the warehouse name. From then on every saoInfo call takes
                        // the locked branch and sends cangMaId as storeId.
                        imgLock.setImageResource(R.mipmap.suo_lan);
                        selectNowCangName=saoMaCangModles.get(selectCangPosition).getStorename();
                        String storetaxrate = "";
                        if (saoMaCangModles != null && saoMaCangModles.size() != 0) {
                            storetaxrate = saoMaCangModles.get(0).storetaxrate;
                        }
                        saoInfo(barcode, originalCodeTemp, null, storetaxrate,true);
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                if (!StringUtil.isEmpty(saoMaCangModles.get(selectCangPosition).batch)) {
                    ToastUtil.showmToast(MarketCatFoundActivity.this, "还未选择任何的批次");
                }else {
                    ToastUtil.showmToast(MarketCatFoundActivity.this, "还未选择任何的仓库");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    //填写数量、进价、售价的弹窗
    public void onClickListener2_2(View viewS, final AlertDialog alertDialog) {
        RelativeLayout middle = (RelativeLayout) viewS.findViewById(R.id.relative20);//中间大布局
        RelativeLayout relative02 = (RelativeLayout) viewS.findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) viewS.findViewById(R.id.relative022);
        TextView ok = (TextView) viewS.findViewById(R.id.ok);
        TextView cancle = (TextView) viewS.findViewById(R.id.cancle);
        TextView dangqian = (TextView) viewS.findViewById(R.id.dangqian);
        TextView gongsi = (TextView) viewS.findViewById(R.id.gongsi);
        TextView jiage = (TextView) viewS.findViewById(R.id.jiage);
        TextView kucun = (TextView) viewS.findViewById(R.id.kucun);
        TextView qita = (TextView) viewS.findViewById(R.id.qita);
        TextView keyong = (TextView) viewS.findViewById(R.id.keyong);
        TextView xialaround = (TextView) viewS.findViewById(R.id.xialaround);
        xialaround.setBackgroundColor(Color.parseColor("#FF0000"));
        TextView jijian = (TextView) viewS.findViewById(R.id.jijian);
        TextView oldCaiMoney = (TextView) viewS.findViewById(R.id.oldCaiMoney);
        TextView oldMoney = (TextView) viewS.findViewById(R.id.oldMoney);
        ImageView gouGouImage = (ImageView) viewS.findViewById(R.id.gou);
        ImageView xiaLaImage = (ImageView) viewS.findViewById(R.id.xiaLaImage);
        final EditText gongYingShangEdit = (EditText) viewS.findViewById(R.id.gongYingShangEdit);
        final EditText jinJiaEdit = (EditText) viewS.findViewById(R.id.jinJiaEdit);
        jinJiaEdit.requestFocus();
        final EditText numsEdit = (EditText) viewS.findViewById(R.id.numsEdit);
        final EditText xiaoshouEdit = (EditText) viewS.findViewById(R.id.xiaoshouEdit);
        // Supplier is shown read-only and is filled from the scanned item name.
        gongYingShangEdit.setEnabled(false);
        middle.setVisibility(View.VISIBLE);
        jijian.setVisibility(View.VISIBLE);
        gongsi.setText(saoMmengName);
        keyong.setText(saoMengKuCun);
        jiage.setText(saoMengSouJia);
        kucun.setText(saoMengKuCun);
        gongYingShangEdit.setText(saoMmengName);
        jinJiaEdit.setText(shangJinJia);
        // Quantity starts blank each time, so the OK check below forces the user to enter one.
        numsEdit.setText("");
        xiaoshouEdit.setText(saoMengSouJia);
        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);
        // Tapping this row restores the last purchase price text.
        relative022.setOnClickListener(v -> {
            oldCaiMoney.setText(shangJinJia);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Tapping this row restores the last selling price text.
        relative02.setOnClickListener(v -> {
            oldMoney.setText(shangShouJia);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        //点击底部的取消按钮
        cancle.setOnClickListener(view -> {
            alertDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //点击底部的集件按钮
        jijian.setOnClickListener(view -> {
            alertDialog.dismiss();
            AlertDialog.Builder builder3 = new AlertDialog.Builder(MarketCatFoundActivity.this, R.style.Theme_Transparent);
            View dialogView_v2 = LayoutInflater.from(MarketCatFoundActivity.this).inflate(R.layout.dialog_markcatjijian, null);
            final AlertDialog dialog3 = builder3.show();
            Display d = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams p = dialog3.getWindow().getAttributes();
            // The dialog is stretched to the full display size.
            p.width = d.getWidth();
            p.height = d.getHeight();
            dialog3.getWindow().setAttributes(p);
            dialog3.getWindow().setContentView(dialogView_v2);
            // Clearing FLAG_ALT_FOCUSABLE_IM lets edit fields inside this AlertDialog bring up the
            // soft keyboard.
            dialog3.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            pagJi = 3;
            onClickListener3(dialogView_v2, dialog3, 2);
            getHistoryMoney(dialogView_v2, dialog3, 2);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //点击最近价格右边的下拉图标弹出框
        xiaLaImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                getPrice3(relative02, xiaoshouEdit);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        //点击其他，进入列表页
        qita.setOnClickListener(view -> {
            Intent intent = new Intent(MarketCatFoundActivity.this, MarketCatLieBiaoMengActivity.class);
            intent.putExtra("tuHao", saoTuHao);
            intent.putExtra("keId", keId);
            // The result comes back under request code 235, so the result handler must match that
            // number.
            startActivityForResult(intent, 235);
            alertDialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        //点击弹出框确定按钮
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty. Only the exact text "0" is refused for quantity,
                // and quantity is not parsed here. The price must parse to a number above 0.
                // Non-numeric price text throws, and the catch turns that into the format toast.
                if (!"".equals(numsEdit.getText().toString())
                        && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {
                        if (!"0".equals(numsEdit.getText().toString())
                                && !(Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0)) {
                            getTianMengPeis(numsEdit.getText().toString(),
                                    xiaoshouEdit.getText().toString(),
                                    jinJiaEdit.getText().toString(), alertDialog);

                        } else {
                            ToastUtil.showToast(MarketCatFoundActivity.this,
                                    "数量或者价格不能为0！");
                        }

                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatFoundActivity.this, "数据格式不正确!");
                    }
                } else {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
