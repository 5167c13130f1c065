/*
 * Walks the user through pointing a WiFi printer module at the phone's current network, or
 * resetting it, over UDP. The app-wide instance is created by getInstence and set up by onCreate,
 * which builds the Handler and the broadcast scanner; onCreate must run before onStart, onStop or
 * any dialog. A dialog button sends a scan broadcast. The first reply's IP goes to
 * setPrintSetting, which opens a unicast AT-command channel and enters command mode. A background
 * thread then sends either the station-mode configuration or the reload sequence. Progress comes
 * back as Handler messages that drive load dialogs, toasts and the finish dialog, all on the
 * Handler's looper thread.
 */
package com.synetec.handscanner.wifidevice.setting;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.wifidevice.model.ATCommand;
import com.synetec.handscanner.wifidevice.model.ATCommandListener;
import com.synetec.handscanner.wifidevice.model.Module;
import com.synetec.handscanner.wifidevice.model.NetworkProtocol;
import com.synetec.handscanner.wifidevice.model.TransparentTransmission;
import com.synetec.handscanner.wifidevice.net.UdpBroadcast;
import com.synetec.handscanner.wifidevice.net.UdpUnicast;
import com.synetec.handscanner.wifidevice.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.net.DatagramPacket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SettingDialog {
    /**
     * Single shared instance; because onCreate and showWifiSettingDialog overwrite context, the
     * Handler and dialogs always use the most recently supplied Activity.
     */
    public static SettingDialog settingDialog;
    private static final int RESULT_ENTER_CMD_OK = 0x01;
    private static final int RESULT_ENTER_CMD_NOK = 0x02;
    private static final int RESULT_EXIT_CMD_OK = 0x03;
    private static final int RESULT_EXIT_CMD_NOK = 0x04;
    /**
     * Besides its result-code role, the handler uses this value as the 15 second scan timeout
     * message; it only reports failure if mIP is still empty by then.
     */
    private static final int RESULT_TTS_OK = 0x05;
    private static final int RESULT_TTS_NOK = 0x06;
    private static final String TAG = "HF-A11 | PrintSetting";
    private static final int MODE_NONE = 0;
    private static final int MODE_CMD = 1;
    private static final int MODE_TTS = 2;
    /**
     * The WiFi fields are filled when the first dialog's next button passes validation and are
     * later read by the command thread in onEnterCMDMode.
     */
    String wifiPass = "";
    String wifiName = "";
    String wifiGateway = "";
    String wifiNetmask = "";
    /**
     * Static address the printer is told to take on the router network; derived from the gateway,
     * or taken from the editable IP field when the second dialog is shown with isEditIP true.
     */
    String wifiIP = "";
    private NotificationManager mNotificationManager;
    private SimpleDateFormat mDateFormat;
    private int mNotificationId;
    String mIP = "";//wifi 打印机的ip
    private ATCommand mATCommand;
    private UdpUnicast mUdpUnicast;
    private boolean mWiFiConnected;
    private TransparentTransmission mTTransmission;
    /**
     * Shared by every dialog binder, so WifeBroadListener only refreshes the label of whichever
     * dialog was bound last.
     */
    TextView tv_wifiName;
    private int mUdpPort;
    /**
     * True while a command-mode switch is in flight; enterCMDMode refuses to start another until a
     * listener callback clears it.
     */
    private boolean mIsSwitching;
    /**
     * Set true by the reset dialog and false by the setup dialog just before scanning;
     * onEnterCMDMode reads it to choose the reload or the configure command sequence.
     */
    boolean isReloadWifiPrint; //判断是否是重新设置打印机

    /**
     * Last command-channel state, one of the RESULT_ constants, or -1 right after setPrintSetting;
     * enterCMDMode and closeActions branch on it.
     */
    private int resultCode;
    /**
     * Records that the Handler closed the broadcast socket after a hit, so the scan buttons know
     * to reopen it before sending.
     */
    private boolean mBroadcastClosed;
    SettingFinishSucess settingFinishSucess;
    Dialog dialogNext;
    private BroadcastReceiver mWifiBroadcastReceiver;
    WifeBroadListener mWifeBroadcast;
    LocalBroadcastManager lbm;

    /**
     * lastTime is shared by the setup and reset scan buttons, so the 5 second click limit spans
     * both dialogs.
     */
    private long lastTime, mLastCMD, mLastTest;
    public Handler mHandler;
    public UdpBroadcast udpBroadcast;
    Context context;

    /**
     * Lazily creates the shared instance on first call; later calls return the same object with
     * whatever state earlier flows left in it.
     */
    public static SettingDialog getInstence() {
        if (settingDialog == null) {
            settingDialog = new SettingDialog();
        }
        return settingDialog;
    }

    /**
     * Registers the WiFi-name listener on the local broadcast manager and then builds the Handler
     * and scanner, so udpBroadcast is null until this runs.
     */
    public void onCreate(Context mcontext) {
        this.context = mcontext;

        mWifeBroadcast = new WifeBroadListener();
        lbm = LocalBroadcastManager.getInstance(mcontext);
        IntentFilter filter = new IntentFilter("cn.wife.changelistener");
        lbm.registerReceiver(mWifeBroadcast, filter);

        printIsClient();
    }


    /***
     *判断wifi打印机是否在
     */
    public void printIsClient() {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // the main thread; background threads post what codes here so that dialog and toast work
        // happens there. Each case casts context to BaseActivity, so the context must be one.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // Posted when a scan reply yields no decodable module or no packets at all.
                    case 0://当前wifi内无打印机
                        ((BaseActivity) context).dismissLoadDialog();
                        Toast.makeText(context, "没有搜索到相关打印机设备，如果操作无误，请把打印机关机再开下试试。", Toast.LENGTH_LONG).show();
                        break;
                    // Posted once onReceived has stored the first module's IP in mIP; it starts
                    // configuration against that address.
                    case 1:
                        ToastUtil.showToast(context, "已经搜索到ip为 " + mIP + " 的打印机");
                        // The broadcast socket is closed before setPrintSetting opens a unicast
                        // socket to mIP. onStart or the next scan opens it again.
                        udpBroadcast.close();
                        mBroadcastClosed = true;
                        setPrintSetting();
                        ((BaseActivity) context).showLoadDialog("正在初始化打印机,这个过程时间大概30秒到一分钟左右，如果一分钟还未反应，请确认操作无误，或者打印机关机再开下并且app后台杀死下，正在初始化打印机请耐心等耐...");
                        break;
                    // Also reached as RESULT_EXIT_CMD_OK, which onEnterCMDMode posts 5 seconds
                    // after a failed entry: resultCode is then RESULT_ENTER_CMD_NOK and
                    // mIsSwitching is false, so enterCMDMode retries.
                    case 3:
                        enterCMDMode();
                        break;
                    case 4:
                        ((BaseActivity) context).showLoadDialog("初始化成功，正在发送指令...");
                        ToastUtil.showmToast(context, "初始化成功，正在发送指令,请耐心等待...");
                        break;
                    // Configuration finished: closes the second dialog if it is still up and
                    // offers the test-page and set-IP choices.
                    case 5:
                        ((BaseActivity) context).dismissLoadDialog();
                        ToastUtil.showmToast(context, "打印机设置成功,请把打印机关机在开下即可打印。");
                        if (dialogNext != null && dialogNext.isShowing()) {
                            if (!((Activity) context).isFinishing()) {
                                dialogNext.dismiss();
                            }
                        }
                        showFinishSetWifiPrint();

                        break;
                    case RESULT_TTS_NOK:
                        if (StringUtil.isEmpty(mIP)) {
                            ((BaseActivity) context).dismissLoadDialog();
                            Toast.makeText(context, "搜索打印机失败,如果连接的wifi正确，那么请把app后台杀死掉，再重新操作设置", Toast.LENGTH_LONG).show();
                        }
                        break;
                    // Posted by the command thread after the reload sequence has been sent.
                    case 7:
                        ((BaseActivity) context).dismissLoadDialog();
                        Toast.makeText(context, "重置打印机成功，请等待十几秒中在把打印机关机在开机下", Toast.LENGTH_LONG).show();
                        break;
                }
            }
        };

        // Only the first decoded module's IP is used; any further printers answering the same scan
        // are ignored.
        udpBroadcast = new UdpBroadcast() {
            @Override
            public void onReceived(List<DatagramPacket> datagramPackets) {
                List<Module> modules = null;
                if (datagramPackets != null && datagramPackets.size() != 0) {
                    modules = decodePackets(datagramPackets);
                    if (modules == null || modules.size() == 0) {
                        mHandler.sendEmptyMessage(0);
                    } else {
                        mIP = modules.get(0).getIp();
                        mHandler.sendEmptyMessage(1);
                    }
                } else {
                    mHandler.sendEmptyMessage(0);
                }

            }
        };
    }

    /**
     * Turns raw scan replies into modules. Replies equal to the scan command itself are skipped,
     * identical payloads are kept once, and ids count up from 1 only for payloads that decode.
     * Example: payloads [scan, A, A, B], with A and B decodable, give A with id 1 and B with id 2;
     * a payload that decodes to null uses no id.
     */
    private List<Module> decodePackets(List<DatagramPacket> packets) {
        String s;
        List<String> ss = new ArrayList<>();
        List<Module> modules = new ArrayList<>();
        int id = 1;
        label:
        for (DatagramPacket packet : packets) {
            s = new String(packet.getData(), 0, packet.getLength());
            if (s.equals(Utils.getCMDScanModules(context))) {
                continue;
            }
            for (String str : ss) {
                if (str.equals(s)) {
                    // The label makes this skip to the next packet, not just end the inner
                    // duplicate search.
                    continue label;
                }
            }
            ss.add(s);
            Module module = Utils.decodeBroadcast2Module(s);
            if (module != null) {
                module.setId(id++);
                modules.add(module);
            }
        }
        return modules;
    }

    /**
     * Unregisters the listener once and nulls it, so a second call skips the unregister; the
     * channels are still closed.
     */
    public void onDestroy() {
        if (mWifeBroadcast != null) {
            lbm.unregisterReceiver(mWifeBroadcast);
            mWifeBroadcast = null;
        }
        closeActions();
    }

    /**
     * In command mode, AT+Q is sent before the unicast socket closes; in any other state the
     * socket is just closed.
     */
    private void closeActions() {
        if (mUdpUnicast != null) {
            if (resultCode == RESULT_ENTER_CMD_OK) {
                mUdpUnicast.send("AT+Q\r");

            }
            mUdpUnicast.close();
        }
        if (resultCode == RESULT_TTS_OK) {
            if (mTTransmission != null) {
                mTTransmission.close();
            }
        }
    }

    /**
     * Opens the broadcast socket and clears mBroadcastClosed, so the scan buttons will not reopen
     * it again.
     */
    public void onStart() {
        udpBroadcast.open();
        mBroadcastClosed = false;
    }

    public void onStop() {
        udpBroadcast.close();
    }


    /***
     * 打印机wifi配置页面
     */

    public void showWifiSettingDialog(Context context, SettingFinishSucess settingFinishSucess) {
        this.context = context;
        this.settingFinishSucess = settingFinishSucess;
        Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_setting, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (!dialog.isShowing()) {
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        }

        lisnerItemSetting(view, dialog);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // Width is 90% of the display width, truncated: a 1080 px display gives 972 px.
        int width = (int) (display.getWidth() * 0.9);//取屏幕宽度的百分90比
        attributes.width = width;
        dialog.getWindow().setAttributes(attributes);

    }

    /**
     * Binds the first dialog: the switch link opens the system WiFi settings, cancel closes it,
     * and next checks the inputs and opens the second dialog.
     */
    public void lisnerItemSetting(View view, final Dialog dialog) {
        tv_wifiName = view.findViewById(R.id.tv_wifiName);
        final TextView tv_cut = view.findViewById(R.id.tv_cut);
        final EditText et_wifiPass = view.findViewById(R.id.et_wifiPass);
        final TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        final TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_ok.setText("下一步");
        tv_wifiName.setText(getWifiName());
        et_wifiPass.setText(wifiPass);

        tv_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    if (!((Activity) context).isFinishing()) {
                        dialog.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: connected to WiFi, SSID not empty, SSID readable, password
                // not empty; the first one that fails shows a toast and stops.
                if (!CommonUtil.isWifi(context)) {
                    ToastUtil.showToast(context, "还没有连接任何wifi");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(tv_wifiName.getText().toString())) {
                    ToastUtil.showToast(context, "wifi不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Lowercasing and removing spaces catches labels such as "<unknown ssid>", which
                // becomes "<unknownssid>" and contains the marker.
                if (StringUtil.isContain(tv_wifiName.getText().toString().toLowerCase().replaceAll(" ", ""), "unknownssid")) {
                    Toast.makeText(context, "wifi名称未获取到，在应用管理找到该应用确认是否开启了位置信息，如果开启了请尝试重新选择或手动去wifi列表切换！", Toast.LENGTH_LONG).show();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (StringUtil.isEmpty(et_wifiPass.getText().toString())) {
                    ToastUtil.showToast(context, "wifi密码不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                if (dialog != null && dialog.isShowing()) {
                    if (!((Activity) context).isFinishing()) {
                        dialog.dismiss();
                    }
                }
                wifiName = tv_wifiName.getText().toString();
                wifiPass = et_wifiPass.getText().toString();
                wifiGateway = CommonUtil.getWifiGateway(context);
                wifiNetmask = CommonUtil.getWifiNetmask(context);
                StringBuffer stringBuffer = new StringBuffer();
                String substring = StringUtil.getEndSpot(wifiGateway);
                // The default printer address is whatever StringUtil.getEndSpot returns for the
                // gateway with "200" appended.
                wifiIP = stringBuffer.append(substring).append("200").toString();
                if (StringUtil.isSame(wifiGateway, "0.0.0.0") || StringUtil.isSame(wifiNetmask, "0.0.0.0")) {
                    ToastUtil.showToast(context, "网关或者子网掩码获取有误，请检查用的是不是android手机");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                showNextDialog(false);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /***
     * 获取wifi名称
     * @return
     */

    public String getWifiName() {
        Map<String, Object> data = CommonUtil.geWifi(context);
        if (!CommonUtil.isWifi(context)) {//当前没有连接任何wifi
            return "";
        } else {
            return StringUtil.getMapValue(data, "wifiming");
        }
    }


    /**
     * 设置wifi打印机第二个弹窗页面
     */
    public void showNextDialog(boolean isEditIP) {
        dialogNext = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_setting_next, null);
        dialogNext.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogNext.setContentView(view);
        if (dialogNext != null && !dialogNext.isShowing()) {
            if (!((Activity) context).isFinishing()) {
                dialogNext.show();
            }
        }

        lisnerItemSettingNext(view, dialogNext, isEditIP);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialogNext.getWindow().getAttributes();
        int width = (int) (display.getWidth() * 0.9);//取屏幕宽度的百分90比
        attributes.width = width;
        dialogNext.getWindow().setAttributes(attributes);
    }

    /**
     * 打印机ip
     *
     * @param isEditIP true 表示可编辑ip输入框加黑
     */

    public void lisnerItemSettingNext(View view, final Dialog dialog, final boolean isEditIP) {
        tv_wifiName = view.findViewById(R.id.tv_wifiName);
        final TextView tv_cut = view.findViewById(R.id.tv_cut);
        final TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        final TextView tv_ok = view.findViewById(R.id.tv_ok);
        final EditText et_ip = view.findViewById(R.id.et_ip);
        // When editable, the field is pre-filled with the current wifiIP and its text replaces
        // wifiIP on next; when disabled it is never read.
        if (isEditIP) {//可编辑ip
            et_ip.setEnabled(true);
            et_ip.setBackgroundResource(R.drawable.textround_linegray_bcwhite);
            et_ip.setText(wifiIP);
        } else {
            et_ip.setEnabled(false);
            et_ip.setBackgroundResource(R.drawable.textround_line_e4_bg_f2f2f2_r8);
        }


        tv_cancle.setText("上一步");
        tv_ok.setText("下一步");
        tv_wifiName.setText(getWifiName());

        tv_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    if (!((Activity) context).isFinishing()) {
                        dialog.dismiss();
                    }
                }
                showWifiSettingDialog(context, settingFinishSucess);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReloadWifiPrint = false;

                //开始发广播搜索wifi打印机，
                long s = System.currentTimeMillis();
                // Scans are limited to one per 5 seconds: a click at t=0 sends, one at t=3000 ms
                // only toasts, and one at t=6000 ms sends again.
                if (s - lastTime > 5000) {
                    if (isEditIP) {
                        wifiIP = et_ip.getText().toString();
                    }
                    // mIP is cleared so the 15 second timeout can tell whether this scan found a
                    // printer.
                    mIP = "";
                    if (mBroadcastClosed) {
                        udpBroadcast.open();
                        mBroadcastClosed = false;
                    }
                    udpBroadcast.send(Utils.getCMDScanModules(context));
                    lastTime = s;
                    ((BaseActivity) context).showLoadDialog("正在搜索打印机设备,请耐心等耐...");
                    // This timeout stays queued even after a hit; it then finds mIP set and does
                    // nothing.
                    mHandler.sendEmptyMessageDelayed(RESULT_TTS_NOK, 15000);
                } else {
                    ToastUtil.showToast("点击太快了,稍后在试！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 获得打印机返回的信息
     */
    private ATCommandListener mATCommandListener;

    /**
     * Must run after mIP has been set by a scan. It resets resultCode to -1 so enterCMDMode's
     * state check passes, opens a unicast channel to mIP on the configured UDP port, wraps it in
     * ATCommand with the listener below, and starts command-mode entry.
     */
    public void setPrintSetting() {
        mUdpPort = Utils.getUdpPort(context);
        mWiFiConnected = true;
        resultCode = -1;
        mDateFormat = new SimpleDateFormat("HH:mm:ss");
        mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mUdpUnicast = new UdpUnicast(mIP, mUdpPort);
        mUdpUnicast.open();
        mATCommand = new ATCommand(mUdpUnicast);
        mATCommandListener = new ATCommandListener() {
            @Override
            public void onResponse(String response) {
                ToastUtil.showToast(response);
            }

            @Override
            public void onEnterCMDMode(boolean result) {
                // On failure the retry is scheduled through Handler code 3, which calls
                // enterCMDMode again after 5 seconds, so entry is retried until it succeeds.
                resultCode = (result) ? RESULT_ENTER_CMD_OK : RESULT_ENTER_CMD_NOK;
                if (result) {
                    // The command sequence runs on its own thread, which posts code 4 before and 5
                    // or 7 after. If a send throws, the trace is printed and the rest of the
                    // sequence and the completion message are skipped.
                    new Thread() {
                        public void run() {
                            try {
                                mHandler.sendEmptyMessage(4);
                                if (isReloadWifiPrint) {
                                    isReloadWifiPrint = false;
                                    mLastCMD = System.currentTimeMillis();
                                    // Reload path: after the handshake it sends AT+RELD and leaves
                                    // with AT+Q; the flag is cleared first so the next entry
                                    // configures rather than reloads.
                                    mATCommand.send("AT+\r");
                                    mATCommand.send(Utils.gernerateCMD("+ok"));
                                    mATCommand.send(Utils.gernerateCMD("AT+RELD"));
                                    mATCommand.send(Utils.gernerateCMD("AT+Q"));
                                    mHandler.sendEmptyMessage(7);
                                } else {
                                    mLastCMD = System.currentTimeMillis();
                                    mATCommand.send("AT+\r");
                                    mATCommand.send(Utils.gernerateCMD("+ok"));
                                    mATCommand.send(Utils.gernerateCMD("AT+WMODE=STA"));
                                    mATCommand.send(Utils.gernerateCMD("AT+WSSSID="+StringUtil.SubString(wifiName)));
                                    mATCommand.send(Utils.gernerateCMD("AT+WSKEY=WPA2PSK,AES,"+wifiPass));
                                    // Sets a static station address in the order address, netmask,
                                    // gateway, using the values captured when the first dialog
                                    // passed validation.
                                    mATCommand.send(Utils.gernerateCMD("AT+WANN=static,"+wifiIP+","+wifiNetmask+","+wifiGateway));
                                    //wifi网关如果是192.168.0.1则模块局域网改为192.168.1网段，是192.168.1.1则改为192.168.0网段
                                    if (StringUtil.isSame(wifiGateway, "192.168.0.1")) {
                                        mATCommand.send(Utils.gernerateCMD("AT+LANN=192.168.1.1,255.255.255.0"));
                                    } else if (StringUtil.isSame(wifiGateway, "192.168.1.1")) {
                                        mATCommand.send(Utils.gernerateCMD("AT+LANN=192.168.0.1,255.255.255.0"));
                                    }
                                    mATCommand.send(Utils.gernerateCMD("AT+Z"));

                                    mATCommand.send(Utils.gernerateCMD("AT+Q"));
                                    mHandler.sendEmptyMessage(5);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                } else {
                    mHandler.sendEmptyMessageDelayed(RESULT_EXIT_CMD_OK, 5000);
                }
                // Cleared after both outcomes so that the scheduled retry, or any later
                // enterCMDMode call, is not blocked.
                mIsSwitching = false;
            }

            @Override
            public void onExitCMDMode(boolean result, NetworkProtocol protocol) {
                resultCode = (result) ? RESULT_EXIT_CMD_OK : RESULT_EXIT_CMD_NOK;
                if (result) {
                    if (protocol.getProtocol().equals("UDP")) {
                        protocol.setIp(mIP);
                    } else if (protocol.getServer().equals("Server")) {
                        protocol.setIp(mIP);
                    }
                    mTTransmission.setProtocol(protocol);
                    if (mTTransmission.init()) {
                        mTTransmission.open();
                    } else {
                        resultCode = RESULT_TTS_NOK;
                        mIsSwitching = false;
                    }
                } else {
                    mIsSwitching = false;
                }
            }

            @Override
            public void onReset(boolean result) {
                mIsSwitching = false;
            }

            @Override
            public void onReload(boolean result) {
                if (result) {
                    Utils.toast(context, R.string.reload_success);
                } else {
                    Utils.toast(context, R.string.reload_failure);
                }
                mIsSwitching = false;
            }

            @Override
            public void onSendFile(boolean result) {
                mIsSwitching = false;
            }

            @Override
            public void onResponseOfSendFile(String response) {
            }
        };
        mATCommand.setListener(mATCommandListener);
        enterCMDMode();
    }

    /**
     * Does nothing while a switch is in flight or when resultCode is RESULT_ENTER_CMD_OK or
     * RESULT_EXIT_CMD_NOK. The other states mark a switch as started and run the entry on a new
     * thread, off the thread that called it.
     */
    private void enterCMDMode() {
        if (!mIsSwitching) {
            if ((resultCode == -1)
                    || (resultCode == RESULT_EXIT_CMD_OK)
                    || (resultCode == RESULT_TTS_NOK)
                    || (resultCode == RESULT_ENTER_CMD_NOK)
                    || (resultCode == RESULT_TTS_OK)) {
                mIsSwitching = true;
                if (resultCode == RESULT_TTS_OK) {
                    mTTransmission.close();
                }
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mATCommand.enterCMDMode();
                    }
                }).start();
            }
        }
    }

    /***
     * 恭喜您操作成功
     *
     */
    public interface SettingFinishSucess {
        /**
         * Called only by the finish dialog's test-page button, with the fixed name "printer-AP"
         * and the current wifiIP.
         */
        public void getIpInfo(String wifiName, String printerIP);
    }

    /**
     * Shown by Handler code 5 once configuration is done; it offers a test page, a return to the
     * editable IP dialog, or closing.
     */
    public void showFinishSetWifiPrint() {
        Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_finish_set, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (!dialog.isShowing()) {
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        }

        lisnerItemSettingFinish(view, dialog);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        int width = (int) (display.getWidth() * 0.9);//取屏幕宽度的百分90比
        attributes.width = width;
        dialog.getWindow().setAttributes(attributes);

    }

    public void lisnerItemSettingFinish(View view, final Dialog dialog) {
        tv_wifiName = view.findViewById(R.id.tv_wifiName);
        final TextView tv_cut = view.findViewById(R.id.tv_cut);
        final TextView tv_message = view.findViewById(R.id.tv_message);
        final TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        final TextView tv_bet = view.findViewById(R.id.tv_bet);
        final TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_wifiName.setText(getWifiName());
        tv_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        tv_message.setText("当前wifi:" + getWifiName() + "\n" + " 请切换到路由器wifi,并重启打印机,在打印机红灯灭掉后,点击打印测试页:\n1.成功打印则配置成功\n2.失败则可能为ip冲突,请点击设置ip.");
        tv_cancle.setText("设置ip");
        tv_bet.setText("打印测试页");
        tv_ok.setText("完成");
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    if (!((Activity) context).isFinishing()) {
                        dialog.dismiss();
                    }
                }
                // Reopens the second dialog with the IP field editable, so the next scan uses the
                // address the user types.
                showNextDialog(true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_bet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (settingFinishSucess != null) {
                    settingFinishSucess.getIpInfo("printer-AP", wifiIP);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    if (!((Activity) context).isFinishing()) {
                        dialog.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /***
     * 重置打印机页面
     */
    public void reload() {
        showReloadDialog();
    }

    public void showReloadDialog() {
        Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_u_setting_reload, null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        if (!dialog.isShowing()) {
            if (!((Activity) context).isFinishing()) {
                dialog.show();
            }
        }

        lisnerItemSettingReload(view, dialog);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        int width = (int) (display.getWidth() * 0.9);//取屏幕宽度的百分90比
        attributes.width = width;
        dialog.getWindow().setAttributes(attributes);

    }

    /**
     * Binds the reset dialog; apart from setting the reload flag, its reset button uses the same
     * scan, 5 second limit and 15 second timeout as the second dialog's next button.
     */
    public void lisnerItemSettingReload(View view, final Dialog dialog) {
        tv_wifiName = view.findViewById(R.id.tv_wifiName);
        final TextView tv_cut = view.findViewById(R.id.tv_cut);
        final TextView tv_cancle = view.findViewById(R.id.tv_cancle);
        final TextView tv_ok = view.findViewById(R.id.tv_ok);
        tv_cancle.setText("取消");
        tv_ok.setText("重置");
        tv_wifiName.setText(getWifiName());

        tv_cut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    if (!((Activity) context).isFinishing()) {
                        dialog.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isReloadWifiPrint = true;
                //开始发广播搜索wifi打印机，
                long s = System.currentTimeMillis();
                if (s - lastTime > 5000) {
                    mIP = "";
                    if (mBroadcastClosed) {
                        udpBroadcast.open();
                        mBroadcastClosed = false;
                    }
                    udpBroadcast.send(Utils.getCMDScanModules(context));
                    lastTime = s;
                    ((BaseActivity) context).showLoadDialog("正在搜索打印机设备,请耐心等耐...");
                    mHandler.sendEmptyMessageDelayed(RESULT_TTS_NOK, 15000);
                } else {
                    ToastUtil.showToast("点击太快了,稍后在试！");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * wifi名称变化广播
     */
    public class WifeBroadListener extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (tv_wifiName != null) {
                tv_wifiName.setText(getWifiName());
            }

        }
    }

}
