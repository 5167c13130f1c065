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
 * Builds TSC label commands for shipping box labels. They go either over the Bluetooth connection
 * slot picked by PrintDeviceUpdateActivity.id or straight to a network printer from a worker
 * thread.
 */
public class BluetoothPrintStyleUpdateUtil {

	/**
	 * Bound to the Looper of the thread that creates this object, so toasts posted through it run
	 * there and not on the print worker thread.
	 */
	private Handler handler=new Handler();

	private Context mContext;

	/**
	 * Carries across calls. Only the first label of a run gets addHome, and each print method
	 * resets this field from its own argument before building.
	 */
	boolean isFirst;


	/**
	 * 10x10 箱唛标签，通过蓝牙连接打印
	 */
	public void sendLabel_10_10_1_XHLY(final int allNums, final int printId, final GpService mGpService, final PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
		// Overwrites time on the caller's printInfoModle as a side effect. If the Bluetooth slot
		// for PrintDeviceUpdateActivity.id is null, the commands are built and then dropped with
		// no notice.
		this.isFirst = isFirst;

		printInfoModle.time = MyTimeUtils.getTime1();

		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		tsc.addReference(10, 0);// 设置原点坐标
		tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

		if (isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}

		tsc.addCls();// 清除打印缓冲区
		String chainname = printInfoModle.chainname;// 公司名称

		// The box uses 80 per size unit while addSize uses 10. With _width 10 the label size is
		// 100 and the box is 790 wide.
		int boxWidth = _width * 80 - 10;
		int boxHeight = _height * 80 - 10;

		// 租户 94597 不打印电话
		String customerName = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "94597") ? "" : "电话：" + printInfoModle.tel;// 电话
		String keName = "";// 客户名称
		String wuLiuName = "物流公司：" + printInfoModle.wuLiuName;// 物流名称
		String xiangHao = "第" + printInfoModle.xiangHao + "件/共" + allNums + "件";// 箱号
		String behalfAmt = "代收款：" + printInfoModle.behalfamt;// 代收款
		// Only the first two chunks are kept and any further remark text is not printed. A null
		// list leaves both lines empty.
		ArrayList<String> temp = getCharLengthTwo("备注：" + printInfoModle.docRemarks,30);// 备注
		String remarks1 = "";// 备注1
		String remarks2 = "";// 备注2
		if (temp != null) {
			for (int i = 0; i < temp.size(); i++) {
				if (i == 0) {
					remarks1 = temp.get(i);
				} else if (i == 1) {
					remarks2 = temp.get(i);
				}
			}
		}
		String shipTime = "发货时间：" + MyTimeUtils.getTime1MM();// 发货时间
		String deliver = "打包人：" + AppContext.getInstance().getUserBean().username;// 打包人


		if (!StringUtil.isEmpty(printInfoModle.customername)) {
			keName = printInfoModle.customername;// 客户名称
		}
		// keName wins over customername when both are set. If both are empty, an empty string is
		// still placed near the box centre.
		if (!StringUtil.isEmpty(printInfoModle.keName)) {
			keName = printInfoModle.keName;
		}

		int startY = 10;
		// Rows step down from y 14: phone at 106, logistics 186, box number 266, collection 346,
		// upper bar 410, lower bar 570, ship time 586, packer 666, footer 758. On a label 10 high
		// the box ends at 790, so adding a row means shrinking these steps.
		tsc.addBox(0, startY, boxWidth, boxHeight, 4);

		// 客户名称，居中
		int xHeight = startY + 4;
		// The division runs before scaling, so an odd length loses half a character. A length of
		// 10 gives 200, centred at (790 - 200) / 2 = 295. A name wider than the box gives a
		// negative x.
		int keNameWidth = getStrCharLength(keName) / 2 * 8 * 5;// 客户名称的宽度
		int keNameX = (boxWidth - keNameWidth) / 2;// x
		tsc.addText(keNameX, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, keName);

		// 电话
		xHeight += 92;
		// An empty phone string still keeps its 80-high row, so the rows below do not move.
		tsc.addText(16, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customerName);

		// 物流公司
		xHeight += 80;
		tsc.addText(16, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);

		// 箱号
		xHeight += 80;
		tsc.addText(16, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHao);

		// 代收款
		xHeight += 80;
		tsc.addText(16, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfAmt);

		// 备注上方的横线
		xHeight += 64;
		tsc.addBar(0, xHeight, boxWidth, 4);
		// 备注：只有一行时居中，两行时分开上下
		if (StringUtil.isEmpty(remarks2)) {
			// The two bars are 160 apart. A single line sits at +56, near the middle of the band,
			// while two lines go at +16 and +96.
			tsc.addText(16, xHeight + 56, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, remarks1);
		}else {
			tsc.addText(16, xHeight + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, remarks1);
			tsc.addText(16, xHeight + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, remarks2);
		}

		// 备注下方的横线
		xHeight += 160;
		tsc.addBar(0, xHeight, boxWidth, 4);
		// 发货时间
		xHeight += 16;
		tsc.addText(16, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, shipTime);
		// 打包人
		xHeight += 80;
		tsc.addText(16, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, deliver);

		// 底部提示
		xHeight += 92;
		String endContent = "注意：提货时请当场验货，谢谢合作！";
		tsc.addText(16, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, endContent);

		tsc.addPrint(1, 1); // 打印标签
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> bytes = tsc.getCommand();
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(bytes);
	}

	/**
	 * 10x10 箱唛标签，通过 wifi 打印机打印
	 */
	public void sendLabel_10_10_1_XHLY(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
		this.isFirst = isFirst;

		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

		//自己的wifi打印
		new Thread(new Runnable() {
			@Override
			public void run() {

				// The port text must pass StringUtil.isMatches before Integer.valueOf parses it.
				// When it fails, no connection is opened.
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}

				// openport does network I/O, which is why it runs on this worker thread and not on
				// the Android main thread.
				boolean isConnect = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
				if(!isConnect){
					// Posted through handler so the toast is shown on the handler's thread and not
					// on this worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});

					return;
				}

				// Unlike the Bluetooth path, this command has no status query, tear mode or cash
				// drawer command. Printing is started by printlabel and not by addPrint.
				LabelCommand tsc = new LabelCommand();
				tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
				tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
				tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
				tsc.addReference(10, 0);// 设置原点坐标

				// Read through the outer instance because the field was set before the thread
				// started. addHome goes in once before the loop, not once per label.
				if(BluetoothPrintStyleUpdateUtil.this.isFirst){
					tsc.addHome();
					BluetoothPrintStyleUpdateUtil.this.isFirst=false;
				}

				// One label per list entry. Each entry gets its own addCls, send and
				// printlabel(1,1), and the port closes only after the last one. An empty list
				// opens and closes the port without printing.
				for(int i=0;i<infoModleTemps.size();i++){
					tsc.addCls();// 清除打印缓冲区

					PrintInfoModle printInfoModle=infoModleTemps.get(i);
					printInfoModle.time = MyTimeUtils.getTime1();
					String chainname = printInfoModle.chainname;// 公司名称

					int boxWidth = _width * 80 - 10;
					int boxHeight = _height * 80 - 10;

					// 租户 94597 不打印电话
					String customerName = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "94597") ? "" : "电话：" + printInfoModle.tel;// 电话
					String keName = "";// 客户名称
					String wuLiuName = "物流公司：" + printInfoModle.wuLiuName;// 物流名称
					String xiangHao = "第" + printInfoModle.xiangHao + "件/共" + allNums + "件";// 箱号
					String behalfAmt = "代收款：" + printInfoModle.behalfamt;// 代收款
					ArrayList<String> temp = getCharLengthTwo("备注：" + printInfoModle.docRemarks,30);// 备注
					String remarks1 = "";// 备注1
					String remarks2 = "";// 备注2
					if (temp != null) {
						for (int m = 0; m < temp.size(); m++) {
							if (m == 0) {
								remarks1 = temp.get(m);
							} else if (m == 1) {
								remarks2 = temp.get(m);
							}
						}
					}
					String shipTime = "发货时间：" + MyTimeUtils.getTime1MM();// 发货时间
					String deliver = "打包人：" + AppContext.getInstance().getUserBean().username;// 打包人


					if (!StringUtil.isEmpty(printInfoModle.customername)) {
						keName = printInfoModle.customername;// 客户名称
					}
					if (!StringUtil.isEmpty(printInfoModle.keName)) {
						keName = printInfoModle.keName;
					}

					int startY = 10;
					tsc.addBox(0, startY, boxWidth, boxHeight, 4);

					// 客户名称，居中
					int xHeight = startY + 4;
					int keNameWidth = getStrCharLength(keName) / 2 * 8 * 5;// 客户名称的宽度
					int keNameX = (boxWidth - keNameWidth) / 2;// x
					tsc.addText(keNameX, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, keName);

					// 电话
					xHeight += 92;
					tsc.addText(16, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customerName);

					// 物流公司
					xHeight += 80;
					tsc.addText(16, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);

					// 箱号
					xHeight += 80;
					tsc.addText(16, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHao);

					// 代收款
					xHeight += 80;
					tsc.addText(16, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfAmt);

					// 备注上方的横线
					xHeight += 64;
					tsc.addBar(0, xHeight, boxWidth, 4);
					// 备注：只有一行时居中，两行时分开上下
					if (StringUtil.isEmpty(remarks2)) {
						tsc.addText(16, xHeight + 56, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, remarks1);
					}else {
						tsc.addText(16, xHeight + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, remarks1);
						tsc.addText(16, xHeight + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, remarks2);
					}

					// 备注下方的横线
					xHeight += 160;
					tsc.addBar(0, xHeight, boxWidth, 4);
					// 发货时间
					xHeight += 16;
					tsc.addText(16, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, shipTime);
					// 打包人
					xHeight += 80;
					tsc.addText(16, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, deliver);

					// 底部提示
					xHeight += 92;
					String endContent = "注意：提货时请当场验货，谢谢合作！";
					tsc.addText(16, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, endContent);

					byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
					printerUtils.sendcommand(bs);

					printerUtils.printlabel(1, 1);
				}

				printerUtils.closeport();


			}
		}).start();


	}


	/**
	 * 8x6 箱唛标签（第几件/共几件），通过蓝牙连接打印
	 */
	public void sendLabel_8_6_X7(final int allNums, final int printId, final GpService mGpService, final PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
		// With _width 8 the label size is 80 and the box is 630 wide.
		this.isFirst = isFirst;

		printInfoModle.time = MyTimeUtils.getTime1();

		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		tsc.addReference(10, 0);// 设置原点坐标
		tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

		if (isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}

		tsc.addCls();// 清除打印缓冲区
		String chainname = printInfoModle.chainname;// 公司名称

		int boxWidth = _width * 80 - 10;
		String xiangHao = "第" + printInfoModle.xiangHao + "件";// 箱号
		String allHao = "共" + allNums + "件";// 总件数

		int startY = 10;
		int boxHeight = _height * 80 - 10;
		tsc.addBox(0, startY, boxWidth, boxHeight, 4);


		// Two rows of triple-size text, at y 136 and y 296.
		int xHeight = 136;
		// 第几件
		int keName1Width = getStrCharLength(xiangHao) / 2 * 8 * 8;// 文字宽度
		int keName1X = (boxWidth - keName1Width) / 2;// x
		tsc.addText(keName1X, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, xiangHao);


		//共几件
		xHeight += 160;
		int keName2Width = getStrCharLength(xiangHao) / 2 * 8 * 8;// 文字宽度
		int keName2X = (boxWidth - keName2Width) / 2;// x
		tsc.addText(keName2X, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, allHao);


		tsc.addPrint(1, 1); // 打印标签
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> bytes = tsc.getCommand();
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(bytes);
	}


	/**
	 * 8x6 箱唛标签（第几件/共几件），通过 wifi 打印机打印
	 */
	public void sendLabel_8_6_X7(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
		this.isFirst = isFirst;

		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

		//自己的wifi打印
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}

				boolean isConnect = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
				if(!isConnect){
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
					return;
				}

				LabelCommand tsc = new LabelCommand();

				tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
				tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
				tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
				tsc.addReference(10, 0);// 设置原点坐标

				if(BluetoothPrintStyleUpdateUtil.this.isFirst){
					tsc.addHome();
					BluetoothPrintStyleUpdateUtil.this.isFirst=false;
				}

				// One label per list entry, each sent and printed on its own. The port closes
				// after the last one, and an empty list prints nothing.
				for(int i=0;i<infoModleTemps.size();i++){
					tsc.addCls();// 清除打印缓冲区

					PrintInfoModle printInfoModle=infoModleTemps.get(i);
					printInfoModle.time = MyTimeUtils.getTime1();
					String chainname = printInfoModle.chainname;// 公司名称

					int boxWidth = _width * 80 - 10;
					String xiangHao = "第" + printInfoModle.xiangHao + "件";// 箱号
					String allHao = "共" + allNums + "件";// 总件数

					int startY = 10;
					int boxHeight = _height * 80 - 10;
					tsc.addBox(0, startY, boxWidth, boxHeight, 4);


					int xHeight = 136;
					// 第几件
					int keName1Width = getStrCharLength(xiangHao) / 2 * 8 * 8;// 文字宽度
					int keName1X = (boxWidth - keName1Width) / 2;// x
					tsc.addText(keName1X, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, xiangHao);


					//共几件
					xHeight += 160;
					int keName2Width = getStrCharLength(xiangHao) / 2 * 8 * 8;// 文字宽度
					int keName2X = (boxWidth - keName2Width) / 2;// x
					tsc.addText(keName2X, xHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, allHao);

					byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
					printerUtils.sendcommand(bs);

					printerUtils.printlabel(1, 1);
				}

				printerUtils.closeport();


			}
		}).start();

	}

}
