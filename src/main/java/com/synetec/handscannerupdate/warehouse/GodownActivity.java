package com.synetec.handscannerupdate.warehouse;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityCallback;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityPresenter;
import android.app.Dialog;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscannerupdate.warehouse.model.BatchSearchModle;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscannerupdate.utils.VendorCoderuleUtils;
import com.umeng.analytics.MobclickAgent;
import java.util.Map;
import android.widget.ImageView;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.alibaba.fastjson.JSON;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscannerupdate.mymodle.MyGoDownBCJHModle;
import com.synetec.handscannerupdate.mymodle.MyGoDownBCModle;
import com.synetec.handscannerupdate.mymodle.MyGoDownBCOutJHModle;
import com.synetec.handscannerupdate.mymodle.MyGoDownBCOutModle;
import com.synetec.handscannerupdate.mymodle.MyYuCaiParmtModel;
import java.util.HashMap;
import android.content.Context;
import android.widget.Toast;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.YCScanUtils;
import com.synetec.handscannerupdate.warehouse.bean.HengXinRuleBean;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityModel;
import android.Manifest;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import com.synetec.handscanner.hjui.stock.HjOutJianMaInfosActivity;
import com.synetec.handscanner.util.MyDialog;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscannerupdate.common.adapter.MenuAdapter;
import android.media.MediaPlayer;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscannerupdate.warehouse.model.OverlookGodownModle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AbsListView;
import com.synetec.handscanner.util.EditextUtils;
import com.synetec.handscannerupdate.warehouse.adapt.BatchSearchAdapter;
import com.synetec.handscannerupdate.warehouse.adapt.BathCodeDialogAdapter;
import android.view.Gravity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.text.Html;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;

/**
 * Scan screen for warehouse in and out bills and for stocktake. Every count is kept twice: once in
 * a display list (ruOrChuModles or myGoDownModles) and once in the source list myAllGoDownModles.
 * Rows in the two lists are paired by row id plus warehouse id, so a change to one must be copied
 * to the other.
 */
public class GodownActivity extends BaseActivity implements View.OnClickListener, SlideCutListView.RemoveListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    /**
     * mid is sent with the stock-out requests as the bill id; it starts as "".
     */
    String mid = "";
    /**
     * "in" selects the stock-in paths. Any other value, including the initial empty string, is
     * treated as stock-out in getXiangMa.
     */
    String isChuOrRu = "";//用以判断出库还是入库(in   为入仓  其他为出仓)
    EditText et_editText;
    //扫描方式显示列表
    LinearLayout lr_saoVisible;//该布局是否显示
    TextView tv_all, tv_daiJianHuo, tv_yiJianHuo;



    View view1, view2, view3;
    private int lastX;
    private int lastY;
    private int firstX;
    private int firstY;
    /**
     * Its text, "增加模式" or "删除模式", decides whether a scanned security code is added or removed. The
     * text is compared as a literal.
     */
    TextView tv_print,tv_sendAdree,tv_addCases;//发货地址
	/**
	 * Rows indexed by the swipe position while view2 is visible. Inbound shelf lookups also search
	 * it by id and warehouse id.
	 */
    List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<RuOrChuGoDownModle>();
	/**
	 * Rows indexed by the swipe position when neither view1 nor view2 is visible. Here cangName
	 * holds the warehouse id and huoName the shelf, so matches compare cangName with whid.
	 */
    List<MyGoDownModle> myGoDownModles = new ArrayList<MyGoDownModle>();
    /**
     * Shared detail rows. Batch codes and changed locations are written into these objects in
     * place, so the adapter shows them after notifyDataSetChanged.
     */
    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<RuOrChuGoDownModle>();
    List<RuOrChuGoDownModle> ruOrChuModlesDel=new ArrayList<RuOrChuGoDownModle>();
    List<MyGoDownModle> myGoDownModlesDel=new ArrayList<MyGoDownModle>();
    List<RuOrChuGoDownModle> myAllGoDownModlesDel=new ArrayList<RuOrChuGoDownModle>();
    /**
     * When true, pressing back asks for confirmation before closing.
     */
    boolean isClick = false; //震动、声音(点击保存)
    int nowSelectPosition;//当前选择的是第几个配件
    MyAdapter myAdapter; //定义适配器

    /**
     * Receives a security code together with its setting code.
     */
    interface SecurityMethod{
        void sucess(String securityCode, String settingCode);
    }


    SecurityMethod securityMethod;
    /**
     * The callback is kept in a field and replaced on each call. This request goes to the fixed
     * service URL, not the ERP URL from Constant.
     */
    public void getsecurityMethod(String param,SecurityMethod securityMethod) {
        this.securityMethod = securityMethod;
        loadDialog = DialogUtil.createLoadingDialog(GodownActivity.this, getString(R.string.wait));
        loadDialog.show();
        Paramats paramats=new Paramats("SecurityCodeAction.AppHomeScan", mUser.rentid);
        paramats.setParameter("security_code", param);
        paramats.setParameter("companyId", mUser.xpartscompanyid);
        new ApiCaller2(new GetsecurityMethod(GodownActivity.this,param)).entrace("https://service.example/appservice.asmx/",paramats,this,false);
    }

    /**
     * Lets a caller learn that the drawing-number lookup failed.
     */
    public interface GetProductActionDrawingSucess {
        public void sucess();
        public void failue();
    }

    /**
     * isToast and the callback go to the response handler, which decides on toasts and on calling
     * sucess or failue.
     */
    public void getProductActionDrawingNumberCode(String code, boolean isToast, GetProductActionDrawingSucess loklSucess){
        showLoadDialog();
        Paramats paramats=new Paramats("ProductAction.DrawingNumberCode", mUser.rentid);
        paramats.setParameter("code", code);
        new ApiCaller2(new GetProductActionDrawingNumberCode(this,isToast,loklSucess)).entrace(Constant.getErpUrl(this),paramats,this,false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_godown);
        mid = getIntent().getStringExtra("mid");
        isChuOrRu = getIntent().getStringExtra("isChuOrRu");
        danHao = getIntent().getStringExtra("danHao");
        cangName = getIntent().getStringExtra("cangName");
        wqty = getIntent().getStringExtra("wqty");
        pqty = getIntent().getStringExtra("pqty");
        refbillcode = getIntent().getStringExtra("refbillcode");
        booIsSao = getIntent().getBooleanExtra("booIsSao", false);
        empname = getIntent().getStringExtra("empname");
        gongName = getIntent().getStringExtra("gongName");
        deliveryareaname = getIntent().getStringExtra("deliveryareaname");
        sp = new SharedPreferencesHelper(this);
        initView();
    }

    public void initView() {
        godownActivityPresenter = new GodownActivityPresenter();
        godownActivityModel = new GodownActivityModel();
        isScanCutCode = sp.getInt("isScanCutCode");
        modeStr = new ArrayList<>(Arrays.asList("条码", "包装数过码", "防伪码", "厂家码", "箱包", "旧版"));
        modeInStr = new ArrayList<>(Arrays.asList("条码", "包装数过码", "厂家码", "箱包", "旧版"));
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(com.mj_library.R.id.tv_title)).setText(gongName);
        et_editText = (EditText) findViewById(R.id.et_editText);
        lr_saoVisible = (LinearLayout) findViewById(R.id.lr_saoVisible);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_daiJianHuo = (TextView) findViewById(R.id.tv_daiJianHuo);
        tv_yiJianHuo = (TextView) findViewById(R.id.tv_yiJianHuo);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        v_v1 = findViewById(R.id.v_v1);
        tv_print = (TextView) findViewById(R.id.tv_print);
        tv_sendAdree = (TextView) findViewById(R.id.tv_sendAdree);
        tv_addCases = (TextView) findViewById(R.id.tv_addCases);
        tv_okOrErr = (TextView) findViewById(R.id.tv_okOrErr);
        tv_yiBuOk = (TextView) findViewById(R.id.tv_yiBuOk);
        tv_daiJianHuoJia = (TextView) findViewById(R.id.tv_daiJianHuoJia);
        tv_daJianNums = (TextView) findViewById(R.id.tv_daJianNums);
        tv_yiJianNums = (TextView) findViewById(R.id.tv_yiJianNums);
        tv_peiName = (TextView) findViewById(R.id.tv_peiName);
        tv_peiInfo = (TextView) findViewById(R.id.tv_peiInfo);
        tv_isChuOrRu = (TextView) findViewById(R.id.tv_isChuOrRu);
        tv_danHao = (TextView) findViewById(R.id.tv_danHao);
        tv_Cang = (TextView) findViewById(R.id.tv_Cang);
        tv_mode = (TextView) findViewById(R.id.tv_mode);
        tv_forbidReturn = (TextView) findViewById(R.id.tv_forbidReturn);
        tv_return = (TextView) findViewById(R.id.tv_return);
        slideCutListView = (SlideCutListView) findViewById(R.id.slideCutListView);
        findViewById(R.id.tv_search_top_include).setOnClickListener(this);
        findViewById(R.id.img_eidtSendAdree).setOnClickListener(this);
        findViewById(R.id.img_saoMaTianJia).setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_daiJianHuo.setOnClickListener(this);
        tv_yiJianHuo.setOnClickListener(this);
        tv_forbidReturn.setOnClickListener(this);
        tv_return.setOnClickListener(this);
        tv_yiBuOk.setOnClickListener(this);
        tv_print.setOnClickListener(this);
        tv_print.setOnTouchListener(this);
        tv_mode.setOnClickListener(this);
        tv_addCases.setOnClickListener(this);
        myAdapter = new MyAdapter();
        slideCutListView.setAdapter(myAdapter);
        slideCutListView.setRemoveListener(this);
        slideCutListView.setOnItemClickListener(this);
        tv_isChuOrRu.setText(isChuOrRu.equals("in") ? "入仓" : "出仓");
        tv_danHao.setText(danHao);
        tv_Cang.setText(cangName);
        tv_sendAdree.setText(deliveryareaname);
        tv_all.setTextColor(getResources().getColor(R.color.color_juse));
        view1.setVisibility(View.VISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
        tv_mode.setText("条码");
        barCode();
        setYetCanNums();
        setIsAccomplishData();
        getSharedpreferences();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Released again in onPause, so only the screen in front receives the scans.
        if (!getIntent().hasExtra("isAccomplish")) {
            registerScanBroadCast();
        }
    }

    /**
     * Asks whether to go on with a task already given to, or taken by, someone else. Continuing
     * sets booIsSao; cancelling closes the screen.
     */
    public void showFirstDialog() {
        dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View handleLayout = LayoutInflater.from(this).inflate(R.layout.dialog_u_godown_first, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(handleLayout);
        if (!dialogHandle.isShowing() && !isFinishing()) {
            dialogHandle.show();
        }
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(p);
        dialogHandle.setOnKeyListener(keylistener);
        dialogHandle.setCancelable(false);
        TextView tv_title = (TextView) handleLayout.findViewById(com.mj_library.R.id.tv_title);
        TextView tv_ok = (TextView) handleLayout.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) handleLayout.findViewById(com.mj_library.R.id.tv_cancle);
        tv_title.setText((isChuOrRu.equals("in") ? "当前入仓" : "当前出仓") + "检码任务已分配" + empname + "或用户抢先执行!");
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
                    dialogHandle.dismiss();
                }
                booIsSao = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !isFinishing()) {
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
            // Swallows the first back press, so these dialogs close only through their buttons.
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        // hasExtra tests only whether isAccomplish is present, not its value. With it present, the
        // scan receivers and the BLE scanner data are left in place on pause.
        if(!getIntent().hasExtra("isAccomplish")){
            Common.getInstance(this).unRegisterScanBroadCast2();
            Common.getInstance(this).unRegisterScanBroadCast2_first();
            BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
        }
    }

    public void setYetCanNums(){
        // In accomplished mode the pending and picked tabs and their indicators are hidden,
        // leaving only the all tab.
        if(getIntent().hasExtra("isAccomplish")){
            tv_daiJianHuo.setVisibility(View.INVISIBLE);
            tv_yiJianHuo.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.INVISIBLE);
            view3.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * position indexes the list of the tab whose indicator is visible, so the adapter must be
     * showing that same list.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(view1.getVisibility()==View.VISIBLE){
            // The batch dialog opens only when the item is batch-controlled, both global flags are
            // "1" and the item already has a batch. A flag missing from AppContext compares as ""
            // and counts as off.
            if(StringUtil.isSame(myAllGoDownModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame((AppContext.getInstance().get("isBatchCodeControl")!=null)?AppContext.getInstance().get("isBatchCodeControl").toString():"","1")&&StringUtil.isSame((AppContext.getInstance().get("billIsBatchCodeControl")!=null)?AppContext.getInstance().get("billIsBatchCodeControl").toString():"","1")){
                if (!StringUtil.isEmpty(myAllGoDownModles.get(position).batch)){
                    //是否修改批次
                    showBathCodeDialog(myAllGoDownModles.get(position),null,myAllGoDownModles.get(position).batchCodeOnlys);
                }
            }
        }else if (view2.getVisibility()==View.VISIBLE){
            if(StringUtil.isSame(ruOrChuModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame((AppContext.getInstance().get("isBatchCodeControl")!=null)?AppContext.getInstance().get("isBatchCodeControl").toString():"","1")&&StringUtil.isSame((AppContext.getInstance().get("billIsBatchCodeControl")!=null)?AppContext.getInstance().get("billIsBatchCodeControl").toString():"","1")){
                if (!StringUtil.isEmpty(ruOrChuModles.get(position).batch)){
                    //是否修改批次
                    showBathCodeDialog(ruOrChuModles.get(position),null,ruOrChuModles.get(position).batchCodeOnlys);
                }
            }
        }else{
            if(StringUtil.isSame(myGoDownModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame((AppContext.getInstance().get("isBatchCodeControl")!=null)?AppContext.getInstance().get("isBatchCodeControl").toString():"","1")&&StringUtil.isSame((AppContext.getInstance().get("billIsBatchCodeControl")!=null)?AppContext.getInstance().get("billIsBatchCodeControl").toString():"","1")){
                if (!StringUtil.isEmpty(myGoDownModles.get(position).batch)){
                    //是否修改批次
                    showBathCodeDialog(null,myGoDownModles.get(position),myGoDownModles.get(position).batchCodeOnlys);

                }
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                back();
                break;
            case R.id.tv_search_top_include:
                if(StringUtil.isEmpty(et_editText.getText().toString())){
                    ToastUtil.showToast("还未输入任何查询条件");
                    break;
                }
                // view1/view2/view3 are the tab indicators. The one that is VISIBLE decides which
                // list is searched: view1 is all, view2 is to-be-picked, and otherwise it is
                // picked.
                ruOrChuModlesDel.clear();
                myGoDownModlesDel.clear();
                myAllGoDownModlesDel.clear();
                if(view1.getVisibility()==View.VISIBLE){
                    //全部
                    for (int i = 0; i < myAllGoDownModles.size(); i++) {
                        if(StringUtil.isContain(myAllGoDownModles.get(i).prodcode,et_editText.getText().toString())||StringUtil.isContain(myAllGoDownModles.get(i).prodname,et_editText.getText().toString())||StringUtil.isContain(myAllGoDownModles.get(i).drowingno,et_editText.getText().toString())||StringUtil.isContain(myAllGoDownModles.get(i).spec,et_editText.getText().toString())||StringUtil.isContain(myAllGoDownModles.get(i).featurecodes,et_editText.getText().toString())||StringUtil.isContain(myAllGoDownModles.get(i).prodarea,et_editText.getText().toString())||StringUtil.isContain(myAllGoDownModles.get(i).fitcar,et_editText.getText().toString())||StringUtil.isContain(myAllGoDownModles.get(i).brandname,et_editText.getText().toString())){
                            myAllGoDownModlesDel.add(myAllGoDownModles.get(i));
                        }
                    }
                }else if(view2.getVisibility()==View.VISIBLE){
                    //待拣货
                    for (int i = 0; i < ruOrChuModles.size(); i++) {
                        if(StringUtil.isContain(ruOrChuModles.get(i).prodcode,et_editText.getText().toString())||StringUtil.isContain(ruOrChuModles.get(i).prodname,et_editText.getText().toString())||(StringUtil.isContain(ruOrChuModles.get(i).drowingno,et_editText.getText().toString())||StringUtil.isContain(ruOrChuModles.get(i).spec,et_editText.getText().toString())||StringUtil.isContain(ruOrChuModles.get(i).featurecodes,et_editText.getText().toString())||StringUtil.isContain(ruOrChuModles.get(i).prodarea,et_editText.getText().toString())||StringUtil.isContain(ruOrChuModles.get(i).fitcar,et_editText.getText().toString())||StringUtil.isContain(ruOrChuModles.get(i).brandname,et_editText.getText().toString()))){
                            ruOrChuModlesDel.add(ruOrChuModles.get(i));
                        }
                    }
                }else{
                    //已拣货
                    for (int i = 0; i < myGoDownModles.size(); i++) {
                        if(StringUtil.isContain(myGoDownModles.get(i).peiCode,et_editText.getText().toString())||StringUtil.isContain(myGoDownModles.get(i).peiName,et_editText.getText().toString())||StringUtil.isContain(myGoDownModles.get(i).tuHao,et_editText.getText().toString())||StringUtil.isContain(myGoDownModles.get(i).guiGe,et_editText.getText().toString())||StringUtil.isContain(myGoDownModles.get(i).featurecodes,et_editText.getText().toString())||StringUtil.isContain(myGoDownModles.get(i).adress,et_editText.getText().toString())||StringUtil.isContain(myGoDownModles.get(i).cheXing,et_editText.getText().toString())||StringUtil.isContain(myGoDownModles.get(i).brandname,et_editText.getText().toString())){
                            myGoDownModlesDel.add(myGoDownModles.get(i));
                        }
                    }
                }
                // Only the visible tab's list was searched, so this is true exactly when that tab
                // had no match. In that case the lists are left untouched.
                if(ruOrChuModlesDel.size()==0&&myGoDownModlesDel.size()==0&&myAllGoDownModlesDel.size()==0){
                    ToastUtil.showToast("未搜索到任何配件！");
                    break;
                }
                // Matches are taken out and put back at index 0 in their original order, so the
                // list keeps every item and only the order changes. Just the visible tab's list is
                // filled, so the other removeAll/addAll calls are no-ops.
                ruOrChuModles.removeAll(ruOrChuModlesDel);
                myGoDownModles.removeAll(myGoDownModlesDel);
                myAllGoDownModles.removeAll(myAllGoDownModlesDel);
                ruOrChuModles.addAll(0,ruOrChuModlesDel);
                myGoDownModles.addAll(0,myGoDownModlesDel);
                myAllGoDownModles.addAll(0,myAllGoDownModlesDel);
                myAdapter.notifyDataSetChanged();
                ToastUtil.showToast("搜索成功，已把相关配件移动到最顶端！");
                break;

            case R.id.img_eidtSendAdree:
                getCommonActionGetDeliveryArea(tv_sendAdree,1);
                break;
            case R.id.img_saoMaTianJia:
                // Every branch starts the same scanner with morevalue 1 and request code 99. The
                // tv_addCases label does not change what is launched here.
                if(tv_addCases.getVisibility()==View.GONE){
                    Intent intent1=new Intent(this, MipcaActivityCapture.class);
                    intent1.putExtra("morevalue",1);
                    startActivityForResult(intent1,99);
                }else{
                    if(StringUtil.isSame(tv_addCases.getText().toString(),"添加箱包")||StringUtil.isSame(tv_addCases.getText().toString(),"删除箱包")){
                        Intent intent1=new Intent(this, MipcaActivityCapture.class);
                        intent1.putExtra("morevalue",1);
                        startActivityForResult(intent1,99);
                    }else{
                        Intent intent1=new Intent(this, MipcaActivityCapture.class);
                        intent1.putExtra("morevalue",1);
                        startActivityForResult(intent1,99);
                    }
                }

                break;
            case R.id.tv_daiJianHuo:
                tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_juse));
                tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
                tv_all.setTextColor(getResources().getColor(R.color.color_huise));
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.VISIBLE);
                view3.setVisibility(View.INVISIBLE);
                myAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_yiJianHuo:
                tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
                tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_juse));
                tv_all.setTextColor(getResources().getColor(R.color.color_huise));
                view1.setVisibility(View.INVISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.VISIBLE);
                myAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_all:
                tv_all.setTextColor(getResources().getColor(R.color.color_juse));
                tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
                tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.INVISIBLE);
                view3.setVisibility(View.INVISIBLE);
                myAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_forbidReturn:
                getStockOutActionUpdateIsAllowReturn(2);
                break;
            case R.id.tv_return:
                getStockOutActionUpdateIsAllowReturn(1);
                break;
            case R.id.tv_yiBuOk:
                //执行
                isClick=true;
                setEmpname();
                getDaiGoYiDatas(nowSelectPosition,null,null);
                lr_saoVisible.setVisibility(View.GONE);
                break;
            case R.id.tv_print:
                // This click ends a drag of the print button. Clear the flag and do nothing, so
                // the next real tap prints.
                if(isMove){
                    isMove=false;
                }else{
                    getStockOutActionGetStockOutDetailInfoList();

                }

                break;
            case R.id.tv_mode:
                // Only "in" opens the inbound dialog. Any other value, including the empty
                // default, opens the outbound one.
                if(isChuOrRu.equals("in")){
                    initAddDialogIn();
                }else{
                    initAddDialog();
                }

                break;
            case R.id.tv_addCases:
                // The label text is the mode state: one pair toggles add/delete box and the other
                // toggles add/delete mode. After the first pair is toggled the text matches
                // neither mode label, so the second check cannot flip it back in the same click.
                if("添加箱包".equals(tv_addCases.getText().toString())){
                    tv_addCases.setText("删除箱包");
                    tv_addCases.setTextColor(getResources().getColor(R.color.color_danRed));
                }else if ("删除箱包".equals(tv_addCases.getText().toString())){
                    tv_addCases.setText("添加箱包");
                    tv_addCases.setTextColor(getResources().getColor(com.mj_library.R.color.black));
                }
                if("增加模式".equals(tv_addCases.getText().toString())){
                    tv_addCases.setText("删除模式");
                    tv_addCases.setTextColor(getResources().getColor(R.color.color_danRed));
                }else if ("删除模式".equals(tv_addCases.getText().toString())){
                    tv_addCases.setText("增加模式");
                    tv_addCases.setTextColor(getResources().getColor(com.mj_library.R.color.black));

                }
                break;
        }
        // Every case ends with break, including the early toast exits, so the click is always
        // tracked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getAction();
        int screenWidth=LayoutParamentUtils.getWindowParamentWidth(this);
        int screenHight=LayoutParamentUtils.getWindowParamentHigth(this);
        switch (view.getId()) {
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
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        // Moves the button by the raw-pointer delta since the last event. Left/top
                        // are clamped before right/bottom, so if the view is wider or taller than
                        // the screen, the right/bottom clamp wins.
                        int left = view.getLeft() + dx;
                        int top = view.getTop() + dy;
                        int right = view.getRight() + dx;
                        int bottom= view.getBottom() + dy;

                        // 限定在屏幕范围内
                        if (left < 0) {
                            left=0;
                            right = view.getWidth() + 0;
                        }
                        if (top < 0) {
                            top=0;
                            bottom = view.getHeight() + 0;
                        }
                        if (right > screenWidth) {
                            left=screenWidth - view.getWidth();
                            right = screenWidth;
                        }
                        if (bottom >screenHight) {
                            top=screenHight - view.getHeight();
                            bottom =screenHight;
                        }
                        // The position set through layout() is not kept in the layout params, so a
                        // later layout pass of the parent can put the button back.
                        view.layout(left,top,right,bottom);
                        // lastX/lastY follow every move for the next delta. firstX/firstY stay at
                        // the press point for the drag test on release.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        view.postInvalidate();
                        break;
                    case MotionEvent.ACTION_UP:
                        int lastx = (int) event.getRawX();
                        int lasty = (int) event.getRawY();
                        // A release more than 5 px from the press point in either axis counts as a
                        // drag. isMove then makes the click that follows skip printing once, so
                        // dragging the button does not also print.
                        if(Math.abs(lastx - firstX)>5||Math.abs(lasty-firstY)>5){
                            isMove=true;
                        }
                        tv_print.setBackgroundResource(R.drawable.textround_shenlan_yuan_a1);
                        break;
                }
                break;
        }
        // Returning false leaves the event unconsumed, so onClick still fires after ACTION_UP. The
        // isMove flag is what tells a drag from a tap.
        return false;
    }
    boolean isMove;
    public void setBaiDuInstence(){
        // API 21 (Lollipop) and above use SpeechUtils for text-to-speech; older devices use
        // BaiduSpeakUtils.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SpeechUtils.getInstance().initTTs(this);
        } else {
            BaiduSpeakUtils.getInstence().initTTs();
        }

    }


    public void getRuOrChuMa(String code){
        showLoadDialog();
        // code is used as the action name of the request, and it is also passed to the response
        // handler.
        Paramats paramats=new Paramats(code, mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid",mid );
        Pager pager=new Pager();
        // One request of page 1 with up to 2000 rows. Rows beyond 2000 are not fetched.
        pager.PageIndex=1;
        pager.PageSize=2000;
        paramats.Pager=pager;
        new ApiCaller2(new getRuMa(this,code)).entrace(Constant.getErpUrl(this),paramats,this,false);
    }


    public void getStockOutActionUpdateIsAllowReturn(int i) {
        showLoadDialog();
        Paramats paramats=new Paramats("StockOutAction.UpdateIsAllowReturn", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid",mid );
        // Only 2 sends isNotAllow=1 (forbid return, as from tv_forbidReturn). Any other value,
        // such as 1 from tv_return, leaves the parameter out.
        if(i==2) {
            paramats.setParameter("isNotAllow", "1");
        }
        new ApiCaller2(new GetStockOutActionUpdateIsAllowReturn(this)).entrace(Constant.getErpUrl(this),paramats,this,false);
    }
    //************************************stkid判断必加的****************************************//
	 SharedPreferencesHelper sp;
    /**
     * Its dialogHandle is separate from this activity's own dialogHandle field. The scan callbacks
     * check the presenter's one.
     */
	GodownActivityPresenter godownActivityPresenter;
    //仓库名称
    String cangName = "";//仓库名称
	boolean isAdd = false;
	boolean isEdit = false;





	String refiorder;

    //声音识别
	int tag;




	@Override

//判断是不是入库单 使用不同的list
	public void removeItem(SlideCutListView.RemoveDirection direction, final int position) {//向左滑
		switch (direction) {
			case LEFT:
				if(!getIntent().hasExtra("isAccomplish")) {


					//第一种情况
					if (view1.getVisibility() == 0) {

						//入库
						if (isChuOrRu.equals("in")) {
							//批次
							if (StringUtil.isSame(myAllGoDownModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ?
											AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1")&&   StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ?
											AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "0")) {

								// The batch rule needs the row flag "1", app-level
								// isBatchCodeControl "1" and bill-level billIsBatchCodeControl
								// "0". A missing app value counts as "" and fails it. Inbound rows
								// go to batch search and are not moved here.
								showbatchSearch( myAllGoDownModles.get(position), null,
										myAllGoDownModles.get(position).prodid,  myAllGoDownModles.get(position).refiorder,  myAllGoDownModles.get(position).refcode,  myAllGoDownModles.get(position).id,  myAllGoDownModles.get(position).prodcode,  myAllGoDownModles.get(position).whid,  myAllGoDownModles.get(position).qty);

								return;
							}



							// With shelf checking off ("0") and the bill in add or edit mode, a
							// row with no shelf must get one before it moves. That holds unless
							// isOverlookProdSkid lets it pass.
							if ((isEdit || isAdd) && StringUtil.isSame(sp.getString("appStkInCheckStkId"), "0")) {


								// The view1 row has no shelf field checked directly, so its source
								// row is found by id plus warehouse id, first in ruOrChuModles and
								// then in myGoDownModles.
								for (int i = 0; i < ruOrChuModles.size(); i++) {
											if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(position).id) && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(position).whid)) {
												if (StringUtil.isEmpty(ruOrChuModles.get(i).stkid)) {
													//货架未维护
													if(isOverlookProdSkid(ruOrChuModles.get(i),  null)){

													}else{
														// The move is deferred to the dialog's success
														// callback. Returning right after stops the row
														// moving now.
														showNullSkidDialog(ruOrChuModles.get(i), null, new GodownActivityCallback.IisStkidSucess() {
															@Override
															public void sucess(String stkid) {

																handMove(position);
															}

															@Override
															public void failue(int tag) {
																// Only failure tag 1, a shelf mismatch, is announced
																// by voice. Other tags fail silently.
																if (tag == 1) {

																	setVoice("当前货架位与实际货架位不一致，验证失败。");
																}
															}
														});
														return;
													}
												}
											}
								}

								for (int i = 0; i < myGoDownModles.size(); i++) {

									if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(position).id) && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(position).whid)) {



											if (StringUtil.isEmpty(myGoDownModles.get(i).huoName)) {
												//货架未维护

												if(isOverlookProdSkid(null,  myGoDownModles.get(i))){

												}else{
													showNullSkidDialog(null, myGoDownModles.get(i), new GodownActivityCallback.IisStkidSucess() {
														@Override
														public void sucess(String stkid) {

															handMove(position);
														}

														@Override
														public void failue(int tag) {
															if (tag == 1) {

																setVoice("当前货架位与实际货架位不一致，验证失败。");
															}
														}
													});
													return;
												}

											}
									}

								}


							}



								// With shelf checking on ("1"), each row's shelf is confirmed once
								// per id. stkidDetailStr holds the confirmed row ids joined by
								// commas. For example, confirming 12 then 34 stores "12,34", and
								// those rows skip the dialog.
								if (StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {



								String[] stkids = sp.getString("stkidDetailStr").split(",");


								for (int i = 0; i < ruOrChuModles.size(); i++) {


									//已调取过货架的配件不再弹出货架确认
											if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(position).id) && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(position).whid)) {


												boolean isSkid = false;
												for (int i1 = 0; i1 < stkids.length; i1++) {
													if (StringUtil.isSame(stkids[i1], ruOrChuModles.get(i).id)) {//调取的货架
														isSkid = true;
														break;
													}
												}



												if (!isSkid) {
													// Anonymous callbacks can only capture effectively
													// final locals, so the loop index is copied.
													// position is final for the same reason.
													final int finalI = i;
													godownActivityPresenter.showIsStkidDialog(
															this,
															ruOrChuModles.get(i).id,
															ruOrChuModles.get(i).prodid,
															ruOrChuModles.get(i).whid,
															ruOrChuModles.get(i).prodcode,
															ruOrChuModles.get(i).vendorid,
															ruOrChuModles.get(i).stkid,
															ruOrChuModles.get(i).prodname,
															ruOrChuModles.get(i).drowingno,
															ruOrChuModles.get(i).spec,
															ruOrChuModles.get(i).featurecodes,
															ruOrChuModles.get(i).prodarea,
															ruOrChuModles.get(i).fitcar,
															ruOrChuModles.get(i).brandname,
															ruOrChuModles.get(finalI).fqty,
															ruOrChuModles.get(finalI).daiJianQty,
															new GodownActivityCallback.IisStkidSucess() {


																@Override
																public void sucess(String stkid) {
																	// Both confirm and edit record the shelf the same
																	// way. It is written to the source row and to every
																	// matching myAllGoDownModles row, and the id is
																	// appended to stkidDetailStr. The row is moved only
																	// after that.
																	ruOrChuModles.get(finalI).stkid = stkid;

																	for (int i = 0; i < myAllGoDownModles.size(); i++) {

																		if (StringUtil.isSame(ruOrChuModles.get(finalI).id,
																				myAllGoDownModles.get(i).id)
																				&&
																				StringUtil.isSame(ruOrChuModles.get(finalI).whid,
																						myAllGoDownModles.get(i).whid)) {
																			myAllGoDownModles.get(i).stkid = stkid;
																		}

																	}

																	// An empty list is started with the bare id so the
																	// stored string never begins with a comma.
																	if(!StringUtil.isEmpty(sp.getString("stkidDetailStr"))){
																		sp.putString("stkidDetailStr",  sp.getString("stkidDetailStr")+","+ruOrChuModles.get(finalI).id);
																	}else{
																		sp.putString("stkidDetailStr",  ruOrChuModles.get(finalI).id);
																	}



																	handMove(position);
																}


																@Override
																public void failue(int tag) {
																	if (tag == 1) {

																		setVoice("当前货架位与实际货架位不一致，验证失败。");
																	}
																}
															},
															new GodownActivityCallback.IEditStkidSucess() {
																@Override
																public void sucess(String stkid) {
																	ruOrChuModles.get(finalI).stkid = stkid;

																	for (int i = 0; i < myAllGoDownModles.size(); i++) {

																		if (StringUtil.isSame(ruOrChuModles.get(finalI).id,
																				myAllGoDownModles.get(i).id)
																				&&
																				StringUtil.isSame(ruOrChuModles.get(finalI).whid,
																						myAllGoDownModles.get(i).whid)) {
																			myAllGoDownModles.get(i).stkid = stkid;
																		}

																	}


																	if(!StringUtil.isEmpty(sp.getString("stkidDetailStr"))){
																		sp.putString("stkidDetailStr",  sp.getString("stkidDetailStr")+","+ruOrChuModles.get(finalI).id);
																	}else{
																		sp.putString("stkidDetailStr",  ruOrChuModles.get(finalI).id);
																	}


																	handMove(position);
																}

																@Override
																public void failue() {

																}
															});

													// The dialog owns the move from here. Returning
													// keeps the swipe from moving the row a second time.
													return;
												}
												// The first matching row is already confirmed, so
												// the scan stops. myGoDownModles is still checked
												// below.
												break;

											}
									}


								for (int i = 0; i < myGoDownModles.size(); i++) {

										// Same confirmation for myGoDownModles rows. The shelf is
										// written into huoName there, and into stkid on the view1
										// rows.
										if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(position).id) && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(position).whid)) {


											boolean isSkid = false;

											for (int i1 = 0; i1 < stkids.length; i1++) {
												if (StringUtil.isSame(stkids[i1], myGoDownModles.get(i).id)) {//调取的货架
													isSkid = true;
													break;
												}
											}

											if (!isSkid) {
												final int finalI = i;
												godownActivityPresenter.showIsStkidDialog(
														this,
														myGoDownModles.get(i).id,
														myGoDownModles.get(i).peiId,
														myGoDownModles.get(i).cangName,
														myGoDownModles.get(i).peiCode,
														myGoDownModles.get(i).vendorid,
														myGoDownModles.get(i).huoName,
														myGoDownModles.get(i).peiName,
														myGoDownModles.get(i).drawing,
														myGoDownModles.get(i).guiGe,
														myGoDownModles.get(i).featurecodes,
														myGoDownModles.get(i).adress,
														myGoDownModles.get(i).cheXing,
														myGoDownModles.get(i).brandname,
														 myGoDownModles.get(finalI).fqty,
														 myGoDownModles.get(finalI).daiJianNums,

														new GodownActivityCallback.IisStkidSucess() {
															@Override
															public void sucess(String stkid) {
																myGoDownModles.get(finalI).huoName = stkid;

																for (int i = 0; i < myAllGoDownModles.size(); i++) {

																	if (StringUtil.isSame(myGoDownModles.get(finalI).id,
																			myAllGoDownModles.get(i).id)
																			&&
																			StringUtil.isSame(myGoDownModles.get(finalI).cangName,
																					myAllGoDownModles.get(i).whid)) {
																		myAllGoDownModles.get(i).stkid = stkid;
																	}

																}

																if(!StringUtil.isEmpty(sp.getString("stkidDetailStr"))){
																	sp.putString("stkidDetailStr",  sp.getString("stkidDetailStr")+","+myGoDownModles.get(finalI).id);
																}else{
																	sp.putString("stkidDetailStr",  myGoDownModles.get(finalI).id);
																}




																handMove(position);
															}

															@Override
															public void failue(int tag) {
																if (tag == 1) {

																	setVoice("当前货架位与实际货架位不一致，验证失败。");
																}
															}
														}, new GodownActivityCallback.IEditStkidSucess() {
															@Override
															public void sucess(String stkid) {
																myGoDownModles.get(finalI).huoName = stkid;

																for (int i = 0; i < myAllGoDownModles.size(); i++) {

																	if (StringUtil.isSame(myGoDownModles.get(finalI).id,
																			myAllGoDownModles.get(i).id)
																			&&
																			StringUtil.isSame(myGoDownModles.get(finalI).cangName,
																					myAllGoDownModles.get(i).whid)) {
																		myAllGoDownModles.get(i).stkid = stkid;
																	}

																}


																if(!StringUtil.isEmpty(sp.getString("stkidDetailStr"))){
																	sp.putString("stkidDetailStr",  sp.getString("stkidDetailStr")+","+myGoDownModles.get(finalI).id);
																}else{
																	sp.putString("stkidDetailStr",  myGoDownModles.get(finalI).id);
																}


																handMove(position);
															}

															@Override
															public void failue() {

															}
														});

												return;
											}
											break;



									}
								}

							}


							//出库
						} else {
							// Outbound batch-controlled parts cannot be moved by swiping. They
							// must be picked by scanning the batch code.
							if (StringUtil.isSame(myAllGoDownModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ?
											AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1")&&   StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ?
											AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "0")) {
								ToastUtil.showmToast(this, "该配件启用批次,请扫批次码完成拣货");
								return;
							}

						}


						// Reached when no check above returned. It moves the view1 row
						// immediately.
						handMove(position);
						//第二种情况
					} else if (view2.getVisibility() == 0) {

						//入库
						if (isChuOrRu.equals("in")) {

							// From here the position indexes ruOrChuModles, so the row's own
							// fields are checked without a lookup.
							if (StringUtil.isSame(ruOrChuModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ?
											AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1")&&   StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ?
											AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "0")) {

								showbatchSearch( ruOrChuModles.get(position), null,
										ruOrChuModles.get(position).prodid,  ruOrChuModles.get(position).refiorder,  ruOrChuModles.get(position).refcode,  ruOrChuModles.get(position).id,  ruOrChuModles.get(position).prodcode,  ruOrChuModles.get(position).whid,  ruOrChuModles.get(position).qty);

								return;
							}





							if ((isEdit || isAdd) && StringUtil.isSame(sp.getString("appStkInCheckStkId"), "0")) {

								if (StringUtil.isEmpty(ruOrChuModles.get(position).stkid)) {
									//货架未维护

									if(    isOverlookProdSkid(ruOrChuModles.get(position),  null)){

									}else{
										showNullSkidDialog(ruOrChuModles.get(position), null, new GodownActivityCallback.IisStkidSucess() {
											@Override
											public void sucess(String stkid) {
												handMove(position);

											}

											@Override
											public void failue(int tag) {
												if (tag == 1) {

													setVoice("当前货架位与实际货架位不一致，验证失败。");
												}
											}
										});
										return;
									}
								}
							}


							if (StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {


								String[] stkids = sp.getString("stkidDetailStr").split(",");

								boolean isSkid = false;
								for (int i = 0; i < stkids.length; i++) {
									if (StringUtil.isSame(stkids[i],ruOrChuModles.get(position).id)) {//调取的货架
										isSkid = true;
										break;
									}
								}



								if (!isSkid) {
									godownActivityPresenter.showIsStkidDialog(
											this,
											ruOrChuModles.get(position).id,
											ruOrChuModles.get(position).prodid,
											ruOrChuModles.get(position).whid,
											ruOrChuModles.get(position).prodcode,
											ruOrChuModles.get(position).vendorid,
											ruOrChuModles.get(position).stkid,
											ruOrChuModles.get(position).prodname,
											ruOrChuModles.get(position).drowingno,
											ruOrChuModles.get(position).spec,
											ruOrChuModles.get(position).featurecodes,
											ruOrChuModles.get(position).prodarea,
											ruOrChuModles.get(position).fitcar,
											ruOrChuModles.get(position).brandname,
											ruOrChuModles.get(position).fqty,
											ruOrChuModles.get(position).daiJianQty,
											new GodownActivityCallback.IisStkidSucess() {


												@Override
												public void sucess(String stkid) {
													// In this branch the callbacks only record the shelf
													// and do not move the row. The swipe has already
													// returned, and a later swipe passes the check
													// because the id is now in stkidDetailStr.
													ruOrChuModles.get(position).stkid = stkid;

													for (int i = 0; i < myAllGoDownModles.size(); i++) {

														if (StringUtil.isSame(ruOrChuModles.get(position).id,
																myAllGoDownModles.get(i).id)
																&&
																StringUtil.isSame(ruOrChuModles.get(position).whid,
																		myAllGoDownModles.get(i).whid)) {
															myAllGoDownModles.get(i).stkid = stkid;
														}

													}

													if(!StringUtil.isEmpty(sp.getString("stkidDetailStr"))){
														sp.putString("stkidDetailStr",  sp.getString("stkidDetailStr")+","+ruOrChuModles.get(position).id);
													}else{
														sp.putString("stkidDetailStr",  ruOrChuModles.get(position).id);
													}
												}


												@Override
												public void failue(int tag) {
													if (tag == 1) {

														setVoice("当前货架位与实际货架位不一致，验证失败。");
													}
												}
											},
											new GodownActivityCallback.IEditStkidSucess() {
												@Override
												public void sucess(String stkid) {
													ruOrChuModles.get(position).stkid = stkid;
													for (int i = 0; i < myAllGoDownModles.size(); i++) {

														if (StringUtil.isSame(ruOrChuModles.get(position).id,
																myAllGoDownModles.get(i).id)
																&&
																StringUtil.isSame(ruOrChuModles.get(position).whid,
																		myAllGoDownModles.get(i).whid)) {
															myAllGoDownModles.get(i).stkid = stkid;
														}

													}


													if(!StringUtil.isEmpty(sp.getString("stkidDetailStr"))){
														sp.putString("stkidDetailStr",  sp.getString("stkidDetailStr")+","+ruOrChuModles.get(position).id);
													}else{
														sp.putString("stkidDetailStr",  ruOrChuModles.get(position).id);
													}

												}

												@Override
												public void failue() {

												}
											});

									return;
								}

							}



							//出库
						} else {
							if (StringUtil.isSame(ruOrChuModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ?
											AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1")&&   StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ?
											AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "0")) {
								ToastUtil.showmToast(this, "该配件启用批次,请扫批次码完成拣货");
								return;
							}

						}


						//入库单(特定租户除外)直接处理,否则先输入数量
						if (isChuOrRu.equals("in") && !StringUtil.isSame(mUser.rentid, "50079")) {




							// The three-argument form runs without an entered quantity. The other
							// path passes the quantity typed into showEditNums.
							getDaiGoYiDatas(position, null, null);

						} else {

							showEditNums(ruOrChuModles.get(position), new GetEditNums() {
								@Override
								public void sucess(String num) {

									getDaiGoYiDatas(position, num);

								}
							});


						}


						//第三种情况
					} else {

						//入库
						if (isChuOrRu.equals("in")) {
							// From here the position indexes myGoDownModles, whose quantity field
							// is peiNums and product id is peiId.
							if (StringUtil.isSame(myGoDownModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ?
											AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1")&&   StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ?
											AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "0")) {

								showbatchSearch( null, myGoDownModles.get(position),
										myGoDownModles.get(position).peiId,  myGoDownModles.get(position).refiorder,   myGoDownModles.get(position).refcode,  myGoDownModles.get(position).id,  myGoDownModles.get(position).peiCode,  myGoDownModles.get(position).cangName,  myGoDownModles.get(position).peiNums);

								return;
							}



							if ((isEdit || isAdd) &&  StringUtil.isSame(sp.getString("appStkInCheckStkId"), "0")) {

								if (StringUtil.isEmpty(myGoDownModles.get(position).huoName)) {
									//货架未维护

									if(isOverlookProdSkid(null,  myGoDownModles.get(position))){

									}else{
										showNullSkidDialog(null, myGoDownModles.get(position), new GodownActivityCallback.IisStkidSucess() {

											@Override
											public void sucess(String stkid) {
												handMove(position);
											}

											@Override
											public void failue(int tag) {
												if (tag == 1) {

													setVoice("当前货架位与实际货架位不一致，验证失败。");
												}
											}
										});
										return;
									}
								}
							}



							if (StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {
								String[] stkids = sp.getString("stkidDetailStr").split(",");

								boolean isSkid = false;
								for (int i = 0; i < stkids.length; i++) {
									if (StringUtil.isSame(stkids[i],myGoDownModles.get(position).id)) {//调取的货架
										isSkid = true;
										break;
									}
								}



								if (!isSkid) {
									godownActivityPresenter.showIsStkidDialog(
											this,
											myGoDownModles.get(position).id,
											myGoDownModles.get(position).peiId,
											myGoDownModles.get(position).cangName,
											myGoDownModles.get(position).peiCode,
											myGoDownModles.get(position).vendorid,
											myGoDownModles.get(position).huoName,
											myGoDownModles.get(position).peiName,
											myGoDownModles.get(position).drawing,
											myGoDownModles.get(position).guiGe,
											myGoDownModles.get(position).featurecodes,
											myGoDownModles.get(position).adress,
											myGoDownModles.get(position).cheXing,
											myGoDownModles.get(position).brandname,
											myGoDownModles.get(position).fqty,
											myGoDownModles.get(position).daiJianNums,

											new GodownActivityCallback.IisStkidSucess() {
												@Override
												public void sucess(String stkid) {
													// As in the view2 branch, the shelf is stored but
													// the row is not moved by these callbacks.
													myGoDownModles.get(position).huoName = stkid;

													for (int i = 0; i < myAllGoDownModles.size(); i++) {

														if (StringUtil.isSame(myGoDownModles.get(position).id,
																myAllGoDownModles.get(i).id)
																&&
																StringUtil.isSame(myGoDownModles.get(position).cangName,
																		myAllGoDownModles.get(i).whid)) {
															myAllGoDownModles.get(i).stkid = stkid;
														}

													}


													if(!StringUtil.isEmpty(sp.getString("stkidDetailStr"))){
														sp.putString("stkidDetailStr",  sp.getString("stkidDetailStr")+","+myGoDownModles.get(position).id);
													}else{
														sp.putString("stkidDetailStr",  myGoDownModles.get(position).id);
													}


												}

												@Override
												public void failue(int tag) {
													if (tag == 1) {

														setVoice("当前货架位与实际货架位不一致，验证失败。");
													}
												}
											}, new GodownActivityCallback.IEditStkidSucess() {
												@Override
												public void sucess(String stkid) {
													myGoDownModles.get(position).huoName = stkid;
													for (int i = 0; i < myAllGoDownModles.size(); i++) {

														if (StringUtil.isSame(myGoDownModles.get(position).id,
																myAllGoDownModles.get(i).id)
																&&
																StringUtil.isSame(myGoDownModles.get(position).cangName,
																		myAllGoDownModles.get(i).whid)) {
															myAllGoDownModles.get(i).stkid = stkid;
														}

													}


													if(!StringUtil.isEmpty(sp.getString("stkidDetailStr"))){
														sp.putString("stkidDetailStr",  sp.getString("stkidDetailStr")+","+myGoDownModles.get(position).id);
													}else{
														sp.putString("stkidDetailStr",  myGoDownModles.get(position).id);
													}


												}

												@Override
												public void failue() {

												}
											});

									return;
								}


							}



							//出库
						} else {
							if (StringUtil.isSame(myGoDownModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ?
											AppContext.getInstance().get("isBatchCodeControl").toString() : "", "1")&&   StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ?
											AppContext.getInstance().get("billIsBatchCodeControl").toString() : "", "0")) {
								ToastUtil.showmToast(this, "该配件启用批次,请扫批次码完成拣货");
								return;
							}

						}


						// Moves the myGoDownModles row back the other way, with no quantity
						// prompt.
						getYiGoDaiDatas(position);
					}
					// These steps run only after an immediate move. Paths that open a dialog have
					// already returned.
					isClick = true;
					setEmpname();
					lr_saoVisible.setVisibility(View.GONE);
					saveSharedpreferences(1);

				}
				break;
			default:
				break;
		}
	}

	/**
	 * Receives the quantity entered in showEditNums, as text, before the row is moved.
	 */
	public interface GetEditNums {
        public void sucess(String nums);
	}
    MyAdapterdialog adapterdialog;


    /**
     * isFirst marks that the first load, which fetches box codes, has run.
     */
    boolean isFirst;


    /**
     * position_info indexes myAllGoDownModles. startSize is the processed count seen on the first
     * load.
     */
    int position_info, startSize;
    /**
     * Created on first use in getFirstDatas, and it holds the processed rows from the last
     * rebuild.
     */
    List<RuOrChuGoDownModle> myAllGoDownModlesTemp;

    boolean isFirst1, booIsSao;

    public void getFirstDatas() {
        myGoDownModles.clear();
        ruOrChuModles.clear();
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            String daiJianTemp = myAllGoDownModles.get(i).pickqtytemp;
            String daiJianNums = myAllGoDownModles.get(i).qty;

            // A row counts as processed once the absolute picked quantity reaches the absolute
            // ordered quantity, so qty -5 with 5 picked is processed, and qty 0 is processed even
            // when nothing is picked.
            if (Math.abs(MyIntegerUtils.parseDouble(daiJianTemp)) >= Math.abs(MyIntegerUtils.parseDouble(daiJianNums))) {
                MyGoDownModle modle = new MyGoDownModle();
                modle.id = myAllGoDownModles.get(i).id;
                modle.huoName = myAllGoDownModles.get(i).stkid;
                // Concatenating the double keeps a trailing ".0", so qty "-5" gives "5.0" here,
                // while YiJianNums below is stripped to "5".
                modle.peiNums = "" + Math.abs(MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).qty));
                modle.daiJianNums = StringUtil.subZeroAndDot(myAllGoDownModles.get(i).daiJianQty);
                modle.YiJianNums = "" + Math.abs(MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).qty));
                modle.YiJianNums = StringUtil.subZeroAndDot(modle.YiJianNums);
                modle.fqty = myAllGoDownModles.get(i).fqty;
                modle.peiCode = myAllGoDownModles.get(i).prodcode;
                modle.peiName = myAllGoDownModles.get(i).prodname;
                modle.unitname = myAllGoDownModles.get(i).unitname;
                modle.refoutwhstkidname = myAllGoDownModles.get(i).refoutwhstkidname;
                modle.tuHao = myAllGoDownModles.get(i).drowingno;
                modle.refchainid = myAllGoDownModles.get(i).refchainid;
                modle.drawingnumbers = myAllGoDownModles.get(i).drawingnumbers;
                modle.defaultimage = myAllGoDownModles.get(i).defaultimage;
                modle.cheXing = myAllGoDownModles.get(i).fitcar;
                modle.adress = myAllGoDownModles.get(i).prodarea;
                modle.guiGe = myAllGoDownModles.get(i).spec;
                modle.featurecodes = myAllGoDownModles.get(i).featurecodes;
                modle.brandname = myAllGoDownModles.get(i).brandname;
                modle.myBarcode = myAllGoDownModles.get(i).barcode;
                modle.myProdcode = myAllGoDownModles.get(i).prodcode;
                modle.peiId = myAllGoDownModles.get(i).prodid;
                modle.vendorid = myAllGoDownModles.get(i).vendorid;
                modle.qr_barcode = myAllGoDownModles.get(i).qr_barcode;
                modle.cangName = myAllGoDownModles.get(i).whid;
                modle.whname = myAllGoDownModles.get(i).whname;

                modle.returnqty = myAllGoDownModles.get(i).returnqty;
                modle.refbilltypeid = myAllGoDownModles.get(i).refbilltypeid;
                modle.refiorder = myAllGoDownModles.get(i).refiorder;
                modle.refcode = myAllGoDownModles.get(i).refcode;
                modle.batchcode = myAllGoDownModles.get(i).batchcode;

                modle.box_code_count = myAllGoDownModles.get(i).box_code_count;
                modle.manufacturer_regex = myAllGoDownModles.get(i).manufacturer_regex;
                modle.packnumber = myAllGoDownModles.get(i).packnumber;
                modle.passbarcodeqty = myAllGoDownModles.get(i).passbarcodeqty;
                modle.qty = myAllGoDownModles.get(i).qty;
                modle.uniqueCode = myAllGoDownModles.get(i).uniqueCode;
                modle.batch = myAllGoDownModles.get(i).batch;
                modle.drawing = myAllGoDownModles.get(i).drawing;
                modle.barCodeType = myAllGoDownModles.get(i).barCodeType;
                // The source batch list may be null and is copied only when present, while
                // codeInfos is copied without a null check.
                if (myAllGoDownModles.get(i).batchCodeOnlys != null) {
                    modle.batchCodeOnlys.addAll(myAllGoDownModles.get(i).batchCodeOnlys);
                }
                modle.isbatchcontrol = myAllGoDownModles.get(i).isbatchcontrol;

                // An empty box count becomes "0" on the copy.
                if (StringUtil.isEmpty(myAllGoDownModles.get(i).box_code_count)) {
                    modle.box_code_count = "0";
                }

                // An empty picked quantity shows as 0 on a processed row.
                if (StringUtil.isEmpty(myAllGoDownModles.get(i).pickqtytemp)) {
                    modle.YiJianNums = "0";
                }
                // addAll makes a new list holding the same code objects, so adding or removing
                // codes on this copy leaves the full list's codes unchanged.
                modle.codeInfos.addAll(myAllGoDownModles.get(i).codeInfos);

                myGoDownModles.add(modle);
            } else {
                RuOrChuGoDownModle modle = new RuOrChuGoDownModle();
                modle.id = myAllGoDownModles.get(i).id;
                modle.stkid = myAllGoDownModles.get(i).stkid;
                modle.qty = "" + Math.abs(MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).qty));
                modle.daiJianQty = StringUtil.subZeroAndDot(myAllGoDownModles.get(i).daiJianQty);
                modle.pickqtytemp = "" + Math.abs(MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).pickqtytemp));
                modle.pickqtytemp = StringUtil.subZeroAndDot(modle.pickqtytemp);
                modle.prodname = myAllGoDownModles.get(i).prodname;
                modle.unitname = myAllGoDownModles.get(i).unitname;
                modle.refoutwhstkidname = myAllGoDownModles.get(i).refoutwhstkidname;
                modle.drowingno = myAllGoDownModles.get(i).drowingno;
                modle.refchainid = myAllGoDownModles.get(i).refchainid;
                modle.drawingnumbers = myAllGoDownModles.get(i).drawingnumbers;
                modle.defaultimage = myAllGoDownModles.get(i).defaultimage;
                modle.fitcar = myAllGoDownModles.get(i).fitcar;
                modle.prodarea = myAllGoDownModles.get(i).prodarea;
                modle.brandname = myAllGoDownModles.get(i).brandname;
                modle.spec = myAllGoDownModles.get(i).spec;
                modle.featurecodes = myAllGoDownModles.get(i).featurecodes;
                modle.barcode = myAllGoDownModles.get(i).barcode;
                modle.prodcode = myAllGoDownModles.get(i).prodcode;
                modle.fqty = myAllGoDownModles.get(i).fqty;
                modle.prodid = myAllGoDownModles.get(i).prodid;
                modle.qr_barcode = myAllGoDownModles.get(i).qr_barcode;
                modle.whid = myAllGoDownModles.get(i).whid;
                modle.whname = myAllGoDownModles.get(i).whname;

                modle.returnqty = myAllGoDownModles.get(i).returnqty;
                modle.refbilltypeid = myAllGoDownModles.get(i).refbilltypeid;
                modle.refiorder = myAllGoDownModles.get(i).refiorder;
                modle.refcode = myAllGoDownModles.get(i).refcode;
                modle.batchcode = myAllGoDownModles.get(i).batchcode;

                modle.box_code_count = myAllGoDownModles.get(i).box_code_count;
                modle.manufacturer_regex = myAllGoDownModles.get(i).manufacturer_regex;
                modle.packnumber = myAllGoDownModles.get(i).packnumber;
                modle.passbarcodeqty = myAllGoDownModles.get(i).passbarcodeqty;
                modle.qty = myAllGoDownModles.get(i).qty;
                modle.uniqueCode = myAllGoDownModles.get(i).uniqueCode;
                modle.batch = myAllGoDownModles.get(i).batch;
                modle.drawing = myAllGoDownModles.get(i).drawing;
                modle.barCodeType = myAllGoDownModles.get(i).barCodeType;
                if (myAllGoDownModles.get(i).batchCodeOnlys != null) {
                    modle.batchCodeOnlys.addAll(myAllGoDownModles.get(i).batchCodeOnlys);
                }
                modle.isbatchcontrol = myAllGoDownModles.get(i).isbatchcontrol;

                if (StringUtil.isEmpty(myAllGoDownModles.get(i).box_code_count)) {
                    modle.box_code_count = "0";
                }

                // An empty picked quantity shows as 0 on a pending row.
                if (StringUtil.isEmpty(myAllGoDownModles.get(i).pickqtytemp)) {
                    modle.pickqtytemp = "0";
                }
                modle.codeInfos.addAll(myAllGoDownModles.get(i).codeInfos);

                ruOrChuModles.add(modle);
            }
        }
        if (myAllGoDownModlesTemp == null) {
            myAllGoDownModlesTemp = new ArrayList<>();
        }
        // The temp list is reused and cleared on each rebuild, so after it runs it holds only the
        // processed subset.
        myAllGoDownModlesTemp.clear();
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            String daiJianTemp = myAllGoDownModles.get(i).pickqtytemp;
            String daiJianNums = myAllGoDownModles.get(i).qty;
            // This test compares signed values, unlike the absolute test in the split loop, so qty
            // -5 with 3 picked is moved to the end here while that row stays in the pending list.
            if (MyIntegerUtils.parseDouble(daiJianTemp) >= MyIntegerUtils.parseDouble(daiJianNums)) {
                myAllGoDownModlesTemp.add(myAllGoDownModles.get(i));
            }
        }


        // Processed rows are moved to the end of the full list, and each group keeps its order, so
        // indexes into it such as position_info shift after every rebuild.
        myAllGoDownModles.removeAll(myAllGoDownModlesTemp);
        myAllGoDownModles.addAll(myAllGoDownModlesTemp);
        // The adapter must exist before the first rebuild, and it is notified after the reorder so
        // it shows the new order.
        myAdapter.notifyDataSetChanged();


        MyLogUtils.d("待处理（待拣货）数量: " + ruOrChuModles.size());
        int totalQyt = 0;
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            // The pending total adds whole numbers after trailing zeros are stripped, so "3.0"
            // counts as 3.
            totalQyt += StringUtil.parseInt(StringUtil.subZeroAndDot(ruOrChuModles.get(i).qty));
        }
        tv_all.setText("全部[" + myAllGoDownModles.size() + "]");
        tv_daiJianHuo.setText("待处理[" + ruOrChuModles.size() + "/" + totalQyt + "]");
        tv_yiJianHuo.setText("已处理[" + myGoDownModles.size() + "]");

        if (view1.getVisibility() == View.VISIBLE) {
            tv_all.setTextColor(getResources().getColor(R.color.color_juse));
            tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
            tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
        } else if (view2.getVisibility() == View.VISIBLE) {
            tv_all.setTextColor(getResources().getColor(R.color.color_huise));
            tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_juse));
            tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
        } else if (view3.getVisibility() == View.VISIBLE) {
            tv_all.setTextColor(getResources().getColor(R.color.color_huise));
            tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
            tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_juse));
        }

        // Only the first call records the processed count and fetches box codes, and it returns
        // before the empty-pending dialog and the first dialog can show.
        if (!isFirst) {
            Log.e("手机助手打印--", "aaaaaaa");
            startSize = myGoDownModles.size();
            isFirst = true;
            getXiangMa();
            return;
        }
        // This dialog shows on every rebuild after the first one that leaves nothing pending,
        // unless the intent carries "isAccomplish".
        if (ruOrChuModles.size() == 0 && !getIntent().hasExtra("isAccomplish")) {
            final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_godown, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            // Showing a dialog on a finishing activity would fail, so the dialog is skipped then.
            if (!dialog.isShowing() && !isFinishing()) {
                dialog.show();
            }
            lisnerItemRuOrChu(view, dialog);
            Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
            WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
            // The dialog is sized to fill the whole display.
            p.height = (int) (d.getHeight() * 1.0);
            p.width = (int) (d.getWidth() * 1.0);
            dialog.getWindow().setAttributes(p);

        }


        // The flag is set even when a scan entry skips the dialog, so the first dialog shows at
        // most once per activity.
        if (!isFirst1) {
            isFirst1 = true;
            if (!booIsSao) {
                showFirstDialog();
            }
        }
    }


    /**
     * Adds the scanned code only to the split copies of the row at position_info, matched by id
     * and warehouse. The full list keeps its own codes, and the next getFirstDatas rebuilds the
     * copies from it.
     */
    public void setFistSecurity(String security_code, String security_code_tag) {
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(position_info).id)
                    && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(position_info).whid)) {

                GoDownXiangModle temeModle = new GoDownXiangModle();
                temeModle.security_code = security_code;
                temeModle.security_code_tag = security_code_tag;
                ruOrChuModles.get(i).codeInfos.add(temeModle);

                setXiangOrSecurityCode(ruOrChuModles.get(i).codeInfos);
                setXiangOrSecurityOrder(ruOrChuModles.get(i).codeInfos);
            }
        }
        for (int i = 0; i < myGoDownModles.size(); i++) {
            if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(position_info).id)
                    && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(position_info).whid)) {


                GoDownXiangModle temeModle = new GoDownXiangModle();
                temeModle.security_code = security_code;
                temeModle.security_code_tag = security_code_tag;
                myGoDownModles.get(i).codeInfos.add(temeModle);

                setXiangOrSecurityCode(myGoDownModles.get(i).codeInfos);
                setXiangOrSecurityOrder(myGoDownModles.get(i).codeInfos);
            }
        }

        if (adapterdialog != null) {
            adapterdialog.notifyDataSetChanged();
        }
    }

    /**
     * Works the other way from setFistSecurity: the copies' codes are replaced with the full
     * list's codes for the row at position_info.
     */
    public void setFistSecurityYC() {
        isClick = true;
        setEmpname();
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(position_info).id)
                    && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(position_info).whid)) {

                ruOrChuModles.get(i).codeInfos.clear();
                ruOrChuModles.get(i).codeInfos.addAll(myAllGoDownModles.get(position_info).codeInfos);
            }
        }
        for (int i = 0; i < myGoDownModles.size(); i++) {
            if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(position_info).id)
                    && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(position_info).whid)) {
                myGoDownModles.get(i).codeInfos.clear();
                myGoDownModles.get(i).codeInfos.addAll(myAllGoDownModles.get(position_info).codeInfos);
            }
        }

        if (adapterdialog != null) {
            adapterdialog.notifyDataSetChanged();
        }
    }

    /**
     * Only the first matching row is updated, and the method returns right after the rebuild
     * because getFirstDatas clears and refills the pending list that the loop reads by position.
     */
    public void getDaiGoYiDatas(int position, String batchid, String nums) {
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            // A batchid that parses above zero matches a row by id. Otherwise the pending row at
            // position is matched by product and warehouse, and a position outside the pending
            // list changes nothing.
            if (MyIntegerUtils.parseDouble(batchid) > 0) {
                if (StringUtil.isSame(batchid, myAllGoDownModles.get(i).id)) {
                    myAllGoDownModles.get(i).pickqtytemp = myAllGoDownModles.get(i).qty;
                    myAllGoDownModles.get(i).daiJianQty = "0";
                    getStockInActionConfirmSingleStockIn(myAllGoDownModles.get(i).id, myAllGoDownModles.get(i).qty);
                    getFirstDatas();
                    return;
                }
            } else {
                if (ruOrChuModles.size() == 0 || ruOrChuModles.size() <= position) {
                } else {
                    if (StringUtil.isSame(ruOrChuModles.get(position).prodid, myAllGoDownModles.get(i).prodid)
                            && StringUtil.isSame(ruOrChuModles.get(position).whid, myAllGoDownModles.get(i).whid)) {
                        myAllGoDownModles.get(i).pickqtytemp = myAllGoDownModles.get(i).qty;
                        myAllGoDownModles.get(i).daiJianQty = "0";
                        getStockInActionConfirmSingleStockIn(myAllGoDownModles.get(i).id, myAllGoDownModles.get(i).qty);
                        getFirstDatas();
                        return;
                    }

                }
            }

        }
    }


    /**
     * Sets the picked quantity to nums and the remaining quantity to qty minus nums, so qty 10
     * with nums 4 leaves 6 pending.
     */
    public void getDaiGoYiDatas(int position, String nums) {
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            if (ruOrChuModles.size() == 0 || ruOrChuModles.size() <= position) {
            } else {
                if (StringUtil.isSame(ruOrChuModles.get(position).prodid, myAllGoDownModles.get(i).prodid)
                        && StringUtil.isSame(ruOrChuModles.get(position).whid, myAllGoDownModles.get(i).whid)) {
                    myAllGoDownModles.get(i).pickqtytemp = nums;
                    myAllGoDownModles.get(i).daiJianQty = MyDoubleUtils.sub(myAllGoDownModles.get(i).qty, nums);

                    if (MyIntegerUtils.parseDouble(nums) < MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).pickqtytemp)) {
                        //修改件数
                        myAllGoDownModles.get(i).codeInfos.clear();
                        for (int a = 0; a < myAllGoDownModles.get(i).batchCodeOnlys.size(); a++) {
                            for (int m = 0; m < myAllGoDownModles.get(i).batchCodeOnlys.size(); m++) {
                                myAllGoDownModles.get(i).batchCodeOnlys.get(m).scanQty = "0";
                            }
                        }


                    }
                    // The row is confirmed before the rebuild, then looked up again in the rebuilt
                    // lists, pending first and then processed, so its scan count can be refreshed.
                    getStockInActionConfirmSingleStockIn(myAllGoDownModles.get(i).id, nums);
                    getFirstDatas();
                    for (int a = 0; a < ruOrChuModles.size(); a++) {
                        if (StringUtil.isSame(ruOrChuModles.get(a).prodid, myAllGoDownModles.get(position).prodid)
                                && StringUtil.isSame(ruOrChuModles.get(a).whid, myAllGoDownModles.get(position).whid)) {
                            ruOrChuModles.get(a).pickqtytemp = myAllGoDownModles.get(position).pickqtytemp;
                            setScanNums(ruOrChuModles.get(a), null, false);
                            return;
                        }
                    }
                    for (int a = 0; a < myGoDownModles.size(); a++) {
                        if (StringUtil.isSame(myGoDownModles.get(a).peiId, myAllGoDownModles.get(position).prodid)
                                && StringUtil.isSame(myGoDownModles.get(a).cangName, myAllGoDownModles.get(position).whid)) {
                            myGoDownModles.get(a).YiJianNums = myAllGoDownModles.get(position).pickqtytemp;
                            setScanNums(null, myGoDownModles.get(a), false);
                            break;
                        }
                    }
                    return;
                }

            }

        }
    }


    /**
     * Moves a processed row back to pending with zero picked and the whole qty remaining. position
     * indexes myGoDownModles.
     */
    public void getYiGoDaiDatas(int position) {
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            if (myGoDownModles.size() == 0) {
            } else {
                if (StringUtil.isSame(myGoDownModles.get(position).peiId, myAllGoDownModles.get(i).prodid)
                        && StringUtil.isSame(myGoDownModles.get(position).cangName, myAllGoDownModles.get(i).whid)) {
                    myAllGoDownModles.get(i).pickqtytemp = "0";
                    myAllGoDownModles.get(i).daiJianQty = myAllGoDownModles.get(i).qty;

                    //设置拣货0的时候删除商品瓶码
                    myAllGoDownModles.get(i).codeInfos.clear();
                    // Flagged batch entries are collected first and removed after the loops,
                    // because removing while walking the list by index would skip entries.
                    List<BatchSearchModle> mm = new ArrayList<>();
                    for (int u = 0; u < myAllGoDownModles.get(i).batchCodeOnlys.size(); u++) {
                        for (int k = 0; k < myAllGoDownModles.get(i).batchCodeOnlys.size(); k++) {
                            myAllGoDownModles.get(i).batchCodeOnlys.get(k).scanQty = "0";
                            if (myAllGoDownModles.get(i).batchCodeOnlys.get(k).isForms) {
                                mm.add(myAllGoDownModles.get(i).batchCodeOnlys.get(k));
                            }
                        }
                    }
                    myAllGoDownModles.get(i).batchCodeOnlys.removeAll(mm);


                    // The zero quantity is confirmed before the lists are rebuilt, and the method
                    // returns because the rebuilt lists no longer match the loop's state.
                    getStockInActionConfirmSingleStockIn(myAllGoDownModles.get(i).id, "0");
                    getFirstDatas();
                    return;
                }
            }

        }
    }


    /**
     * 已检数量已满则清零，否则设为全部已检
     */
    public void getAllDatas(int position ){
        // Toggles the row: if the picked count already reaches qty it is reset to zero, otherwise
        // it is set to the full qty. Both sides are compared as numbers, so "5" and "5.0" count as
        // equal.
        if(MyIntegerUtils.parseDouble(myAllGoDownModles.get(position).pickqtytemp)>=MyIntegerUtils.parseDouble(myAllGoDownModles.get(position).qty)){
            myAllGoDownModles.get(position).daiJianQty= myAllGoDownModles.get(position).qty;
            myAllGoDownModles.get(position).pickqtytemp="0";
            myAllGoDownModles.get(position).codeInfos.clear();
            List<BatchSearchModle> list=new ArrayList<>();
            for(int i=0;i<myAllGoDownModles.get(position).batchCodeOnlys.size();i++){
                for(int j=0;j<myAllGoDownModles.get(position).batchCodeOnlys.size();j++){
                    //已经已检清0；
                    myAllGoDownModles.get(position).batchCodeOnlys.get(j).scanQty="0";
                    // Only batches flagged isForms are removed. Other batches stay, with scanQty
                    // set to "0".
                    if(myAllGoDownModles.get(position).batchCodeOnlys.get(j).isForms){
                        // The batches are collected first and removed afterwards, so
                        // batchCodeOnlys is not shrunk while its indexes are being walked.
                        list.add(myAllGoDownModles.get(position).batchCodeOnlys.get(j));
                    }
                }
                //清楚批次
                myAllGoDownModles.get(position).batchCodeOnlys.removeAll(list);
            }
            //为0，已检为0；
            getStockInActionConfirmSingleStockIn(myAllGoDownModles.get(position).id,"0");
            //添加完成成刷
            getFirstDatas();
        }else{
            myAllGoDownModles.get(position).daiJianQty="0";
            // Marks the row as fully picked. For example, qty "8" gives pickqtytemp "8" and
            // daiJianQty "0".
            myAllGoDownModles.get(position).pickqtytemp=myAllGoDownModles.get(position).qty;
            getStockInActionConfirmSingleStockIn(myAllGoDownModles.get(position).id,myAllGoDownModles.get(position).qty);
            //添加完成成刷
            getFirstDatas();
        }
    }
    /**
     * 直接设置已检数量
     */

    public void getAllDatas(int position,String num){
        //1.已检数量减少，清空对应的全部批次数量扫码次数
        if(MyIntegerUtils.parseDouble(num)<MyIntegerUtils.parseDouble(myAllGoDownModles.get(position).pickqtytemp)){
            //清空所有的,数据库的扫描记录
            myAllGoDownModles.get(position).codeInfos.clear();
            //已经已检清0；
            for(int i=0;i<myAllGoDownModles.get(position).batchCodeOnlys.size();i++){
                for(int j=0;j<myAllGoDownModles.get(position).batchCodeOnlys.size();j++){
                    myAllGoDownModles.get(position).batchCodeOnlys.get(j).scanQty="0";
                }
            }
        }
        //待检
        myAllGoDownModles.get(position).daiJianQty=MyDoubleUtils.sub(myAllGoDownModles.get(position).qty,num);
        //已检
        myAllGoDownModles.get(position).pickqtytemp=num;
        //提交已检数量
        getStockInActionConfirmSingleStockIn(myAllGoDownModles.get(position).id,num);
        //添加完成成刷
        getFirstDatas();
        //开始 扫码同步 待检 已检的数量
        for(int i=0;i<ruOrChuModles.size();i++){
            // By now pickqtytemp equals num. For example, qty "10" and num "4" leave daiJianQty
            // "6". Only the first entry matching both prodid and whid is synced.
            if(StringUtil.isSame(ruOrChuModles.get(i).prodid,myAllGoDownModles.get(position).prodid)&& StringUtil.isSame(ruOrChuModles.get(i).whid,myAllGoDownModles.get(position).whid)){
                //已检数量相等
                ruOrChuModles.get(i).pickqtytemp=myAllGoDownModles.get(position).pickqtytemp;
                setScanNums(ruOrChuModles.get(i),null,false);
                return;
            }
        }

        // Reached only when no ruOrChuModles entry matched. Here peiId is matched against prodid
        // and cangName against whid.
        for(int i = 0; i< myGoDownModles.size(); i++){
            if(StringUtil.isSame(myGoDownModles.get(i).peiId, myAllGoDownModles.get(position).prodid)&& StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(position).whid)){
                //已检数量相等
                myGoDownModles.get(i).YiJianNums=myAllGoDownModles.get(position).pickqtytemp;
                setScanNums(null,myGoDownModles.get(i),false);
                return;
            }
        }
    }
    //单号
    String danHao = "";//单号
    //界面echars
    TextView tv_okOrErr;  //正确 完成 超量
    TextView tv_yiBuOk;//步骤完成
    TextView tv_daiJianHuoJia, tv_daJianNums, tv_yiJianNums;      //货架号 待检数量 已检数量
    //商品名称 和配件信息（图号，车型，产地，规格，特征码）
    TextView tv_peiName;
    TextView tv_peiInfo;
    TextView tv_isChuOrRu;
    TextView tv_danHao;
    TextView tv_Cang;
    //连续扫码数据 .
    int isScanCutCode;
    /**
     * The text of this view selects the counting mode. "条码" and "包装数过码" are compared as literals.
     */
    private TextView tv_mode;
    /**
     * These detail IDs are matched against row ids when saving for certain tenants.
     */
	List<String> listProdDetailID=new ArrayList<String>();

    //=================工厂编码规则匹配===================//
    /*
    * 1:必填:true     货商品.prodId 和工厂码相等
               货商品.prodCode(商品编码) 和工厂码相等
               货商品.条形码 和工厂码相等
               货商品.二维码 和工厂码相等
               货商品.图号 和工厂码相等

       2：必填:false  工厂码规则里有 条形码为true  获取解析后数据  （货商品真实条形码  和工厂码解析后相等  ）
                    工厂码规则里有 商品编码为true  获取解析后数据   （货商品 真实商品编码和  工厂码解析后相等）
                    工厂码规则里有 图号为true    获取解析后数据  （货商品真实图号  和工厂码解析后相等）

                    如果以上都不能匹配   整条起来扫码（以上规则全部都没开启）
                    货商品真实条形码 和扫码后条形码  相等
                    货商品真实商品编码 和扫码后商品编码相等
                    货配件真实图号 和扫码后图号相等
    * */
    public List<BatchSearchModle> batchCodeOnlyForms = new ArrayList<>();


    /**
     * 扫码条形码赋值
     *
     * @param saoOrOk  sao ok
     * @param numbers  点击数量
     */
    public void setTitleDatas(String scanCode, String saoOrOk, String securityCode, String originalCode, String numbers, String batchCodeClick) {
        // Handles one scan, or one confirm, for the current bill. With saoOrOk "sao" the counts
        // change; with "ok" the row's current state is only reported. Handling runs in this order:
        // the batch flow first, then the in/out list, then the stocktake list. The first row that
        // passes the filters handles the scan and the method returns. If no row does,
        // setFailueDatas(saoOrOk, true) runs at the end. An empty scan code is rejected before any
        // state changes.
        if (StringUtil.isEmpty(scanCode)) {
            ToastUtil.showToast("条形码不能为空");
            return;
        }
        //兼容扫出来的
        String darwing, prodcode;
        if (!StringUtil.isEmpty(batchCodeClick)) {
            batchCodeClick = batchCodeClick;
        } else {
            batchCodeClick = originalCode;
        }

        if (isScanCutCode == 2) {
            darwing = Constant.getBarcode(scanCode).replaceAll("-", "");
            prodcode = Constant.confirmPick(scanCode, this,true);
        } else if (isScanCutCode == 1) {
            darwing = Constant.getBarcodePCD(originalCode);
            prodcode = Constant.getBarcodePCD(originalCode);
            if (!StringUtil.isEmpty(darwing)) {
                if (darwing.length() > 3) {
                    darwing = darwing.substring(0, darwing.length() - 3);
                }
            }
            if (!StringUtil.isEmpty(prodcode)) {
                if (prodcode.length() > 3) {
                    prodcode = prodcode.substring(0, prodcode.length() - 3);
                }
            }
        } else {
            darwing = Constant.getBarcodePCD(originalCode);
            prodcode = Constant.getBarcodePCD(originalCode);
        }
        //==========================================扫码定位==================================//
        for (int k = 0; k < ruOrChuModles.size(); k++) {
            // These match rules appear three times: here, in the isBatch check below, and negated
            // in the scan loop's skip test. All three must be changed together or rows will be
            // located but not counted, or the reverse. A parsed value is compared with qr_barcode
            // only on outbound bills. The vendor-rule value is compared with qr_barcode on both
            // kinds of bill.
            if (StringUtil.isSame(darwing, StringUtil.replaceLine(ruOrChuModles.get(k).barcode))
                    || StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(ruOrChuModles.get(k).prodcode).replaceAll(" ", "") : ruOrChuModles.get(k).prodcode)
                    || StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(k).prodid)) : ruOrChuModles.get(k).prodid)
                    || (StringUtil.isSame(isChuOrRu, "out") && StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(k).qr_barcode)) : ruOrChuModles.get(k).qr_barcode))  //判断二维码定位
                    || StringUtil.isSame(prodcode, ruOrChuModles.get(k).barcode)
                    || StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(ruOrChuModles.get(k).prodcode).replaceAll(" ", "").replaceAll(" ", "") : ruOrChuModles.get(k).prodcode)
                    || StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(k).prodid)) : ruOrChuModles.get(k).prodid)
                    || (StringUtil.isSame(isChuOrRu, "out") && StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(k).qr_barcode)) : ruOrChuModles.get(k).qr_barcode))
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(k).prodcode)
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(k).prodid)
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(k).qr_barcode)  //判断二维码定位barCode
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(k).barcode)
                    || (!StringUtil.isEmpty(ruOrChuModles.get(k).drowingno) && StringUtil.isSame(VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing, ruOrChuModles.get(k).drowingno))
                    || StringUtil.getMatcherUpdateDatas(ruOrChuModles.get(k).manufacturer_regex, originalCode)
                    || drowIsSame(originalCode, 1, ruOrChuModles.get(k),null)) {
                // Called for every matching row, not only the first.
                setPositionFirst(ruOrChuModles.get(k).prodid, ruOrChuModles.get(k).whid);
            }
        }

        //含有批次管理 和用户是否启用
        boolean isBatch = false;
        // isBatch becomes true only when all of these hold: the row is batch-controlled, both the
        // app-wide switch and the bill-level switch read "1", and the scan matches the row. A
        // switch missing from AppContext counts as off. When isBatch is true, the batch counting
        // flow below is skipped.
        for (int j = 0; j < ruOrChuModles.size(); j++) {
            if (StringUtil.isSame(ruOrChuModles.get(j).isbatchcontrol, "1")
                    && StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ? AppContext.getInstance().get("isBatchCodeControl").toString() : "","1")
                    && StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ? AppContext.getInstance().get("billIsBatchCodeControl").toString() :"","1")
                    && (StringUtil.isSame(darwing, ruOrChuModles.get(j).barcode)
                    || StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(ruOrChuModles.get(j).prodcode).replaceAll(" ", "") : ruOrChuModles.get(j).prodcode)
                    || StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(j).prodid)) : ruOrChuModles.get(j).prodid)
                    || (StringUtil.isSame(isChuOrRu, "out") && StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(j).qr_barcode)) : ruOrChuModles.get(j).qr_barcode))  //判断二维码定位
                    || StringUtil.isSame(prodcode, ruOrChuModles.get(j).barcode)
                    || StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(ruOrChuModles.get(j).prodcode).replaceAll(" ", "").replaceAll(" ", "") : ruOrChuModles.get(j).prodcode)
                    || StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(j).prodid)) : ruOrChuModles.get(j).prodid)
                    || (StringUtil.isSame(isChuOrRu, "out") && StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(j).qr_barcode)) : ruOrChuModles.get(j).qr_barcode))
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(j).prodcode)
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(j).prodid)
                    ||StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(j).qr_barcode)  //判断二维码定位barCode
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(j).barcode)
                    || (!StringUtil.isEmpty(ruOrChuModles.get(j).drowingno) && StringUtil.isSame(VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing, ruOrChuModles.get(j).drowingno))
                    || StringUtil.getMatcherUpdateDatas(ruOrChuModles.get(j).manufacturer_regex, originalCode)
                    || drowIsSame(originalCode, 1, ruOrChuModles.get(j),null))) {
                isBatch = true;
                break;
            }
        }

        //===============================================批次有走此===========================================//
        String follow_id="";//批次流追查
        // Batch counting runs only for "sao", never for "ok", and only when isBatch stayed false.
        // A batch match stores the row id in follow_id. The loops below then handle that row even
        // when the scanned text matches none of its codes.
        if (saoOrOk.equals("sao") && !isBatch) {
            FOR_A:
            for (int j = 0; j < ruOrChuModles.size(); j++) {
                RuOrChuGoDownModle goDownUpdateModle = ruOrChuModles.get(j);
                List<BatchSearchModle> batchCodeOnlyList = ruOrChuModles.get(j).batchCodeOnlys;
                // Only the app-wide switch is checked here; the bill-level switch is not.
                if (StringUtil.isSame(ruOrChuModles.get(j).isbatchcontrol, "1")
                        && StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ? AppContext.getInstance().get("isBatchCodeControl").toString() : "","1")) {
                    if (batchCodeOnlyList.size() != 0) {
                        for (int i = 0; i < batchCodeOnlyList.size(); i++) {
                            // Batch entries are matched by exact code. The first entry that
                            // matches ends the whole batch search through break FOR_A.
                            if (StringUtil.isSame(batchCodeClick, batchCodeOnlyList.get(i).batchCode)) {
                                // 如果是该模式 那么此批次流当前货架为 真实货架
                                //===========================================真实货架==================================================//
                                if (isChuOrRu.equals("in") && StringUtil.isSame(tv_mode.getText().toString(), "条码")) {
                                    if ((isEdit || isAdd)
                                            && StringUtil.isSame(sp.getString("appStkInCheckStkId"), "0")
                                            && StringUtil.isEmpty(goDownUpdateModle.stkid)
                                            && !isOverlookProdSkid(goDownUpdateModle, null)) {
                                        //货架为空
                                        String finalBatchcode = batchCodeClick;
                                        // On success the whole scan is replayed with the resolved
                                        // batch code. A failure with isTure 1 only speaks the
                                        // shelf-mismatch message, and nothing is counted.
                                        showNullSkidDialog(goDownUpdateModle, null, new GodownActivityCallback.IisStkidSucess() {
                                            @Override
                                            public void sucess(String stkid) {

                                                setTitleDatas(scanCode, saoOrOk, securityCode, originalCode, numbers, finalBatchcode);

                                            }

                                            @Override
                                            public void failue(int isTure) {
                                                if (isTure == 1) {
                                                    setVoice("当前货架位与实际货架位不一致，验证失败。");
                                                }
                                            }
                                        });
                                        return;

                                    } else {
                                        RuOrChuGoDownModle goDownUpdateModle1 = null;
                                        //通过配件详情Id 找到所有添加的stkid 集合中的stkid 对应此配件当前stkid
                                        if (StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {
                                            // stkidDetailStr holds the ids of rows whose shelf is
                                            // already confirmed, comma-separated, for example
                                            // "101,102". A row whose id is in that list skips the
                                            // dialog.
                                            String[] stkidDetailStr = sp.getString("stkidDetailStr").split(",");
                                            boolean isStkid = false;
                                            for (int k = 0; k < stkidDetailStr.length; k++) {
                                                if (StringUtil.isSame(stkidDetailStr[k], goDownUpdateModle.id)) {
                                                    isStkid = true;
                                                    break;
                                                }
                                            }
                                            //sp集合不包含此配件的id ，此id对应的stkid
                                            if (!isStkid) {
                                                goDownUpdateModle1 = goDownUpdateModle;
                                                String finalBatchcode1 = batchCodeClick;
                                                RuOrChuGoDownModle finalGoDownUpdateModle = goDownUpdateModle1;
                                                godownActivityPresenter.showIsStkidDialog(this, goDownUpdateModle1.id, goDownUpdateModle1.prodid
                                                        , goDownUpdateModle1.whid, goDownUpdateModle1.prodcode, goDownUpdateModle1.vendorid
                                                        , goDownUpdateModle1.stkid, goDownUpdateModle1.prodname, goDownUpdateModle1.drowingno, goDownUpdateModle1.spec
                                                        , goDownUpdateModle1.featurecodes, goDownUpdateModle1.prodarea, goDownUpdateModle1.fitcar, goDownUpdateModle1.brandname
                                                        , goDownUpdateModle1.fqty, goDownUpdateModle1.daiJianQty, new GodownActivityCallback.IisStkidSucess() {
                                                            @Override
                                                            public void sucess(String stkid) {
                                                                // The chosen stkid is copied to every source row
                                                                // with the same id and whid. The id is then appended
                                                                // to stkidDetailStr before the replay. The replayed
                                                                // scan therefore finds the id listed and goes on to
                                                                // counting instead of opening the dialog again.
                                                                finalGoDownUpdateModle.stkid = stkid;
                                                                //将货架对应的stkid付值给此配件
                                                                for (int i = 0; i < myAllGoDownModles.size(); i++) {
                                                                    if (StringUtil.isSame(finalGoDownUpdateModle.id, myAllGoDownModles.get(i).id)
                                                                            && StringUtil.isSame(finalGoDownUpdateModle.whid, myAllGoDownModles.get(i).whid)) {
                                                                        myAllGoDownModles.get(i).stkid = stkid;

                                                                    }
                                                                }
                                                                //存储stkid集合
                                                                if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                                                    sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + finalGoDownUpdateModle.id);
                                                                } else {
                                                                    sp.putString("stkidDetailStr", finalGoDownUpdateModle.id);
                                                                }

                                                                setTitleDatas(scanCode, saoOrOk, securityCode, originalCode, numbers, finalBatchcode1);

                                                            }

                                                            @Override
                                                            public void failue(int isTure) {
                                                                if (isTure == 1) {
                                                                    setVoice("当前货架位与实际货架位不一致，验证失败。");
                                                                }
                                                            }
                                                        }
                                                        , new GodownActivityCallback.IEditStkidSucess() {
                                                            @Override
                                                            public void sucess(String stkid) {
                                                                finalGoDownUpdateModle.stkid = stkid;
                                                                //将货架对应的stkid付值给此配件
                                                                for (int i = 0; i < myAllGoDownModles.size(); i++) {
                                                                    if (StringUtil.isSame(finalGoDownUpdateModle.id, myAllGoDownModles.get(i).id)
                                                                            && StringUtil.isSame(finalGoDownUpdateModle.whid, myAllGoDownModles.get(i).whid)) {
                                                                        myAllGoDownModles.get(i).stkid = stkid;

                                                                    }
                                                                }
                                                                //存储stkid集合
                                                                if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                                                    sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + finalGoDownUpdateModle.id);
                                                                } else {
                                                                    sp.putString("stkidDetailStr", finalGoDownUpdateModle.id);
                                                                }
                                                                setTitleDatas(scanCode, saoOrOk, securityCode, originalCode, numbers, finalBatchcode1);
                                                            }

                                                            @Override
                                                            public void failue() {
                                                            }
                                                        });
                                                return;
                                            }

                                        }
                                    }
                                }
                                // Rejects a scan that would push the batch past its quantity. With
                                // qty "5" and scanQty "5", 5 + 1 > 5, so the scan fails. The
                                // failure path vibrates, speaks, shows a toast and calls
                                // setFailueDatas with false, then returns with nothing changed.
                                if ((MyIntegerUtils.parseDouble(batchCodeOnlyList.get(i).scanQty) + 1) > MyIntegerUtils.parseDouble(batchCodeOnlyList.get(i).qty)) {
                                    long[] pattern = {200, 200, 200, 200, 200, 200};
                                    VibratorUtil.Vibrate(this, pattern, false);
                                    setVoice("此批次配件超量");
                                    ToastUtil.showToast("此批次配件超量");
                                    setFailueDatas(saoOrOk, false);
                                    return;
                                }
                                // The batch count rises only while the row still has at least one
                                // piece pending. With 0 pending, scanQty stays the same but the
                                // row is still followed below.
                                if (MyIntegerUtils.parseDouble(goDownUpdateModle.daiJianQty) - 1 >= 0) {
                                    batchCodeOnlyList.get(i).scanQty = MyDoubleUtils.add(batchCodeOnlyList.get(i).scanQty, "1");
                                }
                                follow_id=goDownUpdateModle.id;
                                break FOR_A;
                            }
                        }
                    }
                    // Reached only in the iteration for the last row, and only when that row
                    // passed the batch check above. Being here means no earlier row matched this
                    // batch, because a match leaves FOR_A early.
                    if(j==ruOrChuModles.size()-1){
                        // On outbound bills, a batch that is on no row's list may still be taken
                        // from batchCodeOnlyForms. follow_id becomes the id of the last source row
                        // with that form entry's prodid and whid.
                        if(isChuOrRu.equals("out")){
                            for(int i=0;i<batchCodeOnlyForms.size();i++){
                                if(StringUtil.isSame(batchCodeOnlyForms.get(i).batchCode,batchCodeClick)){
                                    for(int k=0;k<myAllGoDownModles.size();k++){
                                        if(StringUtil.isSame(myAllGoDownModles.get(k).prodid,batchCodeOnlyForms.get(i).prodid)
                                                && StringUtil.isSame(myAllGoDownModles.get(k).whid,batchCodeOnlyForms.get(i).whid)){
                                            follow_id=myAllGoDownModles.get(k).id;
                                            // The batch is recorded only while that source row has
                                            // something pending. An existing entry gets one more
                                            // scanQty and takes the form's qty. Otherwise a new
                                            // entry starts at scanQty "1".
                                            if(MyIntegerUtils.parseDouble(myAllGoDownModles.get(k).daiJianQty) - 1 >=0){
                                                boolean isNull=true;
                                                for(int h=0;h<myAllGoDownModles.get(k).batchCodeOnlys.size();h++){
                                                    if(StringUtil.isSame(myAllGoDownModles.get(k).batchCodeOnlys.get(h).batchCode,batchCodeClick)){
                                                        isNull=false;
                                                        myAllGoDownModles.get(k).batchCodeOnlys.get(h).batchCode=batchCodeClick;
                                                        myAllGoDownModles.get(k).batchCodeOnlys.get(h).scanQty= MyDoubleUtils.add(myAllGoDownModles.get(k).batchCodeOnlys.get(h).scanQty,"1");
                                                        myAllGoDownModles.get(k).batchCodeOnlys.get(h).qty=batchCodeOnlyForms.get(i).qty;
                                                        myAllGoDownModles.get(k).batchCodeOnlys.get(h).isForms=true;
                                                        //更新数据。
                                                        for(int m=0;m<ruOrChuModles.size();m++){
                                                            // Display rows with the same prodid and whid receive
                                                            // the source row's batch list. Clearing and then
                                                            // calling addAll puts the same BatchSearchModle
                                                            // objects into both lists, so later scanQty changes
                                                            // show in both.
                                                            if(StringUtil.isSame(myAllGoDownModles.get(k).prodid,ruOrChuModles.get(m).prodid)
                                                                    && StringUtil.isSame(myAllGoDownModles.get(k).whid,ruOrChuModles.get(m).whid)){
                                                                ruOrChuModles.get(m).batchCodeOnlys.clear();
                                                                ruOrChuModles.get(m).batchCodeOnlys.addAll(myAllGoDownModles.get(k).batchCodeOnlys);
                                                            }
                                                        }
                                                        break;
                                                    }
                                                }
                                                // isNull stays true only when the source row had no
                                                // entry for this batch code.
                                                if(isNull){
                                                    BatchSearchModle myModle=new BatchSearchModle();
                                                    myModle.batchCode=batchCodeClick;
                                                    myModle.scanQty="1";
                                                    myModle.qty=batchCodeOnlyForms.get(i).qty;
                                                    myModle.isForms=true;
                                                    //更新数据。
                                                    myAllGoDownModles.get(k).batchCodeOnlys.add(myModle);
                                                    //更新数据。
                                                    for(int m=0;m<ruOrChuModles.size();m++){
                                                        if(StringUtil.isSame(myAllGoDownModles.get(k).prodid,ruOrChuModles.get(m).prodid)
                                                                && StringUtil.isSame(myAllGoDownModles.get(k).whid,ruOrChuModles.get(m).whid)){
                                                            ruOrChuModles.get(m).batchCodeOnlys.clear();
                                                            ruOrChuModles.get(m).batchCodeOnlys.addAll(myAllGoDownModles.get(k).batchCodeOnlys);
                                                        }
                                                    }
                                                } else {
                                                    //已有此批次，不再查找其余配件
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                    // Only the first form entry with this batch code is used.
                                    break;
                                }
                            }
                        }
                        // Ends the batch search after the last row, whether or not the fallback
                        // matched.
                        break;
                    }
                }
            }
        }

        //扫码流
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            // 流追查 只需要一条
            if (!StringUtil.isSame( follow_id,ruOrChuModles.get(i).id) && !StringUtil.isSame(darwing, ruOrChuModles.get(i).barcode)
                    && (!StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(ruOrChuModles.get(i).prodcode).replaceAll(" ", "") : ruOrChuModles.get(i).prodcode)
                    && !StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).prodid)) : ruOrChuModles.get(i).prodid)
                    && (!StringUtil.isSame(isChuOrRu, "out") || !StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).qr_barcode)) : ruOrChuModles.get(i).qr_barcode))
                    && !StringUtil.isSame(prodcode, ruOrChuModles.get(i).barcode)
                    && !StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(ruOrChuModles.get(i).prodcode).replaceAll(" ", "").replaceAll(" ", "") : ruOrChuModles.get(i).prodcode)
                    && !StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).prodid)) : ruOrChuModles.get(i).prodid)
                    && (!StringUtil.isSame(isChuOrRu, "out") || !StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).qr_barcode)) : ruOrChuModles.get(i).qr_barcode)))
                    && (!StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).prodcode)
                    && !StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).prodid)
                    && !StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).qr_barcode)  //判断二维码定位barCode
                    && !StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).barcode)
                    && (StringUtil.isEmpty(ruOrChuModles.get(i).drowingno) || !StringUtil.isSame(VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing, ruOrChuModles.get(i).drowingno))
                    && !StringUtil.getMatcherUpdateDatas(ruOrChuModles.get(i).manufacturer_regex, originalCode)
                    && !drowIsSame(originalCode, 1, ruOrChuModles.get(i),null))) {
                // A row is skipped when it is not the followed batch row and the scan matches it
                // by no rule. This test must stay the exact negation of the match rules used
                // above.
                continue;
            }

            // 流追查 只需要一条
            if (!StringUtil.isSame( follow_id,ruOrChuModles.get(i).id) && StringUtil.isSame(ruOrChuModles.get(i).isbatchcontrol, "1")
                    && StringUtil.isSame(AppContext.getInstance().get("isBatchCodeControl") != null ? AppContext.getInstance().get("isBatchCodeControl").toString() : "","1")
                    && StringUtil.isSame(AppContext.getInstance().get("billIsBatchCodeControl") != null ? AppContext.getInstance().get("billIsBatchCodeControl").toString() :"","0")
                    ) {//批次单据不录入
                // A batch-controlled row on a bill whose bill-level switch is "0" may only be
                // counted through the batch flow. Meeting any other such row ends this loop with
                // break, not continue. Later rows are not tried, and handling passes to the
                // stocktake list.
                break;
            }
            //==========================================真实货架应该是oss码端========================================//
            if (isChuOrRu.equals("in") && StringUtil.isSame(tv_mode.getText().toString(), "条码")) {
                if ((isEdit || isAdd)
                        && StringUtil.isSame(sp.getString("appStkInCheckStkId"), "0")
                        && StringUtil.isEmpty(ruOrChuModles.get(i).stkid)
                        && !isOverlookProdSkid(ruOrChuModles.get(i), null)) {
                    //货架为空
                    String finalBatchcode2 = batchCodeClick;
                    showNullSkidDialog(ruOrChuModles.get(i), null, new GodownActivityCallback.IisStkidSucess() {
                        @Override
                        public void sucess(String stkid) {

                            setTitleDatas(scanCode, saoOrOk, securityCode, originalCode, numbers, finalBatchcode2);

                        }

                        @Override
                        public void failue(int isTure) {
                            if (isTure == 1) {
                                setVoice("当前货架位与实际货架位不一致，验证失败。");
                            }
                        }
                    });
                    return;

                } else {
                    //通过配件详情Id 找到所有添加的stkid 集合中的stkid 对应此配件当前stkid
                    if (StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {
                        String[] stkidDetailStr = sp.getString("stkidDetailStr").split(",");
                        boolean isStkid = false;
                        for (int k = 0; k < stkidDetailStr.length; k++) {
                            if (StringUtil.isSame(stkidDetailStr[k], ruOrChuModles.get(i).id)) {
                                isStkid = true;
                                break;
                            }
                        }
                        //sp不包含此id ，此id对应的stkid
                        if (!isStkid) {
                            // The index is captured so the callbacks update the row at this
                            // position. They read the list as it is when they fire.
                            int finalI = i;
                            String finalBatchcode3 = batchCodeClick;
                            godownActivityPresenter.showIsStkidDialog(this, ruOrChuModles.get(i).id, ruOrChuModles.get(i).prodid
                                    , ruOrChuModles.get(i).whid, ruOrChuModles.get(i).prodcode, ruOrChuModles.get(i).vendorid
                                    , ruOrChuModles.get(i).stkid, ruOrChuModles.get(i).prodname, ruOrChuModles.get(i).drowingno, ruOrChuModles.get(i).spec
                                    , ruOrChuModles.get(i).featurecodes, ruOrChuModles.get(i).prodarea, ruOrChuModles.get(i).fitcar, ruOrChuModles.get(i).brandname
                                    , ruOrChuModles.get(i).fqty, ruOrChuModles.get(i).daiJianQty, new GodownActivityCallback.IisStkidSucess() {
                                        @Override
                                        public void sucess(String stkid) {
                                            ruOrChuModles.get(finalI).stkid = stkid;
                                            for (int i = 0; i < myAllGoDownModles.size(); i++) {
                                                if (StringUtil.isSame(ruOrChuModles.get(finalI).id, myAllGoDownModles.get(i).id)
                                                        && StringUtil.isSame(ruOrChuModles.get(finalI).whid, myAllGoDownModles.get(i).whid)) {
                                                    myAllGoDownModles.get(i).stkid = stkid;

                                                }
                                            }
                                            if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                                sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + ruOrChuModles.get(finalI).id);
                                            } else {
                                                sp.putString("stkidDetailStr", ruOrChuModles.get(finalI).id);
                                            }
                                            setTitleDatas(scanCode, saoOrOk, securityCode, originalCode, numbers, finalBatchcode3);

                                        }

                                        @Override
                                        public void failue(int isTure) {
                                            if (isTure == 1) {
                                                setVoice("当前货架位与实际货架位不一致，验证失败。");
                                            }
                                        }
                                    }

                                    , new GodownActivityCallback.IEditStkidSucess() {
                                        @Override
                                        public void sucess(String stkid) {
                                            ruOrChuModles.get(finalI).stkid = stkid;
                                            for (int i = 0; i < myAllGoDownModles.size(); i++) {
                                                if (StringUtil.isSame(ruOrChuModles.get(finalI).id, myAllGoDownModles.get(i).id)
                                                        && StringUtil.isSame(ruOrChuModles.get(finalI).whid, myAllGoDownModles.get(i).whid)) {
                                                    myAllGoDownModles.get(i).stkid = stkid;

                                                }
                                            }
                                            if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                                sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + ruOrChuModles.get(finalI).id);
                                            } else {
                                                sp.putString("stkidDetailStr", ruOrChuModles.get(finalI).id);
                                            }
                                            setTitleDatas(scanCode, saoOrOk, securityCode, originalCode, numbers, finalBatchcode3);
                                        }

                                        @Override
                                        public void failue() {

                                        }
                                    });
                            return;
                        }

                    }
                }
            }
            //=====================================添加-、删除+、防伪码(数据的更新数据根据集合来)========================================//
            if (!StringUtil.isEmpty(securityCode)) {
                // In add mode the security code is first checked by getOrderSecurity, and if that
                // fails nothing is counted. Otherwise a tag-0 entry is appended to every source
                // row sharing this row's id and whid. position_info ends at the last of those
                // rows.
                if (StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")) {
                    //========================增加模式-===============================//
                    GoDownXiangModle goDownXiangModle = new GoDownXiangModle();
                    goDownXiangModle.security_code = securityCode;
                    goDownXiangModle.tag = 0; // 0为防伪码
                    if (!getOrderSecurity(securityCode)) {
                        return;
                    }
                    for (int j = 0; j < myAllGoDownModles.size(); j++) {
                        if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id)
                                && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid)) {//是否要考虑同一个商品id更新数据后的问题
                            position_info = j;
                            myAllGoDownModles.get(j).codeInfos.add(goDownXiangModle);
                            setXiangOrSecurityCode(myAllGoDownModles.get(position_info).codeInfos);
                            setXiangOrSecurityOrder(myAllGoDownModles.get(position_info).codeInfos);
                        }
                    }
                    setFistSecurity(securityCode, "");
                } else if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                    //==============================删除模式+===========================//
                    DE:
                    for (int j = 0; j < myAllGoDownModles.size(); j++) {
                        // Delete mode removes the code from the first source row with this id and
                        // whid. If that row does not hold the code, the scan is rejected with a
                        // toast before any count changes. Later source rows are not searched.
                        if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id)
                                && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid)) {//是否要考虑同一个商品id更新数据后的问题
                            for (int k = 0; k < myAllGoDownModles.get(j).codeInfos.size(); k++) {
                                if (StringUtil.isSame(securityCode, myAllGoDownModles.get(j).codeInfos.get(k).security_code)) {
                                    position_info = j;
                                    myAllGoDownModles.get(j).codeInfos.remove(k);
                                    setXiangOrSecurityCode(myAllGoDownModles.get(position_info).codeInfos);
                                    setXiangOrSecurityOrder(myAllGoDownModles.get(position_info).codeInfos);
                                    setFistSecurity(securityCode, "");
                                    break DE;
                                }
                            }
                            ToastUtil.showToast("此配件无此防伪码，无法删除!");
                            return;
                        }
                    }
                }
            }

                nowSelectPosition = i;
                tv_daiJianHuoJia.setText(ruOrChuModles.get(i).stkid);
                //判断添加防伪码界面不允许使用扫捆包箱
                if (!isChuOrRu.equals("out")) {
                    tv_yiBuOk.setVisibility(View.VISIBLE);
                } else {
                    //判断用户设置开关
                    if (!(mUser != null && StringUtil.isSame(mUser.series_type,"1"))) {
                        tv_yiBuOk.setVisibility(View.VISIBLE);
                    } else {
                        if (tv_addCases.getVisibility() == View.VISIBLE && (StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")
                                || StringUtil.isSame(tv_addCases.getText().toString(), "删除模式"))) {
                            tv_yiBuOk.setVisibility(View.GONE);
                        } else {
                            tv_yiBuOk.setVisibility(View.VISIBLE);
                        }
                    }
                }
                lr_saoVisible.setVisibility(View.VISIBLE);
                // The count changes by mode. Delete mode moves one piece back to pending. A plain
                // scan with no numbers takes one piece. Pack mode takes packnumber pieces.
                // Otherwise the amount comes from the parsed code or from numbers.
                if (saoOrOk.equals("sao")) {
                    int daiJianNum = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
                    int yiJianQty = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);
                    //=================================删除防伪码+=================================//
                    if (tv_addCases.getVisibility() == View.VISIBLE && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                        daiJianNum = daiJianNum + 1;
                        yiJianQty = yiJianQty - 1;
                        listProdDetailID.add(ruOrChuModles.get(i).id);
                    } else if (!StringUtil.isSame(tv_mode.getText().toString(), "包装数过码") && StringUtil.isEmpty(numbers)) {
                        daiJianNum = daiJianNum - 1;
                        yiJianQty = yiJianQty + 1;
                        listProdDetailID.add(ruOrChuModles.get(i).id);
                    } else {
                        if (StringUtil.isSame(tv_mode.getText().toString(), "包装数过码")) {
                            // A packnumber that parses to 0 counts as 1. Example: 10 pending with
                            // packnumber "6" leaves 4 pending and adds 6 to picked; with
                            // packnumber "0" it leaves 9 pending and adds 1.
                            daiJianNum = MyIntegerUtils.parseInt(MyDoubleUtils.sub(daiJianNum + "", MyIntegerUtils.parseInt(ruOrChuModles.get(i).packnumber) == 0 ? "1" : ruOrChuModles.get(i).packnumber));//待减数量要减
                            yiJianQty = MyIntegerUtils.parseInt(MyDoubleUtils.add(yiJianQty + "", MyIntegerUtils.parseInt(ruOrChuModles.get(i).packnumber) == 0 ? "1" : ruOrChuModles.get(i).packnumber));
                        } else {
                            String darwingNub = "";
                            // When the scanned code parses to this row's drawing number, the qty
                            // carried in the code is used instead of numbers.
                            if (!StringUtil.isEmpty(ruOrChuModles.get(i).drowingno) && StringUtil.isSame(VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing, ruOrChuModles.get(i).drowingno)) {
                                darwingNub = VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).qty;
                                daiJianNum = MyIntegerUtils.parseInt(MyDoubleUtils.sub(daiJianNum + "", darwingNub));
                                yiJianQty = MyIntegerUtils.parseInt(MyDoubleUtils.add(yiJianQty + "", darwingNub));
                            } else {
                                daiJianNum = MyIntegerUtils.parseInt(MyDoubleUtils.sub(daiJianNum + "", numbers));
                                yiJianQty = MyIntegerUtils.parseInt(MyDoubleUtils.add(yiJianQty + "", numbers));
                            }
                        }
                        // Only the pack and quantity branches reject a result below zero. The
                        // screen then shows the stored counts, which are unchanged, and the method
                        // returns without counting.
                        if (daiJianNum < 0) {
                            //超量
                            long[] pattern = {200, 200, 200, 200};
                            VibratorUtil.Vibrate(this, pattern, false);
                            setVoice("超量");
                            tv_okOrErr.setText("超量");
                            tv_yiBuOk.setVisibility(View.GONE);
                            tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
                            tv_okOrErr.setTextColor(this.getResources().getColor(com.mj_library.R.color.color_white));
                            tv_daJianNums.setText(MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty) + "");
                            tv_yiJianNums.setText(MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp) + "");
                            tv_peiName.setText(ruOrChuModles.get(i).prodname);
                            tv_peiInfo.setText(ruOrChuModles.get(i).drowingno + "  " + ruOrChuModles.get(i).fitcar + "  " + ruOrChuModles.get(i).prodarea + "  " + ruOrChuModles.get(i).spec + "  " + StringUtil.parseEmpty(ruOrChuModles.get(i).featurecodes));
                            return;
                        }
                    }
                    // The display row is written first. The source rows below take the same two
                    // numbers.
                    ruOrChuModles.get(i).daiJianQty = daiJianNum + "";
                    ruOrChuModles.get(i).pickqtytemp = yiJianQty + "";

                    // When the vendor rule decodes the scan to this row's prodcode, prodid or
                    // qr_barcode, and a vendor rule is loaded, the raw scanned text is appended to
                    // batchcode as a comma list. For example, "C1" becomes "C1,C2".
                    if (StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).prodcode) || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).prodid) || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).qr_barcode)) {//判断二维码定位barCode1
                        if (AppContext.getInstance().get("vendorCoderuleModle") != null) {
                            ruOrChuModles.get(i).batchcode = !StringUtil.isEmpty(ruOrChuModles.get(i).batchcode) ? ruOrChuModles.get(i).batchcode + "," + StringUtil.parseEmpty(originalCode) : StringUtil.parseEmpty(originalCode);
                        }
                    }
                    // For codes decoded with a drawing number, the parsed qty, uniqueCode, drawing
                    // and barCodeType are each appended to their own comma list, one entry per
                    // scan. Position n in each list therefore belongs to the same scan. For
                    // example, qty "2" followed by a scan carrying 3 gives "2,3".
                    if (!StringUtil.isEmpty(ruOrChuModles.get(i).drowingno) && StringUtil.isSame(VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing, ruOrChuModles.get(i).drowingno)) {
                        ruOrChuModles.get(i).qty = !StringUtil.isEmpty(ruOrChuModles.get(i).qty) ? ruOrChuModles.get(i).qty + "," + VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).qty : VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).qty;
                        ruOrChuModles.get(i).uniqueCode = !StringUtil.isEmpty(ruOrChuModles.get(i).uniqueCode) ? ruOrChuModles.get(i).uniqueCode + "," + VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).uniqueCode : VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).uniqueCode;
                        ruOrChuModles.get(i).drawing = !StringUtil.isEmpty(ruOrChuModles.get(i).drawing) ? ruOrChuModles.get(i).drawing + "," + VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing : VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing;
                        ruOrChuModles.get(i).barCodeType = !StringUtil.isEmpty(ruOrChuModles.get(i).barCodeType) ? ruOrChuModles.get(i).barCodeType + "," + VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).barCodeType : VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).barCodeType;
                    }

                    //数据同步
                    for (int k = 0; k < myAllGoDownModles.size(); k++) {
                        if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(k).id)
                                && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(k).whid)) {
                            myAllGoDownModles.get(k).daiJianQty = daiJianNum + "";
                            myAllGoDownModles.get(k).pickqtytemp = yiJianQty + "";
                            if (StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).prodcode) || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).prodid) || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), ruOrChuModles.get(i).qr_barcode)) {//判断二维码定位barCode1
                                if (AppContext.getInstance().get("vendorCoderuleModle") != null) {
                                    myAllGoDownModles.get(k).batchcode = !StringUtil.isEmpty(myAllGoDownModles.get(k).batchcode) ? myAllGoDownModles.get(k).batchcode + "," + StringUtil.parseEmpty(originalCode) : StringUtil.parseEmpty(originalCode);
                                }
                            }
                            if (!StringUtil.isEmpty(ruOrChuModles.get(i).drowingno) && StringUtil.isSame(VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing, ruOrChuModles.get(i).drowingno)) {
                                myAllGoDownModles.get(k).qty = !StringUtil.isEmpty(ruOrChuModles.get(i).qty) ? ruOrChuModles.get(i).qty + "," + VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).qty : VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).qty;
                                myAllGoDownModles.get(k).uniqueCode = !StringUtil.isEmpty(ruOrChuModles.get(i).uniqueCode) ? ruOrChuModles.get(i).uniqueCode + "," + VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).uniqueCode : VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).uniqueCode;
                                myAllGoDownModles.get(k).drawing = !StringUtil.isEmpty(ruOrChuModles.get(i).drawing) ? ruOrChuModles.get(i).drawing + "," + VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing : VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing;
                                myAllGoDownModles.get(k).barCodeType = !StringUtil.isEmpty(ruOrChuModles.get(i).barCodeType) ? ruOrChuModles.get(i).barCodeType + "," + VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).barCodeType : VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).barCodeType;
                            }
                        }
                    }
                    // The analytics event name depends only on whether a security code came with
                    // the scan.
                    if (daiJianNum > 0) {
                        if (StringUtil.isEmpty(securityCode)) {
                            //==============================友盟统计=============================//
                            MobclickAgent.onEvent(this, "warehouse_in_myscan_barcode", UmengparameterUtils.setParameter());
                            //==============================百度统计=============================//
                            StatService.onEvent(this, "warehouse_in_myscan_barcode", "warehouse_in_myscan_barcode", 1, UmengparameterUtils.setParameter());
                        } else {
                            //==============================友盟统计=============================//
                            MobclickAgent.onEvent(this, "warehouse_out_myscan_security", UmengparameterUtils.setParameter());
                            //==============================百度统计=============================//
                            StatService.onEvent(this, "warehouse_out_myscan_security", "warehouse_out_myscan_security", 1, UmengparameterUtils.setParameter());
                        }

                        // isClick marks that this scan changed the counts.
                        isClick = true;
                        setEmpname();
                        tv_okOrErr.setText("正确");
                        tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                        tv_okOrErr.setTextColor(this.getResources().getColor(R.color.color_qianRed));
                        long[] pattern = {200, 200};
                        VibratorUtil.Vibrate(this, pattern, false);

                        // The voice states the amount counted. Pack mode speaks packnumber (0 is
                        // spoken as 1). A given quantity speaks numbers. Otherwise it says "加一".
                        // Delete mode says "减一" and passes false to setScanNums.
                        if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                            //删除模式
                            setVoice("减一");
                            setScanNums(ruOrChuModles.get(i), null, false);
                        } else {
                            //声音
                            if (StringUtil.isSame(tv_mode.getText().toString(), "包装数过码")) {
                                setVoice("加" + StringUtil.subZeroAndDot(MyIntegerUtils.parseInt(ruOrChuModles.get(i).packnumber) == 0 ? "1" : ruOrChuModles.get(i).packnumber));
                            } else if (StringUtil.isEmpty(numbers)) {
                                setVoice("加一");
                            } else {
                                setVoice("加" + StringUtil.subZeroAndDot(numbers));
                            }
                            //扫码赋值
                            setScanNums(ruOrChuModles.get(i), null, true);
                        }
                        tv_daJianNums.setText(daiJianNum + "");
                        setXiangNums(yiJianQty + "", ruOrChuModles.get(i).codeInfos);
                    } else if (daiJianNum == 0) {
                        // Reaching zero pending finishes the row. The step button is hidden and
                        // getDaiGoYiDatas receives the followed batch row id. The method returns
                        // before notifyDataSetChanged below.
                        if (StringUtil.isEmpty(securityCode)) {
                            //==============================友盟统计=============================//
                            MobclickAgent.onEvent(this, "warehouse_in_myscan_barcode", UmengparameterUtils.setParameter());
                            //==============================百度统计=============================//
                            StatService.onEvent(this, "warehouse_in_myscan_barcode", "warehouse_in_myscan_barcode", 1, UmengparameterUtils.setParameter());
                        } else {
                            //==============================友盟统计=============================//
                            MobclickAgent.onEvent(this, "warehouse_out_myscan_security", UmengparameterUtils.setParameter());
                            //==============================百度统计=============================//
                            StatService.onEvent(this, "warehouse_out_myscan_security", "warehouse_out_myscan_security", 1, UmengparameterUtils.setParameter());
                        }
                        isClick = true;
                        setEmpname();
                        tv_okOrErr.setText("完成");
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
                        tv_okOrErr.setTextColor(this.getResources().getColor(com.mj_library.R.color.color_white));
                        long[] pattern = {200, 200};
                        VibratorUtil.Vibrate(this, pattern, false);
                        //声音
                        setVoice("完成");
                        //扫码赋值
                        setScanNums(ruOrChuModles.get(i), null, true);
                        tv_yiBuOk.setVisibility(View.GONE);
                        lr_saoVisible.setVisibility(View.VISIBLE);
                        tv_daJianNums.setText(daiJianNum + "");
                        setXiangNums(yiJianQty + "", ruOrChuModles.get(i).codeInfos);
                        getDaiGoYiDatas(i, follow_id, null);
                        return;
                    }
                    // Reached only when the pending count is not zero, since the zero case
                    // returned above.
                    myAdapter.notifyDataSetChanged();
                } else if (saoOrOk.equals("ok")) {
                    // "ok" only reports the row's current state; no count is changed.
                    int daiJianNum = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
                    int yiJianQty = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);
                    if (daiJianNum > 0) {
                        tv_okOrErr.setText("正确");
                        tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                        tv_okOrErr.setTextColor(this.getResources().getColor(R.color.color_qianRed));
                        long[] pattern = {200, 200};
                        VibratorUtil.Vibrate(this, pattern, false);
                        //声音
                        setVoice("正确");
                        tv_daJianNums.setText(daiJianNum + "");
                        setXiangNums(yiJianQty + "", ruOrChuModles.get(i).codeInfos);
                    } else if (daiJianNum == 0) {
                        tv_okOrErr.setText("完成");
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
                        tv_okOrErr.setTextColor(this.getResources().getColor(com.mj_library.R.color.color_white));
                        long[] pattern = {200, 200};
                        VibratorUtil.Vibrate(this, pattern, false);
                        setVoice("完成");
                        tv_yiBuOk.setVisibility(View.GONE);
                        tv_daJianNums.setText(daiJianNum + "");
                        setXiangNums(yiJianQty + "", ruOrChuModles.get(i).codeInfos);
                        return;
                    }
                }
                tv_peiName.setText(ruOrChuModles.get(i).prodname);
                tv_peiInfo.setText(ruOrChuModles.get(i).drowingno + "  " + ruOrChuModles.get(i).fitcar + "  " + ruOrChuModles.get(i).prodarea + "  " + ruOrChuModles.get(i).spec + "  " + StringUtil.parseEmpty(ruOrChuModles.get(i).featurecodes));
                //tv_isChuOrRu
                if (isChuOrRu.equals("in")) {
                    tv_isChuOrRu.setText("入仓");
                } else {
                    tv_isChuOrRu.setText("出仓");
                }
                tv_danHao.setText(danHao);
                tv_Cang.setText(cangName);
                // Only the first row that passes the filters is handled per scan.
                return;


        }
        //==========================================盘点扫码处理(正常流程)=====================================//
        for (int i = 0; i < myGoDownModles.size(); i++) {
            //定位刷新
            if (StringUtil.isSame(follow_id, myGoDownModles.get(i).id)
                    || StringUtil.isSame(darwing, myGoDownModles.get(i).myBarcode)
                    || StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(myGoDownModles.get(i).myProdcode).replaceAll(" ", "") : myGoDownModles.get(i).myProdcode)
                    || StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).peiId)) : myGoDownModles.get(i).peiId)
                    || StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).qr_barcode)) : myGoDownModles.get(i).qr_barcode)  //判断二维码定位
                    || StringUtil.isSame(prodcode, myGoDownModles.get(i).myBarcode)
                    || StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(myGoDownModles.get(i).myProdcode).replaceAll(" ", "").replaceAll(" ", "") : myGoDownModles.get(i).myProdcode)
                    || StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).peiId)) : myGoDownModles.get(i).peiId)
                    || StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).qr_barcode)) : myGoDownModles.get(i).qr_barcode)
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), myGoDownModles.get(i).myBarcode)
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), myGoDownModles.get(i).peiId)
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), myGoDownModles.get(i).qr_barcode)  //判断二维码定位barCode
                    || (!StringUtil.isEmpty(myGoDownModles.get(i).tuHao) && StringUtil.isSame(VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing, myGoDownModles.get(i).tuHao))
                    || StringUtil.getMatcherUpdateDatas(myGoDownModles.get(i).manufacturer_regex, originalCode)
                    || drowIsSame(originalCode, 2, null,myGoDownModles.get(i))) {
                // Stocktake rows use peiId as the product id and cangName as the warehouse id.
                // Unlike the in/out list, the qr_barcode match here is not limited to outbound
                // bills. The followed batch row id also moves a row forward.
                setPositionFirst(myGoDownModles.get(i).peiId, myGoDownModles.get(i).cangName);
            }
        }
        for (int i = 0; i < myGoDownModles.size(); i++) {
            // 与扫码无关的配件跳过
            if (!StringUtil.isSame( follow_id,myGoDownModles.get(i).id)
                    && !StringUtil.isSame(darwing, myGoDownModles.get(i).myBarcode)
                    && !StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(myGoDownModles.get(i).myProdcode).replaceAll(" ", "") : myGoDownModles.get(i).myProdcode)
                    && !StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).peiId)) : myGoDownModles.get(i).peiId)
                    && !StringUtil.isSame(darwing, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).qr_barcode)) : myGoDownModles.get(i).qr_barcode)  //判断二维码定位
                    && !StringUtil.isSame(prodcode, myGoDownModles.get(i).myBarcode)
                    && !StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(myGoDownModles.get(i).myProdcode).replaceAll(" ", "").replaceAll(" ", "") : myGoDownModles.get(i).myProdcode)
                    && !StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).peiId)) : myGoDownModles.get(i).peiId)
                    && !StringUtil.isSame(prodcode, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).qr_barcode)) : myGoDownModles.get(i).qr_barcode)
                    && !StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), myGoDownModles.get(i).myBarcode)
                    && !StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), myGoDownModles.get(i).peiId)
                    && !StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), myGoDownModles.get(i).qr_barcode)  //判断二维码定位barCode
                    && (StringUtil.isEmpty(myGoDownModles.get(i).tuHao) || !StringUtil.isSame(VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing, myGoDownModles.get(i).tuHao))
                    && !StringUtil.getMatcherUpdateDatas(myGoDownModles.get(i).manufacturer_regex, originalCode)
                    && !drowIsSame(originalCode, 2, null,myGoDownModles.get(i))) {
                // The exact negation of the stocktake match rules above; keep the two in step.
                continue;
            }
            //==================================in stkid==========================//
            //==========================================真实货架应该是oss码端========================================//
            if (isChuOrRu.equals("in") && StringUtil.isSame(tv_mode.getText().toString(), "条码")) {
                // Stocktake rows hold their shelf in huoName, so an empty huoName counts as an
                // empty shelf.
                if ((isEdit || isAdd)
                        && StringUtil.isSame(sp.getString("appStkInCheckStkId"), "0")
                        && StringUtil.isEmpty(myGoDownModles.get(i).huoName)
                        && !isOverlookProdSkid(null,myGoDownModles.get(i))) {
                    //货架为空
                    String finalBatchcode4 = batchCodeClick;
                    showNullSkidDialog(null, myGoDownModles.get(i), new GodownActivityCallback.IisStkidSucess() {
                        @Override
                        public void sucess(String stkid) {

                            setTitleDatas(scanCode, saoOrOk, securityCode, originalCode, numbers, finalBatchcode4);

                        }

                        @Override
                        public void failue(int isTure) {
                            if (isTure == 1) {
                                setVoice("当前货架位与实际货架位不一致，验证失败。");
                            }
                        }
                    });
                    return;

                } else {
                    //通过配件详情Id 找到所有添加的stkid 集合中的stkid 对应此配件当前stkid
                    if (StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {
                        String[] stkidDetailStr = sp.getString("stkidDetailStr").split(",");
                        boolean isStkid = false;
                        for (int k = 0; k < stkidDetailStr.length; k++) {
                            if (StringUtil.isSame(stkidDetailStr[k], myGoDownModles.get(i).id)) {
                                isStkid = true;
                                break;
                            }
                        }
                        //sp不包含此id ，此id对应的stkid
                        if (!isStkid) {
                            int finalJ = i;

                            String finalBatchcode5 = batchCodeClick;
                            godownActivityPresenter.showIsStkidDialog(this, myGoDownModles.get(i).id, myGoDownModles.get(i).peiId
                                    , myGoDownModles.get(i).cangName, myGoDownModles.get(i).peiCode, myGoDownModles.get(i).vendorid
                                    , myGoDownModles.get(i).huoName, myGoDownModles.get(i).peiName, myGoDownModles.get(i).drawing, myGoDownModles.get(i).guiGe
                                    , myGoDownModles.get(i).featurecodes, myGoDownModles.get(i).adress, myGoDownModles.get(i).cheXing, myGoDownModles.get(i).brandname
                                    , myGoDownModles.get(i).fqty, myGoDownModles.get(i).daiJianNums, new GodownActivityCallback.IisStkidSucess() {
                                        @Override
                                        public void sucess(String stkid) {
                                            // huoName takes the stkid. Source rows are paired by
                                            // id, with cangName matched against whid.
                                            myGoDownModles.get(finalJ).huoName = stkid;
                                            //将货架对应的stkid付值给此配件

                                            for (int i = 0; i < myAllGoDownModles.size(); i++) {
                                                if (StringUtil.isSame(myGoDownModles.get(finalJ).id, myAllGoDownModles.get(i).id)
                                                        && StringUtil.isSame(myGoDownModles.get(finalJ).cangName, myAllGoDownModles.get(i).whid)) {
                                                    myAllGoDownModles.get(i).stkid = stkid;

                                                }
                                            }
                                            //存储stkid集合
                                            if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                                sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + myGoDownModles.get(finalJ).id);
                                            } else {
                                                sp.putString("stkidDetailStr", myGoDownModles.get(finalJ).id);
                                            }
                                            setTitleDatas(scanCode, saoOrOk, securityCode, originalCode, numbers, finalBatchcode5);

                                        }

                                        @Override
                                        public void failue(int isTure) {
                                            if (isTure == 1) {
                                                setVoice("当前货架位与实际货架位不一致，验证失败。");
                                            }
                                        }
                                    }, new GodownActivityCallback.IEditStkidSucess() {
                                        @Override
                                        public void sucess(String stkid) {
                                            myGoDownModles.get(finalJ).huoName = stkid;
                                            //将货架对应的stkid付值给此配件
                                            for (int i = 0; i < myAllGoDownModles.size(); i++) {
                                                if (StringUtil.isSame(myGoDownModles.get(finalJ).id, myAllGoDownModles.get(i).id)
                                                        && StringUtil.isSame(myGoDownModles.get(finalJ).cangName, myAllGoDownModles.get(i).whid)) {
                                                    myAllGoDownModles.get(i).stkid = stkid;

                                                }
                                            }
                                            //存储stkid集合
                                            if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                                                sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + myGoDownModles.get(finalJ).id);
                                            } else {
                                                sp.putString("stkidDetailStr", myGoDownModles.get(finalJ).id);
                                            }
                                            setTitleDatas(scanCode, saoOrOk, securityCode, originalCode, numbers, finalBatchcode5);

                                        }

                                        @Override
                                        public void failue() {
                                        }
                                    });
                            return;
                        }

                    }
                }
            }
            //=================================删除防伪码==================================//
            if (!StringUtil.isEmpty(securityCode) && !StringUtil.isEmpty(securityCode) && !StringUtil.isSame(tv_addCases.getText().toString(), "增加模式") && tv_addCases.getVisibility() == View.VISIBLE && (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式"))) {
                //==============================删除模式+===========================//
                FOR_TAG:
                for (int j = 0; j < myAllGoDownModles.size(); j++) {
                    // Only delete mode with its switch showing reaches here. The first source row
                    // with this id and warehouse must hold the code, or the scan is rejected.
                    if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(j).id)
                            && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(j).whid)) {//是否要考虑同一个商品id更新数据后的问题
                        for (int k = 0; k < myAllGoDownModles.get(j).codeInfos.size(); k++) {
                            if (StringUtil.isSame(securityCode, myAllGoDownModles.get(j).codeInfos.get(k).security_code)) {
                                position_info = j;
                                myAllGoDownModles.get(position_info).codeInfos.remove(k);
                                setXiangOrSecurityCode(myAllGoDownModles.get(position_info).codeInfos);
                                setXiangOrSecurityOrder(myAllGoDownModles.get(position_info).codeInfos);
                                setFistSecurity(securityCode, "");
                                //设置震动和声音
                                isClick = true;
                                setEmpname();
                                break FOR_TAG;
                            }
                        }
                        ToastUtil.showToast("此配件无此防伪码，无法删除!");
                        return;
                    }
                }
            }

                //判断添加防伪码界面不允许使用扫捆包箱
                tv_daiJianHuoJia.setText(myGoDownModles.get(i).huoName);

                // The step button is always hidden in stocktake.
                tv_yiBuOk.setVisibility(View.GONE);
                lr_saoVisible.setVisibility(View.VISIBLE);
                if (saoOrOk.equals("sao")) {

                    int daiJianNum = MyIntegerUtils.parseInt(myGoDownModles.get(i).daiJianNums);
                    int yiJianNum = MyIntegerUtils.parseInt(myGoDownModles.get(i).YiJianNums);

//==================================================================删除防伪码===================================================================//
                    if (tv_addCases.getVisibility() == View.VISIBLE && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                        // Only delete mode changes stocktake counts here. One piece moves back to
                        // pending, and the new values are written to the stocktake row and to
                        // every matching source row before getFirstDatas runs.
                        daiJianNum = daiJianNum + 1;
                        yiJianNum = yiJianNum - 1;
                        listProdDetailID.add(myGoDownModles.get(i).id);
                        myGoDownModles.get(i).daiJianNums = daiJianNum + "";
                        myGoDownModles.get(i).YiJianNums = yiJianNum + "";
                        for (int k = 0; k < myAllGoDownModles.size(); k++) {
                            if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(k).id)
                                    && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(k).whid)) {
                                myAllGoDownModles.get(k).daiJianQty = daiJianNum + "";
                                myAllGoDownModles.get(k).pickqtytemp = yiJianNum + "";

                            }
                        }
                        tv_daJianNums.setText(daiJianNum + "");
                        if (myGoDownModles != null) {
                            // Guards the index before reading row i again.
                            if (myGoDownModles.size() > i) {
                                setXiangNums(yiJianNum + "", myGoDownModles.get(i).codeInfos);
                            }
                        }
                        getFirstDatas();
                    }

                    if (tv_addCases.getVisibility() == View.VISIBLE && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                        //删除模式
                        //声音
                        setVoice("减一");
                        //扫码赋值
                        setScanNums(null, myGoDownModles.get(i), false);
                        tv_okOrErr.setText("正确");
                    } else if (getOrderSecurity(securityCode)) {
                        tv_okOrErr.setText("超量");
                        tv_yiBuOk.setVisibility(View.GONE);
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
                        tv_okOrErr.setTextColor(this.getResources().getColor(com.mj_library.R.color.color_white));

                        long[] pattern = {200, 200, 200, 200};
                        VibratorUtil.Vibrate(this, pattern, false);
                        setVoice("超量");
                    }
                    tv_daJianNums.setText(daiJianNum + "");
                    if (myGoDownModles != null) {
                        if (myGoDownModles.size() > i) {
                            setXiangNums(yiJianNum + "", myGoDownModles.get(i).codeInfos);
                        }
                    }
                } else if (saoOrOk.equals("ok")) {
                    int daiJianNum = MyIntegerUtils.parseInt(myGoDownModles.get(i).daiJianNums);
                    int yiJianNum = MyIntegerUtils.parseInt(myGoDownModles.get(i).YiJianNums);
                    if (daiJianNum > 0) {
                        tv_okOrErr.setText("正确");
                        tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                        tv_okOrErr.setTextColor(this.getResources().getColor(R.color.color_qianRed));

                        long[] pattern = {200, 200};
                        VibratorUtil.Vibrate(this, pattern, false);
                        setVoice("正确");
                        tv_daJianNums.setText(daiJianNum + "");
                        setXiangNums(yiJianNum + "", myGoDownModles.get(i).codeInfos);


                    } else if (daiJianNum == 0) {
                        tv_okOrErr.setText("完成");
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
                        tv_okOrErr.setTextColor(this.getResources().getColor(com.mj_library.R.color.color_white));

                        long[] pattern = {200, 200};
                        VibratorUtil.Vibrate(this, pattern, false);
                        setVoice("完成");
                        tv_yiBuOk.setVisibility(View.GONE);
                        tv_daJianNums.setText(daiJianNum + "");
                        setXiangNums(yiJianNum + "", myGoDownModles.get(i).codeInfos);


                    }
                }
                if (myGoDownModles != null) {
                    if (myGoDownModles.size() > i) {
                        tv_peiName.setText(myGoDownModles.get(i).peiName);
                        tv_peiInfo.setText(myGoDownModles.get(i).tuHao + "  " + myGoDownModles.get(i).cheXing + "  " + myGoDownModles.get(i).adress + "  " + myGoDownModles.get(i).guiGe);

                    }
                }

                if (isChuOrRu.equals("in")) {
                    tv_isChuOrRu.setText("入仓");
                } else {
                    tv_isChuOrRu.setText("出仓");
                }
                tv_danHao.setText(danHao);
                tv_Cang.setText(cangName);
                return;

        }
        // Reached only when no row in either list handled the scan. The flag here is true, while
        // the batch overrun path passes false.
        setFailueDatas(saoOrOk, true);

    }

//    将首个扫码适配器置顶
    public void setPositionFirst(String prodId,String whid){
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            if (StringUtil.isSame(myAllGoDownModles.get(i).prodid,prodId) && StringUtil.isSame(myAllGoDownModles.get(i).whid,whid)){
                RuOrChuGoDownModle ruOrChuGoDownModle = myAllGoDownModles.get(i);
                myAllGoDownModles.remove(ruOrChuGoDownModle);
                myAllGoDownModles.add(0,ruOrChuGoDownModle);
                break;
            }
        }
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            if (StringUtil.isSame(ruOrChuModles.get(i).prodid,prodId) && StringUtil.isSame(ruOrChuModles.get(i).whid,whid)){
                RuOrChuGoDownModle ruOrChuGoDownModle = ruOrChuModles.get(i);
                ruOrChuModles.remove(ruOrChuGoDownModle);
                ruOrChuModles.add(0,ruOrChuGoDownModle);
                break;
            }
        }
        for (int i = 0; i < myGoDownModles.size(); i++) {
            if (StringUtil.isSame(myGoDownModles.get(i).peiId,prodId) && StringUtil.isSame(myGoDownModles.get(i).cangName,whid)){
                MyGoDownModle modle = myGoDownModles.get(i);
                myGoDownModles.remove(modle);
                myGoDownModles.add(0,modle);
                break;
            }
        }
        // The adapter is notified once, after all three lists are reordered.
        myAdapter.notifyDataSetChanged();
    }
    //    显示扫描失败的状态
    public void setFailueDatas(String saoOrOk,boolean isToast){
        // "ok" only hides the scan panel, and it signals the error only when isToast is set. Any
        // other value shows the full error state and always vibrates and plays the voice.
        if (saoOrOk.equals("ok")){
            if (isToast){
                // The vibration length tells the results apart: six pulses for an error, four for
                // an overage, two for a valid scan.
                VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200, 200, 200}, false);
                setVoice("错误");
            }
            lr_saoVisible.setVisibility(View.GONE);
        }else {
            lr_saoVisible.setVisibility(View.VISIBLE);
            tv_daiJianHuoJia.setText("");//代拣货架
            tv_daJianNums.setText("");//待捡数量
            tv_yiJianNums.setText("");//已拣数量
            tv_okOrErr.setText("错误");
            tv_yiBuOk.setVisibility(View.GONE);
            VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200, 200, 200}, false);
            setVoice("错误");
            tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_shenRed));
            tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
            tv_peiName.setText("");
            tv_peiInfo.setText("");
        }

        // Only "in" shows 入仓. Any other value, including the empty default, shows 出仓.
        if (isChuOrRu.equals("in")) {
            tv_isChuOrRu.setText("入仓");
        } else {
            tv_isChuOrRu.setText("出仓");
        }
        tv_danHao.setText(danHao);
        tv_Cang.setText("");

        if (isToast) {
            ToastUtil.showToast("待拣货无此配件信息");
        }
    }


    public void setTitleDatasYuCai(List<Map<String, Object>> titlemaps, String securityCode) {
        String barCode = StringUtil.parseEmpty(titlemaps.get(0).get("barcode").toString());
        String tuhao = StringUtil.parseEmpty(titlemaps.get(0).get("drawingno").toString());
        String originid = StringUtil.parseEmpty(titlemaps.get(0).get("prodmarkcode").toString());
        String vendorcode = StringUtil.parseEmpty(titlemaps.get(0).get("vendorthreecode").toString());
        // Only the first map is read; an empty list or a null value for any of these keys throws
        // before anything on screen changes.
        int tempNum = MyIntegerUtils.parseInt(StringUtil.subZeroAndDot(StringUtil.parseEmpty(titlemaps.get(0).get("qty").toString())));
        // Lookup is by drawing number. The first matching row wins and the method returns, so the
        // pending list below is searched only when no row here matches.
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            if (StringUtil.isSame(tuhao, ruOrChuModles.get(i).drowingno)) {

                if (!StringUtil.isEmpty(securityCode)) {
                    int pgoodnum = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);//根据取货单 带拣数
                    int pOKnum = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);//根据取货单 已拣数
                    GoDownXiangModle GoDownXiangModle = new GoDownXiangModle();
                    GoDownXiangModle.security_code = securityCode;
                    GoDownXiangModle.drawingno = tuhao;
                    GoDownXiangModle.barcode = barCode;
                    GoDownXiangModle.prodmarkcode = originid;
                    GoDownXiangModle.vendorthreecode = vendorcode;
                    GoDownXiangModle.tag = 2;
                    if (StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")) {
                        // In add mode a security code that getOrderSecurity rejects ends the scan
                        // here, so no quantity or code list changes.
                        if (!getOrderSecurity(securityCode)){
                            return;
                        }
                        // This id is added again further down, so one add-mode scan with a
                        // security code puts it into listProdDetailID twice.
                        listProdDetailID.add(ruOrChuModles.get(i).id);
                        // The code is stored only when the scan does not exceed the remaining
                        // quantity. An over-quantity scan still reaches the 超量 branch below, but
                        // no code is recorded.
                        if (pgoodnum - tempNum >= 0) {
                            for (int j = 0; j < myAllGoDownModles.size(); j++) {
                                if (StringUtil.isSame(ruOrChuModles.get(i).id,myAllGoDownModles.get(j).id) && StringUtil.isSame(ruOrChuModles.get(i).whid,myAllGoDownModles.get(j).whid)) {
                                    // When several entries match, position_info ends on the last
                                    // one.
                                    position_info = j;
                                    myAllGoDownModles.get(j).codeInfos.add(GoDownXiangModle);
                                }
                            }
                            setFistSecurityYC();
                        }
                    } else {
                        if (tv_addCases.getVisibility() == View.VISIBLE) {
                            if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式") && pgoodnum >= 0) {
                                // The labelled break leaves both loops once the code is removed. A
                                // matching part without this code ends the scan with a toast and
                                // leaves the counts untouched.
                                removeLoop:
                                for (int j = 0; j < myAllGoDownModles.size(); j++) {
                                    if (StringUtil.isSame(ruOrChuModles.get(i).id,myAllGoDownModles.get(j).id) && StringUtil.isSame(ruOrChuModles.get(i).whid,myAllGoDownModles.get(j).whid)) {
                                        for (int k = 0; k < myAllGoDownModles.get(j).codeInfos.size(); k++) {
                                            if (StringUtil.isSame(securityCode,myAllGoDownModles.get(j).codeInfos.get(k).security_code)) {
                                                position_info = j;
                                                myAllGoDownModles.get(j).codeInfos.remove(k);
                                                setFistSecurityYC();
                                                break removeLoop;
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
                nowSelectPosition = i;
                tv_daiJianHuoJia.setText(ruOrChuModles.get(i).stkid);

                // For outbound scans with series_type "1" and the mode button visible, tv_yiBuOk
                // shows only when neither add nor delete mode is active; otherwise it always
                // shows.
                if (isChuOrRu.equals("out") && mUser != null && StringUtil.isSame(mUser.series_type, "1") && tv_addCases.getVisibility() == View.VISIBLE) {
                    if (!(StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")) && !(StringUtil.isSame(tv_addCases.getText().toString(), "删除模式"))) {
                        tv_yiBuOk.setVisibility(View.VISIBLE);
                    } else {
                        tv_yiBuOk.setVisibility(View.GONE);
                    }
                } else {
                    tv_yiBuOk.setVisibility(View.VISIBLE);
                }

                lr_saoVisible.setVisibility(View.VISIBLE);
                int pgoodnum = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
                int pOKnum = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);

                int newGoodNum, newOkNum;
                // The mode is read from the button text. Any text other than 删除模式, including 增加模式,
                // counts as adding. Example: daiJianQty 5, pickqtytemp 3, qty 1 gives 4/4 when
                // adding and 6/2 when deleting.
                if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {//删除模式
                    newGoodNum = pgoodnum + tempNum;
                    newOkNum = pOKnum - tempNum;
                    listProdDetailID.add(ruOrChuModles.get(i).id);
                } else {
                    newGoodNum = pgoodnum - tempNum;
                    newOkNum = pOKnum + tempNum;
                    listProdDetailID.add(ruOrChuModles.get(i).id);
                }
                // A positive remaining quantity is a normal hit. The new numbers are written to
                // both the row and every myAllGoDownModles entry with the same id and whid.
                if (newGoodNum > 0) {
                    isClick = true;
                    setEmpname();
                    tv_okOrErr.setText("正确");
                    tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
                    tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));
                    VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200}, false);
                    if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                        setVoice("减一");
                    } else {
                        setVoice("加一");
                    }

                    tv_daJianNums.setText(newGoodNum + "");
                    // The picked count is shown together with the row's scanned codes.
                    setXiangNums(newOkNum + "", ruOrChuModles.get(i).codeInfos);
                    ruOrChuModles.get(i).daiJianQty = newGoodNum + "";
                    ruOrChuModles.get(i).pickqtytemp = newOkNum + "";
                    if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {
                        setScanNums(ruOrChuModles.get(i), null, false);
                    } else {
                        setScanNums(ruOrChuModles.get(i), null, true);
                    }
                    for (int j = 0; j < myAllGoDownModles.size(); j++) {
                        if (StringUtil.isSame(ruOrChuModles.get(i).id,myAllGoDownModles.get(j).id) && StringUtil.isSame(ruOrChuModles.get(i).whid,myAllGoDownModles.get(j).whid)) {
                            myAllGoDownModles.get(j).daiJianQty = newGoodNum + "";
                            myAllGoDownModles.get(j).pickqtytemp = newOkNum + "";
                        }
                    }
                } else if (newGoodNum == 0) {
                    isClick = true;
                    setEmpname();
                    tv_okOrErr.setText("完成");
                    tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
                    tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                    VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200}, false);
                    setVoice("完成");
                    setScanNums(ruOrChuModles.get(i), null, true);
                    tv_yiBuOk.setVisibility(View.GONE);
                    lr_saoVisible.setVisibility(View.VISIBLE);
                    tv_daJianNums.setText(newGoodNum + "");
                    setXiangNums(newOkNum + "", ruOrChuModles.get(i).codeInfos);
                    ruOrChuModles.get(i).daiJianQty = newGoodNum + "";
                    ruOrChuModles.get(i).pickqtytemp = newOkNum + "";
                    for (int j = 0; j < myAllGoDownModles.size(); j++) {
                        if (StringUtil.isSame(ruOrChuModles.get(i).id,myAllGoDownModles.get(j).id) && StringUtil.isSame(ruOrChuModles.get(i).whid,myAllGoDownModles.get(j).whid)) {
                            myAllGoDownModles.get(j).daiJianQty = newGoodNum + "";
                            myAllGoDownModles.get(j).pickqtytemp = newOkNum + "";
                        }
                    }
                    // Called with the row index after the quantities of the completed line have
                    // been stored.
                    getDaiGoYiDatas(i, null, null);
                    return;
                } else {
                    tv_okOrErr.setText("超量");
                    tv_yiBuOk.setVisibility(View.GONE);
                    tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
                    tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                    VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200, 200, 200}, false);
                    setVoice("超量");
                    lr_saoVisible.setVisibility(View.VISIBLE);
                    tv_daJianNums.setText(ruOrChuModles.get(i).daiJianQty + "");
                    setXiangNums(ruOrChuModles.get(i).pickqtytemp, ruOrChuModles.get(i).codeInfos);
                }
                myAdapter.notifyDataSetChanged();
                tv_peiName.setText(ruOrChuModles.get(i).prodname);
                tv_peiInfo.setText(ruOrChuModles.get(i).drowingno + "  " + ruOrChuModles.get(i).fitcar + "  "
                        + ruOrChuModles.get(i).prodarea + "  " + ruOrChuModles.get(i).spec + "  " + StringUtil.parseEmpty(ruOrChuModles.get(i).featurecodes));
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
        // Fallback search in the pending list, matched on tuHao. The myAllGoDownModles entries are
        // matched by id and by cangName against whid.
        for (int i = 0; i < myGoDownModles.size(); i++) {//遍历待出库
            if (StringUtil.isSame(tuhao, myGoDownModles.get(i).tuHao)) {

                if (!StringUtil.isEmpty(securityCode)) {

//                  删除模式
                    if (!StringUtil.isEmpty(securityCode) && !StringUtil.isSame(tv_addCases.getText().toString(), "增加模式") && StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {

                        //                    从对应配件中移除此防伪码
                        removeLoop:
                        for (int j = 0; j < myAllGoDownModles.size(); j++) {
                            int a =j;
                            if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(a).id) && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(a).whid)) {
                                for (int k = 0; k < myAllGoDownModles.get(a).codeInfos.size(); k++) {
                                    int b =k;
                                    if (StringUtil.isSame(securityCode,myAllGoDownModles.get(a).codeInfos.get(b).security_code)) {
                                        position_info = a;
                                        myAllGoDownModles.get(a).codeInfos.remove(b);
                                        setFistSecurityYC();
                                        break removeLoop;
                                    }
                                }
                                ToastUtil.showToast("此配件无此防伪码，无法删除!");
                                return;
                            }
                        }
                    }
                }

                tv_daiJianHuoJia.setText(myGoDownModles.get(i).huoName);
                tv_yiBuOk.setVisibility(View.GONE);
                lr_saoVisible.setVisibility(View.VISIBLE);
                int pgoodnum = MyIntegerUtils.parseInt(myGoDownModles.get(i).daiJianNums);
                int pOKnum = MyIntegerUtils.parseInt(myGoDownModles.get(i).YiJianNums);
                // Only delete mode changes quantities in this list. Other modes show the current
                // numbers without changing them.
                if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {//删除模式
                    pgoodnum = pgoodnum + tempNum;
                    pOKnum = pOKnum - tempNum;
                    listProdDetailID.add(myGoDownModles.get(i).id);
                    myGoDownModles.get(i).daiJianNums = pgoodnum + "";
                    myGoDownModles.get(i).YiJianNums = pOKnum + "";
                    for (int j = 0; j < myAllGoDownModles.size(); j++) {
                        if (StringUtil.isSame(myGoDownModles.get(i).id,myAllGoDownModles.get(j).id) && StringUtil.isSame(myGoDownModles.get(i).cangName,myAllGoDownModles.get(j).whid)) {
                            myAllGoDownModles.get(j).daiJianQty = pgoodnum + "";
                            myAllGoDownModles.get(j).pickqtytemp = pOKnum + "";
                        }
                    }
                    tv_daJianNums.setText(pgoodnum + "");
                    if (myGoDownModles != null && myGoDownModles.size() > i) {
                        setXiangNums(pOKnum + "", myGoDownModles.get(i).codeInfos);
                    }
                    // Called only after the new quantities are written to both lists.
                    getFirstDatas();
                }

                if (StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) {//删除模式
                    setVoice("减一");
                    setScanNums(null, myGoDownModles.get(i), false);
                } else {
//                    getOrderSecurity 返回 true 时显示超量的效果
                    if (getOrderSecurity(securityCode)) {
                        tv_okOrErr.setText("超量");
                        tv_yiBuOk.setVisibility(View.GONE);
                        tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
                        tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                        VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200, 200, 200}, false);
                        setVoice("超量");
                    }
                }
                tv_daJianNums.setText(pgoodnum + "");
                if (myGoDownModles != null && myGoDownModles.size() > i) {
                    setXiangNums(pOKnum + "", myGoDownModles.get(i).codeInfos);
                }
                if (myGoDownModles != null && myGoDownModles.size() > i) {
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
                return;
            }
        }
        // No list matched the drawing number. This repeats the error display of setFailueDatas,
        // but the toast is always shown.
        lr_saoVisible.setVisibility(View.VISIBLE);
        tv_daiJianHuoJia.setText("");//代拣货架
        tv_daJianNums.setText("");//待捡数量
        tv_yiJianNums.setText("");//已拣数量
        tv_okOrErr.setText("错误");
        tv_yiBuOk.setVisibility(View.GONE);
        VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200, 200, 200, 200, 200}, false);
        setVoice("错误");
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
	
	LinearLayout lr_sendAdree;
	ImageView img_eidtSendAdree;
    //公司名称
    String gongName = "";
    String refbillcode = "";//来源单号
    // 发货区名称
    String deliveryareaname = "";//发货区
    /**
     * This guards the save button against repeat taps.
     */
	private boolean isButtonClick = true;

	/**
	 * Handles one scanned part. The scanned drawing number and qty are checked against the pending
	 * lines first, then the picked lines.
	 */
	public void setTitleDatasYuCaiInWhid(YCModel ycModel) {
		String tuhao=StringUtil.parseEmpty(ycModel.drawingno),guige=ycModel.qty;
		// The quantity is normalised with subZeroAndDot before being parsed as an integer, and an
		// empty qty goes through parseEmpty first.
		int nums=MyIntegerUtils.parseInt(StringUtil.subZeroAndDot(StringUtil.parseEmpty(guige)));
		for (int i = 0; i < ruOrChuModles.size(); i++) {
			int yiJianInt=0,yingJianInt=0,yongTu=0;
			// Only the first line with the same drawing number takes the scan; every branch below
			// returns after it.
			if (StringUtil.isSame(tuhao, ruOrChuModles.get(i).drowingno)) {
				nowSelectPosition=i;
				tv_daiJianHuoJia.setText(ruOrChuModles.get(i).stkid);
				// The "all picked" button is hidden only for stock-out with series_type "1" while
				// the case button is showing and is in add or delete mode.
				if(isChuOrRu.equals("out")&&mUser!=null&&StringUtil.isSame(mUser.series_type, "1")&&tv_addCases.getVisibility()==View.VISIBLE&&(StringUtil.isSame(tv_addCases.getText().toString(), "增加模式")||StringUtil.isSame(tv_addCases.getText().toString(), "删除模式")) ){
					tv_yiBuOk.setVisibility(View.GONE);
				}else{
					tv_yiBuOk.setVisibility(View.VISIBLE);
				}
				lr_saoVisible.setVisibility(View.VISIBLE);
				yingJianInt=MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);
				yiJianInt=MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);
				// The scanned quantity is subtracted from what is still to pick and added to what
				// is picked. With daiJianQty "5" and a scan of 2, 3 remain and picked goes from 0
				// to 2. A scan of 5 leaves 0 and completes the line. A scan of 6 gives -1 and
				// falls to the overflow branch, where the stored counts stay as they were.
				yongTu=yingJianInt-nums;//剩余数量
				yiJianInt=yiJianInt+nums;//已拣数量
				// The id is recorded on every match, including overflow scans and repeat scans of
				// the same line, so this list can hold duplicates.
				listProdDetailID.add(ruOrChuModles.get(i).id);
				if(yongTu>0){
					MobclickAgent.onEvent(this, "warehouse_in_myscan_yc_barcode", UmengparameterUtils.setParameter());
					StatService.onEvent(this, "warehouse_in_myscan_yc_barcode", "warehouse_in_myscan_yc_barcode", 1, UmengparameterUtils.setParameter());
					isClick=true;
					setEmpname();

					tv_okOrErr.setText("正确");
					tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));//背景
					tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));
					VibratorUtil.Vibrate(this,new long[]{200,200},false);
					setVoice("加一");
					setScanNums(ruOrChuModles.get(i),null,true);
					tv_daJianNums.setText(""+yongTu);
					setXiangNums(""+yiJianInt, ruOrChuModles.get(i).codeInfos);
					ruOrChuModles.get(i).daiJianQty=""+yongTu;
					ruOrChuModles.get(i).pickqtytemp=""+yiJianInt;
					for (int k = 0; k < myAllGoDownModles.size(); k++) {
						// Lines are matched on both id and whid, so the full list stays in step
						// with the displayed one. Both conditions are needed, since an id alone is
						// not used as the key here.
						if(StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(k).id)&&StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(k).whid)){
							myAllGoDownModles.get(k).daiJianQty=""+yongTu;
							myAllGoDownModles.get(k).pickqtytemp=""+yiJianInt;
						}
					}
				}else if(yongTu==0){
					MobclickAgent.onEvent(this, "warehouse_in_myscan_yc_barcode", UmengparameterUtils.setParameter());
					StatService.onEvent(this, "warehouse_in_myscan_yc_barcode", "warehouse_in_myscan_yc_barcode", 1, UmengparameterUtils.setParameter());
					isClick=true;
					setEmpname();
					tv_okOrErr.setText("完成");
					tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));//背景
					tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
					VibratorUtil.Vibrate(this,new long[]{200,200},false);
					setVoice("完成");
					setScanNums(ruOrChuModles.get(i),null,true);
					tv_yiBuOk.setVisibility(View.GONE);
					lr_saoVisible.setVisibility(View.VISIBLE);
					tv_daJianNums.setText(""+yongTu);
					setXiangNums(""+yiJianInt, ruOrChuModles.get(i).codeInfos);
					ruOrChuModles.get(i).daiJianQty=""+yongTu;
					ruOrChuModles.get(i).pickqtytemp=""+yiJianInt;

					for (int k = 0; k < myAllGoDownModles.size(); k++) {
						if(StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(k).id)&&StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(k).whid)){
							myAllGoDownModles.get(k).daiJianQty=""+yongTu;
							myAllGoDownModles.get(k).pickqtytemp=""+yiJianInt;
						}
					}
					// Returning here skips the adapter refresh and the part and bill text below.
					// In the completion case the lists are rebuilt by this call instead.
					getDaiGoYiDatas(i,null,null);//获取下方待拣列表与已拣信息
					return;
				}else{
					tv_okOrErr.setText("超量");
					tv_yiBuOk.setVisibility(View.GONE);
					tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));//背景
					tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
					VibratorUtil.Vibrate(this,new long[]{200,200,200,200},false);
					setVoice("超量");
					lr_saoVisible.setVisibility(View.VISIBLE);
					tv_daJianNums.setText(""+ruOrChuModles.get(i).daiJianQty);
					setXiangNums(ruOrChuModles.get(i).pickqtytemp, ruOrChuModles.get(i).codeInfos);
				}
				myAdapter.notifyDataSetChanged();
				tv_peiName.setText(ruOrChuModles.get(i).prodname);
				tv_peiInfo.setText(ruOrChuModles.get(i).drowingno+"  "+ruOrChuModles.get(i).fitcar+"  "+ruOrChuModles.get(i).prodarea+"  "+ruOrChuModles.get(i).spec+"  "+StringUtil.parseEmpty(ruOrChuModles.get(i).featurecodes));
				if(isChuOrRu.equals("in")){tv_isChuOrRu.setText("入仓");}
				else{tv_isChuOrRu.setText("出仓");}
				tv_danHao.setText(danHao);
				tv_Cang.setText(cangName);
				return;
			}
		}
		// Reached only when no pending line matched. A match in myGoDownModles is always reported
		// as overflow and changes no counts, so scanning an item that is no longer pending can
		// never add to it.
		for (int j = 0; j < myGoDownModles.size(); j++) {
			int yiJianInt=0,yingJianInt=0;
			if(StringUtil.isSame(tuhao, myGoDownModles.get(j).tuHao)){
				tv_daiJianHuoJia.setText(myGoDownModles.get(j).huoName);
				tv_yiBuOk.setVisibility(View.GONE);
				lr_saoVisible.setVisibility(View.VISIBLE);
				yingJianInt=MyIntegerUtils.parseInt(myGoDownModles.get(j).daiJianNums);
				yiJianInt=MyIntegerUtils.parseInt(myGoDownModles.get(j).YiJianNums);

				tv_okOrErr.setText("超量");
				tv_yiBuOk.setVisibility(View.GONE);
				tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));//背景
				tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
				VibratorUtil.Vibrate(this,new long[]{200,200,200,200},false);
				setVoice("超量");
				tv_daJianNums.setText(""+yingJianInt);
				if (myGoDownModles != null && myGoDownModles.size() > j) {
					setXiangNums(""+yiJianInt,myGoDownModles.get(j).codeInfos);
				}
				if (myGoDownModles != null && myGoDownModles.size() > j) {
					tv_peiName.setText(myGoDownModles.get(j).peiName);
					tv_peiInfo.setText(myGoDownModles.get(j).tuHao+"  "+myGoDownModles.get(j).cheXing+"  "+myGoDownModles.get(j).adress+"  "+myGoDownModles.get(j).guiGe);
				}
				if(isChuOrRu.equals("in")){tv_isChuOrRu.setText("入仓");}
				else{tv_isChuOrRu.setText("出仓");}
				tv_danHao.setText(danHao);
				tv_Cang.setText(cangName);
				return;
			}
		}
		// No pending or picked line has this drawing number. The fields are cleared and the scan
		// is reported as an error.
		lr_saoVisible.setVisibility(View.VISIBLE);
		tv_daiJianHuoJia.setText("");
		tv_daJianNums.setText("");
		tv_yiJianNums.setText("");
		tv_okOrErr.setText("错误");
		tv_yiBuOk.setVisibility(View.GONE);
		VibratorUtil.Vibrate(this,new long[]{200,200,200,200,200,200},false);
		setVoice("错误");
		tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_shenRed));//背景
		tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
		tv_peiName.setText("");
		tv_peiInfo.setText("");
		if(isChuOrRu.equals("in")){tv_isChuOrRu.setText("入仓");}
		else{tv_isChuOrRu.setText("出仓");}
		tv_danHao.setText(danHao);
		tv_Cang.setText("");
		ToastUtil.showToast("待拣货无此配件信息");
	}


	/**
	 * Binds the confirm dialog for stock-in ("in") or stock-out (any other value), including the
	 * delivery area row shown only for stock-out.
	 */
	public void lisnerItemRuOrChu(View view,final Dialog dialog) {
		TextView tv_ok,tv_cancle,tv_is,tv_refbillcode;
		final View v_top,v_bottom;
		v_top = view.findViewById(R.id.v_top);
		v_bottom = view.findViewById(R.id.v_bottom);
		tv_is = (TextView) view.findViewById(R.id.tv_is);
		tv_refbillcode=(TextView)view.findViewById(R.id.tv_refbillcode);
		tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
		tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
		LinearLayout lr_sendAdree=(LinearLayout)view.findViewById(R.id.lr_sendAdree);
		final TextView tv_sendAdree=(TextView)view.findViewById(R.id.tv_sendAdree);
		ImageView img_eidtSendAdree=(ImageView)view.findViewById(R.id.img_eidtSendAdree);
		if(isChuOrRu.equals("in")){
			img_eidtSendAdree.setVisibility(View.GONE);
		}else{
			// This caps the area text at the window width minus 108dp, so a long name does not
			// push the edit icon off the row.
			tv_sendAdree.setMaxWidth(LayoutParamentUtils.getWindowParamentWidth(this)-LayoutParamentUtils.dip2px(this, 108));
			img_eidtSendAdree.setVisibility(View.VISIBLE);
			// The edit icon is shown only for stock-out while no delivery area has been chosen.
			if(!StringUtil.isEmpty(deliveryareaname)){
				img_eidtSendAdree.setVisibility(View.GONE);
			}
		}

		if(isChuOrRu.equals("in")){
			tv_ok.setText("确定入仓");
			tv_is.setText(getResources().getString(R.string.meng_info14_1));
			lr_sendAdree.setVisibility(View.GONE);
		}else{
			tv_ok.setText("确定出仓");
			tv_is.setText(getResources().getString(R.string.meng_info14));
			lr_sendAdree.setVisibility(View.VISIBLE);
			String deliveryareanames="未指定";
			if(!StringUtil.isEmpty(deliveryareaname)){
				deliveryareanames=deliveryareaname;
			}
			tv_sendAdree.setText("发货区:"+deliveryareanames);
		}
		tv_refbillcode.setText("来源单号:"+refbillcode+"    对象:"+gongName);
		tv_cancle.setText("取消");

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first tap clears the flag before submitting, so later taps only show the
				// loading dialog instead of sending a second confirm.
				if(isButtonClick){
					isButtonClick=false;
					if("in".equals(isChuOrRu)){//入仓
						chuOrRuOk("StockInAction.ScanConfirmStockIn", dialog);
					}else{//出仓
						chuOrRuOk("StockOutAction.ScanConfirmStockOut", dialog);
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
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		v_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		v_bottom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		img_eidtSendAdree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getCommonActionGetDeliveryArea(tv_sendAdree,2);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// 计算数量
		try {
			// nums counts lines and numf sums their qty strings. Lines with qty 2, 1 and 4
			// announce 3 items and 7 pieces. This runs every time the dialog is bound, before
			// anything is confirmed.
			int nums = 0;
			String numf = "";
			nums = myAllGoDownModles.size();
			for (int i = 0; i < myAllGoDownModles.size(); i++) {
				numf = MyDoubleUtils.add(numf,myAllGoDownModles.get(i).qty);
			}
			String tempString = "全部拣货完成，" + "共" + nums + "项 " + numf + "件";
			setVoice(tempString);
		} catch (Exception e) {
			Log.e("error",e.toString());
		}

	}
    String wqty = "";
    String pqty = "";

    String deliveryareaId = "";
    /**
     * Builds one confirm request from both row lists and sends it. Only
     * "StockOutAction.ScanConfirmStockOut" is treated as stock-out; any other action string takes
     * the stock-in branches and gets stock_state "1".
     */
    public void chuOrRuOk(String action, final Dialog dialog) {
        showLoadDialog();
        // mid goes out as "id" here and is also stamped on every table row below, so it must be
        // set before this runs.
        Paramats paramats = new Paramats(action, mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("id", mid);
        paramats.setParameter("wqty", wqty);
        paramats.setParameter("pqty", pqty);
        paramats.setParameter("checker", mUser.username);
        paramats.setParameter("checkid", mUser.userid);
        paramats.setParameter("docno", danHao);
        // deliveryareaId is sent only on stock-out; stock-in requests never carry it.
        if (StringUtil.isSame(action,"StockOutAction.ScanConfirmStockOut")){
            paramats.setParameter("stock_state","2");

            paramats.setParameter("deliveryareaId",deliveryareaId);
        }else {
            paramats.setParameter("stock_state","1");
        }
        // Four result lists, one per row kind: stock-in plain (flag "1"), stock-in unique-code
        // (flag "2"), stock-out plain ("1") and stock-out unique-code ("2").
        List<MyGoDownBCModle> gbcModle = new ArrayList<MyGoDownBCModle>();

        List<MyGoDownBCJHModle> bcjhModleList = new ArrayList<MyGoDownBCJHModle>();

        List<MyGoDownBCOutModle> outModleList = new ArrayList<MyGoDownBCOutModle>();
        List<MyGoDownBCOutJHModle> outJHModleList = new ArrayList<MyGoDownBCOutJHModle>();
        // A single batch list is shared by every row of both loops and refilled per row, so a row
        // must take JSON.toJSON(maps) before the next row starts.
        List<Map> maps = new ArrayList<Map>();
        // Deduplicates the field in place, so the filtered tenant branches below match each id
        // once.
        ListUtils.removeSameStrs(listProdDetailID);
        for (int i = 0; i < myGoDownModles.size(); i++) {
            // Emptied before each row so one row's batches never appear in the next row's batch
            // list.
            maps.clear();
            for (int j = 0; j < myGoDownModles.get(i).batchCodeOnlys.size(); j++) {
                // Only batches with a positive scanned quantity are sent; zero or negative scans
                // are left out. For example, scans of 3 and 0 give one entry with qty 3.
                if (MyIntegerUtils.parseDouble(myGoDownModles.get(i).batchCodeOnlys.get(j).scanQty) > 0) {
                    Map map =new HashMap();
                    map.put("batchcode",myGoDownModles.get(i).batchCodeOnlys.get(j).batchCode);
                    map.put("qty",myGoDownModles.get(i).batchCodeOnlys.get(j).scanQty);
                    maps.add(map);
                }
            }

            if (StringUtil.isSame(action, "StockOutAction.ScanConfirmStockOut")) {//出库

                if (!StringUtil.isEmpty(myGoDownModles.get(i).uniqueCode)) {//惟一码出库
                    // For these three rentid values a row is submitted only if its id is in
                    // listProdDetailID. For every other rentid all rows are submitted.
                    if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") ||
                            StringUtil.isSame(mUser.rentid, "90062")) {//特定租户特殊处理

                        for (int k = 0; k < listProdDetailID.size(); k++) {
                            if (StringUtil.isSame(myGoDownModles.get(i).id, listProdDetailID.get(k))) {
                                outJHModleList.add(new MyGoDownBCOutJHModle(myGoDownModles.get(i).peiCode,
                                        myGoDownModles.get(i).YiJianNums, mid, myGoDownModles.get(i).peiId,
                                        StringUtil.parseEmpty(myGoDownModles.get(i).uniqueCode), myGoDownModles.get(i).refiorder,
                                        myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i).cangName, "2", myGoDownModles.get(i).qty,
                                        myGoDownModles.get(i).barCodeType, gongName, refbillcode, myGoDownModles.get(i).id, myGoDownModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                                // Stops after the first match so a row is added at most once.
                                break;
                            }
                        }
                    } else {
                        // Unique-code stock-out rows carry uniqueCode where the plain rows carry
                        // batchcode.
                        outJHModleList.add(new MyGoDownBCOutJHModle(myGoDownModles.get(i).peiCode,
                                myGoDownModles.get(i).YiJianNums, mid, myGoDownModles.get(i).peiId,
                                StringUtil.parseEmpty(myGoDownModles.get(i).uniqueCode), myGoDownModles.get(i).refiorder,
                                myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i).cangName, "2", myGoDownModles.get(i).qty,
                                myGoDownModles.get(i).barCodeType, gongName, refbillcode, myGoDownModles.get(i).id, myGoDownModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                    }
                } else {

                    if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") ||
                            StringUtil.isSame(mUser.rentid, "90062")) {

                        for (int k = 0; k < listProdDetailID.size(); k++) {
                            if (StringUtil.isSame(myGoDownModles.get(i).id, listProdDetailID.get(k))) {
                                // Plain stock-out rows send empty strings where the unique-code
                                // rows send qty and barCodeType, and they send no supplier or
                                // reference bill code.
                                outModleList.add(new MyGoDownBCOutModle(myGoDownModles.get(i).peiCode,
                                        myGoDownModles.get(i).YiJianNums, mid, myGoDownModles.get(i).peiId,
                                        StringUtil.parseEmpty(myGoDownModles.get(i).batchcode), myGoDownModles.get(i).refiorder,
                                        myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i).cangName, "1", "", "", myGoDownModles.get(i).id, myGoDownModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                                break;
                            }
                        }
                    } else {
                        outModleList.add(new MyGoDownBCOutModle(myGoDownModles.get(i).peiCode,
                                myGoDownModles.get(i).YiJianNums, mid, myGoDownModles.get(i).peiId,
                                StringUtil.parseEmpty(myGoDownModles.get(i).batchcode), myGoDownModles.get(i).refiorder,
                                myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i).cangName, "1", "", "", myGoDownModles.get(i).id, myGoDownModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                    }

                }
            } else {//入库

                if (!StringUtil.isEmpty(myGoDownModles.get(i).uniqueCode)) {//惟一码入库
                    if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") ||
                            StringUtil.isSame(mUser.rentid, "90062")) {

                        for (int k = 0; k < listProdDetailID.size(); k++) {
                            if (StringUtil.isSame(myGoDownModles.get(i).id, listProdDetailID.get(k))) {
                                bcjhModleList.add(new MyGoDownBCJHModle(myGoDownModles.get(i).peiCode,
                                        myGoDownModles.get(i).YiJianNums, mid, StringUtil.parseEmpty(myGoDownModles.get(i).batchcode), "2",
                                        myGoDownModles.get(i).qty, myGoDownModles.get(i).barCodeType, myGoDownModles.get(i).refbilltypeid,
                                        myGoDownModles.get(i).peiId, gongName, refbillcode, myGoDownModles.get(i).id, myGoDownModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                                break;
                            }
                        }
                    } else {
                        bcjhModleList.add(new MyGoDownBCJHModle(myGoDownModles.get(i).peiCode,
                                myGoDownModles.get(i).YiJianNums, mid, StringUtil.parseEmpty(myGoDownModles.get(i).batchcode), "2",
                                myGoDownModles.get(i).qty, myGoDownModles.get(i).barCodeType, myGoDownModles.get(i).refbilltypeid,
                                myGoDownModles.get(i).peiId, gongName, refbillcode, myGoDownModles.get(i).id, myGoDownModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                    }
                } else {


                    if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") ||
                            StringUtil.isSame(mUser.rentid, "90062")) {


                        for (int k = 0; k < listProdDetailID.size(); k++) {
                            if (StringUtil.isSame(myGoDownModles.get(i).id, listProdDetailID.get(k))) {
                                // Plain stock-in rows send an empty batch code and empty qty and
                                // barcode fields; only the product, count, bill type and detail id
                                // are meaningful.
                                gbcModle.add(new MyGoDownBCModle(myGoDownModles.get(i).peiCode,
                                        myGoDownModles.get(i).YiJianNums, mid, "", "1", "", "", myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i)
                                        .id, myGoDownModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                                break;
                            }
                        }
                    } else {
                        gbcModle.add(new MyGoDownBCModle(myGoDownModles.get(i).peiCode,
                                myGoDownModles.get(i).YiJianNums, mid, "", "1", "", "", myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i)
                                .id, myGoDownModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                    }
                }

            }
        }

        // Same mapping as the loop above, but this list names its fields prodcode, pickqtytemp,
        // prodid and whid. These rows are appended after the myGoDownModles rows, so the table
        // keeps that order.
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            maps.clear();
            for (int j = 0; j < ruOrChuModles.get(i).batchCodeOnlys.size(); j++) {
                if (MyIntegerUtils.parseDouble(ruOrChuModles.get(i).batchCodeOnlys.get(j).scanQty) > 0) {
                    Map map =new HashMap();
                    map.put("batchcode",ruOrChuModles.get(i).batchCodeOnlys.get(j).batchCode);
                    map.put("qty",ruOrChuModles.get(i).batchCodeOnlys.get(j).scanQty);
                    maps.add(map);
                }
            }
            if (StringUtil.isSame(action, "StockOutAction.ScanConfirmStockOut")) {//出库

                if (!StringUtil.isEmpty(ruOrChuModles.get(i).uniqueCode)) {//惟一码出库
                    if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") ||
                            StringUtil.isSame(mUser.rentid, "90062")) {//特定租户特殊处理

                        for (int k = 0; k < listProdDetailID.size(); k++) {
                            if (StringUtil.isSame(ruOrChuModles.get(i).id, listProdDetailID.get(k))) {
                                outJHModleList.add(new MyGoDownBCOutJHModle(ruOrChuModles.get(i).prodcode,
                                        ruOrChuModles.get(i).pickqtytemp, mid, ruOrChuModles.get(i).prodid,
                                        StringUtil.parseEmpty(ruOrChuModles.get(i).uniqueCode), ruOrChuModles.get(i).refiorder,
                                        ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i).whid, "2", ruOrChuModles.get(i).qty,
                                        ruOrChuModles.get(i).barCodeType, gongName, refbillcode, ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                                break;

                            }
                        }
                    } else {
                        outJHModleList.add(new MyGoDownBCOutJHModle(ruOrChuModles.get(i).prodcode,
                                ruOrChuModles.get(i).pickqtytemp, mid, ruOrChuModles.get(i).prodid,
                                StringUtil.parseEmpty(ruOrChuModles.get(i).uniqueCode), ruOrChuModles.get(i).refiorder,
                                ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i).whid, "2", ruOrChuModles.get(i).qty,
                                ruOrChuModles.get(i).barCodeType, gongName, refbillcode, ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                    }
                } else {



                    if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") ||
                            StringUtil.isSame(mUser.rentid, "90062")) {
                        for (int k = 0; k < listProdDetailID.size(); k++) {
                            if (StringUtil.isSame(ruOrChuModles.get(i).id, listProdDetailID.get(k))) {
                                outModleList.add(new MyGoDownBCOutModle(ruOrChuModles.get(i).prodcode,
                                        ruOrChuModles.get(i).pickqtytemp, mid, ruOrChuModles.get(i).prodid,
                                        StringUtil.parseEmpty(ruOrChuModles.get(i).batchcode), ruOrChuModles.get(i).refiorder,
                                        ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i).whid, "1", "", "", ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                                break;
                            }
                        }
                    } else {

                        outModleList.add(new MyGoDownBCOutModle(ruOrChuModles.get(i).prodcode,
                                ruOrChuModles.get(i).pickqtytemp, mid, ruOrChuModles.get(i).prodid,
                                StringUtil.parseEmpty(ruOrChuModles.get(i).batchcode), ruOrChuModles.get(i).refiorder,
                                ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i).whid, "1", "", "", ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                    }
                }
            } else {//入库
                if (!StringUtil.isEmpty(ruOrChuModles.get(i).uniqueCode)) {//惟一码入库
                    if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") ||
                            StringUtil.isSame(mUser.rentid, "90062")) {

                        for (int k = 0; k < listProdDetailID.size(); k++) {
                            if (StringUtil.isSame(ruOrChuModles.get(i).id, listProdDetailID.get(k))) {
                                // Unlike the first loop, batchcode is passed without
                                // StringUtil.parseEmpty here.
                                bcjhModleList.add(new MyGoDownBCJHModle(ruOrChuModles.get(i).prodcode,
                                        ruOrChuModles.get(i).pickqtytemp, mid, ruOrChuModles.get(i).batchcode, "2",
                                        ruOrChuModles.get(i).qty, ruOrChuModles.get(i).barCodeType, ruOrChuModles.get(i).refbilltypeid,
                                        ruOrChuModles.get(i).prodid, gongName, refbillcode, ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                                break;
                            }
                        }
                    } else {
                        bcjhModleList.add(new MyGoDownBCJHModle(ruOrChuModles.get(i).prodcode,
                                ruOrChuModles.get(i).pickqtytemp, mid, ruOrChuModles.get(i).batchcode, "2",
                                ruOrChuModles.get(i).qty, ruOrChuModles.get(i).barCodeType, ruOrChuModles.get(i).refbilltypeid,
                                ruOrChuModles.get(i).prodid, gongName, refbillcode, ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                    }
                } else {

                    if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") ||
                            StringUtil.isSame(mUser.rentid, "90062")) {

                        for (int k = 0; k < listProdDetailID.size(); k++) {
                            if (StringUtil.isSame(ruOrChuModles.get(i).id, listProdDetailID.get(k))) {
                                gbcModle.add(new MyGoDownBCModle(ruOrChuModles.get(i).prodcode,
                                        ruOrChuModles.get(i).pickqtytemp, mid, "", "1", "", "", ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i)
                                        .id, ruOrChuModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                                break;
                            }
                        }
                    } else {
                        gbcModle.add(new MyGoDownBCModle(ruOrChuModles.get(i).prodcode,
                                ruOrChuModles.get(i).pickqtytemp, mid, "", "1", "", "", ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i)
                                .id, ruOrChuModles.get(i).isbatchcontrol,JSON.toJSON(maps)));
                    }
                }
            }
        }


        // The table holds only one kind of row. If any unique-code row was built, only those rows
        // are sent; otherwise the plain rows are sent, possibly as an empty array.
        if (StringUtil.isSame(action, "StockOutAction.ScanConfirmStockOut")) {
            paramats.setParameter(
                    "table",
                    (outJHModleList.size() != 0 ? JSON.toJSON(outJHModleList)
                            : JSON.toJSON(outModleList)));
        } else {
            paramats.setParameter(
                    "table",
                    (bcjhModleList.size() != 0 ? JSON.toJSON(bcjhModleList)
                            : JSON.toJSON(gbcModle)));
        }
        // Box codes are sent only for the two scan-confirm actions; any other action gets neither
        // code_type nor box_codes.
        if (StringUtil.isSame(action,
                "StockOutAction.ScanConfirmStockOut")
                || StringUtil.isSame(action,
                "StockInAction.ScanConfirmStockIn")) {
            paramats.setParameter("code_type","0");
            // Box codes from both lists are joined with commas, myGoDownModles first.
            StringBuffer boxcodes = new StringBuffer();
            for (int j = 0; j < myGoDownModles.size(); j++) {
                if (!StringUtil.isEmpty(myGoDownModles.get(j).codeInfos.size())) {

                for (int i = 0; i < myGoDownModles.get(j).codeInfos.size(); i++) {
                    if (!StringUtil.isEmpty(myGoDownModles.get(j).codeInfos.get(i).box_code)) {
                        boxcodes.append(myGoDownModles.get(j).codeInfos.get(i).box_code);
                        boxcodes.append(",");
                    }
                }
            }}

            for (int i = 0; i < ruOrChuModles.size(); i++) {

                for (int j = 0; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).box_code)) {
                        boxcodes.append(ruOrChuModles.get(i).codeInfos.get(j).box_code);
                        boxcodes.append(",");
                    }
                }

            }
            // Drops the trailing comma: "B1,B2," becomes "B1,B2". With no box codes the parameter
            // is an empty string.
            paramats.setParameter("box_codes", !StringUtil.isEmpty(boxcodes) ? boxcodes.substring(0,boxcodes.length()-1) : "");

        }

        if (StringUtil.isSame(action, "StockOutAction.ScanConfirmStockOut")) {

            // A fresh buffer, reusing the name for security codes.
            StringBuffer boxcodes = new StringBuffer();
            for (int j = 0; j < myGoDownModles.size(); j++) {
                if (!StringUtil.isEmpty(myGoDownModles.get(j).codeInfos.size())) {

                for (int i = 0; i < myGoDownModles.get(j).codeInfos.size(); i++) {
                    // Only code entries with tag 0 and a non-empty security_code are sent. Each is
                    // paired with its row id as "code:id".
                    if (myGoDownModles.get(j).codeInfos.get(i).tag==0 && !StringUtil.isEmpty(myGoDownModles.get(j).codeInfos.get(i).security_code)) {
                        boxcodes.append(myGoDownModles.get(j).codeInfos.get(i).security_code+":"+myGoDownModles.get(j).id);
                        boxcodes.append(",");
                    }
                }
            }}

            for (int i = 0; i < ruOrChuModles.size(); i++) {

                for (int j = 0; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (ruOrChuModles.get(i).codeInfos.get(j).tag==0 && !StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).security_code)) {
                        boxcodes.append(ruOrChuModles.get(i).codeInfos.get(j).security_code+":"+ruOrChuModles.get(i).id);
                        boxcodes.append(",");
                    }
                }

            }
            // Example: codes S1 on row 10 and S2 on row 11 give "S1:10,S2:11". With none, an empty
            // string is sent.
            paramats.setParameter("security_codes", !StringUtil.isEmpty(boxcodes) ? boxcodes.substring(0,boxcodes.length()-1) : "");
        }
        // Built only for stock-out. On stock-in the list stays empty and is not sent.
        List<MyYuCaiParmtModel> yuCaiParmtModelList = new ArrayList<>();

        if (StringUtil.isSame(action, "StockOutAction.ScanConfirmStockOut")) {

            for (int j = 0; j < myGoDownModles.size(); j++) {
                if (!StringUtil.isEmpty(myGoDownModles.get(j).codeInfos.size())) {

                    for (int i = 0; i < myGoDownModles.get(j).codeInfos.size(); i++) {

                        // Only tag 2 entries that have a drawingno are reported. Entries of that
                        // tag without a drawingno are skipped.
                        if (myGoDownModles.get(j).codeInfos.get(i).tag==2 && !StringUtil.isEmpty(myGoDownModles.get(j).codeInfos.get(i).drawingno)) {
                            yuCaiParmtModelList.add(new MyYuCaiParmtModel(myGoDownModles.get(j).codeInfos.get(i).barcode,
                                    myGoDownModles.get(j).codeInfos.get(i).prodmarkcode, myGoDownModles.get(j).codeInfos.get(i).vendorthreecode,
                                    myGoDownModles.get(j).codeInfos.get(i).drawingno));
                        }

                    }
                }
            }

            for (int i = 0; i < ruOrChuModles.size(); i++) {

                for (int j = 0; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (ruOrChuModles.get(i).codeInfos.get(j).tag==2 && !StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).drawingno)) {
                        yuCaiParmtModelList.add(new MyYuCaiParmtModel(ruOrChuModles.get(i).codeInfos.get(j).barcode,
                                ruOrChuModles.get(i).codeInfos.get(j).prodmarkcode,ruOrChuModles.get(i).codeInfos.get(j).vendorthreecode,
                                ruOrChuModles.get(i).codeInfos.get(j).drawingno));
                    }
                }

            }
            // Sent even when empty, as an empty JSON array, on every stock-out.
            paramats.setParameter("yuChaiBarcodeDetail", JSON.toJSON(yuCaiParmtModelList));

        }
        // The result is handled by ChuOrRuOk, which also receives the dialog. This method does not
        // dismiss the loading dialog opened at the start.
        new ApiCaller2(new ChuOrRuOk(this, dialog)).entrace(
                Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * This wires up the save dialog. Stock-out shows the delivery area ("未指定" when none is set);
     * stock-in hides it. The edit icon is always hidden.
     */
    public void lisnerItemRuOrChuBC(View view, final Dialog dialog) {
        View v_top = view.findViewById(R.id.v_top);
        View v_bottom = view.findViewById(R.id.v_bottom);
        TextView tv_is = (TextView) view.findViewById(R.id.tv_is);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_refbillcode = (TextView) view.findViewById(R.id.tv_refbillcode);
        tv_refbillcode.setText("来源单号:" + refbillcode + "    对象:" + gongName);

        LinearLayout layoutSendAdree = (LinearLayout) view.findViewById(R.id.lr_sendAdree);
        TextView tvSendAdree = (TextView) view.findViewById(R.id.tv_sendAdree);
        ImageView imgEidtSendAdree = (ImageView) view.findViewById(R.id.img_eidtSendAdree);

        if (isChuOrRu.equals("out")) {
            tv_is.setText(getResources().getString(R.string.meng_info15));
            layoutSendAdree.setVisibility(View.VISIBLE);
            //若发货区为空,提示"未指定"
            tvSendAdree.setText("发货区:" + (StringUtil.isEmpty(deliveryareaname) ? "未指定" : deliveryareaname));
        } else {
            tv_is.setText(getResources().getString(R.string.meng_info16));
            layoutSendAdree.setVisibility(View.GONE);
        }
        imgEidtSendAdree.setVisibility(View.GONE);

        tv_ok.setText("保存");
        tv_cancle.setText("退出");

        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The flag is cleared before saving, so a second tap only reopens the loading
                // dialog and does not send the save again. Within this code it is only ever set to
                // false.
                if (isButtonClick) {
                    isButtonClick = false;
                    // Any value other than "in" saves as stock-out. The dialog text above instead
                    // checks for "out", so an unexpected value shows the stock-in text but saves
                    // as stock-out.
                    if ("in".equals(isChuOrRu)) {
                        baoCun("StockInAction.StockInGetCode", dialog);
                    } else {
                        baoCun("StockOutAction.StockOutGetCode", dialog);
                    }
                } else {
                    showLoadDialog();
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Exit dismisses the dialog, then saves preferences and clears the finished data, in that
        // order. Tapping outside the panel (v_top/v_bottom) only dismisses it and keeps the data.
        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                saveSharedpreferences(1);
                cleanFinishData();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        v_top.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        v_bottom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * This builds the save request from both detail lists. stock_state is "2" for stock-out and
     * "1" for any other mode.
     */
    public void baoCun(String mode, Dialog dialog) {
        showLoadDialog("正在保存配件，请稍后！");
        String action = mode;
        Paramats paramats = new Paramats(action, mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid); // 租户ID
        paramats.setParameter("chainid", mUser.chainid); // 加盟商ID
        paramats.setParameter("userid", mUser.userid); // 用户ID
        paramats.setParameter("usertoken", mUser.userToken); // 登陆时令牌ID
        paramats.setParameter("docno", danHao);
        if (StringUtil.isSame(mode, "StockOutAction.StockOutGetCode")) {
            paramats.setParameter("stock_state", "2");
        } else {
            paramats.setParameter("stock_state", "1");
        }
        List<MyGoDownBCModle> myGoDownBCModles = new ArrayList<>();
        List<MyGoDownBCOutModle> myGoDownOutModles = new ArrayList<>();
        List<Map<String, Object>> batchCodesTemp = new ArrayList<>();
        // Duplicates are dropped before the ID matching below. The stock-in loop over
        // ruOrChuModles does not stop at the first match, so a repeated ID would add the same row
        // more than once.
        ListUtils.removeSameStrs(listProdDetailID);
        for (int i = 0; i < myGoDownModles.size(); i++) {
            // One list is reused for every row and cleared first, so each row is serialized with
            // only its own batch codes. Building it outside the loop would carry earlier rows'
            // entries forward.
            batchCodesTemp.clear();
            for (int j = 0; j < myGoDownModles.get(i).batchCodeOnlys.size(); j++) {
                // Only batch codes with a scanned quantity above zero are sent. A row with none
                // still goes out, with an empty batch list.
                if (MyIntegerUtils.parseDouble(myGoDownModles.get(i).batchCodeOnlys.get(j).scanQty) > 0) {
                    Map<String, Object> batchCodeTemp = new HashMap<>();
                    batchCodeTemp.put("batchcode", myGoDownModles.get(i).batchCodeOnlys.get(j).batchCode);
                    batchCodeTemp.put("qty", myGoDownModles.get(i).batchCodeOnlys.get(j).scanQty);
                    batchCodesTemp.add(batchCodeTemp);
                }
            }

            if (StringUtil.isSame(mode, "StockOutAction.StockOutGetCode")) {//出库

                // For these tenants, a row is submitted only if its id appears in
                // listProdDetailID. Every other tenant submits all rows, whether or not they were
                // scanned.
                if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") || StringUtil.isSame(mUser.rentid, "90062")) {//这几个租户只提交已扫描的明细
                    for (int j = 0; j < listProdDetailID.size(); j++) {
                        if (StringUtil.isSame(myGoDownModles.get(i).id, listProdDetailID.get(j))) {
                            // Quantities for myGoDownModles rows come from YiJianNums. The
                            // ruOrChuModles loop below uses pickqtytemp instead.
                            myGoDownOutModles.add(new MyGoDownBCOutModle(myGoDownModles.get(i).peiCode, myGoDownModles.get(i).YiJianNums, mid, myGoDownModles.get(i).peiId,
                                    StringUtil.parseEmpty(myGoDownModles.get(i).batchcode), myGoDownModles.get(i).refiorder, myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i).cangName, "",
                                    "", "", myGoDownModles.get(i).id, myGoDownModles.get(i).isbatchcontrol,
                                    JSON.toJSON(batchCodesTemp)));
                            break;
                        }
                    }
                } else {
                    myGoDownOutModles.add(new MyGoDownBCOutModle(myGoDownModles.get(i).peiCode, myGoDownModles.get(i).YiJianNums, mid, myGoDownModles.get(i).peiId, StringUtil.parseEmpty(myGoDownModles.get(i).batchcode),
                            myGoDownModles.get(i).refiorder, myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i).cangName, "",
                            "", "", myGoDownModles.get(i).id, myGoDownModles.get(i).isbatchcontrol,
                            JSON.toJSON(batchCodesTemp)));
                }

            } else {//入库
                if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") || StringUtil.isSame(mUser.rentid, "90062")) {
                    for (int j = 0; j < listProdDetailID.size(); j++) {
                        if (StringUtil.isSame(myGoDownModles.get(i).id, listProdDetailID.get(j))) {
                            myGoDownBCModles.add(new MyGoDownBCModle(myGoDownModles.get(i).peiCode, myGoDownModles.get(i).YiJianNums, mid,
                                    StringUtil.parseEmpty(myGoDownModles.get(i).batchcode), "1", "", "", myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i).id, myGoDownModles.get(i).isbatchcontrol,
                                    JSON.toJSON(batchCodesTemp)));
                            break;
                        }
                    }
                } else {
                    myGoDownBCModles.add(new MyGoDownBCModle(myGoDownModles.get(i).peiCode, myGoDownModles.get(i).YiJianNums, mid,
                            StringUtil.parseEmpty(myGoDownModles.get(i).batchcode), "1", "", "", myGoDownModles.get(i).refbilltypeid, myGoDownModles.get(i).id,
                            myGoDownModles.get(i).isbatchcontrol,
                            JSON.toJSON(batchCodesTemp)));
                }

            }
        }
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            batchCodesTemp.clear();
            for (int j = 0; j < ruOrChuModles.get(i).batchCodeOnlys.size(); j++) {
                if (MyIntegerUtils.parseDouble(ruOrChuModles.get(i).batchCodeOnlys.get(j).scanQty) > 0) {
                    Map<String, Object> batchCodeTemp = new HashMap<>();
                    batchCodeTemp.put("batchcode", ruOrChuModles.get(i).batchCodeOnlys.get(j).batchCode);
                    batchCodeTemp.put("qty", ruOrChuModles.get(i).batchCodeOnlys.get(j).scanQty);
                    batchCodesTemp.add(batchCodeTemp);
                }
            }
            if (StringUtil.isSame(mode, "StockOutAction.StockOutGetCode")) {//出库
                if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") || StringUtil.isSame(mUser.rentid, "90062")) {//这几个租户只提交已扫描的明细
                    for (int j = 0; j < listProdDetailID.size(); j++) {
                        if (StringUtil.isSame(ruOrChuModles.get(i).id, listProdDetailID.get(j))) {
                            myGoDownOutModles.add(new MyGoDownBCOutModle(ruOrChuModles.get(i).prodcode, ruOrChuModles.get(i).pickqtytemp, mid, ruOrChuModles.get(i).prodid,
                                    StringUtil.parseEmpty(ruOrChuModles.get(i).batchcode), ruOrChuModles.get(i).refiorder, ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i).whid, "",
                                    "", "", ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol,
                                    JSON.toJSON(batchCodesTemp)));
                            break;
                        }
                    }
                } else {
                    myGoDownOutModles.add(new MyGoDownBCOutModle(ruOrChuModles.get(i).prodcode, ruOrChuModles.get(i).pickqtytemp, mid,
                            ruOrChuModles.get(i).prodid, StringUtil.parseEmpty(ruOrChuModles.get(i).batchcode), ruOrChuModles.get(i).refiorder,
                            ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i).whid, "", "", "", ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol,
                            JSON.toJSON(batchCodesTemp)));
                }
            } else {//入库
                if (StringUtil.isSame(mUser.rentid, "5022") || StringUtil.isSame(mUser.rentid, "4353") || StringUtil.isSame(mUser.rentid, "90062")) {
                    for (int j = 0; j < listProdDetailID.size(); j++) {
                        if (StringUtil.isSame(ruOrChuModles.get(i).id, listProdDetailID.get(j))) {
                            myGoDownBCModles.add(new MyGoDownBCModle(ruOrChuModles.get(i).prodcode, ruOrChuModles.get(i).pickqtytemp, mid, StringUtil.parseEmpty(ruOrChuModles.get(i).batchcode), "1", "",
                                    "", ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol, JSON.toJSON
                                    (batchCodesTemp)));
                        }
                    }
                } else {
                    myGoDownBCModles.add(new MyGoDownBCModle(ruOrChuModles.get(i).prodcode, ruOrChuModles.get(i).pickqtytemp, mid,
                            StringUtil.parseEmpty(ruOrChuModles.get(i).batchcode), "1", "", "", ruOrChuModles.get(i).refbilltypeid, ruOrChuModles.get(i).id, ruOrChuModles.get(i).isbatchcontrol,
                            JSON.toJSON(batchCodesTemp)));
                }
            }

        }
        // The table holds the stock-out rows or the stock-in rows, depending on the mode.
        paramats.setParameter("table", StringUtil.isSame(mode, "StockOutAction.StockOutGetCode") ? JSON.toJSON(myGoDownOutModles) : JSON.toJSON(myGoDownBCModles));
        // Box codes and the bill id are attached only for the two save modes used by the dialog.
        if (StringUtil.isSame(mode, "StockOutAction.StockOutGetCode") || StringUtil.isSame(mode, "StockInAction.StockInGetCode")) {
            paramats.setParameter("bill_id", mid);
            paramats.setParameter("code_type", "0");
            // 所有已扫箱码，逗号分隔
            StringBuffer paramBuffer = new StringBuffer();
            for (int i = 0; i < myGoDownModles.size(); i++) {
                if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())) {
                    for (int j = 0; j < myGoDownModles.get(i).codeInfos.size(); j++) {
                        if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.get(j).box_code)) {
                            paramBuffer.append(myGoDownModles.get(i).codeInfos.get(j).box_code);
                            paramBuffer.append(",");
                        }
                    }
                }
            }
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                for (int j = 0; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).box_code)) {
                        paramBuffer.append(ruOrChuModles.get(i).codeInfos.get(j).box_code);
                        paramBuffer.append(",");
                    }
                }
            }
            // Each box code is followed by a comma, so the last one is cut off. For example,
            // "A1,B2," becomes "A1,B2". With no box codes, an empty string is sent.
            paramats.setParameter("box_codes", !StringUtil.isEmpty(paramBuffer) ? paramBuffer.substring(0, paramBuffer.length() - 1) : "");
        }
        if (StringUtil.isSame(mode, "StockOutAction.StockOutGetCode")) {
            // 防伪码:明细ID，逗号分隔
            StringBuffer security_code = new StringBuffer();
            for (int i = 0; i < myGoDownModles.size(); i++) {
                if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())) {
                    for (int j = 0; j < myGoDownModles.get(i).codeInfos.size(); j++) {
                        // Only codes with tag 0 count as security codes. Each is sent as
                        // "code:detailId", comma-joined, for example "X9:101,Y7:102" with the
                        // trailing comma removed.
                        if (myGoDownModles.get(i).codeInfos.get(j).tag == 0) {
                            if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.get(j).security_code)) {
                                security_code.append(myGoDownModles.get(i).codeInfos.get(j).security_code + ":" + myGoDownModles.get(i).id);
                                security_code.append(",");
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                for (int j = 0; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (ruOrChuModles.get(i).codeInfos.get(j).tag == 0) {
                        if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).security_code)) {
                            security_code.append(ruOrChuModles.get(i).codeInfos.get(j).security_code + ":" + ruOrChuModles.get(i).id);
                            security_code.append(",");
                        }
                    }
                }
            }
            paramats.setParameter("security_codes", !StringUtil.isEmpty(security_code) ? security_code.substring(0, security_code.length() - 1) : "");
        }

        List<MyYuCaiParmtModel> myYuCaiParmtModels = new ArrayList<>();
        if (StringUtil.isSame(mode, "StockOutAction.StockOutGetCode")) {
            for (int i = 0; i < myGoDownModles.size(); i++) {
                if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())) {
                    for (int j = 0; j < myGoDownModles.get(i).codeInfos.size(); j++) {
                        // Codes with tag 2 and a drawing number go into yuChaiBarcodeDetail. This
                        // list is built and sent only for stock-out.
                        if (myGoDownModles.get(i).codeInfos.get(j).tag == 2) {
                            if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.get(j).drawingno)) {
                                myYuCaiParmtModels.add(new MyYuCaiParmtModel(myGoDownModles.get(i).codeInfos.get(j).barcode, myGoDownModles.get(i).codeInfos.get(j).prodmarkcode,
                                        myGoDownModles.get(i).codeInfos.get(j).vendorthreecode, myGoDownModles.get(i).codeInfos.get(j).drawingno));
                            }
                        }
                    }
                }
            }
            for (int i = 0; i < ruOrChuModles.size(); i++) {
                for (int j = 0; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                    if (ruOrChuModles.get(i).codeInfos.get(j).tag == 2) {
                        if (!StringUtil.isEmpty(ruOrChuModles.get(i).codeInfos.get(j).drawingno)) {
                            myYuCaiParmtModels.add(new MyYuCaiParmtModel(ruOrChuModles.get(i).codeInfos.get(j).barcode, ruOrChuModles.get(i).codeInfos.get(j).prodmarkcode,
                                    ruOrChuModles.get(i).codeInfos.get(j).vendorthreecode, ruOrChuModles.get(i).codeInfos.get(j).drawingno));
                        }
                    }
                }
            }

            paramats.setParameter("yuChaiBarcodeDetail", JSON.toJSON(myYuCaiParmtModels));
        }
        // The dialog is handed to the callback so it can be handled once the call returns.
        new ApiCaller2(new BaoCun(this, dialog)).entrace(Constant.getErpUrl(this), paramats, GodownActivity.this, false);
    }

    /**
     * This uses the stock-out box-scan action whatever mode is given. mode and box_code are only
     * passed on to the callback.
     */
    public void newSaocases(String box_code, String mode) {
        showLoadDialog();
        String mAction = "StockOutAction.ScanBoxCode";
        Paramats paramats = new Paramats(mAction, mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid); // 租户ID
        paramats.setParameter("chainid", mUser.chainid); // 加盟商ID
        paramats.setParameter("userid", mUser.userid); // 用户ID
        paramats.setParameter("usertoken", mUser.userToken); // 登陆时令牌ID
        paramats.setParameter("code_type", "0");
        paramats.setParameter("box_code", box_code);
        paramats.setParameter("bill_id", mid);
        new ApiCaller2(new NewSaocases(this, mode, box_code)).entrace(Constant.getErpUrl(this), paramats,
                GodownActivity.this, false);
    }

    // 删除已扫的箱码，并把该箱数量退回待拣
    public void deleteXiang(String box_code, int in_qty) {
        // Only the first row holding this box code is changed. The search stops there.
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            for (int j = 0; j < myAllGoDownModles.get(i).codeInfos.size(); j++) {
                if (StringUtil.isSame(box_code, myAllGoDownModles.get(i).codeInfos.get(j).box_code)) {
                    isClick = true;
                    setEmpname();
                    lr_saoVisible.setVisibility(View.VISIBLE);
                    // Removing by index is safe here because the method returns right after. The
                    // removal must also come before setXiangNums, so the box count reflects the
                    // remaining boxes.
                    myAllGoDownModles.get(i).codeInfos.remove(j);
                    VibratorUtil.Vibrate(this, new long[]{200, 200}, false);
                    setVoice("减一箱");
                    double pickQty = MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).pickqtytemp);
                    double boxQty = in_qty;
                    // The box quantity moves from picked back to waiting. For example, with
                    // pickqtytemp "10", daiJianQty "5" and in_qty 4, waiting becomes 9 and picked
                    // becomes 6.
                    double daiJian = MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).daiJianQty) + boxQty;
                    myAllGoDownModles.get(i).codeInfos.size();
                    myAllGoDownModles.get(i).daiJianQty = StringUtil.subZeroAndDot("" + daiJian);
                    myAllGoDownModles.get(i).pickqtytemp = StringUtil.subZeroAndDot("" + (pickQty - boxQty));
                    tv_daJianNums.setText(myAllGoDownModles.get(i).daiJianQty);
                    setXiangNums(myAllGoDownModles.get(i).pickqtytemp, myAllGoDownModles.get(i).codeInfos);
                    // Empty counts are reset to "0" after the update, so later parsing sees a
                    // number.
                    if (StringUtil.isEmpty(myAllGoDownModles.get(i).box_code_count)) {
                        myAllGoDownModles.get(i).box_code_count = "0";
                    }
                    if (StringUtil.isEmpty(myAllGoDownModles.get(i).pickqtytemp)) {
                        myAllGoDownModles.get(i).pickqtytemp = "0";
                    }
                    // The scan area was shown above. It is hidden again once this row has no boxes
                    // left.
                    if (myAllGoDownModles.get(i).codeInfos.size() == 0) {
                        lr_saoVisible.setVisibility(View.GONE);
                    }
                    getFirstDatas();
                    return;
                }
            }
        }
        // This is reached only when no row holds the given box code.
        ToastUtil.showToast("没有找到可删除的箱码！");
    }

    Dialog dialogHandle_Xiang;
    EditText et_search_batch;
    EditText et_search_security;
    //库位输入
    LineEditText et_skid;
    GodownActivityModel godownActivityModel;
    /**
     * Cache of originalCode to product_code pairs. Entries are only appended here and never
     * removed, and a lookup takes the first match.
     */
    List<HengXinRuleBean> mListHengXinRules = new ArrayList<>();
    /**
     * Reply handler for the box-code save. On success, local state is cleared only when the reply
     * parses. On failure, it is cleared whether or not the reply parses.
     */
    private class BaoCunXiang extends DefaultHttpCallback {

        public BaoCunXiang(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue person = GsonUtil.getPerson(result,
                    ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
                cleanFinishData();
            }
        }
        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result,
                    ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            cleanFinishData();
        }
    }

    public void baoCunXiang(String op_type) {
        // The save always goes to StockOutAction with code_type "0", whatever isChuOrRu holds.
        Paramats paramats = new Paramats("StockOutAction.SaveBoxCodes", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("bill_id", mid);
        paramats.setParameter("docno", danHao);
        paramats.setParameter("code_type", "0");
        paramats.setParameter("op_type", op_type);
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < myGoDownModles.size(); i++) {
            if (!StringUtil.isEmpty(myGoDownModles.get(i).codeInfos.size())) {
                for (int j = 0; j < myGoDownModles.get(i).codeInfos.size(); j++) {
                    buffer.append(myGoDownModles.get(i).codeInfos.get(j).box_code);
                    buffer.append(",");
                }
            }
        }
        // Unlike the loop above, this one has no size guard, so every codeInfos list in
        // ruOrChuModles must be non-null.
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            for (int j = 0; j < ruOrChuModles.get(i).codeInfos.size(); j++) {
                buffer.append(ruOrChuModles.get(i).codeInfos.get(j).box_code);
                buffer.append(",");
            }
        }
        // Drops the trailing comma: codes A and B build "A,B," and are sent as "A,B". An empty
        // buffer sends "". Duplicate codes are sent as they were appended.
        paramats.setParameter("box_codes", (!StringUtil.isEmpty(buffer)) ? buffer.substring(0, buffer.length() - 1) : "");
        new ApiCaller2(new BaoCunXiang(this)).entrace(Constant.getErpUrl(this), paramats, GodownActivity.this, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 is the main product scan. 399 fills the security search, 499 sets the stock id, 199
        // fills the skid field and 299 fills the batch search.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String stringExtra = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("originalCode");
            String pkNums = data.getStringExtra("pkNums");
            String batchcode = data.getStringExtra("batchcode");
            if (stringExtra != null) {
                String modeName = tv_mode.getText().toString();
                boolean isFactory = StringUtil.isSame(modeName, "厂家码");
                // Factory-code mode takes precedence over every box and in/out path below and
                // looks up by originalCode, not by productId.
                if (isFactory) {
                    getProductActionDrawingNumberCode(originalCode, true, null);
                    return;
                }

                // With tv_addCases hidden, this is a plain product scan. Only inbound scans go
                // through vendor code resolution.
                if (tv_addCases.getVisibility() == View.GONE) {
                    if (isChuOrRu.equals("in")) {
                        // One-element array so the anonymous callback below can replace the
                        // barcode it captured.
                        final String[] finalBarcode = {stringExtra};
                        if (StringUtil.isMatches(originalCode) || StringUtil.isContain(originalCode, "www.yuchaizm.com")) {
                            YCScanUtils.getInstence().setIsYC(this, finalBarcode[0], new YCScanUtils.YCScan_sucessOrError() {
                                @Override
                                public void sucess(YCModel ycModel) {
                                    et_editText.setText("");
                                    et_editText.setText(ycModel.barcode);
                                    setTitleDatasYuCaiInWhid(ycModel);

                                }

                                @Override
                                public void failue() {
                                    if (finalBarcode[0].toLowerCase().contains("http") && finalBarcode[0].toLowerCase().contains("www.yuchaizm.com")) {
                                        // Keeps the value after "barid=" up to the first "&":
                                        // "...?barid=123&k=1" becomes "123".
                                        finalBarcode[0] = finalBarcode[0].substring(finalBarcode[0].indexOf("barid=") + "barid=".length());
                                        if ((finalBarcode[0].indexOf("&")) >= 0) {
                                            finalBarcode[0] = finalBarcode[0].substring(0, finalBarcode[0].indexOf("&"));
                                        }
                                    }
                                    et_editText.setText("");
                                    et_editText.setText(finalBarcode[0]);
                                    //恒新规则码：先查已缓存的对应关系，没有再向服务端查询
                                    boolean isTrue = godownActivityPresenter.isHengXinRuleCode(originalCode);
                                    if (isTrue) {
                                        boolean isHaveCode = false;
                                        for (int i = 0; i <mListHengXinRules.size(); i++) {
                                            if (StringUtil.isSame(mListHengXinRules.get(i).originalCode,originalCode)) {
                                                isHaveCode = true;
                                                // The cached product_code is passed as both the
                                                // barcode and the original-code argument.
                                                setTitleDatas(mListHengXinRules.get(i).product_code, "ok", null,mListHengXinRules.get(i).product_code, pkNums, batchcode);
                                                break;
                                            }
                                        }
                                        if (!isHaveCode){
                                        godownActivityModel.getScanBarcodeByHengXin(GodownActivity.this, originalCode, new GodownActivityCallback.IGetScanBarcodeByHengXinCodeCallback() {
                                            @Override
                                            public void getCode(String product_code) {
                                                // Caches the server answer, so a repeat scan of the
                                                // same originalCode skips the request. Two scans
                                                // before the reply arrives can each add an entry.
                                                HengXinRuleBean hengXinRuleBean = new HengXinRuleBean(originalCode, product_code);
                                                mListHengXinRules.add(hengXinRuleBean);
                                                setTitleDatas(product_code, "ok", null,product_code, pkNums, batchcode);
                                            }
                                        });
                                        }
                                    } else {
                                        // Non-rule codes keep the scanned value as the barcode and
                                        // the raw originalCode as the original code.
                                        setTitleDatas(finalBarcode[0], "ok", null, originalCode, pkNums, batchcode);
                                    }

                                }
                            });
                        } else {
                            et_editText.setText("");
                            et_editText.setText(finalBarcode[0]);
                            //恒新规则码：先查已缓存的对应关系，没有再向服务端查询
                            boolean isTrue = godownActivityPresenter.isHengXinRuleCode(originalCode);
                            if (isTrue) {
                                boolean isHaveCode = false;
                                for (int i = 0; i <mListHengXinRules.size(); i++) {
                                    if (StringUtil.isSame(mListHengXinRules.get(i).originalCode,originalCode)) {
                                        isHaveCode = true;
                                        setTitleDatas(mListHengXinRules.get(i).product_code, "ok", null,mListHengXinRules.get(i).product_code, pkNums, batchcode);
                                        break;
                                    }
                                }
                                if (!isHaveCode){
                                    godownActivityModel.getScanBarcodeByHengXin(GodownActivity.this, originalCode, new GodownActivityCallback.IGetScanBarcodeByHengXinCodeCallback() {
                                        @Override
                                        public void getCode(String product_code) {
                                            HengXinRuleBean hengXinRuleBean = new HengXinRuleBean(originalCode, product_code);
                                            mListHengXinRules.add(hengXinRuleBean);
                                            setTitleDatas(product_code, "ok", null,product_code, pkNums, batchcode);
                                        }
                                    });
                                }
                            } else {
                                // Same resolution as the failure path above, but without URL
                                // trimming, because the scan was not matched as a vendor code.
                                setTitleDatas(finalBarcode[0], "ok", null, originalCode, pkNums, batchcode);
                            }

                        }
                    } else {
                        // Outbound scans go straight to setTitleDatas without vendor or cache
                        // lookups.
                        et_editText.setText("");
                        et_editText.setText(stringExtra);

                        setTitleDatas(stringExtra, "ok", null, originalCode, pkNums, batchcode);

                    }
                } else {
                    // With tv_addCases visible, its label decides the path. The add and delete box
                    // labels route the scan to newSaocases; any other label runs a security-code
                    // lookup.
                    if ((StringUtil.isSame(tv_addCases.getText().toString(), "添加箱包") || StringUtil.isSame(tv_addCases.getText().toString(), "删除箱包"))) {
                        et_editText.setText("");
                        et_editText.setText(stringExtra);
                        newSaocases(stringExtra, "ok");
                    } else {
                        if (stringExtra.contains("http://ac.vendor.example/q/?")) {
                            // The +2 skips "p=": "...?p=ABC&z=1" becomes "ABC".
                            stringExtra = stringExtra.substring(stringExtra.indexOf("p=") + 2);
                            if (stringExtra.contains("&")) {
                                stringExtra = stringExtra.substring(0, stringExtra.indexOf("&"));
                            }
                        }
                        et_editText.setText("");
                        et_editText.setText(stringExtra);


                        getsecurityMethod(stringExtra, new SecurityMethod() {
                            @Override
                            public void sucess(String barCode, String securityCode) {

                            }
                        });
                    }
                }
            } else {
                // Reached when the scan result carries no productId extra.
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        } else if (requestCode == 399 && resultCode == RESULT_OK) {
            String stringExtra = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("originalCode");
            if (stringExtra != null) {
                et_search_security.setText(stringExtra);
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        } else if (requestCode == 499 && resultCode == RESULT_OK) {
            String stringExtra = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("productId");
            if (!StringUtil.isEmpty(stringExtra)) {
                godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(stringExtra));
            } else {
                Toast.makeText(this, "未扫到任何的产品信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 199 && resultCode == RESULT_OK) {
            String stringExtra = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("productId");
            String ordercode = data.getStringExtra("originalCode");
            String barcodePIDStr = data.getStringExtra("barcodePIDStr");
            if (stringExtra != null) {
                et_skid.setText("");
                // The lower-case comparison lets "HTTP" and "A=HJ" match as well.
                if (stringExtra.toLowerCase().contains("http")
                        && stringExtra.toLowerCase().contains("a=hj")) {
                    String substring = originalCode.substring(originalCode.indexOf("x=") + 2);
                    if (substring.indexOf("&") > 0) {
                        substring = substring.substring(0,
                                substring.indexOf("&"));
                    }

                    // The +2 skips "c=". An "&" at index 0 does not truncate, because the test is
                    // > 0.
                    stringExtra = stringExtra.substring(stringExtra.indexOf("c=") + 2);
                    if (stringExtra.indexOf("&") > 0) {
                        stringExtra = stringExtra.substring(0,
                                stringExtra.indexOf("&"));
                    }

                }

                et_skid.setText(stringExtra);
            } else {
                Toast.makeText(this, "未扫到任何的产品的信息", Toast.LENGTH_SHORT).show();
            }
        } else if (requestCode == 299 && resultCode == RESULT_OK) {
            String stringExtra = data.getStringExtra("productId");
            String originalCode = data.getStringExtra("productId");
            String ordercode = data.getStringExtra("originalCode");
            String barcodePIDStr = data.getStringExtra("barcodePIDStr");
            String batchcode = data.getStringExtra("batchcode");
            if (stringExtra != null) {

                // A non-empty batchcode extra wins; otherwise the raw originalCode becomes the
                // batch text before addBatchCode runs.
                if(!StringUtil.isEmpty(batchcode)){
                    et_search_batch.setText(batchcode);
                }else{
                    et_search_batch.setText(ordercode);
                }
                addBatchCode();
            } else {

                Toast.makeText(this, "未扫到任何的产品的信息", Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void getXiangMa() {
        showLoadDialog();
        Paramats paramats;
        // The box-code list endpoint follows the bill direction; the save in baoCunXiang does not.
        if (isChuOrRu.equals("in")) {
            paramats = new Paramats("StockInAction.GetBoxCodeList", mUser.rentid);
        } else {
            paramats = new Paramats("StockOutAction.GetBoxCodeList", mUser.rentid);
        }
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("bill_id", mid);
        new ApiCaller2(new GetXiangMa(this)).entrace(Constant.getErpUrl(this), paramats, GodownActivity.this, false);
    }

    /**
     * Each call builds a new dialog and replaces the previous reference in dialogHandle_Xiang.
     */
    public void setDialogXiang(List<GoDownXiangModle> goDownXiangModles, String refbilltypeid, String refiorder) {
        dialogHandle_Xiang = new Dialog(this, R.style.Theme_Transparent);
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_new_godown, null);
        dialogHandle_Xiang.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle_Xiang.setContentView(inflate);
        dialogHandle_Xiang.show();
        //点击事件
        lisnerItemDialogXiang(inflate, dialogHandle_Xiang, goDownXiangModles, refbilltypeid, refiorder);
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialogHandle_Xiang.getWindow().getAttributes();
        // The dialog takes 90% of the display width: 1080 px becomes 972 px, with the fraction
        // truncated by the int cast.
        params.width = (int) (d.getWidth() * 0.9);
        dialogHandle_Xiang.getWindow().setAttributes(params);
    }
    List<GoDownXiangModle> goDownXiangModlesTemp = new ArrayList<>();//批次码列表
    TextView tv_xiangma;
    private Dialog mDialog;
    private MenuAdapter mAdapter;
    private ArrayList<String> modeStr;
    private ArrayList<String> modeInStr;


    public void lisnerItemDialogXiang(View view,final Dialog dialogHandle,final List<GoDownXiangModle> goDownXiangModles,final String refbilltypeid,final String refiorder){
        // The dialog adapter is bound to goDownXiangModlesTemp. Its contents are replaced in
        // place, and the adapter is notified, so the adapter keeps the same list object.
        goDownXiangModlesTemp.clear();
        goDownXiangModlesTemp.addAll(goDownXiangModles);
        this.refiorder=refiorder;

        TextView tv_security = view.findViewById(R.id.tv_security);
        TextView tv_batchCode = view.findViewById(R.id.tv_batchCode);
        View v_security =view.findViewById(R.id.v_security);
        View v_batchCode = view.findViewById(R.id.v_batchCode);
        // "SS" bills show both the security and the batch tabs, with security selected. Other
        // bills show only the security tab, disabled, so it cannot be switched.
        if(StringUtil.isSame(refbilltypeid,"SS")){
            tv_security.setVisibility(View.VISIBLE);
            tv_batchCode.setVisibility(View.VISIBLE);
            v_security.setVisibility(View.VISIBLE);
            v_batchCode.setVisibility(View.INVISIBLE);

            tv_security.setTextColor(getResources().getColor(R.color.color_juse));
            tv_batchCode.setTextColor(getResources().getColor(R.color.color_black));
            v_security.setBackgroundResource(R.color.color_juse);
            v_batchCode.setBackgroundResource(R.color.color_juse);
            tv_security.setEnabled(true);
            tv_batchCode.setEnabled(true);
        }else{
            tv_security.setVisibility(View.VISIBLE);
            tv_batchCode.setVisibility(View.GONE);
            v_security.setVisibility(View.VISIBLE);
            v_batchCode.setVisibility(View.GONE);

            tv_security.setTextColor(getResources().getColor(R.color.color_black));
            tv_batchCode.setTextColor(getResources().getColor(R.color.color_black));
            v_security.setBackgroundResource(R.color.color_divider);
            v_batchCode.setBackgroundResource(R.color.color_divider);
            tv_security.setEnabled(false);
            tv_batchCode.setEnabled(false);
        }

        tv_xiangma = (TextView) view.findViewById(R.id.tv_xiangma);
        et_search_security = (EditText) view.findViewById(R.id.et_search_security);
        RelativeLayout rl_scan_add = (RelativeLayout) view.findViewById(R.id.rl_scan_add);
        RelativeLayout rl_scan = (RelativeLayout) view.findViewById(R.id.rl_scan);
        TextView tv_order = (TextView) view.findViewById(R.id.tv_order);
        TextView tv_all = (TextView) view.findViewById(R.id.tv_all);
        ListView lv_dialog=(ListView) view.findViewById(R.id.lv_dialog);
        adapterdialog=new MyAdapterdialog(goDownXiangModlesTemp);
        lv_dialog.setAdapter(adapterdialog);
        setXiangOrSecurityCode(goDownXiangModles);
        setXiangOrSecurityOrder(goDownXiangModles);
        // The dialog always opens on the per-order tab.
        tag = 0;
        view.findViewById(R.id.img_x).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(dialogHandle!=null&&dialogHandle.isShowing()&&!isFinishing()){
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_scan_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The batch-code branch runs only for bill type "SS" while the batch tab is
                // selected. Any other state adds a security code instead.
                if(StringUtil.isSame(refbilltypeid,"SS")&&v_batchCode.getVisibility()==View.VISIBLE){
                    //批次管控配件
                    if(goDownXiangModlesTemp!=null&&goDownXiangModlesTemp.size()!=0&&StringUtil.isSame(goDownXiangModlesTemp.get(0).datasource,"1")){
                        ToastUtil.showToast("批次码管控配件增加的开单批次数据不能新增！");
                        // The click is tracked before every early return, so each path records it
                        // exactly once.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    if(StringUtil.isEmpty(et_search_security.getText().toString())){
                        ToastUtil.showToast("批次码不能为空！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The batch code is sent trimmed.
                    getSalSaleActionAddBatchCode(refiorder,et_search_security.getText().toString().trim());
                }else{
                    // tag 1 means the "all" tab, whose list is the merged copy of every group.
                    // Adding is allowed only on the per-order tab, tag 0.
                    if (tag == 1) {
                        ToastUtil.showToast("请在单个的页签下新增防伪码!");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }

                    if (StringUtil.isEmpty(et_search_security.getText().toString())) {
                        ToastUtil.showToast("防伪码不能为空");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    isClick = true;
                    setEmpname();
                    GoDownXiangModle goDownXiangModle = new GoDownXiangModle();
                    goDownXiangModle.security_code = et_search_security.getText().toString();
                    goDownXiangModle.tag = 0;
                    // The duplicate check runs across all groups, not only the current one. On a
                    // match it toasts, plays the "重复" voice and adds nothing.
                    if(getOrderSecurity(et_search_security.getText().toString())){
                        // Which list position_info indexes depends on the visible view. With
                        // view1, it points straight into myAllGoDownModles. With view2, it points
                        // into ruOrChuModles and is matched by id and whid. Otherwise it points
                        // into myGoDownModles, and its cangName is compared against whid.
                        if(view1.getVisibility()==View.VISIBLE){
                            goDownXiangModle.security_code_tag = "1";
                            myAllGoDownModles.get(position_info).codeInfos.add(goDownXiangModle);
                            setXiangOrSecurityCode(myAllGoDownModles.get(position_info).codeInfos);
                            setXiangOrSecurityOrder(myAllGoDownModles.get(position_info).codeInfos);
                        }else if(view2.getVisibility()==View.VISIBLE) {
                            for (int i=0;i<myAllGoDownModles.size();i++){
                                if (StringUtil.isSame(ruOrChuModles.get(position_info).id,myAllGoDownModles.get(i).id)&&
                                        StringUtil.isSame(ruOrChuModles.get(position_info).whid,myAllGoDownModles.get(i).whid)){
                                    goDownXiangModle.security_code_tag = "1";
                                    // The same GoDownXiangModle instance is added to every
                                    // matching group, so all groups share it.
                                    myAllGoDownModles.get(i).codeInfos.add(goDownXiangModle);
                                }
                            }
                        }else{
                            for (int i=0;i<myAllGoDownModles.size();i++){
                                if (StringUtil.isSame(myGoDownModles.get(position_info).id,myAllGoDownModles.get(i).id)&&
                                        StringUtil.isSame(myGoDownModles.get(position_info).cangName,myAllGoDownModles.get(i).whid)){
                                    goDownXiangModle.security_code_tag = "1";
                                    myAllGoDownModles.get(i).codeInfos.add(goDownXiangModle);
                                }
                            }
                        }
                        setFistSecurity(et_search_security.getText().toString(),"1");

                    }

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rl_scan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A one-element array lets the callback count how often permission was granted.
                // Only the first grant opens the scanner, so a repeated callback cannot start the
                // capture screen twice under request code 399.
                int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1){
                            Intent intent = new Intent(GodownActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue",1);

                            startActivityForResult(intent, 399);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_order.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tag = 0;
                tv_order.setBackground(getResources().getDrawable(R.drawable.textround_danhong));
                tv_all.setBackground(null);
                tv_order.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                tv_all.setTextColor(getResources().getColor(R.color.color_black));
                setXiangOrSecurityCode(goDownXiangModles);
                setXiangOrSecurityOrder(goDownXiangModles);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_all.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                tag = 1;
                tv_order.setBackground(null);
                tv_all.setBackground(getResources().getDrawable(R.drawable.textround_danhong));
                tv_order.setTextColor(getResources().getColor(R.color.color_black));
                tv_all.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
                setXiangOrSecurityCodeAll();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_security.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_security.setTextColor(getResources().getColor(R.color.color_juse));
                tv_batchCode.setTextColor(getResources().getColor(R.color.color_black));
                v_security.setVisibility(View.VISIBLE);
                v_batchCode.setVisibility(View.INVISIBLE);
                tv_order.setVisibility(View.VISIBLE);
                tv_all.setVisibility(View.VISIBLE);
                // Switching back to the security tab clears the input and restores the current
                // order's own entries, not the merged list.
                et_search_security.setText("");
                et_search_security.setHint("请输入防伪码");
                goDownXiangModlesTemp.clear();
                goDownXiangModlesTemp.addAll(goDownXiangModles);
                adapterdialog.notifyDataSetChanged();
                setXiangOrSecurityCode(goDownXiangModlesTemp);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_batchCode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_security.setTextColor(getResources().getColor(R.color.color_black));
                tv_batchCode.setTextColor(getResources().getColor(R.color.color_juse));
                v_security.setVisibility(View.INVISIBLE);
                v_batchCode.setVisibility(View.VISIBLE);
                // The per-order and all tabs are hidden on the batch tab, so tag keeps whatever
                // value it last had.
                tv_order.setVisibility(View.GONE);
                tv_all.setVisibility(View.GONE);
                et_search_security.setText("");
                et_search_security.setHint("请输入批次码");
                getbatchCode(refiorder);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    /**
     * 设置X码数据
     */
    public void setXiangOrSecurityCode(List<GoDownXiangModle> goDownXiangModles){
        // An entry with an empty security_code counts as a box code; any other entry counts as a
        // security code. Three entries with one code give "箱码:2 防伪码:1". The label is only updated
        // if tv_xiangma has been bound.
        int tagNum = 0;
        int codeNum = 0;
        for (int i=0;i<goDownXiangModles.size();i++){
            if(StringUtil.isEmpty(goDownXiangModles.get(i).security_code)){
                tagNum++;
            }else{
                codeNum++;
            }
        }
        if(tv_xiangma!=null) {
            tv_xiangma.setText("箱码:" + tagNum + "     防伪码:" + codeNum);
        }

    }

    /**
     * 设置X码数据
     */
    public void setXiangOrSecurityCodeAll(){
        // This rebuilds the display copy as all groups' codeInfos in group order and counts them
        // the same way as the single-list version.
        goDownXiangModlesTemp.clear();
        int tagNum = 0;
        int codeNum = 0;
        for (int j=0;j<myAllGoDownModles.size();j++){
            for (int i=0;i<myAllGoDownModles.get(j).codeInfos.size();i++){
                if(StringUtil.isEmpty(myAllGoDownModles.get(j).codeInfos.get(i).security_code)){
                    tagNum++;
                }else{
                    codeNum++;
                }
            }
            goDownXiangModlesTemp.addAll(myAllGoDownModles.get(j).codeInfos);
        }

        if(tv_xiangma!=null) {
            tv_xiangma.setText("箱码:" + tagNum + "     防伪码:" + codeNum);
        }
        if(adapterdialog!=null){
            adapterdialog.notifyDataSetChanged();
        }

    }

    /**
     * 设置X码按照顺序排序
     */
    public void setXiangOrSecurityOrder(List<GoDownXiangModle> goDownXiangModles){
        List<GoDownXiangModle> goDownModlesOrder=new ArrayList<>();
        for(int i=0;i<goDownXiangModles.size();i++){
            if(!StringUtil.isEmpty(goDownXiangModles.get(i).security_code)){
                goDownModlesOrder.add(goDownXiangModles.get(i));
            }
        }
        // Entries with a security code are moved behind the entries without one, keeping the
        // relative order inside each group. The passed list itself is reordered, not only the
        // display copy. For example, [A(code), B(box), C(code)] becomes [B, A, C].
        goDownXiangModles.removeAll(goDownModlesOrder);
        goDownXiangModles.addAll(goDownModlesOrder);
        goDownXiangModlesTemp.clear();
        goDownXiangModlesTemp.addAll(goDownXiangModles);
        if(adapterdialog!=null){
            adapterdialog.notifyDataSetChanged();
        }
    }

    /**
     * 判断防伪码有没重复
     */
    public boolean getOrderSecurity(String securityCode){

        // The first match returns false. An empty codeInfos list, or no groups at all, gives true.
        for (int j=0;j<myAllGoDownModles.size();j++){
            for (int i=0 ;i<myAllGoDownModles.get(j).codeInfos.size();i++){
                if(StringUtil.isSame(securityCode,myAllGoDownModles.get(j).codeInfos.get(i).security_code)){
                    ToastUtil.showToast("该防伪码已存在,请勿重复添加!");
                    setVoice("重复");
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * 设置箱和
     */
    public void setXiangNums(String numsStrs,List<GoDownXiangModle> goDownXiangModles){
        // An entry counts as a box when its box_code is not "". A value of "5" with two boxed
        // entries gives "5含(2箱)". tv_yiJianNums must already be bound.
        int num=0;
        for (int i=0;i<goDownXiangModles.size();i++){
            if(!StringUtil.isSame(goDownXiangModles.get(i).box_code,"")){
                num++;
            }
        }
        tv_yiJianNums.setText(numsStrs+"含("+num+"箱)");
    }


    /**
     * This does the same count as setXiangNums, written to the given view, for use inside list
     * rows.
     */
    public void setXiangHolderNums(TextView textView,String numsStrs,List<GoDownXiangModle> goDownXiangModles){
        int num=0;
        for (int i=0;i<goDownXiangModles.size();i++){
            if(!StringUtil.isSame(goDownXiangModles.get(i).box_code,"")){
                num++;
            }
        }
        textView.setText(numsStrs+"含("+num+"箱)");
    }
    // 扫码模式选择菜单
    private void initAddDialog() {
        // mDialog is shared with initAddDialogIn. Whichever of the two builds it first decides the
        // list and listener it keeps; later calls only show it again.
        if (mDialog == null) {
            mDialog = MyDialog.getMenuDialog(this, mAdapter=new MenuAdapter(this, modeStr),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            if (mDialog != null && mDialog.isShowing() && !isFinishing()) {
                                mDialog.dismiss();
                            }
                            // Picking the mode already shown only closes the menu.
                            if (!modeStr.get(position).equals(tv_mode.getText().toString())) {
                                tv_mode.setText(modeStr.get(position));

                                switch (modeStr.get(position)){
                                    // The plain barcode mode and the pack-count mode share one
                                    // handler.
                                    case "条码":
                                    case "包装数过码":
                                        barCode();
                                        break;
                                    case "防伪码":
                                        securityCode();
                                        break;
                                    case "厂家码":
                                        supperBarCode();
                                        break;
                                    case "箱包":
                                        bags();
                                        break;
                                    // Any label not matched above logs the analytics event and
                                    // leaves for the old entry screen.
                                    default:
                                        MobclickAgent.onEvent(GodownActivity.this,"warehouse_in_go_old",UmengparameterUtils.setParameter());
                                        StatService.onEvent(GodownActivity.this, "warehouse_in_go_old", "warehouse_in_go_old", 1, UmengparameterUtils.setParameter());
                                        gotoOld();
                                        break;
                                }

                            }
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        }
                    });

        }
        // Showing is skipped while the activity is finishing, so the dialog is not attached to a
        // window that is going away.
        if(!mDialog.isShowing()&&!this.isFinishing()){
            mDialog.show();
        }
    }

    // 入库扫码模式选择菜单
    private void initAddDialogIn() {
        if (mDialog == null) {
            mDialog = MyDialog.getMenuDialog(this, mAdapter=new MenuAdapter(this, modeInStr),
                    new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position,
                                                long id) {
                            if (mDialog != null && mDialog.isShowing() && !isFinishing()) {
                                mDialog.dismiss();
                            }
                            if (!modeInStr.get(position).equals(tv_mode.getText().toString())) {
                                tv_mode.setText(modeInStr.get(position));

                                // This menu has no security-code case, so such a label would fall
                                // through to the old entry screen.
                                switch (modeInStr.get(position)){
                                    case "条码":
                                    case "包装数过码":
                                        barCode();
                                        break;
                                    case "厂家码":
                                        supperBarCode();
                                        break;
                                    case "箱包":
                                        bags();
                                        break;
                                    default:
                                        MobclickAgent.onEvent(GodownActivity.this,"warehouse_in_go_old",UmengparameterUtils.setParameter());
                                        StatService.onEvent(GodownActivity.this, "warehouse_in_go_old", "warehouse_in_go_old", 1, UmengparameterUtils.setParameter());
                                        gotoOld();
                                        break;
                                }
                            }
                            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                        }
                    });

        }
        if(!mDialog.isShowing()&&!this.isFinishing()){
            mDialog.show();
        }
    }

    //老入口
    private void gotoOld(){
        Intent intent=new Intent(GodownActivity.this, HjOutJianMaInfosActivity.class);
        intent.putExtra("isnogetcodeStr","1");
        intent.putExtra("id",mid);
        // isChuOrRu starts as "", so equals cannot hit null here. Only "in" adds outOrEnter;
        // outbound leaves it unset.
        if(isChuOrRu.equals("in")){
            intent.putExtra("outOrEnter","enter");
        }
        startActivity(intent);
        // Local data is cleared after the old screen is started.
        cleanFinishData();
    }
    //列表
    SlideCutListView slideCutListView;
    /**
     * Shown and hidden together with tv_addCases.
     */
    View v_v1;
    //对话框
    Dialog dialogNullSkidHandle, dialogEditNums, dialogHandle;

    //防伪码
    private void securityCode() {
        // Anti-counterfeit mode shows the add toggle and its divider and turns off row touch on
        // the list. Clearing et_editText drops input left over from the previous mode. The
        // receiver is registered last, once the layout for this mode is set.
        et_editText.setHint("请扫描配件防伪码确认数量");
        tv_addCases.setVisibility(View.VISIBLE);
        v_v1.setVisibility(View.VISIBLE);
        lr_saoVisible.setVisibility(View.GONE);
        et_editText.setText("");
        tv_addCases.setText("增加模式");
        tv_addCases.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        slideCutListView.setOnTouch(false);
        registerScanBroadCast();
    }

    //条码
    private void barCode(){
        // Barcode mode hides the add toggle and divider and turns row touch on the list back on.
        et_editText.setHint("请扫描配件条码确认数量");
        tv_addCases.setVisibility(View.GONE);
        v_v1.setVisibility(View.GONE);
        lr_saoVisible.setVisibility(View.GONE);
        et_editText.setText("");
        slideCutListView.setOnTouch(true);
        registerScanBroadCast();
    }

    //厂家码
    private void supperBarCode(){
        // This uses the same layout as barcode mode, and only the hint differs.
        et_editText.setHint("请扫厂家条码确认数量");
        tv_addCases.setVisibility(View.GONE);
        v_v1.setVisibility(View.GONE);
        lr_saoVisible.setVisibility(View.GONE);
        et_editText.setText("");
        slideCutListView.setOnTouch(true);
        registerScanBroadCast();
    }


    //箱包
    private void bags() {
        // Box mode uses the same layout as anti-counterfeit mode, with a different label on the
        // toggle.
        et_editText.setHint("请扫描配件箱码确认数量");
        tv_addCases.setVisibility(View.VISIBLE);
        v_v1.setVisibility(View.VISIBLE);
        lr_saoVisible.setVisibility(View.GONE);
        et_editText.setText("");
        tv_addCases.setText("添加箱包");
        tv_addCases.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        slideCutListView.setOnTouch(false);
        registerScanBroadCast();
    }

    //注册广播接收器
    private void registerScanBroadCast() {

        // Both scan receivers are dropped before one is registered, so switching modes never
        // leaves two callbacks answering the same scan. If the mode text matches no case below, no
        // new broadcast receiver is registered, and the Bluetooth callback set by the last matched
        // mode stays in place.
        Common.getInstance(this).unRegisterScanBroadCast2();
        Common.getInstance(this).unRegisterScanBroadCast2_first();


        // The receiver is chosen from the text shown in tv_mode at this moment, so a caller must
        // set that text before calling this. The first argument to setScanDatas follows the mode:
        // 1 for 条码, 旧版 and 包装数过码, 2 for 箱包, 3 for 防伪码 and 4 for 厂家码.
        switch (tv_mode.getText().toString().trim()) {
            case "条码":
            case "旧版":
            case "包装数过码":
                Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
                    @Override
                    public void sucess(String value, String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                        //判断弹窗显示哪个，拿去哪个code
                        if(godownActivityPresenter.dialogHandle!=null&&godownActivityPresenter.dialogHandle.isShowing()&&!isFinishing()){
                            godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                        }else if(dialogNullSkidHandle!=null&&dialogNullSkidHandle.isShowing()&&!isFinishing()){
                            // In these modes the scanned value passes through getStkid. In the
                            // other modes the empty-location dialog takes the raw value.
                            et_skid.setText(godownActivityPresenter.getStkid(value));
                        }else if(dialogEditNums!=null&&dialogEditNums.isShowing()&&!isFinishing()){
                            // A null or empty batch code falls back to the original scanned code,
                            // and addBatchCode then runs on whatever is in the field.
                            if(!StringUtil.isEmpty(batchcode)){
                                et_search_batch.setText(batchcode);
                            }else{
                                et_search_batch.setText(originalCode);
                            }
                            addBatchCode();
                        }else if(dialogHandle_Xiang!=null&&dialogHandle_Xiang.isShowing()&&!isFinishing()){
                            et_search_security.setText(value);
                        }else{
                            setScanDatas(1, value, barcodePIDStr, pkNums, batchcode, originalCode);
                        }

                    }
                });

                // 蓝牙接收数据
                BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
                    @Override
                    public void bleSucess() {

                    }

                    @Override
                    public void bleSucessBarcode(String value, String barcodeId, String businessPid, String batchcode, final String originalCode) {
                        if(dialogNullSkidHandle!=null&&dialogNullSkidHandle.isShowing()&&!isFinishing()){
                            et_skid.setText(godownActivityPresenter.getStkid(value));
                        } else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing()&&!isFinishing()) {
                            godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                        }else if(dialogEditNums!=null&&dialogEditNums.isShowing()&&!isFinishing()){
                            if(!StringUtil.isEmpty(batchcode)){
                                et_search_batch.setText(batchcode);
                            }else{
                                et_search_batch.setText(originalCode);
                            }
                            addBatchCode();
                        }else if(dialogHandle_Xiang!=null&&dialogHandle_Xiang.isShowing()&&!isFinishing()){
                            et_search_security.setText(value);
                        } else {
                            // The Bluetooth callback hands barcodeId and businessPid to
                            // setScanDatas in the places where the broadcast path passes
                            // barcodePIDStr and pkNums.
                            setScanDatas(1, value, barcodeId, businessPid, batchcode, originalCode);
                        }
                     }

                    @Override
                    public void failue() {

                    }
                });


                break;


            case "箱包":
                Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
                    @Override
                    public void sucess(String value, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                        if(dialogNullSkidHandle!=null&&dialogNullSkidHandle.isShowing()&&!isFinishing()){
                            et_skid.setText(value);
                        }else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing()&&!isFinishing()) {
                            godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                        }else if(dialogEditNums!=null&&dialogEditNums.isShowing()&&!isFinishing()){
                            // In this broadcast path the batch field always takes originalCode and
                            // addBatchCode is not called, unlike the Bluetooth path of the same
                            // mode.
                            et_search_batch.setText(originalCode);
                        }else if(dialogHandle_Xiang!=null&&dialogHandle_Xiang.isShowing()&&!isFinishing()){
                            et_search_security.setText(value);
                        }else{
                            setScanDatas(2, value, barcodePIDStr, pkNums, batchcode, originalCode);
                        }

                    }
                });


                // 蓝牙接收数据
                BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
                    @Override
                    public void bleSucess() {

                    }

                    @Override
                    public void bleSucessBarcode(String value, String barcodeId, String businessPid, String batchcode, final String originalCode) {
                        if(dialogNullSkidHandle!=null&&dialogNullSkidHandle.isShowing()&&!isFinishing()){
                            et_skid.setText(value);
                        }else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing()&&!isFinishing()) {
                            godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                        }else if(dialogEditNums!=null&&dialogEditNums.isShowing()&&!isFinishing()){
                            if(!StringUtil.isEmpty(batchcode)){
                                et_search_batch.setText(batchcode);
                            }else{
                                et_search_batch.setText(originalCode);
                            }
                            addBatchCode();
                        }else if(dialogHandle_Xiang!=null&&dialogHandle_Xiang.isShowing()&&!isFinishing()){
                            et_search_security.setText(value);
                        }else{
                            setScanDatas(2, value, barcodeId, businessPid, batchcode, originalCode);
                        }

                    }

                    @Override
                    public void failue() {

                    }
                });

                break;



            case "防伪码":
                Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
                    @Override
                    public void sucess(String value, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                        if(dialogNullSkidHandle!=null&&dialogNullSkidHandle.isShowing()&&!isFinishing()){
                            et_skid.setText(value);
                        }else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing()&&!isFinishing()) {
                            godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                        }else if(dialogEditNums!=null&&dialogEditNums.isShowing()&&!isFinishing()){
                            if(!StringUtil.isEmpty(batchcode)){
                                et_search_batch.setText(batchcode);
                            }else{
                                et_search_batch.setText(originalCode);
                            }
                            addBatchCode();
                        }else if(dialogHandle_Xiang!=null&&dialogHandle_Xiang.isShowing()&&!isFinishing()){
                            et_search_security.setText(value);
                        }else{
                            setScanDatas(3, value, barcodePIDStr, pkNums, batchcode, originalCode);
                        }
                    }
                });


                // 蓝牙接收数据
                BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
                    @Override
                    public void bleSucess() {

                    }

                    @Override
                    public void bleSucessBarcode(String value, String barcodeId, String businessPid, String batchcode, final String originalCode) {
                        if(dialogNullSkidHandle!=null&&dialogNullSkidHandle.isShowing()&&!isFinishing()){
                            et_skid.setText(value);
                        }else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing()&&!isFinishing()) {
                            godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                        }else if(dialogEditNums!=null&&dialogEditNums.isShowing()&&!isFinishing()){
                            if(!StringUtil.isEmpty(batchcode)){
                                et_search_batch.setText(batchcode);
                            }else{
                                et_search_batch.setText(originalCode);
                            }
                            addBatchCode();
                        }else if(dialogHandle_Xiang!=null&&dialogHandle_Xiang.isShowing()&&!isFinishing()){
                            et_search_security.setText(value);
                        }else{
                            setScanDatas(3, value, barcodeId, businessPid, batchcode, originalCode);
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });


                break;


            case "厂家码":
                Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
                    @Override
                    public void sucess(String value, String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                        if(dialogNullSkidHandle!=null&&dialogNullSkidHandle.isShowing()&&!isFinishing()){
                            et_skid.setText(value);
                        }else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing()&&!isFinishing()) {
                            godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                        }else if(dialogEditNums!=null&&dialogEditNums.isShowing()&&!isFinishing()){
                            if(!StringUtil.isEmpty(batchcode)){
                                et_search_batch.setText(batchcode);
                            }else{
                                et_search_batch.setText(originalCode);
                            }
                            addBatchCode();
                        }else if(dialogHandle_Xiang!=null&&dialogHandle_Xiang.isShowing()&&!isFinishing()){
                            et_search_security.setText(value);
                        }else{
                            setScanDatas(4, value, barcodePIDStr, pkNums, batchcode, originalCode);
                        }
                    }
                });


                // 蓝牙接收数据
                BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
                    @Override
                    public void bleSucess() {

                    }

                    @Override
                    public void bleSucessBarcode(String value, String barcodeId, String businessPid, String batchcode, final String originalCode) {
                        if(dialogNullSkidHandle!=null&&dialogNullSkidHandle.isShowing()&&!isFinishing()){
                            et_skid.setText(value);
                        }else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing()&&!isFinishing()) {
                            godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                        }else if(dialogEditNums!=null&&dialogEditNums.isShowing()&&!isFinishing()){
                            if(!StringUtil.isEmpty(batchcode)){
                                et_search_batch.setText(batchcode);
                            }else{
                                et_search_batch.setText(originalCode);
                            }
                            addBatchCode();
                        }else if(dialogHandle_Xiang!=null&&dialogHandle_Xiang.isShowing()&&!isFinishing()){
                            et_search_security.setText(value);
                        }else{
                            setScanDatas(4, value, barcodeId, businessPid, batchcode, originalCode);
                        }
                    }

                    @Override
                    public void failue() {

                    }
                });
                break;

        }
    }
    MediaPlayer mediaPlayer;
    /**
     * Starts true; while still true, onDestroy clears the bill check state.
     */
    boolean isFirstEmp = true;

    /**
     * 处理扫码结果，按扫码类型分发
     * @param value  扫到的值
     * */
    public void setScanDatas(int type, String value, String barcodePIDStr, final String pkNums, final String batchcode,final String originalCode) {

        // Only scan types 1 to 4 are handled; any other type does nothing.
        switch (type) {
            case 1:
                // A scan goes to the first open target in this order: the empty-skid dialog field,
                // then the presenter's dialog, and only then the goods list.
                if (dialogNullSkidHandle != null && dialogNullSkidHandle.isShowing() && !isFinishing()) {
                    et_skid.setText(value);
                } else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing() && !isFinishing()) {
                    godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                } else {
                    // Scans are dropped while the box dialog or the quantity dialog is open, so
                    // counts cannot change under an open edit.
                    if (dialogHandle_Xiang != null && dialogHandle_Xiang.isShowing()) {
                        return;
                    }
                    if (dialogEditNums != null && dialogEditNums.isShowing()) {
                        return;
                    }
                    // Only "in" takes the lookup path. Any other value, including the initial
                    // empty string, is handled as outbound.
                    if (isChuOrRu.equals("in")){
                        // Codes that neither match StringUtil.isMatches nor contain the site host
                        // are used directly. All others go through YCScanUtils first.
                        if (!StringUtil.isMatches(originalCode) && !StringUtil.isContain(originalCode,"www.engineparts.example")){
                            et_editText.setText("");
                            et_editText.setText(value);

                            // For these codes the product code replaces both the display code and
                            // the original code passed to setTitleDatas. The cached list is
                            // checked before asking the server.
                            if (godownActivityPresenter.isHengXinRuleCode(originalCode)) {//判断是否是恒信的码
                                boolean isInville = false;//判断是否在缓存中
                                for (int i = 0; i < mListHengXinRules.size(); i++) {
                                    if (StringUtil.isSame(mListHengXinRules.get(i).originalCode, originalCode)) {
                                        setTitleDatas(mListHengXinRules.get(i).product_code, "sao", null, mListHengXinRules.get(i).product_code, pkNums, batchcode);
                                        isInville = true;
                                        break;
                                    }
                                }
                                // The server is asked only on a cache miss. setTitleDatas then
                                // runs later, inside the callback.
                                if (isInville==false){
                                    godownActivityModel.getScanBarcodeByHengXin(this, originalCode, new GodownActivityCallback.IGetScanBarcodeByHengXinCodeCallback() {
                                        @Override
                                        public void getCode(String barcode_text) {
                                            setTitleDatas(barcode_text, "sao", null, barcode_text, pkNums, batchcode);
                                        }
                                    });
                                }
                            } else {
                                setTitleDatas(value, "sao", null, originalCode, pkNums, batchcode);
                            }
                        }else {
                                YCScanUtils.getInstence().setIsYC(this, value,new YCScanUtils.YCScan_sucessOrError(){
                                    @Override
                                    public void sucess(YCModel mYCModel) {
                                        et_editText.setText("");
                                        et_editText.setText(mYCModel.barcode);
                                        setTitleDatasYuCaiInWhid(mYCModel);
                                    }

                                    @Override
                                    public void failue() {
                                        // If YCScanUtils fails, a site link is cut down to its
                                        // barid parameter. For example "…?barid=A12&x=1" gives
                                        // "A12". Without "&", everything after "barid=" is kept.
                                        String xx=value;
                                        if (xx.toLowerCase().contains("http")&&xx.toLowerCase().contains("www.engineparts.example")){
                                            xx = xx.substring(xx.indexOf("barid=") + 6);
                                            if (xx.indexOf("&") >= 0) {
                                                xx = xx.substring(0, xx.indexOf("&"));
                                            }
                                        }
                                        et_editText.setText("");
                                        et_editText.setText(xx);

                                        // The check uses the untrimmed originalCode, while the
                                        // field shows the trimmed value.
                                        if (godownActivityPresenter.isHengXinRuleCode(originalCode)) {//判断是否是恒信的码
                                            boolean isInville = false;//判断是否在缓存中
                                            for (int i = 0; i < mListHengXinRules.size(); i++) {
                                                if (StringUtil.isSame(mListHengXinRules.get(i).originalCode, originalCode)) {
                                                    setTitleDatas(mListHengXinRules.get(i).product_code, "sao", null, mListHengXinRules.get(i).product_code, pkNums, batchcode);
                                                    isInville = true;
                                                    break;
                                                }
                                            }
                                            if (isInville==false){
                                                godownActivityModel.getScanBarcodeByHengXin(GodownActivity.this, originalCode, new GodownActivityCallback.IGetScanBarcodeByHengXinCodeCallback() {
                                                    @Override
                                                    public void getCode(String barcode_text) {
                                                        setTitleDatas(barcode_text, "sao", null, barcode_text, pkNums, batchcode);
                                                    }
                                                });
                                            }
                                        } else {
                                            // The trimmed value is shown and used as the code, but
                                            // the untrimmed originalCode is still passed along.
                                            setTitleDatas(xx, "sao", null, originalCode, pkNums, batchcode);
                                        }
                                    }
                                });
                        }
                    }else {//出库情况下，设置
                        // Outbound scans take the value as it is, with no code mapping or lookup.
                        et_editText.setText("");
                        et_editText.setText(value);
                        setTitleDatas(value, "sao", null, originalCode, pkNums, batchcode);
                    }
                }
                break;
            // Type 2 ignores the skid and presenter dialogs and goes straight to newSaocases.
            case 2:
                if (dialogHandle_Xiang != null && dialogHandle_Xiang.isShowing()) {
                    return;
                }
                if (dialogEditNums != null && dialogEditNums.isShowing()) {
                    return;
                }
                et_editText.setText("");
                et_editText.setText(value);
                newSaocases(value, "sao");
                break;
            case 3:
                //累加如果跳出窗，就不执行方法
                if (dialogHandle_Xiang != null && dialogHandle_Xiang.isShowing()) {
                    return;
                }
                if (dialogEditNums != null && dialogEditNums.isShowing()) {
                    return;
                }
                // For a link with this prefix, only the p parameter is kept. For example
                // "…?p=ABC&t=2" gives "ABC". Without "&", the rest after "p=" is kept.
                String skiptostr = "http://ac.scanner.example/q/?";// 扫码链接前缀
                String code = value;
                if (code.contains(skiptostr)) {
                    int start = code.indexOf("p=") + 2;
                    code = code.substring(start);
                    if (code.contains("&")) {
                        int ends = code.indexOf("&");
                        code = code.substring(0, ends);
                    }
                }
                et_editText.setText("");
                et_editText.setText(code);
                // The callback given here is empty, so nothing runs on its sucess.
                getsecurityMethod(code,new SecurityMethod() {
                    @Override
                    public void sucess(String barCode,String isSercrit) {

                    }
                });

                break;
            // Type 4 routes to the dialogs the same way as type 1, otherwise it searches by
            // drawing number.
            case 4:
                if (dialogNullSkidHandle != null && dialogNullSkidHandle.isShowing() && !isFinishing()) {
                    et_skid.setText(value);
                } else if (godownActivityPresenter.dialogHandle != null && godownActivityPresenter.dialogHandle.isShowing() && !isFinishing()) {
                    godownActivityPresenter.setStkid(godownActivityPresenter.getStkid(value));
                } else {
                    if (dialogHandle_Xiang != null && dialogHandle_Xiang.isShowing()) {
                        return;
                    }
                    if (dialogEditNums != null && dialogEditNums.isShowing()) {
                        return;
                    }
                    getProductActionDrawingNumberCode(value,true, null);
                }

                break;
        }
    }

    @Override
    public void onBackPressed() {
        back();
    }

    private void back() {
        // With the "isAccomplish" extra, back always closes without asking.
        if (!getIntent().hasExtra("isAccomplish")) {
            // isClick true means work was done on this screen, so leaving first shows a confirm
            // dialog.
            if (isClick) {//判断如果true，点击返回，弹出框
                Dialog   dialog = new Dialog(this, R.style.Theme_Transparent);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_godown, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);
                // The dialog is not shown once the activity is finishing, since a dialog on a
                // closing window fails to attach.
                if (!dialog.isShowing() && !isFinishing()) {
                    dialog.show();
                }
                // A new dialog is built on every back press, and its listeners are bound after
                // show.
                lisnerItemRuOrChuBC(view, dialog);
                WindowManager m = getWindowManager();
                Display d = m.getDefaultDisplay(); //为获取屏幕宽、高

                android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); //获取对话框当前的参数值
                // A factor of 1.0 makes the dialog fill the display, e.g. 720×1280 stays 720×1280.
                p.height = (int) (d.getHeight() * 1.0); //高度设置为屏幕的1.0
                p.width = (int) (d.getWidth() * 1.0); //宽度设置为屏幕的1.0
                dialog.getWindow().setAttributes(p);      //设置生效
            } else {//如果没做任何操作，点击返回，直接finish
                cleanFinishData();
            }
        }else {
            cleanFinishData();
        }
    }
    @Override
    protected void onDestroy() {
        // Releases the native player held by setVoice; it is nulled so no later call uses the
        // released instance.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The print helper is a singleton. It is handed this activity before its dialog is torn
        // down; keep that order.
        BillsAndWifiPrintConnUpdateUtils.getInstence().getContext(this);
        BillsAndWifiPrintConnUpdateUtils.getInstence().onDestroyDialogHandle();
        // The bill check state is cleared only while isFirstEmp is still true. Its callback is
        // empty.
        if (isFirstEmp){
            cleanCheckBillState(new CleanCheckBillStateSucess() {
                @Override
                public void sucess() {
                }
            });
        }
       // Same API 21 split as setVoice: SpeechUtils from 21 up, BaiduSpeakUtils below. Keep both
       // in step.
       if (Build.VERSION.SDK_INT >= 21) {
            SpeechUtils.getInstance().onDestroy();
        } else {
            BaiduSpeakUtils.getInstence().onDestroy();
        }
        // The stored "scan_local_serve" value is reset to 0 every time this screen is destroyed.
        sp.putInt("scan_local_serve",0);
        super.onDestroy();
    }

    /**
     * Called after the unlock attempt, whatever its outcome.
     */
    public interface CleanCheckBillStateSucess{
        public void sucess();
    }

    /**
     * 获取批次商品
     */
    public void getbatchCode(String refiorder) {
        // The three batch calls send the same user identity fields and differ only in action name,
        // extra fields and reply handler.
        showLoadDialog();
        Paramats paramats = new Paramats("SalSaleAction.GetBatchCodes", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("saleDetailId", refiorder);
        ApiCaller2 dataCaller2 = new ApiCaller2(new GetbatchCode(this));
        dataCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /**
     * 凭证新增批次商品
     */
    public void getSalSaleActionAddBatchCode(String refiorder, String code) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalSaleAction.AddBatchCode", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("saleDetailId", refiorder);
        paramats.setParameter("batchCode", code);
        // This handler and the delete handler get refiorder together with the activity;
        // GetbatchCode gets only the activity.
        ApiCaller2 dataCaller2 = new ApiCaller2(new GetSalSaleActionAddBatchCode(this,refiorder));
        dataCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /**
     * 凭证删除批次商品
     */
    public void getSalSaleActionDeleteBatchCode(String refiorder, String code) {
        showLoadDialog();
        Paramats paramats = new Paramats("SalSaleAction.DeleteBatchCode", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("saleDetailId", refiorder);
        paramats.setParameter("batchCode", code);
        ApiCaller2 dataCaller2 = new ApiCaller2(new GetSalSaleActionDeleteBatchCode(this,refiorder));
        dataCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }
    /** ------------------------定义播放语音的枚举值----------------------- */
    public void setVoice(String s) {
        // The start value 1 is overwritten by the first switch whenever that branch runs.
        int ss=1;
        // This runs on every call, before any speech engine is chosen.
        saveSharedpreferences(1);
        if (Build.VERSION.SDK_INT >= 21) {//语音
            // Only these two rentid values play bundled sound clips. Every other tenant hears the
            // text spoken.
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"50079")||StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"91757")) {
                // A switch on a String throws on null, so s must not be null on this path.
                switch (s) {
                    case "重复"://重复扫码
                        ss=7;
                        break;
                    case "错误"://错误物品
                        ss=8;
                        break;
                    case "加1"://加1
                        ss=3;
                        break;
                    case "减1"://减1
                        ss=2;
                        break;
                    case "加一"://加一
                        ss=1;
                        break;
                    case "减一"://减一
                        ss=0;
                        break;
                    case "减一箱"://减一箱
                        ss=9;
                        break;
                    case "加一箱"://加一箱
                        ss=10;
                        break;
                    case "超量"://超过计划数量
                        ss=6;
                        break;
                    case "正确"://SKu输入正确
                        ss=5;
                        break;
                    case "完成"://完成
                        ss=4;
                        break;
                    default:
                        ss=-1;
                        break;
                }
                // Several words share one clip: 1 and 3 both play jiayi, 0 and 2 both play jianyi.
                // -1 falls through to speech.
                switch (ss) {
                    case 1:
                    case 3:
                        // The previous player is released before a new one is created, so only one
                        // clip plays and no native player is left open.
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.jiayi);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.jiayi);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    case 0:
                    case 2:
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.jianyi);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.jianyi);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    case 4:
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.wancheng);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.wancheng);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    case 5:
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.right);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.right);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    case 6:
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.beep);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.beep);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    case 7:
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.congfu);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.congfu);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    case 8:
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.cuowu);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.cuowu);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    case 9:
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.jianyixiang);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.jianyixiang);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;

                    case 10:
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.jiayixiang);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.jiayixiang);
                        }
                        mediaPlayer.setLooping(false);
                        mediaPlayer.start();
                        break;
                    // Words without a clip, i.e. ss of -1, are spoken by SpeechUtils instead.
                    default://用讯飞语音
                        SpeechUtils.getInstance().speakText(s);
                        break;
                }
            } else {//用讯飞语音
                SpeechUtils.getInstance().speakText(s);
            }
        } else {
            // Below API 21 BaiduSpeakUtils is always used, even for the two tenants that get
            // clips.
            BaiduSpeakUtils.getInstence().speak(s);
        }
    }

    private class GetStockInActionConfirmSingleStockIn extends DefaultHttpCallback {

        public GetStockInActionConfirmSingleStockIn(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The response is parsed, but neither success nor failure is acted on.
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);

        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);

        }
    }

    /**
     * Changes the scanned count on whichever model is non-null, with the first taking precedence,
     * then copies the count to every row of myAllGoDownModles with the same product and warehouse,
     * so duplicate rows stay in step. If both models are null, nothing changes.
     */
    public void setScanNums(RuOrChuGoDownModle ruOrChuGoDownModle, MyGoDownModle myGoDownModle, boolean isPlus) {
        if (isPlus) {
            if (ruOrChuGoDownModle != null) {
                ruOrChuGoDownModle.passbarcodeqty = MyDoubleUtils.add(ruOrChuGoDownModle.passbarcodeqty, "1");
                for (int j = 0; j < myAllGoDownModles.size(); j++) {
                    if (StringUtil.isSame(myAllGoDownModles.get(j).prodid, ruOrChuGoDownModle.prodid) && StringUtil.isSame(myAllGoDownModles.get(j).whid, ruOrChuGoDownModle.whid)) {
                        myAllGoDownModles.get(j).passbarcodeqty = ruOrChuGoDownModle.passbarcodeqty;
                    }
                }
            } else if (myGoDownModle != null) {
                myGoDownModle.passbarcodeqty = MyDoubleUtils.add(myGoDownModle.passbarcodeqty, "1");
                for (int j = 0; j < myAllGoDownModles.size(); j++) {
                    // A MyGoDownModle is matched by peiId against prodid and by cangName against
                    // whid.
                    if (StringUtil.isSame(myAllGoDownModles.get(j).prodid, myGoDownModle.peiId) && StringUtil.isSame(myAllGoDownModles.get(j).whid, myGoDownModle.cangName)) {
                        myAllGoDownModles.get(j).passbarcodeqty = myGoDownModle.passbarcodeqty;
                    }
                }
            }
        } else {
            if (ruOrChuGoDownModle != null) {
                if (MyIntegerUtils.parseDouble(ruOrChuGoDownModle.pickqtytemp) < MyIntegerUtils.parseDouble(ruOrChuGoDownModle.passbarcodeqty)) {
                    ruOrChuGoDownModle.passbarcodeqty = ruOrChuGoDownModle.pickqtytemp;
                }
                for (int j = 0; j < myAllGoDownModles.size(); j++) {
                    if (StringUtil.isSame(myAllGoDownModles.get(j).prodid, ruOrChuGoDownModle.prodid) && StringUtil.isSame(myAllGoDownModles.get(j).whid, ruOrChuGoDownModle.whid)) {
                        myAllGoDownModles.get(j).passbarcodeqty = ruOrChuGoDownModle.passbarcodeqty;
                    }
                }
            } else if (myGoDownModle != null) {
                if (MyIntegerUtils.parseDouble(myGoDownModle.YiJianNums) < MyIntegerUtils.parseDouble(myGoDownModle.passbarcodeqty)) {
                    myGoDownModle.passbarcodeqty = myGoDownModle.YiJianNums;
                }
                for (int j = 0; j < myAllGoDownModles.size(); j++) {
                    if (StringUtil.isSame(myAllGoDownModles.get(j).prodid, myGoDownModle.peiId) && StringUtil.isSame(myAllGoDownModles.get(j).whid, myGoDownModle.cangName)) {
                        myAllGoDownModles.get(j).passbarcodeqty = myGoDownModle.passbarcodeqty;
                    }
                }
            }
        }
    }

    public void setIsAccomplishData() {
        // Only the presence of the extra matters, not its value. When present, the mode label and
        // the scan area are hidden.
        if (getIntent().hasExtra("isAccomplish")) {
            tv_mode.setVisibility(View.GONE);
            findViewById(R.id.rl_saoVisible).setVisibility(View.GONE);
        } else {
            tv_mode.setVisibility(View.VISIBLE);
            findViewById(R.id.rl_saoVisible).setVisibility(View.VISIBLE);
        }
    }

    public void saveSharedpreferences(int isSaveOrDelete) {// 1 saves the list, 2 clears it
        // The key is per user and per document number. Any value other than 1 or 2 does nothing.
        if (isSaveOrDelete == 1) {
            String json = new Gson().toJson(myAllGoDownModles);
            sp.putString(mUser.userid + danHao, json);
        } else if (isSaveOrDelete == 2) {
            sp.putString(mUser.userid + danHao, "");
        }
    }

    public void getSharedpreferences() {
        // The in-memory list is replaced only when something is saved for this user and document.
        // The prompt below runs either way.
        if (!StringUtil.isEmpty(sp.getString(mUser.userid + danHao))) {
            List<RuOrChuGoDownModle> tempMyAllGoDownModles = new Gson().fromJson(sp.getString(mUser.userid + danHao), new TypeToken<List<RuOrChuGoDownModle>>() {
            }.getType());
            myAllGoDownModles.clear();
            if (tempMyAllGoDownModles != null && tempMyAllGoDownModles.size() != 0) {
                myAllGoDownModles.addAll(tempMyAllGoDownModles);
            }
        }
        getIsSharedpreferencesDialog();
    }

    public void getIsSharedpreferencesDialog() {
        if (myAllGoDownModles != null && myAllGoDownModles.size() != 0) {
            // The cancel button carries the accept label and the confirm button the cancel label.
            // So the cancel listener is the one that loads the saved list, and the confirm
            // listener discards it and fetches the document from the server again.
            new SweetAlertDialog(GodownActivity.this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("您上次有未处理的出入仓单数据，是否加载？")
                    .setCancelText("确定")
                    .setConfirmText("取消")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            showLoadDialog();
                            setBaiDuInstence();
                            dismissLoadDialog();
                            setListDatas();
                            getFirstDatas();
                            sDialog.dismiss();
                            isClick = true;
                            setEmpname();
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                            if (isChuOrRu.equals("in")) {
                                getRuOrChuMa("StockInAction.GetStockInDetailById");
                            } else if (isChuOrRu.equals("out")) {
                                getRuOrChuMa("StockOutAction.GetStockOutDetailInfoList");
                            }
                        }
                    })
                    .show();
        } else {
            // With no saved rows, the document is fetched directly. Any isChuOrRu other than "in"
            // or "out" fetches nothing.
            if (isChuOrRu.equals("in")) {
                getRuOrChuMa("StockInAction.GetStockInDetailById");
            } else if (isChuOrRu.equals("out")) {
                getRuOrChuMa("StockOutAction.GetStockOutDetailInfoList");
            }
        }
    }

    public void setListDatas() {
        for (int i = 0; i < myAllGoDownModles.size(); i++) {
            // Both quantities are taken as absolute values, so signed quantities still give a
            // positive remainder: qty "-5" and pickqtytemp "2" give "3". This runs before an empty
            // pickqtytemp is defaulted to "0" below.
            double daiJianQty = Math.abs(MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).qty)) - Math.abs(MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).pickqtytemp));
            myAllGoDownModles.get(i).daiJianQty = StringUtil.subZeroAndDot("" + daiJianQty);
            // qty is made absolute only after the remainder is computed, and it is rebuilt from a
            // double, so "-5" becomes "5.0".
            myAllGoDownModles.get(i).qty = "" + Math.abs(StringUtil.parseDouble(myAllGoDownModles.get(i).qty));

            if (StringUtil.isEmpty(myAllGoDownModles.get(i).box_code_count)) {
                myAllGoDownModles.get(i).box_code_count = "0";
            }
            if (StringUtil.isEmpty(myAllGoDownModles.get(i).pickqtytemp)) {
                myAllGoDownModles.get(i).pickqtytemp = "0";
            }

        }
    }

    public void getStockInActionConfirmSingleStockIn(String id, String qty) {
        // Confirming a single line is only for inbound documents. Outbound ones return without a
        // request.
        if (isChuOrRu.equals("out")) return;

        final Paramats paramats = new Paramats("StockInAction.ConfirmSingleStockIn", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid", mid);
        paramats.setParameter("id", id);
        paramats.setParameter("qty", qty);

        ApiCaller2 aq = new ApiCaller2(new GetStockInActionConfirmSingleStockIn(GodownActivity.this));
        aq.entrace(Constant.getErpUrl(this), paramats, GodownActivity.this, false);
    }

    /**
     * Sends the document's wqty and pqty, and the current user as checker. tv_sure and flag are
     * handed to the callback.
     */
    public void getCommonActionGetDeliveryArea(TextView tv_sure, int flag) {
        showLoadDialog();
        final Paramats paramats = new Paramats("CommonAction.GetDeliveryArea", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("id", mid);
        paramats.setParameter("wqty", wqty);
        paramats.setParameter("pqty", pqty);
        paramats.setParameter("checker", mUser.username);
        paramats.setParameter("checkid", mUser.userid);
        paramats.setParameter("docno", danHao);
        ApiCaller2 aq = new ApiCaller2(new GetCommonActionGetDeliveryArea(GodownActivity.this, tv_sure, flag));
        aq.entrace(Constant.getErpUrl(this), paramats, GodownActivity.this, false);

    }

    public void getStockOutInActionEditStkOutDeliverArea(TextView tv_NowAdree, String endoseid, String adreessName) {
        showLoadDialog();
        final Paramats paramats = new Paramats("StockOutInAction.EditStkOutDeliverArea", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("id", mid);
        paramats.setParameter("deliveryareaId", endoseid);

        ApiCaller2 aq = new ApiCaller2(new GetStockOutInActionEditStkOutDeliverArea(GodownActivity.this, tv_NowAdree, adreessName, endoseid));
        aq.entrace(Constant.getErpUrl(this), paramats, GodownActivity.this, false);
    }

    List<OverlookGodownModle> listOverlook;

    Gson gson;

    public boolean isOverlookProdSkid(RuOrChuGoDownModle ruOrChuGoDownModle, MyGoDownModle myGoDownModle) {
        if (!"".equals(sp.getString("listOverlook"))) {
            if (gson == null) gson = new Gson();
            // The stored list is parsed again on every call. That makes listOverlook the list the
            // overlook button later appends to.
            listOverlook = gson.fromJson(sp.getString("listOverlook"), new TypeToken<List<OverlookGodownModle>>() {
            }.getType());
            if (listOverlook != null) {
                for (int i = 0; i < listOverlook.size(); i++) {
                    // A row counts as overlooked only when document, product and warehouse all
                    // match. With both models null, product and warehouse are compared against "".
                    if (StringUtil.isSame(listOverlook.get(i).docno, danHao) && StringUtil.isSame(listOverlook.get(i).prodId, ruOrChuGoDownModle != null ? ruOrChuGoDownModle.prodid : (myGoDownModle != null ? myGoDownModle.peiId : "")) && StringUtil.isSame(listOverlook.get(i).whid, ruOrChuGoDownModle != null ? ruOrChuGoDownModle.whid : (myGoDownModle != null ? myGoDownModle.cangName : ""))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public void showNullSkidDialog(final RuOrChuGoDownModle ruOrChuGoDownModle, final MyGoDownModle myGoDownModle, final GodownActivityCallback.IisStkidSucess iIsStkidSucess) {

        dialogNullSkidHandle = new Dialog(GodownActivity.this, R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(GodownActivity.this);
        View view = inflater.inflate(R.layout.dialog_u_godown_null_skid, null);
        dialogNullSkidHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNullSkidHandle.setContentView(view);
        if (dialogNullSkidHandle != null && !dialogNullSkidHandle.isShowing() && !GodownActivity.this.isFinishing()) {
            dialogNullSkidHandle.show();
        }
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogNullSkidHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
        // For example, a 1080 px wide screen gives a 972 px wide dialog.
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogNullSkidHandle.getWindow().setAttributes(p); // 设置生效
        dialogNullSkidHandle.setOnKeyListener(keylistener);
        dialogNullSkidHandle.setCancelable(false);

        et_skid = view.findViewById(R.id.et_skid);
        ImageView img_scanSkid = view.findViewById(R.id.img_scanSkid);
        TextView tv_ok = view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = view.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_overlook = view.findViewById(R.id.tv_overlook);

        // the overlook option is hidden when the shelf check is enforced
        if (StringUtil.isSame(sp.getString("appStkInCheckStkId"), "1")) {
            tv_overlook.setVisibility(View.GONE);
        } else {
            tv_overlook.setVisibility(View.VISIBLE);
        }

        img_scanSkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // opens the scanner only on the first permission callback
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String msg) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(GodownActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 199);
                        }
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty shelf keeps the dialog open. Otherwise the dialog closes first and
                // updateInventory gets the typed shelf text.
                if (StringUtil.isEmpty(et_skid.getText().toString())) {
                    ToastUtil.showToast("还未输入任何货架");
                } else {

                    if (dialogNullSkidHandle != null && dialogNullSkidHandle.isShowing() && !GodownActivity.this.isFinishing()) {
                        dialogNullSkidHandle.dismiss();
                    }
                    updateInventory(ruOrChuGoDownModle, myGoDownModle, et_skid.getText().toString(), iIsStkidSucess);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only closes the dialog; iIsStkidSucess is never called on this path.
                if (dialogNullSkidHandle != null && dialogNullSkidHandle.isShowing() && !GodownActivity.this.isFinishing()) {
                    dialogNullSkidHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // remembers this product and warehouse of the document as overlooked
        tv_overlook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogNullSkidHandle != null && dialogNullSkidHandle.isShowing() && !GodownActivity.this.isFinishing()) {
                    dialogNullSkidHandle.dismiss();
                }
                // Stores document, product and warehouse so that isOverlookProdSkid returns true
                // for this row from now on.
                if (ruOrChuGoDownModle != null) {
                    OverlookGodownModle overlookGodownModle = new OverlookGodownModle();
                    overlookGodownModle.docno = danHao;
                    overlookGodownModle.prodId = ruOrChuGoDownModle.prodid;
                    overlookGodownModle.whid = ruOrChuGoDownModle.whid;
                    if (listOverlook == null) listOverlook = new ArrayList<>();
                    listOverlook.add(overlookGodownModle);
                } else if (myGoDownModle != null) {
                    OverlookGodownModle overlookGodownModle = new OverlookGodownModle();
                    overlookGodownModle.docno = danHao;
                    overlookGodownModle.prodId = myGoDownModle.peiId;
                    overlookGodownModle.whid = myGoDownModle.cangName;
                    if (listOverlook == null) listOverlook = new ArrayList<>();
                    listOverlook.add(overlookGodownModle);
                }
                if (gson == null) gson = new Gson();
                // Writes back the whole in-memory list, which is whatever was last loaded plus the
                // new entry.
                String json = gson.toJson(listOverlook);
                sp.putString("listOverlook", json);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * ruOrChuGoDownModle must not be null. Its qty both pre-fills the input and bounds it.
     */
    public void showEditNums(final RuOrChuGoDownModle ruOrChuGoDownModle, final GetEditNums getEditNums) {
        Dialog dialog = new Dialog(GodownActivity.this, R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(GodownActivity.this);
        View view = inflater.inflate(R.layout.dialog_u_edit_nums, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (dialog != null && !dialog.isShowing() && !this.isFinishing()) {
            dialog.show();
        }
        Display d = getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(p); // 设置生效
        dialog.setOnKeyListener(keylistener);
        dialog.setCancelable(false);

        EditText et_nums = view.findViewById(R.id.et_nums);//    数量框
        et_nums.setText(StringUtil.subZeroAndDot(ruOrChuGoDownModle.qty));
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The accepted range is above 0 and at most qty. With qty "10", "0" and "12" are
                // refused and "10" is accepted. The raw text, not the parsed number, is passed on.
                if (MyIntegerUtils.parseDouble(et_nums.getText().toString()) <= 0) {
                    ToastUtil.showToast("拣货数必须大于0！");
                } else if (MyIntegerUtils.parseDouble(et_nums.getText().toString()) > MyIntegerUtils.parseDouble(ruOrChuGoDownModle.qty)) {
                    ToastUtil.showToast("拣货数不能大于总数！");
                } else {
                    if (dialog != null && dialog.isShowing() && !GodownActivity.this.isFinishing()) {
                        dialog.dismiss();
                    }
                    if (getEditNums != null) {
                        getEditNums.sucess(et_nums.getText().toString());
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing() && !GodownActivity.this.isFinishing()) {
                    dialog.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    ListView lvBatchSearch;
    BatchSearchAdapter batchSearchAdapter;
    TextView tv_nowBatchNums;
    String batchAllQty;
    List<BatchSearchModle> batchSearchModles = new ArrayList<>();

    /**
     * Both outcomes clear isFirstEmp, so once this request has returned, cleanFinishData finishes
     * without calling ClearUseUserNames.
     */
    private class CheckBillStateListener extends DefaultHttpCallback {

        public CheckBillStateListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isFirstEmp=false;
        }

        @Override
        public void onResponseFailed(String json) {
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(GodownActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(GodownActivity.this, getString(R.string.server_error));

            }
            isFirstEmp = false;
        }

    }
    String empid="";

    /**
     * Each of whid, prodId and vendorid comes from ruOrChuGoDownModle when it is non-null, else
     * from myGoDownModle, else "". Note that for myGoDownModle the warehouse comes from cangName
     * and the product from peiId.
     */
    public void updateInventory(final RuOrChuGoDownModle ruOrChuGoDownModle, final MyGoDownModle myGoDownModle, String stkId,
                                 GodownActivityCallback.IisStkidSucess iisStkidSucess) {
        showLoadDialog();
        Paramats pt = new Paramats("ReportsAction.StkIdForEditNew", mUser.rentid);
        pt.setParameter("userid", mUser.userid);
        pt.setParameter("usertoken", mUser.userToken);
        pt.setParameter("stkId", stkId);

        pt.setParameter("whid", ruOrChuGoDownModle != null ? ruOrChuGoDownModle.whid :
                myGoDownModle != null ? myGoDownModle.cangName : "");
        pt.setParameter("prodId", ruOrChuGoDownModle != null ? ruOrChuGoDownModle.prodid :
                myGoDownModle != null ? myGoDownModle.peiId : "");
        pt.setParameter("vendorid", ruOrChuGoDownModle != null ? ruOrChuGoDownModle.vendorid :
                myGoDownModle != null ? myGoDownModle.vendorid : "");
        new ApiCaller2(new UpdateInventoryCallback(this,
                ruOrChuGoDownModle,myGoDownModle,stkId,iisStkidSucess)).entrace(Constant
                .getErpUrl(this), pt, this, false);
    }
    /**
     * Sends CheckBillState at most once per screen, and only while empid is empty; isFirstEmp is
     * cleared before the request goes out, so a second call cannot send it again.
     */
    public void setEmpname(){
        if(StringUtil.isEmpty(empid) &&isFirstEmp) {
            isFirstEmp=false;
            checkBillState();
        }
    }
    private void checkBillState() {
        Paramats pt = new Paramats("StockOutInAction.CheckBillState", mUser.rentid);
        pt.setParameter("outstate", 0);
        pt.setParameter("rentid", mUser.rentid);
        pt.setParameter("chainid", mUser.chainid);
        pt.setParameter("userid", mUser.userid);
        pt.setParameter("usertoken", mUser.userToken);
        pt.setParameter("mid", mid);
        pt.setParameter("checkername", mUser.username);
        pt.setParameter("checkid", mUser.userid);
        // flag 2 means stock-in; any other value of isChuOrRu, including empty, sends 1.
        if(isChuOrRu.equals("in")){
            pt.setParameter("flag", 2);
        }else {
            pt.setParameter("flag", 1);
        }
        new ApiCaller2(new CheckBillStateListener(this)).entrace(Constant
                .getErpUrl(this), pt, this, false);
    }
    /**
     * Same parameters as checkBillState, including the flag rule, but calls ClearUseUserNames; the
     * hook is passed to the callback.
     */
    private void cleanCheckBillState(final CleanCheckBillStateSucess cleanCheckBillStateSucess) {
        Paramats pt = new Paramats("StockOutInAction.ClearUseUserNames", mUser.rentid);
        pt.setParameter("outstate", 0);
        pt.setParameter("rentid", mUser.rentid);
        pt.setParameter("chainid", mUser.chainid);
        pt.setParameter("userid", mUser.userid);
        pt.setParameter("usertoken", mUser.userToken);
        pt.setParameter("mid", mid);
        pt.setParameter("checkername", mUser.username);
        pt.setParameter("checkid", mUser.userid);
        if(isChuOrRu.equals("in")){
            pt.setParameter("flag", 2);
        }else {
            pt.setParameter("flag", 1);
        }
        new ApiCaller2(new CleanCheckBillState(this,cleanCheckBillStateSucess)).entrace(Constant
                .getErpUrl(this), pt, this, false);
    }


    /**
     * Sends ClearUseUserNames only while isFirstEmp is still true, i.e. CheckBillState was never
     * sent; in that case finish() runs from the success hook instead of right away.
     */
    public void cleanFinishData(){
        if(isFirstEmp) {
            cleanCheckBillState(new CleanCheckBillStateSucess() {
                @Override
                public void sucess() {
                    finish();
                }
            });
        }else {
            finish();
        }
    }
    /**
     * Asks for page 1 with up to 2000 detail rows in one request; rows past 2000 are not
     * requested.
     */
    public void getStockOutActionGetStockOutDetailInfoList() {
        showLoadDialog();
        Paramats pt = new Paramats("StockOutAction.GetStockOutDetailInfoList", mUser.rentid);
        pt.setParameter("rentid", mUser.rentid);
        pt.setParameter("chainid", mUser.chainid);
        pt.setParameter("userid", mUser.userid);
        pt.setParameter("usertoken", mUser.userToken);
        pt.setParameter("mid", mid);
        Pager pr=new Pager();
        pr.PageIndex=1;
        pr.PageSize=2000;
        pt.Pager = pr;
        new ApiCaller2(new GetStockOutActionGetStockOutDetailInfoList(this)).entrace(Constant
                .getErpUrl(this), pt, this, false);
    }

    /**
     * Checks whether a scanned code matches the part's drawing number, by the global
     * "isScanDrawingNumbers" setting. With "1" it compares against the single drowingno or tuHao.
     * With "2" any entry of the comma-separated drawingnumbers counts, so "A1,B2" matches "B2".
     * With the setting absent or any other value it always returns false. tag 1 reads
     * ruOrChuGoDownModle, any other tag reads myGoDownModle, so the chosen model must be non-null.
     */
    public boolean drowIsSame(String originalCode, int tag, RuOrChuGoDownModle ruOrChuGoDownModle, MyGoDownModle myGoDownModle) {

        if(AppContext.getInstance().get("isScanDrawingNumbers")!=null){
            if(StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(),"1")){
                if (tag == 1) {
                    if(StringUtil.isSame(ruOrChuGoDownModle.drowingno,originalCode)){
                        return true;
                    }
                } else {
                    if(StringUtil.isSame(myGoDownModle.tuHao,originalCode)){
                        return true;
                    }
                }
            }else  if(StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(),"2")){
                if (tag == 1) {
                    String[] drawingNumbers = ruOrChuGoDownModle.drawingnumbers.split(",");
                    for (int j = 0; drawingNumbers != null && j < drawingNumbers.length; j++) {
                        if (StringUtil.isSame(drawingNumbers[j], originalCode)) {
                            return true;
                        }
                    }
                } else {
                    String[] drawingNumbers = myGoDownModle.drawingnumbers.split(",");
                    for (int j = 0; drawingNumbers != null && j < drawingNumbers.length; j++) {
                        if (StringUtil.isSame(drawingNumbers[j], originalCode)) {
                            return true;
                        }
                    }
                }
            }
        }
        return  false;
    }
    /**
     * "out" loads stock-out batch codes; any other value loads stock-in ones.
     */
    public void getStockOutActionGetStockOutDetailBatchCodeInfoList() {
        showLoadDialog();
        Paramats pt;
        if(isChuOrRu.equals("out")){
            pt = new Paramats("StockOutAction.GetStockOutDetailBatchCodeInfoList", mUser.rentid);

        }else {
            pt = new Paramats("StockInAction.GetStockInDetailBatchCodeInfoList", mUser.rentid);

        }
        pt.setParameter("mid", mid);
        Pager pr=new Pager();
        pr.PageIndex=1;
        pr.PageSize=2000;
        pt.Pager = pr;
        new ApiCaller2(new GetStockOutActionGetStockOutDetailBatchCodeInfoList(this)).entrace(Constant
                .getErpUrl(this), pt, this, false);
    }

    public void getStockOutActionGetOutDetailUsableBatchCode() {
        showLoadDialog();
        Paramats pt = new Paramats("StockOutAction.GetOutDetailUsableBatchCode", mUser.rentid);
        pt.setParameter("mid", mid);
        new ApiCaller2(new GetStockOutActionGetOutDetailUsableBatchCode(this)).entrace(Constant
                .getErpUrl(this), pt, this, false);
    }

    /**
     * qty is kept in batchAllQty for the header line. The dialog is not cancelable, so it closes
     * only through the key listener, the close icon, cancel, or a successful OK.
     */
    public void showbatchSearch(final RuOrChuGoDownModle ruOrChuGoDownModle, final MyGoDownModle myGoDownModle,
                                final String prodid, final String billdetailid, final String refcode, final String prodDetaild,final String prodcode,final String whid,final String qty) {

        this.batchAllQty=qty;
        dialogEditNums = new Dialog(this, R.style.Theme_Transparent);
        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_u_batch_search, null);
        dialogEditNums.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogEditNums.setContentView(view);
        // Shown only when the activity is not finishing; the width is applied after show.
        if (dialogEditNums != null && !dialogEditNums.isShowing()) {
            if (!(this).isFinishing()) {
                dialogEditNums.show();
            }
        }
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogEditNums.getWindow().getAttributes();
        // 90% of the screen width, e.g. 1080 px gives 972 px.
        lp.width = (int) (display.getWidth() * 0.9); //设置宽度
        dialogEditNums.getWindow().setAttributes(lp);
        dialogEditNums.setOnKeyListener(keylistener);
        dialogEditNums.setCancelable(false);
        ImageView img_x=(ImageView)view.findViewById(R.id.img_x);
        lvBatchSearch= (ListView) view.findViewById(com.mj_library.R.id.lv);
        lvBatchSearch.setOnScrollListener(new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            switch (scrollState) {
                // A fling hides the soft keyboard.
                case 2:  //SCROLL_STATE_FLING  //当用户由于之前划动屏幕并抬起手指，屏幕产生惯性滑动时
                    EditextUtils.hintInput(GodownActivity.this,view);
                    EditextUtils.hintInputHand(GodownActivity.this,view);
                    break;
                default:
                    break;
            }
        }

        //int firstVisibleItem 当前窗口第一个列表项的索引
        //int visibleItemCount  当前能够看见的列表项个数
        //int totalItemCount    列表项总数
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

        }
    });

        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);
        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        tv_nowBatchNums=(TextView) view.findViewById(R.id.tv_nowBatchNums);
        et_search_batch=(EditText) view.findViewById(R.id.et_search_batch);
        RelativeLayout rl_scan_batch=(RelativeLayout) view.findViewById(R.id.rl_scan_batch);
        RelativeLayout rl_scan_add_batch=(RelativeLayout) view.findViewById(R.id.rl_scan_add_batch);

       setBatchCodeNums();
        batchSearchAdapter=new BatchSearchAdapter(this,batchSearchModles);
        batchSearchAdapter.setBatchSearchOnClick(new BatchSearchAdapter.BatchSearchOnClick() {
            @Override
            public void delBatch(BatchSearchModle batchSearchModle) {
                batchSearchModles.remove(batchSearchModle);
                batchSearchAdapter.notifyDataSetChanged();
                setBatchCodeNums();
                for(int i=0;ruOrChuGoDownModle!=null&&i<ruOrChuGoDownModle.batchCodeOnlys.size();i++){
                    if(StringUtil.isSame(ruOrChuGoDownModle.batchCodeOnlys.get(i).batchCode,batchSearchModle.batchCode)){
                        ruOrChuGoDownModle.batchCodeOnlys.remove(i);
                        break;
                    }
                }
                for(int i=0;myGoDownModle!=null&&i<myGoDownModle.batchCodeOnlys.size();i++){
                    if(StringUtil.isSame(myGoDownModle.batchCodeOnlys.get(i).batchCode,batchSearchModle.batchCode)){
                        myGoDownModle.batchCodeOnlys.remove(i);
                        break;
                    }
                }
                GodownActivity.this.getFirstDatas();
            }

            @Override
            public void editBatch(BatchSearchModle batchSearchModle) {

            }

            @Override
            public void editextChange(EditText et) {

            }
        });
        // batchSearchModles is reused by every opening of the dialog, so old rows are dropped
        // here; the rows for billdetailid are then loaded by the request below.
        batchSearchModles.clear();
        lvBatchSearch.setAdapter(batchSearchAdapter);
        getStockInActionGetBasBatchCodeList(billdetailid);
        et_search_batch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Removes characters in U+4E00..U+9FFF (CJK Unified Ideographs) from the batch code.
            // Editing s here fires this watcher again for the changed text.
            @Override
            public void afterTextChanged(Editable s) {
                // 去掉输入的汉字
                if (s.length() > 0) {
                    for (int i = 0; i < s.length(); i++) {
                        if (s.charAt(i) >= 0x4E00 && s.charAt(i) <= 0X9FFF) {
                            s.delete(i, i + 1);
                        }
                    }
                }
            }
        });
        rl_scan_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Held in an array so the anonymous listener can change it; the scanner opens only
                // on the first permission callback of this click, and its result returns with
                // request code 0X12B.
                final int[] sucessTP={0};
                PermissionManger.checkPermission(GodownActivity.this.mActivity, "", new String[]{
                        Manifest.permission.CAMERA
                }, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {

                        /**
                         * 只在第一次获得权限时打开扫描
                         */
                        sucessTP[0]++;
                        if(sucessTP[0]!=1){
                            return;
                        }
                        Intent openCameraIntent = new Intent(GodownActivity.this,
                                MipcaActivityCapture.class);
                        openCameraIntent.putExtra("morevalue", 1);
                        startActivityForResult(openCameraIntent, 0X12B);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogEditNums != null && dialogEditNums.isShowing()) {
                    if (!(GodownActivity.this).isFinishing()) {
                        dialogEditNums.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogEditNums != null && dialogEditNums.isShowing()) {
                    if (!(GodownActivity.this).isFinishing()) {
                        dialogEditNums.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        rl_scan_add_batch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addBatchCode();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At least one batch is required, and the batch quantities may not add up to more
                // than the part quantity. For example, batches of 3 and 2 with qty 4 give 5 and
                // are rejected; a total of exactly 4 is accepted. The dialog closes before the
                // submit request is sent.
                if(batchSearchModles.size()==0){
                    ToastUtil.showToast("必须有一条批次数据提交！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                String totalQty="";
                for(int i=0;i<batchSearchModles.size();i++){
                    totalQty= MyDoubleUtils.add(totalQty,batchSearchModles.get(i).qty);
                }
                if(MyIntegerUtils.parseDouble(totalQty)>MyIntegerUtils.parseDouble(qty)){
                    ToastUtil.showToast("批次码的数量不能大于配件总数！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (dialogEditNums != null && dialogEditNums.isShowing()) {
                    if (!(GodownActivity.this).isFinishing()) {
                        dialogEditNums.dismiss();
                    }
                }
                getStockInActionAddBatchCodeData(prodid,billdetailid,refcode,prodDetaild,prodcode,whid);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    /**
     * An empty input is rejected. A code already in the list gets 1 added to its qty; a new code
     * is appended with qty "1" and scrolled into view.
     */
    public void addBatchCode(){
        if(StringUtil.isEmpty(et_search_batch.getText().toString())){
            ToastUtil.showToast("批次码不能为空！");
            return;
        }
        for(int i=0;i<batchSearchModles.size();i++){
            if(StringUtil.isSame(batchSearchModles.get(i).batchCode,et_search_batch.getText().toString()) ){

                batchSearchModles.get(i).qty=MyDoubleUtils.add(batchSearchModles.get(i).qty,"1");
                batchSearchAdapter.notifyDataSetChanged();
                setBatchCodeNums();
                ToastUtil.showToast("此批次码在列表，直接帮您加1！");
                return;
            }
        }
        BatchSearchModle bs=new BatchSearchModle();
        bs.batchCode=et_search_batch.getText().toString();
        bs.qty="1";
        batchSearchModles.add(bs);
        batchSearchAdapter.notifyDataSetChanged();
        lvBatchSearch.setSelection(batchSearchModles.size()-1);
        setBatchCodeNums();
    }
    /**
     * Header text: the part quantity, then the sum of the entered batch quantities.
     */
    public void setBatchCodeNums(){
        String totalQty="";
        for(int i=0;i<batchSearchModles.size();i++){
            totalQty= MyDoubleUtils.add(totalQty,batchSearchModles.get(i).qty);
        }
        tv_nowBatchNums.setText("配件总数："+StringUtil.subZeroAndDot(StringUtil.parseEmptyNumber(batchAllQty))
                +"    "+"批次码已录数："+StringUtil.subZeroAndDot(StringUtil.parseEmptyNumber(totalQty)));
    }
    /**
     * Sends one row per batch in the dialog. BILLID is always "0" and STARTTIME is always empty.
     * STATE is "1" only when the batch state is "1", and "0" otherwise, including null. STKID is
     * the bill id mid and STKBILLCODE is danHao.
     */
    public void getStockInActionAddBatchCodeData(String prodid,String billdetailid,String refcode, String prodDetaild, String prodcode, String whid) {
        showLoadDialog();
        List<Map<String,String>> map=new ArrayList<>();

        for(int i=0;i<batchSearchModles.size();i++) {
            Map hp = new HashMap();
            hp.put("PRODID",prodid);
            hp.put("BILLID","0");
            hp.put("BILLCODE",refcode);
            hp.put("BILLDETAILID",billdetailid);
            hp.put("PRODCODE",prodcode);
            hp.put("Whid",whid);
            hp.put("STARTTIME","");
            hp.put("BATCHCODE",batchSearchModles.get(i).batchCode);
            hp.put("PRONUM",batchSearchModles.get(i).qty);
            hp.put("STATE",StringUtil.isSame(batchSearchModles.get(i).state,"1")?"1":"0");
            hp.put("STKID",mid);
            hp.put("STKDETAILID",prodDetaild);
            hp.put("STKBILLCODE",danHao);
            map.add(hp);
        }
        Paramats pms = new Paramats("StockInAction.AddBatchCodeData",
                mUser.rentid);
        pms.setParameter("table", map);

        new ApiCaller2(new GetStockInActionAddBatchCodeData(this,prodid,whid)).entrace(Constant
                .getErpUrl(this), pms, this, false);
    }

    /**
     * Loads the batch codes already saved for this detail line; the callback fills the dialog
     * list.
     */
    public void getStockInActionGetBasBatchCodeList(String detailid) {

        showLoadDialog();
        Paramats pt = new Paramats("StockInAction.GetBasBatchCodeList", mUser.rentid);
        pt.setParameter("detailid", detailid);
        new ApiCaller2(new GetStockInActionGetBasBatchCodeList(this)).entrace(Constant
                .getErpUrl(this), pt, this, false);
    }



    public void getStockOutActionStockOutUpdateBatchCodeNum() {
        showLoadDialog();

        Paramats paramats;
        // Only "out" selects the stock-out action. Any other value, including "", goes to
        // stock-in.
        if (isChuOrRu.equals("out"))
            paramats = new Paramats("StockOutAction.StockOutUpdateBatchCodeNum", mUser.rentid);
        else paramats = new Paramats("StockInAction.StockInUpdateBatchCodeNum", mUser.rentid);
        paramats.setParameter("docno", danHao);
        List<Object> tables = new ArrayList<>();

        // Each scanned batch code becomes one row holding its id and scanned count. Rows from
        // myGoDownModles come before those from ruOrChuModles. Empty lists send an empty table.
        for (int i = 0; i < myGoDownModles.size(); i++)
            for (int j = 0; j < myGoDownModles.get(i).batchCodeOnlys.size(); j++) {
                Map map = new HashMap();
                map.put("vid", myGoDownModles.get(i).batchCodeOnlys.get(j).id);
                map.put("opnum", myGoDownModles.get(i).batchCodeOnlys.get(j).scanQty);
                tables.add(map);
            }
        for (int i = 0; i < ruOrChuModles.size(); i++)
            for (int j = 0; j < ruOrChuModles.get(i).batchCodeOnlys.size(); j++) {
                Map map = new HashMap();
                map.put("vid", ruOrChuModles.get(i).batchCodeOnlys.get(j).id);
                map.put("opnum", ruOrChuModles.get(i).batchCodeOnlys.get(j).scanQty);
                tables.add(map);
            }


        paramats.setParameter("table", tables);

        new ApiCaller2(new GetStockOutActionStockOutUpdateBatchCodeNum(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetStockOutActionStockOutUpdateBatchCodeNum extends DefaultHttpCallback {
        public GetStockOutActionStockOutUpdateBatchCodeNum(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
        }
    }


    public void showBathCodeDialog(final RuOrChuGoDownModle ruOrChuGoDownModle, final MyGoDownModle myGoDownModle, final List<BatchSearchModle> batchCodeOnlys) {

        final Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_bathcode, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        // The dialog is not shown once the activity is finishing, because a window cannot be added
        // for a finishing activity.
        if (!dialogHandle.isShowing() && !isFinishing()
                ) {
            dialogHandle.show();
        }
        Display d = getWindowManager().getDefaultDisplay(); //为获取屏幕宽、高
        WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();  //获取对话框当前的参数值
        // Width is 90% of the screen, so a 1080 px display gives 972.
        p.width = (int) (d.getWidth() * 0.9);

        dialogHandle.getWindow().setAttributes(p);
        dialogHandle.setOnKeyListener(keylistener);
        // Back and outside touches do not close the dialog. It closes through img_x, tv_ok, or
        // keylistener.
        dialogHandle.setCancelable(false);

        TextView tv_ok = (TextView) view.findViewById(com.mj_library.R.id.tv_ok);
        ImageView img_x = (ImageView) view.findViewById(R.id.img_x);
        ListView lv = (ListView) view.findViewById(com.mj_library.R.id.lv);
        final BathCodeDialogAdapter bathCodeDialogAdapter = new BathCodeDialogAdapter(this, batchCodeOnlys);
        lv.setAdapter(bathCodeDialogAdapter);

        bathCodeDialogAdapter.setIBathCodeDialogClick(new BathCodeDialogAdapter.IBathCodeDialogClick() {
            @Override
            public void delBatch(BatchSearchModle batchSearchModle) {

                // The row is removed from the dialog's list first, so the adapter redraws without
                // it before the totals are adjusted.
                batchCodeOnlys.remove(batchSearchModle);

                bathCodeDialogAdapter.notifyDataSetChanged();

                for (int i = 0; i < myAllGoDownModles.size(); i++) {
                    if (ruOrChuGoDownModle != null && StringUtil.isSame(myAllGoDownModles.get(i).prodid, ruOrChuGoDownModle.prodid) && StringUtil.isSame(myAllGoDownModles.get(i).whid, ruOrChuGoDownModle.whid)) {
                        // Take the deleted code's scanQty back off the picked total. The total is
                        // clamped at 0 below, and the remaining quantity is recomputed. For
                        // example, with qty 10, pickqtytemp 3 and scanQty 5, the total becomes 0
                        // and daiJianQty becomes 10.
                        myAllGoDownModles.get(i).pickqtytemp = MyDoubleUtils.sub(myAllGoDownModles.get(i).pickqtytemp, batchSearchModle.scanQty);
                        //说明扫了的码被删了
                        if (MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).pickqtytemp) < 0)
                            myAllGoDownModles.get(i).pickqtytemp = "0";
                        myAllGoDownModles.get(i).daiJianQty = MyDoubleUtils.sub(myAllGoDownModles.get(i).qty, myAllGoDownModles.get(i).pickqtytemp);
                    }
                    // Entries from this list are matched by peiId and cangName against prodid and
                    // whid. Entries from the other list use prodid and whid on both sides.
                    if (myGoDownModle != null && StringUtil.isSame(myAllGoDownModles.get(i).prodid, myGoDownModle.peiId) && StringUtil.isSame(myAllGoDownModles.get(i).whid, myGoDownModle.cangName)) {
                        myAllGoDownModles.get(i).pickqtytemp = MyDoubleUtils.sub(myAllGoDownModles.get(i).pickqtytemp, batchSearchModle.scanQty);
                        //说明扫了的码被删了
                        if (MyIntegerUtils.parseDouble(myAllGoDownModles.get(i).pickqtytemp) < 0)
                            myAllGoDownModles.get(i).pickqtytemp = "0";
                        myAllGoDownModles.get(i).daiJianQty = MyDoubleUtils.sub(myAllGoDownModles.get(i).qty, myAllGoDownModles.get(i).pickqtytemp);
                    }

                    //把相应的删除
                    for (int j = 0; j < myAllGoDownModles.get(i).batchCodeOnlys.size(); j++) {
                        if (StringUtil.isSame(myAllGoDownModles.get(i).batchCodeOnlys.get(j).batchCode, batchSearchModle.batchCode)) {
                            myAllGoDownModles.get(i).batchCodeOnlys.remove(j);
                            break;
                        }
                    }
                }

                // Rebuild the visible lists from myAllGoDownModles after the totals and codes have
                // changed.
                getFirstDatas();
            }
        });

        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != dialogHandle && dialogHandle.isShowing() && !isFinishing()) {

                    dialogHandle.dismiss();

                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != dialogHandle && dialogHandle.isShowing() && !isFinishing()) {

                    dialogHandle.dismiss();

                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }


    private class GetStockOutActionGetOutDetailUsableBatchCode extends DefaultHttpCallback {
        public GetStockOutActionGetOutDetailUsableBatchCode(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();

            // The list is cleared before parsing, so a failed or empty response leaves no stale
            // batch codes. Missing fields become "".
            batchCodeOnlyForms.clear();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                List<Map<String, Object>> lm = person.getDataTableFieldValue("table");
                for (int i = 0; lm != null && i < lm.size(); i++) {
                    BatchSearchModle batchSearchModle = new BatchSearchModle();
                    batchSearchModle.batchCode = lm.get(i).get("batchcode") != null ? lm.get(i).get("batchcode").toString() : "";
                    batchSearchModle.prodid = lm.get(i).get("prodid") != null ? lm.get(i).get("prodid").toString() : "";
                    batchSearchModle.whid = lm.get(i).get("whid") != null ? lm.get(i).get("whid").toString() : "";
                    batchSearchModle.qty = lm.get(i).get("pronum") != null ? lm.get(i).get("pronum").toString() : "";

                    batchCodeOnlyForms.add(batchSearchModle);
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            batchCodeOnlyForms.clear();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
        }
    }


    public void getStockInActionSetStockInOrOutDetail() {
        Paramats paramats = new Paramats("StockInAction.SetStockInOrOutDetail", mUser.rentid);
        paramats.setParameter("mid", mid);
        StringBuffer stringBuffer = new StringBuffer();
        StringBuffer stringBuffer2 = new StringBuffer();
        // isstockin is "1" only for "in". Any other value, including "", sends "0".
        if (isChuOrRu.equals("in"))
            paramats.setParameter("isstockin", "1");

        else paramats.setParameter("isstockin", "0");


        // detailid and passbarcodeqty are parallel comma lists in the same order, each with a
        // trailing comma. For example, ids 11 and 12 with quantities 2 and 0 give "11,12," and
        // "2,0,".
        for (int i = 0; i < ruOrChuModles.size(); i++) {
            stringBuffer.append(ruOrChuModles.get(i).id);
            stringBuffer.append(",");
            stringBuffer2.append(StringUtil.parseEmptyNumber(ruOrChuModles.get(i).passbarcodeqty));
            stringBuffer2.append(",");
        }
        for (int i = 0; i < myGoDownModles.size(); i++) {
            stringBuffer.append(myGoDownModles.get(i).id);
            stringBuffer.append(",");
            stringBuffer2.append(StringUtil.parseEmptyNumber(myGoDownModles.get(i).passbarcodeqty));
            stringBuffer2.append(",");
        }
        paramats.setParameter("detailid", stringBuffer.toString());
        paramats.setParameter("passbarcodeqty", stringBuffer2.toString());
        new ApiCaller2(new GetStockInActionSetStockInOrOutDetail(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetStockInActionSetStockInOrOutDetail extends DefaultHttpCallback {
        public GetStockInActionSetStockInOrOutDetail(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
        }

        @Override
        public void onResponseFailed(String result) {

            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
        }
    }

    public void scanIntoBatchCode() {


    }

    /**
     * Sets isEdit and isAdd from the module permission check. isAdd ends up true on every path.
     * isEdit is true only when the first check passes and stockNewAddStkId is "1".
     */
    public void getStkidSucess() {

        checkUpdataMobileRight(this, mUser, getResources().getString(R.string.basis_panOrHuo_module_code), getResources().getString(R.string.popedom_code_huo), new CheckTight() {
            @Override
            public void sucess(String result) {

                String stockNewAddStkId = AppContext.getInstance().get("stockNewAddStkId") != null ? AppContext.getInstance().get("stockNewAddStkId").toString() : "";
                if (StringUtil.isSame(stockNewAddStkId, "1")) {
                    isEdit = true;
                    isAdd = true;
                } else {
                    isEdit = false;
                    isAdd = true;
                }
            }

            @Override
            public void failure(String reuslt) {

                // The fallback rights lookup never enables editing.
                getProductsActionGetUserRights(GodownActivity.this, mUser, new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        String stockNewAddStkId = AppContext.getInstance().get("stockNewAddStkId") != null ? AppContext.getInstance().get("stockNewAddStkId").toString() : "";
                        if (StringUtil.isSame(stockNewAddStkId, "1")) {
                            isEdit = false;
                            isAdd = true;
                        } else {
                            isEdit = false;
                            isAdd = true;
                        }
                    }

                    @Override
                    public void failure(String reuslt) {
                        isEdit = false;
                        isAdd = true;
                    }
                });
            }
        });

    }


    /**
     * A line that is already fully picked (pickqtytemp >= qty, for example 5 of 5) is moved at
     * once. Otherwise the user must confirm a quantity first, and the id is recorded only after
     * that confirmation.
     */
    public void handMove(final int pos) {

        String pickQtyTemp = myAllGoDownModles.get(pos).pickqtytemp;
        String qtyTemp = myAllGoDownModles.get(pos).qty;

        if (MyIntegerUtils.parseDouble(pickQtyTemp) >= MyIntegerUtils.parseDouble(qtyTemp)) {
            listProdDetailID.add(myAllGoDownModles.get(pos).id);
            getAllDatas(pos);
        } else {
            showEditNums(myAllGoDownModles.get(pos), new GetEditNums() {
                @Override
                public void sucess(String afStr) {
                    listProdDetailID.add(myAllGoDownModles.get(pos).id);

                    getAllDatas(pos, afStr);
                }
            });
        }


    }

    private class GetStockInActionGetBasBatchCodeList extends DefaultHttpCallback {
        public GetStockInActionGetBasBatchCodeList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            batchSearchModles.clear();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                List<Map<String, Object>> lm = person.getDataTableFieldValue("table");
                if (lm != null && lm.size() != 0) {

                    for (int i = 0; i < lm.size(); i++) {
                        BatchSearchModle batchSearchModle = new BatchSearchModle();
                        batchSearchModle.batchCode = lm.get(i).get("batchcode") != null ? lm.get(i).get("batchcode").toString() : "";
                        batchSearchModle.qty = lm.get(i).get("pronum") != null ? lm.get(i).get("pronum").toString() : "";
                        // scanQty starts equal to pronum, so each found batch counts as fully
                        // scanned until edited.
                        batchSearchModle.scanQty = lm.get(i).get("pronum") != null ? lm.get(i).get("pronum").toString() : "";
                        batchSearchModle.time = lm.get(i).get("starttime") != null ? lm.get(i).get("starttime").toString() : "";
                        batchSearchModle.state = lm.get(i).get("state") != null ? lm.get(i).get("state").toString() : "";
                        batchSearchModles.add(batchSearchModle);
                    }
                }
                // The adapter and counts are refreshed even when the table is empty, so an earlier
                // result does not stay on screen.
                batchSearchAdapter.notifyDataSetChanged();
                setBatchCodeNums();
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            batchSearchModles.clear();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // The list was cleared above, so this shows an empty batch list after a failure.
            batchSearchAdapter.notifyDataSetChanged();
            setBatchCodeNums();
        }
    }

    /**
     * prodid and whid are kept so the response can be applied to the product and warehouse that
     * made the request.
     */
    private class GetStockInActionAddBatchCodeData extends DefaultHttpCallback {
        String prodid, whid;

        public GetStockInActionAddBatchCodeData(Context context, String prodid, String whid) {
            super(context);
            this.prodid = prodid;
            this.whid = whid;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }

            // Success applies the whole search list to the product, whatever the returned message
            // says. With batch quantities of 2 and 3 and a qty of 8, pickqtytemp is 5 and
            // daiJianQty is 3.
            String totalAllQty = "0";
            //把结果给产品
            for (int i = 0; i < batchSearchModles.size(); i++) {
                // Every batch is treated as fully scanned, so scanQty is set to its own quantity.
                batchSearchModles.get(i).scanQty = batchSearchModles.get(i).qty;
                totalAllQty = MyDoubleUtils.add(totalAllQty, batchSearchModles.get(i).qty);
            }

            // All entries with the same prodid and whid get the same batch objects. Their lists
            // share those instances.
            for (int i = 0; i < myAllGoDownModles.size(); i++)
                if (StringUtil.isSame(myAllGoDownModles.get(i).prodid, prodid) && StringUtil.isSame(myAllGoDownModles.get(i).whid, whid)) {
                    myAllGoDownModles.get(i).batchCodeOnlys.clear();
                    myAllGoDownModles.get(i).batchCodeOnlys.addAll(batchSearchModles);
                    myAllGoDownModles.get(i).pickqtytemp = MyDoubleUtils.add("0", totalAllQty);
                    myAllGoDownModles.get(i).daiJianQty = MyDoubleUtils.sub(myAllGoDownModles.get(i).qty, myAllGoDownModles.get(i).pickqtytemp);
                }
            getFirstDatas();

            // Clear the shared search list only after addAll has copied its element references
            // into each matched entry's own list. Clearing earlier would hand those entries no
            // batch codes.
            batchSearchModles.clear();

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
    //登录人的姓名
    String empname = "";
    List<Object> listPupop = new ArrayList<>();


    //查询拣货明细列表
    private class GetStockOutActionGetStockOutDetailInfoList extends DefaultHttpCallback {

        public GetStockOutActionGetStockOutDetailInfoList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            // The loading dialog closes before the empty check, so an early return does not leave
            // it showing.
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            List<RuOrChuGoDownModle> list = returnValue.getPersons("table", RuOrChuGoDownModle.class);
            BillsPrintBean printBean = new BillsPrintBean();
            // With no rows nothing is sent to the printer; only a toast is shown.
            if (list == null || list.size() == 0) {
                ToastUtil.showToast("没有打印的配件数据！");
                return;
            }
            printBean.whName = cangName;
            printBean.pickingNamel = empname;
            printBean.docno = danHao;
            printBean.sendArea = deliveryareaname;
            printBean.companyName = gongName;

            // The print time is taken when the response arrives, not when printing was requested.
            printBean.printTime = MyTimeUtils.getTime1SS();
            printBean.tag = 3;

            for (int i = 0; i < list.size(); i++) {
                BillsPartsBean billsPartsBean = new BillsPartsBean();
                billsPartsBean.prodcode = list.get(i).prodcode;
                billsPartsBean.prodname = list.get(i).prodname;
                billsPartsBean.prodarea = list.get(i).prodarea;
                billsPartsBean.spec = list.get(i).spec;
                billsPartsBean.vendorName = list.get(i).supplyname;
                billsPartsBean.stkid = list.get(i).stkid;
                billsPartsBean.qty = list.get(i).qty;

                // This is overwritten on each pass, so it ends as the row count, for example "3"
                // for three rows. allQty is summed across the rows, so quantities 2 and 1.5 give
                // 3.5.
                printBean.allDetails = list.size() + "";
                printBean.allQty = MyDoubleUtils.add(printBean.allQty, billsPartsBean.qty);
                printBean.parts.add(billsPartsBean);
            }
            BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintDocno(printBean, GodownActivity.this);
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    //根据出仓或者入仓单号，获取已经入仓或者已经出仓的配件有客户条形码的
    private class GetStockOutActionGetStockOutDetailBatchCodeInfoList extends DefaultHttpCallback {

        public GetStockOutActionGetStockOutDetailBatchCodeInfoList(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                List<Map<String, Object>> dt = returnValue.getDataTableFieldValue("table");
                if (dt != null) {
                    for (int i = 0; i < dt.size(); i++) {
                        for (int j = 0; j < myAllGoDownModles.size(); j++) {
                            // The lock flag is read from app-wide storage for every row pair. Only
                            // the value "0" matches rows by product id and warehouse id; any other
                            // value, including a missing one, matches on the detail id for the
                            // current direction.
                            String islock=AppContext.getInstance().get("billIsBatchCodeControl")==null?"":AppContext.getInstance().get("billIsBatchCodeControl").toString();
                            if (StringUtil.isSame(islock,"0")){
                                // A batch row that matches several entries is added to each of
                                // them, and this callback never clears batchCodeOnlys, so repeated
                                // responses keep appending.
                                if(StringUtil.isSame(dt.get(i).get("prodid") == null ? "" : dt.get(i).get("prodid").toString(), myAllGoDownModles.get(j).prodid)
                                        && StringUtil.isSame(dt.get(i).get("whid") == null ? "" : dt.get(i).get("whid").toString(), myAllGoDownModles.get(j).whid)) {
                                    BatchSearchModle modle = new BatchSearchModle();
                                    modle.qty = dt.get(i).get("pronum") == null ? "" : dt.get(i).get("pronum").toString();
                                    // Any value other than "out", including the empty default, is
                                    // treated as inbound and reads inednum.
                                    if (isChuOrRu.equals("out")) {
                                        modle.scanQty = dt.get(i).get("outednum") == null ? "" : dt.get(i).get("outednum").toString();
                                    } else {
                                        modle.scanQty = dt.get(i).get("inednum") == null ? "" : dt.get(i).get("inednum").toString();
                                    }
                                    modle.id = dt.get(i).get("id") == null ? "" : dt.get(i).get("id").toString();
                                    modle.batchCode = dt.get(i).get("batchcode") == null ? "" : dt.get(i).get("batchcode").toString();

                                    myAllGoDownModles.get(j).batchCodeOnlys.add(modle);

                                }

                            }else {
                                if (isChuOrRu.equals("out")) {
                                    if (StringUtil.isSame(dt.get(i).get("stkoutdetailid") == null ? "" : dt.get(i).get("stkoutdetailid").toString(), myAllGoDownModles.get(j).id)) {
                                        BatchSearchModle modle = new BatchSearchModle();
                                        modle.qty = dt.get(i).get("pronum") == null ? "" : dt.get(i).get("pronum").toString();
                                        modle.scanQty = dt.get(i).get("outednum") == null ? "" : dt.get(i).get("outednum").toString();
                                        modle.id = dt.get(i).get("id") == null ? "" : dt.get(i).get("id").toString();
                                        modle.batchCode = dt.get(i).get("batchcode") == null ? "" : dt.get(i).get("batchcode").toString();

                                        myAllGoDownModles.get(j).batchCodeOnlys.add(modle);

                                    }
                                } else {
                                    if (StringUtil.isSame(dt.get(i).get("stkindetailid") == null ? "" : dt.get(i).get("stkindetailid").toString(), myAllGoDownModles.get(j).id)) {
                                        BatchSearchModle modle = new BatchSearchModle();
                                        modle.qty = dt.get(i).get("pronum") == null ? "" : dt.get(i).get("pronum").toString();
                                        modle.scanQty = dt.get(i).get("inednum") == null ? "" : dt.get(i).get("inednum").toString();
                                        modle.id = dt.get(i).get("id") == null ? "" : dt.get(i).get("id").toString();
                                        modle.batchCode = dt.get(i).get("batchcode") == null ? "" : dt.get(i).get("batchcode").toString();

                                        myAllGoDownModles.get(j).batchCodeOnlys.add(modle);

                                    }
                                }
                            }

                        }
                    }

                }
            }

            // The first page loads on both success and failure, so a failed batch lookup still
            // lets the screen fill. On success the batch codes are attached before that load
            // starts.
            getFirstDatas();
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            getFirstDatas();

        }
    }

    /**
     * Shows a delivery-area picker. The tag decides whether a choice is saved to the server or
     * kept only on this screen.
     */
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
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                List<Map<String, Object>> dtData = returnValue.getDataTableFieldValue("dt");
                List<Map<String, Object>> dt = dtData != null ? dtData : new ArrayList<Map<String, Object>>();
                Map<String, Object> map = new HashMap<>();
                map.put("id", "");
                map.put("name", deliveryareaname);
                // Index 0 carries the current area name with an empty id, so the popup opens with
                // the present choice first. Every later index in listPupop lines up with the same
                // index in dt.
                dt.add(0, map);
                listPupop.clear();
                for (int i = 0; i < dt.size(); i++) {
                    listPupop.add(dt.get(i).get("name") == null ? "" : dt.get(i).get("name").toString());
                }

                //选择发货区
                SelectPicPopupWindow03 mSelectAll = new SelectPicPopupWindow03(GodownActivity.this,
                        36, listPupop, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object custom) {
                        // The popup returns the clicked position, which indexes both dt and
                        // listPupop.
                        int tagInt = (int) custom;
                        // With tag 1 the new area is saved to the server first. Any other tag only
                        // stores the id locally and updates the label.
                        if (tag == 1) {
                            getStockOutInActionEditStkOutDeliverArea(tv_sendAdree, dt.get(tagInt).get("id") == null ? "" : dt.get(tagInt).get("id").toString(), listPupop.get(tagInt).toString());
                        } else {
                            deliveryareaId = dt.get(tagInt).get("id") == null ? "" : dt.get(tagInt).get("id").toString();
                            tv_sendAdree.setText("发货区:" + listPupop.get(tagInt).toString());
                        }
                    }
                });
                mSelectAll.showAtLocation(tv_sendAdree, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    /**
     * Saves a new delivery area for the bill. The activity's area fields change only after the
     * server answers successfully.
     */
    private class GetStockOutInActionEditStkOutDeliverArea extends DefaultHttpCallback {

        TextView tv_sendAdree;
        String deliveryareaName, deliveryareaId;

        public GetStockOutInActionEditStkOutDeliverArea(Context context, final TextView tv_sendAdree, String deliveryareaName, String deliveryareaId) {
            super(context);
            this.tv_sendAdree = tv_sendAdree;
            this.deliveryareaName = deliveryareaName;
            this.deliveryareaId = deliveryareaId;
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }

            if (tv_sendAdree != null) {
                tv_sendAdree.setText("发货区:" + deliveryareaName);
            }
            // These assignments run after any successful response, even when the message could not
            // be parsed. The lower-case deliveryareaname is the activity field, copied from this
            // callback's deliveryareaName.
            deliveryareaname = deliveryareaName;
            // The qualifier is needed because this callback's own deliveryareaId field shadows the
            // activity's field.
            GodownActivity.this.deliveryareaId = deliveryareaId;

        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    /**
     * Releases the bill lock and then always hands control back through the given callback.
     */
    private class CleanCheckBillState extends DefaultHttpCallback {
        CleanCheckBillStateSucess cleanCheckBillStateSucess;

        public CleanCheckBillState(Context context, CleanCheckBillStateSucess cleanCheckBillStateSucess) {
            super(context);
            this.cleanCheckBillStateSucess = cleanCheckBillStateSucess;
        }

        @Override
        public void onResponseSuccess(String json) {

            // The caller's continuation runs whether or not unlocking succeeded, so leaving the
            // bill is never blocked by a failed unlock.
            if (cleanCheckBillStateSucess != null) {

                cleanCheckBillStateSucess.sucess();
            }

        }

        @Override
        public void onResponseFailed(String json) {
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);

            // Same continuation as on success, so a failed unlock does not stop the caller.
            if (cleanCheckBillStateSucess != null) {

                cleanCheckBillStateSucess.sucess();
            }
        }
    }

    //修改入库出仓明细配件信息
    private class UpdateInventoryCallback extends DefaultHttpCallback {
        RuOrChuGoDownModle ruOrChuGoDownModle;
        MyGoDownModle myGoDownModle;
        String stkId;
        GodownActivityCallback.IisStkidSucess iisStkidSucess;

        public UpdateInventoryCallback(Context context, final RuOrChuGoDownModle ruOrChuGoDownModlee, final MyGoDownModle myGoDownModle, final String stkId, GodownActivityCallback.IisStkidSucess iisStkidSucess) {
            super(context);
            this.ruOrChuGoDownModle = ruOrChuGoDownModlee;
            this.myGoDownModle = myGoDownModle;
            this.stkId = stkId;
            this.iisStkidSucess = iisStkidSucess;
        }

        @Override
        public void onResponseSuccess(String json) {
            // The message is shown only when a body is present; the local updates below run either
            // way.
            dismissLoadDialog();
            if (json != null) {
                ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(getApplicationContext(), returnValue.Message);
                } else {
                    ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                }
            }

            // The edited row objects are updated locally before the shared list is scanned.
            if (ruOrChuGoDownModle != null) {
                ruOrChuGoDownModle.stkid = stkId;
            }
            if (myGoDownModle != null) {
                myGoDownModle.cangName = stkId;
            }
            for (int i = 0; i < myAllGoDownModles.size(); i++) {
                // When both models are given, only ruOrChuGoDownModle drives the match, because of
                // the else-if.
                if (ruOrChuGoDownModle != null) {
                    if (StringUtil.isSame(ruOrChuGoDownModle.id, myAllGoDownModles.get(i).id)
                            && StringUtil.isSame(ruOrChuGoDownModle.whid, myAllGoDownModles.get(i).whid)) {
                        myAllGoDownModles.get(i).stkid = stkId;
                    }

                } else if (myGoDownModle != null) {
                    if (StringUtil.isSame(myGoDownModle.id, myAllGoDownModles.get(i).id)
                            && StringUtil.isSame(myGoDownModle.cangName, myAllGoDownModles.get(i).whid)) {
                        myAllGoDownModles.get(i).stkid = stkId;
                    }

                }

            }
            //入仓时把修改过库位的明细id拼接保存到本地
            if (StringUtil.isSame(isChuOrRu, "in")) {
                String uu[] = sp.getString("stkidDetailStr").split(",");
                if (ruOrChuGoDownModle != null) {
                    for (int i = 0; i < uu.length; i++) {
                        if (StringUtil.isSame(uu[i], ruOrChuGoDownModle.id)) {
                            break;
                        }
                    }
                    if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                        sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + ruOrChuGoDownModle.id);
                    } else {
                        sp.putString("stkidDetailStr", ruOrChuGoDownModle.id);
                    }
                }
                if (myGoDownModle != null) {
                    for (int i = 0; i < uu.length; i++) {
                        if (StringUtil.isSame(uu[i], myGoDownModle.id)) {
                            break;
                        }
                    }
                    if (!StringUtil.isEmpty(sp.getString("stkidDetailStr"))) {
                        sp.putString("stkidDetailStr", sp.getString("stkidDetailStr") + "," + myGoDownModle.id);
                    } else {
                        sp.putString("stkidDetailStr", myGoDownModle.id);
                    }
                }
            }


            // The caller is notified only after local stkid values are set, so it sees the updated
            // rows.
            if (iisStkidSucess != null) {
                iisStkidSucess.sucess(stkId);
            }
            // Redraws the list so the new location shows in every matching entry.
            myAdapter.notifyDataSetChanged();

        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            // On failure, local stkid values are left unchanged and failue receives 0.
            if (iisStkidSucess != null) {
                iisStkidSucess.failue(0);
            }

        }
    }



    class DialogHolder {
        TextView tv_xiangmaDan, tv_xiangma, tv_nums;
        ImageView img_delete;
    }

    /**
     * Adapter for the code dialog. It shows whichever list it was built with, whether batch codes
     * or box and security codes.
     */
    class MyAdapterdialog extends BaseAdapter {

        List<GoDownXiangModle> goDownXiangModles;

        public MyAdapterdialog(List<GoDownXiangModle> goDownXiangModles) {
            this.goDownXiangModles = goDownXiangModles;
        }

        @Override
        public int getCount() {
            return goDownXiangModles.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            DialogHolder holder = null;
            if (convertView == null) {
                holder = new DialogHolder();
                convertView = LayoutInflater.from(GodownActivity.this).inflate(R.layout.item_newdialog, null);
                holder.tv_xiangmaDan = (TextView) convertView.findViewById(R.id.tv_xiangmaDan);
                holder.tv_xiangma = (TextView) convertView.findViewById(R.id.tv_xiangma);
                holder.tv_nums = (TextView) convertView.findViewById(R.id.tv_nums);
                holder.img_delete = (ImageView) convertView.findViewById(R.id.img_delete);
                convertView.setTag(holder);
            } else {
                holder = (DialogHolder) convertView.getTag();
            }
            if (goDownXiangModles.get(position).isbatchCode){
                holder.tv_xiangmaDan.setText(goDownXiangModles.get(position).batchCode);
                holder.tv_nums.setText("批次码");
                holder.tv_nums.setTextColor(GodownActivity.this.getResources().getColor(R.color.color_juse));
            }else{
                // An empty security_code shows the box code with its quantity. Otherwise the
                // security code shows with a fixed label in place of the count.
                if (StringUtil.isEmpty(goDownXiangModles.get(position).security_code)) {

                    holder.tv_xiangmaDan.setText(goDownXiangModles.get(position).box_code);
                    holder.tv_nums.setText(goDownXiangModles.get(position).qty);
                    holder.tv_nums.setTextColor(GodownActivity.this.getResources().getColor(R.color.color_black));
                }else{
                    holder.tv_xiangmaDan.setText(goDownXiangModles.get(position).security_code);
                    holder.tv_nums.setText("防伪码");
                    holder.tv_nums.setTextColor(GodownActivity.this.getResources().getColor(R.color.color_juse));
                }
            }

            holder.img_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goDownXiangModles.get(position).isbatchCode){
                        // Batch codes with datasource "1" are refused here and never reach the
                        // delete request.
                        if (StringUtil.isSame(goDownXiangModles.get(position).datasource,"1")){
                            ToastUtil.showmToast(GodownActivity.this, "批次码管控配件增加的开单批次数据不能删除！");
                        }else {
                            // The labels are crossed here: the cancel slot shows "确定" and runs the
                            // delete, while the confirm slot shows "取消" and only closes the
                            // dialog. Keep each label paired with its listener when changing
                            // either.
                            new SweetAlertDialog(GodownActivity.this,SweetAlertDialog.WARNING_TYPE)
                                    .setTitleText("确定删除此批次码吗?")
                                    .setCancelText("确定")
                                    .setConfirmText("取消")
                                    .showCancelButton(true)
                                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sDialog) {
                                            // The callback keeps this order number, so the reload
                                            // after deletion queries the same order.
                                            getSalSaleActionDeleteBatchCode(refiorder,goDownXiangModles.get(position).batchCode);
                                            sDialog.dismiss();
                                        }
                                    })
                                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(SweetAlertDialog sweetAlertDialog) {
                                            sweetAlertDialog.dismiss();
                                        }
                                    }).show();
                        }
                    }else{
                        // Same crossed layout as the batch-code dialog: the cancel slot carries
                        // the confirm label and performs the removal.
                        new SweetAlertDialog(GodownActivity.this,SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("确定删除此箱包或者防伪码吗?")
                                .setCancelText("确定")
                                .setConfirmText("取消")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        isClick = true;
                                        setEmpname();
                                        // The source list follows the visible marker: view1 means
                                        // the combined list, view2 the in/out list, and otherwise
                                        // the my-warehouse list. position_info indexes that source
                                        // list, and getCount checks the markers in the same order.
                                        // On the all tab (tag 1) the record shown at this position
                                        // is removed from whichever row holds it, and the same
                                        // index from that row's mirrors.
                                        if (tag == 1) {
                                            GoDownXiangModle removed = goDownXiangModles.get(position);
                                            for (int r = 0; r < myAllGoDownModles.size(); r++) {
                                                int k = myAllGoDownModles.get(r).codeInfos.indexOf(removed);
                                                if (k < 0) continue;
                                                myAllGoDownModles.get(r).codeInfos.remove(k);
                                                for (int i = 0; i < ruOrChuModles.size(); i++){
                                                    if (StringUtil.isSame(ruOrChuModles.get(i).id,myAllGoDownModles.get(r).id)&&
                                                            StringUtil.isSame(ruOrChuModles.get(i).whid,myAllGoDownModles.get(r).whid)){
                                                        ruOrChuModles.get(i).codeInfos.remove(k);
                                                    }
                                                }
                                                for (int i = 0; i < myGoDownModles.size(); i++){
                                                    if (StringUtil.isSame(myGoDownModles.get(i).id,myAllGoDownModles.get(r).id)&&
                                                            StringUtil.isSame(myGoDownModles.get(i).cangName,myAllGoDownModles.get(r).whid)){
                                                        myGoDownModles.get(i).codeInfos.remove(k);
                                                    }
                                                }
                                                break;
                                            }
                                            setXiangOrSecurityCodeAll();
                                        } else if (view1.getVisibility() == View.VISIBLE) {

                                            // Removal is by index in every mirrored codeInfos
                                            // list. Each matching row must hold this entry at the
                                            // same position, or a different code is removed from
                                            // the mirror.
                                            myAllGoDownModles.get(position_info).codeInfos.remove(position);
                                            setXiangOrSecurityCode(myAllGoDownModles.get(position_info).codeInfos);
                                            setXiangOrSecurityOrder(myAllGoDownModles.get(position_info).codeInfos);
                                            for (int i = 0; i < ruOrChuModles.size(); i++){
                                                if (StringUtil.isSame(ruOrChuModles.get(i).id,myAllGoDownModles.get(position_info).id)&&
                                                        StringUtil.isSame(ruOrChuModles.get(i).whid,myAllGoDownModles.get(position_info).whid)){
                                                    ruOrChuModles.get(i).codeInfos.remove(position);
                                                }
                                            }
                                            for (int i = 0; i < myGoDownModles.size(); i++){
                                                // My-warehouse rows match on cangName against the
                                                // combined row's whid, while the in/out list
                                                // compares whid with whid.
                                                if (StringUtil.isSame(myGoDownModles.get(i).id,myAllGoDownModles.get(position_info).id)&&
                                                        StringUtil.isSame(myGoDownModles.get(i).cangName,myAllGoDownModles.get(position_info).whid)){
                                                    myGoDownModles.get(i).codeInfos.remove(position);
                                                }
                                            }
                                        } else if (view2.getVisibility() == View.VISIBLE) {

                                            ruOrChuModles.get(position_info).codeInfos.remove(position);
                                            setXiangOrSecurityCode(ruOrChuModles.get(position_info).codeInfos);
                                            setXiangOrSecurityOrder(ruOrChuModles.get(position_info).codeInfos);
                                            for (int i = 0; i < myAllGoDownModles.size(); i++){
                                                if (StringUtil.isSame(ruOrChuModles.get(position_info).id,myAllGoDownModles.get(i).id)&&
                                                        StringUtil.isSame(ruOrChuModles.get(position_info).whid,myAllGoDownModles.get(i).whid)){
                                                    myAllGoDownModles.get(i).codeInfos.remove(position);
                                                }
                                            }
                                        } else {
                                            myGoDownModles.get(position_info).codeInfos.remove(position);
                                            setXiangOrSecurityCode(myGoDownModles.get(position_info).codeInfos);
                                            setXiangOrSecurityOrder(myGoDownModles.get(position_info).codeInfos);
                                            for (int i = 0; i < myAllGoDownModles.size(); i++){
                                                if (StringUtil.isSame(myGoDownModles.get(position_info).id, myAllGoDownModles.get(i).id)&&
                                                        StringUtil.isSame(myGoDownModles.get(position_info).cangName, myAllGoDownModles.get(i).whid)){
                                                    myAllGoDownModles.get(i).codeInfos.remove(position);
                                                }
                                            }
                                        }
                                        // Refreshes the dialog after the source list and its
                                        // mirrors have all been trimmed.
                                        adapterdialog.notifyDataSetChanged();
                                        sDialog.dismiss();
                                    }
                                })
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        sweetAlertDialog.dismiss();
                                    }
                                }).show();
                    }

                }
            });
            if (goDownXiangModles.get(position).isbatchCode){
                holder.img_delete.setVisibility(View.VISIBLE);
            }else{
                // Non-batch entries get the delete icon only when security_code_tag is "1".
                // INVISIBLE keeps the icon's space so rows stay aligned. Batch codes always get
                // it.
                if (!StringUtil.isSame(goDownXiangModles.get(position).security_code_tag,"1")){
                    holder.img_delete.setVisibility(View.INVISIBLE);
                }else{
                    holder.img_delete.setVisibility(View.VISIBLE);
                }
            }
            return convertView;
        }

    }

    /**
     * Loads box and security codes, attaches them to the rows of myAllGoDownModles, then builds
     * the first view.
     */
    private class GetXiangMa extends DefaultHttpCallback {

        public GetXiangMa(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            String seriesType = StringUtil.parseEmpty(returnValue.getReturnItemValue("seriesType")==null?"":returnValue.getReturnItemValue("seriesType").toString());
            List<GoDownXiangModle> goDownXiangModles = returnValue.getPersons("data", GoDownXiangModle.class);
            List<GoDownXiangModle> goDownXiangModles2 = null;
            // The second list is read only when seriesType is "1". A missing seriesType becomes ""
            // and skips it.
            if (StringUtil.isSame(seriesType,"1")){
                goDownXiangModles2 = returnValue.getPersons("yuChaiBarcodeDetail",GoDownXiangModle.class);
            }

            for (int i=0;i<goDownXiangModles.size();i++){
                for (int j=0;j<myAllGoDownModles.size();j++){
                    // For "out" the code attaches through out_detail_id, otherwise through
                    // in_detail_id. The same object is added to every row whose id matches.
                    if (StringUtil.isSame(StringUtil.isSame(isChuOrRu,"out")?goDownXiangModles.get(i).out_detail_id:goDownXiangModles.get(i).in_detail_id,myAllGoDownModles.get(j).id)){
                        // code_type "0" clears security_code, so the dialog shows it as a box code
                        // with its qty. Code_type "1" moves the value from box_code into
                        // security_code, so it shows under the security-code label.
                        if (StringUtil.isSame(goDownXiangModles.get(i).code_type,"0")){
                            goDownXiangModles.get(i).security_code = "";
                        }else if (StringUtil.isSame(goDownXiangModles.get(i).code_type,"1")){
                            goDownXiangModles.get(i).security_code = goDownXiangModles.get(i).box_code;
                            goDownXiangModles.get(i).box_code = "";
                            goDownXiangModles.get(i).tag = 0;
                        }
                        myAllGoDownModles.get(j).codeInfos.add(goDownXiangModles.get(i));
                    }
                }
            }
            if (goDownXiangModles2!=null){

                for (int i=0;i<goDownXiangModles2.size();i++){
                    for (int j=0;j<myAllGoDownModles.size();j++){
                        // Secondary entries match on drawing number (drawingno against the row's
                        // drowingno). They show their barcode as a security code and carry tag 2.
                        if (StringUtil.isSame(goDownXiangModles2.get(i).drawingno,myAllGoDownModles.get(j).drowingno)){
                            goDownXiangModles2.get(i).security_code = goDownXiangModles2.get(i).barcode;
                            goDownXiangModles2.get(i).tag = 2;
                            myAllGoDownModles.get(j).codeInfos.add(goDownXiangModles2.get(i));
                        }
                    }
                }
            }
            // Runs only after both lists have been merged into myAllGoDownModles.
            getFirstDatas();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue!=null){
                ToastUtil.showToast(returnValue.Message);
            }else{
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    /**
     * Loads the batch codes of an order into goDownXiangModlesTemp for the dialog.
     */
    private class GetbatchCode extends DefaultHttpCallback {

        public GetbatchCode(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue!=null){

                // The list is rebuilt from scratch on each response. Rows without a batchcode are
                // skipped, so the count shown equals the rows kept.
                goDownXiangModlesTemp.clear();
                List<Map<String, Object>> resultList = returnValue.getDataTableFieldValue("dt");
                for (int i=0;i<resultList.size();i++){
                    String batchCode = (resultList.get(i).get("batchcode") == null ? "" : resultList.get(i).get("batchcode").toString());
                    if (!StringUtil.isEmpty(batchCode)){
                        GoDownXiangModle goDownXiangModle = new GoDownXiangModle();
                        goDownXiangModle.batchCode = (resultList.get(i).get("batchcode") == null ? "" : resultList.get(i).get("batchcode").toString().trim());
                        goDownXiangModle.datasource = (resultList.get(i).get("datasource") == null ? "" : resultList.get(i).get("datasource").toString().trim());
                        goDownXiangModle.isbatchCode = true;
                        goDownXiangModlesTemp.add(goDownXiangModle);
                    }
                }
                adapterdialog.notifyDataSetChanged();
                // Guarded because tv_xiangma may still be null when the response arrives.
                if (tv_xiangma != null){
                    tv_xiangma.setText("批次码:"+goDownXiangModlesTemp.size());
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            // On failure the list is emptied and the count reset to 0, so no earlier codes stay on
            // screen.
            goDownXiangModlesTemp.clear();
            adapterdialog.notifyDataSetChanged();
            if (tv_xiangma != null){
                tv_xiangma.setText("批次码:0");
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue!=null){
                ToastUtil.showToast(returnValue.Message);
            }else{
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    /**
     * 删除批次码
     */
    private class GetSalSaleActionDeleteBatchCode extends DefaultHttpCallback {
        /**
         * Kept per request so the follow-up reload uses the order the delete was sent for.
         */
        String refiorder;
        public GetSalSaleActionDeleteBatchCode(Context context,String refiorder) {
            super(context);
            this.refiorder = refiorder;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // Falls back to a fixed success text when the server sends no message.
                ToastUtil.showToast(StringUtil.isEmpty(returnValue.Message)?"删除成功！":returnValue.Message);
            }else{
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // Any successful reply reloads the batch list so the dialog follows the server state.
            // A failed delete does not reload.
            getbatchCode(refiorder);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            }else{
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    /**
     * 添加批次码
     */
    private class GetSalSaleActionAddBatchCode extends DefaultHttpCallback {

        String refiorder;

        public GetSalSaleActionAddBatchCode(Context context,String refiorder) {
            super(context);
            this.refiorder = refiorder;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            }else{
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // Reloads the batch list after a successful add, even when the reply body cannot be
            // parsed.
            getbatchCode(refiorder);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            }else{
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

	/**
	 * Caches a row's child views. It is stored as the row's tag so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
        TextView tv_peiName, tv_peiInfo, tv_huoJia, tv_wC, tv_no_qty, tv_nums, tv_isBatchCode;
        ImageView img_head, img_more,img_more_prodInfo;
        LinearLayout lr_daiNums;
        TextView tv_daiNums;
        TextView tv_unit;
        TextView tv_lian, tv_outWhid;
        LinearLayout lr_xiangnums;
        TextView tv_xiangnums;
        LinearLayout lr_skid;
    }

	/**
	 * Every method here checks view1 first, then view2, then falls back to myGoDownModles.
	 * getCount, getItem and getView must keep this same order, or a position can index the wrong
	 * list.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (view1.getVisibility() == View.VISIBLE) {
				return myAllGoDownModles.size();
			} else if (view2.getVisibility() == View.VISIBLE) {
				return ruOrChuModles.size();
			} else {
				return myGoDownModles.size();
			}

		}

		@Override
		public Object getItem(int position) {
			if (view1.getVisibility() == View.VISIBLE) {
				return myAllGoDownModles.get(position);
			} else if (view2.getVisibility() == View.VISIBLE) {
				return ruOrChuModles.get(position);
			} else {
				return myGoDownModles.get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position. Ids change whenever the visible list changes.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflated without a parent, so the layout's root layout params are not applied
				// against the ListView.
				convertView = LayoutInflater.from(GodownActivity.this).inflate(
                        R.layout.item_u_godown, null);
				holder.tv_huoJia = (TextView) convertView
						.findViewById(R.id.tv_huoJia);
				holder.tv_xiangnums = (TextView) convertView
						.findViewById(R.id.tv_xiangnums);
				holder.lr_xiangnums = (LinearLayout) convertView
						.findViewById(R.id.lr_xiangnums);
				holder.tv_nums = (TextView) convertView
						.findViewById(R.id.tv_nums);
				holder.tv_daiNums = (TextView) convertView
						.findViewById(R.id.tv_daiNums);
				holder.lr_daiNums = (LinearLayout) convertView
						.findViewById(R.id.lr_daiNums);
				holder.tv_peiName = (TextView) convertView
						.findViewById(R.id.tv_peiName);
				holder.tv_no_qty = (TextView) convertView
						.findViewById(R.id.tv_no_qty);
				holder.tv_lian = (TextView) convertView
						.findViewById(R.id.tv_lian);
				holder.tv_unit = (TextView) convertView
						.findViewById(R.id.tv_unit);
				holder.tv_peiInfo = (TextView) convertView
						.findViewById(R.id.tv_peiInfo);
				holder.tv_wC = (TextView) convertView
						.findViewById(R.id.tv_wC);
				// This id comes from the library's R class, not the app's, so item_u_godown must
				// use that library id.
				holder.img_more = (ImageView) convertView
						.findViewById(com.mj_library.R.id.img_more);
				holder.img_more_prodInfo = (ImageView) convertView
						.findViewById(R.id.img_more_prodInfo);
				holder.img_head = (ImageView) convertView
						.findViewById(R.id.img_head);
				holder.lr_skid = (LinearLayout) convertView
						.findViewById(R.id.lr_skid);
				holder.tv_isBatchCode = (TextView) convertView
						.findViewById(R.id.tv_isBatchCode);
				holder.tv_outWhid = (TextView) convertView
						.findViewById(R.id.tv_outWhid);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// In "in" mode these two views start hidden. Each branch below then sets their
			// visibility again from returnqty and refchainid.
			if(isChuOrRu.equals("in")){
				holder.tv_no_qty.setVisibility(View.GONE);
				holder.tv_lian.setVisibility(View.GONE);
			}
			// Rows are recycled, so every branch sets each view's text and visibility both ways.
			// Skipping an else would leak state from the row's previous item.
			if (view1.getVisibility() == View.VISIBLE) {
				holder.tv_huoJia
						.setText(myAllGoDownModles.get(position).stkid);
				holder.tv_nums.setText(StringUtil
						.subZeroAndDot(myAllGoDownModles.get(position).qty));
				holder.tv_daiNums.setText(StringUtil
						.subZeroAndDot(myAllGoDownModles.get(position).daiJianQty));
				holder.tv_peiName.setText(myAllGoDownModles.get(position).prodcode
						+ " " + myAllGoDownModles.get(position).prodname);
				if(!StringUtil.isEmpty(myAllGoDownModles.get(position).unitname)){
					holder.tv_unit.setText("("+myAllGoDownModles.get(position).unitname+")");
				}else{
					// An empty or null unit still calls setText, which clears any unit left on a
					// recycled row.
					holder.tv_unit.setText(myAllGoDownModles.get(position).unitname);
				}
				// The arguments must stay in the order of the placeholders in
				// activity_prodNameInfo2: drawing number, spec, feature codes, origin, fitting
				// car, brand. The result is rendered as HTML.
				holder.tv_peiInfo.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_prodNameInfo2), myAllGoDownModles.get(position).drowingno, myAllGoDownModles.get(position).spec, StringUtil.parseEmpty(myAllGoDownModles.get(position).featurecodes),myAllGoDownModles.get(position).prodarea,
						myAllGoDownModles.get(position).fitcar,myAllGoDownModles.get(position).brandname)));
				MyUILUtils
						.displayImage(
								myAllGoDownModles.get(position).defaultimage,
								holder.img_head);
				// The source-warehouse label is shown only in "in" mode and only when
				// refoutwhstkidname is not empty. In "out" mode it is always hidden.
				holder.tv_outWhid.setText("出库仓："+myAllGoDownModles.get(position).refoutwhstkidname);
				if(isChuOrRu.equals("in")){
					if(StringUtil.isEmpty(myAllGoDownModles.get(position).refoutwhstkidname)){
						holder.tv_outWhid.setVisibility(View.GONE);
					}else{
						holder.tv_outWhid.setVisibility(View.VISIBLE);
					}
				}else{
					holder.tv_outWhid.setVisibility(View.GONE);
				}
				// The row counts as done (tv_wC) only when the pending quantity, formatted the
				// same way tv_daiNums shows it, equals "0". Otherwise the pending-quantity views
				// are shown instead.
				if ("0".equals(StringUtil
						.subZeroAndDot(myAllGoDownModles
								.get(position).daiJianQty))) {
					holder.tv_wC.setVisibility(View.VISIBLE);
					holder.tv_daiNums.setVisibility(View.GONE);
					holder.lr_daiNums.setVisibility(View.GONE);
				} else {
					holder.tv_wC.setVisibility(View.GONE);
					holder.tv_daiNums.setVisibility(View.VISIBLE);
					holder.lr_daiNums.setVisibility(View.VISIBLE);
				}
				// View1 and view2 rows pass pickqtytemp here; myGoDownModles rows pass YiJianNums.
				setXiangHolderNums(holder.tv_xiangnums,
						myAllGoDownModles.get(position).pickqtytemp,
						myAllGoDownModles.get(position).codeInfos);
                // Math.abs makes a negative returned quantity show the label too; only zero hides
                // it.
                if(Math.abs(MyIntegerUtils.parseDouble(myAllGoDownModles.get(position).returnqty))>0){
                    holder.tv_no_qty.setText("已退"+MyIntegerUtils.parseDouble(myAllGoDownModles.get(position).returnqty));
                    holder.tv_no_qty.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_no_qty.setVisibility(View.GONE);
                }
                // The link marker appears for any non-zero refchainid.
                if(Math.abs(MyIntegerUtils.parseDouble(myAllGoDownModles.get(position).refchainid))>0){
                    holder.tv_lian.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_lian.setVisibility(View.GONE);
                }

				// The listener is set again on every bind, so it captures this row's position
				// rather than a recycled row's old one.
				holder.lr_skid
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The view1 record is matched to its source record, first in
								// ruOrChuModles by id and whid. The dialog opens only when that
								// record has no shelf and the screen is editing or adding. The
								// first match that opens it ends the click.
								for(int i=0;i<ruOrChuModles.size();i++){
									if (StringUtil
											.isSame(
													ruOrChuModles.get(i).id,
													myAllGoDownModles.get(position).id)
											&& StringUtil
													.isSame(
															ruOrChuModles.get(i).whid,
															myAllGoDownModles.get(position).whid)) {
										if (StringUtil
												.isEmpty(ruOrChuModles.get(i).stkid)) {
											if(isEdit|| isAdd){
												// On success nothing happens here. Failure tag 1
												// means the scanned shelf did not match, and it is
												// announced by voice.
												showNullSkidDialog(ruOrChuModles.get(i), null, new GodownActivityCallback.IisStkidSucess() {
                                                    @Override
                                                    public void sucess(String stkid) {}

                                                    @Override
                                                    public void failue(int tag) {
                                                        if(tag==1){
                                                            setVoice("当前货架位与实际货架位不一致，验证失败。");
                                                        }
                                                    }
                                                });
												return;
											}
										}
									}
								}
								// The second lookup compares myGoDownModles' cangName with the
								// view1 record's whid, since cangName holds the warehouse id in
								// those records.
								for(int i=0;i<myGoDownModles.size();i++){
									if (StringUtil
											.isSame(
													myGoDownModles.get(i).id,
													myAllGoDownModles.get(position).id)
											&& StringUtil
													.isSame(
															myGoDownModles.get(i).cangName,
															myAllGoDownModles.get(position).whid)) {
										if (StringUtil
												.isEmpty(myGoDownModles.get(i).huoName)) {
											if(isEdit|| isAdd){
												showNullSkidDialog(null, myGoDownModles.get(i), new GodownActivityCallback.IisStkidSucess() {
                                                    @Override
                                                    public void sucess(String stkid) {}

                                                    @Override
                                                    public void failue(int tag) {
                                                        if(tag==1){
                                                            setVoice("当前货架位与实际货架位不一致，验证失败。");
                                                        }
                                                    }
                                                });
												return;
											}
										}
									}
								}
							}
						});
				// The batch label needs four things: the item is batch-controlled, both global
				// flags are "1", and batch is not empty. A missing flag becomes "" and counts as
				// off.
				if (StringUtil.isSame(myAllGoDownModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get(
						"isBatchCodeControl") == null ? ""
						: AppContext.getInstance().get(
								"isBatchCodeControl").toString(), "1")&&StringUtil.isSame(AppContext.getInstance().get(
						"billIsBatchCodeControl") == null ? ""
						: AppContext.getInstance().get(
								"billIsBatchCodeControl").toString(), "1")&&!StringUtil.isEmpty(myAllGoDownModles.get(position).batch)) {
					holder.tv_isBatchCode.setVisibility(View.VISIBLE);
					holder.tv_isBatchCode.setText(myAllGoDownModles.get(position).batch);
				} else {
					holder.tv_isBatchCode.setVisibility(View.GONE);
				}

				holder.img_head
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (StringUtil.isEmpty(
										myAllGoDownModles.get(position).defaultimage)) {
									ToastUtil.showmToast(
											GodownActivity.this, "暂无图片！");
								} else {
									// The image viewer gets the product id, the row position as a
									// string, and display mode "2".
									Intent intent = new Intent(
											GodownActivity.this,
											ImageDisposeActivity.class);
									intent.putExtra("peiId",
											myAllGoDownModles.get(position).prodid);
									intent.putExtra("selectPosition",
											position + "");
									intent.putExtra("pagXianShi","2");
									startActivity(intent);
								}
							}
						});
			}else if (view2.getVisibility() == View.VISIBLE) {
				holder.tv_huoJia
						.setText(ruOrChuModles.get(position).stkid);
				holder.tv_nums.setText(StringUtil
						.subZeroAndDot(ruOrChuModles.get(position).qty));
				MyLogUtils.e("ruOrChuModles.get(position).qty): "+ruOrChuModles.get(position).qty);
				holder.tv_daiNums.setText(StringUtil
						.subZeroAndDot(ruOrChuModles.get(position).daiJianQty));
				holder.tv_peiName.setText(ruOrChuModles.get(position).prodcode
						+ " " + ruOrChuModles.get(position).prodname);
				if(!StringUtil.isEmpty(ruOrChuModles.get(position).unitname)){
					holder.tv_unit.setText("("+ruOrChuModles.get(position).unitname+")");
				}else{
					holder.tv_unit.setText(ruOrChuModles.get(position).unitname);
				}
				holder.tv_peiInfo.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_prodNameInfo2), ruOrChuModles.get(position).drowingno, ruOrChuModles.get(position).spec,StringUtil.parseEmpty(ruOrChuModles.get(position).featurecodes),ruOrChuModles.get(position).prodarea,
						ruOrChuModles.get(position).fitcar,ruOrChuModles.get(position).brandname)));
				MyUILUtils.displayImage(ruOrChuModles.get(position).defaultimage,
						holder.img_head);
				holder.tv_outWhid.setText("出库仓："+ruOrChuModles.get(position).refoutwhstkidname);
				if(isChuOrRu.equals("in")){
					if(StringUtil.isEmpty(ruOrChuModles.get(position).refoutwhstkidname)){
						holder.tv_outWhid.setVisibility(View.GONE);
					}else{
						holder.tv_outWhid.setVisibility(View.VISIBLE);
					}
				}else{
					holder.tv_outWhid.setVisibility(View.GONE);
				}
				// View2 rows always show the pending quantity and never the done marker, whatever
				// the numbers are.
				holder.tv_wC.setVisibility(View.GONE);
				holder.tv_daiNums.setVisibility(View.VISIBLE);
				holder.lr_daiNums.setVisibility(View.VISIBLE);
				setXiangHolderNums(holder.tv_xiangnums,
						ruOrChuModles.get(position).pickqtytemp,
						ruOrChuModles.get(position).codeInfos);

				if(Math.abs(MyIntegerUtils.parseDouble(ruOrChuModles.get(position).returnqty))>0){
                    holder.tv_no_qty.setText("已退"+MyIntegerUtils.parseDouble(ruOrChuModles.get(position).returnqty));
                    holder.tv_no_qty.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_no_qty.setVisibility(View.GONE);
                }
				if(Math.abs(MyIntegerUtils.parseDouble(ruOrChuModles.get(position).refchainid))>0){
                    holder.tv_lian.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_lian.setVisibility(View.GONE);
                }
                // Here the record is used directly, with no cross-list lookup. The dialog opens
                // only when stkid is empty and the screen is editing or adding.
                holder.lr_skid.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (StringUtil
                                .isEmpty(ruOrChuModles.get(position).stkid)) {
							if(isEdit|| isAdd){
								showNullSkidDialog(
										ruOrChuModles
												.get(position), null, new GodownActivityCallback.IisStkidSucess() {
                                            @Override
                                            public void sucess(String stkid) {

                                            }

                                            @Override
                                            public void failue(int tag) {
                                                if(tag==1){
                                                    setVoice("当前货架位与实际货架位不一致，验证失败。");
                                                }
                                            }
                                        });
								return;
							}
						}
					}
				});
				if (StringUtil.isSame(ruOrChuModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get(
						"isBatchCodeControl") == null ? ""
						: AppContext.getInstance().get(
								"isBatchCodeControl").toString(), "1")&&StringUtil.isSame(AppContext.getInstance().get(
						"billIsBatchCodeControl") == null ? ""
						: AppContext.getInstance().get(
								"billIsBatchCodeControl").toString(), "1")&&!StringUtil.isEmpty(ruOrChuModles.get(position).batch)) {
					holder.tv_isBatchCode.setVisibility(View.VISIBLE);
					holder.tv_isBatchCode.setText(ruOrChuModles.get(position).batch);
				} else {
					holder.tv_isBatchCode.setVisibility(View.GONE);
				}
				holder.img_head
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (StringUtil.isEmpty(
                                        ruOrChuModles.get(position).defaultimage)) {
                                    ToastUtil.showmToast(
                                            GodownActivity.this, "暂无图片！");
                                } else {
                                    Intent intent = new Intent(
                                            GodownActivity.this,
                                            ImageDisposeActivity.class);
                                    intent.putExtra("peiId",
                                            ruOrChuModles.get(position).prodid);
                                    intent.putExtra("selectPosition",
                                            position + "");
									intent.putExtra("pagXianShi","2");
                                    startActivity(intent);
                                }
                            }
                        });
			} else {

				holder.tv_huoJia.setText(myGoDownModles.get(position).huoName);
				holder.tv_nums.setText(StringUtil.subZeroAndDot(myGoDownModles
						.get(position).peiNums));
				holder.tv_daiNums.setText(StringUtil.subZeroAndDot(myGoDownModles
						.get(position).daiJianNums));
				holder.tv_peiName.setText(myGoDownModles.get(position).peiCode
						+ " " + myGoDownModles.get(position).peiName);
				if(!StringUtil.isEmpty(myGoDownModles.get(position).unitname)){
					holder.tv_unit.setText("("+myGoDownModles.get(position).unitname+")");
				}else{
					holder.tv_unit.setText(myGoDownModles.get(position).unitname);
				}
				holder.tv_peiInfo.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_prodNameInfo2), myGoDownModles.get(position).tuHao, myGoDownModles.get(position).guiGe,StringUtil.parseEmpty(myGoDownModles.get(position).featurecodes), myGoDownModles.get(position).adress, myGoDownModles.get(position).cheXing,myGoDownModles.get(position).brandname)));
				MyUILUtils.displayImage(myGoDownModles.get(position).defaultimage,
						holder.img_head);
				holder.tv_outWhid.setText("出库仓："+myGoDownModles.get(position).refoutwhstkidname);
				if(isChuOrRu.equals("in")){
					if(StringUtil.isEmpty(myGoDownModles.get(position).refoutwhstkidname)){
						holder.tv_outWhid.setVisibility(View.GONE);
					}else{
						holder.tv_outWhid.setVisibility(View.VISIBLE);
					}
				}else{
					holder.tv_outWhid.setVisibility(View.GONE);
				}
				// These rows always show the done marker and hide the pending quantity, whatever
				// the numbers are.
				holder.tv_wC.setVisibility(View.VISIBLE);
				holder.tv_daiNums.setVisibility(View.GONE);
				holder.lr_daiNums.setVisibility(View.GONE);
				setXiangHolderNums(holder.tv_xiangnums,
						myGoDownModles.get(position).YiJianNums,
						myGoDownModles.get(position).codeInfos);

				if(Math.abs(MyIntegerUtils.parseDouble(myGoDownModles.get(position).returnqty))>0){
                    holder.tv_no_qty.setText("已退"+MyIntegerUtils.parseDouble(myGoDownModles.get(position).returnqty));
                    holder.tv_no_qty.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_no_qty.setVisibility(View.GONE);
                }
				if(Math.abs(MyIntegerUtils.parseDouble(myGoDownModles.get(position).refchainid))>0){
                    holder.tv_lian.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_lian.setVisibility(View.GONE);
                }
                // The dialog opens only when huoName is empty and the screen is editing or adding.
                holder.lr_skid.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (StringUtil
                                .isEmpty(
                                        myGoDownModles.get(position).huoName)) {
							if(isEdit|| isAdd){
								showNullSkidDialog(null, myGoDownModles.get(position), new GodownActivityCallback.IisStkidSucess() {
                                    @Override
                                    public void sucess(String stkid) {

                                    }

                                    @Override
                                    public void failue(int tag) {
                                        if(tag==1){
                                            setVoice("当前货架位与实际货架位不一致，验证失败。");
                                        }
                                    }
                                });
								return;
							}
						}
					}
				});
				if (StringUtil.isSame(myGoDownModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get(
						"isBatchCodeControl") == null ? ""
						: AppContext.getInstance().get(
								"isBatchCodeControl").toString(), "1")&&StringUtil.isSame(AppContext.getInstance().get(
						"billIsBatchCodeControl") == null ? ""
						: AppContext.getInstance().get(
								"billIsBatchCodeControl").toString(), "1")&&!StringUtil.isEmpty(myGoDownModles.get(position).batch)) {
					holder.tv_isBatchCode.setVisibility(View.VISIBLE);
					holder.tv_isBatchCode.setText(myGoDownModles.get(position).batch);
				} else {
					holder.tv_isBatchCode.setVisibility(View.GONE);
				}
				holder.img_head
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (StringUtil.isEmpty(
										myGoDownModles.get(position).defaultimage)) {
									ToastUtil.showmToast(GodownActivity.this, "暂无图片！");
								} else {
									Intent intent = new Intent(
											GodownActivity.this,
											ImageDisposeActivity.class);
									intent.putExtra("peiId",
											myGoDownModles.get(position).peiId);
									intent.putExtra("selectPosition",
											position + "");
									intent.putExtra("pagXianShi", "2");
									startActivity(intent);
								}
							}
						});
			}
			// In "out" mode this opens the code dialog for the row. In any other mode it opens the
			// batch search. Exactly one of the first two arguments is non-null, depending on which
			// list the row came from.
			holder.img_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isChuOrRu.equals("out")){
						position_info = position;
						if (view1.getVisibility() == View.VISIBLE) {
							setDialogXiang(myAllGoDownModles.get(position).codeInfos,myAllGoDownModles.get(position).refbilltypeid, myAllGoDownModles.get(position).refiorder);
						} else if (view2.getVisibility() == View.VISIBLE) {
							setDialogXiang(ruOrChuModles.get(position).codeInfos,ruOrChuModles.get(position).refbilltypeid, ruOrChuModles.get(position).refiorder);
						} else {
							// The myGoDownModles record passes cangName as the warehouse and
							// peiNums as the quantity.
							setDialogXiang(myGoDownModles.get(position).codeInfos,myGoDownModles.get(position).refbilltypeid, myGoDownModles.get(position).refiorder);
						}
					}else{
						if (view1.getVisibility() == View.VISIBLE) {
							showbatchSearch(myAllGoDownModles.get(position),
									null, myAllGoDownModles.get(position).prodid, myAllGoDownModles.get(position).refiorder,
                                    myAllGoDownModles.get(position).refcode, myAllGoDownModles.get(position).id,
									myAllGoDownModles.get(position).prodcode,
									myAllGoDownModles.get(position).whid,
                                    myAllGoDownModles.get(position).qty);
						} else if (view2.getVisibility() == View.VISIBLE) {
							showbatchSearch(
									ruOrChuModles.get(position),
									null, ruOrChuModles.get(position).prodid, ruOrChuModles.get(position).refiorder,
                                    ruOrChuModles.get(position).refcode, ruOrChuModles.get(position).id,
                                    ruOrChuModles.get(position).prodcode,
                                    ruOrChuModles.get(position).whid,
                                    ruOrChuModles.get(position).qty);
						} else {
							showbatchSearch(
									null,
									myGoDownModles.get(position),  myGoDownModles.get(position).peiId, myGoDownModles.get(position).refiorder,
                                    myGoDownModles.get(position).refcode, myGoDownModles.get(position).id,
                                    myGoDownModles.get(position).peiCode,
                                    myGoDownModles.get(position).cangName,
									myGoDownModles.get(position).peiNums);
						}
					}
				}
			});
			// Product details open only after the mobile permission check for browsing the parts
			// module passes.
			holder.img_more_prodInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    BaseActivity.checkUpdataMobileRight(GodownActivity.this,mUser, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                        @Override
                        public void sucess(String reuslt) {
                            Intent intent = new Intent(GodownActivity.this,PartsDetailsActivity.class);
                            // The list is chosen when the check returns, using the same view1,
                            // then view2, order, with the position captured at bind time.
                            String code = view1.getVisibility()==View.VISIBLE?myAllGoDownModles.get(position).prodcode:view2.getVisibility()==View.VISIBLE?ruOrChuModles.get(position).prodcode:myGoDownModles.get(position).peiCode;
                            String prodid = view1.getVisibility()==View.VISIBLE?myAllGoDownModles.get(position).prodid:view2.getVisibility()==View.VISIBLE?ruOrChuModles.get(position).prodid:myGoDownModles.get(position).peiId;
                            intent.putExtra("code",code);
                            intent.putExtra("id",prodid);
                            startActivity(intent);
                        }

                        @Override
                        public void failure(String reuslt) {
                            // If the failure response cannot be parsed into a ReturnValue, a
                            // generic server error is shown instead.
                            ReturnValue returnValue = GsonUtil.getPerson(reuslt,ReturnValue.class);
                            if(returnValue!=null){
                                ToastUtil.showToast(GodownActivity.this, returnValue.Message);
                            }else{
                                ToastUtil.showToast(GodownActivity.this, getString(R.string.server_error));
                            }
                        }
                    });
				}
			});
			// Only the presence of the isAccomplish extra matters, not its value. When present,
			// the more button is hidden on every row.
			if(getIntent().hasExtra("isAccomplish")){
				holder.img_more.setVisibility(View.GONE);
			}else{
				// In "out" mode the more button is always shown.
				if(isChuOrRu.equals("out")){
					holder.img_more.setVisibility(View.VISIBLE);
				}else{
					if (view1.getVisibility() == View.VISIBLE) {
						// In other modes the button shows only when the item is batch-controlled,
						// isBatchCodeControl is "1", and billIsBatchCodeControl is "0". The batch
						// label above needs the bill flag to be "1", so these two flags choose
						// between the button and the label.
						if (StringUtil.isSame(myAllGoDownModles.get(position).isbatchcontrol, "1") && StringUtil.isSame(AppContext.getInstance().get(
								"isBatchCodeControl") == null ? ""
								: AppContext.getInstance().get(
								"isBatchCodeControl").toString(), "1") && StringUtil.isSame(AppContext.getInstance().get(
								"billIsBatchCodeControl") == null ? ""
								: AppContext.getInstance().get(
								"billIsBatchCodeControl").toString(), "0")) {
							holder.img_more.setVisibility(View.VISIBLE);
						} else {
							holder.img_more.setVisibility(View.GONE);
						}
					} else if (view2.getVisibility() == View.VISIBLE) {
						if (StringUtil.isSame(ruOrChuModles.get(position).isbatchcontrol, "1") && StringUtil.isSame(AppContext.getInstance().get(
								"isBatchCodeControl") == null ? ""
								: AppContext.getInstance().get(
								"isBatchCodeControl").toString(), "1") && StringUtil.isSame(AppContext.getInstance().get(
								"billIsBatchCodeControl") == null ? ""
								: AppContext.getInstance().get(
								"billIsBatchCodeControl").toString(), "0")) {
							holder.img_more.setVisibility(View.VISIBLE);
						} else {
							holder.img_more.setVisibility(View.GONE);
						}
					} else {
						if (StringUtil.isSame(myGoDownModles.get(position).isbatchcontrol, "1") && StringUtil.isSame(AppContext.getInstance().get(
								"isBatchCodeControl") == null ? ""
								: AppContext.getInstance().get(
								"isBatchCodeControl").toString(), "1") && StringUtil.isSame(AppContext.getInstance().get(
								"billIsBatchCodeControl") == null ? ""
								: AppContext.getInstance().get(
								"billIsBatchCodeControl").toString(), "0")) {
							holder.img_more.setVisibility(View.VISIBLE);
						} else {
							holder.img_more.setVisibility(View.GONE);
						}
					}
				}
			}
			return convertView;
		}

    }




    /**
     * Only failure is handled here. It shows the server message, or a generic server error when
     * the body can't be parsed.
     */
    private class NewSaocases extends DefaultHttpCallback {

		String box_code="";
		String saoOrOk="";//完成还是错误的标志
		public NewSaocases(Context context, String ok,String box_code) {
			super(context);
			this.saoOrOk = ok;
			this.box_code=box_code;
		}

		@Override
		public void onResponseSuccess(String result) {
			com.synetec.handscanner.http.okhttp.ReturnValue returnValue = GsonUtil
					.getPerson(result, com.synetec.handscanner.http.okhttp.ReturnValue.class);
			// The loading dialog is closed before any branch below, so every return path leaves it
			// dismissed.
			dismissLoadDialog();

			String prodcode = returnValue.getDataFieldValue("pid");
			String barcode = returnValue.getDataFieldValue("code");
			// The box's total quantity arrives as a string and is parsed once into num. For
			// example, "12" gives 12.
			String qty=returnValue.getDataFieldValue("qty");//箱的total_qty

			int num= MyIntegerUtils.parseInt(qty);


			//先判断是不是删除箱包
			if (StringUtil.isSame(tv_addCases.getText().toString(),"删除箱包")){
				deleteXiang(box_code,num);
				return;
			}

			//在判断该箱包是否是重复的
			for (int i = 0; i < myAllGoDownModles.size(); i++) {
				for (int j = 0; j < myAllGoDownModles.get(i).codeInfos.size(); j++) {
					if (StringUtil.isSame(box_code,myAllGoDownModles.get(i).codeInfos.get(j).box_code)){
						ToastUtil.showToast("箱码已经存在  不能重复添加！");
						return;
					}
				}
			}
			// Only the first displayed row that matches is handled, because of the return at the
			// end of the block. prodcode is compared against barcode, prodcode and prodid, and so
			// is barcode. prodid has trailing zeros and the dot stripped when compared with
			// prodcode.
			for (int i = 0; i < ruOrChuModles.size(); i++) {
				if (StringUtil.isSame(prodcode, ruOrChuModles.get(i).barcode) ||
						StringUtil.isSame(prodcode, StringUtil.replaceLine(ruOrChuModles.get(i).prodcode)) ||
						StringUtil.isSame(prodcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).prodid)))||

						StringUtil.isSame(barcode, StringUtil.replaceLine(ruOrChuModles.get(i).barcode)) ||
						StringUtil.isSame(barcode, StringUtil.replaceLine(ruOrChuModles.get(i).prodcode)) ||
						StringUtil.isSame(barcode, StringUtil.replaceLine(ruOrChuModles.get(i).prodid))) {//条码相同
					nowSelectPosition = i;

					tv_daiJianHuoJia.setText(ruOrChuModles.get(i).stkid);
					lr_saoVisible.setVisibility(View.VISIBLE);

					//显示理论上配件的详细信息:图号   车型Fitcar  货地prodarea  规格spec  计量单位featurecodes
					tv_peiName.setText(ruOrChuModles.get(i).prodname);
					tv_peiInfo.setText(ruOrChuModles.get(i).drowingno + "  " + ruOrChuModles.get(i).fitcar + "  " + ruOrChuModles.get(i).prodarea + "  " + ruOrChuModles.get(i).spec + "  " + StringUtil.parseEmpty(ruOrChuModles.get(i).featurecodes));

					// In "ok" mode the counts are not changed. The panel is refreshed only while
					// the row still has a quantity left to pick.
					if (StringUtil.isSame("ok",saoOrOk)) {//扫码完成
						tv_yiBuOk.setVisibility(View.GONE);
						int daiJian = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);//待拣数量
						int yiJian = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);//已拣数量

						if (daiJian > 0) {//未完成的情况
							MobclickAgent.onEvent(GodownActivity.this, "warehouse_out_myscan_casecode", UmengparameterUtils.setParameter());
							StatService.onEvent(GodownActivity.this, "warehouse_out_myscan_casecode", "warehouse_out_myscan_casecode", 1, UmengparameterUtils.setParameter());

							tv_okOrErr.setText("正确");
							tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
							tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));
							VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200}, false);
							setVoice("正确");//音频提示
							tv_daJianNums.setText(daiJian + "");
							setXiangNums(yiJian + "", ruOrChuModles.get(i).codeInfos);
						}
					} else {//增加箱的功能
						tv_yiBuOk.setVisibility(View.GONE);
						isClick = true;//可以点击结束按钮
						setEmpname();//赋值操作人名字

						int daiJian = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);//待拣数量
						int yiJian = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);//已拣数量
						// For example, with 10 left to pick, 2 already picked and a box of 4, this
						// gives 6 left and 6 picked. A result above 0 adds the box, exactly 0
						// completes the row, and a negative result is over quantity.
						daiJian = daiJian - num;
						yiJian = yiJian + num;
						listProdDetailID.add(ruOrChuModles.get(i).id);

						if (daiJian > 0) {//不满足但是可加一箱
							MobclickAgent.onEvent(GodownActivity.this, "warehouse_out_myscan_casecode", UmengparameterUtils.setParameter());
							StatService.onEvent(GodownActivity.this, "warehouse_out_myscan_casecode", "warehouse_out_myscan_casecode", 1, UmengparameterUtils.setParameter());

							tv_okOrErr.setText("正确");
							tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
							tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));

							VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200}, false);
							setVoice("加一箱");//音频提示

							setScanNums(ruOrChuModles.get(i),null,true);//设置扫码结果

							GoDownXiangModle xiang=new GoDownXiangModle();
							xiang.box_code=box_code;
							xiang.qty=qty;
							ruOrChuModles.get(i).daiJianQty = daiJian + "";
							ruOrChuModles.get(i).pickqtytemp = yiJian + "";
							ruOrChuModles.get(i).codeInfos.add(xiang);//将箱码添加


							// The matching row in the full list is found by both id and whid. It
							// receives the same box object, so both lists stay in step.
							for (int j = 0; j < myAllGoDownModles.size(); j++) {
								if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id)
										&& StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid)) {
									//一致则替换其中的数据
									myAllGoDownModles.get(j).daiJianQty = daiJian + "";
									myAllGoDownModles.get(j).pickqtytemp = yiJian + "";
									myAllGoDownModles.get(j).codeInfos.add(xiang);//将箱码添加
								}
							}

							tv_daJianNums.setText(daiJian + "");
							setXiangNums(yiJian + "", ruOrChuModles.get(i).codeInfos);

						} else if (daiJian == 0) {
							MobclickAgent.onEvent(GodownActivity.this, "warehouse_out_myscan_casecode", UmengparameterUtils.setParameter());
							StatService.onEvent(GodownActivity.this, "warehouse_out_myscan_casecode", "warehouse_out_myscan_casecode", 1, UmengparameterUtils.setParameter());

							tv_okOrErr.setText("完成");
							tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
							tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
							VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200}, false);
							setVoice("完成");//音频提示

							setScanNums(ruOrChuModles.get(i),null,true);//设置扫码结果

							lr_saoVisible.setVisibility(View.VISIBLE);
							GoDownXiangModle xiang=new GoDownXiangModle();
							xiang.box_code=box_code;
							xiang.qty=qty;
							ruOrChuModles.get(i).daiJianQty = daiJian + "";
							ruOrChuModles.get(i).pickqtytemp = yiJian + "";
							ruOrChuModles.get(i).codeInfos.add(xiang);//将箱码添加


							for (int j = 0; j < myAllGoDownModles.size(); j++) {
								if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id)
										&& StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid)) {
									//一致则替换其中的数据
									myAllGoDownModles.get(j).daiJianQty = daiJian + "";
									myAllGoDownModles.get(j).pickqtytemp = yiJian + "";
									myAllGoDownModles.get(j).codeInfos.add(xiang);//将箱码添加
								}
							}

							tv_daJianNums.setText(daiJian + "");
							setXiangNums(yiJian + "", ruOrChuModles.get(i).codeInfos);

							// Called only when a row reaches exactly zero remaining.
							getDaiGoYiDatas(i, null, null);
						} else if (daiJian <= 0) {
							tv_okOrErr.setText("超量");
							tv_yiBuOk.setVisibility(View.GONE);
							tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
							tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));

							VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200, 200, 200}, false);
							setVoice("超量");//音频提示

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


			//以下过程是临时配件
			for (int i = 0; i < myGoDownModles.size(); i++) {
				if (StringUtil.isSame(prodcode, myGoDownModles.get(i).myBarcode)
						|| StringUtil.isSame(prodcode, StringUtil.replaceLine(myGoDownModles.get(i).myProdcode))
						|| StringUtil.isSame(prodcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).peiId)))

						|| StringUtil.isSame(barcode, StringUtil.replaceLine(myGoDownModles.get(i).myBarcode))
						|| StringUtil.isSame(barcode, StringUtil.replaceLine(myGoDownModles.get(i).myProdcode))
						|| StringUtil.isSame(barcode, StringUtil.replaceLine(myGoDownModles.get(i).myProdcode))) {//条码相同

					tv_daiJianHuoJia.setText(myGoDownModles.get(i).huoName);
					tv_yiBuOk.setVisibility(View.GONE);
					lr_saoVisible.setVisibility(View.VISIBLE);

					int daiJian = MyIntegerUtils.parseInt(myGoDownModles.get(i).daiJianNums);//待拣数量
					int yiJian = MyIntegerUtils.parseInt(myGoDownModles.get(i).YiJianNums);//已拣数量
					// Temporary parts show over quantity when the box exceeds what is left.
					// Otherwise they report "完成" without changing their stored counts here.
					if (daiJian - num < 0) {
						tv_okOrErr.setText("超量");
						tv_yiBuOk.setVisibility(View.GONE);
						tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
						tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));

						VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200, 200, 200}, false);
						setVoice("超量");//音频提示

						tv_daJianNums.setText(daiJian + "");
						setXiangNums(yiJian + "", myGoDownModles.get(i).codeInfos);
					} else {
						MobclickAgent.onEvent(GodownActivity.this, "warehouse_out_myscan_casecode", UmengparameterUtils.setParameter());
						StatService.onEvent(GodownActivity.this, "warehouse_out_myscan_casecode", "warehouse_out_myscan_casecode", 1, UmengparameterUtils.setParameter());

						tv_okOrErr.setText("完成");
						tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
						tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));

						VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200}, false);
						setVoice("完成");//音频提示

						setScanNums(null,myGoDownModles.get(i),true);//设置扫码结果提交
						tv_daJianNums.setText(daiJian+"");

						setXiangNums(yiJian+"",myGoDownModles.get(i).codeInfos);

						tv_peiName.setText(myGoDownModles.get(i).peiName);
						tv_peiInfo.setText(myGoDownModles.get(i).tuHao + "  " + myGoDownModles.get(i).cheXing + "  " + myGoDownModles.get(i).adress + "  " + myGoDownModles.get(i).guiGe);//配件信息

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

			// Reached when neither list matched. The panel is cleared and the error state is
			// shown.
			lr_saoVisible.setVisibility(View.VISIBLE);
			tv_daiJianHuoJia.setText("");
			tv_daJianNums.setText("");
			tv_yiJianNums.setText("");
			tv_okOrErr.setText("错误");
			tv_yiBuOk.setVisibility(View.GONE);
			VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200, 200, 200, 200, 200}, false);
			setVoice("错误");//音频提示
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
        public void onResponseFailed(String content) {
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
	}
    TextView  tv_forbidReturn,tv_return;//特许经营

    /**
     * Save callback. It owns the dialog passed in and dismisses it on both outcomes.
     */
    private class BaoCun extends DefaultHttpCallback {
        Dialog dialog;

        public BaoCun(Context mContext, Dialog dialog) {
            super(mContext);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String content) {
            // Re-armed on both success and failure, so another save or audit can start whatever
            // the outcome.
            isButtonClick = true;
            // Anything other than "in" is counted as an outbound save in both analytics services.
            if (isChuOrRu.equals("in")) {
                MobclickAgent.onEvent(GodownActivity.this, "warehouse_in_save", UmengparameterUtils.setParameter());
                StatService.onEvent(GodownActivity.this, "warehouse_in_save", "warehouse_in_save", 1, UmengparameterUtils.setParameter());
            } else {
                MobclickAgent.onEvent(GodownActivity.this, "warehouse_out_save", UmengparameterUtils.setParameter());
                StatService.onEvent(GodownActivity.this, "warehouse_out_save", "warehouse_out_save", 1, UmengparameterUtils.setParameter());
            }
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            }
            dismissLoadDialog();
            dialog.dismiss();
            // Success passes 2 and failure passes 1, so these two values must stay distinct
            // between the outcomes.
            saveSharedpreferences(2);
            cleanFinishData();
            // The bill detail is reloaded right after local state is cleared, so the screen shows
            // the saved bill.
            getStockInActionSetStockInOrOutDetail();
        }

        @Override
        public void onResponseFailed(String content) {
            isButtonClick = true;
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
            dialog.dismiss();
            saveSharedpreferences(1);
        }
    }

    /**
     * Audit callback. It owns the "long wait" dialog passed in and dismisses it on both outcomes.
     */
    private class ChuOrRuOk extends DefaultHttpCallback {
        Dialog dialog;

        public ChuOrRuOk(Context mContext, Dialog dialog) {
            super(mContext);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String content) {
            isButtonClick = true;
            if (StringUtil.isSame(isChuOrRu, "in")) {
                MobclickAgent.onEvent(GodownActivity.this, "warehouse_in_audit", UmengparameterUtils.setParameter());
                StatService.onEvent(GodownActivity.this, "warehouse_in_audit", "warehouse_in_audit", 1, UmengparameterUtils.setParameter());
            } else {
                MobclickAgent.onEvent(GodownActivity.this, "warehouse_out_audit", UmengparameterUtils.setParameter());
                StatService.onEvent(GodownActivity.this, "warehouse_out_audit", "warehouse_out_audit", 1, UmengparameterUtils.setParameter());
            }
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            }
            dismissLoadDialog();
            // A dialog can only be dismissed while it is showing and the activity is not
            // finishing. Dismissing it after the window is gone can throw.
            if (dialog != null && dialog.isShowing() && !isFinishing()) {//如果弹出的长时间无反应的窗,执行到这里的时候，把对话框消掉。
                dialog.dismiss();
            }
            setResult(RESULT_OK);
            saveSharedpreferences(2);
            cleanFinishData();
            getStockInActionSetStockInOrOutDetail();
            // After an audit of an inbound bill, ids in the stored comma-separated
            // "stkidDetailStr" that match an id in myAllGoDownModles are dropped and the rest are
            // written back. For example, "a,b,c," with a row id "b" becomes "a,c,". String.split
            // ignores the trailing comma, so no empty entry comes from it.
            if (StringUtil.isSame(isChuOrRu, "in")) {
                String temp = sp.getString("stkidDetailStr");
                String[] str = temp.split(",");
                if (!StringUtil.isEmpty(str)) {
                    StringBuffer newStr = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        boolean hasDifferent = true;
                        for (int j = 0; j < myAllGoDownModles.size(); j++) {
                            if (StringUtil.isSame(str[i], myAllGoDownModles.get(j).id)) {//如果在已有的数据里有和要存储的是相同的就说明不用存储了。
                                hasDifferent = false;
                                break;
                            }
                        }
                        if (hasDifferent) {//如果没有相同的，就存下这个信息。
                            newStr.append(str[i]);
                            newStr.append(",");
                        }
                    }
                    sp.putString("stkidDetailStr", newStr.toString());
                }

            }
        }

        @Override
        public void onResponseFailed(String content) {
            isButtonClick = true;
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
            if (dialog != null && dialog.isShowing() && !isFinishing()) {//如果弹出的长时间无反应的窗,执行到这里的时候，把对话框消掉。
                dialog.dismiss();
            }
            saveSharedpreferences(1);
        }
    }

    private class GetStockOutActionUpdateIsAllowReturn extends DefaultHttpCallback {
        public GetStockOutActionUpdateIsAllowReturn(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String content) {
            setBaiDuInstence();
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // The activity closes only after the return setting was updated. On failure it stays
            // open so the user can retry.
            finish();
        }

        @Override
        public void onResponseFailed(String content) {
            setBaiDuInstence();
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
        }
    }

    /**
     * Loads the bill rows into myAllGoDownModles, replacing the previous content even when the new
     * list is empty.
     */
    private class getRuMa extends DefaultHttpCallback {
        String modeAction;

        public getRuMa(Context mContext, String modeAction) {
            super(mContext);
            this.modeAction = modeAction;
        }

        @Override
        public void onResponseSuccess(String content) {
            setBaiDuInstence();
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            List<RuOrChuGoDownModle> mList = person.getPersons("table", RuOrChuGoDownModle.class);
            myAllGoDownModles.clear();
            if (mList != null && mList.size() != 0) {
                myAllGoDownModles.addAll(mList);
                // Only the first row's isallowreturn decides this, and the two return views are
                // shown only for an outbound bill.
                if (StringUtil.isSame(mList.get(0).isallowreturn, "2")) {//特许经营
                    if (isChuOrRu.equals("out")) {
                        tv_return.setVisibility(View.VISIBLE);
                        tv_forbidReturn.setVisibility(View.VISIBLE);
                    } else {
                        tv_return.setVisibility(View.GONE);
                        tv_forbidReturn.setVisibility(View.GONE);
                    }
                } else {
                    tv_return.setVisibility(View.GONE);
                    tv_forbidReturn.setVisibility(View.GONE);
                }
            } else {
                tv_return.setVisibility(View.GONE);
                tv_forbidReturn.setVisibility(View.GONE);
            }
            setListDatas();
            // The batch-code quantities are requested after the row list is set, so the rows exist
            // before those results arrive.
            getStockOutActionGetStockOutDetailBatchCodeInfoList();//获取出库单对应出库批次号的数量
            String billIsBatchCodeControl;
            if (AppContext.getInstance().get("billIsBatchCodeControl") != null) {
                billIsBatchCodeControl = AppContext.getInstance().get("billIsBatchCodeControl").toString();
            } else {
                billIsBatchCodeControl = "";
            }
            // A missing flag is treated like any value other than "1", so the usable batch list is
            // fetched too.
            if (!StringUtil.isSame(billIsBatchCodeControl, "1")) {
                getStockOutActionGetOutDetailUsableBatchCode();//获取出库单对应出库商品可用批次列表
            }
            tv_return.setVisibility(View.GONE);
            tv_forbidReturn.setVisibility(View.GONE);
        }

        @Override
        public void onResponseFailed(String content) {
            setBaiDuInstence();
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            tv_return.setVisibility(View.GONE);
            tv_forbidReturn.setVisibility(View.GONE);
        }
    }

    private class GetProductActionDrawingNumberCode extends DefaultHttpCallback {
        boolean isToast;
        GetProductActionDrawingSucess getProductActionDrawingSucess;

        public GetProductActionDrawingNumberCode(Context mContext, boolean isToast,
                                                 GetProductActionDrawingSucess getProductActionDrawingSucess) {
            super(mContext);
            this.isToast = isToast;
            this.getProductActionDrawingSucess = getProductActionDrawingSucess;
        }

        @Override
        public void onResponseSuccess(String content) {
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            // The "prodcode" field is used as a scanned code. Only an unparsable response reaches
            // the failue() callback.
            if (person != null) {
                String  prodcode= person.getDataFieldValue("prodcode");
                setTitleDatas(prodcode,"sao",null,null,"","");
            } else {
                if (getProductActionDrawingSucess != null) {
                    getProductActionDrawingSucess.failue();
                }
            }
            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String content) {
            // The toast depends on isToast, but failue() is always called when a listener was
            // given.
            if (isToast) {
                ToastUtil.showToast("厂家码查询失败");
            }
            if (getProductActionDrawingSucess != null) {
                getProductActionDrawingSucess.failue();
            }
            dismissLoadDialog();
        }
    }

    private class GetsecurityMethod extends DefaultHttpCallback {
        String securityCode;

        public GetsecurityMethod(Context mContext, String securityCode) {
            super(mContext);
            this.securityCode = securityCode;
        }

        @Override
        public void onResponseSuccess(String content) {
            ReturnValue person = GsonUtil.getPerson(content, ReturnValue.class);
            String stype = person.getReturnItemValue("seriesType") != null ? StringUtil.parseEmpty(person.getReturnItemValue("seriesType").toString()) : "";
            List<Map<String, Object>> list = (List<Map<String, Object>>) person.getDataTableFieldValue("data");
            // A null or empty data table is reported to the user the same way as a failed request.
            if (list == null || list.size() == 0) {
                ToastUtil.showToast("防伪码查询失败");
            } else {
                // When seriesType is "1", every returned row goes to setTitleDatasYuCai. Otherwise
                // only the first row's "sn" is used as the scanned code.
                if (StringUtil.isSame(stype, "1")) {
                    setTitleDatasYuCai(list,securityCode);
                } else {
                    String sn = list.get(0).get("sn").toString();
                    setTitleDatas(sn,"sao", securityCode,null,"","");
                }
            }
            loadDialog.dismiss();
        }

        @Override
        public void onResponseFailed(String content) {
            ToastUtil.showToast("防伪码查询失败");
            loadDialog.dismiss();
        }
    }
}
