package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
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

public class BluetoothPrintStyleUpdate2Util {

	private Context mContext;
	/**
	 * Bound to the looper of the thread that constructs this object. Work posted to it leaves the
	 * printing thread.
	 */
	private Handler handler = new Handler();




	/**
	 * Opens the network port, sends one label per entry in infoModleTemps and then closes the
	 * port. All of this runs on a new thread, so the method returns before printing ends.
	 */
	public void sendLabel_10_10_1_JHZC(final int allNums,final PrinterBean printerBean,
									   final ArrayList<PrintInfoModle> infoModleTemps,final int _width,
									   final int _height,final int y,final boolean isFirst) {
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {

			@Override
			public void run() {
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				
			// The port is checked to be all digits first because Integer.valueOf here would
			// otherwise throw on the worker thread.
			if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
				// The toast is posted through handler because this code is running on the worker
				// thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
					}
				});
				return;
			}
			LabelCommand tsc = new LabelCommand();
			tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
			tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
			tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
			tsc.addReference(10, 0);// 设置原点坐标
			if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
				// 使用初始标签
				tsc.addHome();
				BluetoothPrintStyleUpdate2Util.this.isFirst = false;
			}

			for (int i = 0; i < infoModleTemps.size(); i++) {

				tsc.addCls();
				PrintInfoModle infoModle = infoModleTemps.get(i);
				// Writes the current time back into the caller's model object.
				infoModle.time = MyTimeUtils.getTime1();
				String title = infoModle.chainname;
				// Label width in dots less 10, the same amount the origin is shifted by
				// addReference(10, 0). For example, _width 10 gives 790.
				int width = _width * 80 - 10;
				int wlength = _height * 80 - 10;
				String tel = infoModle.tel;
				String wuliu = infoModle.wuLiuName;
				// allNums is the total box count passed in, not infoModleTemps.size(). That keeps
				// "N of M" correct when the boxes are split across calls.
				String xiangNumber = "第" + infoModle.xiangHao +"箱,共"+allNums+"箱";
				String time = "备注:" + infoModle.remark;
				// keName takes priority over customername. If both are empty, the receiver field
				// prints blank.
				String remark = !StringUtil.isEmpty(infoModle.customername) ? infoModle.customername : "";
				if (!StringUtil.isEmpty(infoModle.keName)) {
					remark = infoModle.keName;
				}
				
				tsc.addBox(0, 10, width, wlength, 4);// 最外部边框
				tsc.addBar(0, 90, width, 4);//第1条线
				tsc.addBar(0, 490, width, 4);//第二条线
				//第一块标题
				String lengthTitle = "样本贸易行";
				// Centers the title by treating each unit returned by getChinaLength as 24 dots.
				// With width 790 and a length of 10, (790 - 240) / 2 = 275. Text wider than the
				// label makes the offset negative.
				int lengthSpace = (width - getChinaLength(lengthTitle) * 3 * 8) / 2;
				tsc.addText(lengthSpace, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, lengthTitle);
				//第二块收件人
				tsc.addText(8, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收件人:");
				tsc.addText(96, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, remark);
				//第三块收件人电话，物流  
				tsc.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话:");
				tsc.addText(64, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
				tsc.addText(8, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流:");
				tsc.addText(64, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu);
				//第四块件数
				tsc.addText(8, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "件数:");
				tsc.addText(64, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangNumber);
				//第五块备注
				tsc.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time);
				//第六块联系电话
				tsc.addText(320, 506, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "电话（微信）");
				tsc.addText(320, 546, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "13800000001");
				tsc.addText(320, 594, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "13800000002");
				tsc.addText(320, 642, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "13800000003");


				//第七块 专业批发
				String text7 = "专业批发：北汽新能源全系，麦格纳极狐阿尔法";
				int lengthSpace7 = (width  - getChinaLength(text7) * 3 * 8) / 2;
				tsc.addText(lengthSpace7, 682, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, text7);
				
				String text8 = "，全车零配件。全国批发，诚信经营";
			    int lengthSpace8 = (width-3*8*getChinaLength(text8) ) / 2;
				tsc.addText(lengthSpace8, 738, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, text8);
				
				//最后
				Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.wx_jhzc, null);
				tsc.addBitmapByMethod(80, 504, LabelCommand.BITMAP_MODE.OVERWRITE, 160, bitmap);
				byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand());
				printerUtils.sendcommand(datas);
				// One copy of each label is printed, right after its commands are sent.
				printerUtils.printlabel(1, 1);
			}
			// The port is opened once per batch and closed after the last label.
			printerUtils.closeport();
			}
		}).start();

	}



	/**
	 * Shared by both print methods. Each call overwrites it with its argument, and it is cleared
	 * after the first addHome so later labels in the same batch skip the home step.
	 */
	boolean isFirst;
	
	

	/**
	 * Builds one label and sends it through the connection manager stored at slot
	 * PrintDeviceUpdateActivity.id. It runs on the caller's thread and returns without printing if
	 * that slot is null.
	 */
	public void sendLabel_10_10_1_JHZC_X(int allNums,int printId,GpService mGpService, PrintInfoModle infoModle, final int _width, final int _height, final int y, boolean isFirst) {
		this.isFirst = isFirst;
		infoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		// Asks the printer to report its status after printing.
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		tsc.addReference(10, 0);// 设置原点坐标
		tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
		if (this.isFirst) {
			// 使用初始标签
			tsc.addHome();
			this.isFirst = false;
		}

		

			tsc.addCls();

			String title = infoModle.chainname;
			int width = _width * 80 - 10;
			int wlength = _height * 80 - 10;
			String tel = infoModle.receivemobile;
			String receiver = infoModle.receiver;
			String wuliu = infoModle.wuLiuName;
			String wuliuTel = infoModle.wuLiuPhone;
			// This layout prints only the total box count, with no box index.
			String xiangNumber = "箱数：" + allNums;
			String time = MyTimeUtils.getTime1SS();
			// The packer shown is the currently logged-in user.
			String name = AppContext.getInstance().getUserBean().username;

			tsc.addBox(0, 10, width, wlength, 4);// 最外部边框
			tsc.addBar(0, 346, width, 4);
			tsc.addBar(0, 506, width, 4);// 分割线
			// Vertical divider from y 10 down to 346, where it meets the first horizontal bar. It
			// fences off the 80-dot column that holds the vertical 接/货/人 text.
			tsc.addBar(80, 10, 4, 336);// 文字分割线

			String lengthTitle = "样本贸易行";
			int lengthSpace = (width - 80 - getChinaLength(lengthTitle) * 3 * 8) / 2;
			tsc.addText(lengthSpace, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, lengthTitle);

			tsc.addText(88, 102, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话:");
			tsc.addText(152, 102, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
			tsc.addText(88, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收件人:");
			tsc.addText(168, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiver);
			tsc.addText(88, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流公司:");
			tsc.addText(200, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu);
			tsc.addText(88, 290, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流电话:");
			tsc.addText(200, 290, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliuTel);

			tsc.addText(16, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "接"); // 接收人信息
			tsc.addText(16, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "货"); // 接收人信息
			tsc.addText(16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "人"); // 接收人信息

			tsc.addText(176, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "电话(微信):");
			tsc.addText(176, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "13800000001");
			tsc.addText(176, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "13800000002");
			tsc.addText(176, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "13800000003");

			tsc.addText(560, 442, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangNumber); // 箱数

			tsc.addText(16, 522, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货时间:");
			tsc.addText(128, 522, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time);

			tsc.addText(16, 578, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "打包人:");
			tsc.addText(96, 578, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, name);

			String string = "专业批发:北汽新能源全系,麦格纳极狐阿尔法全";
			tsc.addText(16, 658, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, string);
			string = "车零配件。全国批发,诚信经营!";
			tsc.addText(16, 730, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, string);

			Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.wx_jhzc, null);
			tsc.addBitmapByMethod(16, 368, LabelCommand.BITMAP_MODE.OVERWRITE, 120, bitmap);

			// Unlike the network method, the print command is part of the data sent here.
			tsc.addPrint(1, 1);
			tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
			Vector<Byte> datas = tsc.getCommand();

		// The command is built before this check, so a missing connection discards it silently.
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
				.sendDataImmediately(datas);

	}


}
