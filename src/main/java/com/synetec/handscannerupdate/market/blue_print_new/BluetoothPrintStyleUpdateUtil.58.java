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
import com.tools.command.LabelCommand.BARCODETYPE;
import com.tools.command.LabelCommand.DIRECTION;
import com.tools.command.LabelCommand.FONTMUL;
import com.tools.command.LabelCommand.FONTTYPE;
import com.tools.command.LabelCommand.MIRROR;
import com.tools.command.LabelCommand.READABEL;
import com.tools.command.LabelCommand.RESPONSE_MODE;
import com.tools.command.LabelCommand.ROTATION;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Builds TSPL-style label commands with LabelCommand and sends them either over a network port
 * through WifiPrinterUtil or to a DeviceConnFactoryManager slot. Each label's layout is fixed in
 * dot coordinates inside the method that prints it.
 */
public class BluetoothPrintStyleUpdateUtil {

    private Context mContext;
    boolean isFirst;   //是否是第一次打印


    /**
     * new Handler() binds to the Looper of the thread that constructs this object, so construct it
     * on a thread that has a Looper. Posted toasts then run there instead of on the print thread.
     */
    private Handler handler = new Handler();

    //网口标签打印
    public void sendLabel_10_6_1_HD(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int width,
                                    final int height, final int y, boolean isFirst) {
        this.isFirst = isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Socket work runs on its own thread, so the method returns before anything prints.
        // Failures show up only as toasts.
        Thread t = new Thread(new Runnable() {
            public void run() {
                // The port is parsed with Integer.valueOf just below, so a port that fails this
                // check ends the thread before any connection attempt.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean isSucess = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!isSucess) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }
                //明确标签的大小
                LabelCommand tsc = new LabelCommand();
                tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置 高度10mm*10
                tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);// 设置打印方向
                // The vertical origin is always 0 whatever y is; only the horizontal origin of 10
                // takes effect.
                tsc.addReference(1 * 10, y * 0);// 设置原点坐标
                // Home is sent at most once per call, and only when the caller passed true. The
                // field is overwritten at the start of every call, so the flag does not carry over
                // from one call to the next.
                if (BluetoothPrintStyleUpdateUtil.this.isFirst) {//判断是否是第一次打印
                    tsc.addHome();
                    BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                }
                // One LabelCommand serves every label in the list. With an empty list the port is
                // opened and closed with nothing sent.
                for (int i = 0; i < infoModleTemps.size(); i++) {
                    // Clearing at the start of each iteration makes every label draw on an empty
                    // buffer.
                    tsc.addCls();// 清除打印缓冲区
                    PrintInfoModle printInfoModle = infoModleTemps.get(i);
                    printInfoModle.time = MyTimeUtils.getTime1();
                    String head = printInfoModle.chainname;
                    // For example, width 10 and height 10 give x = 800 and heigth = 790, so the
                    // box's right edge is at 790.
                    int x = width * 8 * 10;
                    int heigth = height * 8 * 10 - 10;

                    String wuLiuName = "物流公司：" + printInfoModle.wuLiuName;
                    String xiangHao = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
                    String docno = printInfoModle.docno;
                    String customerName = (!StringUtil.isEmpty(printInfoModle.customername) ? "客户：" + printInfoModle.customername : "");
                    // keName takes precedence over customername. If both are empty, the customer
                    // line prints as an empty string.
                    customerName = (!StringUtil.isEmpty(printInfoModle.keName) ? "客户：" + printInfoModle.keName : customerName);
                    int heightY = 26;
                    tsc.addBox(0, 10, x - 10, heigth, 4);
                    tsc.addText(16, heightY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, customerName);
                    heightY += 64;
                    tsc.addText(16, heightY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, wuLiuName);
                    heightY += 64;
                    tsc.addText(16, heightY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, xiangHao);
                    heightY += 64;

                    tsc.addText(16, heightY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, "示例商店");
                    heightY += 64;
                    tsc.addText(16, heightY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, "示例路1号");
                    heightY += 80;
                    // Rows advance 64 dots per double-height line, so the barcode starts at y = 26
                    // + 4 * 64 + 80 = 362 and ends at 422. A height of 6 gives heigth = 470, which
                    // still encloses it.
                    tsc.add1DBarcode(16, heightY, BARCODETYPE.CODE128, 60, READABEL.DISABLE, ROTATION.ROTATION_0, 2, 120, docno); // 绘制一维条码

                    Vector<Byte> datas = tsc.getCommand();
                    byte[] bytes = GpUtils.ByteTo_byte(datas);


                    printerUtils.sendcommand(bytes);

                    // The print is triggered here through printlabel, not through addPrint inside
                    // the command bytes.
                    printerUtils.printlabel(1, 1);//打印标签
                }
                printerUtils.closeport();
            }
        });
        t.start();
    }


    //标签打印
    public void sendLabel_10_10_1_KMRC(int allNums, int printType, GpService mGpService,
                                       PrintInfoModle printInfoModle, final int width, final int height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        // This overwrites time on the caller's model object.
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width * 10, height * 10);
        tsc.addGap(1);
        tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(RESPONSE_MODE.ON);//设置开启或关闭状态返回包功能
        tsc.addReference(1 * 10, y * 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        // Checks the parameter, not the field. The field is cleared only so that it reads false
        // after this call.
        if (isFirst) {//判断是否是第一次打印
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        String head = printInfoModle.chainname;
        // For example, width 10 gives w = 790 and height 10 gives h = 790.
        int w = width * 8 * 10 - 10;
        int h = height * 8 * 10 - 10;
        String receivemobile = printInfoModle.receivemobile;
        String behalfamt = "代收:" + printInfoModle.behalfamt;
        String wuLiuName = "物流公司:" + printInfoModle.wuLiuName;
        String remark = "备注:" + printInfoModle.remark;
        String xiangHao = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
        String timeYMD = "发货日期:" + MyTimeUtils.getTime1SS();
        String recName = "";
        recName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
        recName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : recName;
        tsc.addBox(0, 10, w, h, 4);
        int heightY = 20;
        tsc.addText(16, heightY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1, FONTMUL.MUL_2,
                "收货单位:");
        tsc.addText(16 + 128, heightY - 10, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_2, FONTMUL.MUL_2,
                recName);
        heightY += 64;

        tsc.addText(16, heightY - 10, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "收货电话:");
        tsc.addText(16 + 104, heightY - 10, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2,
                receivemobile);
        heightY += 46;

        int leftW = 16;
        // The barcode row sits at y = 20 + 64 + 46 = 130, and the box count shares that row at x =
        // 352.
        tsc.add1DBarcode(leftW, heightY, BARCODETYPE.CODE128, 48, READABEL.DISABLE, ROTATION.ROTATION_0, 2, 4, printInfoModle.docno); // 绘制一维条码
        leftW = leftW + 336;
        tsc.addText(leftW, heightY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_2, FONTMUL.MUL_2,
                xiangHao);

        // From here on, rows use absolute y values (186, then 464) rather than following heightY.
        // Moving the upper rows therefore does not move these separators.
        int leftH = 186;
        tsc.addBar(0, leftH, w, 4);
        leftW = 16;
        leftH += 24;
        tsc.addText((leftW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_2, FONTMUL.MUL_2,
                wuLiuName);
        leftH += 64;
        tsc.addText((leftW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_2, FONTMUL.MUL_1,
                timeYMD);
        leftH += 40;
        tsc.addText((leftW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_2, FONTMUL.MUL_1,
                "温馨提示:收到货请认真检查!");
        leftH += 40;

        tsc.addText((leftW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_2, FONTMUL.MUL_1,
                remark);
        leftH += 40;

        tsc.addText((leftW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_2, FONTMUL.MUL_2,
                behalfamt);


        leftH = 464;

        // Centering assumes the text is 480 dots wide. With w = 790 this gives x = 155; any w
        // below 480 gives a negative x.
        int wW = (w - 480) / 2;// 水平居中
        tsc.addBar(0, leftH, w, 4);
        leftH += 16;
        tsc.addText((wW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_2, FONTMUL.MUL_1,
                "示例商行");

        leftH += 40;
        // Same centering with an assumed width of 680. With w = 790 this gives x = 55.
        wW = (w - 680) / 2;
        tsc.addText((wW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_2, FONTMUL.MUL_1,
                "专营:奇瑞 捷途 观致 凯翼 开瑞 呈途");


        leftH += 40 * 1;
        tsc.addText((leftW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1, FONTMUL.MUL_2,
                "0000-00000000 00000000 00000000");
        // The footer rows land at 480, 520, 560, 632 and 704. The last line is double height, so
        // the layout needs about h = 790, i.e. height 10.
        leftH += 72;
        tsc.addText((leftW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_1, FONTMUL.MUL_2,
                "10000000000 10000000001 10000000002");
        leftH += 72;


        tsc.addText((leftW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                FONTMUL.MUL_2, FONTMUL.MUL_2,
                "地址:示例路2号");

        // Unlike the network variants, the print command is part of the byte stream itself.
        tsc.addPrint(1, 1);//添加打印
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);//钱箱口代码

        Vector<Byte> datas = tsc.getCommand();
        // If no connection is stored at PrintDeviceUpdateActivity.id, the built command is dropped
        // silently.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }


    //网口标签打印
    public void sendLabel_10_10_1_KMCR(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int width,
                                       final int height, final int y, boolean isFirst) {
        this.isFirst = isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        Thread t = new Thread(new Runnable() {
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean isSucess = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!isSucess) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }

                //明确标签的大小
                LabelCommand tsc = new LabelCommand();
                tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置 高度10mm*10
                tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);// 设置打印方向
                tsc.addReference(1 * 10, y * 0);// 设置原点坐标
                // Reads the field inside the thread, so the value seen is whatever the field holds
                // when the thread runs.
                if (BluetoothPrintStyleUpdateUtil.this.isFirst) {//判断是否是第一次打印
                    tsc.addHome();
                    BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                }
                // Same per-label loop as the other network method. Every label reuses one
                // LabelCommand and is cleared first.
                for (int i = 0; i < infoModleTemps.size(); i++) {
                    tsc.addCls();// 清除打印缓冲区
                    PrintInfoModle printInfoModle = infoModleTemps.get(i);
                    printInfoModle.time = MyTimeUtils.getTime1();
                    String head = printInfoModle.chainname;
                    int x = width * 8 * 10;
                    int heigth = height * 8 * 10 - 10;


                    String receivemobile = printInfoModle.receivemobile;
                    String behalfamt = "代收:" + printInfoModle.behalfamt;
                    String wuLiuName = "物流公司:" + printInfoModle.wuLiuName;
                    String remark = "备注:" + printInfoModle.remark;
                    String xiangHao = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
                    String memo = "发货日期:" + MyTimeUtils.getTime1SS();
                    String recName = "";
                    recName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
                    recName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : recName;
                    // x - 10 here equals w in the Bluetooth layout, so the box, bars and centering
                    // match that label exactly.
                    tsc.addBox(0, 10, x - 10, heigth, 4);
                    int heightY = 20;

                    tsc.addText(16, heightY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                            FONTMUL.MUL_1, FONTMUL.MUL_2,
                            "收货单位:");
                    tsc.addText(16 + 128, heightY - 10, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                            FONTMUL.MUL_2, FONTMUL.MUL_2,
                            recName);
                    heightY += 64;
                    tsc.addText(16, heightY - 10, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "收货电话:");
                    tsc.addText(16 + 104, heightY - 10, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2,
                            receivemobile);
                    heightY += 46;

                    int leftW = 16;
                    tsc.add1DBarcode(leftW, heightY, BARCODETYPE.CODE128, 48, READABEL.DISABLE, ROTATION.ROTATION_0, 2, 4, printInfoModle.docno); // 绘制一维条码

                    leftW = leftW + 336;
                    tsc.addText(leftW, heightY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                            FONTMUL.MUL_2, FONTMUL.MUL_2,
                            xiangHao);

                    // Fixed y values, same as the Bluetooth layout: the separator is at 186 and
                    // the footer separator at 464.
                    int leftH = 186;
                    tsc.addBar(0, leftH, x - 10, 4);
                    leftW = 16;
                    leftH += 24;
                    tsc.addText((leftW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                            FONTMUL.MUL_2, FONTMUL.MUL_2,
                            wuLiuName);
                    leftH += 64;
                    tsc.addText((leftW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                            FONTMUL.MUL_2, FONTMUL.MUL_1,
                            memo);
                    leftH += 40;
                    tsc.addText((leftW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                            FONTMUL.MUL_2, FONTMUL.MUL_1,
                            "温馨提示:收到货请认真检查!");
                    leftH += 40;

                    tsc.addText((leftW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                            FONTMUL.MUL_2, FONTMUL.MUL_1,
                            remark);
                    leftH += 40;
                    tsc.addText((leftW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                            FONTMUL.MUL_2, FONTMUL.MUL_2,
                            behalfamt);

                    leftH = 464;

                    // With width 10, x - 10 = 790, so this text starts at x = 155.
                    int wW = (x - 10 - 480) / 2;// 水平居中
                    tsc.addBar(0, leftH, x - 10, 4);
                    leftH += 16;
                    tsc.addText((wW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                            FONTMUL.MUL_2, FONTMUL.MUL_1,
                            "示例商行");

                    leftH += 40 * 1;
                    wW = (x - 10 - 680) / 2;
                    tsc.addText((wW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                            FONTMUL.MUL_2, FONTMUL.MUL_1,
                            "专营:奇瑞 捷途 观致 凯翼 开瑞 呈途");

                    leftH += 40;
                    tsc.addText((leftW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                            FONTMUL.MUL_1, FONTMUL.MUL_2,
                            "0000-00000000 00000000 00000000");
                    leftH += 72;
                    tsc.addText((leftW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                            FONTMUL.MUL_1, FONTMUL.MUL_2,
                            "10000000000 10000000001 10000000002");
                    leftH += 72;
                    tsc.addText((leftW), leftH, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
                            FONTMUL.MUL_2, FONTMUL.MUL_2,
                            "地址:示例路2号");

                    // Unlike the Bluetooth variant, this stream has no status query, tear mode,
                    // addPrint or cash-drawer command. Printing is triggered by printlabel below.
                    byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                    printerUtils.sendcommand(bytes);

                    printerUtils.printlabel(1, 1);//打印标签
                }
                // The port is closed only after the loop finishes normally.
                printerUtils.closeport();
            }
        });
        t.start();
    }


}
