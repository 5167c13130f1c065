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

/**
 * Label-printing helpers that lay out shipping labels for the printer,
 * either over a network port or through the GPrinter service.
 */
public class BluetoothPrintStyleUtil {
	private Context mContext;

	/**
	 * Bound to the Looper of the thread that builds this object, so construct it on the main
	 * thread; posted Runnables run there.
	 */
	private Handler handler = new Handler();

	/**
	 * Shared by both send methods: the home command goes out only while this is true, and the
	 * first label built clears it.
	 */
	boolean isFirst;

	/**
	 * 发送票据数据 （此为网口打印）
	 */
	public void sendLabel_10_8_YD(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

		// The network send runs on a worker thread, so the caller is not blocked while the port is
		// opened and written.
		new Thread(new Runnable() {

			@Override
			public void run() {
				//开始打印
				if (!StringUtil.isMatches(printerBean.port)) {
					// Returning here keeps Integer.valueOf below from throwing
					// NumberFormatException on a non-numeric port.
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				boolean isopen = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
				if (!isopen) {
					// Posted to the handler so the toast shows on the handler's thread rather than
					// this worker.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				} else {
					// Stamps the caller's model, so the change stays visible after this call.
					printInfoModle.time = MyTimeUtils.getTime1();
					byte[] bs = null;
					LabelCommand tsc = new LabelCommand();
					// For a 10 by 8 label this sends a size of 100 by 80.
					tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
					tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
					tsc.addReference(10, 0);// 设置原点坐标
					// Read through the outer instance, so a call that arrives before this thread
					// runs can change what it sees.
					if (BluetoothPrintStyleUtil.this.isFirst) {
						tsc.addHome();
						BluetoothPrintStyleUtil.this.isFirst = false;
					}
					String str;
					tsc.addCls();
					String wuLiuName = printInfoModle.chainname;
					// Right and bottom edges used for anchoring; a 10 by 8 label gives w = 790 and
					// h = 630.
					int w = _width * 80 - 10;
					int h = _height * 80 - 10;
					String chainName = printInfoModle.chainname;
					// 收货人
					String receiver = "收货人: " + printInfoModle.receiver;
					// 电话
					String phone = "电话: " + printInfoModle.receivemobile;
					// 地址
					String address = "收货地址: " + printInfoModle.adress;
					// 付款方式
					String payWay = "付款方式: " + printInfoModle.mpaymentname;
					//付款金额
					String nums = printInfoModle.behalfamt;
					//物流名称
					String logisticsName = printInfoModle.wuLiuName;
					//备注
					String remark = "备注: " + (StringUtil.isEmpty(printInfoModle.remark) ? printInfoModle.docRemarks : printInfoModle.remark);
					// 合计件数
					String xiangHao = "第" + printInfoModle.xiangHao + "箱,共" + allNums + "箱";
					// deptName prefers keName, then customername, then an empty string, so no null
					// reaches the printer.
					String customername = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
					// 对方单位
					String deptName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : customername;

					// The limit counts the "备注: " prefix too, so about 21 characters of remark
					// text remain.
					if (remark.length() > 25) {
						remark = remark.substring(0, 25);
					}
					//从上到下
					//收货单位
					tsc.addText(24, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
					tsc.addText(136, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, deptName);
					tsc.addText(24, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, chainName);
					//收货人
					tsc.addText(24, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receiver);
					//电话
					tsc.addText(24, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, phone);
					//地址
					tsc.addText(24, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, address);
					//付款方式
					tsc.addText(24, 362, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, payWay);
					//付款金额
					tsc.addText(400, 362, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, nums);

					//物流公司:
					tsc.addText(24, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司:");
					//物流公司
					tsc.addText(136, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, logisticsName);
					//备注
					tsc.addText(24, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remark);
					//合计件数
					tsc.addText(24, 562, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "合计件数:");
					//合计件数
					tsc.addText(136, 554, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangHao);
					//二维码
					str = printInfoModle.docno;
					// Anchored from the bottom-right corner; on a 10 by 8 label it starts at (630,
					// 486).
					tsc.addQRCode(w - 160, h - 144, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0, str);

					// Order matters: the layout is sent, then printed once, then the port is
					// closed.
					bs = GpUtils.ByteTo_byte(tsc.getCommand());
					printerUtils.sendcommand(bs);
					printerUtils.printlabel(1, 1);
					printerUtils.closeport();
				}
			}
		}).start();

	}

	/**
	 * 发送票据数据(蓝牙打印)
	 */
	public void sendLabel_10_8_FM(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
		// Sets the shared flag, which both send methods read and clear.
		this.isFirst = isFirst;
		printInfoModle.time = MyTimeUtils.getTime1();
		byte[] bs = null;
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addReference(10, 0);// 设置原点坐标
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();
		String chainname = printInfoModle.chainname;
		int w = _width * 80 - 10;
		int h = _height * 80 - 10;
		// 发件人
		String sender = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "93003") ? "示例商行"
				: "样本商号";
		String receiver = printInfoModle.adress;
		// 物流公司
		String wuliugongsi = "物流公司: " + printInfoModle.wuLiuName;
		// 付款金额
		String payDelivery = printInfoModle.behalfamt;
		// 第几箱，共几箱
		String cartons = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
		// 发货地
		String corpAddr = printInfoModle.logisticareaname;
		//公司地址+电话
		String faHuoAdrr2 = "";
		String faHuoAdrr3 = "";
		if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "93003")) {
			faHuoAdrr2 = "公司地址: 某某路1弄";
			faHuoAdrr3 = "公司电话: 000-00000000";
		} else {
			faHuoAdrr2 = "公司地址: 某某路2弄";
			faHuoAdrr3 = "公司电话: 0000-00000000 00000000";
		}
		String faHuoAdrr4 = "";
		faHuoAdrr4 = "打包员：" + AppContext.getInstance().getUserBean().username;

		String customername = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
		// 对方单位
		String deptName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : customername;

		//发货地
		String fahuodi = !StringUtil.isEmpty(corpAddr) && corpAddr.length() > 10 ? corpAddr.substring(0,
				10) : corpAddr;

		// top walks down the label; each row adds its height, then a divider bar and padding.
		int top = 34;
		int bottom = 90;
		int left = 24;

		tsc.addText(left, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, sender);
		// The frame starts under the sender heading at y = 90 and reaches the bottom-right edge.
		tsc.addBox(0, bottom, w, h, 4);
		top = bottom + 4;
		left = 8;
		tsc.addText(left, top + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");
		tsc.addText(left + 112, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, deptName);
		top += 68;
		tsc.addBar(0, top, w, 3);
		top = top + 12;
		tsc.addText(left, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货地址");
		tsc.addText(left + 112, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, receiver);
		// This divider runs from y = 90 to 234, covering the unit and address rows and ending on
		// the bar drawn after them.
		tsc.addBar(112, bottom, 3, 144);
		top += 60;
		tsc.addBar(0, top, w, 3);
		top = top + 12;
		tsc.addText(left, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliugongsi);

		// This right-hand divider runs from y = 234 to 450, ending on the full-width bar below;
		// the QR code sits in the 168-dot column to its right.
		tsc.addBar(w - 168, top - 12, 3, 216);
		tsc.addQRCode(w - 136, top + 44, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
				printInfoModle.docno);
		top = top + 60;
		tsc.addBar(0, top, w - 168, 3);
		top = top + 12;
		tsc.addText(left, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收金额:");
		tsc.addText(left + 112, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, payDelivery);
		top += 60;
		tsc.addBar(0, top, w - 168, 3);
		top = top + 4;
		tsc.addText(left, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, cartons);

		// Runs from y = 378 to 450, splitting the carton row from the shipping-origin text.
		tsc.addBar(360, top - 4, 3, 72);
		tsc.addText(368, top + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, fahuodi);
		top = top + 68;
		tsc.addBar(0, top, w, 3);
		top += 20;
		tsc.addText(left, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, faHuoAdrr2);
		top = top + 80;
		tsc.addText(left, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, faHuoAdrr3);
		tsc.addText(w - 400, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, faHuoAdrr4);

		tsc.addPrint(1, 1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

		// 发送数据
		bs = GpUtils.ByteTo_byte(tsc.getCommand());
		// The service takes the command bytes as a Base64 string, not raw bytes.
		String str1 = Base64.encodeToString(bs, Base64.DEFAULT);
		try {
			int rel = mGpService.sendLabelCommand(printId, str1);
			// The returned int is used as an ordinal of ERROR_CODE.
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
			if (r != GpCom.ERROR_CODE.SUCCESS) {
				// This method runs on the caller's thread, so the toast is shown there.
				Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
