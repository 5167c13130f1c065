package com.synetec.handscannerupdate.market.blue_print_new;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.EscCommand;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.Vector;

public class BluetoothPrintStyleUpdate2Util {

	//物流标签
	boolean isFirst;
	public void sendLabelLogisitcs_7_6_XHLY(int allNums, int printId, GpService mGpService, PrintInfoModle modle, int _width, int _height, int printDirection, boolean over) {
		// Every call overwrites isFirst from over, so HOME is sent exactly when over is true.
		// Clearing the flag afterwards only matters within this call.
		isFirst=over;

		// This sets the time on the caller's model object as a side effect of printing.
		modle.time= MyTimeUtils.getTime1();

		LabelCommand tsc = new LabelCommand();
		tsc.addSize(75, 60); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		tsc.addReference(10, 0);// 设置原点坐标
		tsc.addTear(EscCommand.ENABLE.ON);// 撕纸模式开启
		if (isFirst) {
			tsc.addHome();
			isFirst=false;
		}

		tsc.addCls();// 清除打印缓冲区
		String tel = modle.tel;
		String wuLiuName = modle.wuLiuName;
		// For example, xiangHao 2 and allNums 5 give "第2箱/共5箱".
		String box = "第"+modle.xiangHao+"箱"+"/"+"共"+allNums+"箱";
		String beizhu = modle.docRemarks;
		String keName = "";
		if(!StringUtil.isEmpty(modle.customername)){
			keName=modle.customername;
		}
		// keName is checked second, so it wins over customername when both are set. If both are
		// empty, an empty name is printed.
		if(!StringUtil.isEmpty(modle.keName)){
			keName=modle.keName;
		}
		// The name is split at 22. If the result is null or has neither one nor two parts, the
		// whole name is printed on a single line.
		ArrayList<String> keNameStrs = getCharLengthOnlyTwo(keName,22);
		String keName1 = keName;
		String keName2 = "";
		if(keNameStrs!=null && keNameStrs.size() == 1){
			keName1 = keNameStrs.get(0);
		}else if(keNameStrs!=null && keNameStrs.size() == 2){
			keName1 = keNameStrs.get(0);
			keName2 = keNameStrs.get(1);
		}
		// Remarks follow the same rule as the name, and remark2 stays empty unless the split
		// returns exactly two parts.
		ArrayList<String> remarkStrs = getCharLengthOnlyTwo(beizhu,22);
		String remark1 = beizhu;
		String remark2 = "";

		if(remarkStrs!=null && remarkStrs.size() == 1){
			remark1 = remarkStrs.get(0);
		}else if(remarkStrs!=null && remarkStrs.size() == 2){
			remark1 = remarkStrs.get(0);
			remark2 = remarkStrs.get(1);
		}

		tsc.addBox(0,10,590,470,3);
		// A one-line name is centred at the top. A two-line name prints its first part at x=16 and
		// centres the second, and the phone, logistics and count rows move down to stay above the
		// bar at 330.
		if(StringUtil.isEmpty(keName2)){
			// Centring counts 48 dots per character at MUL_2 (6*8). A 5-character name is 240 dots
			// wide, so x = (590-240)/2 = 175.
			tsc.addText((590-StringUtil.parseEmpty(keName1).length()*6*8)/2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					keName1);
			tsc.addText(16, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					"客户电话："); // 画文字
			tsc.addText(120, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					tel); // 画文字
			tsc.addText(16, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					"物流公司:"); // 画文字
			tsc.addText(120, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					wuLiuName); // 画文字
			tsc.addText(16, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					"件数:"); // 画文字
			tsc.addText(88, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					box); // 画文字

			tsc.addBar(0, 330, 590, 4);
			tsc.addText((16), 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
					remark1); // 画文字

			tsc.addText((16), 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
					remark2); // 画文字

			tsc.addBar(0, 426, 590, 4);
			// The footer uses the same centring at MUL_1, with 24 dots per character (3*8).
			tsc.addText((590-StringUtil.parseEmpty("注意：提货时请当场验货，有问题及时反馈，谢谢合作！").length()*3*8)/2, 440, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
					"注意：提货时请当场验货，有问题及时反馈，谢谢合作！"); // 画文字
		}else {
			tsc.addText(16, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					keName1);

			tsc.addText((590-StringUtil.parseEmpty(keName2).length()*6*8)/2, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					keName2);

			tsc.addText(16, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					"客户电话："); // 画文字
			tsc.addText(120, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					tel); // 画文字
			tsc.addText(16, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					"物流公司:"); // 画文字
			tsc.addText(120, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					wuLiuName); // 画文字
			tsc.addText(16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					"件数:"); // 画文字
			tsc.addText(88, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					box); // 画文字

			tsc.addBar(0, 330, 590, 4);
			tsc.addText((16), 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
					remark1); // 画文字

			tsc.addText((16), 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
					remark2); // 画文字

			tsc.addBar(0, 426, 590, 4);
			tsc.addText((590-StringUtil.parseEmpty("注意：提货时请当场验货，有问题及时反馈，谢谢合作！").length()*3*8)/2, 440, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
					"注意：提货时请当场验货，有问题及时反馈，谢谢合作！"); // 画文字
		}

		tsc.addPrint(1, 1); // 打印标签
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

		Vector<Byte> datas = tsc.getCommand(); // 发送数据
		// If no connection exists in the slot picked by PrintDeviceUpdateActivity.id, the built
		// commands are dropped and the method returns without error.
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}


}
