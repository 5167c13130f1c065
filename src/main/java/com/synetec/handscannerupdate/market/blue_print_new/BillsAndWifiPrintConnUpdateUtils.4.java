package com.synetec.handscannerupdate.market.blue_print_new;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.Packuce;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.PrintStyleModle;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the print dialog's views and the data for the current bill, and refreshes both each time
 * showBarcodeAllDialog runs. billsType picks what is shown: 0 uses users, 1 uses selectedData, 2
 * uses billsPrintBean, 3 shows a fixed message. Only the data field for the active type is read,
 * so only that one needs to be set before the call.
 */
public class BillsAndWifiPrintConnUpdateUtils {
    Context context;
    int tag,billsType;
    ArrayList<Produce> selectedData;
    List<DaBaoPrintActivity.User> users = new ArrayList<>();
    Dialog dialogHandle;
    TextView tv_message,tv_printName,tv_pcPrintName;
    LinearLayout lr_pc, lr_app,lr_all, lr_printGuiGe_pc,lr_printGuiGe_pc_docno,lr_printGuiGe_pc_prod, lr_printType;
    TextView tv_printGuiGe,tv_printGuiGe_pc,tv_printGuiGe_pc_docno,tv_printGuiGe_pc_prod;
    EditText et_nums;
    RadioButton radioButton_pc, radioButton_app;
    CheckBox ck_isFirst;
    SharedPreferencesHelper sp = null;
    PrintStyleModle printStyleModle;
    BillsPrintBean billsPrintBean;
    Packuce packuceData;

    // Builds and shows the print dialog, filling in the print type, style and device labels for the current bill type
    void showBarcodeAllDialog(){
        // Built lazily because it needs context, which is still null when the field initializers
        // run. It is then kept for later calls.
        if (sp == null) {
            sp =new SharedPreferencesHelper(context);
        }
        // The dialog is built once and reused, so later calls only refresh its labels and
        // visibility. lisnerItemStart runs before the label updates below, which use tv_message,
        // tv_printName, tv_printGuiGe and tv_pcPrintName without null checks.
        if(dialogHandle==null){
            dialogHandle = new Dialog(context, R.style.Theme_Transparent);
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_u_print, null);
            // Android only accepts requestWindowFeature before setContentView. Feature 1 is
            // Window.FEATURE_NO_TITLE. Swapping these two calls throws at runtime.
            dialogHandle.requestWindowFeature(1);
            dialogHandle.setContentView(v);
            lisnerItemStart(v, dialogHandle);
        }
        // One sheet per checked user, so both numbers in the message are the same count. For
        // example, 3 of 5 users checked gives "3项 共印3张". With no users checked it shows 0 for
        // both.
        if(billsType==0){
            int count=0;
            for (int i=0;i<users.size();i++){
                if(users.get(i).isCheck){
                    count++;
                }
            }
            tv_message.setText(count+ "项 共印" +count+ "张");
            // Shows the stored remark for the PC printer if one exists, otherwise the raw
            // PRINTPCMAC value.
            tv_pcPrintName.setText(StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK"))?sp.getString("PRINTPCMAC"):sp.getString("PRINTPCMACREMARK"));

            tv_printGuiGe_pc.setText(sp.getString("PRINTPCSTYLENAME"));
            tv_printGuiGe_pc_docno.setText(sp.getString("PRINTPCSTYLEDOCNONAME"));
            tv_printGuiGe_pc_prod.setText(sp.getString("PRINTPCSTYLEPRODNAME"));
            // The print-type row is optional, so lr_printType is null-checked. When it is present,
            // lr_pc, lr_app and both radio buttons are used without their own checks.
            if(lr_printType!=null){
                lr_printType.setVisibility(View.VISIBLE);
                // Only a stored value of exactly "APP" selects the app path. Any other value, or
                // none at all, selects the PC path.
                if(StringUtil.isSame(StringUtil.parseEmpty(sp.getString("PRINTPCANDAPP")),"APP")){
                    radioButton_pc.setChecked(false);
                    radioButton_app.setChecked(true);
                }else{
                    radioButton_pc.setChecked(true);
                    radioButton_app.setChecked(false);
                    tv_pcPrintName.setText(StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK"))?sp.getString("PRINTPCMAC"):sp.getString("PRINTPCMACREMARK"));
                    tv_printGuiGe_pc.setText(sp.getString("PRINTPCSTYLENAME"));
                    tv_printGuiGe_pc_docno.setText(sp.getString("PRINTPCSTYLEDOCNONAME"));
                    tv_printGuiGe_pc_prod.setText(sp.getString("PRINTPCSTYLEPRODNAME"));

                }
                // Panel visibility follows the radio state set just above, so exactly one of lr_pc
                // and lr_app is visible afterwards.
                if(radioButton_pc.isChecked()){
                    lr_pc.setVisibility(View.VISIBLE);
                    lr_app.setVisibility(View.GONE);
                }else if(radioButton_app.isChecked()){
                    lr_pc.setVisibility(View.GONE);
                    lr_app.setVisibility(View.VISIBLE);
                }
            }
            // Bill type 0 shows the style and docno rows and hides the prod row. Bill type 1 below
            // does the opposite.
            if(lr_printGuiGe_pc!=null){
                lr_printGuiGe_pc.setVisibility(View.VISIBLE);
                lr_printGuiGe_pc_docno.setVisibility(View.VISIBLE);
                lr_printGuiGe_pc_prod.setVisibility(View.GONE);
            }
        }else if(billsType==1){
            // The total is the sum of each item's printNumber, while the item count is the list
            // size. For example, two items with printNumber 2 and 3 give "2项 共印5张". selectedData
            // must be non-null here.
            int count=0;
            for (int i = 0; i < selectedData.size(); i++) {
                count+=selectedData.get(i).printNumber;
            }
            tv_message.setText(selectedData.size() + "项 共印" +count+ "张");
            tv_pcPrintName.setText(StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK"))?sp.getString("PRINTPCMAC"):sp.getString("PRINTPCMACREMARK"));

            tv_printGuiGe_pc.setText(sp.getString("PRINTPCSTYLENAME"));
            tv_printGuiGe_pc_docno.setText(sp.getString("PRINTPCSTYLEDOCNONAME"));
            tv_printGuiGe_pc_prod.setText(sp.getString("PRINTPCSTYLEPRODNAME"));
            if(lr_printType!=null){
                lr_printType.setVisibility(View.VISIBLE);
                if(StringUtil.isSame(StringUtil.parseEmpty(sp.getString("PRINTPCANDAPP")),"APP")){
                    radioButton_pc.setChecked(false);
                    radioButton_app.setChecked(true);
                }else{
                    radioButton_pc.setChecked(true);
                    radioButton_app.setChecked(false);
                    tv_pcPrintName.setText(StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK"))?sp.getString("PRINTPCMAC"):sp.getString("PRINTPCMACREMARK"));
                    tv_printGuiGe_pc.setText(sp.getString("PRINTPCSTYLENAME"));
                    tv_printGuiGe_pc_docno.setText(sp.getString("PRINTPCSTYLEDOCNONAME"));
                    tv_printGuiGe_pc_prod.setText(sp.getString("PRINTPCSTYLEPRODNAME"));
                }
                if(radioButton_pc.isChecked()){
                    lr_pc.setVisibility(View.VISIBLE);
                    lr_app.setVisibility(View.GONE);
                }else if(radioButton_app.isChecked()){
                    lr_pc.setVisibility(View.GONE);
                    lr_app.setVisibility(View.VISIBLE);
                }
            }
            // Only the prod style row stays visible for bill type 1.
            if(lr_printGuiGe_pc!=null){
                lr_printGuiGe_pc.setVisibility(View.GONE);
                lr_printGuiGe_pc_docno.setVisibility(View.GONE);
                lr_printGuiGe_pc_prod.setVisibility(View.VISIBLE);
            }
        }else if(billsType==2){
            // Bill types 2 and 3 hide the print-type row and the PC panel; lr_app is left as it
            // was.
            if(lr_printType!=null){
                lr_printType.setVisibility(View.GONE);
                lr_pc.setVisibility(View.GONE);
            }
            if(lr_printGuiGe_pc!=null){
                lr_printGuiGe_pc.setVisibility(View.GONE);
                lr_printGuiGe_pc_docno.setVisibility(View.GONE);
                lr_printGuiGe_pc_prod.setVisibility(View.GONE);
            }
            // This tag belongs to billsPrintBean, not the class field tag. For tag 5 the count
            // comes from fqty and is at least 1, so "4" gives 4 and a parsed 0 gives 1.
            // billsPrintBean must be non-null for bill type 2.
            if(billsPrintBean.tag==5){
                billsPrintBean.printNums  = MyIntegerUtils.parseInt(billsPrintBean.fqty);
                if(billsPrintBean.printNums==0){billsPrintBean.printNums=1;}
                if(et_nums!=null){
                    et_nums.setText(""+billsPrintBean.printNums);
                }
            }else{
                if(et_nums!=null){
                    et_nums.setText(""+billsPrintBean.printNums);
                }
            }

        }else if(billsType==3){
            // Bill type 3 shows a fixed message instead of a count.
            tv_message.setText("箱包配件明细");
            if(lr_printType!=null){
                lr_printType.setVisibility(View.GONE);
                lr_pc.setVisibility(View.GONE);
            }
            if(lr_printGuiGe_pc!=null){
                lr_printGuiGe_pc.setVisibility(View.GONE);
                lr_printGuiGe_pc_docno.setVisibility(View.GONE);
                lr_printGuiGe_pc_prod.setVisibility(View.GONE);
            }
        }

        // The device label depends on the stored connection mode. Only the exact value "WIFI" uses
        // the Wi-Fi list; anything else shows the Bluetooth name.
        if(StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")){
            List<WifiPrintModle> listwifi = null;
            // An empty WIFILIST leaves listwifi null, and the loop condition below then skips it.
            // In that case tv_printName keeps the text from the previous show.
            if(!"".equals(sp.getString("WIFILIST"))){
                listwifi = new Gson().fromJson(sp.getString("WIFILIST"), new TypeToken<List<WifiPrintModle>>() {
                }.getType());
            }
            // If several entries are flagged isSelect, the last one wins. If none are flagged, the
            // label is left unchanged.
            for (int i = 0; listwifi != null && i < listwifi.size(); i++) {
                if (listwifi.get(i).isSelect) {
                    tv_printName .setText("wifi:" + listwifi.get(i).name);
                }
            }
        }else{
            // parseEmpty is applied to buleName before it is put after the "蓝牙:" prefix.
            tv_printName.setText("蓝牙:"+StringUtil.parseEmpty(PrintDeviceUpdateActivity.buleName));

        }

        // The print style is stored per title suffix and per user id. For example, tag 2 with
        // userid "u1" reads key "PRINTSTYLEMODLE4u1".
        if(billsType==1){
            Gson gson = new Gson();
            String selPrintTitle="";
            // Any tag not listed here, such as 4, leaves the suffix empty, so the key becomes
            // "PRINTSTYLEMODLE" plus the user id alone.
            switch (tag) {
                case 1:
                    selPrintTitle="1";
                    break;
                case 2:
                    selPrintTitle="4";
                    break;
                case 3:
                    selPrintTitle="9";
                    break;
                case 5:
                    selPrintTitle="10";
                    break;
                case 6:
                    selPrintTitle="11";
                    break;
            }
            // context must be a BaseActivity, otherwise this cast throws ClassCastException. The
            // same holds for every cast below. printStyleModle is overwritten even when nothing is
            // stored, and the label then shows an empty string.
            PrintStyleModle printStyleModle1 = gson.fromJson(sp.getString("PRINTSTYLEMODLE"+selPrintTitle+((BaseActivity) context).mUser.userid), new TypeToken<PrintStyleModle>() {
            }.getType());
            printStyleModle = printStyleModle1;
            tv_printGuiGe.setText(printStyleModle1!=null?printStyleModle1.name:"");
        }else if(billsType==2){
            // "8" is the default label for bill type 2. It is replaced only when
            // billsPrintBean.tag is 4 and the rentid matches one of the values below.
            tv_printGuiGe.setText("8");
            if(billsPrintBean.tag==4) {
                if (StringUtil.isSame(((BaseActivity) context).mUser.rentid, "42136")) {
                    tv_printGuiGe.setText("7.4*9.9");

                } else if (StringUtil.isSame(((BaseActivity) context).mUser.rentid, "36208")) {
                    tv_printGuiGe.setText("7.5*5");
                }else if (StringUtil.isSame(((BaseActivity) context).mUser.rentid, "42435")) {
                    tv_printGuiGe.setText("8*6");

                }else if (StringUtil.isSame(((BaseActivity) context).mUser.rentid, "42473")||StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42125")) {
                    tv_printGuiGe.setText("10*8");
                }
            }
        }else if(billsType==3){
            // Bill type 3 always shows "8".
            tv_printGuiGe.setText("8");
        }else if(billsType==0){
            //箱包打印
            if (!StringUtil.isEmpty(sp.getString("PRINTPACKDATA"+ ((BaseActivity) context).mUser.userid))) {
                Gson gson = new Gson();
                packuceData = gson.fromJson(sp.getString("PRINTPACKDATA" + ((BaseActivity) context).mUser.userid), new TypeToken<Packuce>() {
                }.getType());
                tv_printGuiGe.setText(packuceData.reportname);
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "6*4*1(动)")) {
                tv_printGuiGe.setText("6*4*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "6*5*1(动)")) {
                tv_printGuiGe.setText("6*5*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WXKT6*5*1")) {
                tv_printGuiGe.setText("WXKT6*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WXKT6*5*1(简)")) {
                tv_printGuiGe.setText("WXKT6*5*1(简)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JMS7*5*1")) {
                tv_printGuiGe.setText("JMS7*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "GZTY7*5*1")) {
                tv_printGuiGe.setText("GZTY7*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZDTG7*5*1")) {
                tv_printGuiGe.setText("ZDTG7*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HFSL7*10*1")) {
                tv_printGuiGe.setText("HFSL7*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*4*1(动)")) {
                tv_printGuiGe.setText("7*4*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(动)")) {
                tv_printGuiGe.setText("8*5*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(精简版)(动)")) {
                tv_printGuiGe.setText("8*5*1(精简版)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "GZ8*5*1")) {
                tv_printGuiGe.setText("GZ8*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1新1(动)")) {
                tv_printGuiGe.setText("8*5*1新1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XG8*5*1")) {
                tv_printGuiGe.setText("XG8*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(完整)")) {
                tv_printGuiGe.setText("10*8*1(完整)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SYRW10*8*1(完整)")) {
                tv_printGuiGe.setText("SYRW10*8*1(完整)");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(简化)")) {
                tv_printGuiGe.setText("10*8*1(简化)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新1)")) {
                tv_printGuiGe.setText("8*6*1(新1)");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新1)")) {
                tv_printGuiGe.setText("10*8*1(新1)");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新2)")) {
                tv_printGuiGe.setText("10*8*1(新2)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新2)(JL)")) {
                tv_printGuiGe.setText("10*8*1(新2)(JL)");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "15*10*1(新1_竖打)")) {
                tv_printGuiGe.setText("15*10*1(新1_竖打)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "9*5*1(动)")) {
                tv_printGuiGe.setText("9*5*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HX9*5.5*1直发/代发通用(备份)")) {
                tv_printGuiGe.setText("HX9*5.5*1直发/代发通用(备份)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HX9*5.5*1直发(装箱明细)")) {
                tv_printGuiGe.setText("HX9*5.5*1直发(装箱明细)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHW-9*6*1")) {
                tv_printGuiGe.setText("XHW-9*6*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHW-9*6*1(简1)(动)")) {
                tv_printGuiGe.setText("XHW-9*6*1(简1)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHW-9*6*1(简2)(动)")) {
                tv_printGuiGe.setText("XHW-9*6*1(简2)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSY9*6*1(简)")) {
                tv_printGuiGe.setText("BJSY9*6*1(简)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSY9*6*1")) {
                tv_printGuiGe.setText("BJSY9*6*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*5*1")) {
                tv_printGuiGe.setText("7*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*5*1(新1动)")) {
                tv_printGuiGe.setText("7*5*1(新1动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7*5*1(新2)(动)")) {
                tv_printGuiGe.setText("7*5*1(新2)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HT7*5*1")) {
                tv_printGuiGe.setText("HT7*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HBBBD7*5*1(动)")) {
                tv_printGuiGe.setText("HBBBD7*5*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7.5*5*1(动)")) {
                tv_printGuiGe.setText("7.5*5*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "7.5*5*1新1(动)")) {
                tv_printGuiGe.setText("7.5*5*1新1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HKBF7.5*6*1")) {
                tv_printGuiGe.setText("HKBF7.5*6*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHLY7.5*6*1")) {
                tv_printGuiGe.setText("XHLY7.5*6*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJCSSD7.5*9*1")) {
                tv_printGuiGe.setText("BJCSSD7.5*9*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HJ7.5*5")) {
                tv_printGuiGe.setText("HJ7.5*5");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RT7.4*9.9*1")) {
                tv_printGuiGe.setText("RT7.4*9.9*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LS7*9*1")) {
                tv_printGuiGe.setText("LS7*9*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "GZHB7*9*1")) {
                tv_printGuiGe.setText("GZHB7*9*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HZ7*6*1")) {
                tv_printGuiGe.setText("HZ7*6*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "6*4*1")) {
                tv_printGuiGe.setText("6*4*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*5*1(新1)(动)")) {
                tv_printGuiGe.setText("8*5*1(新1)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZJ8*5*1")) {
                tv_printGuiGe.setText("ZJ8*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZJ8*5*1(动)")) {
                tv_printGuiGe.setText("ZJ8*5*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HF8*5*1(动)")) {
                tv_printGuiGe.setText("HF8*5*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "TYT8*5*1(动)")) {
                tv_printGuiGe.setText("TYT8*5*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SNJY8*5*1")) {
                tv_printGuiGe.setText("SNJY8*5*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新3)")) {
                tv_printGuiGe.setText("10*8*1(新3)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新4)")) {
                tv_printGuiGe.setText("10*8*1(新4)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HL10*7*1")) {
                tv_printGuiGe.setText("HL10*7*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HL10*7*1(新)")) {
                tv_printGuiGe.setText("HL10*7*1(新)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新5)")) {
                tv_printGuiGe.setText("10*8*1(新5)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新6)(动)")) {
                tv_printGuiGe.setText("10*8*1(新6)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新7)")) {
                tv_printGuiGe.setText("10*8*1(新7)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新8)(动)")) {
                tv_printGuiGe.setText("10*8*1(新8)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新9)(动)")) {
                tv_printGuiGe.setText("10*8*1(新9)(动)");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新10)")) {
                tv_printGuiGe.setText("10*8*1(新10)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新11)(动)")) {
                tv_printGuiGe.setText("10*8*1(新11)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*8*1(新12)")) {
                tv_printGuiGe.setText("10*8*1(新12)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "YPT10*8*1")) {
                tv_printGuiGe.setText("YPT10*8*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "KMBG10*8*1")) {
                tv_printGuiGe.setText("KMBG10*8*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HFRS10*8*1")) {
                tv_printGuiGe.setText("HFRS10*8*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XBH10*8*1")) {
                tv_printGuiGe.setText("XBH10*8*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XBH10*8*1(新)")) {
                tv_printGuiGe.setText("XBH10*8*1(新)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "CX10*8*1")) {
                tv_printGuiGe.setText("CX10*8*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "NJSHZ10*8*1")) {
                tv_printGuiGe.setText("NJSHZ10*8*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WK10*8*1")) {
                tv_printGuiGe.setText("WK10*8*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HGC10*8*1")) {
                tv_printGuiGe.setText("HGC10*8*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SWJ10*8*1")) {
                tv_printGuiGe.setText("SWJ10*8*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HZDN10*13*1")) {
                tv_printGuiGe.setText("HZDN10*13*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JNSS10*7*1")) {
                tv_printGuiGe.setText("JNSS10*7*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RMQP10*7*1")) {
                tv_printGuiGe.setText("RMQP10*7*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RZL_PK_10*7*1")) {
                tv_printGuiGe.setText("RZL_PK_10*7*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RZL_FT_10*7*1")) {
                tv_printGuiGe.setText("RZL_FT_10*7*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HL10*7*1(精简)(动)")) {
                tv_printGuiGe.setText("HL10*7*1(精简)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*7*1(新1)")) {
                tv_printGuiGe.setText("10*7*1(新1)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*7*1(新2)")) {
                tv_printGuiGe.setText("10*7*1(新2)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "AY10*7*1")) {
                tv_printGuiGe.setText("AY10*7*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JDL10*7*1")) {
                tv_printGuiGe.setText("JDL10*7*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新2)(动)")) {
                tv_printGuiGe.setText("8*6*1(新2)(动)");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新3)")) {
                tv_printGuiGe.setText("8*6*1(新3)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新4)")) {
                tv_printGuiGe.setText("8*6*1(新4)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RB8*6*1(新5)(动)")) {
                tv_printGuiGe.setText("RB8*6*1(新5)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新6)(动)")) {
                tv_printGuiGe.setText("8*6*1(新6)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "8*6*1(新7)(动)")) {

                tv_printGuiGe.setText("8*6*1(新7)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)")) {
                tv_printGuiGe.setText("LD8*6*1(新8)(动)");

            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)(连锁)")) {
                tv_printGuiGe.setText("LD8*6*1(新8)(动)(连锁)");

            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)(1)")) {
                tv_printGuiGe.setText("LD8*6*1(新8)(动)(1)");

            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "LD8*6*1(新8)(动)(竖打)")) {
                tv_printGuiGe.setText("LD8*6*1(新8)(动)(竖打)");

            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BYD8*6*1(动)")) {
                tv_printGuiGe.setText("BYD8*6*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "SHXDT8*6*1(动)")) {
                tv_printGuiGe.setText("SHXDT8*6*1(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XQD8*6*1")) {
                tv_printGuiGe.setText("XQD8*6*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "YFHC8*6*1")) {
                tv_printGuiGe.setText("YFHC8*6*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZWZP8*12*1")) {
                tv_printGuiGe.setText("ZWZP8*12*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZWZP_XD8*12*1")) {
                tv_printGuiGe.setText("ZWZP_XD8*12*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZWZP_XY8*12*1")) {
                tv_printGuiGe.setText("ZWZP_XY8*12*1");
            }  else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "CDJF8*10*1")) {
                tv_printGuiGe.setText("CDJF8*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*5*1(简)(动)")) {
                tv_printGuiGe.setText("10*5*1(简)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "10*5*1(新1)(动)")) {
                tv_printGuiGe.setText("10*5*1(新1)(动)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WH10*10*1")) {
                tv_printGuiGe.setText("WH10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "MCPWH10*10*1")) {
                tv_printGuiGe.setText("MCPWH10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HBWH10*10*1")) {
                tv_printGuiGe.setText("HBWH10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "DC10*10*1")) {
                tv_printGuiGe.setText("DC10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RM10*10*1")) {
                tv_printGuiGe.setText("RM10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "MG10*10*1")) {
                tv_printGuiGe.setText("MG10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "ZZQT10*10*1")) {
                tv_printGuiGe.setText("ZZQT10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "RM_SJZ_10*10*1")) {
                tv_printGuiGe.setText("RM_SJZ_10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "YP10*10*1")) {
                tv_printGuiGe.setText("YP10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HT10*10*1")) {
                tv_printGuiGe.setText("HT10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XHLY10*10*1")) {
                tv_printGuiGe.setText("XHLY10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "KMCR10x10")) {
                tv_printGuiGe.setText("KMCR10x10");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSH10*10*1")) {
                tv_printGuiGe.setText("BJSH10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "BJSH10*10*1(大通)")) {
                tv_printGuiGe.setText("BJSH10*10*1(大通)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HEBLD10*10*1")) {
                tv_printGuiGe.setText("HEBLD10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HEBLD10*10*1(新)")) {
                tv_printGuiGe.setText("HEBLD10*10*1(新)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JHZC10*10*1")) {
                tv_printGuiGe.setText("JHZC10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JHZC10*10*1(新)")) {
                tv_printGuiGe.setText("JHZC10*10*1(新)");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "XTS10*10*1")) {
                tv_printGuiGe.setText("XTS10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JMS10*10*1")) {
                tv_printGuiGe.setText("JMS10*10*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "HD10*6*1")) {
                tv_printGuiGe.setText("HD10*6*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "JXLJ10*6*1")) {
                tv_printGuiGe.setText("JXLJ10*6*1");
            } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + ((BaseActivity) context).mUser.userid), "WK10*6*1")) {
                tv_printGuiGe.setText("WK10*6*1");
            } else {
                // Reached when no bag style is stored or the stored name matches none of the
                // branches above.
                tv_printGuiGe.setText("8*6*1(动)");
            }
        }

        // Showing a dialog for a finishing activity fails with a window token error, so that case
        // is skipped. The resets below run only when the dialog is actually shown. If it is
        // already showing, the labels are refreshed but the checkbox and row visibility keep their
        // current state.
        if(dialogHandle!=null&&!dialogHandle.isShowing()&&!((BaseActivity)context).isFinishing()){
            dialogHandle.show();
            // The checkbox is cleared on every show, so its state never carries over from a
            // previous print.
            if(ck_isFirst!=null){
                ck_isFirst.setChecked(false);
            }
            // Only bill type 2 uses lr_all, and it replaces the message line. All other types show
            // tv_message and hide lr_all.
            if(billsType==2){
                lr_all.setVisibility(View.VISIBLE);
                tv_message.setVisibility(View.GONE);
            }else{
                lr_all.setVisibility(View.GONE);
                tv_message.setVisibility(View.VISIBLE);
            }
        }

    }
}
