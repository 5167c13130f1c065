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

public class BluetoothPrintStyleUpdate2Util {
    private Context mContext;
    boolean isFirst;
    /**
     * Created with the no-argument constructor, this Handler posts to the Looper of the thread
     * that builds this object, so the object should be built on a thread with a Looper for the
     * posted toasts to appear.
     */
    private Handler handler = new Handler();

    public void sendLabel_10_8_WK(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int width, int height, int num, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        Vector<Byte> datas = null;    // 保存打印数据
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width * 10, height * 10);    // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1);    // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

        // Home is sent only for the first label; the field is cleared here so a later call that
        // reads the field skips it.
        if (isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        // 绘制简体中文
        String chianName = printInfoModle.chainname;
        // Drawing limits in dots, 10 short of the full size. For width 10 and height 8: x = 790, y
        // = 630.
        int x = (int) (width * 80 * 1 - 10), y = (int) (height * 80 * 1 - 10);
        // Always 0, so the outer box starts at y = 10.
        int margin = (1 - 1) * 80;
        tsc.addBox(0, 10 + margin, x, y, 4);
        tsc.addBar(0, 96, x, 4);
        tsc.addBar(0, 96 + 72, x, 4);
        tsc.addBar(0, 96 + 72 + 72, x, 4);
        tsc.addBar(0, 96 + 72 + 72 + 72, x, 4);
        tsc.addBar(0, 96 + 72 + 72 + 72 + 72, x, 4);
        tsc.addBar(0, 96 + 72 + 72 + 72 + 72 + 72, x, 4);
        // These two rows stop at x - 160, which leaves a column on the right for the QR code. With
        // x = 790 they end at 630.
        tsc.addBar(0, 512, x - 160, 4);
        tsc.addBar(0, 512 + 56, x - 160, 4);
        // Divider between the caption column and the value column, spanning the first three rows
        // (y 96 to 312).
        tsc.addBar(120, 96, 4, 216);
        // Left edge of the QR column, from y 456 down to 624, just inside y = 630 for height 8.
        tsc.addBar(x - 160, 96 + 72 + 72 + 72 + 72 + 72, 4, 168);


        String srcName = "示例商行";
        String printName = srcName;
        int max = getChinaLength(srcName);
        // Centers the title: half of (x minus an estimated width of 9 * 8 dots per unit at triple
        // size). If the estimate exceeds x, left is negative.
        int left = (x - 9 * max * 8) / 2;
        tsc.addText(left, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
                printName);

        left = 8;
        //单位名
        srcName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName
                : (!StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "");
        printName = "收货单位:";
        // Every text row starts 18 dots below the bar above it (96 + 18 = 114, 168 + 18 = 186,
        // ...). Keep the two in step when moving a bar.
        tsc.addText(left, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);
        left = 128;
        printName = srcName;
        tsc.addText(left, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                printName);
        //物流单位
        srcName = printInfoModle.wuLiuName;
        printName = "物流单位:";
        left = 8;
        tsc.addText(left, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);
        left = 128;
        printName = srcName;
        tsc.addText(left, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                printName);

        //代收
        srcName = printInfoModle.behalfamt;
        printName = "代收:";
        left = 32;
        tsc.addText(left, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);
        left = 128;
        printName = srcName;
        tsc.addText(left, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                printName);


        //备注
        srcName = printInfoModle.docRemarks;
        printName = "备注:";
        printName = printName + srcName;
        left = 8;
        tsc.addText(left, 330, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);


        //件数
        srcName = printInfoModle.xiangHao;
        // allNums is the total box count; xiangHao is this box's number, shown as given.
        printName = "第 " + srcName + " 箱/共" + allNums + "箱";
        left = 8;
        tsc.addText(left, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);

        //单号

        srcName = printInfoModle.docno;
        printName = srcName;
        left = 8;
        tsc.addText(left, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);

        //售后电话

        srcName = "售后电话:000-00000000";
        printName = srcName;
        left = 8;
        tsc.addText(left, 522, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);

        srcName = MyTimeUtils.getTime1() + " " + (AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().username : "");
        printName = srcName;
        left = 8;
        tsc.addText(left, 578, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);

        // The QR code carries the company id, the package id and the document number as query
        // parameters.
        String endCode = "https://qr.label.example?a=xb&xid=" +
                AppContext.getInstance().getUserBean().xpartscompanyid +
                "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno;
        // Puts the QR code's left edge at x - 136, inside the right column that starts at x - 160.
        // With x = 790 that is 654.
        tsc.addQRCode(x - 120 - 16, 480, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, endCode);

        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        datas = tsc.getCommand();
        // The connection slot is picked by the index held in PrintDeviceUpdateActivity.id. If that
        // slot is empty, the commands built above are dropped and nothing is sent.
        int id = PrintDeviceUpdateActivity.id;
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(datas);
    }

    /**
     * @param printerBean     打印机bean
     * @param infoModleTemps  打印信息bean
     * @param width           标签宽度
     * @param height          标签高度
     */
    public void sendLabel_10_8_WK(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int width, final int height, int num, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // The network send runs off the calling thread, so this call returns before anything is
        // printed, and a later call can start a second connection while this one is still open.
        new Thread(new Runnable() {
            //从这里进行发送要打印的信息
            @Override
            public void run() {
                // Validating the port first means Integer.valueOf below does not throw on a
                // non-numeric port.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                // On failure the toast is posted through the handler, because this code runs on
                // the worker thread.
                boolean isOpen = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!isOpen) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }
                byte[] datas = null;    // 保存打印数据
                LabelCommand tsc = new LabelCommand();
                tsc.addSize(width * 10, height * 10);    // 设置标签尺寸，按照实际尺寸设置
                tsc.addGap(1);    // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                tsc.addReference(10, 0);
                // Home is sent once, before the loop, so only the first label of the batch is
                // aligned; clearing the field means a later call on this object skips it unless
                // isFirst is passed as true again.
                if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                    tsc.addHome();
                    BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                }
                // One LabelCommand is reused for every item. Cls at the top of each pass clears
                // the print buffer before the next label is drawn.
                for (int i = 0; i < infoModleTemps.size(); i++) {
                    tsc.addCls();// 清除打印缓冲区
                    PrintInfoModle printInfoModle = infoModleTemps.get(i);
                    // Stamps the caller's object with the print time, so the items in the list are
                    // changed.
                    printInfoModle.time = MyTimeUtils.getTime1();
                    // 绘制简体中文
                    String chianName = printInfoModle.chainname;
                    int x = (int) (width * 80 * 1 - 10), y = (int) (height * 80 * 1 - 10);
                    int margin = (1 - 1) * 80;
                    tsc.addBox(0, 10 + margin, x, y, 4);
                    tsc.addBar(0, 96, x, 4);
                    tsc.addBar(0, 96 + 72, x, 4);
                    tsc.addBar(0, 96 + 72 + 72, x, 4);
                    tsc.addBar(0, 96 + 72 + 72 + 72, x, 4);
                    tsc.addBar(0, 96 + 72 + 72 + 72 + 72, x, 4);
                    tsc.addBar(0, 96 + 72 + 72 + 72 + 72 + 72, x, 4);
                    tsc.addBar(0, 512, x - 160, 4);
                    tsc.addBar(0, 512 + 56, x - 160, 4);
                    tsc.addBar(120, 96, 4, 216);
                    tsc.addBar(x - 160, 96 + 72 + 72 + 72 + 72 + 72, 4, 168);


                    String srcName = "示例商行";
                    String printName = srcName;
                    int max = getChinaLength(srcName);
                    int left = (x - 9 * max * 8) / 2;
                    tsc.addText(left, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
                            printName);

                    left = 8;
                    //单位名
                    srcName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
                    srcName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : srcName;
                    printName = "收货单位:";
                    tsc.addText(left, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            printName);
                    left = 128;
                    printName = srcName;
                    tsc.addText(left, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            printName);
                    //物流单位
                    srcName = printInfoModle.wuLiuName;
                    printName = "物流单位:";
                    left = 8;
                    tsc.addText(left, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            printName);
                    left = 128;
                    printName = srcName;
                    tsc.addText(left, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            printName);

                    //代收
                    srcName = printInfoModle.behalfamt;
                    printName = "代收:";
                    left = 32;
                    tsc.addText(left, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            printName);
                    left = 128;
                    printName = srcName;
                    tsc.addText(left, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            printName);


                    //备注
                    srcName = printInfoModle.docRemarks;
                    printName = "备注:";
                    printName = printName + srcName;

                    left = 8;
                    tsc.addText(left, 330, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            printName);


                    //件数
                    srcName = printInfoModle.xiangHao;
                    printName = "第 " + srcName + " 箱/共" + allNums + "箱";
                    left = 8;
                    tsc.addText(left, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            printName);

                    //单号

                    srcName = printInfoModle.docno;
                    printName = srcName;
                    left = 8;
                    tsc.addText(left, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            printName);

                    //售后电话

                    srcName = "售后电话:000-00000000";
                    printName = srcName;
                    left = 8;
                    tsc.addText(left, 522, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            printName);

                    srcName = MyTimeUtils.getTime1() + " " + (AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().username : "");
                    printName = srcName;
                    left = 8;
                    tsc.addText(left, 578, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            printName);

                    //绘制二维码
                    String endCode = "https://qr.label.example?a=xb&xid=" +
                            AppContext.getInstance().getUserBean().xpartscompanyid +
                            "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno;
                    tsc.addQRCode(x - 120 - 16, 480, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, endCode);

                    // Each label is sent and printed on its own. printlabel takes the place of the
                    // addPrint command that the Bluetooth versions use.
                    datas = GpUtils.ByteTo_byte(tsc.getCommand());
                    ///打印命令内容
                    printerUtils.sendcommand(datas);
                    //打印命令完成
                    printerUtils.printlabel(1, 1);
                }
                //关闭连接
                printerUtils.closeport();
            }
        }).start();

    }

    /**
     * 10 x 6 variant. It has no title row or after-sales phone row, so every row sits higher than
     * in the 10 x 8 layout.
     */
    public void sendLabel_10_6_WK(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int width, int height, int num, boolean isFirst) {
        this.isFirst = isFirst;

        printInfoModle.time = MyTimeUtils.getTime1();
        Vector<Byte> datas = null;    // 保存打印数据
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width * 10, height * 10);    // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1);    // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

        if (isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        // 绘制简体中文
        String chianName = printInfoModle.chainname;
        int x = (int) (width * 80 * 1 - 10), y = (int) (height * 80 * 1 - 10);
        int margin = (1 - 1) * 80;
        tsc.addBox(0, 10 + margin, x, y, 4);
        // Row bars at 74, 138, 202 and 266 span the full width. The bars at 330 and 394 stop at x
        // - 160 to leave room for the QR code.
        tsc.addBar(0, 74, x, 4);
        tsc.addBar(0, 74 + 64, x, 4);
        tsc.addBar(0, 74 + 64 + 64, x, 4);
        tsc.addBar(0, 74 + 64 + 64 + 64, x, 4);
        tsc.addBar(0, 74 + 64 + 64 + 64 + 64, x - 160, 4);
        tsc.addBar(0, 74 + 64 + 64 + 64 + 64 + 64, x - 160, 4);
        // Caption divider spanning the first three rows, from y 10 to 202.
        tsc.addBar(120, 10, 4, 192);
        // Left edge of the QR column, from y 256 to 456. For height 6, y = 470.
        tsc.addBar(x - 160, 256, 4, 200);

        int left = 8;
        // This line and the value line below keep the same preference order: keName, then
        // customername, then empty.
        String srcName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
        String printName = "收货单位:";
        tsc.addText(left, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);
        left = 128;
        srcName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : srcName;
        printName = srcName;
        tsc.addText(left, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                printName);

        //物流单位
        srcName = printInfoModle.wuLiuName;
        printName = "物流单位:";
        left = 8;
        // Text rows here start 8 dots below their bar (74 + 8 = 82, 138 + 8 = 146).
        tsc.addText(left, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);
        left = 128;
        printName = srcName;
        tsc.addText(left, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                printName);

        //代收
        srcName = printInfoModle.behalfamt;
        printName = "代收:";
        left = 32;
        tsc.addText(left, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);
        left = 128;
        printName = srcName;
        tsc.addText(left, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                printName);

        //备注
        srcName = printInfoModle.docRemarks;
        printName = "备注:";
        printName = printName + srcName;

        left = 8;
        tsc.addText(left, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);

        //件数
        srcName = printInfoModle.xiangHao;
        printName = "第 " + srcName + " 箱/共" + allNums + "箱";
        left = 8;
        tsc.addText(left, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);

        //单号

        srcName = printInfoModle.docno;
        printName = srcName;
        left = 8;
        tsc.addText(left, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);


        srcName = MyTimeUtils.getTime1() + " " + (AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().username : "");
        printName = srcName;
        left = 8;
        tsc.addText(left, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);
        //绘制二维码
        String endCode = "https://qr.label.example?a=xb&xid=" +
                AppContext.getInstance().getUserBean().xpartscompanyid +
                "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno;
        // The QR code starts at y 296, inside the right column that opens at y 256.
        tsc.addQRCode(x - 120 - 16, 296, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, endCode);


        // Unlike the Wi-Fi path, these versions send the print command and the tear and status
        // settings inside the same command block.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        datas = tsc.getCommand();
        int id = PrintDeviceUpdateActivity.id;
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(datas);
    }
}
