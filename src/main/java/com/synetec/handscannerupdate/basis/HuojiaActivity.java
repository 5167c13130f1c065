/*
 * Lists warehouse shelves fetched page by page from the ERP service. The list can be filtered by
 * warehouse, by keyword or by a scanned shelf code, and shelves can be created in batches. Every
 * filter path sets keywords, cangkuId or is_scan and then calls onRefresh, which resets page to 1
 * and calls GetStkShelfInfo; GetStkShelfListener then replaces or appends rows in mList, which
 * HuojiaAdapt draws. Child screens report back through onActivityResult, keyed by request code.
 * The batch flow first fetches isChangeShelf, then opens a full-screen dialog whose range fields
 * drive a live shelf count, the AddStkShelfList request and optional label printing.
 */
package com.synetec.handscannerupdate.basis;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.basis.adapt.HuojiaAdapt;
import com.synetec.handscannerupdate.basis.model.CangkuModel;
import com.synetec.handscannerupdate.basis.model.HuojiaModel;
import com.synetec.handscannerupdate.basis.prints.WifiPrintsActivity;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 货架管理
public class HuojiaActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener, TextWatcher {
    XListView lvList;
    HuojiaAdapt mCangkuAdapt;
    /**
     * Rows shown by mCangkuAdapt. They are cleared or appended in place and followed by
     * notifyDataSetChanged, so the adapter keeps working on this same list instance.
     */
    List<HuojiaModel> mList;
    private EditText et_dlgcangku_name,et_dlgcangku_biaoshi, et_dlgcangku_huojiacenghao, et_dlgcangku_huojiaweihao, et_dlgcangku_huojialiehao;
    private TextView tv_dlgcangku_name, tv_huojia_cangkutype;
    public EditText et_huojia_keywords;
    /**
     * Warehouse filter sent as whid. It starts as an empty string, which onRefresh treats as set,
     * so the first load runs. A null value, which the search screen can return when it has no
     * "type" extra, makes onRefresh skip the request.
     */
    private String cangkuId = "";
    private String cangkuName = "";
    /**
     * 1-based page index used by GetStkShelfInfo. onRefresh resets it to 1, and onLoadMore
     * increments it before requesting.
     */
    int page = 1;
    private String keywords = "";
    /**
     * Guards the single-add submit against duplicate requests. It is set before addManyShelfInfo()
     * and cleared in both AddManyShelfListener callbacks.
     */
    boolean isAddLoading = false;
    /**
     * Warehouse id for the single-add form, filled by request code 4, so picking a warehouse there
     * leaves the list filter in cangkuId alone.
     */
    private String plcangkuId;
    /**
     * True while a keyword-triggered list request is pending; both GetStkShelfListener callbacks
     * clear it.
     */
    boolean isLoading = false;
    /**
     * Root of the inflated layout, kept so the Bluetooth scanner setup in onResume can attach to
     * it.
     */
    View view;

    /**
     * Dismissed after a successful single add, when it is non-null.
     */
    AlertDialog alertDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        view = LayoutInflater.from(this).inflate(R.layout.activity_u_huojia, null);
        setContentView(view);
        initView();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null) {
            if (requestCode == 44 && data!=null) {
                // Sets whidOnlyId, the whid later sent by addManyShelfInfo(Dialog), and shows the
                // warehouse name inside the batch dialog.
                CangkuModel cangkuModel = (CangkuModel) data.getSerializableExtra("cangkuModel");
                tv_whid.setText(cangkuModel.name);
                whidOnlyId = cangkuModel.id;
            } else {
                CangkuModel mcangkuModel = (CangkuModel) data.getSerializableExtra("cangkuModel");
                if(mcangkuModel!=null) {
                    // Request 4 is excluded, so choosing a warehouse for the single-add form does
                    // not change the list filter or its label.
                    if (requestCode != 4) {
                        cangkuId = mcangkuModel.id;
                        cangkuName = mcangkuModel.name;
                    }
                }
                switch (requestCode) {
                    case 0:
                        keywords = data.getStringExtra("name");
                        // getStringExtra yields null when the extra is missing; onRefresh then
                        // only stops the refresh animation instead of loading.
                        cangkuId = data.getStringExtra("type");
                        onRefresh();
                        break;
                    case 1:
                        tv_huojia_cangkutype.setText(cangkuName);
                        //处理仓库选择时显示下方所选仓库对应的商品信息
                        keywords = et_huojia_keywords.getText().toString();
                        // Changing the warehouse restarts paging from page 1, and this request
                        // passes "0" as the scan flag instead of reading is_scan.
                        page = 1;
                        GetStkShelfInfo("0");
                        break;
                    case 2:
                        if (requestCode == 2) {// 扫码
                            String mscanContent;
                            String originalCode = data.getStringExtra("productId");
                            mscanContent = data.getStringExtra("productId");
                            if (!StringUtil.isEmpty(mscanContent)) {
                                // Shelf QR codes are URLs containing a=hj. The x= value must equal
                                // mUser.xpartscompanyid, and the c= value becomes the keyword. Any
                                // other scanned content is used as the keyword unchanged.
                                if (mscanContent.toLowerCase().contains("http") && mscanContent.toLowerCase().contains("a=hj")) {//扫描货架
                                    String mtStrScan = originalCode.substring(originalCode.indexOf("x=") + 2);
                                    // Only an ampersand after the first character cuts the value;
                                    // when indexOf returns 0 or -1 the text stays whole.
                                    if (mtStrScan.indexOf("&") > 0) {
                                        mtStrScan = mtStrScan.substring(0, mtStrScan.indexOf("&"));
                                    }
                                    if(StringUtil.isSame(mtStrScan,mUser.xpartscompanyid)) {
                                        mscanContent = mscanContent.substring(mscanContent.indexOf("c=") + 2);
                                        if (mscanContent.indexOf("&") > 0) {
                                            mscanContent = mscanContent.substring(0, mscanContent.indexOf("&"));
                                        }
                                    }else{
                                        ToastUtil.showToast("非本门店货架");
                                        return;
                                    }
                                }
                                et_huojia_keywords.setText("");
                                et_huojia_keywords.setText(mscanContent);
                                // Unlike setScanDatas, this camera path leaves is_scan as it is,
                                // so the refresh sends whatever value the flag currently holds.
                                keywords = mscanContent;
                                onRefresh();
                            } else {
                                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case 3:
                        // Request 3 comes from both the row detail screen and the add screen, and
                        // either return reloads page 1.
                        onRefresh();
                        break;
                    case 4:
                        // Shows the chosen warehouse name in the single-add form and stores its id
                        // in plcangkuId, which the submit check requires to be non-null.
                        CangkuModel cangkuModel4 = (CangkuModel) data.getSerializableExtra("cangkuModel");
                        tv_dlgcangku_name.setText(cangkuModel4.name);
                        plcangkuId = mcangkuModel.id;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Submits the single-add form. It sends whid from plcangkuId, plus the column, layer, position
     * and tag texts as typed. The reply goes to AddManyShelfListener, which clears isAddLoading.
     */
    public void addManyShelfInfo() {
        String methodName = "StkShelfAction.AddStkShelfList";
        Paramats paramats = new Paramats(methodName, mUser.rentid);
        paramats.setParameter("whid", plcangkuId);
        paramats.setParameter("shelf", et_dlgcangku_huojialiehao.getText().toString());
        paramats.setParameter("layer", et_dlgcangku_huojiacenghao.getText().toString());
        paramats.setParameter("place", et_dlgcangku_huojiaweihao.getText().toString());
        paramats.setParameter("flag", et_dlgcangku_biaoshi.getText().toString());
        ApiCaller2 apiCaller = new ApiCaller2(new AddManyShelfListener(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Wires the title bar, the search, filter and scan controls, and the pull-to-refresh list over
     * mList, then ends by loading page 1.
     */
    private void initView() {
        ((RelativeLayout) findViewById(com.mj_library.R.id.rl_back)).setOnClickListener(this);
        ((TextView) findViewById(butterknife.R.id.title)).setText("货架管理");
        RelativeLayout rl_add = (RelativeLayout) findViewById(R.id.rl_add);
        rl_add.setVisibility(View.VISIBLE);
        rl_add.setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_search)).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_cangku_dialog)).setOnClickListener(this);
        findViewById(R.id.iv_code).setOnClickListener(this);
        tv_huojia_cangkutype = (TextView) findViewById(R.id.tv_huojia_cangkutype);
        tv_huojia_cangkutype.setOnClickListener(this);
        et_huojia_keywords = (EditText) findViewById(R.id.et_huojia_keywords);
        editSearchKey(this, et_huojia_keywords, new BaseResult() {
            @Override
            public void sucess(Object object) {
                // While a request is pending, a different keyword still starts a new refresh. The
                // same keyword only re-shows the loading dialog and sends no duplicate request.
                if (isLoading) {
                    if (!object.toString().equals(keywords)) {
                        isLoading = true;
                        keywords = object.toString();
                        onRefresh();
                        return;
                    }
                    showLoadDialog();
                    return;
                }
                isLoading = true;
                keywords = object.toString();
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });

        lvList = (XListView) findViewById(R.id.lv_list);
        lvList.setPullRefreshEnable(true);
        lvList.setPullLoadEnable(true);
        lvList.setXListViewListener(this);
        mList = new ArrayList<>();
        mCangkuAdapt = new HuojiaAdapt(this, mList);
        lvList.setAdapter(mCangkuAdapt);
        // Rows open the detail screen with request code 3, so returning from it reloads the list.
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                Intent intent = new Intent(HuojiaActivity.this, HuojiaXiangqingActivity.class);
                // List positions run one ahead of mList indexes, so position 1 reads mList[0].
                HuojiaModel mhuojiaModel = mList.get(position - 1);
                // A shelf without a placeid gets its name copied in before it is passed on. This
                // changes the row object held in mList as well.
                if (StringUtil.isEmpty(mhuojiaModel.placeid)) {
                    mhuojiaModel.placeid = mhuojiaModel.name;
                }
                intent.putExtra("huojiaModel", mhuojiaModel);
                startActivityForResult(intent, 3);
                SensorsDataAutoTrackHelper.trackListView(arg0, arg1, position);
            }
        });
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hardware scanner broadcasts and Bluetooth scanner callbacks both feed setScanDatas. They
        // are registered here and removed in onPause, so scans reach this screen while it is
        // resumed.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String oldBarcode, String barcodePIDStr, String quantityPKUnitsNum, String batchNO, String originalCode) {
                setScanDatas(oldBarcode, barcodePIDStr, originalCode);
            }
        });
        // 蓝牙连接
        BuleScanPDASetDialog.getInstence().onSetBleScanClick(HuojiaActivity.this, view);
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String oldBarcode, final String barcodePIDStr, final String quantityPKUnitsNum, final String batchNO, final String originalCode) {
                setScanDatas(oldBarcode, barcodePIDStr, originalCode);
            }

            @Override
            public void bleSucess() {
                BuleScanPDASetDialog.getInstence().setBleImage(1);
            }

            @Override
            public void failue() {
                BuleScanPDASetDialog.getInstence().setBleImage(-1);
            }
        });
    }

    /**
     * Turns a scanned code into the search keyword and sets is_scan to "1" for the next request. A
     * shelf URL (http plus a=hj) is reduced to its c= value when its x= value matches
     * mUser.xpartscompanyid. A mismatch shows a toast and changes nothing.
     */
    public void setScanDatas(String oldBarcode, final String barcodePIDStr, final String originalCode) {
        if (oldBarcode.toLowerCase().contains("http") && oldBarcode.toLowerCase().contains("a=hj")) {//扫描货架
            String mtStrScan = oldBarcode.substring(oldBarcode.indexOf("x=") + 2);
            if (mtStrScan.indexOf("&") > 0) {
                mtStrScan = mtStrScan.substring(0, mtStrScan.indexOf("&"));
            }
            if(StringUtil.isSame(mtStrScan,mUser.xpartscompanyid)) {
                oldBarcode = oldBarcode.substring(oldBarcode.indexOf("c=") + 2);
                if (oldBarcode.indexOf("&") > 0) {
                    oldBarcode = oldBarcode.substring(0, oldBarcode.indexOf("&"));
                }
            }else{
                ToastUtil.showToast("非本门店货架");
                return;
            }
        }
        et_huojia_keywords.setText("");
        et_huojia_keywords.setText(oldBarcode);
        keywords = oldBarcode;
        // is_scan goes out with the onRefresh request, and GetStkShelfListener resets it to "0"
        // after the response, so the flag covers a single request.
        is_scan="1";
        onRefresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the registration in onResume. Clearing the Bluetooth callback stops scans
        // from calling into this activity while it is paused.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    /**
     * Scan flag that onRefresh sends as is_scan: "1" after a hardware or Bluetooth scan, otherwise
     * "0".
     */
    String is_scan = "0";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                Intent intent1 = new Intent(this, HuojiaSearchActivity.class);
                startActivityForResult(intent1, 0);
                break;
            case R.id.iv_code:
                // The one-element array serves as a mutable counter the anonymous listener can
                // change, because captured locals must be effectively final. The camera screen
                // therefore opens only on the first permission callback.
                int[] sucessTP = {0};//只允许回调一次  android系统的回调
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent2 = new Intent(HuojiaActivity.this, MipcaActivityCapture.class);
                            intent2.putExtra("morevalue", 1);
                            startActivityForResult(intent2, 2);
                        }
                    }
                });
                break;
            case R.id.rl_add:
                Intent intent3 = new Intent(this, AddHuojiaActivity.class);
                startActivityForResult(intent3, 3);
                break;
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_cangku_dialog:
                // Fetches isChangeShelf first. The batch dialog is opened from that request's
                // callback, whether it succeeds or fails.
                stkShelfActionGetUserParameter();
                break;
            case R.id.tv_huojia_cangkutype:// 仓库的筛选
                Intent intent = new Intent(this, CangkuActivity.class);
                // The isLiebiao extra is passed only by the list filter picker (request 1), not by
                // the single-add form picker (request 4).
                intent.putExtra("isHuojia", "isHuojia");
                intent.putExtra("isLiebiao", "isLiebiao");
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_dlgcangku_name:
                Intent intent2 = new Intent(this, CangkuActivity.class);
                intent2.putExtra("isHuojia", "isHuojia");
                startActivityForResult(intent2, 4);
                break;

            case R.id.tv_dlgcangku_sure:
                // Fields are checked in order: warehouse, column, layer, then position. The tag
                // field may stay empty.
                if (plcangkuId == null) {
                    ToastUtil.showToast("请补充完所属仓库信息");
                } else if (et_dlgcangku_huojialiehao.getText().toString().equals("")) {
                    ToastUtil.showToast("请补充完货架列号信息");
                } else if (et_dlgcangku_huojiacenghao.getText().toString().equals("")) {
                    ToastUtil.showToast("请补充完货架层号信息");
                } else if (et_dlgcangku_huojiaweihao.getText().toString().equals("")) {
                    ToastUtil.showToast("请补充完货架位号信息");
                } else {
                    // The loading dialog shows on every valid tap, but isAddLoading keeps at most
                    // one add request in flight.
                    showLoadDialog();
                    if (!isAddLoading) {
                        isAddLoading = true;
                        addManyShelfInfo();
                    }
                }
                break;
        }
        // 神策埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Blocks list scrolling while an adapter row has its swipe menu open. Returning true consumes
     * the touch whenever currentOpen is not -1.
     */
    public void setIsScollview() {
        lvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mCangkuAdapt.currentOpen != -1) {
                    //有侧滑菜单打开，禁止listview滚动
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    /**
     * Requests one page of 10 shelves using the current page, keywords and cangkuId plus the given
     * scan flag. The reply goes to GetStkShelfListener, which hides the loading dialog shown here.
     */
    public void GetStkShelfInfo(String isScan) {
        showLoadDialog();
        String methodName = "StkShelfAction.GetStkShelfList";
        Paramats paramats = new Paramats(methodName, mUser.rentid);
        Pager mpager = new Pager();
        mpager.PageIndex = page;
        mpager.PageSize = 10;
        paramats.Pager = mpager;
        paramats.setParameter("keywords", keywords);
        paramats.setParameter("whid", cangkuId);
        paramats.setParameter("is_scan", isScan);
        ApiCaller2 apiCaller = new ApiCaller2(new GetStkShelfListener(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private void onLoad() {
        // Stops only the pull-to-refresh animation; the load-more footer is stopped separately in
        // GetStkShelfListener.
        lvList.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh and every filter change land here. Resetting page to 1 makes the
        // response replace mList, and a null cangkuId skips the request and just ends the refresh.
        page = 1;
        if (cangkuId != null) {
            GetStkShelfInfo(is_scan);
        } else {
            onLoad();
        }

    }

    @Override
    public void onLoadMore() {
        // page advances before the request, so the response is appended. Load-more requests always
        // send is_scan "0".
        page++;
        GetStkShelfInfo("0");
    }

    //获取货架默认参数
    public void stkShelfActionGetUserParameter() {
        // The returned isChangeShelf value decides the label order of segments 2 and 3 in the
        // batch dialog.
        String methodName = "StkShelfAction.GetUserParameter";
        Paramats paramats = new Paramats(methodName, mUser.rentid);
        ApiCaller2 apiCaller = new ApiCaller2(new StkShelfActionGetUserParameter(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Handles the parameter fetch, and both outcomes open the batch dialog. After a failure,
     * isChangeShelf keeps its previous value (null before any success), so the default
     * layer-then-position labels apply.
     */
    private class StkShelfActionGetUserParameter extends DefaultHttpCallback {

        public StkShelfActionGetUserParameter(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            isChangeShelf =  mReturnValue.getDataFieldValue("isChangeShelf");
            newSkidDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null && !StringUtil.isEmpty(mReturnValue.Message)) {
                ToastUtil.showToast(HuojiaActivity.this, mReturnValue.Message);
            } else {
                ToastUtil.showToast(HuojiaActivity.this, getString(R.string.server_error));
            }
            newSkidDialog();
        }
    }

    /**
     * A value of "1" swaps the labels of segments 2 and 3. It is read again during validation to
     * pick the matching error text.
     */
    String isChangeShelf;
    /**
     * Warehouse id for the batch dialog, set by request code 44 and sent as whid.
     */
    String whidOnlyId;
    TextView tv_whid;
    TextView tv_allSkidNums;
    /**
     * Tag and the three from/to pairs of the batch dialog. d1 is the column range, while d2 and d3
     * are sent as the layer and place ranges.
     */
    EditText et_tag, et_d1_1, et_d1_2, et_d2_1, et_d2_2, et_d3_1, et_d3_2;

    /**
     * Builds a new batch dialog on each call and shows it unless the activity is finishing. It
     * binds the dialog's views to the shared fields through lisnerItem, then sizes the window to
     * the full display width and height (factor 1.0).
     */
    public void newSkidDialog() {
        Dialog skidDialog = new Dialog(this, R.style.Theme_Transparent);
        View layout = LayoutInflater.from(HuojiaActivity.this).inflate(R.layout.dialog_u_quick_move_storelist, null);
        skidDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        skidDialog.setContentView(layout);
        if (!skidDialog.isShowing() && !isFinishing())
            skidDialog.show();
        lisnerItem(layout, skidDialog);
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = skidDialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        lp.height = (int) (d.getHeight() * 1.0); // 高度设置为屏幕的1.0
        lp.width = (int) (d.getWidth() * 1.0); // 宽度设置为屏幕的1.0
        skidDialog.getWindow().setAttributes(lp);
    }

    /**
     * Print-after-create checkbox, read by AddManyShelfListenerNew after a successful batch add.
     */
    CheckBox ck;

    /**
     * Rebinds the activity's batch-dialog fields to the views of this dialog instance. Only the
     * most recently created dialog therefore feeds afterTextChanged and addManyShelfInfo(Dialog).
     */
    public void lisnerItem(View layout, final Dialog skidDialog) {
        ImageView img_x = (ImageView) layout.findViewById(R.id.img_x);
        ImageView img_whid = (ImageView) layout.findViewById(R.id.img_whid);
        tv_whid = (TextView) layout.findViewById(R.id.tv_whid);
        et_tag = (EditText) layout.findViewById(R.id.et_tag);
        TextView tv_d2_name = (TextView) layout.findViewById(R.id.tv_d2_name);
        TextView tv_d3_name = (TextView) layout.findViewById(R.id.tv_d3_name);
        et_d1_1 = (EditText) layout.findViewById(R.id.et_d1_1);
        et_d1_2 = (EditText) layout.findViewById(R.id.et_d1_2);
        et_d2_1 = (EditText) layout.findViewById(R.id.et_d2_1);
        et_d2_2 = (EditText) layout.findViewById(R.id.et_d2_2);
        et_d3_1 = (EditText) layout.findViewById(R.id.et_d3_1);
        et_d3_2 = (EditText) layout.findViewById(R.id.et_d3_2);
        // With isChangeShelf "1", segment 2 is labelled position and segment 3 layer. The
        // field-to-parameter mapping in addManyShelfInfo(Dialog) is the same either way.
        if (!StringUtil.isEmpty(isChangeShelf) && StringUtil.isSame(isChangeShelf, "1")) {
            tv_d2_name.setText("段2(位号)");
            tv_d3_name.setText("段3(层号)");
        } else {
            tv_d2_name.setText("段2(层号)");
            tv_d3_name.setText("段3(位号)");
        }
        // Each range field reports to this activity's afterTextChanged, which recomputes the shelf
        // count on every edit.
        et_d1_1.addTextChangedListener(this);
        et_d1_2.addTextChangedListener(this);
        et_d2_1.addTextChangedListener(this);
        et_d2_2.addTextChangedListener(this);
        et_d3_1.addTextChangedListener(this);
        et_d3_2.addTextChangedListener(this);
        ck = (CheckBox) layout.findViewById(R.id.ck);
        tv_allSkidNums = (TextView) layout.findViewById(R.id.tv_allSkidNums);
        TextView tv_batchSkid = (TextView) layout.findViewById(R.id.tv_batchSkid);
        // x点击事件
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cancel button, labelled 确定, closes both the alert and the batch dialog. The
                // confirm button, labelled 取消, closes only the alert.
                new cn.pedant.SweetAlert.SweetAlertDialog(HuojiaActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定退出编辑?")
                        .setCancelText("确定").setConfirmText("取消")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                skidDialog.dismiss();
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        }).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 选择仓库的图标点击事件
        img_whid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request 44 sends the chosen warehouse to tv_whid and whidOnlyId rather than to
                // the list filter.
                Intent intent = new Intent(HuojiaActivity.this, CangkuActivity.class);
                intent.putExtra("isHuojia", "isHuojia");
                startActivityForResult(intent, 44);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 选择仓库的点击事件
        tv_whid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HuojiaActivity.this, CangkuActivity.class);
                intent.putExtra("isHuojia", "isHuojia");
                startActivityForResult(intent, 44);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ck.isChecked()) {
                    ck.setChecked(true);
                } else {
                    ck.setChecked(false);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 批量新增货架
        tv_batchSkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: the warehouse name, then all six range fields, then each
                // range's max minus min, which must not be negative. Only after all of these pass
                // is the request sent.
                if (StringUtil.isEmpty(tv_whid.getText().toString())) {
                    ToastUtil.showToast("所属仓库不能为空！");
                } else if (StringUtil.isEmpty(et_d1_1.getText().toString()) || StringUtil.isEmpty(et_d1_2.getText().toString()) || StringUtil.isEmpty(et_d2_1.getText().toString())
                        || StringUtil.isEmpty(et_d2_2.getText().toString()) || StringUtil.isEmpty(et_d3_1.getText().toString()) || StringUtil.isEmpty(et_d3_2.getText().toString())) {
                    ToastUtil.showToast("列号、层号、位号都不能为空！");
                } else {
                    // Example: column 5 to 3 gives d1Num -2 and the column toast. Equal bounds
                    // give 0, which passes.
                    double d1Num = MyIntegerUtils.parseDouble(et_d1_2.getText().toString()) - MyIntegerUtils.parseDouble(et_d1_1.getText().toString());
                    double d2Num = MyIntegerUtils.parseDouble(et_d2_2.getText().toString()) - MyIntegerUtils.parseDouble(et_d2_1.getText().toString());
                    double d3Num = MyIntegerUtils.parseDouble(et_d3_2.getText().toString()) - MyIntegerUtils.parseDouble(et_d3_1.getText().toString());
                    if (d1Num < 0) {
                        ToastUtil.showToast("列号最小值大于列号最大值,请确认");
                    } else if (d2Num < 0) {
                        // The messages for segments 2 and 3 follow the same isChangeShelf swap as
                        // their labels.
                        if (!StringUtil.isEmpty(isChangeShelf) && StringUtil.isSame(isChangeShelf, "1")) {
                            ToastUtil.showToast("位号最小值大于位号最大值,请确认");
                        } else {
                            ToastUtil.showToast("层号最小值大于层号最大值,请确认");
                        }
                    } else if (d3Num < 0) {
                        if (!StringUtil.isEmpty(isChangeShelf) && StringUtil.isSame(isChangeShelf, "1")) {
                            ToastUtil.showToast("层号最小值大于层号最大值,请确认");
                        } else {
                            ToastUtil.showToast("位号最小值大于位号最大值,请确认");
                        }
                    } else {
                        addManyShelfInfo(skidDialog);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sends the batch: whid from whidOnlyId, the tag, and each segment's from value (…_1) and to
     * value (…_2) as typed. The dialog is handed to AddManyShelfListenerNew so it can be closed on
     * success.
     */
    public void addManyShelfInfo(Dialog skidDialog) {
        String methodName = "StkShelfAction.AddStkShelfList";
        Paramats paramats = new Paramats(methodName, mUser.rentid);
        paramats.setParameter("whid", whidOnlyId);
        paramats.setParameter("flag", et_tag.getText().toString());
        paramats.setParameter("shelfFrom", et_d1_1.getText().toString());
        paramats.setParameter("layerFrom", et_d2_1.getText().toString());
        paramats.setParameter("placeFrom", et_d3_1.getText().toString());
        paramats.setParameter("shelf", et_d1_2.getText().toString());
        paramats.setParameter("layer", et_d2_2.getText().toString());
        paramats.setParameter("place", et_d3_2.getText().toString());
        ApiCaller2 apiCaller = new ApiCaller2(new AddManyShelfListenerNew(this, skidDialog));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
        double d1Num = MyIntegerUtils.parseDouble(et_d1_2.getText().toString()) - MyIntegerUtils.parseDouble(et_d1_1.getText().toString());
        double d2Num = MyIntegerUtils.parseDouble(et_d2_2.getText().toString()) - MyIntegerUtils.parseDouble(et_d2_1.getText().toString());
        double d3Num = MyIntegerUtils.parseDouble(et_d3_2.getText().toString()) - MyIntegerUtils.parseDouble(et_d3_1.getText().toString());
        // -99999 marks a range that is incomplete or inverted. Such a range counts as 1 below, and
        // when all three are marked the total is hidden.
        if (StringUtil.isEmpty(et_d1_1.getText().toString()) || StringUtil.isEmpty(et_d1_2.getText().toString())) {
            d1Num = -99999;
        } else if (d1Num < 0) {
            d1Num = -99999;
        }

        if (StringUtil.isEmpty(et_d2_1.getText().toString()) || StringUtil.isEmpty(et_d2_2.getText().toString())) {
            d2Num = -99999;
        } else if (d2Num < 0) {
            d2Num = -99999;
        }

        if (StringUtil.isEmpty(et_d3_1.getText().toString()) || StringUtil.isEmpty(et_d3_2.getText().toString())) {
            d3Num = -99999;
        } else if (d3Num < 0) {
            d3Num = -99999;
        }

        if (d1Num == -99999 && d2Num == -99999 && d3Num == -99999) {
            tv_allSkidNums.setVisibility(View.INVISIBLE);
        } else {
            // Example: column 1 to 3, layer 1 to 2 and an empty position range give 3.0, 2.0 and
            // 1.0. Their product, 6.0, is passed through StringUtil.subZeroAndDot for display.
            String skidNumd1Num = (d1Num != -99999 ? (d1Num + 1) : 1.0) + "";
            String skidNumd2Num = (d2Num != -99999 ? (d2Num + 1) : 1.0) + "";
            String skidNumd3Num = (d3Num != -99999 ? (d3Num + 1) : 1.0) + "";
            //拼接货架数量公式
            String skidNums = StringUtil.subZeroAndDot(MyDoubleUtils.multiplyDouble(MyDoubleUtils.multiplyDouble(skidNumd1Num, skidNumd2Num), skidNumd3Num));
            // The string resource is formatted with the count as its only argument and rendered as
            // HTML.
            tv_allSkidNums.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_quickmove_storelist_totalSkid), skidNums)));
            tv_allSkidNums.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {

    }

    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {

    }

    /**
     * Applies a list page response. Both paths clear isLoading, reset is_scan to "0", stop the
     * refresh animation and the load-more footer, and hide the loading dialog.
     */
    private class GetStkShelfListener extends DefaultHttpCallback {

        public GetStkShelfListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isLoading = false;
            is_scan = "0";
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<HuojiaModel> mcangkus;
            // Rows are read from the response's "table" data.
            mcangkus = returnValue.getPersons("table", HuojiaModel.class);
            onLoad();
            dismissLoadDialog();
            if (mcangkus != null && mcangkus.size() > 0) {
                // Page 1 replaces the list; later pages append to it.
                if (page == 1) {
                    mList.clear();
                }
                mList.addAll(mcangkus);
                mCangkuAdapt.notifyDataSetChanged();
                lvList.setResult(mcangkus.size());
                lvList.stopLoadMore();
            } else {
                if (page == 1) {
                    mList.clear();
                    mCangkuAdapt.notifyDataSetChanged();
                }
                // An empty first page reports -1 to the list, and an empty later page reports -2.
                lvList.setResult(page == 1 ? -1 : -2);
                lvList.stopLoadMore();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            isLoading = false;
            is_scan = "0";
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            // A parsed failure shows rv.Message. A failed first page empties the list, while a
            // failed later page keeps the rows already shown.
            if (rv != null) {
                ToastUtil.showToast(HuojiaActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(HuojiaActivity.this, getString(R.string.server_error));
            }
            onLoad();
            if (page == 1) {
                mList.clear();
                mCangkuAdapt.notifyDataSetChanged();
                lvList.setResult(-1);
            }
            lvList.stopLoadMore();
            dismissLoadDialog();
        }
    }

    /**
     * Result of the single-add form; both outcomes release isAddLoading so the form can be
     * submitted again.
     */
    private class AddManyShelfListener extends DefaultHttpCallback {
        public AddManyShelfListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isAddLoading = false;
            // Records a storage_batch event with both analytics SDKs, then closes alertDialog and
            // reloads page 1.
            MobclickAgent.onEvent(HuojiaActivity.this, "storage_batch", UmengparameterUtils.setParameter());
            StatService.onEvent(HuojiaActivity.this, "storage_batch", "storage_batch", 1, UmengparameterUtils.setParameter());
            if (alertDialog != null && !isFinishing())
                alertDialog.dismiss();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(returnValue.Message);
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isAddLoading = false;
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null && !StringUtil.isEmpty(rv.Message)) {
                ToastUtil.showToast(HuojiaActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(HuojiaActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Result of the batch dialog. On failure the dialog stays open with its inputs. On success it
     * is closed, and if ck is checked the created shelf names go to the print screen.
     */
    private class AddManyShelfListenerNew extends DefaultHttpCallback {
        Dialog dialog;

        public AddManyShelfListenerNew(Context context, Dialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            MobclickAgent.onEvent(HuojiaActivity.this, "storage_batch", UmengparameterUtils.setParameter());
            StatService.onEvent(HuojiaActivity.this, "storage_batch", "storage_batch", 1, UmengparameterUtils.setParameter());
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // lstShelfName holds a JSON array of the created shelf names, which Gson parses into a
            // string list.
            String lstShelf = returnValue.getDataFieldValue("lstShelfName");
            List<String> lstString = new Gson().fromJson(lstShelf,new TypeToken<List<String>>(){
            }.getType());
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            }
            if (ck != null && ck.isChecked()) {
                if (dialog != null && dialog.isShowing()) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
                Intent mintent = new Intent(HuojiaActivity.this, WifiPrintsActivity.class);
                ArrayList<Produce> produces = new ArrayList<>();
                // Builds one Produce per created name, each carrying the warehouse name shown in
                // tv_whid in its fields and in detailMaps. A null list yields an empty print
                // batch.
                for (int n=0;lstString!=null && n<lstString.size();n++){
                    String nameStr = lstString.get(n);
                    String cangkuNmae = StringUtil.parseEmpty(tv_whid.getText().toString());
                    Produce produce = new Produce();
                    produce.name=nameStr;
                    produce.storename=cangkuNmae;
                    produce.detailMaps.put("name",nameStr);
                    produce.detailMaps.put("storename",cangkuNmae);
                    produces.add(produce);
                }
                mintent.putExtra("data", (Serializable) produces);
                mintent.putExtra("TYPE_PRINT", "TYPE_SKID");
                startActivity(mintent);
            } else {
                if (dialog != null && dialog.isShowing()) {
                    if (!isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null && !StringUtil.isEmpty(rv.Message)) {
                ToastUtil.showToast(HuojiaActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(HuojiaActivity.this, getString(R.string.server_error));
            }
        }
    }

}
