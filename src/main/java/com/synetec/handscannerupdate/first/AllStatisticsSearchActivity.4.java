package com.synetec.handscannerupdate.first;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.basis.model.IdNameModel;
import com.synetec.handscannerupdate.mymodle.DtSaleReturn;
import com.synetec.handscannerupdate.warehouse.WarehouseEditAdddActivity;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全部统计搜索
 */

public class AllStatisticsSearchActivity extends BaseActivity implements View.OnClickListener {
    private String code;
    String btnSalReturn, btnStkReturn;
    int itemNums;
    MyAdapter mAdapter;
    double flag;


    protected void onDestroy() {
        super.onDestroy();
        // Resets the shared "warehouseSearch" value to "0" each time this screen is destroyed, so
        // later readers see the reset value.
        AppContext.getInstance().put("warehouseSearch", "0");
    }


    public void getIsSupplier() {
        Paramats paramats = new Paramats("CommonAction.GetStoreModuleParameter", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        new ApiCaller2(new GetIsSupplier(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Fetches the store module parameters, then opens a new purchase order whether or not the
     * fetch succeeds.
     */
    private class GetIsSupplier extends DefaultHttpCallback {

        public GetIsSupplier(Context context) {
            super(context);
        }


        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            String PurOrderLimitVendor = value.getDataFieldValue("PurOrderLimitVendor");
            MobclickAgent.onEvent(AllStatisticsSearchActivity.this, "purchase_new", UmengparameterUtils.setParameter()); // 新建采购单
            com.baidu.mobstat.StatService.onEvent(AllStatisticsSearchActivity.this, "purchase_new", "purchase_new", 1, UmengparameterUtils.setParameter());// 新建采购单
            // Success and failure both build the same type-1 intent and close this screen. Only
            // the PurOrderLimitVendor value differs between them.
            Intent intent = new Intent(AllStatisticsSearchActivity.this, WarehouseEditAdddActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("vendorid", StringUtil.subZeroAndDot(getMapModel(0, 0)));
            intent.putExtra("map", (Serializable) map);
            intent.putExtra("PurOrderLimitVendor", PurOrderLimitVendor);
            // code is forwarded as the "code" extra only when it is non-empty.
            if (!StringUtil.isEmpty(code)) {
                intent.putExtra("code", code);
            }
            startActivity(intent);

            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(AllStatisticsSearchActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(AllStatisticsSearchActivity.this, getString(R.string.server_error));
            }
            // A failed parameter lookup still opens the purchase screen, with PurOrderLimitVendor
            // forced to "0".
            Intent intent = new Intent(AllStatisticsSearchActivity.this, WarehouseEditAdddActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("vendorid", StringUtil.subZeroAndDot(getMapModel(0, 0)));
            intent.putExtra("map", (Serializable) map);
            intent.putExtra("PurOrderLimitVendor", "0");
            if (!StringUtil.isEmpty(code)) {
                intent.putExtra("code", code);
            }
            startActivity(intent);
            finish();
        }


    }


    public void setReturnType(int tag) {

        // Slots 0, 1 and 2 are checked in this order. The first empty one shows its own message
        // and stops, so no request is sent until all three are filled.
        if (StringUtil.isEmpty(getMapModel(0, 1))) {
            ToastUtil.showmToast(this, "客户不能为空");

            return;
        }

        if (StringUtil.isEmpty(getMapModel(1, 1))) {
            ToastUtil.showmToast(this, "结算方式不能为空");

            return;
        }

        if (StringUtil.isEmpty(getMapModel(2, 1))) {
            ToastUtil.showmToast(this, "退货方式不能为空");

            return;
        }

        // Slot 7 is required only when flag is 6. For any other flag it may stay empty.
        if (StringUtil.isEmpty(getMapModel(7, 1))) {
            // flag is a double and is compared exactly with 6.
            if (flag == 6) {
                ToastUtil.showmToast(this, "物流方式不能为空");

                return;
            }
        }


        // The return screen opens only from the response callback, once the permission flags have
        // come back.
        getSalesReturnActionGetModuleParameter(tag);

    }


    public void getSalesReturnActionGetModuleParameter(int tag) {
        Paramats paramats = new Paramats("SalesReturnAction.GetModuleParameter", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);

        new ApiCaller2(new GetSalesReturnActionGetModuleParameter(this, tag)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * Carries the caller's tag through the request so the response can pick which permission flag
     * to check.
     */
    private class GetSalesReturnActionGetModuleParameter extends DefaultHttpCallback {
        int tag;

        public GetSalesReturnActionGetModuleParameter(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                btnSalReturn = returnValue.getDataFieldValue("btnSalReturn");
                btnStkReturn = returnValue.getDataFieldValue("btnStkReturn");
                // Tag 0 only refreshes the two permission flags and redraws the list. It never
                // opens the edit screen.
                if (tag == 0) {
                    mAdapter.notifyDataSetChanged();// 更新VIEW
                    return;
                } else if (tag == 1) {
                    // Tag 1 needs btnSalReturn to equal "1". Any other nonzero tag goes to the
                    // btnStkReturn check below.
                    if (!StringUtil.isSame(btnSalReturn, "1")) {
                        ToastUtil.showToast(AllStatisticsSearchActivity.this, "没有权限,请到ERP管理后台查看!");
                        return;
                    }
                } else {
                    if (!StringUtil.isSame(btnStkReturn, "1")) {
                        ToastUtil.showToast(AllStatisticsSearchActivity.this, "没有权限,请到ERP管理后台查看!");
                        return;
                    }
                }
            }

            MobclickAgent.onEvent(AllStatisticsSearchActivity.this,  "marketsalesreturn_new", UmengparameterUtils.setParameter());
            com.baidu.mobstat.StatService.onEvent(AllStatisticsSearchActivity.this, "marketsalesreturn_new", "marketsalesreturn_new", 1, UmengparameterUtils.setParameter());// 新建销售退货单
            Intent intent = new Intent(AllStatisticsSearchActivity.this, WarehouseEditAdddActivity.class);
            intent.putExtra("type", 2);
            intent.putExtra("vendorid", StringUtil.subZeroAndDot(getMapModel(0, 0)));
            DtSaleReturn dsr = new DtSaleReturn();
            // Only tag 1 gives return type 1; every other tag gives 2. The value is set on the
            // DtSaleReturn and also stored in AppContext as a string, so both must change
            // together.
            if (tag == 1) {
                dsr.returntype = 1;
                AppContext.getInstance().put("returntype", "1");
            } else {
                dsr.returntype = 2;
                AppContext.getInstance().put("returntype", "2");
            }
            // Each entry is matched by its pag value, not by its integer key, so HashMap iteration
            // order does not matter while each pag appears once. If a pag repeats, whichever entry
            // is visited last wins.
            for (Integer key2 : map.keySet()) {
                SaveSearchModel model = map.get(key2);
                if (StringUtil.isSame(model.pag, "customer")) {
                    dsr.customerId = StringUtil.subZeroAndDot(model.keyStr);
                    dsr.customerName = StringUtil.subZeroAndDot(model.nameStr);

                } else if (StringUtil.isSame(model.pag, "settlementmethod")) {
                    dsr.paymentId = StringUtil.subZeroAndDot(model.keyStr);
                    dsr.paymentName = StringUtil.subZeroAndDot(model.nameStr);

                } else if (StringUtil.isSame(model.pag, "deliverymode")) {
                    dsr.deliverId = StringUtil.subZeroAndDot(model.keyStr);
                    dsr.deliverName = model.nameStr;
                } else if (StringUtil.isSame(model.pag, "department")) {
                    dsr.departmentId = StringUtil.subZeroAndDot(model.keyStr);
                    dsr.departmentName = model.nameStr;
                } else if (StringUtil.isSame(model.pag, "prioritylist")) {
                    dsr.priorityid = StringUtil.subZeroAndDot(model.keyStr);
                    dsr.priorityName = model.nameStr;
                } else if (StringUtil.isSame(model.pag, "billingtype")) {
                    dsr.taxtype = StringUtil.subZeroAndDot(model.keyStr);
                    dsr.taxtypeName = model.nameStr;
                } else if (StringUtil.isSame(model.pag, "billnumber")) {
                    dsr.ticketno = model.nameStr;
                } else if (StringUtil.isSame(model.pag, "billnumber")) {
                    dsr.ticketno = model.nameStr;
                } else if (StringUtil.isSame(model.pag, "logisticscompany")) {
                    dsr.acccustomerid = StringUtil.subZeroAndDot(model.keyStr);
                    dsr.acccustomerName = model.nameStr;
                } else if (StringUtil.isSame(model.pag, "reductionamount")) {
                    dsr.decAmt = model.nameStr;
                } else if (StringUtil.isSame(model.pag, "remark")) {
                    dsr.remarks = model.nameStr;
                }
            }
            intent.putExtra("dtSaleReturn", dsr);
            startActivity(intent);
            finish();

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(AllStatisticsSearchActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(AllStatisticsSearchActivity.this, getString(R.string.server_error));
            }
        }

    }


    /**
     * Keyed by integer slot. The whole map is passed to the purchase screen as a Serializable
     * extra, which HashMap satisfies.
     */
    Map<Integer, SaveSearchModel> map = new HashMap<>();


    public interface IGetTaxrateByTaxrate {
        void taxrate(String rate);
    }

    /**
     * Asks for the tax rate of one tax type and passes it to the given callback.
     */
    public void getReportsActionGetTaxrateByTaxtype(final String taxtype, final IGetTaxrateByTaxrate iGetTaxrateByTaxrate) {
        Paramats paramats = new Paramats("ReportsAction.GetTaxrateByTaxtype", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("taxtype", taxtype);
        new ApiCaller2(new GetReportsActionGetTaxrateByTaxtype(this, iGetTaxrateByTaxrate)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetReportsActionGetTaxrateByTaxtype extends DefaultHttpCallback {
        IGetTaxrateByTaxrate iGetTaxrateByTaxrate;

        public GetReportsActionGetTaxrateByTaxtype(Context context, IGetTaxrateByTaxrate iGetTaxrateByTaxrate) {
            super(context);
            this.iGetTaxrateByTaxrate = iGetTaxrateByTaxrate;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                String taxrate = value.getDataFieldValue("taxrate");
                // The callback is optional and runs only when the body parses. On a failed request
                // it is never called, so the caller receives no rate.
                if (iGetTaxrateByTaxrate != null) {
                    iGetTaxrateByTaxrate.taxrate(taxrate);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(AllStatisticsSearchActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(AllStatisticsSearchActivity.this, getString(R.string.server_error));
            }
        }
    }


    public void getAddCustomerCircuit(final BaseActivity.BaseResult baseResult) {
        // The user read here is a local that hides the mUser field, and only rentid goes into the
        // request.
        User mUser = AppContext.getInstance().getUserBean();
        Paramats paramats = new Paramats("CommonAction.GetDrpRouteList", mUser.rentid);
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onResponseSuccess(String result) {
                ReturnValue return_Value = GsonUtil.getPerson(result, ReturnValue.class);
                List<IdNameModel> list = return_Value.getPersons("dt", IdNameModel.class);
                // The caller gets the "dt" rows. On failure only a toast is shown and sucess is
                // never called.
                baseResult.sucess(list);
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(AllStatisticsSearchActivity.this, returnValue.Message);
                } else {
                    ToastUtil.showToast(AllStatisticsSearchActivity.this, getString(R.string.server_error));
                }
            }

            // Nothing is prepared before the request, and no loading dialog is shown or dismissed
            // for this call.
            @Override
            public void onRequestPrepared() {
            }
        }).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private void getCustomerBaseInfo(BaseActivity.BaseResult baseResult) {
        Paramats paramats = new Paramats("CustomerAction.GetCustomerBaseInfo", mUser.rentid);
        new ApiCaller2(new GetCustomerBaseInfoListener(this, baseResult)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetCustomerBaseInfoListener extends DefaultHttpCallback {
        BaseResult baseResult;

        public GetCustomerBaseInfoListener(Context context, BaseResult baseResult) {
            super(context);
            this.baseResult = baseResult;
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            // The customer base info list comes from the "areatb" table of the response.
            List<IdNameModel> list = value.getPersons("areatb", IdNameModel.class);
            baseResult.sucess(list);
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(AllStatisticsSearchActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(AllStatisticsSearchActivity.this, getString(R.string.server_error));
            }
        }
    }


    public static AllStatisticsSearchActivity activity;

    String pag = "";


    class ViewHolder {
        ImageView img_style_text_imgChang;
        LinearLayout lr_style_text, lr_chaXun, lr_style_time;
        RelativeLayout rl_style_text_imgChang, rl_congZhiSearch;
        LineEditText et_style_text_context;
        TextView tv_style_text_context, tv_style_time_chuanJiantimeStart, tv_style_time_chuanJiantimeEnd, tvtishi, tv_ok, tv_cancle, tv_style_time_title, tv_style_text_title, tv_style_p, tv_congZhiSearch;
        View view1;
    }

    class MyAdapter extends BaseAdapter {

        List<IdNameModel> idNameModels;

        @Override
        public int getCount() {
            // The row count comes from itemNums, not from idNameModels, so whoever sets one must
            // keep the other in step.
            return itemNums;
        }


    }


}
