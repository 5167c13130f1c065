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
 * Builds TSPL label commands for two fixed layouts. One goes to a network printer on a worker
 * thread; the other goes to the Bluetooth connection slot selected by
 * PrintDeviceUpdateActivity.id.
 */
public class BluetoothPrintStyleUpdate2Util {
	
	/**
	 * Decides whether a HOME command is sent. Each call overwrites it from its argument, so
	 * clearing it only lasts until the next call.
	 */
	boolean isFirst;
	private Context mContext;

	private Handler handler = new Handler();

	/**
	 * Prints one label per entry in infoModleTemps, in list order, over a single port session.
	 * allNums is printed as the box total on every label.
	 */
	public void sendLabel_10_10_1_ZZQT(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
		this.isFirst = isFirst;

		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		// 网络打印机
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
					// The handler was created with this object, so the toast runs on the looper of
					// the thread that built it, not on the worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				} else {
					LabelCommand tsc = new LabelCommand();
					// 设置标签尺寸，按照实际尺寸设置
					tsc.addSize(_width * 10, _height * 10);
					// 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addGap(1);
					// 设置打印方向
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
					// 设置原点坐标
					tsc.addReference(10, 0);

					// This is read through the outer instance because the flag lives on it. HOME
					// is added before the loop, so it goes out at most once per call.
					if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
						tsc.addHome();
						BluetoothPrintStyleUpdate2Util.this.isFirst = false;
					}

					// CLS starts each label from an empty buffer. Without it, earlier fields would
					// reprint.
					for (int i = 0; i < infoModleTemps.size(); i++) {
						// 清除打印缓冲区
						tsc.addCls();
						PrintInfoModle infoModle = infoModleTemps.get(i);
						// This writes the print time into the caller's model objects.
						infoModle.time = MyTimeUtils.getTime1();
						String chainname = infoModle.chainname; // 区域

						String receiverNew = "";
						if (!StringUtil.isEmpty(infoModle.receiver)) { // 收货人姓名
							receiverNew = infoModle.receiver;
						}
						String wuLiuName = infoModle.wuLiuName;
						String adress = "";
						String _adress = "";
						// If adress is empty, the address falls back to arrivalplace.
						if (!StringUtil.isEmpty(infoModle.adress)) {
							adress = infoModle.adress;
						} else {
							adress = infoModle.arrivalplace;
						}
						String xiang = "";
						xiang = "第" + infoModle.xiangHao + "箱,";
						String allxiang = "共" + allNums + "箱";
						xiang += allxiang;

						// 收货地址最多拆成两行
						ArrayList<String> adress_list = getCharLengthOnlyTwo(adress, 28);
						// A null list leaves the whole address on the first line. Only the first
						// two pieces are used.
						if (adress_list != null) {
							for (int j = 0; j < adress_list.size(); j++) {
								if (j == 0) {
									adress = adress_list.get(j);
								} else if (j == 1) {
									_adress = adress_list.get(j);
								}
							}
						}

						// 画线盒子
						int _y = 10;
						int diffY = 10;
						tsc.addBox(0, _y, _width * 80 - diffY, _height * 80 - diffY, 4);

						// This centres the header: (box width minus getChinaLength * 40) / 2. For
						// example, with width 790 and a length of 12: (790 - 480) / 2 = 155. Text
						// wider than the box gives a negative x.
						int thickSite = ((_width*80-diffY) - getChinaLength("示例配件仓储（示例分部）") * 5 * 8) / 2;
						tsc.addText(thickSite, _y + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
								LabelCommand.FONTMUL.MUL_2, "示例配件仓储（示例分部）");
						tsc.addBar(0, _y + 80, _width * 80 - diffY, 4);
						// 收货方
						int _y1 = _y + 80;
						tsc.addText(8, _y1 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
								LabelCommand.FONTMUL.MUL_2, "收货方：");
						tsc.addText(104, _y1 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
								LabelCommand.FONTMUL.MUL_2, receiverNew);
						tsc.addBar(0, _y1 + 80, _width * 80 - diffY, 4);

						// 收货地址
						int _y2 = _y1 + 80;
						// A single address line is moved down 40 to sit mid-band. Two lines use
						// two 80-dot rows. The band is 160 dots tall either way.
						if(StringUtil.isEmpty(_adress)){
							tsc.addText(8, _y2 + 40 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_2, "收货地址:");
							tsc.addText(112, _y2 + 40 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_2, adress);
						}else{
							tsc.addText(8, _y2+16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_2, "收货地址:");
							tsc.addText(112, _y2+16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_2, adress);
							tsc.addText(8, _y2+80+16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_2, _adress);
						}
						int _y3 = _y2 + 160;
						tsc.addBar(0, _y3, _width * 80 - diffY, 4);
						// 件数物流

						tsc.addText(8, _y3 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
								LabelCommand.FONTMUL.MUL_2, "件数：");
						tsc.addText(80, _y3 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
								LabelCommand.FONTMUL.MUL_2, xiang);
						// A vertical divider at x=400 splits the count cell from the logistics
						// cell.
						tsc.addBar(400, _y3, 4, 80);
						tsc.addText(408, _y3 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
								LabelCommand.FONTMUL.MUL_2, "物流：");
						tsc.addText(560 - 80, _y3 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
								LabelCommand.FONTMUL.MUL_2, wuLiuName);

						// 画线
						tsc.addBar(0, _y3 + 80, _width * 80 - diffY, 4);
						// 发货人电话
						int _y4 = _y3 + 80;
						tsc.addText(8, _y4 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
								LabelCommand.FONTMUL.MUL_2, "发货人电话：");
						tsc.addText(8, _y4 + 80 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
								LabelCommand.FONTMUL.MUL_2, "示例联系人 10000000000");
						// This bar separates the sender block from the QR code at x=600, y=480.
						// _y4 is 410 here, since 10 + 80 + 80 + 160 + 80 = 410.
						tsc.addBar(560, _y4, 4, 400);
						tsc.addBar(0, _y4 + 160, 560, 4);

						// 发货人地址
						int _y5 = _y4 + 160;
						tsc.addText(8, _y5 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
								LabelCommand.FONTMUL.MUL_2, "发货人地址：");
						tsc.addText(8, _y5 + 80 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
								LabelCommand.FONTMUL.MUL_2, "示例市示例路100号");
						tsc.addText(8, _y5 + 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
								LabelCommand.FONTMUL.MUL_2, "示例园区示例楼");
						// 二维码
						tsc.addQRCode(600, 480, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
								"https://r.labels.example?a=xb&xid="+AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+infoModle.packageid+"&c="+infoModle.docno);

						// Each label is sent and printed (1 set, 1 copy) before the next one is
						// built.
						byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand());
						printerUtils.sendcommand(datas);
						printerUtils.printlabel(1, 1);
					}
					// The port is only closed on the path where it opened.
					printerUtils.closeport();
				}
			}
		}).start();
	}

	/**
	 * Builds and sends one 90x55 mm label on the caller's thread. The _width and _height arguments
	 * do not change the size.
	 */
	public void sendLabel_9_5_bf(final int allNums, final int printId, final GpService mGpService,  PrintInfoModle modle, final int _width, final int _height, final int y,boolean isFirst) {
		this.isFirst = isFirst;

		modle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		// 90x55 mm at 8 dots/mm is 720x440 dots. The outer box spans x 0..710 and y 10..440 to
		// fit.
		tsc.addSize(90, 55);
		// 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addGap(1);
		// 设置打印方向
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
		//设置查询打印机状态
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		// 设置原点坐标
		tsc.addReference(10, 0);
		// 开启撕纸模式
		tsc.addTear(EscCommand.ENABLE.ON);

		// Cleared after use, but the next call resets the flag from its argument.
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();
		String shantuO = modle.chainname;// 区域
		String shantuI = modle.routename;
		String shantuU = modle.deliveryareaname;
		String shantuW = modle.toprefbillcode;
		String xiangHao = modle.docno;
		String shantuTR = modle.freightcompanyname;
		String shantuT = modle.packagetypename;
		String xiang = "";
		xiang = modle.xiangHao;
		String shantuT2 = MyTimeUtils.getTime1MM();
		String areaName = modle.whname;
		String dealFlag = "";
		// When behalfcusdelgoods is "1", the address, receiver and phone always come from adress,
		// receiver and receivemobile. Otherwise arrivalplace, shortname and tel are preferred when
		// non-empty.
		boolean t = StringUtil.isSame(modle.behalfcusdelgoods, "1");
		if(t){
			dealFlag = "D发：是";
		}else{
			dealFlag = "D发：否";
		}
		String arrivalplace = "";
		if(!StringUtil.isSame(modle.behalfcusdelgoods, "1") && !StringUtil.isEmpty(modle.arrivalplace)){
			arrivalplace = modle.arrivalplace;
		}else{
			arrivalplace = modle.adress;
		}


		String receiver = "";
		if(!StringUtil.isSame(modle.behalfcusdelgoods, "1") && !StringUtil.isEmpty(modle.shortname)){
			receiver = modle.shortname;
		}else{
			receiver = modle.receiver;
		}

		String tel = "";
		if(!StringUtil.isSame(modle.behalfcusdelgoods, "1") && !StringUtil.isEmpty(modle.tel)){
			tel = modle.tel;
		}else{
			tel = modle.receivemobile;
		}

		// The route and reference code are limited to 18 before printing.
		String newShangtuI = getMoreMaxChar(shantuI, 18);
		String newShangtuW = getMoreMaxChar(shantuW, 18);

		// The address is split into up to three pieces of 10. If the list is null, s1 keeps the
		// full address.
		ArrayList<String> adress_list = getCharLengthOnlyThree(arrivalplace, 10);
		String s1 = arrivalplace;
		String s2 = "";
		String s3 = "";
		if (adress_list != null) {
			for (int i = 0; i < adress_list.size(); i++) {
				if(i == 0){
					s1 = (adress_list.get(i));
				}else if(i == 1){
					s2 = adress_list.get(i);
				}else if(i == 2){
					s3 = adress_list.get(i);
				}
			}
		}
		// The receiver is split into up to two pieces of 20.
		ArrayList<String> receiver_list = getCharLengthOnlyTwo(receiver, 20);
		String rec1 = receiver;
		String rec2 = "";
		if (receiver_list != null) {
			for (int i = 0; i < receiver_list.size(); i++) {
				if(i == 0){
					rec1 = (receiver_list.get(i));
				}else if(i == 1){
					rec2 = receiver_list.get(i);
				}
			}
		}

		tsc.addBox(0, 10, 710, 430, 4); // 大外框
		tsc.addBar(0, 80, 710, 4);
		tsc.addBar(240, 10+190, 710, 4);
		tsc.addBar(0, 240, 238, 4);
		tsc.addBar(480, 240, 230, 4);
		tsc.addBar(240, 10+270, 470, 4);
		tsc.addBar(240, 10+350, 470, 4);
		tsc.addBar(240, 10, 4, 420);
		tsc.addBar(480, 10, 4, 72);
		tsc.addBar(480, 10+190, 4, 88);
		tsc.addBar(320, 10+350, 4, 72);
		tsc.addBar(352, 10+350, 4, 72);
		tsc.addBar(400, 10+350, 4, 72);

		tsc.addText(8, 8+8+10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, dealFlag);
		tsc.addText(240+8, 8+8+10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, newShangtuI);
		tsc.addText(480+8, 8+8+10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, shantuU);
		// The address cell spans y 80..240. One line sits at 146; two lines use 90 and 154; three
		// lines use 90, 138 and 186.
		if (StringUtil.isEmpty(s2) && StringUtil.isEmpty(s3)) {
			tsc.addText(8, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, s1);
		} else if (StringUtil.isEmpty(s3)) {
			tsc.addText(8, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, s1);
			tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, s2);
		} else {
			tsc.addText(8, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, s1);
			tsc.addText(8, 170+8-40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, s2);
			tsc.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, s3);
		}

		// One receiver line sits at 122; two lines use 98 and 146.
		if (StringUtil.isEmpty(rec2)) {
			tsc.addText(248, 122, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, rec1);
		} else {
			tsc.addText(248, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, rec1);
			tsc.addText(248, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, rec2);
		}
		tsc.addText(248, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, newShangtuW);
		tsc.addText(480+8, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, tel);
		tsc.addText(480+8, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, xiangHao);
		tsc.addText(248, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, shantuTR);
		tsc.addText(248, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, areaName);
		tsc.addText(328, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, shantuT);
		tsc.addText(360, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiang);
		tsc.addText(408, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, shantuT2);

		// 二维码
		tsc.addQRCode(56, 280, LabelCommand.EEC.LEVEL_L, 6,
				LabelCommand.ROTATION.ROTATION_0, modle.docno);

		tsc.addPrint(1, 1);
		// A cash-drawer pulse on pin F5 follows the print command in the same stream.
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand();

		// If no connection exists in the selected slot, the label is dropped without notice.
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}

}
