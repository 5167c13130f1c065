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
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.EscCommand;
import com.tools.command.GpUtils;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.Vector;

public class BluetoothPrintStyleUpdateUtil {
    private Context mContext;

    private Handler handler = new Handler();
    boolean isFirst;


    /**
     * 物流开单标签，每件打印一张
     */
    public void printLogisticsLEDBills(final int id, GpService mGpService, BillsPrintBean billsPrintBean, int width, int height, int addCount, boolean isFirst) {

        for (int index = 0; index < billsPrintBean.printNums; index++) {
            // The field is reset to the argument on every pass. When isFirst is true, every label
            // gets addHome, not only the first.
            this.isFirst = isFirst;
            LabelCommand tsc = new LabelCommand();
            tsc.addSize(80, 60); // 设置标签尺寸，按照实际尺寸设置
            tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
            tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
            tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
            tsc.addReference(10, 0);// 设置原点坐标
            tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

            if (this.isFirst) {
                tsc.addHome();
                this.isFirst = false;
            }
            tsc.addCls();// 清除打印缓冲区

            String freightCompanyName = billsPrintBean.freightcompanyname;
            String cusName = "客户：" + billsPrintBean.customerName;
            String cusTel = "电话：" + billsPrintBean.customerTel;
            // This numbers the pieces from 1, e.g. "件数：2/5" for the second of five labels.
            String count = "件数：" + (index + 1) + "/" + billsPrintBean.printNums;

            // This centres the company name on a 630-dot line at 48 dots per counted unit. If
            // getChinaLength returns 5, x = (630 - 240) / 2 = 195. Above 13 units the x position
            // goes negative.
            int length = (630 - getChinaLength(freightCompanyName) * 6 * 8) / 2;

            tsc.addText(length, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, freightCompanyName);

            tsc.addText(16, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, cusName);

            tsc.addText(16, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, cusTel);

            tsc.addText(16, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, count);

            tsc.addPrint(1, 1);
            tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

            Vector<Byte> datas = tsc.getCommand();

            // Only the printer slot chosen by PrintDeviceUpdateActivity.id is used, not the id
            // parameter. An empty slot returns from the whole method, so the remaining pieces are
            // not sent.
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
                return;
            }
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
        }
    }

    /**
     * 物流箱标签（蓝牙打印）
     */
    public void sendLabel_10_10_1_BJSH(final int xiangshu, int id, GpService mGpService, PrintInfoModle printInfoModle, int width, int height, int addCount, boolean isFirst){
        this.isFirst = isFirst;
        // This writes the current time onto the caller's model. The shipping time on the label
        // comes from a separate getTime1 call.
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // The size takes width and height times 10, while the box below takes them times 80. This
        // keeps 8 dots per size unit. For width 10: size 100, box 790 dots.
        tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        String shopName = printInfoModle.chainname;
        String guestName = null;

        String boxId = "", keName = "",count = "",customername = "",docRemarks = "",outgoingdate = "",username = "";
        int boxW = width * 80 - 10;

        int boxH = height * 80 - 10;

        boxId = "物流：" + printInfoModle.wuLiuName;

        count = "件数：第" + printInfoModle.xiangHao + "箱,共" + xiangshu + "箱";

        customername = "物流区：" + printInfoModle.logisticareaname;

        docRemarks = "备注：" + printInfoModle.docRemarks;

        outgoingdate = "发货时间：" + MyTimeUtils.getTime1();

        username = "打包人：" + AppContext.getInstance().getUserBean().username;

        // When behalfcusdelgoods is "1", the receiver goes on top and keName is filled below. The
        // keName field wins over customername because it is assigned last. If both are empty,
        // keName stays "".
        if(StringUtil.isSame(printInfoModle.behalfcusdelgoods,"1")){
            guestName = "单位:"+printInfoModle.receiver+"  电话:"+printInfoModle.receivemobile;

            if(!StringUtil.isEmpty(printInfoModle.customername)) {
                keName = printInfoModle.customername + "  电话:" + printInfoModle.tel;
            }

            if(!StringUtil.isEmpty(printInfoModle.keName)) {
                keName = printInfoModle.keName + "  电话:" + printInfoModle.tel;
            }
        }else{
            guestName = "";

            if(!StringUtil.isEmpty(printInfoModle.customername)) {
                guestName = "单位:"+printInfoModle.customername;
            }

            if(!StringUtil.isEmpty(printInfoModle.keName)) {
                guestName = "单位:"+printInfoModle.keName;
            }

            keName = "示例商行 电话：00000001 00000002 00000003";
        }

        // Only the first two pieces are used. The first replaces guestName and the second becomes
        // lastName. Any further pieces are dropped, and a null result leaves guestName whole.
        ArrayList<String> arrayList = getCharLengthTwo(guestName,30);
        String lastName = "";
        if(arrayList!=null){
            for(int i=0;i<arrayList.size();i++){

                if(i==0){
                    guestName = arrayList.get(i);
                }else if(i ==1){
                    lastName = arrayList.get(i);
                }
            }
        }

        // Same split for remarks at 60. The second line is always printed, even when it is empty.
        arrayList = getCharLengthTwo(docRemarks,60);
        String lastRemark = "";
        if(arrayList!=null){
            for(int i=0;i<arrayList.size();i++){

                if(i==0){
                    docRemarks = arrayList.get(i);
                }else if(i ==1){
                    lastRemark = arrayList.get(i);
                }
            }
        }

        // 外边框
        int height1 = 10;

        tsc.addBox(0, height1, boxW, boxH,4);
        tsc.addText(16, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, guestName);

        // The second name line is drawn only when the split gave one, so a short name leaves row
        // 98 blank.
        if(!StringUtil.isEmpty(lastName)) {
            tsc.addText(16, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, lastName);
        }

        tsc.addBar(0,160,boxW,4);

        tsc.addText(16, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, boxId);
        tsc.addText(16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, count);

        // The large "不放"/"清单" text takes the right column at x 280. In this branch the logistics
        // area is not printed.
        if(StringUtil.isSame(printInfoModle.behalfcusdelgoods,"1")){
            tsc.addText(280, 184, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_5, LabelCommand.FONTMUL.MUL_5, "不放");
            tsc.addText(280, 344, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_5, LabelCommand.FONTMUL.MUL_5, "清单");
        }else{
            tsc.addText(280, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, customername);
        }
        tsc.addText(16, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, docRemarks);

        tsc.addText(16, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, lastRemark);

        tsc.addText(16, 490, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, outgoingdate);
        tsc.addText(280, 490, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, username);
        tsc.addBar(0,480,boxW,4);

        tsc.addText(16, 562, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, keName);

        String xiangshuString = "注意：提货时请当场验货，谢谢合作";
        // This centres the footer inside the box at 24 dots per counted unit. With boxW 790 and a
        // count of 16, x = (790 - 384) / 2 = 203.
        int leftlength = (boxW - getChinaLength(xiangshuString) * 3* 8)/2;
        tsc.addText(leftlength, 658, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangshuString);


        // The narrowing happens only after the box, bars and footer centring have used the full
        // width. For width 10 the QR x is 790 - 150 - 10 = 630.
        boxW = boxW - 150;
        tsc.addQRCode(boxW-10, 176, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, printInfoModle.refbillcodes);

        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        Vector<Byte> datas = tsc.getCommand();

        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * TSC 无线打印
     */
    public void sendLabel_10_10_1_BJSH(final int xiangshu, PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModles, final int width, final int height, int addCount, boolean isFirst){
        this.isFirst = isFirst;
        final WifiPrinterUtil wifiPrinterUtil = new WifiPrinterUtil();
        // The network work runs off the calling thread. The method returns before anything is
        // printed.
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(BluetoothPrintStyleUpdateUtil.this.mContext,"端口必须为纯数字！");
                    return;
                }

                boolean openport = wifiPrinterUtil.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openport) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(BluetoothPrintStyleUpdateUtil.this.mContext,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });

                    return;
                }

                // Size, gap, direction and reference are added once, before the loop. Each label
                // only starts with addCls.
                LabelCommand tsc = new LabelCommand();
                tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
                tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                tsc.addReference(10, 0);// 设置原点坐标

                // This reads the field, not the argument. Home is added once, before the first
                // label, because the command object is shared by the loop.
                if(BluetoothPrintStyleUpdateUtil.this.isFirst){
                    tsc.addHome();
                    BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                }

                // Each model yields one label. The printing itself comes from printlabel, because
                // this command list has no addPrint.
                for(int index = 0 ;index<infoModles.size();index++) {

                    tsc.addCls();// 清除打印缓冲区

                    PrintInfoModle printInfoModle = infoModles.get(index);
                    printInfoModle.time = MyTimeUtils.getTime1();

                    String shopName = printInfoModle.chainname;
                    String guestName = null;

                    String boxId = "", keName = "",count = "",customername = "",docRemarks = "",outgoingdate = "",username = "";
                    int boxW = width * 80 - 10;

                    int boxH = height * 80 - 10;

                    boxId = "物流：" + printInfoModle.wuLiuName;

                    count = "件数：第" + printInfoModle.xiangHao + "箱,共" + xiangshu + "箱";

                    customername = "物流区：" + printInfoModle.logisticareaname;

                    docRemarks = "备注：" + printInfoModle.docRemarks;

                    outgoingdate = "发货时间：" + MyTimeUtils.getTime1();

                    username = "打包人：" + AppContext.getInstance().getUserBean().username;

                    if(StringUtil.isSame(printInfoModle.behalfcusdelgoods,"1")){
                        guestName = "单位:"+printInfoModle.receiver+"  电话:"+printInfoModle.receivemobile;

                        if(!StringUtil.isEmpty(printInfoModle.customername)) {
                            keName = printInfoModle.customername + "  电话:" + printInfoModle.tel;
                        }

                        if(!StringUtil.isEmpty(printInfoModle.keName)) {
                            keName = printInfoModle.keName + "  电话:" + printInfoModle.tel;
                        }
                    }else{
                        guestName = "";

                        if(!StringUtil.isEmpty(printInfoModle.customername)) {
                            guestName = "单位:"+printInfoModle.customername;
                        }

                        if(!StringUtil.isEmpty(printInfoModle.keName)) {
                            guestName = "单位:"+printInfoModle.keName;
                        }

                        keName = "示例商行 电话：00000001 00000002 00000003";
                    }

                    ArrayList<String> arrayList = getCharLengthTwo(guestName,30);
                    String lastName = "";
                    if(arrayList!=null){
                        for(int i=0;i<arrayList.size();i++){

                            if(i==0){
                                guestName = arrayList.get(i);
                            }else if(i ==1){
                                lastName = arrayList.get(i);
                            }
                        }
                    }

                    arrayList = getCharLengthTwo(docRemarks,60);
                    String lastRemark = "";
                    if(arrayList!=null){
                        for(int i=0;i<arrayList.size();i++){

                            if(i==0){
                                docRemarks = arrayList.get(i);
                            }else if(i ==1){
                                lastRemark = arrayList.get(i);
                            }
                        }
                    }

                    // 外边框
                    int height1 = 10;

                    tsc.addBox(0, height1, boxW, boxH,4);
                    tsc.addText(16, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, guestName);

                    if(!StringUtil.isEmpty(lastName)) {
                        tsc.addText(16, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, lastName);
                    }

                    tsc.addBar(0,160,boxW,4);

                    tsc.addText(16, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, boxId);
                    tsc.addText(16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, count);

                    if(StringUtil.isSame(printInfoModle.behalfcusdelgoods,"1")){
                        tsc.addText(280, 184, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_5, LabelCommand.FONTMUL.MUL_5, "不放");
                        tsc.addText(280, 344, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_5, LabelCommand.FONTMUL.MUL_5, "清单");
                    }else{
                        tsc.addText(280, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, customername);
                    }
                    tsc.addText(16, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, docRemarks);

                    tsc.addText(16, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, lastRemark);

                    tsc.addText(16, 490, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, outgoingdate);
                    tsc.addText(280, 490, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, username);
                    tsc.addBar(0,480,boxW,4);

                    tsc.addText(16, 562, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, keName);

                    String xiangshuString = "注意：提货时请当场验货，谢谢合作";
                    int leftlength = (boxW - getChinaLength(xiangshuString) * 3* 8)/2;
                    tsc.addText(leftlength, 658, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangshuString);


                    // The width is narrowed only after all full-width uses, as in the Bluetooth
                    // variant.
                    boxW = boxW - 150;
                    tsc.addQRCode(boxW-10, 176, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, printInfoModle.refbillcodes);

                    byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand());
                    wifiPrinterUtil.sendcommand(datas);

                    wifiPrinterUtil.printlabel(1,1);

                }

                wifiPrinterUtil.closeport();
            }
        }).start();
    }


}
