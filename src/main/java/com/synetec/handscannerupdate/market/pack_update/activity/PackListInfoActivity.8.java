package com.synetec.handscannerupdate.market.pack_update.activity;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.PrintStyleActivity;
import com.synetec.handscannerupdate.market.blue_print_new.PrintDeviceUpdateActivity;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListInfoAdapter;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import java.util.List;

/**
 * Screen that lists pack data and holds the print settings panel. It is the click and touch
 * listener for its own views and receives row callbacks from PackListInfoAdapter.
 */
public class PackListInfoActivity extends BaseActivity implements View.OnClickListener, PackListInfoAdapter.PackListOnClick, View.OnTouchListener {
    /**
     * Null until setPrintSetDatas creates it. Code that reads preferences earlier must check for
     * null first.
     */
    SharedPreferencesHelper sp;
    /**
     * Mirrors the "isCkCheckPrint" preference. It is set from the stored value on load and written
     * back on every tap of rl_checkPrint.
     */
    CheckBox ckCheckPrint;
    /**
     * tv_checkPrint shows the chosen printer as "wifi:" or "蓝牙:" followed by the device name.
     * tv_checkSpec shows the chosen print style name as stored.
     */
    TextView tv_checkPrint, tv_checkSpec;
    RelativeLayout rl_checkPrint;
    LinearLayout lr_setPrint, lr_setSpec;

    //打印设置的数据
    public void setPrintSetDatas() {
        // The checkbox is read before sp is created below, so when sp is still null the box is
        // always shown unchecked, whatever value is stored under "isCkCheckPrint".
        if (sp != null && sp.getBoolean("isCkCheckPrint")) {
            this.ckCheckPrint.setChecked(true);
        } else {
            this.ckCheckPrint.setChecked(false);
        }
        // sp is created here and reused later. The reads below and the checkbox listener's writes
        // depend on it being set from this point on.
        if (sp == null) {
            sp = new SharedPreferencesHelper(this);
        }
        //打印机默认展示--蓝牙
        if (StringUtil.isSame(sp.getString("ISWIFIORBILLS"), "WIFI")) {
            // list stays null unless a non-empty stored string is parsed. The null check below
            // covers both that case and a parse that yields nothing.
            List<WifiPrintModle> list = null;
            // When the stored WiFi list is empty, parsing is skipped and list stays null, so
            // tv_checkPrint keeps whatever text it already had.
            if (!"".equals(sp.getString("WIFILIST"))) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the element type List<WifiPrintModle> at
                // runtime. Without it, Gson would build map objects, and reading isSelect would
                // fail with a ClassCastException.
                list = gson.fromJson(sp.getString("WIFILIST"), new TypeToken<List<WifiPrintModle>>() {
                }.getType());
            }
            // A stored value of JSON "null" also leaves list null, which this check covers.
            if (list != null) {
                // The loop does not stop at the first match. If several entries have isSelect set,
                // the last one wins; if none do, the label is left unchanged.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).isSelect) {
                        // For a selected entry named "P1", the label reads "wifi:P1".
                        tv_checkPrint.setText("wifi:" + list.get(i).name);
                    }
                }
            }
        } else {
            // The Bluetooth name comes from a static field on PrintDeviceUpdateActivity, so it
            // reflects the last value that class stored during this process.
            tv_checkPrint.setText("蓝牙:" + StringUtil.parseEmpty(PrintDeviceUpdateActivity.buleName));
        }
        //打印尺寸默认展示
        if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "6*4*1(动)")) {
            // Each branch below shows the stored style name unchanged. Only membership in this
            // chain decides whether the label changes.
            tv_checkSpec.setText("6*4*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "6*5*1(动)")) {
            tv_checkSpec.setText("6*5*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "WXKT6*5*1")) {
            tv_checkSpec.setText("WXKT6*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "WXKT6*5*1(简)")) {
            tv_checkSpec.setText("WXKT6*5*1(简)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "JMS7*5*1")) {
            tv_checkSpec.setText("JMS7*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "GZTY7*5*1")) {
            tv_checkSpec.setText("GZTY7*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "ZDTG7*5*1")) {
            tv_checkSpec.setText("ZDTG7*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HFSL7*10*1")) {
            tv_checkSpec.setText("HFSL7*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "7*4*1(动)")) {
            tv_checkSpec.setText("7*4*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "7*5*1")) {
            tv_checkSpec.setText("7*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "7*5*1(新1动)")) {
            tv_checkSpec.setText("7*5*1(新1动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "7*5*1(新2)(动)")) {
            tv_checkSpec.setText("7*5*1(新2)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HJ7.5*5")) {
            tv_checkSpec.setText("HJ7.5*5");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "RT7.4*9.9*1")) {
            tv_checkSpec.setText("RT7.4*9.9*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HT7*5*1")) {
            tv_checkSpec.setText("HT7*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HBBBD7*5*1(动)")) {
            tv_checkSpec.setText("HBBBD7*5*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "7.5*5*1(动)")) {
            tv_checkSpec.setText("7.5*5*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "7.5*5*1新1(动)")) {
            tv_checkSpec.setText("7.5*5*1新1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HKBF7.5*6*1")) {
            tv_checkSpec.setText("HKBF7.5*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XHLY7.5*6*1")) {
            tv_checkSpec.setText("XHLY7.5*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "BJCSSD7.5*9*1")) {
            tv_checkSpec.setText("BJCSSD7.5*9*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "LS7*9*1")) {
            tv_checkSpec.setText("LS7*9*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "GZHB7*9*1")) {
            tv_checkSpec.setText("GZHB7*9*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HZ7*6*1")) {
            tv_checkSpec.setText("HZ7*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*5*1(动)")) {
            tv_checkSpec.setText("8*5*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*5*1(精简版)(动)")) {
            tv_checkSpec.setText("8*5*1(精简版)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "GZ8*5*1")) {
            tv_checkSpec.setText("GZ8*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*5*1新1(动)")) {
            tv_checkSpec.setText("8*5*1新1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XG8*5*1")) {
            tv_checkSpec.setText("XG8*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*5*1(新1)(动)")) {
            tv_checkSpec.setText("8*5*1(新1)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "ZJ8*5*1")) {
            tv_checkSpec.setText("ZJ8*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "ZJ8*5*1(动)")) {
            tv_checkSpec.setText("ZJ8*5*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HF8*5*1(动)")) {
            tv_checkSpec.setText("HF8*5*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "TYT8*5*1(动)")) {
            tv_checkSpec.setText("TYT8*5*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "SNJY8*5*1")) {
            tv_checkSpec.setText("SNJY8*5*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*6*1(动)")) {
            tv_checkSpec.setText("8*6*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*6*1(新1)")) {
            tv_checkSpec.setText("8*6*1(新1)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*6*1(新2)(动)")) {
            tv_checkSpec.setText("8*6*1(新2)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*6*1(新3)")) {
            tv_checkSpec.setText("8*6*1(新3)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*6*1(新4)")) {
            tv_checkSpec.setText("8*6*1(新4)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "RB8*6*1(新5)(动)")) {
            tv_checkSpec.setText("RB8*6*1(新5)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*6*1(新6)(动)")) {
            tv_checkSpec.setText("8*6*1(新6)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "8*6*1(新7)(动)")) {
            tv_checkSpec.setText("8*6*1(新7)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "LD8*6*1(新8)(动)")) {
            tv_checkSpec.setText("LD8*6*1(新8)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "LD8*6*1(新8)(动)(连锁)")) {
            tv_checkSpec.setText("LD8*6*1(新8)(动)(连锁)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "LD8*6*1(新8)(动)(1)")) {
            tv_checkSpec.setText("LD8*6*1(新8)(动)(1)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "LD8*6*1(新8)(动)(竖打)")) {
            tv_checkSpec.setText("LD8*6*1(新8)(动)(竖打)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "BYD8*6*1(动)")) {
            tv_checkSpec.setText("BYD8*6*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "SHXDT8*6*1(动)")) {
            tv_checkSpec.setText("SHXDT8*6*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XQD8*6*1")) {
            tv_checkSpec.setText("XQD8*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "YFHC8*6*1")) {
            tv_checkSpec.setText("YFHC8*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "ZWZP8*12*1")) {
            tv_checkSpec.setText("ZWZP8*12*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "ZWZP_XD8*12*1")) {
            tv_checkSpec.setText("ZWZP_XD8*12*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "ZWZP_XY8*12*1")) {
            tv_checkSpec.setText("ZWZP_XY8*12*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "CDJF8*10*1")) {
            tv_checkSpec.setText("CDJF8*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "9*5*1(动)")) {
            tv_checkSpec.setText("9*5*1(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HX9*5.5*1直发/代发通用(备份)")) {
            tv_checkSpec.setText("HX9*5.5*1直发/代发通用(备份)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HX9*5.5*1直发(装箱明细)")) {
            tv_checkSpec.setText("HX9*5.5*1直发(装箱明细)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XHW-9*6*1")) {
            tv_checkSpec.setText("XHW-9*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XHW-9*6*1(简1)(动)")) {
            tv_checkSpec.setText("XHW-9*6*1(简1)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XHW-9*6*1(简2)(动)")) {
            tv_checkSpec.setText("XHW-9*6*1(简2)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "BJSY9*6*1(简)")) {
            tv_checkSpec.setText("BJSY9*6*1(简)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "BJSY9*6*1")) {
            tv_checkSpec.setText("BJSY9*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*5*1(简)(动)")) {
            tv_checkSpec.setText("10*5*1(简)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*5*1(新1)(动)")) {
            tv_checkSpec.setText("10*5*1(新1)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(完整)")) {
            tv_checkSpec.setText("10*8*1(完整)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "SYRW10*8*1(完整)")) {
            tv_checkSpec.setText("SYRW10*8*1(完整)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(简化)")) {
            tv_checkSpec.setText("10*8*1(简化)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新1)")) {
            tv_checkSpec.setText("10*8*1(新1)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新2)")) {
            tv_checkSpec.setText("10*8*1(新2)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新2)(JL)")) {
            tv_checkSpec.setText("10*8*1(新2)(JL)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新3)")) {
            tv_checkSpec.setText("10*8*1(新3)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新4)")) {
            tv_checkSpec.setText("10*8*1(新4)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新5)")) {
            tv_checkSpec.setText("10*8*1(新5)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新6)(动)")) {
            tv_checkSpec.setText("10*8*1(新6)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新7)")) {
            tv_checkSpec.setText("10*8*1(新7)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新8)(动)")) {
            tv_checkSpec.setText("10*8*1(新8)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新9)(动)")) {
            tv_checkSpec.setText("10*8*1(新9)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新10)")) {
            tv_checkSpec.setText("10*8*1(新10)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新11)(动)")) {
            tv_checkSpec.setText("10*8*1(新11)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*8*1(新12)")) {
            tv_checkSpec.setText("10*8*1(新12)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "YPT10*8*1")) {
            tv_checkSpec.setText("YPT10*8*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "KMBG10*8*1")) {
            tv_checkSpec.setText("KMBG10*8*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HFRS10*8*1")) {
            tv_checkSpec.setText("HFRS10*8*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XBH10*8*1")) {
            tv_checkSpec.setText("XBH10*8*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XBH10*8*1(新)")) {
            tv_checkSpec.setText("XBH10*8*1(新)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "CX10*8*1")) {
            tv_checkSpec.setText("CX10*8*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "NJSHZ10*8*1")) {
            tv_checkSpec.setText("NJSHZ10*8*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "WK10*8*1")) {
            tv_checkSpec.setText("WK10*8*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HGC10*8*1")) {
            tv_checkSpec.setText("HGC10*8*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "SWJ10*8*1")) {
            tv_checkSpec.setText("SWJ10*8*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HZDN10*13*1")) {
            tv_checkSpec.setText("HZDN10*13*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "JNSS10*7*1")) {
            tv_checkSpec.setText("JNSS10*7*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "RMQP10*7*1")) {
            tv_checkSpec.setText("RMQP10*7*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "RZL_PK_10*7*1")) {
            tv_checkSpec.setText("RZL_PK_10*7*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "RZL_FT_10*7*1")) {
            tv_checkSpec.setText("RZL_FT_10*7*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HL10*7*1")) {
            tv_checkSpec.setText("HL10*7*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HL10*7*1(新)")) {
            tv_checkSpec.setText("HL10*7*1(新)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HL10*7*1(精简)(动)")) {
            tv_checkSpec.setText("HL10*7*1(精简)(动)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*7*1(新1)")) {
            tv_checkSpec.setText("10*7*1(新1)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "10*7*1(新2)")) {
            tv_checkSpec.setText("10*7*1(新2)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "AY10*7*1")) {
            tv_checkSpec.setText("AY10*7*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "JDL10*7*1")) {
            tv_checkSpec.setText("JDL10*7*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "WH10*10*1")) {
            tv_checkSpec.setText("WH10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "MCPWH10*10*1")) {
            tv_checkSpec.setText("MCPWH10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HBWH10*10*1")) {
            tv_checkSpec.setText("HBWH10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "DC10*10*1")) {
            tv_checkSpec.setText("DC10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "RM10*10*1")) {
            tv_checkSpec.setText("RM10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "MG10*10*1")) {
            tv_checkSpec.setText("MG10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "ZZQT10*10*1")) {
            tv_checkSpec.setText("ZZQT10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "RM_SJZ_10*10*1")) {
            tv_checkSpec.setText("RM_SJZ_10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "YP10*10*1")) {
            tv_checkSpec.setText("YP10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HT10*10*1")) {
            tv_checkSpec.setText("HT10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XHLY10*10*1")) {
            tv_checkSpec.setText("XHLY10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "KMCR10x10")) {
            tv_checkSpec.setText("KMCR10x10");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "BJSH10*10*1")) {
            tv_checkSpec.setText("BJSH10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "BJSH10*10*1(大通)")) {
            tv_checkSpec.setText("BJSH10*10*1(大通)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HEBLD10*10*1")) {
            tv_checkSpec.setText("HEBLD10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HEBLD10*10*1(新)")) {
            tv_checkSpec.setText("HEBLD10*10*1(新)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "JHZC10*10*1")) {
            tv_checkSpec.setText("JHZC10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "JHZC10*10*1(新)")) {
            tv_checkSpec.setText("JHZC10*10*1(新)");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "XTS10*10*1")) {
            tv_checkSpec.setText("XTS10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "JMS10*10*1")) {
            tv_checkSpec.setText("JMS10*10*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "HD10*6*1")) {
            tv_checkSpec.setText("HD10*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "JXLJ10*6*1")) {
            tv_checkSpec.setText("JXLJ10*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "WK10*6*1")) {
            tv_checkSpec.setText("WK10*6*1");
        } else if (StringUtil.isSame(sp.getString("PRINTSTYLEMODLEBAGS" + mUser.userid), "15*10*1(新1_竖打)")) {
            // No final else: an unknown or empty style name leaves the label as it was before this
            // call.
            tv_checkSpec.setText("15*10*1(新1_竖打)");
        }
        // These listeners are set on every call. setOnClickListener replaces the previous
        // listener, so calling this method again does not stack handlers.
        rl_checkPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view and the stored flag are flipped together, keeping the box in step with
                // the "isCkCheckPrint" value read at the top of this method.
                if (ckCheckPrint.isChecked()) {
                    ckCheckPrint.setChecked(false);
                    // The stored flag is written immediately, so the choice persists even if the
                    // screen is closed before any print runs.
                    sp.putBoolean("isCkCheckPrint", false);
                } else {
                    ckCheckPrint.setChecked(true);
                    // Same as the unchecking branch: the preference is updated at once so the next
                    // load shows the box checked.
                    sp.putBoolean("isCkCheckPrint", true);
                }
                // The tracking call runs after the new state has been stored, so a tap is recorded
                // only once the toggle has taken effect.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Opens the device picker. The label text above is rebuilt only when this method runs
        // again, not when the picker returns by itself.
        lr_setPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The explicit PackListInfoActivity.this is needed because plain this inside the
                // anonymous listener refers to the listener, not the activity.
                Intent intent = new Intent(PackListInfoActivity.this, PrintDeviceUpdateActivity.class);
                // TYPE_KEY 1 is passed to the device screen. Request code 100 identifies this
                // return in the activity result callback and must stay distinct from 111, which
                // the style screen uses.
                intent.putExtra("TYPE_KEY", 1);
                startActivityForResult(intent, 100);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Opens the style picker. As with the device picker, tv_checkSpec reflects a new choice
        // only after this method is called again.
        lr_setSpec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PackListInfoActivity.this is used for the same reason as in the device listener:
                // inside the anonymous class, this is the listener.
                Intent intent = new Intent(PackListInfoActivity.this, PrintStyleActivity.class);
                // billsType 0 is passed to the style screen. Request code 111 separates this
                // return from the device screen's 100.
                intent.putExtra("billsType", 0);
                startActivityForResult(intent, 111);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

}
