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

public class BluetoothPrintStyleUpdateUtil {
    private Context mContext;
    boolean isFirst;
    private Handler handler = new Handler();
    /**
     * 连接网口打印机
     */
    public void sendLabel_8_5_TYT(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst){
        // The flag is stored on the instance so the worker thread can read and clear it. addHome
        // is then added only to the first command buffer built after a call with isFirst true.
        // Overlapping calls on one instance share this flag.
        this.isFirst=isFirst;
        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Integer.valueOf below throws NumberFormatException on a non-numeric port, so
                // this check must stay in front of it. The else branch reports that the port must
                // be numeric.
                if (StringUtil.isMatches(printerBean.port)) {
                    boolean open = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));                //连接打印机
                    if (open) {
                        LabelCommand tsc = new LabelCommand();
                        // Size takes ten times the given width and height. For example, _width 8
                        // and _height 5 give 80 by 50, matching the 8_5 layout.
                        tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
                        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                        tsc.addReference(10, 0);// 设置原点坐标

                        if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                            tsc.addHome();//左移校正
                            BluetoothPrintStyleUpdateUtil.this.isFirst=false;
                        }
                        for (int i = 0; i < infoModleTemps.size(); i++) {
                            // Printable width in dots is 80 per unit of _width, minus a 10-dot
                            // margin. For example, _width 8 gives 630.
                            final int i1 = _width * 80 - 10;//标签可打印宽度
                            tsc.addCls();
                            PrintInfoModle printInfoModle=infoModleTemps.get(i);
                            // Writes the current time back into the caller's model even though
                            // this layout does not print it.
                            printInfoModle.time= MyTimeUtils.getTime1();
                            final String chainname = printInfoModle.chainname;
                            final String wuliuName = printInfoModle.wuLiuName;
                            String customername="";
                            // keName is checked second, so when both names are present it wins
                            // over customername. If neither is present, the field prints blank.
                            if (!StringUtil.isEmpty(printInfoModle.customername)) {
                                customername=printInfoModle.customername;
                            }
                            if (!StringUtil.isEmpty(printInfoModle.keName)) {
                                customername=printInfoModle.keName;
                            }
                            final String tel=printInfoModle.tel;
                            String tels=tel;
                            // tel is dereferenced without a null check, so every model needs a
                            // non-null tel. Longer numbers are cut to their first 12 characters.
                            if (printInfoModle.tel.length()>12) {
                                tels=printInfoModle.tel.substring(0,12);
                            }
                            // allNums is the batch total, so every label in the loop shows the
                            // same count. For example, 3 gives "共3件".
                            final String allNum = "共"+allNums+"件";
                            final String behalfamt = printInfoModle.behalfamt;
                            //收发货
                            final String send="收 货:";

                            tsc.addText(8, 40,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                    send);
                                 tsc.addText(80, 24,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                                     customername);

                            tsc.addText(8, 144,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                    "电 话:");
                                  tsc.addText(80, 144,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                   tels);
                            tsc.addText(8, 232,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                    "物 流:");
                            tsc.addText(80, 216,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                                    wuliuName);

                            tsc.addText(8, 336,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                    "件 数:");
                            tsc.addText(80, 336,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                    allNum);
                            tsc.addText(320, 336,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                    "代 收:");
                            tsc.addText(400, 336,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                    behalfamt);

                            // Keeps the QR code 120 dots in from the printable right edge. With
                            // _width 8, add is 510 and the code is drawn at x 500.
                            int add = i1 -120;//二维码在纸上的起始位置
                            tsc.addQRCode(add - 10, 184, LabelCommand.EEC.LEVEL_L, 4,
                                    LabelCommand.ROTATION.ROTATION_0, printInfoModle.refbillcodes);


                            Vector<Byte> datas = tsc.getCommand(); // 发送数据
                            byte[] bstcp = GpUtils.ByteTo_byte(datas);
                            // Each label is sent and printed on its own: printlabel(1, 1) is one
                            // set of one copy. The buffer itself carries no print command on this
                            // path.
                            printerUtils.sendcommand(bstcp);                           //把指令发送给打印机
                            printerUtils.printlabel(1, 1);                              //打印指令

                        }
                        // Reached only after the loop completes on an opened port. If the open
                        // fails, nothing is sent and only the toast is shown.
                        printerUtils.closeport();                                  //关闭连接
                    } else {
                        // The handler was created when this object was constructed, so the toast
                        // runs on that thread's looper rather than on this worker thread. The
                        // object must therefore be constructed on a thread that has a looper.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                    }
                }else {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                }
            }
        }).start();
    }

    /**
     * 蓝牙打印
     */
    public void sendLabel_10_6_JXLJ(int allNums,int printId,GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        // Bluetooth path: one model per call. The home command is added synchronously, and the
        // flag is cleared before returning.
        this.isFirst=isFirst;
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        // Asks the printer to report its status back after this job.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

        if (this.isFirst) {
            tsc.addHome();//左移校正
            this.isFirst=false;
        }
        // With _width 10 this is 790. The bars below extend to this edge.
        final int i1 = _width * 80 - 10;//标签可打印宽度
        tsc.addCls();
        printInfoModle.time= MyTimeUtils.getTime1();
        final String chainname = printInfoModle.chainname;
        final String danhao = "单号:"+printInfoModle.refbillcodes;
        final String wuliuName = printInfoModle.wuLiuName;
        final String date="日期:"+printInfoModle.time;
        String customername="";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            customername=printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            customername=printInfoModle.keName;
        }
        final String allNum = "件数:"+allNums;
        //收发货
        final String send="收货人:";

        tsc.addText(16, 26,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                danhao);

        tsc.addText(320, 26,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                date);

        tsc.addText(16, 106,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                send);
        tsc.addText(96, 106,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                customername);

        tsc.addText(16, 186,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "代发:");
        tsc.addText(72, 186,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                wuliuName);

        tsc.addText(16, 266,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                "发货人:示例商户");

        tsc.addText(16, 346,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                allNum);
// 一维条码
        tsc.add1DBarcode(240, 346, LabelCommand.BARCODETYPE.CODE128, 60, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2,
                120, printInfoModle.docno);

        // Each bar sits 56 dots below its text row (26→82, 106→162, 186→242, 266→322, 346→402), so
        // it underlines that field. With _width 10, the third bar is 790−104 = 686 dots long.
        tsc.addBar(80,82, 200, 4);
        tsc.addBar(376,82, 128, 4);
        tsc.addBar(104,162, i1-104, 4);
        tsc.addBar(80,242, i1-80, 4);
        tsc.addBar(192,322, i1-192, 4);
        tsc.addBar(128,402, 80, 4);

        // This path embeds the print command in the buffer. The network path sends printlabel
        // separately instead.
        tsc.addPrint(1, 1);

        // Appends a cash drawer pulse on pin F5 after printing.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据
        // If no connection manager occupies the selected slot, the built commands are dropped and
        // nothing is reported.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * 连接网口打印机
     */
    public void sendLabel_10_6_JXLJ(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        // Network variant of the 10_6 layout. It loops over the batch on a worker thread with the
        // same port check and error handling as the 8_5 method.
        this.isFirst = isFirst;
        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The same numeric-port precondition as the 8_5 method applies before
                // Integer.valueOf.
                if (StringUtil.isMatches(printerBean.port)) {
                    boolean open = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));                //连接打印机
                    if (open) {
                        LabelCommand tsc = new LabelCommand();
                        tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
                        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                        tsc.addReference(10, 0);// 设置原点坐标

                        if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                            tsc.addHome();//左移校正
                            BluetoothPrintStyleUpdateUtil.this.isFirst=false;
                        }
                        for (int i = 0; i < infoModleTemps.size(); i++) {
                            final int i1 = _width * 80 - 10;//标签可打印宽度
                            tsc.addCls();
                            PrintInfoModle printInfoModle=infoModleTemps.get(i);
                            printInfoModle.time= MyTimeUtils.getTime1();
                            final String chainname = printInfoModle.chainname;
                            final String danhao = "单号:"+printInfoModle.refbillcodes;
                            final String wuliuName = printInfoModle.wuLiuName;
                            final String date="日期:"+printInfoModle.time;
                            String customername="";
                            if (!StringUtil.isEmpty(printInfoModle.customername)) {
                                customername=printInfoModle.customername;
                            }
                            if (!StringUtil.isEmpty(printInfoModle.keName)) {
                                customername=printInfoModle.keName;
                            }
                            final String allNum = "件数:"+allNums;
                            //收发货
                            final String send="收货人:";

                            tsc.addText(16, 26,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                    danhao);

                            tsc.addText(320, 26,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                    date);

                            tsc.addText(16, 106,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                    send);
                            tsc.addText(96, 106,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                    customername);

                            tsc.addText(16, 186,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                    "代发:");
                            tsc.addText(72, 186,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                    wuliuName);

                            tsc.addText(16, 266,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                    "发货人:示例商户");

                            tsc.addText(16, 346,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                    allNum);
// 一维条码
                            tsc.add1DBarcode(240, 346, LabelCommand.BARCODETYPE.CODE128, 60, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2,
                                    120, printInfoModle.docno);

                            // The same underline offsets as the Bluetooth 10_6 layout. Keep both
                            // in step when moving text rows.
                            tsc.addBar(80,82, 200, 4);
                            tsc.addBar(376,82, 128, 4);
                            tsc.addBar(104,162, i1-104, 4);
                            tsc.addBar(80,242, i1-80, 4);
                            tsc.addBar(192,322, i1-192, 4);
                            tsc.addBar(128,402, 80, 4);

                            Vector<Byte> datas = tsc.getCommand(); // 发送数据
                            byte[] bstcp = GpUtils.ByteTo_byte(datas);
                            printerUtils.sendcommand(bstcp);                           //把指令发送给打印机
                            printerUtils.printlabel(1, 1);                              //打印指令

                        }
                        printerUtils.closeport();                                  //关闭连接
                    } else {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                    }
                }else {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                }
            }
        }).start();
    }


    /**
     * 蓝牙打印
     */
    public void sendLabel_10_8_XBH_X(int allNums,int printId,GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        // Bluetooth 10_8 layout. Unlike the others, this one draws a border box, a box around the
        // carton count, and a QR code built from the company, package and document ids.
        this.isFirst=isFirst;
        printInfoModle.time= MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

        if (this.isFirst) {
            tsc.addHome();//左移校正
            this.isFirst=false;
        }
        tsc.addCls();
        final String chainname = printInfoModle.chainname;
        // Full label size in dots with no margin. For example, _width 10 and _height 8 give 800 by
        // 640.
        final int width = _width * 80;//标签纸的宽度
        final int height = _height * 80;//标签纸的高度
        final String wuliuName = printInfoModle.wuLiuName;
        // Shows this carton's number over the total. For example, xiangHao 2 and allNums 5 give
        // "2/5箱".
        final String allNum = printInfoModle.xiangHao+"/"+allNums+"箱";
        // Reads the logged-in user. The app's user bean must be set before printing.
        final String behalfamt = "打包人："+ AppContext.getInstance().getUserBean().username;
        String customername="";
        String keName="";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            customername = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            keName=printInfoModle.keName;
        }

        // 没有客户名称时改用收货人名称，按长度拆成两行
        ArrayList<String> strings = getCharLengthTwo(!StringUtil.isEmpty(keName) ? keName : customername, 16);
        // Reset because keName is reused to hold the first line. If the split returns null, both
        // lines print blank.
        keName="";
        String keName1="";
        if (strings!=null) {
            for (int i = 0; i < strings.size(); i++) {
                if (i==0) {
                    keName=strings.get(i);
                }else if (i==1) {
                    keName1=strings.get(i);
                }
            }
        }
        //收发货
        final String send="收货人：";
        int i3 = width;
        // The border is inset 10 dots on the right and bottom, so with width 800 and height 640 it
        // spans (0,10) to (790,630).
        tsc.addBox(0,10, i3-10,height-10, 4);

        tsc.addText(16, 42,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                send);

        tsc.addText(104, 34,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
                keName);


        tsc.addText(16, 154,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
                keName1);

        tsc.addText(16, 282,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "货站：");
        tsc.addText(80, 274,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                wuliuName);

        tsc.addText(560, 274,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
                allNum);
        // Fixed coordinates that frame the count text at x 560. They do not scale with _width, so
        // a narrower label would clip this box.
        tsc.addBox(520, 258, 776, 354, 2);


        int i2 = width;
        // Full-width divider under the upper block. It ends at 790, flush with the border's right
        // edge.
        tsc.addBar(0,378, i2-10, 4);

        tsc.addText(16, 386,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "发货人：SampleShop");

        tsc.addText(16, 562,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                behalfamt);

        int qrcodeY = 442;
        // With width 800 this is 640. The code is drawn 80 dots further left, at 560, below the
        // divider.
        int qrcodeX = width-10-150;
        // Combines the company id, package id and document number into the QR payload. A null
        // value is appended as the text "null".
        String qrcode = "https://r.app.example?a=xb&xid="+ AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+ printInfoModle.packageid+"&c="+printInfoModle.docno;


        tsc.addQRCode(qrcodeX-80, qrcodeY, LabelCommand.EEC.LEVEL_L, 5,
                LabelCommand.ROTATION.ROTATION_0, qrcode);

        // Print and cash-drawer commands are part of the buffer, as in the Bluetooth 10_6 layout.
        tsc.addPrint(1, 1);

        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据
        // A missing connection for the selected slot drops the label silently.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

};
