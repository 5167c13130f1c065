/*
 * Runs a shelf reorganisation screen in which the user first confirms a target warehouse in a
 * start dialog, then enters a shelf code, then enters part barcodes that are checked against that
 * warehouse and shelf on the server. Codes can come from the text field, from a scanner broadcast
 * registered in onResume and removed in onPause, or from the camera screen's result, and all three
 * paths apply the same rule: while the shelf label holds only "货架：" the code becomes the shelf,
 * otherwise it goes to getSaoMaPeis. A successful scan adds a row to listHuoJias directly. A
 * failed scan with State 4 opens a multi-choice dialog leading to getYiCangOrXin, and State 2 or 3
 * opens a confirm dialog leading to getXiuGaiHuoJia; each of those also appends rows on success.
 * The callbacks share nowCangId, the label texts, listPeiModles, its index-parallel selection list
 * users, and listHuoJias.
 */
package com.synetec.handscannerupdate.warehouse;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.mymodle.HuoJiaInfoModle;
import com.synetec.handscannerupdate.mymodle.PeiInfoModles;
import com.synetec.handscannerupdate.warehouse.model.DtProducts;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;


/**
 * Implements View.OnClickListener so the back button, camera button and the two reset links share
 * the onClick switch below.
 */
public class StorageDullActivity extends BaseActivity implements View.OnClickListener {

    RelativeLayout rl_back;
    TextView title;
    EditText et_editText;
    RelativeLayout rl_search;
    ImageView img_saoMaTianJia;
    ListView listView;

    /**
     * Shows listHuoJias, the rows recorded during this session; it is rebuilt only through
     * notifyDataSetChanged after the list changes.
     */
    MyAdapter mAdapter;

    /**
     * Start dialog for choosing the warehouse; the field is reassigned on each showDialogStart
     * call and is the dialog that keylistener checks and dismisses.
     */
    Dialog dialogHandle;
    Dialog dialogHandleMore;

    /**
     * These values equal the HuoJiaInfoModle.key values the callbacks write: 1 for a selected
     * entry of btntype "1", 2 for a selected btntype "0" entry or a single shelf update, and 3 for
     * a direct scan success.
     */
    final int TYPE_1 = 1;
    final int TYPE_2 = 2;
    final int TYPE_3 = 3;

    /**
     * Hidden once a warehouse is confirmed, at the same moment lr_congZhiCang is shown.
     */
    TextView tv_shuoMing;
    LinearLayout lr_congZhiCang;
    TextView tv_cang;
    TextView tv_cangCongZhi;
    /**
     * Its text doubles as state: trimmed text equal to "货架：" means no shelf yet, otherwise the
     * text with "货架：" removed is sent as targetStkid.
     */
    TextView tv_huoJia;
    TextView tv_huoJiaCongZhi;

    /**
     * Lives inside the start dialog and is reassigned each time that dialog is built; its text is
     * both the display and the "warehouse chosen" check.
     */
    TextView tv_cangKuStart;
    /**
     * Lives in the multi-choice dialog and shows how many entries are currently selected.
     */
    TextView tv_chuLiNums;

    /**
     * Id of the warehouse picked in the store list; it is sent as targetStoreId or storeId and
     * stays unchanged until another store is picked.
     */
    String nowCangId = "";

    MyAdapterMore aAdapterMore;

    /**
     * Rows for mAdapter; appended by the three response callbacks and cleared when the warehouse
     * is reset.
     */
    List<HuoJiaInfoModle> listHuoJias = new ArrayList<>();
    /**
     * Candidate entries from the latest failed scan response; cleared at the start of each
     * GetSaoMaPeis failure before being refilled.
     */
    List<PeiInfoModles> listPeiModles = new ArrayList<>();
    /**
     * Selection state for listPeiModles, matched by index; rebuilt in lisnerItemMore so both lists
     * have the same size.
     */
    List<User> users = new ArrayList<>();

    /**
     * Opens the start dialog straight away, so no scan can be sent before a warehouse choice is
     * attempted.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_storedull);

        initView();
        showDialogStart();
    }


    /**
     * Binds the views, hides the search row, and routes text-field input through the same
     * shelf-or-part rule as the other scan sources.
     */
    public void initView() {
        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("货架盘整");
        rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        rl_back.setOnClickListener(this);
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setVisibility(View.GONE);
        et_editText = (EditText) findViewById(R.id.et_editText);
        et_editText.setHint("请输入配件条码");
        // The value handed to sucess is treated as the entered code via its toString.
        editSearchKey(this, et_editText, new BaseResult() {
            @Override
            public void sucess(Object object) {
                LogFactory.createLog().i("扫码枪");

                // A bare "货架：" label means this value is the shelf; the label is refilled from a
                // format resource and the field is cleared for the first part code.
                if ("货架：".equals(tv_huoJia.getText().toString().trim())) {
                    tv_huoJia.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_storage_dull_shelves), object.toString())));
                    et_editText.setHint("请输入配件条码");
                    et_editText.setText("");
                } else {
                    // Empty input is ignored; otherwise the shelf is read back from the label, so
                    // a label of "货架：A-01" yields targetStkid "A-01".
                    if (!"".equals(object.toString())) {
                        getSaoMaPeis(object.toString(), nowCangId,tv_huoJia.getText().toString().trim().replaceAll("货架：",""));
                    }
                }
            }

            @Override
            public void failue() {

            }
        });

        img_saoMaTianJia = (ImageView) findViewById(R.id.img_saoMaTianJia);
        img_saoMaTianJia.setOnClickListener(this);

        listView = (ListView) findViewById(R.id.listView);

        tv_shuoMing = (TextView) findViewById(R.id.tv_shuoMing);
        lr_congZhiCang = (LinearLayout) findViewById(R.id.lr_congZhiCang);
        tv_cang = (TextView) findViewById(R.id.tv_cang);
        tv_cangCongZhi = (TextView) findViewById(R.id.tv_cangCongZhi);
        tv_cangCongZhi.setOnClickListener(this);
        tv_huoJia = (TextView) findViewById(R.id.tv_huoJia);
        tv_huoJiaCongZhi = (TextView) findViewById(R.id.tv_huoJiaCongZhi);
        tv_huoJiaCongZhi.setOnClickListener(this);

        // aAdapterMore is replaced again in lisnerItemMore each time the multi-choice dialog is
        // built.
        mAdapter = new MyAdapter();
        aAdapterMore = new MyAdapterMore();
        listView.setAdapter(mAdapter);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered on each resume and unregistered in onPause, so hardware scans only reach this
        // screen while it is in the foreground.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String barCode, String barcodePIDStr, String boxCode, String batchCode, String exFld) {

                if ("货架：".equals(tv_huoJia.getText().toString().trim())) {
                    tv_huoJia.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_storage_dull_shelves), barCode)));
                    et_editText.setHint("请输入配件条码");
                    et_editText.setText("");
                } else {
                    if (!"".equals(barCode)) {
                        // Same shelf-or-part rule as the text field; an empty barCode is dropped.
                        getSaoMaPeis(barCode, nowCangId,tv_huoJia.getText().toString().trim().replaceAll("货架：",""));
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2();
    }

    /**
     * Holds the last value returned by the camera screen.
     */
    String barcode = "";

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the camera screen with request code 99, which onActivityResult matches; the
            // counter array is new on each click, so one click opens at most one camera screen.
            case R.id.img_saoMaTianJia:
                // the permission callback may fire more than once; open the scanner only the first time
                int[] sucessTP = new int[]{0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(StorageDullActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            startActivityForResult(intent, 99);
                        }
                    }
                });

                break;
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            // Warehouse reset: clears the label and the recorded rows and reopens the start
            // dialog; the start dialog's OK then puts the shelf label back to its bare prefix.
            case R.id.tv_cangCongZhi:
                tv_cang.setText("仓库：   ");
                showDialogStart();
                listHuoJias.clear();
                mAdapter.notifyDataSetChanged();
                et_editText.setHint("请输入配件条码");
                break;
            // Shelf reset: the trailing space is removed by trim, so the label compares equal to
            // "货架：" and the next code becomes the new shelf.
            case R.id.tv_huoJiaCongZhi:
                tv_huoJia.setText("货架： ");
                et_editText.setHint("请输入货架条码");
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds a fresh start dialog each call, sized to 90% of the display width (a 1080 px display
     * gives 972 px), with keylistener attached.
     */
    public void showDialogStart() {
        dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_storagedull, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        dialogHandle.show();

        lisnerItemStart(view, dialogHandle);
        Display d = this.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(p);
        dialogHandle.setOnKeyListener(keylistener);
        // With cancel disabled the dialog stays open on outside touches, and the back key is
        // handled only by keylistener.
        dialogHandle.setCancelable(false);
    }

    /**
     * Loads the available stores, shows them in a picker, and on a pick stores the id in nowCangId
     * and the name in the start dialog; the loading dialog is closed on both success and failure.
     */
    private void getWareHouse() {
        showLoadDialog();
        CommonWarehouse.getAvailableStrores(2, this, mUser, new BaseResult() {
            @Override
            public void sucess(Object object) {
                dismissLoadDialog();
                // The result object is cast to a list of DtProducts, which the picker displays and
                // returns one of.
                ArrayList<DtProducts> storelist = (ArrayList<DtProducts>) object;
                DialogUtil.initDialog(StorageDullActivity.this, storelist, 0, new BaseResult() {
                    @Override
                    public void sucess(Object object) {
                        DtProducts store = (DtProducts) object;
                        nowCangId=store.id;
                        tv_cangKuStart.setText(store.name);
                    }

                    @Override
                    public void failue() {

                    }
                });
            }

            @Override
            public void failue() {
                dismissLoadDialog();
            }
        });
    }

    /**
     * Wires the start dialog: both the warehouse text and its search row open the store picker,
     * and OK only proceeds once a warehouse name is present.
     */
    public void lisnerItemStart(View view, final Dialog dialogHandle) {
        tv_cangKuStart = (TextView) view.findViewById(R.id.tv_cangKu);
        tv_cangKuStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWareHouse();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        view.findViewById(R.id.rl_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getWareHouse();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        view.findViewById(com.mj_library.R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty name means nothing was picked, so a toast is shown and the dialog stays
                // open.
                if ("".equals(tv_cangKuStart.getText().toString())) {
                    ToastUtil.showToast("请先指定目标仓库");
                } else {
                    tv_shuoMing.setVisibility(View.GONE);
                    lr_congZhiCang.setVisibility(View.VISIBLE);
                    // The warehouse label is later read back with "仓库：" removed, for the target
                    // warehouse text and the rows added after a move.
                    tv_cang.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_storage_dull_warehouse), tv_cangKuStart.getText().toString())));
                    // Bare prefix marks the shelf as not yet given, so the next scanned code is
                    // taken as the shelf.
                    tv_huoJia.setText("货架：");
                    et_editText.setHint("请输入货架条码");
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    // back key on the start dialog closes the whole screen
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override

        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {


            // Acts only on the first back event, ignoring auto-repeats while the key is held, and
            // consumes it with true so the dialog's default back handling never runs.
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

                // Closes the start dialog before finishing, so the dialog is not left attached to
                // a finishing activity.
                if (dialogHandle != null && dialogHandle.isShowing()) {

                    dialogHandle.dismiss();

                    finish();

                }

                return true;

            }

            return false;

        }

    };

    /**
     * Shows the multi-choice dialog with the number of pending entries; it expects listPeiModles
     * to hold at least one entry because lisnerItemMore reads index 0.
     */
    public void showDialogMore() {
        dialogHandleMore = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_storagedull_more, null);

        TextView tv_peiInfoNums = (TextView) view.findViewById(R.id.tv_peiInfoNums);
        // For three entries the message reads "此配件存在3个待处理,请指定具体操作".
        tv_peiInfoNums.setText("此配件存在" + listPeiModles.size() + "个待处理,请指定具体操作");
        dialogHandleMore.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandleMore.setContentView(view);
        if (!dialogHandleMore.isShowing()) {
            dialogHandleMore.show();
        }

        lisnerItemMore(view, dialogHandleMore);
        Display d = this.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialogHandleMore.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        dialogHandleMore.getWindow().setAttributes(p);
    }

    /**
     * Fills the dialog header from the first entry, rebuilds the users selection list, and binds
     * the entry list to a new MyAdapterMore.
     */
    public void lisnerItemMore(View view, final Dialog dialogHandle) {
        final ScrollView scrollView = (ScrollView) view.findViewById(com.mj_library.R.id.scrollView);

        ImageView img_imageTitle = (ImageView) view.findViewById(R.id.img_imageTitle);
        TextView tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
        TextView tv_nameInfo = (TextView) view.findViewById(R.id.tv_nameInfo);
        ListView moreCangListView = (ListView) view.findViewById(R.id.moreCangListView);
        tv_chuLiNums = (TextView) view.findViewById(R.id.tv_chuLiNums);
        moreCangListView.setFocusable(false);
        TextView tv_muBiaoCang = (TextView) view.findViewById(R.id.tv_muBiaoCang);
        TextView tv_muBiaoHuoJia = (TextView) view.findViewById(R.id.tv_muBiaoHuoJia);
        TextView tv_chuLi = (TextView) view.findViewById(R.id.tv_chuLi);
        TextView tv_cancle = (TextView) view.findViewById(com.mj_library.R.id.tv_cancle);

        // let the inner list scroll inside the dialog's ScrollView
        moreCangListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // While a finger is down the ScrollView is asked not to intercept, and on release
                // interception is allowed again; returning false leaves the list's own touch
                // handling in place.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                } else {
                    scrollView.requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        // Closes the dialog, then sends the batch request only if at least one entry is selected,
        // otherwise shows a toast; the loop stops at the first selected entry it finds.
        tv_chuLi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                for (int i = 0; i < users.size(); i++) {
                    if (users.get(i).selectBackground == R.drawable.textround05) {
                        getYiCangOrXin();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                ToastUtil.showToast("还未选择任何的移仓或改货架");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // An empty image path shows the bundled placeholder; any other value is loaded through
        // MyUILUtils.
        if ("".equals(listPeiModles.get(0).defaultimage)) {
            img_imageTitle.setBackgroundDrawable(getResources().getDrawable(R.mipmap.a11111111));
        } else {
            MyUILUtils.displayImage(listPeiModles.get(0).defaultimage, img_imageTitle);
        }
        tv_name.setText(listPeiModles.get(0).name + "  " + listPeiModles.get(0).code);
        tv_nameInfo.setText(listPeiModles.get(0).drawingno + "  " + listPeiModles.get(0).fitcarname + "  " + listPeiModles.get(0).addressname + "  " + listPeiModles.get(0).spec + "  " + listPeiModles.get(0).featurecodes);

        // The target warehouse and shelf come from the main labels with their prefixes removed, so
        // the dialog matches what the request will send.
        tv_muBiaoCang.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_storage_dull_target_warehouse), tv_cang.getText().toString().trim().replaceAll("仓库：", ""))));
        tv_muBiaoHuoJia.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_storage_dull_target_shelves), tv_huoJia.getText().toString().trim().replaceAll("货架：", ""))));

        // One unselected state per entry, so users.get(i) always refers to listPeiModles.get(i).
        users.clear();
        for (int i = 0; i < listPeiModles.size(); i++) {
            User user = new User(R.drawable.textroundhui1, R.color.color_danBlack);
            users.add(user);
        }

        // entries of type "0" start out selected
        for (int i = 0; i < listPeiModles.size(); i++) {
            if ("0".equals(listPeiModles.get(i).btntype)) {
                users.get(i).selectBackground = R.drawable.textround05;
                users.get(i).textColor = com.mj_library.R.color.color_white;
            }
        }

        // A new adapter so the list binds the freshly rebuilt users state.
        aAdapterMore = new MyAdapterMore();
        moreCangListView.setAdapter(aAdapterMore);
    }


    /**
     * Confirm dialog for a single shelf change; unlike the start dialog it keeps the default
     * cancel behaviour and has no key listener.
     */
    public void showDialogSame() {
        final Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_storagedull_same, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        dialogHandle.show();
        lisnerItemshowDialogSame(view, dialogHandle);
        Display d = this.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialogHandle.getWindow().getAttributes();
        p.width = (int) (d.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(p);

    }

    /**
     * Shows the first entry's image, name and details; confirming closes the dialog and sends the
     * shelf update.
     */
    public void lisnerItemshowDialogSame(View view, final Dialog dialogHandle) {
        ImageView img_imageTitle = (ImageView) view.findViewById(R.id.img_imageTitle);
        TextView tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
        TextView tv_nameInfo = (TextView) view.findViewById(R.id.tv_nameInfo);
        View tv_xiuGai = view.findViewById(R.id.tv_xiuGai);
        View tv_cancle = view.findViewById(com.mj_library.R.id.tv_cancle);

        tv_xiuGai.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                getXiuGaiHuoJia();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        if ("".equals(listPeiModles.get(0).defaultimage)) {
            img_imageTitle.setBackgroundDrawable(getResources().getDrawable(R.mipmap.a11111111));
        } else {
            MyUILUtils.displayImage(listPeiModles.get(0).defaultimage, img_imageTitle);
        }
        tv_name.setText(listPeiModles.get(0).name + "  " + listPeiModles.get(0).code);
        tv_nameInfo.setText(listPeiModles.get(0).drawingno + "  " + listPeiModles.get(0).fitcarname + "  " + listPeiModles.get(0).addressname + "  " + listPeiModles.get(0).spec + "  " + listPeiModles.get(0).featurecodes);
    }


    /**
     * Sends the scanned code with the target warehouse id and shelf; the answer goes to
     * GetSaoMaPeis, where a failure response carrying a State selects which dialog opens.
     */
    public void getSaoMaPeis(String barCode,String muBiaoCangId, String muBiaoHuoJiaWei) {
        Log.e("手机助手打印--", "barCode===getSaoMaPeis====" + barCode);
        showLoadDialog();
        Paramats paramats = new Paramats("StkMoveAction.ScanProductByCode", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        // The barcode passes through StringUtil.parseEmpty before being sent.
        paramats.setParameter("barCode", StringUtil.parseEmpty(barCode));
        paramats.setParameter("targetStoreId", muBiaoCangId);
        paramats.setParameter("targetStkid", muBiaoHuoJiaWei);
        ApiCaller2 caller = new ApiCaller2(new GetSaoMaPeis(this));
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Sends one batch request for the first entry's prodid, splitting the selected entries by
     * btntype into two comma-separated whid lists.
     */
    public void getYiCangOrXin() {
        showLoadDialog();
        Paramats paramats = new Paramats("StkMoveAction.BatchMoveOrUpdate", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        if (listPeiModles.size() != 0) {
            paramats.setParameter("prodId", listPeiModles.get(0).prodid);
        }
        paramats.setParameter("targetStoreId", nowCangId);
        paramats.setParameter("targetStkid", tv_huoJia.getText().toString().trim().replaceAll("货架：", ""));

        StringBuffer buffer = new StringBuffer();
        StringBuffer buffer2 = new StringBuffer();

        // Example: selected entries with whid 11 (btntype "0"), 12 ("1") and 13 ("0") give
        // srcUpdateStores "11,13" and srcMoveStores "12"; each parameter is re-set after every
        // append with the trailing comma cut off, and one with no matching entries is never set.
        for (int i = 0; i < listPeiModles.size(); i++) {
            if (users.get(i).selectBackground==R.drawable.textround05){
                if ("0".equals(listPeiModles.get(i).btntype)) {
                    buffer2.append(listPeiModles.get(i).whid);
                    buffer2.append(",");
                    paramats.setParameter("srcUpdateStores", buffer2.substring(0, buffer2.length() - 1));
                } else if ("1".equals(listPeiModles.get(i).btntype)) {
                    buffer.append(listPeiModles.get(i).whid);
                    buffer.append(",");
                    paramats.setParameter("srcMoveStores", buffer.substring(0, buffer.length() - 1));
                }
            }

        }

        ApiCaller2 caller = new ApiCaller2(new GetYiCangOrXin(this));
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Sends a shelf update for the first entry's prodid in the current warehouse, with the shelf
     * read from the label; GetXiuGaiHuoJia handles the answer.
     */
    public void getXiuGaiHuoJia() {
        showLoadDialog();
        Paramats paramats = new Paramats("StkMoveAction.UpdateStkid", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        if (listPeiModles.size() != 0) {
            paramats.setParameter("prodId", listPeiModles.get(0).prodid);
        }
        paramats.setParameter("storeId", nowCangId);
        paramats.setParameter("targetStkid", tv_huoJia.getText().toString().trim().replaceAll("货架：", ""));

        ApiCaller2 caller = new ApiCaller2(new GetXiuGaiHuoJia(this));
        caller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Handles only request code 99 with RESULT_OK; any other result, including a cancelled camera
     * screen, is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned value arrives in the "productId" extra.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            barcode = data.getStringExtra("productId");
            if (barcode != null) {
                // The code is shown in the field first; the shelf branch clears it again, while a
                // part code stays visible.
                et_editText.setText(barcode);

                if ("货架：".equals(tv_huoJia.getText().toString().trim())) {
                    tv_huoJia.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_storage_dull_shelves), barcode)));
                    et_editText.setHint("请输入配件条码");
                    et_editText.setText("");
                } else {
                   if (!"".equals(barcode.toString())){
                       getSaoMaPeis(barcode, nowCangId,tv_huoJia.getText().toString().trim().replaceAll("货架：",""));
                   }
                }
            } else {
                // A null extra means the camera screen returned no code.
                ToastUtil.showToast(this, "未扫到任何信息！");
            }

        }
    }

    /**
     * Renders listHuoJias with a separate layout for each row key.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listHuoJias.size();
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
        public int getViewTypeCount() {
            // Types 1 to 3 are used, and Android requires each type to lie below this count, so 4
            // covers them.
            return 4;
        }

        @Override
        public int getItemViewType(int position) {
            if (listHuoJias.get(position).key == 1) {
                return TYPE_1;
            }
            if (listHuoJias.get(position).key == 2) {
                return TYPE_2;
            }

            if (listHuoJias.get(position).key == 3) {
                return TYPE_3;
            }
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each type has its own layout and holder; ListView only recycles a view into a row of
            // the same type, so the tag always matches the layout.
            ViewHolder holder = null;
            int type = getItemViewType(position);
            if (convertView == null) {
                View view = null;

                switch (type) {
                    case TYPE_1:
                        holder = new ViewHolder();
                        view = LayoutInflater.from(StorageDullActivity.this).inflate(R.layout.item_storage_dull_yirack, null);
                        holder.tv_yi_name = (TextView) view.findViewById(R.id.tv_yi_name);
                        holder.tv_yiHuoJia = (TextView) view.findViewById(R.id.tv_yiHuoJia);
                        holder.tv_yi_yuanHuoJia = (TextView) view.findViewById(R.id.tv_yi_yuanHuoJia);
                        holder.tv_yi_muBiaoHuoJia = (TextView) view.findViewById(R.id.tv_yi_muBiaoHuoJia);
                        holder.tv_yi_nums = (TextView) view.findViewById(R.id.tv_yi_nums);
                        view.setTag(holder);
                        break;
                    case TYPE_2:
                        holder = new ViewHolder();
                        view = LayoutInflater.from(StorageDullActivity.this).inflate(R.layout.item_storage_dull_gairack, null);
                        holder.tv_gai_name = (TextView) view.findViewById(R.id.tv_gai_name);
                        holder.tv_gaiHuoJia = (TextView) view.findViewById(R.id.tv_gaiHuoJia);
                        holder.tv_gai_yuanHuoJia = (TextView) view.findViewById(R.id.tv_gai_yuanHuoJia);
                        holder.tv_gai_muBiaoHuoJia = (TextView) view.findViewById(R.id.tv_gai_muBiaoHuoJia);
                        view.setTag(holder);
                        break;
                    case TYPE_3:
                        holder = new ViewHolder();
                        view = LayoutInflater.from(StorageDullActivity.this).inflate(R.layout.item_storage_dull_jiarack, null);
                        holder.tv_jia_name = (TextView) view.findViewById(R.id.tv_jia_name);
                        holder.tv_addHuoJia = (TextView) view.findViewById(R.id.tv_addHuoJia);
                        holder.tv_jia_newHuoJia = (TextView) view.findViewById(R.id.tv_jia_newHuoJia);
                        view.setTag(holder);
                        break;
                }
                convertView = view;
            } else {
                switch (type) {
                    case TYPE_1:
                        holder = (ViewHolder) convertView.getTag();
                        break;
                    case TYPE_2:
                        holder = (ViewHolder) convertView.getTag();
                        break;
                    case TYPE_3:
                        holder = (ViewHolder) convertView.getTag();
                        break;
                }
            }

            // Key 1 rows show source warehouse and shelf, target warehouse and shelf, and the
            // quantity through MyStringUtil.SubZero; key 2 rows show source and target shelf; key
            // 3 rows show only the new shelf.
            switch (type) {
                case TYPE_1:

                    holder.tv_yi_name.setText(listHuoJias.get(position).peiCode + "  " + listHuoJias.get(position).peiName);
                    holder.tv_yi_yuanHuoJia.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_storage_dull_shelves_remove), listHuoJias.get(position).yuanCang +"  " +listHuoJias.get(position).yuanHuoJia)));
                    holder.tv_yi_muBiaoHuoJia.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_storage_dull_shelves_in), listHuoJias.get(position).muBiaoCang + " " + listHuoJias.get(position).muBiaoHuoJia)));
                    holder.tv_yi_nums.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_storage_dull_shelves_number), MyStringUtil.SubZero(listHuoJias.get(position).nums))));

                    break;
                case TYPE_2:
                    holder.tv_gai_name.setText(listHuoJias.get(position).peiCode + "  " + listHuoJias.get(position).peiName);
                    holder.tv_gai_yuanHuoJia.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_storage_dull_shelves_origin_shelves), listHuoJias.get(position).yuanHuoJia)));
                    holder.tv_gai_muBiaoHuoJia.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_storage_dull_target_shelves_black), listHuoJias.get(position).muBiaoHuoJia)));
                    break;
                case TYPE_3:
                    holder.tv_jia_name.setText(listHuoJias.get(position).peiCode + "  " + listHuoJias.get(position).peiName);
                    holder.tv_jia_newHuoJia.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_storage_dull_shelves_new_shelves), listHuoJias.get(position).muBiaoHuoJia)));
                    break;
            }
            return convertView;
        }
    }

    /**
     * Shared by all three row layouts; only the fields of the inflated type are filled.
     */
    class ViewHolder {
        TextView tv_yi_name;
        TextView tv_yiHuoJia;
        TextView tv_yi_yuanHuoJia;
        TextView tv_yi_muBiaoHuoJia;
        TextView tv_yi_nums;

        TextView tv_gai_name;
        TextView tv_gaiHuoJia;
        TextView tv_gai_yuanHuoJia;
        TextView tv_gai_muBiaoHuoJia;

        TextView tv_jia_name;
        TextView tv_addHuoJia;
        TextView tv_jia_newHuoJia;

    }

    /**
     * Lists the entries of the multi-choice dialog, one row per listPeiModles element, with a
     * button that toggles that entry in users.
     */
    class MyAdapterMore extends BaseAdapter {

        @Override
        public int getCount() {
            return listPeiModles.size();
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
            ViewHolderMore holder = null;
            if (convertView == null) {
                holder = new ViewHolderMore();
                convertView = LayoutInflater.from(StorageDullActivity.this).inflate(R.layout.item_stroragemore_cang, null);
                holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
                holder.tv_isYiRu = (TextView) convertView.findViewById(R.id.tv_isYiRu);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderMore) convertView.getTag();
            }
            // toggles selection of this entry
            holder.tv_isYiRu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The grey drawable marks an unselected entry and textround05 marks a selected
                    // one; each click swaps both the drawable and the text colour, then rebinds
                    // the list.
                    if (users.get(position).selectBackground == R.drawable.textroundhui1) {
                        users.get(position).selectBackground = R.drawable.textround05;
                        users.get(position).textColor = com.mj_library.R.color.color_white;

                    } else {
                        users.get(position).selectBackground = R.drawable.textroundhui1;
                        users.get(position).textColor = R.color.color_danBlack;
                    }
                    aAdapterMore.notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            // Shows the source warehouse name, its shelf and its stock quantity for this entry.
            holder.tv_name.setText("源仓：" + listPeiModles.get(position).storename + "," + listPeiModles.get(position).stkid + "           库存：" + listPeiModles.get(position).fqty);
            // btntype "0" labels the button "改货架" and "1" labels it "移入"; the same codes choose
            // the request parameter and the row key later.
            if ("0".equals(listPeiModles.get(position).btntype)) {
                holder.tv_isYiRu.setText("改货架");
            } else if ("1".equals(listPeiModles.get(position).btntype)) {
                holder.tv_isYiRu.setText("移入");
            }
            // The selected count is rebuilt from all of users on every row bind; with three
            // entries of which two are selected the counter shows "2".
            int chuLiNums = 0;
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).selectBackground == R.drawable.textround05) {
                    chuLiNums++;
                }
                tv_chuLiNums.setText(chuLiNums + "");
            }

            // The button look comes from users, so the selection survives row recycling.
            holder.tv_isYiRu.setBackgroundResource(users.get(position).selectBackground);
            holder.tv_isYiRu.setTextColor(getResources().getColor(users.get(position).textColor));
            return convertView;
        }
    }

    class ViewHolderMore {
        TextView tv_name;
        TextView tv_isYiRu;

    }

    /**
     * Per-entry selection state; selectBackground is both the drawable shown and the selected flag
     * compared against textround05.
     */
    class User {
        int selectBackground;
        int textColor;

        public User(int selectBackground, int textColor) {
            this.selectBackground = selectBackground;
            this.textColor = textColor;
        }
    }

    /**
     * Handles the part-scan response: success adds a key 3 row, State 4 opens the multi-choice
     * dialog, State 2 or 3 opens the confirm dialog, and any other failure shows a message.
     */
    private class GetSaoMaPeis extends DefaultHttpCallback {
        public GetSaoMaPeis(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            ReturnValue parseJSON = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // Items 0, 1 and 2 are read as part code, part name and target shelf; with no items
            // nothing is added.
            if (parseJSON.Items.size() != 0) {
                String peiCode=parseJSON.Items.get(0).Value.toString();
                String peiName=parseJSON.Items.get(1).Value.toString();
                String muBiaoHuoJia=parseJSON.Items.get(2).Value.toString();

                HuoJiaInfoModle huoJiaInfoModle=new HuoJiaInfoModle();
                huoJiaInfoModle.key=3;
                huoJiaInfoModle.peiName=peiName;
                huoJiaInfoModle.peiCode=peiCode;
                huoJiaInfoModle.muBiaoHuoJia=muBiaoHuoJia;

                listHuoJias.add(huoJiaInfoModle);
                mAdapter.notifyDataSetChanged();
            }
            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Cleared before any branch so the dialogs only ever show entries from this response.
            listPeiModles.clear();
            dismissLoadDialog();
            if (returnValue != null && returnValue.State == 4) {

                // A missing dtProduct list leaves listPeiModles empty before the dialog opens.
                List<PeiInfoModles> dtProductses = returnValue.getPersons("dtProduct", PeiInfoModles.class);
                if (dtProductses != null)
                    listPeiModles.addAll(dtProductses);
                showDialogMore();

            } else if (returnValue != null && (returnValue.State == 2 || returnValue.State == 3)) {
                List<PeiInfoModles> dtProductses = returnValue.getPersons("dtProduct", PeiInfoModles.class);
                if (dtProductses != null) {
                    listPeiModles.addAll(dtProductses);
                }
                showDialogSame();
            } else {
                if (returnValue != null) {
                    ToastUtil.showToast(StorageDullActivity.this, returnValue.Message);
                } else {
                    ToastUtil.showToast(StorageDullActivity.this, getString(R.string.server_error));
                }
            }
            dismissLoadDialog();
        }
    }

    /**
     * Handles the batch move or update response by recording one row for each entry that was
     * selected when the request was sent.
     */
    private class GetYiCangOrXin extends DefaultHttpCallback {
        public GetYiCangOrXin(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            ReturnValue parseJSON = MyGsonUtils.parseJSON(result, ReturnValue.class);

            dismissLoadDialog();
            ToastUtil.showToast("更新仓库货架位成功");

            // users still holds the selection from the closed dialog, so each selected entry gives
            // one row: btntype "1" becomes key 1 and "0" becomes key 2.
            HuoJiaInfoModle modle = null;
            for (int i = 0; i < listPeiModles.size(); i++) {
                if (users.get(i).selectBackground == R.drawable.textround05) {

                    if ("1".equals(listPeiModles.get(i).btntype)) {
                        modle = new HuoJiaInfoModle();
                        modle.key = 1;
                    }

                    else if ("0".equals(listPeiModles.get(i).btntype)) {
                        modle = new HuoJiaInfoModle();
                        modle.key = 2;
                    }

                    modle.peiName = listPeiModles.get(i).name;
                    modle.peiCode = listPeiModles.get(i).code;

                    // Target warehouse and shelf come from the main labels, while the source
                    // warehouse, shelf and quantity come from the entry.
                    modle.muBiaoCang = tv_cang.getText().toString().trim().replaceAll("仓库：", "");
                    modle.muBiaoHuoJia = tv_huoJia.getText().toString().trim().replaceAll("货架：", "");

                    modle.yuanCang = listPeiModles.get(i).storename;
                    modle.yuanHuoJia = listPeiModles.get(i).stkid;
                    modle.nums = listPeiModles.get(i).fqty;

                    listHuoJias.add(modle);
                }
            }
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Shows the server message, or server_error when the body cannot be parsed, and closes the
         * loading dialog.
         */
        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(StorageDullActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(StorageDullActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

    /**
     * Handles the single shelf update response by recording one key 2 row built from the first
     * entry.
     */
    private class GetXiuGaiHuoJia extends DefaultHttpCallback {
        public GetXiuGaiHuoJia(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue parseJSON = MyGsonUtils.parseJSON(result, ReturnValue.class);
            ToastUtil.showToast("更新货架位成功");

            HuoJiaInfoModle modle = new HuoJiaInfoModle();
            modle.key = 2;
            modle.peiName = listPeiModles.get(0).name;
            modle.peiCode = listPeiModles.get(0).code;
            // The entry's stkid is the old shelf and the label's shelf is the new one, matching
            // how key 2 rows are displayed.
            modle.yuanHuoJia = listPeiModles.get(0).stkid;
            modle.muBiaoHuoJia = tv_huoJia.getText().toString().trim().replaceAll("货架：", "");

            listHuoJias.add(modle);
            mAdapter.notifyDataSetChanged();
        }

        /**
         * Failure reports the server message, or server_error when the body cannot be parsed; no
         * row is added.
         */
        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(StorageDullActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(StorageDullActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

}
