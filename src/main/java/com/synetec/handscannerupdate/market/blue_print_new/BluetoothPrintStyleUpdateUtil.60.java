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
 * Builds fixed-layout shipping labels with LabelCommand and sends them either to the Bluetooth
 * connection in the current slot or to a network printer over a socket.
 */
public class BluetoothPrintStyleUpdateUtil {

    private Context mContext;

    /**
     * Shared by every send method. Each call overwrites it from its argument, and the first label
     * built clears it, so the home command goes out at most once per call.
     */
    boolean isFirst;
	private Handler handler = new Handler();
	
	/**
	 * 收货标签（XBH），发送到当前连接的蓝牙打印机
	 */
	  public void sendLabel_10_8_XBH( int allNums,final int id,GpService
	  mGpService , PrintInfoModle printInfoModle,int _width,int _height,int gap_width,boolean isFirst) {
		    
			this.isFirst = isFirst;
			// Stamps the current time onto the caller's model; this side effect happens even if
			// nothing is sent later.
			printInfoModle.time = MyTimeUtils.getTime1();
			String chainname = printInfoModle.chainname;
			// Box counter text, e.g. xiangHao 3 and allNums 5 give "3/5箱".
			String xiangzi= printInfoModle.xiangHao+"/"+allNums+"箱";
			String wuLiuName=printInfoModle.wuLiuName;
			String customername ="";
			if(!StringUtil.isEmpty(printInfoModle.customername)){
				customername = printInfoModle.customername;
			}
			// When both names are present, keName wins over customername. When both are empty, the
			// consignee lines print blank.
			if (!StringUtil.isEmpty(printInfoModle.keName)) {
				customername = printInfoModle.keName;
			}
			// Only the first two pieces are printed (title1 on the top line, title2 below it). Any
			// further piece is dropped, and a null result leaves both lines blank.
			ArrayList<String> ss = getCharLengthTwo(customername, 16);
			String title1 = "",title2 = "";
			if (ss!=null) {
				for (int i = 0; i < ss.size(); i++) {
					if (i==0) {
						title1 = ss.get(i);
					}else {
						if (i==1) {
							title2 = ss.get(i);
						}
					}
				}
			}
			
		    LabelCommand tsc = new LabelCommand();
		    tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
		    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		    tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 开启带Response的打印，用于连续打印
		    tsc.addReference(10, 0);// 设置原点坐标
		    tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
		    // The home command is sent only before the first label of a run, not before every
		    // label.
		    if (this.isFirst) {
		    	tsc.addHome();
		    	this.isFirst = false;
			}
		    tsc.addCls();// 清除打印缓冲区
		    int width;
		    tsc.addBox(0, 10, _width*80-10, _height*80-10, 4);

		    String item5 = "收货人：";
			tsc.addText(16, 42,
					LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					item5);
			tsc.addText(104, 34,
					LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
					title1);
			tsc.addText(16, 154,
					LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
					title2);
		    String item2 = "货站：";
			tsc.addText(16, 282,
					LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					item2);
			tsc.addText(80, 274,
					LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
					wuLiuName);
			tsc.addText(560, 274,
					LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
					xiangzi);
			// This box uses fixed coordinates and does not scale with _width. The box count text
			// at x=560 is placed inside it.
			tsc.addBox(520,258, 776, 354, 2);

			tsc.addBar(0,378, _width*80-10, 4);
		    String item = "发货人：示例汽配商行";
			tsc.addText(16, 386,
					LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					item);
			String item3 = "示例汽配城A栋1门/0000-0000 0000";
			tsc.addText(16, 466,
					LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					item3);
			String item4 = "打包人："+AppContext.getInstance().getUserBean().username;

			tsc.addText(16, 562,
					LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					item4);
			// QR x-position worked from the frame edge: with _width 10, 790 - 150 - 80 = 560.
			width=80*_width-10;
            String s = "https://r.labels.example?a=xb&xid="+ AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+printInfoModle.packageid+"&c="+printInfoModle.docno;
			width-=150;
		    tsc.addQRCode(width-80, 442, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, s);

		    tsc.addPrint(1, 1); 
		    // 打开钱箱
		     tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		    Vector<Byte> datas = tsc.getCommand(); // 待发送数据
		    // If no connection manager exists in the current slot, the method returns quietly and
		    // the commands built above are discarded.
		    if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
					== null) {
				return;
			}
		    DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
					.sendDataImmediately(datas);
	       
	    }
	  /** WiFi打印收货标签 */
		public void sendLabel_10_8_XBH( final int allNums,final PrinterBean printerBean,
										final ArrayList<PrintInfoModle> infoModleTemp, final int _width, final int _height,
										final int gap_width,boolean isFirst) {
			// The worker thread reads this field when it runs, not the argument, so a later call
			// made before the thread starts can change which value it sees.
			this.isFirst = isFirst;
			WifiPrinterUtil printerUtils = new WifiPrinterUtil();
			// Connecting and printing run on a new thread, so this method returns before anything
			// is sent.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Checks the port before Integer.valueOf, which would otherwise throw on a
					// non-numeric port.
					if(!StringUtil.isMatches(printerBean.port)){
						ToastUtil.showToast(mContext, "端口必须为纯数字！");
						return;
					}
					boolean isOpenPort = printerUtils.openport(printerBean.ip,Integer.valueOf(printerBean.port));
					if (!isOpenPort) {
						// The handler was created on the thread that built this object, so the
						// toast runs there and not on this worker thread.
						handler.post(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
							}
						});

					}else {
						LabelCommand tsc = new LabelCommand();
						tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
						tsc.addGap(1);
						tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
						tsc.addReference(10, 0);// 设置原点坐标
						// The home command is added once, before the loop, so only the first label
						// in the batch gets it.
						if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
							tsc.addHome();
							BluetoothPrintStyleUpdateUtil.this.isFirst = false;
						}
						// An empty list still opens and closes the port but prints nothing.
						for (int i = 0; i <infoModleTemp.size() ; i++) {
							// Each record starts with a clear, so the next label is not drawn over
							// the previous one.
							tsc.addCls();// 清除打印缓冲区
							int width;

							PrintInfoModle printInfoModle = infoModleTemp.get(i);
							printInfoModle.time = MyTimeUtils.getTime1();
							String chainname = printInfoModle.chainname;
							String xiangzi= printInfoModle.xiangHao+"/"+allNums+"箱";
							String wuLiuName=printInfoModle.wuLiuName;
							String customername ="";
							if(!StringUtil.isEmpty(printInfoModle.customername)){
								customername = printInfoModle.customername;
							}
							if (!StringUtil.isEmpty(printInfoModle.keName)) {
								customername = printInfoModle.keName;
							}
							String title1 = "",title2 = "";
							ArrayList<String> titles = getCharLengthTwo(customername, 16);
							if (titles!=null) {
								for (int j = 0; j < titles.size(); j++) {
									if (j==0) {
										title1 = titles.get(j);
									}else {
										if (j==1) {
											title2 = titles.get(j);
										}
									}
								}
							}

							tsc.addBox(0, 10, _width*80-10, _height*80-10, 4);
							String item5 = "收货人：";
							tsc.addText(16, 42,
									LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
									LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
									item5);
							tsc.addText(104, 34,
									LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
									LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
									title1);
							tsc.addText(16, 154,
									LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
									LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
									title2);
							String item2 = "货站：";
							tsc.addText(16, 282,
									LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
									LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
									item2);
							tsc.addText(80, 274,
									LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
									LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
									wuLiuName);
							tsc.addText(560, 274,
									LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
									LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
									xiangzi);
							tsc.addBox(520,258, 776, 354, 2);

							tsc.addBar(0,378, _width*80-10, 4);
							String item = "发货人：示例汽配商行";
							tsc.addText(16, 386,
									LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
									LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
									item);
							String item3 = "示例汽配城A栋1门/0000-0000 0000";
							tsc.addText(16, 466,
									LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
									LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
									item3);
							String item4 = "打包人："+AppContext.getInstance().getUserBean().username;

							tsc.addText(16, 562,
									LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
									LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
									item4);
							width=80*_width-10;
							String s = "https://r.labels.example?a=xb&xid="+ AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+printInfoModle.packageid+"&c="+printInfoModle.docno;
							width-=150;
							tsc.addQRCode(width-80, 442, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, s);
							// Print is triggered by printlabel after the drawing commands are
							// sent; the command built here has no addPrint. It is sent once per
							// record.
							byte[] byte_ = GpUtils.ByteTo_byte(tsc.getCommand());
							printerUtils.sendcommand(byte_);
							printerUtils.printlabel(1, 1);
						}
						// The port is closed only after every record has been sent.
						printerUtils.closeport();

					}
				}
			}).start();

		}



	/**
	 * 收货标签（HBWH），发送到当前连接的蓝牙打印机
	 */
	public void sendLabel_10_10_1_HBWH( int allNums,final
	                        int id,GpService mGpService , PrintInfoModle printInfoModle,int _width,int _height,int gap_width,boolean isFirst) {
		this.isFirst = isFirst;
		printInfoModle.time = MyTimeUtils.getTime1();
		String chainname = printInfoModle.chainname;
		String tel = "电话："+printInfoModle.tel;
		String wuLiuPhone = "物流电话："+printInfoModle.wuLiuPhone;
		String xiangzi= printInfoModle.xiangHao+"/"+allNums;
		String behalfamt=printInfoModle.behalfamt;
		String wuLiuName=printInfoModle.wuLiuName;
		String time = "发货日期："+MyTimeUtils.getTime1MM();

		String customername ="";
		if(!StringUtil.isEmpty(printInfoModle.customername)){
			// keName takes precedence here too, and gets the same "单位：" prefix. If both are empty,
			// the line prints blank.
			customername = "单位："+printInfoModle.customername;
		}

		if (!StringUtil.isEmpty(printInfoModle.keName)) {
			customername = "单位："+printInfoModle.keName;
		}

		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 开启带Response的打印，用于连续打印
		tsc.addReference(10, 0);// 设置原点坐标
		tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();// 清除打印缓冲区
		int width;
		tsc.addBox(0, 10, _width*80-10, _height*80-10, 4);

		// Centering estimate, at 40 dots per character: with _width 10 and these 9 characters, x =
		// (790 - 360) / 2 = 215.
		String item = "示例商贸电器品牌店";
		// 标题按字符数估算宽度后水平居中
		tsc.addText((_width*80-10-StringUtil.parseEmpty(item).length()*5*8)/2, 26,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
				item);
		tsc.addBar(0,90, _width*80-10, 4);


		tsc.addText(16, 106,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
				customername);
		tsc.addText(16, 186,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
				tel);
		tsc.addText(16, 266,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
				wuLiuPhone);
		// The box count is anchored 160 dots inside the right frame edge: with _width 10, x = 630.
		tsc.addText(_width*80-10-160, 266,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
				xiangzi);
		tsc.addBar(0,330, _width*80-10, 4);

		String item_= "代收";
		tsc.addText(16, 386,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
				item_);
		// Vertical dividers are 160 tall, from y=330 down to the bar at y=490, and split the row
		// into cells.
		tsc.addBar(72,330, 4, 160);
		tsc.addText(80, 386,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
				behalfamt);

		tsc.addBar(184,330, 4, 160);
		String wuLiu= "物流";
		tsc.addText(200, 386,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
				wuLiu);

		tsc.addBar(256,330, 4, 160);
		tsc.addText(224, 386,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
				wuLiuName);


		tsc.addBar(0,490, _width*80-10, 4);
		tsc.addText(16, 506,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
				time);

		String item_fangfangdianhua = "发方电话：10000000000";
		tsc.addText(16, 586,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
				item_fangfangdianhua);

		String item_zhu = "主营业务：起动机 发电机";
		tsc.addText(16, 666,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
				item_zhu);

		String item_zhu_ = "注：请及时验货，三天内反馈合适，逾期将不予处理";
		tsc.addText(16, 730,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
				item_zhu_);



		width=80*_width-10;
		String s = "https://r.labels.example?a=xb&xid="+ AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+printInfoModle.packageid+"&c="+printInfoModle.docno;
		width-=150;
		// Same x-position rule as the QR code above, placed at y=530 on this taller layout: with
		// _width 10, x = 560.
		tsc.addQRCode(width-80, 530, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, s);




		tsc.addPrint(1, 1);
		// 打开钱箱
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand(); // 待发送数据
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
				== null) {
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
				.sendDataImmediately(datas);
	}

}
