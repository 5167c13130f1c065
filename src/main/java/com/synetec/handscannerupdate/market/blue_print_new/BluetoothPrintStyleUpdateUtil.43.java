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
 * 蓝牙打印方法封装
 */


public class BluetoothPrintStyleUpdateUtil {

    private Context mContext;
    /**
     * This Handler is bound to the Looper of the thread that creates this object. Toasts posted
     * through it run there, not on the worker thread doing the network I/O.
     */
    private Handler handler = new Handler();
    /**
     * Each send method overwrites this with its isFirst argument. It is cleared after the first
     * addHome, so a later label built from the same flag does not home the media again.
     */
    boolean isFirst;

    /**
     * 标签（网络打印机）
     *  @param printerBean--打印机信息对象
     * @param width    --标签的纸张10倍的长度
     * @param height   --标签的纸张10倍的宽度
     */
    public void sendLabel_7_9_1(final int alllNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int width, final int height, final int y, boolean isFirst) {
        // Prints one label per entry of infoModleTemps to a network printer on a new worker
        // thread, and the method returns at once. alllNums is shown as the "共N箱" total as given;
        // it is not taken from the list size. Each entry's time field is overwritten with the
        // print time. An empty list still opens and closes the port but prints nothing.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port string is checked before Integer.valueOf, so one that fails the check
                // returns early instead of reaching the parse.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean connenct = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!connenct) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }
                LabelCommand labelCommand = new LabelCommand();
                // The size is given as ten times the parameters. With width 10 and height 10 this
                // is addSize(100, 100).
                labelCommand.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
                labelCommand.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                labelCommand.addReference(10, 0);// 设置原点坐标

                // Page setup and the optional addHome are added once, before the loop, to the same
                // LabelCommand that every iteration reads its commands from.
                if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                    labelCommand.addHome();
                    BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                }

                for (int j = 0; j < infoModleTemps.size(); j++) {

                    labelCommand.addCls();// 清除打印缓冲区
                    PrintInfoModle printInfoModle = infoModleTemps.get(j);
                    printInfoModle.time = MyTimeUtils.getTime1();
                    //需要打印的数据
                    String chainName = printInfoModle.chainname;
                    // Drawing extent derived from the same parameters: width 10 gives 10*80-10 =
                    // 790. The box, the rule lengths and the QR x position all follow this value.
                    int intPrintWidth = width * 80 - 10;//可打印宽度
                    int up_down_Width = height * 80 - 10;//可打印高度
                    String text1 = printInfoModle.tel;
                    String text2 = printInfoModle.adress;
                    String text4 = "第" + printInfoModle.xiangHao + "箱/共" + alllNums + "箱";
                    String time = "打印时间：" + MyTimeUtils.getTime1();
                    String qrContent = "https://r.scan-label.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno;
                    String xiangNo = "箱号：" + printInfoModle.docno;
                    String receiver = "";
                    // A null or empty receiver prints as an empty string. tel and adress are
                    // passed to addText unchanged.
                    if (!StringUtil.isEmpty(printInfoModle.receiver)) {
                        receiver = printInfoModle.receiver;
                    }

                    //绘制外边框
                    labelCommand.addBox(0, 10, intPrintWidth - 10, up_down_Width - 10, 4);

                    // This header sits at a fixed x of 128, unlike the width-centred header in the
                    // other two layouts.
                    labelCommand.addText(128, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
                            "示例公司");
                    labelCommand.addText(24, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "收货单位：");
                    labelCommand.addText(144, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            receiver);
                    // Rules start at x 144, under the value column, and are intPrintWidth-160
                    // long. With width 10 that is 630 dots, ending at 774, left of the box edge at
                    // 780.
                    labelCommand.addBar(144, 186, intPrintWidth - 160, 4);

                    labelCommand.addText(24, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "收货电话：");
                    labelCommand.addText(144, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            text1);
                    labelCommand.addBar(144, 258, intPrintWidth - 160, 4);

                    labelCommand.addText(24, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "收货地址：");
                    labelCommand.addText(144, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            text2);
                    labelCommand.addBar(144, 330, intPrintWidth - 160, 4);

                    labelCommand.addText(272, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            text4);
                    labelCommand.addText(24, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            xiangNo);

                    // The x position centres a 120-dot span: width 10 gives (790-120)/2 = 335. The
                    // y of 418 is fixed, so the code does not move when the label height changes.
                    labelCommand.addQRCode((intPrintWidth - 120) / 2, 418, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
                            qrContent);

                    // Only the print-time line is anchored to the bottom of the label: height 10
                    // gives 790-120 = 670.
                    labelCommand.addText(144, up_down_Width - 120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            time);


                    Vector<Byte> vector = labelCommand.getCommand();
                    // sendcommand takes a byte array, so the Vector<Byte> from getCommand is
                    // converted first.
                    byte[] datas = GpUtils.ByteTo_byte(vector);


                    // Each label is sent and printed with printlabel(1, 1) before the next entry
                    // is built. The port is closed once, after the last entry.
                    printerUtils.sendcommand(datas);
                    printerUtils.printlabel(1, 1);
                }
                printerUtils.closeport();

            }
        }).start();

    }

    /**
     * 标签
     *
     * @param printInfoModle--打印的数据
     * @param width             --标签的纸张10倍的长度
     * @param height            --标签的纸张10倍的宽度
     */
    public void sendLabel_7_9_1GZHB(int alllNums, int printId, GpService mGpService, final PrintInfoModle printInfoModle, final int width, final int height, int y, boolean isFirst) {
        // Builds and sends a single label on the calling thread, over the connection stored at
        // PrintDeviceUpdateActivity.id. Unlike the network variants, the print command and
        // cash-drawer pulse are part of the command data itself. printInfoModle.time is
        // overwritten with the print time.
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand labelCommand = new LabelCommand();
        labelCommand.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
        labelCommand.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        // Must be added before the content so the printer answers with its status after printing.
        // The inline comment ties this to continuous printing.
        labelCommand.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 开启带Response的打印，用于连续打印
        labelCommand.addReference(10, 0);// 设置原点坐标
        labelCommand.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

        if (this.isFirst) {
            labelCommand.addHome();
            this.isFirst = false;
        }

        labelCommand.addCls();// 清除打印缓冲区

        //需要打印的数据
        String chainName = printInfoModle.chainname;
        int intPrintWidth = width * 80 - 10;//可打印宽度
        int up_down_Width = height * 80 - 10;//可打印高度
        String text1 = printInfoModle.tel;
        String text2 = printInfoModle.adress;
        String wuLiuName = printInfoModle.wuLiuName;
        String text4 = "第" + printInfoModle.xiangHao + "箱/共" + alllNums + "箱";
        String time = "打印时间：" + MyTimeUtils.getTime1();
        String qrContent = "https://r.scan-label.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno;
        String xiangNo = "箱号：" + printInfoModle.docno;
        String receiver = "";
        if (!StringUtil.isEmpty(printInfoModle.receiver)) {
            receiver = printInfoModle.receiver;
        }

        //以下为标签命令：

        //绘制外边框
        labelCommand.addBox(0, 10, intPrintWidth - 10, up_down_Width - 10, 4);

        // The header x shrinks with the label width: width 10 gives (790-384)/2-16 = 187.
        labelCommand.addText((intPrintWidth - 24 * 16) / 2 - 16, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
                "示范样例商行");
        labelCommand.addText(24, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "收货单位：");
        labelCommand.addText(144, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                receiver);
        labelCommand.addBar(144, 186, intPrintWidth - 160, 4);

        labelCommand.addText(24, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "收货电话：");
        labelCommand.addText(144, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                text1);
        labelCommand.addBar(144, 258, intPrintWidth - 160, 4);

        labelCommand.addText(24, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "收货地址：");
        labelCommand.addText(144, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                text2);

        // This layout adds a logistics row between 330 and 394. Everything below moves 64 dots
        // down compared with sendLabel_7_9_1: the box count and box number go from 346 to 410, and
        // the QR code from 418 to 482.
        labelCommand.addText(24, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "物流公司：");
        labelCommand.addText(144, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                wuLiuName);
        labelCommand.addBar(144, 330, intPrintWidth - 160, 4);


        labelCommand.addBar(144, 394, intPrintWidth - 160, 4);
        labelCommand.addText(272, 410, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                text4);

        labelCommand.addText(24, 410, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                xiangNo);

        labelCommand.addQRCode((intPrintWidth - 120) / 2, 482, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
                qrContent);

        // The time line also moves down to stay clear of the shifted QR code: height 10 gives
        // 790-120+56 = 726.
        labelCommand.addText(144, up_down_Width - 120 + 56, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                time);

        // 打印标签
        labelCommand.addPrint(1, 1);
        // 钱箱脉冲指令
        labelCommand.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = labelCommand.getCommand();
        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        // If no connection exists at that index, the method returns without sending and nothing is
        // printed or reported.
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }


    /**
     * 标签
     *  @param printerBean--打印机信息对象
     * @param width    --标签的纸张10倍的长度
     * @param height   --标签的纸张10倍的宽度
     */
    public void sendLabel_7_9_1GZHB(final int alllNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int width, final int height, final int y, boolean isFirst) {
        // Same flow as sendLabel_7_9_1: a worker thread, one label per entry, and the port closed
        // after the loop. It uses the logistics-company layout of the single-label
        // sendLabel_7_9_1GZHB, so the coordinates below must be kept in step with that method.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean connenct = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!connenct) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }
                LabelCommand labelCommand = new LabelCommand();
                labelCommand.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
                labelCommand.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                labelCommand.addReference(10, 0);// 设置原点坐标

                if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                    labelCommand.addHome();
                    BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                }

                for (int j = 0; j < infoModleTemps.size(); j++) {

                    labelCommand.addCls();// 清除打印缓冲区
                    PrintInfoModle printInfoModle = infoModleTemps.get(j);
                    printInfoModle.time = MyTimeUtils.getTime1();
                    //需要打印的数据
                    String chainName = printInfoModle.chainname;
                    // With width 10 and height 10 both extents are 790. The box is drawn to 780,
                    // and the time line sits at 726.
                    int intPrintWidth = width * 80 - 10;//可打印宽度
                    int up_down_Width = height * 80 - 10;//可打印高度
                    String text1 = printInfoModle.tel;
                    String text2 = printInfoModle.adress;
                    String wuLiuName = printInfoModle.wuLiuName;
                    String text4 = "第" + printInfoModle.xiangHao + "箱/共" + alllNums + "箱";
                    String time = "打印时间：" + MyTimeUtils.getTime1();
                    String qrContent = "https://r.scan-label.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno;
                    String xiangNo = "箱号：" + printInfoModle.docno;
                    String receiver = "";
                    if (!StringUtil.isEmpty(printInfoModle.receiver)) {
                        receiver = printInfoModle.receiver;
                    }

                    //绘制外边框
                    labelCommand.addBox(0, 10, intPrintWidth - 10, up_down_Width - 10, 4);

                    labelCommand.addText((intPrintWidth - 24 * 16) / 2 - 16, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
                            "示范样例商行");
                    labelCommand.addText(24, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "收货单位：");
                    labelCommand.addText(144, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            receiver);
                    labelCommand.addBar(144, 186, intPrintWidth - 160, 4);

                    labelCommand.addText(24, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "收货电话：");
                    labelCommand.addText(144, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            text1);
                    labelCommand.addBar(144, 258, intPrintWidth - 160, 4);

                    labelCommand.addText(24, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "收货地址：");
                    labelCommand.addText(144, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            text2);

                    labelCommand.addText(24, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "物流公司：");
                    labelCommand.addText(144, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            wuLiuName);
                    labelCommand.addBar(144, 330, intPrintWidth - 160, 4);

                    labelCommand.addBar(144, 394, intPrintWidth - 160, 4);
                    labelCommand.addText(272, 410, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            text4);
                    labelCommand.addText(24, 410, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            xiangNo);

                    labelCommand.addQRCode((intPrintWidth - 120) / 2, 482, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
                            qrContent);

                    labelCommand.addText(144, up_down_Width - 120 + 56, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            time);


                    // The vector is read after every entry has been added to the shared
                    // LabelCommand, so the page setup added before the loop is part of what is
                    // sent.
                    Vector<Byte> vector = labelCommand.getCommand();
                    byte[] datas = GpUtils.ByteTo_byte(vector);


                    printerUtils.sendcommand(datas);
                    printerUtils.printlabel(1, 1);
                }
                printerUtils.closeport();

            }
        }).start();

    }

}
