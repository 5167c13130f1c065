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
 * 描述：提供蓝牙打印机模板样式的工具类
 */

public class BluetoothPrintStyleUpdateUtil {
    /**
     * Set from each call's argument and cleared once a home command has been queued, so only the
     * first label of a batch feeds to the home position.
     */
    boolean isFirst;
    private Context mContext;
    /**
     * new Handler() binds to the Looper of the thread that constructs this object, so construct it
     * on the main thread; posted toasts run there.
     */
    private Handler handler = new Handler();

    /**
     * Builds one TSPL label for a single box and sends it over the Bluetooth connection in the
     * slot PrintDeviceUpdateActivity.id. Sets printInfoModle.time on the caller's object as a side
     * effect.
     */
    public void sendLabel_8_5_X1(final int allNums, int printId, GpService mGpService, final PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {//蓝牙热敏标签8*5
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // Sizes are the arguments times 10, e.g. _width 8 and _height 5 give 80 by 50.
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置

        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0

        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);

        tsc.addReference(10, 0);// 设置原点坐标

        tsc.addTear(EscCommand.ENABLE.ON);// 撕纸模式开启

        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        // 绘制简体中文

        String chainname = printInfoModle.chainname;

        String receiver = "收货人：" + printInfoModle.receiver;
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "20008")) {//该租户打印的是联系人，而不是收货人
            receiver = "收货人：" + printInfoModle.linkman;
        }

        String receivemobile = "电话：" + printInfoModle.receivemobile;
        // Reads as "this box / total"; allNums is the total number of boxes in the shipment.
        String xiangHao = "件数：" + printInfoModle.xiangHao + "/" + allNums;
        String wuLiuName = "物流信息：" + printInfoModle.wuLiuName;

        // 参数：（起始X坐标，起始Y坐标，字体，旋转角度，X方向放大，Y方向放大，要打印的文字）
        tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiver);
        tsc.addText(24, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receivemobile);
        tsc.addText(24, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHao);
        tsc.addText(24, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);
        tsc.addPrint(1, 1); // 打印标签(打印标签的份数)
        // Queued after the print command, so the drawer pulse follows the label.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);//打印完成弹钱箱
        Vector<Byte> datas = tsc.getCommand(); // 获取指令数据
        // With no connection in the slot the label is dropped silently, and isFirst has still been
        // cleared.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * Prints one 8*5 label per element of infoModleTemps over a single TCP connection opened on a
     * background thread. An empty list opens and closes the port without printing.
     */
    public void sendLabel_8_5_X1(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {//WIfi热敏标签8*5
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // The thread reads the isFirst field when it runs, not the argument passed in, so another
        // call made before it starts can change whether the home command is added.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port is parsed only after this check passes; the message treats a rejected
                // port as not purely numeric.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                // On connect failure nothing is opened, so there is nothing to close; the toast is
                // posted back to the handler's thread.
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置

                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0

                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

                    tsc.addReference(10, 0);// 设置原点坐标

                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }

                    for (int j = 0; j < infoModleTemps.size(); j++) {
                        // Clears the printer buffer before each label so the previous record's
                        // text is not printed again.
                        tsc.addCls();// 清除打印缓冲区
                        PrintInfoModle printInfoModle = infoModleTemps.get(j);
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String chainname = printInfoModle.chainname;

                        String receiver = "收货人：" + printInfoModle.receiver;
                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "20008")) {//该租户打印的是联系人，而不是收货人
                            receiver = "收货人：" + printInfoModle.linkman;
                        }

                        String receivemobile = "电话：" + printInfoModle.receivemobile;
                        String xiangHao = "件数：" + printInfoModle.xiangHao + "/" + allNums;
                        String wuLiuName = "物流信息：" + printInfoModle.wuLiuName;

                        // 参数：（起始X坐标，起始Y坐标，字体，旋转角度，X方向放大，Y方向放大，要打印的文字）
                        tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiver);
                        tsc.addText(24, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receivemobile);
                        tsc.addText(24, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHao);
                        tsc.addText(24, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);

                        byte[] buff = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(buff);
                        // Printing is triggered through printlabel here rather than a queued print
                        // command, one copy per record.
                        printerUtils.printlabel(1, 1);
                    }

                    // Closed only on the branch where the port was opened.
                    printerUtils.closeport();
                }
            }
        }).start();
    }

    /**
     * Bluetooth 75*5 layout: a bordered block with customer, phone, address, carrier and box
     * count, then shipper, print time and operator. The width is fixed at 75 and _width is not
     * used.
     */
    public void sendLabel_75_5_X1(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {//蓝牙热敏标签75*5
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(75, _height * 10); // 设置标签尺寸，按照实际尺寸设置

        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0

        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);

        tsc.addReference(10, 0);// 设置原点坐标

        tsc.addTear(EscCommand.ENABLE.ON);// 撕纸模式开启
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }

        tsc.addCls();// 清除打印缓冲区

        // 绘制简体中文
        String chainname = printInfoModle.chainname;

        // Box bottom in dots grows with the label height, e.g. _height 5 gives 5*80-10 = 390, just
        // below the last text row at y 354.
        int boxHeight = _height * 80 - 10;//边框高度
        String addrStr = "电话：" + printInfoModle.tel;
        String receiver = "地址：" + printInfoModle.adress;

        String shunfeng = "物流：" + printInfoModle.wuLiuName + "  " + printInfoModle.wuLiuPhone;
        String xiangHao = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
        // Shipper, branch phone and operator come from the logged-in user, not from
        // printInfoModle.
        String shipper = "发货人：" + AppContext.getInstance().getUserBean().chainname + "  " + AppContext.getInstance().getUserBean().chaintel;
        String printTime = "打印信息：" + MyTimeUtils.getTime1();
        String operator = "操作员：" + AppContext.getInstance().getUserBean().username;
        String customerStr = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            customerStr = printInfoModle.customername;
        }
        // keName takes precedence over customername; if both are empty the "客户：" caption prints
        // with nothing after it.
        String keStr = customerStr;
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            keStr = printInfoModle.keName;
        }

        // Border from y 10 to boxHeight; the bars below at y 182, 270 and 334 split it into the
        // four rows of text.
        tsc.addBox(0, 10, 580, boxHeight, 4);
        tsc.addText(8, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "客户：");
        tsc.addText(64, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, keStr);
        tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, addrStr);
        tsc.addText(8, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, receiver);

        tsc.addBar(0, 182, 590, 4);
        tsc.addText(8, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, shunfeng);
        // Drawn at x 430 on the same row as the carrier line, so a long carrier name and phone can
        // run into the box count.
        tsc.addText(430, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangHao);

        tsc.addBar(0, 270, 590, 4);
        tsc.addText(8, 298, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, shipper);

        tsc.addBar(0, 334, 590, 4);
        tsc.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, printTime);
        tsc.addText(350, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, operator);

        tsc.addPrint(1, 1); // 打印标签(打印标签的份数)

        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);//打印完成弹钱箱
        Vector<Byte> datas = tsc.getCommand(); // 获取指令数据

        // A missing connection returns without any message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * WiFi counterpart of the 75*5 layout, one label per list element over one connection.
     */
    public void sendLabel_75_5_X1(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {//WIfi热敏标签75*5
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                // Integer.valueOf runs only after the isMatches check above.
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                }else {
                    LabelCommand tsc = new LabelCommand();
                    // 设置标签尺寸，按照实际尺寸设置
                    tsc.addSize(75, _height * 10);

                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0

                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

                    tsc.addReference(10, 0);// 设置原点坐标

                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        // Cleared at the start of each record so fields from the previous box do
                        // not carry over.
                        tsc.addCls();// 清除打印缓冲区

                        // 绘制简体中文
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();

                        String chainname = printInfoModle.chainname;

                        // Same derivation as the Bluetooth layout: _height 5 gives 390.
                        int boxHeight = _height * 80 - 10;//边框高度
                        String addrStr = "电话：" + printInfoModle.tel;
                        String receiver = "地址：" + printInfoModle.adress;

                        String shunfeng = "物流：" + printInfoModle.wuLiuName + "  " + printInfoModle.wuLiuPhone;
                        String xiangHao = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
                        String shipper = "发货人：" + AppContext.getInstance().getUserBean().chainname + "  " + AppContext.getInstance().getUserBean().chaintel;
                        String printTime = "打印信息：" + MyTimeUtils.getTime1();
                        String operator = "操作员：" + AppContext.getInstance().getUserBean().username;
                        String customerStr = "";
                        if (!StringUtil.isEmpty(printInfoModle.customername)) {
                            customerStr = printInfoModle.customername;
                        }
                        String keStr = customerStr;
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            keStr = printInfoModle.keName;
                        }


                        tsc.addBox(0, 10, 580, boxHeight, 4);
                        tsc.addText(8, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "客户：");
                        tsc.addText(64, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, keStr);
                        tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, addrStr);
                        tsc.addText(8, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, receiver);

                        tsc.addBar(0, 182, 590, 4);
                        tsc.addText(8, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, shunfeng);
                        tsc.addText(430, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangHao);

                        tsc.addBar(0, 270, 590, 4);
                        tsc.addText(8, 298, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, shipper);

                        tsc.addBar(0, 334, 590, 4);
                        tsc.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, printTime);
                        tsc.addText(350, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, operator);

                        byte[] buff = GpUtils.ByteTo_byte(tsc.getCommand());
                        // Sends the commands for this record, then printlabel prints one copy
                        // before the next record is built.
                        printerUtils.sendcommand(buff);
                        printerUtils.printlabel(1, 1);
                    }

                    printerUtils.closeport();
                }

            }
        }).start();

    }

}
