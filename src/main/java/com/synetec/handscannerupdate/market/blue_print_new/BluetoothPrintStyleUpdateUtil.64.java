package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.EscCommand;
import com.tools.command.GpUtils;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Builds one TSC-style shipping label per package and sends it either through the connected device
 * manager or over a TCP socket. Each label carries the store title, unit, carrier, carrier phone,
 * remark, enquiry phone, box number and a QR code.
 */
public class BluetoothPrintStyleUpdateUtil {

    private Context mContext;
    /**
     * Set by the caller on every send. While it is true, the next label command gets a home step;
     * it is then cleared so later labels in the same run skip that step.
     */
    boolean isFirst;
    /**
     * Created on the thread that builds this object, so toasts posted through it run on that
     * thread's looper, not on the print worker.
     */
    private Handler handler = new Handler();


    /****************8_5标签**********************/
    public void sendLabel_8_5_ZJ(int allNums, int printerId, final GpService mGpService,
                                 PrintInfoModle infoModleTemp, int _width, int _height, int paseId, boolean isFirst) {
        // Device-manager path, one label per call. When no device is registered at
        // PrintDeviceUpdateActivity.id it returns silently, after the print time has already been
        // written onto infoModleTemp.
        this.isFirst = isFirst;
        // Mutates the caller's model, so the stamp stays on it even when nothing is printed.
        infoModleTemp.time = MyTimeUtils.getTime1();//标签打印时间
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10);
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);
        // Only the first label of a run carries the home command; the flag is cleared here so
        // later ones do not.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();

        String inputPsw = infoModleTemp.chainname;
        // Layout size in printer coordinates is 80 per unit less a margin of 10, so _width 8 gives
        // 630 and _height 5 gives 390. All x positions below depend on this width.
        int width = _width * 80 - 10;
        int height = _height * 80 - 10;

        //门店名
        String text = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "41002") ?
                "示例门店" :
                AppContext.getInstance().getUserBean().chainname;

        //物流公司
        String wuLiuName = infoModleTemp.wuLiuName;

        //物流电话
        String webLiuPhone = infoModleTemp.wuLiuPhone;

        //箱号
        String xianghao = infoModleTemp.xiangHao + "/" + allNums;

        //备注
        String beiZhu = infoModleTemp.docRemarks;

        //顾客名称
        String str = "";
        if (!StringUtil.isEmpty(infoModleTemp.customername))
            str = infoModleTemp.customername;
        //单位名称，无则用顾客名称
        String supply_name = "";
        // The unit name falls back to the customer name, and to an empty string when both are
        // empty.
        if (!StringUtil.isEmpty(infoModleTemp.keName))
            supply_name = infoModleTemp.keName;
        else supply_name = str;

        tsc.addBox(0, 10, width, height, 4);//画框

        // Roughly centres the double-size title at 40 per character, then shifts it 32 left. Width
        // 630 and a 4-character name give (630 - 160) / 2 - 32 = 203; a long name can make x
        // negative.
        tsc.addText((width - 5 * text.length() * 8) / 2 - 32, 18,/*标题*/
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                text);
        tsc.addText(8, 82,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "单位：");

        tsc.addText(72, 82,/*单位名称*/
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                supply_name);
        tsc.addText(8, 146,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "物流公司：");

        tsc.addText(120, 146,/*物流公司名*/
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                wuLiuName);
        //物流电话
        tsc.addText(8, 210,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "物流电话：");

        tsc.addText(120, 210,/*物流电话*/
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                webLiuPhone);
        tsc.addText(8, 274,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "备注:");

        tsc.addText(72, 274,/*备注*/
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                beiZhu);
        tsc.addText(8, 338,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "查货电话:");

        tsc.addText(120, 338,/*查货电话*/
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                "13000000000");
        //箱号
        tsc.addText(width - 108, 338,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "箱:");

        // The box number prints as "current/total", e.g. 3/12, placed from the right edge of the
        // layout width.
        tsc.addText(width - 74, 338,/*箱号*/
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                xianghao);
        // This happens after the box and the right-hand texts, which need the full width. The QR
        // code then sits at width - 130, e.g. 500 for width 630.
        width = width - 120;
        tsc.addQRCode(width - 10, 146, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0,/*二维码*/
                "https://r.vendor.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d="+infoModleTemp.packageid+"&" +
                        "c="+infoModleTemp.docno);
        // Prints one copy, then appends the cash-drawer pulse to the same command stream.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> data = tsc.getCommand();
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(data);
    }


    /****************8_5标签**********************/
    public void sendLabel_8_5_ZJ(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, int paseId, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Socket I/O runs on a worker thread. The port is opened once, every label is sent on it,
        // and then it is closed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must be all digits before Integer.valueOf below, which would otherwise
                // throw NumberFormatException.
                if (StringUtil.isMatches(printerBean.port) == false) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // A connection failure is reported back through handler. No label is sent, and
                    // there is no close because the port never opened.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }

                // One command object serves the whole batch. Size, gap, direction and reference
                // are emitted once, and each label starts with its own clear.
                LabelCommand tsc = new LabelCommand();
                tsc.addSize(_width * 10, _height * 10);
                tsc.addGap(1);
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                tsc.addReference(10, 0);
                if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                    tsc.addHome();
                    BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                }

                int length = infoModleTemps.size();
                for (int i = 0; i < length; i++) {
                    // Clears the image buffer so the previous label's drawing does not carry over.
                    tsc.addCls();

                    PrintInfoModle infoModleTemp = infoModleTemps.get(i);

                    infoModleTemp.time = MyTimeUtils.getTime1();//标签打印时间

                    String inputPsw = infoModleTemp.chainname;
                    // Recomputed on each pass, so the width - 120 shift at the end of the loop
                    // body never accumulates across labels.
                    int width = 80 * _width - 10;
                    int height = 80 * _height - 10;

                    //门店名
                    String text = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "41002") ?
                            "示例门店" :
                            AppContext.getInstance().getUserBean().chainname;

                    //物流公司
                    String wuLiuName = infoModleTemp.wuLiuName;

                    //物流电话
                    String webLiuPhone = infoModleTemp.wuLiuPhone;

                    //箱号
                    String xianghao = infoModleTemp.xiangHao + "/" + allNums;

                    //备注
                    String beiZhu = infoModleTemp.docRemarks;

                    //顾客名称
                    String str = "";
                    if (!StringUtil.isEmpty(infoModleTemp.customername))
                        str = infoModleTemp.customername;
                    //单位名称，无则用顾客名称
                    String supply_name = "";
                    if (!StringUtil.isEmpty(infoModleTemp.keName))
                        supply_name = infoModleTemp.keName;
                    else supply_name = str;

                    tsc.addBox(0, 10, width, height, 4);//画框

                    tsc.addText((width - 5 * text.length() * 8) / 2 - 32, 18,/*标题*/
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            text);
                    tsc.addText(8, 82,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "单位：");

                    tsc.addText(72, 82,/*单位名称*/
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            supply_name);
                    tsc.addText(8, 146,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "物流公司：");

                    tsc.addText(120, 146,/*物流公司名*/
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            wuLiuName);
                    //物流电话
                    tsc.addText(8, 210,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "物流电话：");

                    tsc.addText(120, 210,/*物流电话*/
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            webLiuPhone);
                    tsc.addText(8, 274,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "备注:");

                    tsc.addText(72, 274,/*备注*/
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            beiZhu);
                    tsc.addText(8, 338,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "查货电话:");

                    tsc.addText(120, 338,/*查货电话*/
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            "13000000000");
                    //箱号
                    tsc.addText(width - 108, 338,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "箱:");

                    tsc.addText(width - 74, 338,/*箱号*/
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            xianghao);
                    width = width - 120;
                    tsc.addQRCode(width - 10, 146, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0,/*二维码*/
                            "https://r.vendor.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d="+infoModleTemp.packageid+"&" +
                                    "c="+infoModleTemp.docno);

                    // Converts the command to raw bytes and sends it, then triggers one copy with
                    // printlabel.
                    byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                    printerUtils.sendcommand(bytes);
                    printerUtils.printlabel(1, 1);
                }
                // Closes the port once after the last label; an empty list opens and closes it
                // without printing.
                printerUtils.closeport();
            }
        }).start();


    }

}
