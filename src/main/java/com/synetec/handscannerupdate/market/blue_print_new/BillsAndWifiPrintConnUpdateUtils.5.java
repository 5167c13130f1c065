package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.Packuce;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.WifiPrintStyleUtil;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.market.DaBaoProceedUpdateActivity;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.market.blue_print_new.util.PrinterCommand;
import com.synetec.handscannerupdate.market.print.tsc_30.TSC_30BillsAndWifiPrintConnUtils;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.synetec.handscannerupdate.mymodle.PrintStyleModle;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends print jobs for the packing screens. One entry point, sendMessage, picks the output from
 * billsType, the printer's command mode, the tenant id and the label style saved for the current
 * user.
 */
public class BillsAndWifiPrintConnUpdateUtils {

	/**
	 * Must be set before sendMessage reaches the type 0 or type 3 paths, which call it without a
	 * null check.
	 */
	private BluetoothPrintStyleUpdateUtil bluetoothPrintUtil;// 标准打印格式(蓝牙)
	/**
	 * Must be set before sendMessage reaches the type 0 or type 3 paths, which call it without a
	 * null check.
	 */
	private BluetoothPrintStyleUpdate2Util bluetoothPrint2Util;// 标准打印格式(蓝牙)2

	/**
	 * Entry point for every print type. For types 0, 1 and 3 the loading dialog is dismissed even
	 * when nothing is printed. A billsType outside 0 to 3 does nothing and leaves the dialog open.
	 * Type 2 hands over to printBillsByBluetooth, and this method does not dismiss the dialog for
	 * it.
	 */
	public void sendMessage() {
		if (tv_printName != null) {
			// The label text carries a "蓝牙:" prefix, which is stripped before the empty check. An
			// empty name means no printer has been chosen. When tv_printName is null the check is
			// skipped and printing goes ahead.
			if (StringUtil.isEmpty(tv_printName.getText().toString().replaceAll("蓝牙:", ""))) {// 打印机名字：非空
				ToastUtil.showToast("还未添加任何打印机！");
				((BaseActivity) context).dismissLoadDialog();
				return;
			}
		}
		
		if (billsType == 0) {
			String qty_sum = "0";
			// Total quantity of the checked rows only, added as decimal strings. For example,
			// checked rows with qty "2" and "3" plus an unchecked row with "4" give "5". users and
			// infoModles are index-aligned, so infoModles must hold at least users.size() entries.
			for (int i = 0; i < users.size(); i++) {
				if (users.get(i).isCheck) {
					qty_sum = MyDoubleUtils.add(qty_sum, infoModles.get(i).qty);
				}
			}
				// WIFI
				if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].getCurrentPrinterCommand() == PrinterCommand.TSC) {// TSC标签打印
					// The gate is checked only after the printer is confirmed to be in TSC label
					// mode. A non-TSC printer shows the toast and leaves isDocno set, so a later
					// call can still print.
					if (BillsAndWifiPrintConnUpdateUtils.isDocno) {
						// Cleared before anything is sent, so a second call during this pass
						// prints nothing.
						BillsAndWifiPrintConnUpdateUtils.isDocno = false;
						// 9*5*1直发/代发(备份) 的时候特殊处理一下
						if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HX9*5.5*1直发/代发通用(备份)")) {
							// These two saved styles print the whole infoModles list in one call
							// instead of per checked row, and skip the closing of the packing
							// screens. The size is passed as 90 and 55 for a name reading 9*5.5,
							// unlike the per-row calls below.
							TSC_30BillsAndWifiPrintConnUtils.getInstance().sendLabel_9_5_bf(context, users.size(), 0, null, infoModles, 90, 55, 0, false);
						} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HX9*5.5*1直发(装箱明细)")) {
							TSC_30BillsAndWifiPrintConnUtils.getInstance().sendLabel_9_5_mx(context, users.size(), 0, null, infoModles, 90, 55, 0, false);
						} else {
							// One label per checked row. Rows whose isCheck is false are skipped
							// entirely, including the activity-closing steps at the end of the
							// loop body.
							for (int i = 0; i < users.size(); i++) {
								if (users.get(i).isCheck) {
									// A saved pack template for this user takes precedence over
									// the named label styles. The JSON is parsed again for each
									// checked row, and the row index i is what selects the data.
									if (!StringUtil.isEmpty(sp.getString("PRINTPACKDATA" + ((BaseActivity) context).mUser.userid))) {
										packuceData = new Gson().fromJson(sp.getString("PRINTPACKDATA" + ((BaseActivity) context).mUser.userid), new TypeToken<Packuce>() {
										}.getType());
										List<PrintStyleModle> printStyleModle0 = parseXmByPull();
										if (printStyleModle0 != null) {
											// A missing ck_isFirst counts as unchecked. If
											// parseXmByPull returns null, this row prints nothing
											// but is still marked as printed below.
											new WifiPrintStyleUtil(context).printPack(i, null, packuceData, ck_isFirst != null ? ck_isFirst.isChecked() : false, printStyleModle0);
										}
									} else {
										// Every checked row's label carries the same total of all
										// checked rows, not only its own qty. The saved-template
										// branch above does not set it.
										infoModles.get(i).qtyAll = qty_sum;
										// Style names are matched exactly against the preference
										// stored under PRINTSTYLEMODLEBAGS plus the user id. A
										// renamed or mistyped style falls through to the final
										// else. Each branch passes a width and height as whole
										// numbers taken from the style name.
										if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "6*4*1(动)")) {
											bluetoothPrintUtil.sendLabel_6_4_1(users.size(), 0, null, infoModles.get(i), 6, 4, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "6*5*1(动)")) {
											bluetoothPrintUtil.sendLabel_6_5_1(users.size(), 0, null, infoModles.get(i), 6, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WXKT6*5*1")) {
											bluetoothPrint2Util.sendLabel_6_5_1_WXKT(users.size(), 0, null, infoModles.get(i), 6, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WXKT6*5*1(简)")) {
											bluetoothPrint2Util.sendLabel_6_5_1_WXKT_J(users.size(), 0, null, infoModles.get(i), 6, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JMS7*5*1")) {
											bluetoothPrintUtil.sendLabel_JMS7_5_1(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "GZTY7*5*1")) {
											bluetoothPrint2Util.sendLabel_GZTY7_5_1(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZDTG7*5*1")) {
											bluetoothPrint2Util.sendLabel_ZDTG7_5_1(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HFSL7*10*1")) {
											bluetoothPrintUtil.sendLabel_HFSL7_10_1(users.size(), 0, null, infoModles.get(i), 7, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*4*1(动)")) {
											bluetoothPrintUtil.sendLabel_7_4_1(users.size(), 0, null, infoModles.get(i), 7, 4, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(动)")) {
											bluetoothPrintUtil.sendLabel_8_5(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(精简版)(动)")) {
											bluetoothPrintUtil.sendLabel_8_5_NC(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "GZ8*5*1")) {
											bluetoothPrintUtil.sendLabel_8_5_GZ(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1新1(动)")) {
											bluetoothPrintUtil.sendLabel_8_5_X1(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XG8*5*1")) {
											bluetoothPrintUtil.sendLabel_8_5_XG(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(完整)")) {
											bluetoothPrintUtil.sendLabel_10_8_RW1(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SYRW10*8*1(完整)")) {
											bluetoothPrintUtil.sendLabel_10_8_RWSY(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(简化)")) {
											bluetoothPrintUtil.sendLabel_10_8_RW2(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新1)")) {
											bluetoothPrintUtil.sendLabel_8_6_SLS(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新1)")) {
											bluetoothPrintUtil.sendLabel_10_8_HJ(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新2)")) {
											bluetoothPrintUtil.sendLabel_10_8_RZ(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新2)(JL)")) {
											bluetoothPrintUtil.sendLabel_10_8_RZ_JL(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "15*10*1(新1_竖打)")) {
											bluetoothPrintUtil.sendLabel_15_10_HJ(users.size(), 0, null, infoModles.get(i), 15, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "9*5*1(动)")) {
											bluetoothPrintUtil.sendLabel_9_5(users.size(), 0, null, infoModles.get(i), 9, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HX9*5.5*1直发/代发通用(备份)")) {
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HX9*5.5*1直发(装箱明细)")) {
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHW-9*6*1")) {
											bluetoothPrintUtil.sendLabel_9_6(users.size(), 0, null, infoModles.get(i), 9, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHW-9*6*1(简1)(动)")) {
											bluetoothPrintUtil.sendLabel_9_6_J1(users.size(), 0, null, infoModles.get(i), 9, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHW-9*6*1(简2)(动)")) {
											bluetoothPrintUtil.sendLabel_9_6_J2(users.size(), 0, null, infoModles.get(i), 9, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSY9*6*1(简)")) {
											bluetoothPrintUtil.sendLabel_9_6_BJSYJ(users.size(), 0, null, infoModles.get(i), 9, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSY9*6*1")) {
											bluetoothPrintUtil.sendLabel_9_6_BJSY(users.size(), 0, null, infoModles.get(i), 9, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*5*1")) {
											bluetoothPrintUtil.sendLabel_7_5_MZ(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*5*1(新1动)")) {
											bluetoothPrintUtil.sendLabel_7_5_1(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*5*1(新2)(动)")) {
											bluetoothPrintUtil.sendLabel_7_5_1_X2(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HT7*5*1")) {
											bluetoothPrintUtil.sendLabel_7_5_HT(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HBBBD7*5*1(动)")) {
											bluetoothPrintUtil.sendLabel_7_5_HBBBD(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7.5*5*1(动)")) {
											// Only whole-number sizes are passed: the 7.5 in the
											// style name is sent as 7.
											bluetoothPrintUtil.sendLabel_75_5_1(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7.5*5*1新1(动)")) {
											bluetoothPrintUtil.sendLabel_75_5_X1(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HKBF7.5*6*1")) {
											bluetoothPrint2Util.sendLabelLogisitcs_7_6_hkbf(users.size(), 0, null, infoModles.get(i), 7, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHLY7.5*6*1")) {
											bluetoothPrint2Util.sendLabelLogisitcs_7_6_XHLY(users.size(), 0, null, infoModles.get(i), 7, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJCSSD7.5*9*1")) {
											// The 7.5*9 style is likewise sent as 7 by 9.
											bluetoothPrintUtil.sendLabel_75_9_BJCSSD(users.size(), 0, null, infoModles.get(i), 7, 9, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HJ7.5*5")) {
											bluetoothPrintUtil.sendLabel_75_5_HJ(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RT7.4*9.9*1")) {
											bluetoothPrint2Util.sendLabel_74_99_RT(users.size(), 0, null, infoModles.get(i), 7, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LS7*9*1")) {
											bluetoothPrintUtil.sendLabel_7_9_1(users.size(), 0, null, infoModles.get(i), 7, 9, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "GZHB7*9*1")) {
											bluetoothPrintUtil.sendLabel_7_9_1GZHB(users.size(), 0, null, infoModles.get(i), 7, 9, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HZ7*6*1")) {
											bluetoothPrintUtil.sendLabel_7_6_1HZ(users.size(), 0, null, infoModles.get(i), 7, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "6*4*1")) {
											bluetoothPrintUtil.sendLabel_6_4(users.size(), 0, null, infoModles.get(i), 6, 4, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(新1)(动)")) {
											bluetoothPrintUtil.sendLabel_8_5_GX(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZJ8*5*1")) {
											bluetoothPrintUtil.sendLabel_8_5_ZJ(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZJ8*5*1(动)")) {
											bluetoothPrintUtil.sendLabel_8_5_ZJ_D(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HF8*5*1(动)")) {
											bluetoothPrintUtil.sendLabel_8_5_HF(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "TYT8*5*1(动)")) {
											bluetoothPrintUtil.sendLabel_8_5_TYT(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SNJY8*5*1")) {
											bluetoothPrint2Util.sendLabel_8_5_SNJY(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新3)")) {
											bluetoothPrintUtil.sendLabel_10_8_YC(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新4)")) {
											bluetoothPrintUtil.sendLabel_10_8_TZ(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HL10*7*1")) {
											bluetoothPrintUtil.sendLabel_10_7_HL(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HL10*7*1(新)")) {
											bluetoothPrintUtil.sendLabel_10_7_HL_X(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新5)")) {
											bluetoothPrintUtil.sendLabel_10_8_YH(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新6)(动)")) {
											bluetoothPrintUtil.sendLabel_10_8_YD(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新7)")) {
											bluetoothPrintUtil.sendLabel_10_8_FM(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新8)(动)")) {
											bluetoothPrintUtil.sendLabel_10_8_SF(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新9)(动)")) {
											bluetoothPrintUtil.sendLabel_10_8_SF_9(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新10)")) {
											bluetoothPrintUtil.sendLabel_10_8_XA(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新11)(动)")) {
											bluetoothPrintUtil.sendLabel_10_8_11(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新12)")) {
											bluetoothPrintUtil.sendLabel_10_8_12(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "YPT10*8*1")) {
											bluetoothPrintUtil.sendLabel_10_8_YPT(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "KMBG10*8*1")) {
											bluetoothPrintUtil.sendLabel_10_8_KMBG(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HFRS10*8*1")) {
											bluetoothPrintUtil.sendLabel_10_8_HFRS(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XBH10*8*1")) {
											bluetoothPrintUtil.sendLabel_10_8_XBH(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XBH10*8*1(新)")) {
											bluetoothPrintUtil.sendLabel_10_8_XBH_X(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "CX10*8*1")) {
											bluetoothPrintUtil.sendLabel_10_8_CX(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "NJSHZ10*8*1")) {
											bluetoothPrintUtil.sendLabel_10_8_NJSHZ(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WK10*8*1")) {
											bluetoothPrint2Util.sendLabel_10_8_WK(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HGC10*8*1")) {
											bluetoothPrint2Util.sendLabel_10_8_HGC(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SWJ10*8*1")) {
											bluetoothPrint2Util.sendLabel_10_8_SWJ(users.size(), 0, null, infoModles.get(i), 10, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HZDN10*13*1")) {
											bluetoothPrint2Util.sendLabel_10_13_HZDN(users.size(), 0, null, infoModles.get(i), 10, 13, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JNSS10*7*1")) {
											bluetoothPrintUtil.sendLabel_10_7_JNSS(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RMQP10*7*1")) {
											bluetoothPrint2Util.sendLabel_10_7_RMQP(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RZL_PK_10*7*1")) {
											bluetoothPrint2Util.sendLabel_10_7_RZLPK(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RZL_FT_10*7*1")) {
											bluetoothPrint2Util.sendLabel_10_7_RZLFT(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HL10*7*1(精简)(动)")) {
											bluetoothPrintUtil.sendLabel_10_7_HLJJ(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*7*1(新1)")) {
											bluetoothPrintUtil.sendLabel_10_7_YD(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*7*1(新2)")) {
											bluetoothPrintUtil.sendLabel_10_7_X2(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "AY10*7*1")) {
											bluetoothPrintUtil.sendLabel_10_7_AY(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JDL10*7*1")) {
											bluetoothPrintUtil.sendLabel_10_7_JDL(users.size(), 0, null, infoModles.get(i), 10, 7, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新2)(动)")) {
											bluetoothPrintUtil.sendLabel_8_6_FM(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新3)")) {
											bluetoothPrintUtil.sendLabel_8_6_FM1(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新4)")) {
											bluetoothPrintUtil.sendLabel_8_6_MW(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RB8*6*1(新5)(动)")) {
											bluetoothPrintUtil.sendLabel_8_6_RB(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新6)(动)")) {
											bluetoothPrintUtil.sendLabel_8_6_X6(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新7)(动)")) {
											bluetoothPrintUtil.sendLabel_8_6_X7(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)")) {
											bluetoothPrintUtil.sendLabel_8_6_LD(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)(连锁)")) {
											bluetoothPrintUtil.sendLabel_8_6_LD_LS(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)(1)")) {
											bluetoothPrintUtil.sendLabel_8_6_LD_1(users.size(), 0, null, infoModles.get(i), 8, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)(竖打)")) {
											// The vertical variant of the same 8*6 label passes
											// the sizes swapped, as 6 by 8.
											bluetoothPrint2Util.sendLabel_8_6_LD_SD(users.size(), 0, null, infoModles.get(i), 6, 8, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BYD8*6*1(动)")) {
											bluetoothPrintUtil.sendLabel_8_6_BYD(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SHXDT8*6*1(动)")) {
											bluetoothPrintUtil.sendLabel_8_6_SHXDT(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XQD8*6*1")) {
											bluetoothPrint2Util.sendLabel_8_6_XQD(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "YFHC8*6*1")) {
											bluetoothPrint2Util.sendLabel_8_6_YFHC(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZWZP8*12*1")) {
											bluetoothPrint2Util.sendLabel_8_12_ZWZP(users.size(), 0, null, infoModles.get(i), 8, 12, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZWZP_XD8*12*1")) {
											bluetoothPrint2Util.sendLabel_8_12_ZWZP_XD(users.size(), 0, null, infoModles.get(i), 8, 12, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZWZP_XY8*12*1")) {
											bluetoothPrint2Util.sendLabel_8_12_ZWZP_XY(users.size(), 0, null, infoModles.get(i), 8, 12, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "CDJF8*10*1")) {
											bluetoothPrint2Util.sendLabel_8_10_CDJF(users.size(), 0, null, infoModles.get(i), 8, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*5*1(简)(动)")) {
											bluetoothPrintUtil.sendLabel_10_5_J(users.size(), 0, null, infoModles.get(i), 10, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*5*1(新1)(动)")) {
											bluetoothPrintUtil.sendLabel_10_5_1(users.size(), 0, null, infoModles.get(i), 10, 5, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WH10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "MCPWH10*10*1")) {
											bluetoothPrint2Util.sendLabel_10_10_1_MCP(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HBWH10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1_HBWH(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "DC10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1_DC(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RM10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1_RM(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "MG10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1_MG(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZZQT10*10*1")) {
											bluetoothPrint2Util.sendLabel_10_10_1_ZZQT(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RM_SJZ_10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1_RMSJZ(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "YP10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1_YP(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HT10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1_HT(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHLY10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1_XHLY(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "KMCR10x10")) {
											bluetoothPrintUtil.sendLabel_10_10_1_KMRC(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSH10*10*1")) {
											bluetoothPrintUtil.sendLabel_10_10_1_BJSH(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSH10*10*1(大通)")) {
											bluetoothPrintUtil.sendLabel_10_10_1_BJSH_DT(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HEBLD10*10*1")) {
											bluetoothPrint2Util.sendLabel_10_10_1_HEBLD(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HEBLD10*10*1(新)")) {
											bluetoothPrint2Util.sendLabel_10_10_1_HEBLD_X(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JHZC10*10*1")) {
											bluetoothPrint2Util.sendLabel_10_10_1_JHZC(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JHZC10*10*1(新)")) {
											bluetoothPrint2Util.sendLabel_10_10_1_JHZC_X(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XTS10*10*1")) {
											bluetoothPrint2Util.sendLabel_10_10_1_XTS(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JMS10*10*1")) {
											bluetoothPrint2Util.sendLabel_10_10_1_JMS(users.size(), 0, null, infoModles.get(i), 10, 10, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HD10*6*1")) {
											bluetoothPrintUtil.sendLabel_10_6_1_HD(users.size(), 0, null, infoModles.get(i), 10, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JXLJ10*6*1")) {
											bluetoothPrintUtil.sendLabel_10_6_JXLJ(users.size(), 0, null, infoModles.get(i), 10, 6, 0, false);
										} else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WK10*6*1")) {
											bluetoothPrint2Util.sendLabel_10_6_WK(users.size(), 0, null, infoModles.get(i), 10, 6, 0, false);
										} else {
											// Fallback for any style name not listed above,
											// including when no style is saved: an 8*6 label from
											// the standard layout.
											bluetoothPrintUtil.sendLabel(users.size(), 0, null, infoModles.get(i), 8, 6, 0, false);
										}
									}
									// Marks the pass as printed. This runs once per checked row,
									// whichever style branch was taken.
									AppContext.getInstance().put("isPrintIn", "true");// 是否是完成打印
									// An absent ISADDPACKONLY entry reads as "" and so counts as
									// not add-pack-only. In that case DaBaoProceedUpdateActivity
									// is closed as well.
									if (!StringUtil.isSame(AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY) != null ? AppContext.getInstance().get(DaBaoProceedUpdateActivity.ISADDPACKONLY).toString() : "", "true")) {
										FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
									}
									// Reset only after the check above has read the flag. A later
									// checked row in this same loop therefore sees "false".
									AppContext.getInstance().put(DaBaoProceedUpdateActivity.ISADDPACKONLY, "false");
									// DaBaoPrintActivity is closed in every case, after the
									// conditional close of the proceed screen.
									FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
								}
							}
						}
					}
				} else {
					// Box-code labels need TSC mode; an ESC (receipt) printer gets only this
					// toast.
					ToastUtil.showToast("打印机不是标签模式，请切到标签模式才能打印");
				}
			((BaseActivity) context).dismissLoadDialog();
		} else if (billsType == 1) {
			// 打印物码
				if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].getCurrentPrinterCommand() == PrinterCommand.TSC) {// TSC标签打印
					if (BillsAndWifiPrintConnUpdateUtils.isDocno) {
						BillsAndWifiPrintConnUpdateUtils.isDocno = false;
						// Tenant 93290 with style id "-999999" or "-888888" uses fixed 7*9 layouts
						// per selected item. All other combinations use the parsed template for
						// the whole list.
						if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "93290")
								&& (StringUtil.isSame(printStyleModle.id, "-999999") || StringUtil.isSame(printStyleModle.id, "-888888"))) {// 特殊 处理
							for (int i = 0; i < selectedData.size(); i++) {
								// "-999999" and "-888888" choose between the two fixed layouts. No
								// other id reaches this loop.
								if (StringUtil.isSame(printStyleModle.id, "-999999")) {
									new WifiPrintStyleUtil(context).sendLabel_7_9_1_TH(0, 0, null, selectedData.get(i), 7, 9, 0, false);
								} else if (StringUtil.isSame(printStyleModle.id, "-888888")) {
									new WifiPrintStyleUtil(context).sendLabel_7_9_1_SD_TH(0, 0, null, selectedData.get(i), 7, 9, 0, false);
								}
							}
						} else {
							// A null template prints nothing. The gate has already been cleared,
							// so the pass is used up.
							List<PrintStyleModle> printStyleModle0 = parseXmByPull();
							if (printStyleModle0 != null) {
								new WifiPrintStyleUtil(context).printCode(0, null, selectedData, false, printStyleModle0);
							}
						}
					}
				} else {
					// Item codes also need TSC mode.
					ToastUtil.showToast("打印机不是标签模式，请切到标签模式才能打印");
				}
			((BaseActivity) context).dismissLoadDialog();
		} else if (billsType == 2) {
			// 点单蓝牙打印
			printBillsByBluetooth();
		} else if (billsType == 3) {
			// 蓝牙
			if (BillsAndWifiPrintConnUpdateUtils.isDocno) {
				// Cleared before the tenant checks. A pass that ends in the toasts below still
				// uses up the gate.
				BillsAndWifiPrintConnUpdateUtils.isDocno = false;
				// Tenant 42309 prints only to printer slot 0, and only in TSC mode. Slot 1 is not
				// tried.
				if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42309")) {
					if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()// 打印机: 如果打印机连接
							&& (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getCurrentPrinterCommand() == PrinterCommand.TSC)) {
						bluetoothPrintUtil.printTSCBillsPackInfo(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
					} else {
						ToastUtil.showToast("打印机不是标签模式，请切到标签模式才能打印");
					}
				} else if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "94380")) {
					// Tenant 94380 prints without any connection or mode check. The user code
					// "demo1" selects the first layout and every other code selects the second.
					if (StringUtil.isSame(AppContext.getInstance().getUserBean().code, "demo1")) {
						bluetoothPrint2Util.sendLabel_7_5_TYQP_new(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
					} else {
						bluetoothPrint2Util.sendLabel_7_5_TYQP_new2(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
					}
				} else {
					// For other tenants, slot 1 is tried before slot 0, and TSC before ESC on each
					// slot. The first connected slot whose mode matches wins, so with both slots
					// connected slot 0 is never used.
					if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()// 打印机: 如果打印机连接
							&& (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getCurrentPrinterCommand() == PrinterCommand.TSC)) {
						// Tenants 22705, 5022 and 4353 use the _sds layouts. The same three-id
						// test is repeated in each of the four branches below and must be kept in
						// step.
						if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "22705")
								|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "5022")
								|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "4353")) {
							bluetoothPrint2Util.printBillsPackInfo_sds(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
						} else {
							bluetoothPrintUtil.printBillsPackInfo(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
						}
					} else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()// 打印机: 如果打印机连接
							&& (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getCurrentPrinterCommand() == PrinterCommand.ESC)) {
						// ESC mode prints the receipt form of the packing list instead of a label.
						if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "22705")
								|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "5022")
								|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "4353")) {
							bluetoothPrint2Util.printBillsESCPackInfo_sds(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
						} else {
							bluetoothPrintUtil.printBillsESCPackInfo(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
						}
					}else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()// 打印机: 如果打印机连接
							&& (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getCurrentPrinterCommand() == PrinterCommand.TSC)) {
						if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "22705")
								|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "5022")
								|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "4353")) {
							bluetoothPrint2Util.printBillsPackInfo_sds(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
						} else {
							bluetoothPrintUtil.printBillsPackInfo(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
						}
					} else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()// 打印机: 如果打印机连接
							&& (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getCurrentPrinterCommand() == PrinterCommand.ESC)) {
						if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "22705")
								|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "5022")
								|| StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "4353")) {
							bluetoothPrint2Util.printBillsESCPackInfo_sds(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
						} else {
							bluetoothPrintUtil.printBillsESCPackInfo(0, null, packageInfoDatas, ck_isFirst != null ? ck_isFirst.isChecked() : false);
						}
					}  else {
						// Reached when neither slot is connected, or when a connected slot is in a
						// mode other than TSC or ESC.
						ToastUtil.showToast("打印机不是标签或者票据模式，请切到标签模式才能打印");
					}

				}
			}
			((BaseActivity) context).dismissLoadDialog();
		}
	}

	/**
	 * One-shot gate shared by every instance. Types 0, 1 and 3 print only while it is true, and
	 * clear it before sending. Each print pass therefore needs it set to true again, or the next
	 * call only dismisses the dialog. Type 2 ignores it.
	 */
	public static boolean isDocno;// 设置的打印是否生效
	Context context;
	/**
	 * Index-aligned with infoModles. Its size is passed to every box-code label call as the total
	 * count.
	 */
	List<DaBaoPrintActivity.User> users = new ArrayList<>();
	CheckBox ck_isFirst;
	ArrayList<Produce> selectedData;// 物码
	ArrayList<PrintInfoModle> infoModles;// 箱码
	List<PackageInfoDataModle> packageInfoDatas;// 打包
	TextView tv_printName;// 打印机名字
	/**
	 * Keys read from it are suffixed with the current user's id, so each user keeps a separate
	 * style and template.
	 */
	SharedPreferencesHelper sp = null;// 用户的打印设置
	Packuce packuceData;// 打印模式数据
    /**
     * 箱码 0 物码 1 普通 2 打包（热敏，标签 ） 3
     */
    int billsType ;
	/**
	 * Only its id is read, on the item-code path for tenant 93290. It must be non-null whenever
	 * the current user's rentid is "93290" and billsType is 1.
	 */
	PrintStyleModle printStyleModle;
}
