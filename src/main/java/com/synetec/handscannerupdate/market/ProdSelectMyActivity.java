/*
 * Shows a parts-selection screen for one car. The screen has a horizontal strip of part-category
 * tabs, up to three labels naming entries of mHorizontList, and a JoinCarProdFragment hosted in
 * fg_selectCar. initDatas builds the tab list from the isJYEPCData extra and the car's epckeytype.
 * initView then marks one tab selected, binds the adapter and adds the fragment. Tapping a label
 * opens EPCActivity with request code 99, and its result replaces carModel and mHorizontList and
 * swaps in a fresh fragment. Tapping a tab also replaces the fragment, and back returns the
 * current car data to the caller.
 */
package com.synetec.handscannerupdate.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.CarModel;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.adapt.ProdSelectMyAdapter_Hv;
import com.synetec.handscannerupdate.mymodle.ProdSelectMyHvModel;
import com.synetec.handscannerupdate.mymodle.Workbench_prodModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ProdSelectMyActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    HorizontalListView hv_title;

    /**
     * Tab models, each a ProdSelectMyHvModel, appended by initDatas in loop-index order, so
     * initView and onItemClick can address a tab by its fixed position.
     */
    List<Object> listItem = new ArrayList<>();
    ProdSelectMyAdapter_Hv prodSelectMyAdapter_Hv;
    /**
     * The hosted fragment. onClick reads its bom_table_suffix, bom_main_key_uuid and isJYEPCData
     * for the search screen and falls back to empty strings while it is null.
     */
    JoinCarProdFragment joinCarProdFragment;

    CarModel carModel;
    TextView tv_carType1;
    TextView tv_carType2;
    TextView tv_carType3;
    TextView title;

    Workbench_prodModle workbench_prodModle;
    String isJYEPCData = "";
    String brandCode;
    String brandUUID;
    String bom_table_suffix;
    String bom_main_key_uuid;
    /**
     * Read from the intent with a default of 0. A value of 2 makes initView preselect the
     * factory-catalogue tab instead of the first tab.
     */
    int isBOMEPCTag;
    /**
     * Chain of car levels, taken from the intent or from EPCActivity's result. Entry 0 goes into
     * every list sent to EPCActivity, and entries 1 to 3 name the three labels.
     */
    public ArrayList<CarModel> mHorizontList;
    public boolean isButtonClick = true;
    /**
     * Set to true each time the fragment is recreated after a tab click or a car change.
     */
    public boolean isIntSelectPup;

    /**
     * Scratch values that onClick rebuilds for each EPCActivity launch.
     */
    ArrayList<CarModel> carModleTemp = null;
    Intent intentSelectCar = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prod_select_my);
        // The car may be absent from the intent. In that case initDatas leaves carNums at 0 and
        // builds no tabs.
        carModel = (CarModel) getIntent().getSerializableExtra("carModel");
        mHorizontList = (ArrayList<CarModel>) getIntent().getSerializableExtra("mSelectCarHorizontList");
        isBOMEPCTag = getIntent().getIntExtra("isBOMEPCTag", 0);

        // Only a screen opened with the isEPCBottomData extra also passes product and BOM details.
        // Without it, these fields keep their defaults.
        if (getIntent().hasExtra("isEPCBottomData")) {
            workbench_prodModle = (Workbench_prodModle) getIntent().getSerializableExtra("workbench_prodModle");
            isJYEPCData = getIntent().getStringExtra("isJYEPCData");
            brandCode = getIntent().getStringExtra("brandCode");
            brandUUID = getIntent().getStringExtra("brandUUID");
            bom_table_suffix = getIntent().getStringExtra("bom_table_suffix");
            bom_main_key_uuid = getIntent().getStringExtra("bom_main_key_uuid");
        }
        initView();
    }

    public void initView() {
        // Must run before the selection below, because that code indexes into listItem.
        initDatas();
        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        title = findViewById(butterknife.R.id.title);
        title.setText("配件选择");
        tv_carType1 = (TextView) findViewById(R.id.tv_carType1);
        tv_carType2 = (TextView) findViewById(R.id.tv_carType2);
        tv_carType3 = (TextView) findViewById(R.id.tv_carType3);

        // Picks the tab highlighted at start: index 3 for EPC-bottom entry, otherwise the factory
        // tab (index 1 or 4) when isBOMEPCTag is 2, else index 0. Example: normal mode with
        // epckeytype "3" builds five tabs, and isBOMEPCTag 2 selects index 4, "原厂BOM".
        if (getIntent().hasExtra("isEPCBottomData")) {
            ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) listItem.get(3);
            prodSelectMyHvModel.isSelect = true;
        } else if (getIntent().getStringExtra("isJYEPCData") != null && StringUtil.isSame(getIntent().getStringExtra("isJYEPCData"), "1")) {
            if (isBOMEPCTag == 2) {
                ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) listItem.get(1);
                prodSelectMyHvModel.isSelect = true;
            } else {
                ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) listItem.get(0);
                prodSelectMyHvModel.isSelect = true;
            }
        } else {
            if (isBOMEPCTag == 2) {
                ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) listItem.get(4);
                prodSelectMyHvModel.isSelect = true;
            } else {
                ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) listItem.get(0);
                prodSelectMyHvModel.isSelect = true;
            }
        }
        hv_title = (HorizontalListView) findViewById(R.id.hv_title);
        hv_title.setOnItemClickListener(this);
        prodSelectMyAdapter_Hv = new ProdSelectMyAdapter_Hv(this, listItem);
        hv_title.setAdapter(prodSelectMyAdapter_Hv);
        tv_carType1.setOnClickListener(this);
        tv_carType2.setOnClickListener(this);
        tv_carType3.setOnClickListener(this);
        // Hides the search entry in the isJYEPCData "1" mode, matching the reduced tab list built
        // there.
        if (getIntent().getStringExtra("isJYEPCData") != null && StringUtil.isSame(getIntent().getStringExtra("isJYEPCData"), "1")) {
            findViewById(R.id.rl_search).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl_search).setVisibility(View.VISIBLE);
        }

        // On first creation the field is null, so hideFragments does nothing and the fragment is
        // added rather than shown.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        if (joinCarProdFragment == null) {
            joinCarProdFragment = new JoinCarProdFragment();
            transaction.add(R.id.fg_selectCar, joinCarProdFragment);
        } else {
            transaction.show(joinCarProdFragment);
        }
        transaction.commit();

        setTitleCarData();
    }

    /**
     * Appends tabs in index order. With epckeytype "2" or "3", one extra tab at the end names
     * either the factory atlas ("2") or the factory BOM ("3"). In the isJYEPCData "1" mode only
     * the repair tab plus that optional tab are built. Otherwise the repair, maintenance, accident
     * and common tabs come first.
     */
    public void initDatas() {
        if (getIntent().getStringExtra("isJYEPCData") != null && StringUtil.isSame(getIntent().getStringExtra("isJYEPCData"), "1")) {//isJYEPCData == 1 不显示常用件
            // epckeytype "2" 或 "3" 时多显示一个原厂标签
            int carNums = 0;
            if (carModel != null) {
                switch (StringUtil.parseEmpty(carModel.epckeytype)) {
                    case "2":
                    case "3":
                        carNums = 2;
                        break;
                    default:
                        carNums = 1;
                        break;
                }
            }
            // Example: epckeytype "2" gives carNums 2, so listItem becomes [维修件, 原厂图册].
            for (int i = 0; i < carNums; i++) {//0维修件 ,1原厂图册/原厂BOM
                ProdSelectMyHvModel prodSelectMyHvModel = null;
                switch (i) {
                    case 0:
                        prodSelectMyHvModel = new ProdSelectMyHvModel(false, "维修件");
                        listItem.add(prodSelectMyHvModel);
                        break;

                    case 1:
                        //根据类型判断，显示原厂图册，还是原厂bom
                        if (carModel != null && StringUtil.isSame(carModel.epckeytype, "2")) {
                            prodSelectMyHvModel = new ProdSelectMyHvModel(false, "原厂图册");
                        } else if (carModel != null && StringUtil.isSame(carModel.epckeytype, "3")) {
                            prodSelectMyHvModel = new ProdSelectMyHvModel(false, "原厂BOM");
                        }
                        // This case runs only when epckeytype is "2" or "3", so one of the
                        // branches above has already set the model.
                        listItem.add(prodSelectMyHvModel);
                        break;
                }
            }
        } else {//正常逻辑
            // epckeytype "2" 或 "3" 时多显示一个原厂标签
            int carNums = 0;
            if (carModel != null) {
                switch (StringUtil.parseEmpty(carModel.epckeytype)) {
                    case "2":
                    case "3":
                        carNums = 5;
                        break;
                    default:
                        carNums = 4;
                        break;
                }
            }
            // Example: any epckeytype other than "2" or "3" gives carNums 4, so listItem holds the
            // four category tabs and no factory tab.
            for (int i = 0; i < carNums; i++) {//0维修件 ,1保养件,2事故件,3常用件,4原厂图册/原厂BOM
                ProdSelectMyHvModel prodSelectMyHvModel = null;
                switch (i) {
                    case 0:
                        prodSelectMyHvModel = new ProdSelectMyHvModel(false, "维修件");
                        listItem.add(prodSelectMyHvModel);
                        break;
                    case 1:
                        prodSelectMyHvModel = new ProdSelectMyHvModel(false, "保养件");
                        listItem.add(prodSelectMyHvModel);
                        break;
                    case 2:
                        prodSelectMyHvModel = new ProdSelectMyHvModel(false, "事故件");
                        listItem.add(prodSelectMyHvModel);
                        break;
                    case 3:
                        prodSelectMyHvModel = new ProdSelectMyHvModel(false, "常用件");
                        listItem.add(prodSelectMyHvModel);
                        break;
                    case 4:
                        //根据类型判断，显示原厂图册，还是原厂bom
                        if (carModel != null && StringUtil.isSame(carModel.epckeytype, "2")) {
                            prodSelectMyHvModel = new ProdSelectMyHvModel(false, "原厂图册");
                        } else if (carModel != null && StringUtil.isSame(carModel.epckeytype, "3")) {
                            prodSelectMyHvModel = new ProdSelectMyHvModel(false, "原厂BOM");
                        }
                        // This case runs only for epckeytype "2" or "3", so the model added here
                        // has been set.
                        listItem.add(prodSelectMyHvModel);
                        break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A label shows entry N of mHorizontList but sends EPCActivity entries 0 to N-1, the
        // levels above it. Example: with levels [A,B,C,D] the labels show B, C and D, and tapping
        // the one showing C sends [A,B].
        switch (v.getId()) {
            case R.id.tv_carType1:
                carModleTemp = new ArrayList<>();
                carModleTemp.add(mHorizontList.get(0));
                intentSelectCar = new Intent(this, EPCActivity.class);
                intentSelectCar.putExtra("mSelectCarHorizontList", carModleTemp);
                intentSelectCar.putExtra("isProdSelect", true);
                // Request code 99 is the code onActivityResult checks before applying the new car.
                startActivityForResult(intentSelectCar, 99);
                break;
            case R.id.tv_carType2:
                carModleTemp = new ArrayList<>();
                carModleTemp.add(mHorizontList.get(0));
                carModleTemp.add(mHorizontList.get(1));
                intentSelectCar = new Intent(this, EPCActivity.class);
                intentSelectCar.putExtra("mSelectCarHorizontList", carModleTemp);
                intentSelectCar.putExtra("isProdSelect", true);
                startActivityForResult(intentSelectCar, 99);
                break;
            case R.id.tv_carType3:
                carModleTemp = new ArrayList<>();
                carModleTemp.add(mHorizontList.get(0));
                carModleTemp.add(mHorizontList.get(1));
                carModleTemp.add(mHorizontList.get(2));
                intentSelectCar = new Intent(this, EPCActivity.class);
                intentSelectCar.putExtra("mSelectCarHorizontList", carModleTemp);
                intentSelectCar.putExtra("isProdSelect", true);
                startActivityForResult(intentSelectCar, 99);
                break;
            // Search takes its BOM values from the current fragment, not from the fields read from
            // the intent in onCreate.
            case R.id.rl_search:
                Intent intent = new Intent(this, ProdNameSearchActivity.class);
                intent.putExtra("carModel", carModel);
                intent.putExtra("bom_table_suffix", joinCarProdFragment != null ? joinCarProdFragment.bom_table_suffix : "");
                intent.putExtra("bom_main_key_uuid", joinCarProdFragment != null ? joinCarProdFragment.bom_main_key_uuid : "");
                intent.putExtra("isJYEPCData", joinCarProdFragment != null ? joinCarProdFragment.isJYEPCData : "");
                startActivity(intent);
                break;
            // Returns the car and level list, possibly updated through EPCActivity, to the caller
            // as RESULT_OK.
            case com.mj_library.R.id.rl_back:
                Intent sendData = new Intent();
                sendData.putExtra("carModel", carModel);
                sendData.putExtra("mSelectCarHorizontList", mHorizontList);
                setResult(RESULT_OK, sendData);
                finish();
                break;
        }
        // Click tracking runs for every click, after the handling above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Adds a hide step for the current fragment to the given transaction when a fragment exists.
     * The caller must still commit the transaction.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (joinCarProdFragment != null) {
            transaction.hide(joinCarProdFragment);
        }
    }

    /**
     * Shows one label per mHorizontList entry after the first, at most three, using each entry's
     * name. A list of size n yields n-1 labels, so a null list or one of size 1 shows none before
     * the case below. Example: size 3 fills tv_carType1 and tv_carType2 from entries 1 and 2.
     */
    public void setTitleCarData() {
        tv_carType1.setVisibility(View.GONE);
        tv_carType2.setVisibility(View.GONE);
        tv_carType3.setVisibility(View.GONE);
        for (int i = 0; i < (mHorizontList != null ? mHorizontList.size() - 1 : 0); i++) {
            switch (i) {
                case 0:
                    tv_carType1.setText(mHorizontList.get(i + 1).name);
                    tv_carType1.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    tv_carType2.setText(mHorizontList.get(i + 1).name);
                    tv_carType2.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tv_carType3.setText(mHorizontList.get(i + 1).name);
                    tv_carType3.setVisibility(View.VISIBLE);
                    break;
            }
        }

        // A single clicked entry means one specific car was chosen. Label 1 then shows that car's
        // name and VIN and is disabled so it cannot be tapped.
        if (mHorizontList != null && mHorizontList.size() == 1 && mHorizontList.get(0).isClick) {//指定车型的时候为点击状态，且只有一项，显示当前车型信息
            tv_carType1.setVisibility(View.VISIBLE);
            tv_carType1.setEnabled(false);
            tv_carType1.setText(StringUtil.parseEmpty(carModel.name) + "  " + StringUtil.parseEmpty(carModel.vin));
            tv_carType1.setBackgroundResource(com.mj_library.R.color.color_white);
        } else {
            // Re-enables label 1 in every other case, because an earlier call may have disabled
            // it.
            tv_carType1.setEnabled(true);
            tv_carType1.setBackgroundResource(com.mj_library.R.color.color_white);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {//对应 startActivityForResult 回调
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK) {
            if (data != null) {//更新车型数据刷新配件
                // Replaces the car and the level list wholesale. The tab selection in listItem is
                // left as it was.
                carModel = (CarModel) data.getSerializableExtra("carModel");
                mHorizontList = (ArrayList<CarModel>) data.getSerializableExtra("mSelectCarHorizontList");
                isIntSelectPup = true;
                // Clearing the reference makes hideFragments a no-op, so a new JoinCarProdFragment
                // always replaces the old one for the new car.
                joinCarProdFragment = null;
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                hideFragments(transaction);
                if (joinCarProdFragment == null) {
                    joinCarProdFragment = new JoinCarProdFragment();
                    // replace removes whatever fragment sits in fg_selectCar, including the one
                    // added by initView, before the new one is shown.
                    transaction.replace(R.id.fg_selectCar, joinCarProdFragment);
                } else {
                    transaction.show(joinCarProdFragment);
                }
                transaction.commit();

                // Rebuilds the labels from the new level list.
                setTitleCarData();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Marks only the tapped tab as selected and replaces the fragment with a new instance. It
        // then notifies the adapter so the strip redraws the highlight.
        if (parent == hv_title) {
            for (int i = 0; i < listItem.size(); i++) {
                ProdSelectMyHvModel prodSelectMyHvModel = (ProdSelectMyHvModel) listItem.get(i);
                if (position == i) {
                    prodSelectMyHvModel.isSelect = true;
                } else {
                    prodSelectMyHvModel.isSelect = false;
                }
            }
            isIntSelectPup = true;
            // Clearing the field forces the new-instance path below, as in onActivityResult.
            joinCarProdFragment = null;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            hideFragments(transaction);
            if (joinCarProdFragment == null) {
                joinCarProdFragment = new JoinCarProdFragment();
                transaction.replace(R.id.fg_selectCar, joinCarProdFragment);
            } else {
                transaction.show(joinCarProdFragment);
            }
            transaction.commit();
            prodSelectMyAdapter_Hv.notifyDataSetChanged();
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
