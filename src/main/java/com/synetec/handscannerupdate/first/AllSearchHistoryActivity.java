/*
 * Lets the user pick one record of a given kind (customer, staff, store and so on, chosen by the
 * data_source extra) from a per-user saved history or from a live server search, and returns it to
 * the caller as the historyModle extra. The liShi label's text is the mode flag: the history label
 * means saved entries are shown, and any other text means server results. The startup loader, the
 * adapter and the click handler all read that flag. Typing switches to results mode and sends a
 * request through getAllSearchHistory or getUsers, whose callbacks refill souSuoSearchModles and
 * reattach the adapter. Picking a row adds it to the history saved in SharedPreferences under
 * userid + data_source, then finishes with RESULT_OK.
 */
package com.synetec.handscannerupdate.first;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;
import com.synetec.handscannerupdate.mymodle.SouSuoSearchHistoryModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class AllSearchHistoryActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    /**
     * Holds one JSON history list per key mUser.userid + data_source. It is written on every
     * selection and removed by the clear dialog.
     */
    SharedPreferencesHelper sp;

    /**
     * 数据源
     */
    List<SouSuoSearchHistoryModle> souSuoSearchModles = new ArrayList<>();//按搜索请求来的数据
    /**
     * souSuoSearchModles is refilled with clear() and addAll() on each successful response, so the
     * adapter keeps reading the same list instance. liShiSearchModles is loaded once at startup
     * and grows by one on each pick before it is saved.
     */
    List<LiShiSearchHistoryModle> liShiSearchModles = new ArrayList<>();//本地保存的历史记录

    /**
     * 控件
     */
    RelativeLayout rl_back, changYongRelativeAll;
    EditText searchEdit;
    /**
     * liShi's text is also the mode flag, compared against the history label in initDatas,
     * onItemClick, getCount and getView. The label strings set in afterTextChanged must match
     * those comparisons exactly.
     */
    TextView searchName, liShi;

    ListView listView;
    /**
     * The entity kind from the launching intent. It is part of the preferences key, is sent as a
     * request parameter, and selects which response fields become the id and name.
     */
    String data_source;
    MyAdapter mAdapter;
    /**
     * Defaults to 0. A value of 1 adds two secondary columns and extra fields to the result. A
     * value of 99 switches to a fixed endpoint, reads the "table" response key and displays
     * companyname.
     */
    int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_market_cat_search01);


        // initData must run before initView because initView ends in initDatas, which builds the
        // preferences key from data_source. In the reverse order the key would be the user id
        // followed by "null".
        initData();
        initView();

    }

    private void initData() {
        data_source = getIntent().getStringExtra("data_source");
        tag = getIntent().getIntExtra("tag", 0);
    }

    public void initView() {
        sp = new SharedPreferencesHelper(this);
        rl_back = findViewById(com.mj_library.R.id.rl_back);
        changYongRelativeAll = findViewById(R.id.changYongRelativeAll);
        searchEdit = findViewById(R.id.searchEdit);
        searchName = findViewById(R.id.searchName);
        listView = findViewById(R.id.listView);
        liShi = findViewById(R.id.lishi);
        // The adapter is created here but attached to the list only in initDatas, when history
        // exists, or in a response callback. Until then the ListView has no adapter.
        mAdapter = new MyAdapter();
        rl_back.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        searchEdit.addTextChangedListener(watcher);
        initDatas();

    }

    /**
     * Runs once at startup. It loads the saved history only when the label still shows the history
     * text from the layout and the stored string is not empty. With nothing stored,
     * liShiSearchModles stays an empty list and no adapter is set.
     */
    public void initDatas() {

        //首先显示本地历史记录
        if (liShi.getText().toString().equals("搜索历史") && !"".equals(sp.getString(mUser.userid + data_source))) {
            // The TypeToken keeps the element type. With a raw List, Gson would build generic maps
            // instead of LiShiSearchHistoryModle objects.
            liShiSearchModles = new Gson().fromJson(sp.getString(mUser.userid + data_source), new TypeToken<List<LiShiSearchHistoryModle>>() {
            }.getType());

            listView.setAdapter(mAdapter);
        }
    }

    /**
     * Sends the keyword to ReportsAction.GetSuggestData. The response is handled by
     * GetAllSearchHistory.
     */
    public void getAllSearchHistory(String myName) {
        Paramats p = new Paramats("ReportsAction.GetSuggestData", mUser.rentid);
        p.setParameter("usertoken", userToken);
        p.setParameter("keyword", myName);
        // AppContext values may be unset. A null becomes "", so the isSame checks simply fail.
        String warehouseSearch = AppContext.getInstance().get("warehouseSearch") != null ? AppContext.getInstance().get("warehouseSearch").toString() : "";
        // When warehouseSearch is "1" and data_source is "store", the server is asked for
        // "store_user" with the outin direction, which replaces data_source in the request. Every
        // other case sends data_source unchanged.
        if (StringUtil.isSame(warehouseSearch, "1") && StringUtil.isSame(data_source, "store")) {
            p.setParameter("data_source", "store_user");
            String value2 = AppContext.getInstance().get("warehouseOutin") != null ? AppContext.getInstance().get("warehouseOutin").toString() : "";
            p.setParameter("outin", value2);
        } else {
            p.setParameter("data_source", data_source);
        }
        //来源
        if (AppContext.getInstance().get("from_module") != null && !StringUtil.isEmpty(AppContext.getInstance().get("from_module"))) {
            String value = AppContext.getInstance().get("from_module").toString();
            p.setParameter("from_module", value);
        }
        // Only page 1 with 50 rows is ever requested. No later pages are fetched.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 50;
        p.Pager = pager;


        // Both branches use the same GetAllSearchHistory callback. That callback also branches on
        // tag 99 to choose the response key, so the two tag checks must stay in step.
        if (tag == 99) {
            /*** 创建对象 ***/
            ApiCaller2 as = new ApiCaller2(new GetAllSearchHistory(AllSearchHistoryActivity.this));
            //启动HTTP请求
            as.entrace("https://dc.service.example/appservice.asmx/", p, this, false);

        } else {
            /*** 创建对象 ***/
            ApiCaller2 as = new ApiCaller2(new GetAllSearchHistory(AllSearchHistoryActivity.this));
            //启动HTTP请求
            as.entrace(Constant.getErpUrl(this), p, this, false);
        }


    }

    /**
     * Used instead of getAllSearchHistory when the intent's type extra is "75" or "76".
     * afterTextChanged passes page 1 with a size of 1000.
     */
    public void getUsers(Context mContext, User loginUser, int pageIndex, int pageSize, String keyStr) {
        Paramats p = new Paramats("UserAction.GetUsers", loginUser.rentid);
        p.setParameter("keyword", keyStr);


        String marketCatClick = AppContext.getInstance().get("marketCatClick") != null ? AppContext.getInstance().get("marketCatClick").toString() : "";
        // isOperater is added only when marketCatClick is "1".
        if (StringUtil.isSame(marketCatClick, "1")) {
            p.setParameter("isOperater", "1");
        }

        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        p.Pager = pager;
        /*** 创建对象 ***/
        ApiCaller2 as = new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
                List<SouSuoSearchHistoryModle> persons = null;
                // Rows come from the "dtUser" key. The list is replaced only when that key parses
                // to a non-null list; otherwise the earlier results stay on screen.
                persons = rv.getPersons("dtUser", SouSuoSearchHistoryModle.class);
                if (persons != null) {
                    souSuoSearchModles.clear();
                    souSuoSearchModles.addAll(rv.getPersons("dtUser", SouSuoSearchHistoryModle.class));
                    listView.setAdapter(mAdapter);
                }

            }

            // Failures are ignored here, so no message is shown, unlike the toast in
            // GetAllSearchHistory.
            @Override
            public void onResponseFailed(String result) {


            }
        });
        //启动HTTP请求
        as.entrace(Constant.getErpUrl(mContext), p, mContext, false);
    }

    /**
     * Response handler for the suggestion search. Its constructor passes the activity to
     * DefaultHttpCallback.
     */
    private class GetAllSearchHistory extends DefaultHttpCallback {
        public GetAllSearchHistory(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            List<SouSuoSearchHistoryModle> persons = null;

            // The adapter is attached before parsing, so the list is redrawn in results mode with
            // whatever souSuoSearchModles already holds, even if nothing new parses.
            listView.setAdapter(mAdapter);
            if (tag == 99) {
                // With tag 99 the rows are under "table".
                persons = rv.getPersons("table", SouSuoSearchHistoryModle.class);

                if (persons != null) {
                    souSuoSearchModles.clear();
                    souSuoSearchModles.addAll(rv.getPersons("table", SouSuoSearchHistoryModle.class));
                    listView.setAdapter(mAdapter);
                }

            } else {
                // In every other case the rows are under "data".
                persons = rv.getPersons("data", SouSuoSearchHistoryModle.class);
                if (persons != null) {
                    souSuoSearchModles.clear();
                    souSuoSearchModles.addAll(rv.getPersons("data", SouSuoSearchHistoryModle.class));

                    listView.setAdapter(mAdapter);
                }

            }

        }

        @Override
        public void onResponseFailed(String result) {
            // Shows the server's Message when the failure body parses, and the generic
            // server_error string otherwise.
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(getApplicationContext(), rv.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clearing the box switches the label back to history mode and refreshes the list.
            // Every non-empty edit sends a new request, so a request goes out on each keystroke.
            if ("".equals(s.toString())) {
                liShi.setText("搜索历史");
                mAdapter.notifyDataSetChanged();
            } else {
                liShi.setText("搜索结果");
                mAdapter.notifyDataSetChanged();
                try {
                    // Intent type "75" or "76" sends the search to getUsers; any other type uses
                    // the suggestion search. URLDecoder turns "a+b" into "a b" and "%41" into "A".
                    // A lone "%", as in "50%", throws IllegalArgumentException, which is caught
                    // here, so that keystroke sends no request.
                    if (StringUtil.isSame(getIntent().getStringExtra("type"), "75") || StringUtil.isSame(getIntent().getStringExtra("type"), "76")) {
                        getUsers(AllSearchHistoryActivity.this, mUser, 1, 1000, URLDecoder.decode(searchEdit.getText().toString(), "utf-8"));
                    } else {
                        getAllSearchHistory(URLDecoder.decode(searchEdit.getText().toString(), "utf-8"));
                    }
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // History mode copies the chosen entry's fields into a new model. tel and address pass
        // through parseEmpty.
        if (liShi.getText().toString().equals("搜索历史")) {
            LiShiSearchHistoryModle historyModle = new LiShiSearchHistoryModle();
            historyModle.setId(liShiSearchModles.get(position).getId());
            historyModle.setName(liShiSearchModles.get(position).getName());
            historyModle.xpartsid = liShiSearchModles.get(position).xpartsid;
            historyModle.tel = StringUtil.parseEmpty(liShiSearchModles.get(position).tel);
            historyModle.address = StringUtil.parseEmpty(liShiSearchModles.get(position).address);
            historyModle.purmanname = liShiSearchModles.get(position).purmanname;

            // With tag 1, the jie/song ids and names, refchain and the tax fields are copied as
            // well.
            if (tag == 1) {
                historyModle.setJieId(liShiSearchModles.get(position).jieId);
                historyModle.setJieName(liShiSearchModles.get(position).jieName);
                historyModle.setSongId(liShiSearchModles.get(position).songId);
                historyModle.setSongName(liShiSearchModles.get(position).songName);
                historyModle.refchain = liShiSearchModles.get(position).refchain;
                historyModle.taxtype = liShiSearchModles.get(position).taxtype;
                historyModle.taxrate = liShiSearchModles.get(position).taxrate;

            }
            // The pick is appended to the in-memory list, so choosing from history adds that entry
            // a second time. The list then passes through ListUtils.daoXuModleList, removeSame and
            // saveListFrom10, and the list they return is what gets serialized and stored.
            liShiSearchModles.add(historyModle);
            List<LiShiSearchHistoryModle> lishiList = ListUtils.removeSame(ListUtils.daoXuModleList(liShiSearchModles));//去重
            List<LiShiSearchHistoryModle> lishiList1 = ListUtils.saveListFrom10(lishiList);
            String json = new Gson().toJson(lishiList1);
            sp.putString(mUser.userid + data_source, json);

            // The model goes back to the caller under the extra "historyModle" with RESULT_OK.
            Intent mIntent = new Intent();
            mIntent.putExtra("historyModle", historyModle);
            setResult(RESULT_OK, mIntent);
            AllSearchHistoryActivity.this.finish();
        } else {
            // Results mode: data_source decides which response fields become the id and name. The
            // branches are tested in order, so the tag 99 and type 75/76 branches are reached only
            // when data_source matches none of the listed values. For example, data_source "staff"
            // with type "75" takes the staff branch. Any other data_source, with tag not 99 and
            // another type, leaves the id and name unset.
            LiShiSearchHistoryModle historyModle = new LiShiSearchHistoryModle();
            if ("customer".equals(data_source) || "supplier".equals(data_source)) {
                historyModle.setId(souSuoSearchModles.get(position).getCustomerid());
                historyModle.setName(souSuoSearchModles.get(position).getMyname());
                historyModle.purmanname = souSuoSearchModles.get(position).purmanname;
                if (tag == 1) {
                    historyModle.setJieId(souSuoSearchModles.get(position).paymentid);
                    historyModle.setJieName(souSuoSearchModles.get(position).payment_name);
                    historyModle.setSongId(souSuoSearchModles.get(position).deliver_id);
                    historyModle.setSongName(souSuoSearchModles.get(position).shipping_name);
                    historyModle.refchain = souSuoSearchModles.get(position).refchain;
                    historyModle.taxtype = souSuoSearchModles.get(position).taxtype;
                    historyModle.taxrate = souSuoSearchModles.get(position).taxrate;
                }
            } else if ("staff".equals(data_source)) {
                historyModle.setId(souSuoSearchModles.get(position).getUserid());
                historyModle.setName(souSuoSearchModles.get(position).getUsername());
            } else if ("product".equals(data_source)) {
                // Products carry an empty id; only the name is returned.
                historyModle.setId("");
                historyModle.setName(souSuoSearchModles.get(position).getProdname());
            } else if ("fitcar".equals(data_source)) {
                historyModle.setId(souSuoSearchModles.get(position).getId());
                historyModle.setName(souSuoSearchModles.get(position).getName());
            } else if ("type".equals(data_source)) {
                historyModle.setId(souSuoSearchModles.get(position).getProduct_type_id());
                historyModle.setName(souSuoSearchModles.get(position).getProduct_type_name());
            } else if ("store".equals(data_source)) {
                historyModle.setId(souSuoSearchModles.get(position).getId());
                historyModle.setName(souSuoSearchModles.get(position).getName());
            } else if ("shop".equals(data_source)) {
                historyModle.setId(souSuoSearchModles.get(position).getChainkeyid());
                historyModle.setName(souSuoSearchModles.get(position).getChainname());
            } else if ("place_origin".equals(data_source)) {
                historyModle.setName(souSuoSearchModles.get(position).getName());
            } else if ("chain".equals(data_source)) {
                // "chain" returns an empty id and an empty name.
                historyModle.setId("");
                historyModle.setName("");
            } else if ("freight_company".equals(data_source)) {
                historyModle.setId(souSuoSearchModles.get(position).getCustomerid());
                historyModle.setName(souSuoSearchModles.get(position).getMyname());
                // tel falls back to mobile when tel is empty, and address becomes "" when it is
                // empty.
                historyModle.tel = StringUtil.isEmpty(souSuoSearchModles.get(position).tel) ? souSuoSearchModles.get(position).mobile : souSuoSearchModles.get(position).tel;
                historyModle.address = !StringUtil.isEmpty(souSuoSearchModles.get(position).address) ? souSuoSearchModles.get(position).address : "";
            } else if ("department".equals(data_source)) {
                historyModle.setId(souSuoSearchModles.get(position).getDepartmentid());
                historyModle.setName(souSuoSearchModles.get(position).getDepartmentName());
            } else if ("link_man".equals(data_source)) {
                historyModle.setId(souSuoSearchModles.get(position).getId());
                historyModle.setName(souSuoSearchModles.get(position).getLinkname());
            } else if ("refersname".equals(data_source)) {
                historyModle.setName(souSuoSearchModles.get(position).refersname);
            } else if ("league_supplier".equals(data_source)) {
                historyModle.setId(souSuoSearchModles.get(position).getId());
                historyModle.setName(souSuoSearchModles.get(position).getName());
                historyModle.xpartsid = souSuoSearchModles.get(position).xpartsid;
            } else if ("payment_method".equals(data_source)) {
                historyModle.setId(souSuoSearchModles.get(position).getId());
                historyModle.setName(souSuoSearchModles.get(position).getName());
            } else if ("league_supplier".equals(data_source)) {
                historyModle.setId(souSuoSearchModles.get(position).getId());
                historyModle.setName(souSuoSearchModles.get(position).getName());
            } else if ("shelf".equals(data_source)) {
                historyModle.setId(souSuoSearchModles.get(position).getId());
                historyModle.setName(souSuoSearchModles.get(position).getName());
            } else if ("route".equals(data_source)) {
                historyModle.setId(souSuoSearchModles.get(position).getId());
                historyModle.setName(souSuoSearchModles.get(position).getName());
            } else if ("type".equals(data_source)) {
                historyModle.setId(souSuoSearchModles.get(position).getProduct_type_id());
                historyModle.setName(souSuoSearchModles.get(position).getProduct_type_name());
            }else if(tag==99){
                historyModle.setId(souSuoSearchModles.get(position).customerxpartsid);
                historyModle.setName(souSuoSearchModles.get(position).companyname);
            } else if (StringUtil.isSame(getIntent().getStringExtra("type"), "75") || StringUtil.isSame(getIntent().getStringExtra("type"), "76")) {
                historyModle.setId(souSuoSearchModles.get(position).getUserid());
                historyModle.setName(souSuoSearchModles.get(position).getUsername());
            }


            // The same save-and-return steps as the history branch run here, so each pick from the
            // results also enters the saved history.
            liShiSearchModles.add(historyModle);
            List<LiShiSearchHistoryModle> lishiList = ListUtils.removeSame(ListUtils.daoXuModleList(liShiSearchModles));//去重
            List<LiShiSearchHistoryModle> lishiList1 = ListUtils.saveListFrom10(lishiList);
            String json = new Gson().toJson(lishiList1);
            sp.putString(mUser.userid + data_source, json);
            Intent mIntent = new Intent();
            mIntent.putExtra("historyModle", historyModle);
            setResult(RESULT_OK, mIntent);
            AllSearchHistoryActivity.this.finish();
        }

        // This still runs, because finish() only schedules the close and does not end this method.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Each call reads the mode from liShi's text, so calling notifyDataSetChanged after the label
     * changes is enough to switch lists.
     */
    class MyAdapter extends BaseAdapter {

        @Override

        public int getCount() {
            // History mode shows at most 10 rows. With 14 saved entries getCount returns 10; with
            // 6 it returns 6. Results mode is not capped.
            int size = -1;
            if (liShi.getText().toString().equals("搜索历史")) {
                size = liShiSearchModles.size() < 10 ? liShiSearchModles.size() : 10;
            } else {
                size = souSuoSearchModles.size();
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            // onItemClick ignores the id and indexes the lists by position directly.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // The ViewHolder is stored in the view's tag, so recycled rows skip findViewById.
            ViewHolder mVh = null;
            if (convertView == null) {
                mVh = new ViewHolder();
                // Inflating with a null parent means the root's layout_ attributes from
                // item_marklist are not applied.
                convertView = LayoutInflater.from(AllSearchHistoryActivity.this).inflate(R.layout.item_marklist, null);
                mVh.textView01 = (TextView) convertView.findViewById(R.id.changName);
                mVh.textView02 = (TextView) convertView.findViewById(R.id.wuLiuName);
                mVh.textView03 = (TextView) convertView.findViewById(R.id.wuLiuName1);
                mVh.qingKong = (TextView) convertView.findViewById(R.id.qingkong);
                mVh.linearAll = (LinearLayout) convertView.findViewById(R.id.linearall);
                convertView.setTag(mVh);

            } else {
                mVh = (ViewHolder) convertView.getTag();
            }
            if (liShi.getText().toString().equals("搜索历史")) {
                mVh.textView01.setText(liShiSearchModles.get(position).getName());
                if (tag == 1) {
                    mVh.textView02.setText(liShiSearchModles.get(position).songName);
                    mVh.textView03.setText(liShiSearchModles.get(position).jieName);
                }

                // The clear link shows only on the row whose position is size - 1. With 3 entries,
                // only row 2 shows it.
                if (liShiSearchModles.size() == 0) {
                    mVh.qingKong.setVisibility(View.GONE);
                } else {
                    if (position == liShiSearchModles.size() - 1) {
                        mVh.qingKong.setVisibility(View.VISIBLE);
                    } else {
                        mVh.qingKong.setVisibility(View.GONE);
                    }
                }

            } else {
                // With tag 99, companyname is shown for every data_source. Otherwise the field is
                // chosen by data_source, in the same order as onItemClick.
                if(tag==99){
                    mVh.textView01.setText(souSuoSearchModles.get(position).companyname);
                }else{
                    if ("customer".equals(data_source) || "supplier".equals(data_source)) {
                        mVh.textView01.setText(souSuoSearchModles.get(position).getMyname());
                        if (tag == 1) {
                            mVh.textView02.setText(souSuoSearchModles.get(position).shipping_name);
                            mVh.textView03.setText(souSuoSearchModles.get(position).payment_name);
                        }
                    } else if ("staff".equals(data_source)) {
                        mVh.textView01.setText(souSuoSearchModles.get(position).getUsername());
                    } else if ("product".equals(data_source)) {
                        mVh.textView01.setText(souSuoSearchModles.get(position).getProdname());
                    } else if ("fitcar".equals(data_source)) {
                        mVh.textView01.setText(souSuoSearchModles.get(position).getName());
                    } else if ("type".equals(data_source)) {
                        mVh.textView01.setText(souSuoSearchModles.get(position).getProduct_type_name());
                    } else if ("store".equals(data_source)) {
                        mVh.textView01.setText(souSuoSearchModles.get(position).getName());
                    } else if ("shop".equals(data_source)) {
                        mVh.textView01.setText(souSuoSearchModles.get(position).getChainname());
                    } else if ("place_origin".equals(data_source)) {
                        mVh.textView01.setText(souSuoSearchModles.get(position).getName());
                    } else if ("chain".equals(data_source)) {
                    } else if ("freight_company".equals(data_source)) {
                        mVh.textView01.setText(souSuoSearchModles.get(position).getMyname());
                    } else if ("department".equals(data_source)) {
                        mVh.textView01.setText(souSuoSearchModles.get(position).getDepartmentName());
                    } else if ("link_man".equals(data_source)) {
                        mVh.textView01.setText(souSuoSearchModles.get(position).getLinkname());
                    } else if ("refersname".equals(data_source)) {
                        mVh.textView01.setText(souSuoSearchModles.get(position).refersname);
                    } else if ("payment_method".equals(data_source)) {
                        mVh.textView01.setText(souSuoSearchModles.get(position).getName());
                    } else if ("league_supplier".equals(data_source)) {
                        mVh.textView01.setText(souSuoSearchModles.get(position).getName());
                    } else if ("shelf".equals(data_source)) {
                        mVh.textView01.setText(souSuoSearchModles.get(position).getName());
                    } else if ("route".equals(data_source)) {
                        mVh.textView01.setText(souSuoSearchModles.get(position).getName());
                    } else if ("type".equals(data_source)) {
                        mVh.textView01.setText(souSuoSearchModles.get(position).getProduct_type_name());
                    }  else if (StringUtil.isSame(getIntent().getStringExtra("type"), "75") || StringUtil.isSame(getIntent().getStringExtra("type"), "76")) {
                        mVh.textView01.setText(souSuoSearchModles.get(position).getUsername());
                    }
                }

                // Result rows always hide the clear link and set a white background.
                mVh.qingKong.setVisibility(View.GONE);
                mVh.linearAll.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            // The two secondary columns are visible only with tag 1; for other tags they are
            // hidden on every row.
            if (tag == 1) {
                mVh.textView02.setVisibility(View.VISIBLE);
                mVh.textView03.setVisibility(View.VISIBLE);
            } else {
                mVh.textView02.setVisibility(View.GONE);
                mVh.textView03.setVisibility(View.GONE);
            }

            // A new listener is set on every bind, so a recycled view never keeps a stale handler.
            mVh.qingKong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button set by setCancelText is labelled "确定" and its listener does the
                    // clearing. The one set by setConfirmText is labelled "取消" and only dismisses
                    // the dialog. Clearing removes the preference key, empties the list and
                    // redraws it.
                    new SweetAlertDialog(AllSearchHistoryActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("确定清空历史记录?")
                            .setCancelText("确定").setConfirmText("取消").showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    sp.remove(mUser.userid + data_source);
                                    liShiSearchModles.clear();
                                    mAdapter.notifyDataSetChanged();
                                    sDialog.dismiss();
                                }
                            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    }).show();

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            return convertView;


        }
    }

    class ViewHolder {
        TextView textView01, textView02, textView03, qingKong;
        LinearLayout linearAll;
    }

    @Override
    public void onClick(View v) {

        // Only the back container finishes the activity. The tracking call below runs for any
        // click.
        if (v.getId() == com.mj_library.R.id.rl_back) {
            AllSearchHistoryActivity.this.finish();

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
