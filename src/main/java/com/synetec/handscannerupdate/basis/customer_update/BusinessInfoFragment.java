/*
 * Shows one customer's business details and that customer's pending orders, split into three tabs:
 * to pay, to send and to return. The host must call getTopParmart before the fragment resumes,
 * because cusId is sent with every request. onCreateView inflates the layout once, and initView
 * binds the widgets and loads the first order list. Each onResume asks the server for the customer
 * record, and its callback fills supplyDetailModel; setDatas then writes it to the screen and
 * passes it to any SetCusInfo listener. Tab clicks change the shared filter fields and reload the
 * order list, whose callback refills mList and the tab counters.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.CarrientOutFragmentAdapt;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ScrollViewWithListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscannerupdate.basis.model.SupplyDetailModel;
import com.synetec.handscannerupdate.statistics.duizhang.CustomerWLZctivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 经营情况
 */

public class BusinessInfoFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Set in onAttach and used as the context for inflating, network calls and toasts, so none of
     * these work before the fragment is attached.
     */
    Activity activity;
    View view;
    private TextView tv_trading;
    TextView tv_obligation;
    TextView tv_d_deliver;
    TextView tv_sales;
    TextView tv_markHis;
    TextView tv_salesHis;
    TextView tv_receiveMoney;
    TextView tv_allianceQx;
    TextView tv_shopQx;
    TextView tv_tel;
    TextView tv_mobile;
    TextView tv_priceRank;
    TextView tv_accountType;
    TextView tv_distributionType;

    /**
     * Filled by the customer-info callback. It keeps its previous value when a later response has
     * an empty table, and it is still null if no fetch has succeeded.
     */
    SupplyDetailModel supplyDetailModel;
    SetCusInfo setCusInfo;

    /**
     * Set only through getTopParmart. cusId is sent as "id" and "customerid" in requests, and the
     * other four values are only passed on to CustomerWLZctivity.
     */
    public String cusId;
    public String cusName;
    public String balanceamt;
    public String mobie;
    public String cust_xid;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    /**
     * Must run before onResume and initView, because both start requests that read cusId.
     */
    public void getTopParmart(String cusId,String cusName,String balanceamt,String mobie,String cust_xid){
        this.cusId=cusId;
        this.cusName=cusName;
        this.balanceamt=balanceamt;
        this.mobie=mobie;
        this.cust_xid=cust_xid;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the customer details are fetched again after the user returns
        // from an opened screen.
        customerAction_GetCustomerInfoById();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused. On later calls it is removed from its old parent
        // first, because Android throws IllegalStateException when a view that already has a
        // parent is added to another.
        if(view==null){
            view=LayoutInflater.from(activity).inflate(R.layout.fragment_business_info, null);
            // Runs only with the first inflation, so listeners and the adapter are attached once
            // and the first order list loads only then.
            initView();
        }else{
            if(view.getParent()!=null){
                ViewGroup vg=(ViewGroup)view.getParent();
                vg.removeView(view);
            }
        }
        return view;
    }

    /**
     * Each tab has a count text, an indicator text and a clickable container, and
     * changeCurrentBackColor recolors all three.
     */
    TextView mTvToBePay;
    TextView mTvToBeSend;
    TextView mTvToBeReturn;
    TextView mTvToBePayIndicate;
    TextView mTvToBeSendIndicate;
    TextView mTvToBeReturnIndicate;
    LinearLayout mlyToBePay;
    LinearLayout mlyTvToBeSend;
    LinearLayout mlyTvToBeReturn;

    /**
     * Shows how many rows the current order list holds, taken from the response's rowCount.
     */
    private TextView tv_jiaoyi;

    public void initView() {
        tv_trading = (TextView) view.findViewById(R.id.tv_trading);
        tv_obligation = (TextView) view.findViewById(R.id.tv_obligation);
        tv_d_deliver = (TextView) view.findViewById(R.id.tv_d_deliver);
        tv_sales = (TextView) view.findViewById(R.id.tv_sales);
        tv_markHis = view.findViewById(R.id.tv_markHis);
        tv_salesHis = view.findViewById(R.id.tv_salesHis);
        tv_receiveMoney = view.findViewById(R.id.tv_receiveMoney);
        tv_allianceQx = view.findViewById(R.id.tv_allianceQx);
        tv_shopQx = view.findViewById(R.id.tv_shopQx);
        tv_tel = view.findViewById(R.id.tv_tel);
        tv_mobile = view.findViewById(R.id.tv_mobile);
        tv_priceRank = view.findViewById(R.id.tv_priceRank);
        tv_accountType = view.findViewById(R.id.tv_accountType);
        tv_distributionType = view.findViewById(R.id.tv_distributionType);
        tv_jiaoyi = (TextView) view.findViewById(R.id.tv_jiaoyi);

        mlyToBePay = (LinearLayout) view.findViewById(R.id.ly_to_be_pay);
        mlyToBePay.setOnClickListener(this);
        mlyTvToBeSend = (LinearLayout) view.findViewById(R.id.ly_tv_to_be_send);
        mlyTvToBeSend.setOnClickListener(this);
        mlyTvToBeReturn = (LinearLayout) view.findViewById(R.id.ly_tv_to_be_return);
        mlyTvToBeReturn.setOnClickListener(this);

        mTvToBePayIndicate = (TextView) view.findViewById(R.id.tv_to_be_pay_indicate);
        mTvToBeSendIndicate = (TextView) view.findViewById(R.id.tv_to_be_send_indicate);
        mTvToBeReturnIndicate = (TextView) view.findViewById(R.id.tv_to_be_return_indicate);
        mTvToBePay = (TextView) view.findViewById(R.id.tv_to_be_pay);
        mTvToBeSend = (TextView) view.findViewById(R.id.tv_to_be_send);
        mTvToBeReturn = (TextView) view.findViewById(R.id.tv_to_be_return);

        view.findViewById(R.id.img_markHisCro).setOnClickListener(this);
        view.findViewById(R.id.img_salesHisCro).setOnClickListener(this);
        view.findViewById(R.id.img_receiveMoneyCro).setOnClickListener(this);
        view.findViewById(R.id.img_allianceQxCro).setOnClickListener(this);
        view.findViewById(R.id.img_shopQxCro).setOnClickListener(this);

        // The adapter holds this same list instance and the callbacks clear and refill it in
        // place, so the field must not be given a new list.
        mList = new ArrayList<>();
        payCustomManageInfoAdapt = new CarrientOutFragmentAdapt(activity, mList);
        ScrollViewWithListView lvUnfinished = (ScrollViewWithListView) view.findViewById(R.id.lv_order);
        lvUnfinished.setAdapter(payCustomManageInfoAdapt);
        // The first load uses the field defaults below, so it lists the to-pay tab.
        getOrderList();
    }

    /**
     * Filter state for getOrderList, shared between onClick and the request. type is the current
     * tab (1 to pay, 2 to send, 3 to return). The defaults match tab 1, and typestatus is never
     * read here.
     */
    int type = 1;
    int paid = 0;
    int state = 0;
    int ischeck = 1;
    int typestatus = 1;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab click sets the filter, highlights its tab, tells the adapter which tab it
            // now shows, and reloads the list.
            case R.id.ly_to_be_pay://待支付
                type = 1;
                paid = 0;
                state = 0;
                ischeck = 1;

                changeCurrentBackColor(type);
                payCustomManageInfoAdapt.setType(type);
                getOrderList();
                break;
            case R.id.ly_tv_to_be_send:// 待发货
                type = 2;
                paid = 1;
                state = 0;
                ischeck = 1;

                changeCurrentBackColor(type);
                payCustomManageInfoAdapt.setType(type);
                getOrderList();
                break;
            case R.id.ly_tv_to_be_return:// 待退货
                // Only type changes here. paid, state and ischeck keep their earlier values, but
                // getOrderList does not send them when type is 3.
                type = 3;

                changeCurrentBackColor(type);
                payCustomManageInfoAdapt.setType(type);
                getOrderList();
                break;
            case R.id.img_receiveMoneyCro://收款账户
                // Opens the account screen with the values from getTopParmart. The cast assumes
                // the hosting context is an Activity, and balanceamt+"" turns the value into a
                // String.
                CustomerWLZctivity.openActivity((Activity) getContext(),cusId,cust_xid,"",cusName,mobie,balanceamt+"", 0);
                break;
        }
        // Runs for every click, including the img_* icons that have no case above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 改变底部Tab字体颜色以及背景颜色
     *
     * @param current
     */
    private void changeCurrentBackColor(int current) {
        // Every tab is first reset to the unselected colors and then only the current one is
        // highlighted. A value outside 1 to 3 leaves all three unselected.
        mlyToBePay.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mlyTvToBeSend.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mlyTvToBeReturn.setBackgroundColor(getResources().getColor(R.color.hj_back_color));

        mTvToBePay.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        mTvToBeSend.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        mTvToBeReturn.setTextColor(getResources().getColor(com.mj_library.R.color.black));

        mTvToBePayIndicate.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        mTvToBeSendIndicate.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        mTvToBeReturnIndicate.setTextColor(getResources().getColor(com.mj_library.R.color.black));

        if (current == 1) {
            mTvToBePayIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mTvToBePay.setTextColor(getResources().getColor(R.color.red_color));
            mlyToBePay.setBackgroundColor(getResources().getColor(com.mj_library.R.color.white));
        } else if (current == 2) {
            mTvToBeSendIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mTvToBeSend.setTextColor(getResources().getColor(R.color.red_color));
            mlyTvToBeSend.setBackgroundColor(getResources().getColor(com.mj_library.R.color.white));
        } else if (current == 3) {
            mTvToBeReturn.setTextColor(getResources().getColor(R.color.red_color));
            mTvToBeReturnIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mlyTvToBeReturn.setBackgroundColor(getResources().getColor(com.mj_library.R.color.white));
        }
    }

    public void customerAction_GetCustomerInfoById() {
        // Both callbacks of this request dismiss the dialog, on success and on failure.
        showLoadDialog();
        // mUser.rentid is read here without the null check that getOrderList does.
        Paramats paramats = new Paramats("CustomerAction.GetCustomerInfoById",mUser.rentid);
        paramats.setParameter("id", cusId);
        new ApiCaller2(new CustomerAction_GetCustomerInfoById(activity)).entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }

    CarrientOutFragmentAdapt payCustomManageInfoAdapt;

    List<Map<String, Object>> mList;

    /**
     * Returns silently when offline and shows a toast when no user is logged in. Otherwise it
     * picks the server action from type and sends the request.
     */
    private void getOrderList() {
        if(!ConnectivityUtil.isOnline(activity)){
            return;
        }
        if (mUser == null) {
            ToastUtil.showToast(activity, getString(R.string.no_login));
            return;
        }
        Paramats paramats;
        // The return tab uses its own action with only customerid and keywords. The other tabs
        // send ischeck, paid, state and the user's xpartscompanyid as filters.
        if (type == 3) {
            paramats = new Paramats("OrderManageAction.GetSalReturnOrderList",mUser.rentid);
        } else {
            paramats = new Paramats("OrderManageAction.GetUnconfirmedOrderList",mUser.rentid);
            paramats.setParameter("ischeck", ischeck);
            paramats.setParameter("customerxpartsid", mUser.xpartscompanyid);
            paramats.setParameter("paid", paid);
            paramats.setParameter("state", state);
        }

        paramats.setParameter("customerid", cusId);
        paramats.setParameter("keywords", "");

        // Asks for a single page of up to 1000 rows; there is no paging beyond that.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 1000;
        paramats.Pager = pager;
        new ApiCaller2(new GetUnconfirmedOrderListener(activity)).entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }

    /**
     * Both customer-info callbacks call this. After a failure supplyDetailModel may be null or
     * left over from an earlier fetch, and the listener gets that same value.
     */
    public void setDatas(){
        if (supplyDetailModel != null) {
            tv_receiveMoney.setText("￥" + StringUtil.exactValue(supplyDetailModel.balanceamt));
            // Each branch hides the icon. When the date is empty the label text is left unchanged.
            if(!StringUtil.isEmpty(supplyDetailModel.createttime)) {
                tv_allianceQx.setText(supplyDetailModel.createttime + "开联盟,讯配码:" + supplyDetailModel.xpartsid);
                view.findViewById(R.id.img_allianceQxCro).setVisibility(View.GONE);
            }else{
                view.findViewById(R.id.img_allianceQxCro).setVisibility(View.GONE);
            }
            if(!StringUtil.isEmpty(supplyDetailModel.auditdate)) {
                tv_shopQx.setText(supplyDetailModel.auditdate + "开通,主账号:" + supplyDetailModel.code);
                view.findViewById(R.id.img_shopQxCro).setVisibility(View.GONE);
            }else{
                view.findViewById(R.id.img_shopQxCro).setVisibility(View.GONE);
            }
            tv_tel.setText(supplyDetailModel.tel);
            tv_mobile.setText(supplyDetailModel.mobie);
            tv_priceRank.setText(supplyDetailModel.pricelevel);
            tv_accountType.setText(supplyDetailModel.payname);
            tv_distributionType.setText(supplyDetailModel.transname);
        }
        // The listener runs even when the model is null, and failue is never called from this
        // class.
        if(setCusInfo!=null){
            setCusInfo.sucess(supplyDetailModel);
        }
    }

    public void setCusInfoSucess(SetCusInfo setCusInfo){
        this.setCusInfo=setCusInfo;
    }

    /**
     * Lets the host receive the loaded customer record. The argument may be null, as setDatas
     * shows.
     */
    public interface SetCusInfo{
        void sucess(SupplyDetailModel supplyDetailModel);
        void failue();
    }

    /**
     * Handles the responses of both order-list actions, whichever tab sent the request.
     */
    class GetUnconfirmedOrderListener extends DefaultHttpCallback {
        public GetUnconfirmedOrderListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> mapList = returnValue.getDataTableFieldValue("table");
            String rowCount = returnValue.getDataFieldValue("rowCount");
            // rowCount is formatted by StringUtil.subZeroAndDot before it goes into the label.
            tv_jiaoyi.setText("进行交易" + StringUtil.subZeroAndDot(rowCount) + "笔");
            // The list is cleared before adding so it is replaced, not appended to.
            // notifyDataSetChanged then redraws the list.
            mList.clear();
            // All three tab counters are updated from every response, whichever tab is selected.
            setHeadValue(returnValue);
            mList.addAll(mapList);
            payCustomManageInfoAdapt.notifyDataSetChanged();
        }

        private void setHeadValue(ReturnValue returnValue) {
            String isNotCheckCount = returnValue.getDataFieldValue("isNotCheckCount");
            String isNotPaidCount = returnValue.getDataFieldValue("isNotPaidCount");
            String isNotSendCount = returnValue.getDataFieldValue("isNotSendCount");
            String salReturnCount = returnValue.getDataFieldValue("salReturnCount");
            // A missing count leaves its old text. Present counts are parsed as double and
            // truncated, so "3.0" shows as 3.
            if (isNotPaidCount != null) {
                mTvToBePay.setText("" + (int) StringUtil.parseDouble(isNotPaidCount.toString()));
            }
            if (isNotSendCount != null) {
                mTvToBeSend.setText("" + (int) StringUtil.parseDouble(isNotSendCount.toString()));
            }
            if (salReturnCount != null) {
                mTvToBeReturn.setText("" + (int) StringUtil.parseDouble(salReturnCount.toString()));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // On failure the list is emptied and the label shows zero. The counters change only if
            // the error body parses.
            mList.clear();
            payCustomManageInfoAdapt.notifyDataSetChanged();
            tv_jiaoyi.setText("进行交易" + StringUtil.subZeroAndDot("0") + "笔");
            if (returnValue != null) {
                setHeadValue(returnValue);
            }
        }
    }

    /**
     * Receives the customer record requested in customerAction_GetCustomerInfoById.
     */
    private class CustomerAction_GetCustomerInfoById extends DefaultHttpCallback {

        public CustomerAction_GetCustomerInfoById(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // Side effect: stores the response's openIddt value through MySPUtils.
                MySPUtils.saveUserOpenId(returnValue.getDataFieldValue("openIddt"));
                List<SupplyDetailModel> tableDetails = returnValue.getPersons("table", SupplyDetailModel.class);
                List<SupplyDetailModel> companyPersons = returnValue.getPersons("companyopenmanage", SupplyDetailModel.class);
                if (tableDetails != null && tableDetails.size() != 0) {
                    // Only the first row of "table" is used. An empty table keeps the previous
                    // model.
                    supplyDetailModel = tableDetails.get(0);
                }
                if (supplyDetailModel != null && companyPersons != null && companyPersons.size() != 0) {
                    // The alliance and shop-opening fields come from the first "companyopenmanage"
                    // row and replace those read from "table".
                    supplyDetailModel.createttime = companyPersons.get(0).createttime;
                    supplyDetailModel.xpartsid = companyPersons.get(0).xpartsid;
                    supplyDetailModel.auditdate = companyPersons.get(0).auditdate;
                    supplyDetailModel.code = companyPersons.get(0).code;
                }

                // Called only when the body parses, so an unparsable success body leaves the
                // screen unchanged and the listener is not called.
                setDatas();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Shows the server's message when there is one, or the generic server error otherwise.
            // setDatas then still refreshes the screen and the listener.
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(activity, returnValue.Message);
            } else {
                ToastUtil.showToast(activity, getString(R.string.server_error));
            }
            setDatas();
        }
    }
}
