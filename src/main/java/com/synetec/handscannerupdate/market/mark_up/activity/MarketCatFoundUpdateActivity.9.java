package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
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
import com.synetec.handscanner.manage.ui.MarketCatLieBiaoMengActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.SaoMaCangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

public class MarketCatFoundUpdateActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener, View.OnLongClickListener, DrawMarkCallback.IMarkProdItemClickCallback,
        SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener,
        DrawMarkCallback.IOnPupDismiss {
    AlertDialog dialog2;
    String barcode = "";

    int selectCangPosition;
    String whidTemp;
    String originalCodeTemp;
    String barCodeTemp;

    int pagJi;
    String pw1;
    String pw2;
    String pw3;
    @BindView(R.id.img_lock)
    ImageView imgLock;
    boolean isLockWhid;
    List<SaoMaCangModle> saoMaCangModles = new ArrayList<>();

    String cangMaId = "";
    String stkid = "";

    List<User> users = new ArrayList<>();

    MyAdapter2 mAdapter2;

    String saoTuHao = "";
    String saoMmengName = "";
    String saoMengSouJia = "";
    String saoMengKuCun = "";
    String selectNowCangName = "";

    private String optype;

    private String opamt;

    private String freightinstructions;

    private String freightinstructionsid;
    //进价和售价
    String shangJinJia = "";
    String shangShouJia = "";
    String danId = "";//销售订单id
    String keId = "";//客户id
    String jieId = "";//付款方式id
    String zeRangMoney = "";//整单让利
    String str_departmentId = "";//部门id
    String str_department = "";//部门
    String cfDefaultAccountId = "";//默认账户id
    String empId = "",//销售员
            songId = "",//发货方式id
            adress = "",//收货地址
            remark = "";//备注
    String wuId = "";//物流id
    String wuName = "";//物流名字
    public String platenumberId,//车牌号ID
            platenumber;//车牌号

    boolean booMa;
    String accid = "";
    String ispayfirst = "";
    String taxtype = "";
    String taxrate = "";

    public static MarketCatFoundUpdateActivity activity;
    String isdirectcustomer;//订单类型

    boolean isScan;
    boolean isFirst = true;

    /**
     * Starts the scan request for one barcode and shows the loading dialog. The SaoInfo callback
     * receives originalCode, dialogPwd and isLockWhid. Several fields are one-shot: booMa and
     * whidTemp are cleared here once they have been sent.
     */
    public void saoInfo(final String barCode, final String originalCode, Dialog dialogPwd, String storetaxrate, boolean isLockWhid) {

        showLoadDialog();//开启加载弹框
        this.isLockWhid = isLockWhid;
        this.barCodeTemp = barCode;
        this.originalCodeTemp = originalCode;
        String isQpyunBarcode = "0";
        if (StringUtil.isContain(StringUtil.parseEmpty(originalCode).toLowerCase(), "http")) {

            isQpyunBarcode = "1";
        }
        // isScan is set on every call unless the intent carries "isChangeMark". In that case the
        // first call is skipped and isScan is set only from the second call on.
        if (!getIntent().hasExtra("isChangeMark") || (isFirst == false && getIntent().hasExtra("isChangeMark"))) {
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
        paramats.setParameter("departmentid", str_departmentId);
        paramats.setParameter("departmentname", str_department);
        paramats.setParameter("cfDefaultAccountId", cfDefaultAccountId);


        paramats.setParameter("empId", empId);
        paramats.setParameter("serserverrecordid", platenumberId);
        paramats.setParameter("serserverrecordname", platenumber);
        paramats.setParameter("accid", "");
        paramats.setParameter("acccustomerid", "");
        paramats.setParameter("decamt", zeRangMoney);
        paramats.setParameter("deliverid", songId);
        paramats.setParameter("opamt", opamt);
        paramats.setParameter("optype", optype);
        paramats.setParameter("freightinstructions", freightinstructions);
        paramats.setParameter("freightinstructionsid", freightinstructionsid);
        paramats.setParameter("deliveryaddr", adress);
        paramats.setParameter("remarks", remark);
        paramats.setParameter("logisticsid", wuId);
        paramats.setParameter("logisticsname", wuName);
        paramats.setParameter("barCode", StringUtil.parseEmpty(barCode));
        paramats.setParameter("isQpyunBarcode", isQpyunBarcode);
        paramats.setParameter("acc_id", accid);
        paramats.setParameter("ispayfirst", ispayfirst);
        paramats.setParameter("taxtype", taxtype);

        // A batch is sent only when a store list exists and cangMaId parses to a number above
        // zero. An empty or non-numeric cangMaId therefore sends no batch.
        if (saoMaCangModles.size() != 0 && saoMaCangModles.get(selectCangPosition) != null && MyIntegerUtils.parseDouble(cangMaId) > 0) {
            paramats.setParameter("batch", saoMaCangModles.get(selectCangPosition).batch);
        }


        paramats.setParameter("code", "salorder");
        // A tax rate passed by the caller wins over the taxrate field. An empty argument falls
        // back to the field.
        if (StringUtil.isEmpty(storetaxrate)) {
            paramats.setParameter("storetaxrate", taxrate);
        } else {
            paramats.setParameter("storetaxrate", storetaxrate);
        }
        // isdirectcustomer maps onto two server flags. "0" becomes (0,0), "1" becomes (1,0) and
        // "2" becomes (0,1). Any other value, null included, becomes (0,0).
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

        // Only the first non-empty password is sent, checked in the order pw1, pw2, pw3.
        if (!StringUtil.isEmpty(pw1)) {
            paramats.setParameter("pwdSaleLimitCostPrice", pw1);
        } else if (!StringUtil.isEmpty(pw2)) {
            paramats.setParameter("pwdSysLimit", pw2);
        } else if (!StringUtil.isEmpty(pw3)) {
            paramats.setParameter("pwdSaleLimitPrice", pw3);
        }


        // The order decides storeId. A locked store name always sends cangMaId. Otherwise a store
        // just picked in the dialog (booMa) is used once. After that a pending whidTemp is used
        // once, and with neither the server gets an empty storeId.
        if (!StringUtil.isEmpty(selectNowCangName)) {
            paramats.setParameter("storeId", cangMaId);
            Log.e("手机助手打印--","有锁");
        } else {
            if (booMa) {
                paramats.setParameter("storeId", cangMaId);
                booMa = false;
            } else if (!StringUtil.isEmpty(whidTemp)) {
                paramats.setParameter("storeId", whidTemp);
                whidTemp = "";
            } else {
                paramats.setParameter("storeId", "");
            }
            Log.e("手机助手打印--","没锁");
        }

        paramats.setParameter("stkid", stkid);
        // ProductId is added only when markProdId is set in AppContext and its text is not empty.
        // Clearing it to "" elsewhere drops the parameter from later requests.
        if (!StringUtil.isEmpty(AppContext.getInstance().get("markProdId") != null ?
                AppContext.getInstance().get("markProdId").toString() : "")) {
            paramats.setParameter("ProductId", AppContext.getInstance().get("markProdId") != null ?
                    AppContext.getInstance().get("markProdId").toString() : "");
        }

        new ApiCaller2(new SaoInfo(this, originalCode, dialogPwd, isLockWhid)).
                entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * Wires the store/batch picker dialog. A row counts as chosen when its User has imageVisible
     * == 0, but the values read always come from saoMaCangModles at selectCangPosition.
     */
    public void onClickListener4(final View viewS, final Dialog dialog, final String originalCodeTemp) {
        ListView saoListView = (ListView) viewS.findViewById(R.id.saoListView);
        TextView queding = (TextView) viewS.findViewById(R.id.queding);
        TextView quedingSuo = (TextView) viewS.findViewById(R.id.quedingsuo);
        TextView quxiao = (TextView) viewS.findViewById(R.id.quxiao);
        saoListView.setFocusable(false);
        mAdapter2 = new MyAdapter2();
        saoListView.setAdapter(mAdapter2);


        //取消
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // markProdId is cleared so the next scan does not carry this product id.
                AppContext.getInstance().put("markProdId","");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the first chosen row is handled, and the method returns right after, so a
                // second marked row is ignored.
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i).imageVisible == 0) {
                        //将选择的仓库存放在现有的登记临时记录对象中
                        cangMaId = saoMaCangModles.get(selectCangPosition).getWhid().toString();
                        stkid = saoMaCangModles.get(selectCangPosition).getStkid();
                        // For a batch entry its prodcode replaces barcode. For a plain store,
                        // barcode keeps its earlier value.
                        if (!StringUtil.isEmpty(saoMaCangModles.get(selectCangPosition).batch)) {
                            barcode=   saoMaCangModles.get(selectCangPosition).prodcode;
                        }
                        String code = saoMaCangModles.get(selectCangPosition).getCode();
                        // booMa makes the next saoInfo send cangMaId as storeId once, without
                        // locking the store.
                        booMa = true;

                        whidTemp = cangMaId;
                        String storetaxrate = "";
                        if (saoMaCangModles != null && saoMaCangModles.size() != 0) {
                            storetaxrate = saoMaCangModles.get(selectCangPosition).storetaxrate;
                        }

                        // In drawing-number mode ("1" or "2") the entry's code is scanned in place
                        // of barcode.
                        if (AppContext.getInstance().get("isScanDrawingNumbers") != null && (StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(), "1") || StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(), "2"))) {
                            saoInfo(code, originalCodeTemp, null, storetaxrate, false);
                        } else {
                            saoInfo(barcode, originalCodeTemp, null, storetaxrate, false);

                        }
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                // When no row is chosen, the message depends on whether the current entry has a
                // batch. markProdId is then cleared.
                if (!StringUtil.isEmpty(saoMaCangModles.get(selectCangPosition).batch)) {
                    ToastUtil.showmToast(MarketCatFoundUpdateActivity.this, "还未选择任何的批次");
                    AppContext.getInstance().put("markProdId","");
                } else {
                    ToastUtil.showmToast(MarketCatFoundUpdateActivity.this, "还未选择任何的仓库");
                    AppContext.getInstance().put("markProdId","");
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Confirms like queding but also locks the store. selectNowCangName becomes non-empty, so
        // every later saoInfo sends cangMaId until it is cleared.
        quedingSuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i).imageVisible == 0) {
                        //将选择的仓库存放在现有的登记临时记录对象中
                        cangMaId = saoMaCangModles.get(selectCangPosition).getWhid().toString();
                        stkid = saoMaCangModles.get(selectCangPosition).getStkid();
                        if (!StringUtil.isEmpty(saoMaCangModles.get(selectCangPosition).batch)) {
                            barcode=   saoMaCangModles.get(selectCangPosition).prodcode;
                        }
                        imgLock.setImageResource(R.mipmap.suo_lan);
                        selectNowCangName = saoMaCangModles.get(selectCangPosition).getStorename();

                        isLockWhid = true;
                        whidTemp = cangMaId;
                        String storetaxrate = "";
                        if (saoMaCangModles != null && saoMaCangModles.size() != 0) {
                            // The tax rate here comes from the first list entry. The plain confirm
                            // uses the entry at selectCangPosition.
                            storetaxrate = saoMaCangModles.get(0).storetaxrate;
                        }

                        saoInfo(barcode, originalCodeTemp, null, storetaxrate, true);
                        dialog.dismiss();


                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                }
                if (!StringUtil.isEmpty(saoMaCangModles.get(selectCangPosition).batch)) {
                    ToastUtil.showmToast(MarketCatFoundUpdateActivity.this, "还未选择任何的批次");
                    AppContext.getInstance().put("markProdId","");
                } else {
                    ToastUtil.showmToast(MarketCatFoundUpdateActivity.this, "还未选择任何的仓库");
                    AppContext.getInstance().put("markProdId","");

                }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Fills the add-item dialog from the last scan results. Both keyong and kucun show
     * saoMengKuCun.
     */
    public void onClickListener2_2(View view, final AlertDialog dialog) {
        RelativeLayout relative20 = (RelativeLayout) view.findViewById(R.id.relative20);
        RelativeLayout relative02 = (RelativeLayout) view.findViewById(R.id.relative02);
        RelativeLayout relative022 = (RelativeLayout) view.findViewById(R.id.relative022);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        TextView dangqian = (TextView) view.findViewById(R.id.dangqian);
        TextView gongsi = (TextView) view.findViewById(R.id.gongsi);
        TextView jiage = (TextView) view.findViewById(R.id.jiage);
        TextView kucun = (TextView) view.findViewById(R.id.kucun);
        TextView qita = (TextView) view.findViewById(R.id.qita);
        TextView keyong = (TextView) view.findViewById(R.id.keyong);
        TextView xialaround = (TextView) view.findViewById(R.id.xialaround);
        xialaround.setBackgroundColor(Color.parseColor("#FF0000"));

        TextView jijian = (TextView) view.findViewById(R.id.jijian);
        TextView oldCaiMoney = (TextView) view.findViewById(R.id.oldCaiMoney);//进价最后一行数据
        TextView oldMoney = (TextView) view.findViewById(R.id.oldMoney);//售价最后一行数据
        ImageView gou = (ImageView) view.findViewById(R.id.gou);
        ImageView xiaLaImage = (ImageView) view.findViewById(R.id.xiaLaImage);
        EditText gongYingShangEdit = (EditText) view.findViewById(R.id.gongYingShangEdit);
        EditText jinJiaEdit = (EditText) view.findViewById(R.id.jinJiaEdit);
        jinJiaEdit.requestFocus();
        EditText numsEdit = (EditText) view.findViewById(R.id.numsEdit);
        EditText xiaoshouEdit = (EditText) view.findViewById(R.id.xiaoshouEdit);
        gongYingShangEdit.setEnabled(false);

        relative20.setVisibility(View.VISIBLE);
        jijian.setVisibility(View.VISIBLE);

        gongsi.setText(saoMmengName);
        keyong.setText(saoMengKuCun);
        jiage.setText(saoMengSouJia);
        kucun.setText(saoMengKuCun);
        gongYingShangEdit.setText(saoMmengName);
        jinJiaEdit.setText(shangJinJia);
        numsEdit.setText("");
        xiaoshouEdit.setText(saoMengSouJia);
        oldCaiMoney.setText(shangJinJia);
        oldMoney.setText(shangShouJia);


        // Tapping either history row puts back the last purchase or sale price shown in that row.
        relative022.setOnClickListener(view1 -> {
            oldCaiMoney.setText(shangJinJia);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        relative02.setOnClickListener(view1 -> {
            oldMoney.setText(shangShouJia);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        cancle.setOnClickListener(view1 -> {

            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        jijian.setOnClickListener(view1 -> {
            dialog.dismiss();
            // The builder gets no content view, so the layout is set on the window after show().
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
            View view013 = LayoutInflater.from(this).inflate(R.layout.dialog_markcatjijian, null);
// 使用builder来创建自定义的dialog
            AlertDialog dialogJi = builder.show();

            // The dialog is stretched to the full display size.
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialogJi.getWindow().getAttributes();
            lp.width = (int) display.getWidth();
            lp.height = (int) display.getHeight();
            dialogJi.getWindow().setAttributes(lp);
            dialogJi.getWindow().setContentView(view013);
            // An AlertDialog shown without input views sets FLAG_ALT_FOCUSABLE_IM, which keeps the
            // soft keyboard from the EditTexts added through setContentView. Clearing the flag
            // lets it open.
            dialogJi.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

            // pagJi is set before onClickListener3 and getHistoryMoney run, so both see 3.
            pagJi = 3;
            onClickListener3(view013, dialogJi, 2);
            getHistoryMoney(view013, dialogJi, 2);


            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });


        xiaLaImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relative02.setVisibility(relative02.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                xiaoshouEdit.requestFocus();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        qita.setOnClickListener(view1 -> {
            Intent intent = new Intent(this, MarketCatLieBiaoMengActivity.class);
            intent.putExtra("tuHao", saoTuHao);
            intent.putExtra("keId", keId);
            // 235 is the request code for the result of MarketCatLieBiaoMengActivity, which
            // receives the drawing number and the customer id.
            startActivityForResult(intent, 235);
            dialog.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity and price must both be non-empty. Only the exact text "0" is rejected
                // as a quantity, so "0.0" passes here. The price must parse to a value above zero,
                // and a price that does not parse ends in the format toast.
                if (!"".equals(numsEdit.getText().toString()) && !"".equals(xiaoshouEdit.getText().toString())) {
                    try {
                        if (!"0".equals(numsEdit.getText().toString())
                                && !(Double.parseDouble(xiaoshouEdit.getText().toString()) <= 0.0)) {
                            getTianMengPeis(numsEdit.getText().toString(),
                                    xiaoshouEdit.getText().toString(), jinJiaEdit.getText().toString(), dialog);
                        } else {
                            ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量或者价格不能为0！");
                        }
                    } catch (Exception e) {
                        ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数据格式不正确!");
                    }
                } else {
                    ToastUtil.showToast(MarketCatFoundUpdateActivity.this, "数量或者价格不能为空！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
