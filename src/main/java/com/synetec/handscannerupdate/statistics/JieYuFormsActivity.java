/*
 * Shows an account summary as a paged pull-to-refresh list. Its first row holds overall totals and
 * the later rows hold each account's opening, income, expense and closing figures. initView wires
 * the views, records the current date and requests page 1. onRefresh and onLoadMore set page and
 * the isRefLodPag mode before calling getShouZhiInfo, and the GetShouZhiInfo callback reads that
 * mode to replace or append gongDuiZhangModles and listMapMoney, which MyAdapter then renders.
 * Tapping an account row opens AccountLiuShuiActivity for that account.
 */
package com.synetec.handscannerupdate.statistics;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.mymodle.GongDuiZhangModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 账户汇总
 */


public class JieYuFormsActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    TextView tv_chuMoney, tv_zongShouMoney, tv_zongJieMoney, tv_zongZhiMoney, tv_title;
    ImageView img_top;
    RelativeLayout rl_back, rl_search;
    XListView xListview;
    MyAdapter myAdapter;
    /**
     * The 1-based page index sent to the server; onLoadMore increments it and a failed load-more
     * request decrements it again.
     */
    int page = 1;
    /**
     * The request mode read by the callback: 1 means refresh (replace the totals and the list), 2
     * means load more (append to the list).
     */
    int isRefLodPag = 1;
    /**
     * The account rows behind adapter positions 1 and up; adapter position p shows element p - 1.
     */
    List<GongDuiZhangModle> gongDuiZhangModles = new ArrayList<>();
    /**
     * The totals for the header row, taken from the first row of the dtSummary table; an empty map
     * makes the header show blank amounts.
     */
    Map<String, Object> listMapMoney = new HashMap<>();
    String nowTime;
    /**
     * The view type of the totals header at adapter position 0; TYPE_2 is used for every other
     * position.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jieyufroms);
        initView();
    }

    public void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        img_top = (ImageView) findViewById(R.id.img_top);
        img_top.setOnClickListener(this);
        tv_title = (TextView) findViewById(butterknife.R.id.title);
        tv_title.setText("账户汇总");
        tv_chuMoney = (TextView) findViewById(R.id.chuMoney);
        tv_zongZhiMoney = (TextView) findViewById(R.id.zongShouMoney);
        tv_zongZhiMoney = (TextView) findViewById(R.id.zongZhiMoney);
        tv_zongJieMoney = (TextView) findViewById(R.id.zongJieMoney);
        xListview = (XListView) findViewById(R.id.xListview);
        xListview.setOnItemClickListener(this);
        xListview.setPullRefreshEnable(true);
        xListview.setPullLoadEnable(true);
        xListview.setXListViewListener(this);
        myAdapter = new MyAdapter();
        // nowTime must be set before the first request because getShouZhiInfo sends it as the end
        // date.
        getNowNear();
        xListview.setAdapter(myAdapter);
        getShouZhiInfo(page);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_top) {
            // Scrolls the list back to its first row.
            xListview.setSelection(0);
        } else if (id == com.mj_library.R.id.rl_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions here run one above adapter positions, so position 1 is the totals header and
        // position p maps to list index p - 2; for example, tapping position 3 opens the account
        // at index 1.
        if (position != 1) {
            Intent intent = new Intent(this, AccountLiuShuiActivity.class);
            // The account id and its fkname are passed as the extras the detail screen receives.
            intent.putExtra("zhangId", gongDuiZhangModles.get(position - 2).getAccountid());
            intent.putExtra("yingHangType", gongDuiZhangModles.get(position - 2).getFkname());
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onRefresh() {
        // A refresh restarts from page 1 and sets mode 1, so the callback discards the loaded rows
        // and totals instead of appending.
        isRefLodPag = 1;
        page = 1;
        getShouZhiInfo(page);
    }

    @Override
    public void onLoadMore() {
        // Load more asks for the next page and sets mode 2, so the callback appends rather than
        // replaces.
        isRefLodPag = 2;
        page = page + 1;
        getShouZhiInfo(page);
    }

    /**
     * Renders one totals header followed by one row per loaded account.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getItemViewType(int position) {
            int p = position;
            if (p == 0) {
                return TYPE_1;
            } else {
                return TYPE_2;
            }
        }

        @Override
        public int getViewTypeCount() {
            // Two view types keep recycled header views and account views apart, so a recycled
            // view's tag always holds the holder fields that its type filled in.
            return 2;
        }

        @Override
        public int getCount() {
            // Plus one for the totals header, so an empty account list still shows the header.
            return gongDuiZhangModles.size() + 1;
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh1 = null;
            ViewHolder vh2 = null;
            // A view is inflated and its holder stored as the tag only when no recycled view is
            // given; otherwise the holder is read back from the tag.
            int type = getItemViewType(position);
            if (convertView == null) {
                switch (type) {
                    case TYPE_1:
                        vh1 = new ViewHolder();
                        convertView = LayoutInflater.from(JieYuFormsActivity.this).inflate(R.layout.item_jieyufromshead, null);
                        vh1.tv_chuMoneyName = (TextView) convertView.findViewById(R.id.chuMoneyName);
                        vh1.tv_zongShouMoneyName = (TextView) convertView.findViewById(R.id.zongShouMoneyName);
                        vh1.tv_zongZhiMoneyName = (TextView) convertView.findViewById(R.id.zongZhiMoneyName);
                        vh1.tv_zongJieMoneyName = (TextView) convertView.findViewById(R.id.zongJieMoneyName);
                        vh1.tv_chuMoney = (TextView) convertView.findViewById(R.id.chuMoney);
                        vh1.tv_zongShouMoney = (TextView) convertView.findViewById(R.id.zongShouMoney);
                        vh1.tv_zongZhiMoney = (TextView) convertView.findViewById(R.id.zongZhiMoney);
                        vh1.tv_zongJieMoney = (TextView) convertView.findViewById(R.id.zongJieMoney);
                        convertView.setTag(vh1);
                        break;
                    case TYPE_2:
                        vh2 = new ViewHolder();
                        convertView = LayoutInflater.from(JieYuFormsActivity.this).inflate(R.layout.item_jieyufroms, null);
                        vh2.textZhangHu = (TextView) convertView.findViewById(R.id.textZhangHu);
                        vh2.zhuangState = (TextView) convertView.findViewById(R.id.zhuangState);
                        vh2.textChuQi = (TextView) convertView.findViewById(R.id.textChuQi);
                        vh2.textShouRu = (TextView) convertView.findViewById(R.id.textShouRu);
                        vh2.textZhiChu = (TextView) convertView.findViewById(R.id.textZhiChu);
                        vh2.textJieYu = (TextView) convertView.findViewById(R.id.textJieYu);
                        convertView.setTag(vh2);
                        break;
                }
            } else {
                switch (type) {
                    case TYPE_1:
                        vh1 = (ViewHolder) convertView.getTag();
                        break;
                    case TYPE_2:
                        vh2 = (ViewHolder) convertView.getTag();
                        break;
                }
            }
            switch (type) {
                case TYPE_1:
                    vh1.tv_chuMoneyName.setText("初期");
                    vh1.tv_zongShouMoneyName.setText("总收入");
                    vh1.tv_zongZhiMoneyName.setText("总支出");
                    vh1.tv_zongJieMoneyName.setText("总结余");
                    // Before the totals arrive, or after a failed refresh resets the map, the
                    // amounts are blanked instead of keeping old text.
                    if (listMapMoney.size() == 0) {
                        vh1.tv_chuMoney.setText("");
                        vh1.tv_zongShouMoney.setText("");
                        vh1.tv_zongZhiMoney.setText("");
                        vh1.tv_zongJieMoney.setText("");
                    } else {
                        // Each total is passed through exactValue and then subZeroAndDot before it
                        // is displayed.
                        vh1.tv_chuMoney.setText(StringUtil.subZeroAndDot(StringUtil.exactValue(listMapMoney.get("tlbeginamt").toString())));
                        vh1.tv_zongShouMoney.setText(StringUtil.subZeroAndDot(StringUtil.exactValue(listMapMoney.get("tlinamt").toString())));
                        vh1.tv_zongZhiMoney.setText(StringUtil.subZeroAndDot(StringUtil.exactValue(listMapMoney.get("tloutamt").toString())));
                        vh1.tv_zongJieMoney.setText(StringUtil.subZeroAndDot(StringUtil.exactValue(listMapMoney.get("tlendamt").toString())));
                    }
                    break;
                case TYPE_2:
                    // Adapter position p maps to account index p - 1 because position 0 is the
                    // header.
                    vh2.textZhangHu.setText(gongDuiZhangModles.get(position - 1).getName());
                    vh2.zhuangState.setText(gongDuiZhangModles.get(position - 1).getFkname());
                    vh2.textChuQi.setText(gongDuiZhangModles.get(position - 1).getBeginamt());
                    vh2.textShouRu.setText(gongDuiZhangModles.get(position - 1).getInamt());
                    vh2.textZhiChu.setText(gongDuiZhangModles.get(position - 1).getOutamt());
                    vh2.textJieYu.setText(gongDuiZhangModles.get(position - 1).getEndamt());
                    break;
            }

            // The back-to-top button follows the position currently being bound: binding position
            // 10 or higher shows it, and binding any lower position, such as row 9 while scrolling
            // up, hides it again.
            if (position >= 10) {
                img_top.setVisibility(View.VISIBLE);
            } else {
                img_top.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Shared by both layouts; a header holder fills only the tv_ fields and an account holder
     * fills only the text and state fields.
     */
    class ViewHolder {
        TextView tv_chuMoneyName, tv_zongShouMoneyName, tv_zongJieMoneyName, tv_zongZhiMoneyName;
        TextView tv_chuMoney, tv_zongShouMoney, tv_zongJieMoney, tv_zongZhiMoney;
        TextView textZhangHu, zhuangState, textChuQi, textShouRu, textZhiChu, textJieYu;
    }


    //获取当前时间
    public void getNowNear() {
        // Called only from initView, so every later refresh keeps the end date from when the
        // screen opened.
        nowTime = MyTimeUtils.getTime1();
    }

    //获取收支信息
    public void getShouZhiInfo(int page) {
        // The loading dialog shown here is dismissed in both onResponseSuccess and
        // onResponseFailed.
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetAccountSummary",
                mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        // The date range runs from a fixed start date to nowTime.
        paramats.setParameter("beginDate", "2009-01-01");
        paramats.setParameter("endDate", nowTime);
        Pager pager = new Pager();
        pager.PageIndex = page;
        // Each request asks for at most ten account rows for the given page index.
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 api = new ApiCaller2(
                new GetShouZhiInfo(this));
        api.entrace(Constant.getErpUrl(this), paramats,
                this, false);
    }

    /**
     * Handles the report reply, replacing or appending data depending on isRefLodPag.
     */
    private class GetShouZhiInfo extends DefaultHttpCallback {
        public GetShouZhiInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result,
                    ReturnValue.class);
            if (isRefLodPag == 1) {
                try {
                    // Any exception in this block, such as an empty dtSummary table making get(0)
                    // throw, falls to the catch, which clears the totals and rows and shows a
                    // load-failure toast.
                    List<Map<String, Object>> listMoney = returnValue.getDataTableFieldValue("dtSummary");
                    listMapMoney = listMoney.get(0);
                    gongDuiZhangModles.clear();
                    gongDuiZhangModles.addAll(returnValue.getPersons(
                            "table", GongDuiZhangModle.class));
                    myAdapter.notifyDataSetChanged();
                    xListview.stopRefresh();
                    // setResult gets the number of rows in this page, parsed again from the table.
                    xListview.setResult(returnValue.getPersons(
                            "table", GongDuiZhangModle.class).size());
                    xListview.stopLoadMore();
                } catch (Exception e) {
                    listMapMoney = new HashMap<>();
                    gongDuiZhangModles.clear();
                    myAdapter.notifyDataSetChanged();
                    xListview.stopRefresh();
                    xListview.stopLoadMore();
                    ToastUtil.showToast(getApplicationContext(), "数据加载失败");
                }
            } else if (isRefLodPag == 2) {
                // An empty page is treated as the end of the data: setResult gets -2 and only the
                // load-more spinner is stopped, leaving the list unchanged.
                if (StringUtil.isEmpty(returnValue.getPersons("table", GongDuiZhangModle.class))) {
                    xListview.setResult(-2);
                    xListview.stopLoadMore();
                } else {
                    gongDuiZhangModles.addAll(returnValue.getPersons(
                            "table", GongDuiZhangModle.class));
                    myAdapter.notifyDataSetChanged();
                    xListview.stopRefresh();
                    xListview.setResult(returnValue.getPersons(
                            "table", GongDuiZhangModle.class).size());
                    xListview.stopLoadMore();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result,
                    ReturnValue.class);
            // The server's own message is shown when the reply parses; otherwise a generic
            // server-error string is shown.
            if (returnValue != null)
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            else
                ToastUtil.showToast(getApplicationContext(),
                        getString(R.string.server_error));
            dismissLoadDialog();
            // Undoes onLoadMore's increment so the next load-more asks for the same page again;
            // after a refresh, page is already 1.
            if (isRefLodPag == 2) {
                page = page - 1;
            }
            xListview.stopRefresh();
            xListview.stopLoadMore();
        }
    }
}
