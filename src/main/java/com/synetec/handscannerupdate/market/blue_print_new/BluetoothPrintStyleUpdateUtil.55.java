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
 * Builds TSPL label commands for two box-label layouts and sends them over Bluetooth, or over
 * Wi-Fi on a background thread. The isFirst field carries the "first print" flag into the Wi-Fi
 * worker thread.
 */
public class BluetoothPrintStyleUpdateUtil {
    private Context mContext;
    private Handler handler = new Handler();
    boolean isFirst;
    /**
     * 10*7 标签，蓝牙打印
     */
    public void sendLabel_10_7_JDL(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        // Bluetooth variant: one label per call. The incoming y is overwritten below, so callers
        // cannot move the bottom edge. printId, mGpService and allNums do not affect this layout.
        this.isFirst = isFirst;
        // The time is stamped on the model before the device check, so it changes even when
        // nothing is sent.
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // The size takes the raw dimensions times 10, while drawing coordinates use times 80 minus
        // 10. For _width 10 and _height 7 this gives size 100 x 70, and a border reaching 790,
        // 550.
        tsc.addSize(_width * 10, _height * 10);
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);
        // HOME is added at most once per call, and only when the caller passes isFirst true.
        if (this.isFirst) {
            //第一次打印
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// Clear image buffer

        int x;
        String ittemname = printInfoModle.chainname;
        x = _width * 80 - 10;
        y = _height * 80 - 10;
        String htmBh = "箱包：" + printInfoModle.docno;
        String bh = "箱号：" + printInfoModle.customerpackagerownumber;
        String linkPhone = "联系电话：" + printInfoModle.receivemobile;
        String wlName = "物流公司：" + printInfoModle.wuLiuName;
        String dishName = "合计件数：第" + printInfoModle.xiangHao + "件，共" + printInfoModle.qtyAll + "支产品";

        //客户名称，不为空显示客户名称
        String cus1 = "";
        // keName, when not empty, replaces customername. If both are empty, an empty text row is
        // still drawn.
        cus1 = !StringUtil.isEmpty(printInfoModle.customername) ? "客户名称：" + printInfoModle.customername : "";
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            cus1 = "客户名称：" + printInfoModle.keName;
        }

        // Draw border
        tsc.addBox(0, 10, x, y, 4);
        // Text rows sit at 42, 154, 266, 378 and 490, 112 apart. The separator bars at 122, 234,
        // 346 and 458 fall 80 below each row.
        tsc.addText(8, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, htmBh);
        // With x 790 the box number starts at 630, in the same column as the QR code below.
        tsc.addText(x - 160, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, bh);
        tsc.addBar(0, 122, x, 4);
        tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, cus1);
        tsc.addBar(0, 234, x, 4);
        tsc.addText(8, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, linkPhone);

        // This bar stops 170 short of x, at 620 for x 790. That leaves a 10-dot gap before the QR
        // code at x - 160, which starts at y 282 and reaches past this bar.
        tsc.addBar(0, 346, x - 150 - 20, 4);
        tsc.addText(8, 378, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wlName);
        tsc.addBar(0, 458, x, 4);
        tsc.addText(8, 490, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, dishName);

        tsc.addQRCode(x - 150 - 10, 282, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
                "https://r.labelcode.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid +
                        "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);


        // Drawing completed, print
        tsc.addPrint(1, 1);
        // Open Cash Box
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        // All commands, including print and cash drawer, are built before the connection is
        // checked. If that check fails, the whole buffer is dropped.
        Vector<Byte> datas = tsc.getCommand();
        // Send command to the printer
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * 10*7 标签，Wi-Fi 打印
     */
    public void sendLabel_10_7_JDL(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        // Wi-Fi variant: one connection, one label per list entry. isFirst is stored on the field
        // so the worker thread can read and clear it. An empty list opens and closes the port
        // without printing.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port is checked before Integer.valueOf, so the parse only sees strings
                // StringUtil.isMatches accepts.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean connect = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!connect) {
                    // The failure toast is posted through the handler, so it runs on the thread
                    // whose Looper this object was built on.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    // A single command object serves every label in the loop, and HOME is added
                    // before the first CLS only.
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(_width * 10, _height * 10);
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) { //第一次打印
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        tsc.addCls();// Clear image buffer
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();

                        int x;
                        String ittemname = printInfoModle.chainname;
                        x = _width * 80 - 10;
                        // The box bottom is kept in its own variable here because the y parameter
                        // is final. As in the Bluetooth variant, the caller's y is not used.
                        int bottom = _height * 80 - 10;
                        String htmBh = "箱包：" + printInfoModle.docno;
                        String bh = "箱号：" + printInfoModle.customerpackagerownumber;
                        String linkPhone = "联系电话：" + printInfoModle.receivemobile;
                        String wlName = "物流公司：" + printInfoModle.wuLiuName;
                        String dishName = "合计件数：第" + printInfoModle.xiangHao + "件，共" + printInfoModle.qtyAll + "支产品";

                        //客户名称，不为空显示客户名称
                        String cus1 = "";
                        cus1 = !StringUtil.isEmpty(printInfoModle.customername) ? "客户名称：" + printInfoModle.customername : "";
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            cus1 = "客户名称：" + printInfoModle.keName;
                        }

                        // Draw border
                        tsc.addBox(0, 10, x, bottom, 4);
                        tsc.addText(8, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, htmBh);
                        tsc.addText(x - 160, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, bh);
                        tsc.addBar(0, 122, x, 4);
                        tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, cus1);
                        tsc.addBar(0, 234, x, 4);
                        tsc.addText(8, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, linkPhone);

                        tsc.addBar(0, 346, x - 150 - 20, 4);
                        tsc.addText(8, 378, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wlName);
                        tsc.addBar(0, 458, x, 4);
                        tsc.addText(8, 490, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, dishName);

                        tsc.addQRCode(x - 150 - 10, 282, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
                                "https://r.labelcode.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid +
                                        "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);

                        // This variant has no PRINT in the buffer. The label is printed by
                        // printlabel after the bytes are sent.
                        byte[] buf = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(buf);
                        printerUtils.printlabel(1, 1);
                    }
                    // Reached only after a successful connect, once the last entry is sent.
                    printerUtils.closeport();
                }
            }
        }).start();
    }

    /**
     * 10*8 标签，蓝牙打印
     */
    public void sendLabel_10_8_YPT(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        // Bluetooth variant of the 10*8 layout. allNums is printed as the piece count, and the
        // incoming y is overwritten as in the 10*7 layout.
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10);
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);
        if (this.isFirst) {
            //第一次打印
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// Clear image buffer

        int x;
        String ittemname = printInfoModle.chainname;
        x = _width * 80 - 10;
        y = _height * 80 - 10;
        String dishName = printInfoModle.wuLiuName;
        // keName here holds the tel field, not the model's keName.
        String keName = printInfoModle.tel;
        String cusName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
        // The model's keName wins over customername. If both are empty the customer row prints
        // empty.
        String cus1 = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : cusName;

        // Draw border
        tsc.addBox(0, 10, x, y, 4);
        tsc.addText(16, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, dishName);
        tsc.addBar(0, 170, x, 4);
        tsc.addText(16, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, cus1);
        tsc.addText(16, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, keName);
        tsc.addBar(0, 410, x, 4);
        // The fixed footer line is left out when the customer text contains this name.
        if (!StringUtil.isContain(cus1, "宜昌东升")) {
            tsc.addText(16, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例商行    Tel：000-00000000");
        }

        // A vertical divider at x - 176, 4 wide, starting at y 170, sets off the right column for
        // the QR code and piece count. With x 790 it sits at 614, and the QR code starts at 630.
        tsc.addBar(x - 160 - 16, 170, 4, 480);
        tsc.addText(x - 160 + 8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货物件数：");
        // The count is drawn 40 dots right of its label and 72 dots lower, at triple size.
        tsc.addText(x - 160 + 8 + 40, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, allNums + "");

        // This QR code carries only docno, unlike the 10*7 layout, which encodes a link.
        tsc.addQRCode(x - 160, 194, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);

        // Drawing completed, print
        tsc.addPrint(1, 1);
        // Open Cash Box
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // Send command to the printer
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * 10*8 标签，Wi-Fi 打印
     */
    public void sendLabel_10_8_YPT(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        // Wi-Fi variant of the 10*8 layout, with the same connection handling as the 10*7 Wi-Fi
        // method. Each entry gets the same allNums count.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean connect = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!connect) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(_width * 10, _height * 10);
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) { //第一次打印
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        tsc.addCls();// Clear image buffer
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();

                        int x;
                        String ittemname = printInfoModle.chainname;
                        x = _width * 80 - 10;
                        int bottom = _height * 80 - 10;
                        String dishName = printInfoModle.wuLiuName;
                        String keName = printInfoModle.tel;
                        String cusName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
                        String cus1 = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : cusName;

                        // Draw border
                        tsc.addBox(0, 10, x, bottom, 4);
                        tsc.addText(16, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, dishName);
                        tsc.addBar(0, 170, x, 4);
                        tsc.addText(16, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, cus1);
                        tsc.addText(16, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, keName);
                        tsc.addBar(0, 410, x, 4);

                        if (!StringUtil.isContain(cus1, "宜昌东升")) {
                            tsc.addText(16, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例商行    Tel：000-00000000");
                        }

                        tsc.addBar(x - 160 - 16, 170, 4, 480);
                        tsc.addText(x - 160 + 8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货物件数：");
                        tsc.addText(x - 160 + 8 + 40, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, allNums + "");

                        tsc.addQRCode(x - 160, 194, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);

                        // Sent and printed per entry. The port closes only after the loop
                        // finishes.
                        byte[] buf = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(buf);
                        printerUtils.printlabel(1, 1);
                    }
                    printerUtils.closeport();
                }
            }
        }).start();
    }
}
