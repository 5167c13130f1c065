/*
 * Shows a brand list for one selected category, with paging, search and an initial-letter side
 * bar, and lets the user subscribe or unsubscribe a brand or call brandTop on it. Each refresh
 * resets page to 1 and makes two chained requests: first a fixed list sent with flag "1", whose
 * entries are grouped under "#". Then comes the current page sent with flag "0" and the search
 * text, and the side bar letters are rebuilt from the merged list. Load-more asks only for the
 * next page and appends it. Picking a category changes categoryName and refreshes. A successful
 * subscribe or brandTop sets isClick, which makes leaving the screen return RESULT_OK.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.CarTypeSideBar;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.vin_recognition.adapter.ConserveInformationBrandProdListCategoryAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.ConserveInformationBrandSetListAdapter;
import com.synetec.handscannerupdate.vin_recognition.bean.ConserveInformationListBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickBrandPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 品牌设置
 */
public class ConserveInformationBrandSetActivity extends BaseActivity implements VINRecognitionCallback.IOItemClickCallback, OnRefreshLoadMoreListener, VINRecognitionCallback.IOItemClickNYCallback, VINRecognitionCallback.IOItemClickTopCallback {
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * The category adapter and the brand adapter read mListCategory and mListBrandDetail directly,
     * so these lists are changed in place and followed by notifyDataSetChanged.
     */
    ConserveInformationBrandProdListCategoryAdapter conserveInformationBrandProdListCategoryAdapter;
    ConserveInformationBrandSetListAdapter conserveInformationBrandSetListAdapter;
    VINRecognitionModel vinRecognitionModel;
    /**
     * Filled from the intent extra. Each item's isSelect flag decides the category that
     * categoryName is taken from.
     */
    List<ConserveInformationListBean.ClassNameListBean.CategoryListBean> mListCategory = new ArrayList<>();
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;
    /**
     * Sent with every brand request. It stays empty when no category is marked as selected.
     */
    String categoryName;
    /**
     * One-based page of the "0" request. onLoadMore raises it before the call, and a failed
     * load-more lowers it again.
     */
    int page = 1;
    List<QuickBrandPartBean.DataBean.BrandDetailBean> mListBrandDetail = new ArrayList<>();
    /**
     * Becomes true after a subscribe or brandTop call succeeds; back navigation uses it to decide
     * whether to set RESULT_OK.
     */
    boolean isClick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conserve_information_brand_set);
        // Binding has to happen before initView and initData, because both use the annotated views
        // straight away.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.slideBar)
    CarTypeSideBar slideBar;
    @BindView(R.id.et_search)
    LineEditText etSearch;

    public void initView() {
        vinRecognitionModel = new VINRecognitionModel(this);

        tvTitle.setText("品牌设置");

        //分类
        conserveInformationBrandProdListCategoryAdapter = new ConserveInformationBrandProdListCategoryAdapter(this, mListCategory, this);
        rvCategory.setNestedScrollingEnabled(false);
        rvCategory.setAdapter(conserveInformationBrandProdListCategoryAdapter);
        // Set up with a horizontal layout manager helper, while the brand list below uses a plain
        // one.
        ComMethodHelper.setRvLayoutHLManager(this, rvCategory);
        ComMethodHelper.setRvAddItemDecoration(this, rvCategory, 0, getResources().getDrawable(R.drawable.rv_list_white_w16));

        //数据
        conserveInformationBrandSetListAdapter = new ConserveInformationBrandSetListAdapter(this, mListBrandDetail, this, this);
        rv.setNestedScrollingEnabled(false);
        rv.setAdapter(conserveInformationBrandSetListAdapter);
        ComMethodHelper.setRvLayoutManager(this, rv);

        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        // autoRefresh ends up in onRefresh through the listener set on the line before, so a load
        // starts as soon as the view is built.
        superSwipeRefreshLayout.autoRefresh();

        slideBar.setOnTouchingLetterChangedListener(new CarTypeSideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String str) {
                // getPositionForSelection returns -1 when no entry has that letter, and then the
                // list stays where it is.
                int position = conserveInformationBrandSetListAdapter.getPositionForSelection(str);
                if (position != -1) {
                    rv.scrollToPosition(position);
                }
            }
        });

        // Confirming a search reloads from page 1, so the current text in etSearch is sent with
        // the "0" request.
        editSearchKey(this, etSearch, new BaseResult() {
            @Override
            public void sucess(Object object) {
                onRefresh(superSwipeRefreshLayout);
            }

            @Override
            public void failue() {
            }
        });
    }

    @Override
    protected void isImmersionBarEnabled(boolean isOpen, boolean isStatus, View mView) {
        // Ignores the arguments it gets and always asks for an immersive bar with status handling
        // and no view.
        super.isImmersionBarEnabled(true, true, null);
    }

    public void initData() {
        // With no "mListCategory" extra the list stays empty, categoryName stays "", and the
        // category row shows nothing.
        ArrayList<ConserveInformationListBean.ClassNameListBean.CategoryListBean> serializableExtra = (ArrayList<ConserveInformationListBean.ClassNameListBean.CategoryListBean>) getIntent().getSerializableExtra("mListCategory");
        mListCategory.clear();
        if (serializableExtra != null) {
            mListCategory.addAll(serializableExtra);
        }
        int num = 0;
        // When more than one item is marked, the last one wins. For example, flags at indexes 2
        // and 6 give num 6.
        for (int i = 0; i < mListCategory.size(); i++) {
            if (mListCategory.get(i).isSelect) {
                num = i;
            }
        }
        // The row is only scrolled when the selection lies past index 4. With num 6 it scrolls to
        // 6, and with num 3 it stays at the start.
        if (num > 4) {
            rvCategory.scrollToPosition(num);
        }

        initSelectData();

        conserveInformationBrandProdListCategoryAdapter.notifyDataSetChanged();

        // Loads the brands for the category that initSelectData just picked.
        onRefresh(superSwipeRefreshLayout);
    }

    public void initSelectData() {
        // Reset first, so a list with no selected item sends "" rather than the previous category.
        categoryName = "";
        for (int i = 0; i < mListCategory.size(); i++) {
            if (mListCategory.get(i).isSelect) {
                categoryName = mListCategory.get(i).categoryName;
            }
        }
    }

    @OnClick({com.mj_library.R.id.rl_back, R.id.img_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                // The caller only gets RESULT_OK when a subscribe or brandTop call succeeded on
                // this screen.
                if (isClick) {
                    setResult(RESULT_OK);
                }
                finish();
                break;
            case R.id.img_search:
                onRefresh(superSwipeRefreshLayout);
                break;
        }
        // The tap is recorded for analytics after it has been handled, for both ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        if (isClick) {
            setResult(RESULT_OK);
        }
        finish();
        super.onBackPressed();
    }

    public void getBrandListPyY() {
        // This dialog is closed only in the callbacks of getBrandListPyN, so every path from here
        // has to reach that method.
        DialogUtil.showLoadingDialog(mActivity, true);
        // Always page 1 with 20 items, an empty search and flag "1". Neither the page nor the
        // search text affects this first request.
        vinRecognitionModel.getBrandListPy(1, 20, categoryName, "", "1", new VINRecognitionCallback.IGetBrandListCallback() {
            @Override
            public void getBrandListSucess(List<QuickBrandPartBean.DataBean.BrandDetailBean> dataTops) {
                if (dataTops != null) {
                    for (int i = 0; i < dataTops.size(); i++) {
                        // Tagging these entries with "#" places them all in one side bar group,
                        // ahead of the letters that come from the paged results.
                        dataTops.get(i).firstInitial = "#";
                    }
                }

                getBrandListPyN(dataTops);
            }

            @Override
            public void getBrandListFailue() {
                // A failure here still goes on to the paged request, with no fixed entries, so the
                // dialog still gets closed.
                getBrandListPyN(null);
            }
        });
    }

    public void getBrandListPyN(List<QuickBrandPartBean.DataBean.BrandDetailBean> dataTops) {
        // dataTops is non-null only on the refresh path, because onLoadMore passes null.
        vinRecognitionModel.getBrandListPy(page, 20, categoryName, etSearch.getText().toString(), "0", new VINRecognitionCallback.IGetBrandListCallback() {
            @Override
            public void getBrandListSucess(List<QuickBrandPartBean.DataBean.BrandDetailBean> data) {
                DialogUtil.cancleLoadingDialog();
                // Stops the refresh and load-more indicators on every outcome, whichever of the
                // two started the request.
                onLoad();

                if (data != null && data.size() > 0) {
                    //清空集合
                    if (page == 1) {
                        mListBrandDetail.clear();
                    }

                    if (dataTops != null) {
                        mListBrandDetail.addAll(dataTops);
                    }
                    mListBrandDetail.addAll(data);

                    conserveInformationBrandSetListAdapter.notifyDataSetChanged();
                } else {
                    //清空集合
                    if (page == 1) {
                        mListBrandDetail.clear();
                        if (dataTops != null) {
                            mListBrandDetail.addAll(dataTops);
                        }
                        conserveInformationBrandSetListAdapter.notifyDataSetChanged();
                    }
                }

                // The side bar is rebuilt only after a successful response; a failure keeps the
                // previous letters.
                getFirstPyCode();
            }

            @Override
            public void getBrandListFailue() {
                DialogUtil.cancleLoadingDialog();
                onLoad();

                //清空集合
                if (page == 1) {
                    mListBrandDetail.clear();
                    if (dataTops != null) {
                        mListBrandDetail.addAll(dataTops);
                    }
                    conserveInformationBrandSetListAdapter.notifyDataSetChanged();
                } else {
                    // Undoes the increment from onLoadMore, so the next load-more asks for the
                    // same page again.
                    page--;
                }
            }
        });
    }

    public void getFirstPyCode() {
        ArrayList<String> array = new ArrayList<String>();
        boolean isAdd;
        // Collects each distinct firstInitial in order of first appearance. For example "#", "#",
        // "A", "B", "A" gives ["#", "A", "B"].
        for (int i = 0; mListBrandDetail != null && i < mListBrandDetail.size(); i++) {
            isAdd = true;
            for (int j = array.size() - 1; j >= 0; j--) {
                if (array.get(j).equals(mListBrandDetail.get(i).firstInitial)) {
                    isAdd = false;
                    break;
                }
            }
            if (isAdd) {
                array.add(mListBrandDetail.get(i).firstInitial);
            }
        }

        // A single group, or an empty list, hides the bar. Three groups as in the example show it,
        // 30dp wide.
        if (array.size() > 1) {
            slideBar.setA_Z(array);
            slideBar.invalidate();
            ViewGroup.LayoutParams layoutParams = slideBar.getLayoutParams();
            layoutParams.width = LayoutParamentUtils.dip2px(this, 30);
            slideBar.setLayoutParams(layoutParams);
            slideBar.setVisibility(View.VISIBLE);
        } else {
            slideBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(int containerID, int position) {
        // Selection is exclusive: only the tapped position stays marked, and categoryName follows
        // it through initSelectData.
        for (int i = 0; i < mListCategory.size(); i++) {
            if (position == i) {
                mListCategory.get(i).isSelect = true;
            } else {
                mListCategory.get(i).isSelect = false;
            }
        }

        initSelectData();

        conserveInformationBrandProdListCategoryAdapter.notifyDataSetChanged();

        onRefresh(superSwipeRefreshLayout);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page number is raised before the request, and getBrandListPyN lowers it again if the
        // request fails.
        page++;
        getBrandListPyN(null);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // A refresh always restarts from the fixed "1" request followed by page 1 of the "0"
        // request.
        page = 1;
        getBrandListPyY();
    }

    private void onLoad() {
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }

    @Override
    public void onItemNYClick(QuickBrandPartBean.DataBean.BrandDetailBean dataBean) {
        String brandName = dataBean.brandName;
        int type;
        // An isSub of "0" sends type 1 to subscribeBrand, and any other value sends type 2.
        if (StringUtil.isSame(dataBean.isSub, "0")) {
            type = 1;
        } else {
            type = 2;
        }
        vinRecognitionModel.subscribeBrand(type, categoryName, brandName, new VINRecognitionCallback.IDataSelfChangeCallback() {
            @Override
            public void dataSelfChangeSucess() {
                // The list is reloaded from page 1 so the changed subscription state shows, and
                // leaving will return RESULT_OK.
                isClick = true;
                onRefresh(superSwipeRefreshLayout);
            }

            @Override
            public void dataSelfChangeFailue() {

            }
        });
    }

    @Override
    public void onItemTopClick(QuickBrandPartBean.DataBean.BrandDetailBean dataBean) {
        String brandName = dataBean.brandName;
        // brandTop is always sent with "1"; on success the list reloads and isClick is set, just
        // as after a subscribe call.
        vinRecognitionModel.brandTop(brandName, "1", new VINRecognitionCallback.IPlaceAnOrderCallback() {
            @Override
            public void iPlaceAnOrderSucess() {
                isClick = true;
                onRefresh(superSwipeRefreshLayout);
            }

            @Override
            public void iPlaceAnOrderFailue() {

            }
        });
    }
}
