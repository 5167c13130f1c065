/*
 * Screen for recording a new customer or supplier visit, or for adding remark, voice notes and
 * pictures to an existing one. Everything is gathered into one SeeInfoAddParmtModle before it is
 * sent to the ERP service. Form widgets, the date picker, popups and fuzzy-search dialogs write
 * into that model; recordings live in mList and pictures in its mListPicHead. Saving a new visit
 * runs a chain of callbacks: audio upload, map snapshot request, map image upload, pictures
 * uploaded one at a time through the shared pag index, then CustomerAction.AddVisitInfo. Edit mode
 * uploads only locally held voices and pictures before CustomerAction.EditVisitInfo. One Timer and
 * one Handler drive both the recording counter and the playback progress.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.baidu.mapapi.map.MapView;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpJavaCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.MultipartFormEntity;
import com.synetec.handscanner.http.okhttp.OkHttpManage;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.ui.MarketCatSearchActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow01;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.bean.BaseBodyBean;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.mymodel.SeeInfoAddParmtModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.AudioPushUtil;
import com.synetec.handscanner.util.BaiduMapGetAdressUtils;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.ListViewUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.view.RecordButton;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.synetec.handscannerupdate.basis.model.IdNameModel;
import com.synetec.handscannerupdate.basis.model.SeeInfoModle;
import com.synetec.handscannerupdate.first.bean.IMVisitTaskBean;
import com.synetec.handscannerupdate.first.todo.VisitTaskActivity;
import com.synetec.handscannerupdate.interface_modle.BaiduMapSucess;
import com.synetec.handscannerupdate.interface_modle.ImageselectorUtilsSucess;
import com.synetec.handscannerupdate.interface_modle.RecordStrategy;
import com.synetec.handscannerupdate.mymodle.AudioParmtModle;
import com.synetec.handscannerupdate.mymodle.BaiduMaSucessModle;
import com.synetec.handscannerupdate.mymodle.LinkNameModle;
import com.synetec.handscannerupdate.mymodle.RecorderModle;
import com.synetec.handscannerupdate.utils.ImageselectorUtils;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.synetec.handscannerupdate.wheelview.DataPickerPop_hourAndBranchWindow;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own listener for clicks, voice-list touches, the record button's RecordStrategy
 * calls, both adapters' tap callbacks, the date picker's SaveData and the map helper's sucess and
 * failure, so all of these callbacks share the fields below.
 */
@SuppressLint("HandlerLeak")
public class SeeInfoAddActivity extends BaseActivity implements View.OnClickListener, RecordStrategy, SeeInfoAddAdapter.OnclickDelOrPlay,
        View.OnTouchListener, DataPickerPopWindow.PopDataPickerWindow, LinkAddAndDetailAdapter.Onclick, BaiduMapSucess {

    LinearLayout lr_bottmVisible;
    TextView tv_expand;
    View v_more;
    private MediaPlayer mediaPlayer;
    SelectPicPopupWindow01 menuWindow;
    EditText et_remark, et_ask, et_laserBrand, et_collaborateBrand, et_dExploitBrand;
    RelativeLayout rl_selectCus, rl_selectLink, rl_selectTime, rl_selectType, rl_selectAdrees, rl_selectNextTime,
            rl_theme, rl_outTime;
    ImageView img_selectCus;
    TextView tv_selectCusTag, tv_selectCus, tv_selectLink, tv_selectTime, tv_selectType, tv_selectAdrees, tv_arersname,
            tv_selectNextTime, tv_theme, tv_outTime;
    ListView lv;
    SeeInfoAddAdapter seeInfoAddAdapter;
    /**
     * Voice entries shown by seeInfoAddAdapter. Every add in this class puts a RecordModle here,
     * and title_sure, sucessDel, setNums_mm and the upload code cast elements back to
     * RecorderModle on that basis.
     */
    List<Object> mList = new ArrayList<Object>();
    /**
     * Timestamp base name chosen in ready() for the current recording; getFilePath and
     * deleteOldFile rebuild the path from it, so it has to stay unchanged between ready() and
     * those calls.
     */
    private String fileName;
    RecordButton btn_record;
    FrameLayout fl_recordButton;
    LinearLayout lr_more;
    private MediaRecorder recorder;
    ImageView img_record;
    TextView tv_pause;
    /**
     * Wall-clock millisecond marks of the current recording; their difference divided by 1000
     * gives the whole-second length used by stop() and getFilePath().
     */
    long startTime;
    public long endTime;
    HorizontalListView hLv;
    LinkAddAndDetailAdapter linkAddAndDetailAdapter;
    /**
     * Single carrier for every value that AddVisitInfo and EditVisitInfo send. Widgets, pickers,
     * map results and upload callbacks write into it as they happen; only the requirement and
     * brand fields are copied in at save time.
     */
    SeeInfoAddParmtModle seeInfoAddParmtModle = new SeeInfoAddParmtModle();
    ScrollView scrollView;
    /**
     * Copied from intent extras in onCreate; taskId is read only by updateVisitTask, while cusId
     * seeds the customer and drives getCustomerBaseInfo.
     */
    public String taskId;
    public String cusId;
    public String cusName;

    LinearLayout lr_gap;
    LinearLayout lr_record;
    TextView tv_record;
    /**
     * Guard so that only one AddVisitInfo request starts per save: the upload callbacks set it to
     * false just before calling customerAction_AddVisitInfo, and that request's own callbacks set
     * it back to true.
     */
    private boolean isButtonClick = true;
    File file;
    /**
     * Edit-mode working lists holding the entries that still have a local file and need uploading;
     * cleared and refilled on each save tap, and cleared again when an edit upload fails.
     */
    List<PicUrlHttpOrFileModle> listTempPic = new ArrayList<PicUrlHttpOrFileModle>();
    List<RecorderModle> listTempVoice = new ArrayList<RecorderModle>();
    /**
     * Theme names handed to the theme popup, rebuilt from visittopictbs on each open so that
     * position i matches visittopictbs entry i.
     */
    List<Object> listPupop = new ArrayList<Object>();
    /**
     * Unsaved-change flag checked by the back row and onBackPressed to decide whether to ask
     * before leaving.
     */
    public boolean isClickChange = false;
    AnimationSet animationSet;
    /**
     * One picker shared by the visit, leave and next-visit rows; tag records which row opened it
     * so SaveData knows where the chosen value goes.
     */
    DataPickerPop_hourAndBranchWindow dataPickerPopWindow;
    /**
     * Recordings are written under a TestRecord folder at the root of external storage.
     */
    private String fileFolder = Environment.getExternalStorageDirectory().getPath() + "/TestRecord";
    /**
     * True between a successful recorder start and stop(); gates start, stop and getAmplitude so
     * that repeated calls do nothing.
     */
    private boolean isRecording = false;
    /**
     * Visit topics filled by GetCustomerBaseInfoListener; in edit mode getCustomerBaseInfo is not
     * called, so this stays null there.
     */
    List<IdNameModel> visittopictbs;

    /**
     * Required extra: initView and the customer picker read its type, where 1 selects the customer
     * labels and search keys and any other value the supplier ones.
     */
    public CustomerOrSupplierModel customerOrSupplierModel;
    private File photoFile;
    /**
     * Existing visit passed in by the caller; when present, setEditDatas prefills the form from it
     * and EditVisitInfo sends its id.
     */
    SeeInfoModle seeInfoModle;
    File fileListSeeUrl;
    /**
     * Index of the picture currently being uploaded, shared by the new and edit picture chains;
     * the success callbacks advance it and reset it to 0 after the last picture or on failure.
     */
    int pag;
    /**
     * Path returned by ImageUtil.takePhoto, read when onActivityResult receives request code 0.
     */
    String fileTemp = "";
    /**
     * Voice entry whose playback is in progress; timeHandler's message-0 branch advances and stops
     * this entry, so it must be set before setNums_mm schedules ticks.
     */
    RecorderModle recorderModle;
    /**
     * A single Timer and TimerTask pair serves both playback progress (message 0) and the
     * recording counter (message 1); starting either one cancels whatever the other had scheduled.
     */
    TimerTask mTimeTask;
    Timer mTimer;
    /**
     * Which date row the shared picker is serving: 1 visit date, 2 next visit date, 3 leave time.
     */
    int tag;
    /**
     * Keeps seeInfoAddParmtModle.remark in step with the remark box. It is attached before
     * setEditDatas runs, so the prefill's setText also fires it; whenever seeInfoModle is passed,
     * the screen starts with isClickChange already true.
     */
    TextWatcher remarkTextWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {


        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {


        }

        @Override
        public void afterTextChanged(Editable s) {
            isClickChange = true;
            seeInfoAddParmtModle.remark = s.toString();
        }
    };

    /**
     * Reads the intent extras before initView, because initView and setEditDatas use cusId,
     * cusName, customerOrSupplierModel and seeInfoModle straight away. The location permission is
     * requested afterwards, and its granted callback is empty.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_info_add);
        taskId = getIntent().getStringExtra("taskId");
        cusId = getIntent().getStringExtra("cusId");
        cusName = getIntent().getStringExtra("cusName");
        customerOrSupplierModel = (CustomerOrSupplierModel) getIntent().getSerializableExtra("customerOrSupplierModel");
        seeInfoModle = (SeeInfoModle) getIntent().getSerializableExtra("seeInfoModle");
        initView();
        PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new PermissionManger.HasPermissionListener() {
            @Override
            public void onHasPermission(String permissionType) {

            }
        });
    }

    /**
     * Binds every widget, wires both adapters and the map helper, and presets the customer from
     * the extras. It calls setEditDatas last because that method fills the views and adapters
     * created here.
     */
    public void initView() {
        mediaPlayer = new MediaPlayer();
        ((TextView) findViewById(R.id.title)).setText("拜访");
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        lr_more = (LinearLayout) findViewById(R.id.lr_more);
        v_more = findViewById(R.id.v_more);
        et_remark = (EditText) findViewById(R.id.et_remark);
        et_remark.addTextChangedListener(remarkTextWatch);
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(R.id.title_sure).setOnClickListener(this);
        findViewById(R.id.title_sure).setVisibility(View.VISIBLE);
        rl_selectCus = (RelativeLayout) findViewById(R.id.rl_selectCus);
        rl_selectCus.setOnClickListener(this);
        img_selectCus = (ImageView) findViewById(R.id.img_selectCus);
        img_selectCus.setOnClickListener(this);
        tv_selectCusTag = (TextView) findViewById(R.id.tv_selectCusTag);
        tv_selectCus = (TextView) findViewById(R.id.tv_selectCus);
        rl_selectLink = (RelativeLayout) findViewById(R.id.rl_selectLink);
        rl_selectLink.setOnClickListener(this);
        tv_selectLink = (TextView) findViewById(R.id.tv_selectLink);
        rl_selectTime = (RelativeLayout) findViewById(R.id.rl_selectTime);
        rl_selectTime.setOnClickListener(this);

        rl_outTime = (RelativeLayout) findViewById(R.id.rl_outTime);
        rl_outTime.setOnClickListener(this);

        tv_selectTime = (TextView) findViewById(R.id.tv_selectTime);
        tv_outTime = (TextView) findViewById(R.id.tv_outTime);
        rl_selectType = (RelativeLayout) findViewById(R.id.rl_selectType);
        rl_selectType.setOnClickListener(this);
        tv_selectType = (TextView) findViewById(R.id.tv_selectType);
        rl_selectAdrees = (RelativeLayout) findViewById(R.id.rl_selectAdrees);
        rl_selectAdrees.setOnClickListener(this);
        tv_selectAdrees = (TextView) findViewById(R.id.tv_selectAdrees);
        tv_arersname = (TextView) findViewById(R.id.tv_arersname);
        rl_selectNextTime = (RelativeLayout) findViewById(R.id.rl_selectNextTime);
        rl_selectNextTime.setOnClickListener(this);
        tv_selectNextTime = (TextView) findViewById(R.id.tv_selectNextTime);
        tv_theme = (TextView) findViewById(R.id.tv_theme);
        rl_theme = (RelativeLayout) findViewById(R.id.rl_theme);
        tv_arersname.setOnClickListener(this);
        rl_theme.setOnClickListener(this);
        et_ask = (EditText) findViewById(R.id.et_ask);
        et_laserBrand = (EditText) findViewById(R.id.et_laserBrand);
        et_collaborateBrand = (EditText) findViewById(R.id.et_collaborateBrand);
        et_dExploitBrand = (EditText) findViewById(R.id.et_dExploitBrand);
        tv_expand = (TextView) findViewById(R.id.tv_expand);
        lr_bottmVisible = (LinearLayout) findViewById(R.id.lr_bottmVisible);
        tv_expand.setOnClickListener(this);
        btn_record = (RecordButton) findViewById(R.id.btn_record);

        // Hands this activity to the record button as its RecordStrategy, so the button can call
        // ready, start, stop, getAmplitude, getFilePath and deleteOldFile below.
        btn_record.setAudioRecord(this);

        btn_record.getMyTag(2);

        btn_record.setText("");
        img_record = (ImageView) findViewById(R.id.img_record);
        tv_pause = (TextView) findViewById(R.id.tv_pause);
        fl_recordButton = (FrameLayout) findViewById(R.id.fl_recordButton);
        lr_gap = (LinearLayout) findViewById(R.id.lr_gap);
        lr_gap.setOnClickListener(this);
        lr_record = (LinearLayout) findViewById(R.id.lr_record);
        tv_record = (TextView) findViewById(R.id.tv_record);
        lv = (ListView) findViewById(R.id.lv);
        // onTouch uses this listener to let the voice list scroll inside the outer ScrollView.
        lv.setOnTouchListener(this);
        // Voice list adapter over mList; each change to mList below is followed by
        // notifyDataSetChanged and setLvHeight, so the row count and the list height stay matched.
        seeInfoAddAdapter = new SeeInfoAddAdapter(this, mList);
        seeInfoAddAdapter.setOnclickDelOrPlay(this);
        lv.setAdapter(seeInfoAddAdapter);
        setLvHeight();
        hLv = (HorizontalListView) findViewById(R.id.hLv);

        // Picture strip over seeInfoAddParmtModle.mListPicHead; every change to that list below is
        // followed by notifyDataSetChanged on this adapter.
        linkAddAndDetailAdapter = new LinkAddAndDetailAdapter(this, seeInfoAddParmtModle.mListPicHead);


        linkAddAndDetailAdapter.setOnClick(this);
        hLv.setAdapter(linkAddAndDetailAdapter);
        setHlvHeight();
        // Registers this activity as the map helper's result listener together with the page's
        // MapView; results come back through sucess and failure.
        BaiduMapGetAdressUtils.getInstence().setmBaiduMapSucess(this, this, (MapView) findViewById(R.id.mapView));
        BaiduMapGetAdressUtils.getInstence().setBaiduMapParameter();
        // The customer given by the caller becomes the default; the fuzzy search and request 217
        // can overwrite it later.
        seeInfoAddParmtModle.customerid = cusId;
        seeInfoAddParmtModle.customername = cusName;
        tv_selectCus.setText(seeInfoAddParmtModle.customername);
        // Type 1 labels the field as customer, and any other type labels it as supplier.
        if (customerOrSupplierModel.type == 1) {
            tv_selectCusTag.setText("客户");
            tv_selectCus.setHint("请选择客户");
        } else {
            tv_selectCusTag.setText("供应商");
            tv_selectCus.setHint("请选择供应商");
        }
        setEditDatas();
    }

    /**
     * Sets the form up for edit or new mode, then prefills it from seeInfoModle. The mere presence
     * of the isEdit extra selects edit mode, whatever its value.
     */
    public void setEditDatas() {
        if (getIntent().hasExtra("isEdit")) {
            // Edit mode shows the extra section up front and disables the listed rows, greying
            // their backgrounds. The area text is only greyed and keeps its click listener, and
            // the remark, voices and pictures stay editable. These are what EditVisitInfo sends.
            lr_more.setVisibility(View.VISIBLE);
            v_more.setVisibility(View.GONE);
            rl_theme.setEnabled(false);
            et_ask.setEnabled(false);
            rl_selectCus.setEnabled(false);
            img_selectCus.setEnabled(false);
            rl_selectLink.setEnabled(false);
            rl_selectTime.setEnabled(false);
            rl_outTime.setEnabled(false);
            rl_selectType.setEnabled(false);
            rl_selectAdrees.setEnabled(false);
            rl_selectNextTime.setEnabled(false);
            et_laserBrand.setEnabled(false);
            et_collaborateBrand.setEnabled(false);
            et_dExploitBrand.setEnabled(false);
            tv_theme.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            et_ask.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            tv_selectCus.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            tv_selectLink.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            tv_selectTime.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            tv_outTime.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            tv_selectType.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            tv_selectAdrees.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            tv_selectNextTime.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            tv_arersname.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            et_laserBrand.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            et_collaborateBrand.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
            et_dExploitBrand.setBackgroundColor(getResources().getColor(R.color.color_kuandivider));
        } else {
            // New records fetch the visit topics and the default area; edit mode skips this
            // request.
            getCustomerBaseInfo();
        }
        if (seeInfoModle != null) {
            et_remark.setText(seeInfoModle.detail);
            // Existing pictures enter mListPicHead with only picUrlHttp set, which is how an edit
            // save tells them apart from new local pictures that carry picUrlFile.
            for (int i = 0; i < seeInfoModle.listPic.size(); i++) {
                PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                picUrlHttpOrFileModle.picUrlHttp = seeInfoModle.listPic.get(i).visitimgurl;
                seeInfoAddParmtModle.mListPicHead.add(picUrlHttpOrFileModle);
            }
            // Existing voices get only httpFile, so sucessPlay streams them and the edit save
            // keeps their URLs without uploading them again.
            for (int i = 0; i < seeInfoModle.listVoice.size(); i++) {
                RecorderModle recorderModle = new RecorderModle();
                recorderModle.httpFile = seeInfoModle.listVoice.get(i).httpFile;
                recorderModle.time = seeInfoModle.listVoice.get(i).time;
                // A stored length of 0 is replaced with 1, so such a clip is listed and timed as
                // one second.
                if (recorderModle.time == 0) {
                    recorderModle.time = 1;
                }
                // Same tag value that getFilePath gives to fresh recordings.
                recorderModle.tag = 2;
                mList.add(recorderModle);
            }
            tv_theme.setText(seeInfoModle.visittopicname);
            et_ask.setText(seeInfoModle.visitrequirement);
            tv_selectCus.setText(cusName);
            tv_selectLink.setText(seeInfoModle.linkname);
            tv_selectTime.setText(seeInfoModle.followupdate);
            tv_outTime.setText(seeInfoModle.leavedate);
            tv_selectType.setText(seeInfoModle.contactmethodname);
            tv_arersname.setText(seeInfoModle.arersname);
            tv_selectAdrees.setText(seeInfoModle.visitaddress);
            tv_selectNextTime.setText(seeInfoModle.nextcontactdate);
            et_laserBrand.setText(seeInfoModle.customermainbrand);
            et_collaborateBrand.setText(seeInfoModle.cooperativebrands);
            et_dExploitBrand.setText(seeInfoModle.brandtobedeveloped);
        }
        // Both lists are refreshed even when nothing was prefilled, so the voice list height is
        // always computed once the screen is built.
        seeInfoAddAdapter.notifyDataSetChanged();
        setLvHeight();
        linkAddAndDetailAdapter.notifyDataSetChanged();
    }

    /**
     * Dispatches every clickable row; each row writes into seeInfoAddParmtModle or the view lists,
     * and title_sure starts the save chain.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.rl_back:
                // Same confirmation as onBackPressed. The dialog's cancel button is the one that
                // leaves, and the confirm button only closes the dialog.
                if (isClickChange) {
                    new SweetAlertDialog(SeeInfoAddActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("拜访记录有改动还未保存,确定退出?").setCancelText("确定退出").setConfirmText("继续操作").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            finish();
                        }
                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    }).show();
                } else {
                    isClickChange = false;
                    finish();
                }
                break;
            case R.id.img_selectCus:
                // The picked customer returns to onActivityResult under request code 217, as the
                // keHuName and keHuId extras.
                intent = new Intent(this, MarketCatSearchActivity.class);
                intent.putExtra("pag", "1");
                startActivityForResult(intent, 217);
                break;
            case R.id.lr_gap:
                // Tapping the gap around the record panel: while lr_record is visible a recording
                // is running, so the user is asked first and the dialog's cancel button stops the
                // recorder; otherwise the panel just closes.
                if (lr_record.getVisibility() == View.VISIBLE) {
                    new SweetAlertDialog(SeeInfoAddActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("正在录音,确定结束录音么?").setCancelText("确定").setConfirmText("取消").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            btn_record.stopRecorder();
                            sDialog.dismiss();
                        }
                    }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    }).show();
                } else {
                    fl_recordButton.setVisibility(View.GONE);
                }
                break;
            case R.id.rl_selectCus:
                // Search type passed to the inherited fuzzy-search dialog is 21 when the record is
                // for a customer and 1 otherwise; the same type split decides which map keys
                // itemclick reads.
                int bbbType = 1;
                if (customerOrSupplierModel.type == 1) {
                    bbbType = 21;
                }
                showCustomDialog(0, seeInfoAddParmtModle.customername, bbbType, new HandleFullDialogItemClickEvent() {


                    @Override
                    public void setValue(String carStr) {
                        isClickChange = true;
                        if (mfuzzyQueryDialog != null) {
                            mfuzzyQueryDialog.dismiss();
                        }
                    }

                    @Override
                    public void noValueListenener() {
                        // Clearing the search box also clears the chosen customer, so a new-visit
                        // save refuses to go on until a customer is picked again.
                        isClickChange = true;
                        seeInfoAddParmtModle.customerid = "";
                        seeInfoAddParmtModle.customername = "";
                        tv_selectCus.setText("");
                    }

                    @Override
                    public void itemclick(int posiontion) {
                        isClickChange = true;
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        // mListSearch is the inherited result list behind the search dialog, and
                        // posiontion indexes into it.
                        Map<String, Object> map = mListSearch.get(posiontion);

                        if (customerOrSupplierModel.type == 1) {
                            if (!StringUtil.isEmpty(map.get("name"))) {
                                seeInfoAddParmtModle.customername = map.get("name").toString();
                                tv_selectCus.setText(seeInfoAddParmtModle.customername);
                            }
                            if (!StringUtil.isEmpty(map.get("id"))) {
                                try {
                                    // Ids may arrive in floating form, so they pass through
                                    // parseDouble and an int cast: "1024.0" becomes "1024". If
                                    // parsing throws NumberFormatException, the previous id is
                                    // kept.
                                    seeInfoAddParmtModle.customerid = (int) StringUtil.parseDouble(map.get("id").toString()) + "";
                                } catch (NumberFormatException e) {

                                }
                            }
                        } else {
                            // Supplier results use different keys, myname and customerid, for the
                            // same two values.
                            if (!StringUtil.isEmpty(map.get("myname"))) {
                                seeInfoAddParmtModle.customername = map.get("myname").toString();
                                tv_selectCus.setText(seeInfoAddParmtModle.customername);
                            }
                            if (!StringUtil.isEmpty(map.get("customerid"))) {
                                try {
                                    seeInfoAddParmtModle.customerid = (int) StringUtil.parseDouble(map.get("customerid").toString()) + "";
                                } catch (NumberFormatException e) {

                                }
                            }
                        }
                    }
                });
                break;
            case R.id.tv_arersname:
                // The area picker uses search type 92 and starts from the area text currently
                // shown.
                showCustomDialog(0, tv_arersname.getText().toString(), 92, new HandleFullDialogItemClickEvent() {


                    @Override
                    public void setValue(String carStr) {
                        if (mfuzzyQueryDialog != null) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        EditextUtils.hintInput(SeeInfoAddActivity.this, v);
                        EditextUtils.hintInputHand(SeeInfoAddActivity.this, v);
                    }

                    @Override
                    public void noValueListenener() {
                        EditextUtils.hintInput(SeeInfoAddActivity.this, v);
                        EditextUtils.hintInputHand(SeeInfoAddActivity.this, v);
                    }

                    @Override
                    public void itemclick(int posiontion) {
                        Map<String, Object> map = mListSearch.get(posiontion);

                        IdNameModel idNameModel = new IdNameModel();
                        // Only the chosen name reaches the screen; the area is later sent as the
                        // text of tv_arersname.
                        idNameModel.id = MyIntegerUtils.parseInt(StringUtil.getMapValue(map, "id"));
                        idNameModel.name = StringUtil.getMapValue(map, "name");

                        tv_arersname.setText(idNameModel.name);

                        if (mfuzzyQueryDialog != null) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        EditextUtils.hintInput(SeeInfoAddActivity.this, v);
                        EditextUtils.hintInputHand(SeeInfoAddActivity.this, v);
                    }
                });
                break;
            // The picker is created once, with the time of the first open, and reused for all
            // three date rows. tag is set before showing it so that SaveData routes the result.
            case R.id.rl_selectTime:
                tag = 1;
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                int branch = calendar.get(Calendar.MINUTE);
                if (dataPickerPopWindow == null)

                {
                    dataPickerPopWindow = new DataPickerPop_hourAndBranchWindow(this, year, month, day, hour, branch, 1900, "选择日期");

                    dataPickerPopWindow.setOnBirthdayListener(this);
                }

                // Dims the window to 40% while the picker is open; the dismiss listener restores
                // full opacity.
                dataPickerPopWindow.backgroundAlpha(this, 0.4f);

                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {

                        dataPickerPopWindow.backgroundAlpha(SeeInfoAddActivity.this, 1f);

                    }
                });

                dataPickerPopWindow.showAtLocation((View) findViewById(R.id.rl_selectTime), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_outTime:
                // Same shared picker, now serving the leave time (tag 3).
                tag = 3;
                Calendar calendar1 = Calendar.getInstance();
                int year1 = calendar1.get(Calendar.YEAR);
                int month1 = calendar1.get(Calendar.MONTH);
                int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
                int hour1 = calendar1.get(Calendar.HOUR_OF_DAY);
                int branch1 = calendar1.get(Calendar.MINUTE);
                if (dataPickerPopWindow == null)

                {
                    dataPickerPopWindow = new DataPickerPop_hourAndBranchWindow(this, year1, month1, day1, hour1, branch1, 1900, "选择日期");

                    dataPickerPopWindow.setOnBirthdayListener(this);
                }

                dataPickerPopWindow.backgroundAlpha(this, 0.4f);

                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {

                        dataPickerPopWindow.backgroundAlpha(SeeInfoAddActivity.this, 1f);

                    }
                });

                dataPickerPopWindow.showAtLocation((View) findViewById(R.id.rl_outTime), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_selectNextTime:
                // Same shared picker, now serving the next visit date (tag 2).
                tag = 2;
                Calendar calendar2 = Calendar.getInstance();
                int year2 = calendar2.get(Calendar.YEAR);
                int month2 = calendar2.get(Calendar.MONTH);
                int day2 = calendar2.get(Calendar.DAY_OF_MONTH);
                int hour2 = calendar2.get(Calendar.HOUR_OF_DAY);
                int branch2 = calendar2.get(Calendar.MINUTE);
                if (dataPickerPopWindow == null)

                {
                    dataPickerPopWindow = new DataPickerPop_hourAndBranchWindow(this, year2, month2, day2, hour2, branch2, 1900, "选择日期");

                    dataPickerPopWindow.setOnBirthdayListener(this);
                }

                dataPickerPopWindow.backgroundAlpha(this, 0.4f);

                dataPickerPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                    @Override
                    public void onDismiss() {

                        dataPickerPopWindow.backgroundAlpha(SeeInfoAddActivity.this, 1f);

                    }
                });

                dataPickerPopWindow.showAtLocation((View) findViewById(R.id.rl_selectNextTime), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_selectLink:
                // Loads the contact list for the currently chosen customer; GetLinkInfos opens the
                // picker when the reply arrives.
                getLinkInfos();
                break;
            case R.id.rl_selectType:

                // The popup is built once. Positions 0 to 3 map to contact method codes "1" to
                // "4"; for example position 1 stores "2" and shows the matching label.
                if (menuWindow == null) {
                    menuWindow = new SelectPicPopupWindow01(this, 3, new PopupSelectPositionResult() {

                        @Override
                        public void sucess(int position) {
                            isClickChange = true;
                            switch (position) {
                                case 0:
                                    seeInfoAddParmtModle.contactmethod = "1";
                                    tv_selectType.setText("电话");
                                    break;
                                case 1:
                                    seeInfoAddParmtModle.contactmethod = "2";
                                    tv_selectType.setText("上门拜访");
                                    break;
                                case 2:
                                    seeInfoAddParmtModle.contactmethod = "3";
                                    tv_selectType.setText("其他");
                                    break;
                                case 3:
                                    seeInfoAddParmtModle.contactmethod = "4";
                                    tv_selectType.setText("微信");
                                    break;

                                default:
                                    break;
                            }

                        }

                        @Override
                        public void failue() {
                        }
                    });
                }
                // 显示窗口
                menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_selectAdrees:
                // Requests the current location; the result arrives asynchronously through sucess.
                BaiduMapGetAdressUtils.getInstence().getNowAdress();
                break;
            case R.id.tv_expand:
                // Reveals the collapsed extra fields; nothing here collapses them again.
                lr_bottmVisible.setVisibility(View.VISIBLE);
                tv_expand.setVisibility(View.GONE);
                break;

            case R.id.title_sure:
                // Edit mode: voices that already have an httpFile go straight into
                // audioParmtModles, and local recordings into listTempVoice. Local voices are
                // uploaded first, local pictures next, and EditVisitInfo last; any empty step is
                // skipped.
                if (getIntent().hasExtra("isEdit")) {
                    listTempPic.clear();
                    listTempVoice.clear();
                    seeInfoAddParmtModle.audioParmtModles.clear();
                    for (int i = 0; i < mList.size(); i++) {
                        if (!StringUtil.isEmpty(((RecorderModle) mList.get(i)).httpFile)) {
                            AudioParmtModle audioParmtModle = new AudioParmtModle();
                            audioParmtModle.fileUrl = ((RecorderModle) mList.get(i)).httpFile;
                            audioParmtModle.time = ((RecorderModle) mList.get(i)).time;
                            seeInfoAddParmtModle.audioParmtModles.add(audioParmtModle);
                        }
                        if (!StringUtil.isEmpty(((RecorderModle) mList.get(i)).file)) {
                            listTempVoice.add((RecorderModle) mList.get(i));
                        }
                    }
                    if (listTempVoice.size() > 0) {
                        getHttpAudioAndPicUrlEdit();
                    } else {
                        for (int i = 0; i < seeInfoAddParmtModle.mListPicHead.size(); i++) {
                            if (!StringUtil.isEmpty(seeInfoAddParmtModle.mListPicHead.get(i).picUrlFile)) {
                                listTempPic.add(seeInfoAddParmtModle.mListPicHead.get(i));
                            }
                        }
                        if (listTempPic.size() != 0) {
                            getHttpImageListSeeUrlEdit();
                        } else {
                            getCustomerActionEditVisitInfo();
                        }
                    }

                } else {
                    // New mode needs a customer id and a visit date. Leave and next-visit times
                    // are optional and are only checked when their text is filled in.
                    if (!StringUtil.isEmpty(seeInfoAddParmtModle.customerid)
                            && !StringUtil.isEmpty(seeInfoAddParmtModle.visitdate)
                    ) {

                        if (!StringUtil.isEmpty(tv_outTime.getText().toString())) {
                            // A true result from MyTimeUtils.compare_dateSS against the visit date
                            // stops the save with a toast and leaves everything entered in place.
                            if (MyTimeUtils.compare_dateSS(seeInfoAddParmtModle.visitdate,
                                    seeInfoAddParmtModle.outTime)) {
                                ToastUtil.showToast("离店时间不能早于实际跟进时间哦!");
                                return;
                            }
                        }
                        if (!StringUtil.isEmpty(tv_selectNextTime.getText().toString())) {
                            if (MyTimeUtils.compare_dateSS(seeInfoAddParmtModle.visitdate,
                                    seeInfoAddParmtModle.nextvisitdate)) {
                                ToastUtil.showToast("下次拜访时间不能早于实际跟进时间哦!");
                                return;
                            }
                        }
                        // These text fields have no watchers, so their current text is copied into
                        // the model only at this point.
                        seeInfoAddParmtModle.visitrequirement = et_ask.getText().toString();
                        seeInfoAddParmtModle.leaderreply = "";
                        seeInfoAddParmtModle.customermainbrand = et_laserBrand.getText().toString();
                        seeInfoAddParmtModle.cooperativebrands = et_collaborateBrand.getText().toString();
                        seeInfoAddParmtModle.brandtobedeveloped = et_dExploitBrand.getText().toString();
                        // Starts the new-visit chain: voices, map snapshot, map image, pictures,
                        // then AddVisitInfo.
                        getHttpAudioAndPicUrl();
                    } else {
                        ToastUtil.showmToast(this, "客户和实际跟进时间不能为空!");
                        return;
                    }
                }
                break;
            case R.id.rl_theme:
                // Topics come from getCustomerBaseInfo; until that reply has filled the list with
                // at least one topic, the popup is not shown.
                if (visittopictbs == null || visittopictbs.size() == 0) {
                    ToastUtil.showToast("没有获取到任何的拜访主题哦！");
                    return;
                }
                listPupop.clear();
                for (int i = 0; i < visittopictbs.size(); i++) {
                    listPupop.add(visittopictbs.get(i).name);
                }
                SelectPicPopupWindow04 selectPicPopupWindow04 = new SelectPicPopupWindow04(this, -1, listPupop, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int pupPosition) {
                        // pupPosition indexes visittopictbs directly, because listPupop was built
                        // from it in the same order.
                        tv_theme.setText(visittopictbs.get(pupPosition).name);
                        seeInfoAddParmtModle.visittopicname = visittopictbs.get(pupPosition).name;
                        seeInfoAddParmtModle.visittopicid = visittopictbs.get(pupPosition).id + "";
                    }

                    @Override
                    public void failue() {
                    }
                });
                selectPicPopupWindow04.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
        if (intent != null && v.getId() != R.id.img_selectCus && v.getId() != R.id.img_selectLink
                && v.getId() != R.id.rl_selectAdrees) {

            startActivity(intent);
        }

    }

    /**
     * Stops the shared timer so that neither the playback progress nor the recording counter keeps
     * ticking while paused; the player and recorder are not touched here.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimeTask != null) {
            mTimeTask.cancel();
            mTimeTask = null;
        }
    }

    /**
     * Mirrors the back row in onClick; when nothing has changed the screen closes directly.
     */
    @Override
    public void onBackPressed() {
        if (isClickChange) {
            new SweetAlertDialog(SeeInfoAddActivity.this, SweetAlertDialog.WARNING_TYPE).setTitleText("拜访记录有改动还未保存,确定退出?").setCancelText("确定退出").setConfirmText("继续操作").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                    finish();
                }
            }).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismiss();
                }
            }).show();
        } else {
            isClickChange = false;
            finish();
            super.onBackPressed();
        }

    }

    /**
     * Date picker callback: the chosen string lands in the model field and text view selected by
     * tag; for example tag 3 fills outTime and tv_outTime.
     */
    @Override
    public void SaveData(String birthday) {
        isClickChange = true;
        if (tag == 1) {

            seeInfoAddParmtModle.visitdate = birthday;
            tv_selectTime.setText(birthday);
        } else if (tag == 2) {
            seeInfoAddParmtModle.nextvisitdate = birthday;
            tv_selectNextTime.setText(birthday);
        } else if (tag == 3) {
            seeInfoAddParmtModle.outTime = birthday;
            tv_outTime.setText(birthday);
        }
    }

    /**
     * Requests the camera permission, then starts ImageUtil.takePhoto with a name like
     * img_<millis>.jpg and keeps the returned path in fileTemp. The one-element counter lets only
     * the first grant callback act, so a listener fired more than once cannot start two captures.
     */
    public void photograph() {
        final int[] sucessT = {0};
        PermissionManger.checkPermission(SeeInfoAddActivity.this, "",
                new String[]{Manifest.permission.CAMERA},
                new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            // 创建图片文件名称
                            String fileName = "img_" + System.currentTimeMillis() + ".jpg";
                            fileTemp = ImageUtil.takePhoto(SeeInfoAddActivity.this, fileName);
                        }
                    }
                });
    }

    /**
     * Same single-shot permission pattern for storage, then opens the multi-image picker with 6 as
     * its argument. onActivityResult reads selections under request code 1002 from the
     * select_result extra.
     */
    public void photoAlbumSelect() {
        final int[] sucessTT = {0};
        PermissionManger.checkPermission(SeeInfoAddActivity.this, "",
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTT[0]++;
                        if (sucessTT[0] == 1) {
                            ImageselectorUtils.getInstence().showImageSelector(SeeInfoAddActivity.this, 6);
                        }
                    }
                });
    }

    /**
     * 拜访记录上传 AddVisitInfo
     */
    public void customerAction_AddVisitInfo() {
        // Final step of the new-visit chain; every file already has its URL in the model by now.
        // followupdate carries the user's chosen visit date, while visitdate is stamped with the
        // current time.
        showLoadDialog("正在上传数据,请稍后");
        Paramats paramats = new Paramats("CustomerAction.AddVisitInfo", mUser.rentid);
        paramats.setParameter("details", seeInfoAddParmtModle.remark);
        paramats.setParameter("customerid", seeInfoAddParmtModle.customerid);
        paramats.setParameter("customername", seeInfoAddParmtModle.customername);
        paramats.setParameter("contactmethod", seeInfoAddParmtModle.contactmethod);
        paramats.setParameter("lingname", seeInfoAddParmtModle.lingname);
        paramats.setParameter("lingmanid", seeInfoAddParmtModle.lingId);
        paramats.setParameter("followupdate", seeInfoAddParmtModle.visitdate);
        paramats.setParameter("visitdate", MyTimeUtils.getTime1SS());
        paramats.setParameter("leavedate", seeInfoAddParmtModle.outTime);
        paramats.setParameter("address", seeInfoAddParmtModle.myAdree);
        paramats.setParameter("nextvisitdate", seeInfoAddParmtModle.nextvisitdate);
        // Voices go out as a JSON array of the AudioParmtModle entries built by the audio upload
        // step.
        paramats.setParameter("yuyinfiles", JSON.toJSONString(seeInfoAddParmtModle.audioParmtModles));
        StringBuffer stringBuffer = new StringBuffer();
        // Picture URLs are joined with a trailing comma: two pictures give "u1,u2,", and none
        // gives an empty string.
        for (int i = 0; i < seeInfoAddParmtModle.mListPicHead.size(); i++) {
            stringBuffer.append(seeInfoAddParmtModle.mListPicHead.get(i).picUrlHttp + ",");
        }

        paramats.setParameter("imgurl", stringBuffer.toString());
        // Recorder id and name come from the logged-in user held by the base activity.
        paramats.setParameter("visitrecorid", mUser.userid);
        paramats.setParameter("visitrecorname", mUser.username);
        paramats.setParameter("username", mUser.username);
        // visitX holds the longitude and visitY the latitude, both set in sucess.
        paramats.setParameter("visitX", seeInfoAddParmtModle.visitX + "");
        paramats.setParameter("visitY", seeInfoAddParmtModle.visitY + "");
        paramats.setParameter("visitaddressimg", seeInfoAddParmtModle.visitaddressimgHttp);
        paramats.setParameter("visittopicid", seeInfoAddParmtModle.visittopicid);
        paramats.setParameter("visittopicname", seeInfoAddParmtModle.visittopicname);
        paramats.setParameter("visitrequirement", seeInfoAddParmtModle.visitrequirement);
        paramats.setParameter("leaderreply", seeInfoAddParmtModle.leaderreply);
        paramats.setParameter("customermainbrand", seeInfoAddParmtModle.customermainbrand);
        paramats.setParameter("cooperativebrands", seeInfoAddParmtModle.cooperativebrands);
        paramats.setParameter("brandtobedeveloped", seeInfoAddParmtModle.brandtobedeveloped);
        paramats.setParameter("arersname", tv_arersname.getText().toString());
        new ApiCaller2(new CustomerAction_AddVisitInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * 拜访记录上传 EditVisitInfo
     */
    public void getCustomerActionEditVisitInfo() {
        // Sends only the visit id, remark, voice list, picture URLs and area name, matching what
        // edit mode leaves editable. seeInfoModle has to be present because its id is read.
        showLoadDialog("正在上传数据,请稍后");
        Paramats paramats = new Paramats("CustomerAction.EditVisitInfo", mUser.rentid);
        paramats.setParameter("visitid", seeInfoModle.id);
        paramats.setParameter("details", seeInfoAddParmtModle.remark);
        paramats.setParameter("yuyinfiles", JSON.toJSONString(seeInfoAddParmtModle.audioParmtModles));
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < seeInfoAddParmtModle.mListPicHead.size(); i++) {
            stringBuffer.append(seeInfoAddParmtModle.mListPicHead.get(i).picUrlHttp + ",");
        }

        paramats.setParameter("imgurl", stringBuffer.toString());
        paramats.setParameter("arersname", tv_arersname.getText().toString());

        new ApiCaller2(new GetCustomerActionEditVisitInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /**
     * Sizes the voice list to its rows, capped at four: 0 rows gives height 0, 3 rows give three
     * item heights, and 6 rows give four item heights with the rest scrolling inside the list.
     */
    public void setLvHeight() {
        if (mList != null && mList.size() <= 4) {
            if (mList.size() == 0) {
                lv.setLayoutParams(new LayoutParams(LayoutParamentUtils
                        .getWindowParamentWidth(SeeInfoAddActivity.this), 0));
            } else {
                lv.setLayoutParams(new LayoutParams(LayoutParamentUtils
                        .getWindowParamentWidth(SeeInfoAddActivity.this), ListViewUtils.getListViewItemHeight(lv) * mList.size()));
            }
        } else {
            lv.setLayoutParams(new LayoutParams(LayoutParamentUtils
                    .getWindowParamentWidth(SeeInfoAddActivity.this), ListViewUtils.getListViewItemHeight(lv) * 4));
        }
    }

    /**
     * Makes the picture strip one quarter of (screen width minus 10 dp) tall. For example, a 1080
     * px wide screen at density 3 gives (1080 - 30) / 4 = 262 px with integer division. The
     * margins are then added as raw pixels.
     */
    public void setHlvHeight() {
        hLv.setLayoutParams(new LayoutParams(LayoutParamentUtils
                .getWindowParamentWidth(SeeInfoAddActivity.this),
                (LayoutParamentUtils.getWindowParamentWidth(SeeInfoAddActivity.this) - LayoutParamentUtils
                        .dip2px(SeeInfoAddActivity.this, 10)) / 4));
        // The params just set are fetched back so the margins can be applied with a second
        // setLayoutParams.
        LayoutParams layoutParams = (LayoutParams) hLv.getLayoutParams();
        layoutParams.leftMargin = 10;
        layoutParams.bottomMargin = 10;
        hLv.setLayoutParams(layoutParams);
    }

    /**
     * Configures, but does not start, a recorder for a new clip. It creates the folder if needed
     * (one level only, via mkdir), names the file after the current second, and sets microphone
     * input with AAC in an ADTS stream; start() then prepares and starts it.
     */
    @Override
    public void ready() {
        File file = new File(fileFolder);

        if (!file.exists()) {
            file.mkdir();
        }

        fileName = getCurrentDate();

        String amrPath = fileFolder + "/" + fileName + ".mp3";

        recorder = new MediaRecorder();
        recorder.setOutputFile(amrPath);
        // Here, set the media source a microphone.
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        // Here, set output format AAC ADTS.
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AAC_ADTS);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
    }

    /**
     * Shows the recording panel, then prepares and starts the recorder. If either call throws, the
     * stack trace is printed and isRecording stays false, so stop() does nothing for this clip.
     */
    @Override
    public void start() {
        if (!isRecording) {
            tv_pause.setVisibility(View.VISIBLE);
            img_record.setVisibility(View.GONE);
            lr_record.setVisibility(View.VISIBLE);
            tv_record.setText("");

            try {
                recorder.prepare();
                recorder.start();
                isRecording = true;
                // Duration is measured from here, and setRecordTime starts the on-screen second
                // counter at the same moment.
                startTime = System.currentTimeMillis();
                setRecordTime();
            } catch (IllegalStateException e) {// Here, we check for state
                // errors as well.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Hides the recording UI and cancels the shared timer before stopping and releasing the
     * recorder.
     */
    @Override
    public void stop() {
        if (isRecording) {
            tv_pause.setVisibility(View.GONE);
            img_record.setVisibility(View.VISIBLE);
            fl_recordButton.setVisibility(View.GONE);
            lr_record.setVisibility(View.GONE);
            if (mTimer != null) {
                mTimer.cancel();
            }
            endTime = System.currentTimeMillis();
            // Clips of at least one whole second stop directly. Shorter ones, for example 800 ms,
            // which truncates to 0, are stopped inside a try, because MediaRecorder.stop throws a
            // RuntimeException when no valid audio was captured; that exception is swallowed.
            if ((int) ((endTime - startTime) / 1000) >= 1) {
                recorder.stop();
                recorder.release();
            } else {
                try {
                    recorder.stop();
                    recorder.release();
                } catch (Exception e) {

                }
            }
            isRecording = false;
        }
    }

    /**
     * File.deleteOnExit only schedules removal for when the VM exits; isRecording is cleared so
     * the recorder is treated as idle.
     */
    @Override
    public void deleteOldFile() {
        File file = new File(fileFolder + "/" + fileName + ".amr");
        file.deleteOnExit();// 删除所保存的录音
        isRecording = false;
    }

    /**
     * Reports MediaRecorder.getMaxAmplitude, the peak since the previous call; it returns 0 when
     * idle or when the recorder throws.
     */
    @Override
    public double getAmplitude() {
        if (isRecording) {
            int maxAmplitude;
            try {
                maxAmplitude = recorder.getMaxAmplitude();
            } catch (Exception e) {
                Log.e("错误信息--->", e.toString());
                return 0;
            }

            return maxAmplitude;
        } else {
            return 0;
        }
    }

    /**
     * Adds the finished clip to the voice list with its length in whole seconds (for example, 4700
     * ms becomes 4), marks the form changed and resizes the list.
     */
    @Override
    public String getFilePath() {
        isClickChange = true;
        endTime = System.currentTimeMillis();
        int time = (int) ((endTime - startTime) / 1000);

        RecorderModle recorderModle = new RecorderModle();
        // The stored path uses the .mp3 name that ready() gave the recorder's output.
        recorderModle.file = fileFolder + "/" + fileName + ".mp3";
        recorderModle.time = time;
        recorderModle.tag = 2;
        mList.add(recorderModle);
        seeInfoAddAdapter.notifyDataSetChanged();
        setLvHeight();
        return fileFolder + "/" + fileName + ".amr";
    }

    @SuppressLint("SimpleDateFormat")
    private String getCurrentDate() {
        // Names have second resolution, in the form yyyy_MM_dd_HHmmss.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HHmmss");
        return dateFormat.format(new Date(System.currentTimeMillis()));
    }

    /**
     * Plays one voice entry, preferring a remote httpFile over a local file. reset() is needed
     * before setDataSource can be called again on the reused player. prepare() runs synchronously,
     * then the row's frame animation starts and setNums_mm begins ticking its progress.
     */
    @Override
    public void sucessPlay(RecorderModle recorderModle, ImageView img_play) {
        // Stored before setNums_mm runs, because both that method and timeHandler use this field
        // to tell the playing entry from the rest.
        this.recorderModle = recorderModle;
        mediaPlayer.reset();
        try {
            if (!StringUtil.isEmpty(recorderModle.httpFile)) {
                mediaPlayer.setDataSource(recorderModle.httpFile);
            } else {
                mediaPlayer.setDataSource(recorderModle.file);
            }

            mediaPlayer.prepare();
            mediaPlayer.start();
            img_play.setBackgroundResource(R.drawable.frame);
            recorderModle.anim = (AnimationDrawable) img_play.getBackground();
            recorderModle.anim.start();
            setNums_mm();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes one voice entry. An entry counts as mid-playback when 0 < minSec < time, and if that
     * entry is the one being deleted the player is stopped.
     */
    @Override
    public void sucessDel(RecorderModle recorderModle) {
        if (mList == null || mList.size() == 0) {
            return;
        }

        for (int i = 0; i < mList.size(); i++) {
            if (((RecorderModle) mList.get(i)).minSec != 0 &&
                    ((RecorderModle) mList.get(i)).minSec < ((RecorderModle) mList.get(i)).time) {
                if (mList.get(i).equals(recorderModle)) {
                    if (mediaPlayer != null) {
                        mediaPlayer.stop();
                    }
                } else {
                    if (((RecorderModle) mList.get(i)).anim != null) {
                        ((RecorderModle) mList.get(i)).anim.start();
                    }
                }
            }
        }
        // Resets the deleted row's animation to its first frame before the entry is removed.
        if (recorderModle.anim != null) {
            recorderModle.anim.stop();
            recorderModle.anim.selectDrawable(0);
        }
        mList.remove(recorderModle);
        seeInfoAddAdapter.notifyDataSetChanged();
        setLvHeight();
    }

    /**
     * Asks for the microphone permission, then slides the record panel in. The animation is loaded
     * once and reused, and the counter keeps a repeated grant from playing it twice.
     */
    @Override
    public void sucessOnClick() {
        final int[] sucessT = {0};
        PermissionManger.checkPermission(SeeInfoAddActivity.this, "",
                new String[]{Manifest.permission.RECORD_AUDIO},
                new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0]++;
                        if (sucessT[0] == 1) {
                            if (animationSet == null) {
                                animationSet = (AnimationSet) AnimationUtils.loadAnimation(SeeInfoAddActivity.this,
                                        R.anim.push_bottom_in);
                            }
                            fl_recordButton.startAnimation(animationSet);
                            fl_recordButton.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Resets every entry's progress to 0 and stops the other rows' animations, then schedules a
     * message-0 tick immediately and every second after; timeHandler counts these ticks against
     * the clip length.
     */
    public void setNums_mm() {
        for (int i = 0; i < mList.size(); i++) {
            RecorderModle recorderModle = (RecorderModle) mList.get(i);
            recorderModle.minSec = 0;
            if (!recorderModle.equals(this.recorderModle)) {
                if (recorderModle.anim != null) {
                    recorderModle.anim.stop();
                    recorderModle.anim.selectDrawable(0);
                }
            }
        }
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimeTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                timeHandler.sendMessage(message);
            }
        };

        if (mTimer != null && mTimeTask != null) {
            // The first tick fires at once, so minSec reaches 1 as playback starts.
            mTimer.schedule(mTimeTask, 0, 1000);
        }
    }

    int timeTemp;

    /**
     * Counter for the recording in progress: the immediate first tick makes timeTemp 1 and
     * displays "[0]", and one second later "[1]", so the shown number tracks elapsed whole
     * seconds.
     */
    public void setRecordTime() {
        timeTemp = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimeTask = new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                timeHandler.sendMessage(message);
            }
        };

        if (mTimer != null && mTimeTask != null) {
            mTimer.schedule(mTimeTask, 0, 1000);
        }
    }

    /**
     * Created on the main thread with the activity, so messages posted from the Timer's background
     * thread are handled there and can touch views.
     */
    Handler timeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Playback tick: for a 3-second clip, ticks at 0, 1, 2 and 3 s bring minSec to 1, 2, 3
            // and 4. At 4 the animation is reset and the timer cancelled, so the row animates for
            // about three seconds.
            if (msg.what == 0) {
                recorderModle.minSec++;
                if (recorderModle.minSec > recorderModle.time) {
                    recorderModle.anim.stop();
                    recorderModle.anim.selectDrawable(0);
                    mTimer.cancel();
                }
                seeInfoAddAdapter.notifyDataSetChanged();
            } else if (msg.what == 1) {
                // Recording tick: advances the counter shown as [n] under the record button.
                timeTemp++;
                tv_record.setText("[" + (timeTemp - 1) + "]");
            }

            super.handleMessage(msg);
        }
    };

    /**
     * Releases the player and lets the map helper tear down before the activity goes away.
     */
    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        BaiduMapGetAdressUtils.getInstence().onDestroy();
        super.onDestroy();
    }

    /**
     * While a finger is down or moving on the voice list, the ScrollView is told not to intercept,
     * so the list scrolls itself; lifting the finger hands scrolling back. Returning false leaves
     * the list's own touch handling intact.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v == lv) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    scrollView.requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }

    /**
     * First step of the new-visit chain. With no recordings it goes straight to the map snapshot
     * request; otherwise all entries are uploaded in one call.
     */
    public void getHttpAudioAndPicUrl() {
        List<RecorderModle> listVoice = new ArrayList<RecorderModle>();
        for (int i = 0; i < mList.size(); i++) {
            listVoice.add((RecorderModle) mList.get(i));
        }
        if (mList.size() != 0) {
            showLoadDialog("正在上传语音,请稍后");
            AudioPushUtil.pushAudio(this, listVoice, new AudioPushUtil.UploadResult() {
                @Override
                public void uploadResultSuccess(String audioRUL) {
                    // The success string is a comma-separated URL list. URL i is paired with the
                    // length of mList entry i, so "u1,u2" yields two AudioParmtModle entries; this
                    // pairing relies on the URLs coming back in list order.
                    String[] strings = audioRUL.split(",");
                    seeInfoAddParmtModle.audioParmtModles.clear();
                    for (int i = 0; i < strings.length; i++) {
                        AudioParmtModle audioParmtModle = new AudioParmtModle();
                        audioParmtModle.fileUrl = strings[i];
                        audioParmtModle.time = ((RecorderModle) mList.get(i)).time;
                        seeInfoAddParmtModle.audioParmtModles.add(audioParmtModle);
                    }
                    dismissLoadDialog();
                    // Next step: asks the map helper for a snapshot of latitude visitY, longitude
                    // visitX and the address; it answers through sucess or failure.
                    BaiduMapGetAdressUtils.getInstence().getBaiduMapPic(seeInfoAddParmtModle.visitY, seeInfoAddParmtModle.visitX, seeInfoAddParmtModle.myAdree);
                }

                @Override
                public void uploadResultFail(String audioRUL) {
                    dismissLoadDialog();
                    // A failed upload ends the chain here; tapping save again starts over from the
                    // voices.
                    seeInfoAddParmtModle.audioParmtModles.clear();
                }
            });
        } else {
            BaiduMapGetAdressUtils.getInstence().getBaiduMapPic(seeInfoAddParmtModle.visitY, seeInfoAddParmtModle.visitX, seeInfoAddParmtModle.myAdree);
        }
    }


    /**
     * Edit-mode upload of the local recordings gathered in title_sure. New URLs are appended after
     * the kept remote ones already in audioParmtModles, each paired by index with listTempVoice's
     * lengths. Pictures or EditVisitInfo follow.
     */
    public void getHttpAudioAndPicUrlEdit() {
        List<RecorderModle> listVoice = new ArrayList<RecorderModle>();
        for (int i = 0; i < listTempVoice.size(); i++) {
            if (!StringUtil.isEmpty(listTempVoice.get(i).file)) {
                listVoice.add(listTempVoice.get(i));
            }
        }
        showLoadDialog("正在上传语音,请稍后");
        AudioPushUtil.pushAudio(this, listVoice, new AudioPushUtil.UploadResult() {
            @Override
            public void uploadResultSuccess(String audioRUL) {
                String[] strings = audioRUL.split(",");
                for (int i = 0; i < strings.length; i++) {
                    AudioParmtModle audioParmtModle = new AudioParmtModle();
                    audioParmtModle.fileUrl = strings[i];
                    audioParmtModle.time = listTempVoice.get(i).time;
                    seeInfoAddParmtModle.audioParmtModles.add(audioParmtModle);
                }
                dismissLoadDialog();
                for (int i = 0; i < seeInfoAddParmtModle.mListPicHead.size(); i++) {
                    if (!StringUtil.isEmpty(seeInfoAddParmtModle.mListPicHead.get(i).picUrlFile)) {
                        listTempPic.add(seeInfoAddParmtModle.mListPicHead.get(i));
                    }
                }
                if (listTempPic.size() != 0) {
                    getHttpImageListSeeUrlEdit();
                } else {
                    getCustomerActionEditVisitInfo();
                }
            }

            @Override
            public void uploadResultFail(String audioRUL) {
                dismissLoadDialog();
                listTempVoice.clear();
                seeInfoAddParmtModle.audioParmtModles.clear();
            }
        });
    }

    /**
     * Compresses the map snapshot with ImageselectorUtils.lunBanPressTo, then uploads it as a
     * multipart form named after the compressed file, and AddUserPhotoCallback takes over. A null
     * compressed file ends the chain with a toast.
     */
    public void getHttpImageVisitaddressUrl() {
        showLoadDialog("正在上传地图截图...");

        if (mUser != null) {
            try {
                ImageselectorUtils.getInstence();
                ImageselectorUtils.lunBanPressTo(SeeInfoAddActivity.this, seeInfoAddParmtModle.visitaddressimgFile, new ImageselectorUtilsSucess() {
                    @Override
                    public void sucess(File file) {
                        if (file == null) {
                            dismissLoadDialog();
                            ToastUtil.showToast(SeeInfoAddActivity.this, "压缩文件不存在!");
                            return;
                        }
                        ApiCaller apiCaller = new ApiCaller(new AddUserPhotoCallback(getApplicationContext()));

                        MultipartFormEntity MultipartFormEntity = new MultipartFormEntity(
                                Constant.getUploadUrl(SeeInfoAddActivity.this));
                        MultipartFormEntity.setFileField(file);
                        MultipartFormEntity.setFileFieldName(file.getName());

                        apiCaller.call(MultipartFormEntity, SeeInfoAddActivity.this);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Uploads picture pag of mListPicHead from its local picUrlFile. AddUserPhotoListSeeCallback
     * stores the URL and calls back here for the next index; the loading dialog is raised only for
     * index 0.
     */
    public void getHttpImageListSeeUrl() {
        if (pag == 0) {
            showLoadDialog("正在上传拜访列表图片...");
        }
        if (mUser != null) {
            try {
                ImageselectorUtils.getInstence();
                ImageselectorUtils.lunBanPressTo(SeeInfoAddActivity.this, seeInfoAddParmtModle.mListPicHead.get(pag).picUrlFile, new ImageselectorUtilsSucess() {
                    @Override
                    public void sucess(File file) {
                        if (file == null) {

                            dismissLoadDialog();
                            ToastUtil.showToast(SeeInfoAddActivity.this, "压缩文件不存在!");
                            return;
                        }
                        ApiCaller apiCaller = new ApiCaller(new AddUserPhotoListSeeCallback(getApplicationContext()));

                        MultipartFormEntity MultipartFormEntity = new MultipartFormEntity(
                                Constant.getUploadUrl(SeeInfoAddActivity.this));
                        MultipartFormEntity.setFileField(file);
                        MultipartFormEntity.setFileFieldName(file.getName());

                        apiCaller.call(MultipartFormEntity, SeeInfoAddActivity.this);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Edit variant over listTempPic, the pictures that still have a local file; its callback moves
     * on to EditVisitInfo after the last one.
     */
    public void getHttpImageListSeeUrlEdit() {
        if (pag == 0) {
            showLoadDialog("正在上传拜访列表图片...");
        }
        if (mUser != null) {
            try {
                ImageselectorUtils.getInstence();
                ImageselectorUtils.lunBanPressTo(SeeInfoAddActivity.this, listTempPic.get(pag).picUrlFile, new ImageselectorUtilsSucess() {
                    @Override
                    public void sucess(File file) {
                        if (file == null) {
                            dismissLoadDialog();
                            ToastUtil.showToast(SeeInfoAddActivity.this, "压缩文件不存在!");
                            return;
                        }
                        ApiCaller apiCaller = new ApiCaller(new AddUserPhotoListSeeCallbackEdit(
                                getApplicationContext()));

                        MultipartFormEntity MultipartFormEntity = new MultipartFormEntity(
                                Constant.getUploadUrl(SeeInfoAddActivity.this));
                        MultipartFormEntity.setFileField(file);
                        MultipartFormEntity.setFileFieldName(file.getName());

                        apiCaller.call(MultipartFormEntity, SeeInfoAddActivity.this);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Contacts shown by the latest contact popup.
     */
    List<Object> listLinkTemos = new ArrayList<Object>();

    /**
     * Uses seeInfoAddParmtModle.customerid, so the contact list follows whichever customer is
     * selected at the time of the tap.
     */
    public void getLinkInfos() {
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.GetCustomerLinkmanList", mUser.rentid);
        paramats.setParameter("customerid", seeInfoAddParmtModle.customerid);
        new ApiCaller2(new GetLinkInfos(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Uses the cusId from the intent. Success stores the visit topics and fills the default area,
     * and shows nothing else.
     */
    private void getCustomerBaseInfo() {
        Paramats paramats = new Paramats("CustomerAction.GetCustomerBaseInfo", mUser.rentid);
        paramats.setParameter("customerid", cusId);
        new ApiCaller2(new GetCustomerBaseInfoListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Reports the dispatched task with state "1" and the new visit id as orderId through the JSON
     * endpoint, then closes VisitTaskActivity's stored instance on success. It is started just
     * before this screen calls finish().
     */
    public void updateVisitTask(String orderId) {
        IMVisitTaskBean model = new IMVisitTaskBean();
        model.chainId = AppContext.getInstance().getUserBean().chainid;
        model.orderId = orderId;
        model.rentId = AppContext.getInstance().getUserBean().rentid;
        model.state = "1";
        model.taskId = taskId;
        model.userId = AppContext.getInstance().getUserBean().userid;
        BaseBodyBean bean = new BaseBodyBean<IMVisitTaskBean>(model);
        String json = MyGsonUtils.beanToJson(bean);
        OkHttpManage.getInstance().execPostRequestByJavaJson(this, "im/tencent/updateVisitTask", json, false,
                new CommHttpJavaCallback() {

            @Override
            public void onSuccess(String result) {
                dismissLoadDialog();
                FinishSelectActivity.getInstance().finishActivity(VisitTaskActivity.activity);
                ToastUtil.showmToast(SeeInfoAddActivity.this, "更新派发任务成功！");
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                dismissLoadDialog();
                super.onFailure(errCode, errMsg);
            }
        });
    }

    /**
     * Reply to AddVisitInfo, which re-arms isButtonClick in both outcomes. On success it returns
     * RESULT_OK, and when the caller passed pagIn 1 it also reports the task, using the visitid
     * field of the reply.
     */
    private class CustomerAction_AddVisitInfo extends DefaultHttpCallback {

        public CustomerAction_AddVisitInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            if (getIntent().getIntExtra("pagIn", 0) == 1) {
                updateVisitTask(returnValue.getDataFieldValue("visitid"));
            }
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isButtonClick = true;
        }
    }


    /**
     * Reply to EditVisitInfo: success returns RESULT_OK and closes. Failure empties the temp lists
     * and audioParmtModles, so the next save tap rebuilds them from mList and mListPicHead.
     */
    private class GetCustomerActionEditVisitInfo extends DefaultHttpCallback {

        public GetCustomerActionEditVisitInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            Intent intent = new Intent();
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            listTempPic.clear();
            listTempVoice.clear();
            seeInfoAddParmtModle.audioParmtModles.clear();
        }
    }

    /**
     * Reply to the map-image upload; onRequestPrepared hides the dialog once the request is under
     * way.
     */
    class AddUserPhotoCallback extends DefaultHttpCallback {

        public AddUserPhotoCallback(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            dismissLoadDialog();
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            if (file != null) {
                file.delete();
            }
            // The response body itself is stored as the snapshot URL sent as visitaddressimg.
            seeInfoAddParmtModle.visitaddressimgHttp = result;

            // With pictures pending, the chain continues to the picture uploads; otherwise it
            // submits directly, guarded by isButtonClick so that a second path cannot start a
            // second AddVisitInfo.
            if (seeInfoAddParmtModle != null && seeInfoAddParmtModle.mListPicHead.size() != 0) {
                getHttpImageListSeeUrl();
            } else {
                if (isButtonClick) {
                    isButtonClick = false;
                    customerAction_AddVisitInfo();
                } else {
                    showLoadDialog();
                }
            }
        }

        /**
         * Failure ends the chain with a retry toast.
         */
        @Override
        public void onResponseFailed(String result) {
            if (file != null) {
                file.delete();
            }
            dismissLoadDialog();
            ToastUtil.showmToast(SeeInfoAddActivity.this, "上传失败,请重试", Toast.LENGTH_LONG);
        }
    }


    /**
     * Reply for one picture in the new-visit chain.
     */
    class AddUserPhotoListSeeCallback extends DefaultHttpCallback {

        public AddUserPhotoListSeeCallback(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            dismissLoadDialog();
        }

        @Override
        public void onResponseSuccess(String result) {

            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            // Example with three pictures: successes for indexes 0 and 1 re-enter
            // getHttpImageListSeeUrl. After index 2, pag equals 3, is reset to 0, and AddVisitInfo
            // is sent.
            seeInfoAddParmtModle.mListPicHead.get(pag).picUrlHttp = result;
            pag++;
            if (pag == seeInfoAddParmtModle.mListPicHead.size()) {
                pag = 0;
                dismissLoadDialog();
                if (isButtonClick) {
                    isButtonClick = false;
                    customerAction_AddVisitInfo();
                } else {
                    showLoadDialog();
                }
            } else {
                getHttpImageListSeeUrl();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            // pag is reset so that a retry starts from the first picture again.
            pag = 0;
            dismissLoadDialog();
            ToastUtil.showmToast(SeeInfoAddActivity.this, "上传失败,请重试", Toast.LENGTH_LONG);
        }
    }

    /**
     * Reply for one picture in the edit chain; it walks listTempPic by index in the same way and
     * ends in EditVisitInfo.
     */
    class AddUserPhotoListSeeCallbackEdit extends DefaultHttpCallback {

        public AddUserPhotoListSeeCallbackEdit(Context context) {
            super(context);
        }

        @Override
        public void onRequestPrepared() {
            dismissLoadDialog();
        }

        @Override
        public void onResponseSuccess(String result) {

            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            // The listTempPic element is the same object held in mListPicHead, so this URL is what
            // EditVisitInfo later joins into imgurl.
            listTempPic.get(pag).picUrlHttp = result;
            pag++;
            if (pag == listTempPic.size()) {
                pag = 0;
                dismissLoadDialog();
                getCustomerActionEditVisitInfo();
            } else {
                getHttpImageListSeeUrlEdit();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            if (fileListSeeUrl != null) {
                fileListSeeUrl.delete();
            }
            pag = 0;
            // listTempPic is emptied because title_sure refills it on the next attempt.
            listTempPic.clear();
            dismissLoadDialog();
            ToastUtil.showmToast(SeeInfoAddActivity.this, "上传失败,请重试", Toast.LENGTH_LONG);
        }
    }

    /**
     * Shows the customer's contacts in a popup; the picked index refers to list, which holds the
     * same contacts in the same order as listLinkTemos.
     */
    private class GetLinkInfos extends DefaultHttpCallback {

        public GetLinkInfos(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<LinkNameModle> list = returnValue.getPersons("table", LinkNameModle.class);

            listLinkTemos.clear();
            listLinkTemos.addAll(list);
            SelectPicPopupWindow03 selectPicPopupWindow03 = new SelectPicPopupWindow03(SeeInfoAddActivity.this, 55, listLinkTemos,
                    new SelectPicPopupWindow03.ClickInemListener() {

                        @Override
                        public void result(Object obj) {
                            seeInfoAddParmtModle.lingname = list.get((Integer) obj).linkname;
                            seeInfoAddParmtModle.lingId = list.get((Integer) obj).id;
                            tv_selectLink.setText(seeInfoAddParmtModle.lingname);
                        }
                    });
            selectPicPopupWindow03.showAtLocation(rl_selectLink, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // Shows the server's Message when the body parses, and otherwise the generic
            // server-error string.
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(SeeInfoAddActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(SeeInfoAddActivity.this, getString(R.string.server_error));
            }
        }
    }


    /**
     * Loads the visit topics from the visittopictb table and puts the name from the first
     * dtdefaultarea row into the area field; a missing name shows as empty.
     */
    private class GetCustomerBaseInfoListener extends DefaultHttpCallback {

        public GetCustomerBaseInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue maps = GsonUtil.getPerson(result, ReturnValue.class);
            if (maps != null) {
                visittopictbs = maps.getPersons("visittopictb", IdNameModel.class);

                List<Map<String, Object>> list = maps.getDataTableFieldValue("dtdefaultarea");
                if (list != null && list.size() != 0) {
                    tv_arersname.setText(list.get(0).get("name") != null ? list.get(0).get("name").toString() : "");
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue maps = GsonUtil.getPerson(result, ReturnValue.class);
            if (maps != null) {
                ToastUtil.showToast(SeeInfoAddActivity.this, maps.Message);
            } else {
                ToastUtil.showToast(SeeInfoAddActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Map helper result: stores latitude in visitY and longitude in visitX. It joins province,
     * city, district, street and number with single spaces (for example "P C D S 9") and shows
     * that address. When a snapshot path is present it is uploaded, which carries the save chain
     * on through AddUserPhotoCallback.
     */
    @Override
    public void sucess(BaiduMaSucessModle baiduMaSucessModle) {
        if (baiduMaSucessModle != null) {
            seeInfoAddParmtModle.visitY = baiduMaSucessModle.latitude;
            seeInfoAddParmtModle.visitX = baiduMaSucessModle.longitude;
            seeInfoAddParmtModle.myAdree = baiduMaSucessModle.province
                    + " " + baiduMaSucessModle.city + " "
                    + baiduMaSucessModle.district + " "
                    + baiduMaSucessModle.street + " "
                    + baiduMaSucessModle.streetNum;
            seeInfoAddParmtModle.visitaddressimgFile = baiduMaSucessModle.visitaddressimgFile;
            tv_selectAdrees.setText(seeInfoAddParmtModle.myAdree);
            if (!StringUtil.isEmpty(seeInfoAddParmtModle.visitaddressimgFile)) {
                getHttpImageVisitaddressUrl();
            }
        }
    }

    /**
     * Snapshot failed: shows a warning, then skips the map image and carries on with the picture
     * uploads or the AddVisitInfo submit.
     */
    @Override
    public void failure() {
        Toast.makeText(SeeInfoAddActivity.this, "地图截屏失败,可能上传不上去,现在跳过正在上传别的内容,请注意。", Toast.LENGTH_LONG).show();
        if (seeInfoAddParmtModle != null && seeInfoAddParmtModle.mListPicHead.size() != 0) {
            getHttpImageListSeeUrl();
        } else {
            if (isButtonClick) {
                isButtonClick = false;
                customerAction_AddVisitInfo();
            } else {
                showLoadDialog();
            }
        }
    }

    /**
     * Any returned result, even a cancelled one, marks the form changed.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        isClickChange = true;
        // Request 217: the customer picked in MarketCatSearchActivity.
        if (requestCode == 217 && resultCode == Activity.RESULT_OK) {
            seeInfoAddParmtModle.customername = data.getStringExtra("keHuName");
            seeInfoAddParmtModle.customerid = data.getStringExtra("keHuId");
            tv_selectCus.setText(data.getStringExtra("keHuName"));
        } else if (resultCode == Activity.RESULT_OK && requestCode == 0) {

            // Request 0: camera capture, using the path that photograph kept in fileTemp.
            if (!StringUtil.isEmpty(fileTemp)) {
                PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                picUrlHttpOrFileModle.picUrlFile = fileTemp;
                seeInfoAddParmtModle.mListPicHead.add(picUrlHttpOrFileModle);
                linkAddAndDetailAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1002 && Activity.RESULT_OK == resultCode) {
            // Request 1002: album selection; each path becomes a new local picture appended to the
            // strip.
            if (data == null) {
                return;
            }
            List<String> mSelectedImage = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < mSelectedImage.size(); i++) {
                PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                picUrlHttpOrFileModle.picUrlFile = mSelectedImage.get(i);
                seeInfoAddParmtModle.mListPicHead.add(picUrlHttpOrFileModle);
            }
            linkAddAndDetailAdapter.notifyDataSetChanged();
        } else if (requestCode == 101 && resultCode == 11) {
            // Request 101 with result code 11: the full picture list comes back and replaces
            // mListPicHead with copies that keep both the local and the remote paths.
            if (data == null) {
                return;
            }
            List<PicUrlHttpOrFileModle> list = (List<PicUrlHttpOrFileModle>) data.getSerializableExtra("imgLinkAndSeeUrls");
            seeInfoAddParmtModle.mListPicHead.clear();
            for (int i = 0; i < list.size(); i++) {
                PicUrlHttpOrFileModle picUrlHttpOrFileModle = new PicUrlHttpOrFileModle();
                picUrlHttpOrFileModle.picUrlFile = list.get(i).picUrlFile;
                picUrlHttpOrFileModle.picUrlHttp = list.get(i).picUrlHttp;
                seeInfoAddParmtModle.mListPicHead.add(picUrlHttpOrFileModle);
            }
            linkAddAndDetailAdapter.notifyDataSetChanged();
        }
    }
}
