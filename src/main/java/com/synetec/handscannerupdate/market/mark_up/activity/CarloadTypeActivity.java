/*
 * Shows a searchable, paged list of whole-vehicle model suggestions that DrawMarkModel fetches as
 * the user types in the search box. Typing, pull-to-refresh and load-more all set or advance the
 * page and then call getEPCMerchantActionGetSuggestiones. Its callback replaces or extends the
 * adapter's list and sets the load-more state. The isSearching and lastSearchContent fields keep
 * typing-driven searches in order: while a page-1 request is running, newer text is only recorded,
 * and the callback starts page 1 again when the request finishes. If a later page fails, the page
 * counter is rolled back so the next load-more asks for that page again.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.mark_up.adapter.CarloadTypeAdaper;
import com.synetec.handscannerupdate.market.mark_up.bean.CarloadTypeBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 整车代码补充
 */
public class CarloadTypeActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {
    DrawMarkModel drawMarkModel;
    public static CarloadTypeActivity activity;
    /**
     * A 1-based page number. Refresh and typing reset it to 1, and load-more increases it by one.
     */
    int page = 1;

    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.et_search)
    LineEditText etSearch;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * The list handed to the adapter when it is built. Empty-search and page-1 failure paths clear
     * it directly and then notify the adapter.
     */
    List<CarloadTypeBean> mList = new ArrayList<>();

    CarloadTypeAdaper carloadTypeAdaper;
    /**
     * A non-null value means the text changed while a page-1 search was still running, so the
     * callback must run page 1 again for the new text.
     */
    public String lastSearchContent;
    /**
     * True while a typing-triggered search is running. Edits made in that time only update
     * lastSearchContent and send no request.
     */
    public Boolean isSearching = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_carload_type);
        ButterKnife.bind(this);
        rlBack.setOnClickListener(this);
        tvTitle.setText("整车型号识别");
        drawMarkModel = new DrawMarkModel();

        carloadTypeAdaper = new CarloadTypeAdaper(this, mList);
        rv.setAdapter(carloadTypeAdaper);
        // 设置颜色
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        // 设置下拉刷新
        swipeRefreshLayout.setOnRefreshListener(this);
        //设置加载更多
        carloadTypeAdaper.getLoadMoreModule().setOnLoadMoreListener(this);
        //接触swipeRefreshLayout 和rv冲突
        ComMethodHelper.swpOrrvSlideConflict(rv, swipeRefreshLayout);
        ComMethodHelper.setRvLayoutManager(this, rv);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getDrawable(com.mj_library.R.drawable.rv_list_divider_f5f6f8_h1));
        rv.addItemDecoration(dividerItemDecoration);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty search box clears the list and stops the spinner without making a
                // request.
                if (StringUtil.isEmpty(s.toString())) {
                    lastSearchContent = null;
                    mList.clear();
                    if (swipeRefreshLayout.isRefreshing())
                        swipeRefreshLayout.setRefreshing(false);
                    carloadTypeAdaper.notifyDataSetChanged();
                } else {
                    page = 1;
                    // Only one search runs at a time. The first edit starts one, and later edits
                    // wait for the callback to pick them up.
                    if (!isSearching) {
                        isSearching = true;
                        lastSearchContent = null;
                        onRefresh();

                    } else {
                        // Records the newest text so the running search's callback knows it must
                        // search again.
                        lastSearchContent = s.toString();
                        if (StringUtil.isEmpty(lastSearchContent)) {
                            mList.clear();
                            if (swipeRefreshLayout.isRefreshing())
                                swipeRefreshLayout.setRefreshing(false);
                            carloadTypeAdaper.notifyDataSetChanged();
                        }
                    }


                }
            }
        });

    }

    @Override
    protected void isImmersionBarEnabled(boolean isEnabled, boolean isDarkMode, View view) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.mj_library.R.id.rl_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getEPCMerchantActionGetSuggestiones();
    }

    @Override
    public void onLoadMore() {
        page++;
        getEPCMerchantActionGetSuggestiones();
    }

    public void getEPCMerchantActionGetSuggestiones() {
        // Captures the page this request was made for, because page may change before the callback
        // runs.
        final int requestPage = page;
        drawMarkModel.getEPCMerchantActionGetSuggestiones(this, page, etSearch.getText().toString(), new DrawMarkCallback.ICarloadTypeCallback() {
            @Override
            public void getCarloadTypes(List<CarloadTypeBean> carloadTypeBeans) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                // Results for page 1 are dropped if the box is empty by the time they arrive, so a
                // late response cannot fill a list the user has just cleared.
                if (carloadTypeBeans != null && !(requestPage == 1 && StringUtil.isEmpty(etSearch.getText().toString()))) {
                    if (requestPage == 1) {
                        carloadTypeAdaper.setList(carloadTypeBeans);
                    } else {
                        carloadTypeAdaper.addData(carloadTypeBeans);
                    }
                    // A short page means there is nothing more to load. For example, 7 items ends
                    // load-more, while 10 leaves it open for the next page.
                    if (carloadTypeBeans.size() < 10) {
                        //取消加载更多
                        carloadTypeAdaper.getLoadMoreModule().loadMoreEnd();
                    } else {
                        //退出加载更多
                        carloadTypeAdaper.getLoadMoreModule().loadMoreComplete();
                    }
                } else {
                    // Shows a load-more failure only when some rows are already visible.
                    if (carloadTypeAdaper.getData().size() > 0) {
                        //加载更多失败
                        carloadTypeAdaper.getLoadMoreModule().loadMoreFail();
                    }
                    if (requestPage == 1) {
                        mList.clear();
                        carloadTypeAdaper.notifyDataSetChanged();
                    }
                }
                // After page 1 finishes, a pending newer text starts a fresh page-1 search.
                // Otherwise the search lock is released.
                if (requestPage == 1) {
                    if (lastSearchContent != null) {
                        lastSearchContent = null;
                        onRefresh();
                    } else {
                        isSearching = false;
                    }
                } else {
                    isSearching = false;
                }

            }

            @Override
            public void failueCarloadTypes() {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (carloadTypeAdaper.getData().size() > 0) {
                    //加载更多失败
                    carloadTypeAdaper.getLoadMoreModule().loadMoreFail();
                }
                if (requestPage == 1) {
                    mList.clear();
                    carloadTypeAdaper.notifyDataSetChanged();
                    if (lastSearchContent != null) {
                        lastSearchContent = null;
                        onRefresh();
                    } else {
                        isSearching = false;
                    }
                } else {
                    // Rolls back the page so the next load-more asks for the failed page again.
                    // For example, if page 3 fails, page goes back to 2 and the next onLoadMore
                    // requests 3. The check skips the rollback if the page has changed since the
                    // request was made.
                    if (page == requestPage) {
                        page--;
                    }
                    isSearching = false;
                }

            }
        });
    }
}
