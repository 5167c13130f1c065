package com.synetec.handscanner.util.blue_pda_ble;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.bm.library.PhotoView;
import com.clj.fastble.BleManager;
import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.ibm.icu.text.CharsetDetector;
import com.ibm.icu.text.CharsetMatch;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionPresenter;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.blue_pda_ble.adapter.DeviceAdapter;
import com.synetec.handscanner.util.blue_pda_ble.adapter.ShowBlueSetAdapter;
import com.synetec.handscanner.util.blue_pda_ble.comm.ObserverManager;
import com.synetec.handscanner.util.blue_pda_ble.modle.BlueSetModle;
import com.synetec.handscannerupdate.interface_modle.IPromptLeftRightMessageCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BuleScanPDASetDialog {
    private static final int REQUEST_CODE_OPEN_GPS = 1;
    private static final int REQUEST_CODE_PERMISSION_LOCATION = 2;
    public DeviceAdapter mDeviceAdapter;
    Dialog dialogHandle;
    LinearLayout lr_scan;
    TextView tv_scan;
    TextView tv_device_no;
    ImageView img_loading;
    ListView lv_device;
    Context context;

    public Animation operatingAnim;

    public static BuleScanPDASetDialog buleScanPDASetDialog;

    public static BuleScanPDASetDialog getInstence() {
        if (buleScanPDASetDialog == null)
            synchronized (BuleScanPDASetDialog.class) {
                if (buleScanPDASetDialog == null) {
                    buleScanPDASetDialog = new BuleScanPDASetDialog();
                }
            }
        return buleScanPDASetDialog;
    }

    public BleDevice bleDeviceGP;
    public BluetoothGattService bluetoothGattServiceGP;
    public BluetoothGattCharacteristic characteristicGP;
    public int charaPropGP;
    StringBuffer bufferGP = new StringBuffer();

    public BleDevice bleDeviceBS;
    public BluetoothGattService bluetoothGattServiceBS;
    public BluetoothGattCharacteristic characteristicBS;
    public int charaPropBS;
    StringBuffer bufferBS = new StringBuffer();
    SharedPreferencesHelper sp;
    ImageView img_BLESet;
    boolean isSucessBLESetGP;
    boolean isSucessBLESetBS;

    private void showConnectedDevice() {
        List<BleDevice> deviceList = BleManager.getInstance().getAllConnectedDevice();
        mDeviceAdapter.clearConnectedDevice();
        for (BleDevice bleDevice : deviceList) {
            mDeviceAdapter.addDevice(bleDevice);
        }
        mDeviceAdapter.notifyDataSetChanged();
    }

    public void showBlueDeviceDialog(final Context context) {
        this.context = context;
        sp = new SharedPreferencesHelper(context);
        bleMacList = new ArrayList<>();

        BleManager.getInstance().init(((Activity) context).getApplication());
        BleManager.getInstance()
                .enableLog(true)
                .setReConnectCount(1, 5000)
                .setConnectOverTime(20000)
                .setOperateTimeout(5000);
        dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_bule_devicelist, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        if (dialogHandle != null && !dialogHandle.isShowing() && !((Activity) context).isFinishing()) {
            dialogHandle.show();
        }
        lisnerItemBuleDevice(view, dialogHandle);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p2 = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
        p2.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogHandle.getWindow().setAttributes(p2); // 设置生效
    }

    List<String> bleMacList;

    public void lisnerItemBuleDevice(View view, final Dialog dialogHandle) {
        ImageView imgClose = view.findViewById(R.id.img_x);
        LinearLayout lr_set = view.findViewById(R.id.lr_set);
        lr_scan = view.findViewById(R.id.lr_scan);
        tv_scan = view.findViewById(R.id.tv_scan);
        tv_device_no = view.findViewById(R.id.tv_device_no);
        img_loading = view.findViewById(R.id.img_loading);
        lv_device = view.findViewById(R.id.lv_device);
        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.rotate);
        operatingAnim.setInterpolator(new LinearInterpolator());

        mDeviceAdapter = new DeviceAdapter(context);
        mDeviceAdapter.setOnDeviceClickListener(new DeviceAdapter.OnDeviceClickListener() {
            @Override
            public void onDisConnect(final BleDevice bleDevice) {

                if (BleManager.getInstance().isConnected(bleDevice)) {
                    BleManager.getInstance().disconnect(bleDevice);
                }
            }

            @Override
            public void onDetail(BleDevice bleDevice) {
            }

            @Override
            public void getMacCode(BleDevice bleDevice) {
                showDeviceInfoDialog(bleDevice);
            }

            @Override
            public void onConnect(final BleDevice bleDevice) {

                if (bleDevice != null) {
                    if (sp != null) {
                        bleMacList = sp.getList("bleMacList");
                        if (bleMacList != null) {
                            for (int i = 0; i < bleMacList.size(); i++) {
                                if (StringUtil.isSame(bleMacList.get(i), bleDevice.getMac())) {
                                    if (!BleManager.getInstance().isConnected(bleDevice)) {
                                        BleManager.getInstance().cancelScan();
                                        connect(bleDevice);
                                    }
                                    return;
                                }
                            }
                        }
                    }
                    getJudgmentMacIsExists(!StringUtil.isEmpty(bleDevice.getMac()) ? bleDevice.getMac().replaceAll(":", "") : "", StringUtil.parseEmpty(bleDevice.getName()), new ScanBleIsUsable() {
                        @Override
                        public void isUsable(boolean isUsable) {
                            if (isUsable) {
                                if (sp != null) {
                                    bleMacList.add(bleDevice.getMac());
                                    bleMacList = ListUtils.removeSameStrs(bleMacList);
                                    sp.putList("bleMacList", bleMacList);
                                }
                                if (!BleManager
                                        .getInstance().isConnected(bleDevice)) {
                                    BleManager.getInstance().cancelScan();
                                    connect(bleDevice);
                                }
                            } else {
                                ToastUtil.showToast(context, "非星河平台授权设备，有疑问请联系星河平台售后客服！");
                            }
                        }
                    });

                } else {
                    ToastUtil.showToast(context, "未获取到相对应的连接信息，有疑问请联系星河平台售后客服！");
                }
            }
        });
        lv_device.setAdapter(mDeviceAdapter);
        checkPermissions();
        showConnectedDevice();

        lr_scan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (tv_scan.getText().equals(context.getString(R.string.start_scan))) {
                    checkPermissions();
                } else if (tv_scan.getText().equals(context.getString(R.string.stop_scan))) {
                    BleManager.getInstance().cancelScan();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        lr_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBlueSetDialog();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((Activity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    public void showBlueSetDialog() {
        Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_bule_set, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (!dialog.isShowing() && !((Activity) context).isFinishing()) {
            dialog.show();
        }
        lisnerItemBuleSet(view, dialog);
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p2 = dialog.getWindow().getAttributes(); // 获取对话框当前的参数值
        p2.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialog.getWindow().setAttributes(p2); // 设置生效
    }

    public void lisnerItemBuleSet(View view, final Dialog dialogHandle) {
        ImageView imgClose = view.findViewById(R.id.img_x);

        HorizontalListView hLv = view.findViewById(R.id.hLv);
        final List<BlueSetModle> listBlueSets = new ArrayList<>();
        final TextView tv_apply = view.findViewById(R.id.tv_apply);
        final TextView tv_one = view.findViewById(R.id.tv_one);
        final ImageView img_one = view.findViewById(R.id.img_one);
        final TextView tv_two = view.findViewById(R.id.tv_two);
        final ImageView img_two = view.findViewById(R.id.img_two);
        final ImageView img_device = view.findViewById(R.id.img_device);
        final ImageView img_device1 = view.findViewById(R.id.img_device1);

        for (int i = 0; i < 1; i++) {
            BlueSetModle modle = new BlueSetModle();
            if (i == 0) {
                modle.name = "SK-5020";
                modle.isSelect = true;
            }
            listBlueSets.add(modle);
        }

        setClick(0, tv_apply, tv_one, tv_two, img_one, img_two, img_device, img_device1);


        final ShowBlueSetAdapter showBlueSetAdapter = new ShowBlueSetAdapter(context, listBlueSets);
        hLv.setAdapter(showBlueSetAdapter);
        hLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < listBlueSets.size(); i++) {
                    BlueSetModle blueSetModle = listBlueSets.get(i);
                    if (position == i) {
                        blueSetModle.isSelect = true;
                        setClick(i, tv_apply, tv_one, tv_two, img_one, img_two, img_device, img_device1);
                    } else {
                        blueSetModle.isSelect = false;
                    }
                }
                showBlueSetAdapter.notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        img_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < listBlueSets.size(); i++) {
                    BlueSetModle blueSetModle = listBlueSets.get(i);
                    if (blueSetModle.isSelect) {
                        if (StringUtil.isSame(blueSetModle.name, "NLS-BS80")) {
                            setImageViewBig(R.mipmap.ble_xdl);
                        } else if (StringUtil.isSame(blueSetModle.name, "SK-5020")) {
                            setImageViewBig(R.mipmap.ble_gp1);
                        }
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < listBlueSets.size(); i++) {
                    BlueSetModle blueSetModle = listBlueSets.get(i);
                    if (blueSetModle.isSelect) {
                        if (StringUtil.isSame(blueSetModle.name, "NLS-BS80")) {

                        } else if (StringUtil.isSame(blueSetModle.name, "SK-5020")) {
                            setImageViewBig(R.mipmap.ble_gp2);
                        }
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < listBlueSets.size(); i++) {
                    BlueSetModle blueSetModle = listBlueSets.get(i);
                    if (blueSetModle.isSelect) {
                        if (StringUtil.isSame(blueSetModle.name, "NLS-BS80")) {
                            setImageViewBig(R.mipmap.ble_xdl_icon);
                        } else if (StringUtil.isSame(blueSetModle.name, "SK-5020")) {
                            setImageViewBig(R.mipmap.ble_gp_icon);
                        }
                    }
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        img_device1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setImageViewBig(R.mipmap.ble_gp_icon1);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((Activity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    public void setClick(int i, TextView tv_apply, TextView tv_one, TextView tv_two, ImageView img_one, ImageView img_two
            , ImageView img_device, ImageView img_device1) {
        if (i == 0) {
            tv_apply.setText("适用设备（歌派SK-5020）");
            tv_one.setText("第一步：点击图片可放大，亮度调到80%最好扫码，扫码器开机后直接对准条码扫码设置BLE模式，听到[有声音回应，扫描器灯一闪一闪]即说明设置完成");
            tv_two.setText("第二步：点击图片可放大，亮度调到80%最好扫码，对准下面条码进行扫码，听到[有声音回应，扫描器灯一闪一闪]即说明设置完成");
            img_one.setBackgroundResource(R.mipmap.ble_gp1);
            img_two.setBackgroundResource(R.mipmap.ble_gp2);
            img_device.setBackgroundResource(R.mipmap.ble_gp_icon);
            img_device1.setBackgroundResource(R.mipmap.ble_gp_icon1);
            tv_two.setVisibility(View.VISIBLE);
            img_two.setVisibility(View.VISIBLE);
            img_device1.setVisibility(View.VISIBLE);
        }
    }

    public void setImageViewBig(int imageUrls) {
        Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_printstyle, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        dialogHandle.show();
        Display d = ((BaseActivity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p2 = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
        p2.height = (int) (d.getHeight() * 0.7);  //高度设置为屏幕的0.7
        p2.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogHandle.getWindow().setAttributes(p2); // 设置生效

        PhotoView image = view.findViewById(R.id.image);
        image.enable();
        image.setImageResource(imageUrls);

        RelativeLayout rl_x = view.findViewById(R.id.rl_x);
        rl_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHandle.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    private void checkPermissions() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (!bluetoothAdapter.isEnabled()) {
            Toast.makeText(context, context.getString(R.string.please_open_blue), Toast.LENGTH_LONG).show();
            return;
        }

        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};

        if (!PermissionPresenter.isCheckSelfPermission(context, permissions)) {
            DialogUtil.promptLeftRightDialog((Activity) context, "位置信息权限说明", "开启定位用于当前手机扫描蓝牙功能", "确定", "取消", new IPromptLeftRightMessageCallback() {
                @Override
                public void leftClick() {
                    initPermissions();
                }

                @Override
                public void rightClick() {

                }
            });
        } else {
            initPermissions();
        }

    }

    public void initPermissions() {

        String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION};

        List<String> deniedPermissions = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(permission);
            } else {
                deniedPermissions.add(permission);
            }
        }

        if (!deniedPermissions.isEmpty()) {
            String[] deniedPermissionArray = deniedPermissions.toArray(new String[deniedPermissions.size()]);
            ActivityCompat.requestPermissions((Activity) context, deniedPermissionArray, REQUEST_CODE_PERMISSION_LOCATION);
        }

    }

    private void onPermissionGranted(String permission) {
        switch (permission) {
            case Manifest.permission.ACCESS_FINE_LOCATION:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !checkGPSIsOpen()) {
                    new AlertDialog.Builder(context)
                            .setTitle(R.string.notifyTitle)
                            .setMessage(R.string.gpsNotifyMsg)
                            .setNegativeButton(R.string.cancel,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    })
                            .setPositiveButton(R.string.setting,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            ((Activity) context).startActivityForResult(intent, REQUEST_CODE_OPEN_GPS);
                                            SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                                        }
                                    })

                            .setCancelable(false)
                            .show();
                } else {
                    setScanRule();
                    startScan();
                }
                break;
        }
    }

    private boolean checkGPSIsOpen() {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null)
            return false;
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     * 扫描规则配置
     */
    private void setScanRule() {
        String[] uuids;
        String str_uuid = "";
        if (TextUtils.isEmpty(str_uuid)) {
            uuids = null;
        } else {
            uuids = str_uuid.split(",");
        }

        UUID[] serviceUuids = null;
        if (uuids != null && uuids.length > 0) {
            serviceUuids = new UUID[uuids.length];
            for (int i = 0; i < uuids.length; i++) {
                String name = uuids[i];
                String[] components = name.split("-");
                if (components.length != 5) {
                    serviceUuids[i] = null;
                } else {
                    serviceUuids[i] = UUID.fromString(uuids[i]);
                }
            }
        }
        String[] names = null;
        if (!TextUtils.isEmpty("")) {
            names = "".split(",");
        }

        String mac = "";
        boolean isAutoConnect = false;

        BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder()
                .setServiceUuids(serviceUuids)      // 只扫描指定的服务的设备，可选
                .setDeviceName(true, names)   // 只扫描指定广播名的设备，可选
                .setDeviceMac(mac)                  // 只扫描指定mac的设备，可选
                .setAutoConnect(isAutoConnect)      // 连接时的autoConnect参数，可选，默认false
                .setScanTimeOut(10000)              // 扫描超时时间，可选，默认10秒
                .build();
        BleManager.getInstance().initScanRule(scanRuleConfig);
    }

    private void startScan() {
        BleManager.getInstance().scan(new BleScanCallback() {
            @Override
            public void onScanStarted(boolean success) {
                mDeviceAdapter.clearScanDevice();
                mDeviceAdapter.notifyDataSetChanged();
                img_loading.startAnimation(operatingAnim);
                img_loading.setVisibility(View.VISIBLE);
                tv_scan.setText(context.getString(R.string.stop_scan));
                tv_device_no.setVisibility(View.GONE);
            }

            @Override
            public void onLeScan(BleDevice bleDevice) {
                super.onLeScan(bleDevice);
            }

            @Override
            public void onScanning(BleDevice bleDevice) {
                String bleName = bleDevice != null && !StringUtil.isEmpty(bleDevice.getName()) ? bleDevice.getName().toLowerCase().replaceAll(" ", "") : "";
                if (StringUtil.isContain(bleName, "barcodescannerble") || StringUtil.isContain(bleName, "bs80")) {
                    mDeviceAdapter.addDevice(bleDevice);
                }
                mDeviceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onScanFinished(List<BleDevice> scanResultList) {
                img_loading.clearAnimation();
                img_loading.setVisibility(View.INVISIBLE);
                tv_scan.setText(context.getString(R.string.start_scan));
                tv_device_no.setVisibility(View.VISIBLE);
            }
        });
    }

    private void connect(final BleDevice bleDevice) {
        String bleName = bleDevice != null && !StringUtil.isEmpty(bleDevice.getName()) ? bleDevice.getName().toLowerCase().replaceAll(" ", "") : "";
        if (StringUtil.isContain(bleName, "barcodescannerble")) {
            bleDeviceGP = bleDevice;
        } else if (StringUtil.isContain(bleName, "bs80")) {
            bleDeviceBS = bleDevice;
        }
        BleManager.getInstance().connect(bleDevice, new BleGattCallback() {
            @Override
            public void onStartConnect() {
                ((BaseActivity) context).showLoadDialog("正在连接，请稍后！");
            }

            @Override
            public void onConnectFail(BleDevice bleDevice, BleException exception) {
                img_loading.clearAnimation();
                img_loading.setVisibility(View.INVISIBLE);
                tv_scan.setText(context.getString(R.string.start_scan));
                tv_device_no.setVisibility(View.VISIBLE);
                ((BaseActivity) context).dismissLoadDialog();
                Toast.makeText(context, context.getString(R.string.connect_fail), Toast.LENGTH_LONG).show();
                String bleName = bleDevice != null && !StringUtil.isEmpty(bleDevice.getName()) ? bleDevice.getName().toLowerCase().replaceAll(" ", "") : "";
                if (StringUtil.isContain(bleName, "barcodescannerble")) {
                    isSucessBLESetGP = false;
                } else if (StringUtil.isContain(bleName, "bs80")) {
                    isSucessBLESetBS = false;
                }

                if (buleBLEDatas != null)
                    buleBLEDatas.failue();
            }

            @Override
            public void onConnectSuccess(BleDevice bleDevice, BluetoothGatt gatt, int status) {
                ((BaseActivity) context).dismissLoadDialog();
                mDeviceAdapter.addDevice(bleDevice);
                mDeviceAdapter.notifyDataSetChanged();
                //设置蓝牙扫码器业务逻辑
                String bleName = bleDevice != null && !StringUtil.isEmpty(bleDevice.getName()) ? bleDevice.getName().toLowerCase().replaceAll(" ", "") : "";
                if (StringUtil.isContain(bleName, "barcodescannerble")) {
                    setBulePadOtherGPSet();//歌派的蓝牙扫码器设置
                } else if (StringUtil.isContain(bleName, "bs80")) {
                    setBulePadOtherBSSet();//鑫定力的蓝牙扫码器设置
                }
            }

            @Override
            public void onDisConnected(boolean isActiveDisConnected, BleDevice device, BluetoothGatt gatt, int status) {
                ((BaseActivity) context).dismissLoadDialog();
                mDeviceAdapter.removeDevice(device);
                mDeviceAdapter.notifyDataSetChanged();

                if (isActiveDisConnected) {
                    Toast.makeText(context, context.getString(R.string.active_disconnected), Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(context, context.getString(R.string.disconnected), Toast.LENGTH_LONG).show();
                    ObserverManager.getInstance().notifyObserver(device);
                }

                String bleName = device != null && !StringUtil.isEmpty(device.getName()) ? device.getName().toLowerCase().replaceAll(" ", "") : "";
                if (StringUtil.isContain(bleName, "barcodescannerble")) {
                    isSucessBLESetGP = false;
                } else if (StringUtil.isContain(bleName, "bs80")) {
                    isSucessBLESetBS = false;
                }

                if (buleBLEDatas != null)
                    buleBLEDatas.failue();
            }
        });
    }

    public void setBulePadOtherGPSet() {
        if (bleDeviceGP != null) {
            BleDevice bleDevice = bleDeviceGP;
            if (!BleManager.getInstance().isConnected(bleDevice)) {
                return;
            }
            BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
            for (int i = 0; i < gatt.getServices().size(); i++) {
                if (i == 5) {
                    BluetoothGattService service = gatt.getServices().get(i);
                    bluetoothGattServiceGP = service;//服务
                    for (int j = 0; j < bluetoothGattServiceGP.getCharacteristics().size(); j++) {
                        if (j == 0) {
                            BluetoothGattCharacteristic characteristic = bluetoothGattServiceGP.getCharacteristics().get(j);
                            characteristicGP = characteristic;//特征
                            charaPropGP = 4;
                            setScanGPData(bleDevice);//设置扫码的监听事件
                        }

                    }
                }
            }
        }
    }

    public void setBulePadOtherBSSet() {
        if (bleDeviceBS != null) {
            BleDevice bleDevice = bleDeviceBS;
            if (!BleManager.getInstance().isConnected(bleDevice)) {
                return;
            }
            BluetoothGatt gatt = BleManager.getInstance().getBluetoothGatt(bleDevice);
            for (int i = 0; i < gatt.getServices().size(); i++) {
                if (i == 2) {
                    BluetoothGattService service = gatt.getServices().get(i);
                    bluetoothGattServiceBS = service;//服务
                    for (int j = 0; j < bluetoothGattServiceBS.getCharacteristics().size(); j++) {
                        if (j == 0) {
                            BluetoothGattCharacteristic characteristic = bluetoothGattServiceBS.getCharacteristics().get(j);
                            characteristicBS = characteristic;//特征
                            charaPropBS = 4;
                            setScanBSData(bleDevice);//设置扫码的监听事件
                        }

                    }
                }
            }
        }
    }

    /**
     * 设置蓝牙扫码器的监听，歌派SK-5020
     *
     * @param bleDevice
     */
    public void setScanGPData(BleDevice bleDevice) {
        BleManager.getInstance().notify(
                bleDevice,
                characteristicGP.getService().getUuid().toString(),
                characteristicGP.getUuid().toString(),
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("蓝牙pda设置成功");
                                if (dialogHandle != null && dialogHandle.isShowing() && !((Activity) context).isFinishing()) {
                                    dialogHandle.dismiss();
                                }
                                isSucessBLESetGP = true;

                                if (buleBLEDatas != null)
                                    buleBLEDatas.bleSucess();
                            }
                        });
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(exception.toString());
                            }
                        });
                    }

                    @Override
                    public void onCharacteristicChanged(final byte[] data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (characteristicGP == null) {
                                    ToastUtil.showToast(context, "获取扫码设备服务失败，请尝试断开重新连接。");
                                    return;
                                }
                                try {
                                    String encoding = guessEncoding(data);
                                    switch (encoding) {
                                        case "utf-8":
                                            bufferGP.append(new String(data, "UTF-8"));
                                            break;
                                        default:
                                            bufferGP.append(new String(data, "gbk"));
                                            break;
                                    }

                                    if (bufferGP.toString().lastIndexOf("\r") > 0) {
                                        String codeEndBlankLeftRightVin = StringUtil.replaceEndBlank(bufferGP.toString());
                                        String codeEndBlankLeftRight = StringUtil.replaceEndBlank(bufferGP.toString());
                                        String codeEndBlankLeftRightPid = StringUtil.replaceEndBlank(bufferGP.toString());
                                        String codeEndBlankLeftRightPk = StringUtil.replaceEndBlank(bufferGP.toString());
                                        String codeEndBlankLeftRightBatchCode = StringUtil.replaceEndBlank(bufferGP.toString());

                                        String codeEndBlankLeftRightVinHandled = StringUtil.parseEmpty(codeEndBlankLeftRightVin).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
                                        String codeEndBlankLeftRightHandled = StringUtil.parseEmpty(codeEndBlankLeftRight).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
                                        String codeEndBlankLeftRightPidHandled = StringUtil.parseEmpty(codeEndBlankLeftRightPid).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
                                        String codeEndBlankLeftRightPkHandled = StringUtil.parseEmpty(codeEndBlankLeftRightPk).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
                                        String codeEndBlankLeftRightBatchCodeHandled = StringUtil.parseEmpty(codeEndBlankLeftRightBatchCode).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
                                        bufferGP.delete(0, bufferGP.length());

                                        if (codeEndBlankLeftRightVinHandled.toLowerCase().contains("http") && codeEndBlankLeftRightVinHandled.toLowerCase().contains("www.partner-parts.example")) {
                                            int startIndex = codeEndBlankLeftRightVinHandled.indexOf("barid=") + 6;
                                            String newStr = codeEndBlankLeftRightVinHandled.substring(startIndex);
                                            if (newStr.indexOf("&") >= 0) {//有index
                                                newStr = newStr.substring(0, newStr.indexOf("&"));
                                            }
                                            codeEndBlankLeftRightVinHandled = newStr;
                                        }

                                        if (codeEndBlankLeftRightVinHandled.toLowerCase().contains("http") && codeEndBlankLeftRightVinHandled.toLowerCase().contains("pcd=")) {
                                            if (sp != null && sp.getInt("scan_local_serve") == 1)//开启本地扫码服务时去掉中横线
                                                codeEndBlankLeftRightVinHandled = codeEndBlankLeftRightVinHandled.toLowerCase().replace("-", "");
                                            int startIndex = codeEndBlankLeftRightVinHandled.indexOf("pcd=") + 4;
                                            String newStr = codeEndBlankLeftRightVinHandled.substring(startIndex);
                                            if (newStr.indexOf("&") >= 0) {//有index
                                                newStr = newStr.substring(0, newStr.indexOf("&"));
                                            }
                                            codeEndBlankLeftRightVinHandled = newStr;
                                        }
                                        String pid = "";
                                        if (codeEndBlankLeftRightHandled.toLowerCase().contains("http") && codeEndBlankLeftRightHandled.toLowerCase().contains("pid=")) {
                                            String zm = codeEndBlankLeftRightHandled.toLowerCase().replace("-", "");
                                            int startIndex = zm.indexOf("pid=") + 4;
                                            String newStr = zm.substring(startIndex);
                                            if (newStr.indexOf("&") >= 0) {//有index
                                                newStr = newStr.substring(0, newStr.indexOf("&"));
                                            }
                                            pid = newStr;
                                        }
                                        if (!StringUtil.isMatches(pid)) {
                                            pid = "";
                                        }

                                        String pk = "";
                                        if (codeEndBlankLeftRightPidHandled.toLowerCase().contains("http") && codeEndBlankLeftRightPidHandled.toLowerCase().contains("pcd=")
                                                && codeEndBlankLeftRightPidHandled.toLowerCase().contains("pk=")) {
                                            String newStr_1 = codeEndBlankLeftRightPidHandled.toLowerCase().replace("-", "");
                                            int startIndex_1 = newStr_1.indexOf("pk=") + 3;
                                            String newStr_2 = newStr_1.substring(startIndex_1);
                                            if (newStr_2.indexOf("&") >= 0) {//有index
                                                newStr_2 = newStr_2.substring(0, newStr_2.indexOf("&"));
                                            }
                                            if (MyIntegerUtils.parseDouble(newStr_2) == 0) {
                                                newStr_2 = "1";
                                            } else {
                                                newStr_2 = "" + MyIntegerUtils.parseDouble(newStr_2);
                                            }
                                            pk = newStr_2;
                                        }

                                        String batachCodeStr = "";
                                        if (codeEndBlankLeftRightPkHandled.toLowerCase().contains("http") && codeEndBlankLeftRightPkHandled.toLowerCase().contains("pcd=")
                                                && codeEndBlankLeftRightPkHandled.toLowerCase().contains("batchcode=")) {//其它的http链接
                                            int startIndex_4 = codeEndBlankLeftRightPkHandled.toLowerCase().indexOf("batchcode=") + 10;
                                            String newStr_3 = codeEndBlankLeftRightPkHandled.substring(startIndex_4);
                                            if (newStr_3.indexOf("&") >= 0) {//有index
                                                newStr_3 = newStr_3.substring(0, newStr_3.indexOf("&"));
                                            }
                                            batachCodeStr = newStr_3;
                                        }

                                        if (!StringUtil.isEmpty(codeEndBlankLeftRightBatchCodeHandled)) {
                                            if (buleBLEDatas != null) {
                                                if (sp != null && sp.getInt("scan_local_serve") == 1 && sp.getInt("isScanCutCode") == 2) {//蓝牙等扫码的截取，配套一起才生效
                                                    buleBLEDatas.bleSucessBarcode(codeEndBlankLeftRightVinHandled.replaceAll(" ", "").trim(), pid, pk, batachCodeStr, codeEndBlankLeftRightBatchCodeHandled);
                                                } else {
                                                    buleBLEDatas.bleSucessBarcode(codeEndBlankLeftRightVinHandled, pid, pk, batachCodeStr, codeEndBlankLeftRightBatchCodeHandled);
                                                }
                                            }
                                        } else {
                                            ToastUtil.showToast(context, "条形码为空");
                                        }
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    ToastUtil.showToast(e.toString());
                                }
                            }
                        });
                    }
                });
    }

    /**
     * 设置蓝牙扫码器的监听，鑫定利NLS-BS80
     *
     * @param bleDevice
     */
    public void setScanBSData(BleDevice bleDevice) {
        BleManager.getInstance().notify(
                bleDevice,
                characteristicBS.getService().getUuid().toString(),
                characteristicBS.getUuid().toString(),
                new BleNotifyCallback() {
                    @Override
                    public void onNotifySuccess() {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast("蓝牙pda设置成功");
                                if (dialogHandle != null && dialogHandle.isShowing() && !((Activity) context).isFinishing()) {
                                    dialogHandle.dismiss();
                                }
                                isSucessBLESetBS = true;

                                if (buleBLEDatas != null)
                                    buleBLEDatas.bleSucess();
                            }
                        });
                    }

                    @Override
                    public void onNotifyFailure(final BleException exception) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(exception.toString());
                            }
                        });
                    }

                    @Override
                    public void onCharacteristicChanged(final byte[] data) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (characteristicBS == null) {
                                    ToastUtil.showToast(context, "获取扫码设备服务失败，请尝试断开重新连接。");
                                    return;
                                }
                                try {
                                    String encoding = guessEncoding(data);
                                    switch (encoding) {
                                        case "utf-8":
                                            bufferBS.append(new String(data, "UTF-8"));
                                            break;
                                        default:
                                            bufferBS.append(new String(data, "gbk"));
                                            break;
                                    }

                                    if (bufferBS.toString().lastIndexOf("\r") > 0) {
                                        String codeEndBlankLeftRightVin = StringUtil.replaceEndBlank(bufferBS.toString());
                                        String codeEndBlankLeftRight = StringUtil.replaceEndBlank(bufferBS.toString());
                                        String codeEndBlankLeftRightPid = StringUtil.replaceEndBlank(bufferBS.toString());
                                        String codeEndBlankLeftRightPk = StringUtil.replaceEndBlank(bufferBS.toString());
                                        String codeEndBlankLeftRightBatchCode = StringUtil.replaceEndBlank(bufferBS.toString());

                                        String codeEndBlankLeftRightVinHandled = StringUtil.parseEmpty(codeEndBlankLeftRightVin).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
                                        String codeEndBlankLeftRightHandled = StringUtil.parseEmpty(codeEndBlankLeftRight).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
                                        String codeEndBlankLeftRightPidHandled = StringUtil.parseEmpty(codeEndBlankLeftRightPid).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
                                        String codeEndBlankLeftRightPkHandled = StringUtil.parseEmpty(codeEndBlankLeftRightPk).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
                                        String codeEndBlankLeftRightBatchCodeHandled = StringUtil.parseEmpty(codeEndBlankLeftRightBatchCode).replaceAll("\\ufeff", "").replaceAll("\\u200b", "").replaceAll("\\u0008", "");
                                        bufferBS.delete(0, bufferBS.length());

                                        if (codeEndBlankLeftRightVinHandled.toLowerCase().contains("http") && codeEndBlankLeftRightVinHandled.toLowerCase().contains("www.partner-parts.example")) {
                                            int startIndex = codeEndBlankLeftRightVinHandled.indexOf("barid=") + 6;
                                            String newStr = codeEndBlankLeftRightVinHandled.substring(startIndex);
                                            if (newStr.indexOf("&") >= 0) {//有index
                                                newStr = newStr.substring(0, newStr.indexOf("&"));
                                            }
                                            codeEndBlankLeftRightVinHandled = newStr;
                                        }

                                        if (codeEndBlankLeftRightVinHandled.toLowerCase().contains("http") && codeEndBlankLeftRightVinHandled.toLowerCase().contains("pcd=")) {
                                            if (sp != null && sp.getInt("scan_local_serve") == 1)//开启本地扫码服务时去掉中横线
                                                codeEndBlankLeftRightVinHandled = codeEndBlankLeftRightVinHandled.toLowerCase().replace("-", "");

                                            int startIndex = codeEndBlankLeftRightVinHandled.indexOf("pcd=") + 4;
                                            String newStr = codeEndBlankLeftRightVinHandled.substring(startIndex);
                                            if (newStr.indexOf("&") >= 0) {//有index
                                                newStr = newStr.substring(0, newStr.indexOf("&"));
                                            }
                                            codeEndBlankLeftRightVinHandled = newStr;
                                        }
                                        String pid = "";
                                        if (codeEndBlankLeftRightHandled.toLowerCase().contains("http") && codeEndBlankLeftRightHandled.toLowerCase().contains("pid=")) {
                                            String zm = codeEndBlankLeftRightHandled.toLowerCase().replace("-", "");
                                            int startIndex = zm.indexOf("pid=") + 4;
                                            String newStr = zm.substring(startIndex);
                                            if (newStr.indexOf("&") >= 0) {//有index
                                                newStr = newStr.substring(0, newStr.indexOf("&"));
                                            }
                                            pid = newStr;
                                        }
                                        if (!StringUtil.isMatches(pid)) {
                                            pid = "";
                                        }

                                        String pk = "";
                                        if (codeEndBlankLeftRightPidHandled.toLowerCase().contains("http") && codeEndBlankLeftRightPidHandled.toLowerCase().contains("pcd=")
                                                && codeEndBlankLeftRightPidHandled.toLowerCase().contains("pk=")) {
                                            String newStr_1 = codeEndBlankLeftRightPidHandled.toLowerCase().replace("-", "");
                                            int startIndex_1 = newStr_1.indexOf("pk=") + 3;
                                            String newStr_2 = newStr_1.substring(startIndex_1);
                                            if (newStr_2.indexOf("&") >= 0) {//有index
                                                newStr_2 = newStr_2.substring(0, newStr_2.indexOf("&"));
                                            }
                                            if (MyIntegerUtils.parseDouble(newStr_2) == 0) {
                                                newStr_2 = "1";
                                            } else {
                                                newStr_2 = "" + MyIntegerUtils.parseDouble(newStr_2);
                                            }
                                            pk = newStr_2;
                                        }
                                        String batachCodeStr = "";
                                        if (codeEndBlankLeftRightPkHandled.toLowerCase().contains("http") && codeEndBlankLeftRightPkHandled.toLowerCase().contains("pcd=")
                                                && codeEndBlankLeftRightPkHandled.toLowerCase().contains("batchcode=")) {//其它的http链接
                                            int startIndex_4 = codeEndBlankLeftRightPkHandled.toLowerCase().indexOf("batchcode=") + 10;
                                            String newStr_3 = codeEndBlankLeftRightPkHandled.substring(startIndex_4);
                                            if (newStr_3.indexOf("&") >= 0) {//有index
                                                newStr_3 = newStr_3.substring(0, newStr_3.indexOf("&"));
                                            }
                                            batachCodeStr = newStr_3;
                                        }

                                        if (!StringUtil.isEmpty(codeEndBlankLeftRightBatchCodeHandled)) {
                                            if (buleBLEDatas != null) {
                                                if (sp != null && sp.getInt("scan_local_serve") == 1 && sp.getInt("isScanCutCode") == 2) {//蓝牙等扫码的截取，配套一起才生效
                                                    buleBLEDatas.bleSucessBarcode(codeEndBlankLeftRightVinHandled.replaceAll(" ", "").trim(), pid, pk, batachCodeStr, codeEndBlankLeftRightBatchCodeHandled);
                                                } else {
                                                    buleBLEDatas.bleSucessBarcode(codeEndBlankLeftRightVinHandled, pid, pk, batachCodeStr, codeEndBlankLeftRightBatchCodeHandled);
                                                }
                                            }
                                        } else {
                                            ToastUtil.showToast(context, "条形码为空");
                                        }
                                    }
                                } catch (UnsupportedEncodingException e) {
                                    e.printStackTrace();
                                    ToastUtil.showToast(e.toString());
                                }
                            }
                        });
                    }
                });
    }

    public static String guessEncoding(byte[] bytes) {
        CharsetDetector detector = new CharsetDetector();
        detector.setText(bytes);
        CharsetMatch match = detector.detect();
        String encoding = match.getName();
        if (StringUtil.isEmpty(encoding)) {
            encoding = "UTF-8";
        }
        encoding = encoding.toLowerCase();
        return encoding;
    }

    private void runOnUiThread(Runnable runnable) {
        ((Activity) context).runOnUiThread(runnable);
    }


    /**
     * 显示蓝牙图标
     *
     * @param context
     * @param view
     */
    public void onSetBleScanClick(final Context context, View view) {
        img_BLESet = view.findViewById(R.id.img_BLESet);
        String phoneModle = Build.MODEL;
        if (StringUtil.isContain(phoneModle, "MT") || StringUtil.isContain(phoneModle, "NFT")
                || StringUtil.isContain(phoneModle, "HT380") || StringUtil.isContain(phoneModle, "EDA50")
                || StringUtil.isContain(phoneModle, "ZKC")
                || (phoneModle.length() >= 2 && "i6".equals(phoneModle.substring(0, 2)))) {
            img_BLESet.setVisibility(View.GONE);
        } else {
            img_BLESet.setVisibility(View.VISIBLE);
        }
        img_BLESet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBlueDeviceDialog(context);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 长按蓝牙图标打开设备列表
     *
     * @param context
     * @param view
     */
    public void onSetBleScanLongClick(final Context context, View view) {
        img_BLESet = view.findViewById(R.id.img_BLESet);
        final String phoneModle = Build.MODEL;
        if (StringUtil.isContain(phoneModle, "MT") || StringUtil.isContain(phoneModle, "NFT")
                || StringUtil.isContain(phoneModle, "HT380") || StringUtil.isContain(phoneModle, "EDA50")
                || StringUtil.isContain(phoneModle, "ZKC")
                || (phoneModle.length() >= 2 && "i6".equals(phoneModle.substring(0, 2)))) {
        } else {
        }
        img_BLESet.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (StringUtil.isContain(phoneModle, "MT") || StringUtil.isContain(phoneModle, "NFT")
                        || StringUtil.isContain(phoneModle, "HT380") || StringUtil.isContain(phoneModle, "EDA50")
                        || StringUtil.isContain(phoneModle, "ZKC")
                        || (phoneModle.length() >= 2 && "i6".equals(phoneModle.substring(0, 2)))) {

                } else {
                    showBlueDeviceDialog(context);
                }
                return true;
            }
        });
    }

    /**
     * 设置蓝牙图标, 1代表成功设置值，-1代表取消设置值
     *
     * @param type
     */
    public void setBleImage(int type) {
        if (img_BLESet != null) {
            if (isSucessBLESetGP || isSucessBLESetBS) {
                img_BLESet.setImageResource(R.mipmap.ble_scan_y);
            } else {
                img_BLESet.setImageResource(R.mipmap.ble_scan_n);
            }
        }
    }

    /**
     * 设置蓝牙图标, 1代表成功设置值，-1代表取消设置值
     *
     * @param type
     */
    public void setBleNoneImage(int type) {
        if (img_BLESet != null) {
            if (isSucessBLESetGP || isSucessBLESetBS) {
                img_BLESet.setImageResource(R.mipmap.saoma_shou);
            } else {
                img_BLESet.setImageResource(R.mipmap.saoma_shou);
            }
        }
    }

    /**
     * 设置蓝牙图标, 1代表成功设置值，-1代表取消设置值
     *
     * @param type
     */
    public void setBleNoneImageMark(int type) {
        if (img_BLESet != null) {
            if (isSucessBLESetGP || isSucessBLESetBS) {
                img_BLESet.setImageResource(R.mipmap.vin_shou);
            } else {
                img_BLESet.setImageResource(R.mipmap.vin_shou);
            }
        }
    }

    public BuleBLEDatas buleBLEDatas;

    public void setBuleBLEDatas(BuleBLEDatas buleBLEDatas) {
        this.buleBLEDatas = buleBLEDatas;
        if (bleDeviceGP == null && bleDeviceBS == null) {
            getInstence().setBleImage(-1);
        } else {
            if (isSucessBLESetGP || isSucessBLESetBS) {
                getInstence().setBleImage(1);
            } else {
                getInstence().setBleImage(-1);
            }
        }
    }

    /**
     * 图标置为空
     *
     * @param buleBLEDatas
     */
    public void setBuleBLEDatasNonePic(BuleBLEDatas buleBLEDatas) {
        this.buleBLEDatas = buleBLEDatas;
        img_BLESet.setImageResource(R.mipmap.saoma_shou);
    }

    /**
     * 图标置为空
     *
     * @param buleBLEDatas
     */
    public void setBuleBLEDatasNonePicMark(BuleBLEDatas buleBLEDatas) {
        this.buleBLEDatas = buleBLEDatas;
        img_BLESet.setImageResource(R.mipmap.vin_shou);
    }

    public interface BuleBLEDatas {
        void bleSucess();

        void failue();

        void bleSucessBarcode(String barid, String pid, String pk, String batachCode, String str);
    }

    /**
     * 验证设备是否合法，即mac是否在服务器存在
     *
     * @param str
     * @param name
     * @param scanBleIsUsable
     */
    public void getJudgmentMacIsExists(String str, String name, ScanBleIsUsable scanBleIsUsable) {
        ((BaseActivity) context).showLoadDialog("正在连接，请稍后！");
        Paramats mParameters = new Paramats("MainKeyAction.JudgmentMacIsExists", ((BaseActivity) context).mUser.rentid);
        mParameters.setParameter("mac", str);
        mParameters.setParameter("name", name);
        mParameters.setParameter("companyName", ((BaseActivity) context).mUser.chainname);
        ApiCaller2 apiCaller = new ApiCaller2(new GetCangName(context, scanBleIsUsable));
        apiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", mParameters, context, false);
    }

    public interface ScanBleIsUsable {
        void isUsable(boolean isSucess);
    }

    private class GetCangName extends DefaultHttpCallback {
        ScanBleIsUsable scanBleIsUsable;

        public GetCangName(Context context, ScanBleIsUsable scanBleIsUsable) {
            super(context);
            this.scanBleIsUsable = scanBleIsUsable;
        }

        @Override
        public void onResponseSuccess(String val) {
            ((BaseActivity) BuleScanPDASetDialog.this.context).dismissLoadDialog();
            ReturnValue mReturnValue = GsonUtil.getPerson(val, ReturnValue.class);
            if (mReturnValue != null) {
                String isSuccess = mReturnValue.getDataFieldValue("isExists");
                if (StringUtil.isSame(isSuccess, "1")) {
                    scanBleIsUsable.isUsable(true);
                } else {
                    scanBleIsUsable.isUsable(false);
                }
            } else {
                scanBleIsUsable.isUsable(false);
            }
        }

        @Override
        public void onResponseFailed(String val) {
            ((BaseActivity) BuleScanPDASetDialog.this.context).dismissLoadDialog();
            scanBleIsUsable.isUsable(false);

        }
    }

    public void showDeviceInfoDialog(BleDevice bleDevice) {
        final Dialog dialogHandle = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_deviceinfo, null);
        dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHandle.setContentView(view);
        if (!dialogHandle.isShowing() && !((Activity) context).isFinishing()) {
            dialogHandle.show();
        }
        Display d = ((Activity) context).getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p2 = dialogHandle.getWindow().getAttributes(); // 获取对话框当前的参数值
        p2.width = (int) (d.getWidth() * 0.9); // 宽度设置为屏幕的0.9
        dialogHandle.getWindow().setAttributes(p2); // 设置生效
        dialogHandle.setCancelable(false);

        TextView tv_deviceInfo = view.findViewById(R.id.tv_deviceInfo);
        ImageView img_x = view.findViewById(R.id.img_x);
        ImageView iv_pay_code = view.findViewById(R.id.iv_pay_code);

        tv_deviceInfo.setText("mac：" + bleDevice.getMac().replaceAll(":", ""));
        img_x.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (dialogHandle != null && dialogHandle.isShowing() && !((Activity) context).isFinishing()) {
                    dialogHandle.dismiss();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_pay_code.setImageBitmap(BitmapUtil.createQRCodeBgWhite(bleDevice.getMac().replaceAll(":", ""), CommonUtil.dip2px(context, 150)));
    }
}
