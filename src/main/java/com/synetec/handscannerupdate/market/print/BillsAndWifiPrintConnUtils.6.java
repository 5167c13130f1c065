package com.synetec.handscannerupdate.market.print;

import android.content.Context;
import android.widget.CheckBox;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrintStyleUtil;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.market.DaBaoProceedUpdateActivity;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.synetec.handscannerupdate.mymodle.PrintStyleModle;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles bill and wifi printing: dispatches print jobs to wifi or bluetooth printers,
 * choosing the label style and sending the data to the printer.
 */
public class BillsAndWifiPrintConnUtils {
    Context context;
    private GpService mGpService;
    int billsType,tag;
    /**
     * This static flag is shared by every instance. The bluetooth cases set it to true before they
     * check for a bound device.
     */
    public static boolean isDocno;
    public BluetoothBean barcodeBluetoothBean;
    public BluetoothBean billBluetoothBean;
    private BluetoothPrintStyleUtil bluetoothPrintUtil;
    List<PackageInfoDataModle> packageInfoDatas;
    ArrayList<Produce> selectedData;
    ArrayList<PrintInfoModle> infoModles;
    List<DaBaoPrintActivity.User> users;
    private int printType;
    CheckBox ck_isFirst;
    SharedPreferencesHelper sp;
    PrintStyleModle printStyleModle;
    PrinterBean printerBean;


    /**
     * 根据客户打印方式设置(WIFI或蓝牙)打印
     */
    public void isClientWifiOrBills() {
        // The preferences helper is created on first use and then kept for later calls.
        if (sp == null)
            sp = new SharedPreferencesHelper(context);
        Gson gson = new Gson();
        // The print template is loaded only for bills. Its key joins a type code mapped from tag
        // with the user id. A tag outside 1, 2, 3, 5 and 6, including 4, leaves the type part
        // empty, so the key is the prefix plus the user id.
        if (billsType == 1) {//加载打印模板
            String type = "";
            switch (tag) {
                case 1:
                    type = "1";
                    break;
                case 2:
                    type= "4";
                    break;
                case 3:
                    type= "9";
                    break;
                case 5:
                    type= "10";
                    break;
                case 6:
                    type= "11";
                    break;
            }
            // The context must be a BaseActivity, because the user id is read through this cast.
            // Any other Context throws ClassCastException here and in the bag style lookups below.
            printStyleModle = gson.fromJson(sp.getString("PRINTSTYLEMODLE" + type + ((BaseActivity) context).mUser.userid), new TypeToken<PrintStyleModle>() {
            }.getType());
        }
        List<WifiPrintModle> wifiList = null;
        // The stored mode decides the route. Only the exact value "WIFI" takes the wifi branch,
        // and every other value, including an unset one, falls through to bluetooth.
        if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
            // An empty stored list is not parsed. wifiList stays null and the case below ends in
            // the no-printer toast.
            if (!("").equals(sp.getString("WIFILIST"))){
                wifiList = gson.fromJson(sp.getString("WIFILIST"), new TypeToken<List<WifiPrintModle>>() {}.getType());
            }
            // Only bill types 0, 1 and 3 are handled in wifi mode. Any other value does nothing
            // and shows no message.
            switch (billsType) {
                case 1:
                    // A missing template stops bills printing before any printer is looked up, and
                    // the selection dialog is shown instead.
                    if (printStyleModle == null) {
                        ToastUtil.showToast("还未选择任何模板哦！");
                        showBarcodeAllDialog();
                    }else {
                        // The parse runs before the printer search, so it happens even when no
                        // printer turns out to be selected.
                        List parsedList = parseXmByPull();
                        if (wifiList != null && wifiList.size() > 0) {
                            // Only the first printer marked isSelect is used, because the return
                            // that follows skips the rest. The toast below is reached only when
                            // the list is missing, empty or has nothing selected.
                            for (int i = 0; i < wifiList.size(); i++) {
                                if (wifiList.get(i).isSelect) {
                                    // printerBean is kept across calls and created only once. Its
                                    // ip and port are overwritten on every print, so a later call
                                    // never reuses a stale address.
                                    if (printerBean == null)
                                        printerBean = new PrinterBean();
                                    printerBean.ip = wifiList.get(i).ip;
                                    printerBean.port = wifiList.get(i).port;
                                    // Even in the wifi branch, printType -1 hands the job to
                                    // bluetooth with billBluetoothBean's printId.
                                    // billBluetoothBean must then be non-null, and the chosen wifi
                                    // address goes unused.
                                    if (printType == -1) {//蓝牙打印
                                        bluetoothPrintUtil.printBills(billBluetoothBean.printId, mGpService, null, false);
                                    }else {
                                        // A missing checkbox counts as unchecked. The same rule
                                        // applies to every ck_isFirst argument in this method.
                                        new WifiPrintStyleUtil(context).printCodeYD(selectedData, printerBean, ck_isFirst != null ? ck_isFirst.isChecked() : false,parsedList);
                                    }
                                    return;
                                }
                            }
                        }
                        ToastUtil.showToast("还没有添加过任何的打印机或者还未选择任何的打印机哦 !");
                        showBarcodeAllDialog();
                    }
                    break;
                case 3:
                    if (wifiList != null && wifiList.size() > 0) {
                        for (int i = 0; i < wifiList.size(); i++) {
                            if (wifiList.get(i).isSelect) {
                                if (printerBean == null)
                                    printerBean = new PrinterBean();
                                printerBean.ip = wifiList.get(i).ip;
                                printerBean.port = wifiList.get(i).port;
                                // Package info goes to the first selected wifi printer. There is
                                // no bluetooth fallback in this case, whatever printType holds.
                                new WifiPrintStyleUtil(context).printPackInfo(printerBean, packageInfoDatas,
                                        ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                return;
                            }
                        }
                    }
                    ToastUtil.showToast("还没有添加过任何的打印机或者还未选择任何的打印机哦!");
                    showBarcodeAllDialog();
                    break;
                case 0:
                    if (wifiList != null && wifiList.size() > 0) {
                        for (int i = 0; i < wifiList.size(); i++) {
                            if (wifiList.get(i).isSelect) {
                                if (printerBean == null)
                                    printerBean = new PrinterBean();
                                printerBean.ip = wifiList.get(i).ip;
                                printerBean.port = wifiList.get(i).port;
                                // users and infoModles are read with the same index j, so
                                // infoModles must hold at least as many entries as users. Each
                                // checked user prints one label from its matching info entry.
                                for (int j=0;j<users.size();j++) {
                                    if (users.get(j).isCheck) {
                                        if (printType == -1) {//蓝牙打印
                                            // Like the bills case, this bluetooth call takes no
                                            // per-user data. It repeats once for every checked
                                            // user.
                                            bluetoothPrintUtil.printBills(billBluetoothBean.printId, mGpService, null, false);
                                        } else {
                                            /**
                                             * 名称中的“昇”替换为“升”
                                             */
                                            if (StringUtil.isContain(infoModles.get(j).customername, "昇")) {
                                                // The customer name decides whether both names get
                                                // the character swapped. keName is only rewritten
                                                // when customername contains the character, and it
                                                // must then be non-null. The pattern has no regex
                                                // metacharacters, so replaceAll acts as a plain text
                                                // replace here.
                                                infoModles.get(j).customername = infoModles.get(j).customername.replaceAll("昇", "升");
                                                infoModles.get(j).keName = infoModles.get(j).keName.replaceAll("昇", "升");
                                            }
                                            //根据设置打印设置对应的条码纸
                                            if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(动)")) {//8*5*1(动)
                                                // users.size() is passed as the label total, not the
                                                // number of checked users. Three users with one
                                                // checked send one label that carries a total of 3.
                                                bluetoothPrintUtil.sendLabel_8_5(users.size(),printerBean, infoModles.get(j), 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(精简版)(动)")) {//8*5*1(精简版)
                                                bluetoothPrintUtil.sendLabel_8_5_NC(users.size(),printerBean, infoModles.get(j), 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(完整)")) {//10*8*1(完整)
                                                bluetoothPrintUtil.sendLabel_10_8_RW1(users.size(),printerBean, infoModles.get(j), 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            }else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SYRW10*8*1(完整)")) {//SYRW10*8*1(完整)
                                                bluetoothPrintUtil.sendLabel_10_8_RWSY(users.size(),printerBean, infoModles.get(j), 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(简化)")) {//10*8*1(简化)
                                                bluetoothPrintUtil.sendLabel_10_8_RW2(users.size(),printerBean, infoModles.get(j), 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新1)")) {//8*6*1(新1)
                                                bluetoothPrintUtil.sendLabel_8_6_SLS(users.size(),printerBean, infoModles.get(j), 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新1)")) {//10*8*1(新1)
                                                bluetoothPrintUtil.sendLabel_10_8_HJ(users.size(),printerBean, infoModles.get(j), 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新2)")) {//10*8*1(新2)
                                                bluetoothPrintUtil.sendLabel_10_8_RZ(users.size(),printerBean, infoModles.get(j), 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新2)(JL)")) {//10*8*1(新2)JL
                                                bluetoothPrintUtil.sendLabel_10_8_RZ_JL(users.size(),printerBean, infoModles.get(j), 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "15*10*1(新1_竖打)")) {//15*10*1(新1)
                                                bluetoothPrintUtil.sendLabel_15_10_HJ(users.size(),printerBean, infoModles.get(j), 15, 10, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "9*5*1(动)")) {//9*5*1
                                                bluetoothPrintUtil.sendLabel_9_5(users.size(),printerBean, infoModles.get(j), 9, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*5*1")) {//7*5*1
                                                bluetoothPrintUtil.sendLabel_7_5_MZ(users.size(),printerBean, infoModles.get(j), 7, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "6*4*1")) {//6*4*1
                                                bluetoothPrintUtil.sendLabel_6_4(users.size(),printerBean, infoModles.get(j), 6, 4, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(新1)(动)")) {//8*5*1(新1)
                                                bluetoothPrintUtil.sendLabel_8_5_GX(users.size(),printerBean, infoModles.get(j), 8, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新3)")) {//10*8*1(新3)
                                                bluetoothPrintUtil.sendLabel_10_8_YC(users.size(),printerBean, infoModles.get(j), 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新4)")) {//10*8*1(新4)
                                                bluetoothPrintUtil.sendLabel_10_8_TZ(users.size(),printerBean, infoModles.get(j), 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HL10*7*1")) {//HL10*7*1
                                                bluetoothPrintUtil.sendLabel_10_7_HL(users.size(),printerBean, infoModles.get(j), 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            }else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HL10*7*1(新)")) {//HL10*7*1(新)
                                                bluetoothPrintUtil.sendLabel_10_7_HL_X(users.size(),printerBean, infoModles.get(j), 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新5)")) {//10*8*1(新5)
                                                bluetoothPrintUtil.sendLabel_10_8_YH(users.size(),printerBean, infoModles.get(j), 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新6)(动)")) {//10*8*1(新6)
                                                bluetoothPrintUtil.sendLabel_10_8_YD(users.size(),printerBean, infoModles.get(j), 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新7)")) {//10*8*1(新7)
                                                bluetoothPrintUtil.sendLabel_10_8_FM(users.size(),printerBean, infoModles.get(j), 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新8)(动)")) {//10*8*1(新8)
                                                bluetoothPrintUtil.sendLabel_10_8_SF(users.size(),printerBean, infoModles.get(j), 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新9)(动)")) {//10*8*1(新9)
                                                bluetoothPrintUtil.sendLabel_10_8_SF_9(users.size(),printerBean, infoModles.get(j), 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            }else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新10)")) {//10*8*1(新10)
                                                bluetoothPrintUtil.sendLabel_10_8_XA(users.size(),printerBean, infoModles.get(j), 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新11)(动)")) {//10*8*1(新11)
                                                bluetoothPrintUtil.sendLabel_10_8_11(users.size(),printerBean, infoModles.get(j), 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新12)")) {//10*8*1(新12)
                                                bluetoothPrintUtil.sendLabel_10_8_12(users.size(),printerBean, infoModles.get(j), 10, 8, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HL10*7*1(精简)(动)")) {//HL10*7*1(精简)
                                                bluetoothPrintUtil.sendLabel_10_7_HLJJ(users.size(),printerBean, infoModles.get(j), 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*7*1(新1)")) {//10*7*1(新1)
                                                bluetoothPrintUtil.sendLabel_10_7_YD(users.size(),printerBean, infoModles.get(j), 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            }else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*7*1(新2)")) {//10*7*1(新2)
                                                bluetoothPrintUtil.sendLabel_10_7_X2(users.size(),printerBean, infoModles.get(j), 10, 7, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            }else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新2)(动)")) {//8*6*1(新2)
                                                bluetoothPrintUtil.sendLabel_8_6_FM(users.size(),printerBean, infoModles.get(j), 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            }else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新3)")) {//8*6*1(新3)
                                                bluetoothPrintUtil.sendLabel_8_6_FM1(users.size(),printerBean, infoModles.get(j), 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            }else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新4)")) {//8*6*1(新4)
                                                bluetoothPrintUtil.sendLabel_8_6_MW(users.size(),printerBean, infoModles.get(j), 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            }else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*5*1(简)(动)")) {//10*5*1(简)
                                                bluetoothPrintUtil.sendLabel_10_5_J(users.size(),printerBean, infoModles.get(j), 10, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            }else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*5*1(新1)(动)")) {//10*5*1(新1)
                                                bluetoothPrintUtil.sendLabel_10_5_1(users.size(),printerBean, infoModles.get(j), 10, 5, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            }else {
                                                bluetoothPrintUtil.sendLabel(users.size(),printerBean, infoModles.get(j), 8, 6, 0, ck_isFirst != null ? ck_isFirst.isChecked() : false);
                                            }
                                            // This flag and the two activity closes run once per
                                            // checked user, inside the loop, not once after all
                                            // labels are sent.
                                            AppContext.getInstance().put("isPrintIn", "true");
                                            FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
                                            FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
                                        }
                                    }
                                }
                                // The return follows the first selected printer even when no user
                                // is checked. In that case nothing prints and the no-printer toast
                                // is not shown.
                                return;
                            }
                        }
                    }
                    ToastUtil.showToast("还没有添加过任何的打印机或者还未选择任何的打印机哦!");
                    showBarcodeAllDialog();
                    break;
            }
        }else {
            // In bluetooth mode nothing happens unless blueIsOpen() returns true. Bill types other
            // than 0, 1 and 3 are ignored.
            switch (billsType) {
                case 3:
                    if (blueIsOpen()) {
                        isDocno = true;
                        // A bound barcode device needs a non-empty address. Only then is the
                        // loading dialog shown, before printing starts. Otherwise the selection
                        // dialog opens so a device can be chosen.
                        if (barcodeBluetoothBean != null && !StringUtil.isEmpty(barcodeBluetoothBean.address)) {
                            ((BaseActivity) context).showLoadDialog();
                            printLabelClicked();
                        }else {
                            showBarcodeAllDialog();
                        }
                    }
                    break;
                case 1:
                    if (blueIsOpen()) {
                        isDocno = true;
                        // Bills in bluetooth mode also need a loaded template. The template check
                        // comes before the device check, so a missing template shows its toast
                        // even when a device is bound.
                        if (printStyleModle == null) {
                            ToastUtil.showToast("还未选择任何模板哦！");
                            showBarcodeAllDialog();
                        }else {
                            if (barcodeBluetoothBean != null && !StringUtil.isEmpty(barcodeBluetoothBean.address)) {
                                ((BaseActivity) context).showLoadDialog();
                                printLabelClicked();
                            }else {
                                showBarcodeAllDialog();
                            }
                        }
                    }
                    break;
                //打印条码
                case 0:
                    if (blueIsOpen()) {
                        isDocno = true;
                        // Printing goes ahead only when a barcode device with an address was bound
                        // earlier. With none bound, the selection dialog opens instead.
                        if (barcodeBluetoothBean != null && !StringUtil.isEmpty(barcodeBluetoothBean.address)) {//存在蓝牙
                            ((BaseActivity) context).showLoadDialog();
                            printLabelClicked();
                        }else {//从未绑定蓝牙
                            showBarcodeAllDialog();
                        }
                    }
                    break;
            }
        }
    }

}
