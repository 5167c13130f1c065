/*
 * Shows one vehicle's EPC entry screen: an image carousel with a thumbnail strip, the car's name,
 * VIN and price, buttons that open part-selection screens, and a grid of top-level categories. On
 * creation it requests the car record by uuid and then the category info for the car. The car
 * response fills the carousel, the model chain kept in mHorizontList and the car-type fields of
 * the shared carModel, and it enables the selection buttons. The category response sets
 * isJYEPCData and the brand/BOM keys; unless that flag is "1" it triggers a third request that
 * fills the bottom grid. Every launched screen receives carModel and mHorizontList, and results
 * from request codes 99 and 199 replace both and rerun the two requests.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.TouchImageViewUtils;
import com.synetec.handscannerupdate.mymodle.SelectCarEPCModle;
import com.synetec.handscannerupdate.mymodle.Workbench_prodModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is its own click, page-change and item-click listener, so onClick and onItemClick
 * branch on the view id or on which AdapterView fired.
 */
public class SelectCarEPCDataActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
    HorizontalListView hLv;
    GridView gv;
    TextView tv_pagerNums, tv_carName, tv_VIN, tv_epcTag, tv_bomTag, tv_selectProd, tv_bomOrPicTag, tv_bomOrPic, title, tv_price;
    RelativeLayout rl_viewPage;
    LinearLayout lr_selectProd, lr_hLv, lr_bottom;
    ViewPager viewPage;
    /**
     * Shared car record; it arrives through the intent, the response handlers overwrite several of
     * its fields, and it is forwarded to every screen this activity starts.
     */
    public CarModel carModel;
    /**
     * Model chain passed between screens; when the intent does not supply it, serVINDatas builds
     * it as category placeholder, top model, parent model, then the current car last.
     */
    public ArrayList<CarModel> mHorizontList;
    /**
     * Carousel entries; index i here matches index i of mImageViews, and both the thumbnail
     * adapter and the pager adapter read this same list object.
     */
    List<SelectCarEPCModle> mHorizonList = new ArrayList<SelectCarEPCModle>();
    /**
     * Bottom grid categories, replaced on each successful category-list response.
     */
    List<Workbench_prodModle> mGvList = new ArrayList<Workbench_prodModle>();
    MHorizonAdapter mHorizonAdapter;
    /**
     * One zoomable image view per carousel entry, rebuilt in setDatas so its size always equals
     * mHorizonList.size().
     */
    private List<TouchImageViewUtils> mImageViews;
    GvAdapter gvAdapter;
    ImagePageAdapt imagePageAdapt;
    /**
     * Index of the selected image, shared by the thumbnail highlight, the pager and the "n/total"
     * counter.
     */
    int positionHorizon;
    ImageView img_configuration, img_flush, img_error;
    /**
     * Filled from the category response; an empty isJYEPCData means that response has not arrived
     * or failed, and the other four stay null until then.
     */
    String isJYEPCData = "", brandCode, brandUUID, bom_table_suffix, bom_main_key_uuid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_car_epcdata);

        // Both extras are read without a null check; carModel must be present because initView
        // dereferences it directly.
        carModel = (CarModel) getIntent().getSerializableExtra("carModel");
        mHorizontList = (ArrayList<CarModel>) getIntent().getSerializableExtra("mSelectCarHorizontList");
        initView();
    }

    public void initView() {

        findViewById(R.id.rl_search).setVisibility(View.GONE);
        img_error = (ImageView) findViewById(R.id.img_error);
        findViewById(R.id.rl_error).setOnClickListener(this);
        img_error.setImageResource(R.mipmap.bibai);
        title = (TextView) findViewById(R.id.title);
        title.setText("EPC数据");
        lr_hLv = (LinearLayout) findViewById(R.id.lr_hLv);
        rl_viewPage = (RelativeLayout) findViewById(R.id.rl_viewPage);
        // Makes the carousel area 4:3 from the screen width, e.g. a width of 1080 gives a height
        // of 1080 * 3 / 4 = 810.
        rl_viewPage.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(this), LayoutParamentUtils.getWindowParamentWidth(this) * 3 / 4));
        hLv = (HorizontalListView) findViewById(R.id.hLv);
        gv = (GridView) findViewById(R.id.gv);
        tv_pagerNums = (TextView) findViewById(R.id.tv_pagerNums);
        tv_carName = (TextView) findViewById(R.id.tv_carName);
        tv_VIN = (TextView) findViewById(R.id.tv_VIN);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_epcTag = (TextView) findViewById(R.id.tv_epcTag);
        tv_bomTag = (TextView) findViewById(R.id.tv_bomTag);
        img_configuration = (ImageView) findViewById(R.id.img_configuration);
        img_flush = (ImageView) findViewById(R.id.img_flush);
        tv_selectProd = (TextView) findViewById(R.id.tv_selectProd);
        lr_selectProd = (LinearLayout) findViewById(R.id.lr_selectProd);
        tv_bomOrPicTag = (TextView) findViewById(R.id.tv_bomOrPicTag);
        tv_bomOrPic = (TextView) findViewById(R.id.tv_bomOrPic);
        tv_bomOrPic.setOnClickListener(this);
        lr_bottom = (LinearLayout) findViewById(R.id.lr_bottom);
        findViewById(R.id.rl_back).setOnClickListener(this);
        img_flush.setOnClickListener(this);
        hLv.setOnItemClickListener(this);
        gv.setOnItemClickListener(this);
        lr_selectProd.setOnClickListener(this);
        img_configuration.setOnClickListener(this);


        // The adapters are attached before any request is sent, so the response handlers can call
        // notifyDataSetChanged on them.
        mHorizonAdapter = new MHorizonAdapter();
        hLv.setAdapter(mHorizonAdapter);

        // Must run before getCarInfoDatas, because setDatas clears mImageViews and needs viewPage,
        // both created here.
        initViewPager();

        gvAdapter = new GvAdapter();
        gv.setAdapter(gvAdapter);

        getCarInfoDatas();

        // Sends the second request from the same carModel; it uses carModel.services_type as it is
        // at this moment, before setDatas may update it.
        getIsThird();// servicesType isJYEPCData

        // Mode 2 greys out and disables both selection buttons until the car response or its
        // failure calls mode 1.
        setProdSelectColor(2, null);
        // Fills the header from the intent data first; setDatas replaces these texts if the
        // response carries a description or VIN.
        tv_carName.setText(StringUtil.parseEmpty(carModel.name));
        tv_VIN.setText(StringUtil.parseEmpty(carModel.vin));

        tv_price.setText(StringUtil.parseEmpty("厂商指导价:" + StringUtil.parseEmpty(carModel.refer_price)));
        // An empty VIN removes the row from the layout, while an empty price below only hides it
        // and keeps its space.
        if (StringUtil.isEmpty(carModel.vin)) {
            tv_VIN.setVisibility(View.GONE);
        } else {
            tv_VIN.setVisibility(View.VISIBLE);
        }
        if (StringUtil.isEmpty(carModel.refer_price)) {
            tv_price.setVisibility(View.INVISIBLE);
        } else {
            tv_price.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch that starts a screen passes carModel; the two part-selection branches differ
        // only in the isBOMEPCTag value, 1 or 2.
        switch (v.getId()) {
            case R.id.img_configuration:
                Intent intent3 = new Intent(this, ConfigurationActivity.class);
                intent3.putExtra("carModel", carModel);
                startActivity(intent3);
                break;
            // Builds the model chain for the model-switch screen from mHorizontList, leaving out
            // its last element, which is the current car.
            case R.id.img_flush://切换车型也要刷新底部子车型信息
                ArrayList<CarModel> mSelectCarHorizontList = new ArrayList<CarModel>();
                mSelectCarHorizontList.clear();
                Intent intent2 = new Intent(this, EPCActivity.class);

                // A single entry with no picture means there are no sub-models, so a placeholder
                // with id "-1" is sent instead of the stored list.
                if (mHorizontList != null && mHorizontList.size() == 1 && StringUtil.isEmpty(mHorizontList.get(0).picurl)) {//什么子车型都没有，保持这两个的关系
                    CarModel tagCarModel = new CarModel();
                    tagCarModel.id = "-1";
                    tagCarModel.name = "乘用车";
                    mSelectCarHorizontList.add(tagCarModel);
                    intent2.putExtra("mSelectCarHorizontList", mSelectCarHorizontList);
                } else {
                    // Copies all but the last element, e.g. [category, top, parent, current] sends
                    // [category, top, parent]; a null or one-item list sends nothing.
                    for (int i = 0; mHorizontList != null && i < mHorizontList.size() - 1; i++) {
                        mSelectCarHorizontList.add(mHorizontList.get(i));
                    }
                    intent2.putExtra("mSelectCarHorizontList", mSelectCarHorizontList);
                }

                // A non-empty chain opens the model-switch screen in product-select mode; an empty
                // one sets the special-flow flag, whose result comes back under code 199.
                if (mSelectCarHorizontList.size() != 0) {//非特殊
                    intent2.putExtra("isProdSelect", true);
                } else {
                    intent2.putExtra("isSpecial", true);
                }
                startActivityForResult(intent2, 199);
                break;
            case R.id.lr_selectProd:
                Intent intent1 = new Intent(this, ProdSelectMyActivity.class);
                intent1.putExtra("isJYEPCData", isJYEPCData);
                intent1.putExtra("carModel", carModel);
                // Tag 1 marks the request made from the main selection button; the tv_bomOrPic
                // branch below sends 2.
                intent1.putExtra("isBOMEPCTag", 1);
                intent1.putExtra("mSelectCarHorizontList", mHorizontList);
                startActivityForResult(intent1, 99);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_error:
                Intent intent = new Intent(this, ErrorUserActivity.class);
                intent.putExtra("carModel", carModel);
                startActivity(intent);
                break;
            case R.id.tv_bomOrPic:
                Intent intent4 = new Intent(this, ProdSelectMyActivity.class);
                intent4.putExtra("isJYEPCData", isJYEPCData);
                intent4.putExtra("carModel", carModel);
                intent4.putExtra("isBOMEPCTag", 2);
                intent4.putExtra("mSelectCarHorizontList", mHorizontList);
                startActivityForResult(intent4, 99);
                break;
        }
        // Runs after the switch for every click, including ids no case matches.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * The adapter is built over the still-empty lists; setDatas later clears them, fills them and
     * installs a new adapter.
     */
    private void initViewPager() {
        viewPage = (ViewPager) findViewById(R.id.viewPage);
        mImageViews = new ArrayList<TouchImageViewUtils>();
        viewPage.setOnPageChangeListener(this);
        imagePageAdapt = null;
        imagePageAdapt = new ImagePageAdapt(this, mImageViews, mHorizonList);
        viewPage.setAdapter(imagePageAdapt);
        viewPage.setCurrentItem(0);//表示默认个位置
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A thumbnail tap moves the highlight and the pager to the same index and refreshes the
        // counter.
        if (parent == hLv) {
            positionHorizon = position;
            mHorizonAdapter.notifyDataSetChanged();
            viewPage.setCurrentItem(positionHorizon);
            setViewPager();
        } else if (parent == gv) {
            // The selection button is enabled only after the car request returns, so its state is
            // used here to block grid taps while loading.
            if (!lr_selectProd.isEnabled()) {
                ToastUtil.showToast("图片数据还在请求中，请稍后!");
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                return;
            }
            Intent intent = new Intent(SelectCarEPCDataActivity.this, ProdSelectMyActivity.class);
            intent.putExtra("carModel", carModel);
            intent.putExtra("isEPCBottomData", true);
            // The tapped category and the brand and BOM keys from the category response travel
            // with the intent; before that response they are still null.
            intent.putExtra("workbench_prodModle", mGvList.get(position));
            intent.putExtra("mSelectCarHorizontList", mHorizontList);
            intent.putExtra("isJYEPCData", isJYEPCData);
            intent.putExtra("brandCode", brandCode);
            intent.putExtra("brandUUID", brandUUID);
            intent.putExtra("bom_table_suffix", bom_table_suffix);
            intent.putExtra("bom_main_key_uuid", bom_main_key_uuid);
            startActivityForResult(intent, 99);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Shows the loading dialog, which both outcomes of GetCarInfoDatas dismiss.
     */
    public void getCarInfoDatas() {
        showLoadDialog();
        Paramats paramats = new Paramats("EPCSearchAction.GetCarModelByUuid", mUser.rentid);
        paramats.setParameter("uuid", carModel.uuid);
        // Sends the VIN as an empty string when the car has none, since parseEmpty replaces a null
        // value.
        paramats.setParameter("selectType", "1");
        paramats.setParameter("vin", StringUtil.parseEmpty(carModel.vin));

        ApiCaller2 getCarInfoDatas = new ApiCaller2(new GetCarInfoDatas(this));
        getCarInfoDatas.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, SelectCarEPCDataActivity.this, false);
    }

    /**
     * Handles the car-by-uuid reply; each of its two outcomes runs the same four update steps, so
     * the screen ends up in a defined state either way.
     */
    private class GetCarInfoDatas extends DefaultHttpCallback {

        public GetCarInfoDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            // "table" is the car row, "pics" the carousel images; topTable and parentTable feed
            // the model chain and carTable the car-type fields.
            List<SelectCarEPCModle> listTop = (List<SelectCarEPCModle>) person.getPersons("table", SelectCarEPCModle.class);//先走车型表，有车型走轮播图  走子车型数据
            List<SelectCarEPCModle> picUrls = (List<SelectCarEPCModle>) person.getPersons("pics", SelectCarEPCModle.class);
            List<CarModel> topTable = (List<CarModel>) person.getPersons("topTable", CarModel.class);
            List<CarModel> parentTable = (List<CarModel>) person.getPersons("parentTable", CarModel.class);
            List<CarModel> carTable = (List<CarModel>) person.getPersons("carTable", CarModel.class);
            // setDatas goes first so carModel already holds the response's VIN and keys when the
            // later steps read it.
            setDatas(listTop, picUrls);
            serVINDatas(topTable, parentTable);
            // Mode 1 enables the selection buttons; listTop also decides which EPC and BOM labels
            // are shown.
            setProdSelectColor(1, listTop);
            setcarTablesDatas(carTable);
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure the same steps run with null data: a single fallback picture from
            // carModel.picurl, cleared car-type fields and enabled buttons.
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            setDatas(null, null);
            serVINDatas(null, null);
            setProdSelectColor(1, null);
            setcarTablesDatas(null);
        }
    }

    /**
     * Copies the first car-type row into carModel and shows its price; with no rows the three
     * car-type fields are reset to empty strings.
     */
    public void setcarTablesDatas(List<CarModel> carTable) {
        if (carTable != null && carTable.size() != 0) {
            carModel.carTypeUUID = carTable.get(0).uuid;
            carModel.carTypeName = carTable.get(0).name;
            carModel.carTypeID = carTable.get(0).id;
            // The price row keeps its text from initView unless this row carries a price, in which
            // case that price replaces it.
            if (!StringUtil.isEmpty(carTable.get(0).refer_price)) {
                tv_price.setText("厂商指导价:" + StringUtil.parseEmpty(carTable.get(0).refer_price));
                tv_price.setVisibility(View.VISIBLE);
            } else {
                tv_price.setVisibility(View.INVISIBLE);
            }
        } else {
            carModel.carTypeUUID = "";
            carModel.carTypeName = "";
            carModel.carTypeID = "";
        }
    }

    /**
     * Builds the model chain only when none came in the intent; a chain that already exists is
     * left exactly as it is.
     */
    public void serVINDatas(List<CarModel> topTable, List<CarModel> parentTable) {
        if (mHorizontList == null) {
            mHorizontList = new ArrayList<CarModel>();
            if (topTable != null && topTable.size() != 0) {
                topTable.get(0).name = topTable.get(0).vehicledesc;
                // This local shadows the carModel field inside this block only; it holds the
                // category placeholder chosen by the type code.
                CarModel carModel = null;
                //  如果是乘用车，传的type=1，如果是商用车，传的type=2；如果没有，就再传个type=3，表示目前只提供乘用车数据；
                if (StringUtil.isSame(topTable.get(0).type, "1") || StringUtil.isSame(topTable.get(0).type, "3")) {
                    // Types "1" and "3" both give the passenger-car placeholder; "2" gives the
                    // commercial one; any other type leaves it null and adds null to the list.
                    carModel = new CarModel("-1", "乘用车");
                } else if (StringUtil.isSame(topTable.get(0).type, "2")) {
                    carModel = new CarModel("-1", "商用车");
                }
                mHorizontList.add(carModel);
                mHorizontList.add(topTable.get(0));
            }

            // Parent and top entries show their vehicledesc as name, so the chain displays
            // descriptions rather than stored names.
            if (parentTable != null && parentTable.size() != 0) {
                parentTable.get(0).name = parentTable.get(0).vehicledesc;
                mHorizontList.add(parentTable.get(0));
            }
            // Refers to the carModel field again, since the block-local variable is out of scope
            // here; the current car is marked as clicked and placed last.
            if (carModel != null) {
                carModel.isClick = true;
                mHorizontList.add(carModel);
            }
        }
    }

    /**
     * Applies the car response to the header and carModel, then rebuilds the carousel lists and a
     * new pager adapter; both lists may be null.
     */
    public void setDatas(List<SelectCarEPCModle> listTop, List<SelectCarEPCModle> picUrls) {
        if (listTop != null && listTop.size() != 0) {
            // Only the first row is used; a present description also becomes carModel.name and
            // supplies a picture when carModel has none.
            SelectCarEPCModle selectCarEPCModle = listTop.get(0);
            if (!StringUtil.isEmpty(selectCarEPCModle.vehicledesc)) {
                tv_carName.setText(selectCarEPCModle.vehicledesc);
                if (carModel != null) {
                    carModel.name = selectCarEPCModle.vehicledesc;
                    if (StringUtil.isEmpty(carModel.picurl)) {
                        carModel.picurl = StringUtil.parseEmpty(selectCarEPCModle.imageurl);
                    }
                }
            }
            if (!StringUtil.isEmpty(selectCarEPCModle.VIN)) {
                tv_VIN.setText(selectCarEPCModle.VIN);
                tv_VIN.setVisibility(View.VISIBLE);
                if (carModel != null) {
                    carModel.vin = selectCarEPCModle.VIN;
                }
            } else {
                tv_VIN.setVisibility(View.GONE);
            }

            // services_type is overwritten only when the response has one, while the three EPC key
            // fields are always copied, null included.
            if (!StringUtil.isEmpty(selectCarEPCModle.servicestype)) {
                carModel.services_type = selectCarEPCModle.servicestype;
            }
            carModel.epcbrandcode = selectCarEPCModle.epcbrandcode;
            carModel.epckeyid = selectCarEPCModle.epckeyid;
            carModel.epckeytype = selectCarEPCModle.epckeytype;
        }

        // The error-report entry appears once the car has a VIN, whether it came from the intent
        // or from this response.
        if (!StringUtil.isEmpty(carModel.vin) && findViewById(R.id.rl_error) != null) {
            findViewById(R.id.rl_error).setVisibility(View.VISIBLE);
        }
        // Copies imageurl into picUrl for each picture, because the adapters display picUrl.
        if (picUrls != null && picUrls.size() != 0) {
            for (int i = 0; i < picUrls.size(); i++) {
                picUrls.get(i).picUrl = picUrls.get(i).imageurl;
            }
            mHorizonList.clear();
            mHorizonList.addAll(picUrls);
            mImageViews.clear();
        } else {
            mHorizonList.clear();
            mImageViews.clear();
            // With no pictures the carousel still gets one entry: the car row's image if present,
            // otherwise carModel.picurl.
            if (listTop == null || listTop.size() == 0 || StringUtil.isEmpty(listTop.get(0).imageurl)) {//没有图片就用车型匹配的图片
                SelectCarEPCModle selectCarEPCModle = new SelectCarEPCModle();
                if (carModel != null) {
                    selectCarEPCModle.picUrl = carModel.picurl;
                } else {
                    selectCarEPCModle.picUrl = "";
                }
                mHorizonList.add(selectCarEPCModle);
            } else {
                SelectCarEPCModle selectCarEPCModle = new SelectCarEPCModle();
                selectCarEPCModle.picUrl = listTop.get(0).imageurl;
                mHorizonList.add(selectCarEPCModle);
            }
        }

        // Creates one image view per entry so the pager's count, taken from mImageViews, matches
        // mHorizonList.
        for (int i = 0; i < mHorizonList.size(); i++) {
            TouchImageViewUtils imageView = new TouchImageViewUtils(this);
            int width = CommonUtil.getScreenWidth(getApplicationContext());
            int height = CommonUtil.getScreenHeight(getApplicationContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            mImageViews.add(imageView);
        }
        // A fresh pager adapter is installed instead of a notify call, so the pager rebuilds its
        // pages from the new lists.
        mHorizonAdapter.notifyDataSetChanged();
        imagePageAdapt = null;
        imagePageAdapt = new ImagePageAdapt(this, mImageViews, mHorizonList);
        viewPage.setAdapter(imagePageAdapt);
        // positionHorizon is not reset here, so the counter keeps the old index until a page is
        // selected.
        setViewPager();

        // The thumbnail strip is hidden for zero or one image and shown for two or more.
        if (mHorizonList != null && mHorizonList.size() <= 1) {//要么是没有图片，要么就是轮播图一张
            lr_hLv.setVisibility(View.GONE);
        } else {
            lr_hLv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks the backend for category info for this car; its reply decides whether the bottom
     * category grid is shown and loaded.
     */
    protected void getIsThird() {//判断是否有厂家数据从这里去EPC
        Paramats paramats = new Paramats("EPCSearchAction.GetCategoryForSerRepair", mUser.rentid);
        paramats.setParameter("id", "0");
        paramats.setParameter("serviceType", carModel.services_type);
        paramats.setParameter("vehicleId", carModel.uuid);
        // Only id, serviceType and vehicleId carry values; vin, isEnd and IsJYEPCData are sent
        // empty.
        paramats.setParameter("vin", "");
        paramats.setParameter("isEnd", "");
        paramats.setParameter("IsJYEPCData", "");
        ApiCaller2 getCarModels = new ApiCaller2(new GetCarModelsListener(this));
        getCarModels.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, SelectCarEPCDataActivity.this, false);
    }

    private class GetCarModelsListener extends DefaultHttpCallback {
        public GetCarModelsListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                // parseEmpty turns missing fields into empty strings, so these values are non-null
                // once this handler has run.
                isJYEPCData = StringUtil.parseEmpty(person.getDataFieldValue("IsJYEPCData"));
                brandCode = StringUtil.parseEmpty(person.getDataFieldValue("brandCode"));
                brandUUID = StringUtil.parseEmpty(person.getDataFieldValue("BrandUUID"));
                bom_table_suffix = StringUtil.parseEmpty(person.getDataFieldValue("bom_table_suffix"));
                bom_main_key_uuid = StringUtil.parseEmpty(person.getDataFieldValue("bom_main_key_uuid"));
                // IsJYEPCData "1" hides the bottom grid and skips its request; any other value,
                // empty included, shows the grid and loads it.
                if (isJYEPCData != null && StringUtil.isSame(isJYEPCData, "1")) {
                    lr_bottom.setVisibility(View.GONE);
                } else {
                    lr_bottom.setVisibility(View.VISIBLE);
                    epcSearchAction_GetCategoryListsBottm();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // A failure with a non-null body still shows and loads the bottom grid; a null body
            // leaves it unchanged.
            if (result != null) {//都不报错了就看厂家数据
                lr_bottom.setVisibility(View.VISIBLE);
                epcSearchAction_GetCategoryListsBottm();
            }

        }
    }

    /**
     * Loads the top-level categories for the bottom grid using the passenger service type stored
     * on carModel.
     */
    public void epcSearchAction_GetCategoryListsBottm() {
        Paramats paramats = new Paramats("EPCSearchAction.GetCategoryLists", mUser.rentid);
        // "0" requests the top level of the category tree.
        paramats.setParameter("id", "0");//id就传入0  表示最顶层或者第一层
        paramats.setParameter("serviceType", carModel.services_type_cy);

        ApiCaller2 epcSearchActionA_GetCategoryListsBottm = new ApiCaller2(new GetCarBottomListener(this));
        epcSearchActionA_GetCategoryListsBottm.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, SelectCarEPCDataActivity.this, false);
    }

    /**
     * Replaces the grid contents with the "table" rows; a reply without rows empties the grid.
     */
    class GetCarBottomListener extends DefaultHttpCallback {

        public GetCarBottomListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            List<Workbench_prodModle> prodModles = (List<Workbench_prodModle>) person.getPersons("table", Workbench_prodModle.class);

            mGvList.clear();
            if (prodModles != null) {
                mGvList.addAll(prodModles);
            }
            gvAdapter.notifyDataSetChanged();
        }


        /**
         * A failed category-list request leaves the grid unchanged.
         */
        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
        }
    }

    /**
     * num 1 enables both selection buttons in active colours; any other value disables and greys
     * them. listTop then sets the tag and BOM/atlas labels.
     */
    public void setProdSelectColor(int num, List<SelectCarEPCModle> listTop) {
        if (num == 1) {
            lr_selectProd.setBackgroundResource(R.color.color_juse);
            lr_selectProd.setEnabled(true);
            tv_bomOrPic.setBackgroundResource(R.color.color_A_1);
            tv_bomOrPic.setEnabled(true);
        } else {
            lr_selectProd.setBackgroundResource(R.color.color_e4e4e4);
            lr_selectProd.setEnabled(false);
            tv_bomOrPic.setBackgroundResource(R.color.color_e4e4e4);
            tv_bomOrPic.setEnabled(false);
        }

        // The EPC tags show when carModel.isEPCTag is set; otherwise they show only if the first
        // car row has a BOM main key.
        if (carModel != null && carModel.isEPCTag) {
            tv_bomOrPicTag.setVisibility(View.VISIBLE);
            tv_epcTag.setVisibility(View.VISIBLE);
        } else if (listTop == null || listTop.size() == 0) {
            tv_bomOrPicTag.setVisibility(View.GONE);
            tv_epcTag.setVisibility(View.GONE);
        } else {//看三個的返回吧
            if (StringUtil.isEmpty(listTop.get(0).bommainkeyuuid)) {//都走完了再看这个是否有数据
                tv_bomOrPicTag.setVisibility(View.GONE);
                tv_epcTag.setVisibility(View.GONE);
            } else {
                tv_bomOrPicTag.setVisibility(View.VISIBLE);
                tv_epcTag.setVisibility(View.VISIBLE);
            }
        }
        // epckeytype defaults to "0" when missing; "0" hides the BOM/atlas button, "2" labels it
        // as the factory atlas, "3" as the factory BOM, and other values leave it as it was.
        if (listTop != null && listTop.size() != 0) {
            String epckeytype = "0";
            if (listTop.get(0).epckeytype != null) {
                epckeytype = listTop.get(0).epckeytype;
            } else {
                epckeytype = "0";
            }
            switch (epckeytype) {
                case "0":
                    tv_bomOrPic.setVisibility(View.GONE);
                    tv_bomTag.setVisibility(View.GONE);
                    break;
                case "2":
                    tv_bomOrPic.setVisibility(View.VISIBLE);
                    tv_bomTag.setVisibility(View.VISIBLE);
                    tv_bomOrPic.setText("原厂图册");
                    tv_bomTag.setText("图册");
                    break;
                case "3":
                    tv_bomOrPic.setVisibility(View.VISIBLE);
                    tv_bomTag.setVisibility(View.VISIBLE);
                    tv_bomOrPic.setText("原厂BOM");
                    tv_bomTag.setText("BOM");
                    break;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


    }

    /**
     * A swipe moves the thumbnail highlight to the new page and updates the counter, mirroring
     * onItemClick.
     */
    @Override
    public void onPageSelected(int position) {
        positionHorizon = position;
        mHorizonAdapter.notifyDataSetInvalidated();
        setViewPager();
    }

    @Override
    public void onPageScrollStateChanged(int state) {


    }

    /**
     * Pages come from the parallel lists passed in; the adapter keeps references to them, not
     * copies, so changes made through the activity's fields reach it.
     */
    public class ImagePageAdapt extends PagerAdapter {
        public List<TouchImageViewUtils> mImageViews;
        public List<SelectCarEPCModle> mListLast;
        Context context;


        public ImagePageAdapt(Context context, List<TouchImageViewUtils> mImageViews, List<SelectCarEPCModle> mListLast) {
            this.mImageViews = mImageViews;
            this.mListLast = mListLast;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The count comes from the image views, so mListLast must have at least as many
            // entries for instantiateItem to index it.
            return mImageViews.size();
        }

        @Override
        public void destroyItem(View arg0, int position, Object arg2) {
            // Removal errors are ignored, e.g. when the lists were cleared and the position no
            // longer exists.
            try {
                ((ViewPager) arg0).removeView(mImageViews.get(position));
            } catch (Exception e) {
            }
        }

        @Override
        public Object instantiateItem(View arg0, final int position) {
            // Loads the entry's picUrl into the matching view and inserts it at child index 0
            // before returning it as the page key.
            if (mListLast.get(position) instanceof SelectCarEPCModle) {//车款的ImageUtils
                MyUILUtils.displayCarImage(mListLast.get(position).picUrl, mImageViews.get(position));
                ((ViewPager) arg0).addView(mImageViews.get(position), 0);
            }
            return mImageViews.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every page is stale, so a data change recreates
            // all pages.
            return POSITION_NONE;
        }


        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The page key is the view itself, as returned by instantiateItem.
            return arg0 == arg1;
        }
    }

    /**
     * The addition runs before the string joins, so index 0 with three images shows "1/3".
     */
    public void setViewPager() {
        tv_pagerNums.setText(positionHorizon + 1 + "/" + mHorizonList.size());
    }

    /**
     * Thumbnail strip over mHorizonList; getItem and getItemId are unused stubs, and the item at
     * positionHorizon gets a red frame.
     */
    public class MHorizonAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mHorizonList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHodlder hodlder;
            if (view == null) {
                hodlder = new ViewHodlder();
                view = LayoutInflater.from(SelectCarEPCDataActivity.this).inflate(R.layout.item_largepic_look, null);
                hodlder.rl_title = (RelativeLayout) view.findViewById(R.id.rl_title);
                hodlder.img_title = (ImageView) view.findViewById(R.id.img_title);
                view.setTag(hodlder);
            } else {
                hodlder = (ViewHodlder) view.getTag();
            }
            SelectCarEPCModle carModel = mHorizonList.get(position);
            // For picture URLs containing that host fragment, the size token is replaced with "t"
            // before loading the thumbnail; other URLs load unchanged.
            if (!StringUtil.isEmpty(carModel.picUrl) && carModel.picUrl.contains(".autoimg.cn")) {//画质全都还处理下
                if (carModel.picUrl.contains("800x0_1_q87")) {
                    MyUILUtils.displayCarImage(carModel.picUrl.replace("800x0_1_q87", "t"), hodlder.img_title);
                } else {
                    MyUILUtils.displayCarImage(carModel.picUrl, hodlder.img_title);
                }
            } else {
                MyUILUtils.displayCarImage(carModel.picUrl, hodlder.img_title);
            }
            // Both branches set the background, so a recycled row never keeps a stale highlight.
            if (positionHorizon == position) {
                hodlder.rl_title.setBackgroundResource(R.drawable.bg_red);

            } else {
                hodlder.rl_title.setBackground(null);
            }
            return view;
        }

        class ViewHodlder {
            ImageView img_title;
            RelativeLayout rl_title;
        }
    }

    /**
     * Bottom category grid over mGvList; each cell shows only the category name.
     */
    public class GvAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mGvList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewGvHolder hodlder;
            if (view == null) {
                hodlder = new ViewGvHolder();
                view = LayoutInflater.from(SelectCarEPCDataActivity.this).inflate(R.layout.item_textcview_bg_hui, null);
                hodlder.tv_name = (TextView) view.findViewById(R.id.tv_name);
                view.setTag(hodlder);
            } else {
                hodlder = (ViewGvHolder) view.getTag();
            }
            hodlder.tv_name.setText(mGvList.get(position).categoryname);
            return view;
        }

        class ViewGvHolder {
            TextView tv_name;
        }
    }

    /**
     * Both result codes replace carModel and mHorizontList with the returned ones and send both
     * requests again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK && data != null) {//选择品牌然后切换车型，需要重新请求网络刷新
            carModel = (CarModel) data.getSerializableExtra("carModel");
            mHorizontList = (ArrayList<CarModel>) data.getSerializableExtra("mSelectCarHorizontList");
            // Only the code-99 path greys the selection buttons while reloading; the code-199 path
            // leaves them as they are.
            setProdSelectColor(2, null);
            getCarInfoDatas();
            getIsThird();
        } else if (requestCode == 199 && resultCode == RESULT_OK && data != null) {//特殊流程返回需要取子车型数据
            carModel = (CarModel) data.getSerializableExtra("carModel");
            mHorizontList = (ArrayList<CarModel>) data.getSerializableExtra("mSelectCarHorizontList");
            getCarInfoDatas();
            getIsThird();
        }
    }
}
