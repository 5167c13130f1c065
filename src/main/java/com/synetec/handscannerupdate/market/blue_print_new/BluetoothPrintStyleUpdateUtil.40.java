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
import com.tools.command.LabelCommand.DIRECTION;
import com.tools.command.LabelCommand.EEC;
import com.tools.command.LabelCommand.FONTMUL;
import com.tools.command.LabelCommand.FONTTYPE;
import com.tools.command.LabelCommand.FOOT;
import com.tools.command.LabelCommand.MIRROR;
import com.tools.command.LabelCommand.RESPONSE_MODE;
import com.tools.command.LabelCommand.ROTATION;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Builds TSC label commands for a 7_5_1 layout and an X2 layout. Each layout goes either to the
 * Bluetooth connection at PrintDeviceUpdateActivity.id or to a network printer opened by ip and
 * port.
 */
public class BluetoothPrintStyleUpdateUtil {

    private Context mContext;
    boolean isFirst;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object, so
     * build it on a thread with a looper.
     */
    private Handler handler = new Handler();

    /**
     * 蓝牙发送标签打印
     * @param isFirst 是否是第一张
     */
    public void sendLabel_7_5_1(int allNums, int printId, GpService mGpService, final PrintInfoModle printInfoModle, final int _width,
                                final int _height, final int y, boolean isFirst) {
        // The field keeps the flag so that home is sent only once, on the first label.
        this.isFirst = isFirst;
        // This writes the print time into the caller's model as a side effect.
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // 设置标签尺寸，按照实际尺寸设置
        tsc.addSize((int) (_width * 10), (int) (_height * 10));
        // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(1);
        // 设置打印方向
        tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(RESPONSE_MODE.ON);
        // 设置原点坐标
        tsc.addReference(10, 0);
        // 撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        // Home is only added when the caller marks this as the first label. The field is then
        // cleared.
        if (isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        // 清除打印缓冲区
        tsc.addCls();

        String top = printInfoModle.chainname;
        // The label frame is derived from the size. For _width 7 and _height 5, _bottomX1 is
        // 7*80-10 = 550 and _bottomY1 is 5*80-10 = 390. Both values are ints, so the casts change
        // nothing.
        int _bottomX1 = (int) (_width*80-10);
        int _bottomY1 = (int) (_height*80-10);


        String arrivalplace = printInfoModle.arrivalplace;
        String line1 = "物流区：" + printInfoModle.logisticareaname;
        String line2 = "发货区：" + printInfoModle.deliveryareaname;
        String line3 = "件数：" + printInfoModle.xiangHao + "/" + allNums;
        String docno = printInfoModle.docno;
        String custmomer1;
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            custmomer1 = printInfoModle.customername;
        } else {
            custmomer1 = "";
        }
        // The heading falls back in order: keName, then customername, then an empty string. The
        // chainname assigned above is always overwritten.
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            top = printInfoModle.keName;
        } else {
            top = custmomer1;
        }

        tsc.addBox(0, 10, _bottomX1, _bottomY1, 4);
        tsc.addText(24, 34, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, top);
        // Rows are placed relative to the bottom edge. With _bottomY1 390, they sit at 150, 230
        // and 310.
        tsc.addText(24, _bottomY1-144-96, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, line2);
        tsc.addText(24,_bottomY1-96-64,FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, arrivalplace);
        tsc.addText(24,_bottomY1-48-32,FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, line1);
        // The count "件数：xiangHao/allNums" goes at the right, 160 dots in from the frame. With
        // _bottomX1 550, its x is 390.
        tsc.addText(_bottomX1-40*4,_bottomY1-48-32,FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, line3);
        // The QR code of docno starts at _bottomX1-130, which is 420 for a width of 7, and at a
        // fixed y of 130.
        tsc.addQRCode(_bottomX1-120 - 10,130, EEC.LEVEL_L, 4, ROTATION.ROTATION_0, docno);

        // 打印标签
        tsc.addPrint(1, 1);
        // 打印标签后 开钱箱
        tsc.addCashdrwer(FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // When no connection exists at that index, nothing is sent and no message is shown.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] != null){
            // 发送数据
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
        }

    }

    /**
     * 网络打印
     * @param isFirst 是否是第一张
     */
    public void sendLabel_7_5_1(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width,
                                final int _height, final int y, boolean isFirst) {
        // The worker thread reads this field when it runs, not at call time. A later call that
        // sets it before then decides whether home is sent.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // This check runs first because Integer.valueOf throws NumberFormatException on
                // text that is not a number.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean openport = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openport) {
                    // This runs on the worker thread, so the failure toast is posted to the
                    // handler's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    // Size, gap, direction, reference and home are added once, before every label
                    // in the list. Unlike the Bluetooth path, this path adds no status query, tear
                    // or cash drawer command.
                    LabelCommand tsc = new LabelCommand();
                    // 设置标签尺寸，按照实际尺寸设置
                    tsc.addSize((int) (_width * 10), (int) (_height * 10));
                    // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addGap(1);
                    // 设置打印方向
                    tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);
                    // 设置原点坐标
                    tsc.addReference(10, 0);
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    // An empty list opens and closes the port without printing anything.
                    final int size = infoModleTemps.size();
                    for (int i = 0; i < size; i++) {
                        // 清除打印缓冲区
                        tsc.addCls();
                        final PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String top = printInfoModle.chainname;
                        int _bottomX1 = (int) (_width*80-10);
                        int _bottomY1 = (int) (_height*80-10);


                        String arrivalplace = printInfoModle.arrivalplace;
                        String line1 = "物流区：" + printInfoModle.logisticareaname;
                        String line2 = "发货区：" + printInfoModle.deliveryareaname;
                        String line3 = "件数：" + printInfoModle.xiangHao + "/" + allNums;
                        String docno = printInfoModle.docno;
                        String custmomer1;
                        if (!StringUtil.isEmpty(printInfoModle.customername)) {
                            custmomer1 = printInfoModle.customername;
                        } else {
                            custmomer1 = "";
                        }
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            top = printInfoModle.keName;
                        } else {
                            top = custmomer1;
                        }

                        tsc.addBox(0, 10, _bottomX1, _bottomY1, 4);
                        tsc.addText(24, 34, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, top);
                        tsc.addText(24, _bottomY1-144-96, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, line2);
                        tsc.addText(24,_bottomY1-96-64,FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, arrivalplace);
                        tsc.addText(24,_bottomY1-48-32,FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, line1);
                        tsc.addText(_bottomX1-40*4,_bottomY1-48-32,FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, line3);
                        tsc.addQRCode(_bottomX1-120 - 10,130, EEC.LEVEL_L, 4, ROTATION.ROTATION_0, docno);

                        // The label is sent without an addPrint command. Printing is triggered
                        // separately by printlabel(1, 1).
                        byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(datas);
                        printerUtils.printlabel(1, 1);
                    }
                    // The port is only closed on the branch where it was opened.
                    printerUtils.closeport();
                }
            }
        });
        thread.start();

    }

    /**
     * 蓝牙发送标签打印
     * @param isFirst 是否是第一张
     */
    public void sendLabel_7_5_1_X2(int allNums, int printId, GpService mGpService, final PrintInfoModle printInfoModle, final int _width,
                                   final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // 设置标签尺寸，按照实际尺寸设置
        tsc.addSize((int) (_width * 10), (int) (_height * 10));
        // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(1);
        // 设置打印方向
        tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(RESPONSE_MODE.ON);
        // 设置原点坐标
        tsc.addReference(10, 0);
        // 撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        if (isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        // 清除打印缓冲区
        tsc.addCls();

        // The X2 layout uses fixed row positions. Only the frame scales with _width and _height.
        // With _height 5, the frame bottom is 390 and the last row is at 344.
        String top = printInfoModle.chainname;
        int _bottomX1 = (int) (_width*80-10);
        int _bottomY1 = (int) (_height*80-10);


        // The chain name is always printed at the top and is not replaced by the receiver.
        String custmomer1 = printInfoModle.chainname;
        String line1 = "地址：" + AppContext.getInstance().getUserBean().chainaddress;
        String line2 = "电话：" + AppContext.getInstance().getUserBean().chaintel;
        String line3 = "件数：" + "第" + printInfoModle.xiangHao + "箱" + "/共" + allNums + "箱";
        String line4 = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            line4 = "收货单位：" + printInfoModle.customername;
        } else {
            line4 = "";
        }
        // The receiver line takes keName when it is present, else customername, each with the
        // "收货单位：" prefix. If both are empty, it stays empty.
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            top = "收货单位：" + printInfoModle.keName;
        } else {
            top = line4;
        }
        String line4_2 = "";
        // When rentid equals "90107", a logistics company line replaces the address row, and line2
        // shows the customer phone beside the company phone.
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "90107")) {
            line4_2 = "物流公司：" + printInfoModle.wuLiuName;
            line2 = "客户电话：" + printInfoModle.tel + "    " + "公司电话：" + AppContext.getInstance().getUserBean().chaintel;
        }
        // 收货单位超长时拆成两行
        String top1 = "";
        // Only the first two pieces are used. Any further pieces are dropped, and a null result
        // leaves top whole with top1 empty.
        ArrayList<String> charLengthTwo = getCharLengthTwo(top, 22);
        if (charLengthTwo!=null) {
            for (int i = 0; i < charLengthTwo.size(); i++) {
                String s = charLengthTwo.get(i);
                if (i == 0) {
                    top = s;
                } else if (i == 1) {
                    top1 = s;
                }
            }
        }


        tsc.addBox(0, 10, _bottomX1, _bottomY1, 4);
        // When rentid equals "91269", the chain name moves from x 8 to x 48. Every other row stays
        // at x 8.
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91269")) {
            tsc.addText(48, 34, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, custmomer1);
        } else {
            tsc.addText(8, 34, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, custmomer1);
        }
        tsc.addText(8, 120, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, top);
        tsc.addText(8, 176, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, top1);
        // The count reads like "件数：第3箱/共10箱" for xiangHao 3 and allNums 10.
        tsc.addText(8,240,FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, line3);
        // The row at 304 shows either the logistics line or the address. The row at 344 always
        // shows line2.
        if (!StringUtil.isEmpty(line4_2)) {
            tsc.addText(8, 304, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, line4_2);
            tsc.addText(8, 344, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, line2);
        } else {
            tsc.addText(8, 304, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, line1);
            tsc.addText(8, 344, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, line2);
        }



        // 打印标签
        tsc.addPrint(1, 1);
        // 打印标签后 开钱箱
        tsc.addCashdrwer(FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // When no connection exists at that index, the built commands are dropped without notice.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] != null){
            // 发送数据
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
        }

    }


    /**
     * 网络打印
     * @param isFirst 是否是第一张
     */
    public void sendLabel_7_5_1_X2(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width,
                                   final int _height, final int y, boolean isFirst) {
        // As in the 7_5_1 network method, the thread reads isFirst when it runs and clears it
        // after adding home.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Integer.valueOf below throws on a port that is not a number, so this check must
                // run before it.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean openport = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openport) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    // 设置标签尺寸，按照实际尺寸设置
                    tsc.addSize((int) (_width * 10), (int) (_height * 10));
                    // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addGap(1);
                    // 设置打印方向
                    tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);
                    // 设置原点坐标
                    tsc.addReference(10, 0);
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    final int size = infoModleTemps.size();
                    // Every model in the list becomes one label, and each label's count uses the
                    // same allNums.
                    for (int i = 0; i < size; i++) {
                        // 清除打印缓冲区
                        tsc.addCls();
                        final PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String top = printInfoModle.chainname;
                        int _bottomX1 = (int) (_width*80-10);
                        int _bottomY1 = (int) (_height*80-10);

                        String custmomer1 = printInfoModle.chainname;
                        String line1 = "地址：" + AppContext.getInstance().getUserBean().chainaddress;
                        String line2 = "电话：" + AppContext.getInstance().getUserBean().chaintel;
                        String line3 = "件数：" + "第" + printInfoModle.xiangHao + "箱" + "/共" + allNums + "箱";
                        String line4 = "";
                        if (!StringUtil.isEmpty(printInfoModle.customername)) {
                            line4 = "收货单位：" + printInfoModle.customername;
                        } else {
                            line4 = "";
                        }
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            top = "收货单位：" + printInfoModle.keName;
                        } else {
                            top = line4;
                        }
                        String line4_2 = "";
                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "90107")) {
                            line4_2 = "物流公司：" + printInfoModle.wuLiuName;
                            line2 = "客户电话：" + printInfoModle.tel + "    " + "公司电话：" + AppContext.getInstance().getUserBean().chaintel;
                        }
                        // 收货单位超长时拆成两行
                        String top1 = "";
                        // The long receiver line is split here per label, with the same limit of
                        // 22 as the Bluetooth path.
                        ArrayList<String> charLengthTwo = getCharLengthTwo(top, 22);
                        if (charLengthTwo!=null) {
                            for (int j = 0; j < charLengthTwo.size(); j++) {
                                String s = charLengthTwo.get(j);
                                if (j == 0) {
                                    top = s;
                                } else if (j == 1) {
                                    top1 = s;
                                }
                            }
                        }


                        tsc.addBox(0, 10, _bottomX1, _bottomY1, 4);
                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91269")) {
                            tsc.addText(48, 34, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, custmomer1);
                        } else {
                            tsc.addText(8, 34, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, custmomer1);
                        }
                        tsc.addText(8, 120, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, top);
                        tsc.addText(8, 176, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, top1);
                        tsc.addText(8,240,FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, line3);
                        if (!StringUtil.isEmpty(line4_2)) {
                            tsc.addText(8, 304, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, line4_2);
                            tsc.addText(8, 344, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, line2);
                        } else {
                            tsc.addText(8, 304, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, line1);
                            tsc.addText(8, 344, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, line2);
                        }


                        // This sends the accumulated commands for the label, then printlabel(1, 1)
                        // prints it.
                        byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(datas);
                        printerUtils.printlabel(1, 1);
                    }
                    printerUtils.closeport();
                }
            }
        });
        thread.start();

    }

}
