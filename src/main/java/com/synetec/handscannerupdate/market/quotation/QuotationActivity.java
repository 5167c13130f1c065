/*
 * Lists sales quotations for the logged-in chain, loading them page by page from the ERP call
 * SalQuoteAction.GetSaleQuoteList into mList, which QuotationAdapter shows inside the XListView.
 * Each way of changing the query writes into the activity's filter fields and then calls
 * onRefresh, which resets page to 1 and calls getYCLists. These are the three state tabs, the
 * filter screen (request 100), a camera scan (request 99), a hardware scan broadcast and the
 * keyword box. Pulling up to load more raises page instead, and the GetYCLists callback clears or
 * appends rows depending on that page. printDocno fetches one quotation's head and detail tables
 * and hands a BillsPrintBean to the shared print helper. shenHeInfo and shanMarkCatTui post a
 * single action and then reload from page 1.
 */
package com.synetec.handscannerupdate.market.quotation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 接车的报价单列表
 */
public class QuotationActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener, XListView.IXListViewListener,QuotationAdapter.QuotationAdapterClick {
    RelativeLayout rl_back,rl_add,rl_scan,rl_search,rl_xinZeng,rl_yiShengHe,rl_shouTuiChe;
    XListView xlistView;
    /**
     * One-based index sent as Pager.PageIndex. onRefresh resets it to 1 and onLoadMore increments
     * it before the request, and the list callbacks only clear mList when it equals 1.
     */
    int page=1;
    TextView title,tv_cart,tv_append,tv_audited;
    EditText editext;
    /**
     * An int field starts at 0, so the first load from initView, before any tab is tapped, asks
     * for state 0. onItemClick also reads this tab value, not the row's own state, to pick the
     * screen it opens.
     */
    public int state;//"2":"新增未审核","1":"已审核","0":"作废"
    /**
     * Filter criteria sent with every list request. They stay null until the filter screen
     * returns. That result resets all of them to "" and then fills only the ones its map carries.
     */
    public String docNoStr,customerIdStr,customerNameStr,empId,empName,paymentId,deliverId,drpCode,freightCode,logisticsId,logisticsName,orderEndDate,orderStartDate;
    View v_xinZeng,v_yiShengHe,v_shouTuiChe;
    ImageView img_add,img_search;
    /**
     * Static handle to the most recently created instance, assigned in onCreate and not cleared in
     * onDestroy.
     */
    public static QuotationActivity activity;

    QuotationAdapter quotationAdapter;
    /**
     * Keyword last sent as the "keyword" parameter. The search callback compares it with the new
     * text to decide whether a repeated trigger should start another request.
     */
    String keywordStr="";
    /**
     * Rows are stored as Object and cast to QuotationModel when read. The adapter is built on this
     * same list instance, so every change must be followed by notifyDataSetChanged to appear.
     */
    List<Object> mList=new ArrayList<>();
    /**
     * Index of the row that is open, or -1 for none. Each tab switch resets it to -1. The touch
     * listener from setIsScollview lets the list take touches only while it is -1.
     */
    int currentOpen=-1;
    /**
     * False from the moment a keyword search is issued until either list callback runs, and true
     * otherwise. It starts true.
     */
    private boolean isButtonClick=true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity=this;
        setContentView(R.layout.activity_quotation);
        // Registers this activity with the shared Bluetooth/Wi-Fi print helper. The print callback
        // later passes the bill to the same singleton through setPrintDocno.
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
        initView();
    }
    public void initView(){
        title=findViewById(butterknife.R.id.title);
        rl_back=findViewById(com.mj_library.R.id.rl_back);
        editext=findViewById(R.id.editext);
        rl_scan=findViewById(R.id.rl_scan);
        rl_add=findViewById(R.id.rl_add);
        rl_search=findViewById(R.id.rl_search);
        img_add=findViewById(R.id.img_add);
        img_search=findViewById(R.id.img_search);
        rl_xinZeng=findViewById(R.id.rl_xinZeng);
        rl_yiShengHe=findViewById(R.id.rl_yiShengHe);
        rl_shouTuiChe=findViewById(R.id.rl_shouTuiChe);
        v_xinZeng=findViewById(R.id.xinZeng);
        v_yiShengHe=findViewById(R.id.yiShengHe);
        v_shouTuiChe=findViewById(R.id.shouTuiChe);

        tv_cart=findViewById(R.id.tv_cart);
        tv_append=findViewById(R.id.tv_append);
        tv_audited=findViewById(R.id.tv_audited);
        xlistView=findViewById(R.id.xlistView);

        rl_add.setVisibility(View.VISIBLE);

        rl_back.setOnClickListener(this);
        rl_scan.setOnClickListener(this);
        rl_add.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        rl_xinZeng.setOnClickListener(this);
        rl_yiShengHe.setOnClickListener(this);
        rl_shouTuiChe.setOnClickListener(this);

        // Both pull directions are enabled. The listener set next routes pull-down to onRefresh
        // and pull-up to onLoadMore.
        xlistView.setPullRefreshEnable(true);
        xlistView.setPullLoadEnable(true);
        xlistView.setXListViewListener(this);
        xlistView.setOnItemClickListener(this);
        title.setText("报价单列表");

        img_search.setImageResource(R.mipmap.iv_add_accessories_search);
        img_add.setImageResource(R.mipmap.iv_u_new_add);

        // The adapter receives mList itself, so clearing or appending in the callbacks changes
        // what it shows. It reports print taps back through the QuotationAdapterClick interface.
        quotationAdapter=new QuotationAdapter(this,mList);
        quotationAdapter.setQuotationAdapterClick(this);
        xlistView.setAdapter(quotationAdapter);
        //首次启动调用
        onRefresh();

        // The search box callback sends a new query in two cases: a response has already arrived
        // since the last search, or the text differs from keywordStr. If a request for the same
        // keyword is still pending, it only shows the loading dialog again, so repeated triggers
        // do not stack duplicate requests.
        editSearchKey(this, editext, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                //点击按钮没有请求到数据的时候，且输入的内容没有改变的时候
                if (isButtonClick==false && StringUtil.isSame(object.toString(),keywordStr)){
                    showLoadDialog();
                }else {
                    //已经获取到数据或者输入的关键字改变
                    isButtonClick=false;
                    // The keyword is read from the box rather than from the callback argument. It
                    // is stored before onRefresh so getYCLists sends it.
                    keywordStr=editext.getText().toString();
                    onRefresh();
                }
            }

            @Override
            public void failue() {

            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
        // Registered in onResume and removed in onPause, so scanner broadcasts only reach this
        // screen while it is in the foreground.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {

            @Override
            public void sucess(String value, String pidstr, String pNum, String cgodId, String locname) {
                editext.setText("");
                editext.setText(value);
                // The scanned code becomes the keyword exactly as the box now shows it. It
                // replaces any typed text but leaves the tab and filter fields as they were.
                keywordStr=editext.getText().toString();
                onRefresh();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(QuotationActivity.this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
    }
    @Override
    public void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the filter screen started with request code 100. A null intent or an empty
        // map leaves the current filters and list untouched.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            Serializable se = data.getSerializableExtra("map");
            if (!StringUtil.isEmpty(se)) {
                // Every criterion is blanked first, so one removed on the filter screen does not
                // linger. Only the tags present in the returned map are filled back in.
                docNoStr="";
                customerIdStr="";
                customerNameStr="";
                empId="";
                empName="";
                paymentId="";
                deliverId="";
                drpCode="";
                freightCode="";
                logisticsId="";
                logisticsName="";
                orderEndDate="";
                orderStartDate="";
                // Unchecked cast. Each map value is a SaveSearchModel whose pag tag selects the
                // field it fills, and tags not listed below are ignored.
                Map<Integer, SaveSearchModel> authenMap = (Map<Integer, SaveSearchModel>) se;
                for (Integer key : authenMap.keySet()) {
                    SaveSearchModel datas2 = authenMap.get(key);
                    if (StringUtil.isSame(datas2.pag, "doc")) {
                        // Document number and codes come from nameStr, while ids come from keyStr.
                        // The two display names are stored without subZeroAndDot.
                        docNoStr = StringUtil.subZeroAndDot(datas2.nameStr);
                    }else if (StringUtil.isSame(datas2.pag, "customer")) {
                        customerIdStr = StringUtil.subZeroAndDot(datas2.keyStr);
                        customerNameStr=StringUtil.subZeroAndDot(datas2.nameStr);
                    }else if (StringUtil.isSame(datas2.pag, "employ")) {
                        empId = StringUtil.subZeroAndDot(datas2.keyStr);
                        empName=datas2.nameStr;
                    }else if (StringUtil.isSame(datas2.pag, "settlementmethod")) {
                        paymentId = StringUtil.subZeroAndDot(datas2.keyStr);
                    }else if (StringUtil.isSame(datas2.pag, "deliverymode")) {
                        deliverId = StringUtil.subZeroAndDot(datas2.keyStr);
                    }else if (StringUtil.isSame(datas2.pag, "deliverynumber")) {
                        drpCode = StringUtil.subZeroAndDot(datas2.nameStr);
                    }else if (StringUtil.isSame(datas2.pag, "numberlogistics")) {
                        freightCode = StringUtil.subZeroAndDot(datas2.nameStr);
                    }else if (StringUtil.isSame(datas2.pag, "logisticscompany")) {
                        logisticsId = StringUtil.subZeroAndDot(datas2.keyStr);
                        logisticsName=datas2.nameStr;
                    }else if (StringUtil.isSame(datas2.pag, "billingdate")) {
                        // A "billingdate" entry is the only one that sets two fields, taking both
                        // bounds of the date range from the same entry.
                        orderStartDate = datas2.startimeStr;
                        orderEndDate = datas2.endtimeStr;
                    }
                }

                // Reloads from page 1 with the new filters. The current tab state and keyword are
                // kept.
                onRefresh();
            }
        }else if(requestCode == 99 && resultCode == RESULT_OK){//保存扫一扫获取得条形码
            // Barcode returned by MipcaActivityCapture under "productId". When present it replaces
            // the keyword and reloads. When absent a toast is shown and the list is kept.
            String result = data.getStringExtra("productId");
            if (result!=null){
                editext.setText("");
                editext.setText(result);
                keywordStr=editext.getText().toString();
                onRefresh();
            }else{
                ToastUtil.showToast(QuotationActivity.this,"未扫到任何信息！");
            }
        }else if(requestCode==202){
            // Request 202 is used both for the add screen and the detail screen. The list reloads
            // on return from either one whatever the result code.
            onRefresh();
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.rl_scan:
                // One-element array, so the anonymous listener can change the count. The capture
                // screen starts only on the first permission callback, so a second grant callback
                // cannot open a second camera.
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity,"", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permission) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent openCameraIntent = new Intent(QuotationActivity.this, MipcaActivityCapture.class);
                            openCameraIntent.putExtra("morevalue", 1);
                            startActivityForResult(openCameraIntent, 99);
                        }
                    }
                });
                break;
            case R.id.rl_add:
                intent=new Intent(QuotationActivity.this,AddQuotationActivity.class);
                // Started for result 202 so the list reloads when the add screen closes.
                startActivityForResult(intent,202);
                break;
            case R.id.rl_search:
                //跳转筛选列表
                intent = new Intent(QuotationActivity.this, AllStatisticsSearchActivity.class);
                // The chosen filters come back as a map in onActivityResult under request code
                // 100.
                intent.putExtra("pag", "11_1");
                startActivityForResult(intent, 100);
                break;
            // Each tab shows its own underline view and hides the other two. It gives the tab's
            // label color_A_2 and the others color_B_2, closes any open row and reloads the chosen
            // state. This tab highlights tv_append and sends state 2.
            case R.id.rl_xinZeng://未审核
                currentOpen = -1;
                v_xinZeng.setVisibility(View.VISIBLE);
                v_yiShengHe.setVisibility(View.GONE);
                v_shouTuiChe.setVisibility(View.GONE);
                tv_cart.setTextColor(getResources().getColor(com.mj_library.R.color.color_B_2));
                tv_append.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_2));
                tv_audited.setTextColor(getResources().getColor(com.mj_library.R.color.color_B_2));
                page = 1;
                state = 2;
                onRefresh();
                break;
            case R.id.rl_yiShengHe://已审核
                currentOpen = -1;
                v_xinZeng.setVisibility(View.GONE);
                v_yiShengHe.setVisibility(View.VISIBLE);
                v_shouTuiChe.setVisibility(View.GONE);
                tv_cart.setTextColor(getResources().getColor(com.mj_library.R.color.color_B_2));
                tv_append.setTextColor(getResources().getColor(com.mj_library.R.color.color_B_2));
                tv_audited.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_2));
                // This tab highlights tv_audited and sends state 1.
                page=1;state=1;
                onRefresh();
                break;
            case R.id.rl_shouTuiChe://作废
                currentOpen = -1;
                v_xinZeng.setVisibility(View.GONE);
                v_yiShengHe.setVisibility(View.GONE);
                v_shouTuiChe.setVisibility(View.VISIBLE);
                tv_cart.setTextColor(getResources().getColor(com.mj_library.R.color.color_A_2));
                tv_append.setTextColor(getResources().getColor(com.mj_library.R.color.color_B_2));
                tv_audited.setTextColor(getResources().getColor(com.mj_library.R.color.color_B_2));
                // This tab highlights tv_cart and sends state 0, the only state whose rows open
                // the detail screen in onItemClick.
                page=1;state=0;
                onRefresh();
                break;

        }
        // Reports every click to the analytics helper, including the back button after finish.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onLoadMore() {
        // The page number is raised before the request. The success callback then appends instead
        // of clearing because page is no longer 1.
        page++;
        getYCLists();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getYCLists();
    }
    /**
     * Stops only the pull-to-refresh header. The load-more footer is stopped separately inside the
     * list callbacks.
     */
    private void onLoad() {
        xlistView.stopRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View arg1, int position, long arg3) {
        // The position is shifted down by one before indexing mList, so the list row at position 1
        // maps to mList[0].
        QuotationModel order=(QuotationModel) mList.get(position-1);
        Intent intent;

        // For the state 0 tab, the detail screen is opened for result 202 with the quotation and
        // customer ids, so the list reloads when it closes. The other tabs open the info screen
        // with the id and document number and expect no result.
        if(state==0){
            intent = new Intent(QuotationActivity.this, QuotationDetailsActivity.class);
            intent.putExtra("danId", order.id);
            intent.putExtra("keId", order.customerid);
            startActivityForResult(intent,202);
        }else {
            intent=new Intent(QuotationActivity.this,QuotationInfoActivity.class);
            intent.putExtra("danId", order.id);
            intent.putExtra("danHao", order.docno);
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, arg1, position);
    }

    /**
     * 获取可操作单据列表--1
     */
    public void getYCLists() {
        showLoadDialog();
        // Every filter field is sent on each call, including ones still null before the filter
        // screen has ever returned. The tab value goes as "state" and the typed or scanned text as
        // "keyword".
        Paramats paramats = new Paramats("SalQuoteAction.GetSaleQuoteList", mUser.rentid);
        paramats.setParameter("rentid",mUser.rentid);
        paramats.setParameter("chainid",mUser.chainid);
        paramats.setParameter("userid",mUser.userid);
        paramats.setParameter("usertoken",userToken);
        paramats.setParameter("state",state);
        paramats.setParameter("docno",docNoStr);
        paramats.setParameter("customerid",customerIdStr);
        paramats.setParameter("empid",empId);
        paramats.setParameter("empname",empName);
        paramats.setParameter("paymentid",paymentId);
        paramats.setParameter("deliverid",deliverId);
        paramats.setParameter("drpcode",drpCode);
        paramats.setParameter("logisticsid",logisticsId);
        paramats.setParameter("begindate",orderStartDate);
        paramats.setParameter("enddate",orderEndDate);
        paramats.setParameter("keyword",keywordStr);
        paramats.setParameter("freightCode",freightCode);

        // Only the presence of the isSerViceProd extra is checked, not its value. It adds tag "1"
        // and the user's company id as vendorXpartsId, plus customerXid when that extra is
        // non-blank after parseEmpty.
        if (getIntent().hasExtra("isSerViceProd")) {
            paramats.setParameter("tag","1");
            paramats.setParameter("vendorXpartsId",mUser.xpartscompanyid);
            if(!StringUtil.isEmpty(StringUtil.parseEmpty(getIntent().getStringExtra("customerXid")))){
                paramats.setParameter("customerXid", StringUtil.parseEmpty(getIntent().getStringExtra("customerXid")));
            }
        }

        Pager pager = new Pager();
        pager.PageIndex = page;
        // Ten rows per page. With page 3 the server is asked for rows 21 to 30 of the filtered
        // list.
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 apiCaller = new ApiCaller2(new GetYCLists(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, QuotationActivity.this, false);
    }
    class GetYCLists extends DefaultHttpCallback{

        public GetYCLists(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String result) {
            // Re-enables the search box so the next keyword trigger sends a new request, even if
            // the keyword is unchanged.
            isButtonClick=true;
            dismissLoadDialog();
            ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // Rows are read from the "dt" table of the response as QuotationModel objects.
            List cys =  rv.getPersons("dt", QuotationModel.class);
            onLoad();
            // Page 1 with rows: clear, then append the new rows. Page 2 or later with rows:
            // append, so 10 + 10 gives 20 items. Empty page 1: clear, refresh the adapter and call
            // setResult(-1). Empty later page: the list is left as it was.
            if (cys!=null && cys.size() > 0) {
                if(page==1){
                    mList.clear();
                }
                xlistView.setResult(cys.size());
                xlistView.stopLoadMore();
                mList.addAll(cys);
                quotationAdapter.notifyDataSetChanged();
            }else if(page==1){
                mList.clear();
                quotationAdapter.notifyDataSetChanged();
                xlistView.setResult(-1);
                xlistView.stopLoadMore();
            }
        }
        @Override
        public void onResponseFailed(String result) {
            isButtonClick=true;
            dismissLoadDialog();
            // On failure the server's Message is shown when the body parses. Only a failed first
            // page empties the list, so rows already shown from earlier pages stay. The footer is
            // stopped in every case.
            ReturnValue rt = GsonUtil.getPerson(result, ReturnValue.class);
            if (rt != null) {
                ToastUtil.showToast(QuotationActivity.this.getApplicationContext(), rt.Message);
            }
            onLoad();
            if(page==1){
                mList.clear();
                quotationAdapter.notifyDataSetChanged();
                xlistView.setResult(-1);
            }
            xlistView.stopLoadMore();
        }

    }
    /**
     * 通知配货请求----2
     */
    public void shenHeInfo(QuotationModel quotationModel) {
        showLoadDialog();
        // Sends the quotation's id as "mid" together with the logged-in user's id and name as the
        // auditor fields.
        Paramats paramats = new Paramats("SalQuoteAction.CheckNoticeDeliver", mUser.rentid);
        paramats.setParameter("rentid",mUser.rentid);
        paramats.setParameter("chainid",mUser.chainid);
        paramats.setParameter("auditId",mUser.userid);
        paramats.setParameter("usertoken",mUser.userToken);
        paramats.setParameter("auditName",mUser.username);
        paramats.setParameter("mid", quotationModel.id);

        ApiCaller2 apiCaller = new ApiCaller2(new ShenHeInfo(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, QuotationActivity.this, false);
    }
    class ShenHeInfo extends DefaultHttpCallback{
        public ShenHeInfo(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String result) {
            // A successful notice reloads from page 1, so the row can move to whatever tab its new
            // state belongs to.
            dismissLoadDialog();
            ToastUtil.showToast(QuotationActivity.this ,"通知配货成功！");
            //同时重新获取列表。
            onRefresh();
        }
        @Override
        public void onResponseFailed(String result) {
            // On failure the server's message is shown, or the generic server_error string when
            // the body does not parse, and the list is not reloaded.
            ReturnValue rt = GsonUtil.getPerson(result, ReturnValue.class);
            if (rt != null) {
                ToastUtil.showToast(QuotationActivity.this.getApplicationContext(), rt.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(QuotationActivity.this.getApplicationContext(), getString(com.synetec.handscanner.R.string.server_error));
                dismissLoadDialog();
            }
        }

    }
    /**
     * 删除报价单请求----4
     */
    public void shanMarkCatTui(QuotationModel quotationModel) {
        showLoadDialog();
        // Deletes by the quotation's id. Success shows a toast and then reloads from page 1, and
        // failure only shows the error.
        Paramats paramats = new Paramats("SalQuoteAction.DeleteSalQuoteById", mUser.rentid);
        paramats.setParameter("rentid",mUser.rentid);
        paramats.setParameter("chainid",mUser.chainid);
        paramats.setParameter("userid",mUser.userid);
        paramats.setParameter("usertoken",userToken);
        paramats.setParameter("id", quotationModel.id);
        ApiCaller2 apiCaller = new ApiCaller2(new ShanMarkCatTui(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, QuotationActivity.this, false);
    }
    class ShanMarkCatTui extends DefaultHttpCallback{
        public ShanMarkCatTui(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String result) {
            ToastUtil.showToast(QuotationActivity.this ,"删除成功!");
            dismissLoadDialog();
            //同时重新获取列表。
            onRefresh();
        }
        @Override
        public void onResponseFailed(String result) {

            ReturnValue rt = GsonUtil.getPerson(result, ReturnValue.class);
            if (rt != null) {
                ToastUtil.showToast(QuotationActivity.this.getApplicationContext(), rt.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(QuotationActivity.this.getApplicationContext(), getString(com.synetec.handscanner.R.string.server_error));
                dismissLoadDialog();
            }

        }
    }

    /**
     * 解决scrollview和listview的滑动冲突
     */
    public void setIsScollview(){
        // Installs a touch listener on the list. Returning true consumes every touch while a row
        // is open, so the list cannot scroll. Returning false when currentOpen is -1 leaves normal
        // list handling in place.
        xlistView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(currentOpen==-1){
                    return false;
                }else{
                    return true;
                }
            }
        });
    }

    @Override
    public void printDocno(QuotationModel quotationModel) {
        setCartDocnoDatas(quotationModel);
    }
    /**
     * 获取报价单的打印数据
     */
    public void setCartDocnoDatas(QuotationModel quotationModel) {
        // A null row is ignored without showing the loading dialog.
        if(quotationModel!=null){
            showLoadDialog();
            // Only the id is sent. The page size of 999 requests all of the quotation's detail
            // lines in one response.
            Paramats paramats = new Paramats("SalQuoteAction.GetSalQuoteById", mUser.rentid);
            paramats.setParameter("id", quotationModel.id);
            Pager pager = new Pager();
            pager.PageIndex = 1;
            pager.PageSize = 999;
            paramats.Pager = pager;
            ApiCaller2 apiCaller = new ApiCaller2(new SetCartDocnoDatas(this,quotationModel));
            apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
        }
    }
    /**
     * Keeps the tapped row so that the print tag can be chosen from that row's own state after the
     * response arrives.
     */
    private class SetCartDocnoDatas extends DefaultHttpCallback {
        QuotationModel quotationModel;
        public SetCartDocnoDatas(Context context, QuotationModel quotationModel) {
            super(context);
            this.quotationModel = quotationModel;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue rv = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (rv != null) {
                // The response carries two tables: "headTable" holds the quotation header and
                // "detailTable" holds its part lines.
                List<MarkCatTitleModle> jds1 = rv.getPersons("headTable", MarkCatTitleModle.class);
            // 配件数据
                List<MarkCatPeisModle> jds2 = rv.getPersons("detailTable", MarkCatPeisModle.class);

            // The bill is built even when the header table is empty. In that case it carries only
            // the parts and no document data.
            BillsPrintBean bills = new BillsPrintBean();
            if (jds1 != null && jds1.size() != 0) {
                // Only the first header row is used. The company name and phone come from the
                // logged-in user's chain, not from the response.
                MarkCatTitleModle bean = jds1.get(0);
                bills.companyName = mUser.chainname;
                bills.companyTel = mUser.chaintel;
                bills.docno = bean.getDocno();
                bills.id = "" + bean.getId();
                bills.customerName = bean.getCustomername();
                bills.delivery = bean.getDelivername();
                bills.settlement = bean.getPaymentname();
                bills.remark = bean.getRemarks();
                bills.tatalPrice = bean.getTlamt();
                bills.discountPrice = bean.getDecamt();

                bills.creatername=bean.creatername;
                bills.receivablePrice = bean.getAutamt();
                // 下面链接写死
                bills.merchantRemark = "";
                bills.gathering_url = "";
                bills.nocheck_gathering_url = "";
                bills.detail_url = "";
                // Compares the row's state string with "0". Such a row prints with tag 2 and every
                // other state with tag 1.
                if(StringUtil.isSame(quotationModel.state,"0")){
                    bills.tag=2;
                }else {
                    bills.tag=1;
                }
            }
            if (jds2 != null && jds2.size() != 0) {
                // Each detail row becomes one BillsPartsBean, added to bills.parts in the order
                // the server returned them.
                for (int i = 0; i < jds2.size(); i++) {
                    MarkCatPeisModle bean = jds2.get(i);
                    BillsPartsBean bpb = new BillsPartsBean();
                    bpb.code = bean.getProdcode();
                    bpb.drowingno = bean.getDrowingno();
                    bpb.stkid = bean.getStkid();
                    bpb.storename = bean.getStorename();
                    bpb.batch = bean.batch;
                    bpb.spec = bean.getSpec();
                    bpb.name = bean.getProdname();
                    bpb.number = bean.getQty();
                    bpb.price = bean.getPrice();
                    bpb.stkid = bean.getStkid();
                    bpb.fitcar = bean.getFitcar();
                    bpb.brandname = bean.brandname;
                    bpb.prodarea = bean.getProdarea();
                    bills.parts.add(bpb);
                }
            }
            // Printing runs only when the response parsed. If rv is null the dialog is dismissed
            // and nothing is sent to the printer.
            BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(bills, QuotationActivity.this);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // The loading dialog is dismissed after the toast in both branches, showing the server
            // message or the generic server_error string.
            ReturnValue rt = GsonUtil.getPerson(result, ReturnValue.class);
            if (rt != null) {
                ToastUtil.showToast(QuotationActivity.this, rt.Message);
            } else {
                ToastUtil.showToast(QuotationActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }

    }

}
