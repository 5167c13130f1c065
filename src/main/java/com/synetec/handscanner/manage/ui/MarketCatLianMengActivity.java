/*
 * Lets the user pick an alliance vendor and hands its name and id back to the calling screen.
 * While the search box is empty, the list shows search history stored locally through LianMengDao.
 * Once the box has text, the list shows vendors returned by a keyword search on the server. The
 * header TextView `meng` doubles as the mode flag: the adapter, the item click handler and
 * initDatas all compare its text with "搜索历史" to decide which of the two lists to use. Picking any
 * row also writes that vendor into the history table before the screen closes.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.R;
import com.synetec.handscanner.db.LianMengDao;
import com.synetec.handscanner.db.LianMengSearch;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.LianMengModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

/*
    功能说明：联盟商模糊提示
*/
public class MarketCatLianMengActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    RelativeLayout rl_back;
    EditText searchEdit;
    RelativeLayout search;
    ListView listView;
    MyAdaper mAdapter;
    LianMengDao mengDao;
    /**
     * History rows loaded from the dao; initDatas replaces the whole list object, and the clear
     * dialog empties it in place.
     */
    List<LianMengSearch> mengList = new ArrayList<>();
    /**
     * Server search results; each successful response clears the list and refills it.
     */
    List<LianMengModle> mengModles = new ArrayList<>();
    /**
     * Besides being a header, its text is the mode switch: "搜索历史" means history mode, and any
     * other text means search-result mode.
     */
    TextView meng;
    TextView qingKong;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_cat_lian_meng);
        initView();
    }

    public void initView() {
        mengDao = new LianMengDao(this);

        rl_back = findViewById(R.id.rl_back);
        searchEdit = findViewById(R.id.searchEdit);
        search = findViewById(R.id.search);
        listView = findViewById(R.id.listView);
        qingKong = findViewById(R.id.qingkong);
        meng = findViewById(R.id.meng);
        // Setting history mode here must come before initDatas, which loads history only when the
        // header text matches.
        meng.setText("搜索历史");

        // The adapter must exist before the watcher is attached, because afterTextChanged calls
        // notifyDataSetChanged on it.
        mAdapter = new MyAdaper();
        listView.setOnItemClickListener(this);

        searchEdit.addTextChangedListener(watcher);
        rl_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a completely empty box is rejected; whitespace-only text still goes to the
                // server.
                if ("".equals(searchEdit.getText().toString())) {
                    ToastUtil.showToast(MarketCatLianMengActivity.this, "还没有输入任何搜索内容哦");
                } else {
                    try {
                        // URLDecoder turns '+' into a space, so "a+b" is sent as "a b". A '%'
                        // without two hex digits after it, such as "a%zz", throws; the exception
                        // is printed and no request is sent.
                        getLianMengSearch(URLDecoder.decode(searchEdit.getText().toString(), "utf-8"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        qingKong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The button labelled "确定" is wired as the dialog's cancel button and runs the
                // wipe, while the one labelled "取消" is the confirm button and only dismisses.
                new SweetAlertDialog(MarketCatLianMengActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("确定清空历史记录?").setCancelText("确定")
                        .setConfirmText("取消")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Stored rows are deleted first, then the in-memory copy is
                                // cleared so the adapter count drops to zero before the refresh.
                                mengDao.deleteAll();
                                mengList.clear();
                                mAdapter.notifyDataSetChanged();
                                sDialog.dismiss();
                                // The list was just cleared, so this check always passes and the
                                // clear control is hidden.
                                if (mengList.size() == 0) {
                                    qingKong.setVisibility(View.GONE);
                                }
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
        // Runs after every listener is attached and while the header still reads history mode.
        initDatas();
    }

    public void initDatas() {
        if (meng.getText().toString().equals("搜索历史")) {

            // Replaces the field rather than filling it; the adapter reads the field on every
            // call, so it sees the new list.
            mengList = mengDao.getAllList();
            if (mengList.size() > 0) {
                qingKong.setVisibility(View.VISIBLE);
            } else {
                qingKong.setVisibility(View.GONE);
            }
            // The adapter is attached only in history mode; in search mode it is first attached
            // when a search response arrives.
            listView.setAdapter(mAdapter);
        }
    }

    /**
     * A single adapter serves both lists and picks one on every call from the header text. The
     * header text and a notifyDataSetChanged call therefore have to change together, or the count
     * and the rows will come from different lists.
     */
    class MyAdaper extends BaseAdapter {
        @Override
        public int getCount() {
            if (meng.getText().toString().equals("搜索历史")) {
                return mengList.size();
            } else {
                return mengModles.size();
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns no item; onItemClick indexes the two lists directly by position.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflates and caches the child views once per row view, then reuses them when
            // ListView recycles the row.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(MarketCatLianMengActivity.this).inflate(R.layout.item_maketcatlianmeng, null);
                holder.title = convertView.findViewById(R.id.title);
                holder.phone = convertView.findViewById(R.id.phoneImage);
                holder.gongSiName = convertView.findViewById(R.id.gongSiName);
                holder.PhoneName = convertView.findViewById(R.id.PhoneName);
                holder.linearAll = convertView.findViewById(R.id.linearAll);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (MarketCatLianMengActivity.this.meng.getText().toString().equals("搜索历史")) {

                holder.gongSiName.setText(mengList.get(position).getMengName());
                holder.PhoneName.setText(mengList.get(position).getMengPhone());
                // Recycled rows can move between modes, so both branches set the background: none
                // for history rows and white for search rows.
                holder.linearAll.setBackground(null);

            } else {

                holder.gongSiName.setText(mengModles.get(position).getCompanyname());
                holder.PhoneName.setText(mengModles.get(position).getTelephone());
                holder.linearAll.setBackgroundColor(Color.parseColor("#ffffff"));
            }
            return convertView;
        }

        class ViewHolder {
            TextView gongSiName;
            TextView PhoneName;
            ImageView title;
            ImageView phone;
            LinearLayout linearAll;
        }
    }

    /**
     * Every edit that ends with non-empty text switches to search mode and sends one server
     * request, so typing "abc" sends three.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            if ("".equals(s.toString())) {
                meng.setText("搜索历史");
                // Switching back to history mode redraws the rows from mengList, which has stayed
                // in memory.
                mAdapter.notifyDataSetChanged();
                qingKong.setVisibility(View.VISIBLE);
            } else {
                meng.setText("联盟商列表");
                // The redraw happens before any response arrives, so the list shows the previous
                // search results until the new ones replace them.
                mAdapter.notifyDataSetChanged();
                try {
                    getLianMengSearch(URLDecoder.decode(s.toString(), "utf-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                qingKong.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Both branches return the same two extras and upsert the chosen vendor into history, so
     * picking a history row stores it again.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        if (meng.getText().toString().equals("搜索历史")) {
            intent.putExtra("mengName", mengList.get(position).getMengName());
            intent.putExtra("mengId", mengList.get(position).getMengId());
            LianMengSearch lianMengSearch = new LianMengSearch();
            lianMengSearch.setMengName(mengList.get(position).getMengName());
            lianMengSearch.setMengId(mengList.get(position).getMengId());
            mengDao.insertOrUpdate(lianMengSearch);
        } else {
            intent.putExtra("mengName", mengModles.get(position).getCompanyname());
            // The company id is turned into a string, so the caller always gets "mengId" as a
            // String in either mode.
            intent.putExtra("mengId", mengModles.get(position).getCompanyid().toString());
            LianMengSearch lianMengSearch = new LianMengSearch();
            lianMengSearch.setMengName(mengModles.get(position).getCompanyname());
            lianMengSearch.setMengId(mengModles.get(position).getCompanyid().toString());
            mengDao.insertOrUpdate(lianMengSearch);
        }
        // The caller reads "mengName" and "mengId".
        setResult(RESULT_OK, intent);
        finish();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /*
   功能：获取联盟商搜索
    */
    public void getLianMengSearch(String search) {
        // The action name and the user's credentials, taken from BaseActivity's mUser and
        // userToken, form the request; "state" is fixed at "1".
        Paramats mParamats = new Paramats("LeagueAction.GetRelationVendorInfo", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", userToken);
        mParamats.setParameter("state", "1");
        mParamats.setParameter("keyword", search);

        // Only the first page of 50 rows is requested, so a keyword with more matches shows at
        // most 50 vendors.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 50;
        mParamats.Pager = pager;
        ApiCaller2 mApiCaller = new ApiCaller2(new GetLianMengSearch(this));
        mApiCaller.entrace("https://api.example/appservice.asmx/", mParamats, this, false);
    }

    /*
 功能： 获取联盟商搜索网络接口
  */
    private class GetLianMengSearch extends DefaultHttpCallback {

        public GetLianMengSearch(final Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue mReturnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            mengModles.clear();
            // The vendor rows are read from the response table named "dtRelationVendor" and mapped
            // to LianMengModle.
            mengModles.addAll(mReturnValue.getPersons("dtRelationVendor", LianMengModle.class));
            // Attaching the adapter again, rather than only notifying it, also covers search mode,
            // where the adapter may not have been attached yet; ListView redraws from the top.
            listView.setAdapter(mAdapter);
        }

        /**
         * On failure the current results stay on screen unchanged.
         */
        @Override
        public void onResponseFailed(String result) {
        }
    }
}
