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

// Label-printing helpers that lay out shipping label pages and send them to a Bluetooth or
// Wi-Fi printer.
public class BluetoothPrintStyleUpdateUtil {

    /**
     * Bound to the looper of the thread that constructs this object. Connection failures in the
     * Wi-Fi method are reported through it.
     */
    private Handler handler = new Handler();
    private Context mContext;
    /**
     * Set from the caller's isFirst on every call. Only the first page sent by that call gets
     * addHome, and the flag is then cleared.
     */
    boolean isFirst;

    public void sendLabel_10_8_12(int nums, int id, GpService mGpService, final PrintInfoModle printInfoModle, int width, int height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        // Writes the current time into the caller's model as a side effect of printing.
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);//开启带Response的打印
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        // 绘制简体中文
        String title = printInfoModle.chainname;
        String titleCompany = "示例商行(样例)";
        // Keeps the border 10 dots in from the right and bottom edges. For example, width 10 and
        // height 8 give size 100 x 80 and a box corner at (790, 630).
        int rightLinePoint = width * 80 - 10;
        int bottomLinePoint = height * 80 - 10;
        String receiverMan = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            receiverMan = "收货单位：" + printInfoModle.customername;
        }
        // keName wins over customername when both are set. When neither is set, receiverMan stays
        // empty and an empty line is drawn.
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            receiverMan = "收货单位：" + printInfoModle.keName;
        }
        String logistics = "物流公司：" + printInfoModle.wuLiuName;
        // nums is the total box count supplied by the caller. Only xiangHao comes from the model.
        String xiangNums = "第" + printInfoModle.xiangHao + "箱，共" + nums + "箱";
        tsc.addBox(0, 10, rightLinePoint, bottomLinePoint, 4);
        tsc.addText(16, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                titleCompany);// 绘制文字
        tsc.addText(24, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                receiverMan);
        tsc.addText(24, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                logistics);
        tsc.addText(24, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "主营：方向机、助力泵、拉杆");
        tsc.addText(96, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "弯直贝.前后桥   转向节");

        // The QR code sits 200 dots left of the right border, on the same row as the first
        // product-line text, at 590 for width 10.
        tsc.addQRCode(rightLinePoint - 200, 258, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
                printInfoModle.docno);
        tsc.addText(24, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "公司电话：010-55550100   55550101");
        tsc.addText(144, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "55550102");
        tsc.addText(rightLinePoint - 200, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangNums);
        tsc.addPrint(1, 1);
        // 开钱箱
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

    public void sendLabel_10_8_12(final int totalNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> lists, final int width, final int height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil wifiPrinterUtil = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 获取该打印机的IP连接
                if (StringUtil.isMatches(printerBean.port)) {
                    // 连接成功
                    boolean isConnect = wifiPrinterUtil.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                    if (isConnect) {
                        // Unlike the Bluetooth methods, no status query, tear mode, addPrint or
                        // cash-drawer command is added. Printing is triggered by printlabel
                        // instead.
                        LabelCommand tsc = new LabelCommand();
                        // 设置标签尺寸，按照实际尺寸设置
                        tsc.addSize(width * 10, height * 10);
                        // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                        tsc.addGap(1);
                        // 设置打印方向
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                        // 设置原点坐标
                        tsc.addReference(10, 0);
                        // The flag is read and cleared on the worker thread. Because addHome comes
                        // before the loop, a batch homes the media at most once, however many
                        // labels it holds.
                        if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                            tsc.addHome();
                            BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                        }
                        // Every label in the batch is written into the same tsc. Each pass starts
                        // with addCls and is sent with sendcommand and then printlabel(1, 1), so
                        // labels print one at a time in list order.
                        for (int i = 0; i < lists.size(); i++) {
                            // 清除打印缓冲区
                            tsc.addCls();
                            // 绘制简体中文
                            PrintInfoModle printInfoModle = lists.get(i);
                            printInfoModle.time = MyTimeUtils.getTime1();
                            String title = printInfoModle.chainname;
                            String titleCompany = "示例商行(样例)";
                            int rightLinePoint = width * 80 - 10;
                            int bottomLinePoint = height * 80 - 10;
                            String receiverMan = "";
                            if (!StringUtil.isEmpty(printInfoModle.customername)) {
                                receiverMan = "收货单位：" + printInfoModle.customername;
                            }
                            if (!StringUtil.isEmpty(printInfoModle.keName)) {
                                receiverMan = "收货单位：" + printInfoModle.keName;
                            }
                            String logistics = "物流公司：" + printInfoModle.wuLiuName;
                            // totalNums is the same for every label in the batch, while xiangHao
                            // comes from each item.
                            String xiangNums = "第" + printInfoModle.xiangHao + "箱，共" + totalNums + "箱";
                            tsc.addBox(0, 10, rightLinePoint, bottomLinePoint, 4);
                            tsc.addText(16, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                    titleCompany);// 绘制文字
                            tsc.addText(24, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                    receiverMan);
                            tsc.addText(24, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                    logistics);
                            tsc.addText(24, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                    "主营：方向机、助力泵、拉杆");
                            tsc.addText(96, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                    "弯直贝.前后桥   转向节");

                            tsc.addQRCode(rightLinePoint - 200, 258, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
                                    printInfoModle.docno);
                            tsc.addText(24, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "公司电话：010-55550100   55550101");
                            tsc.addText(144, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "55550102");
                            tsc.addText(rightLinePoint - 200, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangNums);

                            byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand());
                            wifiPrinterUtil.sendcommand(datas);
                            // 打印标签
                            wifiPrinterUtil.printlabel(1, 1);
                        }
                        // The port is closed only after the whole list has been sent.
                        wifiPrinterUtil.closeport();
                    } else {
                        // Posts through handler, so the toast runs on the looper of the thread
                        // that built this object, not on the worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                    }
                } else {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                }
            }
        }).start();
    }


    public void sendLabel_10_10_1(int nums, int id, GpService mGpService, final PrintInfoModle printInfoModle, int width, int height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);//开启带Response的打印
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        // 绘制简体中文
        String title = printInfoModle.chainname;
        int rightLinePoint = width * 80 - 10;
        int bottomLinePoint = height * 80 - 10;
        // Text starts 24 dots right of the vertical divider at x = 80, which separates the side
        // captions from the field column.
        int leftLineTxt = 80 + 24;
        String chainname = printInfoModle.chainname;
        String receiverName = "收货人:" + printInfoModle.receiver;
        String receivePhone = "电话:" + printInfoModle.receivemobile;
        String logistics = "物流:" + printInfoModle.wuLiuName;
        String daiShou = "代收:" + printInfoModle.behalfamt;
        String xiangNums = "件数:第" + printInfoModle.xiangHao + "箱，共" + nums + "箱";
        String fromAddress = "地址:" + AppContext.getInstance().getUserBean().chainaddress;
        String fromPhone = "电话:" + AppContext.getInstance().getUserBean().chaintel;
        String typemul = " 刹车片，刹车盘，LED灯，变速箱油";
        String typemul_other = "，凤凰滤清器，盖茨正时";
        // Accounts whose rentid is the same as "30528" keep the first pair of product lines. Every
        // other account gets the second pair.
        if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "30528")) {
            typemul = "汽车起动机配件 发动机及配件 空调及配件";
            typemul_other = "暖风机及配件 电瓶 电子电器 灯泡灯具";
        }
        String receiverMan = "收货:";
        // keName overrides customername when both are present. With neither, the line prints just
        // the label prefix.
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            receiverMan = "收货:" + printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            receiverMan = "收货:" + printInfoModle.keName;
        }
        // Rows are 80 dots apart starting at y = 80, and each text sits 16 dots below its bar.
        // Full-width bars at 80, 480 and 744 split the header, receiver block, sender block and
        // footer. The shorter bars start at x = 80 so they stop at the divider.
        tsc.addBox(0, 10, rightLinePoint, bottomLinePoint, 4);
        String s = StringUtil.parseEmpty(chainname);
        // Centres the shop name by treating each character as 40 dots wide (5 * 8). For example,
        // width 10 and a 6-character name gives (790 - 240) / 2 = 275. Only the length of s is
        // used; chainname itself is drawn.
        tsc.addText((rightLinePoint - s.length() * 5 * 8) / 2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                chainname);// 绘制文字
        tsc.addBar(0, 80, rightLinePoint, 4);
        tsc.addText(leftLineTxt, 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                receiverMan);
        tsc.addBar(80, 160, rightLinePoint - 80, 4);
        tsc.addText(leftLineTxt, 176, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                receiverName);
        tsc.addBar(80, 240, rightLinePoint - 80, 4);
        tsc.addText(leftLineTxt, 256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, receivePhone);
        tsc.addBar(80, 320, rightLinePoint - 80, 4);
        tsc.addText(leftLineTxt, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                logistics);
        tsc.addBar(80, 400, rightLinePoint - 80, 4);
        tsc.addText(leftLineTxt, 416, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                daiShou);
        // The collect amount and the box count share the 416 row, with the count shifted 240 dots
        // to the right.
        tsc.addText(leftLineTxt + 240, 416, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                xiangNums);
        tsc.addBar(0, 480, rightLinePoint, 4);
        tsc.addText(leftLineTxt, 496, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                fromAddress);
        tsc.addBar(80, 560, rightLinePoint - 80, 4);
        tsc.addText(leftLineTxt, 576, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                fromPhone);
        // This bar is only 64 dots below the previous one. The two product lines at 632 and 696
        // fill the taller space above the 744 bar.
        tsc.addBar(80, 624, rightLinePoint - 80, 4);
        tsc.addText(leftLineTxt + 96, 632, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                typemul);
        tsc.addText(leftLineTxt + 128, 696, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                typemul_other);

        tsc.addBar(0, 744, rightLinePoint, 4);
        tsc.addText(8, 752, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");

        // The vertical divider runs from y = 80 to 744 (80 + 664), matching the top and bottom
        // full-width bars.
        tsc.addBar(80, 80, 4, 664);
        // The double-size captions are stacked one per row in the left column, level with the
        // receiver rows (176-336) and the sender rows (496-656).
        tsc.addText(24, 176, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "收");//48*48
        tsc.addText(24, 256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "货");
        tsc.addText(24, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "方");
        tsc.addText(24, 496, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "发");
        tsc.addText(24, 576, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "货");
        tsc.addText(24, 656, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "方");

        tsc.addPrint(1, 1);
        // 开钱箱
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }
}
