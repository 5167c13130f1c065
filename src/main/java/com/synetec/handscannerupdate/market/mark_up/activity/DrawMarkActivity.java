/*
 * Runs a part-lookup screen for a sales document. The user can pick parts on a sketch view, type
 * or speak a keyword, or get a VIN from a dialog or photo, and results go to either an EPC list or
 * a shop-stock list. The presenter's epcOrMyShopTag picks which list is active, and 1 means EPC.
 * The document comes from the VinAddMarkDocnoBean stored in AppContext, and the car comes from
 * MJSDKPresenter's static carInfo and carModleMJ; without carInfo the EPC tab is hidden and only
 * the shop list is used. DrawMarkModel runs the requests, DrawMarkPresenter handles visibility and
 * marking, and both answer through the callback interfaces this class implements.
 */
package com.synetec.handscannerupdate.market.mark_up.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.listener.OnLoadMoreListener;
import com.mj.sdk.bean.QueryPartsByKeyRequesParams;
import com.mj.sdk.view.DrawPartView;
import com.mj_library.R;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.mymodel.MarkCatPeisModle;
import com.synetec.handscanner.mymodel.MarkCatTitleModle;
import com.synetec.handscanner.mymodel.ZiYouPeiModle;
import com.synetec.handscanner.mymodel.ZiYouPeiSAG;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.smartcropper.CropActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.adapter.CThinkAdapter;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean.PartBean;
import com.synetec.handscannerupdate.interface_modle.PopupSelectObjectResult;
import com.synetec.handscannerupdate.market.mark_up.adapter.DrawMarkEPCAdapter;
import com.synetec.handscannerupdate.market.mark_up.adapter.DrawMarkMyShopAdapter;
import com.synetec.handscannerupdate.market.mark_up.bean.MarkMoreSearchBean;
import com.synetec.handscannerupdate.market.mark_up.bean.SearchSortBean;
import com.synetec.handscannerupdate.market.mark_up.bean.VinAddMarkDocnoBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkModel;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.MJSDKPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.MarkProdMoreSearchPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.VINSelectPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.VinSelectModule;
import com.synetec.handscannerupdate.mymodle.PartsBean;
import com.synetec.handscannerupdate.mymodle.ProdServiceMoreModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 草图标记
 */
public class DrawMarkActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener, DrawMarkCallback.IGetDrawDatasCallback, DrawMarkCallback.IGetTestThinkedKeyCallback, CThinkAdapter.OnThinkItemClickListener, DrawMarkCallback.ISmartErrorCallback, DrawMarkCallback.IAddOrEditCallback, DrawMarkCallback.IGetEPCInventoryCallback, DrawMarkCallback.IRelevanceProdCallback, DrawMarkCallback.IOnPupDismiss {
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.draw_drawview)
    DrawPartView drawDrawview;
    @BindView(R.id.tv_error)
    TextView tvError;
    //通道一
    @BindView(R.id.tv_channel1)
    TextView tvChannel1;
    //通道二
    @BindView(R.id.tv_channel2)
    TextView tvChannel2;
    @BindView(com.synetec.handscanner.R.id.et_vin)
    LineEditText etVin;
    @BindView(com.synetec.handscanner.R.id.img_vin)
    ImageView imgVin;
    @BindView(com.synetec.handscanner.R.id.img_voice)
    ImageView imgVoice;
    @BindView(com.synetec.handscanner.R.id.tv_return)
    TextView tvReturn;
    @BindView(com.synetec.handscanner.R.id.img_car)
    MyRoundedImageView imgCar;
    @BindView(com.synetec.handscanner.R.id.img_copy)
    ImageView imgCopy;
    @BindView(R.id.tv_vin)
    TextView tvVin;
    @BindView(R.id.tv_carType)
    TextView tvCarType;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    //联想词列表
    @BindView(com.synetec.handscanner.R.id.rv_cthink)
    RecyclerView rvCthink;
    @BindView(com.synetec.handscanner.R.id.rl_epc)
    RelativeLayout rlEpc;
    @BindView(com.synetec.handscanner.R.id.tv_epc)
    TextView tvEpc;
    @BindView(com.synetec.handscanner.R.id.rv_epc)
    RecyclerView rvEPC;
    @BindView(com.synetec.handscanner.R.id.rl_myShop)
    RelativeLayout rlMyShop;
    @BindView(com.synetec.handscanner.R.id.tv_myShop)
    TextView tvMyShop;
    @BindView(com.synetec.handscanner.R.id.rv_myShop)//零件列表
    RecyclerView rvMyShop;
    @BindView(com.synetec.handscanner.R.id.rl_drawview)
    RelativeLayout rlDrawview;
    @BindView(com.synetec.handscanner.R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(com.synetec.handscanner.R.id.lr_screen_all)
    LinearLayout lrSreenAll;

    @BindView(com.synetec.handscanner.R.id.tv_nums)
    TextView tvNums;
    @BindView(com.synetec.handscanner.R.id.tv_money)
    TextView tvMoney;
    @BindView(com.synetec.handscanner.R.id.lr_shopping)
    LinearLayout lrShopping;
    /**
     * Page number for the shop list only. onRefresh resets it to 1 and onLoadMore increments it.
     * EPC paging sends contextKey instead of this value.
     */
    private int page = 1;
    DrawMarkModel drawMarkModel;
    DrawMarkEPCAdapter drawMarkEPCAdapter;
    List<PartBean> mListEPC = new ArrayList<>();//EPC商品列表
    /**
     * Copy of every EPC row loaded since the last refresh. A failed EPC refresh with an empty
     * search box restores the list from here rather than showing nothing.
     */
    List<PartBean> mListTempEPC = new ArrayList<>();//EPC商品列表的缓存
    DrawMarkMyShopAdapter drawMarkMyShopAdapter;
    List<ZiYouPeiModle> mListMyShop = new ArrayList<>();
    //已经添加的商品列表
    List<MarkCatPeisModle> mListSalOrderDetials = new ArrayList<>();
    /**
     * Filter and sort state for shop-list requests. It persists across refreshes, so a chosen
     * brand, address, car or sort order stays in effect until changed.
     */
    ZiYouPeiSAG ziYouPeiSAG = new ZiYouPeiSAG();
    //联想词列表
    CThinkAdapter mCThinkAdapter;
    //草图选择结果
    public String partListResult = "";
    List<String> mCThinkList = new ArrayList<>();
    VinAddMarkDocnoBean vinAddMarkDocnoBean;
    DrawMarkPresenter drawMarkPresenter;
    MarkProdMoreSearchPresenter markProdMoreSearchPresenter;
    //获取车架号
    VINSelectPresenter vinSelectPresenter;
    VinSelectModule vinSelectModule;
    View view;
    /**
     * Publishes the live instance through a static field, overwritten by each new onCreate.
     */
    public static DrawMarkActivity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        view = LayoutInflater.from(this).inflate(com.synetec.handscanner.R.layout.activity_draw_mark, null);
        setContentView(view);
        ButterKnife.bind(this);
        drawMarkPresenter = new DrawMarkPresenter();
        vinSelectPresenter = new VINSelectPresenter();
        vinSelectModule = new VinSelectModule();
        markProdMoreSearchPresenter = new MarkProdMoreSearchPresenter();
        drawMarkModel = new DrawMarkModel();
        tvTitle.setText("查配件");
        lrSreenAll.setVisibility(View.GONE);
        rlBack.setOnClickListener(this);
        tvError.setOnClickListener(this);
        imgCopy.setOnClickListener(this);
        imgVin.setOnClickListener(this);
        rlEpc.setOnClickListener(this);
        rlMyShop.setOnClickListener(this);
        tvChannel1.setOnClickListener(this);
        tvChannel2.setOnClickListener(this);
        lrShopping.setOnClickListener(this);
        tvReturn.setOnClickListener(this);
        // The bean is read once here and not again in onNewIntent. An empty bean stands in when
        // none is stored, so later reads of docnoId, drawingnos and similar fields do not
        // dereference null.
        vinAddMarkDocnoBean = (VinAddMarkDocnoBean) AppContext.getInstance().get("vinAddMarkDocnoBean");
        if (vinAddMarkDocnoBean == null) {
            vinAddMarkDocnoBean = new VinAddMarkDocnoBean();
        }
        // Both adapters receive the same bean instance, so they see the same document context as
        // this activity.
        drawMarkEPCAdapter = new DrawMarkEPCAdapter(this, mListEPC, rvEPC, vinAddMarkDocnoBean, drawMarkModel, drawMarkPresenter, this, this);
        drawMarkMyShopAdapter = new DrawMarkMyShopAdapter(this, mListMyShop, rvMyShop, vinAddMarkDocnoBean, this);
        mCThinkAdapter = new CThinkAdapter(this, mCThinkList, this);
        drawMarkPresenter.initRV(this, swipeRefreshLayout, rvEPC, rvMyShop, rvCthink, drawMarkEPCAdapter, drawMarkMyShopAdapter, mCThinkAdapter, this, this);
        drawMarkPresenter.initDraw(this, this);
        //初始化语音
        SpeechListenerDocnoUtils.getInstence().initVioce(this, view, new IGetVoiceMessageSucess() {
            @Override
            public void message(String mesage) {
                drawMarkPresenter.intoType = 3;
                etVin.setText(mesage);
                drawMarkModel.queryPartsByKey(DrawMarkActivity.this, mesage.trim(), true, QueryPartsByKeyRequesParams.QueryMode.Voice, DrawMarkActivity.this);
            }
        });
        // Seeds the search box behaviour with the bean's standardNames. Keyword suggestions come
        // back through onCallback and onException.
        drawMarkPresenter.initEditText(this, etVin, vinAddMarkDocnoBean.standardNames, this, this);
        drawMarkPresenter.setLayoutVisible(1, rlDrawview, swipeRefreshLayout, rvEPC, rvMyShop, lrSreenAll);
        // The first callback loads filter options without replacing the list (getShopProds with
        // true). The second stores the chosen sort order and reloads from page 1.
        markProdMoreSearchPresenter.initSearchView(this, view, new DrawMarkCallback.IScreenCallback() {
            @Override
            public void screenCallback() {
                getShopProds(true);
            }
        }, new DrawMarkCallback.IMarkSearchOrderCallback() {
            @Override
            public void markSearchOrder(SearchSortBean bean) {
                ziYouPeiSAG.order = bean.order;
                onRefresh();
            }
        });

        initData();
    }

    @Override
    protected void isImmersionBarEnabled(boolean isbar, boolean isWhiteText, View barView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        getMarkCatProds(true);
        if (drawMarkEPCAdapter.partsExtractOrRelevanceTempBean != null) {
            List<PartBean> listtemp = new ArrayList<>();
            listtemp.add(drawMarkEPCAdapter.partsExtractOrRelevanceTempBean);
            drawMarkPresenter.getMarkSerRepairBatchGetProductsByEPC(this, listtemp, vinAddMarkDocnoBean, this);

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        initData();
    }

    @Override
    public void onBackPressed() {
        if (MJSDKPresenter.carInfo == null) {
            finish();
        } else if (rlDrawview.getVisibility() != View.VISIBLE && rvMyShop.getVisibility() != View.VISIBLE) {
            // Reached only while neither the sketch nor the shop list is visible, meaning the EPC
            // result list is up.
            drawMarkPresenter.setEPCTitleOrMyShopTitle(1, rlDrawview, swipeRefreshLayout, rvEPC, rvMyShop, tvEpc, tvMyShop, lrSreenAll);
            if (!StringUtil.isEmpty(etVin.getText().toString())) {
                drawMarkModel.queryPartsByKey(this, etVin.getText().toString(), true, QueryPartsByKeyRequesParams.QueryMode.Manual_Input, DrawMarkActivity.this);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("danId", vinAddMarkDocnoBean.docnoId);
            intent.putExtra("danHao", vinAddMarkDocnoBean.docno);
            // Hands on the document id and number plus the keId stored in shared preferences, so
            // the cart screen opens on the same document.
            intent.putExtra("keId", new SharedPreferencesHelper(this).getString("keId"));
            MyAppUtils.startActivityDataWithIntent(this, MarketCatFoundUpdateActivity.class, intent);
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_channel1:
                drawMarkPresenter.setChannelBackground(1, tvChannel1, tvChannel2, drawDrawview);
                break;
            case R.id.tv_channel2:
                drawMarkPresenter.setChannelBackground(2, tvChannel1, tvChannel2, drawDrawview);
                break;
            case R.id.tv_error:
                // Starts smart correction on the sketch; the outcome arrives in errorSucess or
                // failue, which relabel this button.
                drawMarkPresenter.smartError(this, tvError, this);
                break;
            case com.synetec.handscanner.R.id.img_copy:
                drawMarkPresenter.copy(vinAddMarkDocnoBean);
                break;
            case com.synetec.handscanner.R.id.img_vin:
                vinSelectPresenter.showVINSelectDialog(this, v);
                break;
            case com.synetec.handscanner.R.id.rl_epc:
                // Switches to EPC mode and repeats the current keyword query. With an empty box
                // the tab shows without a new search.
                drawMarkPresenter.setEPCTitleOrMyShopTitle(1, rlDrawview, swipeRefreshLayout, rvEPC, rvMyShop, tvEpc, tvMyShop, lrSreenAll);
                if (!StringUtil.isEmpty(etVin.getText().toString())) {
                    drawMarkModel.queryPartsByKey(this, etVin.getText().toString(), true, QueryPartsByKeyRequesParams.QueryMode.Manual_Input, DrawMarkActivity.this);
                }
                break;
            case com.synetec.handscanner.R.id.rl_myShop:
                // Switches to shop mode before refreshing, so onRefresh takes the shop branch.
                // Suggestions are hidden because they apply only to EPC mode.
                drawMarkPresenter.setEPCTitleOrMyShopTitle(2, rlDrawview, swipeRefreshLayout, rvEPC, rvMyShop, tvEpc, tvMyShop, lrSreenAll);
                onRefresh();
                drawMarkPresenter.setRvCthinkVisible(View.GONE, rvCthink);
                break;
            case com.synetec.handscanner.R.id.lr_shopping:
                // The dialog gets the live added-lines list; its dismissal reaches onPupDismiss,
                // which reloads the totals.
                vinSelectPresenter.showYetSelectMarkProdDialog(this, mListSalOrderDetials, vinAddMarkDocnoBean, v, this);
                break;
            // Mirrors the back key.
            case R.id.rl_back:
                if (MJSDKPresenter.carInfo == null) {
                    finish();
                } else if (rlDrawview.getVisibility() != View.VISIBLE && rvMyShop.getVisibility() != View.VISIBLE) {
                    drawMarkPresenter.setEPCTitleOrMyShopTitle(1, rlDrawview, swipeRefreshLayout, rvEPC, rvMyShop, tvEpc, tvMyShop, lrSreenAll);
                    if (!StringUtil.isEmpty(etVin.getText().toString())) {
                        drawMarkModel.queryPartsByKey(this, etVin.getText().toString(), true, QueryPartsByKeyRequesParams.QueryMode.Manual_Input, DrawMarkActivity.this);
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("danId", vinAddMarkDocnoBean.docnoId);
                    intent.putExtra("danHao", vinAddMarkDocnoBean.docno);
                    intent.putExtra("keId", new SharedPreferencesHelper(this).getString("keId"));
                    MyAppUtils.startActivityDataWithIntent(this, MarketCatFoundUpdateActivity.class, intent);
                    finish();
                }
                break;
            case com.synetec.handscanner.R.id.tv_return:
                // Always leaves for the cart screen, whatever the car context or visible layout.
                Intent intent = new Intent();
                intent.putExtra("danId", vinAddMarkDocnoBean.docnoId);
                intent.putExtra("danHao", vinAddMarkDocnoBean.docno);
                intent.putExtra("keId", new SharedPreferencesHelper(this).getString("keId"));
                MyAppUtils.startActivityDataWithIntent(this, MarketCatFoundUpdateActivity.class, intent);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        page = 1;
        if (drawMarkPresenter.epcOrMyShopTag == 1) {
            drawMarkModel.getEPCRefProd(this, partListResult, new DrawMarkCallback.IGetEPCProdsCallback() {
                @Override
                public void getEPCProd(String contextKey, List<PartBean> list) {
                    // A null result is treated as an empty page, so the adapter is cleared rather
                    // than left stale.
                    List<PartBean> empty = list;
                    if (empty == null) {
                        empty = new ArrayList<>();
                    }
                    // Each EPC response returns a fresh contextKey, which the next load-more must
                    // send to continue the same result set.
                    DrawMarkActivity.this.contextKey = contextKey;//更新一下contextKey
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    drawMarkEPCAdapter.setList(empty);
                    mListTempEPC.clear();
                    mListTempEPC.addAll(empty);
                    // A page with fewer than 7 rows ends paging. With 7 or more, the list stays
                    // open for another load-more.
                    if (empty.size() < 7) {
                        drawMarkEPCAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        drawMarkEPCAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                    drawMarkPresenter.setLayoutVisible(2, rlDrawview, swipeRefreshLayout, rvEPC, rvMyShop, lrSreenAll);
                    // Stock figures are not part of the EPC answer; they come through a second
                    // request answered in inventorys.
                    drawMarkPresenter.getMarkSerRepairBatchGetProductsByEPC(DrawMarkActivity.this, empty, vinAddMarkDocnoBean, DrawMarkActivity.this);
                }

                @Override
                public void failue() {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // The load-more footer is told of the failure only when rows exist; an empty
                    // list has no footer state to update.
                    if (drawMarkEPCAdapter.getData().size() > 0) {
                        drawMarkEPCAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    // With no keyword the last good sketch results come back from the cache. With
                    // a keyword the stale rows are dropped instead.
                    if (StringUtil.isEmpty(etVin.getText().toString())) {
                        drawMarkEPCAdapter.setList(mListTempEPC);
                    } else {
                        mListEPC.clear();
                        drawMarkEPCAdapter.notifyDataSetChanged();
                    }
                }
            });
        } else {
            getShopProds(false);
        }
    }

    @Override
    public void onLoadMore() {
        page++;
        if (drawMarkPresenter.epcOrMyShopTag == 1) {
            // Continues the current EPC result set. It sends the saved contextKey and the rows
            // already shown, not the page number.
            drawMarkModel.queryRecommendPartsBySelected(this, contextKey, mListEPC, new DrawMarkCallback.IGetEPCProdsCallback() {
                @Override
                public void getEPCProd(String contextKey, List<PartBean> list) {
                    List<PartBean> empty = list;
                    if (empty == null) {
                        empty = new ArrayList<>();
                    }
                    DrawMarkActivity.this.contextKey = contextKey;//更新一下contextKey
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    // Appends rather than replaces, and adds to the cache as well, so a later
                    // failed refresh can restore every page seen.
                    drawMarkEPCAdapter.addData(empty);
                    mListTempEPC.addAll(empty);
                    if (empty.size() < 7) {
                        drawMarkEPCAdapter.getLoadMoreModule().loadMoreEnd();
                    } else {
                        drawMarkEPCAdapter.getLoadMoreModule().loadMoreComplete();
                    }
                    drawMarkPresenter.setLayoutVisible(2, rlDrawview, swipeRefreshLayout, rvEPC, rvMyShop, lrSreenAll);
                    // Only the newly arrived rows are sent for stock lookup.
                    drawMarkPresenter.getMarkSerRepairBatchGetProductsByEPC(DrawMarkActivity.this, empty, vinAddMarkDocnoBean, DrawMarkActivity.this);
                }

                @Override
                public void failue() {
                    if (swipeRefreshLayout.isRefreshing()) {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                    if (drawMarkEPCAdapter.getData().size() > 0) {
                        drawMarkEPCAdapter.getLoadMoreModule().loadMoreFail();
                    }
                }
            });
        } else {
            // page was already incremented above, so getShopProds requests the next shop page.
            getShopProds(false);
        }
    }

    private void initData() {
        // The search box is cleared on every call, including from onNewIntent.
        etVin.setText("");
        // With EPC car data the screen opens on the sketch in EPC mode. Without it, the car
        // details come from the document bean, the EPC tab and correction button are hidden, and
        // the shop list loads at once.
        if (MJSDKPresenter.carInfo != null) {
            MyUILUtils.displayCarImage(MJSDKPresenter.carModleMJ.getQpyUrl(), imgCar);
            tvCarType.setText(MJSDKPresenter.carModleMJ.getQpyName());
            tvVin.setText("vin：" + MJSDKPresenter.carInfo.getVinCode());
            if (!StringUtil.isEmpty(MJSDKPresenter.carInfo.getVinCode())) {
                imgCopy.setVisibility(View.VISIBLE);
            } else {
                imgCopy.setVisibility(View.GONE);
            }
            drawMarkPresenter.setEPCTitleOrMyShopTitle(1, rlDrawview, swipeRefreshLayout, rvEPC, rvMyShop, tvEpc, tvMyShop, lrSreenAll);
            drawMarkPresenter.setLayoutVisible(1, rlDrawview, swipeRefreshLayout, rvEPC, rvMyShop, lrSreenAll);
            // isRef is false here because the EPC sketch, not the shop list, is showing.
            getMarkCatProds(false);
            rlEpc.setVisibility(View.VISIBLE);
            tvError.setVisibility(View.VISIBLE);
        } else {
            MyUILUtils.displayCarImage(vinAddMarkDocnoBean.mainimage, imgCar);
            tvCarType.setText(vinAddMarkDocnoBean.mkdesc);
            tvVin.setText(vinAddMarkDocnoBean.mkkey);
            if (!StringUtil.isEmpty(vinAddMarkDocnoBean.mkkey)) {
                imgCopy.setVisibility(View.VISIBLE);
            } else {
                imgCopy.setVisibility(View.GONE);
            }
            // The tag must be 2 before onRefresh so the refresh loads shop stock instead of EPC
            // results.
            drawMarkPresenter.setEPCTitleOrMyShopTitle(2, rlDrawview, swipeRefreshLayout, rvEPC, rvMyShop, tvEpc, tvMyShop, lrSreenAll);
            onRefresh();
            drawMarkPresenter.setRvCthinkVisible(View.GONE, rvCthink);
            rlEpc.setVisibility(View.GONE);
            tvError.setVisibility(View.GONE);
        }
    }

    /***
     * 获取商品店铺的数据
     */
    public void getShopProds(boolean isClickScreen) {
        if (MJSDKPresenter.carInfo != null) {
            // The vehicle filter is set only with EPC car data; otherwise the value left from
            // earlier calls is sent unchanged.
            ziYouPeiSAG.platformCarUUID = MJSDKPresenter.carModleMJ.getVehicleuuid();
        }
        // The box text is sent as keywords while the single keyword field is always cleared.
        ziYouPeiSAG.keywords = etVin.getText().toString();
        ziYouPeiSAG.keyword = "";
        ziYouPeiSAG.drawingnos = vinAddMarkDocnoBean.drawingnos;
        ziYouPeiSAG.setCheName(StringUtil.parseEmpty(vinAddMarkDocnoBean.fitCarName));
        ziYouPeiSAG.setPeiName("");
        ziYouPeiSAG.setCanDiName("");
        drawMarkModel.getMyShopProds(this, ziYouPeiSAG, "", "", page, isClickScreen, new DrawMarkCallback.IGetMyShopProdsCallback() {
            @Override
            public void getMyShopProd(List<ZiYouPeiModle> list, List<MarkMoreSearchBean> mListSearchBeanBrands, List<MarkMoreSearchBean> mListSearchBeanAddress, List<MarkMoreSearchBean> mListSearchBeanCars) {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (!isClickScreen) {
                    // Marks rows already on the document before they reach the adapter.
                    drawMarkPresenter.setYetAddProdVisible(mListSalOrderDetials, list);
                    if (page == 1) {
                        drawMarkMyShopAdapter.setList(list);
                    } else {
                        drawMarkMyShopAdapter.addData(list);
                    }
                    if (list != null) {
                        // Fewer than 10 rows ends paging; a null list leaves the footer state
                        // unchanged.
                        if (list.size() < 10) {
                            drawMarkMyShopAdapter.getLoadMoreModule().loadMoreEnd();
                        } else {
                            drawMarkMyShopAdapter.getLoadMoreModule().loadMoreComplete();
                        }
                    }
                }
                // Filter options are offered only while no filter selection has been applied. Once
                // one has set classifiType to 1, later responses only update the filter label.
                if (ziYouPeiSAG.classifiType != 1) {
                    if (isClickScreen) {
                        markProdMoreSearchPresenter.setMListSearchBeans(DrawMarkActivity.this, mListSearchBeanBrands, mListSearchBeanAddress, mListSearchBeanCars, new PopupSelectObjectResult() {
                            @Override
                            public void sucess(Object o) {
                                MarkMoreSearchBean moreSearchBean = (MarkMoreSearchBean) o;
                                ziYouPeiSAG.brandname = moreSearchBean.brandname;
                                ziYouPeiSAG.addressname = moreSearchBean.addressname;
                                ziYouPeiSAG.fitcarname = moreSearchBean.fitcarname;
                                // Marks a filter as applied; onRefresh then reloads page 1 with
                                // these values.
                                ziYouPeiSAG.classifiType = 1;
                                onRefresh();
                            }

                            @Override
                            public void failue() {
                            }
                        });
                    }
                } else {
                    markProdMoreSearchPresenter.setScreenTV();
                }
            }

            @Override
            public void failue() {
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                if (!isClickScreen) {
                    if (drawMarkMyShopAdapter.getData().size() > 0) {
                        drawMarkMyShopAdapter.getLoadMoreModule().loadMoreFail();
                    }
                    // A failed first page empties the list. A failed later page rolls the counter
                    // back so the next load-more retries it: failing on page 3 sets page to 2, and
                    // the next onLoadMore asks for 3 again.
                    if (page == 1) {
                        mListMyShop.clear();
                        drawMarkMyShopAdapter.notifyDataSetChanged();
                    } else {
                        page--;
                    }
                }
            }
        });
    }

    /***
     * 根据销售单id获取已添加的商品列表
     */
    public void getMarkCatProds(boolean isRef) {
        // Replaces the added-lines cache, re-marks both result lists and recomputes the totals bar
        // for the document in the bean.
        drawMarkModel.getMarkCatProds(this, vinAddMarkDocnoBean.docnoId, new DrawMarkCallback.IGetMarkProdCallback() {
            @Override
            public void getProds(List<MarkCatTitleModle> mListSalOrders, List<MarkCatPeisModle> mMaListSalOrderDetials) {
                mListSalOrderDetials.clear();
                mListSalOrderDetials.addAll(mMaListSalOrderDetials);
                drawMarkPresenter.setYetAddProdVisible(mListSalOrderDetials, mListMyShop);
                drawMarkPresenter.setYetAddEPCProdVisible(mListSalOrderDetials, mListEPC);
                drawMarkMyShopAdapter.notifyDataSetChanged();
                drawMarkEPCAdapter.notifyDataSetChanged();
                // The amount comes from the first order header only, and becomes an empty string
                // when there is none.
                String money = mListSalOrders != null && mListSalOrders.size() != 0 ? mListSalOrders.get(0).getAutamt() : "";
                tvMoney.setText("￥" + StringUtil.parseEmptyNumber(money));
                String count = "0";
                String nums = "0";
                if (mMaListSalOrderDetials != null) {
                    // count becomes the number of lines, and nums accumulates each line's qty
                    // string through MyDoubleUtils.add. An empty or null list leaves both at "0",
                    // and three lines show "共 3 项".
                    for (int i = 0; i < mMaListSalOrderDetials.size(); i++) {
                        count = "" + mMaListSalOrderDetials.size();
                        String qty = mMaListSalOrderDetials.get(i).getQty();
                        nums = MyDoubleUtils.add(nums, qty);
                    }
                }
                tvNums.setText(Html.fromHtml(String.format(getResources().getString(com.synetec.handscanner.R.string.activity_vinMarkProd), "共 ", count, " 项 / ", nums, " 件")));
                // Only the onResume path passes true, and only shop mode reloads its list; EPC
                // rows were already re-marked above.
                if (drawMarkPresenter.epcOrMyShopTag != 1 && isRef) {
                    onRefresh();
                }
            }

            @Override
            public void failue() {
            }
        });
    }

    @Override
    public void getDrawDatas(String dataResult) {
        partListResult = dataResult;
        onRefresh();
        if (drawMarkPresenter.epcOrMyShopTag == 1) {
            drawMarkPresenter.setRvCthinkVisible(View.GONE, rvCthink);
        }
    }

    @Override
    public void onCallback(List<String> mStrList) {
        // Suggestions are ignored outside EPC mode. An empty list hides the panel rather than
        // showing it blank.
        if (drawMarkPresenter.epcOrMyShopTag == 1) {
            mCThinkList.clear();
            mCThinkList.addAll(mStrList);
            mCThinkAdapter.notifyDataSetChanged();
            if (mStrList.size() != 0) {
                drawMarkPresenter.setRvCthinkVisible(View.VISIBLE, rvCthink);
            } else {
                drawMarkPresenter.setRvCthinkVisible(View.GONE, rvCthink);
            }
        }
    }

    @Override
    public void onException() {
        if (drawMarkPresenter.epcOrMyShopTag == 1) {
            drawMarkPresenter.setRvCthinkVisible(View.GONE, rvCthink);
        }
    }

    @Override
    public void onThinkItemClick(String itemStr) {
        etVin.setText(itemStr);
        drawMarkPresenter.setRvCthinkVisible(View.GONE, rvCthink);
        // Runs the chosen suggestion as a keyword query with mode Initial and false, where the
        // other keyword queries pass true.
        drawMarkModel.queryPartsByKey(DrawMarkActivity.this, itemStr, false, QueryPartsByKeyRequesParams.QueryMode.Initial, DrawMarkActivity.this);
    }

    @Override
    public void errorSucess() {
        tvError.setText("人工纠错");
        ToastUtil.showmToast(this, "智能纠错完成");
    }

    @Override
    public void failue() {
        tvError.setText("智能纠错");
        ToastUtil.showmToast(this, "智能纠错失败");
    }

    @Override
    public void inventorys(List<ProdServiceMoreModle> mListModles) {
        // Copies stock figures onto the EPC rows and re-marks the added ones. The pending extract
        // or relevance state is then cleared, because that part now shows current figures.
        drawMarkPresenter.matchingQtys(mListModles, mListEPC);
        drawMarkPresenter.setYetAddEPCProdVisible(mListSalOrderDetials, mListEPC);
        drawMarkEPCAdapter.notifyDataSetChanged();
        drawMarkEPCAdapter.partsExtractOrRelevanceTempBean = null;
        drawMarkEPCAdapter.extractOrRelevance = 0;
    }

    @Override
    public void inventorysFailue() {
        // Only the pending part is cleared here; extractOrRelevance keeps its value.
        drawMarkEPCAdapter.partsExtractOrRelevanceTempBean = null;
    }

    /**
     * EPC continuation key. It starts empty and is replaced by each EPC response, so load-more
     * follows the most recent search.
     */
    String contextKey = "";

    @Override
    public void addOrEditSucess(int type, String editNums, String qty, String Prodid, String Whid) {
        getMarkCatProds(false);
        if (drawMarkPresenter.epcOrMyShopTag == 1) {
            drawMarkPresenter.getMarkSerRepairBatchGetProductsByEPC(this, mListEPC, vinAddMarkDocnoBean, this);
        } else {
            for (int i = 0; i < mListMyShop.size(); i++) {
                // Every row with the same product and warehouse ids is adjusted, since the loop
                // does not stop at the first match.
                if (StringUtil.isSame(Prodid, mListMyShop.get(i).getProdid()) && StringUtil.isSame(Whid, mListMyShop.get(i).getWhid())) {
                    ZiYouPeiModle prodModel = mListMyShop.get(i);
                    String cansale = prodModel.getCansale();
                    String usedforsell = prodModel.getUsedforsell();
                    // Type 1 moves the added amount from sellable to reserved: cansale 10 and
                    // editNums 3 give cansale 7 and usedforsell increased by 3.
                    if (type == 1) {
                        double cansaleD = MyIntegerUtils.parseDouble(cansale) - MyIntegerUtils.parseDouble(editNums);
                        double usedforsellD = MyIntegerUtils.parseDouble(usedforsell) + MyIntegerUtils.parseDouble(editNums);
                        prodModel.setCansale(StringUtil.subZeroAndDot(cansaleD + ""));
                        prodModel.setUsedforsell(StringUtil.subZeroAndDot(usedforsellD + ""));
                    } else {
                        // For an edit, only the change between the old qty and the new editNums
                        // moves. Old 5 and new 3 returns 2 to cansale and removes 2 from
                        // usedforsell, and equal values move nothing.
                        if (MyIntegerUtils.parseDouble(qty) > MyIntegerUtils.parseDouble(editNums)) {
                            //减少
                            double aa = MyIntegerUtils.parseDouble(qty) - MyIntegerUtils.parseDouble(editNums);
                            double cansaleD = MyIntegerUtils.parseDouble(cansale) + aa;
                            double usedforsellD = MyIntegerUtils.parseDouble(usedforsell) - aa;
                            prodModel.setCansale(StringUtil.subZeroAndDot(cansaleD + ""));
                            prodModel.setUsedforsell(StringUtil.subZeroAndDot(usedforsellD + ""));
                        } else {
                            //增加
                            double aa = MyIntegerUtils.parseDouble(editNums) - MyIntegerUtils.parseDouble(qty);
                            double cansaleD = MyIntegerUtils.parseDouble(cansale) - aa;
                            double usedforsellD = MyIntegerUtils.parseDouble(usedforsell) + aa;
                            prodModel.setCansale(StringUtil.subZeroAndDot(cansaleD + ""));
                            prodModel.setUsedforsell(StringUtil.subZeroAndDot(usedforsellD + ""));
                        }

                    }
                }
            }
            drawMarkMyShopAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void relevanceProdSucess(String prodId, String prodCode) {
        if (drawMarkEPCAdapter.partsExtractOrRelevanceTempBean != null) {
            List<PartBean> listtemp = new ArrayList<>();
            listtemp.add(drawMarkEPCAdapter.partsExtractOrRelevanceTempBean);
            drawMarkPresenter.getMarkSerRepairBatchGetProductsByEPC(this, listtemp, vinAddMarkDocnoBean, this);
            if (drawMarkEPCAdapter.extractOrRelevance == 1) {
                drawMarkModel.getProductActionAddEpcVehicleNew(this, prodId, prodCode, MJSDKPresenter.carModleMJ.getVehicleuuid());
            }

        }
    }

    @Override
    public void failueRelevanceProd() {
        drawMarkEPCAdapter.partsExtractOrRelevanceTempBean = null;
        drawMarkEPCAdapter.extractOrRelevance = 0;
    }

    @Override
    public void onPupDismiss() {
        getMarkCatProds(false);
    }

    /***
     * 获取vin码及关联商品的返回结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 500 returns a VIN string, 1002 returns picked photos under "select_result", and 501
        // returns the part chosen for relevance.
        if (requestCode == 500 && resultCode == RESULT_OK && data != null) {
            String vin = data.getStringExtra("vin");
            etVin.setText(vin);
            // The VIN goes to the box and to the presenter, which handles what follows the VIN
            // result.
            vinSelectPresenter.onActivityResult(this, vin);
        } else if (requestCode == 1002 && resultCode == RESULT_OK && data != null) {
            if (data != null) {
                final List<String> fileNamesPic = data.getStringArrayListExtra("select_result");
                if (fileNamesPic != null && fileNamesPic.size() > 0) {
                    // Only the first photo is used. If no VIN can be read from it, the photo opens
                    // in the crop screen under request 500, so a cropped result returns through
                    // the first branch.
                    vinSelectModule.getVinErp(this, fileNamesPic.get(0), new CropActivity.IGetVinDataStr() {
                        @Override
                        public void getVIN(String vin) {
                            etVin.setText(vin);
                            vinSelectPresenter.onActivityResult(DrawMarkActivity.this, vin);
                        }

                        @Override
                        public void getVINFailue() {
                            Intent intent = new Intent();
                            intent.putExtra("vinPic", fileNamesPic.get(0));
                            MyAppUtils.startActivityIntentWithDataForResult(DrawMarkActivity.this, CropActivity.class, intent, 500);
                        }
                    });
                }
            }

        } else if (requestCode == 501 && resultCode == RESULT_OK && data != null) {
            PartsBean partsBean = (PartsBean) data.getSerializableExtra("part_data");
            // Links the chosen part to the EPC row the adapter recorded in epc_standardPartName
            // and epc_oe. The outcome reaches relevanceProdSucess or failueRelevanceProd.
            drawMarkModel.relevanceProd(this, partsBean, drawMarkEPCAdapter.epc_standardPartName, drawMarkEPCAdapter.epc_oe, this);
        }
    }
}
