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
 * Each print method copies its isFirst argument into this field, and the field is cleared once
 * HOME has been queued, so HOME goes out at most once until a caller passes true again.
 */
public class BluetoothPrintStyleUpdateUtil {
    boolean isFirst = false;
    private Context mContext;

    public void sendLabel_8_5_GX(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {
        // The worker thread reads the field, not this parameter, so a second call made before this
        // thread starts replaces the value it sees.
        this.isFirst = isFirst;
        final WifiPrinterUtil wifiPrinterUtil = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {

                //检查端口是否为纯数字
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                //连接打印机
                boolean b = wifiPrinterUtil.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!b) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }

                LabelCommand tsc = new LabelCommand();
                // addSize gets _width * 10 while the drawing width below is _width * 80, which is
                // 8 dots per addSize unit. For example, _width 10 gives size 100 and 800 dots.
                tsc.addSize(_width * 10, _height * 10);
                tsc.addGap(1);
                // Every text, bar and code position below is relative to this direction and to the
                // reference point set next.
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                tsc.addReference(10, 0);
                // The field is reached through the outer instance because the Runnable reads
                // shared state that later calls can change.
                if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                    tsc.addHome();
                    BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                }
                for (int i = 0; i < printInfoModle.size(); i++) {
                    tsc.addCls();
                    PrintInfoModle printInfo = printInfoModle.get(i);

                    // This writes a timestamp into the caller's PrintInfoModle objects.
                    printInfo.time = MyTimeUtils.getTime1();
                    String chainname = printInfo.chainname;
//        纸张宽度
                    int x_Width = _width * 80;
//        纸张高度
                    int y_Height = _height * 80;
//        电话
                    String customerName = "电话：" + printInfo.tel;
//        收货地址
                    String docadress = "收货地：" + printInfo.adress;
//        代收款金额
                    String behalfamt = "代收：" + printInfo.behalfamt;
//        箱号
                    String boxNumber = "第" + printInfo.xiangHao + "箱/共" + allNums + "箱";
//        单号
                    String docno = printInfo.docno;
//        物流公司
                    String wuLiuName = "物流公司：" + printInfo.wuLiuName;
//        物流电话
                    String wuLiuPhone = "物流电话：" + printInfo.wuLiuPhone;
//        发货地
                    String fahuodi = "发货地：" + printInfo.logisticsAddr;
                    //        打包人
                    String handler = "打包：" + AppContext.getInstance().getUserBean().username;
                    //        备注
                    String memo = "备注：" + printInfo.docRemarks;
                    String name = "";
                    // For rentid 20008 only linkman is used, even when it is empty. Otherwise
                    // keName wins over customername, and the name stays "" when both are empty.
                    if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "20008")) {
                        name = printInfo.linkman;
                    } else {
                        if (!StringUtil.isEmpty(printInfo.customername)) {
                            name = printInfo.customername;
                        }
                        if (!StringUtil.isEmpty(printInfo.keName)) {
                            name = printInfo.keName;
                        }
                    }
                    // The top 42 - 32 = 10 is the same y = 10 where the right-hand divider below
                    // starts.
                    tsc.addBox(0, 42 - 32, x_Width - 10, y_Height - 10, 4);
                    tsc.addText(24, 42 - 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, name);
                    // The bar stops at x_Width - 170, which is where the right column for the QR
                    // code and box number begins.
                    tsc.addBar(0, 66, x_Width - 170, 4);
                    tsc.addText(24, 42 + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, customerName);
                    tsc.addText(24, 42 + 40 * 2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, docadress);
                    tsc.addText(24, 42 + 40 * 3, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, behalfamt);
                    tsc.addBar(0, 202, x_Width - 10, 4);
                    tsc.addText(24, 42 + 176, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, fahuodi);
                    tsc.addText(24, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, wuLiuName);
                    tsc.addText(24, 298, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, wuLiuPhone);
                    tsc.addBar(0, 338, x_Width - 10, 4);
                    // Here handler is the packer String, not the Handler field.
                    tsc.addText(24, 42 + 312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, handler);
                    tsc.addText(x_Width - 330, 42 + 312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, memo);
                    tsc.addQRCode(x_Width - 140 + 8, 42 - 16, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, docno);
                    // The right column is 160 dots wide, from x_Width - 170 to x_Width - 10. This
                    // bar splits the QR code above from the box number and document number below.
                    tsc.addBar(x_Width - 170, 122, 160, 4);
                    // This runs from y 10 to 202 and meets the full-width bar at y 202.
                    tsc.addBar(x_Width - 170, 10, 4, 192);
                    tsc.addText(x_Width - 170 + 8, 42 + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, boxNumber);
                    tsc.addText(x_Width - 170 + 8, 42 + 128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, docno);
                    byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                    wifiPrinterUtil.sendcommand(bytes);
                    wifiPrinterUtil.printlabel(1, 1);
                }
                //关闭打印机连接
                wifiPrinterUtil.closeport();
            }
        }).start();
    }

    /**
     * Created with no Looper argument, so it posts to the thread that built this object, and that
     * thread must have a Looper. Inside the print loops a local String named handler hides this
     * field.
     */
    private Handler handler = new Handler();

    public void sendLabel_10_8_YC(int allNums, int printId, GpService mGpService, PrintInfoModle printInfo, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;

        // This mutates the caller's object so that its time holds the moment the label was built.
        printInfo.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10);
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // Unlike the Wi-Fi variants, this command stream carries its own status query, tear
        // setting and PRINT command, so nothing else has to trigger printing.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        String chainname = printInfo.chainname;
//        纸张宽度
        int x_Width = _width * 80 - 10;
//        纸张高度
        int y_Height = _height * 80 - 10;
//        收货地址
        String docadress = "银川—" + printInfo.adress;
//        件数
        String boxNumber = "共 " + allNums + " 件";
//        代收款金额
        String behalfamt = "代收：" + printInfo.behalfamt;
//        物流公司
        String wuLiuName = "货运部：" + printInfo.wuLiuName;
//        送货方式
        String deliver_typename = "送货方式：" + printInfo.deliver_typename;
//        单号
        String docno = printInfo.docno;
//        打包人
        String handler = "打包员：" + AppContext.getInstance().getUserBean().username + " " + MyTimeUtils.getTime1SS();
        String name = "";
        // keName is checked second, so it overrides customername. If both are empty the receiver
        // line prints as "".
        if (!StringUtil.isEmpty(printInfo.customername)) {
            name = "收货人：" + printInfo.customername;
        }
        if (!StringUtil.isEmpty(printInfo.keName)) {
            name = "收货人：" + printInfo.keName;
        }

        tsc.addBox(0, 10, x_Width - 10, y_Height - 10, 6);
        tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, docadress);
        tsc.addText(x_Width - 120, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, boxNumber);
        tsc.addBar(0, 104, x_Width - 10, 4);
        // This vertical divider runs from y 10 to 106, so it joins the bar at y 104 and fences off
        // the piece count at x_Width - 120.
        tsc.addBar(x_Width - 160, 10, 4, 96);
        // At 208 dots tall, from y 104 to 312, this one divider splits both the receiver/amount
        // row and the freight/delivery row.
        tsc.addBar(x_Width - 360, 104, 4, 208);
        // This separates the barcode from the packer text in the bottom band, from y 520 to 616.
        tsc.addBar(280, 520, 4, 96);
        tsc.addText(24, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, name);
        tsc.addText(x_Width - 320, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, behalfamt);
        tsc.addBar(0, 208, x_Width - 10, 4);
        tsc.addText(24, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
        tsc.addText(x_Width - 320, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, deliver_typename);
        tsc.addBar(0, 312, x_Width - 10, 4);
        tsc.addText(24, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例货运公司：0000-0000000");
        tsc.addText(x_Width - 320, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "0000 000    0000000");
        tsc.addText(24, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "地址:示例路1号示例物流园1幢1号");
        tsc.addBar(0, 520, x_Width - 10, 4);
        tsc.add1DBarcode(24, 554, LabelCommand.BARCODETYPE.CODE128, 50, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, docno);
        tsc.addText(x_Width - 480, 554, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, handler);
        tsc.addPrint(1, 1);
        // 开钱箱
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        Vector<Byte> datas = tsc.getCommand();
        // The printer is chosen by PrintDeviceUpdateActivity.id, not by printId or mGpService.
        // With no connection at that slot the label is dropped without any message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * This overload prints a list over a Wi-Fi socket. Within one call, every label shares a
     * single connection and a single LabelCommand.
     */
    public void sendLabel_10_8_YC(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil wifiPrinterUtil = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {

                //检查端口是否为纯数字
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                //连接打印机
                boolean b = wifiPrinterUtil.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!b) {
                    // The failure toast is posted through the Handler because this code runs on
                    // the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    // No port was opened, so returning here skips closeport.
                    return;
                }

                LabelCommand tsc = new LabelCommand();
                // Size, gap, direction and reference are sent once before the loop, and each label
                // begins with its own CLS.
                tsc.addSize(_width * 10, _height * 10);
                tsc.addGap(1);
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                tsc.addReference(10, 0);
                if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                    tsc.addHome();
                    BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                }
                for (int i = 0; i < printInfoModle.size(); i++) {
                    tsc.addCls();
                    PrintInfoModle printInfo = printInfoModle.get(i);

                    printInfo.time = MyTimeUtils.getTime1();
                    String chainname = printInfo.chainname;
//        纸张宽度
                    int x_Width = _width * 80 - 10;
//        纸张高度
                    int y_Height = _height * 80 - 10;
//        收货地址
                    String docadress = "银川—" + printInfo.adress;
//        件数
                    String boxNumber = "共 " + allNums + " 件";
//        代收款金额
                    String behalfamt = "代收：" + printInfo.behalfamt;
//        物流公司
                    String wuLiuName = "货运部：" + printInfo.wuLiuName;
//        送货方式
                    String deliver_typename = "送货方式：" + printInfo.deliver_typename;
//        单号
                    String docno = printInfo.docno;
//        打包人
                    String handler = "打包员：" + AppContext.getInstance().getUserBean().username + " " + MyTimeUtils.getTime1SS();
                    String name = "";
                    if (!StringUtil.isEmpty(printInfo.customername)) {
                        name = "收货人：" + printInfo.customername;
                    }
                    if (!StringUtil.isEmpty(printInfo.keName)) {
                        name = "收货人：" + printInfo.keName;
                    }

                    tsc.addBox(0, 10, x_Width - 10, y_Height - 10, 6);
                    tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, docadress);
                    tsc.addText(x_Width - 120, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, boxNumber);
                    tsc.addBar(0, 104, x_Width - 10, 4);
                    tsc.addBar(x_Width - 160, 10, 4, 96);
                    tsc.addBar(x_Width - 360, 104, 4, 208);
                    tsc.addBar(280, 520, 4, 96);
                    tsc.addText(24, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, name);
                    tsc.addText(x_Width - 320, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, behalfamt);
                    tsc.addBar(0, 208, x_Width - 10, 4);
                    tsc.addText(24, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                    tsc.addText(x_Width - 320, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, deliver_typename);
                    tsc.addBar(0, 312, x_Width - 10, 4);
                    tsc.addText(24, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例货运公司：0000-0000000");
                    tsc.addText(x_Width - 320, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "0000 000    0000000");
                    tsc.addText(24, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "地址:示例路1号示例物流园1幢1号");
                    tsc.addBar(0, 520, x_Width - 10, 4);
                    tsc.add1DBarcode(24, 554, LabelCommand.BARCODETYPE.CODE128, 50, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, docno);
                    tsc.addText(x_Width - 480, 554, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, handler);
                    byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                    wifiPrinterUtil.sendcommand(bytes);
                    // The print count is given here because no PRINT command is added to tsc in
                    // this overload.
                    wifiPrinterUtil.printlabel(1, 1);
                }
                //关闭打印机连接
                wifiPrinterUtil.closeport();
            }
        }).start();
    }
}
