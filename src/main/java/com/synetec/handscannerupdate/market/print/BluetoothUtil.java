/*
 * Opens or closes a GpService printer port and stores the chosen bill printer and barcode printer
 * in preferences. connectBluetoothDevice toggles on the PortParameters open state. A closed port
 * is validated, closed once more on the service and then reopened, while an open port is closed.
 * Devices are saved as JSON in one preferences file, with one key per print kind, and the two
 * getters read them back.
 */
package com.synetec.handscannerupdate.market.print;

import android.content.Context;
import android.os.RemoteException;
import android.widget.Toast;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.io.PortParameters;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PreferencesUtils;

public class BluetoothUtil {
	
	private Context mContext;
	private final String fileName = "Bluetooth";
	private final String billsPrint = "billsPrint";
	private final String barcodePrint = "barcodePrint";
	
	/**
	 * @param mContext Context
	 */
	public BluetoothUtil(Context mContext){
		this.mContext = mContext;
	}
	
	public boolean connectBluetoothDevice(GpService mGpService, int PrinterId, PortParameters mPortParam){
		int rel = 0; 
		// The method returns true only when a closed port opens or the service reports it already
		// open. Every other path returns false, including closing an open port.
		if(mPortParam.getPortOpenState() == false){//端口未打开
			if (CheckPortParamters(mPortParam) != true) {
				Toast.makeText(mContext, "端口参数有问题", Toast.LENGTH_SHORT).show();
				return false;
			}
			try {
				// A failure to close first is only logged, and the open attempt still goes ahead.
				mGpService.closePort(PrinterId);//连接先关闭一下端口
			} catch (RemoteException e) {
				e.printStackTrace();
			}

			try {
				if(mPortParam.getPortType() == PortParameters.BLUETOOTH){
					rel = mGpService.openPort(PrinterId, mPortParam.getPortType(), mPortParam.getBluetoothAddr(), 0);//0代表串口号
				}else{
					rel = 0;
				}
			} catch (RemoteException e) {
				e.printStackTrace();
				return false;
			}
			// The int from openPort is used as an index into the ERROR_CODE enum values.
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
			if (r != GpCom.ERROR_CODE.SUCCESS && r != GpCom.ERROR_CODE.DEVICE_ALREADY_OPEN) {
				return false;
			} else {
				// The open state is kept on the caller's PortParameters, and that state picks the
				// branch on the next call.
				mPortParam.setPortOpenState(true);//表示当前端口已打开
				return true;
			}
		}else{
			try {
				mGpService.closePort(PrinterId);//如果已连接则断开连接
				Toast.makeText(mContext, "关闭连接", Toast.LENGTH_SHORT).show();
				mPortParam.setPortOpenState(false);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return false;
	}
	/**
	 * Checks that the address field for the port type is not empty, and for Ethernet that the port
	 * number is also non-zero. Any other port type gives false.
	 */
	Boolean CheckPortParamters(PortParameters mPortParam) {		
		boolean rel = false;
		int nPortType = mPortParam.getPortType();
		switch (nPortType) {
		case PortParameters.USB:
			if(mPortParam.getUsbDeviceName().equals("") ){
				rel = false;
			}else{
				rel = true;
			}
			break;
		case PortParameters.ETHERNET: 
			if(mPortParam.getIpAddr().equals("") || mPortParam.getPortNumber() == 0){
				rel = false;
			}else{
				rel = true;
			}
			break;
		case PortParameters.BLUETOOTH:
			if(mPortParam.getBluetoothAddr().equals("")){
				rel = false;
			}else{
				rel = true;
			}
			break;
		default:
			break;
		}
		return rel;
	}
	
	/**
	 * 保存蓝牙设备
	 * @param bluetoothBean
	 */
	public void saveBluetoothDevice(BluetoothBean bluetoothBean,int tag){
		PreferencesUtils mPreferencesUtils = new PreferencesUtils(mContext); 
		// Tag 1 saves under the barcode key, and any other value saves under the bills key.
		if(tag == 1){//批次打印
			mPreferencesUtils.saveData(fileName, barcodePrint, GsonUtil.converToJson(bluetoothBean));
		}else{//票据打印
			mPreferencesUtils.saveData(fileName, billsPrint, GsonUtil.converToJson(bluetoothBean));
		}
	}
	
	/**
	 * 得到打印票据的连接蓝牙对象
	 * @return BluetoothBean
	 */
	public BluetoothBean getBillsBluetoothDevice(){
		String bluetoothJson = PreferencesUtils.getData(mContext, fileName, billsPrint);
		BluetoothBean bluetoothBean = GsonUtil.getPerson(bluetoothJson, BluetoothBean.class);
		return bluetoothBean;
	}
	
	/**
	 * 得到打印批次码的蓝牙对象
	 * @return BluetoothBean
	 */
	public BluetoothBean getBarcodeBluetoothDevice(){
		String bluetoothJson = PreferencesUtils.getData(mContext, fileName, barcodePrint);
		BluetoothBean bluetoothBean = GsonUtil.getPerson(bluetoothJson, BluetoothBean.class);
		return bluetoothBean;
	}

}
