package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.User;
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
 * Builds label print jobs and sends them to Bluetooth or Wi-Fi printers.
 */
public class BluetoothPrintStyleUpdate2Util {

    boolean isFirst;

    /**
     * new Handler() binds to the Looper of the constructing thread. This class must therefore be
     * created on a thread with a Looper, normally the main thread. Toasts from the worker thread
     * are posted through it.
     */
    private Handler handler = new Handler();

    private Context mContext;

    public BluetoothPrintStyleUpdate2Util(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Builds one rotated label for a single box and sends it over the selected Bluetooth
     * connection. It also writes the current time into modle.time.
     */
    public void sendLabel_8_12_ZWZP(int allNums, int printId, GpService mGpService, PrintInfoModle modle, int labelWidth, int labelHeight, int y, boolean isFirst) {
        modle.time = MyTimeUtils.getTime1();
        this.isFirst = isFirst;
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(labelWidth * 10, labelHeight * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        // Home is emitted only when the caller marks this job as the first. The field is
        // overwritten by every call.
        if (isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        String rcvname = modle.chainname;
        // Worked numbers: labelWidth 8 and labelHeight 12 give width 630 and height 950. textY is
        // then 926 and continuation lines start at 686.
        int width = labelWidth * 80 - 10;
        int height = labelHeight * 80 - 10;


        rcvname = "";
        String tel = "收货电话：" + modle.tel;
        String adress = "收货地址：" + modle.adress;
        String deliver_typename = "运输方式:" + modle.deliver_typename;
        String xiangnum = "第 " + modle.xiangHao + " 箱";
        String xznum = "共 " + allNums + " 箱";
        // keName is checked after customername, so it wins when both are set. With neither set,
        // the name line prints empty.
        if (!StringUtil.isEmpty(modle.customername)) {
            rcvname = "收货单位：" + modle.customername;
        }
        if (!StringUtil.isEmpty(modle.keName)) {
            rcvname = "收货单位：" + modle.keName;
        }
        User user = AppContext.getInstance().getUserBean();
        // The operator name is empty when no user is logged in.
        String Operator = "打印时间：" + MyTimeUtils.getTime1SS() + "             操作员：" + (user != null ? AppContext.getInstance().getUserBean().username : "");
        String pinyin1 = "";
        String pinyin2 = "";
        String pinyin3 = "";
        int ww = 32;
        // Only the first two pieces are used. Piece 0 replaces the line and piece 1 becomes its
        // continuation. Further pieces are dropped, and a null result leaves the text unwrapped.
        // pinyin2 belongs to rcvname, pinyin1 to tel and pinyin3 to adress.
        ArrayList<String> charLengthTwo = getCharLengthTwoZWZP(rcvname, ww, 22);
        if (charLengthTwo != null) {
            for (int i = 0; i < charLengthTwo.size(); i++) {
                switch (i) {
                    case 0:
                        rcvname = charLengthTwo.get(i);
                        break;
                    case 1:
                        pinyin2 = charLengthTwo.get(i);
                        break;
                }
            }
        }
        ArrayList<String> charLengthTwo1 = getCharLengthTwo(tel, 36);
        if (charLengthTwo1 != null) {
            for (int i = 0; i < charLengthTwo1.size(); i++) {
                switch (i) {
                    case 0:
                        tel = charLengthTwo1.get(i);
                        break;
                    case 1:
                        pinyin1 = charLengthTwo1.get(i);
                        break;
                }
            }
        }
        ArrayList<String> charLengthTwo3 = getCharLengthTwo(adress, 36);
        if (charLengthTwo3 != null) {
            for (int i = 0; i < charLengthTwo3.size(); i++) {
                switch (i) {
                    case 0:
                        adress = charLengthTwo3.get(i);
                        break;
                    case 1:
                        pinyin3 = charLengthTwo3.get(i);
                        break;
                }
            }
        }

        tsc.addBox(10, 30, width - 10, height - 10, 4);
        // This small box frames the box number and total, drawn at x 16 and 72.
        tsc.addBox(10, 30, 128, 152, 4);
        // Text lines start a little below the top edge; wrapped continuation lines are indented further
        int textY = height - 24;
        tsc.addText(24, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, rcvname);
        if (!StringUtil.isEmpty(pinyin2)) {
            // Each continuation line is drawn 48 dots after its first line (72 after 24, 184 after
            // 136, 280 after 232), and 240 dots further along it. This keeps each pair together at
            // double size.
            tsc.addText(72, height - 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, pinyin2);
        }
        tsc.addText(136, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
        if (!StringUtil.isEmpty(pinyin1)) {
            tsc.addText(184, height - 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, pinyin1);
        }
        tsc.addText(232, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, adress);
        if (!StringUtil.isEmpty(pinyin3)) {
            tsc.addText(280, height - 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, pinyin3);
        }

        tsc.addText(328, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, deliver_typename);

        tsc.addText(384, height - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "示例商行");
        tsc.addText(448, height - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "电话：000-0000000");
        tsc.addText(488, height - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址：示例市示例路1号");
        tsc.addText(536, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, Operator);
        tsc.addText(568, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");
        tsc.addText(16, 128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, xiangnum);
        tsc.addText(72, 128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, xznum);

        // The QR code holds modle.docno at size 5 with low error correction, placed between the
        // two bars.
        tsc.addQRCode(400, 64, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, modle.docno);

        // The bars sit at x 528 and 376 and split the label into three sections: the recipient
        // rows, the sender block with the QR code and shop text, and the footer with the operator
        // and notice. A text x moved across a bar lands in another section.
        tsc.addBar(8 * 66, 30, 3, height - 40);
        tsc.addBar(8 * 47, 30, 3, height - 40);
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // With no connection at the selected slot, the built label is dropped without any message.
        // The index must stay within the manager array or this throws.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

    /**
     * Wi-Fi variant. On a background thread it opens one port to printerBean, sends one label per
     * entry of modleTemps, then closes the port. An empty list opens and closes the port without
     * printing. allNums is printed as the total on every label, whatever the list size.
     */
    public void sendLabel_8_12_ZWZP(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> modleTemps,
                                    final int labelWidth, final int labelHeight, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil wifiPrinterUtil = new WifiPrinterUtil();
        Thread td = new Thread(new Runnable() {
            @Override
            public void run() {
                String rcvname = "",
                        tel = "",
                        adress = "",
                        deliver_typename = "",
                        Operator = "",
                        xiangnum = "",
                        xznum = ""
                        ;
                // The port text must be digits only, because Integer.valueOf below throws on
                // anything else.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!wifiPrinterUtil.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(labelWidth * 10, labelHeight * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    // Home is added once before the loop, so it precedes only the first label of
                    // the batch.
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }
                    for (int i = 0; i < modleTemps.size(); i++) {
                        // Each label begins by clearing the printer's image buffer, so its drawing
                        // does not overlap the previous one.
                        tsc.addCls();// 清楚打印缓冲区
                        PrintInfoModle modle = modleTemps.get(i);
                        // Every label gets its own time stamp, written into the caller's model.
                        modle.time = MyTimeUtils.getTime1();
                        rcvname = "";
                        int width = labelWidth * 80 - 10;
                        int height = labelHeight * 80 - 10;
                        xiangnum = "第 " + modle.xiangHao + " 箱";
                        xznum = "共 " + allNums + " 箱";

                        tel = "收货电话：" + modle.tel;
                        adress = "收货地址：" + modle.adress;
                        deliver_typename = "运输方式:" + modle.deliver_typename;
                        if (!StringUtil.isEmpty(modle.customername)) {
                            rcvname = "收货单位：" + modle.customername;
                        }
                        if (!StringUtil.isEmpty(modle.keName)) {
                            rcvname = "收货单位：" + modle.keName;
                        }
                        User user = AppContext.getInstance().getUserBean();
                        Operator = "打印时间：" + MyTimeUtils.getTime1SS() + "             操作员：" + (user != null ? AppContext.getInstance().getUserBean().username : "");

                        String pinyin1 = "";
                        String pinyin2 = "";
                        String pinyin3 = "";
                        int ww = 32;
                        ArrayList<String> charLengthTwo = getCharLengthTwoZWZP(rcvname, ww, 22);
                        if (charLengthTwo != null) {
                            for (int j = 0; j < charLengthTwo.size(); j++) {
                                switch (j) {
                                    case 0:
                                        rcvname = charLengthTwo.get(j);
                                        break;
                                    case 1:
                                        pinyin2 = charLengthTwo.get(j);
                                        break;
                                }
                            }
                        }
                        ArrayList<String> charLengthTwo1 = getCharLengthTwo(tel, 36);
                        if (charLengthTwo1 != null) {
                            for (int j = 0; j < charLengthTwo1.size(); j++) {
                                switch (j) {
                                    case 0:
                                        tel = charLengthTwo1.get(j);
                                        break;
                                    case 1:
                                        pinyin1 = charLengthTwo1.get(j);
                                        break;
                                }
                            }
                        }
                        ArrayList<String> charLengthTwo3 = getCharLengthTwo(adress, 36);
                        if (charLengthTwo3 != null) {
                            for (int j = 0; j < charLengthTwo3.size(); j++) {
                                switch (j) {
                                    case 0:
                                        adress = charLengthTwo3.get(j);
                                        break;
                                    case 1:
                                        pinyin3 = charLengthTwo3.get(j);
                                        break;
                                }
                            }
                        }

                        tsc.addBox(10, 30, width - 10, height - 10, 4);
                        tsc.addBox(10, 30, 128, 152, 4);
                        // Text lines start a little below the top edge; wrapped continuation lines are indented further
                        int textY = height - 24;
                        tsc.addText(24, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, rcvname);
                        if (!StringUtil.isEmpty(pinyin2)) {
                            tsc.addText(72, height - 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, pinyin2);
                        }
                        tsc.addText(136, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
                        if (!StringUtil.isEmpty(pinyin1)) {
                            tsc.addText(184, height - 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, pinyin1);
                        }
                        tsc.addText(232, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, adress);
                        if (!StringUtil.isEmpty(pinyin3)) {
                            tsc.addText(280, height - 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, pinyin3);
                        }

                        tsc.addText(328, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, deliver_typename);

                        tsc.addText(384, height - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "示例商行");
                        tsc.addText(448, height - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "电话：000-0000000");
                        tsc.addText(488, height - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址：示例市示例路1号");
                        tsc.addText(536, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, Operator);
                        tsc.addText(568, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");
                        tsc.addText(16, 128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, xiangnum);
                        tsc.addText(72, 128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, xznum);

                        // 32 * 2 is 64, the same QR position as on the Bluetooth label.
                        tsc.addQRCode(400, 32 * 2, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, modle.docno);
                        tsc.addBar(8 * 66, 30, 3, height - 40);
                        tsc.addBar(8 * 47, 30, 3, height - 40);
                        final byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        wifiPrinterUtil.sendcommand(bytes);
                        // printlabel takes the place of the addPrint used in the Bluetooth path.
                        // Each label is sent and printed before the next is built.
                        wifiPrinterUtil.printlabel(1,1);
                    }
                    // The port is closed only after the whole batch.
                    wifiPrinterUtil.closeport();
                }
            }
        });
        td.start();
    }

}
