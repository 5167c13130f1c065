/*
 * Shows brands split into a subscribed grid and a not-yet-subscribed grid. They are filtered by a
 * class picked in the left list and, for classes other than the first, by a subcategory picked in
 * the top row. Startup loads the classes, preselects the one named by the launching intent and may
 * load its subcategories; every path then ends in onRefresh, which reloads both grids. Selection
 * lives in each bean's isSelect flag and is read back when requests are built. Tapping a brand
 * toggles its subscription and, on success, moves it between the two lists.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.MyLayoutManagerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.view.StickyScrollView;
import com.synetec.handscannerupdate.vin_recognition.adapter.QuickWearPartBottomTypeNYAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.QuickWearPartLeftTypeAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.QuickWearPartTopTypeAdapter;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickBrandPartBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickWearPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionSelectProdPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class BrandSubscriptionActivity extends BaseActivity implements VINRecognitionCallback.IOItemClickCallback
        ,OnRefreshLoadMoreListener,VINRecognitionCallback.IOItemClickNYCallback
{
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;


    @BindView(R.id.rv_left)
    RecyclerView rvLeft;
    @BindView(R.id.rv_top)
    RecyclerView rvTop;
    @BindView(R.id.rv_yBottom)
    RecyclerView rvYBottom;
    @BindView(R.id.rv_nBottom)
    RecyclerView rvNBottom;

    @BindView(R.id.myScrollView)
    StickyScrollView myScrollView;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;
    QuickWearPartLeftTypeAdapter quickWearPartLeftTypeAdapter;
    QuickWearPartTopTypeAdapter quickWearPartTopTypeAdapter;
    /**
     * Both bottom grids use the same adapter class and differ only in their backing list; each
     * reports taps through onItemNYClick.
     */
    QuickWearPartBottomTypeNYAdapter quickWearPartBottomTypeYAdapter;
    QuickWearPartBottomTypeNYAdapter quickWearPartBottomTypeNAdapter;

    /**
     * Issues every data request this screen makes; results arrive through the anonymous callbacks
     * below, which update the lists and notify the adapters.
     */
    VINRecognitionModel vinRecognitionModel;

    VINRecognitionSelectProdPresenter vinRecognitionSelectProdPresenter;

    List<QuickWearPartBean> mListLefts=new ArrayList<>();//左侧的 分类集合
    List<QuickWearPartBean> mListTops=new ArrayList<>();//上面的 子分类集合
    /**
     * Entries here are stamped with tag 1 and those in mListNBottoms with tag 0; onItemNYClick
     * reads the tag to choose the request type and the destination list.
     */
    List<QuickBrandPartBean.DataBean.BrandDetailBean> mListYBottoms=new ArrayList<>();//已经订阅的
    List<QuickBrandPartBean.DataBean.BrandDetailBean> mListNBottoms=new ArrayList<>();//未订阅的
    /**
     * Class name from the launching intent, used once by getClassNameList to preselect a left
     * entry and then emptied so later reloads keep the user's choice.
     */
    String className;
    /**
     * Subcategory hint from the intent extra categoryStr, applied once in
     * getCategoryNameByClassBrand and then emptied.
     */
    String categoryName;
    /**
     * One-based page of the unsubscribed list; onRefresh resets it to 1, onLoadMore advances it,
     * and a failed later page steps it back.
     */
    int page=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_subscription);
        ButterKnife.bind(this);
        className=getIntent().getStringExtra("className");
        categoryName=getIntent().getStringExtra("categoryStr");
        // The adapters must exist before getClassNameList, because its callback notifies them and
        // triggers onRefresh.
        initView();
        initRV();
        // With mListLefts still empty, this only makes the top row visible; it runs again once the
        // classes arrive.
        initDate();
        getClassNameList();
    }
    public void initView()
    {
        tvTitle.setText("品牌订阅");
    }
    public void initRV()
    {
        vinRecognitionModel=new VINRecognitionModel(this);
        vinRecognitionSelectProdPresenter = new VINRecognitionSelectProdPresenter(this);

        quickWearPartLeftTypeAdapter = new QuickWearPartLeftTypeAdapter(this,mListLefts,this);
        rvLeft.setNestedScrollingEnabled(false);
        rvLeft.setAdapter(quickWearPartLeftTypeAdapter);
        ComMethodHelper.setRvLayoutManager(this, rvLeft);
/****************子分类*****************************/
        MyLayoutManagerUtils mLayoutManager = new MyLayoutManagerUtils();
        // Auto-measure makes the layout manager size the row from its children; nested scrolling
        // is off for every list here.
        mLayoutManager.setAutoMeasureEnabled(true);

        rvTop.setLayoutManager(mLayoutManager);

              quickWearPartTopTypeAdapter = new QuickWearPartTopTypeAdapter(this,mListTops,this);
        rvTop.setNestedScrollingEnabled(false);
        rvTop.setAdapter(quickWearPartTopTypeAdapter);
        DividerItemDecoration itemDecoration0 = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        itemDecoration0.setDrawable(getDrawable(R.drawable.rv_list_white_w10));

        rvTop.addItemDecoration(itemDecoration0);
        /****************已经订阅*****************************/

        quickWearPartBottomTypeYAdapter = new QuickWearPartBottomTypeNYAdapter(this,mListYBottoms,this);
        rvYBottom.setNestedScrollingEnabled(false);
        rvYBottom.setAdapter(quickWearPartBottomTypeYAdapter);
        // Three-column grid; the unsubscribed grid below gets the same setup.
        ComMethodHelper.setRvGridLayoutManager(this, rvYBottom, 3);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getDrawable(R.drawable.rv_list_white_h14));
        rvYBottom.addItemDecoration(itemDecoration);
        /****************底下*****************************/
        quickWearPartBottomTypeNAdapter = new QuickWearPartBottomTypeNYAdapter(this,mListNBottoms,this);
        rvNBottom.setNestedScrollingEnabled(false);
        rvNBottom.setAdapter(quickWearPartBottomTypeNAdapter);
        ComMethodHelper.setRvGridLayoutManager(this, rvNBottom, 3);
        DividerItemDecoration itemDecoration2 = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration2.setDrawable(getDrawable(R.drawable.rv_list_white_h14));
        rvNBottom.addItemDecoration(itemDecoration2);
        // This activity handles both pull-to-refresh and load-more, so either gesture reloads the
        // grids.
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
    }

    @OnClick({com.mj_library.R.id.rl_back})
    public void onClick(View view) {
        int i = view.getId();
        if (i == com.mj_library.R.id.rl_back) {
            finish();

        }
        // The tracking call runs after the branch, so it is made for every click, including the
        // one that finishes the activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Ignores the arguments it receives and always forwards true, true and null to the base
     * implementation.
     */
    @Override
    protected void isImmersionBarEnabled(boolean fitWindow, boolean getStatusBarDarkFont, View toolView) {
        super.isImmersionBarEnabled(true, true,  null);
    }
    /**
     * Hides the subcategory row when the first left entry is selected, since that entry sends an
     * empty class filter; any other selection, or none, leaves the row visible.
     */
    private void initDate()
    {
        rvTop.setVisibility(View.VISIBLE);
        for (int i = 0; i < mListLefts.size(); i++) {
            if (mListLefts.get(i).isSelect&&i==0) {
                rvTop.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Tag 0 comes from the left adapter and tag 1 from the top adapter; both keep the selection
     * single by setting isSelect only on the tapped position.
     */
    @Override
    public void onItemClick(int tag, int position) {
        if (tag==0)//左侧分类
        {
            for (int i = 0; i < mListLefts.size(); i++) {
                if (i == position) {
                    mListLefts.get(i).isSelect = true;
                } else {
                    mListLefts.get(i).isSelect = false;
                }
            }
            quickWearPartLeftTypeAdapter.notifyDataSetChanged();
            initDate();


            // For the first class the top row is emptied and the brands reload at once; other
            // classes reload only after their subcategories arrive, inside
            // getCategoryNameByClassBrand.
            if (position==0) {
                mListTops.clear();
                quickWearPartTopTypeAdapter.notifyDataSetChanged();
                onRefresh(superSwipeRefreshLayout);
            } else {
                //根据一级分类，查二级分类
                getCategoryNameByClassBrand(mListLefts.get(position));
            }
        }
        else if (tag==1)//上方子分类
        {
            for (int i = 0; i < mListTops.size(); i++) {
                if (i == position) {
                    mListTops.get(i).isSelect = true;
                } else {
                    mListTops.get(i).isSelect = false;
                }
            }
            quickWearPartTopTypeAdapter.notifyDataSetChanged();
            // Only the unsubscribed request reads the subcategory, but both lists reload.
            onRefresh(superSwipeRefreshLayout);

        }
    }

    /**
     * An unsubscribed entry (tag 0) sends type 1 and a subscribed one sends type 2. For example,
     * tapping a tag 0 brand sends type 1; on success its tag becomes 1 and it moves from
     * mListNBottoms to mListYBottoms.
     */
    @Override
    public void onItemNYClick(QuickBrandPartBean.DataBean.BrandDetailBean brandDetailBean) {
        String brandName=brandDetailBean.brandName;
        int type=0;
        if (brandDetailBean.tag==0)
        {
            type=1;
        }
        else
        {
            type=2;
        }
        vinRecognitionModel.subscribeBrand(type, "",brandName, new VINRecognitionCallback.IDataSelfChangeCallback() {
            @Override
            public void dataSelfChangeSucess() {
                // The loading dialog is dismissed on both outcomes; on failure the tag and both
                // lists stay unchanged.
                DialogUtil.cancleLoadingDialog();
                // The tag is flipped first so the branch below reads the new state.
                brandDetailBean.tag=brandDetailBean.tag==0?1:0;

                if (brandDetailBean.tag==0)
                {
                    mListNBottoms.add(brandDetailBean);
                    // remove takes out the first entry equal to this bean, while add appends it to
                    // the end of the other list.
                    mListYBottoms.remove(brandDetailBean);
                }
                else
                {
                    mListNBottoms.remove(brandDetailBean);
                    mListYBottoms.add(brandDetailBean);
                }
                quickWearPartBottomTypeNAdapter.notifyDataSetChanged();
                quickWearPartBottomTypeYAdapter.notifyDataSetChanged();

            }

            @Override
            public void dataSelfChangeFailue() {
                DialogUtil.cancleLoadingDialog();
            }


        });
    }

    /**
     * Only the unsubscribed list pages; getBrandShowList ignores page and reloads the whole
     * subscribed list again.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        page++;
        getBrandShowList();//已经订阅的品牌列表
        getBrandByClassName();//未订阅的品牌列表

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Resetting page before the requests makes getBrandByClassName replace the unsubscribed
        // list instead of appending to it.
        page=1;
        getBrandShowList();//已经订阅的品牌列表
        getBrandByClassName();//未订阅的品牌列表
    }
    /**
     * Called from every brand-list callback, success or failure, so the refresh layout's pending
     * state ends whichever response arrives.
     */
    private void onLoad()
    {
        superSwipeRefreshLayout.finish(0,true,false);
        superSwipeRefreshLayout.finish(1,true,false);
    }

    /**
     * Success and failure run the same steps, since the failure callback also supplies a list,
     * which may be null.
     */
    public void getClassNameList() {
        vinRecognitionModel.getClassNameList(false,new VINRecognitionCallback.IGetClassNameListCallback() {
            @Override
            public void getClassNameListSucess(List<QuickWearPartBean> datas) {
                mListLefts.clear();
                if (datas!=null)
                    mListLefts.addAll(datas);
                int classNameNum = 0;
                // The last entry whose className equals the intent hint is selected and its index
                // kept; with no match the index stays 0.
                for (int i = 0; i < mListLefts.size(); i++) {
                    if (StringUtil.isSame(mListLefts.get(i).className, className)) {
                        mListLefts.get(i).isSelect = true;
                        classNameNum = i;
                    }
                }
                // Scrolls so the preselected row is not at the top edge: a match at index 6
                // scrolls to position 4, while matches at 0 to 3 cause no scroll.
                if (classNameNum > 3) {
                    rvLeft.scrollToPosition(classNameNum-2);
                }
                // With no match, or a match at index 0, the first class ends up selected, so a
                // non-empty list always has one marked entry.
                if (classNameNum == 0&&mListLefts.size()!=0) {
                    mListLefts.get(0).isSelect = true;
                }

                // A nonzero index means a specific class was preselected, so its subcategories
                // load first and refresh the brands afterwards; otherwise the brands reload
                // directly.
                if (classNameNum!=0)
                {
                    getCategoryNameByClassBrand(mListLefts.get(classNameNum));
                }
                else
                {
                    onRefresh(superSwipeRefreshLayout);
                }


                // Clearing the hint stops later calls from reselecting the intent's class;
                // initDate then hides the top row if the first class is selected.
                className = "";
                quickWearPartLeftTypeAdapter.notifyDataSetChanged();
                initDate();
            }

            @Override
            public void getClassNameListFailue(List<QuickWearPartBean> datas) {
                mListLefts.clear();
                if (datas!=null)
                    mListLefts.addAll(datas);
                int classNameNum = 0;
                for (int i = 0; i < mListLefts.size(); i++) {
                    if (StringUtil.isSame(mListLefts.get(i).className, className)) {
                        mListLefts.get(i).isSelect = true;
                        classNameNum = i;
                    }
                }
                if (classNameNum > 3) {
                    rvLeft.scrollToPosition(classNameNum-2);
                }
                if (classNameNum == 0&&mListLefts.size()!=0) {
                    mListLefts.get(0).isSelect = true;
                }
                if (classNameNum!=0)
                {
                    getCategoryNameByClassBrand(mListLefts.get(classNameNum));
                }
                else
                {
                    onRefresh(superSwipeRefreshLayout);
                }



                className = "";
                quickWearPartLeftTypeAdapter.notifyDataSetChanged();
                initDate();
            }
        });
    }
    /**
     * Requests subscribed brands as a single page of up to 999 with an empty category, so the
     * subcategory row does not filter this list. The local className shadows the field, so the
     * intent hint plays no part here.
     */
    public void getBrandShowList() {
        String className="";

        for (int i = 0; i < mListLefts.size(); i++) {
            if (mListLefts.get(i).isSelect) {
                // The first class sends an empty name; any other selected entry sends its own
                // className.
                className = i==0?"":mListLefts.get(i).className;
            }
        }

        vinRecognitionModel.getBrandShowList(1, 999, className, "", new VINRecognitionCallback.IGetBrandListCallback() {
            @Override
            public void getBrandListSucess(List<QuickBrandPartBean.DataBean.BrandDetailBean> datas) {
                onLoad();
                // The list is replaced, never appended, on both outcomes.
                mListYBottoms.clear();
                if (datas!=null&&datas.size()>0)
                {
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).tag=1;
                    }
                    mListYBottoms.addAll(datas);
                }
                quickWearPartBottomTypeYAdapter.notifyDataSetChanged();
            }

            @Override
            public void getBrandListFailue() {
                onLoad();
                mListYBottoms.clear();
                quickWearPartBottomTypeYAdapter.notifyDataSetChanged();
            }
        });
    }
    /**
     * Requests one page of 20 unsubscribed brands for the selected class and subcategory; index 0
     * of either list sends an empty value.
     */
    public void getBrandByClassName() {

        String className="";

        for (int i = 0; i < mListLefts.size(); i++) {
            if (mListLefts.get(i).isSelect) {
                className = i==0?"":mListLefts.get(i).className;
            }
        }
        String categoryName="";
        for (int i = 0; i < mListTops.size(); i++) {
            if (mListTops.get(i).isSelect) {
                categoryName = i==0?"":mListTops.get(i).categoryName;
            }
        }
        vinRecognitionModel.getBrandByClassName(page, 20, className, categoryName, new VINRecognitionCallback.IGetBrandListCallback() {
            @Override
            public void getBrandListSucess(List<QuickBrandPartBean.DataBean.BrandDetailBean> datas) {
                onLoad();
                if (datas!=null&&datas.size()>0)
                {
                    for (int i = 0; i < datas.size(); i++) {
                        datas.get(i).tag=0;
                    }
                    // Page 1 replaces the list and later pages append; after two load-mores page
                    // is 3, and its entries follow those already shown.
                    if (page==1)
                    {
                        mListNBottoms.clear();
                    }
                    mListNBottoms.addAll(datas);
                    quickWearPartBottomTypeNAdapter.notifyDataSetChanged();
                }
                else
                {
                    // An empty later page leaves the list as it is.
                    if (page==1)
                    {
                        mListNBottoms.clear();
                        quickWearPartBottomTypeNAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void getBrandListFailue() {
                onLoad();
                // A failed later page steps page back, so the next load-more asks again: failing
                // at page 3 leaves page at 2, and the next attempt requests 3.
                if (page==1)
                {
                    mListNBottoms.clear();
                    quickWearPartBottomTypeNAdapter.notifyDataSetChanged();
                }
                else
                {
                    page--;
                }
            }
        });
    }
    /**
     * Fills the top row with the given class's subcategories and preselects the categoryName hint,
     * or else the first entry. It then empties the hint and refreshes the brands. The failure
     * callback does the same with the list it receives, so the brands reload either way.
     */
    public void getCategoryNameByClassBrand(QuickWearPartBean quickWearPartBean) {
        vinRecognitionModel.getCategoryNameByClassBrand(false,"",quickWearPartBean.className, new VINRecognitionCallback.IGetClassNameListCallback() {
            @Override
            public void getClassNameListSucess(List<QuickWearPartBean> datas) {
                mListTops.clear();
                if (datas!=null)
                    mListTops.addAll(datas);
                int categoryNum = 0;
                for (int i = 0; i < mListTops.size(); i++) {
                    if (StringUtil.isSame(mListTops.get(i).categoryName, categoryName)) {
                        mListTops.get(i).isSelect = true;
                        categoryNum = i;
                    }
                }
                if (categoryNum == 0&&mListTops.size()!=0) {
                    mListTops.get(0).isSelect = true;
                }
                categoryName = "";
                quickWearPartTopTypeAdapter.notifyDataSetChanged();
                onRefresh(superSwipeRefreshLayout);


            }

            @Override
            public void getClassNameListFailue(List<QuickWearPartBean> datas) {
                mListTops.clear();
                if (datas!=null)
                    mListTops.addAll(datas);
                int categoryNum = 0;
                for (int i = 0; i < mListTops.size(); i++) {
                    if (StringUtil.isSame(mListTops.get(i).categoryName, categoryName)) {
                        mListTops.get(i).isSelect = true;
                        categoryNum = i;
                    }
                }
                if (categoryNum == 0&&mListTops.size()!=0) {
                    mListTops.get(0).isSelect = true;
                }
                categoryName = "";
                quickWearPartTopTypeAdapter.notifyDataSetChanged();
                onRefresh(superSwipeRefreshLayout);
            }
        });
    }

}
