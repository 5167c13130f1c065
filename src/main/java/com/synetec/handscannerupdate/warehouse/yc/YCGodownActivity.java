/*
 * Runs scan checking for one inbound or outbound stock document. getRuOrChuMa loads its lines into
 * myAllGoDownModles. getFirstDatas splits them into pending (ruOrChuModles) and done
 * (myGoDownModles) copies and redraws the tabs, and on its first pass getXiangMa attaches stored
 * box and security codes. Scans from the edit box, camera, broadcast receiver or BLE scanner go to
 * a security-code lookup, to drawing-number matching in setTitleDatasYuCai, or to barcode matching
 * in setTitleDatas. Each writes its changes to both the copy and its master line, because every
 * rebuild starts from the master. Leaving offers saving (baoCun) or final confirmation
 * (chuOrRuOk).
 */
package com.synetec.handscannerupdate.warehouse.yc;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.YCScanUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.VibratorUtil;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.umeng.analytics.MobclickAgent;
import android.widget.AdapterView;
import android.widget.ListView;
import com.alibaba.fastjson.JSON;
import com.synetec.handscannerupdate.mymodle.MyGoDownBCModle;
import com.synetec.handscannerupdate.mymodle.MyYuCaiParmtModel;
import android.content.Context;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import android.app.Activity;
import java.util.Map;

/**
 * Acts as its own click listener, with onClick dispatching by view id, and as the swipe listener
 * of the line list, where removeItem turns a left swipe into a pick or undo on the swiped row.
 */
public class YCGodownActivity extends BaseActivity implements View.OnClickListener, SlideCutListView.RemoveListener {

    RelativeLayout rl_back;
    TextView tv_title;
    EditText et_editText;
    ImageView img_saoMaTianJia;
    LinearLayout lr_saoVisible;

    /**
     * Shows the location field (stkid on pending lines, huoName on done lines) of the line matched
     * by the last scan; it is cleared when nothing matches.
     */
    TextView tv_daiJianHuoJia;
    /*切换视图*/
    TextView tv_all, tv_daiJianHuo, tv_yiJianHuo;
    /**
     * Tab underline indicators. Whichever one is VISIBLE is read by removeItem and getFirstDatas
     * as the current tab, so tab state lives only in these views.
     */
    View view1, view2, view3;
    /*代理商*/
    TextView tv_peiName;
    /*配件名字*/
    TextView tv_peiInfo;

    /**
     * One-step button that marks the last matched pending line as fully picked; scan handling
     * hides it for done lines and for outbound series-type "1" lines in add or delete mode.
     */
    TextView tv_yiBuOk;
	
	TextView tv_daJianNums;    //待拣数量
    /**
     * Filled by setXiangNums with the picked count plus the number of box-code entries, for
     * example "5含(2箱)".
     */
    TextView tv_yiJianNums;
    /**
     * Status badge. Scan handling sets it to 正确, 完成, 超量 or 错误 with matching colours, vibration and
     * sound.
     */
    TextView tv_okOrErr;
    /**
     * Its label text doubles as the scan mode. securityCode starts it at "增加模式" (entries are
     * added); "删除模式" makes scans remove entries and give back quantity. The "添加箱包"/"删除箱包" pair is
     * read by NewSaocases and onClick.
     */
    TextView tv_addCases;

    /*入库 出库*/
    TextView tv_isChuOrRu, tv_Cang, tv_ji;
    /*单号*/
    TextView tv_danHao;

    /*列表*/
    SlideCutListView slideCutListView;
    /**
     * Shared with all three line lists; setTag(0/1/2) selects the all, pending or done view, and
     * it also receives code counts and sorted code lists.
     */
    MyAdapter myAdapter;

    View v_v1;
    /**
     * Sent as "mid" when loading lines, as "id" on confirmation and as "bill_id" for box-code and
     * stored-code requests, and copied into every table row that is submitted.
     */
    String mid = "";//单据ID

    /**
     * initView calls isChuOrRu.equals(...), so the launching intent has to supply this extra.
     */
    String isChuOrRu = "";  //in 入库 out 出库
    /**
     * 出入库单号
     */
    String danHao = "";  //单号
    /**
     * 出入库仓库
     */
    String cangName = ""; // 仓库名字
    /**
     * wqty and pqty are only passed through from the intent to the confirmation request in
     * chuOrRuOk; nothing here recomputes them.
     */
    String wqty = ""; //未包装的数量
    String pqty = "";  //包装好的数量
    /**
     * Inserted into the takeover warning shown by showFirstDialog.
     */
    String empname = "";
    String gongName = "";//代理商名字

    /**
     * Pending copies rebuilt by getFirstDatas from master lines whose picked quantity is below the
     * ordered quantity; they are fresh objects, so a change made only here is lost at the next
     * rebuild.
     */
    List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<RuOrChuGoDownModle>();//总数 盘点

    /**
     * Done copies rebuilt by getFirstDatas, using MyGoDownModle field names (huoName, peiId,
     * cangName, tuHao, YiJianNums and so on) instead of the master names.
     */
    List<MyGoDownModle> myGoDownModles = new ArrayList<MyGoDownModle>();//总数 具体配码数据盘点
    /**
     * Master list and source for every rebuild; getFirstDatas keeps pending lines first and done
     * lines last in it.
     */
    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<RuOrChuGoDownModle>(); //所有物品


    /**
     * Rows listed in the manual line-selection dialog; it is refilled with the pending objects
     * each time that dialog opens.
     */
    List<RuOrChuGoDownModle> nullCodeList = new ArrayList<RuOrChuGoDownModle>();//空码的时候列表

    /**
     * Index into ruOrChuModles of the last matched pending line; tv_yiBuOk completes that index
     * through getDaiGoYiDatas.
     */
    int nowSelectPosition;//当前点击


    /**
     * Submission guard for the save and confirm buttons; it is cleared when a submit starts and
     * set again by the BaoCun or ChuOrRuOk callback.
     */
    private boolean isButtonClick = true;

    String refbillcode;
    /**
     * Scratch list that getFirstDatas uses to move done lines to the end of the master list.
     */
    List<RuOrChuGoDownModle> myAllGoDownModlesTemp;

    /**
     * When false, the second getFirstDatas pass shows the takeover warning once; confirming that
     * warning sets it to true.
     */
    boolean booIsSao;

    /**
     * Set by every path that changes quantities or codes; back() then offers the save/exit dialog
     * instead of closing directly.
     */
    boolean isClick;
    /**
     * Marks that the first rebuild has already requested stored codes through getXiangMa.
     */
    boolean isFirst;
    /**
     * Marks that the takeover check in getFirstDatas has run, so the warning can appear at most
     * once.
     */
    boolean isFirst1;
    /**
     * Index into myAllGoDownModles of the master line whose codes were last edited;
     * setFistSecurity and setFistSecurityYC read it, so it must be set before either is called.
     */
    public int position_info;
    /**
     * Done-line count recorded on the first rebuild, before stored codes are attached.
     */
    int startSize;

    /**
     * Adapter of the manual line-selection dialog, bound to nullCodeList.
     */
    MyNullCodeAdapter myNullCodeAdapter;


    /***机箱部分**/
    IsProdMarkCode isProdMarkCode;//自定义接口
    //声音播放
    MediaPlayer mpJIaYi;//加一音效


    /**
     * Cached like mpJIaYi: created on first use in delete mode, reused by later scans and released
     * in onDestroy.
     */
    MediaPlayer mpJianYi;//减一音效

    /**
     * Result callback of getIsProdMarkCode. It is stored in the isProdMarkCode field, and
     * GetIsProdMarkCode calls sucess with the first returned row, or failue when there is none or
     * the request fails.
     */
    public interface IsProdMarkCode {
        void failue();
        void sucess(YCModel goDownXiangModle);
    }


    /**
     * Reads the document context from the intent before initView, which uses isChuOrRu, danHao,
     * cangName and gongName immediately.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yc_godown);

        mid = getIntent().getStringExtra("mid");
        isChuOrRu = getIntent().getStringExtra("isChuOrRu");
        danHao = getIntent().getStringExtra("danHao");
        cangName = getIntent().getStringExtra("cangName");
        wqty = getIntent().getStringExtra("wqty");
        pqty = getIntent().getStringExtra("pqty");
        refbillcode = getIntent().getStringExtra("refbillcode");
        // Defaults to false, which makes the takeover warning appear after the lines and stored
        // codes have loaded.
        booIsSao = getIntent().getBooleanExtra("booIsSao", false);
        empname = getIntent().getStringExtra("empname");
        gongName = getIntent().getStringExtra("gongName");

        // initView both builds the screen and starts the detail load, so it runs after the extras
        // are read.
        initView();
    }

    /**
     * Held in a field so the button listeners and keylistener can dismiss the takeover dialog.
     */
    Dialog dialogHandle;

    /**
     * Takeover warning: says that the outbound check task is assigned to empname or was taken by
     * another user. Confirm keeps the screen and sets booIsSao; cancel finishes it. The dialog is
     * not cancelable and keylistener turns back into finish, so the user has to choose.
     */
    public void showFirstDialog() {
        dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View handleLayout = LayoutInflater.from(this).inflate(
                R.layout.dialog_u_godown_first, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(handleLayout);
        if (dialogHandle != null && !dialogHandle.isShowing()
                && !isFinishing()) {
            dialogHandle.show();
        }
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is 90% of the display width truncated to an int; for example, a 1080 px wide
        // display gives 972 px.
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogHandle.getWindow().setAttributes(p); // 设置生效
        dialogHandle.setOnKeyListener(keylistener);
        dialogHandle.setCancelable(false);//物理返回拦截
        TextView tv_title = (TextView) handleLayout.findViewById(com.mj_library.R.id.tv_title);
        TextView tv_ok = (TextView) handleLayout.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) handleLayout.findViewById(com.mj_library.R.id.tv_cancle);
        tv_title.setText("当前出仓检码任务已分配" + empname + "或用户抢先执行!");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing()
                        && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                // Only the local flag changes; no request is sent to take the task over.
                booIsSao = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing()
                        && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Consumes every back key event while attached. The first press (repeat count 0) dismisses the
     * showing dialog and finishes the activity; repeats are swallowed with no effect.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK
                    && event.getRepeatCount() == 0) {
                if (dialogHandle != null && dialogHandle.isShowing()
                        && !isFinishing()) {
                    dialogHandle.dismiss();
                    finish();
                }
                return true;
            } else {
                return false; // 默认返回 false
            }
        }

    };


    /**
     * Binds views, wires listeners and the list adapter, installs the manual-entry handler, starts
     * the detail load for the document direction, and finally sets up add mode and scanner
     * registration through securityCode.
     */
    public void initView() {
        rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rl_back.setOnClickListener(this);

        lr_saoVisible = (LinearLayout) findViewById(R.id.lr_saoVisible);
        lr_saoVisible.setVisibility(View.GONE);

        tv_title = (TextView) findViewById(com.mj_library.R.id.tv_title);
        // The page title shows gongName, the counterparty name passed in the intent.
        tv_title.setText(gongName);

        et_editText = (EditText) findViewById(R.id.et_editText);
        et_editText.setHint("请扫描配件条码确认数量");
        et_editText.setHintTextColor(getResources().getColor(R.color.color_shenRed));
        et_editText.setTextColor(getResources().getColor(R.color.color_shenRed));
        img_saoMaTianJia = (ImageView) findViewById(R.id.img_saoMaTianJia);
        tv_daiJianHuoJia = (TextView) findViewById(R.id.tv_daiJianHuoJia);
        tv_yiBuOk = (TextView) findViewById(R.id.tv_yiBuOk);
        tv_daJianNums = (TextView) findViewById(R.id.tv_daJianNums);
        tv_yiJianNums = (TextView) findViewById(R.id.tv_yiJianNums);
        tv_okOrErr = (TextView) findViewById(R.id.tv_okOrErr);
        tv_peiName = (TextView) findViewById(R.id.tv_peiName);
        tv_peiInfo = (TextView) findViewById(R.id.tv_peiInfo);
        tv_isChuOrRu = (TextView) findViewById(R.id.tv_isChuOrRu);
        tv_danHao = (TextView) findViewById(R.id.tv_danHao);
        tv_Cang = (TextView) findViewById(R.id.tv_Cang);
        tv_ji = (TextView) findViewById(R.id.tv_ji);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_daiJianHuo = (TextView) findViewById(R.id.tv_daiJianHuo);
        tv_yiJianHuo = (TextView) findViewById(R.id.tv_yiJianHuo);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);

        slideCutListView = (SlideCutListView) findViewById(R.id.slideCutListView);


        tv_all.setOnClickListener(this);
        tv_daiJianHuo.setOnClickListener(this);
        tv_yiJianHuo.setOnClickListener(this);
        img_saoMaTianJia.setOnClickListener(this);
        tv_yiBuOk.setOnClickListener(this);


        // The adapter receives the three list objects themselves, so the clear/add calls in
        // getFirstDatas change what it shows without handing it new lists.
        myAdapter = new MyAdapter(this, ruOrChuModles, myGoDownModles, myAllGoDownModles);
        myAdapter.setIsChuOrRu(isChuOrRu);
        slideCutListView.setAdapter(myAdapter);
        slideCutListView.setRemoveListener(this);

        // Built with nullCodeList itself, so setNullProdYcDialog only needs to refill that list
        // before showing it.
        myNullCodeAdapter = new MyNullCodeAdapter(this, nullCodeList);

        // The direction label follows isChuOrRu, and tv_ji stays hidden in both directions.
        if (isChuOrRu.equals("in")) {
            tv_isChuOrRu.setText("入仓");
            tv_ji.setVisibility(View.GONE);
        } else {
            tv_isChuOrRu.setText("出仓");
            tv_ji.setVisibility(View.GONE);

        }
        tv_danHao.setText(danHao);
        tv_Cang.setText(cangName);

        // The pending tab text is highlighted while the first indicator is the one shown;
        // getFirstDatas later recolours all tabs from whichever indicator is visible.
        tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_juse));
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);

        // Manual entry in et_editText is routed like the other scan sources: a security-code link
        // goes to getsecurityMethod, and anything else is parsed by YCScanUtils first.
        BaseActivity.editSearchKey(this, et_editText, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                String finalBarcode = object.toString();
                if (finalBarcode.contains("http://ac.scanner.example/q/?")) {
                    // Takes the text after the first "p=" and, below, cuts it at the next "&"; for
                    // example, a link ending in "?p=AB12&t=1" yields "AB12".
                    String custmer_id = finalBarcode.substring(finalBarcode.indexOf("p=") + 2);
                    if (custmer_id.contains("&")) {
                        custmer_id = custmer_id.substring(0, custmer_id.indexOf("&"));
                    }
                    final String finalCustmer_id = custmer_id;
                    // The callback passed here is empty. The lookup result is applied inside
                    // GetsecurityMethod, which calls setTitleDatasYuCai or setTitleDatas itself.
                    getsecurityMethod(finalCustmer_id, new SecurityMethod() {
                        @Override
                        public void sucess(String barCode, String securityCode) {

                        }

                    });
                } else {
                    // A parsed model goes to drawing-number matching, a null model opens the
                    // manual line-selection dialog, and a parse failure falls back to plain
                    // barcode matching in scan mode.
                    YCScanUtils.getInstence().getYcBarcode(YCGodownActivity.this, finalBarcode, new YCScanUtils.YCScan_sucessOrError() {
                        @Override
                        public void sucess(YCModel ycModel) {
                            if (ycModel == null) {
                                setNullProdYcDialog(finalBarcode);
                            } else {
                                et_editText.setText(StringUtil.parseEmpty(ycModel.barcode));
                                setTitleDatasYuCai(ycModel, null);
                            }
                        }

                        @Override
                        public void failue() {
                            et_editText.setText(finalBarcode);
                            setTitleDatas(finalBarcode, "sao", null);
                        }

                    });
                }
            }

            @Override
            public void failue() {

            }
        });

        // The query action depends on the direction. A value other than "in" or "out" sends no
        // request, and the lists stay empty.
        if (isChuOrRu.equals("in")) {
            getRuOrChuMa("StockInAction.GetStockInDetailById");
        } else if (isChuOrRu.equals("out")) {
            getRuOrChuMa("StockOutAction.GetStockOutDetailInfoList");
        }

        if (booIsSao) {
            et_editText.setEnabled(true);
            img_saoMaTianJia.setEnabled(true);
        } else {
            et_editText.setEnabled(true);
            img_saoMaTianJia.setEnabled(true);
        }

        // tv_addCases and v_v1 are bound only here, after the detail request has been sent, and
        // securityCode below needs both of them.
        tv_addCases = (TextView) findViewById(R.id.tv_addCases);
        v_v1 = findViewById(R.id.v_v1);

        tv_addCases.setOnClickListener(this);
        // Puts the screen into add mode ("增加模式") and registers the scan sources for the first
        // time.
        securityCode();
    }

    /**
     * Registers the scan receivers and BLE callback again each time the screen returns to the
     * front; onPause removes them, so scans reach this screen only while it is in the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        registerScanBroadCast();
    }


    /**
     * Looks up a scanned security code on the server. GetsecurityMethod applies the result and
     * dismisses the loading dialog; the callback argument is only kept in the securityMethod
     * field.
     */
    public void getsecurityMethod(String security_code, SecurityMethod securityMethod) {
        this.securityMethod = securityMethod;
        showLoadDialog();
        Paramats p = new Paramats("SecurityCodeAction.AppHomeScan", mUser.rentid);
        p.setParameter("security_code", security_code);
        p.setParameter("companyId", mUser.xpartscompanyid);
        // Posted to a fixed service address rather than Constant.getErpUrl, and built from the
        // logged-in user's rent id and company id.
        new ApiCaller2(new GetsecurityMethod(this, security_code)).entrace("https://dc.scanner.example/appservice.asmx/", p, this, false);
    }

    SecurityMethod securityMethod;

    /**
     * Callback type kept by getsecurityMethod; every caller shown passes an empty implementation.
     */
    interface SecurityMethod {
        void sucess(String security_code, String prodmarkcode);
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors registerScanBroadCast: both receivers are removed and the BLE data callback is
        // cleared, so scans stop reaching this screen.
        Common.getInstance(this).unRegisterScanBroadCast2();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // All three branches open the camera scanner the same way. The counter array lets the
            // permission listener start the capture activity only on its first grant callback,
            // even if it fires again; request code 99 is matched in onActivityResult.
            case R.id.img_saoMaTianJia:
                if (tv_addCases.getVisibility() == View.GONE) {
                    final int[] sucessTP = {0};
                    PermissionManger.checkPermission(mActivity, "", new String[]{android.Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                        @Override
                        public void onHasPermission(String permissionType) {
                            sucessTP[0]++;
                            if (sucessTP[0] == 1) {
                                Intent intent = new Intent(YCGodownActivity.this, MipcaActivityCapture.class);
                                intent.putExtra("morevalue", 1);
                                startActivityForResult(intent, 99);
                            }
                        }
                    });
                } else if ((!StringUtil.isSame(tv_addCases.getText().toString(), "添加箱包")) && (!StringUtil.isSame(tv_addCases.getText().toString(), "删除箱包"))) {
                    final int[] sucessTP = {0};
                    PermissionManger.checkPermission(mActivity, "", new String[]{android.Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                        @Override
                        public void onHasPermission(String permissionType) {
                            sucessTP[0]++;
                            if (sucessTP[0] == 1) {
                                Intent intent = new Intent(YCGodownActivity.this, MipcaActivityCapture.class);
                                intent.putExtra("morevalue", 1);
                                startActivityForResult(intent, 99);
                            }
                        }
                    });
                } else {
                    final int[] sucessTP = {0};
                    PermissionManger.checkPermission(mActivity, "", new String[]{android.Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                        @Override
                        public void onHasPermission(String permissionType) {
                            sucessTP[0]++;
                            if (sucessTP[0] == 1) {
                                Intent intent = new Intent(YCGodownActivity.this, MipcaActivityCapture.class);
                                intent.putExtra("morevalue", 1);
                                startActivityForResult(intent, 99);
                            }
                        }
                    });
                }
                break;
            case com.mj_library.R.id.rl_back:
                back();
                break;
            // Two label pairs are toggled independently: 添加箱包/删除箱包 and 增加模式/删除模式. A label from one
            // pair fails the other pair's checks, so one click flips at most one pair, and any
            // other label stays as it is.
            case R.id.tv_addCases:
                if ("添加箱包".equals(tv_addCases.getText().toString())) {
                    tv_addCases.setText("删除箱包");
                    tv_addCases.setTextColor(getResources().getColor(R.color.color_danRed));
                } else if ("删除箱包".equals(tv_addCases.getText().toString())) {
                    tv_addCases.setText("添加箱包");
                    tv_addCases.setTextColor(getResources().getColor(com.mj_library.R.color.black));
                }

                if ("增加模式".equals(tv_addCases.getText().toString())) {
                    tv_addCases.setText("删除模式");
                    tv_addCases.setTextColor(getResources().getColor(R.color.color_danRed));
                } else if ("删除模式".equals(tv_addCases.getText().toString())) {
                    tv_addCases.setText("增加模式");
                    tv_addCases.setTextColor(getResources().getColor(com.mj_library.R.color.black));
                }
                break;
            // Switching tabs only recolours the labels, moves the indicator and sets the adapter
            // tag (0 all, 1 pending, 2 done); the visible indicator is then what removeItem and
            // getFirstDatas read as the current tab.
            case R.id.tv_all:
                tv_all.setTextColor(getResources().getColor(R.color.color_juse));
                tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
                tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                myAdapter.setTag(0);
                break;
            case R.id.tv_daiJianHuo:
                tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_juse));
                tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
                tv_all.setTextColor(getResources().getColor(R.color.color_huise));
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.INVISIBLE);
                myAdapter.setTag(1);
                break;
            // Completes the last matched pending line, records an unsaved change and hides the
            // scan panel; the line moves to the done list when getDaiGoYiDatas rebuilds.
            case R.id.tv_yiBuOk:
                isClick = true;
                getDaiGoYiDatas(nowSelectPosition);
                lr_saoVisible.setVisibility(View.GONE);
                break;
            case R.id.tv_yiJianHuo:
                tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
                tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_juse));
                tv_all.setTextColor(getResources().getColor(R.color.color_huise));
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.VISIBLE);
                myAdapter.setTag(2);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /*入库出库码*/
    public void getRuOrChuMa(String modeAction) {
        // Requests the document's detail lines as one page of up to 2000 rows; getRuMa replaces
        // myAllGoDownModles with the reply and rebuilds the lists.
        showLoadDialog();
        Paramats paramats = new Paramats(modeAction, mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid", mid);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 2000;
        paramats.Pager = pager;
        new ApiCaller2(new getRuMa(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /*左滑时按当前所在的切换视图处理该条目*/
    @Override
    public void removeItem(SlideCutListView.RemoveDirection direction, int position) {
        // A left swipe acts on the swiped row of the current tab's list. In the all tab it toggles
        // the line between picked and unpicked, in the pending tab it completes the line, and in
        // the done tab it resets it. Other directions do nothing.
        switch (direction) {
            case LEFT:
                if (view1.getVisibility() == View.VISIBLE) {
                    getAllDatas(position);
                } else if (view2.getVisibility() == View.VISIBLE) {
                    getDaiGoYiDatas(position);
                } else {
                    getYiGoDaiDatas(position);
                }
                isClick = true;
                lr_saoVisible.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Rebuilds the pending and done copies from myAllGoDownModles, reorders the master list,
     * refreshes the tab counts and runs the first-load steps. Changes made only to the copies are
     * lost here, which is why callers also write their changes into the master line.
     */
    public void getFirstDatas() {
        myGoDownModles.clear();
        ruOrChuModles.clear();
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            String pickqtytemp = myAllGoDownModles.get(i).pickqtytemp;
            String qty = myAllGoDownModles.get(i).qty;
            // A line is done when its picked quantity is at least the ordered quantity; for
            // example, qty 5 with pickqtytemp 5 or 6 is done, and with 3 it stays pending.
            if (MyIntegerUtils.parseDouble(pickqtytemp) >= MyIntegerUtils.parseDouble(qty)) {
                // Done copies use renamed fields: stkid becomes huoName, prodid becomes peiId,
                // whid becomes cangName, drowingno becomes tuHao and barcode becomes myBarcode.
                // Matching code for the done list has to use these names.
                MyGoDownModle myGoDownModle = new MyGoDownModle();
                myGoDownModle.id = myAllGoDownModles.get(i).id;
                myGoDownModle.huoName = myAllGoDownModles.get(i).stkid;
                myGoDownModle.peiNums = myAllGoDownModles.get(i).qty;
                myGoDownModle.daiJianNums = myAllGoDownModles.get(i).daiJianQty;
                // YiJianNums takes the ordered qty, not pickqtytemp, unless pickqtytemp is empty,
                // in which case it becomes "0" below.
                myGoDownModle.YiJianNums = myAllGoDownModles.get(i).qty;
                myGoDownModle.peiCode = myAllGoDownModles.get(i).prodcode;
                myGoDownModle.peiName = myAllGoDownModles.get(i).prodname;
                myGoDownModle.unitname = myAllGoDownModles.get(i).unitname;
                myGoDownModle.tuHao = myAllGoDownModles.get(i).drowingno;
                myGoDownModle.cheXing = myAllGoDownModles.get(i).fitcar;
                myGoDownModle.adress = myAllGoDownModles.get(i).prodarea;
                myGoDownModle.guiGe = myAllGoDownModles.get(i).spec;
                myGoDownModle.brandname = myAllGoDownModles.get(i).brandname;
                myGoDownModle.myBarcode = myAllGoDownModles.get(i).barcode;
                myGoDownModle.ycflag = myAllGoDownModles.get(i).ycflag;
                myGoDownModle.myProdcode = myAllGoDownModles.get(i).prodcode;
                myGoDownModle.peiId = myAllGoDownModles.get(i).prodid;
                myGoDownModle.vendorid = myAllGoDownModles.get(i).vendorid;
                myGoDownModle.qr_barcode = myAllGoDownModles.get(i).qr_barcode;
                myGoDownModle.cangName = myAllGoDownModles.get(i).whid;
                myGoDownModle.whname = myAllGoDownModles.get(i).whname;
                myGoDownModle.box_code_count = myAllGoDownModles.get(i).box_code_count;
                myGoDownModle.barcodeflag = myAllGoDownModles.get(i).barcodeflag;
                myGoDownModle.refbilltypeid = myAllGoDownModles.get(i).refbilltypeid;
                if (StringUtil.isEmpty(myAllGoDownModles.get(i).box_code_count)) {
                    myGoDownModle.box_code_count = "0";
                }
                if (StringUtil.isEmpty(myAllGoDownModles.get(i).pickqtytemp)) {
                    myGoDownModle.YiJianNums = "0";
                }
                // Copies the master line's code entries into the new object's codeInfos; later
                // additions to the master list are mirrored into the copies by setFistSecurity or
                // setFistSecurityYC.
                myGoDownModle.codeInfos.addAll(myAllGoDownModles.get(i).codeInfos);
                myGoDownModles.add(myGoDownModle);
            } else {
                RuOrChuGoDownModle myGoDownModle = new RuOrChuGoDownModle();
                myGoDownModle.id = myAllGoDownModles.get(i).id;
                myGoDownModle.stkid = myAllGoDownModles.get(i).stkid;
                myGoDownModle.qty = myAllGoDownModles.get(i).qty;

                myGoDownModle.daiJianQty = myAllGoDownModles.get(i).daiJianQty;
                myGoDownModle.pickqtytemp = myAllGoDownModles.get(i).pickqtytemp;
                myGoDownModle.prodname = myAllGoDownModles.get(i).prodname;
                myGoDownModle.unitname = myAllGoDownModles.get(i).unitname;
                myGoDownModle.drowingno = myAllGoDownModles.get(i).drowingno;
                myGoDownModle.fitcar = myAllGoDownModles.get(i).fitcar;
                myGoDownModle.prodarea = myAllGoDownModles.get(i).prodarea;
                myGoDownModle.brandname = myAllGoDownModles.get(i).brandname;
                myGoDownModle.spec = myAllGoDownModles.get(i).spec;
                myGoDownModle.barcode = myAllGoDownModles.get(i).barcode;
                myGoDownModle.ycflag = myAllGoDownModles.get(i).ycflag;
                myGoDownModle.prodcode = myAllGoDownModles.get(i).prodcode;
                myGoDownModle.prodid = myAllGoDownModles.get(i).prodid;
                myGoDownModle.qr_barcode = myAllGoDownModles.get(i).qr_barcode;
                myGoDownModle.whid = myAllGoDownModles.get(i).whid;
                myGoDownModle.whname = myAllGoDownModles.get(i).whname;
                myGoDownModle.box_code_count = myAllGoDownModles.get(i).box_code_count;

                if (StringUtil.isEmpty(myAllGoDownModles.get(i).box_code_count)) {
                    myGoDownModle.box_code_count = "0";
                }
                if (StringUtil.isEmpty(myAllGoDownModles.get(i).pickqtytemp)) {
                    myGoDownModle.pickqtytemp = "0";
                }

                myGoDownModle.codeInfos.addAll(myAllGoDownModles.get(i).codeInfos);
                myGoDownModle.barcodeflag = myAllGoDownModles.get(i).barcodeflag;
                myGoDownModle.refbilltypeid = myAllGoDownModles.get(i).refbilltypeid;
                // Pending copies keep the master field names, so setTitleDatas compares barcode,
                // prodcode, prodid and qr_barcode on them directly.
                ruOrChuModles.add(myGoDownModle);
            }
        }
        if (myAllGoDownModlesTemp == null) {
            myAllGoDownModlesTemp = new ArrayList<RuOrChuGoDownModle>();
        }
        myAllGoDownModlesTemp.clear();
        // Collects done lines in master order so they can be moved after all pending ones; for
        // example, [A done, B pending, C done] becomes [B, A, C].
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            String pickqtytemp = myAllGoDownModles.get(i).pickqtytemp;
            String qty = myAllGoDownModles.get(i).qty;
            if (MyIntegerUtils.parseDouble(pickqtytemp) >= MyIntegerUtils.parseDouble(qty)) {
                myAllGoDownModlesTemp.add(myAllGoDownModles.get(i));
            }
        }
        // 已处理的条目移到列表末尾
        myAllGoDownModles.removeAll(myAllGoDownModlesTemp);
        myAllGoDownModles.addAll(myAllGoDownModlesTemp);
        // All three count labels are rewritten whichever tab is active; only the highlight and the
        // adapter tag follow the visible indicator.
        if (view1.getVisibility() == View.VISIBLE) {
            tv_all.setText("全部[" + myAllGoDownModles.size() + "]");
            tv_all.setTextColor(getResources().getColor(R.color.color_juse));
            tv_daiJianHuo.setText("待处理[" + ruOrChuModles.size() + "]");
            tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
            tv_yiJianHuo.setText("已处理[" + myGoDownModles.size() + "]");
            tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
            myAdapter.setTag(0);
        } else if (view2.getVisibility() == View.VISIBLE) {
            tv_all.setText("全部[" + myAllGoDownModles.size() + "]");
            tv_all.setTextColor(getResources().getColor(R.color.color_huise));
            tv_daiJianHuo.setText("待处理[" + ruOrChuModles.size() + "]");
            tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_juse));
            tv_yiJianHuo.setText("已处理[" + myGoDownModles.size() + "]");
            tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
            myAdapter.setTag(1);
        } else if (view3.getVisibility() == View.VISIBLE) {
            tv_all.setText("全部[" + myAllGoDownModles.size() + "]");
            tv_all.setTextColor(getResources().getColor(R.color.color_huise));
            tv_daiJianHuo.setText("待处理[" + ruOrChuModles.size() + "]");
            tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
            tv_yiJianHuo.setText("已处理[" + myGoDownModles.size() + "]");
            tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_juse));
            myAdapter.setTag(2);
        }
        // The first rebuild, right after the detail load, records startSize and requests stored
        // box and security codes. GetXiangMa attaches them and calls this method again, so the
        // completion and takeover dialogs can only appear from the second pass onward.
        if (!isFirst) {
            startSize = myGoDownModles.size();
            isFirst = true;
            getXiangMa();
        } else {
            // When nothing is pending and the intent lacks the isAccomplish extra, a confirmation
            // dialog opens, and it does so on each such rebuild; lisnerItemRuOrChu wires its
            // buttons to submit or close.
            if (ruOrChuModles.size() == 0 && !getIntent().hasExtra("isAccomplish")) {

                final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
                View layout = LayoutInflater.from(this).inflate(R.layout.dialog_u_godown, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(layout);
                if (!dialog.isShowing() && !isFinishing()) {
                    dialog.show();
                }
                //监听
                lisnerItemRuOrChu(layout, dialog);
                Display defaultDisplay = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                layoutParams.width = (int) (defaultDisplay.getWidth() * 0.9);// 显示的dialog占屏幕宽度的0.9
                dialog.getWindow().setAttributes(layoutParams);
            }
            // The takeover warning runs at most once per screen, and only when booIsSao is still
            // false.
            if (!isFirst1) {
                isFirst1 = true;
                if (!booIsSao) {
                    showFirstDialog();
                }
            }
        }
    }


    //设置箱码
    public void setFistSecurity(String security_code, String security_code_tag) {
        // Mirrors a newly added security code into the pending and done copies of the master line
        // at position_info. It matches by id and warehouse (whid on pending copies, cangName on
        // done copies), then recounts and reorders each copy's codes. The new entries carry only
        // security_code and security_code_tag.
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(position_info).id) && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(position_info).whid)) {
                GoDownXiangModle modle = new GoDownXiangModle();
                modle.security_code = security_code;
                modle.security_code_tag = security_code_tag;
                ruOrChuModles.get(i).codeInfos.add(modle);
                setXiangOrSecurityCode(ruOrChuModles.get(i).codeInfos);
                setXiangOrSecurityOrder(ruOrChuModles.get(i).codeInfos);
            }
        }
        for (int i = 0; i < myGoDownModles.size(); i++) {
            if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(position_info).id) && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(position_info).whid)) {
                GoDownXiangModle modle = new GoDownXiangModle();
                modle.security_code = security_code;
                modle.security_code_tag = security_code_tag;
                myGoDownModles.get(i).codeInfos.add(modle);
                setXiangOrSecurityCode(myGoDownModles.get(i).codeInfos);
                setXiangOrSecurityOrder(myGoDownModles.get(i).codeInfos);
            }
        }
        // Refreshes the adapter's code dialog rather than the line list.
        myAdapter.notifyDataSetChangedAdapterdialog();
    }


    //同步当前条目的箱码信息
    public void setFistSecurityYC() {
        // Replaces the code list of each copy of the master line at position_info with the
        // master's current entries, so additions and removals made on the master show in both
        // lists; it also records an unsaved change.
        isClick = true;
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(position_info).id) && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(position_info).whid)) {
                ruOrChuModles.get(i).codeInfos.clear();
                ruOrChuModles.get(i).codeInfos.addAll(myAllGoDownModles.get(position_info).codeInfos);
            }
        }
        for (int i = 0; i < myGoDownModles.size(); i++) {
            if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(position_info).id) && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(position_info).whid)) {
                myGoDownModles.get(i).codeInfos.clear();
                myGoDownModles.get(i).codeInfos.addAll(myAllGoDownModles.get(position_info).codeInfos);
            }
        }
        myAdapter.notifyDataSetChangedAdapterdialog();
    }

    /**
     * Completes pending line dianJiNum: the first master line with the same prodid and whid gets
     * pickqtytemp = qty and daiJianQty "0", and the rebuild moves it to done. Matching is by
     * product and warehouse rather than line id, so with two such lines the earlier master line is
     * completed. An empty pending list does nothing.
     */
    public void getDaiGoYiDatas(int dianJiNum) {
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            if (ruOrChuModles.size() != 0 && StringUtil.isSame(ruOrChuModles.get(dianJiNum).prodid, myAllGoDownModles.get(i).prodid) && StringUtil.isSame(ruOrChuModles.get(dianJiNum).whid, myAllGoDownModles.get(i).whid)) {
                myAllGoDownModles.get(i).pickqtytemp = myAllGoDownModles.get(i).qty;
                myAllGoDownModles.get(i).daiJianQty = "0";
                getFirstDatas();
                return;
            }
        }
    }

    /**
     * Resets done line dianJiNum: the first master line with the same product (peiId) and
     * warehouse (cangName) gets pickqtytemp "0", daiJianQty = qty and loses all its codes, then
     * the lists are rebuilt.
     */
    public void getYiGoDaiDatas(int dianJiNum) {
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            if (myGoDownModles.size() != 0 && StringUtil.isSame(myGoDownModles.get(dianJiNum).peiId, myAllGoDownModles.get(i).prodid) && StringUtil.isSame(myGoDownModles.get(dianJiNum).cangName, myAllGoDownModles.get(i).whid)) {
                myAllGoDownModles.get(i).pickqtytemp = "0";
                myAllGoDownModles.get(i).daiJianQty = myAllGoDownModles.get(i).qty;
                myAllGoDownModles.get(i).codeInfos.clear();
                getFirstDatas();
                return;
            }
        }
    }

    //全部拣货or撤销
    public void getAllDatas(int dianJiNum) {
        // Toggles the master line at dianJiNum, with the swiped row position used directly as a
        // master index. A done line is reset to unpicked and its codes are cleared. A pending line
        // is marked fully picked and keeps its codes; for example, qty 4 with pickqtytemp 1
        // becomes pickqtytemp 4 and daiJianQty 0.
        String pickqtytemp = myAllGoDownModles.get(dianJiNum).pickqtytemp;
        String qty = myAllGoDownModles.get(dianJiNum).qty;
        if (MyIntegerUtils.parseDouble(pickqtytemp) >= MyIntegerUtils.parseDouble(qty)) {
            myAllGoDownModles.get(dianJiNum).daiJianQty = myAllGoDownModles.get(dianJiNum).qty;
            myAllGoDownModles.get(dianJiNum).pickqtytemp = "0";
            myAllGoDownModles.get(dianJiNum).codeInfos.clear();
            getFirstDatas();
        } else {
            myAllGoDownModles.get(dianJiNum).daiJianQty = "0";
            myAllGoDownModles.get(dianJiNum).pickqtytemp = myAllGoDownModles.get(dianJiNum).qty;
            getFirstDatas();
        }
    }

    /**
     * 根据扫描到的条码匹配待拣货配件，并更新数量、提示音和界面显示
     *
     * @param sao           扫描到的条码内容
     * @param saoOrOk       "sao"：扫描  "ok"：确认
     * @param security_code 防伪码，可为空
     */
    public void setTitleDatas(String sao, String saoOrOk, String security_code) {
        // Searches the pending list first and then the done list. The first matching line is
        // handled and the method returns; the error display at the end runs only when neither list
        // matches.
        int i;
        String barcode;
        String barcode_two;

        // The scan is compared in two normalized forms, one from Constant.getBarcode and one from
        // Constant.confirmPick. A line matches when either form equals its barcode, or its
        // prodcode, prodid or qr_barcode after StringUtil normalization.
        barcode = Constant.getBarcode(sao);
        barcode_two = Constant.confirmPick(sao, this, true);

        for (i = 0; i < ruOrChuModles.size(); i++) {
            if ((StringUtil.isSame(barcode, ruOrChuModles.get(i).barcode))
                    || (StringUtil.isSame(barcode, StringUtil.replaceLine(ruOrChuModles.get(i).prodcode)))
                    || (StringUtil.isSame(barcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).prodid))))
                    //判断是否扫描了QRbarcode
                    || (StringUtil.isSame(barcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).qr_barcode))))
                    || (StringUtil.isSame(barcode_two, ruOrChuModles.get(i).barcode))
                    || (StringUtil.isSame(barcode_two, StringUtil.replaceLine(ruOrChuModles.get(i).prodcode)))
                    || (StringUtil.isSame(barcode_two, StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).prodid))))
                    //判断是否扫描了QRbarcode
                    || (StringUtil.isSame(barcode_two, StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).qr_barcode))))) {
                //有防伪码时，区分增加模式和删除模式处理
                if (!StringUtil.isEmpty(security_code)) {
                    // In add mode the security code is refused if any line already holds it
                    // (getOrderSecurity plays the duplicate sound). Otherwise it is tagged 0 and
                    // attached to the master line with the same id and warehouse, and the scan
                    // step below then counts it like any other scan.
                    if (StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")) {
                        GoDownXiangModle goDownXiangModle = new GoDownXiangModle();
                        goDownXiangModle.security_code = security_code;
                        goDownXiangModle.tag = 0;

                        // 防伪码校验不通过则不处理
                        if (!getOrderSecurity(goDownXiangModle.security_code)){
                            return;
                        }

                        //把防伪码加入对应明细的防伪码列表
                        for (int j = 0; j < myAllGoDownModles.size(); j++) {
                            if ((StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id))
                                    && (StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid))) {
                                    position_info = j;
                                    myAllGoDownModles.get(j).codeInfos.add(goDownXiangModle);
                                    setXiangOrSecurityCode(myAllGoDownModles.get(position_info).codeInfos);
                                    //排序
                                    setXiangOrSecurityOrder(myAllGoDownModles.get(position_info).codeInfos);
                            }
                        }
                        //显示最新的防伪码
                        setFistSecurity(security_code, "");

                    } else if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                        // In delete mode the code is removed from the matching master line and the
                        // copies are resynced; if that line lacks the code, the scan is refused
                        // with a toast and nothing else changes. If no master line matches, the
                        // loop just ends and the scan step still runs.
                        int j;
                        int k;
                        deleteLoop:
                        for (j = 0; j < myAllGoDownModles.size(); j++) {
                            if ((StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id))
                                    && (StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid))) {
                                for (k = 0; k < myAllGoDownModles.get(j).codeInfos.size(); k++) {
                                    if (StringUtil.isSame(security_code, myAllGoDownModles.get(j).codeInfos.get(k).security_code)) {
                                        position_info = j;
                                        myAllGoDownModles.get(j).codeInfos.remove(k);
                                        setXiangOrSecurityCode(myAllGoDownModles.get(position_info).codeInfos);
                                        //排序
                                        setXiangOrSecurityOrder(myAllGoDownModles.get(position_info).codeInfos);
                                        //显示最新的防伪码
                                        setFistSecurityYC();
                                        break deleteLoop;
                                    }
                                }
                                ToastUtil.showToast("此配件无此防伪码，无法删除!");
                                return;
                            }
                        }
                    }
                }
                // Remembers this pending line so tv_yiBuOk can complete it later.
                nowSelectPosition = i;
                tv_daiJianHuoJia.setText(ruOrChuModles.get(i).stkid);
                if (isChuOrRu.equals("out")) {
                    //出库时按当前模式决定是否显示
                    if (mUser != null && StringUtil.isSame(mUser.series_type,"1") && tv_addCases.getVisibility() == View.VISIBLE) {
                        if (StringUtil.isSame(tv_addCases.getText().toString(), "增加模式") || StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                            tv_yiBuOk.setVisibility(View.GONE);
                        } else {
                            tv_yiBuOk.setVisibility(View.VISIBLE);
                        }
                    } else {
                        tv_yiBuOk.setVisibility(View.VISIBLE);
                    }
                } else {
                    tv_yiBuOk.setVisibility(View.VISIBLE);
                }
                lr_saoVisible.setVisibility(View.VISIBLE);
                // A scan moves one unit: add mode gives pending -1 and picked +1, and delete mode
                // the reverse. For example, pending 3 and picked 2 in add mode become 2 and 3
                // (正确); pending 1 becomes 0 (完成).
                if (saoOrOk.equals("sao")) {
                    int daijianShu = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
                    int yiJian = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);
                    if (tv_addCases.getVisibility() == View.VISIBLE && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                        daijianShu = daijianShu + 1;
                        yiJian = yiJian - 1;
                    } else {
                        daijianShu = daijianShu - 1;
                        yiJian = yiJian + 1;
                    }
                    // A result with negative pending or negative picked matches neither branch: no
                    // quantity is written and no sound plays, and only the list refresh and line
                    // details below run. For example, delete mode with picked 0 gives picked -1.
                    if (daijianShu > 0 && yiJian >= 0) {
                        isClick = true;
                        tv_okOrErr.setText("正确");
                        tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                        tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));
                        VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                        if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                            if (mpJianYi == null) {
                                mpJianYi = MediaPlayer.create(YCGodownActivity.this, R.raw.jianyi);
                            }
                            mpJianYi.setLooping(false);
                            mpJianYi.start();
                        } else {
                            if (mpJIaYi == null) {
                                mpJIaYi = MediaPlayer.create(YCGodownActivity.this, R.raw.jiayi);
                            }
                            mpJIaYi.setLooping(false);
                            mpJIaYi.start();
                        }
                        // Writes to the pending copy and to each master line with the same id and
                        // warehouse, so the values survive the next getFirstDatas rebuild.
                        ruOrChuModles.get(i).daiJianQty = daijianShu + "";
                        ruOrChuModles.get(i).pickqtytemp = yiJian + "";
                        for (int j = 0; j < myAllGoDownModles.size(); j++) {
                            if ((StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id))
                                    && (StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid))) {
                                myAllGoDownModles.get(j).daiJianQty = daijianShu + "";
                                myAllGoDownModles.get(j).pickqtytemp = yiJian + "";
                            }
                        }

                        tv_daJianNums.setText(daijianShu + "");
                        setXiangNums(yiJian + "", ruOrChuModles.get(i).codeInfos);

                    } else if (daijianShu == 0 && yiJian >= 0) {
                        isClick = true;
                        tv_okOrErr.setText("完成");
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
                        tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                        VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                        MediaPlayer mpBeep = MediaPlayer.create(YCGodownActivity.this, R.raw.wancheng);
                        mpBeep.setLooping(false);
                        mpBeep.start();
                        tv_yiBuOk.setVisibility(View.GONE);
                        lr_saoVisible.setVisibility(View.VISIBLE);
                        ruOrChuModles.get(i).daiJianQty = daijianShu + "";
                        ruOrChuModles.get(i).pickqtytemp = yiJian + "";
                        for (int j = 0; j < myAllGoDownModles.size(); j++) {
                            if ((StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id))
                                    && (StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid))) {
                                myAllGoDownModles.get(j).daiJianQty = daijianShu + "";
                                myAllGoDownModles.get(j).pickqtytemp = yiJian + "";
                            }
                        }

                        tv_daJianNums.setText(daijianShu + "");
                        setXiangNums(yiJian + "", ruOrChuModles.get(i).codeInfos);
                        getDaiGoYiDatas(i);
                        return;
                    }
                    myAdapter.notifyDataSetChanged();

                } else if (saoOrOk.equals("ok")) {
                    // Confirm mode only reports the stored counts and plays a sound; nothing is
                    // written.
                    int daijianShu = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
                    int yiJian = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);
                    if (daijianShu > 0) {
                        tv_okOrErr.setText("正确");
                        tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                        tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));
                        VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                        MediaPlayer mpBeep = MediaPlayer.create(YCGodownActivity.this, R.raw.sucess);
                        mpBeep.setLooping(false);
                        mpBeep.start();
                        tv_daJianNums.setText(daijianShu + "");
                        setXiangNums(yiJian + "", ruOrChuModles.get(i).codeInfos);

                    } else if (daijianShu == 0) {
                        tv_okOrErr.setText("完成");
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
                        tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                        VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                        MediaPlayer mpBeep = MediaPlayer.create(YCGodownActivity.this, R.raw.wancheng);
                        mpBeep.setLooping(false);
                        mpBeep.start();
                        tv_yiBuOk.setVisibility(View.GONE);

                        tv_daJianNums.setText(daijianShu + "");
                        setXiangNums(yiJian + "", ruOrChuModles.get(i).codeInfos);
                        return;
                    }
                }
                tv_peiName.setText(ruOrChuModles.get(i).prodname);
                tv_peiInfo.setText(ruOrChuModles.get(i).drowingno + "  " + ruOrChuModles.get(i).fitcar + "  " + ruOrChuModles.get(i).prodarea + "  " + ruOrChuModles.get(i).spec);
                if (isChuOrRu.equals("in")) {
                    tv_isChuOrRu.setText("入仓");
                } else {
                    tv_isChuOrRu.setText("出仓");
                }
                tv_danHao.setText(danHao);
                tv_Cang.setText(cangName);
                return;
            }
        }

        // Done lines are matched with the same rules against their renamed fields (myBarcode,
        // myProdcode, peiId, qr_barcode).
        for (i = 0; i < myGoDownModles.size(); i++) {
            if ((StringUtil.isSame(barcode, myGoDownModles.get(i).myBarcode))
                    || (StringUtil.isSame(barcode, StringUtil.replaceLine(myGoDownModles.get(i).myProdcode)))
                    || (StringUtil.isSame(barcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).peiId))))
                    //判断是否扫描了QRbarcode
                    || (StringUtil.isSame(barcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).qr_barcode))))
                    || (StringUtil.isSame(barcode_two, myGoDownModles.get(i).myBarcode))
                    || (StringUtil.isSame(barcode_two, StringUtil.replaceLine(myGoDownModles.get(i).myProdcode)))
                    || (StringUtil.isSame(barcode_two, StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).peiId))))
                    //判断是否扫描了QRbarcode
                    || (StringUtil.isSame(barcode_two, StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).qr_barcode))))) {

                //有防伪码且为删除模式时，删除对应的防伪码
                if (!StringUtil.isEmpty(security_code)) {
                    if (!StringUtil.isEmpty(security_code)) {
                        // For a done line, only delete mode acts on a security code. The code is
                        // removed from the master line and the copies are resynced, or the scan is
                        // refused with a toast if that line lacks it.
                        if (!StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")) {
                            //删除明细中的防伪码
                            if (tv_addCases.getVisibility() == View.VISIBLE && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                                deleteLoop:
                                for (int j = 0; j < myAllGoDownModles.size(); j++) {
                                    if ((StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(j).id))
                                            && (StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(j).whid))) {
                                        for (int k = 0; k < myAllGoDownModles.get(j).codeInfos.size(); k++) {
                                            if (StringUtil.isSame(security_code, myAllGoDownModles.get(j).codeInfos.get(k).security_code)) {
                                                position_info = j;
                                                myAllGoDownModles.get(j).codeInfos.remove(k);
                                                setXiangOrSecurityCode(myAllGoDownModles.get(position_info).codeInfos);
                                                //排序
                                                setXiangOrSecurityOrder(myAllGoDownModles.get(position_info).codeInfos);
                                                //显示最新的防伪码
                                                setFistSecurityYC();
                                                isClick = true;
                                                break deleteLoop;
                                            }
                                        }
                                        ToastUtil.showToast("此配件无此防伪码，无法删除!");
                                        return;
                                    }
                                }
                            }
                        }
                    }
                }
                tv_daiJianHuoJia.setText(myGoDownModles.get(i).huoName);
                // The one-step completion button stays hidden for done lines.
                tv_yiBuOk.setVisibility(View.GONE);
                lr_saoVisible.setVisibility(View.VISIBLE);
                if (saoOrOk.equals("sao")) {
                    int daijianShu = MyIntegerUtils.parseInt(myGoDownModles.get(i).daiJianNums);
                    int yiJian = MyIntegerUtils.parseInt(myGoDownModles.get(i).YiJianNums);
                    // Delete mode gives back one unit with no lower-bound check: pending 0 and
                    // picked 5 become 1 and 4, written to the done copy and the master. The
                    // rebuild at the end then moves the line back to pending because 4 is below
                    // qty 5.
                    if (tv_addCases.getVisibility() == View.VISIBLE && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                        daijianShu = daijianShu + 1;
                        yiJian = yiJian - 1;
                        myGoDownModles.get(i).daiJianNums = daijianShu + "";
                        myGoDownModles.get(i).YiJianNums = yiJian + "";
                        for (int j = 0; j < myAllGoDownModles.size(); j++) {
                            if ((StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(j).id))
                                    && (StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(j).whid))) {
                                myAllGoDownModles.get(j).daiJianQty = daijianShu + "";
                                myAllGoDownModles.get(j).pickqtytemp = yiJian + "";
                            }
                        }
                        tv_daJianNums.setText(daijianShu + "");
                        // Rechecked before index i is read again.
                        if(myGoDownModles != null && myGoDownModles.size() > i){
                            setXiangNums(yiJian + "", myGoDownModles.get(i).codeInfos);
                        }
                    }

                    if (tv_addCases.getVisibility() == View.VISIBLE && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                        if (mpJianYi == null) {
                            mpJianYi = MediaPlayer.create(YCGodownActivity.this, R.raw.jianyi);
                        }
                        mpJianYi.setLooping(false);
                        mpJianYi.start();
                        tv_okOrErr.setText("正确");
                        tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                        tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));
                    } else {
                        // In add mode a done line takes nothing more. If the scanned security code
                        // is new, the scan shows 超量 with the warning beep; if it is already held,
                        // getOrderSecurity has already toasted and played the duplicate sound.
                        // Quantities do not change either way.
                        boolean isHavaOrder = getOrderSecurity(security_code);
                        if (isHavaOrder) {
                            tv_okOrErr.setText("超量");
                            tv_yiBuOk.setVisibility(View.GONE);
                            tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
                            tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                            VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200, 200, 200}, false);
                            MediaPlayer mpBeep = MediaPlayer.create(YCGodownActivity.this, R.raw.beep);
                            mpBeep.setLooping(false);
                            mpBeep.start();
                        }
                    }
                    tv_daJianNums.setText(daijianShu + "");

                    if(myGoDownModles != null && myGoDownModles.size() > i){
                        setXiangNums(yiJian + "", myGoDownModles.get(i).codeInfos);
                    }

                } else if (saoOrOk.equals("ok")) {
                    int daijianShu = MyIntegerUtils.parseInt(myGoDownModles.get(i).daiJianNums);
                    int yiJian = MyIntegerUtils.parseInt(myGoDownModles.get(i).YiJianNums);
                    if (daijianShu > 0) {
                        tv_okOrErr.setText("正确");
                        tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                        tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));
                        VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                        MediaPlayer mpBeep = MediaPlayer.create(YCGodownActivity.this, R.raw.sucess);
                        mpBeep.setLooping(false);
                        mpBeep.start();
                        tv_daJianNums.setText(daijianShu + "");
                        setXiangNums(yiJian + "", myGoDownModles.get(i).codeInfos);
                    } else if (daijianShu == 0) {
                        tv_okOrErr.setText("完成");
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
                        tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                        VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                        MediaPlayer mpBeep = MediaPlayer.create(YCGodownActivity.this, R.raw.wancheng);
                        mpBeep.setLooping(false);
                        mpBeep.start();
                        tv_yiBuOk.setVisibility(View.GONE);
                        tv_daJianNums.setText(daijianShu + "");
                        setXiangNums(yiJian + "", myGoDownModles.get(i).codeInfos);
                    }
                }
                if(myGoDownModles != null && myGoDownModles.size() > i){
                    tv_peiName.setText(myGoDownModles.get(i).peiName);
                    tv_peiInfo.setText(myGoDownModles.get(i).tuHao + "  " + myGoDownModles.get(i).cheXing + "  " + myGoDownModles.get(i).adress + "  " + myGoDownModles.get(i).guiGe);
                }
                if (isChuOrRu.equals("in")) {
                    tv_isChuOrRu.setText("入仓");
                } else {
                    tv_isChuOrRu.setText("出仓");
                }
                tv_danHao.setText(danHao);
                tv_Cang.setText(cangName);
                // Only delete mode rebuilds, because only it changed the master quantities in this
                // branch.
                if (tv_addCases.getVisibility() == View.VISIBLE && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                    getFirstDatas();
                }
                return;
            }
        }
        /**
         * 错误提示
         */
        if (saoOrOk.equals("ok")) {
            lr_saoVisible.setVisibility(View.GONE);
        } else {
            lr_saoVisible.setVisibility(View.VISIBLE);
            tv_daiJianHuoJia.setText("");
            tv_daJianNums.setText("");
            tv_yiJianNums.setText("");
            tv_okOrErr.setText("错误");
            tv_yiBuOk.setVisibility(View.GONE);
            VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200, 200, 200, 200, 200}, false);
            MediaPlayer mpBeep = MediaPlayer.create(YCGodownActivity.this, R.raw.cuowu);
            mpBeep.setLooping(false);
            mpBeep.start();
            tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_shenRed));
            tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
            tv_peiName.setText("");
            tv_peiInfo.setText("");
        }

        if (isChuOrRu.equals("in")) {
            tv_isChuOrRu.setText("入仓");
        } else {
            tv_isChuOrRu.setText("出仓");
        }
        tv_danHao.setText(danHao);
        tv_Cang.setText("");
        ToastUtil.showToast("待拣货无此配件信息");
    }
	
	
	/**
	 * Applies a parsed YC model. Lines are matched by drawing number only, pending first and then
	 * done, and the scan moves ycModel.qty units rather than one. A security code is added or
	 * removed directly here; without one, the scanned barcode itself becomes the code entry, and
	 * pending lines go through setYcCodeMethod.
	 */
	public void setTitleDatasYuCai(YCModel ycModel, String security_code){

		int daiJianNums;
		int yiJianNums;

		// Barcode and quantity are held in one-element arrays so the mark-code dialog callback
		// below can replace them with values returned by the server.
		final String[] barcode = {ycModel.barcode};
		String drawing_no = ycModel.drawingno;
		String prod_mark_code = ycModel.prodmarkcode;
		String vendor_three_code = ycModel.vendorthreecode;
		// The model's qty string is passed through StringUtil.subZeroAndDot and parsed as an int;
		// this is the unit count each scan moves.
		final int[] in_qty = {MyIntegerUtils.parseInt(StringUtil.subZeroAndDot(ycModel.qty))};
		
		for (int i=0;i<ruOrChuModles.size();i++){
			if (StringUtil.isSame(drawing_no, ruOrChuModles.get(i).drowingno)){

				if (!StringUtil.isEmpty(security_code)) {
					daiJianNums = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
					yiJianNums = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);

					GoDownXiangModle goDownXiangModle =new GoDownXiangModle();
					goDownXiangModle.security_code=security_code;
					goDownXiangModle.drawingno=drawing_no;
					goDownXiangModle.barcode=barcode[0];
					goDownXiangModle.prodmarkcode=prod_mark_code;
					goDownXiangModle.vendorthreecode=vendor_three_code;

					goDownXiangModle.tag=2;
					
					// Add with a code is refused silently when the code is already held or the
					// quantity would overshoot; for example, pending 2 with in_qty 3 gives -1 and
					// returns unchanged. Otherwise the code (tag 2) and the new counts go to the
					// master line, the copies are resynced, and the rebuild moves the line to done
					// once pending reaches 0.
					if (StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")){
						
						if (!getOrderSecurity(security_code)) {
							return;
						}
					int daiJian = daiJianNums-in_qty[0];
					int yiJian =  yiJianNums+in_qty[0];

					if (daiJian<0){
						return ;
					}

						// Records an analytics event for a security-code YC scan before the line
						// changes.
						MobclickAgent.onEvent(this, "warehouse_out_ycscan_security", UmengparameterUtils.setParameter());StatService.onEvent(this, "warehouse_out_ycscan_security", "warehouse_out_ycscan_security", 1, UmengparameterUtils.setParameter());
					
					for (int j=0;j<myAllGoDownModles.size();j++){
						if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id)&&
								StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid)){
							position_info=j;
							myAllGoDownModles.get(j).codeInfos.add(goDownXiangModle);
							myAllGoDownModles.get(j).daiJianQty=""+daiJian;
							myAllGoDownModles.get(j).pickqtytemp=""+yiJian;
						}
					}
					setFistSecurityYC();
					getFirstDatas();
					}
					else if (tv_addCases.getVisibility()==View.VISIBLE&&StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")){
						if (yiJianNums>0){

							for (int j=0;j<myAllGoDownModles.size();j++){
								if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id)&&
										StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid)){
									
									for (int k=0;k<myAllGoDownModles.get(j).codeInfos.size();k++){
										if (StringUtil.isSame(security_code, myAllGoDownModles.get(j).codeInfos.get(k).security_code)){
											position_info=j;
											myAllGoDownModles.get(j).codeInfos.remove(k);
											myAllGoDownModles.get(j).daiJianQty=""+(daiJianNums+in_qty[0]);
											myAllGoDownModles.get(j).pickqtytemp=""+(yiJianNums-in_qty[0]);
											setFistSecurityYC();
											getFirstDatas();

											return ;
										}
									}
									ToastUtil.showToast("此配件无此防伪码，无法删除!");
									return ;
								}
							}
						}
					}
				}
				else {
					daiJianNums = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
					yiJianNums = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);
					
					final GoDownXiangModle goDownXiangModle =new GoDownXiangModle();
					goDownXiangModle.drawingno=drawing_no;
					// Without a security code the barcode doubles as the code, so duplicate and
					// delete lookups that compare security_code also find this entry.
					goDownXiangModle.security_code=barcode[0];
					goDownXiangModle.barcode=barcode[0];
					goDownXiangModle.prodmarkcode=prod_mark_code;
					goDownXiangModle.vendorthreecode=vendor_three_code;
					goDownXiangModle.tag=2;
					final int finalI = i;
					final int finalDaiJianNums = daiJianNums;
					final int finalYiJianNums = yiJianNums;
					// 长条码缺少配件标识码或厂家三码时，先弹框补全
					if (!StringUtil.isEmpty(barcode[0]) && barcode[0].length()>=27&&(StringUtil.isEmpty(prod_mark_code)||StringUtil.isEmpty(vendor_three_code))){
						setProdMarkCodeDialog(i, goDownXiangModle, new YCCodeInterface() {
							@Override
							public void sucess(GoDownXiangModle goDownXiangModle, YCModel ycModel) {
								if (ycModel != null){
									in_qty[0] = MyIntegerUtils.parseInt(StringUtil.subZeroAndDot(ycModel.qty));
									barcode[0] =ycModel.barcode;
									goDownXiangModle.barcode =ycModel.barcode;
								}
								setYcCodeMethod(barcode[0], finalDaiJianNums, in_qty[0], finalI, finalYiJianNums, goDownXiangModle);
							}

							@Override
							public void failue() {

							}
						});
					}else {
						setYcCodeMethod(barcode[0], finalDaiJianNums, in_qty[0], i, finalYiJianNums, goDownXiangModle);
					}
				}
				
				// A matched pending line ends the method here, even when neither mode branch
				// applied, so the error display below is skipped.
				return ;
			}
		}
		
		for (int i=0;i<myGoDownModles.size();i++){
			// Done copies keep the drawing number in tuHao, so matching here uses that field.
			if (StringUtil.isSame(drawing_no, myGoDownModles.get(i).tuHao)){
				// With a security code on a done line, only delete mode acts: the code is removed
				// and the copies are resynced. Control then falls through to the quantity step
				// below, which also returns in_qty units.
				if (!StringUtil.isEmpty(security_code)){
					if (!StringUtil.isEmpty(security_code)){
						if (!StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")){
							if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")){
								
								securityLoop:
								for (int j=0;j<myAllGoDownModles.size();j++){
									if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(j).id)&&
											StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(j).whid)){
										
										for (int k=0;k<myAllGoDownModles.get(j).codeInfos.size();k++){
											if (StringUtil.isSame(security_code,myAllGoDownModles.get(j).codeInfos.get(k).security_code)){
												position_info=j;
												myAllGoDownModles.get(j).codeInfos.remove(k);
												setFistSecurityYC();
												
												break securityLoop;
											}
										}
										ToastUtil.showToast("此配件无此防伪码，无法删除!");
										
										return ;
									}
								}
							}
						}
					}
				}
				else {
					// A plain barcode in delete mode removes the first code entry whose
					// security_code or barcode equals it; if there is none, the scan is refused
					// with a toast.
					if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")){
						
						barcodeLoop:
						for (int j=0;j<myAllGoDownModles.size();j++){
							if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(j).id)&&
									StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(j).whid)){
								
								for (int k=0;k<myAllGoDownModles.get(j).codeInfos.size();k++){
									if (StringUtil.isSame(barcode[0],myAllGoDownModles.get(j).codeInfos.get(k).security_code)||
											StringUtil.isSame(barcode[0],myAllGoDownModles.get(j).codeInfos.get(k).barcode)){
										
										position_info=j;
										myAllGoDownModles.get(j).codeInfos.remove(k);
										setFistSecurityYC();
										
										break barcodeLoop;
									}
								}
								ToastUtil.showToast("此配件无此防伪码，无法删除!");

								return ;
							}
						}
						
					}
				}
				
				tv_daiJianHuoJia.setText(myGoDownModles.get(i).huoName);
				tv_yiBuOk.setVisibility(View.GONE);
				lr_saoVisible.setVisibility(View.VISIBLE);
				daiJianNums = MyIntegerUtils.parseInt(myGoDownModles.get(i).daiJianNums);
				yiJianNums = MyIntegerUtils.parseInt(myGoDownModles.get(i).YiJianNums);
			
				
				// Delete mode on a done line returns in_qty units; for example, pending 0, picked
				// 4 and in_qty 2 give 2 and 2. The rebuild at the end moves the line back to
				// pending once picked falls below qty.
				if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")){
					daiJianNums = daiJianNums+in_qty[0];
					yiJianNums = yiJianNums-in_qty[0];
					
					myGoDownModles.get(i).daiJianNums=""+daiJianNums;
					myGoDownModles.get(i).YiJianNums=""+yiJianNums;
					
					for (int j=0;j<myAllGoDownModles.size();j++){
						if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(j).id)&&
								StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(j).whid)){
							
							myAllGoDownModles.get(j).daiJianQty=""+daiJianNums;
							myAllGoDownModles.get(j).pickqtytemp=""+yiJianNums;
						}
					}
					
					tv_daJianNums.setText(""+daiJianNums);
					
					if (myGoDownModles!=null&&myGoDownModles.size()>i){
						setXiangNums(""+yiJianNums, myGoDownModles.get(i).codeInfos);
					}

				}
				
				if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")){
					if (mpJianYi == null) {
						mpJianYi = MediaPlayer.create(this, R.raw.jianyi);
					}
					mpJianYi.setLooping(false);
					mpJianYi.start();
					tv_okOrErr.setText("正确");
				} else {
					// In add mode a done line is already full; a code not held anywhere is
					// reported as 超量, and a held one has already triggered the duplicate warning.
					if (getOrderSecurity(security_code)) {
						tv_okOrErr.setText("超量");
						tv_yiBuOk.setVisibility(View.GONE);
						tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
						tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
						VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200, 200, 200}, false);
						MediaPlayer mpDaoChao470 = MediaPlayer.create(this, R.raw.beep);
						mpDaoChao470.setLooping(false);
						mpDaoChao470.start();
					}
				}
			
				tv_daJianNums.setText(""+daiJianNums);
				
				if (myGoDownModles!=null&&myGoDownModles.size()>i){
					setXiangNums(""+yiJianNums, myGoDownModles.get(i).codeInfos);
				}
				
				if (myGoDownModles!=null&&myGoDownModles.size()>i){
					tv_peiName.setText(myGoDownModles.get(i).peiName);
					tv_peiInfo.setText(myGoDownModles.get(i).tuHao+"  "+myGoDownModles.get(i).cheXing+"  "+myGoDownModles.get(i).adress+"  "+myGoDownModles.get(i).guiGe);
				}

				if (isChuOrRu.equals("in")){
					tv_isChuOrRu.setText("入仓");
				}
				else {
					tv_isChuOrRu.setText("出仓");
				}
				tv_danHao.setText(danHao);
				tv_Cang.setText(cangName);
				if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")){
					getFirstDatas();
				}
				
				return ;
			}
		}
		
		// Reached only when no pending or done line has this drawing number.
		lr_saoVisible.setVisibility(View.VISIBLE);
		tv_daiJianHuoJia.setText("");
		tv_daJianNums.setText("");
		tv_yiJianNums.setText("");
		tv_okOrErr.setText("错误");
		tv_yiBuOk.setVisibility(View.GONE);
		VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200, 200, 200, 200, 200}, false);
		MediaPlayer mpDaoChao470 = MediaPlayer.create(this, R.raw.cuowu);
		mpDaoChao470.setLooping(false);
		mpDaoChao470.start();
		tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_shenRed));
		tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
		tv_peiName.setText("");
		tv_peiInfo.setText("");

		if (isChuOrRu.equals("in")){
			tv_isChuOrRu.setText("入仓");
		}
		else {
			tv_isChuOrRu.setText("出仓");
		}
		
		tv_danHao.setText(danHao);
		tv_Cang.setText("");
		
		ToastUtil.showToast("待拣货无此配件信息");
		
	}


    /**
     * Applies a YC barcode to pending line position after any mark-code dialog: it attaches or
     * removes the code entry, then recomputes the counts with in_qty units. Pending above 0 gives
     * 正确, exactly 0 gives 完成 and moves the line to done, and anything else gives 超量 and writes
     * nothing. For example, pending 3 with in_qty 3 completes; in_qty 4 gives -1 and 超量.
     */
    public void setYcCodeMethod(String barcode, int daiJianNums, int in_qty, int position, int yiJianNums, GoDownXiangModle goDownXiangModle) {
        if (StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")) {
            // A barcode already attached anywhere is refused with the duplicate sound. When the
            // quantity would overshoot, the entry is not attached and the count step below reports
            // 超量.
            if (!getOrderBarcode(barcode))  return;
            if (daiJianNums - in_qty >= 0) {
                MobclickAgent.onEvent(YCGodownActivity.this, "warehouse_out_ycscan_barcode", UmengparameterUtils.setParameter());
                StatService.onEvent(YCGodownActivity.this, "warehouse_out_ycscan_barcode", "warehouse_out_ycscan_barcode", 1, UmengparameterUtils.setParameter());
                for (int n = 0; n < myAllGoDownModles.size(); n++) {
                    if ((StringUtil.isSame(ruOrChuModles.get(position).id, myAllGoDownModles.get(n).id) &&
                            StringUtil.isSame(ruOrChuModles.get(position).whid, myAllGoDownModles.get(n).whid))) {
                        position_info = n;
                        myAllGoDownModles.get(n).codeInfos.add(goDownXiangModle);
                    }
                }
                setFistSecurityYC();
            }

        } else {
            // getVisibility() == 0 is View.VISIBLE. Removal runs only when something has been
            // picked: the first entry matching by barcode or security_code is removed from the
            // first master line with this id and warehouse, and a miss aborts the scan with a
            // toast.
            if (tv_addCases.getVisibility() == 0 && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                if (yiJianNums > 0) {
                    for (int n = 0; n < myAllGoDownModles.size(); n++) {

                        if ((StringUtil.isSame(ruOrChuModles.get(position).id, myAllGoDownModles.get(n).id) &&
                                StringUtil.isSame(ruOrChuModles.get(position).whid, myAllGoDownModles.get(n).whid))) {

                            boolean isHas = false;
                            for (int j = 0; j < myAllGoDownModles.get(n).codeInfos.size(); j++) {
                                if (StringUtil.isSame(barcode, myAllGoDownModles.get(n).codeInfos.get(j).barcode) || StringUtil.isSame(barcode, myAllGoDownModles.get(n).codeInfos.get(j).security_code)) {
                                    position_info = n;
                                    isHas = true;
                                    myAllGoDownModles.get(n).codeInfos.remove(j);
                                    setFistSecurityYC();
                                    break;
                                }
                            }

                            if (!isHas) {
                                ToastUtil.showToast("此配件无此条码，无法删除!");
                                return;
                            }
                            break;
                        }
                    }

                }
            }
        }


        // Everything from here shows and stores the line's new counts, whichever mode branch ran
        // above.
        nowSelectPosition = position;
        tv_daiJianHuoJia.setText(ruOrChuModles.get(position).stkid);
        if (isChuOrRu.equals("out") && mUser != null && StringUtil.isSame(mUser.series_type, "1") && (tv_addCases.getVisibility() == 0 && (StringUtil.isSame(tv_addCases.getText().toString(), "增加模式") || StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")))) {
            tv_yiBuOk.setVisibility(View.GONE);
        } else {
            tv_yiBuOk.setVisibility(View.VISIBLE);
        }
        lr_saoVisible.setVisibility(View.VISIBLE);
        // The counts are read again from the pending copy; the daiJianNums and yiJianNums
        // arguments serve only the checks above.
        int daiJianQty = MyIntegerUtils.parseInt(ruOrChuModles.get(position).daiJianQty);
        int isPickQtyInt = MyIntegerUtils.parseInt(ruOrChuModles.get(position).pickqtytemp);
        int daijianNums1;
        int pickQtyTemp1;
        if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
            daijianNums1 = daiJianQty + in_qty;
            pickQtyTemp1 = isPickQtyInt - in_qty;
        } else {
            daijianNums1 = daiJianQty - in_qty;
            pickQtyTemp1 = isPickQtyInt + in_qty;
        }

        if (daijianNums1 > 0 && pickQtyTemp1 >= 0) {
            isClick = true;
            tv_okOrErr.setText("正确");
            tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
            tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));
            VibratorUtil.Vibrate(this, new long[]{200, 200}, false);

            if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                if (mpJianYi == null) {
                    mpJianYi = MediaPlayer.create(this, R.raw.jianyi);
                }
                mpJianYi.setLooping(false);
                mpJianYi.start();

            } else {
                if (mpJIaYi == null) {
                    mpJIaYi = MediaPlayer.create(this, R.raw.jiayi);
                }
                mpJIaYi.setLooping(false);
                mpJIaYi.start();
            }
            tv_daJianNums.setText("" + daijianNums1);
            setXiangNums("" + pickQtyTemp1, ruOrChuModles.get(position).codeInfos);
            // The pending copy and each master line with the same id and warehouse receive the
            // same values, so the next rebuild keeps them.
            ruOrChuModles.get(position).daiJianQty = "" + daijianNums1;
            ruOrChuModles.get(position).pickqtytemp = "" + pickQtyTemp1;

            for (int n = 0; n < myAllGoDownModles.size(); n++) {
                if ((StringUtil.isSame(ruOrChuModles.get(position).id, myAllGoDownModles.get(n).id) &&
                        StringUtil.isSame(ruOrChuModles.get(position).whid, myAllGoDownModles.get(n).whid))) {
                    myAllGoDownModles.get(n).daiJianQty = "" + daijianNums1;
                    myAllGoDownModles.get(n).pickqtytemp = "" + pickQtyTemp1;
                }
            }
        } else if (daijianNums1 == 0 && pickQtyTemp1 >= 0) {
            isClick = true;
            tv_okOrErr.setText("完成");
            tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
            tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
            VibratorUtil.Vibrate(this, new long[]{200, 200}, false);


            MediaPlayer mpOK = MediaPlayer.create(this, R.raw.wancheng);
            mpOK.setLooping(false);
            mpOK.start();


            tv_yiBuOk.setVisibility(View.GONE);
            lr_saoVisible.setVisibility(View.VISIBLE);
            tv_daJianNums.setText("" + daijianNums1);
            setXiangNums("" + pickQtyTemp1, ruOrChuModles.get(position).codeInfos);
            ruOrChuModles.get(position).daiJianQty = "" + daijianNums1;
            ruOrChuModles.get(position).pickqtytemp = "" + pickQtyTemp1;

            for (int n = 0; n < myAllGoDownModles.size(); n++) {
                if ((StringUtil.isSame(ruOrChuModles.get(position).id, myAllGoDownModles.get(n).id) &&
                        StringUtil.isSame(ruOrChuModles.get(position).whid, myAllGoDownModles.get(n).whid))) {
                    myAllGoDownModles.get(n).daiJianQty = "" + daijianNums1;
                    myAllGoDownModles.get(n).pickqtytemp = "" + pickQtyTemp1;
                }
            }

            // Moves the completed line to the done list; the return skips the list refresh and
            // detail display below.
            getDaiGoYiDatas(position);
            return;
        } else {
            tv_okOrErr.setText("超量");
            tv_yiBuOk.setVisibility(View.GONE);
            tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
            tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
            VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200}, false);
            MediaPlayer mpErr = MediaPlayer.create(this, R.raw.beep);
            mpErr.setLooping(false);
            mpErr.start();


            lr_saoVisible.setVisibility(View.VISIBLE);
            // On 超量 the display shows the stored, unchanged counts.
            tv_daJianNums.setText("" + ruOrChuModles.get(position).daiJianQty);
            setXiangNums(ruOrChuModles.get(position).pickqtytemp, ruOrChuModles.get(position).codeInfos);
        }
        myAdapter.notifyDataSetChanged();
        tv_peiName.setText(ruOrChuModles.get(position).prodname);
        tv_peiInfo.setText(ruOrChuModles.get(position).drowingno + "  " + ruOrChuModles.get(position).fitcar
                + "  " + ruOrChuModles.get(position).prodarea + "  " + ruOrChuModles.get(position).spec);
        if (isChuOrRu.equals("in")) {
            tv_isChuOrRu.setText("入仓");
        } else {
            tv_isChuOrRu.setText("出仓");
        }
        tv_danHao.setText(danHao);
        tv_Cang.setText(cangName);


    }

    /**
     * 空码时弹框选择对应的配件
     */
    public void setNullProdYcDialog(String barCode) {
        // Lets the user choose which pending line an unrecognized YC barcode belongs to. Every
        // pending line is listed with its selection flag cleared, and the dialog is shown only
        // when at least one exists; otherwise a toast says there is nothing to match.
        LayoutInflater inflater = LayoutInflater.from(this);
        View main = inflater.inflate(R.layout.dialog_u_yc_nullcode, null);
        final Dialog dialogHandle = new Dialog(YCGodownActivity.this, R.style.Theme_Transparent);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(main);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();//获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); //宽度
        dialogHandle.getWindow().setAttributes(p);     //设置生效
        ListView lv_nullCode = (ListView) main.findViewById(R.id.lv_nullCode);

        // nullCodeList holds the pending objects themselves, so isSelect is set on the pending
        // entries.
        nullCodeList.clear();
        for (int n = 0; n < ruOrChuModles.size(); n++) {
            ruOrChuModles.get(n).isSelect = false;
            nullCodeList.add(ruOrChuModles.get(n));
        }

        lv_nullCode.setAdapter(myNullCodeAdapter);
        TextView tv_select = (TextView) main.findViewById(R.id.tv_select);
        TextView tv_cancle = (TextView) main.findViewById(com.mj_library.R.id.tv_cancle);


        if (!dialogHandle.isShowing() && !isFinishing() && nullCodeList.size() != 0) {
            dialogHandle.show();
        } else {
            if (nullCodeList.size() == 0) {
                ToastUtil.showToast(this, "暂无匹配列表");
            }
        }

        /**
         单选配件
         *
         */
        lv_nullCode.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Single selection: the tapped row is flagged and every other row is cleared.
                for (int n = 0; n < nullCodeList.size(); n++) {
                    RuOrChuGoDownModle xiangModle = nullCodeList.get(n);
                    if (i == n) {
                        xiangModle.isSelect = true;
                    } else {
                        xiangModle.isSelect = false;
                    }
                }
                myNullCodeAdapter.notifyDataSetChanged();
            }
        });

        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On confirm, the barcode becomes both code and barcode of a tag 2 entry with a
                // default quantity of 1. The mark-code dialog opens before setYcCodeMethod applies
                // the entry; a successful server lookup replaces that quantity and barcode.
                for (int n = 0; n < nullCodeList.size(); n++) {
                    RuOrChuGoDownModle xiangModle = nullCodeList.get(n);
                    if (xiangModle.isSelect) {
                        GoDownXiangModle goDownXiangModle = new GoDownXiangModle();
                        goDownXiangModle.security_code = barCode;
                        goDownXiangModle.barcode = barCode;
                        goDownXiangModle.tag = 2;
                        int yiJianNums = 0;
                        int daiJianNums = 0;
                        final int[] in_qty = {1};
                        final String[] s_barCode = {barCode};
                        int nTemp = 0;
                        // Finds the selected line again in ruOrChuModles by id and warehouse to
                        // get its counts, drawing number and index; if several match, the last one
                        // wins.
                        for (int i = 0; i < ruOrChuModles.size(); i++) {
                            for (int j = 0; j < nullCodeList.size(); j++) {
                                RuOrChuGoDownModle xiangModle1 = nullCodeList.get(j);
                                if (xiangModle1.isSelect && (StringUtil.isSame(ruOrChuModles.get(i).id, xiangModle1.id) && StringUtil.isSame(ruOrChuModles.get(i).whid, xiangModle1.whid))) {
                                    daiJianNums = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
                                    yiJianNums = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);
                                    goDownXiangModle.drawingno = ruOrChuModles.get(i).drowingno;
                                    nTemp = i;

                                }

                            }
                        }

                        int finalDaiJianNums = daiJianNums;
                        int finalYiJianNums = yiJianNums;
                        int finalITemp = nTemp;
                        setProdMarkCodeDialog(nTemp, goDownXiangModle, new YCCodeInterface() {
                            @Override
                            public void sucess(GoDownXiangModle goDownXiangModle, YCModel ycModel) {
                                if (ycModel != null) {
                                    int in_qty1 = MyIntegerUtils.parseInt(StringUtil.subZeroAndDot(ycModel.qty));
                                    //数量
                                    in_qty[0] = in_qty1;
                                    s_barCode[0] = ycModel.barcode;
                                    goDownXiangModle.barcode = ycModel.barcode;
                                }
                                setYcCodeMethod(s_barCode[0], finalDaiJianNums, in_qty[0], finalITemp, finalYiJianNums, goDownXiangModle);
                                if (dialogHandle != null) {
                                    dialogHandle.dismiss();
                                }

                            }


                            @Override
                            public void failue() {
                                if (dialogHandle != null) {
                                    dialogHandle.dismiss();
                                }
                            }
                        });

                        return;
                    }
                }
                // Reached only when no row is flagged.
                ToastUtil.showToast(YCGodownActivity.this, "还未指定任何的配件!");
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
            }
        });

    }

    /**
     * 弹框录入三位码和加工编号
     */
    public void setProdMarkCodeDialog(int position, GoDownXiangModle goDownXiangModle, YCCodeInterface ycCodeInterface) {
        // Collects the vendor three code and, unless the pending line at position has ycflag "1",
        // the prodmarkcode, both prefilled from the entry. Confirm validates the input, stores it
        // on the entry and looks it up on the server; both a hit and a miss end in
        // ycCodeInterface.sucess (a miss with a null model), so the scan still applies with its
        // original values. Only cancel calls failue.
        LayoutInflater inflater = LayoutInflater.from(this);
        View main = inflater.inflate(R.layout.dialog_u_yc_markcode, null);
        final Dialog dialogHandle = new Dialog(YCGodownActivity.this, R.style.Theme_Transparent);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(main);
        if (!dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();//获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); //宽度
        dialogHandle.getWindow().setAttributes(p);     //设置生效

        EditText et_vendorCode = (EditText) main.findViewById(R.id.et_vendorCode);
        EditText et_prodMarkCode = (EditText) main.findViewById(R.id.et_prodMarkCode);
        LinearLayout lr_vendorCode = (LinearLayout) main.findViewById(R.id.lr_vendorCode);
        LinearLayout lr_prodMarkCode = (LinearLayout) main.findViewById(R.id.lr_prodMarkCode);
        TextView tv_prodCode = (TextView) main.findViewById(R.id.tv_prodCode);
        TextView tv_ok = (TextView) main.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) main.findViewById(com.mj_library.R.id.tv_cancle);

        et_vendorCode.setText(StringUtil.parseEmpty(goDownXiangModle.vendorthreecode));
        et_prodMarkCode.setText(StringUtil.parseEmpty(goDownXiangModle.prodmarkcode));
        // position is checked against the pending list size, so an out-of-range index shows an
        // empty product code and is treated as ycflag other than "1".
        tv_prodCode.setText(ruOrChuModles != null && ruOrChuModles.size() >= position + 1 ? ruOrChuModles.get(position).prodcode : "");
        if (StringUtil.isSame(ruOrChuModles != null && ruOrChuModles.size() >= position + 1 ? StringUtil.parseEmpty(
                ruOrChuModles.get(position).ycflag) : "", "1")) {//只显示三位码
            lr_vendorCode.setVisibility(View.VISIBLE);
            lr_prodMarkCode.setVisibility(View.GONE);

        } else {//显示三位码和加工编号
            lr_vendorCode.setVisibility(View.VISIBLE);
            lr_prodMarkCode.setVisibility(View.VISIBLE);
        }

        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (StringUtil.isSame(ruOrChuModles != null && ruOrChuModles.size() >= position + 1 ? StringUtil.parseEmpty(
                        ruOrChuModles.get(position).ycflag) : "", "1")) {//只校验三位码
                    if (StringUtil.isEmpty(et_vendorCode.getText().toString())) {
                        ToastUtil.showToast(YCGodownActivity.this, "三位码不能为空!");
                        return;
                    }
                } else {//校验三位码和加工编号
                    if (StringUtil.isEmpty(et_vendorCode.getText().toString())||
                            StringUtil.isEmpty(et_prodMarkCode.getText().toString())) {
                        ToastUtil.showToast(YCGodownActivity.this, "三位码或加工编号不能为空!");
                        return;
                    }
                }

                // Checked after the emptiness checks, so an empty vendor code gets the emptiness
                // message, not this one.
                if (!StringUtil.isMatchesOrLetter(StringUtil.parseEmpty(et_vendorCode.getText().toString()))){
                    ToastUtil.showToast(YCGodownActivity.this, "三位码只能输入字母加数字组合哦!");
                    return;
                }
                goDownXiangModle.vendorthreecode = et_vendorCode.getText().toString();
                goDownXiangModle.prodmarkcode = et_prodMarkCode.getText().toString();

                getIsProdMarkCode(goDownXiangModle, new IsProdMarkCode() {
                    @Override
                    public void sucess(YCModel ycModel) {
                        ycCodeInterface.sucess(goDownXiangModle, ycModel);
                        dialogHandle.dismiss();
                    }


                    @Override
                    public void failue() {
                        ycCodeInterface.sucess(goDownXiangModle, null);
                        dialogHandle.dismiss();
                    }
                });

            }
        });


        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ycCodeInterface.failue();
                dialogHandle.dismiss();
            }
        });


    }
    /**
     * Looks up barcode details by drawing number, mark code and vendor three code. The callback is
     * held in the isProdMarkCode field, and the response goes to whichever callback was stored
     * last. The request uses a fixed service address, not Constant.getErpUrl.
     */
    public void getIsProdMarkCode(GoDownXiangModle model, IsProdMarkCode prodMarkCode) {
        showLoadDialog();
        this.isProdMarkCode = prodMarkCode;
        Paramats procedure = new Paramats("DmsEpcAction.GetBarcodeInfoByProdMarkCode", mUser.rentid);
        procedure.setParameter("drawingNo", model.drawingno);
        procedure.setParameter("prodMarkCode", model.prodmarkcode);
        procedure.setParameter("vendorThreeCode", model.vendorthreecode);
        new ApiCaller2(new GetIsProdMarkCode(this)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", procedure, this, false);
    }
    /***入仓还是出仓弹框Request**/
    public void lisnerItemRuOrChu(View statusView, final Dialog cusDialog){
        // Wires the final confirmation dialog: the button label and message follow the direction,
        // and confirm submits with the matching action name. isButtonClick blocks a second
        // submission until a ChuOrRuOk callback resets it; taps in between only show the loading
        // dialog again.
        TextView is = (TextView) statusView.findViewById(R.id.tv_is);
        TextView tv_ok = (TextView) statusView.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) statusView.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_refbillcode = (TextView) statusView.findViewById(R.id.tv_refbillcode);
        tv_refbillcode.setText("来源单号:"+refbillcode+"    对象:"+gongName);
        if(isChuOrRu.equals("in")){
            tv_ok.setText("确定入仓");
            is.setText(getResources().getString(R.string.meng_info14_1));
        }else{
            tv_ok.setText("确定出仓");
            is.setText(getResources().getString(R.string.meng_info14));
        }
        tv_cancle.setText("取消");
        tv_ok.setOnClickListener(new View.OnClickListener() {//确定提交
            @Override
            public void onClick(View v) {
                if(isButtonClick){
                    isButtonClick = false;
                    if ("in".equals(isChuOrRu)){
                        chuOrRuOk("StockInAction.ScanConfirmStockIn",cusDialog);//入仓
                    }else {
                        chuOrRuOk("StockOutAction.ScanConfirmStockOut",cusDialog);//出仓
                    }

                }else{
                    showLoadDialog();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//取消出入仓弹框
                cusDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**入仓还是出仓Request*/
    public void chuOrRuOk(String u,final Dialog cusDialog){
        // Builds the confirmation request. table holds one row per done line (peiCode, YiJianNums)
        // followed by one per pending line (prodcode, pickqtytemp), each with an empty nested
        // list. For outbound only, box_codes, security_codes and yuChaiBarcodeDetail are collected
        // from the copies' code lists, so codes must already be mirrored into them.
        showLoadDialog();
        Paramats param = new Paramats(u,mUser.rentid);
        param.setParameter("rentid", mUser.rentid);
        param.setParameter("chainid", mUser.chainid);
        param.setParameter("userid", mUser.userid);
        param.setParameter("usertoken", mUser.userToken);
        param.setParameter("id", mid);
        param.setParameter("wqty", wqty);
        param.setParameter("pqty",pqty);
        param.setParameter("checker",mUser.username);
        param.setParameter("checkid",mUser.userid);
        param.setParameter("docno",danHao);
        List<MyGoDownBCModle> keyDataModelLists = new ArrayList<MyGoDownBCModle>();
        List<MyYuCaiParmtModel> keyDataModelLists1 = new ArrayList<MyYuCaiParmtModel>();

        //软包部分
        for (int i = 0 ; i < myGoDownModles.size();i++){
            keyDataModelLists.add(new MyGoDownBCModle(myGoDownModles.get(i).peiCode,myGoDownModles.get(i).YiJianNums
                    , mid,"","","","", myGoDownModles.get(i).refbilltypeid,"","", JSON.toJSON(keyDataModelLists1)
            ));
        }
        //配件部分
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            keyDataModelLists.add(new MyGoDownBCModle(ruOrChuModles.get(i).prodcode, ruOrChuModles.get(i).pickqtytemp
                    , mid, "", "", "", "", ruOrChuModles.get(i).refbilltypeid, "", "",
                    JSON.toJSON(keyDataModelLists1)));
        }
        param.setParameter("table", JSON.toJSON(keyDataModelLists));
        //包装箱
        if (StringUtil.isSame(u,"StockOutAction.ScanConfirmStockOut")){
            param.setParameter("code_type","0");
            // Box codes are joined with commas and the trailing comma is cut; for example, "B1"
            // and "B2" give "B1,B2", and no box codes give an empty string.
            StringBuffer boxCode = new StringBuffer();
            for (int i = 0 ; i < myGoDownModles.size() ; i++){
                if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())){
                    for (int j = 0 ; j < myGoDownModles.get(i).codeInfos.size();j++){
                        if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.get(j).box_code)){
                            boxCode.append(myGoDownModles.get(i).codeInfos.get(j).box_code);//box_code
                            boxCode.append(",");
                        }
                    }
                }
            }
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                for (int j = 0 ; j < ruOrChuModles.get(i).codeInfos.size(); j++){
                    if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).box_code)){
                        boxCode.append(ruOrChuModles.get(i).codeInfos.get(j).box_code);//box_code
                        boxCode.append(",");
                    }
                }
            }
            param.setParameter("box_codes",!StringUtil.isEmpty(boxCode) ? boxCode.substring(0,boxCode.length()-1) : "");
        }
        //防伪码
        if (StringUtil.isSame(u,"StockOutAction.ScanConfirmStockOut")){
            // Tag 0 entries become "code:lineId" pairs; for example, code "S1" on line id "7"
            // gives "S1:7".
            StringBuffer boxCode = new StringBuffer();
            for (int i = 0; i < myGoDownModles.size(); i++) {
                if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())) {
                    for (int j = 0 ; j < myGoDownModles.get(i).codeInfos.size();j++) {
                        if (myGoDownModles.get(i).codeInfos.get(j).tag == 0){//软封条码
                            if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.get(j).security_code)){
                                boxCode.append(myGoDownModles.get(i).codeInfos.get(j).security_code+":"+myGoDownModles.get(i).id);
                                boxCode.append(",");
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                for (int j = 0 ; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (ruOrChuModles.get(i).codeInfos.get(j).tag == 0){//软封条码
                        if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).security_code)){
                            boxCode.append(ruOrChuModles.get(i).codeInfos.get(j).security_code+":"+ruOrChuModles.get(i).id);
                            boxCode.append(",");
                        }
                    }
                }
            }
            param.setParameter("security_codes",!StringUtil.isEmpty(boxCode) ? boxCode.substring(0,boxCode.length()-1) : "");
        }
        //机箱
        List<MyYuCaiParmtModel> keyDataModelLists2 = new ArrayList<MyYuCaiParmtModel>();
        // Tag 2 entries that have a drawing number are sent as objects of barcode, mark code,
        // vendor code and drawing number, done lines first.
        if (StringUtil.isSame(u,"StockOutAction.ScanConfirmStockOut")){
            //软包部分
            for (int i = 0 ; i < myGoDownModles.size();i++){
                if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())) {
                    for (int j = 0 ; j < myGoDownModles.get(i).codeInfos.size();j++) {
                        if (myGoDownModles.get(i).codeInfos.get(j).tag == 2){//机箱条码
                            if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.get(j).drawingno)){
                                keyDataModelLists2.add(new MyYuCaiParmtModel(myGoDownModles.get(i).codeInfos.get(j).barcode,
                                        myGoDownModles.get(i).codeInfos.get(j).prodmarkcode,myGoDownModles.get(i).codeInfos.get(j).vendorthreecode
                                        ,myGoDownModles.get(i).codeInfos.get(j).drawingno));
                            }
                        }
                    }
                }
            }
            //配件部分
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                for (int j = 0 ; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (ruOrChuModles.get(i).codeInfos.get(j).tag == 2){//机箱条码
                        if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).drawingno)){
                            keyDataModelLists2.add(new MyYuCaiParmtModel(ruOrChuModles.get(i).codeInfos.get(j).barcode,
                                    ruOrChuModles.get(i).codeInfos.get(j).prodmarkcode,ruOrChuModles.get(i).codeInfos.get(j).vendorthreecode
                                    ,ruOrChuModles.get(i).codeInfos.get(j).drawingno));
                        }
                    }
                }
            }
            param.setParameter("yuChaiBarcodeDetail", JSON.toJSON(keyDataModelLists2));
        }
        // ChuOrRuOk handles the reply, and on success closes the dialog and finishes the screen
        // with RESULT_OK.
        new ApiCaller2(new ChuOrRuOk(this, cusDialog)).entrace(Constant.getErpUrl(this), param, this, false);
    }

    /***保存还是退出弹框部分**/
    public void lisnerItemRuOrChuBC(View statusView, final Dialog cusDialog) {
        // Offered by back() when there are unsaved changes: save posts through baoCun with the
        // direction's action, and exit closes the dialog and finishes without sending anything.
        TextView is = (TextView) statusView.findViewById(R.id.tv_is);
        TextView tv_ok = (TextView) statusView.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) statusView.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_refbillcode = (TextView) statusView.findViewById(R.id.tv_refbillcode);
        tv_refbillcode.setText("来源单号:"+refbillcode+"    对象:"+gongName);
        if (isChuOrRu.equals("out")) {
            is.setText(getResources().getString(R.string.meng_info15));
        } else {
            is.setText(getResources().getString(R.string.meng_info16));
        }
        tv_ok.setText("保存");
        tv_cancle.setText("退出");
        tv_ok.setOnClickListener(new View.OnClickListener() {//确定提交
            @Override
            public void onClick(View v) {
                if(isButtonClick){
                    isButtonClick = false;
                    if ("in".equals(isChuOrRu)){
                        baoCun("StockInAction.StockInGetCode",cusDialog);
                    }else {
                        baoCun("StockOutAction.StockOutGetCode",cusDialog);
                    }
                }else{
                    showLoadDialog();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cusDialog.dismiss();
                finish();//界面销毁
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /***保存Request**/
    public void baoCun(String u,final Dialog cusDialog) {
        // Sends the same table and, for outbound, the same code fields as chuOrRuOk, but to the
        // save actions and with bill_id instead of id, wqty, pqty and checker; BaoCun finishes the
        // screen on success.
        showLoadDialog("正在保存配件，请稍后！");
        Paramats param = new Paramats(u,mUser.rentid);
        param.setParameter("rentid", mUser.rentid);
        param.setParameter("chainid", mUser.chainid);
        param.setParameter("userid", mUser.userid);
        param.setParameter("usertoken", mUser.userToken);
        param.setParameter("docno",danHao);
        List<MyGoDownBCModle> keyDataModelLists = new ArrayList<MyGoDownBCModle>();
        List<MyYuCaiParmtModel> keyDataModelLists1 = new ArrayList<MyYuCaiParmtModel>();

        //软包部分
        for (int i = 0 ; i < myGoDownModles.size();i++){
            keyDataModelLists.add(new MyGoDownBCModle(myGoDownModles.get(i).peiCode,myGoDownModles.get(i).YiJianNums
                    , mid,"","","","", myGoDownModles.get(i).refbilltypeid,"","", JSON.toJSON(keyDataModelLists1)
            ));
        }
        //配件部分
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            keyDataModelLists.add(new MyGoDownBCModle(ruOrChuModles.get(i).prodcode, ruOrChuModles.get(i).pickqtytemp
                    , mid, "", "", "", "", ruOrChuModles.get(i).refbilltypeid, "", "",
                    JSON.toJSON(keyDataModelLists1)));
        }
        param.setParameter("table", JSON.toJSON(keyDataModelLists));

        //包装箱
        if (StringUtil.isSame(u,"StockOutAction.StockOutGetCode")){
            param.setParameter("bill_id", mid);
            param.setParameter("code_type","0");
            StringBuffer boxCode = new StringBuffer();
            for (int i = 0 ; i < myGoDownModles.size() ; i++){
                if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())){
                    for (int j = 0 ; j < myGoDownModles.get(i).codeInfos.size();j++){
                        if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.get(j).box_code)){
                            boxCode.append(myGoDownModles.get(i).codeInfos.get(j).box_code);//box_code
                            boxCode.append(",");
                        }
                    }
                }
            }
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                for (int j = 0 ; j < ruOrChuModles.get(i).codeInfos.size(); j++){
                    if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).box_code)){
                        boxCode.append(ruOrChuModles.get(i).codeInfos.get(j).box_code);//box_code
                        boxCode.append(",");
                    }
                }
            }
            param.setParameter("box_codes",!StringUtil.isEmpty(boxCode) ? boxCode.substring(0,boxCode.length()-1) : "");
        }

        //防伪码
        if (StringUtil.isSame(u,"StockOutAction.StockOutGetCode")){
            StringBuffer boxCode = new StringBuffer();
            for (int i = 0; i < myGoDownModles.size(); i++) {
                if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())) {
                    for (int j = 0 ; j < myGoDownModles.get(i).codeInfos.size();j++) {
                        if (myGoDownModles.get(i).codeInfos.get(j).tag == 0){//软封条码
                            if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.get(j).security_code)){
                                boxCode.append(myGoDownModles.get(i).codeInfos.get(j).security_code+":"+myGoDownModles.get(i).id);
                                boxCode.append(",");
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                for (int j = 0 ; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (ruOrChuModles.get(i).codeInfos.get(j).tag == 0){//软封条码
                        if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).security_code)){
                            boxCode.append(ruOrChuModles.get(i).codeInfos.get(j).security_code+":"+ruOrChuModles.get(i).id);
                            boxCode.append(",");
                        }
                    }
                }
            }
            param.setParameter("security_codes",!StringUtil.isEmpty(boxCode) ? boxCode.substring(0,boxCode.length()-1) : "");
        }

        //机箱
        List<MyYuCaiParmtModel> keyDataModelLists2 = new ArrayList<MyYuCaiParmtModel>();
        if (StringUtil.isSame(u,"StockOutAction.StockOutGetCode")){
            //软包部分
            for (int i = 0 ; i < myGoDownModles.size();i++){
                if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())) {
                    for (int j = 0 ; j < myGoDownModles.get(i).codeInfos.size();j++) {
                        if (myGoDownModles.get(i).codeInfos.get(j).tag == 2){//机箱条码
                            if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.get(j).drawingno)){
                                keyDataModelLists2.add(new MyYuCaiParmtModel(myGoDownModles.get(i).codeInfos.get(j).barcode,
                                        myGoDownModles.get(i).codeInfos.get(j).prodmarkcode,myGoDownModles.get(i).codeInfos.get(j).vendorthreecode
                                        ,myGoDownModles.get(i).codeInfos.get(j).drawingno));
                            }
                        }
                    }
                }
            }
            //配件部分
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                for (int j = 0 ; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (ruOrChuModles.get(i).codeInfos.get(j).tag == 2){//机箱条码
                        if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).drawingno)){
                            keyDataModelLists2.add(new MyYuCaiParmtModel(ruOrChuModles.get(i).codeInfos.get(j).barcode,
                                    ruOrChuModles.get(i).codeInfos.get(j).prodmarkcode,ruOrChuModles.get(i).codeInfos.get(j).vendorthreecode
                                    ,ruOrChuModles.get(i).codeInfos.get(j).drawingno));
                        }
                    }
                }
            }
            param.setParameter("yuChaiBarcodeDetail", JSON.toJSON(keyDataModelLists2));
        }
        new ApiCaller2(new BaoCun(this, cusDialog)).entrace(Constant.getErpUrl(this), param, this, false);
    }

    /*** 扫描箱码接口*/
    public void newSaocases(String box_code, String saoOrOk) {
        // Looks up a box code for this bill; NewSaocases then adds or removes it depending on the
        // tv_addCases label, and saoOrOk "ok" only displays counts.
        showLoadDialog();
        Paramats param = new Paramats("StockOutAction.ScanBoxCode",mUser.rentid);
        param.setParameter("rentid", mUser.rentid);
        param.setParameter("chainid", mUser.chainid);
        param.setParameter("userid", mUser.userid);
        param.setParameter("usertoken", mUser.userToken);
        param.setParameter("code_type", "0");
        param.setParameter("box_code",box_code);
        param.setParameter("bill_id",mid);
        new ApiCaller2(new NewSaocases(this, saoOrOk, box_code)).entrace(Constant.getErpUrl(this), param, this, false);
    }

    /**
     * 删除箱码数据
     */
    public void deleteXiang(String id,int in_qty){
        // Removes the first code entry whose box_code equals id, searching master lines in order,
        // and returns in_qty units to pending. For example, pending 0, picked 10 and in_qty 6 give
        // pending 6 and picked 4. The panel hides when the line has no codes left, then the lists
        // are rebuilt; a miss only shows a toast.
        for(int i=0;i<myAllGoDownModles.size();i++){
            for(int j=0;j<myAllGoDownModles.get(i).codeInfos.size();j++){
                if(StringUtil.isSame(id,myAllGoDownModles.get(i).codeInfos.get(j).box_code) ){
                    isClick=true;
                    lr_saoVisible.setVisibility(View.VISIBLE);
                    myAllGoDownModles.get(i).codeInfos.remove(j);

                    //震动和播放声音
                    VibratorUtil.Vibrate(this, new long[]{200, 200},false);
                    final MediaPlayer mpJianYi = MediaPlayer.create(this, R.raw.jianyixiang);
                    mpJianYi.setLooping(false);
                    mpJianYi.start();

                    //更改已拣和待拣数量
                    double pickQty=MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).pickqtytemp);
                    double in_qtyD=in_qty;
                    double qty=MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).daiJianQty);
                    qty=qty+in_qty;
                    //更新拣货的箱数
                    int nums=myAllGoDownModles.get(i).codeInfos.size();

                    myAllGoDownModles.get(i).daiJianQty= StringUtil.subZeroAndDot(""+qty);
                    myAllGoDownModles.get(i).pickqtytemp=StringUtil.subZeroAndDot(""+(pickQty-in_qtyD));
                    tv_daJianNums.setText(myAllGoDownModles.get(i).daiJianQty);
                    setXiangNums(myAllGoDownModles.get(i).pickqtytemp,myAllGoDownModles.get(i).codeInfos);

                    if(StringUtil.isEmpty(myAllGoDownModles.get(i).box_code_count)){
                        myAllGoDownModles.get(i).box_code_count="0";
                    }
                    if(StringUtil.isEmpty(myAllGoDownModles.get(i).pickqtytemp)){
                        myAllGoDownModles.get(i).pickqtytemp="0";
                    }
                    if(myAllGoDownModles.get(i).codeInfos.size()==0){
                        lr_saoVisible.setVisibility(View.GONE);
                    }
                    getFirstDatas();
                    return;
                }
            }
        }
        ToastUtil.showToast("没有找到可删除的箱码！");
    }

    /**
     * Camera scanner result: the scanned text arrives in the productId extra and is routed like
     * the other scan sources, except that a security-code link is also written into the edit box.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 99 are handled here.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            final String finalBarcode = data.getStringExtra("productId");//条码
            if (finalBarcode != null) {
                if (finalBarcode.contains("http://qr.example/q/?")) {//防伪码
                    // Extracts the value of the p parameter, cut at the next "&", in the same way
                    // as the broadcast and BLE handlers.
                    String id = finalBarcode.substring(finalBarcode.indexOf("p=") + 2);
                    if (id.contains("&")) {
                        id = id.substring(0, id.indexOf("&"));
                    }
                    et_editText.setText(id);
                    getsecurityMethod(id, new SecurityMethod() {
                        @Override
                        public void sucess(String againScan,String securityCode) {

                        }
                    });

                    return;
                }else{
                    YCScanUtils.getInstence().getYcBarcode(this, finalBarcode, new YCScanUtils.YCScan_sucessOrError() {
                        @Override
                        public void sucess(YCModel ycModel) {
                            if(ycModel==null){//未识别的配件，弹出对话框显示
                                setNullProdYcDialog(finalBarcode);
                               return;
                            }
                            setTitleDatasYuCai(ycModel,null);
                        }

                        @Override
                        public void failue() {
                            et_editText.setText(finalBarcode);
                            setTitleDatas(finalBarcode, "sao", null);
                        }
                    });
                }
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        }
    }

    //获取箱码下的信息
    public void getXiangMa() {
        // Fetches the box and security codes already stored for this bill; GetXiangMa attaches
        // them to master lines and rebuilds.
        showLoadDialog();
        Paramats params = new Paramats("StockOutAction.GetBoxCodeList",mUser.rentid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        params.setParameter("bill_id",mid);
        ApiCaller2 apiCaller = new ApiCaller2(new GetXiangMa(this));
        apiCaller.entrace(Constant.getErpUrl(this), params, this, false);
    }
    /**
     * Attaches stored codes to master lines whose id equals out_detail_id, then rebuilds. Box
     * codes (code_type "0") keep box_code and clear security_code. Security codes (code_type "1")
     * arrive in box_code and are moved to security_code with tag 0. When seriesType is "1",
     * yuChaiBarcodeDetail rows are attached by drawing number.
     */
    private class GetXiangMa extends DefaultHttpCallback {
        public GetXiangMa(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            String seriesType = StringUtil.parseEmpty(returnValue.getReturnItemValue("seriesType") == null ? "" : returnValue.getReturnItemValue("seriesType").toString());
            List<GoDownXiangModle> goDownXiangModles = returnValue.getPersons("data", GoDownXiangModle.class);
            List<GoDownXiangModle> goDownXiangYuCai=null;
            if(StringUtil.isSame(seriesType,"1")){
                goDownXiangYuCai= returnValue.getPersons("yuChaiBarcodeDetail", GoDownXiangModle.class);
            }
            for (int i = 0; i < goDownXiangModles.size(); i++) {
                for (int j = 0; j < myAllGoDownModles.size(); j++) {
                    if (StringUtil.isSame(goDownXiangModles.get(i).out_detail_id, myAllGoDownModles.get(j).id)) {
                        if (StringUtil.isSame(goDownXiangModles.get(i).code_type, "0")) {//箱码
                            goDownXiangModles.get(i).security_code = "";
                        } else if (StringUtil.isSame(goDownXiangModles.get(i).code_type, "1")) {//防伪码
                            goDownXiangModles.get(i).security_code = goDownXiangModles.get(i).box_code;
                            goDownXiangModles.get(i).box_code = "";
                            goDownXiangModles.get(i).tag = 0;
                        }
                        myAllGoDownModles.get(j).codeInfos.add(goDownXiangModles.get(i));
                    }
                }
            }
            for(int i=0;goDownXiangYuCai!=null && i<goDownXiangYuCai.size();i++){

                for(int j=0;j<myAllGoDownModles.size();j++){
                    // A row whose drawing number matches several lines is added to each of them as
                    // the same object, with its barcode copied into security_code and tag set to
                    // 2.
                    if (StringUtil.isSame(goDownXiangYuCai.get(i).drawingno, myAllGoDownModles.get(j).drowingno)) {//图号相同
                        goDownXiangYuCai.get(i).security_code=goDownXiangYuCai.get(i).barcode;//用条码作为防伪码
                        goDownXiangYuCai.get(i).tag=2;//更改标志
                        myAllGoDownModles.get(j).codeInfos.add(goDownXiangYuCai.get(i));
                    }
                }
            }
            getFirstDatas();
        }
        @Override
        public void onResponseFailed(String result) {
            // On failure no rebuild runs, so the completion and takeover dialogs wait for a later
            // getFirstDatas call.
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }


    /**
     * 显示已拣数量及箱码个数
     */
    public void setXiangNums(String daijian,List<GoDownXiangModle> goDownbsModles){
        // Shows the picked figure with the number of box entries; for example, picked "5" with two
        // box codes shows "5含(2箱)". An entry counts as a box when StringUtil.isSame finds that its
        // box_code differs from the empty string.
        int zhengNums=0;
        String xiangNumStr="";
        for(int i=0;i<goDownbsModles.size();i++){
            if(!StringUtil.isSame(goDownbsModles.get(i).box_code,"")){//箱码
                zhengNums++;
            }
        }
        xiangNumStr="("+zhengNums+"箱)";
        tv_yiJianNums.setText(daijian+"含"+xiangNumStr);
    }

    /**
     * 统计箱码和防伪码的个数
     */
    public void setXiangOrSecurityCode(List<GoDownXiangModle> modles){
        // Entries with an empty security_code count as boxes and the rest as security codes; the
        // adapter receives both totals.
        int xiang=0;
        int codeNums=0;
        for(int i=0;i<modles.size();i++){
            if(StringUtil.isEmpty(modles.get(i).security_code)){//箱码
                xiang++;
            }else{
                codeNums++;
            }
        }
        myAdapter.setXiangNums(xiang,codeNums);
    }

    /**
     * 查看是否重复添加防伪码
     */
    public boolean getOrderSecurity(String securityCode){
        // Returns false, with a toast and the duplicate sound, when any master line already holds
        // this security code, so a code can be attached once per document; true means it is new.
        // Callers treat false as refusal, except the done-line branches, which show 超量 on true.
        for(int i=0;i<myAllGoDownModles.size();i++){
            for(int j=0;j<myAllGoDownModles.get(i).codeInfos.size();j++){
                if(StringUtil.isSame(securityCode,myAllGoDownModles.get(i).codeInfos.get(j).security_code)){//防伪码
                    ToastUtil.showToast("该防伪码已存在,请勿重复添加!");
                    final MediaPlayer mpJianYi = MediaPlayer.create(this, R.raw.congfu);
                    mpJianYi.setLooping(false);
                    mpJianYi.start();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * 查看是否重复添加条码
     */
    public boolean getOrderBarcode(String barcode){
        // Same check as getOrderSecurity but on the barcode field; an empty barcode is never
        // compared, so it always passes.
        for(int i=0;i<myAllGoDownModles.size();i++){
            for(int j=0;j<myAllGoDownModles.get(i).codeInfos.size();j++){
                if(!StringUtil.isEmpty(barcode)){
                    if(StringUtil.isSame(barcode,myAllGoDownModles.get(i).codeInfos.get(j).barcode)){//条码
                        ToastUtil.showToast("该条码已存在,请勿重复添加!");
                        final MediaPlayer mpJianYi = MediaPlayer.create(this, R.raw.congfu);
                        mpJianYi.setLooping(false);
                        mpJianYi.start();
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 箱码和防伪码排序，防伪码排在后面
     */
    public void setXiangOrSecurityOrder(List<GoDownXiangModle> codeInfos){
        // Stable partition that keeps box entries first and moves security-coded entries after
        // them in their original order; for example, [S1, B1, S2] becomes [B1, S1, S2]. The
        // adapter receives only the security-coded part.
        List<GoDownXiangModle> modles=new ArrayList<>();
        for(int i=0;i<codeInfos.size();i++){
            if(!StringUtil.isEmpty(codeInfos.get(i).security_code)){
                modles.add(codeInfos.get(i));
            }
        }
        codeInfos.removeAll(modles);
        codeInfos.addAll(modles);
        myAdapter.updataData(modles);
    }


    /**
     * 增加模式调用配件条码
     */
    private void securityCode() {
        // Sets up add mode: the mode label reads "增加模式", the scan panel and edit box are cleared,
        // and the scan sources are registered.
        et_editText.setHint("请扫描配件条码确认数量");
        tv_addCases.setVisibility(View.VISIBLE);
        v_v1.setVisibility(View.VISIBLE);
        lr_saoVisible.setVisibility(View.GONE);
        et_editText.setText("");
        tv_addCases.setText("增加模式");
        tv_addCases.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        registerScanBroadCast();

    }
    /***
     * 注册广播
     */
    private void registerScanBroadCast() {
        // Both receivers are unregistered first, because onResume and securityCode each call this.
        // The hardware and BLE handlers route scans alike and ignore them while the adapter's box
        // dialog is open.
        Common.getInstance(this).unRegisterScanBroadCast2();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String finalBarcode, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {


                if(myAdapter.isShowDialogHandleXiang()){
                    return;
                }
                // A security-code link is reduced to its p parameter value, shown in the edit box
                // and looked up; any other text is parsed as a YC barcode.
                if (finalBarcode.contains("http://qr.example/q/?")) {//防伪码
                    String id = finalBarcode.substring(finalBarcode.indexOf("p=") + 2);
                    if (id.contains("&")) {
                        id = id.substring(0, id.indexOf("&"));
                    }
                    et_editText.setText(id);
                    getsecurityMethod(id, new SecurityMethod() {
                        @Override
                        public void sucess(String againScan,String securityCode) {
                        }
                    });

                    return;
                }else{
                    YCScanUtils.getInstence().getYcBarcode(YCGodownActivity.this, finalBarcode, new YCScanUtils.YCScan_sucessOrError() {
                        @Override
                        public void sucess(YCModel ycModel) {
                            if(ycModel==null){//未识别的配件，弹出对话框显示
                                setNullProdYcDialog(finalBarcode);
                                return;
                            }
                            setTitleDatasYuCai(ycModel,null);
                        }

                        @Override
                        public void failue() {
                            et_editText.setText(finalBarcode);
                            setTitleDatas(finalBarcode, "sao", null);
                        }
                    });
                }

            }
        });
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {

            @Override
            public void bleSucessBarcode(String finalBarcode, String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                if(myAdapter.isShowDialogHandleXiang()){
                    return;
                }
                if (finalBarcode.contains("http://qr.example/q/?")) {//防伪码
                    String id = finalBarcode.substring(finalBarcode.indexOf("p=") + 2);
                    if (id.contains("&")) {
                        id = id.substring(0, id.indexOf("&"));
                    }
                    et_editText.setText(id);
                    getsecurityMethod(id, new SecurityMethod() {
                        @Override
                        public void sucess(String againScan,String securityCode) {
                        }
                    });
                    return;
                }else{
                    YCScanUtils.getInstence().getYcBarcode(YCGodownActivity.this, finalBarcode, new YCScanUtils.YCScan_sucessOrError() {
                        @Override
                        public void sucess(YCModel ycModel) {
                            if(ycModel==null){//未识别的配件，弹出对话框显示
                                setNullProdYcDialog(finalBarcode);
                                return;
                            }
                            setTitleDatasYuCai(ycModel,null);
                        }
                        @Override
                        public void failue() {
                            et_editText.setText(finalBarcode);
                            setTitleDatas(finalBarcode, "sao", null);
                        }
                    });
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

    /**
     * isClick marks unsaved changes: with changes the save/exit dialog opens, and without them the
     * screen closes directly.
     */
    private void back(){
        if(isClick){
            Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_godown, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            if (!dialog.isShowing() && !this.isFinishing()) {
                dialog.show();
            }
            lisnerItemRuOrChuBC(view,dialog);
            Display defaultDisplay = this.getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            lp.width = (int) (defaultDisplay.getWidth() * 0.9);

            dialog.getWindow().setAttributes(lp);

        }else{
            finish();
        }

    }

    /**
     * 返回按钮
     */
    @Override
    public void onBackPressed() {
        // Routes the hardware back key through the same save-or-close decision as the title bar
        // back button.
        back();
    }

    /**
     * Releases the two cached sound players; the fields are nulled so no released player is
     * reused.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mpJIaYi) {
            mpJIaYi.release();
            mpJIaYi = null;
        }
        if (null != mpJianYi) {
            mpJianYi.release();
            mpJianYi = null;
        }

    }


    private class NewSaocases extends DefaultHttpCallback {

        /**
         * Copied from newSaocases so the reply can be handled against the scanned box and mode.
         */
        String saoOrOk = "";
        String box_code = "";

        public NewSaocases(Context context,String saoOrOk, String box_code) {
            super(context);
            this.saoOrOk = saoOrOk;
            this.box_code = box_code;
        }

        @Override
        public void onResponseSuccess(String result) {
            // The reply gives a product id (pid), a code and the box quantity. Under the "删除箱包"
            // label the box is removed through deleteXiang; otherwise a box already attached to
            // any line is refused.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            dismissLoadDialog();
            String pid = returnValue.getDataFieldValue("pid");
            String code = returnValue.getDataFieldValue("code");
            String qty = returnValue.getDataFieldValue("qty");
            int mQty = MyIntegerUtils.parseInt(qty);
            if(StringUtil.isSame( tv_addCases.getText().toString(),"删除箱包")){
                deleteXiang(box_code,mQty);
                return;
            }

            // 先将箱码查询看是否存在，再用配件ID去入仓单中查询看是否匹配
            //先判断箱码在不在，如果在了就不在添加了
            for (int i = 0; i < myAllGoDownModles.size(); i++) {
                for (int j = 0; j <  myAllGoDownModles.get(i).codeInfos.size() ; j++) {
                    if (StringUtil.isSame(box_code,myAllGoDownModles.get(i).codeInfos.get(j).box_code)){
                        ToastUtil.showToast("箱码已经存在  不能重复添加！");
                        return;
                    }
                }
            }

            // Pending lines match when pid equals their barcode, prodcode or prodid, or when code
            // equals the same fields after StringUtil normalization.
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                if (StringUtil.isSame(pid, ruOrChuModles.get(i).barcode) || StringUtil.isSame(pid, StringUtil.replaceLine(ruOrChuModles.get(i).prodcode))
                        || StringUtil.isSame(pid, StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).prodid))) || StringUtil.isSame(code, StringUtil.replaceLine(ruOrChuModles.get(i).barcode))
                        || StringUtil.isSame(code, StringUtil.replaceLine(ruOrChuModles.get(i).prodcode))
                        || StringUtil.isSame(code, StringUtil.replaceLine(ruOrChuModles.get(i).prodid))) {
                    nowSelectPosition = i;

                    tv_daiJianHuoJia.setText(ruOrChuModles.get(i).stkid);
                    lr_saoVisible.setVisibility(View.VISIBLE);
                    tv_peiName.setText(ruOrChuModles.get(i).prodname);
                    tv_peiInfo.setText(ruOrChuModles.get(i).drowingno + "  " + ruOrChuModles.get(i).fitcar + "  " + ruOrChuModles.get(i).prodarea + "  " + ruOrChuModles.get(i).spec);

                    // "ok" only reports the counts and plays a sound when something is still
                    // pending; nothing is stored.
                    if (StringUtil.isSame("ok", saoOrOk)) {

                        tv_yiBuOk.setVisibility(View.GONE);
                        int QtyNum = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
                        int pQty = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);
                        if (QtyNum > 0) {
                            tv_okOrErr.setText("正确");
                            tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                            tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));

                            VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                            MediaPlayer mMediaPlayer = MediaPlayer.create(YCGodownActivity.this, R.raw.right);
                            mMediaPlayer.setLooping(false);
                            mMediaPlayer.start();

                            tv_daJianNums.setText(QtyNum + "");
                            setXiangNums(pQty + "", ruOrChuModles.get(i).codeInfos);
                        }
                    } else {
                        tv_yiBuOk.setVisibility(View.GONE);
                        isClick = true;
                        int QtyNum = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
                        int pQty = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);
                        // A box moves its whole quantity: pending 10 with a box of 6 gives 4 (正确);
                        // pending 6 gives 0 (完成, and the line moves to done); pending 4 gives -2
                        // (超量, nothing stored). The same box entry is added to the pending copy
                        // and the master line.
                        int canPutQty = QtyNum - mQty;
                        int picked = pQty + mQty;

                        if (canPutQty > 0) {
                            tv_okOrErr.setText("正确");
                            tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                            tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));

                            VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                            MediaPlayer mMediaPlayer = MediaPlayer.create(YCGodownActivity.this, R.raw.jiayixiang);
                            mMediaPlayer.setLooping(false);
                            mMediaPlayer.start();

                            GoDownXiangModle firModel = new GoDownXiangModle();
                            firModel.box_code = box_code;
                            firModel.qty = qty;
                            ruOrChuModles.get(i).daiJianQty = canPutQty + "";
                            ruOrChuModles.get(i).pickqtytemp = picked + "";
                            ruOrChuModles.get(i).codeInfos.add(firModel);
                            for (int j = 0; j < myAllGoDownModles.size(); j++) {
                                if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id)
                                        && StringUtil.isSame(ruOrChuModles.get(i).whid,myAllGoDownModles.get(j).whid)) {
                                    myAllGoDownModles.get(j).daiJianQty = canPutQty + "";
                                    myAllGoDownModles.get(j).pickqtytemp = picked + "";
                                    myAllGoDownModles.get(j).codeInfos.add(firModel);
                                }
                            }
                            tv_daJianNums.setText(canPutQty + "");
                            setXiangNums(picked + "", ruOrChuModles.get(i).codeInfos);
                        } else if (canPutQty == 0) {
                            tv_okOrErr.setText("完成");
                            tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
                            tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));

                            VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                            MediaPlayer mMediaPlayer = MediaPlayer.create(YCGodownActivity.this, R.raw.wancheng);
                            mMediaPlayer.setLooping(false);
                            mMediaPlayer.start();

                            lr_saoVisible.setVisibility(View.VISIBLE);
                            GoDownXiangModle firModel = new GoDownXiangModle();
                            firModel.box_code = box_code;
                            firModel.qty = qty;
                            ruOrChuModles.get(i).daiJianQty = canPutQty + "";
                            ruOrChuModles.get(i).pickqtytemp = picked + "";
                            ruOrChuModles.get(i).codeInfos.add(firModel);
                            for (int j = 0; j < myAllGoDownModles.size(); j++) {
                                if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id)
                                        && StringUtil.isSame(ruOrChuModles.get(i).whid,myAllGoDownModles.get(j).whid)) {
                                    myAllGoDownModles.get(j).daiJianQty = canPutQty + "";
                                    myAllGoDownModles.get(j).pickqtytemp = picked + "";
                                    myAllGoDownModles.get(j).codeInfos.add(firModel);
                                }
                            }
                            tv_daJianNums.setText(canPutQty + "");
                            setXiangNums(picked + "", ruOrChuModles.get(i).codeInfos);
                            getDaiGoYiDatas(i);
                        } else if (canPutQty <= 0) {
                            tv_okOrErr.setText("超量");
                            tv_yiBuOk.setVisibility(View.GONE);
                            tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
                            tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));

                            VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200, 200, 200}, false);
                            MediaPlayer mMediaPlayer = MediaPlayer.create(YCGodownActivity.this, R.raw.beep);
                            mMediaPlayer.setLooping(false);
                            mMediaPlayer.start();

                            lr_saoVisible.setVisibility(View.VISIBLE);
                            tv_daJianNums.setText(ruOrChuModles.get(i).daiJianQty + "");
                            setXiangNums(ruOrChuModles.get(i).pickqtytemp, ruOrChuModles.get(i).codeInfos);
                        }
                    }
                    myAdapter.notifyDataSetChanged();
                    if (isChuOrRu.equals("in")) {
                        tv_isChuOrRu.setText("入仓");
                    } else {
                        tv_isChuOrRu.setText("出仓");
                    }
                    tv_danHao.setText(danHao);
                    tv_Cang.setText(cangName);
                    return;
                }
            }
            // Done lines are only reported, never changed: 超量 when the box exceeds the stored
            // pending count, 完成 otherwise.
            for (int i = 0; i < myGoDownModles.size(); i++) {
                if (StringUtil.isSame(pid, myGoDownModles.get(i).myBarcode) ||
                        StringUtil.isSame(pid, StringUtil.replaceLine(myGoDownModles.get(i).myProdcode))
                        || StringUtil.isSame(pid, StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).peiId)))
                        || StringUtil.isSame(code, StringUtil.replaceLine(myGoDownModles.get(i).myBarcode))
                        || StringUtil.isSame(code, StringUtil.replaceLine(myGoDownModles.get(i).myProdcode))
                        || StringUtil.isSame(code, StringUtil.replaceLine(myGoDownModles.get(i).myProdcode))) {
                    tv_daiJianHuoJia.setText(myGoDownModles.get(i).huoName);
                    tv_yiBuOk.setVisibility(View.GONE);
                    lr_saoVisible.setVisibility(View.VISIBLE);
                    int mDaiJianNums = MyIntegerUtils.parseInt(myGoDownModles.get(i).daiJianNums);
                    int mYiJianNums = MyIntegerUtils.parseInt(myGoDownModles.get(i).YiJianNums);


                    if ((mDaiJianNums - mQty) < 0) {
                        tv_okOrErr.setText("超量");
                        tv_yiBuOk.setVisibility(View.GONE);
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
                        tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));

                        VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200, 200, 200}, false);
                        MediaPlayer mMediaPlayer = MediaPlayer.create(YCGodownActivity.this, R.raw.beep);
                        mMediaPlayer.setLooping(false);
                        mMediaPlayer.start();

                        tv_daJianNums.setText(mDaiJianNums + "");
                        setXiangNums(mYiJianNums + "", myGoDownModles.get(i).codeInfos);
                    } else {
                        tv_okOrErr.setText("完成");
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
                        tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));

                        VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200}, false);
                        MediaPlayer mMediaPlayer = MediaPlayer.create(YCGodownActivity.this, R.raw.wancheng);
                        mMediaPlayer.setLooping(false);
                        mMediaPlayer.start();

                        tv_daJianNums.setText(mDaiJianNums + "");
                        setXiangNums(mYiJianNums + "", myGoDownModles.get(i).codeInfos);
                        tv_peiName.setText(myGoDownModles.get(i).peiName);
                        tv_peiInfo.setText(myGoDownModles.get(i).tuHao + "  " + myGoDownModles.get(i).cheXing + "  " + myGoDownModles.get(i).adress + "  " + myGoDownModles.get(i).guiGe);
                        if (isChuOrRu.equals("in")) {
                            tv_isChuOrRu.setText("入仓");
                        } else {
                            tv_isChuOrRu.setText("出仓");
                        }
                        tv_danHao.setText(danHao);
                        tv_Cang.setText(cangName);
                    }
                    return;
                }
            }
            // Reached only when neither list matches the box's product.
            lr_saoVisible.setVisibility(View.VISIBLE);
            tv_daiJianHuoJia.setText("");
            tv_daJianNums.setText("");
            tv_yiJianNums.setText("");
            tv_okOrErr.setText("错误");
            tv_yiBuOk.setVisibility(View.GONE);

            VibratorUtil.Vibrate(YCGodownActivity.this, new long[]{200, 200, 200, 200, 200, 200}, false);
            MediaPlayer mMediaPlayer = MediaPlayer.create(YCGodownActivity.this, R.raw.cuowu);
            mMediaPlayer.setLooping(false);
            mMediaPlayer.start();

            tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_shenRed));
            tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
            tv_peiName.setText("");
            tv_peiInfo.setText("");
            if (isChuOrRu.equals("in")) {
                tv_isChuOrRu.setText("入仓");
            } else {
                tv_isChuOrRu.setText("出仓");
            }
            tv_danHao.setText(danHao);
            tv_Cang.setText("");
            ToastUtil.showToast("待拣货无此配件信息");
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue!=null){
                ToastUtil.showToast(returnValue.Message);

            }else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }

    }

    /**
     * On success, resets the submit guard, records a save event, shows the server message, and
     * closes the dialog and the screen. On failure the screen stays open with the guard reset so
     * the user can retry.
     */
    private class BaoCun extends DefaultHttpCallback {
        Dialog dialog;

        public BaoCun(Context context, Dialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            //点击保存成功友盟数据统计
            if (isChuOrRu.equals("in")) {
                MobclickAgent.onEvent(YCGodownActivity.this, "warehouse_in_save", UmengparameterUtils.setParameter());
                StatService.onEvent(YCGodownActivity.this, "warehouse_in_save", "warehouse_in_save", 1, UmengparameterUtils.setParameter());
            } else {
                MobclickAgent.onEvent(YCGodownActivity.this, "warehouse_out_save", UmengparameterUtils.setParameter());
                StatService.onEvent(YCGodownActivity.this, "warehouse_out_save", "warehouse_out_save", 1, UmengparameterUtils.setParameter());
            }

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            }

            dismissLoadDialog();
            dialog.dismiss();
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null)
                ToastUtil.showToast(returnValue.Message);
            else
                ToastUtil.showToast(getString(R.string.server_error));
            dismissLoadDialog();
            dialog.dismiss();
        }
    }


    /**
     * On success, sets RESULT_OK before finishing so the caller can tell the document was
     * confirmed; a failure only reports and closes the dialog, leaving the screen open.
     */
    private class ChuOrRuOk extends DefaultHttpCallback {
        Dialog dialog;

        public ChuOrRuOk(Context context, Dialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            if (StringUtil.isSame(isChuOrRu, "in")) {
                MobclickAgent.onEvent(YCGodownActivity.this, "warehouse_in_audit", UmengparameterUtils.setParameter());
                StatService.onEvent(YCGodownActivity.this, "warehouse_in_audit", "warehouse_in_audit", 1, UmengparameterUtils.setParameter());
            } else {
                MobclickAgent.onEvent(YCGodownActivity.this, "warehouse_out_audit", UmengparameterUtils.setParameter());
                StatService.onEvent(YCGodownActivity.this, "warehouse_out_audit", "warehouse_out_audit", 1, UmengparameterUtils.setParameter());
            }
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            }
            dismissLoadDialog();
            if (dialog != null && dialog.isShowing() && !isFinishing()) {
                dialog.dismiss();
            }
            setResult(Activity.RESULT_OK);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null)
                ToastUtil.showToast(returnValue.Message);
            else
                ToastUtil.showToast(getString(R.string.server_error));
            dismissLoadDialog();
            if (dialog != null && dialog.isShowing() && !isFinishing()) {
                dialog.dismiss();
            }
        }
    }


    /**
     * Delivers the first "dt" row to isProdMarkCode.sucess. An empty result or a failed call goes
     * to failue, which setProdMarkCodeDialog still turns into a success call with a null model.
     */
    private class GetIsProdMarkCode extends DefaultHttpCallback {
        public GetIsProdMarkCode(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<YCModel> ycModels = returnValue.getPersons("dt", YCModel.class);
            if (ycModels != null && ycModels.size() != 0) {
                YCModel ycModel = ycModels.get(0);
                isProdMarkCode.sucess(ycModel);
            } else {
                isProdMarkCode.failue();
            }
        }


        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isProdMarkCode.failue();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null)
                ToastUtil.showToast(returnValue.Message);
            else
                ToastUtil.showToast(getString(R.string.server_error));
        }
    }

    /**
     * Replaces the master list with the "table" rows and derives each pending count as qty minus
     * pickqtytemp; for example, qty "5" and pickqtytemp "2" give daiJianQty "3". Empty box counts
     * and picked values are then set to "0", after the pending count has been computed.
     */
    private class getRuMa extends DefaultHttpCallback {
        public getRuMa(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<RuOrChuGoDownModle> listData = returnValue.getPersons("table", RuOrChuGoDownModle.class);
            myAllGoDownModles.clear();
            if (listData != null && listData.size() != 0) {
                myAllGoDownModles.addAll(listData);
            }

            for (int i = 0; i < myAllGoDownModles.size(); i++) {
                double qty = MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).qty);
                double pickqty = MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).pickqtytemp);
                double wqty = qty - pickqty;
                myAllGoDownModles.get(i).daiJianQty = StringUtil.subZeroAndDot(wqty + "");

                if (StringUtil.isEmpty(myAllGoDownModles.get(i).box_code_count)) {
                    myAllGoDownModles.get(i).box_code_count = "0";
                }
                if (StringUtil.isEmpty(myAllGoDownModles.get(i).pickqtytemp)) {
                    myAllGoDownModles.get(i).pickqtytemp = "0";
                }
            }
            getFirstDatas();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null)
                ToastUtil.showToast(returnValue.Message);
            else
                ToastUtil.showToast(getString(R.string.server_error));
        }
    }

    //通用查询防伪码
    private class GetsecurityMethod extends DefaultHttpCallback {
        /**
         * Handles a security-code lookup. With seriesType "1", the first data row becomes a
         * YCModel passed to setTitleDatasYuCai together with the code; otherwise the row's sn is
         * matched as a barcode by setTitleDatas in scan mode. No rows gives a failure toast.
         */
        String securityCode;
        public GetsecurityMethod(Context context, String securityCode) {
            super(context);
            this.securityCode = securityCode;
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            String seriesType = returnValue.getReturnItemValue("seriesType") != null ? StringUtil.parseEmpty(returnValue.getReturnItemValue("seriesType").toString()) : "";
            List<Map<String, Object>> mapList = returnValue.getDataTableFieldValue("data");
            if (mapList != null && mapList.size() != 0) {
                if (StringUtil.isSame(seriesType, "1")) {//预采
                    YCModel ycModel = new YCModel();
                    ycModel.barcode = StringUtil.parseEmpty(mapList.get(0).get("barcode") != null ? mapList.get(0).get("barcode").toString() : "");
                    ycModel.drawingno = StringUtil.parseEmpty(mapList.get(0).get("drawingno") != null ? mapList.get(0).get("drawingno").toString() : "");
                    ycModel.prodmarkcode = StringUtil.parseEmpty(mapList.get(0).get("prodmarkcode") != null ? mapList.get(0).get("prodmarkcode").toString() : "");
                    ycModel.vendorthreecode = StringUtil.parseEmpty(mapList.get(0).get("vendorthreecode") != null ? mapList.get(0).get("vendorthreecode").toString() : "");
                    ycModel.qty = StringUtil.parseEmpty(mapList.get(0).get("qty") != null ? mapList.get(0).get("qty").toString() : "");
                    setTitleDatasYuCai(ycModel, securityCode);
                } else {
                    String sn = mapList.get(0).get("sn").toString();
                    setTitleDatas(sn, "sao", securityCode);
                }
            } else {
                ToastUtil.showToast("防伪码查询失败");
            }
            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            ToastUtil.showToast("防伪码查询失败");
            dismissLoadDialog();
        }
    }


}
