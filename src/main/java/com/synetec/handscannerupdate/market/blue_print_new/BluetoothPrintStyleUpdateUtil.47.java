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

import java.util.ArrayList;
import java.util.Vector;

/**
 * Builds label print jobs in two layouts, either over a network socket or to an already-connected
 * device. Only the isFirst flag is kept between calls, and every call overwrites it.
 */
public class BluetoothPrintStyleUpdateUtil {
    private Context mContext;
    boolean isFirst;
    /**
     * A Handler created with no Looper argument binds to the thread that constructs this object,
     * so toasts posted through it run there and not on the print worker.
     */
    private Handler handler=new Handler();

    /**
     * Prints one label per entry of infoModleTemps over the network on a new thread and returns at
     * once. An empty list opens and closes the port without printing anything.
     */
    public void sendLabel_8_5_XG(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int width, final int height, final int y, boolean isFirst) {
        this.isFirst = isFirst;// 是否第一次进行打印

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

        new Thread(new Runnable() {

            @Override
            public void run() {
                // This runs before Integer.valueOf below, so a port rejected here is never parsed
                // and no connection is tried.
                if (!StringUtil.isMatches(printerBean.port)){
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // Posted through the handler because this code runs on the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                } else {
                    com.tools.command.LabelCommand tsc = new com.tools.command.LabelCommand();
                    // The size is passed as width * 10 and height * 10. For example, an 8 x 5
                    // label sends addSize(80, 50).
                    tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.BACKWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    // Home is added before the loop, so it comes before the first label of this
                    // call only.
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();//开机就重新复位到标签首
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    // Each entry clears the buffer, draws one label, sends it and prints one copy
                    // before the next entry is drawn.
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        tsc.addCls();// 清除打印缓冲区
                        PrintInfoModle infoModle = infoModleTemps.get(i);
                        // This writes the current time into the caller's model object.
                        infoModle.time = MyTimeUtils.getTime1();
                        String chainname_printss = infoModle.chainname;
                        // Dot sizes are width * 80 and height * 80. For an 8 x 5 label that is 640
                        // x 400, so the frame runs to 630 x 390.
                        int boxTotalWidth=width*80;
                        int boxTotalHigh=height*80;
                        int bottomWidth=10;//边框的宽度
                        // The rows are 72 dots apart, with bars at 72, 144, 216 and 288. Each text
                        // line starts 12 dots below its bar.
                        int top_space=72;
                        int blank_line_left = 24;
                        String receiver = "收货人：" + infoModle.receiver;
                        String adress = "地址：" + infoModle.adress;
                        String deliver_typename = "物流方式：" + infoModle.deliver_typename;
                        // This gives, for example, "件数：3/10" for the third of ten pieces.
                        String xiangHao = "件数：" + infoModle.xiangHao + "/" + allNums;
                        String docRemark = "备注：" + infoModle.docRemarks;
                        String receivemobile = "电话：" + infoModle.receivemobile;
                        String wuLiuName = "物流公司：" + infoModle.wuLiuName;
                        tsc.addBox(0, 10, boxTotalWidth-bottomWidth, boxTotalHigh-bottomWidth, 4);
                        tsc.addText(144, 22, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, "示例商行");
                        tsc.addBar(0, top_space, boxTotalWidth-bottomWidth, 4);
                        tsc.addText(blank_line_left, top_space+12, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_2, receiver);
                        int line2=top_space*2;
                        tsc.addBar(0, line2, boxTotalWidth-bottomWidth, 4);
                        tsc.addText(blank_line_left, line2+12, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_2, adress);
                        tsc.addText(400, line2+12, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_2, deliver_typename);
                        int line3=top_space*3;
                        tsc.addBar(0, line3, boxTotalWidth-bottomWidth, 4);
                        // This is a vertical divider at x = 200, spanning one row height (line3 -
                        // line2 = 72) down from line3. It keeps the piece count on the left apart
                        // from the remark drawn at x = 208.
                        tsc.addBar(200, line3, 4, line3-line2);
                        tsc.addText(blank_line_left, line3+12, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_2, xiangHao);
                        int line4=top_space*4;
                        tsc.addBar(0, line4, boxTotalWidth-bottomWidth, 4);
                        tsc.addText(blank_line_left, line4+12, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_2, receivemobile);
                        tsc.addText(400, line4+12, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_2, wuLiuName);
                        // The remark starts 8 dots right of the divider so it does not overlap the
                        // 4-dot bar.
                        tsc.addText(208, line3+12, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_2, docRemark);
                        // The last bar is pulled up 8 dots, to 352 and not 360, which leaves room
                        // for the footer text at 360 inside the 390 frame.
                        int line5=top_space*5-8;
                        tsc.addBar(0, line5, boxTotalWidth-bottomWidth, 4);
                        tsc.addText(96, line5+8, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "灯具/电器/空调/尿素/电喷后处理配件及培训");
                        Vector<Byte> datas;
                        datas = tsc.getCommand();
                        byte[] bytes = GpUtils.ByteTo_byte(datas);
                        printerUtils.sendcommand(bytes);
                        // The command bytes carry no print command, so printing is triggered here
                        // once per label.
                        printerUtils.printlabel(1, 1);

                    }
                    // This runs only after the port opened, because both failure paths return
                    // before reaching it.
                    printerUtils.closeport();
                }
            }

        }).start();
    }

    /**
     * 发送标签打印至打印机 8*5
     */
    public void sendLabel_8_5_GZ(int allNums, int printId, GpService mGpService, PrintInfoModle infoModle, int wight, int height, int printTemp, boolean isFirst) {


        this.isFirst = isFirst;

        // The time is written into the model even when no device is connected and nothing is sent.
        infoModle.time = MyTimeUtils.getTime1();
        com.tools.command.LabelCommand tsc = new com.tools.command.LabelCommand();
        tsc.addSize(wight * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.BACKWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);// 设置打印方向
        // Unlike the network overload, this path turns on status query and tear mode, and it
        // appends its own print command.
        tsc.addQueryPrinterStatus(com.tools.command.LabelCommand.RESPONSE_MODE.ON);//设置开启或关闭查询打印机状态
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (this.isFirst) {
            tsc.addHome();//开机就重新复位到标签首
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        String chainname_printss = infoModle.chainname;
        // The right and bottom frame edges sit 10 dots inside the label. For 8 x 5 that is 630 and
        // 390.
        int r_r = wight * 80 - 10;
        int r_b = height * 80 - 10;
        // 该租户打印联系人，其余打印收货人
        String receiver = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "20008")
                ? "收货人:" + infoModle.linkman : "收货人:" + infoModle.receiver;
        String xiangHao = "箱:" + infoModle.xiangHao + "/" + allNums;
        String receivemobile = "电话:" + infoModle.receivemobile;
        String wuLiuName = "物流信息:" + infoModle.wuLiuName;
        tsc.addBox(0, 10, r_r, r_b, 4);
        tsc.addText(96, 18, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, "样板商行");
        // The box count starts 200 dots left of the right frame edge, at 430 for an 8-wide label,
        // so longer counts can run past the frame.
        tsc.addText(r_r - 200, 18, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_2, xiangHao);
        tsc.addText(24, 74, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, receiver);
        tsc.addText(24, 130, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, receivemobile);
        tsc.addText(24, 186, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_1, wuLiuName);

        tsc.addText(24, 222, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "本店专业维修方向机，助力泵;改装刹车套件;");
        tsc.addText(24, 250, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "主营法士特变速箱，中恒通刹车鼓，德纳车桥，一汽");
        tsc.addText(24, 278, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "二汽、重汽、斯太尔、奔驰、飞远离合器片、压板;");
        tsc.addText(24, 306, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "玉柴、潍柴、上柴、锡柴;各款车型底盘件、泵阀。");

        tsc.addText(24, 334, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "电话: 0000-0000000  10000000000");
        tsc.addText(24, 362, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "地址:示例市示例路1号");


        // The print command goes inside the same byte stream. The network overload calls
        // printlabel separately instead.
        tsc.addPrint(1, 1); // 打印标签
        // This is appended after the print command, so it is sent after the label in the same
        // stream.
        tsc.addCashdrwer(com.tools.command.LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas;
        datas = tsc.getCommand();
        // With no connection in this slot the built command is dropped and the method returns
        // silently.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }
    /**
     * This is the network version of the GZ layout. It uses the same coordinates as the
     * single-label overload, but sends no status query, tear or cash drawer command. It prints one
     * label per list entry on a new thread.
     */
    public void sendLabel_8_5_GZ(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int width, final int height, final int y, boolean isFirst) {
        this.isFirst = isFirst;// 是否第一次进行打印

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

        new Thread(new Runnable() {

            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)){
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                } else {
                    com.tools.command.LabelCommand tsc = new com.tools.command.LabelCommand();
                    tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.BACKWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();//开机就重新复位到标签首
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        tsc.addCls();// 清除打印缓冲区
                        PrintInfoModle infoModle = infoModleTemps.get(i);
                        infoModle.time = MyTimeUtils.getTime1();
                        String chainname_printss = infoModle.chainname;
                        // These are recomputed on every pass, but they depend only on width and
                        // height, so they have the same value each time.
                        int r_r = width * 80 - 10;
                        int r_b = height * 80 - 10;
                        String xiangHao = "箱:" + infoModle.xiangHao + "/" + allNums;
                        // 该租户打印联系人，其余打印收货人
                        String receiver = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "20008")
                                ? "收货人:" + infoModle.linkman : "收货人:" + infoModle.receiver;
                        String receivemobile = "电话:" + infoModle.receivemobile;
                        String wuLiuName = "物流信息:" + infoModle.wuLiuName;
                        tsc.addBox(0, 10, r_r, r_b, 4);
                        tsc.addText(96, 18, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, "样板商行");
                        tsc.addText(r_r - 200, 18, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_2, xiangHao);
                        tsc.addText(24, 74, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, receiver);
                        tsc.addText(24, 130, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, receivemobile);
                        tsc.addText(24, 186, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_1, wuLiuName);

                        tsc.addText(24, 222, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "本店专业维修方向机，助力泵;改装刹车套件;");
                        tsc.addText(24, 250, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "主营法士特变速箱，中恒通刹车鼓，德纳车桥，一汽");
                        tsc.addText(24, 278, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "二汽、重汽、斯太尔、奔驰、飞远离合器片、压板;");
                        tsc.addText(24, 306, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "玉柴、潍柴、上柴、锡柴;各款车型底盘件、泵阀。");

                        tsc.addText(24, 334, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "电话: 0000-0000000  10000000000");
                        tsc.addText(24, 362, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "地址:示例市示例路1号");
                        Vector<Byte> datas;
                        datas = tsc.getCommand();
                        byte[] bytes = GpUtils.ByteTo_byte(datas);
                        printerUtils.sendcommand(bytes);
                        // The command bytes carry no print command here, so each label is printed
                        // explicitly after it is sent.
                        printerUtils.printlabel(1, 1);

                    }
                    printerUtils.closeport();
                }
            }

        }).start();
    }


}
