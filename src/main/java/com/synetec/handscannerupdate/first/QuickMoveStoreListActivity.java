/*
 * Looks up a scanned or typed part barcode, lists the stores holding saleable stock of that
 * product, and submits one quick stock transfer from the chosen source stores into a chosen
 * destination store and location. A barcode can come from the hardware scan broadcast, the camera
 * scanner or the search box; each of these sets keywordStr and calls getProdScanInfoDetails. That
 * call's callback fills mList_scan with store rows whose cansale is above zero and opens the scan
 * dialog through showScanDialog, which filters mList_scan into mList_scanTemps for the selected
 * product and totals the selected rows. allMoveProdInfo posts the selected rows and then opens the
 * move detail screen. A second dialog creates a range of shelf locations and can pass their names
 * to printing; it opens only after the isChangeShelf parameter is fetched. Shared preferences
 * keyed by user id hold the destination store name and id, and also the last source store name
 * used.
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
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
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
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.mymodel.CangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.basis.CangkuActivity;
import com.synetec.handscannerupdate.basis.model.CangkuModel;
import com.synetec.handscannerupdate.basis.prints.WifiPrintsActivity;
import com.synetec.handscannerupdate.first.adapt.MoveStoreHlvDetailAdapter;
import com.synetec.handscannerupdate.first.adapt.MoveWhidScanAdapter;
import com.synetec.handscannerupdate.first.model.MoveStoreListModle;
import com.synetec.handscannerupdate.first.model.QuickMoveStoreParmtModle;
import com.synetec.handscannerupdate.first.model.QuickMoveStoreScanListModle;
import com.synetec.handscannerupdate.interface_modle.WhidInterfaceModle;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener for the top-level views and TextWatcher for the six range fields of
 * the new-shelf dialog; lisnerItem registers the activity itself as the watcher for those fields.
 */
public class QuickMoveStoreListActivity extends BaseActivity implements OnClickListener, TextWatcher {

    TextView tv_assignSkid;
    /**
     * et_tag and the range fields belong to the new-shelf dialog, and et_skid to the scan dialog.
     * Each time a dialog is built these fields are rebound to that dialog's views, so they always
     * point at the most recently opened dialog.
     */
    EditText et_tag, et_skid, et_editText;
    CheckBox ck;
    TextView tv_newSkid, tv_allSkidNums, title, tv_allNums;
    /**
     * Whether this dialog is showing decides where a scanned value goes. While it shows, the value
     * fills et_skid; otherwise it becomes a new search.
     */
    Dialog dialogScan;
    /**
     * isChangeShelf comes from the GetUserParameter response, and the value "1" swaps the labels
     * of segments 2 and 3. whidOnlyId is set from the warehouse picker result (request code 4) and
     * sent as whid when shelves are created.
     */
    String isChangeShelf, whidOnlyId;
    TextView tv_whid;
    EditText et_d1_1, et_d1_2, et_d2_1, et_d2_2, et_d3_1, et_d3_2;
    /**
     * Barcode or keyword text that getProdScanInfoDetails sends as the "keyword" parameter.
     */
    String keywordStr = "";
    /**
     * Store rows for the current lookup; only rows with cansale above zero are kept. Their
     * isSelect flags mark the source stores to move from. Elements are typed Object, so every read
     * casts to QuickMoveStoreScanListModle.
     */
    List<Object> mList_scan = new ArrayList<Object>();
    /**
     * Subset of mList_scan for the selected product. MoveWhidScanAdapter is built over this same
     * list object, so getProdWhids clears and refills it in place rather than replacing it;
     * replacing it would leave the adapter showing the old list.
     */
    List<Object> mList_scanTemps = new ArrayList<Object>();
    MoveWhidScanAdapter moveWhidScanAdapter;
    /**
     * Static reference to the live instance, assigned in onCreate.
     */
    public static QuickMoveStoreListActivity activity;
    /**
     * Destination warehouse id. allMoveProdInfo sends it as inwhid, both at the top level and on
     * every row. It is restored from preferences and updated by both destination pickers.
     */
    String assignSkidId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_quick_move_store_list);
        // initView must run after setContentView, because every findViewById call in it needs the
        // inflated layout.
        initView();
    }

    public void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        // The search button of the shared title bar is hidden on this screen.
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        title = findViewById(R.id.title);
        findViewById(R.id.img_saoMaTianJia).setOnClickListener(this);
        findViewById(R.id.tv_testScan).setOnClickListener(this);
        et_editText = findViewById(R.id.et_editText);
        tv_newSkid = findViewById(R.id.tv_newSkid);
        tv_newSkid.setVisibility(View.VISIBLE);
        tv_assignSkid = findViewById(R.id.tv_assignSkid);
        tv_newSkid.setOnClickListener(this);
        tv_assignSkid.setOnClickListener(this);
        // When a keyword is submitted from the search box, the box text is replaced with it,
        // copied into keywordStr, and a lookup starts at once.
        editSearchKey(this, et_editText, new BaseResult() {

            @Override
            public void sucess(Object object) {
                et_editText.setText(object.toString());
                keywordStr = et_editText.getText().toString();
                getProdScanInfoDetails();
            }

            @Override
            public void failue() {

            }
        });
        title.setText("仓库快速移货");
        et_editText.setHint("输入或扫码配件条码");
        // The destination store is stored per user by appending mUser.userid to the key, so users
        // who share a device keep separate choices. These keys are the same ones written by both
        // destination pickers.
        String whName = new SharedPreferencesHelper(this).getString("QUICKMOVESTOREWHIDNAME" + mUser.userid);
        String whId = new SharedPreferencesHelper(this).getString("QUICKMOVESTOREWHIDID" + mUser.userid);
        // A missing saved name is shown as empty. The saved id is still copied into assignSkidId,
        // whatever its value.
        tv_assignSkid.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_quickmove_storelist), "指定移入:", StringUtil.isEmpty(whName) ? "" : whName)));
        assignSkidId = whId;
    }


    @Override
    public void onResume() {
        super.onResume();
        // The scan receiver is registered here and unregistered in onPause, so hardware scans are
        // handled only while this screen is in the foreground.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String value, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                // If the scan dialog is open, the scanned value is taken as the target location
                // and fills et_skid. Otherwise it starts a new product lookup; onActivityResult
                // uses the same rule for camera results.
                if (dialogScan != null && dialogScan.isShowing()) {
                    et_skid.setText(value);
                    return;
                }
                et_editText.setText(value);
                keywordStr = et_editText.getText().toString();
                getProdScanInfoDetails();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_saoMaTianJia:
                // A one-element array is used because the anonymous listener can only change a
                // final variable. Counting the calls makes the capture screen start only on the
                // first onHasPermission call, even if the listener fires more than once.
                int sucessTP[] = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0] += 1;
                        if (sucessTP[0] == 1) {
                            Intent intent1 = new Intent(QuickMoveStoreListActivity.this, MipcaActivityCapture.class);
                            intent1.putExtra("ignorecomparenum", 1);
                            // Request code 99 marks camera scan results, which onActivityResult
                            // matches and routes.
                            startActivityForResult(intent1, 99);
                        }
                    }
                });
                break;
            case R.id.tv_testScan:
                // Opens the scan dialog with no product list. With null dtprods no product header
                // is filled, and getProdWhids leaves mList_scanTemps empty.
                showScanDialog(null);
                break;
            case R.id.tv_newSkid:
                // The user parameter is fetched before the new-shelf dialog opens, so the segment
                // labels can follow isChangeShelf. Both the success and the failure callbacks open
                // the dialog.
                stkShelfActionGetUserParameter();
                break;
            case R.id.tv_assignSkid:
                // Destination picker with no default product id. A pick updates the label and
                // assignSkidId and saves the name and id under the per-user keys read by initView
                // and the scan dialog.
                SelectPicPopupWindow02 menuWindow02 = new SelectPicPopupWindow02(this, 4, loadDialog, "", new WhidInterfaceModle() {
                    @Override
                    public void sucess(CangModle cangModle) {
                        tv_assignSkid.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_quickmove_storelist), "指定移入:", cangModle.getName())));
                        assignSkidId = StringUtil.parseEmpty(cangModle.getId());
                        new SharedPreferencesHelper(QuickMoveStoreListActivity.this).putString("QUICKMOVESTOREWHIDNAME" + mUser.userid, cangModle.getName());
                        new SharedPreferencesHelper(QuickMoveStoreListActivity.this).putString("QUICKMOVESTOREWHIDID" + mUser.userid, assignSkidId);

                    }

                    @Override
                    public void failue() {

                    }
                });
                menuWindow02.showAtLocation((View) findViewById(R.id.tv_assignSkid), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }


    /**
     * Requests StkShelfAction.GetUserParameter for the tenant. Its callback,
     * StkShelfActionGetUserParameter, sets isChangeShelf and then calls newSkidDialog.
     */
    public void stkShelfActionGetUserParameter() {
        Paramats paramats = new Paramats("StkShelfAction.GetUserParameter", mUser.rentid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new StkShelfActionGetUserParameter(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Builds a fresh untitled dialog for creating shelf locations and sizes its window to the
     * display's full width and height. lisnerItem binds the views and handlers after the dialog is
     * shown.
     */
    public void newSkidDialog() {
        Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_quick_move_storelist, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (!dialog.isShowing() && !isFinishing()) {
            dialog.show();
        }
        lisnerItem(view, dialog);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = display.getHeight() * 1;
        lp.width = display.getWidth() * 1;
        dialog.getWindow().setAttributes(lp);
    }

    /**
     * Binds the new-shelf dialog's views into the activity fields, so afterTextChanged and
     * addManyShelfInfo read whichever dialog was opened last.
     */
    public void lisnerItem(final View view, final Dialog dialog) {
        ImageView img_x = view.findViewById(R.id.img_x);
        ImageView img_whid = view.findViewById(R.id.img_whid);
        tv_whid = view.findViewById(R.id.tv_whid);
        et_tag = view.findViewById(R.id.et_tag);
        TextView tv_d2_name = view.findViewById(R.id.tv_d2_name);
        TextView tv_d3_name = view.findViewById(R.id.tv_d3_name);
        et_d1_1 = view.findViewById(R.id.et_d1_1);
        et_d1_2 = view.findViewById(R.id.et_d1_2);
        et_d2_1 = view.findViewById(R.id.et_d2_1);
        et_d2_2 = view.findViewById(R.id.et_d2_2);
        et_d3_1 = view.findViewById(R.id.et_d3_1);
        et_d3_2 = view.findViewById(R.id.et_d3_2);
        // When isChangeShelf is "1", segment 2 is labelled as position and segment 3 as layer. For
        // any other value, including null, segment 2 is layer and segment 3 is position.
        if (!StringUtil.isEmpty(isChangeShelf) && StringUtil.isSame(isChangeShelf, "1")) {
            tv_d2_name.setText("段2(位号)");
            tv_d3_name.setText("段3(层号)");
        } else {
            tv_d2_name.setText("段2(层号)");
            tv_d3_name.setText("段3(位号)");
        }
        // Every edit in any of the six fields reruns afterTextChanged, which recomputes the
        // preview of how many locations will be created.
        et_d1_1.addTextChangedListener(this);
        et_d1_2.addTextChangedListener(this);
        et_d2_1.addTextChangedListener(this);
        et_d2_2.addTextChangedListener(this);
        et_d3_1.addTextChangedListener(this);
        et_d3_2.addTextChangedListener(this);
        ck = view.findViewById(R.id.ck);
        tv_allSkidNums = view.findViewById(R.id.tv_allSkidNums);
        TextView tv_batchSkid = view.findViewById(R.id.tv_batchSkid);
        // The close icon asks for confirmation. The button given the cancel role carries the
        // confirm text and closes both the prompt and the editor. The button given the confirm
        // role carries the cancel text and closes only the prompt.
        img_x.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                new SweetAlertDialog(QuickMoveStoreListActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定退出编辑?")
                        .setCancelText("确定")
                        .setConfirmText("取消")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                dialog.dismiss();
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
        // Both the icon and the text open the warehouse list with the isHuojia extra.
        // onActivityResult handles the result under request code 4 and fills tv_whid and
        // whidOnlyId.
        img_whid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuickMoveStoreListActivity.this, CangkuActivity.class);
                intent.putExtra("isHuojia", "isHuojia");
                startActivityForResult(intent, 4);
            }
        });
        tv_whid.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(QuickMoveStoreListActivity.this, CangkuActivity.class);
                intent.putExtra("isHuojia", "isHuojia");
                startActivityForResult(intent, 4);
            }
        });
        ck.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ck.isChecked()) {
                    ck.setChecked(true);
                } else {
                    ck.setChecked(false);
                }
            }
        });
        // Checks run in order: warehouse set, all six fields filled, then each range not reversed.
        // For example, from 5 to 3 gives a difference of -2 and stops with a toast. Messages for
        // segments 2 and 3 follow the same label swap as the dialog.
        tv_batchSkid.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(tv_whid.getText().toString())) {
                    ToastUtil.showToast("所属仓库不能为空！");
                    return;
                }
                if (StringUtil.isEmpty(et_d1_1.getText().toString()) || StringUtil.isEmpty(et_d1_2.getText().toString()) ||
                        StringUtil.isEmpty(et_d2_1.getText().toString()) || StringUtil.isEmpty(et_d2_2.getText().toString()) ||
                        StringUtil.isEmpty(et_d3_1.getText().toString()) || StringUtil.isEmpty(et_d3_2.getText().toString())) {
                    ToastUtil.showToast("列号、层号、位号都不能为空！");
                    return;
                }
                double skidNum1 = MyIntegerUtils.parseDouble(et_d1_2.getText().toString()) - MyIntegerUtils.parseDouble(et_d1_1.getText().toString());
                double skidNum2 = MyIntegerUtils.parseDouble(et_d2_2.getText().toString()) - MyIntegerUtils.parseDouble(et_d2_1.getText().toString());
                double skidNum3 = MyIntegerUtils.parseDouble(et_d3_2.getText().toString()) - MyIntegerUtils.parseDouble(et_d3_1.getText().toString());
                if (skidNum1 < 0) {
                    ToastUtil.showToast("列号最小值大于列号最大值,请确认");
                    return;
                }
                if (skidNum2 < 0) {
                    if (!StringUtil.isEmpty(isChangeShelf) && StringUtil.isSame(isChangeShelf, "1")) {
                        ToastUtil.showToast("位号最小值大于位号最大值,请确认");
                    } else {
                        ToastUtil.showToast("层号最小值大于层号最大值,请确认");
                    }
                    return;
                }
                if (skidNum3 < 0) {
                    if (!StringUtil.isEmpty(isChangeShelf) && StringUtil.isSame(isChangeShelf, "1")) {
                        ToastUtil.showToast("层号最小值大于层号最大值,请确认");
                    } else {
                        ToastUtil.showToast("位号最小值大于位号最大值,请确认");
                    }
                    return;
                }
                // Only after every check passes is the create request sent. The dialog is passed
                // along so the callback can close it.
                addManyShelfInfo(dialog);
            }
        });
    }

    /**
     * Sends the from/to values of each segment as a range. Segment 1 is always sent as shelf,
     * segment 2 as layer and segment 3 as place, whatever labels isChangeShelf put on screen.
     * et_tag is sent as flag and whidOnlyId as whid.
     */
    public void addManyShelfInfo(Dialog dialog) {
        Paramats paramats = new Paramats("StkShelfAction.AddStkShelfList", mUser.rentid);
        paramats.setParameter("whid", whidOnlyId);
        paramats.setParameter("flag", et_tag.getText().toString());
        paramats.setParameter("shelfFrom", et_d1_1.getText().toString());
        paramats.setParameter("layerFrom", et_d2_1.getText().toString());
        paramats.setParameter("placeFrom", et_d3_1.getText().toString());
        paramats.setParameter("shelf", et_d1_2.getText().toString());
        paramats.setParameter("layer", et_d2_2.getText().toString());
        paramats.setParameter("place", et_d3_2.getText().toString());
        ApiCaller2 apiCaller2 = new ApiCaller2(new AddManyShelfListener(this, dialog));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Recomputes the preview count of locations. Each range is inclusive, so a segment counts max
     * - min + 1. A segment that is empty or reversed is marked -99999 and then counts as 1. For
     * example, 1..3, empty and 2..5 give 3 × 1 × 4 = 12. When all three segments are marked, the
     * preview is hidden.
     */
    @Override
    public void afterTextChanged(Editable s) {
        double skidNum1 = MyIntegerUtils.parseDouble(et_d1_2.getText().toString()) - MyIntegerUtils.parseDouble(et_d1_1.getText().toString());
        double skidNum2 = MyIntegerUtils.parseDouble(et_d2_2.getText().toString()) - MyIntegerUtils.parseDouble(et_d2_1.getText().toString());
        double skidNum3 = MyIntegerUtils.parseDouble(et_d3_2.getText().toString()) - MyIntegerUtils.parseDouble(et_d3_1.getText().toString());
        if (StringUtil.isEmpty(et_d1_1.getText().toString()) || StringUtil.isEmpty(et_d1_2.getText().toString()) || skidNum1 < 0) {
            skidNum1 = -99999;
        }
        if (StringUtil.isEmpty(et_d2_1.getText().toString()) || StringUtil.isEmpty(et_d2_2.getText().toString()) || skidNum2 < 0) {
            skidNum2 = -99999;
        }
        if (StringUtil.isEmpty(et_d3_1.getText().toString()) || StringUtil.isEmpty(et_d3_2.getText().toString()) || skidNum3 < 0) {
            skidNum3 = -99999;
        }
        if (skidNum1 == -99999 && skidNum2 == -99999 && skidNum3 == -99999) {
            tv_allSkidNums.setVisibility(View.INVISIBLE);
        } else {
            // The product is built as strings through MyDoubleUtils.multiplyDouble. subZeroAndDot
            // then trims the decimal part, so 12.0 is shown as 12.
            String total = MyDoubleUtils.multiplyDouble(MyDoubleUtils.multiplyDouble((skidNum1 == -99999 ? 1 : skidNum1 + 1) + "", (skidNum2 == -99999 ? 1 : skidNum2 + 1) + "")
                    , (skidNum3 == -99999 ? 1 : skidNum3 + 1) + "");
            tv_allSkidNums.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_quickmove_storelist_totalSkid), StringUtil.subZeroAndDot(total))));
            tv_allSkidNums.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Creates a new dialog on every call and stores it in dialogScan. Scan routing and
     * onActivityResult therefore always refer to the newest scan dialog.
     */
    public void showScanDialog(List<QuickMoveStoreScanListModle> dtprods) {
        dialogScan = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_scan_out, null);
        dialogScan.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogScan.setContentView(view);
        if (dialogScan != null && !dialogScan.isShowing() && !isFinishing()) {
            dialogScan.show();
        }
        lisnerItemScan(view, dialogScan, dtprods);
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = dialogScan.getWindow().getAttributes();
        lp.height = display.getHeight() * 1;
        lp.width = display.getWidth() * 1;
        dialogScan.getWindow().setAttributes(lp);
    }

    /**
     * Binds the scan dialog: a horizontal strip of the products found, the header of the selected
     * product, and a list of source stores for that product. It also binds the destination picker,
     * the target location field, and the submit button.
     */
    public void lisnerItemScan(final View view, final Dialog dialog, final List<QuickMoveStoreScanListModle> dtprods) {
        ImageView img_x = view.findViewById(R.id.img_x);
        ImageView img_title = view.findViewById(R.id.img_title);
        ImageView img_skid = view.findViewById(R.id.img_skid);
        TextView tv_name = view.findViewById(R.id.tv_name);
        TextView tv_nameInfo = view.findViewById(R.id.tv_nameInfo);
        LinearLayout lr_nullProdInfo = view.findViewById(R.id.lr_nullProdInfo);
        TextView tv_nullProdVisible = view.findViewById(R.id.tv_nullProdVisible);
        RelativeLayout rl_tv_moveInwhid = view.findViewById(R.id.rl_tv_moveInwhid);
        TextView tv_moveInwhidName = view.findViewById(R.id.tv_moveInwhidName);
        et_skid = view.findViewById(R.id.et_skid);
        TextView tv_newSkid = view.findViewById(R.id.tv_newSkid);
        tv_newSkid.setVisibility(View.VISIBLE);
        tv_allNums = view.findViewById(R.id.tv_allNums);
        TextView tv_allMove = view.findViewById(R.id.tv_allMove);
        ListView lv_scan = view.findViewById(R.id.lv_scan);
        HorizontalListView hlv_detail = view.findViewById(R.id.hLv);
        // The product strip adapter is built over dtprods directly, so changes to isSelect on the
        // list items appear after notifyDataSetChanged.
        MoveStoreHlvDetailAdapter moveStoreHlvDetailAdapter = new MoveStoreHlvDetailAdapter(this, dtprods);
        hlv_detail.setAdapter(moveStoreHlvDetailAdapter);
        hlv_detail.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Exactly one product is selected at a time: the clicked position becomes selected
                // and all others are cleared. The header then shows that product's image, code,
                // name and details.
                for (int i = 0; i < dtprods.size(); i++) {
                    if (position == i) {
                        dtprods.get(i).isSelect = true;
                    } else {
                        dtprods.get(i).isSelect = false;
                    }
                }
                MyUILUtils.displayProdImage(dtprods.get(position).defaultimage, img_title);
                tv_name.setText(dtprods.get(position).code + " " + dtprods.get(position).name);
                tv_nameInfo.setText(dtprods.get(position).drawingno + " " + dtprods.get(position).spec + " " + dtprods.get(position).featurecodes
                        + " " + dtprods.get(position).addressname + " " + dtprods.get(position).fitcarname);
                // Refilters the store rows for the newly selected product, then refreshes both
                // adapters. moveWhidScanAdapter already exists here because it is created before
                // any click can happen.
                getProdWhids(dtprods);
                moveStoreHlvDetailAdapter.notifyDataSetChanged();
                moveWhidScanAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        // If a destination store was saved, it is shown and its default location is looked up for
        // the first product (or for an empty id when there are no products). A matching store
        // fills et_skid.
        String whName = new SharedPreferencesHelper(this).getString("QUICKMOVESTOREWHIDNAME" + mUser.userid);
        String whId = new SharedPreferencesHelper(this).getString("QUICKMOVESTOREWHIDID" + mUser.userid);
        if (!StringUtil.isEmpty(whName)) {
            tv_moveInwhidName.setText(whName);
            assignSkidId = whId;
            getDefaultStkid(tv_moveInwhidName.getText().toString(), (dtprods != null && dtprods.size() != 0) ? dtprods.get(0).id : "", new IGetDefaultStkid() {
                @Override
                public void getStkid(String stkid) {
                    et_skid.setText(StringUtil.parseEmpty(stkid));
                }
            });
        }
        // The store list area is shown only when some store has saleable stock; otherwise a
        // placeholder text appears instead.
        if (mList_scan != null && mList_scan.size() != 0) {
            lr_nullProdInfo.setVisibility(View.VISIBLE);
            tv_nullProdVisible.setVisibility(View.GONE);
        } else {
            lr_nullProdInfo.setVisibility(View.GONE);
            tv_nullProdVisible.setVisibility(View.VISIBLE);
        }
        if (dtprods != null && dtprods.size() != 0) {
            MyUILUtils.displayProdImage(dtprods.get(0).defaultimage, img_title);
            tv_name.setText(dtprods.get(0).code + " " + dtprods.get(0).name);
            tv_nameInfo.setText(dtprods.get(0).drawingno + " " + dtprods.get(0).spec + " " + dtprods.get(0).featurecodes
                    + " " + dtprods.get(0).addressname + " " + dtprods.get(0).fitcarname);
        }
        // The filtered list is filled before the adapter is created, so the adapter starts with
        // the rows for the first (preselected) product. The adapter's calculate callback
        // recomputes the totals after each row edit.
        getProdWhids(dtprods);
        moveWhidScanAdapter = new MoveWhidScanAdapter(this, mList_scanTemps);
        moveWhidScanAdapter.setOnclick(new MoveWhidScanAdapter.Onclick() {
            @Override
            public void calculate() {
                setAllNums();
            }
        });
        lv_scan.setAdapter(moveWhidScanAdapter);
        img_x.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Validation order: a destination must be chosen; no selected source store may have the
        // same name as the destination; and at least one source must be selected. Only then is
        // allMoveProdInfo called, once.
        tv_allMove.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(tv_moveInwhidName.getText().toString())) {
                    ToastUtil.showToast("移入仓不能为空哦！");
                    return;
                }
                for (int i = 0; i < mList_scan.size(); i++) {
                    QuickMoveStoreScanListModle modle = (QuickMoveStoreScanListModle) mList_scan.get(i);
                    if (modle.isSelect && StringUtil.isSame(modle.storename, tv_moveInwhidName.getText().toString())) {
                        ToastUtil.showToast("所选择的移出仓不能和移入仓相同");
                        return;
                    }
                }
                for (int i = 0; i < mList_scan.size(); i++) {
                    if (((QuickMoveStoreScanListModle) mList_scan.get(i)).isSelect) {
                        allMoveProdInfo(dtprods, dialog);
                        return;
                    }
                }
                ToastUtil.showToast("还没有选择任何一个移出仓库！");
            }
        });
        // Opens the destination picker with the first product's id as the default id. A pick
        // updates the name, assignSkidId and the saved per-user keys, and sets et_skid to the
        // store's stkid.
        rl_tv_moveInwhid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog loadDialog1 = loadDialog;
                String defaultId = (dtprods != null && dtprods.size() != 0) ? dtprods.get(0).id : "";
                WhidInterfaceModle whidInterfaceModle = new WhidInterfaceModle() {
                    @Override
                    public void sucess(CangModle cangModle) {
                        tv_moveInwhidName.setText(cangModle.getName());
                        assignSkidId = StringUtil.parseEmpty(cangModle.getId());
                        new SharedPreferencesHelper(QuickMoveStoreListActivity.this).putString("QUICKMOVESTOREWHIDNAME" + mUser.userid, cangModle.getName());
                        new SharedPreferencesHelper(QuickMoveStoreListActivity.this).putString("QUICKMOVESTOREWHIDID" + mUser.userid, assignSkidId);
                        et_skid.setText(StringUtil.parseEmpty(cangModle.stkid));
                    }

                    @Override
                    public void failue() {

                    }
                };
                SelectPicPopupWindow02 menuWindow02 = new SelectPicPopupWindow02(QuickMoveStoreListActivity.this, 4, loadDialog1, defaultId, whidInterfaceModle);
                menuWindow02.showAtLocation((View) view.findViewById(R.id.rl_tv_moveInwhid), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
        });
        // Camera scan for the target location. While this dialog shows, onActivityResult puts the
        // result into et_skid. The counter makes the capture screen start only on the first
        // permission callback.
        img_skid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                int sucessTP[] = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0] += 1;
                        if (sucessTP[0] == 1) {
                            Intent intent1 = new Intent(QuickMoveStoreListActivity.this, MipcaActivityCapture.class);
                            intent1.putExtra("ignorecomparenum", 1);
                            startActivityForResult(intent1, 99);
                        }
                    }
                });
            }
        });
        tv_newSkid.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                stkShelfActionGetUserParameter();
            }
        });
        // Fills the totals line once when the dialog opens, after tv_allNums has been bound;
        // setAllNums writes into that view.
        setAllNums();
    }

    /**
     * Rebuilds mList_scanTemps from mList_scan. For each selected product, every store row whose
     * prodid equals that product's id is copied in. When dtprods is null, the list is left empty.
     */
    public void getProdWhids(List<QuickMoveStoreScanListModle> dtprods) {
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
     * Counts the selected rows in all of mList_scan, not only the rows shown for the current
     * product, and sums their moveNums. For example, two selected rows with moveNums "3" and "2.5"
     * show 2 rows and 5.5 units.
     */
    public void setAllNums() {
        double totalProdNums = 0.00;
        double totalMoveNums = 0.00;
        for (int i = 0; i < mList_scan.size(); i++) {
            QuickMoveStoreScanListModle modle = (QuickMoveStoreScanListModle) mList_scan.get(i);
            if (modle.isSelect) {
                totalProdNums += 1;
                totalMoveNums += MyIntegerUtils.parseDouble(modle.moveNums);
            }
        }
        tv_allNums.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_quickmove_storelist_total), StringUtil.subZeroAndDot(totalProdNums + ""), StringUtil.subZeroAndDot(totalMoveNums + ""))));
    }

    /**
     * Callback used by getDefaultStkid to return the location id found for a store name.
     */
    public interface IGetDefaultStkid {
        void getStkid(String stkid);
    }

    /**
     * 查询详情
     */
    public void getProdScanInfoDetails() {
        // The loading dialog opened here is closed in both the success and failure branches of
        // GetProdScanInfoDetails.
        showLoadDialog();
        Paramats paramats = new Paramats("StkMoveAction.GetProductByBarcode", mUser.rentid);
        paramats.setParameter("keyword", keywordStr);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetProdScanInfoDetails(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Handles the barcode lookup result: dtprod holds the matching products and dtStore holds the
     * per-store stock rows.
     */
    private class GetProdScanInfoDetails extends DefaultHttpCallback {
        public GetProdScanInfoDetails(Context _context) {
            super(_context);
        }

        @Override
        public void onResponseSuccess(String message) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(message, ReturnValue.class);
            List<QuickMoveStoreScanListModle> dtproods = person.getPersons("dtprod", QuickMoveStoreScanListModle.class);
            List<QuickMoveStoreScanListModle> dtStore = person.getPersons("dtStore", QuickMoveStoreScanListModle.class);
            // A missing product list becomes an empty list. The first product is marked selected,
            // so getProdWhids can show its stores at once.
            if (dtproods == null) {
                dtproods = new ArrayList<QuickMoveStoreScanListModle>();
            }
            if (dtproods.size() != 0) {
                dtproods.get(0).isSelect = true;
            }
            mList_scan.clear();
            // Each row's movable quantity starts at its full cansale, and rows with cansale zero
            // or below are dropped. For example, cansale "4" is kept with moveNums "4", and "0" is
            // skipped.
            for (int i = 0; dtStore != null && i < dtStore.size(); i++) {
                dtStore.get(i).moveNums = dtStore.get(i).cansale;
                if (MyIntegerUtils.parseDouble(dtStore.get(i).cansale) > 0) {
                    mList_scan.add(dtStore.get(i));
                }
            }
            // Rows whose storename equals the last source store saved after a successful move are
            // preselected, so a repeat move from the same store needs no extra tap.
            String lastWhid = new SharedPreferencesHelper(QuickMoveStoreListActivity.this).getString("QUICKMOVESTOREWHIDIDLAST" + mUser.userid);
            for (int i = 0; i < mList_scan.size(); i++) {
                QuickMoveStoreScanListModle model = (QuickMoveStoreScanListModle) mList_scan.get(i);
                if (StringUtil.isSame(model.storename, !StringUtil.isEmpty(lastWhid) ? lastWhid : "")) {
                    model.isSelect = true;
                }
            }
            // The dialog opens even when no products or stores came back; lisnerItemScan then
            // shows its empty-state placeholder.
            showScanDialog(dtproods);
        }

        @Override
        public void onResponseFailed(String message) {
            dismissLoadDialog();
            ReturnValue personr = GsonUtil.getPerson(message, ReturnValue.class);
            if (personr != null) {
                ToastUtil.showToast(QuickMoveStoreListActivity.this, personr.Message);
            } else {
                ToastUtil.showToast(QuickMoveStoreListActivity.this, getString(R.string.server_error));
            }
            // On failure the store rows are cleared, so rows from an earlier lookup cannot be
            // shown or submitted.
            mList_scan.clear();
        }
    }

    /**
     * Callback for creating the shelf range. It keeps the new-shelf dialog so it can close it
     * after success.
     */
    private class AddManyShelfListener extends DefaultHttpCallback {
        Dialog dialog;

        public AddManyShelfListener(Context _context, Dialog _dialog) {
            super(_context);
            this.dialog = _dialog;
        }

        @Override
        public void onResponseSuccess(String message) {
            dismissLoadDialog();
            // Records the batch shelf creation with the two analytics event calls.
            MobclickAgent.onEvent(QuickMoveStoreListActivity.this, "storage_batch", UmengparameterUtils.setParameter());
            StatService.onEvent(QuickMoveStoreListActivity.this, "storage_batch", "storage_batch", 1, UmengparameterUtils.setParameter());
            //保存条形码 调用打印
            ReturnValue rv;
            rv = GsonUtil.getPerson(message, ReturnValue.class);
            // The response field lstShelfName is a JSON array of the created location names, which
            // Gson parses into a list of strings.
            String json = rv.getDataFieldValue("lstShelfName");
            List<String> skidNos = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            if (rv != null) {
                ToastUtil.showToast(rv.Message);
            }
            // When the print box is ticked, the dialog is closed and one Produce is built per
            // created name, tagged with the warehouse name from tv_whid. These are passed to the
            // print screen as a TYPE_SKID job. Otherwise the dialog is simply closed.
            if (ck != null && ck.isChecked()) {
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
                Intent intent = new Intent(QuickMoveStoreListActivity.this, WifiPrintsActivity.class);
                List<Produce> producelist = new ArrayList<>();
                for (int i = 0; skidNos != null && i < skidNos.size(); i++) {
                    String skidno = skidNos.get(i);
                    String whName = StringUtil.parseEmpty(tv_whid.getText().toString());
                    Produce produce = new Produce();
                    produce.name = skidno;
                    produce.storename = whName;
                    produce.detailMaps.put("name", skidno);
                    produce.detailMaps.put("storename", whName);
                    producelist.add(produce);
                }
                intent.putExtra("data", (Serializable) producelist);
                intent.putExtra("TYPE_PRINT", "TYPE_SKID");
                startActivity(intent);
            } else {
                if (dialog != null && dialog.isShowing() && !isFinishing()) {
                    dialog.dismiss();
                }
            }
        }

        @Override
        public void onResponseFailed(String message) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(message, ReturnValue.class);
            if (person != null && !StringUtil.isEmpty(person.Message)) {
                ToastUtil.showToast(QuickMoveStoreListActivity.this, person.Message);
            } else {
                ToastUtil.showToast(QuickMoveStoreListActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Callback for the user parameter request. Success stores isChangeShelf and opens the dialog.
     * Failure shows a toast and still opens the dialog, which keeps whatever isChangeShelf value
     * was set before.
     */
    private class StkShelfActionGetUserParameter extends DefaultHttpCallback {
        public StkShelfActionGetUserParameter(Context _context) {
            super(_context);
        }

        @Override
        public void onResponseSuccess(String message) {
            dismissLoadDialog();
            ReturnValue rp = GsonUtil.getPerson(message, ReturnValue.class);
            isChangeShelf = rp.getDataFieldValue("isChangeShelf");
            newSkidDialog();
        }

        @Override
        public void onResponseFailed(String message) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(message, ReturnValue.class);
            if (person != null && !StringUtil.isEmpty(person.Message)) {
                ToastUtil.showToast(QuickMoveStoreListActivity.this, person.Message);
            } else {
                ToastUtil.showToast(QuickMoveStoreListActivity.this, getString(R.string.server_error));
            }
            newSkidDialog();
        }
    }

    /**
     * Builds one transfer row per selected store row across all of mList_scan, including rows of
     * products not currently shown. Each row takes its quantity from moveNums and its source from
     * the row's whid and stkid. Its destination is assignSkidId plus the et_skid text. The rows
     * are serialized with fastjson under "table", and smid "0" is sent with them.
     */
    public void allMoveProdInfo(List<QuickMoveStoreScanListModle> dtprods, final Dialog dialog) {
        showLoadDialog();
        Paramats paramats = new Paramats("StkMoveAction.InsertMoveByTransferSilo", mUser.rentid);
        paramats.setParameter("smid", "0");
        paramats.setParameter("inwhid", assignSkidId);
        List<QuickMoveStoreParmtModle> parmtList = new ArrayList<QuickMoveStoreParmtModle>();
        for (int i = 0; i < mList_scan.size(); i++) {
            QuickMoveStoreScanListModle seach = (QuickMoveStoreScanListModle) mList_scan.get(i);
            if (seach.isSelect) {
                QuickMoveStoreParmtModle parmtModle = new QuickMoveStoreParmtModle();
                parmtModle.prodId = ((QuickMoveStoreScanListModle) mList_scan.get(i)).prodid;
                parmtModle.prodname = ((QuickMoveStoreScanListModle) mList_scan.get(i)).name;
                parmtModle.fqty = seach.moveNums;
                parmtModle.outwhid = seach.whid;
                parmtModle.outstkid = seach.stkid;
                parmtModle.inwhid = assignSkidId;
                parmtModle.instkid = et_skid.getText().toString();
                parmtList.add(parmtModle);
            }
        }
        paramats.setParameter("table", JSON.toJSON(parmtList));
        ApiCaller2 apiCaller2 = new ApiCaller2(new AllMoveProdInfo(QuickMoveStoreListActivity.this, dialog));
        apiCaller2.entrace(Constant.getErpUrl(QuickMoveStoreListActivity.this), paramats, QuickMoveStoreListActivity.this, false);
    }

    /**
     * Callback for the transfer. It closes the scan dialog, remembers the source store, and opens
     * the new move document.
     */
    private class AllMoveProdInfo extends DefaultHttpCallback {
        Dialog dialog;

        public AllMoveProdInfo(Context _context, Dialog _dialog) {
            super(_context);
            this.dialog = _dialog;
        }

        @Override
        public void onResponseSuccess(String message) {
            dismissLoadDialog();
            if (!isFinishing() && dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            ReturnValue rv = null;
            rv = GsonUtil.getPerson(message, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(QuickMoveStoreListActivity.this, rv.Message);
            }
            // Saves the storename of the first selected row as the last source store. The next
            // lookup uses it to preselect that store.
            for (int i = 0; i < mList_scan.size(); i++) {
                QuickMoveStoreScanListModle seach = (QuickMoveStoreScanListModle) mList_scan.get(i);
                if (seach.isSelect) {
                    new SharedPreferencesHelper(QuickMoveStoreListActivity.this).putString("QUICKMOVESTOREWHIDIDLAST" + mUser.userid, seach.storename);
                    break;
                }
            }

            // The detail screen receives the new document id (mid) and number (docno) from the
            // response, together with the isQuickMove flag.
            Intent intent = new Intent(QuickMoveStoreListActivity.this, MoveStoreListDetailActivity.class);
            MoveStoreListModle moveStoreListModle = new MoveStoreListModle();
            String mid = rv.getDataFieldValue("mid");
            String code = rv.getDataFieldValue("docno");
            moveStoreListModle.id = mid;
            moveStoreListModle.docno = code;
            intent.putExtra("moveStoreListModle", moveStoreListModle);
            intent.putExtra("isQuickMove", true);
            startActivity(intent);
        }

        @Override
        public void onResponseFailed(String message) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(message, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(QuickMoveStoreListActivity.this, person.Message);
            } else {
                ToastUtil.showToast(QuickMoveStoreListActivity.this, getString(R.string.server_error));
            }
        }
    }


    /**
     * Fetches the stores and their location ids for a product. The callback calls the listener for
     * every returned store whose name equals whName, so if several match, the last call sets
     * et_skid.
     */
    public void getDefaultStkid(String whName, String prodid, IGetDefaultStkid iGetDefaultStkid) {
        showLoadDialog();
        Paramats paramats = new Paramats("CommonAction.GetStoreAndStkIdList", mUser.rentid);
        paramats.setParameter("prodId", prodid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new ActivityCutMainAddListener(this, iGetDefaultStkid, whName));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Callback for getDefaultStkid. It keeps the listener and the store name to match against the
     * returned "table" rows.
     */
    class ActivityCutMainAddListener extends DefaultHttpCallback {
        IGetDefaultStkid iGetDefaultStkid;
        String whName;

        public ActivityCutMainAddListener(Context _context, IGetDefaultStkid iGetDefaultStkid, String whName) {
            super(_context);
            this.iGetDefaultStkid = iGetDefaultStkid;
            this.whName = whName;
        }

        @Override
        public void onResponseSuccess(String message) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(message, ReturnValue.class);
            if (rv != null) {
                List<CangModle> cangModles = rv.getPersons("table", CangModle.class);
                if (cangModles != null && cangModles.size() != 0) {
                    for (int i = 0; i < cangModles.size(); i++) {
                        if (StringUtil.isSame(cangModles.get(i).getName(), whName)) {
                            if (iGetDefaultStkid != null) {
                                iGetDefaultStkid.getStkid(cangModles.get(i).stkid);
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String message) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(message, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99) {// 处理扫描结果（在界面上显示）
            if (resultCode == Activity.RESULT_OK && data != null) {
                String resultBarCode = data.getStringExtra("productId");
                if (resultBarCode != null) {
                    // Same routing as hardware scans: a result that arrives while the scan dialog
                    // is open fills the target location, and otherwise it starts a new product
                    // lookup.
                    if (dialogScan != null && dialogScan.isShowing()) {
                        et_skid.setText(resultBarCode);
                        return;
                    }
                    et_editText.setText(resultBarCode);
                    keywordStr = et_editText.getText().toString();
                    getProdScanInfoDetails();
                } else {
                    ToastUtil.showToast(this, "未扫到任何信息！");
                }
            }
        } else if (requestCode == 4) {
            if (data != null) {
                CangkuModel cangkuModel = (CangkuModel) data.getSerializableExtra("cangkuModel");
                tv_whid.setText(cangkuModel.name);
                whidOnlyId = cangkuModel.id;
            }
        }
    }
}
