/*
 * Shows the maintenance-data screen for one work class: a row of categories, a grid of brands for
 * the chosen category, and a paged list of parts fetched for the chosen brand, category, class and
 * current vehicle. Selecting a category reloads the brands; getBrandListPy then always appends a
 * trailing "more brands" placeholder, picks a brand through initSelectData and triggers onRefresh,
 * which fetches the parts through getSenceByBrand. Part items are checked against the static
 * VINRecognitionActivity.mListShops by oe and oeName so the adapter can show which ones are
 * already in the cart. The category, brand and part lists are the same objects given to the
 * adapters, so they are only ever cleared and refilled in place.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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

import com.kernal.smartvision.ocr.CameraActivity;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.admobile.widget.MySmartRefreshLayout;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkPresenter;
import com.synetec.handscannerupdate.market.mark_up.mvp.MJSDKPresenter;
import com.synetec.handscannerupdate.vin_recognition.adapter.ConserveInformationBrandProdListBrandAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.ConserveInformationBrandProdListCategoryAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.ConserveInformationBrandProdListProdAdapter;
import com.synetec.handscannerupdate.vin_recognition.bean.ConserveInformationListBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickBrandPartBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickProdPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionSelectProdPresenter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConserveInformationBrandProdListActivity extends BaseActivity implements VINRecognitionCallback.IOItemClickCallback, OnRefreshLoadMoreListener, VINRecognitionCallback.IOErrorClickCallback, DrawMarkCallback.ISmartErrorCallback {
    @BindView(R.id.rv_category)
    RecyclerView rvCategory;
    @BindView(R.id.tv_my_supplement_category)
    TextView tvMySupplementCategory;
    @BindView(R.id.rv_brand)
    RecyclerView rvBrand;
    @BindView(R.id.tv_my_supplement)
    TextView tvMySupplement;
    @BindView(R.id.swipeRefreshLayout)
    MySmartRefreshLayout superSwipeRefreshLayout;
    @BindView(R.id.rv_prod)
    RecyclerView rvProd;
    @BindView(R.id.tv_shop_nums)
    TextView tvShopNums;
    @BindView(R.id.lr_shop_nums)
    LinearLayout lrShopNums;
    @BindView(R.id.tv_shop_ok)
    TextView tvShopOk;
    @BindView(R.id.lr_prompt)
    LinearLayout lrPrompt;
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.mj_library.R.id.tv_name)
    TextView tvName;
    @BindView(com.mj_library.R.id.tv_vin)
    TextView tvVin;
    @BindView(R.id.img_copy)
    ImageView imgCopy;
    @BindView(R.id.img_vin)
    ImageView imgVin;
    @BindView(R.id.img_x)
    ImageView imgX;
    @BindView(com.mj_library.R.id.tv_error)
    TextView tvError;
    @BindView(R.id.img_prod)
    MyRoundedImageView imgProd;
    @BindView(R.id.lr_null)
    LinearLayout lrNull;
    @BindView(R.id.lr_null_my_supplement_category)
    LinearLayout lrNullMySupplementCategory;
    @BindView(R.id.lr_swipeRefreshLayout)
    LinearLayout lrSwipeRefreshLayout;
    @BindView(R.id.tv_className)
    TextView tvClassName;
    @BindView(R.id.tv_cutClassName)
    TextView tvCutClassName;

    /**
     * Set to the current instance in onCreate so it can be reached statically from outside; the
     * shown code never resets it to null.
     */
    public static ConserveInformationBrandProdListActivity activity = null;

    /**
     * Work class passed in as the "classNameListBean" extra; it supplies the class name and the
     * category list, and is replaced in onNewIntent.
     */
    ConserveInformationListBean.ClassNameListBean classNameListBean;

    //处理所有弹窗操作
    VINRecognitionSelectProdPresenter vinRecognitionSelectProdPresenter;
    /**
     * Runs the smart-correction request; its result comes back through errorSucess or failue on
     * this activity.
     */
    DrawMarkPresenter drawMarkPresenter;
    VINRecognitionModel vinRecognitionModel;

    /**
     * Holds the "ThirdPartyPlatformsTag" flag; initData shows the prompt bar only while it reads
     * 0, and the close button writes 1.
     */
    SharedPreferencesHelper sp;         //提示本地化

    //分类列表
    ConserveInformationBrandProdListCategoryAdapter conserveInformationBrandProdListCategoryAdapter;
    //分类列表对应数据
    List<ConserveInformationListBean.ClassNameListBean.CategoryListBean> mListCategory = new ArrayList<>();

    //品牌列表
    ConserveInformationBrandProdListBrandAdapter conserveInformationBrandProdListBrandAdapter;
    //品牌列表对应数据
    List<QuickBrandPartBean.DataBean.BrandDetailBean> mListBrandDetail = new ArrayList<>();

    //选中的分类名字
    String categoryName;
    //作业名字
    String className;
    //选中的品牌
    String brandName;

    //配件列表
    int page = 1;
    /**
     * Current page for getSenceByBrand: onRefresh resets it to 1, onLoadMore increments it, and a
     * failed later page decrements it again.
     */
    ConserveInformationBrandProdListProdAdapter conserveInformationBrandProdListProdAdapter;
    /**
     * Parts shown in rvProd; page 1 results replace the contents and later pages append to it.
     */
    List<QuickProdPartBean.DataBean.ProdDetailBean> mListProds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before initData and initCategoryData because both use sp and the
        // adapters it creates.
        setContentView(R.layout.activity_conserve_information_brand_prod_list);
        activity = this;
        ButterKnife.bind(this);
        // The extra must be present, since initData and initCategoryData read classNameListBean
        // without a null check.
        classNameListBean = (ConserveInformationListBean.ClassNameListBean) getIntent().getSerializableExtra("classNameListBean");

        initView();
        initData();
        initCategoryData();
    }

    @OnClick({R.id.tv_my_supplement_category, R.id.lr_shop_nums, R.id.tv_my_supplement, R.id.tv_shop_ok, R.id.img_copy, com.mj_library.R.id.rl_back, com.mj_library.R.id.tv_error, R.id.img_vin, R.id.img_x, R.id.tv_cutClassName})
    public void onClick(View view) {
        // Single-element arrays let the anonymous permission listener change these values, since
        // captured locals must be effectively final.
        int sucessTT[] = {0};
        Intent intent[] = new Intent[1];
        switch (view.getId()) {
            case R.id.img_copy://复制vin码
                MySystemUtils.setClipboardManager(TUIChatService.getAppContext(), MJSDKPresenter.carInfo.getVinCode(), TUIChatService.getAppContext().getString(com.mj_library.R.string.copy_success));
                break;
            case R.id.img_vin://vin码识别
                PermissionManger.checkPermission(
                        this,
                        "",
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                // Only the first onHasPermission callback opens the camera; any
                                // further callbacks just raise the counter, so the screen is not
                                // started twice.
                                sucessTT[0]++;
                                if (sucessTT[0] == 1) {
                                    showLoadDialog();
                                    intent[0] = new Intent(ConserveInformationBrandProdListActivity.this, CameraActivity.class);
                                    dismissLoadDialog();
                                    intent[0].putExtra("isEpcFirstTo", true);
                                    startActivity(intent[0]);
                                    dismissLoadDialog();
                                }
                            }
                        });
                break;
            case R.id.img_x://关闭提示
                // Persisting 1 keeps the prompt hidden on later visits; initData is called again
                // so the bar disappears at once.
                sp.putInt("ThirdPartyPlatformsTag", 1);
                initData();
                break;
            case R.id.lr_shop_nums://购物车选择
                // Without the shared cart list there is nothing to show or count, so the dialog is
                // skipped.
                if (VINRecognitionActivity.mListShops == null) {
                    return;
                }
                vinRecognitionSelectProdPresenter.showSelectProdDialog(lrShopNums, VINRecognitionActivity.mListShops, new VINRecognitionCallback.IShopDialogOnDismissCallback() {
                    @Override
                    public void dismissSucess() {
                        // The dialog may have removed items, so the count is rebuilt: an empty
                        // cart shows "", three items show "3个".
                        tvShopNums.setText(VINRecognitionActivity.mListShops.size() == 0 ? "" : VINRecognitionActivity.mListShops.size() + "个");
                        // Each nested item in listProds is set to true if any cart entry matches
                        // both oe and oeName, and otherwise to false. This clears the flag for
                        // items removed in the dialog.
                        for (int i = 0; i < mListProds.size(); i++) {
                            for (int j = 0; j < mListProds.get(i).listProds.size(); j++) {
                                boolean isExist = false;
                                for (int k = 0; k < VINRecognitionActivity.mListShops.size(); k++) {
                                    if (StringUtil.isSame(mListProds.get(i).listProds.get(j).oe, VINRecognitionActivity.mListShops.get(k).oe)
                                            && StringUtil.isSame(mListProds.get(i).listProds.get(j).oeName, VINRecognitionActivity.mListShops.get(k).oeName)
                                    ) {
                                        isExist = true;
                                        mListProds.get(i).listProds.get(j).isExistShop = true;
                                        break;
                                    }
                                }
                                if (!isExist) {
                                    mListProds.get(i).listProds.get(j).isExistShop = false;
                                }
                            }
                        }
                        conserveInformationBrandProdListProdAdapter.notifyDataSetChanged();
                    }
                });
                break;
            case com.mj_library.R.id.rl_back://返回
                finish();
                break;
            case R.id.tv_my_supplement://补充未录入的配件
                // The supplement dialog needs a brand; with none selected the user is sent to the
                // brand setup screen, whose OK result reloads the brands.
                if (StringUtil.isEmpty(brandName)) {
                    ToastUtil.showToast("请先关注品牌！");
                    onClickMoreBrand();
                    return;
                }
                // Mode 2 opens the dialog for adding an unlisted part under the current category
                // and brand; a successful save reloads parts from page 1.
                vinRecognitionSelectProdPresenter.showProdErrorOrSupplementDialog(2, null, null, categoryName, brandName, tvMySupplement, new VINRecognitionCallback.IDataSelfChangeCallback() {
                    @Override
                    public void dataSelfChangeSucess() {
                        onRefresh(superSwipeRefreshLayout);
                    }

                    @Override
                    public void dataSelfChangeFailue() {

                    }
                });
                break;
            case R.id.tv_my_supplement_category://补充未录入的配件
                if (StringUtil.isEmpty(brandName)) {
                    ToastUtil.showToast("请先关注品牌！");
                    onClickMoreBrand();
                    return;
                }
                // Does the same as the other supplement button, including anchoring the dialog on
                // tvMySupplement.
                vinRecognitionSelectProdPresenter.showProdErrorOrSupplementDialog(2, null, null, categoryName, brandName, tvMySupplement, new VINRecognitionCallback.IDataSelfChangeCallback() {
                    @Override
                    public void dataSelfChangeSucess() {
                        onRefresh(superSwipeRefreshLayout);
                    }

                    @Override
                    public void dataSelfChangeFailue() {

                    }
                });
                break;
            case R.id.tv_shop_ok://发布询价
                // Publishing an inquiry requires at least one cart item.
                if (VINRecognitionActivity.mListShops.size() == 0) {
                    ToastUtil.showToast("请先添加购物车！");
                    return;
                }
                MyAppUtils.startActivity(this, VINRecognitionInquiryActivity.class);
                break;

            case R.id.tv_cutClassName://切换分类
                MyAppUtils.startActivityFromBottomOpen(this, ClassNameCutDialogActivity.class);
                break;

            case com.mj_library.R.id.tv_error://智能纠错
                // The button text switches between the two correction labels depending on the
                // result reported back to errorSucess or failue.
                drawMarkPresenter.smartError(ConserveInformationBrandProdListActivity.this, tvError, this);
                break;
        }
    }


    public void initView() {
        sp = new SharedPreferencesHelper(this);
        vinRecognitionModel = new VINRecognitionModel(this);
        vinRecognitionSelectProdPresenter = new VINRecognitionSelectProdPresenter(this);
        drawMarkPresenter = new DrawMarkPresenter();

        tvTitle.setText("养护资料");
        tvShopOk.setText("发布询价");

        //分类列表
        conserveInformationBrandProdListCategoryAdapter = new ConserveInformationBrandProdListCategoryAdapter(this, mListCategory, this);
        rvCategory.setNestedScrollingEnabled(false);
        rvCategory.setAdapter(conserveInformationBrandProdListCategoryAdapter);
        ComMethodHelper.setRvLayoutHLManager(this, rvCategory);
        ComMethodHelper.setRvAddItemDecoration(this, rvCategory, 0,
                this.getResources().getDrawable(R.drawable.rv_list_white_w16));

        //品牌列表
        conserveInformationBrandProdListBrandAdapter = new ConserveInformationBrandProdListBrandAdapter(this, mListBrandDetail, this);
        rvBrand.setNestedScrollingEnabled(false);
        rvBrand.setAdapter(conserveInformationBrandProdListBrandAdapter);
        // Brands are laid out four per row; the helper adds spacing, and the DividerItemDecoration
        // below adds the vertical gap between rows.
        ComMethodHelper.setRvGridLayoutManager(this, rvBrand, 4);
        ComMethodHelper.setRvAddItemDecoration(this, rvBrand, 0,
                this.getResources().getDrawable(R.drawable.rv_list_white_w12));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(this.getResources().getDrawable(R.drawable.rv_list_white_h12));
        rvBrand.addItemDecoration(dividerItemDecoration);

        //配件列表
        conserveInformationBrandProdListProdAdapter = new ConserveInformationBrandProdListProdAdapter(this, mListProds, this, this);
        rvProd.setNestedScrollingEnabled(false);
        rvProd.setAdapter(conserveInformationBrandProdListProdAdapter);
        ComMethodHelper.setRvLayoutManager(this, rvProd);
        ComMethodHelper.setRvAddItemDecoration(this, rvProd, 0,
                this.getResources().getDrawable(R.drawable.rv_list_divider_h12));


        //配件下拉上拉列表
        superSwipeRefreshLayout.setOnRefreshLoadMoreListener(this);
        // Asks the layout to start a refresh, which goes through the onRefresh listener registered
        // just above.
        superSwipeRefreshLayout.autoRefresh();
    }

    @Override
    protected void isImmersionBarEnabled(boolean initBar, boolean labels, View view) {
        // Ignores the arguments it receives and always enables the immersion bar with both flags
        // true and no view.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent starts a fresh session for this screen, so the shared cart is emptied and
        // its count label cleared first.
        if (VINRecognitionActivity.mListShops != null) {
            VINRecognitionActivity.mListShops.clear();
            tvShopNums.setText(VINRecognitionActivity.mListShops.size() == 0 ? "" : VINRecognitionActivity.mListShops.size() + "个");
        }
        classNameListBean = (ConserveInformationListBean.ClassNameListBean) intent.getSerializableExtra("classNameListBean");
        initData();
        initCategoryData();
    }

    private void initData() {
        tvClassName.setText(classNameListBean.className);
        // With no parts, the empty view is shown and both the refresh list and the
        // supplement-category bar are hidden; with at least one part the opposite applies.
        lrNull.setVisibility(mListProds.size() == 0 ? View.VISIBLE : View.GONE);
        lrSwipeRefreshLayout.setVisibility(mListProds.size() == 0 ? View.GONE : View.VISIBLE);
        lrNullMySupplementCategory.setVisibility(mListProds.size() == 0 ? View.GONE : View.VISIBLE);
        lrPrompt.setVisibility(sp.getInt("ThirdPartyPlatformsTag") == 0 ? View.VISIBLE : View.GONE);

        if (VINRecognitionActivity.mListShops != null) {
            tvShopNums.setText(VINRecognitionActivity.mListShops.size() == 0 ? "" : VINRecognitionActivity.mListShops.size() + "个");
        }

        // The vehicle header is filled only when carInfo exists, and the copy icon appears only
        // when there is a non-empty VIN to copy.
        if (MJSDKPresenter.carInfo != null) {
            MyUILUtils.displayCarImage(MJSDKPresenter.carModleMJ.getQpyUrl(), imgProd);
            tvName.setText(MJSDKPresenter.carModleMJ.getQpyName());
            tvVin.setText(MJSDKPresenter.carInfo.getVinCode());
            if (!StringUtil.isEmpty(MJSDKPresenter.carInfo.getVinCode())) {
                imgCopy.setVisibility(View.VISIBLE);
            } else {
                imgCopy.setVisibility(View.GONE);
            }
        }

        // Called after every part load, so the selected class, category and brand names are
        // rebuilt from the current selection flags each time.
        initSelectData();
    }

    public void initCategoryData() {
        // Refilled in place because the category adapter holds this same list object.
        mListCategory.clear();
        if (classNameListBean.list != null) {
            mListCategory.addAll(classNameListBean.list);
        }
        // rv ends at the last selected category index, or 0 if none is selected. The list scrolls
        // only when that index is above 4: index 7 scrolls to 7, while index 3 leaves the list
        // where it is.
        int rv = 0;
        for (int i = 0; i < mListCategory.size(); i++) {
            if (mListCategory.get(i).isSelect) {
                rv = i;
            }
        }
        if (rv > 4) {
            rvCategory.scrollToPosition(rv);
        }

        initSelectData();
        conserveInformationBrandProdListCategoryAdapter.notifyDataSetChanged();
        // Brands depend on the selected category, so they are reloaded after categoryName has been
        // set by initSelectData.
        getBrandListPy();
    }

    public void initSelectData() {
        // All three names are reset first, so if nothing is selected they stay "" and not left
        // over from an earlier selection.
        className = "";
        categoryName = "";
        brandName = "";
        className = classNameListBean.className;
        for (int i = 0; i < mListCategory.size(); i++) {
            if (mListCategory.get(i).isSelect) {
                categoryName = mListCategory.get(i).categoryName;
            }
        }
        // The brand list always ends with the "more brands" placeholder, so a size of 1 means only
        // the placeholder is there and brandName stays "".
        if (mListBrandDetail.size() > 1) {
            for (int i = 0; i < mListBrandDetail.size(); i++) {
                if (mListBrandDetail.get(i).isSelect) {
                    brandName = mListBrandDetail.get(i).brandName;
                }
            }
        }
        // Passes the chosen brand to the part adapter before redrawing.
        conserveInformationBrandProdListProdAdapter.getTopParamt(brandName);
        conserveInformationBrandProdListProdAdapter.notifyDataSetChanged();
    }

    public void onClickMoreBrand() {
        Intent intent = new Intent();
        // The setup screen gets the current categories; its OK result for request 508 is handled
        // in onActivityResult by reloading the brands.
        intent.putExtra("mListCategory", (Serializable) mListCategory);
        MyAppUtils.startActivityIntentWithDataForResult(this, ConserveInformationBrandSetActivity.class, intent, 508);
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Requests the next page; if it fails, getSenceByBrand moves page back so the same page is
        // requested again next time.
        page++;
        getSenceByBrand();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        page = 1;
        getSenceByBrand();
    }

    private void onLoad() {
        // Called first in both part-load callbacks, so the refresh layout is finished whether the
        // request worked or not.
        superSwipeRefreshLayout.finish(0, true, false);
        superSwipeRefreshLayout.finish(1, true, false);
    }

    //根据分类获取品牌列表
    public void getBrandListPy() {
        // The loading dialog is cancelled in both callbacks.
        DialogUtil.showLoadingDialog(mActivity, true);
        vinRecognitionModel.getBrandListPy(1, 20, categoryName, "", "1", new VINRecognitionCallback.IGetBrandListCallback() {
            @Override
            public void getBrandListSucess(List<QuickBrandPartBean.DataBean.BrandDetailBean> datas) {
                DialogUtil.cancleLoadingDialog();
                mListBrandDetail.clear();
                if (datas != null) {
                    if (datas.size() != 0) {
                        // The first returned brand is preselected, so initSelectData picks it up
                        // as brandName.
                        datas.get(0).isSelect = true;
                    }
                    mListBrandDetail.addAll(datas);
                }
                // The placeholder is always the last entry, both on success and on failure;
                // onItemClick type 2 relies on this to open brand setup when the last position is
                // tapped.
                QuickBrandPartBean.DataBean.BrandDetailBean brandDetailBean = new QuickBrandPartBean.DataBean.BrandDetailBean();
                brandDetailBean.brandName = "更多品牌";
                mListBrandDetail.add(brandDetailBean);
                initSelectData();
                conserveInformationBrandProdListBrandAdapter.notifyDataSetChanged();
                // The part list depends on brandName, so it is reloaded from page 1 now that the
                // brand has been chosen.
                onRefresh(superSwipeRefreshLayout);
            }

            @Override
            public void getBrandListFailue() {
                DialogUtil.cancleLoadingDialog();
                mListBrandDetail.clear();
                QuickBrandPartBean.DataBean.BrandDetailBean brandDetailBean = new QuickBrandPartBean.DataBean.BrandDetailBean();
                brandDetailBean.brandName = "更多品牌";
                mListBrandDetail.add(brandDetailBean);
                initSelectData();
                conserveInformationBrandProdListBrandAdapter.notifyDataSetChanged();
                onRefresh(superSwipeRefreshLayout);
            }
        });
    }

    //获取对应车型下的配件信息
    public void getSenceByBrand() {
        // Parts are queried by page, brand, class, category and the current vehicle's uuid;
        // carModleMJ is used here without a null check.
        vinRecognitionModel.getSenceByBrand(page, brandName, className, categoryName, MJSDKPresenter.carModleMJ.getVehicleuuid(), "", new VINRecognitionCallback.IGetProdListCallback() {
            @Override
            public void getBrandListSucess(List<QuickProdPartBean.DataBean.ProdDetailBean> datas) {
                onLoad();
                if (datas != null && datas.size() > 0) {
                    for (int i = 0; i < datas.size(); i++) {
                        // Each returned item is marked as being in the cart when both oe and
                        // oeName equal those of a cart entry. A null cart skips the inner loop.
                        for (int j = 0; VINRecognitionActivity.mListShops != null && j < VINRecognitionActivity.mListShops.size(); j++) {
                            if (StringUtil.isSame(datas.get(i).oe, VINRecognitionActivity.mListShops.get(j).oe)
                                    && StringUtil.isSame(datas.get(i).oeName, VINRecognitionActivity.mListShops.get(j).oeName)
                            ) {
                                datas.get(i).isExistShop = true;
                            }
                        }
                    }
                    // Page 1 replaces the list and later pages append. An empty later page leaves
                    // the list unchanged, while an empty first page clears it.
                    if (page == 1) {
                        mListProds.clear();
                    }
                    mListProds.addAll(datas);
                    conserveInformationBrandProdListProdAdapter.notifyDataSetChanged();
                } else {
                    if (page == 1) {
                        mListProds.clear();
                        conserveInformationBrandProdListProdAdapter.notifyDataSetChanged();
                    }
                }

                // Refreshes the empty-view visibility and header for the new list contents.
                initData();
            }

            @Override
            public void getBrandListFailue() {
                onLoad();
                // A failed first page empties the list. A failed later page undoes the increment,
                // so page 3 failing returns page to 2 and the next load-more asks for 3 again.
                if (page == 1) {
                    mListProds.clear();
                    conserveInformationBrandProdListProdAdapter.notifyDataSetChanged();
                } else {
                    page--;
                }
                initData();
            }
        });
    }

    @Override
    public void onItemClick(int type, int position) {
        switch (type) {
            // Type 1 is a category tap: only the tapped category stays selected, then the names
            // are rebuilt and brands are reloaded for it.
            case 1:
                for (int i = 0; i < mListCategory.size(); i++) {
                    if (position == i) {
                        mListCategory.get(i).isSelect = true;
                    } else {
                        mListCategory.get(i).isSelect = false;
                    }
                }
                initSelectData();
                conserveInformationBrandProdListCategoryAdapter.notifyDataSetChanged();
                getBrandListPy();
                break;
            case 2:
                // The last brand position is always the placeholder, so it opens brand setup and
                // does not change the selection.
                if (position == mListBrandDetail.size() - 1) {
                    onClickMoreBrand();
                } else {
                    for (int i = 0; i < mListBrandDetail.size(); i++) {
                        if (position == i) {
                            mListBrandDetail.get(i).isSelect = true;
                        } else {
                            mListBrandDetail.get(i).isSelect = false;
                        }
                    }
                    initSelectData();
                    conserveInformationBrandProdListBrandAdapter.notifyDataSetChanged();
                    onRefresh(superSwipeRefreshLayout);
                }
                break;
            // Type 3 opens the detail screen for the tapped part, identified by its oeId.
            case 3:
                Intent intent = new Intent();
                intent.putExtra("oeId", mListProds.get(position).oeId);
                MyAppUtils.startActivityDataWithIntent(this, ConserveInformationProdInfoActivity.class, intent);
                break;
        }
    }

    @Override
    public void onErrorClick(QuickProdPartBean.DataBean.ProdDetailBean prodDetailBean) {
        // Mode 1 reports an error on a given part, using that part's own categoryName with the
        // currently selected brand; saving reloads parts from page 1.
        vinRecognitionSelectProdPresenter.showProdErrorOrSupplementDialog(1, null, prodDetailBean, prodDetailBean.categoryName, brandName, tvMySupplement, new VINRecognitionCallback.IDataSelfChangeCallback() {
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
    public void onAddClick(QuickProdPartBean.DataBean.ProdDetailBean prodDetailBean) {
        // The item is tagged with type 1 and the current brand before joining the shared cart, and
        // it is flagged so its row shows as added. If the cart list is null, nothing is added but
        // the adapter still redraws.
        if (VINRecognitionActivity.mListShops != null) {
            prodDetailBean.type = 1;
            prodDetailBean.brandName = brandName;
            VINRecognitionActivity.mListShops.add(prodDetailBean);
            tvShopNums.setText(VINRecognitionActivity.mListShops.size() == 0 ? "" : VINRecognitionActivity.mListShops.size() + "个");
            prodDetailBean.isExistShop = true;
        }
        conserveInformationBrandProdListProdAdapter.notifyDataSetChanged();
    }

    @Override
    public void errorSucess() {
        // After a successful correction the button offers manual correction; a failure restores
        // the smart-correction label.
        tvError.setText("人工纠错");
        ToastUtil.showmToast(this, "智能纠错完成");
    }

    @Override
    public void failue() {
        tvError.setText("智能纠错");
        ToastUtil.showmToast(this, "智能纠错失败");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from brand setup (request 508) reloads the brands; every other result
        // goes to the dialog presenter.
        if (requestCode == 508 && resultCode == Activity.RESULT_OK) {//更多品牌回调
            getBrandListPy();
        } else {
            vinRecognitionSelectProdPresenter.onActivityResult(requestCode, resultCode, data);
        }
    }

}
