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

import java.util.ArrayList;
import java.util.Vector;

public class BluetoothPrintStyleUpdate2Util {
	boolean isFirst;

	/**
	 * 3寸票据打印--开单
	 */
	public void printBillsESCHSSM(final int printId, GpService mGpService, BillsPrintBean bills, boolean isFirst) {
		this.isFirst = isFirst;
		String shopName = bills.companyName;//门店的名字
		String shopTel = bills.companyTel;//门店总的电话

		String tatalNumber = "";
		for (int i = 0; i < bills.parts.size(); i++) {
			tatalNumber = MyDoubleUtils.add(tatalNumber, bills.parts.get(i).number);
		}
		//第一部分抬头------------------------------
		ArrayList<String> headerList = new ArrayList<>();
		headerList.add("------------------------------------------------");
		headerList.add("" + StringUtil.parseEmpty(bills.docno));
		headerList.add("" + MyTimeUtils.getTime1SS());
		headerList.add("" + StringUtil.parseEmpty(bills.customerName));
		headerList.add("" + StringUtil.parseEmpty(bills.delivery));
		headerList.add("" + StringUtil.parseEmpty(bills.settlement));
		headerList.add("" + StringUtil.parseEmpty(bills.remark));
		headerList.add("------------------------------------------------");
		//第三部分合计------------------------------
		ArrayList<String> totalList = new ArrayList<>();
		totalList.add("------------------------------------------------");
		totalList.add("" + "" + tatalNumber);
		totalList.add("" + "" + StringUtil.parseEmpty(bills.tatalPrice));
		totalList.add("" + "" + StringUtil.parseEmpty(bills.discountPrice));
		totalList.add("" + "" + StringUtil.parseEmpty(bills.receivablePrice));
		totalList.add("------------------------------------------------");
		totalList.add("" + StringUtil.parseEmpty(bills.creatername));
		totalList.add("");
		totalList.add("------------------------------------------------");
		//门店备注
		ArrayList<String> shopRemarkList = getShopRemarks(bills.merchantRemark, 46);
		EscCommand esc = new EscCommand();
		esc.addInitializePrinter();
		int isnums = 2;
		esc.addPrintAndFeedLines((byte) isnums);
		int deliverySize = headerList.size();
		int degailSize = bills.parts.size();
		int totalSize = totalList.size();
		int shopSize = shopRemarkList.size();
		//第一部分信息--------------------------------
		esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);    //居中
		esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);   //设置为倍高
		esc.addText(shopName);
		if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "")) {
			esc.addPrintAndFeedLines((byte) 2);    //走纸两行
			esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);    //居中
			esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);   //恢复正常大小
			esc.addText(shopTel);
			esc.addPrintAndLineFeed();
		}
		//第二部分头--------------------------------
		for (int i = 0; i < deliverySize; i++) {
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);    //居左对齐
			esc.addText(StringUtil.parseEmpty(headerList.get(i)));
			esc.addPrintAndLineFeed();
		}

		//订单详情  重点
		for (int i = 0; i < bills.parts.size(); i++) {
			BillsPartsBean choosePart = bills.parts.get(i);
			String pyOrPs;
			if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "")) {
				pyOrPs = choosePart.number;
			} else {
				pyOrPs = String.format("", choosePart.number, "" + choosePart.price + "" + MyDoubleUtils.multiplyDouble(choosePart.number, choosePart.price));
			}

			int numberSize = (int) (getStrCharLength(pyOrPs) * 12);  //右边数量的宽
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);    //居左
			String pj = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "") ? choosePart.spec : choosePart.code;
			String combine = String.format("", (i + 1), pj, choosePart.name);
			int limitNum = (566 - numberSize - 10);//一行左边可用的宽度
			int countNum = (int) (limitNum / 12);//看一行宽多少个字符
			esc.addText(StringUtil.parseEmpty(cutOutStr(combine, countNum)));

			String aaa1 = String.format("", (i + 1), choosePart.code, choosePart.name);
			String cut1 = cutOutStr(aaa1, countNum);
			String bbb1 = appendOutStr(cut1, (int) ((limitNum - 3) / 12));
			esc.addText(bbb1);

			esc.addText(StringUtil.parseEmpty(pyOrPs));
			esc.addText("  " + choosePart.fitcar + " " + choosePart.spec + " " + choosePart.brandname);
			esc.addPrintAndLineFeed();
			esc.addPrintAndLineFeed();//换两行
		}

		//合计
		for (int i = 0; i < totalSize; i++) {
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);    //居左
			esc.addText(StringUtil.parseEmpty(totalList.get(i)));
			esc.addPrintAndLineFeed();
		}

		//门店备注
		for (int i = 0; i < shopSize; i++) {
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);    //居左
			esc.addText(StringUtil.parseEmpty(shopRemarkList.get(i)));
			esc.addPrintAndLineFeed();
		}

		//第四行---------------------------------------------------------------二维码
		esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//Set to print center
		esc.addSelectErrorCorrectionLevelForQRCode((byte) 49);
		esc.addSelectSizeOfModuleForQRCode((byte) 3);//Set the size of the QR code module
		esc.addStoreQRCodeData(getMarkDecnoCode(bills));//Setting the QR code content//
		esc.addPrintQRCode();//Print QR Code
		esc.addPrintAndLineFeed();

		//第五部分-----------
		esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);    //居中
		esc.addText(StringUtil.parseEmpty(""));

		int isnums2 = 3;
		esc.addPrintAndFeedLines((byte) isnums2);//走纸

		for (int k = 0; k < bills.printNums; k++) {//打印张数
			byte[] cmdd = new byte[]{};
			esc.addUserCommand(cmdd);

			Vector<Byte> datas = esc.getCommand();
			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
		}
	}


	/**
	 * 3寸票据打印--开单（含仓库、库位、图号、批次）
	 */
	public void printBillsESCCSHM(final int printId, GpService mGpService, BillsPrintBean bills, boolean isFirst) {
		this.isFirst = isFirst;
		String shopName = bills.companyName;//门店的名字
		String shopTel = bills.companyTel;//门店总的电话

		String tatalNumber = "";
		for (int i = 0; i < bills.parts.size(); i++) {
			tatalNumber = MyDoubleUtils.add(tatalNumber, bills.parts.get(i).number);
		}
		//第一部分抬头------------------------------
		ArrayList<String> headerList = new ArrayList<>();
		headerList.add("------------------------------------------------");
		headerList.add("" + StringUtil.parseEmpty(bills.docno));
		headerList.add("" + MyTimeUtils.getTime1SS());
		headerList.add("" + StringUtil.parseEmpty(bills.customerName));
		headerList.add("" + StringUtil.parseEmpty(bills.delivery));
		headerList.add("" + StringUtil.parseEmpty(bills.settlement));
		headerList.add("" + StringUtil.parseEmpty(bills.remark));
		headerList.add("------------------------------------------------");
		//第三部分合计------------------------------
		ArrayList<String> totalList = new ArrayList<>();
		totalList.add("------------------------------------------------");
		totalList.add("" + "" + tatalNumber);
		totalList.add("" + "" + StringUtil.parseEmpty(bills.tatalPrice));
		totalList.add("" + "" + StringUtil.parseEmpty(bills.discountPrice));
		totalList.add("" + "" + StringUtil.parseEmpty(bills.receivablePrice));
		totalList.add("------------------------------------------------");
		totalList.add("" + StringUtil.parseEmpty(bills.creatername));
		totalList.add("");
		totalList.add("------------------------------------------------");

		//门店备注
		ArrayList<String> shopRemarkList = getShopRemarks(bills.merchantRemark, 46);

		EscCommand esc = new EscCommand();
		esc.addInitializePrinter();

		int isnums = 2;
		esc.addPrintAndFeedLines((byte) isnums);
		int deliverySize = headerList.size();
		int degailSize = bills.parts.size();
		int totalSize = totalList.size();
		int shopSize = shopRemarkList.size();
		//第一部分信息--------------------------------
		esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);    //居中
		esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);   //设置为倍高
		esc.addText(shopName);
		if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "")) {
			esc.addPrintAndFeedLines((byte) 2);    //走纸两行
			esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);    //居中
			esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);   //恢复正常大小
			esc.addText(shopTel);
			esc.addPrintAndLineFeed();
		}
		//第二部分抬头--------------------------------
		for (int i = 0; i < deliverySize; i++) {
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);    //居左对齐
			esc.addText(StringUtil.parseEmpty(headerList.get(i)));
			esc.addPrintAndLineFeed();
		}

		//订单详情  重点
		for (int i = 0; i < bills.parts.size(); i++) {
			BillsPartsBean choosePart = bills.parts.get(i);
			String pyOrPs;
			if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "")) {
				pyOrPs = choosePart.number;
			} else {
				pyOrPs = String.format("", choosePart.number, "" + choosePart.price + "" + MyDoubleUtils.multiplyDouble(choosePart.number, choosePart.price));
			}
			int numberSize = (int) (getStrCharLength(pyOrPs) * 12);  //右边数量的宽

			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);    //居左
			String pj = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "") ? choosePart.spec : choosePart.name;
			String combine = String.format("", (i + 1), pj);
			int limitNum = (566 - numberSize - 10);//一行左边可用的宽度
			int countNum = (int) (limitNum / 12);//看一行宽多少个字符
			esc.addText(StringUtil.parseEmpty(cutOutStr(combine, countNum)));

			String aaa1 = String.format("", (i + 1), choosePart.name);
			String cut1 = cutOutStr(aaa1, countNum);
			String bbb1 = appendOutStr(cut1, (int) ((limitNum - 3) / 12));
			esc.addText(bbb1);

			esc.addText(StringUtil.parseEmpty(pyOrPs));
			//仓库、库位
			String storeNamePer = String.format("", choosePart.storename, choosePart.stkid);
			int storeNameSize = (int) (getStrCharLength(storeNamePer) * 12);
			String typePer = String.format("", (i + 1), choosePart.drowingno, choosePart.batch);
			int limitNumPer = (566 - storeNameSize - 10);//一行左边可用的宽度
			int countNumPer = (int) (limitNumPer / 12);//看一行宽多少个字符
			esc.addText(StringUtil.parseEmpty(cutOutStr(typePer, countNumPer)));
			String aaa2 = String.format("", (i + 1), choosePart.drowingno, choosePart.batch);
			String cut2 = cutOutStr(aaa2, countNumPer);
			String bbb2 = appendOutStr(cut2, (int) ((limitNumPer - 3) / 12));
			esc.addText(bbb2);
			esc.addText(StringUtil.parseEmpty(storeNamePer));
			esc.addPrintAndLineFeed();
			esc.addPrintAndLineFeed();//换两行
		}

		//合计
		for (int i = 0; i < totalSize; i++) {
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);    //居左
			esc.addText(StringUtil.parseEmpty(totalList.get(i)));
			esc.addPrintAndLineFeed();
		}

		//门店备注
		for (int i = 0; i < shopSize; i++) {
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);    //居左
			esc.addText(StringUtil.parseEmpty(shopRemarkList.get(i)));
			esc.addPrintAndLineFeed();
		}

		//第四行---------------------------------------------------------------二维码
		esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//Set to print center
		esc.addSelectErrorCorrectionLevelForQRCode((byte) 49);
		esc.addSelectSizeOfModuleForQRCode((byte) 3);//Set the size of the QR code module
		esc.addStoreQRCodeData(getMarkDecnoCode(bills));//Setting the QR code content//
		esc.addPrintQRCode();//Print QR Code
		esc.addPrintAndLineFeed();

		//第五部分-----------
		esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);    //居中
		esc.addText(StringUtil.parseEmpty(""));

		int isnums2 = 7;
		esc.addPrintAndFeedLines((byte) isnums2);//走纸

		for (int k = 0; k < bills.printNums; k++) {//打印张数
			byte[] cmdd = new byte[]{};
			esc.addUserCommand(cmdd);

			Vector<Byte> datas = esc.getCommand();
			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
		}
	}
}
