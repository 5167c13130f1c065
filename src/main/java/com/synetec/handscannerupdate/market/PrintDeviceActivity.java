/*
 * Lets the user pick a Bluetooth printer for one of two roles, receipt (type 0) or label (type 1),
 * or keep a list of network printers, with switch01 choosing between the two panels. In Bluetooth
 * mode, saved and bonded devices fill the top list and unbonded discovered devices fill the bottom
 * list. Tapping a device writes port settings into the shared static slot
 * BillsAndWifiPrintConnUtils.mPortParam[type], connects through the GpService bound at start-up,
 * and saves the device through BluetoothUtil. In network mode, printers live in wifis and are
 * stored as JSON under the "WIFILIST" preference, and the shown mode is stored under
 * "ISWIFIORBILLS" when the screen is left.
 */
package com.synetec.handscannerupdate.market;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.aidl.GpService;
import com.gprinter.io.PortParameters;
import com.gprinter.service.GpPrintService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwitchButton;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.wifidevice.setting.SettingDialog;
import com.synetec.handscanner.wifidevice.setting.WifiSearchListActivity;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrintStyleUtil;
import com.synetec.handscannerupdate.market.adapt.WifiAdapter;
import com.synetec.handscannerupdate.market.print.BillsAndWifiPrintConnUtils;
import com.synetec.handscannerupdate.market.print.BluetoothBean;
import com.synetec.handscannerupdate.market.print.BluetoothUtil;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 打印设备设置
 */
public class PrintDeviceActivity extends BaseActivity implements OnClickListener {
    /**
     * Intent extra read into printType, which defaults to -1 when absent and is copied into every
     * BluetoothBean built from a discovery result.
     */
    public static final String PRINT_TYPE_KEY = "PRINT_TYPE_KEY";

    /**
     * lr_bills holds the two Bluetooth lists and lr_wifi the network list; every place that
     * switches mode shows one of them and hides the other.
     */
    LinearLayout lr_bills, lr_wifi;

    /**
     * Request code for the system enable-Bluetooth screen, matched in onActivityResult.
     */
    public static final int REQUEST_ENABLE_BT = 2;
    ListView listViewTop, listViewBottm, lv_wifi;
    RelativeLayout rl_back, rl_search;
    TextView title;
    BluetoothAdapter mBluetoothAdapter;
    MyAdapterTop mAdapterTop;
    MyAdapterBottm mAdapterBottm;
    WifiAdapter wifiAdapter;
    /**
     * Saved and bonded devices; users is kept parallel to this list index for index, because
     * MyAdapterTop reads users.get(position) for each row, so every add to listTop must be paired
     * with an add to users.
     */
    List<BluetoothBean> listTop = new ArrayList<BluetoothBean>();
    /**
     * Unbonded devices found by discovery, at most one entry per address.
     */
    List<BluetoothBean> listBootm = new ArrayList<BluetoothBean>();
    /**
     * Set only between onServiceConnected and onServiceDisconnected of PrinterServiceConnection;
     * connection and closePort calls go through it.
     */
    private GpService mGpService = null;
    private PrinterServiceConnection conn = null;
    /**
     * One check-box visibility per listTop row; View.VISIBLE marks rows whose address matches
     * mPortParam[type].
     */
    List<User> users = new ArrayList<User>();
    SwitchButton switch01;
    ImageView img_search;
    BluetoothUtil mBluetoothUtil;
    public static final String TYPE_KEY = "TYPE_KEY";
    /**
     * Role being configured, from TYPE_KEY with default 0; it indexes the two-slot mPortParam
     * array and decides which saved device (receipt or label) gets the check mark.
     */
    int type;
    int printType;
    /**
     * Set when getDeviceList registers mFindBlueToothReceiver, so onDestroy unregisters only a
     * receiver that was actually registered.
     */
    private boolean isReceiver = false;

    TextView tv_addWifi, tv_bills, tv_wifi;

    /**
     * Shared by reference with wifiAdapter; after initView it is only changed in place (add or
     * flag edits), never reassigned, so the adapter keeps showing the same list.
     */
    List<WifiPrintModle> wifis = new ArrayList<WifiPrintModle>();
    SharedPreferencesHelper sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_printdevice);
        sp = new SharedPreferencesHelper(this);
        mBluetoothUtil = new BluetoothUtil(this);
        type = getIntent().getIntExtra(TYPE_KEY, 0);
        printType = getIntent().getIntExtra(PRINT_TYPE_KEY, -1);
        // initDatas must run before initView, because it may replace the wifis list object and
        // initView hands that object to WifiAdapter.
        initDatas();
        initView();
        // SettingDialog is a singleton driven by this activity's lifecycle; onStart, onStop and
        // onDestroy below forward to it too.
        SettingDialog.getInstence().onCreate(this);
    }
    

    public void initDatas() {


        //WIFI列表信息
        if (!"".equals(sp.getString("WIFILIST"))) {
            wifis.clear();
            Gson gson = new Gson();
            // Gson builds a new list, restoring each entry's name, ip, port and isSelect flag as
            // last saved by the click handlers or setPrintPort.
            wifis = gson.fromJson(sp.getString("WIFILIST"), new TypeToken<List<WifiPrintModle>>() {
            }.getType());
        }
    }

    public void initView() {
        // Binding is started here, but the binder arrives later in PrinterServiceConnection, so
        // mGpService is still null right after this call.
        connection();
        rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        title = (TextView) findViewById(R.id.title);
        tv_bills = (TextView) findViewById(R.id.tv_bills);
        tv_wifi = (TextView) findViewById(R.id.tv_wifi);
        switch01 = (SwitchButton) findViewById(R.id.switch01);
        switch01.setOnClickListener(this);

        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setVisibility(View.VISIBLE);
        rl_search.setOnClickListener(this);
        img_search = (ImageView) findViewById(R.id.img_search);

        title.setText("打印机设置");

        listViewTop = findViewById(R.id.listViewTop);
        listViewBottm = findViewById(R.id.listViewBottm);
        mAdapterTop = new MyAdapterTop();
        mAdapterBottm = new MyAdapterBottm();
        listViewTop.setAdapter(mAdapterTop);
        listViewBottm.setAdapter(mAdapterBottm);
        rl_back.setOnClickListener(this);


        lr_bills = (LinearLayout) findViewById(R.id.lr_bills);
        lr_wifi = (LinearLayout) findViewById(R.id.lr_wifi);
        tv_addWifi = (TextView) findViewById(R.id.tv_addWifi);
        tv_addWifi.setOnClickListener(this);
        lv_wifi = (ListView) findViewById(R.id.lv_wifi);
        wifiAdapter = new WifiAdapter(this, wifis);
        wifiAdapter.getTopParamt(1);
        lv_wifi.setAdapter(wifiAdapter);
        lv_wifi.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
                // Single selection: only the tapped row ends with isSelect true, and the whole
                // list is saved at once so the choice survives a restart.
                for (int i = 0; i < wifis.size(); i++) {
                    if (i == arg2) {
                        wifis.get(i).isSelect = true;
                    } else {
                        wifis.get(i).isSelect = false;
                    }
                }
                wifiAdapter.notifyDataSetChanged();
                Gson gson = new Gson();
                String wifi = gson.toJson(wifis);
                sp.putString("WIFILIST", wifi);
                SensorsDataAutoTrackHelper.trackListView(arg0, v, arg2);
            }
        });

        // The bottom list uses mDeviceClickListener, a field initialised with the object, so it is
        // already set when onCreate runs.
        listViewBottm.setOnItemClickListener(mDeviceClickListener);
        listViewTop.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {
                // arg2 indexes listTop, the data behind this list.
                final BluetoothBean bean = listTop.get(arg2);
                // Creates the shared two-slot array lazily; the same guard appears wherever a slot
                // is read first.
                if (BillsAndWifiPrintConnUtils.mPortParam == null) {
                    BillsAndWifiPrintConnUtils.mPortParam = new PortParameters[2];
                }
                //被真正连接
                if (BillsAndWifiPrintConnUtils.mPortParam[type] != null && BillsAndWifiPrintConnUtils.mPortParam[type].getBluetoothAddr().trim().equals(bean.address.trim())) {
                    SensorsDataAutoTrackHelper.trackListView(arg0, v, arg2);
                    return;
                } else {//没有被真正连接
                    // Any running scan is stopped before a connection attempt is made.
                    mBluetoothAdapter.cancelDiscovery();
                    // The saved receipt and label devices are read once here so the reuse checks
                    // below compare against what BluetoothUtil last stored.
                    BluetoothBean billsBluetoothDevice = mBluetoothUtil.getBillsBluetoothDevice();
                    BluetoothBean barcodeBluetoothDevice = mBluetoothUtil.getBarcodeBluetoothDevice();
                    if (type == 1) { //标签打印机
                        //判断其他两个地址也相同 不用连接了    
                        if (BillsAndWifiPrintConnUtils.mPortParam[1] != null && BillsAndWifiPrintConnUtils.mPortParam[1].getBluetoothAddr().equals(bean.address)) {
                            //已经被其他连接保存，不需要连接，直接赋值即可
                        } else {
                            // The slot is overwritten before connecting, so
                            // connectOrDisConnectToDevice reads the new address from
                            // mPortParam[type].
                            BillsAndWifiPrintConnUtils.mPortParam[type] = new PortParameters();
                            BillsAndWifiPrintConnUtils.mPortParam[type].setPortType(4);
                            BillsAndWifiPrintConnUtils.mPortParam[type].setBluetoothAddr(bean.address);
                            // When the receipt slot already points at this address and it is also
                            // the saved receipt printer, no second connection is opened: the old
                            // label port is closed and the row reuses the receipt connection's
                            // printId before being saved as the label device. Example: receipt
                            // slot and saved receipt device both at address X; tapping X in label
                            // mode closes the saved label device's port and saves X with the
                            // receipt printId.
                            if (BillsAndWifiPrintConnUtils.mPortParam[0] != null && BillsAndWifiPrintConnUtils.mPortParam[0].getBluetoothAddr().equals(billsBluetoothDevice.address) && billsBluetoothDevice.address.equals(bean.address)) {
                                //需要释放之前被连接的用来连接的设备
                                try {
                                    if (barcodeBluetoothDevice != null) {
                                        mGpService.closePort(barcodeBluetoothDevice.printId);
                                    }
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                bean.printId = billsBluetoothDevice.printId;//就是上面那个被连接的设备
                                mBluetoothUtil.saveBluetoothDevice(bean, 1);
                            } else {
                                //其他类型的没有被连接 需要连接
                                connectOrDisConnectToDevice(bean.printId, arg2, 0);
                            }
                        }
                    } else { // 0小票打印机
                        //判断其他两个地址也相同 不用连接了    
                        if (BillsAndWifiPrintConnUtils.mPortParam[0] != null && BillsAndWifiPrintConnUtils.mPortParam[0].getBluetoothAddr().equals(bean.address)) {
                            //已经被其他连接保存，不需要连接，直接赋值即可
                        } else {
                            // Receipt branch mirrors the label branch with the roles swapped: if
                            // the label slot and saved label device already hold this address, the
                            // saved receipt device's port is closed and the label connection's
                            // printId is reused.
                            BillsAndWifiPrintConnUtils.mPortParam[type] = new PortParameters();
                            BillsAndWifiPrintConnUtils.mPortParam[type].setPortType(4);
                            BillsAndWifiPrintConnUtils.mPortParam[type].setBluetoothAddr(bean.address);
                            if (BillsAndWifiPrintConnUtils.mPortParam[1] != null && BillsAndWifiPrintConnUtils.mPortParam[1].getBluetoothAddr().equals(barcodeBluetoothDevice.address) && barcodeBluetoothDevice.address.equals(bean.address)) {
                                try {
                                    if (billsBluetoothDevice != null) {
                                        mGpService.closePort(billsBluetoothDevice.printId);
                                    }
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                                bean.printId = barcodeBluetoothDevice.printId;//就是上面那个被连接的设备
                                mBluetoothUtil.saveBluetoothDevice(bean, 0);
                            } else {
                                //其他类型的没有被连接 需要连接
                                connectOrDisConnectToDevice(bean.printId, arg2, 0);
                            }
                        }
                    }
                    // Recomputes every check mark from the slot, so only rows whose address equals
                    // mPortParam[type] show the check box; the loop reads listTop at each index of
                    // users, relying on equal lengths.
                    for (int i = 0; i < users.size(); i++) {
                        if (BillsAndWifiPrintConnUtils.mPortParam[type] != null && BillsAndWifiPrintConnUtils.mPortParam[type].getBluetoothAddr().equals(listTop.get(i).address)) {
                            users.get(i).isCheck = View.VISIBLE; //经过了处理  更新界面 并做了保存
                        } else {
                            users.get(i).isCheck = View.GONE;
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackListView(arg0, v, arg2);
            }
        });

        // The stored mode picks the starting panel; only the Bluetooth branch fetches the adapter
        // and starts a scan, so in network mode mBluetoothAdapter stays null until the switch
        // moves to Bluetooth.
        if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
            img_search.setImageResource(R.mipmap.gengduobai);
            img_search.setPadding(10, 10, 10, 10);
            switch01.setChecked(true);
            tv_bills.setTextColor(getResources().getColor(R.color.color_black));
            tv_wifi.setTextColor(getResources().getColor(R.color.color_danRed));
            lr_bills.setVisibility(View.GONE);
            lr_wifi.setVisibility(View.VISIBLE);
        } else {
            img_search.setImageResource(R.mipmap.flush);
            img_search.setPadding(10, 10, 10, 10);
            switch01.setChecked(false);
            tv_bills.setTextColor(getResources().getColor(R.color.color_danRed));
            tv_wifi.setTextColor(getResources().getColor(R.color.color_black));
            lr_bills.setVisibility(View.VISIBLE);
            lr_wifi.setVisibility(View.GONE);
            // getDefaultAdapter gives null on hardware without Bluetooth, which BlueIsOpen reports
            // with a toast.
            mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            BlueIsOpen();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // Leaving through the title-bar back button stores the shown panel so the next
                // onCreate opens the same one; onBackPressed does the same for the system back
                // key.
                if (switch01.isChecked() == false) {
                    sp.putString("ISWIFIORBILLS", "BILLS");
                } else {
                    sp.putString("ISWIFIORBILLS", "WIFI");
                }
                finish();
                break;
            case R.id.rl_search:
                // In network mode this button opens the network-printer menu; in Bluetooth mode it
                // clears listTop, listBootm and users together, keeping them aligned, and then
                // checks Bluetooth and rescans.
                if (switch01.isChecked()) {
                    showMoreWifiPrintSet(v);
                } else {
                    listTop.clear();
                    listBootm.clear();
                    users.clear();
                    mAdapterTop.notifyDataSetChanged();
                    mAdapterBottm.notifyDataSetChanged();
                    BlueIsOpen();
                }

                break;
            case R.id.tv_addWifi:
                showAddWifiDialog();
                break;
            case R.id.switch01:
                // The handler sets the switch itself from its old state and redraws both panels to
                // match. Going to Bluetooth fetches the adapter and starts a scan only while the
                // adapter is still null, so later switches keep the current lists.
                if (switch01.isChecked()) {
                    switch01.setChecked(false);
                    img_search.setImageResource(R.mipmap.flush);
                    img_search.setPadding(10, 10, 10, 10);
                    tv_bills.setTextColor(getResources().getColor(R.color.color_danRed));
                    tv_wifi.setTextColor(getResources().getColor(R.color.color_black));
                    lr_bills.setVisibility(View.VISIBLE);
                    lr_wifi.setVisibility(View.GONE);
                    if (mBluetoothAdapter == null) {
                        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                        BlueIsOpen();
                    }
                } else {
                    switch01.setChecked(true);
                    img_search.setImageResource(R.mipmap.gengduobai);
                    img_search.setPadding(10, 10, 10, 10);
                    tv_bills.setTextColor(getResources().getColor(R.color.color_black));
                    tv_wifi.setTextColor(getResources().getColor(R.color.color_danRed));
                    lr_bills.setVisibility(View.GONE);
                    lr_wifi.setVisibility(View.VISIBLE);
                }

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The mode is stored after super.onBackPressed and before finish, matching the title-bar
        // back path.
        if (switch01.isChecked() == false) {
            sp.putString("ISWIFIORBILLS", "BILLS");
        } else {
            sp.putString("ISWIFIORBILLS", "WIFI");
        }
        finish();
    }

    /**
     * Called once from initView; conn is kept so onDestroy can unbind it.
     */
    private void connection() {
// 绑定打印服务
        conn = new PrinterServiceConnection();
        Intent intent = new Intent(this, GpPrintService.class);
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Connects with the port settings already placed in mPortParam[type]; nothing changes if
     * BluetoothUtil reports failure. position indexes listTop when isTopOrBottm is 0 and listBootm
     * when it is 1. On success the chosen bean is saved for this role and the check marks are
     * recomputed.
     */
    void connectOrDisConnectToDevice(int printId, int position, int isTopOrBottm) {
        if (mBluetoothUtil.connectBluetoothDevice(mGpService, printId, BillsAndWifiPrintConnUtils.mPortParam[type])) {
            mBluetoothUtil.saveBluetoothDevice(isTopOrBottm == 0 ? listTop.get(position) : listBootm.get(position), type);
            if (BillsAndWifiPrintConnUtils.mPortParam == null) {
                BillsAndWifiPrintConnUtils.mPortParam = new PortParameters[2];
            }
            // isAdd records whether any top row matched the slot. A device connected from the
            // bottom list normally has no top row, so it is appended to listTop with a checked
            // User. Example: tapping bottom row 2 with address Y and no Y in listTop adds
            // listBootm[2] to listTop and a VISIBLE User, keeping both lists the same size.
            boolean isAdd = false;
            for (int i = 0; i < users.size(); i++) {
                if (BillsAndWifiPrintConnUtils.mPortParam[type] != null && BillsAndWifiPrintConnUtils.mPortParam[type].getBluetoothAddr().equals(listTop.get(i).address)) {
                    users.get(i).isCheck = View.VISIBLE;
                    isAdd = true;
                } else {
                    users.get(i).isCheck = View.GONE;
                }
            }
            if (isAdd == false) { //没有添加到列表中的就重新添加一下
                listTop.add(isTopOrBottm == 0 ? listTop.get(position) : listBootm.get(position));
                User myUser = new User(View.VISIBLE);
                users.add(myUser);
            }
            mAdapterTop.notifyDataSetChanged();
            mAdapterBottm.notifyDataSetChanged();
        }
    }

    /**
     * Without Bluetooth hardware only a toast is shown. If Bluetooth is off, a dialog asks to turn
     * it on; its buttons are wired crosswise, so the cancel listener, whose button carries the OK
     * text, starts the enable request, and the confirm listener, whose button carries the cancel
     * text, just closes. If Bluetooth is on, saved devices are listed and a scan begins.
     */
    public void BlueIsOpen() {
        if (mBluetoothAdapter == null) {
        //设备不支持蓝牙
            ToastUtil.showToast(this, "不支持蓝牙的设备");
        } else {
            if (!mBluetoothAdapter.isEnabled()) {
                //!!!现在蓝牙还没有打开
                new SweetAlertDialog(this, SweetAlertDialog.WARNING_TYPE)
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
            } else {
                getConnectedBluetooth();
                getDeviceList();
            }
        }
    }

    /**
     * The result comes back to onActivityResult under REQUEST_ENABLE_BT, which fills the lists on
     * RESULT_OK.
     */
    public void getBluetoothDevice() {
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
    }

    /**
     * One receiver handles three actions: a found device, the end of discovery, and the
     * "action.connect.status" broadcast with connection progress. Setting isReceiver lets
     * onDestroy unregister it.
     */
    protected void getDeviceList() {
//BluetoothDevice.ACTION_FOUND：发现设备
        isReceiver = true;
        IntentFilter filter = new IntentFilter(BluetoothDevice.ACTION_FOUND);
        registerReceiver(mFindBlueToothReceiver, filter);
        //BluetoothAdapter.ACTION_DISCOVERY_FINISHED：发现设备完成
        filter = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(mFindBlueToothReceiver, filter);
        filter = new IntentFilter("action.connect.status");
        registerReceiver(mFindBlueToothReceiver, filter);
        //寻找蓝牙设备，android会将查找到的设备以广播形式发出去
        if (mBluetoothAdapter.isDiscovering()) {
            mBluetoothAdapter.cancelDiscovery();
        }
        mBluetoothAdapter.startDiscovery();
    }

    private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) { //找到设备
                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                // Only devices of these three major classes are listed; any other class is
                // ignored.
                if (device.getBluetoothClass().getMajorDeviceClass() == 1024
                        || device.getBluetoothClass().getMajorDeviceClass() == 1536
                        || device.getBluetoothClass().getMajorDeviceClass() == 7936) { //只处理音视频、成像和未分类的设备
                    if (device.getBondState() == BluetoothDevice.BOND_BONDED) { //已经配对的设备  显示在第一行
                        // Repeated discovery events for an address already listed return early, so
                        // each address appears once per list.
                        for (int i = 0; i < listTop.size(); i++) { //已在列表中则不再添加
                            if (listTop.get(i).address.equals(device.getAddress())) {
                                return;
                            }
                        }
                        // A new bonded row gets an unchecked User in the same step, then every row
                        // is checked against mPortParam[type]; this loop only sets VISIBLE and
                        // never clears an existing mark.
                        listTop.add(new BluetoothBean(device.getName(), device.getAddress(), device.getBluetoothClass().getMajorDeviceClass(), printType));
                        User myUser = new User(View.GONE);
                        users.add(myUser);
                        if (BillsAndWifiPrintConnUtils.mPortParam == null) {
                            BillsAndWifiPrintConnUtils.mPortParam = new PortParameters[2];
                        }
                        for (int i = 0; i < listTop.size(); i++) {
                            if (BillsAndWifiPrintConnUtils.mPortParam[type] != null && BillsAndWifiPrintConnUtils.mPortParam[type].getBluetoothAddr().trim().equals(listTop.get(i).address)) {
                                users.get(i).isCheck = View.VISIBLE;
                            }
                        }
                        mAdapterTop.notifyDataSetChanged();
                    } else {//未配对的设备
                        for (int i = 0; i < listBootm.size(); i++) {
                            if (listBootm.get(i).address.equals(device.getAddress())) {
                                return;
                            }
                        }
                        listBootm.add(new BluetoothBean(device.getName(), device.getAddress(), device.getBluetoothClass().getMajorDeviceClass(), printType));
                        mAdapterBottm.notifyDataSetChanged();
                    }
                }
            }
            else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                //搜索结束，不做处理
            } else if ("action.connect.status".equals(intent.getAction())) { //连接状态广播
                // This local type shadows the field, which is why the slot below is cleared
                // through PrintDeviceActivity.this.type.
                int type = intent.getIntExtra("connect.status", 0);
                if (type == 5) {//连接成功
                    dismissLoadDialog();
                } else if (type == 2) {//正在连接中
                    showLoadDialog("连接打印机中...");
                } else if (type == 0) {//未连接
                    dismissLoadDialog();
                    ToastUtil.showToast(PrintDeviceActivity.this, "未连接到打印机,请选中其他打印机！");
                    // Emptying the slot on failure means a later tap on the same row is not
                    // treated as already connected and starts a new attempt.
                    BillsAndWifiPrintConnUtils.mPortParam[PrintDeviceActivity.this.type] = null;
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();

        // The service binding and the receiver are both released here; isReceiver ensures the
        // receiver is unregistered at most once.
        if (conn != null) {
            unbindService(conn);
        }

        if (isReceiver) {
            isReceiver = false;
            unregisterReceiver(mFindBlueToothReceiver);
        }
        SettingDialog.getInstence().onDestroy();
    }

    /**
     * 监听蓝牙设备点击
     */
    private OnItemClickListener mDeviceClickListener = new OnItemClickListener() {
        // Unlike the top list, there is no reuse of the other role's connection; a connection
        // starts only when the slot is empty or holds a different address, compared after
        // trimming.
        public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {
            mBluetoothAdapter.cancelDiscovery();
            BluetoothBean bean = listBootm.get(arg2);
            if (BillsAndWifiPrintConnUtils.mPortParam == null) {
                BillsAndWifiPrintConnUtils.mPortParam = new PortParameters[2];
            }
            if (BillsAndWifiPrintConnUtils.mPortParam[type] == null || !BillsAndWifiPrintConnUtils.mPortParam[type].getBluetoothAddr().trim().equals(bean.address.trim())) {//如果当前类型的打印机和之前设置的不相同 则置空  重新设置
                BillsAndWifiPrintConnUtils.mPortParam[type] = new PortParameters();
                BillsAndWifiPrintConnUtils.mPortParam[type].setPortType(4);
                BillsAndWifiPrintConnUtils.mPortParam[type].setBluetoothAddr(bean.address);
                connectOrDisConnectToDevice(bean.printId, arg2, 1);
            }
            SensorsDataAutoTrackHelper.trackListView(av, v, arg2);

        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the Bluetooth-enable result and the Wi-Fi search result arrive here, told apart by
        // request code.
        if (requestCode == REQUEST_ENABLE_BT) {
            if (resultCode == RESULT_OK) {
                getConnectedBluetooth();
                getDeviceList();
            } else {
                ToastUtil.showToast(this, "蓝牙没有开启成功！");
            }
        } else if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    String ip = data.getStringExtra("ip");
                    setPrintPort("printer-AP",ip,"9100",false);
                }
            }
        }
    }

    /**
     * @methodsName getConnectedBluetooth
     * @description 获取已连接的蓝牙设备
     */
    private void getConnectedBluetooth() {
        // Rebuilds the top list from saved devices only, clearing all three lists together so
        // users stays aligned with listTop and old scan results are dropped.
        listTop.clear();
        listBootm.clear();
        users.clear();
    //小票
        BluetoothBean bean = mBluetoothUtil.getBillsBluetoothDevice();
        if (bean != null) {
            listTop.add(bean);
            User myUser = new User(View.GONE);
            if (type == 0) {
                myUser.isCheck = View.VISIBLE;
            }
            users.add(myUser);
        }
    //标签
        BluetoothBean beanLable = mBluetoothUtil.getBarcodeBluetoothDevice();
        if (beanLable != null) {//保存的标签机跟小票机设备地址相同，需要显示当前打印机中的对比连接状态，不需要另外显示一行
            // The label device is compared only with the last row, which at this point is the
            // receipt device if one was saved. Example: both saved at address A with type 1 gives
            // one row A whose User is VISIBLE; receipt at A and label at B with type 0 gives row A
            // checked and row B unchecked.
            if (listTop.size() <= 0 || !listTop.get(listTop.size() - 1).address.equals(beanLable.address)) {
                listTop.add(beanLable);
                User myUser = new User(View.GONE);
                if (type == 1) {
                    myUser.isCheck = View.VISIBLE;
                }
                users.add(myUser);
            } else {
                if (type == 1) {//如果列表有他 但是他又恰好是标签 则赋值正确
                    users.get(listTop.size() - 1).isCheck = View.VISIBLE;
                }
            }
        }
        mAdapterTop.notifyDataSetChanged();
    }

    /**
     * Shows each listTop row as name and address on two lines; getItem and getItemId return
     * placeholders, so click handlers index listTop directly.
     */
    class MyAdapterTop extends BaseAdapter {

        @Override
        public int getCount() {
            return listTop == null ? 0 : listTop.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderTop holder;
            if (convertView == null) {
                holder = new ViewHolderTop();
                convertView = LayoutInflater.from(PrintDeviceActivity.this).inflate(R.layout.item_u_printdevicetop, null);
                holder.image_title = (ImageView) convertView.findViewById(R.id.image_title);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.ck = (CheckBox) convertView.findViewById(R.id.ck);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderTop) convertView.getTag();
            }
            holder.tv_name.setText(listTop.get(position).name + "\n" + listTop.get(position).address);
            // The check box reads users at the same position, so users must be at least as long as
            // listTop whenever the list redraws.
            holder.ck.setVisibility(users.get(position).isCheck);
            return convertView;
        }
    }

    /**
     * Bottom rows reuse the top row layout but never touch the check box, so it keeps the
     * visibility the layout gives it.
     */
    class MyAdapterBottm extends BaseAdapter {

        @Override
        public int getCount() {
            return listBootm.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolderBottm holder;
            if (convertView == null) {
                holder = new ViewHolderBottm();
                convertView = LayoutInflater.from(PrintDeviceActivity.this).inflate(R.layout.item_u_printdevicetop, null);
                holder.image_title = (ImageView) convertView.findViewById(R.id.image_title);
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                holder.ck = (CheckBox) convertView.findViewById(R.id.ck);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolderBottm) convertView.getTag();
            }
            // Name and address are joined by a line break, the same format as the top list.
            holder.tv_name.setText(listBootm.get(position).name + "\n" + listBootm.get(position).address);
            return convertView;
        }

    }

    class ViewHolderBottm {
        ImageView image_title;
        TextView tv_name;
        CheckBox ck;
    }

    class ViewHolderTop {
        ImageView image_title;
        TextView tv_name;
        CheckBox ck;
    }

    /**
     * Supplies mGpService; calls that need the service depend on the binding having completed.
     */
    class PrinterServiceConnection implements ServiceConnection {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            mGpService = null;
        }

        @Override

        public void onServiceConnected(ComponentName name, IBinder service) {
            mGpService = GpService.Stub.asInterface(service);
        }
    }

    /**
     * Holds one check-box visibility per top row; the value is a View visibility constant passed
     * straight to setVisibility.
     */
    class User {
        int isCheck = View.GONE;

        public User(int isCheck) {
            this.isCheck = isCheck;
        }
    }

    /**
     * Shows the add-printer dialog at 90% of the screen width, for example 972 px on a 1080 px
     * screen; the width is applied after show() has been called.
     */
    public void showAddWifiDialog() {
        final Dialog listDialog = new Dialog(PrintDeviceActivity.this, R.style.Theme_Transparent);
        View view = LayoutInflater.from(PrintDeviceActivity.this).inflate(R.layout.dialog_u_add_wifi, null);
        listDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        listDialog.setContentView(view);
        if (!listDialog.isShowing() && !PrintDeviceActivity.this.isFinishing()) {
            listDialog.show();
        }
        lisnerItemWifi(view, listDialog);
// 获取当前屏幕
        Display display = getWindowManager().getDefaultDisplay();
// 获取对话框当前的参数值
        WindowManager.LayoutParams lp = listDialog.getWindow().getAttributes();
// 宽度为屏幕宽度
        lp.width = (int) (display.getWidth() * 0.9);
        listDialog.getWindow().setAttributes(lp);
    }

    /**
     * Validates name, IP and port in that order, stopping at the first empty one, and rejects an
     * IP already in wifis.
     */
    public void lisnerItemWifi(View v, final Dialog listDialog) {
        final EditText et_name = (EditText) v.findViewById(R.id.et_name);
        final EditText et_ip = (EditText) v.findViewById(R.id.et_ip);
        final EditText et_port = (EditText) v.findViewById(R.id.et_port);
        TextView tv_ok = (TextView) v.findViewById(R.id.tv_ok);
        TextView tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);
        tv_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v2) {
                if (StringUtil.isEmpty(et_name.getText().toString())) {
                    ToastUtil.showToast("打印机名字不能为空哦");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v2);
                    return;
                }
                if (StringUtil.isEmpty(et_ip.getText().toString())) {
                    ToastUtil.showToast("打印机ip不能为空哦");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v2);
                    return;
                }
                if (StringUtil.isEmpty(et_port.getText().toString())) {
                    ToastUtil.showToast("打印机端口不能为空哦");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v2);
                    return;
                }

                for (int i = 0; i < wifis.size(); i++) {
                    if (StringUtil.isSame(wifis.get(i).ip, et_ip.getText().toString())) {
                        ToastUtil.showToast("列表已经存在此ip地址了哦");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v2);
                        return;
                    }
                }
                // Values pass through parseEmpty before storing; the new printer is added
                // unselected, and the whole list is then saved as JSON.
                WifiPrintModle modle = new WifiPrintModle();
                modle.name = StringUtil.parseEmpty(et_name.getText().toString());
                modle.ip = StringUtil.parseEmpty(et_ip.getText().toString());
                modle.port = StringUtil.parseEmpty(et_port.getText().toString());
                wifis.add(modle);
                wifiAdapter.notifyDataSetChanged();
                listDialog.dismiss();
                Gson gson = new Gson();
                String wifi = gson.toJson(wifis);
                sp.putString("WIFILIST", wifi);
                SensorsDataAutoTrackHelper.trackViewOnClick(v2);
            }
        });

        tv_cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    /**
     * Menu of network-printer actions in a focusable popup half the screen wide, shown under the
     * tapped view.
     */
    public void showMoreWifiPrintSet(View view) {
        View prlistDialogint = LayoutInflater.from(this).inflate(R.layout.ppw_add_produce, null);
        // The popup is half the screen wide with a WRAP_CONTENT height, and true makes it
        // focusable.
        final PopupWindow popupWindow = new PopupWindow(prlistDialogint, CommonUtil.getScreenWidth(getApplicationContext()) / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView tv_chain_get = (TextView) prlistDialogint.findViewById(R.id.tv_chain_get);
        TextView tv_shougong_add = (TextView) prlistDialogint.findViewById(R.id.tv_shougong_add);
        TextView tv_bluetooth_setting = (TextView) prlistDialogint.findViewById(R.id.tv_bluetooth_setting);
        tv_bluetooth_setting.setVisibility(View.VISIBLE);
        tv_chain_get.setText("配置wifi打印机");
        tv_shougong_add.setText("添加已配置打印机");
        tv_bluetooth_setting.setText("重置wifi打印机");

        // With "isPrintDebug" equal to "1" all three entries are shown; otherwise, including when
        // the key is absent and treated as "0", only the manual-add entry is visible.
        if (StringUtil.isSame(AppContext.getInstance().get("isPrintDebug") != null ? AppContext.getInstance().get("isPrintDebug").toString() : "0", "1")) {
            tv_chain_get.setVisibility(View.VISIBLE);
            tv_shougong_add.setVisibility(View.VISIBLE);
            tv_bluetooth_setting.setVisibility(View.VISIBLE);
        } else {
            tv_chain_get.setVisibility(View.GONE);
            tv_shougong_add.setVisibility(View.VISIBLE);
            tv_bluetooth_setting.setVisibility(View.GONE);
        }

        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(view);
// 这里是位置显示方式,在控件的下方显示
        tv_chain_get.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter sits in a one-element array because the anonymous listener may only
                // capture an effectively final local; it lets only the first onHasPermission
                // callback open the Wi-Fi setup dialog.
                int[] sucessT = new int[1];
                sucessT[0] = 0;
                PermissionManger.checkPermission(PrintDeviceActivity.this, "",
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessT[0] = sucessT[0] + 1;
                                if (sucessT[0] == 1) {
                                    SettingDialog.getInstence().showWifiSettingDialog(PrintDeviceActivity.this, new SettingDialog.SettingFinishSucess() {
                                        @Override
                                        public void getIpInfo(String printName, String wifiIP) {
                                            // Printers found by the setup dialog go through
                                            // setPrintPort with isHand false, so they are selected
                                            // and a self-test page is printed.
                                            setPrintPort(printName, wifiIP, "9100", false);
                                        }
                                    });
                                }
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_shougong_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same first-callback guard as above, here launching WifiSearchListActivity with
                // request code 101.
                int[] sucessT = new int[1];
                sucessT[0] = 0;
                PermissionManger.checkPermission(PrintDeviceActivity.this, "",
                        new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                        new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessT[0] = sucessT[0] + 1;
                                if (sucessT[0] == 1) {
                                    Intent intent = new Intent(PrintDeviceActivity.this, WifiSearchListActivity.class);
                                    startActivityForResult(intent, 101);
                                }
                            }
                        });
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
tv_bluetooth_setting.setOnClickListener(new OnClickListener() {
    @Override
    public void onClick(View v) {
        SettingDialog.getInstence().reload();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
});
}

/**
 * Adds a network printer from the setup flows. With isHand false a loading dialog is shown first,
 * which is why every validation exit dismisses it; the new entry then becomes the only selected
 * one and a self-test page is printed through WifiPrintStyleUtil. With isHand true the entry is
 * added unselected and nothing is printed.
 */
public void setPrintPort(String printName, String wifiIP, String port, boolean isHand) {
    if (!isHand) {
        showLoadDialog("正在打印自检页，请稍后！");
    }
if (StringUtil.isEmpty(printName)) {
    ToastUtil.showToast("打印机名字不能为空哦");
    dismissLoadDialog();
return;
}
if (StringUtil.isEmpty(wifiIP)) {
ToastUtil.showToast("打印机ip不能为空哦");
dismissLoadDialog();
return;
}
if (StringUtil.isEmpty(port)) {
ToastUtil.showToast("打印机端口不能为空哦");
dismissLoadDialog();
return;
}

// An IP already in the list stops here, before anything is added or saved.
for (int i = 0; i < wifis.size(); i++) {
    if (StringUtil.isSame(wifis.get(i).ip, wifiIP)) {
        ToastUtil.showToast("列表已经存在此ip地址了哦");
        dismissLoadDialog();
        return;
    }
}
WifiPrintModle modle = new WifiPrintModle();
modle.name = StringUtil.parseEmpty(printName);
modle.ip = StringUtil.parseEmpty(wifiIP);
modle.port = StringUtil.parseEmpty(port);
// Adding in place keeps wifiAdapter's list in step before notifyDataSetChanged.
wifis.add(modle);
if (!isHand) {
    // Only entries whose ip equals wifiIP stay selected, so the new printer becomes the sole
    // selection.
    for (int i = 0; i < wifis.size(); i++) {
        if (StringUtil.isSame(wifiIP, wifis.get(i).ip)) {
            wifis.get(i).isSelect = true;
        } else {
            wifis.get(i).isSelect = false;
        }
    }
}
wifiAdapter.notifyDataSetChanged();
Gson gson = new Gson();
String wifi = gson.toJson(wifis);
// The whole list, including selection flags, is saved on each change, which initDatas reads back
// on the next start.
sp.putString("WIFILIST", wifi);
if (!isHand) {
//打印自检页
    PrinterBean bean = new PrinterBean();
bean.ip = wifiIP;
bean.port = port;
// The self-test page goes to the ip and port just added; the loading dialog is dismissed right
// after this call returns.
WifiPrintStyleUtil util = new WifiPrintStyleUtil(this);
util.printOnlyPrintInspectionPage(bean);//打印自检页
dismissLoadDialog();
}
}

@Override
public void onStart() {
super.onStart();
SettingDialog.getInstence().onStart();
}

@Override
public void onStop() {
super.onStop();
SettingDialog.getInstence().onStop();
}
}
