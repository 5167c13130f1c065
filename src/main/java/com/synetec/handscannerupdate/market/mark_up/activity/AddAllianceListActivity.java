/*
 * Shows a paged, filterable and searchable list of alliance suppliers and, when the page_tag extra
 * is 0, a bottom bar that totals the products already picked for the document handed over through
 * AppContext. Pull-to-refresh, the filter popup, the search button and the keyword box all go
 * through onRefresh, which resets page to 1. Load-more advances page. Both then call
 * getSalesOrderActionGetLeagueSuppliers, whose callback reads page again to choose between
 * replacing and appending rows in mList, the list the adapter shares. The bar totals are rebuilt
 * by getMarkCatProds at creation and each time the selected-products dialog is dismissed.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mj_library.R;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.widget.MyClearEditText;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.mark_up.adapter.AddAllianceListAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.AddAllianceListBean;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.AllianceListCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.AllianceListModel;
import com.synetec.handscannerupdate.market.mark_up.mvp.AllianceListPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkModel;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

//添加联盟供应商
public class AddAllianceListActivity extends BaseActivity implements View.OnClickListener, OnRefreshLoadMoreListener, DrawMarkCallback.IOnPupDismiss {

    /**
     * These view fields are filled by ButterKnife.bind in onCreate, so nothing may read them
     * before that call.
     */
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(com.synetec.handscanner.R.id.tv_filtration)
    TextView tvFiltration;
    @BindView(R.id.etInputKeyword)
    MyClearEditText etInputKeyword;
    @BindView(R.id.ivSearchBtn)
    AppCompatImageView ivSearchBtn;
    @BindView(com.synetec.handscanner.R.id.rv)
    RecyclerView rv;
    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;
    @BindView(com.synetec.handscanner.R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @BindView(com.synetec.handscanner.R.id.img_shopping)
    ImageView imgShopping;
    @BindView(com.synetec.handscanner.R.id.tv_money)
    TextView tvMoney;
    @BindView(com.synetec.handscanner.R.id.tv_nums)
    TextView tvNums;
    @BindView(com.synetec.handscanner.R.id.lr_shopping)
    LinearLayout lrShopping;
    @BindView(com.synetec.handscanner.R.id.tv_return)
    TextView tvReturn;

    /**
     * The adapter holds the same mList instance that the fetch callback clears and refills, so
     * mList must be changed in place, never reassigned.
     */
    AddAllianceListAdapter addAllianceListAdapter;
    AllianceListModel allianceListModel;
    AllianceListPresenter allianceListPresenter;

    //传参
    DrawMarkModel drawMarkModel;
    /**
     * When AppContext has no bean under "vinAddMarkDocnoBean", an empty one is created, so later
     * reads of docnoId and docno never dereference a null bean.
     */
    VinAddMarkDocnoBean vinAddMarkDocnoBean;//传参进来的
    /**
     * It is read from the "page_tag" extra, which defaults to 0. It also gates the cart fetch, the
     * complete button and the selected-products dialog.
     */
    private int pageTag;//0 显示底部购物车栏  其他 隐藏
    VINSelectPresenter vinSelectPresenter;

    /**
     * The page is 1-based and is sent with each request. The reply callback reads this field at
     * reply time, not the value that was sent.
     */
    int page = 1;
    List<AddAllianceListBean> mList = new ArrayList<>();
    public String state = "";// 筛选状态："" 全部;1审核通过;0等待审核;4发起审核

    /**
     * getMarkCatProds fills this list, and it is passed to the selected-products dialog.
     */
    List<MarkCatPeisModle> mListSalOrderDetials = new ArrayList<>();//购物车商品list

    @Override
    protected void isImmersionBarEnabled(boolean isWhiteText, boolean isFitsSystemWindows, View firstView) {
        // The incoming arguments are ignored, and white text, fit-system-windows and a null first
        // view are always forced.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_add_alliance_list);
        ButterKnife.bind(this);
        pageTag = getIntent().getIntExtra("page_tag", 0);
        vinAddMarkDocnoBean = (VinAddMarkDocnoBean) AppContext.getInstance().get("vinAddMarkDocnoBean");
        if (vinAddMarkDocnoBean == null) {
            vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
        }

        drawMarkModel = new DrawMarkModel();
        allianceListModel = new AllianceListModel();
        vinSelectPresenter = new VINSelectPresenter();
        allianceListPresenter = new AllianceListPresenter();
        tvTitle.setText("添加联盟供应商");
        rlBack.setOnClickListener(this);
        tvFiltration.setOnClickListener(this);
        lrShopping.setOnClickListener(this);
        tvReturn.setOnClickListener(this);
        ivSearchBtn.setOnClickListener(this);

        setSearch();
        addAllianceListAdapter = new AddAllianceListAdapter(this, mList);
        rv.setAdapter(addAllianceListAdapter);
        ComMethodHelper.setRvLayoutManager(this, rv);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getDrawable(com.synetec.handscanner.R.drawable.rv_list_divider_f5f6f8_h14));
        rv.addItemDecoration(itemDecoration);

        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        superSwipeRefreshLayout.autoRefresh();
        // This direct call starts the first fetch with page 1, state "" and the current keyword.
        onRefresh(superSwipeRefreshLayout);
        // Only page_tag 0 loads the cart totals and shows the bottom bar.
        if(pageTag == 0 ){
            getMarkCatProds();
            MyViewHelper.visible(llBottomLayout);
        }else{
            MyViewHelper.gone(llBottomLayout);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case com.synetec.handscanner.R.id.tv_filtration://筛选
                // Maps state to the popup's option index: "1" gives 2, "0" gives 3, "4" gives 4,
                // and "" or any other value gives 1. For example, state "0" opens the popup on
                // option 3.
                int filterKey = 1;
                if (StringUtil.isSame(state, "1")) {
                    filterKey = 2;
                } else if (StringUtil.isSame(state, "0")) {
                    filterKey = 3;
                } else if (StringUtil.isSame(state, "4")) {
                    filterKey = 4;
                }
                // The select callback maps the index back to state and a label. An index outside 1
                // to 4 leaves both unchanged but still refreshes.
                allianceListPresenter.showPop(this, tvFiltration, filterKey, new BillsAndWifiPrintConnUpdateUtils.IPopSucess() {
                    @Override
                    public void select(int i) {
                        switch (i) {
                            case 1:
                                state = "";
                                tvFiltration.setText("全部联盟");
                                break;
                            case 2:
                                state = "1";
                                tvFiltration.setText("审核通过");
                                break;
                            case 3:
                                state = "0";
                                tvFiltration.setText("等待审核");
                                break;
                            case 4:
                                state = "4";
                                tvFiltration.setText("发起审核");
                                break;
                        }
                        // Refreshing resets page to 1, so the filtered result replaces the current
                        // rows instead of being appended.
                        onRefresh(superSwipeRefreshLayout);
                    }
                });


                break;
            case R.id.ivSearchBtn:
                onRefresh(superSwipeRefreshLayout);
                break;
            case com.synetec.handscanner.R.id.tv_return://完成
                // With page_tag 0, this opens MarketCatFoundUpdateActivity with docnoId as danId,
                // docno as danHao and the keId string from SharedPreferencesHelper. Otherwise the
                // button does nothing.
                if(pageTag == 0 ){
                    Intent intent = new Intent();
                    intent.putExtra("danId", vinAddMarkDocnoBean.docnoId);
                    intent.putExtra("danHao", vinAddMarkDocnoBean.docno);
                    SharedPreferencesHelper helper = new SharedPreferencesHelper(this);
                    String keId = helper.getString("keId");
                    intent.putExtra("keId", keId);
                    MyAppUtils.startActivityDataWithIntent(this, MarketCatFoundUpdateActivity.class, intent);
                }

                break;

            case com.synetec.handscanner.R.id.lr_shopping://已选商品

                if (pageTag == 0) {
                    // Passing this as the dismiss listener makes onPupDismiss reload the cart
                    // totals once the dialog closes.
                    vinSelectPresenter.showYetSelectMarkProdDialog(this, mListSalOrderDetials, vinAddMarkDocnoBean, v, this);
                }

                break;
        }
        // This runs after the switch for every click, including back.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    public void setSearch() {
        // editSearchKey calls sucess to refresh with the typed keyword. failue does nothing.
        editSearchKey(this, etInputKeyword, new BaseResult() {
            @Override
            public void sucess(Object object) {
                onRefresh(superSwipeRefreshLayout);
            }


            public void failue() {
            }
        });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // page is advanced before the request, and a failed later page rolls it back.
        page++;
        getSalesOrderActionGetLeagueSuppliers();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getSalesOrderActionGetLeagueSuppliers();
    }

    /**
     * Called first in both fetch callbacks, so the refresh layout leaves its loading state whether
     * the request succeeds or fails.
     */
    private void onLoad() {
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }

    public void getSalesOrderActionGetLeagueSuppliers() {
        // The keyword is sent exactly as typed, together with the current page and state.
        allianceListModel.getSalesOrderActionGetLeagueSuppliers(this, page, state, etInputKeyword.getText().toString(), new AllianceListCallback.IGetAllianceListCallback() {
            @Override
            public void sucess(List<AddAllianceListBean> list) {
                onLoad();
                // Page 1 replaces the rows. Later pages append. An empty later page leaves the
                // list and the adapter untouched, for example page 3 returning nothing keeps the
                // rows from pages 1 and 2 and page stays 3.
                if (page == 1) {
                    mList.clear();
                }
                if (list != null && list.size() > 0) {
                    mList.addAll(list);
                    addAllianceListAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        addAllianceListAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void failue() {
                onLoad();
                // A failed first page empties the list so stale rows from an earlier filter or
                // keyword are not shown.
                if (page == 1) {
                    mList.clear();
                    addAllianceListAdapter.notifyDataSetChanged();
                } else {
                    page--;
                }
            }
        });
    }

    public void getMarkCatProds() {
        // Loads the products for the passed document's docnoId.
        drawMarkModel.getMarkCatProds(this, vinAddMarkDocnoBean.docnoId, new DrawMarkCallback.IGetMarkProdCallback() {
            @Override
            public void getProds(List<MarkCatTitleModle> salOrders, List<MarkCatPeisModle> salOrderDetials) {
                // The cart is cleared first, so a null detail list leaves it empty.
                mListSalOrderDetials.clear();
                if (salOrderDetials != null) {
                    mListSalOrderDetials.addAll(salOrderDetials);
                }
                String autamt = "";//销售单金额
                String nums = "0";//总项数
                String money = "0";//总件数

                if (salOrders != null && salOrders.size() != 0) {
                    // Only the first order's autamt is shown. With no orders, autamt stays "".
                    autamt = salOrders.get(0).getAutamt();
                }
                tvMoney.setText("￥" + StringUtil.parseEmptyNumber(autamt));
                // nums ends up as the number of detail rows and money folds in each row's qty
                // through MyDoubleUtils.add. For example, three rows give nums "3", and no rows
                // leave both at "0".
                for (int i = 0; salOrderDetials != null && i < salOrderDetials.size(); i++) {
                    nums = "" + salOrderDetials.size();
                    money = MyDoubleUtils.add(money, salOrderDetials.get(i).getQty());
                }
                //设置显示的内容
                tvNums.setText(Html.fromHtml(String.format(getResources().getString(com.synetec.handscanner.R.string.activity_vinMarkProd),
                        "共 ", nums + "", " 项 / ", money, " 件")));
            }

            // On failure, the previous totals and cart list stay as they were.
            @Override
            public void failue() {
            }
        });
    }



    @Override
    public void onPupDismiss() {
        // Reloads the totals after the selected-products dialog closes, since items may have
        // changed there.
        getMarkCatProds();//获取商品列表
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 241 with RESULT_OK reloads the list from page 1. Any other result is
        // ignored.
        if (requestCode == 241 && resultCode == RESULT_OK) {
            //刷新列表
            onRefresh(superSwipeRefreshLayout);
        }
    }
}
