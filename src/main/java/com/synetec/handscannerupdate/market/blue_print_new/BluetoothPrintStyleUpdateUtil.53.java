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
 * Builds TSC label commands for delivery labels and sends them either to a network printer or to a
 * connected device; the handler is created with the object, so construct it on a thread that has a
 * Looper.
 */
public class BluetoothPrintStyleUpdateUtil {
	/**
	 * Copied from each call's argument, so the caller decides which label gets the home command;
	 * it is cleared after the first use.
	 */
	boolean isFirst;//是否为首张标签，首张需先执行addHome

	private Handler handler = new Handler();
	private Context mContext;

	/**
	 * 通过网络打印机逐张打印标签
	 */
	public void sendLabel_JMS7_5_1(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Rejects the port before Integer.valueOf parses it.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				boolean isconnect = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));// 打开PORT
				if (!isconnect) {
					// The worker thread has no Looper, so this toast is posted through the handler
					// instead of shown directly.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
					return;
				}

				LabelCommand tsc = new LabelCommand();
				// Size is given as width and height times 10, e.g. _width 10 and _height 7 give
				// 100 and 70.
				tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置//宽*10，高*10
				tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
				tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
				tsc.addReference(10, 0); // 设置原点坐标
				// With an empty list nothing is sent and the port is only opened and closed, yet
				// the flag is still cleared.
				if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
					tsc.addHome();
					BluetoothPrintStyleUpdateUtil.this.isFirst = false;
				}
				// One LabelCommand is shared by every label in the loop; addCls starts each label
				// from a blank image buffer.
				for (int i = 0; i < infoModleTemps.size(); i++) {
					tsc.addCls();
					PrintInfoModle printInfoModle = infoModleTemps.get(i);
					// Overwrites the time field on the caller's model object.
					printInfoModle.time = MyTimeUtils.getTime1();//将打印的时间实时更新

					String wuliuName = printInfoModle.chainname;
					String phoneNumber = "电话:" + printInfoModle.receivemobile;
					String daishou = "物流:" + printInfoModle.wuLiuName + "  代收:" + printInfoModle.behalfamt;
					// allNums is the caller's total and is not taken from infoModleTemps.size().
					String xiangShu = "箱数:第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
					String name = "";
					if (!StringUtil.isEmpty(printInfoModle.customername)) {
						name = "单位:" + printInfoModle.customername;
					}
					if (!StringUtil.isEmpty(printInfoModle.keName)) {
						name = "单位:" + printInfoModle.keName;
					}
					tsc.addText(136, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例商行");
					tsc.addText(8, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, name);

					tsc.addText(8, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, phoneNumber);
					tsc.addText(8, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, daishou);
					tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangShu);
					tsc.addText(8, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "回复电话:13800000000(微信同步)");
					byte[] data = GpUtils.ByteTo_byte(tsc.getCommand());
					printerUtils.sendcommand(data);
					// Each label is sent, then printed as one copy, before the next is built.
					printerUtils.printlabel(1, 1);// 打印标签
				}
				printerUtils.closeport();
			}
		}).start();
	}

	/**
	 * 通过已连接的设备打印单张标签
	 */
	public void sendLabel_10_7_AY(int allNums, int printId, GpService mGpService, PrintInfoModle pModle, final int _width, final int _height, final int y, boolean isFirst) {
		this.isFirst = isFirst;
		PrintInfoModle printInfoModle = pModle;
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width * 10, _height * 10);
		tsc.addGap(1);
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
		// Status query and tear mode are set only in this variant, not in the network ones.
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		tsc.addReference(10, 0); // 设置原点坐标
		tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
		// Here the flag is cleared on the calling thread, before the data is sent.
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();
		String shoujiandanwei = printInfoModle.chainname;
		// Frame size in print coordinates, e.g. _width 10 gives _w 790 and _height 7 gives _h 550.
		int _w = _width * 80 - 10;
		int _h = _height * 80 - 10;
		String lianxiren = printInfoModle.receiver;
		String lianxiphone = printInfoModle.receivemobile;
		String shoujiaddress = printInfoModle.adress;
		String chengyundanwei = printInfoModle.deliver_typename;

		String time = "日期:" + MyTimeUtils.getTime1();
		String xianghaoStr = "第 " + printInfoModle.xiangHao + " 箱";
		String allStr = "共 " + allNums + " 箱";
		String name = "";
		if (!StringUtil.isEmpty(printInfoModle.customername)) {
			name = printInfoModle.customername;
		}
		if (!StringUtil.isEmpty(printInfoModle.keName)) {
			name = printInfoModle.keName;
		}
		// Rows are 64 apart: bars at 74, 138, 202, 266 and 330, with text 8 below each bar, at 18,
		// 82, 146, 210 and 274.
		tsc.addBox(0, 10, _w, _h, 4);
		tsc.addBar(0, 74, _w, 4);
		// The two middle bars stop at _w - 184 (606 for _w 790) so the right cell stays open for
		// the box numbers.
		tsc.addBar(0, 138, _w - 160 - 24, 4);
		tsc.addBar(0, 202, _w - 160 - 24, 4);
		tsc.addBar(0, 266, _w, 4);
		tsc.addBar(0, 330, _w, 4);
		// Left column divider at x 112 runs from y 10 to 332, just past the bar at 330; values
		// start at x 128.
		tsc.addBar(112, 10, 4, 322);

		// Right divider spans y 74 to 266, enclosing the three narrowed rows.
		tsc.addBar((_w - 160 - 24), 74, 4, 192);

		tsc.addText(8, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");
		tsc.addText(128, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, name);
		tsc.addText(8, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "联系人");
		tsc.addText(128, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, lianxiren);
		tsc.addText(8, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "联系电话");
		tsc.addText(128, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, lianxiphone);
		tsc.addText(8, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货地址");
		tsc.addText(128, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, shoujiaddress);
		tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "承运单位");
		tsc.addText(128, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, chengyundanwei);

		tsc.addText(8, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "样本商号");
		tsc.addText(8, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话: 000-000000 000000 0000000  13800000001");
		tsc.addText(80, 450, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "0000000 0000000");
		tsc.addText(8, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "投诉电话:13800000002");
		// Date sits 240 left of the frame's right edge, e.g. x 550 for _w 790.
		tsc.addText(_w - 160 - 80, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time);

		// Box numbers start 8 right of the right divider, e.g. x 614 for _w 790.
		tsc.addText(_w - 160 - 24 + 8, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xianghaoStr); // 第几箱
		tsc.addText(_w - 160 - 24 + 8, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, allStr); // 共几箱

		tsc.addPrint(1, 1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand(); // 发送数据
		// Without a connection at this index the label is built but silently not sent.
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
			return;
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}

	/**
	 * 通过网络打印机逐张打印标签
	 */
	public void sendLabel_10_7_AY(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				boolean isconnect = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));// 打开PORT
				if (!isconnect) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
					return;
				}

				LabelCommand tsc = new LabelCommand();
				tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置//宽*10，高*10
				tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
				tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
				tsc.addReference(10, 0); // 设置原点坐标
				if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
					tsc.addHome();
					BluetoothPrintStyleUpdateUtil.this.isFirst = false;
				}
				for (int i = 0; i < infoModleTemps.size(); i++) {
					tsc.addCls();
					PrintInfoModle printInfoModle = infoModleTemps.get(i);
					printInfoModle.time = MyTimeUtils.getTime1();
					String shoujiandanwei = printInfoModle.chainname;
					// Same size rule as the single-label variant, e.g. _width 10 gives 790.
					int _w = _width * 80 - 10;
					int _h = _height * 80 - 10;
					String lianxiren = printInfoModle.receiver;
					String lianxiphone = printInfoModle.receivemobile;
					String shoujiaddress = printInfoModle.adress;
					String chengyundanwei = printInfoModle.deliver_typename;
					String time = "日期:" + MyTimeUtils.getTime1();
					String xianghaoStr = "第 " + printInfoModle.xiangHao + " 箱";
					String allStr = "共 " + allNums + " 箱";
					String name = "";
					// keName wins over customername when both are non-empty.
					if (!StringUtil.isEmpty(printInfoModle.customername)) {
						name = printInfoModle.customername;
					}
					if (!StringUtil.isEmpty(printInfoModle.keName)) {
						name = printInfoModle.keName;
					}
					tsc.addBox(0, 10, _w, _h, 4);
					tsc.addBar(0, 74, _w, 4);
					tsc.addBar(0, 138, _w - 160 - 24, 4);
					tsc.addBar(0, 202, _w - 160 - 24, 4);
					tsc.addBar(0, 266, _w, 4);
					tsc.addBar(0, 330, _w, 4);
					tsc.addBar(112, 10, 4, 322);

					tsc.addBar((_w - 160 - 24), 74, 4, 192);

					tsc.addText(8, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");
					tsc.addText(128, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, name);
					tsc.addText(8, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "联系人");
					tsc.addText(128, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, lianxiren);
					tsc.addText(8, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "联系电话");
					tsc.addText(128, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, lianxiphone);
					tsc.addText(8, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货地址");
					tsc.addText(128, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, shoujiaddress);
					tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "承运单位");
					tsc.addText(128, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, chengyundanwei);

					tsc.addText(8, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "样本商号");
					tsc.addText(8, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话: 000-000000 000000 0000000  13800000001");
					tsc.addText(80, 450, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "0000000 0000000");
					tsc.addText(8, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "投诉电话:13800000002");
					tsc.addText(_w - 160 - 80, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time);

					tsc.addText(_w - 160 - 24 + 8, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xianghaoStr); // 第几箱
					tsc.addText(_w - 160 - 24 + 8, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, allStr); // 共几箱

					byte[] data = GpUtils.ByteTo_byte(tsc.getCommand());
					printerUtils.sendcommand(data);
					printerUtils.printlabel(1, 1);// 打印标签
				}
				// Reached only after every label has been sent.
				printerUtils.closeport();
			}
		}).start();
	}

}
