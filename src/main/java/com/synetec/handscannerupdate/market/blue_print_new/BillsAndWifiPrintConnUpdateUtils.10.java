package com.synetec.handscannerupdate.market.blue_print_new;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrintStyleUtil;
import com.synetec.handscannerupdate.basis.prints.WifiPrintsActivity;
import com.synetec.handscannerupdate.market.PackageRemoteStyleActivity;
import com.synetec.handscannerupdate.market.PrintStyleActivity;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintCallback;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintModel;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Builds the bill-print dialog and chooses between printing through a PC host and printing from
 * the app over WIFI or Bluetooth. The choices live in SharedPreferences under keys such as
 * PRINTPCANDAPP, PRINTPCMAC and ISWIFIORBILLS.
 */
public class BillsAndWifiPrintConnUpdateUtils {
    Context context;
    SharedPreferencesHelper sp = null;


    //是否开启单号打印
    public static boolean isDocno;

    BillsPrintBean billsPrintBean;
    BillsAndWifiPrintModel billsAndWifiPrintModel;
    PrinterBean printerBean;

    TextView tv_printGuiGe_pc, tv_pcPrintName, tv_printName, tv_printGuiGe, tv_print_tips;
    RadioGroup radioGroup_all;

    RadioButton radioButton_pc, radioButton_app;
    LinearLayout lr_pc, lr_app;

    EditText et_nums;

    /**
     * Selects the module_flag passed to the style screen: 2→"4", 1→"1", 5→"10", 3→"9", 6→"11", and
     * any other value → "".
     */
    int tag;// 类型

    CheckBox ck_isFirst;


    public interface IPopSucess {
        void select(int type);
    }



    /**
     * Loads styles, then opens WifiPrintsActivity in TYPE_PROD mode. The loading dialog is
     * dismissed first on both success and failure.
     */
    private class PrintStyleActionGetStyles extends DefaultHttpCallback {

        public PrintStyleActionGetStyles(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ((BaseActivity) BillsAndWifiPrintConnUpdateUtils.this.context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Produce> persons = returnValue.getPersons("table", Produce.class);

            List<Map<String, Object>> mapList = returnValue.getDataTableFieldValue("table");
            for (int i = 0; persons != null && i < persons.size(); i++) {
                // Each Produce is paired with the raw row map at the same index of "table", so the
                // two lists must come back in the same row order.
                persons.get(i).detailMaps = mapList.get(i);
            }

            // The result is copied into an ArrayList so it can travel as a Serializable extra. A
            // null result still sends an empty list.
            ArrayList<Produce> list = new ArrayList<>();
            if (persons != null) {
                list.addAll(persons);
            }
            Intent cIntent = new Intent(BillsAndWifiPrintConnUpdateUtils.this.context, WifiPrintsActivity.class);
            cIntent.putExtra("data", list);
            cIntent.putExtra("TYPE_PRINT", "TYPE_PROD");
            BillsAndWifiPrintConnUpdateUtils.this.context.startActivity(cIntent);
        }

        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) BillsAndWifiPrintConnUpdateUtils.this.context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The server's own message is preferred. The generic server_error text is shown when
            // the body doesn't parse or carries no message.
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(BillsAndWifiPrintConnUpdateUtils.this.context, returnValue.Message);
            } else {
                ToastUtil.showToast(BillsAndWifiPrintConnUpdateUtils.this.context,
                        BillsAndWifiPrintConnUpdateUtils.this.context.getString(R.string.server_error));
            }
        }
    }

    /**
     * Same flow as the style callback, fed by the barcode data source.
     */
    private class PrintActionGetBarCodePrintDataSource extends DefaultHttpCallback {

        public PrintActionGetBarCodePrintDataSource(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ((BaseActivity) BillsAndWifiPrintConnUpdateUtils.this.context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Produce> persons = returnValue.getPersons("table", Produce.class);

            List<Map<String, Object>> mapList = returnValue.getDataTableFieldValue("table");
            for (int i = 0; persons != null && i < persons.size(); i++) {
                persons.get(i).detailMaps = mapList.get(i);
            }

            ArrayList<Produce> produceList = new ArrayList<>();
            if (persons != null) {
                produceList.addAll(persons);
            }

            Intent cIntent = new Intent(BillsAndWifiPrintConnUpdateUtils.this.context, WifiPrintsActivity.class);
            cIntent.putExtra("data", produceList);
            cIntent.putExtra("TYPE_PRINT", "TYPE_PROD");
            BillsAndWifiPrintConnUpdateUtils.this.context.startActivity(cIntent);
        }

        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity) BillsAndWifiPrintConnUpdateUtils.this.context).dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(BillsAndWifiPrintConnUpdateUtils.this.context, returnValue.Message);
            } else {
                ToastUtil.showToast(BillsAndWifiPrintConnUpdateUtils.this.context,
                        BillsAndWifiPrintConnUpdateUtils.this.context.getString(R.string.server_error));
            }
        }
    }


    /**
     * pageType 1 prints a sales bill ("SS", type "2", the PRINT_PC_BILL_STYLE_* keys). Any other
     * value prints a return ("ST", type "5", the *_RETURN_* keys). The caller must already have
     * set sp, billsPrintBean and billsAndWifiPrintModel, and context is cast to BaseActivity and
     * Activity.
     */
    private void initBillsDialogViewAndListener(View view, Dialog dialog, int pageType) {
        radioGroup_all = (RadioGroup) view.findViewById(R.id.radioGroup_all);
        radioButton_pc = (RadioButton) view.findViewById(R.id.radioButton_pc);
        radioButton_app = (RadioButton) view.findViewById(R.id.radioButton_app);
        lr_app = (LinearLayout) view.findViewById(R.id.lr_app);
        tv_printName = (TextView) view.findViewById(R.id.tv_printName);
        tv_printGuiGe = (TextView) view.findViewById(R.id.tv_printGuiGe);
        TextView tv_printSelect = (TextView) view.findViewById(R.id.tv_printSelect);
        TextView tv_GuiGeSelect = (TextView) view.findViewById(R.id.tv_GuiGeSelect);
        et_nums = (EditText) view.findViewById(R.id.et_nums);

        lr_pc = (LinearLayout) view.findViewById(R.id.lr_pc);
        tv_pcPrintName = (TextView) view.findViewById(R.id.tv_pcPrintName);
        TextView tv_pcSelect = (TextView) view.findViewById(R.id.tv_pcSelect);

        tv_print_tips = (TextView) view.findViewById(R.id.tv_print_tips);
        tv_printGuiGe_pc = (TextView) view.findViewById(R.id.tv_printGuiGe_pc);
        TextView tv_GuiGeSelect_pc = (TextView) view.findViewById(R.id.tv_GuiGeSelect_pc);

        ck_isFirst = (CheckBox) view.findViewById(R.id.ck_isFirst);

        if (ck_isFirst != null) {
            // The first-copy option resets to unchecked every time the dialog is built; its state
            // goes to printDocno.
            ck_isFirst.setChecked(false);
        }

        // With nothing stored, the mode defaults to PC, so tv_ok takes the PC branch until the
        // user picks the app option.
        if (StringUtil.isEmpty(sp.getString("PRINTPCANDAPP"))) {
            sp.putString("PRINTPCANDAPP", "PC");
        }

        // This fires only when the checked button changes. It saves the mode at once, because
        // tv_ok reads it back from sp rather than from the RadioGroup.
        radioGroup_all.setOnCheckedChangeListener((radioGroup, i) -> {
            if (i == radioButton_pc.getId()) {
                sp.putString("PRINTPCANDAPP", "PC");
                MyViewHelper.visible(lr_pc);
                MyViewHelper.gone(lr_app);
                //电脑打印
                String mac = StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK")) ? sp.getString("PRINTPCMAC") : sp.getString("PRINTPCMACREMARK");
                MyTextUtils.setText(tv_pcPrintName, mac);
                if (pageType == 1) {
                    MyTextUtils.setText(tv_printGuiGe_pc, sp.getString("PRINT_PC_BILL_STYLE_NAME"));
                } else {
                    MyTextUtils.setText(tv_printGuiGe_pc, sp.getString("PRINT_PC_BILL_STYLE_RETURN_NAME"));
                }

                // The first-copy option applies only to app printing, so it is hidden in PC mode.
                MyViewHelper.gone(ck_isFirst);
                MyTextUtils.setText(tv_print_tips, AppContext.getInstance().getApplicationContext().getString(R.string.str_print_pc_tips));
            } else {
                sp.putString("PRINTPCANDAPP", "APP");
                MyViewHelper.gone(lr_pc);
                MyViewHelper.visible(lr_app);

                initPrinterInfoByAPPType();
                MyViewHelper.visible(ck_isFirst);
                MyTextUtils.setText(tv_print_tips, AppContext.getInstance().getApplicationContext().getString(R.string.str_print_app_tips));
            }
            SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, i);
        });

        view.findViewById(R.id.tv_add).setOnClickListener(view1 -> {
            // There is no upper bound on the copy count.
            billsPrintBean.printNums += 1;
            MyTextUtils.setText(et_nums, String.valueOf(billsPrintBean.printNums));
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });


        view.findViewById(R.id.tv_del).setOnClickListener(view1 -> {
            // The buttons keep the count at 1 or more, e.g. 1 stays 1 and shows a toast.
            if (billsPrintBean.printNums <= 1) {
                ToastUtil.showToast(context, "单据打印的数量不能小于1哦");
                SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                return;
            }
            billsPrintBean.printNums -= 1;
            MyTextUtils.setText(et_nums, String.valueOf(billsPrintBean.printNums));
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        //监听输入框
        MyTextUtils.onEditTextChangedListener(et_nums, s1 -> {
            // Typing writes straight into printNums, and the minimum of 1 enforced by tv_del is
            // not applied to typed input.
            billsPrintBean.printNums = MyIntegerUtils.parseInt(s1);
        });


        view.findViewById(com.mj_library.R.id.tv_ok).setOnClickListener(view1 -> {
            // The PC path needs a stored PRINTPCMAC. The copy count it sends is the raw et_nums
            // text, not printNums.
            if (StringUtil.isSame(sp.getString("PRINTPCANDAPP"), "PC")) {
                //电脑打印
                if (StringUtil.isEmpty(sp.getString("PRINTPCMAC"))) {
                    ToastUtil.showmToast(context, "还未选择任何的主机！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                    return;
                }
                // The style id is an empty string when none is stored; the trailing "4" is passed
                // unchanged for both bill types.
                billsAndWifiPrintModel.getPrintActionPrinterForApp(context, sp.getString("PRINTPCMAC"), sp.getString("PRINTPCMACXID"), AppContext.getInstance().getUserBean().logintoken, billsPrintBean.id, pageType == 1 ? "SS" : "ST",
                        pageType == 1 ? "2" : "5", MyTextUtils.getEditText(et_nums), pageType == 1 ? StringUtil.parseEmpty(sp.getString("PRINT_PC_BILL_STYLE_ID")) : StringUtil.parseEmpty(sp.getString("PRINT_PC_BILL_STYLE_RETURN_ID")), "4", new BillsAndWifiPrintCallback.ISentPcPrintSucess() {
                            @Override
                            public void failue() {

                            }

                            @Override
                            public void sucess() {

                            }
                        });
            } else {
                //WIFI
                if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
                    List<WifiPrintModle> wifilist = null;
                    // The stored list is parsed only when non-empty. If it is empty or parses to
                    // nothing, no WIFI print is sent.
                    if (!"".equals(sp.getString("WIFILIST"))) {
                        wifilist = new Gson().fromJson(sp.getString("WIFILIST"), new TypeToken<List<WifiPrintModle>>() {
                        }.getType());
                    }

                    if (wifilist != null && wifilist.size() > 0) {
                        // Every entry marked isSelect gets a print, not just the first. A single
                        // printerBean is reused, with only ip and port overwritten per printer.
                        for (int i = 0; i < wifilist.size(); i++) {
                            if (wifilist.get(i).isSelect) {
                                if (printerBean == null) {
                                    printerBean = new PrinterBean();
                                }
                                printerBean.ip = wifilist.get(i).ip;
                                printerBean.port = wifilist.get(i).port;
                                WifiPrintStyleUtil wifiPrintStyleUtil = new WifiPrintStyleUtil(context);
                                wifiPrintStyleUtil.printDocno(printerBean, billsPrintBean, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                            }
                        }
                    }
                } else {
                    //CHECK BT
                    isDocno = true;
                    // When blueIsOpen() returns false, nothing else runs in this branch.
                    if (blueIsOpen()) {
                        // A device connection must exist in the slot at
                        // PrintDeviceUpdateActivity.id. Otherwise the user is told and control
                        // passes to showBarcodeDialogBySS with the same pageType.
                        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] != null) {
                            ((BaseActivity) context).showLoadDialog();
                            printBillsByBluetooth();
                        } else {
                            ToastUtil.showToast("还未添加蓝牙打印机设备！");
                            showBarcodeDialogBySS(pageType);
                        }
                    }
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        view.findViewById(R.id.tv_calcle).setOnClickListener(view1 -> {
            // Dismissing only while the dialog is showing and the activity is not finishing avoids
            // touching a window that is being torn down.
            if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        tv_printSelect.setOnClickListener(view1 -> {
            //选择
            Intent intent = new Intent(context, PrintDeviceUpdateActivity.class);
            ((BaseActivity) context).startActivityForResult(intent, 100);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        tv_GuiGeSelect.setOnClickListener(view1 -> {
            //选择
            Intent intent = new Intent(context, PrintStyleActivity.class);
            // Results of these pickers come back through the host activity's onActivityResult
            // under request codes 100, 111, 888 and 889.
            intent.putExtra("billsType", 2);
            intent.putExtra("printTag", billsPrintBean.tag);
            intent.putExtra("module_flag", tag == 2 ? "4"
                    : tag == 1 ? "1"
                    : tag == 5 ? "10"
                    : tag == 3 ? "9"
                    : tag == 6 ? "11"
                    : "");
            ((Activity) context).startActivityForResult(intent, 111);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });

        //选择电脑
        tv_pcSelect.setOnClickListener(v -> {
            // Request code 888 identifies the PC host pick.
            Intent cIntentPc = new Intent(context, PCSelectActivity.class);
            ((Activity) context).startActivityForResult(cIntentPc, 888);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        //选择样式
        tv_GuiGeSelect_pc.setOnClickListener(view1 -> {
            // TAG_BILL or TAG_RETURN_BILL follows the same pageType split as the PC print call.
            Intent cIntentStyle = new Intent(context, PackageRemoteStyleActivity.class);
            if (pageType == 1) {
                cIntentStyle.putExtra("tag", PackageRemoteStyleActivity.TAG_BILL);
            } else {
                cIntentStyle.putExtra("tag", PackageRemoteStyleActivity.TAG_RETURN_BILL);
            }
            ((Activity) context).startActivityForResult(cIntentStyle, 889);
            SensorsDataAutoTrackHelper.trackViewOnClick(view1);
        });
    }

}
