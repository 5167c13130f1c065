/*
 * Runs the packing screen for one customer. It loads that customer's boxes from the ERP service
 * and lets the user pick a box in the left list. The box is filled either from scanned or typed
 * codes (isShouPag 0) or by tapping rows of the unpacked list (isShouPag 1). Each request goes
 * through ApiCaller2 with its own DefaultHttpCallback subclass, and most callbacks that change
 * data call getDaBaoGuanLi again, which rebuilds ints and map_XiangNums and reloads the right
 * list. Requests that act on a box read its id through selectXiangHao from map_XiangNums, so box
 * data must be loaded first.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.baidu.mobstat.StatService;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.ExtendedEditText;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MorePopuWindowUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscannerupdate.first.AllSearchHistoryActivity;
import com.synetec.handscannerupdate.mymodle.DaiDaBaoModle;
import com.synetec.handscannerupdate.mymodle.LiShiSearchHistoryModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.synetec.handscannerupdate.mymodle.WuLiuInfoModle;
import com.synetec.handscannerupdate.mymodle.XiangModle;
import com.synetec.handscannerupdate.mymodle.YiDaBaoModle;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 打包进度
 */

public class DaBaoProceedActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
    RelativeLayout rl_back;
    RelativeLayout relative02;
    TextView tv_dianName;
    RelativeLayout rl_phone;
    TextView tv_name1;
    TextView tv_adress;
    TextView tv_danHaoinfo;

    LinearLayout lr_shaoMaLinearAll;
    EditText et_editText;
    ImageView img_saoMaTianJia;
    TextView tv_shougongAdd;
    LinearLayout lr_shouGongLinearAll;
    ImageView img_souSuo;
    EditText et_editText1;
    TextView tv_tiaoMa;

    LinearLayout lr_shouTitle;

    TextView tv_daiDaBao;
    View view1;
    TextView tv_yiDaBao;
    View view2;

    TextView tv_numsRound;//配件数
    TextView tv_xiangHao;//箱号
    TextView tv_jianNums;//件数
    TextView tv_biaoQian;//标签

    ImageView img_more;

    RelativeLayout rl_newCat;

    ListView leftListView;
    LeftMyAdapter leftAdapter;

    ListView rightListView;
    RightMyAdapter rightAdapter;

    /**
     * First row of the headCustomerInfo table from GetDaBaoGuanLi. It supplies the header texts,
     * kePhone and allNums, and its unpackqtys value decides whether the back button asks before
     * closing.
     */
    List<Map<String, Object>> headCustomerInfoModle;
    /**
     * Rows of the footPackageDetail table, one per box. The box numbered k is built from the row
     * at index k-1, so left-list positions are turned back into indexes with size minus position.
     */
    List<Map<String , Object>> footPackageDetailMoldle;
    /**
     * View types of LeftMyAdapter. Outside donepackage, position 0 is the add row, position
     * ints.size()+1 is the remove row, and every position between them is a box.
     */
    final int TYPE_1 = 0;//头部新增箱号
    final int TYPE_2 = 1;//箱号
    final int TYPE_3 = 2;//尾部删除箱号
    /**
     * Box numbers 1..n, sorted in descending order by GetDaBaoGuanLi. The left list shows the
     * highest number first, so with 3 boxes ints is [3, 2, 1].
     */
    List<Integer> ints = new ArrayList<>();
    /**
     * Left-list position that LeftMyAdapter draws as selected. It is 1 outside donepackage because
     * position 0 there is the add row, and 0 in donepackage, where no add row exists.
     */
    int selectPosition=1;
    /**
     * type and packState come from the launching intent and are sent to the server unchanged.
     * packState donepackage puts the whole screen into read-only mode with the undo and shipping
     * menu.
     */
    String type = "";
    String packState="";
    String keId = "";
    String keCode = "";
    String keName = "";
    String begin_Date="";
    String end_Date="";
    /**
     * nowNum and selectXiangHao are both set to the box count whenever GetDaBaoGuanLi runs with
     * isOrMaxBao true. selectXiangHao is the key for map_XiangNums in every request that acts on
     * one box.
     */
    int nowNum;//最大箱号
    int selectXiangHao;//选中箱号
    /**
     * Delivery id taken from the dtDelivry table. It is sent by scan, tap-to-pack and every
     * shipping request, and stays empty until a load returns that table.
     */
    String faHuoId="";//发货id
    String kePhone="";
    /**
     * 0 shows the scan input and the packed list of the selected box; 1 shows the manual search
     * bar with the unpacked and packed tabs, and view1's visibility tells which tab is active.
     */
    int isShouPag;//(0,1)第0个单号为条码第1个单号为手工打包
    /**
     * Box number to XiangModle, holding the box row's id and docno. It is rebuilt on each load
     * that has box rows, and a missing key means no box is selected.
     */
    Map<Integer,XiangModle> map_XiangNums = new HashMap<>();

    /**
     * daiDaBaoModles is filled by GetDaiDBao and yiDaBaoModles by GetYiDBao. RightMyAdapter picks
     * one of the two from isShouPag and the active tab, and click handlers index them by list
     * position.
     */
    List<DaiDaBaoModle> daiDaBaoModles = new ArrayList<>();
    List<YiDaBaoModle> yiDaBaoModles = new ArrayList<>();
    /**
     * Position of the right-list row whose swipe menu is open, or -1 if none is open. It is reset
     * to -1 whenever the mode or tab changes.
     */
    public int currentOpen = -1;

    //物流
    String wuLiuDocno="";
    /**
     * Together with wuLiuDocno above, these fields cache the shipping record read by GoFaYun.
     * lisnerItem copies them into the shipping dialog. wuLiuName, wuLiuId and faHuoYuanId are also
     * set by the pickers and are sent by goBaoCun and goShenHe.
     */
    String wuLiuName="";
    String wuLiuId="";
    String wuLiuPhone="";
    String wuLiuFei="";
    String daiShouFei="";
    String daiDianFei="";
    String nums="";
    String weight="";
    String faHuoYuan="";
    String faHuoYuanId="";
    String remark="";

    /**
     * Reads the customer and date-range extras before initView, because initView's first
     * getDaBaoGuanLi call sends them as request parameters.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_dabaoproceed);
        type = getIntent().getStringExtra("type");
        packState = getIntent().getStringExtra("packState");
        keId = getIntent().getStringExtra("keId");
        keCode = getIntent().getStringExtra("keCode");
        keName = getIntent().getStringExtra("keName");
        begin_Date = getIntent().getStringExtra("begin_Date");
        end_Date = getIntent().getStringExtra("end_Date");
        initView();

    }

    /**
     * Binds views and listeners, attaches both adapters, starts the first box load and sets up the
     * popup menu. The two adapters must exist before the load returns, because its callback calls
     * notifyDataSetChanged on them.
     */
    public void initView() {

        // Both the bottom bar and the header row toggle relative02, the expandable customer detail
        // panel.
        findViewById(R.id.bootmRelative01).setOnClickListener(this);
        findViewById(R.id.relative).setOnClickListener(this);
        rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.back);
        relative02 = (RelativeLayout) findViewById(R.id.relative02);
        tv_dianName = (TextView) findViewById(R.id.tv_dianName);
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        tv_name1 = (TextView) findViewById(R.id.tv_name1);
        tv_adress = (TextView) findViewById(R.id.tv_adress);
        tv_danHaoinfo = (TextView) findViewById(R.id.tv_danHaoinfo);

        lr_shaoMaLinearAll = (LinearLayout) findViewById(R.id.lr_shaoMaLinearAll);
        et_editText = (EditText) findViewById(R.id.et_editText);
        img_saoMaTianJia = (ImageView) findViewById(R.id.img_saoMaTianJia);
        tv_shougongAdd = (TextView) findViewById(R.id.tv_shougongAdd);
        lr_shouGongLinearAll = (LinearLayout) findViewById(R.id.lr_shouGongLinearAll);
        img_souSuo = (ImageView) findViewById(R.id.img_souSuo);
        et_editText1 = (EditText) findViewById(R.id.et_editText1);
        tv_tiaoMa = (TextView) findViewById(R.id.tv_tiaoMa);
        lr_shouTitle = (LinearLayout) findViewById(R.id.lr_shouTitle);


        tv_daiDaBao = (TextView) findViewById(R.id.tv_daiDaBao);
        view1 = findViewById(R.id.view1);
        tv_yiDaBao = (TextView) findViewById(R.id.tv_yiDaBao);
        view2 = findViewById(R.id.view2);

        tv_numsRound = (TextView) findViewById(R.id.tv_numsRound);
        tv_xiangHao = (TextView) findViewById(R.id.tv_xiangHao);
        tv_jianNums = (TextView) findViewById(R.id.tv_jianNums);
        tv_biaoQian = (TextView) findViewById(R.id.tv_biaoQian);

        img_more = (ImageView) findViewById(com.mj_library.R.id.img_more);
        rl_newCat = (RelativeLayout) findViewById(R.id.rl_newCat);
        leftListView = (ListView) findViewById(R.id.leftListView);
        rightListView = (ListView) findViewById(R.id.rightListView);

        leftAdapter = new LeftMyAdapter();
        rightAdapter = new RightMyAdapter();

        img_more.setOnClickListener(this);
        rl_back.setOnClickListener(this);
        rl_phone.setOnClickListener(this);
        leftListView.setOnItemClickListener(this);
        tv_shougongAdd.setOnClickListener(this);
        tv_tiaoMa.setOnClickListener(this);
        tv_daiDaBao.setOnClickListener(this);
        tv_yiDaBao.setOnClickListener(this);
        img_saoMaTianJia.setOnClickListener(this);
        tv_biaoQian.setOnClickListener(this);

        leftListView.setAdapter(leftAdapter);
        rightListView.setAdapter(rightAdapter);

        // rl_newCat starts visible. GetYiDBao hides it in scan mode once the selected box has
        // packed rows, and shows it again when the box is empty.
        rl_newCat.setVisibility(View.VISIBLE);

        // selectXiangHao is still 0 here, so the label shows box 0 until the first load picks the
        // highest box.
        tv_yiDaBao.setText("已打包("+selectXiangHao+"号箱)");

        // true makes the first response select the highest-numbered box.
        getDaBaoGuanLi(true);

        rightListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping an unpacked row packs it only in manual mode on the unpacked tab; in
                // scan mode, or on the packed tab, taps do nothing except tracking.
                if (view1.getVisibility() == View.VISIBLE&&isShouPag!=0) {
                    // Only rows whose packstate is hasPacked can be packed; any other state shows
                    // a toast instead of sending a request.
                    if ("hasPacked".equals(daiDaBaoModles.get(position).packstate)){
                        // The quantity packed is the remaining amount qty minus confirmqty,
                        // computed as a double. If qty parses to 5 and confirmqty to 2,
                        // selectDaBao receives the string "3.0".
                        double nums = MyIntegerUtils.parseDouble(StringUtil.subZeroAndDot(daiDaBaoModles.get(position).qty))-
                                MyIntegerUtils.parseDouble(StringUtil.subZeroAndDot(daiDaBaoModles.get(position).confirmqty));
                        selectDaBao(position,"" + nums);
                    }else {
                        ToastUtil.showToast("仓库进度或财务进度未完成不能打包");
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        //按回车搜索
        BaseActivity.editSearchKey(this, et_editText, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object obj) {
                // Pressing enter in the scan field sends its text to saoInfo as one code, the same
                // path that hardware scans and camera results take.
                saoInfo(obj.toString());
            }

            @Override
            public void failue() {

            }
        });

        et_editText1.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled. Returning true consumes it, and
                // other actions fall through with false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // 先隐藏键盘
                    InputMethodManager imm = (InputMethodManager) v
                            .getContext().getSystemService(
                                    Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(
                                v.getApplicationWindowToken(), 0);
                    }
                    // searchKey is stored even in scan mode, and the next getDaiDBao call sends
                    // it; getYiDBao does not send it.
                    searchKey = et_editText1.getText().toString();
                    // Reloads only in manual mode, choosing the list to fetch by the active tab.
                    if (isShouPag == 1) {
                        if (view1.getVisibility() == View.VISIBLE) {
                            getDaiDBao();
                        }else {
                            getYiDBao();
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        // In donepackage both input bars and the manual tab bar are hidden, so boxes can only be
        // viewed, printed or handled through the menu.
        if (StringUtil.isSame(packState,"donepackage")){
            lr_shaoMaLinearAll.setVisibility(View.GONE);
            lr_shouGongLinearAll.setVisibility(View.GONE);
            lr_shouTitle.setVisibility(View.GONE);
        }
        // Builds the popup menu entries. Their order must match the position switches in the
        // img_more handler.
        setMoreDatas();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A scanner broadcast callback is registered while the activity is in front and removed in
        // onPause. Each scanned value is shown in the scan field and passed to saoInfo.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String data1, String data2, String data3, String data4, String data5) {
                et_editText.setText("");
                et_editText.setText(data1);
                saoInfo(data1);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2();
    }

    /**
     * Menu labels for MorePopuWindowUtils. The index the popup reports is matched by position in
     * onClick, so adding or reordering entries here means changing those switches too.
     */
    List<Object> btnList = new ArrayList<>();

    /**
     * Fills btnList from type and packState: liDeliver adds a shipping entry first, and
     * donepackage swaps finish and clear for undo. Any other type leaves the menu empty.
     */
    public void setMoreDatas() {
        if (btnList != null) {
            btnList.clear();
        }
        if ("liDeliver".equals(type)) {
            if (StringUtil.isSame(packState,"donepackage")){
                btnList.add("去发运");
                btnList.add("重新打包");
            }else {
                btnList.add("去发运");
                btnList.add("完成打包");
                btnList.add("清空箱包");
            }
        }else if ("liSince".equals(type)){
            if (StringUtil.isSame(packState,"donepackage")){
                btnList.add("重新打包");
            }else {
                btnList.add("完成打包");
                btnList.add("清空箱包");
            }
        }
    }

    //用于控制返回键
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key never reaches super.onKeyDown. Outside donepackage a dialog appears; its
        // cancel button closes the screen, and its confirm button switches to manual mode on the
        // unpacked tab.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!StringUtil.isSame(packState,"donepackage")){
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("还存在待打包的,确定退出吗?")
                        .setCancelText("确定退出")
                        .setConfirmText("继续处理")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                finish();
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Same switch as tapping tv_shougongAdd: manual mode, unpacked tab
                                // selected, adapter re-attached and the unpacked list reloaded.
                                isShouPag = 1;
                                lr_shaoMaLinearAll.setVisibility(View.GONE);
                                lr_shouGongLinearAll.setVisibility(View.VISIBLE);
                                lr_shouTitle.setVisibility(View.VISIBLE);
                                rl_newCat.setVisibility(View.GONE);
                                tv_daiDaBao.setTextColor(getResources().getColor(R.color.color_danRed));
                                tv_yiDaBao.setTextColor(getResources().getColor(R.color.color_black));
                                view1.setVisibility(View.VISIBLE);
                                view2.setVisibility(View.GONE);
                                rightListView.setAdapter(rightAdapter);
                                getDaiDBao();
                                tv_yiDaBao.setText("已打包(" + selectXiangHao + "号箱)");
                                sDialog.dismiss();
                            }
                        }).show();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.img_more:
                // Menu positions depend on type and packState exactly as setMoreDatas ordered
                // btnList. For liDeliver outside donepackage, 0 opens shipping, 1 finishes packing
                // and 2 clears the selected box.
                MorePopuWindowUtils.getInstence().morePopuWindow(this, v, btnList, new PopupSelectPositionResult() {
                    @Override
                    public void sucess(int position) {
                        if (StringUtil.isSame(packState,"donepackage")) {
                            if (StringUtil.isSame(type, "liDeliver")) {
                                switch (position) {
                                    case 0:
                                        // The shipping dialog is shown first with cached values
                                        // from lisnerItem, then goFaYun asks for the stored
                                        // record, and its callback calls lisnerItem again with the
                                        // fresh values.
                                        final Dialog dialogHandle = new Dialog(DaBaoProceedActivity.this, R.style.Theme_Transparent);
                                        View view = LayoutInflater.from(DaBaoProceedActivity.this).inflate(R.layout.dialog_u_fayun, null);
                                        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialogHandle.setContentView(view);
                                        dialogHandle.show();
                                        lisnerItem(view, dialogHandle);
                                        Display display1 = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
                                        WindowManager.LayoutParams p1 = dialogHandle.getWindow().getAttributes();   //获取对话框当前的参数值
                                        // Stretches the dialog window to the full default display
                                        // size; multiplying by 1.0 keeps the whole width and
                                        // height.
                                        p1.height = (int) (display1.getHeight() * 1.0);    //高度设置为屏幕
                                        p1.width = (int) (display1.getWidth() * 1.0);    //宽度设置为屏幕
                                        dialogHandle.getWindow().setAttributes(p1);
                                        goFaYun(view,dialogHandle);
                                        break;
                                    case 1:
                                        // Undo uses the selected box's id, so a box must have been
                                        // loaded into map_XiangNums.
                                        againDaBaoYet();
                                        break;
                                }
                            }else {
                                switch (position) {
                                    case 0:
                                        againDaBaoYet();
                                        break;
                                }
                            }
                        }else {
                            if ("liDeliver".equals(type)) {
                                switch (position) {
                                    case 0:
                                        final Dialog dialogHandle = new Dialog(DaBaoProceedActivity.this, R.style.Theme_Transparent);
                                        View view = LayoutInflater.from(DaBaoProceedActivity.this).inflate(R.layout.dialog_u_fayun, null);
                                        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        dialogHandle.setContentView(view);
                                        dialogHandle.show();
                                        lisnerItem(view, dialogHandle);
                                        Display display1 = getWindowManager().getDefaultDisplay();  //为获取屏幕宽、高
                                        WindowManager.LayoutParams p1 = dialogHandle.getWindow().getAttributes();   //获取对话框当前的参数值
                                        p1.height = (int) (display1.getHeight() * 1.0);    //高度设置为屏幕
                                        p1.width = (int) (display1.getWidth() * 1.0);    //宽度设置为屏幕
                                        dialogHandle.getWindow().setAttributes(p1);
                                        goFaYun(view,dialogHandle);
                                        break;
                                    case 1:
                                        // Finishing needs the selected box to show at least one
                                        // packed row. isButtonClick then blocks a second finish
                                        // until GetOkBao resets it; a repeated tap only shows the
                                        // loading dialog again.
                                        if (yiDaBaoModles.size() > 0) {
                                            if (isButtonClick) {
                                                isButtonClick = false;
                                                getOkBao();
                                            }else {
                                                showLoadDialog();
                                            }
                                        } else {
                                            ToastUtil.showToast("请先打包!");
                                        }
                                        break;
                                    case 2:
                                        // Clearing needs a selected box; without one the menu tap
                                        // is ignored.
                                        if (map_XiangNums.get(selectXiangHao) == null) {
                                            return;
                                        }
                                        if (isButtonClick) {
                                            isButtonClick = false;
                                            againDaBao();
                                        }else {
                                            showLoadDialog();
                                        }
                                        break;
                                }
                            }else if ("liSince".equals(type)){
                                switch (position) {
                                    case 0:
                                        if (yiDaBaoModles.size() > 0) {
                                            if (isButtonClick) {
                                                isButtonClick = false;
                                                getOkBao();
                                            }else {
                                                showLoadDialog();
                                            }
                                        } else {
                                            ToastUtil.showToast("请先打包!");
                                        }
                                        break;
                                    case 1:
                                        if (map_XiangNums.get(selectXiangHao) == null) {
                                            return;
                                        }
                                        if (isButtonClick) {
                                            isButtonClick = false;
                                            againDaBao();
                                        }else {
                                            showLoadDialog();
                                        }
                                        break;
                                }
                            }
                        }
                    }
                    @Override
                    public void failue() {

                    }
                });

                break;
            case R.id.bootmRelative01:
            case R.id.relative:
                // Shows or hides the customer detail panel.
                if (relative02.getVisibility() == View.VISIBLE) {
                    relative02.setVisibility(View.GONE);
                } else {
                    relative02.setVisibility(View.VISIBLE);
                }
                break;
            case com.mj_library.R.id.back:
                // Back from the title bar closes at once in donepackage, or when unpackqtys is
                // missing or not above zero; otherwise it shows the same exit-or-continue dialog
                // as the back key.
                if (StringUtil.isSame(packState,"donepackage")){
                    finish();
                }else if (headCustomerInfoModle != null && headCustomerInfoModle.size() != 0 &&
                        !StringUtil.isEmpty(headCustomerInfoModle.get(0).get("unpackqtys"))&&
                                MyIntegerUtils.parseDouble(headCustomerInfoModle.get(0).get("unpackqtys").toString())>0) {
                    new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                            .setTitleText("还存在待打包的,确定退出吗?")
                            .setCancelText("确定退出")
                            .setConfirmText("继续处理")
                            .showCancelButton(true)
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    finish();
                                    sDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog sDialog) {
                                    isShouPag = 1;
                                    lr_shaoMaLinearAll.setVisibility(View.GONE);
                                    lr_shouGongLinearAll.setVisibility(View.VISIBLE);
                                    lr_shouTitle.setVisibility(View.VISIBLE);
                                    rl_newCat.setVisibility(View.GONE);
                                    tv_daiDaBao.setTextColor(getResources().getColor(R.color.color_danRed));
                                    tv_yiDaBao.setTextColor(getResources().getColor(R.color.color_black));
                                    view1.setVisibility(View.VISIBLE);
                                    view2.setVisibility(View.GONE);
                                    rightListView.setAdapter(rightAdapter);
                                    getDaiDBao();
                                    tv_yiDaBao.setText("已打包(" + selectXiangHao + "号箱)");
                                    sDialog.dismiss();
                                }
                            }).show();
                }else {
                    finish();
                }
                break;
            case R.id.rl_phone: {//电话
                // The counter ensures the call starts only on the first permission callback, even
                // if PermissionManger reports the grant more than once.
                final int[] sucessT = {0};//每次点击完成时加一次
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CALL_PHONE},
                new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0]++;
                        if (sucessT[0] == 1){
                            // kePhone stays empty until a load supplies the customer's tel, and in
                            // that case only a toast appears.
                            if (!"".equals(kePhone)) {
                                Intent intent9 = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + kePhone));
                                startActivity(intent9);
                            } else {
                                ToastUtil.showToast(DaBaoProceedActivity.this, "未查找到号码!");
                            }
                        }
                    }
                });
                break;
            }
            // Enters manual mode on the unpacked tab. currentOpen is cleared because the right
            // list is rebuilt for a different row layout.
            case R.id.tv_shougongAdd://手工添加
                currentOpen = -1;
                isShouPag = 1;
                lr_shaoMaLinearAll.setVisibility(View.GONE);
                lr_shouGongLinearAll.setVisibility(View.VISIBLE);
                lr_shouTitle.setVisibility(View.VISIBLE);
                rl_newCat.setVisibility(View.GONE);
                tv_daiDaBao.setTextColor(getResources().getColor(R.color.color_danRed));
                tv_yiDaBao.setTextColor(getResources().getColor(R.color.color_black));
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                // The adapter is attached again so ListView drops the rows already built; row
                // layout and swipe state depend on the mode and tab.
                rightListView.setAdapter(rightAdapter);
                getDaiDBao();
                tv_yiDaBao.setText("已打包(" + selectXiangHao + "号箱)");
                break;
            case R.id.tv_tiaoMa://条码
                // Scan mode shows only the scan bar and loads the selected box's packed rows. If
                // no box is selected, getYiDBao returns without a request.
                isShouPag = 0;
                currentOpen = -1;
                lr_shaoMaLinearAll.setVisibility(View.VISIBLE);
                lr_shouGongLinearAll.setVisibility(View.GONE);
                lr_shouTitle.setVisibility(View.GONE);
                rl_newCat.setVisibility(View.GONE);
                rightListView.setAdapter(rightAdapter);
                getYiDBao();
                break;
            // Switching tabs only changes the underline and colours, then reloads. The view1/view2
            // visibility is what RightMyAdapter and the reload paths read as the active tab.
            case R.id.tv_daiDaBao:
                currentOpen = -1;
                tv_daiDaBao.setTextColor(getResources().getColor(R.color.color_danRed));
                tv_yiDaBao.setTextColor(getResources().getColor(R.color.color_black));
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.GONE);
                rightListView.setAdapter(rightAdapter);
                getDaiDBao();
                break;
            case R.id.tv_yiDaBao:
                currentOpen = -1;
                tv_daiDaBao.setTextColor(getResources().getColor(R.color.color_black));
                tv_yiDaBao.setTextColor(getResources().getColor(R.color.color_danRed));
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.VISIBLE);
                rightListView.setAdapter(rightAdapter);
                getYiDBao();
                break;
            case R.id.img_saoMaTianJia: {
                // Counter as in the phone case, so the camera screen is opened once per tap.
                // Request code 99 routes its result to saoInfo in onActivityResult.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA},
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessTP[0]++;
                                if (sucessTP[0] == 1) {
                                    Intent intent07 = new Intent(DaBaoProceedActivity.this, MipcaActivityCapture.class);
                                    intent07.putExtra("morevalue", 1);
                                    startActivityForResult(intent07, 99);
                                }
                            }
                        });
                break;
            }
            case R.id.tv_biaoQian:
                // Without loaded boxes there is nothing to print. Tracking is called before
                // returning because the shared call after the switch is skipped.
                if (footPackageDetailMoldle == null){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                ArrayList<PrintInfoModle> printInfoModles = new ArrayList<>();
                printInfoModles.clear();
                // One print entry is built per box row, in row order. The box number comes from
                // the row's rownum value, and the shop, address, user and cached shipping fields
                // are copied into each entry.
                for (int i = 0; i < footPackageDetailMoldle.size(); i++) {
                    PrintInfoModle modle = new PrintInfoModle();
                    modle.docno = footPackageDetailMoldle.get(i).get("docno").toString();
                    modle.keName =  tv_dianName.getText().toString();
                    modle.qty = footPackageDetailMoldle.get(i).get("qty").toString();
                    modle.xiangHao = footPackageDetailMoldle.get(i).get("rownum").toString();
                    modle.chainname = mUser.chainname;
                    modle.customername = footPackageDetailMoldle.get(i).get("customername").toString();
                    modle.tel = kePhone;
                    modle.adress = tv_adress.getText().toString();
                    modle.userName = mUser.username;
                    modle.mobile = mUser.mobile;
                    modle.wuLiuName = wuLiuName;
                    modle.wuLiuPhone = wuLiuPhone;
                    modle.remark = remark;
                    modle.behalfamt = daiShouFei;
                    printInfoModles.add(modle);
                }
                Intent intent = new Intent(DaBaoProceedActivity.this, DaBaoPrintActivity.class);
                intent.putExtra("printInfoModles", printInfoModles);
                startActivity(intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Maps a left-list tap to a box. Outside donepackage the add row takes position 0, so the box
     * is ints.get(position-1) and its row index is size-position; in donepackage both shift by
     * one.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectPosition = position;
        if (StringUtil.isSame(packState,"donepackage")){
            selectXiangHao = ints.get(position);
        }else {
            // With 3 boxes outside donepackage, ints is [3, 2, 1], so position 2 gives box 2, and
            // footPackageDetail index 3-2 = 1 is that box's row, since box k was built from index
            // k-1.
            selectXiangHao = ints.get(position-1);
        }
        tv_yiDaBao.setText("已打包(" + selectXiangHao + "号箱)");
        // The summary shows the tapped box's docno and quantity. In donepackage the index is
        // size-position-1 because there is no add row.
        if (footPackageDetailMoldle != null && footPackageDetailMoldle.size() != 0) {
            if (StringUtil.isSame(packState,"donepackage")) {
                tv_xiangHao.setText(footPackageDetailMoldle.get(footPackageDetailMoldle.size() - position - 1).get("docno").toString());
                tv_jianNums.setText("共" + StringUtil.subZeroAndDot(footPackageDetailMoldle.get(footPackageDetailMoldle.size() - position - 1).get("qty").toString()) + "件");
                tv_numsRound.setText(StringUtil.subZeroAndDot(footPackageDetailMoldle.get(footPackageDetailMoldle.size() - position - 1).get("qty").toString()));
            }else {
                tv_xiangHao.setText(footPackageDetailMoldle.get(footPackageDetailMoldle.size() - position).get("docno").toString());
                tv_jianNums.setText("共" + StringUtil.subZeroAndDot(footPackageDetailMoldle.get(footPackageDetailMoldle.size() - position).get("qty").toString()) + "件");
                tv_numsRound.setText(StringUtil.subZeroAndDot(footPackageDetailMoldle.get(footPackageDetailMoldle.size() - position).get("qty").toString()));
            }
        }
        // Reloads the right list for the new box in the current mode and tab, and redraws the left
        // list so selectPosition is highlighted.
        if (isShouPag == 0) {
            getYiDBao();
        } else {
            if (view1.getVisibility() == View.VISIBLE) {
                getDaiDBao();
            } else {
                getYiDBao();
            }
        }
        leftAdapter.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Fields of the shipping dialog. lisnerItem assigns them on each call, and goBaoCun, goShenHe
     * and onActivityResult read them, so they refer to the dialog most recently bound.
     */
    EditText et_wuLiuHao;
    TextView tv_wuLiuName;
    EditText et_wuLiuPhone;
    EditText et_wuLiuFeiYong;
    EditText et_daiShouJinEr;
    EditText et_yunFei;
    EditText et_jianNums;
    EditText et_allZhongLiang;
    TextView tv_faHuoYuan;
    EditText et_remark;

    /**
     * Binds the shipping dialog, fills it from the cached shipping fields and sets its listeners.
     * It runs once when the dialog opens and again when GoFaYun returns, so the later call
     * overwrites anything typed in between.
     */
    public void lisnerItem(View view, final Dialog dialogHandle) {

        et_wuLiuHao = (EditText) view.findViewById(R.id.wuLiuHao);
        tv_wuLiuName = (TextView) view.findViewById(R.id.wuLiuName);
        et_wuLiuPhone = (EditText) view.findViewById(R.id.wuLiuPhone);
        et_wuLiuFeiYong = (EditText) view.findViewById(R.id.wuLiuFeiYong);
        et_daiShouJinEr = (EditText) view.findViewById(R.id.daiShouJinEr);
        et_yunFei = (EditText) view.findViewById(R.id.yunFei);
        et_jianNums = (EditText) view.findViewById(R.id.jianNums);
        et_allZhongLiang = (EditText) view.findViewById(R.id.allZhongLiang);
        tv_faHuoYuan = (TextView) view.findViewById(R.id.faHuoYuan);
        et_remark = (EditText) view.findViewById(R.id.remark);
        RelativeLayout imgAddMian = (RelativeLayout) view.findViewById(R.id.rl_mianDan);
        // The face-sheet and logistics add rows are always hidden in this screen.
        imgAddMian.setVisibility(View.GONE);
        RelativeLayout imgAddLogistics = (RelativeLayout) view.findViewById(R.id.rl_logistics);
        imgAddLogistics.setVisibility(View.GONE);
        RelativeLayout saoma = (RelativeLayout) view.findViewById(R.id.rl_saoMa);
        RelativeLayout searchWuLiu = (RelativeLayout) view.findViewById(R.id.rl_searchWuLiu);
        RelativeLayout searchFaHuo = (RelativeLayout) view.findViewById(R.id.rl_searchFaHuo);
        TextView keDaiShou = (TextView) view.findViewById(R.id.keDaiShou);
        TextView cancle = (TextView) view.findViewById(R.id.cancle);
        TextView ok = (TextView) view.findViewById(R.id.ok);
        TextView shenHeFaYun = (TextView) view.findViewById(R.id.shenHeFaYun);

        et_wuLiuHao.setText(wuLiuDocno);
        tv_wuLiuName.setText(wuLiuName);
        et_wuLiuPhone.setText(wuLiuPhone);
        // An empty freight fee is shown as "0", so that required field passes the save check
        // unless the user clears it.
        et_wuLiuFeiYong.setText(StringUtil.isEmpty(wuLiuFei)?"0":wuLiuFei);
        et_daiShouJinEr.setText(daiShouFei);
        et_yunFei.setText(daiDianFei);
        et_jianNums.setText(nums);
        et_allZhongLiang.setText(weight);
        tv_faHuoYuan.setText(faHuoYuan);
        et_remark.setText(remark);

        saoma.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scanning a waybill uses request code 199; onActivityResult writes the result
                // into et_wuLiuHao.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA},
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessTP[0]++;
                                if (sucessTP[0] == 1) {
                                    Intent intent07 = new Intent(DaBaoProceedActivity.this, MipcaActivityCapture.class);
                                    intent07.putExtra("morevalue", 1);
                                    startActivityForResult(intent07, 199);
                                }
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //物流公司
        searchWuLiu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The freight company picker returns through request code 3 and sets wuLiuName and
                // wuLiuId; the staff picker below uses code 4 and sets faHuoYuanId.
                Intent intent = new Intent(DaBaoProceedActivity.this, AllSearchHistoryActivity.class);
                intent.putExtra("data_source", "freight_company");
                startActivityForResult(intent, 3);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_wuLiuName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the company name opens the fuzzy search dialog with tag 4 instead of the
                // history list.
                showTopEdit("freightCompanyName");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        //发货员
        searchFaHuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DaBaoProceedActivity.this, AllSearchHistoryActivity.class);
                intent.putExtra("data_source", "staff");
                startActivityForResult(intent, 4);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_faHuoYuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTopEdit("salesman");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // This row only records the click for tracking.
        keDaiShou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Waybill number, company, freight fee and staff must be non-empty before saving;
                // the other fields are sent as typed.
                if (StringUtil.isEmpty(et_wuLiuHao.getText().toString()) ||
                        StringUtil.isEmpty(tv_wuLiuName.getText().toString()) ||
                        StringUtil.isEmpty(et_wuLiuFeiYong.getText().toString()) ||
                        StringUtil.isEmpty(tv_faHuoYuan.getText().toString())) {
                    ToastUtil.showToast("物流单号,物流公司,物流费用,发货员不能为空哦!");
                } else {
                    goBaoCun(dialogHandle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        shenHeFaYun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(et_wuLiuHao.getText().toString()) ||
                        StringUtil.isEmpty(tv_wuLiuName.getText().toString()) ||
                        StringUtil.isEmpty(et_wuLiuFeiYong.getText().toString()) ||
                        StringUtil.isEmpty(tv_faHuoYuan.getText().toString())) {
                    ToastUtil.showToast("物流单号,物流公司,物流费用,发货员不能为空哦!");
                } else {
                    // Audit uses the same checks as save, then goShenHe, whose success closes the
                    // screen.
                    goShenHe(dialogHandle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Sets the shared tag to 17 for staff or 4 for freight company, then opens BaseActivity's
     * search dialog. The tag is read again when a result is picked; any other pag leaves tag
     * unchanged.
     */
    private void showTopEdit(String pag) {
        if (StringUtil.isSame(pag, "salesman")) {//业务员
            tag = 17;
        } else if (StringUtil.isSame(pag, "freightCompanyName")) {//物流公司
            tag = 4;
        }
        showCustomDialog(0, "", tag, new HandleFullDialogItemClickEvent() {
            @Override
            public void setValue(String value) {
                if (mfuzzyQueryDialog != null) {
                    mfuzzyQueryDialog.dismiss();
                }
            }

            @Override
            public void itemclick(int id) {
                // mListSearch holds the rows of the search dialog. Staff rows are read through
                // username and userid, and company rows through myname and customerid.
                Map<String, Object> map = mListSearch.get(id);
                if (tag == 17) {//业务员
                    tv_faHuoYuan.setText(map.get("username").toString());
                    faHuoYuanId = map.get("userid").toString();
                } else if (tag == 4) {//物流公司
                    tv_wuLiuName.setText(map.get("myname").toString());
                    wuLiuName = map.get("myname").toString();
                    wuLiuId = map.get("customerid").toString();
                }
                if (mfuzzyQueryDialog != null) {
                    mfuzzyQueryDialog.dismiss();
                }
            }

            @Override
            public void noValueListenener() {

            }
        });
    }
    //查询打包箱号
    public void getDaBaoGuanLi(boolean isOrMaxBao) {
        // Loads the customer's header, boxes and delivery tables. isOrMaxBao decides whether the
        // callback reselects the highest box (true) or keeps selectXiangHao (false).
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetBillingPackage", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("creatorName", mUser.username);
        paramats.setParameter("creatorId", mUser.userid);
        paramats.setParameter("type", type);
        paramats.setParameter("packState", packState);
        paramats.setParameter("customerid", keId);
        paramats.setParameter("customercode", keCode);
        paramats.setParameter("customername", keName);
        paramats.setParameter("begin_Date", begin_Date);
        paramats.setParameter("end_Date", end_Date);
        new ApiCaller2(new GetDaBaoGuanLi(this, isOrMaxBao)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //新装箱
    public void getNewXiangHao() {
        // Adds an empty box for the customer. The request goes to a fixed service address rather
        // than Constant.getErpUrl, and its callback reloads with isOrMaxBao true so the new
        // highest number is selected.
        showLoadDialog();
        Paramats paramats = new Paramats("CompanyAction.AddPackAge", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("type", type);
        // customerid is sent as an int after StringUtil.subZeroAndDot, so keId must parse as a
        // whole number. An empty result is sent as an empty string instead.
        if (!"".equals(StringUtil.subZeroAndDot(keId))) {
            paramats.setParameter("customerid", Integer.parseInt(StringUtil.subZeroAndDot(keId)));
        } else {
            paramats.setParameter("customerid", "");
        }
        paramats.setParameter("customercode", keCode);
        paramats.setParameter("customername", keName);
        new ApiCaller2(new GetNewXiangHao(this)).entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);
    }
    //删除箱号
    public void getDevXiangHao() {
        // Deletes the selected box. map_XiangNums must hold selectXiangHao, because its id is read
        // without a check; the only caller is the remove row, after its confirm dialog.
        showLoadDialog();
        Paramats paramats = new Paramats("CompanyAction.DelPackAge", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("type", type);
        paramats.setParameter("customerid", keId);
        paramats.setParameter("id", map_XiangNums.get(selectXiangHao).xiangId);
        new ApiCaller2(new GetDevXiangHao(this)).entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);
    }
    //查询待打包
    public void getDaiDBao() {
        // Loads rows still waiting to be packed for the customer and date range, filtered by
        // searchKey, into daiDaBaoModles.
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetPackagedSaleDetail", mUser.rentid);
        paramats.setParameter("type", type);
        paramats.setParameter("customerid", keId);
        paramats.setParameter("packState", "nopackage");
        paramats.setParameter("searchKey", searchKey);
        paramats.setParameter("begin_Date", begin_Date);
        paramats.setParameter("end_Date", end_Date);
        new ApiCaller2(new GetDaiDBao(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    //查询已打包
    public void getYiDBao() {
        // Without a selected box there is no package id to ask for, so the right list keeps its
        // current rows.
        if (map_XiangNums.get(selectXiangHao) == null) {
            return;
        }
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetSalePacking", mUser.rentid);
        paramats.setParameter("packageId", map_XiangNums.get(selectXiangHao).xiangId);
        new ApiCaller2(new GetYiDBao(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //压缩待打包进已打包
    public void selectDaBao(int position,String nums) {
        // Packs the given quantity of one unpacked row into the selected box. If no box is
        // selected, empty id and code are sent and the server decides the outcome.
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.NoCodePacking", mUser.rentid);
        paramats.setParameter("packeageId", map_XiangNums != null && map_XiangNums.get(selectXiangHao) != null ? map_XiangNums.get(selectXiangHao).xiangId : "");
        paramats.setParameter("packeageCode",  map_XiangNums != null && map_XiangNums.get(selectXiangHao) != null ?map_XiangNums.get(selectXiangHao).xiangCode:"");
        paramats.setParameter("mid", daiDaBaoModles.get(position).mid);
        paramats.setParameter("sdId", daiDaBaoModles.get(position).id);
        paramats.setParameter("prodId", daiDaBaoModles.get(position).prodid);
        paramats.setParameter("refBillCode", daiDaBaoModles.get(position).docno);
        // nums is the remaining amount computed by the row click, such as "3.0".
        paramats.setParameter("qty", nums);
        paramats.setParameter("deliveryId", faHuoId);
        new ApiCaller2(new SelectDaBao(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //删除已打包进待打包
    public void getShanPeis(String qty, String mid, String sdId, String prodid) {
        // Moves the given quantity of a packed row back to unpacked. It reads the selected box's
        // id without a check, so a box must be selected, which the packed list already requires.
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.DelPackingSale", mUser.rentid);
        paramats.setParameter("packageId", map_XiangNums.get(selectXiangHao).xiangId);
        paramats.setParameter("qty", qty);
        paramats.setParameter("mid", mid);
        paramats.setParameter("sdId", sdId);
        paramats.setParameter("prodid", prodid);
        new ApiCaller2(new GetShanPeis(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    //条码加入已打包
    public void saoInfo(String data) {
        // Sends one scanned or typed code for packing into the selected box. The result is
        // signalled by sound in SaoInfo, and success reloads with isOrMaxBao false so the same box
        // stays selected.
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.ScanCodePacking", mUser.rentid);
        paramats.setParameter("customerid", keId);
        paramats.setParameter("packeageId", map_XiangNums != null && map_XiangNums.get(selectXiangHao) != null ? map_XiangNums.get(selectXiangHao).xiangId : "");
        paramats.setParameter("packageCode", map_XiangNums != null && map_XiangNums.get(selectXiangHao) != null ?map_XiangNums.get(selectXiangHao).xiangCode:"");
        paramats.setParameter("type", type);
        paramats.setParameter("code", StringUtil.parseEmpty(data));
        paramats.setParameter("begin_Date", begin_Date);
        paramats.setParameter("end_Date", end_Date);
        paramats.setParameter("deliveryId", StringUtil.parseEmpty(faHuoId));
        new ApiCaller2(new SaoInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //重新打包
    public void againDaBaoYet() {
        // Reopens a finished packing. The selected box's id is read without a check, and the
        // callback reloads with isOrMaxBao true.
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.UndoPackage", mUser.rentid);
        paramats.setParameter("type", type);
        paramats.setParameter("customercode", keCode);
        paramats.setParameter("customerid", keId);
        paramats.setParameter("customername", keName);
        paramats.setParameter("packageId", map_XiangNums.get(selectXiangHao).xiangId);
        new ApiCaller2(new AgainDaBaoYet(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    //清空箱包
    public void againDaBao() {
        // Removes every item from the selected box. The menu handler checks that map_XiangNums has
        // the box before calling this.
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.DelPacking", mUser.rentid);
        paramats.setParameter("packageId", map_XiangNums.get(selectXiangHao).xiangId);
        new ApiCaller2(new AgainDaBao(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    //去发运Dialog
    public void goFaYun(final View view, final Dialog dialogHandle) {
        // Reads the stored shipping record for faHuoId. With a null view the callback only
        // refreshes the cached fields, which is how loads and saves keep them current without a
        // dialog.
        Paramats paramats = new Paramats("ReportsAction.GetDelivry", mUser.rentid);
        paramats.setParameter("deliveryId", faHuoId);
        new ApiCaller2(new GoFaYun(this,view,dialogHandle)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    //完成打包
    public void getOkBao() {
        // Marks the customer's packing as complete; the callback returns RESULT_OK to the caller
        // and closes.
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.CompletePackage", mUser.rentid);
        paramats.setParameter("type", type);
        paramats.setParameter("customercode", keCode);
        paramats.setParameter("customerid", keId);
        paramats.setParameter("customername", keName);
        new ApiCaller2(new GetOkBao(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //保存Dialog
    public void goBaoCun(final Dialog dialog) {
        // Saves the dialog fields as the shipping record. wuLiuName, wuLiuId and faHuoYuanId come
        // from the cached fields set by pickers, not from the dialog's text views.
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.SaveDelivry", mUser.rentid);
        paramats.setParameter("deliveryId", faHuoId);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("customerName", keName);
        paramats.setParameter("logisticsName", wuLiuName);
        paramats.setParameter("logisticsId", wuLiuId);
        paramats.setParameter("freightCode", et_wuLiuHao.getText().toString());
        paramats.setParameter("FreightTel", et_wuLiuPhone.getText().toString());
        paramats.setParameter("freightMoney", et_wuLiuFeiYong.getText().toString());
        paramats.setParameter("behalfAmt", et_daiShouJinEr.getText().toString());
        paramats.setParameter("productProtectMoney", et_yunFei.getText().toString());
        paramats.setParameter("packages", et_jianNums.getText().toString());
        paramats.setParameter("weight", et_allZhongLiang.getText().toString());
        paramats.setParameter("businessManId", faHuoYuanId);
        paramats.setParameter("remark", et_remark.getText().toString());
        new ApiCaller2(new GoBaoCun(this, dialog)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //审核发运Dialog
    public void goShenHe(final Dialog dialog) {
        // Sends the same fields as save plus qty, then audits the shipment.
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.AuditDispatch", mUser.rentid);
        paramats.setParameter("deliveryId", faHuoId);
        paramats.setParameter("customerId", keId);
        paramats.setParameter("type", type);
        paramats.setParameter("customerName", keName);
        paramats.setParameter("logisticsName", wuLiuName);
        paramats.setParameter("logisticsId", wuLiuId);
        paramats.setParameter("freightCode", et_wuLiuHao.getText().toString());
        paramats.setParameter("FreightTel", et_wuLiuPhone.getText().toString());
        paramats.setParameter("freightMoney", et_wuLiuFeiYong.getText().toString());
        paramats.setParameter("behalfAmt", et_daiShouJinEr.getText().toString());
        paramats.setParameter("productProtectMoney", et_yunFei.getText().toString());
        paramats.setParameter("packages", et_jianNums.getText().toString());
        paramats.setParameter("weight", et_allZhongLiang.getText().toString());
        paramats.setParameter("businessManId", faHuoYuanId);
        paramats.setParameter("remark", et_remark.getText().toString());
        // allNums is the packageqty of the last header load; it stays empty if no header row has
        // arrived.
        paramats.setParameter("qty", allNums);
        new ApiCaller2(new GoShenHe(this, dialog)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    //防止请求未返回时重复点击
    private boolean isButtonClick = true;
    /**
     * searchKey is set from the manual search bar and sent by getDaiDBao. isButtonClick above is
     * set false before add-box, finish and clear requests, and set true again in their callbacks
     * or in the reload that follows them.
     */
    String searchKey = "";
    String allNums = "";

    /**
     * Results are routed by request code: 99 camera scan to saoInfo, 199 waybill scan into the
     * dialog, 3 freight company, 4 staff. Results other than RESULT_OK are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int arg1, Intent data) {
        super.onActivityResult(requestCode, arg1, data);
        if (requestCode == 99 && arg1 == RESULT_OK) {
            String data1 = data.getStringExtra("productId");
            if (data1 != null) {
                // The field is cleared right after being set, so the code is sent to saoInfo but
                // not left in the input.
                et_editText.setText(data1);
                et_editText.setText("");
                saoInfo(data1);
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 199 && arg1 == RESULT_OK) {
            // The waybill field belongs to the shipping dialog bound most recently, which is the
            // one that started this scan.
            String data2 = data.getStringExtra("productId");
            if (data2 != null) {
                et_wuLiuHao.setText("");
                et_wuLiuHao.setText(data2);
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 3 && arg1 == RESULT_OK) {
            // The freight company is stored in both the text view and the cached fields, because
            // goBaoCun sends the cached wuLiuName and wuLiuId.
            LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            tv_wuLiuName.setText(historyModle.getName());
            wuLiuName = historyModle.getName();
            wuLiuId = historyModle.getId();

        } else if (requestCode == 4 && arg1 == RESULT_OK) {
            LiShiSearchHistoryModle historyModle = (LiShiSearchHistoryModle) data.getSerializableExtra("historyModle");
            tv_faHuoYuan.setText(historyModle.getName());
            faHuoYuanId = historyModle.getId();
        }
    }

    /**
     * Draws the box column. Outside donepackage it has an add row on top and a remove row at the
     * bottom around the boxes; in donepackage it shows boxes only.
     */
    class LeftMyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // With 3 boxes this is 3 in donepackage, or 5 otherwise: add row, boxes 3, 2 and 1,
            // then the remove row.
            if (StringUtil.isSame(packState,"donepackage")){
                return ints.size();
            }else {
                return ints.size() + 2;
            }
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * The view type count only needs to be at least the number of distinct values
         * getItemViewType returns, which is three here.
         */
        @Override
        public int getViewTypeCount() {
            return 4;
        }

        /**
         * Outside donepackage, position 0 is the add row and position ints.size()+1 is the remove
         * row; with 3 boxes that is position 4.
         */
        @Override
        public int getItemViewType(int position) {
            if (StringUtil.isSame(packState,"donepackage")){
                return TYPE_2;
            }else if (position == (0)) {
                return TYPE_1;
            } else if (position == (ints.size() + 1)) {
                return TYPE_3;
            } else {
                return TYPE_2;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            ViewHodlerLeft viewHodlerLeft = null;
            // Each view type gets its own layout and holder; a recycled view always matches its
            // type, because ListView recycles by view type.
            if (convertView == null) {
                viewHodlerLeft = new ViewHodlerLeft();
                switch (type) {
                    case TYPE_1:
                        convertView = LayoutInflater.from(DaBaoProceedActivity.this).inflate(R.layout.item_dabaoproceedhead, null);
                        viewHodlerLeft.tv_add = (TextView) convertView.findViewById(R.id.tv_add);
                        convertView.setTag(viewHodlerLeft);
                        break;
                    case TYPE_2:
                        convertView = LayoutInflater.from(DaBaoProceedActivity.this).inflate(R.layout.item_dabaoproceed, null);
                        viewHodlerLeft.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
                        viewHodlerLeft.view1 = convertView.findViewById(R.id.view1);
                        convertView.setTag(viewHodlerLeft);
                        break;
                    case TYPE_3:
                        convertView = LayoutInflater.from(DaBaoProceedActivity.this).inflate(R.layout.item_dabaoproceedend, null);
                        viewHodlerLeft.tv_reduce = (TextView) convertView.findViewById(R.id.tv_reduce);
                        convertView.setTag(viewHodlerLeft);
                        break;
                }
            } else {
                switch (type) {
                    case TYPE_1:
                        viewHodlerLeft = (ViewHodlerLeft) convertView.getTag();
                        break;
                    case TYPE_2:
                        viewHodlerLeft = (ViewHodlerLeft) convertView.getTag();
                        break;
                    case TYPE_3:
                        viewHodlerLeft = (ViewHodlerLeft) convertView.getTag();
                        break;
                }
            }
            switch (type) {
                case TYPE_1:
                    viewHodlerLeft.tv_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // While a request guarded by isButtonClick is running, a tap only
                            // shows the loading dialog again.
                            if (isButtonClick) {
                                isButtonClick = false;
                                getNewXiangHao();
                            }else {
                                showLoadDialog();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
                case TYPE_2:
                    // The selected box is drawn on white with its divider hidden, and other boxes
                    // on grey.
                    if (position == selectPosition) {
                        viewHodlerLeft.tv_nums.setBackgroundColor(getResources().getColor(com.mj_library.R.color.color_white));
                        viewHodlerLeft.view1.setVisibility(View.GONE);
                    } else {
                        viewHodlerLeft.tv_nums.setBackgroundColor(Color.parseColor("#f6f6f6"));
                        viewHodlerLeft.view1.setVisibility(View.VISIBLE);
                    }
                    if (StringUtil.isSame(packState,"donepackage")){
                        viewHodlerLeft.tv_nums.setText(ints.get(position) + "");
                    }else {
                        viewHodlerLeft.tv_nums.setText(ints.get(position-1) + "");
                    }
                    break;
                case TYPE_3:
                    viewHodlerLeft.tv_reduce.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The last remaining box cannot be removed. Removal deletes the box
                            // selected in selectXiangHao, not the box in this row.
                            if (ints.size() <= 1) {
                                ToastUtil.showToast("只剩一个箱号不能删除！");
                            } else {
                                // This dialog swaps the usual roles: its cancel-slot button runs
                                // getDevXiangHao, and its confirm-slot button only closes.
                                new SweetAlertDialog(DaBaoProceedActivity.this, SweetAlertDialog.WARNING_TYPE)
                                        .setTitleText("确定删除此箱包?")
                                        .setCancelText("确定")
                                        .setConfirmText("取消")
                                        .showCancelButton(true)
                                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                getDevXiangHao();
                                                sDialog.dismiss();
                                            }
                                        })
                                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(SweetAlertDialog sDialog) {
                                                sDialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                    break;
            }
            return convertView;
        }
    }

    class ViewHodlerLeft {
        TextView tv_nums;
        View view1;
        TextView tv_add;
        TextView tv_reduce;

    }

    /**
     * Draws the right list from yiDaBaoModles or daiDaBaoModles, chosen by the same isShouPag and
     * tab test in getCount and getView, so the count and the row data come from the same list.
     */
    class RightMyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (isShouPag == 0) {
                return yiDaBaoModles.size();
            } else {
                if (view1.getVisibility() == View.VISIBLE) {
                    return daiDaBaoModles.size();
                } else {
                    return yiDaBaoModles.size();
                }
            }
        }
        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Rebuilds each row for the current mode. Packed rows show name, quantity and a swipe menu
         * with steppers and delete; unpacked rows show details and the remaining amount, with
         * swiping turned off.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolderRight viewHolderRight = null;
            if (convertView == null) {
                viewHolderRight = new ViewHolderRight();
                convertView = LayoutInflater.from(DaBaoProceedActivity.this).inflate(R.layout.item_dabaoproceed_right, null);
                viewHolderRight.lr_yiDaBao = (LinearLayout) convertView.findViewById(R.id.lr_yiDaBao);
                viewHolderRight.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
                viewHolderRight.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
                viewHolderRight.lr_daiDaBao = (LinearLayout) convertView.findViewById(R.id.lr_daiDaBao);
                viewHolderRight.img_title = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
                viewHolderRight.tv_name1 = (TextView) convertView.findViewById(R.id.tv_name1);
                viewHolderRight.tv_nameInfo = (TextView) convertView.findViewById(R.id.tv_nameInfo);
                viewHolderRight.tv_daiDaBaoNums = (TextView) convertView.findViewById(R.id.tv_daiDaBaoNums);
                viewHolderRight.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe_refresh_layout);
                viewHolderRight.lr_ceHua = (LinearLayout) convertView.findViewById(R.id.lr_ceHua);
                viewHolderRight.tv_delete = (TextView) convertView.findViewById(R.id.tv_delete);
                viewHolderRight.et_num = (ExtendedEditText)convertView.findViewById(R.id.et_num);
                viewHolderRight.tvAdd = (TextView) convertView.findViewById(R.id.tv_add);
                viewHolderRight.tvReduce = (TextView) convertView.findViewById(R.id.tv_reduce);
                convertView.setTag(viewHolderRight);
            } else {
                viewHolderRight = (ViewHolderRight) convertView.getTag();
            }
            // The quantity field cannot take focus, so it changes only through the add and reduce
            // steppers.
            viewHolderRight.et_num.setFocusable(false);

            // Every bind closes the swipe menu, so notifyDataSetChanged closes any open row.
            viewHolderRight.swipeLayout.close();
            final SwipeLayout swipeLayout = viewHolderRight.swipeLayout;
            if (isShouPag == 0) {
                viewHolderRight.lr_yiDaBao.setVisibility(View.VISIBLE);
                viewHolderRight.lr_daiDaBao.setVisibility(View.GONE);
                viewHolderRight.swipeLayout.setSwipeEnabled(true);
                viewHolderRight.lr_ceHua.setVisibility(View.VISIBLE);
                viewHolderRight.tv_name.setText(yiDaBaoModles.get(position).prodcode + "  " + yiDaBaoModles.get(position).prodname);
                viewHolderRight.tv_nums.setText(StringUtil.subZeroAndDot(yiDaBaoModles.get(position).qty));
            } else {
                if (view1.getVisibility() == View.VISIBLE) {
                    viewHolderRight.lr_yiDaBao.setVisibility(View.GONE);
                    viewHolderRight.lr_daiDaBao.setVisibility(View.VISIBLE);
                    viewHolderRight.swipeLayout.setSwipeEnabled(false);
                    viewHolderRight.lr_ceHua.setVisibility(View.GONE);
                    viewHolderRight.tv_name1.setText(daiDaBaoModles.get(position).prodcode + "  " + daiDaBaoModles.get(position).prodname);
                    viewHolderRight.tv_nameInfo.setText(daiDaBaoModles.get(position).drowingno + "  " + daiDaBaoModles.get(position).spec + "  " + daiDaBaoModles.get(position).prodarea + "  " + daiDaBaoModles.get(position).fitcar);
                    // The remaining amount is qty minus confirmqty; 5 and 2 show as 3.
                    double nums = MyIntegerUtils.parseDouble(StringUtil.subZeroAndDot(daiDaBaoModles.get(position).qty))-
                            MyIntegerUtils.parseDouble(StringUtil.subZeroAndDot(daiDaBaoModles.get(position).confirmqty));
                    viewHolderRight.tv_daiDaBaoNums.setText("待打包数："+StringUtil.subZeroAndDot(nums+""));
                } else {
                    viewHolderRight.lr_yiDaBao.setVisibility(View.VISIBLE);
                    viewHolderRight.lr_daiDaBao.setVisibility(View.GONE);
                    viewHolderRight.swipeLayout.setSwipeEnabled(true);
                    viewHolderRight.lr_ceHua.setVisibility(View.VISIBLE);
                    viewHolderRight.tv_name.setText(yiDaBaoModles.get(position).prodcode + "  " + yiDaBaoModles.get(position).prodname);
                    viewHolderRight.tv_nums.setText(StringUtil.subZeroAndDot(yiDaBaoModles.get(position).qty));
                }
            }
            final TextView tv_delete = viewHolderRight.tv_delete;
            // The tag holds the position of the latest bind, so swipe listeners created for an
            // earlier position of this recycled row leave currentOpen alone.
            tv_delete.setTag(position);
            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // Records the open row only if the layout is on screen and still bound to this
                    // position.
                    if (layout.isShown() && (int) tv_delete.getTag() == position) {
                        currentOpen = position;
                    }
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

                }

                @Override
                public void onClose(SwipeLayout layout) {
                    if ((int) tv_delete.getTag() == position) {
                        currentOpen = -1;
                    }
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });
            // Touching a packed row while another row is open installs a list touch filter that
            // swallows touches until currentOpen is -1, and redraws the list, which closes every
            // row.
            viewHolderRight.lr_yiDaBao.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (currentOpen != -1) {
                        rightListView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (currentOpen != -1) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });
                        RightMyAdapter.this.notifyDataSetChanged();
                    } else if (swipeLayout.isShown()) {
                        rightListView.setOnTouchListener(new View.OnTouchListener() {
                            @Override
                            public boolean onTouch(View v, MotionEvent event) {
                                if (currentOpen != -1) {
                                    return true;
                                } else {
                                    return false;
                                }
                            }
                        });
                        swipeLayout.close();
                    }
                    // The touch is never consumed here, so the row's own handling continues.
                    return false;
                }
            });

            final ViewHolderRight holderRight =viewHolderRight;
            viewHolderRight.tvReduce.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                   // The reduce stepper stops at 1; a result of 0 shows a toast and leaves the
                   // value.
                   int nums = Integer.parseInt(holderRight.et_num.getText().toString())-1;
                    if (nums == 0){
                        ToastUtil.showToast("数量不能减为0");
                    }else {
                        holderRight.et_num.setText(nums+"");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            final ViewHolderRight finalViewHolderRight = viewHolderRight;
            viewHolderRight.tvAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The add stepper stops at the packed quantity. If qty parses to 3 and the
                    // field shows 3, the next tap gives 4 > 3 and is refused.
                    int nums = Integer.parseInt(holderRight.et_num.getText().toString());
                    String weifa = yiDaBaoModles.get(position).qty;
                    if (!"".equals(weifa)) {
                        int aa = Integer.parseInt(StringUtil.subZeroAndDot(weifa));
                        int bb = nums + 1;
                        if (bb > aa) {
                            ToastUtil.showToast("数量不能大于配件数");
                        } else {
                            holderRight.et_num.setText(bb + "");
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            viewHolderRight.tv_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Delete sends the stepper value as the quantity to unpack, then closes the
                    // row and sets the field back to 1 for the next use of this recycled view.
                    getShanPeis(finalViewHolderRight.et_num.getText().toString(), yiDaBaoModles.get(position).smid, yiDaBaoModles.get(position).id, yiDaBaoModles.get(position).prodid);
                    swipeLayout.close();
                    finalViewHolderRight.et_num.setText("1");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // In donepackage packed rows cannot be swiped. Otherwise the value set earlier in this
            // bind is kept, since both branches apply the current state again.
            if (StringUtil.isSame(packState,"donepackage")){
                viewHolderRight.swipeLayout.setSwipeEnabled(false);
            }else {
                if (viewHolderRight.swipeLayout.isSwipeEnabled()){
                    viewHolderRight.swipeLayout.setSwipeEnabled(true);
                }else {
                    viewHolderRight.swipeLayout.setSwipeEnabled(false);
                }
            }

            return convertView;
        }
    }

    class ViewHolderRight {
        LinearLayout lr_yiDaBao;
        TextView tv_name;
        TextView tv_nums;//配件数

        LinearLayout lr_daiDaBao;
        ImageView img_title;
        TextView tv_name1;
        TextView tv_nameInfo;
        TextView tv_daiDaBaoNums;

        SwipeLayout swipeLayout;
        LinearLayout lr_ceHua;
        TextView tv_delete;
        ExtendedEditText et_num;
        TextView tvReduce;
        TextView tvAdd;
    }

    /**
     * Set by showTopEdit and read in its item callback to tell staff (17) from freight company
     * (4).
     */
    int tag = 0;

    //去发运
    private class GoFaYun extends DefaultHttpCallback {
        /**
         * The dialog view and Dialog are kept so the callback can bind the dialog again. Both are
         * null when the call only refreshes the cached fields.
         */
        View view;
        Dialog dialogHandle;
        public GoFaYun(Context context,View view,Dialog dialogHandle) {
            super(context);
            this.view = view;
            this.dialogHandle = dialogHandle;
        }

        @Override
        public void onResponseSuccess(String result) {
            // Only the first row of the table is used. If the table is empty or absent, the cached
            // fields keep their old values.
            ReturnValue returnValue = MyGsonUtils.parseJSON(result,ReturnValue.class);
            List<WuLiuInfoModle> wuLiuInfoModles = (List<WuLiuInfoModle> )returnValue.getPersons("table", WuLiuInfoModle.class);
            if (wuLiuInfoModles != null&&wuLiuInfoModles.size()!=0){
                wuLiuDocno = wuLiuInfoModles.get(0).freightcode;
                wuLiuName = wuLiuInfoModles.get(0).freightcompanyname;
                wuLiuPhone = wuLiuInfoModles.get(0).freightcompanphone;
                wuLiuFei = wuLiuInfoModles.get(0).freightmoney;
                daiShouFei = wuLiuInfoModles.get(0).behalfamt;
                daiDianFei = wuLiuInfoModles.get(0).productprotectmoney;
                nums = wuLiuInfoModles.get(0).packages;
                weight = wuLiuInfoModles.get(0).weight;
                faHuoYuan = wuLiuInfoModles.get(0).username;
                faHuoYuanId = wuLiuInfoModles.get(0).businessman;
                remark = wuLiuInfoModles.get(0).remark;
            }
            if (view != null) {
                lisnerItem(view, dialogHandle);
            }
        }
        @Override
        public void onResponseFailed(String result) {
            // Failure toasts the server message, or a generic error if the body cannot be parsed,
            // and leaves the cached fields unchanged.
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    //清空箱包
    private class AgainDaBao extends DefaultHttpCallback {
        public AgainDaBao(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The flag is reset before the reload. The reload uses isOrMaxBao true, so the highest
            // box is selected again.
            isButtonClick = true;
            MobclickAgent.onEvent(DaBaoProceedActivity.this, "pack_again", UmengparameterUtils.setParameter());
            StatService.onEvent(DaBaoProceedActivity.this, "pack_again", "pack_again", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result,ReturnValue.class);
            getDaBaoGuanLi(true);
        }
        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    //重新打包
    private class AgainDaBaoYet extends DefaultHttpCallback {
        public AgainDaBaoYet(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Same handling as AgainDaBao: analytics events, reset flag, reload and select the
            // highest box.
            isButtonClick = true;
            MobclickAgent.onEvent(DaBaoProceedActivity.this, "pack_again", UmengparameterUtils.setParameter());
            StatService.onEvent(DaBaoProceedActivity.this, "pack_again", "pack_again", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result,ReturnValue.class);
            getDaBaoGuanLi(true);
        }
        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    //审核发运
    private class GoShenHe extends DefaultHttpCallback {
        Dialog dialog;
        public GoShenHe(Context context,Dialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            // A successful audit closes the dialog and this screen without returning a result.
            MobclickAgent.onEvent(DaBaoProceedActivity.this, "pack_dispatch_audit", UmengparameterUtils.setParameter());
            StatService.onEvent(DaBaoProceedActivity.this, "pack_dispatch_audit", "pack_dispatch_audit", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result,ReturnValue.class);
            ToastUtil.showToast("审核发运成功");
            dialog.dismiss();
            finish();
        }
        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // The dialog is closed on failure too, so the user has to reopen shipping to retry.
            dialog.dismiss();
            dismissLoadDialog();
        }
    }

    //保存发运
    private class GoBaoCun extends DefaultHttpCallback {
        Dialog dialog;
        public GoBaoCun(Context context,Dialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            MobclickAgent.onEvent(DaBaoProceedActivity.this, "pack_dispatch_save", UmengparameterUtils.setParameter());
            StatService.onEvent(DaBaoProceedActivity.this, "pack_dispatch_save", "pack_dispatch_save", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result,ReturnValue.class);
            ToastUtil.showToast("保存成功  ");
            // Reads the saved record back into the cached fields without a view, so the next
            // dialog opens with the stored values.
            goFaYun(null, null);
            dialog.dismiss();
        }
        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dialog.dismiss();
            dismissLoadDialog();
        }
    }

    //完成打包
    private class GetOkBao extends DefaultHttpCallback {
        public GetOkBao(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            MobclickAgent.onEvent(DaBaoProceedActivity.this, "pack_finish", UmengparameterUtils.setParameter());
            StatService.onEvent(DaBaoProceedActivity.this, "pack_finish", "pack_finish", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            Intent intent = new Intent();
            // RESULT_OK with an empty intent tells the caller that packing finished.
            setResult(RESULT_OK, intent);
            finish();
        }
        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    //扫条码
    private class SaoInfo extends DefaultHttpCallback {
        /**
         * Shared by both sounds; each MediaPlayer is released when it finishes playing.
         */
        private final MediaPlayer.OnCompletionListener releaseOnDone = new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        };

        public SaoInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // A success sound plays for every accepted code, and the reload keeps the current box
            // so repeated scans go to the same box.
            MediaPlayer player = MediaPlayer.create(DaBaoProceedActivity.this, R.raw.jiayi);
            player.setLooping(false);
            player.setOnCompletionListener(releaseOnDone);
            player.start();
            isButtonClick = true;
            dismissLoadDialog();
            getDaBaoGuanLi(false);
        }

        @Override
        public void onResponseFailed(String result) {
            // Failure vibrates with six 200 ms steps, plays the error sound and shows the server
            // message.
            VibratorUtil.Vibrate(DaBaoProceedActivity.this, new long[]{200, 200, 200, 200, 200, 200}, false);
            MediaPlayer player = MediaPlayer.create(DaBaoProceedActivity.this, R.raw.cuowu);
            player.setLooping(false);
            player.setOnCompletionListener(releaseOnDone);
            player.start();
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    //待打包进已打包
    private class SelectDaBao extends DefaultHttpCallback {
        public SelectDaBao(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // After a tap-to-pack, the reload keeps the selected box and refreshes the active
            // list.
            getDaBaoGuanLi(false);
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    //删除已打包进待打包
    private class GetShanPeis extends DefaultHttpCallback {
        public GetShanPeis(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // After unpacking, the reload keeps the selected box so the packed list shows what is
            // left in it.
            getDaBaoGuanLi(false);
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    //添加箱包
    private class GetNewXiangHao extends DefaultHttpCallback {

        public GetNewXiangHao(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result,ReturnValue.class);
            // isButtonClick is not reset here; the GetDaBaoGuanLi callback for this reload resets
            // it on success or failure.
            getDaBaoGuanLi(true);
        }

        @Override
        public void onResponseFailed(String result) {
            // On failure no reload follows, so the flag must be reset here or the add row would
            // stay blocked.
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    //删除箱包
    private class GetDevXiangHao extends DefaultHttpCallback {

        public GetDevXiangHao(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result,ReturnValue.class);
            // The result item is compared with a fixed success text. On a match the boxes are
            // reloaded and the highest is selected; any other text is shown as a toast.
            if ("删除成功".equals(returnValue.getReturnItemValue("result").toString())){
                getDaBaoGuanLi(true);
            }else {
                ToastUtil.showToast(returnValue.getReturnItemValue("result").toString());
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    //打包管理
    private class GetDaBaoGuanLi extends DefaultHttpCallback {
        /**
         * Passed from getDaBaoGuanLi; true reselects the highest box and the first box row, false
         * keeps selectXiangHao and selectPosition.
         */
        boolean isOrMaxBao;

        public GetDaBaoGuanLi(Context context,boolean isOrMaxBao) {
            super(context);
            this.isOrMaxBao = isOrMaxBao;
        }

        @Override
        public void onResponseSuccess(String result) {
            // Resets the click guard for the add-box, clear and undo flows, which all end in this
            // reload.
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result,ReturnValue.class);
            headCustomerInfoModle = (List<Map<String, Object>>) returnValue.getDataTableFieldValue("headCustomerInfo");
            footPackageDetailMoldle = (List<Map<String, Object>>) returnValue.getDataTableFieldValue("footPackageDetail");
            List<Map<String, Object>> dtDelivry = (List<Map<String, Object>>) returnValue.getDataTableFieldValue("dtDelivry");
            // In donepackage, an empty box table means nothing is left to show, so the screen
            // returns RESULT_OK and closes. An absent table does not trigger this.
            if (StringUtil.isSame(packState,"donepackage")&&footPackageDetailMoldle!=null&&footPackageDetailMoldle.size()==0){
                Intent intent = new Intent();
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            // Counts boxes whose qty is above zero; with box quantities 3, 0 and 2 the header
            // reports 2 boxes filled.
            int count = 0;
            if (footPackageDetailMoldle != null && footPackageDetailMoldle.size() != 0) {
                // The summary starts on the last row, which becomes box number size, the box
                // selected when isOrMaxBao is true.
                tv_xiangHao.setText(footPackageDetailMoldle.get(footPackageDetailMoldle.size() - 1).get("docno").toString());
                tv_jianNums.setText("共" + StringUtil.subZeroAndDot(footPackageDetailMoldle.get(footPackageDetailMoldle.size() - 1).get("qty").toString()) + "件");
                tv_numsRound.setText(StringUtil.subZeroAndDot(footPackageDetailMoldle.get(footPackageDetailMoldle.size() - 1).get("qty").toString()));
                ints.clear();
                map_XiangNums.clear();
                for (int i = 0; i < footPackageDetailMoldle.size(); i++) {
                    XiangModle xiangModle = new XiangModle();
                    // Box i+1 keeps the row's id for requests and its docno for packing codes.
                    // When the table is empty or absent, ints and map_XiangNums keep their
                    // previous contents.
                    xiangModle.xiangId =footPackageDetailMoldle.get(i).get("id").toString();
                    xiangModle.xiangCode =footPackageDetailMoldle.get(i).get("docno").toString();
                    map_XiangNums.put((i + 1),xiangModle);
                    ints.add(i + 1);
                    if (MyIntegerUtils.parseDouble(footPackageDetailMoldle.get(i).get("qty").toString())>0){
                        count++;
                    }
                }
                // Descending order puts the highest box first, next to the add row, matching the
                // size-position index math in onItemClick.
                Collections.sort(ints,Collections.<Integer>reverseOrder());
                // With 4 box rows, selectXiangHao and nowNum become 4, and selectPosition becomes
                // the first box row: 1 outside donepackage, 0 inside it.
                if (isOrMaxBao) {
                    selectXiangHao = nowNum = footPackageDetailMoldle.size();
                    tv_yiDaBao.setText("已打包(" + selectXiangHao + "号箱)");
                    if (StringUtil.isSame(packState,"donepackage")){
                        selectPosition = 0;
                    }else {
                        selectPosition = 1;
                    }
                }
                leftAdapter.notifyDataSetChanged();
                // The right list is refreshed only when box rows arrived, using the same mode and
                // tab test as onItemClick.
                if (isShouPag == 0) {
                    getYiDBao();
                } else if (isShouPag == 1) {
                    if (view1.getVisibility() == View.VISIBLE) {
                        getDaiDBao();
                    } else {
                        getYiDBao();
                    }
                }
            }
            if (headCustomerInfoModle != null && headCustomerInfoModle.size() != 0) {
                tv_dianName.setText(headCustomerInfoModle.get(0).get("customername").toString());
                tv_name1.setText(headCustomerInfoModle.get(0).get("customername").toString() + "  " + headCustomerInfoModle.get(0).get("tel").toString());
                tv_adress.setText(headCustomerInfoModle.get(0).get("address").toString());
                // The summary combines order count, ordered quantity, filled-box count and packed
                // quantity, and adds the unpacked quantity only when unpackqtys is present and
                // non-empty.
                tv_danHaoinfo.setText("共" + headCustomerInfoModle.get(0).get("salenum").toString() + "单  " + headCustomerInfoModle.get(0).get("saleqty").toString() + "件" +
                        "    已装" + count + "箱" + "  " + headCustomerInfoModle.get(0).get("packageqty").toString() + "件"+(StringUtil.isEmpty(headCustomerInfoModle.get(0).get("unpackqtys")==null?"":StringUtil.parseEmpty(headCustomerInfoModle.get(0).get("unpackqtys").toString()))?"":",未装"+ StringUtil.parseEmpty(headCustomerInfoModle.get(0).get("unpackqtys").toString())+"件"));
                kePhone = headCustomerInfoModle.get(0).get("tel").toString();
                // packageqty is kept as allNums for the audit request.
                allNums = headCustomerInfoModle.get(0).get("packageqty").toString();
            }
            // When a delivery record exists, its id becomes faHuoId and the shipping fields are
            // preloaded without a dialog.
            if (dtDelivry != null&&dtDelivry.size()!=0) {
                faHuoId = dtDelivry.get(0).get("id").toString();
                goFaYun(null,null);
            }
        }
        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    //查询待打包
    private class GetDaiDBao extends DefaultHttpCallback {
        public GetDaiDBao(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result,ReturnValue.class);
            List<DaiDaBaoModle> daiDaBaoModles1 = (List<DaiDaBaoModle>)returnValue.getPersons("table", DaiDaBaoModle.class);
            // An empty or absent table clears the list, so an old search result does not stay
            // visible.
            if (daiDaBaoModles1 != null &&daiDaBaoModles1.size()!=0){
                daiDaBaoModles.clear();
                daiDaBaoModles.addAll(daiDaBaoModles1);
            }else {
                daiDaBaoModles.clear();
            }
            rightAdapter.notifyDataSetChanged();
        }
        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    //查询已打包
    private class GetYiDBao extends DefaultHttpCallback {
        public GetYiDBao(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result,ReturnValue.class);
            List<YiDaBaoModle> yiDaBaoModles1 = (List<YiDaBaoModle>)returnValue.getPersons("table", YiDaBaoModle.class);
            // In scan mode rl_newCat is shown only when the selected box has no packed rows; in
            // manual mode the tab bar stays visible either way.
            if (yiDaBaoModles1 != null&&yiDaBaoModles1.size()!=0){
                yiDaBaoModles.clear();
                yiDaBaoModles.addAll(yiDaBaoModles1);
                if (isShouPag == 0) {
                    lr_shouTitle.setVisibility(View.GONE);
                    rl_newCat.setVisibility(View.GONE);
                }else {
                    lr_shouTitle.setVisibility(View.VISIBLE);
                }
            }else {
                yiDaBaoModles.clear();
                if (isShouPag == 0) {
                    lr_shouTitle.setVisibility(View.GONE);
                    rl_newCat.setVisibility(View.VISIBLE);
                }else {
                    lr_shouTitle.setVisibility(View.VISIBLE);
                }
            }
            rightAdapter.notifyDataSetChanged();
        }
        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }
}
