/*
 * Shows the lines of one stock-out inspection task passed in through the intent, lets the operator
 * count them by scanning, and sends the counted lines back to the ERP server. The load callback
 * fills mListTemp and derives each row's pending quantity (picknullqty) from qty minus the
 * server's checkqty. Each scan, whether from the hardware broadcast, the BLE scanner, the camera
 * screen or the edit field, goes through setScanDatas(String,String). That method lowers
 * picknullqty on the first matching row and marks the row isMyScan. setAllNumsIntoSelectPag then
 * recomputes every checkqty and rebuilds the filtered mList the adapter shows. When the task state
 * is "1", the screen is read-only: scan input is not registered, swipes change nothing and back
 * simply finishes.
 */
package com.synetec.handscannerupdate.warehouse.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.adapt.ExchangePackTaskInfoAdapter;
import com.synetec.handscannerupdate.warehouse.model.ExchangePackTaskInfoModle;
import com.synetec.handscannerupdate.warehouse.model.ExchangePackTaskModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 换包任务详情
 */
public class ExchangePackTaskInfoActivity extends BaseActivity implements View.OnClickListener, SlideCutListView.RemoveListener, ExchangePackTaskInfoAdapter.ExLookMoreInfoClick {
    /**
     * Swipe-enabled list; removeItem receives its gestures, and a left swipe toggles a row between
     * fully pending and fully checked.
     */
    SlideCutListView sLv;
    /**
     * Task header taken from the intent extra; every method reads it directly, and its state "1"
     * switches the screen to read-only.
     */
    ExchangePackTaskModle exchangePackTaskModle;
    /**
     * Rows the adapter currently shows; setAllNumsIntoSelectPag rebuilds it from mListTemp for the
     * selected tab, holding the same row objects, so edits made through either list reach both.
     */
    List<Object> mList = new ArrayList<>();
    /**
     * Full row set from the last load; counting, scan matching, the completion check and the save
     * payload all read this list, never the filtered one.
     */
    List<Object> mListTemp = new ArrayList<>();
    ExchangePackTaskInfoAdapter exchangePackTaskInfoAdapter;
/**
 * Selected tab, read by setTitleOnClick and setAllNumsIntoSelectPag; showMyDialog,
 * lisnerItemDialog and the three-argument setScanDatas take parameters also named tag that hide
 * this field.
 */
int tag=1;//1：全部，2：未完成，3：已完成
    TextView tv_all,tv_null,tv_yet;
    View v_all,v_null,v_yet;

    TextView tv_skid,tv_nullPickedNums,tv_yetPickedNums,tv_okOrErr,tv_prodName,tv_prodInfo,tv_docno,tv_tag,tv_whid;
    EditText et_editText;
    /**
     * Result panel for the last scanned row; matched scans show it and the swipe toggle hides it.
     */
    LinearLayout lr_scan;
    /**
     * Single player reused for the bundled tones; setVoice replaces it on every tone and onDestroy
     * releases it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Set by the three-argument setScanDatas after any scan that reaches a row or any swipe
     * toggle; back() then offers the save dialog instead of leaving, while an unmatched "错误" scan
     * does not set it.
     */
    boolean isClick;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_pack_task_info);

        // The extra must be present, because setTitleDatas, setIsHand and the load request
        // dereference this object right away.
        exchangePackTaskModle=(ExchangePackTaskModle)getIntent().getSerializableExtra("exchangePackTaskModle");

        // initView also sends the list request, so loading starts as soon as the screen is built.
        initView();
    }

    public void initView() {
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        et_editText= findViewById(R.id.et_editText);
        lr_scan= findViewById(R.id.lr_scan);
        tv_skid= findViewById(R.id.tv_skid);
        tv_nullPickedNums= findViewById(R.id.tv_nullPickedNums);
        tv_yetPickedNums= findViewById(R.id.tv_yetPickedNums);
        tv_okOrErr= findViewById(R.id.tv_okOrErr);
        tv_prodName= findViewById(R.id.tv_prodName);
        tv_prodInfo= findViewById(R.id.tv_prodInfo);
        tv_tag= findViewById(R.id.tv_tag);
        tv_docno= findViewById(R.id.tv_docno);
        tv_whid= findViewById(R.id.tv_whid);

        tv_all= findViewById(R.id.tv_all);
        tv_null= findViewById(R.id.tv_null);
        tv_yet= findViewById(R.id.tv_yet);

        v_all= findViewById(R.id.v_all);
        v_null= findViewById(R.id.v_null);
        v_yet= findViewById(R.id.v_yet);

        sLv=  findViewById(R.id.sLv);
        // Registering this activity routes swipe gestures on the list to removeItem.
        sLv.setRemoveListener(this);
        sLv.setOnTouch(true);

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_saoMaTianJia).setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_null.setOnClickListener(this);
        tv_yet.setOnClickListener(this);

        // The adapter is bound to mList, the filtered view, so every rebuild of mList must be
        // followed by notifyDataSetChanged.
        exchangePackTaskInfoAdapter = new ExchangePackTaskInfoAdapter(this, mList);
        exchangePackTaskInfoAdapter.setExLookMoreInfo(this);
        sLv.setAdapter(exchangePackTaskInfoAdapter);


        setTitleDatas();
        setSearchDatas();

        // Hides the scan area for read-only tasks before any data arrives.
        setIsHand();

        //列表请求
        getStockOutActionGetStockOutInspectionDetailById();

    }


    /**
     * Typed input is passed as both the code and the original code, so drawing-number matching in
     * drowIsSame also applies to text entered by hand.
     */
    public void setSearchDatas() {
        //输入框监听事件
        BaseActivity.editSearchKey(this, et_editText, new BaseResult() {
            @Override
            public void sucess(Object editInfo) {

                //设值逻辑
                setScanDatas(editInfo.toString(),editInfo.toString());

            }

            @Override
            public void failue() {

            }
        });
    }

    /**
     * Fills the header from the intent data only; nothing here depends on the list request.
     */
    public void setTitleDatas() {
        ((TextView) findViewById(butterknife.R.id.title)).setText(exchangePackTaskModle.companyname);

        tv_tag.setText(exchangePackTaskModle.statename);
        tv_docno.setText(exchangePackTaskModle.docno);
        tv_whid.setText(exchangePackTaskModle.whname);

    }


    /**
     * Scan sources are registered on every resume and removed in onPause under the same state
     * test, so only the foreground screen receives scans.
     */
    @Override
    protected void onResume() {
        super.onResume();
        //数据接受监听
        if (!StringUtil.isSame(exchangePackTaskModle.state, "1")) {
            //监听对象
            Common.getInstance(this).registerScandBroadCast( new ResultCallback2() {
                @Override
                public void sucess(final String value, String barcodePIDStr, String pkNums, String batchcode,String originalCode) {

                    // The scanned text is echoed into the edit field before matching, so the
                    // operator sees what was read even when nothing matches.
                    et_editText.setText(value);

                    //设值逻辑
                    setScanDatas(value,originalCode);
                }
            });

            //监听对象
            BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
                @Override
                public void bleSucessBarcode(String value, final String barcodePIDStr, String pkNums, String batchcode,final String originalCode) {

                    // BLE scans follow the same path as broadcast scans: echo the text, then match
                    // it against mListTemp.
                    et_editText.setText(value);

                    //设值逻辑
                    setScanDatas(value,originalCode);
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
        //取消监听接受
        if (!StringUtil.isSame(exchangePackTaskModle.state, "1")) {
            // Mirrors the condition in onResume so registration and removal stay paired; clearing
            // the BLE callback stops BLE scans reaching this screen.
            Common.getInstance(this).unRegisterScanBroadCast2();
            BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
        }
    }

    @Override
    public void onClick(View v) {

        // Single-element array so the anonymous permission callback can assign the intent.
        final Intent[] i = new Intent[1];

        switch (v.getId()) {

            case R.id.img_saoMaTianJia://扫码添加

                //判断是否申请权限
                final int[] sucessTP = {0};
                // The counter makes sure the camera screen opens only once, even if
                // onHasPermission is called more than once for this check.
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {

                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            i[0] = new Intent(ExchangePackTaskInfoActivity.this, MipcaActivityCapture.class);
                            i[0].putExtra("morevalue", 1);
                            // Request code 99 is the one onActivityResult tests for when it reads
                            // the scan result.
                            startActivityForResult(i[0], 99);
                        }
                    }
                });



                break;
            case com.mj_library.R.id.rl_back://返回
                back();
                break;


            case R.id.tv_all:
                // Each tab sets the shared tag field first, because setTitleOnClick and the
                // rebuild it triggers read that field.
                tag=1;
                setTitleOnClick();
                break;
            case R.id.tv_null:
                tag=2;
                setTitleOnClick();
                break;
            case R.id.tv_yet:
                tag=3;
                setTitleOnClick();
                break;
            default:
                break;
        }

        // Runs for every click, including ids that fall through to default.
        SensorsDataAutoTrackHelper.trackViewOnClick (v);

    }


    /**
     * 判断是否全部完成
     */
    public void isAllStockOutInspection() {

        // Checks the full list, not the current tab; any row with pending above 0 means the task
        // is not done, and an empty list counts as done, so the completion dialog appears.
        boolean isAll = true;
        for (int i = 0; i < mListTemp.size(); i++) {
            ExchangePackTaskInfoModle exchangePackTaskInfoModle =
                    (ExchangePackTaskInfoModle) mListTemp.get(i);
            if (MyIntegerUtils.parseDouble(exchangePackTaskInfoModle.picknullqty) > 0) {
                isAll = false;
            }
        }


        if (isAll) {
            // Mode 2 opens the dialog whose confirm button submits the inspection rather than
            // saving it.
            showMyDialog(2);
        }
    }

    /**
     * 展示dialog
     *
     * @param tag
     */
    public void showMyDialog(int tag) {

        // Builds a transparent, untitled dialog; its buttons are wired by lisnerItemDialog
        // according to the mode passed in.
        final Dialog mcameraDialog = new Dialog(this, R.style.Theme_Transparent);
        final View root = LayoutInflater.from(this).inflate(R.layout.dialog_u_godown, null);
        mcameraDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mcameraDialog.setContentView(root);
        // Showing is skipped while the activity is finishing, though the buttons are still wired
        // and the window is still sized.
        if (!mcameraDialog.isShowing() && !isFinishing()) {
            mcameraDialog.show();
        }
        lisnerItemDialog(root, mcameraDialog, tag);

        /* 调整dialog背景大小 */
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = mcameraDialog.getWindow()
                .getAttributes();
        // A factor of 1.0 stretches the dialog window to the full display height, and the next
        // line does the same for width.
        p.height = (int) (d.getHeight() * 1.0);
        p.width = (int) (d.getWidth() * 1.0);
        mcameraDialog.getWindow().setAttributes(p);
    }

    @Override
    public void onBackPressed() {
        back();
    }

    /**
     * Read-only tasks always finish; otherwise the save dialog (mode 1) appears only after a scan
     * or swipe has set isClick, and an untouched task closes without asking.
     */
    private void back() {

        if (!StringUtil.isSame(exchangePackTaskModle.state, "1")) {
            if (isClick) {
                showMyDialog(1);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    /**
     * Resets all three tabs to grey with their indicators hidden, then highlights the one matching
     * tag; a tag outside 1 to 3 leaves all of them grey and the list empty.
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
     * Rebuilds mList from mListTemp for the current tab and recounts both tabs; each row is
     * counted as either pending (above 0) or done (0 or less), so the two counts always add up to
     * the total.
     */
    public void setAllNumsIntoSelectPag() {
        mList.clear();

        if (tag == 1) {
            mList.addAll(mListTemp);
        }

        int nullNums = 0,yetNums=0;
        for (int i = 0; i < mListTemp.size(); i++) {
            ExchangePackTaskInfoModle exchangePackTaskInfoModle =
                    (ExchangePackTaskInfoModle) mListTemp.get(i);

            // checkqty is always derived from qty minus pending, so it stays correct after every
            // scan or swipe; for example, qty "5" with pending "2" gives checkqty "3".
            exchangePackTaskInfoModle.checkqty= MyDoubleUtils.sub(exchangePackTaskInfoModle.qty,exchangePackTaskInfoModle.picknullqty);

            if (tag == 2) {
                if (MyIntegerUtils.parseDouble(exchangePackTaskInfoModle.picknullqty) > 0) {
                    mList.add(exchangePackTaskInfoModle);
                }
            }else  if (tag == 3) {
                if (MyIntegerUtils.parseDouble(exchangePackTaskInfoModle.picknullqty) <= 0) {
                    mList.add(exchangePackTaskInfoModle);
                }
            }

            if (MyIntegerUtils.parseDouble(exchangePackTaskInfoModle.picknullqty) > 0) {
                nullNums = nullNums + 1;
            }
            if (MyIntegerUtils.parseDouble(exchangePackTaskInfoModle.picknullqty) <= 0) {
                yetNums = yetNums + 1;
            }


        }
        // Example: pending values 2, 0 and 0 give 全部[3], 待处理[1] and 已处理[2], and on tab 2 only the
        // first row is listed.
        exchangePackTaskInfoAdapter.notifyDataSetChanged();
        tv_all.setText("全部[" + mListTemp.size() + "]");
        tv_null.setText("待处理[" + nullNums + "]");
        tv_yet.setText("已处理[" + yetNums + "]");

    }

    @Override
    public void removeItem(SlideCutListView.RemoveDirection direction, int position) {
        // The position indexes mList, the filtered view, but the object found there is also in
        // mListTemp, so the change applies to the master list.
        ExchangePackTaskInfoModle exchangePackTaskInfoModle =
                (ExchangePackTaskInfoModle) mList.get(position);
        switch (direction) {
            case LEFT:
                if (!StringUtil.isSame(exchangePackTaskModle.state, "1")) {

                    // A row that is done is reset to its full quantity (its checkqty becomes 0); a
                    // pending row is forced to "0" (for qty 4 with pending 1, checkqty becomes 4).
                    if (MyIntegerUtils.parseDouble(exchangePackTaskInfoModle.picknullqty) <= 0) {
                        exchangePackTaskInfoModle.picknullqty = exchangePackTaskInfoModle.qty;
                    } else {
                        exchangePackTaskInfoModle.picknullqty = "0";
                    }

                    //重新设置数量
                    setAllNumsIntoSelectPag();

                    // Hides the result panel and, through the row, marks it isMyScan so it is
                    // included in the save payload; -99 matches no label, so the status text is
                    // left as it was.
                    setScanDatas(false, -99, exchangePackTaskInfoModle);
                    // A swipe that finishes the last pending row opens the completion dialog, just
                    // as a scan would.
                    isAllStockOutInspection();
                }
                break;
            default:
                break;
        }

    }





    public void setScanDatas(String prodCode,String originalCode) {
        // An empty code only shows a toast; no sound or vibration is played and no row changes.
        if (StringUtil.isEmpty(prodCode)) {
            ToastUtil.showToast("条形码不能为空");
            return;
        }
        boolean isOk;
        String rawCode = prodCode;
        // Two candidates are built from the raw code, one normalised by getBarcode and one from
        // confirmPick, and each is compared against four row fields.
        prodCode = Constant.getBarcode(prodCode);
        String prodCode2 = Constant.confirmPick(rawCode, ExchangePackTaskInfoActivity.this, true);
        isOk = false;
        ExchangePackTaskInfoModle overInfo = null;
        // Rows are checked in list order, so when several rows share a code the earliest one with
        // quantity still open is the one decremented.
        for (int i = 0; i < mListTemp.size(); i++) {
            ExchangePackTaskInfoModle stockOutInspectionOrderInfo =
                    (ExchangePackTaskInfoModle) mListTemp.get(i);

            if (StringUtil.isSame(prodCode, stockOutInspectionOrderInfo.barcode)
                    || StringUtil.isSame(prodCode, StringUtil.replaceLine(stockOutInspectionOrderInfo.prodcode))
                    || StringUtil.isSame(prodCode, StringUtil.replaceLine(StringUtil.subZeroAndDot(stockOutInspectionOrderInfo.prodid)))
                    || StringUtil.isSame(prodCode, StringUtil.replaceLine(StringUtil.subZeroAndDot(stockOutInspectionOrderInfo.qr_barcode)))
                    || StringUtil.isSame(prodCode2, stockOutInspectionOrderInfo.barcode)
                    || StringUtil.isSame(prodCode2, StringUtil.replaceLine(stockOutInspectionOrderInfo.prodcode))
                    || StringUtil.isSame(prodCode2, StringUtil.replaceLine(StringUtil.subZeroAndDot(stockOutInspectionOrderInfo.prodid)))
                    || StringUtil.isSame(prodCode2, StringUtil.replaceLine(StringUtil.subZeroAndDot(stockOutInspectionOrderInfo.qr_barcode)))
                    || drowIsSame(originalCode,stockOutInspectionOrderInfo)
            ) {
                isOk = true;

                // Pending is read as a double before subtracting one. At 0 the row is remembered
                // and nothing is decremented; "超量" is reported only if no matching row still has
                // quantity open. At 1 it drops to 0 and the row is complete. At 3 it drops to 2
                // and counts as a plain "plus one".
                if (MyIntegerUtils.parseDouble(stockOutInspectionOrderInfo.picknullqty) - 1 < 0) {
                    // Only the first exhausted match is kept, so the 超量 panel shows the earliest
                    // such row; a fractional pending below 1, such as "0.5", also lands here.
                    if (overInfo == null) {
                        overInfo = stockOutInspectionOrderInfo;
                    }
                } else if (MyIntegerUtils.parseDouble(stockOutInspectionOrderInfo.picknullqty) - 1 == 0) {
                    setVoice("完成");
                    VibratorUtil.Vibrate(ExchangePackTaskInfoActivity.this, new long[]{200, 200}, false);
                    // The decrement happens before setAllNumsIntoSelectPag so that checkqty is
                    // recomputed before the panel reads it.
                    stockOutInspectionOrderInfo.picknullqty = MyDoubleUtils.sub(stockOutInspectionOrderInfo.picknullqty, "1");

                    //重新设置数量
                    setAllNumsIntoSelectPag();

                    setScanDatas(true, 2, stockOutInspectionOrderInfo);

                    // The completion check is needed only here, because the "加一" branch always
                    // leaves pending above 0.
                    isAllStockOutInspection();
                    return;

                } else {
                    // This branch also returns, so one scan decrements only the first matching
                    // row.
                    setVoice("加一");
                    VibratorUtil.Vibrate(ExchangePackTaskInfoActivity.this, new long[]{200, 200}, false);
                    stockOutInspectionOrderInfo.picknullqty = MyDoubleUtils.sub(stockOutInspectionOrderInfo.picknullqty, "1");
                    //重新设置数量
                    setAllNumsIntoSelectPag();
                    // Mode 3 labels the panel "正确".
                    setScanDatas(true, 3, stockOutInspectionOrderInfo);
                    return;
                }
            }
        }
        // Reached only when every matching row was already exhausted; the panel shows the
        // remembered row and nothing is decremented.
        if (overInfo != null) {
            setVoice("超量");
            VibratorUtil.Vibrate(ExchangePackTaskInfoActivity.this, new long[]{200, 200, 200, 200}, false);
            setScanDatas(true, 1, overInfo);
            return;
        }
        // A match either returns early or sets overInfo, so this branch runs only when no row
        // matched at all, and the result panel keeps its previous content.
        if (!isOk) {
            setVoice("错误");
            VibratorUtil.Vibrate(ExchangePackTaskInfoActivity.this, new long[]{200, 200, 200, 200, 200, 200}, false);
        }
    }

    /**
     * 显示扫描结果
     *
     * @param tag 1：超量，2：完成，3：正确
     */
    public void setScanDatas(boolean isVisible, int tag, ExchangePackTaskInfoModle position) {

        // Set even when the row is null, so any call marks the session as changed and back() will
        // offer to save.
        isClick = true;

        if (isVisible) {
            lr_scan.setVisibility(View.VISIBLE);
        } else {
            lr_scan.setVisibility(View.GONE);
        }

        if (position != null) {

            // Once set, the flag stays set, so a row reset to full quantity by a swipe is still
            // sent, with a qty of 0.
            position.isMyScan = true;

            tv_skid.setText(position.stkid);
            // The panel reads picknullqty and checkqty as they are, so callers recompute checkqty
            // with setAllNumsIntoSelectPag before calling this.
            tv_nullPickedNums.setText(position.picknullqty);//未验数量
            tv_yetPickedNums.setText(position.checkqty);//已验数量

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

            tv_prodName.setText(position.prodname);
            // Fields are joined with spaces; a null field shows as the text "null" through Java
            // string concatenation.
            tv_prodInfo.setText(position.drowingno + " " + position.fitcar + " " + position.prodarea + " " + position.spec + " " + position.brandname);


        }

    }



    /**
     * dialog选择操作
     *
     * @param root
     * @param dialog
     */
    public void lisnerItemDialog(View root, final Dialog dialog, final int tag) {
        View v_top = root.findViewById(R.id.v_top);
        View v_bottom = root.findViewById(R.id.v_bottom);
        TextView tv_is = root.findViewById(R.id.tv_is);
        TextView tv_ok = root.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = root.findViewById(com.mj_library.R.id.tv_cancle);

        TextView tv_refbillcode= root.findViewById(R.id.tv_refbillcode);
        tv_refbillcode.setText("来源单号:"+exchangePackTaskModle.refbillcode+"    对象:"+exchangePackTaskModle.companyname);

        TextView tv_sendAdree = root.findViewById(R.id.tv_sendAdree);

        if (tag == 1) {
            tv_is.setText("当前验货单未验货状态，是否保存已验货数据？");
        } else {
            tv_is.setText("当前验货单已全部完成");
        }

        // An empty or null delivery area is shown as "未指定".
        tv_sendAdree.setText("发货区:"+(StringUtil.isEmpty(exchangePackTaskModle.deliveryareaname)?"未指定":exchangePackTaskModle.deliveryareaname));

        tv_ok.setText(tag == 1 ? "保存" : "确认验货");
        tv_cancle.setText("退出");

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog is not dismissed here; the activity closes only when the request
                // succeeds, and a failed request leaves the dialog open so the user can try again.
                if (tag == 1) {
                    //保存接口
                    getStockOutInspectionSave(1);
                } else {
                    //确认验货
                    getStockOutInspectionSave(2);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick (v);
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Leaving through "退出" closes the screen without sending anything, so counts from
                // this session are lost.
                dialog.dismiss();
                finish();

                SensorsDataAutoTrackHelper.trackViewOnClick (v);
            }
        });
        // Tapping outside the dialog panel only dismisses it, keeping the user on the page with
        // counts intact.
        v_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick (v);
            }
        });
        v_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

                SensorsDataAutoTrackHelper.trackViewOnClick (v);
            }
        });
    }







    /**
     * 初始化数据
     */
    public void getStockOutActionGetStockOutInspectionDetailById() {

        // The loading dialog is dismissed in both the success and the failure callbacks.
        showLoadDialog();
        Paramats paramats = new Paramats("StockOutAction.GetStockOutInspectionDetailById", mUser.rentid);
        // mid is the task id from the intent; the same id is sent again when saving.
        paramats.setParameter("mid", exchangePackTaskModle.id);

        new ApiCaller2(new GetStockOutActionGetStockOutInspectionDetailById(ExchangePackTaskInfoActivity.this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * 出库验货任务查询
     */
    private class GetStockOutActionGetStockOutInspectionDetailById extends DefaultHttpCallback {

        public GetStockOutActionGetStockOutInspectionDetailById(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            // The speech engine is set up after each list response, whichever way the request
            // ends.
            setBaiDuInstence();
            dismissLoadDialog();
            // Both lists are cleared first, so a response replaces the previous rows instead of
            // adding to them.
            mList.clear();
            mListTemp.clear();

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                List<ExchangePackTaskInfoModle> personList = returnValue.getPersons("table", ExchangePackTaskInfoModle.class);

                for (int i = 0; i < personList.size(); i++) {
                    // Server checkqty is the amount already inspected, so pending starts as the
                    // remainder; for example, qty "10" with checkqty "4" gives pending "6".
                    personList.get(i).picknullqty = MyDoubleUtils.sub(personList.get(i).qty,personList.get(i).checkqty);
                }


                mList.addAll(personList);

                // mListTemp receives the same row objects as mList, which the filtered rebuild
                // relies on.
                mListTemp.addAll(mList);
            } else {
                ToastUtil.showToast(ExchangePackTaskInfoActivity.this, getString(R.string.server_error));
            }
            // setAllNumsIntoSelectPag, called next, replaces mList according to the current tab,
            // so the full copy made above is only temporary.
            exchangePackTaskInfoAdapter.notifyDataSetChanged();
            //重新设置数量
            setAllNumsIntoSelectPag();

            // Read-only tasks skip the check; for others, an unparseable response leaves mListTemp
            // empty, which counts as complete and opens the completion dialog.
            if (!StringUtil.isSame(exchangePackTaskModle.state, "1")) {
                //判断是否全部完成
                isAllStockOutInspection();
            }


        }

        @Override
        public void onResponseFailed(String result) {

            setBaiDuInstence();
            dismissLoadDialog();
            // Failure empties both lists, so the screen shows no rows until the next successful
            // load.
            mList.clear();
            mListTemp.clear();

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(ExchangePackTaskInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(ExchangePackTaskInfoActivity.this, getString(R.string.server_error));
            }

            exchangePackTaskInfoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化语音播报
     */
    public void setBaiDuInstence() {
        // The same API-level split appears in setVoice and onDestroy, so the engine set up here is
        // the one used to speak and the one released.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            SpeechUtils.getInstance().initTTs(this);
        } else {
            BaiduSpeakUtils.getInstence().initTTs();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the tone player created in setVoice before the speech engine is torn down.
        if (mediaPlayer!=null){
            mediaPlayer.release();
            mediaPlayer=null;
        }
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            SpeechUtils.getInstance().onDestroy();
        } else {
            BaiduSpeakUtils.getInstence().onDestroy();
        }
        super.onDestroy();
    }

    /**
     * @param type 1:保存，2：确认验货
     */
    public void getStockOutInspectionSave(int type) {

        showLoadDialog();

        Paramats paramats;
        // Type 1 saves partial progress; any other value submits the inspection as complete, with
        // the same payload either way.
        if (type == 1) {
            paramats = new Paramats("StockOutAction.StockOutInspectionSave", mUser.rentid);
        } else {
            paramats = new Paramats("StockOutAction.StockOutInspectionSubmit", mUser.rentid);
        }
        paramats.setParameter("mid", exchangePackTaskModle.id);

        List stkInOutList = new ArrayList();

        for (int i = 0; i < mListTemp.size(); i++) {
            ExchangePackTaskInfoModle exchangePackTaskInfoModle =
                    (ExchangePackTaskInfoModle) mListTemp.get(i);

            // Only rows touched in this session are sent; rows never scanned or swiped are left
            // out, even if already complete, and the list can be empty.
            if (exchangePackTaskInfoModle.isMyScan) {//已验行
                Map stkInOutOrderInfo = new HashMap();

                stkInOutOrderInfo.put("docno", exchangePackTaskModle.docno);
                stkInOutOrderInfo.put("mid", exchangePackTaskModle.id);

                stkInOutOrderInfo.put("prodid", exchangePackTaskInfoModle.prodid);
                // qty is the cumulative checked amount, including what the server already had; for
                // example, server checkqty 4 plus two scans on qty 10 sends 6.
                stkInOutOrderInfo.put("qty", exchangePackTaskInfoModle.checkqty);
                stkInOutOrderInfo.put("whid", exchangePackTaskInfoModle.whid);
                stkInOutOrderInfo.put("empid", mUser.userid);


                stkInOutList.add(stkInOutOrderInfo);
            }
        }

        paramats.setParameter("stkInOutList", stkInOutList);

        new ApiCaller2(new GetStockOutInspectionSave(ExchangePackTaskInfoActivity.this)).entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * 出库验货编辑保存
     */
    private class GetStockOutInspectionSave extends DefaultHttpCallback {

        public GetStockOutInspectionSave(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            // Any successful response closes the screen, whether or not its message could be
            // parsed.
            dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(ExchangePackTaskInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(ExchangePackTaskInfoActivity.this, getString(R.string.server_error));
            }

            finish();
        }

        @Override
        public void onResponseFailed(String result) {

            // The screen and dialog stay open after a failure, so the user can retry.
            dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(ExchangePackTaskInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(ExchangePackTaskInfoActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * @param originalCode  原条码
     * @param stockOutInspectionOrderInfo 要验证的数据
     * @return
     */

    public boolean drowIsSame(String originalCode, ExchangePackTaskInfoModle stockOutInspectionOrderInfo){
        // The app-wide setting "isScanDrawingNumbers" picks the mode: "1" compares drowingno to
        // the original code, "2" checks each comma-separated entry of drawingnumbers, and a
        // missing or different value matches nothing.
        if (AppContext.getInstance().get("isScanDrawingNumbers") != null) {
            if (StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(),"1")) {
                if (StringUtil.isSame(stockOutInspectionOrderInfo.drowingno,originalCode)) {
                    return true;
                }
            }else if (StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(),"2")) {
                // Example: drawingnumbers "A1,B2" with original code "B2" matches on the second
                // entry.
                String[] drawingnumbers = stockOutInspectionOrderInfo.drawingnumbers.split(",");
               for (int j = 0;drawingnumbers!=null && j < drawingnumbers.length; j++) {
                   if (StringUtil.isSame(drawingnumbers[j],originalCode)){
                       return true;
                   }
                }
            }
        }
        return false;
    }

    /**
     * @param exchangePackTaskInfoModle 界面数据
     */
    @Override
    public void lookMoreInfo(final ExchangePackTaskInfoModle exchangePackTaskInfoModle) {

        // Opens the parts detail screen by prodcode only after the browse right for the module is
        // confirmed; on refusal the server message, or a generic error, is shown.
        BaseActivity.checkUpdataMobileRight(this, mUser,
                getResources().getString(R.string.basis_pei_module_code),
                getResources().getString(R.string.popedom_code_liulan), new CheckTight() {
                    @Override
                    public void sucess(String enity) {
                        Intent intent = new Intent(ExchangePackTaskInfoActivity.this, PartsDetailsActivity.class);
                        intent.putExtra("code", exchangePackTaskInfoModle.prodcode);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(ExchangePackTaskInfoActivity.this, returnValue.Message);
                        } else {
                            ToastUtil.showToast(ExchangePackTaskInfoActivity.this, getString(R.string.server_error));
                        }
                    }
                });
    }

    /**
     * 判断初始显示隐藏
     */
    public void setIsHand() {
        // Read-only tasks hide the scan area; the state test here matches the one used by
        // onResume, onPause and back().
        if (StringUtil.isSame(exchangePackTaskModle.state, "1")) {
            findViewById(R.id.rl_saoVisible).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl_saoVisible).setVisibility(View.VISIBLE);
        }
    }


    /**
     * @param text 需要的音频
     */
    public void setVoice(String text) {
        // On API 21 and above, the two listed rentid values get bundled clips for four labels
        // ("加1" is an alias of "加一") and speech for anything else; other tenants hear the label
        // spoken, and older devices use the Baidu engine.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079") || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757")) {
                switch (text) {
                    case "超量":
                        if (mediaPlayer==null){
                            mediaPlayer=MediaPlayer.create(this,R.raw.beep);
                        }else{
                            // The previous player is released before a new one is created, so a
                            // new tone cuts off the one still playing and players do not pile up.
                            mediaPlayer.release();
                             mediaPlayer=MediaPlayer.create(this,R.raw.beep);
                        }

                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    case "加一":
                    case "加1":
                        if (mediaPlayer==null){
                            mediaPlayer=MediaPlayer.create(this,R.raw.jiayi);
                        }else{
                            mediaPlayer.release();
                            mediaPlayer=MediaPlayer.create(this,R.raw.jiayi);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    case "错误":
                        if (mediaPlayer==null){
                            mediaPlayer=MediaPlayer.create(this,R.raw.cuowu);
                        }else{
                            mediaPlayer.release();
                            mediaPlayer=MediaPlayer.create(this,R.raw.cuowu);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    case "完成":
                        if (mediaPlayer==null){
                            mediaPlayer=MediaPlayer.create(this,R.raw.wancheng);
                        }else{
                            mediaPlayer.release();
                            mediaPlayer=MediaPlayer.create(this,R.raw.wancheng);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    default:
                        SpeechUtils.getInstance().speakText(text);

                        break;
                }
            } else {
                SpeechUtils.getInstance().speakText(text);
            }
        } else {
            BaiduSpeakUtils.getInstence().speak(text);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only results from the camera request (99) that ended with RESULT_OK are handled; the
        // code and the original code arrive as the "productId" and "originalCode" extras.
        if (requestCode == 99 && resultCode == RESULT_OK) {

            String result = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("originalCode");
            // A null result gets a toast instead of going through matching; a non-null result
            // follows the same path as a hardware scan.
            if (result != null) {// 获取扫描结果
                et_editText.setText(result);
                setScanDatas(result,originalCode);

            } else {
                ToastUtil.showToast(ExchangePackTaskInfoActivity.this, "未扫到任何信息！");
            }

        }
    }

}
