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

public class BluetoothPrintStyleUpdateUtil  {
	private Context mContext;
	boolean isFirst;
	private Handler handler=new Handler();

	/**
	 * 10*8标签，通过蓝牙连接打印
	 */
	public void sendLabel_10_8_TZ(int allNums, int printId, GpService mGpService,
								  PrintInfoModle printInfoModle, int _width, int _height, int y,
								  boolean isFirst) {
		//标签
		this.isFirst = isFirst;
		// The model's time is overwritten with the current time. The label prints its own separate
		// getTime1() value.
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		//设置标签尺寸
		int w = _width * 10;
		int h = _height * 10;
		tsc.addSize(w, h);
		// 设置标签间隙
		tsc.addGap(1);
		// 设置打印方向
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
		// The status query is only in the Bluetooth path. The network path never adds it.
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 设置打印机状态命令
		tsc.addReference(10, 0);
		tsc.addTear(EscCommand.ENABLE.ON);
		// Home is emitted only when the caller passes isFirst true. The parameter overwrites the
		// field on every call, so clearing it here only matters within this call.
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		// 删除打印缓冲器和影像缓冲器
		tsc.addCls();

		String name = printInfoModle.chainname;
		int paddingleftright = 10;
		int paddingtopbottom = 10;
		int x_padding = _width * 80 - paddingleftright;
		int y_padding = _height * 80 - paddingtopbottom;
		String docno = printInfoModle.docno;
		String behalf = "代收：" + printInfoModle.behalfamt;

		String phone = printInfoModle.tel;
		String number = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
		String wuliuname = printInfoModle.wuLiuName;
		String address = "收货地：" + printInfoModle.adress;
		String time = MyTimeUtils.getTime1();
		String sendaddress = "发货地：" + printInfoModle.logisticsAddr;
		String wuliuphone = "物流电话：" + printInfoModle.wuLiuPhone;
		String admin = "打包员：" + AppContext.getInstance().getUserBean().username;
		String customername = "";
		// keName takes precedence over customername when both are non-empty. If both are empty,
		// the cell prints an empty string.
		if (!StringUtil.isEmpty(printInfoModle.customername)) {
			customername = printInfoModle.customername;
		}
		if (!StringUtil.isEmpty(printInfoModle.keName)) {
			customername = printInfoModle.keName;
		}
		//名称
		tsc.addText((x_padding - paddingleftright - 384) / 2 - 136, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, "示例商贸商行");
		tsc.addText(80, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "红岩、重汽、陕汽、全系配件");
		//表格外框，height为当前行的顶部坐标
		y_padding -= 168;
		// height always holds the top y of the current table row. Each row is 64 dots tall.
		int height = 146;
		tsc.addBox(10, height, x_padding - paddingleftright, y_padding, 4);
		tsc.addBar(66, height, 4, y_padding - height);

		//客户名称
		int aw = 8;
		// This gives a 4-dot vertical offset so the text sits inside its 64-dot row.
		int keNameHeight = (int) (aw * 0.5F);
		tsc.addText(74, height + 8 + keNameHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);
		height += 64;
		tsc.addBar(66, height, x_padding - 2 * paddingleftright - 56, 4);

		//线x轴坐标
		int lineX = x_padding - paddingleftright - 400;
		int heightPadding = 64;
		//间距高度
		int addTextHeight = (int) (aw * 0.5F);
		//竖线
		tsc.addBar(lineX, height, 4, heightPadding * 2);
		tsc.addText(lineX + 8, height + 8 + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, phone);
		tsc.addText(lineX + 8, height + 64 + 8 + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "");
		//代收
		tsc.addText(74, height + 8 + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalf);
		height += 64;
		//代收线
		tsc.addBar(66, height, x_padding - 2 * paddingleftright - 56, 4);
		//箱号
		tsc.addText(74, height + 8 + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, number);
		// The three characters sit at fixed y 154, 218 and 282, which are the tops of the three
		// rows (146, 210, 274) plus 8. They do not follow height, so change them together with the
		// 64-dot row step.
		tsc.addText(26, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "接");
		tsc.addText(26, 218, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货");
		tsc.addText(26, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "人");

		// After three rows, height is 146 + 3 * 64 = 338. This bar spans the full width and closes
		// the consignee block.
		height += 64;
		tsc.addBar(paddingleftright, height, x_padding - 2 * paddingleftright, 4);
		//要求
		tsc.addText(26, height + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "要");
		tsc.addText(26, height + 64 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "求");
		//时间
		tsc.addText(74, height + 8 + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time);
		tsc.addBar(66, height + 64, x_padding - 2 * paddingleftright - 56, 4);
		//收货地
		tsc.addText(74, height + 64 + 8 + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, address);
		//竖线
		tsc.addBar(lineX, height, 4, heightPadding * 2);
		//物流名称
		tsc.addText(lineX + 8, height + 8 + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliuname);
		//发货地
		tsc.addText(lineX + 8, height + 64 + 8 + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, sendaddress);
		//物流电话
		height += 144;
		tsc.addText(x_padding - 312, height + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, wuliuphone);
		//打包员
		tsc.addText(paddingleftright, height + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, admin);
		// The contact line is printed at double height, so the next line starts 56 dots lower
		// rather than 40.
		height += 40;
		//联系方式
		tsc.addText(paddingleftright, height + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "联系热线：00000001   10000000001   00000002   10000000002");
		height += 56;
		tsc.addText(194, height + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");
		//打印数量
		tsc.addPrint(1, 1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand();
		// 发送数据
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
			return;
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
				.sendDataImmediately(datas);
	}

	/**
	 * 10*8标签，通过网络打印机打印
	 */
	public void sendLabel_10_8_TZ(final int allNums,final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps ,
								  final int _width,final int _height, final int y,
								  boolean isFirst){
		// The field is set before the thread starts, so the thread sees this call's value.
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		//标签
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				// Integer.valueOf is reached only when StringUtil.isMatches accepts the port
				// string.
				if(!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))){
					// The failure toast is posted through handler, which is bound to the Looper of
					// the thread that built this object.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
						}
					});
					return;
				}
				LabelCommand tsc = new LabelCommand();
				//设置标签尺寸
				int w = _width*10;
				int h = _height*10;
				tsc.addSize(w, h);
				// 设置标签间隙
				tsc.addGap(1);
				// 设置打印方向
				tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
				tsc.addReference(10, 0);
				// The thread reads the field when it runs, not the value passed in when the method
				// was called.
				if(BluetoothPrintStyleUpdateUtil.this.isFirst) {
					tsc.addHome();
					BluetoothPrintStyleUpdateUtil.this.isFirst = false;
				}
				// Every label starts with addCls so its image does not overlap the previous
				// label's. The size, gap, direction, reference and home header above the loop is
				// built only once.
				for (int i = 0; i<infoModleTemps.size();i++){
					// Each model in the list gets the same layout as the Bluetooth method, with a
					// box number out of allNums.
					tsc.addCls();
					PrintInfoModle printInfoModle = infoModleTemps.get(i);
					printInfoModle.time= MyTimeUtils.getTime1();

					String name = printInfoModle.chainname;
					int paddingleftright = 10;
					int paddingtopbottom = 10;
					int x_padding = _width * 80 - paddingleftright;
					int y_padding = _height * 80 - paddingtopbottom;
					String docno = printInfoModle.docno;
					String behalf = "代收：" + printInfoModle.behalfamt;

					String phone = printInfoModle.tel;
					String number = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
					String wuliuname = printInfoModle.wuLiuName;
					String address = "收货地：" + printInfoModle.adress;
					String time = MyTimeUtils.getTime1();
					String sendaddress = "发货地：" + printInfoModle.logisticsAddr;
					String wuliuphone = "物流电话：" + printInfoModle.wuLiuPhone;
					String admin = "打包员：" + AppContext.getInstance().getUserBean().username;
					String customername = "";
					if (!StringUtil.isEmpty(printInfoModle.customername)) {
						customername = printInfoModle.customername;
					}
					if (!StringUtil.isEmpty(printInfoModle.keName)) {
						customername = printInfoModle.keName;
					}
					//名称
					tsc.addText((x_padding - paddingleftright - 384) / 2 - 136, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, "示例商贸商行");
					tsc.addText(80, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "红岩、重汽、陕汽、全系配件");
					//表格外框，height为当前行的顶部坐标
					y_padding -= 168;
					int height = 146;
					tsc.addBox(10, height, x_padding - paddingleftright, y_padding, 4);
					tsc.addBar(66, height, 4, y_padding - height);

					//客户名称
					int aw = 8;
					int keNameHeight = (int) (aw * 0.5F);
					tsc.addText(74, height + 8 + keNameHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);
					height += 64;
					tsc.addBar(66, height, x_padding - 2 * paddingleftright - 56, 4);

					//线x轴坐标
					int lineX = x_padding - paddingleftright - 400;
					int heightPadding = 64;
					//间距高度
					int addTextHeight = (int) (aw * 0.5F);
					//竖线
					tsc.addBar(lineX, height, 4, heightPadding * 2);
					tsc.addText(lineX + 8, height + 8 + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, phone);
					tsc.addText(lineX + 8, height + 64 + 8 + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "");
					//代收
					tsc.addText(74, height + 8 + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalf);
					height += 64;
					//代收线
					tsc.addBar(66, height, x_padding - 2 * paddingleftright - 56, 4);
					//箱号
					tsc.addText(74, height + 8 + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, number);
					tsc.addText(26, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "接");
					tsc.addText(26, 218, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货");
					tsc.addText(26, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "人");

					height += 64;
					tsc.addBar(paddingleftright, height, x_padding - 2 * paddingleftright, 4);
					//要求
					tsc.addText(26, height + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "要");
					tsc.addText(26, height + 64 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "求");
					//时间
					tsc.addText(74, height + 8 + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time);
					tsc.addBar(66, height + 64, x_padding - 2 * paddingleftright - 56, 4);
					//收货地
					tsc.addText(74, height + 64 + 8 + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, address);
					//竖线
					tsc.addBar(lineX, height, 4, heightPadding * 2);
					//物流名称
					tsc.addText(lineX + 8, height + 8 + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliuname);
					//发货地
					tsc.addText(lineX + 8, height + 64 + 8 + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, sendaddress);
					//物流电话
					height += 144;
					tsc.addText(x_padding - 312, height + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, wuliuphone);
					//打包员
					tsc.addText(paddingleftright, height + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, admin);
					height += 40;
					//联系方式
					tsc.addText(paddingleftright, height + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "联系热线：00000001   10000000001   00000002   10000000002");
					height += 56;
					tsc.addText(194, height + addTextHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");
					// The whole command buffer is sent, and then printlabel(1, 1) triggers the
					// print. For this reason the network path never calls addPrint.
					byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
					printerUtils.sendcommand(bytes);
					printerUtils.printlabel(1,1);
				}

				// Reached only after every model in the list has been sent. It is not reached on
				// the early returns, where the port is invalid or never opened.
				printerUtils.closeport();

			}

		}).start();
	}

}
