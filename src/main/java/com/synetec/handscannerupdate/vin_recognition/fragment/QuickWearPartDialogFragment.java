/*
 * Shows a three-level part finder: a left list of classes, a top row of categories for the chosen
 * class, and a paged three-column grid of brands filtered by both. Loading runs as a chain:
 * onVisible fetches the classes and preselects the one named in the host intent; for a class other
 * than the first, getCategoryNameByClassBrand then fetches its categories and preselects the
 * intent's category. Each step ends in onRefresh, which reloads brand page 1. The isSelect flags
 * on the list beans are the shared selection state that getBrandShowList and onItemClick read
 * back. Tapping a brand opens VINRecognitionSelectProdActivity with the current class, category
 * and brand.
 */
package com.synetec.handscannerupdate.vin_recognition.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.MyLayoutManagerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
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
 * 对话框快捷找件
 */
public class QuickWearPartDialogFragment extends BaseFragment implements View.OnClickListener, VINRecognitionCallback.IOItemClickCallback, OnRefreshLoadMoreListener {

    /**
     * Cached root view, set from the first onCreateView until onDestroyView; onVisible does
     * nothing while it is null.
     */
    View view;
    /**
     * Host set in onAttach; it supplies the intent extras and the context for the model, adapters
     * and drawables.
     */
    Activity activity;
    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_top)
    RecyclerView rvTop;
    @BindView(R.id.rv_bottom)
    RecyclerView rvBottom;

    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;
    private Unbinder unbinder;
    VINRecognitionModel vinRecognitionModel;
    QuickWearPartLeftTypeAdapter quickWearPartLeftTypeAdapter;
    QuickWearPartTopTypeAdapter quickWearPartTopTypeAdapter;
    QuickWearPartBottomTypeAdapter quickWearPartBottomTypeAdapter;

    /**
     * Brand page to request, starting at 1; onRefresh resets it to 1 and onLoadMore increments it
     * before loading.
     */
    int page = 1;
    /**
     * Class list; getBrandShowList and initDate treat index 0 as no class filter, and selection is
     * kept in each bean's isSelect.
     */
    public List<QuickWearPartBean> mListLefts = new ArrayList<>();
    public List<QuickWearPartBean> mListTops = new ArrayList<>();
    /**
     * Brand grid data; page 1 replaces it and later pages append to it.
     */
    List<QuickBrandPartBean.DataBean.BrandDetailBean> mListBottoms = new ArrayList<>();

    /**
     * Class and category to preselect, read by initDate from the host intent's className and
     * categoryStr extras.
     */
    public String className;
    public String categoryStr;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate and bind only once per view lifetime. The order matters: initDate uses rvTop,
        // which exists only after ButterKnife.bind, and onVisible needs the model that initView
        // creates.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_quick_wear_part_dialog, null);
            unbinder = ButterKnife.bind(this, view);
            initDate();
            initView();
            onVisible();
        } else {
            // A reused view still attached to an old container must be detached first, or adding
            // it to the new container throws IllegalStateException.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // onAttach runs before onCreateView, so initDate and initView can rely on this field being
        // set.
        this.activity = activity;
    }

    /**
     * Re-reads the preselection extras and shows the category row unless the first class is
     * selected. For example, selecting index 0 hides rvTop, while any other index, or an empty
     * class list as on the first call, leaves it visible.
     */
    private void initDate() {
        className = activity.getIntent().getStringExtra("className");
        categoryStr = activity.getIntent().getStringExtra("categoryStr");

        rvTop.setVisibility(View.VISIBLE);
        for (int i = 0; i < mListLefts.size(); i++) {
            if (mListLefts.get(i).isSelect) {
                if (i == 0) {
                    rvTop.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initView() {
        vinRecognitionModel = new VINRecognitionModel(activity);

        quickWearPartLeftTypeAdapter = new QuickWearPartLeftTypeAdapter(activity, mListLefts, this);
        rvLeft.setNestedScrollingEnabled(false);
        rvLeft.setAdapter(quickWearPartLeftTypeAdapter);
        ComMethodHelper.setRvLayoutManager(activity, rvLeft);


        MyLayoutManagerUtils myLayoutManagerUtils = new MyLayoutManagerUtils();
        myLayoutManagerUtils.setAutoMeasureEnabled(true);
        rvTop.setLayoutManager(myLayoutManagerUtils);
        quickWearPartTopTypeAdapter = new QuickWearPartTopTypeAdapter(activity, mListTops, this);
        rvTop.setNestedScrollingEnabled(false);
        rvTop.setAdapter(quickWearPartTopTypeAdapter);
        DividerItemDecoration topItemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.HORIZONTAL);
        topItemDecoration.setDrawable(activity.getDrawable(R.drawable.rv_list_white_w10));
        rvTop.addItemDecoration(topItemDecoration);

        quickWearPartBottomTypeAdapter = new QuickWearPartBottomTypeAdapter(activity, mListBottoms, this);
        rvBottom.setNestedScrollingEnabled(false);
        rvBottom.setAdapter(quickWearPartBottomTypeAdapter);
        // The listener is set before autoRefresh so that the refresh it starts reaches this
        // fragment's onRefresh.
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        superSwipeRefreshLayout.autoRefresh();
        // Brands are shown three per row.
        ComMethodHelper.setRvGridLayoutManager(activity, rvBottom, 3);
        DividerItemDecoration bottomItemDecoration = new DividerItemDecoration(activity, DividerItemDecoration.VERTICAL);
        bottomItemDecoration.setDrawable(activity.getDrawable(R.drawable.rv_list_white_h14));
        rvBottom.addItemDecoration(bottomItemDecoration);
    }

    /**
     * Set to true once the pager reports this page visible; nothing here resets it to false.
     */
    boolean isvisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView; in that case onVisible returns early, and
        // onCreateView calls it again once the view exists.
        if (isVisibleToUser) {
            isvisible = true;
            onVisible();
        }
    }

    /**
     * Loads the class list and selects the class named by className; both callbacks handle the
     * returned list the same way except for how they scroll.
     */
    public void onVisible() {
        if (!isvisible || view == null) {
            return;
        }


        vinRecognitionModel.getClassNameList(false, new VINRecognitionCallback.IGetClassNameListCallback() {
            @Override
            public void getClassNameListSucess(List<QuickWearPartBean> datas) {
                mListLefts.clear();
                if (datas != null) {
                    mListLefts.addAll(datas);
                }

                // num ends as the index of the last class whose name equals className, or 0 when
                // none matches; for example, matches at 2 and 5 give 5.
                int num = 0;
                for (int i = 0; i < mListLefts.size(); i++) {
                    if (StringUtil.isSame(mListLefts.get(i).className, className)) {
                        mListLefts.get(i).isSelect = true;
                        num = i;
                    }
                }

                // A match past index 3 is scrolled to with two rows of lead; for example, num 7
                // scrolls to position 5.
                if (num > 3) {
                    rvLeft.scrollToPosition(num - 2);
                }
                // No match, or a match on the first entry, selects the first class, which stands
                // for no class filter, and loads brands directly. Otherwise the matched class's
                // categories are loaded first, and that request then reloads the brands.
                if (num == 0) {
                    if (mListLefts.size() != 0) {
                        mListLefts.get(0).isSelect = true;
                    }
                    onRefresh(superSwipeRefreshLayout);
                } else {
                    if (mListLefts.size() != 0) {
                        getCategoryNameByClassBrand(mListLefts.get(num));
                    }
                }
                className = "";
                quickWearPartLeftTypeAdapter.notifyDataSetChanged();
                // initDate re-reads the extras and updates rvTop visibility for the new selection.
                initDate();
            }

            @Override
            public void getClassNameListFailue(List<QuickWearPartBean> datas) {
                mListLefts.clear();
                if (datas != null) {
                    mListLefts.addAll(datas);
                }

                int num = 0;
                for (int i = 0; i < mListLefts.size(); i++) {
                    if (StringUtil.isSame(mListLefts.get(i).className, className)) {
                        mListLefts.get(i).isSelect = true;
                        num = i;
                    }
                }

                rvLeft.scrollToPosition(num);
                if (num == 0) {
                    if (mListLefts.size() != 0) {
                        mListLefts.get(0).isSelect = true;
                    }
                    onRefresh(superSwipeRefreshLayout);
                } else {
                    if (mListLefts.size() != 0) {
                        getCategoryNameByClassBrand(mListLefts.get(num));
                    }
                }
                className = "";
                quickWearPartLeftTypeAdapter.notifyDataSetChanged();
                initDate();
            }
        });

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
        // Reports the click to the Sensors Analytics SDK for auto-tracking.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 获得分类名称列表
     */
    public void getCategoryNameByClassBrand(QuickWearPartBean data) {
        // Each callback replaces the category list and selects the last entry named categoryStr,
        // or the first entry when none matches. It then clears categoryStr and reloads brand page
        // 1; for example, a categoryStr absent from three entries selects index 0.
        vinRecognitionModel.getCategoryNameByClassBrand(false, "", data.className, new VINRecognitionCallback.IGetClassNameListCallback() {
            @Override
            public void getClassNameListSucess(List<QuickWearPartBean> classNameList) {
                mListTops.clear();
                if (classNameList != null) {
                    mListTops.addAll(classNameList);
                }
                int num = 0;
                for (int i = 0; i < mListTops.size(); i++) {
                    if (StringUtil.isSame(mListTops.get(i).categoryName, categoryStr)) {
                        num = i;
                    }
                }
                // The guard is needed because get(0) on an empty list would throw.
                if (mListTops.size() != 0) {
                    mListTops.get(num).isSelect = true;
                }
                categoryStr = "";
                quickWearPartTopTypeAdapter.notifyDataSetChanged();
                onRefresh(superSwipeRefreshLayout);
            }

            @Override
            public void getClassNameListFailue(List<QuickWearPartBean> classNameList) {
                mListTops.clear();
                if (classNameList != null) {
                    mListTops.addAll(classNameList);
                }
                int num = 0;
                for (int i = 0; i < mListTops.size(); i++) {
                    if (StringUtil.isSame(mListTops.get(i).categoryName, categoryStr)) {
                        num = i;
                    }
                }
                if (mListTops.size() != 0) {
                    mListTops.get(num).isSelect = true;
                }
                categoryStr = "";
                quickWearPartTopTypeAdapter.notifyDataSetChanged();
                onRefresh(superSwipeRefreshLayout);
            }
        });

    }

    /**
     * 获得品牌列表
     */
    public void getBrandShowList() {
        // Builds the filters from the selected entries. Index 0 in either list maps to an empty
        // filter, and if several entries are selected the last one wins. This local className
        // shadows the field.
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


        // Requests 20 brands for the current page.
        vinRecognitionModel.getBrandShowList(page, 20, className, categoryName, new VINRecognitionCallback.IGetBrandListCallback() {
            @Override
            public void getBrandListSucess(List<QuickBrandPartBean.DataBean.BrandDetailBean> datas) {
                // Ends the refresh and load-more indicators first, so they stop whatever the
                // result is.
                onLoad();
                // An empty page 1 clears the grid; an empty later page leaves what is already
                // shown.
                if (datas == null || datas.size() <= 0) {
                    if (page == 1) {
                        mListBottoms.clear();
                        quickWearPartBottomTypeAdapter.notifyDataSetChanged();
                    }
                } else {
                    if (page == 1) {
                        mListBottoms.clear();
                    }
                    mListBottoms.addAll(datas);
                    quickWearPartBottomTypeAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void getBrandListFailue() {
                onLoad();
                // On failure only page 1 clears the grid; a failed later page keeps the earlier
                // pages.
                if (page == 1) {
                    mListBottoms.clear();
                    quickWearPartBottomTypeAdapter.notifyDataSetChanged();
                }

            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page advances before the request, even if that page then returns nothing.
        page++;
        getBrandShowList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Selection changes reach here, so brand results restart from page 1.
        page = 1;
        getBrandShowList();
    }

    private void onLoad() {
        // unbind in onDestroyView nulls superSwipeRefreshLayout, so a reply that arrives later
        // must not touch it.
        if (superSwipeRefreshLayout == null) {
            return;
        }
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }

    @Override
    public void onItemClick(int tag, int position) {
        switch (tag) {
            case 0:
                // Single selection: only the tapped class keeps isSelect.
                for (int i = 0; i < mListLefts.size(); i++) {
                    if (i == position) {
                        mListLefts.get(i).isSelect = true;
                    } else {
                        mListLefts.get(i).isSelect = false;
                    }
                }
                quickWearPartLeftTypeAdapter.notifyDataSetChanged();
                // Recomputes rvTop visibility for the new class.
                initDate();
                // The first class means no class filter, so categories are cleared and brands
                // reload unfiltered. Any other class loads its categories, and that request then
                // reloads the brands.
                if (position == 0) {
                    mListTops.clear();
                    quickWearPartTopTypeAdapter.notifyDataSetChanged();
                    onRefresh(superSwipeRefreshLayout);
                } else {
                    getCategoryNameByClassBrand(mListLefts.get(position));
                }
                break;
            case 1:
                for (int i = 0; i < mListTops.size(); i++) {
                    if (i == position) {
                        mListTops.get(i).isSelect = true;
                    } else {
                        mListTops.get(i).isSelect = false;
                    }
                }
                quickWearPartTopTypeAdapter.notifyDataSetChanged();
                onRefresh(superSwipeRefreshLayout);
                break;
            case 2:
                // Unlike getBrandShowList, this passes the first entry's name as it is rather than
                // mapping it to an empty string.
                Intent intent = new Intent();
                String className = "";
                for (int i = 0; i < mListLefts.size(); i++) {
                    if (mListLefts.get(i).isSelect) {
                        className = mListLefts.get(i).className;
                    }
                }

                String categoryName = "";
                for (int j = 0; j < mListTops.size(); j++) {
                    if (mListTops.get(j).isSelect) {
                        categoryName = mListTops.get(j).categoryName;
                    }
                }
                intent.putExtra("className", className);
                intent.putExtra("categoryStr", categoryName);
                // position must be a valid index into mListBottoms, or get throws.
                intent.putExtra("brandName", mListBottoms.get(position).brandName);

                MyAppUtils.startActivityDataWithIntent(activity, VINRecognitionSelectProdActivity.class, intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        // unbind clears the bound view fields, and nulling view makes the next onCreateView
        // inflate and bind afresh.
        if (unbinder != null) {
            unbinder.unbind();
        }
        view = null;
        super.onDestroyView();
    }
}
