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

/**
 * 蓝牙打印机
 */

public class BluetoothPrintStyleUpdateUtil {

    private Context mContext;

    /**
     * This is bound to the Looper of the thread that constructs this object.
     */
    private Handler handler = new Handler();

    /**
     * This is set from the caller's flag and cleared after one addHome, so the label start is
     * found only once per call.
     */
    boolean isFirst;

    /**
     * 标签纸10*7，通过网络打印机打印
     *
     * @param allNums         箱号总数
     * @param printerBean     打印机地址端口
     * @param mListData       数据源
     * @param size_w          标签宽度
     * @param size_h          标签高度
     * @param gap             未使用
     * @param is_print_15_10_ 是否为首张标签，首张时先定位标签起始位置
     */
    public void sendLabel_10_7_YD(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> mListData, final int size_w, final int size_h, final int gap, boolean is_print_15_10_) {

        // The flag is copied into the field before the thread starts, and the worker clears it
        // after the first addHome.
        this.isFirst = is_print_15_10_;
        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // The socket work runs off the calling thread, because Android forbids network I/O on the
        // main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Integer.valueOf below runs only when this check on the port passes.
                if (StringUtil.isMatches(printerBean.port)) {

                    if (printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {

                        LabelCommand tsc = new LabelCommand();
                        tsc.addSize(size_w * 10, size_h * 10); // 设置标签尺寸，按照实际尺寸设置
                        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                        tsc.addReference(10, 0);// 设置原点坐标

                        if (isFirst) {
                            tsc.addHome(); // 仅首张定位标签起始位置
                            isFirst = false;
                        }

                        // One LabelCommand object serves every label in the list. addCls runs at
                        // the start of each label, before anything is drawn.
                        for (int i = 0; i < mListData.size(); i++) {
                            tsc.addCls();

                            PrintInfoModle info = mListData.get(i);
                            // This overwrites the time field of the caller's list entry with the
                            // current time.
                            info.time = MyTimeUtils.getTime1();
                            String chainname1 = info.chainname;//零售商

                            int w = size_w * 80 - 10;//宽
                            String chainname = info.receiver;//收货人，最多6个字
                            String chainname2 = info.wuLiuName;//物流公司，最多6个字
                            String chainname3 = "电话：" + info.receivemobile;
                            String chainname4 = "付款方式：" + info.mpaymentname;
                            String chainname5 = info.behalfamt;//金额
                            String chainname6 = "收货地址：" + info.adress;

                            String chainname7 = "备注：" + info.docRemarks;
                            String chainname8 = "合计件数：第" + info.xiangHao + "箱，共" + allNums + "箱";
                            String chainname9 = "业务员：" + info.salemanname;

                            // keName wins over customername. When both are empty, the unit name
                            // prints as an empty string.
                            String customerName = "";
                            if (!StringUtil.isEmpty(info.customername)) {
                                customerName = info.customername;
                            }
                            //优先客名称
                            if (!StringUtil.isEmpty(info.keName)) {
                                customerName = info.keName;
                            }
                            // Receiver and logistics names print at double width from x 88 or 112.
                            // Cutting them to 6 characters keeps the text left of the divider at x
                            // 400.
                            if (chainname.length() > 6) {
                                chainname = chainname.substring(0, 6);
                            }
                            if (chainname2.length() > 6) {
                                chainname2 = chainname2.substring(0, 6);
                            }

                            //店铺名字,字体放大2倍
                            tsc.addText(88, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                    "示例商贸公司");
                            //画边框
                            tsc.addBox(0, 66, w, 306, 4);

                            tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                    "收货单位:");
                            tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                                    customerName);

                            tsc.addBar(0, 106, w, 4);//横向长线
                            tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                    "收货人:");
                            tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                                    chainname);

                            tsc.addBar(0, 146, w, 4);
                            tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                    "物流公司:");
                            tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                                    chainname2);

                            tsc.addBar(0, 186, w, 4);
                            // The divider starts at y 106 and is 80 tall, so it ends at the bar at
                            // y 186. It splits only the receiver and logistics rows, with phone
                            // and payment on the right.
                            tsc.addBar(400, 106, 4, 80);//中间竖长线
                            tsc.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                    chainname3);//电话
                            tsc.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                    chainname4); //付款方式
                            tsc.addText(672, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                                    chainname5);//金额

                            tsc.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                    chainname6);//地址
                            tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                    chainname7);//备注
                            tsc.addBar(0, 266, w, 4);
                            tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                                    chainname8);//合计件数
                            tsc.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                    chainname9);//业务员
                            tsc.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                    "地址：示例路1号");
                            tsc.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                    "主营：各种皮卡SUV长城哈弗中兴等配件");
                            tsc.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                    "各种电喷系列配件，易损汽车配件等");
                            tsc.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                    "售后服务热线：000-00000000");


                            // The QR code holds docno and sits at x 480, to the right of the fixed
                            // address and service lines.
                            tsc.addQRCode(480, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, info.docno);

                            Vector<Byte> data = tsc.getCommand();
                            byte[] bytes = GpUtils.ByteTo_byte(data);

                            // Each loop pass sends its command bytes and then asks for one copy.
                            // The port stays open for the whole list.
                            printerUtils.sendcommand(bytes);
                            printerUtils.printlabel(1, 1);
                        }
                        // The port is closed only after the last label in the list.
                        printerUtils.closeport();

                    } else {
                        // The Handler was created when this object was built, so the toast runs on
                        // that thread's Looper, not on the worker.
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

    /**
     * 标签纸10*8
     *
     * @param allNums         箱子数
     * @param id              未使用
     * @param mGpService      未使用
     * @param mListData       数据源
     * @param size_w          标签纸的宽度
     * @param size_h          标签纸的高度
     * @param gap             未使用
     * @param is_print_15_10_ 是否为首张标签，首张时先定位标签起始位置
     */
    public void sendLabel_10_8_YD(int allNums, int id, GpService mGpService, PrintInfoModle mListData, int size_w, int size_h, int gap, boolean is_print_15_10_) {

        // Same rule as the network method: addHome goes into the job only when the caller marks it
        // as first.
        this.isFirst = is_print_15_10_;
        mListData.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(size_w * 10, size_h * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        // Status query response is switched on in this job, but not in the network method.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);//开启状态查询
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON);// 撕纸模式开启

        if (isFirst) {
            tsc.addHome(); // 仅首张定位标签起始位置
            isFirst = false;
        }

        // addCls comes after addHome and before any text, so only this label's content is drawn.
        tsc.addCls();// 清除打印缓冲区，不要打印内容留在缓冲区

        String chainname1 = mListData.chainname;//零售商

        // For a 10*8 label, w = 790 and h = 630. The QR code below then lands at (630, 486),
        // placed relative to the lower right corner.
        int w = size_w * 80 - 10;//宽
        int h = size_h * 80 - 10;//高
        String chainname = mListData.chainname;//零售商
        String chainname2 = "收货人: " + mListData.receiver;
        String chainname3 = "电话: " + mListData.receivemobile;
        String chainname11 = "收货地址: " + mListData.adress;
        String chainname4 = "付款方式: " + mListData.mpaymentname;
        String chainname5 = mListData.behalfamt;//金额
        String chainname6 = mListData.wuLiuName;

        // A non-empty remark is used in preference to docRemarks.
        String remark = "";
        if (!StringUtil.isEmpty(mListData.remark)) {
            remark = mListData.remark;
        } else {
            remark = mListData.docRemarks;
        }
        String chainname7 = "备注: " + remark;
        String chainname8 = "第" + mListData.xiangHao + "箱,共" + allNums + "箱";

        String customerName = "";
        if (!StringUtil.isEmpty(mListData.customername)) {
            customerName = mListData.customername;
        }
        //优先客名称
        if (!StringUtil.isEmpty(mListData.keName)) {
            customerName = mListData.keName;
        }
        // The limit of 25 counts the "备注: " prefix, so at most 21 characters of the remark print.
        if (chainname7.length() > 25) {
            chainname7 = chainname7.substring(0, 25);
        }

        tsc.addText(24, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "收货单位:");
        // The name is drawn at y 34 with triple height, a bit above its caption at y 42, so the
        // larger glyphs line up with it.
        tsc.addText(136, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                customerName);
        tsc.addText(24, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                chainname1);

        tsc.addText(24, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                chainname2);
        tsc.addText(24, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                chainname3);
        tsc.addText(24, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                chainname11);
        tsc.addText(24, 362, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,

                chainname4);
        tsc.addText(400, 362, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                chainname5);
        tsc.addText(24, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "物流公司:");
        tsc.addText(136, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                chainname6);
        tsc.addText(24, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                chainname7);
        tsc.addText(24, 562, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "合计件数:");
        tsc.addText(136, 554, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                chainname8);
        //二维码
        tsc.addQRCode(w - 160, h - 144, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0, mListData.docno);

        // Unlike the network method, the print command is part of the data itself, and no separate
        // print call follows.
        tsc.addPrint(1, 1); //第一个参数打印标签的份数，第二个是每张标签内容的相同份数 一般第二个设置1即可
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);//打印开钱箱的脉冲设定
        Vector<Byte> data = tsc.getCommand();
        //发送打印数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            //如果打印机还没有连接好，直接返回
            return;
        }
        // The connection slot is picked by PrintDeviceUpdateActivity.id, not by the id argument.
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(data);
    }
}
