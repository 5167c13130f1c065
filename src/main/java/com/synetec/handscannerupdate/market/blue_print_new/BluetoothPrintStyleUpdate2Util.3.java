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
 * Builds the 8 x 12 rotated shipping-label layout with LabelCommand and sends it to a printer,
 * either through the shared device connection or over a network port. The Handler is created with
 * the object, so the object must be built on a thread that has a Looper, or construction throws.
 */
public class BluetoothPrintStyleUpdate2Util {

	private Context mContext;
	boolean isFirst;
	private Handler handler = new Handler();




	/**
	 * Builds one label and sends it to the connection at PrintDeviceUpdateActivity.id. If that
	 * slot is null, the label is built and then dropped without any message.
	 */
	public void sendLabel_8_12_ZWZP_XY(int allNums, int printId, GpService mGpService,
									   PrintInfoModle printInfoModle, int _width, int _height, int y,
									   boolean isFirst) {

		// The field is overwritten on every call, so the caller's flag alone decides whether
		// addHome is sent.
		this.isFirst = isFirst;

		// This sets the time on the caller's object as a side effect. The label itself never
		// prints it.
		printInfoModle.time = MyTimeUtils.getTime1();

		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		tsc.addReference(10, 0);// 设置原点坐标
		tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

		// addHome has to come before addCls so the home feed happens before the buffer is cleared
		// for drawing.
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();// 清除打印缓冲区


		String chainname = printInfoModle.chainname;
		// Dot limits come from the label size. With _width 8 and _height 12, maxWidth is 630 and
		// maxHeight is 950.
		int maxWidth = _width * 80 - 10;
		int maxHeight = _height * 80 - 10;
		String tel = "收货电话："+printInfoModle.tel;
		String adress = "收货地址："+printInfoModle.adress;
		String xiangHao = "第 "+ printInfoModle.xiangHao + " 箱";
		String allXiang = "共 "+ allNums + " 箱";
		String keName = "";
		// When both names are set, keName wins over customername. When neither is set, the line
		// prints empty.
		if (!StringUtil.isEmpty(printInfoModle.customername)) {
			keName ="收货单位："+ printInfoModle.customername;
		}
		if (!StringUtil.isEmpty(printInfoModle.keName)) {
			keName ="收货单位："+ printInfoModle.keName;
		}
		// 过长的文字拆成两行
		ArrayList<String> mCharLengthTwo = getCharLengthTwoZWZP(keName, 32, 22);
		String keName2 = "";
		// A null result leaves the full text on one line. Only the first two parts are used, and
		// any further parts are dropped.
		if (mCharLengthTwo != null) {

			for (int i = 0; i < mCharLengthTwo.size(); i++) {
				if (i == 0) {
					keName = mCharLengthTwo.get(i);

				} else if (i == 1) {
					keName2 = mCharLengthTwo.get(i);
				}
			}
		}

		ArrayList<String> mCharLengthTwoP = getCharLengthTwo(tel, 36);
		String mTel2 = "";
		if (mCharLengthTwoP != null) {

			for (int i = 0; i < mCharLengthTwoP.size(); i++) {
				if (i == 0) {
					tel = mCharLengthTwoP.get(i);
				} else if (i == 1) {
					mTel2 = mCharLengthTwoP.get(i);
				}
			}
		}
		ArrayList<String> mCharLengthTwoA = getCharLengthTwo(adress, 36);
		String mAdress2 = "";
		if (mCharLengthTwoA != null) {

			for (int i = 0; i < mCharLengthTwoA.size(); i++) {
				if (i == 0) {
					adress = mCharLengthTwoA.get(i);
				} else if (i == 1) {
					mAdress2 = mCharLengthTwoA.get(i);
				}
			}
		}


		tsc.addBox(10, 30,
				maxWidth - 10, maxHeight - 10,
				4);

		tsc.addBox(10, 30,
				128, 152,
				4);

		// Text is rotated 270 degrees, so x picks the column and y is where the line starts. Each
		// second line starts at maxHeight-264, 240 dots further along than the first line, and 48
		// dots across.
		tsc.addText(24, maxHeight -24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
				keName);

		if (!StringUtil.isEmpty(keName2)) {
			tsc.addText(72, maxHeight -264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					keName2);
		}

		tsc.addText(136, maxHeight - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
				tel);

		if (!StringUtil.isEmpty(mTel2)) {
			tsc.addText(184, maxHeight -264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					mTel2);
		}
		tsc.addText(232, maxHeight - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
				adress);
		tsc.addText(304, maxHeight -24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
				mAdress2);


		tsc.addText(384, maxHeight - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
				"示例商行");

		tsc.addText(448, maxHeight - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
				"服务热线：0000-5550100  5550101  5550102");

		tsc.addText(488, maxHeight - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
				"地址：示例路1号");



		tsc.addText(552, maxHeight - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
				"主营：丰田、本田、日产、马自达、五菱、宝骏、长安、皮卡、比亚迪、现代");

		tsc.addText(592, maxHeight - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
				"德系美系：奔驰、宝马、奥迪、大众、雪佛兰、别克、福特");



		tsc.addText(16, 128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
				xiangHao);
		tsc.addText(72, 128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
				allXiang);

		// The QR code is the only element left unrotated. It encodes docno.
		tsc.addQRCode(400, 64, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);


		// This must stay after all text placement, because the text positions use the unreduced
		// maxHeight. With _height 12 the bars run from y 30 to 940, which meets the bottom edge of
		// the outer box.
		maxHeight -= 40;
		// The bars at x 528 and x 376 divide the recipient block, the shop block and the business
		// lines.
		tsc.addBar(528, 30, 3, maxHeight);
		tsc.addBar(376, 30, 3, maxHeight);


		tsc.addPrint(1, 1); // 打印标签
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255,
				255);

		Vector<Byte> datas = tsc.getCommand();

		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		} else {

			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
		}


	}

	/**
	 * Runs on a new thread. It opens one network connection, prints every entry of infoModleTemps
	 * as a label, then closes the port. Both early returns happen before the port is opened, so
	 * nothing is left to close.
	 */
	public void sendLabel_8_12_ZWZP_XY(final int allNums, final PrinterBean printerBean,
									   final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y,
									   boolean isFirst) {


		this.isFirst = isFirst;

		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This check runs before Integer.valueOf, which throws NumberFormatException on
				// text that is not a number.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
					// The failure message is posted through the handler so it runs on the thread
					// that created this object.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
					return;
				}

				LabelCommand tsc = new LabelCommand();
				tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
				tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
				tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
				tsc.addReference(10, 0);// 设置原点坐标

				// addHome is sent once per batch, before the first label, not once per label.
				if(BluetoothPrintStyleUpdate2Util.this.isFirst) {
					tsc.addHome();
					BluetoothPrintStyleUpdate2Util.this.isFirst = false;
				}

				for (int i = 0; i < infoModleTemps.size(); i++) {
					// Clears the buffer at the start of each label.
					tsc.addCls();
					PrintInfoModle printInfoModle = infoModleTemps.get(i);
					printInfoModle.time = MyTimeUtils.getTime1();
					String chainname = printInfoModle.chainname;
					int maxWidth = _width * 80 - 10;
					int maxHeight = _height * 80 - 10;
					String tel = "收货电话："+printInfoModle.tel;
					String adress = "收货地址："+printInfoModle.adress;
					String xiangHao = "第 "+ printInfoModle.xiangHao + " 箱";
					String allXiang = "共 "+ allNums + " 箱";

					String keName = "";
					if (!StringUtil.isEmpty(printInfoModle.customername)) {
						keName ="收货单位："+ printInfoModle.customername;
					}
					if (!StringUtil.isEmpty(printInfoModle.keName)) {
						keName ="收货单位："+ printInfoModle.keName;
					}


					// 过长的文字拆成两行
					ArrayList<String> mCharLengthTwo = getCharLengthTwoZWZP(keName, 32, 22);
					String keName2 = "";
					if (mCharLengthTwo != null) {

						for (int j = 0; j < mCharLengthTwo.size(); j++) {
							if (j == 0) {
								keName = mCharLengthTwo.get(j);

							} else if (j == 1) {
								keName2 = mCharLengthTwo.get(j);
							}
						}
					}

					ArrayList<String> mCharLengthTwoP = getCharLengthTwo(tel, 36);
					String mTel2 = "";
					if (mCharLengthTwoP != null) {

						for (int j = 0; j < mCharLengthTwoP.size(); j++) {
							if (j == 0) {
								tel = mCharLengthTwoP.get(j);
							} else if (j == 1) {
								mTel2 = mCharLengthTwoP.get(j);
							}
						}
					}
					ArrayList<String> mCharLengthTwoA = getCharLengthTwo(adress, 36);
					String mAdress2 = "";
					if (mCharLengthTwoA != null) {

						for (int j = 0; j < mCharLengthTwoA.size(); j++) {
							if (j == 0) {
								adress = mCharLengthTwoA.get(j);
							} else if (j == 1) {
								mAdress2 = mCharLengthTwoA.get(j);
							}
						}
					}


					tsc.addBox(10, 30,
							maxWidth - 10, maxHeight - 10,
							4);

					tsc.addBox(10, 30,
							128, 152,
							4);

					tsc.addText(24, maxHeight -24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
							keName);

					if (!StringUtil.isEmpty(keName2)) {
						tsc.addText(72, maxHeight -264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
								keName2);
					}

					tsc.addText(136, maxHeight - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
							tel);

					if (!StringUtil.isEmpty(mTel2)) {
						tsc.addText(184, maxHeight -264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
								mTel2);
					}
					tsc.addText(232, maxHeight - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
							adress);
					tsc.addText(304, maxHeight -24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
							mAdress2);


					tsc.addText(384, maxHeight - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
							"示例商行");

					tsc.addText(448, maxHeight - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
							"服务热线：0000-5550100  5550101  5550102");

					tsc.addText(488, maxHeight - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
							"地址：示例路1号");



					tsc.addText(552, maxHeight - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
							"主营：丰田、本田、日产、马自达、五菱、宝骏、长安、皮卡、比亚迪、现代");

					tsc.addText(592, maxHeight - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
							"德系美系：奔驰、宝马、奥迪、大众、雪佛兰、别克、福特");



					tsc.addText(16, 128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
							xiangHao);
					tsc.addText(72, 128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
							allXiang);

					tsc.addQRCode(400, 64, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);



					// Same layout as the single-label method, including the bar height being taken
					// from maxHeight minus 40.
					maxHeight -= 40;
					tsc.addBar(528, 30, 3, maxHeight);
					tsc.addBar(376, 30, 3, maxHeight);


					byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
					// The command bytes go out first, and only then is printlabel called to print
					// one copy.
					printerUtils.sendcommand(bytes);
					printerUtils.printlabel(1, 1);


				}
				// Runs only after the whole list has been sent. An empty list still opens and then
				// closes the port.
				printerUtils.closeport();

			}
		}).start();




	}



}
