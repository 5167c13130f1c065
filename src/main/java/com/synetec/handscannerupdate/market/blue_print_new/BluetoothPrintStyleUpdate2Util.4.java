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
 * 打印标签2
 */
public class BluetoothPrintStyleUpdate2Util {
    private Context mContext;

    private Handler handler = new Handler();

    boolean isFirst;

    /**
     * 打印标签样式__10_13
     */
    public void sendLabel_10_13_HZDN(int allNums, int printerId, GpService mGpService, PrintInfoModle infoModleTemp, final int _width, final int _height, final int y, boolean _isFirst) {
        isFirst = _isFirst;
        int xiangNums = allNums;
        // This writes the current time into the caller's model object.
        infoModleTemp.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
//                 设置标签尺寸，按照实际尺寸设置
        tsc.addSize(_width * 10, _height * 10);

        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // 开启带Response的打印，用于连续打印
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        // 设置原点坐标
        tsc.addReference(10, 0);
//                 撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        // The field is reassigned from _isFirst on every call, so only the caller's argument
        // decides whether HOME goes into this job. Clearing it here affects nothing after this
        // point in the method.
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        tsc.addCls();

        String shopName = infoModleTemp.chainname;// 公司名称
        String tel = infoModleTemp.tel;// 电话
        // For example, allNums 5 gives "共5件".
        String xiangHao = "共" + xiangNums + "件";// 件数
        String company = infoModleTemp.wuLiuName;
        String customername;
        // keName overrides customername whenever it is non-empty. If both are empty, an empty
        // string is printed in this slot.
        if (!StringUtil.isEmpty(infoModleTemp.customername)) {
            customername = infoModleTemp.customername;
        } else {
            customername = "";
        }
        if (!StringUtil.isEmpty(infoModleTemp.keName)) {
            customername = infoModleTemp.keName;
        }


        tsc.addText(192, 560, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_3, customername);
        tsc.addText(192, 680, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_3, tel);

        tsc.addText(128, 800, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_3, xiangHao);

        tsc.addText(464, 800, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_3, company);

        // The print command is appended before the cash drawer command, so the drawer pulse
        // follows the label in the same byte stream.
        tsc.addPrint(1, 1); // 打印标签

        // 开钱箱命令
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        // The command is taken only after every element, the print and the drawer command have
        // been appended.
        Vector<Byte> datas = tsc.getCommand();
        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
                .sendDataImmediately(datas);
    }

    /**
     * 打印标签样式__10_13_WIFI
     */

    public void sendLabel_10_13_HZDN(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean _isFirst) {
        isFirst = _isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // All socket work runs on this new thread, so the method returns before anything is
        // printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port is checked before Integer.valueOf parses it below.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean print = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!print) {//连接不到打印机，提示并中断
                    // Handler() was created on the thread that constructed this object, so the
                    // toast runs on that thread rather than on the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {

                    LabelCommand tsc = new LabelCommand();
//                 设置标签尺寸，按照实际尺寸设置
                    tsc.addSize(_width * 10, _height * 10);

                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    // 设置原点坐标
                    tsc.addReference(10, 0);
                    // This is read on the worker thread after the calling method has returned. A
                    // later call on the same instance overwrites the shared field before this
                    // runs.
                    if (isFirst) {
                        tsc.addHome();
                        isFirst = false;
                    }
                    // One LabelCommand is shared by the whole loop. Size, gap, direction,
                    // reference and HOME are added once before it, and each pass only appends CLS
                    // and the label body before sending.
                    for (int i = 0; i < infoModleTemps.size(); i++) {


                        // CLS starts each label's image before its text is added.
                        tsc.addCls();
                        PrintInfoModle infoModleTemp = infoModleTemps.get(i);
                        // This stamps each model in the caller's list with the current time.
                        infoModleTemp.time = MyTimeUtils.getTime1();
                        String shopName = infoModleTemp.chainname;// 公司名称
                        String tel = infoModleTemp.tel;// 电话
                        // allNums is shared by every label in the list. For example, 5 gives "共5件"
                        // on each label.
                        String xiangHao = "共" + allNums + "件";// 件数
                        String company = infoModleTemp.wuLiuName;

                        String customername;
                        // keName overrides customername whenever it is non-empty. If both are
                        // empty, an empty string is printed.
                        if (!StringUtil.isEmpty(infoModleTemp.customername)) {
                            customername = infoModleTemp.customername;
                        } else {
                            customername = "";
                        }
                        if (!StringUtil.isEmpty(infoModleTemp.keName)) {
                            customername = infoModleTemp.keName;
                        }


                        tsc.addText(192, 560, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_3, customername);
                        tsc.addText(192, 680, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_3, tel);

                        tsc.addText(128, 800, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_3, xiangHao);

                        tsc.addText(464, 800, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_3, company);

                        // The label is printed by printlabel after the bytes are sent, not by an
                        // addPrint inside the command.
                        byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(datas);
                        printerUtils.printlabel(1, 1);

                    }

                    // Closing happens only after every label in the list has been sent, and only
                    // on the branch where openport succeeded.
                    printerUtils.closeport();
                }
            }
        }).start();
    }

    /**
     * 打印标签样式__8_10
     */
    public void sendLabel_8_10_CDJF(int allNums, int printerId, GpService mGpService, PrintInfoModle infoModleTemp, final int _width, final int _height, final int y, boolean _isFirst) {
        isFirst = _isFirst;
        int xiangNums = allNums;
        infoModleTemp.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
//                 设置标签尺寸，按照实际尺寸设置
        tsc.addSize(_width * 10, _height * 10);

        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // 开启带Response的打印，用于连续打印
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        // 设置原点坐标
        tsc.addReference(10, 0);
//                 撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        tsc.addCls();

        String shopName = infoModleTemp.chainname;// 公司名称

        int _printFonW = 80;//像素为单位
        int _printFonH = 80;//像素为单位

        // For example, box "3" with allNums 5 gives "第 3 箱/共5箱". allNums is the same total for
        // every label.
        String xiangHao = "第 " + infoModleTemp.xiangHao + " 箱/共" + xiangNums + "箱";// 箱号

        String ghdwType;
        // keName takes priority over customername. With both empty, ghdwType is "" and no "客户:"
        // prefix is printed.
        if (!StringUtil.isEmpty(infoModleTemp.customername)) {
            ghdwType = "客户:" + infoModleTemp.customername;
        } else {
            ghdwType = "";
        }
        if (!StringUtil.isEmpty(infoModleTemp.keName)) {
            ghdwType = "客户:" + infoModleTemp.keName;
        }
        // Only the first two pieces of the result are printed, as line1 and line2, and any further
        // pieces are dropped. If the result is null, line1 stays as the whole unsplit text.
        ArrayList<String> charLength = getCharLengthTwo(ghdwType, 14);

        String line1 = ghdwType;
        String line2 = "";
        if (charLength != null) {
            for (int i = 0; i < charLength.size(); i++) {
                if (i == 0) {
                    line1 = charLength.get(i);
                } else if (i == 1) {
                    line2 = charLength.get(i);
                }
            }
        }

        // Java string concatenation turns a null tel into the text "客户电话:null". The same applies
        // to the remarks and logistics lines below.
        String tel = "客户电话:" + infoModleTemp.tel;

        String xiaoShouBeiZhu = "销售备注:" + infoModleTemp.docRemarks;

        String wuLiuName = "物流公司:" + infoModleTemp.wuLiuName;

        //绘制大矩形
        tsc.addBox(0, 10, _printFonW * _width - 10, _printFonH * _height - 10, 4);

        //绘制收货人右侧线条
        tsc.addBar(40, 10, 4, 440);

        //绘制发货人右侧线条
        tsc.addBar(40, 520, 4, 272);

        //收人信息
        tsc.addText(56, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
                LabelCommand.FONTMUL.MUL_2, line1);
        // The second name row at y 82 is drawn only when the split produced a second piece.
        if (!StringUtil.isEmpty(line2)) {
            tsc.addText(56, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
                    LabelCommand.FONTMUL.MUL_2, line2);
        }


        tsc.addText(56, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, tel);


        tsc.addText(56, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, xiaoShouBeiZhu);

        tsc.addText(56, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, wuLiuName);

        // This full-width bar at y 450 closes the receiver block. Its length matches the box
        // width, for example 630 for _width 8.
        tsc.addBar(0, 450, _printFonW * _width - 10, 4);
        tsc.addText(128, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, xiangHao);

        // The bar at y 514 closes the box-number band that starts at 450. The sender block follows
        // below it.
        tsc.addBar(0, 514, _printFonW * _width - 10, 4);
        tsc.addText(56, 562, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, "示例汽配商行");
        tsc.addText(56, 658, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "55501234  55505678");

        //边框左侧收货人/发货人竖排文字
        tsc.addText(8, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "收");
        tsc.addText(8, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "货");
        tsc.addText(8, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "人");
        tsc.addText(8, 522, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "发");
        tsc.addText(8, 610, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "货");
        tsc.addText(8, 698, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "人");

        int qRW = 120;//右侧为二维码预留的宽度

        // The QR x position leaves qRW plus two 10-unit margins at the right edge. For example,
        // _width 8 gives 640-10-120-10 = 500.
        tsc.addQRCode(_printFonW * _width - 10 - qRW - 10, 544, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0, infoModleTemp.refbillcodes);

        tsc.addPrint(1, 1); // 打印标签

        // 开钱箱命令
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        Vector<Byte> datas = tsc.getCommand();
        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
                .sendDataImmediately(datas);
    }

    public void sendLabel_8_10_CDJF(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean _isFirst) {
        isFirst = _isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // All socket work runs on this new thread, so the method returns before anything is
        // printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port is checked before Integer.valueOf parses it below.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean print = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!print) {//连接不到打印机，提示并中断
                    // The toast is posted to the thread that created the handler, not shown from
                    // the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {


                    LabelCommand tsc = new LabelCommand();
//                 设置标签尺寸，按照实际尺寸设置
                    tsc.addSize(_width * 10, _height * 10);

                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    // 设置原点坐标
                    tsc.addReference(10, 0);
                    // This is read on the worker thread after the calling method has returned. A
                    // later call on the same instance overwrites the shared field before this
                    // runs.
                    if (isFirst) {
                        tsc.addHome();
                        isFirst = false;
                    }

                    for (int i = 0; i < infoModleTemps.size(); i++) {


                        // CLS starts each label's image before its text is added.
                        tsc.addCls();
                        PrintInfoModle infoModleTemp = infoModleTemps.get(i);
                        infoModleTemp.time = MyTimeUtils.getTime1();

                        String shopName = infoModleTemp.chainname;// 公司名称

                        int _printFonW = 80;//像素为单位
                        int _printFonH = 80;//像素为单位

                        // allNums is the batch total, so every label in the list shows the same
                        // "共N箱".
                        String xiangHao = "第 " + infoModleTemp.xiangHao + " 箱/共" + allNums + "箱";// 箱号

                        String ghdwType;
                        if (!StringUtil.isEmpty(infoModleTemp.customername)) {
                            ghdwType = "客户:" + infoModleTemp.customername;
                        } else {
                            ghdwType = "";
                        }
                        if (!StringUtil.isEmpty(infoModleTemp.keName)) {
                            ghdwType = "客户:" + infoModleTemp.keName;
                        }

                        // Only the first two pieces are printed and the rest are dropped. If the
                        // result is null, the whole text stays on line1.
                        ArrayList<String> charLength = getCharLengthTwo(ghdwType, 14);

                        String line1 = ghdwType;
                        String line2 = "";
                        if (charLength != null) {

                            for (int i1 = 0; i1 < charLength.size(); i1++) {
                                if (i1 == 0) {
                                    line1 = charLength.get(i1);
                                } else if (i1 == 1) {
                                    line2 = charLength.get(i1);
                                }
                            }

                        }

                        // A null field prints as "null" after the prefix.
                        String tel = "客户电话:" + infoModleTemp.tel;

                        String xiaoShouBeiZhu = "销售备注:" + infoModleTemp.docRemarks;

                        String wuLiuName = "物流公司:" + infoModleTemp.wuLiuName;

                        //绘制大矩形
                        tsc.addBox(0, 10, _printFonW * _width - 10, _printFonH * _height - 10, 4);

                        //绘制收货人右侧线条
                        tsc.addBar(40, 10, 4, 440);

                        //绘制发货人右侧线条
                        tsc.addBar(40, 520, 4, 272);

                        //收人信息
                        tsc.addText(56, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
                                LabelCommand.FONTMUL.MUL_2, line1);
                        // The second name row is drawn only when a second piece exists.
                        if (!StringUtil.isEmpty(line2)) {
                            tsc.addText(56, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
                                    LabelCommand.FONTMUL.MUL_2, line2);
                        }


                        tsc.addText(56, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, tel);


                        tsc.addText(56, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, xiaoShouBeiZhu);

                        tsc.addText(56, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, wuLiuName);

                        tsc.addBar(0, 450, _printFonW * _width - 10, 4);
                        tsc.addText(128, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, xiangHao);

                        tsc.addBar(0, 514, _printFonW * _width - 10, 4);
                        tsc.addText(56, 562, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, "示例汽配商行");
                        tsc.addText(56, 658, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "55501234  55505678");

                        //边框左侧收货人/发货人竖排文字
                        tsc.addText(8, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "收");
                        tsc.addText(8, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "货");
                        tsc.addText(8, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "人");
                        tsc.addText(8, 522, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "发");
                        tsc.addText(8, 610, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "货");
                        tsc.addText(8, 698, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "人");

                        int qRW = 120;//右侧为二维码预留的宽度

                        // Same x as the Bluetooth layout. _width 8 gives x = 500.
                        tsc.addQRCode(_printFonW * _width - 10 - qRW - 10, 544, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0, infoModleTemp.refbillcodes);

                        // The label is printed by printlabel after the bytes are sent, not by an
                        // addPrint inside the command.
                        byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(datas);
                        printerUtils.printlabel(1, 1);

                    }

                    // Closing happens once, after the last label, and only on the branch where
                    // openport succeeded.
                    printerUtils.closeport();
                }
            }
        }).start();
    }
}
