package com.synetec.handscannerupdate.market.mark_up.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.view.SuperSwipeRefreshLayout;
import com.synetec.handscannerupdate.basis.CommonBase;
import com.synetec.handscannerupdate.basis.adapt.ProdNewPriceAdapter;
import com.synetec.handscannerupdate.basis.model.OtherPrice;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Sales order screen: shows the order header (payment, price level, delivery, order number) and
 * its parts, and sends backorder requests for a part.
 */
public class MarketCatFoundUpdateActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener, View.OnLongClickListener, DrawMarkCallback.IMarkProdItemClickCallback, SuperSwipeRefreshLayout.OnPullRefreshListener, SuperSwipeRefreshLayout.OnPushLoadMoreListener, DrawMarkCallback.IOnPupDismiss {

    AlertDialog dialog;
    private String freightinstructions;
    private String freightinstructionsid;
    private String opamt;
    private String optype;
    public String platenumberId;
    public String platenumber;
    @BindView(R.id.tv_payment)
    TextView tvPayment;
    @BindView(R.id.tv_priceSystem)
    TextView tvPriceSystem;
    @BindView(R.id.tv_distributionType)
    TextView tvDistributionType;
    @BindView(R.id.rl_edit)
    RelativeLayout rlEdit;
    @BindView(R.id.tv_docno)
    TextView tvDocno;
    @BindView(R.id.et_scan)
    LineEditText etScan;

    boolean isSearch;
    String isdirectcustomer;
    ProdNewPriceAdapter prodNewPriceAdapter;
    View view;
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    String jieId = "";
    String jieName = "";
    String zeRangMoney = "";
    String str_departmentId = "";
    String str_department = "";
    String cfDefaultAccountId = "";
    String empId = "";
    String songId = "";
    String songName = "";
    String adress = "";
    String remark = "";
    String wuId = "";
    String wuName = "";
    String shouHuoRen = "";
    String shouHuoPhone = "";
    String accid = "";
    String ispayfirst = "";
    String taxtype = "";
    List<MarkCatTitleModle> markCatTitles = new ArrayList<>();
    private boolean isButtonClick = true;
    String idStr = "";


    private Map prodMap;

    /**
     * Loads the price-name table. On success it rebuilds otherPrices from the "pricetable" rows
     * and then requests product info. On a null result or a failure it clears isLoadingPrice so
     * another load can start.
     */
    final void getMobileGetProductPriceName() {
        CommonBase.mobileGetProductPriceName(this, mUser, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                ReturnValue returnValue = GsonUtil.getPerson(object.toString(), ReturnValue.class);
                if (returnValue != null) {
                    otherPrices.clear();
                    returnValue.getDataTableFieldValue2("table");
                    List<Map<String, Object>> priceTables = returnValue.getDataTableFieldValue("pricetable");
                    if (priceTables != null && priceTables.size() != 0) {
                        for (int i = 0; i < priceTables.size(); i++) {
                            Map<String, Object> map = priceTables.get(i);
                            // Cleared for each row, so only the current row's id and name become
                            // an OtherPrice and earlier rows are not added twice.
                            pricetableMap.clear();
                            String priceId = map.get("id") != null ? map.get("id").toString() : "";
                            String priceName = map.get("name") != null ? map.get("name").toString() : "";
                            pricetableMap.put(priceId, priceName);
                            if (pricetableMap != null) {
                                for (Map.Entry entry : (Set<Map.Entry>) pricetableMap.entrySet()) {
                                    String key = entry.getKey().toString();
                                    String value = entry.getValue().toString();
                                    OtherPrice otherPrice = new OtherPrice(key, value);
                                    // Rows with an empty id or name are skipped.
                                    if (!StringUtil.isEmpty(key) && !StringUtil.isEmpty(value)) {
                                        otherPrices.add(otherPrice);
                                    }
                                }
                            }
                        }
                    }
                    // Product info is requested only after the price names are known, so
                    // fillPriceData has keys to match against.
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
     * Price entries whose key is present in prodMap get that product value as a string. Entries
     * with no match keep their current value.
     */
    private void fillPriceData() {
        if (prodMap != null && otherPrices != null) {
            for (OtherPrice otherPrice : otherPrices) {
                if (prodMap.containsKey(otherPrice.key)) {
                    otherPrice.value = String.valueOf(prodMap.get(otherPrice.key));
                }
            }
        }
        mList.clear();
        mList.addAll(otherPrices);
        initNewPriceDialog();
    }

    /**
     * 配件对象
     */
    MarkCatPeisModle markCatPeisNowModle;

    List<Object> mList = new ArrayList<>();

    Dialog dialogHandle;

    public void initNewPriceDialog() {
        // The price dialog is built once and reused; later calls only show it again.
        if (dialogHandle == null) {
            dialogHandle = new Dialog(this, R.style.Theme_Transparent);
            View settData = LayoutInflater.from(this).inflate(R.layout.dialog_newprice, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(settData);

            Display display = this.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams params = dialogHandle.getWindow().getAttributes();
            // 90% of the screen width; a 1080 px display gives 972 px.
            params.width = (int) (display.getWidth() * 0.9);
            dialogHandle.getWindow().setAttributes(params);


            GridView gridView = settData.findViewById(R.id.gv);
            gridView.setAdapter(prodNewPriceAdapter);
            ((TextView) settData.findViewById(com.mj_library.R.id.tv_cancle)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogHandle.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Showing a dialog on a finishing activity can fail because its window is going away.
        if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }

    }

    /**
     * Loads the order lines in a single page of up to 999 rows.
     */
    public void setCartDocnoDatas(String mid) {
        // Only one order-detail request runs at a time. A repeat call while the gate is closed
        // just shows the loading dialog again.
        if (isButtonClick) {
            isButtonClick = false;
            showLoadDialog();
            Paramats p = new Paramats("SalesOrderAction.GetSaleOrderDetail", mUser.rentid);
            p.setParameter("rentid", mUser.rentid);
            p.setParameter("chainid", mUser.chainid);
            p.setParameter("userid", mUser.userid);
            p.setParameter("usertoken", mUser.userToken);
            p.setParameter("mid", mid);
            if (StringUtil.isContain("https://api.example/appservice.asmx/", "203.0.113.10:10001")) {
                p.setParameter("istest", "1");
            } else {
                p.setParameter("istest", "0");
            }
            Pager pager = new Pager();
            pager.PageIndex = 1;
            pager.PageSize = 999;
            com.synetec.handscanner.model.Pager = pager;
            ApiCaller2 api = new ApiCaller2(new SetCartDocnoDatas(this));
            api.entrace(Constant.getErpUrl(this), p, this, false);
        } else {
            showLoadDialog();
        }
    }

    String pw1;
    String pw2;
    String pw3;

    /**
     * 查看可跟单与欠货数量dialog
     */
    public void showDispatchDialog(final int tag, final String id, List<Map<String, Object>> dtQtys, final String nums, final String picXiaoShou) {
        // This local dialog hides the price dialog field, so each call creates a new dialog.
        final Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View settData = LayoutInflater.from(this).inflate(R.layout.dialog_dispatch, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(settData);

        Display display = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialogHandle.getWindow().getAttributes();
        params.width = (int) (display.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(params);
        TextView tv_inventory = (TextView) settData.findViewById(R.id.tv_inventory);
        TextView tv_usable = (TextView) settData.findViewById(R.id.tv_usable);
        TextView tv_docno = (TextView) settData.findViewById(R.id.tv_docno);
        TextView tv_stockout = (TextView) settData.findViewById(R.id.tv_stockout);
        TextView tv_tag1 = (TextView) settData.findViewById(R.id.tv_tag1);
        TextView tv_tag2 = (TextView) settData.findViewById(R.id.tv_tag2);
        TextView tv_cancle = (TextView) settData.findViewById(com.mj_library.R.id.tv_cancle);

        String purPrice = "";
        String lackqty = "";
        if (dtQtys != null && dtQtys.size() != 0) {
            Map<String, Object> map = dtQtys.get(0);
            tv_inventory.setText(map.get("fqty") != null ? map.get("fqty").toString() : "");
            tv_usable.setText(map.get("canuseqty") != null ? map.get("canuseqty").toString() : "");
            tv_docno.setText(map.get("qty") != null ? map.get("qty").toString() : "");
            tv_stockout.setText(map.get("lackqty") != null ? map.get("lackqty").toString() : "");
            purPrice = map.get("purPrice") != null ? map.get("purPrice").toString() : "";
            lackqty = map.get("lackqty") != null ? map.get("lackqty").toString() : "";
        }

        // Final copies are needed because the anonymous listeners below cannot capture variables
        // that are reassigned.
        final String finalPurPrice = purPrice;
        final String finalLackqty = lackqty;

        tv_tag1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag == 1) {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("0", id, nums, picXiaoShou, finalPurPrice, finalLackqty, dialogHandle);
                } else {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("2", id, nums, picXiaoShou, finalPurPrice, finalLackqty, dialogHandle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_tag2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tag == 1) {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("1", id, nums, picXiaoShou, finalPurPrice, finalLackqty, dialogHandle);
                } else {
                    getSalesOrderActionInsertSaleOrderExigenceDetail("3", id, nums, picXiaoShou, finalPurPrice, finalLackqty, dialogHandle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        if (!dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
    }

    /**
       * 跟单与欠货
     *
     */
    private void getSalesOrderActionInsertSaleOrderExigenceDetail(String changeFlag, String id, String nums, String marketPrice, String purPrice, String lackQty, final Dialog dialogHandle) {
        try {
            SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
            showLoadDialog("加载中...");
            Paramats p = new Paramats("SalesOrderAction.InsertSaleOrderExigenceDetail", mUser.rentid);
            p.setParameter("changeFlag", changeFlag);
            // Header values come from SharedPreferences under these keys, not from the fields
            // filled in setMarkTitleDatas.
            p.setParameter("mid", sp.getString("danId"));
            p.setParameter("customerId", sp.getString("keId"));
            // markCatPeisNowModle must be set before this runs; otherwise this throws inside the
            // try and no request is sent.
            p.setParameter("prodId", markCatPeisNowModle.getProdid());
            p.setParameter("whid", markCatPeisNowModle.getWhid());
            p.setParameter("orderPrice", marketPrice);
            p.setParameter("purPrice", purPrice);
            p.setParameter("paymentid", sp.getString("jieId"));
            p.setParameter("departmentid", sp.getString("str_departmentId"));
            p.setParameter("departmentname", sp.getString("str_department"));
            p.setParameter("cfDefaultAccountId", sp.getString("cfDefaultAccountId"));
            p.setParameter("empId", sp.getString("empId"));
            p.setParameter("serserverrecordid", sp.getString("platenumberId"));
            p.setParameter("serserverrecordname", sp.getString("platenumber"));
            p.setParameter("decamt", sp.getString("zeRangMoney"));
            p.setParameter("deliverid", sp.getString("songId"));
            p.setParameter("opamt", sp.getString("str_yunfei"));//应收运费,费用金额
            p.setParameter("optype", sp.getString("str_yunfei_leixing"));//应收运费,费用承担方
            p.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming"));//应收运费,费用说明
            p.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));//应收运费,费用说明
            // Address, remarks and logistics name are stored URL-encoded and decoded here.
            // URLDecoder also turns '+' into a space.
            p.setParameter("deliveryaddr", URLDecoder.decode(sp.getString("adress"), "utf-8"));
            p.setParameter("remarks", URLDecoder.decode(sp.getString("remark"), "utf-8"));
            p.setParameter("logisticsid", sp.getString("wuId"));
            p.setParameter("logisticsname", URLDecoder.decode(sp.getString("wuName"), "utf-8"));
            // Maps isdirectcustomer to two flags: "0" gives (0,0), "1" gives (1,0), "2" gives
            // (0,1). Null or any other value falls back to (0,0).
            if (StringUtil.isSame(isdirectcustomer, "0")) {
                p.setParameter("isdirectcustomer", "0");
                p.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(isdirectcustomer, "1")) {
                p.setParameter("isdirectcustomer", "1");
                p.setParameter("subsendflag", "0");
            } else if (StringUtil.isSame(isdirectcustomer, "2")) {
                p.setParameter("isdirectcustomer", "0");
                p.setParameter("subsendflag", "1");
            } else {
                p.setParameter("isdirectcustomer", "0");
                p.setParameter("subsendflag", "0");
            }
            if (StringUtil.isSame(changeFlag, "1") || StringUtil.isSame(changeFlag, "3")) {
                p.setParameter("qty", MyDoubleUtils.sub(nums, lackQty));
                p.setParameter("exigenceQty", lackQty);
                p.setParameter("price", marketPrice);
                p.setParameter("orprice", marketPrice);
                // Only one password is sent, in the order pw1, then pw2, then pw3; the first
                // non-empty one wins.
                if (!StringUtil.isEmpty(pw1)) {
                    p.setParameter("pwdSaleLimitCostPrice", pw1);
                } else if (!StringUtil.isEmpty(pw2)) {
                    p.setParameter("pwdSysLimit", pw2);
                } else if (!StringUtil.isEmpty(pw3)) {
                    p.setParameter("pwdSaleLimitPrice", pw3);
                }

            } else {
                p.setParameter("exigenceQty", nums);
            }
            if (StringUtil.isSame(changeFlag, "2") || StringUtil.isSame(changeFlag, "3")) {
                p.setParameter("id", id);
            }

            // Only the exact value "0" counts as local; null or any other value sends "0".
            if (!StringUtil.isSame(isdirectcustomer, "0")) {
                p.setParameter("islocal", "0"); //是否本地商品  1：本地商品，0：外地商品
            } else {
                p.setParameter("islocal", "1"); //是否本地商品  1：本地商品，0：外地商品

            }

            ApiCaller2 api = new ApiCaller2(new GetSalesOrderActionInsertSaleOrderExigenceDetail(this, nums, marketPrice, dialogHandle));
            api.entrace(com.synetec.handscanner.http.Constant.getErpUrl(this), p, this, false);
        } catch (Exception e) {
        }
    }


    /**
     * 配件列表
     *
     * @param danId
     */
    public void getMarkCatPeisOrder(String danId, String id) {
        if (isButtonClick) {
            isButtonClick = false;

            try {
                showLoadDialog();
                Paramats p = new Paramats("SalesOrderAction.GetSaleOrderDetail", mUser.rentid);
                p.setParameter("rentid", mUser.rentid);
                p.setParameter("chainid", mUser.chainid);
                p.setParameter("userid", mUser.userid);
                p.setParameter("usertoken", userToken);
                p.setParameter("mid", danId);
                if (isSearch) {
                    p.setParameter("prodcode", etScan.getText().toString());
                }
                if (!StringUtil.isEmpty(id))
                    p.setParameter("id", id);
                Pager pager = new Pager();
                pager.PageIndex = 1;
                pager.PageSize = 10;
                com.synetec.handscanner.model.Pager = pager;
                ApiCaller2 api = new ApiCaller2(new GetMarkCatPeisOrder(this));
                api.entrace(com.synetec.handscanner.http.Constant.getErpUrl(this), p, this, false);
            } catch (Exception e) {
                // Reopen the gate when building the request fails, so later loads are not blocked
                // for good.
                isButtonClick = true;
                Log.e("手机助手打印--", "异常------>>>>" + e.toString());
            }
        } else {
            showLoadDialog();
        }
    }



    /**
     * @param salOrders
     * @descrip//设置 标头 数据
     */
    public void setMarkTitleDatas(List<MarkCatTitleModle> salOrders, MarkCatPeisModle markCatPeisModle) {
        // A null list counts as empty and shows the placeholder order number. Only the first
        // title's values are copied into the header fields.
        markCatTitles.clear();
        if (salOrders != null)
            markCatTitles.addAll(salOrders);
        rlEdit.setVisibility(View.VISIBLE);
        if (markCatTitles != null && markCatTitles.size() > 0) {
            MarkCatTitleModle markCatTitle = markCatTitles.get(0);
            jieId = markCatTitle.getPaymentid();
            jieName = markCatTitle.getPaymentname();
            zeRangMoney = markCatTitle.getDecamt();
            songId = markCatTitle.getDeliverid();
            songName = markCatTitle.getDelivername();
            str_departmentId = markCatTitle.departmentid;
            str_department = markCatTitle.departmentname;
            cfDefaultAccountId = markCatTitle.cf_defaultaccountid;
            empId = markCatTitle.empid;
            platenumber = markCatTitle.serserverrecordname;
            platenumberId = markCatTitle.serserverrecordid;

            adress = markCatTitle.getDeliveryaddr();
            remark = markCatTitle.getRemarks();

            opamt = markCatTitle.opamt;
            optype = markCatTitle.optype;
            freightinstructions = markCatTitle.freightinstructions;
            freightinstructionsid = markCatTitle.freightinstructionsid;

            wuId = markCatTitle.getLogisticsid();
            wuName = markCatTitle.getLogisticsname();
            shouHuoRen = markCatTitle.getReceiver();
            shouHuoPhone = markCatTitle.getReceiverphone();
            accid = markCatTitle.accid;
            taxtype = markCatTitle.taxtype;
            ispayfirst = markCatTitle.ispayfirst;
        }

        if (markCatTitles.size() > 0) {
            if (StringUtil.isSame(ispayfirst, "1")) {
                tvPayment.setText(StringUtil.isEmpty(jieName) ? markCatTitles.get(0).getPaymentname() : jieName);
                tvPriceSystem.setText(markCatTitles.get(0).pricename);
                // vinAddMarkDocnoBean must already exist whenever at least one title is present.
                vinAddMarkDocnoBean.pricelevel = markCatTitles.get(0).pricename;
                tvDistributionType.setText(StringUtil.isEmpty(songName) ? markCatTitles.get(0).getDelivername() : songName);
                // Pay-first orders show the order number through an HTML-formatted string resource
                // with the pay-first label.
                tvDocno.setText(Html.fromHtml(String.format(getResources().getString(R.string.mark_isPlayFirst_20242E), markCatTitles.get(0).getDocno(), "（先款后货）")));

            } else {
                tvPayment.setText(StringUtil.isEmpty(jieName) ? markCatTitles.get(0).getPaymentname() : jieName);
                tvPriceSystem.setText(markCatTitles.get(0).pricename);
                vinAddMarkDocnoBean.pricelevel = markCatTitles.get(0).pricename;
                tvDistributionType.setText(StringUtil.isEmpty(songName) ? markCatTitles.get(0).getDelivername() : songName);
                tvDocno.setText(markCatTitles.get(0).getDocno());
            }

        } else {
            tvDocno.setText("暂无单号,添加配件后自动生成");
        }
        // The part list is loaded after the header in every case, including when there are no
        // titles.
        getMarkCatProds();
    }


    // 利润价信息自定义字段的值
    List<OtherPrice> otherPrices = new ArrayList<>();

    private final Map pricetableMap = new HashMap<>();



    /**
     * Cleared on each failure path of the price-name load so a new load can start.
     */
    boolean isLoadingPrice = false;
    private void getProductsInfos() {
        showLoadDialog("加载中...");
        Paramats p = new Paramats("ProductsAction.GetProductInfo", mUser.rentid);

        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", mUser.userToken);
        // idStr defaults to "", so the product id must be assigned before this request is useful.
        p.setParameter("pid", idStr);
        ApiCaller2 api = new ApiCaller2(new GetProductsInfos(this));
        api.entrace(Constant.getErpUrl(this), p, this, false);
    }

}
