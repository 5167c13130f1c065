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

/*
 * Label-printing helpers that lay out text for a shipping label and send it
 * to a Bluetooth or Wi-Fi printer.
 */
public class BluetoothPrintStyleUpdateUtil {
    private Context mContext;
    private Handler handler = new Handler();
    /**
     * Shared by every call on this instance. Each call overwrites it from wzZro, and it only
     * decides whether addHome is emitted before the first label. The Wi-Fi overload reads and
     * clears it on its background thread.
     */
    boolean isFirst;

    public void sendLabel_75_9_BJCSSD(int allNums, final int printId, final GpService mGpService, PrintInfoModle printInfoModle,
                                      int width, int height, int y, boolean wzZro) {// 75*9
        isFirst = wzZro;
        // Sets time on the caller's model before printing.
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // Width is fixed at 75 whatever the width argument is; height is scaled by 10, so height 9
        // gives 90.
        tsc.addSize(75, height * 10);// 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 开启带Response的打印，用于连续打印
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (isFirst) {
            // Homing is emitted before the clear, and only when wzZro was true.
            tsc.addHome();//设置机器走一张标签的间隔
            isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        // 绘制简体中文

        String chainname = printInfoModle.chainname;
        String receivemobile = printInfoModle.receivemobile;
        String receiverTel = "电话:" + receivemobile;
        // xiangHao is this box's number and allNums the total, so 2 and 5 print "件数:第2箱,共5箱".
        String belongStr = "件数:第" + printInfoModle.xiangHao + "箱,共" + allNums + "箱";
        String wuliu = "物流公司:"+ printInfoModle.wuLiuName;
        String fasong = "发货方式:" + printInfoModle.deliver_typename;
        String revStr = "收货单位:";
        if (!StringUtil.isEmpty(printInfoModle.customername))
            revStr = "收货单位:" + printInfoModle.customername;

        // keName takes precedence over customername. When both are empty, the line prints only
        // "收货单位:".
        if (!StringUtil.isEmpty(printInfoModle.keName)) {//有客户简称时优先使用
            revStr = "收货单位:" + printInfoModle.keName;
        }
        // Centres the text on a 590-dot width: x = (590 - 6 * 8 * getChinaLength(text)) / 2. With
        // a length of 5 this gives (590 - 240) / 2 = 175. Text wider than 590 gives a negative x.
        tsc.addText((int) (590 - 6 * 8 * getChinaLength("样例配件行")) / 2, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                "样例配件行");
        // The same centring uses 3 * 8 per unit because this line is MUL_1 wide instead of MUL_2.
        // Change the factor together with the multiplier.
        tsc.addText((int) (590 - 3 * 8 * getChinaLength("北汽BJ20 BJ30 BJ40 BJ80 BJ90全车配件")) / 2, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "北汽BJ20 BJ30 BJ40 BJ80 BJ90全车配件");
        tsc.addText(16, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, revStr);
        tsc.addText(16, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiverTel);
        tsc.addText(16, 362, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, belongStr);
        tsc.addText(16, 442, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu);
        tsc.addText(16, 506, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, fasong);
        tsc.addText(16, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "地址:示例路1号");
        tsc.addText(16, 658, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话:0000-0000000  QQ：000000000");
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据
        // The command bytes are already built at this point. If no connection exists for
        // PrintDeviceUpdateActivity.id, nothing is sent and nothing is reported.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }
    //wifi打印标签
    public void sendLabel_75_9_BJCSSD(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> printInfoModle,
                                      final int width, final int height, final int y, boolean wzZro) {// 75*9
        isFirst = wzZro;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Non-numeric ports are rejected here because Integer.valueOf below would throw
                // NumberFormatException on them.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean isConnection = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!isConnection) {
                    // This runs off the main thread, so the toast is posted through handler, which
                    // is bound to the thread that created this object.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });

                } else {

                    // Unlike the Bluetooth overload, this command has no addQueryPrinterStatus or
                    // addTear.
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(75, height * 10);// 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    // Only the first label of a run gets the home feed, and only when wzZro was
                    // true.
                    if (isFirst) {
                        tsc.addHome();
                        isFirst = false;
                    }
                    // Each model in the list becomes its own label, sent and printed inside the
                    // loop. The port is closed once, after the last one.
                    for (int i = 0; i < printInfoModle.size(); i++) {
                        // 绘制简体中文

                        tsc.addCls();// 清除打印缓冲区

                        PrintInfoModle item = printInfoModle.get(i);
                        // Sets time on each caller-supplied item as it is printed.
                        item.time = MyTimeUtils.getTime1();
                        String chainname = item.chainname;
                        String receivemobile = item.receivemobile;
                        String receiverTel = "电话:" + receivemobile;
                        String belongStr = "件数:第" + item.xiangHao + "箱,共" + allNums + "箱";
                        String wuliu = "物流公司:"+item.wuLiuName;
                        String fasong = "发货方式:" + item.deliver_typename;
                        String revStr = "收货单位:";
                        if (!StringUtil.isEmpty(item.customername))
                            revStr = "收货单位:" + item.customername;

                        if (!StringUtil.isEmpty(item.keName)) {
                            revStr = "收货单位:" + item.keName;
                        }

                        tsc.addText((int) (590 - 6 * 8 * getChinaLength("样例配件行")) / 2, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                                "样例配件行");
                        tsc.addText((int) (590 - 3 * 8 * getChinaLength("北汽BJ20 BJ30 BJ40 BJ80 BJ90全车配件")) / 2, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "北汽BJ20 BJ30 BJ40 BJ80 BJ90全车配件");
                        tsc.addText(16, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, revStr);
                        tsc.addText(16, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiverTel);
                        tsc.addText(16, 362, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, belongStr);
                        tsc.addText(16, 442, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu);
                        tsc.addText(16, 506, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, fasong);
                        tsc.addText(16, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "地址:示例路1号");
                        tsc.addText(16, 658, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话:0000-0000000  QQ：000000000");
                        byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(datas);
                        printerUtils.printlabel(1, 1);
                    }

                    // Reached only when openport succeeded; a failed connection never calls
                    // closeport.
                    printerUtils.closeport();
                }


            }
        }).start();
    }


    /**
     * @param allNums
     * @param printId
     * @param mGpService
     * @param printInfoModle
     * @param width          标签宽度
     * @param height         标签高度
     * @param y
     */
    public void sendLabel_8_6_LD(int allNums, int printId, final GpService mGpService, PrintInfoModle printInfoModle,
                                 int width, int height, int y, boolean wzZro) {// 8*6标签
        isFirst = wzZro;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // Both dimensions are scaled by 10, so an 8*6 label passed as 8 and 6 becomes 80 by 60.
        tsc.addSize(width * 10, height * 10);// 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 开启带Response的打印，用于连续打印
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (isFirst) {
            // Homing is emitted before the clear, and only when wzZro was true.
            tsc.addHome();//设置机器走一张标签的间隔
            isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        // 绘制简体中文

        String chainname = printInfoModle.chainname;

        // 二维码右对齐时的横坐标
        int qrX = width * 80 - 10;
        String qrCode = printInfoModle.refbillcodes;
        String revStr = "";
        String mobile = printInfoModle.tel;
        // tel must not be null, because length() is called on it unguarded. Numbers longer than 12
        // characters are cut to their first 12.
        if (mobile.length() > 12)
            mobile = mobile.substring(0, 12);
        String name = printInfoModle.customername;
        // Shows only the total count from allNums, not the box index.
        String xhDetail = "共" + allNums + "件";
        String wuLiuName = printInfoModle.wuLiuName;
        String behalfamt = printInfoModle.behalfamt;//代收货款

        String fahuoRen = "样例商行 00000000";

        if (!StringUtil.isEmpty(name)) {
            revStr = name;
        }
        // keName takes precedence over name. When both are empty, revStr stays "" and only the "收
        // 货:" caption prints.
        if (!StringUtil.isEmpty(printInfoModle.keName)) {//有客户简称时优先使用
            revStr = printInfoModle.keName;
        }
        tsc.addText(8, 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收 货:");
        tsc.addText(80, 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, revStr);

        tsc.addText(8, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电 话:");
        tsc.addText(80, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, mobile);

        tsc.addText(8, 232, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物 流:");
        tsc.addText(80, 216, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, wuLiuName);

        tsc.addText(8, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "件 数:");
        tsc.addText(80, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xhDetail);
        tsc.addText(320, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代 收:");
        tsc.addText(400, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);

        tsc.addText(8, 408, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货人:");
        tsc.addText(96, 408, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, fahuoRen);


        // qrX starts at width * 80 - 10. For width 8 that is 630, minus 120 is 510, and the QR
        // code is drawn at x 500, y 184.
        qrX -= 120;
        tsc.addQRCode(qrX - 10, 184, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, qrCode);// 绘制二维码
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据
        // Returns silently when no connection exists for PrintDeviceUpdateActivity.id.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

}
