/*
 * Shows a three-pane browser: a left list of top-level classes, a top strip of sub-categories for
 * the selected class, and a paged grid of brands filtered by both selections. Selection lives in
 * each item's isSelect flag, and index 0 of the left and top lists stands for no filter, so an
 * empty string is sent for it. A left click reloads the top strip and then restarts brand paging,
 * a top click restarts brand paging directly, and a brand click or the subscription button opens
 * another screen with the current selections as extras. The page field is shared by refresh,
 * load-more and the brand callback, which uses it to choose between replacing and appending.
 */
package com.synetec.handscannerupdate.vin_recognition.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.MyLayoutManagerUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.vin_recognition.activity.BrandSubscriptionActivity;
import com.synetec.handscannerupdate.vin_recognition.activity.VINRecognitionSelectProdActivity;
import com.synetec.handscannerupdate.vin_recognition.adapter.QuickWearPartBottomTypeAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.QuickWearPartLeftTypeAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.QuickWearPartTopTypeAdapter;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickBrandPartBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickWearPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives item clicks from all three adapters through onItemClick, and pull gestures from the
 * refresh layout through onRefresh and onLoadMore.
 */
public class QuickWearPartFragment extends BaseFragment implements VINRecognitionCallback.IOItemClickCallback, OnRefreshLoadMoreListener {
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.tv_subscription)
    TextView tvSubscription;
    @BindView(R.id.rv_top)
    RecyclerView rvTop;
    @BindView(R.id.rv_bottom)
    RecyclerView rvBottom;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;

    /**
     * Kept across onCreateView calls so the same inflated tree is reused; onDestroyView sets it to
     * null, which forces a fresh inflate next time.
     */
    View view;//根view
    private Unbinder unbinder;//控件viewBinder
    Activity activity;//当前activity
    /**
     * Only setUserVisibleHint sets this, and only to true; it is never reset, so after the first
     * time the fragment is shown, every later onCreateView reloads the left list.
     */
    boolean isvisible;//是否可见
    VINRecognitionModel vinRecognitionModel;
    /**
     * Starts at 1. When the brand callback sees page 1 it replaces the grid, and for any other
     * page it appends to it.
     */
    int page = 1;//渲染页数

    //适配器
    QuickWearPartLeftTypeAdapter quickWearPartLeftTypeAdapter;
    QuickWearPartTopTypeAdapter quickWearPartTopTypeAdapter;
    QuickWearPartBottomTypeAdapter quickWearPartBottomTypeAdapter;
    //数据列表
    List<QuickWearPartBean> mListLefts = new ArrayList<>();
    List<QuickWearPartBean> mListTops = new ArrayList<>();
    List<QuickBrandPartBean.DataBean.BrandDetailBean> mListBottoms = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A cached view may still be attached to the container of an earlier creation, and a view
        // can have only one parent, so it is detached before it is returned.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_quick_wear_part, null);
        } else if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // 获取view
        unbinder = ButterKnife.bind(this, view);
        // The order matters: initView must run before onVisible, because the onVisible callback
        // uses the left adapter that initView creates. At this point the left list may still be
        // empty, so initDate leaves the top strip visible.
        initDate();
        initView();
        onVisible();
        Log.e("qpy：QuickWearPartFragment==", "onCreateView");
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The stored activity is the context used by initView and by the launches. It is therefore
        // assumed to be set before onCreateView runs.
        this.activity = activity;

    }

    /**
     * Hides the top strip when the first left entry (the no-filter entry) is selected, and shows
     * it otherwise. Example: with [All, A, B] and All selected it is GONE, and with B selected it
     * is VISIBLE. With an empty list or no selection it stays visible. It returns early while the
     * views are unbound.
     */
    private void initDate() {
        if (rvTop == null) {
            return;
        }
        rvTop.setVisibility(View.VISIBLE);
        for (int i = 0; i < mListLefts.size(); i++) {
            if (mListLefts.get(i).isSelect) {
                if (i == 0) {
                    rvTop.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        vinRecognitionModel = new VINRecognitionModel(activity);
        quickWearPartLeftTypeAdapter = new QuickWearPartLeftTypeAdapter(activity, mListLefts, this);
        rvLeft.setNestedScrollingEnabled(false);
        rvLeft.setAdapter(quickWearPartLeftTypeAdapter);
        ComMethodHelper.setRvLayoutManager(activity, rvLeft);

        MyLayoutManagerUtils mTophorizontalIsOpen = new MyLayoutManagerUtils();
        // Lets the custom layout manager size the strip to its items.
        mTophorizontalIsOpen.setAutoMeasureEnabled(true);  // 设置为 true
        rvTop.setLayoutManager(mTophorizontalIsOpen);
        quickWearPartTopTypeAdapter = new QuickWearPartTopTypeAdapter(activity, mListTops, this);
        rvTop.setNestedScrollingEnabled(false);
        rvTop.setAdapter(quickWearPartTopTypeAdapter);
        DividerItemDecoration mTopDividerItem = new DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL);
        mTopDividerItem.setDrawable(activity.getDrawable(R.drawable.rv_list_white_w10));
        rvTop.addItemDecoration(mTopDividerItem);

        quickWearPartBottomTypeAdapter = new QuickWearPartBottomTypeAdapter(activity, mListBottoms, this);
        rvBottom.setNestedScrollingEnabled(false);
        rvBottom.setAdapter(quickWearPartBottomTypeAdapter);
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Starts a refresh, which calls onRefresh and loads brand page 1 with whatever selections
        // exist now, often none yet, so both filters are empty strings.
        superSwipeRefreshLayout.autoRefresh();

        // Brands are laid out in a grid of three columns, with a vertical divider drawable between
        // rows.
        ComMethodHelper.setRvGridLayoutManager(activity, rvBottom, 3);
        DividerItemDecoration mBottomDividerItem = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        mBottomDividerItem.setDrawable(activity.getDrawable(R.drawable.rv_list_white_h14));
        rvBottom.addItemDecoration(mBottomDividerItem);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before the view exists does nothing here, because onVisible also
        // checks view; onCreateView then calls onVisible once the view is built.
        if (isVisibleToUser) {
            isvisible = true;
            onVisible();
        }
        Log.e("qpy：QuickWearPartFragment==", "setUserVisibleHint");
    }


    /**
     * 显示
     */
    public void onVisible() {
        if (!isvisible || view == null) {
            return;
        }
        //初始化
        vinRecognitionModel.getClassNameList(true, new VINRecognitionCallback.IGetClassNameListCallback() {
            @Override
            public void getClassNameListSucess(List<QuickWearPartBean> datas) {
                mListLefts.clear();
                if (datas != null) {
                    mListLefts.addAll(datas);
                }
                quickWearPartLeftTypeAdapter.notifyDataSetChanged();
                initDate();
            }

            @Override
            public void getClassNameListFailue(List<QuickWearPartBean> datas) {
                mListLefts.clear();
                if (datas != null) {
                    mListLefts.addAll(datas);
                }
                quickWearPartLeftTypeAdapter.notifyDataSetChanged();
                initDate();
            }
        });
        Log.e("qpy：QuickWearPartFragment==", "onVisible");
    }

    @OnClick(R.id.tv_subscription)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_subscription://品牌订阅叶视
                String className = "";
                // If several items were flagged, the last one wins. Selecting index 0 yields "",
                // so the next screen receives no class filter.
                for (int i = 0; i < mListLefts.size(); i++) {
                    if (mListLefts.get(i).isSelect) {
                        if (i == 0) {
                            className = "";
                        } else {
                            className = mListLefts.get(i).className;
                        }
                    }
                }

                // The top selection resolves the same way: for example, with the second item
                // selected, its categoryName is passed.
                String categoryStr = "";
                for (int i = 0; i < mListTops.size(); i++) {
                    if (mListTops.get(i).isSelect) {
                        if (i == 0) {
                            categoryStr = "";
                        } else {
                            categoryStr = mListTops.get(i).categoryName;
                        }
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("className", className);
                intent.putExtra("categoryStr", categoryStr);
                MyAppUtils.startActivityDataWithIntent(activity, BrandSubscriptionActivity.class, intent);
                break;
        }
        // Reports the click to the Sensors Data analytics SDK after it has been handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 获取商品大类的细分类--接口
     *
     * @param item
     */
    public void getCategoryNameByClassBrand(QuickWearPartBean item) {
        // Both outcomes replace the top list with the returned items, keeping their isSelect flags
        // as delivered, and then restart brand paging from page 1 so the grid matches the new
        // class.
        vinRecognitionModel.getCategoryNameByClassBrand(true, "", item.className, new VINRecognitionCallback.IGetClassNameListCallback() {
            @Override
            public void getClassNameListSucess(List<QuickWearPartBean> datas) {
                mListTops.clear();
                if (datas != null) {
                    mListTops.addAll(datas);
                }
                quickWearPartTopTypeAdapter.notifyDataSetChanged();
                //刷新品牌列表
                onRefresh(superSwipeRefreshLayout);
            }

            @Override
            public void getClassNameListFailue(List<QuickWearPartBean> datas) {
                mListTops.clear();
                if (datas != null) {
                    mListTops.addAll(datas);
                }
                quickWearPartTopTypeAdapter.notifyDataSetChanged();
                //刷新品牌列表
                onRefresh(superSwipeRefreshLayout);
            }
        });
    }

    /**
     * Resolves both filters the way onClick does (index 0 or no selection gives "") and requests
     * 20 brands for the current page.
     */
    public void getBrandShowList() {
        String className = "";
        for (int i = 0; i < mListLefts.size(); i++) {
            if (mListLefts.get(i).isSelect) {
                if (i == 0) {
                    className = "";
                } else {
                    className = mListLefts.get(i).className;
                }
            }
        }

        String categoryName = "";
        for (int i = 0; i < mListTops.size(); i++) {
            if (mListTops.get(i).isSelect) {
                if (i == 0) {
                    categoryName = "";
                } else {
                    categoryName = mListTops.get(i).categoryName;
                }
            }
        }

        vinRecognitionModel.getBrandShowList(page, 20, className, categoryName, new VINRecognitionCallback.IGetBrandListCallback() {
            @Override
            public void getBrandListSucess(List<QuickBrandPartBean.DataBean.BrandDetailBean> datas) {
                // Stops the pull indicators before any list change, so they stop whatever the
                // result.
                onLoad();
                // Example: page 3 returning 20 items appends them; page 1 returning none clears
                // the grid; page 2 returning none leaves the grid unchanged.
                if (datas != null && datas.size() > 0) {
                    if (page == 1) mListBottoms.clear();
                    mListBottoms.addAll(datas);
                    quickWearPartBottomTypeAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        mListBottoms.clear();
                        quickWearPartBottomTypeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void getBrandListFailue() {
                // On failure, the grid is cleared only for a first-page request; a failed
                // load-more keeps the items already shown.
                onLoad();
                if (page == 1) {
                    mListBottoms.clear();
                    quickWearPartBottomTypeAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 加载数据
     *
     * @param refreshlayout
     */
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page is advanced before the request is made, so getBrandShowList reads the new
        // value.
        page += 1;
        getBrandShowList();
    }

    /**
     * 刷新数据
     *
     * @param refreshlayout
     */
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Resetting to 1 makes the callback replace the grid instead of appending. The left and
        // top click paths also call this to restart the list.
        page = 1;
        getBrandShowList();
    }

    /**
     * 停止刷新、加载
     */
    private void onLoad() {
        // Guards against callbacks that arrive after unbind has set the layout to null.
        if (superSwipeRefreshLayout == null) {
            return;
        }
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }


    /**
     * 点击事件回调
     *
     * @param item
     * @param position
     */
    @Override
    public void onItemClick(int item, int position) {
        String categoryStr = "";
        String className = "";
        // The item value identifies the source list: 0 for the left classes, 1 for the top
        // categories, and 2 for the brand grid.
        switch (item) {
            case 0:
                for (int i = 0; i < mListLefts.size(); i++) {
                    // Single selection: only the clicked position stays flagged.
                    mListLefts.get(i).isSelect = i == position;
                }
                quickWearPartLeftTypeAdapter.notifyDataSetChanged();
                initDate();
                // Choosing the no-filter class clears every top selection without reloading the
                // top list, then refreshes the brands unfiltered.
                if (position == 0) {
                    for (int i = 0; i < mListTops.size(); i++) {
                        mListTops.get(i).isSelect = false;
                    }
                    quickWearPartTopTypeAdapter.notifyDataSetChanged();
                    //刷新品牌列表
                    onRefresh(superSwipeRefreshLayout);
                } else {
                    getCategoryNameByClassBrand(mListLefts.get(position));
                }
                break;
            case 1:
                for (int i = 0; i < mListTops.size(); i++) {
                    mListTops.get(i).isSelect = i == position;
                }
                quickWearPartTopTypeAdapter.notifyDataSetChanged();
                //刷新品牌列表
                onRefresh(superSwipeRefreshLayout);
                break;
            // Unlike onClick, this reads the flagged className even when it is at index 0, and it
            // does not map index 0 to "".
            case 2:
                for (int i = 0; i < mListLefts.size(); i++) {
                    if (mListLefts.get(i).isSelect) {
                        className = mListLefts.get(i).className;
                    }
                }

                for (int i = 0; i < mListTops.size(); i++) {
                    if (mListTops.get(i).isSelect) {
                        categoryStr = mListTops.get(i).categoryName;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("className", className);
                intent.putExtra("categoryStr", categoryStr);
                // The position indexes the brand list, so it must fall within the current grid
                // contents.
                intent.putExtra("brandName", mListBottoms.get(position).brandName);
                MyAppUtils.startActivityDataWithIntent(activity, VINRecognitionSelectProdActivity.class, intent);
                break;
        }
    }


    @Override
    public void onDestroyView() {
        // unbinder is null if the view was never bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Clearing view also makes onVisible return early until the view is created again.
        view = null;
        super.onDestroyView();
    }
}
