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

/**
 * 打印功能公共类：有wifi和蓝牙连接
 */
public class BillsAndWifiPrintConnUtils {
    private static final int REQUEST_PRINT_LABEL = 0xFD;//标签
    private static final int MAIN_QUERY_PRINTER_STATUS = 0xFE;
    PrinterServiceConnection conn;
    BluetoothAdapter mBluetoothAdapter;
    private GpService mGpService = null;
    Context context;
    ArrayList<Produce> selectedData;
    ArrayList<PrintInfoModle> infoModles;
    private BluetoothUtil bluetoothUtil;
    public BluetoothBean barcodeBluetoothBean;//标签打印BluetoothBean
    public BluetoothBean billBluetoothBean;//小票打印BluetoothBean
    private int printType;
    public static PortParameters[] mPortParam = new PortParameters[2];
    PrinterBean printerBean;

    private final int maxSize = 3;
    public static BillsAndWifiPrintConnUtils billsAndWifiPrintConnUtils;
    private BluetoothPrintStyleUtil bluetoothPrintUtil;
    Dialog dialogHandle;

    TextView tv_printGuiGe, tv_printName, tv_message;
    LinearLayout lr_all;
    CheckBox ck_isFirst;
    int mGpServiceType;
    int billsType;
    int tag;
    BillsPrintBean billsPrintBean;
    List<PackageInfoDataModle> packageInfoDatas;
    Packuce packuceData;
    PrintStyleModle printStyleModle;
    SharedPreferencesHelper sp = null;
    List<DaBaoPrintActivity.User> users = new ArrayList<>();
    /**
     * One shared instance is created on the first call and reused afterwards. The context and
     * printer state it holds therefore carry over between screens until they are replaced.
     */
    public static BillsAndWifiPrintConnUtils getInstence() {
        if (billsAndWifiPrintConnUtils == null) {
            billsAndWifiPrintConnUtils = new BillsAndWifiPrintConnUtils();
        }
        return billsAndWifiPrintConnUtils;
    }

    /**
     * Must run before onResume or printLabelClicked, since both use bluetoothUtil and the stored
     * context.
     */
    public void setBuleTooUtils(Context context) {
        this.context = context;
        bluetoothPrintUtil = new BluetoothPrintStyleUtil(context);
        bluetoothUtil = new BluetoothUtil(context);
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    }
    public boolean isNeedUpdate = true;
    public static final String BILLSTYPE = "billsType";
    public static boolean isDocno = false;
    /**
     * The saved receipt and label printers are read only once, then cached. Set isNeedUpdate back
     * to true to read them again.
     */
    public void onResume() {
        if (isNeedUpdate) {
            //小票打印机和标签打印机
            billBluetoothBean = bluetoothUtil.getBillsBluetoothDevice();
            barcodeBluetoothBean = bluetoothUtil.getBarcodeBluetoothDevice();
            isNeedUpdate = false;
        }

        // The dialog is refreshed only when it is already showing, its activity is not finishing,
        // and something is selected. The break makes it refresh once, not once per checked item.
        if (billsType == 0) {
            for (int i = 0; users != null && i < users.size(); i++) {
                if (users.get(i).isCheck) {//打印全部箱号和打印商品
                    if (dialogHandle != null && dialogHandle.isShowing()) {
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
            // For billsType 2 and 3 the dialog is shown again without breaking, because there is
            // no loop here.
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

    public void onDestroy() {
        if (conn != null) {
            context.unbindService(conn);
        }
        // One unregisterReceiver call removes all four registrations made in register(), because
        // they all use the same receiver.
        context.unregisterReceiver(mBroadcastReceiver);
        if (billBluetoothBean != null) {
            try {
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
        // mPortParam is static and shared across callers. printLabelClicked recreates it when it
        // is null, so every port must be reconnected after this.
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
        if (dialogHandle != null && dialogHandle.isShowing()) {
            dialogHandle.dismiss();
        }
        dialogHandle = null;
        printStyleModle = null;
        packuceData = null;//打印一个产品
    }

    public void getContext(Context context) {
        this.context = context;
    }


    public void printLabelClicked() {
        // Slot 0 holds the receipt printer port and slot 1 holds the label printer port. printType
        // -1 selects slot 0 and any other value selects slot 1.
        if (mPortParam == null) {
            mPortParam = new PortParameters[2];
        }
        ((BaseActivity) context).dismissLoadDialog();
        if (printType == -1) {//打印小票
            if (billBluetoothBean == null || StringUtil.isEmpty(billBluetoothBean.address)) {
                ToastUtil.showmToast(context, "请先选择打印机");
                return;
            }
            if (mPortParam[0] != null && mPortParam[0].getBluetoothAddr().equals(billBluetoothBean.address)) {

                sendPrint(billBluetoothBean.printId);
            } else if (mPortParam[1] != null && mPortParam[1].getBluetoothAddr().equals(barcodeBluetoothBean.address) && barcodeBluetoothBean.address.equals(billBluetoothBean.address)) {
                sendPrint(barcodeBluetoothBean.printId);
            } else {
                // No usable port exists, so a connection is started here. Printing continues
                // later, when the action.connect.status broadcast reports type 5.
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
            if (mPortParam[1] != null && mPortParam[1].getBluetoothAddr().equals(barcodeBluetoothBean.address)) {
                sendPrint(barcodeBluetoothBean.printId);
            } else if (mPortParam[0] != null && mPortParam[0].getBluetoothAddr().equals(billBluetoothBean.address) && billBluetoothBean.address.equals(barcodeBluetoothBean.address)) {
                sendPrint(billBluetoothBean.printId);
            } else {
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
            connectBluetoothDevice();
        }
    }


    /**
     * 打印机状态广播接收
     */

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.device.real.status")) {
                int requestCode = intent.getIntExtra("printer.request_code", -1);
                if (requestCode == MAIN_QUERY_PRINTER_STATUS) {
                    // A missing extra defaults to 16 (0x10), which reports as a query timeout. The
                    // bits combine: for example, status 3 gives "打印机 脱机缺纸".
                    int status = intent.getIntExtra("action.printer.real.status", 16);
                    String str;
                    if (status == 0) {
                        str = "打印机正常";
                    } else {
                        str = "打印机 ";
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
                int type = intent.getIntExtra("connect.status", 0);
                int id = intent.getIntExtra("printer.id", 0);
                if (type == 5) {//已连接
                    ((BaseActivity) context).dismissLoadDialog();
                    // printType must be -1 or 0 here, so that printType + 1 gives slot 0 or slot
                    // 1.
                    mPortParam[printType + 1].setPortOpenState(true);
                    sendPrint(id);

                } else if (type == 2) {//连接中
                    ((BaseActivity) context).showLoadDialog("连接打印机中...");

                } else if (type == 0) {//未连接
                    ((BaseActivity) context).dismissLoadDialog();
                    ToastUtil.showToast(context, "未连接到打印机,请选中其他打印机！");
                    // The slot of the printer that failed is cleared, so the next print attempt
                    // opens a new connection instead of reusing it.
                    if (barcodeBluetoothBean != null && barcodeBluetoothBean.printId == id) {
                        mPortParam[1] = null;
                    }
                    if (billBluetoothBean != null && billBluetoothBean.printId == id) {
                        mPortParam[0] = null;
                    }

                    // Counts the checked users. The receipt dialog uses this count for both its
                    // item count and its copy count.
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

    public void connection() {
        conn = new PrinterServiceConnection();
        Intent intent = new Intent(context, GpPrintService.class);
        context.bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    public void register() {
        // The receipt.response and label.response actions are registered but are not matched in
        // onReceive, so they are ignored.
        IntentFilter intentFilter = new IntentFilter("action.device.real.status");
        context.registerReceiver(mBroadcastReceiver, intentFilter);
        intentFilter = new IntentFilter("action.device.receipt.response");
        context.registerReceiver(mBroadcastReceiver, intentFilter);
        intentFilter = new IntentFilter("action.device.label.response");
        context.registerReceiver(mBroadcastReceiver, intentFilter);
        intentFilter = new IntentFilter("action.connect.status");
        context.registerReceiver(mBroadcastReceiver, intentFilter);
    }

    private boolean isTopActivity() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningTasks(1) returns at most one task, the one on top. Its topActivity is the
        // class name being compared.
        List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo taskInfo = tasks.get(0);
        ComponentName componentInfo = taskInfo.topActivity;
        String fmlClassName = componentInfo.getClassName();
        return fmlClassName.contains(getClass().getSimpleName());

    }

    /**
     * 打印标签
     *
     * @param id 打印机id
     */
    private void sendPrint(int id) {
        try {
            // The command type is read once into type for the mode checks below, and read again
            // into mGpServiceType.
            int type = mGpService.getPrinterCommandType(id);//返回： 0：ESC，1：TSC,2:CPCL
            mGpServiceType = mGpService.getPrinterCommandType(id);
            // Without sp the WIFI/Bluetooth setting cannot be read, so nothing is sent.
            if (sp == null) {
                ToastUtil.showToast(context,"还没成功连接任何设备");
                return;
            }
                if (!StringUtil.isSame(sp.getString("ISWIFIORBILLS"),"WIFI")) {

                    // For billsType 2 and 3 over Bluetooth, the status query goes out without
                    // checking for label (TSC) mode. All other cases need type 1.
                    if (billsType == 2 || billsType == 3) {
                        try {
                            MobclickAgent.onEvent(context, "pack_print_label", UmengparameterUtils.setParameter());
                            StatService.onEvent(context, "pack_print_label", "pack_print_label", 1, UmengparameterUtils.setParameter());
                            // This only queries the printer status. The actual print starts in
                            // mBroadcastReceiver, when the reply arrives with REQUEST_PRINT_LABEL.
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

    void showBillsDialog(int position) {
        // The dialog view is inflated and wired only on first use. Later calls reuse it and update
        // only its texts.
        if (dialogHandle == null) {
            dialogHandle = new Dialog(context, R.style.Theme_Transparent);
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_u_print, null);

            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(dialogView);
            lisnerItemStart(dialogView, dialogHandle);
        }
        // For example, position 3 shows "3项 共印3张".
        tv_message.setText(position + "项 " + "共印" + position + "张");
        this.tv_printGuiGe.setText("箱码明细");
        this.tv_printName.setText(billBluetoothBean != null ? StringUtil.parseEmpty(billBluetoothBean.name) : "");
        if (dialogHandle != null && !dialogHandle.isShowing()) {
            // A dialog is not shown over an activity that is finishing.
            if (!((BaseActivity) context).isFinishing()) {
                dialogHandle.show();
            }
        }
    }


}
