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

public class BluetoothPrintStyleUpdateUtil {
    private Context mContext;
    boolean isFirst;
    private Handler handler = new Handler();

    /**
     * 发货运单标签（蓝牙），含底部公司名称与电话
     */
    public void sendLabel_9_6(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        // This stamps the caller's model with the current time, even though this layout does not
        // print it.
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        // Status query and tear mode are added only in the Bluetooth variants. The network
        // variants leave them out.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        // Home is added only when the caller passes isFirst true, and the field is cleared
        // afterwards. Each call overwrites the field from its parameter, so the flag does not
        // carry over between calls.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        String str1 = printInfoModle.chainname;
        // The box is sized at 80 dots per unit of _width and _height, less a 10 dot margin. For
        // _width 9 and _height 6, the box ends at x 710 and y 470.
        int rows1_width = _width * 80;
        int rows1_height = _height * 80;
        rows1_width -= 10;
        rows1_height -= 10;
        // allNums is the total box count printed on every label, while xiangHao gives this label's
        // own box number.
        String str2 = "货运公司:" + printInfoModle.wuLiuName + "    记件数:第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
        // The receiver line and the company line use the same fallback. When customername is
        // empty, both print keName.
        String str3 = "收货:" + (!StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : printInfoModle.keName);
        String str4 = "公司:" + (!StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : printInfoModle.keName);
        String str5 = "代收:" + printInfoModle.behalfamt + "    到站:" + StringUtil.parseEmpty(printInfoModle.regionname);
        String str6 = "备注:" + printInfoModle.docRemarks;
        tsc.addBox(0, 10, rows1_width, rows1_height, 4);
        // This removes 160 dots before halving, which places the double-size title left of the
        // true centre. For _width 9: (710 - 160) / 2 - 16 = 259.
        rows1_width -= 160;
        tsc.addText(rows1_width / 2 - 16, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                "发货运单"); // 绘制文本
        // Rows sit at fixed y positions 56 dots apart and do not scale with _height. The last row
        // at 410 stays inside the box only while _height * 80 - 10 is above it. For _height 6 the
        // bottom is 470.
        tsc.addText(24, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str2);
        tsc.addText(24, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str3);
        tsc.addText(24, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str4);
        tsc.addText(24, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str5);
        tsc.addText(24, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str6);
        tsc.addText(24, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例汽配总仓—示例商贸");
        tsc.addText(24, 410, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话:55500001 55500002    传真:55500003");
        // The print command goes into the same buffer before the drawer pulse, so both reach the
        // printer in one send.
        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // If no Bluetooth connection sits at the slot given by PrintDeviceUpdateActivity.id, the
        // method returns silently and the label is built but never sent.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * 发货运单标签（网络打印机），含底部公司名称与电话
     */
    public void sendLabel_9_6(int allNums, PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must pass isMatches before Integer.valueOf, which would throw on a
                // non-numeric string and end the thread with nothing printed.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                int port = Integer.valueOf(printerBean.port);
                boolean b = printerUtils.openport(printerBean.ip, port);
                if (!b) {
                    //连接不到打印机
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
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    // The thread reads the field, not the isFirst parameter, so it sees whatever
                    // the field holds when run() reaches this check. Home is sent once before the
                    // loop, not once per label.
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    // One connection serves every model in the list. An empty list opens the port
                    // and closes it again without printing anything.
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        tsc.addCls();// 清除打印缓冲区
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        // Every model in the list gets its time field overwritten as its label is
                        // built.
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String str1 = printInfoModle.chainname;
                        int rows1_width = _width * 80;
                        int rows1_height = _height * 80;
                        rows1_width -= 10;
                        rows1_height -= 10;
                        String str2 = "货运公司:" + printInfoModle.wuLiuName + "    记件数:第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
                        String str3 = "收货:" + (!StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : printInfoModle.keName);
                        String str4 = "公司:" + (!StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : printInfoModle.keName);
                        String str5 = "代收:" + printInfoModle.behalfamt + "    到站:" + StringUtil.parseEmpty(printInfoModle.regionname);
                        String str6 = "备注:" + printInfoModle.docRemarks;
                        tsc.addBox(0, 10, rows1_width, rows1_height, 4);
                        rows1_width -= 160;
                        // The title uses the same centring arithmetic as the Bluetooth variant, so
                        // a change to one layout should be made in all four methods.
                        tsc.addText(rows1_width / 2 - 16, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                "发货运单"); // 绘制文本
                        tsc.addText(24, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str2);
                        tsc.addText(24, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str3);
                        tsc.addText(24, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str4);
                        tsc.addText(24, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str5);
                        tsc.addText(24, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str6);
                        tsc.addText(24, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例汽配总仓—示例商贸");
                        tsc.addText(24, 410, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话:55500001 55500002    传真:55500003");
                        // Each pass sends the command built so far and then asks for one copy with
                        // printlabel. The Bluetooth variants add the print command into tsc
                        // instead.
                        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bytes);
                        printerUtils.printlabel(1, 1);
                    }
                    // The port is closed only on the success branch, after the last label in the
                    // list is sent.
                    printerUtils.closeport();
                }
            }

        }).start();
    }

    /**
     * 发货运单标签（蓝牙），不打印底部公司名称与电话
     */
    public void sendLabel_9_6_J1(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        // The chain name is read but never drawn. This variant ends after the remarks row at 306,
        // with no company or phone rows.
        String chainName = printInfoModle.chainname;
        int rows1_width = _width * 80;
        int rows1_height = _height * 80;
        rows1_width -= 10;
        rows1_height -= 10;
        String str2 = "货运公司:" + printInfoModle.wuLiuName + "    记件数:第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
        String str3 = "收货:" + (!StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : printInfoModle.keName);
        String str4 = "公司:" + (!StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : printInfoModle.keName);
        String str5 = "代收:" + printInfoModle.behalfamt + "    到站:" + StringUtil.parseEmpty(printInfoModle.regionname);
        String str6 = "备注:" + printInfoModle.docRemarks;
        tsc.addBox(0, 10, rows1_width, rows1_height, 4);
        rows1_width -= 160;
        tsc.addText(rows1_width / 2 - 16, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                "发货运单"); // 绘制文本
        tsc.addText(24, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str2);
        tsc.addText(24, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str3);
        tsc.addText(24, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str4);
        tsc.addText(24, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str5);
        tsc.addText(24, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str6);
        // Without the footer rows, the lowest text is at 306, so a smaller _height fits here than
        // in sendLabel_9_6.
        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        Vector<Byte> datas = tsc.getCommand();
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * 发货运单标签（网络打印机），不打印底部公司名称与电话
     */
    public void sendLabel_9_6_J1(int allNums, PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The same numeric port check guards Integer.valueOf here as in the variant with
                // the footer.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                int port = Integer.valueOf(printerBean.port);
                boolean b = printerUtils.openport(printerBean.ip, port);
                if (!b) {
                    //连接不到打印机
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
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    // Apart from the two footer rows, this loop matches sendLabel_9_6, including
                    // one connection for the whole list and a close after the last label.
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        tsc.addCls();// 清除打印缓冲区
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String str1 = printInfoModle.chainname;
                        int rows1_width = _width * 80;
                        int rows1_height = _height * 80;
                        rows1_width -= 10;
                        rows1_height -= 10;
                        String str2 = "货运公司:" + printInfoModle.wuLiuName + "    记件数:第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
                        String str3 = "收货:" + (!StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : printInfoModle.keName);
                        String str4 = "公司:" + (!StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : printInfoModle.keName);
                        String str5 = "代收:" + printInfoModle.behalfamt + "    到站:" + StringUtil.parseEmpty(printInfoModle.regionname);
                        String str6 = "备注:" + printInfoModle.docRemarks;
                        tsc.addBox(0, 10, rows1_width, rows1_height, 4);
                        rows1_width -= 160;
                        tsc.addText(rows1_width / 2 - 16, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                "发货运单"); // 绘制文本
                        tsc.addText(24, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str2);
                        tsc.addText(24, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str3);
                        tsc.addText(24, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str4);
                        tsc.addText(24, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str5);
                        tsc.addText(24, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str6);
                        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bytes);
                        printerUtils.printlabel(1, 1);
                    }
                    printerUtils.closeport();
                }
            }
        }).start();
    }

}
