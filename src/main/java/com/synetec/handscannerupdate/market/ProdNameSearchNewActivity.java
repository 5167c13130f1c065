/*
 * Runs a product-name search screen for one car model, which it reads from the launching Intent.
 * The screen first shows the first page of saved search history. Typing sends keyword searches and
 * shows the results instead; clearing the box returns to history. Only one search request runs at
 * a time: text typed meanwhile goes into lastSearchContent and is sent when the reply arrives.
 * Tapping a result or history entry first records it with AddSearchHisList, then opens
 * ProdMoreSelectNewActivity with a ProdMoreParmtModel. setTitleDatas switches the screen between
 * history mode and results mode.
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

public class ProdNameSearchNewActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AdapterView.OnItemClickListener, MyItemOnClickListener {
    ListView lv;
    RecyclerView rV;
    LineEditText et_topSearch;
    TextView tv_nullMessage;
    TextView tv_search_history;
    ProdNameSearchAdapter prodNameSearchAdapter;
    ProdNameSearchRecyclerAdapter prodNameSearchRecyclerAdapter;

    /**
     * Backs the result ListView and is shared with ProdNameSearchAdapter, so it is only cleared
     * and refilled, never reassigned.
     */
    List<Object> mList = new ArrayList<>();
    /**
     * Backs the history RecyclerView and is shared with its adapter in the same way.
     */
    List<Object> mListHistory = new ArrayList<>();
    ImageView img_delete;
    /**
     * True while a keyword search request is outstanding; afterTextChanged queues new text instead
     * of sending a second request.
     */
    public Boolean isSearching = false;

    /**
     * Latest text typed while a search was running, or empty once it has been sent; the search
     * callbacks resend it.
     */
    public String lastSearchContent;
    /**
     * Copied unchanged from the Intent into the detail-screen parameters; search requests take
     * these values from carModel instead.
     */
    public String bom_main_key_uuid;
    public String bom_table_suffix;
    public String isJYEPCData;
    /**
     * Must be present in the Intent extras; search requests, the results header and the detail
     * parameters all dereference it.
     */
    CarModel carModel;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prod_name_search);
        initView();
    }

    public void initView() {
        carModel = (CarModel) getIntent().getSerializableExtra("carModel");
        bom_table_suffix = getIntent().getStringExtra("bom_table_suffix");
        bom_main_key_uuid = getIntent().getStringExtra("bom_main_key_uuid");
        isJYEPCData = getIntent().getStringExtra("isJYEPCData");

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        img_delete = findViewById(R.id.img_delete);
        img_delete.setOnClickListener(this);
        tv_nullMessage = (TextView) findViewById(R.id.tv_nullMessage);
        et_topSearch = (LineEditText) findViewById(R.id.et_topSearch);
        et_topSearch.addTextChangedListener(this);

        tv_search_history = findViewById(R.id.tv_search_history);

        lv = (ListView) findViewById(com.mj_library.R.id.lv);
        lv.setOnItemClickListener(this);
        rV = findViewById(R.id.rV);

        prodNameSearchAdapter = new ProdNameSearchAdapter(this, mList);
        lv.setAdapter(prodNameSearchAdapter);

        MyLayoutManagerUtils mlmu = new MyLayoutManagerUtils();
        rV.setLayoutManager(mlmu);
        prodNameSearchRecyclerAdapter = new ProdNameSearchRecyclerAdapter(this, mListHistory);
        rV.setAdapter(prodNameSearchRecyclerAdapter);
        prodNameSearchRecyclerAdapter.setItemOnClickListener(this);

        // Opt 0 loads the first history page.
        prodNameSearchHistoryMethod(0);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == R.id.img_delete) {
            // Confirming sends an opt 1 history request, and its success handler empties the local
            // history list.
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("确定清空历史记录?").
                    setCancelText("取消").setConfirmText("确定").showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            prodNameSearchHistoryMethod(1);
                        }
                    })
                    .show();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Example: typing "b" then "br" quickly sends "b" and sets isSearching; "br" arrives
        // mid-request and is stored in lastSearchContent; when the "b" reply lands, its results
        // are shown and "br" is sent.
        if (!isSearching && !StringUtil.isEmpty(s.toString())) {
            lastSearchContent = "";
            isSearching = true;
            prodNameSearchMethod(s.toString());
        } else {
            lastSearchContent = s.toString();
            // An empty box drops the results and reloads history. Any queued text was already
            // overwritten with the empty string above.
            if (StringUtil.isEmpty(lastSearchContent)) {
                mList.clear();
                prodNameSearchAdapter.notifyDataSetChanged();

                prodNameSearchHistoryMethod(0);
            }
        }
    }

    //搜索
    public void prodNameSearchMethod(String content) {
        Paramats paramats = new Paramats("EPCSearchAction.GetCategoryListDetail", mUser.rentid);
        paramats.setParameter("keyword", content);
        // The search type is fixed at "1"; the keyword is passed as typed, and the car's BOM keys
        // are sent as parseEmpty results.
        paramats.setParameter("searchType", "1");
        paramats.setParameter("bomTable", StringUtil.parseEmpty(carModel.bom_table_suffix));
        paramats.setParameter("mainKeyUUID", StringUtil.parseEmpty(carModel.bom_main_key_uuid));
        paramats.setParameter("serviceType", StringUtil.parseEmpty(carModel.services_type));

        // Unlike history loads, searches show no loading dialog, so typing is not interrupted.
        ApiCaller2 apiCaller2 = new ApiCaller2(new ProdNameSearchMethod(this));
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);

    }

    //搜索历史
    public void prodNameSearchHistoryMethod(int opt) {
        // Both callbacks dismiss this dialog, whether the request succeeds or fails.
        showLoadDialog("正在加载，请稍后！");
        Paramats paramats = new Paramats("EPCSearchAction.GetSearchHisList", mUser.rentid);
        // Opt 1 sends only the opt flag; any other value requests page 1 with 10 entries.
        if (opt == 1) {
            paramats.setParameter("opt", opt + "");
        } else {
            Pager pager = new Pager();
            pager.PageIndex = 1;// 开始页   参数
            pager.PageSize = 10;// 每页显示的数量  参数
            paramats.Pager = pager;
        }

        ApiCaller2 apiCaller2 = new ApiCaller2(new ProdNameSearchHistoryMethod(this, opt));
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    class ProdNameSearchHistoryMethod extends DefaultHttpCallback {
        int tag;

        public ProdNameSearchHistoryMethod(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
            if (ret != null) {
                // For an opt 1 request the local list is emptied whatever the reply contains.
                if (tag == 1) {
                    mListHistory.clear();
                    setTitleDatas(1);
                } else {
                    List<Workbench_prodModle> mList_s = ret.getPersons("table", Workbench_prodModle.class);
                    for (int i = 0; mList_s != null && i < mList_s.size(); i++) {
                        // A non-empty category_desc replaces categoryname, so both lists and the
                        // detail screen show the description.
                        mList_s.get(i).categoryname = StringUtil.isEmpty(mList_s.get(i).category_desc) ? mList_s.get(i).categoryname : mList_s.get(i).category_desc;
                    }
                    mListHistory.clear();
                    if (mList_s != null) {
                        mListHistory.addAll(mList_s);
                    }
                    setTitleDatas(1);
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // If the failure body parses, the history is shown empty; if it does not parse, only
            // the dialog is dismissed.
            ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
            if (ret != null) {
                mListHistory.clear();
                setTitleDatas(1);
            }
        }
    }

    class ProdNameSearchMethod extends DefaultHttpCallback {

        public ProdNameSearchMethod(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Cleared first so that the queued resend below is allowed to start.
            isSearching = false;
            // If the box was emptied while the request was out, the reply and any queued text are
            // discarded; afterTextChanged has already switched the screen to history.
            if (!StringUtil.isEmpty(et_topSearch.getText().toString())) {
                ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
                if (ret != null) {
                    List<Workbench_prodModle> mList_s = ret.getPersons("table", Workbench_prodModle.class);
                    if (mList_s != null) {
                        for (int i = 0; i < mList_s.size(); i++) {
                            mList_s.get(i).categoryname = StringUtil.isEmpty(mList_s.get(i).category_desc) ? mList_s.get(i).categoryname : mList_s.get(i).category_desc;
                        }
                    }
                    mList.clear();
                    if (mList_s != null) {
                        mList.addAll(mList_s);
                    }
                    setTitleDatas(2);
                }

                // Sends the text that was typed while this request was running, so the results end
                // up matching the latest input.
                if (!isSearching && !StringUtil.isEmpty(lastSearchContent)) {
                    isSearching = true;
                    prodNameSearchMethod(lastSearchContent);
                    lastSearchContent = "";
                }

            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
            if (ret != null) {
                mList.clear();
                setTitleDatas(2);
            }

            // On failure, queued text is sent at once with isSearching left true; with nothing
            // queued the flag is cleared.
            if (!StringUtil.isEmpty(lastSearchContent)) {
                prodNameSearchMethod(lastSearchContent);
                lastSearchContent = "";
            } else {
                isSearching = false;
            }
        }
    }

    //切换显示搜索历史或搜索结果
    public void setTitleDatas(int type) {

        // Type 1 is history mode. Any other value is results mode, where the header shows the car
        // name and the delete icon is hidden.
        if (type == 1) {//搜索历史
            lv.setVisibility(View.GONE);
            rV.setVisibility(View.VISIBLE);

            tv_search_history.setText("搜索历史");
            // The clear-history icon appears only when there is at least one entry.
            if (mListHistory.size() == 0) {
                img_delete.setVisibility(View.GONE);
            } else {
                img_delete.setVisibility(View.VISIBLE);
            }

            prodNameSearchRecyclerAdapter.notifyDataSetChanged();

        } else {
            lv.setVisibility(View.VISIBLE);
            rV.setVisibility(View.GONE);
            tv_search_history.setText("当前车型:" + (StringUtil.isEmpty(carModel.name) ? "" : carModel.name));
            img_delete.setVisibility(View.GONE);

            prodNameSearchAdapter.notifyDataSetChanged();
        }
        setIsNullMessage();
    }

    public void setIsNullMessage() {
        // History mode is detected from the header text. The empty-result message is hidden in
        // history mode or when there are results. It is shown only when there are no results and
        // the box has text; otherwise its visibility is left as it was.
        if (StringUtil.isSame(tv_search_history.getText().toString(), "搜索历史") || (mList != null && mList.size() != 0)) {
            tv_nullMessage.setVisibility(View.GONE);
        } else if (!StringUtil.isEmpty(et_topSearch.getText().toString())) {
            tv_nullMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Workbench_prodModle modle = (Workbench_prodModle) mList.get(position);
        // Empty id or uuid values are sent as "". Tag 1 tells the callback to read from the result
        // list.
        addHistoryData(position, 1, StringUtil.isEmpty(modle.id) ? "" : modle.id, StringUtil.isEmpty(modle.uuid) ? "" : modle.uuid);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onItemOnClick(View view, int postion) {
        Workbench_prodModle modle = (Workbench_prodModle) mListHistory.get(postion);
        // Tag 2 makes the callback read the entry from the history list.
        addHistoryData(postion, 2, StringUtil.isEmpty(modle.id) ? "" : modle.id, StringUtil.isEmpty(modle.uuid) ? "" : modle.uuid);
    }

    //加历史数据
    public void addHistoryData(int position, int tag, String id, String uuid) {
        Paramats paramats = new Paramats("EPCSearchAction.AddSearchHisList", mUser.rentid);
        paramats.setParameter("id", id);
        paramats.setParameter("uuid", uuid);

        // The callback keeps position and tag so it can open the same entry after the record
        // request completes.
        ApiCaller2 apiCaller2 = new ApiCaller2(new AddHistoryData(this, position, tag));
        apiCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
    }

    class AddHistoryData extends DefaultHttpCallback {
        int tag;
        int position;

        public AddHistoryData(Context context, int position, int tag) {
            super(context);
            this.position = position;
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
            // Navigation happens on either callback as long as the body parses, so failing to
            // record history does not block opening the entry.
            if (ret != null) {
                intentMoreOE(position, tag);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue ret = GsonUtil.getPerson(result, ReturnValue.class);
            if (ret != null) {
                intentMoreOE(position, tag);
            }
        }
    }


    public void intentMoreOE(int position, int tag) {
        Workbench_prodModle modle;
        // The position is looked up again at this point, so it must still index the same list as
        // when the entry was tapped.
        if (tag == 1) {
            modle = (Workbench_prodModle) mList.get(position);
        } else {
            modle = (Workbench_prodModle) mListHistory.get(position);
        }
        Intent intent = new Intent(this, ProdMoreSelectNewActivity.class);
        ProdMoreParmtModel pmp = new ProdMoreParmtModel();
        // proName already holds category_desc when that was non-empty, because the list callbacks
        // replaced it.
        pmp.proName = modle.categoryname;
        pmp.default_icon = StringUtil.parseEmpty(modle.default_icon);
        pmp.bullet = carModel.name;
        pmp.bulletId = carModel.id;
        pmp.bulletImg = carModel.picurl;
        pmp.VIN = carModel.vin;
        pmp.prodId = modle.id;
        pmp.pic = modle.default_icon;
        pmp.bom_table_suffix = bom_table_suffix;
        pmp.bom_main_key_uuid = bom_main_key_uuid;
        pmp.oeId = "";
        pmp.customerUUID = modle.uuid;
        pmp.vehicleId = "";
        pmp.IsJYEPCData = isJYEPCData;
        pmp.brandId = StringUtil.parseEmpty(carModel.branduuid);
        pmp.category_code = modle.categorycode;
        pmp.category_name = StringUtil.isEmpty(modle.category_desc) ? modle.categoryname : modle.category_desc;
        pmp.customerFitCarUUID = StringUtil.parseEmpty(carModel.uuid);
        pmp.mainKey = StringUtil.parseEmpty(carModel.bommainkey);
        pmp.mainKeyUUID = StringUtil.parseEmpty(carModel.mainkeyuuid);
        pmp.GroupCode = "";
        // The tag is fixed at 2 for this screen, and the OE, vehicle and group fields are left
        // blank.
        pmp.tag = 2;
        pmp.category_name_jy = StringUtil.parseEmpty(modle.category_name_jy);
        intent.putExtra("prodMoreParmtModel", pmp);
        // Request code 99 is matched in onActivityResult.
        startActivityForResult(intent, 99);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) {
            // On return with an empty box, the first history page is reloaded; with text present
            // the result list is left as it was.
            if (StringUtil.isEmpty(et_topSearch.getText().toString())) {
                prodNameSearchHistoryMethod(0);

            }

        }
    }
}
