package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.EscCommand;
import com.tools.command.GpUtils;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Builds shipping label layouts and sends them to Wi-Fi and Bluetooth label printers.
 */
public class BluetoothPrintStyleUpdate2Util {
	/**
	 * Set from each call's isFirst argument and cleared after the first addHome, so only the first
	 * label of a run is homed.
	 */
	private Context mContext;
	private Handler handler = new Handler();
	boolean isFirst;

	/**
	 * Prints one 10x10 label per package over a Wi-Fi printer connection.
	 */
	public void sendLabel_10_10_1_JMS(final  int allNums,final PrinterBean printerBean, final  ArrayList<PrintInfoModle> infoModleTemps,final int _width, final int _height,
			final int y, boolean isFirst) {
		// Copied to the field because the worker thread reads and clears it; the parameter is
		// shadowed inside run().
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		// Opening the port and sending happen on a new thread, so this method returns before
		// anything is printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Checked before Integer.valueOf parses the port; the message asks for a
				// digits-only port.
				if (StringUtil.isMatches(printerBean.port) == false) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				if (printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port)) != true) {
					// Posted through the Handler so the message is shown on the thread that
					// created this object, not the worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				} else {
					// One command builder serves every label in the loop; the home command is
					// added once, before the first label.
					LabelCommand tsc = new LabelCommand();
					// 设置打印区域大小
					tsc.addSize(_width * 10, _height * 10);
					// 设置标签间隙
					tsc.addGap(1);
					// 设置打印方向
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
					// 设置原点坐标
					tsc.addReference(10, 0);
					if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
						tsc.addHome();//定位到起始位置
						BluetoothPrintStyleUpdate2Util.this.isFirst = false;
					}
					// Each package gets its own cleared buffer, send and printlabel(1, 1) call, so
					// the labels come out one at a time.
					for (int i = 0; i < infoModleTemps.size(); i++) {
						// 清除打印缓冲区
						tsc.addCls();
						
						PrintInfoModle printInfoModle = infoModleTemps.get(i);
						// Sets the time on the caller's model object, so the caller sees the new
						// value.
						printInfoModle.time = MyTimeUtils.getTime1();
						String chainname = printInfoModle.chainname;
						// Label width in dots, e.g. _width 10 gives 10 * 80 - 10 = 790.
						int offset_x = _width*80-10;//每张标签宽度
						
						String adress1 = printInfoModle.receivemobile;//收获电话
						String str = printInfoModle.wuLiuName;
						String noStr = "第" + printInfoModle.xiangHao + "箱/" + "共" + allNums + "箱";//箱号
						String dai = printInfoModle.behalfamt;
						String remark = printInfoModle.docRemarks;
						String receiveAdress = printInfoModle.adress;
						String datr = MyTimeUtils.getTime1() + "  打包员:" + AppContext.getInstance().getUserBean().username+ "  发货电话:13000000000";
						String shopName = "示例商行";
						String userName = "";
						// keName is checked last, so it wins over customername when both are set.
						if(!StringUtil.isEmpty(printInfoModle.customername)){
							userName = printInfoModle.customername;
						}
						if(!StringUtil.isEmpty(printInfoModle.keName)){
							userName = printInfoModle.keName;
						}
						// 居中
						int tSize = StringUtil.parseEmpty(shopName).length() * 6 * 8;
						int tOffset_x = (offset_x - tSize) / 2;
						tsc.addText(tOffset_x, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, shopName);
						
						tsc.addText(8, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位:");
						tsc.addText(120, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, userName);
						
						tsc.addText(8, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货电话:");
						tsc.addText(120, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, adress1);
						
						tsc.addText(8, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收金额:");
						tsc.addText(120, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, dai);
						tsc.addText(560, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, noStr);
						
						tsc.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流名称:");
						tsc.addText(120, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str);
						
						tsc.addText(8, 538, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "备注:");
						tsc.addText(80, 538, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, remark);
						
						tsc.addText(8, 626, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "客户地址:");
						tsc.addText(120, 626, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, receiveAdress);
						tsc.addBar(10, 698, offset_x, 4); // 画一条线
						
						tsc.addText(8, 714, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货时间:");
						tsc.addText(120, 714, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, datr);
						// The QR code holds the company id, package id and document number as URL
						// parameters.
						tsc.addQRCode(560, 392, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.shop.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);
						// outputBytes是指打印标签命令的字节流数组
						byte[] outputBytes = GpUtils.ByteTo_byte(tsc.getCommand());
						printerUtils.sendcommand(outputBytes);
						printerUtils.printlabel(1, 1);
					}
					// The port is closed once, after every label in the list has been sent.
					printerUtils.closeport();
				}
			}
		}).start();
	}

	/**
	 * Prints a 6x5 label for one package over the current Bluetooth connection.
	 */
	public void sendLabel_6_5_1_WXKT(final int allNums, final int printId, final GpService mGpService, final PrintInfoModle printInfoModle, final int _width, final int _height,
			final int y, boolean isFirst) {
		// Stored in the field so that a caller passing true gets the home command on this label
		// only.
		this.isFirst = isFirst;
		
		// Sets the time on the caller's model object, so the caller sees the new value.
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		// 设置打印区域大小
		tsc.addSize(_width*10, _height*10);
		// 设置标签间隙
		tsc.addGap(1);
		// 设置打印方向
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		// 设置原点坐标
		tsc.addReference(10, 0);
		// 撕纸模式开启
		 tsc.addTear(EscCommand.ENABLE.ON);
		// Homing is added before the buffer is cleared, so it runs once, ahead of this label's
		// content.
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		
		// 清除打印缓冲区
		tsc.addCls();
		
		String chainname = printInfoModle.chainname;
		// Label width in dots, e.g. _width 6 gives 6 * 80 - 10 = 470.
		int offset_x = _width*80-10;//每张标签宽度
		String userName = "";
		if(!StringUtil.isEmpty(printInfoModle.customername)){
			userName = printInfoModle.customername;
		}
		// keName is checked last, so it wins over customername when both are set.
		if(!StringUtil.isEmpty(printInfoModle.keName)){
			userName = printInfoModle.keName;
		}
		String adress1 = printInfoModle.tel;//收获电话
		String str = printInfoModle.wuLiuName;
		String dai = printInfoModle.behalfamt;
		String noStr = "第" + printInfoModle.xiangHao + "箱/" + "共" + allNums + "箱";//箱号
		
		
		 //一行显示不下换行 
		ArrayList<String> userNamestrLink = getCharLengthTwoZWZP(userName,14, 18);
		// Both stay empty when the split gives null; only the first two pieces are printed and any
		// later ones are dropped.
		String one = "";
		String two = "";
		if (userNamestrLink != null) {
			for (int i = 0; i < userNamestrLink.size(); i++) {
				if (i == 0) {
					one = userNamestrLink.get(i);//客户
				} else if (i == 1) {
					two = userNamestrLink.get(i);
				}
			}
		}
		// An empty second piece selects the single-line layout. Otherwise every row moves up so
		// the second customer line fits at y 146.
		if(StringUtil.isEmpty(two)){
			// 居中
			int tSize = StringUtil.parseEmpty(chainname).length() * 6 * 8;
			// When the name is too wide the offset is zero or negative, e.g. 10 characters give
			// 470 - 480 = -10, and the name starts at x 16 instead.
			int offset = offset_x - tSize;
			if(offset>0){
				int tOffset_x = offset / 2;
				tsc.addText(tOffset_x, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, chainname);
			}else{
				tsc.addText(16, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, chainname);
			}
			
			tsc.addText(16, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "客户:");
			tsc.addText(96, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, one);
			tsc.addText(16, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话:");
			tsc.addText(96, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, adress1);
			tsc.addText(16, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流:");
			tsc.addText(96, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str);
			tsc.addText(16, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收:");
			tsc.addText(96, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, dai);
			tsc.addText(256, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "件数:");
			tsc.addText(320, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, noStr);
		}else{
			// 居中
			int tSize = StringUtil.parseEmpty(chainname).length() * 6 * 8;
			// Same centering rule as the single-line layout; only the rows below it differ.
			int offset = offset_x - tSize;
			if(offset>0){
				int tOffset_x = offset / 2;
				tsc.addText(tOffset_x, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, chainname);
			}else{
				tsc.addText(16, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, chainname);
			}
			tsc.addText(16, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "客户:");
			tsc.addText(96, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, one);
			tsc.addText(16, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, two);
			tsc.addText(16, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话:");
			tsc.addText(96, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, adress1);
			tsc.addText(16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流:");
			tsc.addText(96, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str);
			tsc.addText(16, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收:");
			tsc.addText(96, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, dai);
			tsc.addText(256, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "件数:");
			tsc.addText(320, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, noStr);
		}
		
		// 打印标签
		tsc.addPrint(1, 1);
		 tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand();
		
		// If no connection exists in the slot for the current device id, the method returns
		// without sending, and the caller is not told.
		if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null){
			return;
		}
		// The buffered commands are sent straight to the device in that slot; no port is opened or
		// closed here.
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}
}
