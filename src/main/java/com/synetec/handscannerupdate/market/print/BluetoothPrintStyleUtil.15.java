package com.synetec.handscannerupdate.market.print;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Base64;
import android.widget.Toast;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

/**
 * Builds one fixed-layout TSC shipping label and sends it either through the GpService binding or
 * over a network port. Both overloads draw the same layout, so a layout change must be made in
 * both.
 */
public class BluetoothPrintStyleUtil {

	private Context mContext;
	private Handler handler = new Handler();
	boolean isFirst;

	public void sendLabel_10_8_YC(int allNums, int bestjx, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
		this.isFirst = isFirst;
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tscCmd = new LabelCommand();// 创建tsc打印机脚本
		tscCmd.addSize(_width * 10, _height * 10);// 标签宽度、高度 单位 mm
		tscCmd.addGap(1);// define the gap 间隔 1单位mm.
		tscCmd.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 旋转方向
		tscCmd.addReference(10, 0); // 打印机走纸或标签纸参考点值
		// Homing feeds the paper back to the reference point, so it is only emitted when the
		// caller marks this as the first label of a run.
		if (this.isFirst) {
			tscCmd.addHome();// 打印机开机走纸或标签纸回到参考点
			this.isFirst = false;
		}
		tscCmd.addCls();// 清除打印缓冲区
		String chainname = printInfoModle.chainname;
		// Size is given as _width*10 mm, and limit uses _width*80, so the layout assumes 8 dots
		// per mm. For example, _width=10 gives a 100 mm label, limit=790, a box right edge at 780
		// and the piece-count text at x=670.
		int limit = _width * 80 - 10;
		int limit_h = _height * 80 - 10;
		String diz = "银川—" + printInfoModle.adress;
		String lie = "共 " + allNums + " 件";
		String pass = "";
		if (!StringUtil.isEmpty(printInfoModle.customername)) {
			pass += "收货人：" + printInfoModle.customername;
		}
		// This is an assignment, not an append, so keName wins over customername. If both are
		// empty, an empty receiver line is printed.
		if (!StringUtil.isEmpty(printInfoModle.keName)) {
			pass = "收货人：" + printInfoModle.keName;
		}
		String dsc = "代收：" + printInfoModle.behalfamt;
		String dz = "货运部：" + printInfoModle.wuLiuName;
		String fs = "送货方式：" + printInfoModle.deliver_typename;
		String addr = "5550101";
		String pqr = printInfoModle.docno;
		String day = "打包员：" + AppContext.getInstance().getUserBean().username + " " + MyTimeUtils.getTime1SS();
		// Rows are split by full-width bars at y=104, 208, 312 and 520. The short vertical bars
		// set off the count cell and the right column, so moving a bar means moving the texts
		// beside it.
		tscCmd.addBox(0, 10, limit - 10, limit_h - 10, 6);
		tscCmd.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, diz);
		tscCmd.addText(limit - 120, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, lie);// 件数
		tscCmd.addBar(0, 104, limit - 10, 3);
		tscCmd.addBar(limit - 160, 10, 3, 96);
		tscCmd.addBar(limit - 360, 104, 3, 208);
		tscCmd.addBar(280, 520, 3, 96);
		tscCmd.addText(24, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, pass);// 收货人
		tscCmd.addText(limit - 320, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, dsc);// 代收金额
		tscCmd.addBar(0, 208, limit - 10, 3);
		tscCmd.addText(24, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, dz);// 货运部
		tscCmd.addText(limit - 320, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, fs);// 送货方式
		tscCmd.addBar(0, 312, limit - 10, 3);
		tscCmd.addText(24, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
				"示例货运：0000-5550102");// 电话
		tscCmd.addText(limit - 320, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
				"5550 100    " + addr);// 电话
		tscCmd.addText(24, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
				"地址:示例市示例路100号示例物流园1幢1号");// 地址
		tscCmd.addBar(0, 520, limit - 10, 3);
		// The barcode carries docno as CODE128, 50 dots high, with no human-readable line.
		tscCmd.add1DBarcode(24, 554, LabelCommand.BARCODETYPE.CODE128, 50, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, pqr);// 打印1维码
		tscCmd.addText(limit - 480, 554, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, day);// 打包员
		tscCmd.addPrint(1, 1);// 打印标签
		tscCmd.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		// The AIDL call takes the command as a string, so the raw bytes are Base64-encoded first.
		String labelNums1 = Base64.encodeToString(GpUtils.ByteTo_byte(tscCmd.getCommand()), Base64.DEFAULT);
		try {
			int rel = mGpService.sendLabelCommand(bestjx, labelNums1);
			// rel is used as an ordinal of ERROR_CODE. Only RemoteException is caught here.
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
			if (r != GpCom.ERROR_CODE.SUCCESS) {
				Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同一标签通过网络打印机打印
	 */
	public void sendLabel_10_8_YC(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y,
			boolean isFirst) {
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		// All socket work runs off the caller's thread, so this method returns before anything is
		// printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Checked first because Integer.valueOf below would throw NumberFormatException on
				// a non-numeric port.
				if (!StringUtil.isMatches(printerBean.port)) {

					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}

				if (!(printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port)))) {
					// handler was created by the thread that built this object, so the toast runs
					// there rather than on the worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				} else {
					printInfoModle.time = MyTimeUtils.getTime1();
					LabelCommand tscCmd = new LabelCommand();// 创建tsc打印机脚本
					tscCmd.addSize(_width * 10, _height * 10);// 标签宽度、高度 单位 mm
					tscCmd.addGap(1);// define the gap 间隔 1单位mm.
					tscCmd.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 旋转方向
					tscCmd.addReference(10, 0); // 打印机走纸或标签纸参考点值
					// The outer field is read inside the thread, so it holds whatever the latest
					// call stored.
					if (BluetoothPrintStyleUtil.this.isFirst) {
						tscCmd.addHome();// 打印机开机走纸或标签纸回到参考点
						BluetoothPrintStyleUtil.this.isFirst = false;
					}
					tscCmd.addCls();// 清除打印缓冲区
					String chainname = printInfoModle.chainname;
					int limit = _width * 80 - 10;
					int limit_h = _height * 80 - 10;
					String diz = "银川—" + printInfoModle.adress;
					String lie = "共 " + allNums + " 件";
					String pass = "";
					if (!StringUtil.isEmpty(printInfoModle.customername)) {
						pass += "收货人：" + printInfoModle.customername;
					}
					if (!StringUtil.isEmpty(printInfoModle.keName)) {
						pass = "收货人：" + printInfoModle.keName;
					}
					String dsc = "代收：" + printInfoModle.behalfamt;
					String dz = "货运部：" + printInfoModle.wuLiuName;
					String fs = "送货方式：" + printInfoModle.deliver_typename;
					String addr = "5550101";
					String pqr = printInfoModle.docno;
					String day = "打包员：" + AppContext.getInstance().getUserBean().username + " " + MyTimeUtils.getTime1SS();
					tscCmd.addBox(0, 10, limit - 10, limit_h - 10, 6);
					tscCmd.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, diz);
					tscCmd.addText(limit - 120, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, lie);// 件数
					tscCmd.addBar(0, 104, limit - 10, 3);
					tscCmd.addBar(limit - 160, 10, 3, 96);
					tscCmd.addBar(limit - 360, 104, 3, 208);
					tscCmd.addBar(280, 520, 3, 96);
					tscCmd.addText(24, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, pass);// 收货人
					tscCmd.addText(limit - 320, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, dsc);// 代收金额
					tscCmd.addBar(0, 208, limit - 10, 3);
					tscCmd.addText(24, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, dz);// 货运部
					tscCmd.addText(limit - 320, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, fs);// 送货方式
					tscCmd.addBar(0, 312, limit - 10, 3);
					tscCmd.addText(24, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "示例货运：0000-5550102");// 电话
					tscCmd.addText(limit - 320, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "5550 100    " + addr);// 电话
					tscCmd.addText(24, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "地址:示例市示例路100号示例物流园1幢1号");// 地址
					tscCmd.addBar(0, 520, limit - 10, 3);
					tscCmd.add1DBarcode(24, 554, LabelCommand.BARCODETYPE.CODE128, 50, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60,
							pqr);// 打印1维码
					tscCmd.addText(limit - 480, 554, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, day);// 打包员

					// No addPrint is added to this script. Printing is triggered separately by
					// printlabel after the drawing commands are sent.
					byte[] buff = GpUtils.ByteTo_byte(tscCmd.getCommand());
					printerUtils.sendcommand(buff);
					printerUtils.printlabel(1, 1);
					// The port is closed after every label, so each call opens its own connection.
					printerUtils.closeport();
				}
			}
		}).start();
	}

}
