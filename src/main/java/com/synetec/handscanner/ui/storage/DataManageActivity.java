/*
 * Shows a paged list of product records fetched from the server's GetProductInfoList endpoint, and
 * lets the user narrow it with a keyword box, an image-filter checkbox, a slide-down popup of
 * filter fields, a camera scan or a scan-gun key in the popup's code field. Every search path
 * stores its inputs in the activity's filter fields and calls onRefresh, which after a 2000 ms
 * delay resets pageIndex to 1 and calls getServerData. getServerData reads all those fields into
 * one request map. ServerHttpListener then replaces or extends mList, which the adapter displays.
 * onLoadMore follows the same path with pageIndex advanced, and the callbacks step pageIndex back
 * when a later page cannot be loaded.
 */
package com.synetec.handscanner.ui.storage;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.DataManageAdapt;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.RequestEntity;
import com.synetec.handscanner.model.GetProductInfoList;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*资料管理*/

public class DataManageActivity extends BaseActivity implements
        View.OnClickListener, XListView.IXListViewListener {

    /**
     * Copied from mUser in onCreate and sent with every request; they stay null when there is no
     * user.
     */
    String userId;
    String rentId;
    String chainId;
    /**
     * Sent as a string; the checkbox only flips it, so the new value takes effect on the next
     * refresh or load-more.
     */
    String isFilterImage;// 是否过滤图片："true"/"false"
    ImageView ivSearch;
    EditText eTKey;
    LinearLayout lyContent;
    /**
     * Taken from eTKey only when the search icon is tapped; popup searches, scans and popup
     * dismissal all reset it to "" so the typed keyword is not sent with them.
     */
    String keywords;// 搜索内容
    XListView mLvDataManage;
    /**
     * The same list instance is handed to the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than being replaced.
     */
    List<GetProductInfoList> mList = new ArrayList<>();
    DataManageAdapt mDataManageAdapt;

    /**
     * One-based page number: onRefresh sets it to 1, onLoadMore adds one, and the offline and
     * failure paths subtract one again when it is above 1.
     */
    int pageIndex = 1;
    int pageSize = 10;
    RelativeLayout rlClick, rlFirstLoad;
    RelativeLayout rlLoad;
    private PopupWindow mPw;
    TextView mTvPartName, mTvCarModel, mTvWarehouse, mTvSupply;

    View mViewHuise;

    /**
     * Filter values sent as request parameters; only mCarModelStr starts as "", the rest stay null
     * until the popup, a picker dialog or the reset action assigns them.
     */
    String mCodeStr, mProdNameStr, mCarModelStr = "",
            mSpecStr, mAddressStr, mWhidStr, mWareHouseNameStr,mVerdoridStr,mVerdorNameStr;//搜索参数
    /**
     * Compared with 1 in onKey to choose how a scan-gun code is converted before it is sent.
     */
    double isScane = 0;//扫码方式，取自AppContext的isScan
    /**
     * Sent as the "barcode" parameter through StringUtil.parseEmpty; set by a camera scan or the
     * scan-gun key and cleared by the reset action.
     */
    private String barcode;
    /**
     * Set to 1 by the scan-gun path and 0 by the camera path; a successful response clears barcode
     * only when it is 1, so a camera barcode keeps being sent on later refreshes until reset.
     */
    int isScacode=0;//是否扫描0全部改1已经扫描

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_manage);
        // Image filtering starts off, matching an unchecked box.
        isFilterImage = "false";
        if (mUser != null) {
            userId = mUser.userid;
            userToken = mUser.userToken;
            rentId = mUser.rentid;
            chainId = mUser.chainid;
        }

        // init schedules the first load, so the user fields above must already be set.
        init();
    }

    private void init() {

        // The app-wide "isScan" value is parsed as a double; when it is empty isScane keeps its
        // default 0.
        Object isAiSrc= AppContext.getInstance().get("isScan");
        if(!StringUtil.isEmpty(isAiSrc)){
            isScane=StringUtil.parseDouble(isAiSrc.toString());
        }
        mViewHuise = findViewById(R.id.view_huse);
        RelativeLayout rlSearchLayout = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);
        rlSearchLayout.setVisibility(View.VISIBLE);
        rlSearchLayout.setOnClickListener(this);

        lyContent = (LinearLayout) findViewById(R.id.ly_content);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("资料管理");
        RelativeLayout rlback = (RelativeLayout) findViewById(R.id.rl_back);
        rlback.setOnClickListener(this);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);
        CheckBox ckeck = (CheckBox) findViewById(R.id.ckeck);
        eTKey = (EditText) findViewById(R.id.et_key);
        mLvDataManage = (XListView) findViewById(R.id.lv_data_manage);
        mDataManageAdapt = new DataManageAdapt(DataManageActivity.this, mList);
        mLvDataManage.setAdapter(mDataManageAdapt);
        mLvDataManage.setPullRefreshEnable(true);
        mLvDataManage.setPullLoadEnable(true);
        mLvDataManage.setXListViewListener(this);
        // Only posts a delayed fetch, so the views looked up at the end of init (rlLoad, rlClick)
        // exist by the time getServerData touches them.
        onRefresh();
        // A right swipe closes the screen and a left swipe opens the filter popup under the search
        // bar.
        setScrollerListener(new ScrollerListener() {

            @Override
            public void right() {
                finish();
            }

            @Override
            public void left() {
                showPopuWindow(rlSearchLayout);
            }
        });

        // Changing the box does not reload; the new flag is used by the next request.
        ckeck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isCheck) {
                if (isCheck) {
                    isFilterImage = "true";
                } else {
                    isFilterImage = "false";
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });

        // Touch events on the list go to the shared gesture detector so the swipe handlers above
        // also fire over the list.
        mLvDataManage.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });

        mLvDataManage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long rowId) {
                // List positions are offset by one from mList, so row 1 maps to mList index 0.
                String id = mList.get(position - 1).id;
                String whiname = mList.get(position - 1).whname;
                // The detail screen receives the record id as "mid" and the warehouse name as
                // "whiname".
                Intent intent = new Intent(DataManageActivity.this, GoodsDetailActivity.class);
                intent.putExtra("mid", id);
                intent.putExtra("whiname", whiname);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_search:
                // Popup filters are not cleared here, so a keyword search still sends whatever
                // filter values are stored.
                keywords = eTKey.getText().toString();
                loadDialog = DialogUtil.createLoadingDialog(this, getResources()
                        .getString(R.string.wait));
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.show();
                }
                onRefresh();
                break;
            case R.id.rl_click:
                // Tapping the retry area swaps it back to the loading area before trying again.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            case R.id.rl_add_accessories_search:
                showPopuWindow(v);
                break;
            case R.id.bn_scan_code:
                // One-element array so the anonymous listener can count calls; the scanner opens
                // only on the first permission callback even if the listener is invoked again.
                int[] sucessTP = new int[1];
                sucessTP[0] = 0;
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(DataManageActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("addepcdata", 1);
                            // Request code 99 is what onActivityResult checks to pick up the
                            // scanned value.
                            startActivityForResult(intent, 99);
                        }
                    }
                });

                break;
            case R.id.tv_part_name:
                // itemclick takes the picked row from mListSearch and shows its "prodname",
                // noValueListenener clears the part name, and setValue keeps free text the user
                // typed.
                showCustomDialog(0, mProdNameStr, 2, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = DataManageActivity.this.mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("prodname"))) {
                            mProdNameStr = map.get("prodname").toString();
                            mTvPartName.setText(mProdNameStr);
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        mProdNameStr = "";
                        mTvPartName.setText("");
                    }


                    @Override
                    public void setValue(String carStr) {
                        mProdNameStr = carStr;
                        mTvPartName.setText(mProdNameStr);
                    }
                });
                break;
            case R.id.tv_car:
                // A picked row's "name" is preferred, falling back to "prodname".
                showCustomDialog(0, mCarModelStr, 3, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = DataManageActivity.this.mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            mCarModelStr = (String) map.get("name");
                            mTvCarModel.setText(mCarModelStr);
                        } else if (!StringUtil.isEmpty(map.get("prodname"))) {
                            mCarModelStr = (String) map.get("prodname");
                            mTvCarModel.setText(mCarModelStr);
                        }
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            // The id goes through a double and an int cast, so "12.0" or "12" both
                            // become "12".
                            mCarIdStr = (int) StringUtil.parseDouble(map.get("id").toString()) + "";
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        mCarIdStr = "";
                        mTvCarModel.setText("");
                        mCarModelStr = "";
                    }

                    @Override
                    public void setValue(String carStr) {
                        mTvCarModel.setText(carStr);
                        mCarModelStr = carStr;
                    }
                });
                break;

            case R.id.tv_supplier:
                // The supplier's "myname" is shown and its "customerid" is kept as the id sent in
                // the request; setValue is empty, so typed text does not change the supplier.
                showCustomDialog(0, mVerdorNameStr, 1, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = DataManageActivity.this.mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("myname"))) {
                            mVerdorNameStr = map.get("myname").toString();
                            mTvSupply.setText(mVerdorNameStr);
                        }
                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                            mVerdoridStr = map.get("customerid").toString();
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        mVerdorNameStr = "";
                        mTvSupply.setText("");
                        mVerdoridStr = "";
                    }


                    @Override
                    public void setValue(String carStr) {
                    }
                });
                break;

            case R.id.tv_warehouse:
                // The warehouse is picked from mPublicList; the id is always reassigned while the
                // name changes only when the row has one.
                showPublicDialog(1, 6, "", "", this, new HandleDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mPublicDialog != null && !isFinishing()) {
                            mPublicDialog.dismiss();
                        }
                        Map<String, Object> map = DataManageActivity.this.mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("id"))) {
                            mWhidStr = (int) StringUtil.parseDouble(map.get("id").toString()) + "";
                            // An id of 0 is sent as "", e.g. "0.0" parses to 0, becomes "0", then
                            // "".
                            if (StringUtil.isSame("0", mWhidStr)) {
                                mWhidStr = "";
                            }
                        } else {
                            mWhidStr = "";
                        }
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            mWareHouseNameStr = map.get("name").toString();
                            mTvWarehouse.setText(mWareHouseNameStr);
                        }
                    }
                });
                break;

        }
        // Every click routed through this method is reported to the analytics helper, whichever
        // case ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scanner started with request code 99 and a successful result is handled here.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            //判断是否打开popwindow显示
            if (mPw.isShowing()) {
                mPw.dismiss();
            }
            // The scanned value arrives as the "productId" extra and replaces the keyword search;
            // isScacode 0 keeps it after the response.
            barcode = data.getStringExtra("productId");
            loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
            if (loadDialog != null && !isFinishing()) {
                loadDialog.show();
            }
            eTKey.setText("");
            keywords = "";

            isScacode=0;
            onRefresh();
        }

    }

    /**
     * Builds a new popup view each time and points mTvPartName, mTvSupply, mTvCarModel and
     * mTvWarehouse at it, so the picker callbacks in onClick write into the popup currently shown;
     * each field is refilled from the stored filter strings.
     */
    private void showPopuWindow(View view2) {
        View contentView = getLayoutInflater().inflate(R.layout.ppw_story_and_accesiory_search_info, null);
        Button bnScanCode = (Button) contentView.findViewById(R.id.bn_scan_code);
        bnScanCode.setOnClickListener(this);
        Button bnBearch = (Button) contentView.findViewById(R.id.bn_search);

        mTvPartName = (TextView) contentView.findViewById(R.id.tv_part_name);
        mTvPartName.setText(mProdNameStr);
        mTvPartName.setOnClickListener(this);

        mTvSupply = (TextView) contentView.findViewById(R.id.tv_supplier);
        mTvSupply.setText(mVerdorNameStr);
        mTvSupply.setOnClickListener(this);

        mTvCarModel = (TextView) contentView.findViewById(R.id.tv_car);
        mTvCarModel.setText(mCarModelStr);
        mTvCarModel.setOnClickListener(this);

        mTvWarehouse = (TextView) contentView.findViewById(R.id.tv_warehouse);
        mTvWarehouse.setText(mWareHouseNameStr);
        mTvWarehouse.setOnClickListener(this);

        final EditText etCode = (EditText) contentView.findViewById(R.id.et_code);
        etCode.setText(mCodeStr);
        etCode.setOnKeyListener(onKey);

        final EditText etPlace = (EditText) contentView.findViewById(R.id.et_place);
        etPlace.setText(mAddressStr);

        final EditText etSpecial = (EditText) contentView.findViewById(R.id.et_special);
        etSpecial.setText(mSpecStr);


        View viewHuise = contentView.findViewById(R.id.view_huise);

        // The popup is as wide as the screen and as tall as its parent allows.
        int weight = CommonUtil.getScreenWidth(this);
        mPw = new PopupWindow(contentView, weight, ViewGroup.LayoutParams.MATCH_PARENT);
        mPw.setOutsideTouchable(true);
        mPw.setFocusable(true);
        mPw.setAnimationStyle(R.style.popwin_anim_style);
        // A transparent background (color 0) is set together with outside-touchable and focusable
        // so taps outside and the back key can close the popup.
        mPw.setBackgroundDrawable(new ColorDrawable(0));
        mPw.showAsDropDown(view2, 0, 0);
        // The grey overlay is shown while the popup is open and hidden again in onDismiss.
        mViewHuise.setVisibility(View.VISIBLE);
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            // The three typed fields are saved on every dismissal, so values survive closing the
            // popup without searching and reappear on the next opening.
            @Override
            public void onDismiss() {
                mViewHuise.setVisibility(View.GONE);
                mCodeStr = etCode.getText().toString();
                mAddressStr = etPlace.getText().toString();
                mSpecStr = etSpecial.getText().toString();
                mPw.dismiss();
                keywords = "";
                eTKey.setText("");

            }
        });

        // Tapping the popup's own grey area closes it, which runs onDismiss above.
        viewHuise.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                mPw.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策数据统计
            }
        });

        // The field values are saved before dismissing so getServerData reads the current text;
        // onDismiss then saves the same text again.
        bnBearch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mCodeStr = etCode.getText().toString();
                mAddressStr = etPlace.getText().toString();
                mSpecStr = etSpecial.getText().toString();
                mPw.dismiss();
                loadDialog = DialogUtil.createLoadingDialog(DataManageActivity.this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.show();
                }
                keywords = "";
                eTKey.setText("");
                onRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策数据统计
            }
        });

        View view = contentView.findViewById(R.id.lr_resetSearch);
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The button wired as cancel carries the confirm label and performs the clearing,
                // while the button wired as confirm, labelled cancel, only closes the dialog.
                new SweetAlertDialog(DataManageActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("确定清空搜索记录?").setCancelText("确定").
                        setConfirmText("取消").
                        showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        etCode.setText("");
                        mTvPartName.setText("");
                        mTvCarModel.setText("");
                        etSpecial.setText("");
                        etPlace.setText("");
                        mTvWarehouse.setText("");
                        mTvSupply.setText("");
                        // Clearing does not reload; the emptied filters apply on the next search.
                        barcode="";

                        mCodeStr = "";
                        mProdNameStr = "";
                        mCarModelStr = "";
                        mSpecStr = "";
                        mAddressStr = "";
                        mWhidStr = "";
                        mWareHouseNameStr = "";
                        mVerdoridStr="";
                        mVerdorNameStr="";
                        sDialog.dismiss();
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                }).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);//神策数据统计
            }
        });
    }

    /**
     * Handles key events from the popup's code field only; any other view or key returns false so
     * normal handling continues.
     */
    View.OnKeyListener onKey = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            LogFactory.createLog().i( v.getId() + "--->" + keyCode + "-->" + event.getAction());

            if (R.id.et_code == v.getId()) {

                // 扫码枪按键
                if (120 == keyCode) {
                    // Key code 120 in the code field starts a search with the field's text; an
                    // empty field consumes the key and does nothing else.
                    CommonUtil.hiddenInput(DataManageActivity.this,v);
                    String barcode=((EditText)v).getText().toString();
                    if (StringUtil.isEmpty(barcode)) {
                        return true;
                    }
                    if(mPw!=null) {
                        mPw.dismiss();
                    }
                    // The local variable hides the field, so the converted code is stored through
                    // DataManageActivity.this; when isScane is 1, confirmPick is used instead of
                    // getBarcode.
                    if (isScane != 1) {
                        DataManageActivity.this.barcode = Constant.getBarcode(barcode);//扫码转码
                    } else {
                        DataManageActivity.this.barcode = Constant.confirmPick(barcode, DataManageActivity.this,true);

                    }
                    loadDialog = DialogUtil.createLoadingDialog(DataManageActivity.this, getString(R.string.wait));
                    loadDialog.show();
                    // Marks the barcode as one-shot so the success callback clears it after this
                    // search.
                    isScacode=1;//是否扫描0改成1已经扫描
                    onRefresh();
                    return true;
                }
            }
            return false;
        }
    };

    private void getServerData() {

        // Offline, the retry area replaces the loading area and no request is sent; a load-more's
        // page increment is undone so the same page is requested next time.
        if (!ConnectivityUtil.isOnline(this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            if (pageIndex > 1) {
                pageIndex--;
            }

            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
        } else {
            // Online, every filter field is sent on each page request, so load-more pages keep the
            // same filters as the first page.
            ApiCaller postNet = new ApiCaller(new ServerHttpListener(this));
            Map<String, Object> parms = new HashMap<>();
            parms.put("userId", userId);
            parms.put("userToken", userToken);
            parms.put("keywords", keywords);
            parms.put("isFilterImage", isFilterImage);
            parms.put("rentId", rentId);
            parms.put("chainId", chainId);
            parms.put("pageIndex", pageIndex);
            parms.put("pageSize", pageSize);
            // This parameter is always sent as an empty string.
            parms.put("userWhereStr", "");

            parms.put("prodCode", mCodeStr);
            parms.put("prodName", mProdNameStr);
            parms.put("fitCar", mCarModelStr);
            parms.put("spec", mSpecStr);
            parms.put("address", mAddressStr);
            parms.put("whid", mWhidStr);
            parms.put("vendorid", mVerdoridStr);
            parms.put("barcode",StringUtil.parseEmpty(barcode));
            LogFactory.createLog().i(parms);
            String urlStr = "GetProductInfoList";
            // The endpoint name is appended to the ERP base URL that Constant builds from this
            // context.
            String url = Constant.getErpUrl(this) + urlStr;
            RequestEntity info = new RequestEntity(url, 1, parms);
            postNet.call(info, this);
        }

    }

    /**
     * Receives the outcome of getServerData; both branches close the loading dialog and swap the
     * first-load area for the content area.
     */
    class ServerHttpListener extends DefaultHttpCallback {

        public ServerHttpListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            lyContent.setVisibility(View.VISIBLE);
            List<GetProductInfoList> tempList = JsonUtil.toObjectList(result,
                    GetProductInfoList.class);

            // Only a scan-gun barcode is cleared here; a camera barcode stays in effect.
            if(isScacode==1) {
                barcode = "";
            }
            // The list view is told the page size and loading more stops only when rows came back.
            if (tempList.size() > 0) {
                mLvDataManage.setResult(tempList.size());
                mLvDataManage.stopLoadMore();
            }
            // Page 1 replaces the list and later pages append, e.g. a refresh returning 10 rows
            // gives 10, then page 2 with 4 rows gives 14.
            if (pageIndex == 1) { // 为1且经过下拉刷新才清理，否则只为后面加载清理
                mList.clear();
            }
            mList.addAll(tempList);
            mDataManageAdapt.notifyDataSetChanged();

        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            lyContent.setVisibility(View.VISIBLE);
            String state = JsonUtil.getJsonValueByKey(result, "state");
            // A failed later page steps pageIndex back, e.g. page 3 fails, pageIndex returns to 2
            // and the next load-more asks for page 3 again.
            if (pageIndex == 1) { // 为1且经过下拉刷新才清理，否则只为后面加载清理
                mList.clear();
            } else {
                pageIndex--;
            }

            // State "-1" is treated as no data: result -1 when the list is empty, -2 when earlier
            // rows are still shown.
            if (StringUtil.isSame(state, "-1")) {
                if (mList == null || mList.size() <= 0) {
                    mDataManageAdapt.notifyDataSetChanged();
                    mLvDataManage.setResult(-1);
                } else {
                    mLvDataManage.setResult(-2);
                }

            } else {

                try {
                    // Other failures show the server's "table" text, the generic server error when
                    // that is empty, or the exception message if reading it throws.
                    String table = JsonUtil.getJsonValueByKey(result, "table");
                    if (StringUtil.isEmpty(table)) {
                        ToastUtil.showmToast(getApplicationContext(), getString(R.string.server_error), Toast.LENGTH_LONG);
                    } else {
                        ToastUtil.showmToast(getApplicationContext(), table, Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    ToastUtil.showmToast(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG);
                }

            }

            // Load-more is stopped on every failure so the footer does not stay busy.
            mLvDataManage.stopLoadMore();

        }
    }

    /**
     * Runs right after the request is sent, not when the response arrives, so the pull-refresh
     * header closes before the data is back.
     */
    private void onLoad() {
        // 停止刷新
        mLvDataManage.stopRefresh();
    }

    // 更新或者刷新事件
    @Override
    public void onRefresh() {
        // The page is reset inside the delayed runnable, so a refresh and a load-more posted close
        // together take effect in the order they were posted.
        mLvDataManage.postDelayed(new Runnable() {

            @Override
            public void run() {

                pageIndex = 1;
                getServerData();
                onLoad();
            }
        }, 2000);

    }

    // 加载更多事件
    @Override
    public void onLoadMore() {
        // The page is advanced only when the delayed runnable runs; offline or failure paths undo
        // the step.
        mLvDataManage.postDelayed(new Runnable() {

            @Override
            public void run() {
                pageIndex++;
                getServerData();
                onLoad();
            }
        }, 2000);

    }

}
