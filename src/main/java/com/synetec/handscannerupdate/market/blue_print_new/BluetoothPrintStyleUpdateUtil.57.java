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
    boolean isFirst;
    private Context mContext;
    private Handler handler = new Handler();

    public void sendLabel_10_8_HFRS(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> PrintInfoModletemps, final int get_width, final int get_height, final int printnum, boolean isFirst) {
        final int _width = get_width;
        final int _height = get_height;
        this.isFirst = isFirst;
        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Integer.valueOf below is only reached after isMatches accepts the port. A
                // rejected port returns before any connection is tried.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                } else if (printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    LabelCommand tsc = new LabelCommand();
                    // Size is passed as _width * 10 and _height * 10, so a _width of 10 gives 100
                    // on the printer.
                    tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    // The home command goes out once, before the first label of the batch, and the
                    // flag is cleared so the following labels skip it. The flag is read through
                    // the outer instance because this code runs on the worker thread.
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    // An empty list still opens and closes the port but prints nothing. Each
                    // element is built, sent and printed as its own label.
                    for (int i = 0; i < PrintInfoModletemps.size(); i++) {
                        tsc.addCls();// 清除打印缓冲区
                        PrintInfoModle scanobject = PrintInfoModletemps.get(i);
                        // This overwrites the caller's model time, so the caller sees the print
                        // time after the call.
                        scanobject.time = MyTimeUtils.getTime1();
                        String xiangBiao = scanobject.chainname;
                        // With addReference shifting the origin 10 to the right, the box's right
                        // edge lands at 80 * _width. For example, _width 10 gives w = 790, and
                        // _height 8 gives h = 630.
                        int w = 80 * _width - 10;
                        int h = 80 * _height - 10;
                        String shu = scanobject.receiver;//收货
                        String wuliu = scanobject.wuLiuName;//物流公司
                        // Every label in the batch shows the same total, allNums, not a per-item
                        // count.
                        int hou = allNums;
                        String customername = "";

                        String yunshuhao = "" + hou;//总箱数
                        if (!StringUtil.isEmpty(scanobject.customername)) {
                            customername = scanobject.customername;
                        }

                        // keName takes precedence over customername. If both are empty, an empty
                        // string is printed in the top row.
                        String fsTel = customername;
                        if (!StringUtil.isEmpty(scanobject.keName)) {
                            fsTel = scanobject.keName;
                        }

                        tsc.addBox(0, 10, w, h, 4);// 绘制图形
                        tsc.addText(16, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, fsTel);

                        //第二栏
                        tsc.addBar(0, 90, w, 4);// 绘制图形
                        tsc.addText(16, 90 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货人：");
                        tsc.addText(16 + 96, 90 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, shu);

                        //第三栏
                        tsc.addBar(0, 170, w, 4);// 绘制图形
                        tsc.addText(16, 170 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流公司：");
                        tsc.addText(16 + 128, 170 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, wuliu);

                        //第四栏
                        tsc.addBar(0, 250, w, 4);// 绘制图形
                        tsc.addText(16 + 120, 250 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "云内中心库");
                        tsc.addText(16 + 96, 250 + 16 + 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "江淮JAC中心库");
                        tsc.addText(16 + 88, 250 + 16 + 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "重汽豪沃中心库");
                        // The total box count is printed large to the right of the divider drawn
                        // below, level with the middle warehouse row (y = 346).
                        tsc.addText(16 + 616, 250 + 16 + 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, yunshuhao);

                        //第五栏
                        tsc.addBar(0, 490, w, 4);// 绘制图形
                        // The text is centred on the assumption that it is 552 dots wide. For w =
                        // 790, x = (790 - 552) / 2 = 119.
                        tsc.addText((w - 552) / 2, 490 + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例市示例大道100号示例库房");
                        // This vertical divider at x = 528 spans y 250 to 490. It splits the
                        // fourth section between the warehouse names and the box count.
                        tsc.addBar(496 + 32, 250, 4, 240);// 绘制图形
                        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bytes);
                        printerUtils.printlabel(1, 1);
                    }


                    // The port is closed only after every label in the list has been sent.
                    printerUtils.closeport();
                } else {
                    // The Handler was created on the thread that built this object, so the toast
                    // runs on that thread rather than on the worker.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 开单默认样式标签(内链接)
     *
     * @param allNums
     * @param printId
     * @param mGpService
     * @param PrintInfoModletemps
     */
    public void sendLabel_10_10_1_HT(int allNums, int printId, GpService mGpService, final PrintInfoModle PrintInfoModletemps, final int get_width, final int get_height, final int printnum, boolean isFirst) {
        // Builds one label for a single model and sends it over the Bluetooth connection selected
        // by PrintDeviceUpdateActivity.id.
        final int _width = get_width;
        final int _height = get_height;
        this.isFirst = isFirst;
        final PrintInfoModle finalPrintInfoModletemps = PrintInfoModletemps;
        // This writes the print time into the caller's model.
        finalPrintInfoModletemps.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        // Status query and tear mode are only added on the Bluetooth path. The Wi-Fi variants omit
        // them.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }

        tsc.addCls();// 清除打印缓冲区

        String xiangBiao = finalPrintInfoModletemps.chainname;
        int w = 80 * _width - 10;
        int h = 80 * _height - 10;
        // For example, allNums 12 prints "共12件".
        String hou = "共" + allNums + "件";
        String customername = "";
        String fsTel = "";
        if (!StringUtil.isEmpty(PrintInfoModletemps.customername)) {
            customername = PrintInfoModletemps.customername;
        }

        fsTel = customername;
        if (!StringUtil.isEmpty(PrintInfoModletemps.keName)) {
            fsTel = PrintInfoModletemps.keName;
        }

        tsc.addBox(0, 10, w, h, 4);// 绘制图形
        //标题
        int xiangbiaowidth = (w - 384) / 2;
        // The title is centred assuming a width of 384 dots. For w = 790, x = 203.
        tsc.addText(xiangbiaowidth, 48, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, "示例  零配件");
        //第二栏
        tsc.addBar(0, 136, w, 4);// 绘制图形

        tsc.addText(24, 136 + 48, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位:");
        tsc.addText(16 + 128, 136 + 32, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, fsTel);


        tsc.addText(24, 136 + 48 + 120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货件数:");
        tsc.addText(16 + 128, 136 + 32 + 120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, hou);


        //第四栏
        tsc.addQRCode(w - 180 - 20, 408, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0,
                PrintInfoModletemps.docno);

        //电话
        tsc.addBar(0, 600, w, 4);// 绘制图形

        // The phone number is anchored to the bottom of the box. For _height 10, h = 790 and y =
        // 678.
        tsc.addText(24, h - 72 - 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, "400-000-0000");
        tsc.addPrint(1, 1);// 打印标签
        // The drawer pulse is appended after the print command, so it goes out in the same data
        // block.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // 发送标签
        if (null == DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * 开单默认样式标签(内链接) WIFI的打印
     *
     * @param allNums
     * @param printerBean
     * @param PrintInfoModletemps
     */
    public void sendLabel_10_10_1_HT(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> PrintInfoModletemps, final int get_width, final int get_height, final int printnum, boolean isFirst) {
        // This is the Wi-Fi counterpart of the single-label layout. It prints one label per list
        // element over a TCP port on a background thread, using the same coordinates.
        final int _width = get_width;
        final int _height = get_height;
        this.isFirst = isFirst;

        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                } else if (printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    // The home command is sent once per call, before the loop, not once per label.
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    for (int i = 0; i < PrintInfoModletemps.size(); i++) {
                        tsc.addCls();// 清除打印缓冲区
                        PrintInfoModle modle = PrintInfoModletemps.get(i);
                        modle.time = MyTimeUtils.getTime1();
                        String xiangBiao = modle.chainname;
                        int w = 80 * _width - 10;
                        int h = 80 * _height - 10;
                        // Every label carries the batch total, allNums, not a per-element count.
                        String hou = "共" + allNums + "件";
                        String customername = "";
                        String fsTel = "";
                        if (!StringUtil.isEmpty(modle.customername)) {
                            customername = modle.customername;
                        }

                        // keName overrides customername. If both are empty, the consignee row is
                        // blank.
                        fsTel = customername;
                        if (!StringUtil.isEmpty(modle.keName)) {
                            fsTel = modle.keName;
                        }

                        tsc.addBox(0, 10, w, h, 4);// 绘制图形
                        //标题
                        int xiangbiaowidth = (w - 384) / 2;
                        tsc.addText(xiangbiaowidth, 48, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, "示例  零配件");
                        //第二栏
                        tsc.addBar(0, 136, w, 4);// 绘制图形

                        tsc.addText(24, 136 + 48, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位:");
                        tsc.addText(16 + 128, 136 + 32, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, fsTel);


                        tsc.addText(24, 136 + 48 + 120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货件数:");
                        tsc.addText(16 + 128, 136 + 32 + 120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, hou);


                        //第四栏
                        tsc.addQRCode(w - 180 - 20, 408, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0,
                                modle.docno);

                        //电话
                        tsc.addBar(0, 600, w, 4);// 绘制图形

                        tsc.addText(24, h - 72 - 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, "400-000-0000");
                        // Each label is sent and printed before the next element is built.
                        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bytes);
                        printerUtils.printlabel(1, 1);
                    }
                    // The port is closed only once the whole list has been sent.
                    printerUtils.closeport();
                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                }
            }
        }).start();


    }


    /**
     * 开单默认样式标签(内链接)
     *
     * @param allNums
     * @param printId
     * @param mGpService
     * @param PrintInfoModletemps
     */
    public void sendLabel_10_6_1_HD(int allNums, int printId, GpService mGpService, PrintInfoModle PrintInfoModletemps, final int get_width, final int get_height, final int printnum, boolean isFirst) {
        // Builds one label with a customer row, a logistics row and a box-number row, plus a
        // CODE128 barcode of docno, and sends it over Bluetooth.
        final int _width = get_width;
        final int _height = get_height;
        this.isFirst = isFirst;
        final PrintInfoModle finalPrintInfoModletemps = PrintInfoModletemps;
        // This overwrites the caller's model time.
        finalPrintInfoModletemps.time = MyTimeUtils.getTime1();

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

        String xiangBiao = finalPrintInfoModletemps.chainname;
        int w = 80 * _width - 10;
        int h = 80 * _height - 10;
        String wuliu = "物流公司：" + finalPrintInfoModletemps.wuLiuName;
        // For example, xiangHao 3 and allNums 5 give "第3箱/共5箱".
        String hou = "第" + finalPrintInfoModletemps.xiangHao + "箱/共" + allNums + "箱";
        String docno = finalPrintInfoModletemps.docno;
        String fsTel = "";
        // keName is checked last, so it wins over customername. If both are empty, the row prints
        // nothing and has no "客户：" prefix.
        if (!StringUtil.isEmpty(PrintInfoModletemps.customername)) {
            fsTel = "客户：" + PrintInfoModletemps.customername;
        }

        if (!StringUtil.isEmpty(PrintInfoModletemps.keName)) {
            fsTel = "客户：" + PrintInfoModletemps.keName;
        }

        tsc.addBox(0, 10, w, h, 4);// 绘制图形
        //标题
        tsc.addText(16, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, fsTel);
        //第二栏

        tsc.addText(16, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu);

        // Text rows are spaced 64 apart (90, 154, 218, 282), so the barcode at y = 362 sits below
        // the last one.
        tsc.addText(16, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, hou);


        tsc.addText(16, 154 + 64, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例配件商行");
        tsc.addText(16, 154 + 64 + 64, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例市示例区示例大道1号");

        // 单号条码
        int height = 60;
        // Human-readable text is disabled, so docno appears only as the 60-dot-high bars.
        tsc.add1DBarcode(16, 362, LabelCommand.BARCODETYPE.CODE128, height, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 120, docno);
        tsc.addPrint(1, 1);// 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // 发送标签
        if (null == DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]) {
            return;
        }
        // As in the other Bluetooth variant, a missing connection returns silently before this
        // send.
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

}
