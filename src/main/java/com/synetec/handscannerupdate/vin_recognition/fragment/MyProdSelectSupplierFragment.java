/*
 * Drives a supplier part-picking screen. It shows up to three levels of category or attribute
 * filters above a paged product list, with sorting, a filter dialog and a cart held in
 * VINRecognitionActivity.mListShops. Creating the view starts a request chain: ecommodel, then
 * display configuration, then sort fields and system switches. The last step sets level visibility
 * and calls onVisible. Every non-paging level load triggers the next level down, and the last one
 * calls getGetProducts. Level lists, page counters, sort key and value and chosen filters are
 * shared fields read by each request, so any tap reloads with the current state.
 */
package com.synetec.handscannerupdate.vin_recognition.fragment;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.vin_recognition.activity.VINRecognitionActivity;
import com.synetec.handscannerupdate.vin_recognition.activity.VINRecognitionInquiryActivity;
import com.synetec.handscannerupdate.vin_recognition.adapter.LoadMoreAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.MyProdSelectSupplierOneLevelAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.MyProdSelectSupplierProdAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.MyProdSelectSupplierThreeLevelAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.MyProdSelectSupplierTwoLevelAdapter;
import com.synetec.handscannerupdate.vin_recognition.bean.MyProdSelectSupplierBean;
import com.synetec.handscannerupdate.vin_recognition.bean.MyProdSelectSupplierConfigBean;
import com.synetec.handscannerupdate.vin_recognition.bean.MyProdSelectSupplierParamtBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickProdPartBean;
import com.synetec.handscannerupdate.vin_recognition.listener.EndlessRecyclerOnScrollListener;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionSelectProdPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 供应商选配件
 */

public class MyProdSelectSupplierFragment extends BaseFragment implements VINRecognitionCallback.IOItemClickCallback, OnRefreshLoadMoreListener ,VINRecognitionCallback.IOErrorClickCallback{
    /**
     * Level-one container. Its visibility, set in initDate, decides three things: whether
     * mListOneLevels joins the listAreas sent with product queries, which level onVisible loads
     * first in category mode, and whether attribute mode uses three tiers or two.
     */
    @BindView(R.id.rl_oneLevel)
    RelativeLayout rlOneLevel;
    /**
     * Root view kept across onCreateView calls so a recreated view is reused; onDestroyView sets
     * it to null, and onVisible does nothing while it is null.
     */
    View view;

    /**
     * Supplied by getTopParamt and used only as the anchor view of the level-one "more" dialog.
     */
    LinearLayout lr_quick_wear_part;
    /**
     * These five ids come from getTopParamt and are passed into the model requests; the request
     * chain started in onCreateView already reads xpartsId, rentId and chainId.
     */
    String customerId;
    String accountId;
    String xpartsId;
    String rentId;
    String chainId;
    String keyword;
    /**
     * 1-based page of the level-one list. The scroll listener increments it, a non-list action in
     * getProductTypeZDYMore resets it to 1, and the level-one dialog callback replaces it with the
     * page that dialog reports.
     */
    int pageOne = 1;
    @BindView(R.id.rv_oneLevel)
    RecyclerView rvOneLevel;
    /**
     * Wraps the level-one adapter to add a load-more footer. Its load state is set to 1 when
     * paging starts, and to 2 once no further page will be fetched or a page has arrived.
     */
    LoadMoreAdapter loadMoreOneLevelAdapter;
    /**
     * Level-one entries, refilled in place with clear and addAll before each notify. Entries
     * flagged isSelect are read as the user's choice by getProductTypeZDYMore, getGetProducts and
     * the level-one dialog callback.
     */
    List<MyProdSelectSupplierParamtBean> mListOneLevels=new ArrayList<>();

    @BindView(R.id.rl_threeLevel)
    RelativeLayout rlThreeLevel;
    /**
     * Wraps the level-two list. Refresh is turned off in initView, so this layout only fires
     * onLoadMore, which identifies it by layout id.
     */
    @BindView(R.id.swipeRefreshLayout_twoLevel)
    MySmartRefreshLayout superSwipeRefreshLayoutTwoLevel;
    @BindView(R.id.rv_twoLevel)
    RecyclerView rvTwoLevel;
    MyProdSelectSupplierTwoLevelAdapter myProdSelectSupplierTwoLevelAdapter;
    /**
     * 1-based page of level two; reset to 1 before any non-paging reload of that level and after a
     * non-list action while paging.
     */
    int pageTwo = 1;
    List<MyProdSelectSupplierParamtBean> mListTwoLevels=new ArrayList<>();

    @BindView(R.id.rv_threeLevel)
    RecyclerView rvThreeLevel;
    LoadMoreAdapter loadMoreThreeLevelAdapter;
    int pageThree = 1;
    /**
     * Level-three entries; as in the other level lists, the last entry with isSelect set counts as
     * the selection.
     */
    List<MyProdSelectSupplierParamtBean> mListThreeLevels=new ArrayList<>();

    @BindView(R.id.rv_prod)
    RecyclerView rvProd;
    /**
     * Sort field sent with product queries: "fqty" and "finalprice" come from the two buttons, any
     * other key from the combined sort dialog. sortValue holds "asc" or "desc". Both are null
     * until chosen, which leaves both arrows grey in initDate.
     */
    public String sortKey;
    public String sortValue;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;
    MyProdSelectSupplierProdAdapter myProdSelectSupplierProdAdapter;
    private Unbinder unbinder;
    /**
     * 1-based page of the product list. It is set to 1 before every fresh load, and the product
     * callbacks compare it with 1 to decide whether results replace or extend mListProds.
     */
    int page = 1;
    /**
     * Products shown in rvProd. Prices and stock are patched in place by the second query in
     * getGetProducts, and isExistShop is recomputed when the cart dialog closes.
     */
    List<MyProdSelectSupplierBean> mListProds=new ArrayList<>();

    /**
     * Sort fields from getGetMarketParams. initSortData takes the fqty and finalprice entries out,
     * so only the remaining ones reach the combined sort dialog.
     */
    List<MyProdSelectSupplierConfigBean> mListDtSortNames=new ArrayList<>();
    @BindView(R.id.lr_inventory)
    LinearLayout lrInventory;
    @BindView(R.id.lr_price)
    LinearLayout lrPrice;
    @BindView(R.id.tv_shop_nums)
    TextView tvShopNums;

    /**
     * Filter picks returned by the search dialog. Each entry's classifiType, from 1 to 6, picks
     * which comma list its name joins in getGetProducts and getGetProductsVinFilters.
     */
    List<MyProdSelectSupplierConfigBean> mListSearchParamtDatas=new ArrayList<>();

    @BindView(R.id.tv_shop_ok)
    TextView tvShopOk;

    @BindView(R.id.lr_oneMore)
    LinearLayout lrOneMore;
    @BindView(R.id.lr_threeMore)
    LinearLayout lrThreeMore;

    @BindView(R.id.lr_zh)
    LinearLayout lrZh;
    @BindView(com.mj_library.R.id.lr_search)
    LinearLayout lrSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;

    @BindView(R.id.tv_zh)
    TextView tvZh;
    @BindView(R.id.tv_inventory)
    TextView tvInventory;
    @BindView(com.mj_library.R.id.tv_price)
    TextView tvPrice;

    /*---------AbstractPresent---------*/
    VINRecognitionModel vinRecognitionModel;
    /**
     * Both are built in onCreateView from the activity saved in onAttach. The model issues every
     * request; the presenter is handed tvZh, the dialogs and the product list.
     */
    VINRecognitionSelectProdPresenter vinRecognitionSelectProdPresenter;

    /**
     * Display configuration. It is null until getProdInfoConfig answers, then never null again,
     * because a failed request stores a new empty bean. getGetMarketParams then overwrites
     * classdisplay, showtype, isshowprodtype, showprodlevel and showtypevalue on it. Many methods
     * read it without a null check, so those paths assume the chain has finished.
     */
    MyProdSelectSupplierConfigBean myProdSelectSupplierConfigParamtBean;

    /**
     * Set by getGetChainById; it stays null when that request fails and is then passed as null to
     * the later requests.
     */
    String ecommodel;

    @BindView(R.id.lr_shop_nums)
    LinearLayout lrShopNums;

    /**
     * Builds or reuses the root view, binds fields, creates the model and presenter, and starts
     * the request chain. initDate and initView then run at once, without waiting for the chain to
     * answer.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(
                    R.layout.fragment_my_prodselect_supplier, null);
        } else {
            // A reused view may still be attached to the container from its last creation. Android
            // allows one parent per view, so it is detached before being returned again.
            ViewGroup parent = (ViewGroup) view
                    .getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        // Binding must come before initDate and initView, which touch the bound views; the
        // Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, view);
        /*---------AbstractPresent---------*/
        vinRecognitionModel=new VINRecognitionModel(activity);
        // The presenter has to exist before initDate, which calls setZHTxtData on it.
        vinRecognitionSelectProdPresenter=new VINRecognitionSelectProdPresenter(activity);


        // Starts the chain getGetChainById, then getProdInfoConfig, then getGetMarketParams. The
        // final step calls initSortData, initDate and onVisible, which performs the first level
        // load.
        getGetChainById();
        initDate();
        // Attaches adapters and listeners to empty lists; data arrives later through the request
        // chain.
        initView();

        Log.e("qpy：MyProdSelectSupplierFragment==", "onCreateView");
        return view;
    }

    /**
     * Saved in onAttach, which runs before onCreateView, so the model, presenter and adapters get
     * a non-null context.
     */
    Activity activity;
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity=activity;
    }

    /**
     * Stores the ids that every request passes and the anchor view of the level-one dialog. It
     * only assigns fields, so it has to run before onCreateView for the first request to see the
     * ids.
     */
    public void getTopParamt(LinearLayout mLrQuickWearPart, String customerId, String accountId, String xpartsid, String rentid, String chainId) {
        this.customerId = customerId;
        this.accountId = accountId;
        this.xpartsId=xpartsid;
        this.rentId=rentid;
        this.chainId = chainId;
        lr_quick_wear_part=mLrQuickWearPart;
    }

    /**
     * Redraws the widgets that depend on state: the sort arrows on price and inventory, the cart
     * count, the combined sort label, the "more" buttons, and the visibility of levels one and
     * three. It runs again after level lists change and after each sort change, so the more
     * buttons follow the list sizes. Level two is never hidden here.
     */
    private void initDate() {
        Drawable drawable = null;
        // The price arrow is blue up when sorting by finalprice with "asc" and blue down for any
        // other sortValue on that key. It is grey when another key, or none, is active. After one
        // tap on price, sortKey "finalprice" with "asc" gives the blue up arrow, and inventory
        // turns grey.
        if(StringUtil.isSame(sortKey,"finalprice")){
            if(StringUtil.isSame(sortValue,"asc")){
                drawable = getResources().getDrawable(R.mipmap.shangxiala_shanglan);
            }else {
                drawable = getResources().getDrawable(R.mipmap.shangxiala_xia_lan);
            }
        }else {
            drawable = getResources().getDrawable(R.mipmap.shangxiala_shanghui);
        }
        tvPrice.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);//画在右边

        Drawable drawable1 = null;
        if(StringUtil.isSame(sortKey,"fqty")){
            if(StringUtil.isSame(sortValue,"asc")){
                drawable1 = getResources().getDrawable(R.mipmap.shangxiala_shanglan);
            }else {
                drawable1 = getResources().getDrawable(R.mipmap.shangxiala_xia_lan);
            }
        }else {
            drawable1 = getResources().getDrawable(R.mipmap.shangxiala_shanghui);
        }
        tvInventory.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable1,null);//画在右边

        // Shows the cart size followed by 个, or nothing when the cart is empty; a null cart list
        // leaves the text untouched.
        if(VINRecognitionActivity.mListShops!=null){
            tvShopNums.setText(VINRecognitionActivity.mListShops.size()==0 ?"":VINRecognitionActivity.mListShops.size() +"个");
        }

        vinRecognitionSelectProdPresenter.setZHTxtData(tvZh,sortKey,sortValue);

        // A more button appears only when its level has two or more entries; with zero or one
        // entry it is hidden.
        lrOneMore.setVisibility(mListOneLevels.size()>1?View.VISIBLE:View.GONE);
        lrThreeMore.setVisibility(mListThreeLevels.size()>1?View.VISIBLE:View.GONE);

        // Both optional levels start hidden, so with no configuration yet only level two is
        // visible.
        rlOneLevel.setVisibility(View.GONE);
        rlThreeLevel.setVisibility(View.GONE);

        if(myProdSelectSupplierConfigParamtBean!=null){
            // Specified display (showtype 1) always shows level three, and shows level one only
            // when showprodlevel is 1.
            if(myProdSelectSupplierConfigParamtBean.showtype==1){
                rlThreeLevel.setVisibility(View.VISIBLE);
                if(myProdSelectSupplierConfigParamtBean.showprodlevel==1){
                    rlOneLevel.setVisibility(View.VISIBLE);
                }
            }else {
                //按"_"分段，值为4的那一级不显示
                String[] array=myProdSelectSupplierConfigParamtBean.showtypevalue.split("_");
                // Any other showtype reads showtypevalue. Two underscores in a row mean an empty
                // middle segment: level one stays hidden, and level three appears unless "__4"
                // occurs, so "1__3" shows only levels two and three. split drops trailing empty
                // segments, so "1_2_" yields two parts and reaches the length-2 branch.
                if(StringUtil.isContain(myProdSelectSupplierConfigParamtBean.showtypevalue,"__")){
                    if(!StringUtil.isContain(myProdSelectSupplierConfigParamtBean.showtypevalue,"__4")){
                        rlThreeLevel.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    // With three parts, segment 1 controls level one and segment 2 controls level
                    // three; each hides its level when it equals "4". "1_4_3" keeps level one
                    // hidden and shows level three, while "1_2_3" shows both.
                    if(array.length==3){
                        if(!StringUtil.isSame(array[1],"4")){
                            rlOneLevel.setVisibility(View.VISIBLE);
                        }
                        if(!StringUtil.isSame(array[2],"4")){
                            rlThreeLevel.setVisibility(View.VISIBLE);
                        }
                    }
                    else if(array.length==2){
                        // Two parts, as from "1_2_": only level one can show, and "_4_" hides it,
                        // so "1_4_" shows just level two. A value without "__" that splits into
                        // one part, or into more than three, shows neither optional level.
                        if(!StringUtil.isContain(myProdSelectSupplierConfigParamtBean.showtypevalue,"_4_")){
                            rlOneLevel.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

    /**
     * Hides both dedicated sort buttons when sort fields arrived, then shows each again only if
     * its field is among them; an empty list leaves the buttons as they were. The matched fqty and
     * finalprice entries are removed so the combined dialog lists only other fields. If a field
     * appears twice, the entry last matched is the one passed to remove.
     */
    public void initSortData(){
        if(mListDtSortNames.size()!=0){
            lrInventory.setVisibility(View.GONE);
            lrPrice.setVisibility(View.GONE);
        }
        MyProdSelectSupplierConfigBean marketSortBean1=null;
        MyProdSelectSupplierConfigBean marketSortBean2=null;
        for (int i=0;i<mListDtSortNames.size();i++){
            if(StringUtil.isSame(mListDtSortNames.get(i).field,"fqty")){
                lrInventory.setVisibility(View.VISIBLE);
                marketSortBean1=mListDtSortNames.get(i);
            }
            if(StringUtil.isSame(mListDtSortNames.get(i).field,"finalprice")){
                lrPrice.setVisibility(View.VISIBLE);
                marketSortBean2=mListDtSortNames.get(i);
            }
        }
        mListDtSortNames.remove(marketSortBean1);
        mListDtSortNames.remove(marketSortBean2);
    }
    /**
     * Builds the four lists once per view. Levels one and three page by scroll listener with a
     * LoadMoreAdapter footer. Level two and the products page through their refresh layouts, and
     * pull-to-refresh is allowed only on the product list.
     */
    private void initView() {

        tvShopOk.setText("发布询价");

        /*---------一级---------*/
        pageOne = 1;
        // The inner adapter gets this fragment as its click callback, so taps on level-one entries
        // reach onItemClick.
        MyProdSelectSupplierOneLevelAdapter myProdSelectSupplierOneLevelAdapter=new MyProdSelectSupplierOneLevelAdapter(activity,mListOneLevels,this);
        loadMoreOneLevelAdapter = new LoadMoreAdapter(myProdSelectSupplierOneLevelAdapter);
        myProdSelectSupplierOneLevelAdapter.getTopParamt(loadMoreOneLevelAdapter);
        rvOneLevel.setAdapter(loadMoreOneLevelAdapter);
        rvOneLevel.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                loadMoreOneLevelAdapter.setLoadState(1);
                // In specified display mode (showtype 1), level one is not paged: the footer goes
                // straight to state 2 and a toast reports no more data. A null configuration falls
                // through and requests the next page.
                if(myProdSelectSupplierConfigParamtBean!=null){
                    if(myProdSelectSupplierConfigParamtBean.showtype==1){//显示指定
                        loadMoreOneLevelAdapter.setLoadState(2);
                        ToastUtil.showToast("没有更多数据！");
                        return;
                    }
                }
                // Paging request. isScroll true makes the callback append to mListOneLevels
                // instead of replacing it, and keeps it from cascading to lower levels.
                pageOne++;
                getProductTypeZDYMore("top",true);
            }
        });

        rvOneLevel.setNestedScrollingEnabled(false);
        ComMethodHelper.setRvLayoutHLManager(activity,rvOneLevel);
        ComMethodHelper.setRvAddItemDecoration(activity,rvOneLevel,0,getResources().getDrawable(R.drawable.rv_list_white_w16));


        /*---------二级---------*/
        pageTwo = 1;
        // Level two uses a plain adapter without the LoadMoreAdapter footer; its paging goes
        // through superSwipeRefreshLayoutTwoLevel and onLoadMore.
        myProdSelectSupplierTwoLevelAdapter=new MyProdSelectSupplierTwoLevelAdapter(activity,mListTwoLevels,this);
        rvTwoLevel.setNestedScrollingEnabled(false);
        rvTwoLevel.setAdapter(myProdSelectSupplierTwoLevelAdapter);
        ComMethodHelper.setRvLayoutManager(activity,rvTwoLevel);
        superSwipeRefreshLayoutTwoLevel.setOnLoadMoreListener(this);
        // Only the product list refreshes, so this layout keeps load-more and has refresh turned
        // off.
        superSwipeRefreshLayoutTwoLevel.setEnableRefresh(false);

        /*---------三级---------*/
        pageThree = 1;
        // Level three mirrors level one: it is wrapped for a footer, paged by scroll, and not
        // paged at all in specified display mode.
        MyProdSelectSupplierThreeLevelAdapter myProdSelectSupplierThreeLevelAdapter=new MyProdSelectSupplierThreeLevelAdapter(activity,mListThreeLevels,this);
        loadMoreThreeLevelAdapter = new LoadMoreAdapter(myProdSelectSupplierThreeLevelAdapter);
        myProdSelectSupplierThreeLevelAdapter.getTopParamt(loadMoreThreeLevelAdapter);
        rvThreeLevel.setAdapter(loadMoreThreeLevelAdapter);
        rvThreeLevel.addOnScrollListener(new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                loadMoreThreeLevelAdapter.setLoadState(1);
                if(myProdSelectSupplierConfigParamtBean!=null){
                    if(myProdSelectSupplierConfigParamtBean.showtype==1){//显示指定
                        loadMoreThreeLevelAdapter.setLoadState(2);
                        ToastUtil.showToast("没有更多数据！");
                        return;
                    }
                }
                pageThree++;
                // Paging level three passes "right"; the selected level-one and level-two entries
                // go with it as parents.
                getProductTypeZDYMore("right",true);
            }
        });

        rvThreeLevel.setNestedScrollingEnabled(false);
        ComMethodHelper.setRvLayoutHLManager(activity,rvThreeLevel);
        ComMethodHelper.setRvAddItemDecoration(activity,rvThreeLevel,0,getResources().getDrawable(R.drawable.rv_list_white_w8));

        /*---------商品---------*/
        myProdSelectSupplierProdAdapter=new MyProdSelectSupplierProdAdapter(activity,mListProds,this,this);
        // The product adapter gets the fragment twice, as item callback and as error callback.
        rvProd.setNestedScrollingEnabled(false);
        rvProd.setAdapter(myProdSelectSupplierProdAdapter);
        ComMethodHelper.setRvLayoutManager(activity,rvProd);
        // One listener serves refresh and load-more on the product list, and load-more on level
        // two; onLoadMore tells the layouts apart.
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);


    }

    /**
     * Set true the first time the fragment is reported visible and never cleared here. Later
     * onVisible calls therefore reload whenever the view and the configuration exist.
     */
    boolean isvisible ;
    /**
     * Visibility can be reported before the view exists. onVisible then does nothing, and the
     * first load happens when getGetMarketParams finishes and calls onVisible itself.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {//获取到用户可见
            isvisible=true;
            onVisible();//需要请求网络数据
        }
        Log.e("qpy：MyProdSelectSupplierFragment==", "setUserVisibleHint");
    }


    /**
     * Starts a full top-down reload once the fragment has been visible, the view exists and the
     * configuration has arrived. Two callers reach it, setUserVisibleHint and the end of the
     * request chain, so the load runs when both conditions hold, whichever comes last. It runs
     * again on each later visible report.
     */
    public void onVisible(){
        if(isvisible&&view!=null){//第一次切换的时候
            if(myProdSelectSupplierConfigParamtBean!=null){//在网络数据返回的地方也准备了下
                Log.e("qpy：MyProdSelectSupplierFragment==", "onVisible");
                if(myProdSelectSupplierConfigParamtBean.showtype==0){//分类
                    // Category mode starts at level one when it is shown, otherwise at level two.
                    // isScroll false makes each level replace its list and cascade down to the
                    // products.
                    getProductTypeZDYMore(rlOneLevel.getVisibility()==View.VISIBLE?"top":"left",false);
                }else {//属性
                    // Any showtype other than 0 loads attributes from level 1 with no parent.
                    getProductTypeSXMore(1,null);
                }
            }
        }
    }

    /**
     * Unbinding releases the bound views. Clearing view makes the next onCreateView inflate afresh
     * and turns onVisible into a no-op until then.
     */
    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        view=null;
        super.onDestroyView();
    }

    /**
     * Handles the sort, filter, cart and more buttons. Each sort change redraws arrows with
     * initDate and reloads products from page 1 through onRefresh, whose layout argument is not
     * read.
     */
    @OnClick({R.id.lr_zh,R.id.lr_inventory,R.id.lr_price,com.mj_library.R.id.lr_search,R.id.tv_shop_ok,R.id.lr_shop_nums,R.id.lr_oneMore,R.id.lr_threeMore})
    public void onViewClicked(View view) {
        switch (view.getId()){
            case R.id.lr_zh://综合排序
                // The combined dialog offers only the sort fields left after initSortData removed
                // fqty and finalprice.
                vinRecognitionSelectProdPresenter.showMySupperSortDialog(activity, view,mListDtSortNames,sortKey,sortValue, new VINRecognitionCallback.IGetMarketSortOnItemClickCallback() {
                    @Override
                    public void getMarketSortOnItemClickSucess(String sortkey, String sortvalue) {
                        sortKey=sortkey;
                        sortValue=sortvalue;
                        initDate();
                        onRefresh(superSwipeRefreshLayout);
                    }
                });
                break;
            case R.id.lr_inventory://库存
                // Tapping the active inventory sort flips its order, and any value other than
                // "asc" becomes "asc". Tapping it while another key is active starts at "asc".
                // From finalprice desc, one tap gives fqty asc and a second tap gives fqty desc.
                if(StringUtil.isSame(sortKey,"fqty")){
                    if(StringUtil.isSame(sortValue,"asc")){
                        sortValue="desc";
                    }else {
                        sortValue="asc";
                    }
                }else {
                    sortValue="asc";
                }
                sortKey="fqty";
                initDate();
                onRefresh(superSwipeRefreshLayout);
                break;
            case R.id.lr_price://价格
                // Same toggle as inventory, applied to finalprice.
                if(StringUtil.isSame(sortKey,"finalprice")){
                    if(StringUtil.isSame(sortValue,"asc")){
                        sortValue="desc";
                    }else {
                        sortValue="asc";
                    }
                }else {
                    sortValue="asc";
                }
                sortKey="finalprice";
                initDate();
                onRefresh(superSwipeRefreshLayout);
                break;
            case com.mj_library.R.id.lr_search://搜索
                // Search first fetches the filter options for the current state, and only opens
                // the dialog once they arrive.
                getGetProductsVinFilters();
                break;
            case R.id.lr_shop_nums://购物车
                // With no cart list the cart dialog does not open.
                if(VINRecognitionActivity.mListShops==null){
                    return;
                }
                vinRecognitionSelectProdPresenter.showSelectProdDialog(lrShopNums, VINRecognitionActivity.mListShops, new VINRecognitionCallback.IShopDialogOnDismissCallback() {
                    @Override
                    public void dismissSucess() {
                        tvShopNums.setText(VINRecognitionActivity.mListShops.size()==0?"":VINRecognitionActivity.mListShops.size()+"个");
                        // After the cart dialog closes, a product counts as in the cart when its
                        // name equals a cart entry's oeName and its drawingno equals that entry's
                        // oe. The nested scan compares each product with every cart entry.
                        for (int i=0;i<mListProds.size();i++){
                            boolean isExist=false;
                            for (int j=0;j<VINRecognitionActivity.mListShops.size();j++){
                                if(StringUtil.isSame(mListProds.get(i).name,VINRecognitionActivity.mListShops.get(j).oeName)
                                        &&StringUtil.isSame(mListProds.get(i).drawingno,VINRecognitionActivity.mListShops.get(j).oe)){
                                    isExist=true;
                                    break;
                                }
                            }
                            mListProds.get(i).isExistShop=isExist;
                        }
                        myProdSelectSupplierProdAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.tv_shop_ok://购物车确定
                // Opening the inquiry screen needs at least one cart entry.
                if(VINRecognitionActivity.mListShops .size()==0){
                    ToastUtil.showToast("请先添加购物车！");
                    return;
                }
                MyAppUtils.startActivity(activity, VINRecognitionInquiryActivity.class);//订单界面
                break;
            case R.id.lr_oneMore://一级更多
                // Passes all three level lists and the level-one and level-three pages to the
                // dialog. Its dismiss callback gets back a page number and a confirm flag.
                vinRecognitionSelectProdPresenter.showMySupperOneLevelDialog(activity, lr_quick_wear_part,1,
                        myProdSelectSupplierConfigParamtBean,customerId,ecommodel,keyword,pageOne,pageThree,mListOneLevels,mListTwoLevels,mListThreeLevels,xpartsId,rentId,chainId, new VINRecognitionCallback.IMySupperLevelDismissCallback() {
                    @Override
                    public void iMySupperLevelDismiss(int page,boolean isOk) {
                        // Finds the last selected entry, or 0 when none is selected, and scrolls
                        // the row to it.
                        int selectIndex=0;
                        for (int i=0;i<mListOneLevels.size();i++){
                            if(mListOneLevels.get(i).isSelect){
                                selectIndex=i;
                            }
                        }
                        rvOneLevel.scrollToPosition(selectIndex);
                        // Adopts the page reported by the dialog, so later scroll paging continues
                        // from there.
                        pageOne=page;
                        loadMoreOneLevelAdapter.notifyDataSetChanged();
                        if(isOk){
                            MyProdSelectSupplierFragment.this.page=1;
                            // On confirm with classdisplay 0, products are queried on the chosen
                            // entry at once. Otherwise level two reloads from page 1 and cascades
                            // down to the products.
                            if(myProdSelectSupplierConfigParamtBean.classdisplay==0){
                                getGetProducts();
                            }else {
                                pageTwo=1;
                                getProductTypeZDYMore("left",false);
                            }
                        }
                    }
                });
                break;
            case R.id.lr_threeMore://三级更多
                // The level-three dialog is anchored on rlOneLevel. Confirming reloads products
                // from page 1, since no level lies below level three.
                vinRecognitionSelectProdPresenter.showMySupperOneLevelDialog(activity, rlOneLevel,3,
                        myProdSelectSupplierConfigParamtBean,customerId,ecommodel,keyword,pageOne,pageThree,mListOneLevels,mListTwoLevels,mListThreeLevels,xpartsId,rentId,chainId, new VINRecognitionCallback.IMySupperLevelDismissCallback() {
                    @Override
                    public void iMySupperLevelDismiss(int page,boolean isOk) {
                        int selectIndex=0;
                        for (int i=0;i<mListThreeLevels.size();i++){
                            if(mListThreeLevels.get(i).isSelect){
                                selectIndex=i;
                            }
                        }
                        rvThreeLevel.scrollToPosition(selectIndex);
                        pageThree=page;
                        loadMoreThreeLevelAdapter.notifyDataSetChanged();
                        if(isOk){
                            MyProdSelectSupplierFragment.this.page=1;
                            getGetProducts();
                        }
                    }
                });
                break;

        }
    }



    /**
     * Shared load-more handler: the level-two layout pages its category list with "left" in append
     * mode, and the main layout pages products. Page counters are incremented before the request.
     */
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        if (refreshLayout.getLayout().getId() == superSwipeRefreshLayoutTwoLevel.getId()) {
            pageTwo++;
            getProductTypeZDYMore("left",true);
        }else if (refreshLayout.getLayout().getId() == superSwipeRefreshLayout.getId()) {
            page++;
            getGetProducts();
        }

    }

    /**
     * Also called directly after sort and filter changes. The layout argument is not read; the
     * product list restarts at page 1 while the level lists stay as they are.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        //刷新 只在主列表刷新
        page = 1;
        getGetProducts();

    }
    /**
     * Ends refresh and load-more animations on both layouts, whichever one started. One call after
     * a product or level-two response therefore stops every spinner.
     */
    private void onLoad() {

        superSwipeRefreshLayout.finish(0, true, false); // 刷新完成
        superSwipeRefreshLayout.finish(1, true, false); // 加载完成

        superSwipeRefreshLayoutTwoLevel.finish(0, true, false); // 刷新完成
        superSwipeRefreshLayoutTwoLevel.finish(1, true, false); // 加载完成

    }

    /**
     * 自定义分类查询
     */
    public void getProductTypeZDYMore(String level,boolean isScroll) {
        // Loads one level of custom categories: "top" is level one, "left" is level two, and
        // anything else is level three. The last selected entries of levels one and two are sent
        // as parents. With isScroll true the next page is appended and nothing else loads. With
        // false the list is replaced and the next level down is loaded, ending in getGetProducts.
        MyProdSelectSupplierParamtBean myProdSelectSupplierOneLevelBeanParent=null;
        for (int i=0;i<mListOneLevels.size();i++){
            if(mListOneLevels.get(i).isSelect){
                myProdSelectSupplierOneLevelBeanParent=mListOneLevels.get(i);
            }
        }
        MyProdSelectSupplierParamtBean myProdSelectSupplierTwoLevelBeanParent=null;
        for (int i=0;i<mListTwoLevels.size();i++){
            if(mListTwoLevels.get(i).isSelect){
                myProdSelectSupplierTwoLevelBeanParent=mListTwoLevels.get(i);
            }
        }
        // Picks the page for the request: pageOne for "top", pageTwo for "left", pageThree
        // otherwise. finalPage is captured so the callback knows whether it received the first
        // page.
        int finalPage=StringUtil.isSame(level,"top")?
                pageOne:(StringUtil.isSame(level,"left")?
                        pageTwo:pageThree);

        vinRecognitionModel.getAllZDYLevel(level,finalPage,
                myProdSelectSupplierConfigParamtBean,myProdSelectSupplierOneLevelBeanParent,myProdSelectSupplierTwoLevelBeanParent,customerId,ecommodel,keyword,xpartsId,rentId,chainId, new VINRecognitionCallback.IGetAllZDYOrSXListCallback() {
            @Override
            public void getAllZdyOrSxListSucess(String action,List<MyProdSelectSupplierParamtBean> mListTemp) {
            // level is captured by the callback, so it decides which list the response goes into.
            switch (level) {
                case "top":
                    if(isScroll){
                        // Page 1 while paging replaces the list rather than appending to it.
                        if(finalPage==1){
                            mListOneLevels.clear();
                        }
                        // Results are appended only when the model reports one of these three
                        // actions. Any other action is treated as the end of the data: pageOne is
                        // reset to 1 and a toast is shown.
                        if(StringUtil.isSame(action,"ProductsAction.GetProductfitcarname")
                                ||StringUtil.isSame(action,"ProductsAction.GetProductCarBrand")
                                ||StringUtil.isSame(action,"ProductsAction.GetProductCarseries")){
                            mListOneLevels.addAll(mListTemp);
                        }else {
                            pageOne = 1;
                            ToastUtil.showToast("没有更多数据！");
                        }
                        loadMoreOneLevelAdapter.setLoadState(2);
                        loadMoreOneLevelAdapter.notifyDataSetChanged();

                    }else {
                        mListOneLevels.clear();
                        if(mListTemp != null){
                            mListOneLevels.addAll(mListTemp);
                        }
                        loadMoreOneLevelAdapter.notifyDataSetChanged();
                        // A full reload of level one continues with level two at its current
                        // pageTwo, which then cascades further.
                        getProductTypeZDYMore("left",isScroll);
                    }
                    break;
                case "left":
                    // The entries kept need both id "0" and title 全部; for showtypevalue "4_2_3",
                    // every other returned entry is dropped. The filter rewrites mListTemp in
                    // place, so both branches below see only the kept entries.
                    if (!StringUtil.isEmpty(myProdSelectSupplierConfigParamtBean.showtypevalue) && myProdSelectSupplierConfigParamtBean.showtypevalue.length()>=1){
                        String topValue = myProdSelectSupplierConfigParamtBean.showtypevalue.substring(0,1);
                        if (StringUtil.isSame(topValue,"4")){//首位为4时只保留“全部”项
                            List<MyProdSelectSupplierParamtBean> newMListTemp = new ArrayList<>();
                            for (int i=0;i<mListTemp.size();i++){
                                if( StringUtil.isSame(mListTemp.get(i).id,"0")
                                        && StringUtil.isSame(mListTemp.get(i).title,"全部")){
                                    newMListTemp.add(mListTemp.get(i));
                                }
                            }
                            mListTemp.clear();
                            mListTemp.addAll(newMListTemp);
                        }
                    }

                    // Paging level two calls onLoad in either outcome, since this list pages
                    // through superSwipeRefreshLayoutTwoLevel.
                    if (isScroll) {
                        if(finalPage==1){
                            mListTwoLevels.clear();
                        }
                        if(StringUtil.isSame(action,"ProductsAction.GetProductfitcarname")
                                ||StringUtil.isSame(action,"ProductsAction.GetProductCarBrand")
                                ||StringUtil.isSame(action,"ProductsAction.GetProductCarseries")){
                            mListTwoLevels.addAll(mListTemp);
                            onLoad();
                        }else {
                            pageTwo = 1;
                            ToastUtil.showToast("没有更多数据！");
                            onLoad();
                        }
                        myProdSelectSupplierTwoLevelAdapter.notifyDataSetChanged();
                    } else {
                        mListTwoLevels.clear();
                        if(mListTemp != null){
                            mListTwoLevels.addAll(mListTemp);
                        }
                        // initDate runs here so the more buttons follow the new list sizes.
                        initDate();
                        myProdSelectSupplierTwoLevelAdapter.notifyDataSetChanged();

                        // The cascade goes to level three only when it is shown; otherwise
                        // products load at once from page 1.
                        if(rlThreeLevel.getVisibility()==View.VISIBLE){
                            getProductTypeZDYMore("right",isScroll);
                        }else {
                            page=1;
                            getGetProducts();
                        }
                    }
                    break;
                case "right":
                    // Level-three paging mirrors level one, using pageThree and the level-three
                    // footer.
                    if(isScroll){
                        if(finalPage==1){
                            mListThreeLevels.clear();
                        }
                        if(StringUtil.isSame(action,"ProductsAction.GetProductfitcarname")
                                ||StringUtil.isSame(action,"ProductsAction.GetProductCarBrand")
                                ||StringUtil.isSame(action,"ProductsAction.GetProductCarseries")){
                            mListThreeLevels.addAll(mListTemp);
                        }else {
                            pageThree = 1;
                            ToastUtil.showToast("没有更多数据！");
                        }
                        loadMoreThreeLevelAdapter.setLoadState(2);
                        loadMoreThreeLevelAdapter.notifyDataSetChanged();

                    }else {
                        // Replacing level three is the last level step, so products reload from
                        // page 1.
                        mListThreeLevels.clear();
                        if(mListTemp != null){
                            mListThreeLevels.addAll(mListTemp);
                        }
                        initDate();
                        loadMoreThreeLevelAdapter.notifyDataSetChanged();
                        page=1;
                        getGetProducts();
                    }
                    break;
            }
            }

            // On failure, lists, page counters and footers are left as they were.
            @Override
            public void getAllZdyOrSxListFailue() {

            }
        });
    }

    /**
     * 属性分类的筛选
     */
    public void getProductTypeSXMore(int level,MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBean) {

        // Attribute mode. Level 1 fills level one when it is shown, else level two, then requests
        // level 2 with no parent. Level 2 fills level two and asks for level 3 when level one is
        // shown; otherwise it fills level three and loads products. Level 3 fills level three and
        // loads products. A parent, when given, comes from a tapped entry in onItemClick.
        vinRecognitionModel.getAllSXLevel(level,myProdSelectSupplierConfigParamtBean,myProdSelectSupplierParamtBean,customerId,xpartsId,rentId,chainId,new VINRecognitionCallback.IGetAllZDYOrSXListCallback() {
            @Override
            public void getAllZdyOrSxListSucess(String action,List<MyProdSelectSupplierParamtBean> mListTemp) {
                switch (level) {
                    case 1:
                        if(rlOneLevel.getVisibility()==View.VISIBLE){
                            mListOneLevels.clear();
                            if(mListTemp != null){
                                mListOneLevels.addAll(mListTemp);
                            }
                            loadMoreOneLevelAdapter.notifyDataSetChanged();
                        }else {
                            mListTwoLevels.clear();
                            if(mListTemp != null){
                                mListTwoLevels.addAll(mListTemp);
                            }
                            initDate();
                            myProdSelectSupplierTwoLevelAdapter.notifyDataSetChanged();
                        }
                        getProductTypeSXMore(2,null);
                        break;
                    case 2:
                        if(rlOneLevel.getVisibility()==View.VISIBLE){//分三级
                            mListTwoLevels.clear();
                            if(mListTemp != null){
                                for (int i=0;i<mListTemp.size();i++){
                                    // With no parent, only entries whose id is "0" are kept, so a
                                    // lower level shows just that entry until a specific parent is
                                    // tapped. With a parent, every returned entry is kept. A
                                    // result with ids "0" and "7" becomes just "0" when the parent
                                    // is null.
                                    if(myProdSelectSupplierParamtBean==null){
                                        if(StringUtil.isSame(mListTemp.get(i).id,"0")){
                                            mListTwoLevels.add(mListTemp.get(i));
                                        }
                                    }else {
                                        mListTwoLevels.add(mListTemp.get(i));
                                    }
                                }
                            }
                            initDate();
                            myProdSelectSupplierTwoLevelAdapter.notifyDataSetChanged();
                            getProductTypeSXMore(3,null);
                        }else {//分两级
                            // Two-tier attribute layout: the second attribute level fills level
                            // three and is the last one, so products load from page 1.
                            mListThreeLevels.clear();
                            if(mListTemp != null){
                                for (int i=0;i<mListTemp.size();i++){
                                    if(myProdSelectSupplierParamtBean==null){
                                        if(StringUtil.isSame(mListTemp.get(i).id,"0")){
                                            mListThreeLevels.add(mListTemp.get(i));
                                        }
                                    }else {
                                        mListThreeLevels.add(mListTemp.get(i));
                                    }
                                }
                            }
                            initDate();
                            loadMoreThreeLevelAdapter.notifyDataSetChanged();
                            page=1;
                            getGetProducts();
                        }

                        break;
                    // Reached from the three-tier branch above or from a level-two tap while level
                    // one is shown; the same id filter applies.
                    case 3:
                        mListThreeLevels.clear();
                        if(mListTemp != null){
                            for (int i=0;i<mListTemp.size();i++){
                                if(myProdSelectSupplierParamtBean==null){
                                    if(StringUtil.isSame(mListTemp.get(i).id,"0")){
                                        mListThreeLevels.add(mListTemp.get(i));
                                    }
                                }else {
                                    mListThreeLevels.add(mListTemp.get(i));
                                }
                            }
                        }
                        initDate();
                        loadMoreThreeLevelAdapter.notifyDataSetChanged();
                        page=1;
                        getGetProducts();
                        break;
                }
            }

            // Failure leaves every level list as it was.
            @Override
            public void getAllZdyOrSxListFailue() {

            }
        });

    }

    /**
     * Second step of the chain. Both outcomes continue to getGetMarketParams. A failure stores an
     * empty bean, so the switches written there have an object to land on.
     */
    public void getProdInfoConfig() {
        vinRecognitionModel.getGetCustControl(customerId,xpartsId,rentId,chainId,new VINRecognitionCallback.IGetProdSelectSupplierConfigCallback() {
            @Override
            public void getProdSelectSupplierConfigSucess(MyProdSelectSupplierConfigBean myProdSelectSupplierConfigBean) {
                myProdSelectSupplierConfigParamtBean=myProdSelectSupplierConfigBean;
                getGetMarketParams();
            }

            @Override
            public void getProdSelectSupplierConfigFailue() {
                myProdSelectSupplierConfigParamtBean=new MyProdSelectSupplierConfigBean();
                getGetMarketParams();
            }
        });
    }

    /**
     * 查询排序字段
     */
    public void getGetMarketParams() {
        // Third step: replaces the sort fields and copies system switches from dtSystems into the
        // configuration, then redraws and calls onVisible. It writes into
        // myProdSelectSupplierConfigParamtBean, which getProdInfoConfig sets before calling here.
        vinRecognitionModel.getGetMarketParams(accountId,xpartsId,rentId,chainId,new VINRecognitionCallback.IGetMarketParamsCallback() {
            @Override
            public void getMarketParamsSucess(List<MyProdSelectSupplierConfigBean> listDtSortNames,List<Map<String,Object>> dtSystems) {
                mListDtSortNames.clear();
                if(listDtSortNames!=null){
                    mListDtSortNames.addAll(listDtSortNames);
                }
                if(dtSystems!=null){
                    for (int i=0;i<dtSystems.size();i++){
                        // Each row names its switch under "id". A missing id becomes an empty
                        // string that matches no branch, and a missing value is passed to parseInt
                        // as an empty string.
                        String idf=dtSystems.get(i).get("id")!=null?dtSystems.get(i).get("id").toString():"";
                        if(StringUtil.isSame(idf,"classdisplay")){//货位分级多层显示
                            myProdSelectSupplierConfigParamtBean.classdisplay=MyIntegerUtils.parseInt(dtSystems.get(i).get("value")!=null?dtSystems.get(i).get("value").toString():"");
                        }else if(StringUtil.isSame(idf,"showtype")){//显示类型 0根据分类显示，1为指定显示
                            myProdSelectSupplierConfigParamtBean.showtype=MyIntegerUtils.parseInt(dtSystems.get(i).get("value")!=null?dtSystems.get(i).get("value").toString():"");
                        }else if(StringUtil.isSame(idf,"isshowprodtype")){
                            // isshowprodtype is read from the row's "integrals" entry, while the
                            // other numeric switches read "value".
                            myProdSelectSupplierConfigParamtBean.isshowprodtype=MyIntegerUtils.parseInt(dtSystems.get(i).get("integrals")!=null?dtSystems.get(i).get("integrals").toString():"");
                        }else if(StringUtil.isSame(idf,"showprodlevel")){//显示的级别
                            myProdSelectSupplierConfigParamtBean.showprodlevel=MyIntegerUtils.parseInt(dtSystems.get(i).get("value")!=null?dtSystems.get(i).get("value").toString():"");
                        }else if(StringUtil.isSame(idf,"showtypevalue")){//按"_"分段的各级显示配置
                            myProdSelectSupplierConfigParamtBean.showtypevalue=dtSystems.get(i).get("value")!=null?dtSystems.get(i).get("value").toString():"";
                        }
                    }
                }
                // initSortData removes fqty and finalprice before any dialog sees the list.
                // initDate applies the new showtype and showtypevalue to level visibility before
                // onVisible picks its start level from that visibility.
                initSortData();
                initDate();
                onVisible();
            }

            @Override
            public void getMarketParamsFailue() {
                // On failure the configuration from the previous step is kept, and the cleared
                // sort list makes initSortData leave the sort buttons as they were.
                mListDtSortNames.clear();
                initSortData();
                initDate();
                onVisible();
            }
        });
    }

    /**
     * 获取商品
     */
    public void getGetProducts() {
        // Requests one page of products from the current filters, level selections, sort and
        // configuration. It then runs a second query for the prices and stock of every loaded
        // product and merges the answers by prodid.
        StringBuffer brands=new StringBuffer();
        StringBuffer types=new StringBuffer();
        StringBuffer areaids=new StringBuffer();
        StringBuffer carDates=new StringBuffer();
        StringBuffer tags=new StringBuffer();
        StringBuffer forcespu=new StringBuffer();
        // Each filter pick adds its name and a comma to the list for its classifiType; types
        // outside 1 to 6 are ignored.
        for (int i=0;i<mListSearchParamtDatas.size();i++){
            switch (mListSearchParamtDatas.get(i).classifiType){
                case 1:
                    brands.append(mListSearchParamtDatas.get(i).name);
                    brands.append(",");
                    break;
                case 2:
                    types.append(mListSearchParamtDatas.get(i).name);
                    types.append(",");
                    break;
                case 3:
                    areaids.append(mListSearchParamtDatas.get(i).name);
                    areaids.append(",");
                    break;
                case 4:
                    carDates.append(mListSearchParamtDatas.get(i).name);
                    carDates.append(",");
                    break;
                case 5:
                    tags.append(mListSearchParamtDatas.get(i).name);
                    tags.append(",");
                    break;
                case 6:
                    forcespu.append(mListSearchParamtDatas.get(i).name);
                    forcespu.append(",");
                    break;
            }
        }
        // Removes the trailing comma from lists of two or more characters: "A,B," becomes "A,B"
        // and "A," becomes "A". An empty list stays empty.
        if(brands.length()>=2){
            brands.deleteCharAt(brands.length() - 1);
        }
        if(types.length()>=2){
            types.deleteCharAt(types.length() - 1);
        }
        if(areaids.length()>=2){
            areaids.deleteCharAt(areaids.length() - 1);
        }
        if(carDates.length()>=2){
            carDates.deleteCharAt(carDates.length() - 1);
        }
        if(tags.length()>=2){
            tags.deleteCharAt(tags.length() - 1);
        }
        if(forcespu.length()>=2){
            forcespu.deleteCharAt(forcespu.length() - 1);
        }


        // listAreas carries every entry of the visible levels, selected or not; level two is
        // always included.
        List<MyProdSelectSupplierParamtBean> listAreas=new ArrayList<>();
        if(rlOneLevel.getVisibility()==View.VISIBLE){
            listAreas.addAll(mListOneLevels);
        }
        listAreas.addAll(mListTwoLevels);
        if(rlThreeLevel.getVisibility()==View.VISIBLE){
            listAreas.addAll(mListThreeLevels);
        }


        String firstcode="";
        String seccode="";
        String threecode="";
        String code="";
        // The deepest selected entry whose id is not "0" supplies the codes, searching level three
        // first, then two, then one; within a level the last such entry wins. firstcode takes its
        // title, and the other three take its code.
        for(int i=0;i<mListThreeLevels.size();i++){
            if(mListThreeLevels.get(i).isSelect){
                if(!StringUtil.isSame(mListThreeLevels.get(i).id,"0")){
                    firstcode=mListThreeLevels.get(i).title;
                    seccode=mListThreeLevels.get(i).code;
                    threecode=mListThreeLevels.get(i).code;
                    code=mListThreeLevels.get(i).code;
                }
            }
        }
        // Falls back to level two only when level three gave neither a title nor a code.
        if(StringUtil.isEmpty(firstcode)&&StringUtil.isEmpty(seccode)){
            for(int i=0;i<mListTwoLevels.size();i++){
                if(mListTwoLevels.get(i).isSelect){
                    if(!StringUtil.isSame(mListTwoLevels.get(i).id,"0")){
                        firstcode=mListTwoLevels.get(i).title;
                        seccode=mListTwoLevels.get(i).code;
                        threecode=mListTwoLevels.get(i).code;
                        code=mListTwoLevels.get(i).code;
                    }
                }
            }
        }
        if(StringUtil.isEmpty(firstcode)&&StringUtil.isEmpty(seccode)){
            for(int i=0;i<mListOneLevels.size();i++){
                if(mListOneLevels.get(i).isSelect){
                    if(!StringUtil.isSame(mListOneLevels.get(i).id,"0")){
                        firstcode=mListOneLevels.get(i).title;
                        seccode=mListOneLevels.get(i).code;
                        threecode=mListOneLevels.get(i).code;
                        code=mListOneLevels.get(i).code;
                    }
                }
            }
        }
        // isshowprodtype picks which codes are sent. For a level-two entry with title "X" and code
        // "C": 0 keeps only threecode "C"; 1 keeps firstcode "X" and seccode "C"; 2 keeps only
        // code "C"; any other value sends all four.
        switch (myProdSelectSupplierConfigParamtBean.isshowprodtype){
            case 0:
                firstcode="";
                seccode="";
                code="";
                break;
            case 1:
                threecode="";
                code="";
                break;
            case 2:
                firstcode="";
                seccode="";
                threecode="";
                break;
        }

        //成交价格
        String needTrade="0";
        List<MyProdSelectSupplierConfigBean> listFields=myProdSelectSupplierConfigParamtBean.listFields;
        // needTrade becomes "1" only for config type 2 with a CARREMARK field whose ischeck and
        // isshow are both "1"; otherwise it stays "0".
        if(myProdSelectSupplierConfigParamtBean.type==2){
            if(listFields!=null){
                for (int i=0;i<listFields.size();i++){
                    if(StringUtil.isSame(listFields.get(i).field,"CARREMARK")
                            &&StringUtil.isSame(listFields.get(i).ischeck,"1")
                            &&StringUtil.isSame(listFields.get(i).isshow,"1")){

                        needTrade="1";
                    }

                }
            }
        }

        // The price level, group-data and third-price settings are read from local storage on
        // every query.
        SharedPreferencesHelper sp = new SharedPreferencesHelper(activity);//获取本地存储

        // "androidmarketprods" and the three empty strings are fixed arguments; page decides which
        // page is requested.
        vinRecognitionModel.getGetProducts(myProdSelectSupplierConfigParamtBean,page,customerId,sp.getString("priceLevelQuery"),accountId,sp.getString("isGroupData"),ecommodel,sp.getString("thirdprice_model"),
                firstcode,seccode,threecode,code,"androidmarketprods","","","",
                keyword,needTrade,sortKey,sortValue,brands.toString(),types.toString(),areaids.toString(),carDates.toString(),tags.toString(),forcespu.toString(),listAreas,xpartsId,rentId,chainId,new VINRecognitionCallback.IProductsCallback() {
                    @Override
                    public void productsSucess(List<MyProdSelectSupplierBean> mListTemps) {
                        onLoad();
                        // A non-empty answer replaces the list on page 1 and extends it on later
                        // pages; an empty later page leaves the list unchanged.
                        if (mListTemps != null&&mListTemps.size()>0) {
                            if(page==1){
                                mListProds.clear();
                            }
                            mListProds.addAll(mListTemps);
                            myProdSelectSupplierProdAdapter.notifyDataSetChanged();
                        }
                        else {
                            // An empty first page clears the list, so no earlier products remain
                            // after a new filter.
                            if(page==1){
                                mListProds.clear();
                                myProdSelectSupplierProdAdapter.notifyDataSetChanged();
                            }
                        }

                        // Joins the prodid of every loaded product, not only the new page, and
                        // keeps the trailing comma, as in "11,12,". The second query therefore
                        // refreshes prices for the whole list.
                        StringBuffer idBf=new StringBuffer();
                        for (int i=0;i<mListProds.size();i++){
                            idBf.append(mListProds.get(i).prodid);
                            idBf.append(",");
                        }
                        //第二次查询
                        vinRecognitionModel.getProdsDisplayPriceInfo(accountId,customerId,idBf.toString(),ecommodel,sp.getString("thirdprice_model"),sp.getString("priceLevelQuery"),xpartsId,rentId,chainId, new VINRecognitionCallback.IProductsCallback() {
                            @Override
                            public void productsSucess(List<MyProdSelectSupplierBean> mListTemps2) {
                                // Copies batchcode, fqtys and finalprice onto each product whose
                                // prodid matches; products with no match keep their earlier
                                // values.
                                if(mListTemps2!=null){
                                    for (int i=0;i<mListProds.size();i++){
                                        for (int j=0;j<mListTemps2.size();j++){
                                            if(StringUtil.isSame(mListProds.get(i).prodid,mListTemps2.get(j).prodid)){
                                                mListProds.get(i).batchcode=mListTemps2.get(j).batchcode;
                                                mListProds.get(i).fqtys=mListTemps2.get(j).fqtys;
                                                mListProds.get(i).finalprice=mListTemps2.get(j).finalprice;
                                            }
                                        }
                                    }
                                }

                                // setProdInfoConfigDetail runs on the full list after the merge,
                                // and also when the second query fails, so products are processed
                                // before the adapter redraws in either outcome.
                                vinRecognitionSelectProdPresenter.setProdInfoConfigDetail(customerId,myProdSelectSupplierConfigParamtBean,mListProds);
                                myProdSelectSupplierProdAdapter.notifyDataSetChanged();
                            }
                            @Override
                            public void productsFailue() {
                                vinRecognitionSelectProdPresenter.setProdInfoConfigDetail(customerId,myProdSelectSupplierConfigParamtBean,mListProds);
                                myProdSelectSupplierProdAdapter.notifyDataSetChanged();
                            }
                        });

                    }

                    @Override
                    public void productsFailue() {
                        // A failed first page empties the list, while a failed later page keeps
                        // what is shown.
                        onLoad();
                        if(page==1){
                            mListProds.clear();
                            myProdSelectSupplierProdAdapter.notifyDataSetChanged();
                        }
                    }
                });

    }
    /*筛选查询*/
    public void getGetProductsVinFilters() {
        // Builds the same parameters as getGetProducts, without a page, to fetch the filter
        // options for the current state. It then opens the search dialog with those options and
        // the current picks.
        StringBuffer brands=new StringBuffer();
        StringBuffer types=new StringBuffer();
        StringBuffer areaids=new StringBuffer();
        StringBuffer carDates=new StringBuffer();
        StringBuffer tags=new StringBuffer();
        StringBuffer forcespu=new StringBuffer();
        for (int i=0;i<mListSearchParamtDatas.size();i++){
            switch (mListSearchParamtDatas.get(i).classifiType){
                case 1:
                    brands.append(mListSearchParamtDatas.get(i).name);
                    brands.append(",");
                    break;
                case 2:
                    types.append(mListSearchParamtDatas.get(i).name);
                    types.append(",");
                    break;
                case 3:
                    areaids.append(mListSearchParamtDatas.get(i).name);
                    areaids.append(",");
                    break;
                case 4:
                    carDates.append(mListSearchParamtDatas.get(i).name);
                    carDates.append(",");
                    break;
                case 5:
                    tags.append(mListSearchParamtDatas.get(i).name);
                    tags.append(",");
                    break;
                case 6:
                    forcespu.append(mListSearchParamtDatas.get(i).name);
                    forcespu.append(",");
                    break;
            }
        }
        if(brands.length()>=2){
            brands.deleteCharAt(brands.length() - 1);
        }
        if(types.length()>=2){
            types.deleteCharAt(types.length() - 1);
        }
        if(areaids.length()>=2){
            areaids.deleteCharAt(areaids.length() - 1);
        }
        if(carDates.length()>=2){
            carDates.deleteCharAt(carDates.length() - 1);
        }
        if(tags.length()>=2){
            tags.deleteCharAt(tags.length() - 1);
        }
        if(forcespu.length()>=2){
            forcespu.deleteCharAt(forcespu.length() - 1);
        }



        List<MyProdSelectSupplierParamtBean> listAreas=new ArrayList<>();
        if(rlOneLevel.getVisibility()==View.VISIBLE){
            listAreas.addAll(mListOneLevels);
        }
        listAreas.addAll(mListTwoLevels);
        if(rlThreeLevel.getVisibility()==View.VISIBLE){
            listAreas.addAll(mListThreeLevels);
        }

        // Codes are chosen as in getGetProducts: the deepest selected entry whose id is not "0",
        // then trimmed by isshowprodtype.
        String firstcode="";
        String seccode="";
        String threecode="";
        String code="";
        for(int i=0;i<mListThreeLevels.size();i++){
            if(mListThreeLevels.get(i).isSelect){
                if(!StringUtil.isSame(mListThreeLevels.get(i).id,"0")){
                    firstcode=mListThreeLevels.get(i).title;
                    seccode=mListThreeLevels.get(i).code;
                    threecode=mListThreeLevels.get(i).code;
                    code=mListThreeLevels.get(i).code;
                }
            }
        }
        if(StringUtil.isEmpty(firstcode)&&StringUtil.isEmpty(seccode)){
            for(int i=0;i<mListTwoLevels.size();i++){
                if(mListTwoLevels.get(i).isSelect){
                    if(!StringUtil.isSame(mListTwoLevels.get(i).id,"0")){
                        firstcode=mListTwoLevels.get(i).title;
                        seccode=mListTwoLevels.get(i).code;
                        threecode=mListTwoLevels.get(i).code;
                        code=mListTwoLevels.get(i).code;
                    }
                }
            }
        }
        if(StringUtil.isEmpty(firstcode)&&StringUtil.isEmpty(seccode)){
            for(int i=0;i<mListOneLevels.size();i++){
                if(mListOneLevels.get(i).isSelect){
                    if(!StringUtil.isSame(mListOneLevels.get(i).id,"0")){
                        firstcode=mListOneLevels.get(i).title;
                        seccode=mListOneLevels.get(i).code;
                        threecode=mListOneLevels.get(i).code;
                        code=mListOneLevels.get(i).code;
                    }
                }
            }
        }
        switch (myProdSelectSupplierConfigParamtBean.isshowprodtype){
            case 0:
                firstcode="";
                seccode="";
                code="";
                break;
            case 1:
                threecode="";
                code="";
                break;
            case 2:
                firstcode="";
                seccode="";
                threecode="";
                break;
        }


        //成交价格
        String needTrade="0";
        List<MyProdSelectSupplierConfigBean> listFields=myProdSelectSupplierConfigParamtBean.listFields;
        if(myProdSelectSupplierConfigParamtBean.type==2){
            if(listFields!=null){
                for (int i=0;i<listFields.size();i++){
                    if(StringUtil.isSame(listFields.get(i).field,"CARREMARK")
                            &&StringUtil.isSame(listFields.get(i).ischeck,"1")
                            &&StringUtil.isSame(listFields.get(i).isshow,"1")){

                        needTrade="1";
                    }

                }
            }
        }

        SharedPreferencesHelper sp = new SharedPreferencesHelper(activity);//获取本地存储

        // Unlike the product query, this request takes no page and no configuration bean.
        vinRecognitionModel.getGetProductsVinFilters(customerId,sp.getString("priceLevelQuery"),accountId,sp.getString("isGroupData"),ecommodel,sp.getString("thirdprice_model"),firstcode,seccode,threecode,code,"androidmarketprods","","","",
                keyword,needTrade,sortKey,sortValue,brands.toString(),types.toString(),areaids.toString(),carDates.toString(),tags.toString(),forcespu.toString(),listAreas,xpartsId,rentId,chainId,new VINRecognitionCallback.IGetMarketSearchListCallback() {
            @Override
            public void getMarketSearchListSucess(List<MyProdSelectSupplierConfigBean> listDtBrands, List<MyProdSelectSupplierConfigBean> listDtTypes, List<MyProdSelectSupplierConfigBean> listDtAreas, List<MyProdSelectSupplierConfigBean> listDtCars, List<MyProdSelectSupplierConfigBean> listDtTags, List<MyProdSelectSupplierConfigBean> listDtAbcs) {

                // Builds the dialog's filter groups, each tagged with the classifiType that its
                // picks carry back into the query lists.
                List<MyProdSelectSupplierConfigBean> listAreas=new ArrayList<>();
                // The brand group appears only in category mode when showtypevalue has no "1":
                // "1_2_3" hides it and "2_3" shows it.
                if(listDtBrands!=null
                        &&myProdSelectSupplierConfigParamtBean.showtype==0
                        &&!StringUtil.isContain(myProdSelectSupplierConfigParamtBean.showtypevalue,"1")){
                    MyProdSelectSupplierConfigBean marketSearchBean=new MyProdSelectSupplierConfigBean();
                    marketSearchBean.classifiType=1;
                    marketSearchBean.listDtBrands.addAll(listDtBrands);
                    listAreas.add(marketSearchBean);
                }

                // The type group appears in category mode when showtypevalue has no "3", or in
                // specified mode when isshowprodtype is not 1.
                if(listDtTypes!=null&&(
                        (myProdSelectSupplierConfigParamtBean.showtype==0&&!StringUtil.isContain(myProdSelectSupplierConfigParamtBean.showtypevalue,"3"))
                                || (myProdSelectSupplierConfigParamtBean.showtype==1&&myProdSelectSupplierConfigParamtBean.isshowprodtype!=1)
                )){
                    MyProdSelectSupplierConfigBean marketSearchBean=new MyProdSelectSupplierConfigBean();
                    marketSearchBean.classifiType=2;
                    marketSearchBean.listDtTypes.addAll(listDtTypes);
                    listAreas.add(marketSearchBean);
                }

                // Areas (classifiType 3) and listDtAbcs (classifiType 6) are added whenever
                // non-null, in either mode.
                if(listDtAreas!=null){
                    MyProdSelectSupplierConfigBean marketSearchBean=new MyProdSelectSupplierConfigBean();
                    marketSearchBean.classifiType=3;
                    marketSearchBean.listDtAreas.addAll(listDtAreas);
                    listAreas.add(marketSearchBean);
                }
                // The tag group appears in category mode when showtypevalue has no "2", or in
                // specified mode when isshowprodtype is not 0.
                if(listDtTags!=null&&(
                        (myProdSelectSupplierConfigParamtBean.showtype==0&&!StringUtil.isContain(myProdSelectSupplierConfigParamtBean.showtypevalue,"2"))
                                || (myProdSelectSupplierConfigParamtBean.showtype==1&&myProdSelectSupplierConfigParamtBean.isshowprodtype!=0)
                )){

                    MyProdSelectSupplierConfigBean marketSearchBean=new MyProdSelectSupplierConfigBean();
                    marketSearchBean.classifiType=5;
                    marketSearchBean.listDtTags.addAll(listDtTags);
                    listAreas.add(marketSearchBean);
                }
                if(listDtAbcs!=null){
                    MyProdSelectSupplierConfigBean marketSearchBean=new MyProdSelectSupplierConfigBean();
                    marketSearchBean.classifiType=6;
                    marketSearchBean.listDtAbcs.addAll(listDtAbcs);
                    listAreas.add(marketSearchBean);
                }
                // On confirm, the picks replace mListSearchParamtDatas and products reload from
                // page 1 with them.
                vinRecognitionSelectProdPresenter.showMySupplierSearchDialog(listAreas,mListSearchParamtDatas, new VINRecognitionCallback.IGetMarketSearchSelectCallback() {
                    @Override
                    public void getMarketSearchSelectSucess(List<MyProdSelectSupplierConfigBean> listSearchParamtDatas) {
                        mListSearchParamtDatas.clear();
                        mListSearchParamtDatas.addAll(listSearchParamtDatas);
                        onRefresh(superSwipeRefreshLayout);
                    }
                });
            }

            @Override
            public void getMarketSearchListFailue() {

            }
        });
    }
    /**
     * 获取仓库信息的
     */
    public void getGetChainById() {
        // First step of the chain: obtains ecommodel for later queries. A failure skips storing it
        // but still continues to getProdInfoConfig, so the screen loads either way.
        vinRecognitionModel.getGetChainById(xpartsId,rentId,chainId,new VINRecognitionCallback.IGetChainByEcommodelCallback() {
            @Override
            public void getEcommodelSucess(String ecommodel) {
                MyProdSelectSupplierFragment.this.ecommodel=ecommodel;
                getProdInfoConfig();
            }

            @Override
            public void getEcommodelFailue() {
                getProdInfoConfig();
            }
        });
    }

    /**
     * Handles level taps; type 1, 2 and 3 name the tapped level. In category mode a tap either
     * queries products at once (classdisplay 0) or reloads the level below from page 1, which
     * cascades to products. In attribute mode it loads the children of the tapped entry.
     */
    @Override
    public void onItemClick(int type, int position) {
        if(myProdSelectSupplierConfigParamtBean.showtype==0){//根据分类显示
            switch (type){
                case 1:
                    // classdisplay 0 keeps the lower levels as they are and filters products on
                    // the current selections.
                    if(myProdSelectSupplierConfigParamtBean.classdisplay==0){//在已勾选的基础上查询商品
                        page=1;
                        getGetProducts();
                    }else {
                        pageTwo=1;
                        getProductTypeZDYMore("left",false);
                    }
                    break;
                case 2:
                    if(myProdSelectSupplierConfigParamtBean.classdisplay==0){//在已勾选的基础上查询商品
                        page=1;
                        getGetProducts();
                    }else {
                        pageThree=1;
                        getProductTypeZDYMore("right",false);
                    }
                    break;
                case 3://三级
                    page=1;
                    getGetProducts();
                    break;
            }
        }else {//按属性显示
            switch (type){
                case 1:
                    // A tapped entry with id "0" is sent as no parent, so level two then keeps
                    // only its id "0" entries. Any other entry becomes the parent, and all its
                    // children are kept.
                    getProductTypeSXMore(2,!StringUtil.isSame(mListOneLevels.get(position).id,"0")?mListOneLevels.get(position):null);
                    break;
                case 2:
                    // In the three-tier layout, level two's children go to level 3; in the
                    // two-tier layout they go to level 2, whose branch fills level three. With
                    // level one hidden, tapping a level-two entry with id "5" loads its children
                    // into level three and then the products.
                    getProductTypeSXMore(rlOneLevel.getVisibility()==View.VISIBLE?3:2,!StringUtil.isSame(mListTwoLevels.get(position).id,"0")?mListTwoLevels.get(position):null);
                    break;
                case 3://三级
                    page=1;
                    getGetProducts();
                    break;
            }
        }
    }

    /**
     * Adds a product to the shared cart list with type 3 and refreshes the count; without a cart
     * list nothing is added. The adapter redraws in both cases.
     */
    @Override
    public void onAddClick(QuickProdPartBean.DataBean.ProdDetailBean addProdMatchBean) {
        if(VINRecognitionActivity.mListShops!=null) {
            addProdMatchBean.type=3;
            VINRecognitionActivity.mListShops.add(addProdMatchBean);
            tvShopNums.setText(VINRecognitionActivity.mListShops.size() == 0 ? "" : VINRecognitionActivity.mListShops.size() + "个");
        }
        myProdSelectSupplierProdAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErrorClick(QuickProdPartBean.DataBean.ProdDetailBean addProdMatchBean) {

    }
}
