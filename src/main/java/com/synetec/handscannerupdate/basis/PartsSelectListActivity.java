/*
 * Shows a paged list of shelf products for one warehouse, fetched from the ERP endpoint, and lets
 * the user tap a row to send a stock-id edit request for it. onCreate reads the warehouse, stock
 * id and search filters from the intent, clears the per-user cache, then requests page 1;
 * GetInventoryCallback fills mList, after which getSkidDatas merges the rows into the cached list
 * mpsLocality and isDatas copies each cached tag, stkid and newStkid back onto its row. A tap goes
 * through isLocalityDatas and updateInventory to UpdateInventoryCallback, which toggles the row's
 * cache entry with setLocalityDatas. The cache is JSON stored in SharedPreferences under the user
 * id plus "mpsLocality", and rows match cache entries by prodid and whid together.
 */
package com.synetec.handscannerupdate.basis;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.adapt.PartsListAdapter;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.mymodle.XiaoShouBiaoModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//配件选择列表
public class PartsSelectListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    /**
     * One-based page index sent as Pager.PageIndex; reset to 1 on refresh and after an advanced
     * search, incremented on load-more.
     */
    int page = 1;
    //区分刷新还是加载
    int isRefLodPag = 1;
    private XListView lvList;
    /**
     * Row maps from the server "table", shared by reference with the adapter, so every change
     * needs notifyDataSetChanged; tag, stkid and newStkid are added locally by isDatas and the
     * callbacks.
     */
    private List<Map<String, Object>> mList;
    private PartsListAdapter mInventoryQueryListAdapt;
    private TextView title;
    /**
     * Intent extras: whid and skid are the defaults sent by updateInventory, and whidName is
     * written into a row's display name after a successful edit.
     */
    private String whid,skid, whidName;
    SharedPreferencesHelper sp;
    /**
     * In-memory copy of the cached JSON list; each method that uses it first reloads it from
     * SharedPreferences when the stored value is not empty, so the stored copy is the one that
     * counts.
     */
    List<Map<String, Object>> mpsLocality = new ArrayList<Map<String, Object>>();
    private Dialog loadingDialog;
    /**
     * Advanced-search field definitions and the values entered for them; getInventoryData turns
     * the pair into request parameters, and a null map sends no filters.
     */
    ArrayList<DynamicControlModle> dynamicModles;
    Map<Integer, SaveSearchModel> map;

    /**
     * The loading dialog is shown before the first request, and the response callbacks dismiss it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parts_select);
        this.whid = getIntent().getStringExtra("whid");
        this.skid = getIntent().getStringExtra("skid");
        this.whidName = getIntent().getStringExtra("whid_name");
        dynamicModles = (ArrayList<DynamicControlModle>)getIntent().getSerializableExtra("dynamicModles");
        map = (Map<Integer, SaveSearchModel>)getIntent().getSerializableExtra("map");
        init();
        showDialog();
        getInventoryData(page);
    }

    /**
     * Binds the list to an adapter over mList, enables pull-to-refresh and load-more with this
     * activity as listener, and resets the cache.
     */
    private void init() {
        sp = new SharedPreferencesHelper(this);
        this.lvList = (XListView) findViewById(R.id.lv_parts);
        title = (TextView)findViewById(butterknife.R.id.title);
        title.setText("配件选择");
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        this.mList = new ArrayList<Map<String, Object>>();
        this.mInventoryQueryListAdapt = new PartsListAdapter(this, mList);
        this.mInventoryQueryListAdapt.isCloseSwipeLayout = true;
        this.lvList.setAdapter(this.mInventoryQueryListAdapt);
        this.lvList.setOnItemClickListener(this);
        this.lvList.setPullRefreshEnable(true);
        this.lvList.setPullLoadEnable(true);
        this.lvList.setXListViewListener(this);
        // Any cache left from an earlier visit is parsed, emptied and written back as an empty
        // JSON array, so tags toggled on a previous visit do not carry over; later reads then
        // parse an empty list.
        if (!"".equals(sp.getString(mUser.userid + "mpsLocality"))) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Map<String, Object>>>() {
            }
                    .getType();
            mpsLocality = (List<Map<String, Object>>) gson.fromJson(sp.getString(mUser.userid + "mpsLocality"), type);
            mpsLocality.clear();
            String json = gson.toJson(mpsLocality);
            sp.putString(mUser.userid + "mpsLocality", json);
        }
    }


    /**
     * Back closes the screen; search opens the advanced-search screen with request code 3, whose
     * result onActivityResult handles.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.rl_search:
                Intent it = new Intent(this,AllSearchDynamicActivity.class);
                it.putExtra("pag", "13_1");
                startActivityForResult(it,3);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Pull-to-refresh restarts at page 1 in replace mode.
     */
    @Override
    public void onRefresh() {
        page = 1;
        isRefLodPag = 1;
        getInventoryData(page);
    }

    /**
     * Load-more asks for the next page in append mode.
     */
    @Override
    public void onLoadMore() {
        isRefLodPag = 2;
        page++;
        getInventoryData(page);
    }

    /**
     * The list reports positions offset by one from mList, so row position - 1 is the one looked
     * up and later updated by UpdateInventoryCallback.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
         if(mList!=null && mList.size()>=position){
             isLocalityDatas(mList.get(position-1),position-1);
         }
         SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    /**
     * 先获取库存信息大列表数据
     */
    public void getInventoryData(int page) {
        // Builds the shelf-product query for this warehouse, adds the advanced-search filters and
        // posts it; the reply goes to GetInventoryCallback.
        Paramats params = new Paramats("StkShelfAction.GetShelfProductsNew", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("whid", whid);

        if (map != null) {
            // Each saved value is matched to the dynamic field whose name equals its pag, and the
            // field's ctrlType, normalised by SubZero, picks the parameter shape: types 0, 1 and 2
            // send nameStr under the field name, type 3 sends nameStr and keyStr under the suggest
            // model's text and key names, and types 4 and 5 send a range. For a type-5 field named
            // qty, startJianQu goes as begin_qty and endJianQu as end_qty.
            for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                //遍历动态字段
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            params.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }

                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            params.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }

                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            params.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                            params.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                        }

                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            params.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                            params.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
                        }


                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            params.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }


                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            params.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                            params.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                        }

                    }
                }
            }
        }


        // Ten rows per page, so page 3 asks for rows 21 to 30.
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        params.Pager = pager;
        ApiCaller2 apiUpdateCaller = new ApiCaller2(new GetInventoryCallback(this));
        apiUpdateCaller.entrace(Constant.getErpUrl(this), params, this, false);
    }

    /**
     * 点击列表中的item编辑库存信息
     */
    public void updateInventory(String stkId, String whid, String prodId, String vendoridStr, int position) {
        // Posts an edit request for one product; position travels with the callback so the reply
        // updates the same mList row.
        showDialog();
        Paramats params = new Paramats("ReportsAction.StkIdForEditNew", mUser.rentid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        params.setParameter("stkId", stkId);
        params.setParameter("whid", whid);
        params.setParameter("prodId", prodId);
        params.setParameter("vendorid", vendoridStr);
        ApiCaller2 apiUpdateCaller = new ApiCaller2(new UpdateInventoryCallback(this, position, whid, prodId));
        apiUpdateCaller.entrace(Constant.getErpUrl(this), params, this, false);
    }

    // 获取数据
    private class GetInventoryCallback extends DefaultHttpCallback {

        /**
         * Handles list responses according to isRefLodPag, then reapplies the cache to the rows.
         */
        public GetInventoryCallback(Context activity) {
            super(activity);
        }

        @Override
        public void onResponseSuccess(String content) {
            dismissDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(content, ReturnValue.class);
            // Refresh mode clears mList first; if the table is missing, the list stays empty, and
            // any exception while filling it is swallowed.
            if (isRefLodPag == 1) {
                try {
                    mList.clear();
                    List<Map<String, Object>> dataTableFieldValue = returnValue.getDataTableFieldValue("table");
                    if (dataTableFieldValue != null) {
                        mList.addAll(dataTableFieldValue);
                        mInventoryQueryListAdapt.notifyDataSetChanged();
                        lvList.stopRefresh();
                        // The row count passed to setResult comes from parsing the same table
                        // again into typed objects.
                        List<XiaoShouBiaoModle> mList = returnValue.getPersons("table", XiaoShouBiaoModle.class);
                        lvList.setResult(mList.size());
                        lvList.stopLoadMore();

                    }
                } catch (Exception e) {
                }
            } else if (isRefLodPag == 2) {
                List<Map<String, Object>> dataTableFieldValue = returnValue.getDataTableFieldValue("table");
                if (dataTableFieldValue != null) {
                    // An empty page in load-more mode reports -2 to the list; otherwise the rows
                    // are appended and their count is reported.
                    if (dataTableFieldValue.size() == 0) {
                        lvList.setResult(-2);
                        lvList.stopLoadMore();
                    } else {
                        mList.addAll(dataTableFieldValue);
                        mInventoryQueryListAdapt.notifyDataSetChanged();
                        lvList.stopRefresh();
                        lvList.setResult(dataTableFieldValue.size());
                        lvList.stopLoadMore();
                    }

                }
            }
            // getSkidDatas must run before isDatas: it adds every new row to the cache with tag
            // "0", so isDatas finds an entry for each row instead of falling back.
            getSkidDatas();
            isDatas();
            mInventoryQueryListAdapt.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String content) {
            dismissDialog();
            ReturnValue values = GsonUtil.getPerson(content, ReturnValue.class);
            if (values != null && !StringUtil.isEmpty(values.Message)) {
                ToastUtil.showToast(getApplicationContext(), values.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            mList.clear();
            lvList.stopRefresh();
            lvList.setResult(-1);
            lvList.stopLoadMore();
            mInventoryQueryListAdapt.notifyDataSetChanged();
        }
    }

    // 编辑数据
    private class UpdateInventoryCallback extends DefaultHttpCallback {
        /**
         * Row index, warehouse and product of the edit in flight, captured when the request is
         * sent.
         */
        private int position;
        String whid;
        String prodId;

        public UpdateInventoryCallback(Context activity, int position, String whid, String prodId) {
            super(activity);
            this.position = position;
            this.whid = whid;
            this.prodId = prodId;
        }

        @Override
        public void onResponseSuccess(String content) {
            dismissDialog();
            if (content != null) {
                ReturnValue value = GsonUtil.getPerson(content, ReturnValue.class);
                if (value != null) {
                    String whname = value.getDataFieldValue("whname");//仓库名称
                    String stkid = value.getDataFieldValue("stkid");//ID
                    String newStkid = value.getDataFieldValue("newStkid");//ID
                    mList.get(position).put("newStkid", newStkid);
                    mList.get(position).put("whname", whidName);
                    mList.get(position).put("whname_", whidName);
                    setLocalityDatas(prodId, stkid, mList.get(position).get("whid").toString(), newStkid);
                    isDatas();
                    mInventoryQueryListAdapt.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onResponseFailed(String content) {
            dismissDialog();
            ReturnValue values = GsonUtil.getPerson(content, ReturnValue.class);
            if (values != null) {
                ToastUtil.showToast(getApplicationContext(), values.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * Creates the dialog on first use and skips showing it when it is already visible or the
     * activity is finishing.
     */
    private void showDialog() {
        if (loadingDialog == null)
            loadingDialog = DialogUtil.createLoadingDialog(this, "加载中。。。");
        if (!loadingDialog.isShowing() && !isFinishing())
            loadingDialog.show();
    }

    /**
     * Assumes showDialog has run once to create the dialog, which onCreate ensures.
     */
    private void dismissDialog() {
        if (loadingDialog.isShowing() && !isFinishing())
            loadingDialog.dismiss();
    }

    /**
     * 获取sp返回mpsLocality（用于带回去用）
     */
    public void getSkidDatas() {
        if (!"".equals(sp.getString(mUser.userid + "mpsLocality"))) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Map<String, Object>>>() {
            }
                    .getType();
            mpsLocality = (List<Map<String, Object>>) gson.fromJson(sp.getString(mUser.userid + "mpsLocality"), type);
        }
        if (mList != null && mList.size() != 0) {
            for (int i = 0; i < mList.size(); i++) {
                // Each row's display name is reset from whname_, or to an empty string when that
                // key is missing.
                mList.get(i).put("whname", mList.get(i).get("whname_") != null ? mList.get(i).get("whname_").toString() : "");
            }
            // A row with no cache entry for its prodid and whid gets tag "0" and is itself added
            // to the cache; rows already cached keep their entries untouched.
            for (int i = 0; i < mList.size(); i++) {
                boolean isLocality = false;
                for (int a = 0; a < mpsLocality.size(); a++) {
                    if (StringUtil.isSame(mList.get(i).get("prodid").toString(), mpsLocality.get(a).get("prodid").toString()) && StringUtil.isSame(mList.get(i).get("whid").toString(), mpsLocality.get(a).get("whid").toString())) {
                        isLocality = true;
                        break;
                    }
                }
                if (isLocality) {
                } else {
                    mList.get(i).put("tag", "0");
                    mList.get(i).put("prodid", mList.get(i).get("prodid").toString());
                    mpsLocality.add(mList.get(i));
                }
            }
        }
        // The cache is written back even when mList is empty.
        Gson gson = new Gson();
        String json = gson.toJson(mpsLocality);
        sp.putString(mUser.userid + "mpsLocality", json);
    }

    /**
     * 保存新增的库存号零时（用于切换标签）
     */
    public void setLocalityDatas(String prodId, String stkid, String whid, String newStkid) {
        if (!"".equals(sp.getString(mUser.userid + "mpsLocality"))) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Map<String, Object>>>() {
            }
                    .getType();
            mpsLocality = (List<Map<String, Object>>)
                    gson.fromJson(sp.getString(mUser.userid + "mpsLocality"), type);
        }
        boolean isSta = false;
        for (int i = 0; i < mpsLocality.size(); i++) {
            Map<String, Object> map = mpsLocality.get(i);
            if (StringUtil.isSame(map.get("prodid").toString(), prodId) && StringUtil.isSame(map.get("whid").toString(), whid)) {
                if (StringUtil.isSame(map.get("tag").toString(), "0")) {
                    map.put("tag", "1");
                    map.put("newStkid", newStkid);
                } else {
                    map.put("tag", "0");
                    map.put("newStkid", "");
                }
                isSta = true;
                break;
            }
        }
        if (isSta) {
            updateSp();
        } else {
            // With no matching entry, a new one is added with the given stkid and tag "0", so that
            // call records the product without marking it.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("stkid", stkid);
            map.put("prodid", prodId);
            map.put("whid", whid);
            map.put("newStkid", "");
            map.put("tag", "0");
            mpsLocality.add(map);
            updateSp();
        }
    }

    /**
     * 更新缓存
     */
    public void updateSp() {
        Gson gson = new Gson();
        String json = gson.toJson(mpsLocality);
        sp.putString(mUser.userid + "mpsLocality", json);
    }

    /**
     * 判断数据是否存在缓存
     */
    public void isLocalityDatas(Map<String, Object> map, int position) {
        if (!"".equals(sp.getString(mUser.userid + "mpsLocality"))) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Map<String, Object>>>() {
            }
                    .getType();
            mpsLocality = (List<Map<String, Object>>) gson.fromJson(sp.getString(mUser.userid + "mpsLocality"), type);
        }
        boolean isSta = false;
        for (int i = 0; i < mpsLocality.size(); i++) {
            Map<String, Object> mapNew = mpsLocality.get(i);
            if (StringUtil.isSame(mapNew.get("prodid").toString(), map.get("prodid").toString()) && StringUtil.isSame(mapNew.get("whid").toString(), map.get("whid").toString())) {
                isSta = true;
                if (StringUtil.isSame(mapNew.get("tag").toString(), "0")) {
                    updateInventory(this.skid, this.whid, map.get("prodid").toString(), map.get("vendorid").toString(), position);
                } else {
                    updateInventory(mapNew.get("stkid").toString(), this.whid, map.get("prodid").toString(), map.get("vendorid").toString(), position);
                }
                break;
            }
        }
        if (!isSta) {
            updateInventory(this.skid, this.whid, map.get("prodid").toString(), map.get("vendorid").toString(), position);
        }


    }

    /**
     * 判断数据是否存在缓存,回到查询列表中
     */
    public void isDatas() {
        if (!"".equals(sp.getString(mUser.userid + "mpsLocality"))) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<Map<String, Object>>>() {
            }
                    .getType();
            mpsLocality = (List<Map<String, Object>>) gson.fromJson(sp.getString(mUser.userid + "mpsLocality"), type);
        }
        for (int i = 0; i < mList.size(); i++) {
            Map<String, Object> map = mList.get(i);
            boolean isSta = false;
            for (int a = 0; a < mpsLocality.size(); a++) {
                Map<String, Object> mapNew = mpsLocality.get(a);
                if (StringUtil.isSame(mapNew.get("prodid").toString(), map.get("prodid").toString()) && StringUtil.isSame(mapNew.get("whid").toString(), map.get("whid").toString())) {
                    map.put("tag", mapNew.get("tag").toString());
                    map.put("stkid", mapNew.get("stkid").toString());
                    map.put("newStkid", mapNew.get("newStkid") != null ? mapNew.get("newStkid").toString() : "");
                    isSta = true;
                    break;
                }
            }
            if (!isSta) {
                map.put("tag", "0");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 3) {//高级查询
            if (resultCode == RESULT_OK) {
                page = 1;
                isRefLodPag = 1;
                dynamicModles = (ArrayList<DynamicControlModle>)data.getSerializableExtra("dynamicModles");
                map = (Map<Integer, SaveSearchModel>)data.getSerializableExtra("mapModle");
                showDialog();
                getInventoryData(page);
            }
        }
    }
}
