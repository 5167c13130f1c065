/*
 * Drives the count screen for one stock-check document. Rows come from the ERP endpoint or from a
 * locally cached JSON snapshot, and are counted by hardware or Bluetooth scanner, by the camera,
 * by typed search, or by per-row dialogs. The master list newPanAllModles_All holds every row.
 * After each change, setDataFirst rebuilds four derived lists: uncounted, above paper, below paper
 * and equal to paper. Which of four underline views is VISIBLE decides the active tab, and the
 * adapter and every row handler read that visibility. Each change is copied into mListAllTemps and
 * persisted under user id plus document number, until a save or audit request succeeds and clears
 * it.
 */
package com.synetec.handscannerupdate.warehouse;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.model.HjInventoryInformationList;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscanner.util.YCScanUtils;
import com.synetec.handscanner.util.baidu_speak.utils.BaiduSpeakUtils;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscanner.util.xf_speak.SpeechUtils;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.mymodle.MyNewPanAllModle;
import com.synetec.handscannerupdate.mymodle.MyNewPanBCModle;
import com.synetec.handscannerupdate.mymodle.NewPanAllModle;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.synetec.handscannerupdate.utils.VendorCoderuleUtils;
import com.synetec.handscannerupdate.warehouse.activity.OccupationNumsActivity;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The active tab is not stored in any field: the adapter, the row handlers and the server
 * callbacks all test which of view_pan_all, view_pan_ying, view_pan_kui and view_pan_ping is
 * VISIBLE. Exactly one of them must be VISIBLE at a time. setHeadDatas re-applies that rule after
 * every recomputation.
 */
public class NewPanInfoBookNumActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Document header taken from the intent extra "HjInventoryInformationList". It must be present
     * before initView runs. Its id is sent as "mid" or "id" in every request, and its docno
     * appears in the title and forms the cache key together with the user id.
     */
    HjInventoryInformationList mHjInventoryInformationList;
    TextView title;
    ImageView img_saoMaTianJia;
    RelativeLayout rl_back, rl_search, rl_saoVisible;
    TextView tv_pan_All, tv_pan_ying, tv_pan_kui, tv_pan_ping, tv_all;
    View view_pan_all, view_pan_ying, view_pan_kui, view_pan_ping;
    EditText et_editText, et_huojia;
    ListView lv_listView;
    /**
     * Master list that every count writes into. Order matters: setSouOrSao and setSouOrSaoYC move
     * a matched row to index 0, and setDataFirst(true) then reads index 0 to choose the vibration
     * pattern. With false, setDataFirst moves uncounted rows to the front.
     */
    List<NewPanAllModle> newPanAllModles_All = new ArrayList<>();
    /**
     * The derived lists hold fresh MyNewPanAllModle copies built from master rows, and each
     * setDataFirst clears and refills them. Changes made to these copies do not reach the master
     * list; counting handlers look the master row up again by peiId and whid.
     */
    List<MyNewPanAllModle> myNewPanAllModles_Ying = new ArrayList<>();
    List<MyNewPanAllModle> myNewPanAllModles_Kui = new ArrayList<>();
    List<MyNewPanAllModle> myNewPanAllModles_Ping = new ArrayList<>();
    /**
     * Holds rows whose checkstate is "0" or empty. No tab shows it, but its size drives the
     * uncounted counter and decides whether the audit flow first asks how uncounted rows should be
     * handled.
     */
    List<MyNewPanAllModle> myNewPanAllModles_Wei = new ArrayList<>();
    MyAdapter myAdapter;
    TextView tv_yiPan, tv_weiPan, tv_cut, tv_shenHe;
    LinearLayout lr_bootm;
    /**
     * Read once from the intent, with 0 when the extra is missing. Value 1 shows the scan bar and
     * the audit button and lets a row tap open the count dialog. Value 2 hides both and makes row
     * taps do nothing. Any other value leaves the layout defaults in place and also ignores row
     * taps.
     */
    int state;//1或者2，state   1为开启页面，2为编辑框隐藏页面
    Dialog dialog;
    /**
     * Cleared just before a save or audit request is sent. Both callbacks of NewBC and of
     * SetShenHeDatas set it back to true, so a second tap while a request is pending only shows
     * the loading dialog again.
     */
    private boolean isButtonClick = true;//是否点击了保存按钮,如果已经点击了，再次点击就不做任何操作

    /**
     * Counts recomputations: each setDataFirst call adds one, and loading from cache adds one
     * more. Back leaves without asking only while it is at most 1. Example: the first server load
     * gives 1, so back finishes at once; the first scan makes it 2, so back opens the save-or-exit
     * dialog.
     */
    int isBaoCun;//是否修改了数据，进行保存操作
    /**
     * Player for the local sound clips in setVoice. A new instance is created for each clip after
     * releasing the previous one, and onDestroy releases whichever is left.
     */
    MediaPlayer mediaPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_newpaninfo_book_num);
        // The cast assumes the extra holds an HjInventoryInformationList. initView dereferences it
        // right away for the title.
        mHjInventoryInformationList = (HjInventoryInformationList) getIntent()
                .getSerializableExtra("HjInventoryInformationList");
        state = getIntent().getIntExtra("state", 0);//1或者2，state   1为开启页面，2为编辑框隐藏页面
        initView();
    }

    /**
     * Binds views, wires every listener onto this activity, and sets up the text search callback.
     * It ends with getSharedpreferences, which chooses between cached data and a server load. sp
     * has to be created first because that final call reads it.
     */
    public void initView() {
        sp = new SharedPreferencesHelper(this);
        rl_saoVisible = (RelativeLayout) findViewById(R.id.rl_saoVisible);
        lr_bootm = (LinearLayout) findViewById(R.id.lr_bootm);
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        tv_cut = (TextView) findViewById(R.id.tv_cut);
        rl_search.setVisibility(View.VISIBLE);
        title = findViewById(R.id.title);
        title.setText("盘点清单[" + mHjInventoryInformationList.docno + "]");
        et_editText = (EditText) findViewById(R.id.et_editText);
        img_saoMaTianJia = (ImageView) findViewById(R.id.img_saoMaTianJia);
        tv_pan_All = (TextView) findViewById(R.id.tv_pan_All);
        tv_pan_ying = (TextView) findViewById(R.id.tv_pan_ying);
        tv_pan_kui = (TextView) findViewById(R.id.tv_pan_kui);
        tv_pan_ping = (TextView) findViewById(R.id.tv_pan_ping);
        tv_all = (TextView) findViewById(R.id.tv_all);

        view_pan_all = findViewById(R.id.view_pan_all);
        view_pan_ying = findViewById(R.id.view_pan_ying);
        view_pan_kui = findViewById(R.id.view_pan_kui);
        view_pan_ping = findViewById(R.id.view_pan_ping);

        lv_listView = (ListView) findViewById(R.id.lv_listView);
        tv_yiPan = (TextView) findViewById(R.id.tv_yiPan);
        tv_weiPan = (TextView) findViewById(R.id.tv_weiPan);
        tv_shenHe = (TextView) findViewById(R.id.tv_shenHe);
        findViewById(R.id.tv_print).setOnClickListener(this);
        rl_back.setOnClickListener(this);
        tv_pan_All.setOnClickListener(this);
        tv_pan_ying.setOnClickListener(this);
        tv_pan_kui.setOnClickListener(this);
        tv_pan_ping.setOnClickListener(this);
        tv_shenHe.setOnClickListener(this);
        rl_search.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        tv_cut.setOnClickListener(this);
        img_saoMaTianJia.setOnClickListener(this);
        lv_listView.setOnItemClickListener(this);
        myAdapter = new MyAdapter();
        lv_listView.setAdapter(myAdapter);
        // editSearchKey comes from BaseActivity and hands back the entered code. YCScanUtils gets
        // the first try at resolving it. If that fails, a web link is cut down to its barid value
        // and counted as one unit through setSouOrSao, with an empty pkNums.
        editSearchKey(this, et_editText, new BaseResult() {

            @Override
            public void sucess(Object object) {
                // Kept in a one-element array so the anonymous failure callback can replace the
                // code with the trimmed value.
                final String[] barCode = {object.toString()};
                //判断是否是羽柴的子码  isBarcodeType==0
                YCScanUtils.getInstence().setIsYC(NewPanInfoBookNumActivity.this, barCode[0], new YCScanUtils.YCScan_sucessOrError() {
                    @Override
                    public void sucess(YCModel yCModel) {
                        et_editText.setText("");
                        et_editText.setText(yCModel.barcode);
                        setSouOrSaoYC(yCModel);
                    }

                    @Override
                    public void failue() {
                        //判断是否是羽柴网站链接
                        if (barCode[0].toLowerCase().contains("http") && barCode[0].toLowerCase().contains("www.yuchaizm.com")) {
                            // Keeps the text after "barid=" (the +6 skips those six characters).
                            // The next step cuts at the first "&". Example: a link ending in
                            // "barid=AB12&t=9" leaves "AB12".
                            barCode[0] = barCode[0].substring(barCode[0].indexOf("barid=") + 6);
                            if (barCode[0].indexOf("&") >= 0) {
                                barCode[0] = barCode[0].substring(0, barCode[0].indexOf("&"));
                            }
                        }
                        et_editText.setText("");
                        et_editText.setText(barCode[0]);
                        // The empty pkNums makes setSouOrSao add exactly 1 to the counted
                        // quantity. The typed text is also passed as originalCode, so the
                        // vendor-rule, regex and drawing-number tests run against it.
                        setSouOrSao(barCode[0], "", barCode[0]);
                    }
                });

            }

            @Override
            public void failue() {
            }
        });
        // Only values 1 and 2 change the layout. The bottom bar is shown in both cases, and only
        // state 1 offers the scan bar and the audit button.
        if (state == 1) {
            rl_saoVisible.setVisibility(View.VISIBLE);
            lr_bootm.setVisibility(View.VISIBLE);
            tv_shenHe.setVisibility(View.VISIBLE);
        } else if (state == 2) {
            rl_saoVisible.setVisibility(View.GONE);
            lr_bootm.setVisibility(View.VISIBLE);
            tv_shenHe.setVisibility(View.GONE);
        }
        // Runs last because it may open a dialog and start loads that use myAdapter, the tab views
        // and sp, all of which must already be set.
        getSharedpreferences();
    }

    /**
     * Picks the speech engine by API level: SpeechUtils from Lollipop on, BaiduSpeakUtils below.
     * onDestroy and setVoice use the same split, so the engine that speaks and the one destroyed
     * are always the one initialised here. Every load callback calls it, and so does the
     * cached-data branch.
     */
    public void setBaiDuInstence() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //语音服务
            SpeechUtils.getInstance().initTTs(this);
        } else {
            BaiduSpeakUtils.getInstence().initTTs();
        }
    }

    @Override
    protected void onDestroy() {
        //语音服务
        if (mediaPlayer != null) {
            // Releasing the player frees its native resources. Setting it to null stops a later
            // setVoice from calling release on it a second time.
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //语音服务
            SpeechUtils.getInstance().onDestroy();
        } else {
            BaiduSpeakUtils.getInstence().onDestroy();
        }
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_saoMaTianJia: {
                // Counts permission callbacks so that the camera scanner starts at most once, even
                // if the listener fires again. The result returns under request code 99, which
                // counts the scanned code.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(NewPanInfoBookNumActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 99);
                        }
                    }
                });
                break;
            }
            case R.id.tv_print:
                // Prints the document by passing type 3 with the header id and docno. No row list
                // is given, so the printer utility works only from these identifiers.
                BillsAndWifiPrintConnUpdateUtils.getInstence().setAllModleToProdModel(this, null, 3,
                        StringUtil.parseEmpty(mHjInventoryInformationList.id), StringUtil.parseEmpty(mHjInventoryInformationList.docno), "");
                break;
            case R.id.rl_back:
                // Same rule as the hardware back key: with more than one recomputation, the
                // save-or-exit dialog opens; otherwise the screen closes. Here the dialog is made
                // full screen width, against 90 percent for the key.
                if (isBaoCun > 1) {
                    Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_godown, null);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(view);
                    dialog.show();
                    lisnerItemRuOrChuBC(view, dialog);
                    Display display = getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                    lp.width = (int) (display.getWidth() * 1.0);
                    dialog.getWindow().setAttributes(lp);
                } else {
                    finish();
                }
                break;
            case R.id.tv_all:
                // Leaves a filtered search view. The master list is refilled from the snapshot and
                // tv_all is hidden. addAll copies references, so from here on the master rows and
                // the snapshot rows are the same objects.
                newPanAllModles_All.clear();
                newPanAllModles_All.addAll(mListAllTemps);
                setDataFirst(false);
                tv_all.setVisibility(View.GONE);
                break;
            case R.id.tv_cut://排序字段
                // The popup position picks an ORDER BY clause that the server applies: 0 sends an
                // empty order, 1 and 2 sort by shelf, 3 and 4 by product code.
                // GetCheckInfoByIdOrder only re-sequences rows already loaded, so counts are kept.
                final List list = new ArrayList();
                list.clear();
                list.add("全部");
                list.add("货架升序");
                list.add("货架降序");
                list.add("编码升序");
                list.add("编码降序");
                SelectPicPopupWindow04 s = new SelectPicPopupWindow04(this, -1, list, new PopupSelectPositionResult() {

                    @Override
                    public void sucess(int position) {
                        tv_cut.setText(list.get(position).toString());
                        //排序
                        switch (position) {
                            case 0:
                                getCheckInfoByIdOrder("");
                                break;
                            case 1:
                                // Sorting first by length(stkid) makes shelf codes sort like
                                // numbers when they share a prefix. Example: "A2", "A10", "B1"
                                // ascend as "A2", "B1", "A10", whereas plain text order would give
                                // "A10", "A2", "B1". Null shelves go last.
                                getCheckInfoByIdOrder("length(stkid) asc,stkid asc nulls last");
                                break;
                            case 2:
                                getCheckInfoByIdOrder("length(stkid) desc,stkid desc nulls last");
                                break;
                            case 3:
                                getCheckInfoByIdOrder("prodcode asc nulls last");
                                break;
                            case 4:
                                getCheckInfoByIdOrder("prodcode desc nulls last");
                                break;

                        }
                    }

                    @Override
                    public void failue() {
                    }

                });
                s.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.rl_search://搜索接口
                // The page key "16_1" picks the filter set in the search screen. The chosen
                // filters come back under request code 100 and are applied by
                // getCheckInfoToDetailsId.
                Intent intent = new Intent(this, AllSearchDynamicActivity.class);
                intent.putExtra("pag", "16_1");
                startActivityForResult(intent, 100);
                break;
            case R.id.tv_pan_All:
                // Each tab handler makes its own underline the only VISIBLE one. setHeadDatas then
                // recolours the labels, and notifying the adapter is required because getCount and
                // getView choose their list from this visibility.
                view_pan_all.setVisibility(View.VISIBLE);
                view_pan_ying.setVisibility(View.INVISIBLE);
                view_pan_kui.setVisibility(View.INVISIBLE);
                view_pan_ping.setVisibility(View.INVISIBLE);
                setHeadDatas();
                myAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_pan_ying:
                view_pan_all.setVisibility(View.INVISIBLE);
                view_pan_ying.setVisibility(View.VISIBLE);
                view_pan_kui.setVisibility(View.INVISIBLE);
                view_pan_ping.setVisibility(View.INVISIBLE);
                setHeadDatas();
                myAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_pan_kui:
                view_pan_all.setVisibility(View.INVISIBLE);
                view_pan_ying.setVisibility(View.INVISIBLE);
                view_pan_kui.setVisibility(View.VISIBLE);
                view_pan_ping.setVisibility(View.INVISIBLE);
                setHeadDatas();
                myAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_pan_ping:
                view_pan_all.setVisibility(View.INVISIBLE);
                view_pan_ying.setVisibility(View.INVISIBLE);
                view_pan_kui.setVisibility(View.INVISIBLE);
                view_pan_ping.setVisibility(View.VISIBLE);
                setHeadDatas();
                myAdapter.notifyDataSetChanged();
                break;
            case R.id.tv_shenHe:
                // The audit starts with a right check on the inventory module and audit codes. The
                // proceed text sits on the dialog's cancel side and the dismiss text on its
                // confirm side, so setCancelClickListener is the branch that continues.
                checkUpdataMobileRight(NewPanInfoBookNumActivity.this, mUser, getResources().getString(R.string.ware_pan_module_code), getResources().getString(R.string.popedom_code_aduit), new CheckTight() {
                    @Override
                    public void sucess(String result) {
                        new SweetAlertDialog(NewPanInfoBookNumActivity.this, SweetAlertDialog.WARNING_TYPE)
                                .setTitleText("是否需要审核当前单据?")
                                .setCancelText("确定")
                                .setConfirmText("取消")
                                .showCancelButton(true)
                                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sDialog) {
                                        sDialog.dismiss();
                                        // Checked a second time. With the right, the request goes
                                        // out as tag 1 (CheckAndAudit). Without it, tag 2 (Checks)
                                        // still submits the counts through the failure callback,
                                        // but without auditing.
                                        checkUpdataMobileRight(NewPanInfoBookNumActivity.this, mUser, getResources().getString(R.string.ware_pan_module_code), getResources().getString(R.string.popedom_code_aduit), new CheckTight() {
                                            @Override
                                            public void sucess(String result) {
                                                // When rows are still uncounted, a dialog first asks
                                                // how to handle them and supplies the flag.
                                                // Otherwise the request goes out at once with an
                                                // empty flag.
                                                if (myNewPanAllModles_Wei.size() > 0) {
                                                    Dialog dialog = new Dialog(NewPanInfoBookNumActivity.this, R.style.Theme_Transparent);
                                                    View view = LayoutInflater.from(NewPanInfoBookNumActivity.this).inflate(R.layout.dialog_u_newpaninfo_sh, null);
                                                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                                    dialog.setContentView(view);
                                                    dialog.show();
                                                    lisnerSh(view, dialog);
                                                    Display display = getWindowManager().getDefaultDisplay();
                                                    WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                                                    dialog.getWindow().setAttributes(lp);
                                                } else {
                                                    // A request is already pending: the loading dialog
                                                    // is shown again and nothing is resent.
                                                    if (!isButtonClick) {
                                                        showLoadDialog();
                                                        return;
                                                    }
                                                    isButtonClick = false;
                                                    // The totals are filled in right before sending,
                                                    // because setShenHeDatas reads totaldetails,
                                                    // checknum and checkamt from fields and does not
                                                    // compute them.
                                                    getAllInfo();
                                                    setShenHeDatas("", 1);
                                                }
                                            }

                                            @Override
                                            public void failure(String reuslt) {
                                                ReturnValue returnValue = GsonUtil
                                                        .getPerson(reuslt, ReturnValue.class);
                                                getAllInfo();
                                                setShenHeDatas("", 2);
                                            }
                                        });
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

                    @Override
                    public void failure(String reuslt) {
                    }
                });
                break;

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back here instead of in the base class. Returning false after finish or after
        // showing the dialog means the event is not passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isBaoCun > 1) {
                Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_godown, null);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(view);
                dialog.show();
                lisnerItemRuOrChuBC(view, dialog);
                Display display = getWindowManager().getDefaultDisplay();
                WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
                lp.width = (int) (display.getWidth() * 0.9);
                dialog.getWindow().setAttributes(lp);
            } else {
                finish();
            }
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fills the shared confirm layout for leaving the screen. Save computes the totals and calls
     * newBC, which finishes on success. Exit writes the snapshot to the cache before finishing, so
     * the next visit can offer to restore it.
     */
    public void lisnerItemRuOrChuBC(View view, final Dialog dialog) {
        TextView tv_is = (TextView) view.findViewById(R.id.tv_is);
        TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_is.setText("已进行了盘点操作,是否保存这些记录?");
        tv_ok.setText("保存");
        tv_cancle.setText("退出");
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Guards against a second tap while a save is pending. NewBC restores the flag in
                // both of its callbacks.
                if (!isButtonClick) {
                    showLoadDialog();
                    return;
                }
                isButtonClick = false;
                getAllInfo();
                newBC(dialog);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                saveSharedpreferences(1);
                finish();
            }
        });
    }

    /**
     * Totals sent with save and audit requests. getAllInfo sets them as strings, so they must be
     * computed again after the last change and before sending.
     */
    String checknum;
    String checkamt;
    String totaldetails;

    /**
     * The row count is the sum of the three counted lists. The int sizes are added before the
     * string concatenation, so 2, 1 and 3 give "6". The quantity and amount sums skip rows with
     * panState 1, which relies on setDataFirst having set panState. Example: counted rows of 3 at
     * price 2.5 and 1 at price 4 give checknum "4.0" and checkamt "11.5".
     */
    public void getAllInfo() {
        totaldetails = myNewPanAllModles_Kui.size() + myNewPanAllModles_Ping.size() + myNewPanAllModles_Ying.size() + "";
        double checknums = 0.00;
        for (int i = 0; i < newPanAllModles_All.size(); i++) {
            if (newPanAllModles_All.get(i).panState != 1) {
                String mrealqty = newPanAllModles_All.get(i).mrealqty;
                checknums += MyIntegerUtils.parseDouble(mrealqty);
            }
        }
        checknum = checknums + "";
        double checkamts = 0.00;
        for (int i = 0; i < newPanAllModles_All.size(); i++) {
            if (newPanAllModles_All.get(i).panState != 1) {
                String mrealqty = newPanAllModles_All.get(i).mrealqty;
                String paperprice = newPanAllModles_All.get(i).paperprice;
                double realNums = MyIntegerUtils.parseDouble(mrealqty);
                double price = MyIntegerUtils.parseDouble(paperprice);
                checkamts += realNums * price;
            }
        }
        checkamt = checkamts + "";
    }

    /**
     * Dialog that picks how uncounted rows are treated during an audit. The three checkboxes act
     * as one radio group, and the submit button's background doubles as its enabled state: grey
     * means no choice yet. The selected box maps to flag "1", "2" or "3".
     */
    private void lisnerSh(View view, final Dialog dialog) {
        TextView tv_N = (TextView) view.findViewById(R.id.tv_N);

        final CheckBox ck_panPing = (CheckBox) view.findViewById(R.id.ck_panPing);
        final CheckBox ck_panWu = (CheckBox) view.findViewById(R.id.ck_panWu);
        final CheckBox ck_panShan = (CheckBox) view.findViewById(R.id.ck_panShan);
        final TextView tv_sH = (TextView) view.findViewById(R.id.tv_sH);
        final TextView tv_qX = (TextView) view.findViewById(R.id.tv_qX);
        tv_N.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_inventory_dialog_title), myNewPanAllModles_Wei.size())));
        tv_sH.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround2_hui));
        ck_panPing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Checking a box clears the other two. Unchecking leaves all three clear, and the
                // check that follows then turns the button back to grey.
                if (ck_panPing.isChecked()) {
                    ck_panPing.setChecked(true);
                    ck_panWu.setChecked(false);
                    ck_panShan.setChecked(false);
                } else {
                    ck_panPing.setChecked(false);
                }
                if (ck_panPing.isChecked() || ck_panWu.isChecked() || ck_panShan.isChecked()) {
                    tv_sH.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround5));
                } else {
                    tv_sH.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround2_hui));
                }
            }
        });

        ck_panWu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ck_panWu.isChecked()) {
                    ck_panWu.setChecked(true);
                    ck_panPing.setChecked(false);
                    ck_panShan.setChecked(false);
                } else {
                    ck_panWu.setChecked(false);
                }
                if (ck_panPing.isChecked() || ck_panWu.isChecked() || ck_panShan.isChecked()) {
                    tv_sH.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround5));
                } else {
                    tv_sH.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround2_hui));
                }
            }
        });
        ck_panShan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ck_panShan.isChecked()) {
                    ck_panShan.setChecked(true);
                    ck_panPing.setChecked(false);
                    ck_panWu.setChecked(false);
                } else {
                    ck_panShan.setChecked(false);
                }
                if (ck_panPing.isChecked() || ck_panWu.isChecked() || ck_panShan.isChecked()) {
                    tv_sH.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround5));
                } else {
                    tv_sH.setBackgroundDrawable(getResources().getDrawable(R.drawable.textround2_hui));
                }
            }
        });
        tv_sH.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Compares the background's constant state with the grey drawable's to find out
                // whether no choice has been made. Any change to that drawable or to the way
                // backgrounds are set breaks this test.
                if (tv_sH.getBackground().getConstantState().equals(getResources().getDrawable(R.drawable.textround2_hui).getConstantState())) {
                    ToastUtil.showToast("请先选择一种处理方式");
                } else {
                    checkUpdataMobileRight(NewPanInfoBookNumActivity.this, mUser, getResources().getString(R.string.ware_pan_module_code), getResources().getString(R.string.popedom_code_aduit), new CheckTight() {
                        @Override
                        public void sucess(String result) {
                            // As in the main audit flow, having the right sends tag 1 (audit) and
                            // lacking it sends tag 2 (submit only). Either way the flag follows
                            // the checked box.
                            getAllInfo();
                            if (ck_panPing.isChecked()) {
                                setShenHeDatas("1", 1);
                            } else if (ck_panWu.isChecked()) {
                                setShenHeDatas("2", 1);
                            } else if (ck_panShan.isChecked()) {
                                setShenHeDatas("3", 1);
                            }
                        }

                        @Override
                        public void failure(String reuslt) {
                            ReturnValue returnValue = GsonUtil
                                    .getPerson(reuslt, ReturnValue.class);
                            getAllInfo();
                            if (ck_panPing.isChecked()) {
                                setShenHeDatas("1", 2);
                            } else if (ck_panWu.isChecked()) {
                                setShenHeDatas("2", 2);
                            } else if (ck_panShan.isChecked()) {
                                setShenHeDatas("3", 2);
                            }
                        }
                    });
                }
            }
        });
        tv_qX.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Sends EndCheck with flag "2" and the totals. Only rows whose checkstate parses to a nonzero
     * value go into the table, so rows still at "0" are left out. NewBC finishes the activity on
     * success and caches the snapshot on failure.
     */
    public void newBC(final Dialog dialog) {
        showLoadDialog();
        Paramats paramats = new Paramats("StockCheckAction.EndCheck", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("flag", "2");
        paramats.setParameter("checkerid", mUser.userid);
        paramats.setParameter("checkername", mUser.username);
        paramats.setParameter("totaldetails", totaldetails);
        paramats.setParameter("checknum", checknum);
        paramats.setParameter("checkamt", checkamt);
        // Each row is copied field by field into MyNewPanBCModle. mrealqty is sent as realqty and
        // prodcode as procode.
        List<MyNewPanBCModle> myNewPanBCModles = new ArrayList<>();
        for (int i = 0; i < newPanAllModles_All.size(); i++) {
            MyNewPanBCModle myNewPanBCModle = new MyNewPanBCModle();
            myNewPanBCModle.whid = newPanAllModles_All.get(i).whid;
            myNewPanBCModle.prodid = newPanAllModles_All.get(i).prodid;
            myNewPanBCModle.realqty = newPanAllModles_All.get(i).mrealqty;
            myNewPanBCModle.id = newPanAllModles_All.get(i).id;
            myNewPanBCModle.mid = newPanAllModles_All.get(i).mid;
            myNewPanBCModle.endcheckdate = newPanAllModles_All.get(i).endcheckdate;
            myNewPanBCModle.paperqty = newPanAllModles_All.get(i).paperqty;
            myNewPanBCModle.procode = newPanAllModles_All.get(i).prodcode;
            myNewPanBCModle.startcheckdate = newPanAllModles_All.get(i).startcheckdate;
            myNewPanBCModle.checkstate = newPanAllModles_All.get(i).checkstate;
            if (MyIntegerUtils.parseDouble(newPanAllModles_All.get(i).checkstate) != 0.00)
                myNewPanBCModles.add(myNewPanBCModle);
        }
        paramats.setParameter("table", JSON.toJSON(myNewPanBCModles));
        ApiCaller2 apiCaller2 = new ApiCaller2(new NewBC(this, dialog));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats,
                this, false);
    }

    /**
     * tag picks the server action: 1 for CheckAndAudit, any other value for Checks. Unlike newBC,
     * every master row goes into the table whatever its checkstate, and the document id and
     * auditor fields are added. flag is empty when nothing is uncounted, or "1" to "3" from the
     * uncounted-handling dialog.
     */
    public void setShenHeDatas(String flag, int tag) {
        showLoadDialog();
        Paramats paramats = new Paramats(tag == 1 ? "StockCheckAction.CheckAndAudit" : "StockCheckAction.Checks", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("checkerid", mUser.userid);
        paramats.setParameter("checkername", mUser.username);
        paramats.setParameter("totaldetails", totaldetails);
        paramats.setParameter("checknum", checknum);
        paramats.setParameter("checkamt", checkamt);
        paramats.setParameter("auditname", mUser.username);
        paramats.setParameter("auditid", mUser.userid);
        paramats.setParameter("id", mHjInventoryInformationList.id);
        paramats.setParameter("flag", flag);
        List<MyNewPanBCModle> myNewPanBCModles = new ArrayList<>();
        for (int i = 0; i < newPanAllModles_All.size(); i++) {
            MyNewPanBCModle myNewPanBCModle = new MyNewPanBCModle();
            myNewPanBCModle.whid = newPanAllModles_All.get(i).whid;
            myNewPanBCModle.prodid = newPanAllModles_All.get(i).prodid;
            myNewPanBCModle.realqty = newPanAllModles_All.get(i).mrealqty;
            myNewPanBCModle.id = newPanAllModles_All.get(i).id;
            myNewPanBCModle.mid = newPanAllModles_All.get(i).mid;
            myNewPanBCModle.endcheckdate = newPanAllModles_All.get(i).endcheckdate;
            myNewPanBCModle.paperqty = newPanAllModles_All.get(i).paperqty;
            myNewPanBCModle.procode = newPanAllModles_All.get(i).prodcode;
            myNewPanBCModle.startcheckdate = newPanAllModles_All.get(i).startcheckdate;
            myNewPanBCModle.checkstate = newPanAllModles_All.get(i).checkstate;
            myNewPanBCModles.add(myNewPanBCModle);
        }
        paramats.setParameter("table", JSON.toJSON(myNewPanBCModles));
        ApiCaller2 apiCaller2 = new ApiCaller2(new SetShenHeDatas(this, tag));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats,
                this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Scanner listeners are registered on resume and removed on pause, so only the screen in
        // front receives codes. The broadcast scanner and the Bluetooth scanner both lead into
        // setScanDatas with the same arguments.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String pid, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                setScanDatas(pid, barcodePIDStr, pkNums, originalCode);
            }
        });
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {

            @Override
            public void failue() {
            }

            @Override
            public void bleSucess() {
            }

            @Override
            public void bleSucessBarcode(String pid, String barcodePIDStr, String pkNums, String batchcode, final String originalCode) {
                setScanDatas(pid, barcodePIDStr, pkNums, originalCode);
            }
        });
    }

    /**
     * Sends a hardware-scanned code either to the shelf-edit dialog's field, when that dialog is
     * showing, or to counting. Codes that match StringUtil.isMatches or contain the checked host
     * go through YCScanUtils first. All other codes are counted directly with the scanner's
     * pkNums.
     */
    public void setScanDatas(String pid, String barcodePIDStr, final String pkNums, final String originalCode) {
        final String[] barCode = {pid};
        // While the shelf dialog is open, a scan only fills its shelf field and counts nothing.
        if (agreeRefundSkidDialog != null && agreeRefundSkidDialog.isShowing()) {
            et_huojia.setText(barCode[0]);
        } else {
            if (StringUtil.isMatches(originalCode) || StringUtil.isContain(originalCode, "www.yuchaizm.com")) {
                YCScanUtils.getInstence().setIsYC(this, barCode[0], new YCScanUtils.YCScan_sucessOrError() {
                    @Override
                    public void sucess(YCModel yCModel) {
                        et_editText.setText("");
                        et_editText.setText(yCModel.barcode);
                        setSouOrSaoYC(yCModel);
                    }

                    @Override
                    public void failue() {
                        //判断是否是羽柴网站链接
                        if (barCode[0].toLowerCase().contains("http") && barCode[0].toLowerCase().contains("www.yuchaizm.com")) {
                            barCode[0] = barCode[0].substring(barCode[0].indexOf("barid=") + 6);
                            if (barCode[0].indexOf("&") >= 0) {
                                barCode[0] = barCode[0].substring(0, barCode[0].indexOf("&"));
                            }
                        }
                        et_editText.setText("");
                        et_editText.setText(barCode[0]);
                        // Unlike typed input, the scanner's pkNums and raw code are passed on, so
                        // a pack scan adds pkNums units instead of 1.
                        setSouOrSao(barCode[0], pkNums, originalCode);
                    }
                });
            } else {
                et_editText.setText("");
                et_editText.setText(barCode[0]);
                setSouOrSao(barCode[0], pkNums, originalCode);
            }
        }

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here and clearing the Bluetooth callback match the registration in
        // onResume, so no scan reaches a screen in the background.
        Common.getInstance(this).unRegisterScanBroadCast2();
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {//给listview添加单击事件
        // Only state 1 allows manual counting. pos is an index into whichever list the active tab
        // shows, and the dialog handlers resolve it against that list.
        if (state == 1) {
            Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
            View viewHandle = LayoutInflater.from(this).inflate(R.layout.dialog_u_newpanorping, null);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(viewHandle);
            dialog.show();
            lisnerItemStart(viewHandle, dialog, pos);
            Display display = getWindowManager().getDefaultDisplay();
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            dialog.getWindow().setAttributes(lp);
        }
    }

    /**
     * Picks its list from the visible underline: All shows master rows, and the other three show
     * derived copies. getItem and getItemId are not consulted by this screen's click handling,
     * which works from positions.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            if (view_pan_all.getVisibility() == View.VISIBLE) {
                return newPanAllModles_All.size();
            } else if (view_pan_ying.getVisibility() == View.VISIBLE) {
                return myNewPanAllModles_Ying.size();
            } else if (view_pan_kui.getVisibility() == View.VISIBLE) {
                return myNewPanAllModles_Kui.size();
            } else {
                return myNewPanAllModles_Ping.size();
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

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(NewPanInfoBookNumActivity.this).inflate(R.layout.item_u_newpaninfo, null);
                holder.img_title = (ImageView) convertView.findViewById(R.id.img_title);
                holder.tv_code_name = (TextView) convertView.findViewById(R.id.tv_code_name);
                holder.tv_pei_info = (TextView) convertView.findViewById(R.id.tv_pei_info);
                holder.tv_pei_cang = (TextView) convertView.findViewById(R.id.tv_pei_cang);
                holder.tv_zM = (TextView) convertView.findViewById(R.id.tv_zM);
                holder.tv_num_money_zM = (TextView) convertView.findViewById(R.id.tv_num_money_zM);
                holder.tv_sP = (TextView) convertView.findViewById(R.id.tv_sP);
                holder.tv_num_money_sP = (TextView) convertView.findViewById(R.id.tv_num_money_sP);
                holder.tv_wP = (TextView) convertView.findViewById(R.id.tv_wP);
                holder.tv_num_money_wP = (TextView) convertView.findViewById(R.id.tv_num_money_wP);
                holder.lr_occupationTag = (LinearLayout) convertView.findViewById(R.id.lr_occupationTag);
                holder.v_occupationNums = convertView.findViewById(R.id.v_occupationNums);
                holder.tv_occupationTag = (TextView) convertView.findViewById(R.id.tv_occupationTag);
                holder.tv_occupationNums = (TextView) convertView.findViewById(R.id.tv_occupationNums);
                holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe_refresh_layout);
                holder.tv_editSkid = (TextView) convertView.findViewById(R.id.tv_editSkid);
                holder.v_line1 = convertView.findViewById(R.id.v_line1);
                holder.tv_occupation = (TextView) convertView.findViewById(R.id.tv_occupation);
                holder.tv_editSkid = (TextView) convertView.findViewById(R.id.tv_editSkid);
                holder.ly_click = (LinearLayout) convertView.findViewById(R.id.ly_click);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }


            //复用时先关闭侧滑编辑按钮
            holder.swipeLayout.close();
            final SwipeLayout swipeLayout = holder.swipeLayout;
            final TextView tv_editSkid = holder.tv_editSkid;
            // The position is tagged on the edit button because each bind adds another swipe
            // listener to the same layout. Each listener keeps the position it was bound with and
            // acts only while that still equals the current tag.
            tv_editSkid.setTag(position);
            // stateEdit comes from the header's "state" field in the server load. Value "1" hides
            // the swipe-to-edit-shelf button.
            if (StringUtil.isSame(stateEdit, "1")) {
                holder.tv_editSkid.setVisibility(View.GONE);
            } else {
                holder.tv_editSkid.setVisibility(View.VISIBLE);
            }
            swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {

                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    // currentOpen holds the position of the row whose swipe is open, or -1 when
                    // none is. setIsScollview and the row touch handler read it to block scrolling
                    // and to close open rows.
                    if (layout.isShown()) {
                        if (((Integer) tv_editSkid.getTag()) == position) {
                            currentOpen = position;
                            Log.e("手机助手打印--", "position===" + position);
                            Log.e("手机助手打印--", "currentOpen===" + currentOpen);
                        }
                    }
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    if (((Integer) tv_editSkid.getTag()) == position) {
                        currentOpen = -1;
                        Log.e("手机助手打印--", "position===" + position);
                        Log.e("手机助手打印--", "currentOpen===" + currentOpen);
                    }
                }

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int rightOffset) {
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

                }
            });
            holder.ly_click.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // While any row is open, touching a row installs the scroll blocker and
                    // refreshes the list. Since every bind closes its swipe, the refresh closes
                    // the open row. Returning false lets the touch go on to the list's item click.
                    if (currentOpen != -1) {
                        setIsScollview();
                        myAdapter.notifyDataSetChanged();
                    } else if (swipeLayout.isShown()) {
                        setIsScollview();
                        swipeLayout.close();
                    }
                    return false;
                }
            });
            holder.tv_editSkid.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing a shelf requires both AppContext flags, IsEditStkID and
                    // IsCheckEditStkId, to be "1". A flag that is missing counts the same as a
                    // flag that is not "1".
                    if (AppContext.getInstance().get("IsEditStkID") != null && StringUtil.isSame(AppContext.getInstance().get("IsEditStkID").toString(), "1")
                            && AppContext.getInstance().get("IsCheckEditStkId") != null && StringUtil.isSame(
                            AppContext.getInstance().get("IsCheckEditStkId").toString(), "1")) {
                        //编辑货架
                        if (view_pan_all.getVisibility() == View.VISIBLE) {
                            // The All tab passes the master row, and the others pass the derived
                            // copy. getXiuHuoJia writes the new shelf back into whichever object
                            // it receives.
                            initDialog(newPanAllModles_All.get(position), null);
                        } else if (view_pan_ying.getVisibility() == View.VISIBLE) {
                            initDialog(null, myNewPanAllModles_Ying.get(position));
                        } else if (view_pan_kui.getVisibility() == View.VISIBLE) {
                            initDialog(null, myNewPanAllModles_Kui.get(position));
                        } else {
                            initDialog(null, myNewPanAllModles_Ping.get(position));
                        }
                    } else {
                        Toast.makeText(NewPanInfoBookNumActivity.this, "你没有入库是否修改仓库的仓位管控权限或者盘点清单终审是否修改货架位权限！", Toast.LENGTH_LONG).show();
                    }
                }
            });
            holder.tv_occupation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the occupied quantity for the row's product in its warehouse. Derived
                    // rows keep the product id in peiId, and master rows keep it in prodid.
                    Intent intent = new Intent(NewPanInfoBookNumActivity.this, OccupationNumsActivity.class);
                    if (view_pan_all.getVisibility() == View.VISIBLE) {
                        intent.putExtra("prodid", newPanAllModles_All.get(position).prodid);
                        intent.putExtra("whid", newPanAllModles_All.get(position).whid);
                    } else if (view_pan_ying.getVisibility() == View.VISIBLE) {
                        intent.putExtra("prodid", myNewPanAllModles_Ying.get(position).peiId);
                        intent.putExtra("whid", myNewPanAllModles_Ying.get(position).whid);
                    } else if (view_pan_kui.getVisibility() == View.VISIBLE) {
                        intent.putExtra("prodid", myNewPanAllModles_Kui.get(position).peiId);
                        intent.putExtra("whid", myNewPanAllModles_Kui.get(position).whid);
                    } else {
                        intent.putExtra("prodid", myNewPanAllModles_Ping.get(position).peiId);
                        intent.putExtra("whid", myNewPanAllModles_Ping.get(position).whid);
                    }
                    startActivity(intent);
                }
            });
            if (view_pan_all.getVisibility() == View.VISIBLE) {
                NewPanAllModle newPanAllModle_All = newPanAllModles_All.get(position);
                //产品图片展示
                MyUILUtils.displayImage(newPanAllModles_All.get(position).defaultimage,
                        holder.img_title);

                // An empty image string gets the placeholder background. A null image does not,
                // because only an empty string equals "".
                if ("".equals(newPanAllModles_All.get(position).defaultimage)) {
                    holder.img_title.setBackgroundResource(R.mipmap.a11111111);
                }
                holder.tv_code_name.setText(newPanAllModles_All.get(position).prodcode + "  " + newPanAllModles_All.get(position).prodname);
                holder.tv_pei_info.setText(newPanAllModles_All.get(position).drowingno + "  " + newPanAllModles_All.get(position).spec + "  "
                        + newPanAllModles_All.get(position).featurecodes + "  " + newPanAllModles_All.get(position).prodarea + "  " + newPanAllModles_All.get(position).fitcar);
                holder.tv_pei_cang.setText("仓库:" + newPanAllModles_All.get(position).storename + "  货架:"
                        + newPanAllModles_All.get(position).stkid
                        + "  供应商:" + newPanAllModles_All.get(position).supplyname);
                // Quantities and money are masked with ***, and only the unit name is shown. The
                // counted quantity is the only figure printed.
                MyTextUtils.setText(holder.tv_num_money_zM, "***" + newPanAllModle_All.unitname + "    ￥***");
                MyTextUtils.setText(holder.tv_occupationNums, "***" + newPanAllModle_All.unitname);
                holder.tv_num_money_sP.setText(newPanAllModles_All.get(position).mrealqty + "    ￥***");
                holder.tv_num_money_wP.setText("");
                // The occupation row, its divider and its button appear only when usedforsell
                // parses above zero. Recycled views therefore always get explicit visibility in
                // both branches.
                if (MyIntegerUtils.parseDouble(newPanAllModle_All.usedforsell) > 0.00) {
                    holder.lr_occupationTag.setVisibility(View.VISIBLE);
                    holder.v_occupationNums.setVisibility(View.VISIBLE);
                    holder.tv_occupation.setVisibility(View.VISIBLE);
                    holder.v_line1.setVisibility(View.VISIBLE);
                } else {
                    holder.lr_occupationTag.setVisibility(View.GONE);
                    holder.v_occupationNums.setVisibility(View.GONE);
                    holder.tv_occupation.setVisibility(View.GONE);
                    holder.v_line1.setVisibility(View.GONE);
                }
                // Only the All tab can hold uncounted rows, so only here does the badge switch on
                // panState. The three derived branches always show the counted badge.
                if (newPanAllModles_All.get(position).panState == 1) {
                    holder.tv_wP.setText("未盘");
                    holder.tv_num_money_wP.setVisibility(View.GONE);
                    holder.tv_wP.setBackgroundResource(R.drawable.textround_huior_bai);
                    holder.tv_wP.setTextColor(getResources().getColor(R.color.color_huise));
                } else {
                    holder.tv_wP.setText("已盘");
                    holder.tv_num_money_wP.setVisibility(View.GONE);
                    holder.tv_wP.setBackgroundResource(R.drawable.textround_danhong);
                    holder.tv_wP.setTextColor(getResources().getColor(R.color.color_white));
                }
            } else if (view_pan_ying.getVisibility() == View.VISIBLE) {
                MyNewPanAllModle myNewPanAllModle_Ying = myNewPanAllModles_Ying.get(position);
                //产品图片展示
                MyUILUtils.displayImage(myNewPanAllModles_Ying.get(position).my_img,
                        holder.img_title);

                if ("".equals(myNewPanAllModles_Ying.get(position).my_img)) {
                    holder.img_title.setBackgroundResource(R.mipmap.a11111111);
                }

                holder.tv_code_name.setText(myNewPanAllModles_Ying.get(position).peiCode + "  " + myNewPanAllModles_Ying.get(position).peiName);
                holder.tv_pei_info.setText(myNewPanAllModles_Ying.get(position).tuHao + "  " + myNewPanAllModles_Ying.get(position).cheXing + "  "
                        + myNewPanAllModles_Ying.get(position).featurecodes + "  " + myNewPanAllModles_Ying.get(position).adress + "  " + myNewPanAllModles_Ying.get(position).guiGe);
                holder.tv_pei_cang.setText("仓库:" + myNewPanAllModles_Ying.get(position).cangName + "  货架:"
                        + myNewPanAllModles_Ying.get(position).huoName
                        + "  供应商:" + myNewPanAllModles_Ying.get(position).supplyname);
                MyTextUtils.setText(holder.tv_num_money_zM, "***" + myNewPanAllModle_Ying.unitname + "    ￥***");
                MyTextUtils.setText(holder.tv_occupationNums, "***" + myNewPanAllModle_Ying.unitname);
                holder.tv_num_money_sP.setText(myNewPanAllModles_Ying.get(position).sP_nums + "    ￥***");
                holder.tv_wP.setText("已盘");
                holder.tv_num_money_wP.setVisibility(View.GONE);
                holder.tv_wP.setBackgroundResource(R.drawable.textround_danhong);
                holder.tv_wP.setTextColor(getResources().getColor(R.color.color_white));

                if (MyIntegerUtils.parseDouble(myNewPanAllModles_Ying.get(position).usedforsell) > 0.00) {
                    holder.lr_occupationTag.setVisibility(View.VISIBLE);
                    holder.v_occupationNums.setVisibility(View.VISIBLE);
                    holder.tv_occupation.setVisibility(View.VISIBLE);
                    holder.v_line1.setVisibility(View.VISIBLE);
                } else {
                    holder.lr_occupationTag.setVisibility(View.GONE);
                    holder.v_occupationNums.setVisibility(View.GONE);
                    holder.tv_occupation.setVisibility(View.GONE);
                    holder.v_line1.setVisibility(View.GONE);
                }
            } else if (view_pan_kui.getVisibility() == View.VISIBLE) {
                MyNewPanAllModle myNewPanAllModle_Kui = myNewPanAllModles_Kui.get(position);
                //产品图片展示
                MyUILUtils.displayImage(myNewPanAllModles_Kui.get(position).my_img,
                        holder.img_title);

                if ("".equals(myNewPanAllModles_Kui.get(position).my_img)) {
                    holder.img_title.setBackgroundResource(R.mipmap.a11111111);
                }

                holder.tv_code_name.setText(myNewPanAllModles_Kui.get(position).peiCode + "  " + myNewPanAllModles_Kui.get(position).peiName);
                holder.tv_pei_info.setText(myNewPanAllModles_Kui.get(position).tuHao + "  " + myNewPanAllModles_Kui.get(position).cheXing + "  "
                        + myNewPanAllModles_Kui.get(position).featurecodes + "  " + myNewPanAllModles_Kui.get(position).adress + "  " + myNewPanAllModles_Kui.get(position).guiGe);
                holder.tv_pei_cang.setText("仓库:" + myNewPanAllModles_Kui.get(position).cangName + "  货架:"
                        + myNewPanAllModles_Kui.get(position).huoName
                        + "  供应商:" + myNewPanAllModles_Kui.get(position).supplyname);

                MyTextUtils.setText(holder.tv_num_money_zM, "***" + myNewPanAllModle_Kui.unitname + "    ￥***");
                MyTextUtils.setText(holder.tv_occupationNums, "***" + myNewPanAllModle_Kui.unitname);
                holder.tv_num_money_sP.setText(myNewPanAllModles_Kui.get(position).sP_nums + "    ￥***");
                holder.tv_wP.setText("已盘");
                holder.tv_num_money_wP.setVisibility(View.GONE);
                holder.tv_wP.setBackgroundResource(R.drawable.textround_danhong);
                holder.tv_wP.setTextColor(getResources().getColor(R.color.color_white));

                if (MyIntegerUtils.parseDouble(myNewPanAllModles_Kui.get(position).usedforsell) > 0.00) {
                    holder.lr_occupationTag.setVisibility(View.VISIBLE);
                    holder.v_occupationNums.setVisibility(View.VISIBLE);
                    holder.tv_occupation.setVisibility(View.VISIBLE);
                    holder.v_line1.setVisibility(View.VISIBLE);
                } else {
                    holder.lr_occupationTag.setVisibility(View.GONE);
                    holder.v_occupationNums.setVisibility(View.GONE);
                    holder.tv_occupation.setVisibility(View.GONE);
                    holder.v_line1.setVisibility(View.GONE);
                }
            } else {
                MyNewPanAllModle myNewPanAllModle_Ping = myNewPanAllModles_Ping.get(position);
                //产品图片展示
                MyUILUtils.displayImage(myNewPanAllModles_Ping.get(position).my_img,
                        holder.img_title);

                if ("".equals(myNewPanAllModles_Ping.get(position).my_img)) {
                    holder.img_title.setBackgroundResource(R.mipmap.a11111111);
                }

                holder.tv_code_name.setText(myNewPanAllModles_Ping.get(position).peiCode + "  " + myNewPanAllModles_Ping.get(position).peiName);
                holder.tv_pei_info.setText(myNewPanAllModles_Ping.get(position).tuHao + "  " + myNewPanAllModles_Ping.get(position).cheXing + "  "
                        + myNewPanAllModles_Ping.get(position).featurecodes + "  " + myNewPanAllModles_Ping.get(position).adress + "  " + myNewPanAllModles_Ping.get(position).guiGe);
                holder.tv_pei_cang.setText("仓库:" + myNewPanAllModles_Ping.get(position).cangName + "  货架:"
                        + myNewPanAllModles_Ping.get(position).huoName
                        + "  供应商:" + myNewPanAllModles_Ping.get(position).supplyname);

                MyTextUtils.setText(holder.tv_num_money_zM, "***" + myNewPanAllModle_Ping.unitname + "    ￥***");
                MyTextUtils.setText(holder.tv_occupationNums, "***" + myNewPanAllModle_Ping.unitname);
                holder.tv_num_money_sP.setText(myNewPanAllModles_Ping.get(position).sP_nums + "    ￥***");
                holder.tv_wP.setText("已盘");
                holder.tv_num_money_wP.setVisibility(View.GONE);
                holder.tv_wP.setBackgroundResource(R.drawable.textround_danhong);
                holder.tv_wP.setTextColor(getResources().getColor(R.color.color_white));

                if (MyIntegerUtils.parseDouble(myNewPanAllModles_Ping.get(position).usedforsell) > 0.00) {
                    holder.lr_occupationTag.setVisibility(View.VISIBLE);
                    holder.v_occupationNums.setVisibility(View.VISIBLE);
                    holder.tv_occupation.setVisibility(View.VISIBLE);
                    holder.v_line1.setVisibility(View.VISIBLE);
                } else {
                    holder.lr_occupationTag.setVisibility(View.GONE);
                    holder.v_occupationNums.setVisibility(View.GONE);
                    holder.tv_occupation.setVisibility(View.GONE);
                    holder.v_line1.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

    }

    class ViewHolder {
        ImageView img_title;
        TextView tv_code_name, tv_pei_info, tv_pei_cang, tv_sP;
        TextView tv_zM, tv_num_money_zM, tv_num_money_sP, tv_wP, tv_num_money_wP;
        LinearLayout lr_occupationTag;
        View v_occupationNums;
        TextView tv_occupationTag, tv_occupationNums;
        //侧滑编辑需要的控件
        SwipeLayout swipeLayout;
        TextView tv_editSkid;
        View v_line1;
        TextView tv_occupation;
        LinearLayout ly_click;
    }

    /**
     * Wires the per-row count dialog. The equal-to-paper button is hidden, so the choices are
     * zero-count, typed entry or cancel. The paper quantity is masked in every tab, so all four
     * branches set the same text.
     */
    public void lisnerItemStart(final View viewHandle, final Dialog dialogHandle, final int pos) {
        TextView tv_zmNums_dialog = (TextView) viewHandle.findViewById(R.id.tv_zmNums_dialog);
        final EditText et_dialog = (EditText) viewHandle.findViewById(R.id.et_dialog);
        final TextView tv_panPing = (TextView) viewHandle.findViewById(R.id.tv_panPing);
        final TextView tv_panWu = (TextView) viewHandle.findViewById(R.id.tv_panWu);
        TextView tv_ok = (TextView) viewHandle.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) viewHandle.findViewById(R.id.tv_cancle);
        tv_panPing.setVisibility(View.GONE);
        if (view_pan_all.getVisibility() == View.VISIBLE) {
            tv_zmNums_dialog.setText("账面数: ***");
        } else if (view_pan_ying.getVisibility() == View.VISIBLE) {
            tv_zmNums_dialog.setText("账面数: ***");
        } else if (view_pan_kui.getVisibility() == View.VISIBLE) {
            tv_zmNums_dialog.setText("账面数: ***");
        } else {
            tv_zmNums_dialog.setText("账面数: ***");
        }
        tv_panPing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets the count equal to paper through setDatas_ping. It stays wired even though
                // the button is hidden.
                setDatas_ping(pos);
                dialogHandle.dismiss();
            }
        });
        tv_panWu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                setDatas_wu(pos);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The typed text replaces the counted quantity outright; it is not added to it.
                // Example: counted 3 and typed 5 give 5.
                setPanOkDatas(pos, et_dialog.getText().toString());
                dialogHandle.dismiss();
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
     * Loads every detail row of the document in one page of up to 10000. GetStockCheckInfoListener
     * replaces the master list, recomputes, and takes a new snapshot that is also cached.
     */
    protected void getCheckInfoById() {//第一次进入调用
        showLoadDialog();
        Paramats paramats = new Paramats("StockCheckAction.GetStkCheckDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("checkstate", "");
        paramats.setParameter("mid", mHjInventoryInformationList.id);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 10000;
        paramats.Pager = pager;
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetStockCheckInfoListener(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats,
                this, false);
    }

    /**
     * Same query with orderBy and isSeachDetail. The callback uses the response only as an
     * ordering for rows already loaded, so local counts are kept.
     */
    protected void getCheckInfoByIdOrder(String order) {//按排序方式重新获取
        showLoadDialog();
        Paramats paramats = new Paramats("StockCheckAction.GetStkCheckDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("checkstate", "");
        paramats.setParameter("mid", mHjInventoryInformationList.id);
        paramats.setParameter("orderBy", order);
        paramats.setParameter("isSeachDetail", "1");
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 10000;
        paramats.Pager = pager;
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetCheckInfoByIdOrder(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats,
                this, false);
    }

    /**
     * Central recomputation after any change. It normalises both quantity strings, sets panState,
     * and rebuilds the four derived lists. checkstate "0" or empty gives panState 1 (uncounted).
     * Otherwise, real above paper gives 2, paper above real gives 3, and equal gives 4. Example
     * with paper 5: real 7 gives 2, real 3 gives 3, real 5 gives 4. It finishes by refreshing
     * counters, tab labels and the list.
     */
    public void setDataFirst(boolean booisSao) {
        isBaoCun++;
        myNewPanAllModles_Wei.clear();
        myNewPanAllModles_Ying.clear();
        myNewPanAllModles_Kui.clear();
        myNewPanAllModles_Ping.clear();
        for (int i = 0; i < newPanAllModles_All.size(); i++) {
            // Writes the normalised strings back into the master rows, so the snapshot, the cache
            // and the requests all carry the same form.
            newPanAllModles_All.get(i).paperqty = StringUtil.subZeroAndDot(newPanAllModles_All.get(i).paperqty);
            newPanAllModles_All.get(i).mrealqty = StringUtil.subZeroAndDot(newPanAllModles_All.get(i).mrealqty);
            MyNewPanAllModle myNewPanAllModle = null;
            String paperqty = newPanAllModles_All.get(i).paperqty;
            String mrealqty = newPanAllModles_All.get(i).mrealqty;
            double wu = MyIntegerUtils.parseDouble(paperqty);
            double you = MyIntegerUtils.parseDouble(mrealqty);
            // Uncounted copies take money from paperprice and realprice, while counted copies take
            // it from dis_paperamt and dis_realamt.
            if (StringUtil.isSame(newPanAllModles_All.get(i).checkstate, "0") || StringUtil.isEmpty(newPanAllModles_All.get(i).checkstate)) {
                newPanAllModles_All.get(i).panState = 1;
                myNewPanAllModle = new MyNewPanAllModle();
                myNewPanAllModle.my_img = newPanAllModles_All.get(i).defaultimage;
                myNewPanAllModle.panState = newPanAllModles_All.get(i).panState;
                myNewPanAllModle.peiCode = newPanAllModles_All.get(i).prodcode;
                myNewPanAllModle.id = newPanAllModles_All.get(i).id;
                myNewPanAllModle.peiId = newPanAllModles_All.get(i).prodid;
                myNewPanAllModle.id = newPanAllModles_All.get(i).id;
                myNewPanAllModle.vendorid = newPanAllModles_All.get(i).vendorid;
                myNewPanAllModle.peiName = newPanAllModles_All.get(i).prodname;
                myNewPanAllModle.tuHao = newPanAllModles_All.get(i).drowingno;
                myNewPanAllModle.cheXing = newPanAllModles_All.get(i).fitcar;
                myNewPanAllModle.adress = newPanAllModles_All.get(i).prodarea;
                myNewPanAllModle.guiGe = newPanAllModles_All.get(i).spec;
                myNewPanAllModle.manufacturer_regex = newPanAllModles_All.get(i).manufacturer_regex;
                myNewPanAllModle.brandname = newPanAllModles_All.get(i).brandname;
                myNewPanAllModle.supplyname = newPanAllModles_All.get(i).supplyname;
                myNewPanAllModle.cangName = newPanAllModles_All.get(i).storename;
                myNewPanAllModle.whid = newPanAllModles_All.get(i).whid;
                myNewPanAllModle.unitname = newPanAllModles_All.get(i).unitname;
                myNewPanAllModle.huoName = newPanAllModles_All.get(i).stkid;
                myNewPanAllModle.zM_nums = newPanAllModles_All.get(i).paperqty;
                myNewPanAllModle.zM_money = newPanAllModles_All.get(i).paperprice;
                myNewPanAllModle.sP_nums = newPanAllModles_All.get(i).mrealqty;
                myNewPanAllModle.sP_money = newPanAllModles_All.get(i).realprice;
                myNewPanAllModle.usedforsell = newPanAllModles_All.get(i).usedforsell;
                myNewPanAllModle.pYK_nums = MyDoubleUtils.sub(myNewPanAllModle.sP_nums, myNewPanAllModle.zM_nums);
                myNewPanAllModle.pYK_money = newPanAllModles_All.get(i).minusamt;
                myNewPanAllModles_Wei.add(myNewPanAllModle);
            } else {
                // The you != 0 test means a row counted at 0 never goes to the above-paper list. A
                // row whose paper quantity is negative and whose count is 0 matches none of the
                // three tests: it joins no list and keeps its earlier panState.
                if (wu < you && you != 0) {//盘盈
                    newPanAllModles_All.get(i).panState = 2;
                    myNewPanAllModle = new MyNewPanAllModle();
                    myNewPanAllModle.my_img = newPanAllModles_All.get(i).defaultimage;
                    myNewPanAllModle.panState = newPanAllModles_All.get(i).panState;
                    myNewPanAllModle.peiCode = newPanAllModles_All.get(i).prodcode;
                    myNewPanAllModle.id = newPanAllModles_All.get(i).id;
                    myNewPanAllModle.peiId = newPanAllModles_All.get(i).prodid;
                    myNewPanAllModle.id = newPanAllModles_All.get(i).id;
                    myNewPanAllModle.vendorid = newPanAllModles_All.get(i).vendorid;
                    myNewPanAllModle.peiName = newPanAllModles_All.get(i).prodname;
                    myNewPanAllModle.tuHao = newPanAllModles_All.get(i).drowingno;
                    myNewPanAllModle.cheXing = newPanAllModles_All.get(i).fitcar;
                    myNewPanAllModle.adress = newPanAllModles_All.get(i).prodarea;
                    myNewPanAllModle.guiGe = newPanAllModles_All.get(i).spec;
                    myNewPanAllModle.manufacturer_regex = newPanAllModles_All.get(i).manufacturer_regex;
                    myNewPanAllModle.brandname = newPanAllModles_All.get(i).brandname;
                    myNewPanAllModle.supplyname = newPanAllModles_All.get(i).supplyname;
                    myNewPanAllModle.cangName = newPanAllModles_All.get(i).storename;
                    myNewPanAllModle.whid = newPanAllModles_All.get(i).whid;
                    myNewPanAllModle.unitname = newPanAllModles_All.get(i).unitname;
                    myNewPanAllModle.huoName = newPanAllModles_All.get(i).stkid;
                    myNewPanAllModle.zM_nums = newPanAllModles_All.get(i).paperqty;
                    myNewPanAllModle.zM_money = newPanAllModles_All.get(i).dis_paperamt;
                    myNewPanAllModle.sP_nums = newPanAllModles_All.get(i).mrealqty;
                    myNewPanAllModle.sP_money = newPanAllModles_All.get(i).dis_realamt;
                    myNewPanAllModle.usedforsell = newPanAllModles_All.get(i).usedforsell;
                    // The difference is counted minus paper, so a surplus is positive. Example:
                    // real 7 and paper 5 give 2.
                    myNewPanAllModle.pYK_nums = MyDoubleUtils.sub(myNewPanAllModle.sP_nums, myNewPanAllModle.zM_nums);
                    myNewPanAllModle.pYK_money = newPanAllModles_All.get(i).minusamt;
                    myNewPanAllModles_Ying.add(myNewPanAllModle);
                } else if (wu > you) {//盘亏
                    newPanAllModles_All.get(i).panState = 3;
                    myNewPanAllModle = new MyNewPanAllModle();
                    myNewPanAllModle.my_img = newPanAllModles_All.get(i).defaultimage;
                    myNewPanAllModle.panState = newPanAllModles_All.get(i).panState;
                    myNewPanAllModle.peiCode = newPanAllModles_All.get(i).prodcode;
                    myNewPanAllModle.id = newPanAllModles_All.get(i).id;
                    myNewPanAllModle.peiId = newPanAllModles_All.get(i).prodid;
                    myNewPanAllModle.id = newPanAllModles_All.get(i).id;
                    myNewPanAllModle.vendorid = newPanAllModles_All.get(i).vendorid;
                    myNewPanAllModle.peiName = newPanAllModles_All.get(i).prodname;
                    myNewPanAllModle.tuHao = newPanAllModles_All.get(i).drowingno;
                    myNewPanAllModle.cheXing = newPanAllModles_All.get(i).fitcar;
                    myNewPanAllModle.adress = newPanAllModles_All.get(i).prodarea;
                    myNewPanAllModle.guiGe = newPanAllModles_All.get(i).spec;
                    myNewPanAllModle.manufacturer_regex = newPanAllModles_All.get(i).manufacturer_regex;
                    myNewPanAllModle.brandname = newPanAllModles_All.get(i).brandname;
                    myNewPanAllModle.supplyname = newPanAllModles_All.get(i).supplyname;
                    myNewPanAllModle.cangName = newPanAllModles_All.get(i).storename;
                    myNewPanAllModle.whid = newPanAllModles_All.get(i).whid;
                    myNewPanAllModle.unitname = newPanAllModles_All.get(i).unitname;
                    myNewPanAllModle.huoName = newPanAllModles_All.get(i).stkid;
                    myNewPanAllModle.zM_nums = newPanAllModles_All.get(i).paperqty;
                    myNewPanAllModle.zM_money = newPanAllModles_All.get(i).dis_paperamt;
                    myNewPanAllModle.sP_nums = newPanAllModles_All.get(i).mrealqty;
                    myNewPanAllModle.sP_money = newPanAllModles_All.get(i).dis_realamt;
                    myNewPanAllModle.usedforsell = newPanAllModles_All.get(i).usedforsell;
                    myNewPanAllModle.pYK_nums = MyDoubleUtils.sub(myNewPanAllModle.sP_nums, myNewPanAllModle.zM_nums);
                    myNewPanAllModle.pYK_money = newPanAllModles_All.get(i).minusamt;
                    myNewPanAllModles_Kui.add(myNewPanAllModle);
                } else if (wu == you) {//盘平
                    newPanAllModles_All.get(i).panState = 4;
                    myNewPanAllModle = new MyNewPanAllModle();
                    myNewPanAllModle.my_img = newPanAllModles_All.get(i).defaultimage;
                    myNewPanAllModle.panState = newPanAllModles_All.get(i).panState;
                    myNewPanAllModle.peiCode = newPanAllModles_All.get(i).prodcode;
                    myNewPanAllModle.id = newPanAllModles_All.get(i).id;
                    myNewPanAllModle.peiId = newPanAllModles_All.get(i).prodid;
                    myNewPanAllModle.id = newPanAllModles_All.get(i).id;
                    myNewPanAllModle.vendorid = newPanAllModles_All.get(i).vendorid;
                    myNewPanAllModle.peiName = newPanAllModles_All.get(i).prodname;
                    myNewPanAllModle.tuHao = newPanAllModles_All.get(i).drowingno;
                    myNewPanAllModle.cheXing = newPanAllModles_All.get(i).fitcar;
                    myNewPanAllModle.adress = newPanAllModles_All.get(i).prodarea;
                    myNewPanAllModle.guiGe = newPanAllModles_All.get(i).spec;
                    myNewPanAllModle.manufacturer_regex = newPanAllModles_All.get(i).manufacturer_regex;
                    myNewPanAllModle.brandname = newPanAllModles_All.get(i).brandname;
                    myNewPanAllModle.supplyname = newPanAllModles_All.get(i).supplyname;
                    myNewPanAllModle.cangName = newPanAllModles_All.get(i).storename;
                    myNewPanAllModle.whid = newPanAllModles_All.get(i).whid;
                    myNewPanAllModle.unitname = newPanAllModles_All.get(i).unitname;
                    myNewPanAllModle.huoName = newPanAllModles_All.get(i).stkid;
                    myNewPanAllModle.zM_nums = newPanAllModles_All.get(i).paperqty;
                    myNewPanAllModle.zM_money = newPanAllModles_All.get(i).dis_paperamt;
                    myNewPanAllModle.sP_nums = newPanAllModles_All.get(i).mrealqty;
                    myNewPanAllModle.sP_money = newPanAllModles_All.get(i).dis_realamt;
                    myNewPanAllModle.usedforsell = newPanAllModles_All.get(i).usedforsell;
                    myNewPanAllModle.pYK_nums = MyDoubleUtils.sub(myNewPanAllModle.sP_nums, myNewPanAllModle.zM_nums);
                    myNewPanAllModle.pYK_money = newPanAllModles_All.get(i).minusamt;
                    myNewPanAllModles_Ping.add(myNewPanAllModle);
                }
            }

        }

        // Without a scan, uncounted rows move to the front and keep their relative order. Example:
        // A counted, B uncounted, C counted, D uncounted becomes B, D, A, C.
        if (!booisSao) {
            List<NewPanAllModle> wuTemp = new ArrayList<>();
            for (int i = 0; i < newPanAllModles_All.size(); i++) {
                if (newPanAllModles_All.get(i).panState == 1) {
                    wuTemp.add(newPanAllModles_All.get(i));
                }
            }
            newPanAllModles_All.removeAll(wuTemp);
            newPanAllModles_All.addAll(0, wuTemp);
        } else {
            // After a scan, index 0 must hold the scanned row. setSouOrSao and setSouOrSaoYC put
            // it there just before calling, and their earlier match guarantees the list is not
            // empty. A count below paper gets the longer four-part vibration, and other results
            // get the short one.
            String mrealqty = newPanAllModles_All.get(0).mrealqty;
            String paperqty = newPanAllModles_All.get(0).paperqty;
            double you = MyIntegerUtils.parseDouble(mrealqty);
            double wu = MyIntegerUtils.parseDouble(paperqty);
            if (you > wu) {
                VibratorUtil.Vibrate(this, new long[]{200, 200}, false);
                setVoice("正确");
            } else if (you == wu) {
                VibratorUtil.Vibrate(this, new long[]{200, 200}, false);
                setVoice("正确");
            } else {
                VibratorUtil.Vibrate(this, new long[]{200, 200, 200, 200}, false);
                setVoice("正确");
            }
        }
        setBootmDatas();
        setHeadDatas();
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Makes the counted quantity equal to paper and marks the row counted. In the derived tabs,
     * pos indexes the copy, so the master row is found by product id and warehouse. Only the first
     * match is changed before returning.
     */
    public void setDatas_ping(final int pos) {//盘平
        if (view_pan_all.getVisibility() == View.VISIBLE) {
            newPanAllModles_All.get(pos).mrealqty = newPanAllModles_All.get(pos).paperqty;
            newPanAllModles_All.get(pos).checkstate = "1";
            setDataFirst(false);
            // The snapshot is updated by product id and warehouse, so the same pair must identify
            // a single row for the cached copy to stay right.
            getListAlls(false, newPanAllModles_All.get(pos));
        } else if (view_pan_ying.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < newPanAllModles_All.size(); i++) {
                if (StringUtil.isSame(myNewPanAllModles_Ying.get(pos).peiId, newPanAllModles_All.get(i).prodid) &&
                        StringUtil.isSame(myNewPanAllModles_Ying.get(pos).whid, newPanAllModles_All.get(i).whid)) {
                    newPanAllModles_All.get(i).mrealqty = newPanAllModles_All.get(i).paperqty;
                    newPanAllModles_All.get(i).checkstate = "1";
                    setDataFirst(false);
                    getListAlls(false, newPanAllModles_All.get(i));
                    return;
                }
            }
        } else if (view_pan_kui.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < newPanAllModles_All.size(); i++) {
                if (StringUtil.isSame(myNewPanAllModles_Kui.get(pos).peiId, newPanAllModles_All.get(i).prodid) &&
                        StringUtil.isSame(myNewPanAllModles_Kui.get(pos).whid, newPanAllModles_All.get(i).whid)) {
                    newPanAllModles_All.get(i).mrealqty = newPanAllModles_All.get(i).paperqty;
                    newPanAllModles_All.get(i).checkstate = "1";
                    setDataFirst(false);
                    getListAlls(false, newPanAllModles_All.get(i));
                    return;
                }
            }
        } else {
            for (int i = 0; i < newPanAllModles_All.size(); i++) {
                if (StringUtil.isSame(myNewPanAllModles_Ping.get(pos).peiId, newPanAllModles_All.get(i).prodid) &&
                        StringUtil.isSame(myNewPanAllModles_Ping.get(pos).whid, newPanAllModles_All.get(i).whid)) {
                    newPanAllModles_All.get(i).mrealqty = newPanAllModles_All.get(i).paperqty;
                    newPanAllModles_All.get(i).checkstate = "1";
                    setDataFirst(false);
                    getListAlls(false, newPanAllModles_All.get(i));
                    return;
                }
            }
        }
    }

    /**
     * Records that none were found. When paper is 0, the count is set to the paper string so the
     * row comes out equal. Otherwise the count becomes "0" and the row falls into the below-paper
     * list on recompute. Example: paper 4 gives real "0", panState 3.
     */
    public void setDatas_wu(final int pos) {//盘无
        if (view_pan_all.getVisibility() == View.VISIBLE) {
            if (MyIntegerUtils.parseDouble(newPanAllModles_All.get(pos).paperqty) == 0.00) {
                newPanAllModles_All.get(pos).mrealqty = newPanAllModles_All.get(pos).paperqty;
                newPanAllModles_All.get(pos).checkstate = "1";
                getListAlls(false, newPanAllModles_All.get(pos));
                setDataFirst(false);
            } else {
                newPanAllModles_All.get(pos).mrealqty = "0";
                newPanAllModles_All.get(pos).checkstate = "1";
                getListAlls(false, newPanAllModles_All.get(pos));
                setDataFirst(false);
            }
        } else if (view_pan_ying.getVisibility() == View.VISIBLE) {
            double pan_nums = MyIntegerUtils.parseDouble(myNewPanAllModles_Ying.get(pos).zM_nums);
            // In the derived tabs the loop keeps the last master row matching product id and
            // warehouse, and index 0 stands when nothing matches.
            int position = 0;
            for (int i = 0; i < newPanAllModles_All.size(); i++) {
                if (StringUtil.isSame(myNewPanAllModles_Ying.get(pos).peiId, newPanAllModles_All.get(i).prodid) &&
                        StringUtil.isSame(myNewPanAllModles_Ying.get(pos).whid, newPanAllModles_All.get(i).whid)) {
                    position = i;
                }
            }
            if (pan_nums == 0.00) {
                newPanAllModles_All.get(position).mrealqty = newPanAllModles_All.get(position).paperqty;
                newPanAllModles_All.get(position).checkstate = "1";
                getListAlls(false, newPanAllModles_All.get(position));
                setDataFirst(false);
            } else {
                newPanAllModles_All.get(position).mrealqty = "0";
                newPanAllModles_All.get(position).checkstate = "1";
                getListAlls(false, newPanAllModles_All.get(position));
                setDataFirst(false);
            }
        } else if (view_pan_kui.getVisibility() == View.VISIBLE) {
            double pan_nums = MyIntegerUtils.parseDouble(myNewPanAllModles_Kui.get(pos).zM_nums);
            int position = 0;
            for (int i = 0; i < newPanAllModles_All.size(); i++) {
                if (StringUtil.isSame(myNewPanAllModles_Kui.get(pos).peiId, newPanAllModles_All.get(i).prodid) &&
                        StringUtil.isSame(myNewPanAllModles_Kui.get(pos).whid, newPanAllModles_All.get(i).whid)) {
                    position = i;
                }
            }
            if (pan_nums == 0.00) {
                newPanAllModles_All.get(position).mrealqty = newPanAllModles_All.get(position).paperqty;
                newPanAllModles_All.get(position).checkstate = "1";
                getListAlls(false, newPanAllModles_All.get(position));
                setDataFirst(false);
            } else {
                newPanAllModles_All.get(position).mrealqty = "0";
                newPanAllModles_All.get(position).checkstate = "1";
                getListAlls(false, newPanAllModles_All.get(position));
                setDataFirst(false);
            }
        } else {
            double pan_nums = MyIntegerUtils.parseDouble(myNewPanAllModles_Ping.get(pos).zM_nums);
            int position = 0;
            for (int i = 0; i < newPanAllModles_All.size(); i++) {
                if (StringUtil.isSame(myNewPanAllModles_Ping.get(pos).peiId, newPanAllModles_All.get(i).prodid) &&
                        StringUtil.isSame(myNewPanAllModles_Ping.get(pos).whid, newPanAllModles_All.get(i).whid)) {
                    position = i;
                }
            }
            if (pan_nums == 0.00) {
                newPanAllModles_All.get(position).mrealqty = newPanAllModles_All.get(position).paperqty;
                newPanAllModles_All.get(position).checkstate = "1";
                getListAlls(false, newPanAllModles_All.get(position));
                setDataFirst(false);
            } else {
                newPanAllModles_All.get(position).mrealqty = "0";
                newPanAllModles_All.get(position).checkstate = "1";
                getListAlls(false, newPanAllModles_All.get(position));
                setDataFirst(false);
            }
        }
    }

    /**
     * Stores the typed count in the master row, marks it counted, updates the snapshot, then
     * recomputes. In the derived tabs the master row is found by product id and warehouse, and the
     * first match is taken.
     */
    public void setPanOkDatas(int pos, String str_nums) {
        if (view_pan_all.getVisibility() == View.VISIBLE) {
            newPanAllModles_All.get(pos).mrealqty = str_nums;
            newPanAllModles_All.get(pos).checkstate = "1";
            getListAlls(false, newPanAllModles_All.get(pos));
            setDataFirst(false);
        } else if (view_pan_ying.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < newPanAllModles_All.size(); i++) {
                if (StringUtil.isSame(myNewPanAllModles_Ying.get(pos).peiId, newPanAllModles_All.get(i).prodid) &&
                        StringUtil.isSame(myNewPanAllModles_Ying.get(pos).whid, newPanAllModles_All.get(i).whid)) {
                    newPanAllModles_All.get(i).mrealqty = str_nums;
                    newPanAllModles_All.get(i).checkstate = "1";
                    getListAlls(false, newPanAllModles_All.get(i));
                    setDataFirst(false);
                    return;
                }
            }
        } else if (view_pan_kui.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < newPanAllModles_All.size(); i++) {
                if (StringUtil.isSame(myNewPanAllModles_Kui.get(pos).peiId, newPanAllModles_All.get(i).prodid) &&
                        StringUtil.isSame(myNewPanAllModles_Kui.get(pos).whid, newPanAllModles_All.get(i).whid)) {
                    newPanAllModles_All.get(i).mrealqty = str_nums;
                    newPanAllModles_All.get(i).checkstate = "1";
                    getListAlls(false, newPanAllModles_All.get(i));
                    setDataFirst(false);
                    return;
                }
            }
        } else {
            for (int i = 0; i < newPanAllModles_All.size(); i++) {
                if (StringUtil.isSame(myNewPanAllModles_Ping.get(pos).peiId, newPanAllModles_All.get(i).prodid) &&
                        StringUtil.isSame(myNewPanAllModles_Ping.get(pos).whid, newPanAllModles_All.get(i).whid)) {
                    newPanAllModles_All.get(i).mrealqty = str_nums;
                    newPanAllModles_All.get(i).checkstate = "1";
                    getListAlls(false, newPanAllModles_All.get(i));
                    setDataFirst(false);
                    return;
                }
            }
        }
    }


    /**
     * 巴枪和搜索框都用
     * pkNums：表示pk的个数,originalCode：原始条形码
     */
    List<NewPanAllModle> mListAllWhidTemps = new ArrayList<>();
    /**
     * Scratch lists for getSameWhidSetList, cleared at the start of every call.
     */
    List<MyNewPanAllModle> mListOtherWhidTemps = new ArrayList<>();

    /**
     * Finds the first master row that the code identifies and adds pkNums units to it, or 1 when
     * pkNums is empty. A row matches on five tests: the barcode and pick forms of the code against
     * barcode, prodcode or prodid; the vendor code rule; the row's manufacturer regex; and the
     * drawing-number setting. A product stored in more than one warehouse is never counted by
     * scan.
     */
    public void setSouOrSao(String editText, String pkNums, String originalCode) {
        String pickCode2 = Constant.getBarcode(editText);
        String pickCode = Constant.confirmPick(editText, this, true);
        boolean isDataING = false;
        // isDataING is never set back to false, but every match path returns inside this
        // iteration, so a true value never carries over to the next row.
        for (int i = 0; i < newPanAllModles_All.size(); i++) {
            if (StringUtil.isSame(pickCode2, newPanAllModles_All.get(i).barcode) ||
                    StringUtil.isSame(pickCode2, StringUtil.replaceLine(newPanAllModles_All.get(i).prodcode)) || StringUtil.isSame(pickCode2,
                    StringUtil.replaceLine(StringUtil.subZeroAndDot(newPanAllModles_All.get(i).prodid)))) {
                isDataING = true;
            }
            if (StringUtil.isSame(pickCode, newPanAllModles_All.get(i).barcode) ||
                    StringUtil.isSame(pickCode, StringUtil.replaceLine(newPanAllModles_All.get(i).prodcode)) || StringUtil.isSame(pickCode,
                    StringUtil.replaceLine(StringUtil.subZeroAndDot(newPanAllModles_All.get(i).prodid)))) {
                isDataING = true;
            }
            if (StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), newPanAllModles_All.get(i).barcode) ||
                    StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), newPanAllModles_All.get(i).prodcode) ||
                    StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), newPanAllModles_All.get(i).prodid)) {
                isDataING = true;
            }
            boolean drowIsSame = StringUtil.getMatcherUpdateDatas(newPanAllModles_All.get(i).manufacturer_regex, originalCode);
            if (drowIsSame) {//厂家码
                isDataING = true;
            }
            drowIsSame = drowIsSame(originalCode, newPanAllModles_All.get(i));
            if (drowIsSame) {//图号
                isDataING = true;
            }
            if (isDataING) {
                // Looks for a second row with the same prodid. Example: a part in warehouses W1
                // and W2 fills two rows, so the scan counts nothing and both rows move to the top
                // of the current tab for manual counting.
                for (int j = 0; j < newPanAllModles_All.size(); j++) {
                    if (newPanAllModles_All.get(i).prodid.equals(newPanAllModles_All.get(j).prodid)) {
                        if (i != j) {
                            ToastUtil.showToast("配件存在多仓情况，请手动盘点，已经为您把多仓的配件全部移到顶部。");
                            getSameWhidSetList(newPanAllModles_All.get(i).prodid);
                            return;
                        }
                    }
                }
                // Sends the same scan event to both analytics services.
                MobclickAgent.onEvent(this, "check_billinginfo_scanmy", UmengparameterUtils.setParameter());
                StatService.onEvent(this, "check_billinginfo_scanmy",
                        "check_billinginfo_scanmy", 1, UmengparameterUtils.setParameter());

                // Moves the matched row to index 0 before recomputing, because setDataFirst(true)
                // reads index 0 to choose its feedback.
                List<NewPanAllModle> list = new ArrayList<>();
                list.add(newPanAllModles_All.get(i));
                newPanAllModles_All.remove(i);
                newPanAllModles_All.add(0, list.get(0));
                double ping_nums = 1;
                if (!StringUtil.isEmpty(pkNums)) {
                    ping_nums = MyIntegerUtils.parseDouble(pkNums);
                }
                // Example: current count "3" with pkNums "" gives 3 + 1 = 4.0, stored as "4.0"
                // until setDataFirst normalises it.
                double pan_nums = MyIntegerUtils.parseDouble(newPanAllModles_All.get(0).mrealqty);
                pan_nums += ping_nums;
                newPanAllModles_All.get(0).mrealqty = pan_nums + "";
                newPanAllModles_All.get(0).checkstate = "1";
                setDataFirst(true);
                getListAlls(false, newPanAllModles_All.get(0));
                return;
            }
        }
        // Reached only when no row matched: error sound and a not-found toast.
        setVoice("错误");
        ToastUtil.showToast("未搜索到数据");
    }

    /**
     * Groups every row of the given product at the top of the current tab's list and keeps their
     * order. The All tab matches on prodid and the derived tabs on peiId. Order set in a derived
     * list lasts only until the next setDataFirst rebuilds it.
     */
    public void getSameWhidSetList(String id) {
        mListAllWhidTemps.clear();
        mListOtherWhidTemps.clear();
        if (view_pan_all.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < newPanAllModles_All.size(); i++) {
                if (StringUtil.isSame(id, newPanAllModles_All.get(i).prodid)) {
                    mListAllWhidTemps.add(newPanAllModles_All.get(i));
                }
            }
            newPanAllModles_All.removeAll(mListAllWhidTemps);
            newPanAllModles_All.addAll(0, mListAllWhidTemps);
        } else if (view_pan_ying.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < myNewPanAllModles_Ying.size(); i++) {
                if (StringUtil.isSame(id, myNewPanAllModles_Ying.get(i).peiId)) {
                    mListOtherWhidTemps.add(myNewPanAllModles_Ying.get(i));
                }
            }
            myNewPanAllModles_Ying.removeAll(mListOtherWhidTemps);
            myNewPanAllModles_Ying.addAll(0, mListOtherWhidTemps);
        } else if (view_pan_kui.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < myNewPanAllModles_Kui.size(); i++) {
                if (StringUtil.isSame(id, myNewPanAllModles_Kui.get(i).peiId)) {
                    mListOtherWhidTemps.add(myNewPanAllModles_Kui.get(i));
                }
            }
            myNewPanAllModles_Kui.removeAll(mListOtherWhidTemps);
            myNewPanAllModles_Kui.addAll(0, mListOtherWhidTemps);
        } else if (view_pan_ping.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < myNewPanAllModles_Ping.size(); i++) {
                if (StringUtil.isSame(id, myNewPanAllModles_Ping.get(i).peiId)) {
                    mListOtherWhidTemps.add(myNewPanAllModles_Ping.get(i));
                }
            }
            myNewPanAllModles_Ping.removeAll(mListOtherWhidTemps);
            myNewPanAllModles_Ping.addAll(0, mListOtherWhidTemps);
        }
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Counts a code that YCScanUtils resolved. The row is matched on drawing number alone, and the
     * quantity is yc.qty parsed as an integer, so a fractional quantity cannot be added this way.
     * Unlike setSouOrSao, a multi-warehouse product is only refused; its rows are not grouped at
     * the top.
     */
    public void setSouOrSaoYC(YCModel yc) {
        int isFrist = 0;
        String prodType = yc.drawingno;
        String qty = StringUtil.subZeroAndDot(yc.qty);
        int amt = MyIntegerUtils.parseInt(qty);
        for (int i = 0; i < newPanAllModles_All.size(); i++) {
            if (StringUtil.isSame(prodType, newPanAllModles_All.get(i).drowingno)) {
                isFrist = i;
                for (int j = 0; j < newPanAllModles_All.size(); j++) {
                    if (newPanAllModles_All.get(i).prodid.equals(newPanAllModles_All.get(j).prodid)) {
                        if (isFrist != j) {
                            ToastUtil.showToast("配件存在多仓情况，请手动盘点");
                            return;
                        }
                    }
                }
                MobclickAgent.onEvent(this, "check_billinginfo_scanyc", UmengparameterUtils.setParameter());
                StatService.onEvent(this, "check_billinginfo_scanyc",
                        "check_billinginfo_scanyc", 1, UmengparameterUtils.setParameter());

                List<NewPanAllModle> list = new ArrayList<>();
                list.add(newPanAllModles_All.get(i));
                newPanAllModles_All.remove(i);
                newPanAllModles_All.add(0, list.get(0));
                double ping_nums = amt;
                double pan_nums = MyIntegerUtils.parseDouble(newPanAllModles_All.get(0).mrealqty);
                pan_nums += ping_nums;
                newPanAllModles_All.get(0).mrealqty = pan_nums + "";
                newPanAllModles_All.get(0).checkstate = "1";
                setDataFirst(true);
                getListAlls(false, newPanAllModles_All.get(0));
                return;
            }
        }
        setVoice("错误");
        ToastUtil.showToast("未搜索到数据");
    }

    public void setBootmDatas() {
        // Counted is the total of the three counted lists, and uncounted is the Wei list. Both go
        // into HTML-formatted string resources.
        int isPan = myNewPanAllModles_Ying.size() + myNewPanAllModles_Kui.size() + myNewPanAllModles_Ping.size();
        tv_yiPan.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_inventory_have_disk),
                isPan)));
        tv_weiPan.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_inventory_no_disk),
                myNewPanAllModles_Wei.size())));
    }


    /**
     * Writes each list's size into its tab label, reasserts the single VISIBLE underline, and
     * highlights the active label. When none of the first three underlines is VISIBLE, the last
     * branch treats the equal-to-paper tab as active.
     */
    public void setHeadDatas() {
        tv_pan_All.setText("全部[" + newPanAllModles_All.size() + "]");
        tv_pan_ying.setText("盘盈[" + myNewPanAllModles_Ying.size() + "]");
        tv_pan_kui.setText("盘亏[" + myNewPanAllModles_Kui.size() + "]");
        tv_pan_ping.setText("盘平[" + myNewPanAllModles_Ping.size() + "]");
        if (view_pan_all.getVisibility() == View.VISIBLE) {
            view_pan_all.setVisibility(View.VISIBLE);
            view_pan_ying.setVisibility(View.INVISIBLE);
            view_pan_kui.setVisibility(View.INVISIBLE);
            view_pan_ping.setVisibility(View.INVISIBLE);
            tv_pan_All.setTextColor(getResources().getColor(R.color.chengse));
            tv_pan_ying.setTextColor(getResources().getColor(R.color.color_huise));
            tv_pan_kui.setTextColor(getResources().getColor(R.color.color_huise));
            tv_pan_ping.setTextColor(getResources().getColor(R.color.color_huise));
        } else if (view_pan_ying.getVisibility() == View.VISIBLE) {
            view_pan_all.setVisibility(View.INVISIBLE);
            view_pan_ying.setVisibility(View.VISIBLE);
            view_pan_kui.setVisibility(View.INVISIBLE);
            view_pan_ping.setVisibility(View.INVISIBLE);
            tv_pan_All.setTextColor(getResources().getColor(R.color.color_huise));
            tv_pan_ying.setTextColor(getResources().getColor(R.color.chengse));
            tv_pan_kui.setTextColor(getResources().getColor(R.color.color_huise));
            tv_pan_ping.setTextColor(getResources().getColor(R.color.color_huise));
        } else if (view_pan_kui.getVisibility() == View.VISIBLE) {
            view_pan_all.setVisibility(View.INVISIBLE);
            view_pan_ying.setVisibility(View.INVISIBLE);
            view_pan_kui.setVisibility(View.VISIBLE);
            view_pan_ping.setVisibility(View.INVISIBLE);
            tv_pan_All.setTextColor(getResources().getColor(R.color.color_huise));
            tv_pan_ying.setTextColor(getResources().getColor(R.color.huise));
            tv_pan_kui.setTextColor(getResources().getColor(R.color.chengse));
            tv_pan_ping.setTextColor(getResources().getColor(R.color.color_huise));
        } else {
            view_pan_all.setVisibility(View.INVISIBLE);
            view_pan_ying.setVisibility(View.INVISIBLE);
            view_pan_kui.setVisibility(View.INVISIBLE);
            view_pan_ping.setVisibility(View.VISIBLE);
            tv_pan_All.setTextColor(getResources().getColor(R.color.color_huise));
            tv_pan_ying.setTextColor(getResources().getColor(R.color.huise));
            tv_pan_kui.setTextColor(getResources().getColor(R.color.huise));
            tv_pan_ping.setTextColor(getResources().getColor(R.color.chengse));
        }
    }


    /**
     * 是否滚动
     */
    int currentOpen = -1;
    /**
     * Installs a list touch listener that consumes every touch while a row is swiped open, so the
     * list cannot scroll then. When currentOpen is -1, touches pass through normally.
     */
    public void setIsScollview() {
        lv_listView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (currentOpen != -1) {
                    return true;
                }
                return false;
            }
        });
    }

    /************************************
     * 缓存操作
     ***********************************************/
    SharedPreferencesHelper sp;

    /**
     * Type 1 writes the whole snapshot as JSON, and type 2 writes an empty string, which
     * getSharedpreferences treats as no cache. The key joins user id and docno with nothing in
     * between. Example: user "12" and doc "PD01" give "12PD01".
     */
    public void saveSharedpreferences(int type) {
        if (type == 1) {
            Gson gson = new Gson();
            String inputtext = gson.toJson(mListAllTemps);
            sp.putString(mUser.userid + mHjInventoryInformationList.docno, inputtext);
        } else if (type == 2) {
            sp.putString(mUser.userid + mHjInventoryInformationList.docno, "");
        }
    }

    public void getSharedpreferences() {
        // Only a non-empty cache replaces the master list. Either way the decision dialog runs
        // next, and it sees rows only if the cache supplied them.
        if (!StringUtil.isEmpty(sp.getString(mUser.userid + mHjInventoryInformationList.docno))) {
            Gson gson = new Gson();
            List<NewPanAllModle> usersList = gson.fromJson(sp.getString(mUser.userid + mHjInventoryInformationList.docno), new TypeToken<List<NewPanAllModle>>() {
            }.getType());
            newPanAllModles_All.clear();
            if (usersList != null && usersList.size() != 0) {
                newPanAllModles_All.addAll(usersList);
            }
        }
        getIsSharedpreferencesDialog();
    }

    /**
     * With cached rows, the user chooses between restoring them and reloading from the server.
     * Restoring adds one to isBaoCun, and setDataFirst adds another, so back will offer to save.
     * It then re-snapshots the restored rows. Reloading lets GetStockCheckInfoListener clear and
     * replace them.
     */
    public void getIsSharedpreferencesDialog() {
        if (newPanAllModles_All != null && newPanAllModles_All.size() != 0) {
            new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("您上次有未处理的盘点数据，是否加载？")
                    .setCancelText("确定")
                    .setConfirmText("取消")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            showLoadDialog();
                            setBaiDuInstence();
                            dismissLoadDialog();
                            isBaoCun += 1;
                            setDataFirst(false);
                            getListAlls(true, null);
                            sDialog.dismiss();//不同步数据，
                        }
                    })
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            getCheckInfoById();
                            sDialog.dismiss();//同步数据
                        }
                    })
                    .show();
        } else {
            getCheckInfoById();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 199 comes from the shelf-edit dialog's camera button and only fills its shelf
        // field. When the scan is a link containing "a=hj", the text after "c=" up to the next "&"
        // is used as the shelf.
        if (requestCode == 199 && resultCode == Activity.RESULT_OK) {//二维码
            final String stkId = data.getStringExtra("productId");
            final String originalCode = data.getStringExtra("originalCode");
            if (stkId != null) {
                if (stkId.toLowerCase().contains("http") && stkId.toLowerCase().contains("a=hj")) {
                    String substring2 = stkId.substring(stkId.indexOf("x=") + 2);
                    if (substring2.indexOf("&") > 0)
                        substring2 = substring2.substring(0, substring2.indexOf("&"));
                    String substring3 = stkId.substring(stkId.indexOf("c=") + 2);
                    if (substring3.indexOf("&") > 0)
                        substring3 = substring3.substring(0, substring3.indexOf("&"));
                    et_huojia.setText(substring3);
                } else {
                    et_huojia.setText(stkId);
                }
            }
        } else if (requestCode == 99 && resultCode == Activity.RESULT_OK) {//二维码
            final String stkId = data.getStringExtra("productId");
            final String originalCode = data.getStringExtra("originalCode");
            final String pkNums = data.getStringExtra("pkNums");
            if (stkId != null) {
                final String[] barCode = {stkId};
                if (StringUtil.isMatches(originalCode) || StringUtil.isContain(originalCode, "www.yuchaizm.com")) {
                    YCScanUtils.getInstence().setIsYC(this, barCode[0], new YCScanUtils.YCScan_sucessOrError() {
                        @Override
                        public void sucess(YCModel yCModel) {
                            et_editText.setText("");
                            et_editText.setText(yCModel.barcode);
                            setSouOrSaoYC(yCModel);
                        }

                        @Override
                        public void failue() {
                            //判断是否是羽柴网站链接
                            if (barCode[0].toLowerCase().contains("http") && barCode[0].toLowerCase().contains("www.yuchaizm.com")) {
                                barCode[0] = barCode[0].substring(barCode[0].indexOf("barid=") + 6);
                                if (barCode[0].indexOf("&") >= 0) {
                                    barCode[0] = barCode[0].substring(0, barCode[0].indexOf("&"));
                                }
                            }
                            et_editText.setText("");
                            et_editText.setText(barCode[0]);
                            setSouOrSao(barCode[0], pkNums, originalCode);
                        }
                    });
                } else {
                    et_editText.setText("");
                    et_editText.setText(barCode[0]);
                    setSouOrSao(barCode[0], pkNums, originalCode);
                }

            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
            map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
            getCheckInfoToDetailsId();
        }

    }

    /**
     * Shelf-edit dialog. While it is showing, setScanDatas sends hardware scans into its et_huojia
     * field instead of counting them.
     */
    Dialog agreeRefundSkidDialog;

    /**
     * Opens the shelf-edit dialog for one row. Exactly one of the two arguments is non-null: the
     * master row from the All tab, or a derived copy from the other tabs. Identifiers are copied
     * into finals for the listeners. The window is sized to screen width less 32dp and 185dp high.
     */
    public void initDialog(final NewPanAllModle newPanAllModle, final MyNewPanAllModle myNewPanAllModle) {
        String whid = "";
        String prodid = "";
        String id = "";
        String vendorid = "";
        String cangName = "";
        String huoName = "";
        if (newPanAllModle != null) {
            whid = newPanAllModle.whid;
            prodid = newPanAllModle.prodid;
            id = newPanAllModle.id;
            vendorid = newPanAllModle.vendorid;
            cangName = newPanAllModle.storename;
            huoName = newPanAllModle.stkid;
        } else if (myNewPanAllModle != null) {
            whid = myNewPanAllModle.whid;
            prodid = myNewPanAllModle.peiId;
            id = myNewPanAllModle.id;
            vendorid = myNewPanAllModle.vendorid;
            cangName = myNewPanAllModle.cangName;
            huoName = myNewPanAllModle.huoName;
        }
        final String finalWhid = whid;
        final String finalProdid = prodid;
        final String finalId = id;
        final String finalVendorid = vendorid;
        agreeRefundSkidDialog = new Dialog(this, R.style.alertView2);
        View view = LayoutInflater.from(this).inflate(R.layout.dlg_update_shelf, null);
        RelativeLayout rl_scan = (RelativeLayout) view.findViewById(R.id.rl_scan);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancle);
        TextView tv_update_shelf = (TextView) view.findViewById(R.id.tv_update_shelf);
        TextView tv_cangInfo = (TextView) view.findViewById(R.id.tv_cangInfo);
        et_huojia = (EditText) view.findViewById(R.id.et_search);
        tv_cangInfo.setText("当前" +
                ": " + cangName + " " + huoName);
        tv_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (agreeRefundSkidDialog != null && agreeRefundSkidDialog.isShowing() && !isFinishing()) {
                    agreeRefundSkidDialog.dismiss();
                }
            }
        });
        tv_update_shelf.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The dialog closes right after the request is sent; the result is shown by
                // GetXiuHuoJia's toasts.
                getXiuHuoJia(et_huojia.getText().toString(), finalWhid, finalProdid, finalVendorid, finalId, newPanAllModle, myNewPanAllModle);
                if (agreeRefundSkidDialog != null && agreeRefundSkidDialog.isShowing() && !isFinishing()) {
                    agreeRefundSkidDialog.dismiss();
                }
            }
        });
        rl_scan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The counter stops a repeated permission callback from opening a second scanner.
                // The result comes back as request 199.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(NewPanInfoBookNumActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 199);
                        }

                    }
                });

            }
        });
        if (agreeRefundSkidDialog != null && !agreeRefundSkidDialog.isShowing() && !isFinishing())
            agreeRefundSkidDialog.show();
        Window window = agreeRefundSkidDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        // 添加动画
        window.setWindowAnimations(R.style.mystyle);
        int mScreenWidth3 = CommonUtil.getScreenWidth(this);
        window.setLayout(mScreenWidth3 - CommonUtil.dip2px(this, 32), CommonUtil.dip2px(this, 185));
        agreeRefundSkidDialog.setContentView(view);
        agreeRefundSkidDialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Sends the new shelf for one product and warehouse. isFromCheck "1" and the row id tie the
     * change to this stock-check document, and vendorid is sent with it.
     */
    public void getXiuHuoJia(final String stkId, String whid, String prodId, String vendoridStr, String id, final NewPanAllModle newPanAllModle, final MyNewPanAllModle myNewPanAllModle) {
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.StkIdForEdit", mUser.rentid);
        paramats.setParameter("userid", mUser.userid);// 用户id
        paramats.setParameter("usertoken", mUser.userToken);// 用户token
        paramats.setParameter("stkId", stkId);//货架
        paramats.setParameter("whid", whid);//库房id
        paramats.setParameter("prodId", prodId);//配件id
        paramats.setParameter("isFromCheck", "1");//是否是盘点修改
        paramats.setParameter("id", id);//盘点单据的id信息
        paramats.setParameter("vendorid", vendoridStr);//根据供应商修改货架信息
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetXiuHuoJia(this, stkId, newPanAllModle, myNewPanAllModle));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Keeps whichever row object was edited so the new shelf can be shown without reloading. An
     * edit made from a derived tab reaches only the copy, and the next setDataFirst rebuilds it
     * from the master row's stkid.
     */
    private class GetXiuHuoJia extends DefaultHttpCallback {
        NewPanAllModle newPanAllModle;
        MyNewPanAllModle myNewPanAllModle;
        String stkId;

        public GetXiuHuoJia(Context context, String stkId, NewPanAllModle newPanAllModle, MyNewPanAllModle myNewPanAllModle) {
            super(context);
            this.stkId = stkId;
            this.newPanAllModle = newPanAllModle;
            this.myNewPanAllModle = myNewPanAllModle;
        }

        @Override
        public void onResponseSuccess(String result) {
            MobclickAgent.onEvent(NewPanInfoBookNumActivity.this, "repertory_alter_storage", UmengparameterUtils.setParameter());
            StatService.onEvent(NewPanInfoBookNumActivity.this, "repertory_alter_storage",
                    "repertory_alter_storage", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // The row is updated before the response is checked, so the new shelf appears even
            // when the toast reports a server error.
            if (newPanAllModle != null) {
                newPanAllModle.stkid = stkId;
            } else if (myNewPanAllModle != null) {
                myNewPanAllModle.huoName = stkId;
            }
            myAdapter.notifyDataSetChanged();
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), "修改货架成功！");
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }


    ArrayList<DynamicControlModle> dynamicModles;
    Map<Integer, SaveSearchModel> map;
    /**
     * Id rows returned by a filtered search. getCheckDatas uses them to pick snapshot rows.
     */
    List<Map<String, Object>> dtStkCheckDetials;

    /**
     * Builds a filtered detail query from the search screen's results. For each saved entry, the
     * control with the same name sets the parameters by ctrlType: types 0, 1 and 2 send the name
     * with nameStr; type 3 sends its suggest text and key names; types 4 and 5 send a begin_ and
     * end_ pair. Example: a type-4 control "createdate" sends begin_createdate and end_createdate.
     */
    protected void getCheckInfoToDetailsId() {//搜索条件
        showLoadDialog();
        Paramats paramats = new Paramats("StockCheckAction.GetStkCheckDetail", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("checkstate", "");
        paramats.setParameter("isSeachDetail", "1");

        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                        }
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            String startimeStr = entry.getValue().startimeStr;
                            String endtimeStr = entry.getValue().endtimeStr;
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), startimeStr);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), endtimeStr);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                        }
                    }
                }
            }
        }
        paramats.setParameter("mid", mHjInventoryInformationList.id);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 10000;
        paramats.Pager = pager;
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetCheckInfoToDetailsId(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats,
                this, false);
    }

    /**
     * Persisted snapshot of every row. getListAlls(true) fills it with deep copies, each count
     * updates it by product id and warehouse, and filtered searches and the tv_all restore read
     * from it.
     */
    List<NewPanAllModle> mListAllTemps = new ArrayList<>();

    /**
     * With true, the snapshot is rebuilt from the master list. With false, the count and
     * checkstate of the given row are copied into the snapshot. Both paths then write the snapshot
     * to the cache, so progress survives a restart.
     */
    public void getListAlls(boolean isFirstTemp, NewPanAllModle newPanAllModle) {//拷贝全部数据存集合里面，存本地
        if (isFirstTemp) {
            mListAllTemps.clear();
            for (int i = 0; i < newPanAllModles_All.size(); i++) {
                // The fastjson-to-Gson round trip gives independent copies, so later changes to
                // master rows do not alter the snapshot until getListAlls copies them over.
                NewPanAllModle newPanAllModleTemp = GsonUtil.getPerson(JSON.toJSONString(newPanAllModles_All.get(i)), NewPanAllModle.class);
                mListAllTemps.add(newPanAllModleTemp);
            }
        } else {
            for (int i = 0; i < mListAllTemps.size(); i++) {
                // No break: every snapshot row with the same product id and warehouse gets the new
                // values.
                if (newPanAllModle != null && StringUtil.isSame(mListAllTemps.get(i).prodid, newPanAllModle.prodid) &&
                        StringUtil.isSame(mListAllTemps.get(i).whid, newPanAllModle.whid)) {
                    mListAllTemps.get(i).mrealqty = newPanAllModle.mrealqty;
                    mListAllTemps.get(i).checkstate = newPanAllModle.checkstate;
                }
            }
        }
        saveSharedpreferences(1);
    }

    List<NewPanAllModle> mListAlls = new ArrayList<>();
    /**
     * Rebuilds the master list from snapshot rows whose id appears in the search result, in result
     * order. An empty or missing result empties the list. tv_all is then shown so the full set can
     * be restored.
     */
    public void getCheckDatas() {
        mListAlls.clear();
        if (dtStkCheckDetials != null && dtStkCheckDetials.size() != 0) {
            for (int i = 0; i < dtStkCheckDetials.size(); i++) {
                for (int j = 0; j < mListAllTemps.size(); j++) {
                    if (StringUtil.isSame(mListAllTemps.get(j).id, dtStkCheckDetials.get(i).get("id") != null ? dtStkCheckDetials.get(i).get("id").toString() : "")) {
                        mListAlls.add(mListAllTemps.get(j));
                    }
                }
            }
            newPanAllModles_All.clear();
            newPanAllModles_All.addAll(mListAlls);
            setDataFirst(false);
        } else {
            newPanAllModles_All.clear();
            setDataFirst(false);
        }
        tv_all.setVisibility(View.VISIBLE);
    }

    /**
     * Tests whether the raw code equals the row's drawing number, according to the
     * isScanDrawingNumbers setting. Example with setting "2" and drawingnumbers "D1,D2": code "D2"
     * matches. Any other setting, or none, gives false.
     */
    public boolean drowIsSame(String editText, NewPanAllModle newPanAllModle) {
        //校验是否根据图号或编码扫描采集条码进行采集(0：根据编码扫描采集 1：根据图号扫描采集 2：根据所有图号扫描采集)
        if (AppContext.getInstance().get("isScanDrawingNumbers") != null) {
            if (StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(), "1")) {
                if (StringUtil.isSame(newPanAllModle.drowingno, editText)) {
                    return true;//图号对了
                }
            } else if (StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(), "2")) {
                String drawingnumbers = newPanAllModle.drawingnumbers;
                String[] strPri = drawingnumbers == null ? new String[0] : drawingnumbers.split(",");
                for (int i = 0; strPri != null && i < strPri.length; i++) {
                    if (StringUtil.isSame(strPri[i], editText)) {
                        return true;//图号对了
                    }
                }
            }
        }
        return false;
    }

    /**
     * Speaks or plays a cue by key. From Lollipop on, the two rentid values listed play bundled
     * clips for the two known keys, releasing any earlier player first. Other keys and other
     * tenants go to SpeechUtils, and older devices use BaiduSpeakUtils, matching setBaiDuInstence.
     */
    public void setVoice(String key) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50079")
                    || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91757")) {//这两个租户用本地正确错误语音
                switch (key) {
                    case "正确":
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.right);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.right);
                        }
                        mediaPlayer.setLooping(false);//不循环播放
                        mediaPlayer.start();
                        break;
                    case "错误":
                        if (mediaPlayer == null) {
                            mediaPlayer = MediaPlayer.create(this, R.raw.cuowu);
                        } else {
                            mediaPlayer.release();
                            mediaPlayer = MediaPlayer.create(this, R.raw.cuowu);
                        }
                        mediaPlayer.setLooping(false);//不循环播放
                        mediaPlayer.start();
                        break;
                    default:
                        SpeechUtils.getInstance().speakText(key);
                        break;
                }
            } else {
                SpeechUtils.getInstance().speakText(key);
            }
        } else {
            BaiduSpeakUtils.getInstence().speak(key);
        }
    }


    /**
     * Handles save or audit results. Success clears the cache, reports RESULT_OK and closes the
     * screen. Failure caches the snapshot and keeps the screen open so counting can go on. Both
     * paths re-enable submission.
     */
    private class SetShenHeDatas extends DefaultHttpCallback {
        int tag;

        public SetShenHeDatas(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            MobclickAgent.onEvent(NewPanInfoBookNumActivity.this, "check_billinginfo_audit", UmengparameterUtils.setParameter());
            StatService.onEvent(NewPanInfoBookNumActivity.this, "check_billinginfo_audit",
                    "check_billinginfo_audit", 1, UmengparameterUtils.setParameter());
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                if (tag == 1) {
                    ToastUtil.showToast("审核成功");
                } else {
                    ToastUtil.showToast("保存成功");
                }
            }
            dismissLoadDialog();
            setResult(Activity.RESULT_OK);
            saveSharedpreferences(2);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
            saveSharedpreferences(1);
        }
    }

    /**
     * Handles the save-on-exit result. The save dialog is dismissed either way. Success clears the
     * cache and finishes, and failure caches the snapshot and stays.
     */
    private class NewBC extends DefaultHttpCallback {
        Dialog dialog;

        public NewBC(Context context, Dialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            }
            dismissLoadDialog();
            dialog.dismiss();
            setResult(Activity.RESULT_OK);
            saveSharedpreferences(2);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(returnValue.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            dismissLoadDialog();
            dialog.dismiss();
            saveSharedpreferences(1);
        }
    }

    /**
     * Replaces the master list with the server's detail rows and reads the document state into
     * stateEdit from the first dtStkCheck row. setDataFirst runs before the snapshot so that the
     * snapshot and the cache hold normalised quantities and panState.
     */
    private class GetStockCheckInfoListener extends DefaultHttpCallback {
        public GetStockCheckInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            setBaiDuInstence();
            dismissLoadDialog();
            newPanAllModles_All.clear();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<NewPanAllModle> newPanAllModle_Temps = returnValue.getPersons("dtStkCheckDetials", NewPanAllModle.class);
            List<Map<String, Object>> dtStkCheck = returnValue.getDataTableFieldValue("dtStkCheck");
            // Left unchanged when dtStkCheck is empty, so the swipe edit button's visibility keeps
            // its earlier value.
            if (dtStkCheck != null && dtStkCheck.size() != 0) {
                stateEdit = dtStkCheck.get(0).get("state") != null ? dtStkCheck.get(0).get("state").toString() : "";
            }
            if (newPanAllModle_Temps != null && newPanAllModle_Temps.size() != 0) {
                newPanAllModles_All.addAll(newPanAllModle_Temps);
            }
            myAdapter.notifyDataSetChanged();
            setDataFirst(false);
            getListAlls(true, null);
        }

        @Override
        public void onResponseFailed(String result) {
            setBaiDuInstence();
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    String stateEdit = "";

    /**
     * Re-sequences loaded rows in the server's sort order: uncounted rows first, then counted
     * rows, each group in response order. Example: the server returns C, A, B, with A counted and
     * B and C uncounted, giving C, B, A. Local rows missing from the response leave the master
     * list but remain in the snapshot.
     */
    private class GetCheckInfoByIdOrder extends DefaultHttpCallback {
        public GetCheckInfoByIdOrder(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            setBaiDuInstence();
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<NewPanAllModle> newPanAllModle_Temps = returnValue.getPersons("dtStkCheckDetials", NewPanAllModle.class);
            // True whenever a tab is selected, which setHeadDatas keeps the case; the reordering
            // therefore runs on every successful response.
            if (view_pan_all.getVisibility() == View.VISIBLE || view_pan_ying.getVisibility() == View.VISIBLE || view_pan_kui.getVisibility() == View.VISIBLE || view_pan_ping.getVisibility() == View.VISIBLE) {
                List<NewPanAllModle> temps = new ArrayList<>();
                List<NewPanAllModle> temps2 = new ArrayList<>();
                for (int i = 0; newPanAllModle_Temps != null && i < newPanAllModle_Temps.size(); i++) {
                    for (int j = 0; j < newPanAllModles_All.size(); j++) {
                        if (StringUtil.isSame(newPanAllModle_Temps.get(i).id, newPanAllModles_All.get(j).id)) {
                            if (newPanAllModles_All.get(j).panState == 1) {
                                temps2.add(newPanAllModles_All.get(j));//未盘
                            } else {
                                temps.add(newPanAllModles_All.get(j));//已盘
                            }
                        }
                    }
                }
                newPanAllModles_All.clear();
                newPanAllModles_All.addAll(temps2);//未盘
                newPanAllModles_All.addAll(temps);//已盘
            }
            setDataFirst(false);
        }

        @Override
        public void onResponseFailed(String result) {
            setBaiDuInstence();
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * Both callbacks go on to getCheckDatas. After a failure, dtStkCheckDetials keeps the previous
     * search's rows, or null on the first search, which shows an empty list.
     */
    private class GetCheckInfoToDetailsId extends DefaultHttpCallback {
        public GetCheckInfoToDetailsId(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                dtStkCheckDetials = returnValue.getDataTableFieldValue("dtStkCheckDetials");
            }
            getCheckDatas();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
            dismissLoadDialog();
            getCheckDatas();
        }
    }
}
