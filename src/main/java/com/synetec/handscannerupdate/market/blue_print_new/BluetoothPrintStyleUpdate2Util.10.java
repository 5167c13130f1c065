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
 * Builds label print jobs for several label layouts and sends them to the printer,
 * either over a network printer connection or through the device connection manager.
 */
public class BluetoothPrintStyleUpdate2Util {
    private Context mContext;
    private Handler handler=new Handler();
    /**
     * Prints one rotated label per record over a network connection on a new thread, so the call
     * returns before anything prints. The handler field is created with the object, so the object
     * must be built on a thread with a Looper for the failure message to be delivered.
     */
    public void sendLabel_8_6_LD_SD(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        // The flag is stored before the thread starts and read inside it, so a second call made
        // meanwhile can overwrite it.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Integer.valueOf below needs a port that passes isMatches; a failing port ends
                // the job with a message and opens no connection.
                if(!StringUtil.isMatches(printerBean.port)){
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                    return;
                }
                if(!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))){
                    // Failure is reported through the handler so the message runs on the handler's
                    // thread, not this worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });

                }else{
                    LabelCommand tsc = new LabelCommand();
                    // Sizes are scaled by ten before being sent; for example _width 8 and _height
                    // 6 give 80 and 60.
                    tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);// 设置原点坐标
                    // The home command is added only for the first job after the flag is set, then
                    // the flag is cleared for later jobs.
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }
                    // An empty list still opens and closes the port but prints nothing.
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        // Clears the image buffer so each record starts from a blank label.
                        tsc.addCls();

                        PrintInfoModle printInfo = infoModleTemps.get(i);
                        // Overwrites the time on the caller's own record object with the current
                        // time.
                        printInfo.time = MyTimeUtils.getTime1();
                        String shopName = printInfo.chainname;
                        String wayBill = printInfo.customerpackagerownumber;
                        String userName = AppContext.getInstance().getUserBean().username;

                        String customerName = "";
                        // A non-empty keName wins over customername; if both are empty the line
                        // prints blank.
                        if (!StringUtil.isEmpty(printInfo.customername))
                            customerName = printInfo.customername;
                        if (!StringUtil.isEmpty(printInfo.keName)) {
                            customerName = printInfo.keName;
                        }


                        String tel = printInfo.tel;
                        // The phone value must not be null because its length is read. A
                        // 13-character value keeps only its first 12.
                        if(printInfo.tel.length()>12) {
                            tel = printInfo.tel.substring(0,12);
                        }
                        String wuLiuName = printInfo.wuLiuName;

                        // For allNums 5 this gives "共5件", the total for the whole batch, the same
                        // on every label.
                        String packNum = "共" + allNums + "件";

                        String behalfamt = printInfo.behalfamt;

                        String serviceTel="";
                        // Only the one fixed chain id gets the alternative shipper text; every
                        // other chain gets the default line.
                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "58944")) {
                            serviceTel = "示例商行";
                        } else {
                            serviceTel = "示例货运 55501234";
                        }

                        // With ROTATION_90 each row is a column: x steps 80, 152, 248, 344, 440
                        // move between rows, and y positions along a row.
                        tsc.addText(80 , 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                                "发货人:");


                        tsc.addText(80 , 104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                serviceTel);

                        // 数量
                        tsc.addText(152 , 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                                "件 数:");
                        tsc.addText(152 , 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                packNum);
                        // 代收
                        tsc.addText(152 , 320, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                                "代 收:");
                        tsc.addText(152 , 400, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                behalfamt);
                        // 代收
                        tsc.addText(152 , 320, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                                "代 收:");
                        tsc.addText(152 , 400, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                behalfamt);

                        // 物流
                        tsc.addText(248 , 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                                "物 流:");
                        tsc.addText(248 , 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                wuLiuName);
                        // 电话
                        tsc.addText(344 , 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                                "电 话:");
                        tsc.addText(344 , 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                tel);

                        // 用户名
                        tsc.addText(344, 480, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                                userName);

                        //收货

                        tsc.addText(440, 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                                "收 货:");
                        tsc.addText(448, 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2,
                                customerName);
                        // 单号
                        tsc.addText(432, 560, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                wayBill);

                        //二维码
                        String docNo=printInfo.docno;
                        String packageId=printInfo.packageid;
                        // The QR payload is a query URL built from the user's company id, the
                        // package id and the document number, in that order.
                        tsc.addQRCode(152, 440, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.vendor.example?a=xb&xid="+AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+packageId+"&c="+docNo);
                        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bytes);
                        // Each record is sent and printed before the next one is added, one copy
                        // per label.
                        printerUtils.printlabel(1,1);
                    }
                    // The port is closed only after every record has been sent.
                    printerUtils.closeport();
                }

            }
        }).start();


    }

    /**
     * Builds one upright label and queues it on the connection manager selected by
     * PrintDeviceUpdateActivity.id.
     */
    public void sendLabel_GZTY7_5_1(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // Asks the printer to report status alongside the job.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        // Tear mode stops the label at the tear bar after printing.
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        String shopName = printInfoModle.chainname;
        String packerName = "打包人:" + AppContext.getInstance().getUserBean().username;
        String wuliu = printInfoModle.wuLiuName;
        // For xiangHao 3 and allNums 5 this gives "第3箱/共5箱".
        String number = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
        String customername = "";
        if (!StringUtil.isEmpty(printInfoModle.customername))
            customername = printInfoModle.customername;
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            customername = printInfoModle.keName;
        }

        // 店铺
        tsc.addText(16, 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                "示例车配");
        tsc.addText(360,16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                packerName);
        // 物流
        tsc.addText(16, 112, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "物 流:");
        tsc.addText(80, 112 , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                wuliu);
        // 数量
        tsc.addText(16, 200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "数 量:");
        tsc.addText(80, 200 , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                number);
        // 收货

        tsc.addText(16, 280 , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                customername);
        // 打印
        tsc.addPrint(1, 1); // 打印标签
        // 打开钱箱
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        // The command is built before the manager is checked, so a missing manager discards it.
        Vector<Byte> datas = tsc.getCommand();
        // With no manager at this index the method returns silently and nothing is sent.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        // 发送数据
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * Overload for network printers: the same upright layout as the single-label version, one
     * label per record, on a background thread, without status query, tear mode or cash drawer.
     */
    public void sendLabel_GZTY7_5_1(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A port that fails isMatches ends the job before parsing or connecting.
                if(!StringUtil.isMatches(printerBean.port)){
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                    return;
                }
                if(!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))){
                    // Posted through the handler so the message runs on the handler's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });

                }else{
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);// 设置原点坐标
                    // Home is added only when the flag passed in was true, and then cleared.
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        // Clears the buffer so each record prints on a fresh label.
                        tsc.addCls();
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String shopName = printInfoModle.chainname;
                        String packerName = "打包人:" + AppContext.getInstance().getUserBean().username;
                        String wuliu = printInfoModle.wuLiuName;
                        // For xiangHao 2 and allNums 4 this gives "第2箱/共4箱".
                        String number = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
                        String customername = "";
                        if (!StringUtil.isEmpty(printInfoModle.customername))
                            customername = printInfoModle.customername;
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            customername = printInfoModle.keName;
                        }

                        // 店铺
                        tsc.addText(16, 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                "示例车配");
                        tsc.addText(360,16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                packerName);
                        // 物流
                        tsc.addText(16, 112, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "物 流:");
                        tsc.addText(80, 112 , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                wuliu);
                        // 数量
                        tsc.addText(16, 200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "数 量:");
                        tsc.addText(80, 200 , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                number);
                        // 收货

                        tsc.addText(16, 280 , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                                customername);

                        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bytes);
                        // One copy is printed per record, right after its data is sent.
                        printerUtils.printlabel(1,1);
                    }
                    // The port is closed once, after the last record.
                    printerUtils.closeport();
                }

            }
        }).start();
    }
    /**
     * Shared by all three send methods; each call resets it from its argument.
     */
    boolean isFirst = false;

}
