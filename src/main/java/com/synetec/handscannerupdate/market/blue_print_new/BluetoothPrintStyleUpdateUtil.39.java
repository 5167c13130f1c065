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
 * Builds and sends label print jobs for Bluetooth and Wi-Fi printers.
 */
public class BluetoothPrintStyleUpdateUtil {
    private Context mContext;
    /**
     * new Handler() binds to the looper of the thread that constructs this object. Build the
     * instance on the main thread, because the Wi-Fi methods post their toasts through it from a
     * worker thread.
     */
    private Handler handler = new Handler();

    /**
     * This flag is shared by every call on the instance. Each call overwrites it, and the first
     * command built afterwards clears it once the home step has been added.
     */
    boolean isFirst;

    /**
     * 10，10单列模式
     *
     * @param allNums     总件数
     * @param infoModleTemps 所有要打印的对象
     * @param _width      宽度
     * @param _height     高度
     * @param y           打印的位置
     * @param isFirst     是否第一次打印
     */
    public void sendLabel_10_10_1(int allNums, PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        final PrinterBean finalPrinterBean = printerBean;
        final int finalAllNums = allNums;
        final int finalWidth = _width;
        final int finalHeight = _height;
        final ArrayList<PrintInfoModle> orderPrint = infoModleTemps;
        final WifiPrinterUtil pu = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The port is checked before Integer.valueOf below, which throws
                // NumberFormatException on a non-numeric string.
                if(!StringUtil.isMatches(finalPrinterBean.port)){
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                    return;
                }

                // When the port fails to open, nothing is sent. The failure toast is posted to
                // handler because this code runs off the main thread.
                if (!pu.openport(finalPrinterBean.ip, Integer.valueOf(finalPrinterBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }
                LabelCommand labelCommand = new LabelCommand();
                //设置标签尺寸，按照实际尺寸设置
                labelCommand.addSize(finalWidth*10, finalHeight*10);
                //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                labelCommand.addGap(1);
                //设置打印方向
                labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                //设置原点坐标
                labelCommand.addReference(10, 0);

                // The home step goes into the shared command once, before the loop, and only when
                // isFirst is still set.
                if(BluetoothPrintStyleUpdateUtil.this.isFirst){
                    //设置定位
                    labelCommand.addHome();
                    BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                }
                //清除打印缓冲区
                for (int oo = 0; oo < orderPrint.size(); oo++) {
                    labelCommand.addCls();
                    PrintInfoModle printInfoModle = orderPrint.get(oo);
                    // This overwrites the time on the caller's item, so each item records when its
                    // label was built.
                    printInfoModle.time = MyTimeUtils.getTime1();

                    // 以下代码是构造样式
                    String topName = printInfoModle.chainname;
                    // _width and _height are scaled by 10 for addSize and by 80 for the box, less
                    // 10 for the border. A 10 x 10 label gives addSize(100, 100) and a 790 x 790
                    // box.
                    int squareWidth = finalWidth * 80 - 10;
                    int squareHeight = finalHeight * 80 - 10;
                    int squareX = 0;
                    int squareY = 0 + 10;
                    int squareRange = 4;
                    String line1Text = !StringUtil.isEmpty(printInfoModle.customername) ? "收货:" + printInfoModle.customername : "收货:";
                    // A non-empty keName replaces customername. When both are empty the line reads
                    // only "收货:".
                    if (!StringUtil.isEmpty(printInfoModle.keName)) {
                        line1Text = "收货:" + printInfoModle.keName;
                    }
                    // Rows are 80 dots apart, with bars at 80, 160, 240, 320, 400, 480, 560, 624
                    // and 744. Each row's text sits 16 dots below its bar.
                    int line1Y = 80;
                    // 文字列起点与右侧分隔线
                    int textX = 104;
                    int subBarX = 80;
                    int subBarWidth = squareWidth - subBarX;
                    String line2Text = "收货人:" + printInfoModle.receiver;
                    String line3Text = "电话:" + printInfoModle.receivemobile;
                    String line4Text = "物流:" + printInfoModle.wuLiuName;
                    String line5Text = "代收:" + printInfoModle.behalfamt;
                    String line6Text = "件数:第" + printInfoModle.xiangHao + "箱，共" + finalAllNums + "箱";
                    String line7Text = "地址:" + AppContext.getInstance().getUserBean().chainaddress;
                    String line8Text = "电话:" + AppContext.getInstance().getUserBean().chaintel;
                    String line9Text1 = "汽车起动机配件 发动机及配件 空调及配件";
                    String line9Text2 = "暖风机及配件 电瓶 电子电器 灯泡灯具";
                    // For this rentid both fixed product lines are replaced; every other rentid
                    // keeps the default lines.
                    if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "30528")) {
                        line9Text1 = " 刹车片，刹车盘，LED灯，变速箱油";
                        line9Text2 = "，凤凰滤清器，盖茨正时";
                    }
                    String line11Text = "注意：提货时请当场验货，谢谢合作！";
                    String vLabel1Text1 = "收";
                    String vLabel1Text2 = "货";
                    String vLabel1Text3 = "方";
                    String vLabel2Text1 = "发";
                    String vLabel2Text2 = "货";
                    String vLabel2Text3 = "方";
                    int vLabelX = 24;
                    labelCommand.addBox(squareX, squareY, squareWidth, squareHeight, squareRange);
                    // This centres the title by counting 40 dots per character at double size (5 x
                    // 8). A 6-character name in a 790-wide box starts at (790 - 240) / 2 = 275.
                    labelCommand.addText((squareWidth - StringUtil.parseEmpty(topName).length() * 5 * 8) / 2, 26,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, topName);
                    labelCommand.addBar(0, line1Y, squareWidth, 4);
                    labelCommand.addText(textX, 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, line1Text);
                    labelCommand.addBar(subBarX, 160, subBarWidth, 4);
                    labelCommand.addText(textX, 176, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, line2Text);
                    labelCommand.addBar(subBarX, 240, subBarWidth, 4);
                    labelCommand.addText(textX, 256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, line3Text);
                    labelCommand.addBar(subBarX, 320, subBarWidth, 4);
                    labelCommand.addText(textX, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, line4Text);
                    labelCommand.addBar(subBarX, 400, subBarWidth, 4);
                    labelCommand.addText(textX, 416, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, line5Text);
                    // This text shares the 416 row with line5Text and sits to its right at x 344.
                    labelCommand.addText(344, 416, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, line6Text);
                    labelCommand.addBar(0, 480, squareWidth, 4);
                    labelCommand.addText(textX, 496, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, line7Text);
                    labelCommand.addBar(subBarX, 560, subBarWidth, 4);
                    labelCommand.addText(textX, 576, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, line8Text);
                    labelCommand.addBar(subBarX, 624, subBarWidth, 4);
                    labelCommand.addText(200, 632, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, line9Text1);
                    labelCommand.addText(232, 696, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, line9Text2);
                    labelCommand.addBar(0, 744, squareWidth, 4);
                    labelCommand.addText(8, 752, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, line11Text);
                    // The vertical divider runs from y 80 for 664 dots and ends at 744, exactly on
                    // the bottom bar. It separates the 80-dot side column from the text column,
                    // which starts at textX 104.
                    labelCommand.addBar(subBarX, line1Y, 4, 664);
                    // The stacked side characters use the text heights of rows two to four and
                    // seven to nine, so they line up with the rows they label.
                    labelCommand.addText(vLabelX, 176, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, vLabel1Text1);
                    labelCommand.addText(vLabelX, 256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, vLabel1Text2);
                    labelCommand.addText(vLabelX, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, vLabel1Text3);
                    labelCommand.addText(vLabelX, 496, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, vLabel2Text1);
                    labelCommand.addText(vLabelX, 576, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, vLabel2Text2);
                    labelCommand.addText(vLabelX, 656, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, vLabel2Text3);


                    // Every item is sent and printed as its own label before the next item is
                    // built.
                    byte[] bytes = GpUtils.ByteTo_byte(labelCommand.getCommand());
                    pu.sendcommand(bytes);
                    pu.printlabel(1, 1);

                }
                    // This line is reached only after openport succeeded; both early returns leave
                    // before any port is open.
                    pu.closeport();

            }
        }).start();

    }

    /**
     * 8,6热敏
     *
     * @param mGpService  打印连接对象
     * @param printInfoModle 打印的对象
     * @param _width      宽度
     * @param _height     高度
     * @param y           打印的位置
     * @param isFirst     是否第一次打印
     */
    public void sendLabel_8_6_RB(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        // The time is stamped before the command is built, so it is set even when the send below
        // is skipped.
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand labelCommand = new LabelCommand();
        //设置标签尺寸，按照实际尺寸设置
        labelCommand.addSize(_width*10, _height*10);
        //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        labelCommand.addGap(1);
        //设置打印方向
        labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        //查询打印机状态
        labelCommand.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        //设置原点坐标
        labelCommand.addReference(10, 0);

        //撕纸模式开启
        labelCommand.addTear(EscCommand.ENABLE.ON);

        if(this.isFirst){
            //设置定位
            labelCommand.addHome();
            this.isFirst = false;
        }
        //清除打印缓冲区
        labelCommand.addCls();

        int squareWidth = _width * 80 - 10;
        int squareHeight = _height * 80 - 10;
        int squareX = 0;
        int squareY = 0 + 10;
        int squareRange = 4;
        String line1Text = "收货人:";
        String line1SubText = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            line1SubText = printInfoModle.keName;
        }
        String line2Text = "电话:";
        String line2SubText = printInfoModle.tel;
        String line3Text = "物流公司:";
        String line3SubText = printInfoModle.wuLiuName;
        String line3SubText2 = "第" + printInfoModle.xiangHao + "件";
        String line3SubText3 = "共" + allNums + "件";

        String bottomText = printInfoModle.chainname;
        // The footer is cut to at most 23 characters.
        if (StringUtil.parseEmpty(bottomText).length() >= 23) {
            bottomText = StringUtil.parseEmpty(bottomText).substring(0, 23);
        }
        String docno = printInfoModle.docno;

        labelCommand.addBox(squareX, squareY, squareWidth, squareHeight, squareRange);
        labelCommand.addText(8, 112,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, line1Text);
        labelCommand.addText(96, 112,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, line1SubText);

        labelCommand.addBar(96, 168, squareWidth, 4);
        labelCommand.addText(8, 208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, line2Text);
        labelCommand.addText(72, 208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, line2SubText);
        labelCommand.addText(8, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, line3Text);
        labelCommand.addText(120, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, line3SubText);
        labelCommand.addBar(72, 264, squareWidth, 4);
        labelCommand.addText(8, 312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, line3SubText2);
        // This x is 192 dots left of the box's right edge, for example 438 on a 630 box. That
        // places the total count at the right end of the piece-number row.
        labelCommand.addText(squareWidth - 120 - 72, 312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, line3SubText3);

        // The footer is centred with the same 40-dots-per-character count as the title. On a label
        // 8 wide and 6 high (a 630 x 470 box), 10 characters start at x = (630 - 400) / 2 = 115.
        // The y is 72 dots above the box bottom, which gives 398.
        labelCommand.addText((squareWidth - 5 * StringUtil.parseEmpty(bottomText).length() * 8) / 2, squareHeight - 48 - 24,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, bottomText);
        // The QR code of docno sits 160 dots in from the box's right edge, for example at x 470 on
        // a 630 box. It uses cell size 4 at the lowest error-correction level.
        labelCommand.addQRCode(squareWidth - 160, 26, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, docno);

        //打印标签
        labelCommand.addPrint(1, 1);
        //打印标签后 蜂鸣器响
        labelCommand.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = labelCommand.getCommand();
        //发送标签
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * 8,6热敏
     *
     * @param infoModleTemps 打印的对象
     * @param _width      宽度
     * @param _height     高度
     * @param y           打印的位置
     * @param isFirst     是否第一次打印
     */
    public void sendLabel_8_6_RB(final int allNums, PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, int _width, int _height, int y, boolean isFirst) {
        // This is the Wi-Fi counterpart of the GpService overload. It uses the same layout, prints
        // one label per item, and sends over a socket on a worker thread.
        this.isFirst = isFirst;
        final PrinterBean finalPrinterBean = printerBean;
        final int finalAllNums = allNums;
        final int finalWidth = _width;
        final int finalHeight = _height;
        final ArrayList<PrintInfoModle> orderPrint = infoModleTemps;
        final WifiPrinterUtil pu = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(!StringUtil.isMatches(finalPrinterBean.port)){
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                    return;
                }
                if (!pu.openport(finalPrinterBean.ip, Integer.valueOf(finalPrinterBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }
                LabelCommand labelCommand = new LabelCommand();
                //设置标签尺寸，按照实际尺寸设置
                labelCommand.addSize(finalWidth*10, finalHeight*10);
                //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                labelCommand.addGap(1);
                //设置打印方向
                labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

                //设置原点坐标
                labelCommand.addReference(10, 0);

                if(BluetoothPrintStyleUpdateUtil.this.isFirst){
                    //设置定位
                    labelCommand.addHome();
                    BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                }

                // An empty list opens and closes the port without printing anything.
                for (int oo = 0; oo < orderPrint.size(); oo++) {
                    labelCommand.addCls();
                    PrintInfoModle printInfoModle = orderPrint.get(oo);
                    printInfoModle.time = MyTimeUtils.getTime1();

                    int squareWidth = finalWidth * 80 - 10;
                    int squareHeight = finalHeight * 80 - 10;
                    int squareX = 0;
                    int squareY = 0 + 10;
                    int squareRange = 4;
                    String line1Text = "收货人:";
                    String line1SubText = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
                    if (!StringUtil.isEmpty(printInfoModle.keName)) {
                        line1SubText = printInfoModle.keName;
                    }
                    String line2Text = "电话:";
                    String line2SubText = printInfoModle.tel;
                    String line3Text = "物流公司:";
                    String line3SubText = printInfoModle.wuLiuName;
                    String line3SubText2 = "第" + printInfoModle.xiangHao + "件";
                    String line3SubText3 = "共" + finalAllNums + "件";

                    // Only this footer is capped at 23 characters; the other fields are printed at
                    // full length.
                    String bottomText = printInfoModle.chainname;
                    if (StringUtil.parseEmpty(bottomText).length() >= 23) {
                        bottomText = StringUtil.parseEmpty(bottomText).substring(0, 23);
                    }
                    String docno = printInfoModle.docno;

                    labelCommand.addBox(squareX, squareY, squareWidth, squareHeight, squareRange);
                    labelCommand.addText(8, 112,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, line1Text);
                    labelCommand.addText(96, 112,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, line1SubText);
                    labelCommand.addBar(96, 168, squareWidth, 4);
                    labelCommand.addText(8, 208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, line2Text);
                    labelCommand.addText(72, 208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, line2SubText);

                    labelCommand.addText(8, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, line3Text);

                    labelCommand.addText(120, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, line3SubText);
                    labelCommand.addBar(72, 264, squareWidth, 4);
                    labelCommand.addText(8, 312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, line3SubText2);
                    labelCommand.addText(squareWidth - 120 - 72, 312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, line3SubText3);

                    labelCommand.addText((squareWidth - 5 * StringUtil.parseEmpty(bottomText).length() * 8) / 2, squareHeight - 48 - 24,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, bottomText);
                    labelCommand.addQRCode(squareWidth - 160, 26, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, docno);

                    byte[] bytes = GpUtils.ByteTo_byte(labelCommand.getCommand());
                    pu.sendcommand(bytes);
                    pu.printlabel(1, 1);
                }
                pu.closeport();
            }
        }).start();
    }
}
