/*
 * Provides one search screen for two kinds of record, picked by the "pag" extra: customers when it
 * is "1", logistics companies otherwise. The text of the liShi label acts as the mode switch:
 * while it reads 搜索历史 the list shows history rows loaded from the two DAOs, and while it reads
 * 搜索结果 it shows rows fetched from the server. Each non-empty edit starts a search, or, while one
 * is already running, stores its keyword in pendingKeyword so that only the newest one is sent
 * when the running reply comes back. Tapping a row saves it to history, returns its fields to the
 * caller as result extras and closes the screen.
 */
package com.synetec.handscannerupdate.basis;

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

import com.synetec.handscanner.R;
import com.synetec.handscanner.db.KeHuSearch;
import com.synetec.handscanner.db.KeHuSearchDao;
import com.synetec.handscanner.db.WuLiuSearch;
import com.synetec.handscanner.db.WuLiuSearchDao;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.KeHuSearch2Modle;
import com.synetec.handscanner.mymodel.WuLiuSearch2Modle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 通用搜索页
 */
public class CommonSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    RelativeLayout rl_back;
    RelativeLayout search;
    EditText searchEdit;
    ListView listView;
    TextView liShi;
    /**
     * Mode selector read from the intent: "1" means customer search, and every other branch in
     * this class treats any other value, including null, as logistics search.
     */
    String pag;
    RelativeLayout relative03;
    TextView newAddWuLiu;
    String keId;
    KeHuSearchDao kehuDao;
    WuLiuSearchDao wuLiuDao;
    MyAdapter mAdapter;
    /**
     * History rows come from the DAOs and are replaced by assignment in initDatas; result rows
     * from the server (the two lists below) are cleared and refilled in place, so the adapter
     * always reads whichever list the current label and pag select.
     */
    List<KeHuSearch> keHuList = new ArrayList<KeHuSearch>();
    List<WuLiuSearch> wuLiuList = new ArrayList<WuLiuSearch>();
    List<KeHuSearch2Modle> keHuModles = new ArrayList<KeHuSearch2Modle>();
    List<WuLiuSearch2Modle> wuLiuMoldes = new ArrayList<WuLiuSearch2Modle>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_search);
        pag = getIntent().getStringExtra("pag");
        keId = getIntent().getStringExtra("keId");
        initView();
    }

    public void initView() {
        kehuDao = new KeHuSearchDao(this);
        wuLiuDao = new WuLiuSearchDao(this);
        // The back button id comes from the library's R class, so onClick must match it against
        // that same class.
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        liShi = (TextView) findViewById(R.id.lishi);
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        listView = (ListView) findViewById(R.id.listView);
        relative03 = (RelativeLayout) findViewById(R.id.relative03);
        newAddWuLiu = (TextView) findViewById(R.id.newAddWuLiu);
        listView.setOnItemClickListener(this);
        searchEdit.addTextChangedListener(watcher);
        // The adapter must exist before initDatas runs, because initDatas attaches it to the list
        // view.
        mAdapter = new MyAdapter();
        initDatas();
        // Only the hint and the visibility of the logistics-only views depend on pag here; a pag
        // other than "1" or "2" leaves them as the layout defines them.
        if ("1".equals(pag)) {
            relative03.setVisibility(View.GONE);
            newAddWuLiu.setVisibility(View.GONE);
            searchEdit.setHint("客户搜索");
        } else if ("2".equals(pag)) {
            relative03.setVisibility(View.VISIBLE);
            newAddWuLiu.setVisibility(View.VISIBLE);
            searchEdit.setHint("物流公司搜索");
        }
    }

    // 首次加载数据
    public void initDatas() {
        // History is loaded only while the label reads 搜索历史, so the load depends on the label's
        // initial text in the layout.
        if (liShi.getText().toString().equals("搜索历史")) {
            if ("1".equals(pag)) {
                // 客户库
                keHuList = kehuDao.getAllList();
                listView.setAdapter(mAdapter);
            } else {
                // 物流库
                wuLiuList = wuLiuDao.getAllList();
                listView.setAdapter(mAdapter);
            }
        }
    }

    /**
     * 文字监听事件
     */
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // 输入中情况，自动调用搜索接口
            if ("".equals(s.toString())) {
                // The label changes and the list is refreshed; the history lists were loaded once
                // in initDatas and are not reloaded.
                liShi.setText("搜索历史");
                mAdapter.notifyDataSetChanged();
            } else {
                // The label is switched before the list is cleared and refreshed, so getCount
                // already counts the empty result list and no history rows remain on screen while
                // the reply is awaited.
                liShi.setText("搜索结果");
                if ("1".equals(pag)) {
                    try {
                        keHuModles.clear();
                        mAdapter.notifyDataSetChanged();
                        // The text is URL-decoded before it is sent, so typing a+b searches for "a
                        // b" and a % sequence is turned into its character; a malformed % sequence
                        // throws IllegalArgumentException, which is caught and the search is
                        // skipped.
                        getAccountTradeList(URLDecoder.decode(s.toString(), "utf-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        wuLiuMoldes.clear();
                        mAdapter.notifyDataSetChanged();
                        // Same decoding as the customer branch; here only the two exceptions that
                        // URLDecoder.decode can raise are caught.
                        getLogistics(URLDecoder.decode(s.toString(),
                                "utf-8"));
                    } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    // 点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            // Only customer mode reacts to the search button; in logistics mode the click is just
            // tracked. Non-empty text has already put the label into results mode through the text
            // watcher, so only the request has to be repeated here.
            case R.id.search:
                // 点击搜索事件
                if ("1".equals(pag)) {
                    if (!"".equals(searchEdit.getText().toString())) {
                        keHuModles.clear();
                        mAdapter.notifyDataSetChanged();
                        try {
                            getAccountTradeList(URLDecoder.decode(searchEdit.getText().toString(), "utf-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showToast(this, "没有输入任何搜索内容哦");
                    }
                }
                break;
            default:
                break;
        }
        // Runs after the switch for every click, including the back button after finish() has been
        // called.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * All four overrides that read data branch first on the label text and then on pag, so
     * changing either of them without notifyDataSetChanged leaves the list showing counts or rows
     * from the wrong list.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (liShi.getText().toString().equals("搜索历史")) {
                if ("1".equals(pag)) {
                    // A null history list from the DAO counts as empty here.
                    return keHuList != null ? keHuList.size() : 0;
                } else {
                    return wuLiuList != null ? wuLiuList.size() : 0;
                }
            } else {
                if ("1".equals(pag)) {
                    return keHuModles.size();
                } else {
                    return wuLiuMoldes.size();
                }

            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the views cached in the tag; only a new row inflates
            // item_marklist and looks its children up.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(CommonSearchActivity.this).inflate(R.layout.item_marklist, null);
                holder.textView01 = (TextView) convertView.findViewById(R.id.changName);
                holder.textView02 = (TextView) convertView.findViewById(R.id.wuLiuName);
                holder.qingKong = (TextView) convertView.findViewById(R.id.qingkong);
                holder.linearAll = (LinearLayout) convertView.findViewById(R.id.linearall);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Every branch sets the visibility of both text views explicitly, because a recycled
            // row may still carry the state of another mode or position.
            if (liShi.getText().toString().equals("搜索历史")) {
                if ("1".equals(pag)) {
                    holder.textView01.setText(keHuList.get(position).getKehuName());
                    holder.textView02.setText(keHuList.get(position).getSongHuoState() + "  " + keHuList.get(position).getJieSuanState());
                    holder.textView02.setVisibility(View.VISIBLE);
                    // The clear-history link shows only under the last history row: with three
                    // entries it is visible at position 2 and hidden at 0 and 1.
                    if (keHuList.size() == 0) {
                        holder.qingKong.setVisibility(View.GONE);
                    } else if (position == keHuList.size() - 1) {
                        holder.qingKong.setVisibility(View.VISIBLE);
                    } else {
                        holder.qingKong.setVisibility(View.GONE);
                    }
                } else {
                    holder.textView01.setText(wuLiuList.get(position).getWuLiuName());
                    holder.textView02.setVisibility(View.GONE);
                    if (wuLiuList.size() == 0) {
                        holder.qingKong.setVisibility(View.GONE);
                    } else if (position == wuLiuList.size() - 1) {
                        holder.qingKong.setVisibility(View.VISIBLE);
                    } else {
                        holder.qingKong.setVisibility(View.GONE);
                    }
                }
                // History rows drop their background while result rows get a white one, so the two
                // modes look different.
                holder.linearAll.setBackground(null);
            } else {
                if ("1".equals(pag)) {
                    holder.textView01.setText(keHuModles.get(position).getName());
                    holder.qingKong.setVisibility(View.GONE);
                    holder.textView02.setVisibility(View.VISIBLE);
                    holder.textView02.setText(keHuModles.get(position).getDelivername() + "  " + keHuModles.get(position).getPaymentname());
                } else {
                    holder.textView01.setText(wuLiuMoldes.get(position).getMyname());
                    holder.qingKong.setVisibility(View.GONE);
                    holder.textView02.setVisibility(View.GONE);
                }
                holder.linearAll.setBackgroundColor(Color.parseColor("#ffffff"));
            }

            // A new listener is attached at every bind, and it reads pag when it is tapped, not
            // when the row was drawn.
            holder.qingKong.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SweetAlertDialog(CommonSearchActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("确定清空历史记录?")
                            .setCancelText("确定")
                            .setConfirmText("取消")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    if ("1".equals(pag)) {
                                        // Stored history is deleted and the in-memory list is
                                        // cleared in place, so getCount drops to 0 once the list
                                        // is refreshed.
                                        kehuDao.deleteAll();
                                        keHuList.clear();
                                    } else {
                                        wuLiuDao.deleteAll();
                                        wuLiuList.clear();
                                    }
                                    mAdapter.notifyDataSetChanged();
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(final SweetAlertDialog sDialog) {
                                    sDialog.dismiss();
                                }
                            })
                            .show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            return convertView;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        if (liShi.getText().toString().equals("搜索历史")) {
            if ("1".equals(pag)) {
                intent.putExtra("keHuName", keHuList.get(position).getKehuName());
                intent.putExtra("keHuId", keHuList.get(position).getKeId().toString());
                intent.putExtra("songName", keHuList.get(position).getSongHuoState());
                intent.putExtra("songId", keHuList.get(position).getSongHuoId());
                intent.putExtra("jieName", keHuList.get(position).getJieSuanState());
                intent.putExtra("jieId", keHuList.get(position).getJieSuanId());
                // The selection is copied into a new history record and passed to insertOrUpdate,
                // so picking a row already in history goes through the same call as picking a new
                // server result.
                KeHuSearch keHuSearch = new KeHuSearch();
                keHuSearch.setKehuName(keHuList.get(position).getKehuName());
                keHuSearch.setKeId(keHuList.get(position).getKeId().toString());
                keHuSearch.setSongHuoState(keHuList.get(position).getSongHuoState());
                keHuSearch.setSongHuoId(keHuList.get(position).getSongHuoId());
                keHuSearch.setJieSuanState(keHuList.get(position).getJieSuanState());
                keHuSearch.setJieSuanId(keHuList.get(position).getJieSuanId());
                kehuDao.insertOrUpdate(keHuSearch);
            } else {
                intent.putExtra("wuName", wuLiuList.get(position).getWuLiuName());
                intent.putExtra("wuId", wuLiuList.get(position).getWuLiuId());
                WuLiuSearch wuLiuSearch = new WuLiuSearch();
                wuLiuSearch.setWuLiuName(wuLiuList.get(position).getWuLiuName());
                wuLiuSearch.setWuLiuId(wuLiuList.get(position).getWuLiuId());
                wuLiuDao.insertOrUpdate(wuLiuSearch);
            }

        } else {
            // Server fields map onto history fields: name to kehuName, id to keId, delivername and
            // deliverid to the songHuo pair, paymentname and paymentid to the jieSuan pair.
            if ("1".equals(pag)) {
                intent.putExtra("keHuName", keHuModles.get(position).getName());
                intent.putExtra("keHuId", keHuModles.get(position).getId());
                intent.putExtra("songName", keHuModles.get(position).getDelivername());
                intent.putExtra("songId", keHuModles.get(position).getDeliverid());
                intent.putExtra("jieName", keHuModles.get(position).getPaymentname());
                intent.putExtra("jieId", keHuModles.get(position).getPaymentid());
                KeHuSearch keHuSearch = new KeHuSearch();
                keHuSearch.setKehuName(keHuModles.get(position).getName());
                keHuSearch.setKeId(keHuModles.get(position).getId());
                keHuSearch.setSongHuoState(keHuModles.get(position).getDelivername());
                keHuSearch.setSongHuoId(keHuModles.get(position).getDeliverid());
                keHuSearch.setJieSuanState(keHuModles.get(position).getPaymentname());
                keHuSearch.setJieSuanId(keHuModles.get(position).getPaymentid());
                kehuDao.insertOrUpdate(keHuSearch);
            } else {
                intent.putExtra("wuName", wuLiuMoldes.get(position).getMyname());
                // The logistics id returned to the caller and stored in history is the row's
                // customerid.
                intent.putExtra("wuId", wuLiuMoldes.get(position).getCustomerid());
                WuLiuSearch wuLiuSearch = new WuLiuSearch();
                wuLiuSearch.setWuLiuName(wuLiuMoldes.get(position).getMyname());
                wuLiuSearch.setWuLiuId(wuLiuMoldes.get(position).getCustomerid());
                wuLiuDao.insertOrUpdate(wuLiuSearch);
            }

        }

        // The caller checks for RESULT_OK before reading the extras.
        setResult(RESULT_OK, intent);
        // The screen closes right after the result is set, so the history lists are not reloaded
        // after the insert.
        CommonSearchActivity.this.finish();
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    /**
     * True while no search request is running; getAccountTradeList and getLogistics both clear it
     * before sending, and both listeners set it back in their success and failure callbacks.
     */
    private boolean isButtonClick = true;

    /**
     * Keyword of the latest search that arrived while a request was pending, or null.
     */
    private String pendingKeyword;

    /**
     * Sends the keyword that was queued while a request was running and returns true if it did, so
     * the caller drops the reply it is handling because that reply belongs to an older keyword.
     * Callers must set isButtonClick back to true first, or the resend would hit the busy branch
     * and only store the keyword again.
     */
    private boolean searchPending() {
        if (pendingKeyword == null) {
            return false;
        }
        String keyWord = pendingKeyword;
        // Cleared before resending, so the reply to the resent request does not find the same
        // keyword and send it a second time.
        pendingKeyword = null;
        if ("1".equals(pag)) {
            // Old results are cleared first, so the list stays empty until the new reply arrives
            // rather than mixing rows from two keywords.
            keHuModles.clear();
            mAdapter.notifyDataSetChanged();
            getAccountTradeList(keyWord);
        } else {
            wuLiuMoldes.clear();
            mAdapter.notifyDataSetChanged();
            getLogistics(keyWord);
        }
        return true;
    }

    @Override
    protected void getAccountTradeList(String serachKeyWord) {
        // One flag guards both the customer and the logistics request. It is set back to true on
        // success, on failure and when no user is logged in. A call made while a request is in
        // flight shows a toast and its keyword is kept to run when the pending reply arrives.
        if (isButtonClick) {  //防止重复请求
            isButtonClick = false;
            // Without a logged-in user the flag is restored and nothing is sent; any queued
            // keyword stays in pendingKeyword.
            if (mUser == null) {
                isButtonClick = true;
                return;
            }

            // Asks for page 1 with 50 rows, so at most the first 50 customers matching the keyword
            // are shown.
            Paramats paramats = new Paramats("CustomerAction.GetCustomerInfoList", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", mUser.userToken);
            paramats.setParameter("keyword", serachKeyWord);
            paramats.setParameter("orderby", "");
            Pager pager = new Pager();
            pager.PageIndex = 1;
            pager.PageSize = 50;
            paramats.Pager = pager;

            ApiCaller2 getAccountTradeList = new ApiCaller2(new getAccountTradeListener(CommonSearchActivity.this));
            getAccountTradeList.entrace(Constant.getErpUrl(CommonSearchActivity.this), paramats, CommonSearchActivity.this, false);
        } else {
            // The busy branch closes any loading dialog and shows a toast before storing the
            // keyword that is sent later.
            dismissLoadDialog();
            ToastUtil.showmToast(CommonSearchActivity.this, "请求太快啦，正在玩命请求数据哦！");
            pendingKeyword = serachKeyWord;
        }
    }


    /**
     * Sets the flag back on both outcomes before anything else, so a parse error in the reply
     * cannot leave searches blocked.
     */
    private class getAccountTradeListener extends DefaultHttpCallback {

        public getAccountTradeListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            if (searchPending()) {
                return;
            }
            try {
                // Rows are read from the dtCustomer table of the reply and appended to keHuModles,
                // which was cleared before the request was sent; any exception while parsing
                // leaves the list unchanged.
                ReturnValue personList = MyGsonUtils.parseJSON(result, ReturnValue.class);
                keHuModles.addAll(personList.getPersons("dtCustomer", KeHuSearch2Modle.class));
                mAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }
        }

        @Override
        public void onResponseFailed(String message) {
            isButtonClick = true;
            // A failed request still sends the queued keyword, if there is one, so the newest
            // search is not lost.
            searchPending();
        }
    }

    /**
     * Mirrors getAccountTradeList and shares its isButtonClick flag and pendingKeyword, so a
     * customer request and a logistics request cannot run at the same time.
     */
    protected void getLogistics(String keyWord) {
        if (isButtonClick) {  //防止重复请求
            isButtonClick = false;
            if (mUser == null) {
                isButtonClick = true;
                return;
            }
            // Asks for page 1 with 30 rows, so at most the first 30 logistics companies matching
            // the keyword are shown.
            Paramats paramats = new Paramats("GetLogistics", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", userToken);
            paramats.setParameter("keyword", keyWord);
            Pager pager = new Pager();
            pager.PageIndex = 1;
            pager.PageSize = 30;
            paramats.Pager = pager;

            ApiCaller2 getLogistics = new ApiCaller2(new GetLogisticsListener(CommonSearchActivity.this));
            getLogistics.entrace(Constant.getErpUrl(CommonSearchActivity.this), paramats, CommonSearchActivity.this, false);
        } else {
            dismissLoadDialog();
            ToastUtil.showmToast(CommonSearchActivity.this, "请求太快啦，正在玩命请求数据哦！");
            pendingKeyword = keyWord;
        }
    }

    private class GetLogisticsListener extends DefaultHttpCallback {

        public GetLogisticsListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            if (searchPending()) {
                return;
            }
            // Rows are read from the table named "table" and appended to wuLiuMoldes; unlike the
            // customer listener, parsing here is not wrapped in a try block.
            ReturnValue personList = GsonUtil.getPerson(result, ReturnValue.class);
            wuLiuMoldes.addAll(personList.getPersons("table", WuLiuSearch2Modle.class));
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String message) {
            // As with the customer listener, a failure frees the flag and then sends any queued
            // keyword.
            isButtonClick = true;
            searchPending();
        }
    }

    /**
     * Caches the row's child views in the row's tag so that getView skips findViewById when it
     * reuses a row.
     */
    class ViewHolder {
        TextView textView01;
        TextView textView02;
        TextView qingKong;
        LinearLayout linearAll;
    }

}
