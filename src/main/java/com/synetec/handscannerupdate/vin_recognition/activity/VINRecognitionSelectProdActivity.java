/*
 * Shows the spare parts for one brand and parts catalogue: a horizontal strip of categories on top
 * and a paged list of parts below, grouped under one header row per category, with add-to-cart,
 * error reports and supplement dialogs. onCreate reads className, categoryStr and brandName from
 * the intent, binds views, builds the lists, then calls initData(true). That first looks up the
 * catalogue (when it is "全部") or the categories, picks one category and refreshes. Each refresh or
 * load-more calls getSenceByBrand, which groups the fetched parts and ends with initData(false) to
 * switch between the list and the empty view. The cart is the static list
 * VINRecognitionActivity.mListShops, shared with other screens and read, added to and re-checked
 * here.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.DialogListUtils;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyLayoutManagerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.util.xf_speak.IGetVoiceMessageSucess;
import com.synetec.handscanner.util.xf_speak.SpeechListenerDocnoUtils;
import com.synetec.handscannerupdate.interface_modle.IDialogListTxtCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.MJSDKPresenter;
import com.synetec.handscannerupdate.vin_recognition.adapter.QuickWearPartTopTypeAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.VINRecognitionSelectProdAdapter;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickProdPartBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickWearPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionSelectProdPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * VIN识别-选配件列表
 */
public class VINRecognitionSelectProdActivity extends BaseActivity implements VINRecognitionCallback.IOItemClickCallback, OnRefreshLoadMoreListener, VINRecognitionCallback.IOErrorClickCallback {

    /**
     * Set to the newest instance in onCreate and not cleared in this class.
     */
    public static VINRecognitionSelectProdActivity activity;
    View view;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;
    @BindView(R.id.img_voice)
    ImageView imgVoice;
    @BindView(R.id.et_voice)
    LineEditText etVoice;
    @BindView(R.id.lr_voice)
    LinearLayout lrVoice;
    @BindView(R.id.tv_shop_nums)
    TextView tvShopNums;
    @BindView(R.id.lr_shop_nums)
    LinearLayout lrShopNums;
    @BindView(R.id.tv_shop_ok)
    TextView tvShopOk;
    @BindView(R.id.img_x)
    ImageView imgX;
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.tv_catalogue)
    TextView tvCatalogue;
    @BindView(R.id.tv_brandName)
    TextView tvBrandName;
    @BindView(R.id.tv_cutBrand)
    TextView tvCutBrand;
    @BindView(R.id.rv_prod)
    RecyclerView rvProd;
    @BindView(R.id.tv_my_supplement)
    TextView tvMySupplement;
    @BindView(R.id.lr_null_my_supplement_category)
    LinearLayout lrNullMySupplementCategory;
    @BindView(R.id.tv_my_supplement_category)
    TextView tvMySupplementCategory;
    @BindView(R.id.lr_null)
    LinearLayout lrNull;
    @BindView(R.id.lr_swipeRefreshLayout)
    LinearLayout lrSwipeRefreshLayout;
    @BindView(R.id.lr_prompt)
    LinearLayout lrPrompt;
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    VINRecognitionModel vinRecognitionModel;
    QuickWearPartTopTypeAdapter quickWearPartTopTypeAdapter;//分类
    VINRecognitionSelectProdAdapter vinRecognitionSelectProdAdapter;//配件列表
    /**
     * Category list shared with the top adapter; after a successful category load with at least
     * one entry, exactly one item has isSelect true.
     */
    List<QuickWearPartBean> mListCategorys = new ArrayList<>();
    /**
     * One-based page number: onRefresh resets it to 1, onLoadMore increments it, and a failed
     * load-more decrements it again.
     */
    int page = 1;
    /**
     * Each element is a header bean holding only categoryName, with the parts of that category in
     * its listProds; the parts themselves are not top-level rows.
     */
    List<QuickProdPartBean.DataBean.ProdDetailBean> mListProds = new ArrayList<>();
    public String className;//汽配目录名称
    /**
     * Starts from the intent and is overwritten by whichever category ends up selected, so later
     * fetches and dialogs use the current choice.
     */
    public String categoryStr;//分类
    public String brandName;//品牌
    VINRecognitionSelectProdPresenter vinRecognitionSelectProdPresenter;
    /**
     * Holds the ThirdPartyPlatformsTag flag: 0 shows the prompt bar, and closing it with img_x
     * stores 1.
     */
    SharedPreferencesHelper sp;

    @Override
    protected void isImmersionBarEnabled(boolean isSupportActionBar, boolean mIsFirst, View topView) {
        // Ignores the passed arguments and always enables the immersion bar with true, true and a
        // null top view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated root is kept in a field because the voice search helper in initView is
        // given this view.
        view = LayoutInflater.from(this).inflate(R.layout.activity_vinrecognition_select_prod, null);
        activity = this;
        setContentView(view);
        // Must run before anything touches the bound fields below.
        ButterKnife.bind(this);
        className = getIntent().getStringExtra("className");
        categoryStr = getIntent().getStringExtra("categoryStr");
        brandName = getIntent().getStringExtra("brandName");
        sp = new SharedPreferencesHelper(this);
        // Order matters: initRV creates the model and adapters that initData's requests and
        // redraws use, and sp must exist before initData reads it.
        initView();
        initRV();
        initData(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused instance reloads its extras; getStringExtra gives null for any extra the new
        // intent lacks.
        className = intent.getStringExtra("className");
        categoryStr = intent.getStringExtra("categoryStr");
        brandName = intent.getStringExtra("brandName");
        vinRecognitionSelectProdAdapter.getTopParamt(brandName);//传入品牌参数
        // Runs the full catalogue/category chain again with the new values.
        initData(true);
    }

    //初始化布局
    public void initView() {
        tvTitle.setText("选配件");
        tvShopOk.setText("发布询价");
        if (VINRecognitionActivity.mListShops != null)
            tvShopNums.setText(VINRecognitionActivity.mListShops.size() == 0 ? "" : VINRecognitionActivity.mListShops.size() + "个");

        SpeechListenerDocnoUtils.getInstence().initVioce(this, view, new IGetVoiceMessageSucess() {//语音搜索
            @Override
            public void message(String mesage) {
                // Recognised speech is written into the search box, then the list reloads from
                // page 1 using that text as the keyword.
                etVoice.setText(mesage);
                onRefresh(superSwipeRefreshLayout);
            }
        });

        // Confirming the search key reloads from page 1; the failure case does nothing.
        BaseActivity.editSearchKey(this, etVoice, new BaseResult() {
            @Override
            public void sucess(Object obj) {
                onRefresh(superSwipeRefreshLayout);
            }

            @Override
            public void failue() {

            }
        });
    }

    //初始化列表
    public void initRV() {
        vinRecognitionModel = new VINRecognitionModel(this);
        vinRecognitionSelectProdPresenter = new VINRecognitionSelectProdPresenter(this);

        MyLayoutManagerUtils linearLayoutManager = new MyLayoutManagerUtils();
        linearLayoutManager.setAutoMeasureEnabled(true);
        rvCategory.setLayoutManager(linearLayoutManager);
        quickWearPartTopTypeAdapter = new QuickWearPartTopTypeAdapter(this, mListCategorys, this);
        rvCategory.setNestedScrollingEnabled(false);
        rvCategory.setAdapter(quickWearPartTopTypeAdapter);
        // Spacing drawable between the horizontal category items.
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.HORIZONTAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.rv_list_white_w10));
        rvCategory.addItemDecoration(divider);//间隔

        vinRecognitionSelectProdAdapter = new VINRecognitionSelectProdAdapter(this, mListProds, this, this);
        // The brand is handed to the adapter here, when the list is set up, and again on a new
        // intent.
        vinRecognitionSelectProdAdapter.getTopParamt(brandName);//传入品牌参数
        rvProd.setNestedScrollingEnabled(false);
        rvProd.setAdapter(vinRecognitionSelectProdAdapter);
        // The listener is set before autoRefresh so the automatic refresh reaches onRefresh and
        // starts the first fetch.
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);//刷新加载
        superSwipeRefreshLayout.autoRefresh();
        // The parts list's layout manager comes from the shared helper.
        ComMethodHelper.setRvLayoutManager(this, rvProd);
        DividerItemDecoration divider1 = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider1.setDrawable(getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h10));
        rvProd.addItemDecoration(divider1);//横线
    }

    //初始化数据
    public void initData(boolean isReqData) {
        tvCatalogue.setText(className);
        tvBrandName.setText(brandName);

        // Empty state is driven only by mListProds: with no rows the empty view shows and both the
        // list and the supplement-category bar hide.
        lrNull.setVisibility(mListProds.size() == 0 ? View.VISIBLE : View.GONE);//空数据显示
        lrSwipeRefreshLayout.setVisibility(mListProds.size() == 0 ? View.GONE : View.VISIBLE);
        lrNullMySupplementCategory.setVisibility(mListProds.size() == 0 ? View.GONE : View.VISIBLE);

        // With isReqData false this method only redraws; with true it starts a catalogue or
        // category request that ends in a refresh.
        if (isReqData) {//汽配目录为“全部”时先查询目录
            // For example className "全部" first fetches the catalogue list in mode 1, which
            // replaces className before the category lookup runs.
            if (StringUtil.isSame(className, "全部"))
                getClassNameListByBrand(1, null);
            else getCategoryNameByClassBrand();
        }

        // Re-read on every call, so after img_x stores 1 the next initData hides the prompt.
        lrPrompt.setVisibility(sp.getInt("ThirdPartyPlatformsTag") == 0 ? View.VISIBLE : View.GONE);

    }

    @OnClick({R.id.tv_catalogue, R.id.tv_cutBrand, R.id.tv_my_supplement, R.id.tv_my_supplement_category,
            R.id.tv_shop_ok, R.id.lr_shop_nums, R.id.img_x, com.mj_library.R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_catalogue://选汽配目录
                // Mode 2 shows a picker of the brand's catalogues instead of taking the first one.
                getClassNameListByBrand(2, view);
                break;
            case R.id.tv_cutBrand://切换品牌
                Intent mIntent = new Intent();
                // Only catalogue and category are passed on; the brand is chosen in the started
                // screen.
                mIntent.putExtra("className", className);
                mIntent.putExtra("categoryStr", categoryStr);
                MyAppUtils.startActivityFromBottomWithIntent(this, BrandCutDialogActivity.class, mIntent);//切换品牌
                break;
            case R.id.tv_my_supplement://提交补充配件
                // Dialog mode 2 with no part; a successful submission reloads the list from page
                // 1.
                vinRecognitionSelectProdPresenter.showProdErrorOrSupplementDialog(2, mListCategorys, null, categoryStr, brandName, tvMySupplement, new VINRecognitionCallback.IDataSelfChangeCallback() {
                    @Override
                    public void dataSelfChangeSucess() {
                        onRefresh(superSwipeRefreshLayout);
                    }

                    @Override
                    public void dataSelfChangeFailue() {

                    }
                });
                break;
            case R.id.tv_my_supplement_category://提交补充配件
                // Mode 3 when the current category is "全部", otherwise 2, for example categoryStr
                // "全部" gives 3.
                vinRecognitionSelectProdPresenter.showProdErrorOrSupplementDialog(StringUtil.isSame(categoryStr, "全部") ? 3 : 2, mListCategorys, null, categoryStr, brandName, tvMySupplement, new VINRecognitionCallback.IDataSelfChangeCallback() {
                    @Override
                    public void dataSelfChangeSucess() {
                        onRefresh(superSwipeRefreshLayout);
                    }

                    @Override
                    public void dataSelfChangeFailue() {

                    }
                });
                break;
            case R.id.lr_shop_nums://已选购配件弹框
                // Without a shared cart list there is nothing to show.
                if (VINRecognitionActivity.mListShops == null) return;
                vinRecognitionSelectProdPresenter.showSelectProdDialog(lrShopNums, VINRecognitionActivity.mListShops, new VINRecognitionCallback.IShopDialogOnDismissCallback() {
                    @Override
                    public void dismissSucess() {
                        // The dialog may have changed the cart, so the badge is recalculated on
                        // dismiss.
                        tvShopNums.setText(VINRecognitionActivity.mListShops.size() == 0 ? "" : VINRecognitionActivity.mListShops.size() + "个");
                        // Every part in every header is checked again: isExistShop is true only if
                        // some cart entry has the same oe and oeName, so removed items lose the
                        // mark.
                        for (int i = 0; i < mListProds.size(); i++) {//配件信息
                            for (int j = 0; j < mListProds.get(i).listProds.size(); j++) {
                                boolean isExistShop = false;
                                for (int k = 0; k < VINRecognitionActivity.mListShops.size(); k++) {//购物车列表
                                    if (StringUtil.isSame(mListProds.get(i).listProds.get(j).oe, VINRecognitionActivity.mListShops.get(k).oe) && StringUtil.isSame(mListProds.get(i).listProds.get(j).oeName, VINRecognitionActivity.mListShops.get(k).oeName)) {
                                        isExistShop = true;
                                        break;
                                    }
                                }
                                mListProds.get(i).listProds.get(j).isExistShop = isExistShop;
                            }
                        }
                        vinRecognitionSelectProdAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case R.id.tv_shop_ok://发布询价
                // Inquiry needs at least one cart item; otherwise a toast is shown and nothing
                // opens.
                if (VINRecognitionActivity.mListShops == null || VINRecognitionActivity.mListShops.size() == 0) {
                    ToastUtil.showToast("请先添加购物车！");
                    return;
                }
                MyAppUtils.startActivity(this, VINRecognitionInquiryActivity.class);
                break;
            case R.id.img_x:
                // Stores 1 so the prompt stays hidden, then redraws without a new request.
                sp.putInt("ThirdPartyPlatformsTag", 1);
                initData(false);
                break;
            case com.mj_library.R.id.rl_back:
                finish();
                break;

        }
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Incremented before the request; getSenceByBrand's failure path undoes it so a retry asks
        // for the same page.
        page += 1;
        getSenceByBrand();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getSenceByBrand();
    }

    //关闭上拉、下拉刷新
    private void onLoad() {
        // Called first in both request callbacks so the refresh and load-more indicators stop
        // whether the fetch succeeds or fails.
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }

    @Override
    public void onItemClick(int type, int position) {
        // Only type 1, a category tap, is handled; other types are ignored.
        switch (type) {
            case 1://分类item
                // Single selection: tapping position 2 of four sets only index 2 selected and
                // makes its categoryName the current category before reloading page 1.
                for (int i = 0; i < mListCategorys.size(); i++) {
                    mListCategorys.get(i).isSelect = i == position;
                    if (mListCategorys.get(i).isSelect)
                        categoryStr = mListCategorys.get(i).categoryName;
                }
                quickWearPartTopTypeAdapter.notifyDataSetChanged();
                onRefresh(superSwipeRefreshLayout);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the presenter, which opened the dialogs that may have started
        // other screens.
        vinRecognitionSelectProdPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onErrorClick(QuickProdPartBean.DataBean.ProdDetailBean prodBean) {//报错
        // Mode 1 passes the tapped part and its own category rather than the selected one.
        vinRecognitionSelectProdPresenter.showProdErrorOrSupplementDialog(1, mListCategorys, prodBean, prodBean.categoryName, brandName, tvMySupplement, new VINRecognitionCallback.IDataSelfChangeCallback() {
            @Override
            public void dataSelfChangeSucess() {
                onRefresh(superSwipeRefreshLayout);
            }

            @Override
            public void dataSelfChangeFailue() {

            }
        });

    }

    @Override
    public void onAddClick(QuickProdPartBean.DataBean.ProdDetailBean prod) {//加入购物车
        // Nothing is added when the shared cart list is null, but the adapter is still notified.
        if (VINRecognitionActivity.mListShops != null) {//加入购物车
            // The added part is tagged with type 1 and the current brand before joining the cart.
            prod.type = 1;
            prod.brandName = brandName;
            VINRecognitionActivity.mListShops.add(prod);
            tvShopNums.setText(VINRecognitionActivity.mListShops.size() == 0 ? "" : VINRecognitionActivity.mListShops.size() + "个");
            // Marks the row so the adapter shows it as in the cart.
            prod.isExistShop = true;
        }
        vinRecognitionSelectProdAdapter.notifyDataSetChanged();
    }

    /**
     * 获取汽配目录
     */
    public void getClassNameListByBrand(int type, View view) {
        // Built fresh on each call and filled in the callback, so positions in the picker match
        // listPupop indexes.
        List<String> listPupop = new ArrayList<>();
        vinRecognitionModel.getClassNameListByBrand(brandName, new VINRecognitionCallback.IGetClassNameListCallback() {
            @Override
            public void getClassNameListSucess(List<QuickWearPartBean> datas) {
                // Mode 1 takes the first returned catalogue; if that is "全部" it becomes an empty
                // string, so the next initData(true) goes to the category lookup.
                if (type == 1) {
                    if (datas != null && datas.size() != 0)
                        className = datas.get(0).className;
                    if (StringUtil.isSame(className, "全部"))
                        className = "";
                    initData(true);
                } else {
                    // Mode 2 lists every returned className; picking one replaces className and
                    // reruns the catalogue/category chain.
                    if (datas != null && datas.size() > 0) {
                        for (int i = 0; i < datas.size(); i++) {
                            listPupop.add(datas.get(i).className);
                        }
                        new DialogListUtils(VINRecognitionSelectProdActivity.this).showListTxtBgFFFRadius16Dialog("请选择", listPupop, new IDialogListTxtCallback() {
                            @Override
                            public void onItemClickSucess(int position) {
                                className = listPupop.get(position).toString();
                                initData(true);
                            }
                        });
                    }
                }
            }

            // Failure leaves className and the screen unchanged.
            @Override
            public void getClassNameListFailue(List<QuickWearPartBean> datas) {

            }
        });
    }

    /**
     * 某分类下的分类
     */
    public void getCategoryNameByClassBrand() {
        // The request sends the current className through this single bean.
        QuickWearPartBean[] quickWearPartBeans = new QuickWearPartBean[1];
        quickWearPartBeans[0] = new QuickWearPartBean();
        quickWearPartBeans[0].className = className;

        vinRecognitionModel.getCategoryNameByProdClassBrand(brandName, quickWearPartBeans[0].className, new VINRecognitionCallback.IGetClassNameListCallback() {
            @Override
            public void getClassNameListSucess(List<QuickWearPartBean> datas) {
                // The whole category list is replaced by the response.
                mListCategorys.clear();
                mListCategorys.addAll(datas);
                boolean isSelect = false;//是否已经选中
                for (int i = 0; i < mListCategorys.size(); i++) {
                    // The category from the intent or the last tap is kept if still present, for
                    // example categoryStr "B" among A, B, C keeps B selected.
                    if (StringUtil.isSame(mListCategorys.get(i).categoryName, categoryStr)) {//默认为category
                        mListCategorys.get(i).isSelect = true;
                        isSelect = true;
                    } else
                        mListCategorys.get(i).isSelect = false;
                }
                // If it is missing, the first category is selected, so categoryStr "X" among A, B,
                // C becomes A.
                if (!isSelect && mListCategorys.size() > 0) {//赋值默认值
                    mListCategorys.get(0).isSelect = true;
                }

                // categoryStr is synced to the selected item; with an empty list it keeps its old
                // value.
                for (int i = 0; i < mListCategorys.size(); i++) {
                    if (mListCategorys.get(i).isSelect)
                        categoryStr = mListCategorys.get(i).categoryName;
                }

                quickWearPartTopTypeAdapter.notifyDataSetChanged();
                onRefresh(superSwipeRefreshLayout);
            }

            @Override
            public void getClassNameListFailue(List<QuickWearPartBean> datas) {
                // On failure any categories returned are shown as-is with their selection flags
                // untouched, and the parts list still refreshes.
                mListCategorys.clear();
                if (datas != null)
                    mListCategorys.addAll(datas);
                quickWearPartTopTypeAdapter.notifyDataSetChanged();
                onRefresh(superSwipeRefreshLayout);
            }
        });
    }

    //查询汽配商城(配件信息)
    public void getSenceByBrand() {
        // The query combines page, brand, catalogue, selected category, the vehicle uuid from
        // MJSDKPresenter.carModleMJ and the search text.
        vinRecognitionModel.getSenceByBrand(page, brandName, className, categoryStr, MJSDKPresenter.carModleMJ.getVehicleuuid(), etVoice.getText().toString(), new VINRecognitionCallback.IGetProdListCallback() {
            @Override
            public void getBrandListSucess(List<QuickProdPartBean.DataBean.ProdDetailBean> datas) {
                onLoad();
                if (datas != null && datas.size() > 0) {
                    // Marks each fetched part already in the cart, matching on both oe and oeName.
                    for (int i = 0; i < datas.size(); i++) {//标记配件（购物车配件）
                        for (int j = 0; VINRecognitionActivity.mListShops != null && j < VINRecognitionActivity.mListShops.size(); j++) {//购物车配件
                            if (StringUtil.isSame(datas.get(i).oe, VINRecognitionActivity.mListShops.get(j).oe) && StringUtil.isSame(datas.get(i).oeName, VINRecognitionActivity.mListShops.get(j).oeName)) {
                                datas.get(i).isExistShop = true;
                            }
                        }
                    }

                    // One header per distinct categoryName in order of first appearance, for
                    // example parts in categories A, B, A give headers A then B.
                    List<QuickProdPartBean.DataBean.ProdDetailBean> mListProdsTemp = new ArrayList<>();
                    if (datas != null && datas.size() != 0) {
                        QuickProdPartBean.DataBean.ProdDetailBean prod = new QuickProdPartBean.DataBean.ProdDetailBean();
                        prod.categoryName = datas.get(0).categoryName;
                        mListProdsTemp.add(prod);
                    }

                    for (int i = 0; i < datas.size(); i++) {
                        boolean isClassName = false;
                        for (int j = 0; j < mListProdsTemp.size(); j++) {
                            if (StringUtil.isSame(datas.get(i).categoryName, mListProdsTemp.get(j).categoryName)) {
                                isClassName = true;
                                break;
                            }
                        }
                        if (!isClassName) {//生成配件标题
                            QuickProdPartBean.DataBean.ProdDetailBean prod = new QuickProdPartBean.DataBean.ProdDetailBean();
                            prod.categoryName = datas.get(i).categoryName;
                            mListProdsTemp.add(prod);
                        }
                    }

                    // Each header then collects every fetched part of its category, so the A
                    // header above holds both A parts.
                    for (int i = 0; i < mListProdsTemp.size(); i++) {
                        for (int j = 0; j < datas.size(); j++) {
                            if (StringUtil.isSame(mListProdsTemp.get(i).categoryName, datas.get(j).categoryName))
                                mListProdsTemp.get(i).listProds.add(datas.get(j));
                        }
                    }

                    // Page 1 replaces the list; later pages append their own headers, so a
                    // category spanning two pages shows a second header.
                    if (page == 1)
                        mListProds.clear();
                    mListProds.addAll(mListProdsTemp);
                    vinRecognitionSelectProdAdapter.notifyDataSetChanged();
                } else {
                    // An empty later page keeps the rows already shown; an empty first page clears
                    // them.
                    if (page == 1) {
                        mListProds.clear();
                        vinRecognitionSelectProdAdapter.notifyDataSetChanged();
                    }
                }

                // Redraw only, to update the empty state after the list changed.
                initData(false);
            }

            @Override
            public void getBrandListFailue() {
                onLoad();
                // A failed first page clears the list; a failed later page undoes onLoadMore's
                // increment.
                if (page == 1) {
                    mListProds.clear();
                    vinRecognitionSelectProdAdapter.notifyDataSetChanged();
                } else {
                    page -= 1;
                }
                initData(false);
            }
        });
    }
}
