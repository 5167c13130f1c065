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
 * Builds label commands for shipping labels and sends them either over Wi-Fi through
 * WifiPrinterUtil or through a DeviceConnFactoryManager connection. The Handler is created when
 * the object is constructed, so it posts to the Looper of the constructing thread, and that thread
 * must have a Looper.
 */
public class BluetoothPrintStyleUpdateUtil {

    // Whether the next label job should first send the printer to its home position
    boolean isFirst;

    /**
     * Prints shipping labels over Wi-Fi with a fixed sender line.
     */
    public void sendLabel_8_6_LD(final int allNums, final PrinterBean printerBean,
                                 final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height,
                                 final int y, boolean isFirst) {
        // The field, not the parameter, is what the worker thread reads. Each call overwrites it,
        // and it is cleared once the home command has been added.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must pass isMatches before Integer.valueOf parses it. Otherwise the
                // parse would throw NumberFormatException on this worker thread.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "\u7aef\u53e3\u5fc5\u987b\u4e3a\u7eaf\u6570\u5b57\uff01");
                    return;
                }
                boolean isOpen = printerUtils.openport(printerBean.ip,
                        Integer.valueOf(printerBean.port));
                // The failure message is posted through the handler so that the toast runs on the
                // handler's thread rather than on this worker thread.
                if (!isOpen) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "\u8fde\u63a5\u4e0d\u5230\u6253\u5370\u673a\uff0c\u8bf7\u68c0\u67e5\u5730\u5740\u6216\u8005\u7aef\u53e3\u662f\u5426\u6b63\u786e");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    // The size is ten times the caller's units, so _width 8 and _height 6 give
                    // addSize(80, 60).
                    tsc.addSize(_width * 10, _height * 10);
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD,
                            LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);
                    // Home is added once, before the loop, so only the start of the job carries
                    // it. An empty list still opens and closes the port, but it sends nothing.
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    // One command object is shared by every label in the list, and addCls opens
                    // each label's content.
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        tsc.addCls();
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        // This writes the current time from MyTimeUtils.getTime1() into the
                        // caller's model objects.
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String chainname = printInfoModle.chainname;

                        // This is the QR code's x position, derived from the label width. For
                        // _width 8 it is 630, which drops to 510 after the 120 subtraction, so the
                        // code is placed at x = 500.
                        int qrLeft = _width * 80 - 10;
                        String customername = "";
                        // keName is checked after customername, so it wins when both are
                        // non-empty. When both are empty, the receiver line prints an empty
                        // string.
                        if (!StringUtil.isEmpty(printInfoModle.customername)) {
                            customername = printInfoModle.customername;
                        }
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            customername = printInfoModle.keName;
                        }
                        String tel = printInfoModle.tel;
                        // tel must not be null because its length is read. Only the first 12
                        // characters are printed, so a 13-character number loses its last
                        // character.
                        if (printInfoModle.tel.length() > 12) {
                            tel = printInfoModle.tel.substring(0, 12);
                        }
                        String wuLiuName = printInfoModle.wuLiuName;
                        // Every label in the list shows the same total, allNums, not its own
                        // position in the list.
                        String num = "\u5171" + allNums + "\u4ef6";
                        String behalfamt = printInfoModle.behalfamt;

                        tsc.addText(8, 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "\u6536 \u8d27:");
                        tsc.addText(80, 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_3, customername);
                        tsc.addText(8, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "\u7535 \u8bdd:");
                        tsc.addText(80, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, tel);
                        tsc.addText(8, 232, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "\u7269 \u6d41:");
                        tsc.addText(80, 216, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_3, wuLiuName);
                        tsc.addText(8, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "\u4ef6 \u6570:");
                        tsc.addText(80, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, num);
                        tsc.addText(320, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "\u4ee3 \u6536:");
                        tsc.addText(400, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, behalfamt);

                        tsc.addText(8, 408, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "\u53d1\u8d27\u4eba:");

                        tsc.addText(96, 408, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, "\u793a\u4f8b\u516c\u53f8 00000000");
                        qrLeft -= 120;
                        tsc.addQRCode(qrLeft - 10, 184, LabelCommand.EEC.LEVEL_L, 4,
                                LabelCommand.ROTATION.ROTATION_0, printInfoModle.refbillcodes);
                        byte[] labelBytes = GpUtils.ByteTo_byte(tsc
                                .getCommand());
                        // Each label is sent and then printed through printlabel(1, 1) inside the
                        // loop, before the next label's content is added.
                        boolean issendCommand = printerUtils.sendcommand(labelBytes);
                        int printlabel = printerUtils.printlabel(1, 1);
                    }
                    // This runs only when openport succeeded, so the connection stays open for the
                    // whole list and is closed once after the last label.
                    printerUtils.closeport();
                }
            }
        }).start();
    }

    private Handler handler = new Handler();

    private Context mContext;

    /**
     * Prints one shipping label through the connected device, with the sender company name.
     */
    public void sendLabel_8_6_LD_LS(int allNums, int printId,
                                    GpService mGpService, PrintInfoModle printInfoModle, int _width,
                                    int _height, int y, boolean isFirst) {
        // Unlike the Wi-Fi variants, this runs on the caller's thread and prints a single model.
        this.isFirst = isFirst;
        // This stamps the caller's model with the current time before the label is built.
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10);
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD,
                LabelCommand.MIRROR.NORMAL);
        // Only this device path asks for a status response and enables tear mode. The Wi-Fi paths
        // send neither.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);
        // Home is sent only when the caller passes isFirst as true, and the flag is cleared
        // afterwards.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        String chainname = printInfoModle.chainname;

        // The QR x position follows the same arithmetic as the Wi-Fi path. For _width 8 that is
        // 630, then 510, then 500.
        int qrLeft = _width * 80 - 10;
        String customername = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            customername = printInfoModle.customername;
        }
        // keName takes priority over customername when both are set.
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            customername = printInfoModle.keName;
        }
        String tel = printInfoModle.tel;
        // tel must be non-null, and it is cut to 12 characters.
        if (printInfoModle.tel.length() > 12) {
            tel = printInfoModle.tel.substring(0, 12);
        }
        String wuLiuName = printInfoModle.wuLiuName;
        String num = "\u5171" + allNums + "\u4ef6";
        String behalfamt = printInfoModle.behalfamt;
        String refchaincompanyname = printInfoModle.refchaincompanyname;

        tsc.addText(8, 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "\u6536 \u8d27:");
        tsc.addText(80, 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_3, customername);
        tsc.addText(8, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "\u7535 \u8bdd:");
        tsc.addText(80, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, tel);
        tsc.addText(8, 232, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "\u7269 \u6d41:");
        tsc.addText(80, 216, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_3, wuLiuName);
        tsc.addText(8, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "\u4ef6 \u6570:");
        tsc.addText(80, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, num);
        tsc.addText(320, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "\u4ee3 \u6536:");
        tsc.addText(400, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, behalfamt);

        tsc.addText(8, 408, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "\u53d1\u8d27\u4eba:");

        tsc.addText(96, 408, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, refchaincompanyname);
        qrLeft -= 120;
        tsc.addQRCode(qrLeft - 10, 184, LabelCommand.EEC.LEVEL_L, 4,
                LabelCommand.ROTATION.ROTATION_0, printInfoModle.refbillcodes);
        // The print step is part of the command itself here, whereas the Wi-Fi path calls
        // printlabel separately.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> services = tsc.getCommand();
        // If no connection exists at the slot given by PrintDeviceUpdateActivity.id, the method
        // returns without sending, and the built command is discarded.
        if (null == DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(services);
    }

    /**
     * Prints shipping labels over Wi-Fi, with the sender company name.
     */
    public void sendLabel_8_6_LD_LS(final int allNums, final PrinterBean printerBean,
                                    final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height,
                                    final int y, boolean isFirst) {
        // As in the other Wi-Fi method, the field set here is what the worker thread reads when it
        // decides whether to add home.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must be digits only before Integer.valueOf runs, or the parse would
                // throw on the worker thread.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "\u7aef\u53e3\u5fc5\u987b\u4e3a\u7eaf\u6570\u5b57\uff01");
                    return;
                }
                boolean isOpen = printerUtils.openport(printerBean.ip,
                        Integer.valueOf(printerBean.port));
                // The failure toast is posted to the handler's thread.
                if (!isOpen) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "\u8fde\u63a5\u4e0d\u5230\u6253\u5370\u673a\uff0c\u8bf7\u68c0\u67e5\u5730\u5740\u6216\u8005\u7aef\u53e3\u662f\u5426\u6b63\u786e");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    // For example, _width 8 and _height 6 give addSize(80, 60).
                    tsc.addSize(_width * 10, _height * 10);
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD,
                            LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);
                    // Home is added once per job, before any label. With an empty list, nothing is
                    // sent and the port is just opened and closed.
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    // The command object is shared across the loop, and addCls starts each label.
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        tsc.addCls();
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        // This overwrites the time field on each of the caller's models.
                        printInfoModle.time = MyTimeUtils.getTime1();

                        String chainname = printInfoModle.chainname;

                        // For _width 8 this is 630, which becomes 510 after the subtraction,
                        // giving a QR x of 500.
                        int qrLeft = _width * 80 - 10;
                        String customername = "";
                        if (!StringUtil.isEmpty(printInfoModle.customername)) {
                            customername = printInfoModle.customername;
                        }
                        // A non-empty keName replaces customername.
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            customername = printInfoModle.keName;
                        }
                        String tel = printInfoModle.tel;
                        // tel must be non-null, and only its first 12 characters are printed.
                        if (printInfoModle.tel.length() > 12) {
                            tel = printInfoModle.tel.substring(0, 12);
                        }
                        String wuLiuName = printInfoModle.wuLiuName;
                        // This is the same total for every label in the list.
                        String num = "\u5171" + allNums + "\u4ef6";

                        String behalfamt = printInfoModle.behalfamt;
                        // Unlike the first Wi-Fi method, the sender line prints this per-model
                        // company name.
                        String refchaincompanyname = printInfoModle.refchaincompanyname;

                        tsc.addText(8, 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "\u6536 \u8d27:");
                        tsc.addText(80, 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_3, customername);
                        tsc.addText(8, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "\u7535 \u8bdd:");
                        tsc.addText(80, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, tel);
                        tsc.addText(8, 232, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "\u7269 \u6d41:");
                        tsc.addText(80, 216, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_3, wuLiuName);
                        tsc.addText(8, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "\u4ef6 \u6570:");
                        tsc.addText(80, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, num);
                        tsc.addText(320, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "\u4ee3 \u6536:");
                        tsc.addText(400, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, behalfamt);

                        tsc.addText(8, 408, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "\u53d1\u8d27\u4eba:");

                        tsc.addText(96, 408, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, refchaincompanyname);
                        qrLeft -= 120;
                        tsc.addQRCode(qrLeft - 10, 184, LabelCommand.EEC.LEVEL_L, 4,
                                LabelCommand.ROTATION.ROTATION_0, printInfoModle.refbillcodes);
                        byte[] labelBytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        // Each label is sent and printed before the next one is appended.
                        boolean issendCommand = printerUtils.sendcommand(labelBytes);
                        int printlabel = printerUtils.printlabel(1, 1);
                    }
                    // The connection is closed once, after the whole list, and only on the opened
                    // branch.
                    printerUtils.closeport();
                }
            }
        }).start();
    }

}
