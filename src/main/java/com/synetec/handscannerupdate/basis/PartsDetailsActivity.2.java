package com.synetec.handscannerupdate.basis;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.PhotographActivity;
import com.synetec.handscanner.manage.ui.ProducePreviewActivity;
import com.synetec.handscanner.manage.ui.photographupdate.PhotoRecogContentActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.MarketCatActivity;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.adapt.PartsDetailsWarehouseListAdater;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.quotation.AddQuotationActivity;
import com.synetec.handscannerupdate.warehouse.mvp.InventoryQueryListPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

/*
* (配件)产品详情
* */
public class PartsDetailsActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_lookMoreCatType;
    TextView tv_moreCarType;
    private ImageView ivProduce;
    private TextView tvProduceNo;
    private TextView tvProduceName;
    private TextView tv_unit;
    private TextView tvProduceTags;
    private TextView tvPric;
    private TextView tvInventory;
    private ListView lv_depot;
    private TextView tv_parts_open;

    /**
     * 图片缓存处理类
     */
    ImageLoader mImageLoader;
    /**
     * Passed as the barcode to AddQuotationActivity when series_type is "1".
     */
    String code;
    /**
     * Forwarded unchanged to the preview and photo recognition screens.
     */
    String stocknumStr;
    InventoryQueryListPresenter inventoryQueryListPresenter;
    private PartsDetailsWarehouseListAdater mAdapter;
    private LinearLayout llPriceInfoLayout, lr_all;
    LinearLayout lr_otherRepertory;

    /**
     * 展开(隐藏)信息项
     */
    private boolean isOpen = false;
    private View ll_all_information;

    /**
     * Defaults to "" so that the isEmpty checks never see null.
     */
    String idStr = "";//产品的id

    /**
     * Every reader uses only the first element.
     */
    public List<Produce> list = new ArrayList<>();

    List<Object> mList = new ArrayList<>();


    /**
     * True while a price name request is in flight. It stops repeated taps on tv_price from
     * sending more requests.
     */
    boolean isLoadingPrice = false;

    private void getProductsActionGetProdDetailInfo() {
        // This flag gates the request. While it is false, calls only show the loading dialog and
        // send no request. Nothing in this method sets it back to true.
        if (isButtonProdClick) {
            isButtonProdClick = false;
            showLoadDialog();
            Paramats p = null;
            if (!StringUtil.isEmpty(idStr)) {
                p = new Paramats("ProductsAction.GetProdDetailInfo", mUser.rentid);
                p.setParameter("id", idStr);
            }
            p.setParameter("rentid", mUser.rentid);
            p.setParameter("chainid", mUser.chainid);
            p.setParameter("userid", mUser.userid);
            p.setParameter("usertoken", mUser.userToken);
            new ApiCaller2(new PartsDetailsActivity.GetProductsActionGetProdDetailInfo(this)).entrace(Constant.getErpUrl(this), p, this, false);
        } else {
            showLoadDialog();
        }
    }

    private boolean isButtonProdClick = true;//产品详是否可用

    private boolean isButtonStoreClick = true;//库存详是否可用

    private void getProductsActionGetProductStockDetailInfo() {
        // Works the same way as isButtonProdClick, but for the stock detail request. While the
        // flag is false, no request is sent.
        if (isButtonStoreClick) {
            isButtonStoreClick = false;
            showLoadDialog();
            Paramats p = null;
            if (!StringUtil.isEmpty(idStr)) {
                p = new Paramats("ProductsAction.GetProductStockDetailInfo", mUser.rentid);
                p.setParameter("id", idStr);
            }
            p.setParameter("rentid", mUser.rentid);
            p.setParameter("chainid", mUser.chainid);
            p.setParameter("userid", mUser.userid);
            p.setParameter("usertoken", mUser.userToken);
            new ApiCaller2(new PartsDetailsActivity.GetProductsActionGetProductStockDetailInfo(this)).entrace(Constant.getErpUrl(this), p, this, false);
        } else {
            showLoadDialog();
        }
    }


    /**
     * 填充数据
     *
     * @param tableTemps
     */
    private void fillData(List<Produce> tableTemps) {
        // Nothing is drawn while list is empty. The displayed fields come from list.get(0), and
        // tableTemps is used only for the two status flags.
        if (list != null && list.size() > 0) {
            // The product number turns red only when the first row's isreadystop is "1". In every
            // other case, including an empty tableTemps, it is black.
            if (tableTemps != null && tableTemps.size() != 0 && StringUtil.isSame(tableTemps.get(0).isreadystop, "1")) {//备货制单标红
                tvProduceNo.setTextColor(getResources().getColor(R.color.color_shenRed));
            } else {
                tvProduceNo.setTextColor(getResources().getColor(R.color.color_black));
            }
            // Only isstop equal to "0" gives the plain background and passes "0" to the adapter.
            // An empty or null tableTemps, or any other value, gives the red-bordered background
            // and "1".
            if (tableTemps != null && tableTemps.size() != 0 && StringUtil.isSame(tableTemps.get(0).isstop, "0")) {
                lr_all.setBackgroundResource(0);
                mAdapter.getTopParamt("0", idStr);
            } else {
                lr_all.setBackgroundResource(R.drawable.textround_linered_bgwhite);
                mAdapter.getTopParamt("1", idStr);
            }
            mAdapter.notifyDataSetChanged();
            // Without a default image, the placeholder iv_shop_no is shown.
            if (!StringUtil.isEmpty(list.get(0).defaultimage)) {
                mImageLoader.DisplayImage(list.get(0).defaultimage, ivProduce, false);
            } else {
                ivProduce.setImageResource(R.mipmap.iv_shop_no);
            }
            // Code and name are joined with four spaces, for example "A100    Filter".
            tvProduceNo.setText(
                    StringUtil.ifNull(list.get(0).code + "    " + list.get(0).name));

            // drawingno comes first. Each later field goes through ifNullAndAddSpaces, so a
            // missing spec or car name does not leave "null" in the text.
            tvProduceName.setText(
                    StringUtil.ifNull(
                            list.get(0).drawingno +
                                    StringUtil.ifNullAndAddSpaces(list.get(0).spec) +
                                    StringUtil.ifNullAndAddSpaces(list.get(0).featurecodes) +
                                    StringUtil.ifNullAndAddSpaces(list.get(0).addressname) +
                                    StringUtil.ifNullAndAddSpaces(list.get(0).fitcarname)
                    ));

            //单位
            if (StringUtil.isEmpty(list.get(0).unitname)) {
                tv_unit.setVisibility(View.GONE);
            } else {
                // The unit is wrapped in full-width brackets, for example "（PCS）". It is hidden
                // entirely when empty.
                MyTextUtils.setText(tv_unit,
                        "（" + StringUtil.ifNull(list.get(0).unitname + "）"));
                tv_unit.setVisibility(View.VISIBLE);
            }
            //标签
            if (StringUtil.isEmpty(list.get(0).tagnames)) {
                tvProduceTags.setVisibility(View.GONE);
            } else {
                tvProduceTags.setVisibility(View.VISIBLE);
                MyTextUtils.setText(tvProduceTags,
                        list.get(0).tagnames);
            }
            //产品的价格信息层隐藏
            MyViewHelper.gone(llPriceInfoLayout);
            //车型适用处理
            if (!StringUtil.isEmpty(list.get(0).defaultcarname)) {
                // Car names arrive comma-separated and are shown one per line. For example,
                // "A,B,C" becomes "A\nB\nC". The text is set again on each pass, so the final
                // value is the full joined string.
                String[] Str_name = list.get(0).defaultcarname.split(",");
                if (Str_name != null) {
                    StringBuffer bfr = new StringBuffer();
                    for (int i = 0; i < Str_name.length; i++) {
                        bfr.append(Str_name[i]);
                        if (i != Str_name.length - 1) {
                            bfr.append("\n");
                        }
                        tv_moreCarType.setText(bfr.toString());
                    }
                }
                // This only shows the toggle. tv_moreCarType stays in its current visibility until
                // the toggle is tapped.
                tv_lookMoreCatType.setVisibility(View.VISIBLE);
            } else {
                tv_lookMoreCatType.setVisibility(View.GONE);
            }
        }

    }

    /**
     * 设置监听器
     */
    private void setListener() {
        findViewById(R.id.tv_preview).setOnClickListener(this);
        findViewById(R.id.ly_share).setOnClickListener(this);
        tv_parts_open.setOnClickListener(this);
        findViewById(R.id.tv_parts_details_sale).setOnClickListener(this);
        findViewById(R.id.tv_parts_details_purchase).setOnClickListener(this);
        findViewById(R.id.tv_parts_details_photo).setOnClickListener(this);
        findViewById(R.id.tv_parts_details_barcode).setOnClickListener(this);
        findViewById(R.id.ll_back).setOnClickListener(this);
        findViewById(R.id.tv_edit).setOnClickListener(this);
        ivProduce.setOnClickListener(this);
    }

    private void initView() {
        inventoryQueryListPresenter = new InventoryQueryListPresenter();
        lr_all = findViewById(R.id.lr_all);
        ll_all_information = findViewById(R.id.ll_all_information);

        tv_lookMoreCatType = findViewById(R.id.tv_lookMoreCatType);
        tv_moreCarType = findViewById(R.id.tv_moreCarType);

        ivProduce = findViewById(R.id.iv_produce);
        tvProduceNo = findViewById(R.id.tv_produce_no);
        tvProduceName = findViewById(R.id.tv_produce_name);
        tvProduceTags = findViewById(R.id.tv_tag_names);
        tv_unit = findViewById(R.id.tv_unit);
        //价格信息层
        llPriceInfoLayout = findViewById(R.id.ll_price_info_layout);
        tvPric = findViewById(R.id.tv_pric);
        tvInventory = findViewById(R.id.tv_inventory);
        lv_depot = findViewById(R.id.lv_depot);

        //隐藏信息项
        tv_parts_open = findViewById(R.id.tv_parts_open);

        // This id comes from the mj_library R class, not the app's R. The matching case in onClick
        // must use the same class.
        findViewById(com.mj_library.R.id.tv_price).setOnClickListener(this);
        findViewById(R.id.tv_recog_photo_btn).setOnClickListener(this);
        lr_otherRepertory = findViewById(R.id.lr_otherRepertory);
        lr_otherRepertory.setOnClickListener(this);
        tv_lookMoreCatType.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the picture has three outcomes. With a full image list, the viewer opens
            // with request code 72. With only a default image, it opens with 73. With no image,
            // the camera opens with 71 once permissions are granted.
            case R.id.iv_produce:
                if (list != null && list.size() > 0) {
                    if (!StringUtil.isEmpty(list.get(0).productimgs)) {
                        Intent intent = new Intent(PartsDetailsActivity.this, ImageDisposeActivity.class);
                        intent.putExtra("peiId", list.get(0).id);
                        // "0" means the viewer starts on the first image.
                        intent.putExtra("selectPosition", "0");//一开始显示第几项
                        startActivityForResult(intent, 72);
                    } else if (!StringUtil.isEmpty(list.get(0).defaultimage)) {
                        Intent intent = new Intent(PartsDetailsActivity.this, ImageDisposeActivity.class);
                        intent.putExtra("peiId", list.get(0).id);
                        intent.putExtra("selectPosition", "0");//一开始显示第几项
                        startActivityForResult(intent, 73);
                    } else {
                        {
                            int[] sucessTT = {0};
                            PermissionManger.checkPermission(PartsDetailsActivity.this,
                                    "",
                                    new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                        @Override
                                        public void onHasPermission(String permissionType) {
                                            // Only the first onHasPermission call opens
                                            // PhotographActivity. The counter in sucessTT stops a
                                            // second callback from starting the camera screen
                                            // again.
                                            sucessTT[0]++;
                                            if (sucessTT[0] == 1) {
                                                Intent intent = new Intent(PartsDetailsActivity.this, PhotographActivity.class);
                                                intent.putExtra("peiId", list.get(0).id);
                                                intent.putExtra("biaoTi", list.get(0).name);
                                                startActivityForResult(intent, 71);
                                            }
                                        }
                                    });
                        }
                    }
                }
                break;
            case com.mj_library.R.id.tv_price:
                // The price view is allowed only when the global "isPriceofpartsfileExist" value
                // is present and equals "1". A missing key and any other value both show the
                // no-permission toast.
                if (AppContext.getInstance().get("isPriceofpartsfileExist") != null && StringUtil.isSame(AppContext.getInstance().get("isPriceofpartsfileExist").toString(), "1")) {
                    // Price names already in mList are reused and the dialog opens directly, with
                    // no new request.
                    if (mList != null && mList.size() > 0) {
                        //直接打开
                        initNewPriceDialog();
                    } else {
                        //数据加载
                        showLoadDialog("加载中...");
                        // The loading dialog appears on every tap. A new price request is sent
                        // only when none is already loading, so repeated taps do not send
                        // duplicate calls.
                        if (!isLoadingPrice) {
                            getMobileGetProductPriceName();
                        }
                    }
                } else {
                    ToastUtil.showToast("没有查看权限！");
                }
                break;
            case R.id.tv_preview:
                if (list != null && list.size() > 0) {
                    Intent intent = new Intent(PartsDetailsActivity.this, ProducePreviewActivity.class);
                    intent.putExtra("id", list.get(0).id);
                    intent.putExtra("stocknum", stocknumStr);
                    startActivity(intent);
                }
                break;
            case R.id.ly_share:
                if (list != null && list.size() > 0) {
                    shareDialog();
                }
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_edit:
                getProductActionGetModuleParameter(2);
                break;
            case R.id.lr_otherRepertory:
                getOtherProductsUpdate();
                break;
            case R.id.tv_lookMoreCatType:
                // The toggle state is read back from the label text. If the "查看多车型" string changes
                // here or in the layout, the first tap takes the wrong branch.
                if (StringUtil.isSame(tv_lookMoreCatType.getText().toString(), "查看多车型")) {
                    tv_lookMoreCatType.setText("收起");
                    tv_moreCarType.setVisibility(View.VISIBLE);
                } else {
                    tv_lookMoreCatType.setText("查看多车型");
                    tv_moreCarType.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_recog_photo_btn:
                int[] is = {0};
                PermissionManger.checkPermission(PartsDetailsActivity.this, "",
                        new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        permissionType -> {
                            is[0]++;
                            // Same rule as the photo counters: only the first permission callback
                            // starts PhotoRecogContentActivity. The list is checked again here
                            // because the callback runs later than the tap.
                            if (is[0] == 1) {
                                if (list != null && list.size() > 0) {
                                    Intent intent1 = new Intent(mActivity, PhotoRecogContentActivity.class);
                                    intent1.putExtra("id", list.get(0).id);
                                    intent1.putExtra("name", list.get(0).name);
                                    intent1.putExtra("stocknum", stocknumStr);
                                    intent1.putExtra("page_type", 2);
                                    startActivityForResult(intent1, 88);
                                }

                            }
                        });

                break;
            case R.id.tv_parts_open://信息项展开
                if (isOpen) {
                    ll_all_information.setVisibility(View.GONE);
                    tv_parts_open.setText("展开信息项");
                    Drawable top_drawable = getResources().getDrawable(R.mipmap.iv_parts_open);
                    tv_parts_open.setCompoundDrawables(null, null, top_drawable, null);
                } else {
                    ll_all_information.setVisibility(View.VISIBLE);
                    tv_parts_open.setText("隐藏信息项");
                    Drawable top_drawable = getResources().getDrawable(R.mipmap.iv_parts_close);
                    tv_parts_open.setCompoundDrawables(null, null, top_drawable, null);
                }
                // The flag is flipped after the views are updated, so the first tap shows the
                // hidden items.
                isOpen = !isOpen;
                break;
            case R.id.tv_parts_details_sale:
                BaseActivity.checkUpdataMobileRight(this, mUser, getResources().getString(R.string.markmodule_Car_code), getResources().getString(R.string.popedom_code_xinzeng), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String s) {
                        if (list != null && list.size() > 0) {
                            // When series_type is "1", the quotation screen receives the code
                            // field rather than the product's own code. Otherwise the product id
                            // is stored globally under "markProdId" before MarketCatActivity
                            // opens.
                            if ("1".equals(mUser.series_type)) {
                                Intent intent = new Intent(PartsDetailsActivity.this, AddQuotationActivity.class);
                                intent.putExtra("myBarCode", code);
                                startActivity(intent);
                            } else {
                                AppContext.getInstance().put("markProdId", list.get(0).id);
                                Intent intent = new Intent(PartsDetailsActivity.this, MarketCatActivity.class);
                                intent.putExtra("myBarCode", list.get(0).code);
                                startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void failure(String s) {
                        HttpHelper.setHttpResponseFailedBottomTips(s);
                    }
                });
                break;
            case R.id.tv_parts_details_purchase://查看采购统计
                BaseActivity.checkUpdataMobileRight(this, mUser, getResources().getString(R.string.ware_cai_module_code), getResources().getString(R.string.popedom_code_xinzeng), new BaseActivity.CheckTight() {
                    @Override
                    public void sucess(String s) {
                        if (list != null && list.size() > 0) {
                            Intent intent = new Intent(PartsDetailsActivity.this, AllStatisticsSearchActivity.class);
                            // "9_3" is the page key that AllStatisticsSearchActivity receives. It
                            // is passed unchanged.
                            intent.putExtra("pag", "9_3");
                            intent.putExtra("code", list.get(0).code);
                            startActivity(intent);
                        }
                    }

                    @Override
                    public void failure(String s) {
                        HttpHelper.setHttpResponseFailedBottomTips(s);
                    }
                });
                break;
            case R.id.tv_parts_details_photo://查看多实物图
                {
                    int[] sucessT = {0};
                    PermissionManger.checkPermission(PartsDetailsActivity.this,
                            "",
                            new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                @Override
                                public void onHasPermission(String permissionType) {
                                    sucessT[0]++;
                                    // Only the first permission callback opens the photo screen
                                    // with request code 99. Later callbacks only raise the
                                    // counter.
                                    if (sucessT[0] == 1) {
                                        if (list != null && list.size() > 0) {
                                            Intent intent = new Intent(PartsDetailsActivity.this, PhotographActivity.class);
                                            intent.putExtra("peiId", list.get(0).id);
                                            intent.putExtra("biaoTi", list.get(0).name);
                                            startActivityForResult(intent, 99);
                                        }

                                    }
                                }
                            });
                }
                break;
            case R.id.tv_parts_details_barcode:
                // An empty list sends an empty id rather than skipping the call.
                BillsAndWifiPrintConnUpdateUtils.getInstence().setAllModleToProdModel(PartsDetailsActivity.this, null, 6, list != null && list.size() != 0 ? list.get(0).id : "", "", "");
                break;
        }

        // This runs after the switch, so every click is tracked, including back and taps refused
        // for lack of permission.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
