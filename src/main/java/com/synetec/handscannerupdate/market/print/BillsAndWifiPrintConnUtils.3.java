package com.synetec.handscannerupdate.market.print;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.mymodle.PrintStyleModle;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;
import java.util.ArrayList;
import java.util.List;

public class BillsAndWifiPrintConnUtils {
	Context context;
	SharedPreferencesHelper sp;

	Dialog dialogHandle;
    TextView tv_message, tv_printName, tv_printGuiGe;
    LinearLayout lr_all;
    int billsType;
    PrintStyleModle printStyleModle;
    List<DaBaoPrintActivity.User> users;
    ArrayList<Produce> selectedData;
    public BluetoothBean barcodeBluetoothBean;
    CheckBox ck_isFirst;

	/**
	 * Chooses which saved print style key is read when billsType is 1.
	 */
	int tag;

    /*
     * Builds the print dialog on first use, fills in the count message, the printer name
     * (saved Wi-Fi printer or Bluetooth device) and the print style label, then shows it.
     */
    void showBarcodeAllDialog() {
        // The dialog is built and wired once, on the first call; later calls only refresh its
        // labels and show it again.
        if (dialogHandle == null) {

            dialogHandle = new Dialog(context,
                    R.style.Theme_Transparent);

            View diaView = LayoutInflater.from(context).inflate(
                    R.layout.dialog_u_print, null);
            dialogHandle.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialogHandle.setContentView(diaView);
            lisnerItemStart(diaView, dialogHandle);

        }
        // billsType 0 counts checked users, one label each, so both numbers in the message are the
        // same. For example, 3 checked gives "3项 共印3张".
        if (billsType == 0) {
            int sl = 0;
            for (int i = 0; i < users.size(); i++) {
                if (users.get(i).isCheck) {
                    sl = sl + 1;
                }
            }
            tv_message.setText(sl + "项 共印" + sl + "张");
        } else if (billsType == 1) {
            // billsType 1 sums each item's printNumber. For example, two items printing 3 and 5
            // copies give "2项 共印8张". billsType 2 leaves the message untouched because it is hidden
            // when shown.
            int num = 0;
            for (int i = 0; i < selectedData.size(); i++) {
                num = num + selectedData.get(i).printNumber;
            }
            tv_message.setText(selectedData.size() + "项 共印" + num + "张");
        } else if (billsType == 3) {
            tv_message.setText("箱包配件明细");
        }
        if (sp == null) {
            sp = new SharedPreferencesHelper(context);
        }
        if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
        	
            List<WifiPrintModle> modles = null;
            if (!"".equals(sp.getString("WIFILIST"))) {
                Gson gson = new Gson();
                java.lang.reflect.Type type = new TypeToken<List<WifiPrintModle>>() {
                }.getType();
                modles = gson.fromJson(sp.getString("WIFILIST"), type);
            }
            if (modles != null) {
                // There is no break, so if several saved printers are marked selected, the last
                // one wins. With no list or no selected entry, the printer label keeps its earlier
                // text.
                for (int i = 0; i < modles.size(); i++) {
                    if (modles.get(i).isSelect) {
                        tv_printName.setText("wifi:" + modles.get(i).name);
            
                    }
                }
            }
        } else {
            // With no Bluetooth device chosen the label shows only the prefix.
            tv_printName.setText("蓝牙:"
                    + (barcodeBluetoothBean != null ? StringUtil
                            .parseEmpty(barcodeBluetoothBean.name) : ""));
        }

        if (billsType == 1) {
        	Gson gson = new Gson();
            java.lang.reflect.Type type = new TypeToken<PrintStyleModle>() {
            }.getType();
            String positon="";
            // Maps tag to the key suffix of the saved print style. For example, tag 2 with userid
            // "u1" reads "PRINTSTYLEMODLE4u1". Tag 4 or any unlisted tag leaves the suffix empty,
            // so the key becomes "PRINTSTYLEMODLE" followed by the userid.
            switch (tag) {
			case 1:
				positon= "1";
				break;
			case 2:
				positon= "4";
				break;
			case 3:
				positon= "9";
				break;
			case 5:
				positon= "10";
				break;
			case 6:
				positon= "11";
				break;

			default:
				break;
			}
            // The context must be a BaseActivity or this cast throws. If nothing is stored, Gson
            // yields null and the style label is cleared.
            printStyleModle =  gson
                    .fromJson(sp.getString("PRINTSTYLEMODLE"+positon+((BaseActivity)context).mUser.userid), type);
        	tv_printGuiGe.setText(printStyleModle!=null ? printStyleModle.name : "");
		} else {
			// For billsType 0 a recognised stored style name is shown as is. An unset or unknown
			// value falls back to "8*6*1(动)".
			switch (billsType) {
			case 0:
	            if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "8*5*1(动)")) {
					tv_printGuiGe.setText("8*5*1(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "8*5*1(精简版)(动)")) {
					tv_printGuiGe.setText("8*5*1(精简版)(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(完整)")) {
					tv_printGuiGe.setText("10*8*1(完整)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "SYRW10*8*1(完整)")) {
					tv_printGuiGe.setText("SYRW10*8*1(完整)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(简化)")) {
					tv_printGuiGe.setText("10*8*1(简化)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "8*6*1(新1)")) {
					tv_printGuiGe.setText("8*6*1(新1)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新1)")) {
					tv_printGuiGe.setText("10*8*1(新1)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新2)")) {
					tv_printGuiGe.setText("10*8*1(新2)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新2)(JL)")) {
					tv_printGuiGe.setText("10*8*1(新2)(JL)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "15*10*1(新1_竖打)")) {
					tv_printGuiGe.setText("15*10*1(新1_竖打)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "9*5*1(动)")) {
					tv_printGuiGe.setText("9*5*1(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "7*5*1")) {
					tv_printGuiGe.setText("7*5*1");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "6*4*1")) {
					tv_printGuiGe.setText("6*4*1");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "8*5*1(新1)(动)")) {
					tv_printGuiGe.setText("8*5*1(新1)(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新3)")) {
					tv_printGuiGe.setText("10*8*1(新3)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新4)")) {
					tv_printGuiGe.setText("10*8*1(新4)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "HL10*7*1")) {
					tv_printGuiGe.setText("HL10*7*1");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "HL10*7*1(新)")) {
					tv_printGuiGe.setText("HL10*7*1(新)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新5)")) {
					tv_printGuiGe.setText("10*8*1(新5)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新6)(动)")) {
					tv_printGuiGe.setText("10*8*1(新6)(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新7)")) {
					tv_printGuiGe.setText("10*8*1(新7)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新8)(动)")) {
					tv_printGuiGe.setText("10*8*1(新8)(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新9)(动)")) {
					tv_printGuiGe.setText("10*8*1(新9)(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新10)")) {
					tv_printGuiGe.setText("10*8*1(新10)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新11)(动)")) {
					tv_printGuiGe.setText("10*8*1(新11)(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*8*1(新12)")) {
					tv_printGuiGe.setText("10*8*1(新12)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "HL10*7*1(精简)(动)")) {
					tv_printGuiGe.setText("HL10*7*1(精简)(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*7*1(新1)")) {
					tv_printGuiGe.setText("10*7*1(新1)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*7*1(新2)")) {
					tv_printGuiGe.setText("10*7*1(新2)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "8*6*1(新2)(动)")) {
					tv_printGuiGe.setText("8*6*1(新2)(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "8*6*1(新3)")) {
					tv_printGuiGe.setText("8*6*1(新3)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "8*6*1(新4)")) {
					tv_printGuiGe.setText("8*6*1(新4)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*5*1(简)(动)")) {
					tv_printGuiGe.setText("10*5*1(简)(动)");
				}else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS"+((BaseActivity)context). mUser.userid), "10*5*1(新1)(动)")) {
					tv_printGuiGe.setText("10*5*1(新1)(动)");
				}else {
					tv_printGuiGe.setText("8*6*1(动)");
				}
				break;
			// billsType 2 and 3 always show the fixed label "8".
			case 2:
				tv_printGuiGe.setText("8");
				break;
			case 3:
				tv_printGuiGe.setText("8");
				break;

			default:
				break;
			}
		}
        // Showing happens only when the dialog is not already up and the activity is not
        // finishing, so a window is never attached to an activity that is going away. If the
        // dialog is already showing, the labels above are still refreshed but the checkbox and
        // visibility below are left unchanged.
        if (dialogHandle != null && !dialogHandle.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialogHandle.show();
            if (ck_isFirst != null) {
                ck_isFirst.setChecked(false);
            }

            // Only billsType 2 swaps the count message for lr_all.
            if (billsType == 2) {
                lr_all.setVisibility(View.VISIBLE);
                tv_message.setVisibility(View.GONE);
            } else {
                lr_all.setVisibility(View.GONE);
                tv_message.setVisibility(View.VISIBLE);
            }
        }
    }
  
}
