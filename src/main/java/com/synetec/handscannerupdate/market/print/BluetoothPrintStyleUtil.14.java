package com.synetec.handscannerupdate.market.print;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Base64;
import android.widget.Toast;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

import java.util.Vector;

/**
 * Builds TSC label commands for two label layouts and sends them either to a WiFi port on a
 * background thread or through GpService on the calling thread. Size arguments are whole units,
 * scaled by 10 for the label size and by 80 for dot coordinates.
 */
public class BluetoothPrintStyleUtil {
    private Context mContext;
    boolean isFirst;
    /**
     * new Handler() binds to the looper of the thread that creates this object, so the
     * connection-failure toast is posted to that thread rather than shown from the worker thread.
     */
    private Handler handler = new Handler();


    /*
   * 6*4 标签，通过WiFi打印机打印
   * */
    public void sendLabel_6_4(final int allNums, final PrinterBean printerBean, final PrintInfoModle
            printInfoModle, final int width, final int height, final int y, boolean isFirst) {
        // Stored on the instance so the worker thread can read and clear it. Only the first label
        // after a true value gets a HOME command; later labels skip it unless the caller passes
        // true again.
        this.isFirst = isFirst;
        // Each call gets its own printer connection, which is opened, written and closed inside
        // the one thread below.
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The port check runs before Integer.valueOf, so a rejected port returns before
                // any connection is opened.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean isOpen = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!isOpen) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    // Writes the current time into the caller's model as a side effect; this
                    // layout does not print it.
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand tsc = new LabelCommand();
                    // The size uses the units times 10, while the drawing below uses the same
                    // units times 80 dots. Both come from the same arguments, so the box scales
                    // with the label.
                    tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    // Cleared here so that a second label sent from the same object skips HOME.
                    if (BluetoothPrintStyleUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    tsc.addCls();// 清除打印缓冲区
                    String shopName = printInfoModle.chainname;

                    int textWidth = 24;
                    int multWidth = 80;
                    int multHeight = 80;
                    int leftMargin = 10;
                    int topMargin = 10;
                    int lineSpacing = 4;

                    // Drawing area in dots. Example: width 6 and height 4 give widthd = 6*80-10 =
                    // 470 and heightd = 4*80-10 = 310. The QR code then sits at x = 470-80-10 =
                    // 380, the box count at x = 470-168-8 = 294, y = 310-96 = 214, and the
                    // collection amount at y = 310-48 = 262.
                    int widthd = width * multWidth - leftMargin;

                    int heightd = height * multHeight - topMargin;

                    //二维码内容
                    String QRcode = "https://r.qrlabel.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno;

                    String custerName = "";

                    String keHuName = printInfoModle.keName;

                    String telStr = printInfoModle.tel;
                    String wuLiu = printInfoModle.wuLiuName;
                    String xiang = "箱数：" + allNums;
                    String daiShou = "代收：" + printInfoModle.behalfamt;
                    // keName, when not empty, overrides customername. If both are empty the name
                    // stays "".
                    if (!StringUtil.isEmpty(printInfoModle.customername)) {
                        custerName = printInfoModle.customername;
                    }
                    if (!StringUtil.isEmpty(keHuName)) {
                        custerName = keHuName;
                    }
                    // Names of 14 or more characters are cut to exactly 14; shorter ones pass
                    // unchanged. The name prints at double height on the same row as the QR code.
                    if (custerName.length() >= 14) {
                        custerName = custerName.substring(0, 14);
                    }

                    //打印框
                    tsc.addBox(0, topMargin, widthd, heightd, 1);
                    //客户名称
                    tsc.addText(textWidth, leftMargin + textWidth, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_2, custerName);
                    //二维码
                    tsc.addQRCode(widthd- multWidth - topMargin, leftMargin + textWidth, LabelCommand.EEC.LEVEL_L, 3, LabelCommand.ROTATION
                                    .ROTATION_0,
                            QRcode);
                    //电话
                    tsc.addText(textWidth, leftMargin + multHeight + 4 * lineSpacing, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_2, telStr);
                    //物流公司名称
                    tsc.addText(textWidth, heightd - 3 * textWidth, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_2, wuLiu);
                    //箱数
                    tsc.addText(widthd - 7 * textWidth - 2 * lineSpacing, heightd - 4 * textWidth, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, xiang);
                    //代收
                    tsc.addText(widthd - 7 * textWidth - 2 * lineSpacing, heightd - 2 * textWidth, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, daiShou);

                    // The WiFi path sends raw command bytes and starts printing with printlabel(1,
                    // 1) instead of adding a PRINT command to tsc.
                    byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                    printerUtils.sendcommand(bytes);
                    printerUtils.printlabel(1, 1);
                    // The port is closed after every label, so each call makes a fresh connection.
                    printerUtils.closeport();
                }
            }
        });
        // Returns at once. The caller gets no result, only a toast when the connection cannot be
        // opened.
        thread.start();
    }


    /*
  * 8*5 标签，通过GpService打印
  * */
    public void sendLabel_8_5_GX(int allNums, final int mPrinterIndex, GpService mGpService, PrintInfoModle printInfoModle, final int
            width, final int height, final int y, boolean isFirst) {
        // This overload runs on the caller's thread and sends to the printer already bound at
        // mPrinterIndex instead of opening a socket.
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10, 0);// 设置原点坐标
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        int textWidth = 24;

        int multWidth = 80;
        int multHeight = 80;
        int leftMargin = 10;
        int topMargin = 10;
        int lineSpacing = 16;
        int qrcodeSimple = 4;
        int rowSimple = 40;
        int gongXiang = 80;

        // Example for an 8*5 label: widthd = 630, heightd = 390, barLength = 630-160 = 470 and
        // allSimple = 120. The QR code therefore starts at x = 630-120-10+8 = 508, the right
        // column is 160 dots wide, and the remarks start at x = 630-320 = 310.
        int widthd = width * multWidth - leftMargin;

        int heightd = height * multHeight - topMargin;
        int allSimple = 3 * rowSimple;
        int barLength = widthd - 2 * gongXiang;


        String shopName = printInfoModle.chainname;

        String dianHuaStr = "电话：" + printInfoModle.tel;
        String addressStr = "收货地：" + printInfoModle.adress;
        String daiShou = "代收：" + printInfoModle.behalfamt;
        String xiang = "第" + printInfoModle.xiangHao + "箱" + "/共" + allNums + "箱";
        String danHao = printInfoModle.docno;
        String faHuo = "发货地：" + printInfoModle.logisticsAddr;
        String wuLiu = "物流公司：" + printInfoModle.wuLiuName;
        String wuLiuDianHua = "物流电话：" + printInfoModle.wuLiuPhone;
        String daBian = "打包：" + AppContext.getInstance().getUserBean().username;
        String beiZhu = "备注：" + printInfoModle.docRemarks;
        // keName wins over customername when both are set. Unlike the 6*4 layout, the name is not
        // truncated here.
        String custerName = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            custerName = printInfoModle.customername;
        }
        String keHuName = "";
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            keHuName = printInfoModle.keName;
            custerName = keHuName;
        }

        //打印框
        tsc.addBox(0, topMargin, widthd, heightd, 1);
        //客户名称
        tsc.addText(textWidth, topMargin + lineSpacing, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, custerName);

        //横线
        tsc.addBar(0, topMargin + lineSpacing + rowSimple, barLength, 1);
        //电话
        tsc.addText(textWidth, topMargin + 2 * lineSpacing + rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, dianHuaStr);
        //地址
        tsc.addText(textWidth, topMargin + 2 * lineSpacing + 2 * rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, addressStr);
        //代收
        tsc.addText(textWidth, topMargin + 2 * lineSpacing + 3 * rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, daiShou);
        //下一条横线
        tsc.addBar(0, topMargin + 2 * lineSpacing + 4 * rowSimple, widthd, 1);
        //发货地
        tsc.addText(textWidth, topMargin + 3 * lineSpacing + 4 * rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, faHuo);
        //物流公司
        tsc.addText(textWidth, topMargin + 3 * lineSpacing + 5 * rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, wuLiu);
        //物流电话
        tsc.addText(textWidth, topMargin + 3 * lineSpacing + 6 * rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, wuLiuDianHua);
        //下一条横线
        tsc.addBar(0, topMargin + 3 * lineSpacing + 7 * rowSimple, widthd, 1);
        //打包
        tsc.addText(textWidth, topMargin + 4 * lineSpacing + 7 * rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, daBian);
        //备注
        tsc.addText(widthd - 4 * gongXiang, topMargin + 4 * lineSpacing + 7 * rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, beiZhu);

        //右侧二维码
        tsc.addQRCode(widthd - allSimple - leftMargin + 8, topMargin + lineSpacing, LabelCommand.EEC.LEVEL_L, qrcodeSimple, LabelCommand.ROTATION
                        .ROTATION_0,
                danHao);

        //中间横竖线
        tsc.addBar(barLength, topMargin + 2 * lineSpacing + 2 * rowSimple, 2 * gongXiang, 1);
        // The vertical divider starts at y = 10 and is 2*16+4*40 = 192 dots long. It ends at y =
        // 202, where the second full-width bar is drawn, so the two lines meet. The short bar on
        // the previous line splits the right column at y = 122. The box count prints below it at y
        // = 138 and the order number at y = 170.
        tsc.addBar(barLength, topMargin, 1, 2 * lineSpacing + 4 * rowSimple);

        //第几箱
        tsc.addText(barLength + 8, topMargin + 3 * lineSpacing + 2 * rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, xiang);
        //订单号
        tsc.addText(barLength + 8, topMargin + 5 * lineSpacing + 2 * rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, danHao);

        //打印
        tsc.addPrint(1, 1);
        //钱箱指令
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        // The PRINT and cash-drawer commands are already in this buffer, so the service prints
        // without a separate call.
        Vector<Byte> datas = tsc.getCommand();
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        // sendLabelCommand takes a String, so the command bytes are sent as Base64.
        String str = Base64.encodeToString(bytes, Base64.DEFAULT);
        int rel;
        try {
            rel = mGpService.sendLabelCommand(mPrinterIndex, str);
            // The returned int is used as the ordinal of GpCom.ERROR_CODE. Any code other than
            // SUCCESS is shown as a short toast with its error text.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext,
                        GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            // A RemoteException is only printed; the caller is not told that the label was not
            // sent.
            e.printStackTrace();
        }

    }


    /*
  * 8*5 标签，通过WiFi打印机打印
  * */
    public void sendLabel_8_5_GX(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int
            width, final int height, final int y, boolean isFirst) {
        // Same layout as the GpService overload above, but sent over WiFi on its own thread.
        // Coordinates changed in one method must be changed in the other to keep the labels
        // identical.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean isOpen = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!isOpen) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    if (BluetoothPrintStyleUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    tsc.addCls();// 清除打印缓冲区

                    int textWidth = 24;

                    int multWidth = 80;
                    int multHeight = 80;
                    int leftMargin = 10;
                    int topMargin = 10;
                    int lineSpacing = 16;
                    int qrcodeSimple = 4;
                    int rowSimple = 40;
                    int gongXiang = 80;

                    // Same numbers as the GpService overload: width 8 and height 5 give widthd =
                    // 630 and heightd = 390.
                    int widthd = width * multWidth - leftMargin;

                    int heightd = height * multHeight - topMargin;
                    int allSimple = 3 * rowSimple;
                    int barLength = widthd - 2 * gongXiang;


                    String shopName = printInfoModle.chainname;

                    String dianHuaStr = "电话：" + printInfoModle.tel;
                    String addressStr = "收货地：" + printInfoModle.adress;
                    String daiShou = "代收：" + printInfoModle.behalfamt;
                    String xiang = "第" + printInfoModle.xiangHao + "箱" + "/共" + allNums + "箱";
                    String danHao = printInfoModle.docno;
                    String faHuo = "发货地：" + printInfoModle.logisticsAddr;
                    String wuLiu = "物流公司：" + printInfoModle.wuLiuName;
                    String wuLiuDianHua = "物流电话：" + printInfoModle.wuLiuPhone;
                    String daBian = "打包：" + AppContext.getInstance().getUserBean().username;
                    String beiZhu = "备注：" + printInfoModle.docRemarks;
                    String custerName = "";
                    if (!StringUtil.isEmpty(printInfoModle.customername)) {
                        custerName = printInfoModle.customername;
                    }
                    String keHuName = "";
                    if (!StringUtil.isEmpty(printInfoModle.keName)) {
                        keHuName = printInfoModle.keName;
                        custerName = keHuName;
                    }

                    //打印框
                    tsc.addBox(0, topMargin, widthd, heightd, 1);
                    //客户名称
                    tsc.addText(textWidth, topMargin + lineSpacing, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, custerName);

                    //横线
                    tsc.addBar(0, topMargin + lineSpacing + rowSimple, barLength, 1);
                    //电话
                    tsc.addText(textWidth, topMargin + 2 * lineSpacing + rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, dianHuaStr);
                    //地址
                    tsc.addText(textWidth, topMargin + 2 * lineSpacing + 2 * rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, addressStr);
                    //代收
                    tsc.addText(textWidth, topMargin + 2 * lineSpacing + 3 * rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, daiShou);
                    //下一条横线
                    tsc.addBar(0, topMargin + 2 * lineSpacing + 4 * rowSimple, widthd, 1);
                    //发货地
                    tsc.addText(textWidth, topMargin + 3 * lineSpacing + 4 * rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, faHuo);
                    //物流公司
                    tsc.addText(textWidth, topMargin + 3 * lineSpacing + 5 * rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, wuLiu);
                    //物流电话
                    tsc.addText(textWidth, topMargin + 3 * lineSpacing + 6 * rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, wuLiuDianHua);
                    //下一条横线
                    tsc.addBar(0, topMargin + 3 * lineSpacing + 7 * rowSimple, widthd, 1);
                    //打包
                    tsc.addText(textWidth, topMargin + 4 * lineSpacing + 7 * rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, daBian);
                    //备注
                    tsc.addText(widthd - 4 * gongXiang, topMargin + 4 * lineSpacing + 7 * rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, beiZhu);

                    //右侧二维码
                    tsc.addQRCode(widthd - allSimple - leftMargin + 8, topMargin + lineSpacing, LabelCommand.EEC.LEVEL_L, qrcodeSimple, LabelCommand.ROTATION
                                    .ROTATION_0,
                            danHao);

                    //中间横竖线
                    tsc.addBar(barLength, topMargin + 2 * lineSpacing + 2 * rowSimple, 2 * gongXiang, 1);
                    // Ends at y = 10+192 = 202, on the second full-width bar, as in the GpService
                    // overload.
                    tsc.addBar(barLength, topMargin, 1, 2 * lineSpacing + 4 * rowSimple);

                    //第几箱
                    tsc.addText(barLength + 8, topMargin + 3 * lineSpacing + 2 * rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, xiang);
                    //订单号
                    tsc.addText(barLength + 8, topMargin + 5 * lineSpacing + 2 * rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, danHao);


                    // Unlike the GpService path, no cash-drawer command is added here, and
                    // printing is started by printlabel(1, 1).
                    byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                    printerUtils.sendcommand(bytes);
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();

                }
            }
        });
        // Each call starts a separate thread with its own connection, so labels sent in quick
        // succession may reach the printer in any order.
        thread.start();
    }



}
