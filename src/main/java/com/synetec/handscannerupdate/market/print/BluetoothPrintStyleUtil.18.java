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
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

import java.util.Vector;

/**
 * Builds one 10×7 shipping label as TSC commands through LabelCommand. The same layout is sent
 * either through GpService or over a network socket. The isFirst field is shared by both methods
 * and by every call on this instance.
 */
public class BluetoothPrintStyleUtil {
	boolean isFirst;
	private Handler handler=new Handler();
	private Context mContext;


	
	/**
	 * 10*7标签模板，通过GpService发送
	 */
	public  void sendLabel_10_7_HL_X(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {

		this.isFirst=isFirst;
		// Writes the current time into the caller's model object.
		printInfoModle.time=MyTimeUtils.getTime1();
				LabelCommand tsc = new LabelCommand();
				// addSize takes millimetres, so _width 10 and _height 7 give 100 × 70 mm.
				tsc.addSize(_width*10,_height*10);			//设置打印纸的规格，宽，高。单位毫米
				tsc.addGap(1); 						//纸张间隙
				tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
				// 设置参考点
				tsc.addReference(10, 0);

				// Only the first label of a batch emits HOME, so the printer aligns to the gap
				// once. Later labels carry on from where the previous one stopped.
				if(this.isFirst){//当前要打印的标签第一张打印的时候isFirst为true，以后进来的标签isFirst为false
					tsc.addHome();//标识开始放纸的位置
					this.isFirst=false;
				}
				// Clears the image buffer so nothing from the previous label is printed again.
				tsc.addCls();
				
				String kunxinName=printInfoModle.chainname;
				// The layout uses 80 dots per unit of _width, minus 10 dots. For _width 10 this
				// gives 790, the right edge of the box and every horizontal bar.
				int width =80*_width-10;//设置宽度
				String receiver=printInfoModle.receiver;//收取人
				String wuLiuName = printInfoModle.wuLiuName;//物流公司名称

				String tel="电话："+printInfoModle.receivemobile;
				String payWay="付款方式："+printInfoModle.mpaymentname;
				String fee=printInfoModle.behalfamt;
				String receAdress="收货地址："+printInfoModle.adress;
				String remark="备注："+printInfoModle.docRemarks;
				// Example: xiangHao 2 and allNums 5 give "第2箱，共5箱".
				String countAndIndex="合计件数："+"第"+printInfoModle.xiangHao+"箱，共"+allNums+"箱";
				String saleMan="业务员："+printInfoModle.salemanname+"  "+printInfoModle.salemobile;

				String fromDepart="";
				// keName overrides customername when both are non-empty. If both are empty, the
				// field prints blank.
				if (!StringUtil.isEmpty(printInfoModle.customername)){
					fromDepart=printInfoModle.customername;
				}

				if (!StringUtil.isEmpty(printInfoModle.keName))
					fromDepart=printInfoModle.keName;

				// Receiver and logistics name are drawn at double width to the left of the divider
				// at x 400, so they are cut to six characters. Both fields must be non-null, or
				// length() throws.
				if (receiver.length()>6){
					receiver=receiver.substring(0,6);
				}
				if (wuLiuName.length()>6){
					wuLiuName=wuLiuName.substring(0,6);
				}
				
				tsc.addText(88, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_2, "示例商行");
				// The frame runs from y 66 to 306. Rows are 40 dots apart (bars at 106, 146, 186,
				// 266), and text sits 8 dots below each bar.
				tsc.addBox(0, 66, width, 306, 1);
				tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "收货单位:");
				tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_1, fromDepart);
				
				tsc.addBar(0, 106, width, 1);
				tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "收货人:");
				tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_1, receiver);
				
				tsc.addBar(0, 146, width, 1);
				tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "物流公司:");
				tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_1, wuLiuName);

				tsc.addBar(0, 186, width, 1);
				
				// This vertical divider spans only the receiver and logistics rows (106 to 186).
				// Phone, payment and fee go to its right.
				tsc.addBar(400, 106, 1, 80);
				tsc.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, tel);
				tsc.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, payWay);
				tsc.addText(672, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_1, fee);
				
				tsc.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, receAdress);
				tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, remark);
				tsc.addBar(0, 266, width, 1);
				
				tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, countAndIndex);
				tsc.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, saleMan);
				tsc.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "地址：示例市示例路1号");
				tsc.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "主营：电喷系统配件、易损汽车配件");
				tsc.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "各地电喷系统配件、易损汽车配件");
				tsc.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "监督电话：张经理：13000000000      售后服务热线：400 000 0000");
				// The QR code holds docno and sits to the right of the footer lines starting at y
				// 354.
				tsc.addQRCode(480, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);
				//打印份数
				tsc.addPrint(1, 1);
				//打开钱箱
				tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
				
				Vector<Byte> datas = tsc.getCommand();
				// 发送数据
				byte[] bs = GpUtils.ByteTo_byte(datas);
				// The GpService call takes the raw command bytes as a Base64 string.
				String sss = Base64.encodeToString(bs, Base64.DEFAULT);
				int rel;
				try {
					rel = mGpService.sendLabelCommand(printId, sss);
					// The service returns an ordinal of ERROR_CODE. A value outside that enum
					// throws ArrayIndexOutOfBoundsException here.
					GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
					if (r != GpCom.ERROR_CODE.SUCCESS) {
						
						Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
					}
				} catch (RemoteException e) {
					// A failed remote call is only logged; the caller gets no return value or
					// exception.
					e.printStackTrace();
			}
	}

	
	/**
	 * 10*7标签模板，通过网口打印机发送
	 * @param allNums 总箱数
	 * @param printerBean 打印机地址和端口
	 * @param printInfoModle 打印内容
	 * @param _width 10
	 * @param _height 7
	 */
	public  void sendLabel_10_7_HL(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst){
		this.isFirst=isFirst;
		final WifiPrinterUtil printerUtils= new WifiPrinterUtil();
		// Socket I/O runs off the calling thread. Results that must reach the UI go through
		// handler, which is bound to the thread that constructed this object.
		new Thread(new Runnable() {
			public void run() {

				// Integer.valueOf below throws NumberFormatException on non-digit text, so such a
				// port is rejected first.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				boolean isConnected=printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
						if (!isConnected) {

							//通过handler在其创建的线程弹出提示
							handler.post(new Runnable() {

								@Override
								public void run() {
									ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
								}
							});

						} else {

							printInfoModle.time=MyTimeUtils.getTime1();
							LabelCommand tsc = new LabelCommand();
							tsc.addSize(_width*10,_height*10);			//设置打印纸的规格，宽，高。单位毫米
							tsc.addGap(1); 						//纸张间隙
							tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
							// 设置参考点
							tsc.addReference(10, 0);

							// isFirst is set before start(), so the worker sees this call's value.
							// A later call on the same instance can overwrite it before or after
							// this thread runs.
							if(BluetoothPrintStyleUtil.this.isFirst){//当前要打印的标签第一张打印的时候isFirst为true，以后进来的标签isFirst为false
								tsc.addHome();//标识开始放纸的位置
								BluetoothPrintStyleUtil.this.isFirst=false;
							}
							tsc.addCls();


							String kunxinName=printInfoModle.chainname;
							int width =80*_width-10;//设置宽度
							String receiver=printInfoModle.receiver;//收取人
							String wuLiuName = printInfoModle.wuLiuName;//物流公司名称

							String tel="电话："+printInfoModle.receivemobile;
							String payWay="付款方式："+printInfoModle.mpaymentname;
							String fee=printInfoModle.behalfamt;
							String receAdress="收货地址："+printInfoModle.adress;
							String remark="备注："+printInfoModle.docRemarks;
							String countAndIndex="合计件数："+"第"+printInfoModle.xiangHao+"箱，共"+allNums+"箱";
							String saleMan="业务员："+printInfoModle.salemanname+"  "+printInfoModle.salemobile;

							String fromDepart="";
							if (!StringUtil.isEmpty(printInfoModle.customername)){
								fromDepart=printInfoModle.customername;
							}

							if (!StringUtil.isEmpty(printInfoModle.keName))
								fromDepart=printInfoModle.keName;

							if (receiver.length()>6){
								receiver=receiver.substring(0,6);
							}
							if (wuLiuName.length()>6){
								wuLiuName=wuLiuName.substring(0,6);
							}

							tsc.addText(88, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_2, "示例商行");
							tsc.addBox(0, 66, width, 306, 1);
							tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "收货单位:");
							tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_1, fromDepart);

							tsc.addBar(0, 106, width, 1);
							tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "收货人:");
							tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_1, receiver);

							tsc.addBar(0, 146, width, 1);
							tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "物流公司:");
							tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_1, wuLiuName);

							tsc.addBar(0, 186, width, 1);

							tsc.addBar(400, 106, 1, 80);
							tsc.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, tel);
							tsc.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, payWay);
							tsc.addText(672, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_1, fee);

							tsc.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, receAdress);
							tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, remark);
							tsc.addBar(0, 266, width, 1);

							tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, countAndIndex);
							tsc.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, saleMan);
							tsc.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "地址：示例市示例路1号");
							tsc.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "主营：各种皮卡SUV长城中兴汽车配件");
							tsc.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "各地电喷系统配件、易损汽车配件");
							tsc.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "监督电话：张经理：13000000000      售后服务热线：400 000 0000");
							tsc.addQRCode(480, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);


							Vector<Byte> datas = tsc.getCommand();
							// 发送数据
							byte[] bs = GpUtils.ByteTo_byte(datas);
							// This path sends the layout and the print command separately. It adds
							// no cash-drawer command.
							printerUtils.sendcommand(bs);
							//打印标签
							printerUtils.printlabel(1,1);
							// The port is closed after every label, so each label opens its own
							// connection.
							printerUtils.closeport();
						}

			}}).start();
	}
}
