/*
 * Shows one account's cash flow as a pull-to-refresh, paged list for a date range, with a summary
 * header row above the entries. onCreate works out the account type from the launching intent, and
 * initView binds the views, sets the default range and sends the first request through
 * getLiuShuiInfo. Every reload resets page to 1 and isRefLodPag to 1: a pull refresh, a date
 * picked through SaveData, or an account broadcast. onLoadMore instead sets isRefLodPag to 2 and
 * increments page. The GetLiuShuiInfo callback reads isRefLodPag to decide whether to replace or
 * append gongDuiZhangModles and listMapMoney, which MyAdapter renders.
 */
package com.synetec.handscannerupdate.statistics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.mymodle.GongDuiZhangModle;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AccountLiuShuiActivity extends BaseActivity implements View.OnClickListener, DataPickerPopWindow.PopDataPickerWindow, XListView.IXListViewListener {
    RelativeLayout rl_back, rl_search;
    TextView tv_timeStart, tv_timeEnd, tv_title, tv_zhangHu;
    ImageView img_top;//回到顶部
    XListView xListview;
    MyAdapter myAdapter;
    String beginDate, endDate;
    DataPickerPopWindow dataPickerPopWindow;

    /**
     * Page index sent as Pager.PageIndex; starts at 1 and is shared by the request and the failure
     * callback, which steps it back when a load-more fails.
     */
    int page = 1;
    /**
     * Response mode read by GetLiuShuiInfo: 1 replaces the header totals and the list, 2 appends a
     * page. It must be set before getLiuShuiInfo is called, because the callback reads this field
     * when the response arrives, not a value captured with the request.
     */
    int isRefLodPag = 1;
    /**
     * Set by onClick before the shared picker opens and read in SaveData to decide which date
     * field the picked value updates.
     */
    int isStartPag; // 1开始日期 2结束日期
    /**
     * Sent as accountid; taken from the intent extra, so it stays null if the extra is absent, and
     * the account broadcast never changes it.
     */
    String zhangId = "";
    /**
     * Sent as accountType; it falls back to "1" whenever yingHangType is anything other than the
     * bank value.
     */
    String zhangType = "";//1现金 2银行
    String yingHangType = "";//现金 / 银行

    LinearLayout lr_zhangHu;
    SelectPicPopupWindow03 menuWindow3;

    /**
     * Summary row from dtSummary, read by the header under the keys beginamt, inamt, outamt and
     * endamt; an empty map makes the header show blank amounts.
     */
    Map<String, Object> listMapMoney = new HashMap<String, Object>();
    /**
     * Entries shown below the header; list position n maps to index n - 1 here.
     */
    List<GongDuiZhangModle> gongDuiZhangModles = new ArrayList<GongDuiZhangModle>();

    /**
     * View type ids returned by getItemViewType; they must stay in the range 0 to
     * getViewTypeCount() - 1, so 0 and 1 for the two row kinds here.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    /**
     * Works out zhangType before the layout is set because initView ends by sending the first
     * request, which includes zhangType. Example: an extra of "银行" gives "2"; a missing extra, an
     * empty one or any other text gives "1".
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        zhangId = this.getIntent().getStringExtra("zhangId");
        yingHangType = this.getIntent().getStringExtra("yingHangType");
        if (!"".equals(yingHangType)) {
            if ("现金".equals(yingHangType)) {
                zhangType = "1";
            } else if ("银行".equals(yingHangType)) {
                zhangType = "2";
            } else {
                zhangType = "1";
            }
        } else {
            zhangType = "1";
        }
        // setContentView must come before initView, whose findViewById calls need the inflated
        // layout.
        setContentView(R.layout.activity_account_liushui);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Account picks arrive as broadcasts with this action; broadcastReceiver below updates the
        // account type and reloads.
        IntentFilter mFilter = new IntentFilter("jason.broadcast.LS");
        lbm.registerReceiver(broadcastReceiver, mFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            lbm.unregisterReceiver(broadcastReceiver);
        }
    }

    /**
     * Binds views and listeners, fills the default dates and account label, and starts the first
     * load. The title and account-row visibility are set after the request goes out, so a fixed
     * cash or bank type from the intent hides the account chooser.
     */
    public void initView() {
        this.findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        rl_search = (RelativeLayout) this.findViewById(R.id.rl_search);
        lr_zhangHu = (LinearLayout) this.findViewById(R.id.lr_zhangHu);

        tv_title = (TextView) this.findViewById(butterknife.R.id.title);
        img_top = this.findViewById(R.id.img_top);
        img_top.setOnClickListener(this);
        tv_zhangHu = (TextView) this.findViewById(R.id.tv_zhangHu);
        tv_timeStart = (TextView) this.findViewById(R.id.tv_timeStart);
        tv_timeEnd = (TextView) this.findViewById(R.id.tv_timeEnd);
        xListview = (XListView) this.findViewById(R.id.xListview);
        // Both gestures are enabled; XListView calls back onRefresh and onLoadMore on this
        // activity as its listener.
        xListview.setPullRefreshEnable(true);
        xListview.setPullLoadEnable(true);
        xListview.setXListViewListener(this);


        tv_timeStart.setOnClickListener(this);
        tv_timeEnd.setOnClickListener(this);
        rl_search.setOnClickListener(this);

        lr_zhangHu.setOnClickListener(this);


        tv_title.setText("账户流水");
        rl_search.setVisibility(View.GONE);


        // getNowNear must run before the date labels are filled and before the first request,
        // because beginDate and endDate stay null until it does.
        getNowNear();
        tv_zhangHu.setText("现金账户");//默认现金账户 
        tv_timeStart.setText(beginDate);//默认近30天
        tv_timeEnd.setText(endDate);

        myAdapter = new MyAdapter();
        xListview.setAdapter(myAdapter);


        // First load uses page 1 with isRefLodPag at its initial 1, so the response replaces the
        // empty list and fills the header.
        getLiuShuiInfo(page);


        // Same test as in onCreate: a cash or bank extra fixes the account, so the chooser row is
        // hidden and the title names the type; otherwise the chooser stays visible.
        if (!"".equals(yingHangType)) {
            if ("现金".equals(yingHangType)) {
                lr_zhangHu.setVisibility(View.GONE);
                tv_title.setText("现金");
            } else if ("银行".equals(yingHangType)) {
                lr_zhangHu.setVisibility(View.GONE);
                tv_title.setText("银行");
            } else {
                tv_title.setText("账户流水");
                lr_zhangHu.setVisibility(View.VISIBLE);
            }
        } else {
            tv_title.setText("账户流水");
            lr_zhangHu.setVisibility(View.VISIBLE);
        }

    }

    @Override

    public void onClick(View arg0) {

        switch (arg0.getId()) {
            case R.id.lr_zhangHu:
                // The popup is built on the first tap and reused afterwards.
                if (menuWindow3 == null) {
                    menuWindow3 = new SelectPicPopupWindow03(AccountLiuShuiActivity.this, 1);
                }
                // 显示窗口
                menuWindow3.showAtLocation((View) AccountLiuShuiActivity.this.findViewById(R.id.lr_zhangHu),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 设置layout在PopupWindow中显示的位置
                break;
            case com.mj_library.R.id.rl_back:
                this.finish();
                break;
            case R.id.img_top:
                xListview.setSelection(0);
                break;
            case R.id.tv_timeStart:
                // Both date fields share one DataPickerPopWindow, created on the first tap with
                // today's date and 1900 as its lower year bound; isStartPag tells SaveData which
                // field the choice belongs to. Example: tapping the end field sets 2, so the
                // picked date goes to endDate.
                isStartPag = 1;
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(calendar.DAY_OF_MONTH);
                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(AccountLiuShuiActivity.this, year, month, day, 1900, "选择日期");
                    dataPickerPopWindow.setOnBirthdayListener(AccountLiuShuiActivity.this);
                }
                // Dims the window to 0.4 alpha while the picker shows, and the dismiss listener
                // restores full opacity. The listener is replaced on each tap rather than added a
                // second time.
                dataPickerPopWindow.backgroundAlpha(AccountLiuShuiActivity.this, 0.4f); //0.0-1.0
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(AccountLiuShuiActivity.this, 1f);
                    }
                });
// 设置layout在PopupWindow中显示的位置
                dataPickerPopWindow.showAtLocation(tv_timeStart, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_timeEnd:
                isStartPag = 2;

                Calendar calendar1 = Calendar.getInstance();
                int year1 = calendar1.get(Calendar.YEAR);
                int month1 = calendar1.get(Calendar.MONTH);
                int day1 = calendar1.get(calendar1.DAY_OF_MONTH);
                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(AccountLiuShuiActivity.this, year1, month1, day1, 1900, "选择日期");
                    dataPickerPopWindow.setOnBirthdayListener(AccountLiuShuiActivity.this);
                }
                dataPickerPopWindow.backgroundAlpha(AccountLiuShuiActivity.this, 0.4f); //0.0-1.0
                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {
                        dataPickerPopWindow.backgroundAlpha(AccountLiuShuiActivity.this, 1f);
                    }
                });
// 设置layout在PopupWindow中显示的位置
                dataPickerPopWindow.showAtLocation(tv_timeStart, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
        // Runs after the switch for every click, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
    }

    /**
     * Renders a summary header at position 0 and one entry per later position, so getCount is the
     * entry count plus one, and an empty list still shows the header.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_1;
            } else {
                return TYPE_2;
            }
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            return gongDuiZhangModles.size() + 1;
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Reuses convertView per view type. Because getItemViewType separates the header from the
         * entries, ListView only hands back a view of the same type, so its tag holds a ViewHolder
         * filled for that layout.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder holder = null;
            int type = getItemViewType(position);
            if (convertView == null) {
                switch (type) {
                    case TYPE_1:
                        holder = new ViewHolder();
                        convertView = LayoutInflater.from(AccountLiuShuiActivity.this).inflate(R.layout.item_liushuifromshead, null);
                        holder.tv_chuMoneyName = convertView.findViewById(R.id.chuMoneyName);
                        holder.tv_zongShouMoneyName = convertView.findViewById(R.id.zongShouMoneyName);
                        holder.tv_zongZhiMoneyName = convertView.findViewById(R.id.zongZhiMoneyName);
                        holder.tv_zongJieMoneyName = convertView.findViewById(R.id.zongJieMoneyName);

                        holder.tv_chuMoney = convertView.findViewById(R.id.chuMoney);
                        holder.tv_zongShouMoney = convertView.findViewById(R.id.zongShouMoney);
                        holder.tv_zongZhiMoney = convertView.findViewById(R.id.zongZhiMoney);
                        holder.tv_zongJieMoney = convertView.findViewById(R.id.zongJieMoney);
                        convertView.setTag(holder);
                        break;
                    case TYPE_2:
                        holder = new ViewHolder();
                        convertView = LayoutInflater.from(AccountLiuShuiActivity.this).inflate(R.layout.item_liushuifroms, null);

                        holder.xianjin = (TextView) convertView.findViewById(R.id.xianjin);
                        holder.time = (TextView) convertView.findViewById(butterknife.R.id.time);
                        holder.yuer = (TextView) convertView.findViewById(R.id.yuer);
                        holder.yuerMoney = (TextView) convertView.findViewById(R.id.yuerMoney);
                        holder.shouru = (TextView) convertView.findViewById(R.id.shouru);
                        holder.shoukuan = (TextView) convertView.findViewById(R.id.shoukuan);
                        holder.shoukuanInfo = (TextView) convertView.findViewById(R.id.shoukuanInfo);
                        holder.tv_trading_unit = (TextView) convertView.findViewById(R.id.tv_trading_unit);
                        convertView.setTag(holder);
                        break;
                }

            } else {
                switch (type) {
                    case TYPE_1:
                        holder = (ViewHolder) convertView.getTag();
                        break;
                    case TYPE_2:
                        holder = (ViewHolder) convertView.getTag();
                        break;
                }
            }
            switch (type) {
                case TYPE_1:
                    holder.tv_chuMoneyName.setText("初期");
                    holder.tv_zongShouMoneyName.setText("总收入");
                    holder.tv_zongZhiMoneyName.setText("总支出");
                    holder.tv_zongJieMoneyName.setText("总结余");

                    // An empty map means no summary has loaded yet or the last refresh failed, so
                    // the amounts are cleared rather than left over from an earlier range.
                    if (listMapMoney.size() == 0) {
                        holder.tv_chuMoney.setText("");
                        holder.tv_zongShouMoney.setText("");
                        holder.tv_zongZhiMoney.setText("");
                        holder.tv_zongJieMoney.setText("");
                    } else {
                        holder.tv_chuMoney.setText(listMapMoney.get("beginamt").toString());
                        holder.tv_zongShouMoney.setText(listMapMoney.get("inamt").toString());
                        holder.tv_zongZhiMoney.setText(listMapMoney.get("outamt").toString());
                        holder.tv_zongJieMoney.setText(listMapMoney.get("endamt").toString());
                    }
                    break;
                case TYPE_2:
                    // Position 1 shows entry 0 because the header takes position 0.
                    GongDuiZhangModle modle = gongDuiZhangModles.get(position - 1);
                    holder.xianjin.setText(gongDuiZhangModles.get(position - 1).getAccounttype());
                    holder.time.setText(gongDuiZhangModles.get(position - 1).getCdates());
                    holder.yuer.setText("余额：" + gongDuiZhangModles.get(position - 1).getCurbalanceamt());
                    holder.yuerMoney.setText(gongDuiZhangModles.get(position - 1).getFamt());
                    holder.shouru.setText(gongDuiZhangModles.get(position - 1).getTypename());
                    holder.shoukuan.setText(gongDuiZhangModles.get(position - 1).getName());
                    holder.shoukuanInfo.setText(gongDuiZhangModles.get(position - 1).getRefbillcode());
                    holder.tv_trading_unit.setText(modle.getTradingunit());
                    break;
            }

            // The back-to-top button appears once position 10 is bound, which is the tenth entry.
            // Binding a lower position hides it again, so scrolling back up hides it.
            if (position >= 10) {
                img_top.setVisibility(View.VISIBLE);
            } else {
                img_top.setVisibility(View.GONE);
            }
            return convertView;
        }
    }

    /**
     * Holds the views of either row layout; only the fields for the layout it was created with are
     * set, and the others stay null.
     */
    class ViewHolder {
        TextView time, xianjin, yuerMoney, yuer, shouru, shoukuan, shoukuanInfo, tv_trading_unit;

        TextView tv_chuMoneyName, tv_zongShouMoneyName, tv_zongZhiMoneyName, tv_zongJieMoneyName, tv_chuMoney, tv_zongShouMoney, tv_zongZhiMoney, tv_zongJieMoney;

    }


    /**
     * Pull refresh restarts at page 1 in replace mode and keeps the current date range and
     * account.
     */
    @Override

    public void onRefresh() {
        isRefLodPag = 1;
        page = 1;
        getLiuShuiInfo(page);
    }

    /**
     * Load more asks for the next page in append mode; if that request fails, onResponseFailed
     * decrements page so the same page is requested next time.
     */
    @Override

    public void onLoadMore() {
        isRefLodPag = 2;
        page++;
        getLiuShuiInfo(page);
    }


    /**
     * Sets the default range from MyTimeUtils: beginDate from getOld30Dates and endDate from
     * getTime1.
     */
    public void getNowNear() {
        beginDate = MyTimeUtils.getOld30Dates();
        endDate = MyTimeUtils.getTime1();
    }

    /**
     * Called by DataPickerPopWindow with the chosen date text; updates the field chosen by
     * isStartPag, then reloads from page 1 in replace mode. The start and end dates are not
     * compared with each other.
     */
    @Override

    public void SaveData(String birthday) {
        if (isStartPag == 1) {
            tv_timeStart.setText(birthday);
            beginDate = birthday;
        } else {
            tv_timeEnd.setText(birthday);
            endDate = birthday;
        }
        isRefLodPag = 1;
        page = 1;
        getLiuShuiInfo(page);
    }

    /**
     * Shows the loading dialog and posts a ReportsAction.GetAccountFlow request with the user,
     * token, account id, type and date range; GetLiuShuiInfo receives the result and dismisses the
     * dialog. The parameter shadows the page field inside this method.
     */
    public void getLiuShuiInfo(final int page) {
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetAccountFlow", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("accountid", zhangId);
        paramats.setParameter("accountType", zhangType);
        paramats.setParameter("beginDate", beginDate);
        paramats.setParameter("endDate", endDate);

        // Pages hold 10 rows. PageIndex is 1 for a refresh and grows by one per load-more, so
        // after two load-mores it is 3.
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;

        new ApiCaller2(new GetLiuShuiInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Handles the flow response for the activity, reading and writing the activity's fields
     * directly.
     */
    private class GetLiuShuiInfo extends DefaultHttpCallback {

        public GetLiuShuiInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue parseJSON = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // Replace mode: the header totals come from dtSummary and the entries from the table
            // set.
            if (isRefLodPag == 1) {
                try {
                    List<Map<String, Object>> dataTableFieldValue = parseJSON.getDataTableFieldValue("dtSummary");
                    // The first dtSummary row feeds the header. An empty table throws here and is
                    // handled in the catch below.
                    listMapMoney = dataTableFieldValue.get(0);
                    // Cleared before addAll so a refresh never keeps rows from an earlier range or
                    // account.
                    gongDuiZhangModles.clear();
                    gongDuiZhangModles.addAll(parseJSON.getPersons("table", GongDuiZhangModle.class));
                    myAdapter.notifyDataSetChanged();
                    xListview.stopRefresh();
                    // Reports the size of the page just received to XListView; the table is parsed
                    // a second time to get that count.
                    xListview.setResult(parseJSON.getPersons("table", GongDuiZhangModle.class).size());
                    xListview.stopLoadMore();
                } catch (Exception e) {
                    // Any exception in the replace path resets the header to blank and the list to
                    // empty, so no stale totals remain on screen.
                    listMapMoney = new HashMap<String, Object>();
                    gongDuiZhangModles.clear();
                    myAdapter.notifyDataSetChanged();
                    xListview.stopRefresh();
                    xListview.stopLoadMore();
                    Toast.makeText(AccountLiuShuiActivity.this, "数据加载失败", Toast.LENGTH_SHORT).show();
                }

            } else if (isRefLodPag == 2) {
                // Append mode: an empty page leaves the list unchanged and passes -2 to setResult
                // instead of a row count.
                if (parseJSON.getPersons("table", GongDuiZhangModle.class).size() == 0) {
                    xListview.setResult(-2);
                    xListview.stopLoadMore();
                } else {
                    // New rows go after the existing ones; load-more never touches the header
                    // totals.
                    gongDuiZhangModles.addAll(parseJSON.getPersons("table", GongDuiZhangModle.class));
                    myAdapter.notifyDataSetChanged();
                    xListview.stopRefresh();
                    xListview.setResult(parseJSON.getPersons("table", GongDuiZhangModle.class).size());
                    xListview.stopLoadMore();
                }
            }

        }


        /**
         * Shows the failure tip, hides the dialog and ends both gestures whatever mode the request
         * was in.
         */
        @Override

        public void onResponseFailed(String result) {
            HttpHelper.setHttpResponseFailedBottomTips(result);
            dismissLoadDialog();
            // Undoes onLoadMore's increment so the failed page is requested again; the check keeps
            // page from going below 1. Example: a failure while loading page 3 sets page back to
            // 2, so the next load-more asks for 3 again.
            if (isRefLodPag == 2 && page > 1) {
                page--;
            }
            xListview.stopRefresh();
            xListview.stopLoadMore();
        }
    }

    /**
     * Receives the chosen account as the zhangName extra. The label always shows it, but only the
     * two known names set zhangType, so any other name keeps the previous type while still
     * reloading. zhangId is not changed here.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context arg0, Intent arg1) {
            String zhangName = arg1.getStringExtra("zhangName");
            tv_zhangHu.setText(zhangName);
            if ("现金账户".equals(zhangName)) {
                zhangType = "1";
            } else if ("银行账户".equals(zhangName)) {
                zhangType = "2";
            }
            // An account change reloads from page 1 in replace mode.
            isRefLodPag = 1;
            page = 1;
            getLiuShuiInfo(page);
        }
    };
}
