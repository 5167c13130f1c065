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
 * Builds and sends label print jobs for the Bluetooth and Wi-Fi printers,
 * laying out text, boxes and a QR code.
 */
public class BluetoothPrintStyleUpdateUtil {
	/**
	 * Set from each call's argument and cleared once a home command has been added, so only the
	 * first job of a run that asks for it feeds to the home position.
	 */
	boolean isFirst;
	private Handler handler = new Handler();
	private Context mContext;

	// NETWORK
	public void sendLabel_7_6_1HZ(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y,
			boolean mIsFirst) {
		// Prints one label per entry in infoModleTemps over a Wi-Fi socket, with the logistics
		// name, receiver and phone centred on three lines. The work runs on a new thread so the
		// socket never blocks the caller.
		this.isFirst = mIsFirst;

		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Integer.valueOf below would throw NumberFormatException on a non-numeric port,
				// so this check must come first.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
					// Posted through handler so the toast runs on the thread that created this
					// object, not on the worker thread.
					handler.post(new Runnable() {

						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");

						}
					});
				} else {

					LabelCommand la = new LabelCommand();
					// Width and height are multiplied by 10 here but by 80 for the box. With
					// _width 10 this sends 100, and the box's right edge is 10*80-10 = 790.
					la.addSize(_width * 10, _height * 10); // 标签尺寸，宽x高
					la.addGap(1);// 间隙距离
					la.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
					la.addReference(10, 0);

					// Home is added once, before the loop, so later labels in the same job are not
					// re-homed.
					if (isFirst) {
						la.addHome();
						isFirst = false;
					}

					for (int i = 0; i < infoModleTemps.size(); i++) {
						// Cleared at the start of every label so the previous label's drawing does
						// not print again.
						la.addCls();// Clears the label format in the buffer of the printer.
						PrintInfoModle model = infoModleTemps.get(i);
						model.time = MyTimeUtils.getTime1();

						String companyStr = model.chainname;
						// The border stops 10 short of the full label span on the right and
						// bottom.
						int boxRight = _width * 80 - 10;
						int boxBottom = _height * 80 - 10;
						String wuLiuName = model.wuLiuName;
						String tel = model.tel;
						// 收货方：优先取 keName，否则取 customername
						String receiverName = !StringUtil.isEmpty(model.customername) ? model.customername : "";
						// A non-empty keName overrides customername. When both are empty the line
						// prints an empty string.
						if (!StringUtil.isEmpty(model.keName)) {
							receiverName = model.keName;
						}

						// 1 边框
						la.addBox(0, 10, boxRight, boxBottom, 4);

						// 三行文字水平居中
						la.addText((boxRight - getChinaLength(wuLiuName) * 6 * 8) / 2, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);
						// Each line is centred by subtracting an estimated text width from
						// boxRight and halving. With boxRight 790 and getChinaLength returning 5,
						// x is (790 - 5*48)/2 = 275.
						la.addText((boxRight - getChinaLength(receiverName) * 6 * 8) / 2, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiverName);
						la.addText((boxRight - getChinaLength(tel) * 6 * 8) / 2, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);

						byte[] commandBytes = GpUtils.ByteTo_byte(la.getCommand());

						printerUtils.sendcommand(commandBytes);
						// One copy of the current label for each model entry.
						printerUtils.printlabel(1, 1);
					}

					// Reached only when openport succeeded, so a failed open never calls
					// closeport.
					printerUtils.closeport();
				}
			}
		}).start();

	}

	// Bluetooth
	public void sendLabel_10_10_1_MG(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean mIsFirst) {
		// Builds one label for a single model and sends it through the Bluetooth connection
		// selected by PrintDeviceUpdateActivity.id.
		this.isFirst = mIsFirst;

		printInfoModle.time = MyTimeUtils.getTime1();

		LabelCommand la = new LabelCommand();
		la.addSize(_width * 10, _height * 10); // 标签尺寸，宽x高
		la.addGap(1);// 间隙距离
		la.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
		// Only this Bluetooth layout asks for printer status and enables tear mode. The network
		// layouts omit both.
		la.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		la.addReference(10, 0);
		// Setting tear mode
		la.addTear(EscCommand.ENABLE.ON);
		if (isFirst) {
			la.addHome();
			isFirst = false;
		}
		la.addCls();// Clears the label format in the buffer of the printer.

		String companyStr = printInfoModle.chainname;
		int boxRight = _width * 80 - 10;
		int boxBottom = _height * 80 - 10;
		String tel = printInfoModle.tel;
		String wuLiuName = printInfoModle.wuLiuName;
		// For example, xiangHao 2 with allNums 5 gives "第2箱,共5箱".
		String boxCountStr = "第" + printInfoModle.xiangHao + "箱,共" + allNums + "箱";
		String behalfAmtStr = printInfoModle.behalfamt;
		String remarkStr = printInfoModle.docRemarks;
		String customerName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
		// Same fallback as the network layouts: keName first, then customername, otherwise "".
		String receiverName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : customerName;
		// 电话最多显示 13 位
		String telStr = !StringUtil.isEmpty(tel) && tel.length() >= 13 ? tel.substring(0, 13) : tel;

		// 1 边框
		la.addBox(0, 10, boxRight, boxBottom, 4);

		// 2 公司名字
		la.addText((boxRight - 320) / 2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
				"示例商行(一号仓)");

		// Rows are 80 apart, with bars at 90, 170, 250, 330 and 410, and each row's text starts 16
		// below its bar. The company name above is centred on a fixed width of 320, so with
		// boxRight 790 it starts at x 235.
		la.addBar(0, 90, boxRight, 4);
		la.addText(8, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货方：");
		la.addText(104, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiverName);

		la.addBar(0, 170, boxRight, 4);
		la.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话:");
		// telStr has at most 13 characters: a 15-digit tel prints only its first 13, and shorter
		// numbers print unchanged.
		la.addText(80, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, telStr);

		// This divider at x 400 spans y 170 to 330 and splits the phone/logistics and count/amount
		// rows into two columns.
		la.addBar(400, 170, 4, 160);
		la.addText(408, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流：");
		la.addText(488, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);

		la.addBar(0, 250, boxRight, 4);
		la.addText(8, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "件数：");
		la.addText(88, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, boxCountStr);
		la.addText(408, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收金额：");
		la.addText(520, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfAmtStr);

		la.addBar(0, 330, boxRight, 4);
		// 备注
		la.addText(8, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "备注：");
		la.addText(88, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, remarkStr);

		la.addBar(0, 410, boxRight, 4);
		// 地址
		la.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货人地址：");
		la.addText(8, 506, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
				"示例路A区1幢01-02/示例街1号");
		// This divider at x 560 keeps the address and shipper phone text left of the QR code drawn
		// at x 600.
		la.addBar(560, 410, 4, 400);
		la.addBar(0, 570, 560, 4);

		la.addText(8, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货人电话：");
		la.addText(8, 666, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "甲店55501234乙店55505678");
		la.addText(8, 730, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "中心仓55509876");

		// Add a QR code(x coordinate, y coordinate, error correction level, cell width, rotation, data).
		la.addQRCode(600, 480, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
				"https://r.labelhost.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);
		// The QR code above uses level L and cell width 5, and carries the company id, packageid
		// and docno as query values in that order.
		la.addPrint(1, 1);
		la.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

		Vector<Byte> datas = la.getCommand();
		// If this slot has no connection, the method returns without error and the built commands
		// are dropped.
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}

	// NETWORK
	public void sendLabel_10_10_1_MG(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y,
			boolean mIsFirst) {

		// Network version of the full shipping layout. It uses the same fields and positions as
		// the Bluetooth overload, prints one label per entry and runs on a new thread.
		this.isFirst = mIsFirst;

		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Must run before Integer.valueOf, as in the three-line layout.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
					handler.post(new Runnable() {

						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");

						}
					});
				} else {

					LabelCommand la = new LabelCommand();
					la.addSize(_width * 10, _height * 10); // 标签尺寸，宽x高
					la.addGap(1);// 间隙距离
					la.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
					la.addReference(10, 0);

					if (isFirst) {
						la.addHome();
						isFirst = false;
					}

					for (int i = 0; i < infoModleTemps.size(); i++) {
						la.addCls();// Clears the label format in the buffer of the printer.
						PrintInfoModle model = infoModleTemps.get(i);
						model.time = MyTimeUtils.getTime1();

						String companyStr = model.chainname;
						int boxRight = _width * 80 - 10;
						int boxBottom = _height * 80 - 10;
						String tel = model.tel;
						String wuLiuName = model.wuLiuName;
						String boxCountStr = "第" + model.xiangHao + "箱,共" + allNums + "箱";
						String behalfAmtStr = model.behalfamt;
						String remarkStr = model.docRemarks;
						String receiverName = !StringUtil.isEmpty(model.customername) ? model.customername : "";
						if (!StringUtil.isEmpty(model.keName)) {
							receiverName = model.keName;
						}
						// 电话最多显示 13 位
						if (!StringUtil.isEmpty(tel) && tel.length() >= 13) {
							// tel is cut to 13 characters for each label, because each iteration
							// reads it again from its own model.
							tel = tel.substring(0, 13);
						}

						// 1 边框
						la.addBox(0, 10, boxRight, boxBottom, 4);

						// 2 公司名字
						la.addText((boxRight - 320) / 2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
								LabelCommand.FONTMUL.MUL_2, "示例商行(一号仓)");

						la.addBar(0, 90, boxRight, 4);
						la.addText(8, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货方：");
						la.addText(104, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiverName);

						la.addBar(0, 170, boxRight, 4);
						la.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话:");
						la.addText(80, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);

						la.addBar(400, 170, 4, 160);
						la.addText(408, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流：");
						la.addText(488, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);

						la.addBar(0, 250, boxRight, 4);
						la.addText(8, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "件数：");
						la.addText(88, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, boxCountStr);
						la.addText(408, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收金额：");
						la.addText(520, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfAmtStr);

						la.addBar(0, 330, boxRight, 4);
						// 备注
						la.addText(8, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "备注：");
						la.addText(88, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, remarkStr);

						la.addBar(0, 410, boxRight, 4);
						// 地址
						la.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货人地址：");
						la.addText(8, 506, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
								"示例路A区1幢01-02/示例街1号");
						la.addBar(560, 410, 4, 400);
						la.addBar(0, 570, 560, 4);

						la.addText(8, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货人电话：");
						la.addText(8, 666, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
								"甲店55501234乙店55505678");
						la.addText(8, 730, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "中心仓55509876");

						la.addQRCode(600, 480, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
								"https://r.labelhost.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + model.packageid + "&c=" + model.docno);

						byte[] commandBytes = GpUtils.ByteTo_byte(la.getCommand());

						printerUtils.sendcommand(commandBytes);
						printerUtils.printlabel(1, 1);

					}

					printerUtils.closeport();
				}
			}
		}).start();

	}

}
