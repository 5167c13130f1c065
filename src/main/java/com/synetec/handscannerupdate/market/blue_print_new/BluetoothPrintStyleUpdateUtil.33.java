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

/*
 * Label-printing helpers that build label command sequences for Bluetooth and Wi-Fi printers,
 * and send them to the printer.
 */
public class BluetoothPrintStyleUpdateUtil {

	// wifi打印收货标签
	public void sendLabel_10_8_SF_9(final int allNums,final PrinterBean printerBean,final ArrayList<PrintInfoModle> infoModleTemps,final int _width,final int _height,final int y,boolean isFirst) {
		// Every method first overwrites the shared flag from its argument, so HOME is sent once
		// per call when isFirst is true, never per label.
		this.isFirst=isFirst;
		//wifi打印
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Rejects the port before Integer.valueOf parses it; this toast is shown from the
				// worker thread, unlike the connection-failure toast below.
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				if (!printerUtils.openport(printerBean.ip,Integer.valueOf(printerBean.port))){
					// Posted to the Handler so the toast runs on the thread whose Looper the
					// Handler was created on.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");

						}
					});
				}else{
					LabelCommand tsc = new LabelCommand();
					tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
					tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
					tsc.addReference(10, 0);// 设置原点坐标
					// The worker thread reads the field through the outer instance and clears it,
					// so HOME goes only into the first label's command stream.
					if(BluetoothPrintStyleUpdateUtil.this.isFirst){
						tsc.addHome();// 首次打印时定位到标签起点
						BluetoothPrintStyleUpdateUtil.this.isFirst=false;
					}

					// An empty list sends nothing, yet the port is still opened and then closed.
					for (int i=0;i<infoModleTemps.size();i++) {
						tsc.addCls();// 清除打印缓冲区

						PrintInfoModle printInfoModle=infoModleTemps.get(i);
						// The print time is written back into the caller's model for every label
						// printed.
						printInfoModle.time=MyTimeUtils.getTime1();

						String chainName = printInfoModle.chainname;// 门店名
						// With _width = 10 this gives 800 - 10 = 790 dots; the box, full-width
						// bars and the right-hand column are all measured from this value.
						int tuXing_Width = _width*80 - 10;
						int tuXing_Height = _height*80 - 10;
						String orgName_value = AppContext.getInstance().getUserBean().chainname;
						// When rentid is "12464", row 2 shows the document remarks instead of the
						// receiving phone, and the same check also drops the title, fixes the
						// sender phone, changes the QR content and adds a sender label.
						String pickup_text = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"12464")?"备注":"收货电话";
						String pickup_value =  StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"12464")?printInfoModle.docRemarks:printInfoModle.tel;
						String waybill_text = printInfoModle.wuLiuName;// 物流公司
						String docRemarks = "代收金额"; // 备注栏标题
						String docRemarks_value = printInfoModle.behalfamt; // 备注栏内容

						// Checked independently of "12464": only "33269" turns row 4 into remarks,
						// so "12464" still prints the collection amount there.
						if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"33269")){
							docRemarks = "备注";
							docRemarks_value = printInfoModle.docRemarks;
						}

						// For xiangHao 2 and allNums 5 this reads "第2箱,共5箱".
						String totalBox_text = "第"+(printInfoModle.xiangHao)+"箱,共"+allNums+"箱"; // 箱号
						String kuaiDiTel_value = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"12464")?"13800000000":AppContext.getInstance().getUserBean().chaintel;// 发货联系电话

						String userName = "";// 收货单位
						// When both names are set, keName wins because it is checked second; if
						// neither is set the field prints empty.
						if (!StringUtil.isEmpty(printInfoModle.customername)) {
							userName = printInfoModle.customername;
						}
						if (!StringUtil.isEmpty(printInfoModle.keName)) {
							userName = printInfoModle.keName;
						}

						if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"12464")) {
							// 大标题
							tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, orgName_value);
						}

						// 外框
						tsc.addBox(0, 90, tuXing_Width, tuXing_Height, 4);
						tsc.addText(8, 90 + 36, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");
						tsc.addText(120, 90 + 28, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, userName);
						// 横行2
						tsc.addBar(0, 210, tuXing_Width, 4);
						tsc.addText(8, 210 + 28, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, pickup_text);
						tsc.addText(120, 210 + 28, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, pickup_value);
						// 竖行1
						tsc.addBar(112, 90, 4, 408);

						// 横行3
						tsc.addBar(0, 306, tuXing_Width, 4);
						tsc.addText(8, 306 + 28, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流公司");
						tsc.addText(120, 306 + 28, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, waybill_text);

						// 竖行2
						tsc.addBar(tuXing_Width - 168, 306, 4, 144 + 48);
						int qrCode_w = 5;
						// With rentid "12464" the QR code encodes pycode; otherwise it encodes the
						// document number.
						tsc.addQRCode(tuXing_Width - 136, 306 + 48, LabelCommand.EEC.LEVEL_L, qrCode_w, LabelCommand.ROTATION.ROTATION_0, StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"12464")?printInfoModle.pycode:printInfoModle.docno);

						// 横行4
						tsc.addBar(0, 402, tuXing_Width - 168, 4);
						tsc.addText(8, 402 + 28, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, docRemarks);
						tsc.addText(120, 402 + 28, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, docRemarks_value);

						// 横行5
						tsc.addBar(0, 498, tuXing_Width, 4);
						tsc.addText(8, 498 + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, totalBox_text);

						if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"12464")){
							tsc.addText(328,498+36, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
									LabelCommand.ROTATION.ROTATION_0,
									LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
									"发货联系人:");
						}



						tsc.addText(464,498+36, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
								LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
								kuaiDiTel_value);// 字体放大1倍


						byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());

						// Each label is sent and printed one copy at a time inside the loop, over
						// the one port opened above.
						printerUtils.sendcommand(bytes);
						printerUtils.printlabel(1, 1);

					}
					// Reached only after a successful openport; a failed connection never opens
					// the port.
					printerUtils.closeport();

				}
			}
		}).start();
	}

	/**
	 * 蓝牙打印单张标签
	 * @param allNums             总箱数
	 * @param printInfoModle
	 * @param isFirst   用来判断是否需要HOME
	 */
	public void sendLabel_7_5_MZ(int allNums, int printId, GpService mGpService,
								 PrintInfoModle printInfoModle, int _width, int _height, int y,
								 boolean isFirst) {
		this.isFirst=isFirst;

		printInfoModle.time=MyTimeUtils.getTime1();

		LabelCommand tsc = new LabelCommand();

		tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向

		// Placed in the same command stream ahead of the layout, so the status query is sent
		// together with this label.
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);

		tsc.addReference(10, 0);// 设置原点坐标
		tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启



		if(this.isFirst){
			tsc.addHome();// 首次打印时定位到标签起点
			this.isFirst=false;
		}

		tsc.addCls();// 清除打印缓冲区


		String chainName = printInfoModle.chainname;// 门店名

		// With _width = 7 this gives 560 - 10 = 550 dots, the width used by the box and every
		// full-width bar.
		int tuXing_Width = _width * 80 - 10;
		int tuXing_Height = _height * 80 - 10 ;
		int offsetY_value = 0;

		int public_left = 24;

		String recipients_ru_value = "";// 收件人
		if (!StringUtil.isEmpty(printInfoModle.customername)) {
			recipients_ru_value = printInfoModle.customername;
		}
		if (!StringUtil.isEmpty(printInfoModle.keName)) {
			recipients_ru_value = printInfoModle.keName;
		}

		// For xiangHao 2 and allNums 5 this reads "мест2/итог5".
		String totalBox_text = "мест" + printInfoModle.xiangHao  + "/итог" + allNums;// 总包数

		String write_waybill = printInfoModle.docno;// 单号

		// 第一个模块

		offsetY_value = 10 + 24;

		// 外框
		tsc.addBox(0, 10, tuXing_Width, tuXing_Height, 4);
		tsc.addText(public_left, offsetY_value, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,"EAC");// 字体放大1倍
		tsc.addText(120,offsetY_value,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, recipients_ru_value);// 字体放大1倍

		// Y offsets run 34, then the row bar at 106, text at 114, bar at 154, text at 162 and 186,
		// bar at 218, text at 226, bar at 266, images at 274; changing one step shifts everything
		// below it.
		offsetY_value = offsetY_value + 72;

		tsc.addBar(0, offsetY_value, tuXing_Width, 4);
		offsetY_value = offsetY_value + 8;
		// Length is offsetY_value - 18 so the bar starting at y=10 ends on the row bar above: 114
		// - 18 = 96, and 10 + 96 = 106.
		tsc.addBar(112, 10, 4, offsetY_value-18);// 竖线

		tsc.addText(public_left, offsetY_value,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
				"Отправитель");
		offsetY_value = offsetY_value + 40;

		tsc.addBar(0, offsetY_value, tuXing_Width, 4);
		offsetY_value = offsetY_value + 8;

		tsc.addText(public_left, offsetY_value,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
				"г.Примерск ООО<ОбразецТрейд>");
		offsetY_value = offsetY_value + 24;
		tsc.addText(public_left, offsetY_value,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
				"цТрейд>");
		offsetY_value = offsetY_value + 32;

		tsc.addBar(0, offsetY_value, tuXing_Width, 4);
		offsetY_value = offsetY_value + 8;

		tsc.addText(public_left, offsetY_value,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
				totalBox_text);
		tsc.addText(344, offsetY_value,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
				write_waybill);
		offsetY_value = offsetY_value + 40;

		tsc.addBar(0, offsetY_value, tuXing_Width, 4);
		offsetY_value = offsetY_value + 8;

		//图片打印
		Bitmap bitmap_1 = BitmapFactory.decodeResource(mContext.getResources(),
				R.mipmap.manzouli_1);
		Bitmap bitmap_2 = BitmapFactory.decodeResource(mContext.getResources(),
				R.mipmap.manzouli_2);
		Bitmap bitmap_3= BitmapFactory.decodeResource(mContext.getResources(),
				R.mipmap.manzouli_3);


		// The three images share one baseline and differ only in x, mode and width; 40, 216 and
		// 448 keep them apart inside the 550-dot box at _width = 7.
		tsc.addBitmapByMethod(40, offsetY_value, LabelCommand.BITMAP_MODE.XOR, 96, bitmap_1);
		tsc.addBitmapByMethod(216, offsetY_value, LabelCommand.BITMAP_MODE.OR, 96, bitmap_2);
		tsc.addBitmapByMethod(448, offsetY_value, LabelCommand.BITMAP_MODE.OVERWRITE, 56, bitmap_3);


		// Over Bluetooth, the print command is part of the data stream itself; the Wi-Fi paths
		// call printlabel separately instead.
		tsc.addPrint(1, 1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand(); // 发送数据
		// With no connection in this slot, the label is built but silently dropped, with no
		// message to the user.
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
				.sendDataImmediately(datas);
	}

	// wifi打印多张标签
	public void sendLabel_7_5_MZ(final int allNums,final PrinterBean printerBean,final ArrayList<PrintInfoModle> infoModleTemps,final int _width,final int _height,final int y,boolean isFirst) {
		this.isFirst=isFirst;
		//wifi打印
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				if (!printerUtils.openport(printerBean.ip,Integer.valueOf(printerBean.port))){
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				}else{
					LabelCommand tsc = new LabelCommand();
					tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
					tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
					tsc.addReference(10, 0);// 设置原点坐标
					if(BluetoothPrintStyleUpdateUtil.this.isFirst){
						tsc.addHome();// 首次打印时定位到标签起点
						BluetoothPrintStyleUpdateUtil.this.isFirst=false;
					}

					for (int i=0;i<infoModleTemps.size();i++) {
						tsc.addCls();// 清除打印缓冲区

						PrintInfoModle printInfoModle=infoModleTemps.get(i);
						printInfoModle.time=MyTimeUtils.getTime1();

						String chainName = printInfoModle.chainname;// 门店名
						int tuXing_Width = _width*80 - 10;
						int tuXing_Height = _height*80 - 10;

						int offsetY1_value = 0;
						int offsetY2_value = 0;

						int public_left = 24;

						String recipients_ru_value = "";// 收件人
						if (!StringUtil.isEmpty(printInfoModle.customername)) {
							recipients_ru_value = printInfoModle.customername;
						}
						if (!StringUtil.isEmpty(printInfoModle.keName)) {
							recipients_ru_value = printInfoModle.keName;
						}

						String totalBox_text = "мест" + printInfoModle.xiangHao +"/итог" + allNums;// 总包数

						String write_waybill = printInfoModle.docno;// 单号

						// 第一个模块
						offsetY1_value = 10 + 24;

						// 外框
						tsc.addBox(0, 10, tuXing_Width, tuXing_Height, 4);
						tsc.addText(public_left, offsetY1_value,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_2,"EAC");// 字体放大1倍
						tsc.addText(120, offsetY1_value,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_2,recipients_ru_value);// 字体放大1倍
						offsetY1_value = offsetY1_value + 72;

						// 第二个模块
						offsetY2_value = offsetY1_value;
						tsc.addBar(0, offsetY2_value, tuXing_Width, 4);
						offsetY2_value = offsetY2_value + 8;
						// Same arithmetic as the single-label layout: 114 - 18 = 96, so the bar
						// spans y=10..106 and meets the row bar at 106.
						tsc.addBar(112, 10, 4, offsetY2_value-18);// 竖线

						tsc.addText(public_left, offsetY2_value,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_1,"Отправитель");
						offsetY2_value = offsetY2_value + 40;
						// 画横行
						tsc.addBar(0, offsetY2_value, tuXing_Width, 4);
						offsetY2_value = offsetY2_value + 8;

						tsc.addText(public_left, offsetY2_value,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_1,"г.Примерск ООО<ОбразецТрейд>");
						offsetY2_value = offsetY2_value + 24;


						tsc.addText(public_left, offsetY2_value,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_1,"цТрейд>");
						offsetY2_value = offsetY2_value + 32;

						// 画横行
						tsc.addBar(0, offsetY2_value, tuXing_Width, 4);
						offsetY2_value = offsetY2_value + 8;

						tsc.addText(public_left, offsetY2_value,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_1,totalBox_text);
						tsc.addText(344, offsetY2_value,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_1,write_waybill);
						offsetY2_value = offsetY2_value + 40;

						// 画横行
						tsc.addBar(0, offsetY2_value, tuXing_Width, 4);
						offsetY2_value = offsetY2_value + 8;

						Bitmap bitmap_1 = BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.manzouli_1);
						Bitmap bitmap_2 = BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.manzouli_2);
						Bitmap bitmap_3= BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.manzouli_3);


						tsc.addBitmapByMethod(40, offsetY2_value, LabelCommand.BITMAP_MODE.XOR, 96, bitmap_1);
						tsc.addBitmapByMethod(216, offsetY2_value, LabelCommand.BITMAP_MODE.OR, 96, bitmap_2);
						tsc.addBitmapByMethod(448, offsetY2_value, LabelCommand.BITMAP_MODE.OVERWRITE, 56, bitmap_3);
						byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
						printerUtils.sendcommand(bytes);
						printerUtils.printlabel(1, 1);

					}
					printerUtils.closeport();
				}
			}
		}).start();
	}
	boolean isFirst;
	/**
	 * Handler() binds to the constructing thread's Looper, so this class must be instantiated on a
	 * thread that has one.
	 */
	private Handler handler = new Handler();
	private Context mContext;
}
