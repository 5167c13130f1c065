package com.synetec.handscannerupdate.market.print;
import android.content.Context;
import android.widget.CheckBox;
import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.WifiPrintStyleUtil;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.market.DaBaoProceedUpdateActivity;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends one print job over mGpService, choosing the job by billsType. Fields are read as they
 * stand when sendMessage runs.
 */
public class BillsAndWifiPrintConnUtils {

	/**
	 * One-shot gate shared by every instance because it is static. Each branch runs only while it
	 * is true and clears it before printing, so later calls print nothing until it is set true
	 * again.
	 */
	public static boolean isDocno;
	private int printType;
	private BluetoothPrintStyleUtil bluetoothPrintUtil;
	private GpService mGpService;
	public BluetoothBean barcodeBluetoothBean,billBluetoothBean;
	Context context;
	int billsType;
	ArrayList<Produce> selectedData;
	BillsPrintBean billsPrintBean;
	int mGpServiceType;
	List<PackageInfoDataModle> packageInfoDatas;
	List<DaBaoPrintActivity.User> users;
	SharedPreferencesHelper sp;
	ArrayList<PrintInfoModle> infoModles;
	CheckBox ck_isFirst;

	/**
	 * billsType picks the job: 0 prints one label per checked user, 1 prints codes over WiFi, 2
	 * prints a bill, 3 prints a packing list. Any other value prints nothing and leaves isDocno
	 * unchanged.
	 */
	public void sendMessage() {


		if (billsType ==  0) {
			// isDocno is cleared before the loop, so even when no user is checked the request is
			// used up.
			if(isDocno){//只处理一次打印请求
				isDocno = false;
				// users and infoModles are read with the same index i, so infoModles must hold at
				// least users.size() entries, aligned with users.
				for (int i = 0; i < users.size(); i++) {
					if(!users.get(i).isCheck){
						continue;
					}
					// With printType -1 no label is made; printBills runs once per checked user
					// with a null bill bean.
					if (printType == -1) {
						bluetoothPrintUtil.printBills(billBluetoothBean.printId, mGpService,null,false);
					}else {

						//将“昇”替换为“升”
						if(StringUtil.isContain(infoModles.get(i).customername,"昇")){
							infoModles.get(i).customername = infoModles.get(i).customername.replaceAll("昇",
									"升");
							// keName is only rewritten when customername contains the character; a
							// keName holding it next to a customername without it is left as is.
							infoModles.get(i).keName = infoModles.get(i).keName.replaceAll("昇",
									"升");
						}


						// The style name is stored per user under "PRINTSTYLEMODLEBAGS" plus the
						// userid, so context must be a BaseActivity. The name must match exactly;
						// an unknown or missing name falls through to the default label.
						if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"8*5*1(动)")){
							// The two numbers after the model come from the style name, e.g.
							// "8*5*1(动)" gives 8 and 5. The first argument is the size of the
							// whole users list, not the number of checked users. A null ck_isFirst
							// counts as unchecked.
							bluetoothPrintUtil.sendLabel_8_5(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 8, 5, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"8*5*1(精简版)(动)")){
							bluetoothPrintUtil.sendLabel_8_5_NC(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 8, 5, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(完整)")){
							bluetoothPrintUtil.sendLabel_10_8_RW1(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"SYRW10*8*1(完整)")){
							bluetoothPrintUtil.sendLabel_10_8_RWSY(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(简化)")){
							bluetoothPrintUtil.sendLabel_10_8_RW2(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"8*6*1(新1)")){
							bluetoothPrintUtil.sendLabel_8_6_SLS(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 8, 6, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新1)")){
							bluetoothPrintUtil.sendLabel_10_8_HJ(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新2)")){
							bluetoothPrintUtil.sendLabel_10_8_RZ(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新2)(JL)")){
							bluetoothPrintUtil.sendLabel_10_8_RZ_JL(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"15*10*1(新1_竖打)")){
							bluetoothPrintUtil.sendLabel_15_10_HJ(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 15, 10, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"9*5*1(动)")){
							bluetoothPrintUtil.sendLabel_9_5(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 9, 5, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"7*5*1")){
							bluetoothPrintUtil.sendLabel_7_5_MZ(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 7, 5, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"6*4*1")){
							bluetoothPrintUtil.sendLabel_6_4(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 6, 4, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"8*5*1(新1)(动)")){
							bluetoothPrintUtil.sendLabel_8_5_GX(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 8, 5, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新3)")){
							bluetoothPrintUtil.sendLabel_10_8_YC(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新4)")){
							bluetoothPrintUtil.sendLabel_10_8_TZ(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"HL10*7*1")){
							bluetoothPrintUtil.sendLabel_10_7_HL(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 7, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"HL10*7*1(新)")){
							bluetoothPrintUtil.sendLabel_10_7_HL_X(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 7, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新5)")){
							bluetoothPrintUtil.sendLabel_10_8_YH(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新6)(动)")){
							bluetoothPrintUtil.sendLabel_10_8_YD(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新7)")){
							bluetoothPrintUtil.sendLabel_10_8_FM(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新8)(动)")){
							bluetoothPrintUtil.sendLabel_10_8_SF(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新9)(动)")){
							bluetoothPrintUtil.sendLabel_10_8_SF_9(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新10)")){
							bluetoothPrintUtil.sendLabel_10_8_XA(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新11)(动)")){
							bluetoothPrintUtil.sendLabel_10_8_11(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*8*1(新12)")){
							bluetoothPrintUtil.sendLabel_10_8_12(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 8, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"HL10*7*1(精简)(动)")){
							bluetoothPrintUtil.sendLabel_10_7_HLJJ(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 7, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*7*1(新1)")){
							bluetoothPrintUtil.sendLabel_10_7_YD(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 7, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*7*1(新2)")){
							bluetoothPrintUtil.sendLabel_10_7_X2(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 7, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"8*6*1(新2)(动)")){
							bluetoothPrintUtil.sendLabel_8_6_FM(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 8, 6, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"8*6*1(新3)")){
							bluetoothPrintUtil.sendLabel_8_6_FM1(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 8, 6, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"8*6*1(新4)")){
							bluetoothPrintUtil.sendLabel_8_6_MW(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 8, 6, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*5*1(简)(动)")){
							bluetoothPrintUtil.sendLabel_10_5_J(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 5, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else if(StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context).mUser.userid),"10*5*1(新1)(动)")){
							bluetoothPrintUtil.sendLabel_10_5_1(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 10, 5, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}else{//默认标签
							// The default label is sent at 8 by 6.
							bluetoothPrintUtil.sendLabel(users.size(),barcodeBluetoothBean.printId, mGpService, infoModles.get(i), 8, 6, 0 , ck_isFirst != null?ck_isFirst.isChecked():false);
						}
						// This runs after every printed label, not once after the loop, so with
						// several checked users the flag is set and both activities are finished
						// more than once.
						AppContext.getInstance().put("isPrintIn", "true");
						FinishSelectActivity.getInstance().finishActivity(DaBaoProceedUpdateActivity.activity);
						FinishSelectActivity.getInstance().finishActivity(DaBaoPrintActivity.activity);
					}
				}
			}

		}else if (billsType == 1) {

				if(isDocno){
					isDocno = false;
					// Whatever parseXmByPull returns is passed unchanged to printCode with
					// selectedData.
					List list = parseXmByPull();
					new WifiPrintStyleUtil(context).printCode(barcodeBluetoothBean.printId,mGpService,selectedData, ck_isFirst != null?ck_isFirst.isChecked():false,list);
				}



		} else if (billsType == 2) {
			
			if(isDocno){
				isDocno = false;
				// Mode 1 uses printBills, mode 0 the ESC variant. billsPrintBean is passed as set
				// on this object.
				if (mGpServiceType == 1) {
						bluetoothPrintUtil.printBills(barcodeBluetoothBean.printId, mGpService,billsPrintBean, ck_isFirst != null?ck_isFirst.isChecked():false);
					
				} else if (mGpServiceType == 0) {//ESC模式
					bluetoothPrintUtil.printBillsESC(barcodeBluetoothBean.printId, mGpService,billsPrintBean, ck_isFirst != null?ck_isFirst.isChecked():false);
				}else {
					// For any other mode only the toast shows, and since isDocno is already
					// cleared, the request is used up without printing.
					ToastUtil.showToast(context, "打印机模式有误！");
				}
			}

		}else if (billsType == 3) {//装箱单
			if(isDocno){
				isDocno = false;
				if (mGpServiceType == 1) {
					// The packing list prints packageInfoDatas. As in the bill branch, mode 1 and
					// mode 0 (ESC) pick the method, and any other mode only shows the toast.
					bluetoothPrintUtil.printBillsPackInfo(barcodeBluetoothBean.printId, mGpService,packageInfoDatas, ck_isFirst != null?ck_isFirst.isChecked():false);

				} else if (mGpServiceType == 0) {//ESC模式
					bluetoothPrintUtil.printBillsESCPackInfo(barcodeBluetoothBean.printId, mGpService,packageInfoDatas, ck_isFirst != null?ck_isFirst.isChecked():false);
				}else {
					ToastUtil.showToast(context, "打印机模式有误！");
				}
			}
		}
	}

}
