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

// Builds and sends label print jobs for several layouts, over Bluetooth
// and over a network printer connection.
public class BluetoothPrintStyleUpdateUtil {

    private Context mContext;
    boolean isFirst;
    /**
     * new Handler() binds to the Looper of the thread that constructs this object and throws if
     * that thread has none.
     */
    private Handler handler = new Handler();

    public void sendLabel_10_8_KMBG(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        final PrintInfoModle printInfoModleTemp = printInfoModle;
        // printInfoModleTemp is the same reference as the caller's printInfoModle, so this stamps
        // the time onto the caller's object.
        printInfoModleTemp.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // The size is the parameter times 10, while drawing below uses the parameter times 80. For
        // the 10 x 8 layout, the size is 100 x 80 and box_w x box_h is 790 x 630.
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸
        tsc.addGap(1); // 设置标签间隙
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向

        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

        // HOME is sent only on the first label of a run; the caller passes isFirst. The field is
        // reset right after, so a later call on this instance prints no HOME unless the caller
        // passes true again.
        if (this.isFirst)
            tsc.addHome();
        this.isFirst = false;
        tsc.addCls();// 清除打印缓冲区
        String wangwang = printInfoModleTemp.chainname;
        // 绘制简体中文
        int box_w = _width * 80 - 10;
        int box_h = _height * 80 - 10;
        String sendtel = printInfoModleTemp.receivemobile;
        String adress = "收货地址:" + printInfoModleTemp.adress;
        String behalfamt = "代收:" + printInfoModleTemp.behalfamt;
        String wuLiuName = "物流公司:" + printInfoModleTemp.wuLiuName;
        String remark = "备注:" + printInfoModleTemp.remark;
        // Gives "第3箱/共5箱" when xiangHao is 3 and allNums is 5.
        String xiangHao = "第" + printInfoModleTemp.xiangHao + "箱/共" + allNums + "箱";
        String goodsname = "";
        // If keName is non-empty it overrides customername. If both are empty, the receiving-unit
        // field prints as an empty string.
        if (!StringUtil.isEmpty(printInfoModleTemp.customername)) {
            goodsname = printInfoModleTemp.customername;
        }
        if (!StringUtil.isEmpty(printInfoModleTemp.keName)) {
            goodsname = printInfoModleTemp.keName;
        }


        int w_x = 16;
        int h_y = 10;
        int w_add = 128;
        // 画矩形方框
        tsc.addBox(0, h_y, box_w, box_h, 4);

        tsc.addText(w_x, h_y + 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位:");
        tsc.addText(w_x + w_add, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, goodsname);
        //收货单位 end

        h_y += 64;

        tsc.addText(w_x, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货电话:");
        tsc.addText(w_x + 104, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, sendtel);
        h_y += 64;
        tsc.addBar(0, h_y, box_w, 4);

        // 地址
        h_y += 16;
        tsc.addText(w_x, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, adress);
        // This is anchored from the right edge: box_w 790 puts the amount at x 550. It shares a
        // row with the address, so a long address runs into it.
        tsc.addText(box_w - 240, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);
        h_y += 64;
        tsc.addText(w_x, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);
        h_y += 64;
        tsc.addText(w_x, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, remark);
        //订单号
        h_y += 64;
        int barh = 48;
        // The barcode is 48 high and is followed by a 54 step, which leaves 6 before the divider.
        // Its width grows with docno length while the box-count text stays fixed at x 352.
        tsc.add1DBarcode(w_x, h_y, LabelCommand.BARCODETYPE.CODE128, barh, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4, printInfoModleTemp.docno);
        tsc.addText(352, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHao);
        h_y += 54;
        tsc.addBar(0, h_y, box_w, 4);

        //底部文字
        h_y += 16;
        // This centres text of an assumed width of 480. With box_w 790, x is (790 - 480) / 2 =
        // 155. A box narrower than 480 gives a negative x.
        tsc.addText((box_w - 480) / 2, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "示例公司");
        h_y += 40;
        // This uses the same centring with an assumed width of 680. With box_w 790, x is 55.
        tsc.addText((box_w - 680) / 2, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "主营:吉利汽车 比亚迪汽车全车件");
        h_y += 40;
        tsc.addText(w_x, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "电话:0000-00000000 00000000  QQ:000000000");
        h_y += 32;
        tsc.addText(w_x, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "手机:13800000000 13800000001");
        h_y += 32;
        tsc.addText(w_x + 64, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "13800000002 13800000003");
        h_y += 32;
        // Rows so far run 10, 74, 138, 154, 218, 282, 346, 400, 416, 456, 496, 528, 560. This last
        // line starts at 560 and so needs a box_h well above that, such as the 630 of the 10 x 8
        // size.
        tsc.addText(w_x, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址:示例市示例路1号");

        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // If no connection exists at PrintDeviceUpdateActivity.id, the built label is dropped
        // without any message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    //WIFi打印
    public void sendLabel_10_8_KMBG(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        // The socket work runs on a new thread so the caller's thread is not blocked by openport
        // and sendcommand.
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This check runs before Integer.valueOf. That call throws NumberFormatException
                // on a port that is not numeric.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                //连接WiFi
                boolean connect = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!connect) {
                    //连接失败
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });

                    return;
                }
                // 所有标签共用同一个指令对象，每张标签都重新发送累积的指令
                LabelCommand tsc = new LabelCommand();
                tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸
                tsc.addGap(1); // 设置标签间隙
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向

                tsc.addReference(10, 0);// 设置原点坐标

                // This reads the field copied from the isFirst parameter before the thread
                // started. HOME goes into the shared buffer once, before the loop, so it is resent
                // with every accumulated batch.
                if (BluetoothPrintStyleUpdateUtil.this.isFirst)
                    tsc.addHome();
                BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                for (int x = 0; x < infoModleTemps.size(); x++) {
                    // CLS is added at the start of every label. This clears the printer's image
                    // buffer between labels even though the command buffer keeps growing.
                    tsc.addCls();// 清除打印缓冲区
                    final PrintInfoModle printInfoModleTemp = infoModleTemps.get(x);
                    printInfoModleTemp.time = MyTimeUtils.getTime1();
                    String wangwang = printInfoModleTemp.chainname;
                    // 绘制简体中文
                    int box_w = _width * 80 - 10;
                    int box_h = _height * 80 - 10;
                    String sendtel = printInfoModleTemp.receivemobile;
                    String adress = "收货地址:" + printInfoModleTemp.adress;
                    String behalfamt = "代收:" + printInfoModleTemp.behalfamt;
                    String wuLiuName = "物流公司:" + printInfoModleTemp.wuLiuName;
                    String remark = "备注:" + printInfoModleTemp.remark;
                    String xiangHao = "第" + printInfoModleTemp.xiangHao + "箱/共" + allNums + "箱";
                    String goodsname = "";
                    if (!StringUtil.isEmpty(printInfoModleTemp.customername)) {
                        goodsname = printInfoModleTemp.customername;
                    }
                    if (!StringUtil.isEmpty(printInfoModleTemp.keName)) {
                        goodsname = printInfoModleTemp.keName;
                    }


                    int w_x = 16;
                    int h_y = 10;
                    int w_add = 128;
                    // 画矩形方框
                    tsc.addBox(0, h_y, box_w, box_h, 4);

                    tsc.addText(w_x, h_y + 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位:");
                    tsc.addText(w_x + w_add, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, goodsname);
                    //收货单位 end

                    h_y += 64;

                    tsc.addText(w_x, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货电话:");
                    tsc.addText(w_x + 104, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, sendtel);
                    h_y += 64;
                    tsc.addBar(0, h_y, box_w, 4);

                    // 地址
                    h_y += 16;
                    tsc.addText(w_x, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, adress);
                    tsc.addText(box_w - 240, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);
                    h_y += 64;
                    tsc.addText(w_x, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                    h_y += 64;
                    tsc.addText(w_x, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, remark);
                    //订单号
                    h_y += 64;
                    int barh = 48;
                    tsc.add1DBarcode(w_x, h_y, LabelCommand.BARCODETYPE.CODE128, barh, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4, printInfoModleTemp.docno);
                    tsc.addText(352, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHao);
                    h_y += 54;
                    tsc.addBar(0, h_y, box_w, 4);

                    //底部文字
                    h_y += 16;
                    tsc.addText((box_w - 480) / 2, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "示例公司");
                    h_y += 40;
                    tsc.addText((box_w - 680) / 2, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "主营:吉利汽车 比亚迪汽车全车件");
                    h_y += 40;
                    tsc.addText(w_x, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "电话:0000-00000000 00000000  QQ:000000000");
                    h_y += 32;
                    tsc.addText(w_x, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "手机:13800000000 13800000001");
                    h_y += 32;
                    tsc.addText(w_x + 64, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "13800000002 13800000003");
                    h_y += 32;
                    tsc.addText(w_x, h_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址:示例市示例路1号");

                    // This turns the accumulated Vector<Byte> into the byte[] form that
                    // sendcommand takes.
                    final byte[] commandBytes = GpUtils.ByteTo_byte(tsc.getCommand());
                    //发送数据
                    printerUtils.sendcommand(commandBytes);

                    // The network path adds no addPrint to the buffer. Printing is started only by
                    // this separate printlabel(1, 1) call, once per pass and after that pass's
                    // commands are sent.
                    printerUtils.printlabel(1, 1);
                }
                // The port is closed only after all labels are sent. An exception inside the loop
                // skips this close.
                printerUtils.closeport();
            }
        }).start();

    }

    public void sendLabel_10_8_HFRS(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸
        tsc.addGap(1); // 设置标签间隙
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向

        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

        // Unlike the first layout, the field is reset only inside the branch. The outcome is the
        // same: after this call it is always false.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        String wangwang = printInfoModle.chainname;
        int box_w = _width * 80 - 10;
        int box_h = _height * 80 - 10;
        String receiver = printInfoModle.receiver;
        String wuLiuName = printInfoModle.wuLiuName;
        String allNum = "" + allNums;
        String goodsname = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            goodsname = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            goodsname = printInfoModle.keName;
        }
        // 画矩形方框
        tsc.addBox(0, 10, box_w, box_h, 4);
        tsc.addText(16, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, goodsname);
        tsc.addBar(0, 90, box_w, 4);
        // Each caption sits 8 lower than its value because the caption uses a smaller height
        // multiplier than the value beside it.
        tsc.addText(16, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货人：");
        tsc.addText(112, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, receiver);
        tsc.addBar(0, 170, box_w, 4);
        tsc.addText(16, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流公司：");
        tsc.addText(144, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, wuLiuName);
        tsc.addBar(0, 250, box_w, 4);
        tsc.addText(136, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "云内中心库");
        tsc.addText(112, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "江淮JAC中心库");
        tsc.addText(104, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "重汽豪沃中心库");
        // The total count sits at x 632, right of the vertical divider at x 528 drawn later.
        tsc.addText(632, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, allNum);
        tsc.addBar(0, 490, box_w, 4);
        //底部文字
        tsc.addText((box_w - 552) / 2, 530, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例市示例路2号仓库");
        // 仓库列表与件数之间的竖线
        tsc.addBar(528, 250, 4, 240);
        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

}
