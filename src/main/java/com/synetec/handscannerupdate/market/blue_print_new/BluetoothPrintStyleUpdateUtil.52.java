package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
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
 * Builds TSC label commands for box labels and sends them to a printer over a network port or to
 * the Bluetooth device slot chosen in PrintDeviceUpdateActivity. The isFirst field makes HOME go
 * out only at the start of a run.
 */
public class BluetoothPrintStyleUpdateUtil {
	
	boolean isFirst;
	private Handler handler = new Handler();
	private Context mContext;
	
	
	/**
	 * Opens one port per call and prints each entry of infoModleTemps as its own 10x10-style
	 * label. An empty list opens and closes the port without printing.
	 */
	public void sendLabel_10_10_1_YP(final int allNums,final PrinterBean printerBean ,final ArrayList<PrintInfoModle> infoModleTemps,final int _width, final int _height,
			final int y, boolean isFirst) {
		// Set on the caller's thread before the worker starts, so the worker reads this call's
		// value.
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

		new Thread(new Runnable() {
			public void run() {
				// Checked before Integer.valueOf so a non-numeric port ends the run instead of
				// throwing.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}

				boolean result = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
				if (!result) {

					// The handler is bound to the thread that created this object, so the toast
					// runs there and not on the worker.
					handler.post(new Runnable() {

						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}

					});

					return;
				} else {

					// 创建一个标签指令生成类

					LabelCommand tsc = new LabelCommand();
					// 设置标签尺寸，按照实际尺寸设置
					tsc.addSize(_width * 10, _height * 10);
					// 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addGap(1);
					// 设置打印方向
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
					// 设置原点坐标
					tsc.addReference(10, 0);
					// 设置起始打印位置
					if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
						tsc.addHome();
						// HOME is sent once, before the first label, and the field stays false for
						// later calls until a caller passes true again.
						BluetoothPrintStyleUpdateUtil.this.isFirst = false;
					}

					for (int i = 0; i < infoModleTemps.size(); i++) {
						// 清除打印缓冲区
						tsc.addCls();

						PrintInfoModle pos = infoModleTemps.get(i);
						// Overwrites the caller's objects with the current time.
						pos.time = MyTimeUtils.getTime1();
						// 绘制表格设置参数
						String aa = pos.chainname;
						// Size is _width*10 but coordinates are 80*_width, so there are 8 dots per
						// size unit. For _width=10 the box is 790 wide (10 short of 800).
						int bb = 80 * _width - 10;
						int cc = 80 * _height - 10;
						String str5 = pos.wuLiuName;
						// For xiangHao=2 and allNums=5 this reads "箱数：第2箱/共5箱".
						String str6 = "箱数：第" + pos.xiangHao + "箱/共" + allNums + "箱";
						String str7 = "物流电话：" + pos.wuLiuPhone;
						String str4 = "";
						// shortname wins. Otherwise keName replaces customername when both are
						// set. If all three are empty, the customer line prints blank.
						if (!StringUtil.isEmpty(pos.shortname)) {
							str4 = pos.shortname;
						} else {
							if (!StringUtil.isEmpty(pos.customername)) {
								str4 = pos.customername;
							}
							if (!StringUtil.isEmpty(pos.keName)) {
								str4 = pos.keName;
							}
						}
						

						// 绘制表格
						tsc.addBox(0, 10, bb, cc, 4);// 绘制表格
						tsc.addText(8, 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
								LabelCommand.FONTMUL.MUL_3, "示例商行");

						tsc.addText(8 + 56, 88 + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, "（样例门店）");
						// Equals bb-120. For _width=10 the QR code starts at x=670, next to the
						// header text.
						tsc.addQRCode(bb - 150 - 10 + 40, 40, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, pos.docno);
						// The bars at y=192, 360, 584 and 672 split the box into the header,
						// customer, logistics and box-count rows.
						tsc.addBar(0, 192, bb, 4);// 横打印方向
						tsc.addText(8, 192 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
								LabelCommand.FONTMUL.MUL_2, "客户：");
						tsc.addText(8, 192 + 88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
								LabelCommand.FONTMUL.MUL_3, str4);
						tsc.addBar(0, 360, bb, 4);// 横打印方向
						tsc.addText(8, 360 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
								LabelCommand.FONTMUL.MUL_2, "物流：");
						tsc.addText(8, 432, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
								LabelCommand.FONTMUL.MUL_3, str5);
						tsc.addText(8, 520, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
								LabelCommand.FONTMUL.MUL_2, str7);
						tsc.addBar(0, 584, bb, 4);// 横打印方向
						tsc.addText(8, 584 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
								LabelCommand.FONTMUL.MUL_3, str6);

						tsc.addBar(0, 672, bb, 4);// 横打印方向
						// A vertical divider spanning the box-count row, from 584 down to the bar
						// at 672.
						tsc.addBar(200, 584, 4, 88);// 竖线
						tsc.addText(8, 680, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
								LabelCommand.FONTMUL.MUL_2, "地址：示例市示例区样板路1号");
						tsc.addText(8, 736, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
								LabelCommand.FONTMUL.MUL_2, "电话：000-00000000 000-00000001");

						byte[] command = GpUtils.ByteTo_byte(tsc.getCommand());
						printerUtils.sendcommand(command);
						// One print of one copy per entry, so allNums only labels the count and
						// never sets how many labels come out.
						printerUtils.printlabel(1, 1);
					}

					// Closed only after every entry in the list has been sent.
					printerUtils.closeport();

				}

			}
		}).start();

	}

	// 7*4

	public void sendLabel_7_4_1(int allNums, int pid, GpService mGpService, PrintInfoModle pos, int _width, int _height, int y, boolean isFirst1) {
		// The parameter has its own name, so the isFirst below refers to the field and clearing it
		// persists across calls.
		this.isFirst = isFirst1;
		pos.time = MyTimeUtils.getTime1();

		// 创建一个标签指令生成类

		LabelCommand tsc = new LabelCommand();

		// 设置标签尺寸，按照实际尺寸设置
		tsc.addSize(_width * 10, _height * 10);
		// 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addGap(1);
		// 设置打印方向
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
		// 询问打印机状态
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		// 设置原点坐标
		tsc.addReference(10, 0);
		// 撕纸模式开启
		tsc.addTear(EscCommand.ENABLE.ON);
		// 设置起始打印位置
		if (isFirst) {
			tsc.addHome();
			isFirst = false;
		}

		// 清除打印缓冲区
		tsc.addCls();

		// 绘制表格设置参数
		String aa = pos.chainname;
		// For a 7x4 label this gives bb=550 and cc=310.
		int bb = 80 * _width - 10;
		int cc = 80 * _height - 10;
		String str1 = "物流:" + pos.wuLiuName;
		String str2 = "箱数:第" + pos.xiangHao + "箱/共" + allNums + "箱";
		String str3 = "";
		// keName is checked last, so it overrides customername when both are set.
		if (!StringUtil.isEmpty(pos.customername)) {
			str3 = "客户:" + pos.customername;
		}
		if (!StringUtil.isEmpty(pos.keName)) {
			str3 = "客户:" + pos.keName;
		}

		// 绘制表格
		tsc.addBox(0, 10, bb, cc, 4);// 绘制表格
		// 加入标签打印命令
		tsc.addText(8, 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, str3);
		// 横向打印
		tsc.addText(8, 120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, str1);

		tsc.addText(8, 240, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, str2);

		// Places the QR code near the lower-right corner. For 7x4 it sits at (424, 184).
		tsc.addQRCode(bb - 150 + 24, cc - 150 + 24, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, pos.docno);
		// 打印标签
		tsc.addPrint(1, 1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

		Vector<Byte> datas = tsc.getCommand();
		// 发送数据
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		} else {
			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

		}
	}

	// 7*4
	public void sendLabel_7_4_1(final int allNums, final PrinterBean printerBean ,final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y,
			boolean isFirst) {
		// Network variant of the 7x4 layout, with one label per list entry over a single opened
		// port.
		this.isFirst = isFirst;
	
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

		new Thread(new Runnable() {
			public void run() {
				// Same numeric-port guard as the 10x10 variant.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}

				// Integer.valueOf is safe here only because of the check above.
				boolean result = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
				if (!result) {

					handler.post(new Runnable() {

						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}

					});

					return;
				}
				// 创建一个标签指令生成类
				LabelCommand tsc = new LabelCommand();
				// 设置标签尺寸，按照实际尺寸设置
				tsc.addSize(_width * 10, _height * 10);
				// 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
				tsc.addGap(1);
				// 设置打印方向
				tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
				// 设置原点坐标
				tsc.addReference(10, 0);
				// 设置起始打印位置
				if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
					tsc.addHome();
					// Cleared on the instance so HOME precedes only the first label of this run.
					BluetoothPrintStyleUpdateUtil.this.isFirst = false;
				}

				for (int i = 0; i < infoModleTemps.size(); i++) {
					// 清除打印缓冲区
					tsc.addCls();

					PrintInfoModle pos = infoModleTemps.get(i);
					pos.time = MyTimeUtils.getTime1();
					// 绘制表格设置参数
					String aa = pos.chainname;
					// For 7x4 this gives bb=550 and cc=310, the same as the GpService variant.
					int bb = 80 * _width - 10;
					int cc = 80 * _height - 10;
					String str2 = "物流:" + pos.wuLiuName;
					String str3 = "箱数:第" + pos.xiangHao + "箱/共" + allNums + "箱";
					String str4 = "";
					if (!StringUtil.isEmpty(pos.customername)) {
						str4 = "客户:" + pos.customername;
					}
					// keName takes precedence over customername.
					if (!StringUtil.isEmpty(pos.keName)) {
						str4 = "客户:" + pos.keName;
					}

					// 绘制表格
					tsc.addBox(0, 10, bb, cc, 4);// 绘制表格
					// 加入标签打印命令
					tsc.addText(8, 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
							LabelCommand.FONTMUL.MUL_2, str4);
					// 横向打印
					tsc.addText(8, 120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
							LabelCommand.FONTMUL.MUL_2, str2);

					tsc.addText(8, 240, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
							LabelCommand.FONTMUL.MUL_2, str3);

					// 绘制二维码
					tsc.addQRCode(bb - 150 + 24, cc - 150 + 24, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, pos.docno);

					// 发送标签
					byte[] command = GpUtils.ByteTo_byte(tsc.getCommand());
					// Each entry is sent and then printed once before the next one is built.
					printerUtils.sendcommand(command);
					printerUtils.printlabel(1, 1);

				}
				// The port is released after the loop.
				printerUtils.closeport();
			}
		}).start();
	}

	/**
	 * A 7x5 layout with text rows only, no box or QR code, sent to the Bluetooth slot.
	 */
	public void sendLabel_JMS7_5_1(int allNums, int pid, GpService mGpService, PrintInfoModle pos, int _width, int _height, int y, boolean isFirst1) {
		this.isFirst = isFirst1;
		pos.time = MyTimeUtils.getTime1();
		// 创建一个标签指令生成类
		LabelCommand tsc = new LabelCommand();

		// 设置标签尺寸，按照实际尺寸设置
		tsc.addSize(_width * 10, _height * 10);
		// 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addGap(1);
		// 设置打印方向
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
		// 询问打印机状态
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		// 设置原点坐标
		tsc.addReference(10, 0);
		// 撕纸模式开启
		tsc.addTear(EscCommand.ENABLE.ON);
		// 设置起始打印位置
		if (isFirst) {
			tsc.addHome();
			isFirst = false;
		}

		// 清除打印缓冲区
		tsc.addCls();

		// 绘制表格设置参数
		String aa = pos.chainname;
		String str1 = "电话:" + pos.receivemobile;
		// behalfamt is concatenated as is, so a null value prints the text "null".
		String str2 = "物流:" + pos.wuLiuName + "  代收:" + pos.behalfamt;
		String str3 = "箱数:第" + pos.xiangHao + "箱/共" + allNums + "箱";
		String str4 = "";
		if (!StringUtil.isEmpty(pos.customername)) {
			str4 = "单位:" + pos.customername;
		}
		// keName replaces customername when both are present.
		if (!StringUtil.isEmpty(pos.keName)) {
			str4 = "单位:" + pos.keName;
		}

		// Rows step by 64 dots: 18, 82, 146, 210, 274.
		tsc.addText(136, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "演示商贸分店");
		tsc.addText(8, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, str4);
		tsc.addText(8, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, str1);
		tsc.addText(8, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, str2);
		tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, str3);
		tsc.addText(8, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "回复电话:00000000000(微信同步)");

		// 打印标签
		tsc.addPrint(1, 1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

		Vector<Byte> datas = tsc.getCommand();
		// 发送数据
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		} else {
			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

		}

	}
}
