/*
 * Shows a paged list of a digital employee's reply records, filtered by a chat or group-chat tab
 * and a date range. Tab clicks, the four preset range buttons and the date-range dialog each
 * update tag or startDate/endDate and then call onRefresh. onRefresh resets page to 0 and calls
 * getDigitUsers, while onLoadMore asks for the next page. Results from DigitalEmployeesModel go
 * into mList, which the adapter reads directly, and initData shows the range and total count.
 * Tapping a row opens DigitalEmployeesReplyInfoActivity with that record.
 */
package com.synetec.handscannerupdate.digitalemployees.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.widget.datepicker.DateScrollerDialog;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.digitalemployees.adapter.DigitalEmployees30DaysReplyAdapter;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployees30DaysReplyBean;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesCallback;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class DigitalEmployees30DaysReplyActivity extends BaseActivity implements
        OnRefreshLoadMoreListener, DigitalEmployeesCallback.IOnItemClick {

    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;

    @BindView(R.id.lr_chat)
    LinearLayout lrChat;
    @BindView(R.id.tv_chat)
    TextView tvChat;
    @BindView(R.id.v_chat)
    View vChat;

    @BindView(R.id.lr_groupChat)
    LinearLayout lrGroupChat;
    @BindView(R.id.tv_groupChat)
    TextView tvGroupChat;
    @BindView(R.id.v_groupChat)
    View vGroupChat;

    @BindView(R.id.tv_timeTag)
    TextView tvTimeTag;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_allQty)
    TextView tvAllQty;

    @BindView(R.id.tv_today)
    TextView tvToday;
    @BindView(R.id.tv_yesterday)
    TextView tvYesterday;
    @BindView(R.id.tv_week)
    TextView tvWeek;
    @BindView(R.id.tv_month)
    TextView tvMonth;

    @BindView(R.id.rv)
    RecyclerView rv;

    DigitalEmployees30DaysReplyAdapter digitalEmployees30DaysReplyAdapter;


    String digitalEmployeesId;
    String digitalEmployeesImid;
    DigitalEmployeesModel digitalEmployeesModel;

    /**
     * Zero-based page index sent with each request; 0 means a fresh list that replaces mList.
     */
    int page = 0;
    /**
     * The adapter holds this same list instance, so it must be changed in place (clear/addAll) and
     * followed by notifyDataSetChanged, never reassigned.
     */
    List<DigitalEmployees30DaysReplyBean.DataBean.Digital30DaysDetailBean> mList = new ArrayList<>();

    /**
     * Value sent as the record type and stamped on each item. setTagClick sets it to the opposite
     * of the tab number, so the chat tab (1) gives 2 and the group-chat tab (2) gives 1.
     */
    int tag = 2;



    /**
     * Date range strings sent with every request and shown by initData; set by setTagTodayClick or
     * the date dialog.
     */
    String startDate;
    String endDate;

    /**
     * Seed the date dialog's start and end selection and are updated only by the dialog callback,
     * not by the preset buttons.
     */
    private long lastTime = System.currentTimeMillis();
    private long lastFinishTime = System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_employees30_days_reply);
        ButterKnife.bind(this);
        digitalEmployeesId = getIntent().getStringExtra("digitalEmployeesId");
        digitalEmployeesImid = getIntent().getStringExtra("digitalEmployeesImid");
        digitalEmployeesModel = new DigitalEmployeesModel(this);
        // setTagTodayClick(4) fills startDate and endDate and sends a first request using the
        // default tag of 2. setTagClick(1) then keeps tag at 2 and requests again, so two page-0
        // requests go out on create.
        initView();
        initRV();
        setTagTodayClick(4);//默认一月
        setTagClick(1);
    }

    public void initView() {
        tvTitle.setText("回复消息记录");
    }

    /**
     * Called with an empty string before a response arrives, which shows the range with a blank
     * count until initData runs again with the server total.
     */
    public void initData(String allQty) {
        tvTime.setText(startDate + "~" + endDate);
        tvAllQty.setText("共" + allQty + "条");
    }

    public void initRV() {
        digitalEmployees30DaysReplyAdapter = new DigitalEmployees30DaysReplyAdapter(this, mList, this);
        // Nested scrolling is turned off so the RecyclerView scrolls together with its surrounding
        // refresh layout instead of on its own.
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(digitalEmployees30DaysReplyAdapter);

        // Registers this activity for both pull-to-refresh (onRefresh) and load-more (onLoadMore).
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        ComMethodHelper.setRvLayoutManager(this, rv);
        ComMethodHelper.setRvAddItemDecoration(this, rv, DividerItemDecoration.VERTICAL,
                getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));

    }

    /**
     * Extra keys must match those read in onCreate; only the IM id is later sent with requests.
     */
    public static void openActivity(Activity activity, String digitalEmployeesId, String digitalEmployeesImid) {
        Intent intent = new Intent();
        intent.putExtra("digitalEmployeesId", digitalEmployeesId);
        intent.putExtra("digitalEmployeesImid", digitalEmployeesImid);
        MyAppUtils.startActivityDataWithIntent(activity, DigitalEmployees30DaysReplyActivity.class, intent);
    }

    @Override
    protected void isImmersionBarEnabled(boolean autoStatusBarDarkModeEnable, boolean autoNavigationBarDarkModeEnable, View headerView) {
        // Ignores its arguments and always passes true, false and null to the base implementation.
        super.isImmersionBarEnabled(true, false, null);
    }

    @OnClick({com.mj_library.R.id.rl_back,
            R.id.tv_time, R.id.tv_timeTag,
            R.id.lr_chat, R.id.lr_groupChat,
            R.id.tv_today, R.id.tv_yesterday, R.id.tv_week, R.id.tv_month})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.lr_chat:
                setTagClick(1);
                break;
            case R.id.lr_groupChat:
                setTagClick(2);
                break;
            case R.id.tv_time:
            case R.id.tv_timeTag:
                // The (long) cast on the first factor keeps the whole product in long arithmetic.
                // 100*365*24*60*60*1000 is 3,153,600,000,000, far beyond the int maximum of about
                // 2.1 billion, so without the cast it would overflow. The dialog therefore spans
                // roughly 100 years either side of now.
                DateScrollerDialog dialog = new DateScrollerDialog.Builder()
                        .setType(com.synetec.android.common.widget.datepicker.data.Type.YEAR_MONTH_DAY)
                        .setTitleStringId("选择日期区间")
                        .setMinMilliseconds(System.currentTimeMillis() - (long)100 * 365 * 24 * 60 * 60 * 1000)
                        .setMaxMilliseconds(System.currentTimeMillis() + (long)100 * 365 * 24 * 60 * 60 * 1000)
                        .setCurMilliseconds(lastTime, lastFinishTime)
                        .setCallback((dialog1, lastTime, lastFinishTime) -> {
                            // The lambda parameters shadow the fields of the same name, so this.
                            // is required to store the chosen times; the next dialog then opens on
                            // this range.
                            this.lastTime = lastTime;
                            this.lastFinishTime = lastFinishTime;

                            startDate = DateScrollerDialog.getDateToString(lastTime);
                            endDate = DateScrollerDialog.getDateToString(lastFinishTime);
                            // Shows the new range with a blank count, then reloads from page 0.
                            initData("");
                            onRefresh(superSwipeRefreshLayout);
                        })
                        .build();
                if (!dialog.isAdded()) {
                    dialog.show(getSupportFragmentManager(), "year_month_day");
                }

                break;
            case R.id.tv_today:
                setTagTodayClick(1);
                break;
            case R.id.tv_yesterday:
                setTagTodayClick(2);
                break;
            case R.id.tv_week:
                setTagTodayClick(3);
                break;
            case R.id.tv_month:
                setTagTodayClick(4);
                break;
        }
        // Runs after the switch, so every bound click, including back, is recorded for analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void setTagClick(int tag) {
        // Inverts the tab number: tab 1 stores 2 and tab 2 stores 1. The switch below still uses
        // the parameter to pick which tab to highlight.
        this.tag = tag == 1 ? 2 : 1;

        // Both tabs are first reset to grey with their underline hidden, so exactly one ends up
        // highlighted when the parameter is 1 or 2. Any other value leaves both grey.
        tvChat.setTextColor(this.getResources().getColor(com.mj_library.R.color.gray_86888B));
        vChat.setVisibility(View.INVISIBLE);

        tvGroupChat.setTextColor(this.getResources().getColor(com.mj_library.R.color.gray_86888B));
        vGroupChat.setVisibility(View.INVISIBLE);

        switch (tag) {
            case 1:
                tvChat.setTextColor(this.getResources().getColor(com.mj_library.R.color.blue_0074FD));
                vChat.setVisibility(View.VISIBLE);

                break;
            case 2:
                tvGroupChat.setTextColor(this.getResources().getColor(com.mj_library.R.color.blue_0074FD));
                vGroupChat.setVisibility(View.VISIBLE);

                break;
        }
        onRefresh(superSwipeRefreshLayout);
    }

    /**
     * Resets all four preset buttons, then highlights the one for TagToday (1 today, 2 yesterday,
     * 3 week, 4 month) and sets the matching dates. Any other value leaves the dates as they were
     * but still refreshes.
     */
    public void setTagTodayClick(int TagToday) {
        tvToday.setTextColor(this.getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvYesterday.setTextColor(this.getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvWeek.setTextColor(this.getResources().getColor(com.mj_library.R.color.gray_86888B));
        tvMonth.setTextColor(this.getResources().getColor(com.mj_library.R.color.gray_86888B));

        tvToday.setBackgroundResource(R.drawable.shape_bg_f5f6f8_radius_2dp);
        tvYesterday.setBackgroundResource(R.drawable.shape_bg_f5f6f8_radius_2dp);
        tvWeek.setBackgroundResource(R.drawable.shape_bg_f5f6f8_radius_2dp);
        tvMonth.setBackgroundResource(R.drawable.shape_bg_f5f6f8_radius_2dp);
        switch (TagToday) {
            case 1:
                tvToday.setTextColor(this.getResources().getColor(com.mj_library.R.color.white));
                tvToday.setBackgroundResource(R.drawable.shape_bg_2478f6_radius_2dp);

                startDate = MyTimeUtils.getTime1();
                // Start and end come from the same helper, so cases 1 and 2 request a single-day
                // range.
                endDate = MyTimeUtils.getTime1();

                break;
            case 2:
                tvYesterday.setTextColor(this.getResources().getColor(com.mj_library.R.color.white));
                tvYesterday.setBackgroundResource(R.drawable.shape_bg_2478f6_radius_2dp);

                startDate = MyTimeUtils.getOld1Datas();
                endDate = MyTimeUtils.getOld1Datas();

                break;
            case 3:
                tvWeek.setTextColor(this.getResources().getColor(com.mj_library.R.color.white));
                tvWeek.setBackgroundResource(R.drawable.shape_bg_2478f6_radius_2dp);

                startDate = MyTimeUtils.getOld7Dates();
                endDate = MyTimeUtils.getTime1();

                break;
            case 4:
                tvMonth.setTextColor(this.getResources().getColor(com.mj_library.R.color.white));
                tvMonth.setBackgroundResource(R.drawable.shape_bg_2478f6_radius_2dp);

                startDate = MyTimeUtils.getNowMonthFirstDay();
                endDate = MyTimeUtils.getTime1();

                break;
        }
        initData("");
        onRefresh(superSwipeRefreshLayout);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advances the page before requesting; the failure callback undoes this with page-- so a
        // retry asks for the same page.
        page++;
        getDigitUsers();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resets to the first page, so the success callback replaces mList instead of appending.
        page = 0;
        getDigitUsers();
    }

    public void getDigitUsers() {
        // Each request carries the current page, tag as a string, the IM id and the date range.
        digitalEmployeesModel.getDigitUserReplyRecord(page, tag + "", digitalEmployeesImid, startDate, endDate, new DigitalEmployeesCallback.IDigitalEmployees30DaysReplyCallback() {
            @Override
            public void getDigitalEmployees30DaysReplySuccess(List<DigitalEmployees30DaysReplyBean.DataBean.Digital30DaysDetailBean> mListNew, String allQty) {
                // Runs first in both callbacks, so the refresh layout is finished whatever the
                // result.
                onLoad();
                if (mListNew != null && mListNew.size() > 0) {
                    for (int i = 0; i < mListNew.size(); i++) {
                        // Each new item's type is set from the tag field as it is when the
                        // response arrives, not when the request was sent.
                        mListNew.get(i).type = tag;
                    }
                    if (page == 0) {
                        mList.clear();
                    }
                    mList.addAll(mListNew);
                    digitalEmployees30DaysReplyAdapter.notifyDataSetChanged();
                } else if (page == 0) {
                    mList.clear();
                    digitalEmployees30DaysReplyAdapter.notifyDataSetChanged();
                }

                // Runs for empty and non-empty results alike, so the count shown is whatever total
                // the server returned.
                initData(allQty);
            }

            @Override
            public void getDigitalEmployees30DaysReplyFailue() {
                onLoad();
                // A failed first page empties the list and blanks the count. A failed later page
                // keeps the list and steps page back.
                if (page == 0) {
                    initData("");
                    mList.clear();
                    digitalEmployees30DaysReplyAdapter.notifyDataSetChanged();
                } else {
                    page--;
                }

            }
        });
    }

    private void onLoad() {
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }


    @Override
    public void iOnItemClick(int position) {
        // position must be a valid index into mList; the item's type is stamped again with the
        // current tag before it is passed to the detail screen.
        DigitalEmployees30DaysReplyBean.DataBean.Digital30DaysDetailBean popImgUrl = mList.get(position);
        popImgUrl.type = tag;
        DigitalEmployeesReplyInfoActivity.openActivity(this, popImgUrl, digitalEmployeesImid);
    }

}
