package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.adapt.ProdNewPriceAdapter;
import com.synetec.handscannerupdate.basis.model.OtherPrice;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 销售开单
 */

public class MarketCatLieBiaoActivity extends BaseActivity implements OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, OnLongClickListener
        , PopupSelectObjectResult ,DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback {

    AlertDialog dialogTemp, dialogTempPeis;
    View view;
    public static MarketCatLieBiaoActivity activity;
    /**
     * Values read by the password dialog when it sends the request again after a password is
     * entered.
     */
    String numsTemp, picXiaoShouTemp, xiaoPicTemp, numsTempPeis;

    Dialog dialogHandle;
    ProdNewPriceAdapter prodNewPriceAdapter;
    List<Object> mList = new ArrayList<>();
    private Map prodMap;
    /**
     * Sent as the pid of the product info request, so it must be set before getProductsInfos runs.
     */
    String idStr = "";
    /**
     * Hold the last entered cost, fixed and sale price passwords for the next order request. They
     * are never reset in the code shown.
     */
    String pw1;
    String pw2;
    String pw3;
    public interface IGetChainType{
        /**
         *
         * @param type "1" 选中客户；"2" 选中连锁
         */
        void getChain(String type);
    }
    /**
     * 处理密码对话框
     */
    public void lisnerItemDialogPass(View view, final Dialog dialog, String str, final int state, final int tag, String storetaxrate, final IGetAddProdSucess iGetAddProdSucess, String type) {
        TextView tv_message = (TextView) view.findViewById(R.id.tv_message);
        final EditText et_pass = (EditText) view.findViewById(R.id.et_pass);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_message.setText(str);
        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(et_pass.getText().toString())) {
                    ToastUtil.showToast(MarketCatLieBiaoActivity.this, "还未输入密码！");
                } else {
                    // The state decides which password field gets the input: -21 cost price, -22
                    // fixed price, -23 sale price. Any other state stores nothing but still sends
                    // the request.
                    if (state == -21) {//成本价
                        pw1 = et_pass.getText().toString();
                    } else if (state == -22) {//定价
                        pw2 = et_pass.getText().toString();
                    } else if (state == -23) {//售价
                        pw3 = et_pass.getText().toString();
                    }
                    // Tag 1 resends with numsTemp, xiaoPicTemp and dialogTemp, and any other tag
                    // uses numsTempPeis, picXiaoShouTemp and dialogTempPeis. Those fields must be
                    // filled before this dialog opens.
                    if (tag == 1) {
                        getXiuPeis(numsTemp, xiaoPicTemp, dialogTemp, dialog, storetaxrate);
                    } else {
                        if(iGetAddProdSucess != null){
                            // The wrapper handed on here only stores the chosen chain type as
                            // isdirectcustomer, "1" for customer and "2" for anything else. The
                            // order request reads that value later.
                            getTianPeis(numsTempPeis, picXiaoShouTemp, dialogTempPeis, dialog, storetaxrate, new IGetAddProdSucess() {
                                @Override
                                public void sucess() {
                                    if(StringUtil.isSame(type, "1")){
                                        sp.putString("isdirectcustomer", "1");
                                    }else{
                                        sp.putString("isdirectcustomer", "2");
                                    }
                                }
                            }, type);
                        }else{
                            getTianPeis(numsTempPeis, picXiaoShouTemp, dialogTempPeis, dialog, storetaxrate, null, null);
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }

        });
    }
    /**
     * 获取定义价格名称
     */
    private void getMobileGetProductPriceName() {
        CommonBase.mobileGetProductPriceName(this, mUser, new BaseResult() {
            @Override
            public void sucess(Object object) {
                ReturnValue returnValue = GsonUtil.getPerson(object.toString(), ReturnValue.class);
                if (returnValue != null) {
                    returnValue.getDataTableFieldValue2("table");
                    List<Map<String, Object>> tableMaps = returnValue.getDataTableFieldValue("pricetable");
                    if (tableMaps != null && tableMaps.size() != 0) {
                        for (int i = 0; i < tableMaps.size(); i++) {
                            Map tableMap = tableMaps.get(i);
                            // The map is cleared on every row, so each pass turns exactly one
                            // price row into at most one OtherPrice. Rows whose id or name is
                            // empty are skipped.
                            pricetableMap.clear();
                            String key = "";
                            String value = "";
                            if (tableMap.get("id") != null) {
                                key = tableMap.get("id").toString();
                            }
                            if (tableMap.get("name") != null) {
                                value = tableMap.get("name").toString();
                            }
                            pricetableMap.put(key, value);

                            if (pricetableMap != null) {
                                Set allQty = pricetableMap.entrySet();
                                Iterator iterator = allQty.iterator();
                                while (iterator.hasNext()) {
                                    Map.Entry mp = (Map.Entry) iterator.next();
                                    String k = mp.getKey().toString();
                                    String v = mp.getValue().toString();
                                    OtherPrice ft = new OtherPrice(k, v);
                                    if (!StringUtil.isEmpty(k) && !StringUtil.isEmpty(v)) {
                                        otherPrices.add(ft);
                                    }
                                }
                            }
                        }
                    }
                    // Product info is requested even when the price table is empty or missing.
                    // isLoadingPrice is reset only on a null response or a failure.
                    getProductsInfos();
                } else {
                    isLoadingPrice = false;
                }
            }

            @Override
            public void failue() {
                isLoadingPrice = false;
            }

        });
    }

    /**
     * 获取商品信息
     */
    private void getProductsInfos() {
        showLoadDialog("加载中...");
        Paramats paramats = new Paramats("ProductsAction.GetProductInfo",
                mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("pid", idStr);
        ApiCaller2 apiCaller = new ApiCaller2(new GetProductsInfos(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    boolean isLoadingPrice = false;

    List<OtherPrice> otherPrices = new ArrayList<>();

    private Map pricetableMap = new HashMap<>();

    ZiYouPeiModle ziYouPeiNowModle;
    SharedPreferencesHelper sp;

    public interface IGetAddProdSucess{
        void sucess();
    }

    /**
     * 填充价格 ,库存
     */
    private void fillPriceData() {
        // Each price whose key is in prodMap is overwritten in place. A key mapped to null becomes
        // the text "null", and keys not in prodMap keep their previous value.
        if (prodMap != null && otherPrices != null) {
            for (OtherPrice price : otherPrices) {
                if (prodMap.containsKey(price.key)) {
                    price.value = String.valueOf(prodMap.get(price.key));
                }
            }
        }
        mList.clear();
        mList.addAll(otherPrices);
        initNewPriceDialog();
    }

    public void initNewPriceDialog() {
        // The dialog is built once and reused, and the adapter is attached only at that first
        // build. prodNewPriceAdapter must therefore exist before the first call.
        if (dialogHandle == null) {
            dialogHandle = new Dialog(this, R.style.Theme_Transparent);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_newprice, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(view);
            Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
            WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
            // For example, a 1080 px wide screen gives a dialog 972 px wide.
            p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
            dialogHandle.getWindow().setAttributes(p); // 设置生效
            GridView gv = (GridView) view.findViewById(R.id.gv);
            gv.setAdapter(prodNewPriceAdapter);
            TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
            tv_cancle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHandle.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Showing is skipped when the dialog is already visible or the activity is finishing. A
        // show on a finishing activity fails because its window token is gone.
        if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
    }

    /**
     * 获取分仓库存
     *
     * @param state
     * @param id
     * @param dtQtys
     */
    public void showDispatchDialog(int state, String id, List<Map<String, Object>> dtQtys, String num, String marketPrice) {
        // This local dialog hides the field of the same name, so each call builds a new dispatch
        // dialog and leaves the price dialog alone.
        Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_dispatch, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogHandle.getWindow().setAttributes(p); // 设置生效
        TextView tv_inventory = (TextView) view.findViewById(R.id.tv_inventory);
        TextView tv_usable = (TextView) view.findViewById(R.id.tv_usable);
        TextView tv_docno = (TextView) view.findViewById(R.id.tv_docno);
        TextView tv_stockout = (TextView) view.findViewById(R.id.tv_stockout);
        TextView tv_tag1 = (TextView) view.findViewById(R.id.tv_tag1);
        TextView tv_tag2 = (TextView) view.findViewById(R.id.tv_tag2);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        final String finalPurPrice;
        String t = "";
        final String finalLackqty;
        // Only the first stock row is shown. With a null or empty list the counts stay blank and
        // purPrice and lackqty are sent as empty strings.
        if (dtQtys != null && dtQtys.size() != 0) {
            Map mp = dtQtys.get(0);
            tv_inventory.setText(mp.get("fqty") != null ? mp.get("fqty").toString() : t);
            tv_usable.setText(mp.get("canuseqty") != null ? mp.get("canuseqty").toString() : t);
            tv_docno.setText(mp.get("qty") != null ? mp.get("qty").toString() : t);
            tv_stockout.setText(mp.get("lackqty") != null ? mp.get("lackqty").toString() : t);
            finalPurPrice = mp.get("purPrice") != null ? mp.get("purPrice").toString() : t;
            finalLackqty = mp.get("lackqty") != null ? mp.get("lackqty").toString() : t;
        } else {
            finalPurPrice = t;
            finalLackqty = t;
        }
        tv_tag1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state picks the flag pair: state 1 gives "0" for tag1 and "1" for tag2, and
                // any other state gives "2" and "3".
                if (state == 1) {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("0", id, num, marketPrice, finalPurPrice, finalLackqty, dialogHandle);
                } else {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("2", id, num, marketPrice, finalPurPrice, finalLackqty, dialogHandle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_tag2.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (state == 1) {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("1", id, num, marketPrice, finalPurPrice, finalLackqty, dialogHandle);
                } else {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("3", id, num, marketPrice, finalPurPrice, finalLackqty, dialogHandle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !MarketCatLieBiaoActivity.this.isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The dialog is new, so it is shown unless the activity is finishing.
        if (!dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
    }
    public void showChainDialog(final IGetChainType iGetChainType){
        final AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_chain, null);
        // The dialog is shown first and then given its full-screen size and layout. The window
        // attributes and content are applied to the live window, not the builder.
        final AlertDialog dialog = builder.show();
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
        p.width = d.getWidth();
        p.height = d.getHeight();//宽高设置为屏幕
        dialog.getWindow().setAttributes(p); //设置生效
        dialog.getWindow().setContentView(view);//设置弹出框加载的布局
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM); //这句很重要，要不然不能弹键盘
        RadioGroup rg_custorm = (RadioGroup) view.findViewById(R.id.rg_custorm);

        RadioButton radioButton_custorm = (RadioButton) view.findViewById(R.id.radioButton_custorm);
        RadioButton radioButton_chain = (RadioButton) view.findViewById(R.id.radioButton_chain);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);

        // Customer is preselected, so OK reports "1" unless the chain option was picked.
        rg_custorm.check(R.id.radioButton_custorm);

        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the callback runs, so a second dialog the callback
                // opens is not covered by this one.
                if (dialog != null && dialog.isShowing() && !MarketCatLieBiaoActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                if(iGetChainType != null){
                    String type = "1";
                    if(rg_custorm.getCheckedRadioButtonId() != R.id.radioButton_custorm){
                        type = "2";
                    }
                    iGetChainType.getChain(type);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !MarketCatLieBiaoActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    private void getSalesOrderActionInsertSaleOrderExigenceDetail(String stat, String id, final String num, String marketPrice, String purPrice, String lackQty, Dialog dialog) {
        // Any exception here ends the method without sending the request. This includes a null
        // product or warehouse id, and a null or badly encoded stored text passed to URLDecoder.
        try {
            showLoadDialog("加载中...");
            Paramats paramats = new Paramats("SalesOrderAction.InsertSaleOrderExigenceDetail",
                    mUser.rentid);

            paramats.setParameter("changeFlag", stat);

            paramats.setParameter("mid", sp.getString("danId"));
            paramats.setParameter("customerId", sp.getString("keId"));
            paramats.setParameter("prodId", ziYouPeiNowModle.getProdid().toString());
            paramats.setParameter("whid", ziYouPeiNowModle.getWhid().toString());
            paramats.setParameter("orderPrice", marketPrice);
            paramats.setParameter("purPrice", purPrice);
            paramats.setParameter("paymentid", sp.getString("jieId"));
            paramats.setParameter("departmentid", sp.getString("str_departmentId"));
            paramats.setParameter("departmentname", sp.getString("str_department"));
            paramats.setParameter("serserverrecordid", sp.getString("platenumberId"));
            paramats.setParameter("serserverrecordname", sp.getString("platenumber"));
            paramats.setParameter("decamt", sp.getString("zeRangMoney"));//整单让利
            paramats.setParameter("opamt", sp.getString("str_yunfei"));//运费
            paramats.setParameter("optype", sp.getString("str_yunfei_leixing"));//运费的支付类型
            paramats.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming"));
            paramats.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));//运费说明
            paramats.setParameter("deliverid", sp.getString("songId"));
            // Address, remark and logistics name are stored URL-encoded and decoded as UTF-8
            // before sending. A '+' in the stored text becomes a space.
            paramats.setParameter("deliveryaddr", URLDecoder.decode(sp.getString("adress"), "utf-8"));
            paramats.setParameter("remarks", URLDecoder.decode(sp.getString("remark"), "utf-8"));
            paramats.setParameter("logisticsid", sp.getString("wuId"));
            paramats.setParameter("logisticsname", URLDecoder.decode(sp.getString("wuName"), "utf-8"));
            // changeFlag "1" and "3" split the order. lackQty goes as the urgent quantity, qty is
            // derived from num and lackQty, and the price and any stored password are sent. "0"
            // and "2" send the whole num as the urgent quantity and no price.
            if (StringUtil.isSame(stat, "1") || StringUtil.isSame(stat, "3")) {
                paramats.setParameter("qty", MyDoubleUtils.sub(num, lackQty));
                paramats.setParameter("exigenceQty", lackQty);
                paramats.setParameter("price", marketPrice);
                paramats.setParameter("orprice", marketPrice);
                // Only one password is sent, checked in the order cost, fixed, then sale price.
                // The fields keep their values across dialogs, so a cost password entered earlier
                // hides a later sale-price password.
                if (!StringUtil.isEmpty(pw1)) {
                    paramats.setParameter("pwdSaleLimitCostPrice", pw1);
                } else if (!StringUtil.isEmpty(pw2)) {
                    paramats.setParameter("pwdSysLimit", pw2);
                } else if (!StringUtil.isEmpty(pw3)) {
                    paramats.setParameter("pwdSaleLimitPrice", pw3);
                }
            } else {
                paramats.setParameter("exigenceQty", num);
            }
            // The stored isdirectcustomer value maps to two request fields: "1" sends direct
            // customer 1 and subsend 0; "2" sends direct customer 0 and subsend 1; "0", missing or
            // any other value sends 0 and 0.
            if(StringUtil.isSame(sp.getString("isdirectcustomer"), "0")){
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "0");
            }else if(StringUtil.isSame(sp.getString("isdirectcustomer"), "1")){
                paramats.setParameter("isdirectcustomer", "1");
                paramats.setParameter("subsendflag", "0");
            }else if(StringUtil.isSame(sp.getString("isdirectcustomer"), "2")){
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "1");
            }else{
                paramats.setParameter("isdirectcustomer", "0");
                paramats.setParameter("subsendflag", "0");
            }
            // Only flags "2" and "3" carry the row id. These are the flags chosen when
            // showDispatchDialog is called with a state other than 1.
            if (StringUtil.isSame(stat, "2") || StringUtil.isSame(stat, "3")) {
                paramats.setParameter("id", id);
            }
            // islocal is "1" only when the user's chain matches the chain of the current item.
            if(StringUtil.isSame(mUser.chainid, ziYouPeiNowModle.chainid)){
                paramats.setParameter("islocal", "1");
            }else{
                paramats.setParameter("islocal", "0");
            }
            ApiCaller2 apiCaller = new ApiCaller2(
                    new GetSalesOrderActionInsertSaleOrderExigenceDetail(this, num, marketPrice, dialog)
            );
            apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
        } catch (Exception e) {
        }
    }
    public void getSalSaleActionCreateGatheringCode(String id, String autamt, String cust_id, String customername
            , String mobile, String tel, String docno, String nocheck_gathering_url, String detail_url
            , String cfbornehandlingfee) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalSaleAction.CreateGatheringCode",
                mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("id", id);
        // Only the id goes to the server. The other values are kept for the response handler.
        ApiCaller2 apiCaller = new ApiCaller2(
                new GetSalSaleActionCreateGatheringCode(this, autamt, cust_id, customername, mobile, tel, docno,
                        nocheck_gathering_url, detail_url, cfbornehandlingfee)
        );
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

}
