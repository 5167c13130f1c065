/*
 * Lets a user fill in or review the extra attributes of a product and hands them back to the
 * calling screen as result extras. The starting values come from the launching intent and an
 * optional ProduceInfo: initData copies them into fields, initView writes them into views and sets
 * which fields are required and which are locked, and initEditChange adds the input rules. Brand,
 * origin, category and unit come from child pickers started for a result, and warehouse and
 * supplier come from search dialogs; each writes into the String fields that the confirm button
 * checks and returns. Scanner broadcasts are registered only while the screen is resumed.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Brand;
import com.synetec.handscanner.model.ChildrenClassfic;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.PlaceUnit;
import com.synetec.handscanner.model.ProduceInfo;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.model.ProdDisposeModle;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Map;

/**
 * Screen with a title bar, many input rows and a confirm button; all click handling goes through
 * the single onClick switch below.
 */
public class ShopProducMoreActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Barcode passed in by the caller; initView shows it only when no ProduceInfo is given,
     * because a ProduceInfo barcode overwrites it.
     */
    String prodCode = "";
    /***
     * 编辑条码是否可以编辑
     */
    String isEditBarCode;
    EditText etBarcode, etSpec, etCharacteristicCode, etPackNumber;
    TextView tvBrand, tvAddress, tvCategory, tvPieceworkUnit;
    EditText et_weight, et_volume, et_length, et_width, et_height, etLowLimit, etUpLimit, etBiaozhunInventory;
    /**
     * Picker results live in these fields, not in the TextViews: onClick validates them and puts
     * them into the result intent. They are set from the intent, then from produceInfo, then from
     * onActivityResult, and each later source replaces the earlier one.
     */
    String brandNameStr, addressnameStr, categorynameStr, categoryidStr, unitnameStr;
    ProduceInfo produceInfo;
    LinearLayout lyInventoryWareContent;
    ImageView ivInventoryWarn, img_scan;
    /**
     * 1 means the stock-limit section is expanded and 0 means collapsed. initView always sets it
     * to 0, so the starting value of 1 is never seen by onClick.
     */
    int isOpenInventoryWarn = 1;

    @BindView(R.id.tv_supply)
    TextView tvSupply;
    @BindView(R.id.tv_whid)
    TextView tvWhid;
    /**
     * Warehouse id and name, and supplier id and name. The search dialogs in onClick update names
     * and ids separately, so a row with a name but no id keeps the previous id.
     */
    String whid, supplyId, storename, supplyname;

    /***
     * 品牌开关
     */
    String isProductBrandName = "";

    /**
     * These labels mark required fields. Their visibility, set in initView, is also what the
     * confirm check in onClick reads to decide which values must be non-empty.
     */
    TextView img_spec_xing;//规格
    TextView img_characteristic_code_xing;//特征码
    TextView img_brand_xing;//品牌
    TextView img_address_xing;//产地
    TextView img_category_xing;//品类
    TextView img_piecework_xing;//计件单位
    TextView img_supply_xing;//供应商

    @Override
    protected void onResume() {
        super.onResume();
        // The listener is registered on each resume and removed in onPause, so scans only reach
        // this screen while it is in the foreground.
        Common.getInstance(ShopProducMoreActivity.this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String value, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                // Both conditions are needed. setIsEnable may disable the barcode field even when
                // isEditBarCode is "1", and a disabled field must not be filled by a scan.
                if (StringUtil.isSame(isEditBarCode, "1") && etBarcode.isEnabled()) {//可以编辑条码的话
                    etBarcode.setText(value);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must mirror the register call in onResume; otherwise a screen in the background would
        // keep receiving scans.
        Common.getInstance(ShopProducMoreActivity.this).unRegisterScanBroadCast2();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_produce_more);
        // Binding has to come first: initView calls setOnClickListener on tvWhid and tvSupply,
        // which only exist after ButterKnife binds them.
        ButterKnife.bind(this);
        // initData must run before initView, because initView reads produceInfo, prodCode and
        // isEditBarCode. initEditChange runs after initView, so the text set while loading does
        // not trigger the volume recalculation.
        initData();
        initView();
        initEditChange();
        // Runs after initView and overrides it. The spec extra replaces produceInfo.spec in
        // etSpec. Brand and address show brandNameStr and addressnameStr, which hold the
        // produceInfo values if initView replaced them. Warehouse and supplier are first shown
        // here.
        Intent intent = getIntent();
        if (intent != null) {
            etSpec.setText(StringUtil.parseEmpty(intent.getStringExtra("spec")));
            tvBrand.setText(brandNameStr);
            tvAddress.setText(addressnameStr);
            tvWhid.setText(storename);
            tvSupply.setText(supplyname);
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Null when the caller sends no ProduceInfo. Every use in initView and setIsEnable is
            // guarded by a null check.
            produceInfo = (ProduceInfo) intent.getSerializableExtra("produceInfo");
            prodCode = intent.getStringExtra("prodCode");
            brandNameStr = StringUtil.parseEmpty(intent.getStringExtra("brand"));
            addressnameStr = StringUtil.parseEmpty(intent.getStringExtra("address"));
            isEditBarCode = StringUtil.parseEmpty(intent.getStringExtra("isEditBarCode"));

            whid = StringUtil.parseEmpty(intent.getStringExtra("whid"));
            supplyId = StringUtil.parseEmpty(intent.getStringExtra("supplyId"));
            storename = StringUtil.parseEmpty(intent.getStringExtra("storename"));
            supplyname = StringUtil.parseEmpty(intent.getStringExtra("supplyname"));
        }
    }


    private void initView() {
        findViewById(R.id.ly_inventory_warning).setOnClickListener(this);
        ivInventoryWarn = (ImageView) findViewById(R.id.iv_inventory_warn);
        img_scan = (ImageView) findViewById(R.id.img_scan);
        img_scan.setOnClickListener(this);

        lyInventoryWareContent = (LinearLayout) findViewById(R.id.ly_inventory_ware_content);
        etLowLimit = (EditText) findViewById(R.id.et_low_limit);
        etUpLimit = (EditText) findViewById(R.id.et_up_limit);
        etBiaozhunInventory = (EditText) findViewById(R.id.et_biaozhun_inventory);
        // Limit values are loaded even though the section is collapsed a few lines below; the
        // confirm button returns them whether or not the section was opened.
        if (produceInfo != null) {
            etLowLimit.setText(produceInfo.lowerlimit);
            etUpLimit.setText(produceInfo.upperlimit);
            etBiaozhunInventory.setText(produceInfo.standardnumber);
        }
        ((TextView) findViewById(R.id.tv_title)).setText("电商商品");
        findViewById(R.id.rl_back).setOnClickListener(this);

        // Barcode order: prodCode is shown first, and when produceInfo exists its barcode replaces
        // it, even if that barcode is empty.
        etBarcode = (EditText) findViewById(R.id.et_bar_code);
        if (!StringUtil.isEmpty(prodCode))
            etBarcode.setText(prodCode);
        if (produceInfo != null) {
            etBarcode.setText(produceInfo.barcode);
        }
        tvBrand = (TextView) findViewById(R.id.tv_brand);
        if (produceInfo != null) {
            brandNameStr = produceInfo.brandname;
            tvBrand.setText(brandNameStr);
        }
        // Brand, origin, category and unit are display-only TextViews; tapping them starts the
        // matching picker in onClick.
        tvBrand.setOnClickListener(this);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        if (produceInfo != null) {
            addressnameStr = produceInfo.addressname;
            tvAddress.setText(addressnameStr);
        }
        tvAddress.setOnClickListener(this);
        tvCategory = (TextView) findViewById(R.id.tv_category);
        if (produceInfo != null) {
            categoryidStr = produceInfo.categoryid;
            categorynameStr = produceInfo.categoryname;
            tvCategory.setText(categorynameStr);
        }
        tvCategory.setOnClickListener(this);
        tvPieceworkUnit = (TextView) findViewById(R.id.tv_piecework_unit);
        if (produceInfo != null) {
            unitnameStr = produceInfo.unitname;
            tvPieceworkUnit.setText(unitnameStr);
        }
        tvPieceworkUnit.setOnClickListener(this);
        etSpec = (EditText) findViewById(R.id.et_spec);
        if (produceInfo != null) {
            etSpec.setText(produceInfo.spec);
        }
        etPackNumber = (EditText) findViewById(R.id.et_pack_number);
        if (produceInfo != null) {
            etPackNumber.setText(produceInfo.packnumber);
        }

        // tvWhid and tvSupply are bound by ButterKnife, not looked up here, so this relies on the
        // bind call in onCreate.
        tvWhid.setOnClickListener(this);
        tvSupply.setOnClickListener(this);
        et_weight = (EditText) findViewById(R.id.et_weight);
        et_volume = (EditText) findViewById(R.id.et_volume);
        et_length = (EditText) findViewById(R.id.et_length);
        et_width = (EditText) findViewById(R.id.et_width);
        et_height = (EditText) findViewById(R.id.et_height);
        if (produceInfo != null) {
            et_weight.setText(produceInfo.weight);
            et_volume.setText(produceInfo.volume);
            et_length.setText(produceInfo.length);
            et_width.setText(produceInfo.width);
            et_height.setText(produceInfo.height);
        }
        etCharacteristicCode = (EditText) findViewById(R.id.et_characteristic_code);
        if (produceInfo != null)
            etCharacteristicCode.setText(produceInfo.featurecodes);

        findViewById(R.id.tv_ok).setOnClickListener(this);

        // The stock-limit section always starts collapsed; the ly_inventory_warning row toggles it
        // in onClick.
        ivInventoryWarn.setImageResource(R.mipmap.iv_u_close);
        isOpenInventoryWarn = 0;
        lyInventoryWareContent.setVisibility(View.GONE);

        // The scan icon is shown and the barcode is editable only for the exact value "1".
        // setIsEnable runs next and can disable the barcode again.
        if (StringUtil.isSame(isEditBarCode, "1")) {
            img_scan.setVisibility(View.VISIBLE);
            etBarcode.setEnabled(true);
        } else {
            img_scan.setVisibility(View.GONE);
            etBarcode.setEnabled(false);
        }

        // Called after the barcode rule above so that its locks win. It must run after every view
        // it disables has been looked up, which is why it sits below the dimension and
        // feature-code lookups.
        setIsEnable();

        img_spec_xing = (TextView) findViewById(R.id.img_spec_xing);
        img_characteristic_code_xing = (TextView) findViewById(R.id.img_characteristic_code_xing);
        img_brand_xing = (TextView) findViewById(R.id.img_brand_xing);
        img_address_xing = (TextView) findViewById(R.id.img_address_xing);
        img_category_xing = (TextView) findViewById(R.id.img_category_xing);
        img_piecework_xing = (TextView) findViewById(R.id.img_piecework_xing);
        img_supply_xing = (TextView) findViewById(R.id.img_supply_xing);


        //提供是否加星显示
        if (AppContext.getInstance().get("prodDisposeModleTemp") != null) {
            ProdDisposeModle modle = (ProdDisposeModle) AppContext.getInstance().get("prodDisposeModleTemp");
            if (!StringUtil.isEmpty(modle.SPEC)) {
                img_spec_xing.setVisibility(View.VISIBLE);
            } else {
                img_spec_xing.setVisibility(View.INVISIBLE);
            }

            if (!StringUtil.isEmpty(modle.FeatureCode)) {
                img_characteristic_code_xing.setVisibility(View.VISIBLE);
            } else {
                img_characteristic_code_xing.setVisibility(View.INVISIBLE);
            }

            if (!StringUtil.isEmpty(modle.BRANDNAME)) {
                img_brand_xing.setVisibility(View.VISIBLE);
            } else {
                img_brand_xing.setVisibility(View.INVISIBLE);
            }

            if (!StringUtil.isEmpty(modle.ADDRESSNAME)) {
                img_address_xing.setVisibility(View.VISIBLE);
            } else {
                img_address_xing.setVisibility(View.INVISIBLE);
            }

            if (!StringUtil.isEmpty(modle.CATEGORYID)) {
                img_category_xing.setVisibility(View.VISIBLE);
            } else {
                img_category_xing.setVisibility(View.INVISIBLE);
            }

            if (!StringUtil.isEmpty(modle.UnitName)) {
                img_piecework_xing.setVisibility(View.VISIBLE);
            } else {
                img_piecework_xing.setVisibility(View.INVISIBLE);
            }

            if (!StringUtil.isEmpty(modle.REFERSNAME)) {
                img_supply_xing.setVisibility(View.VISIBLE);
            } else {
                img_supply_xing.setVisibility(View.INVISIBLE);
            }
        }
    }

    /***
     * 长宽高只能输入两位小数并计算体积，体积只能输入六位小数
     *
     */
    public void initEditChange() {
        // The three dimension watchers are identical except for the field they trim. Each keeps at
        // most two decimals, turns a lone "." into "0.", and after any change recomputes volume
        // once length, width and height are all non-empty.
        et_length.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the digits after the first dot. For "12.345": length 6, minus 1, minus
                // index 2 gives 3, which is more than 2, so the text is cut to index+3, giving
                // "12.34", and the cursor moves to the end.
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    et_length.setText(s);
                    et_length.setSelection(s.length());
                }
                // substring(0) returns the trimmed string itself, so this only matches input that
                // is exactly one dot (with spaces trimmed). It becomes "0." with the cursor after
                // the dot.
                if (s.toString().trim().substring(0).equals(".")) {
                    String s1 = "0" + s;
                    et_length.setText(s1);
                    et_length.setSelection(2);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Nothing is written while any of the three is empty, so clearing one dimension
                // leaves the last computed volume in place.
                if (!StringUtil.isEmpty(et_length.getText().toString()) && !StringUtil.isEmpty(et_width.getText().toString())
                        && !StringUtil.isEmpty(et_height.getText().toString())) {
                    double length = MyIntegerUtils.parseDouble(et_length.getText().toString());
                    double width = MyIntegerUtils.parseDouble(et_width.getText().toString());
                    double height = MyIntegerUtils.parseDouble(et_height.getText().toString());
                    double volume = length * width * height;

                    // Writing the volume triggers the et_volume watcher, which cuts the double's
                    // text to six decimals. For example, 1.5 × 2 × 3.33 might print as
                    // 9.990000000000002 and is shown as 9.990000.
                    et_volume.setText(volume + "");
                }
            }
        });

        // Same rule as the length watcher, applied to width, with the same volume recalculation.
        et_width.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    et_width.setText(s);
                    et_width.setSelection(s.length());
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    String s1 = "0" + s;
                    et_width.setText(s1);
                    et_width.setSelection(2);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(et_length.getText().toString()) && !StringUtil.isEmpty(et_width.getText().toString())
                        && !StringUtil.isEmpty(et_height.getText().toString())) {
                    double length = MyIntegerUtils.parseDouble(et_length.getText().toString());
                    double width = MyIntegerUtils.parseDouble(et_width.getText().toString());
                    double height = MyIntegerUtils.parseDouble(et_height.getText().toString());
                    double volume = length * width * height;

                    et_volume.setText(volume + "");
                }
            }
        });

        // Same rule as the length watcher, applied to height, with the same volume recalculation.
        et_height.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    et_height.setText(s);
                    et_height.setSelection(s.length());
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    String s1 = "0" + s;
                    et_height.setText(s1);
                    et_height.setSelection(2);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!StringUtil.isEmpty(et_length.getText().toString()) && !StringUtil.isEmpty(et_width.getText().toString())
                        && !StringUtil.isEmpty(et_height.getText().toString())) {
                    double length = MyIntegerUtils.parseDouble(et_length.getText().toString());
                    double width = MyIntegerUtils.parseDouble(et_width.getText().toString());
                    double height = MyIntegerUtils.parseDouble(et_height.getText().toString());
                    double volume = length * width * height;

                    et_volume.setText(volume + "");
                }
            }
        });

        // Volume can also be typed directly. It allows six decimals instead of two and does not
        // feed back into the dimensions.
        et_volume.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same digit count as the dimension watchers with a limit of 6. For "0.1234567", 9
                // minus 1 minus 1 gives 7, so it is cut at index+7 to "0.123456".
                if (s.toString().contains(".") && s.length() - 1 - s.toString().indexOf(".") > 6) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 7);
                    et_volume.setText(s);
                    et_volume.setSelection(s.length());
                }
                if (s.toString().trim().substring(0).equals(".")) {
                    String s1 = "0" + s;
                    et_volume.setText(s1);
                    et_volume.setSelection(2);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_scan:
                // A one-element array so the anonymous listener can change the counter; only the
                // first permission callback opens the camera, so extra callbacks cannot start a
                // second capture screen.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(ShopProducMoreActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 199);
                        }
                    }
                });
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_brand:
                // Brand selection first fetches a module setting from the server; the picker is
                // opened from the callback, whether the request succeeds or fails.
                getProductActionGetModuleParameter();
                break;
            case R.id.tv_address:
                // Origin and piecework unit share one picker. placeorunit "1" with request 100 is
                // origin, "0" with request 102 is unit, and onActivityResult tells them apart by
                // request code.
                Intent intent1 = new Intent(this, PlaceOriginOrUnitActivity.class);
                intent1.putExtra("placeorunit", "1");
                startActivityForResult(intent1, 100);
                break;
            case R.id.tv_category:
                startActivityForResult(new Intent(this, ClassficActivity.class), 101);
                break;
            case R.id.tv_piecework_unit:
                Intent intent2 = new Intent(this, PlaceOriginOrUnitActivity.class);
                intent2.putExtra("placeorunit", "0");
                startActivityForResult(intent2, 102);
                break;
            // Toggles the stock-limit section. The flag, icon and visibility always change
            // together, so the flag matches what is on screen.
            case R.id.ly_inventory_warning:
                if (isOpenInventoryWarn == 1) {
                    ivInventoryWarn.setImageResource(R.mipmap.iv_u_close);
                    isOpenInventoryWarn = 0;
                    lyInventoryWareContent.setVisibility(View.GONE);
                } else {
                    lyInventoryWareContent.setVisibility(View.VISIBLE);
                    isOpenInventoryWarn = 1;
                    ivInventoryWarn.setImageResource(R.mipmap.iv_u_open);
                }
                break;
            case R.id.tv_ok: {
                // Checks run in order and stop at the first failure with a toast naming the empty
                // field. A field is required only while its marker is visible. Spec and feature
                // code are read from the inputs; the others are read from the picker and dialog
                // fields.
                if (img_spec_xing.getVisibility() == View.VISIBLE && StringUtil.isEmpty(etSpec.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "规格不能为空");
                    // Each early return skips the tracking call at the end of onClick, so it is
                    // made here before returning.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                if (img_characteristic_code_xing.getVisibility() == View.VISIBLE && StringUtil.isEmpty(etCharacteristicCode.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "特征码不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                if (img_brand_xing.getVisibility() == View.VISIBLE && StringUtil.isEmpty(brandNameStr)) {
                    ToastUtil.showToast(getApplicationContext(), "品牌不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                if (img_address_xing.getVisibility() == View.VISIBLE && StringUtil.isEmpty(addressnameStr)) {
                    ToastUtil.showToast(getApplicationContext(), "产地不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                if (img_category_xing.getVisibility() == View.VISIBLE && StringUtil.isEmpty(categorynameStr)) {
                    ToastUtil.showToast(getApplicationContext(), "品类不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                if (img_piecework_xing.getVisibility() == View.VISIBLE && StringUtil.isEmpty(unitnameStr)) {
                    ToastUtil.showToast(getApplicationContext(), "计件单位不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                if (img_supply_xing.getVisibility() == View.VISIBLE && StringUtil.isEmpty(supplyname)) {
                    ToastUtil.showToast(getApplicationContext(), "供应商不能为空");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                // Every value is returned as a String extra, with empty strings for blank inputs.
                // The caller reads these keys, so renaming one breaks the caller.
                Intent intent = new Intent();
                intent.putExtra("barcode", etBarcode.getText().toString());
                intent.putExtra("spec", etSpec.getText().toString());
                intent.putExtra("featurecodes", etCharacteristicCode.getText().toString());
                intent.putExtra("brandname", brandNameStr);
                intent.putExtra("addressname", addressnameStr);
                intent.putExtra("categoryid", categoryidStr);
                intent.putExtra("categoryname", categorynameStr);
                intent.putExtra("packnumber", etPackNumber.getText().toString());
                intent.putExtra("unitname", unitnameStr);

                intent.putExtra("low_limit", etLowLimit.getText().toString());
                intent.putExtra("up_limit", etUpLimit.getText().toString());
                intent.putExtra("biaozhunInventory", etBiaozhunInventory.getText().toString());

                intent.putExtra("weight", et_weight.getText().toString());
                intent.putExtra("volume", et_volume.getText().toString());
                intent.putExtra("length", et_length.getText().toString());
                intent.putExtra("width", et_width.getText().toString());
                intent.putExtra("height", et_height.getText().toString());

                // Warehouse is returned but never checked, because it has no required marker.
                intent.putExtra("whid", whid);
                intent.putExtra("supplyId", supplyId);
                intent.putExtra("storename", storename);
                intent.putExtra("supplyname", supplyname);

                setResult(RESULT_OK, intent);
                finish();
            }
            break;
            case R.id.tv_whid:
                // Opens the shared fuzzy-search dialog preset with the current warehouse name.
                // itemclick reads the chosen row from mListSearch by position using the keys
                // "name" and "id".
                showCustomDialog(0, tvWhid.getText().toString(), 12, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void setValue(String carStr) {
                    }

                    @Override
                    public void itemclick(int posiontion) {
                        // The dialog is dismissed only while the activity is alive, so a late
                        // click during finish does not touch a detached window.
                        if (mfuzzyQueryDialog != null && !isFinishing()) mfuzzyQueryDialog.dismiss();
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            tvWhid.setText(map.get("name").toString());
                            storename = map.get("name").toString();
                        }
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            whid = map.get("id").toString();
                        }

                    }

                    @Override
                    public void noValueListenener() {
                        // When the search finds nothing, the shown name, id and stored name are
                        // all cleared, so a stale warehouse cannot be returned.
                        tvWhid.setText("");
                        whid = "";
                        storename = "";
                    }
                });
                break;

            case R.id.tv_supply:
                // Same dialog flow for the supplier, but the rows use the keys "myname" and
                // "customerid".
                showCustomDialog(0, tvSupply.getText().toString(), 1, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void setValue(String carStr) {
                    }

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) mfuzzyQueryDialog.dismiss();
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("myname"))) {
                            String supplyName = map.get("myname").toString();

                            tvSupply.setText(supplyName);
                            supplyname = supplyName;
                        }
                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                            supplyId = map.get("customerid").toString();
                        }

                    }

                    @Override
                    public void noValueListenener() {
                        // Clears the supplier so that, if its marker is visible, the confirm check
                        // rejects the empty value.
                        supplyId = "";
                        supplyname = "";
                        tvSupply.setText("");
                    }
                });
                break;
        }
        // Reached by every case except the validation returns in tv_ok, which make this call
        // themselves.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /***
     * 判断是否能编辑
     */
    public void setIsEnable() {
        // Only the presence of the isEdit extra matters, not its value. It locks every input,
        // including barcode, scan and the stock-limit toggle, and shows a toast saying there is no
        // permission and to check in the ERP admin backend.
        if (getIntent().hasExtra("isEdit")) {
            img_scan.setEnabled(false);
            etBarcode.setEnabled(false);
            etSpec.setEnabled(false);
            etCharacteristicCode.setEnabled(false);
            tvBrand.setEnabled(false);
            tvAddress.setEnabled(false);
            tvCategory.setEnabled(false);
            tvPieceworkUnit.setEnabled(false);
            et_weight.setEnabled(false);
            et_volume.setEnabled(false);
            et_length.setEnabled(false);
            et_width.setEnabled(false);
            et_height.setEnabled(false);
            etPackNumber.setEnabled(false);
            findViewById(R.id.ly_inventory_warning).setEnabled(false);
            etLowLimit.setEnabled(false);
            etUpLimit.setEnabled(false);
            etBiaozhunInventory.setEnabled(false);
            ToastUtil.showToast("没有权限,请到ERP管理后台查看!");
        }
        // A non-empty uniquemark locks the product attributes but leaves barcode, scan and the
        // stock-limit fields as already set. The two blocks are independent, so both can apply.
        if (produceInfo != null && !StringUtil.isEmpty(produceInfo.uniquemark)) {
            etSpec.setEnabled(false);
            etCharacteristicCode.setEnabled(false);
            tvBrand.setEnabled(false);
            tvAddress.setEnabled(false);
            tvCategory.setEnabled(false);
            tvPieceworkUnit.setEnabled(false);
            et_weight.setEnabled(false);
            et_volume.setEnabled(false);
            et_length.setEnabled(false);
            et_width.setEnabled(false);
            et_height.setEnabled(false);
            etPackNumber.setEnabled(false);
        }
    }

    /***
     * 获取品牌开关参数后打开品牌选择
     */
    private void getProductActionGetModuleParameter() {
        // The loading dialog is closed in both callback paths, so every request ends with the
        // spinner hidden.
        showLoadDialog();
        // The request is made up of an action name and the current user's rentid, and is sent to
        // the ERP URL from Constant.
        Paramats paramats = new Paramats("ProductAction.GetModuleParameter", mUser.rentid);

        ApiCaller2 apiCaller2 = new ApiCaller2(new GetProductActionGetModuleParameter(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, ShopProducMoreActivity.this, false);
    }

    private class GetProductActionGetModuleParameter extends DefaultHttpCallback {

        public GetProductActionGetModuleParameter(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // A null parse result leaves isProductBrandName unchanged, and BrandActivity still
            // opens.
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                isProductBrandName = value.getDataFieldValue("isProductBrandName");
            }
            Intent intent = new Intent(ShopProducMoreActivity.this, BrandActivity.class);
            intent.putExtra("isProductBrandName", isProductBrandName);
            startActivityForResult(intent, 99);


        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null && !StringUtil.isEmpty(value.Message)) {
                ToastUtil.showToast(ShopProducMoreActivity.this, value.Message);
            } else {
                ToastUtil.showToast(ShopProducMoreActivity.this, getString(R.string.server_error));
            }
            // On failure the picker still opens, with whatever isProductBrandName held before:
            // empty until some earlier request succeeded.
            Intent intent = new Intent(ShopProducMoreActivity.this, BrandActivity.class);
            intent.putExtra("isProductBrandName", isProductBrandName);
            startActivityForResult(intent, 99);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs RESULT_OK and non-null data, so a cancelled picker leaves the current
        // values alone.
        if (requestCode == 99 && resultCode == RESULT_OK && data != null) {//品牌名称
            Brand brand = (Brand) data.getSerializableExtra("brand");
            brandNameStr = brand.name;
            tvBrand.setText(brandNameStr);
        }
        if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
            PlaceUnit placeUnit = (PlaceUnit) data.getSerializableExtra("placeunit");
            addressnameStr = placeUnit.name;
            tvAddress.setText(addressnameStr);
        }
        if (requestCode == 101 && resultCode == RESULT_OK && data != null) {
            ChildrenClassfic childrenClassfic = (ChildrenClassfic) data.getSerializableExtra("childrenClassfic");
            // The id goes through StringUtil.parseDouble and the int cast drops any fraction, so
            // an id such as 12.0 is stored as "12".
            int id = (int) StringUtil.parseDouble(childrenClassfic.id);
            categoryidStr = id + "";
            categorynameStr = childrenClassfic.name;
            tvCategory.setText(categorynameStr);
        }
        // The codes are distinct, so the else-if only chains the scan result after the unit result
        // and changes nothing.
        if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            PlaceUnit placeUnit = (PlaceUnit) data.getSerializableExtra("placeunit");
            unitnameStr = placeUnit.name;
            tvPieceworkUnit.setText(unitnameStr);
        } else if (requestCode == 199 && resultCode == RESULT_OK && data != null) {
            // The capture screen returns the code under productId. A missing value shows a toast
            // saying nothing was scanned and leaves the barcode unchanged.
            String value = data.getStringExtra("productId");
            if (value != null) {
                etBarcode.setText(value);
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        }
    }
}
