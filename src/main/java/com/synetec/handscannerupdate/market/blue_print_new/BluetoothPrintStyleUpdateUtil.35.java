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
 * Builds 10x5-style box labels as LabelCommand sequences. The first overload of each style sends
 * to the connection at PrintDeviceUpdateActivity.id; the PrinterBean overloads send over a network
 * port on a background thread.
 */
public class BluetoothPrintStyleUpdateUtil {

    private Context mContext;
    /**
     * Created with the Looper of the constructing thread, so toasts posted through it run on
     * whichever thread built this object.
     */
    private Handler handler = new Handler();
    /**
     * Shared by all calls on this instance. Each call overwrites it with its argument, and a home
     * command is emitted only while it is true.
     */
    boolean isFirst;



    /**
     * 10X5标签样式
     */
    public void sendLabel_10_5_J(int num, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int spac, boolean isFirst){
        this.isFirst = isFirst;
        // Stamps the caller's model with the current time; no text on the label prints it.
        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();

        // Size takes ten units per argument while coordinates below use eighty. A 10x5 call gives
        // a size of 100x50 and a box reaching 790,390.
        tsc.addSize(_width * 10, _height * 10);

        tsc.addGap(1);

        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);


        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // Enable tear mode

        if (this.isFirst) {
            tsc.addHome();
            // Cleared so later calls on this instance skip the home command unless the caller
            // passes true again.
            this.isFirst = false;
        }
        tsc.addCls();

        String chainname = printInfoModle.chainname;

        // Although named right, this is the box's far y edge and follows _height; with _height 5
        // it is 390.
        int left = _width * 80 - 10;
        int right = _height * 80 - 10;

        String tel  = printInfoModle.tel;
        String xh = "箱：" + printInfoModle.xiangHao + "/" + num;
        String chainnames = printInfoModle.chainname;
        String str1 = !StringUtil.isEmpty(printInfoModle.customername)?printInfoModle.customername:"";
        // Uses keName, falls back to customername, then to an empty string.
        String str2 = !StringUtil.isEmpty(printInfoModle.keName)?printInfoModle.keName:str1;

        tsc.addBox(0, 10, left, right, 4);

        tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str2);
        tsc.addText(24, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
        // Right-side box counter such as "箱：3/10"; x is 590 when _width is 10.
        tsc.addText(left-200, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xh);
        tsc.addText(24, 298, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, chainnames);

        tsc.addPrint(1, 1);

        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // If there is no connection at that index, the built commands are dropped without any
        // message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }
    /**
     * 10X5标签样式
     */
    public void sendLabel_10_5_J(final int num, final PrinterBean printerBean, final ArrayList<PrintInfoModle>infoModleTemps, final int _width, final int _height, final int spac, boolean isFirst){
        this.isFirst = isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Connecting and sending run off the calling thread, so this method returns before
        // printing finishes.
        Thread printAll = new Thread(new Runnable() {
            @Override
            public void run() {
                {

                    // Rejects a non-digit port before Integer.valueOf, which would otherwise
                    // throw.
                    if(!StringUtil.isMatches(printerBean.port)){
                        ToastUtil.showToast(mContext, "端口必须为纯数字！");
                        return;
                    }
                    boolean success = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                    if (!success) {
                        // Posted through handler because this code runs on the worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");

                            }
                        });

                    } else {
                        LabelCommand tsc = new LabelCommand();

                        tsc.addSize(_width * 10, _height * 10);

                        tsc.addGap(1);

                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);


                        tsc.addReference(10, 0);// 设置原点坐标
                        // Home is sent once before the loop, not once per label.
                        if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                            tsc.addHome();
                            BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                        }
                        // An empty list opens and closes the port without printing anything.
                        for(int i = 0; i < infoModleTemps.size(); i++) {
                            tsc.addCls();
                            PrintInfoModle printInfoModle = infoModleTemps.get(i);
                            printInfoModle.time = MyTimeUtils.getTime1();
                            String chainname = printInfoModle.chainname;

                            int left = _width * 80 - 10;
                            int right = _height * 80 - 10;

                            String tel  = printInfoModle.tel;
                            String xh = "箱：" + printInfoModle.xiangHao + "/" + num;
                            String chainnames = printInfoModle.chainname;
                            String str1 = !StringUtil.isEmpty(printInfoModle.customername)?printInfoModle.customername:"";
                            String str2 = !StringUtil.isEmpty(printInfoModle.keName)?printInfoModle.keName:str1;

                            tsc.addBox(0, 10, left, right, 4);

                            tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str2);
                            tsc.addText(24, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
                            tsc.addText(left-200, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xh);
                            tsc.addText(24, 298, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, chainnames);

                            byte[] bytes =GpUtils.ByteTo_byte(tsc.getCommand());
                            printerUtils.sendcommand(bytes);
                            // Each label is printed by its own call after its commands are sent,
                            // instead of through addPrint.
                            printerUtils.printlabel(1,1);

                        }

                        // Reached only when the port opened.
                        printerUtils.closeport();
                    }

                }

            }
        });


        printAll.start();
    }
    /**
     * 10X5标签样式
     */
    public void sendLabel_10_5_1(int num, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int spac, boolean isFirst){
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();

        tsc.addSize(_width * 10, _height * 10);

        tsc.addGap(1);

        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);


        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // Enable tear mode

        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();

        String chainname = printInfoModle.chainname;
        int left = _width * 80 - 10;
        int right = _height * 80 - 10;
        String str1 = printInfoModle.arrivalplace;
        String str2 = "物流区：" + printInfoModle.logisticareaname;
        String str3 = "物流公司："+printInfoModle.wuLiuName;
        String str4 = printInfoModle.wuLiuPhone;
        // Tenant "194" shows the piece count on this row; other tenants show the delivery area
        // here and get the count on the bottom row instead.
        String str5 = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "194")?"件数："+printInfoModle.xiangHao + "/" + num:"发货区："+printInfoModle.deliveryareaname;
        String str5_1 = "件数："+printInfoModle.xiangHao + "/" + num;
        String str6 = printInfoModle.docno;
        // For tenant "194" the phone number is appended after a space. keName takes precedence
        // over customername in the next line.
        String str7 = !StringUtil.isEmpty(printInfoModle.customername)?StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "194")?printInfoModle.customername+" "+printInfoModle.tel:printInfoModle.customername:"";
        String str8 = !StringUtil.isEmpty(printInfoModle.keName)?StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "194")?printInfoModle.keName+" "+printInfoModle.tel:printInfoModle.keName:str7;

        tsc.addBox(0, 10, left, right, 4);
        tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, str8);
        // With _height 5 this row sits at y 150; the next row lands at 230 and the last, after
        // right drops by 48, at 310.
        tsc.addText(24, right - 144 - 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str5);

        if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"194")){
            tsc.addText(24, right - 96 - 64, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str3);
            // Lifts the last row by 48 units; the box keeps the earlier right value because it was
            // already added.
            right-=48;
            tsc.addText(24, right - 32, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str4);
        }
        else {
            tsc.addText(24, right - 96 - 64, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str1);
                    right-=48;
                    tsc.addText(24, right - 32, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str2);
                    tsc.addText(left-160, right - 32, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str5_1);

        }
        // Moves the QR code left of the right-side texts; with _width 10 it starts at x 660, y
        // 130.
        left-=120;
        tsc.addQRCode(left - 10, 130, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, str6);

        tsc.addPrint(1, 1);

        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }
    /**
     * 10X5标签样式
     */
    public void sendLabel_10_5_1(final int num, final PrinterBean printerBean, final ArrayList<PrintInfoModle>infoModleTemps, final int _width, final int _height, final int spac, boolean isFirst){
        this.isFirst = isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        Thread printAll = new Thread(new Runnable() {
            @Override
            public void run() {
                {

                    if(!StringUtil.isMatches(printerBean.port)){
                        ToastUtil.showToast(mContext, "端口必须为纯数字！");
                        return;
                    }
                    boolean success = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                    if (!success) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");

                            }
                        });

                    } else {
                        LabelCommand tsc = new LabelCommand();

                        tsc.addSize(_width * 10, _height * 10);

                        tsc.addGap(1);

                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);


                        tsc.addReference(10, 0);// 设置原点坐标
                        if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                            tsc.addHome();
                            BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                        }
                        // Each record clears the image buffer and is sent and printed as its own
                        // label.
                        for(int i = 0; i < infoModleTemps.size(); i++) {
                            tsc.addCls();
                            PrintInfoModle printInfoModle = infoModleTemps.get(i);
                            printInfoModle.time = MyTimeUtils.getTime1();
                            String chainname = printInfoModle.chainname;
                            int left = _width * 80 - 10;
                            int right = _height * 80 - 10;
                            String str1 = printInfoModle.arrivalplace;
                            String str2 = "物流区：" + printInfoModle.logisticareaname;
                            String str3 = "物流公司："+printInfoModle.wuLiuName;
                            String str4 = printInfoModle.wuLiuPhone;
                            String str5 = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "194")?"件数："+printInfoModle.xiangHao + "/" + num:"发货区："+printInfoModle.deliveryareaname;
                            String str5_1 = "件数："+printInfoModle.xiangHao + "/" + num;
                            String str6 = printInfoModle.docno;
                            // Unlike the single-label overload, no phone number is appended for
                            // tenant "194".
                            String str7 = !StringUtil.isEmpty(printInfoModle.customername)?printInfoModle.customername:"";
                            String str8 = !StringUtil.isEmpty(printInfoModle.keName)?printInfoModle.keName:str7;
                            tsc.addBox(0, 10, left, right, 4);
                            tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, str8);
                            tsc.addText(24, right - 144 - 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str5);

                            if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"194")){
                                tsc.addText(24, right - 96 - 64, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                        LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str3);
                                right-=48;
                                tsc.addText(24, right - 32, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                        LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str4);
                            }
                            else {
                                tsc.addText(24, right - 96 - 64, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                        LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str1);
                                right-=48;
                                tsc.addText(24, right - 32, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                        LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str2);
                                tsc.addText(left-160, right - 32, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, str5_1);

                            }
                            left-=120;
                            tsc.addQRCode(left - 10, 130, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, str6);
                            byte[] bytes =GpUtils.ByteTo_byte(tsc.getCommand());
                            printerUtils.sendcommand(bytes);
                            printerUtils.printlabel(1,1);

                        }

                        printerUtils.closeport();
                    }

                }

            }
        });


        printAll.start();
    }
}
