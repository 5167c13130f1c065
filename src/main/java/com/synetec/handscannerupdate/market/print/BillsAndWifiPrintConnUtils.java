/*
 * Drives printing of box labels, product labels, documents and package lists to either a saved
 * Wi-Fi printer or a Bluetooth printer reached through the bound GpService, chosen by the
 * "ISWIFIORBILLS" preference. A screen calls setBuleTooUtils, register and connection first, then
 * one of the setPrint entry points, which store the data and a billsType and either show the
 * shared print dialog or print at once through isClientWifiOrBills. Wi-Fi prints are sent straight
 * to the selected printer. Bluetooth prints reuse or open a port, then ask for the printer status,
 * and sendMessage sends the content only when the status broadcast reports zero. All of this runs
 * on one lazily created instance whose fields carry over between calls and screens.
 */
package com.synetec.handscannerupdate.market.print;
import android.app.ActivityManager;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.gprinter.aidl.GpService;
import com.gprinter.io.PortParameters;
import com.gprinter.service.GpPrintService;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.Packuce;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.synetec.handscannerupdate.mymodle.PrintStyleModle;
import com.umeng.analytics.MobclickAgent;
import java.util.ArrayList;
import java.util.List;
import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscannerupdate.basis.prints.WifiPrintStyleUtil;
import com.synetec.handscannerupdate.market.DaBaoProceedUpdateActivity;
import com.synetec.handscannerupdate.market.PrintStyleActivity;
import com.synetec.handscannerupdate.market.blue_print_new.PrintDeviceUpdateActivity;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import cn.pedant.SweetAlert.SweetAlertDialog;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscannerupdate.basis.prints.xml_parse.PullParse;
import com.synetec.handscannerupdate.basis.prints.xml_parse.PullParseProd;
import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscannerupdate.basis.prints.WifiPrintsActivity;
import java.util.Map;

/**
 * 打印功能公共类：有wifi和蓝牙连接
 */
public class BillsAndWifiPrintConnUtils {
    /**
     * Request code that sendPrint passes to queryPrinterStatus. The status broadcast carries it
     * back, and the receiver treats a zero status with this code as the signal to call sendMessage
     * and send the content.
     */
    private static final int REQUEST_PRINT_LABEL = 0xFD;//标签
    /**
     * Request code for a plain status check. The receiver turns replies with this code into a
     * toast that spells out each status bit, and nothing is printed.
     */
    private static final int MAIN_QUERY_PRINTER_STATUS = 0xFE;
    /**
     * Service binding created in connection(); onDestroy unbinds it only when it has been created.
     */
    PrinterServiceConnection conn;
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Remote print service interface, set when the binding connects and cleared on disconnect.
     * Every port, status, command-type and Bluetooth print call goes through it, so those calls
     * need the binding to have connected first.
     */
    private GpService mGpService = null;
    Context context;
    /**
     * Products given to setPrintProd for billsType 1. The dialog counts and sums the whole list,
     * and the print calls receive the whole list, not just the selected entries.
     */
    ArrayList<Produce> selectedData;
    /**
     * Label data for box printing, read by the same index as users. Entry j must therefore
     * describe users.get(j), or a checked box prints another box's data.
     */
    ArrayList<PrintInfoModle> infoModles;
    private BluetoothUtil bluetoothUtil;
    /**
     * Label printer chosen on the device screen, reloaded from bluetoothUtil in onResume when
     * isNeedUpdate is set. Its printId serves box, product, document and package sends in
     * sendMessage, and its name is shown in the dialog.
     */
    public BluetoothBean barcodeBluetoothBean;//标签打印BluetoothBean

    /**
     * Receipt printer, used on the printType -1 paths and skipped when a free printer id is picked
     * for the selection screen.
     */
    public BluetoothBean billBluetoothBean;//小票打印BluetoothBean
    /**
     * Every entry point in this class sets 0, which targets the label printer; -1 targets the
     * receipt printer. printType + 1 is also the mPortParam slot marked open on connect: -1 maps
     * to slot 0 and 0 to slot 1.
     */
    private int printType;//得到是蓝牙打印机还是云打印
    /**
     * Static port settings shared across screens: slot 0 for the receipt printer, slot 1 for the
     * label printer. A filled slot whose Bluetooth address matches the chosen device lets a print
     * reuse the port without reconnecting. onDestroy sets the array to null, and printLabelClicked
     * and connectBluetoothDevice rebuild it.
     */
    public static PortParameters[] mPortParam = new PortParameters[2];
    //wifi打印所需的bean与util封装的类
    PrinterBean printerBean;

    private final int maxSize = 3;
    /**
     * Shared instance returned by getInstence; being static, it and all its state outlive the
     * screen that created it.
     */
    public static BillsAndWifiPrintConnUtils billsAndWifiPrintConnUtils;
    private BluetoothPrintStyleUtil bluetoothPrintUtil;
    /**
     * One dialog, built on first use by showBillsDialog or showBarcodeAllDialog and reused
     * afterwards. onDestroy and onDestroyDialogHandle dismiss it and set it to null, so the next
     * show inflates and wires a fresh one.
     */
    Dialog dialogHandle;

    /**
     * View fields filled by lisnerItemStart. They stay null until a dialog has been built, so code
     * that writes their text must run after dialogHandle exists.
     */
    TextView tv_printGuiGe, tv_printName, tv_message;
    LinearLayout lr_all;
    CheckBox ck_isFirst;
    /**
     * Command type last read in sendPrint, before the status query. For billsType 2 and 3,
     * sendMessage reads it to choose TSC output (1) or ESC output (0); any other value ends in an
     * error toast.
     */
    int mGpServiceType;
    /**
     * Chooses the content: 0 box labels from users, 1 products from selectedData, 2 a document
     * from billsPrintBean, 3 a package list from packageInfoDatas. The entry points and showPop
     * set it, and the dialog, print, resume and receiver code all branch on it.
     */
    int billsType;

    /**
     * Module tag stored by setAllModleToProdModel. Tags 1, 2, 3, 5 and 6 map to the module flags
     * 1, 4, 9, 10 and 11, which key the stored product template and are sent to the style screen;
     * any other tag gives an empty flag.
     */
    int tag;
    /**
     * Document printed for billsType 2. Its printNums holds the copy count edited in the dialog.
     */
    BillsPrintBean billsPrintBean;
    List<PackageInfoDataModle> packageInfoDatas ;
    Packuce packuceData;
    /**
     * Loaded from preferences for billsType 1 by showBarcodeAllDialog and isClientWifiOrBills. Its
     * xmlData is parsed into the product label layout, and a null value stops product printing
     * with a toast.
     */
    PrintStyleModle printStyleModle;//得到标签设置的模式
    /**
     * Preferences helper, created lazily by showBarcodeAllDialog, connectBluetoothDevice or
     * isClientWifiOrBills. sendPrint stops with a toast while it is still null.
     */
    SharedPreferencesHelper sp = null;
    /**
     * Boxes for billsType 0; only entries with isCheck set are printed. It starts as an empty
     * list, so the loops in onResume and the receiver run safely before setPrintXB replaces it.
     */
    List<DaBaoPrintActivity.User> users = new ArrayList<>();
    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     * Selections, ports and the dialog therefore persist between screens until onDestroy or
     * onDestroyDialogHandle clears them.
     */
    public static BillsAndWifiPrintConnUtils getInstence() {
        if (billsAndWifiPrintConnUtils == null) {
            billsAndWifiPrintConnUtils = new BillsAndWifiPrintConnUtils();
        }
        return billsAndWifiPrintConnUtils;
    }

    /**
     * Must run before onResume and before any print, because it stores the context and builds the
     * two helpers and the default adapter that those paths dereference. A null adapter means the
     * device has no Bluetooth, which blueIsOpen reports with a toast.
     */
    public void setBuleTooUtils(Context context) {
        this.context = context;
        bluetoothPrintUtil = new BluetoothPrintStyleUtil(context);
        bluetoothUtil = new BluetoothUtil(context);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }
    /**
     * When true, the next onResume reloads both printer beans from bluetoothUtil. The printer
     * selection handlers set it again, so a choice saved on that screen is picked up on return.
     */
    public boolean isNeedUpdate = true;
    public static final String BILLSTYPE = "billsType";

    /**
     * Static one-shot flag. The Bluetooth paths set it before connecting, and sendMessage clears
     * it before sending, so a second zero-status reply for the same request prints nothing.
     */
    public static boolean isDocno = false;
    /**
     * Refreshes the printer beans if a selection may have changed. Then, when the dialog is still
     * showing and the current billsType has content, it calls showBarcodeAllDialog to update the
     * printer name, style and counts. The loops stop at the first checked or selected entry,
     * because one refresh covers the whole list.
     */
    public void onResume() {
        if (isNeedUpdate) {
            //小票打印机和标签打印机
            billBluetoothBean = bluetoothUtil.getBillsBluetoothDevice();
            barcodeBluetoothBean = bluetoothUtil.getBarcodeBluetoothDevice();
            isNeedUpdate = false;
        }

        if (billsType == 0) {
            for (int i = 0; users != null && i < users.size(); i++) {
                if (users.get(i).isCheck) {//打印全部箱号和打印商品
                    if (dialogHandle != null && dialogHandle.isShowing()) {
                        // Each cast of context to BaseActivity here and below assumes the host
                        // screen extends BaseActivity; any other context throws
                        // ClassCastException.
                        if (!((BaseActivity) context).isFinishing()) {
                            showBarcodeAllDialog();
                            break;
                        }
                    }
                }
            }
        } else if (billsType == 1) {
            for (int i = 0; selectedData != null && i < selectedData.size(); i++) {
                if (selectedData.get(i).isSelected) {//打印商品
                    if (dialogHandle != null && dialogHandle.isShowing()) {
                        if (!((BaseActivity) context).isFinishing()) {
                            showBarcodeAllDialog();
                            break;
                        }
                    }
                }
            }
        } else if (billsType == 2) {
            // Documents refresh whenever a bean is present, because no selection is involved.
            if (billsPrintBean != null) {
                if (dialogHandle != null && dialogHandle.isShowing()) {
                    if (!((BaseActivity) context).isFinishing()) {
                        showBarcodeAllDialog();

                    }
                }
            }
        } else if (billsType == 3) {//只打印箱号
            if (packageInfoDatas != null && packageInfoDatas.size() != 0) {//需要打印的箱号
                if (dialogHandle != null && dialogHandle.isShowing()) {
                    if (!((BaseActivity) context).isFinishing()) {
                        showBarcodeAllDialog();

                    }
                }
            }
        }

    }

    /**
     * Full teardown for the owning screen: it unbinds the service, unregisters the receiver,
     * closes both printer ports, and drops the static port settings and the dialog. It expects
     * register() to have run, because unregistering a receiver that was never registered throws
     * IllegalArgumentException.
     */
    public void onDestroy() {
        if (conn != null) {
            context.unbindService(conn);
        }
        context.unregisterReceiver(mBroadcastReceiver);
        if (billBluetoothBean != null) {
            try {
                // Each port is closed by its printer id. A RemoteException is only logged, so the
                // teardown steps below still run.
                mGpService.closePort(billBluetoothBean.printId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        if (barcodeBluetoothBean != null) {
            try {
                mGpService.closePort(barcodeBluetoothBean.printId);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        // With the shared array gone, the next print or service connection builds new port
        // settings and reconnects instead of reusing a port this screen closed.
        mPortParam = null;
        if (dialogHandle != null && dialogHandle.isShowing()) {
            dialogHandle.dismiss();
        }
        dialogHandle = null;
        printStyleModle = null;
        packuceData = null;//打印一个产品
    }

    /**
     * 和onDestroy()方法区别：只销毁dialog，不解绑服务和广播
     */
    public void onDestroyDialogHandle() {
        // Only the dialog and per-print data are dropped; the binding, receiver and ports stay for
        // further prints. The next show rebuilds the dialog, which also rereads billsType for the
        // quantity controls.
        if (dialogHandle != null && dialogHandle.isShowing()) {
            dialogHandle.dismiss();
        }
        dialogHandle = null;
        printStyleModle = null;
        packuceData = null;//打印一个产品
    }

    /**
     * Replaces the context used later for dialogs, toasts, preferences, casts and service binding,
     * and returns nothing.
     */
    public void getContext(Context context) {
        this.context = context;
    }


    /**
     * Starts a Bluetooth print for the current printType. When a stored slot already targets the
     * chosen device's address, the port is reused and sendPrint runs at once. Otherwise new port
     * settings are created and bluetoothUtil is asked to connect; the connect-status broadcast
     * then calls sendPrint with that printer's id.
     */
    public void printLabelClicked() {
        // onDestroy may have set the shared array to null.
        if (mPortParam == null) {
            mPortParam = new PortParameters[2];
        }
        ((BaseActivity) context).dismissLoadDialog();
        if (printType == -1) {//打印小票
            if (billBluetoothBean == null || StringUtil.isEmpty(billBluetoothBean.address)) {
                ToastUtil.showmToast(context, "请先选择打印机");
                return;
            }
            // Receipt printer: slot 0 already holds this address, so its port is reused.
            if (mPortParam[0] != null && mPortParam[0].getBluetoothAddr().equals(billBluetoothBean.address)) {

                sendPrint(billBluetoothBean.printId);
            } else if (mPortParam[1] != null && mPortParam[1].getBluetoothAddr().equals(barcodeBluetoothBean.address) && barcodeBluetoothBean.address.equals(billBluetoothBean.address)) {
                sendPrint(barcodeBluetoothBean.printId);
            } else {
                // No usable slot: new Bluetooth settings go into slot 0. The result arrives later
                // as an action.connect.status broadcast carrying the printer id.
                mPortParam[0] = new PortParameters();
                mPortParam[0].setPortType(4);//蓝牙
                mPortParam[0].setBluetoothAddr(billBluetoothBean.address);
                bluetoothUtil.connectBluetoothDevice(mGpService, billBluetoothBean.printId, mPortParam[0]);
            }

        } else {//标签打印机
            if (barcodeBluetoothBean == null || StringUtil.isEmpty(barcodeBluetoothBean.address)) {
                ToastUtil.showmToast(context, "请先选择打印机");
                return;
            }
            // Label printer: mirrors the receipt branch, with slot 1 as its own slot. Slot 0 is
            // reused only when both beans share the address.
            if (mPortParam[1] != null && mPortParam[1].getBluetoothAddr().equals(barcodeBluetoothBean.address)) {
                sendPrint(barcodeBluetoothBean.printId);
            } else if (mPortParam[0] != null && mPortParam[0].getBluetoothAddr().equals(billBluetoothBean.address) && billBluetoothBean.address.equals(barcodeBluetoothBean.address)) {
                sendPrint(billBluetoothBean.printId);
            } else {
                // New settings for slot 1. On a connected broadcast, the receiver marks slot
                // printType + 1 (0 + 1 = 1) open and sends the print.
                mPortParam[1] = new PortParameters();
                mPortParam[1].setPortType(4);//蓝牙
                mPortParam[1].setBluetoothAddr(barcodeBluetoothBean.address);
                bluetoothUtil.connectBluetoothDevice(mGpService, barcodeBluetoothBean.printId, mPortParam[1]);
            }

        }

    }


    /**
     * 打印服务连接
     */

    class PrinterServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mGpService = null;

        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface(service);
            // Connecting here lets a saved label printer be ready before the user presses print.
            connectBluetoothDevice();

        }
    }


    /**
     * 打印机状态广播接收
     */

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Status replies: the request code tells a query made by sendPrint, which prints
            // afterwards, from a plain status check, which only shows a toast. A missing status
            // extra defaults to 16, the timeout bit tested below.
            if (intent.getAction().equals("action.device.real.status")) {
                int requestCode = intent.getIntExtra("printer.request_code", -1);
                if (requestCode == MAIN_QUERY_PRINTER_STATUS) {
                    int status = intent.getIntExtra("action.printer.real.status", 16);
                    String str;
                    // The status is a set of bits, and each set bit appends one text. For example,
                    // status 3 has bits 1 and 2 set and yields the offline and out-of-paper texts,
                    // while status 16 yields only the query-timeout text.
                    if (status == 0) {
                        str = "打印机正常";
                    } else {
                        str = "打印机 ";
                        // The byte cast keeps the low eight bits, which include all five bits
                        // tested here.
                        if ((byte) (status & 1) > 0) {
                            str += "脱机";
                        }
                        if ((byte) (status & 2) > 0) {
                            str += "缺纸";
                        }
                        if ((byte) (status & 4) > 0) {
                            str += "打印机开盖";
                        }
                        if ((byte) (status & 8) > 0) {
                            str += "打印机出错";
                        }
                        if ((byte) (status & 0x10) > 0) {
                            str += "查询超时";
                        }
                    }
                    Toast.makeText(context, "打印机  状态：" + str, Toast.LENGTH_SHORT).show();
                } else if (requestCode == REQUEST_PRINT_LABEL) {
                    int status = intent.getIntExtra("action.printer.real.status", 16);
                    if (status == 0) {
                        sendMessage();

                    } else {
                        Toast.makeText(context, "打印机异常，请重试!", Toast.LENGTH_SHORT).show();

                    }

                }

            } else if (isTopActivity() && "action.connect.status".equals(intent.getAction())) {
                // Connection updates are handled only while the top running activity is this
                // helper's screen, so another screen's broadcast does not drive this dialog. The
                // printer.id extra names which printer changed state.
                int type = intent.getIntExtra("connect.status", 0);
                int id = intent.getIntExtra("printer.id", 0);
                // Connected: slot printType + 1 is marked open, and sendPrint queries the status
                // of the printer in the broadcast, which leads on to sendMessage.
                if (type == 5) {//已连接
                    ((BaseActivity) context).dismissLoadDialog();
                    mPortParam[printType + 1].setPortOpenState(true);
                    sendPrint(id);

                } else if (type == 2) {//连接中
                    ((BaseActivity) context).showLoadDialog("连接打印机中...");

                } else if (type == 0) {//未连接
                    ((BaseActivity) context).dismissLoadDialog();
                    ToastUtil.showToast(context, "未连接到打印机,请选中其他打印机！");
                    // Not connected: the slot of whichever bean has this id is cleared, so the
                    // next attempt reconnects instead of reusing stale settings. If both beans
                    // share the id, both slots are cleared.
                    if (barcodeBluetoothBean != null && barcodeBluetoothBean.printId == id) {
                        mPortParam[1] = null;
                    }
                    if (billBluetoothBean != null && billBluetoothBean.printId == id) {
                        mPortParam[0] = null;
                    }

                    // Counts checked boxes for the receipt dialog's message; two of five checked
                    // gives 2. The label path instead refreshes the shared dialog so another
                    // printer can be picked.
                    int positions = 0;
                    for (int i = 0; i < users.size(); i++) {
                        if (users.get(i).isCheck) {
                            positions++;
                        }
                    }
                    if (printType == -1) {
                        showBillsDialog(positions);
                    } else {
                        showBarcodeAllDialog();

                    }
                }

            }
        }
    };

    /**
     * Binds GpPrintService with BIND_AUTO_CREATE, which starts it if needed. mGpService is only
     * set later, in onServiceConnected, so no print call may depend on it right after this
     * returns.
     */
    public void connection() {
        conn = new PrinterServiceConnection();
        Intent intent = new Intent(context, GpPrintService.class);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Registers the one receiver for four actions. Only the real-status and connect-status actions
     * match a branch in onReceive; the receipt and label response actions fall through both checks
     * and change nothing.
     */
    public void register() {
        IntentFilter intentFilter = new IntentFilter("action.device.real.status");
        context.registerReceiver(mBroadcastReceiver, intentFilter);
        intentFilter = new IntentFilter("action.device.receipt.response");
        context.registerReceiver(mBroadcastReceiver, intentFilter);
        intentFilter = new IntentFilter("action.device.label.response");
        context.registerReceiver(mBroadcastReceiver, intentFilter);
        intentFilter = new IntentFilter("action.connect.status");
        context.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    /**
     * Compares the class name of the top activity in the first running task with the stored
     * context's simple class name. A substring match counts, so a top screen whose class name
     * contains this screen's name also passes.
     */
    private boolean isTopActivity() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);
        ComponentName componentInfo = taskInfo.topActivity;
        String fmlClassName = componentInfo.getClassName();
        return fmlClassName.contains(context.getClass().getSimpleName());

    }

    /**
     * 打印标签
     *
     * @param id 打印机id
     */
    private void sendPrint(int id) {
        // Reads the printer's command type and keeps it in mGpServiceType for sendMessage. Then,
        // if the mode fits, it logs analytics events and asks the service for the printer status.
        // The answer comes back asynchronously as a broadcast with REQUEST_PRINT_LABEL; nothing is
        // printed in this method.
        try {
            int type = mGpService.getPrinterCommandType(id);//返回： 0：ESC，1：TSC,2:CPCL
            mGpServiceType = mGpService.getPrinterCommandType(id);
            // sp is created by the dialog, the service-connect path and the direct-print path. If
            // none of them has run yet, this stops with a toast.
            if (sp == null) {
                ToastUtil.showToast(context,"还没成功连接任何设备");
                return;
            }
                // In Bluetooth mode, documents and package lists (2 and 3) accept any command
                // type, because sendMessage picks TSC or ESC output itself. Box and product labels
                // need a TSC printer, type 1.
                if (!StringUtil.isSame(sp.getString("ISWIFIORBILLS"),"WIFI")) {

                    if (billsType == 2 || billsType == 3) {
                        try {
                            MobclickAgent.onEvent(context, "pack_print_label", UmengparameterUtils.setParameter());
                            StatService.onEvent(context, "pack_print_label", "pack_print_label", 1, UmengparameterUtils.setParameter());
                            mGpService.queryPrinterStatus(id, 1000, REQUEST_PRINT_LABEL);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }

                    } else {
                        if (type == 1) {//标签
                            try {
                                MobclickAgent.onEvent(context, "pack_print_label", UmengparameterUtils.setParameter());
                                StatService.onEvent(context, "pack_print_label", "pack_print_label", 1, UmengparameterUtils.setParameter());
                                mGpService.queryPrinterStatus(id, 1000, REQUEST_PRINT_LABEL);
                            } catch (RemoteException e) {
                                e.printStackTrace();
                            }

                        } else {
                            ToastUtil.showToast(context, "打印机不是标签模式，请重试!");
                        }
                    }
                } else {//wifi打印
                    // In Wi-Fi mode, this method requires a TSC printer for every billsType.
                    if (type == 1) {//标签
                        try {
                            MobclickAgent.onEvent(context, "pack_print_label", UmengparameterUtils.setParameter());
                            StatService.onEvent(context, "pack_print_label", "pack_print_label", 1, UmengparameterUtils.setParameter());
                            mGpService.queryPrinterStatus(id, 1000, REQUEST_PRINT_LABEL);
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showToast(context, "打印机不是标签模式，请重试!");
                    }
                }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Receipt-path dialog: it builds the shared dialog if needed, then shows the count message and
     * the receipt printer's name. For position 3 the message reads 3项 共印3张, one sheet per checked
     * box.
     */
    void showBillsDialog(int position) {
        if (dialogHandle == null) {
            dialogHandle = new Dialog(context, R.style.Theme_Transparent);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_u_print, null);

            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(dialogView);
            lisnerItemStart(dialogView, dialogHandle);
        }
        // The view fields exist here because lisnerItemStart ran when the dialog was built just
        // above or earlier.
        tv_message.setText(position + "项 " + "共印" + position + "张");
        this.tv_printGuiGe.setText("箱码明细");
        this.tv_printName.setText(billBluetoothBean != null ? StringUtil.parseEmpty(billBluetoothBean.name) : "");
        if (dialogHandle != null && !dialogHandle.isShowing()) {
            if (!((BaseActivity) context).isFinishing()) {
                dialogHandle.show();
            }
        }
    }

    /**
     * Finds the dialog's views into fields and wires every button. It runs only when the dialog is
     * first built, so the billsType at that moment decides whether the quantity controls get
     * listeners and whether tv_in is visible. Later shows only toggle the quantity row.
     */
    public void lisnerItemStart(View contentView1, final Dialog dialog) {
        tv_printName=(TextView) contentView1.findViewById(R.id.tv_printName);
        tv_printGuiGe=(TextView) contentView1.findViewById(R.id.tv_printGuiGe);
        tv_message=(TextView) contentView1.findViewById(com.mj_library.R.id.tv_message);
        lr_all=(LinearLayout) contentView1.findViewById(R.id.lr_all);
        TextView tv_add=(TextView) contentView1.findViewById(R.id.tv_add);
        final EditText et_nums =(EditText) contentView1.findViewById(R.id.et_nums);
        TextView tv_del=(TextView) contentView1.findViewById(R.id.tv_del);
        // Documents print a chosen number of copies. The plus button, the minus button and free
        // text all write into billsPrintBean.printNums, and the text field mirrors the buttons.
        if(billsType==2){//数量控制
            lr_all.setVisibility(View.VISIBLE);
            tv_message.setVisibility(View.GONE);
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
                    // A decrement is undone when it would reach zero, so the buttons keep the
                    // count at 1 or more. From 1, the count drops to 0, is put back to 1 and a
                    // toast appears.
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
                    // Typed text overrides the count directly through MyIntegerUtils.parseInt,
                    // without the lower bound that the minus button keeps.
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
        // tv_in marks printing done and closes the two packing screens. It is shown only for box
        // labels.
        if(billsType==0){
            tv_in.setVisibility(View.VISIBLE);
        }else{
            tv_in.setVisibility(View.GONE);
        }
        ck_isFirst=(CheckBox) contentView1.findViewById(R.id.ck_isFirst);
        // Confirm button. In Wi-Fi mode it prints directly to the saved printer list. In Bluetooth
        // mode it arms isDocno and starts the connect and status sequence that ends in
        // sendMessage.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
                    List<WifiPrintModle> wifiPrintModles=null;
                    // WIFILIST holds the saved printers as JSON. An empty string leaves the list
                    // null, and each case below then ends with its no-printer toast, or silently
                    // for cases 2 and 3.
                    if (!"".equals(sp.getString("WIFILIST"))) {//设备列表
                        wifiPrintModles = new Gson().fromJson(sp.getString("WIFILIST"), new TypeToken<List<WifiPrintModle>>() {
                        }.getType());
                    }
                    switch (billsType) {
                        case 0:
                            // Box labels go to the first saved printer marked isSelect. The
                            // handler returns after that printer's labels are sent, so later
                            // selected printers are not used.
                            if (wifiPrintModles != null && wifiPrintModles.size() > 0) {
                                for (int i = 0; i < wifiPrintModles.size(); i++) {
                                    if (wifiPrintModles.get(i).isSelect) {
                                        if(printerBean==null)printerBean=new PrinterBean();
                                        printerBean.ip = wifiPrintModles.get(i).ip;
                                        printerBean.port = wifiPrintModles.get(i).port;
                                        // users and infoModles are walked by the same index j, and
                                        // only checked boxes are sent. count is the full
                                        // users.size(), so 5 boxes with 2 checked send 2 labels,
                                        // each told the count 5.
                                        for (int j = 0; j < users.size(); j++) {
                                            if (users.get(j).isCheck) {
                                                if(printType==-1){
                                                    bluetoothPrintUtil.printBills(billBluetoothBean.printId,mGpService,null,false);
                                                }else{
                                                    PrintInfoModle infoModle = infoModles.get(j);
                                                    // Replaces 昇 with 升 in the customer and ke names.
                                                    // The change is written back into the shared list,
                                                    // so later prints of the same box see the replaced
                                                    // text.
                                                    if (StringUtil.isContain(infoModle.customername, "昇")) {
                                                        infoModle.customername = infoModle.customername.replaceAll("昇", "升");
                                                        infoModle.keName = infoModle.keName.replaceAll("昇", "升");
                                                    }
                                                    //按所选的包装标签模板打印
                                                    String bagStyle = sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid);
                                                    boolean isFirst = ck_isFirst != null ? ck_isFirst.isChecked() : false;
                                                    int count = users.size();
                                                    // The style saved under PRINTSTYLEMODLEBAGS plus the
                                                    // user id selects the send method. The two numbers
                                                    // passed match the first two in the style name:
                                                    // 10*8*1(完整) sends 10 and 8. An unknown or missing
                                                    // name falls back to sendLabel with 8 and 6.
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
                                                        bluetoothPrintUtil.sendLabel(count, printerBean, infoModle, 8, 6, 0, isFirst);
                                                    }
                                                    // After each box label, printing is marked done in
                                                    // AppContext and the two packing screens are closed.
                                                    AppContext.getInstance().put("isPrintIn", "true");
                                                    FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
                                                    FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
                                                }
                                            }
                                        }
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                        return;
                                    }
                                }
                            }
                            ToastUtil.showToast("还没有添加过任何的打印机或者还未选择任何的打印机哦!");
                            break;
                        // Product labels need a loaded template. Its XML is parsed once, and the
                        // whole selectedData list goes to printCodeYD on the first selected
                        // printer.
                        case 1:
                            if (printStyleModle == null) {
                                ToastUtil.showToast("还未选择任何模板哦！");
                                break;
                            }
                            List xmModles = parseXmByPull();
                            if ( wifiPrintModles != null && wifiPrintModles.size() > 0) {
                                for (int i = 0; i < wifiPrintModles.size(); i++) {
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
                        // Document and package prints have no early return: every printer marked
                        // isSelect receives a copy. No toast appears when none is selected.
                        case 2:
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
                    // Bluetooth: when Bluetooth is off, blueIsOpen shows an enable prompt and
                    // returns false, so the user must confirm again after enabling. With a saved
                    // label printer, the load dialog appears and printLabelClicked takes over;
                    // otherwise the dialog is refreshed so a printer can be chosen.
                    switch (billsType) {
                        case 0:
                            if (blueIsOpen()){
                                isDocno=true;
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
                                isDocno = true;
                                // isDocno is already set when a missing template stops the product
                                // print here, so the next zero-status reply for billsType 1 would
                                // still send.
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
        // Cancel only dismisses the dialog; data and selections stay for the next show.
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle!= null && dialogHandle.isShowing()&&!((BaseActivity)context).isFinishing()) dialogHandle.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Ends the flow without printing, with the same done marker and screen closing used after
        // each Wi-Fi box label.
        tv_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Picks the lowest id from 0 to 3 that neither saved printer uses and passes it as
                // PRINT_TYPE_KEY. With receipt id 0 and label id 1, the value is 2. At most two
                // ids are taken, so one is always found.
                for (int i = 0; i <= 3; i++) {
                    if (billBluetoothBean != null && i == billBluetoothBean.printId) continue;
                    if (barcodeBluetoothBean != null && i == barcodeBluetoothBean.printId) continue;
                    intent.putExtra("PRINT_TYPE_KEY",i);
                    break;
                }
                // TYPE_KEY 1 is added only for the label path.
                if(printType!=-1){
                    intent.putExtra("TYPE_KEY",1);
                }
                ((BaseActivity)context).startActivityForResult(intent,100);
                // The selection screen reports back to the host activity with request code 100.
                // isNeedUpdate makes the next onResume reload the printers it saved.
                isNeedUpdate=true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_selectPrintGG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {                 //选择模板
                // Opens the style screen with request code 111, passing billsType and the module
                // flag derived from tag, using the same mapping as showBarcodeAllDialog.
                Intent intent=new Intent(context,PrintStyleActivity.class);
                intent.putExtra("billsType",billsType);
                String str="";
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

    /*
     * Builds the print dialog on first use, fills in the count message, the printer name
     * (saved Wi-Fi printer or Bluetooth device) and the print style label, then shows it.
     */
    void showBarcodeAllDialog() {
        // The first call after a reset inflates dialog_u_print and wires it; later calls reuse the
        // same views and listeners.
        if (dialogHandle == null) {

            dialogHandle = new Dialog(context,
                    R.style.Theme_Transparent);

            View diaView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_u_print, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(diaView);
            lisnerItemStart(diaView, dialogHandle);

        }
        // The box message counts checked boxes, one sheet each: 3 checked gives 3项 共印3张.
        if (billsType == 0) {
            int sl = 0;
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).isCheck) {
                    sl = sl + 1;
                }
            }
            tv_message.setText(sl + "项 共印" + sl + "张");
        } else if (billsType == 1) {
            // For products, the item count is the whole list and the sheet total sums printNumber
            // over it. Two products with printNumber 3 and 2 give 2项 共印5张. Documents leave the
            // message alone and use the quantity row.
            int num = 0;
            for (int i = 0; i < selectedData.size(); i++) {
                num = num + selectedData.get(i).printNumber;
            }
            tv_message.setText(selectedData.size() + "项 共印" + num + "张");
        } else if (billsType == 3) {
            tv_message.setText("箱包配件明细");
        }
        if (sp == null) {
            sp = new SharedPreferencesHelper(context);
        }
        // In Wi-Fi mode, the name comes from the saved list. The loop does not stop at a match, so
        // with several marked printers the last one is shown, while the print code uses the first.
        if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
        	
            List<WifiPrintModle> modles = null;
            if (!"".equals(sp.getString("WIFILIST"))) {
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<List<WifiPrintModle>>() {
                }.getType();
                modles = gson.fromJson(sp.getString("WIFILIST"), type);
            }
            if (modles != null) {
                for (int i = 0; i < modles.size(); i++) {
                    if (modles.get(i).isSelect) {
                        tv_printName.setText("wifi:" + modles.get(i).name);
            
                    }
                }
            }
        } else {
            // Bluetooth mode shows the label printer's name.
            tv_printName.setText("蓝牙:"
                    + (barcodeBluetoothBean != null ? StringUtil
                            .parseEmpty(barcodeBluetoothBean.name) : ""));
        }

        // The product template is loaded from PRINTSTYLEMODLE followed by the module flag and the
        // user id; tag 5 gives flag 10, so the key starts with PRINTSTYLEMODLE10. The print paths
        // reuse the loaded value.
        if (billsType == 1) {
        	Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<PrintStyleModle>() {
            }.getType();
            String positon="";
            switch (tag) {
			case 1:
				positon= "1";
				break;
			case 2:
				positon= "4";
				break;
			case 3:
				positon= "9";
				break;
			case 5:
				positon= "10";
				break;
			case 6:
				positon= "11";
				break;

			default:
				break;
			}
            printStyleModle =  gson
                    .fromJson(sp.getString("PRINTSTYLEMODLE"+positon+((BaseActivity)context).mUser.userid), type);
        	tv_printGuiGe.setText(printStyleModle!=null ? printStyleModle.name : "");
		} else {
			// Box labels show the saved style name when it is one of the known names, otherwise
			// 8*6*1(动). That default matches sendLabel, which prints with 8 and 6.
			switch (billsType) {
			case 0:
	            if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "8*5*1(动)")) {
					tv_printGuiGe.setText("8*5*1(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "8*5*1(精简版)(动)")) {
					tv_printGuiGe.setText("8*5*1(精简版)(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(完整)")) {
					tv_printGuiGe.setText("10*8*1(完整)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "SYRW10*8*1(完整)")) {
					tv_printGuiGe.setText("SYRW10*8*1(完整)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(简化)")) {
					tv_printGuiGe.setText("10*8*1(简化)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "8*6*1(新1)")) {
					tv_printGuiGe.setText("8*6*1(新1)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新1)")) {
					tv_printGuiGe.setText("10*8*1(新1)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新2)")) {
					tv_printGuiGe.setText("10*8*1(新2)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新2)(JL)")) {
					tv_printGuiGe.setText("10*8*1(新2)(JL)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "15*10*1(新1_竖打)")) {
					tv_printGuiGe.setText("15*10*1(新1_竖打)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "9*5*1(动)")) {
					tv_printGuiGe.setText("9*5*1(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "7*5*1")) {
					tv_printGuiGe.setText("7*5*1");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "6*4*1")) {
					tv_printGuiGe.setText("6*4*1");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "8*5*1(新1)(动)")) {
					tv_printGuiGe.setText("8*5*1(新1)(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新3)")) {
					tv_printGuiGe.setText("10*8*1(新3)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新4)")) {
					tv_printGuiGe.setText("10*8*1(新4)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "HL10*7*1")) {
					tv_printGuiGe.setText("HL10*7*1");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "HL10*7*1(新)")) {
					tv_printGuiGe.setText("HL10*7*1(新)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新5)")) {
					tv_printGuiGe.setText("10*8*1(新5)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新6)(动)")) {
					tv_printGuiGe.setText("10*8*1(新6)(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新7)")) {
					tv_printGuiGe.setText("10*8*1(新7)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新8)(动)")) {
					tv_printGuiGe.setText("10*8*1(新8)(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新9)(动)")) {
					tv_printGuiGe.setText("10*8*1(新9)(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新10)")) {
					tv_printGuiGe.setText("10*8*1(新10)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新11)(动)")) {
					tv_printGuiGe.setText("10*8*1(新11)(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新12)")) {
					tv_printGuiGe.setText("10*8*1(新12)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "HL10*7*1(精简)(动)")) {
					tv_printGuiGe.setText("HL10*7*1(精简)(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*7*1(新1)")) {
					tv_printGuiGe.setText("10*7*1(新1)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*7*1(新2)")) {
					tv_printGuiGe.setText("10*7*1(新2)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "8*6*1(新2)(动)")) {
					tv_printGuiGe.setText("8*6*1(新2)(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "8*6*1(新3)")) {
					tv_printGuiGe.setText("8*6*1(新3)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "8*6*1(新4)")) {
					tv_printGuiGe.setText("8*6*1(新4)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*5*1(简)(动)")) {
					tv_printGuiGe.setText("10*5*1(简)(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*5*1(新1)(动)")) {
					tv_printGuiGe.setText("10*5*1(新1)(动)");
				}else {
					tv_printGuiGe.setText("8*6*1(动)");
				}
				break;
			// Documents and package lists show the fixed text 8 as their style.
			case 2:
				tv_printGuiGe.setText("8");
				break;
			case 3:
				tv_printGuiGe.setText("8");
				break;

			default:
				break;
			}
		}
        // The isFirst box is cleared and the quantity row toggled only when the dialog is actually
        // shown. Refreshing a dialog that is already visible keeps the user's checkbox choice.
        if (dialogHandle != null && !dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
            if (ck_isFirst != null) {
                ck_isFirst.setChecked(false);
            }

            if (billsType == 2) {
                lr_all.setVisibility(View.VISIBLE);
                tv_message.setVisibility(View.GONE);
            } else {
                lr_all.setVisibility(View.GONE);
                tv_message.setVisibility(View.VISIBLE);
            }
        }
    }

	/**
	 * Sends the content after the label printer reported status 0. Each branch runs only while
	 * isDocno is set and clears it first. Documents and package lists choose TSC or ESC output
	 * from mGpServiceType, which sendPrint set just before the status query.
	 */
	public void sendMessage() {


		if (billsType ==  0) {
			if(isDocno){//只处理一次打印请求
				isDocno = false;
				// Only checked boxes are sent, each with its matching infoModles entry and the
				// full users.size() as count.
				for (int i = 0; i < users.size(); i++) {
					if(!users.get(i).isCheck){
						continue;
					}
					// On the receipt path, one receipt is sent per checked box to the receipt
					// printer, with a null bean and isFirst false.
					if (printType == -1) {
						bluetoothPrintUtil.printBills(billBluetoothBean.printId, mGpService,null,false);
					}else {

						//将“昇”替换为“升”
						if(StringUtil.isContain(infoModles.get(i).customername,"昇")){
							infoModles.get(i).customername = infoModles.get(i).customername.replaceAll("昇",
									"升");
							infoModles.get(i).keName = infoModles.get(i).keName.replaceAll("昇",
									"升");
						}


						// Uses the same style selection as the Wi-Fi path, but each send method
						// receives the label printer's id and the service instead of a
						// PrinterBean.
						if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"8*5*1(动)")){
							bluetoothPrintUtil.sendLabel_8_5(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 8, 5, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"8*5*1(精简版)(动)")){
							bluetoothPrintUtil.sendLabel_8_5_NC(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 8, 5, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(完整)")){
							bluetoothPrintUtil.sendLabel_10_8_RW1(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"SYRW10*8*1(完整)")){
							bluetoothPrintUtil.sendLabel_10_8_RWSY(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(简化)")){
							bluetoothPrintUtil.sendLabel_10_8_RW2(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"8*6*1(新1)")){
							bluetoothPrintUtil.sendLabel_8_6_SLS(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 8, 6, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新1)")){
							bluetoothPrintUtil.sendLabel_10_8_HJ(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新2)")){
							bluetoothPrintUtil.sendLabel_10_8_RZ(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新2)(JL)")){
							bluetoothPrintUtil.sendLabel_10_8_RZ_JL(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"15*10*1(新1_竖打)")){
							bluetoothPrintUtil.sendLabel_15_10_HJ(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 15, 10, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"9*5*1(动)")){
							bluetoothPrintUtil.sendLabel_9_5(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 9, 5, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"7*5*1")){
							bluetoothPrintUtil.sendLabel_7_5_MZ(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 7, 5, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"6*4*1")){
							bluetoothPrintUtil.sendLabel_6_4(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 6, 4, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"8*5*1(新1)(动)")){
							bluetoothPrintUtil.sendLabel_8_5_GX(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 8, 5, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新3)")){
							bluetoothPrintUtil.sendLabel_10_8_YC(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新4)")){
							bluetoothPrintUtil.sendLabel_10_8_TZ(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"HL10*7*1")){
							bluetoothPrintUtil.sendLabel_10_7_HL(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 7, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"HL10*7*1(新)")){
							bluetoothPrintUtil.sendLabel_10_7_HL_X(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 7, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新5)")){
							bluetoothPrintUtil.sendLabel_10_8_YH(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新6)(动)")){
							bluetoothPrintUtil.sendLabel_10_8_YD(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新7)")){
							bluetoothPrintUtil.sendLabel_10_8_FM(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新8)(动)")){
							bluetoothPrintUtil.sendLabel_10_8_SF(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新9)(动)")){
							bluetoothPrintUtil.sendLabel_10_8_SF_9(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新10)")){
							bluetoothPrintUtil.sendLabel_10_8_XA(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新11)(动)")){
							bluetoothPrintUtil.sendLabel_10_8_11(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新12)")){
							bluetoothPrintUtil.sendLabel_10_8_12(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"HL10*7*1(精简)(动)")){
							bluetoothPrintUtil.sendLabel_10_7_HLJJ(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 7, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*7*1(新1)")){
							bluetoothPrintUtil.sendLabel_10_7_YD(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 7, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*7*1(新2)")){
							bluetoothPrintUtil.sendLabel_10_7_X2(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 7, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"8*6*1(新2)(动)")){
							bluetoothPrintUtil.sendLabel_8_6_FM(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 8, 6, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"8*6*1(新3)")){
							bluetoothPrintUtil.sendLabel_8_6_FM1(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 8, 6, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"8*6*1(新4)")){
							bluetoothPrintUtil.sendLabel_8_6_MW(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 8, 6, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*5*1(简)(动)")){
							bluetoothPrintUtil.sendLabel_10_5_J(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 5, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*5*1(新1)(动)")){
							bluetoothPrintUtil.sendLabel_10_5_1(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 5, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else{//默认标签
							bluetoothPrintUtil.sendLabel(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 8, 6, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}
						AppContext.getInstance().put("isPrintIn", "true");
						FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
						FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
					}
				}
			}

		}else if (billsType == 1) {

				if(isDocno){
					isDocno = false;
					// Product labels parse the template XML from printStyleModle, or from
					// packuceData when no template is loaded, and send the whole selectedData
					// list.
					List list = parseXmByPull();
					new WifiPrintStyleUtil(context).printCode(barcodeBluetoothBean.printId,mGpService,selectedData, ck_isFirst != null?ck_isFirst.isChecked():false,list);
				}



		} else if (billsType == 2) {
			
			if(isDocno){
				isDocno = false;
				// Command type 1 (TSC) and 0 (ESC) get their own document layout. Any other type
				// read in sendPrint only produces the error toast.
				if (mGpServiceType == 1) {
						bluetoothPrintUtil.printBills(barcodeBluetoothBean.printId, mGpService,billsPrintBean, ck_isFirst != null?ck_isFirst.isChecked():false);
					
				} else if (mGpServiceType == 0) {//ESC模式
					bluetoothPrintUtil.printBillsESC(barcodeBluetoothBean.printId, mGpService,billsPrintBean, ck_isFirst != null?ck_isFirst.isChecked():false);
				}else {
					ToastUtil.showToast(context, "打印机模式有误！");
				}
			}

		}else if (billsType == 3) {//装箱单
			if(isDocno){
				isDocno = false;
				// Package lists follow the same TSC or ESC choice as documents, sending the whole
				// packageInfoDatas list.
				if (mGpServiceType == 1) {
					bluetoothPrintUtil.printBillsPackInfo(barcodeBluetoothBean.printId, mGpService,packageInfoDatas, ck_isFirst != null?ck_isFirst.isChecked():false);

				} else if (mGpServiceType == 0) {//ESC模式
					bluetoothPrintUtil.printBillsESCPackInfo(barcodeBluetoothBean.printId, mGpService,packageInfoDatas, ck_isFirst != null?ck_isFirst.isChecked():false);
				}else {
					ToastUtil.showToast(context, "打印机模式有误！");
				}
			}
		}
	}

    /**
     * 打印小标入口设置
     *
     * @param
     */
    public void setPrintXB(ArrayList<PrintInfoModle> infoModles,List<DaBaoPrintActivity.User> users,boolean needBarCodeDialog) {
        // Box-label entry: stores the data and selects the label printer and billsType 0. The
        // fields are replaced before the empty check, so a rejected call still leaves its lists in
        // place. With needBarCodeDialog the user confirms in the dialog; otherwise printing starts
        // at once.
        this.infoModles=infoModles;
        this.users= users;
        printType = 0;
        billsType=0;
        int count=0;
        // Zero checked boxes, including an empty list, stops here with a toast.
        for (int i = 0; i < users.size(); i++) {
            if(users.get(i).isCheck){
                count++;
            }
        }
        if(count==0){
            ToastUtil.showToast(context,"请先选择箱包！");
            return;
        }
        if(needBarCodeDialog){
            showBarcodeAllDialog();
        }else{
            isClientWifiOrBills();
        }
    }
    /**
     * 打印质检入口设置
     *
     * @param packageInfoDatas
     */
    public void setPrintXBInfo(List<PackageInfoDataModle> packageInfoDatas,boolean needBarCodeDialog) {
        // Package-list entry. Unlike the box and product entries, it does not check for an empty
        // list before continuing.
        this.packageInfoDatas = packageInfoDatas;
        billsType=3;
        printType = 0;
        if(needBarCodeDialog){
            showBarcodeAllDialog();
        }else{
            isClientWifiOrBills();
        }
    }
    /**
     * 打印配件入口设置
     *
     * @param
     */
    public void setPrintProd(ArrayList<Produce> data,boolean needBarCodeDialog) {
        // Product entry: counts entries with isSelected, and stops with a toast when none is
        // selected.
        this.selectedData=data;
        printType = 0;
        billsType=1;
        int count=0;
        for (int i = 0; i < data.size(); i++) {
            if(data.get(i).isSelected){
                count++;
            }
        }
        if(count==0) {
            ToastUtil.showToast(context, "请先选择配件！");
            return;
        }
        if(needBarCodeDialog){
            showBarcodeAllDialog();
        }else{
            isClientWifiOrBills();
        }
    }

    /**
     * 打印详情入口设置
     *
     * @param
     */
    public void setPrintDocno(BillsPrintBean BillsPrintBean,Context context) {
        // Document entry: it also replaces the context, and always goes through the dialog so the
        // copy count can be set before printing.
        this.context=context;
        printType = 0;
        billsType=2;
        this.billsPrintBean=BillsPrintBean;
        showBarcodeAllDialog();
    }

    /**
     * 蓝牙是否开启
     *
     * @return
     */
    public boolean blueIsOpen() {
        // Returns true only when an adapter exists and is enabled. Otherwise it returns false
        // after a toast (no adapter) or a prompt (disabled), so callers abort, and the user starts
        // the print again after enabling.
        if (mBluetoothAdapter == null) {
            ToastUtil.showToast(context, "不支持蓝牙的设备");
        } else if (mBluetoothAdapter.isEnabled()) {//蓝牙已经打开
            return true;
        } else {//蓝牙未打开
            // The button labelled 确定 is wired through setCancelClickListener and requests
            // enabling. The one labelled 取消 sits in the confirm slot and only closes the prompt.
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
                        public void onClick(final SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    })
                    .show();
        }
        return false;
    }

    public void getBluetoothDevice() {
        // ACTION_REQUEST_ENABLE asks the system to turn Bluetooth on. The answer goes to the host
        // activity's onActivityResult with request code 0.
        Intent enabler = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        ((BaseActivity) context).startActivityForResult(enabler, 0);
    }


    /**
     * Shows a menu half the screen wide below v, with printer settings and style settings. It
     * stores billsType so the style screen and later prints use it. The two Bluetooth entries are
     * hidden but still wired.
     */
    public  void showPop(final View v, int billsType) {
        this.billsType = billsType;
        View contentView = LayoutInflater.from(context).inflate(R.layout.ppw_add_produce, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, CommonUtil.getScreenWidth(context.getApplicationContext()) / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_chain_get = (TextView) contentView.findViewById(R.id.tv_chain_get);
        TextView tv_shougong_add = (TextView) contentView.findViewById(R.id.tv_shougong_add);
        tv_chain_get.setText("打印机设置");
        tv_shougong_add.setText("打印样式设置");
        // 设置好参数之后再show
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(v);
        tv_chain_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrintDeviceUpdateActivity.class);
                for (int i = 0; i <= 3; i++) {
                    // Same free-id search as the dialog: the first id from 0 to 3 that neither
                    // saved printer uses. TYPE_KEY 1 is always added here.
                    if((billBluetoothBean==null||i!=billBluetoothBean.printId)&&(barcodeBluetoothBean==null||i!=barcodeBluetoothBean.printId)){
                        intent.putExtra("PRINT_TYPE_KEY", i);
                        break;
                    }
                }
                intent.putExtra("TYPE_KEY", 1);
                ((BaseActivity) context).startActivityForResult(intent, 100);
                popupWindow.dismiss();
                isNeedUpdate = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_shougong_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrintStyleActivity.class);
                intent.putExtra("billsType", BillsAndWifiPrintConnUtils.this.billsType);
                String module_flag = "";
                // Same tag-to-flag mapping as the dialog: 1, 2, 3, 5 and 6 give 1, 4, 9, 10 and
                // 11; other tags send an empty flag.
                switch (tag) {
                    case 1:
                        module_flag = "1";
                        break;
                    case 2:
                        module_flag = "4";
                        break;
                    case 3:
                        module_flag = "9";
                        break;
                    case 5:
                        module_flag = "10";
                        break;
                    case 6:
                        module_flag = "11";
                        break;
                }
                intent.putExtra("module_flag", module_flag);
                ((Activity) context).startActivityForResult(intent, 111);
                popupWindow.dismiss();SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Hidden entry. If shown, it opens the selection screen with startActivity, so no result
        // reaches onActivityResult, though isNeedUpdate still makes onResume reload the printers.
        contentView.findViewById(R.id.tv_bluetooth_setting).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_bluetooth_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrintDeviceUpdateActivity.class);
                for (int i = 0; i <= 3; i++) {
                    if((billBluetoothBean==null||i!=billBluetoothBean.printId)&&(barcodeBluetoothBean==null||i!=barcodeBluetoothBean.printId)){
                        intent.putExtra("PRINT_TYPE_KEY", i);
                        break;
                    }
                }
                context.startActivity(intent);
                popupWindow.dismiss();
                isNeedUpdate = true;
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        contentView.findViewById(R.id.tv_bluetooth_style).setVisibility(View.GONE);
        contentView.findViewById(R.id.tv_bluetooth_style).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, PrintStyleActivity.class);
                context.startActivity(intent);
                popupWindow.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 连接蓝牙设备
     */
    public void connectBluetoothDevice() {
        // Runs when the service connects. In Bluetooth mode (BILLS), it connects the saved label
        // printer into slot 1 unless a slot already targets it, for example slot 0 holding the
        // receipt printer at the same address. Without a saved label printer, nothing happens.
        if (sp == null) {
            sp = new SharedPreferencesHelper(context);
        }
        String wifiOrBills = sp.getString("ISWIFIORBILLS");
        if (StringUtil.isSame(wifiOrBills, "BILLS")) {
            if (barcodeBluetoothBean == null || StringUtil.isEmpty(barcodeBluetoothBean.address)) {
                return;
            }
            if(null==mPortParam){
                mPortParam = new PortParameters[2];
            }
            if (null == mPortParam[1] || !mPortParam[1].getBluetoothAddr().equals(barcodeBluetoothBean.address)) {
                if (null == mPortParam[0] || !mPortParam[0].getBluetoothAddr().equals(billBluetoothBean.address) || !billBluetoothBean.address.equals(barcodeBluetoothBean.address)) {
                    mPortParam[1] = new PortParameters();
                    mPortParam[1].setPortType(4);
                    mPortParam[1].setBluetoothAddr(barcodeBluetoothBean.address);
                    bluetoothUtil.connectBluetoothDevice(mGpService, barcodeBluetoothBean.printId, mPortParam[1]);
                }
            }
        }
    }

    /**
     * Stores the context and tag, then fetches product print data from the server for tags 5 and
     * 6. Other tags only show a maintenance toast.
     */
    public void setAllModleToProdModel(Context context, Object object, int tag, String pids, String docno, String whid) {

        this.context = context;
        this.tag = tag;
        switch (tag) {
            case 6:
            case 5:
                printActionGetBarCodePrintDataSource(pids, docno, tag, whid);
                break;
            default:
                ToastUtil.showToast(context, "维护中，请暂时在电脑端打印！");

        }
    }

    /**
     * 通过pull解析设别打印xml、转到小标的内容Model---》Prodmodel
     *
     * @param <T>
     * @return
     */
    private <T> List<T> parseXmByPull() {
        // Turns template XML into label items. printStyleModle's XML wins, and packuceData's is
        // the fallback. Box mode uses PullParse and every other mode PullParseProd. UTF-8 is a
        // charset every Java runtime supports, so the catch block is not expected to run.
        String newXm = printStyleModle != null ? printStyleModle.xmlData : packuceData.xmlData;
        ByteArrayInputStream is = null;
        try {
            is = new ByteArrayInputStream(newXm.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        List li = billsType == 0 ? PullParse.getInstance().xmlParse(is) : PullParseProd.getInstance().xmlParse(is);
        return li;
    }

    /**
     * 获取对应的打印xml数据源
     *
     * @param
     */
    private void printActionGetPrintDataSource(String module_flag, String id, String docno) {
        ((BaseActivity) context).showLoadDialog();
        // Asks BoxCodeAction.GetBoxCode for the document under the user's rentid, sending only
        // docno. The load dialog stays up until PrintStyleActionGetStyles closes it.
        final Paramats paramats = new Paramats("BoxCodeAction.GetBoxCode", ((BaseActivity) context).mUser.rentid);
        paramats.setParameter("docno", docno);
        new ApiCaller2(new PrintStyleActionGetStyles(context)).entrace(Constant.getErpUrl(context), paramats, context, false);
    }
    /**
     * 获取对应的打印xml数据源
     *
     * @param
     */
    private void printActionGetBarCodePrintDataSource(String pids, String docno, int tag, String whid) {
        ((BaseActivity) context).showLoadDialog();
        // Builds a PrintAction.GetBarCodePrintDataSource request. Tags 1, 2 and 3 send type PP, PT
        // or SE with the ids as id and the document number. Tags 5 and 6 send KC with the
        // warehouse and the ids as pids. The reply opens the product print screen.
        final Paramats paramats = new Paramats("PrintAction.GetBarCodePrintDataSource", ((BaseActivity) context).mUser.rentid);
        switch (tag) {
            case 1:
                paramats.setParameter("type", "PP");
                paramats.setParameter("id", pids);
                paramats.setParameter("pids", "");
                paramats.setParameter("docno", docno);
                break;
            case 2:
                paramats.setParameter("type", "PT");
                paramats.setParameter("id", pids);
                paramats.setParameter("pids", "");
                paramats.setParameter("docno", docno);
                break;

            case 3:
                paramats.setParameter("type", "SE");
                paramats.setParameter("id", pids);
                paramats.setParameter("pids", "");
                paramats.setParameter("docno", docno);
                break;
            case 5:
            case 6:
                paramats.setParameter("type", "KC");
                paramats.setParameter("whid", whid);
                paramats.setParameter("pids", pids);
                break;
        }

        new ApiCaller2(new PrintActionGetBarCodePrintDataSource(context)).entrace(Constant.getErpUrl(context), paramats, context, false);
    }


    /**
     * 根据客户打印方式设置(WIFI或蓝牙)打印
     */
    public void isClientWifiOrBills() {
        // Prints without the dialog using the saved mode. It follows the same printer and style
        // rules as the dialog's confirm button, but opens the dialog whenever a template, printer
        // or Bluetooth device is missing. billsType 2 has no case here; setPrintDocno always goes
        // through the dialog instead.
        if (sp == null)
            sp = new SharedPreferencesHelper(context);
        Gson gson = new Gson();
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
            // The template key is PRINTSTYLEMODLE followed by the module flag and the user id, as
            // in showBarcodeAllDialog.
            printStyleModle = gson.fromJson(sp.getString("PRINTSTYLEMODLE" + type + ((BaseActivity) context).mUser.userid), new TypeToken<PrintStyleModle>() {
            }.getType());
        }
        List<WifiPrintModle> wifiList = null;
        if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
            if (!("").equals(sp.getString("WIFILIST"))){
                wifiList = gson.fromJson(sp.getString("WIFILIST"), new TypeToken<List<WifiPrintModle>>() {}.getType());
            }
            // Each case uses the first printer marked isSelect and returns after sending. Reaching
            // the end of a case means no printer was selected, so a toast appears and the dialog
            // opens.
            switch (billsType) {
                case 1:
                    if (printStyleModle == null) {
                        ToastUtil.showToast("还未选择任何模板哦！");
                        showBarcodeAllDialog();
                    }else {
                        List parsedList = parseXmByPull();
                        if (wifiList != null && wifiList.size() > 0) {
                            for (int i = 0; i < wifiList.size(); i++) {
                                if (wifiList.get(i).isSelect) {
                                    if (printerBean == null)
                                        printerBean = new PrinterBean();
                                    printerBean.ip = wifiList.get(i).ip;
                                    printerBean.port = wifiList.get(i).port;
                                    if (printType == -1) {//蓝牙打印
                                        bluetoothPrintUtil.printBills(billBluetoothBean.printId, mGpService, null, false);
                                    }else {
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
                                // Box labels pair users and infoModles by index and pass the full
                                // users.size() as the count, as in the dialog path.
                                for (int j=0;j<users.size();j++) {
                                    if (users.get(j).isCheck) {
                                        if (printType == -1) {//蓝牙打印
                                            bluetoothPrintUtil.printBills(billBluetoothBean.printId, mGpService, null, false);
                                        } else {
                                            /**
                                             * 名称中的“昇”替换为“升”
                                             */
                                            if (StringUtil.isContain(infoModles.get(j).customername, "昇")) {
                                                infoModles.get(j).customername = infoModles.get(j).customername.replaceAll("昇", "升");
                                                infoModles.get(j).keName = infoModles.get(j).keName.replaceAll("昇", "升");
                                            }
                                            //根据设置打印设置对应的条码纸
                                            if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(动)")) {//8*5*1(动)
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
                                            AppContext.getInstance().put("isPrintIn", "true");
                                            FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
                                            FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
                                        }
                                    }
                                }
                                return;
                            }
                        }
                    }
                    ToastUtil.showToast("还没有添加过任何的打印机或者还未选择任何的打印机哦!");
                    showBarcodeAllDialog();
                    break;
            }
        }else {
            // Bluetooth: arms isDocno and calls printLabelClicked when a label printer is saved,
            // otherwise opens the dialog. When blueIsOpen returns false, only its toast or prompt
            // appears.
            switch (billsType) {
                case 3:
                    if (blueIsOpen()) {
                        isDocno = true;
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

    /**
     * Handles the bar-code data reply: turns the table rows into Produce items, attaches each
     * row's raw field map by index, and opens WifiPrintsActivity with them as product prints.
     */
    private class PrintActionGetBarCodePrintDataSource extends DefaultHttpCallback {
        public PrintActionGetBarCodePrintDataSource(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            ((BaseActivity)BillsAndWifiPrintConnUtils.this.context).dismissLoadDialog();

            ReturnValue rv= GsonUtil.getPerson(result, ReturnValue.class);

            List<Produce> datas = rv.getPersons("table", Produce.class);

            List<Map<String, Object>> mapData= rv.getDataTableFieldValue("table");

            // Rows and field maps are paired by position, so mapData must have at least as many
            // entries as datas.
            for(int i = 0;datas!=null && i < datas.size(); i++) {
                datas.get(i).detailMaps=mapData.get(i);
            }

            ArrayList<Produce> printList = new ArrayList<>();
            if(datas!=null) {
                printList.addAll(datas);
            }

            Intent printerIntent = new Intent(BillsAndWifiPrintConnUtils.this.context, WifiPrintsActivity.class);
            printerIntent.putExtra("data", printList);
            printerIntent.putExtra("TYPE_PRINT", "TYPE_PROD");
            BillsAndWifiPrintConnUtils.this.context.startActivity(printerIntent);
        }

        /**
         * Shows the server's Message when present, otherwise the generic server_error string. The
         * load dialog is closed in either case.
         */
        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity)BillsAndWifiPrintConnUtils.this.context).dismissLoadDialog();

            ReturnValue rv= GsonUtil.getPerson(result, ReturnValue.class);
            if(rv!=null && !StringUtil.isEmpty(rv.Message))
            {
                ToastUtil.showToast(BillsAndWifiPrintConnUtils.this.context, rv.Message);
            }
            else {
                ToastUtil.showToast(BillsAndWifiPrintConnUtils.this.context, BillsAndWifiPrintConnUtils.this.context.getString(R.string.server_error));
            }
        }
    }

    /**
     * Handles the GetBoxCode reply the same way as the bar-code callback: rows become Produce
     * items with their field maps and open the product print screen.
     */
    private class PrintStyleActionGetStyles extends DefaultHttpCallback {
        public PrintStyleActionGetStyles(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            ((BaseActivity)BillsAndWifiPrintConnUtils.this.context).dismissLoadDialog();

            ReturnValue rv= GsonUtil.getPerson(result, ReturnValue.class);

            List<Produce> datas = rv.getPersons("table", Produce.class);

            List<Map<String, Object>> mapData= rv.getDataTableFieldValue("table");

            for(int i = 0;datas!=null && i < datas.size(); i++) {
                datas.get(i).detailMaps=mapData.get(i);
            }

            ArrayList<Produce> printList = new ArrayList<>();
            if(datas!=null) {
                printList.addAll(datas);
            }

            Intent printerIntent = new Intent(BillsAndWifiPrintConnUtils.this.context, WifiPrintsActivity.class);
            printerIntent.putExtra("data", printList);
            printerIntent.putExtra("TYPE_PRINT", "TYPE_PROD");
            BillsAndWifiPrintConnUtils.this.context.startActivity(printerIntent);
        }

        @Override
        public void onResponseFailed(String result) {
            ((BaseActivity)BillsAndWifiPrintConnUtils.this.context).dismissLoadDialog();
            // Failure handling matches the bar-code callback: the server message is shown if there
            // is one, otherwise server_error.
            ReturnValue rv= GsonUtil.getPerson(result, ReturnValue.class);
            if(rv!=null && !StringUtil.isEmpty(rv.Message))
            {
                ToastUtil.showToast(BillsAndWifiPrintConnUtils.this.context, rv.Message);
            }
            else {
                ToastUtil.showToast(BillsAndWifiPrintConnUtils.this.context, BillsAndWifiPrintConnUtils.this.context.getString(R.string.server_error));
            }
        }
    }


}
