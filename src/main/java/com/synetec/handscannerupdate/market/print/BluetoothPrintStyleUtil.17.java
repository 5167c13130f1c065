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
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Builds TSC label commands for one 10*7 packing label, sent either through the Bluetooth
 * GpService or over a WiFi socket.
 */
public class BluetoothPrintStyleUtil {

	/**
	 * Shared by both print paths. Each call overwrites it from its argument, and it is cleared
	 * once the home command has been added.
	 */
	boolean isFirst;
	private Context mContext;

	/**
	 * Created with the looper of the constructing thread, so the WiFi path uses it to get back to
	 * that thread for its toast.
	 */
	private Handler handler = new Handler();
	//蓝牙打印模式10*7打印
	public void sendLabel_10_7_HL(final int allNums, int currentPrint,
								  GpService mGpService, PrintInfoModle info, final int  size_width, final int  size_height,int disitance,boolean isFirst)
	{
		// A caller passing true gets the home command on this label. The field is false again
		// after this call.
		this.isFirst = isFirst;
		final String time = MyTimeUtils.getTime1();
		info.time = time;
		LabelCommand tsc = new LabelCommand();
		// The label size is the passed size times 10, e.g. 10 and 7 give addSize(100, 70).
		tsc.addSize(size_width*10, size_height*10); // 设置标签尺寸
		tsc.addGap(1); // 设置标签间隙
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addReference(10, 0);// 设置原点坐标
		//仅首次打印时回到起始位置
		if(this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();// 清除打印缓冲区

		String companyname = info.chainname;
		// Right edge in dots for the outer box and the full-width rules, e.g. width 10 gives
		// 10*80-10 = 790.
		int longline = size_width*80-10;
		String receivename = info.receiver;
		// Cut to 6 characters to fit the double-width field. receiver must not be null or length()
		// throws.
		receivename=(receivename.length()>6)?  receivename.substring(0,6):receivename;
		String forwardname = info.wuLiuName;
		forwardname=(forwardname.length()>6)?  forwardname.substring(0,6):forwardname;
		String receivemobile = "电话："+info.receivemobile;
		String paytype = "付款方式："+info.mpaymentname;
		String serviceAmt = info.behalfamt;
		String address = "收货地址："+info.adress;
		String remark = "备注："+info.docRemarks;
		String piece = "合计件数：第"+info.xiangHao+"箱，共"+allNums+"箱";
		String serviceman = "业务员："+info.salemanname+"  "+info.salemobile;
		//客户名称显示
		String customerName = "";
		if(!StringUtil.isEmpty(info.customername)){
			customerName = info.customername;
		}
		// keName wins over customername when both are non-empty. The name is empty when neither is
		// set.
		if(!StringUtil.isEmpty(info.keName)){
			customerName = info.keName;
		}

		String area = "地址：示例市示例区示例路1号";
		String bussinessScope = "主营：各种皮卡SUV长城中兴汽车配件";
		String bussinessScope2 = "各地电喷系统配件、易损汽车配件";
		String telph = "监督电话：张经理：13800000000      售后服务热线：400 000 0000";

		tsc.addText(88, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, "示例汽配商行");
		// The frame runs from y 66 to 306, holding the rows from 收货单位 down to 合计件数. The lines
		// below it print outside the frame.
		tsc.addBox(0, 66, longline, 306, 1);
		tsc.addText(8,     74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, "收货单位:");
		tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_1, customerName);
		tsc.addBar(0, 106, longline, 1);
		tsc.addText(8,     114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, "收货人:");
		tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_1, receivename);
		tsc.addBar(0, 146, longline, 1);
		tsc.addText(8,     154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, "物流公司:");
		tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_1, forwardname);
		tsc.addBar(0, 186, longline, 1);
		// A vertical divider at x 400 over the 收货人 and 物流公司 rows (y 106 to 186). It separates the
		// phone and payment text on the right.
		tsc.addBar(400, 106, 1, 80);
		tsc.addText(408,   114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, receivemobile);
		tsc.addText(408,   154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, paytype);
		tsc.addText(672,   154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_1, serviceAmt);
		tsc.addText(8,   194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, address);
		tsc.addText(8,   234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, remark);
		tsc.addBar(0, 266, longline, 1);
		tsc.addText(8,   274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, piece);
		tsc.addText(8,   314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, serviceman);
		tsc.addText(8,   354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, area);
		tsc.addText(8,   394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, bussinessScope);
		tsc.addText(8,   434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, bussinessScope2);
		tsc.addText(8,   474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, telph);

		// The QR code holds the document number and sits right of the lower text lines, starting
		// at the same y as the address line.
		tsc.addQRCode(480,354,LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, info.docno);

		// The cash drawer pulse is added after the print command, so it goes out in the same
		// command stream once the label is queued.
		tsc.addPrint(1, 1);
		// 发送钱箱脉冲
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand();
		byte[] bytes = GpUtils.ByteTo_byte(datas);
		// sendLabelCommand takes the command bytes as a Base64 string.
		String sss = Base64.encodeToString(bytes, Base64.DEFAULT);
		int rel;
		try {
			rel = mGpService.sendLabelCommand(currentPrint, sss);
			// The returned int is used as an index into ERROR_CODE.values(). A value outside that
			// range throws ArrayIndexOutOfBoundsException.
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
			if (r != GpCom.ERROR_CODE.SUCCESS) {
				Toast.makeText(mContext,
						GpCom.getErrorText(r), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	//WiFi打印模式10*7打印
	public void sendLabel_10_7_HL(final List<DaBaoPrintActivity.User> items, final ArrayList<PrintInfoModle> printInfoArray, final int allNums, final PrinterBean printer,
								  final int  size_width, final int  size_height,int disitance,boolean isFirst) {
		// The first checked item gets the home command if true is passed. The flag is then cleared
		// for the rest of the batch.
		this.isFirst = isFirst;
		final WifiPrinterUtil wifiPrinterUtil = new WifiPrinterUtil();
		ThreadFactoryBuilder threadFactoryBuilder = new ThreadFactoryBuilder("MainActivity_sendContinuity_Timer");
		ScheduledExecutorService scheduledExecutorService = new ScheduledThreadPoolExecutor(1,
				threadFactoryBuilder);
		// Runs once after 1000 ms on the executor's single worker thread, not on the caller's
		// thread.
		scheduledExecutorService.schedule(threadFactoryBuilder.newThread(new Runnable() {
			@Override
			public void run() {

				// The digit check runs before Integer.valueOf, so a non-numeric port doesn't throw
				// NumberFormatException there.
				if (!StringUtil.isMatches(printer.port)) {
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				boolean open = wifiPrinterUtil.openport(printer.ip, Integer.valueOf(printer.port));
				if (!open) {
					// The failure toast is posted through the handler because this code runs on a
					// worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				} else {
					// items and printInfoArray are indexed in parallel, so printInfoArray must
					// have at least as many entries as items. Unchecked items are skipped.
					for(int h=0;h<items.size();h++) {
						if(items.get(h).isCheck){
							PrintInfoModle info = printInfoArray.get(h);

							final String time = MyTimeUtils.getTime1();
							info.time = time;
							LabelCommand tsc = new LabelCommand();
							tsc.addSize(size_width * 10, size_height * 10); // 设置标签尺寸
							tsc.addGap(1); // 设置标签间隙
							tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
							// Only this path asks the printer to report its status.
							tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
							tsc.addReference(10, 0);// 设置原点坐标
							//仅首次打印时回到起始位置
							if(BluetoothPrintStyleUtil.this.isFirst) {
								tsc.addHome();
								BluetoothPrintStyleUtil.this.isFirst = false;
							}
							tsc.addCls();// 清除打印缓冲区

							String companyname = info.chainname;
							int longline = size_width * 80 - 10;
							String receivename = info.receiver;
							String forwardname = info.wuLiuName;
							String receivemobile = "电话："+info.receivemobile;
							String paytype = "付款方式："+info.mpaymentname;
							String serviceAmt = info.behalfamt;
							String address = "收货地址："+info.adress;
							String remark = "备注："+info.docRemarks;
							String piece = "合计件数：第"+info.xiangHao+"箱，共"+allNums+"箱";
							String serviceman = "业务员："+info.salemanname+"  "+info.salemobile;

							//客户名称显示
							String customerName = "";
							if(!StringUtil.isEmpty(info.customername)){
								customerName = info.customername;
							}
							if(!StringUtil.isEmpty(info.keName)){
								customerName = info.keName;
							}
							receivename=(receivename.length()>6)?  receivename.substring(0,6):receivename;
							forwardname=(forwardname.length()>6)?  forwardname.substring(0,6):forwardname;

							String area = "地址：示例市示例区示例路1号";
							String bussinessScope = "主营：各种皮卡SUV长城中兴汽车配件";
							String bussinessScope2 = "各地电喷系统配件、易损汽车配件";
							String telph = "监督电话：张经理：13800000000      售后服务热线：400 000 0000";

							tsc.addText(88, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_2, "示例汽配商行");
							tsc.addBox(0, 66, longline, 306, 1);
							tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "收货单位:");
							tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_1, customerName);
							tsc.addBar(0, 106, longline, 1);
							tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "收货人:");
							tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_1, receivename);
							tsc.addBar(0, 146, longline, 1);
							tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "物流公司:");
							tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_1, forwardname);
							tsc.addBar(0, 186, longline, 1);
							tsc.addBar(400, 106, 1, 80);
							tsc.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, receivemobile);
							tsc.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, paytype);
							tsc.addText(672, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_1, serviceAmt);
							tsc.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, address);
							tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, remark);
							tsc.addBar(0, 266, longline, 1);
							tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, piece);
							tsc.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, serviceman);
							tsc.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, area);
							tsc.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, bussinessScope);
							tsc.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, bussinessScope2);
							tsc.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, telph);

							tsc.addQRCode(480, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, info.docno);

							// There is no addPrint in this command buffer. Printing is triggered
							// by printlabel(1, 1) after the layout bytes are sent.
							byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
							wifiPrinterUtil.sendcommand(bs);
							wifiPrinterUtil.printlabel(1, 1);
							wifiPrinterUtil.closeport();
						}
					}
				}

			}
		}), 1000, TimeUnit.MILLISECONDS);
	}


}
