package com.synetec.handscannerupdate.warehouse;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.SelectPeiHistoryModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyTextViewUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.adapt.SaleReturnEditAddAdapt;
import com.synetec.handscannerupdate.mymodle.DtSalReturnDetials;
import com.synetec.handscannerupdate.mymodle.DtSaleReturn;
import com.synetec.handscannerupdate.warehouse.adapt.WareHouseEditAddAdapt;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchase;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchaseDetials;
import com.synetec.handscannerupdate.warehouse.model.ProductPriceInfo;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 采购入库单/销售退货单
 * @type 1采购入库单2销售退货单3采购退货单
 */
public class WarehouseEditAdddActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    public int type = 0;
    int page = 1;
    TextView tvDianming, name3, danHaoinfo, jiage, dianNameBootm;
    public DtPurPurchase dtPurPurchase;
    XListView mlvList;
    WareHouseEditAddAdapt mWareHouseEditAddAdapt;
    SaleReturnEditAddAdapt mSaleReturnEditAddAdapt;
    MyTextViewUtils myTextViewUtils;
    String vendoridStr, midStr, whidStr = "";
    private String docno;
    String returnReasonId;
    private String billId, taxrate = "";
    Dialog dialogHandle;
    private boolean isButtonClick = true;
    DtSaleReturn dtSaleReturn;
    /**
     * 采购入库单 添加明细
     */
    protected void AddPurchaseDetial(final String prodidStr, final String qty, String priceStr, String stkid, String refdocno, String refbilltype, String refiorder, String storetaxrate) {
        final Paramats p = new Paramats("AddPurchaseDetial", mUser.rentid);
        //保存开单主表信息
        Object object = getIntent().getSerializableExtra("map");
        // Header fields from the "map" extra are sent only while midStr is empty, so only the
        // first detail carries them. That request creates the bill, and later details just
        // reference mid.
        if (object != null && StringUtil.isEmpty(midStr)) {
            Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) object;
            // Each entry's pag tag picks the header parameter it fills. Tags not listed here are
            // ignored.
            for (Integer arg : map.keySet()) {
                SaveSearchModel model = map.get(arg);
                if (StringUtil.isSame(model.pag, "supply")) {
                    p.setParameter("vendorId", model.keyStr);
                    //对方公司
                    p.setParameter("vendorname", model.nameStr);
                } else if (StringUtil.isSame(model.pag, "settlementmethod")) {
                    //结算方式 keyStr ->kid
                    p.setParameter("paymentid", model.keyStr);
                } else if (StringUtil.isSame(model.pag, "deliverymode")) {//送货方式
                    p.setParameter("dilivertype", model.keyStr);
                } else if (StringUtil.isSame(model.pag, "totalfreight")) {//货运费
                    p.setParameter("totalfreightamt", model.nameStr);
                } else if (StringUtil.isSame(model.pag, "remark")) {
                    p.setParameter("remarks", model.nameStr);
                } else if (StringUtil.isSame(model.pag, "freighttype")) {
                    p.setParameter("ischeckvendor", model.keyStr);
                } else if (StringUtil.isSame(model.pag, "taxrate")) {
                    //税率（百分数转小数）
                    String tax = "0";
                    if (StringUtil.isEmpty(model.nameStr)) {
                        tax = "0";
                    } else {
                        // The screen holds the tax rate as a percentage, so it is divided by 100
                        // here, e.g. "13" becomes 0.13. An empty rate is sent as "0".
                        tax = MyDoubleUtils.divideDouble(model.nameStr, "100");
                    }
                    p.setParameter("taxrate", tax);
                }
            }
            //供应商所属组
            p.setParameter("vendorcode", "");
        }

        // A line-level rate wins. Otherwise the bill's taxrate is used, which stays "" until
        // setHeadInfo has loaded an existing bill.
        if (StringUtil.isEmpty(storetaxrate)) {
            p.setParameter("storetaxrate", taxrate);
        } else {
            p.setParameter("storetaxrate", storetaxrate);
        }

        p.setParameter("stkid", stkid);//入仓sku
        p.setParameter("qty", qty);
        p.setParameter("price", priceStr);
        p.setParameter("remark", "");
        p.setParameter("sendid", "");
        p.setParameter("mid", StringUtil.subZeroAndDot(midStr));
        p.setParameter("remark", "");
        p.setParameter("prodid", StringUtil.subZeroAndDot(prodidStr));
        p.setParameter("whid", StringUtil.subZeroAndDot(whidStr));
        p.setParameter("refdocno", refdocno); //引用源单号
        p.setParameter("refbilltype", refbilltype); //引用源单类型

        p.setParameter("refiorder", refiorder); //引用源序号
        // intype is read from AppContext, where setHeadInfo stores the loaded bill's value. An
        // empty string is sent when it is absent.
        p.setParameter("intype", AppContext.getInstance().get("intype") != null ? AppContext.getInstance().get("intype").toString() : "");//类型

        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                //尚无单据id时（首次开单）上报统计事件
                if (StringUtil.isEmpty(midStr)) {
                    MobclickAgent.onEvent(WarehouseEditAdddActivity.this, "purchase_scan_billing", UmengparameterUtils.setParameter());
                    StatService.onEvent(WarehouseEditAdddActivity.this, "purchase_scan_billing", "purchase_scan_billing", 1, UmengparameterUtils.setParameter());
                }
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                //新增，多条数据存放到已有的单据上，需要返回此单据id
                if (StringUtil.isEmpty(midStr)) {
                    midStr = rv.getDataFieldValue("mid");
                }
                // The isFinishing check avoids dismissing the dialog of an activity that is
                // already closing.
                if (dialogHandle != null && !WarehouseEditAdddActivity.this.isFinishing()) {
                    dialogHandle.dismiss();
                }
                ToastUtil.showmToast(getApplicationContext(), rv.Message);
                // The current bill id is kept in AppContext under "warehouse" for other screens.
                AppContext.getInstance().put("warehouse", midStr);
                // Reloads from page 1 so the new line and updated totals appear.
                onRefresh();
            }

            @Override
            public void onResponseFailed(String result) {
                // rv may be null when the failure body cannot be parsed. In that case only the
                // loading dialog is dismissed.
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if (rv != null) {
                    ToastUtil.showToast(getApplicationContext(), rv.Message);
                }
                dismissLoadDialog();
            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(this), p, WarehouseEditAdddActivity.this, false);
    }

    /**
     * 销售退货单 添加明细
     */
    protected void AddPurchaseReturnDetial(final String prodidStr, final String qty, String priceStr, String stkid, String refdocno, String refbilltype, String refiorder, String storetaxrate, String remarks) {
        final Paramats p = new Paramats("AddSalesReturnDetial", mUser.rentid);
        //保存开单主表信息
        Object object = getIntent().getSerializableExtra("map");
        if (object != null && StringUtil.isEmpty(midStr)) {
            Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) object;
            for (Integer arg : map.keySet()) {
                SaveSearchModel model = map.get(arg);
                if (StringUtil.isSame(model.pag, "supply")) {
                    p.setParameter("vendorId", model.keyStr);
                    //对方公司
                    p.setParameter("vendorname", model.nameStr);
                } else if (StringUtil.isSame(model.pag, "settlementmethod")) {
                    //结算方式 keyStr ->kid
                    p.setParameter("paymentid", model.keyStr);
                } else if (StringUtil.isSame(model.pag, "deliverymode")) {//送货方式
                    // Sales returns send delivery as "deliverid", while purchase receipts send
                    // "dilivertype". This loop also has no taxrate branch.
                    p.setParameter("deliverid", model.keyStr);
                } else if (StringUtil.isSame(model.pag, "totalfreight")) {//货运费
                    p.setParameter("totalfreightamt", model.nameStr);
                } else if (StringUtil.isSame(model.pag, "remark")) {
                    p.setParameter("remarks", model.nameStr);
                } else if (StringUtil.isSame(model.pag, "freighttype")) {

                    p.setParameter("ischeckvendor", model.keyStr);
                }
            }
            //供应商所属组
            p.setParameter("vendorcode", "");
        } else if (dtSaleReturn != null && StringUtil.isEmpty(midStr)) {
            p.setParameter("paymentid", dtSaleReturn.paymentId);
            p.setParameter("deliverid", dtSaleReturn.deliverId);
        }

        // From here dtSaleReturn is read without a null check. It must already be set, as
        // setHeadInfo does from the loaded sales return bill.
        p.setParameter("customerId", StringUtil.subZeroAndDot(dtSaleReturn.customerId));//客户

        p.setParameter("accid", StringUtil.subZeroAndDot(dtSaleReturn.accid));//公司
        p.setParameter("acccustomerid", StringUtil.subZeroAndDot(dtSaleReturn.acccustomerid));//对方公司
        p.setParameter("decamt", StringUtil.subZeroAndDot(dtSaleReturn.decAmt));//优惠
        p.setParameter("priorityid", StringUtil.subZeroAndDot(dtSaleReturn.priorityid));

        p.setParameter("ticketno", dtSaleReturn.ticketno);//券号
        p.setParameter("taxtype", dtSaleReturn.taxtype);//税项
        p.setParameter("drpid", "");
        p.setParameter("departmentid", dtSaleReturn.departmentId);//部门

        p.setParameter("refdocno", refdocno); //引用源单号
        p.setParameter("refiorder", refiorder); //引用源序号
        p.setParameter("docno", dtSaleReturn.docNo);

        p.setParameter("qty", qty);//数量
        p.setParameter("price", priceStr);//单价
        p.setParameter("reason", StringUtil.subZeroAndDot(returnReasonId));
        p.setParameter("vocherprice", "");
        Object obj = AppContext.getInstance().get("returntype");
        // returntype defaults to 1. A missing, zero or negative value becomes 1, while e.g. 2 is
        // kept as 2.
        int returnType = 0;
        if (!StringUtil.isEmpty(obj)) {
            returnType = StringUtil.parseInt(obj.toString());
        }
        if (returnType <= 1) {
            returnType = 1;
        }
        p.setParameter("returntype", returnType);
        p.setParameter("mid", StringUtil.subZeroAndDot(midStr));
        p.setParameter("remark", remarks);
        p.setParameter("prodid", StringUtil.subZeroAndDot(prodidStr));
        p.setParameter("whid", StringUtil.subZeroAndDot(whidStr));
        p.setParameter("stkid", stkid);

        if (StringUtil.isEmpty(storetaxrate)) {
            p.setParameter("storetaxrate", taxrate);
        } else {
            p.setParameter("storetaxrate", storetaxrate);
        }
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                if (StringUtil.isEmpty(midStr)) {
                    MobclickAgent.onEvent(WarehouseEditAdddActivity.this, "marketsalesreturn_scan_billing", UmengparameterUtils.setParameter());
                    StatService.onEvent(WarehouseEditAdddActivity.this, "marketsalesreturn_scan_billing", "marketsalesreturn_scan_billing", 1, UmengparameterUtils.setParameter());
                }
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                //新增，多条数据存放到已有的单据上，需要返回此单据id
                if (StringUtil.isEmpty(midStr)) {
                    midStr = rv.getDataFieldValue("mid");
                }
                if (dialogHandle != null && !WarehouseEditAdddActivity.this.isFinishing()) {
                    dialogHandle.dismiss();
                }
                ToastUtil.showmToast(getApplicationContext(), rv.Message);
                AppContext.getInstance().put("warehouse", midStr);
                onRefresh();
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                if (rv != null) {
                    ToastUtil.showToast(getApplicationContext(), rv.Message);
                }
                dismissLoadDialog();
            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace(Constant.getErpUrl(this), p, WarehouseEditAdddActivity.this, false);
    }

    /**
     * 查询最近采购历史价格
     */
    private List<Object> getPurchaseHistoryPrice(final DtPurPurchaseDetials dt, final TextView tvoldMoney, final EditText et_moneyEdit) {
        // Entries are added only inside sucess, so the list is empty when the request fails.
        final List<Object> list = new ArrayList<>();
        new CommonWarehouse(this).getHistoryMoney(this, mUser, new BaseActivity.BaseResult() {

            @Override
            public void sucess(Object result) {

                ReturnValue rv = GsonUtil.getPerson(result.toString(), ReturnValue.class);
                if (rv != null) {
                    List<Map<String, Object>> productPriceInfo = rv.getDataTableFieldValue("productPriceInfo");

                    if (productPriceInfo != null && productPriceInfo.size() > 0) {
                        // Every key and value of every productPriceInfo row becomes its own
                        // ProductPriceInfo entry.
                        for (Map<String, Object> map : productPriceInfo) {
                            Set<Map.Entry<String, Object>> entrySet = map.entrySet();
                            for (Map.Entry<String, Object> entry : entrySet) {
                                String key = entry.getKey().toString();
                                String value = entry.getValue().toString();
                                ProductPriceInfo priceInfo = new ProductPriceInfo(key, value);
                                list.add(priceInfo);
                            }
                        }
                    }

                    List<?> persons = rv.getPersons("dtLastPrice", SelectPeiHistoryModle.class);
                    if (persons != null && persons.size() > 0) {
                        // Only the first dtLastPrice row is used, shown as the last purchase
                        // price.
                        tvoldMoney.setText(((SelectPeiHistoryModle) persons.get(0)).getPurlastprice());
                    }
                }
            }

            @Override
            public void failue() {

            }
        }, dt.prodId, dt.whid, vendoridStr);
        return list;
    }

    /**
     * 查询最近销售历史价格
     */
    private List<Object> getReturnHistoryPrice(final DtSalReturnDetials dt, final TextView tvoldMoney, final EditText et_moneyEdit) {
        final List<Object> list = new ArrayList<>();
        new CommonWarehouse(this).getHistoryMoney(this, mUser, new BaseActivity.BaseResult() {

            @Override
            public void sucess(Object result) {

                ReturnValue rv = GsonUtil.getPerson(result.toString(), ReturnValue.class);
                if (rv != null) {
                    List<Map<String, Object>> productPriceInfo = rv.getDataTableFieldValue("productPriceInfo");
                    if (productPriceInfo != null && productPriceInfo.size() > 0) {
                        for (Map<String, Object> map : productPriceInfo) {
                            Set<Map.Entry<String, Object>> entrySet = map.entrySet();
                            for (Map.Entry<String, Object> entry : entrySet) {
                                String key = entry.getKey().toString();
                                String value = entry.getValue().toString();
                                ProductPriceInfo priceInfo = new ProductPriceInfo(key, value);
                                list.add(priceInfo);
                            }
                        }
                    }
                    List<?> persons = rv.getPersons("dtLastPrice", SelectPeiHistoryModle.class);
                    if (persons != null && persons.size() > 0) {
                        // For sales returns the last return price is shown, not the purchase
                        // price.
                        tvoldMoney.setText(((SelectPeiHistoryModle) persons.get(0)).lastreturnprice);
                    }
                }
            }

            @Override
            public void failue() {

            }
        }, dt.prodId + "", dt.whid, vendoridStr);
        return list;
    }

    private void onLoad() {
        mlvList.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1, and onLoadMore advances one page at a time.
        page = 1;
        getPurPurchases();
    }

    @Override
    public void onLoadMore() {
        page += 1;
        getPurPurchases();
    }

    /**
     * 获取单据详情(明细)
     */
    protected void getPurPurchases() {
        // isButtonClick is cleared before the request is sent. While it stays false, later calls
        // send nothing and only show the loading dialog.
        if (isButtonClick) {
            isButtonClick = false;
            Paramats p = null;
            Pager pager = new Pager();
            pager.PageIndex = page;

            // Purchase receipts load up to 500 lines per page, and both return types load 10. Type
            // 1 is purchase receipt, 2 sales return, 3 purchase return.
            if (type == 1) {
                p = new Paramats("PurPurchaseAction.GetPurPurchaseDetail", mUser.rentid);
                pager.PageSize = 500;
            } else if (type == 2) {
                p = new Paramats("SalesReturnAction.GetSaleReturnDetail", mUser.rentid);
                pager.PageSize = 10;
            } else if (type == 3) {
                p = new Paramats("PurReturnAction.GetPurReturnDetail", mUser.rentid);
                pager.PageSize = 10;
            }
            // Without a mid the request goes out with no bill filter.
            if (!StringUtil.isEmpty(midStr)) {
                p.setParameter("mid", midStr);
            }
            com.synetec.handscanner.model.Pager = pager;
            new ApiCaller2(new GetPurPurchasesListener(this)).entrace(Constant.getErpUrl(this), p, WarehouseEditAdddActivity.this, false);
            return;
        }
        showLoadDialog();
    }

    /**
     * 获取供应商客户信息（vendorId 这个有值 就是采购入库单/采购退货单）
     */
    protected void getVendorInfo() {
        Paramats p = null;
        // Types 1 and 3 look up a vendor and type 2 a customer. vendoridStr carries the customer
        // id for type 2.
        if (type == 1 || type == 3) {
            p = new Paramats("CustomerAction.GetVendorInfo", mUser.rentid);
            p.setParameter("vendorId", vendoridStr);
        } else if (type == 2) {
            p = new Paramats("CustomerAction.GetCustomerInfo", mUser.rentid);
            p.setParameter("customerId", vendoridStr);
            //保存开单主表信息
            Object object = getIntent().getSerializableExtra("map");
            if (object != null && StringUtil.isEmpty(midStr)) {
                Map<Integer, SaveSearchModel> map = (Map<Integer, SaveSearchModel>) object;
                for (Integer arg : map.keySet()) {
                    SaveSearchModel model = map.get(arg);
                    // Only the "billingtype" entry is used, sent as taxtype, and only before the
                    // bill exists.
                    if (StringUtil.isSame(model.pag, "billingtype")) {
                        p.setParameter("taxtype", model.keyStr);
                    }
                }
            }
        }
        new ApiCaller2(new GetVendorInfoListener(WarehouseEditAdddActivity.this)).entrace(Constant.getErpUrl(this), p, WarehouseEditAdddActivity.this, false);
    }

    /**
     * 设置单据头信息
     */
    @SuppressLint("SetTextI18n")
    public void setHeadInfo(List<DtPurPurchase> datas, List<DtSaleReturn> datas1) {
        if (datas != null && datas.size() > 0) {
            dtPurPurchase = datas.get(0);
            billId = dtPurPurchase.id;// 主表ID
            docno = dtPurPurchase.docNo;
            // The bill-level taxrate is adopted only once the bill exists. It is stored back as a
            // percentage, the reverse of the division in AddPurchaseDetial, e.g. 0.13 becomes
            // "13".
            if (!StringUtil.isEmpty(midStr)) {
                taxrate = dtPurPurchase.taxrate;
                String t = StringUtil.isEmpty(taxrate) ? "0" : MyDoubleUtils.multiplyDouble(taxrate, "100");
                AppContext.getInstance().put("taxrate", t);
            }
            AppContext.getInstance().put("intype", dtPurPurchase.intype);
            AppContext.getInstance().put("mainVendorId", dtPurPurchase.vendorId);
            tvDianming.setText(dtPurPurchase.vendorName);
            name3.setVisibility(View.GONE);// 地址
            danHaoinfo.setText("单号： " + docno + "," + dtPurPurchase.paymentName + "," + dtPurPurchase.deliverName);// 单号,结算方式,送货方式
            jiage.setText("￥" + StringUtil.exactValue(dtPurPurchase.tlamt));// 总实收金额
            // When isSelectPurPrice is "0", the total is masked for purchase types 1 and 3 only.
            // Sales returns always show it.
            if (AppContext.getInstance().get("isSelectPurPrice") != null && StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")) {
                if (type == 1 || type == 3) {
                    jiage.setText("￥***");// 总实收金额
                }
            }
            dianNameBootm.setText(dtPurPurchase.vendorName);// 供应商名称
            myTextViewUtils.setText(dtPurPurchase.details + "");//供应商信息
            // Buttons are rebuilt only for the first page, so onLoadMore does not recreate them.
            if (page == 1) {
                getBtnList(dtPurPurchase.btnname);
            }
        } else if (datas1 != null && datas1.size() > 0) {
            dtSaleReturn = datas1.get(0);
            // The id is turned into a string here so billId has the same form for both bill types.
            billId = String.valueOf(dtSaleReturn.id);// 主表ID
            docno = dtSaleReturn.docNo;
            if (!StringUtil.isEmpty(midStr)) {
                taxrate = dtSaleReturn.taxrate;
                String t = StringUtil.isEmpty(taxrate) ? "0" : MyDoubleUtils.multiplyDouble(taxrate, "100");
                AppContext.getInstance().put("taxrate", t);
            }
            danHaoinfo.setText("单号：" + docno + "," + dtSaleReturn.paymentName + "," + dtSaleReturn.deliverName);// 单号,结算方式,送货方式
            tvDianming.setText(dtSaleReturn.customerName);
            jiage.setText("￥" + StringUtil.exactValue(dtSaleReturn.tlamt));// 总实收金额
            // This is the same masking rule as for purchase bills. Since type 2 is excluded, a
            // sales return total stays visible.
            if (AppContext.getInstance().get("isSelectPurPrice") != null && StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")) {
                if (type == 1 || type == 3) {
                    jiage.setText("￥***");// 总实收金额
                }
            }
            dianNameBootm.setText(dtSaleReturn.customerName);// 客户名称
            myTextViewUtils.setText(dtSaleReturn.details + "");// 客户信息
            if (page == 1) {
                getBtnList(dtSaleReturn.btnname);
            }
        }
    }

    public void setIsScollview() {
        mlvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning true consumes the touch, which stops the list scrolling while an
                // adapter row is open. -1 means no row is open.
                return mWareHouseEditAddAdapt.currentOpen != -1;
            }
        });
    }

    public void setIsScollviewSaleReturn() {
        mlvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // This is the same rule for the sales return adapter. The list only scrolls when
                // currentOpen is -1.
                return mSaleReturnEditAddAdapt.currentOpen != -1;
            }
        });
    }

}
