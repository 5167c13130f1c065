package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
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
 * Builds TSPL label commands for box labels and sends them either over Wi-Fi (on a worker thread)
 * or to the connected Bluetooth device. Create it on a thread that has a Looper, usually the main
 * thread: the no-argument Handler binds to the creating thread's Looper and is used to post toasts
 * back from the worker thread.
 */
public class BluetoothPrintStyleUpdate2Util {

    private Context mContext;
    /**
     * Set from the caller on every send; when true, the next command adds a home step and then
     * clears it, so only the first label of a batch re-homes the printer.
     */
    boolean isFirst ;
    private Handler handler = new Handler();

    /**
     * 6.5*1 标签（无线网络打印机打印），打印客户、物流和件数
     *
     * @param _width                  宽
     * @param _height                 长
     */
    public void sendLabel_6_5_1_WXKT_J(final int allNums, final PrinterBean printerBean,
                                       final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, int y, boolean isFirst) {
        // Stored on the instance before the thread starts because the worker reads and clears the
        // outer field, not the parameter.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                    // Runs before Integer.valueOf so that a non-numeric port returns early instead
                    // of throwing NumberFormatException on the worker thread.
                    if (!StringUtil.isMatches(printerBean.port)) {//端口纯数字校验
                        ToastUtil.showToast(mContext, "端口必须为纯数字！");
                        return;
                    }
                    boolean b = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));//ip,端口 方法
                    if (!b) {//ip or port  未连接上 toast
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });

                    } else {
                        LabelCommand tsc = new LabelCommand();
                        //开始标志
                        tsc.addSize(_width * 10, _height * 10);
                        tsc.addGap(1);
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); //设置打印方向
                        //设置原点坐标
                        tsc.addReference(10, 0);
                        //如果是第一次打印的话就需要把打印机坐标重置
                        if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                            tsc.addHome();
                            BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                        }

                        for (int i = 0; i < infoModleTemps.size(); i++) {
                            tsc.addCls();
                            PrintInfoModle infoModle = infoModleTemps.get(i);
                            // Writes the print time into the caller's objects as a side effect.
                            infoModle.time = MyTimeUtils.getTime1();
                            String chainname = infoModle.chainname;
                            String wuLiuName = infoModle.wuLiuName;//物流
                            String customername = StringUtil.isEmpty(infoModle.customername) ? "" : infoModle.customername;//客户
                            // A non-empty keName replaces customername; an empty customername with
                            // no keName prints as "".
                            if (!StringUtil.isEmpty(infoModle.keName)) {
                                customername = infoModle.keName;
                            }
                            String agentname = "";//客户名称第二行
                            // Example: xiangHao 2 and allNums 5 give "第2箱/共5箱".
                            String xiaXiangShu = "第" + infoModle.xiangHao + "箱/共" + allNums + "箱";//下箱数
                            // Only the first two segments are used and anything after them is
                            // dropped; a null result leaves the whole name on one line.
                            ArrayList<String> charLength = getCharLengthTwoZWZP(customername, 14, 18);
                            if (charLength != null) {
                                for (int j = 0; j < charLength.size(); j++) {
                                    if (j == 0) {
                                        customername = charLength.get(j);
                                    } else if (j == 1) {
                                        agentname = charLength.get(j);
                                    }
                                }
                            }
                            // The two layouts use different y positions. A one-line name uses
                            // 42/162/282; a two-line name moves the rows to 34/226/322 so the
                            // second name line fits at 106.
                            if (StringUtil.isEmpty(agentname)) {//客户名称只有一行
                                //客户
                                tsc.addText(16, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "客户:");
                                tsc.addText(96, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);
                                tsc.addText(16, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流:");
                                tsc.addText(96, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                                tsc.addText(16, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "件数:");
                                tsc.addText(96, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiaXiangShu);

                            } else {
                                tsc.addText(16, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "客户:");
                                tsc.addText(96, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);
                                tsc.addText(16, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, agentname);
                                tsc.addText(16, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流:");
                                tsc.addText(96, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                                tsc.addText(16, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "件数:");
                                tsc.addText(96, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiaXiangShu);
                            }
                            byte[] cpclData = GpUtils.ByteTo_byte(tsc.getCommand());

                            printerUtils.sendcommand(cpclData);
                            // Printing is triggered here per label rather than with addPrint
                            // inside the command.
                            printerUtils.printlabel(1, 1);
                        }
                        // Reached only after a successful openport; the failed-connection branch
                        // has no port to close.
                        printerUtils.closeport();


                    }

                }

        });
        thread.start();
    }

    /**
     * 8.5 标签（蓝牙打印机打印），打印客户和件数
     *
     * @param _width       宽
     * @param _height      长
     */
    public void sendLabel_8_5_SNJY(int allNums, int printId, GpService mGpService, final PrintInfoModle printInfoModle, final int _width, final int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        //开始标志
        tsc.addSize(_width * 10, _height * 10);
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); //设置打印方向
        // Only the Bluetooth variant adds the status query and tear mode; the Wi-Fi variants send
        // neither.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        //设置原点坐标
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON); //撕纸模式开启

        //如果是第一次打印的话就需要把打印机坐标重置
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();

        String chainname = printInfoModle.chainname;
        String xiaXiangShu = "第" + printInfoModle.xiangHao + "件/共" + allNums + "件";//下箱数
        // The "客户：" prefix is added before splitting, so it counts toward the first line's width.
        // An empty name gets no prefix.
        String customername = StringUtil.isEmpty(printInfoModle.customername) ? "" : "客户：" + printInfoModle.customername;//客户

        // A non-empty keName overrides customername and also gets the prefix.
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            customername = "客户：" + printInfoModle.keName;
        }

        String agentname = "";//客户名称第二行
        // With null or a single segment, agentname stays "" and an empty second text line is still
        // drawn at y 120.
        ArrayList<String> charLength = getCharLengthTwoZWZP(customername, 20, 20);
        if (charLength != null) {
            for (int i = 0; i < charLength.size(); i++) {
                if (i == 0) {
                    customername = charLength.get(i);
                } else if (i == 1) {
                    agentname = charLength.get(i);
                }
            }
        }
        //客户 有点长 让换行显示
        tsc.addText(16, 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);
        tsc.addText(16, 120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, agentname);
        // 下箱数
        tsc.addText(16, 216, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiaXiangShu);

        // The print and cash-drawer steps are appended to the same command, so one send prints the
        // label.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> data = tsc.getCommand(); //发送数据
        // Returns without sending when the slot at PrintDeviceUpdateActivity.id is null. The
        // command and the time on printInfoModle are still built and set first.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(data);
    }

    /**
     * 8.5 标签（无线网络打印机打印），打印客户和件数
     *
     * @param _width       宽
     * @param _height      长
     */
    public void sendLabel_8_5_SNJY(final int allNums, final PrinterBean printerBean,
                                   final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, int y, boolean isFirst) {
        // Same shared-flag handling as the 6.5*1 Wi-Fi method; the worker reads the field, not
        // this parameter.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {//端口纯数字校验
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean b = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));//ip,端口 方法
                if (!b) {//ip or port  未连接上 toast
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    //开始标志
                    tsc.addSize(_width * 10, _height * 10);
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); //设置打印方向
                    //设置原点坐标
                    tsc.addReference(10, 0);
                    //如果是第一次打印的话就需要把打印机坐标重置
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }

                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        tsc.addCls();
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();

                        String chainname = printInfoModle.chainname;
                        // Example: xiangHao 3 and allNums 10 give "第3件/共10件"; this layout counts
                        // in 件 rather than 箱.
                        String xiaXiangShu = "第" + printInfoModle.xiangHao + "件/共" + allNums + "件";//下箱数
                        String customername = StringUtil.isEmpty(printInfoModle.customername) ? "" : "客户：" + printInfoModle.customername;//客户

                        if (!StringUtil.isEmpty(printInfoModle.keName)) {

                            customername = "客户：" + printInfoModle.keName;
                        }

                        String agentname = "";//客户名称第二行
                        // Both width limits are 20 here, unlike 14/18 in the 6.5*1 layout, because
                        // text starts at x 16 with no separate label column.
                        ArrayList<String> charLength = getCharLengthTwoZWZP(customername, 20, 20);
                        if (charLength != null) {
                            for (int j = 0; j < charLength.size(); j++) {
                                if (j == 0) {
                                    customername = charLength.get(j);
                                } else if (j == 1) {
                                    agentname = charLength.get(j);
                                }
                            }
                        }
                        //客户 有点长 让换行显示
                        tsc.addText(16, 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);
                        tsc.addText(16, 120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, agentname);
                        // 下箱数
                        tsc.addText(16, 216, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiaXiangShu);
                        byte[] cpclData = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(cpclData);
                        printerUtils.printlabel(1, 1);
                    }
                    // Closes after every label in infoModleTemps has been sent. An empty list
                    // opens and closes the port without printing.
                    printerUtils.closeport();


                }

            }
        });
        thread.start();
    }

}
