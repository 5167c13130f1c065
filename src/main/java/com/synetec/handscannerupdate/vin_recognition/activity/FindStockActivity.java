/*
 * Shows a tabbed list of stock-finding results for one enquiry order. The tabs are source types 0
 * (my suppliers), 1 (nearby city) and 2 (nationwide). Intent extras supply the order id, the main
 * part OE and chat parameters. onCreate builds the adapter and selects the starting tab through
 * updateUIState, which sets header labels and location views and then calls getFindStockList. That
 * request sends sourceType and the shared provinceName and cityName, and sourceType also decides
 * which reply list is shown. Row actions arrive through the IWantToBuyCallback methods: one
 * confirms and posts a buy request, the other opens the inquiry screen under request code 511.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyPermissionUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.UpdateChainAddressActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BaiduMapGetAdressUtils;
import com.synetec.handscanner.util.LocationUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.interface_modle.IBaiduMapGetAdressCallback;
import com.synetec.handscannerupdate.vin_recognition.adapter.FindStockAdapter;
import com.synetec.handscannerupdate.vin_recognition.bean.FindStockBean;
import com.synetec.handscannerupdate.vin_recognition.bean.FindStockResultBean;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickProdPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 找现货列表界面
 */
public class FindStockActivity extends BaseActivity implements VINRecognitionCallback.IWantToBuyCallback {
    /**
     * Created in onCreate with this activity as context; it must exist before initData, because
     * initData can fire the first list request.
     */
    VINRecognitionModel vinRecognitionModel;

    @BindView(R.id.tvTabBtn1)
    TextView tvTabBtn1;
    @BindView(R.id.tvTabBtn2)
    TextView tvTabBtn2;
    @BindView(R.id.tvTabBtn3)
    TextView tvTabBtn3;
    @BindView(R.id.tvRelocation)
    TextView tvRelocation;
    @BindView(R.id.tvTotalAmount)
    TextView tvTotalAmount;
    @BindView(R.id.tvFsListTabOne)
    TextView tvFsListTabOne;
    @BindView(R.id.tvFsListTabTwo)
    TextView tvFsListTabTwo;
    @BindView(R.id.rvList)
    RecyclerView rvList;
    @BindView(R.id.llEmptyLayout)
    LinearLayout llEmptyLayout;
    @BindView(R.id.llNoLocationLayout)
    LinearLayout llNoLocationLayout;
    @BindView(R.id.tvGetLocation)
    TextView tvGetLocation;
    /**
     * Backing list handed to the adapter in initRV; tvTotalAmount shows this list's size after
     * each successful load.
     */
    List<FindStockBean> mList = new ArrayList<>();
    FindStockAdapter findStockAdapter;
    private String[] tabTitles = {"我的供应商", "附近", "全国"};// 0-供应商 1-附近 2 全国
    /**
     * Filled in initView in tab order, so list index 0..2 matches the sourceType value that
     * MyTextUtils.setTvSelected highlights.
     */
    private final List<TextView> tvList = new ArrayList<>();//tab切换按钮集合
    /**
     * Read from the intent and then overwritten on every tab switch. The adapter, the list request
     * and the reply parsing all read it.
     */
    private int sourceType;//询价来源类型 0-我的供应商 1-附近 2-全国
    String messageData;//跳转到报价页聊天用到的参数
    String messageMsgKey;//跳转到报价页聊天用到的参数
    public String enquiryOrderId;//询价单id
    public String oeStr;//询价单主配件oe
    /**
     * Set from a location lookup callback or from the request-104 result. Both stay null until
     * then and are sent with every list request, whatever the tab.
     */
    public String provinceName;//省级行政区名
    public String cityName;//地级行政区名

    /**
     * Ignores the arguments it receives and passes light-colour true, action-bar change true and
     * no action bar view to the base class.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isLightColor, boolean isChangeActionBar, View actionbar) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_stock);
        // Binding must come before initView, which registers listeners on the bound views.
        ButterKnife.bind(this);
        enquiryOrderId = getIntent().getStringExtra("enquiryOrderId");
        messageData = getIntent().getStringExtra("messageData");
        messageMsgKey = getIntent().getStringExtra("messageMsgKey");
        oeStr = getIntent().getStringExtra("question");
        // A missing extra falls back to tab 0. Any value other than 0 or 1 is treated as the
        // nationwide tab by updateUIState and the reply parsing.
        sourceType = getIntent().getIntExtra("findStockSourceType", 0);
        vinRecognitionModel = new VINRecognitionModel(this);
        initView();
        initData();
    }

    private void initLocation(boolean getListFlag) {
        final int[] clickCount = new int[1];
        String[] requestPermissions = {Manifest.permission.ACCESS_FINE_LOCATION};
        PermissionManger.checkPermission(mActivity, "", requestPermissions, value -> {
            clickCount[0]++;
            if (clickCount[0] == 1) {
                Location location = LocationUtils.getLocationData(mActivity);
                if (location != null) {
                    String latitude = String.valueOf(location.getLatitude());//维度
                    String longitude = String.valueOf(location.getLongitude());//经度
                    MySPUtils.saveLatitudeWhenLogin(latitude);
                    MySPUtils.saveLongitudeWhenLogin(longitude);
                    BaiduMapGetAdressUtils.getAddressInfoByLngAndLat(longitude, latitude, new IBaiduMapGetAdressCallback() {
                        @Override
                        public void getCityInfoSucess(String province, String city, String district, String street, String street_number, String baiduMapAddress) {
                            if (mActivity != null) {
                                mActivity.runOnUiThread(() -> {
                                    provinceName = province;
                                    cityName = city;
                                    if (getListFlag) getFindStockList();
                                });
                            }
                        }

                        @Override
                        public void getCityInfoFailue() {
                            if (mActivity != null) {
                                mActivity.runOnUiThread(() -> {
                                    toastBottomView("获取定位信息失败，请稍后重试！");
                                });
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Registers tvTabBtn1..3 in order, so each button's index equals the sourceType it selects.
     * Every tab click reloads through updateUIState with getListFlag true.
     */
    public void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, "找现货", null, null);
        tvList.add(tvTabBtn1);
        tvList.add(tvTabBtn2);
        tvList.add(tvTabBtn3);
        initRV();
        tvTabBtn1.setOnClickListener(v -> {
            updateUIState(0, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvTabBtn2.setOnClickListener(v -> {
            updateUIState(1, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvTabBtn3.setOnClickListener(v -> {
            updateUIState(2, true);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tvRelocation.setOnClickListener(v -> {//重新定位
            toGetLocationInfo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Uses the same permission-then-picker path as tvRelocation. onActivityResult then handles
        // request 104 by hiding this prompt and reloading.
        tvGetLocation.setOnClickListener(v -> {//前往设置
            toGetLocationInfo();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    //附近tab中点击【重新定位】或【前往设置】，授权后打开地址选择页
    private void toGetLocationInfo() {
        // A one-element array is used because the lambda cannot reassign a local. It counts
        // callback calls, so only the first call opens the picker even if the permission callback
        // fires again.
        final int[] clickCount = new int[1];
        PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, value -> {
            clickCount[0]++;
            if (clickCount[0] == 1) {
                // Opens the picker in mode 2 with empty address fields. onActivityResult reads its
                // "province" and "city" extras under request code 104.
                UpdateChainAddressActivity.openActivity(mActivity, 2, "", "", "", "");
            }
        });
    }

    /**
     * The adapter receives this activity as its row-action callback, along with the starting
     * sourceType.
     */
    public void initRV() {
        ComMethodHelper.setRvLayoutManager(mActivity, rvList);
        findStockAdapter = new FindStockAdapter(mActivity, mList, this, sourceType);
        rvList.setNestedScrollingEnabled(false);
        rvList.setAdapter(findStockAdapter);
    }

    private void initData() {
        updateUIState(sourceType, true);
    }

    /**
     * Stores type into sourceType first, because getFindStockList reads that field. For example,
     * type 1 without location permission shows llNoLocationLayout, hides tvRelocation and sends no
     * request. Type 1 with permission hides that layout, shows tvRelocation and loads when
     * getListFlag is true. Types 0 and 2 load whenever getListFlag is true.
     */
    private void updateUIState(int type, boolean getListFlag) {
        sourceType = type;
        MyTextUtils.setTvSelected(tvList, type);
        // Clears any no-location prompt left from the nearby tab before the branch decides whether
        // to show it again.
        if (llNoLocationLayout.getVisibility() == View.VISIBLE) {
            MyViewHelper.gone(llNoLocationLayout);
        }
        if (type == 0) {//我的供应商
            MyTextUtils.setText(tvFsListTabOne, "供应商");
            MyViewHelper.gone(tvFsListTabTwo);
            MyViewHelper.gone(tvRelocation);
            if (getListFlag) getFindStockList();
        } else {//附近tab or 全国tab
            MyTextUtils.setText(tvFsListTabOne, type == 1 ? "城市" : "省份");
            MyViewHelper.visible(tvFsListTabTwo);
            // The relocate button appears only on the nearby tab, and only while location
            // permission is granted.
            MyViewHelper.setVisibilityByStatus(tvRelocation, type == 1 && MyPermissionUtils.isLocationPermissionOpen(mActivity));
            if (type == 1) {//附近tab
                if (MyPermissionUtils.isLocationPermissionOpen(mActivity)) {
                    MyViewHelper.gone(llNoLocationLayout);
                    if (getListFlag) getFindStockList();
                } else {
                    MyViewHelper.visible(llNoLocationLayout);
                }
            } else {
                if (getListFlag) getFindStockList();
            }
        }
    }

    //找现货询价列表
    public void getFindStockList() {
        // Each call starts a new request with the current field values. The reply is parsed by the
        // sourceType in effect when it arrives, so a tab switch in between selects the list for
        // the new tab.
        vinRecognitionModel.getFindStockList(sourceType, enquiryOrderId, oeStr, provinceName, cityName, new VINRecognitionCallback.IFindStockCallback() {
            @Override
            public void findStockCallSucess(FindStockResultBean.FindStockDataBean resultBean) {
                // A null reply shows the empty layout but leaves the previous rows, count and
                // scene data in place.
                if (resultBean == null) {
                    MyViewHelper.visible(llEmptyLayout);
                    return;
                }
                List<FindStockBean> newList;
                // Each tab reads a different reply field: 0 uses rentlist, 1 uses citylist and any
                // other value uses list. A null field becomes an empty list, so the size check
                // below cannot fail.
                if (sourceType == 0) {
                    newList = resultBean.rentlist == null ? new ArrayList<>() : resultBean.rentlist;
                } else if (sourceType == 1) {
                    newList = resultBean.citylist == null ? new ArrayList<>() : resultBean.citylist;
                } else {
                    newList = resultBean.list == null ? new ArrayList<>() : resultBean.list;
                }
                findStockAdapter.setDataList(newList, sourceType, enquiryOrderId);
                // The empty layout is shown exactly when the chosen list has no rows.
                MyViewHelper.setVisibilityByStatus(llEmptyLayout, newList.size() <= 0);
                MyTextUtils.setText(tvTotalAmount, "共" + mList.size() + "条");
                // Kept for toPublishInquiryOrder, which refuses to continue while this is null or
                // empty.
                epcSenceDataBeanList = resultBean.epcSenceName;
            }

            @Override
            public void findStockCallFailue() {
                // On failure the rows are cleared; the empty layout, the count and the scene data
                // are left unchanged.
                findStockAdapter.setDataList(new ArrayList<>(), sourceType, enquiryOrderId);
            }
        });
    }

    @Override
    public void iWantToBuySucess(FindStockBean itemBean) {
        String msg;
        String channelName = getChannelName(sourceType, itemBean);
        if (sourceType == 0) {
            msg = "确认向【" + channelName + "】供应商发起求购？";
        } else {
            msg = "确认向【" + channelName + " " + itemBean.shopNo + "家】供应商发起求购？";
        }
        MyDialogUtils.showCommonSimpleDialog(mActivity, msg, "", "", "", (position, input) -> {
            if (position == 0) {
                // mUser is inherited from BaseActivity. The request combines the intent's chat
                // parameters with this row's channel name, xpartsJson and shopNo.
                vinRecognitionModel.getupdateImFindStockMsgRecord(messageData, enquiryOrderId, mUser.im_accountid,
                        messageMsgKey, channelName, itemBean.xpartsJson, itemBean.shopNo, new VINRecognitionCallback.IWantToBuyResCallback() {
                    @Override
                    public void iWantToBuyResSucess() {
                        getFindStockList();
                    }

                    @Override
                    public void iWantToBuyResFailue() {
                    }
                });
            }
        });
    }

    @Override
    public void toPublishInquiryOrder(FindStockBean itemBean) {
        // The guards run in order. The row must have a non-empty xpartsJson, then the last
        // successful reply must have supplied EPC scene data.
        if (itemBean == null || StringUtils.isEmpty(itemBean.xpartsJson)) {
            toastBottomView("无供应商信息，请稍后重试！");
            return;
        }
        if (epcSenceDataBeanList == null || epcSenceDataBeanList.size() <= 0) {
            toastBottomView("查无配件信息，请稍后重试！");
            return;
        }
        // Each EPC scene entry becomes one part detail with type 3. drawNo maps to oe, senceName
        // to oeName and picUrl to picUrl, so two scene entries give a two-element list that is
        // sent as JSON.
        List<QuickProdPartBean.DataBean.ProdDetailBean> prodDetailBeanList = new ArrayList<>();
        for (int i = 0; i < epcSenceDataBeanList.size(); i++) {
            FindStockResultBean.EpcSenceDataBean epcSenceDataBean = epcSenceDataBeanList.get(i);
            QuickProdPartBean.DataBean.ProdDetailBean prodDetailBean = new QuickProdPartBean.DataBean.ProdDetailBean();
            prodDetailBean.oe = epcSenceDataBean.drawNo;
            prodDetailBean.oeName = epcSenceDataBean.senceName;
            prodDetailBean.picUrl = epcSenceDataBean.picUrl;
            prodDetailBean.type = 3;
            prodDetailBeanList.add(prodDetailBean);
        }
        Intent intent = new Intent();
        intent.putExtra("prodDetailBeanList", MyGsonUtils.objectToJson(prodDetailBeanList));
        intent.putExtra("xpartsjson", itemBean.xpartsJson);
        intent.putExtra("shopNo", itemBean.shopNo);
        intent.putExtra("findStockSelChannelName", getChannelName(sourceType, itemBean));
        intent.putExtra("messageData", messageData);
        intent.putExtra("messageMsgKey", messageMsgKey);
        // Request code 511 links back to onActivityResult, where an OK result closes this screen.
        MyAppUtils.startActivityIntentWithDataForResult(mActivity, FindStockInquiryActivity.class, intent, 511);
    }

    /**
     * Maps the tab to the row field that names the target: 0 gives customerName, 1 gives cityName
     * and any other value gives provinceName.
     */
    private String getChannelName(int sourceType, FindStockBean itemBean) {
        if (sourceType == 0) {
            return itemBean.customerName;
        } else if (sourceType == 1) {
            return itemBean.cityName;
        } else {
            return itemBean.provinceName;
        }
    }

    /**
     * Starts empty, so toPublishInquiryOrder rejects taps until a reply sets it. A reply without
     * epcSenceName sets it to null, which the same guard also catches.
     */
    private List<FindStockResultBean.EpcSenceDataBean> epcSenceDataBeanList = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A non-OK result is ignored for every request code.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 511) {//找现货询价界面返回后关闭
            finish();
        } else if (requestCode == 104) {//附近tab中重新定位
            // Null data leaves the location and the list unchanged. Otherwise both fields are
            // replaced, and a missing extra becomes null.
            if (data != null) {
                provinceName = data.getStringExtra("province");
                cityName = data.getStringExtra("city");
                // The no-location prompt is hidden only if permission is now granted, but the
                // reload runs either way, for whichever tab is current.
                if (MyPermissionUtils.isLocationPermissionOpen(mActivity) && llNoLocationLayout.getVisibility() == View.VISIBLE) {
                    MyViewHelper.gone(llNoLocationLayout);
                }
                getFindStockList();
            }
        }
    }
}
