/*
 * Wraps a Bluetooth printer link: the constructor gets the default adapter and starts a
 * BluetoothService bound to mHandler, and each print method turns its input into a byte payload,
 * often behind a four-byte command header, then passes it to write. write sends nothing unless the
 * service reports state 3, and it splits large payloads into chunks. Replies come back through
 * mHandler. A paper check takes two steps: getPrinterInfo sends a request and sets checkPaper, and
 * the handler later fills piInfo and hands it to the registered ICoallBack.
 */
package com.ixrorex.btprinter;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.imaging.util.BitmapConverter;

import java.io.UnsupportedEncodingException;

public class PrintService {
	// Debugging
	private static final String TAG = "PrintService";
	private static final boolean D = true;

	// Message types sent from the BluetoothService Handler
	public static final int MESSAGE_STATE_CHANGE = 1;
	public static final int MESSAGE_READ = 2;
	public static final int MESSAGE_WRITE = 3;
	public static final int MESSAGE_DEVICE_NAME = 4;
	public static final int MESSAGE_TOAST = 5;
	// Key names received from the BluetoothService Handler
	public static final String DEVICE_NAME = "device_name";
	public static final String TOAST = "toast";
	public static int imageWidth = 48;

	// Intent request codes
	private static final int REQUEST_CONNECT_DEVICE_SECURE = 1;
	private static final int REQUEST_CONNECT_DEVICE_INSECURE = 2;
	private static final int REQUEST_ENABLE_BT = 3;
	private static String EXTRA_DEVICE_ADDRESS = "device_address";

	// Name of the connected device
	String mConnectedDeviceName = null;
	private BluetoothAdapter mBluetoothAdapter = null;
	private BluetoothService mChatService = null;
	private Context context;
	private String print_Language = "GBK";
	boolean checkPaper = false;
	PrinterInfo piInfo = new PrinterInfo();
	ICoallBack icallBack = null;

	/**
	 * Field initializers run before this body, so mHandler already exists when it is passed to
	 * BluetoothService. If Bluetooth is off, the context must be an Activity for the enable
	 * request, and mChatService stays null here, so write and isConnected return false.
	 */
	public PrintService(Context context) {
		this.context = context;
		mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter == null) {
			Log.d(TAG, "Bluetooth is not available");
			return;
		}
		if (!mBluetoothAdapter.isEnabled()) {
			Intent enableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
			((Activity) this.context).startActivityForResult(enableIntent, REQUEST_ENABLE_BT);
		} else {
			if (mChatService == null)
				mChatService = new BluetoothService(this.context, mHandler);
		}
		// state 0: service not started yet
		if (mChatService != null)
			if (mChatService.getState() == 0) {
				mChatService.start();
			}
	}
	private byte[] getText(String text) {
		byte[] data = null;
		try {
			// If the charset name in print_Language is not supported, the platform default charset
			// is used instead.
			data = text.getBytes(getPrint_Language());
		} catch (UnsupportedEncodingException e) {
			data = text.getBytes();
		}
		return data;
	}
	/**
	 * 只在1F30产品中有使用 Unicode编码算法
	 */
	private byte[] getTextUnicode(String text) {
		return string2Unicode(text);
	}

	// Drops the 2-byte BOM and swaps each byte pair of the "unicode" encoding
	static byte[] string2Unicode(String s) {
		try {
			// Java writes this alias as a two-byte byte-order mark followed by big-endian units.
			// For "A", FE FF 00 41 becomes 41 00.
			byte[] bs = s.getBytes("unicode");
			byte[] dest = new byte[bs.length - 2];
			for (int i = 2, j = 0; i < bs.length - 1; i += 2, j += 2) {
				dest[j] = (byte) (bs[i + 1] & 0xff);
				dest[j + 1] = (byte) (bs[i] & 0xff);
			}
			return dest;
		} catch (Exception e) {
			try {
				return s.getBytes("GBK");
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
		}
		return null;
	}

	public void connectDevice(Intent data, boolean secure) {
		// Get the device MAC address
		String address = data.getExtras().getString(EXTRA_DEVICE_ADDRESS);
		// Get the BLuetoothDevice object
		BluetoothDevice device = mBluetoothAdapter.getRemoteDevice(address);
		// Attempt to connect to the device
		mChatService.connect(device, secure);
	}

	public void connectDevice(String address) {
		// Attempt to connect to the device
		mChatService.ConnectToDevice(address);
	}

	public boolean disconnect() {
		// Stop the Bluetooth services
		if (mChatService != null) {
			mChatService.stop();
			Log.e(TAG, "--- ON DESTROY ---");
			return true;
		}
		return false;
	}

	public void ensureDiscoverable() {
		if (D)
			Log.d(TAG, "ensure discoverable");
		// Discoverability is requested for 300 seconds whenever the scan mode is anything other
		// than 23.
		if (mBluetoothAdapter.getScanMode() != 23) {
			Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
			discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
			context.startActivity(discoverableIntent);
		}
	}

	public String getMacAddress() {
		if (mBluetoothAdapter == null) {
			return "";
		} else {
			// Returns the static string held by BluetoothService, not a value read from the
			// adapter.
			return BluetoothService.deviceStr;
		}
	}

	public String getPrint_Language() {
		return print_Language;
	}

	public PrinterInfo getPrinterInfo() {
		// piInfo is returned before any reply arrives. The updated paper state reaches the caller
		// only through the ICoallBack set with setOnPrinterStatus.
		write(new byte[] { 0x1b, 0x76 });
		checkPaper = true;
		return piInfo;
	}
	// state 3: connected
	public boolean isConnected() {
		if ((mBluetoothAdapter != null) && (mChatService != null)
				&& mChatService.getState() == 3) {
			return true;
		} else {
			return false;
		}
	}

	public boolean printBarCode(String content) {
		byte[] gbkBytes = null;
		try {
			gbkBytes = content.getBytes("GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		int len = gbkBytes.length;
		// The length goes in a single byte, so only contents up to 255 bytes keep their length
		// correctly.
		byte[] data = new byte[len + 4];
		if (len > 0) {
			data[0] = 0x1d;
			data[1] = 0x6b;
			data[2] = 0x49;
			data[3] = (byte) len;
		}
		// This separate three-byte command is written before the barcode payload, and its result
		// is ignored.
		write(new byte[] { 0x1d, 0x77, 0x02 });
		System.arraycopy(gbkBytes, 0, data, 4, len);
		return write(data);
	}

	public boolean printGrayImage(Bitmap bitmap) {
		return printRasterImage(BitmapConverter.toGrayscale(bitmap));
	}

	public boolean printQrCode(String text) {
		byte[] data = getText(text);
		int len = data.length;
		byte[] bytes = new byte[len + 4];
		if (len > 0) {
			bytes[0] = 0x1f;
			bytes[1] = 0x11;
			// The length is split high byte first, so 300 bytes gives 0x01 then 0x2C, which allows
			// up to 65535 bytes.
			bytes[2] = (byte) (len >>> 8);
			bytes[3] = (byte) (len & 0x00ff);
		}
		System.arraycopy(data, 0, bytes, 4, len);
		return write(bytes);
	}

	public boolean printRasterImage(Bitmap bitmap) {
		byte[] data =  BitmapConverter.toRasterBytes(bitmap);
		if ((data != null) && (data.length > 0)) {
			return write(data);
		}
		return false;
	}

	public boolean printText(String text) {
		return write(getText(text));
	}

	public boolean printUnicode_1F30(String text) {
		byte[] data = getTextUnicode(text);
		int len = data.length;
		byte[] bytes = new byte[len + 4];
		bytes[0] = 0x1f;
		bytes[1] = 0x30;
		bytes[2] = (byte) (len >>> 8);
		bytes[3] = (byte) (len & 0x00ff);
		System.arraycopy(data, 0, bytes, 4, len);
		return write(bytes);
	}
	public void setOnPrinterStatus(ICoallBack llBack){
		icallBack = llBack;
	}
	public void setPrint_Language(String language, int CodePage) {
		print_Language = language;
		// The name is stored for getText, and the code page is sent as its low byte only.
		write(new byte[] { 0x1B, 0x74, (byte) CodePage });
	}
	public boolean write(byte[] bytes) {
		if ((bytes != null) && (bytes.length > 0)) {
			// Only payloads under 50 bytes are logged, which keeps image data out of the log.
			if(bytes.length < 50)
			{
				if (D)
					Log.d(TAG, "MESSAGE_WRITE:"+StringUtility.ByteArrayToString(bytes, bytes.length));
			}
			if (mChatService == null || mChatService.getState() != 3) {
				Log.d(TAG, "not_connected");
				return false;
			}
			// large payloads are sent in chunks
			int max = 10240;
			if (bytes != null && bytes.length > 0) {
				// A 25000-byte payload goes out as 10240, 10240 and 4520 bytes, with a 30 ms pause
				// after each. Payloads under 10240 bytes are sent in one call.
				if (bytes.length >= max) {
					for (int i = 0; i < bytes.length; i += max) {
						byte[] sub = new byte[max];
						if ((bytes.length - i) < max) {
							sub = new byte[bytes.length - i];
						}
						System.arraycopy(bytes, i, sub, 0, sub.length);
						mChatService.write(sub);
						SystemClock.sleep(30);
					}
				} else {
					mChatService.write(bytes);
				}
			}
			// True means the bytes were handed to the service. The write result is not checked.
			return true;
		} else {
			return false;
		}
	}
	// 打印Handler
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGE_STATE_CHANGE:
				if (D)
					Log.i(TAG, "MESSAGE_STATE_CHANGE: " + msg.arg1);
				break;
			case MESSAGE_WRITE:
				if (D)
					Log.d(TAG, "MESSAGE_WRITE");
				break;
			case MESSAGE_READ:
				byte[] readBuf = (byte[]) msg.obj;
				if (D)
					Log.d(TAG, "MESSAGE_READ:"+StringUtility.ByteArrayToString(readBuf, msg.arg1));
				// A paper reply is only recognized when exactly 5 bytes were read and
				// getPrinterInfo has set checkPaper.
				if (msg.arg1 == 5)
				{
					if (checkPaper) {
						// The flag is cleared before the callback check, so a reply that arrives
						// with no callback set is used up and not kept for later.
						checkPaper = false;
						boolean isPutPaper = false;
						// A clear top bit in the first reply byte means paper is present.
						if((readBuf[0] & 0x80) == 0x00){
							isPutPaper = true;
						}
						if(icallBack == null){
							break;
						}
						piInfo.setPaper(isPutPaper);	
						icallBack.OnResultPrinterInfo(piInfo);
					}
				}
				break;
			case MESSAGE_DEVICE_NAME:
				// save the connected device's name
				mConnectedDeviceName = msg.getData().getString(DEVICE_NAME);
				break;
			}
		}
	};

}
