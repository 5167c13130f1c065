package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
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
 * Builds label printer commands for two label layouts. One sends over WiFi in a background thread,
 * the other sends over an existing Bluetooth connection.
 */
public class BluetoothPrintStyleUpdate2Util {

	private Context mContext;
	private Handler handler = new Handler();
	boolean isFirst;

	/**
	 * 通过WiFi打印机逐条打印装箱标签
	 */
	public void sendLabel_10_10_1_JHZC_X(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps,
										 final int _width, final int _height, final int y, boolean isFirst) {
		// The flag is copied into the field so the worker thread can clear it after sending the
		// home command.
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		//在子线程中执行耗时操作
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The port must be all digits before Integer.valueOf parses it. Otherwise the
				// parse would throw on the worker thread.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				//openport连接成功返回true
				boolean openportCheck = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
				if (!openportCheck) {
					// The failure toast is posted to the handler, so it runs on the thread that
					// created this object.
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
				// This goes through the outer instance because the method parameter isFirst
				// shadows the field. The home command is sent at most once per call, ahead of all
				// labels, and the flag is then cleared on the worker thread.
				if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
					tsc.addHome();
					BluetoothPrintStyleUpdate2Util.this.isFirst = false;
				}
				for (int i = 0; i < infoModleTemps.size(); i++) {
					tsc.addCls();
					PrintInfoModle printInfoModle = infoModleTemps.get(i);
					// This writes the print time back into the caller's model objects.
					printInfoModle.time = MyTimeUtils.getTime1();
					String chainname = printInfoModle.chainname;
					//外框宽高
					int wholeWidth = _width * 80 - 10;
					// The frame is 80 units per unit of size, minus 10 so it stays inside the
					// label. For example, _width 10 gives a frame width of 790.
					int wholeHeight = _height * 80 - 10;
					String receivemobile = printInfoModle.receivemobile;//电话
					String value = printInfoModle.receiver;//收货人
					String wuLiuName = printInfoModle.wuLiuName;//物流公司
					String wuLiuPhone = printInfoModle.wuLiuPhone;//物流电话
					String boxs = "箱数：" + allNums;//箱数

					String time = MyTimeUtils.getTime1SS();//发货时间
					String optnam = AppContext.getInstance().getUserBean().username;//打包人姓名

					tsc.addBox(0, 10, wholeWidth, wholeHeight, 4);//外框
					tsc.addBar(0, 346, wholeWidth, 4);//水平线一
					tsc.addBar(0, 506, wholeWidth, 4);//水平线二
					tsc.addBar(80, 10, 4, 336);//竖线一

					String time1 = "示例商户甲";
					// The title width is the count times 3 times 8, and the title is centred in
					// the area right of the vertical line at x 80. With wholeWidth 790 and a count
					// of 5, length1 is 120 and x is (790-80-120)/2 = 295.
					int length1 = getChinaLength(time1) * 3 * 8;
					tsc.addText((wholeWidth - 80 - length1) / 2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time1);//标题

					tsc.addText(88, 102, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话:");
					tsc.addText(152, 102, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receivemobile);
					tsc.addText(88, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收件人:");
					tsc.addText(168, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, value);
					tsc.addText(88, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流公司:");
					tsc.addText(200, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);
					tsc.addText(88, 290, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流电话:");
					tsc.addText(200, 290, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuPhone);

					tsc.addText(16, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "接");
					tsc.addText(16, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "货");
					tsc.addText(16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "人");

					tsc.addText(176, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "电话(微信):");
					String phoneContact1 = "13000000001";
					String phoneContact2 = "13000000002";
					String phoneContact3 = "13000000003";
					tsc.addText(176, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, phoneContact1);
					tsc.addText(176, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, phoneContact2);
					tsc.addText(176, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, phoneContact3);
					// 箱数

					tsc.addText(560, 442, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, boxs);
					tsc.addText(16, 522, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货时间:");
					tsc.addText(128, 522, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time);

					tsc.addText(16, 578, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "打包人:");
					tsc.addText(96, 578, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, optnam);

					tsc.addText(16, 658, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "专业批发:北汽新能源全系,麦格纳极狐阿尔法全");
					tsc.addText(16, 730, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "车零配件。全国批发,诚信经营!");
					// The image is decoded again for every label in the loop.
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.wx_jhzc, null);//图片
					tsc.addBitmapByMethod(16, 368, LabelCommand.BITMAP_MODE.OVERWRITE, 120, b);

					byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
					printerUtils.sendcommand(bs);
					// Each label's commands are sent first, then one copy is printed.
					printerUtils.printlabel(1, 1);
				}
				// The port is closed only after every label has been sent. The early returns above
				// happen before any port was opened.
				printerUtils.closeport();
			}
		}).start();
	}

	/**
	 * 通过蓝牙连接打印物流标签
	 */
	public void sendLabel_10_10_1_XTS(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle,
									  final int _width, final int _height, final int y, boolean isFirst) {
		// Each call resets the flag from its argument, so the home command runs on every call made
		// with isFirst true.
		this.isFirst = isFirst;
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		// This asks the printer to answer with its status.
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		tsc.addReference(10, 0);// 设置原点坐标
		tsc.addTear(EscCommand.ENABLE.ON);
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}

		tsc.addCls();
		String chainname = printInfoModle.chainname;

		//外框宽度
		int wholeWidth = _width * 80 - 10;
		String receivemobile = printInfoModle.receivemobile;//电话
		String proceeds = "代收款:" + printInfoModle.behalfamt;//代收款
		String xiangHao = "第" + printInfoModle.xiangHao + "箱,共" + allNums + "箱";//箱号
		String wuLiuName = "物流公司:" + printInfoModle.wuLiuName;//物流公司
		String waybillNum = printInfoModle.refbillcodes;//物流单号
		String remarks = "备注：" + printInfoModle.docRemarks;//备注
		String deliver = "发货时间:" + MyTimeUtils.getTime1();
		String customername = "";
		// When keName is set it overrides customername. If both are empty the field prints blank.
		if (!StringUtil.isEmpty(printInfoModle.customername)) {
			customername = printInfoModle.customername;
		}
		if (!StringUtil.isEmpty(printInfoModle.keName)) {
			customername = printInfoModle.keName;
		}
		String remarks1 = remarks;
		String remarks2 = "";
		int remarks_length = 40;
		// getCharLengthOnlyTwo may return null, and then the whole remark stays on the first line.
		// Only its first two pieces are printed and any further pieces are dropped.
		ArrayList<String> remarks_ArryList = getCharLengthOnlyTwo(remarks, remarks_length);
		if (remarks_ArryList != null) {
			for (int i = 0; i < remarks_ArryList.size(); i++) {
				if (i == 0) {
					remarks1 = remarks_ArryList.get(i);
				} else if (i == 1) {
					remarks2 = remarks_ArryList.get(i);
				}
			}
		}
		String waybillNum1 = waybillNum;
		String waybillNum2 = "";
		int length = 40;
		// This is the same two-line split as for the remark. The first piece is also what the QR
		// code encodes, so a waybill number that is split is not fully in the code.
		ArrayList<String> Pager_ArryList = getCharLengthOnlyTwo(waybillNum, length);
		if (Pager_ArryList != null) {
			for (int i = 0; i < Pager_ArryList.size(); i++) {
				if (i == 0) {
					waybillNum1 = Pager_ArryList.get(i);
				} else if (i == 1) {
					waybillNum2 = Pager_ArryList.get(i);
				}
			}
		}

		// The frame height is fixed at 414. The four horizontal rules sit at 90, 170, 250 and 330,
		// which gives 80 units per row.
		tsc.addBox(10, 10, wholeWidth, 414, 4);//外框
		tsc.addBar(10, 90, wholeWidth, 4);//水平第一线
		tsc.addBar(10, 90 + 80, wholeWidth, 4);//水平第二线
		tsc.addBar(10, 90 + 80 * 2, wholeWidth, 4);//水平第三线
		tsc.addBar(10, 90 + 80 * 3, wholeWidth, 4);//水平第四线
		// This vertical line at x 114 spans only the customer and phone rows, from 90 to 250.
		tsc.addBar(10 + 104, 90, 4, 80 * 2);//竖线
		// This splits the 250 to 330 row between the collection amount and the box number.
		tsc.addBar(298, 250, 4, 80);//竖线

		String time1 = "示例商户乙";
		// Here the title uses double width, hence the factor 6 instead of 3. With a count of 5 and
		// wholeWidth 790, length1 is 240 and x is 275.
		int length1 = getChinaLength(time1) * 6 * 8;
		tsc.addText((wholeWidth - length1) / 2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, time1);//标题

		tsc.addText(18, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "收货");
		tsc.addText(18, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "客户");
		tsc.addText(122, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);
		tsc.addText(18, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "收货");
		tsc.addText(18, 218, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "电话");
		tsc.addText(122, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receivemobile);
		tsc.addText(18, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, proceeds);
		tsc.addText(330, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHao);
		tsc.addText(18, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);


		tsc.addText(10, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, deliver);
		//单号过长时分两行打印
		if (!StringUtil.isEmpty(waybillNum2)) {
			tsc.addText(10, 482, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, waybillNum1);
			tsc.addText(10, 482 + 56, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, waybillNum2);
		} else {
			tsc.addText(10, 482, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, waybillNum1);
		}
		tsc.addText(10, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注意:提货时请当场验货，谢谢合作!");
		tsc.addText(10, 642, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货电话:130 0000 0004");
		tsc.addText(10, 690, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, remarks1);
		tsc.addText(10, 690 + 56, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, remarks2);

		// The QR code holds only waybillNum1, which is the first piece when the waybill number was
		// split.
		tsc.addQRCode(10 + 510, 424, LabelCommand.EEC.LEVEL_L, 7, LabelCommand.ROTATION.ROTATION_0, waybillNum1);

		tsc.addPrint(1, 1);// 打印标签
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

		Vector<Byte> command = tsc.getCommand();

		// The connection is picked by PrintDeviceUpdateActivity.id. If no manager exists at that
		// index, the built command is discarded without any message.
		DeviceConnFactoryManager mDeviceConnFactoryManager = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id];
		if (mDeviceConnFactoryManager == null) {
			return;
		}
		mDeviceConnFactoryManager.sendDataImmediately(command);
	}

}
