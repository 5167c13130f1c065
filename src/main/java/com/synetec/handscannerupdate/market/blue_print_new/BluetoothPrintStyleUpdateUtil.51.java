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
 * Builds label print commands for the 8x6 and 10x10 label layouts, sending them either to a
 * Bluetooth device connection or to a network printer.
 */
public class BluetoothPrintStyleUpdateUtil {

    /**
     * Created when the instance is built, so it posts to that thread's looper. Build this class on
     * the main thread if the posted toasts are to appear.
     */
    private Handler handler = new Handler();
    private Context mContext;
    /**
     * Each call sets this from its argument. When true, the next label gets a home step and the
     * flag is cleared, so only the first label of a run is homed.
     */
    boolean isFirst;

    //网口多份打印
    public void sendLabel_8_6_X6(final int allNums, PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps,
                                 int _width, int _height, int y, boolean isFirst) {
        // Runs the whole batch on a background thread and returns at once. Each model in
        // infoModleTemps becomes one 8x6 label on the same open port. Each model's time field is
        // overwritten, and allNums is printed as the total on every label.
        this.isFirst = isFirst;

        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must be all digits, because Integer.valueOf below would otherwise throw
                // inside the thread.
                if (StringUtil.isMatches(printerBean.port)) {
                    boolean isOpen = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                    if (!isOpen) {//打开端口失败则提示
                        // The failure toast is posted through the handler so it runs on the
                        // handler's thread, not this worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                        return;
                    } else {
                        LabelCommand tsc = new LabelCommand();
                        // Width and height are multiplied by 10 for the size command, so the 8 x 6
                        // layout sends 80 x 60.
                        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                        tsc.addReference(20, 0);// 设置原点坐标
                        // Reads the field, not the parameter, so the home step is emitted once for
                        // this batch. Later calls get it again only if they pass true.
                        if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                            tsc.addHome();
                            BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                        }
                        for (int i = 0; i < infoModleTemps.size(); i++) {
                            // Clears the buffer before each label so the previous label's drawing
                            // is not printed again.
                            tsc.addCls();// 清除打印缓冲区
                            PrintInfoModle printInfoModle = infoModleTemps.get(i);
                            printInfoModle.time = MyTimeUtils.getTime1();

                            String chainname = printInfoModle.chainname;
                            int x1 = 80;
                            // Coordinates are in printer dots, 80 per layout unit, minus a 10-dot
                            // margin. Width 8 gives end 630, and height 6 gives end_y 470.
                            final int end = _width * x1 - 10;//左边数据的尾部x值
                            final int end_y = _height * x1 - 10;//左边数据的尾部y值


                            String str_xl = "物流名称: " + printInfoModle.wuLiuName;
                            String str_wl_tel = "物流电话:" + printInfoModle.wuLiuPhone;
                            String str_xn = "箱号：" + printInfoModle.docno;
                            String str_all = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";

                            String str_paymoney = "代收:" + printInfoModle.behalfamt;
                            String str_time = MyTimeUtils.getTime1SS();
                            String str_ka = "打包员：" + AppContext.getInstance().getUserBean().username;
                            // keName wins over customername when both are set. With neither, the
                            // consignee cell stays empty.
                            String hz_name = "";
                            if (!StringUtil.isEmpty(printInfoModle.customername)) {
                                hz_name = printInfoModle.customername;
                            }
                            if (!StringUtil.isEmpty(printInfoModle.keName)) {
                                hz_name = printInfoModle.keName;
                            }

                            int begin = 8;

                            int rec_unit = 10;
                            tsc.addBox(0, rec_unit, end, end_y, 4);// 外框
                            int position = 38;

                            tsc.addText(begin, position, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "收货单位");
                            tsc.addText(120, position, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, hz_name);

                            // Vertical divider between the caption and the consignee name,
                            // spanning the top row from y 10 to 106.
                            tsc.addBar(112, rec_unit, 4, 96);//中线


                            // Rows run top-down from here, with dividers at y 106, 154, 202, 250,
                            // 302 and 358.
                            position = rec_unit + 96;
                            tsc.addBar(0, position, end, 4);// 分割线

                            tsc.addText(begin, position + 12,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, str_xl);

                            // Marks off a 120-dot column on the right, from y 106 to 250, for the
                            // QR code. The two dividers below stop at end - 120 so they do not
                            // cross it.
                            tsc.addBar(end - 120, position, 4, 144);//右边中线

                            // QR code of docno, 16 dots right of the column line and 32 dots below
                            // its top. At width 8 it sits at x 526, y 138.
                            tsc.addQRCode(end - 104, position + 32,
                                    LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);

                            position += 48;
                            tsc.addBar(0, position, end - 120, 4);// 分割线

                            tsc.addText(begin, position + 12,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, str_wl_tel);

                            position += 48;
                            tsc.addBar(0, position, end - 120, 4);// 分割线

                            tsc.addText(begin, position + 12,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, str_xn);

                            // Shares the box-number row, starting 296 dots left of end (x 334 at
                            // width 8).
                            tsc.addText(end - 296, position + 12,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, str_all);
                            position += 48;
                            tsc.addBar(0, position, end, 4);// 分割线

                            tsc.addText(begin, position + 12,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, str_paymoney);
                            position += 52;
                            tsc.addBar(0, position, end, 4);// 分割线

                            tsc.addText(begin, position + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, str_time);
                            tsc.addText(end - 296, position + 24,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, str_ka);
                            position += 56;
                            tsc.addBar(0, position, end, 4);// 分割线

                            tsc.addText(120, position + 24,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");


                            Vector<Byte> data = tsc.getCommand();
                            byte[] bytes = GpUtils.ByteTo_byte(data);
                            // Each model's commands are sent and printed before the next model is
                            // built.
                            printerUtils.sendcommand(bytes);
                            printerUtils.printlabel(1, 1);
                        }
                        // The port is closed only after every model has been printed.
                        printerUtils.closeport();
                        return;
                    }
                } else {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }

            }
        }).start();
    }


    /**
     * Builds one 8x6 label for a single model and sends it to the Bluetooth connection in slot
     * PrintDeviceUpdateActivity.id. It uses the same layout and coordinates as the network variant
     * and also overwrites the model's time field.
     */
    public void sendLabel_8_6_X6(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        // Status response and tear mode are added only in the Bluetooth variants. The network
        // variant sends neither.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(20, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        String chainname = printInfoModle.chainname;
        int x1 = 80;
        // Same dot scale as above: width 8 gives end 630, and height 6 gives end_y 470.
        final int end = _width * x1 - 10;//左边数据的尾部x值
        final int end_y = _height * x1 - 10;//左边数据的尾部y值


        String str_xl = "物流名称: " + printInfoModle.wuLiuName;
        String str_wl_tel = "物流电话:" + printInfoModle.wuLiuPhone;
        String str_xn = "箱号：" + printInfoModle.docno;
        String str_all = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";

        String str_paymoney = "代收:" + printInfoModle.behalfamt;
        String str_time = MyTimeUtils.getTime1SS();
        String str_ka = "打包员：" + AppContext.getInstance().getUserBean().username;
        String hz_name = "";
        // keName wins over customername when both are set. With neither, the consignee cell stays
        // empty.
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            hz_name = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            hz_name = printInfoModle.keName;
        }

        int begin = 8;
        int rec_unit = 10;
        tsc.addBox(0, rec_unit, end, end_y, 4);// 外框

        int position = 38;

        tsc.addText(begin, position, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "收货单位");
        tsc.addText(120, position, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, hz_name);
        tsc.addBar(112, rec_unit, 4, 96);//中线

        // Dividers follow at y 106, 154, 202, 250, 302 and 358, matching the network layout.
        position = rec_unit + 96;
        tsc.addBar(0, position, end, 4);// 分割线

        tsc.addText(begin, position + 12,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, str_xl);

        // The QR column from y 106 to 250. The two shorter dividers below stop at its left edge.
        tsc.addBar(end - 120, position, 4, 144);//右边中线
        tsc.addQRCode(end - 104, position + 32,
                LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);

        position += 48;
        tsc.addBar(0, position, end - 120, 4);// 分割线

        tsc.addText(begin, position + 12,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, str_wl_tel);

        position += 48;
        tsc.addBar(0, position, end - 120, 4);// 分割线

        tsc.addText(begin, position + 12,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, str_xn);

        tsc.addText(end - 296, position + 12,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, str_all);
        position += 48;
        tsc.addBar(0, position, end, 4);// 分割线

        tsc.addText(begin, position + 12,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, str_paymoney);
        position += 52;
        tsc.addBar(0, position, end, 4);// 分割线

        tsc.addText(begin, position + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, str_time);
        tsc.addText(end - 296, position + 24,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, str_ka);
        position += 56;
        tsc.addBar(0, position, end, 4);// 分割线

        tsc.addText(120, position + 24,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");

        // One set, one copy of this label.
        tsc.addPrint(1, 1);

        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        // If the slot for PrintDeviceUpdateActivity.id holds no connection, the built command is
        // dropped with no message.
        Vector<Byte> datas = tsc.getCommand();


        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
                .sendDataImmediately(datas);
    }


    /**
     * 10x10 label for one model over the Bluetooth connection. Rows use fixed y positions rather
     * than running offsets. At width 10, end and end_y are both 790, and the model's time field is
     * overwritten.
     */
    public void sendLabel_10_10_1_YP(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle,
                                     int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        // Origin shifted 10 dots here, where the 8x6 layouts use 20.
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        String chainname = printInfoModle.chainname;
        int x1 = 80;
        final int end = _width * x1 - 10;//左边数据的尾部x值
        final int end_y = _height * x1 - 10;//左边数据的尾部y值

        String wuLiu = printInfoModle.wuLiuName;
        String str_all = "箱数：第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
        String str_wl_tel_a = "物流电话：" + printInfoModle.wuLiuPhone;
        String hz_name = "";
        // shortname takes priority here. Only when it is empty does keName, then customername,
        // apply.
        if (!StringUtil.isEmpty(printInfoModle.shortname)) {
            hz_name = printInfoModle.shortname;
        } else {
            if (!StringUtil.isEmpty(printInfoModle.customername)) {
                hz_name = printInfoModle.customername;
            }
            if (!StringUtil.isEmpty(printInfoModle.keName)) {
                hz_name = printInfoModle.keName;
            }
        }

        int begin = 8;

        tsc.addBox(0, 10, end, end_y, 4);// 外框

        tsc.addText(begin, 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
                LabelCommand.FONTMUL.MUL_3, "示例商行");

        tsc.addText(64, 112,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
                LabelCommand.FONTMUL.MUL_3, "（示例分店）");

        // Evaluates to end - 120, i.e. x 670 at width 10.
        tsc.addQRCode(end - 150 - 10 + 40, 40, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);

        // Horizontal dividers sit at y 192, 360, 584 and 672, with text placed between them.
        tsc.addBar(0, 192, end, 4);// 分割线

        tsc.addText(begin, 208,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, "客户：");

        tsc.addText(begin, 280,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
                LabelCommand.FONTMUL.MUL_3, hz_name);

        tsc.addBar(0, 360, end, 4);// 分割线
        tsc.addText(begin, 376,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
                LabelCommand.FONTMUL.MUL_2, "物流：");

        tsc.addText(begin, 432,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
                LabelCommand.FONTMUL.MUL_3, wuLiu);


        tsc.addText(begin, 520,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, str_wl_tel_a);

        tsc.addBar(0, 584, end, 4);// 分割线
        tsc.addText(begin, 592,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
                LabelCommand.FONTMUL.MUL_3, str_all);

        tsc.addBar(0, 672, end, 4);// 分割线
        // Vertical divider inside the box-count row, from y 584 to 672.
        tsc.addBar(200, 584, 4, 88);// 分割线
        tsc.addText(begin, 680,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "地址：示例市示例区示例路1号");
        tsc.addText(begin, 736,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "电话：000-00000000 000-00000000");

        tsc.addPrint(1, 1);

        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();


        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
                .sendDataImmediately(datas);
    }
}
