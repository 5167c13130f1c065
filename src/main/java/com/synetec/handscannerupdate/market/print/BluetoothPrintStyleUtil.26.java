package com.synetec.handscannerupdate.market.print;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Base64;
import android.widget.Toast;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

import java.util.Vector;

/**
 * 蓝牙打印样式
 */
public class BluetoothPrintStyleUtil {
    /**
     * The handler is bound to the looper of the thread that creates this object, so runnables
     * posted from the worker threads below run on that thread. isFirst is shared by all three
     * methods.
     */
    private Context mContext;
    boolean isFirst;
    private Handler handler = new Handler();

    // 通过 GpService 发送 8×6 标签
    public void sendLabel_8_6_MW(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int width, int height, int labelGapHeight, boolean isfirst) {
        // Builds one 8×6 label and passes it to the printer service synchronously. width and
        // height set both the label size (×10) and the dot coordinates (×80). With width 8 and
        // height 6, the size is 80×60 and the outer box spans x 0–630, y 10–470.
        isFirst = isfirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1);   // 设置标签间隙
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10, 0);// 设置原点坐标

        // addHome goes only into a label the caller flags as first. The flag is then cleared, so
        // later labels that read the field skip it.
        if (isFirst) {
            tsc.addHome(); // 设置原点
            isFirst = false;
        }
        // Clearing must come after the setup commands and before every drawing command, so nothing
        // from an earlier label stays in the buffer.
        tsc.addCls();// 清除打印缓冲区

        String chainname = printInfoModle.chainname;

        tsc.addBox(0, 0 + 10, width * 80 - 10, height * 80 - 10, 1);
        tsc.addText(72, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                "示例分拨站");

        // Horizontal dividers sit at y 106, 202, 274 and 370. Each text line is placed a fixed
        // offset below its divider.
        tsc.addBar(0, 106, width * 80 - 10, 3);
        tsc.addText(24, 106 + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                !StringUtil.isEmpty(printInfoModle.keName) ? "收货单位：" + printInfoModle.keName : !StringUtil.isEmpty(printInfoModle.customername) ? "收货单位：" + printInfoModle.customername : "");
        tsc.addText(width * 80 - 10 - 120, 106 + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "共 " + allNums + " 件");
        // This vertical divider sits 136 dots left of the right edge and is 96 dots tall. It
        // closes off the piece-count cell, whose text starts 16 dots to its right (width 8:
        // divider at 494, text at 510).
        tsc.addBar(width * 80 - 10 - 136, 106, 3, 96);

        tsc.addBar(0, 106 + 96, width * 80 - 10, 3);
        tsc.addText(24, 106 + 104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                String.format("备注：%s", printInfoModle.docRemarks));

        tsc.addBar(0, 106 + 96 + 72, width * 80 - 10, 3);
        tsc.addText(24, 106 + 96 + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                String.format("物流：%s", printInfoModle.wuLiuName));

        tsc.addBar(0, 106 + 96 + 72 + 96, width * 80 - 10, 3);
        tsc.addText(24, 106 + 96 + 72 + 96 + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "公司地址：示例市示例路3号");

        // One set, one copy. Printing is triggered inside this command stream, unlike the WiFi
        // variants, which trigger it with a separate call.
        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据
        // The service call takes the command bytes as a Base64 string, not as raw bytes.
        String labelCpcl = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        try {
            int rel = mGpService.sendLabelCommand(printId, labelCpcl);
            // The returned int is used as an ordinal of ERROR_CODE, and any non-success value is
            // shown as a toast. A RemoteException is only logged, so the caller gets no failure
            // signal.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 通过 WiFi 打印机发送 8×6 标签
    public void sendLabel_8_6_MW(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int width, final int height, final int labelGapHeight, boolean isfirst) {
        // Same 8×6 layout, sent over a socket. All I/O runs on a new thread, since Android forbids
        // network access on the main thread. The method returns before anything is printed.
        isFirst = isfirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must be all digits, because Integer.valueOf below would throw on
                // anything else.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean open = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!open) {
                    // The failure toast is posted through handler so it runs on the handler's
                    // thread, not on the worker.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1);   // 设置标签间隙
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    if (isFirst) {
                        tsc.addHome(); // 设置原点坐标

                        isFirst = false;
                    }
                    tsc.addCls();// 清除打印缓冲区

                    String chainname = printInfoModle.chainname;

                    tsc.addBox(0, 0 + 10, width * 80 - 10, height * 80 - 10, 1);
                    tsc.addText(72, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            "示例分拨站");

                    tsc.addBar(0, 106, width * 80 - 10, 3);
                    tsc.addText(24, 106 + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            !StringUtil.isEmpty(printInfoModle.keName) ? "收货单位：" + printInfoModle.keName : !StringUtil.isEmpty(printInfoModle.customername) ? "收货单位：" + printInfoModle.customername : "");
                    tsc.addText(width * 80 - 10 - 120, 106 + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "共 " + allNums + " 件");
                    tsc.addBar(width * 80 - 10 - 136, 106, 3, 96);

                    tsc.addBar(0, 106 + 96, width * 80 - 10, 3);
                    tsc.addText(24, 106 + 104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            String.format("备注：%s", printInfoModle.docRemarks));

                    tsc.addBar(0, 106 + 96 + 72, width * 80 - 10, 3);
                    tsc.addText(24, 106 + 96 + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            String.format("物流：%s", printInfoModle.wuLiuName));

                    tsc.addBar(0, 106 + 96 + 72 + 96, width * 80 - 10, 3);
                    tsc.addText(24, 106 + 96 + 72 + 96 + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "公司地址：示例市示例路3号");


                    // This stream holds no print command. printlabel(1, 1) after sendcommand
                    // triggers the print. The port is closed after every label, so each call opens
                    // its own connection.
                    Vector<Byte> datas = tsc.getCommand(); // 发送数据
                    printerUtils.sendcommand(GpUtils.ByteTo_byte(datas));
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();
                }

            }
        }).start();

    }


    // 通过 WiFi 打印机发送 10×8 标签
    public void sendLabel_10_8_FM(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int width, final int height, final int labelGapHeight, boolean isfirst) {
        // 10×8 variant over WiFi. With width 10 and height 8, boxWidth is 790 and boxHeight is
        // 630. Several x positions below are offsets from boxWidth.
        isFirst = isfirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean open = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!open) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1);   // 设置标签间隙
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    if (isFirst) {
                        tsc.addHome(); // 设置原点坐标
                        isFirst = false;
                    }
                    tsc.addCls();// 清除打印缓冲区

                    String chainname = printInfoModle.chainname;

                    int boxWidth = width * 80 - 10;
                    int boxHeight = height * 80 - 10;
                    // The same rentid comparison picks the name, address and phone, so the three
                    // must stay in step.
                    String companyName = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "93003") ? "示例商行甲" : "示例商行乙";
                    String customerAddress = printInfoModle.adress;
                    String wuLiuPhone = "物流公司: " + printInfoModle.wuLiuName;
                    // totalBox holds behalfamt and is printed in the 代收金额 cell.
                    String totalBox = printInfoModle.behalfamt;
                    String orderInfo = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
                    String shuiJia = printInfoModle.logisticareaname;
                    String companyAddress = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "93003") ? "公司地址: 示例市示例路1号" : "公司地址: 示例市示例路2号";
                    String companyTel = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "93003") ? "公司电话: 000-00000000" : "公司电话: 0000-00000000 00000000";
                    String createUserName = "打包员：" + AppContext.getInstance().getUserBean().username;

                    // keName overrides customername. The result is "" when both are empty, never
                    // null.
                    String customername = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
                    {
                        customername = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : customername;
                    }

                    {
                        // 超过 10 个字时截断
                        shuiJia = !StringUtil.isEmpty(shuiJia) && shuiJia.length() > 10 ? shuiJia.substring(0, 10) : shuiJia;
                    }

                    tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            companyName);
                    // The outer box starts at y 90, below the title, with border thickness 4. Rows
                    // are split at y 162, 234, 306, 378 and 450.
                    tsc.addBox(0, 80 + 10, boxWidth, boxHeight, 4);
                    {
                        tsc.addText(8, 102, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "收货单位");
                        tsc.addText(120, 94, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                                customername);

                        tsc.addBar(0, 162, boxWidth, 3);

                        tsc.addText(8, 174, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "收货地址");
                        tsc.addText(120, 174, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                customerAddress);
                        // This vertical line at x 112 runs from y 90 to 234. It separates the
                        // caption column for the first two rows.
                        tsc.addBar(112, 90, 3, 80 + 64);
                    }


                    tsc.addBar(0, 234, boxWidth, 3);
                    // 物流公司
                    {
                        tsc.addText(8, 246, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                wuLiuPhone);
                        // The QR column divider at boxWidth − 168 runs from y 234 to 450 (216
                        // dots). The bars at 306 and 378 stop at it, and the QR code for docno
                        // sits to its right (width 10: divider at 622, code at x 654).
                        tsc.addBar(boxWidth - 168, 234, 3, 80 * 2 + 56);
                        tsc.addQRCode(boxWidth - 136, 290, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);
                    }


                    tsc.addBar(0, 306, boxWidth - 168, 3);
                    {
                        tsc.addText(8, 318, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "代收金额:");
                        tsc.addText(120, 318, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                totalBox);
                    }

                    tsc.addBar(0, 378, boxWidth - 168, 3);
                    {
                        tsc.addText(8, 382, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                                orderInfo);
                        // Splits the box-count row at x 360, from y 378 to 450. shuiJia, cut to 10
                        // characters above, prints to its right.
                        tsc.addBar(360, 378, 3, 56 + 16);
                        tsc.addText(368, 390, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                shuiJia);
                    }

                    tsc.addBar(0, 450, boxWidth, 3);

                    tsc.addText(8, 470, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            companyAddress);
                    tsc.addText(8, 550, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            companyTel);

                    // The packer name shares the y 550 line with the phone, 400 dots left of the
                    // right edge (width 10: x 390).
                    tsc.addText(boxWidth - 400, 550, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            createUserName);

                    Vector<Byte> datas = tsc.getCommand(); // 发送数据
                    printerUtils.sendcommand(GpUtils.ByteTo_byte(datas));
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();
                }

            }
        }).start();

    }
}
