/*
 * Searches parts by name for a vehicle passed in by the previous screen. It switches between a
 * server-side search history, shown in the RecyclerView, and live results, shown in the ListView.
 * Each text change goes through afterTextChanged, which allows only one search request at a time.
 * Text typed while a request is running is kept in lastSearchContent and sent when the response
 * comes back. A tap on a row in either list first records that row in history; the callback then
 * opens ProdMoreSelectActivity with parameters built from the row and carModel. On returning from
 * that screen with an empty search box, the history is loaded again.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyItemOnClickListener;
import com.synetec.handscanner.util.MyLayoutManagerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.adapt.ProdNameSearchRecyclerAdapter;
import com.synetec.handscannerupdate.mymodle.ProdMoreParmtModel;
import com.synetec.handscannerupdate.mymodle.Workbench_prodModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ProdNameSearchActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener, MyItemOnClickListener {

    LineEditText et_topSearch;
    TextView tv_nullMessage;
    ImageView img_delete;
    TextView tv_search_history;
    ListView lv;
    RecyclerView rV;
    ProdNameSearchAdapter prodNameSearchAdapter;
    ProdNameSearchRecyclerAdapter prodNameSearchRecyclerAdapter;
    /**
     * mList backs the results ListView and mListHistory backs the history RecyclerView; both are
     * the adapters' own lists, so they are cleared and refilled in place, never replaced.
     */
    List<Object> mList = new ArrayList<>();
    List<Object> mListHistory = new ArrayList<>();
    /**
     * The "carModel" extra must be present: the search request, setTitleDatas and intentMoreOE all
     * dereference it.
     */
    CarModel carModel;//从上个页面获取的车型
    public String bom_table_suffix;
    public String bom_main_key_uuid;
    /**
     * Holds text that was typed while a request was in flight, so it can be searched once the
     * current response arrives; an empty value means nothing is queued.
     */
    public String lastSearchContent;//最后一次搜索的内容
    /**
     * Stays true from the moment a search is sent until its response is handled, which keeps
     * search requests strictly one at a time.
     */
    public Boolean isSearching =false;//是否正在搜索
    public String isJYEPCData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prod_name_search);
        initView();
    }

    public void initView() {
        carModel = (CarModel)getIntent().getSerializableExtra("carModel");
        bom_table_suffix = getIntent().getStringExtra("bom_table_suffix");
        bom_main_key_uuid = getIntent().getStringExtra("bom_main_key_uuid");
        isJYEPCData = getIntent().getStringExtra("isJYEPCData");

        findViewById(R.id.rl_back).setOnClickListener(this);
        img_delete = (ImageView)findViewById(R.id.img_delete);
        img_delete.setOnClickListener(this);

        tv_nullMessage = (TextView)findViewById(R.id.tv_nullMessage);
        et_topSearch = (LineEditText)findViewById(R.id.et_topSearch);
        et_topSearch.addTextChangedListener(this);
        tv_search_history = (TextView)findViewById(R.id.tv_search_history);
        lv = (ListView)findViewById(R.id.lv);
        lv.setOnItemClickListener(this);
        rV = (RecyclerView) findViewById(R.id.rV);

        // Both adapters are given the activity's own lists, so later clear and addAll calls
        // followed by notifyDataSetChanged are enough to refresh them.
        prodNameSearchAdapter = new ProdNameSearchAdapter(ProdNameSearchActivity.this, mList);
        lv.setAdapter(prodNameSearchAdapter);
        MyLayoutManagerUtils myLayoutManagerUtils = new MyLayoutManagerUtils();
        rV.setLayoutManager(myLayoutManagerUtils);
        prodNameSearchRecyclerAdapter = new ProdNameSearchRecyclerAdapter(ProdNameSearchActivity.this, mListHistory);
        rV.setAdapter(prodNameSearchRecyclerAdapter);
        prodNameSearchRecyclerAdapter.setItemOnClickListener(this);
        // The screen opens on the history view: tag 0 fetches the first page of history.
        prodNameSearchHistoryMethod(0);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.rl_back) {
            finish();
        } else if (id == R.id.img_delete) {
            // Only the confirm button sends the clear request, tag 1; cancel just closes the
            // dialog.
            new SweetAlertDialog(ProdNameSearchActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("确定清空历史记录?")
                    .setCancelText("取消")
                    .setConfirmText("确定")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            prodNameSearchHistoryMethod(1);
                        }
                    })
                    .show();
        }
        // The tracking call runs for every click, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * The three branches are idle with text, empty text, and busy with text. For example: typing
     * "a" while idle sends a search for "a"; typing "ab" before that reply stores "ab"; when the
     * reply for "a" arrives, "ab" is searched next.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if(!isSearching && !StringUtil.isEmpty(s.toString())) {//如果没在搜索
            // Any queued text is dropped because the request below already carries the latest
            // text.
            lastSearchContent = "";
            isSearching = true;
            prodNameSearchMethod(s.toString());
        }else if(StringUtil.isEmpty(s.toString())){
            // Clearing the box drops the results, discards any queued text and goes back to the
            // history view.
            lastSearchContent = s.toString();
            mList.clear();
            prodNameSearchAdapter.notifyDataSetChanged();
            prodNameSearchHistoryMethod(0);
        }else if(!StringUtil.isEmpty(s.toString()) && isSearching){
            lastSearchContent = s.toString();
        }
    }
    /**根据配件名称获取搜索配件*/
    public void prodNameSearchMethod(String keyword) {
        // The request uses searchType 1 with the vehicle keys taken from carModel, not from the
        // intent's bom extras.
        Paramats paramats = new Paramats("EPCSearchAction.GetCategoryListDetail", mUser.rentid);
        paramats.setParameter("keyword",keyword);
        paramats.setParameter("searchType","1");
        paramats.setParameter("bomTable", StringUtil.parseEmpty(carModel.bom_table_suffix));
        paramats.setParameter("mainKeyUUID", StringUtil.parseEmpty(carModel.bom_main_key_uuid));
        paramats.setParameter("serviceType", StringUtil.parseEmpty(carModel.services_type));
        ApiCaller2 apiCaller = new ApiCaller2(new ProdNameSearchMethod(ProdNameSearchActivity.this));
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, ProdNameSearchActivity.this, false);
    }
    class ProdNameSearchMethod extends DefaultHttpCallback {
        public ProdNameSearchMethod(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String content) {
            // The flag is cleared first so that the queued-text check below can start the next
            // search.
            isSearching = false;
            // If the box was emptied while this request ran, the response is ignored so that the
            // history view stays on screen.
            if(!StringUtil.isEmpty(et_topSearch.getText().toString())) {
                ReturnValue returnValue = GsonUtil.getPerson(content, ReturnValue.class);
                if (returnValue != null) {
                    List<Object> list = (List) returnValue.getPersons("table", Workbench_prodModle.class);
                    int i = 0;
                    // Each result's categoryname is replaced by category_desc when that is
                    // non-empty. For example, a name of "X" with a description of "Y" is shown as
                    // "Y".
                    while(list != null && i < list.size()){
                        ((Workbench_prodModle) list.get(i)).categoryname = StringUtil.isEmpty(((Workbench_prodModle) list.get(i)).category_desc)? ((Workbench_prodModle) list.get(i)).categoryname : ((Workbench_prodModle) list.get(i)).category_desc;
                        i++;
                    }
                    mList.clear();
                    if (list != null) {
                        mList.addAll(list);
                    }
                    // Switches to the results list and refreshes it, even when the result list is
                    // empty.
                    setTitleDatas(2);
                }
                // Sends the text that was queued during this request, then marks the queue empty.
                if(!isSearching && !StringUtil.isEmpty(lastSearchContent)){
                    isSearching =true;
                    prodNameSearchMethod(lastSearchContent);
                    lastSearchContent = "";
                }
            }
        }
        @Override
        public void onResponseFailed(String content) {
            // On failure, the results are cleared only when the body parses. A queued term is sent
            // at once while isSearching stays true; with nothing queued, the flag is released.
            ReturnValue returnValue = GsonUtil.getPerson(content, ReturnValue.class);
            if (returnValue != null) {
                mList.clear();
                setTitleDatas(2);
            }
            if(!StringUtil.isEmpty(lastSearchContent)){
                prodNameSearchMethod(lastSearchContent);
                lastSearchContent = "";
            }else{
                isSearching =false;
            }
        }
    }
    /**获取历史搜索记录*/
    public void prodNameSearchHistoryMethod(int tag) {
        // The loading dialog is dismissed in both the success and the failure callback.
        showLoadDialog("正在加载，请稍后！");
        Paramats paramats = new Paramats("EPCSearchAction.GetSearchHisList", mUser.rentid);
        // Tag 1 sends opt=1 so the server clears the history. Any other tag requests page 1 with
        // 10 entries.
        if(tag == 1){//清空历史
            paramats.setParameter("opt",(tag + ""));
        }else{//获取历史
            Pager pager = new Pager();
            pager.PageIndex = 1;
            pager.PageSize = 10;
            paramats.Pager = pager;
        }
        ApiCaller2 apiCaller = new ApiCaller2(new ProdNameSearchHistoryMethod(ProdNameSearchActivity.this, tag));
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, ProdNameSearchActivity.this, false);
    }
    class ProdNameSearchHistoryMethod extends DefaultHttpCallback {

        /**
         * Tells the callback whether the request was a clear (1) or a fetch.
         */
        int tag ;

        public ProdNameSearchHistoryMethod(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String content) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(content, ReturnValue.class);
            if (returnValue != null) {
                // After a clear, the local list is emptied and shown without fetching again.
                if(tag == 1){//清空历史
                    mListHistory.clear();
                    setTitleDatas(1);
                }else{//获取历史
                    List<Object> list = (List) returnValue.getPersons("table", Workbench_prodModle.class);
                    for (int i = 0; list != null && i < list.size(); i++) {
                        ((Workbench_prodModle)list.get(i)).categoryname = StringUtil.isEmpty(((Workbench_prodModle)list.get(i)).category_desc)? ((Workbench_prodModle)list.get(i)).categoryname : ((Workbench_prodModle)list.get(i)).category_desc;
                    }
                    mListHistory.clear();
                    if (list != null) {
                        mListHistory.addAll(list);
                    }
                    setTitleDatas(1);
                }
            }
        }
        @Override
        public void onResponseFailed(String content) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(content, ReturnValue.class);
            // A failed fetch or clear whose body parses empties the local history view.
            if (returnValue != null) {
                mListHistory.clear();
                setTitleDatas(1);
            }
        }
    }
    /**
     * The empty-results hint is shown only when the header is not the history title and there are
     * no results. The header text therefore acts as a marker for which list is showing.
     */
    public void setIsNullMessage(){
        if (!StringUtil.isSame(tv_search_history.getText().toString(), "搜索历史")
                && (mList == null || mList.size() == 0)) {
            if (!StringUtil.isEmpty(et_topSearch.toString())) {//不是搜索历史且无结果,显示无数据提示
                tv_nullMessage.setVisibility(View.VISIBLE);
            }
        } else {
            tv_nullMessage.setVisibility(View.GONE);//隐藏无结果提示
        }
    }
    /**增加一条历史记录*/
    public void addHistoryData(int position, final int tag, String prodnameId, String customerUUID) {
        Paramats paramats = new Paramats("EPCSearchAction.AddSearchHisList", mUser.rentid);
        paramats.setParameter("id", prodnameId);
        paramats.setParameter("uuid", customerUUID);
        ApiCaller2 apiCaller = new ApiCaller2(new AddHistoryData(ProdNameSearchActivity.this, position, tag));
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, ProdNameSearchActivity.this, false);
    }
    //添加一条历史数据回调
    class AddHistoryData extends DefaultHttpCallback {
        int position;
        int tag;
        public AddHistoryData(Context context, int position, int tag) {
            super(context);
            this.position = position;
            this.tag =tag;
        }
        @Override
        public void onResponseSuccess(String content) {
            // The detail screen opens on success whenever the body parses.
            ReturnValue returnValue = GsonUtil.getPerson(content, ReturnValue.class);
            if (returnValue != null) {
                intentMoreOE(position, tag);
            }
        }
        @Override
        public void onResponseFailed(String content) {
            // The detail screen also opens on failure if the body parses, so a failed history
            // write does not block navigation.
            ReturnValue returnValue = GsonUtil.getPerson(content, ReturnValue.class);
            if (returnValue != null) {
                intentMoreOE(position, tag);
            }
        }
    }
    public void intentMoreOE(int position, int tag) {
        //跳转 配件信息页面
        Workbench_prodModle workbench_prodModle = null;
        // Tag 1 reads from mList and tag 2 from mListHistory. The row at this position is read
        // when the callback runs, so that list must not have shrunk since the tap.
        if(tag == 1){//从listview点击
            workbench_prodModle = (Workbench_prodModle) mList.get(position);
        }else{//从recyclerview点击
            workbench_prodModle = (Workbench_prodModle) mListHistory.get(position);
        }
        Intent intent = new Intent(ProdNameSearchActivity.this, ProdMoreSelectActivity.class);
        ProdMoreParmtModel prodMoreParmtModel = new ProdMoreParmtModel();
        // categoryname here already holds category_desc when one exists, because of the rewrite
        // done when the list was loaded.
        prodMoreParmtModel.proName = workbench_prodModle.categoryname;//配件名称,用于页面显示
        prodMoreParmtModel.default_icon = StringUtil.parseEmpty(workbench_prodModle.default_icon);
        prodMoreParmtModel.bullet = carModel.name;//车型名称name;
        prodMoreParmtModel.bulletId = carModel.id;//车型id
        prodMoreParmtModel.bulletImg = carModel.picurl;//车型图像
        prodMoreParmtModel.VIN = carModel.vin;//车型VIN编号
        prodMoreParmtModel.prodId = workbench_prodModle.id;//配件id
        prodMoreParmtModel.pic = workbench_prodModle.default_icon;//配件图像
        prodMoreParmtModel.bom_table_suffix = bom_table_suffix;
        prodMoreParmtModel.bom_main_key_uuid = bom_main_key_uuid;

        prodMoreParmtModel.oeId = "";
        prodMoreParmtModel.customerUUID = workbench_prodModle.uuid;
        prodMoreParmtModel.vehicleId = "";
        prodMoreParmtModel.IsJYEPCData = isJYEPCData;
        prodMoreParmtModel.brandId = StringUtil.parseEmpty(carModel.branduuid);//品牌uuid

        prodMoreParmtModel.category_code = workbench_prodModle.categorycode;//类目(配件分类)Category Code
        // Picks category_desc when it is non-empty, otherwise categoryname.
        prodMoreParmtModel.category_name = StringUtil.isEmpty(workbench_prodModle.category_desc)? workbench_prodModle.categoryname : workbench_prodModle.category_desc;//类目(配件分类)名称
        prodMoreParmtModel.customerFitCarUUID = StringUtil.parseEmpty(carModel.uuid);
        prodMoreParmtModel.mainKey = StringUtil.parseEmpty(carModel.bommainkey);//从选择汽车那里带过来的查询条件,mainKey
        prodMoreParmtModel.mainKeyUUID = StringUtil.parseEmpty(carModel.mainkeyuuid);//从选择汽车那里带过来的查询条件,mainKeyUUID
        prodMoreParmtModel.GroupCode = "";
        // Tag 2 tells the next screen that it was reached from search results.
        prodMoreParmtModel.tag = 2;//标识从搜索显示结果点进入
        prodMoreParmtModel.category_name_jy = StringUtil.parseEmpty(workbench_prodModle.category_name_jy);

        intent.putExtra("prodMoreParmtModel", prodMoreParmtModel);
        // Request code 99 is the one onActivityResult checks.
        startActivityForResult(intent,99);
    }

    /**设置TitleDatas
     * @param tag = 1,设置搜索历史,tag = 2,设置搜索结果列表
     */
    public void setTitleDatas(int tag) {
        // Tag 1 shows the history list under the history title; any other tag shows the results
        // list under the current vehicle name. setIsNullMessage runs last in both cases.
        if(tag == 1){//设置搜索历史
            lv.setVisibility(View.GONE);
            rV.setVisibility(View.VISIBLE);
            tv_search_history.setText("搜索历史");
            // The delete icon is shown only when there is history to clear.
            if(mListHistory.size() == 0){
                img_delete.setVisibility(View.GONE);
            }else{
                img_delete.setVisibility(View.VISIBLE);
            }
            prodNameSearchRecyclerAdapter.notifyDataSetChanged();
        }else{//设置搜索结果列表
            lv.setVisibility(View.VISIBLE);
            rV.setVisibility(View.GONE);
            tv_search_history.setText("当前车型:" + (StringUtil.isEmpty(carModel.name)? "" : carModel.name));
            img_delete.setVisibility(View.GONE);
            prodNameSearchAdapter.notifyDataSetChanged();
        }
        setIsNullMessage();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A tap on a result sends tag 1; a missing id or uuid is sent as an empty string.
        Workbench_prodModle workbench_prodModle =(Workbench_prodModle) mList.get(i);
        addHistoryData(i, 1, StringUtil.isEmpty(workbench_prodModle.id)? "" : workbench_prodModle.id, StringUtil.isEmpty(workbench_prodModle.uuid)? "" : workbench_prodModle.uuid);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    @Override
    public void onItemOnClick(View view, int postion) {
        // A tap on a history row sends tag 2, so intentMoreOE reads from mListHistory.
        Workbench_prodModle workbench_prodModle =(Workbench_prodModle) mListHistory.get(postion);
        addHistoryData(postion, 2, StringUtil.isEmpty(workbench_prodModle.id)? "" : workbench_prodModle.id, StringUtil.isEmpty(workbench_prodModle.uuid)? "" : workbench_prodModle.uuid);
    }

    //更多配件结果返回
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The opened row was just added to history, so the history is fetched again when the box
        // is empty and the history view is showing.
        if(requestCode == 99 ){
            if(StringUtil.isEmpty(et_topSearch.getText().toString())) {
                prodNameSearchHistoryMethod(0);
            }
        }
    }
}
