/*
 * Builds a menu screen of data-query entries and shows only those whose module flag in AppContext
 * matches "1"; the dealer entry is always shown. Clicking an entry calls the inherited
 * checkUpdataMobileRight with that entry's name and the browse code. The CheckTight callback then
 * either logs analytics events for some entries and opens the target screen (some with a "tag"
 * extra), or parses the reply into ReturnValue and shows its Message or a generic server error.
 * initView must run after setContentView, since it looks up views in that layout, and every click
 * ends with a SensorsData view-click record.
 */
package com.synetec.handscannerupdate.statistics.yc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.statistics.yc.activity.AssemblyActivity;
import com.synetec.handscannerupdate.statistics.yc.activity.DealerInventoryActivity;
import com.synetec.handscannerupdate.statistics.yc.activity.TechnologyActivity;
import com.synetec.handscannerupdate.statistics.yc.activity.TwoAccessoriesActivity;
import com.synetec.handscannerupdate.warehouse.yc.YCBarCodeSearchActivity;
import com.synetec.handscannerupdate.warehouse.yc.YCPlatenDataActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * Each LinearLayout field is one menu row, bound in initView and dispatched by view id in onClick;
 * the fields are null until initView runs, so nothing may touch them before onCreate.
 */
public class YCStaticsActivity extends BaseActivity implements View.OnClickListener {

    //安检单
   LinearLayout lr_platenData;
    //C级安检单
    LinearLayout lr_c_platenData;
    //条码查询
    LinearLayout lr_barcode_search;
    //空滤查询
    LinearLayout lr_airFilter;
    //产品资料
    LinearLayout lr_prod_data;
    //补货查询
    LinearLayout lr_stock_child;
    //二级配件
    LinearLayout lr_twoAccessories;
    //整机装配
    LinearLayout lr_assembly;
    //技术资料
    LinearLayout lr_technology;
    //经销商
    LinearLayout lr_dealer;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById call in initView
        // would return null otherwise and the casts and setOnClickListener calls would then throw.
        setContentView(R.layout.activity_ycstatics);
        initView();
    }


    /**
     * Looks up the title, back button, search button and all ten rows, wires their clicks to this
     * activity and sets each row's visibility from a module flag. It is called once, from
     * onCreate.
     */
    public void initView() {

        TextView tv_name = (TextView) findViewById(R.id.title);
        tv_name.setText("恒远数据");

        // The back row is handled by the rl_back case in onClick, which finishes the activity; the
        // search row is hidden and gets no listener here.
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        lr_platenData = (LinearLayout) findViewById(R.id.lr_platenData);

        lr_c_platenData=(LinearLayout) findViewById(R.id.lr_c_platenData);
        lr_barcode_search=(LinearLayout) findViewById(R.id.lr_barcode_search);
        lr_airFilter=(LinearLayout) findViewById(R.id.lr_airFilter);
        lr_prod_data=(LinearLayout) findViewById(R.id.lr_prod_data);
        lr_stock_child=(LinearLayout) findViewById(R.id.lr_stock_child);
        lr_twoAccessories=(LinearLayout) findViewById(R.id.lr_twoAccessories);
        lr_assembly=(LinearLayout) findViewById(R.id.lr_assembly);
        lr_technology=(LinearLayout) findViewById(R.id.lr_technology);
        lr_dealer=(LinearLayout) findViewById(R.id.lr_dealer);

        // Every row gets this activity as its listener, even rows that are hidden next. A hidden
        // row cannot be tapped, so the listener only matters once a flag makes the row visible.
        lr_platenData.setOnClickListener(this);
        lr_c_platenData.setOnClickListener(this);
        lr_barcode_search.setOnClickListener(this);
        lr_airFilter.setOnClickListener(this);
        lr_prod_data.setOnClickListener(this);
        lr_stock_child.setOnClickListener(this);
        lr_twoAccessories.setOnClickListener(this);
        lr_assembly.setOnClickListener(this);
        lr_technology.setOnClickListener(this);
        lr_dealer.setOnClickListener(this);
        // All rows start hidden and each permission block below only ever turns one on, so the
        // result does not depend on any earlier state. lr_dealer is set visible outright: no
        // module flag is read for it.
        lr_platenData.setVisibility(View.GONE);

        lr_c_platenData.setVisibility(View.GONE);
        lr_barcode_search.setVisibility(View.GONE);
        lr_airFilter.setVisibility(View.GONE);
        lr_prod_data.setVisibility(View.GONE);
        lr_stock_child.setVisibility(View.GONE);
        lr_twoAccessories.setVisibility(View.GONE);
        lr_assembly.setVisibility(View.GONE);
        lr_technology.setVisibility(View.GONE);
        lr_dealer.setVisibility(View.VISIBLE);

        /**
         * 安检单权限
         */
        String platenCode= AppContext.getInstance().get("moduleCode_8001")!=null?AppContext.getInstance().get("moduleCode_8001").toString():"";
        // A missing key is turned into "" instead of calling toString on null, so an absent flag
        // simply leaves the row hidden. Only a value matching "1" shows it; for example, a stored
        // "0" or "" keeps lr_platenData GONE.
        if(StringUtil.isSame(platenCode,"1")){
                lr_platenData.setVisibility(View.VISIBLE);
        }
        /**
         * C安检单权限
         */
        String cPlatenCode= AppContext.getInstance().get("moduleCode_8002")!=null?AppContext.getInstance().get("moduleCode_8002").toString():"";
        // Same pattern with key moduleCode_8002: a value matching "1" shows the C-level row,
        // anything else or a missing key leaves it hidden.
        if(StringUtil.isSame(cPlatenCode,"1")){
            lr_c_platenData.setVisibility(View.VISIBLE);
        }
        /**
         * 条码查询权限
         */
        String barcodeCode= AppContext.getInstance().get("moduleCode_8003")!=null?AppContext.getInstance().get("moduleCode_8003").toString():"";
        // Key moduleCode_8003 controls the barcode query row under the same "1" rule.
        if(StringUtil.isSame(barcodeCode,"1")){
            lr_barcode_search.setVisibility(View.VISIBLE);
        }

        /**
         * 空滤查询
         */
        String airFilterCode= AppContext.getInstance().get("moduleCode_8004")!=null?AppContext.getInstance().get("moduleCode_8004").toString():"";
        // Key moduleCode_8004 controls the air filter row. That row and the product data row open
        // the same AirFilterActivity, but each has its own flag, so either can be shown alone.
        if(StringUtil.isSame(airFilterCode,"1")){
            lr_airFilter.setVisibility(View.VISIBLE);
        }
        /**
         * 产品资料
         */
        String prodDataCode= AppContext.getInstance().get("moduleCode_8005")!=null?AppContext.getInstance().get("moduleCode_8005").toString():"";
        // Key moduleCode_8005 controls the product data row under the same "1" rule.
        if(StringUtil.isSame(prodDataCode,"1")){
            lr_prod_data.setVisibility(View.VISIBLE);
        }

        /**
         * 二级配件
         */
        String twoAccessoriesCode= AppContext.getInstance().get("moduleCode_8006")!=null?AppContext.getInstance().get("moduleCode_8006").toString():"";
        // Key moduleCode_8006 controls the second-level accessories row.
        if(StringUtil.isSame(twoAccessoriesCode,"1")){
            lr_twoAccessories.setVisibility(View.VISIBLE);
        }

        /**
         * 整机装配
         */
        String assemblyCode= AppContext.getInstance().get("moduleCode_8007")!=null?AppContext.getInstance().get("moduleCode_8007").toString():"";
        // Key moduleCode_8007 controls the assembly row.
        if(StringUtil.isSame(assemblyCode,"1")){
            lr_assembly.setVisibility(View.VISIBLE);
        }

        /**
         * 技术资料
         */
        String technologyCode= AppContext.getInstance().get("moduleCode_8008")!=null?AppContext.getInstance().get("moduleCode_8008").toString():"";
        // Key moduleCode_8008 controls the technology row.
        if(StringUtil.isSame(technologyCode,"1")){
            lr_technology.setVisibility(View.VISIBLE);
        }

        /**
         * 补货查询
         */
        String stockChildCode= AppContext.getInstance().get("moduleCode_8009")!=null?AppContext.getInstance().get("moduleCode_8009").toString():"";
        // The stock row is wired with the other rows above but its flag is the last key,
        // moduleCode_8009. When adding a row, its key is not implied by its position in the field
        // list.
        if(StringUtil.isSame(stockChildCode,"1")){
            lr_stock_child.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        // A one-element array lets the anonymous CheckTight callbacks assign the Intent, since a
        // captured local must be effectively final. Each branch overwrites slot 0 before using it,
        // so the initial null is never passed to startActivity.
        final Intent[] intent = {null};
        // Every row case except rl_back follows one pattern. It calls checkUpdataMobileRight with
        // the row's display name from resources and the browse code popedom_code_liulan, then
        // opens the screen in sucess or shows the reply message in failure. An id with no case
        // skips straight to the tracking call after the switch.
        switch (v.getId()) {
            case R.id.lr_airFilter:    //空滤查询
                // On success this row logs the "airFilter" event to Umeng and Baidu and opens
                // AirFilterActivity with tag 1. The product data row opens the same screen with
                // tag 2, so the tag is what tells the two entries apart.
                checkUpdataMobileRight(this,mUser, getResources().getString(R.string.yc_airFilter), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String reuslt) {
                        MobclickAgent.onEvent(YCStaticsActivity.this, "airFilter",
                                UmengparameterUtils.setParameter());
                        // StatService.onEvent takes the event id, a label and a count; here the
                        // label repeats the id and the count is 1 per tap. The same shape is used
                        // for every logged row.
                        StatService.onEvent(YCStaticsActivity.this, "airFilter",
                                "airFilter", 1,
                                UmengparameterUtils.setParameter());
                        intent[0] = new Intent(YCStaticsActivity.this, AirFilterActivity.class);
                        intent[0].putExtra("tag",1);
                        startActivity(intent[0]);
                    }
                    @Override
                    public void failure(String reuslt) {
                        // The failure text is parsed into ReturnValue. When parsing yields an
                        // object, its server-supplied Message is shown; when it yields null, the
                        // localized server_error string is shown so the user still gets feedback.
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt,ReturnValue.class);
                        if (returnValue!=null){
                            ToastUtil.showToast(YCStaticsActivity.this,returnValue.Message);
                        }else {
                            ToastUtil.showToast(YCStaticsActivity.this,getString(R.string.server_error));
                        }

                    }
                });

                break;
            case R.id.lr_assembly:  //整机装配
                // The assembly row logs no analytics event on success and opens AssemblyActivity
                // with no extras.
                checkUpdataMobileRight(this,mUser, getResources().getString(R.string.yc_assembly), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String reuslt) {
                        intent[0] = new Intent(YCStaticsActivity.this, AssemblyActivity.class);
                        startActivity(intent[0]);
                    }
                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt,ReturnValue.class);
                        if (returnValue!=null){
                            ToastUtil.showToast(YCStaticsActivity.this,returnValue.Message);
                        }else {
                            ToastUtil.showToast(YCStaticsActivity.this,getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.lr_barcode_search:  //条码查看
                // On success this row logs "barcode_search" to both analytics services and opens
                // YCBarCodeSearchActivity with no extras.
                checkUpdataMobileRight(this,mUser, getResources().getString(R.string.yc_barcode_search), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String reuslt) {
                        MobclickAgent.onEvent(YCStaticsActivity.this, "barcode_search",
                                UmengparameterUtils.setParameter());
                        StatService.onEvent(YCStaticsActivity.this, "barcode_search",
                                "barcode_search", 1,
                                UmengparameterUtils.setParameter());
                        intent[0] = new Intent(YCStaticsActivity.this, YCBarCodeSearchActivity.class);
                        startActivity(intent[0]);
                    }
                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt,ReturnValue.class);
                        if (returnValue!=null){
                            ToastUtil.showToast(YCStaticsActivity.this,returnValue.Message);
                        }else {
                            ToastUtil.showToast(YCStaticsActivity.this,getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.lr_c_platenData: //c级安检单
                // The C-level row opens YCPlatenDataActivity with tag 1, while the plain
                // inspection row below opens the same activity with tag 2. Swapping these values
                // would swap which list each row opens.
                checkUpdataMobileRight(this,mUser, getResources().getString(R.string.yc_c_platenData), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String reuslt) {
                        MobclickAgent.onEvent(YCStaticsActivity.this, "c_platenData",
                                UmengparameterUtils.setParameter());
                        StatService.onEvent(YCStaticsActivity.this, "c_platenData",
                                "c_platenData", 1,
                                UmengparameterUtils.setParameter());
                        intent[0] = new Intent(YCStaticsActivity.this, YCPlatenDataActivity.class);
                        intent[0].putExtra("tag",1);
                        startActivity(intent[0]);
                    }
                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt,ReturnValue.class);
                        if (returnValue!=null){
                            ToastUtil.showToast(YCStaticsActivity.this,returnValue.Message);
                        }else {
                            ToastUtil.showToast(YCStaticsActivity.this,getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.lr_dealer:   //经销商
                // The dealer row is always visible, yet it still goes through the same permission
                // call. Visibility alone never grants access to a screen.
                checkUpdataMobileRight(this,mUser, getResources().getString(R.string.yc_dealer), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String reuslt) {
                        intent[0] = new Intent(YCStaticsActivity.this, DealerInventoryActivity.class);
                        startActivity(intent[0]);
                    }
                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt,ReturnValue.class);
                        if (returnValue!=null){
                            ToastUtil.showToast(YCStaticsActivity.this,returnValue.Message);
                        }else {
                            ToastUtil.showToast(YCStaticsActivity.this,getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.lr_platenData:  //安检单
                // On success this row logs "platenData" and opens YCPlatenDataActivity with tag 2,
                // the counterpart of the C-level row's tag 1.
                checkUpdataMobileRight(this,mUser, getResources().getString(R.string.yc_Platen), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String reuslt) {
                        MobclickAgent.onEvent(YCStaticsActivity.this, "platenData",
                                UmengparameterUtils.setParameter());
                        StatService.onEvent(YCStaticsActivity.this, "platenData",
                                "platenData", 1,
                                UmengparameterUtils.setParameter());
                        intent[0] = new Intent(YCStaticsActivity.this, YCPlatenDataActivity.class);
                        intent[0].putExtra("tag",2);
                        startActivity(intent[0]);
                    }
                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt,ReturnValue.class);
                        if (returnValue!=null){
                            ToastUtil.showToast(YCStaticsActivity.this,returnValue.Message);
                        }else {
                            ToastUtil.showToast(YCStaticsActivity.this,getString(R.string.server_error));
                        }

                    }
                });
                break;
            case R.id.lr_prod_data:  //产品资料
                // The product data row logs "prod_data" and reuses AirFilterActivity with tag 2.
                // Tag 1 is taken by the air filter row, so the two entries rely on that screen
                // reading this extra.
                checkUpdataMobileRight(this,mUser, getResources().getString(R.string.yc_prod_data), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String reuslt) {
                        MobclickAgent.onEvent(YCStaticsActivity.this, "prod_data",
                                UmengparameterUtils.setParameter());
                        StatService.onEvent(YCStaticsActivity.this, "prod_data",
                                "prod_data", 1,
                                UmengparameterUtils.setParameter());
                        intent[0] = new Intent(YCStaticsActivity.this, AirFilterActivity.class);
                        intent[0].putExtra("tag",2);
                        startActivity(intent[0]);
                    }
                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt,ReturnValue.class);
                        if (returnValue!=null){
                            ToastUtil.showToast(YCStaticsActivity.this,returnValue.Message);
                        }else {
                            ToastUtil.showToast(YCStaticsActivity.this,getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.lr_stock_child:  //补货查询
                checkUpdataMobileRight(this,mUser, getResources().getString(R.string.yc_stock_child), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String reuslt) {
                        // The Intent is built before the analytics calls here, unlike the other
                        // rows. The order has no effect, because nothing reads the Intent until
                        // startActivity.
                        intent[0] = new Intent(YCStaticsActivity.this, StockChildSearchActivity.class);
                        // The stock row's event id is "stock_childOnclick", not the row name used
                        // by the other logged rows. Analytics reports that count this row must use
                        // that id.
                        MobclickAgent.onEvent(YCStaticsActivity.this, "stock_childOnclick",
                                UmengparameterUtils.setParameter());
                        StatService.onEvent(YCStaticsActivity.this, "stock_childOnclick",
                                "stock_childOnclick", 1,
                                UmengparameterUtils.setParameter());
                        startActivity(intent[0]);
                    }
                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt,ReturnValue.class);
                        if (returnValue!=null){
                            ToastUtil.showToast(YCStaticsActivity.this,returnValue.Message);
                        }else {
                            ToastUtil.showToast(YCStaticsActivity.this,getString(R.string.server_error));
                        }

                    }
                });
                break;
            case R.id.lr_technology:   //技术资料
                // The technology row logs no analytics event on success and opens
                // TechnologyActivity with no extras.
                checkUpdataMobileRight(this,mUser, getResources().getString(R.string.yc_technology), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String reuslt) {
                        intent[0] = new Intent(YCStaticsActivity.this, TechnologyActivity.class);
                        startActivity(intent[0]);
                    }
                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt,ReturnValue.class);
                        if (returnValue!=null){
                            ToastUtil.showToast(YCStaticsActivity.this,returnValue.Message);
                        }else {
                            ToastUtil.showToast(YCStaticsActivity.this,getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.lr_twoAccessories:
                // The second-level accessories row has no inline label. It logs no analytics event
                // and opens TwoAccessoriesActivity with no extras.
                checkUpdataMobileRight(this,mUser, getResources().getString(R.string.yc_twoAccessories), getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String reuslt) {
                        intent[0] = new Intent(YCStaticsActivity.this, TwoAccessoriesActivity.class);
                        startActivity(intent[0]);
                    }
                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt,ReturnValue.class);
                        if (returnValue!=null){
                            ToastUtil.showToast(YCStaticsActivity.this,returnValue.Message);
                        }else {
                            ToastUtil.showToast(YCStaticsActivity.this,getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.rl_back:
                // Back is the only case that skips the permission call and acts at once by closing
                // this screen.
                finish();
                break;


        }
        // This runs after the switch for every click, including back and ids with no case. It
        // follows the permission calls, so it does not wait on their results.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
