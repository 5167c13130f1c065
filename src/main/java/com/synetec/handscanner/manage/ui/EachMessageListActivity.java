/*
 * Shows one of five message lists, chosen by the integer "type" extra, and reacts to taps on its
 * rows. onCreate reads the type, sets the title and builds one of two adapters over the shared
 * mList, then calls onRefresh. Pull-to-refresh and load-more both go through a delayed runnable
 * that sets page and calls the fetch method for that type. Each fetch builds a Paramats request
 * with a 10-row Pager and hands it to ApiCaller2, and the matching callback class clears or
 * appends to mList and tells the adapter. A tap stores the row in currentObject, which later
 * callbacks and onActivityResult cast back to mark it read or open its detail.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.OrderMessageListAdapt;
import com.synetec.handscanner.manage.adapt.QpyunMessageListAdapt;
import com.synetec.handscanner.model.GetCloudPurchaseParameters;
import com.synetec.handscanner.model.GetOrderMsgList;
import com.synetec.handscanner.model.GetPlatMsgList;
import com.synetec.handscanner.model.GetReceiverMessage;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.SerializableMap;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.PaymentWebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 各种 消息页面
 * 0 平台消息
 * 1 订单消息
 * 2 内部消息
 * 3 外部消息
 * 4 询价消息
 * */
public class EachMessageListActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener,XListView.IXListViewListener{

    /**
     * Message kind from the launching intent: 0 platform, 1 order, 2 internal, 3 external, 4
     * enquiry. It stays 0 only when there is no intent at all. A missing extra gives -1, which
     * sets no title and is treated as the platform case by both the adapter choice and the refresh
     * code.
     */
    int type = 0;

    XListView lvMessage;

    /**
     * One list instance is handed to whichever adapter is built, and the callbacks clear and
     * append to it in place before calling notifyDataSetChanged, so it must not be replaced by a
     * new list. It holds GetReceiverMessage, GetOrderMsgList or GetPlatMsgList rows, depending on
     * type.
     */
    List<Object> mList;
    /**
     * Only one of these two adapters is created: the order adapter for types 1 and 4, the other
     * for every other type. Each callback calls the adapter that matches the type that fetched,
     * and the other one stays null.
     */
    OrderMessageListAdapt mOrderMessageListAdapt;
    QpyunMessageListAdapt mQpyunMessageListAdapt;

    /**
     * Page index sent in the Pager. onRefresh resets it to 1, or to 0 for types 2 and 3, and
     * onLoadMore increments it. The list callbacks compare it against that same first value to
     * decide whether to clear mList before adding rows.
     */
    int page = 1;

    /**
     * First-load overlay, which contains rlLoad and rlClick. Every list callback hides the whole
     * overlay on both success and failure.
     */
    RelativeLayout rlFirstLoad;
    RelativeLayout rlLoad;
    RelativeLayout rlClick;

    /**
     * Row last tapped in onItemClick. The mark-read, order-detail and cloud-purchase callbacks and
     * onActivityResult all cast it back to its row class, so it refers to whichever tap came last
     * when their responses arrive.
     */
    Object currentObject;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_each_message_list);
        // initDate must run before initView, because initView reads type to set the title, pick
        // the adapter and start the first load.
        initDate();
        initView();
    }

    private void initDate() {
        Intent intent = getIntent();
        if (intent!= null){
            type = intent.getIntExtra("type",-1);
        }
    }

    private void initView() {
        // The loading and retry views are looked up inside the first-load container rather than
        // the whole layout.
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);

        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        findViewById(R.id.rl_back).setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);

        if (type == 0){
            tvTitle.setText("平台消息");
        }else if (type == 1){
            tvTitle.setText("订单消息");
        }else if (type == 2){
            tvTitle.setText("内部消息");
        }else if (type == 3){
            tvTitle.setText("外部消息");
        }else if (type == 4){
            tvTitle.setText("询价消息");
        }
        lvMessage = (XListView) findViewById(R.id.lv_message);
        // Both pull-to-refresh and load-more are enabled, and the list calls back onRefresh and
        // onLoadMore on this activity.
        lvMessage.setPullRefreshEnable(true);
        lvMessage.setPullLoadEnable(true);
        lvMessage.setXListViewListener(this);

        mList = new ArrayList<>();
        if (type == 1 || type == 4){
            mOrderMessageListAdapt = new OrderMessageListAdapt(this,mList);
            lvMessage.setAdapter(mOrderMessageListAdapt);
        }
        else{
            mQpyunMessageListAdapt = new QpyunMessageListAdapt(this,mList);
            lvMessage.setAdapter(mQpyunMessageListAdapt);
        }
        lvMessage.setOnItemClickListener(this);
        // The initial load uses the same delayed path as a pull, so the first request goes out
        // about two seconds after start.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_back){
            finish();
        }else if (id == R.id.rl_click){
            // Retry tap: swap the tap target for the spinner, then reload from the first page.
            rlClick.setVisibility(View.GONE);
            rlLoad.setVisibility(View.VISIBLE);
            onRefresh();
        }
        // The analytics call runs for every click, including the back button after finish() has
        // been called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取外部 消息
     * */
    protected void getReceiverMessage() {
        // Sends the tenant, chain, data-centre user id, token and company id with an empty isread
        // value. The Pager asks for the current page with 10 rows, and the response goes to
        // GetMsgInfoListener.
        Paramats mParamats = new Paramats("MessageAction.GetReceiverMessage",mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("UserId",StringUtil.subZeroAndDot(mUser.datecenterId));
        mParamats.setParameter("usertoken",mUser.userToken);
        mParamats.setParameter("XpartId",mUser.xpartscompanyid);
        mParamats.setParameter("isread", "");

        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        mParamats.Pager = pager;

        ApiCaller2 mApiCaller = new ApiCaller2(new GetMsgInfoListener(this));
        mApiCaller.entrace("https://api.service.example/appservice.asmx/",mParamats,this,false);
    }

    /**
     * 修改外部消息--已读
     * */
    protected void setMessageRead(String data) {
        // Marks one external message read by id, passing the id through subZeroAndDot as the list
        // request does with user ids. The callback writes to currentObject, so this must be called
        // while currentObject is the GetReceiverMessage with that id.
        Paramats mParamats = new Paramats("MessageAction.SetMessageRead",mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("UserId",StringUtil.subZeroAndDot(mUser.datecenterId));
        mParamats.setParameter("usertoken",mUser.userToken);
        mParamats.setParameter("XpartId",mUser.xpartscompanyid);
        mParamats.setParameter("isread", 1);
        mParamats.setParameter("MessageId",StringUtil.subZeroAndDot(data));

        ApiCaller2 mApiCaller = new ApiCaller2(new SetMessageReadListener(this));
        mApiCaller.entrace("https://api.service.example/appservice.asmx/",mParamats,this,false);
    }

    private class SetMessageReadListener extends DefaultHttpCallback{

        public SetMessageReadListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            ReturnValue rv = GsonUtil.getPerson(json,ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), rv.Message);
            ((GetReceiverMessage)currentObject).isreader = 1;
            mQpyunMessageListAdapt.notifyDataSetChanged();
            setResult(RESULT_OK);
        }

        @Override
        public void onResponseFailed(String json) {

        }
    }

    /**
     * 获取内部 消息
     * */
    protected void getInternalReceiverMessage() {
        // This uses the same action name as the external request, but different parameter names
        // (RentId, ChainId, Receiver) and the URL from Constant.getErpUrl instead of the fixed
        // service URL. Receiver carries the data-centre id, and userid carries the local user id.
        Paramats mParamats = new Paramats("MessageAction.GetReceiverMessage",mUser.rentid);
        mParamats.setParameter("RentId", mUser.rentid);
        mParamats.setParameter("ChainId", mUser.chainid);
        mParamats.setParameter("Receiver",StringUtil.subZeroAndDot(mUser.datecenterId));
        mParamats.setParameter("userid",mUser.userid);
        mParamats.setParameter("usertoken",mUser.userToken);
        mParamats.setParameter("XpartId",mUser.xpartscompanyid);
        mParamats.setParameter("isread", "");

        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        mParamats.Pager = pager;

        ApiCaller2 mApiCaller = new ApiCaller2(new GetInternalReceiverMessageListener(this));
        mApiCaller.entrace(Constant.getErpUrl(this),mParamats,this,false);
    }

    /**
     * 修改内部消息--已读
     * */
    protected void setInternalMessageRead(String data) {
        // Internal mark-read sends isreader rather than isread and goes to the ERP URL. Its result
        // handler does the same as the external one.
        Paramats mParamats = new Paramats("MessageAction.SetMessageRead",mUser.rentid);
        mParamats.setParameter("RentId", mUser.rentid);
        mParamats.setParameter("ChainId", mUser.chainid);
        mParamats.setParameter("UserId",mUser.userid);
        mParamats.setParameter("dcuserid",StringUtil.subZeroAndDot(mUser.datecenterId));
        mParamats.setParameter("usertoken",mUser.userToken);
        mParamats.setParameter("isreader", 1);
        mParamats.setParameter("MessageId",StringUtil.subZeroAndDot(data));

        ApiCaller2 mApiCaller = new ApiCaller2(new SetInternalMessageReadListener(this));
        mApiCaller.entrace(Constant.getErpUrl(this),mParamats,this,false);
    }

    /**
     * 获取订单 消息
     * */
    protected void getOrderMsgList() {
        // Order and enquiry lists share this request: type 4 adds orderType=enquiryordermsg, and
        // type 1 sends no order type. The data-centre id is sent under both userid and userId.
        Paramats mParamats = new Paramats("MessageAction.GetOrderMsgList",mUser.rentid);
        mParamats.setParameter("userid", StringUtil.subZeroAndDot(mUser.datecenterId));
        mParamats.setParameter("userId", StringUtil.subZeroAndDot(mUser.datecenterId));
        mParamats.setParameter("xpartsid", mUser.xpartscompanyid);
        mParamats.setParameter("state","");
        if(type== 4){
            mParamats.setParameter("orderType", "enquiryordermsg");
        }

        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        mParamats.Pager = pager;

        ApiCaller2 mApiCaller = new ApiCaller2(new GetOrderMsgListener(this));
        mApiCaller.entrace("https://api.service.example/appservice.asmx/",mParamats,this,false);
    }

    /**
     * 修改订单消息--已读
     * */
    protected void setUpdateOrderMsgById(String data) {
        // Only the message id and isread=1 are sent, with no user fields.
        Paramats mParamats = new Paramats("MessageAction.UpdateOrderMsgById",mUser.rentid);
        mParamats.setParameter("isread", 1);
        mParamats.setParameter("id", StringUtil.subZeroAndDot(data));

        ApiCaller2 mApiCaller = new ApiCaller2(new UpdateOrderMsgByIdListener(this));
        mApiCaller.entrace("https://api.service.example/appservice.asmx/",mParamats,this,false);
    }


    /**
     * 获取平台 消息
     * */
    protected void getPlatMsgList() {
        // The platform list is tagged app=ERP, and the user id is sent under both casings.
        Paramats mParamats = new Paramats("MessageAction.GetPlatMsgList",mUser.rentid);
        mParamats.setParameter("userid", StringUtil.subZeroAndDot(mUser.datecenterId));
        mParamats.setParameter("userId", StringUtil.subZeroAndDot(mUser.datecenterId));
        mParamats.setParameter("isread","");
        mParamats.setParameter("app","ERP");
        mParamats.setParameter("xpartsid",mUser.xpartscompanyid);

        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        mParamats.Pager = pager;

        ApiCaller2 mApiCaller = new ApiCaller2(new GetPlatMsgListListener(this));
        mApiCaller.entrace("https://api.service.example/appservice.asmx/",mParamats,this,false);
    }

    /**
     * 修改平台消息--已读
     * */
    protected void updatePlatById(String data) {
        // UpdatePlatByIdListener sets operation=1 on currentObject, the same flag onActivityResult
        // sets on platform rows.
        Paramats mParamats = new Paramats("MessageAction.UpdatePlatById",mUser.rentid);
        mParamats.setParameter("userid", StringUtil.subZeroAndDot(mUser.datecenterId));
        mParamats.setParameter("userId", StringUtil.subZeroAndDot(mUser.datecenterId));
        mParamats.setParameter("id", StringUtil.subZeroAndDot(data));
        mParamats.setParameter("isread", 1);

        ApiCaller2 mApiCaller = new ApiCaller2(new UpdatePlatByIdListener(this));
        mApiCaller.entrace("https://api.service.example/appservice.asmx/",mParamats,this,false);
    }

    private void onLoad() {
        // Stops only the pull-to-refresh header. It runs right after a request is dispatched,
        // while the response callbacks stop the load-more footer.
        lvMessage.stopRefresh();
    }

    private class GetMsgInfoListener extends DefaultHttpCallback{

        public GetMsgInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue rv = GsonUtil.getPerson(json,ReturnValue.class);
            List<GetReceiverMessage> eS = rv.getPersons("table", GetReceiverMessage.class);

            if (page == 0){
                mList.clear();
            }

            if (eS != null && eS.size() > 0) {
                lvMessage.setResult(eS.size());
                lvMessage.stopLoadMore();
                mList.addAll(eS);
            }else{
                if (page == 0) {
                    lvMessage.setResult(-1);
                    lvMessage.stopLoadMore();
                }
            }
            mQpyunMessageListAdapt.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String json) {
            // On failure, the first page empties the list and passes -1, while later pages keep
            // the rows already shown.
            rlFirstLoad.setVisibility(View.GONE);
            if (page == 0) {
                mList.clear();
                mQpyunMessageListAdapt.notifyDataSetChanged();
                lvMessage.setResult(-1);
            }
            lvMessage.stopLoadMore();
        }
    }

    private class GetInternalReceiverMessageListener extends DefaultHttpCallback{

        public GetInternalReceiverMessageListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue rv = GsonUtil.getPerson(json,ReturnValue.class);
            List<GetReceiverMessage> eS = rv.getPersons("table", GetReceiverMessage.class);

            if (page == 0){
                mList.clear();
            }

            if (eS != null && eS.size() > 0) {
                lvMessage.setResult(eS.size());
                lvMessage.stopLoadMore();
                mList.addAll(eS);
            }else{
                if (page == 0) {
                    lvMessage.setResult(-1);
                    lvMessage.stopLoadMore();
                }
            }
            mQpyunMessageListAdapt.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String json) {
            rlFirstLoad.setVisibility(View.GONE);
            if (page == 0) {
                mList.clear();
                mQpyunMessageListAdapt.notifyDataSetChanged();
                lvMessage.setResult(-1);
            }
            lvMessage.stopLoadMore();
        }
    }

    private class SetInternalMessageReadListener extends DefaultHttpCallback{

        public SetInternalMessageReadListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            ReturnValue rv = GsonUtil.getPerson(json,ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), rv.Message);
            ((GetReceiverMessage)currentObject).isreader = 1;
            mQpyunMessageListAdapt.notifyDataSetChanged();
            setResult(RESULT_OK);
        }

        @Override
        public void onResponseFailed(String json) {

        }
    }

    private class GetOrderMsgListener extends DefaultHttpCallback{

        public GetOrderMsgListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue rv = GsonUtil.getPerson(json,ReturnValue.class);
            List<GetOrderMsgList> eS = rv.getPersons("table", GetOrderMsgList.class);

            if (page == 1){
                mList.clear();
            }

            if (eS != null && eS.size() > 0) {
                lvMessage.setResult(eS.size());
                lvMessage.stopLoadMore();
                mList.addAll(eS);
            }else{
                if (page == 1) {
                    lvMessage.setResult(-1);
                    lvMessage.stopLoadMore();
                }
            }
            mOrderMessageListAdapt.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String json) {
            rlFirstLoad.setVisibility(View.GONE);
            if (page == 1) {
                mList.clear();
                mOrderMessageListAdapt.notifyDataSetChanged();
                lvMessage.setResult(-1);
            }
            lvMessage.stopLoadMore();
        }
    }

    private class UpdateOrderMsgByIdListener extends DefaultHttpCallback{

        public UpdateOrderMsgByIdListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            if(currentObject instanceof GetOrderMsgList){
                ((GetOrderMsgList)currentObject).state = 1;
            }
            mOrderMessageListAdapt.notifyDataSetChanged();
            setResult(RESULT_OK);
        }

        @Override
        public void onResponseFailed(String json) {

        }
    }

    private class GetPlatMsgListListener extends DefaultHttpCallback{

        public GetPlatMsgListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue rv = GsonUtil.getPerson(json,ReturnValue.class);
            List<GetPlatMsgList> eS = rv.getPersons("table", GetPlatMsgList.class);

            if (page == 1){
                mList.clear();
            }

            if (eS != null && eS.size() > 0) {
                lvMessage.setResult(eS.size());
                lvMessage.stopLoadMore();
                mList.addAll(eS);
            }else{
                if (page == 1) {
                    lvMessage.setResult(-1);
                    lvMessage.stopLoadMore();
                }
            }
            mQpyunMessageListAdapt.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String json) {
            rlFirstLoad.setVisibility(View.GONE);
            if (page == 1) {
                mList.clear();
                mQpyunMessageListAdapt.notifyDataSetChanged();
                lvMessage.setResult(-1);
            }
            lvMessage.stopLoadMore();
        }
    }

    /**
     * 订单详情
     * */
    private void getOrderDetail(GetOrderMsgList data) {
        // Decides between the native detail screen and a web page; ordertype is lowercased before
        // comparing. An "OnlineOrder" from the user's own company (fromcompanyid equals
        // xpartscompanyid) gets doctype SQ and an ERP GetOrderDetail request. A "SalesTrolley"
        // from the own company gets SO. Either one from another company, or any other ordertype,
        // opens mobileurl in a web view, and no request is sent.
        Paramats mParamats = new Paramats("OrderManageAction.GetOrderDetail",mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("usertoken", userToken);
        mParamats.setParameter("userId", mUser.userid);
        mParamats.setParameter("vendorxpartsid", mUser.xpartscompanyid);
        if(StringUtil.isSame(data.ordertype.toLowerCase(),"onlineorder")){
            if(!mUser.xpartscompanyid.equals(data.fromcompanyid)){
                //不是我们自己的网上订单
                jumpWebView("网上订单",data.mobileurl);
                return;
            }else{
                mParamats.setParameter("doctype","SQ");
            }
        }else if(StringUtil.isSame(data.ordertype.toLowerCase(),"salestrolley")){
            if(!mUser.xpartscompanyid.equals(data.fromcompanyid)){
                //不是我们自己的销售订单
                jumpWebView("销售订单",data.mobileurl);
                return;
            }else{
                mParamats.setParameter("doctype","SO");
            }
        }else{
            jumpWebView("其他订单",data.mobileurl);
            return;
        }
        // The order id is added only on the two native paths, because the other paths have already
        // returned.
        mParamats.setParameter("id",data.orderid);

        ApiCaller2 mApiCaller = new ApiCaller2(new GetOrderDetailListener(this));
        mApiCaller.entrace(Constant.getErpUrl(this),mParamats,this,false);
    }

    class GetOrderDetailListener extends DefaultHttpCallback{

        public GetOrderDetailListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            ReturnValue rv = GsonUtil.getPerson(json,ReturnValue.class);
            List<Map<String,Object>> eM = rv.getDataTableFieldValue("main");
            String stateCode = rv.getDataFieldValue("state_code");
            if (eM != null && eM.size() > 0){
                Map<String,Object> data = eM.get(0);
                Intent intent = new Intent(EachMessageListActivity.this, PayOrderDetailCartActivity.class);
                if(StringUtil.isSame(stateCode.toLowerCase(),"un_check")){
                    //待审核
                    intent.putExtra("type",0);
                    data.put("name",""+data.get("cusname"));
                }else if(StringUtil.isSame(stateCode.toLowerCase(),"un_pay")){
                    //待付款
                    intent.putExtra("type",1);
                    data.put("name",""+data.get("cusname"));
                }else if(StringUtil.isSame(stateCode.toLowerCase(),"un_send")){
                    //待发货
                    intent.putExtra("type",2);
                    data.put("name",""+data.get("cusname"));
                }else if(StringUtil.isSame(stateCode.toLowerCase(),"un_return")){
                    //配送中
                    data.put("customername",""+data.get("cusname"));
                    intent.putExtra("type",3);
                }else if(StringUtil.isSame(stateCode.toLowerCase(),"completed")){
                    //已经完成
                    data.put("customername",""+data.get("cusname"));
                    intent.putExtra("type",4);
                }else if(StringUtil.isSame(stateCode.toLowerCase(),"closed")){
                    //交易关闭
                    intent.putExtra("type",6);
                    data.put("name",""+data.get("cusname"));
                }else if(StringUtil.isSame(stateCode.toLowerCase(),"un_signin")){
                    //签收订单
                    intent.putExtra("type",7);
                    data.put("name",""+data.get("cusname"));
                }
                // doctype is worked out again from the tapped row, matching what getOrderDetail
                // sent, and the map travels to the detail screen wrapped in SerializableMap.
                SerializableMap serializableMap=new SerializableMap();
                GetOrderMsgList orderMsgList= (GetOrderMsgList) currentObject;
                if(StringUtil.isSame(orderMsgList.ordertype.toLowerCase(),"onlineorder")){
                    data.put("doctype","SQ");
                }else if(StringUtil.isSame(orderMsgList.ordertype.toLowerCase(),"salestrolley")){
                    data.put("doctype","SO");
                }
                serializableMap.setMap(data);
                intent.putExtra("serializableMap", serializableMap);
                startActivity(intent);
            }
        }

        @Override
        public void onResponseFailed(String json) {

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        Intent intent = null;

        // List position i maps to mList index i - 1.
        currentObject = mList.get(i - 1);

        //订单
        if(type==1) {
            //跳转订单详情
            GetOrderMsgList data = (GetOrderMsgList) currentObject;
            // Shipping orders open mobileurl directly, and every other order type goes through
            // getOrderDetail. Either way, an unread row (state not 1) is then marked read.
            if (data.ordertype.toLowerCase().equals("shippingorder"))
                jumpWebView("物流发运单",data.mobileurl);
            else   getOrderDetail((GetOrderMsgList) currentObject);

            if (data.state != 1) {
                setUpdateOrderMsgById(data.id);
            }
        }else if(type==4){
            GetOrderMsgList data = (GetOrderMsgList) currentObject;
            // Enquiry rows are marked read if needed. The quote-validity lookup then opens the
            // offer screen from its callback, which reads currentObject.
            if (data.state != 1) {
                setUpdateOrderMsgById(data.id);
            }
            getCloudPurchaseParameters();
        }
        else{
            // Types 0, 2 and 3 open the detail screen with request code 100, and onActivityResult
            // marks the row read if that screen returns RESULT_OK.
            intent = new Intent(this, QpyunMessageDetailActivity.class);

            if(currentObject instanceof GetReceiverMessage){
                intent.putExtra("getreceivermessage",(GetReceiverMessage)currentObject);
            }else if(currentObject instanceof GetPlatMsgList){
                intent.putExtra("getplatmsglist",(GetPlatMsgList) currentObject);
            }
            intent.putExtra("type",type);
            startActivityForResult(intent,100);
        }

        SensorsDataAutoTrackHelper.trackListView(parent, view, i);
    }

    /**
     * 获取报价有效期
     */
    public void getCloudPurchaseParameters() {
        // This request passes no tenant to Paramats, unlike the other requests.
        Paramats mParamats = new Paramats("CloudPurchaseAction.GetCloudPurchaseParameters");
        ApiCaller2 mApiCaller = new ApiCaller2(new GetCloudPurchaseParametersListener(this));
        mApiCaller.entrace("https://api.service.example/appservice.asmx/", mParamats, this, false);
    }

    private class GetCloudPurchaseParametersListener extends DefaultHttpCallback {

        public GetCloudPurchaseParametersListener(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            ReturnValue rv = GsonUtil.getPerson(json, ReturnValue.class);
            List<GetCloudPurchaseParameters> mList = rv.getPersons("table",GetCloudPurchaseParameters.class);
            int quoteExpireTime = 0;
            if (mList!=null&&mList.size()>0){
                for (GetCloudPurchaseParameters getCloudPurchaseParameters:mList){
                    if (StringUtil.isSame(getCloudPurchaseParameters.code,"QuoteExpireTime")){
                        quoteExpireTime=getCloudPurchaseParameters.value;
                        break;
                    }
                }
            }
            if(currentObject instanceof GetOrderMsgList) {
                GetOrderMsgList data= (GetOrderMsgList) currentObject;
                Intent intent = new Intent(EachMessageListActivity.this, InquryOfferActivity.class);
                intent.putExtra("enquiryOrderId",data.orderid);
                intent.putExtra("customerXpartsId",data.fromcompanyid);
                intent.putExtra("queryType",2);
                intent.putExtra("quoteExpireTime",quoteExpireTime);
                startActivity(intent);
            }
        }

        @Override
        public void onResponseFailed(String json) {
            // On failure the offer screen still opens, but without a quoteExpireTime extra.
            if(currentObject instanceof GetOrderMsgList) {
                GetOrderMsgList data= (GetOrderMsgList) currentObject;
                Intent intent = new Intent(EachMessageListActivity.this, InquryOfferActivity.class);
                intent.putExtra("enquiryOrderId",data.orderid);
                intent.putExtra("customerXpartsId",data.fromcompanyid);
                intent.putExtra("queryType",2);
                startActivity(intent);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK is handled. Platform rows get operation=1, other
        // rows get isreader=1, the adapter redraws, and RESULT_OK is passed on. An exception from
        // the cast is caught and ignored, and the result is still set.
        if(requestCode==100){
            if(resultCode==RESULT_OK) {
                try {
                    if (type == 0) {
                        GetPlatMsgList mBaseBeen = (GetPlatMsgList) currentObject;
                        mBaseBeen.operation = 1;
                        mQpyunMessageListAdapt.notifyDataSetChanged();
                    } else  {
                        GetReceiverMessage mBaseBeen = (GetReceiverMessage) currentObject;
                        mBaseBeen.isreader = 1;
                        mQpyunMessageListAdapt.notifyDataSetChanged();
                    }
                }catch (Exception e){

                }
                setResult(RESULT_OK);
            }
        }
    }

    /**
     * 修改平台消息--已读
     * */
    private class UpdatePlatByIdListener extends DefaultHttpCallback{

        public UpdatePlatByIdListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            // Unlike the receiver mark-read handlers, this one shows no toast.
            LogFactory.createLog().i(json);
            GetPlatMsgList mBaseBeen = (GetPlatMsgList) currentObject;
            mBaseBeen.operation = 1;
            mQpyunMessageListAdapt.notifyDataSetChanged();
            setResult(RESULT_OK);
        }

        @Override
        public void onResponseFailed(String json) {

        }
    }

    @Override
    public void onRefresh() {
        // The runnable runs on the UI thread after 2000 ms. page is reset to 1, then set to 0 for
        // types 2 and 3 so that it matches the page-0 checks in their callbacks.
        lvMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                page = 1;
                if (type == 3){    //外部消息
                    page = 0;
                    getReceiverMessage();
                } else if(type == 2){    //内部消息
                    page = 0;
                    getInternalReceiverMessage();
                }else if(type == 1){    //订单消息
                    getOrderMsgList();
                }
                else if(type == 4){    //询价订单
                    getOrderMsgList();
                }
                else {    //平台消息
                    getPlatMsgList();
                }

                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        lvMessage.postDelayed(new Runnable() {
            @Override
            public void run() {
                // page is incremented before fetching, so the first load-more after a refresh asks
                // for page 1 on types 2 and 3 and page 2 on the others.
                page++;
                if (type == 3){    //外部消息
                    getReceiverMessage();
                } else if(type == 2){    //内部消息
                    getInternalReceiverMessage();
                }else if(type == 1){    //订单消息
                    getOrderMsgList();
                }
                else if(type == 4){    //询价订单
                    getOrderMsgList();
                }
                else{    //平台消息

                    getPlatMsgList();
                }

                onLoad();
            }
        }, 2000);
    }

    /**
     * 跳转 到 网页，并在地址后附加登录令牌
     * */
    private void jumpWebView(final String title,final String url) {
        // Adds the login token as the t query parameter: "page" becomes "page?t=" plus the token,
        // and "page?id=5" becomes "page?id=5&t=" plus the token. FLAG_ACTIVITY_NEW_TASK with
        // FLAG_ACTIVITY_CLEAR_TOP removes any activities stacked above an existing instance of the
        // web view screen in its task.
        Intent intent = new Intent(this, PaymentWebViewActivity.class);
        intent.putExtra("TITLE_KEY", title);
        StringBuilder sb = new StringBuilder(url);
        if(url.contains("?")){
            sb.append("&t="+mUser.logintoken);
        }else {
            sb.append("?t="+mUser.logintoken);
        }
        intent.putExtra("URL_KEY", sb.toString());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }
}
