/*
 * Shows the detail lines of one stock-move document in a paged pull-to-refresh list, and lets the
 * user delete lines and run the first review, its reversal and the final review. Barcodes can come
 * from the search box, a hardware scanner broadcast or the camera. Each one looks up products and
 * their stock, then opens a full-screen dialog where the user picks a product, the source
 * warehouses with quantities, a target warehouse and a location, and submits them into the
 * document. From that dialog a second dialog creates a batch of shelf locations from column, layer
 * and position ranges, and can pass the new names to a print screen. Every server call goes
 * through ApiCaller2 with its own DefaultHttpCallback inner class, and these handlers share fields
 * such as mList, dtMoves, mList_scan and assignSkidId; most successful writes end with onRefresh,
 * which reloads page 1.
 */
package com.synetec.handscannerupdate.first;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow02;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.mymodel.CangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.CangkuActivity;
import com.synetec.handscannerupdate.basis.model.CangkuModel;
import com.synetec.handscannerupdate.basis.prints.WifiPrintsActivity;
import com.synetec.handscannerupdate.first.adapt.MoveStoreHlvDetailAdapter;
import com.synetec.handscannerupdate.first.adapt.MoveStoreListDetailAdapter;
import com.synetec.handscannerupdate.first.adapt.MoveWhidScanAdapter;
import com.synetec.handscannerupdate.first.model.MoveStoreListDetailModle;
import com.synetec.handscannerupdate.first.model.MoveStoreListModle;
import com.synetec.handscannerupdate.first.model.QuickMoveStoreAlfteParmtModle;
import com.synetec.handscannerupdate.first.model.QuickMoveStoreParmtModle;
import com.synetec.handscannerupdate.first.model.QuickMoveStoreScanListModle;
import com.synetec.handscannerupdate.interface_modle.DialogUtilsClickInterface;
import com.synetec.handscannerupdate.interface_modle.WhidInterfaceModle;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 移库列表明细页
 */
public class MoveStoreListDetailActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, MoveStoreListDetailAdapter.Onclick, TextWatcher {
    /**
     * Pull-to-refresh list whose listener is this activity, so pulling down calls onRefresh and
     * scrolling to the end calls onLoadMore.
     */
    XListView xLv;
    /**
     * One-based page number sent in the Pager. onRefresh resets it to 1 and onLoadMore increments
     * it; the response handlers step it back when a later page comes back empty or fails, so the
     * next load-more asks for the same page again.
     */
    int page = 1;
    /**
     * Header rows from the last detail query, under the "dtMove" key. Element 0 supplies flag,
     * state, inwhname, inwhid and id, which drive the buttons, the scan dialog and the delete
     * call. It is null or empty when the server sent no header.
     */
    List<MoveStoreListDetailModle> dtMoves;
    /**
     * Rows shown in the list, holding MoveStoreListDetailModle objects. A page-1 response replaces
     * them and later pages append to them; cancle and allMoveProdInfo read from this list by
     * position and by product.
     */
    List<Object> mList = new ArrayList<>();
    /**
     * Text sent as "keyword" to the barcode lookup. It is assigned from the search box just before
     * each getProdScanInfoDetails call.
     */
    String keywordStr = "";
    /**
     * While this is not -1, the touch listener installed by setIsScollview consumes every touch on
     * the list.
     */
    int currentOpen = -1;//当前打开的索引值
    /**
     * Document handed in by the caller under the "moveStoreListModle" extra. Its id and docno feed
     * the title, the detail query, the audit call and the submit, so initData must run before
     * initView.
     */
    MoveStoreListModle moveStoreListModle;
    MoveStoreListDetailAdapter moveStoreListDetailAdapter;
    TextView tv_printCode;

    /**
     * Location field of the scan dialog. It is rebound every time the dialog is built, and scans
     * arriving while dialogScan is showing are written into it. Its text becomes instkid on every
     * row that gets submitted.
     */
    EditText et_skid;//料车号
    TextView tv_whid;//所属仓库
    EditText et_tag;//标签
    EditText et_d1_1;//列号
    EditText et_d1_2;//
    EditText et_d2_1;//层号
    EditText et_d2_2;//
    EditText et_d3_1;//位号
    EditText et_d3_2;//
    /**
     * Rebound each time the batch-shelf dialog opens. AddManyShelfListener reads its checked state
     * to decide whether to open the print screen after shelves are created.
     */
    CheckBox ck;//批量打印checkBox
    TextView tv_f_trial;//初审
    TextView tv_z_trial;//终审

    /**
     * Adapter over mList_scanTemps, created in lisnerItemScan. The product click handler in the
     * same dialog calls notifyDataSetChanged on it, which relies on it having been created before
     * any click.
     */
    MoveWhidScanAdapter moveWhidScanAdapter;
    /**
     * Written by setAllNums with the count of selected warehouses and the summed quantity.
     */
    TextView tv_allNums;//产品列表的总件数
    /**
     * Written by afterTextChanged with the product of the three range counts.
     */
    TextView tv_allSkidNums;//总件数弹出框的总件数
    TextView title;
    EditText et_editText;

    /**
     * Holds stock rows for every product the lookup returned, but only rows whose cansale parses
     * above zero. The isSelect flag on these rows decides what is counted and what gets submitted.
     */
    List<Object> mList_scan = new ArrayList<>();//选择仓库扫描出来的所有的仓库
    /**
     * Filled by getProdWhids with the same objects held in mList_scan, so a quantity or selection
     * changed on a row here is also seen through mList_scan.
     */
    List<Object> mList_scanTemps = new ArrayList<>();// 产品对应的多个仓库
    /**
     * Summary bar. setDatas shows it only when a header row exists.
     */
    LinearLayout lr_detail_bottom;
    /**
     * Scan entry area. setDatas makes it visible only while the header state is "0".
     */
    RelativeLayout rl_saoVisible;

    TextView tv_yetIn;

    /**
     * Value of "isChangeShelf" from the shelf-parameter query. When it equals "1", segments 2 and
     * 3 are labelled position and layer; any other value, or empty, labels them layer and
     * position.
     */
    String isChangeShelf;

    /**
     * Preset from the header's inwhid when the document already names a target warehouse;
     * otherwise the warehouse picker sets it. It is sent as inwhid on submit, both in the request
     * and on each new row.
     */
    String assignSkidId;//选择移入仓全局变量id
    /**
     * Created on the first final-review tap and reused after that. SetAduitType dismisses it when
     * the audit succeeds.
     */
    private Dialog comfirmDialog;//确定对话框
    /**
     * Whether it is showing decides where a scan goes: into et_skid when it is showing, otherwise
     * into a new product lookup. showScanDialog replaces it with a new dialog on every lookup.
     */
    Dialog dialogScan;//直接扫码弹出内部的dialog

    /**
     * Set in onActivityResult from the warehouse picker (request code 4) and sent as whid when
     * shelves are created. It stays null until a warehouse has been picked.
     */
    String whidOnlyId;//所属仓库的id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView looks up views, and initData must come before
        // initView because initView reads moveStoreListModle for the title.
        setContentView(R.layout.activity_move_store_list_detail);
        initData();
        initView();
    }

    public void initData() {
        // initView reads docno from this object without a null check.
        moveStoreListModle = (MoveStoreListModle) getIntent().getSerializableExtra("moveStoreListModle");
    }

    public void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_saoMaTianJia).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("仓库移货[" + moveStoreListModle.docno + "]");

        et_editText = (EditText) findViewById(R.id.et_editText);
        rl_saoVisible = (RelativeLayout) findViewById(R.id.rl_saoVisible);
        // The scan area and the summary bar start hidden; setDatas reveals them once a header row
        // arrives.
        rl_saoVisible.setVisibility(View.GONE);
        lr_detail_bottom = (LinearLayout) findViewById(R.id.lr_detail_bottom);
        lr_detail_bottom.setVisibility(View.GONE);
        tv_yetIn = (TextView) findViewById(R.id.tv_yetIn);
        tv_printCode = (TextView) findViewById(R.id.tv_printCode);
        tv_printCode.setVisibility(View.GONE);

        tv_f_trial = (TextView) findViewById(R.id.tv_f_trial);
        tv_z_trial = (TextView) findViewById(R.id.tv_z_trial);

        tv_printCode.setOnClickListener(this);
        tv_f_trial.setOnClickListener(this);
        tv_z_trial.setOnClickListener(this);


        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        // The adapter is built on mList itself, so changes made to mList followed by
        // notifyDataSetChanged redraw the rows. setOnclick registers this activity for the
        // adapter's onClick and cancle callbacks.
        moveStoreListDetailAdapter = new MoveStoreListDetailAdapter(this, mList);
        xLv.setAdapter(moveStoreListDetailAdapter);
        moveStoreListDetailAdapter.setOnclick(this);

        // The callback receives the entered text. It is written back to the box, copied into
        // keywordStr and sent to the barcode lookup.
        editSearchKey(this, et_editText, new BaseResult() {
            @Override
            public void sucess(Object obj) {
                et_editText.setText(obj.toString());
                keywordStr = et_editText.getText().toString();
                getProdScanInfoDetails();
            }

            @Override
            public void failue() {
            }
        });
        // The first page loads at the end of initView, after the list and its adapter exist.
        onRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The scanner callback is registered in onResume and removed in onPause, so hardware scans
        // are handled only while this screen is resumed.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {

            @Override
            public void sucess(String value, String proId, String pztname, String workordercode, String cpmLabel) {
                // Scans are routed the same way as camera results in onActivityResult: into the
                // location field while the scan dialog is open, otherwise into a product lookup.
                if (dialogScan != null && dialogScan.isShowing()) {
                    et_skid.setText(value);
                } else {
                    et_editText.setText(value);
                    keywordStr = et_editText.getText().toString();
                    getProdScanInfoDetails();
                }
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_saoMaTianJia:
                // The one-element array lets the anonymous listener count permission callbacks.
                // Only the first callback starts the camera, so a repeated callback does not open
                // a second scanner.
                int[] sucessTP = new int[1];
                sucessTP[0] = 0;
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent3 = new Intent(MoveStoreListDetailActivity.this, MipcaActivityCapture.class);
                            intent3.putExtra("ignorecomparenum", 1);
                            // Request code 99 is matched in onActivityResult, which reads the
                            // "productId" extra.
                            startActivityForResult(intent3, 99);
                        }
                    }
                });
                break;
            case com.mj_library.R.id.rl_back:
                // In the quick-move flow (the "isQuickMove" extra is present), back opens a fresh
                // MoveStoreListActivity and closes this screen plus the stored
                // QuickMoveStoreListActivity and MoveStoreListActivity instances. Otherwise it
                // returns RESULT_OK to the caller.
                if (getIntent().hasExtra("isQuickMove")) {
                    startActivity(new Intent(this, MoveStoreListActivity.class));
                    finish();
                    FinishSelectActivity.getInstance().finishActivity(QuickMoveStoreListActivity.activity);
                    FinishSelectActivity.getInstance().finishActivity(MoveStoreListActivity.activity);
                } else {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.tv_f_trial:
                // The button label chooses the action: "初审" sends flag "1" and "反初审" sends flag
                // "2". setDatas sets this label from the header flag, and any other label does
                // nothing.
                if (StringUtil.isSame(tv_f_trial.getText().toString(), "初审")) {//初审
                    setAduitType("1", "");
                } else if (StringUtil.isSame(tv_f_trial.getText().toString(), "反初审")) {//反初审
                    setAduitType("2", "");
                }
                break;
            case R.id.tv_printCode:
                // Opens the print screen with an empty product list and print type TYPE_PROD.
                Intent intent = new Intent(MoveStoreListDetailActivity.this, WifiPrintsActivity.class);
                List<Produce> datgaProduce = new ArrayList<Produce>();
                intent.putExtra("data", (Serializable) datgaProduce);
                intent.putExtra("TYPE_PRINT", "TYPE_PROD");
                startActivity(intent);
                break;
            case R.id.tv_z_trial://终审
                // Both buttons of this prompt submit the final review with flag "0": confirm sends
                // ismove "1" and cancel sends ismove "0".
                if (comfirmDialog == null) {
                    comfirmDialog = DialogUtil.getConfirmDialogCancleOnClick(this, "全部移入的配件，是否清除此配件在移出仓的库存信息？", new DialogUtilsClickInterface() {
                        @Override
                        public void sucess() {
                            setAduitType("0", "1");//点击确定的提交
                        }

                        @Override
                        public void cancle() {
                            setAduitType("0", "0");//点击取消的提交
                        }
                    }, false);
                }
                // Checks that the dialog is not already up and that the activity is not finishing
                // before showing it.
                if (comfirmDialog != null && !comfirmDialog.isShowing() && !isFinishing()) {
                    comfirmDialog.show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Same navigation as the rl_back branch of onClick, followed by the default back handling.
        if (getIntent().hasExtra("isQuickMove")) {
            startActivity(new Intent(this, MoveStoreListActivity.class));
            finish();
            FinishSelectActivity.getInstance().finishActivity(QuickMoveStoreListActivity.activity);
            FinishSelectActivity.getInstance().finishActivity(MoveStoreListActivity.activity);
        } else {
            Intent intent = new Intent();
            setResult(RESULT_OK, intent);
            finish();
        }
        super.onBackPressed();
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the response handler clear mList before adding the new rows.
        this.page = 1;
        getPurPurchases();
    }

    @Override
    public void onLoadMore() {
        // If the next page comes back empty or fails, the response handler decrements page again.
        this.page++;
        getPurPurchases();
    }

    private void onLoad() {
        // Only the refresh indicator is stopped here; the load-more indicator is stopped inside
        // each response branch.
        xLv.stopRefresh();
    }

    public void setIsScollview() {
        // The listener consumes touches on the list while currentOpen is not -1, which keeps the
        // list from scrolling.
        xLv.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (currentOpen != -1) {
                    return true;
                }
                return false;
            }
        });
    }


    @Override
    public void onClick() {
        // Adapter callback; it installs the touch blocker on the list.
        setIsScollview();
    }

    @Override
    public void cancle(int position) {
        // Deletes the detail line at the given list position. mid is the header id, or an empty
        // string when there is no header row. A successful delete reloads page 1.
        showLoadDialog();
        MoveStoreListDetailModle moveStoreListDetailModle = (MoveStoreListDetailModle) mList.get(position);
        Paramats paramats = new Paramats("StkMoveAction.DeleteMoveDetail", mUser.rentid);
        paramats.setParameter("detailId", moveStoreListDetailModle.id);
        paramats.setParameter("mid", (dtMoves == null || dtMoves.size() == 0) ? "" : dtMoves.get(0).id);
        new ApiCaller2(new Cancle(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Delete response. On success it shows the server message and reloads page 1. On failure it
     * shows the message, or the generic server error when the body does not parse, and leaves the
     * list as it is.
     */
    private class Cancle extends DefaultHttpCallback {

        public Cancle(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(MoveStoreListDetailActivity.this, person.Message);
            }
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(MoveStoreListDetailActivity.this, person.Message);
            } else {
                ToastUtil.showToast(MoveStoreListDetailActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * 进来后自动查询
     */
    protected void getPurPurchases() {
        // Requests one page of detail lines for this document, 10 rows per page, using the current
        // value of page. GetPurPurchasesListener merges the result into mList.
        showLoadDialog();
        Paramats paramats = new Paramats("StkMoveAction.GetMoveDetailInFo", mUser.rentid);
        paramats.setParameter("smId", moveStoreListModle.id);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetPurPurchasesListener(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    /**
     * Detail-page response. It merges the rows into mList, moves the paging state of the list view
     * and applies the header through setDatas.
     */
    private class GetPurPurchasesListener extends DefaultHttpCallback {

        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            // Detail lines come from "dtMoveDetail" and the header from "dtMove". If the body does
            // not parse, both are null.
            List<MoveStoreListDetailModle> temp = person != null ? person.getPersons("dtMoveDetail", MoveStoreListDetailModle.class) : null;//单据明细
            dtMoves = person != null ? person.getPersons("dtMove", MoveStoreListDetailModle.class) : null;//单据总数据
            onLoad();//去加载
            // Example: page 1 with rows replaces mList; page 3 with rows appends. Page 3 returning
            // nothing steps page back to 2 and passes 0 to setResult; page 1 returning nothing
            // clears the list and passes -1.
            if (temp != null && temp.size() > 0) {
                if (page == 1) {
                    mList.clear();
                }
                xLv.setResult(temp.size());
                xLv.stopLoadMore();
                mList.addAll(temp);
                moveStoreListDetailAdapter.notifyDataSetChanged();
            } else {
                if (page == 1) {//第一页没有数据的时候的操作
                    mList.clear();
                    moveStoreListDetailAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                } else {
                    page--;
                    xLv.setResult(0);
                    xLv.stopLoadMore();
                }
            }
            // The first header row drives the buttons and is also passed to the adapter. Without a
            // header, setDatas(null) hides the summary bar and the adapter receives "99" for both
            // flag and state.
            if (dtMoves != null && dtMoves.size() != 0) {
                setDatas(dtMoves.get(0));
                moveStoreListDetailAdapter.getUpsDatas(dtMoves.get(0).flag, dtMoves.get(0).state);//获取标识作用于上面的状态是否显示
            } else {
                setDatas(null);
                moveStoreListDetailAdapter.getUpsDatas("99", "99");//获取标识作用于上面的状态是否显示
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(MoveStoreListDetailActivity.this, person.Message);
            } else {
                ToastUtil.showToast(MoveStoreListDetailActivity.this, getString(R.string.server_error));
            }
            onLoad();//去加载
            // A failure on page 1 empties the list. A failure on a later page keeps the rows
            // already shown and steps page back.
            if (page == 1) {
                mList.clear();
                moveStoreListDetailAdapter.notifyDataSetChanged();
                xLv.setResult(-1);

            } else {
                page--;
            }
            xLv.stopLoadMore();
            setDatas(null);

            moveStoreListDetailAdapter.getUpsDatas("99", "99");//获取标识作用于上面的状态是否显示
        }
    }

    /**
     * 设置审核
     */
    protected void setAduitType(String aduitType, String itemmove) {
        // Sends an audit action for this document. flag is the action code chosen in onClick ("1",
        // "2" or "0"), and ismove is sent only with "0".
        showLoadDialog();
        Paramats paramats = new Paramats("StkMoveAction.AuditMoveInfo", mUser.rentid);
        paramats.setParameter("id", moveStoreListModle.id);//单据id
        paramats.setParameter("docno", moveStoreListModle.docno);//单号
        paramats.setParameter("flag", aduitType);//操作类型
        if (StringUtil.isSame(aduitType, "0")) {
            paramats.setParameter("ismove", itemmove);//点击确定为1    取消为0
        }
        new ApiCaller2(new SetAduitType(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Audit response. On success it shows the message, closes the final-review prompt and then
     * checks the first-review label. If the label reads "审核", the screen closes using the same
     * navigation as back; otherwise page 1 reloads so the buttons follow the new header flag.
     */
    private class SetAduitType extends DefaultHttpCallback {

        public SetAduitType(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(MoveStoreListDetailActivity.this, person.Message);
            }
            if (comfirmDialog != null && comfirmDialog.isShowing() && !isFinishing()) {
                comfirmDialog.dismiss();//终审的提交审核的对话框弹框
            }
            if (StringUtil.isSame(tv_f_trial.getText().toString(), "审核")) {
                if (getIntent().hasExtra("isQuickMove")) {
                    Intent intent = new Intent(MoveStoreListDetailActivity.this, MoveStoreListActivity.class);
                    startActivity(intent);
                    finish();
                    FinishSelectActivity.getInstance().finishActivity(QuickMoveStoreListActivity.activity);
                    FinishSelectActivity.getInstance().finishActivity(MoveStoreListActivity.activity);
                } else {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            } else {
                onRefresh();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(MoveStoreListDetailActivity.this, person.Message);
            } else {
                ToastUtil.showToast(MoveStoreListDetailActivity.this, getString(R.string.server_error));
            }
        }
    }


    /**
     * Applies a header row. Flag "0" hides both review buttons, "1" shows only final review, "2"
     * shows both with the first one labelled as its reversal, and "3" shows only first review. Any
     * other flag leaves the buttons as they were. A null row only hides the summary bar.
     */
    public void setDatas(MoveStoreListDetailModle moveStoreListDetailModle) {
        if (moveStoreListDetailModle != null) {//待处理的总数据
            lr_detail_bottom.setVisibility(View.VISIBLE);
            // Fills the summary string resource with the detail count and the total quantity;
            // parseEmpty is applied to both values, and the text is rendered as HTML.
            tv_yetIn.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_move_store_list_number), StringUtil.parseEmpty(moveStoreListDetailModle.details), " " + StringUtil.parseEmpty(moveStoreListDetailModle.tlqty))));
            switch (moveStoreListDetailModle.flag) {
                case "0":
                    tv_f_trial.setVisibility(View.GONE);//上面的初审按钮
                    tv_z_trial.setVisibility(View.GONE);//上面的终审按钮
                    break;
                case "1":
                    tv_f_trial.setVisibility(View.GONE);//上面的初审按钮
                    tv_z_trial.setVisibility(View.VISIBLE);//上面的终审按钮
                    break;
                case "2":
                    tv_f_trial.setVisibility(View.VISIBLE);//上面的初审按钮
                    tv_z_trial.setVisibility(View.VISIBLE);//上面的终审按钮
                    tv_f_trial.setText("反初审");
                    break;
                case "3":
                    tv_f_trial.setVisibility(View.VISIBLE);//上面的初审按钮
                    tv_z_trial.setVisibility(View.GONE);//上面的终审按钮
                    tv_f_trial.setText("初审");
                    break;
            }
            // Only state "0" shows the scan area; every other state hides it.
            switch (moveStoreListDetailModle.state) {
                case "0":
                    rl_saoVisible.setVisibility(View.VISIBLE);
                    break;
                default:
                    rl_saoVisible.setVisibility(View.GONE);
                    break;
            }
        } else {
            lr_detail_bottom.setVisibility(View.GONE);
        }

    }


    /**
     * 获取扫描的详细数据
     */
    public void getProdScanInfoDetails() {
        // Looks up the products and stock matching keywordStr. A successful response opens the
        // scan dialog.
        showLoadDialog();
        Paramats paramats = new Paramats("StkMoveAction.GetProductByBarcode", mUser.rentid);
        paramats.setParameter("keyword", keywordStr);
        new ApiCaller2(new GetProdScanInfoDetails(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetProdScanInfoDetails extends DefaultHttpCallback {

        public GetProdScanInfoDetails(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            List<QuickMoveStoreScanListModle> temp = person.getPersons("dtprod", QuickMoveStoreScanListModle.class);//扫描到的产品
            List<QuickMoveStoreScanListModle> dtStoreList = person.getPersons("dtStore", QuickMoveStoreScanListModle.class);//库存明细

            // Missing lists become empty lists, so the dialog still opens and shows its no-stock
            // message.
            if (temp == null) {
                temp = new ArrayList<>();
            }
            if (dtStoreList == null) {
                dtStoreList = new ArrayList<>();
            }
            if (temp.size() != 0) {
                // The first product is preselected so that getProdWhids can list its warehouses as
                // soon as the dialog opens.
                temp.get(0).isSelect = true;//默认选中第一个产品
            }
            mList_scan.clear();
            //库存总数据处理，只保留可销售数量大于0的
            for (int i = 0; i < dtStoreList.size(); i++) {
                // Each quantity is prefilled with the full sellable amount, and rows at zero or
                // below are dropped. For example, cansale "3" is kept with moveNums "3", while "0"
                // or "-1" is discarded.
                dtStoreList.get(i).moveNums = dtStoreList.get(i).cansale;//默认的数量为可销售的数量
                if (MyIntegerUtils.parseDouble(dtStoreList.get(i).cansale) > 0)
                    mList_scan.add(dtStoreList.get(i));
            }

            SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(MoveStoreListDetailActivity.this);
            // Rows are preselected when their storename matches the warehouse name saved for this
            // user on the last successful submit. Every matching row is selected, including rows
            // for different products. When nothing is saved, the comparison is made against an
            // empty string.
            String whidName = sharedPreferencesHelper.getString("QUICKMOVESTOREWHIDIDLAST" + mUser.userid);//记录上次操作的仓库名字打开后默认选中
            for (int i = 0; i < mList_scan.size(); i++) {
                QuickMoveStoreScanListModle quickPriceSaleStoreListModle = (QuickMoveStoreScanListModle) mList_scan.get(i);
                if (StringUtil.isSame(quickPriceSaleStoreListModle.storename, StringUtil.isEmpty(whidName) ? "" : whidName)) {//判断和上次仓库是否一致
                    quickPriceSaleStoreListModle.isSelect = true;
                }
            }
            showScanDialog(temp);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(MoveStoreListDetailActivity.this, person.Message);
            } else {
                ToastUtil.showToast(MoveStoreListDetailActivity.this, getString(R.string.server_error));
            }
            // On failure the old stock rows are cleared and no dialog opens.
            mList_scan.clear();
        }
    }

    /**
     * 扫描后弹出的弹框
     *
     * @param dtprods
     */
    public void showScanDialog(List<QuickMoveStoreScanListModle> dtprods) {//处理扫描后弹出的dialog的样式
        // A new dialog is built for every lookup and stored in dialogScan, so scans go to its
        // location field while it is showing. It is shown before its views are wired, then sized
        // to the full width and height of the display.
        dialogScan = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_scan_out, null);
        dialogScan.requestWindowFeature(dialogScan.getWindow().FEATURE_NO_TITLE);
        dialogScan.setContentView(view);

        if (dialogScan != null && !dialogScan.isShowing() && !isFinishing()) {
            dialogScan.show();
        }
        lisnerItemScan(view, dialogScan, dtprods);

        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialogScan.getWindow().getAttributes();
        params.height = (int) (d.getHeight() * 1.0);
        params.width = (int) (d.getWidth() * 1.0);

        dialogScan.getWindow().setAttributes(params);
    }

    public void lisnerItemScan(View view, Dialog dialog, List<QuickMoveStoreScanListModle> dtprods) {
        // Wires the scan dialog: product header, product strip, target warehouse, location field,
        // the list of source-warehouse rows, totals and the submit button.
        ImageView img_x = (ImageView) view.findViewById(R.id.img_x);
        ImageView img_title = (ImageView) view.findViewById(com.mj_library.R.id.img_title);
        ImageView img_skid = (ImageView) view.findViewById(R.id.img_skid);
        TextView tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
        TextView tv_nameInfo = (TextView) view.findViewById(R.id.tv_nameInfo);
        RelativeLayout rl_tv_moveInwhid = (RelativeLayout) view.findViewById(R.id.rl_tv_moveInwhid);
        LinearLayout lr_nullProdInfo = (LinearLayout) view.findViewById(R.id.lr_nullProdInfo);
        TextView tv_nullProdVisible = (TextView) view.findViewById(R.id.tv_nullProdVisible);
        TextView tv_moveInwhidName = (TextView) view.findViewById(R.id.tv_moveInwhidName);
        ImageView img_moveInwhidName = (ImageView) view.findViewById(R.id.img_moveInwhidName);
        et_skid = (EditText) view.findViewById(R.id.et_skid);
        TextView tv_newSkid = (TextView) view.findViewById(R.id.tv_newSkid);
        tv_newSkid.setVisibility(View.VISIBLE);
        tv_allNums = (TextView) view.findViewById(R.id.tv_allNums);
        TextView tv_allMove = (TextView) view.findViewById(R.id.tv_allMove);
        ListView lv_scan = (ListView) view.findViewById(R.id.lv_scan);

        HorizontalListView hLv = (HorizontalListView) view.findViewById(R.id.hLv);
        MoveStoreHlvDetailAdapter moveStoreHlvDetailAdapter = new MoveStoreHlvDetailAdapter(MoveStoreListDetailActivity.this, dtprods);
        hLv.setAdapter(moveStoreHlvDetailAdapter);
        // Selecting a product marks only that product as selected, redraws the header, rebuilds
        // mList_scanTemps and refreshes both adapters. Selections on other products' stock rows
        // are left as they are, so setAllNums and the submit still count them.
        hLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < dtprods.size(); i++) {
                    if (position == i) {
                        dtprods.get(i).isSelect = true;
                    } else {
                        dtprods.get(i).isSelect = false;
                    }
                }
                MyUILUtils.displayProdImage(dtprods.get(position).defaultimage, img_title);
                tv_name.setText(dtprods.get(position).code + " " + dtprods.get(position).name);
                tv_nameInfo.setText(dtprods.get(position).drawingno + " " + dtprods.get(position).spec + " " + dtprods.get(position).featurecodes + " " + dtprods.get(position).addressname + " " + dtprods.get(position).fitcarname);
                getProdWhids(dtprods);
                //适配器刷新
                moveStoreHlvDetailAdapter.notifyDataSetChanged();
                moveWhidScanAdapter.notifyDataSetChanged();

            }
        });
        // When there is no header or its inwhname is empty, the target-warehouse row stays
        // clickable and opens the picker. Otherwise the target is fixed to the header's warehouse
        // and assignSkidId is preset from its inwhid.
        if (StringUtil.isEmpty((dtMoves == null || dtMoves.size() == 0) ? "" : dtMoves.get(0).inwhname)) {//总体数据源的inwhname为空  移入仓处理
            img_moveInwhidName.setVisibility(View.VISIBLE);
            rl_tv_moveInwhid.setEnabled(true);
        } else {
            tv_moveInwhidName.setText(dtMoves.get(0).inwhname);
            assignSkidId = dtMoves.get(0).inwhid;
            img_moveInwhidName.setVisibility(View.GONE);
            rl_tv_moveInwhid.setEnabled(false);
        }

        // With no stock rows left after filtering, the product block is hidden and the empty-stock
        // message is shown instead.
        if (mList_scan == null || mList_scan.size() == 0) {
            lr_nullProdInfo.setVisibility(View.GONE);
            tv_nullProdVisible.setVisibility(View.VISIBLE);
        } else {
            tv_nullProdVisible.setVisibility(View.GONE);
            lr_nullProdInfo.setVisibility(View.VISIBLE);
        }

        if (dtprods != null && dtprods.size() != 0) {
            MyUILUtils.displayProdImage(dtprods.get(0).defaultimage, img_title);
            tv_name.setText(dtprods.get(0).code + " " + dtprods.get(0).name);
            tv_nameInfo.setText(dtprods.get(0).drawingno + " " + dtprods.get(0).spec + " " + dtprods.get(0).featurecodes + " " + dtprods.get(0).addressname + " " + dtprods.get(0).fitcarname);
        }
        // mList_scanTemps is filled before the adapter is created, so the adapter starts with the
        // current product's rows.
        getProdWhids(dtprods);
        moveWhidScanAdapter = new MoveWhidScanAdapter(MoveStoreListDetailActivity.this, mList_scanTemps);
        // The adapter calls calculate when a row changes, and the totals are recomputed from
        // mList_scan.
        moveWhidScanAdapter.setOnclick(new MoveWhidScanAdapter.Onclick() {
            @Override
            public void calculate() {
                setAllNums();
            }
        });
        lv_scan.setAdapter(moveWhidScanAdapter);
        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Submitting needs a target warehouse name and at least one selected stock row in
        // mList_scan, for any product.
        tv_allMove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(tv_moveInwhidName.getText().toString())) {
                    ToastUtil.showToast("移入仓不能为空哦！");
                    return;
                }
                boolean isSelect = false;
                for (int i = 0; i < mList_scan.size(); i++) {
                    QuickMoveStoreScanListModle quickPriceSaleStoreListModle = (QuickMoveStoreScanListModle) mList_scan.get(i);
                    if (quickPriceSaleStoreListModle.isSelect) {
                        isSelect = true;
                        break;
                    }
                }
                if (isSelect) {
                    allMoveProdInfo(dtprods, dialog);
                } else {
                    ToastUtil.showToast("还没有选择任何一个移出仓库！");
                }
            }
        });

        rl_tv_moveInwhid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the warehouse picker anchored at the bottom. A pick writes the name into
                // the dialog and the id into assignSkidId.
                new SelectPicPopupWindow02(MoveStoreListDetailActivity.this, 1, loadDialog, "", new WhidInterfaceModle() {
                    @Override
                    public void sucess(CangModle cangModle) {
                        tv_moveInwhidName.setText(cangModle.getName());
                        assignSkidId = StringUtil.parseEmpty(cangModle.getId());
                    }

                    @Override
                    public void failue() {

                    }
                }).showAtLocation((View) view.findViewById(R.id.rl_tv_moveInwhid), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        // Camera scan for the location. The result comes back through onActivityResult with code
        // 99 and goes into et_skid, because dialogScan is showing at that point.
        img_skid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int[] sucessTP = new int[1];
                sucessTP[0] = 0;
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent3 = new Intent(MoveStoreListDetailActivity.this, MipcaActivityCapture.class);
                            intent3.putExtra("ignorecomparenum", 1);
                            startActivityForResult(intent3, 99);
                        }
                    }
                });

            }
        });
        // The new-location button first fetches the shelf parameters; the batch dialog opens after
        // that whether the fetch succeeds or fails.
        tv_newSkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                stkShelfActionGetUserParameter();
            }
        });

        // Shows the initial totals for the rows that were preselected.
        setAllNums();
    }

    public void getProdWhids(List<QuickMoveStoreScanListModle> dtprods) {
        // The list is rebuilt in place because the adapter holds this list. It receives every
        // stock row whose prodid equals the id of a selected product; with null products it stays
        // empty.
        mList_scanTemps.clear();
        if (dtprods != null) {
            for (int i = 0; i < dtprods.size(); i++) {
                if (dtprods.get(i).isSelect) {
                    for (int j = 0; j < mList_scan.size(); j++) {
                        if (StringUtil.isSame(dtprods.get(i).id, ((QuickMoveStoreScanListModle) mList_scan.get(j)).prodid)) {
                            mList_scanTemps.add(mList_scan.get(j));
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取货架相关的用户参数
     */
    public void stkShelfActionGetUserParameter() {
        // Requests the user's shelf parameters. The response stores isChangeShelf before the batch
        // dialog opens.
        Paramats paramats = new Paramats("StkShelfAction.GetUserParameter", mUser.rentid);
        new ApiCaller2(new StkShelfActionGetUserParameter(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class StkShelfActionGetUserParameter extends DefaultHttpCallback {

        public StkShelfActionGetUserParameter(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            // If this value is empty, lisnerItem uses the default layer-then-position labels.
            isChangeShelf = person.getDataFieldValue("isChangeShelf");
            newSkidDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null && !StringUtil.isEmpty(person.Message)) {
                ToastUtil.showToast(MoveStoreListDetailActivity.this, person.Message);
            } else {
                ToastUtil.showToast(MoveStoreListDetailActivity.this, getString(R.string.server_error));
            }
            // The dialog opens even after a failure, keeping whatever isChangeShelf held from an
            // earlier call.
            newSkidDialog();
        }
    }

    /**
     * 新增料车的dialog
     */
    public void newSkidDialog() {
        // Same construction as the scan dialog: shown before wiring, then sized to the full
        // display.
        Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        //填充对话框的布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_quick_move_storelist, null);
        dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (!dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
        lisnerItem(view, dialog);
        Display d = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.height = (int) (d.getHeight() * 1.0);
        params.width = (int) (d.getWidth() * 1.0);
        dialog.getWindow().setAttributes(params);
    }

    public void lisnerItem(View v, Dialog dialog) {
        // Binds the batch-shelf dialog. It overwrites the activity fields for the warehouse, the
        // tag, the six range boxes, the checkbox and the count line each time it runs.
        ImageView img_x = (ImageView) v.findViewById(R.id.img_x);
        ImageView img_whid = (ImageView) v.findViewById(R.id.img_whid);//所属仓库的箭头图标
        tv_whid = (TextView) v.findViewById(R.id.tv_whid);//所属仓库

        et_tag = (EditText) v.findViewById(R.id.et_tag);//标签
        TextView tv_d2_name = (TextView) v.findViewById(R.id.tv_d2_name);
        TextView tv_d3_name = (TextView) v.findViewById(R.id.tv_d3_name);
        et_d1_1 = (EditText) v.findViewById(R.id.et_d1_1);
        et_d1_2 = (EditText) v.findViewById(R.id.et_d1_2);
        et_d2_1 = (EditText) v.findViewById(R.id.et_d2_1);
        et_d2_2 = (EditText) v.findViewById(R.id.et_d2_2);
        et_d3_1 = (EditText) v.findViewById(R.id.et_d3_1);
        et_d3_2 = (EditText) v.findViewById(R.id.et_d3_2);
        // Segment 1 is always columns. isChangeShelf "1" swaps the labels of segments 2 and 3; the
        // values are still sent as layer and place in addManyShelfInfo.
        if (StringUtil.isEmpty(isChangeShelf)) {
            tv_d2_name.setText("段2(层号)");
            tv_d3_name.setText("段3(位号)");
        } else {
            if (StringUtil.isSame(isChangeShelf, "1")) {
                tv_d2_name.setText("段2(位号)");
                tv_d3_name.setText("段3(层号)");
            } else {
                tv_d2_name.setText("段2(层号)");
                tv_d3_name.setText("段3(位号)");
            }
        }
        // Each of the six range boxes reports to this activity's afterTextChanged, which refreshes
        // the count preview.
        et_d1_1.addTextChangedListener(this);
        et_d1_2.addTextChangedListener(this);
        et_d2_1.addTextChangedListener(this);
        et_d2_2.addTextChangedListener(this);
        et_d3_1.addTextChangedListener(this);
        et_d3_2.addTextChangedListener(this);
        ck = (CheckBox) v.findViewById(R.id.ck);//批量打印checkBox
        tv_allSkidNums = (TextView) v.findViewById(R.id.tv_allSkidNums);
        TextView tv_batchSkid = (TextView) v.findViewById(R.id.tv_batchSkid);//生成批量料车


        img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing asks for confirmation. The button set as cancel text reads "确定" and
                // closes both the prompt and the edit dialog; the one set as confirm text reads
                // "取消" and closes only the prompt.
                new SweetAlertDialog(MoveStoreListDetailActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定退出编辑?")
                        .setCancelText("确定")
                        .setConfirmText("取消")
                        .showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                dialog.dismiss();//点击确定后需要关闭弹框
                                sDialog.dismiss();
                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(final SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        // The arrow and the warehouse text both open the warehouse list with shelves shown, under
        // request code 4, which onActivityResult handles.
        img_whid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoveStoreListDetailActivity.this, CangkuActivity.class);
                intent.putExtra("isHuojia", "isHuojia");//显示货架
                startActivityForResult(intent, 4);
            }
        });
        tv_whid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MoveStoreListDetailActivity.this, CangkuActivity.class);
                intent.putExtra("isHuojia", "isHuojia");//显示货架
                startActivityForResult(intent, 4);
            }
        });

        ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ck.isChecked()) {
                    ck.setChecked(true);
                } else {
                    ck.setChecked(false);
                }
            }
        });
        tv_batchSkid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks are made in order: a warehouse is chosen, all six boxes are filled, then
                // each segment's maximum is not below its minimum. For example, columns 5 to 3
                // give c1 = -2 and the column message. The messages for segments 2 and 3 follow
                // the isChangeShelf label swap.
                if (StringUtil.isEmpty(tv_whid.getText().toString())) {
                    ToastUtil.showToast("所属仓库不能为空！");
                } else {
                    if (!StringUtil.isEmpty(et_d1_1.getText().toString()) && !StringUtil.isEmpty(et_d1_2.getText().toString()) && !StringUtil.isEmpty(et_d2_1.getText().toString()) && !StringUtil.isEmpty(et_d2_2.getText().toString()) && !StringUtil.isEmpty(et_d3_1.getText().toString()) && !StringUtil.isEmpty(et_d3_2.getText().toString())) {
                        double c1 = MyIntegerUtils.parseDouble(et_d1_2.getText().toString()) - MyIntegerUtils.parseDouble(et_d1_1.getText().toString());
                        double c2 = MyIntegerUtils.parseDouble(et_d2_2.getText().toString()) - MyIntegerUtils.parseDouble(et_d2_1.getText().toString());
                        double c3 = MyIntegerUtils.parseDouble(et_d3_2.getText().toString()) - MyIntegerUtils.parseDouble(et_d3_1.getText().toString());
                        if (c1 < 0) {
                            ToastUtil.showToast("列号最小值大于列号最大值,请确认");
                        } else if (c2 < 0) {
                            if (!StringUtil.isEmpty(isChangeShelf) && StringUtil.isSame(isChangeShelf, "1")) {
                                ToastUtil.showToast("位号最小值大于位号最大值,请确认");
                            } else {
                                ToastUtil.showToast("层号最小值大于层号最大值,请确认");
                            }
                        } else if (c3 < 0) {
                            if (!StringUtil.isEmpty(isChangeShelf) && StringUtil.isSame(isChangeShelf, "1")) {
                                ToastUtil.showToast("层号最小值大于层号最大值,请确认");
                            } else {
                                ToastUtil.showToast("位号最小值大于位号最大值,请确认");
                            }
                        } else {
                            addManyShelfInfo(dialog);
                        }
                    } else {
                        ToastUtil.showToast("列号、层号、位号都不能为空！");
                    }
                }
            }
        });
    }


    /**
     * 新增批量料车
     */
    public void addManyShelfInfo(Dialog dialog) {
        // The "From" fields carry each range minimum and the plain fields the maximum. flag
        // carries the tag text. whid comes from the last warehouse picked through request code 4.
        Paramats paramats = new Paramats("StkShelfAction.AddStkShelfList", mUser.rentid);
        paramats.setParameter("whid", whidOnlyId);//仓库id
        paramats.setParameter("flag", et_tag.getText().toString());//标签
        paramats.setParameter("shelfFrom", et_d1_1.getText().toString());//列号1
        paramats.setParameter("layerFrom", et_d2_1.getText().toString());//层号1
        paramats.setParameter("placeFrom", et_d3_1.getText().toString());//位号1
        paramats.setParameter("shelf", et_d1_2.getText().toString());//列号
        paramats.setParameter("layer", et_d2_2.getText().toString());//层号
        paramats.setParameter("place", et_d3_2.getText().toString());//位号
        new ApiCaller2(new AddManyShelfListener(this, dialog))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class AddManyShelfListener extends DefaultHttpCallback {
        Dialog dialog;

        public AddManyShelfListener(Context context, Dialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            //友盟统计
            MobclickAgent.onEvent(MoveStoreListDetailActivity.this, "storage_batch", UmengparameterUtils.setParameter());
            StatService.onEvent(MoveStoreListDetailActivity.this, "storage_batch", "storage_batch", 1, UmengparameterUtils.setParameter());
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            // lstShelfName holds a JSON array of the created shelf names, which Gson parses into
            // strings.
            String lstShelfNameStr = person.getDataFieldValue("lstShelfName");
            Gson gson = new Gson();
            List<String> names = gson.fromJson(lstShelfNameStr, new TypeToken<List<String>>() {
            }.getType());
            if (person != null) {
                ToastUtil.showToast(person.Message);
            }
            // With batch print checked, each created name becomes a Produce carrying the chosen
            // warehouse name, in both its fields and its detail map, and the print screen opens
            // with type TYPE_SKID. The dialog closes in both branches.
            if (ck != null && ck.isChecked()) {//选中状态
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                Intent intent = new Intent(MoveStoreListDetailActivity.this, WifiPrintsActivity.class);
                List<Produce> datgaProduce = new ArrayList<Produce>();
                for (int i = 0; names != null && i < names.size(); i++) {
                    String name = names.get(i);
                    String storename = StringUtil.parseEmpty(tv_whid.getText().toString());
                    Produce pd = new Produce();
                    pd.name = name;
                    pd.storename = storename;
                    pd.detailMaps.put("name", name);
                    pd.detailMaps.put("storename", storename);
                    datgaProduce.add(pd);
                }
                intent.putExtra("data", (Serializable) datgaProduce);
                intent.putExtra("TYPE_PRINT", "TYPE_SKID");
                startActivity(intent);
            } else {
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null && !StringUtil.isEmpty(person.Message)) {
                ToastUtil.showToast(MoveStoreListDetailActivity.this, person.Message);
            } else {
                ToastUtil.showToast(MoveStoreListDetailActivity.this, getString(R.string.server_error));
            }
        }
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        double c1 = MyIntegerUtils.parseDouble(et_d1_2.getText().toString()) - MyIntegerUtils.parseDouble(et_d1_1.getText().toString());
        double c2 = MyIntegerUtils.parseDouble(et_d2_2.getText().toString()) - MyIntegerUtils.parseDouble(et_d2_1.getText().toString());
        double c3 = MyIntegerUtils.parseDouble(et_d3_2.getText().toString()) - MyIntegerUtils.parseDouble(et_d3_1.getText().toString());
        if (StringUtil.isEmpty(et_d1_1.getText().toString()) || StringUtil.isEmpty(et_d1_2.getText().toString()) || c1 < 0) {
            c1 = -99999;
        }
        if (StringUtil.isEmpty(et_d2_1.getText().toString()) || StringUtil.isEmpty(et_d2_2.getText().toString()) || c2 < 0) {
            c2 = -99999;
        }
        if (StringUtil.isEmpty(et_d3_1.getText().toString()) || StringUtil.isEmpty(et_d3_2.getText().toString()) || c3 < 0) {
            c3 = -99999;
        }

        if (c1 != -99999 || c2 != -99999 || c3 != -99999) {
            tv_allSkidNums.setVisibility(View.VISIBLE);
            c1 = c1 != -99999 ? (c1 + 1) : 1;
            c2 = c2 != -99999 ? (c2 + 1) : 1;
            c3 = c3 != -99999 ? (c3 + 1) : 1;
            String xNum = c1 + "";
            String yNum = c2 + "";
            String zNum = c3 + "";
            String xyMulto = MyDoubleUtils.multiplyDouble(xNum, yNum);
            String totalNum = MyDoubleUtils.multiplyDouble(xyMulto, zNum);
            tv_allSkidNums.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_quickmove_storelist_totalSkid), StringUtil.subZeroAndDot(totalNum))));
        } else {
            tv_allSkidNums.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 扫描后的总件数
     */
    public void setAllNums() {
        // Counts the selected stock rows in mList_scan across all products and sums their
        // moveNums. For example, selected rows with "5" and "2.5" show 2 warehouses and 7.5
        // pieces; subZeroAndDot is applied to both numbers before display.
        double allSkid = 0;//选中的仓库数
        double allNullNums = 0;//总件数
        for (int i = 0; i < mList_scan.size(); i++) {
            QuickMoveStoreScanListModle q = (QuickMoveStoreScanListModle) mList_scan.get(i);
            if (q.isSelect) {
                allSkid++;
                allNullNums += MyIntegerUtils.parseDouble(q.moveNums);
            }
        }
        tv_allNums.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_quickmove_storelist_total), StringUtil.subZeroAndDot(allSkid + ""), StringUtil.subZeroAndDot(allNullNums + ""))));

    }

    /**
     * 整单移库提交
     */
    public void allMoveProdInfo(List<QuickMoveStoreScanListModle> dtprods, Dialog dialog) {
        // Builds the submit request for the selected stock rows, targeting assignSkidId with
        // location text from et_skid.
        showLoadDialog();
        Paramats paramats = new Paramats("StkMoveAction.InsertMoveByTransferSilo", mUser.rentid);
        paramats.setParameter("smid", moveStoreListModle.id);//移库单id
        paramats.setParameter("inwhid", assignSkidId);//移入仓的id
        List<QuickMoveStoreParmtModle> list_data1 = new ArrayList<>();
        List<QuickMoveStoreAlfteParmtModle> list_data2 = new ArrayList<>();
        List<MoveStoreListDetailModle> temp = new ArrayList<>();


        // Keeps the loaded detail lines whose product is one of the looked-up products. Only pages
        // already in mList are searched.
        for (int i = 0; i < mList.size(); i++) {//移出仓和产品匹配才去获取id
            MoveStoreListDetailModle moveStoreListDetailModle = (MoveStoreListDetailModle) mList.get(i);
            if (dtprods != null && dtprods.size() != 0) {
                for (int j = 0; j < dtprods.size(); j++) {
                    if (StringUtil.isSame(dtprods.get(j).id, moveStoreListDetailModle.prodid)) {
                        temp.add(moveStoreListDetailModle);
                    }
                }
            }
        }

        if (dtprods != null && dtprods.size() != 0) {
            //与已存在的从表中的whid和prodid关联
            for (int i = 0; i < mList_scan.size(); i++) {
                QuickMoveStoreScanListModle quickMoveStoreScanListModle = (QuickMoveStoreScanListModle) mList_scan.get(i);
                if (quickMoveStoreScanListModle.isSelect) {
                    boolean isFindData = false;//是否在已存在的从表中找到相应的仓位
                    for (int j = 0; j < temp.size(); j++) {
                        MoveStoreListDetailModle moveStoreListDetailModle = temp.get(j);
                        if (StringUtil.isSame(moveStoreListDetailModle.outwhname, quickMoveStoreScanListModle.storename) && StringUtil.isSame(moveStoreListDetailModle.prodid, quickMoveStoreScanListModle.prodid)) {//产品id相同, 仓库名字相同条件下的仓位相同id赋值下
                            isFindData = true;
                            QuickMoveStoreAlfteParmtModle quickMoveStoreParmtModle = new QuickMoveStoreAlfteParmtModle();
                            quickMoveStoreParmtModle.fqty = quickMoveStoreScanListModle.moveNums;//移出的数量
                            quickMoveStoreParmtModle.detailId = moveStoreListDetailModle.id;//明细id
                            quickMoveStoreParmtModle.instkid = et_skid.getText().toString();//细化到仓位号
                            list_data2.add(quickMoveStoreParmtModle);
                            break;
                        }
                    }
                    if (!isFindData) {//明细列表中没有同产品同移出仓的数据
                        //全单整体移库
                        QuickMoveStoreParmtModle quickMoveStoreParmtModle = new QuickMoveStoreParmtModle();
                        if (dtprods != null && dtprods.size() != 0) {
                            quickMoveStoreParmtModle.prodId = ((QuickMoveStoreScanListModle) mList_scan.get(i)).prodid;
                            quickMoveStoreParmtModle.prodname = ((QuickMoveStoreScanListModle) mList_scan.get(i)).name;//产品名称
                        }
                        quickMoveStoreParmtModle.fqty = quickMoveStoreScanListModle.moveNums;//数量
                        quickMoveStoreParmtModle.outwhid = quickMoveStoreScanListModle.whid;//移出仓id
                        quickMoveStoreParmtModle.outstkid = quickMoveStoreScanListModle.stkid;//移出仓详细仓位；例如：A-01
                        quickMoveStoreParmtModle.inwhid = assignSkidId;//移入仓id
                        quickMoveStoreParmtModle.instkid = et_skid.getText().toString();//移入仓详细仓位
                        list_data1.add(quickMoveStoreParmtModle);
                    }
                }
            }

            if (list_data1.size() == 0 && list_data2.size() == 0) {
                for (int i = 0; i < mList_scan.size(); i++) {
                    QuickMoveStoreScanListModle quickMoveStoreScanListModle = (QuickMoveStoreScanListModle) mList_scan.get(i);
                    if (quickMoveStoreScanListModle.isSelect) {
                        //全单整体移库
                        QuickMoveStoreParmtModle quickMoveStoreParmtModle = new QuickMoveStoreParmtModle();
                        quickMoveStoreParmtModle.prodId = ((QuickMoveStoreScanListModle) mList_scan.get(i)).prodid;
                        quickMoveStoreParmtModle.prodname = ((QuickMoveStoreScanListModle) mList_scan.get(i)).name;//产品名称
                        quickMoveStoreParmtModle.fqty = quickMoveStoreScanListModle.moveNums;//数量
                        quickMoveStoreParmtModle.outwhid = quickMoveStoreScanListModle.whid;//移出仓id
                        quickMoveStoreParmtModle.outstkid = quickMoveStoreScanListModle.stkid;//移出仓详细仓位；例如：A-01
                        quickMoveStoreParmtModle.inwhid = assignSkidId;//移入仓id
                        quickMoveStoreParmtModle.instkid = et_skid.getText().toString();//移入仓详细仓位
                        list_data1.add(quickMoveStoreParmtModle);
                    }
                }
            }
        }

        // Both lists are converted with fastjson and sent as "table" and "uptable". When the
        // lookup returned no products, both are sent empty.
        Object table = JSON.toJSON(list_data1);
        Object uptable = JSON.toJSON(list_data2);
        paramats.setParameter("table", table);
        paramats.setParameter("uptable", uptable);
        new ApiCaller2(new AllMoveProdInfo(this, dialog))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }


    private class AllMoveProdInfo extends DefaultHttpCallback {
        Dialog dialog;

        public AllMoveProdInfo(Context context, Dialog dialog) {
            super(context);
            this.dialog = dialog;
        }

        /**
         * Submit response. It closes the scan dialog and stores the warehouse name of the first
         * selected stock row under a per-user key, which the next lookup uses for preselection.
         * Then it reloads page 1.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            if (!isFinishing() && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(MoveStoreListDetailActivity.this, person.Message);
            }
            for (int i = 0; i < mList_scan.size(); i++) {
                QuickMoveStoreScanListModle quickMoveStoreScanListModle = (QuickMoveStoreScanListModle) mList_scan.get(i);
                if (quickMoveStoreScanListModle.isSelect) {
                    SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(MoveStoreListDetailActivity.this);
                    sharedPreferencesHelper.putString("QUICKMOVESTOREWHIDIDLAST" + mUser.userid, quickMoveStoreScanListModle.storename);
                    break;
                }
            }
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(MoveStoreListDetailActivity.this, person.Message);
            } else {
                ToastUtil.showToast(MoveStoreListDetailActivity.this, getString(R.string.server_error));
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera result: a non-null productId goes into the location field while the scan dialog
        // is showing, otherwise it starts a product lookup. A null value shows a no-scan toast.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK && data != null) {
            String s = data.getStringExtra("productId");
            if (s != null) {
                if (dialogScan != null && dialogScan.isShowing()) {
                    et_skid.setText(s);
                } else {
                    et_editText.setText(s);
                    keywordStr = et_editText.getText().toString();
                    getProdScanInfoDetails();
                }
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        } else if (requestCode == 4 && data != null) {
            // Any result with data for request 4 is taken as a warehouse choice. It must carry a
            // "cangkuModel" extra, whose name and id fill tv_whid and whidOnlyId.
            CangkuModel cangkuModel = (CangkuModel) data.getSerializableExtra("cangkuModel");
            tv_whid.setText(cangkuModel.name);
            whidOnlyId = cangkuModel.id;//所属仓库id
        }
    }
}
