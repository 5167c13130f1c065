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
import com.tools.command.LabelCommand.EEC;
import com.tools.command.LabelCommand.FONTMUL;
import com.tools.command.LabelCommand.FONTTYPE;
import com.tools.command.LabelCommand.ROTATION;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Builds TSC label commands and sends them either over Wi-Fi through WifiPrinterUtil or to the
 * connected device slot in DeviceConnFactoryManager. Coordinates are in printer dots.
 */
public class BluetoothPrintStyleUpdate2Util {//BT标签，GP标签
	boolean isFirst;
	private Context mContext;
	/**
	 * Handler() binds to the looper of the thread that creates this object, so the toasts posted
	 * through it run on that thread.
	 */
	private Handler handler = new Handler();

	public void sendLabel_10_8_SWJ(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
		// isFirst is stored on the instance and read later on the worker thread, so the home feed
		// is sent once per call and then cleared for the following calls.
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				
				// Integer.valueOf is only reached after the isMatches check above has passed.
				boolean openport = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
				if(!openport){
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
							
						}
					});
				}else {
					// The size, gap, direction, reference and home commands are added once before
					// the loop, and each label in the loop is appended to the same LabelCommand.
					LabelCommand tsc = new LabelCommand();
					// Size is 10 × _width by 10 × _height mm, and printWidth is 80 × _width − 10
					// dots. For _width 10 that is 100 mm and 790 dots, which is 8 dots per mm.
					tsc.addSize(_width*10, _height*10);
					tsc.addGap(1);
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
					tsc.addReference(10, 0);
					if(BluetoothPrintStyleUpdate2Util.this.isFirst){
						tsc.addHome();
						BluetoothPrintStyleUpdate2Util.this.isFirst = false;
					}
					
					for (int i = 0; i < infoModleTemps.size(); i++) {
						// Clears the image buffer so each label starts from a blank layout.
						tsc.addCls();
						PrintInfoModle printInfoModle = infoModleTemps.get(i);
						// Writes the time into the caller's model, but this label never prints it.
						printInfoModle.time = MyTimeUtils.getTime1();
						String shopName = printInfoModle.chainname;
						int printWidth = 80 * _width - 5 -5 ;
						int printHeight = 80 * _height - 5 -5;
						String receiver = printInfoModle.receiver;
						String wuLiuName = printInfoModle.wuLiuName;
						String receive_phone = "电话:" + printInfoModle.receivemobile;
						String payWay = "付款方式：" + printInfoModle.mpaymentname;
						
						String address = "收货地址：" + printInfoModle.adress;
						String amt = "合计件数：第" + printInfoModle.xiangHao +"箱，共" + allNums + "箱";
						
						//keName 优先于 customername
						String customername = "";
						if(!StringUtil.isEmpty(printInfoModle.customername)) {
							customername = printInfoModle.customername;
						}
						if(!StringUtil.isEmpty(printInfoModle.keName)) {
							customername = printInfoModle.keName;
						}
						
						// Receiver and logistics names are cut to 6 characters so double-width
						// text fits in the left column.
						if(receiver.length() > 6){
							receiver = receiver.substring(0,6);
						}
						String wuLiuName2 = wuLiuName;
						if (wuLiuName.length() > 6) {
							wuLiuName2 = wuLiuName.substring(0, 6);
						}
						
						// Only the first two remark lines are printed, and any others are dropped.
						// An empty list leaves both lines blank.
						ArrayList<String> shopRemark = getShopRemark("备注：" + printInfoModle.docRemarks, 64);
						String oneRemark = "";
						String towRemark = "";
						if (shopRemark.size() != 0) {
							if (shopRemark.size() == 1) {
								oneRemark = shopRemark.get(0);
							} else {//多行  
								oneRemark = shopRemark.get(0);
								towRemark = shopRemark.get(1);
							}
						}
						
						//标签最外层边框
						tsc.addBox(0, 10, printWidth, printHeight, 4);
						
						int currentTop = 42;
						int gap = 64;
						//收货单位
						tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, "收货单位:");
						tsc.addText(112, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2,FONTMUL.MUL_2, customername);
						
						//中间两部分  开始 水平线1
						currentTop += gap;
						tsc.addBar(0, currentTop, printWidth, 4);
						
						currentTop = currentTop + 24;
						//合中间部分收货人
						tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, "收货人:");
						tsc.addText(88, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2,FONTMUL.MUL_2, receiver);
						
						//合中间部分水平线2
						currentTop = currentTop + 56;
						tsc.addBar(0, currentTop, printWidth, 4);
						
						//合中间部分电话
						currentTop += 16;
						tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2,FONTMUL.MUL_2, receive_phone);
											
						//合中间部分水平线3
						currentTop = currentTop + 64;
						// The last 296 dots on the right are kept for the QR code. For _width 10
						// the lines stop at x 494.
						tsc.addBar(0, currentTop, printWidth - 148 * 2, 4);
						
						//合中间部分付款方式
						currentTop = currentTop + 16;
						tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, payWay);
						
						//合中间部分水平线4
						currentTop += 56;
						tsc.addBar(0, currentTop, printWidth - 148 * 2, 4);
						
						// Resets to 186, the y of divider 2 (42+64+24+56), so the vertical divider
						// runs from there. Height 216 brings it to about the address line at y 400
						// (186+160+54).
						currentTop = 186;
						//中间两部分 竖立线
						tsc.addBar(printWidth - 148 * 2, currentTop, 4, 216);
						
						currentTop += 160;
						//合中间部分物流公司
						tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, "物流公司:");
						tsc.addText(112, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2,FONTMUL.MUL_2, wuLiuName2);
						//中间两部分  结束
						
						//地址的水平线
						currentTop += 54;
						tsc.addBar(0, currentTop, printWidth, 4);
						
						 //收货地址
						//中间两部分  开始
						currentTop += 16;
						tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, address);
				
						//中间两部分  结束
						currentTop += 64;
						tsc.addBar(0, currentTop, printWidth, 4);
						//备注
						//中间两部分  开始
						int gap1 = 40;
						currentTop += 16;
						// Both branches move down 72 before the bar, so the count line sits at the
						// same y whether one or two remark lines print.
						if (!StringUtil.isEmpty(towRemark)) {
							tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_1, oneRemark);
							tsc.addText(8, currentTop+gap1, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_1, towRemark);
							//中间两部分  结束
							currentTop += 72;
							tsc.addBar(0, currentTop, printWidth, 4);
							
							//发货件数
							currentTop += 8;
							tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, amt);
						}else {
							tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_1, oneRemark);
						
							//中间两部分  结束
							currentTop += 72;
							tsc.addBar(0, currentTop, printWidth, 4);
							
							//发货件数
							currentTop += 8;
							tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, amt);
						}
						 
						 //二维码
						tsc.addQRCode(560, 226, EEC.LEVEL_L, 7, ROTATION.ROTATION_0, printInfoModle.docno);
					 
						
						byte[] byteTo_byte = GpUtils.ByteTo_byte(tsc.getCommand());
						printerUtils.sendcommand(byteTo_byte );
						printerUtils.printlabel(1, 1);// 打印机开始打印 p1 p2表示打印份数
					}
					// Reached only after a successful open. The port stays open until every label
					// in the list has been sent.
					printerUtils.closeport();//关闭打印机
				}
				
			}
		}).start();
		
		
	}

	
	
	/**
	 * Prints one label to the device slot PrintDeviceUpdateActivity.id instead of over Wi-Fi.
	 */
	public void sendLabel_10_7_RMQP(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
		this.isFirst = isFirst;
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width*10, _height*10);
		tsc.addGap(1);
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); // 设置标签方向
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		//  p1 标签每页左右空白,步距为 1/10 毫米
		//  p2 标签每页顶部空白,步距为 1/10 毫米
		tsc.addReference(10, 0);
		tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
		if(this.isFirst){
			 tsc.addHome();// 走一个标签纸的高度
			 this.isFirst = false;
		}
		
		tsc.addCls();
		int printWidth = 80 * _width - 5 -5 ;
		int printHeight = 80 * _height - 5 -5;
		String docNo = "箱号:" + printInfoModle.docno;
		String yiCount = "第" +printInfoModle.xiangHao +"件，共" + printInfoModle.qtyAll + "支产品";
		String receive_phone = "联系电话:" + StringUtil.parseEmpty(printInfoModle.receivemobile);
		String shopName = printInfoModle.chainname;
		
		// keName overrides customername when both are set. If neither is set, the name is empty.
		String customername = "";
		if(!StringUtil.isEmpty(printInfoModle.customername)) {
			customername = printInfoModle.customername;
		}
		if(!StringUtil.isEmpty(printInfoModle.keName)) {
			customername = printInfoModle.keName;
		}

		//客户名只取第一段
		ArrayList<String> charLengthOnlyTwo = getCharLengthOnlyTwo(customername, 18);
		String towRemark = "";
		// Entry 0 replaces the customer name and entry 1 goes to towRemark. Later entries are
		// ignored, and a null result keeps the full name.
		if (charLengthOnlyTwo != null) {
			for (int i = 0; i < charLengthOnlyTwo.size(); i++) {
				if (i == 0) {
					customername = charLengthOnlyTwo.get(i);
				}else if(i ==1){
					towRemark = charLengthOnlyTwo.get(i);
				}
			}
		}
		
		
		//标签最外层边框
		tsc.addBox(0, 10, printWidth, printHeight, 4);
		int currentTop = 42;
		
		//箱号
		int text_width_2 = 6;
		
		// Centres text as (printWidth − getChinaLength × text_width_2 × 8) / 2. text_width_2 is 3
		// × the horizontal multiplier (MUL_2 → 6, MUL_3 → 9) and has to change with it. For
		// printWidth 790 and a length of 10: (790 − 480) / 2 = 155.
		int width = ((printWidth - getChinaLength(docNo) * text_width_2 * 8 ) / 2);
		tsc.addText(width, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2,FONTMUL.MUL_3, docNo);
	
		//客户名
		currentTop += 136;
		text_width_2 = 9;
		
		width = ((printWidth - text_width_2 * getChinaLength(customername) * 8 ) / 2);
		tsc.addText(width, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_3,FONTMUL.MUL_5, customername);
		
		//联系电话
		currentTop += 168;
		text_width_2 = 6;
		
		width = ((printWidth - getChinaLength(receive_phone) *  text_width_2 * 8 ) / 2);
		tsc.addText(width, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2,FONTMUL.MUL_2, receive_phone);
		
		//第几件，共几支产品
		currentTop += 104;
		text_width_2 = 6;
		
		width = ((printWidth - text_width_2 * getChinaLength(yiCount) * 8 ) / 2);
		tsc.addText(width, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2,FONTMUL.MUL_3, yiCount);
		
		tsc.addPrint(1, 1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand();
		// 发送字节给打印机
		if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]==null){
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}

	/**
	 * This is the Wi-Fi variant of the same layout, with one label per list entry sent over one
	 * open port.
	 */
	public void sendLabel_10_7_RMQP(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The port check runs on the worker thread and returns before any connection is
				// attempted.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				
				boolean openport = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
				if(!openport){
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
							
						}
					});
				}else {
					LabelCommand tsc = new LabelCommand();
					tsc.addSize(_width*10, _height*10);
					tsc.addGap(1);
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
					tsc.addReference(10, 0);
					if(BluetoothPrintStyleUpdate2Util.this.isFirst){
						tsc.addHome();
						BluetoothPrintStyleUpdate2Util.this.isFirst = false;
					}
					
					for (int i = 0; i < infoModleTemps.size(); i++) {
						tsc.addCls();
						PrintInfoModle printInfoModle = infoModleTemps.get(i);
						printInfoModle.time = MyTimeUtils.getTime1();
						
						String shopName = printInfoModle.chainname;
						int printWidth = 80 * _width - 5 -5 ;
						int printHeight = 80 * _height - 5 -5;
						String docNo = "箱号:" + printInfoModle.docno;
						String yiCount = "第" +printInfoModle.xiangHao +"件，共" + printInfoModle.qtyAll + "支产品";
						String receive_phone = "联系电话:" + StringUtil.parseEmpty(printInfoModle.receivemobile);
						
						//keName 优先于 customername
						String customername = "";
						if(!StringUtil.isEmpty(printInfoModle.customername)) {
							customername = printInfoModle.customername;
						}
						if(!StringUtil.isEmpty(printInfoModle.keName)) {
							customername = printInfoModle.keName;
						}
						
						//客户名只取第一段
						ArrayList<String> charLengthOnlyTwo = getCharLengthOnlyTwo(customername, 18);
						String towRemark = "";
						if (charLengthOnlyTwo != null) {
							for (int j = 0; j < charLengthOnlyTwo.size(); j++) {
								if (j == 0) {
									customername = charLengthOnlyTwo.get(j);
								}else if(j ==1){
									towRemark = charLengthOnlyTwo.get(j);
								}
							}
						}
						
						//标签最外层边框
						tsc.addBox(0, 10, printWidth, printHeight, 4);
						int currentTop = 42;
						
						//箱号
						int text_width_2 = 6;
						
						int width = ((printWidth - getChinaLength(docNo) * text_width_2 * 8 ) / 2);
						tsc.addText(width, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2 , LabelCommand.FONTMUL.MUL_3, docNo);
					
						//客户名
						currentTop += 136;
						text_width_2 = 9;
						
						width = ((printWidth - text_width_2 * getChinaLength(customername) * 8 ) / 2);
						tsc.addText(width, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_3,FONTMUL.MUL_5, customername);
						
						//联系电话
						currentTop += 168;
						text_width_2 = 6;
						
						width = ((printWidth - getChinaLength(receive_phone) *  text_width_2 * 8 ) / 2);
						tsc.addText(width, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2,FONTMUL.MUL_2, receive_phone);
						
						//第几件，共几支产品
						currentTop += 104;
						text_width_2 = 6;
						
						width = ((printWidth - text_width_2 * getChinaLength(yiCount) * 8 ) / 2);
						tsc.addText(width, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2,FONTMUL.MUL_3, yiCount);
						
						byte[] byteTo_byte = GpUtils.ByteTo_byte(tsc.getCommand());
						printerUtils.sendcommand(byteTo_byte );
						printerUtils.printlabel(1, 1);// 打印机开始打印 p1 p2表示打印份数
					}
					printerUtils.closeport();//关闭打印机
				}
				
			}
		}).start();
	}
	
	

	
	/**
	 * Fixed two-column layout with x 208 and 552, and rows at y 162, 234 and 306.
	 */
	public void sendLabel_10_7_RZLPK(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
		this.isFirst = isFirst;
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width*10, _height*10);
		tsc.addGap(1);
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); // 设置标签方向
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		//  p1 标签每页左右空白,步距为 1/10 毫米
		//  p2 标签每页顶部空白,步距为 1/10 毫米
		tsc.addReference(10, 0);
		tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
		if(this.isFirst){
			 tsc.addHome();// 走一个标签纸的高度
			 this.isFirst = false;
		}
		
		tsc.addCls();
		String shopName = printInfoModle.chainname;
		int printWidth = 80 * _width - 5 -5 ;
		int printHeight = 80 * _height - 5 -5;
		String amt = "共"+allNums+"件";
		String tel = printInfoModle.tel;
		// The right column of the second row prints behalfamt.
		String payWay = printInfoModle.behalfamt;
		String wuLiuName = printInfoModle.wuLiuName;
		
		String customername = "";
		if(!StringUtil.isEmpty(printInfoModle.customername)) {
			customername = printInfoModle.customername;
		}
		if(!StringUtil.isEmpty(printInfoModle.keName)) {
			customername = printInfoModle.keName;
		}

		// The name is cut to 8 characters so it stays left of the column at x 552.
		if(customername.length() > 8){
			customername = customername.substring(0,8);
		}
		//标签最外层边框
		tsc.addBox(0, 10, printWidth, printHeight, 4);
		
		int currentTop = 162;
		//收货人相关信息
		tsc.addText(208, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, customername);
		tsc.addText(552, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, amt);
		
		
		currentTop += 72;
		tsc.addText(208, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, wuLiuName);
		tsc.addText(552, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, payWay);
		
		currentTop += 72;
		tsc.addText(208, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2,tel);
		
		tsc.addPrint(1, 1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand();
		// 发送字节给打印机
		if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]==null){
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}
}
