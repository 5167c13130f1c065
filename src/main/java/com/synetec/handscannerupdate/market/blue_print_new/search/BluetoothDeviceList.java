/*
 * Lets the user pick a Bluetooth device and returns its MAC address and name to the caller as the
 * activity result. Paired devices and devices found by discovery are appended to one list, mList,
 * together with section-title and placeholder rows, and BluetoothDeviceAdapter renders that list.
 * Discovery results arrive through a broadcast receiver registered in onCreate and unregistered in
 * onDestroy. Tapping a title or placeholder row does nothing. Tapping a device stops discovery and
 * finishes with RESULT_OK and the two extras.
 */
package com.synetec.handscannerupdate.market.blue_print_new.search;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.wifidevice.utils.Utils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothDeviceList extends BaseActivity
{

	public static final int REQUEST_CONNECT_DEVICE = 3;
	/**
	 * This is the request code for the system prompt that enables Bluetooth, matched in
	 * onActivityResult.
	 */
	public static final int REQUEST_ENABLE_BT = 2;

	/**
	 * These are the extra keys under which the chosen MAC and name are put in the result intent.
	 */
	public static final String EXTRA_DEVICE_ADDRESS = "address";

	public static final String EXTRA_DEVICE_BLUENAME = "bluename";

	public static LinearLayout deviceNamelinearLayout;

	private BluetoothAdapter mBluetoothAdapter;

	private static final String DEBUG_TAG = "DeviceListActivity";
	private ListView lv = null;

	private Button bt_bluetoothScan = null;
	private ImageView img_x = null;
	/**
	 * This single list backs the adapter: every title, placeholder and device row is appended
	 * here, and clearing it empties the display.
	 */
	List<BlueDevice> mList = new ArrayList<>();


	private BluetoothDeviceAdapter DevicesArrayAdapter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This enables the title-bar spinner that scans toggle, and it must be requested before
		// setContentView.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		setContentView(R.layout.dialog_bluetooth_list);

		Log.e(DEBUG_TAG, "On Create");


		lv = (ListView) findViewById(com.mj_library.R.id.lv);

		bt_bluetoothScan = (Button) findViewById(R.id.bt_bluetoothScan);

		img_x = (ImageView) findViewById(R.id.img_x);


		bt_bluetoothScan.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The scan button is hidden once pressed, so it cannot start another scan from the
				// UI.
				v.setVisibility(View.GONE);
				discoveryDevice();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		img_x.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});


		// Both actions are registered before discovery starts, so no early result is missed; one
		// unregisterReceiver in onDestroy removes both registrations.
		IntentFilter filter = new IntentFilter(
				BluetoothDevice.ACTION_FOUND);
		this.registerReceiver(mFindBlueToothReceiver, filter);
		filter = new IntentFilter(
				BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		this.registerReceiver(mFindBlueToothReceiver, filter);

		// If Bluetooth is off, only the enable prompt is launched here; discoveryDevice below
		// still appends its title, and both loading steps run again in onActivityResult.
		initBluetooth();

		bt_bluetoothScan.setVisibility(View.GONE);
		discoveryDevice();
	}


	/**
	 * Without Bluetooth hardware, mBluetoothAdapter stays null, which discoveryDevice and
	 * onDestroy check. If Bluetooth is disabled, the user is asked to enable it; otherwise paired
	 * devices are loaded at once.
	 */
	private void initBluetooth() {

		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

		if (mBluetoothAdapter == null) {
			Utils.toast(this, "Bluetooth is not supported by the device");
			return;
		}

		if (!mBluetoothAdapter.isEnabled()) {
			Intent i = new Intent(
					BluetoothAdapter.ACTION_REQUEST_ENABLE);
			startActivityForResult(i, REQUEST_ENABLE_BT);
		} else {
			//Show the paired devices
			getDeviceList();
		}
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Discovery belongs to the adapter, not to this screen, so it is cancelled when the
		// activity ends.
		if (null != mBluetoothAdapter) {
			mBluetoothAdapter.cancelDiscovery();
		}

		if (null != mFindBlueToothReceiver) {
			unregisterReceiver(mFindBlueToothReceiver);
		}
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == REQUEST_ENABLE_BT) {

			if (resultCode == Activity.RESULT_OK) {
				// The list is cleared because the discoveryDevice call in onCreate already
				// appended a new-devices title; without clearing, that title would appear twice.
				mList.clear();
				getDeviceList();
				discoveryDevice();
			} else {
				Toast.makeText(BluetoothDeviceList.this, R.string.bluetooth_is_not_enabled,
						Toast.LENGTH_SHORT).show();
			}

		}
	}


	/**
	 * Each call creates a new adapter over mList and attaches the click listener. It then appends
	 * the paired title followed by each bonded device, or by the no-paired placeholder when there
	 * are none. For example, two bonded printers give three rows.
	 */
	protected void getDeviceList() {


		DevicesArrayAdapter = new BluetoothDeviceAdapter(BluetoothDeviceList.this, mList);

		lv.setAdapter(DevicesArrayAdapter);
		lv.setOnItemClickListener(mDeviceClickListener);

		Set<BluetoothDevice> pairedDevices = mBluetoothAdapter
				.getBondedDevices();
		BlueDevice item = new BlueDevice();
		item.buleName = getString(R.string.str_title_pairedev);
		mList.add(item);

		if (pairedDevices.size() > 0) {
			for (BluetoothDevice device : pairedDevices) {
				item = new BlueDevice();
				item.buleName = device.getName();
				item.mac = device.getAddress();
				mList.add(item);
			}
		} else {
			item = new BlueDevice();
			item.buleName = getString(R.string.none_paired);
			mList.add(item);
		}
		DevicesArrayAdapter.notifyDataSetChanged();

	}


	/**
	 * This appends the new-devices title after the existing rows and restarts discovery. It
	 * refreshes the list only when getDeviceList has already created the adapter, which is not the
	 * case when Bluetooth was off at startup.
	 */
	private void discoveryDevice() {

		if (mBluetoothAdapter == null) {
			return;
		}
		setProgressBarIndeterminateVisibility(true);
		setTitle(R.string.scaning);

		BlueDevice item = new BlueDevice();
		item.buleName = getString(R.string.str_title_newdev);
		mList.add(item);



		// A scan already in progress is cancelled so that the new scan starts over.
		if (mBluetoothAdapter.isDiscovering()) {
			mBluetoothAdapter.cancelDiscovery();
		}

		mBluetoothAdapter.startDiscovery();
		// the adapter only exists once the device list has been loaded
		if (DevicesArrayAdapter != null) {
			DevicesArrayAdapter.notifyDataSetChanged();
		}
	}



	private final BroadcastReceiver mFindBlueToothReceiver = new BroadcastReceiver() {
		BluetoothDevice device;

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			if (BluetoothDevice.ACTION_FOUND.equals(action)) {
				device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);

				// Bonded devices are skipped because getDeviceList already lists them under the
				// paired title.
				if (device.getBondState() != BluetoothDevice.BOND_BONDED) {
					BlueDevice item = new BlueDevice();

					item.buleName = device.getName();
					item.mac = device.getAddress();
					mList.add(item);


				}
				DevicesArrayAdapter.notifyDataSetChanged();

			} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED

					.equals(action)) {
				setProgressBarIndeterminateVisibility(false);
				setTitle(R.string.select_bluetooth_device);

				Log.i("tag", "finish discovery" + String.valueOf(DevicesArrayAdapter.getCount()-2));

				if (DevicesArrayAdapter.getCount() == 0) {
					String noDevices = getResources().getText(
							R.string.none_bluetooth_device_found).toString();

					BlueDevice item = new BlueDevice();
					item.buleName = noDevices;
					mList.add(item);


				}
				DevicesArrayAdapter.notifyDataSetChanged();
			}
		}
	};

	private AdapterView.OnItemClickListener mDeviceClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> av, View v, int arg2, long arg3) {

			// The clicked position indexes mList directly, because the adapter shows the rows in
			// list order.
			BlueDevice item = mList.get(arg2);

			String bluename = StringUtil.parseEmpty(item.buleName);
			String address = StringUtil.parseEmpty(item.mac);

			String noDevices = getResources().getText(
					R.string.none_paired).toString();
			String scanningDevices = getResources().getText(
					R.string.none_bluetooth_device_found).toString();

			Log.i("tag",bluename);
			// Title and placeholder rows are recognised by their text and ignored, so the activity
			// stays open.
			if (bluename.equals(noDevices) || bluename.equals(scanningDevices)
					|| bluename.equals(getString(R.string.str_title_newdev)) || bluename.equals(getString(R.string.str_title_pairedev))) {
				SensorsDataAutoTrackHelper.trackListView(av, v, arg2);
				return;
			}

			//Stop discovery before returning the chosen device
			mBluetoothAdapter.cancelDiscovery();

			Intent result = new Intent();
			result.putExtra(EXTRA_DEVICE_ADDRESS, address);
			result.putExtra(EXTRA_DEVICE_BLUENAME, bluename);
			// The caller receives the address and name under the two extra keys before the
			// activity closes.
			setResult(Activity.RESULT_OK, result);
			BluetoothDeviceList.this.finish();

			SensorsDataAutoTrackHelper.trackListView(av, v, arg2);
		};
	};
}
