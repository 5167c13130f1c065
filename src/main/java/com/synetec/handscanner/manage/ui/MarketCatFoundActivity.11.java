package com.synetec.handscanner.manage.ui;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitle2Modle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.SelectPeiInfoModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.ProceedsActivity;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MarketCatFoundActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, AdapterView.OnItemLongClickListener, View.OnLongClickListener {

    public static MarketCatFoundActivity activity;

    //修改单据的id
    String danId = "";
    String docno = "";
    //修改单据的结算方式
    String jieId = "";
    //修改单据的优惠券金额
    String zeRangMoney = "";
    //部门id和名称
    String str_departmentId = "";
    String str_department = "";
    //送货方式id
    String songId = "";
    //送货地址和备注
    String adress = "";
    String remark = "";
    String wuId = "";
    String wuName = "";
    private String opamt;
    private String optype;
    private String freightinstructions;
    private String freightinstructionsid;
    String shouHuoRen = "";
    String shouHuoPhone = "";
    String accid = "";
    String ispayfirst = "";
//车牌号
    public String platenumber;
    public String platenumberId;
    @BindView(R.id.et_scan)
    LineEditText etScan;//扫描枪输入

    String taxtype = "";
    String taxrate = "";
    /**
     * When true, detail requests filter by the scanned product code.
     */
    boolean isSearch;

    //直送标识    0不直送，1运营直送 2非运营直送
    String isdirectcustomer;

    //金额审核密码
    String pw1;
    String pw2;
    String pw3;

    /**
     * Order total from the header amount, shown in the footer.
     */
    Double allDiJiaGe;
    int allDiNums;
    MyAdapter mAdapter;
    MarkCatPeisModle markCatPeisNowModle;

    ImageView bianJi;
    ImageView gouWuChe;
    TextView jiaGeDiBu;
    TextView keNameDiBu;
    /**
     * Selected parts; entries that match a refreshed detail are updated in setMarkTitleDatas.
     */
    ArrayList<SelectPeiInfoModle> selectPeiInfos = new ArrayList<>();

    TextView danHaoinfo;

    List<MarkCatTitleModle> markCatTitles = new ArrayList<>();
    List<MarkCatTitle2Modle> markCat2Titles = new ArrayList<>();
    List<MarkCatPeisModle> markCatPeis = new ArrayList<>();

    /**
     * 获取集合配件后
     *
     * @param salOrders
     */
    public void setMarkTitleDatas(List<MarkCatTitleModle> salOrders, MarkCatPeisModle markCatPeisModle) {
        // The list is replaced, not merged. A null argument leaves it empty.
        markCatTitles.clear();
        if (salOrders != null) {
            markCatTitles.addAll(salOrders);
        }
        String str = "";
        str = markCatTitles != null && markCatTitles.size() != 0 ? markCatTitles.get(0).getAutamt() : str;
        // An empty amount becomes "0.0", so parsing yields 0.0 and the footer shows "￥0.0".
        str = str.equals("") ? "0.0" : str;
        allDiJiaGe = Double.parseDouble(str);
        jiaGeDiBu.setText("￥" + allDiJiaGe);
        jiaGeDiBu.setVisibility(View.VISIBLE);
        keNameDiBu.setText(markCatTitles != null && markCatTitles.size() != 0 ? markCatTitles.get(0).getCustomername() : "");
        SharedPreferencesHelper sp = new SharedPreferencesHelper(MarketCatFoundActivity.this);
        // allDiNums is not recalculated here; whatever it holds is saved as it is.
        sp.putString("numsRound", allDiNums + "");
        sp.putString("jiaGeDiBu", MyDoubleUtils.formatDouble(allDiJiaGe) + "");
        sp.putString("keNameDiBu", markCatTitles != null && markCatTitles.size() != 0 ? markCatTitles.get(0).getCustomername() : "");
        gouWuChe.setBackgroundDrawable(MarketCatFoundActivity.this.getResources().getDrawable(R.mipmap.gouwuchebai));
        bianJi.setBackgroundDrawable(MarketCatFoundActivity.this.getResources().getDrawable(R.mipmap.bianjibai));
        bianJi.setVisibility(View.VISIBLE);
        gouWuChe.setVisibility(View.VISIBLE);

        // Header fields are copied from the first header only. With an empty list they keep their
        // earlier values.
        if (markCatTitles != null && markCatTitles.size() > 0) {
            MarkCatTitleModle titleModle = markCatTitles.get(0);
            jieId = titleModle.getPaymentid();
            zeRangMoney = titleModle.getDecamt();
            songId = titleModle.getDeliverid();
            str_departmentId = titleModle.departmentid;
            str_department = titleModle.departmentname;
            platenumber = titleModle.serserverrecordname;
            platenumberId = titleModle.serserverrecordid;
            adress = titleModle.getDeliveryaddr();
            remark = titleModle.getRemarks();
            opamt = titleModle.opamt;
            optype = titleModle.optype;
            freightinstructions = titleModle.freightinstructions;
            freightinstructionsid = titleModle.freightinstructionsid;
            wuId = titleModle.getLogisticsid();
            wuName = titleModle.getLogisticsname();
            shouHuoRen = titleModle.getReceiver();
            shouHuoPhone = titleModle.getReceiverphone();
            accid = titleModle.accid;
            taxtype = titleModle.taxtype;
            ispayfirst = titleModle.ispayfirst;


        }
        if (markCatTitles != null && markCatTitles.size() > 0) {
            // With ispayfirst "1" the line goes through the HTML string resource with the
            // pay-first suffix; otherwise it is plain text.
            if (StringUtil.isSame(ispayfirst, "1")) {
                danHaoinfo.setText(Html.fromHtml(String.format(getResources().getString(R.string.mark_isPlayFirst), markCatTitles.get(0).getDocno() + "  " + markCatTitles.get(0).getPaymentname() + "  " + markCatTitles.get(0).getDelivername(), "（先款后货）")));
            } else {
                danHaoinfo.setText(markCatTitles.get(0).getDocno() + "  " + markCatTitles.get(0).getPaymentname() + "  " + markCatTitles.get(0).getDelivername());
            }
        } else {

            // With no header there is no order number yet.
            danHaoinfo.setText("暂无单号,添加配件后自动生成");
        }
        // Every selected part whose id matches the refreshed detail is updated. markCatPeisModle
        // must not be null while this list has entries.
        for (int i = 0; i < selectPeiInfos.size(); i++) {
            if (StringUtil.isSame(selectPeiInfos.get(i).getId(), markCatPeisModle.getId())) {
                selectPeiInfos.get(i).setSelectPeiId(markCatPeisModle.getProdid());
                selectPeiInfos.get(i).setSelectNums(markCatPeisModle.getQty());
                selectPeiInfos.get(i).setSelectCangName(markCatPeisModle.getStorename());
                selectPeiInfos.get(i).setSelectCangId(markCatPeisModle.getWhid());
                selectPeiInfos.get(i).setId(markCatPeisModle.toString());
                selectPeiInfos.get(i).setPeiMoney(markCatPeisModle.getPrice());
                // Urgent ("急") takes priority over pushed to vendor ("盟"); anything else is marked
                // "自".
                if ("1".equals(markCatPeisModle.getIsexigence()))
                    selectPeiInfos.get(i).setSelectName("急");
                else if ("1".equals(markCatPeisModle.getIspushtovendor()))
                    selectPeiInfos.get(i).setSelectName("盟");
                else selectPeiInfos.get(i).setSelectName("自");
            }
        }
    }

    /**
     * Only the order id is sent to the server. The other values are passed on to the payment
     * screen.
     */
    public void getSalSaleActionCreateGatheringCode(String id, String autamt, String cust_id, String customername, String mobile, String tel, String docno, String nocheck_gathering_url, String detail_url, String cfbornehandlingfee) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalSaleAction.CreateGatheringCode", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("id", id);
        new ApiCaller2(new GetSalSaleActionCreateGatheringCode(this, autamt, cust_id, customername, mobile, tel, docno, nocheck_gathering_url, detail_url, cfbornehandlingfee)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Keeps the order values captured when the request was made, for the payment screen opened on
     * success.
     */
    private class GetSalSaleActionCreateGatheringCode extends DefaultHttpCallback {
        String autamt;
        String cust_id;
        String customername;
        String mobile;
        String tel;
        String docno;
        String nocheck_gathering_url;
        String detail_url;
        String cfbornehandlingfee;

        public GetSalSaleActionCreateGatheringCode(Context context, String autamt, String cust_id, String customername, String mobile, String tel, String docno, String nocheck_gathering_url, String detail_url, String cfbornehandlingfee) {
            super(context);
            this.autamt = autamt;
            this.cust_id = cust_id;
            this.customername = customername;
            this.mobile = mobile;
            this.tel = tel;
            this.docno = docno;
            this.nocheck_gathering_url = nocheck_gathering_url;
            this.detail_url = detail_url;
            this.cfbornehandlingfee = cfbornehandlingfee;
        }

        @Override
        public void onResponseSuccess(String result) {
            // The dialog is closed first so it goes away on every path, including an unparsable
            // response, which shows no message.
            dismissLoadDialog();
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (value != null) {
                String gatheringUrl = value.getDataFieldValue("gathering_url");
                // Without a collection URL the payment screen is not opened, and the user is asked
                // to retry.
                if (!StringUtil.isEmpty(gatheringUrl)) {
                    Intent intent = new Intent(MarketCatFoundActivity.this, ProceedsActivity.class);
                    intent.putExtra("PRICE_KEY", autamt);
                    intent.putExtra("QR_CODE_KEY_NOCHECK", nocheck_gathering_url);
                    intent.putExtra("QR_CODE_KEY_DETAIL", detail_url);
                    intent.putExtra("QR_CODE_KEY", gatheringUrl);
                    intent.putExtra("gathering_id", "");
                    intent.putExtra("customerId", cust_id);
                    intent.putExtra("customerName", customername);
                    intent.putExtra("LINKMAN_KEY", "");
                    // The mobile number is preferred, with the telephone as fallback.
                    intent.putExtra("TEL_KEY", !StringUtil.isEmpty(mobile) ? mobile : tel);
                    intent.putExtra("SHOP_NUMBER_KEY", "");
                    intent.putExtra("IS_SALE_ORDER", false);
                    intent.putExtra("DOCNO", docno);
                    intent.putExtra("CFBORNEHANDLINGFEE", cfbornehandlingfee);
                    intent.putExtra("isMarkInTo", "true");
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(MarketCatFoundActivity.this, "系统异常，该销售单暂时无法收款，请稍后重试。");
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Shows the server message when the error body parses, otherwise a generic server
            // error.
            ReturnValue erpError = GsonUtil.getPerson(result, ReturnValue.class);
            if (erpError != null) {
                ToastUtil.showToast(MarketCatFoundActivity.this, erpError.Message);
            } else {
                ToastUtil.showToast(MarketCatFoundActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * Callback for the detail refresh started by getMarkCatPeisOrder.
     */
    class GetMarkCatPeisOrder extends DefaultHttpCallback {

        public GetMarkCatPeisOrder(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // Releases the guard set in getMarkCatPeisOrder so the next refresh can be sent. The
            // failure path does the same.
            isButtonClick = true;
            ReturnValue jsonInfo = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (jsonInfo != null) {
                List<MarkCatPeisModle> markCatPeisModles = jsonInfo.getPersons("dtSalOrderDetials", MarkCatPeisModle.class);
                List<MarkCatTitleModle> markCatTitleModles = jsonInfo.getPersons("dtSalOrder", MarkCatTitleModle.class);

                // Both URLs are kept on the activity even when no detail row comes back.
                nocheck_gathering_url = jsonInfo.getDataFieldValue("nocheck_gathering_url");
                detail_url = jsonInfo.getDataFieldValue("detail_url");

                if (markCatPeisModles != null && markCatPeisModles.size() != 0) {
                    // Only the first returned detail is used. It is inserted right after the
                    // matching row and the old object is then removed, so the new row takes the
                    // same index: rows [A, B, C] with B matched become [A, B', C]. Only the first
                    // match is replaced.
                    for (int i = 0; i < markCatPeis.size(); i++) {
                        if (StringUtil.isSame(markCatPeis.get(i).getId(), markCatPeisModles.get(0).getId())) {
                            MarkCatPeisModle markCatPeisModle = MarketCatFoundActivity.this.markCatPeis.get(i);
                            MarketCatFoundActivity.this.markCatPeis.add(i + 1, markCatPeisModles.get(0));
                            MarketCatFoundActivity.this.markCatPeis.remove(markCatPeisModle);
                            mAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                    // These shared values are written only when an order id is set and the
                    // response has a header. An empty tax rate is stored as "0".
                    if (markCatTitleModles != null && markCatTitleModles.size() != 0 && !StringUtil.isEmpty(danId)) {
                        taxrate = markCatTitleModles.get(0).taxrate;
                        String taxrateValue = StringUtil.isEmpty(taxrate) ? "0" : taxrate;
                        AppContext.getInstance().put("taxrate", taxrateValue);
                        AppContext.getInstance().put("nocheck_gathering_url", nocheck_gathering_url);
                        AppContext.getInstance().put("detail_url", detail_url);
                        // This runs before setMarkTitleDatas below, so markCatTitles still holds
                        // the previous header here. The handling fee comes from that earlier
                        // header, while the docno values come from this response.
                        AppContext.getInstance().put("cfbornehandlingfee", markCatTitles != null && markCatTitles.size() > 0 ? markCatTitles.get(0).cf_borne_handling_fee : "");
                        AppContext.getInstance().put("tel", markCat2Titles != null && markCat2Titles.size() > 0 ? markCat2Titles.get(0).getTel() : "");
                        AppContext.getInstance().put("mobie", markCat2Titles != null && markCat2Titles.size() > 0 ? markCat2Titles.get(0).mobie : "");
                        AppContext.getInstance().put("docnoId", markCatTitleModles != null && markCatTitleModles.size() > 0 ? markCatTitleModles.get(0).getId() : "");
                        AppContext.getInstance().put("docnoName", markCatTitleModles != null && markCatTitleModles.size() > 0 ? markCatTitleModles.get(0).getDocno() : "");
                        AppContext.getInstance().put("docnoAutamt", markCatTitleModles != null && markCatTitleModles.size() > 0 ? markCatTitleModles.get(0).getAutamt() : "");
                    }

                    // Reached only when the response has at least one detail row. With no rows,
                    // neither the list nor the header is refreshed, but the two URLs above are
                    // still kept.
                    setMarkTitleDatas(markCatTitleModles, markCatPeisModles.get(0));
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue erpError = GsonUtil.getPerson(result, ReturnValue.class);
            isButtonClick = true;
            if (erpError != null) {
                ToastUtil.showToast(getApplicationContext(), erpError.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }

    String nocheck_gathering_url;

    String detail_url;
    /**
     * Guard for getMarkCatPeisOrder; true means no detail request is pending.
     */
    private boolean isButtonClick = true;

    /**
     * Sends an urgent-detail request for the current sales order. changeFlag decides which
     * quantity and id fields go out, and the dialog is handed on to the callback.
     */
    private void getSalesOrderActionInsertSaleOrderExigenceDetail(String changeFlag, String id, String nums, String marketPrice, String purPrice, String lackQty, Dialog
            dialogHandle) {
        try {
            SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
            showLoadDialog("加载中...");
            Paramats paramats = new Paramats("SalesOrderAction.InsertSaleOrderExigenceDetail", mUser.rentid);

            paramats.setParameter("changeFlag", changeFlag);
            // Order header values are read from shared preferences, not from this activity's
            // fields, so they must have been saved there before this call.
            paramats.setParameter("mid", sp.getString("danId"));//单据id
            paramats.setParameter("customerId", sp.getString("keId"));//客户id
            // markCatPeisNowModle must be set before this method is called.
            paramats.setParameter("prodId", markCatPeisNowModle.getProdid());//商品id
            paramats.setParameter("whid", markCatPeisNowModle.getWhid());//仓库id
            paramats.setParameter("orderPrice", marketPrice);//售价
            paramats.setParameter("purPrice", purPrice);//进价
            paramats.setParameter("paymentid", sp.getString("jieId"));//结算方式id
            paramats.setParameter("departmentid", sp.getString("str_departmentId"));//部门id
            paramats.setParameter("departmentname", sp.getString("str_department"));//部门名称
            paramats.setParameter("serserverrecordid", sp.getString("platenumberId"));//车辆操作单id
            paramats.setParameter("serserverrecordname", sp.getString("platenumber"));//车辆名称
            paramats.setParameter("decamt", sp.getString("zeRangMoney"));//优惠券金额
            paramats.setParameter("deliverid", sp.getString("songId"));//送货方式id
            paramats.setParameter("opamt", sp.getString("str_yunfei"));//运费金额
            paramats.setParameter("optype", sp.getString("str_yunfei_leixing"));//运费类型
            paramats.setParameter("freightinstructions", sp.getString("str_yunfei_shuoming"));//运费说明
            paramats.setParameter("freightinstructionsid", sp.getString("str_yunfei_shuoming_id"));//运费说明id
            // The address, remark and logistics name are URL-decoded as UTF-8, so a stored
            // "a+b%20c" is sent as "a b c".
            paramats.setParameter("deliveryaddr", URLDecoder.decode(sp.getString("adress"), "utf-8"));//送货地址
            paramats.setParameter("remarks", URLDecoder.decode(sp.getString("remark"), "utf-8"));//备注
            paramats.setParameter("logisticsid", sp.getString("wuId"));//物流id
            paramats.setParameter("logisticsname", URLDecoder.decode(sp.getString("wuName"), "utf-8"));//物流名称
            // Maps the direct-send mark onto two flags. "0" gives 0/0, "1" gives isdirectcustomer
            // 1, "2" gives subsendflag 1, and anything else, null included, falls back to 0/0.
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


            // Flags 1 and 3 split the quantity into an available part and an urgent part. For
            // example, nums 5 with lackQty 2 sends qty 3 and exigenceQty 2. Other flags send the
            // whole quantity as urgent.
            if (StringUtil.isSame(changeFlag, "1") || StringUtil.isSame(changeFlag, "3")) {
                paramats.setParameter("qty", MyDoubleUtils.sub(nums, lackQty));//可用数量=全部数量-急单数量
                paramats.setParameter("exigenceQty", lackQty);//急单数量
                paramats.setParameter("price", marketPrice);//售价
                paramats.setParameter("orprice", marketPrice);//售价
                // At most one audit password is sent: the first non-empty one in the order pw1,
                // pw2, pw3.
                if (!StringUtil.isEmpty(pw1)) {
                    paramats.setParameter("pwdSaleLimitCostPrice", pw1);//金额审核密码1

                } else if (!StringUtil.isEmpty(pw2)) {
                    paramats.setParameter("pwdSysLimit", pw2);//金额审核密码2

                } else if (!StringUtil.isEmpty(pw3)) {
                    paramats.setParameter("pwdSaleLimitPrice", pw3);//金额审核密码3
                }
            } else {

                paramats.setParameter("exigenceQty", nums);//急单数量
            }
            // Flags 2 and 3 refer to an existing detail row, so its id is sent.
            if (StringUtil.isSame(changeFlag, "2") || StringUtil.isSame(changeFlag, "3")) {
                paramats.setParameter("id", id);//明细id
            }
            // islocal is "1" only when isdirectcustomer is exactly "0". Unlike the branch above,
            // null or any other value counts as not local.
            if (!StringUtil.isSame(isdirectcustomer, "0"))
                paramats.setParameter("islocal", "0");
            else paramats.setParameter("islocal", "1");

            new ApiCaller2(new GetSalesOrderActionInsertSaleOrderExigenceDetail(this, nums, marketPrice, dialogHandle)).entrace(Constant.getErpUrl(this), paramats, this, false);
        } catch (Exception e) {
        }

    }

    public void getMarkCatPeisOrder(String danId, String id) {
        // Only one detail request runs at a time. A call made while one is pending sends nothing
        // and only shows the loading dialog again. The callback clears the flag on success and on
        // failure.
        if (isButtonClick) {
            isButtonClick = false;
            try {
                showLoadDialog();
                Paramats paramats = new Paramats("SalesOrderAction.GetSaleOrderDetail", mUser.rentid);
                paramats.setParameter("rentid", mUser.rentid);
                paramats.setParameter("chainid", mUser.chainid);
                paramats.setParameter("userid", mUser.userid);
                paramats.setParameter("usertoken", userToken);
                paramats.setParameter("mid", danId);//单据id
                if (isSearch) {
                    paramats.setParameter("prodcode", etScan.getText().toString());//编号
                }
                if (!StringUtil.isEmpty(id)) {
                    paramats.setParameter("id", id);
                }
                // Always asks for the first page of 10 rows.
                Pager pager = new Pager();
                pager.PageIndex = 1;//请求第一页的数据
                pager.PageSize = 10;//每页10条
                paramats.Pager = pager;
                new ApiCaller2(new MarketCatFoundActivity.GetMarkCatPeisOrder(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
            } catch (Exception e) {
                // The guard is cleared here too, because no callback will run when the request was
                // never sent.
                isButtonClick = true;
                Log.e("手机助手打印--", "异常------>>>>" + e.toString());
            }
        } else {
            showLoadDialog();
        }

    }

}
