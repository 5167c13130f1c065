/*
 * Runs the packing screen for one task: it loads per-product detail rows for the task's documents,
 * lets the user check quantities by scan or by manual entry, and submits the checked quantities to
 * be grouped into packages, optionally printing labels. Server callbacks at the bottom fill mList,
 * which the adapter shows; mListTemp keeps the unfiltered product rows, and listTempNull keeps a
 * snapshot used to restore the pending tab. A count request runs first, and setLayoutStatus then
 * picks the tabs and the list to load from the task state and the current user's role. After a
 * pack, collaborators are fetched and edited, labels print, and counts reload or the user may
 * leave.
 */
package com.synetec.handscannerupdate.market.pack_update.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.market.adapt.PackCooperationAdapter;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintModel;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListInfoAdapter;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListInfoModle;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListModle;
import com.synetec.handscannerupdate.mymodle.PackCooperationModle;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.xujiaji.happybubble.BubbleDialog;

import java.util.ArrayList;
import java.util.List;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscannerupdate.market.PackInfoActivity;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListInfoDocnoAdapter;
import com.synetec.handscannerupdate.mymodle.PackForwardingModle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscannerupdate.market.PackageRemoteStyleActivity;
import com.synetec.handscannerupdate.market.blue_print_new.PCSelectActivity;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListBatchAdapter;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListInfoReturnAdapter;
import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscannerupdate.mymodle.PackHandDetailsModle;
import android.content.Context;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import java.util.Map;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscannerupdate.market.PrintStyleActivity;
import com.synetec.handscannerupdate.market.blue_print_new.PrintDeviceUpdateActivity;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;
import android.os.Build;
import android.view.Gravity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintCallback;

public class PackListInfoActivity extends BaseActivity implements View.OnClickListener, PackListInfoAdapter.PackListOnClick, View.OnTouchListener {

    /**
     * Holds the most recently created instance of this screen; onCreate assigns it and nothing in
     * this class clears it again.
     */
    public static PackListInfoActivity activity;

    /**
     * The task passed in by the starting Intent under "packListModle". Its docnos, state,
     * receive_id and customerid feed most requests and every role check below, so it must be
     * present before initView runs.
     */
    PackListModle packListModle ;


    SharedPreferencesHelper sp;
    ListView lv;
    PackListInfoAdapter packListInfoAdapter;
    /**
     * Rows the adapter displays. On the pending tab there is one row per product, and docnosList
     * holds one sub-entry per source document line with its own qtys and yetQty; the row-level
     * qtys and yetQty are sums rebuilt by setProdNums. The adapter is given this list object
     * itself, so any change needs notifyDataSetChanged to show.
     */
    List<PackListInfoModle> mList = new ArrayList<PackListInfoModle>();
    /**
     * Product rows from the last pending-tab load. Until the document filter runs it holds the
     * same row objects as mList; the filter builds new rows from it, and setProdNums copies
     * checked quantities back into it by product, document and detail id.
     */
    List<PackListInfoModle> mListTemp =new ArrayList<PackListInfoModle>();
    /**
     * Snapshot of mList taken after each recount or reorder. setOnClick(1) uses it to bring the
     * pending rows back after the packed or shipped tab has cleared mList, so scan progress
     * survives a tab switch without a server reload.
     */
    List<PackListInfoModle> listTempNull =new ArrayList<PackListInfoModle>();

    RelativeLayout rl_ck, rl_gap, rl_checkPrint;

    //勾选框
    CheckBox ck;
    /**
     * Besides the header and tab labels, tv_only, tv_packNum, tv_checkPrint, tv_checkSpec,
     * tv_pcPrintName, tv_printGuiGe_pc and tv_GuiGeSelect_pc are rebound every time a packing or
     * batch dialog is built, so they always point at the newest dialog and picker results land
     * there.
     */
    TextView
            tv_company,
            tv_gradeTag,
            tv_grade,
            tv_logisType,
            tv_market_docno,
            tv_numsDocno,

            tv_pcPrintName,
            tv_printGuiGe_pc,
            tv_GuiGeSelect_pc,
            tv_dGetNums,
            tv_yGetNums,
            tv_return,
            tv_yDeliver,
            tv_docno_search,
            tv_print,
            tv_selectNums,
            tv_batchPack,
            tv_only,
            tv_checkPrint,
            tv_checkSpec,
            tv_packNum;


    ImageView img_moreDocno;

    /**
     * lr_setPrint and lr_setSpec are rebound by each packing or batch dialog. lr_myPack holds the
     * scan input; its visibility also decides whether hardware and Bluetooth scans are accepted at
     * all.
     */
    LinearLayout lr_bottom, lr_setPrint, lr_setSpec, lr_cut, lr_yGetNums, lr_myPack;
    EditText et_code;
    /**
     * Kept as fields so the single-pack response can close the quantity and pack-count dialogs,
     * and the collaborator save response can close the collaborator dialog.
     */
    Dialog dialogNums, dialogPacking, dialogHandle;
    /**
     * ckCheckPrint belongs to whichever packing or batch dialog was built last and decides whether
     * labels are printed after packing; ck_cooperationTemp is the equal-share box from the
     * collaborator dialog, reset each time that dialog is built.
     */
    CheckBox ckCheckPrint, ck_cooperationTemp;
    /**
     * Barcode normalisation mode read from settings once at start: 2 uses the product-code helpers
     * and strips dashes, 1 parses the original code and drops its last three characters, any other
     * value uses the parsed original code as it is.
     */
    int isScanCutCode;

    /**
     * True until the first setOnClick call; while it is true, selecting the pending tab does not
     * restore mList from the snapshot.
     */
    boolean isFirst = true;

    /**
     * Number of full packs computed by setPackingDatas; the pack-count dialog sends it as
     * newPackQty.
     */
    int packNum;
    /**
     * Player for the bundled cue sounds. setVoice releases any previous player before creating a
     * new one and onDestroy releases the last one.
     */
    MediaPlayer mediaPlayer;
    /**
     * Set once any scan, manual quantity or reorder passes through setScanDatasMove; back() then
     * asks whether to save before leaving.
     */
    boolean isClick;

    /**
     * Once true, setLayoutStatus stops switching to and reloading the pending list after each
     * count refresh, and setOnClick(1) leaves mList empty when the snapshot is empty.
     */
    boolean isClickYetPack;//是否点击了已打包按钮


    /**
     * Leftover after full packs, as text that may end with the fractional part of the quantity;
     * the pack-count confirm subtracts it from the row total to get the amount to pack.
     */
    String only;
    /**
     * Scratch list used by setScanDatasMove to collect fully checked rows before moving them to
     * the end.
     */
    List<PackListInfoModle> listSorts = new ArrayList<>();
    /**
     * Press origin and previous pointer position, in raw screen pixels, used while the print
     * button is dragged.
     */
    private int firstX, firstY;
    private int lastX, lastY;
    /**
     * Set on release after a drag so that the click which follows is ignored by the print branch,
     * which clears it again.
     */
    private boolean isMove;
	/**
	 * All four totals are decimal strings built with MyDoubleUtils and recomputed by
	 * setBottomDatas from selected rows; the batch button tests yetQtys and the batch dialog
	 * prints all four.
	 */
	String allDatils = "";//已选中主配件项数
	String allQtys = "";//已选中主配件总数量
	String yetDatils = "";//已选中主配件已验货项数
	String yetQtys = "";//已选中主配件已验货总数量
    /**
     * Filled from the first dtHeader row of each count response and left empty when that table is
     * absent.
     */
    String is_normal_stkout = "";

    /**
     * Comma-joined package ids. It is set from the shown rows before a print-info request, and
     * from the server's packageIds after a pack succeeds; the collaborator save and both print
     * paths send it.
     */
    String packageYetIds = "";

    /**
     * Adapter for the collaborator dialog, recreated every time that dialog is built over
     * listPackCooperations.
     */
    PackCooperationAdapter packCooperationAdapter;

    /**
     * Collaborators being edited. The collaborator response fills it from a cached JSON copy
     * first, else from the server rows, else with the current user alone, and the save response
     * writes it back to the cache.
     */
    List<PackCooperationModle> listPackCooperations = new ArrayList<>();
    /**
     * Display names for the user picker popup, cleared and rebuilt by each user search response.
     */
    List<Object> listUsers = new ArrayList<>();
    /**
     * One entry per label for the direct print path in setPrintXB, cleared and refilled on each
     * print.
     */
    List<DaBaoPrintActivity.User> users =new ArrayList<DaBaoPrintActivity.User>();

    /**
     * Sends remote print jobs when the saved print mode is PC.
     */
    BillsAndWifiPrintModel billsAndWifiPrintModel;

    /**
     * Binds the layout, keeps the static reference, reads the task extra and registers this screen
     * with the print connection helper before building views. initView ends by starting the count
     * request, whose response decides which tab and list are shown; setHeadDatas then fills the
     * header from the task.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_list_info);
        activity = this;
        packListModle = (PackListModle) getIntent().getSerializableExtra("packListModle");
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
        initView();
        setHeadDatas();

    }

    /**
     * Creates helpers, binds views, wires the clicks, attaches the adapter over mList and finally
     * asks for counts. The print button gets both a click and a touch listener so it can be
     * dragged as well as tapped.
     */
    public void initView() {
        billsAndWifiPrintModel = new BillsAndWifiPrintModel();
        sp = new SharedPreferencesHelper(this);

        // Read only here, so a changed setting takes effect on the next opening of this screen.
        isScanCutCode = sp.getInt("isScanCutCode");

        ((TextView) findViewById(R.id.title)).setText("打包");
        findViewById(R.id.rl_search).setVisibility(View.GONE);


        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_gradeTag = (TextView) findViewById(R.id.tv_gradeTag);
        tv_grade = (TextView) findViewById(R.id.tv_grade);
        tv_logisType = (TextView) findViewById(R.id.tv_logisType);
        tv_market_docno = (TextView) findViewById(R.id.tv_market_docno);
        tv_numsDocno = (TextView) findViewById(R.id.tv_numsDocno);
        img_moreDocno = (ImageView) findViewById(R.id.img_moreDocno);
        rl_gap = (RelativeLayout) findViewById(R.id.rl_gap);
        lr_cut = (LinearLayout) findViewById(R.id.lr_cut);
        tv_dGetNums = (TextView) findViewById(R.id.tv_dGetNums);
        lr_yGetNums = (LinearLayout) findViewById(R.id.lr_yGetNums);
        tv_yGetNums = (TextView) findViewById(R.id.tv_yGetNums);
        tv_return = (TextView) findViewById(R.id.tv_return);
        tv_yDeliver = (TextView) findViewById(R.id.tv_yDeliver);
        lr_myPack = (LinearLayout) findViewById(R.id.lr_myPack);
        tv_docno_search = (TextView) findViewById(R.id.tv_docno_search);
        tv_print = (TextView) findViewById(R.id.tv_print);
        et_code = (EditText) findViewById(R.id.et_code);
        lr_bottom = (LinearLayout) findViewById(R.id.lr_bottom);
        rl_ck = (RelativeLayout) findViewById(R.id.rl_ck);
        ck = (CheckBox) findViewById(R.id.ck);
        tv_selectNums = (TextView) findViewById(R.id.tv_selectNums);
        tv_batchPack = (TextView) findViewById(R.id.tv_batchPack);

        lv = (ListView) findViewById(R.id.lv);

        packListInfoAdapter = new PackListInfoAdapter(PackListInfoActivity.this, mList);
        packListInfoAdapter.setPackListOnClick(this);
        lv.setAdapter(packListInfoAdapter);


        rl_ck.setOnClickListener(this);
        img_moreDocno.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_scan).setOnClickListener(this);
        tv_batchPack.setOnClickListener(this);
        tv_print.setOnClickListener(this);
        // onTouch returns false, so the click still fires after a drag; onTouch marks the drag
        // through isMove and the click branch skips printing once.
        tv_print.setOnTouchListener(this);
        tv_dGetNums.setOnClickListener(this);
        lr_yGetNums.setOnClickListener(this);
        tv_yGetNums.setOnClickListener(this);
        tv_yDeliver.setOnClickListener(this);
        tv_docno_search.setOnClickListener(this);

        editextLisnear();

        getPackageActionGetPackBillDetailCount();

    }


    /**
     * Fills the header from the task. Tasks in state "3" show the delivery type name and
     * receivemobile, others the deliverer name and receiverphone. The more-documents icon is made
     * visible only when docnos is not empty; otherwise it keeps its layout visibility.
     */
    public void setHeadDatas() {
        if (packListModle != null) {
            tv_company.setText(packListModle.customername);
            if (StringUtil.isSame(packListModle.state, "3")) {
                tv_logisType.setText(packListModle.deliver_typename + " " + packListModle.customeraddr + " " + packListModle.receiver + " " + packListModle.receivemobile);
            } else {
                tv_logisType.setText(packListModle.delivername + " " + packListModle.customeraddr + " " + packListModle.receiver + " " + packListModle.receiverphone);
            }
            tv_market_docno.setText(packListModle.docnos);
            if (!StringUtil.isEmpty(packListModle.docnos)) {
                img_moreDocno.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows the batch pack controls for the receiving user's pending tab. The button text set here
     * is exactly what the batch click branch compares against, so the two must change together.
     */
    public void setPackType() {
        tv_batchPack.setVisibility(View.VISIBLE);
        tv_batchPack.setText("批量打包");
        tv_batchPack.setBackgroundColor(getResources().getColor(R.color.color_danRed));
        lr_cut.setVisibility(View.VISIBLE);
        rl_gap.setVisibility(View.VISIBLE);
        lr_myPack.setVisibility(View.VISIBLE);
        ck.setVisibility(View.VISIBLE);
        tv_selectNums.setVisibility(View.VISIBLE);

    }

    /**
     * Hooks the code field through BaseActivity.editSearchKey; each value it reports becomes a
     * single-unit scan (tag 1, isScan true), with the same text used as both code and original
     * code.
     */
    public void editextLisnear() {
        editSearchKey(this, et_code, new BaseResult() {
            @Override
            public void sucess(Object object) {
                setScanDatas(object.toString(), "", object.toString(), null, 1, true);
            }

            @Override
            public void failue() {

            }
        });
    }


    /**
     * Registers both scan sources each time the screen comes to the front. Either source feeds
     * setScanDatas as a single-unit scan only while lr_myPack is visible, which setOnClick(1)
     * allows for the receiving user of a task not in state "3"; other scans are dropped. onPause
     * undoes both registrations.
     */
    @Override
    protected void onResume() {
        super.onResume();

        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();

        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String value, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                if (lr_myPack.getVisibility() == View.VISIBLE) {
                    et_code.setText(value);
                    setScanDatas(value, pkNums, originalCode, null, 1, true);
                }
            }
        });

        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucessBarcode(String value, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                if (lr_myPack.getVisibility() == View.VISIBLE) {
                    et_code.setText(value);
                    setScanDatas(value, pkNums, originalCode, null, 1, true);
                }
            }

            @Override
            public void failue() {

            }

            @Override
            public void bleSucess() {

            }
        });
    }

    /**
     * Unregisters the broadcast scanner and clears the Bluetooth callback, so scans only reach
     * this screen while it is in the front.
     */
    @Override
    protected void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Dispatches every click wired in initView. Branches that return early record the click with
     * the tracking helper themselves, because the recording call at the end is then skipped.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                back();
                break;

            // Shows the full comma-joined document list in a bubble anchored to the icon.
            case R.id.img_moreDocno:
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_text, null);
                TextView tv_remark = (TextView) view.findViewById(R.id.tv_remark);

                tv_remark.setText(packListModle.docnos);
                BubbleDialog mBubbleDialog = new BubbleDialog(this).addContentView(view).setClickedView(v).calBar(true).setOffsetY(8);
                mBubbleDialog.show();
                break;

            // Toggles the header box, then sets every row's isSelect to match it and recomputes
            // the footer totals.
            case R.id.rl_ck:
                if (ck.isChecked()) {
                    ck.setChecked(false);
                } else {
                    ck.setChecked(true);
                }
                for (int i = 0; i < mList.size(); i++) {
                    if (ck.isChecked()) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                packListInfoAdapter.notifyDataSetChanged();
                setBottomDatas();
                break;


            case R.id.tv_docno_search:
                showDocnoDialog();
                break;

            // Request code 99 is handled in onActivityResult, which feeds the scanner result into
            // setScanDatas as a single-unit scan.
            case R.id.img_scan:
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        // only the first permission callback opens the scanner
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(PackListInfoActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 99);
                        }
                    }
                });
                break;

            // Batch packing runs only while the button shows the text set by setPackType. It needs
            // at least one selected row and a positive yetQtys from the last footer recount; it
            // then fetches the task's packed packages with isSend "0" and tag 2, whose response
            // opens the batch dialog.
            case R.id.tv_batchPack:
                if (StringUtil.isSame(tv_batchPack.getText().toString(), "批量打包")) {
                    boolean isCkt = false;
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isSelect) {
                            // yetQtys sums the checked quantity over all selected rows, so this
                            // test is really made once, at the first selected row found.
                            if (MyIntegerUtils.parseDouble(yetQtys) <= 0) {
                                ToastUtil.showToast("还未开始验货！");
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            isCkt = true;
                            getPackageActionGetDonePackBillDetails("0", 2);
                            break;
                        }
                    }
                    if (!isCkt) {
                        ToastUtil.showToast("还未选择任何配件哦！");
                    }
                }
                break;


            case R.id.lr_yGetNums:
            case R.id.tv_yGetNums:
                setYetPackClick();
                break;


            // Switches back to the pending tab without a server reload; setOnClick(1) restores the
            // rows from the snapshot taken at the last recount.
            case R.id.tv_dGetNums:
                packListInfoAdapter.getTopParamt(1);
                setOnClick(1);
                break;


            // A tap that ended a drag only clears isMove. Otherwise every shown row's packageid is
            // joined with trailing commas into packageYetIds and print info is requested with
            // style 2, which hands the labels to DaBaoPrintActivity.
            case R.id.tv_print://打印
                if (!isMove) {
                    StringBuffer packageids = new StringBuffer();
                    for (int i = 0; i < mList.size(); i++) {
                        packageids.append(mList.get(i).packageid);
                        packageids.append(",");
                    }
                    // The string is empty only when no rows are shown; any row adds at least a
                    // comma.
                    if (StringUtil.isEmpty(packageids.toString())) {
                        ToastUtil.showToast("没有任何的箱包哦！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    packageYetIds = packageids.toString();
                    PackageActionGetPacksPrintInfo(2);
                } else {
                    isMove = false;
                }
                break;


            // Shipped tab: tasks in state "3" and the receiving user load packages with isSend "1"
            // and header mode 6; anyone else loads with an empty isSend and header mode 4. Tag 1
            // makes the response replace the shown list.
            case R.id.tv_yDeliver:
                setOnClick(3);
                if (StringUtil.isSame(packListModle.state, "3")) {//机构已发货
                    packListInfoAdapter.getTopParamt(6);
                    getPackageActionGetDonePackBillDetails("1", 1);
                } else {
                    if (StringUtil.isSame(packListModle.receive_id, AppContext.getInstance().getUserBean().userid)) {//接收人
                        packListInfoAdapter.getTopParamt(6);
                        getPackageActionGetDonePackBillDetails("1", 1);
                    } else {
                        packListInfoAdapter.getTopParamt(4);
                        getPackageActionGetDonePackBillDetails("", 1);
                    }
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Lets the print button be dragged. DOWN records the press point, MOVE shifts the view by the
     * pointer delta since the last event, clamped to the window, and UP flags a drag when the
     * pointer travelled more than 5 pixels. Returning false leaves the tap to onClick, which reads
     * isMove.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

        // The window size bounds the dragged button and is read again on every touch event.
        int pWidth = LayoutParamentUtils.getWindowParamentWidth(PackListInfoActivity.this);
        int pHeight = LayoutParamentUtils.getWindowParamentHigth(PackListInfoActivity.this);


        switch (v.getId()) {
            case R.id.tv_print:
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        tv_print.setBackgroundResource(R.drawable.textround_yuan_lv);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();

                        firstX = (int) event.getRawX();
                        firstY = (int) event.getRawY();
                        break;


                    case MotionEvent.ACTION_MOVE:
                        tv_print.setBackgroundResource(R.drawable.textround_yuan_lv);
                        // Example: the pointer moves from x 100 to x 112 between two events, so dx
                        // is 12 and both the left and right edges shift by 12.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;

                        int l = v.getLeft() + dx;
                        int b = v.getBottom() + dy;
                        int r = v.getRight() + dx;
                        int t = v.getTop() + dy;

                        // keep the dragged button inside the window
                        if (l < 0) {
                            l = 0;
                            r = l + v.getWidth();
                        }
                        if (t < 0) {
                            t = 0;

                            b = t + v.getHeight();
                        }

                        if (r > pWidth) {
                            r = pWidth;
                            l = r - v.getWidth();
                        }

                        if (b > pHeight) {
                            b = pHeight;
                            t = b - v.getHeight();
                        }
                        v.layout(l, t, r, b);

                        // Storing the current point makes the next MOVE use only the new delta
                        // rather than the distance from the press.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        v.postInvalidate();
                        break;


                    case MotionEvent.ACTION_UP:
                        int x = (int) event.getRawX();
                        int y = (int) event.getRawY();
                        // a drag of more than 5px is not treated as a click
                        if (Math.abs(x - firstX) > 5 || Math.abs(y - firstY) > 5) {
                            isMove = true;
                        }
                        tv_print.setBackgroundResource(R.drawable.textround_shenlan_yuan_a1);
                        break;
                }
                break;

        }
        return false;
    }

    /**
     * Leaves at once when nothing was scanned or changed. Otherwise asks whether to save: the
     * cancel button, labelled "是" (yes), saves the checked quantities and the save response
     * finishes the screen; the confirm button, labelled "否" (no), finishes without saving.
     */
    public void back() {
        if (isClick) {
            SweetAlertDialog sweetAlertDialog;
            sweetAlertDialog = new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE).setTitleText("是否保存当前打包数据？")
                    .setCancelText("是").setConfirmText("否")
                    .showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            getPackageActionGetPacksPrintInfo();
                            sDialog.dismiss();
                        }
                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            finish();
                        }
                    });
            sweetAlertDialog.show();
        } else {
            finish();
        }

    }


    /**
     * Switches between the three tabs: every label is reset to black and normal weight, then one
     * is highlighted. Tag 1 is pending and shows the scan area only to the receiving user of a
     * task not in state "3"; tags 2 and 3 hide the scan area and clear mList for the loader that
     * follows; any other tag only highlights the pending label.
     */
    public void setOnClick(int tag) {
        tv_dGetNums.setTextColor(getResources().getColor(R.color.color_black));
        tv_yGetNums.setTextColor(getResources().getColor(R.color.color_black));
        tv_yDeliver.setTextColor(getResources().getColor(R.color.color_black));
        tv_dGetNums.getPaint().setFakeBoldText(false);
        tv_yGetNums.getPaint().setFakeBoldText(false);
        tv_yDeliver.getPaint().setFakeBoldText(false);
        switch (tag) {
            case 1:
                if (StringUtil.isSame(packListModle.state, "3")) {//机构已发货
                    lr_myPack.setVisibility(View.GONE);
                    lr_bottom.setVisibility(View.GONE);
                } else {
                    if (StringUtil.isSame(packListModle.receive_id, AppContext.getInstance().getUserBean().userid)) {//接收人
                        lr_myPack.setVisibility(View.VISIBLE);
                        lr_bottom.setVisibility(View.VISIBLE);
                    } else {
                        lr_myPack.setVisibility(View.GONE);
                        lr_bottom.setVisibility(View.GONE);
                    }
                }
                // On later calls the pending rows come back from the snapshot taken at the last
                // recount. With an empty snapshot, mList is left as it is unless isClickYetPack is
                // set, in which case it becomes empty.
                if (!isFirst) {
                    if (listTempNull.size() != 0) {
                        mList.clear();
                        mList.addAll(listTempNull);
                    } else {
                        if (isClickYetPack) {
                            mList.clear();
                            mList.addAll(listTempNull);
                        }
                    }
                }
                packListInfoAdapter.notifyDataSetChanged();
                tv_dGetNums.setTextColor(getResources().getColor(R.color.color_juse));
                tv_dGetNums.getPaint().setFakeBoldText(true);
                tv_print.setVisibility(View.GONE);
                break;
            case 2:
                lr_myPack.setVisibility(View.GONE);
                lr_bottom.setVisibility(View.GONE);
                mList.clear();
                packListInfoAdapter.notifyDataSetChanged();
                tv_yGetNums.setTextColor(getResources().getColor(R.color.color_juse));
                tv_yGetNums.getPaint().setFakeBoldText(true);
                break;
            case 3:
                lr_myPack.setVisibility(View.GONE);
                lr_bottom.setVisibility(View.GONE);
                mList.clear();
                packListInfoAdapter.notifyDataSetChanged();
                tv_yDeliver.setTextColor(getResources().getColor(R.color.color_juse));
                tv_yDeliver.getPaint().setFakeBoldText(true);
                tv_print.setVisibility(View.GONE);
                break;
            default:
                tv_dGetNums.setTextColor(getResources().getColor(R.color.color_juse));
                tv_dGetNums.getPaint().setFakeBoldText(true);
                break;
        }
        if (tag == 1) {
            packListInfoAdapter.notifyDataSetChanged();
        }

        isFirst = false;
    }

    /**
     * Applies the count response to the tab labels and, unless isClickYetPack is set, loads the
     * matching list. Tasks in state "3" show ready-to-ship and shipped counts and load packed
     * packages; the receiving user sees pending, packed and shipped counts with batch controls and
     * gets the pending list; others see pending, in-progress and completed counts, with the second
     * tab hidden.
     */
    public void setLayoutStatus(String undoPackCount, String indoPackCount, String donePackCount, String sendCount, String returnCount) {
        lr_cut.setVisibility(View.VISIBLE);
        rl_gap.setVisibility(View.VISIBLE);
        if (StringUtil.isSame(packListModle.state, "3")) {
            tv_dGetNums.setVisibility(View.GONE);
            // Example: doneCount 10 and sendCount 4 give 6 packages waiting to ship.
            tv_yGetNums.setText("待发货[" + StringUtil.parseEmptyNumber(MyDoubleUtils.sub(donePackCount, sendCount)) + "]");
            tv_yDeliver.setText("已发货[" + StringUtil.parseEmptyNumber(sendCount) + "]");
            tv_return.setVisibility(View.GONE);
            setOnClick(2);
            packListInfoAdapter.getTopParamt(5);
            if (!isClickYetPack) {
                getPackageActionGetDonePackBillDetails("0", 1);
            }
        } else if (StringUtil.isSame(packListModle.receive_id, AppContext.getInstance().getUserBean().userid)) {
            tv_dGetNums.setText("待打包[" + StringUtil.parseEmptyNumber(undoPackCount) + "]");
            tv_yGetNums.setText("已打包[" + StringUtil.parseEmptyNumber(MyDoubleUtils.sub(donePackCount, sendCount)) + "]");
            tv_yDeliver.setText("已发货[" + StringUtil.parseEmptyNumber(sendCount) + "]");
            // The return label shows only when returnCount parses above zero.
            if (MyIntegerUtils.parseDouble(returnCount) > 0) {
                tv_return.setVisibility(View.VISIBLE);
            } else {
                tv_return.setVisibility(View.GONE);
            }
            // The pending list is reloaded after every count refresh, which replaces in-progress
            // scan counts with the server's pre_confirmqty values for each line.
            if (!isClickYetPack) {
                setOnClick(1);
                setPackType();
                packListInfoAdapter.getTopParamt(1);
                packListInfoAdapter.getIsEdit(true);
                getPackageActionGetUndoPackBillDetails();
            }
        } else {
            tv_dGetNums.setText("待打包[" + StringUtil.parseEmptyNumber(undoPackCount) + "]");
            tv_yGetNums.setText("打包中[" + StringUtil.parseEmptyNumber(indoPackCount) + "]");
            tv_yDeliver.setText("已完成[" + StringUtil.parseEmptyNumber(sendCount) + "]");
            tv_return.setVisibility(View.GONE);
            lr_yGetNums.setVisibility(View.GONE);
            setOnClick(1);
            packListInfoAdapter.getTopParamt(1);
            if (!isClickYetPack) {
                getPackageActionGetUndoPackBillDetails();
            }
        }
    }

    /**
     * Requests the pending detail lines for the task's documents;
     * GetPackageActionGetUndoPackBillDetails groups them by product into mList and copies the
     * result into mListTemp.
     */
    protected void getPackageActionGetUndoPackBillDetails() {
        showLoadDialog();
        Paramats mParameter = new Paramats("PackageAction.GetUndoPackBillDetails", mUser.rentid);
        mParameter.setParameter("docnos", packListModle.docnos);
        ApiCaller2 mApiCaller = new ApiCaller2(new GetPackageActionGetUndoPackBillDetails(PackListInfoActivity.this));
        mApiCaller.entrace(Constant.getErpUrl(PackListInfoActivity.this), mParameter, PackListInfoActivity.this, false);
    }

    /**
     * Requests the in-progress rows; the response shows them ungrouped and numbered in reverse
     * order.
     */
    protected void getPackageActionGetIndoPackBillDetails() {
        showLoadDialog();
        Paramats mParameter = new Paramats("PackageAction.GetIndoPackBillDetails", mUser.rentid);
        mParameter.setParameter("docnos", packListModle.docnos);
        ApiCaller2 mApiCaller = new ApiCaller2(new GetPackageActionGetIndoPackBillDetails(PackListInfoActivity.this));
        mApiCaller.entrace(Constant.getErpUrl(PackListInfoActivity.this), mParameter, PackListInfoActivity.this, false);
    }

    /**
     * Requests packed package rows. isSend is "0" from the pending and packed paths, "1" or empty
     * from the shipped tab. Tag 1 replaces the shown list, while tag 2 opens the batch dialog with
     * the rows as existing packages.
     */
    protected void getPackageActionGetDonePackBillDetails(String isSend, int tag) {
        showLoadDialog();
        Paramats mParameter = new Paramats("PackageAction.GetDonePackBillDetails", mUser.rentid);
        mParameter.setParameter("docnos", packListModle.docnos);
        mParameter.setParameter("isSend", isSend);
        ApiCaller2 mApiCaller = new ApiCaller2(new GetPackageActionGetDonePackBillDetails(PackListInfoActivity.this, tag));
        mApiCaller.entrace(Constant.getErpUrl(PackListInfoActivity.this), mParameter, PackListInfoActivity.this, false);
    }

    /**
     * Opens the document filter at 90% of the screen width; lisnerItemDialogDocno fills and wires
     * it.
     */
    public void showDocnoDialog() {
        final Dialog dialog = new Dialog(PackListInfoActivity.this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(PackListInfoActivity.this).inflate(R.layout.dialog_pack_examine, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.show();
        lisnerItemDialogDocno(view, dialog);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        dialog.getWindow().setAttributes(p);
    }

    /**
     * Builds one checkable entry per comma-separated document number and wires the filter. OK
     * rebuilds mList from mListTemp with only lines from the checked documents, regroups them by
     * product, restores checked quantities and recounts; cancel only closes. The filter reads
     * mListTemp, so before a pending load it yields an empty list.
     */
    public void lisnerItemDialogDocno(View view, final Dialog dialog) {
        ListView lv = (ListView) view.findViewById(com.mj_library.R.id.lv);
        final List<PackListInfoModle> packListInfoModles = new ArrayList<>();
        // docnos must be non-null here. Java's split drops trailing empty strings, so a trailing
        // comma adds no empty option.
        String docnos[] = packListModle.docnos.split(",");
        for (int i = 0; i < docnos.length; i++) {
            PackListInfoModle packListInfoModle = new PackListInfoModle();
            packListInfoModle.docno = docnos[i];
            packListInfoModles.add(packListInfoModle);
        }
        RelativeLayout rl_ck = (RelativeLayout) view.findViewById(R.id.rl_ck);
        final CheckBox ck = (CheckBox) view.findViewById(R.id.ck);
        final TextView tv_allSelect = (TextView) view.findViewById(R.id.tv_allSelect);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        PackListInfoDocnoAdapter packListInfoDocnoAdapter = null;
        final PackListInfoDocnoAdapter packListInfoDocnoAdapter2 = packListInfoDocnoAdapter = new PackListInfoDocnoAdapter(PackListInfoActivity.this, packListInfoModles);
        packListInfoDocnoAdapter.setOnClickPack(new PackListInfoDocnoAdapter.OnClickPack() {
            // Toggles one document, then sets the all box and its label from whether every
            // document is now checked.
            @Override
            public void onClickCK(PackListInfoModle packListInfoModle) {
                if (packListInfoModle.isSelectSS) {
                    packListInfoModle.isSelectSS = false;
                } else {
                    packListInfoModle.isSelectSS = true;
                }
                packListInfoDocnoAdapter2.notifyDataSetChanged();
                boolean allSelect = true;
                for (int i = 0; i < packListInfoModles.size(); i++) {
                    if (!packListInfoModles.get(i).isSelectSS) {
                        allSelect = false;
                    }
                }
                if (allSelect) {
                    ck.setChecked(true);
                    tv_allSelect.setText("全不选");
                } else {
                    ck.setChecked(false);
                    tv_allSelect.setText("全选");
                }
            }
        });
        lv.setAdapter(packListInfoDocnoAdapter);
        // Checks or clears every document together and flips the label between select-all and
        // select-none.
        rl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ck.isChecked()) {
                    ck.setChecked(false);
                    tv_allSelect.setText("全选");
                    for (int i = 0; i < packListInfoModles.size(); i++) {
                        packListInfoModles.get(i).isSelectSS = false;
                    }
                } else {
                    ck.setChecked(true);
                    tv_allSelect.setText("全不选");
                    for (int i = 0; i < packListInfoModles.size(); i++) {
                        packListInfoModles.get(i).isSelectSS = true;
                    }
                }
                packListInfoDocnoAdapter2.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one document must be checked before the list is rebuilt.
                boolean select = false;
                for (int i = 0; i < packListInfoModles.size(); i++) {
                    if (packListInfoModles.get(i).isSelectSS) {
                        select = true;
                    }
                }
                if (!select) {
                    ToastUtil.showToast("还未选择任何过滤的哦！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // mList is cleared before rebuilding, so the shown rows are replaced by new
                // objects; from here on mList and mListTemp hold different row objects.
                mList.clear();
                StringBuffer sb = new StringBuffer();

                // Flattens mListTemp: one new row for each product and each sub-entry whose docno
                // is checked, copying product fields from the product and quantities and ids from
                // the sub-entry. Example: product P with lines in D1 and D2 and only D1 checked
                // gives one flat row for P carrying D1's qtys.
                List<PackListInfoModle> listTempModle = new ArrayList<>();
                for (int i = 0; i < packListInfoModles.size(); i++) {
                    if (packListInfoModles.get(i).isSelectSS) {
                        sb.append(packListInfoModles.get(i).docno);
                        sb.append(",");
                        for (int j = 0; j < mListTemp.size(); j++) {
                            for (int k = 0; k < mListTemp.get(j).docnosList.size(); k++) {
                                if (StringUtil.isSame(packListInfoModles.get(i).docno, mListTemp.get(j).docnosList.get(k).docno)) {
                                    PackListInfoModle packListInfoModle = new PackListInfoModle();
                                    packListInfoModle.prodid = mListTemp.get(j).prodid;
                                    packListInfoModle.prodcode = mListTemp.get(j).prodcode;
                                    packListInfoModle.prodname = mListTemp.get(j).prodname;
                                    packListInfoModle.drowingno = mListTemp.get(j).drowingno;
                                    packListInfoModle.barcode = mListTemp.get(j).barcode;
                                    packListInfoModle.packnumber = mListTemp.get(j).packnumber;
                                    packListInfoModle.returnQty = mListTemp.get(j).returnQty;
                                    packListInfoModle.drawingnumbers = mListTemp.get(j).drawingnumbers;
                                    packListInfoModle.listBatchCodes.addAll(mListTemp.get(j).listBatchCodes);
                                    packListInfoModle.fitcar = mListTemp.get(j).fitcar;
                                    packListInfoModle.prodarea = mListTemp.get(j).prodarea;
                                    packListInfoModle.spec = mListTemp.get(j).spec;
                                    packListInfoModle.featurecodes = mListTemp.get(j).featurecodes;
                                    packListInfoModle.defaultimage = mListTemp.get(j).defaultimage;
                                    packListInfoModle.docno = mListTemp.get(j).docnosList.get(k).docno;
                                    packListInfoModle.qtys = mListTemp.get(j).docnosList.get(k).qtys;
                                    packListInfoModle.mid = mListTemp.get(j).docnosList.get(k).mid;
                                    packListInfoModle.detailid = mListTemp.get(j).docnosList.get(k).detailid;
                                    packListInfoModle.yetQty = mListTemp.get(j).docnosList.get(k).yetQty;
                                    packListInfoModle.manufacturerregex = mListTemp.get(j).docnosList.get(k).manufacturerregex;
                                    listTempModle.add(packListInfoModle);
                                }
                            }
                        }
                    }
                }

                // Group the filtered rows by product; rows without a positive quantity are skipped
                if (listTempModle.size() != 0) {
                    outer:
                    for (int i = 0; i < listTempModle.size(); i++) {
                        if (MyIntegerUtils.parseDouble(listTempModle.get(i).qtys) <= 0) {
                            continue;
                        }
                        // The first flat row always starts a product row; later rows join an
                        // existing product by prodid as a new sub-entry holding docno, qtys, mid
                        // and detailid, or start a new one. These sub-entries carry no yetQty yet;
                        // the loop below supplies it.
                        if (i != 0) {
                            for (int j = 0; j < mList.size(); j++) {
                                if (StringUtil.isSame(listTempModle.get(i).prodid, mList.get(j).prodid)) {
                                    PackListInfoModle packListInfoModle = new PackListInfoModle();
                                    packListInfoModle.docno = listTempModle.get(i).docno;
                                    packListInfoModle.qtys = listTempModle.get(i).qtys;
                                    packListInfoModle.mid = listTempModle.get(i).mid;
                                    packListInfoModle.detailid = listTempModle.get(i).detailid;
                                    mList.get(j).docnosList.add(packListInfoModle);
                                    continue outer;
                                }
                            }
                            PackListInfoModle packListInfoModle = new PackListInfoModle();
                            packListInfoModle.docno = listTempModle.get(i).docno;
                            packListInfoModle.qtys = listTempModle.get(i).qtys;
                            packListInfoModle.mid = listTempModle.get(i).mid;
                            packListInfoModle.detailid = listTempModle.get(i).detailid;
                            listTempModle.get(i).docnosList.add(packListInfoModle);
                            mList.add(listTempModle.get(i));
                        } else {
                            PackListInfoModle packListInfoModle = new PackListInfoModle();
                            packListInfoModle.docno = listTempModle.get(0).docno;
                            packListInfoModle.qtys = listTempModle.get(0).qtys;
                            packListInfoModle.mid = listTempModle.get(0).mid;
                            packListInfoModle.detailid = listTempModle.get(0).detailid;
                            listTempModle.get(0).docnosList.add(packListInfoModle);
                            mList.add(listTempModle.get(0));
                        }
                    }
                }

                // Carry the packed quantities over from the unfiltered list
                for (int i = 0; i < mListTemp.size(); i++) {
                    for (int j = 0; j < mListTemp.get(i).docnosList.size(); j++) {
                        for (int k = 0; k < mList.size(); k++) {
                            if (StringUtil.isSame(mListTemp.get(i).prodid, mList.get(k).prodid)) {
                                for (int m = 0; m < mList.get(k).docnosList.size(); m++) {
                                    if (StringUtil.isSame(mListTemp.get(i).docnosList.get(j).docno, mList.get(k).docnosList.get(m).docno) && StringUtil.isSame(mListTemp.get(i).docnosList.get(j).detailid, mList.get(k).docnosList.get(m).detailid)) {
                                        mList.get(k).docnosList.get(m).yetQty = mListTemp.get(i).docnosList.get(j).yetQty;
                                    }
                                }
                            }
                        }
                    }
                }

                // setProdNums rebuilds row totals from the sub-entries and copies yetQty back into
                // mListTemp, keeping the two lists in step for the next filter.
                setProdNums();

                // The label shows "全部" (all) when the filter's all box is checked, else the chosen
                // document numbers joined with trailing commas.
                if (ck.isChecked()) {
                    tv_docno_search.setText("全部");
                } else {
                    tv_docno_search.setText(sb.toString());
                }
                PackListInfoActivity.this.ck.setChecked(false);
                if (dialog != null && dialog.isShowing() && !PackListInfoActivity.this.isFinishing()) {
                    dialog.dismiss();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !PackListInfoActivity.this.isFinishing()) {
                    dialog.dismiss();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Adapter callback: opens the manual quantity dialog for the row.
     */
    @Override
    public void editNums(PackListInfoModle packListInfoModle) {
        showPackNumsDialog(packListInfoModle);
    }

    /**
     * Adapter callback: toggles one row, checks the header box only when every row is selected,
     * and recomputes the footer totals.
     */
    @Override
    public void selectProd(PackListInfoModle packListInfoModle) {
        if (packListInfoModle.isSelect) {
            packListInfoModle.isSelect = false;
        } else {
            packListInfoModle.isSelect = true;
        }
        packListInfoAdapter.notifyDataSetChanged();
        boolean select = true;
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isSelect) {
                select = false;
            }
        }
        if (select) {
            ck.setChecked(true);
        } else {
            ck.setChecked(false);
        }
        setBottomDatas();
    }

    /**
     * Adapter callback: fetches the package's returnable products; the response opens the return
     * dialog in complete-return mode (tag 2).
     */
    @Override
    public void returnDispose(PackListInfoModle packListInfoModle) {
        getPackageActionGetPackReturnProds(packListInfoModle.packageid);
    }

    /**
     * Opens the package details screen, passing only packagecode and packageid.
     */
    @Override
    public void lookPackInfo(PackListInfoModle packListInfoModle) {
        Intent intent = new Intent(PackListInfoActivity.this, PackInfoActivity.class);
        PackForwardingModle packModle = new PackForwardingModle();
        packModle.packagecode = packListInfoModle.packagecode;
        packModle.packageid = packListInfoModle.packageid;
        intent.putExtra("packForwardingModle", packModle);
        startActivity(intent);
    }

    /**
     * Shows the manual quantity dialog at 90% of the screen width and keeps it in dialogNums so a
     * successful single pack can close it.
     */
    public void showPackNumsDialog(PackListInfoModle packListInfoModle) {
        dialogNums = new Dialog(PackListInfoActivity.this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(PackListInfoActivity.this).inflate(R.layout.dialog_pack_edit_nums, null);
        dialogNums.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNums.setContentView(view);
        dialogNums.show();
        lisnerItemDialogNums(view, dialogNums, packListInfoModle);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogNums.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        dialogNums.getWindow().setAttributes(p);
    }

    /**
     * 手动输入要验收的数量
     *
     * @param view
     * @param dialog           弹窗
     * @param packListInfoModle 实体对象
     */
    public void lisnerItemDialogNums(final View view, final Dialog dialog, final PackListInfoModle packListInfoModle) {
        ImageView img_title = (ImageView) view.findViewById(com.mj_library.R.id.img_title);//产品缩略图
        TextView tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);//产品名称
        TextView tv_nameInfo = (TextView) view.findViewById(R.id.tv_nameInfo);//图号等等
        TextView tv_man = (TextView) view.findViewById(R.id.tv_man);//扫描人
        TextView tv_allNums = (TextView) view.findViewById(R.id.tv_allNums);//总数量
        final EditText et_nums = (EditText) view.findViewById(R.id.et_nums);//验货数量
        LinearLayout lr_cancleNums = (LinearLayout) view.findViewById(R.id.lr_cancleNums);//取消
        LinearLayout lr_packing = (LinearLayout) view.findViewById(R.id.lr_packing);//打包
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);//确认
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);//取消

        //图片
        MyUILUtils.displayProdImage(packListInfoModle.defaultimage, img_title);
        //名称
        tv_name.setText(packListInfoModle.prodcode + " " + packListInfoModle.prodname);
        //详细信息
        tv_nameInfo.setText(packListInfoModle.drowingno + " " + packListInfoModle.fitcar + " " + packListInfoModle.prodarea + " " + packListInfoModle.spec + " " + packListInfoModle.featurecodes);//图号等等
        //扫描人
        tv_man.setText(mUser.username);

        //总数量
        tv_allNums.setText(packListInfoModle.qtys);
        //验货数量，默认为总数量加退货数
        et_nums.setText(MyDoubleUtils.add(packListInfoModle.qtys, packListInfoModle.returnQty));


        //确认按钮
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The entered value is a new total, not an increment: it goes to setScanDatas as
                // tag 2 with isScan false, so the checked quantity becomes this number spread over
                // the row's documents, and the row is marked as packed without scanning.
                if (StringUtil.isEmpty(et_nums.getText().toString())) {
                    ToastUtil.showToast("验货数不能为空！");
                    return;
                } else {
                    // The product code is passed as both code and original code, so it goes
                    // through the same normalisation as a scan before rows are matched.
                    setScanDatas(packListInfoModle.prodcode, "", packListInfoModle.prodcode, et_nums.getText().toString(), 2, false);
                    if (dialog != null && dialog.isShowing() && !PackListInfoActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                }
            }
        });

        //关闭
        lr_cancleNums.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !PackListInfoActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });

        //打包
        lr_packing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the pack-count dialog on top of this one; both stay open until a single
                // pack succeeds or the user closes them.
                showPackingDialog(packListInfoModle);
            }
        });


        //取消
        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (dialog != null && dialog.isShowing() && !PackListInfoActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 打包数的dialog
     */
    public void showPackingDialog(PackListInfoModle packListInfoModle) {
        // Shows the pack-count dialog at 90% of the screen width, kept in dialogPacking so the
        // pack response can close it.
        dialogPacking = new Dialog(this, R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_pack_edit_packing, null);
        dialogPacking.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogPacking.setContentView(view);
        dialogPacking.show();
        lisnerItemDialogPacking(view, dialogPacking, packListInfoModle);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogPacking.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.9);
        dialogPacking.getWindow().setAttributes(lp);

    }

    /**
     * 手动输入要打印的数量
     */
    public void lisnerItemDialogPacking(View view, final Dialog dialog, final PackListInfoModle packListInfoModle) {
        TextView tv_prodNums = (TextView) view.findViewById(R.id.tv_prodNums);
        // tv_packNum and tv_only are fields so setPackingDatas can update them; they must be bound
        // here before setPackingDatas is first called.
        tv_packNum = (TextView) view.findViewById(R.id.tv_packNum);
        TextView tv_packDefault = (TextView) view.findViewById(R.id.tv_packDefault);
        tv_only = (TextView) view.findViewById(R.id.tv_only);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        ImageView iv_number_reduce = (ImageView) view.findViewById(R.id.iv_number_reduce);
        ImageView iv_number_add = (ImageView) view.findViewById(R.id.iv_number_add);
        final EditText et_print_number = (EditText) view.findViewById(R.id.et_print_number);
        tv_prodNums.setText(packListInfoModle.qtys);
        // These print views overwrite the fields shared with the batch dialog, so printer and
        // style picker results now update this dialog.
        rl_checkPrint= (RelativeLayout) view.findViewById(R.id.rl_checkPrint);//蓝牙打印选择
        ckCheckPrint= (CheckBox) view.findViewById(R.id.ckCheckPrint);
        tv_checkPrint= (TextView) view.findViewById(R.id.tv_checkPrint);
        lr_setPrint= (LinearLayout) view.findViewById(R.id.lr_setPrint);
        tv_checkSpec= (TextView) view.findViewById(R.id.tv_checkSpec);
        lr_setSpec= (LinearLayout) view.findViewById(R.id.lr_setSpec);
        LinearLayout lr_printType = (LinearLayout) view.findViewById(R.id.lr_printType);//打印方式选择
        RadioGroup radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup_all);
        final RadioButton radioButton_pc = (RadioButton) view.findViewById(R.id.radioButton_pc);
        RadioButton radioButton_app = (RadioButton) view.findViewById(R.id.radioButton_app);
        final LinearLayout lr_pc= (LinearLayout) view.findViewById(R.id.lr_pc);
        tv_pcPrintName= (TextView) view.findViewById(R.id.tv_pcPrintName);//主机名称
        tv_printGuiGe_pc= (TextView) view.findViewById(R.id.tv_printGuiGe_pc);//打印格式
        tv_GuiGeSelect_pc= (TextView) view.findViewById(R.id.tv_GuiGeSelect_pc);//选择打印格式
        TextView tv_pcSelect= (TextView) view.findViewById(R.id.tv_pcSelect);//选择主机
        final LinearLayout lr_app= (LinearLayout) view.findViewById(R.id.lr_app);

        // A missing print mode defaults to APP here, while the batch dialog defaults to PC.
        if (StringUtil.isEmpty(sp.getString("PRINTPCANDAPP")))
        {
            sp.putString("PRINTPCANDAPP","APP");
        }
        lr_printType.setVisibility(View.VISIBLE);
        if (StringUtil.isSame(StringUtil.parseEmpty(sp.getString("PRINTPCANDAPP")),"APP")) {//选择手机打印
            radioButton_pc.setChecked(false);
            radioButton_app.setChecked(true);
        }else {//电脑
            radioButton_pc.setChecked(true);
            radioButton_app.setChecked(false);
            // The PC host label prefers the saved remark and falls back to the saved host address
            // when the remark is null or empty.
            tv_pcPrintName.setText(null==sp.getString("PRINTPCMACREMARK")||StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK"))?sp.getString("PRINTPCMAC"):sp.getString("PRINTPCMACREMARK"));
            tv_printGuiGe_pc.setText(sp.getString("PRINTPCSTYLENAME"));
        }

        if (radioButton_pc.isChecked()) {//选择电脑打印
            lr_pc.setVisibility(View.VISIBLE);
            lr_app.setVisibility(View.GONE);
        } else if (radioButton_app.isChecked()) {//选择手机打印
            lr_pc.setVisibility(View.GONE);
            lr_app.setVisibility(View.VISIBLE);
        }


        // Each switch is saved at once, so the choice carries over to the next dialog and to the
        // pack response, which reads the saved mode to choose the print path.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == radioButton_pc.getId()) {
                    lr_pc.setVisibility(View.VISIBLE);
                    lr_app.setVisibility(View.GONE);
                    sp.putString("PRINTPCANDAPP","PC");
                    tv_pcPrintName.setText(null==sp.getString("PRINTPCMACREMARK")||StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK"))?sp.getString("PRINTPCMAC"):sp.getString("PRINTPCMACREMARK"));
                    tv_printGuiGe_pc.setText(sp.getString("PRINTPCSTYLENAME"));
                } else {
                    lr_pc.setVisibility(View.GONE);
                    lr_app.setVisibility(View.VISIBLE);
                    sp.putString("PRINTPCANDAPP","APP");
                }
            }
        });
        // Fills the print checkbox, printer label and label size for this dialog and wires their
        // pickers.
        setPrintSetDatas();



        // Thousands separators are removed in place, so the row keeps the cleaned value. Example:
        // "1,200" becomes "1200".
        packListInfoModle.packnumber = packListInfoModle.packnumber.replaceAll(",", "");
        //防止出现包装数是有小数点的情况


        if (packListInfoModle.packnumber.contains(".")) {
            // A decimal default pack size is truncated toward zero: "12.5" becomes "12".
            double v = MyIntegerUtils.parseDouble(packListInfoModle.packnumber);
            packListInfoModle.packnumber = (int) v + "";

        }


        // Without a positive default pack size the per-pack count starts at 1; otherwise it starts
        // at the default, capped at the row total. Example: default 10 and total 6 start at 6.
        if (MyIntegerUtils.parseDouble(packListInfoModle.packnumber) <= 0) {
            tv_packDefault.setVisibility(View.GONE);
            packListInfoModle.packnumberValue = 1 + "";
        } else {
            tv_packDefault.setVisibility(View.VISIBLE);

            //默认包装数大于总数，改为总数
            if (MyIntegerUtils.parseDouble(packListInfoModle.packnumber) > MyIntegerUtils.parseDouble(packListInfoModle.qtys)) {
                packListInfoModle.packnumberValue = packListInfoModle.qtys;
            } else {
                packListInfoModle.packnumberValue = packListInfoModle.packnumber + "";
            }
        }
        tv_packDefault.setText("默认包装数：" + packListInfoModle.packnumber);
        et_print_number.setText(packListInfoModle.packnumberValue);

        // Computes packNum and the leftover for the starting per-pack count so the dialog opens
        // with both shown.
        setPackingDatas(packListInfoModle);

        iv_number_reduce.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The per-pack count stays between 1 and the row total; the minus button refuses
                // to reach 0 and the plus button refuses to pass the total.
                if (MyIntegerUtils.parseDouble(packListInfoModle.packnumberValue) - 1 <= 0) {
                    ToastUtil.showToast("包装数不能小于等于0！");
                } else {
                    packListInfoModle.packnumberValue = MyDoubleUtils.sub(packListInfoModle.packnumberValue, "1");
                    et_print_number.setText(packListInfoModle.packnumberValue);
                    setPackingDatas(packListInfoModle);
                }
            }
        });


        iv_number_add.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MyIntegerUtils.parseDouble(packListInfoModle.packnumberValue) + 1 > MyIntegerUtils.parseDouble(packListInfoModle.qtys)) {
                    ToastUtil.showToast("包装数不能大于任务数！");
                } else {
                    packListInfoModle.packnumberValue = MyDoubleUtils.add(packListInfoModle.packnumberValue, "1");
                    et_print_number.setText(packListInfoModle.packnumberValue);
                    setPackingDatas(packListInfoModle);
                }
            }
        });

        et_print_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Out-of-range input is replaced by the last valid value; that setText runs this
                // watcher again with a valid value, which is then accepted.
                if (MyIntegerUtils.parseDouble(s.toString()) <= 0) {
                    ToastUtil.showToast("包装数不能小于等于0！");
                    et_print_number.setText(packListInfoModle.packnumberValue);
                } else if (MyIntegerUtils.parseDouble(s.toString()) > MyIntegerUtils.parseDouble(packListInfoModle.qtys)) {//大于任务数
                    ToastUtil.showToast("包装数不能大于任务数！");
                    et_print_number.setText(packListInfoModle.packnumberValue);
                } else {
                    packListInfoModle.packnumberValue = s.toString();
                    setPackingDatas(packListInfoModle);
                }
            }
        });


        //关闭
        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !PackListInfoActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
            }
        });


        //确认
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With printing on, PC mode needs a saved host, and app mode needs a printer name
                // after the "蓝牙:" or "wifi:" prefix plus a label size. An empty label or a bare
                // prefix fails the check.
                if (ckCheckPrint.isChecked()){
                    if (StringUtil.isSame(sp.getString("PRINTPCANDAPP"),"PC")){
                        if (StringUtil.isEmpty(sp.getString("PRINTPCMAC"))){
                            ToastUtil.showmToast(PackListInfoActivity.this,"还未选择任何的主机！");
                            return;
                        }
                    }else {
                        if (StringUtil.isEmpty(tv_checkPrint.getText().toString().replaceAll("蓝牙:", ""))||StringUtil.isEmpty(tv_checkPrint.getText().toString().replaceAll("wifi:", ""))) {
                            ToastUtil.showToast("打印机还未选择");
                            return;
                        }
                        if (StringUtil.isEmpty(tv_checkSpec.getText().toString())) {
                            ToastUtil.showToast("打印规格还未选择");
                            return;
                        }
                    }
                }
                if (dialog != null && dialog.isShowing() && !PackListInfoActivity.this.isFinishing()) {
                    dialog.dismiss();
                }

                // Full-pack quantity is the row total minus the leftover. Example: total 25 with
                // 10 per pack gives packNum 2, leftover 5 and 20 to pack.
                String qty = MyDoubleUtils.sub(packListInfoModle.qtys, only);

                // Spread the full-pack quantity over the source documents in list order. Each
                // document first gets its yetQty saved to yetQtyTemp and cleared, then takes up to
                // its qtys + returnQty. Whatever is left moves to the next document, and documents
                // after the one that absorbs the rest take nothing. Example: qty 20 with
                // capacities 12 and 10 gives 12 and 8. Every document's yetQty is saved to
                // yetQtyTemp.
                for (int i = 0; i < packListInfoModle.docnosList.size(); i++) {
                    PackListInfoModle packListInfoModle2 = packListInfoModle.docnosList.get(i);
                    packListInfoModle2.yetQtyTemp = packListInfoModle2.yetQty;
                    packListInfoModle2.yetQty = "";


                    //如果待分配数+已验货数大于总数量+退货数
                    if (MyIntegerUtils.parseDouble(MyDoubleUtils.add(qty, packListInfoModle2.yetQty)) > MyIntegerUtils.parseDouble(MyDoubleUtils.add(packListInfoModle2.qtys, packListInfoModle2.returnQty))) {


                        String qty2 = MyIntegerUtils.parseDouble(MyDoubleUtils.add(packListInfoModle2.qtys, packListInfoModle2.returnQty)) - MyIntegerUtils.parseDouble(packListInfoModle2.yetQty) + "";

                        packListInfoModle2.yetQty = MyDoubleUtils.add(packListInfoModle2.yetQty, qty2);
                        qty = MyDoubleUtils.sub(qty, qty2);
                    } else {
                        packListInfoModle2.yetQty = MyDoubleUtils.add(packListInfoModle2.yetQty, qty);

                        qty = "0";
                    }


                }


                // Sends the quantities just distributed with no existing packages and packNum as
                // the new pack count; yetQtyTemp lets the response restore the earlier checked
                // quantities when the request fails.
                getPackageActionProdDetailsPackGroupOnly("", packNum + "", packListInfoModle);


            }
        });



        //选择主机
        tv_pcSelect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request 888 returns the chosen host, which onActivityResult saves and shows.
                Intent intent = new Intent(PackListInfoActivity.this, PCSelectActivity.class);
                startActivityForResult(intent, 888);
            }
        });

        //选择格式
        tv_GuiGeSelect_pc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Request 889 returns the chosen PC label style, which onActivityResult saves and
                // shows.
                Intent intent = new Intent(PackListInfoActivity.this, PackageRemoteStyleActivity.class);
                intent.putExtra("tag",1);
                startActivityForResult(intent, 889);
            }
        });

    }

    /**
     * 包装逻辑
     */
    public void setPackingDatas(PackListInfoModle packListInfoModle) {

        // Splits the row total into whole packs of packnumberValue plus a leftover: the integer
        // part is divided and the fractional text is appended to the remainder. Example: "23.5"
        // with 10 per pack gives integer 23, fraction ".5", packNum 2 and leftover "3.5"; "25"
        // gives packNum 2 and leftover "5". Needs tv_only and tv_packNum bound.
        packListInfoModle.qtys = packListInfoModle.qtys.replaceAll(",", "");
        String qty = "" + packListInfoModle.qtys;//整数部分
        String qty2 = "";//小数部分

        //防止出现数量是有小数点的情况
        if (packListInfoModle.qtys.contains(".")) {
            double v = MyIntegerUtils.parseDouble(packListInfoModle.qtys);
            //取出整数部分
            qty = (int) v + "";
            //取出小数部分
            qty2 = v + "";
            // The substring starts at the dot and keeps it, so the fraction is appended as ".5" to
            // the whole-number remainder.
            qty2 = qty2.substring(qty2.indexOf("."), qty2.length());
        } else {
            qty = MyIntegerUtils.parseInt(packListInfoModle.qtys) + "";
            qty2 = "";
        }


        int packnumberValue = MyIntegerUtils.parseInt(packListInfoModle.packnumberValue);

        // Integer division by zero would throw, so a per-pack value of 0 is divided as 1.
        packNum = MyIntegerUtils.parseInt(qty) / (packnumberValue == 0 ? 1 : packnumberValue);

        only = MyIntegerUtils.parseInt(qty) - (packNum * packnumberValue) + "";


        //加上小数部分
        only = only + qty2;


        tv_only.setText("扣除装箱件数还剩余" + only + "个");
        // The leftover line shows only when something is left over.
        if (MyIntegerUtils.parseDouble(only) > 0) {
            tv_only.setVisibility(View.VISIBLE);
        } else {
            tv_only.setVisibility(View.GONE);
        }

        tv_packNum.setText(packNum + "");

    }

    /**
     * Shows the batch pack dialog for the given packed packages, which may be null after a failed
     * fetch.
     */
    public void showBatchPack(List<PackListInfoModle> arrayList) {

        Dialog dialogBatchPack = new Dialog(this, R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_batch_pack, null);
        dialogBatchPack.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogBatchPack.setContentView(view);
        dialogBatchPack.show();
        lisnerItemDialogBatchPack(view, dialogBatchPack, arrayList);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogBatchPack.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.9);
        dialogBatchPack.getWindow().setAttributes(lp);


    }

	/**
	 * 条目监听---批量打包弹框
	 */
	public void lisnerItemDialogBatchPack(View areaView, final Dialog dialog, final List<PackListInfoModle> packs ){

		TextView tv_detail = (TextView) areaView.findViewById(R.id.tv_detail);
		ListView lv = (ListView) areaView.findViewById(com.mj_library.R.id.lv);

		/**
		 * 打印机设置
		 */
		rl_checkPrint = (RelativeLayout) areaView.findViewById(R.id.rl_checkPrint);
		ckCheckPrint = (CheckBox) areaView.findViewById(R.id.ckCheckPrint);
		tv_checkPrint = (TextView) areaView.findViewById(R.id.tv_checkPrint);
		lr_setPrint = (LinearLayout) areaView.findViewById(R.id.lr_setPrint);
		tv_checkSpec = (TextView) areaView.findViewById(R.id.tv_checkSpec);
		lr_setSpec = (LinearLayout) areaView.findViewById(R.id.lr_setSpec);

		LinearLayout lr_printType = (LinearLayout) areaView.findViewById(R.id.lr_printType);
		RadioGroup radioGroup_all = (RadioGroup) areaView.findViewById(R.id.radioGroup_all);
		RadioButton radioButton_pc = (RadioButton) areaView.findViewById(R.id.radioButton_pc);
		RadioButton radioButton_app = (RadioButton) areaView.findViewById(R.id.radioButton_app);
		LinearLayout lr_pc = (LinearLayout) areaView.findViewById(R.id.lr_pc);
		tv_pcPrintName = (TextView) areaView.findViewById(R.id.tv_pcPrintName);
		tv_printGuiGe_pc = (TextView) areaView.findViewById(R.id.tv_printGuiGe_pc);
		tv_GuiGeSelect_pc = (TextView) areaView.findViewById(R.id.tv_GuiGeSelect_pc);
		TextView tv_pcSelect = (TextView) areaView.findViewById(R.id.tv_pcSelect);
		LinearLayout lr_app = (LinearLayout) areaView.findViewById(R.id.lr_app);

		// A missing print mode defaults to PC here, unlike the pack-count dialog which defaults to
		// APP.
		if(StringUtil.isEmpty(sp.getString("PRINTPCANDAPP"))){
			sp.putString("PRINTPCANDAPP", "PC");
		}

		lr_printType.setVisibility(View.VISIBLE);
		if(StringUtil.isSame(StringUtil.parseEmpty(sp.getString("PRINTPCANDAPP")),"APP")){
			radioButton_pc.setChecked(false);
			radioButton_app.setChecked(true);
		}else{
			radioButton_pc.setChecked(true);
			radioButton_app.setChecked(false);

			tv_pcPrintName.setText(StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK"))?sp.getString("PRINTPCMAC"):sp.getString("PRINTPCMACREMARK"));//设置选择的PC打印机名称
			tv_printGuiGe_pc.setText(sp.getString("PRINTPCSTYLENAME"));
		}

		if(radioButton_pc.isChecked()){
			lr_pc.setVisibility(View.VISIBLE);
			lr_app.setVisibility(View.GONE);
		}else if(radioButton_app.isChecked()){
			lr_pc.setVisibility(View.GONE);
			lr_app.setVisibility(View.VISIBLE);
		}

		radioGroup_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==radioButton_pc.getId()){
					lr_pc.setVisibility(View.VISIBLE);
					lr_app.setVisibility(View.GONE);
					sp.putString("PRINTPCANDAPP", "PC");

					tv_pcPrintName.setText(StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK"))?sp.getString("PRINTPCMAC"):sp.getString("PRINTPCMACREMARK"));//设置选择的PC打印机名称
					tv_printGuiGe_pc.setText(sp.getString("PRINTPCSTYLENAME"));
				}else{
					lr_pc.setVisibility(View.GONE);
					lr_app.setVisibility(View.VISIBLE);
					sp.putString("PRINTPCANDAPP", "APP");
				}
				SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
			}
		});

		setPrintSetDatas();

		//设置批量打包的箱包数据---添加新空箱
		final List<PackListInfoModle> listBatchPacks = new ArrayList<>();
		// Existing packages are named "1号箱", "2号箱" and so on in response order, and one new empty
		// box is appended last and preselected, so confirming without other choices packs into a
		// new box.
		if(packs!=null&&packs.size()!=0){
			for(int i=0;i<packs.size();i++){
				PackListInfoModle modle = packs.get(i);
				modle.packName = i + 1 + "号箱";
			}
			listBatchPacks.addAll(packs);
		}
		//拼装1个空箱的数据
		PackListInfoModle modleNull = new PackListInfoModle();
		modleNull.packName = "新空箱";
		modleNull.isSelectPack = true;
		listBatchPacks.add(modleNull);


		PackListBatchAdapter adapte = new PackListBatchAdapter(PackListInfoActivity.this,listBatchPacks);
		lv.setAdapter(adapte);

		TextView tv_ok = (TextView) areaView.findViewById(com.mj_library.R.id.tv_ok);
		TextView tv_cancle = (TextView) areaView.findViewById(com.mj_library.R.id.tv_cancle);

		// Uses the footer totals from the last setBottomDatas; yetDatils counts every selected
		// row, the same as allDatils.
		tv_detail.setText("已选" + allDatils + "项" + allQtys + "件,其中" + yetDatils + "项" + yetQtys + "件已验货,装箱操作将已选配件自动分装指定的箱包中");

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String newPackNums = "";//新空箱的数量
				if (ckCheckPrint.isChecked()) {
					if (StringUtil.isSame(sp.getString("PRINTPCANDAPP"), "PC")) {
						if (StringUtil.isEmpty(sp.getString("PRINTPCMAC"))) {
							ToastUtil.showmToast(PackListInfoActivity.this, "还未选择任何的主机！");
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
					} else {
						if (StringUtil.isEmpty(tv_checkPrint.getText().toString().replaceAll("蓝牙:", ""))
								|| StringUtil.isEmpty(tv_checkPrint.getText().toString().replaceAll("wifi:", ""))) {
							ToastUtil.showToast("打印机还未选择");
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						if (StringUtil.isEmpty(tv_checkSpec.getText().toString())) {
							ToastUtil.showToast("打印规格还未选择");
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
					}
				}

				// Selected existing packages are joined as packageid_packagecode with trailing
				// commas; the last entry is always the new box, whose packNums becomes
				// newPackNums. At least one selection, existing or new, is required.
				StringBuffer sb = new StringBuffer();
				boolean isHasNull = false;
				for(int i=0;i<listBatchPacks.size();i++) {
					if (listBatchPacks.get(i).isSelectPack && (i != listBatchPacks.size() - 1)) {
						isHasNull = true;
						sb.append(listBatchPacks.get(i).packageid);
						sb.append("_" + listBatchPacks.get(i).packagecode);
						sb.append(",");
					} else if (listBatchPacks.get(i).isSelectPack && (i == listBatchPacks.size() - 1)) {
						isHasNull = true;
						newPackNums = listBatchPacks.get(i).packNums;
					}
				}
				if(isHasNull) {
					// The dialog closes only after the request is sent; on a return conflict the
					// response opens the return dialog with these same package ids and new-box
					// count.
					getPackageActionProdDetailsPackGroup(sb.toString(),newPackNums);
					if (null != dialog && dialog.isShowing() && !isFinishing()) {
						dialog.dismiss();
					}
				}else{
					ToastUtil.showToast("还未选择任何箱包进行装箱哦！");
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != dialog && dialog.isShowing() && !isFinishing()) {
					dialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_pcSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PackListInfoActivity.this, PCSelectActivity.class);
				startActivityForResult(intent,888);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_GuiGeSelect_pc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PackListInfoActivity.this, PackageRemoteStyleActivity.class);
				intent.putExtra("tag",1);
				startActivityForResult(intent,889);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	/**
	 * 显示退货弹框
	 */
	public void showReturnDialog(final int tag, List<PackListInfoModle> docnos,final  String packageIds,final String newPackQty){
		//##-----加载弹框布局
		final Dialog dialog = new Dialog(PackListInfoActivity.this, R.style.Theme_Transparent);
		//填充对话框的布局
		View areaView = LayoutInflater.from(PackListInfoActivity.this).inflate(R.layout.dialog_pack_return, null);
		//去掉标题栏
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//将布局设置给Dialog
		dialog.setContentView(areaView);
		dialog.show();

		// Tag 1 comes from a failed batch pack and continues packing after subtracting the
		// returns; tag 2 comes from a package's return action and completes the return.
		lisnerItemDialogReturnDocno(tag, areaView,dialog,docnos,packageIds,newPackQty);
		//设置Dialog的宽度为屏幕宽度的90%
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = (int) (d.getWidth() * 0.9);
		dialog.getWindow().setAttributes(params);
	}
	/**
	 * 条目监听---退货弹框
	 * tag为2时完成退货，否则减去退货数量后继续打包
	 */
	public void lisnerItemDialogReturnDocno(final int tag, View areaView, final Dialog dialog, List<PackListInfoModle> docnos,final  String packageIds,final String newPackQty){

		ListView lv = (ListView) areaView.findViewById(com.mj_library.R.id.lv);
		TextView tv_cancle = (TextView) areaView.findViewById(com.mj_library.R.id.tv_cancle);
		TextView tv_ok = (TextView) areaView.findViewById(com.mj_library.R.id.tv_ok);
		//遍历取出弹框里边的数据
		final List<PackListInfoModle> lists = new ArrayList<>();
		// Groups the return lines by id: the first line of each id becomes the group row, and
		// every line, including that first one, is added to the group's docnosList with its
		// refbillcode, qty, detailid and id.
		if(null != docnos && docnos.size()!=0) {
			for (int i = 0; i < docnos.size(); i++) {
				if (i == 0) {
					PackListInfoModle packBillDetail = new PackListInfoModle();
					packBillDetail.refbillcode = docnos.get(0).refbillcode;
					packBillDetail.qty = docnos.get(0).qty;
					packBillDetail.detailid = docnos.get(0).detailid;
					packBillDetail.id = docnos.get(0).id;
					docnos.get(0).docnosList.add(packBillDetail);
					lists.add((docnos.get(0)));
				} else {
					boolean isCon = false;
					for (int j = 0; j < lists.size(); j++) {
						//判断是否有该类项
						if (StringUtil.isSame(docnos.get(i).id, lists.get(j).id)) {
							PackListInfoModle packBillDetail = new PackListInfoModle();
							packBillDetail.refbillcode = docnos.get(i).refbillcode;
							packBillDetail.qty = docnos.get(i).qty;
							packBillDetail.detailid = docnos.get(i).detailid;
							packBillDetail.id = docnos.get(i).id;
							lists.get(j).docnosList.add(packBillDetail);
							isCon = true;
							break;
						}
					}
					//如果没有 就把该类项添加进去
					if (!isCon) {
						PackListInfoModle packBillDetail = new PackListInfoModle();
						packBillDetail.refbillcode = docnos.get(i).refbillcode;
						packBillDetail.qty = docnos.get(i).qty;
						packBillDetail.detailid = docnos.get(i).detailid;
						packBillDetail.id = docnos.get(i).id;
						docnos.get(i).docnosList.add(packBillDetail);
						lists.add((docnos.get(i)));
					}
				}
			}
		}
		//赋值
		for (int i = 0; i < lists.size(); i++) {
			// Each group's qty becomes the sum of its lines. Example: lines (A, 2), (B, 1), (A, 3)
			// give A with qty 5 over two lines and B with qty 1.
			lists.get(i).qty = "";
			for (int j = 0; j < lists.get(i).docnosList.size(); j++) {
				lists.get(i).qty = MyDoubleUtils.add(lists.get(i).qty,lists.get(i).docnosList.get(j).qty);
			}
		}

		PackListInfoReturnAdapter adapter = new PackListInfoReturnAdapter(PackListInfoActivity.this, lists);
		lv.setAdapter(adapter);

		tv_cancle.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				if (null != dialog && dialog.isShowing() && !isFinishing()) {
					dialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Complete-return mode posts the package ids and closes; its response reloads the
				// second tab for the user's role.
				if(tag==2){//完成退货
					getPackageActionCompletePackReturnProds(packageIds);
					if (null != dialog && dialog.isShowing() && !isFinishing()) {
						dialog.dismiss();
					}
				}else {//去打包
					// Only the app printer labels are checked here, not a PC host; ckCheckPrint
					// and these labels belong to the batch dialog that led to this one.
					if(ckCheckPrint.isChecked()){
						if (StringUtil.isEmpty(tv_checkPrint.getText().toString().replaceAll("蓝牙:", "")) || StringUtil.isEmpty(tv_checkPrint.getText().toString().replaceAll("wifi:", ""))) {
							ToastUtil.showToast("打印机还未选择,请取消退货弹框重新点击批量打包进行自动打印机设置！");
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						if (StringUtil.isEmpty(tv_checkSpec.getText().toString())) {
							ToastUtil.showToast("打印规格还未选择,请取消退货弹框重新点击批量打包进行自动打印机设置！");
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
					}

					//减去已选择、已退货的数量
					for(int j=0;j<lists.size();j++) {
						for(int i=0;i<mList.size();i++) {
							if(StringUtil.isSame(mList.get(i).prodid,lists.get(j).id)) {
								for(int c=0;c<mList.get(i).docnosList.size();c++) {
									if(StringUtil.isSame(lists.get(j).refbillcode,mList.get(i).docnosList.get(c).docno)&&StringUtil.isSame(lists.get(j).detailid,mList.get(i).docnosList.get(c).detailid)) {
										// For each group, the row with the same product and the
										// sub-entry whose docno and detailid equal the group's
										// first line lose the group's summed qty from both yetQty
										// and qtys.
										mList.get(i).docnosList.get(c).yetQty = MyDoubleUtils.sub(mList.get(i).docnosList.get(c).yetQty,lists.get(j).qty);//本次扫码累加的已验货数量
										mList.get(i).docnosList.get(c).qtys = MyDoubleUtils.sub(mList.get(i).docnosList.get(c).qtys,lists.get(j).qty);
									}
								}
							}
						}
					}
					// Drops sub-entries left without quantity; the scratch list is cleared for
					// each row so each row removes only its own entries.
					List<PackListInfoModle> isSelectPacks = new ArrayList<>();
					for(int i=0;i<mList.size();i++) {
						isSelectPacks.clear();
						for(int c=0;c<mList.get(i).docnosList.size();c++) {
							PackListInfoModle docnosList = mList.get(i).docnosList.get(c);
							if(MyIntegerUtils.parseDouble(docnosList.qtys) <= 0) {
								isSelectPacks.add(docnosList);
							}
						}
						mList.get(i).docnosList.removeAll(isSelectPacks);
					}

					if(null != dialog && dialog.isShowing() && !isFinishing()){
						dialog.dismiss();
					}
					// Packing is retried with the same packages and new-box count when any
					// selected row still has a checked sub-entry; otherwise the lists are reset
					// and counts reloaded.
					boolean isSelect = false;
					for(int i=0;i<mList.size();i++) {
						for(int c=0;c<mList.get(i).docnosList.size();c++) {
							if(mList.get(i).isSelect){
								if(MyIntegerUtils.parseDouble(mList.get(i).docnosList.get(c).yetQty)>0) {
									isSelect = true;
								}
							}
						}
					}
					if(isSelect) {
						getPackageActionProdDetailsPackGroup(packageIds,newPackQty);
					}else{
						ToastUtil.showToast("处理完成，没有可打包的配件了！");
						listTempNull.clear();
						isSelectPacks.clear();
						mList.clear();
						packListInfoAdapter.notifyDataSetChanged();
						ck.setChecked(false);//全选按钮设置未选中
						tv_selectNums.setText("");
						getPackageActionGetPackBillDetailCount();//查询装箱数量
						setProdNums();//设置已选择的配件数量
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

    /**
     * Applies a scan or a manual quantity to matching rows. Tag 1 adds one unit; tag 2 treats qty
     * as the row's new checked total. A tag 1 scan becomes tag 2 when a pack count applies: the
     * scanned pkNums, or with the IsPackNumber setting the row's packnumber, when above 1.
     * Outcomes are announced by voice and vibration, and the affected row moves to the top, or to
     * the end when full.
     */
    public void setScanDatas(String prodCode, String pkNums, String originalCode, String qty, int tag, boolean isScan) {
        if (StringUtil.isEmpty(prodCode)) {
            ToastUtil.showToast("条形码不能为空");
            return;
        }
        String barcodeList = "", barcodeListPcd = "";
        if (isScanCutCode == 2) {
            barcodeList = Constant.getBarcode(prodCode).replaceAll("-", "");
            barcodeListPcd = Constant.confirmPick(prodCode, this, true);
        } else if (isScanCutCode == 1) {
            barcodeList = Constant.getBarcodePCD(originalCode);
            barcodeListPcd = Constant.getBarcodePCD(originalCode);
            // In mode 1 the parsed code loses its last three characters when longer than three:
            // "ABC123XYZ" becomes "ABC123".
            if (!StringUtil.isEmpty(barcodeList) && barcodeList.length() > 3) {
                barcodeList = barcodeList.substring(0, barcodeList.length() - 3);
            }
            if (!StringUtil.isEmpty(barcodeListPcd) && barcodeListPcd.length() > 3) {
                barcodeListPcd = barcodeListPcd.substring(0, barcodeListPcd.length() - 3);
            }
        } else {
            barcodeList = Constant.getBarcodePCD(originalCode);
            barcodeListPcd = Constant.getBarcodePCD(originalCode);
        }

        String scanQty = qty;
        // Pack-count step. Example: packnumber 10, yetQty 3, qtys 20 and no returns make scanQty
        // 13 and switch to tag 2, so one scan counts ten units. A pack that would pass qtys plus
        // returnQty is refused as over quantity.
        if (tag == 1 && ((AppContext.getInstance().get("IsPackNumber") != null && StringUtil.isSame(AppContext.getInstance().get("IsPackNumber").toString(), "1"))
                || !StringUtil.isEmpty(pkNums))) {
            for (int i = 0; i < mList.size(); i++) {
                // A row matches on barcode, product code or product id against either normalised
                // code, on the manufacturer pattern, a drawing number or a batch code; mode 2
                // compares against values passed through StringUtil.replaceLine, and the id also
                // through subZeroAndDot.
                if (StringUtil.isSame(barcodeList, StringUtil.replaceLine(mList.get(i).barcode))
                        || StringUtil.isSame(barcodeList, isScanCutCode == 2 ? StringUtil.replaceLine(mList.get(i).prodcode) : mList.get(i).prodcode)
                        || StringUtil.isSame(barcodeList, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mList.get(i).prodid)) : mList.get(i).prodid)
                        || StringUtil.isSame(barcodeListPcd, StringUtil.replaceLine(mList.get(i).barcode))
                        || StringUtil.isSame(barcodeListPcd, isScanCutCode == 2 ? StringUtil.replaceLine(mList.get(i).prodcode) : mList.get(i).prodcode)
                        || StringUtil.isSame(barcodeListPcd, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mList.get(i).prodid)) : mList.get(i).prodid)
                        || StringUtil.getMatcherUpdateDatas(mList.get(i).manufacturerregex, originalCode) || drowIsSame(originalCode, mList.get(i)) || drowIsBatchCode(originalCode, mList.get(i))) {
                    if (!StringUtil.isEmpty(pkNums)) {
                        if (MyIntegerUtils.parseDouble(pkNums) > 1) {
                            if (MyIntegerUtils.parseDouble(MyDoubleUtils.add(pkNums, mList.get(i).yetQty)) <= MyIntegerUtils.parseDouble(MyDoubleUtils.add(mList.get(i).qtys, mList.get(i).returnQty))) {
                                scanQty = MyDoubleUtils.add(pkNums, mList.get(i).yetQty);
                                // Switching tag here sends this scan to the set-total branch below
                                // with scanQty as the new total.
                                tag = 2;
                            } else {
                                setVoice("超量");
                                VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200}, false);
                                setScanDatasMove(mList.get(i));
                                return;
                            }
                        }
                    } else {
                        if (MyIntegerUtils.parseDouble(mList.get(i).packnumber) > 1) {
                            if (MyIntegerUtils.parseDouble(MyDoubleUtils.add(mList.get(i).packnumber, mList.get(i).yetQty)) <= MyIntegerUtils.parseDouble(MyDoubleUtils.add(mList.get(i).qtys, mList.get(i).returnQty))) {
                                scanQty = MyDoubleUtils.add(mList.get(i).packnumber, mList.get(i).yetQty);
                                tag = 2;
                            } else {
                                setVoice("超量");
                                VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200}, false);
                                setScanDatasMove(mList.get(i));
                                return;
                            }
                        }
                    }
                    // Only the first matching row is considered for the pack count; a count of 1
                    // or less leaves tag 1, so the scan adds a single unit.
                    break;
                }
            }
        }

        // Single-unit step. The loop does not stop at a match, so every matching row with room
        // gets one unit, each in the first of its documents with room; the last matching row is
        // then moved to the top.
        if (tag == 1) {
            boolean isPd = false;
            PackListInfoModle packListInfoModle = null;
            for (int i = 0; i < mList.size(); i++) {
                if (StringUtil.isSame(barcodeList, StringUtil.replaceLine(mList.get(i).barcode))
                        || StringUtil.isSame(barcodeList, isScanCutCode == 2 ? StringUtil.replaceLine(mList.get(i).prodcode) : mList.get(i).prodcode)
                        || StringUtil.isSame(barcodeList, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mList.get(i).prodid)) : mList.get(i).prodid)
                        || StringUtil.isSame(barcodeListPcd, StringUtil.replaceLine(mList.get(i).barcode))
                        || StringUtil.isSame(barcodeListPcd, isScanCutCode == 2 ? StringUtil.replaceLine(mList.get(i).prodcode) : mList.get(i).prodcode)
                        || StringUtil.isSame(barcodeListPcd, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mList.get(i).prodid)) : mList.get(i).prodid)
                        || StringUtil.getMatcherUpdateDatas(mList.get(i).manufacturerregex, originalCode) || drowIsSame(originalCode, mList.get(i)) || drowIsBatchCode(originalCode, mList.get(i))) {
                    isPd = true;
                    packListInfoModle = mList.get(i);
                    // Room is judged on the row total first, then per document; when no document
                    // has room although the row has, the scan is reported as over quantity without
                    // a move.
                    if (MyIntegerUtils.parseDouble(mList.get(i).yetQty) + 1 <= MyIntegerUtils.parseDouble(MyDoubleUtils.add(mList.get(i).qtys, mList.get(i).returnQty))) {
                        boolean isOne = false;
                        for (int j = 0; j < packListInfoModle.docnosList.size(); j++) {
                            if (MyIntegerUtils.parseDouble(packListInfoModle.docnosList.get(j).yetQty) + 1 <= MyIntegerUtils.parseDouble(MyDoubleUtils.add(packListInfoModle.docnosList.get(j).qtys, packListInfoModle.docnosList.get(j).returnQty))) {
                                VibratorUtil.Vibrate(this, new long[]{200, 200}, false);
                                packListInfoModle.docnosList.get(j).yetQty = MyDoubleUtils.add(packListInfoModle.docnosList.get(j).yetQty, "1");
                                setProdNums();
                                setCkProd(packListInfoModle, isScan);
                                // "完成" (done) is spoken when the row's checked total reaches qtys
                                // after the recount, otherwise "加1" (plus one).
                                if (MyIntegerUtils.parseDouble(packListInfoModle.qtys) == MyIntegerUtils.parseDouble(packListInfoModle.yetQty)) {
                                    setVoice("完成");
                                } else {
                                    setVoice("加1");
                                }
                                isOne = true;
                                break;
                            }
                        }
                        if (!isOne) {
                            setVoice("超量");
                            VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200}, false);
                        }
                    } else {
                        setVoice("超量");
                        VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200}, false);
                        setScanDatasMove(packListInfoModle);
                        return;
                    }
                }
            }
            // No row matched: error cue and a longer vibration, and nothing is moved.
            if (!isPd) {
                setVoice("错误");
                VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200, 200, 200}, false);
            }
            if (packListInfoModle != null) {
                setScanDatasMove(packListInfoModle);
            }
        } else {
            // Set-total step: scanQty is the wanted checked total for each matching row. Above
            // qtys plus returnQty is refused; below the current total the difference is taken off
            // documents in order; equal only refreshes selection; above it the difference is
            // added, filling each document up to its qtys plus returnQty.
            PackListInfoModle packListInfoModle = null;
            for (int i = 0; i < mList.size(); i++) {
                if (StringUtil.isSame(barcodeList, StringUtil.replaceLine(mList.get(i).barcode))
                        || StringUtil.isSame(barcodeList, isScanCutCode == 2 ? StringUtil.replaceLine(mList.get(i).prodcode) : mList.get(i).prodcode)
                        || StringUtil.isSame(barcodeList, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mList.get(i).prodid)) : mList.get(i).prodid)
                        || StringUtil.isSame(barcodeListPcd, StringUtil.replaceLine(mList.get(i).barcode))
                        || StringUtil.isSame(barcodeListPcd, isScanCutCode == 2 ? StringUtil.replaceLine(mList.get(i).prodcode) : mList.get(i).prodcode)
                        || StringUtil.isSame(barcodeListPcd, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mList.get(i).prodid)) : mList.get(i).prodid)
                        || StringUtil.getMatcherUpdateDatas(mList.get(i).manufacturerregex, originalCode) || drowIsSame(originalCode, mList.get(i)) || drowIsBatchCode(originalCode, mList.get(i))) {
                    packListInfoModle = mList.get(i);
                    if (MyIntegerUtils.parseDouble(scanQty) > MyIntegerUtils.parseDouble(MyDoubleUtils.add(packListInfoModle.qtys, packListInfoModle.returnQty))) {
                        setVoice("超量");
                        VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200}, false);
                        setScanDatasMove(packListInfoModle);
                        return;
                    }
                    // Example: documents with 2 and 5 checked (total 7) and a target of 3: the
                    // difference 4 empties the first document, leaving 2 that comes off the
                    // second, giving 0 and 3.
                    if (MyIntegerUtils.parseDouble(scanQty) < MyIntegerUtils.parseDouble(packListInfoModle.yetQty)) {
                        scanQty = MyDoubleUtils.sub(packListInfoModle.yetQty, scanQty);
                        for (int j = 0; j < packListInfoModle.docnosList.size(); j++) {
                            if (MyIntegerUtils.parseDouble(MyDoubleUtils.sub(packListInfoModle.docnosList.get(j).yetQty, scanQty)) < 0) {
                                String ss = packListInfoModle.docnosList.get(j).yetQty;
                                packListInfoModle.docnosList.get(j).yetQty = MyDoubleUtils.sub(packListInfoModle.docnosList.get(j).yetQty, ss);
                                setProdNums();
                                setCkProd(packListInfoModle, isScan);
                                scanQty = MyDoubleUtils.sub(scanQty, ss);
                            } else {
                                packListInfoModle.docnosList.get(j).yetQty = MyDoubleUtils.sub(packListInfoModle.docnosList.get(j).yetQty, scanQty);
                                setProdNums();
                                setCkProd(packListInfoModle, isScan);
                                break;
                            }
                        }

                    } else if (MyIntegerUtils.parseDouble(scanQty) == MyIntegerUtils.parseDouble(packListInfoModle.yetQty)) {
                        setCkProd(packListInfoModle, isScan);
                    } else {
                        // Example: capacities 5 and 10 holding 5 and 0, target 12: the difference
                        // 7 adds 0 to the full first document and all 7 to the second, giving 5
                        // and 7.
                        scanQty = MyDoubleUtils.sub(scanQty, packListInfoModle.yetQty);
                        for (int j = 0; j < packListInfoModle.docnosList.size(); j++) {
                            if (MyIntegerUtils.parseDouble(MyDoubleUtils.add(scanQty, packListInfoModle.docnosList.get(j).yetQty))
                                    > MyIntegerUtils.parseDouble(MyDoubleUtils.add(packListInfoModle.docnosList.get(j).qtys, packListInfoModle.docnosList.get(j).returnQty))) {
                                String strs = "" + (MyIntegerUtils.parseDouble(MyDoubleUtils.add(packListInfoModle.docnosList.get(j).qtys, packListInfoModle.docnosList.get(j).returnQty))
                                        - MyIntegerUtils.parseDouble(packListInfoModle.docnosList.get(j).yetQty));
                                packListInfoModle.docnosList.get(j).yetQty = MyDoubleUtils.add(packListInfoModle.docnosList.get(j).yetQty, strs);
                                setProdNums();
                                setCkProd(packListInfoModle, isScan);
                                scanQty = MyDoubleUtils.sub(scanQty, strs);
                            } else {
                                packListInfoModle.docnosList.get(j).yetQty = MyDoubleUtils.add(packListInfoModle.docnosList.get(j).yetQty, scanQty);
                                setProdNums();
                                setCkProd(packListInfoModle, isScan);
                                break;
                            }
                        }

                        // Only real scans are spoken. The spoken number is what scanQty holds
                        // after the loop, which equals what the last document received when that
                        // document took the rest.
                        if (isScan) {
                            setVoice("加" + scanQty);

                            VibratorUtil.Vibrate(this, new long[]{200, 200}, false);
                        }
                    }
                }
            }

            if (packListInfoModle != null) {
                setScanDatasMove(packListInfoModle);
            }
        }
    }

    /**
     * 根据isSelect是否有未选的行项
     */
    public boolean getIsNullPackDatas() {
        // Returns true as soon as a row with at least one document still has quantity left (qtys
        // plus returnQty above yetQty) or is not selected; rows with no documents are skipped.
        // After a pack removes fully packed documents such rows stop counting, so false is taken
        // by the pack responses as everything packed.
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).docnosList.size(); j++) {
                if (MyIntegerUtils.parseDouble(MyDoubleUtils.add(mList.get(i).qtys, mList.get(i).returnQty)) - MyIntegerUtils.parseDouble(mList.get(i).yetQty) > 0) {
                    return true;
                }
                if (!mList.get(i).isSelect) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Selects the row when it has any checked quantity and records whether the last change came
     * from a scan, which later picks codepacking or nocodepacking. When every row is selected and
     * each has yetQty at least qtys, the header box is checked and packed packages are fetched
     * with tag 2, which opens the batch dialog by itself.
     */
    public void setCkProd(PackListInfoModle packListInfoModel, boolean isScan) {
        if (MyIntegerUtils.parseDouble(packListInfoModel.yetQty) > 0) {
            packListInfoModel.isSelect = true;
        } else {
            packListInfoModel.isSelect = false;
        }
        if (isScan) {
            packListInfoModel.isScanProd = true;
        } else {
            packListInfoModel.isScanProd = false;
        }
        setBottomDatas();
        boolean ck = true;
        for (int i = 0; i < mList.size(); i++) {
            if (!mList.get(i).isSelect) {
                ck = false;
            }
            if (mList.get(i).isSelect && MyIntegerUtils.parseDouble(mList.get(i).yetQty) < MyIntegerUtils.parseDouble(mList.get(i).qtys)) {
                ck = false;
            }
        }
        if (ck) {
            this.ck.setChecked(true);
            getPackageActionGetDonePackBillDetails("0", 2);
        } else {
            this.ck.setChecked(false);
        }
    }

    /**
     * Moves the given row to the top, then moves every row checked up to qtys plus returnQty to
     * the end in its current order, refreshes, scrolls to the top and snapshots the list. A full
     * row passed in therefore ends at the end, not the top. Also marks the screen as changed for
     * back().
     */
    public void setScanDatasMove(PackListInfoModle packListInfoModel) {
        isClick = true;
        if (packListInfoModel != null) {
            mList.remove(packListInfoModel);
            mList.add(0, packListInfoModel);
        }
        //排序
        listSorts.clear();
        for (int i = 0; i < mList.size(); i++) {
            if (MyIntegerUtils.parseDouble(mList.get(i).yetQty) >= MyIntegerUtils.parseDouble(MyDoubleUtils.add(mList.get(i).qtys, mList.get(i).returnQty))) {
                listSorts.add(mList.get(i));
            }
        }
        mList.removeAll(listSorts);
        mList.addAll(listSorts);
        packListInfoAdapter.notifyDataSetChanged();
        lv.setSelection(0);
        listTempNull.clear();
        listTempNull.addAll(mList);
    }

    /**
     * 设置底部支总结
     */
    public void setBottomDatas() {
        // Recomputes the four footer totals from scratch over selected rows, as decimal strings
        // summed from an empty start. Example: two selected rows of 4 and 6 with 1 and 6 checked
        // give 2 rows, 10 units and 7 checked. With nothing selected the footer text is cleared.
        allDatils = "";
        allQtys = "";
        yetDatils = "";
        yetQtys = "";
        boolean istrue = false;
        for (int i = 0; i < mList.size(); i++) {
            PackListInfoModle packListInfoModle = mList.get(i);
            if (packListInfoModle.isSelect) {
                istrue = true;
                allDatils = MyDoubleUtils.add(allDatils, "1");
                allQtys = MyDoubleUtils.add(allQtys, packListInfoModle.qtys);
                yetDatils = MyDoubleUtils.add(yetDatils, "1");
                yetQtys = MyDoubleUtils.add(yetQtys, packListInfoModle.yetQty);
            }
        }
        if (!istrue) {
            tv_selectNums.setText("");
        } else {
            tv_selectNums.setText("已选:" + allDatils + "项" + allQtys + "件（已验:" + yetDatils + "项" + yetQtys + "件）");
        }
    }

    /**
     * Rebuilds each row's qtys and yetQty as sums over its documents, then copies every document's
     * yetQty into the matching document in mListTemp by prodid, docno and detailid. Example:
     * documents with qtys 5 and 3 and checked 2 and empty give qtys 8 and yetQty 2. Ends with a
     * refresh, a footer recount and a new snapshot.
     */
    public void setProdNums() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).qtys = "";
            mList.get(i).yetQty = "";
            for (int k = 0; k < mList.get(i).docnosList.size(); k++) {
                mList.get(i).qtys = MyDoubleUtils.add(mList.get(i).qtys, mList.get(i).docnosList.get(k).qtys);
                mList.get(i).yetQty = MyDoubleUtils.add(mList.get(i).yetQty, mList.get(i).docnosList.get(k).yetQty);
            }
        }

        // After filtering, mListTemp holds different objects, so this copy keeps its checked
        // quantities current; while both lists share objects it rewrites the same values.
        for (int i = 0; i < mListTemp.size(); i++) {
            for (int j = 0; j < mListTemp.get(i).docnosList.size(); j++) {
                for (int n = 0; n < mList.size(); n++) {
                    if (StringUtil.isSame(mListTemp.get(i).prodid, mList.get(n).prodid)) {
                        for (int k = 0; k < mList.get(n).docnosList.size(); k++) {
                            if (StringUtil.isSame(mListTemp.get(i).docnosList.get(j).docno, mList.get(n).docnosList.get(k).docno) &&
                                    StringUtil.isSame(mListTemp.get(i).docnosList.get(j).detailid, mList.get(n).docnosList.get(k).detailid)) {
                                mListTemp.get(i).docnosList.get(j).yetQty = mList.get(n).docnosList.get(k).yetQty;
                            }
                        }
                    }
                }
            }
        }


        packListInfoAdapter.notifyDataSetChanged();
        setBottomDatas();
        listTempNull.clear();
        listTempNull.addAll(mList);
    }

    /**
     * Asks for the task's counts; isMine is "1" when the task was opened from the user's own list
     * or the user is the receiver, else "0". The response starts speech and, on failure or when
     * the body parses, ends in setLayoutStatus.
     */
    protected void getPackageActionGetPackBillDetailCount() {
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.GetPackBillDetailCount", mUser.rentid);
        paramats.setParameter("docnos", packListModle.docnos);
        if (packListModle.isClickMyTask) {
            paramats.setParameter("isMine", "1");
        } else if (StringUtil.isSame(packListModle.receive_id, AppContext.getInstance().getUserBean().userid)) {
            paramats.setParameter("isMine", "1");
        } else {
            paramats.setParameter("isMine", "0");
        }
        new ApiCaller2(new GetPackageActionGetPackBillDetailCount(this)).entrace(Constant.getErpUrl(this), paramats, PackListInfoActivity.this, false);
    }

    /**
     * Fetches the returnable products of one package for the return dialog.
     */
    protected void getPackageActionGetPackReturnProds(String packageId) {
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.GetPackReturnProds", mUser.rentid);
        paramats.setParameter("packageId", packageId);
        new ApiCaller2(new GetPackageActionGetPackReturnProds(PackListInfoActivity.this, packageId)).entrace(Constant.getErpUrl(this), paramats, PackListInfoActivity.this, false);
    }

    /**
     * Completes the return for the given package ids; the response reloads the second tab for the
     * user's role.
     */
    protected void getPackageActionCompletePackReturnProds(String packageId) {
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.CompletePackReturnProds", mUser.rentid);
        paramats.setParameter("packageId", packageId);
        new ApiCaller2(new GetPackageActionCompletePackReturnProds(PackListInfoActivity.this)).entrace(Constant.getErpUrl(this), paramats, PackListInfoActivity.this, false);
    }

    /**
     * 打包调用接口
     */
    protected void getPackageActionProdDetailsPackGroup(String packageIds, String newPackQty) {
        showLoadDialog();
        // Batch pack request: sends each selected row's documents with a positive checked
        // quantity, tagged codepacking when the row was last set by a scan and nocodepacking
        // otherwise. Unselected rows are left out even when checked, and newPackQty is passed
        // through subZeroAndDot.
        Paramats paramats = new Paramats("PackageAction.ProdDetailsPackGroup", mUser.rentid);
        paramats.setParameter("docnos", packListModle.docnos);
        paramats.setParameter("customerId", packListModle.customerid);
        paramats.setParameter("packageIds", packageIds);
        paramats.setParameter("newPackQty", StringUtil.subZeroAndDot(newPackQty));
        List<PackHandDetailsModle> packDetails = new ArrayList<>();
        for (int j = 0; j < mList.size(); j++) {
            for (int i = 0; i < mList.get(j).docnosList.size(); i++) {
                //已选择且已验数量大于0
                if (mList.get(j).isSelect && MyIntegerUtils.parseDouble(mList.get(j).docnosList.get(i).yetQty) > 0) {
                    PackHandDetailsModle packHandDetailsModle = new PackHandDetailsModle();
                    packHandDetailsModle.Refbillcode = mList.get(j).docnosList.get(i).docno;
                    packHandDetailsModle.DocId = mList.get(j).docnosList.get(i).mid;
                    packHandDetailsModle.DetailId = mList.get(j).docnosList.get(i).detailid;
                    packHandDetailsModle.ProdId = mList.get(j).prodid;
                    packHandDetailsModle.Qty = mList.get(j).docnosList.get(i).yetQty;
                    packHandDetailsModle.PackType = mList.get(j).isScanProd ? "codepacking" : "nocodepacking";//codepacking扫码包装nocodepacking手动包装
                    packDetails.add(packHandDetailsModle);
                }
            }
        }
        paramats.setParameter("packDetails", JSON.toJSONString(packDetails));
        new ApiCaller2(new GetPackageActionProdDetailsPackGroup(PackListInfoActivity.this, packageIds, newPackQty)).entrace(Constant.getErpUrl(this), paramats, PackListInfoActivity.this, false);
    }


    /**
     * 普通打包清单
     */
    private class GetPackageActionGetPacksPrintInfo extends DefaultHttpCallback {
        /**
         * Response of the save request sent from back(): any parsed body finishes the screen, and
         * nothing is reloaded.
         */
        public GetPackageActionGetPacksPrintInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValues = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (returnValues != null) {
                finish();
            } else {
                ToastUtil.showToast(PackListInfoActivity.this.getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(PackListInfoActivity.this.getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * Single-product pack: sends the row's documents with a positive checked quantity, always
     * tagged nocodepacking whatever the row's scan flag. The pack-count dialog passes packageIds
     * empty.
     */
    protected void getPackageActionProdDetailsPackGroupOnly(String packageIds, String newPackQty, PackListInfoModle modle) {

        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.ProdDetailsPackGroup", mUser.rentid);
        paramats.setParameter("docnos", packListModle.docnos);
        paramats.setParameter("customerId", packListModle.customerid);
        paramats.setParameter("packageIds", packageIds);
        paramats.setParameter("newPackQty", StringUtil.subZeroAndDot(newPackQty));
        List<PackHandDetailsModle> list = new ArrayList<>();
        for (int j = 0; j < modle.docnosList.size(); j++) {
            double yetQty = MyIntegerUtils.parseDouble(modle.docnosList.get(j).yetQty);
            if (yetQty > 0) {
                PackHandDetailsModle packHandDetailsModle = new PackHandDetailsModle();
                packHandDetailsModle.Refbillcode = modle.docnosList.get(j).docno;
                packHandDetailsModle.DocId = modle.docnosList.get(j).mid;
                packHandDetailsModle.DetailId = modle.docnosList.get(j).detailid;
                packHandDetailsModle.ProdId = modle.prodid;
                packHandDetailsModle.Qty = modle.docnosList.get(j).yetQty;
                packHandDetailsModle.PackType = "nocodepacking";
                list.add(packHandDetailsModle);
            }
        }
        paramats.setParameter("packDetails", JSON.toJSONString(list));
        new ApiCaller2(new GetPackageActionProdDetailsPackGroupOnly(PackListInfoActivity.this, packageIds, newPackQty, modle)).entrace(Constant.getErpUrl(PackListInfoActivity.this), paramats, PackListInfoActivity.this, false);
    }

    /**
     * 获取打包协作人
     */
    public void getPackageActionGetPackUsers() {
        showLoadDialog();
        // The response builds listPackCooperations and then opens the collaborator dialog, so the
        // dialog appears only after this request returns a parsed body.
        Paramats paramats = new Paramats("PackageAction.GetPackMainUsers", mUser.rentid);
        new ApiCaller2(new GetPackageActionGetPackUsers(PackListInfoActivity.this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 显示打包协作人dialog
     */
    public void packCooperationDialog() {

        // Full screen and not cancellable, so it closes only through its own buttons or a
        // successful save response.
        dialogHandle = new Dialog(PackListInfoActivity.this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(PackListInfoActivity.this).inflate(R.layout.dialog_u_pack_cooperation, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        lisnerItemCooperation(dialogHandle, view);
        if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
        p.height = (int) (d.getHeight() * 1.0);   //高度设置为屏幕的1.0
        p.width = (int) (d.getWidth() * 1.0);    //宽度设置为屏幕的1.0
        dialogHandle.getWindow().setAttributes(p);
        dialogHandle.setCancelable(false);

    }

    /**
     * 初始化打包协作人dialog
     */
    public void lisnerItemCooperation(final Dialog dialog, View view) {
        // The equal-share box from an earlier dialog is unchecked before the new one is wired.
        if (null != ck_cooperationTemp) {
            ck_cooperationTemp.setChecked(false);
        }
        ImageView x_cooperation = (ImageView) view.findViewById(R.id.x_cooperation);
        ListView lv_cooperation = (ListView) view.findViewById(R.id.lv_cooperation);
        TextView tv_savePackCooperation = (TextView) view.findViewById(R.id.tv_savePackCooperation);
        LinearLayout lr_bottom = (LinearLayout) view.findViewById(R.id.lr_bottom);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        // 只需要确定 和 取消
        tv_savePackCooperation.setVisibility(View.GONE);
        lr_bottom.setVisibility(View.VISIBLE);

        TextView tv_title = (TextView) view.findViewById(com.mj_library.R.id.tv_title);// 打包协作人
        tv_title.setText("设置打包协作人");
        tv_ok.setText("保存");
        PackCooperationModle packCooperationModle;

        // A list still empty here gets the current user with share 0, while the collaborator
        // response seeds share 100 when it finds nobody.
        if (listPackCooperations.size() == 0) {//如果没有数据，默认为自己
            packCooperationModle = new PackCooperationModle();
            packCooperationModle.name = mUser.username;
            packCooperationModle.id = mUser.userid;
            packCooperationModle.proportion = "0";
            packCooperationModle.isDel = false;
            packCooperationModle.isSelectPackMan = true;
            packCooperationModle.isEidtext = true;
            listPackCooperations.add(packCooperationModle);
        }


        packCooperationAdapter = new PackCooperationAdapter(PackListInfoActivity.this, listPackCooperations);
        lv_cooperation.setAdapter(packCooperationAdapter);
        packCooperationAdapter.setPackCoopertionOnClick(new PackCooperationAdapter.PackCoopertionOnClick() {


            // New collaborators start blank, deletable and editable; save refuses rows still
            // without an id.
            @Override
            public void addpackCoo() {
                PackCooperationModle packCooperationModle = new PackCooperationModle();
                packCooperationModle.name = "";
                packCooperationModle.id = "";
                packCooperationModle.proportion = "0";
                packCooperationModle.isDel = true;
                packCooperationModle.isSelectPackMan = true;
                packCooperationModle.isEidtext = true;
                listPackCooperations.add(packCooperationModle);
                packCooperationAdapter.notifyDataSetChanged();
            }

            @Override
            public void getPackCoo(TextView tv_name, PackCooperationModle packCooperationModle) {
                getUserActionGetUsers(tv_name, packCooperationModle);
            }

            @Override
            public void delPackCoo(PackCooperationModle packCooperationModle) {
                listPackCooperations.remove(packCooperationModle);
                packCooperationAdapter.notifyDataSetChanged();
            }

            // Toggles equal shares: while checked, every row becomes non-editable, and save then
            // sends average 1 and skips the 100 percent check.
            @Override
            public void cooperation(CheckBox ck_cooperation) {
                ck_cooperationTemp = ck_cooperation;
                if (ck_cooperation.isChecked()) {
                    ck_cooperation.setChecked(false);
                    ck_cooperationTemp.setChecked(false);
                    for (int i = 0; i < listPackCooperations.size(); i++) {
                        listPackCooperations.get(i).isEidtext = true;
                    }
                } else {
                    ck_cooperation.setChecked(true);
                    ck_cooperationTemp.setChecked(true);
                    for (int i = 0; i < listPackCooperations.size(); i++) {
                        listPackCooperations.get(i).isEidtext = false;
                    }
                }
                packCooperationAdapter.notifyDataSetChanged();
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //保存打包协作人
                int average = 0;
                // 选择了平均分配，或者权重不可编辑时，算是选择了平均比
                if ((ck_cooperationTemp != null && ck_cooperationTemp.isChecked()) || (listPackCooperations.size() != 0 && !listPackCooperations.get(0).isEidtext)) {
                    average = 1;
                }
                // Every row needs an id, and shares are summed as decimal strings. Example: 60 and
                // 40 pass; 60 and 30 are refused unless equal shares is on.
                String sum = 0 + "";
                for (int i = 0; i < listPackCooperations.size(); i++) {
                    if (StringUtil.isEmpty(listPackCooperations.get(i).id)) {
                        ToastUtil.showToast("协作人未全部输入完成!");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    sum = MyDoubleUtils.add(listPackCooperations.get(i).proportion, sum);
                }
                if (average == 0 && MyIntegerUtils.parseDouble(sum) != 100) {
                    ToastUtil.showToast("权重百分比总和未等于100%，无法保存");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                getPackageActionSetPackUsers(average);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        x_cooperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * 获取打包协作人列表信息
     */
    public void getUserActionGetUsers(TextView tv_name, PackCooperationModle packCooperationModle) {
        showLoadDialog();
        // Searches users with is_packer "1" for the picker tied to one collaborator row and its
        // name label.
        Paramats paramats = new Paramats("UserAction.GetUsers", mUser.rentid);
        paramats.setParameter("is_packer", "1");
        new ApiCaller2(new GetUserActionGetUsers(this, tv_name, packCooperationModle)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 保存打包协作人
     */
    public void getPackageActionSetPackUsers(int average) {
        // Encodes collaborators as id_name_proportion entries with trailing commas; an empty list
        // sends nothing. The first buffer only decides whether to send, while the second, built
        // the same way, is the payload. packageIds is packageYetIds from the last pack.
        StringBuffer sbf = new StringBuffer();
        for (int i = 0; i < listPackCooperations.size(); i++) {
            PackCooperationModle packCooperationModles = listPackCooperations.get(i);
            sbf.append(packCooperationModles.id + "_" + packCooperationModles.name + "_" + packCooperationModles.proportion);
            sbf.append(",");
        }

        if (!StringUtil.isEmpty(sbf.toString())) {
            showLoadDialog();
            Paramats paramats = new Paramats("PackageAction.BatchSetPackUsers", mUser.rentid);
            paramats.setParameter("average", average);
            StringBuffer userInfos = new StringBuffer();
            for (int i = 0; i < listPackCooperations.size(); i++) {
                PackCooperationModle packCooperationModle = listPackCooperations.get(i);
                userInfos.append(packCooperationModle.id + "_" + packCooperationModle.name + "_" + packCooperationModle.proportion);
                userInfos.append(",");
            }

            paramats.setParameter("userInfos", userInfos.toString());


            paramats.setParameter("isSetMain", "1");//设置打包主管:是
            paramats.setParameter("packageIds", packageYetIds);
            new ApiCaller2(new GetPackageActionSetPackUsers(PackListInfoActivity.this, average)).entrace(Constant.getErpUrl(PackListInfoActivity.this), paramats, PackListInfoActivity.this, false);
        }
    }

    /**
     * 普通打包清单
     */
    public void getPackageActionGetPacksPrintInfo() {
        showLoadDialog();
        // Save path used when leaving: sends every row's documents with a positive checked
        // quantity, selected or not, to the save action; the response finishes the screen.
        Paramats paramats = new Paramats("PackageAction.SaveUndoPackBillDetails", mUser.rentid);
        List<PackHandDetailsModle> list = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            for (int j = 0; j < mList.get(i).docnosList.size(); j++) {
                double yetQty = MyIntegerUtils.parseDouble(mList.get(i).docnosList.get(j).yetQty);
                if (yetQty > 0) {
                    PackHandDetailsModle packHandDetailsModle = new PackHandDetailsModle();
                    packHandDetailsModle.Refbillcode = mList.get(i).docnosList.get(j).docno;
                    packHandDetailsModle.DocId = mList.get(i).docnosList.get(j).mid;
                    packHandDetailsModle.DetailId = mList.get(i).docnosList.get(j).detailid;
                    packHandDetailsModle.ProdId = mList.get(i).prodid;
                    packHandDetailsModle.Qty = mList.get(i).docnosList.get(j).yetQty;
                    packHandDetailsModle.PackType = mList.get(i).isScanProd ? "codepacking" : "nocodepacking";
                    list.add(packHandDetailsModle);
                }
            }
        }
        paramats.setParameter("packDetails", JSON.toJSONString(list));
        new ApiCaller2(new GetPackageActionGetPacksPrintInfo(PackListInfoActivity.this)).entrace(Constant.getErpUrl(PackListInfoActivity.this), paramats, PackListInfoActivity.this, false);
    }

    /**
     * Fetches label data for the packages in packageYetIds. Style 1 prints directly and then
     * continues the packing flow; any other style hands the labels to DaBaoPrintActivity.
     */
    public void PackageActionGetPacksPrintInfo(final int style) {
        showLoadDialog();
        Paramats paramats = new Paramats("PackageAction.GetPacksPrintInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);//租户ID
        paramats.setParameter("chainid", mUser.chainid);//仓店ID,当前登录仓店ID
        paramats.setParameter("userid", mUser.userid);//员工ID
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("customerId", packListModle.customerid);
        paramats.setParameter("packAgeIds", packageYetIds);
        new ApiCaller2(new PackageActionGetPacksPrintInfo(PackListInfoActivity.this, style)).entrace(Constant.getErpUrl(PackListInfoActivity.this), paramats, PackListInfoActivity.this, false);
    }


    /**
     * Turns each dtPack row into a label, reading absent keys as empty text. The customer name
     * prefers refcustomer; the phone follows the same state "3" rule as the header; box numbers
     * count from 1 in row order.
     */
    public  void setPrintXB(final int tag, List<Map<String, Object>> maps) {
        ArrayList<PrintInfoModle> list = new ArrayList<>();
        list.clear();
        for (int i = 0; i < maps.size(); i++) {

            PrintInfoModle printInfoModle = new PrintInfoModle();
            // The package code is stored in the label's docno field.
            printInfoModle.docno = maps.get(i).get("packagecode") != null ? maps.get(i).get("packagecode").toString() : "";
            printInfoModle.packageid = maps.get(i).get("packageid") != null ? maps.get(i).get("packageid").toString() : "";

            printInfoModle.keName = StringUtil.isEmpty(packListModle.refcustomer) ? packListModle.customername : packListModle.refcustomer;
            printInfoModle.qty = maps.get(i).get("qty") != null ? maps.get(i).get("qty").toString() : "";
            printInfoModle.xiangHao = (i + 1) + "";
            printInfoModle.chainname = mUser.chainname;
            printInfoModle.customername = packListModle.customername;
            printInfoModle.pycode = maps.get(i).get("pycode") != null ? maps.get(i).get("pycode").toString() : "";
            printInfoModle.arrivalplace = maps.get(i).get("arrivalplace") != null ? maps.get(i).get("arrivalplace").toString() : "";
            printInfoModle.tel = StringUtil.isSame(packListModle.state,"3")?packListModle.receivemobile:packListModle.receiverphone;

            printInfoModle.adress = maps.get(i).get("customeraddr") != null ? maps.get(i).get("customeraddr").toString() : "";
            printInfoModle.deliveryaddress = maps.get(i).get("deliveryaddress") != null ? maps.get(i).get("deliveryaddress").toString() : "";
            printInfoModle.userName = mUser.username;
            printInfoModle.mobile = mUser.mobile;
            printInfoModle.wuLiuName = maps.get(i).get("logisticsname") != null ? maps.get(i).get("logisticsname").toString() : "";
            printInfoModle.wuLiuPhone = maps.get(i).get("logisticsphone") != null ? maps.get(i).get("logisticsphone").toString() : "";
            printInfoModle.remark = "";
            printInfoModle.behalfamt = maps.get(i).get("allbehalfamt") != null ? maps.get(i).get("allbehalfamt").toString() : "";
            printInfoModle.deliver_typename = maps.get(i).get("deliver_typename") != null ? maps.get(i).get("deliver_typename").toString() : "";
            printInfoModle.docRemarks = maps.get(i).get("docremarks") != null ? maps.get(i).get("docremarks").toString() : "";
            printInfoModle.prod_details = maps.get(i).get("prod_details") != null ? maps.get(i).get("prod_details").toString() : "";

            printInfoModle.mpaymentname = maps.get(i).get("mpaymentname") != null ? maps.get(i).get("mpaymentname").toString() : "";
            printInfoModle.salemanname = maps.get(i).get("salemanname") != null ? maps.get(i).get("salemanname").toString() : "";
            printInfoModle.salemobile = maps.get(i).get("salemobile") != null ? maps.get(i).get("salemobile").toString() : "";
            printInfoModle.receiver = maps.get(i).get("receiver") != null ? maps.get(i).get("receiver").toString() : "";
            printInfoModle.linkman = maps.get(i).get("linkman") != null ? maps.get(i).get("linkman").toString() : "";
            printInfoModle.shortname = maps.get(i).get("shortname") != null ? maps.get(i).get("shortname").toString() : "";
            printInfoModle.receivemobile = maps.get(i).get("receivemobile") != null ? maps.get(i).get("receivemobile").toString() : "";
            printInfoModle.routename = maps.get(i).get("routename") != null ? maps.get(i).get("routename").toString() : "";
            printInfoModle.refbillcodes = maps.get(i).get("refbillcodes") != null ? maps.get(i).get("refbillcodes").toString() : "";
            printInfoModle.behalfcusdelgoods = maps.get(i).get("behalfcusdelgoods") != null ? maps.get(i).get("behalfcusdelgoods").toString() : "";
            printInfoModle.customerpackagerownumber = maps.get(i).get("customerpackagerownumber") != null ? maps.get(i).get("customerpackagerownumber").toString() : "";
            printInfoModle.refchaincompanyname = maps.get(i).get("refchaincompanyname") != null ? maps.get(i).get("refchaincompanyname").toString() : "";
            printInfoModle.toprefbillcode = maps.get(i).get("toprefbillcode") != null ? maps.get(i).get("toprefbillcode").toString() : "";
            printInfoModle.freightcompanyname = maps.get(i).get("freightcompanyname") != null ? maps.get(i).get("freightcompanyname").toString() : "";

            printInfoModle.whname = maps.get(i).get("whname") != null ? maps.get(i).get("whname").toString() : "";
            printInfoModle.packagetypename = maps.get(i).get("packagetypename") != null ? maps.get(i).get("packagetypename").toString() : "";
            printInfoModle.logisticareaname = maps.get(i).get("logisticareaname") != null ? maps.get(i).get("logisticareaname").toString() : "";
            printInfoModle.deliveryareaname = maps.get(i).get("deliveryareaname") != null ? maps.get(i).get("deliveryareaname").toString() : "";
            printInfoModle.regionname = maps.get(i).get("regionname") != null ? maps.get(i).get("regionname").toString() : "";

            printInfoModle.logisticsAddr = maps.get(i).get("logisticsaddr") != null ? maps.get(i).get("logisticsaddr").toString() : "";
            list.add(printInfoModle);
        }

        // Direct print: one enabled entry per label is paired with the labels, then packing
        // continues while rows remain, or the user is offered to leave. The prompt's cancel
        // button, labelled "是" (yes), finishes; the confirm button, labelled "否" (no), resets the
        // lists, sets isClickYetPack and shows the second tab.
        if (tag==1){
            users.clear();
            for (int i = 0; i <list.size() ; i++) {
                DaBaoPrintActivity.User user = new DaBaoPrintActivity.User(true);
                users.add(user);
            }
            BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintXB(list, users, false);
            if (getIsNullPackDatas()) {//如果还有需打包数据继续打包
                getPackageActionGetPackBillDetailCount();
            } else {
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("全部完成打包,是否直接退出?")
                        .setCancelText("是").setConfirmText("否")
                        .showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        finish();
                        sDialog.dismiss();
                    }
                }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        isClickYetPack=true;
                        listTempNull.clear();
                        mListTemp.clear();
                        mList.clear();
                        packListInfoAdapter.notifyDataSetChanged();
                        ck.setChecked(false);
                        tv_selectNums.setText("");
                        setYetPackClick();
                        getPackageActionGetPackBillDetailCount();//已打包重走包件
                    }
                }).show();
            }
        }else {
            // Closes the print helper's dialog handle before opening the print screen with request
            // 119; returning from it rebinds the helper to this screen.
            BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
            Intent intentWiFi = new Intent(PackListInfoActivity.this, DaBaoPrintActivity.class);
            intentWiFi.putExtra("printInfoModles", list);
            intentWiFi.putExtra("customerId", packListModle.customerid);
            intentWiFi.putExtra("customerName", packListModle.customername);
            intentWiFi.putExtra("tag", tag);
            intentWiFi.putExtra("tagDSOrDocno", "1");

            startActivityForResult(intentWiFi, 119);
        }

    }

    //打印设置的数据
    public void setPrintSetDatas() {
        // Fills whichever dialog last bound the print fields: the print checkbox from the saved
        // flag, the printer label from the saved Wi-Fi list or the current Bluetooth name, the
        // label size from the user's saved style, then wires the toggle and both pickers. The
        // print views must already be bound.
        if (sp != null && sp.getBoolean("isCkCheckPrint")) {
            this.ckCheckPrint.setChecked(true);
        } else {
            this.ckCheckPrint.setChecked(false);
        }
        if (sp == null) {
            sp = new SharedPreferencesHelper(this);
        }
        //打印机默认展示--蓝牙
        if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
            // In Wi-Fi mode the saved JSON list is parsed with Gson, and each entry flagged
            // isSelect sets the label, so the last one wins; without a list the label keeps its
            // text.
            List<WifiPrintModle> list = null;
            if (!"".equals(sp.getString("WIFILIST"))) {
                Gson gson = new Gson();
                list = gson.fromJson(sp.getString("WIFILIST"), new TypeToken<List<WifiPrintModle>>() {
                }.getType());
            }
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect) {
                        tv_checkPrint.setText("wifi:" + list.get(i).name);
                    }
                }
            }
        } else {
            // Any other mode shows the Bluetooth device name held by
            // PrintDeviceUpdateActivity.buleName, passed through StringUtil.parseEmpty.
            tv_checkPrint.setText("蓝牙:" + StringUtil.parseEmpty(PrintDeviceUpdateActivity.buleName));
        }
        //打印尺寸默认展示
        if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "6*4*1(动)")) {
            // Each branch of this chain sets the same text it compares, so the label shows the
            // saved style only when it is one of the listed names; any other saved value leaves
            // the label unchanged.
            tv_checkSpec.setText("6*4*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "6*5*1(动)")) {
            tv_checkSpec.setText("6*5*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "WXKT6*5*1")) {
            tv_checkSpec.setText("WXKT6*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "WXKT6*5*1(简)")) {
            tv_checkSpec.setText("WXKT6*5*1(简)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "JMS7*5*1")) {
            tv_checkSpec.setText("JMS7*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "GZTY7*5*1")) {
            tv_checkSpec.setText("GZTY7*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "ZDTG7*5*1")) {
            tv_checkSpec.setText("ZDTG7*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HFSL7*10*1")) {
            tv_checkSpec.setText("HFSL7*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "7*4*1(动)")) {
            tv_checkSpec.setText("7*4*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "7*5*1")) {
            tv_checkSpec.setText("7*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "7*5*1(新1动)")) {
            tv_checkSpec.setText("7*5*1(新1动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "7*5*1(新2)(动)")) {
            tv_checkSpec.setText("7*5*1(新2)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HJ7.5*5")) {
            tv_checkSpec.setText("HJ7.5*5");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "RT7.4*9.9*1")) {
            tv_checkSpec.setText("RT7.4*9.9*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HT7*5*1")) {
            tv_checkSpec.setText("HT7*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HBBBD7*5*1(动)")) {
            tv_checkSpec.setText("HBBBD7*5*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "7.5*5*1(动)")) {
            tv_checkSpec.setText("7.5*5*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "7.5*5*1新1(动)")) {
            tv_checkSpec.setText("7.5*5*1新1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HKBF7.5*6*1")) {
            tv_checkSpec.setText("HKBF7.5*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XHLY7.5*6*1")) {
            tv_checkSpec.setText("XHLY7.5*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "BJCSSD7.5*9*1")) {
            tv_checkSpec.setText("BJCSSD7.5*9*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "LS7*9*1")) {
            tv_checkSpec.setText("LS7*9*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "GZHB7*9*1")) {
            tv_checkSpec.setText("GZHB7*9*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HZ7*6*1")) {
            tv_checkSpec.setText("HZ7*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*5*1(动)")) {
            tv_checkSpec.setText("8*5*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*5*1(精简版)(动)")) {
            tv_checkSpec.setText("8*5*1(精简版)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "GZ8*5*1")) {
            tv_checkSpec.setText("GZ8*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*5*1新1(动)")) {
            tv_checkSpec.setText("8*5*1新1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XG8*5*1")) {
            tv_checkSpec.setText("XG8*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*5*1(新1)(动)")) {
            tv_checkSpec.setText("8*5*1(新1)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "ZJ8*5*1")) {
            tv_checkSpec.setText("ZJ8*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "ZJ8*5*1(动)")) {
            tv_checkSpec.setText("ZJ8*5*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HF8*5*1(动)")) {
            tv_checkSpec.setText("HF8*5*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "TYT8*5*1(动)")) {
            tv_checkSpec.setText("TYT8*5*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "SNJY8*5*1")) {
            tv_checkSpec.setText("SNJY8*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*6*1(动)")) {
            tv_checkSpec.setText("8*6*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*6*1(新1)")) {
            tv_checkSpec.setText("8*6*1(新1)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*6*1(新2)(动)")) {
            tv_checkSpec.setText("8*6*1(新2)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*6*1(新3)")) {
            tv_checkSpec.setText("8*6*1(新3)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*6*1(新4)")) {
            tv_checkSpec.setText("8*6*1(新4)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "RB8*6*1(新5)(动)")) {
            tv_checkSpec.setText("RB8*6*1(新5)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*6*1(新6)(动)")) {
            tv_checkSpec.setText("8*6*1(新6)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*6*1(新7)(动)")) {
            tv_checkSpec.setText("8*6*1(新7)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "LD8*6*1(新8)(动)")) {
            tv_checkSpec.setText("LD8*6*1(新8)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "LD8*6*1(新8)(动)(连锁)")) {
            tv_checkSpec.setText("LD8*6*1(新8)(动)(连锁)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "LD8*6*1(新8)(动)(1)")) {
            tv_checkSpec.setText("LD8*6*1(新8)(动)(1)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "LD8*6*1(新8)(动)(竖打)")) {
            tv_checkSpec.setText("LD8*6*1(新8)(动)(竖打)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "BYD8*6*1(动)")) {
            tv_checkSpec.setText("BYD8*6*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "SHXDT8*6*1(动)")) {
            tv_checkSpec.setText("SHXDT8*6*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XQD8*6*1")) {
            tv_checkSpec.setText("XQD8*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "YFHC8*6*1")) {
            tv_checkSpec.setText("YFHC8*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "ZWZP8*12*1")) {
            tv_checkSpec.setText("ZWZP8*12*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "ZWZP_XD8*12*1")) {
            tv_checkSpec.setText("ZWZP_XD8*12*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "ZWZP_XY8*12*1")) {
            tv_checkSpec.setText("ZWZP_XY8*12*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "CDJF8*10*1")) {
            tv_checkSpec.setText("CDJF8*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "9*5*1(动)")) {
            tv_checkSpec.setText("9*5*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HX9*5.5*1直发/代发通用(备份)")) {
            tv_checkSpec.setText("HX9*5.5*1直发/代发通用(备份)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HX9*5.5*1直发(装箱明细)")) {
            tv_checkSpec.setText("HX9*5.5*1直发(装箱明细)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XHW-9*6*1")) {
            tv_checkSpec.setText("XHW-9*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XHW-9*6*1(简1)(动)")) {
            tv_checkSpec.setText("XHW-9*6*1(简1)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XHW-9*6*1(简2)(动)")) {
            tv_checkSpec.setText("XHW-9*6*1(简2)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "BJSY9*6*1(简)")) {
            tv_checkSpec.setText("BJSY9*6*1(简)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "BJSY9*6*1")) {
            tv_checkSpec.setText("BJSY9*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*5*1(简)(动)")) {
            tv_checkSpec.setText("10*5*1(简)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*5*1(新1)(动)")) {
            tv_checkSpec.setText("10*5*1(新1)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(完整)")) {
            tv_checkSpec.setText("10*8*1(完整)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "SYRW10*8*1(完整)")) {
            tv_checkSpec.setText("SYRW10*8*1(完整)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(简化)")) {
            tv_checkSpec.setText("10*8*1(简化)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新1)")) {
            tv_checkSpec.setText("10*8*1(新1)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新2)")) {
            tv_checkSpec.setText("10*8*1(新2)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新2)(JL)")) {
            tv_checkSpec.setText("10*8*1(新2)(JL)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新3)")) {
            tv_checkSpec.setText("10*8*1(新3)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新4)")) {
            tv_checkSpec.setText("10*8*1(新4)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新5)")) {
            tv_checkSpec.setText("10*8*1(新5)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新6)(动)")) {
            tv_checkSpec.setText("10*8*1(新6)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新7)")) {
            tv_checkSpec.setText("10*8*1(新7)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新8)(动)")) {
            tv_checkSpec.setText("10*8*1(新8)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新9)(动)")) {
            tv_checkSpec.setText("10*8*1(新9)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新10)")) {
            tv_checkSpec.setText("10*8*1(新10)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新11)(动)")) {
            tv_checkSpec.setText("10*8*1(新11)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新12)")) {
            tv_checkSpec.setText("10*8*1(新12)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "YPT10*8*1")) {
            tv_checkSpec.setText("YPT10*8*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "KMBG10*8*1")) {
            tv_checkSpec.setText("KMBG10*8*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HFRS10*8*1")) {
            tv_checkSpec.setText("HFRS10*8*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XBH10*8*1")) {
            tv_checkSpec.setText("XBH10*8*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XBH10*8*1(新)")) {
            tv_checkSpec.setText("XBH10*8*1(新)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "CX10*8*1")) {
            tv_checkSpec.setText("CX10*8*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "NJSHZ10*8*1")) {
            tv_checkSpec.setText("NJSHZ10*8*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "WK10*8*1")) {
            tv_checkSpec.setText("WK10*8*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HGC10*8*1")) {
            tv_checkSpec.setText("HGC10*8*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "SWJ10*8*1")) {
            tv_checkSpec.setText("SWJ10*8*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HZDN10*13*1")) {
            tv_checkSpec.setText("HZDN10*13*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "JNSS10*7*1")) {
            tv_checkSpec.setText("JNSS10*7*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "RMQP10*7*1")) {
            tv_checkSpec.setText("RMQP10*7*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "RZL_PK_10*7*1")) {
            tv_checkSpec.setText("RZL_PK_10*7*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "RZL_FT_10*7*1")) {
            tv_checkSpec.setText("RZL_FT_10*7*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HL10*7*1")) {
            tv_checkSpec.setText("HL10*7*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HL10*7*1(新)")) {
            tv_checkSpec.setText("HL10*7*1(新)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HL10*7*1(精简)(动)")) {
            tv_checkSpec.setText("HL10*7*1(精简)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*7*1(新1)")) {
            tv_checkSpec.setText("10*7*1(新1)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*7*1(新2)")) {
            tv_checkSpec.setText("10*7*1(新2)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "AY10*7*1")) {
            tv_checkSpec.setText("AY10*7*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "JDL10*7*1")) {
            tv_checkSpec.setText("JDL10*7*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "WH10*10*1")) {
            tv_checkSpec.setText("WH10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "MCPWH10*10*1")) {
            tv_checkSpec.setText("MCPWH10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HBWH10*10*1")) {
            tv_checkSpec.setText("HBWH10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "DC10*10*1")) {
            tv_checkSpec.setText("DC10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "RM10*10*1")) {
            tv_checkSpec.setText("RM10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "MG10*10*1")) {
            tv_checkSpec.setText("MG10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "ZZQT10*10*1")) {
            tv_checkSpec.setText("ZZQT10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "RM_SJZ_10*10*1")) {
            tv_checkSpec.setText("RM_SJZ_10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "YP10*10*1")) {
            tv_checkSpec.setText("YP10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HT10*10*1")) {
            tv_checkSpec.setText("HT10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XHLY10*10*1")) {
            tv_checkSpec.setText("XHLY10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "KMCR10x10")) {
            tv_checkSpec.setText("KMCR10x10");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "BJSH10*10*1")) {
            tv_checkSpec.setText("BJSH10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "BJSH10*10*1(大通)")) {
            tv_checkSpec.setText("BJSH10*10*1(大通)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HEBLD10*10*1")) {
            tv_checkSpec.setText("HEBLD10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HEBLD10*10*1(新)")) {
            tv_checkSpec.setText("HEBLD10*10*1(新)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "JHZC10*10*1")) {
            tv_checkSpec.setText("JHZC10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "JHZC10*10*1(新)")) {
            tv_checkSpec.setText("JHZC10*10*1(新)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XTS10*10*1")) {
            tv_checkSpec.setText("XTS10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "JMS10*10*1")) {
            tv_checkSpec.setText("JMS10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HD10*6*1")) {
            tv_checkSpec.setText("HD10*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "JXLJ10*6*1")) {
            tv_checkSpec.setText("JXLJ10*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "WK10*6*1")) {
            tv_checkSpec.setText("WK10*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "15*10*1(新1_竖打)")) {
            tv_checkSpec.setText("15*10*1(新1_竖打)");
        }
        // The checkbox state is saved each time it changes, so the next dialog and later print
        // decisions start from it.
        rl_checkPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ckCheckPrint.isChecked()) {
                    ckCheckPrint.setChecked(false);
                    sp.putBoolean("isCkCheckPrint", false);
                } else {
                    ckCheckPrint.setChecked(true);
                    sp.putBoolean("isCkCheckPrint", true);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The printer choice returns with request 100, which reconnects the print helper and
        // refreshes these labels.
        lr_setPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PackListInfoActivity.this, PrintDeviceUpdateActivity.class);
                intent.putExtra("TYPE_KEY", 1);
                startActivityForResult(intent, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The label size choice returns with request 111, which refreshes these labels.
        lr_setSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PackListInfoActivity.this, PrintStyleActivity.class);
                intent.putExtra("billsType", 0);
                startActivityForResult(intent, 111);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 已打包否
     */
    public void setYetPackClick() {
        // Shows the second tab and loads it by role: tasks in state "3" load packed packages with
        // isSend "0" and header mode 5, the receiving user the same with mode 3, and others load
        // in-progress rows with mode 2.
        setOnClick(2);

        if (StringUtil.isSame(packListModle.state, "3")) {
            packListInfoAdapter.getTopParamt(5);
            getPackageActionGetDonePackBillDetails("0", 1);
        } else if (StringUtil.isSame(packListModle.receive_id, AppContext.getInstance().getUserBean().userid)) {
            packListInfoAdapter.getTopParamt(3);
            getPackageActionGetDonePackBillDetails("0", 1);
        } else {
            packListInfoAdapter.getTopParamt(2);
            getPackageActionGetIndoPackBillDetails();
        }

    }

    /**
     * 条码是否是品号
     *
     * @param originalCode
     * @return
     */
    public boolean drowIsSame(String originalCode, PackListInfoModle packListInfoModle) {
        // Drawing-number matching follows the app setting isScanDrawingNumbers: "1" compares the
        // row's drowingno, "2" each comma-separated entry of drawingnumbers, and any other value
        // or no setting never matches.
        if (AppContext.getInstance().get("isScanDrawingNumbers") != null) {
            //图号是否等于品号
            if (StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(), "1")) {
                if (StringUtil.isSame(packListInfoModle.drowingno, originalCode)) {
                    return true;
                }
            } else if (StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(), "2")) {
                String[] ss = packListInfoModle.drawingnumbers.split(",");
                for (int i = 0; ss != null && i < ss.length; i++) {
                    if (StringUtil.isSame(ss[i], originalCode)) {
                        return true;
                    }
                }
            }
        }

        return false;
    }


    /**
     * 条码是否是批次
     *
     * @param originalCode
     * @return
     */
    public boolean drowIsBatchCode(String originalCode, PackListInfoModle packListInfoModle) {
        // True when the original code equals any batch code attached to the row; a row with no
        // batch codes never matches.
        for (int i = 0; i < packListInfoModle.listBatchCodes.size(); i++) {
            if (StringUtil.isSame(packListInfoModle.listBatchCodes.get(i).batchcode, originalCode)) {
                return true;
            }

        }
        return false;
    }

    /**
     * Releases the cue player and the speech engine used at this API level, then passes this
     * screen to the print helper's getContext before closing its dialog handle.
     */
    @Override
    protected void onDestroy() {

        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //语音释放
            SpeechUtils.getInstance().onDestroy();
        } else {
            //语音合成
            BaiduSpeakUtils.getInstence().onDestroy();
        }

        //蓝牙释放
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();


        super.onDestroy();
    }

    /**
     * 初始化语音
     */
    public void setBaiDuInstence() {
        // Starts the speech engine that matches the API level; called from each count response, so
        // it runs again on every count refresh.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //科大讯飞（5.0以上）
            SpeechUtils.getInstance().initTTs(this);
            //百度合成（5.0以下）
        } else {
            BaiduSpeakUtils.getInstence().initTTs();
        }
    }

    /**
     * Speaks or plays a cue. On API 21 and later, for two specific rentid values, the four fixed
     * cues play bundled sounds and any other text is spoken; other tenants always use the speech
     * engine. Below API 21 the other speech engine speaks the text.
     */
    public void setVoice(String string) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079") ||
                    StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757")) {

                switch (string) {
                    case "加一":
                    case "加1":
                        // Each cue releases any previous player before creating a new one, so at
                        // most one player is held at a time.
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(PackListInfoActivity.this, R.raw.jiayi);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(PackListInfoActivity.this, R.raw.jiayi);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    case "完成":
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(PackListInfoActivity.this, R.raw.wancheng);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(PackListInfoActivity.this, R.raw.wancheng);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    case "超量":
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(PackListInfoActivity.this, R.raw.beep);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(PackListInfoActivity.this, R.raw.beep);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    case "错误":
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(PackListInfoActivity.this, R.raw.cuowu);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(PackListInfoActivity.this, R.raw.cuowu);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    default:
                        //科大讯飞（5.0以上）
                        SpeechUtils.getInstance().speakText(string);
                        break;
                }
            } else {
                //科大讯飞（5.0以上）
                SpeechUtils.getInstance().speakText(string);
            }
        } else {
            //百度合成（5.0以下）
            BaiduSpeakUtils.getInstence().speak(string);
        }

    }


    /**
     * Routes results by request code: 99 scanner, 100 printer picked, 111 label size, 119 back
     * from the print screen, 888 PC host, 889 PC style. Only 99, 888 and 889 check RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String productId = data.getStringExtra("productId");

            String originalCode = data.getStringExtra("originalCode");
            String pkNums = data.getStringExtra("pkNums");

            // The scanned result goes through setScanDatas as a single-unit scan before the code
            // field shows it.
            setScanDatas(productId, pkNums, originalCode, null, 1, true);
            if (productId != null) {
                et_code.setText(productId);
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }


        } else if (requestCode == 100) {//蓝牙连接成功
            BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();
            setPrintSetDatas();

        } else if (requestCode == 111) {//打印设置
            setPrintSetDatas();
        } else if (requestCode == 119) {//重构蓝牙连接
            BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);

        } else if (requestCode == 888 && resultCode == RESULT_OK && data != null) {//pc
            // An empty host address keeps the earlier choice; otherwise address, id and remark are
            // saved and the label prefers the remark.
            String mac = data.getStringExtra("mac");
            String mac_xid = data.getStringExtra("mac_xid");
            String remark = data.getStringExtra("remark");
            if (!StringUtil.isEmpty(mac)) {
                tv_pcPrintName.setText(StringUtil.isEmpty(remark) ? mac : remark);
                if (sp != null) {
                    sp.putString("PRINTPCMAC", mac);
                    sp.putString("PRINTPCMACXID", mac_xid);
                    sp.putString("PRINTPCMACREMARK", remark);
                }
            }
        } else if (requestCode == 889 && resultCode == RESULT_OK && data != null) {//pc
            String rdlcid = data.getStringExtra("rdlcid");//样式
            String rdlcName = data.getStringExtra("rdlcName");//样式
            tv_printGuiGe_pc.setText(rdlcName);
            if (sp != null) {
                sp.putString("PRINTPCSTYLEID", rdlcid);
                sp.putString("PRINTPCSTYLENAME", rdlcName);
            }
        }
    }


    /**
     * Response of the label-data request: a non-empty dtPack goes to setPrintXB with the style
     * given at request time, and an empty or absent table does nothing further.
     */
    private class PackageActionGetPacksPrintInfo extends DefaultHttpCallback {
        int tag;

        public PackageActionGetPacksPrintInfo(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);

            if (value != null) {
                List<Map<String, Object>> dtPack = value.getDataTableFieldValue("dtPack");
                if (dtPack != null && dtPack.size() != 0) {//包装单打印
                    setPrintXB(tag, dtPack);
                }

            } else {
                ToastUtil.showToast(getString(R.string.server_error));

            }
        }

        @Override
        public void onResponseFailed(String result) {

            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();

        }
    }

    //设置合作人列表
    private class GetPackageActionSetPackUsers extends DefaultHttpCallback {
        int average;

        /**
         * Response of the collaborator save: on success it closes the dialog even when the body
         * does not parse, and on success and failure alike it caches the list as JSON under the
         * user's key, so the next dialog offers it first.
         */
        public GetPackageActionSetPackUsers(Context context, int average) {
            super(context);
            this.average = average;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (value == null) {
                ToastUtil.showToast(getString(R.string.server_error));

            }

            if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                dialogHandle.dismiss();
            }

            String str = new Gson().toJson(listPackCooperations);
            sp.putString(mUser.userid + "listPackCooperations", str);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            String str = new Gson().toJson(listPackCooperations);
            sp.putString(mUser.userid + "listPackCooperations", str);
        }
    }

    //搜索员工
    private class GetUserActionGetUsers extends DefaultHttpCallback {
        PackCooperationModle packCooperationModle;
        TextView tv_name;

        /**
         * Response of the user search: fills the picker names and shows a popup at the bottom; a
         * user already in the list is refused, otherwise the row and its label take the picked
         * user's id and name.
         */
        public GetUserActionGetUsers(Context context, TextView tv_name, PackCooperationModle packCooperationModle) {
            super(context);
            this.tv_name = tv_name;
            this.packCooperationModle = packCooperationModle;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            listUsers.clear();

            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (value != null) {
                List<Map<String, Object>> dtUsers = value.getDataTableFieldValue("dtUser");
                if (dtUsers != null && dtUsers.size() != 0) {
                    for (int i = 0; i < dtUsers.size(); i++) {
                        listUsers.add(dtUsers.get(i).get("username") != null ? dtUsers.get(i).get("username").toString() : "");
                    }

                    SelectPicPopupWindow03 dialog = new SelectPicPopupWindow03(PackListInfoActivity.this, 56, listUsers, new SelectPicPopupWindow03.ClickInemListener() {
                        @Override
                        public void result(Object index) {
                            int pos = (int) index;
                            for (int i = 0; i < listPackCooperations.size(); i++) {
                                String str = listPackCooperations.get(i).id;
                                String user = dtUsers.get(pos).get("userid") != null ? dtUsers.get(pos).get("userid").toString() : "";
                                if (StringUtil.isSame(str, user)) {
                                    ToastUtil.showToast("列表已经存在！");
                                    return;
                                }
                            }
                            packCooperationModle.id = dtUsers.get(pos).get("userid") != null ? dtUsers.get(pos).get("userid").toString() : "";
                            packCooperationModle.name = dtUsers.get(pos).get("username") != null ? dtUsers.get(pos).get("username").toString() : "";
                            tv_name.setText(packCooperationModle.name);
                        }
                    });
                    dialog.showAtLocation(tv_name, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                } else {
                    ToastUtil.showToast(PackListInfoActivity.this, "没有查到员工数据！");
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    //获取合作人列表
    private class GetPackageActionGetPackUsers extends DefaultHttpCallback {

        /**
         * Builds listPackCooperations before the dialog opens: a cached list wins; else server
         * rows, where only the first is not deletable; else the current user alone with share 100.
         * A failure only closes the loading dialog, so no collaborator dialog appears.
         */
        public GetPackageActionGetPackUsers(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (value != null) {

                listPackCooperations.clear();
                if (!"".equals(sp.getString(mUser.userid + "listPackCooperations"))) {
                    // 优先使用本地缓存的合作人列表
                    List<PackCooperationModle> list = new Gson().fromJson(sp.getString(mUser.userid + "listPackCooperations"), new TypeToken<List<PackCooperationModle>>() {
                    }.getType());
                    listPackCooperations.addAll(list);

                } else {
                    if (value != null) {
                        List<Map<String, Object>> listDatas = value.getDataTableFieldValue("dt");
                        if (listDatas != null && listDatas.size() != 0) {

                            for (int i = 0; i < listDatas.size(); i++) {
                                PackCooperationModle packCooperationModle = new PackCooperationModle();
                                packCooperationModle.name = listDatas.get(i).get("username") != null ? listDatas.get(i).get("username").toString() : "";
                                packCooperationModle.id = listDatas.get(i).get("userid") != null ? listDatas.get(i).get("userid").toString() : "";
                                packCooperationModle.proportion = listDatas.get(i).get("percent") != null ? listDatas.get(i).get("percent").toString() : "";
                                if (i == 0) {
                                    packCooperationModle.isDel = false;
                                } else {
                                    packCooperationModle.isDel = true;

                                }
                                packCooperationModle.isSelectPackMan = true;
                                packCooperationModle.isEidtext = true;
                                listPackCooperations.add(packCooperationModle);
                            }
                        }
                    }
                }
                if (listPackCooperations.size() == 0) {
                    PackCooperationModle packCooperationModle = new PackCooperationModle();
                    packCooperationModle.name = mUser.username;
                    packCooperationModle.id = mUser.userid;
                    packCooperationModle.isDel = false;
                    packCooperationModle.isSelectPackMan = true;
                    packCooperationModle.proportion = "100";
                    packCooperationModle.isEidtext = true;
                    listPackCooperations.add(packCooperationModle);
                }
                packCooperationDialog();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
        }
    }
    /**
     * Response of the single-product pack. With a parsed body it takes packageYetIds from the
     * reply, starts the collaborator fetch, removes packed quantities from the row, closes both
     * dialogs and prints or continues. With an unparsed body or a failure it restores each
     * document's checked quantity from yetQtyTemp.
     */
    private class GetPackageActionProdDetailsPackGroupOnly extends DefaultHttpCallback {
        String packageIds;String newPackQty;
        PackListInfoModle packListInfoModle;
        public GetPackageActionProdDetailsPackGroupOnly(Context context, String packageIds, String newPackQty, PackListInfoModle packListInfoModle) {
            super(context);
            this.packageIds = packageIds;
            this.newPackQty = newPackQty;
            this.packListInfoModle = packListInfoModle;
        }
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            if (returnValue != null) {
                ToastUtil.showToast(PackListInfoActivity.this, returnValue.Message);

                packageYetIds =returnValue.getDataFieldValue("packageIds");

                getPackageActionGetPackUsers();
                List<PackListInfoModle> tempList = new ArrayList<>();
                // Packed quantity leaves the task: each document's qtys drops by its checked
                // quantity, checks reset, and emptied documents are removed. Example: 25 with 20
                // packed leaves 5 on the row.
                for (int i = 0; i <packListInfoModle.docnosList.size() ; i++) {
                    PackListInfoModle packListInfoModle1 = packListInfoModle.docnosList.get(i);
                    packListInfoModle1.qtys = MyDoubleUtils.sub(packListInfoModle1.qtys,packListInfoModle1.yetQty);
                    packListInfoModle1.yetQtyTemp ="";
                    packListInfoModle1.yetQty="";
                    if (MyIntegerUtils.parseDouble(packListInfoModle1.qtys) <=0){
                        tempList.add(packListInfoModle1);
                    }
                }

                packListInfoModle.docnosList.removeAll(tempList);
                setProdNums();

                setScanDatasMove(packListInfoModle);
                if (dialogPacking !=null && dialogPacking.isShowing() && !isFinishing()){
                    dialogPacking.dismiss();
                }
                if (dialogNums !=null && dialogNums.isShowing() && !isFinishing()){
                    dialogNums.dismiss();
                }


                // Printing follows the saved mode: PC sends the new packages to the saved host and
                // style; app mode fetches label data with style 1, which prints and then continues
                // the flow.
                if (ckCheckPrint.isChecked()) {
                    if(StringUtil.isSame(sp.getString("PRINTPCANDAPP"),"PC")){
                        if (StringUtil.isEmpty(sp.getString("PRINTPCMAC"))) {
                            ToastUtil.showmToast(PackListInfoActivity.this, "还未选择任何的主机！");
                            return;
                        }
                        billsAndWifiPrintModel.getPrintActionPrinterForApp(PackListInfoActivity.this,
                                sp.getString("PRINTPCMAC"),
                                sp.getString("PRINTPCMACXID"),
                                AppContext.getInstance().getUserBean().logintoken,
                                packageYetIds,
                                "TPackage", "", "",
                                StringUtil.parseEmpty(sp.getString("PRINTPCSTYLEID")),
                                new BillsAndWifiPrintCallback.ISentPcPrintSucess() {
                                    @Override
                                    public void sucess() {

                                    }

                                    @Override
                                    public void failue() {

                                    }
                                });
                    }else{
                        PackageActionGetPacksPrintInfo(1);
                    }

                }else {
                    //是否是全部的打包标记为完成
                    if (getIsNullPackDatas()) {
                        // Without printing, counts reload while rows remain; otherwise the user
                        // may leave, or stay and see the second tab.
                        getPackageActionGetPackBillDetailCount();
                    } else {
                        new SweetAlertDialog(PackListInfoActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("全部完成打包,是否直接退出?").setCancelText("是").setConfirmText("否").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                finish();
                                sDialog.dismiss();

                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                isClickYetPack = true;
                                listTempNull.clear();
                                mListTemp.clear();
                                mList.clear();
                                packListInfoAdapter.notifyDataSetChanged();
                                ck.setChecked(false);
                                tv_selectNums.setText("");
                                setYetPackClick();
                                getPackageActionGetPackBillDetailCount();
                            }
                        }).show();
                    }
                }

            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
                for (int i = 0; i <packListInfoModle.docnosList.size() ; i++) {
                    PackListInfoModle packListInfoModle1 = packListInfoModle.docnosList.get(i);
                    packListInfoModle1.yetQty= packListInfoModle1.yetQtyTemp;
                }
                setProdNums();

                setScanDatasMove(packListInfoModle);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // State -2 tells the user this product has returns and must go through batch
                // packing, which offers the return dialog.
                if (returnValue.State ==-2){
                    ToastUtil.showToast("这个配件存在退货，不能进行直接装箱，请先批量打包进行退货操作！");
                }else{
                    ToastUtil.showToast(PackListInfoActivity.this, returnValue.Message);
                }
            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
            }
            for (int i = 0; i <packListInfoModle.docnosList.size() ; i++) {
                PackListInfoModle packListInfoModle1 = packListInfoModle.docnosList.get(i);
                packListInfoModle1.yetQty= packListInfoModle1.yetQtyTemp;
            }
            setProdNums();

            setScanDatasMove(packListInfoModle);
        }



    }

    /**
     * Response of the batch pack. Success mirrors the single-product path without changing rows
     * locally; the count reload that follows refreshes them unless isClickYetPack is set. A
     * failure with state -2 and dtReturns opens the return dialog in continue mode with the same
     * packages and new-box count; other failures recount the rows.
     */
    private class GetPackageActionProdDetailsPackGroup extends DefaultHttpCallback {
        String packageIds;String newPackQty;
        public GetPackageActionProdDetailsPackGroup(Context context, String packageIds,String newPackQty) {
            super(context);
            this.packageIds = packageIds;
            this.newPackQty = newPackQty;
        }
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            if (returnValue != null) {
                ToastUtil.showToast(PackListInfoActivity.this, returnValue.Message);

                // packageYetIds now holds the packages the server reports for this pack, used by
                // the collaborator save and by printing.
                packageYetIds =returnValue.getDataFieldValue("packageIds");
                getPackageActionGetPackUsers();

                if (ckCheckPrint.isChecked()) {

                    if(StringUtil.isSame(sp.getString("PRINTPCANDAPP"),"PC")){
                        if (StringUtil.isEmpty(sp.getString("PRINTPCMAC"))) {
                            ToastUtil.showmToast(PackListInfoActivity.this, "还未选择任何的主机！");
                            return;
                        }
                        billsAndWifiPrintModel.getPrintActionPrinterForApp(PackListInfoActivity.this,
                                sp.getString("PRINTPCMAC"),
                                sp.getString("PRINTPCMACXID"),
                                AppContext.getInstance().getUserBean().logintoken,
                                packageYetIds,
                                "TPackage", "", "",
                                StringUtil.parseEmpty(sp.getString("PRINTPCSTYLEID")),
                                new BillsAndWifiPrintCallback.ISentPcPrintSucess() {
                                    @Override
                                    public void sucess() {

                                    }

                                    @Override
                                    public void failue() {

                                    }
                                });
                        // This PC branch reloads counts right after sending the print job.
                        getPackageActionGetPackBillDetailCount();
                    }else{
                        PackageActionGetPacksPrintInfo(1);
                    }
                }else {
                    //是否是全部的打包标记为完成
                    if (getIsNullPackDatas()) {
                        getPackageActionGetPackBillDetailCount();
                    } else {
                        new SweetAlertDialog(PackListInfoActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("全部完成打包,是否直接退出?").setCancelText("是").setConfirmText("否").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                finish();
                                sDialog.dismiss();
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                                isClickYetPack = true;
                                listTempNull.clear();
                                mListTemp.clear();
                                mList.clear();
                                packListInfoAdapter.notifyDataSetChanged();
                                ck.setChecked(false);
                                tv_selectNums.setText("");
                                setYetPackClick();
                                getPackageActionGetPackBillDetailCount();
                            }
                        }).show();
                    }
                }
            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PackListInfoActivity.this,returnValue.Message);
                if (returnValue.State ==-2){

                    List<PackListInfoModle> dtReturn = returnValue.getPersons("dtReturns", PackListInfoModle.class);
                    if (dtReturn ==null ||dtReturn.size() ==0){
                        ToastUtil.showToast("没有可退货的配件哦！");
                    }else{
                        showReturnDialog(1,dtReturn,packageIds,newPackQty);
                    }
                }else{
                    setProdNums();
                }

            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
                setProdNums();
            }
        }



    }

    /**
     * Response of completing a package's returns: reloads the second tab for the user's role the
     * same way setYetPackClick does, without changing the highlighted tab.
     */
    private class GetPackageActionCompletePackReturnProds extends DefaultHttpCallback {

        public GetPackageActionCompletePackReturnProds(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            if (returnValue != null) {
                ToastUtil.showToast("处理完成");
                if (StringUtil.isSame(packListModle.state, "3")) {
                    packListInfoAdapter.getTopParamt(5);
                    getPackageActionGetDonePackBillDetails("0", 1);
                } else if (StringUtil.isSame(packListModle.receive_id, AppContext.getInstance().getUserBean().userid)) {
                    packListInfoAdapter.getTopParamt(3);
                    getPackageActionGetDonePackBillDetails("0", 1);
                } else {
                    packListInfoAdapter.getTopParamt(2);
                    getPackageActionGetIndoPackBillDetails();
                }
            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PackListInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
            }
        }
    }
    /**
     * Response listing a package's returnable products: maps prodid to id, docno to refbillcode
     * and backqtys to qty so the return dialog can group them, then opens it in complete mode.
     */
    private class GetPackageActionGetPackReturnProds extends DefaultHttpCallback {
        String packageId;
        public GetPackageActionGetPackReturnProds(Context context,String packageId) {
            super(context);
            this.packageId = packageId;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                List<PackListInfoModle> list = returnValue.getPersons("dt", PackListInfoModle.class);
                if (list ==null || list.size()==0){
                    ToastUtil.showToast("没有可退货的配件哦！");
                }else{
                    for (int i = 0; i <list.size() ; i++) {
                        list.get(i).id = list.get(i).prodid;
                        list.get(i).refbillcode = list.get(i).docno;
                        list.get(i).qty = list.get(i).backqtys;
                    }
                    showReturnDialog(2,list,packageId,"");
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PackListInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
            }
        }
    }



    /**
     * Response of the count request; both paths start speech, and they end in setLayoutStatus, the
     * failure path with every count null.
     */
    private class GetPackageActionGetPackBillDetailCount extends DefaultHttpCallback {

        public GetPackageActionGetPackBillDetailCount(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            setBaiDuInstence();
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            if (returnValue != null) {
                String undoCount = returnValue.getDataFieldValue("undoCount");
                String indoCount = returnValue.getDataFieldValue("indoCount");
                String doneCount = returnValue.getDataFieldValue("doneCount");
                String sendCount = returnValue.getDataFieldValue("sendCount");
                String returnCount = returnValue.getDataFieldValue("returnCount");
                is_normal_stkout = "";
                List<Map<String, Object>> list = returnValue.getDataTableFieldValue("dtHeader");
                if (list != null && list.size() != 0) {
                    is_normal_stkout = list.get(0).get("is_normal_stkout") != null ? list.get(0).get("is_normal_stkout").toString() : "";
                }
                setLayoutStatus(undoCount, indoCount, doneCount, sendCount, returnCount);
            }
        }

        @Override
        public void onResponseFailed(String result) {
            setBaiDuInstence();
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PackListInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
            }
            setLayoutStatus(null, null, null, null, null);
        }
    }

    /**
     * Response for in-progress rows: replaces mList with the rows as received, numbering position
     * from the row count down to 1. A failure empties the list.
     */
    private class GetPackageActionGetIndoPackBillDetails extends DefaultHttpCallback {

        public GetPackageActionGetIndoPackBillDetails(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue RV = GsonUtil.getPerson(json, ReturnValue.class);
            if (RV != null) {
                List<PackListInfoModle> listBatchCodes = RV.getPersons("dt", PackListInfoModle.class);//单据明细列表

                mList.clear();
                if (listBatchCodes != null && listBatchCodes.size() != 0) {
                    for (int i = 0; i < listBatchCodes.size(); i++) {
                        listBatchCodes.get(i).position = (listBatchCodes.size() - i) + "";
                    }
                    mList.addAll(listBatchCodes);
                }
                packListInfoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue RV = GsonUtil.getPerson(json, ReturnValue.class);
            if (RV != null) {
                ToastUtil.showToast(PackListInfoActivity.this, RV.Message);
            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
            }

            mList.clear();
            packListInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Response for pending lines: attaches batch rows by prodid and whid, skips lines without
     * positive qtys, and groups the rest by product, each line becoming a document with
     * pre_confirmqty as its checked quantity. The result also becomes mListTemp, then rows are
     * recounted, reordered and snapshotted.
     */
    private class GetPackageActionGetUndoPackBillDetails extends DefaultHttpCallback {

        public GetPackageActionGetUndoPackBillDetails(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue RV = GsonUtil.getPerson(json, ReturnValue.class);
            if (RV != null) {
                List<PackListInfoModle> listBatchCodes = RV.getPersons("dt", PackListInfoModle.class);//单据明细列表
                List<PackListInfoModle> dtBatchCode = RV.getPersons("dtBatchCode", PackListInfoModle.class);//批次明细

                mList.clear();
                if (listBatchCodes != null && listBatchCodes.size() != 0) {
                    for (int i = 0; i < listBatchCodes.size(); i++) {
                        // Batch rows attach to this line object; when the line later merges into
                        // an existing product row, only its document fields are copied across.
                        for (int j = 0; j < dtBatchCode.size(); j++) {
                            if (StringUtil.isSame(listBatchCodes.get(i).prodid, dtBatchCode.get(j).prodid)
                                    && StringUtil.isSame(listBatchCodes.get(i).whid, dtBatchCode.get(j).whid)) {
                                listBatchCodes.get(i).listBatchCodes.add(dtBatchCode.get(j));
                            }
                        }

                        if (MyIntegerUtils.parseDouble(listBatchCodes.get(i).qtys) <= 0) {
                            continue;
                        }

                        //相同商品只保留一条，单据并入该条的单据列表
                        if (i != 0) {
                            boolean isSame = false;
                            for (int j = 0; j < mList.size(); j++) {
                                // Example: lines (P, D1, 5) and (P, D2, 3) give one row P whose
                                // documents are D1 with 5 and D2 with 3.
                                if (StringUtil.isSame(listBatchCodes.get(i).prodid, mList.get(j).prodid)) {
                                    PackListInfoModle modle = new PackListInfoModle();
                                    modle.docno = listBatchCodes.get(i).docno;
                                    modle.qtys = listBatchCodes.get(i).qtys;
                                    modle.yetQty = listBatchCodes.get(i).pre_confirmqty;
                                    modle.mid = listBatchCodes.get(i).mid;
                                    modle.detailid = listBatchCodes.get(i).detailid;
                                    mList.get(j).docnosList.add(modle);
                                    isSame = true;

                                    break;
                                }
                            }

                            if (!isSame) {
                                PackListInfoModle modle = new PackListInfoModle();
                                modle.docno = listBatchCodes.get(i).docno;
                                modle.qtys = listBatchCodes.get(i).qtys;
                                modle.yetQty = listBatchCodes.get(i).pre_confirmqty;
                                modle.mid = listBatchCodes.get(i).mid;
                                modle.detailid = listBatchCodes.get(i).detailid;
                                listBatchCodes.get(i).docnosList.add(modle);
                                mList.add(listBatchCodes.get(i));
                            }
                        } else {
                            PackListInfoModle modle = new PackListInfoModle();
                            modle.docno = listBatchCodes.get(0).docno;
                            modle.qtys = listBatchCodes.get(0).qtys;
                            modle.yetQty = listBatchCodes.get(0).pre_confirmqty;
                            modle.mid = listBatchCodes.get(0).mid;
                            modle.detailid = listBatchCodes.get(0).detailid;
                            listBatchCodes.get(0).docnosList.add(modle);
                            mList.add(listBatchCodes.get(0));
                        }
                    }
                }

                // mListTemp receives the same row objects as mList, so checks made later are seen
                // by the document filter.
                mListTemp.clear();
                mListTemp.addAll(mList);
                setProdNums();
                setScanDatasMove(null);
                ck.setChecked(false);
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue RV = GsonUtil.getPerson(json, ReturnValue.class);
            if (RV != null) {
                ToastUtil.showToast(PackListInfoActivity.this, RV.Message);
            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
            }

            mList.clear();
            mListTemp.clear();
            mListTemp.addAll(mList);
            packListInfoAdapter.notifyDataSetChanged();
            ck.setChecked(false);
        }
    }

    /**
     * Response for packed packages: tag 1 replaces the list, numbered from the count down, and
     * shows the print button only when rows exist; tag 2 opens the batch dialog with the rows as
     * existing packages. On failure tag 1 empties the list and tag 2 opens the batch dialog with
     * only the new box.
     */
    private class GetPackageActionGetDonePackBillDetails extends DefaultHttpCallback {
        int tag;

        public GetPackageActionGetDonePackBillDetails(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue RV = GsonUtil.getPerson(json, ReturnValue.class);
            if (RV != null) {
                List<PackListInfoModle> listBatchCodes = RV.getPersons("dt", PackListInfoModle.class);//单据明细列表

                //tag为1时刷新当前列表
                if (tag == 1) {
                    mList.clear();
                    if (listBatchCodes != null && listBatchCodes.size() != 0) {
                        for (int i = 0; i < listBatchCodes.size(); i++) {
                            // Example: three rows get positions 3, 2 and 1.
                            listBatchCodes.get(i).position = (listBatchCodes.size() - i) + "";
                        }
                        mList.addAll(listBatchCodes);
                    }
                    packListInfoAdapter.notifyDataSetChanged();
                    if (mList.size() != 0) {
                        tv_print.setVisibility(View.VISIBLE);
                    } else {
                        tv_print.setVisibility(View.GONE);
                    }
                }
                else {
                    showBatchPack(listBatchCodes);
                }
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue RV = GsonUtil.getPerson(json, ReturnValue.class);
            if (RV != null) {
                ToastUtil.showToast(PackListInfoActivity.this, RV.Message);
            } else {
                ToastUtil.showToast(PackListInfoActivity.this, getString(R.string.server_error));
            }

            if (tag == 1) {
                mList.clear();
                packListInfoAdapter.notifyDataSetChanged();
                tv_print.setVisibility(View.GONE);
            } else {
                showBatchPack(null);
            }
        }
    }


}
