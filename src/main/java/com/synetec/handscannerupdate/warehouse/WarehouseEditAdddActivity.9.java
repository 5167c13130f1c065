package com.synetec.handscannerupdate.warehouse;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.adapt.SaleReturnEditAddAdapt;
import com.synetec.handscannerupdate.mymodle.DtCustomer;
import com.synetec.handscannerupdate.mymodle.DtSalReturnDetials;
import com.synetec.handscannerupdate.mymodle.DtSaleReturn;
import com.synetec.handscannerupdate.warehouse.adapt.WareHouseEditAddAdapt;
import com.synetec.handscannerupdate.warehouse.model.DtMainLinkMan;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchase;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchaseDetials;
import com.synetec.handscannerupdate.warehouse.model.DtVendor;
import java.util.List;

public class WarehouseEditAdddActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {

    List<Object> mList;
    XListView mlvList;
    SaleReturnEditAddAdapt mSaleReturnEditAddAdapt;
    WareHouseEditAddAdapt mWareHouseEditAddAdapt;
    String midStr, tel, did = "";
    TextView name1, name2, name3, tvDianming;
    public int type = 0;
    public TextView tv_shenHe;
    public static WarehouseEditAdddActivity activity;
    RelativeLayout rlNewAdd, rlZhuanfa, rlFirstLoad;
    int page = 1;
    String can_edit_stkid = "";
    String intype = "";
    DtVendor dtVendor;
    String taxrate = "";
    private boolean isButtonClick = true;
    boolean isFirst = true;

    // 客户
    private class GetVendorInfoListener extends DefaultHttpCallback {
        public GetVendorInfoListener(Context context) {
            super(context);
        }

        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<DtMainLinkMan> dtMainLinkMans = returnValue.getPersons("dtMainLinkMan", DtMainLinkMan.class);
            // Types 1 and 3 read vendor data and type 2 reads customer data; any other type leaves
            // the header fields unchanged.
            if (type == 1 || type == 3) {
                List<DtVendor> dtVendors = returnValue.getPersons("dtVendor", DtVendor.class);
                String add = "";
                if (dtVendors != null && dtVendors.size() > 0) {
                    dtVendor = dtVendors.get(0);
                    add = dtVendor.address;
                    tel = dtVendor.tel;
                    name2.setText("应付账," + dtVendor.endamt);
                }
                // Without a contact the line shows only the address, which stays empty when no
                // vendor row came back.
                if (dtMainLinkMans != null && dtMainLinkMans.size() > 0) {
                    name1.setText(add + "," + dtMainLinkMans.get(0).linkName + "," + dtMainLinkMans.get(0).tel);
                } else {

                    name1.setText(add);
                }
            } else if (type == 2) {
                List<DtCustomer> dtCustomers = returnValue.getPersons("dtCustomer", DtCustomer.class);
                if (dtCustomers != null && dtCustomers.size() > 0) {
                    DtCustomer dtCustomer = dtCustomers.get(0);
                    tel = dtCustomer.tel;
                    tvDianming.setText(dtCustomer.name);
                    name1.setText(dtCustomer.address + "," + dtCustomer.name + "," + dtCustomer.tel);
                    name2.setText("信用管制," + dtCustomer.creditflagName);
                    name3.setText("应收账," + dtCustomers.get(0).balanceAmt);
                    // The customer tax rate is stored only when midStr is empty, so an existing
                    // document keeps its stored rate. A fraction becomes a percent, e.g. "0.13"
                    // times "100" gives "13"; an empty rate is stored as "0".
                    if (StringUtil.isEmpty(midStr)) {
                        taxrate = dtCustomers.get(0).taxrate;
                        String taxratePercent;
                        if (StringUtil.isEmpty(taxrate)) {
                            taxratePercent = "0";
                        } else {
                            taxratePercent = MyDoubleUtils.multiplyDouble(taxrate, "100");
                        }
                        AppContext.getInstance().put("taxrate", taxratePercent);
                    }
                }
            }
        }

        /**
         * The load dialog is dismissed here before the failure tip is shown.
         */
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedTips(result);
        }
    }

    private class GetPurPurchasesListener extends DefaultHttpCallback {
        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        public void onResponseSuccess(String result) {

            // setBaiDuInstence runs once, on the first response, whether that response succeeds or
            // fails.
            if (isFirst) setBaiDuInstence();
            isFirst = false;
            // Both the success and the failure path set isButtonClick back to true.
            isButtonClick = true;
            LogFactory.createLog().i(result);
            dismissLoadDialog();
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (type == 1 || type == 3) {
                List<DtPurPurchase> dtPurPurchases;
                List<DtPurPurchaseDetials> dtPurPurchaseDetialses;
                // Purchase (type 1) and purchase return (type 3) use different result keys but the
                // same row classes. Only type 1 reads can_edit_stkid and intype.
                if (type == 1) {
                    dtPurPurchases = returnValue.getPersons("dtPurPurchase", DtPurPurchase.class);
                    dtPurPurchaseDetialses = returnValue.getPersons("dtPurPurchaseDetials", DtPurPurchaseDetials.class);
                    can_edit_stkid = returnValue.getDataFieldValue("can_edit_stkid");
                    if (dtPurPurchases != null && dtPurPurchases.size() != 0) {
                        intype = dtPurPurchases.get(0).intype;
                        // intype is stored only when at least one header row came back.
                        AppContext.getInstance().put("intypeOnly", intype);
                    }
                } else {
                    dtPurPurchases = returnValue.getPersons("dtPurReturn", DtPurPurchase.class);
                    dtPurPurchaseDetialses = returnValue.getPersons("dtPurReturnDetials", DtPurPurchaseDetials.class);
                }


                setHeadInfo(dtPurPurchases, null);  //设置表头信息


                // 判断表体详情信息存在不
                if (dtPurPurchaseDetialses != null && dtPurPurchaseDetialses.size() > 0) {
                    rlNewAdd.setVisibility(View.GONE);
                    // Page 1 replaces the list and later pages append to it. The adapter is
                    // rebuilt over the whole list either way.
                    if (page == 1) {
                        mList.clear();
                    }
                    mList.addAll(dtPurPurchaseDetialses);
                    if (mWareHouseEditAddAdapt != null) {
                        mWareHouseEditAddAdapt = null;
                    }
                    mWareHouseEditAddAdapt = new WareHouseEditAddAdapt(activity, mList);
                    mlvList.setAdapter(mWareHouseEditAddAdapt);
                    mlvList.setResult(dtPurPurchaseDetialses.size());
                    mlvList.stopLoadMore();

                } else {
                    // An empty later page leaves the loaded rows and the adapter untouched; only
                    // an empty first page clears the list.
                    if (page == 1) {
                        mList.clear();
                        if (mWareHouseEditAddAdapt != null) {
                            mWareHouseEditAddAdapt = null;
                        }
                        mWareHouseEditAddAdapt = new WareHouseEditAddAdapt(activity, mList);
                        mlvList.setAdapter(mWareHouseEditAddAdapt);
                        mlvList.setResult(-1);
                        mlvList.stopLoadMore();
                    }
                }
                if (mList.size() == 0 && type != 1) {
                    if (type != 3) ToastUtil.showToast("暂未找到配件信息");
                }
                //刚刚添加的配件移动到第一个
                if (type == 1) {
                    // Type 1 only: the row whose id equals did moves to the top, so a just-added
                    // part shows first. The loop breaks right after the move because the list has
                    // changed. did is cleared afterwards, so the move happens once per add.
                    for (int i = 0; i < mList.size(); i++) {
                        // The cast holds because in type 1 mList is filled only with
                        // DtPurPurchaseDetials rows.
                        if (StringUtil.isSame(((DtPurPurchaseDetials) mList.get(i)).id, did)) {
                            DtPurPurchaseDetials detials = (DtPurPurchaseDetials) mList.get(i);
                            mList.remove(detials);
                            mList.add(0, detials);
                            mlvList.setSelection(0);
                            break;
                        }
                    }
                    did = "";
                }

            } else {
                if (type == 2) {
                    List<DtSaleReturn> dtSaleReturns = returnValue.getPersons("dtSaleReturn", DtSaleReturn.class);
                    List<DtSalReturnDetials> dtPurPurchaseDetialses = returnValue.getPersons("dtSalReturnDetials", DtSalReturnDetials.class);
                    setHeadInfo(null, dtSaleReturns);  //设置表头信息
                    if (dtPurPurchaseDetialses != null && dtPurPurchaseDetialses.size() > 0) {
                        rlNewAdd.setVisibility(View.GONE);
                        if (page == 1) {
                            mList.clear();
                        }
                        mList.addAll(dtPurPurchaseDetialses);
                        if (mSaleReturnEditAddAdapt != null) {
                            mSaleReturnEditAddAdapt = null;
                        }
                        mSaleReturnEditAddAdapt = new SaleReturnEditAddAdapt(activity, mList);
                        mlvList.setAdapter(mSaleReturnEditAddAdapt);
                        mlvList.setResult(dtPurPurchaseDetialses.size());
                        mlvList.stopLoadMore();
                    } else {
                        if (page == 1) {
                            mList.clear();
                            if (mSaleReturnEditAddAdapt != null) {
                                mSaleReturnEditAddAdapt = null;
                            }
                            mSaleReturnEditAddAdapt = new SaleReturnEditAddAdapt(activity, mList);
                            mlvList.setAdapter(mSaleReturnEditAddAdapt);
                            mlvList.setResult(-1);
                            mlvList.stopLoadMore();
                        }
                    }

                }

            }
            // The review and forward controls are shown only when midStr is set.
            if (!StringUtil.isEmpty(midStr)) {
                tv_shenHe.setVisibility(View.VISIBLE);
                rlZhuanfa.setVisibility(View.VISIBLE);
            }
            onLoad();
        }

        public void onResponseFailed(String result) {
            if (isFirst) setBaiDuInstence();
            isFirst = false;
            isButtonClick = true;
            dismissLoadDialog();
            rlFirstLoad.setVisibility(View.GONE);
            HttpHelper.setHttpResponseFailedTips(result);
            onLoad();
            // On a failed first page the list is cleared and the new-add panel is shown again;
            // later pages keep their rows.
            if (page == 1) {
                mList.clear();
                if (type == 1) {
                    mWareHouseEditAddAdapt.notifyDataSetChanged();
                } else if (type == 2) {
                    mSaleReturnEditAddAdapt.notifyDataSetChanged();
                }
                rlNewAdd.setVisibility(View.VISIBLE);
                mlvList.setResult(-1);

            }
            mlvList.stopLoadMore();
            // A failure clears "intype", while success in type 1 writes "intypeOnly", a different
            // key.
            AppContext.getInstance().put("intype", null);
        }

    }

}
