/*
 * Lets the user pick a receipt printer, either over Bluetooth or over Wi-Fi, and remembers the
 * choice in shared preferences. In Bluetooth mode the top list merges saved and bonded devices and
 * the bottom list fills from discovery broadcasts. A tap opens a port through
 * DeviceConnFactoryManager on a pool thread. A separate connection-state receiver then moves the
 * connected device to the top list and stores it. In Wi-Fi mode printers are added by IP and port,
 * kept as JSON under WIFILIST, and one is marked selected. onCreate must run initDatas before
 * initView so the Wi-Fi adapter binds to the loaded list.
 */
package com.synetec.handscannerupdate.market.blue_print_new;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.ListUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwitchButton;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.wifidevice.setting.SettingDialog;
import com.synetec.handscanner.wifidevice.setting.WifiSearchListActivity;
import com.synetec.handscanner.wifidevice.utils.Utils;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrintStyleUtil;
import com.synetec.handscannerupdate.market.adapt.WifiAdapter;
import com.synetec.handscannerupdate.market.blue_print_new.adapter.PrintDeviceAdapter;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.market.blue_print_new.util.ThreadPool;
import com.synetec.handscannerupdate.market.print.BluetoothBean;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Screen controller; switch01 checked means Wi-Fi mode and unchecked means Bluetooth mode, and the
 * ISWIFIORBILLS preference carries that choice between visits.
 */
public class PrintDeviceUpdateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Request code for the system enable-Bluetooth prompt, matched again in onActivityResult.
	 */
	public static final int REQUEST_ENABLE_BT = 2;
	ListView listViewTop;
	PrintDeviceAdapter printDeviceTopAdapter;
	ListView listViewBottm;
	PrintDeviceAdapter printDeviceBottmAdapter;
	ImageView img_search;
	/**
	 * Top list holds remembered or bonded devices, all tagged 1; the bottom list holds discovered
	 * unbonded devices tagged -1 until one connects and is moved up.
	 */
	List<BluetoothBean> mListTop = new ArrayList<>();
	List<BluetoothBean> mListBottm = new ArrayList<>();
	/**
	 * Replaced wholesale by initDatas when saved JSON exists, so wifiAdapter must be created only
	 * after that call.
	 */
	List<WifiPrintModle> wifis = new ArrayList<>();
	BluetoothAdapter mBluetoothAdapter;
	TextView tv_bills, tv_wifi;
	SwitchButton switch01;
	LinearLayout lr_bills, lr_wifi;
	SharedPreferencesHelper sp;

	ListView lv_wifi;
	WifiAdapter wifiAdapter;

	/**
	 * Slot index into the DeviceConnFactoryManager array shared by connect, close and the state
	 * receiver; being static, it is the same for every instance.
	 */
	public static int id;
	private ThreadPool threadPool;
	/**
	 * Static record of the last connected Bluetooth printer, set by getSelectBuleName and read by
	 * getIsSelectBule to re-mark it whenever the top list is rebuilt.
	 */
	public static String buleName;
	public static String buleMac;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_print_device_update);
		// Order matters: initDatas creates sp and loads wifis, initView binds adapters to those
		// lists, initBule obtains the adapter that setData may use through BlueIsOpen.
		initDatas();
		initView();
		initBule();
		setData();
		SettingDialog.getInstence().onCreate(this);
	}

	public void initView() {
		((TextView) findViewById(R.id.title)).setText("打印机设置");
		img_search = (ImageView) findViewById(R.id.img_search);
		tv_bills = (TextView) findViewById(R.id.tv_bills);
		tv_wifi = (TextView) findViewById(R.id.tv_wifi);
		switch01 = (SwitchButton) findViewById(R.id.switch01);
		lr_bills = (LinearLayout) findViewById(R.id.lr_bills);
		listViewTop = (ListView) findViewById(R.id.listViewTop);
		listViewTop.setOnItemClickListener(this);
		printDeviceTopAdapter = new PrintDeviceAdapter(PrintDeviceUpdateActivity.this, mListTop);
		listViewTop.setAdapter(printDeviceTopAdapter);
		listViewBottm = (ListView) findViewById(R.id.listViewBottm);
		listViewBottm.setOnItemClickListener(this);
		printDeviceBottmAdapter = new PrintDeviceAdapter(PrintDeviceUpdateActivity.this, mListBottm);
		listViewBottm.setAdapter(printDeviceBottmAdapter);
		
		lr_wifi = (LinearLayout) findViewById(R.id.lr_wifi);
		lv_wifi = (ListView) findViewById(R.id.lv_wifi);
		lv_wifi.setOnItemClickListener(this);
		wifiAdapter = new WifiAdapter(this, wifis);
		wifiAdapter.getTopParamt(1);
		lv_wifi.setAdapter(wifiAdapter);
		findViewById(R.id.rl_back).setOnClickListener(this);
		findViewById(R.id.rl_search).setOnClickListener(this);
		findViewById(R.id.tv_addWifi).setOnClickListener(this);
		switch01.setOnClickListener(this);
	}

	/**
	 * Restores the saved mode; the two branches set the same widgets as the switch01 click handler
	 * does, so a visual change to one mode must be made in both places.
	 */
	public void setData() {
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
			img_search.setPadding(20, 20, 20, 20);
			switch01.setChecked(false);
			tv_bills.setTextColor(getResources().getColor(R.color.color_danRed));
			tv_wifi.setTextColor(getResources().getColor(R.color.color_black));
			lr_bills.setVisibility(View.VISIBLE);
			lr_wifi.setVisibility(View.GONE);
			// Only Bluetooth mode starts a scan on entry; Wi-Fi mode shows the stored list without
			// any network work.
			BlueIsOpen();
		}
	}

	/**
	 * Registers the discovery receiver once, in onCreate, and it stays registered until onDestroy;
	 * mBluetoothAdapter stays null on hardware without Bluetooth, which BlueIsOpen checks.
	 */
	public void initBule() {
		// 注册Receiver来获取蓝牙设备相关的结果
		IntentFilter intent = new IntentFilter(BluetoothDevice.ACTION_FOUND); // 用BroadcastReceiver来取得搜索结果
		registerReceiver(mFindBlueToothReceiver, intent);
		intent = new IntentFilter(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		registerReceiver(mFindBlueToothReceiver, intent);
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Saving the mode here, and again in onBackPressed, is what lets setData reopen in the
		// same mode next time.
		case R.id.rl_back:
			if (!switch01.isChecked()) {
				sp.putString("ISWIFIORBILLS", "BILLS");
			} else {
				sp.putString("ISWIFIORBILLS", "WIFI");
			}
			finish();
			break;
		// The same header button either opens the Wi-Fi menu or clears both Bluetooth lists and
		// rescans, depending on the mode.
		case R.id.rl_search:
			if (switch01.isChecked()) {
				showMoreWifiPrintSet(v);
			} else {
				mListTop.clear();
				mListBottm.clear();
				printDeviceTopAdapter.notifyDataSetChanged();
				printDeviceBottmAdapter.notifyDataSetChanged();
				BlueIsOpen();
			}
			break;
		// The handler reads the current state and sets the opposite itself; leaving Wi-Fi mode
		// also empties both device lists and starts a fresh scan.
		case R.id.switch01:
			if (switch01.isChecked()) {
				switch01.setChecked(false);
				img_search.setImageResource(R.mipmap.flush);
				img_search.setPadding(20, 20, 20, 20);
				tv_bills.setTextColor(getResources().getColor(R.color.color_danRed));
				tv_wifi.setTextColor(getResources().getColor(R.color.color_black));
				lr_bills.setVisibility(View.VISIBLE);
				lr_wifi.setVisibility(View.GONE);
				mListTop.clear();
				mListBottm.clear();
				printDeviceTopAdapter.notifyDataSetChanged();
				printDeviceBottmAdapter.notifyDataSetChanged();
				BlueIsOpen();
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
		case R.id.tv_addWifi:
			showAddWifiDialog();
			break;

		default:
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Stores the mode the same way as the back button in the title bar.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		if (!switch01.isChecked()) {
			sp.putString("ISWIFIORBILLS", "BILLS");
		} else {
			sp.putString("ISWIFIORBILLS", "WIFI");
		}
		finish();
	}

	@Override
	protected void onStart() {
		// Receiver for connection-state broadcasts lives only between onStart and onStop; a
		// broadcast sent while the screen is stopped is not seen here.
		super.onStart();
		IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");
		filter.addAction(UsbManager.ACTION_USB_DEVICE_DETACHED);
		filter.addAction("action_query_printer_state");
		filter.addAction("action_connect_state");
		filter.addAction(UsbManager.ACTION_USB_DEVICE_ATTACHED);
		registerReceiver(receiver, filter);

		SettingDialog.getInstence().onStart();
	};

	@Override
	protected void onStop() {
		super.onStop();
		unregisterReceiver(receiver);

		SettingDialog.getInstence().onStop();
	};

	/**
	 * Three outcomes: a toast when there is no adapter, a prompt when Bluetooth is off, otherwise
	 * a scan plus a rebuild of the top list.
	 */
	public void BlueIsOpen() {
		if (mBluetoothAdapter == null) {
			ToastUtil.showToast(PrintDeviceUpdateActivity.this, "不支持蓝牙的设备");
		} else if (!mBluetoothAdapter.isEnabled()) {
			// The cancel-side button carries the affirmative label and runs getBluetoothDevice;
			// the confirm-side button only closes the dialog.
			new SweetAlertDialog(PrintDeviceUpdateActivity.this, SweetAlertDialog.WARNING_TYPE)
					.setTitleText("蓝牙未开启，确定开启蓝牙进行配对吗？").setCancelText("确定").setConfirmText("取消")
					.showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							getBluetoothDevice();
							sDialog.dismiss();
						}
					}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					}).show();
		} else {
			discoveryDevice();
			getDeviceList();
		}
	}

	/**
	 * A running discovery is cancelled first so startDiscovery begins a fresh scan; the indicator
	 * is turned off when ACTION_DISCOVERY_FINISHED arrives.
	 */
	private void discoveryDevice() {
		setProgressBarIndeterminateVisibility(true);
		if (mBluetoothAdapter.isDiscovering()) {
			mBluetoothAdapter.cancelDiscovery();
		}
		mBluetoothAdapter.startDiscovery();
	}

	/**
	 * Builds the top list from two sources, the saved JSON under getDeviceListSP and the system
	 * bonded set, then removes duplicates through ListUtils and re-applies the remembered
	 * selection.
	 */
	protected void getDeviceList() {
		// 获取已配对设备，新扫描设备
		mListTop.clear();
		if (!"".equals(sp.getString("getDeviceListSP"))) {
			List<BluetoothBean> pairedDevices = new Gson().fromJson(sp.getString("getDeviceListSP"), new TypeToken<List<BluetoothBean>>() {
			}.getType());
			if (pairedDevices != null && pairedDevices.size() != 0) {
				for (int i = 0; i < pairedDevices.size(); i++) {
					// Saved entries are forced to tag 1 so they display as paired even though they
					// came from preferences.
					pairedDevices.get(i).tag = 1;
				}
				mListTop.addAll(pairedDevices);
			}
		}

		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter.getBondedDevices();
		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				BluetoothBean bluetoothBean = new BluetoothBean();
				bluetoothBean.name = device.getName();
				bluetoothBean.address = device.getAddress();
				bluetoothBean.tag = 1;
				mListTop.add(bluetoothBean);
			}
		}
		// For example, a printer both saved and bonded appears twice before this step; the merge
		// collapses it before the adapter is refreshed.
		mListTop = ListUtils.removeSameBlueDevice(mListTop);
		printDeviceTopAdapter.notifyDataSetChanged();
		// Selection flags are rebuilt from buleMac, so the last connected printer stays
		// highlighted after a rescan.
		getIsSelectBule();
	}

	/**
	 * 打开蓝牙
	 */
	public void getBluetoothDevice() {
		// The user's answer returns to onActivityResult under REQUEST_ENABLE_BT, which then scans
		// on success.
		Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
		startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
	}

	// 打印机列表点击
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both Bluetooth lists connect the same way; discovery is cancelled and any open port is
		// closed before the new manager is built for slot id.
		if (parent == listViewTop) {
			mBluetoothAdapter.cancelDiscovery();
			String address = mListTop.get(position).address;
			String name = mListTop.get(position).name;
			closeport();
			new DeviceConnFactoryManager.Build().setId(PrintDeviceUpdateActivity.id).setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH).setMacAddress(address).setBlueName(name).build();
			threadPool = ThreadPool.getInstantiation();
			// openPort runs on a pool thread instead of the UI thread; list marks change only
			// later, when receiver handles action_connect_state.
			threadPool.addTask(new Runnable() {
				@Override
				public void run() {
					DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].openPort();
				}
			});
		} else if (parent == listViewBottm) {
			mBluetoothAdapter.cancelDiscovery();
			String address = mListBottm.get(position).address;
			String name = mListBottm.get(position).name;
			closeport();
			new DeviceConnFactoryManager.Build().setId(PrintDeviceUpdateActivity.id).setConnMethod(DeviceConnFactoryManager.CONN_METHOD.BLUETOOTH).setMacAddress(address).setBlueName(name).build();
			threadPool = ThreadPool.getInstantiation();
			threadPool.addTask(new Runnable() {
				@Override
				public void run() {
					DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].openPort();
				}
			});
		} else if (parent == lv_wifi) {
			// Wi-Fi rows use single selection: the tapped row is marked and all others cleared,
			// then the whole list is saved to WIFILIST.
			for (int i = 0; i < wifis.size(); i++) {
				if (i == position) {
					wifis.get(i).isSelect = true;
				} else {
					wifis.get(i).isSelect = false;
				}
			}
			wifiAdapter.notifyDataSetChanged();
			String allPages = new Gson().toJson(wifis);
			sp.putString("WIFILIST", allPages);
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	// 广播接收器
	private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
		// Handles scan results: only devices not yet bonded are considered, and those whose
		// address already appears in the saved list are skipped because they belong in the top
		// list.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// 找到设备的广播
			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				// 获取蓝牙设备
				BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
				// 判断是否配对过
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					// 添加到列表
					boolean isOld = false;
					// The saved list is parsed again on every found device, so its contents at
					// that moment decide which devices count as old.
					if (!"".equals(sp.getString("getDeviceListSP"))) {
						List<BluetoothBean> pairedDevices = new Gson().fromJson(sp.getString("getDeviceListSP"), new TypeToken<List<BluetoothBean>>() {
						}.getType());
						if (pairedDevices != null && pairedDevices.size() != 0) {
							for (int i = 0; i < pairedDevices.size(); i++) {
								if (StringUtil.isSame(pairedDevices.get(i).address, device.getAddress())) {
									isOld = true;
								}
							}
						}
					}
					if (!isOld) {
						BluetoothBean bluetoothBean = new BluetoothBean();
						bluetoothBean.name = device.getName();
						bluetoothBean.address = device.getAddress();
						// Tag -1 marks a discovered but not yet connected device; it becomes 1
						// when the connected state moves it to the top list.
						bluetoothBean.tag = -1;
						mListBottm.add(bluetoothBean);
					}
					printDeviceBottmAdapter.notifyDataSetChanged();
				}
				// 搜索完成
			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
				setProgressBarIndeterminateVisibility(false);
			}
		}
	};

	/**
	 * Reacts only to action_connect_state; the USB actions in the filter reach the switch but have
	 * no case here.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context content, Intent intent) {
			String action = intent.getAction();
			switch (action) {
			case "action_connect_state":
				int state = intent.getIntExtra("state", -1);
				// Defaults of -1 mean a broadcast missing either extra matches none of the state
				// cases and is never equal to a valid slot index.
				int deviceId = intent.getIntExtra("id", -1);
				switch (state) {
				case 144: // 连接断开
					// Only the disconnect case checks that the broadcast's device id matches this
					// screen's slot; the other states act on any id.
					if (id == deviceId) {
						Utils.toast(PrintDeviceUpdateActivity.this, getString(R.string.str_conn_state_disconnect));
						dismissLoadDialog();
					}
					break;
				case 288: // 连接中
					showLoadDialog(getString(R.string.str_conn_state_connecting));
					break;
				case 576: // 连接失败
					Utils.toast(PrintDeviceUpdateActivity.this, getString(R.string.str_conn_fail));
					dismissLoadDialog();
					break;
				case 1152: // 已连接
					// The connected branch trusts the manager's own state and MAC instead of the
					// broadcast extras, and does nothing if the slot is empty or no longer
					// connected.
					DeviceConnFactoryManager[] deviceConnFactoryManagers = DeviceConnFactoryManager.getDeviceConnFactoryManagers();
					DeviceConnFactoryManager deviceConnFactoryManager = deviceConnFactoryManagers[id];
					if (null != deviceConnFactoryManager && deviceConnFactoryManager.getConnState()) {
						String macAddress = deviceConnFactoryManager.getMacAddress();
						boolean isPared = false;
						BluetoothBean amoyPrinterModel = null;
						// Marks the matching top entry and clears every other one, so at most the
						// connected address is highlighted.
						for (int i = 0; i < mListTop.size(); i++) {
							if (StringUtil.isSame(mListTop.get(i).address, macAddress)) {
								isPared = true;
								mListTop.get(i).isSelect = true;
							} else {
								mListTop.get(i).isSelect = false;
							}
						}
						// If the address is not in the top list, the matching discovered entry is
						// promoted: tag becomes 1, it moves from bottom to top, and the whole top
						// list is saved as JSON.
						if (!isPared) {
							for (int i = 0; i < mListBottm.size(); i++) {
								if (StringUtil.isSame(mListBottm.get(i).address, macAddress)) {
									amoyPrinterModel = mListBottm.get(i);
									amoyPrinterModel.isSelect = true;
									amoyPrinterModel.tag = 1;
								}
							}
							if (null != amoyPrinterModel) {
								mListTop.add(amoyPrinterModel);
								mListBottm.remove(amoyPrinterModel);

								String allPages = new Gson().toJson(mListTop);
								sp.putString("getDeviceListSP", allPages);
							}
						}
						printDeviceBottmAdapter.notifyDataSetChanged();
						printDeviceTopAdapter.notifyDataSetChanged();

						// Refreshes the static name and MAC from the newly marked entry before the
						// loading dialog closes.
						getSelectBuleName();
						dismissLoadDialog();
					}
					break;
				}
				break;
			}
		}
	};

	/**
	 * Closes the port in slot id and also the one in slot 1; each close cancels the reader, closes
	 * and drops the port, and clears isOpenPort. When id is 1, the second block finds mPort
	 * already null and skips.
	 */
	private void closeport() {
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort != null) {
			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].reader.cancel();
			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort.closePort();
			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].mPort = null;
			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].isOpenPort = false;
		}
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort != null) {
			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].reader.cancel();
			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort.closePort();
			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].mPort = null;
			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].isOpenPort = false;
		}

	}

	/**
	 * Discovery is stopped and the scan receiver released here because initBule registered it in
	 * onCreate.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mBluetoothAdapter != null)
			mBluetoothAdapter.cancelDiscovery();
		if (mFindBlueToothReceiver != null)
			unregisterReceiver(mFindBlueToothReceiver);
		SettingDialog.getInstence().onDestroy();
	}

	private static void removePairDevice() {
		BluetoothAdapter bluetoothDeafult = BluetoothAdapter.getDefaultAdapter();
		if (bluetoothDeafult.getState() == BluetoothAdapter.STATE_OFF) {
			bluetoothDeafult.enable();
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		BluetoothAdapter blueadapter = BluetoothAdapter.getDefaultAdapter();
		if (blueadapter != null) {
			Set<BluetoothDevice> devices = blueadapter.getBondedDevices();
			if (devices != null && devices.size() > 0) {
				for (BluetoothDevice device : devices) {
					unpairDevice(device);
				}
			}
		}

	}

	private static void unpairDevice(BluetoothDevice device) {
		try {
			Method m = device.getClass().getMethod("createBond", (Class[]) null);
			m.invoke(device, (Object[]) null);
		} catch (Exception e) {
			Log.e("TAG", e.getMessage());
		}
	}
	/**
	 * When several entries are marked the last one wins; when none are, the statics keep their
	 * previous values.
	 */
	public void getSelectBuleName(){
		for (int i = 0; i < mListTop.size(); i++) {
			if(mListTop.get(i).isSelect){
				buleName = mListTop.get(i).name;
				buleMac = mListTop.get(i).address;
			}
		}
	}
	
	/**
	 * Re-marks entries by comparing each address to buleMac, then refreshes the top adapter.
	 */
	public void getIsSelectBule(){
		for (int i = 0; i < mListTop.size(); i++) {
			if(StringUtil.isSame(mListTop.get(i).address, buleMac)){
				mListTop.get(i).isSelect = true;
			}else{
				mListTop.get(i).isSelect = false;
			}
		}
		printDeviceTopAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Creates the preference helper used by every other method, and replaces wifis only when the
	 * stored WIFILIST text is non-empty.
	 */
	public void initDatas(){
		sp = new SharedPreferencesHelper(this);
		if (!"".equals(sp.getString("WIFILIST"))) {
			wifis.clear();
			wifis = new Gson().fromJson(sp.getString("WIFILIST"), new TypeToken<List<WifiPrintModle>>() {}.getType());
		}
	}
	
	/**
	 * Shows the manual add dialog and wires its buttons through lisnerItemWifi.
	 */
	public void showAddWifiDialog() {
		final Dialog dialog = new Dialog(this, R.style.Theme_Transparent);
		View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_u_add_wifi, null);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(contentView);
		if (!dialog.isShowing() && !isFinishing()) {
			dialog.show();
		}
		lisnerItemWifi(contentView, dialog);

		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
		// For example, a display 1080 pixels wide gives a dialog width of 972.
		int width2 = (int) (display.getWidth() * 0.9);
		layoutParams.width = width2;
		dialog.getWindow().setAttributes(layoutParams);
	}
	
	// 添加wifi打印机对话框的按钮监听
	public void lisnerItemWifi(View contentView, final Dialog dialog) {
		final EditText et_name = (EditText) contentView.findViewById(R.id.et_name);
		final EditText et_ip = (EditText) contentView.findViewById(R.id.et_ip);
		final EditText et_port = (EditText) contentView.findViewById(R.id.et_port);
		TextView tvOk = (TextView) contentView.findViewById(R.id.tv_ok);
		TextView tvCancle = (TextView) contentView.findViewById(R.id.tv_cancle);
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Name, IP and port must each be non-empty; every early return still reports the
				// click to the analytics helper.
				if (StringUtil.isEmpty(et_name.getText().toString())) {
					ToastUtil.showToast("打印机名字不能为空哦");
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
					return;
				}
				if (StringUtil.isEmpty(et_ip.getText().toString())) {
					ToastUtil.showToast("打印机ip不能为空哦");
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
					return;
				}
				if (StringUtil.isEmpty(et_port.getText().toString())) {
					ToastUtil.showToast("打印机端口不能为空哦");
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
					return;
				}
				// IP is the uniqueness key; a second printer with the same IP but another port is
				// rejected.
				for (int i = 0; i < wifis.size(); i++) {
					if (StringUtil.isSame(wifis.get(i).ip, et_ip.getText().toString())) {
						ToastUtil.showToast("列表已经存在此ip地址了哦");
						SensorsDataAutoTrackHelper.trackViewOnClick(view);
						return;
					}
				}
				// Manual additions are not selected; the user picks one by tapping its row, which
				// saves the selection.
				WifiPrintModle wifiPrintModle = new WifiPrintModle();
				wifiPrintModle.name = StringUtil.parseEmpty(et_name.getText().toString());
				wifiPrintModle.ip = StringUtil.parseEmpty(et_ip.getText().toString());
				wifiPrintModle.port = StringUtil.parseEmpty(et_port.getText().toString());
				wifis.add(wifiPrintModle);
				wifiAdapter.notifyDataSetChanged();

				dialog.dismiss();

				String allPages = new Gson().toJson(wifis);
				sp.putString("WIFILIST", allPages);
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		tvCancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}
	
	/**
	 * Wi-Fi menu popup, half the screen wide (540 for a 1080-pixel screen), shown below the tapped
	 * view.
	 */
	public void showMoreWifiPrintSet(View view) {
		View contentView = LayoutInflater.from(this).inflate(R.layout.ppw_add_produce, null);
		PopupWindow popupWindow = new PopupWindow(contentView, CommonUtil.getScreenWidth(getApplicationContext()) / 2, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		TextView tvChainGet = (TextView) contentView.findViewById(R.id.tv_chain_get);
		TextView tvShougongAdd = (TextView) contentView.findViewById(R.id.tv_shougong_add);
		TextView tvBluetoothSetting = (TextView) contentView.findViewById(R.id.tv_bluetooth_setting);
		tvBluetoothSetting.setVisibility(View.VISIBLE);
		tvChainGet.setText("配置wifi打印机");
		tvShougongAdd.setText("添加已配置打印机");
		tvBluetoothSetting.setText("重置wifi打印机");

		// With isPrintDebug equal to "1" all three items show; otherwise only the item that opens
		// WifiSearchListActivity is visible.
		String str = AppContext.getInstance().get("isPrintDebug") != null ? AppContext.getInstance().get("isPrintDebug").toString() : "0";
		if (StringUtil.isSame(str, "1")) {
			tvChainGet.setVisibility(View.VISIBLE);
			tvShougongAdd.setVisibility(View.VISIBLE);
			tvBluetoothSetting.setVisibility(View.VISIBLE);
		} else {
			tvChainGet.setVisibility(View.GONE);
			tvShougongAdd.setVisibility(View.VISIBLE);
			tvBluetoothSetting.setVisibility(View.GONE);
		}

		popupWindow.setTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.showAsDropDown(view);

		tvChainGet.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Single-element array so the anonymous listener can change the count; only the
				// first permission callback acts, so a repeated callback does not open the flow
				// twice.
				final int[] sucessT = { 0 };
				PermissionManger.checkPermission(PrintDeviceUpdateActivity.this, "", new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, new PermissionManger.HasPermissionListener() {
					@Override
					public void onHasPermission(String alias) {
						sucessT[0]++;
						if (sucessT[0] == 1) {
							SettingDialog.getInstence().showWifiSettingDialog(PrintDeviceUpdateActivity.this, new SettingDialog.SettingFinishSucess() {
								@Override
								public void getIpInfo(String wifiname, String wifiIP) {
									// Printers configured through the settings dialog are added on
									// port 9100 with isHand false, which selects them and prints a
									// self-check page.
									setPrintPort(wifiname, wifiIP, "9100",false);
								}
							});
						}
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tvShougongAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				final int[] sucessT = { 0 };
				PermissionManger.checkPermission(PrintDeviceUpdateActivity.this, "", new String[] { Manifest.permission.ACCESS_FINE_LOCATION }, new PermissionManger.HasPermissionListener() {
					@Override
					public void onHasPermission(String alias) {
						sucessT[0]++;
						if (sucessT[0] == 1) {
							Intent intent = new Intent(PrintDeviceUpdateActivity.this, WifiSearchListActivity.class);
							// Result comes back under request code 101 and is handled in
							// onActivityResult.
							startActivityForResult(intent, 101);
						}
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		tvBluetoothSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands the reset action to the shared SettingDialog instance.
				SettingDialog.getInstence().reload();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	/**
	 * Shared by the settings dialog and the search result; isHand false wraps the work in a
	 * loading dialog, selects the new printer and prints its inspection page.
	 */
	public void setPrintPort(String wifiname,String wifiIP,String wifiPort,boolean isHand){
		if(!isHand){
			showLoadDialog("正在打印自检页，请稍后！");
		}
		if (StringUtil.isEmpty(wifiname)) {
			ToastUtil.showToast("打印机名字不能为空哦");
			dismissLoadDialog();
			return;
		}
		if (StringUtil.isEmpty(wifiIP)) {
			ToastUtil.showToast("打印机ip不能为空哦");
			dismissLoadDialog();
			return;
		}
		if (StringUtil.isEmpty(wifiPort)) {
			ToastUtil.showToast("打印机端口不能为空哦");
			dismissLoadDialog();
			return;
		}
		// Same duplicate-IP rule as the manual dialog, so an IP already listed stops here before
		// anything is added or printed.
		for (int i = 0; i < wifis.size(); i++) {
			if (StringUtil.isSame(wifis.get(i).ip, wifiIP)) {
				ToastUtil.showToast("列表已经存在此ip地址了哦");
				dismissLoadDialog();
				return;
			}
		}
		WifiPrintModle wifiPrintModle = new WifiPrintModle();
		wifiPrintModle.name = StringUtil.parseEmpty(wifiname);
		wifiPrintModle.ip = StringUtil.parseEmpty(wifiIP);
		wifiPrintModle.port = StringUtil.parseEmpty(wifiPort);
		wifis.add(wifiPrintModle);

		// For example, adding an IP while another row is selected moves the mark to the new row
		// and clears the old one.
		if(!isHand){
			for (int i = 0; i < wifis.size(); i++) {
				if (StringUtil.isSame(wifiIP,wifis.get(i).ip)) {
					wifis.get(i).isSelect = true;
				} else {
					wifis.get(i).isSelect = false;
				}
			}
		}
		wifiAdapter.notifyDataSetChanged();

		String allPages = new Gson().toJson(wifis);
		sp.putString("WIFILIST", allPages);
		// The printer bean takes the raw IP and port strings; the loading dialog closes right
		// after the print call returns.
		if(!isHand){
			PrinterBean printer = new PrinterBean();
			printer.ip = wifiIP;
			printer.port = wifiPort;
			new WifiPrintStyleUtil(PrintDeviceUpdateActivity.this).printOnlyPrintInspectionPage(printer);
			dismissLoadDialog();
		}
	}
	
	/**
	 * Routes two flows: the enable-Bluetooth prompt and the Wi-Fi search screen.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A refused prompt only shows a toast; no scan is started.
		if (requestCode == REQUEST_ENABLE_BT) {
			if (resultCode == Activity.RESULT_OK) {
				discoveryDevice();
				getDeviceList();
			} else {
				ToastUtil.showToast(PrintDeviceUpdateActivity.this, "蓝牙没有开启成功！");
			}
		} else if (requestCode == 101) {
			// A missing intent or a non-OK result adds nothing; otherwise the returned IP is added
			// under a fixed name and port 9100.
			if (resultCode == Activity.RESULT_OK && data != null) {
				String ip = data.getStringExtra("ip");
				setPrintPort("printer-AP", ip, "9100",false);
			}
		}
	}
}
