/*
 * Runs a pick-check screen for one outbound bill, where each scanned batch code counts as one unit
 * of a listed part. The bill header arrives as a serialized extra. The detail rows load from the
 * server first, then the batch codes already recorded for them. mListTemp holds every row, while
 * mList holds only the rows the current tab shows. Batch codes from the text box, the broadcast
 * scanner, a Bluetooth scanner or the camera are checked for duplicates, resolved to a product
 * code by the server and matched to a row, whose open quantity (picknullqty) then drops by one.
 * When every row is done, or the user leaves after scanning, a dialog uploads all batch codes,
 * saves or confirms the outbound, and closes the screen through cleanFinishData.
 */
package com.synetec.handscannerupdate.warehouse.yc.yc_power;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.mymodle.MyGoDownBCOutModle;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.yc.yc_power.adapter.LookMoreInfoBatchAdapter;
import com.synetec.handscannerupdate.warehouse.yc.yc_power.adapter.WarehouseWorkYCPowerInfoAdapter;
import com.synetec.handscannerupdate.warehouse.yc.yc_power.modle.WarehouseWorkYCPowerInfoModle;
import com.synetec.handscannerupdate.warehouse.yc.yc_power.modle.WarehouseWorkYCPowerModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 出仓检码详情（批次码扫描）
 */
public class WarehouseWorkYCPowerInfoActivity extends BaseActivity implements View.OnClickListener, WarehouseWorkYCPowerInfoAdapter.ExLookMoreInfoClick {
    EditText et_editText;
    LinearLayout lr_scan, lr_sendAdree;
    TextView tv_skid, tv_nullPickedNums, tv_yetPickedNums, tv_okOrErr, tv_prodName, tv_prodInfo, tv_whid, tv_tag, tv_docno, tv_all, tv_null, tv_yet, tv_sendAdree;
    ImageView img_eidtSendAdree;
    View v_all, v_null, v_yet;
    ListView lv;
    /**
     * Rows the list view shows. The adapter holds this same list object, so it is refilled in
     * place with clear and addAll rather than replaced.
     */
    List<Object> mList = new ArrayList<>();
    /**
     * Every detail row of the bill, unfiltered. Scan matching, counting, duplicate checks and
     * uploads all walk this list; mList is only a filtered view of it.
     */
    List<Object> mListTemp = new ArrayList<>();
    WarehouseWorkYCPowerInfoAdapter warehouseWorkYCPowerInfoAdapter;
    WarehouseWorkYCPowerModle warehouseWorkYCPowerModle;
    /**
     * Selects which rows setAllNumsIntoSelectPag copies into mList. Any value other than 1, 2 or 3
     * leaves mList empty.
     */
    int tag = 1;//1:全部2:待处理3:已处理
    /**
     * Stays true until the bill is claimed through setEmpname. While it is true, cleanFinishData
     * sends ClearUseUserNames before finishing, and onDestroy sends it as well.
     */
    boolean isFirstEmp = true;//是否首次拣配
    /**
     * Set whenever a scan result is shown on the scan panel. back() uses it to offer the save
     * dialog instead of closing at once.
     */
    boolean isClick = false;
    /**
     * One player reused by setVoice. The previous player is released before each new sound, and
     * the last one is released in onDestroy.
     */
    MediaPlayer mediaPlayer;

    Dialog dialogHandle;
    boolean booIsSao = false;

    /**
     * Area names shown in the delivery-area popup. They are in the same order as the server rows
     * they came from, so a picked index is valid for both lists.
     */
    List<Object> listPupop = new ArrayList<>();//发货区弹框
    /**
     * Delivery-area id picked in the finish dialog, or saved through the header icon.
     * ScanConfirmStockOut sends it. It stays empty until an area is picked on this screen.
     */
    String deliveryareaId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warehouse_work_ycpower_info);
        // The bill header. Nearly every request below reads its fields, above all mid, and the
        // labels and flags read it too.
        warehouseWorkYCPowerModle = (WarehouseWorkYCPowerModle) getIntent().getSerializableExtra("warehouseWorkYCPowerModle");
        initView();
    }

    /**
     * Binds views and listeners, attaches the adapter to mList, fills the header, hooks up the
     * search box and shows or hides the scan area. It may then show the occupancy prompt, and last
     * it starts loading the detail rows.
     */
    public void initView() {
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        et_editText = (EditText) findViewById(R.id.et_editText);
        lr_scan = (LinearLayout) findViewById(R.id.lr_scan);
        tv_skid = (TextView) findViewById(R.id.tv_skid);
        tv_nullPickedNums = (TextView) findViewById(R.id.tv_nullPickedNums);
        tv_yetPickedNums = (TextView) findViewById(R.id.tv_yetPickedNums);
        tv_okOrErr = (TextView) findViewById(R.id.tv_okOrErr);
        tv_prodName = (TextView) findViewById(R.id.tv_prodName);
        tv_prodInfo = (TextView) findViewById(R.id.tv_prodInfo);

        tv_tag = (TextView) findViewById(R.id.tv_tag);
        tv_docno = (TextView) findViewById(R.id.tv_docno);
        tv_whid = (TextView) findViewById(R.id.tv_whid);
        lr_sendAdree = (LinearLayout) findViewById(R.id.lr_sendAdree);
        tv_sendAdree = (TextView) findViewById(R.id.tv_sendAdree);
        img_eidtSendAdree = (ImageView) findViewById(R.id.img_eidtSendAdree);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_null = (TextView) findViewById(R.id.tv_null);
        tv_yet = (TextView) findViewById(R.id.tv_yet);
        v_all = findViewById(R.id.v_all);
        v_null = findViewById(R.id.v_null);
        v_yet = findViewById(R.id.v_yet);
        lv = (ListView) findViewById(com.mj_library.R.id.lv);

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_saoMaTianJia).setOnClickListener(this);
        img_eidtSendAdree.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_null.setOnClickListener(this);
        tv_yet.setOnClickListener(this);

        // The activity is the adapter's callback for opening a part's details or its batch list.
        warehouseWorkYCPowerInfoAdapter = new WarehouseWorkYCPowerInfoAdapter(this, mList);
        warehouseWorkYCPowerInfoAdapter.setExLookMoreInfo(this);
        lv.setAdapter(warehouseWorkYCPowerInfoAdapter);
        setTitleDatas();
        setSearchDatas();
        setIsHand();
        setIsUserEmpid();//是否占用状态
        // Starts the load chain. The detail rows come first, and their saved batch codes are
        // requested from that success callback.
        getStockOutActionGetStockOutDetailInfoList();
    }

    /**
     * 搜索框
     */
    public void setSearchDatas() {
        // Text entered in the search box goes through the same duplicate check and server lookup
        // as hardware scans. It skips the batch-code extraction that the scanners apply first.
        BaseActivity.editSearchKey(this, et_editText, new BaseResult() {
            @Override
            public void sucess(Object object) {
                // Checked before any request, so a batch code already attached to any row is
                // rejected locally. For example, scanning the same label twice gives the 已存在
                // prompt and no second decrement.
                if (scanBatchIsExist(object.toString())) {
                    setVoice("已存在");
                    ToastUtil.showToast(object.toString() + "批次码已经存在，不能重复添加");
                    return;
                }
                getBatchCodeActionGetProductByBatchCode(object.toString());
            }

            @Override
            public void failue() {

            }
        });
    }

    /**
     * 占有状态
     */
    public void setIsUserEmpid() {
        // Returns early when the header marks the bill as already being scanned (booIsScan) or as
        // finished. Otherwise the user must answer a prompt that names the assigned employee
        // before working.
        if (warehouseWorkYCPowerModle.booIsScan || warehouseWorkYCPowerModle.isAccomplish) {
            return;
        }
        dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_u_godown_first, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        if (dialogHandle != null && !dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
        Display displays = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogHandle.getWindow().getAttributes();
        // The dialog width is 90% of the display width; for example, a 720-pixel display gives a
        // 648-pixel dialog.
        lp.width = (int) (displays.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(lp);
        dialogHandle.setOnKeyListener(keylistener);
        // Not cancelable, so touching outside does nothing. The back key is handled by keylistener
        // instead.
        dialogHandle.setCancelable(false);

        TextView tv_title = (TextView) view.findViewById(com.mj_library.R.id.tv_title);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_execute = (TextView) view.findViewById(R.id.tv_execute);
        tv_cancle.setVisibility(View.GONE);
        tv_execute.setVisibility(View.VISIBLE);
        tv_ok.setText("是");
        tv_title.setText("当前出仓检码任务已分配[" + warehouseWorkYCPowerModle.empname + "]或用户抢先执行!是否退出？");
        /**
         * 退出
         */
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                // This exit finishes directly and skips cleanFinishData. onDestroy still sends the
                // clear request while isFirstEmp is true.
                booIsSao = true;
                finish();

            }
        });
        /**
         * 清除占用并退出
         */
        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                cleanFinishData();
            }
        });
        /**
         * 继续执行
         */
        tv_execute.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                // Continuing only dismisses the prompt. The bill is claimed later, on the first
                // accepted scan, by setEmpname.
                booIsSao = true;
            }
        });

    }

    /**
     * 拦截back键
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Handles only a back press with repeat count 0. It closes the prompt if it is showing
            // and leaves through cleanFinishData, and it consumes such a press either way, so the
            // dialog gets no default back handling.
            if (((keyCode == KeyEvent.KEYCODE_BACK))
                    && (event.getRepeatCount() == 0)) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                    cleanFinishData();
                }
                return true;
            } else
                return false;
        }
    };

    /**
     * Fills the title bar and header strip from the bill header. The 出仓 tag is fixed for this
     * screen.
     */
    public void setTitleDatas() {
        TextView tv_title = (TextView) findViewById(butterknife.R.id.title);
        tv_title.setText(warehouseWorkYCPowerModle.companyname);
        tv_tag.setText("出仓");
        tv_docno.setText(warehouseWorkYCPowerModle.docno);
        tv_whid.setText(warehouseWorkYCPowerModle.whname);

        lr_sendAdree.setVisibility(View.VISIBLE);
        // Caps the area label at the window width minus 108 dp. For example, a 360 dp wide window
        // leaves the label at most 252 dp.
        tv_sendAdree.setMaxWidth(LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 108));
        // Shows 未指定 when the header has no area name.
        tv_sendAdree.setText("发货区:" + (!StringUtil.isEmpty(warehouseWorkYCPowerModle.deliveryareaname) ? warehouseWorkYCPowerModle.deliveryareaname : "未指定"));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanner input is wired up only for unfinished bills. It is registered on every resume,
        // to pair with the unregister in onPause.
        if (!warehouseWorkYCPowerModle.isAccomplish) {
            Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {

                @Override
                public void sucess(final String barcode, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                    // Only the batch-code part extracted from the raw barcode is used. When
                    // extraction gives an empty string, the scan is silently ignored.
                    String yc_bc = StringUtil.getYCDLBatchStr(barcode);
                    if (!StringUtil.isEmpty(yc_bc)) {
                        et_editText.setText(yc_bc);
                        if (scanBatchIsExist(yc_bc)) {
                            setVoice("已存在");
                            ToastUtil.showToast(yc_bc + "批次码已经存在，不能重复添加");
                            return;
                        }
                        getBatchCodeActionGetProductByBatchCode(yc_bc);
                    }
                }
            });
            // The Bluetooth scanner follows the same steps as the broadcast scanner: extract, fill
            // the box, check for a duplicate, then look up the product. Its other two callbacks do
            // nothing here.
            BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
                @Override
                public void bleSucessBarcode(final String barcode, String barcodePID, String pkNums, String batchcode, final String originalCode) {
                    String yc_bc = StringUtil.getYCDLBatchStr(barcode);
                    if (!StringUtil.isEmpty(yc_bc)) {
                        et_editText.setText(yc_bc);
                        if (scanBatchIsExist(yc_bc)) {
                            setVoice("已存在");
                            ToastUtil.showToast(yc_bc + "批次码已经存在，不能重复添加");
                            return;
                        }
                        getBatchCodeActionGetProductByBatchCode(yc_bc);
                    }
                }

                @Override
                public void bleSucess() {

                }

                @Override
                public void failue() {

                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors onResume: both listeners are dropped while the screen is hidden, under the same
        // unfinished-bill condition that added them.
        if (!warehouseWorkYCPowerModle.isAccomplish) {
            Common.getInstance(this).unRegisterScanBroadCast2_first();
            BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            /**
             * 返回
             */
            case com.mj_library.R.id.rl_back:
                back();
                break;
            /**
             * 拍照添加
             */
            case R.id.img_saoMaTianJia: {

                // A one-element array lets the anonymous listener change the counter. Only the
                // first permission callback launches the camera, so a repeated grant callback
                // cannot open it twice.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(WarehouseWorkYCPowerInfoActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            // Request code 99 is the one onActivityResult checks for.
                            startActivityForResult(intent, 99);
                        }
                    }
                });
            }
            break;
            /**
             * 选择发货区
             */
            case R.id.img_eidtSendAdree:
                // Tag 1 saves the chosen area to the server at once. The finish dialog passes 2
                // and only keeps the choice locally.
                getCommonActionGetDeliveryArea(tv_sendAdree, 1);
                break;
            /**
             * 全部
             */
            case R.id.tv_all:
                // Each tab click sets tag, then restyles the tabs and rebuilds the visible list.
                tag = 1;
                setTitleOnClick();
                break;
            /**
             * 待处理
             */
            case R.id.tv_null:
                tag = 2;
                setTitleOnClick();
                break;
            /**
             * 已处理
             */
            case R.id.tv_yet:
                tag = 3;
                setTitleOnClick();
                break;
        }
    }

    public interface CleanCheckBillStateSucess {
        void sucess();
    }

    /**
     * Claims the bill for the current user, sending flag 1 with the checker name and id. Whether
     * the server accepts or refuses, isFirstEmp ends false; a refusal only shows its message.
     */
    private void checkBillState() {
        Paramats pat = new Paramats("StockOutInAction.CheckBillState", mUser.rentid);
        pat.setParameter("outstate", 0);
        pat.setParameter("rentid", mUser.rentid);
        pat.setParameter("chainid", mUser.chainid);
        pat.setParameter("userid", mUser.userid);
        pat.setParameter("usertoken", mUser.userToken);
        pat.setParameter("mid", warehouseWorkYCPowerModle.mid);
        pat.setParameter("checkername", mUser.username);
        pat.setParameter("checkid", mUser.userid);
        pat.setParameter("flag", 1);
        new ApiCaller2(new CheckBillStateListener(this)).entrace(Constant.getErpUrl(this), pat, this, false);
    }

    private class CheckBillStateListener extends DefaultHttpCallback {

        public CheckBillStateListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            // setEmpname has already cleared the flag before sending this request. Setting it here
            // again keeps the result the same for any caller.
            isFirstEmp = false;
        }

        @Override
        public void onResponseFailed(String json) {
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(WarehouseWorkYCPowerInfoActivity.this, person.Message);
            } else {
                ToastUtil.showToast(WarehouseWorkYCPowerInfoActivity.this, getString(R.string.server_error));
            }
            isFirstEmp = false;
        }
    }

    /**
     * Releases this user's hold on the bill. The given callback runs on both the success and the
     * failure response, so a caller that finishes in it closes either way.
     */
    private void cleanCheckBillState(final CleanCheckBillStateSucess cleanCheckBillStateSucess) {
        Paramats pat = new Paramats("StockOutInAction.ClearUseUserNames", mUser.rentid);
        pat.setParameter("outstate", 0);
        pat.setParameter("rentid", mUser.rentid);
        pat.setParameter("chainid", mUser.chainid);
        pat.setParameter("userid", mUser.userid);
        pat.setParameter("usertoken", mUser.userToken);
        pat.setParameter("mid", warehouseWorkYCPowerModle.mid);
        pat.setParameter("checkername", mUser.username);
        pat.setParameter("checkid", mUser.userid);
        pat.setParameter("flag", 1);
        new ApiCaller2(new CleanCheckBillState(this, cleanCheckBillStateSucess)).entrace(Constant.getErpUrl(this), pat, this, false);
    }

    private class CleanCheckBillState extends DefaultHttpCallback {
        CleanCheckBillStateSucess cleanCheckBillStateSucess;

        public CleanCheckBillState(Context context, CleanCheckBillStateSucess cleanCheckBillStateSucess) {
            super(context);
            this.cleanCheckBillStateSucess = cleanCheckBillStateSucess;
        }

        @Override
        public void onResponseSuccess(String json) {
            if (this.cleanCheckBillStateSucess != null) {
                this.cleanCheckBillStateSucess.sucess();
            }
        }

        @Override
        public void onResponseFailed(String json) {
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            // The failure body is parsed but not shown, and the flow continues exactly as on
            // success.
            if (this.cleanCheckBillStateSucess != null) {
                this.cleanCheckBillStateSucess.sucess();
            }
        }
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * For unfinished bills with at least one scan shown, this offers the save dialog (tag 1).
     * Otherwise it leaves through cleanFinishData, which may release the hold first.
     */
    private void back() {
        if (!warehouseWorkYCPowerModle.isAccomplish) {
            if (isClick)
                showMyDialog(1);
            else
                cleanFinishData();
        } else {
            cleanFinishData();
        }
    }

    /**
     * Greys all three tabs and hides their underlines, then highlights the tab matching tag. Last,
     * it rebuilds the list and the counts.
     */
    public void setTitleOnClick() {
        tv_all.setTextColor(getResources().getColor(R.color.color_danHuise));
        tv_null.setTextColor(getResources().getColor(R.color.color_danHuise));
        tv_yet.setTextColor(getResources().getColor(R.color.color_danHuise));
        v_all.setVisibility(View.INVISIBLE);
        v_null.setVisibility(View.INVISIBLE);
        v_yet.setVisibility(View.INVISIBLE);
        switch (tag) {

            case 1:
                tv_all.setTextColor(getResources().getColor(R.color.color_juse));
                v_all.setVisibility(View.VISIBLE);
                break;
            case 2:
                tv_null.setTextColor(getResources().getColor(R.color.color_juse));
                v_null.setVisibility(View.VISIBLE);
                break;
            case 3:
                tv_yet.setTextColor(getResources().getColor(R.color.color_juse));
                v_yet.setVisibility(View.VISIBLE);
                break;
        }
        setAllNumsIntoSelectPag();
    }

    /**
     * Rebuilds the visible list and the three tab counts from mListTemp. A row counts as pending
     * while picknullqty is above zero, and as done at zero or below.
     */
    public void setAllNumsIntoSelectPag() {
        mList.clear();
        if (tag == 1) {
            mList.addAll(mListTemp);
        }
        int nulls = 0;
        int yets = 0;
        for (int i = 0; i < mListTemp.size(); i++) {
            WarehouseWorkYCPowerInfoModle warehouseWorkYCPowerInfoModle = (WarehouseWorkYCPowerInfoModle) mListTemp.get(i);
            // The picked quantity is recalculated here for every row, whatever the tab. For
            // example, qty 5 with picknullqty 2 gives pickqtytemp 3, and the row counts as
            // pending.
            warehouseWorkYCPowerInfoModle.pickqtytemp = MyDoubleUtils.sub(warehouseWorkYCPowerInfoModle.qty, warehouseWorkYCPowerInfoModle.picknullqty);
            switch (tag) {
                case 2:
                    if (MyIntegerUtils.parseDouble(warehouseWorkYCPowerInfoModle.picknullqty) > 0) {
                        mList.add(warehouseWorkYCPowerInfoModle);
                    }
                    break;
                case 3:
                    if (MyIntegerUtils.parseDouble(warehouseWorkYCPowerInfoModle.picknullqty) <= 0) {
                        mList.add(warehouseWorkYCPowerInfoModle);
                    }
                    break;
            }
            if (MyIntegerUtils.parseDouble(warehouseWorkYCPowerInfoModle.picknullqty) > 0) {
                nulls++;
            }
            if (MyIntegerUtils.parseDouble(warehouseWorkYCPowerInfoModle.picknullqty) <= 0) {
                yets++;
            }

        }
        // mList is the adapter's own list, so notifying is enough to redraw it.
        warehouseWorkYCPowerInfoAdapter.notifyDataSetChanged();
        tv_all.setText("全部" + "[" + mListTemp.size() + "]");
        tv_null.setText("待处理" + "[" + nulls + "]");
        tv_yet.setText("已处理" + "[" + yets + "]");
    }

    public void setScanDatas(String barocde, String batchCode) {
        if (StringUtil.isEmpty(barocde)) {
            ToastUtil.showToast("条形码不能为空");
            return;
        }
        // Two normalised forms of the code, from Constant.getBarcode and Constant.confirmPick, are
        // each compared with every row's barcode, prodcode, prodid and qr_barcode. The last three
        // pass through the StringUtil normalisers first.
        String mbar = Constant.getBarcode(barocde);
        String mbar2 = Constant.confirmPick(barocde, this, true);
        boolean booIsHas = false;
        WarehouseWorkYCPowerInfoModle overModle = null;
        // Rows are tried in list order, and the first matching row with at least one unit open
        // takes the scan. For example, two matching rows with picknullqty 0 and 3 leave the first
        // as overModle and bring the second down to 2.
        for (int i = 0; i < mListTemp.size(); i++) {
            WarehouseWorkYCPowerInfoModle warehouseWorkYCPowerInfoModle = (WarehouseWorkYCPowerInfoModle) mListTemp.get(i);
            if (StringUtil.isSame(mbar, warehouseWorkYCPowerInfoModle.barcode) || StringUtil.isSame(mbar, StringUtil.replaceLine(warehouseWorkYCPowerInfoModle.prodcode))
                    || StringUtil.isSame(mbar, StringUtil.replaceLine(StringUtil.subZeroAndDot(warehouseWorkYCPowerInfoModle.prodid)))
                    || StringUtil.isSame(mbar, StringUtil.replaceLine(StringUtil.subZeroAndDot(warehouseWorkYCPowerInfoModle.qr_barcode)))
                    || StringUtil.isSame(mbar2, warehouseWorkYCPowerInfoModle.barcode) || StringUtil.isSame(mbar2, StringUtil.replaceLine(warehouseWorkYCPowerInfoModle.prodcode))
                    || StringUtil.isSame(mbar2, StringUtil.replaceLine(StringUtil.subZeroAndDot(warehouseWorkYCPowerInfoModle.prodid)))
                    || StringUtil.isSame(mbar2, StringUtil.replaceLine(StringUtil.subZeroAndDot(warehouseWorkYCPowerInfoModle.qr_barcode)))) {
                // A matching row with nothing left is remembered; "超量" is reported only if no
                // matching row still has quantity open.
                if (MyIntegerUtils.parseDouble(warehouseWorkYCPowerInfoModle.picknullqty) - 1 < 0) {
                    if (overModle == null) {
                        overModle = warehouseWorkYCPowerInfoModle;
                    }
                } else if (MyIntegerUtils.parseDouble(warehouseWorkYCPowerInfoModle.picknullqty) - 1 == 0) {
                    setVoice("完成");
                    VibratorUtil.Vibrate(this, new long[]{200, 200}, false);
                    warehouseWorkYCPowerInfoModle.picknullqty = MyDoubleUtils.sub(warehouseWorkYCPowerInfoModle.picknullqty, "1");
                    // Counts are refreshed before the panel is filled, so the panel shows the new
                    // pickqtytemp.
                    setAllNumsIntoSelectPag();//计算出旗下的所有数量
                    setScanDatas(true, 2, warehouseWorkYCPowerInfoModle);
                    isAllStockOutInspection();
                    // The batch code is attached to the row only for an accepted scan and only
                    // after the quantity change. scanBatchIsExist later finds the code there.
                    addDelBatch(1, batchCode, warehouseWorkYCPowerInfoModle, null);//添加批次
                    // The first accepted scan may claim the bill for this user.
                    setEmpname();
                    return;
                } else {
                    // More than one unit was left; for example, picknullqty 3 becomes 2 and the
                    // row stays pending.
                    setVoice("加一");
                    VibratorUtil.Vibrate(this, new long[]{200, 200}, false);
                    warehouseWorkYCPowerInfoModle.picknullqty = MyDoubleUtils.sub(warehouseWorkYCPowerInfoModle.picknullqty, "1");
                    setAllNumsIntoSelectPag();//计算出旗下的所有数量
                    setScanDatas(true, 3, warehouseWorkYCPowerInfoModle);
                    addDelBatch(1, batchCode, warehouseWorkYCPowerInfoModle, null);//添加批次
                    setEmpname();
                    booIsHas = true;
                    return;
                }
            }
        }
        // Reached only when every matching row had less than one unit open. The first such row is
        // shown with the 超量 mark, and no quantity or batch is changed.
        if (overModle != null) {
            setVoice("超量");
            VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200}, false);
            setScanDatas(true, 1, overModle);
            return;
        }
        // No row matched either code form. Only a voice prompt, a vibration and a toast follow,
        // and the scan panel keeps its previous content.
        if (!booIsHas) {
            setVoice("错误");
            VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200, 200, 200}, false);
            ToastUtil.showToast("未找到任务配件！");
        }
    }

    /**
     * 是否需要扫码添加控件
     *
     * @param isVisible 是否可见
     */
    public void setScanDatas(boolean isVisible, int tag, WarehouseWorkYCPowerInfoModle warehouseWorkYCPowerInfoModle) {
        // Every call marks the session as touched, overflow included, and this changes what back()
        // does.
        isClick = true;
        if (isVisible) {
            lr_scan.setVisibility(View.VISIBLE);
        } else {
            lr_scan.setVisibility(View.GONE);
        }
        // The panel shows the open quantity (picknullqty) and the picked quantity (pickqtytemp).
        // The tag picks the label: 1 gives 超量, 2 gives 完成, 3 gives 正确, and other values keep the
        // old label.
        if (warehouseWorkYCPowerInfoModle != null) {
            tv_skid.setText(warehouseWorkYCPowerInfoModle.stkid);
            tv_nullPickedNums.setText(warehouseWorkYCPowerInfoModle.picknullqty);
            tv_yetPickedNums.setText(warehouseWorkYCPowerInfoModle.pickqtytemp);
            if (tag == 1) {
                tv_okOrErr.setText("超量");
                tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_shenRed));
            } else if (tag == 2) {
                tv_okOrErr.setText("完成");
                tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
            } else if (tag == 3) {
                tv_okOrErr.setText("正确");
                tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
            }
            tv_prodName.setText(warehouseWorkYCPowerInfoModle.prodname);
            tv_prodInfo.setText(warehouseWorkYCPowerInfoModle.drowingno + " " + warehouseWorkYCPowerInfoModle.fitcar + " " + warehouseWorkYCPowerInfoModle.prodarea + " "
                    + warehouseWorkYCPowerInfoModle.spec + " " + warehouseWorkYCPowerInfoModle.brandname);
        }
    }

    /**
     * 判断是否全部拣货完成，完成则弹出出仓框
     */
    public void isAllStockOutInspection() {
        // The bill is complete when no row has picknullqty above zero. An empty row list also
        // counts as complete and opens the confirm dialog (tag 2).
        boolean booIs = true;
        for (int i = 0; i < mListTemp.size(); i++) {
            WarehouseWorkYCPowerInfoModle warehouseWorkYCPowerInfoModle = (WarehouseWorkYCPowerInfoModle) mListTemp.get(i);
            if (MyIntegerUtils.parseDouble(warehouseWorkYCPowerInfoModle.picknullqty) > 0) {
                booIs = false;
            }
        }
        if (booIs) {
            showMyDialog(2);
        }

    }

    /**
     * 添加删除批次码
     *
     * @param tag
     * @param batchCode
     * @param warehouseWorkYCPowerInfoModle
     */
    public void addDelBatch(int tag, String batchCode, WarehouseWorkYCPowerInfoModle warehouseWorkYCPowerInfoModle, final LookMoreInfoBatchAdapter lookMoreInfoBatchAdapter) {
        // Tag 1 appends a new entry holding only the batch code to the row's listBatchs. Any other
        // tag removes a matching entry and gives its unit back. When an adapter is passed, it is
        // refreshed at the end.
        if (tag == 1) {
            WarehouseWorkYCPowerInfoModle warehouseWorkYCPowerInfoModleTest = new WarehouseWorkYCPowerInfoModle();
            warehouseWorkYCPowerInfoModleTest.batchStr = batchCode;
            warehouseWorkYCPowerInfoModle.listBatchs.add(warehouseWorkYCPowerInfoModleTest);
        } else {
            WarehouseWorkYCPowerInfoModle matchWarehouseWorkYCPowerInfoModle = null;
            // The loop runs to the end, so with duplicate codes the last match is removed. One
            // removal gives back exactly one unit.
            for (int i = 0; i < warehouseWorkYCPowerInfoModle.listBatchs.size(); i++) {
                if (StringUtil.isSame(warehouseWorkYCPowerInfoModle.listBatchs.get(i).batchStr, batchCode)) {
                    matchWarehouseWorkYCPowerInfoModle = warehouseWorkYCPowerInfoModle.listBatchs.get(i);
                }
            }
            if (matchWarehouseWorkYCPowerInfoModle != null) {
                warehouseWorkYCPowerInfoModle.listBatchs.remove(matchWarehouseWorkYCPowerInfoModle);

                setVoice("减一");
                VibratorUtil.Vibrate(this, new long[]{200, 200}, false);
                // Removing a batch reopens one unit. For example, picknullqty 0 becomes 1, and the
                // row moves back to the pending tab.
                warehouseWorkYCPowerInfoModle.picknullqty = MyDoubleUtils.add(warehouseWorkYCPowerInfoModle.picknullqty, "1");
                setAllNumsIntoSelectPag();//计算出旗下的所有数量
                setScanDatas(true, 3, warehouseWorkYCPowerInfoModle);
            }
        }
        if (lookMoreInfoBatchAdapter != null) {
            lookMoreInfoBatchAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 判断批次码是否已存在
     *
     * @param batchCodeStr
     * @return
     */
    public boolean scanBatchIsExist(String batchCodeStr) {
        // Searches the batch lists of every row, not only the row of the scanned product, and
        // stops at the first hit.
        for (int i = 0; i < mListTemp.size(); i++) {
            WarehouseWorkYCPowerInfoModle warehouseWorkYCPowerInfoModle = (WarehouseWorkYCPowerInfoModle) mListTemp.get(i);
            for (int j = 0; j < warehouseWorkYCPowerInfoModle.listBatchs.size(); j++) {
                if (StringUtil.isSame(batchCodeStr, warehouseWorkYCPowerInfoModle.listBatchs.get(j).batchStr))
                    return true;
            }
        }
        return false;
    }

    /**
     * Builds a fresh dialog on each call. Tag 1 is the save prompt reached from back(), and tag 2
     * is the confirm-outbound prompt shown once nothing is left open.
     */
    public void showMyDialog(int tag) {
        Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_u_godown, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (dialog != null && !dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
        // Listeners are wired before sizing. The window then takes the full display height and
        // width.
        lisnerItemDialog(view, dialog, tag);
        Display displays = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = (int) (displays.getHeight() * 1.0);
        lp.width = (int) (displays.getWidth() * 1.0);
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * 弹框
     *
     * @param view
     * @param dialog
     */
    public void lisnerItemDialog(View view, final Dialog dialog, final int tag) {
        // Both tags show the source bill number and the company. Only tag 2 shows the
        // delivery-area row, matching the fact that only the confirm request sends deliveryareaId.
        View top = view.findViewById(R.id.v_top);
        View v_bottom = view.findViewById(R.id.v_bottom);
        TextView tv_info = (TextView) view.findViewById(R.id.tv_is);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);

        TextView tv_refbillcode = (TextView) view.findViewById(R.id.tv_refbillcode);
        tv_refbillcode.setText("来源单号:" + warehouseWorkYCPowerModle.refbillcode + "    " + "对象:" + warehouseWorkYCPowerModle.companyname);

        LinearLayout lr_sendAdree = (LinearLayout) view.findViewById(R.id.lr_sendAdree);
        TextView tv_sendAdree = (TextView) view.findViewById(R.id.tv_sendAdree);
        ImageView img_eidtSendAdree = (ImageView) view.findViewById(R.id.img_eidtSendAdree);
        if (tag == 1) {
            tv_info.setText(getResources().getString(R.string.meng_info16));
            tv_sendAdree.setVisibility(View.GONE);
            img_eidtSendAdree.setVisibility(View.GONE);
            lr_sendAdree.setVisibility(View.GONE);
        } else {
            tv_info.setText(getResources().getString(R.string.meng_info14));
            tv_sendAdree.setVisibility(View.VISIBLE);
            img_eidtSendAdree.setVisibility(View.VISIBLE);
            lr_sendAdree.setVisibility(View.VISIBLE);
            tv_sendAdree.setMaxWidth(LayoutParamentUtils.getWindowParamentWidth(this) - LayoutParamentUtils.dip2px(this, 108));
        }
        tv_sendAdree.setText("发货区:" + (!StringUtil.isEmpty(warehouseWorkYCPowerModle.deliveryareaname) ? warehouseWorkYCPowerModle.deliveryareaname : "未指定"));
        tv_ok.setText(tag == 1 ? "保存" : "确定出仓");
        tv_cancle.setText("退出");
        /**
         * 选择发货区
         */
        img_eidtSendAdree.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tag 2 keeps the choice in deliveryareaId and in this dialog's label only, with
                // no save request.
                getCommonActionGetDeliveryArea(tv_sendAdree, 2);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Either way the batch codes are uploaded first. The upload callback then saves
                // progress (1) or confirms the outbound (2).
                if (tag == 1) {
                    getBatchCodeActionStkOutAddBatchCode(1);
                } else {
                    getBatchCodeActionStkOutAddBatchCode(2);
                }
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // 退出 finishes directly and skips cleanFinishData. onDestroy still sends the clear
                // request while isFirstEmp is true.
                dialog.dismiss();
                finish();
            }
        });
        top.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // Tapping the areas above or below the content only closes the dialog, and the
                // screen stays open.
                dialog.dismiss();
            }
        });
        v_bottom.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void lookMoreInfo(final WarehouseWorkYCPowerInfoModle warehouseWorkYCPowerInfoModle) {
        // Checks the browse right for the module first. Only on success is the part detail screen
        // opened with the row's prodcode; a refusal shows the server message.
        checkUpdataMobileRight(this, mUser, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan ), new BaseActivity.CheckTight() {
            @Override
            public void sucess(String json) {
                Intent intent = new Intent(WarehouseWorkYCPowerInfoActivity.this, PartsDetailsActivity.class);
                intent.putExtra("code", warehouseWorkYCPowerInfoModle.prodcode);
                startActivity(intent);
            }

            @Override
            public void failure(String json) {
                ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
                if (person != null) {
                    ToastUtil.showToast(WarehouseWorkYCPowerInfoActivity.this,  person.Message);
                } else {
                    ToastUtil.showToast(WarehouseWorkYCPowerInfoActivity.this, getString(R.string.server_error));
                }
            }
        });
    }

    @Override
    public void lookMoreInfoBatch(WarehouseWorkYCPowerInfoModle warehouseWorkYCPowerInfoModle) {
        // Adapter callback for a row's batch list; it opens the batch dialog for that row.
        lookMoreInfoMoreBatch(warehouseWorkYCPowerInfoModle);
    }

    /**
     * 查看更多批次
     *
     * @param warehouseWorkYCPowerInfoModle
     */
    public void lookMoreInfoMoreBatch(final WarehouseWorkYCPowerInfoModle warehouseWorkYCPowerInfoModle) {
        // Shows the row's batch codes in a dialog at 90% of the screen width. The adapter works on
        // the row's own listBatchs, so a delete changes the row directly.
        final Dialog lookMoreInfoBatchDialog = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(
                R.layout.dialog_look_more_batch, null);
        lookMoreInfoBatchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        lookMoreInfoBatchDialog.setContentView(view);
        if (lookMoreInfoBatchDialog != null && !lookMoreInfoBatchDialog.isShowing() && !isFinishing()) {
            lookMoreInfoBatchDialog.show();
        }
        Display displays = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = lookMoreInfoBatchDialog.getWindow().getAttributes();
        lp.width = (int) (displays.getWidth() * 0.9);
        lookMoreInfoBatchDialog.getWindow().setAttributes(lp);
        // Not cancelable: only the close icon or a completed delete closes this dialog.
        lookMoreInfoBatchDialog.setCancelable(false);
        ListView lv_batch = (ListView) view.findViewById(com.mj_library.R.id.lv);
        ImageView img_x = (ImageView) view.findViewById(R.id.img_x);

        final LookMoreInfoBatchAdapter lookMoreInfoBatchAdapter = new LookMoreInfoBatchAdapter(this, warehouseWorkYCPowerInfoModle.listBatchs);
        lookMoreInfoBatchAdapter.getTopParamt(warehouseWorkYCPowerModle.isAccomplish);
        lookMoreInfoBatchAdapter.setDelBatch(new LookMoreInfoBatchAdapter.DelBatch() {
            @Override
            public void delBatch(final WarehouseWorkYCPowerInfoModle warehouseWorkYCPowerInfoModleBatch) {
                // The button labelled 确定 is the alert's cancel button and performs the delete,
                // while 取消 is its confirm button and only closes the alert. Keep this pairing when
                // changing either listener.
                final SweetAlertDialog sd = new SweetAlertDialog(WarehouseWorkYCPowerInfoActivity.this, 3);
                sd.setTitleText("确定删除此" + warehouseWorkYCPowerInfoModleBatch.batchStr + "批次码?[删除成功后此配件的已拣数会减1]").
                        setCancelText("确定").
                        setConfirmText("取消").
                        showCancelButton(true).
                        setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // After a delete, both the alert and the batch dialog close, so
                                // the list must be reopened to see the result.
                                addDelBatch(2, warehouseWorkYCPowerInfoModleBatch.batchStr, warehouseWorkYCPowerInfoModle, lookMoreInfoBatchAdapter);
                                sd.dismiss();
                                if (lookMoreInfoBatchDialog != null && lookMoreInfoBatchDialog.isShowing() && !isFinishing()) {
                                    lookMoreInfoBatchDialog.dismiss();
                                }
                            }
                        }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sd.dismiss();
                    }
                }).show();
            }
        });
        lv_batch.setAdapter(lookMoreInfoBatchAdapter);
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (lookMoreInfoBatchDialog != null && lookMoreInfoBatchDialog.isShowing() && !isFinishing()) {
                    lookMoreInfoBatchDialog.dismiss();
                }
            }
        });
    }

    public void setIsHand() {
        // A finished bill hides the scan and photo entry area, matching onResume, which wires up
        // no scanners for it.
        if (warehouseWorkYCPowerModle.isAccomplish) {
            findViewById(R.id.rl_saoVisible).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl_saoVisible).setVisibility(View.VISIBLE);
        }
    }

    public void cleanFinishData() {
        // While isFirstEmp is true, the hold is released first and the screen finishes in the
        // callback, which runs on success and on failure. Otherwise the screen finishes at once.
        if (isFirstEmp) {
            cleanCheckBillState(new CleanCheckBillStateSucess() {

                @Override
                public void sucess() {
                    finish();
                }
            });
        } else {
            finish();
        }
    }

    public void setEmpname() {

        // Runs after each accepted scan but acts only once: when the header has no employee and
        // the bill is not yet claimed. The flag is cleared before the request, so later scans do
        // not repeat it.
        if (StringUtil.isEmpty(warehouseWorkYCPowerModle.empid) && isFirstEmp) {
            isFirstEmp = false;
            checkBillState();
        }
    }

    public void setVoice(String str) {
        // On Android 5.0 and above, two rentid values get recorded sounds for five fixed words and
        // speech for any other text, and every other rentid gets speech. Older devices use
        // BaiduSpeakUtils for all text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上方法
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079")
                    || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757")) {
                switch (str) {
                    default:
                        SpeechUtils.getInstance().speakText(str);
                        break;
                    case "加一":
                    case "加1":
                        // The old player is released before a new one is created, so at most one
                        // is held and onDestroy can release it.
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.jiayi);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = null;
                            mediaPlayer = MediaPlayer.create(this, R.raw.jiayi);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    case "减一":
                    case "减1":
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.jianyi);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = null;
                            mediaPlayer = MediaPlayer.create(this, R.raw.jianyi);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    case "完成":
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.wancheng);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = null;
                            mediaPlayer = MediaPlayer.create(this, R.raw.wancheng);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    case "错误":
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.cuowu);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = null;
                            mediaPlayer = MediaPlayer.create(this, R.raw.cuowu);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    case "超量":
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.beep);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = null;
                            mediaPlayer = MediaPlayer.create(this, R.raw.beep);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                }
            } else {
                SpeechUtils.getInstance().speakText(str);
            }
        } else {
            BaiduSpeakUtils.getInstence().speak(str);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results for request 99 with RESULT_OK are handled. The returned productId goes
        // through the same extraction, duplicate check and lookup as a hardware scan.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String uid = intent.getStringExtra("productId");
            if (uid != null) {
                String yc_bc = StringUtil.getYCDLBatchStr(uid);
                if (!StringUtil.isEmpty(yc_bc)) {
                    et_editText.setText(yc_bc);
                    if (scanBatchIsExist(yc_bc)) {
                        setVoice("已存在");
                        ToastUtil.showToast(yc_bc + "批次码已经存在，不能重复添加");
                        return;
                    }
                    getBatchCodeActionGetProductByBatchCode(yc_bc);
                }
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        }
    }

    @Override
    protected void onDestroy() {
        // While isFirstEmp is true, the clear request is sent without waiting, and its callback is
        // empty because the activity is already ending. The sound player and the speech engine are
        // then released.
        if (isFirstEmp) {
            cleanCheckBillState(new CleanCheckBillStateSucess() {

                @Override
                public void sucess() {

                }
            });
        }
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上方法
            SpeechUtils.getInstance().onDestroy();
        } else {
            BaiduSpeakUtils.getInstence().onDestroy();
        }
        super.onDestroy();
    }

    /***************************************************************************************** 1:出仓检码 ******************************************************************************************************************/
    /**
     * 订单详情
     */
    public void getStockOutActionGetStockOutDetailInfoList() {
        // Requests a single page of at most 2000 detail rows, so any rows beyond that are not
        // loaded.
        showLoadDialog();
        Paramats pat = new Paramats("StockOutAction.GetStockOutDetailInfoList", mUser.rentid);
        pat.setParameter("mid", warehouseWorkYCPowerModle.mid);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 2000;
        pat.Pager = pager;
        new ApiCaller2(new GetStockOutActionGetStockOutInspectionDetailById(this)).entrace(Constant.getErpUrl(this), pat, this, false);
    }

    /**
     * 初始化语音
     */
    public void setBaiDuInstence() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//5.0以上方法
            SpeechUtils.getInstance().initTTs(this);
        } else {
            BaiduSpeakUtils.getInstence().initTTs();
        }
    }

    private class GetStockOutActionGetStockOutInspectionDetailById extends DefaultHttpCallback {

        public GetStockOutActionGetStockOutInspectionDetailById(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            // Speech is set up here, after the first response, on success and failure alike.
            setBaiDuInstence();
            dismissLoadDialog();
            mList.clear();
            mListTemp.clear();
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                List<WarehouseWorkYCPowerInfoModle> wmui = person.getPersons("table", WarehouseWorkYCPowerInfoModle.class);
                for (int i = 0; i < wmui.size(); i++) {
                    // Open quantity equals qty minus the quantity already picked. For example, qty
                    // 10 with pickqtytemp 4 gives picknullqty 6.
                    wmui.get(i).picknullqty = MyDoubleUtils.sub(wmui.get(i).qty, wmui.get(i).pickqtytemp);
                }
                mList.addAll(wmui);
                // Both lists hold the same row objects, so a change to a row shows in either list.
                mListTemp.addAll(mList);
            } else {
                ToastUtil.showToast(WarehouseWorkYCPowerInfoActivity.this, getString(R.string.server_error));
            }
            setAllNumsIntoSelectPag();//计算出旗下的所有数量
            // For an unfinished bill that is already fully picked, the confirm dialog opens right
            // after loading.
            if (!warehouseWorkYCPowerModle.isAccomplish) {
                isAllStockOutInspection();//判断是否全部拣货完成
            }

            // Batch codes are fetched only after the rows exist, because they are attached to rows
            // by prodid and whid.
            getBatchCodeActionGetBatchCodeList();//获取批次码
        }

        @Override
        public void onResponseFailed(String json) {
            setBaiDuInstence();
            dismissLoadDialog();
            mList.clear();
            // On failure, both lists are emptied and only the adapter is refreshed. The tab counts
            // keep their old text, and no batch-code request follows.
            mListTemp.clear();
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(WarehouseWorkYCPowerInfoActivity.this, person.Message);
            } else {
                ToastUtil.showToast(WarehouseWorkYCPowerInfoActivity.this, getString(R.string.server_error));
            }
            warehouseWorkYCPowerInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 找批次码
     */
    public void getBatchCodeActionGetBatchCodeList() {
        // Codes are requested for the whole bill, with the bill id sent as stkoutid.
        showLoadDialog();
        Paramats pat = new Paramats("BatchCodeAction.GetBatchCodeList", mUser.rentid);
        pat.setParameter("stkoutid", warehouseWorkYCPowerModle.mid);
        new ApiCaller2(new GetBatchCodeActionGetBatchCodeList(this)).entrace(Constant.getErpUrl(this), pat, this, false);
    }

    private class GetBatchCodeActionGetBatchCodeList extends DefaultHttpCallback {

        public GetBatchCodeActionGetBatchCodeList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                List<Map<String, Object>> listData = person.getDataTableFieldValue("dt");
                if (listData != null && listData.size() != 0) {
                    // Each server row whose prodid and whid both equal a detail row's becomes one
                    // batch entry on that row. A detail row can collect many entries, and a server
                    // row with no match is dropped.
                    for (int i = 0; i < mListTemp.size(); i++) {
                        WarehouseWorkYCPowerInfoModle itemModle = (WarehouseWorkYCPowerInfoModle) mListTemp.get(i);
                        for (int j = 0; j < listData.size(); j++) {
                            if (StringUtil.isSame(itemModle.prodid, listData.get(j).get("prodid") != null ? listData.get(j).get("prodid").toString() : "") &&
                                    StringUtil.isSame(itemModle.whid, listData.get(j).get("whid") != null ? listData.get(j).get("whid").toString() : "")) {
                                WarehouseWorkYCPowerInfoModle warehouseWorkYCPowerInfoModle = new WarehouseWorkYCPowerInfoModle();
                                warehouseWorkYCPowerInfoModle.batchStr = listData.get(j).get("batchcode") != null ? listData.get(j).get("batchcode").toString() : "";
                                itemModle.listBatchs.add(warehouseWorkYCPowerInfoModle);
                            }
                        }
                    }
                }
                warehouseWorkYCPowerInfoAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(WarehouseWorkYCPowerInfoActivity.this, person.Message);
            } else {
                ToastUtil.showToast(WarehouseWorkYCPowerInfoActivity.this, getString(R.string.server_error));
            }
            // When this request fails, the rows keep empty batch lists. Duplicate checks then see
            // only the codes scanned in this session.
            warehouseWorkYCPowerInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 批次码添加
     */
    public void getBatchCodeActionStkOutAddBatchCode(int tag) {
        // Sends every batch code held in memory, one map per code, each carrying its row's prodid
        // and whid.
        showLoadDialog();
        Paramats pat = new Paramats("BatchCodeAction.StkOutAddBatchCode", mUser.rentid);
        pat.setParameter("stkoutid", warehouseWorkYCPowerModle.mid);
        List<Map<String, String>> list = new ArrayList<>();
        for (int j = 0; j < mListTemp.size(); j++) {
            WarehouseWorkYCPowerInfoModle itemModle = (WarehouseWorkYCPowerInfoModle) mListTemp.get(j);
            for (int i = 0; i < itemModle.listBatchs.size(); i++) {
                Map map = new HashMap();
                map.put("batchcode", itemModle.listBatchs.get(i).batchStr);
                map.put("prodid", itemModle.prodid);
                map.put("whid", itemModle.whid);
                list.add(map);
            }
        }
        pat.setParameter("listbatchcode", list);
        new ApiCaller2(new GetBatchCodeActionStkOutAddBatchCode(this, tag)).entrace(Constant.getErpUrl(this), pat, this, false);
    }

    private class GetBatchCodeActionStkOutAddBatchCode extends DefaultHttpCallback {
        int tag;

        public GetBatchCodeActionStkOutAddBatchCode(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person == null) {
                ToastUtil.showToast(WarehouseWorkYCPowerInfoActivity.this, getString(R.string.server_error));
            }
            // The save step runs whatever the parsed body is, even after the server-error toast.
            // Only a failure response stops the chain.
            if (tag == 1) {
                getStockOutInspectionSave(1);
            } else {
                getStockOutInspectionSave(2);
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(WarehouseWorkYCPowerInfoActivity.this, person.Message);
            } else {
                ToastUtil.showToast(WarehouseWorkYCPowerInfoActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * 出仓
     */
    public void getStockOutInspectionSave(int tag) {
        // Tag 1 (StockOutGetCode) saves progress with bill_id. Tag 2 (ScanConfirmStockOut)
        // confirms with id, the header's details and qty, the checker and deliveryareaId.
        showLoadDialog();
        Paramats pat;
        if (tag == 1) {
            pat = new Paramats("StockOutAction.StockOutGetCode", mUser.rentid);
        } else {
            pat = new Paramats("StockOutAction.ScanConfirmStockOut", mUser.rentid);
        }
        pat.setParameter("rentid", mUser.rentid);
        pat.setParameter("chainid", mUser.chainid);
        pat.setParameter("userid", mUser.userid);
        pat.setParameter("usertoken", mUser.userToken);
        pat.setParameter("docno", warehouseWorkYCPowerModle.docno);
        if (tag == 1) {
            pat.setParameter("bill_id", warehouseWorkYCPowerModle.mid);
        } else {
            pat.setParameter("id", warehouseWorkYCPowerModle.mid);
            pat.setParameter("wqty", warehouseWorkYCPowerModle.details);
            pat.setParameter("pqty", warehouseWorkYCPowerModle.qty);
            pat.setParameter("checker", mUser.username);
            pat.setParameter("checkid", mUser.userid);
            pat.setParameter("deliveryareaId", deliveryareaId);
        }
        pat.setParameter("code_type", "0");
        pat.setParameter("stock_state", "2");
        List<MyGoDownBCOutModle> listGoDowns = new ArrayList<>();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < mListTemp.size(); i++) {
            WarehouseWorkYCPowerInfoModle warehouseWorkYCPowerInfoModle = (WarehouseWorkYCPowerInfoModle) mListTemp.get(i);
            // One entry per detail row, with pickqtytemp as the picked quantity; for example, qty
            // 5 with 2 open sends 3.
            MyGoDownBCOutModle myGoDownBCOutModle = new MyGoDownBCOutModle(warehouseWorkYCPowerInfoModle.prodcode, warehouseWorkYCPowerInfoModle.pickqtytemp, warehouseWorkYCPowerModle.mid,
                    warehouseWorkYCPowerInfoModle.prodid, StringUtil.parseEmpty(warehouseWorkYCPowerInfoModle.batchcode), warehouseWorkYCPowerInfoModle.refiorder, warehouseWorkYCPowerInfoModle.refbilltypeid,
                    warehouseWorkYCPowerInfoModle.whid, "", "", "", "", "", JSON.toJSON(list));
            listGoDowns.add(myGoDownBCOutModle);
        }
        pat.setParameter("table", JSON.toJSON(listGoDowns));
        new ApiCaller2(new GetStockOutInspectionSave(this)).entrace(Constant.getErpUrl(this), pat, this, false);
    }

    private class GetStockOutInspectionSave extends DefaultHttpCallback {

        public GetStockOutInspectionSave(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            MobclickAgent.onEvent(WarehouseWorkYCPowerInfoActivity.this, "warehouse_out_save", UmengparameterUtils.setParameter());
            StatService.onEvent(WarehouseWorkYCPowerInfoActivity.this, "warehouse_out_save", "warehouse_out_save", 1, UmengparameterUtils.setParameter());
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            }
            // On success, both analytics events are recorded and the screen closes through
            // cleanFinishData.
            cleanFinishData();
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // A failed save also closes the screen through cleanFinishData, after showing the
            // message.
            cleanFinishData();
        }
    }

    /**
     * 批次码找配件
     */
    public void getBatchCodeActionGetProductByBatchCode(String batchCode) {
        // The batch code travels with the callback, so an accepted scan can be recorded under it.
        showLoadDialog();
        Paramats pat = new Paramats("BatchCodeAction.GetProductByBatchCode", mUser.rentid);
        pat.setParameter("batchcode", batchCode);
        new ApiCaller2(new GetBatchCodeActionGetProductByBatchCode(this, batchCode)).entrace(Constant.getErpUrl(this), pat, this, false);
    }

    private class GetBatchCodeActionGetProductByBatchCode extends DefaultHttpCallback {
        String batchcode;

        public GetBatchCodeActionGetProductByBatchCode(Context contexte, String batchcode) {
            super(contexte);
            this.batchcode = batchcode;
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                List<Map<String, Object>> listData = person.getDataTableFieldValue("dt");
                if (listData != null && listData.size() != 0) {
                    String prodcode = "";
                    // Only the first returned row's prodcode is used. An empty or missing code
                    // gives the no-part toast and changes nothing.
                    if (listData.get(0).get("prodcode") != null) {
                        prodcode = listData.get(0).get("prodcode").toString();
                    }
                    if (!StringUtil.isEmpty(prodcode)) {
                        setScanDatas(prodcode, batchcode);
                    } else {
                        ToastUtil.showToast(WarehouseWorkYCPowerInfoActivity.this, "暂未获取到任何配件信息！");
                    }
                } else {
                    ToastUtil.showToast(WarehouseWorkYCPowerInfoActivity.this, "暂未获取到任何配件信息！");
                }
            } else {
                ToastUtil.showToast(WarehouseWorkYCPowerInfoActivity.this, getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(WarehouseWorkYCPowerInfoActivity.this, person.Message);
            } else {
                ToastUtil.showToast(WarehouseWorkYCPowerInfoActivity.this, getString(R.string.server_error));
            }
        }
    }

    ///////////////////////////////////////////////////////////////////增加选择发货区///////////////////////////////////////////////////////////////////
    /**
     * 获取发货区
     */
    public void getCommonActionGetDeliveryArea(final TextView tv_sendAdree, final int tag) {
        // Loads the area list and shows it as a popup anchored to the given label. Tag 1 saves the
        // pick at once, and tag 2 only remembers it.
        showLoadDialog();
        Paramats pat = new Paramats("CommonAction.GetDeliveryArea", mUser.rentid);
        pat.setParameter("rentid", mUser.rentid);
        pat.setParameter("chainid", mUser.chainid);
        pat.setParameter("userid", mUser.userid);
        pat.setParameter("usertoken", mUser.userToken);
        pat.setParameter("id", warehouseWorkYCPowerModle.mid);
        pat.setParameter("wqty", warehouseWorkYCPowerModle.details);
        pat.setParameter("pqty", warehouseWorkYCPowerModle.qty);
        pat.setParameter("checker", mUser.username);
        pat.setParameter("checkid", mUser.userid);
        pat.setParameter("docno", warehouseWorkYCPowerModle.docno);

        new ApiCaller2(new GetCommonActionGetDeliveryArea(this, tv_sendAdree, tag)).entrace(Constant.getErpUrl(this), pat, this, false);
    }

    private class GetCommonActionGetDeliveryArea extends DefaultHttpCallback {
        TextView tv_sendAdree;
        int tag;

        public GetCommonActionGetDeliveryArea(Context context, TextView tv_sendAdree, int tag) {
            super(context);
            this.tv_sendAdree = tv_sendAdree;
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                List<Map<String, Object>> dtData = person.getDataTableFieldValue("dt");
                // A missing table becomes an empty list, so the entry inserted next still gives a
                // one-item popup.
                final List<Map<String, Object>> listData = dtData != null ? dtData : new ArrayList<Map<String, Object>>();
                Map map = new HashMap();
                map.put("id", "");
                map.put("name", warehouseWorkYCPowerModle.deliveryareaname);
                // The first entry has an empty id and the current area name. For example, two
                // server areas give a three-item popup, and picking index 0 sends or keeps an
                // empty id.
                listData.add(0, map);
                listPupop.clear();
                for (int i = 0; i < listData.size(); i++) {
                    listPupop.add(listData.get(i).get("name") != null ? listData.get(i).get("name").toString() : "");
                }
                SelectPicPopupWindow03 menuWindow = new SelectPicPopupWindow03(WarehouseWorkYCPowerInfoActivity.this, 36, listPupop, new SelectPicPopupWindow03.ClickInemListener() {

                    @Override
                    public void result(Object object) {
                        // The popup returns the position as an Integer, which indexes listData and
                        // listPupop alike.
                        int ss = (int) object;
                        if (tag == 1) {
                            getStockOutInActionEditStkOutDeliverArea(tv_sendAdree, listData.get(ss).get("id") != null ? listData.get(ss).get("id").toString() : "", listPupop.get(ss).toString());
                        } else {
                            deliveryareaId = listData.get(ss).get("id") != null ? listData.get(ss).get("id").toString() : "";
                            tv_sendAdree.setText("发货区:" + listPupop.get(ss).toString());
                        }
                    }
                });
                //显示窗口
                menuWindow.showAtLocation(tv_sendAdree, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);//设置layout在PopupWindow中显示的位置
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    /**
     * 修改发货区
     */
    public void getStockOutInActionEditStkOutDeliverArea(final TextView tv_sendAdree, final String deliveryareaId, final String deliveryareaName) {
        // Saves the new area for the bill. Local state is changed only in the success callback.
        showLoadDialog();
        Paramats pat = new Paramats("StockOutInAction.EditStkOutDeliverArea", mUser.rentid);
        pat.setParameter("rentid", mUser.rentid);
        pat.setParameter("chainid", mUser.chainid);
        pat.setParameter("userid", mUser.userid);
        pat.setParameter("usertoken", mUser.userToken);
        pat.setParameter("id", warehouseWorkYCPowerModle.mid);
        pat.setParameter("deliveryareaId", deliveryareaId);

        new ApiCaller2(new GetStockOutInActionEditStkOutDeliverArea(this, tv_sendAdree, deliveryareaName, deliveryareaId)).entrace(Constant.getErpUrl(this), pat, this, false);
    }

    private class GetStockOutInActionEditStkOutDeliverArea extends DefaultHttpCallback {
        TextView tv_sendAdree;
        String deliveryareaName, deliveryareaId;

        public GetStockOutInActionEditStkOutDeliverArea(Context context, TextView tv_sendAdree, String deliveryareaName, String deliveryareaId) {
            super(context);
            this.tv_sendAdree = tv_sendAdree;
            this.deliveryareaName = deliveryareaName;
            this.deliveryareaId = deliveryareaId;
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // On a success response, the label, the header's area name and the activity's
            // deliveryareaId are all updated, even when the body fails to parse. A failure
            // response leaves them unchanged.
            if (tv_sendAdree != null) {
                tv_sendAdree.setText("发货区:" + deliveryareaName);
            }
            warehouseWorkYCPowerModle.deliveryareaname = deliveryareaName;
            WarehouseWorkYCPowerInfoActivity.this.deliveryareaId = deliveryareaId;
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

}
