package com.synetec.handscannerupdate.market.print;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrintStyleUtil;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.market.DaBaoProceedUpdateActivity;
import com.synetec.handscannerupdate.market.PrintStyleActivity;
import com.synetec.handscannerupdate.market.blue_print_new.PrintDeviceUpdateActivity;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.synetec.handscannerupdate.mymodle.PrintStyleModle;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Backs the print-confirm dialog. A shared preference picks Wi-Fi or Bluetooth, and billsType
 * picks what is printed: 0 package labels, 1 template-based codes, 2 documents with a copy count,
 * 3 package info. The context is cast to BaseActivity and Activity throughout, so it must be one.
 */
public class BillsAndWifiPrintConnUtils {
    Context context;
    public boolean isNeedUpdate;
    private GpService mGpService;
    int tag;
    ArrayList<PrintInfoModle> infoModles;
    SharedPreferencesHelper sp;
    int billsType;

    /**
     * The printId values of this bean and barcodeBluetoothBean are skipped when choosing a free
     * PRINT_TYPE_KEY for the printer picker.
     */
    public BluetoothBean billBluetoothBean;//得到配置的蓝牙打印机
    public BluetoothBean barcodeBluetoothBean;
    PrintStyleModle printStyleModle;//得到标签设置的模式
    private BluetoothPrintStyleUtil bluetoothPrintUtil;
    /**
     * -1 sends Wi-Fi print paths to printBills on billBluetoothBean instead of the Wi-Fi printer.
     */
    private int printType;//得到是蓝牙打印机还是云打印
    //wifi打印所需的bean与util封装的类
    PrinterBean printerBean;
    BillsPrintBean billsPrintBean;
    LinearLayout lr_all;
    TextView  tv_message;
    TextView tv_printName,tv_printGuiGe;
    List<DaBaoPrintActivity.User> users;
    ArrayList<Produce> selectedData;
    /**
     * Static, so it is shared by every instance; each Bluetooth branch sets it before printing.
     */
    public static boolean isDocno;
    Dialog dialogHandle;
    CheckBox ck_isFirst;
    List<PackageInfoDataModle> packageInfoDatas ;

    /**
     * Binds the dialog's views and wires its buttons. Fields such as billsType, tag and sp must
     * already be set, because the visibility choices below read them once, at bind time.
     */
    public void lisnerItemStart(View contentView1, final Dialog dialog) {
        tv_printName=(TextView) contentView1.findViewById(R.id.tv_printName);
        tv_printGuiGe=(TextView) contentView1.findViewById(R.id.tv_printGuiGe);
        tv_message=(TextView) contentView1.findViewById(com.mj_library.R.id.tv_message);
        lr_all=(LinearLayout) contentView1.findViewById(R.id.lr_all);
        TextView tv_add=(TextView) contentView1.findViewById(R.id.tv_add);
        final EditText et_nums =(EditText) contentView1.findViewById(R.id.et_nums);
        TextView tv_del=(TextView) contentView1.findViewById(R.id.tv_del);
        // Only document printing (type 2) shows the copy-count controls; the other types show a
        // message instead.
        if(billsType==2){//数量控制
            lr_all.setVisibility(View.VISIBLE);
            tv_message.setVisibility(View.GONE);
            // This setText fires afterTextChanged, which parses the same value back into
            // printNums, so the field and the count stay equal.
            et_nums.setText(billsPrintBean.printNums+"");
            tv_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    billsPrintBean.printNums++;
                    et_nums.setText(billsPrintBean.printNums+"");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Decrement first, then roll back if the result is 0 or below. The minus
                    // button therefore never takes the count under 1: from 1, a press goes to 0,
                    // reverts to 1 and toasts.
                    billsPrintBean.printNums--;
                    if(billsPrintBean.printNums<=0){
                        billsPrintBean.printNums++;
                        ToastUtil.showToast(context,"单据打印的数量不能小于0哦");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    et_nums.setText(billsPrintBean.printNums+"");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            et_nums.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Typed input is stored as parsed and does not pass through the minus button's
                    // floor of 1.
                    billsPrintBean.printNums= MyIntegerUtils.parseInt(s.toString());
                }
            });
        }else{
            lr_all.setVisibility(View.GONE);
            tv_message.setVisibility(View.VISIBLE);
        }
        TextView tv_selectPrint=(TextView) contentView1.findViewById(R.id.tv_printSelect);
        TextView tv_selectPrintGG=(TextView) contentView1.findViewById(R.id.tv_GuiGeSelect);
        TextView tv_ok=(TextView) contentView1.findViewById(com.mj_library.R.id.tv_ok);
        TextView tv_cancle=(TextView) contentView1.findViewById(R.id.tv_calcle);
        TextView tv_in=(TextView) contentView1.findViewById(R.id.tv_in);
        // The skip-printing button is offered only for package labels (type 0).
        if(billsType==0){
            tv_in.setVisibility(View.VISIBLE);
        }else{
            tv_in.setVisibility(View.GONE);
        }
        // Looked up without a guard, so every read below null-checks it and treats a missing box
        // as unchecked.
        ck_isFirst=(CheckBox) contentView1.findViewById(R.id.ck_isFirst);
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact value "WIFI" takes the Wi-Fi path; a missing or any other value
                // falls to Bluetooth.
                if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
                    List<WifiPrintModle> wifiPrintModles=null;
                    // An empty stored list leaves wifiPrintModles null. Types 0 and 1 then toast,
                    // while types 2 and 3 do nothing.
                    if (!"".equals(sp.getString("WIFILIST"))) {//设备列表
                        wifiPrintModles = new Gson().fromJson(sp.getString("WIFILIST"), new TypeToken<List<WifiPrintModle>>() {
                        }.getType());
                    }
                    switch (billsType) {
                        case 0:
                            if (wifiPrintModles != null && wifiPrintModles.size() > 0) {
                                for (int i = 0; i < wifiPrintModles.size(); i++) {
                                    // Only the first selected printer is used for type 0; the
                                    // return below ends the click after it.
                                    if (wifiPrintModles.get(i).isSelect) {
                                        // One PrinterBean is reused and overwritten with each
                                        // chosen printer's ip and port.
                                        if(printerBean==null)printerBean=new PrinterBean();
                                        printerBean.ip = wifiPrintModles.get(i).ip;
                                        printerBean.port = wifiPrintModles.get(i).port;
                                        for (int j = 0; j < users.size(); j++) {
                                            // users and infoModles are read with the same index j,
                                            // so they must stay parallel and infoModles must be at
                                            // least as long as users.
                                            if (users.get(j).isCheck) {
                                                if(printType==-1){
                                                    bluetoothPrintUtil.printBills(billBluetoothBean.printId,mGpService,null,false);
                                                }else{
                                                    PrintInfoModle infoModle = infoModles.get(j);
                                                    // Replaces the character in both customername and
                                                    // keName only when customername contains it. The
                                                    // change is made on the shared model, so it persists
                                                    // after printing.
                                                    if (StringUtil.isContain(infoModle.customername, "昇")) {
                                                        infoModle.customername = infoModle.customername.replaceAll("昇", "升");
                                                        infoModle.keName = infoModle.keName.replaceAll("昇", "升");
                                                    }
                                                    //按所选的包装标签模板打印
                                                    String bagStyle = sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid);
                                                    boolean isFirst = ck_isFirst != null ? ck_isFirst.isChecked() : false;
                                                    // Every label call receives the total number of
                                                    // users, not the number checked; with 5 users and 2
                                                    // checked, both labels get 5.
                                                    int count = users.size();
                                                    // The two numbers after infoModle follow the
                                                    // template name, e.g. "10*8*1" passes 10 and 8.
                                                    if (StringUtil.isSame(bagStyle, "8*5*1(动)")) {
                                                        bluetoothPrintUtil.sendLabel_8_5(count, printerBean, infoModle, 8, 5, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "8*5*1(精简版)(动)")) {
                                                        bluetoothPrintUtil.sendLabel_8_5_NC(count, printerBean, infoModle, 8, 5, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*8*1(完整)")) {
                                                        bluetoothPrintUtil.sendLabel_10_8_RW1(count, printerBean, infoModle, 10, 8, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "SYRW10*8*1(完整)")) {
                                                        bluetoothPrintUtil.sendLabel_10_8_RWSY(count, printerBean, infoModle, 10, 8, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*8*1(简化)")) {
                                                        bluetoothPrintUtil.sendLabel_10_8_RW2(count, printerBean, infoModle, 10, 8, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "8*6*1(新1)")) {
                                                        bluetoothPrintUtil.sendLabel_8_6_SLS(count, printerBean, infoModle, 8, 6, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*8*1(新1)")) {
                                                        bluetoothPrintUtil.sendLabel_10_8_HJ(count, printerBean, infoModle, 10, 8, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*8*1(新2)")) {
                                                        bluetoothPrintUtil.sendLabel_10_8_RZ(count, printerBean, infoModle, 10, 8, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*8*1(新2)(JL)")) {
                                                        bluetoothPrintUtil.sendLabel_10_8_RZ_JL(count, printerBean, infoModle, 10, 8, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "15*10*1(新1_竖打)")) {
                                                        bluetoothPrintUtil.sendLabel_15_10_HJ(count, printerBean, infoModle, 15, 10, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "9*5*1(动)")) {
                                                        bluetoothPrintUtil.sendLabel_9_5(count, printerBean, infoModle, 9, 5, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "7*5*1")) {
                                                        bluetoothPrintUtil.sendLabel_7_5_MZ(count, printerBean, infoModle, 7, 5, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "6*4*1")) {
                                                        bluetoothPrintUtil.sendLabel_6_4(count, printerBean, infoModle, 6, 4, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "8*5*1(新1)(动)")) {
                                                        bluetoothPrintUtil.sendLabel_8_5_GX(count, printerBean, infoModle, 8, 5, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*8*1(新3)")) {
                                                        bluetoothPrintUtil.sendLabel_10_8_YC(count, printerBean, infoModle, 10, 8, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*8*1(新4)")) {
                                                        bluetoothPrintUtil.sendLabel_10_8_TZ(count, printerBean, infoModle, 10, 8, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "HL10*7*1")) {
                                                        bluetoothPrintUtil.sendLabel_10_7_HL(count, printerBean, infoModle, 10, 7, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "HL10*7*1(新)")) {
                                                        bluetoothPrintUtil.sendLabel_10_7_HL_X(count, printerBean, infoModle, 10, 7, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*8*1(新5)")) {
                                                        bluetoothPrintUtil.sendLabel_10_8_YH(count, printerBean, infoModle, 10, 8, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*8*1(新6)(动)")) {
                                                        bluetoothPrintUtil.sendLabel_10_8_YD(count, printerBean, infoModle, 10, 8, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*8*1(新7)")) {
                                                        bluetoothPrintUtil.sendLabel_10_8_FM(count, printerBean, infoModle, 10, 8, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*8*1(新8)(动)")) {
                                                        bluetoothPrintUtil.sendLabel_10_8_SF(count, printerBean, infoModle, 10, 8, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*8*1(新9)(动)")) {
                                                        bluetoothPrintUtil.sendLabel_10_8_SF_9(count, printerBean, infoModle, 10, 8, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*8*1(新10)")) {
                                                        bluetoothPrintUtil.sendLabel_10_8_XA(count, printerBean, infoModle, 10, 8, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*8*1(新11)(动)")) {
                                                        bluetoothPrintUtil.sendLabel_10_8_11(count, printerBean, infoModle, 10, 8, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*8*1(新12)")) {
                                                        bluetoothPrintUtil.sendLabel_10_8_12(count, printerBean, infoModle, 10, 8, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "HL10*7*1(精简)(动)")) {
                                                        bluetoothPrintUtil.sendLabel_10_7_HLJJ(count, printerBean, infoModle, 10, 7, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*7*1(新1)")) {
                                                        bluetoothPrintUtil.sendLabel_10_7_YD(count, printerBean, infoModle, 10, 7, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*7*1(新2)")) {
                                                        bluetoothPrintUtil.sendLabel_10_7_X2(count, printerBean, infoModle, 10, 7, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "8*6*1(新2)(动)")) {
                                                        bluetoothPrintUtil.sendLabel_8_6_FM(count, printerBean, infoModle, 8, 6, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "8*6*1(新3)")) {
                                                        bluetoothPrintUtil.sendLabel_8_6_FM1(count, printerBean, infoModle, 8, 6, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "8*6*1(新4)")) {
                                                        bluetoothPrintUtil.sendLabel_8_6_MW(count, printerBean, infoModle, 8, 6, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*5*1(简)(动)")) {
                                                        bluetoothPrintUtil.sendLabel_10_5_J(count, printerBean, infoModle, 10, 5, 0, isFirst);
                                                    } else if (StringUtil.isSame(bagStyle, "10*5*1(新1)(动)")) {
                                                        bluetoothPrintUtil.sendLabel_10_5_1(count, printerBean, infoModle, 10, 5, 0, isFirst);
                                                    } else {
                                                        // A missing or unrecognised template name falls back
                                                        // to this 8 by 6 layout.
                                                        bluetoothPrintUtil.sendLabel(count, printerBean, infoModle, 8, 6, 0, isFirst);
                                                    }
                                                    // This runs once per checked user, so the flag is
                                                    // set and both activities are asked to finish again
                                                    // for each label.
                                                    AppContext.getInstance().put("isPrintIn", "true");
                                                    FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
                                                    FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
                                                }
                                            }
                                        }
                                        // The click is tracked here because the return skips the
                                        // tracking call at the end of onClick.
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        return;
                                    }
                                }
                            }
                            // Reached when there is no list, the list is empty, or no printer is
                            // selected.
                            ToastUtil.showToast("还没有添加过任何的打印机或者还未选择任何的打印机哦!");
                            break;
                        case 1:
                            // Checked before any printer lookup, so a missing template is reported
                            // even when no printer exists.
                            if (printStyleModle == null) {
                                ToastUtil.showToast("还未选择任何模板哦！");
                                break;
                            }
                            List xmModles = parseXmByPull();
                            if ( wifiPrintModles != null && wifiPrintModles.size() > 0) {
                                for (int i = 0; i < wifiPrintModles.size(); i++) {
                                    // As with type 0, only the first selected printer prints, and
                                    // the return ends the click.
                                    if (wifiPrintModles.get(i).isSelect) {
                                        if(printerBean==null) printerBean=new PrinterBean();
                                        printerBean.ip = wifiPrintModles.get(i).ip;
                                        printerBean.port = wifiPrintModles.get(i).port;
                                        if(printType==-1){
                                            bluetoothPrintUtil.printBills(billBluetoothBean.printId,mGpService,null,false);
                                        }else{
                                            WifiPrintStyleUtil printStyleUtil4=new WifiPrintStyleUtil(context);
                                            printStyleUtil4.printCodeYD(selectedData,printerBean,ck_isFirst!=null?ck_isFirst.isChecked():false,xmModles);
                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        return;
                                    }
                                }
                            }
                            ToastUtil.showToast("还没有添加过任何的打印机或者还未选择任何的打印机哦 !");
                            break;
                        case 2:
                                // Unlike types 0 and 1, every selected printer gets the document,
                                // and nothing is shown when none is selected.
                                if(wifiPrintModles!=null&&wifiPrintModles.size()>0){
                                    for (int i = 0; i < wifiPrintModles.size(); i++) {
                                        if(wifiPrintModles.get(i).isSelect){
                                            if(printerBean==null)printerBean=new PrinterBean();
                                            printerBean.ip=wifiPrintModles.get(i).ip;
                                            printerBean.port=wifiPrintModles.get(i).port;
                                            WifiPrintStyleUtil printStyleUtil=new WifiPrintStyleUtil(context);
                                            printStyleUtil.printDocno(printerBean,billsPrintBean,ck_isFirst!=null?ck_isFirst.isChecked():false);
                                        }
                                    }
                                }
                            break;
                        case 3:
                            // Sends the package info to every selected printer; no toast is shown
                            // when none is selected.
                            if(wifiPrintModles!=null&&wifiPrintModles.size()>0){
                                for (int i = 0; i < wifiPrintModles.size(); i++) {
                                    if(wifiPrintModles.get(i).isSelect){
                                        if(printerBean==null)printerBean=new PrinterBean();
                                        printerBean.ip=wifiPrintModles.get(i).ip;
                                        printerBean.port=wifiPrintModles.get(i).port;
                                        WifiPrintStyleUtil printStyleUtil=new WifiPrintStyleUtil(context);
                                        printStyleUtil.printPackInfo(printerBean,packageInfoDatas,ck_isFirst!=null?ck_isFirst.isChecked():false);
                                    }
                                }
                            }
                            break;
                        default:
                    }
                } else {//蓝牙打印
                    switch (billsType) {
                        case 0:
                            if (blueIsOpen()){
                                // Set before the printer check, so it stays true even when no
                                // device is configured.
                                isDocno=true;
                                // A barcode printer with no address counts as not added; the user
                                // is sent to add one.
                                if(barcodeBluetoothBean!=null&&!StringUtil.isEmpty(barcodeBluetoothBean.address)){
                                    ((BaseActivity) context).showLoadDialog();
                                    printLabelClicked();
                                }else{
                                    ToastUtil.showToast("还未添加蓝牙打印机设备！");
                                    showBarcodeAllDialog();
                                }
                            }
                            break;
                        case 1:
                            if (blueIsOpen()) {
                                // Set before the template check, so the flag is true even when the
                                // template check breaks out.
                                isDocno = true;
                                if (printStyleModle == null) {
                                    ToastUtil.showToast("还未选择任何模板哦！");
                                    break;
                                }
                                if (barcodeBluetoothBean != null && !StringUtil.isEmpty(barcodeBluetoothBean.address)) {
                                    ((BaseActivity) context).showLoadDialog();
                                    printLabelClicked();
                                } else {
                                    ToastUtil.showToast("还未添加蓝牙打印机设备！");
                                    showBarcodeAllDialog();
                                }
                            }
                            break;
                        case 2:
                            if (blueIsOpen()) {
                                isDocno = true;
                                if (barcodeBluetoothBean != null && !StringUtil.isEmpty(barcodeBluetoothBean.address)) {
                                    ((BaseActivity) context).showLoadDialog();
                                    printLabelClicked();
                                } else {
                                    ToastUtil.showToast("还未添加蓝牙打印机设备！");
                                    showBarcodeAllDialog();
                                }
                            }
                            break;
                        case 3:
                            if (blueIsOpen()) {
                                isDocno = true;
                                if (barcodeBluetoothBean != null && !StringUtil.isEmpty(barcodeBluetoothBean.address)) {
                                    ((BaseActivity) context).showLoadDialog();
                                    printLabelClicked();
                                } else {
                                    ToastUtil.showToast("还未添加蓝牙打印机设备！");
                                    showBarcodeAllDialog();
                                }
                            }
                            break;
                        default:
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }


        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes dialogHandle, not the dialog passed in. It also skips dismissing while
                // the host activity is finishing, since a dialog whose window is gone cannot be
                // dismissed.
                if (dialogHandle!= null && dialogHandle.isShowing()&&!((BaseActivity)context).isFinishing()) dialogHandle.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marks the package flow as handled and closes both screens without printing
                // anything.
                AppContext.getInstance().put("isPrintIn", "true");
                //关闭 DaBaoProceedUpdateActivity 与 DaBaoPrintActivity
                FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
                FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_selectPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                                                  //选择蓝牙打印机
                Intent intent = new Intent(context, PrintDeviceUpdateActivity.class);
                // Picks the lowest id in 0..3 not already used by the bill or barcode printer. For
                // example, ids 0 and 1 in use give 2. At most two ids are excluded, so an id is
                // always found and the extra is always set.
                for (int i = 0; i <= 3; i++) {
                    if (billBluetoothBean != null && i == billBluetoothBean.printId) continue;
                    if (barcodeBluetoothBean != null && i == barcodeBluetoothBean.printId) continue;
                    intent.putExtra("PRINT_TYPE_KEY",i);
                    break;
                }
                // TYPE_KEY is added only when the Wi-Fi-style printType is not -1.
                if(printType!=-1){
                    intent.putExtra("TYPE_KEY",1);
                }
                ((BaseActivity)context).startActivityForResult(intent,100);
                // Set after the picker is launched with request code 100; nothing here clears it.
                isNeedUpdate=true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_selectPrintGG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                 //选择模板
                Intent intent=new Intent(context,PrintStyleActivity.class);
                intent.putExtra("billsType",billsType);
                String str="";
                // Maps tag to the module_flag the template screen expects: 1→"1", 2→"4", 3→"9",
                // 5→"10", 6→"11". Any other tag, including 4, sends an empty string.
                switch (tag){
                    case 1:   str="1";   break;
                    case 2:    str="4";   break;
                    case 3:   str="9";    break;
                    case 5:    str="10";  break;
                    case 6:   str="11";   break;
                }
                intent.putExtra("module_flag",str);
                ((Activity)context).startActivityForResult(intent,111);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


}
