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
 * Builds shipping label print commands and sends them to Bluetooth or Wi-Fi label printers.
 */
public class BluetoothPrintStyleUpdateUtil {

	boolean isFirst;
	private Handler handler = new Handler();
	private Context mContext;

	/**
	 * Builds one label for the Bluetooth printer registered at slot PrintDeviceUpdateActivity.id.
	 * Every label shows allNums as its piece count, so callers pass the total, not a per-label
	 * index.
	 */
	public void sendLabel_HFSL7_10_1(int allNums,final int printId,GpService mGpService,PrintInfoModle printInfoModle,final int _width, final int _height, final int y,boolean isFirst) {

		this.isFirst=isFirst;
		final PrintInfoModle infoModleTemp = printInfoModle;
		infoModleTemp.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD,LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 开启带Response的打印，用于连续打印
		tsc.addReference(10, 0);// 设置原点坐标
		tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
		// The calibration command is only added when the caller passes isFirst true, so the caller
		// decides which label is the first in a batch. The field is cleared afterwards, but each
		// call resets it from its argument.
		if (this.isFirst) {
			tsc.addHome();		//打印机校正，打印第一张时进行
			this.isFirst =false;
		}

		tsc.addCls();
		String chainname = infoModleTemp.chainname;

		// This width is used to centre text and to place the QR code. For example, _width 7 gives
		// 7*80-10 = 550.
		int text_width = _width*80-10;

		String tel="电话:"+infoModleTemp.tel;

		String count="件数:"+ (allNums)+"    "+"贷款:"+infoModleTemp.behalfamt;   //货款

		String wuliu="物流:"+infoModleTemp.wuLiuName;

		String shouJianRen="";
		String kehu ="";


		// keName overrides customername when both are set. If both are empty, kehu stays empty and
		// an empty recipient line is printed.
		if (!StringUtil.isEmpty(infoModleTemp.customername)) {
			kehu = "收件人:" + infoModleTemp.customername;
		}
		if (!StringUtil.isEmpty(infoModleTemp.keName)){
			kehu = "收件人:" + infoModleTemp.keName;
		}

		// Only the first two pieces of the split are printed. Any further pieces are dropped. A
		// null result leaves the unsplit kehu in place.
		ArrayList<String> customerList=getCharLengthTwo(kehu,20);   //调用分行语句
		if (customerList != null) {
			for (int i = 0; i < customerList.size(); i++) {
				if (i==0) {
					kehu=customerList.get(i);
				}else if (i==1) {
					shouJianRen=customerList.get(i);
				}
			}
		}

		// Centres the title. For example, with text_width 550 and a getChinaLength result of 5, x
		// = (550-5*6*8)/2 = 155.
		tsc.addText((text_width-getChinaLength("物流货运单")*6*8)/2, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "物流货运单");

		tsc.addText(16, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,kehu); // 客户

		// A wrapped second recipient line pushes the phone line from y 290 down to 338, so the two
		// cannot overlap.
		if (!StringUtil.isEmpty(shouJianRen)) {
			tsc.addText(16, 178+64, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,shouJianRen); // 收件人
			tsc.addText(16, 178+96+64, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,tel); // 电话
		}else {
			tsc.addText(16,290, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,tel); // 电话
		}
		tsc.addText(16, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,count); // 件数

		tsc.addText(16, 562, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu);

		tsc.addText((text_width-getChinaLength("注意：提货时请当场验货，谢谢合作")*3*8)/2, 690, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作");

		tsc.addPrint(1, 1); // 打印标签

		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand(); // 发送数据
		// If no connection exists in that slot, the label is built but silently not sent.
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
			return;
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
				.sendDataImmediately(datas);
	}
	/**
	 * Wi-Fi variant: it opens a socket to printerBean's address, prints one label per entry in
	 * infoModleTemps, and then closes the port.
	 */
	public void sendLabel_HFSL7_10_1(final int allNums,final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
		this.isFirst =isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		// Socket work must stay off the calling thread. Android rejects network calls on the main
		// thread.
		new Thread(new Runnable() { //需要单起一个线程来操作
		    @Override
		    public void run() {
				// Integer.valueOf below would throw on a port that is not purely digits, so the
				// port is checked first.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return ;
				}
				boolean openResult = printerUtils.openport(printerBean.ip,Integer.valueOf(printerBean.port));//打开Wifi标签打印机
				if (!openResult){
						// The failure toast is posted through handler, which is bound to the
						// thread that created this object, not this worker thread.
						handler.post(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
							}
						});
				}
				else {
					LabelCommand tsc = new LabelCommand();
					tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
					tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD,LabelCommand.MIRROR.NORMAL);// 设置打印方向
					tsc.addReference(10, 0);// 设置原点坐标
					// This reads the outer field, so it sees the value set just before the thread
					// started.
					if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
						tsc.addHome();		//打印机校正，打印第一张时进行
						BluetoothPrintStyleUpdateUtil.this.isFirst =false;
					}
					for (int i = 0; i < infoModleTemps.size(); i++ ) {
						// tsc is shared by every pass of this loop, so each pass adds its text
						// after the commands already queued.
						tsc.addCls();
						final PrintInfoModle infoModleTemp = infoModleTemps.get(i);
						infoModleTemp.time = MyTimeUtils.getTime1();
						String chainname = infoModleTemp.chainname;

						int text_width = _width*80-10;

						String tel="电话:"+infoModleTemp.tel;

						String count="件数:"+ (allNums)+"    "+"贷款:"+infoModleTemp.behalfamt;   //货款

						String wuliu="物流:"+infoModleTemp.wuLiuName;

						String shouJianRen="";
						String kehu ="";


						if (!StringUtil.isEmpty(infoModleTemp.customername)) {
							kehu = "收件人:" + infoModleTemp.customername;
						}
						if (!StringUtil.isEmpty(infoModleTemp.keName)){
							kehu = "收件人:" + infoModleTemp.keName;
						}

						ArrayList<String> customerList=getCharLengthTwo(kehu,20);   //调用分行语句
						if (customerList != null) {
							for (int k = 0; k < customerList.size(); k++) {
								if (k==0) {
									kehu=customerList.get(k);
								}else if (k==1) {
									shouJianRen=customerList.get(k);
								}
							}
						}

						tsc.addText((text_width-getChinaLength("物流货运单")*6*8)/2, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "物流货运单");

						tsc.addText(16, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,kehu); // 客户

						if (!StringUtil.isEmpty(shouJianRen)) {
							tsc.addText(16, 178+64, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
									LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,shouJianRen); // 收件人
							tsc.addText(16, 178+96+64, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
									LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,tel); // 电话
						}else {
							tsc.addText(16,290, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
									LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,tel); // 电话
						}
						tsc.addText(16, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,count); // 件数

						tsc.addText(16, 562, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu);

						tsc.addText((text_width-getChinaLength("注意：提货时请当场验货，谢谢合作")*3*8)/2, 690, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作");
						byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
						printerUtils.sendcommand(bytes);
						printerUtils.printlabel(1, 1);
					}

					// Only reached when the port opened, so close is never called on a failed
					// connection.
					printerUtils.closeport();
				}
		    }
		}).start();
	}
	
	//适用于TYT-8.5的标签
	public void sendLabel_8_5_TYT(int allNums,final int printId,GpService mGpService,PrintInfoModle printInfoModle,final int _width, final int _height, final int y,boolean isFirst) {

		this.isFirst=isFirst;
		final PrintInfoModle infoModleTemp = printInfoModle;
		infoModleTemp.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD,LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 开启带Response的打印，用于连续打印
		tsc.addReference(10, 0);// 设置原点坐标
		tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
		if (this.isFirst) {
			tsc.addHome();		//打印机校正，打印第一张时进行
			this.isFirst =false;
		}

		tsc.addCls();
		String chainname = infoModleTemp.chainname;
		int text_width = _width*80-10;
		String kehu ="";


		if (!StringUtil.isEmpty(infoModleTemp.customername)) {
			kehu = infoModleTemp.customername;
		}
		if (!StringUtil.isEmpty(infoModleTemp.keName)){
			kehu = infoModleTemp.keName;
		}

		String tel =infoModleTemp.tel;
		// The phone number is cut to 12 characters so it fits before the QR code. tel must not be
		// null here.
		String tel_= tel.length()>12? tel.substring(0,12):tel;
		String wuliu=infoModleTemp.wuLiuName;
		String count="共"+allNums+"件";   //件数
		String shouhuo = infoModleTemp.behalfamt;

		// Captions sit at x 8 and values at x 80. Values drawn with triple height are raised 16
		// dots so they line up with their captions.
		tsc.addText(8, 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收 货:");

		tsc.addText(8+72, 40-16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,kehu); // 客户

		tsc.addText(8, 40+104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电 话:");
		tsc.addText(8+72, 40+104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,tel_); // 电话

		tsc.addText(8, 40+104+88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物 流:");
		tsc.addText(8+72, 40-16+104+88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, wuliu);

		tsc.addText(8, 40+104+88+104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "件 数:");
		tsc.addText(8+72, 40+104+88+104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, count);

		tsc.addText(320, 40+104+88+104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代 收:");
		tsc.addText(320+80, 40+104+88+104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, shouhuo);



		// The QR code is right-aligned with a 10-dot margin. For example, _width 8 gives
		// text_width 630, so x = 630-120-10 = 500.
		int qr_width = 120;
		tsc.addQRCode(text_width-qr_width-10, 184, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0,
				infoModleTemp.refbillcodes);

		tsc.addPrint(1, 1); // 打印标签

		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand(); // 发送数据
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
			return;
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
				.sendDataImmediately(datas);
    }

}
