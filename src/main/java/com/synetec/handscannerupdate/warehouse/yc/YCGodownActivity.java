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
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.YCScanUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for checking the parts of one inbound ("in") or outbound ("out") stock bill by scanning.
 * The bill's detail lines are loaded by mid when the screen opens. Tab clicks and left swipes then
 * act on the tab that is currently selected.
 */
public class YCGodownActivity extends BaseActivity implements View.OnClickListener, SlideCutLayout.RemoveListener {

    RelativeLayout rl_back;
    TextView tv_title;
    EditText et_editText;
    ImageView img_saoMaTianJia;
    LinearLayout lr_saoVisible;

    TextView tv_daiJianHuoJia;
    /*切换视图*/
    TextView tv_all, tv_daiJianHuo, tv_yiJianHuo;
    View view1, view2, view3;
    /*代理商*/
    TextView tv_peiName;
    /*配件名字*/
    TextView tv_peiInfo;

    TextView tv_yiBuOk;
    TextView tv_daJianNums;
    TextView tv_yiJianNums;
    TextView tv_okOrErr;
    TextView tv_addCases;

    /*入库 出库*/
    TextView tv_isChuOrRu, tv_Cang, tv_ji;
    /*单号*/
    TextView tv_danHao;

    /*列表*/
    SlideCutLayout slideCutListView;
    MyAdapter myAdapter;

    View v_v1;

    String mid = "";//id
    /*入库 出库*/
    String isChuOrRu = "";  //in 入库 out 出库
    String danHao = "";  //单号
    String cangName = ""; // 仓库名字
    String wqty = ""; //未包装的数量
    String pqty = "";  //包装好的数量
    String empname = "";
    String gongName = "";//代理商名字

    List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<RuOrChuGoDownModle>();//总数 盘点
    List<MyGoDownModle> myGoDownModles = new ArrayList<MyGoDownModle>();//总数 具体配码数据盘点
    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<RuOrChuGoDownModle>();//已经盘点
    List<RuOrChuGoDownModle> nullCodeList = new ArrayList<RuOrChuGoDownModle>();

    int nowSelectPosition;//当前点击
    private boolean isButtonClick = true;

    String refbillcode;
    List<RuOrChuGoDownModle> myAllGoDownModlesTemp;

    boolean booIsSao;
    boolean isClick;
    boolean isFirst;
    boolean isFirst1;
    public int position_info;
    int startSize;

    MyNullCodeAdapter myNullCodeAdapter;

    IsProdMarkCode isProdMarkCode;

    MediaPlayer mpJIaYi;
    MediaPlayer mpJianYi;

    public interface IsProdMarkCode {
        void failue();

        void sucess(YCModel ycModel);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yc_godown);

        mid = getIntent().getStringExtra("mid");
        // isChuOrRu must be passed by the caller. It is later compared with equals(), so a missing
        // extra throws a NullPointerException in initView.
        isChuOrRu = getIntent().getStringExtra("isChuOrRu");
        danHao = getIntent().getStringExtra("danHao");
        cangName = getIntent().getStringExtra("cangName");
        wqty = getIntent().getStringExtra("wqty");
        pqty = getIntent().getStringExtra("pqty");
        refbillcode = getIntent().getStringExtra("refbillcode");
        booIsSao = getIntent().getBooleanExtra("booIsSao", false);
        empname = getIntent().getStringExtra("empname");
        gongName = getIntent().getStringExtra("gongName");

        initView();
    }

    Dialog dialogHandle;

    /**
     * Asks the user whether to go on with a task that is already assigned to, or taken by, someone
     * else. Continuing sets booIsSao. Cancelling closes the whole screen.
     */
    public void showFirstDialog() {
        dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View handleLayout = LayoutInflater.from(this).inflate(
                R.layout.dialog_u_godown_first, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(handleLayout);
        // The dialog is shown only while the activity is not finishing, so it is never attached to
        // a window that is going away.
        if (dialogHandle != null && !dialogHandle.isShowing()
                && !isFinishing()) {
            dialogHandle.show();
        }
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
        // The width is applied after show(). For example, a 1080 px wide screen gives a dialog 972
        // px wide.
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogHandle.getWindow().setAttributes(p); // 设置生效
        dialogHandle.setOnKeyListener(keylistener);
        // Because the dialog is not cancelable, back or outside touches do not close it on their
        // own. The key listener below handles back instead.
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

    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only the first back press counts, not auto-repeats. Returning true consumes the key,
            // so back both closes the dialog and finishes the activity.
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


    public void initView() {
        rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rl_back.setOnClickListener(this);

        lr_saoVisible = (LinearLayout) findViewById(R.id.lr_saoVisible);
        lr_saoVisible.setVisibility(View.GONE);

        tv_title = (TextView) findViewById(com.mj_library.R.id.tv_title);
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

        slideCutListView = (SlideCutLayout) findViewById(R.id.slideCutListView);


        tv_all.setOnClickListener(this);
        tv_daiJianHuo.setOnClickListener(this);
        tv_yiJianHuo.setOnClickListener(this);
        img_saoMaTianJia.setOnClickListener(this);
        tv_yiBuOk.setOnClickListener(this);


        myAdapter = new MyAdapter(this, ruOrChuModles, myGoDownModles, myAllGoDownModles);
        myAdapter.setIsChuOrRu(isChuOrRu);
        slideCutListView.setAdapter(myAdapter);
        slideCutListView.setRemoveListener(this);

        myNullCodeAdapter = new MyNullCodeAdapter(this, nullCodeList);

        if (isChuOrRu.equals("in")) {
            tv_isChuOrRu.setText("入仓");
            tv_ji.setVisibility(View.GONE);
        } else {
            tv_isChuOrRu.setText("出仓");
            tv_ji.setVisibility(View.GONE);

        }
        tv_danHao.setText(danHao);
        tv_Cang.setText(cangName);

        tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_juse));
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);

        BaseActivity.editSearchKey(this, et_editText, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                String finalBarcode = object.toString();
                // A scanned query link is reduced to its p= value, up to the first '&'. For
                // example, "...?p=AB12&x=1" gives "AB12". This assumes the link carries a p=
                // parameter.
                if (finalBarcode.contains("http://ac.scanner.example/q/?")) {
                    String custmer_id = finalBarcode.substring(finalBarcode.indexOf("p=") + 2);
                    if (custmer_id.contains("&")) {
                        custmer_id = custmer_id.substring(0, custmer_id.indexOf("&"));
                    }
                    final String finalCustmer_id = custmer_id;
                    getsecurityMethod(finalCustmer_id, new SecurityMethod() {
                        @Override
                        public void sucess(String barCode, String securityCode) {

                        }

                    });
                } else {
                    YCScanUtils.getInstence().getYcBarcode(YCGodownActivity.this, finalBarcode, new YCScanUtils.YCScan_sucessOrError() {
                        @Override
                        public void sucess(YCModel ycModel) {
                            // A null model means the barcode resolved but matched no part, so the
                            // user is shown the no-product dialog. A failed lookup instead falls
                            // back to plain barcode handling in "sao" mode.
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

        // The detail request depends on the bill direction. Any value other than "in" or "out"
        // loads nothing.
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

        tv_addCases = (TextView) findViewById(R.id.tv_addCases);
        v_v1 = findViewById(R.id.v_v1);

        tv_addCases.setOnClickListener(this);
        securityCode();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scan receiver is registered in onResume and released in onPause. This way only the
        // screen in the foreground receives hardware scans.
        registerScanBroadCast();
    }


    public void getsecurityMethod(String security_code, SecurityMethod securityMethod) {
        // The callback is stored on the activity before the request starts, replacing any earlier
        // one.
        this.securityMethod = securityMethod;
        showLoadDialog();
        Paramats p = new Paramats("SecurityCodeAction.AppHomeScan", mUser.rentid);
        p.setParameter("security_code", security_code);
        p.setParameter("companyId", mUser.xpartscompanyid);
        new ApiCaller2(new GetsecurityMethod(this, security_code)).entrace("https://dc.scanner.example/appservice.asmx/", p, this, false);
    }

    SecurityMethod securityMethod;

    interface SecurityMethod {
        void sucess(String security_code, String prodmarkcode);
    }


    @Override
    protected void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2();
        Common.getInstance(this).unRegisterScanBroadCast2_first();
        // Clears the Bluetooth scanner data callback while paused, so scans are not delivered to
        // this screen in the background.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.img_saoMaTianJia:
                if (tv_addCases.getVisibility() == View.GONE) {
                    // The permission listener may fire more than once. The counter makes sure the
                    // camera screen (request code 99) is started only on the first grant.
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
            // The button cycles through one of two label pairs: add/delete case, or add/delete
            // mode. The pairs never share a label, so the second check does not undo the first,
            // and each tap flips exactly one label.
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
            case R.id.tv_all:
                tv_all.setTextColor(getResources().getColor(R.color.color_juse));
                tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
                tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                // Tag 0 is the all tab, 1 the pending tab and 2 the done tab. The underline views
                // view1 to view3 must stay in step with the tag, because removeItem picks its
                // action by which underline is visible.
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
            case R.id.tv_yiBuOk:
                // isClick records that this confirmation came from the user, as opposed to a scan.
                // The scan panel is hidden once the selected row has been moved.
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
        showLoadDialog();
        Paramats paramats = new Paramats(modeAction, mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid", mid);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        // Everything is requested as a single page of up to 2000 rows. Detail lines past 2000 are
        // not loaded.
        pager.PageSize = 2000;
        paramats.Pager = pager;
        new ApiCaller2(new getRuMa(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    /*左滑时按当前所在的切换视图处理该条目*/
    @Override
    public void removeItem(SlideCutLayout.RemoveDirection direction, int position) {
        // Only left swipes are handled. A swipe moves the row according to the tab that is
        // showing: all, pending, or done.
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


}
