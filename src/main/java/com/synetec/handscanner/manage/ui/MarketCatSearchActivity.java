/*
 * Runs a search screen that looks up customers when the "pag" extra is "1" and logistics companies
 * otherwise, then returns the picked entry to the caller. While the search field is empty, the
 * list shows entries saved in a local history table; typed text sends a server request whose
 * results replace the list. The text of liShi doubles as the mode switch: the adapter, initDatas
 * and onItemClick each compare it to the history text to choose between the history lists and the
 * result lists. Only one request runs at a time, guarded by isButtonClick, and the latest keyword
 * typed in the meantime waits in pendingKeyword until the reply arrives. Picking a row writes it
 * back into history, sets RESULT_OK with the row's fields and finishes.
 */
package com.synetec.handscanner.manage.ui;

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

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class MarketCatSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    TextView liShi, newAddWuLiu;
    RelativeLayout rl_back, search, relative03;
    EditText searchEdit;
    ListView listView;
    MyAdapter mAdapter;
    KeHuSearchDao kehuDao;
    WuLiuSearchDao wuLiuDao;
    /**
     * History rows read from the local tables by initDatas. getView and onItemClick index them by
     * list position while the label shows the history text.
     */
    List<KeHuSearch> keHuList = new ArrayList<>();
    List<WuLiuSearch> wuLiuList = new ArrayList<>();

    /**
     * Server results for the current keyword. They are cleared before each new request and filled
     * by the reply callbacks, so they hold only the rows of the last accepted reply.
     */
    List<KeHuSearch2Modle> keHuModles = new ArrayList<>();//客户数据
    List<WuLiuSearch2Modle> wuLiuMoldes = new ArrayList<>();//物流列表
    /**
     * pag selects the mode: "1" means customers, "2" shows the extra logistics controls, and any
     * value other than "1" takes the logistics branches elsewhere.
     */
    String pag, keId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_cat_search);
        pag = getIntent().getStringExtra("pag");
        keId = getIntent().getStringExtra("keId");
        initView();
    }

    /**
     * True when no request is in flight. It is set false when a request is sent and back to true
     * in every reply callback, or when there is no logged-in user and nothing was sent.
     */
    private boolean isButtonClick = true;

    /**
     * Keyword of the latest search that arrived while a request was pending, or null.
     */
    private String pendingKeyword;

    /**
     * Runs the keyword kept while the last request was in flight, after clearing the current
     * results, and returns true so the caller drops the reply it is handling; returns false when
     * nothing was kept. The kept value is taken and nulled first, so each kept keyword runs once.
     * Example: typing "a", "ab" and "abc" quickly sends "a", keeps "ab", then overwrites it with
     * "abc"; when the reply for "a" arrives it is dropped and "abc" is sent.
     */
    private boolean searchPending() {
        if (pendingKeyword == null) {
            return false;
        }
        String keyWord = pendingKeyword;
        pendingKeyword = null;
        if ("1".equals(pag)) {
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
    private TextWatcher watcher = new TextWatcher() {
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Every edit that leaves text clears the current results and starts a new request.
        // Clearing the field switches the label back and refreshes the list to show history.
        public void afterTextChanged(Editable s) {
            // Empty text returns before any request, and the watcher does not reload history here,
            // so the list shows whatever keHuList or wuLiuList already holds.
            if ("".equals(s.toString())) {
                liShi.setText("搜索历史");
                mAdapter.notifyDataSetChanged();
                return;
            }
            liShi.setText("搜索结果");
            if ("1".equals(pag)) {
                try {
                    keHuModles.clear();
                    mAdapter.notifyDataSetChanged();
                    // URLDecoder turns percent escapes and '+' into characters, so typing "a+b"
                    // searches for "a b". A lone '%' or a malformed escape throws
                    // IllegalArgumentException, which the catch swallows, leaving the cleared list
                    // empty and no request sent.
                    getAccountTradeList(URLDecoder.decode(s.toString(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                try {
                    wuLiuMoldes.clear();
                    mAdapter.notifyDataSetChanged();
                    getLogistics(URLDecoder.decode(s.toString(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Creates the two history DAOs and wires the click and text listeners, then loads history and
     * adjusts the layout for the mode. The DAOs and mAdapter must exist before initDatas runs.
     */
    public void initView() {
        kehuDao = new KeHuSearchDao(this);
        wuLiuDao = new WuLiuSearchDao(this);

        findViewById(R.id.rl_back).setOnClickListener(this);

        findViewById(R.id.search).setOnClickListener(this);

        liShi = (TextView) findViewById(R.id.lishi);
        searchEdit = (EditText) findViewById(R.id.searchEdit);
        listView = (ListView) findViewById(R.id.listView);
        relative03 = (RelativeLayout) findViewById(R.id.relative03);
        newAddWuLiu = (TextView) findViewById(R.id.newAddWuLiu);
        listView.setOnItemClickListener(this);
        searchEdit.addTextChangedListener(watcher);

        mAdapter = new MyAdapter();
        initDatas();
        // Customer mode hides relative03 and newAddWuLiu, and mode "2" shows them. Any other value
        // leaves their visibility and the hint as the layout set them.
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

    public void initDatas() {
        // Loads history only while the label shows the history text, and the adapter is attached
        // to the list only inside this branch.
        if (liShi.getText().toString().equals("搜索历史")) {

            if ("1".equals(pag)) {
                keHuList = kehuDao.getAllList();
                listView.setAdapter(mAdapter);
            } else {
                wuLiuList = wuLiuDao.getAllList();
                listView.setAdapter(mAdapter);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // An empty field only shows a toast. Only customer mode sends a request from this
            // button; logistics searches come from the text watcher.
            case R.id.search:
                if ("1".equals(pag)) {
                    if ("".equals(searchEdit.getText().toString())) {
                        ToastUtil.showToast(MarketCatSearchActivity.this, "没有输入任何搜索内容哦");
                    } else {//客户请求
                        keHuModles.clear();
                        mAdapter.notifyDataSetChanged();
                        try {
                            getAccountTradeList(URLDecoder.decode(searchEdit.getText().toString(), "utf-8"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                }

                break;
        }
        // Every click, including back, is reported to the analytics helper after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The position indexes the same list the adapter counted, chosen by the label text and pag, so
     * this method and getCount must pick lists by the same rules. In each case the chosen entry is
     * copied into a fresh history record and passed to insertOrUpdate before the result is
     * returned.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        if (liShi.getText().toString().equals("搜索历史")) {
            if ("1".equals(pag)) {
                intent.putExtra("keHuName", keHuList.get(position).getKehuName());
                intent.putExtra("keHuId", keHuList.get(position).getKeId().toString());
                intent.putExtra("songName", keHuList.get(position).getSongHuoState());
                intent.putExtra("songId", keHuList.get(position).getSongHuoId());
                intent.putExtra("jieName", keHuList.get(position).getJieSuanState());
                intent.putExtra("jieId", keHuList.get(position).getJieSuanId());
                // The history record built below copies the names and ids but sets neither flag
                // nor paymentlocked.
                intent.putExtra("jieType", keHuList.get(position).flag);
                intent.putExtra("logisticscompanyid", keHuList.get(position).getLogisticscompanyid());
                intent.putExtra("logisticscompanyname", keHuList.get(position).getLogisticscompanyname());
                intent.putExtra("paymentlocked", keHuList.get(position).paymentlocked);

                KeHuSearch keHu = new KeHuSearch();
                keHu.setKehuName(keHuList.get(position).getKehuName());
                keHu.setKeId(keHuList.get(position).getKeId().toString());
                keHu.setSongHuoState(keHuList.get(position).getSongHuoState());
                keHu.setSongHuoId(keHuList.get(position).getSongHuoId());
                keHu.setJieSuanState(keHuList.get(position).getJieSuanState());
                keHu.setJieSuanId(keHuList.get(position).getJieSuanId());
                keHu.setLogisticscompanyid(keHuList.get(position).getLogisticscompanyid());
                keHu.setLogisticscompanyname(keHuList.get(position).getLogisticscompanyname());
                kehuDao.insertOrUpdate(keHu);

            } else {
                intent.putExtra("wuName", wuLiuList.get(position).getWuLiuName());
                intent.putExtra("wuId", wuLiuList.get(position).getWuLiuId());

                WuLiuSearch wuliu = new WuLiuSearch();
                wuliu.setWuLiuName(wuLiuList.get(position).getWuLiuName());
                wuliu.setWuLiuId(wuLiuList.get(position).getWuLiuId());

                wuLiuDao.insertOrUpdate(wuliu);

            }

        } else {
            if ("1".equals(pag)) {
                intent.putExtra("keHuName", keHuModles.get(position).getName());
                intent.putExtra("keHuId", keHuModles.get(position).getId());
                intent.putExtra("songName", keHuModles.get(position).getDelivername());
                intent.putExtra("songId", keHuModles.get(position).getDeliverid());
                intent.putExtra("jieName", keHuModles.get(position).getPaymentname());
                intent.putExtra("jieId", keHuModles.get(position).getPaymentid());
                intent.putExtra("jieType", keHuModles.get(position).flag);
                intent.putExtra("logisticscompanyid", keHuModles.get(position).logisticscompanyid);
                intent.putExtra("logisticscompanyname", keHuModles.get(position).logisticscompanyname);
                intent.putExtra("paymentlocked", keHuModles.get(position).paymentlocked);

                KeHuSearch keHu = new KeHuSearch();
                keHu.setKehuName(keHuModles.get(position).getName());
                keHu.setKeId(keHuModles.get(position).getId());
                keHu.setSongHuoState(keHuModles.get(position).getDelivername());
                keHu.setSongHuoId(keHuModles.get(position).getDeliverid());
                keHu.setJieSuanState(keHuModles.get(position).getPaymentname());
                keHu.setJieSuanId(keHuModles.get(position).getPaymentid());
                keHu.setLogisticscompanyid(keHuModles.get(position).logisticscompanyid);
                keHu.setLogisticscompanyname(keHuModles.get(position).logisticscompanyname);

                kehuDao.insertOrUpdate(keHu);

            } else {
                intent.putExtra("wuName", wuLiuMoldes.get(position).getMyname());
                intent.putExtra("wuId", wuLiuMoldes.get(position).getCustomerid());

                WuLiuSearch wuliu = new WuLiuSearch();
                wuliu.setWuLiuName(wuLiuMoldes.get(position).getMyname());
                wuliu.setWuLiuId(wuLiuMoldes.get(position).getCustomerid());

                wuLiuDao.insertOrUpdate(wuliu);
            }
        }

        // The result is set before finish so the caller receives RESULT_OK with these extras. The
        // analytics call after finish still runs, because finish only schedules the close.
        setResult(RESULT_OK, intent);
        finish();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Serves rows from either the history lists or the result lists, deciding on every call from
     * the label text and pag. After the label changes, notifyDataSetChanged must be called so that
     * the count and the rows switch together. getItem returns null and getItemId returns 0;
     * onItemClick reads the lists directly instead.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            if (liShi.getText().toString().equals("搜索历史")) {
                if ("1".equals(pag)) {
                    // A null history list counts as empty.
                    return keHuList != null ? keHuList.size() : 0;
                }
                return wuLiuList != null ? wuLiuList.size() : 0;
            }
            if ("1".equals(pag)) {
                return keHuModles.size();
            }
            return wuLiuMoldes.size();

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
        public View getView(final int position, View v, ViewGroup parent) {
            // Rows are recycled through the ViewHolder stored as the view's tag, so every branch
            // below sets each field's text and visibility again instead of relying on the inflated
            // defaults.
            final ViewHolder holder;
            if (v == null) {
                holder = new ViewHolder();
                v = LayoutInflater.from(MarketCatSearchActivity.this).inflate(R.layout.item_marklist, null);
                holder.textView01 = (TextView) v.findViewById(R.id.changName);
                holder.textView02 = (TextView) v.findViewById(R.id.wuLiuName);
                holder.qingKong = (TextView) v.findViewById(R.id.qingkong);
                holder.linearAll = (LinearLayout) v.findViewById(R.id.linearall);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }
            if (liShi.getText().toString().equals("搜索历史")) {
                if ("1".equals(pag)) {
                    holder.textView01.setText(keHuList.get(position).getKehuName());
                    holder.textView02.setText(keHuList.get(position).getSongHuoState() + "  " + keHuList.get(position).getJieSuanState());
                    holder.textView02.setVisibility(View.VISIBLE);
                    if (keHuList.size() == 0) {
                        holder.qingKong.setVisibility(View.GONE);
                    } else {
                        // The clear-history link qingKong shows only on the last history row: with
                        // three entries, position 2 shows it and positions 0 and 1 hide it.
                        if (position == keHuList.size() - 1) {
                            holder.qingKong.setVisibility(View.VISIBLE);
                        } else {
                            holder.qingKong.setVisibility(View.GONE);
                        }
                    }
                } else {
                    holder.textView01.setText(wuLiuList.get(position).getWuLiuName());
                    holder.textView02.setVisibility(View.GONE);
                    if (wuLiuList.size() == 0) {
                        holder.qingKong.setVisibility(View.GONE);
                    } else {
                        if (position == wuLiuList.size() - 1) {
                            holder.qingKong.setVisibility(View.VISIBLE);
                        } else {
                            holder.qingKong.setVisibility(View.GONE);
                        }
                    }
                }
                // History rows clear the row background, while result rows paint it white.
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

            // A new listener is set on each bind. It reads pag when clicked rather than capturing
            // the row.
            holder.qingKong.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The dialog's cancel button carries the confirming text, and its listener
                    // does the deletion; the confirm button only closes the dialog.
                    new SweetAlertDialog(MarketCatSearchActivity.this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("确定清空历史记录?")
                            .setCancelText("确定")
                            .setConfirmText("取消")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    // Deletes the stored history and empties the shown list
                                    // together, so the count drops to zero and the adapter redraws
                                    // an empty list.
                                    if ("1".equals(pag)) {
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
                            }).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            return v;
        }
    }

    class ViewHolder {
        TextView textView01, textView02, qingKong;
        LinearLayout linearAll;
    }

    /******************请求数据****************************/
    //获取客户请求
    @Override
    protected void getAccountTradeList(String serachKeyWord) {
        // Only one request at a time. A second call while one is pending shows a toast and its
        // keyword is kept to run when the pending reply arrives.
        if (isButtonClick) {
            isButtonClick = false;
        } else {
            dismissLoadDialog();
            ToastUtil.showmToast(MarketCatSearchActivity.this, "请求太快啦，正在玩命请求数据哦！");
            pendingKeyword = serachKeyWord;
            return;
        }

        // With no logged-in user the flag is restored and nothing is sent, so the next keystroke
        // can try again.
        if (mUser == null) {
            isButtonClick = true;
            return;
        }
        // Builds one call to the customer list action with the user's tenant, chain, id and token,
        // asking for page 1 with 50 rows. The reply goes to getAccountTradeListener.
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
        new ApiCaller2(new MarketCatSearchActivity.getAccountTradeListener(this)).entrace(Constant.getErpUrl(this), paramats, MarketCatSearchActivity.this, false);
    }

    //获取物流
    protected void getLogistics(String keyWord) {
        // Same single-request gate as getAccountTradeList. Both methods share isButtonClick and
        // pendingKeyword, so a request in flight in either mode blocks the other.
        if (isButtonClick) {
            isButtonClick = false;
        } else {
            dismissLoadDialog();
            ToastUtil.showmToast(MarketCatSearchActivity.this, "请求太快啦，正在玩命请求数据哦！");
            pendingKeyword = keyWord;
            return;
        }
        if (mUser == null) {
            isButtonClick = true;
            return;
        }
        // Same shape as the customer call, but for the logistics action with page 1 and 30 rows.
        // The token comes from the activity's userToken field rather than from mUser.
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
        new ApiCaller2(new MarketCatSearchActivity.GetLogisticsListener(this)).entrace(Constant.getErpUrl(this), paramats, MarketCatSearchActivity.this, false);
    }

    //客户搜索回调
    private class getAccountTradeListener extends DefaultHttpCallback {
        public getAccountTradeListener(Context context) {
            super(context);
        }

        /**
         * Re-enables requests first so that searchPending can start the kept keyword; when it
         * does, this reply belongs to an older keyword and its rows are dropped.
         */
        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            if (searchPending()) {
                return;
            }
            try {
                // Appends the "dtCustomer" rows to the list that was cleared when the request
                // started. Any parse error is swallowed, and the list stays as it was.
                ReturnValue rValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                keHuModles.addAll(rValue.getPersons("dtCustomer", KeHuSearch2Modle.class));
                mAdapter.notifyDataSetChanged();

            } catch (Exception e) {
            }

        }

        @Override
        public void onResponseFailed(String msg) {
            // Failure re-enables requests and runs any kept keyword. Otherwise the list keeps
            // whatever was cleared or loaded before.
            isButtonClick = true;
            searchPending();
        }
    }

    //物流
    private class GetLogisticsListener extends DefaultHttpCallback {
        public GetLogisticsListener(Context context) {
            super(context);
        }

        /**
         * Same order as the customer callback: the flag is reset, a kept keyword wins over this
         * reply, and only then are rows added.
         */
        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            if (searchPending()) {
                return;
            }
            // Reads the rows under the "table" key with GsonUtil, outside any try block.
            ReturnValue rValue01 = GsonUtil.getPerson(result, ReturnValue.class);
            wuLiuMoldes.addAll(rValue01.getPersons("table", WuLiuSearch2Modle.class));
            mAdapter.notifyDataSetChanged();

        }

        @Override
        public void onResponseFailed(String msg) {
            // Failure re-enables requests and runs any kept keyword, otherwise the list stays as it was.
            isButtonClick = true;
            searchPending();
        }
    }
}
