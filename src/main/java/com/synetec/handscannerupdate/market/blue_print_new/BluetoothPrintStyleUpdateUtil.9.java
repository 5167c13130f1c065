package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.EscCommand.ENABLE;
import com.tools.command.GpUtils;
import com.tools.command.LabelCommand;
import com.tools.command.LabelCommand.BARCODETYPE;
import com.tools.command.LabelCommand.DIRECTION;
import com.tools.command.LabelCommand.FONTMUL;
import com.tools.command.LabelCommand.FONTTYPE;
import com.tools.command.LabelCommand.FOOT;
import com.tools.command.LabelCommand.MIRROR;
import com.tools.command.LabelCommand.READABEL;
import com.tools.command.LabelCommand.RESPONSE_MODE;
import com.tools.command.LabelCommand.ROTATION;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 蓝牙打印外包类
 */
public class BluetoothPrintStyleUpdateUtil {

	boolean isFirst;


	private Context mContext;

	/**
	 * new Handler() binds to the Looper of the constructing thread, so this class must be created
	 * on a thread that has one, normally the main thread. The posted toast then runs there.
	 */
	private Handler handler = new Handler();


	/**
	 * Builds one label for modle and sends it over the Bluetooth connection. num is the total box
	 * count, printed as "箱:xiangHao/num". HOME is sent only when isFirst is true, and the field is
	 * left false afterwards.
	 */
	public void sendLabel_8_5_NC(int num, int version, GpService mGpService, PrintInfoModle modle, int _width, int _height, int x, boolean isFirst) {
		this.isFirst = isFirst;
		modle.time = MyTimeUtils.getTime1();

		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);// 设置打印方向
		tsc.addQueryPrinterStatus(RESPONSE_MODE.ON);// 开启带Response的打印，用于连续打印
		tsc.addReference(10, 0);// 设置原点坐标
		tsc.addTear(ENABLE.ON); // 撕纸模式开启
		// HOME feeds to the start of a label, so it is sent only before the first label of a run.
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		
		tsc.addCls();// 清除打印缓冲区
		
		// 绘制标签
		int right, bottom;
		String name = modle.chainname;
		right = _width * 80 - 10;
		bottom = (_height+1) * 80 - 10;
		// Throws NullPointerException when chainname is null, so nothing is built or sent for that
		// label.
		name.length();// chainname 必须非空
		
		StringBuilder phone = new StringBuilder();
		// customername must be non-null because equals runs before the empty check. It is printed
		// only when it differs from keName, so the name is not printed twice.
		if (!modle.customername.equals(modle.keName) && !StringUtil.isEmpty(modle.customername)) {
			phone.append(modle.customername + "  ");
		}
		if (!StringUtil.isEmpty(modle.tel)) {
			phone.append(modle.tel);
		}
		ArrayList<String> prices = new ArrayList<String>();
		prices.add(modle.keName);
		prices.add(phone.toString());//手机号
		// An amount that parses to 0 prints just the caption with no value.
		prices.add("代收货款:"+(MyIntegerUtils.parseDouble(modle.behalfamt) == 0 ? "" : "￥"+modle.behalfamt));//代收货款
		prices.add("箱:"+modle.xiangHao + "/" + num);//箱子/总箱数
		prices.add("物流公司:"+modle.wuLiuName);//物流公司
		double height = bottom;//标签高度
		double interval = 0.9*height/5;//条目间间隔
		double prices_y = 0.03 * height;//条目起始高度位置
		
		// With _width=8 and _height=5, right=630, bottom=470, interval=84.6 and prices_y=14.1, so
		// rows land at y=30, 130, 231, 279 and 331.
		for (int j = 0; j < prices.size(); j++) {
			if (j == 0) {
				tsc.addText(20, (int)(prices_y+j*interval+16), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
						FONTMUL.MUL_2, FONTMUL.MUL_3, StringUtil.isEmpty(prices.get(j))? "" : prices.get(j));
			} else if (j == 1) {
				tsc.addText(20, (int)(prices_y+j*interval+32), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
						FONTMUL.MUL_2, FONTMUL.MUL_3, StringUtil.isEmpty(prices.get(j)) ? "" : prices.get(j));
			}else if (j == 2) {
				tsc.addText(20, (int)(prices_y+j*interval+48), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
						FONTMUL.MUL_2, FONTMUL.MUL_2, StringUtil.isEmpty(prices.get(j)) ? "" : prices.get(j));
			}else if (j == 3) {
				// The box count takes no vertical slot of its own: it reuses slot 2 shifted 48
				// dots down and is right-aligned at right-176 (454 for _width=8). Row 4 therefore
				// uses slot j-1 below.
				tsc.addText(right-160-10-6, (int)(prices_y+2*interval+48+48), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
						FONTMUL.MUL_1, FONTMUL.MUL_2, StringUtil.isEmpty(prices.get(j)) ? "" : prices.get(j));
			}else if (j == 4) {
				tsc.addText(20, (int)(prices_y+(j-1)*interval+64), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
						FONTMUL.MUL_2, FONTMUL.MUL_2, StringUtil.isEmpty(prices.get(j)) ? "" : prices.get(j));
			}
		}

		// 打印标签
		tsc.addPrint(1, 1); // 打印标签
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand(); // 发送数据
		// With no connection in the slot PrintDeviceUpdateActivity.id, the method returns silently
		// and the label is dropped without any message.
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}
	
	
	/**
	 * 8*5，通过网络打印机打印
	 */
	public void sendLabel_8_5_NC(final int num,final PrinterBean printerBean, final ArrayList<PrintInfoModle> printlist, final int _width, final int _height,
									final int x, boolean isFirst) {
		this.isFirst = isFirst;
		final WifiPrinterUtil wifiUtil = new WifiPrinterUtil();
		// Connecting, sending and closing all run off the calling thread because the socket calls
		// block.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The port is checked before any connection is attempted. On failure the thread
				// ends with the port never opened.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				//连接网络打印机
				boolean success = wifiUtil.openport(printerBean.ip, Integer.valueOf(printerBean.port));
				if (!success) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
						}
					});

				} else {
					LabelCommand tsc = new LabelCommand();
					tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
					tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);// 设置打印方向
					tsc.addReference(10, 0);// 设置原点坐标

					// HOME is added once before the loop, so only the first label in printlist is
					// preceded by it.
					if (BluetoothPrintStyleUpdateUtil.this.isFirst){
						tsc.addHome();
						BluetoothPrintStyleUpdateUtil.this.isFirst = false;
					}

					for (int i = 0; i < printlist.size(); i++) {
						// The buffer is cleared at the start of each item so that the previous
						// label's drawing is not reprinted.
						tsc.addCls();// 清除打印缓冲区
						PrintInfoModle item = printlist.get(i);
						item.time = MyTimeUtils.getTime1();
						// 绘制标签
						int right, bottom;
						String name = item.chainname;
						right = _width * 80 - 10;
						bottom = (_height+1) * 80 - 10;
						name.length();// chainname 必须非空

						StringBuilder phone = new StringBuilder();
						if (!item.customername.equals(item.keName) && !StringUtil.isEmpty(item.customername)) {
							phone.append(item.customername + "  ");
						}
						if (!StringUtil.isEmpty(item.tel)) {
							phone.append(item.tel);
						}
						ArrayList<String> prices = new ArrayList<String>();
						prices.add(item.keName);
						prices.add(phone.toString());//手机号
						prices.add("代收货款:"+(MyIntegerUtils.parseDouble(item.behalfamt) == 0 ? "" : "￥"+item.behalfamt));//代收货款
						prices.add("箱:"+item.xiangHao + "/" + num);//箱子/总箱数
						prices.add("物流公司:"+item.wuLiuName);//物流公司
						double height = bottom;//标签高度
						double interval = 0.9*height/5;//条目间间隔
						double prices_y = 0.03 * height;//条目起始高度位置

						for (int j = 0; j < prices.size(); j++) {
							if (j == 0) {
								tsc.addText(20, (int)(prices_y+j*interval+16), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
										FONTMUL.MUL_2, FONTMUL.MUL_3, StringUtil.isEmpty(prices.get(j))? "" : prices.get(j));
							} else if (j == 1) {
								tsc.addText(20, (int)(prices_y+j*interval+32), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
										FONTMUL.MUL_2, FONTMUL.MUL_3, StringUtil.isEmpty(prices.get(j)) ? "" : prices.get(j));
							}else if (j == 2) {
								tsc.addText(20, (int)(prices_y+j*interval+48), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
										FONTMUL.MUL_2, FONTMUL.MUL_2, StringUtil.isEmpty(prices.get(j)) ? "" : prices.get(j));
							}else if (j == 3) {
								tsc.addText(right-160-10-6, (int)(prices_y+2*interval+48+48), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
										FONTMUL.MUL_1, FONTMUL.MUL_2, StringUtil.isEmpty(prices.get(j)) ? "" : prices.get(j));
							}else if (j == 4) {
								tsc.addText(20, (int)(prices_y+(j-1)*interval+64), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
										FONTMUL.MUL_2, FONTMUL.MUL_2, StringUtil.isEmpty(prices.get(j)) ? "" : prices.get(j));
							}
						}

						// 打印标签
						byte[] labelCommand = GpUtils.ByteTo_byte(tsc.getCommand());
						wifiUtil.sendcommand(labelCommand);
						// Each item is sent and then printed as one copy before the next item is
						// drawn.
						wifiUtil.printlabel(1, 1);
					}
					// Reached only after a successful open, once every item has been sent.
					wifiUtil.closeport();
				}
			}
		}).start();
	}
	
	/*
	 * 打印RW1页面内容
	 */
	@SuppressWarnings({ "unused", "deprecation" })
	public void sendLabel_10_8_RW1(int num, int version, GpService mGpService, PrintInfoModle modle, int _width, int _height, int x, boolean isFirst){
		this.isFirst = isFirst;
		modle.time = MyTimeUtils.getTime1();

		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);// 设置打印方向
		tsc.addQueryPrinterStatus(RESPONSE_MODE.ON);// 开启带Response的打印，用于连续打印
		tsc.addReference(10, 0);// 设置原点坐标
		tsc.addTear(ENABLE.ON); // 撕纸模式开启
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();// 清除打印缓冲区

		// 绘制标签
		int right, bottom;
		right = _width * 80 - 10;
		//标签高度：_height * 80
		bottom = _height * 80 - 10;
		
		double height = bottom;
		
		// bottom/8 is integer division before widening. For _height=8, bottom=630 gives s=78, not
		// 78.75.
		double s = bottom / 8;//行高，按整数计算
		int boxRight = right - 24;
		int boxLeft = boxRight - 172;//箱号框左边界
		String customerName = "";
		if (!StringUtil.isEmpty(modle.customername)) {
			customerName = modle.customername;
		}
		// A non-empty keName replaces customername. The result is cut to 25 characters below.
		if (!StringUtil.isEmpty(modle.keName)){
			customerName = modle.keName;
		}
		String phone = modle.tel;//手机号
		String wuliu = modle.wuLiuName;//物流公司
		// The packer line is the user name with spaces inserted, followed by the current time.
		String dabao = StringUtil.addblankinmiddle(StringUtil.parseEmpty(AppContext.getInstance().getUserBean().username)) + " " + MyTimeUtils.getTime1();//打包人
		String docno = modle.docno;//单号
		String fenXiang = modle.xiangHao;//分箱号
		String allXiang = num+"";//总箱数
		
		// These shift the box number left as it grows: 2 digits by 15 dots, 3 or more by 60. A
		// total count of 3 or more digits moves left by 24. xiangHao must be non-null.
		int fc = 0;
		if (fenXiang.length() >= 3){
			fc = -60;
		}else if (fenXiang.length() >= 2) {
			fc = -15;
		}
		int tc = 0;
		if (allXiang.length() >= 3) {
			tc = -24;
		}
		if (customerName.length() > 25) {
			customerName = customerName.substring(0, 25);
		}
		tsc.addBox(0, 111, right - 5 - 20, (int)(height-0.5*s) + 96 - 40 - 16, 4);
		tsc.addText(10, 111+15, FONTTYPE.SIMPLIFIED_CHINESE , ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, customerName);
		tsc.addText(10, (int)(20 + s)+96, FONTTYPE.SIMPLIFIED_CHINESE , ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, phone);
		
		tsc.addBar(10, (int)(20 + 1.65*s+4)+96, right - 12 - 20, 4);
		float districtMid = right - 130;//右侧横线宽度的计算基准
		int valueLeft = 138;//右侧内容起始横坐标
		tsc.addText(18, (int)(20 + 2.1*s+8)+96, FONTTYPE.SIMPLIFIED_CHINESE , ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "货运公司");
		tsc.addText(valueLeft, (int)(20 + 1.8*s+8)+96+20, FONTTYPE.SIMPLIFIED_CHINESE , ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, wuliu);
		tsc.addBar(valueLeft, (int)(20 + 2.5*s+8)+96+20, (int) (districtMid - 12) - 20, 4);
		int packerY = (int)(20 + 3.1*s+2)+96;
		tsc.addText(18, packerY, FONTTYPE.SIMPLIFIED_CHINESE , ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "打包人");
		tsc.addText(valueLeft, (int)(20 + 2.8*s+2)+96+20, FONTTYPE.SIMPLIFIED_CHINESE , ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, dabao);
		tsc.addText(valueLeft, packerY+20, FONTTYPE.SIMPLIFIED_CHINESE , ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "");
		int boxNoY = (int)(20 + 3.5*s+2)+96;
		tsc.addBar(valueLeft, boxNoY+20, (int)(districtMid-213-6)-40, 4);
		// The order number is drawn as CODE128 with no human-readable line, s dots high.
		tsc.add1DBarcode(20, (int)s*4+20+2+96, BARCODETYPE.CODE128, (int)s, READABEL.DISABLE, ROTATION.ROTATION_0, 2, 60, docno);
		tsc.addBox(boxLeft-40, (int)(20 + 3.3*s+2)+96, boxRight-40+12, (int)s*5+10+10+96, 4);
		int countX = boxLeft+73-40;
		tsc.addText(countX+fc, boxNoY, FONTTYPE.SIMPLIFIED_CHINESE , ROTATION.ROTATION_0, FONTMUL.MUL_3, FONTMUL.MUL_3, fenXiang);
		tsc.addText(boxLeft+10-40, (int)(20 + 4.6*s+2)+96, FONTTYPE.SIMPLIFIED_CHINESE , ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_1, "共   箱");
		tsc.addText(countX+tc, (int)(20 + 4.4*s+2)+96, FONTTYPE.SIMPLIFIED_CHINESE , ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, allXiang);
		int companyY = (int)(20 + 5.5*s+2)+96;
		tsc.addText(10, companyY-16, FONTTYPE.SIMPLIFIED_CHINESE , ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, "示例商行");
		int addressY = (int)(20 + 6.3*s+2)+96-16;
		tsc.addText(10, addressY, FONTTYPE.SIMPLIFIED_CHINESE , ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "示例大街1号");
		int telX = boxLeft+2-40-40;
		tsc.addText(telX, (int)(20 + 5.7*s+2)+96-16, FONTTYPE.FONT_3, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "0000-0000 0000");
		tsc.addText(telX, addressY, FONTTYPE.FONT_3, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "0000-0000 0001");
		tsc.addBar(boxLeft-10-40-40, companyY, 4, (int)(s*1.3)-16*2);
		// 打印标签 
		tsc.addPrint(1, 1); // 打印标签
		tsc.addCashdrwer(FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand(); // 发送数据
		// If the slot holds no connection, the label is not sent and no message is shown.
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}

	
}
