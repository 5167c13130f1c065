/*
 * Shows a paged list of product records fetched from the ERP endpoint GetProductInfoListByBarcode
 * and lets the user narrow it down and open a record's detail screen. Filters come from several
 * places: a keyword box, a no-image checkbox, a popup form of advanced fields filled partly by
 * picker dialogs, and a barcode that is either scanned with the camera or typed into the popup's
 * code field. Every search path resets pageIndex to 1 through onRefresh, which calls
 * getServerData. getServerData sends all current filter fields at once, and ServerHttpListener
 * then replaces or appends rows in the list the adapter displays. Filter values live in activity
 * fields, so they survive the popup being closed and rebuilt. The barcode, by contrast, is cleared
 * after every response, so it applies to one request only.
 */
package com.synetec.handscanner.hjui.stock;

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
import com.synetec.handscanner.adapt.HjDataManageAdapt;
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

/**
 * Acts as the click listener for both its own views and the popup's widgets, and as the XListView
 * refresh/load-more listener.
 */
public class HjDataManageActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    XListView mLvDataManage;
    HjDataManageAdapt mDataManageAdapt;
    /**
     * The same instance is handed to the adapter, and every change to it below is followed by
     * notifyDataSetChanged.
     */
    List<GetProductInfoList> mList = new ArrayList<GetProductInfoList>();

    String chainId;
    String userId;
    String rentId;
    String keywords;
    /**
     * One-based. onRefresh sets it to 1 and onLoadMore increments it; the response handlers clear
     * the list only when it is 1.
     */
    int pageIndex = 1;
    int pageSize = 10;
    /**
     * Unlike the other popup filters, which start null, this one starts as an empty string.
     */
    String mCarModelStr = "";

    /**
     * Null until the popup is first opened; showPopuWindow replaces it with a new window each
     * time.
     */
    private PopupWindow mPw;
    View mViewHuise;
    EditText eTKey;
    ImageView ivSearch;
    /**
     * Placeholder shown until the first response arrives. rlLoad is its spinner state and rlClick
     * its offline retry state.
     */
    RelativeLayout rlFirstLoad;
    //无网状态
    RelativeLayout rlLoad;
    RelativeLayout rlClick;
    LinearLayout lyContent;
    /**
     * Kept as the literal strings "true" or "false" and sent as is. Toggling the checkbox only
     * changes it; the new value applies to the next request.
     */
    String isFilterImage;//是否过滤无图配件
    /**
     * Set by a camera scan or a typed code, sent with the next request, then cleared by both
     * response callbacks.
     */
    private String barcode;//条码
    /**
     * Read from the app-wide "isScan" value. Only a parsed value of exactly 1 selects the
     * confirmPick branch in the code-field key handler.
     */
    double isScane = 0;//扫码
    /**
     * Set to 1 only by the code-field key handler; every other search path sets it back to 0.
     */
    int isScacode = 0;//1为输入条码查询

    String mFeatureCodeStr;//特征码
    String mEtFigureNoStr;//图覆
    String mProdNameStr;//配件名称
    /**
     * The TextView fields here point at widgets inside the most recently built popup;
     * showPopuWindow re-assigns them, and the picker callbacks write into them.
     */
    TextView mTvPartName;//配件名称的点击事件
    String mVerdoridStr;//供应商id
    String mVerdorNameStr;//供应商名称
    TextView mTvSupply;//供应商
    String mCodeStr;//配件码
    String mSpecStr;//规格
    TextView mTvCarModel;//车型
    String mWhidStr;//仓库id
    String mWareHouseNameStr;//仓库名字
    TextView mTvWarehouse;//仓库
    String mAddressStr;//库位


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hj_data_manage);
        isFilterImage = "false";
        // When there is no logged-in user, these ids stay null and are sent as null in the request
        // map.
        if (mUser != null) {
            userId = mUser.userid;
            userToken = mUser.userToken;
            rentId = mUser.rentid;
            chainId = mUser.chainid;
        }
        init();
    }

    private void init() {
        // Stored as an Object, so it goes through toString and parseDouble; for example "1"
        // becomes 1.0, which matches the check against 1.
        Object isScan = AppContext.getInstance().get("isScan");
        if (!StringUtil.isEmpty(isScan)) {
            isScane = StringUtil.parseDouble(isScan.toString());
        }
        mViewHuise = findViewById(R.id.view_huse);
        RelativeLayout rlSearchLayout = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);
        rlSearchLayout.setVisibility(View.VISIBLE);
        rlSearchLayout.setOnClickListener(this);
        lyContent = (LinearLayout) findViewById(R.id.ly_content);
        TextView mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvTitle.setText("资料管理");
        RelativeLayout rlGoBack = (RelativeLayout) findViewById(R.id.rl_back);
        rlGoBack.setOnClickListener(this);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        ivSearch.setOnClickListener(this);
        CheckBox box = (CheckBox) findViewById(R.id.ckeck);
        eTKey = (EditText) findViewById(R.id.et_key);
        mLvDataManage = (XListView) findViewById(R.id.lv_data_manage);
        mDataManageAdapt = new HjDataManageAdapt(this, mList);
        mLvDataManage.setAdapter(mDataManageAdapt);
        // Pull-down calls onRefresh (page 1) and pull-up calls onLoadMore (next page), both on
        // this activity.
        mLvDataManage.setPullRefreshEnable(true);
        mLvDataManage.setPullLoadEnable(true);
        mLvDataManage.setXListViewListener(this);
        isScacode = 0;
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        // Runs the first load with no filters except the defaults, so the placeholder is replaced
        // by content once the response arrives.
        onRefresh();
        // Swipe gestures reported by the base activity: right() closes the screen and left() opens
        // the filter popup anchored to the search bar.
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
        //是否过滤无图配件
        box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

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
        // Touches go to the base activity's gesture detector. When it reports the event as
        // handled, the listener consumes it and the list does not process that touch.
        mLvDataManage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return mDetector.onTouchEvent(event);
            }
        });
        mLvDataManage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // the list has a header row, so item positions are shifted by one
                int index = position - 1;
                Intent intent = null;
                intent = new Intent(HjDataManageActivity.this, HJGoodsDetailActivity.class);
                // For example, a tap at position 1 reads mList index 0.
                String prodid = mList.get(index).id;
                String whiname = mList.get(index).whname;
                // The detail screen receives the record id under "mid" and its warehouse name
                // under "whiname".
                intent.putExtra("mid", prodid);
                intent.putExtra("whiname", whiname);
                startActivity(intent);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Popup buttons and picker text views also register this listener, so their ids are
        // dispatched here alongside the activity's own views.
        switch (v.getId()) {
            case R.id.rl_add_accessories_search:
                //放大镜
                showPopuWindow(v);
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_search:
                // Only the keyword is taken from the box; the popup filters and the image flag
                // already stored in fields are sent along with it.
                keywords = eTKey.getText().toString();
                // The loading dialog is dismissed by either response callback or by the offline
                // branch of getServerData.
                loadDialog = DialogUtil.createLoadingDialog(this, getResources().getString(R.string.wait));
                if (null != loadDialog && !isFinishing()) {
                    loadDialog.show();
                }
                isScacode = 0;
                onRefresh();
                break;
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                isScacode = 0;
                onRefresh();
                break;
            case R.id.bn_scan_code://扫码
                // A one-element final array lets the anonymous listener count calls. The capture
                // screen is started only on the first permission callback, even if the listener
                // fires again.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(HjDataManageActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("addepcdata", 1);
                            // Request code 99 is the one onActivityResult checks for a scan
                            // result.
                            startActivityForResult(intent, 99);
                        }
                    }
                });
                break;
            case R.id.tv_car://车型
                // The picker offers three outcomes: setValue for typed text, noValueListenener to
                // clear the choice, and itemclick for a row chosen from mListSearch.
                showCustomDialog(0, mCarModelStr, 3, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void setValue(String carStr) {
                        mTvCarModel.setText(carStr);
                        mCarModelStr = carStr;
                    }

                    @Override
                    public void noValueListenener() {
                        mCarIdStr = "";
                        mTvCarModel.setText("");
                        mCarModelStr = "";
                    }

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> showListInfoMap = mListSearch.get(posiontion);
                        // Uses the row's "name" if present and otherwise falls back to "prodname";
                        // the id is parsed through a double so that, for example, "12.0" becomes
                        // "12".
                        if (!StringUtil.isEmpty(showListInfoMap.get("name"))) {
                            mCarModelStr = (String) showListInfoMap.get("name");
                            mTvCarModel.setText(mCarModelStr);
                        } else if (!StringUtil.isEmpty(showListInfoMap.get("prodname"))) {
                            mCarModelStr = (String) showListInfoMap.get("prodname");
                            mTvCarModel.setText(mCarModelStr);
                        }
                        if (!StringUtil.isEmpty(showListInfoMap.get("id"))) {
                            mCarIdStr = (int) StringUtil.parseDouble(showListInfoMap.get("id").toString()) + "";
                        }
                    }
                });
                break;
            case R.id.tv_part_name://配件名称
                showCustomDialog(0, mProdNameStr, 2, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void setValue(String carStr) {
                        mProdNameStr = carStr;
                        mTvPartName.setText(mProdNameStr);
                    }

                    @Override
                    public void noValueListenener() {
                        mProdNameStr = "";
                        mTvPartName.setText("");
                    }

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> showListInfoMap = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(showListInfoMap.get("prodname"))) {
                            mProdNameStr = showListInfoMap.get("prodname").toString();
                            mTvPartName.setText(mProdNameStr);
                        }
                    }
                });
                break;
            case R.id.tv_supplier://供应商
                // Only the itemclick and clear callbacks change the supplier. A picked row
                // supplies the displayed "myname" and the "customerid" that getServerData sends as
                // vendorid.
                showCustomDialog(0, mVerdorNameStr, 1, new HandleFullDialogItemClickEvent() {

                    @Override
                    public void setValue(String carStr) {
                    }

                    @Override
                    public void noValueListenener() {
                        mVerdorNameStr = "";
                        mTvSupply.setText("");
                        mVerdoridStr = "";
                    }

                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> showListInfoMap = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(showListInfoMap.get("myname"))) {
                            mVerdorNameStr = showListInfoMap.get("myname").toString();
                            mTvSupply.setText(mVerdorNameStr);
                        }
                        if (!StringUtil.isEmpty(showListInfoMap.get("customerid"))) {
                            mVerdoridStr = showListInfoMap.get("customerid").toString();
                        }
                    }
                });
                break;
            case R.id.tv_warehouse://仓库
                // Warehouse rows come from mPublicList. A missing id and an id of 0 both leave
                // mWhidStr empty; for example "0.0" parses to "0" and is then blanked.
                showPublicDialog(1, 6, "", "", this, new HandleDialogItemClickEvent() {

                    @Override
                    public void itemclick(int posiontion) {
                        if (mPublicDialog != null && !isFinishing()) {
                            mPublicDialog.dismiss();
                        }
                        Map<String, Object> showListInfoMap = mPublicList.get(posiontion);
                        if (!StringUtil.isEmpty(showListInfoMap.get("id"))) {
                            mWhidStr = (int) StringUtil.parseDouble(showListInfoMap.get("id").toString()) + "";
                            if (StringUtil.isSame("0", mWhidStr)) {
                                mWhidStr = "";
                            }
                        } else {
                            mWhidStr = "";
                        }
                        if (!StringUtil.isEmpty(showListInfoMap.get("name"))) {
                            mWareHouseNameStr = showListInfoMap.get("name").toString();
                            mTvWarehouse.setText(mWareHouseNameStr);
                        }
                    }
                });
                break;
            default:
                break;
        }
        // Tracking runs after every click, including ids that fall to the default case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scan button exists only inside the popup, so mPw was assigned before this result can
        // arrive. The keyword is blanked so the scanned barcode is combined only with the stored
        // popup filters.
        if (requestCode == 99 && resultCode == RESULT_OK) {//扫一扫
            if(data!=null){
                if (mPw.isShowing()) {
                    mPw.dismiss();
                }
                barcode = data.getStringExtra("productId");
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (null != loadDialog && !isFinishing()) {
                    loadDialog.show();
                }
                eTKey.setText("");
                keywords = "";
                isScacode = 0;
                onRefresh();
            }
        }
    }

    private void showPopuWindow(View v) {
        // The popup is inflated anew on each call and pre-filled from the stored filter strings,
        // which is how earlier entries reappear.
        View view = getLayoutInflater().inflate(R.layout.ppw_hj_story_and_accesiory_search_info, null);
        final EditText etFigureNo = (EditText) view.findViewById(R.id.et_figure_no);
        etFigureNo.setText(mEtFigureNoStr);
        final EditText eFeaturecodes = (EditText) view.findViewById(R.id.et_featurecodes);
        eFeaturecodes.setText(mFeatureCodeStr);
        Button bnScanCode = (Button) view.findViewById(R.id.bn_scan_code);
        bnScanCode.setOnClickListener(this);
        Button bnSearch = (Button) view.findViewById(R.id.bn_search);
        mTvPartName = (TextView) view.findViewById(R.id.tv_part_name);
        mTvPartName.setText(mProdNameStr);
        mTvPartName.setOnClickListener(this);
        mTvSupply = (TextView) view.findViewById(R.id.tv_supplier);
        mTvSupply.setText(mVerdorNameStr);
        mTvSupply.setOnClickListener(this);
        mTvCarModel = (TextView) view.findViewById(R.id.tv_car);
        mTvCarModel.setText(mCarModelStr);
        mTvCarModel.setOnClickListener(this);
        mTvWarehouse = (TextView) view.findViewById(R.id.tv_warehouse);
        mTvWarehouse.setText(mWareHouseNameStr);
        mTvWarehouse.setOnClickListener(this);
        final EditText etCode = (EditText) view.findViewById(R.id.et_code);
        etCode.setText(mCodeStr);
        // The key handler is attached only to the code field, and it is the only field that
        // triggers a search from the keyboard.
        etCode.setOnKeyListener(onKey);
        final EditText etPlace = (EditText) view.findViewById(R.id.et_place);
        etPlace.setText(mAddressStr);
        final EditText etSpecial = (EditText) view.findViewById(R.id.et_special);
        etSpecial.setText(mSpecStr);
        View viewQuxiao = view.findViewById(R.id.lr_resetSearch);

        View viewHuise = view.findViewById(R.id.view_huise);
        int width = CommonUtil.getScreenWidth(this);
        // Full screen width and parent height. A background drawable combined with
        // outside-touchable and focusable lets taps outside the window dismiss it.
        mPw = new PopupWindow(view, width, ViewGroup.LayoutParams.MATCH_PARENT);
        mPw.setOutsideTouchable(true);
        mPw.setFocusable(true);
        mPw.setAnimationStyle(R.style.popwin_anim_style);
        mPw.setBackgroundDrawable(new ColorDrawable(0));
        mPw.showAsDropDown(v, 0, 0);
        // The dimming view is shown while the popup is open and hidden again in onDismiss.
        mViewHuise.setVisibility(View.VISIBLE);
        // Runs on every way the popup closes: search, outside tap, grey area, scan result or typed
        // code. It saves the edited text fields so the next popup shows them, and clears the
        // keyword without reloading.
        mPw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewHuise.setVisibility(View.GONE);
                mEtFigureNoStr = etFigureNo.getText().toString();
                mFeatureCodeStr = eFeaturecodes.getText().toString();
                mCodeStr = etCode.getText().toString();
                mAddressStr = etPlace.getText().toString();
                mSpecStr = etSpecial.getText().toString();
                mPw.dismiss();
                eTKey.setText("");
                keywords = "";
                isScacode = 0;
            }
        });
        viewHuise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPw.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        bnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the same fields as onDismiss, but before dismissing, so they are set when
                // onRefresh builds the request.
                mEtFigureNoStr = etFigureNo.getText().toString();
                mFeatureCodeStr = eFeaturecodes.getText().toString();
                mCodeStr = etCode.getText().toString();
                mAddressStr = etPlace.getText().toString();
                mSpecStr = etSpecial.getText().toString();
                mPw.dismiss();
                loadDialog = DialogUtil.createLoadingDialog(HjDataManageActivity.this, getString(R.string.wait));
                if (null != loadDialog && !isFinishing()) {
                    loadDialog.show();
                }
                eTKey.setText("");
                keywords = "";
                isScacode = 0;
                onRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewQuxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The button labelled 确定 is wired as the cancel button and performs the clearing;
                // the button labelled 取消 is wired as confirm and only closes the dialog.
                SweetAlertDialog sweetDialog = new SweetAlertDialog(HjDataManageActivity.this, SweetAlertDialog.WARNING_TYPE);
                sweetDialog.setTitleText("确定清空搜索记录?").setCancelText("确定").setConfirmText("取消").showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Clears the widgets and the stored filters but does not reload.
                                // The keyword, the image flag and mCarIdStr are left untouched.
                                etCode.setText("");
                                etFigureNo.setText("");
                                mTvPartName.setText("");
                                mTvCarModel.setText("");
                                etSpecial.setText("");
                                etPlace.setText("");
                                mTvWarehouse.setText("");
                                eFeaturecodes.setText("");
                                mTvSupply.setText("");
                                barcode = "";
                                mCodeStr = "";
                                mProdNameStr = "";
                                mCarModelStr = "";
                                mSpecStr = "";
                                mAddressStr = "";
                                mWhidStr = "";
                                mWareHouseNameStr = "";
                                mVerdoridStr = "";
                                mVerdorNameStr = "";
                                mFeatureCodeStr = "";
                                mEtFigureNoStr = "";
                                sDialog.dismiss();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                    }
                }).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    //网络请求
    private void getServerData() {
        // When offline, the retry placeholder replaces the spinner and no request is made; tapping
        // rl_click calls onRefresh again.
        if (!ConnectivityUtil.isOnline(this)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
        } else {
            // The callback is an inner class, so the response handlers write straight into this
            // activity's list and fields.
            ApiCaller apiCaller = new ApiCaller(new ServerHttpListener(this));
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("userId", userId);
            params.put("userToken", userToken);
            params.put("keywords", keywords);
            params.put("isFilterImage", isFilterImage);
            params.put("rentId", rentId);
            params.put("chainId", chainId);
            // pageIndex and pageSize select the page; with pageSize 10, page 2 asks for the second
            // block of ten rows.
            params.put("pageIndex", pageIndex);
            params.put("pageSize", pageSize);
            params.put("userWhereStr", "");
            params.put("prodCode", mCodeStr);//配件码
            params.put("prodName", mProdNameStr);//配件名称
            params.put("fitCar", mCarModelStr);//车型
            params.put("spec", mSpecStr);//规格
            params.put("address", mAddressStr);//库位
            params.put("whid", mWhidStr);//仓库
            params.put("vendorid", mVerdoridStr);//供应商id
            // Non-empty only for the request that follows a scan or a typed code, since both
            // callbacks clear it.
            params.put("barcode", StringUtil.parseEmpty(barcode));//条形码
            params.put("featurecodes", mFeatureCodeStr);//特征码
            params.put("drawingno", mEtFigureNoStr);//图覆
            LogFactory.createLog().i(params);
            // The URL is the configured ERP base followed by the endpoint name.
            RequestEntity entity = new RequestEntity(Constant.getErpUrl(this) + "GetProductInfoListByBarcode", 1, params);
            apiCaller.call(entity, this);
        }
    }

    View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            LogFactory.createLog().i(v.getId() + "--->" + keyCode + "-->" + event.getAction());
            if (v.getId() == R.id.et_code) {// 点击键盘的回车键，刷新列表
                // The listener checks no key action. For these keys it returns true even when the
                // field is empty, so the key never reaches the EditText's default handling.
                if ((120 == keyCode// keycode=120
                        || keyCode == KeyEvent.KEYCODE_ENTER// 66
                        || keyCode == KeyEvent.KEYCODE_F9//139
                        || keyCode == KeyEvent.KEYCODE_F10//140
                        || keyCode == KeyEvent.KEYCODE_F11//141
                )) {
                    CommonUtil.hiddenInput(HjDataManageActivity.this, v);
                    String baocode = ((EditText) v).getText().toString();
                    if (!StringUtil.isEmpty(baocode)) {
                        if (mPw != null) {
                            mPw.dismiss();
                        }
                        // The typed text is turned into the barcode one of two ways, chosen by the
                        // app-wide isScan value read in init.
                        if (isScane != 1) {//不携带数据扫码
                            barcode = Constant.getBarcode(baocode);
                        } else {//携带数据扫码
                            barcode = Constant.confirmPick(baocode, HjDataManageActivity.this, true);
                        }
                        loadDialog = DialogUtil.createLoadingDialog(HjDataManageActivity.this, getString(R.string.wait));
                        loadDialog.show();
                        // Marks a typed-code search; the success handler checks it when clearing
                        // the barcode.
                        isScacode = 1;
                        onRefresh();
                    }
                    return true;
                }
            }
            return false;
        }
    };

    class ServerHttpListener extends DefaultHttpCallback {

        public ServerHttpListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Clears the one-shot barcode first, then stops both the loading dialog and the
            // pull-refresh header.
            barcode = "";
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            onLoad();
            rlFirstLoad.setVisibility(View.GONE);
            lyContent.setVisibility(View.VISIBLE);
            if (isScacode == 1) {
                barcode = "";
            }
            // Page 1 replaces the rows and later pages append. For example, a refresh returning 10
            // rows shows 10, and a load-more returning 4 more shows 14.
            List<GetProductInfoList> list = JsonUtil.toObjectList(result, GetProductInfoList.class);
            // setResult and stopLoadMore are called only when rows came back; an empty success
            // leaves the footer state as it was.
            if (list.size() > 0) {
                mLvDataManage.setResult(list.size());
                mLvDataManage.stopLoadMore();
            }
            if (pageIndex == 1) {
                mList.clear();
            }
            mList.addAll(list);
            mDataManageAdapt.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            barcode = "";
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            onLoad();
            rlFirstLoad.setVisibility(View.GONE);
            lyContent.setVisibility(View.VISIBLE);
            String state = JsonUtil.getJsonValueByKey(result, "state");
            // A failure on page 1 empties the list, so stale rows from an earlier search are not
            // shown.
            if (pageIndex == 1) {
                mList.clear();
                mDataManageAdapt.notifyDataSetChanged();
            }
            // State "-1" is treated as "no more data", not as an error. Any other state shows the
            // "table" value as a toast, or the generic server error text when that value is empty.
            if (StringUtil.isSame(state, "-1")) {
                if (mList != null && mList.size() > 0) {
                    mLvDataManage.setResult(-2);//正常结束
                } else {
                    mDataManageAdapt.notifyDataSetChanged();
                    mLvDataManage.setResult(-1);//数据为空
                }
            } else {
                try {
                    String errorMsg = JsonUtil.getJsonValueByKey(result, "table");
                    if (StringUtil.isEmpty(errorMsg)) {
                        ToastUtil.showmToast(getApplicationContext(), getString(R.string.server_error), Toast.LENGTH_LONG);
                    } else {
                        ToastUtil.showmToast(getApplicationContext(), errorMsg, Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    ToastUtil.showmToast(getApplicationContext(), e.getMessage(), Toast.LENGTH_LONG);
                }
            }
            // Runs on both branches, so the footer always leaves its loading state after a
            // failure.
            mLvDataManage.stopLoadMore();
        }
    }

    /**
     * 加载完停止刷新
     */
    private void onLoad() {
        // Stops only the pull-down header; load-more stopping is handled in the response
        // callbacks.
        mLvDataManage.stopRefresh();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        getServerData();
    }

    @Override
    public void onLoadMore() {
        pageIndex++;
        getServerData();
    }
}
