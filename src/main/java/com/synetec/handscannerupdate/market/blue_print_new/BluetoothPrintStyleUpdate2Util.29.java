package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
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
 * Builds label-printer layouts for logistics labels and sends them either over a Bluetooth
 * connection slot or to a network printer through WifiPrinterUtil.
 */
public class BluetoothPrintStyleUpdate2Util {
    private Context mContext;
    /**
     * Shared by all print calls. Each call sets it, and it is cleared once a home command has been
     * added.
     */
    boolean isFirst;
    /**
     * Bound to the looper of the thread that creates this object. Lets the worker thread post the
     * connection-failure toast.
     */
    private Handler handler = new Handler();
     // 收货方/发货方 物流面单的网口打印
     public void sendLabel_10_10_1_MCP( final int allNums, final PrinterBean printerBean,
                                       final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst){
         // Network printing of the consignee/consignor logistics label, one label per model. Runs
         // on its own thread; the port is opened once and closed after the last label.
         this.isFirst = isFirst;
         final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
         new Thread(new Runnable() {
             @Override
             public void run() {
                 // Checked before Integer.valueOf, so a port the check rejects returns here
                 // instead of throwing on the worker thread.
                 if (!StringUtil.isMatches(printerBean.port)){
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                 }
                 boolean printState = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                 if (!printState) {
                     handler.post(new Runnable() {
                         @Override
                         public void run() {
                             ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                         }
                     });
                 }else {
                     LabelCommand command = new LabelCommand();
                     // Both sizes are the method arguments times 10, e.g. 10 becomes 100.
                     command.addSize(_width * 10, _height * 10); // 设置标签尺寸
                     command.addGap(1); // 设置标签间隙，单位mm
                     command.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                     command.addReference(10, 0);// 设置原点坐标
                     // Reads the field rather than the parameter so the cleared flag stays on the
                     // instance. Home is sent only before the first label; a later call homes
                     // again only if it passes true.
                     if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                         command.addHome();
                         BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                     }
                     for (int i = 0; i < infoModleTemps.size(); i++) {
                         command.addCls();
                         PrintInfoModle printInfoModle = infoModleTemps.get(i);
                         // Overwrites the time on the caller's model with the current time.
                         printInfoModle.time = MyTimeUtils.getTime1();
                         String chainname = printInfoModle.chainname;
                         // 80 dots per unit of _width and _height, minus 10, e.g. _width 10 gives
                         // 790.
                         int width = _width * 80 - 10;
                         int height = _height * 80 - 10;
                         String chainname1 = printInfoModle.chainname;
                         String str1 = "收货人:" + printInfoModle.receiver;
                         String str2 = "电话:" + printInfoModle.receivemobile;
                         String str3 = printInfoModle.wuLiuName;
                         String str4 = "代收:" + printInfoModle.behalfamt;
                         String str5 = "件数:第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
                         String str6 = "地址:" + AppContext.getInstance().getUserBean().chainaddress;
                         String str7 = "电话:" + AppContext.getInstance().getUserBean().chaintel;
                         String str8, str9;
                         // Only rentid 30528 gets the first pair of product lines; every other
                         // tenant gets the second.
                         if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "30528")) {
                             str8 = " 刹车片，刹车盘，LED灯，变速箱油";
                             str9 = "，凤凰滤清器，盖茨正时";
                         } else {
                             str8 = "汽车起动机配件 发动机及配件 空调及配件";
                             str9 = "暖风机及配件 电瓶 电子电器 灯泡灯具";
                         }
                         // Outer frame from y 10 to height. The title below is centred assuming 40
                         // dots per character at double size, e.g. width 790 and a 6-character
                         // name give x (790 - 240) / 2 = 275. Names wider than the frame give a
                         // negative x.
                         command.addBox(0, 10,width,height,4);
                         // 标题居中的左边间距
                         command.addText((width-StringUtil.parseEmpty(chainname1).length()*5*8)/2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                 LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                 LabelCommand.FONTMUL.MUL_2, chainname1);
                         command.addBar(0, 80, width, 4);
                         // Each text line starts 16 dots below the bar above it, e.g. bar at 240
                         // and text at 256, bar at 320 and text at 336.
                         command.addText(104, 256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                 LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                 LabelCommand.FONTMUL.MUL_2, str1);
                         command.addBar(80, 240, width - 80, 4);

                         command.addText(104, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                 LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                 LabelCommand.FONTMUL.MUL_2, str2);
                         command.addBar(80, 320, width - 80, 4);
                         command.addText(104, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                 LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                 LabelCommand.FONTMUL.MUL_2, "物流:");
                         command.addText(160, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                 LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                 LabelCommand.FONTMUL.MUL_2, str3);

                         command.addBar(80, 400, width - 80, 4);
                         command.addText(104, 416, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                 LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                 LabelCommand.FONTMUL.MUL_2, str4);
                         command.addText(344, 416, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                 LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                 LabelCommand.FONTMUL.MUL_2, str5);
                         command.addBar(0, 480, width, 4);
                         command.addText(104, 496, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                 LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                 LabelCommand.FONTMUL.MUL_2, str6);

                         command.addBar(80, 560, width-80, 4);

                         command.addText(104, 576, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                 LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                 LabelCommand.FONTMUL.MUL_2,str7);
                         command.addBar(80, 624, width - 80, 4);
                         command.addText(200, 632, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                 LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                 LabelCommand.FONTMUL.MUL_2, str8);
                         command.addText(232, 696, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                 LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                 LabelCommand.FONTMUL.MUL_2, str9);
                         command.addBar(0, 744, width, 4);

                         command.addText(8, 752, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                 LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                 LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");

                         // The vertical divider runs from y 80 for 664 dots, ending at 744 on the
                         // bottom bar, which splits off the left column for the 收货方/发货方 characters
                         // at x 24.
                         command.addBar(80, 80, 4, 664);
                         command.addText(24, 176, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                 LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                 LabelCommand.FONTMUL.MUL_2, "收");
                         command.addText(24, 256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                 LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                 LabelCommand.FONTMUL.MUL_2, "货");
                         command.addText(24, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                 LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                 LabelCommand.FONTMUL.MUL_2, "方");
                         command.addText(24, 496, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                 LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                 LabelCommand.FONTMUL.MUL_2, "发");
                         command.addText(24, 576, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                 LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                 LabelCommand.FONTMUL.MUL_2, "货");
                         command.addText(24, 656, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                 LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                 LabelCommand.FONTMUL.MUL_2, "方");
                         // Converts the command Vector into a byte array for the socket, then asks
                         // for one set of one copy.
                         byte[] bytes = GpUtils.ByteTo_byte(command.getCommand());
                         printerUtils.sendcommand(bytes);
                         printerUtils.printlabel(1,1);
                     }
                     // Reached only when the port opened; on failure nothing was opened.
                     printerUtils.closeport();
                 }
             }
         }).start();
     }

    // hkbf 物流面单  长 75mm，宽 60mm
    public void sendLabelLogisitcs_7_6_hkbf(int allNums, int printId, GpService mGpService,PrintInfoModle printInfoModle,
                                            int _width, int _height, int y, boolean isFirst) {
        // Bluetooth printing of one hkbf label. The size is fixed at 75 x 60 whatever _width and
        // _height are.
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand command = new LabelCommand();
        command.addSize(75, 60);
        command.addGap(1); // 设置标签间隙，单位mm
        command.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // Only this Bluetooth path asks for status responses, enables tear-off and adds its own
        // print command; the network version lets printlabel do the printing.
        command.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        command.addReference(10, 0);// 设置原点坐标
        command.addTear(EscCommand.ENABLE.ON);
        if (this.isFirst) {
            command.addHome();
            this.isFirst = false;
        }
        command.addCls();
        String strTel = "";
        if (!StringUtil.isEmpty(printInfoModle.tel)) {
            strTel = printInfoModle.tel;
        }
        // An empty or missing tel is passed on as "".
        strTel = StringUtil.addblankinmiddle(strTel);
        String str3 = "物流公司:" + printInfoModle.wuLiuName;
        String str5 = "件数:第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
        String strName="";
        // keName wins over customername when both are non-empty; if both are empty the name prints
        // blank.
        if (!StringUtil.isEmpty(printInfoModle.customername)){
            strName = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)){
            strName = printInfoModle.keName;
        }
        int numPerLine=22;
        ArrayList<String>strNameList= getCharLengthOnlyTwo(strName,numPerLine);
        int startHeight=122;
        String strLine1=strName;
        String strLine2="";
        if (strNameList!=null&&strNameList.size()==1){
            strLine1=strNameList.get(0);
        }else if(strNameList!=null&&strNameList.size()==2){
            strLine1=strNameList.get(0);
            strLine2=strNameList.get(1);
        }
        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.baofaqipei, null);
        command.addBitmapByMethod(16, 16, LabelCommand.BITMAP_MODE.OVERWRITE, 224, bmp);
        command.addText(8, startHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, strLine1);

        command.addText(8, 170, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, strLine2);
        command.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, strTel);
        command.addText(8, 290, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, str3);
        command.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "联系电话:");
        command.addText(8, 410, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "6 6 6 6 4 9 3 6/1 3 3 7 9 9 5 5 5 5 2");
        command.addText(320, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, str5);
        command.addPrint(1, 1);
        command.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = command.getCommand();
        // No connection in the slot for PrintDeviceUpdateActivity.id means nothing is sent and the
        // built command is dropped.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]==null){
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    // hkbf 物流面单  长 75mm，宽 60mm 的网口打印
    public void sendLabelLogisitcs_7_6_hkbf(final int allNums, final PrinterBean printerBean,
                                            final ArrayList<PrintInfoModle> infoModleTemps,
                                            final int _width, final int _height, final int y, boolean isFirst) {
        // Network printing of hkbf labels, one per model, with the same fixed 75 x 60 layout as
        // the Bluetooth version.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)){
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean printState = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!printState) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                }else {
                    LabelCommand command = new LabelCommand();
                    command.addSize(75, 60);
                    command.addGap(1); // 设置标签间隙，单位mm
                    command.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    command.addReference(10, 0);// 设置原点坐标
                    // Same home-once rule as the Bluetooth method, read through the outer instance
                    // from the worker thread.
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        command.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        command.addCls();
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String strTel = "";
                        if (!StringUtil.isEmpty(printInfoModle.tel)) {
                            strTel = printInfoModle.tel;
                        }
                        strTel = StringUtil.addblankinmiddle(strTel);
                        String str3 = "物流公司:" + printInfoModle.wuLiuName;
                        String str5 = "件数:第" + printInfoModle.xiangHao +  "箱/共" + allNums + "箱";
                        String strName = "";
                        if (!StringUtil.isEmpty(printInfoModle.customername)) {
                            strName = printInfoModle.customername;
                        }
                        // Same precedence as the Bluetooth layout: keName replaces customername
                        // when present.
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            strName = printInfoModle.keName;
                        }
                        int numPerLine = 22;
                        ArrayList<String> strNameList = getCharLengthOnlyTwo(strName, numPerLine);
                        int startHeight = 122;
                        String strLine1 = strName;
                        String strLine2 = "";
                        if (strNameList != null && strNameList.size() == 1) {
                            strLine1 = strNameList.get(0);
                        } else if (strNameList != null && strNameList.size() == 2) {
                            strLine1 = strNameList.get(0);
                            strLine2 = strNameList.get(1);
                        }
                        Bitmap bmp = BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.baofaqipei, null);
                        command.addBitmapByMethod(16, 16, LabelCommand.BITMAP_MODE.OVERWRITE, 224, bmp);
                        command.addText(8, startHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, strLine1);
                        command.addText(8, 170, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, strLine2);
                        command.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, strTel);
                        command.addText(8, 290, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, str3);
                        command.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "联系电话:");
                        command.addText(8, 410, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "6 6 6 6 4 9 3 6/1 3 3 7 9 9 5 5 5 5 2");
                        command.addText(320, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, str5);
                        // Sends the accumulated command bytes and asks for one set of one copy for
                        // this model.
                        byte[] bytes = GpUtils.ByteTo_byte(command.getCommand());
                        printerUtils.sendcommand(bytes);
                        printerUtils.printlabel(1, 1);
                    }
                    // Closed after every model in the list has been sent.
                    printerUtils.closeport();
                }
            }
        }).start();
    }
}
