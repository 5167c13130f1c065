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
 * Builds the packing-label layout as TSC label commands. RW1 sends a list of labels over a socket
 * port on a background thread; RWSY sends one label through the Bluetooth connection manager.
 */
public class BluetoothPrintStyleUpdateUtil {

	public void sendLabel_10_8_RW1(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps,
			final int _width, final int _height, final int y, boolean isFirst) {
		// This is kept in a field because the worker thread clears it after sending the home
		// command. Each call overwrites it from the argument, so the home command goes out at most
		// once per call, before the first label.
		this.isFirst = isFirst;

		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The port is checked before Integer.valueOf, which throws NumberFormatException
				// on non-numeric text.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
					// The worker thread cannot show the toast directly, so the failure message is
					// posted through handler.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				} else {
					LabelCommand tsc = new LabelCommand();
					tsc.addSize(10 * _width, 10 * _height);// 设置标签尺寸，按照实际尺寸设置
					tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
					tsc.addReference(20, 0);// 设置原点坐标

					if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
						tsc.addHome();
						BluetoothPrintStyleUpdateUtil.this.isFirst = false;
					}
					for (int i = 0; i < infoModleTemps.size(); i++) {
						tsc.addCls();
						PrintInfoModle printInfoModle = infoModleTemps.get(i);
						// This writes the current time into the caller's model object.
						printInfoModle.time = MyTimeUtils.getTime1();
						String chainname = printInfoModle.chainname;
						// Width and hight are in dots, 80 per unit of _width/_height less a 10-dot
						// margin. For example, _width 8 gives Width 630, xLineLR 606 and xLineL
						// 434.
						int Width = 80 * _width - 10;// 纸的宽度
						int hight = 80 * _height - 10;// 纸的高度
						// yt is integer division, so the fraction is dropped: hight 470 gives yt
						// 58. Every row position below is a multiple of yt.
						int yt = hight / 8;// 每行高度
						int xLineLR = Width - 24;// 画线线段：标签右边位置
						int xLineL = xLineLR - 172;// 画线线段：标签左边位置，2
						String sureCustomName = "";
						if (!StringUtil.isEmpty(printInfoModle.customername)) {
							sureCustomName = printInfoModle.customername;
						}
						// keName takes precedence over customername when both are set; if neither
						// is set the name line prints empty.
						if (!StringUtil.isEmpty(printInfoModle.keName)) {
							sureCustomName = printInfoModle.keName;
						}
						String sureCustPhone = printInfoModle.tel;
						String fare = printInfoModle.wuLiuName;
						String operator = StringUtil.addblankinmiddle(StringUtil
								.parseEmpty(AppContext.getInstance().getUserBean().username))
								+ " "
								+ MyTimeUtils.getTime1();
						String sureDocNo = printInfoModle.docno;
						String sureXiangHao = printInfoModle.xiangHao;
						// Every label in the batch shows the same total, allNums.
						String sureXiangSum = allNums + "";

						int gap = 0;
						int topBox = 0;
						int wangdianH = 20;// 网点高度
						int topHuSt = 4;// 粗横线高度
						int gap2 = 20;// 间隙2
						int gap3 = 2;// 间隙3
						int gap4 = 8;// 间隙4
						int xRight = 138;// 右侧内容起始x
						float barRight = Width - 130.0F;// 右侧横线长度基准

						int xHmargin = 0; // 箱号x轴调整
						// The box number is printed at triple size, so longer values start further
						// left to stay inside their box: 3 or more characters shift 60 dots, 2
						// characters shift 15. xiangHao must not be null, since its length is read
						// unchecked.
						if (sureXiangHao.length() >= 3) {
							xHmargin = -60;
						} else if (sureXiangHao.length() >= 2) {
							xHmargin = -15;
						}

						int xSumMargin = 0; // 共x箱x轴调整
						// A total of 100 or more boxes (3 digits) is shifted 24 dots left to fit
						// beside "共   箱".
						if (sureXiangSum.length() >= 3) {
							xSumMargin = -24;
						}

						// The name is printed at double width, so it is cut to 25 characters to
						// stay on one line.
						if (sureCustomName.length() > 25) {
							sureCustomName = sureCustomName.substring(0, 25);
						}
						/** 画框 */
						tsc.addBox(0, 15, Width - 5 - 20, (int) (hight - 0.5 * yt) + topBox - 40 - 16, 4);
						tsc.addText(10 + 0, 30,
								LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "" + sureCustomName);
						tsc.addText(10 + gap, yt + gap2 + topBox,
								LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, sureCustPhone);
						/** 横郭线 */
						tsc.addBar(10, (int) ((1.65 * yt + gap2 + topHuSt) + 0), Width - 12 - 20, 4);
						tsc.addText(10 + 8, (int) ((2.1 * yt + gap2 + gap4) + topBox),
								LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货运公司");
						tsc.addText(xRight, (int) ((1.8 * yt + gap2 + gap4) + topBox) + 20,
								LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, fare);
						/** 横实线 */
						tsc.addBar(xRight, (int) ((2.5 * yt + gap2 + gap4) + topBox) + 20,
								(int) (barRight - 12.0F) - 20, 4);
						tsc.addText(10 + 8, (int) ((3.1 * yt + gap2 + gap3) + topBox),
								LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "打包人");
						tsc.addText(xRight, (int) ((2.8 * yt + gap2 + gap3) + topBox) + 20,
								LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, operator);

						tsc.addText(xRight, ((int) ((3.1 * yt + gap2 + gap3) + topBox) + wangdianH),
								LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "");

						/** 横实线 */
						tsc.addBar(xRight, ((int) ((3.5 * yt + gap2 + gap3) + topBox) + wangdianH),
								(int) (barRight - 213.0F - 6.0F) - 40, 4);
						/** 条形码 */
						tsc.add1DBarcode(20, (int) ((4 * yt + topBox + gap2) + gap3), LabelCommand.BARCODETYPE.CODE128,
								yt, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60,
								sureDocNo);
						// The right-hand box holds the box number and "共   箱". With _width 8 it
						// spans x 394 to 578.
						tsc.addBox(xLineL - 40, (int) ((3.3 * yt + gap2 + gap3)) + topBox, xLineLR - 40 + 12,
								5 * yt + 10 + 10 + topBox, 4);
						tsc.addText(xLineL + 73 - 40 + xHmargin, (int) ((3.5 * yt + gap2 + gap3) + topBox),
								LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, sureXiangHao);
						tsc.addText(xLineL + 10 - 40, (int) ((4.6 * yt + gap2 + gap3)) + 0,
								LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "共   箱");
						tsc.addText(xLineL + 73 - 40 + xSumMargin, (int) ((4.4 * yt + gap2 + gap3)) + 0,
								LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, sureXiangSum);
						/** 发货地址 */
						tsc.addText(10, ((int) ((5.5 * yt + gap2 + gap3) + topBox) - 16),
								LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "甲城配件商行");
						/** 发货地址 */
						tsc.addText(10, ((int) ((6.3 * yt + gap2 + gap3) + topBox) - 16),
								LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "示例路1号示例大厦");
						/** 电话 */
						tsc.addText(xLineL + 2 - 40 - 40, ((int) ((5.7 * yt + gap2 + gap3) + topBox) - 16),
								LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "000-0000 0001");

						tsc.addText(xLineL + 2 - 40 - 40, (int) ((6.3 * yt + gap2 + gap3) + topBox) - 16,
								LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "000-0000 0002");

						// 地址与电话之间的竖线
						tsc.addBar(xLineL - 10 - 40 - 40, (int) ((5.5 * yt + gap2 + gap3) + topBox), 4,
								(int) (1.3 * yt) - 32);

						// sendcommand takes a byte array, so the command Vector is converted
						// first.
						byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
						printerUtils.sendcommand(bs);
						// This ends the label, so one label is printed per list entry.
						printerUtils.printlabel(1, 1);// 打印标签、、、就是结束打印命令标签
					}
					// The port is closed only after all labels are sent. It is not reached when
					// openport fails.
					printerUtils.closeport();
				}
			}
		}).start();
	}

	/**
	 * The no-arg Handler binds to the looper of the thread that creates this object, so that
	 * thread must have one. Posts made from the worker thread run there.
	 */
	private Handler handler = new Handler();
	private Context mContext;
	boolean isFirst;

	/**
	 * This uses the same layout as sendLabel_10_8_RW1, but every y is 96 dots lower, printing runs
	 * BACKWARD, and the origin x is 10 instead of 20.
	 */
	public void sendLabel_10_8_RWSY(final int allNums, final int printId, final GpService mGpService, PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {
		this.isFirst = isFirst;
		LabelCommand tsc = new LabelCommand();

		printInfoModle.time = MyTimeUtils.getTime1();
		tsc.addSize(10 * _width, 10 * _height);// 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); // 设置打印方向
		// Turns on the printer's status response for this job.
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		tsc.addReference(10, 0);// 设置原点坐标
		tsc.addTear(EscCommand.ENABLE.ON);

		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}

		tsc.addCls();

		String chainname = printInfoModle.chainname;
		int Width = 80 * _width - 10;// 纸的宽度
		int hight = 80 * _height - 10;// 纸的高度
		int yt = hight / 8;// 每行高度
		int xLineLR = Width - 24;// 画线线段：标签右边位置
		int xLineL = xLineLR - 172;// 画线线段：标签左边位置，2
		String sureCustomName = "";
		if (!StringUtil.isEmpty(printInfoModle.customername)) {
			sureCustomName = printInfoModle.customername;
		}
		if (!StringUtil.isEmpty(printInfoModle.keName)) {
			sureCustomName = printInfoModle.keName;
		}
		String sureCustPhone = printInfoModle.tel;
		String fare = printInfoModle.wuLiuName;
		String operator = StringUtil.addblankinmiddle(StringUtil.parseEmpty(AppContext.getInstance().getUserBean().username)) + " " + MyTimeUtils.getTime1();
		String sureDocNo = printInfoModle.docno;
		String sureXiangHao = printInfoModle.xiangHao;
		String sureXiangSum = allNums + "";

		int gap = 0;
		int topBox = 0;
		int wangdianH = 20;// 网点高度
		int topHuSt = 4;// 粗横线高度
		int gap2 = 20;// 间隙2
		int gap3 = 2;// 间隙3
		int gap4 = 8;// 间隙4
		int xRight = 138;// 右侧内容起始x
		float barRight = Width - 130.0F;// 右侧横线长度基准

		int xHmargin = 0; // 箱号x轴调整
		if (sureXiangHao.length() >= 3) {
			xHmargin = -60;
		} else if (sureXiangHao.length() >= 2) {
			xHmargin = -15;
		}

		int xSumMargin = 0; // 共x箱x轴调整
		if (sureXiangSum.length() >= 3) {
			xSumMargin = -24;
		}

		if (sureCustomName.length() > 25) {
			sureCustomName = sureCustomName.substring(0, 25);
		}
		/** 画框 */
		tsc.addBox(0, 15 + 96, Width - 5 - 20, (int) (hight - 0.5 * yt) + topBox + 96 - 40 - 16, 4);
		tsc.addText(10 + 0, 30 + 96,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "" + sureCustomName);
		tsc.addText(10 + gap, yt + gap2 + topBox + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, sureCustPhone);
		/** 横郭线 */
		tsc.addBar(10, (int) ((1.65 * yt + gap2 + topHuSt) + 0) + 96, Width - 12 - 20, 4);
		tsc.addText(10 + 8, (int) ((2.1 * yt + gap2 + gap4) + topBox) + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货运公司");
		tsc.addText(xRight, (int) ((1.8 * yt + gap2 + gap4) + topBox) + 96 + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, fare);
		/** 横实线 */
		tsc.addBar(xRight, (int) ((2.5 * yt + gap2 + gap4) + topBox) + 96 + 20, (int) (barRight - 12.0F) - 20, 4);
		tsc.addText(10 + 8, (int) ((3.1 * yt + gap2 + gap3) + topBox) + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "打包人");
		tsc.addText(xRight, (int) ((2.8 * yt + gap2 + gap3) + topBox) + 96 + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, operator);

		tsc.addText(xRight, ((int) ((3.1 * yt + gap2 + gap3) + topBox) + 96) + wangdianH, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "");

		/** 横实线 */
		tsc.addBar(xRight, ((int) ((3.5 * yt + gap2 + gap3) + topBox) + 96) + wangdianH, (int) (barRight - 213.0F - 6.0F) - 40, 4);
		/** 条形码 */
		tsc.add1DBarcode(20, (int) ((4 * yt + topBox + gap2) + gap3) + 96, LabelCommand.BARCODETYPE.CODE128, yt, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, sureDocNo);
		tsc.addBox(xLineL - 40, (int) ((3.3 * yt + gap2 + gap3)) + topBox + 96, xLineLR - 40 + 12, 5 * yt + 10 + 10 + topBox + 96, 4);
		tsc.addText(xLineL + 73 - 40 + xHmargin, (int) ((3.5 * yt + gap2 + gap3) + topBox) + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, sureXiangHao);
		tsc.addText(xLineL + 10 - 40, (int) ((4.6 * yt + gap2 + gap3)) + 96,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "共   箱");
		tsc.addText(xLineL + 73 - 40 + xSumMargin, (int) ((4.4 * yt + gap2 + gap3)) + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, sureXiangSum);
		/** 发货地址 */
		tsc.addText(10, ((int) ((5.5 * yt + gap2 + gap3) + topBox) - 16) + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "乙城配件商行");
		/** 发货地址 */
		tsc.addText(10, ((int) ((6.3 * yt + gap2 + gap3) + topBox) - 16) + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "主营本田日产全车系配件");
		/** 电话 */
		tsc.addText(xLineL + 2 - 40 - 40, ((int) ((5.7 * yt + gap2 + gap3) + topBox) - 16) + 96, LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "本田 000-00000003");

		tsc.addText(xLineL + 2 - 40 - 40, (int) ((6.3 * yt + gap2 + gap3) + topBox) - 16 + 96, LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "日产 000-00000004");

		// 地址与电话之间的竖线
		tsc.addBar(xLineL - 10 - 40 - 40, (int) ((5.5 * yt + gap2 + gap3) + topBox) + 96, 4, (int) (1.3 * yt) - 32);

		// One set, one copy.
		tsc.addPrint(1, 1);
		// The drawer pulse command is queued after the print command, so it follows the label.
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand();

		// 发送数据
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			// If no connection exists at this index, the label is dropped without any message.
			return;
		}
		// The whole command is sent at once for this single label.
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

	}


}
