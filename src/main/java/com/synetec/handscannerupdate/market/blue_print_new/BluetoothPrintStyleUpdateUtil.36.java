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
	private Context mContext;
	/**
	 * Created with the constructing thread's Looper. Build this object on the UI thread so toasts
	 * posted from the network thread show there.
	 */
	private Handler handler=new Handler();
	boolean isFirst;

	/**
	 * 标签纸
	 *
	 * @param _width 标签纸宽度厘米
	 * @param _height 标签纸高度 厘米
	 */
	public void sendLabel_10_8_11(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst){
		this.isFirst=isFirst;
		printInfoModle.time= MyTimeUtils.getTime1();
		// 计算宽度时 默认去除标签的左右距离，外加20 误差
		LabelCommand tsc = new LabelCommand();
		// Converts the centimetre sizes from the method doc to millimetres for the label size
		// command, e.g. a 10 x 8 label becomes 100 x 80.
		tsc.addSize(_width * 10, _height * 10);
		tsc.addGap(1);
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD,LabelCommand.MIRROR.NORMAL);
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		tsc.addReference(10, 0);
		tsc.addTear(EscCommand.ENABLE.ON);
		// HOME is sent only for the first label of a run, then the flag is cleared. Later calls
		// with isFirst false skip it.
		if (this.isFirst){
			tsc.addHome();
			this.isFirst=false;
		}
		tsc.addCls();

		String chainname = printInfoModle.chainname; //销售单位
		// Layout works in printer dots at 80 per centimetre, minus 10. For a 10 x 8 label,
		// width_10 = 790, height_10 = 630 and _66Height = 630 / 8 = 78, since integer division
		// drops the .75.
		int width_10 = (int) (_width * 80 - 10);
		int height_10 = (int) (_height * 80 - 10);
		int _66Height = height_10 / 8;//1/8格
		// At width 10, boxRight = 766 and left66Point = 594. The box-number frame at 115 is drawn
		// from 554 to 738, 40 dots left of these points.
		int boxRight = width_10 - 24;
		/*方块左边的点*/
		int left66Point = boxRight - 172;//当前行的第一个坐标

		String customername; // 客户名称
		// keName wins over customername whenever it is non-empty. With both empty, an empty string
		// is printed.
		if (!StringUtil.isEmpty(printInfoModle.customername)) {
			customername = printInfoModle.customername;
		} else {
			customername = "";
		}
		if (!StringUtil.isEmpty(printInfoModle.keName)) {
			customername = printInfoModle.keName;
		}
		String tel = printInfoModle.tel; //电话
		String wuliuName = printInfoModle.wuLiuName; //物流公司
		String receipt = printInfoModle.docno; //物流单号
		String number = printInfoModle.xiangHao; //箱号
		String sum = allNums + ""; //总数
		String qrcode = printInfoModle.chainname; //销售单位名称
		String shopTel = AppContext.getInstance().getUserBean().chaintel; //销售单位电话
		String  address  =AppContext.getInstance().getUserBean().chainaddress; //销售单位地址

		int numXpx = 0;  // 箱号按照位数需要的移动距离
		// The larger box number is printed wider, so longer numbers start further left to stay
		// inside the frame: 2 digits move 15 dots, 3 or more move 60. xiangHao must not be null
		// here.
		if (number.length() >= 3) {
			numXpx = -60;
		}else  if (number.length() >= 2) {
			numXpx = -15;
		}
		int numXpx2 = 0;  // 总数按照位数需要的移动距离
		// Only totals of 100 or more shift, by 24 dots.
		if (sum.length() >= 3) {
			numXpx2 = -24;
		}
		// Truncates by character count to keep one line. chainname and the user's chainaddress
		// must not be null, or length() throws.
		if (customername.length()>25){
			customername = customername.substring(0,25);
		}
		if (qrcode.length()>20){
			qrcode = qrcode.substring(0,20);
		}
		if (address.length()>25){
			address = address.substring(0,25);
		}
		// The net offset 96-40-8+10-18 is +40. At 10 x 8 the outer box bottom is 591 + 40 = 631,
		// matching the WiFi layout's -16 variant.
		tsc.addBox(0  , 111, width_10 - 5 - 20, (int) (height_10 - _66Height * 0.5) + 96-40 -8+ 10-18, 4);
		tsc.addText(10, 126, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);

		tsc.addText(10, _66Height+20+96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tel);
		//第二节
		tsc.addBar(10, (int) (_66Height * (1.65) + 20+4)+96, width_10-12-20, 4);
		// 第二行
		tsc.addText(18, (int) (_66Height * (2.1) + 20+8)+96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货运公司");
		// Shared left column for the freight-company value, the blank collection line and their
		// underlines, so they line up.
		int wuliuNameLeft=138;
		tsc.addText(wuliuNameLeft, (int) (_66Height * (1.8) + 20+8)+96+20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliuName);
		tsc.addBar((int) (wuliuNameLeft), (int) (_66Height * (2.5) + 20+8)+96+20, (int) (width_10-120-10-12)-20, 4);
		//第三节左边
		tsc.addText(18, (int) (_66Height * 3.1 + 20+2)+96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收货款");
		tsc.addText(wuliuNameLeft, (int) (_66Height * 3.1 + 20+2)+96+20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "");
		tsc.addBar(wuliuNameLeft, (int) (_66Height * 3.5 + 20+2)+96+20, (int) (width_10-120-10-213-6)-40, 4);
		//运单条形码
		tsc.add1DBarcode(20, _66Height * 4+20+2+96, LabelCommand.BARCODETYPE.CODE128, _66Height, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, receipt);

		//箱号
		tsc.addBox(left66Point-40, (int) (_66Height * 3.3 + 20+2)+96, boxRight-40+12, _66Height * 5 + 10+10+96, 4);
		tsc.addText(left66Point+73+numXpx-40, (int) (_66Height * 3.5 + 20+2)+96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, number);

		tsc.addText(left66Point+10-40, (int) (_66Height * 4.6 + 20+2)+96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "共   箱");
		tsc.addText(left66Point+73-40+numXpx2, (int) (_66Height * 4.4 + 20+2)+96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,sum);
		// At height 8 this is 78 * 5.5 + 20 + 98 = 547. The shop name sits 16 dots above it and
		// the vertical divider starts here.
		int left6_6Point = (int) (_66Height * 5.5 + 20) + 96+2;
		tsc.addText(10,left6_6Point-16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, qrcode);
		tsc.addText(10, (int) (_66Height * 6.3 + 20+2)+96-16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, address);
		tsc.addText(left66Point+2-40-40, (int) (_66Height * 5.7 + 20+2)+96-16, LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,shopTel);
		// Divider height is 78 * 1.3 = 101, minus 32, giving 69 dots.
		tsc.addBar(left66Point-10-40-40, left6_6Point, 4, (int) (_66Height * 1.3)-1*32);

		// Prints one set of one copy. The cash drawer pulse follows in the same command buffer.
		tsc.addPrint(1, 1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

		Vector<Byte> datas = tsc.getCommand();
		// With no open connection at the selected device index, the built commands are dropped
		// without notice.
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}

	public void sendLabel_10_8_11(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle>printInfoModles, final int _width, final int _height, final int y, boolean isFirst){
		// Written on the caller's thread and read later on the worker thread, which clears it
		// after the first HOME.
		this.isFirst=isFirst;
         final WifiPrinterUtil printerUtils=new WifiPrinterUtil();//wifi打印类

		//网络写入线程
		final Runnable netRunnable = new Runnable() {
			@Override
			public void run() {

				// Only a digits-only port is parsed. Any other value skips connecting.
				if (StringUtil.isMatches(printerBean.port)) {//验证是否为纯数字
					final int  printerPort=Integer.valueOf(printerBean.port);//打印机端口
					// On failure no label is sent and the user is told to check address and port.
					if (!printerUtils.openport(printerBean.ip, printerPort)) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
							}
						});

					} else {
						// 计算宽度时 默认去除标签的左右距离，外加20 误差
						LabelCommand tsc = new LabelCommand();
						// Size, gap, direction and HOME are added once, before the loop. Each
						// label then starts with CLS.
						tsc.addSize(_width * 10, _height * 10);
						tsc.addGap(1);
						tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
						tsc.addReference(10, 0);
						if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
							tsc.addHome();
							BluetoothPrintStyleUpdateUtil.this.isFirst = false;
						}
						byte[] bs;
						for (int i = 0; i < printInfoModles.size(); i++) {
							tsc.addCls();
							PrintInfoModle printInfoModle = printInfoModles.get(i);
							printInfoModle.time = MyTimeUtils.getTime1();
							String chainname = printInfoModle.chainname; //销售单位
							int width_10 = (int) (_width * 80 - 10);
							int height_10 = (int) (_height * 80 - 10);
							int _66Height = height_10 / 8;//1/8格
							int boxRight = width_10 - 24;
							/*方块左边的点*/
							int left66Point = boxRight - 172;//当前行的第一个坐标

							String customername; // 客户名称
							if (!StringUtil.isEmpty(printInfoModle.customername)) {
								customername = printInfoModle.customername;
							} else {
								customername = "";
							}
							if (!StringUtil.isEmpty(printInfoModle.keName)) {
								customername = printInfoModle.keName;
							}
							String tel = printInfoModle.tel; //电话
							String wuliuName = printInfoModle.wuLiuName; //物流公司
							String receipt = printInfoModle.docno; //物流单号
							String number = printInfoModle.xiangHao; //箱号
							String sum = allNums + ""; //总数
							String qrcode = printInfoModle.chainname; //销售单位名称
							String shopTel = AppContext.getInstance().getUserBean().chaintel; //销售单位电话
							String  address  =AppContext.getInstance().getUserBean().chainaddress; //销售单位地址

							int numXpx = 0;  // 箱号按照位数需要的移动距离
							if (number.length() >= 3) {
								numXpx = -60;
							}else  if (number.length() >= 2) {
								numXpx = -15;
							}
							int numXpx2 = 0;  // 总数按照位数需要的移动距离
							if (sum.length() >= 3) {
								numXpx2 = -24;
							}
							if (customername.length()>25){
								customername = customername.substring(0,25);
							}
							if (qrcode.length()>20){
								qrcode = qrcode.substring(0,20);
							}
							if (address.length()>25){
								address = address.substring(0,25);
							}
							// Same outer box as the Bluetooth layout. The bottom offset 96-40-16
							// equals +40.
							tsc.addBox(0  , 111, width_10 - 5 - 20, (int) (height_10 - _66Height * 0.5) + 96-40 -16, 4);
							tsc.addText(10, 126, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);

							tsc.addText(10, _66Height+20+96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tel);
							//第二节
							tsc.addBar(10, (int) (_66Height * (1.65) + 20+4)+96, width_10-12-20, 4);
							// 第二行
							tsc.addText(18, (int) (_66Height * (2.1) + 20+8)+96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货运公司");
							int wuliuNameLeft=138;
							tsc.addText(wuliuNameLeft, (int) (_66Height * (1.8) + 20+8)+96+20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliuName);
							tsc.addBar((int) (wuliuNameLeft), (int) (_66Height * (2.5) + 20+8)+96+20, (int) (width_10-120-10-12)-20, 4);
							//第三节左边
							tsc.addText(18, (int) (_66Height * 3.1 + 20+2)+96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收货款");
							tsc.addText(wuliuNameLeft, (int) (_66Height * 3.1 + 20+2)+96+20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "");
							tsc.addBar(wuliuNameLeft, (int) (_66Height * 3.5 + 20+2)+96+20, (int) (width_10-120-10-213-6)-40, 4);
							//运单条形码
							tsc.add1DBarcode(20, _66Height * 4+20+2+96, LabelCommand.BARCODETYPE.CODE128, _66Height, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, receipt);

							//箱号
							tsc.addBox(left66Point-40, (int) (_66Height * 3.3 + 20+2)+96, boxRight-40+12, _66Height * 5 + 10+10+96, 4);
							tsc.addText(left66Point+73+numXpx-40, (int) (_66Height * 3.5 + 20+2)+96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, number);

							tsc.addText(left66Point+10-40, (int) (_66Height * 4.6 + 20+2)+96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "共   箱");
							tsc.addText(left66Point+73-40+numXpx2, (int) (_66Height * 4.4 + 20+2)+96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,sum);
							int left6_6Point = (int) (_66Height * 5.5 + 20) + 96+2;
							tsc.addText(10,left6_6Point-16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, qrcode);
							tsc.addText(10, (int) (_66Height * 6.3 + 20+2)+96-16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, address);
							tsc.addText(left66Point+2-40-40, (int) (_66Height * 5.7 + 20+2)+96-16, LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,shopTel);
							tsc.addBar(left66Point-10-40-40, left6_6Point, 4, (int) (_66Height * 1.3)-1*32);
							// Each pass sends the command buffer built so far, then asks the
							// printer to print one set of one copy.
							bs = GpUtils.ByteTo_byte(tsc.getCommand());
							printerUtils.sendcommand(bs);
							printerUtils.printlabel(1, 1);
						}
						// The port is closed only after every item in the list has been sent.
						printerUtils.closeport();
					}
				}else {
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
				}
			}
		};
		// Network I/O runs off the calling thread. The method returns at once without waiting for
		// printing to finish.
		Thread writeThread = new Thread(netRunnable);
		writeThread.start();
	}
}
