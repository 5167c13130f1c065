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
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.EscCommand;
import com.tools.command.GpUtils;
import com.tools.command.LabelCommand;
import java.util.List;
import java.util.Vector;

/**
 * 小票打印工具类
 */
public class BluetoothPrintStyleUpdate2Util {

    /**
     * Handler() binds to the Looper of the thread that builds this object, so the object must be
     * created on a Looper thread (normally the UI thread) for the posted toasts to run there.
     */
    private Handler handler = new Handler();
    private Context mContext;

    /**
     * One-shot flag. Each send method overwrites it with its own argument, and it is cleared once
     * addHome has been queued, so only the first label of a run gets the home step.
     */
    boolean isFirst;

    /**
     * Prints a 70x45 mixed-box label over a network port on a background thread. Only the first
     * element of packageInfoDatas is used, and at most its first six products fit, in two columns
     * of three rows.
     */
    public void sendLabel_7_5_TYQP_new(final PrinterBean printerBean, List<PackageInfoDataModle> packageInfoDatas, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            public void run() {
                // The port must pass the digits-only check before Integer.valueOf parses it below.
                // On failure the method returns without sending anything.
                if (StringUtil.isMatches(printerBean.port)) {//纯数字

                    if (printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    } else {
                        handler.post(new Runnable() {
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                        // Without a connection, nothing is sent and the port is not closed.
                        return;
                    }
                } else {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                {
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(70, 45); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);// 设置原点坐标
                    // Read through the outer instance because the flag is cleared from this worker
                    // thread after the home step is queued.
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();//第一次复位补码
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }
                    // Clear comes after reference and home, and before any text, so every text
                    // item below lands on an empty buffer.
                    tsc.addCls();// 清除打印缓冲区


                    String packageMasterNumber = "";
                    // With a null or empty list the header still prints, but the number beside it
                    // is the empty string.
                    if (packageInfoDatas != null && packageInfoDatas.size() != 0) {
                        packageMasterNumber = packageInfoDatas.get(0).customerpackagerownumber;
                    }
                    tsc.addText(160, 72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "拼箱");
                    tsc.addText(360, 72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, packageMasterNumber);


                    if (packageInfoDatas != null && packageInfoDatas.size() != 0) {
                        // Indexes past the last case match no branch, so extra products are
                        // dropped without notice.
                        for (int i = 0; i < packageInfoDatas.get(0).listProds.size(); i++) {
                            PackageInfoDataModle info = packageInfoDatas.get(0).listProds.get(i);
                            switch (i) {
                                case 0:
                                    // Left column holds items 0 to 2 and right column holds items
                                    // 3 to 5. Code sits at x 40 or 336 and quantity at x 224 or
                                    // 496, on rows y 144, 208 and 264.
                                    tsc.addText(40, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                                    tsc.addText(224, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;
                                case 1:
                                    tsc.addText(40, 208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                                    tsc.addText(224, 208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;
                                case 2:
                                    tsc.addText(40, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                                    tsc.addText(224, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;
                                case 3:
                                    tsc.addText(336, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                                    tsc.addText(496, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;
                                case 4:
                                    tsc.addText(336, 208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                                    tsc.addText(496, 208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;
                                case 5:
                                    tsc.addText(336, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                                    tsc.addText(496, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;

                            }
                        }
                    }


                    // The command list has no print step. Printing is started by printlabel after
                    // the bytes are sent.
                    Vector<Byte> datas = tsc.getCommand(); // 发送数据
                    byte[] bytes = GpUtils.ByteTo_byte(datas);
                    printerUtils.sendcommand(bytes);

                    printerUtils.printlabel(1, 1);// 第一个参数表示所打印的标签数量，第二个参数表示重复打印的份数
                    // Closed only after printlabel, so the print request travels on the same
                    // connection as the layout.
                    printerUtils.closeport();
                }
            }
        }).start();
    }


    /**
     * Same 70x45 layout, sent through the connection slot chosen by PrintDeviceUpdateActivity.id.
     * It holds four products in one column.
     */
    public void sendLabel_7_5_TYQP_new2(int id, GpService mGpService, List<PackageInfoDataModle> packageInfoDatas, boolean isFirst) {
        this.isFirst = isFirst;
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(70, 45); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
            tsc.addHome();//第一次复位补码
            BluetoothPrintStyleUpdate2Util.this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        String packageMasterNumber = "";
        if (packageInfoDatas != null && packageInfoDatas.size() != 0) {
            packageMasterNumber = packageInfoDatas.get(0).customerpackagerownumber;
        }
        // The header sits at the right edge, at x 360 and 400, because the product column on the
        // left uses x 8 to about 224.
        tsc.addText(360, 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "拼箱");
        tsc.addText(400, 184, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, packageMasterNumber);

        if (packageInfoDatas != null && packageInfoDatas.size() != 0) {
            for (int i = 0; i < packageInfoDatas.get(0).listProds.size(); i++) {
                PackageInfoDataModle info = packageInfoDatas.get(0).listProds.get(i);
                switch (i) {
                    case 0:
                        // Rows are 52 dots apart, at y 88, 140, 192 and 244. Products past index 3
                        // are not printed.
                        tsc.addText(8, 88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);

                        tsc.addText(224, 88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                        break;
                    case 1:
                        tsc.addText(8, 140, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                        tsc.addText(224, 140, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                        break;
                    case 2:
                        tsc.addText(8, 192, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                        tsc.addText(224, 192, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                        break;
                    case 3:
                        tsc.addText(8, 244, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                        tsc.addText(224, 244, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                        break;

                }
            }
        }


        // Here the print step travels inside the command, unlike the network variants, which
        // trigger printing separately.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据
        // With no connection in that slot the label is built and then discarded without any
        // message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * Network version of the one-column four-product layout. Connect, send, print and close all
     * run on a new thread.
     */
    public void sendLabel_7_5_TYQP_new2(final PrinterBean printerBean, List<PackageInfoDataModle> packageInfoDatas, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            public void run() {
                if (StringUtil.isMatches(printerBean.port)) {//纯数字

                    if (printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    } else {
                        handler.post(new Runnable() {
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                        return;
                    }
                } else {
                    // This toast is shown straight from the worker thread, not through the
                    // handler.
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                {
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(70, 45); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);// 设置原点坐标
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();//第一次复位补码
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }
                    tsc.addCls();// 清除打印缓冲区


                    String packageMasterNumber = "";
                    if (packageInfoDatas != null && packageInfoDatas.size() != 0) {
                        packageMasterNumber = packageInfoDatas.get(0).customerpackagerownumber;
                    }
                    // Coordinates match the connection-slot variant, so both transports give the
                    // same label.
                    tsc.addText(360, 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "拼箱");
                    tsc.addText(400, 184, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, packageMasterNumber);


                    if (packageInfoDatas != null && packageInfoDatas.size() != 0) {
                        for (int i = 0; i < packageInfoDatas.get(0).listProds.size(); i++) {
                            PackageInfoDataModle info = packageInfoDatas.get(0).listProds.get(i);
                            switch (i) {
                                case 0:
                                    tsc.addText(8, 88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);

                                    tsc.addText(224, 88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;
                                case 1:
                                    tsc.addText(8, 140, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                                    tsc.addText(224, 140, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;
                                case 2:
                                    tsc.addText(8, 192, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                                    tsc.addText(224, 192, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;
                                case 3:
                                    tsc.addText(8, 244, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                                    tsc.addText(224, 244, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;

                            }
                        }
                    }

                    // Printing is started by printlabel below, not by a step in the command list.
                    Vector<Byte> datas = tsc.getCommand(); // 发送数据
                    byte[] bytes = GpUtils.ByteTo_byte(datas);
                    printerUtils.sendcommand(bytes);

                    printerUtils.printlabel(1, 1);// 第一个参数表示所打印的标签数量，第二个参数表示重复打印的份数
                    printerUtils.closeport();
                }
            }
        }).start();
    }


    /**
     * allNums is the total box count shown as "box N of allNums". _width and _height are scaled by
     * 10 for the label size and by 80 for the dot layout.
     */
    public void sendLabel_8_6_XQD(int allNums, int id, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        // Overwrites the caller's time field. The printed time comes from a separate getTime1 call
        // further down.
        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        // For example, _width 8 and _height 6 give a label size of 80 by 60.
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
            tsc.addHome();//第一次复位补码
            BluetoothPrintStyleUpdate2Util.this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        String shopname = printInfoModle.chainname;

        // 绘制图块
        Float x = (float) (_width * 80);
        // With _width 8 and _height 6, x is 640 and height is 480 dots. xx is then 630, hhheight
        // is 460, and the border runs from (0,10) to (620,460).
        Float height = (float) (_height * 80);

        int xx = x.intValue() - 10;
        int hhheight = height.intValue() - 10 - 10;
        // The box is drawn after the clear, so the text below is laid over it.
        tsc.addBox(0, 10, xx - 10, hhheight, 4);


        String time = MyTimeUtils.getTime1();

        String head = "客户:" + printInfoModle.shortname;
        String wuliu = "物流:" + printInfoModle.wuLiuName;
        String address = "件数:第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";

        int tsctime = 80;
        //时间

        int j = (xx - time.length() * 6 * 8) / 2;
        // Centring assumes 48 dots per character, that is 6*8, at double width, plus a fixed
        // 80-dot offset. A 10-character time with xx 630 gives j 75 and x 155. A long time makes j
        // negative, and only the 80 offset keeps it on the label.
        tsc.addText(tsctime * 1 + j, 10 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, time);
        //客户
        tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, head);

        //物流
        tsc.addText(8, 114 + 88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, wuliu);


        //件数

        tsc.addText(8, 114 + 88 + 88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, address);


        // The hint is 20 characters long, and its centring below depends on that count.
        String hint = "这个客户对我们很重要,请轻拿轻放,谢谢!";
        int htx = 24;
        // The text rows are 88 dots apart, at y 114, 202, 290 and 378. The triple-height rows need
        // that spacing.
        int hty = 114 + 88 + 88 + 88;
        // Assumes 24 dots per character at single width. With 20 characters and xx 630, w is (630
        // - 480) / 2 = 75.
        int w = (xx - hint.length() * htx) / 2;

        tsc.addText(w, hty, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, hint);

        // The print and cash-drawer steps are added after all drawing, so they close the command
        // list.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据
        // As above, a missing connection in that slot drops the label silently.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }


}
