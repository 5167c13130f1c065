package com.synetec.handscannerupdate.market.blue_print_new;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.tools.command.EscCommand;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Printing routines that build and send bill receipts for label and ESC/POS printers.
 */
public class BluetoothPrintStyleUpdate2Util {

	boolean isFirst;

	// 标签打印
	public void printBillsSJZXH(int printId, GpService mGpService, BillsPrintBean billsFormBean, boolean isFirst) {
		this.isFirst = isFirst;

		String companyName = billsFormBean.companyName;
		String companyTel = billsFormBean.companyTel;

		//计算总数量
		String nums = "";
		for(int i=0; i < billsFormBean.parts.size(); i++) {
			// The total starts from an empty string, so with no parts the quantity line shows only
			// its label.
			nums = MyDoubleUtils.add(nums, billsFormBean.parts.get(i).number);
		}

		//单据信息1
		ArrayList<String> infoList = new ArrayList<>();
		infoList.add("------------------------------------------------");
		infoList.add("单号：" + StringUtil.parseEmpty(billsFormBean.docno));
		infoList.add("打印时间：" + MyTimeUtils.getTime1SS());
		infoList.add("客户名称：" + StringUtil.parseEmpty(billsFormBean.customerName));
		infoList.add("送货方式：" + StringUtil.parseEmpty(billsFormBean.delivery));
		infoList.add("结算方式：" + StringUtil.parseEmpty(billsFormBean.settlement));
		infoList.add("备注：" + StringUtil.parseEmpty(billsFormBean.remark));
		infoList.add("------------------------------------------------");
		//单据信息2
		ArrayList<String> info2List = new ArrayList<>();
		info2List.add("------------------------------------------------");
		info2List.add("数量：" + nums);
		info2List.add("金额：￥" + StringUtil.parseEmpty(billsFormBean.tatalPrice));
		info2List.add("折让：￥" + StringUtil.parseEmpty(billsFormBean.discountPrice));
		info2List.add("应收：￥" + StringUtil.parseEmpty(billsFormBean.receivablePrice));
		info2List.add("------------------------------------------------");
		info2List.add("业务开单：" + StringUtil.parseEmpty(billsFormBean.creatername));
		info2List.add("客户签名：");
		info2List.add("------------------------------------------------");
		//店铺备注
		ArrayList<String> remarkList = getShopRemarks(billsFormBean.merchantRemark, 46);

		// 设置标签尺寸，按照实际尺寸设置
		LabelCommand tsc = new LabelCommand();
		// 行数 * 每行24点 / 每毫米8点
        int height = billsFormBean.tag == 1 ? (int) ((infoList.size()*2+4+3+ (billsFormBean.parts.size()*3) + (info2List.size()*2) + (remarkList.size()*2)) * 24f / 8f) + (16) : (int) ((infoList.size()*2+4+3+(billsFormBean.parts.size()*3) + (info2List.size()*2) + (remarkList.size()*2)) * 24f / 8f) + (8);
		// Height in mm is rows × 24 dots ÷ 8 dots per mm, plus 16 when tag is 1, otherwise 8. Each
		// info, info2 and remark row takes 2 rows, each part takes 3, and 4+3 rows cover the
		// header. Example: 8 info, 2 parts, 9 info2 and 1 remark give (16+7+6+18+2) = 49 rows, so
		// 49 × 3 = 147, and 163 mm when tag is 1.
		tsc.addSize(72, height);
		tsc.addGap(0);
		tsc.addDirection(LabelCommand.DIRECTION.FORWARD,
				LabelCommand.MIRROR.NORMAL);
		tsc.addReference(5, 30);
		// The home command is added only when the caller passes isFirst as true. The field is
		// overwritten on every call.
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();
		tsc.addSpeed(LabelCommand.SPEED.SPEED4);
		tsc.addDensity(LabelCommand.DENSITY.DNESITY10);
		//公司名称
		int textWidth1 = 566;
		// The usable width is 566 dots, with 12 dots per unit of getStrCharLength. Example: a name
		// of length 20 gives (566 − 240) / 2 = 163.
		int left = (int) ((textWidth1 - ((getStrCharLength(companyName)) * 12)) / 2f);
		int left2 = (int) ((textWidth1 - ((getStrCharLength(companyTel)) * 12)) / 2f);
		// Both offsets drop to 0 only when the name is too wide. The phone offset is not clamped
		// on its own.
		if (left < 0) {
			left = 0;
			left2 = 0;
		}
		tsc.addText(left, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, companyName);
		//公司电话
		tsc.addText(left2, 72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, companyTel);
		//单据信息1
		for(int i = 0; i < infoList.size(); i++) {
			// Each info line takes two 24-dot rows, so y = 120 + 48·i.
			tsc.addText(0, (int) (120+(24*i)*2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
					LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(infoList.get(i)));
		}

        // Each part takes 3 rows below the info block, which starts at (infoList.size()·2 + 5)·24.
        // With 8 info lines that is 504, so part i sits at 504 + 72i, offset +8 for the text, +38
        // for the stock location and +58 for the separator.
        for (int i=0; i<billsFormBean.parts.size(); i++) {
			BillsPartsBean partsFormData = billsFormBean.parts.get(i);
			String prices = String.format("%1sx%2s", partsFormData.number, "￥" + partsFormData.price + " ￥" + MyDoubleUtils.multiplyDouble(partsFormData.number, partsFormData.price));
			int pricesW = (int)(getStrCharLength(prices) * 12);
			// The price is right-aligned by starting it at 566 minus its width. Example: a price
			// string of length 20 is 240 dots wide, so it starts at 326.
			int textWidth2 = 566 - (pricesW);
			//价格（右对齐）
			tsc.addText(textWidth2, (int) ((infoList.size()*2+5) * 24+24*i*3+8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
					LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(prices));
			String firstStringStr = "";
			// For this rentid, spec replaces drowingno in the item line.
			if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50198")) {
				firstStringStr = String.format("%1d  %2s %2s", i + 1, partsFormData.spec, partsFormData.name);
			} else {
				firstStringStr = String.format("%1d  %2s %2s", i + 1, partsFormData.drowingno, partsFormData.name);
			}
			// The item text is cut to fit left of the price with a 10-dot gap. Example: (326 − 10)
			// / 12 = 26 characters.
			int maxCount = (int)((textWidth2 - 10)/12f);
			tsc.addText(0, (int) ((infoList.size()*2+5) * 24+24*i*3+8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
					LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(firstStringStr, maxCount)));

			//库位
			if (StringUtil.isEmpty(partsFormData.stkid)) {
				tsc.addText(0, (int) ((infoList.size()*2+5) * 24+24*i*3+38), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
	                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
	                    LabelCommand.FONTMUL.MUL_1, "  " + partsFormData.stkid + "  ");
			} else {
				tsc.addText(0, (int) ((infoList.size()*2+5) * 24+24*i*3+38), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
	                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
	                    LabelCommand.FONTMUL.MUL_1, "    " + partsFormData.stkid + " ");
			}

            tsc.addText(0, (int) ((infoList.size()*2+5) * 24+24*i*3+58), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty("------------------------------------------------"));
		}
		//单据信息2
		for(int i = 0; i < info2List.size(); i++) {
			// Info2 rows start after the info block and all part rows.
			tsc.addText(0, (int) ((infoList.size()*2+5+(billsFormBean.parts.size()*3))*24+24*i*2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
					LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(info2List.get(i)));
		}
		//店铺备注
		for(int i = 0; i < remarkList.size(); i++) {
			// Remark rows start after the info2 block.
			tsc.addText(0, (int) ((infoList.size()*2+5+(info2List.size()*2)+(billsFormBean.parts.size()*3))*24+24*i*2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
					LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(remarkList.get(i)));
		}
		// printNums sets how many copies the printer produces from this one label.
		tsc.addPrint(1, billsFormBean.printNums);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> bytes = tsc.getCommand();
		// If no connection exists at PrintDeviceUpdateActivity.id, nothing is sent.
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(bytes);
	}

	public void printBillsESCSJZXH(int printId, GpService mGpService, BillsPrintBean billsFormBean, boolean isFirst) {
		this.isFirst = isFirst;

		String companyName = billsFormBean.companyName;
		String companyTel = billsFormBean.companyTel;

		//计算总数量
		String nums = "";
		for(int i=0; i < billsFormBean.parts.size(); i++) {
			nums = MyDoubleUtils.add(nums, billsFormBean.parts.get(i).number);
		}

		//单据信息1
		ArrayList<String> infoList = new ArrayList<>();
		infoList.add("------------------------------------------------");
		infoList.add("单号：" + StringUtil.parseEmpty(billsFormBean.docno));
		infoList.add("打印时间：" + MyTimeUtils.getTime1SS());
		infoList.add("客户名称：" + StringUtil.parseEmpty(billsFormBean.customerName));
		infoList.add("送货方式：" + StringUtil.parseEmpty(billsFormBean.delivery));
		infoList.add("结算方式：" + StringUtil.parseEmpty(billsFormBean.settlement));
		infoList.add("备注：" + StringUtil.parseEmpty(billsFormBean.remark));
		infoList.add("------------------------------------------------");
		//单据信息2
		ArrayList<String> info2List = new ArrayList<>();
		info2List.add("------------------------------------------------");
		info2List.add("数量：" + nums);
		info2List.add("金额：￥" + StringUtil.parseEmpty(billsFormBean.tatalPrice));
		info2List.add("折让：￥" + StringUtil.parseEmpty(billsFormBean.discountPrice));
		info2List.add("应收：￥" + StringUtil.parseEmpty(billsFormBean.receivablePrice));
		info2List.add("------------------------------------------------");
		info2List.add("业务开单：" + StringUtil.parseEmpty(billsFormBean.creatername));
		info2List.add("客户签名：");
		info2List.add("------------------------------------------------");
		//店铺备注
		ArrayList<String> remarkList = getShopRemarks(billsFormBean.merchantRemark, 46);
		EscCommand esc = new EscCommand();
		esc.addInitializePrinter();
		esc.addPrintAndFeedLines((byte) 2);

		int infoL = infoList.size();
		int partL = billsFormBean.parts.size();
		int info2L = info2List.size();
		int remarkL = remarkList.size();

		//公司名称与电话
		esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
		esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);
		esc.addText(companyName); // 打印文字
		// For this rentid the phone line and its feed lines are left out.
		if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"40897")) {
			esc.addPrintAndFeedLines((byte) 2);
			esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
			esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
			esc.addText(companyTel); // 打印文字
			esc.addPrintAndLineFeed();
		}
		//单据信息1
		for (int i=0; i<infoList.size(); i++) {
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
			esc.addText(StringUtil.parseEmpty(infoList.get(i))); // 打印文字
			esc.addPrintAndLineFeed();
		}

		for (int i=0; i<billsFormBean.parts.size(); i++) {
            String prices = "";
            BillsPartsBean partsFormData = billsFormBean.parts.get(i);
            // For this rentid only the quantity is printed instead of the quantity × price text.
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"50429")) {
                prices = partsFormData.number;
            } else {
                prices = String.format("%1sx%2s", partsFormData.number, "￥" + partsFormData.price + " ￥" + MyDoubleUtils.multiplyDouble(partsFormData.number, partsFormData.price));
            }
			int pricesW = (int)(getStrCharLength(prices) * 12);
			int textWidth2 = 566 - (pricesW);

			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
			String firstStringStr = "";
			if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50198")) {
				firstStringStr = String.format("%1d  %2s %2s", i + 1, partsFormData.spec, partsFormData.name);
			} else {
				firstStringStr = String.format("%1d  %2s %2s", i + 1, partsFormData.drowingno, partsFormData.name);
			}
			int maxCount = (int)((textWidth2 - 10)/12f);
			//添加第一行(序号、图号、图名)
			esc.addText(StringUtil.parseEmpty(cutOutStr(firstStringStr, maxCount)));
			//添加第二行(序号、图号、图名)，切减后填充
			String secondStringStr = String.format("%1d  %2s %2s", i+1, partsFormData.drowingno, partsFormData.name);
			// This second line always uses drowingno, even for the rentid that shows spec on the
			// first line. It is padded to a width 3 dots narrower than the cut width.
			esc.addText(appendOutStr(cutOutStr(secondStringStr, maxCount), (int)((textWidth2 - 10 - 3)/12f)));

			//数量 价格 库位
			esc.addText(StringUtil.parseEmpty(prices));
			// The stock location is printed as it is, with no empty check.
			esc.addText("  " + partsFormData.stkid);

			esc.addPrintAndLineFeed();
			esc.addPrintAndLineFeed();
		}

		//单据信息2
		for (int i=0; i<info2List.size(); i++) {
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
			esc.addText(StringUtil.parseEmpty(info2List.get(i))); // 打印文字
			esc.addPrintAndLineFeed();
		}
		//备注
		for (int i=0; i<remarkList.size(); i++) {
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
			esc.addText(StringUtil.parseEmpty(remarkList.get(i))); // 打印文字
			esc.addPrintAndLineFeed();
		}
		esc.addPrintAndFeedLines((byte) 3);
		//切刀指令
		for (int j=0; j<billsFormBean.printNums; j++) {
			byte[] cuterByte = { 29, 114, 1 };
			esc.addUserCommand(cuterByte);
			Vector<Byte> bytes = esc.getCommand();
			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(bytes);
		}

	}
}
