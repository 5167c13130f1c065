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

public class BluetoothPrintStyleUpdateUtil {
	
	boolean isFirst;
	private Handler handler = new Handler();
	private Context mContext;
	
	/**
	 * 通过WiFi打印机打印8*6物流标签
	 * @param allNums 总件数
	 * @param printerBean 打印机信息
	 * @param infoModleTemps 要打印的标签数据
	 * @param _width
	 * @param _height
	 * @param isFirst 是否第一个发货单
	 */
	public void sendLabel_8_6_LD_1(final int allNums,final PrinterBean printerBean,
			final ArrayList<PrintInfoModle> infoModleTemps,
			final int _width, final int _height,final int y, boolean isFirst) {
		// The worker thread reads this field rather than the parameter, so the home command goes
		// into only one label buffer per run, before the loop.
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils=new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Checked before Integer.valueOf below, which would throw NumberFormatException on
				// a port with non-digit characters.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				if (printerUtils.openport(printerBean.ip,Integer.valueOf(printerBean.port))) {

					LabelCommand tsc = new LabelCommand();
					// 设置标签尺寸，按照实际尺寸设置
					tsc.addSize(_width*10, _height*10);
					// 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addGap(1);
					// 设置打印方向
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
					// 设置原点坐标
					tsc.addReference(10, 0);

					// The home command is added once, ahead of the loop, and the flag is cleared
					// so a later read of the field does not add it again.
					if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
						tsc.addHome();
						BluetoothPrintStyleUpdateUtil.this.isFirst = false;
					}

					for (int i=0;i<infoModleTemps.size();i++) {
						// 清除打印缓冲区
						tsc.addCls();
						
						PrintInfoModle printInfoModle = infoModleTemps.get(i);
						
						printInfoModle.time = MyTimeUtils.getTime1();
						
						String theString1 = printInfoModle.chainname;
						// Right-hand x in dots. addSize takes _width*10, so _width is in tens of
						// millimetres; at 80 dots per unit, _width 8 gives 630.
						int x0 = _width*80-10;
						String text = printInfoModle.customerpackagerownumber;
						String text0 = AppContext.getInstance().getUserBean().username;
						String text2 = "";
						if (!StringUtil.isEmpty(printInfoModle.customername)) {
							text2 = printInfoModle.customername;
						}
						// When both names are present, keName overrides customername.
						if (!StringUtil.isEmpty(printInfoModle.keName)) {
							text2 = printInfoModle.keName;
						}
						String text1 = printInfoModle.tel;
						// Only the first 12 characters of the phone fit beside the label text; tel
						// must be non-null here.
						if (printInfoModle.tel.length()>12) text1 = printInfoModle.tel.substring(0, 12);
						String text_1 = printInfoModle.wuLiuName;

						String text_2 = "共"+allNums+"件";
						String text_3 = printInfoModle.behalfamt;
						// The sender line depends only on whether the user's chainid equals this
						// literal.
						String text_4 = StringUtil.isSame(AppContext.getInstance().getUserBean().chainid,"58944")?
								"示例商行甲":"示例商行乙 10000000";

						// 绘制收件人
						// 第一行
						tsc.addText(8,1*40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,"收 货:");
						
						tsc.addText(80,1*40-16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, text2);
						tsc.addText(x0-80, 1*40-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, text);

						// 绘制电话
						// 第二行
						tsc.addText(8,3*40-8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,"电 话:");
						tsc.addText(80,3*40-8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, text1);
						// 操作员
						tsc.addText(x0-160, 3*40-16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, text0);

						// 第三行
						tsc.addText(8, 5*40-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物 流:");
						tsc.addText(80, 5*40-32, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, text_1);

						// 第四行
						tsc.addText(8,7*40-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "件 数:");
						tsc.addText(80,7*40-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, text_2);
						tsc.addText(272,7*40-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代 收:");
						tsc.addText(352,7*40-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, text_3);
						tsc.addText(8,9*40-32, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货人:");
						tsc.addText(96,9*40-32, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_2, text_4);

						// 绘制二维码
						x0 -= 150;
						// x0 was reduced by 150 just above, so with _width 8 the QR code starts at
						// 630-150-10 = 470.
						tsc.addQRCode(x0-10, 4*40, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0,
						"https://r.label-host.example?a=xb&xid="+AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+printInfoModle.packageid+"&c="+printInfoModle.docno);

						// Each label is sent and printed inside the loop, so one call prints
						// infoModleTemps.size() labels, each showing the same allNums.
						byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
						printerUtils.sendcommand(bytes);
						printerUtils.printlabel(1, 1);
					}
					// Runs only after every label in the list has been sent.
					printerUtils.closeport();
				}else {
					// Posted through the handler so the toast is shown from the thread that
					// created it, not the worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				}

			}
		}).start();
	}

	/**
	 * 10*8标签
	 * @param allNums 总箱数
	 * @param printInfoModle
	 * @param _width
	 * @param _height
	 * @param isFirst 是否第一个发货单
	 */
	public void sendLabel_10_8_RZ_JL(int allNums, int printId, GpService mGpService,
								  PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {
		// This method has no thread, so the flag is read and cleared synchronously.
		this.isFirst = isFirst;
		printInfoModle.time = MyTimeUtils.getTime1();

		LabelCommand tsc = new LabelCommand();
		// 设置标签尺寸，按照实际尺寸设置
		tsc.addSize(_width*10, _height*10);
		// 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addGap(1);
		// 设置打印方向
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
		// 查询打印机状态
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		// 设置原点坐标
		tsc.addReference(10, 0);
		// 撕纸模式开启
		tsc.addTear(EscCommand.ENABLE.ON);

		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}

			// 清除打印缓冲区
			tsc.addCls();

			String theString1 = printInfoModle.chainname;
			// Right and bottom edges in dots; with _width 10 and _height 8 these are 790 and 630.
			int x0 = _width*80-10;
			int y0 = _height*80-10;
			String text0 = "箱号："+printInfoModle.docno;
			String text1 = "代收："+printInfoModle.behalfamt;
			String text2 = printInfoModle.tel;
			String text_0 = "第"+printInfoModle.xiangHao+"箱";
			String text_01 = "（共"+allNums+"箱）";
			String text3 = printInfoModle.wuLiuName;
			String text_3 = "物流电话："+printInfoModle.wuLiuPhone;
			String text_4 = "打包员："+AppContext.getInstance().getUserBean().username;
			String text6 = "";
			if (!StringUtil.isEmpty(printInfoModle.customername)) {
				text6 = printInfoModle.customername;
			}
			String text4 = "";
			if (!StringUtil.isEmpty(printInfoModle.keName)) {
				text4 = printInfoModle.keName;
			}
			// keName takes precedence, and customername is used only when keName is empty.
			if(StringUtil.isEmpty(text4)) text4 = text6;

			tsc.addText(32,1*80-46, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, theString1);

			tsc.addText(32, 1*80+26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "江铃 江西五十铃 江铃福特");
			// 居中显示
			tsc.addText((x0-getChinaLength("江铃驰铃 庆铃"+"")*5*8)/2, 2*80-6, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "江铃驰铃 庆铃"+"");
			// 第二行
			tsc.addBox(10, 230-28,x0-10, y0-112, 4);// 整体外面的框
			// Left column divider from y 202 down to 202+(y0-314) = y0-112, the bottom edge of the
			// outer box.
			tsc.addBar(66, 230-28, 4, y0-112-202);
			int X_hb = 0;
			int Y_hb = 210;
			tsc.addText(74, Y_hb+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, text4);
			// Starts at the divider (x 66) and runs x0-76 dots to x0-10, the right edge of the
			// box; e.g. 66+714 = 780.
			tsc.addBar(66, 266, x0-20-56, 4);
			
			// Right-column divider, 128 dots tall, spanning the two receiver rows from y 266 to
			// 394.
			tsc.addBar(x0-10-400, 266, 4,8* 16);

			// 代收
			tsc.addText(x0-10-400+8, Y_hb+64+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, text1);
			tsc.addText(x0-10-400+8, Y_hb+128+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, text_0);
			tsc.addText(x0-10-400+8+40, Y_hb+128+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, text_01);
			tsc.addText(74, Y_hb+64+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, text0);
			tsc.addBar(66, 330, x0-20-56, 4);

			// 手机号
			tsc.addText(74, Y_hb+128+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, text2);

			tsc.addText(X_hb+26, Y_hb, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "接");
			tsc.addText(X_hb+26, Y_hb+64, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货");
			tsc.addText(X_hb+26, Y_hb+128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "人");

			// 第三行
			tsc.addBar(10, 394,
					x0-20, 4);


			tsc.addText(X_hb+26, 394+8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "要");
			tsc.addText(X_hb+26, 394+72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "求");

			// 物流
			tsc.addText(74, 394+8+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, text3);
			tsc.addBar(66, 458, x0-20-56, 4);

			// 联系电话
			tsc.addText(74, 458+8+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例汽配电话：13800000000 1000000");
			
			// Same x as the upper divider, but only 64 dots tall, covering the logistics row from
			// 394 to 458.
			tsc.addBar(x0-10-400, 394, 4,4* 16);
			
			// 物流电话
			tsc.addText(x0-10-400+8, 394+8+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, text_3);

			// 打包员
			tsc.addText(10+24, 522+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, text_4);

			// 条形码
			tsc.add1DBarcode(x0-14-410, 530, LabelCommand.BARCODETYPE.CODE128,48, LabelCommand.READABEL.DISABLE,
					LabelCommand.ROTATION.ROTATION_0, 2, 4, printInfoModle.docno);

			// 注意
			tsc.addText(194, 578+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");
			// 打印标签
			tsc.addPrint(1,1);
			// Appended after the print command, so it is sent in the same buffer after the label
			// is printed.
			tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

			Vector<Byte> datas = tsc.getCommand(); //发送数据
			// With no connection at this index, nothing is sent and the caller gets no signal.
			if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) return;
			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

	}
}
