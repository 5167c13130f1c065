/*
 * Shows a paged, searchable list of alliance stock items loaded from the server, with filters for
 * chains, suppliers, brands, areas, item properties and sort order. Search text can come from the
 * edit box, a camera scan, a broadcast scanner or a BLE scanner. Each of these writes the text,
 * records it in a three-slot per-user history in SharedPreferences, and calls onRefresh, which
 * resets page to 1 and runs getPurPurchases. getPurPurchases turns the selected entries of
 * listChains, listSuppliers, listBrands, listAreas, listPropertys and listSortSearchs, plus
 * sortProp and sortOrder, into request parameters. Its response fills the list and rebuilds the
 * supplier, brand and area candidates. The filter dialog opens only after the chain and merchant
 * requests have both answered and getScreenDatas finds all five ready flags set.
 */
package com.synetec.handscannerupdate.alliance_repertory;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives clicks on its own views, item clicks from both the result list and the saved-scheme
 * list, and sort-field picks through clickMessage. It is also registered as the XListView
 * listener, which is how onRefresh and onLoadMore are reached from pull gestures.
 */
public class AllianceRepertoryActivity extends BaseActivity implements  View.OnClickListener, AdapterView.OnItemClickListener, AllianceRepertorySortsAdapter.AllianceRepertorySortsClick {
    /**
     * Root view inflated in onCreate. It is kept so onResume can hand it to the BLE scanner setup.
     */
    View view;
    EditText et_search;
    RelativeLayout rl_yetProd;
    LinearLayout lr_nullProd;
    View v_lineHis;
    LinearLayout lr_hisSearch;
    TextView tv_hisSearch1;
    TextView tv_hisSearch2;
    TextView tv_hisSearch3;
    LinearLayout lr_screen;
    TextView tv_screenScheme;
    ListView lv_screen;
    /**
     * Saved filter schemes shown in the scheme drop-down. Each entry carries a schemesName and a
     * schemes list of selected filter entries. getHisScreensDatas reloads this list from the
     * per-user "addScheme" preference, and the save dialog appends to or edits it before writing
     * it back as JSON.
     */
    AllianceRepertoryScreenAdapter allianceRepertoryScreenAdapter;
    List<AllianceRepertoryAddSchemeModle> listScreens = new ArrayList<>();
    LinearLayout lr_sort;
    TextView tv_sort;
    ListView lv_sort;
    AllianceRepertorySortsAdapter allianceRepertorySortsAdapter;
    /**
     * The four sort fields for the sort drop-down, built in a fixed order in initView. Their
     * leftMessage texts are the exact strings that clickMessage switches on.
     */
    List<AllianceRepertoryAddSchemeModle> listSorts = new ArrayList<>();
    XListView xLv;
    /**
     * Page index starting at 1. onRefresh resets it and onLoadMore increments it. The response
     * handlers test page == 1 to decide whether to replace the list or append to it.
     */
    int page = 1;
    /**
     * Declared as Object, but the response handler only adds AllianceRepertoryModle rows, and
     * onItemClick casts them back.
     */
    List<Object> mList = new ArrayList<>();
    AllianceRepertoryAdapter allianceRepertoryAdapter;
    SharedPreferencesHelper sp;
    TextView tv_chain;
    AllianceRepertoryAddSchemeAdapter allianceRepertoryAddSchemeChainAdapter;
    /**
     * Chains from the ChainAction response, with the user's own chain inserted at index 0. It
     * stays null until the first successful response. lisnerItemAddScreen copies its entries into
     * listChains each time the dialog opens.
     */
    List<AllianceRepertoryAddSchemeModle> chains;
    /**
     * Working list behind the chain grid. It holds the same objects as chains, so an isSelect flag
     * set here is also seen through chains on later dialog openings. getPurPurchases reads the
     * selected entries to build arrXparts.
     */
    List<AllianceRepertoryAddSchemeModle> listChains = new ArrayList<>();
    TextView tv_supplier;

    AllianceRepertoryAddSchemeAdapter allianceRepertoryAddSchemeSupplierAdapter;
    List<AllianceRepertoryAddSchemeModle> listSuppliers = new ArrayList<>();
    TextView tv_brand;

    AllianceRepertoryAddSchemeAdapter allianceRepertoryAddSchemeBrandAdapter;
    List<AllianceRepertoryAddSchemeModle> listBrands = new ArrayList<>();
    TextView tv_area;

    AllianceRepertoryAddSchemeAdapter allianceRepertoryAddSchemeAreaAdapter;
    List<AllianceRepertoryAddSchemeModle> listAreas = new ArrayList<>();
    TextView tv_property;

    AllianceRepertoryAddSchemeAdapter allianceRepertoryAddSchemePropertyAdapter;
    List<AllianceRepertoryAddSchemeModle> listPropertys = new ArrayList<>();
    TextView tv_sortSearch;

    AllianceRepertoryAddSchemeAdapter allianceRepertoryAddSchemeSortSearchAdapter;
    List<AllianceRepertoryAddSchemeModle> listSortSearchs = new ArrayList<>();
    /**
     * Filter entries captured when the dialog's screen button is pressed. The next dialog uses
     * them to re-check matching entries, and they take priority over the scheme named on
     * tv_screenScheme. Picking a saved scheme clears this list.
     */
    List<AllianceRepertoryAddSchemeModle> searchTemps = new ArrayList<>();
    /**
     * Sort direction ("asc", "desc" or "") and sort column, sent with every product request.
     * clickMessage sets them, and so does any selected dialog sort entry inside getPurPurchases.
     * The dialog's screen button clears both. Before any of these run, both are null.
     */
    String sortOrder;
    String sortProp;

    /**
     * Readiness flags checked by getScreenDatas. The chain and merchant responses set the first
     * two, whether they succeed or fail. Any product response sets brandtableYetSucess. The two
     * filter buttons set the property and sort flags because they build those lists locally.
     */
    boolean chainsIsYetSucess,suppliersIsYetSucess,brandtableYetSucess,propertyYetSucess,sortYetSucess;
    /**
     * tagAll is 0 after the add-scheme button and 1 after the filter button. Only 1 lets the
     * dialog pre-check entries from the scheme named on tv_screenScheme. oldTag is the last
     * drop-down opened by setClick (1 for schemes, 2 for sort) and starts at 0.
     */
    int tagAll,oldTag;
    /**
     * Scratch list used by the merchant response to keep only suppliers whose vendorxpartsid
     * parses above zero.
     */
    List<AllianceRepertoryAddSchemeModle> suppliersTemps = new ArrayList<>();
    /**
     * Supplier candidates. The product response rebuilds them from the "chaintable" values as
     * tag-2 entries with a companyname. The merchant response then fills in vendorxpartsid and
     * cust_pricelevel and filters them.
     */
    List<AllianceRepertoryAddSchemeModle> suppliers = new ArrayList<>();
    /**
     * Brand (tag 3) and area (tag 4) candidates, rebuilt from each product response. They reflect
     * only the rows the last query returned. Properties (tag 5) and sorts (tag 6) are rebuilt with
     * fresh objects on each filter-button press, so selections on them do not carry over through
     * these lists.
     */
    List<AllianceRepertoryAddSchemeModle> brandtables = new ArrayList<>();
    List<AllianceRepertoryAddSchemeModle> areatables = new ArrayList<>();
    List<AllianceRepertoryAddSchemeModle> propertys = new ArrayList<>();
    List<AllianceRepertoryAddSchemeModle> sorts = new ArrayList<>();
    /**
     * Show animation for both drop-down panels. It is loaded once on first use and then reused.
     */
    AnimationSet animationSet;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The root view is inflated by hand rather than passed by layout id so that it can be
        // stored in view for the BLE dialog.
        view = LayoutInflater.from(this).inflate(R.layout.activity_alliance_repertory, null);
        setContentView(view);
        initView();
    }

    public void initView() {
        sp = new SharedPreferencesHelper(this);
        ((TextView) findViewById(R.id.title)).setText("联盟库存");
        // Hides the view with id rl_search. This screen uses its own et_search box, wired up
        // below.
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        rl_yetProd = (RelativeLayout) findViewById(R.id.rl_yetProd);
        lr_nullProd = (LinearLayout) findViewById(R.id.lr_nullProd);
        v_lineHis = findViewById(R.id.v_lineHis);
        lr_hisSearch = (LinearLayout) findViewById(R.id.lr_hisSearch);
        tv_hisSearch1 = (TextView) findViewById(R.id.tv_hisSearch1);
        tv_hisSearch2 = (TextView) findViewById(R.id.tv_hisSearch2);
        tv_hisSearch3 = (TextView) findViewById(R.id.tv_hisSearch3);
        lr_screen = (LinearLayout) findViewById(R.id.lr_screen);
        tv_screenScheme = (TextView) findViewById(R.id.tv_screenScheme);
        lv_screen = (ListView) findViewById(R.id.lv_screen);
        lv_screen.setOnItemClickListener(this);
        allianceRepertoryScreenAdapter = new AllianceRepertoryScreenAdapter(this, listScreens);
        lv_screen.setAdapter(allianceRepertoryScreenAdapter);
        lr_sort = (LinearLayout) findViewById(R.id.lr_sort);
        tv_sort = (TextView) findViewById(R.id.tv_sort);
        lv_sort = (ListView) findViewById(R.id.lv_sort);
        // Builds the four sort fields in a fixed order. clickMessage maps each exact text to a
        // server sort column, so renaming an entry here without changing clickMessage would send
        // an empty sortProp.
        for (int i = 0;i<4;i++){
            switch (i){
                case 0:
                    AllianceRepertoryAddSchemeModle modle = new AllianceRepertoryAddSchemeModle();
                    modle.leftMessage = "品牌";
                    listSorts.add(modle);
                    break;
                case 1:
                    AllianceRepertoryAddSchemeModle modle1 = new AllianceRepertoryAddSchemeModle();
                    modle1.leftMessage = "产地";
                    listSorts.add(modle1);
                    break;
                case 2:
                    AllianceRepertoryAddSchemeModle modle2 = new AllianceRepertoryAddSchemeModle();
                    modle2.leftMessage = "配件名称";
                    listSorts.add(modle2);
                    break;
                case 3:
                    AllianceRepertoryAddSchemeModle modle3 = new AllianceRepertoryAddSchemeModle();
                    modle3.leftMessage = "连锁名称";
                    listSorts.add(modle3);
                    break;
            }
        }
        allianceRepertorySortsAdapter = new AllianceRepertorySortsAdapter(this, listSorts);
        allianceRepertorySortsAdapter.setAllianceRepertorySortsClick(this);
        lv_sort.setAdapter(allianceRepertorySortsAdapter);
        et_search = (EditText) findViewById(R.id.et_search);
        xLv = (XListView) findViewById(R.id.xLv);
        // Pull-to-refresh and load-more both go through the listener set below. These gestures are
        // the only callers of onRefresh and onLoadMore apart from the explicit calls in this
        // class.
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        xLv.setOnItemClickListener(this);
        allianceRepertoryAdapter = new AllianceRepertoryAdapter(this, mList);
        xLv.setAdapter(allianceRepertoryAdapter);

        // All of these buttons are handled by the shared onClick switch below, keyed on view id.
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_scan).setOnClickListener(this);
        findViewById(R.id.img_search_et).setOnClickListener(this);
        findViewById(R.id.tv_screen).setOnClickListener(this);
        findViewById(R.id.tv_addScreen).setOnClickListener(this);
        tv_screenScheme.setOnClickListener(this);
        tv_sort.setOnClickListener(this);
        tv_hisSearch1.setOnClickListener(this);
        tv_hisSearch2.setOnClickListener(this);
        tv_hisSearch3.setOnClickListener(this);
        // Order matters here. The search-key handler and the history row are set up first, and the
        // closing onRefresh issues the first page-1 request with the initial (empty) search text.
        setSearchData();
        getHisScreensDatas();//获取历史信息
        onRefresh();
    }

    public void setSearchData() {
        // When the shared edit-search helper reports success, the current text is recorded in
        // history before the refresh, so the request and the history both use the same et_search
        // text.
        BaseActivity.editSearchKey(this, et_search, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object obj) {
                setHisTvDatas();
                onRefresh();
            }

            @Override
            public void failue() {
            }
        });
    }

    /**
     * Rebuilds both stored views from preferences. The saved schemes are parsed from the per-user
     * "addScheme" JSON, and an empty string skips parsing. The three history slots decide whether
     * the history row is shown. Example: only addSchemeTV1 holds "abc", so the row is visible with
     * "abc" in the first slot and the other two slots blank.
     */
    public void getHisScreensDatas() {
        listScreens.clear();
        String addSchemes = sp.getString(mUser.userid + "addScheme");//获取方案数据
        // An empty preference string means no scheme has been saved yet. A null parse result
        // leaves listScreens empty after the clear above.
        if (!"".equals(addSchemes)) {
            List<AllianceRepertoryAddSchemeModle> tempAdds = new Gson().fromJson(sp.getString(mUser.userid + "addScheme"), new TypeToken<List<AllianceRepertoryAddSchemeModle>>() {
            }.getType());
            if (tempAdds != null) {
                listScreens.addAll(tempAdds);
                allianceRepertoryScreenAdapter.notifyDataSetChanged();
            }
        }
        // The row and its divider are hidden only when all three slots are empty. If any one is
        // filled, all three TextViews are rewritten.
        if ("".equals(sp.getString(mUser.userid + "addSchemeTV1"))&&"".equals(sp.getString(mUser.userid + "addSchemeTV2"))&&"".equals(sp.getString(mUser.userid + "addSchemeTV3"))) {
            lr_hisSearch.setVisibility(View.GONE);
            v_lineHis.setVisibility(View.GONE);
        } else {
            lr_hisSearch.setVisibility(View.VISIBLE);
            v_lineHis.setVisibility(View.VISIBLE);
           tv_hisSearch1.setText(StringUtil.parseEmpty(sp.getString(mUser.userid + "addSchemeTV1")));
            tv_hisSearch2.setText(StringUtil.parseEmpty(sp.getString(mUser.userid + "addSchemeTV2")));
           tv_hisSearch3.setText(StringUtil.parseEmpty(sp.getString(mUser.userid + "addSchemeTV3")));
        }
    }

    /**
     * Stores the current search text in the first empty history slot. When all three are full it
     * shifts them down and puts the new text first. Example: slots "a","b","c" and search "d"
     * become "d","a","b", and "c" is dropped. Slot 3 is written before slot 2 so each value is
     * copied before it is overwritten. Entries are not checked for duplicates.
     */
    public void setHisTvDatas() {
        if (StringUtil.isEmpty(sp.getString(mUser.userid + "addSchemeTV1"))) {
            sp.putString(mUser.userid + "addSchemeTV1", et_search.getText().toString());
        } else if (StringUtil.isEmpty(sp.getString(mUser.userid + "addSchemeTV2"))) {
            sp.putString(mUser.userid + "addSchemeTV2", et_search.getText().toString());
        } else if (StringUtil.isEmpty(sp.getString(mUser.userid + "addSchemeTV3"))) {
            sp.putString(mUser.userid + "addSchemeTV3", et_search.getText().toString());
        } else {
            sp.putString(mUser.userid + "addSchemeTV3", StringUtil.parseEmpty(sp.getString(mUser.userid + "addSchemeTV2")));
            sp.putString(mUser.userid + "addSchemeTV2", StringUtil.parseEmpty(sp.getString(mUser.userid + "addSchemeTV1")));
            sp.putString(mUser.userid + "addSchemeTV1", et_search.getText().toString());
        }
        // Reloads the history row, and the schemes with it, so the new entry shows at once.
        getHisScreensDatas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // The search icon records history before refreshing, matching the keyboard search path
            // in setSearchData.
            case R.id.img_search_et:
                setHisTvDatas();
                onRefresh();
                break;
            case R.id.img_scan:
                // A one-element array lets the anonymous listener change the counter. Only the
                // first onHasPermission call opens the scanner, so repeated callbacks cannot start
                // it twice. Request code 199 is what onActivityResult checks for.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {

                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessTP[0]++;
                                if (sucessTP[0] == 1) {
                                    Intent intent = new Intent(AllianceRepertoryActivity.this, MipcaActivityCapture.class);
                                    intent.putExtra("morevalue", 1);
                                    startActivityForResult(intent, 199);
                                }
                            }
                        }
                );
                break;
            // Add-scheme button. It rebuilds the two fixed lists with fresh objects and marks them
            // ready, then starts the chain and merchant requests. The dialog opens from
            // getScreenDatas once both have answered and at least one product response has
            // arrived. With tagAll 0, the dialog restores selections only from searchTemps.
            case R.id.tv_addScreen:
                tagAll = 0;
                propertyYetSucess = true;
                sortYetSucess = true;
                propertys.clear();
                sorts.clear();
                // Two property entries, in the order getPurPurchases and the dialog expect.
                for (int i = 0; i < 2; i++) {
                    switch (i) {
                        case 0:
                            AllianceRepertoryAddSchemeModle modle = new AllianceRepertoryAddSchemeModle();
                            // Tag 5 marks property entries and tag 6 marks sort entries. The
                            // dialog, saved schemes and scheme selection sort entries by these
                            // numbers. getPurPurchases reads "有库存" as canSellQty and "有图片" as
                            // existsImg.
                            modle.tag = 5;
                            modle.property = "有库存";
                            propertys.add(modle);
                            break;
                        case 1:
                            AllianceRepertoryAddSchemeModle modle1 = new AllianceRepertoryAddSchemeModle();
                            modle1.tag = 5;
                            modle1.property = "有图片";
                            propertys.add(modle1);
                            break;
                    }
                }
                // Eight sort entries, one ascending/descending pair for each of the four fields.
                // getPurPurchases maps each exact text to a sortProp and sortOrder pair, so these
                // strings must match the cases there.
                for (int i = 0; i < 8; i++) {
                    switch (i) {
                        case 0:
                            AllianceRepertoryAddSchemeModle modle = new AllianceRepertoryAddSchemeModle();
                            modle.tag = 6;
                            modle.sort = "品牌升序";
                            sorts.add(modle);
                            break;
                        case 1:
                            AllianceRepertoryAddSchemeModle modle1 = new AllianceRepertoryAddSchemeModle();
                            modle1.tag = 6;
                            modle1.sort = "品牌降序";
                            sorts.add(modle1);
                            break;
                        case 2:
                            AllianceRepertoryAddSchemeModle modle2 = new AllianceRepertoryAddSchemeModle();
                            modle2.tag = 6;
                            modle2.sort = "产地升序";
                            sorts.add(modle2);
                            break;
                        case 3:
                            AllianceRepertoryAddSchemeModle modle3 = new AllianceRepertoryAddSchemeModle();
                            modle3.tag = 6;
                            modle3.sort = "产地降序";
                            sorts.add(modle3);
                            break;
                        case 4:
                            AllianceRepertoryAddSchemeModle modle4 = new AllianceRepertoryAddSchemeModle();
                            modle4.tag = 6;
                            modle4.sort = "配件名称升序";
                            sorts.add(modle4);
                            break;
                        case 5:
                            AllianceRepertoryAddSchemeModle modle5 = new AllianceRepertoryAddSchemeModle();
                            modle5.tag = 6;
                            modle5.sort = "配件名称降序";
                            sorts.add(modle5);
                            break;
                        case 6:
                            AllianceRepertoryAddSchemeModle modle6 = new AllianceRepertoryAddSchemeModle();
                            modle6.tag = 6;
                            modle6.sort = "连锁名称升序";
                            sorts.add(modle6);
                            break;
                        case 7:
                            AllianceRepertoryAddSchemeModle modle7 = new AllianceRepertoryAddSchemeModle();
                            modle7.tag = 6;
                            modle7.sort = "连锁名称降序";
                            sorts.add(modle7);
                            break;
                    }
                }
                getChainActionGetCurrentAllChains();
                getLeagueActionGetMyAllianceMerchant();
                break;
            // Filter button. It does the same as the add-scheme button, except tagAll 1 lets the
            // dialog fall back to pre-checking entries from the scheme shown on tv_screenScheme
            // when searchTemps is empty.
            case R.id.tv_screen:
                tagAll = 1;
                propertyYetSucess = true;
                sortYetSucess = true;
                propertys.clear();
                sorts.clear();
                for (int i = 0; i < 2; i++) {
                    switch (i) {
                        case 0:
                            AllianceRepertoryAddSchemeModle modle = new AllianceRepertoryAddSchemeModle();
                            modle.tag = 5;
                            modle.property = "有库存";
                            propertys.add(modle);
                            break;
                        case 1:
                            AllianceRepertoryAddSchemeModle modle1 = new AllianceRepertoryAddSchemeModle();
                            modle1.tag = 5;
                            modle1.property = "有图片";
                            propertys.add(modle1);
                            break;
                    }
                }
                for (int i = 0; i < 8; i++) {
                    switch (i) {
                        case 0:
                            AllianceRepertoryAddSchemeModle modle = new AllianceRepertoryAddSchemeModle();
                            modle.tag = 6;
                            modle.sort = "品牌升序";
                            sorts.add(modle);
                            break;
                        case 1:
                            AllianceRepertoryAddSchemeModle modle1 = new AllianceRepertoryAddSchemeModle();
                            modle1.tag = 6;
                            modle1.sort = "品牌降序";
                            sorts.add(modle1);
                            break;
                        case 2:
                            AllianceRepertoryAddSchemeModle modle2 = new AllianceRepertoryAddSchemeModle();
                            modle2.tag = 6;
                            modle2.sort = "产地升序";
                            sorts.add(modle2);
                            break;
                        case 3:
                            AllianceRepertoryAddSchemeModle modle3 = new AllianceRepertoryAddSchemeModle();
                            modle3.tag = 6;
                            modle3.sort = "产地降序";
                            sorts.add(modle3);
                            break;
                        case 4:
                            AllianceRepertoryAddSchemeModle modle4 = new AllianceRepertoryAddSchemeModle();
                            modle4.tag = 6;
                            modle4.sort = "配件名称升序";
                            sorts.add(modle4);
                            break;
                        case 5:
                            AllianceRepertoryAddSchemeModle modle5 = new AllianceRepertoryAddSchemeModle();
                            modle5.tag = 6;
                            modle5.sort = "配件名称降序";
                            sorts.add(modle5);
                            break;
                        case 6:
                            AllianceRepertoryAddSchemeModle modle6 = new AllianceRepertoryAddSchemeModle();
                            modle6.tag = 6;
                            modle6.sort = "连锁名称升序";
                            sorts.add(modle6);
                            break;
                        case 7:
                            AllianceRepertoryAddSchemeModle modle7 = new AllianceRepertoryAddSchemeModle();
                            modle7.tag = 6;
                            modle7.sort = "连锁名称降序";
                            sorts.add(modle7);
                            break;
                    }
                }
                getChainActionGetCurrentAllChains();
                getLeagueActionGetMyAllianceMerchant();
                break;
            case R.id.tv_screenScheme:
                setClick(1);
                break;
            case R.id.tv_sort:
                setClick(2);
                break;

            // Picking a history entry searches again without touching history, so the slot order
            // stays as it is.
            case R.id.tv_hisSearch1:
                et_search.setText(tv_hisSearch1.getText().toString());
                onRefresh();
                break;

            case R.id.tv_hisSearch2:
                et_search.setText(tv_hisSearch2.getText().toString());
                onRefresh();
                break;
            case R.id.tv_hisSearch3:
                et_search.setText(tv_hisSearch3.getText().toString());
                onRefresh();
                break;
        }
        // Reports every click to the analytics auto-track helper. This runs after the switch,
        // including for the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Highlights the chosen drop-down button and opens, closes or switches the panels. If the same
     * button was the last one opened, its panel toggles. Otherwise the chosen panel opens, the
     * other closes, and oldTag records the choice. Example: oldTag 0, tap sort (2), and lr_sort
     * opens. Tap sort again and it closes. Tap it a third time and it reopens.
     */
    public void setClick(int tag) {
        if (tag == 1) {
            tv_screenScheme.setBackgroundResource(R.drawable.textround_line_yellow_bg_white);
            tv_screenScheme.setTextColor(getResources().getColor(R.color.color_juse));
            tv_sort.setBackgroundResource(R.drawable.textround_gray_f2);
            tv_sort.setTextColor(getResources().getColor(R.color.color_black));
        } else if (tag == 2) {
            tv_screenScheme.setBackgroundResource(R.drawable.textround_gray_f2);
            tv_screenScheme.setTextColor(getResources().getColor(R.color.color_black));
            tv_sort.setBackgroundResource(R.drawable.textround_line_yellow_bg_white);
            tv_sort.setTextColor(getResources().getColor(R.color.color_juse));
        }
        // The arrow icon follows panel state: xiala_hui1 when the panel is closed, shangla_hui1
        // when it is open. setBounds is needed because setCompoundDrawables draws nothing without
        // bounds.
        if (oldTag == tag) {
            switch (tag) {
                case 1:
                    if (lr_screen.getVisibility() == View.VISIBLE) {
                        lr_screen.setVisibility(View.GONE);
                        Drawable drawable = getResources().getDrawable(R.mipmap.xiala_hui1);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_screenScheme.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        lr_screen.setVisibility(View.VISIBLE);
                        Drawable drawable = getResources().getDrawable(R.mipmap.shangla_hui1);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_screenScheme.setCompoundDrawables(null, null, drawable, null);
                        if (animationSet == null) {
                            animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.anim_popupwindow_show);
                        }
                        lr_screen.startAnimation(animationSet);
                    }
                    break;
                case 2:
                    if (lr_sort.getVisibility() == View.VISIBLE) {
                        lr_sort.setVisibility(View.GONE);
                        Drawable drawable = getResources().getDrawable(R.mipmap.xiala_hui1);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_sort.setCompoundDrawables(null, null, drawable, null);
                    } else {
                        lr_sort.setVisibility(View.VISIBLE);
                        Drawable drawable = getResources().getDrawable(R.mipmap.shangla_hui1);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        tv_sort.setCompoundDrawables(null, null, drawable, null);
                        if (animationSet == null) {
                            animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.anim_popupwindow_show);
                        }
                        lr_sort.startAnimation(animationSet);
                    }
                    break;
            }
        } else {
            oldTag = tag;
            switch (tag) {
                case 1:
                    lr_screen.setVisibility(View.VISIBLE);
                    Drawable drawable = getResources().getDrawable(R.mipmap.shangla_hui1);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    tv_screenScheme.setCompoundDrawables(null, null, drawable, null);
                    if (animationSet == null) {
                        animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.anim_popupwindow_show);
                    }
                    lr_screen.startAnimation(animationSet);
                    lr_sort.setVisibility(View.GONE);
                    Drawable drawable1 = getResources().getDrawable(R.mipmap.xiala_hui1);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
                    tv_sort.setCompoundDrawables(null, null, drawable1, null);
                    break;
                case 2:
                    lr_sort.setVisibility(View.VISIBLE);
                    Drawable drawable2 = getResources().getDrawable(R.mipmap.shangla_hui1);
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                    tv_sort.setCompoundDrawables(null, null, drawable2, null);
                    if (animationSet == null) {
                        animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.anim_popupwindow_show);
                    }
                    lr_sort.startAnimation(animationSet);
                    lr_screen.setVisibility(View.GONE);
                    Drawable drawable3 = getResources().getDrawable(R.mipmap.xiala_hui1);
                    drawable3.setBounds(0, 0, drawable3.getMinimumWidth(), drawable3.getMinimumHeight());
                    tv_screenScheme.setCompoundDrawables(null, null, drawable3, null);
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scan callbacks are registered in onResume and removed in onPause, so scans reach this
        // screen only while it is in the foreground. Each barcode becomes the search text, is
        // recorded in history and triggers a page-1 search.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String result_code, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                et_search.setText(result_code);
                setHisTvDatas();
                onRefresh();
            }
        });

        // The BLE scanner gets the same barcode handling. Its connection callbacks only update the
        // scanner icon state, 1 on success and -1 on failure.
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(this,view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String result_code, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                et_search.setText(result_code);
                setHisTvDatas();
                onRefresh();
            }

            @Override
            public void bleSucess() {
                BuleScanPDASetDialog.getInstence().setBleImage(1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleImage(-1);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Unregisters the broadcast scanner and drops the BLE data callback, so a paused screen
        // does not run searches.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    /**
     * Stops only the pull-to-refresh indicator. The response handlers call stopLoadMore
     * themselves.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getPurPurchases();
    }


    @Override
    public void onLoadMore() {
        page++;
        getPurPurchases();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For the result list, the mList index is position minus one. The chosen row is passed as
        // an extra to the detail activity.
        if (parent == xLv) {
            AllianceRepertoryModle allianceRepertoryModle = (AllianceRepertoryModle) mList.get(position - 1);
            Intent intent = new Intent(this, AllianceRepertoryInfoDialogActivity.class);
            intent.putExtra("allianceRepertoryModle", allianceRepertoryModle);
            startActivity(intent);
        } else if (parent == lv_screen) {
            searchTemps.clear();
            listChains.clear();
            listSuppliers.clear();
            listBrands.clear();
            listAreas.clear();
            listPropertys.clear();
            AllianceRepertoryAddSchemeModle modle = listScreens.get(position);
            tv_screenScheme.setText(modle.schemesName);
            for (int i = 0; i < modle.schemes.size(); i++) {
                modle.schemes.get(i).isSelect = true;
                if (modle.schemes.get(i).tag == 1) {
                    listChains.add(modle.schemes.get(i));
                } else if (modle.schemes.get(i).tag == 2) {
                    listSuppliers.add(modle.schemes.get(i));
                } else if (modle.schemes.get(i).tag == 3) {
                    listBrands.add(modle.schemes.get(i));
                } else if (modle.schemes.get(i).tag == 4) {
                    listAreas.add(modle.schemes.get(i));
                } else if (modle.schemes.get(i).tag == 5) {
                    listPropertys.add(modle.schemes.get(i));
                }
            }
            lr_screen.setVisibility(View.GONE);
            Drawable drawable = getResources().getDrawable(R.mipmap.xiala_hui1);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_screenScheme.setCompoundDrawables(null, null, drawable, null);
            // Closes the scheme panel, resets its arrow, and searches page 1 with the applied
            // filters.
            onRefresh();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Builds and sends one product page request. Search text goes in as drawingno, 10 rows per
     * page. Chain and supplier selections become arrXparts, brands and areas become comma-joined
     * strings, properties become flags, and a selected sort entry can replace sortProp and
     * sortOrder.
     */
    protected void getPurPurchases() {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductsAction.GetPlatformProducts", mUser.rentid);
        paramats.setParameter("drawingno", et_search.getText().toString());
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        List<Map<String, String>> tables = new ArrayList<>();

        // A selected chain is skipped when any selected supplier has the same id, so that id is
        // sent once through the supplier entry. Example: chain xpartscompanyid 7 and supplier
        // vendorxpartsid 7 are both selected. Only {xpartsid:7, priceLevel: the supplier's
        // cust_pricelevel} is added. The chain's pricelevel is then not sent.
        for (int i = 0; i < listChains.size(); i++) {
            if (listChains.get(i).isSelect) {
                boolean isYet = false;
                for (int a = 0; a < listSuppliers.size(); a++) {
                    if (listSuppliers.get(a).isSelect) {
                        if (StringUtil.isSame(listChains.get(i).xpartscompanyid, listSuppliers.get(a).vendorxpartsid)) {
                            isYet = true;
                        }
                    }
                }
                if (!isYet) {
                    Map<String, String> stringMap = new HashMap<>();
                    stringMap.put("xpartsid", listChains.get(i).xpartscompanyid);
                    stringMap.put("priceLevel", listChains.get(i).pricelevel);
                    tables.add(stringMap);
                }
            }
        }
        for (int i = 0; i < listSuppliers.size(); i++) {
            if (listSuppliers.get(i).isSelect) {
                Map<String, String> stringMap = new HashMap<>();
                stringMap.put("xpartsid", listSuppliers.get(i).vendorxpartsid);
                stringMap.put("priceLevel", listSuppliers.get(i).cust_pricelevel);
                tables.add(stringMap);
            }
        }

        // Joined with a trailing comma. Example: brands A and B give "A,B,". With no selection,
        // the empty string is sent.
        StringBuffer sbBrands = new StringBuffer();
        for (int i = 0; i < listBrands.size(); i++) {
            if (listBrands.get(i).isSelect) {
                sbBrands.append(listBrands.get(i).brandName);
                sbBrands.append(",");
            }
        }
        StringBuffer sbAreas = new StringBuffer();
        for (int i = 0; i < listAreas.size(); i++) {
            if (listAreas.get(i).isSelect) {
                sbAreas.append(listAreas.get(i).area);
                sbAreas.append(",");
            }
        }
        // The id/price-level maps are serialized with fastjson as a JSON array. With no chain or
        // supplier selected, arrXparts is sent as an empty string.
        if (tables.size() != 0) {
            String list_json = JSON.toJSONString(tables);
            paramats.setParameter("arrXparts", list_json);
        } else {
            paramats.setParameter("arrXparts", "");
        }
        paramats.setParameter("brandName", sbBrands.toString());
        paramats.setParameter("area", sbAreas.toString());
        // Properties are read by their text. The entry "有库存" sets canSellQty, and "有图片" sets
        // existsImg. onClick builds propertys in the order "有库存", then "有图片".
        for (int i = 0; i < listPropertys.size(); i++) {
            switch (listPropertys.get(i).property) {
                case "有库存":
                    if (listPropertys.get(i).isSelect) {
                        paramats.setParameter("canSellQty", "1");
                    }
                    break;
                case "有图片":
                    if (listPropertys.get(i).isSelect) {
                        paramats.setParameter("existsImg", "1");
                    }
                    break;
            }
        }
        // Maps each selected sort text to a column and direction. If several are selected, the
        // last one in list order wins. If none is selected, sortProp and sortOrder keep the values
        // clickMessage or an earlier request left.
        for (int i = 0; i < listSortSearchs.size(); i++) {
            if (listSortSearchs.get(i).isSelect) {
                switch (listSortSearchs.get(i).sort) {
                    case "品牌升序":
                        sortProp = "brandname_pycode";
                        sortOrder = "asc";
                        break;
                    case "品牌降序":
                        sortProp = "brandname_pycode";
                        sortOrder = "desc";
                        break;
                    case "产地升序":
                        sortProp = "addressname_pycode";
                        sortOrder = "asc";
                        break;
                    case "产地降序":
                        sortProp = "addressname_pycode";
                        sortOrder = "desc";
                        break;
                    case "配件名称升序":
                        sortProp = "productnamepy";
                        sortOrder = "asc";
                        break;
                    case "配件名称降序":
                        sortProp = "productnamepy";
                        sortOrder = "desc";
                        break;
                    case "连锁名称升序":
                        sortProp = "chainnamepy";
                        sortOrder = "asc";
                        break;
                    case "连锁名称降序":
                        sortProp = "chainnamepy";
                        sortOrder = "desc";
                        break;
                }
            }
        }
        paramats.setParameter("sortOrder", sortOrder);
        paramats.setParameter("sortProp", sortProp);
        // The request goes to the ERP URL from Constant. GetPurPurchasesListener handles the
        // reply.
        new ApiCaller2(new GetPurPurchasesListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Handles the product page reply. It updates the result list and paging state, and rebuilds
     * the supplier, brand and area candidates for the filter dialog from the response's side
     * tables.
     */
    private class GetPurPurchasesListener extends DefaultHttpCallback {
        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String serviceResult) {
            dismissLoadDialog();
            // The response carries the rows in "table" and candidate values in "brandtable",
            // "areatable" and "chaintable". Each side-table row is read as a map with a "value"
            // key.
            ReturnValue returnValue = GsonUtil.getPerson(serviceResult, ReturnValue.class);
            List<AllianceRepertoryModle> persons = returnValue.getPersons("table", AllianceRepertoryModle.class);
            List brandtable = returnValue.getDataTableFieldValue("brandtable");
            List areatable = returnValue.getDataTableFieldValue("areatable");
            List chaintable = returnValue.getDataTableFieldValue("chaintable");
            brandtables.clear();
            areatables.clear();
            suppliers.clear();
            // Candidates are cleared even when the side tables are missing. Setting this flag lets
            // a pending getScreenDatas open the dialog.
            brandtableYetSucess = true;
            onLoad();
            // With rows, page 1 replaces the list and later pages append. An empty page 1 clears
            // the list and passes -1 to setResult. An empty later page keeps the list and passes
            // -2.
            if (persons != null && persons.size() > 0) {
                if (page == 1) {
                    mList.clear();
                }
                xLv.setResult(persons.size());
                xLv.stopLoadMore();
                mList.addAll(persons);
                allianceRepertoryAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    mList.clear();
                    allianceRepertoryAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                } else {
                    xLv.setResult(-2);
                    xLv.stopLoadMore();
                }
            }
            isYetVisible();
            // Chain-table values become supplier candidates that have only a companyname. The
            // merchant response later fills in their ids. Empty or missing values are dropped.
            if (chaintable != null && chaintable.size() != 0) {
                for (int i = 0; i < chaintable.size(); i++) {
                    AllianceRepertoryAddSchemeModle modle = new AllianceRepertoryAddSchemeModle();
                    modle.companyname = ((Map<String, Object>) chaintable.get(i)).get("value") != null ? ((Map<String, Object>) chaintable.get(i)).get("value").toString() : "";
                    modle.tag = 2;
                    if (!StringUtil.isEmpty(modle.companyname)) {
                        suppliers.add(modle);
                    }
                }
            }
            if (brandtable != null && brandtable.size() != 0) {
                for (int i = 0; i < brandtable.size(); i++) {
                    AllianceRepertoryAddSchemeModle modle = new AllianceRepertoryAddSchemeModle();
                    modle.brandName = ((Map<String, Object>) brandtable.get(i)).get("value") != null ? ((Map<String, Object>) brandtable.get(i)).get("value").toString() : "";
                    modle.tag = 3;
                    if (!StringUtil.isEmpty(modle.brandName)) {
                        brandtables.add(modle);
                    }
                }
            }
            if (areatable != null && areatable.size() != 0) {
                for (int i = 0; i < areatable.size(); i++) {
                    AllianceRepertoryAddSchemeModle modle = new AllianceRepertoryAddSchemeModle();
                    modle.area = ((Map<String, Object>) areatable.get(i)).get("value") != null ? ((Map<String, Object>) areatable.get(i)).get("value").toString() : "";
                    modle.tag = 4;
                    if (!StringUtil.isEmpty(modle.area)) {
                        areatables.add(modle);
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String serviceResult) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(serviceResult, ReturnValue.class);
            if (returnValue == null) {
                ToastUtil.showToast(AllianceRepertoryActivity.this, getString(R.string.server_error));
            }
            brandtableYetSucess = true;
            onLoad();
            if (page == 1) {
                mList.clear();
                allianceRepertoryAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            }
            xLv.stopLoadMore();
            isYetVisible();
        }
    }

    /**
     * Switches between the list container and the empty-state layout based on whether mList has
     * rows.
     */
    public void isYetVisible() {
        if (mList.size() != 0) {
            rl_yetProd.setVisibility(View.VISIBLE);
            lr_nullProd.setVisibility(View.GONE);
        } else {
            rl_yetProd.setVisibility(View.GONE);
            lr_nullProd.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The dialog is shown before its views are wired, and its width is set afterwards to 90% of
     * the display width. Example: a 1080-pixel-wide display gives a 972-pixel dialog.
     */
    public void addScreenDialog() {
        Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_allian_repertory, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (!dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
        lisnerItemAddScreen(view, dialog);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.9); // 宽度为屏幕宽度的百分之多少
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Wires the filter dialog's six sections in the same pattern. Each section refills its working
     * list from the source list, re-checks entries, updates its summary text, and attaches a grid
     * adapter. Re-checking uses searchTemps when it is non-empty. Otherwise, when tagAll is 1 and
     * tv_screenScheme names a scheme, it uses that scheme's entries. Matching keys are
     * xpartscompanyid, vendorxpartsid, brandName, area, property and sort.
     */
    public void lisnerItemAddScreen(View view, Dialog dialog) {
        ImageView img_x = (ImageView) view.findViewById(R.id.img_x);
        tv_chain = (TextView) view.findViewById(R.id.tv_chain);
        ImageView img_chain = (ImageView) view.findViewById(R.id.img_chain);
        GridView gv_chain = (GridView) view.findViewById(R.id.gv_chain);
        gv_chain.setNumColumns(3);
        // The addAll copies references, so entries keep isSelect flags from earlier dialogs. The
        // restore below only ever sets flags to true and never clears them.
        listChains.clear();
        if (chains != null) {
            listChains.addAll(chains);
        }
        if (searchTemps.size() != 0) {
            for (int i = 0; i < searchTemps.size(); i++) {
                if (searchTemps.get(i).tag == 1) {
                    for (int a = 0; a < listChains.size(); a++) {
                        if (StringUtil.isSame(searchTemps.get(i).xpartscompanyid, listChains.get(a).xpartscompanyid)) {
                            listChains.get(a).isSelect = true;
                        }
                    }
                }
            }
        } else {
            if (tagAll == 1) {
                // tempSelect starts at 0 and ends as the last index whose schemesName equals the
                // label. A label with no match therefore uses the first scheme.
                if (!StringUtil.isSame(tv_screenScheme.getText().toString(), "筛选方案")) {//如果筛选方案有数据，回显筛选方案数据
                    int tempSelect = 0;
                    for (int i = 0; i < listScreens.size(); i++) {
                        if (StringUtil.isSame(listScreens.get(i).schemesName, tv_screenScheme.getText().toString())) {
                            tempSelect = i;
                        }
                    }
                    AllianceRepertoryAddSchemeModle selectSchameModle = listScreens.get(tempSelect);
                    for (int b = 0; b < selectSchameModle.schemes.size(); b++) {
                        if (selectSchameModle.schemes.get(b).tag == 1) {
                            for (int a = 0; a < listChains.size(); a++) {
                                if (StringUtil.isSame(selectSchameModle.schemes.get(b).xpartscompanyid, listChains.get(a).xpartscompanyid)) {
                                    listChains.get(a).isSelect = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Updates tv_chain with the names of the chains now selected. The adapter does not exist
        // yet on the first opening, and setChainOrSuppler skips it when it is null.
        setChainOrSuppler(1);
        allianceRepertoryAddSchemeChainAdapter = new AllianceRepertoryAddSchemeAdapter(this, listChains);
        gv_chain.setAdapter(allianceRepertoryAddSchemeChainAdapter);
        // A grid tap flips one entry's flag and refreshes the summary. The adapter's more callback
        // opens the full-list dialog for the same section.
        allianceRepertoryAddSchemeChainAdapter.setAllianceRepertoryAddSchemeOnClick(new AllianceRepertoryAddSchemeAdapter.AllianceRepertoryAddSchemeOnClick() {
            @Override
            public void selectClick(AllianceRepertoryAddSchemeModle modle) {
                if (modle.isSelect) {
                    modle.isSelect = false;
                } else {
                    modle.isSelect = true;
                }
                setChainOrSuppler(1);
            }

            @Override
            public void more() {
                showMoreScreen(1);
            }
        });

        tv_supplier = (TextView) view.findViewById(R.id.tv_supplier);
        ImageView img_supplier = (ImageView) view.findViewById(R.id.img_supplier);
        GridView gv_supplier = (GridView) view.findViewById(R.id.gv_supplier);
        gv_supplier.setNumColumns(3);
        // Suppliers are rebuilt on each product response, so these are fresh objects. Only
        // searchTemps or the scheme can pre-check them.
        listSuppliers.clear();
        if (suppliers != null) {
            listSuppliers.addAll(suppliers);
        }
        if (searchTemps.size() != 0) {
            for (int i = 0; i < searchTemps.size(); i++) {
                if (searchTemps.get(i).tag == 2) {
                    for (int a = 0; a < listSuppliers.size(); a++) {
                        if (StringUtil.isSame(searchTemps.get(i).vendorxpartsid, listSuppliers.get(a).vendorxpartsid)) {
                            listSuppliers.get(a).isSelect = true;
                        }
                    }
                }
            }
        } else {
            if (tagAll == 1) {
                if (!StringUtil.isSame(tv_screenScheme.getText().toString(), "筛选方案")) {//如果筛选方案有数据，回显筛选方案数据
                    int tempSelect = 0;
                    for (int i = 0; i < listScreens.size(); i++) {
                        if (StringUtil.isSame(listScreens.get(i).schemesName, tv_screenScheme.getText().toString())) {
                            tempSelect = i;
                        }
                    }
                    AllianceRepertoryAddSchemeModle selectSchameModle = listScreens.get(tempSelect);
                    for (int b = 0; b < selectSchameModle.schemes.size(); b++) {
                        if (selectSchameModle.schemes.get(b).tag == 2) {
                            for (int a = 0; a < listSuppliers.size(); a++) {
                                if (StringUtil.isSame(selectSchameModle.schemes.get(b).vendorxpartsid, listSuppliers.get(a).vendorxpartsid)) {
                                    listSuppliers.get(a).isSelect = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        setChainOrSuppler(2);
        allianceRepertoryAddSchemeSupplierAdapter = new AllianceRepertoryAddSchemeAdapter(this, listSuppliers);
        gv_supplier.setAdapter(allianceRepertoryAddSchemeSupplierAdapter);
        allianceRepertoryAddSchemeSupplierAdapter.setAllianceRepertoryAddSchemeOnClick(new AllianceRepertoryAddSchemeAdapter.AllianceRepertoryAddSchemeOnClick() {
            @Override
            public void selectClick(AllianceRepertoryAddSchemeModle modle) {
                if (modle.isSelect) {
                    modle.isSelect = false;
                } else {
                    modle.isSelect = true;
                }
                setChainOrSuppler(2);
            }

            @Override
            public void more() {
                showMoreScreen(2);
            }
        });

        tv_brand = (TextView) view.findViewById(R.id.tv_brand);
        ImageView img_brand = (ImageView) view.findViewById(R.id.img_brand);
        GridView gv_brand = (GridView) view.findViewById(R.id.gv_brand);
        gv_brand.setNumColumns(3);
        // Brands match by brandName text. A brand missing from the latest product response cannot
        // be re-checked.
        listBrands.clear();
        if (brandtables != null) {
            listBrands.addAll(brandtables);
        }
        if (searchTemps.size() != 0) {
            for (int i = 0; i < searchTemps.size(); i++) {
                if (searchTemps.get(i).tag == 3) {
                    for (int a = 0; a < listBrands.size(); a++) {
                        if (StringUtil.isSame(searchTemps.get(i).brandName, listBrands.get(a).brandName)) {
                            listBrands.get(a).isSelect = true;
                        }
                    }
                }
            }
        } else {
            if (tagAll == 1) {
                if (!StringUtil.isSame(tv_screenScheme.getText().toString(), "筛选方案")) {//如果筛选方案有数据，回显筛选方案数据
                    int tempSelect = 0;
                    for (int i = 0; i < listScreens.size(); i++) {
                        if (StringUtil.isSame(listScreens.get(i).schemesName, tv_screenScheme.getText().toString())) {
                            tempSelect = i;
                        }
                    }
                    AllianceRepertoryAddSchemeModle selectSchameModle = listScreens.get(tempSelect);
                    for (int b = 0; b < selectSchameModle.schemes.size(); b++) {
                        if (selectSchameModle.schemes.get(b).tag == 3) {
                            for (int a = 0; a < listBrands.size(); a++) {
                                if (StringUtil.isSame(selectSchameModle.schemes.get(b).brandName, listBrands.get(a).brandName)) {
                                    listBrands.get(a).isSelect = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        setChainOrSuppler(3);
        allianceRepertoryAddSchemeBrandAdapter = new AllianceRepertoryAddSchemeAdapter(this, listBrands);
        gv_brand.setAdapter(allianceRepertoryAddSchemeBrandAdapter);
        allianceRepertoryAddSchemeBrandAdapter.setAllianceRepertoryAddSchemeOnClick(new AllianceRepertoryAddSchemeAdapter.AllianceRepertoryAddSchemeOnClick() {
            @Override
            public void selectClick(AllianceRepertoryAddSchemeModle modle) {
                if (modle.isSelect) {
                    modle.isSelect = false;
                } else {
                    modle.isSelect = true;
                }
                setChainOrSuppler(3);
            }

            @Override
            public void more() {
                showMoreScreen(3);
            }
        });

        tv_area = (TextView) view.findViewById(R.id.tv_area);
        ImageView img_area = (ImageView) view.findViewById(R.id.img_area);
        GridView gv_area = (GridView) view.findViewById(R.id.gv_area);
        gv_area.setNumColumns(3);
        // Areas match by their area text, in the same way as brands.
        listAreas.clear();
        if (areatables != null) {
            listAreas.addAll(areatables);
        }
        if (searchTemps.size() != 0) {
            for (int i = 0; i < searchTemps.size(); i++) {
                if (searchTemps.get(i).tag == 4) {
                    for (int a = 0; a < listAreas.size(); a++) {
                        if (StringUtil.isSame(searchTemps.get(i).area, listAreas.get(a).area)) {
                            listAreas.get(a).isSelect = true;
                        }
                    }
                }
            }
        } else {
            if (tagAll == 1) {
                if (!StringUtil.isSame(tv_screenScheme.getText().toString(), "筛选方案")) {//如果筛选方案有数据，回显筛选方案数据
                    int tempSelect = 0;
                    for (int i = 0; i < listScreens.size(); i++) {
                        if (StringUtil.isSame(listScreens.get(i).schemesName, tv_screenScheme.getText().toString())) {
                            tempSelect = i;
                        }
                    }
                    AllianceRepertoryAddSchemeModle selectSchameModle = listScreens.get(tempSelect);
                    for (int b = 0; b < selectSchameModle.schemes.size(); b++) {
                        if (selectSchameModle.schemes.get(b).tag == 4) {
                            for (int a = 0; a < listAreas.size(); a++) {
                                if (StringUtil.isSame(selectSchameModle.schemes.get(b).area, listAreas.get(a).area)) {
                                    listAreas.get(a).isSelect = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        setChainOrSuppler(4);
        allianceRepertoryAddSchemeAreaAdapter = new AllianceRepertoryAddSchemeAdapter(this, listAreas);
        gv_area.setAdapter(allianceRepertoryAddSchemeAreaAdapter);
        allianceRepertoryAddSchemeAreaAdapter.setAllianceRepertoryAddSchemeOnClick(new AllianceRepertoryAddSchemeAdapter.AllianceRepertoryAddSchemeOnClick() {
            @Override
            public void selectClick(AllianceRepertoryAddSchemeModle modle) {
                if (modle.isSelect) {
                    modle.isSelect = false;
                } else {
                    modle.isSelect = true;
                }
                setChainOrSuppler(4);
            }

            @Override
            public void more() {
                showMoreScreen(4);
            }
        });

        tv_property = (TextView) view.findViewById(R.id.tv_property);
        ImageView img_property = (ImageView) view.findViewById(R.id.img_property);
        GridView gv_property = (GridView) view.findViewById(R.id.gv_property);
        gv_property.setNumColumns(3);
        // Property entries come from the two fixed items the filter button just created, matched
        // by property text.
        listPropertys.clear();
        if (propertys != null) {
            listPropertys.addAll(propertys);
        }
        if (searchTemps.size() != 0) {
            for (int i = 0; i < searchTemps.size(); i++) {
                if (searchTemps.get(i).tag == 5) {
                    for (int a = 0; a < listPropertys.size(); a++) {
                        if (StringUtil.isSame(searchTemps.get(i).property, listPropertys.get(a).property)) {
                            listPropertys.get(a).isSelect = true;
                        }
                    }
                }
            }
        } else {
            if (tagAll == 1) {
                if (!StringUtil.isSame(tv_screenScheme.getText().toString(), "筛选方案")) {//如果筛选方案有数据，回显筛选方案数据
                    int tempSelect = 0;
                    for (int i = 0; i < listScreens.size(); i++) {
                        if (StringUtil.isSame(listScreens.get(i).schemesName, tv_screenScheme.getText().toString())) {
                            tempSelect = i;
                        }
                    }
                    AllianceRepertoryAddSchemeModle selectSchameModle = listScreens.get(tempSelect);
                    for (int b = 0; b < selectSchameModle.schemes.size(); b++) {
                        if (selectSchameModle.schemes.get(b).tag == 5) {
                            for (int a = 0; a < listPropertys.size(); a++) {
                                if (StringUtil.isSame(selectSchameModle.schemes.get(b).property, listPropertys.get(a).property)) {
                                    listPropertys.get(a).isSelect = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        setChainOrSuppler(5);
        allianceRepertoryAddSchemePropertyAdapter = new AllianceRepertoryAddSchemeAdapter(this, listPropertys);
        gv_property.setAdapter(allianceRepertoryAddSchemePropertyAdapter);
        allianceRepertoryAddSchemePropertyAdapter.setAllianceRepertoryAddSchemeOnClick(new AllianceRepertoryAddSchemeAdapter.AllianceRepertoryAddSchemeOnClick() {
            @Override
            public void selectClick(AllianceRepertoryAddSchemeModle modle) {
                if (modle.isSelect) {
                    modle.isSelect = false;
                } else {
                    modle.isSelect = true;
                }
                setChainOrSuppler(5);
            }

            @Override
            public void more() {
                showMoreScreen(5);
            }
        });

        tv_sortSearch = (TextView) view.findViewById(R.id.tv_sortSearch);
        ImageView img_sortSearch = (ImageView) view.findViewById(R.id.img_sortSearch);
        GridView gv_sortSearch = (GridView) view.findViewById(R.id.gv_sortSearch);
        // Four columns fit the eight sort texts as two rows.
        gv_sortSearch.setNumColumns(4);
        listSortSearchs.clear();
        if (sorts != null) {
            listSortSearchs.addAll(sorts);
        }
        if (searchTemps.size() != 0) {
            for (int i = 0; i < searchTemps.size(); i++) {
                if (searchTemps.get(i).tag == 6) {
                    for (int a = 0; a < listSortSearchs.size(); a++) {
                        if (StringUtil.isSame(searchTemps.get(i).sort, listSortSearchs.get(a).sort)) {
                            listSortSearchs.get(a).isSelect = true;
                        }
                    }
                }
            }
        } else {
            if (tagAll == 1) {
                if (!StringUtil.isSame(tv_screenScheme.getText().toString(), "筛选方案")) {//如果筛选方案有数据，回显筛选方案数据
                    int tempSelect = 0;
                    for (int i = 0; i < listScreens.size(); i++) {
                        if (StringUtil.isSame(listScreens.get(i).schemesName, tv_screenScheme.getText().toString())) {
                            tempSelect = i;
                        }
                    }
                    AllianceRepertoryAddSchemeModle selectSchameModle = listScreens.get(tempSelect);
                    for (int b = 0; b < selectSchameModle.schemes.size(); b++) {
                        if (selectSchameModle.schemes.get(b).tag == 6) {
                            for (int a = 0; a < listSortSearchs.size(); a++) {
                                if (StringUtil.isSame(selectSchameModle.schemes.get(b).sort, listSortSearchs.get(a).sort)) {
                                    listSortSearchs.get(a).isSelect = true;
                                }
                            }
                        }
                    }

                }
            }
        }

        setChainOrSuppler(6);
        allianceRepertoryAddSchemeSortSearchAdapter = new AllianceRepertoryAddSchemeAdapter(this, listSortSearchs);
        gv_sortSearch.setAdapter(allianceRepertoryAddSchemeSortSearchAdapter);
        // A grid tap selects exactly the tapped sort text and clears the rest, so the grid keeps
        // at most one sort selected. The full-list dialog for tag 6 toggles entries on their own
        // instead.
        allianceRepertoryAddSchemeSortSearchAdapter.setAllianceRepertoryAddSchemeOnClick(new AllianceRepertoryAddSchemeAdapter.AllianceRepertoryAddSchemeOnClick() {
            @Override
            public void selectClick(AllianceRepertoryAddSchemeModle modle) {
                for (int i = 0; i < listSortSearchs.size(); i++) {
                    if (StringUtil.isSame(listSortSearchs.get(i).sort, modle.sort)) {
                        listSortSearchs.get(i).isSelect = true;
                    } else {
                        listSortSearchs.get(i).isSelect = false;
                    }
                }
                setChainOrSuppler(6);
            }

            @Override
            public void more() {
                showMoreScreen(6);
            }
        });

        TextView tv_reset = (TextView) view.findViewById(R.id.tv_reset);
        TextView tv_save = (TextView) view.findViewById(R.id.tv_save);
        TextView tv_screen = (TextView) view.findViewById(R.id.tv_screen);

        // Each section's arrow button collapses or expands its grid and swaps the arrow icon.
        // Selection state is not affected.
        img_chain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gv_chain.getVisibility() == View.VISIBLE) {
                    gv_chain.setVisibility(View.GONE);
                    img_chain.setImageResource(R.mipmap.xiala_hui1);
                } else {
                    gv_chain.setVisibility(View.VISIBLE);
                    img_chain.setImageResource(R.mipmap.shangla_hui1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_supplier.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gv_supplier.getVisibility() == View.VISIBLE) {
                    gv_supplier.setVisibility(View.GONE);
                    img_supplier.setImageResource(R.mipmap.xiala_hui1);
                } else {
                    gv_supplier.setVisibility(View.VISIBLE);
                    img_supplier.setImageResource(R.mipmap.shangla_hui1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_brand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gv_brand.getVisibility() == View.VISIBLE) {
                    gv_brand.setVisibility(View.GONE);
                    img_brand.setImageResource(R.mipmap.xiala_hui1);
                } else {
                    gv_brand.setVisibility(View.VISIBLE);
                    img_brand.setImageResource(R.mipmap.shangla_hui1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_area.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gv_area.getVisibility() == View.VISIBLE) {
                    gv_area.setVisibility(View.GONE);
                    img_area.setImageResource(R.mipmap.xiala_hui1);
                } else {
                    gv_area.setVisibility(View.VISIBLE);
                    img_area.setImageResource(R.mipmap.shangla_hui1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_property.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gv_property.getVisibility() == View.VISIBLE) {
                    gv_property.setVisibility(View.GONE);
                    img_property.setImageResource(R.mipmap.xiala_hui1);
                } else {
                    gv_property.setVisibility(View.VISIBLE);
                    img_property.setImageResource(R.mipmap.shangla_hui1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_sortSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (gv_sortSearch.getVisibility() == View.VISIBLE) {
                    gv_sortSearch.setVisibility(View.GONE);
                    img_sortSearch.setImageResource(R.mipmap.xiala_hui1);
                } else {
                    gv_sortSearch.setVisibility(View.VISIBLE);
                    img_sortSearch.setImageResource(R.mipmap.shangla_hui1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Opens a confirmation. Its cancel-side button, labelled "确定", clears every flag in all
        // six working lists, refreshes the six grids and blanks the summaries. The confirm-side
        // button, labelled "取消", only closes it. searchTemps is not touched and no search runs.
        tv_reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SweetAlertDialog(AllianceRepertoryActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定清空查询记录?")
                        .setCancelText("确定")
                        .setConfirmText("取消")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                for (int i = 0; i < listChains.size(); i++) {
                                    listChains.get(i).isSelect = false;
                                }
                                for (int i = 0; i < listSuppliers.size(); i++) {
                                    listSuppliers.get(i).isSelect = false;
                                }
                                for (int i = 0; i < listBrands.size(); i++) {
                                    listBrands.get(i).isSelect = false;
                                }
                                for (int i = 0; i < listAreas.size(); i++) {
                                    listAreas.get(i).isSelect = false;
                                }
                                for (int i = 0; i < listPropertys.size(); i++) {
                                    listPropertys.get(i).isSelect = false;
                                }
                                for (int i = 0; i < listSortSearchs.size(); i++) {
                                    listSortSearchs.get(i).isSelect = false;
                                }
                                allianceRepertoryAddSchemeChainAdapter.notifyDataSetChanged();
                                allianceRepertoryAddSchemeSupplierAdapter.notifyDataSetChanged();
                                allianceRepertoryAddSchemeBrandAdapter.notifyDataSetChanged();
                                allianceRepertoryAddSchemeAreaAdapter.notifyDataSetChanged();
                                allianceRepertoryAddSchemePropertyAdapter.notifyDataSetChanged();
                                allianceRepertoryAddSchemeSortSearchAdapter.notifyDataSetChanged();
                                tv_chain.setText("");
                                tv_supplier.setText("");
                                tv_brand.setText("");
                                tv_area.setText("");
                                tv_property.setText("");
                                tv_sortSearch.setText("");
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        }).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Applies the dialog. It snapshots the selected entries of all six sections, in order,
        // into searchTemps for the next opening. It clears the drop-down sort so only a selected
        // dialog sort entry can set sortProp and sortOrder. It resets both drop-down labels and
        // button styles, then searches page 1.
        tv_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                searchTemps.clear();
                for (int i = 0; i < listChains.size(); i++) {
                    if (listChains.get(i).isSelect) {
                        searchTemps.add(listChains.get(i));
                    }
                }
                for (int i = 0; i < listSuppliers.size(); i++) {
                    if (listSuppliers.get(i).isSelect) {
                        searchTemps.add(listSuppliers.get(i));
                    }
                }
                for (int i = 0; i < listBrands.size(); i++) {
                    if (listBrands.get(i).isSelect) {
                        searchTemps.add(listBrands.get(i));
                    }
                }
                for (int i = 0; i < listAreas.size(); i++) {
                    if (listAreas.get(i).isSelect) {
                        searchTemps.add(listAreas.get(i));
                    }
                }
                for (int i = 0; i < listPropertys.size(); i++) {
                    if (listPropertys.get(i).isSelect) {
                        searchTemps.add(listPropertys.get(i));
                    }
                }
                for (int i = 0; i < listSortSearchs.size(); i++) {
                    if (listSortSearchs.get(i).isSelect) {
                        searchTemps.add(listSortSearchs.get(i));
                    }
                }
                sortOrder = "";
                sortProp = "";
                // Resetting the label to the default "筛选方案" text makes a later filter dialog skip
                // the scheme fallback.
                tv_screenScheme.setText("筛选方案");
                tv_sort.setText("排序方式");
                tv_screenScheme.setBackgroundResource(R.drawable.textround_gray_f2);
                tv_screenScheme.setTextColor(getResources().getColor(R.color.color_black));
                tv_sort.setBackgroundResource(R.drawable.textround_gray_f2);
                tv_sort.setTextColor(getResources().getColor(R.color.color_black));
                onRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Collects the current selections of all six sections as the content of a scheme. An empty
        // selection is refused with a toast. Otherwise the save dialog opens and receives this
        // filter dialog so that both can close together on success.
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<AllianceRepertoryAddSchemeModle> addSchemeTemps = new ArrayList<>();
                for (int i = 0; i < listChains.size(); i++) {
                    if (listChains.get(i).isSelect) {
                        addSchemeTemps.add(listChains.get(i));
                    }
                }
                for (int i = 0; i < listSuppliers.size(); i++) {
                    if (listSuppliers.get(i).isSelect) {
                        addSchemeTemps.add(listSuppliers.get(i));
                    }
                }
                for (int i = 0; i < listBrands.size(); i++) {
                    if (listBrands.get(i).isSelect) {
                        addSchemeTemps.add(listBrands.get(i));
                    }
                }
                for (int i = 0; i < listAreas.size(); i++) {
                    if (listAreas.get(i).isSelect) {
                        addSchemeTemps.add(listAreas.get(i));
                    }
                }
                for (int i = 0; i < listPropertys.size(); i++) {
                    if (listPropertys.get(i).isSelect) {
                        addSchemeTemps.add(listPropertys.get(i));
                    }
                }
                for (int i = 0; i < listSortSearchs.size(); i++) {
                    if (listSortSearchs.get(i).isSelect) {
                        addSchemeTemps.add(listSortSearchs.get(i));
                    }
                }
                if (addSchemeTemps.size() == 0) {
                    ToastUtil.showToast("还未选择任何条件，不能生成方案！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                saveSchemeDialog(dialog, addSchemeTemps);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Uses the same show-then-size pattern as addScreenDialog, 90% of display width. It passes
     * both dialogs on so that a successful save can close them.
     */
    public void saveSchemeDialog(Dialog dialogAddScreen, List<AllianceRepertoryAddSchemeModle> addSchemeTemps) {
        Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_add_scheme, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (!dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
        lisnerItemsaveScheme(view, dialog, dialogAddScreen, addSchemeTemps);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.9); // 宽度为屏幕宽度的百分之多少
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * The save dialog chooses between a new name (checkbox and text) and replacing one existing
     * scheme (list pick). schemeEdits holds name-only copies, so selection flags here never reach
     * listScreens. Only tv_ok writes to listScreens and to preferences.
     */
    public void lisnerItemsaveScheme(View view, Dialog dialog, Dialog dialogAddScreen, List<AllianceRepertoryAddSchemeModle> addSchemeTemps) {
        ImageView img_x = (ImageView) view.findViewById(R.id.img_x);
        RelativeLayout rl_scheme = (RelativeLayout) view.findViewById(R.id.rl_scheme);
        CheckBox ck_scheme = (CheckBox) view.findViewById(R.id.ck_scheme);
        EditText et_scheme = (EditText) view.findViewById(R.id.et_scheme);
        ListView lv_scheme = (ListView) view.findViewById(R.id.lv_scheme);
        List<AllianceRepertoryAddSchemeModle> schemeEdits = new ArrayList<>();
        for (int i = 0; i < listScreens.size(); i++) {
            AllianceRepertoryAddSchemeModle modle = new AllianceRepertoryAddSchemeModle();
            modle.schemesName = listScreens.get(i).schemesName;
            schemeEdits.add(modle);
        }
        AllianceRepertorySchemeAdapter allianceRepertorySchemeAdapter = new AllianceRepertorySchemeAdapter(this, schemeEdits);
        lv_scheme.setAdapter(allianceRepertorySchemeAdapter);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);

        // Picking an existing scheme unticks the new-scheme box and keeps exactly one row
        // selected, so the two modes never apply together.
        lv_scheme.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ck_scheme.setChecked(false);
                for (int i = 0; i < schemeEdits.size(); i++) {
                    if (position == i) {
                        schemeEdits.get(i).isSelect = true;
                    } else {
                        schemeEdits.get(i).isSelect = false;
                    }
                    allianceRepertorySchemeAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Ticking the box clears any picked row. Unticking leaves rows unselected, so tv_ok then
        // reports that nothing was chosen.
        rl_scheme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ck_scheme.isChecked()) {
                    ck_scheme.setChecked(false);
                } else {
                    ck_scheme.setChecked(true);
                    for (int i = 0; i < schemeEdits.size(); i++) {
                        schemeEdits.get(i).isSelect = false;
                    }
                    allianceRepertorySchemeAdapter.notifyDataSetChanged();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new name is checked in order: it must not be empty, must not equal the default
                // label "筛选方案" (which the filter dialog treats as no scheme), and must not be an
                // existing name. Then it is appended, and the whole listScreens is serialized to
                // the per-user "addScheme" preference.
                if (ck_scheme.isChecked()) {
                    if (StringUtil.isEmpty(et_scheme.getText().toString())) {
                        ToastUtil.showToast("新方案的名称还未输入！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    } else if (StringUtil.isSame(et_scheme.getText().toString(), "筛选方案")) {
                        ToastUtil.showToast("新方案的名称不能和标题筛选方案相同！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    for (int i = 0; i < schemeEdits.size(); i++) {//判断方案名称是重名
                        if (StringUtil.isSame(schemeEdits.get(i).schemesName, et_scheme.getText().toString())) {
                            ToastUtil.showToast("新方案名称已经存在！");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                    AllianceRepertoryAddSchemeModle newModle = new AllianceRepertoryAddSchemeModle();
                    newModle.schemesName = et_scheme.getText().toString();
                    // The scheme stores references to the current entry objects, whose isSelect is
                    // true. The JSON written below records them that way.
                    newModle.schemes.addAll(addSchemeTemps);
                    listScreens.add(newModle);
                    String addSchemes = new Gson().toJson(listScreens);
                    sp.putString(mUser.userid + "addScheme", addSchemes);//保存方案数据

                    ToastUtil.showToast("已新增方案" + et_scheme.getText().toString());
                    allianceRepertoryScreenAdapter.notifyDataSetChanged();
                    if (dialogAddScreen != null && dialogAddScreen.isShowing() && !isFinishing()) {
                        dialogAddScreen.dismiss();
                    }
                    if (dialog != null && dialog.isShowing() && !isFinishing()) {
                        dialog.dismiss();
                    }
                } else {
                    // Replace mode handles the first picked row. It overwrites the schemes of each
                    // listScreens entry with that name, persists the list, closes both dialogs and
                    // returns. The name check in new mode keeps names unique, so one scheme is
                    // replaced.
                    for (int i = 0; i < schemeEdits.size(); i++) {
                        if (schemeEdits.get(i).isSelect) {
                            for (int a = 0; a < listScreens.size(); a++) {
                                if (StringUtil.isSame(listScreens.get(a).schemesName, schemeEdits.get(i).schemesName)) {
                                    listScreens.get(a).schemes.clear();
                                    listScreens.get(a).schemes.addAll(addSchemeTemps);
                                    String addSchemes = new Gson().toJson(listScreens);
                                    sp.putString(mUser.userid + "addScheme", addSchemes);//保存方案数据

                                    ToastUtil.showToast("已替换方案" + listScreens.get(a).schemesName);
                                }

                            }
                            if (dialogAddScreen != null && dialogAddScreen.isShowing() && !isFinishing()) {
                                dialogAddScreen.dismiss();
                            }
                            if (dialog != null && dialog.isShowing() && !isFinishing()) {
                                dialog.dismiss();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                    }
                    ToastUtil.showToast("还未选择任何替换的方案！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Cancel closes only the save dialog. The filter dialog stays open with its selections.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Opens the full-list picker for one section and sizes it to 90% of display width after
     * showing it.
     */
    public void showMoreScreen(int tag) {
        Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_allian_more_screen, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (!dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
        lisnerItemMoreScreen(view, dialog, tag);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (d.getWidth() * 0.9); // 宽度为屏幕宽度的百分之多少
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * The picker edits the section's working list in place. Tags 1–6 map to chains, suppliers,
     * brands, areas, properties and sorts. Any other tag gets an empty list and the generic "条件"
     * title. Each tap flips one entry, including sort entries, so several sorts can end up
     * selected.
     */
    public void lisnerItemMoreScreen(View view, Dialog dialog, int tag) {
        TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
        ImageView img_x = (ImageView) view.findViewById(R.id.img_x);
        ListView lv = (ListView) view.findViewById(R.id.lv);
        AllianceRepertoryMoreScreenAdapter allianceRepertoryMoreScreenAdapter = new AllianceRepertoryMoreScreenAdapter(this,
                tag == 1 ? listChains : tag == 2 ? listSuppliers : tag == 3 ? listBrands : tag == 4 ? listAreas : tag == 5 ? listPropertys : tag == 6 ? listSortSearchs : new ArrayList<>());
        lv.setAdapter(allianceRepertoryMoreScreenAdapter);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        tv_title.setText("请选择" + (tag == 1 ? "连锁门店" : tag == 2 ? "联盟供应商" : tag == 3 ? "品牌" : tag == 4 ? "区域" : tag == 5 ? "属性" : tag == 6 ? "排序" : "条件"));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                switch (tag) {
                    case 1:
                        if (listChains.get(position).isSelect) {
                            listChains.get(position).isSelect = false;
                        } else {
                            listChains.get(position).isSelect = true;
                        }
                        break;
                    case 2:
                        if (listSuppliers.get(position).isSelect) {
                            listSuppliers.get(position).isSelect = false;
                        } else {
                            listSuppliers.get(position).isSelect = true;
                        }
                        break;
                    case 3:
                        if (listBrands.get(position).isSelect) {
                            listBrands.get(position).isSelect = false;
                        } else {
                            listBrands.get(position).isSelect = true;
                        }
                        break;
                    case 4:
                        if (listAreas.get(position).isSelect) {
                            listAreas.get(position).isSelect = false;
                        } else {
                            listAreas.get(position).isSelect = true;
                        }
                        break;
                    case 5:
                        if (listPropertys.get(position).isSelect) {
                            listPropertys.get(position).isSelect = false;
                        } else {
                            listPropertys.get(position).isSelect = true;
                        }
                        break;
                    case 6:
                        if (listSortSearchs.get(position).isSelect) {
                            listSortSearchs.get(position).isSelect = false;
                        } else {
                            listSortSearchs.get(position).isSelect = true;
                        }
                        break;
                }
                allianceRepertoryMoreScreenAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // Close and cancel only dismiss. Taps already changed the shared entries, so they stay in
        // effect, and the section summary stays stale until the next setChainOrSuppler call.
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Confirm refreshes the section's summary text and grid, then closes.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setChainOrSuppler(tag);
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Rebuilds one section's summary text from its selected entries and refreshes its grid.
     * Entries are joined with a full-width comma, including a trailing one. Example: brands A and
     * B give "A，B，". Sort texts are joined with no separator. The null checks cover calls made
     * before the dialog has created these views and adapters.
     */
    public void setChainOrSuppler(int tag) {
        switch (tag) {
            case 1:
                StringBuffer sb1 = new StringBuffer();
                for (int i = 0; i < listChains.size(); i++) {
                    if (listChains.get(i).isSelect) {
                        sb1.append(listChains.get(i).name);
                        sb1.append("，");
                    }
                }
                if (tv_chain != null) {
                    tv_chain.setText(sb1.toString());
                }
                if (allianceRepertoryAddSchemeChainAdapter != null) {
                    allianceRepertoryAddSchemeChainAdapter.notifyDataSetChanged();
                }
                break;
            case 2:
                StringBuffer sb2 = new StringBuffer();
                for (int i = 0; i < listSuppliers.size(); i++) {
                    if (listSuppliers.get(i).isSelect) {
                        sb2.append(listSuppliers.get(i).companyname);
                        sb2.append("，");
                    }
                }
                if (tv_supplier != null) {
                    tv_supplier.setText(sb2.toString());
                }
                if (allianceRepertoryAddSchemeSupplierAdapter != null) {
                    allianceRepertoryAddSchemeSupplierAdapter.notifyDataSetChanged();
                }
                break;
            case 3:
                StringBuffer sb3 = new StringBuffer();
                for (int i = 0; i < listBrands.size(); i++) {
                    if (listBrands.get(i).isSelect) {
                        sb3.append(listBrands.get(i).brandName);
                        sb3.append("，");
                    }
                }
                if (tv_brand != null) {
                    tv_brand.setText(sb3.toString());
                }
                if (allianceRepertoryAddSchemeBrandAdapter != null) {
                    allianceRepertoryAddSchemeBrandAdapter.notifyDataSetChanged();
                }
                break;
            case 4:
                StringBuffer sb4 = new StringBuffer();
                for (int i = 0; i < listAreas.size(); i++) {
                    if (listAreas.get(i).isSelect) {
                        sb4.append(listAreas.get(i).area);
                        sb4.append("，");
                    }
                }
                if (tv_area != null) {
                    tv_area.setText(sb4.toString());
                }
                if (allianceRepertoryAddSchemeAreaAdapter != null) {
                    allianceRepertoryAddSchemeAreaAdapter.notifyDataSetChanged();
                }
                break;
            case 5:
                StringBuffer sb5 = new StringBuffer();
                for (int i = 0; i < listPropertys.size(); i++) {
                    if (listPropertys.get(i).isSelect) {
                        sb5.append(listPropertys.get(i).property);
                        sb5.append("，");
                    }
                }
                if (tv_property != null) {
                    tv_property.setText(sb5.toString());
                }
                if (allianceRepertoryAddSchemePropertyAdapter != null) {
                    allianceRepertoryAddSchemePropertyAdapter.notifyDataSetChanged();
                }
                break;
            case 6:
                StringBuffer sb6 = new StringBuffer();
                for (int i = 0; i < listSortSearchs.size(); i++) {
                    if (listSortSearchs.get(i).isSelect) {
                        sb6.append(listSortSearchs.get(i).sort);
                    }
                }
                if (tv_sortSearch != null) {
                    tv_sortSearch.setText(sb6.toString());
                }
                if (allianceRepertoryAddSchemeSortSearchAdapter != null) {
                    allianceRepertoryAddSchemeSortSearchAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * Requests the chain list as page 1 with a page size of 500, so at most 500 chains come back
     * in one call.
     */
    protected void getChainActionGetCurrentAllChains() {
        showLoadDialog();
        Paramats paramats = new Paramats("ChainAction.GetCurrentAllChains", mUser.rentid);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 500;
        paramats.Pager = pager;
        new ApiCaller2(new GetChainActionGetCurrentAllChains(AllianceRepertoryActivity.this)).entrace(Constant.getErpUrl(AllianceRepertoryActivity.this), paramats, AllianceRepertoryActivity.this, false);
    }

    /**
     * Handles the chain list reply. Both outcomes set chainsIsYetSucess and call getScreenDatas,
     * so a failure does not block the dialog.
     */
    private class GetChainActionGetCurrentAllChains extends DefaultHttpCallback {
        public GetChainActionGetCurrentAllChains(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String serviceResult) {
            dismissLoadDialog();
            chainsIsYetSucess = true;
            ReturnValue returnValue = GsonUtil.getPerson(serviceResult, ReturnValue.class);
            // chains is replaced only when the body parses. Otherwise it keeps the previous list,
            // or becomes a new empty list if it was null.
            if (returnValue != null) {
                chains = returnValue.getPersons("table", AllianceRepertoryAddSchemeModle.class);
            }
            if (chains != null) {
                for (int i = 0; i < chains.size(); i++) {
                    chains.get(i).tag = 1;
                }
            } else {
                chains = new ArrayList<>();
            }
            // The user's own chain goes first, built from mUser with price level "retailprice" and
            // tag 1, so it appears at the start of the chain grid.
            AllianceRepertoryAddSchemeModle modle = new AllianceRepertoryAddSchemeModle();//添加自己到第一位
            modle.name = mUser.chainname;
            modle.xpartscompanyid = mUser.xpartscompanyid;
            modle.pricelevel = "retailprice";
            modle.tag = 1;
            chains.add(0, modle);
            getScreenDatas();
        }

        @Override
        public void onResponseFailed(String serviceResult) {
            dismissLoadDialog();
            chainsIsYetSucess = true;
            ReturnValue returnValue = GsonUtil.getPerson(serviceResult, ReturnValue.class);
            getScreenDatas();
        }
    }

    /**
     * The merchant request goes to a fixed service address rather than the ERP URL that the other
     * two requests use.
     */
    protected void getLeagueActionGetMyAllianceMerchant() {
        showLoadDialog();
        Paramats paramats = new Paramats("LeagueAction.GetMyAllianceMerchant", mUser.rentid);
        new ApiCaller2(new GetLeagueActionGetMyAllianceMerchant(AllianceRepertoryActivity.this)).entrace("https://alliance.example/appservice.asmx/", paramats, AllianceRepertoryActivity.this, false);
    }

    /**
     * Handles the alliance merchant reply. It gives the supplier candidates their ids and price
     * levels and keeps only those that now have a positive id.
     */
    private class GetLeagueActionGetMyAllianceMerchant extends DefaultHttpCallback {
        public GetLeagueActionGetMyAllianceMerchant(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String serviceResult) {
            dismissLoadDialog();
            suppliersIsYetSucess = true;
            ReturnValue returnValue = GsonUtil.getPerson(serviceResult, ReturnValue.class);
            List<AllianceRepertoryAddSchemeModle> tempSuppliers = null;
            if (returnValue != null) {
                tempSuppliers = returnValue.getPersons("table", AllianceRepertoryAddSchemeModle.class);
            }
            // Matches by companyname. Each supplier candidate with the same name as a merchant
            // copies that merchant's vendorxpartsid and cust_pricelevel. If several merchants
            // share a name, the last one wins.
            if (suppliers != null && tempSuppliers != null) {
                for (int i = 0; i < suppliers.size(); i++) {
                    for (int a = 0; a < tempSuppliers.size(); a++) {
                        if (StringUtil.isSame(suppliers.get(i).companyname, tempSuppliers.get(a).companyname)) {
                            suppliers.get(i).vendorxpartsid = tempSuppliers.get(a).vendorxpartsid;
                            suppliers.get(i).cust_pricelevel = tempSuppliers.get(a).cust_pricelevel;
                        }
                    }
                }
            }
            // Filters suppliers through suppliersTemps. An entry stays only if
            // MyIntegerUtils.parseDouble of its vendorxpartsid is above zero. Example: a candidate
            // matched to vendorxpartsid "15" stays. A candidate that matched no merchant is kept
            // only if its existing id parses above zero.
            suppliersTemps.clear();
            for (int i = 0; i < suppliers.size(); i++) {
                if (MyIntegerUtils.parseDouble(suppliers.get(i).vendorxpartsid) > 0) {
                    suppliersTemps.add(suppliers.get(i));
                }
            }
            suppliers.clear();
            suppliers.addAll(suppliersTemps);
            getScreenDatas();
        }

        @Override
        public void onResponseFailed(String serviceResult) {
            // On failure, suppliers is left unfiltered and the readiness flag is still set, so the
            // dialog can open.
            dismissLoadDialog();
            suppliersIsYetSucess = true;
            ReturnValue returnValue = GsonUtil.getPerson(serviceResult, ReturnValue.class);
            getScreenDatas();
        }
    }

    /**
     * Called by both the chain and merchant callbacks. It opens the dialog only when all five
     * flags are true. Example: the chain reply arrives first, but suppliersIsYetSucess is still
     * false, so nothing happens. The merchant reply then completes the set and the dialog opens.
     * Four flags are reset afterwards, so the next button press must wait for fresh replies.
     * brandtableYetSucess is never reset here.
     */
    public void getScreenDatas() {
        if (chainsIsYetSucess && suppliersIsYetSucess && brandtableYetSucess && propertyYetSucess && sortYetSucess) {
            // If every candidate list is empty, a toast is shown instead of the dialog, and the
            // same four flags are reset.
            if ((chains == null || chains.size() == 0) && (suppliers == null || suppliers.size() == 0) &&
                    (brandtables == null || brandtables.size() == 0) && (areatables == null || areatables.size() == 0) &&
                    (propertys == null || propertys.size() == 0) && (sorts == null || sorts.size() == 0)) {
                ToastUtil.showToast("没有任务可筛选的数据哦！");
                chainsIsYetSucess = false;
                suppliersIsYetSucess = false;
                propertyYetSucess = false;
                sortYetSucess = false;
                return;
            }
            addScreenDialog();
            chainsIsYetSucess = false;
            suppliersIsYetSucess = false;
            propertyYetSucess = false;
            sortYetSucess = false;
        }
    }

    @Override
    public void clickMessage(String leftMessage, String rightSelectMessage) {
        tv_sort.setText(leftMessage + rightSelectMessage);
        lr_sort.setVisibility(View.GONE);
        Drawable drawable = getResources().getDrawable(R.mipmap.xiala_hui1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tv_sort.setCompoundDrawables(null, null, drawable, null);
        switch (leftMessage) {
            case "品牌":
                sortProp = "brandname_pycode";
                break;
            case "产地":
                sortProp = "addressname_pycode";
                break;
            case "配件名称":
                sortProp = "productnamepy";
                break;
            case "连锁名称":
                sortProp = "chainnamepy";
                break;
            default:
                sortProp = "";
                break;
        }
        switch (rightSelectMessage) {
            case "升序":
                sortOrder = "asc";
                break;
            case "降序":
                sortOrder = "desc";
                break;
            default:
                sortOrder = "";
                break;
        }
        onRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 199) {
            if (resultCode == RESULT_OK && data != null) {
                String result_code = data.getStringExtra("productId");
                if (result_code != null) {
                    et_search.setText(result_code);
                    setHisTvDatas();
                    onRefresh();
                } else {
                    ToastUtil.showToast(this, "未扫到任何信息！");
                }
            }
        }
    }
}
