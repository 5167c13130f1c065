/*
 * Shows the local stock list for the order kept in AppContext under "vinAddMarkDocnoBean", with
 * pull-to-refresh and load-more paging. On start it loads the items already in the order's cart,
 * updates the totals bar, and then calls onRefresh to fetch page 1 of products through
 * DrawMarkModel.getMyShopProds; each page of rows is flagged against the cart list before it is
 * shown. Filter and sort callbacks write into the shared ziYouPeiSAG criteria and refresh. A
 * screen request (isClickScreen true) only feeds filter options to the search presenter and leaves
 * the list and paging alone. Quantity edits adjust the stock columns in place and then reload the
 * cart, which in turn reloads the list.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.adapter.DrawMarkInventoryAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.MarkMoreSearchBean;
import com.synetec.handscannerupdate.market.mark_up.bean.SearchSortBean;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkModel;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.MarkProdMoreSearchPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *  本地库存列表
 */
public class MarkLookInventoryActivity extends BaseActivity implements View.OnClickListener, DrawMarkCallback.IAddOrEditCallback, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, DrawMarkCallback.IOnPupDismiss, PopupSelectObjectResult, DrawMarkCallback.IScreenCallback, DrawMarkCallback.IMarkSearchOrderCallback {

    /**
     * rl_back and tv_title resolve through the library module's R and the rest through the app's
     * R; all of them are filled by ButterKnife.bind in onCreate.
     */
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    /**
     * Root of the inflated layout, also handed to the search presenter so it can find its filter
     * views.
     */
    View view;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.lr_shopping)
    LinearLayout lrShopping;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_nums)
    TextView tvNums;
    @BindView(R.id.tv_return)
    TextView tvReturn;

    /**
     * The order being marked up; if AppContext no longer holds it, an empty bean is used, so
     * docnoId and docno may be unset.
     */
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    DrawMarkInventoryAdapter drawMarkInventoryAdapter;

    /**
     * 1-based page number: onRefresh resets it, onLoadMore increments it, and a failed later page
     * steps it back.
     */
    private int page = 1;

    /**
     * List given to the adapter at construction; addOrEditSucess scans it by prodid and whid.
     */
    List<ZiYouPeiModle> mlist = new ArrayList<>();
    /**
     * Products already in the order's cart, filled by getMarkCatProds and used to flag listed rows
     * as already added.
     */
    List<MarkCatPeisModle> mListSalOrderDetials = new ArrayList<>();
    String epc_standardPartName;
    String epc_oe;
    String prodId;
    /**
     * Search criteria shared by every product request; filter, sort and classifiType are written
     * by the callbacks below.
     */
    ZiYouPeiSAG ziYouPeiSAG = new ZiYouPeiSAG();

    DrawMarkPresenter drawMarkPresenter;
    DrawMarkModel drawMarkModel;
    VINSelectPresenter vinSelectPresenter;
    MarkProdMoreSearchPresenter markProdMoreSearchPresenter;//筛选排序

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Inflated with no parent so the same view can go to setContentView and to initSearchView.
        view = LayoutInflater.from(this).inflate(R.layout.activity_mark_look_inventory, null);
        setContentView(view);
        // Must follow setContentView, because the binding looks the views up in the window's decor
        // view.
        ButterKnife.bind(this);

        drawMarkPresenter = new DrawMarkPresenter();
        vinSelectPresenter = new VINSelectPresenter();
        markProdMoreSearchPresenter = new MarkProdMoreSearchPresenter();

        epc_standardPartName = getIntent().getStringExtra("epc_standardPartName");
        epc_oe = getIntent().getStringExtra("epc_oe");
        prodId = getIntent().getStringExtra("prodId");

        vinAddMarkDocnoBean = (VinAddMarkDocnoBean) AppContext.getInstance().get("vinAddMarkDocnoBean");
        if (vinAddMarkDocnoBean == null) {//页面销毁了，数据没留住
            vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
        }

        tvTitle.setText("本地库存");

        drawMarkModel = new DrawMarkModel();

        rlBack.setOnClickListener(this);
        lrShopping.setOnClickListener(this);
        tvReturn.setOnClickListener(this);

        drawMarkInventoryAdapter = new DrawMarkInventoryAdapter(this, mlist, rv, vinAddMarkDocnoBean, this);
        rv.setAdapter(drawMarkInventoryAdapter);
        ComMethodHelper.setColorSchemeColors(swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);//刷新监听
        drawMarkInventoryAdapter.getLoadMoreModule().setOnLoadMoreListener(this);//加载更多监听
        ComMethodHelper.swpOrrvSlideConflict(rv, swipeRefreshLayout);//RecycleView和SwipeRefreshLayout的滑动冲突
        ComMethodHelper.setRvLayoutManager(this, rv);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getDrawable(R.drawable.rv_list_divider_f5f6f8_h14));//设置分割线
        rv.addItemDecoration(dividerItemDecoration);

        markProdMoreSearchPresenter.initSearchView(this, view, this, this);
        // The cart loads first, and both of its callbacks call onRefresh, so the product list is
        // fetched only once the cart flags are available.
        getMarkCatProds();
    }

    @Override
    protected void isImmersionBarEnabled(boolean isfitsSystemWindows, boolean istransparentNavigation, View paddingViews) {
        // Ignores the given arguments and always passes true, true, null.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    public void onRefresh() {
        page = 1;
        serRepair_GetProductsByEPC(false);
    }

    @Override
    public void onLoadMore() {
        page++;
        serRepair_GetProductsByEPC(false);
    }

    /**
     * Fetches the page in the page field. Platform, keywords and the three names are cleared on
     * every call, so only brand, address, fitcar, order and classifiType carry over between
     * requests. When isClickScreen is true the response is used only for the filter options, and
     * the list and load-more state stay as they are.
     */
    public void serRepair_GetProductsByEPC(boolean isClickScreen) {
        ziYouPeiSAG.platformCarUUID = "";
        ziYouPeiSAG.keywords = "";

        ziYouPeiSAG.setPeiName("");
        ziYouPeiSAG.setCheName("");
        ziYouPeiSAG.setCanDiName("");


        drawMarkModel.getMyShopProds(this, ziYouPeiSAG, "1", prodId, page, isClickScreen, new DrawMarkCallback.IGetMyShopProdsCallback() {
            @Override
            public void getMyShopProd(List<ZiYouPeiModle> dtList, List<MarkMoreSearchBean> dtBrands, List<MarkMoreSearchBean> dtAddress, List<MarkMoreSearchBean> dtFitcars) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (!isClickScreen) {
                    // Rows are flagged against the cart before they reach the adapter.
                    drawMarkPresenter.setYetAddProdVisible(mListSalOrderDetials, dtList);
                    if (page == 1) {
                        drawMarkInventoryAdapter.setList(dtList);
                    } else {
                        drawMarkInventoryAdapter.addData(dtList);
                    }

                    if (dtList != null) {
                        // Fewer than 10 rows counts as the last page: 7 rows calls loadMoreEnd,
                        // while 10 calls loadMoreComplete so another load can start. A null list
                        // leaves the load-more state unchanged.
                        if (dtList.size() < 10) {
                            drawMarkInventoryAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            drawMarkInventoryAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                }

                // classifiType is 1 only right after sucess() stores a filter choice; then only
                // the screen label is updated. Otherwise the option lists are pushed only for
                // screen requests.
                if (ziYouPeiSAG.classifiType != 1) {
                    if (isClickScreen) {//点击的筛选
                        markProdMoreSearchPresenter.setMListSearchBeans(MarkLookInventoryActivity.this, dtBrands, dtAddress, dtFitcars, MarkLookInventoryActivity.this);
                    }
                } else {
                    markProdMoreSearchPresenter.setScreenTV();
                }
                // Reset so the flag affects just the one response that follows a selection.
                ziYouPeiSAG.classifiType = 0;
            }

            @Override
            public void failue() {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (!isClickScreen) {
                    // loadMoreFail is signalled only when rows are already on screen.
                    if (drawMarkInventoryAdapter.getData().size() > 0) {
                        drawMarkInventoryAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    // A failure on page 1 empties the list; on a later page the counter steps
                    // back, so the next load-more asks for the same page again.
                    if (page == 1) {
                        mlist.clear();
                        drawMarkInventoryAdapter.notifyDataSetChanged();
                    } else {
                        page--;
                    }
                }

                ziYouPeiSAG.classifiType = 0;
            }
        });
    }

    /**
     * 该用户已加商品，数据
     */
    public void getMarkCatProds() {
        drawMarkModel.getMarkCatProds(this, vinAddMarkDocnoBean.docnoId, new DrawMarkCallback.IGetMarkProdCallback() {
            @Override
            public void getProds(List<MarkCatTitleModle> markCatTitleModles, List<MarkCatPeisModle> markCatProdsList) {
                mListSalOrderDetials.clear();
                mListSalOrderDetials.addAll(markCatProdsList);
                // The current rows are flagged again against the fresh cart contents.
                drawMarkPresenter.setYetAddProdVisible(mListSalOrderDetials, mlist);
                drawMarkInventoryAdapter.notifyDataSetChanged();

                // The amount comes from the first title row's autamt, or from an empty string when
                // there are no title rows.
                tvMoney.setText("￥" + StringUtil.parseEmptyNumber(markCatTitleModles != null && markCatTitleModles.size() != 0 ? markCatTitleModles.get(0).getAutamt() : ""));
                //已加入项数和件数的计算
                String nums = "0";
                String mony = "0";
                // nums becomes the item count (it stays "0" for a null or empty list) and mony is
                // the sum of the quantities; for example, items with qty 2 and 3.5 give nums "2"
                // and mony the sum of 2 and 3.5.
                for (int i = 0; markCatProdsList != null && i < markCatProdsList.size(); i++) {
                    nums = markCatProdsList.size() + "";
                    mony = MyDoubleUtils.add(mony, markCatProdsList.get(i).getQty());
                }
                tvNums.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_vinMarkProd),
                        "共 ", nums, " 项 / ", mony, " 件")));

                // The list is refreshed after the cart so its flags match the new cart.
                onRefresh();
            }

            @Override
            public void failue() {
                // The list still loads on failure, flagged against the previous cart contents.
                onRefresh();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.lr_shopping://看对应单子有没有添加商品
                vinSelectPresenter.showYetSelectMarkProdDialog(this, mListSalOrderDetials, vinAddMarkDocnoBean, v, this);
                break;

            // Opens MarketCatFoundUpdateActivity with the order id, the order number and the
            // "keId" value from SharedPreferences.
            case R.id.tv_return:
                Intent intent = new Intent();
                intent.putExtra("danId", vinAddMarkDocnoBean.docnoId);
                intent.putExtra("danHao", vinAddMarkDocnoBean.docno);
                intent.putExtra("keId", new SharedPreferencesHelper(this).getString("keId"));
                MyAppUtils.startActivityDataWithIntent(this, MarketCatFoundUpdateActivity.class, intent);
                break;
        }
        // Every click is reported to the analytics SDK after it is handled.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Moves quantity between cansale and usedforsell for each row whose prodId and whid both
     * match. When xuanZeWhere is 1, the whole of oneNum moves; otherwise oneKu is the previous
     * quantity and oneNum the new one, and only their difference moves.
     */
    @Override
    public void addOrEditSucess(int xuanZeWhere, String oneNum, String oneKu, String prodId, String whid) {
        /**
         * 更新数量
         */
        for (int i = 0; i < mlist.size(); i++) {
            if (StringUtil.isSame(prodId, mlist.get(i).getProdid()) && StringUtil.isSame(whid, mlist.get(i).getWhid())) {

                ZiYouPeiModle ziYouPeiModle = mlist.get(i);
                String onePr = ziYouPeiModle.getCansale();
                String twoPr = ziYouPeiModle.getUsedforsell();

                if (xuanZeWhere == 1) {
                    // Example: cansale 10, usedforsell 2, oneNum 3 gives 7 and 5; the double
                    // results are passed through subZeroAndDot before they are stored.
                    onePr = MyIntegerUtils.parseDouble(onePr) - MyIntegerUtils.parseDouble(oneNum) + "";
                    twoPr = MyIntegerUtils.parseDouble(twoPr) + MyIntegerUtils.parseDouble(oneNum) + "";

                    ziYouPeiModle.setCansale(StringUtil.subZeroAndDot(onePr + ""));
                    ziYouPeiModle.setUsedforsell(StringUtil.subZeroAndDot(twoPr + ""));
                } else {
                    /** 原数字<新数字 表示加了   ===》 可售-差值
                     原数字>新数字 表示减了     ===》 可售+差值
                     修改数字后，传过来原数字
                     **/
                    if (MyIntegerUtils.parseDouble(oneKu) > MyIntegerUtils.parseDouble(oneNum)) {//原数量大于新数量，可售+
                        // Example: old 5, new 3 gives a difference of 2, so cansale 10 becomes 12
                        // and usedforsell 2 becomes 0.
                        oneKu = MyIntegerUtils.parseDouble(oneKu) - MyIntegerUtils.parseDouble(oneNum) + "";
                        onePr = MyIntegerUtils.parseDouble(onePr) + MyIntegerUtils.parseDouble(oneKu) + "";
                        twoPr = MyIntegerUtils.parseDouble(twoPr) - MyIntegerUtils.parseDouble(oneKu) + "";

                        ziYouPeiModle.setCansale(StringUtil.subZeroAndDot(onePr + ""));
                        ziYouPeiModle.setUsedforsell(StringUtil.subZeroAndDot(twoPr + ""));
                    } else {//原数量不大于新数量，可售-
                        // Example: old 3, new 5 gives a difference of 2, so cansale 10 becomes 8
                        // and usedforsell 2 becomes 4; equal quantities change nothing.
                        oneNum = MyIntegerUtils.parseDouble(oneNum) - MyIntegerUtils.parseDouble(oneKu) + "";
                        onePr = MyIntegerUtils.parseDouble(onePr) - MyIntegerUtils.parseDouble(oneNum) + "";
                        twoPr = MyIntegerUtils.parseDouble(twoPr) + MyIntegerUtils.parseDouble(oneNum) + "";

                        ziYouPeiModle.setCansale(StringUtil.subZeroAndDot(onePr + ""));
                        ziYouPeiModle.setUsedforsell(StringUtil.subZeroAndDot(twoPr + ""));
                    }
                }
            }
        }
        drawMarkInventoryAdapter.notifyDataSetChanged();
        // Reloading the cart ends in onRefresh, so server values then replace these local figures.
        getMarkCatProds();
    }

    @Override
    public void failue() {

    }

    @Override
    public void onPupDismiss() {
        // The cart popup may have changed the cart, so the cart and the list are both reloaded.
        getMarkCatProds();
    }

    @Override
    public void sucess(Object object) {
        // The cast expects a MarkMoreSearchBean; any other type throws ClassCastException.
        MarkMoreSearchBean markMoreSearchBean = (MarkMoreSearchBean) object;
        ziYouPeiSAG.brandname = markMoreSearchBean.brandname;
        ziYouPeiSAG.addressname = markMoreSearchBean.addressname;
        ziYouPeiSAG.fitcarname = markMoreSearchBean.fitcarname;

        // Makes the next response update only the screen label and not the option lists.
        ziYouPeiSAG.classifiType = 1;
        onRefresh();
    }

    @Override
    public void screenCallback() {
        // A screen-only request; the product list is not changed.
        serRepair_GetProductsByEPC(true);
    }

    @Override
    public void markSearchOrder(SearchSortBean searchSortBean) {
        // The sort order stays in the shared criteria, and the list restarts from page 1.
        ziYouPeiSAG.order = searchSortBean.order;
        onRefresh();
    }
}
