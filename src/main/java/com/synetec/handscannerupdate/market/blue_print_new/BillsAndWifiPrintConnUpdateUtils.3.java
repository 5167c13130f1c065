package com.synetec.handscannerupdate.market.blue_print_new;
import android.widget.TextView;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;

public class BillsAndWifiPrintConnUpdateUtils {

    TextView tv_pcPrintName;
    TextView tv_printGuiGe_pc;
    TextView tv_printGuiGe_pc_docno;
    TextView tv_printGuiGe_pc_prod;

    /**
     * While this is null, the setters update only the views.
     */
    SharedPreferencesHelper sp = null;

    // The setters below store PC print settings (MAC, style, and document and product style
    // labels) in preferences and show them in their text views.
    public void setPCMac(String mac,String mac_xid,String remark) {
        // Preferences are written only inside this check, so nothing is saved when no text view is
        // bound, even if sp is set.
        if(tv_pcPrintName != null){
            // The label shows the remark, or the MAC when the remark is empty; all three values
            // are stored either way, including an empty remark.
            tv_pcPrintName.setText(StringUtil.isEmpty(remark) ? mac : remark);
            if(sp != null){
                sp.putString("PRINTPCMAC", mac);
                sp.putString("PRINTPCMACXID", mac_xid);
                sp.putString("PRINTPCMACREMARK", remark);
            }
        }
    }

    public void setPCStyle(String rdlcid, String rdlcName) {
        if(tv_printGuiGe_pc != null){
            tv_printGuiGe_pc.setText(rdlcName);
            if(sp != null){
                sp.putString("PRINTPCSTYLEID", rdlcid);
                sp.putString("PRINTPCSTYLENAME", rdlcName);
            }
        }
    }


    public void setPCStyleOfBills(String rdlcid, String rdlcName) {
        // setPCStyle and setPCStyleOfReturnBills share this view, so it shows whichever style was
        // set last, while each method keeps its own preference keys.
        if(tv_printGuiGe_pc != null){
            tv_printGuiGe_pc.setText(rdlcName);
            if(sp != null){
                sp.putString("PRINT_PC_BILL_STYLE_ID", rdlcid);
                sp.putString("PRINT_PC_BILL_STYLE_NAME", rdlcName);
            }
        }
    }

    public void setPCStyleOfReturnBills(String rdlcid, String rdlcName) {
        if(tv_printGuiGe_pc != null){
            tv_printGuiGe_pc.setText(rdlcName);
            if(sp != null){
                sp.putString("PRINT_PC_BILL_STYLE_RETURN_ID", rdlcid);
                sp.putString("PRINT_PC_BILL_STYLE_RETURN_NAME", rdlcName);
            }
        }
    }

    public void setPCStyleDocno(String rdlcid, String rdlcName) {
        if(tv_printGuiGe_pc_docno != null){
            tv_printGuiGe_pc_docno.setText(rdlcName);
            if(sp != null){
                sp.putString("PRINTPCSTYLEDOCNOID", rdlcid);
                sp.putString("PRINTPCSTYLEDOCNONAME", rdlcName);
            }
        }
    }

    public void setPCStyleProd(String rdlcid, String rdlcName) {
        if(tv_printGuiGe_pc_prod != null){
            tv_printGuiGe_pc_prod.setText(rdlcName);
            if(sp != null){
                sp.putString("PRINTPCSTYLEPRODID", rdlcid);
                sp.putString("PRINTPCSTYLEPRODNAME", rdlcName);
            }
        }
    }
}
