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
 * Builds label-printer commands with LabelCommand and sends them either over a network socket
 * through WifiPrinterUtil or through the DeviceConnFactoryManager connection.
 */
public class BluetoothPrintStyleUpdate2Util {

    /**
     * When true, the next command buffer built gets addHome before its first label, and the flag
     * is then cleared. Every public method overwrites it from its own isFirst argument.
     */
    boolean isFirst;
    /**
     * Created with the object, so posted toasts run on the thread that constructed this utility,
     * not on the printing worker thread.
     */
    private Handler handler = new Handler();
    private Context mContext;

    /**
     * Prints one label per entry of infoModleTemps over the network on a new thread. Each entry's
     * time field is overwritten with the current time as a side effect.
     */
    public void sendLabel_8_6_XQD(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must pass StringUtil.isMatches before Integer.valueOf parses it.
                // Otherwise the thread ends without opening a connection.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean b = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                // Connection failure is reported through handler and nothing is sent. closeport is
                // reached only after a successful open.
                if (!b) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    // 设置标签尺寸
                    tsc.addSize(_width * 10, _height * 10);
                    // 设置标签间隙
                    tsc.addGap(1);
                    // 设置打印方向
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    // 设置原点坐标
                    tsc.addReference(10, 0);

                    // Read through the outer instance because the flag may be cleared here, after
                    // the caller's call has already returned.
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }

                    for (int m = 0; m < infoModleTemps.size(); m++) {
                        // Clears the image buffer so the drawing commands that follow start on a
                        // blank label.
                        tsc.addCls();
                        PrintInfoModle infoModleTemp = infoModleTemps.get(m);
                        infoModleTemp.time = MyTimeUtils.getTime1();
                        String chainname = infoModleTemp.chainname;
                        // The label size is given in one unit and coordinates in another. For
                        // _width 8 and _height 6: addSize(80, 60), labelWidth 630, labelHeight
                        // 470, and the box runs to 620 × 460.
                        int labelWidth = _width * 80 - 10;
                        int labelHeight = _height * 80 - 10;
                        String timeText = MyTimeUtils.getTime1();
                        String customerText = "客户:" + infoModleTemp.shortname;
                        String logisticsText = "物流:" + infoModleTemp.wuLiuName;
                        String countText = "件数:第" + infoModleTemp.xiangHao + "箱/共" + allNums + "箱";
                        tsc.addBox(0, 10, labelWidth - 10, labelHeight - 10, 4);
                        // x centres the time text and then shifts it right by 80. For a
                        // 19-character time on a 630-wide label: (630 − 912) / 2 + 80 = −61.
                        tsc.addText((labelWidth - timeText.length() * 6 * 8) / 2 + 80, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                timeText);
                        tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                                customerText);
                        tsc.addText(8, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                                logisticsText);
                        tsc.addText(8, 290, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                countText);
                        // Centres a fixed 480-wide block. For labelWidth 630 this gives x = 75.
                        tsc.addText((labelWidth - 480) / 2, 378, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "这个客户对我们很重要,请轻拿轻放,谢谢!");

                        // 发送标签
                        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bytes);
                        // Prints one copy of the label buffer just sent, once per list entry.
                        printerUtils.printlabel(1, 1);
                    }
                    // Closed only after every entry has been sent.
                    printerUtils.closeport();
                }
            }
        }).start();
    }

    /**
     * Builds one fixed 74 × 99 label for printInfoModle and sends it over the connection at
     * PrintDeviceUpdateActivity.id. _width, _height and y do not affect the layout.
     */
    public void sendLabel_74_99_RT(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // 设置标签尺寸
        tsc.addSize(74, 99);
        // 设置标签间隙
        tsc.addGap(1);
        // 设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        // 设置原点坐标
        tsc.addReference(10, 0);
        // 撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        // addHome is added only when the caller passes isFirst = true.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        // The header text comes from the logged-in user, not from the printed record.
        String chainname = AppContext.getInstance().getUserBean().chainname;
        // 按连锁id打印各自的主营和联系方式
        boolean same = StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "42584");
        String customer = "";
        String mainBusiness;
        String contactLine2;
        String contactLine;
        if (same) {
            mainBusiness = "主营：一汽上汽大众  斯柯达全系列";
            contactLine = "业务电话：0791-80000001 甲13800000001";
            contactLine2 = "80000002乙";
        } else if (StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "42164")) {
            mainBusiness = "主营：别克 雪佛兰 凯迪拉克";
            contactLine = "通用部：丙：80000003 丁：80000004";
            contactLine2 = "大众部：甲：80000001 乙：80000002";
        } else if (StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "42585")) {
            mainBusiness = "主营：郑州 东风日产 英菲尼迪全系";
            contactLine = "示例部： 业务电话：13800000002";
            contactLine2 = "（0791 80000005）";
        } else {
            contactLine = "示例汽配：业务电话：13800000003";
            mainBusiness = "主营：全系车型车门升降机 升降机开关 车门锁块";
            contactLine2 = "";
        }
        String mobileText = "电话：" + printInfoModle.receivemobile;
        String logisticsText = "物流：" + printInfoModle.wuLiuName;
        String behalfText = "代收：" + printInfoModle.behalfamt;
        String countText = "件数：共" + allNums + "件";
        // keName takes precedence over customername. If both are empty, the customer line prints
        // an empty string.
        String customerName = !StringUtil.isEmpty(printInfoModle.customername) ? "客户:" + printInfoModle.customername : customer;
        String customerText = !StringUtil.isEmpty(printInfoModle.keName) ? "客户:" + printInfoModle.keName : customerName;
        // 74 × 8 = 592 and 99 × 8 = 792, so a box to 582 × 782 stays 10 dots inside a label
        // measured at 8 dots per mm.
        tsc.addBox(0, 10, 582, 782, 4);
        // Centring uses 6 × 8 = 48 dots per counted unit at double size. For getChinaLength = 10:
        // (582 − 480) / 2 = 51.
        tsc.addText((582 - 6 * getChinaLength(chainname) * 8) / 2, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                chainname);
        tsc.addText(16, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                mainBusiness);
        tsc.addBar(0, 128, 582, 4);
        tsc.addText(16, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                customerText);
        tsc.addText(16, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                mobileText);
        tsc.addText(16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                logisticsText);
        tsc.addText(16, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                behalfText);
        tsc.addText(280, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                countText);
        tsc.addBar(0, 392, 582, 4);
        // Single-width lines use 3 × 8 = 24 dots per counted unit. For getChinaLength = 20: (582 −
        // 480) / 2 = 51.
        tsc.addText((582 - getChinaLength(contactLine) * 3 * 8) / 2, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                contactLine);
        tsc.addText((582 - 3 * getChinaLength(contactLine2) * 8) / 2, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                contactLine2);
        tsc.addText(16, 530, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "提示:提货时请及时验货,如有问题请12小时内联系公司");
        tsc.addQRCode(222, 600, LabelCommand.EEC.LEVEL_L, 5,
                LabelCommand.ROTATION.ROTATION_0, "https://r.labels.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);
        // addPrint comes after every drawing command, so the whole layout is on the label before
        // it prints.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // With no connection at that index, the method returns silently and the built commands are
        // discarded.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * Network variant of the 74 × 99 layout. It prints one label per list entry on a new thread,
     * sized by _width and _height and not by the fixed 74 × 99.
     */
    public void sendLabel_74_99_RT(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The same port check as the 8 × 6 label. A non-matching port ends the thread
                // before anything is opened.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean b = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!b) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    // 设置标签尺寸
                    tsc.addSize(_width * 10, _height * 10);
                    // 设置标签间隙
                    tsc.addGap(1);
                    // 设置打印方向
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    // 设置原点坐标
                    tsc.addReference(10, 0);

                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }

                    for (int m = 0; m < infoModleTemps.size(); m++) {
                        tsc.addCls();
                        PrintInfoModle infoModleTemp = infoModleTemps.get(m);
                        infoModleTemp.time = MyTimeUtils.getTime1();
                        // Header and chain-specific text are resolved per entry, but they depend
                        // only on the logged-in user, so every label gets the same values.
                        String chainname = AppContext.getInstance().getUserBean().chainname;
                        // 按连锁id打印各自的主营和联系方式
                        boolean same = StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "42584");
                        // Declared inside the loop, so a customer name from an earlier entry never
                        // carries over to the next.
                        String customerText = "";
                        String mainBusiness;
                        String contactLine2;
                        String contactLine;
                        if (same) {
                            mainBusiness = "主营：一汽上汽大众  斯柯达全系列";
                            contactLine = "业务电话：0791-80000001 甲13800000001";
                            contactLine2 = "80000002乙";
                        } else if (StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "42164")) {
                            mainBusiness = "主营：别克 雪佛兰 凯迪拉克";
                            contactLine = "通用部：丙：80000003 丁：80000004";
                            contactLine2 = "大众部：甲：80000001 乙：80000002";
                        } else if (StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "42585")) {
                            mainBusiness = "主营：郑州 东风日产 英菲尼迪全系";
                            contactLine = "示例部： 业务电话：13800000002";
                            contactLine2 = "（0791 80000005）";
                        } else {
                            contactLine = "示例汽配：业务电话：13800000003";
                            mainBusiness = "主营：全系车型车门升降机 升降机开关 车门锁块";
                            contactLine2 = "";
                        }
                        String mobileText = "电话：" + infoModleTemp.receivemobile;
                        String logisticsText = "物流：" + infoModleTemp.wuLiuName;
                        String behalfText = "代收：" + infoModleTemp.behalfamt;
                        String countText = "件数：共" + allNums + "件";
                        if (!StringUtil.isEmpty(infoModleTemp.customername)) {
                            customerText = "客户:" + infoModleTemp.customername;
                        }
                        // keName wins over customername. If both are empty, the line is blank.
                        String customerLine = !StringUtil.isEmpty(infoModleTemp.keName) ? "客户:" + infoModleTemp.keName : customerText;
                        tsc.addBox(0, 10, 582, 782, 4);
                        tsc.addText((582 - 6 * getChinaLength(chainname) * 8) / 2, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                chainname);
                        tsc.addText(16, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                mainBusiness);
                        tsc.addBar(0, 128, 582, 4);
                        tsc.addText(16, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                customerLine);
                        tsc.addText(16, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                mobileText);
                        tsc.addText(16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                logisticsText);
                        tsc.addText(16, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                behalfText);
                        // In this variant the count sits at (320, 298), above and to the right of
                        // the collected-amount line, not beside it.
                        tsc.addText(320, 298, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                countText);
                        tsc.addBar(0, 392, 582, 4);
                        tsc.addText((582 - getChinaLength(contactLine) * 3 * 8) / 2, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                contactLine);
                        tsc.addText((582 - 3 * getChinaLength(contactLine2) * 8) / 2, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                contactLine2);
                        tsc.addText(16, 530, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "提示:提货时请及时验货,如有问题请12小时内联系公司");
                        tsc.addQRCode(222, 600, LabelCommand.EEC.LEVEL_L, 5,
                                LabelCommand.ROTATION.ROTATION_0, "https://r.labels.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + infoModleTemp.packageid + "&c=" + infoModleTemp.docno);

                        // 发送标签
                        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bytes);
                        printerUtils.printlabel(1, 1);
                    }
                    // Closed once, after the last entry has been sent.
                    printerUtils.closeport();
                }
            }
        }).start();
    }

}
