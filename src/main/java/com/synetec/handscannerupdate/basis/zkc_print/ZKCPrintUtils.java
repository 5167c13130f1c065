/*
 * Holds one shared helper that wraps a Bluetooth print service and prints sales bill receipts. The
 * caller sets the context with getContext, then calls onCreate to build the service, before using
 * connPrint, PrintStr or onDestroy. connPrint stores a callback. It either reports success at once
 * or opens a device list for a result. The hosting activity forwards that result to
 * onActivityResult, which starts the connection. The status listener then reports success or
 * failure through the stored callback. PrintStr writes formatting commands and text in a fixed
 * order to lay out the receipt.
 */
package com.synetec.handscannerupdate.basis.zkc_print;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.ixrorex.btprinter.ICoallBack;
import com.ixrorex.btprinter.PrintService;

/**
 * Bluetooth receipt printing through the ZKC print service.
 */
public class ZKCPrintUtils {
	/**
	 * Request code used both to launch the device list and to recognise its result in
	 * onActivityResult.
	 */
	public static final int REQUEST_CONNECT_DEVICE_SECURE = 1;

	Context context;

	/**
	 * Despite its name, this stores the context; connPrint casts it to Activity, so an Activity
	 * must be passed.
	 */
	public void getContext(Context c){
		this.context =c;
	}

	public static ZKCPrintUtils zkcPrintUtils;

	/**
	 * Created on first call and shared afterwards, so the context, service and callback set by one
	 * caller are seen by every caller.
	 */
	public static ZKCPrintUtils getInstance() {
		if (zkcPrintUtils == null) {
			zkcPrintUtils = new ZKCPrintUtils();
		}
		return zkcPrintUtils;
	}

	PrintService printService;

	public void onCreate() {
		printService = new PrintService(context);
		printService.setOnPrinterStatus(new ICoallBack() {

			@Override
			public void onPrinterStatus(int msg, String name) {
				// Codes 0 and 1 both count as failure, 2 shows a connecting toast, and 3 is a
				// successful connection; other codes are ignored.
				switch (msg) {
				// disconnected or connection failed
				case 0:
				case 1:
					String str = context.getResources().getString(R.string.str_unconnected);
					if (zkcPrintSucess != null) {
						zkcPrintSucess.failue();
					}
					break;
				// connecting
				case 2:
					String sta = context.getResources().getString(R.string.str_connecting);
					ToastUtil.showToast(sta);
					break;
				// connected
				case 3:
					// Sounds the printer buzzer as soon as the link is up, before the toast and
					// the success callback.
					printService.write(PrintCommand.set_Buzzer(2, 1));
					String conok = context.getString(R.string.str_succonnect);
					ToastUtil.showToast(conok);
					if (zkcPrintSucess != null) {
						zkcPrintSucess.sucess();
					}
					break;
				default:
					break;
				}
			}

		});
	}

	public void onDestroy() {
		printService.disconnect();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or empty results are dropped without any callback, so the stored callback may
		// never fire.
		if (requestCode == REQUEST_CONNECT_DEVICE_SECURE && resultCode == Activity.RESULT_OK && data != null) {
			printService.connectDevice(data, true);
		}
	}

	/**
	 * Requires a connected service; each printText call sends text directly, so the order of the
	 * writes is the order on paper.
	 */
	public void PrintStr(BillsPrintBean billsPrintBean) {
		String companyName = billsPrintBean.companyName;
		String companyTel = billsPrintBean.companyTel;
		String docno = "单号：" + StringUtil.parseEmpty(billsPrintBean.docno);
		String customerName = "客户名称：" + StringUtil.parseEmpty(billsPrintBean.customerName);
		String delivery = "送货方式：" + StringUtil.parseEmpty(billsPrintBean.delivery);
		String settlement = "结算方式：" + StringUtil.parseEmpty(billsPrintBean.settlement);
		String remark = "备注：" + StringUtil.parseEmpty(billsPrintBean.remark);
		String counts = "";
		// Totals the quantity of every part through MyDoubleUtils.add, starting from an empty
		// string, for the summary's quantity line.
		for (int i = 0; i < billsPrintBean.parts.size(); i++) {
			String s = MyDoubleUtils.add(counts, billsPrintBean.parts.get(i).number);
			counts = s;
		}
		String number = "数量：" + counts;
		String tatalPrice = "金额：￥" + StringUtil.parseEmpty(billsPrintBean.tatalPrice);
		String discountPrice = "折让：￥" + StringUtil.parseEmpty(billsPrintBean.discountPrice);
		String receivablePrice = "应收：￥" + StringUtil.parseEmpty(billsPrintBean.receivablePrice);
		String ernum = "业务开单：" + StringUtil.parseEmpty(billsPrintBean.creatername);
		ernum += "\n";
		String clientsign = billsPrintBean.merchantRemark;
		clientsign += "\n";
		// The header uses alignment 1 and a first font style for the company name, then the plain
		// style for the phone; body lines switch to alignment 0.
		printService.write(PrintCommand.set_FontStyle(0, 1, 0, 0, 0));
		printService.write(PrintCommand.set_Align(1));
		printService.printText(companyName + "\r\n");

		printService.write(PrintCommand.set_FontStyle(0, 0, 0, 0, 0));
		printService.write(PrintCommand.set_Align(1));
		printService.printText(companyTel + "\n");

		printService.write(PrintCommand.set_Align(0));
		docno += "\n";
		customerName += "\n";
		delivery += "\n";
		settlement += "\n";
		remark += "\n";
		printService.printText("-------------------------------\n" + docno + customerName + delivery + settlement + remark + "-------------------------------\n");

		// Each part prints its 1-based index with code and name, then an indented quantity times
		// price, then an indented divider.
		for (int i = 0; i < billsPrintBean.parts.size(); i++) {
			printService.write(PrintCommand.set_Align(0));
			printService.printText((i + 1) + " " + billsPrintBean.parts.get(i).code + " " + billsPrintBean.parts.get(i).name + "\r\n");
			printService.write(PrintCommand.set_Align(0));
			printService.printText("   " + billsPrintBean.parts.get(i).number + "X￥" + billsPrintBean.parts.get(i).price + "\n");
			printService.write(PrintCommand.set_Align(0));
			printService.printText("   " + "-------------------------" + "   " + "\n");
		}

		number += "\n";
		tatalPrice += "\n";
		discountPrice += "\n";
		receivablePrice += "\n";
		printService.printText("-------------------------------\n" + number + tatalPrice + discountPrice + receivablePrice + "-------------------------------\n" + ernum + "客户签名：\n"
				+ "-------------------------------\n" + clientsign);
		// Feeds blank lines after the signature block so the printed end clears the printer.
		printService.write(PrintCommand.set_PrintAndFeedLine(5));
	}

	/**
	 * Callback that connPrint stores and the status listener invokes on connect or failure.
	 */
	public interface ZKCPrintSucess {
		void sucess();

		void failue();
	}

	ZKCPrintSucess zkcPrintSucess;

	public void connPrint(ZKCPrintSucess zkcPrintSucess) {
		this.zkcPrintSucess = zkcPrintSucess;
		// An existing connection is reported immediately; otherwise the outcome comes later from
		// the status listener.
		if (printService.isConnected())
			zkcPrintSucess.sucess();
		else {
			Intent serverIntent_TSC = new Intent(context, DeviceListActivity.class);
			((Activity) context).startActivityForResult(serverIntent_TSC, REQUEST_CONNECT_DEVICE_SECURE);
		}
	}

}
