package com.synetec.handscannerupdate.market.blue_print_new;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyDialogUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;
import java.util.List;

/**
 * Drives the bill-printing dialog: picks PC or app printing from saved preferences, fills in the
 * printer, paper size and copy count, and checks Bluetooth before app printing.
 */
public class BillsAndWifiPrintConnUpdateUtils {

    /*-----------------------------打印逻辑层 start-----------------------------*/
    BluetoothAdapter mBluetoothAdapter;
    BillsPrintBean billsPrintBean;
    Context context;
    TextView tv_printName, tv_printGuiGe, tv_print_tips,

            tv_pcPrintName, tv_printGuiGe_pc;
    EditText et_nums;
    CheckBox ck_isFirst;
    RadioButton radioButton_app, radioButton_pc;
    SharedPreferencesHelper sp = null;
    LinearLayout lr_pc, lr_app;
    /*-----------------------------打印逻辑层 end-----------------------------*/

    public boolean blueIsOpen() {
        if (mBluetoothAdapter == null) {
            ToastUtil.showToast(context, "不支持蓝牙的设备");
        } else if (mBluetoothAdapter.isEnabled()) {
            return true;
        } else {
            // The cancel slot carries the "确定" label and the confirm slot carries "取消". The cancel
            // listener is therefore the one that asks to enable Bluetooth.
            new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("蓝牙未开启，确定开启蓝牙进行配对吗？")
                    .setCancelText("确定")
                    .setConfirmText("取消")
                    .showCancelButton(true)
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            getBluetoothDevice();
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
        return false;
    }
    /**
     * The context must be a BaseActivity, or the cast fails. The result comes back under request
     * code 0.
     */
    public void getBluetoothDevice() {
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        ((BaseActivity) context).startActivityForResult(intent, 0);
    }

    private Dialog billsPrintDialog;
    public void setPrintDocnoBySS(Context context, BillsPrintBean billsPrintBean) {
        this.context = context;
        this.billsPrintBean = billsPrintBean;
        showBarcodeDialogBySS(1);
    }

    /**
     * isPrint equal to 1 shows the PC bill style; any other value shows the return style.
     */
    private void showBarcodeDialogBySS(int isPrint) {
        // The helper is bound to the first context passed in and is never rebuilt afterwards.
        if (sp == null) {
            sp = new SharedPreferencesHelper(this.context);
        }
        // The dialog and its views are built only once, with the context and isPrint of that first
        // call. Later calls only refresh what is displayed.
        if (billsPrintDialog == null) {
            billsPrintDialog = new Dialog(context, R.style.Theme_Transparent);
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_print_bills, null);
            billsPrintDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            billsPrintDialog.setContentView(view);
            initBillsDialogViewAndListener(view, billsPrintDialog, isPrint);
        }
        /*初始化Dialog */
        if (StringUtil.isSame(StringUtil.parseEmpty(sp.getString("PRINTPCANDAPP")), "APP")) {
            radioButton_pc.setChecked(false);
            radioButton_app.setChecked(true);
            lr_pc.setVisibility(View.GONE);
            lr_app.setVisibility(View.VISIBLE);
            initPrinterInfoByAPPType();
            MyViewHelper.visible(ck_isFirst);
            MyTextUtils.setText(tv_print_tips, AppContext.getInstance().getApplicationContext().getString(R.string.str_print_app_tips));
        } else {
            radioButton_pc.setChecked(true);
            radioButton_app.setChecked(false);
            lr_pc.setVisibility(View.VISIBLE);
            lr_app.setVisibility(View.GONE);
            // Prefer the remark and fall back to the raw MAC when the remark is empty.
            MyTextUtils.setText(tv_pcPrintName, StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK")) ? sp.getString("PRINTPCMAC") : sp.getString("PRINTPCMACREMARK"));
            if (isPrint == 1) {
                MyTextUtils.setText(tv_printGuiGe_pc, sp.getString("PRINT_PC_BILL_STYLE_NAME"));
            } else {
                MyTextUtils.setText(tv_printGuiGe_pc, sp.getString("PRINT_PC_BILL_STYLE_RETURN_NAME"));
            }
            MyViewHelper.gone(ck_isFirst);
            MyTextUtils.setText(tv_print_tips, AppContext.getInstance().getApplicationContext().getString(R.string.str_print_pc_tips));
        }
        // For tag 5 the copy count follows fqty and is at least 1, for example "3" gives 3 and "0"
        // gives 1.
        if (billsPrintBean.tag == 5) {
            billsPrintBean.printNums = MyIntegerUtils.parseInt(billsPrintBean.fqty);
            if (billsPrintBean.printNums == 0) {
                billsPrintBean.printNums = 1;
            }
        }
        MyTextUtils.setText(et_nums, String.valueOf(billsPrintBean.printNums));
        MyDialogUtils.setDialogStyle(billsPrintDialog, Gravity.CENTER, 0.9f, false, -1);
        // Showing a dialog on a finishing activity fails, so it is skipped then.
        if (billsPrintDialog != null && !billsPrintDialog.isShowing()) {
            if (!((BaseActivity) context).isFinishing()) {
                billsPrintDialog.show();
            }
        }
    }
    //根据打印机的类型设置默认值信息
    private void initPrinterInfoByAPPType() {
        if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
            List<WifiPrintModle> list = null;
            // An empty stored string means no Wi-Fi list has been saved.
            if (!"".equals(sp.getString("WIFILIST"))) {
                list = new Gson().fromJson(sp.getString("WIFILIST"), new TypeToken<List<WifiPrintModle>>() {
                }.getType());
            }
            for (int i = 0; list != null && i < list.size(); i++) {
                // Every selected entry overwrites the label, so the last selected one wins. If
                // none is selected, the earlier text stays.
                if (list.get(i).isSelect) {
                    MyTextUtils.setText(tv_printName, "wifi:" + list.get(i).name);
                }
            }
        } else {
            MyTextUtils.setText(tv_printName, "蓝牙:" + StringUtil.parseEmpty(PrintDeviceUpdateActivity.buleName));
        }
        // Only tag 4 bills use tenant-specific paper sizes. All other bills keep "8".
        String paperSize = "8";
        if (billsPrintBean.tag == 4) {
            if (StringUtil.isSame(((BaseActivity) context).mUser.rentid, "42136")) {
                paperSize = "7.4*9.9";
            } else if (StringUtil.isSame(((BaseActivity) context).mUser.rentid, "36208")) {
                paperSize = "7.5*5";
            } else if (StringUtil.isSame(((BaseActivity) context).mUser.rentid, "42435")) {
                paperSize = "8*6";
            } else if (StringUtil.isSame(((BaseActivity) context).mUser.rentid, "42473") || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42125")) {
                paperSize = "10*8";
            } else {
                paperSize = ("8");
            }
        }
        MyTextUtils.setText(tv_printGuiGe, paperSize);
    }
}
