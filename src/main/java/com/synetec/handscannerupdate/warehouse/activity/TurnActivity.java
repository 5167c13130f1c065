/*
 * Loads the detail lines of one stock-in bill, identified by the mid extra, from the ERP endpoint
 * and shows them under three tabs: all lines, lines with quantity still to pick, and lines fully
 * picked. Loading runs as a chain: the detail request's success starts the box-code request, which
 * attaches box and series codes to each line and then redraws. isButtonClick blocks tab switching
 * until that chain ends. mListTemp holds every loaded line and mList is the filtered subset the
 * adapter draws; both hold the same entry objects. Scans from the camera, scanner broadcast, BLE
 * scanner or search box go through setScanDatas, which moves the first matching visible line to
 * the top. Each row can be rejected through a reason dialog that posts the reason and updates
 * is_refuse.
 */
package com.synetec.handscannerupdate.warehouse.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.blue_pda_ble.BuleScanPDASetDialog;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.utils.VendorCoderuleUtils;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.synetec.handscannerupdate.warehouse.adapt.TurnAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TurnAdapter.ITurnClick so that a row in the adapter can open the rejection dialog
 * through turn().
 */
public class TurnActivity extends BaseActivity implements View.OnClickListener, TurnAdapter.ITurnClick {

    TextView tv_title, tv_isChuOrRu, tv_danHao, tv_different, tv_Cang, tv_ji, tv_all, tv_daiJianHuo, tv_yiJianHuo;
    ListView lv;
    TurnAdapter turnAdapter;
    View view1, view2, view3;
    /**
     * Read from preferences once in onCreate. It picks how setScanDatas normalizes a scanned code:
     * mode 2, mode 1, or any other value.
     */
    int isScanCutCode;
    SharedPreferencesHelper sp;
    /**
     * Starts as true, but initView sets it to false right away. Only the detail-failure callback
     * or either box-code callback sets it back to true, so tabs stay locked for the whole loading
     * chain.
     */
    private boolean isButtonClick=true;

    //扫描后销毁这个条  然后加入到第一个
    List<RuOrChuGoDownModle> mListTemp = new ArrayList<>();
    /**
     * This is the same list instance handed to TurnAdapter, so it is always cleared and refilled
     * in place. Assigning a new list here would leave the adapter drawing the old one.
     */
    List<RuOrChuGoDownModle> mList = new ArrayList<>();

    /**
     * Filled from the launching intent in onCreate. getStringExtra returns null for a missing key,
     * so these empty-string defaults do not survive when an extra is absent.
     */
    String mid = "", isChuOrRu = "", danHao = "", cangName = "", wqty = "", pqty = "", empname = "", empid = "", gongName = "", refbillcode = "", deliveryareaname = "", is_detailchanged = "";
    boolean booIsSao;

    EditText et_editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_turn);
        sp = new SharedPreferencesHelper(this);
        // Read only here, so a change to this preference takes effect only when the screen is
        // created again.
        isScanCutCode = sp.getInt("isScanCutCode");
        mid = getIntent().getStringExtra("mid");
        isChuOrRu = getIntent().getStringExtra("isChuOrRu");
        danHao = getIntent().getStringExtra("danHao");
        cangName = getIntent().getStringExtra("cangName");
        wqty = getIntent().getStringExtra("wqty");
        pqty = getIntent().getStringExtra("pqty");
        booIsSao = getIntent().getBooleanExtra("booIsSao", false);
        empname = getIntent().getStringExtra("empname");
        empid = getIntent().getStringExtra("empid");
        gongName = getIntent().getStringExtra("gongName");
        refbillcode = getIntent().getStringExtra("refbillcode");
        deliveryareaname = getIntent().getStringExtra("deliveryareaname");
        is_detailchanged = getIntent().getStringExtra("is_detailchanged");
        // Must run after the extras are read, because setHeadData and the first request use
        // gongName, danHao, cangName and mid.
        initView();
    }

    public void initView() {
        // Locks the tabs before the first request starts. The load callbacks unlock them.
        isButtonClick=false;
        tv_title = (TextView) findViewById(R.id.title);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_saoMaTianJia).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        et_editText = (EditText) findViewById(R.id.et_editText);
        tv_isChuOrRu = (TextView) findViewById(R.id.tv_isChuOrRu);
        tv_danHao = (TextView) findViewById(R.id.tv_danHao);
        tv_different = (TextView) findViewById(R.id.tv_different);
        tv_Cang = (TextView) findViewById(R.id.tv_Cang);
        tv_ji = (TextView) findViewById(R.id.tv_ji);
        tv_all = (TextView) findViewById(R.id.tv_all);
        tv_daiJianHuo = (TextView) findViewById(R.id.tv_daiJianHuo);
        tv_yiJianHuo = (TextView) findViewById(R.id.tv_yiJianHuo);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        tv_all.setOnClickListener(this);
        tv_daiJianHuo.setOnClickListener(this);
        tv_yiJianHuo.setOnClickListener(this);
        lv = (ListView) findViewById(R.id.lv);
        turnAdapter = new TurnAdapter(this, mList);
        turnAdapter.setITurnClick(this);
        turnAdapter.getTopParamt(lv);
        lv.setAdapter(turnAdapter);
        setHeadData();
        // mListTemp is still empty at this point, so this draws an empty list with the first tab
        // highlighted. The load callbacks call setOnClick(1) again once data arrives.
        setOnClick(1);
        setEditChange();
        getStockInDetailById();
    }

    /**
     * Fills the header from the extras. The direction label is a fixed string and is not taken
     * from isChuOrRu.
     */
    public void setHeadData() {
        tv_title.setText(gongName);
        tv_isChuOrRu.setText("入仓");
        tv_ji.setVisibility(View.GONE);
        tv_different.setVisibility(View.INVISIBLE);
        tv_danHao.setText(danHao);
        tv_Cang.setText(cangName);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_saoMaTianJia:
                // A one-element array lets the anonymous listener change the counter. Only the
                // first onHasPermission call opens the scanner, so a repeated callback cannot
                // start it twice.
                final int[] tp = {0};
                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {

                    @Override
                    public void onHasPermission(String permissionType) {
                        tp[0]++;
                        if (tp[0] == 1) {
                            Intent all = new Intent(TurnActivity.this, MipcaActivityCapture.class);
                            // Request code 99 must match the check in onActivityResult, or the
                            // scan result is ignored.
                            all.putExtra("morevalue", 1);
                            startActivityForResult(all, 99);
                        }
                    }
                });

                break;
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_all:
                // While the load chain is still running, tab clicks show a wait toast and leave
                // the current tab unchanged.
                if(!isButtonClick){
                    ToastUtil.showmToast(this,"正在请求，请稍后！");
                    return;
                }

                setOnClick(1);
                break;
            case R.id.tv_daiJianHuo:
                if(!isButtonClick){
                    ToastUtil.showmToast(this,"正在请求，请稍后！");
                    return;
                }
                setOnClick(2);
                break;
            case R.id.tv_yiJianHuo:
                if(!isButtonClick){
                    ToastUtil.showmToast(this,"正在请求，请稍后！");
                    return;
                }
                setOnClick(3);
                break;
            default:
                break;

        }
    }

    /**
     * Text entered in the search box is matched exactly like a scan, with the same string passed
     * as both the barcode and the original code.
     */
    public void setEditChange() {
        editSearchKey(this, et_editText, new BaseResult() {
            @Override
            public void sucess(Object object) {
                setScanDatas(object.toString(),object.toString());
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered in onResume and removed in onPause, so only the screen in the foreground
        // receives scans. The broadcast and BLE paths both pass the value and the original code to
        // setScanDatas.
        Common.getInstance(this).registerScandBroadCast(new ResultCallback2() {
            @Override
            public void sucess(String value, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                setScanDatas(value,originalCode);
            }
        });
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(new BuleScanPDASetDialog.BuleBLEDatas() {
            @Override
            public void bleSucess() {

            }

            @Override
            public void bleSucessBarcode(String value, String barcodePIDStr, String pkNums, String batchcode, String originalCode) {
                setScanDatas(value,originalCode);
            }

            @Override
            public void failue() {

            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        Common.getInstance(this).unRegisterScanBroadCast2();
        // Clearing the BLE callback stops BLE scans from reaching this activity while it is
        // paused.
        BuleScanPDASetDialog.getInstence().setBuleBLEDatas(null);
    }

    //设置onclick
    public void setOnClick(int tag) {
        mList.clear();
        tv_all.setTextColor(getResources().getColor(R.color.color_huise));
        tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
        tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_huise));
        view1.setVisibility(View.INVISIBLE);
        view2.setVisibility(View.INVISIBLE);
        view3.setVisibility(View.INVISIBLE);
        switch (tag) {
            case 1:
                tv_all.setTextColor(getResources().getColor(R.color.color_juse));
                view1.setVisibility(View.VISIBLE);
                mList.addAll(mListTemp);
                break;
            case 2:
                tv_daiJianHuo.setTextColor(getResources().getColor(R.color.color_juse));
                view2.setVisibility(View.VISIBLE);
                for (int i = 0; i < mListTemp.size(); i++) {
                    if (MyIntegerUtils.parseDouble(mListTemp.get(i).daiJianQty) > 0) {
                        mList.add(mListTemp.get(i));
                    }
                }
                break;
            case 3:
                tv_yiJianHuo.setTextColor(getResources().getColor(R.color.color_juse));
                view3.setVisibility(View.VISIBLE);
                for (int i = 0; i < mListTemp.size(); i++) {
                    if (MyIntegerUtils.parseDouble(mListTemp.get(i).daiJianQty) <= 0) {
                        mList.add(mListTemp.get(i));
                    }
                }
                break;
        }
        turnAdapter.notifyDataSetChanged();
    }


    //---------------------------------------------请求网络------------------------------------------------------------------------------------------------------------
    public void getStockInDetailById() {
        // Asks for the bill's detail lines as a single page of up to 2000 rows. The loading dialog
        // shown here is dismissed in GetStockInDetailById.
        showLoadDialog();
        Paramats paramats = new Paramats("StockInAction.GetStockInDetailById", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid", mid);
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 2000;
        paramats.Pager = pager;
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetStockInDetailById(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    public void getStockInActionGetBoxCodeList() {
        // Called only from the detail-success callback, so mListTemp is already filled when the
        // box codes arrive to be attached.
        showLoadDialog();
        Paramats paramats = new Paramats("StockInAction.GetBoxCodeList", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("bill_id", mid);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetStockInActionGetBoxCodeList(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Opens a non-cancelable rejection dialog for one line, 90% of the display width. Only its OK
     * or cancel button closes it, and OK requires a non-empty reason.
     */
    @Override
    public void turn(RuOrChuGoDownModle ruOrChuGoDownModle) {
        final Dialog dialogHandle = new Dialog(this, R.style.Theme_Transparent);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = layoutInflater.inflate(R.layout.dialog_u_turn, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        // Skips showing the dialog if the activity is finishing, since showing a dialog on a
        // finishing activity can fail.
        if (!dialogHandle.isShowing() && !TurnActivity.this.isFinishing())
            dialogHandle.show();
        Display dp = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialogHandle.getWindow().getAttributes();
        // For example, a display 1080 pixels wide gives a dialog 972 pixels wide.
        params.width = (int) (dp.getWidth() * 0.9);
        dialogHandle.getWindow().setAttributes(params);
        dialogHandle.setCancelable(false);
        TextView tv_code = (TextView) view.findViewById(R.id.tv_code);
        final EditText et_remark = (EditText) view.findViewById(R.id.et_remark);
        TextView tv_bao = (TextView) view.findViewById(R.id.tv_ok);
        TextView tv_quXiao = (TextView) view.findViewById(R.id.tv_cancle);
        tv_code.setText(ruOrChuGoDownModle.prodcode + " " + ruOrChuGoDownModle.prodname);
        tv_bao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isEmpty(et_remark.getText().toString())) {
                    ToastUtil.showmToast(TurnActivity.this, "请输入驳回原因");
                    return;
                }
                // The dialog is closed before the request is sent. Its result is reported only
                // through toasts and the row's redraw.
                if (dialogHandle != null && dialogHandle.isShowing() && !TurnActivity.this.isFinishing()) {
                    dialogHandle.dismiss();
                }
                getStockInActionRefusePurchaseDetail(ruOrChuGoDownModle, et_remark.getText().toString());
            }
        });
        tv_quXiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !TurnActivity.this.isFinishing()) {
                    dialogHandle.dismiss();
                }
            }
        });
    }

    public void getStockInActionRefusePurchaseDetail(RuOrChuGoDownModle ruOrChuGoDownModle, String remark) {
        // Sends only the line id and the reason. The callback keeps the same entry object, so it
        // can update is_refuse directly.
        showLoadDialog();
        Paramats paramats = new Paramats("StockInAction.RefusePurchaseDetail", mUser.rentid);
        paramats.setParameter("stkInId", ruOrChuGoDownModle.id);
        paramats.setParameter("reasons", remark);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetStockInActionRefusePurchaseDetail(this, ruOrChuGoDownModle));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    //-----------------------------------------------------------------------------------------------------------------------------------------------
    public void setScanDatas(String barcodeString,String originalCode) {
        // An empty barcode is rejected with a toast before any matching. originalCode is not
        // checked here.
        if (StringUtil.isEmpty(barcodeString)) {
            ToastUtil.showToast("条形码不能为空");
            return;
        }
        String b = "", c = "";
        // Builds two candidate codes, b and c. In mode 2 they come from getBarcode and confirmPick
        // on the barcode. In mode 1 both come from getBarcodePCD of the original code, with the
        // last three characters dropped when the result is longer than three; for example,
        // "ABC123456" becomes "ABC123". In any other mode both are the plain getBarcodePCD result.
        if (isScanCutCode == 2) {
            b = Constant.getBarcode(barcodeString);
            c = Constant.confirmPick(barcodeString, this, true);
        } else if (isScanCutCode == 1) {
            b = Constant.getBarcodePCD(originalCode);
            c = Constant.getBarcodePCD(originalCode);
            if (!StringUtil.isEmpty(b) && b.length() > 3) {
                b = b.substring(0, b.length() - 3);
            }
            if (!StringUtil.isEmpty(c) && c.length() > 3) {
                c = c.substring(0, c.length() - 3);
            }
        } else {
            b = Constant.getBarcodePCD(originalCode);
            c = Constant.getBarcodePCD(originalCode);
        }
        // Searches mList only, so a scan can match only lines shown in the current tab. A line
        // matches when b or c equals its barcode, prodcode or prodid, or its qr_barcode when
        // isChuOrRu is "out". In mode 2 the compared fields go through replaceLine first. It also
        // matches when the vendor code-rule result equals any of the four code fields, the JH
        // drawing equals a non-empty drowingno, the manufacturer regex matches, or drowIsSame
        // holds.
        for (int i = 0; i < mList.size(); i++) {
            if (StringUtil.isSame(b, mList.get(i).barcode) || StringUtil.isSame(b, isScanCutCode == 2 ? StringUtil.replaceLine(mList.get(i).prodcode) : mList.get(i).prodcode)
                    || StringUtil.isSame(b, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mList.get(i).prodid)) : mList.get(i).prodid)
                    || (StringUtil.isSame(isChuOrRu, "out") && StringUtil.isSame(b, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mList.get(i).qr_barcode)) : mList.get(i).qr_barcode))
                    || StringUtil.isSame(c, mList.get(i).barcode) || StringUtil.isSame(c, isScanCutCode == 2 ? StringUtil.replaceLine(mList.get(i).prodcode) : mList.get(i).prodcode)
                    || StringUtil.isSame(c, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mList.get(i).prodid)) : mList.get(i).prodid)
                    || (StringUtil.isSame(isChuOrRu, "out") && StringUtil.isSame(c, isScanCutCode == 2 ? StringUtil.replaceLine(StringUtil.subZeroAndDot(mList.get(i).qr_barcode)) : mList.get(i).qr_barcode))
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), mList.get(i).prodcode)
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), mList.get(i).prodid)
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), mList.get(i).qr_barcode)
                    || StringUtil.isSame(VendorCoderuleUtils.getInstence().getVendorCoderuleBarCode(originalCode), mList.get(i).barcode)
                    || ((!StringUtil.isEmpty(mList.get(i).drowingno)) && StringUtil.isSame(VendorCoderuleUtils.getInstence().getJHBarCode(originalCode).drawing, mList.get(i).drowingno))
                    || StringUtil.getMatcherUpdateDatas(mList.get(i).manufacturer_regex, originalCode) || drowIsSame(originalCode, 1, mList.get(i))) {
                // Only the first match is moved to the top, and the method then returns. The
                // reorder touches mList alone, so switching tabs restores the server order from
                // mListTemp. If nothing matches, the method returns with no message.
                RuOrChuGoDownModle old = mList.get(i);
                mList.remove(old);
                mList.add(0, old);
                turnAdapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Compares a scanned code with a line's drawing numbers according to the app-wide setting
     * "isScanDrawingNumbers". "1" compares with drowingno directly. "2" splits drawingnumbers on
     * commas and matches any element; for example, "A1,B2" with a scan of "B2" gives true. The
     * result is false when tag is not 1, when the setting is absent, or when it has another value.
     */
    public boolean drowIsSame(String barocode, int tag, RuOrChuGoDownModle ruOrChuGoDownModle) {
        if (AppContext.getInstance().get("isScanDrawingNumbers") != null) {
            if (StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(), "1")) {
                if (tag == 1) {
                    if (StringUtil.isSame(ruOrChuGoDownModle.drowingno, barocode)) {
                        return true;
                    }
                }
            } else if (StringUtil.isSame(AppContext.getInstance().get("isScanDrawingNumbers").toString(), "2")) {
                if (tag == 1) {
                    String[] dr = ruOrChuGoDownModle.drawingnumbers.split(",");
                    if (dr != null) {
                        for (int i = 0; i < dr.length; i++) {
                            if (StringUtil.isSame(dr[i], barocode)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the camera scan started with request code 99 that returned RESULT_OK.
        // productId is used as the barcode, and a null productId shows a no-data toast instead of
        // matching.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String productId = data.getStringExtra("productId");//返回barcodeString
            String originalCode = data.getStringExtra("originalCode");
            String pkNums = data.getStringExtra("pkNums");
            String batchcode = data.getStringExtra("batchcode");
            if (productId != null) {
                setScanDatas(productId,originalCode);
            } else {
                ToastUtil.showToast(this, "未扫到任何信息！");
            }
        }
    }


    //------------------------------------------------------------------------------------------------------------------------------------------------------------------
    //获取入单
    private class GetStockInDetailById extends DefaultHttpCallback {
        /**
         * Callback for the detail request. Its success starts the box-code request, so the tabs
         * stay locked across both calls.
         */
        public GetStockInDetailById(Context con) {
            super(con);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialogNull();
            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            List<RuOrChuGoDownModle> persons = returnValue.getPersons("table", RuOrChuGoDownModle.class);
            // Replaces the loaded lines in place. A null or empty table leaves mListTemp empty.
            mListTemp.clear();
            if (persons != null && persons.size() != 0) {
                mListTemp.addAll(persons);
            }
            // Stores qty and pickqtytemp as absolute values, then sets daiJianQty to their
            // difference. For example, qty "-10" and pickqtytemp "4" become "10.0" and "4.0",
            // giving daiJianQty 6, because a double joined to a string prints with a decimal part.
            for (int i = 0; i < mListTemp.size(); i++) {
                mListTemp.get(i).qty = "" + Math.abs(StringUtil.parseDouble(mListTemp.get(i).qty));
                mListTemp.get(i).pickqtytemp = "" + Math.abs(StringUtil.parseDouble(mListTemp.get(i).pickqtytemp));
                mListTemp.get(i).daiJianQty = MyDoubleUtils.sub(mListTemp.get(i).qty, mListTemp.get(i).pickqtytemp);
            }
            // isButtonClick stays false here. The box-code callback unlocks the tabs once codes
            // are attached.
            getStockInActionGetBoxCodeList();
        }

        @Override
        public void onResponseFailed(String json) {
            // On failure it unlocks the tabs, clears the lines, shows the server message or a
            // generic error, and then shows the empty first tab.
            isButtonClick=true;
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            mListTemp.clear();
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            turnAdapter.notifyDataSetChanged();
            setOnClick(1);
        }
    }

   //箱码
    private class GetStockInActionGetBoxCodeList extends DefaultHttpCallback {
        /**
         * Callback for the box-code request. It attaches codes to lines in mListTemp and then
         * shows the first tab.
         */
        public GetStockInActionGetBoxCodeList(Context con) {
            super(con);
        }

        @Override
        public void onResponseSuccess(String json) {
            isButtonClick=true;
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            // seriesType comes from the response's return items. The yuChaiBarcodeDetail list is
            // read only when seriesType is "1".
            String seriesType = StringUtil.parseEmpty(person.getReturnItemValue("seriesType") != null ? person.getReturnItemValue("seriesType").toString() : "");
            List<GoDownXiangModle> boxCodeDetail = person.getPersons("data", GoDownXiangModle.class);
            List<GoDownXiangModle> amSeriesList = null;
            if (StringUtil.isSame(seriesType, "1")) {
                amSeriesList = person.getPersons("yuChaiBarcodeDetail", GoDownXiangModle.class);
            }
            // Each box code is attached to every line whose id equals its in_detail_id. code_type
            // "0" clears security_code. code_type "1" moves box_code into security_code, empties
            // box_code and sets tag 0. Any other type is attached unchanged.
            for (int i = 0; i < boxCodeDetail.size(); i++) {
                for (int j = 0; j < mListTemp.size(); j++) {
                    //箱码信息
                    if (StringUtil.isSame(boxCodeDetail.get(i).in_detail_id, mListTemp.get(j).id)) {
                        if (StringUtil.isSame(boxCodeDetail.get(i).code_type, "0")) {
                            boxCodeDetail.get(i).security_code = "";
                        } else if (StringUtil.isSame(boxCodeDetail.get(i).code_type, "1")) {
                            boxCodeDetail.get(i).security_code = boxCodeDetail.get(i).box_code;
                            boxCodeDetail.get(i).box_code = "";
                            boxCodeDetail.get(i).tag = 0;
                        }
                        mListTemp.get(j).codeInfos.add(boxCodeDetail.get(i));
                    }
                }
            }
            //series码
            for (int i = 0; amSeriesList != null && i < amSeriesList.size(); i++) {
                for (int j = 0; j < mListTemp.size(); j++) {
                    if (StringUtil.isSame(amSeriesList.get(i).drawingno, mListTemp.get(j).drowingno)) {
                        amSeriesList.get(i).security_code = amSeriesList.get(i).barcode;
                        amSeriesList.get(i).tag = 2;
                        mListTemp.get(j).codeInfos.add(amSeriesList.get(i));
                    }
                }
            }
            // Always ends on the all-lines tab, since no other tab could be chosen while loading.
            setOnClick(1);
        }

        @Override
        public void onResponseFailed(String json) {
            // The detail lines loaded earlier are kept and shown, but without any attached codes.
            isButtonClick=true;
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            setOnClick(1);
        }
    }

    private class GetStockInActionRefusePurchaseDetail extends DefaultHttpCallback {
        /**
         * Holds the same entry object that mList and mListTemp share, so setting is_refuse updates
         * the row in every tab.
         */
        RuOrChuGoDownModle ruOrChuGoDownModle;

        public GetStockInActionRefusePurchaseDetail(Context con, RuOrChuGoDownModle ruOrChuGoDownModle) {
            super(con);
            this.ruOrChuGoDownModle = ruOrChuGoDownModle;
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // Set after the toast on every success response, whether or not the response parses.
            ruOrChuGoDownModle.is_refuse = "1";
            turnAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialogNull();
            ReturnValue person = GsonUtil.getPerson(json, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(person.Message);
            } else {
                ToastUtil.showToast(getString(R.string.server_error));
            }
            // Any failure response resets the line to not refused and redraws it.
            ruOrChuGoDownModle.is_refuse = "0";
            turnAdapter.notifyDataSetChanged();
        }
    }
}
