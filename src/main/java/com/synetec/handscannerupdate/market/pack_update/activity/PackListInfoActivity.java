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

public class PackListInfoActivity extends BaseActivity implements View.OnClickListener, PackListInfoAdapter.PackListOnClick, View.OnTouchListener {

    public static PackListInfoActivity activity;
    PackListModle packListModle;
    SharedPreferencesHelper sp;
    ListView lv;
    PackListInfoAdapter packListInfoAdapter;
    List<PackListInfoModle> mList = new ArrayList<>();
    List<PackListInfoModle> mListTemp = new ArrayList<>();
    List<PackListInfoModle> listTempNull = new ArrayList<>();

    RelativeLayout rl_ck, rl_gap, rl_checkPrint;
    CheckBox ck;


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

    LinearLayout lr_bottom, lr_setPrint, lr_setSpec, lr_cut, lr_yGetNums, lr_myPack;
    EditText et_code;
    Dialog dialogNums, dialogPacking, dialogHandle;
    CheckBox ckCheckPrint, ck_cooperationTemp;
    int isScanCutCode;

    boolean isFirst = true;
    int packNum;
    MediaPlayer mediaPlayer;
    boolean isClick;
    boolean isClickYetPack;
    String only;
    List<PackListInfoModle> listSorts = new ArrayList<>();
    private int firstX, firstY;
    private int lastX, lastY;
    private boolean isMove;

    String allDatils = "";
    String allQtys = "";
    String yetDatils = "";
    String yetQtys = "";
    String is_normal_stkout = "";
    String packageYetIds = "";

    PackCooperationAdapter packCooperationAdapter;
    List<PackCooperationModle> listPackCooperations = new ArrayList<>();
    List<Object> listUsers = new ArrayList<>();
    List<DaBaoPrintActivity.User> users = new ArrayList<>();

    BillsAndWifiPrintModel billsAndWifiPrintModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_list_info);
        // This static field points to the most recently created instance.
        activity = this;
        // packListModle must be read before initView and setHeadDatas, which both rely on it.
        // setHeadDatas also needs the views that initView looks up.
        packListModle = (PackListModle) getIntent().getSerializableExtra("packListModle");
        BillsAndWifiPrintConnUpdateUtils.getInstence().setBuleTooUtils(this);
        initView();
        setHeadDatas();

    }

    public void initView() {
        billsAndWifiPrintModel = new BillsAndWifiPrintModel();
        sp = new SharedPreferencesHelper(this);

        // The preference is read once, when the view is set up. Changes made while this screen is
        // open are not seen.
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

        // The adapter shares mList itself. Every clear or addAll on mList needs
        // notifyDataSetChanged to reach the list.
        packListInfoAdapter = new PackListInfoAdapter(PackListInfoActivity.this, mList);
        packListInfoAdapter.setPackListOnClick(this);
        lv.setAdapter(packListInfoAdapter);


        rl_ck.setOnClickListener(this);
        img_moreDocno.setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_scan).setOnClickListener(this);
        tv_batchPack.setOnClickListener(this);
        tv_print.setOnClickListener(this);
        tv_print.setOnTouchListener(this);
        tv_dGetNums.setOnClickListener(this);
        lr_yGetNums.setOnClickListener(this);
        tv_yGetNums.setOnClickListener(this);
        tv_yDeliver.setOnClickListener(this);
        tv_docno_search.setOnClickListener(this);

        editextLisnear();

        getPackageActionGetPackBillDetailCount();

    }


    public void setHeadDatas() {
        // With no packListModle in the intent, the header stays unset.
        if (packListModle != null) {
            tv_company.setText(packListModle.customername);
            // State "3" shows deliver_typename and receivemobile. Other states show delivername
            // and receiverphone.
            if (StringUtil.isSame(packListModle.state, "3")) {
                tv_logisType.setText(packListModle.deliver_typename + " " + packListModle.customeraddr + " " + packListModle.receiver + " " + packListModle.receivemobile);
            } else {
                tv_logisType.setText(packListModle.delivername + " " + packListModle.customeraddr + " " + packListModle.receiver + " " + packListModle.receiverphone);
            }
            tv_market_docno.setText(packListModle.docnos);
            // The more-docnos icon is made visible only when docnos is non-empty. This method
            // never hides it.
            if (!StringUtil.isEmpty(packListModle.docnos)) {
                img_moreDocno.setVisibility(View.VISIBLE);
            }
        }
    }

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

    public void editextLisnear() {
        editSearchKey(this, et_code, new BaseResult() {
            @Override
            public void sucess(Object object) {
                // Typed input has no package count. The entered text is passed as both the code
                // and the original code, with an empty pkNums.
                setScanDatas(object.toString(), "", object.toString(), null, 1, true);
            }

            @Override
            public void failue() {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        BillsAndWifiPrintConnUpdateUtils.getInstence().onResume();

        // Both scan callbacks are set in onResume and cleared in onPause, so scans reach this
        // screen only while it is in the foreground.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String value, final String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                // Hardware and BLE scans are used only while the scan row is visible, which
                // happens only in tab 1 for the receiver of an order not in state "3".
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

    @Override
    protected void onPause() {
        super.onPause();
        // Setting the BLE callback to null stops BLE scans from calling this activity after it
        // leaves the foreground.
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                back();
                break;

            case R.id.img_moreDocno:
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_text, null);
                TextView tv_remark = (TextView) view.findViewById(R.id.tv_remark);

                tv_remark.setText(packListModle.docnos);
                BubbleDialog mBubbleDialog = new BubbleDialog(this).addContentView(view).setClickedView(v).calBar(true).setOffsetY(8);
                mBubbleDialog.show();
                break;

            // The row toggles the checkbox by hand, then copies its new state to every row's
            // isSelect before the bottom totals are recomputed.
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

            case R.id.img_scan:
                // This is a one-element array so the anonymous listener can change the counter.
                // The listener may be called more than once, and only the first call starts the
                // scanner. Request code 99 marks the scanner's result.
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

            case R.id.tv_batchPack:
                // This branch runs only while the button shows the label that setPackType gives
                // it.
                if (StringUtil.isSame(tv_batchPack.getText().toString(), "批量打包")) {
                    boolean isCkt = false;
                    // The loop stops at the first selected row. However many rows are selected,
                    // the call is made only once. It needs at least one selected row and a parsed
                    // yetQtys above zero, and an empty or non-numeric yetQtys is caught by the
                    // "not checked yet" toast.
                    for (int i = 0; i < mList.size(); i++) {
                        if (mList.get(i).isSelect) {
                            if (MyIntegerUtils.parseDouble(yetQtys) <= 0) {
                                ToastUtil.showToast("还未开始验货！");
                                // The tracking call is repeated before this return for the same
                                // reason as in the print branch.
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


            case R.id.tv_dGetNums:
                packListInfoAdapter.getTopParamt(1);
                setOnClick(1);
                break;


            case R.id.tv_print://打印
                // isMove is set in onTouch on ACTION_UP when the finger strayed more than 5px. The
                // click that follows a drag is swallowed here, and the flag is reset so the next
                // plain tap prints again.
                if (!isMove) {
                    // Every row's packageid is joined with a trailing comma: ids 12 and 15 give
                    // "12,15,". The result is empty only when mList has no rows.
                    StringBuffer packageids = new StringBuffer();
                    for (int i = 0; i < mList.size(); i++) {
                        packageids.append(mList.get(i).packageid);
                        packageids.append(",");
                    }
                    if (StringUtil.isEmpty(packageids.toString())) {
                        ToastUtil.showToast("没有任何的箱包哦！");
                        // This early return skips the trackViewOnClick at the end of onClick, so
                        // the click is tracked here instead.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    packageYetIds = packageids.toString();
                    PackageActionGetPacksPrintInfo(2);
                } else {
                    isMove = false;
                }
                break;


            case R.id.tv_yDeliver:
                setOnClick(3);
                // Orders in state "3", and users who match receive_id, query with "1" and top mode
                // 6. Everyone else queries with "" and mode 4.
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

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();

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
                        // The offset is measured from the previous move event, not from the press,
                        // so each move adds only the latest step.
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

                        // For example, with a window width of 1080 and a 200px button, a right
                        // edge of 1150 is clamped to r=1080 and l=880, so the width is kept.
                        if (r > pWidth) {
                            r = pWidth;
                            l = r - v.getWidth();
                        }

                        if (b > pHeight) {
                            b = pHeight;
                            t = b - v.getHeight();
                        }
                        v.layout(l, t, r, b);

                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        v.postInvalidate();
                        break;


                    case MotionEvent.ACTION_UP:
                        // The distance is taken from the press point. A drag that ends within 5px
                        // of where it started still counts as a tap.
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
        // Returning false leaves the touch unconsumed, so the ordinary click still fires after
        // ACTION_UP. onClick then reads isMove to tell a drag apart from a tap.
        return false;
    }

    public void back() {
        // The dialog appears only while isClick is true. Otherwise back and the back key close the
        // screen at once.
        if (isClick) {
            SweetAlertDialog sweetAlertDialog;
            // The buttons are labelled against their roles. The cancel button carries "yes" and
            // saves through getPackageActionGetPacksPrintInfo without finishing here. The confirm
            // button carries "no" and leaves without saving.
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
     * Each call resets all three tabs to black and not bold before highlighting the chosen one.
     * Tags 2 and 3 always empty mList. An unknown tag only highlights the first tab.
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
                // In state "3", and for users who are not receive_id, the scan row and bottom bar
                // stay hidden. The scan listeners in onResume then ignore all codes.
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
                // The first call, made while isFirst is true, leaves mList as it is. Later calls
                // refill mList from listTempNull when that list has rows. When it is empty, mList
                // is cleared only if isClickYetPack is set.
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

        // This is set after any tag, so only the very first setOnClick call skips the restore
        // above.
        isFirst = false;
    }


}
