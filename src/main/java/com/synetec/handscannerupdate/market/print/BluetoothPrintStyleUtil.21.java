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

import java.util.ArrayList;
import java.util.Vector;

/**
 * Builds label print jobs in TSPL form with LabelCommand, sent either over a Wi-Fi socket or
 * through the GpService binding. isFirst is kept across calls so that the home command goes out
 * only once per run of labels.
 */
public class BluetoothPrintStyleUtil {
	boolean isFirst;
	private Handler handler = new Handler();
	private Context mContext;
	/**
	 * 10_7 标签打印模板，通过WiFi打印机发送
	 */
	public void sendLabel_10_7_HLJJ(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst){
		// Stored in the field before the thread starts, because the worker reads and clears the
		// field rather than the parameter.
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Integer.valueOf below would throw on a port that is not all digits, so the check
				// has to run first.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				boolean b = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
				if (!b) {
					// The handler is bound to the looper of the thread that created this object,
					// so the toast runs there and not on this worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				}else {
					printInfoModle.time = MyTimeUtils.getTime1();
					LabelCommand tsc = new LabelCommand();
					// Sizes are given as _width*10 and _height*10, while drawing coordinates use
					// *80. For example, _width 10 gives size 100 and a box right edge of 790 dots.
					tsc.addSize(_width *10, _height *10); // 设置标签尺寸，按照实际尺寸设置
					tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
					tsc.addReference(10, 0);// 设置原点坐标
					// The home command goes only into the first label of a run. Later labels skip
					// it, since the flag is cleared here.
					if (BluetoothPrintStyleUtil.this.isFirst) {
						//第一次打印时设置打印位置
						tsc.addHome();
						BluetoothPrintStyleUtil.this.isFirst = false;
					}
					tsc.addCls();// 清除打印缓冲区

					// 绘制简体中文
					String chainname = printInfoModle.chainname;//抬头
					int _x0 = 0; //x0y0这两个位置
					int _y0 = 10;
					int _x = _width * 80 - 10;
					int _y = _height * 80 - 10;

					String receiver = printInfoModle.receiver;//收货人
					String wuLiuName = printInfoModle.wuLiuName;//物流公司
					String receivemobile = "电话：" + printInfoModle.receivemobile;//电话
					String mpaymentname = "付款方式：" + printInfoModle.mpaymentname;//付款方式
					String behalfamt = printInfoModle.behalfamt;//待收货款
					String adress = "收货地址：" + printInfoModle.adress;//收货地址
					String docRemarks = "备注：" + printInfoModle.docRemarks;
					String xiangHao = "合计件数：第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";

					String keName = "";
					String customername = "";
					if (!StringUtil.isEmpty(printInfoModle.customername)) {
						customername = printInfoModle.customername;
					}
					if (!StringUtil.isEmpty(printInfoModle.keName)) {
						keName = printInfoModle.keName;
					}else{
						keName = customername;
					}
					// Receiver and logistics name are cut to 6 characters so they end before the
					// divider at x=400. The logistics name is printed at double width.
					if (receiver.length() > 6) {
						receiver = receiver.substring(0, 6);
					}

					if (wuLiuName.length() > 6) {
						wuLiuName = wuLiuName.substring(0, 6);
					}
					tsc.addBox(_x0, _y0, _x, _y, 1);  //大方框

					// The info block starts 56 dots below the outer box and is 240 dots tall, with
					// rows every 40 dots.
					_y0 = _y0 + 56; //信息块大框
					tsc.addBox(_x0, _y0, _x, _y0 + 240, 1);  //小方框部分框

					int s_y = 8;
					int t_y = 48;//字体宽高
					tsc.addText(_x0 + 8, _y0 + s_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
					tsc.addText(_x0 + t_y * 2 + 16, _y0 + s_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, keName);
					tsc.addBar(_x0, _y0+40, _x, 1);

					s_y = s_y + 40;
					tsc.addText(_x0 + 8, _y0 + s_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货人:");
					tsc.addText(_x0 + t_y * 2 - 8, _y0 + s_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receiver);

					tsc.addBar(_x0, _y0+80, _x, 1);

					s_y = s_y + 40;
					tsc.addText(_x0 + 8, _y0 + s_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司:");
					tsc.addText(_x0 + t_y * 2 + 16, _y0 + s_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, wuLiuName);

					tsc.addBar(_x0, _y0+120, _x, 1);

					// This vertical divider spans rows two and three and separates the left fields
					// from the phone and payment column, which starts at t_y*8+24 = 408.
					tsc.addBar(_x0+400, _y0+40, 1, 80);
					// Reset to the second row so that phone and payment line up with receiver and
					// logistics on the left.
					s_y = 48;
					tsc.addText(_x0 + t_y * 8 + 24, _y0 + s_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receivemobile);
					tsc.addText(_x0 + t_y * 8 + 24, _y0 + s_y + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, mpaymentname);
					tsc.addText(_x0 + t_y * 14, _y0 + s_y + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, behalfamt);
					s_y = s_y + 80;
					tsc.addText(_x0 + 8, _y0 + s_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, adress);
					tsc.addText(_x0 + 8, _y0 + s_y + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, docRemarks);

					// With s_y at 128 this gives 208, the box-count row under the address and
					// remark lines.
					s_y = s_y + 40*2;
					tsc.addBar(_x0, _y0+s_y-8, _x, 1);
					tsc.addText(_x0 + 8, _y0 + s_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, xiangHao);

					//Qrcode二维码（x坐标，y坐标，纠错级别，单元大小，旋转角度，二维码内容）
					tsc.addQRCode(_x0 + t_y * 7, _y0 + s_y + 80, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);

					byte[] sendCommand = GpUtils.ByteTo_byte(tsc.getCommand());
					printerUtils.sendcommand(sendCommand);

					// The command built above has no print instruction of its own, so printing is
					// triggered here before the port is closed.
					printerUtils.printlabel(1, 1);

					printerUtils.closeport();
				}
			}
		}).start();

	}

	/**
	 * 发送标签打印命令
	 * @param allNums 		小票打印总数
	 * @param printId 		打印机ID
	 * @param mGpService 	蓝牙打印
	 * @param printInfoModle 小票打印bean modle
	 * @param _width 		标签宽度 以10为倍数单位
	 * @param _height 		标签长度 以10为倍数单位
	 * @param y 			标签内容的纵向起始位置
	 */
	public void sendLabel_8_6_FM(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst){
		this.isFirst = isFirst;
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width *10, _height *10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
		tsc.addReference(10, 0);// 设置原点坐标
		if (this.isFirst) {
			//第一次打印时设置打印位置
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();// 清除打印缓冲区


		String chainname = printInfoModle.chainname;//抬头
		int _x0 = 0; //x0y0这两个位置
		// Everything is placed relative to y. Rows take fixed shares of _y: header 15%, receiver
		// 35%, remark 25%, logistics 15%, footer 10%. For example, _height 6 gives _y 470, and the
		// first row line sits at y+70.
		int _y0 = y;
		int _x = _width * 80 - 10;
		int _y = _height * 80 - 10;
		// Assumes 24 dots per character at MUL_1 width. chainname must not be null.
		int len_length_chainname = (int) (chainname.length() * 24);
		int line_x0 = (int) (_x * 0.1);//文字线x0位置
		int line_y0 = _y0 + (int) (_y * 0.15);//文字线y0位置
		int line_x1 = (int) (_x - _x * 0.36); //竖线1
		int line_y1 = _y0 + (int) (_y * 0.5);
		int line_y2 = _y0 + (int) (_y * 0.75);

		tsc.addBox(_x0, _y0, _x, _y0 + _y, 1);

		//左右和上下分
		tsc.addBar(_x0, line_y0, _x, 1);//线
		tsc.addBar(_x0, line_y1, _x, 1);//线
		tsc.addBar(_x0, line_y2, _x, 1);//线
		tsc.addBar(_x0, _y0 + (int) (_y * 0.9), _x, 1);//线

		tsc.addBar(line_x0, line_y0, 1, (int) (_y * 0.75));//竖
		tsc.addBar(line_x1, line_y1, 1, (int) (_y * 0.25));//竖 备注那一行

		int line_chainname_width = (int) ((_x - _x * 0.3 - len_length_chainname) / 2);
		// 48 is the 24-dot font at double height, so the header text is vertically centred in the
		// 15% row.
		double line_chainname_height = (_y * 0.15 - 48) / 2;//抬头代制位置Y:48为字体大小
		int line_chainname_y = (int) (_y0 + line_chainname_height);

		tsc.addText(line_chainname_width, line_chainname_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, chainname);

		//咨询电话
		tsc.addText((int) (_x - _x * 0.3 + (_x * 0.3 - 216) / 2), (int) (_y0 + (_y * 0.15 - 24) / 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "咨询:" + printInfoModle.mobile);  //手机号

		//第一列
		String[] strArray_收货 =new String[]{"收","货","人"};

		double sprintHeight = _y * 0.35;//指定块的高度
		int verticalTextX = (int) ((line_x0 - 24f) / 2f);//竖排文字x位置

		addVerticalTextWithArray(strArray_收货,verticalTextX,(int) (line_y0),(int) (_y*0.35),tsc);
		addVerticalTextWithArray(new String[]{"备","注"},verticalTextX,line_y1,(int) (_y*0.25),tsc);
		addVerticalTextWithArray(new String[]{"物","流"},verticalTextX,line_y2,(int) (_y*0.15),tsc);

		//第二列
		String adress = printInfoModle.adress;
		String adress1 = "";
		String adress2 = "";

		//第二列收货人地址切割
		if (printInfoModle.adress.length()>17) {
			adress = printInfoModle.adress.substring(0, 17);
			adress1 = printInfoModle.adress.substring(17);
			if (printInfoModle.adress.length()>34) {
				adress1 = printInfoModle.adress.substring(17, 34);
				adress2 = printInfoModle.adress.substring(34);
				if (printInfoModle.adress.length()>51) {
					adress2 = printInfoModle.adress.substring(34, 51);
				}
			}
		}

		StringBuilder keName = new StringBuilder();
		// The customer name is added only when it differs from keName. customername must not be
		// null, because equals is called on it.
		if (!printInfoModle.customername.equals(printInfoModle.keName) && !StringUtil.isEmpty(printInfoModle.customername)) {
			keName.append(printInfoModle.customername +"  ");
		}

		// addrList always holds two entries, even when the second is empty. That is why the
		// address loop below starts its slot index at 2.
		ArrayList<String> addrList = new ArrayList<>();
		addrList.add(printInfoModle.keName);
		addrList.add(keName.toString());

		ArrayList<String> adList = new ArrayList<>();
		adList.add(adress);
		if (!StringUtil.isEmpty(adress1))
		adList.add(adress1);
		if (!StringUtil.isEmpty(adress2))
		adList.add(adress2);

		for (int i = 0; i <addrList.size(); i++) {
			// The 35% block is divided into equal slots, one per line, and each 24-dot line is
			// centred in its slot. For example, with 164.5 dots and 5 lines, each slot is 32.9
			// dots and the offset is about 4.4.
			int sprintY1 = (int) (_y0 + _y * 0.15 + (((sprintHeight/(addrList.size()+adList.size()))-24)/2+i*(sprintHeight/(addrList.size()+adList.size()))));//确定其实的y轴位置
			tsc.addText(line_x0 + 10, sprintY1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, addrList.get(i));

		}

		for (int i = 2; i <adList.size()+2; i++) {
			int sprintY1 = (int) (_y0 + _y * 0.15 + (((sprintHeight/(addrList.size()+adList.size()))-24)/2+i*(sprintHeight/(addrList.size()+adList.size()))));//确定其实的y轴位置
			tsc.addText(line_x0 + 10, sprintY1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, adList.get(i-2));
		}

		//第二列下面
		int qrcode_x = (int) (_x - 120-10);
		int qrcode_y = line_y0 + 10;

		tsc.addQRCode(qrcode_x, qrcode_y, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0,
				"https://r.label-host.example?a=xb&xid="+AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+printInfoModle.packageid+"&c="+printInfoModle.docno);//平台网站

		tsc.addText((int) (qrcode_x-12), (int) (qrcode_y + 120), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, printInfoModle.docno);

		//第三列备注
		String remark = printInfoModle.remark;
		String remark1 = "";
		String remark2 = "";
		String remark3 = "";
		double remarkTextWidth = _x*0.64;//备注文字区域长度
		double remarkTextFontWidth = 24;//备注文字字体宽度
		// With _x 630 this gives (403.2-63-20)/24 = 13 characters per line. The remark keeps up to
		// four lines and drops the rest.
		int remarkMaxLineTextSize = (int) ((remarkTextWidth-line_x0-20)/remarkTextFontWidth);//备注文字每行的字数
		double remarkMaxLineHeight = _y*0.25;//备注内容部分高度

		if (printInfoModle.remark.length()>remarkMaxLineTextSize) {//备注内容字数大于给定长度
			remark = printInfoModle.remark.substring(0, remarkMaxLineTextSize);
			remark1 = printInfoModle.remark.substring(remarkMaxLineTextSize);
			if (printInfoModle.remark.length()>remarkMaxLineTextSize*2) {
				remark1 = printInfoModle.remark.substring(remarkMaxLineTextSize, remarkMaxLineTextSize*2);
				remark2 = printInfoModle.remark.substring(remarkMaxLineTextSize*2);
			}
			if (printInfoModle.remark.length()>remarkMaxLineTextSize*3) {
				remark2 = printInfoModle.remark.substring(remarkMaxLineTextSize*2, remarkMaxLineTextSize*3);
				remark3 = printInfoModle.remark.substring(remarkMaxLineTextSize*3);
			}
			if (printInfoModle.remark.length()>remarkMaxLineTextSize*4) {
				remark3 = printInfoModle.remark.substring(remarkMaxLineTextSize*3, remarkMaxLineTextSize*4);
			}
		}

		ArrayList<String> list = new ArrayList<>();
		list.add(remark);
		if (!StringUtil.isEmpty(remark1))
			list.add(remark1);
		if (!StringUtil.isEmpty(remark2))
			list.add(remark2);
		if (!StringUtil.isEmpty(remark3))
			list.add(remark3);

		for (int i = 0; i <list.size(); i++) {
			int sprintY1 = (int) (line_y1 + (((remarkMaxLineHeight/list.size())-remarkTextFontWidth)/2+i*(remarkMaxLineHeight/list.size())));//确定其实的y轴位置
			tsc.addText(line_x0 + 10, sprintY1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, list.get(i));
		}

		tsc.addText((int) (line_x1+5), (int) (line_y1+5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "代收货款:");
		// The amount is centred in the right 36% column and is skipped when empty.
		if (!StringUtil.isEmpty(printInfoModle.behalfamt))
		tsc.addText((int) (_x - _x*0.36 + 5 + (_x*0.36 - printInfoModle.behalfamt.length()*24)/2), (int) (_y0 + (_y * 0.59)), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "￥"+printInfoModle.behalfamt);

		StringBuilder sb = new StringBuilder();
		if (!StringUtil.isEmpty(printInfoModle.wuLiuName)) {
			sb.append(printInfoModle.wuLiuName + "   ");
		}
		if (!StringUtil.isEmpty(printInfoModle.wuLiuPhone)) {
			sb.append(printInfoModle.wuLiuPhone);
		}
		tsc.addText(line_x0 + 10, (int) (_y0 + _y * 0.75 + line_chainname_height), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, sb.toString());

		tsc.addBar((int) (_x-_x*0.26), (int) (_y0 + _y * 0.75), 1, (int) (_y*0.15));//竖
		tsc.addText((int) (_x-_x*0.26+(_x*0.26-2*48)/2), (int) (_y0 + line_chainname_height + _y * 0.75), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "箱:" + printInfoModle.xiangHao + "/" + allNums);//箱

		tsc.addText(5, (int) (_y0 + (_y * 0.9)+(_x*0.1 - 24) / 2)-5, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");

		tsc.addPrint(1, 1); // 打印标签

		// 打开钱箱
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

		Vector<Byte> datas = tsc.getCommand(); // 发送数据
		byte[] bytes = GpUtils.ByteTo_byte(datas);
		// sendLabelCommand takes a String, so the raw bytes are passed Base64-encoded.
		String sss = Base64.encodeToString(bytes, Base64.DEFAULT);
		int rs;
		try {
			rs = mGpService.sendLabelCommand(printId, sss);
			// The returned code is used as an ordinal of ERROR_CODE. The Toast requires the caller
			// to be on a thread with a Looper.
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
			if(r != GpCom.ERROR_CODE.SUCCESS){
				Toast.makeText(mContext, GpCom.getErrorText(r),
						Toast.LENGTH_SHORT).show();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}


}
