package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.User;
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
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import java.util.List;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import android.content.res.Resources;
import com.tools.command.LabelCommand.EEC;
import com.tools.command.LabelCommand.FONTMUL;
import com.tools.command.LabelCommand.FONTTYPE;
import com.tools.command.LabelCommand.ROTATION;

/**
 * Builds label print jobs and sends them to Bluetooth or Wi-Fi printers.
 */
public class BluetoothPrintStyleUpdate2Util {

    /**
     * When true, the next command buffer built gets addHome before its first label, and the flag
     * is then cleared. Every public method overwrites it from its own isFirst argument.
     */
    boolean isFirst = false;

    /**
     * new Handler() binds to the Looper of the constructing thread. This class must therefore be
     * created on a thread with a Looper, normally the main thread. Toasts from the worker thread
     * are posted through it.
     */
    private Handler handler = new Handler();
	/**
	 * Set from each call's isFirst argument and cleared after the first addHome, so only the first
	 * label of a run is homed.
	 */
    private Context mContext;

    public BluetoothPrintStyleUpdate2Util(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Builds one rotated label for a single box and sends it over the selected Bluetooth
     * connection. It also writes the current time into modle.time.
     */
    public void sendLabel_8_12_ZWZP(int allNums, int printId, GpService mGpService, PrintInfoModle modle, int labelWidth, int labelHeight, int y, boolean isFirst) {
        modle.time = MyTimeUtils.getTime1();
        this.isFirst = isFirst;
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(labelWidth * 10, labelHeight * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        // Home is emitted only when the caller marks this job as the first. The field is
        // overwritten by every call.
        if (isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        String rcvname = modle.chainname;
        // Worked numbers: labelWidth 8 and labelHeight 12 give width 630 and height 950. textY is
        // then 926 and continuation lines start at 686.
        int width = labelWidth * 80 - 10;
        int height = labelHeight * 80 - 10;


        rcvname = "";
        String tel = "收货电话：" + modle.tel;
        String adress = "收货地址：" + modle.adress;
        String deliver_typename = "运输方式:" + modle.deliver_typename;
        String xiangnum = "第 " + modle.xiangHao + " 箱";
        String xznum = "共 " + allNums + " 箱";
        // keName is checked after customername, so it wins when both are set. With neither set,
        // the name line prints empty.
        if (!StringUtil.isEmpty(modle.customername)) {
            rcvname = "收货单位：" + modle.customername;
        }
        if (!StringUtil.isEmpty(modle.keName)) {
            rcvname = "收货单位：" + modle.keName;
        }
        User user = AppContext.getInstance().getUserBean();
        // The operator name is empty when no user is logged in.
        String Operator = "打印时间：" + MyTimeUtils.getTime1SS() + "             操作员：" + (user != null ? AppContext.getInstance().getUserBean().username : "");
        String pinyin1 = "";
        String pinyin2 = "";
        String pinyin3 = "";
        int ww = 32;
        // Only the first two pieces are used. Piece 0 replaces the line and piece 1 becomes its
        // continuation. Further pieces are dropped, and a null result leaves the text unwrapped.
        // pinyin2 belongs to rcvname, pinyin1 to tel and pinyin3 to adress.
        ArrayList<String> charLengthTwo = getCharLengthTwoZWZP(rcvname, ww, 22);
        if (charLengthTwo != null) {
            for (int i = 0; i < charLengthTwo.size(); i++) {
                switch (i) {
                    case 0:
                        rcvname = charLengthTwo.get(i);
                        break;
                    case 1:
                        pinyin2 = charLengthTwo.get(i);
                        break;
                }
            }
        }
        ArrayList<String> charLengthTwo1 = getCharLengthTwo(tel, 36);
        if (charLengthTwo1 != null) {
            for (int i = 0; i < charLengthTwo1.size(); i++) {
                switch (i) {
                    case 0:
                        tel = charLengthTwo1.get(i);
                        break;
                    case 1:
                        pinyin1 = charLengthTwo1.get(i);
                        break;
                }
            }
        }
        ArrayList<String> charLengthTwo3 = getCharLengthTwo(adress, 36);
        if (charLengthTwo3 != null) {
            for (int i = 0; i < charLengthTwo3.size(); i++) {
                switch (i) {
                    case 0:
                        adress = charLengthTwo3.get(i);
                        break;
                    case 1:
                        pinyin3 = charLengthTwo3.get(i);
                        break;
                }
            }
        }

        tsc.addBox(10, 30, width - 10, height - 10, 4);
        // This small box frames the box number and total, drawn at x 16 and 72.
        tsc.addBox(10, 30, 128, 152, 4);
        // Text lines start a little below the top edge; wrapped continuation lines are indented further
        int textY = height - 24;
        tsc.addText(24, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, rcvname);
        if (!StringUtil.isEmpty(pinyin2)) {
            // Each continuation line is drawn 48 dots after its first line (72 after 24, 184 after
            // 136, 280 after 232), and 240 dots further along it. This keeps each pair together at
            // double size.
            tsc.addText(72, height - 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, pinyin2);
        }
        tsc.addText(136, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
        if (!StringUtil.isEmpty(pinyin1)) {
            tsc.addText(184, height - 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, pinyin1);
        }
        tsc.addText(232, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, adress);
        if (!StringUtil.isEmpty(pinyin3)) {
            tsc.addText(280, height - 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, pinyin3);
        }

        tsc.addText(328, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, deliver_typename);

        tsc.addText(384, height - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "示例商行");
        tsc.addText(448, height - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "电话：000-0000000");
        tsc.addText(488, height - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址：示例市示例路1号");
        tsc.addText(536, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, Operator);
        tsc.addText(568, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");
        tsc.addText(16, 128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, xiangnum);
        tsc.addText(72, 128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, xznum);

        // The QR code holds modle.docno at size 5 with low error correction, placed between the
        // two bars.
        tsc.addQRCode(400, 64, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, modle.docno);

        // The bars sit at x 528 and 376 and split the label into three sections: the recipient
        // rows, the sender block with the QR code and shop text, and the footer with the operator
        // and notice. A text x moved across a bar lands in another section.
        tsc.addBar(8 * 66, 30, 3, height - 40);
        tsc.addBar(8 * 47, 30, 3, height - 40);
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // With no connection at the selected slot, the built label is dropped without any message.
        // The index must stay within the manager array or this throws.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

    /**
     * Wi-Fi variant. On a background thread it opens one port to printerBean, sends one label per
     * entry of modleTemps, then closes the port. An empty list opens and closes the port without
     * printing. allNums is printed as the total on every label, whatever the list size.
     */
    public void sendLabel_8_12_ZWZP(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> modleTemps,
                                    final int labelWidth, final int labelHeight, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil wifiPrinterUtil = new WifiPrinterUtil();
        Thread td = new Thread(new Runnable() {
            @Override
            public void run() {
                String rcvname = "",
                        tel = "",
                        adress = "",
                        deliver_typename = "",
                        Operator = "",
                        xiangnum = "",
                        xznum = ""
                        ;
                // The port text must be digits only, because Integer.valueOf below throws on
                // anything else.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!wifiPrinterUtil.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    for (int i = 0; i < modleTemps.size(); i++) {
                        // Each label gets its own command, so only its own lines are sent.
                        LabelCommand tsc = new LabelCommand();
                        tsc.addSize(labelWidth * 10, labelHeight * 10); // 设置标签尺寸，按照实际尺寸设置
                        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                        tsc.addReference(10, 0);// 设置原点坐标
                        // The flag is cleared here, so home precedes only the first label of the
                        // batch.
                        if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                            tsc.addHome();
                            BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                        }
                        // Each label begins by clearing the printer's image buffer, so its drawing
                        // does not overlap the previous one.
                        tsc.addCls();// 清楚打印缓冲区
                        PrintInfoModle modle = modleTemps.get(i);
                        // Every label gets its own time stamp, written into the caller's model.
                        modle.time = MyTimeUtils.getTime1();
                        rcvname = "";
                        int width = labelWidth * 80 - 10;
                        int height = labelHeight * 80 - 10;
                        xiangnum = "第 " + modle.xiangHao + " 箱";
                        xznum = "共 " + allNums + " 箱";

                        tel = "收货电话：" + modle.tel;
                        adress = "收货地址：" + modle.adress;
                        deliver_typename = "运输方式:" + modle.deliver_typename;
                        if (!StringUtil.isEmpty(modle.customername)) {
                            rcvname = "收货单位：" + modle.customername;
                        }
                        if (!StringUtil.isEmpty(modle.keName)) {
                            rcvname = "收货单位：" + modle.keName;
                        }
                        User user = AppContext.getInstance().getUserBean();
                        Operator = "打印时间：" + MyTimeUtils.getTime1SS() + "             操作员：" + (user != null ? AppContext.getInstance().getUserBean().username : "");

                        String pinyin1 = "";
                        String pinyin2 = "";
                        String pinyin3 = "";
                        int ww = 32;
                        ArrayList<String> charLengthTwo = getCharLengthTwoZWZP(rcvname, ww, 22);
                        if (charLengthTwo != null) {
                            for (int j = 0; j < charLengthTwo.size(); j++) {
                                switch (j) {
                                    case 0:
                                        rcvname = charLengthTwo.get(j);
                                        break;
                                    case 1:
                                        pinyin2 = charLengthTwo.get(j);
                                        break;
                                }
                            }
                        }
                        ArrayList<String> charLengthTwo1 = getCharLengthTwo(tel, 36);
                        if (charLengthTwo1 != null) {
                            for (int j = 0; j < charLengthTwo1.size(); j++) {
                                switch (j) {
                                    case 0:
                                        tel = charLengthTwo1.get(j);
                                        break;
                                    case 1:
                                        pinyin1 = charLengthTwo1.get(j);
                                        break;
                                }
                            }
                        }
                        ArrayList<String> charLengthTwo3 = getCharLengthTwo(adress, 36);
                        if (charLengthTwo3 != null) {
                            for (int j = 0; j < charLengthTwo3.size(); j++) {
                                switch (j) {
                                    case 0:
                                        adress = charLengthTwo3.get(j);
                                        break;
                                    case 1:
                                        pinyin3 = charLengthTwo3.get(j);
                                        break;
                                }
                            }
                        }

                        tsc.addBox(10, 30, width - 10, height - 10, 4);
                        tsc.addBox(10, 30, 128, 152, 4);
                        // Text lines start a little below the top edge; wrapped continuation lines are indented further
                        int textY = height - 24;
                        tsc.addText(24, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, rcvname);
                        if (!StringUtil.isEmpty(pinyin2)) {
                            tsc.addText(72, height - 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, pinyin2);
                        }
                        tsc.addText(136, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
                        if (!StringUtil.isEmpty(pinyin1)) {
                            tsc.addText(184, height - 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, pinyin1);
                        }
                        tsc.addText(232, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, adress);
                        if (!StringUtil.isEmpty(pinyin3)) {
                            tsc.addText(280, height - 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, pinyin3);
                        }

                        tsc.addText(328, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, deliver_typename);

                        tsc.addText(384, height - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "示例商行");
                        tsc.addText(448, height - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "电话：000-0000000");
                        tsc.addText(488, height - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址：示例市示例路1号");
                        tsc.addText(536, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, Operator);
                        tsc.addText(568, textY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");
                        tsc.addText(16, 128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, xiangnum);
                        tsc.addText(72, 128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, xznum);

                        // 32 * 2 is 64, the same QR position as on the Bluetooth label.
                        tsc.addQRCode(400, 32 * 2, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, modle.docno);
                        tsc.addBar(8 * 66, 30, 3, height - 40);
                        tsc.addBar(8 * 47, 30, 3, height - 40);
                        final byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        wifiPrinterUtil.sendcommand(bytes);
                        // printlabel takes the place of the addPrint used in the Bluetooth path.
                        // Each label is sent and printed before the next is built.
                        wifiPrinterUtil.printlabel(1,1);
                    }
                    // The port is closed only after the whole batch.
                    wifiPrinterUtil.closeport();
                }
            }
        });
        td.start();
    }

    /**
     * Builds one 8x12 label for a single record and sends it to the device manager selected by
     * PrintDeviceUpdateActivity.id. The id parameter does not choose the device.
     */
    public void sendLabel_8_12_ZWZP_XD(int allNums,int id,
                                    GpService mGpService,
                                    PrintInfoModle printInfoModleTemp,
                                    int _width,int _height,int countySize,boolean isFirst) {
        this.isFirst = isFirst;
        Vector<Byte> datas ;
        PrintInfoModle printInfoModle = printInfoModleTemp;
        // The caller's record is changed here: its time field is overwritten with the current
        // time.
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        int w1 = 10;
        int h1 = 10;

        int width = 80;
        int height = 80;


        // The size is the label dimension times 10. For example, _width 8 and _height 12 give
        // addSize(80, 120).
        tsc.addSize(_width * w1, _height * h1); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0); // 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启


        // The home command is sent only on the first label of a run: isFirst is set from the
        // argument and then cleared, so later calls send it only if the caller passes true again.
        if(this.isFirst){
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls(); // 清除打印缓冲区

        /******************************************基本信息*****************************************/
        String chainname=printInfoModle.chainname;
        // Layout bounds in dots. With _width 8 and _height 12, width1 = 80*8-10 = 630 and height1
        // = 80*12-10 = 950, so each text line starts at y = 926.
        int width1=width*_width-10;
        int height1=height*_height-10;
        String tel="收货电话："+printInfoModle.tel;
        String deliver_typename="运输方式："+printInfoModle.deliver_typename+"   "+"件数：(    )";
        String sellephono="发货单位电话："+ StringUtil.addblankinmiddle("0000-1234567-1234568-1234569");

        String customername;
        if(!StringUtil.isEmpty(printInfoModle.customername)){
            customername="收货单位："+printInfoModle.customername;
        }else{
            customername="";
        }

        // A non-empty keName takes precedence over customername. When both are empty, the receiver
        // line prints as an empty string.
        if(!StringUtil.isEmpty(printInfoModle.keName)){
            customername="收货单位："+printInfoModle.keName;
        }

        // The name is split into lines of 32 and 22 characters. Only the first part is printed.
        ArrayList<String> customernameList = getCharLengthTwoZWZP(customername,32,22);
        if(customernameList!=null) {
            for (int i = 0; i < customernameList.size(); i++) {
                if(i==0) {
                    customername = customernameList.get(i);
                }else if(i==1){
                    String  customername2 = customernameList.get(i);
                }
            }
        }

        // The phone line is split at 36 characters. Only the first part is printed.
        ArrayList<String> telList = getCharLengthTwo(tel,36);
        if(telList!=null) {
            for (int i = 0; i < telList.size(); i++) {
                if(i==0) {
                    tel = telList.get(i);
                }else if(i==1){
                    String  tel2 = telList.get(i);
                }
            }
        }


        // The outer frame is inset 10 dots from each edge of the layout bounds and drawn 4 dots
        // thick.
        tsc.addBox(10, 30, width1-10, height1-10,4);//外边框

        //收货单位
        tsc.addText(264, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, customername);

        //收货电话
        tsc.addText(328, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, tel);

        //运输方式
        tsc.addText(392, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_1, deliver_typename);

        String supplier="国产车部：五菱，长安，宝骏，皮卡，传祺，比亚迪，现代....";

        // Rows are rotated 270 degrees, so x moves from row to row. Double-height rows are 64 dots
        // apart, and single-height rows are 32 apart.
        tsc.addText(456, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "主营业务：日系部：丰田，本田，日产，马自达");
        if(!StringUtil.isEmpty(supplier)){
            tsc.addText(488, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, supplier);
        }

        //**********************底部区域************************
        tsc.addText(520, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, sellephono);
        String storAddressStr =  "地址：示例市示例路1号";
        tsc.addText(568, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, storAddressStr);

        // The cash-drawer pulse is appended after the print command, so it is sent with the same
        // data block.
        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        datas = tsc.getCommand(); // 待发送的数据

        // When no connection exists in that slot, the label is built but silently dropped.
        if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]==null){
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }
    /**
     * Prints one 8x12 label per record over a network printer. The work runs on a new thread so
     * that socket I/O stays off the caller's thread, and the method returns before printing
     * finishes.
     */
    public void sendLabel_8_12_ZWZP_XD(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle>
            printInfoModleTemps, final int _width,final int _height,final int countySize,boolean isFirst) {
        this.isFirst = isFirst;


        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Integer.valueOf below throws on a non-numeric port, so the port is checked with
                // isMatches first. When the check fails, the digits-only toast is shown instead.
                if(StringUtil.isMatches(printerBean.port)){
                    boolean isconnect = printerUtils.openport(printerBean.ip,Integer.valueOf(printerBean.port));
                    if(!isconnect) {
                        // Toasts are posted through handler, which runs them on the looper of the
                        // thread that created this object, not on the worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                        // On a failed connection nothing was opened, so the method returns without
                        // calling closeport.
                        return;
                    }

                    LabelCommand tsc = new LabelCommand();

                    int w1 = 10;
                    int h1 = 10;

                    int width = 80;
                    int height = 80;

                    // This uses the same page setup as the single-label overload, without the
                    // status query or the tear setting.
                    tsc.addSize(_width * w1, _height * h1); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0); // 设置原点坐标

                    if(BluetoothPrintStyleUpdate2Util.this.isFirst){
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }

                    final ArrayList<PrintInfoModle> printInfoModleTemps2 = printInfoModleTemps;
                    // An empty list sends no labels, but the port is still opened and then closed.
                    for(int i=0;i<printInfoModleTemps2.size();i++){
                        // The buffer is cleared before each record, but the same command object
                        // keeps collecting commands across records.
                        tsc.addCls(); // 清除打印缓冲区

                        PrintInfoModle printInfoModle = printInfoModleTemps2.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();
                        /******************************************基本信息*****************************************/
                        String chainname=printInfoModle.chainname;
                        int width1=width*_width-10;
                        int height1=height*_height-10;
                        String tel="收货电话："+printInfoModle.tel;
                        String deliver_typename="运输方式："+printInfoModle.deliver_typename+"   "+"件数：(    )";
                        String sellephono="发货单位电话："+ StringUtil.addblankinmiddle("0000-1234567-1234568-1234569");

                        String customername;
                        if(!StringUtil.isEmpty(printInfoModle.customername)){
                            customername="收货单位："+printInfoModle.customername;
                        }else{
                            customername="";
                        }

                        if(!StringUtil.isEmpty(printInfoModle.keName)){
                            customername="收货单位："+printInfoModle.keName;
                        }
                        ArrayList<String> customernameList = getCharLengthTwoZWZP(customername,32,22);
                        if(customernameList!=null) {
                            for (int ii = 0; ii < customernameList.size(); ii++) {
                                if(ii==0) {
                                    customername = customernameList.get(ii);
                                }else if(ii==1){
                                    String  customername2 = customernameList.get(ii);

                                }
                            }
                        }

                        ArrayList<String> telList = getCharLengthTwo(tel,36);
                        if(telList!=null) {
                            for (int i3 = 0; i3 < telList.size(); i3++) {
                                if(i3==0) {
                                    tel = telList.get(i3);
                                }else if(i3==1){
                                    String  tel2 = telList.get(i3);
                                }
                            }
                        }

                        tsc.addBox(10, 30, width1-10, height1-10,4);//外边框


                        tsc.addText(264, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, customername);

                        tsc.addText(328, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, tel);
                        //运输方式
                        tsc.addText(392, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_1, deliver_typename);

                        String supplier="国产车部：五菱，长安，宝骏，皮卡，传祺，比亚迪，现代....";

                        tsc.addText(456, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_1, "主营业务：日系部：丰田，本田，日产，马自达");
                        if(!StringUtil.isEmpty(supplier)){
                            tsc.addText(488, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, supplier);
                        }

                        //**********************底部区域************************
                        tsc.addText(520, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_1, sellephono);
                        String storAddressStr = "地址：示例市示例路1号";
                        tsc.addText(568, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_1, storAddressStr);

                        // The whole command vector collected so far is converted to a byte array
                        // for the socket.
                        byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand()); // 待发送的数据

                        printerUtils.sendcommand(datas);

                        // The print command is sent separately, after the label data for this
                        // record.
                        printerUtils.printlabel(1,1);

                    }


                    // The port is closed once, after all records have been sent.
                    printerUtils.closeport();
                }else{
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                }


            }
        }).start();



    }




	/**
	 * Builds one label and sends it to the connection at PrintDeviceUpdateActivity.id. If that
	 * slot is null, the label is built and then dropped without any message.
	 */
	public void sendLabel_8_12_ZWZP_XY(int allNums, int printId, GpService mGpService,
									   PrintInfoModle printInfoModle, int _width, int _height, int y,
									   boolean isFirst) {

		// The field is overwritten on every call, so the caller's flag alone decides whether
		// addHome is sent.
		this.isFirst = isFirst;

		// This sets the time on the caller's object as a side effect. The label itself never
		// prints it.
		printInfoModle.time = MyTimeUtils.getTime1();

		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		tsc.addReference(10, 0);// 设置原点坐标
		tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

		// addHome has to come before addCls so the home feed happens before the buffer is cleared
		// for drawing.
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();// 清除打印缓冲区


		String chainname = printInfoModle.chainname;
		// Dot limits come from the label size. With _width 8 and _height 12, maxWidth is 630 and
		// maxHeight is 950.
		int maxWidth = _width * 80 - 10;
		int maxHeight = _height * 80 - 10;
		String tel = "收货电话："+printInfoModle.tel;
		String adress = "收货地址："+printInfoModle.adress;
		String xiangHao = "第 "+ printInfoModle.xiangHao + " 箱";
		String allXiang = "共 "+ allNums + " 箱";
		String keName = "";
		// When both names are set, keName wins over customername. When neither is set, the line
		// prints empty.
		if (!StringUtil.isEmpty(printInfoModle.customername)) {
			keName ="收货单位："+ printInfoModle.customername;
		}
		if (!StringUtil.isEmpty(printInfoModle.keName)) {
			keName ="收货单位："+ printInfoModle.keName;
		}
		// 过长的文字拆成两行
		ArrayList<String> mCharLengthTwo = getCharLengthTwoZWZP(keName, 32, 22);
		String keName2 = "";
		// A null result leaves the full text on one line. Only the first two parts are used, and
		// any further parts are dropped.
		if (mCharLengthTwo != null) {

			for (int i = 0; i < mCharLengthTwo.size(); i++) {
				if (i == 0) {
					keName = mCharLengthTwo.get(i);

				} else if (i == 1) {
					keName2 = mCharLengthTwo.get(i);
				}
			}
		}

		ArrayList<String> mCharLengthTwoP = getCharLengthTwo(tel, 36);
		String mTel2 = "";
		if (mCharLengthTwoP != null) {

			for (int i = 0; i < mCharLengthTwoP.size(); i++) {
				if (i == 0) {
					tel = mCharLengthTwoP.get(i);
				} else if (i == 1) {
					mTel2 = mCharLengthTwoP.get(i);
				}
			}
		}
		ArrayList<String> mCharLengthTwoA = getCharLengthTwo(adress, 36);
		String mAdress2 = "";
		if (mCharLengthTwoA != null) {

			for (int i = 0; i < mCharLengthTwoA.size(); i++) {
				if (i == 0) {
					adress = mCharLengthTwoA.get(i);
				} else if (i == 1) {
					mAdress2 = mCharLengthTwoA.get(i);
				}
			}
		}


		tsc.addBox(10, 30,
				maxWidth - 10, maxHeight - 10,
				4);

		tsc.addBox(10, 30,
				128, 152,
				4);

		// Text is rotated 270 degrees, so x picks the column and y is where the line starts. Each
		// second line starts at maxHeight-264, 240 dots further along than the first line, and 48
		// dots across.
		tsc.addText(24, maxHeight -24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
				keName);

		if (!StringUtil.isEmpty(keName2)) {
			tsc.addText(72, maxHeight -264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					keName2);
		}

		tsc.addText(136, maxHeight - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
				tel);

		if (!StringUtil.isEmpty(mTel2)) {
			tsc.addText(184, maxHeight -264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					mTel2);
		}
		tsc.addText(232, maxHeight - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
				adress);
		tsc.addText(304, maxHeight -24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
				mAdress2);


		tsc.addText(384, maxHeight - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
				"示例商行");

		tsc.addText(448, maxHeight - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
				"服务热线：0000-5550100  5550101  5550102");

		tsc.addText(488, maxHeight - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
				"地址：示例路1号");



		tsc.addText(552, maxHeight - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
				"主营：丰田、本田、日产、马自达、五菱、宝骏、长安、皮卡、比亚迪、现代");

		tsc.addText(592, maxHeight - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
				"德系美系：奔驰、宝马、奥迪、大众、雪佛兰、别克、福特");



		tsc.addText(16, 128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
				xiangHao);
		tsc.addText(72, 128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
				allXiang);

		// The QR code is the only element left unrotated. It encodes docno.
		tsc.addQRCode(400, 64, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);


		// This must stay after all text placement, because the text positions use the unreduced
		// maxHeight. With _height 12 the bars run from y 30 to 940, which meets the bottom edge of
		// the outer box.
		maxHeight -= 40;
		// The bars at x 528 and x 376 divide the recipient block, the shop block and the business
		// lines.
		tsc.addBar(528, 30, 3, maxHeight);
		tsc.addBar(376, 30, 3, maxHeight);


		tsc.addPrint(1, 1); // 打印标签
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255,
				255);

		Vector<Byte> datas = tsc.getCommand();

		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		} else {

			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
		}


	}

	/**
	 * Runs on a new thread. It opens one network connection, prints every entry of infoModleTemps
	 * as a label, then closes the port. Both early returns happen before the port is opened, so
	 * nothing is left to close.
	 */
	public void sendLabel_8_12_ZWZP_XY(final int allNums, final PrinterBean printerBean,
									   final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y,
									   boolean isFirst) {


		this.isFirst = isFirst;

		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This check runs before Integer.valueOf, which throws NumberFormatException on
				// text that is not a number.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
					// The failure message is posted through the handler so it runs on the thread
					// that created this object.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
					return;
				}

				LabelCommand tsc = new LabelCommand();
				tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
				tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
				tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
				tsc.addReference(10, 0);// 设置原点坐标

				// addHome is sent once per batch, before the first label, not once per label.
				if(BluetoothPrintStyleUpdate2Util.this.isFirst) {
					tsc.addHome();
					BluetoothPrintStyleUpdate2Util.this.isFirst = false;
				}

				for (int i = 0; i < infoModleTemps.size(); i++) {
					// Clears the buffer at the start of each label.
					tsc.addCls();
					PrintInfoModle printInfoModle = infoModleTemps.get(i);
					printInfoModle.time = MyTimeUtils.getTime1();
					String chainname = printInfoModle.chainname;
					int maxWidth = _width * 80 - 10;
					int maxHeight = _height * 80 - 10;
					String tel = "收货电话："+printInfoModle.tel;
					String adress = "收货地址："+printInfoModle.adress;
					String xiangHao = "第 "+ printInfoModle.xiangHao + " 箱";
					String allXiang = "共 "+ allNums + " 箱";

					String keName = "";
					if (!StringUtil.isEmpty(printInfoModle.customername)) {
						keName ="收货单位："+ printInfoModle.customername;
					}
					if (!StringUtil.isEmpty(printInfoModle.keName)) {
						keName ="收货单位："+ printInfoModle.keName;
					}


					// 过长的文字拆成两行
					ArrayList<String> mCharLengthTwo = getCharLengthTwoZWZP(keName, 32, 22);
					String keName2 = "";
					if (mCharLengthTwo != null) {

						for (int j = 0; j < mCharLengthTwo.size(); j++) {
							if (j == 0) {
								keName = mCharLengthTwo.get(j);

							} else if (j == 1) {
								keName2 = mCharLengthTwo.get(j);
							}
						}
					}

					ArrayList<String> mCharLengthTwoP = getCharLengthTwo(tel, 36);
					String mTel2 = "";
					if (mCharLengthTwoP != null) {

						for (int j = 0; j < mCharLengthTwoP.size(); j++) {
							if (j == 0) {
								tel = mCharLengthTwoP.get(j);
							} else if (j == 1) {
								mTel2 = mCharLengthTwoP.get(j);
							}
						}
					}
					ArrayList<String> mCharLengthTwoA = getCharLengthTwo(adress, 36);
					String mAdress2 = "";
					if (mCharLengthTwoA != null) {

						for (int j = 0; j < mCharLengthTwoA.size(); j++) {
							if (j == 0) {
								adress = mCharLengthTwoA.get(j);
							} else if (j == 1) {
								mAdress2 = mCharLengthTwoA.get(j);
							}
						}
					}


					tsc.addBox(10, 30,
							maxWidth - 10, maxHeight - 10,
							4);

					tsc.addBox(10, 30,
							128, 152,
							4);

					tsc.addText(24, maxHeight -24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
							keName);

					if (!StringUtil.isEmpty(keName2)) {
						tsc.addText(72, maxHeight -264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
								keName2);
					}

					tsc.addText(136, maxHeight - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
							tel);

					if (!StringUtil.isEmpty(mTel2)) {
						tsc.addText(184, maxHeight -264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
								mTel2);
					}
					tsc.addText(232, maxHeight - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
							adress);
					tsc.addText(304, maxHeight -24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
							mAdress2);


					tsc.addText(384, maxHeight - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
							"示例商行");

					tsc.addText(448, maxHeight - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
							"服务热线：0000-5550100  5550101  5550102");

					tsc.addText(488, maxHeight - 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
							"地址：示例路1号");



					tsc.addText(552, maxHeight - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
							"主营：丰田、本田、日产、马自达、五菱、宝骏、长安、皮卡、比亚迪、现代");

					tsc.addText(592, maxHeight - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
							"德系美系：奔驰、宝马、奥迪、大众、雪佛兰、别克、福特");



					tsc.addText(16, 128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
							xiangHao);
					tsc.addText(72, 128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
							allXiang);

					tsc.addQRCode(400, 64, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);



					// Same layout as the single-label method, including the bar height being taken
					// from maxHeight minus 40.
					maxHeight -= 40;
					tsc.addBar(528, 30, 3, maxHeight);
					tsc.addBar(376, 30, 3, maxHeight);


					byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
					// The command bytes go out first, and only then is printlabel called to print
					// one copy.
					printerUtils.sendcommand(bytes);
					printerUtils.printlabel(1, 1);


				}
				// Runs only after the whole list has been sent. An empty list still opens and then
				// closes the port.
				printerUtils.closeport();

			}
		}).start();




	}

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

    // 标签打印专用排版，标签尺寸75x45
    public void sendLabel_7_5_TYQP(int id, GpService mGpService, List<PackageInfoDataModle> datas, boolean isYsq) {
        this.isFirst = isYsq;
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(75, 45); //设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);//开启查询
        // The reference point offsets every later coordinate by 10 dots on x. Changing it moves
        // the QR code and all text together.
        tsc.addReference(10, 0);//设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON);//撕纸模式开启

        // 仅第一次打印时回到原点
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        // Clearing the buffer after the setup commands and before drawing keeps earlier image data
        // off this label.
        tsc.addCls();// 清除打印缓冲区
        String content = "";
        String customerpackagerownumber = "";
        // With null or empty datas the label still prints: the QR code encodes an empty string and
        // the row-number text is blank.
        if (datas != null && datas.size() != 0) {
            customerpackagerownumber = datas.get(0).customerpackagerownumber;
            // The QR payload joins the company id, package id and package code into one query
            // string.
            content = "https://r.labels.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + datas.get(0).packageid + "&c=" + datas.get(0).packagecode;
        }
        tsc.addQRCode(80,16, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,content);

        tsc.addText(280,40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "拼箱");
        tsc.addText(280,120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customerpackagerownumber);

        if (datas != null && datas.size() != 0) {
            // Only the first package's listProds is laid out, and it must be non-null whenever
            // datas is non-empty. Items past index 5 fall through the switch and are not printed,
            // so a label shows at most six products.
            for (int i = 0; i < datas.get(0).listProds.size(); i++) {
                PackageInfoDataModle datum = datas.get(0).listProds.get(i);
                // There are two columns of three rows. Items 0-2 go on the left (code at x=8, qty
                // at x=224) and items 3-5 on the right (x=304 and x=496). The rows sit at y=200,
                // 256 and 312, which is a 56-dot step.
                switch (i) {
                    case 0:
                        tsc.addText(8,200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                        tsc.addText(224,200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                        break;
                    case 1:
                        tsc.addText(8,256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                        tsc.addText(224,256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                        break;
                    case 2:
                        tsc.addText(8,312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                        tsc.addText(224,312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                        break;

                    case 3:
                        tsc.addText(304,200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                        tsc.addText(496,200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                        break;
                    case 4:
                        tsc.addText(304,256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                        tsc.addText(496,256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                        break;
                    case 5:
                        tsc.addText(304,312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                        tsc.addText(496,312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                        break;
                }
            }
        }

        tsc.addPrint(1, 1); // 打印标签

        // The drawer command is appended after addPrint, so it goes out in the same buffer after
        // the print request.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas1 = tsc.getCommand(); // 获取指令数据
        // The connection slot comes from PrintDeviceUpdateActivity.id, not from the id argument.
        // If that slot is null the built command is dropped with no message, so the label is built
        // but never printed.
        if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]==null){
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
                .sendDataImmediately(datas1);
    }
    /**
     * This is the network variant for 75x45 labels. It returns at once, and a connection failure
     * is reported only by toast.
     */
    public void sendLabel_7_5_TYQP(final PrinterBean printerBean, List<PackageInfoDataModle> datas, boolean isYsq) {
        this.isFirst = isYsq;
        final WifiPrinterUtil wifiPrinter = new WifiPrinterUtil();
        // Opening a socket to the printer is network I/O, so the whole connect-build-send sequence
        // runs on a background thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The check comes before Integer.valueOf, which throws on non-numeric text. This
                // toast is called from the worker thread, while the connection-failure toast below
                // is posted through handler.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean openport = wifiPrinter.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openport) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }
                // This command omits the status query, tear mode, addPrint and the drawer command.
                // Printing is triggered by printlabel after the bytes are sent.
                LabelCommand tsc = new LabelCommand();
                tsc.addSize(75, 45); //设置标签尺寸，按照实际尺寸设置
                tsc.addGap(1); //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
                tsc.addReference(10, 0);//设置原点坐标

                // 仅第一次打印时回到原点
                if (isFirst) {
                    tsc.addHome();
                    isFirst = false;
                }
                tsc.addCls();// 清除打印缓冲区

                String content = "";
                String customerpackagerownumber = "";
                // The QR payload and row number are built the same way as in the GpService
                // variant, so both transports print matching labels.
                if (datas != null && datas.size() != 0) {
                    customerpackagerownumber = datas.get(0).customerpackagerownumber;
                    content = "https://r.labels.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + datas.get(0).packageid + "&c=" + datas.get(0).packagecode;
                }

                tsc.addQRCode(80,16, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,content);

                tsc.addText(280,40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "拼箱");
                tsc.addText(280,120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customerpackagerownumber);

                if (datas != null && datas.size() != 0) {
                    for (int i = 0; i < datas.get(0).listProds.size(); i++) {
                        PackageInfoDataModle datum = datas.get(0).listProds.get(i);
                        switch (i) {
                            case 0:
                                tsc.addText(8,200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                                tsc.addText(224,200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                                break;
                            case 1:
                                tsc.addText(8,256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                                tsc.addText(224,256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                                break;
                            case 2:
                                tsc.addText(8,312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                                tsc.addText(224,312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                                break;

                            case 3:
                                tsc.addText(304,200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                                tsc.addText(496,200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                                break;
                            case 4:
                                tsc.addText(304,256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                                tsc.addText(496,256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                                break;
                            case 5:
                                tsc.addText(304,312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                                tsc.addText(496,312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                                break;
                        }
                    }
                }

                // This local shadows the datas parameter, so from here on datas means the command
                // bytes. The earlier uses in run() refer to the captured list.
                Vector<Byte> datas = tsc.getCommand();  //把标签指令转换成byte字节的形式
                byte[] bytes = GpUtils.ByteTo_byte(datas); //把byte字节转换成字节数组格式,传输指令

                // The layout must reach the printer before printlabel. The port is closed only
                // after both calls return.
                wifiPrinter.sendcommand(bytes);
                wifiPrinter.printlabel(1, 1); //打印

                wifiPrinter.closeport();
            }
        }).start();
    }

    /**
     * This is a 70x45 variant of the GpService layout. It has no QR code and prints the title and
     * row number on one line at y=72.
     */
    public void sendLabel_7_5_TYQP_new(int id, GpService mGpService, List<PackageInfoDataModle> datas, boolean isYsq) {
        this.isFirst = isYsq;
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(70, 45); //设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);//开启查询
        tsc.addReference(10, 0);//设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON);//撕纸模式开启
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        String customerpackagerownumber = "";
        if (datas != null && datas.size() != 0) {
            customerpackagerownumber = datas.get(0).customerpackagerownumber;
        }
        tsc.addText(160,72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "拼箱");
        tsc.addText(360,72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customerpackagerownumber);

        if (datas != null && datas.size() != 0) {
            for (int i = 0; i < datas.get(0).listProds.size(); i++) {
                PackageInfoDataModle datum = datas.get(0).listProds.get(i);
                // The same six-slot grid is shifted to fit the 70mm width with double-height text.
                // Rows sit at y=144, 208 and 264 (steps of 64 then 56), the left column at
                // x=40/224 and the right at x=336/496.
                switch (i) {
                    case 0:
                        tsc.addText(40,144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, datum.prodcode);
                        tsc.addText(224,144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, (datum.qty + " " +datum.unitname));
                        break;
                    case 1:
                        tsc.addText(40,208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, datum.prodcode);
                        tsc.addText(224,208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, (datum.qty + " " +datum.unitname));
                        break;
                    case 2:
                        tsc.addText(40,264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, datum.prodcode);
                        tsc.addText(224,264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, (datum.qty + " " +datum.unitname));
                        break;
                    case 3:
                        tsc.addText(336,144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, datum.prodcode);
                        tsc.addText(496,144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, (datum.qty + " " +datum.unitname));
                        break;
                    case 4:
                        tsc.addText(336,208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, datum.prodcode);
                        tsc.addText(496,208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, (datum.qty + " " +datum.unitname));
                        break;
                    case 5:
                        tsc.addText(336,264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, datum.prodcode);
                        tsc.addText(496,264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, (datum.qty + " " +datum.unitname));
                        break;
                }
            }
        }

        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas1 = tsc.getCommand(); // 获取指令数据
        // The slot is chosen by PrintDeviceUpdateActivity.id, as in the 75x45 layout; a null slot
        // means nothing is sent and no message is shown.
        if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]==null){
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas1);
    }

    /**
     * Prints a 70x45 mixed-box label over a network port on a background thread. Only the first
     * element of packageInfoDatas is used, and at most its first six products fit, in two columns
     * of three rows.
     */
    public void sendLabel_7_5_TYQP_new(final PrinterBean printerBean, List<PackageInfoDataModle> packageInfoDatas, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            public void run() {
                // The port must pass the digits-only check before Integer.valueOf parses it below.
                // On failure the method returns without sending anything.
                if (StringUtil.isMatches(printerBean.port)) {//纯数字

                    if (printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    } else {
                        handler.post(new Runnable() {
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                        // Without a connection, nothing is sent and the port is not closed.
                        return;
                    }
                } else {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                {
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(70, 45); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);// 设置原点坐标
                    // Read through the outer instance because the flag is cleared from this worker
                    // thread after the home step is queued.
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();//第一次复位补码
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }
                    // Clear comes after reference and home, and before any text, so every text
                    // item below lands on an empty buffer.
                    tsc.addCls();// 清除打印缓冲区


                    String packageMasterNumber = "";
                    // With a null or empty list the header still prints, but the number beside it
                    // is the empty string.
                    if (packageInfoDatas != null && packageInfoDatas.size() != 0) {
                        packageMasterNumber = packageInfoDatas.get(0).customerpackagerownumber;
                    }
                    tsc.addText(160, 72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "拼箱");
                    tsc.addText(360, 72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, packageMasterNumber);


                    if (packageInfoDatas != null && packageInfoDatas.size() != 0) {
                        // Indexes past the last case match no branch, so extra products are
                        // dropped without notice.
                        for (int i = 0; i < packageInfoDatas.get(0).listProds.size(); i++) {
                            PackageInfoDataModle info = packageInfoDatas.get(0).listProds.get(i);
                            switch (i) {
                                case 0:
                                    // Left column holds items 0 to 2 and right column holds items
                                    // 3 to 5. Code sits at x 40 or 336 and quantity at x 224 or
                                    // 496, on rows y 144, 208 and 264.
                                    tsc.addText(40, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                                    tsc.addText(224, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;
                                case 1:
                                    tsc.addText(40, 208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                                    tsc.addText(224, 208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;
                                case 2:
                                    tsc.addText(40, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                                    tsc.addText(224, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;
                                case 3:
                                    tsc.addText(336, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                                    tsc.addText(496, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;
                                case 4:
                                    tsc.addText(336, 208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                                    tsc.addText(496, 208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;
                                case 5:
                                    tsc.addText(336, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                                    tsc.addText(496, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;

                            }
                        }
                    }


                    // The command list has no print step. Printing is started by printlabel after
                    // the bytes are sent.
                    Vector<Byte> datas = tsc.getCommand(); // 发送数据
                    byte[] bytes = GpUtils.ByteTo_byte(datas);
                    printerUtils.sendcommand(bytes);

                    printerUtils.printlabel(1, 1);// 第一个参数表示所打印的标签数量，第二个参数表示重复打印的份数
                    // Closed only after printlabel, so the print request travels on the same
                    // connection as the layout.
                    printerUtils.closeport();
                }
            }
        }).start();
    }


    /**
     * Same 70x45 layout, sent through the connection slot chosen by PrintDeviceUpdateActivity.id.
     * It holds four products in one column.
     */
    public void sendLabel_7_5_TYQP_new2(int id, GpService mGpService, List<PackageInfoDataModle> packageInfoDatas, boolean isFirst) {
        this.isFirst = isFirst;
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(70, 45); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
            tsc.addHome();//第一次复位补码
            BluetoothPrintStyleUpdate2Util.this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        String packageMasterNumber = "";
        if (packageInfoDatas != null && packageInfoDatas.size() != 0) {
            packageMasterNumber = packageInfoDatas.get(0).customerpackagerownumber;
        }
        // The header sits at the right edge, at x 360 and 400, because the product column on the
        // left uses x 8 to about 224.
        tsc.addText(360, 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "拼箱");
        tsc.addText(400, 184, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, packageMasterNumber);

        if (packageInfoDatas != null && packageInfoDatas.size() != 0) {
            for (int i = 0; i < packageInfoDatas.get(0).listProds.size(); i++) {
                PackageInfoDataModle info = packageInfoDatas.get(0).listProds.get(i);
                switch (i) {
                    case 0:
                        // Rows are 52 dots apart, at y 88, 140, 192 and 244. Products past index 3
                        // are not printed.
                        tsc.addText(8, 88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);

                        tsc.addText(224, 88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                        break;
                    case 1:
                        tsc.addText(8, 140, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                        tsc.addText(224, 140, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                        break;
                    case 2:
                        tsc.addText(8, 192, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                        tsc.addText(224, 192, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                        break;
                    case 3:
                        tsc.addText(8, 244, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                        tsc.addText(224, 244, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                        break;

                }
            }
        }


        // Here the print step travels inside the command, unlike the network variants, which
        // trigger printing separately.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据
        // With no connection in that slot the label is built and then discarded without any
        // message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * Network version of the one-column four-product layout. Connect, send, print and close all
     * run on a new thread.
     */
    public void sendLabel_7_5_TYQP_new2(final PrinterBean printerBean, List<PackageInfoDataModle> packageInfoDatas, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            public void run() {
                if (StringUtil.isMatches(printerBean.port)) {//纯数字

                    if (printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    } else {
                        handler.post(new Runnable() {
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                        return;
                    }
                } else {
                    // This toast is shown straight from the worker thread, not through the
                    // handler.
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                {
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(70, 45); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);// 设置原点坐标
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();//第一次复位补码
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }
                    tsc.addCls();// 清除打印缓冲区


                    String packageMasterNumber = "";
                    if (packageInfoDatas != null && packageInfoDatas.size() != 0) {
                        packageMasterNumber = packageInfoDatas.get(0).customerpackagerownumber;
                    }
                    // Coordinates match the connection-slot variant, so both transports give the
                    // same label.
                    tsc.addText(360, 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "拼箱");
                    tsc.addText(400, 184, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, packageMasterNumber);


                    if (packageInfoDatas != null && packageInfoDatas.size() != 0) {
                        for (int i = 0; i < packageInfoDatas.get(0).listProds.size(); i++) {
                            PackageInfoDataModle info = packageInfoDatas.get(0).listProds.get(i);
                            switch (i) {
                                case 0:
                                    tsc.addText(8, 88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);

                                    tsc.addText(224, 88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;
                                case 1:
                                    tsc.addText(8, 140, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                                    tsc.addText(224, 140, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;
                                case 2:
                                    tsc.addText(8, 192, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                                    tsc.addText(224, 192, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;
                                case 3:
                                    tsc.addText(8, 244, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.prodcode);
                                    tsc.addText(224, 244, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, info.qty + " " + info.unitname);
                                    break;

                            }
                        }
                    }

                    // Printing is started by printlabel below, not by a step in the command list.
                    Vector<Byte> datas = tsc.getCommand(); // 发送数据
                    byte[] bytes = GpUtils.ByteTo_byte(datas);
                    printerUtils.sendcommand(bytes);

                    printerUtils.printlabel(1, 1);// 第一个参数表示所打印的标签数量，第二个参数表示重复打印的份数
                    printerUtils.closeport();
                }
            }
        }).start();
    }


    /**
     * allNums is the total box count shown as "box N of allNums". _width and _height are scaled by
     * 10 for the label size and by 80 for the dot layout.
     */
    public void sendLabel_8_6_XQD(int allNums, int id, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        // Overwrites the caller's time field. The printed time comes from a separate getTime1 call
        // further down.
        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        // For example, _width 8 and _height 6 give a label size of 80 by 60.
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
            tsc.addHome();//第一次复位补码
            BluetoothPrintStyleUpdate2Util.this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        String shopname = printInfoModle.chainname;

        // 绘制图块
        Float x = (float) (_width * 80);
        // With _width 8 and _height 6, x is 640 and height is 480 dots. xx is then 630, hhheight
        // is 460, and the border runs from (0,10) to (620,460).
        Float height = (float) (_height * 80);

        int xx = x.intValue() - 10;
        int hhheight = height.intValue() - 10 - 10;
        // The box is drawn after the clear, so the text below is laid over it.
        tsc.addBox(0, 10, xx - 10, hhheight, 4);


        String time = MyTimeUtils.getTime1();

        String head = "客户:" + printInfoModle.shortname;
        String wuliu = "物流:" + printInfoModle.wuLiuName;
        String address = "件数:第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";

        int tsctime = 80;
        //时间

        int j = (xx - time.length() * 6 * 8) / 2;
        // Centring assumes 48 dots per character, that is 6*8, at double width, plus a fixed
        // 80-dot offset. A 10-character time with xx 630 gives j 75 and x 155. A long time makes j
        // negative, and only the 80 offset keeps it on the label.
        tsc.addText(tsctime * 1 + j, 10 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, time);
        //客户
        tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, head);

        //物流
        tsc.addText(8, 114 + 88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, wuliu);


        //件数

        tsc.addText(8, 114 + 88 + 88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, address);


        // The hint is 20 characters long, and its centring below depends on that count.
        String hint = "这个客户对我们很重要,请轻拿轻放,谢谢!";
        int htx = 24;
        // The text rows are 88 dots apart, at y 114, 202, 290 and 378. The triple-height rows need
        // that spacing.
        int hty = 114 + 88 + 88 + 88;
        // Assumes 24 dots per character at single width. With 20 characters and xx 630, w is (630
        // - 480) / 2 = 75.
        int w = (xx - hint.length() * htx) / 2;

        tsc.addText(w, hty, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, hint);

        // The print and cash-drawer steps are added after all drawing, so they close the command
        // list.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据
        // As above, a missing connection in that slot drops the label silently.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * Prints one label per entry of infoModleTemps over the network on a new thread. Each entry's
     * time field is overwritten with the current time as a side effect.
     */
    public void sendLabel_8_6_XQD(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must pass StringUtil.isMatches before Integer.valueOf parses it.
                // Otherwise the thread ends without opening a connection.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean b = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                // Connection failure is reported through handler and nothing is sent. closeport is
                // reached only after a successful open.
                if (!b) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    // 设置标签尺寸
                    tsc.addSize(_width * 10, _height * 10);
                    // 设置标签间隙
                    tsc.addGap(1);
                    // 设置打印方向
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    // 设置原点坐标
                    tsc.addReference(10, 0);

                    // Read through the outer instance because the flag may be cleared here, after
                    // the caller's call has already returned.
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }

                    for (int m = 0; m < infoModleTemps.size(); m++) {
                        // Clears the image buffer so the drawing commands that follow start on a
                        // blank label.
                        tsc.addCls();
                        PrintInfoModle infoModleTemp = infoModleTemps.get(m);
                        infoModleTemp.time = MyTimeUtils.getTime1();
                        String chainname = infoModleTemp.chainname;
                        // The label size is given in one unit and coordinates in another. For
                        // _width 8 and _height 6: addSize(80, 60), labelWidth 630, labelHeight
                        // 470, and the box runs to 620 × 460.
                        int labelWidth = _width * 80 - 10;
                        int labelHeight = _height * 80 - 10;
                        String timeText = MyTimeUtils.getTime1();
                        String customerText = "客户:" + infoModleTemp.shortname;
                        String logisticsText = "物流:" + infoModleTemp.wuLiuName;
                        String countText = "件数:第" + infoModleTemp.xiangHao + "箱/共" + allNums + "箱";
                        tsc.addBox(0, 10, labelWidth - 10, labelHeight - 10, 4);
                        // x centres the time text and then shifts it right by 80. For a
                        // 19-character time on a 630-wide label: (630 − 912) / 2 + 80 = −61.
                        tsc.addText((labelWidth - timeText.length() * 6 * 8) / 2 + 80, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                timeText);
                        tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                                customerText);
                        tsc.addText(8, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                                logisticsText);
                        tsc.addText(8, 290, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                countText);
                        // Centres a fixed 480-wide block. For labelWidth 630 this gives x = 75.
                        tsc.addText((labelWidth - 480) / 2, 378, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "这个客户对我们很重要,请轻拿轻放,谢谢!");

                        // 发送标签
                        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bytes);
                        // Prints one copy of the label buffer just sent, once per list entry.
                        printerUtils.printlabel(1, 1);
                    }
                    // Closed only after every entry has been sent.
                    printerUtils.closeport();
                }
            }
        }).start();
    }

    /**
     * Builds one fixed 74 × 99 label for printInfoModle and sends it over the connection at
     * PrintDeviceUpdateActivity.id. _width, _height and y do not affect the layout.
     */
    public void sendLabel_74_99_RT(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // 设置标签尺寸
        tsc.addSize(74, 99);
        // 设置标签间隙
        tsc.addGap(1);
        // 设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        // 设置原点坐标
        tsc.addReference(10, 0);
        // 撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        // addHome is added only when the caller passes isFirst = true.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        // The header text comes from the logged-in user, not from the printed record.
        String chainname = AppContext.getInstance().getUserBean().chainname;
        // 按连锁id打印各自的主营和联系方式
        boolean same = StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "42584");
        String customer = "";
        String mainBusiness;
        String contactLine2;
        String contactLine;
        if (same) {
            mainBusiness = "主营：一汽上汽大众  斯柯达全系列";
            contactLine = "业务电话：0791-80000001 甲13800000001";
            contactLine2 = "80000002乙";
        } else if (StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "42164")) {
            mainBusiness = "主营：别克 雪佛兰 凯迪拉克";
            contactLine = "通用部：丙：80000003 丁：80000004";
            contactLine2 = "大众部：甲：80000001 乙：80000002";
        } else if (StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "42585")) {
            mainBusiness = "主营：郑州 东风日产 英菲尼迪全系";
            contactLine = "示例部： 业务电话：13800000002";
            contactLine2 = "（0791 80000005）";
        } else {
            contactLine = "示例汽配：业务电话：13800000003";
            mainBusiness = "主营：全系车型车门升降机 升降机开关 车门锁块";
            contactLine2 = "";
        }
        String mobileText = "电话：" + printInfoModle.receivemobile;
        String logisticsText = "物流：" + printInfoModle.wuLiuName;
        String behalfText = "代收：" + printInfoModle.behalfamt;
        String countText = "件数：共" + allNums + "件";
        // keName takes precedence over customername. If both are empty, the customer line prints
        // an empty string.
        String customerName = !StringUtil.isEmpty(printInfoModle.customername) ? "客户:" + printInfoModle.customername : customer;
        String customerText = !StringUtil.isEmpty(printInfoModle.keName) ? "客户:" + printInfoModle.keName : customerName;
        // 74 × 8 = 592 and 99 × 8 = 792, so a box to 582 × 782 stays 10 dots inside a label
        // measured at 8 dots per mm.
        tsc.addBox(0, 10, 582, 782, 4);
        // Centring uses 6 × 8 = 48 dots per counted unit at double size. For getChinaLength = 10:
        // (582 − 480) / 2 = 51.
        tsc.addText((582 - 6 * getChinaLength(chainname) * 8) / 2, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                chainname);
        tsc.addText(16, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                mainBusiness);
        tsc.addBar(0, 128, 582, 4);
        tsc.addText(16, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                customerText);
        tsc.addText(16, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                mobileText);
        tsc.addText(16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                logisticsText);
        tsc.addText(16, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                behalfText);
        tsc.addText(280, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                countText);
        tsc.addBar(0, 392, 582, 4);
        // Single-width lines use 3 × 8 = 24 dots per counted unit. For getChinaLength = 20: (582 −
        // 480) / 2 = 51.
        tsc.addText((582 - getChinaLength(contactLine) * 3 * 8) / 2, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                contactLine);
        tsc.addText((582 - 3 * getChinaLength(contactLine2) * 8) / 2, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                contactLine2);
        tsc.addText(16, 530, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "提示:提货时请及时验货,如有问题请12小时内联系公司");
        tsc.addQRCode(222, 600, LabelCommand.EEC.LEVEL_L, 5,
                LabelCommand.ROTATION.ROTATION_0, "https://r.labels.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);
        // addPrint comes after every drawing command, so the whole layout is on the label before
        // it prints.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // With no connection at that index, the method returns silently and the built commands are
        // discarded.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * Network variant of the 74 × 99 layout. It prints one label per list entry on a new thread,
     * sized by _width and _height and not by the fixed 74 × 99.
     */
    public void sendLabel_74_99_RT(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The same port check as the 8 × 6 label. A non-matching port ends the thread
                // before anything is opened.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean b = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!b) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    // 设置标签尺寸
                    tsc.addSize(_width * 10, _height * 10);
                    // 设置标签间隙
                    tsc.addGap(1);
                    // 设置打印方向
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    // 设置原点坐标
                    tsc.addReference(10, 0);

                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }

                    for (int m = 0; m < infoModleTemps.size(); m++) {
                        tsc.addCls();
                        PrintInfoModle infoModleTemp = infoModleTemps.get(m);
                        infoModleTemp.time = MyTimeUtils.getTime1();
                        // Header and chain-specific text are resolved per entry, but they depend
                        // only on the logged-in user, so every label gets the same values.
                        String chainname = AppContext.getInstance().getUserBean().chainname;
                        // 按连锁id打印各自的主营和联系方式
                        boolean same = StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "42584");
                        // Declared inside the loop, so a customer name from an earlier entry never
                        // carries over to the next.
                        String customerText = "";
                        String mainBusiness;
                        String contactLine2;
                        String contactLine;
                        if (same) {
                            mainBusiness = "主营：一汽上汽大众  斯柯达全系列";
                            contactLine = "业务电话：0791-80000001 甲13800000001";
                            contactLine2 = "80000002乙";
                        } else if (StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "42164")) {
                            mainBusiness = "主营：别克 雪佛兰 凯迪拉克";
                            contactLine = "通用部：丙：80000003 丁：80000004";
                            contactLine2 = "大众部：甲：80000001 乙：80000002";
                        } else if (StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "42585")) {
                            mainBusiness = "主营：郑州 东风日产 英菲尼迪全系";
                            contactLine = "示例部： 业务电话：13800000002";
                            contactLine2 = "（0791 80000005）";
                        } else {
                            contactLine = "示例汽配：业务电话：13800000003";
                            mainBusiness = "主营：全系车型车门升降机 升降机开关 车门锁块";
                            contactLine2 = "";
                        }
                        String mobileText = "电话：" + infoModleTemp.receivemobile;
                        String logisticsText = "物流：" + infoModleTemp.wuLiuName;
                        String behalfText = "代收：" + infoModleTemp.behalfamt;
                        String countText = "件数：共" + allNums + "件";
                        if (!StringUtil.isEmpty(infoModleTemp.customername)) {
                            customerText = "客户:" + infoModleTemp.customername;
                        }
                        // keName wins over customername. If both are empty, the line is blank.
                        String customerLine = !StringUtil.isEmpty(infoModleTemp.keName) ? "客户:" + infoModleTemp.keName : customerText;
                        tsc.addBox(0, 10, 582, 782, 4);
                        tsc.addText((582 - 6 * getChinaLength(chainname) * 8) / 2, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                chainname);
                        tsc.addText(16, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                mainBusiness);
                        tsc.addBar(0, 128, 582, 4);
                        tsc.addText(16, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                customerLine);
                        tsc.addText(16, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                mobileText);
                        tsc.addText(16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                logisticsText);
                        tsc.addText(16, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                behalfText);
                        // In this variant the count sits at (320, 298), above and to the right of
                        // the collected-amount line, not beside it.
                        tsc.addText(320, 298, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                countText);
                        tsc.addBar(0, 392, 582, 4);
                        tsc.addText((582 - getChinaLength(contactLine) * 3 * 8) / 2, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                contactLine);
                        tsc.addText((582 - 3 * getChinaLength(contactLine2) * 8) / 2, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                contactLine2);
                        tsc.addText(16, 530, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "提示:提货时请及时验货,如有问题请12小时内联系公司");
                        tsc.addQRCode(222, 600, LabelCommand.EEC.LEVEL_L, 5,
                                LabelCommand.ROTATION.ROTATION_0, "https://r.labels.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + infoModleTemp.packageid + "&c=" + infoModleTemp.docno);

                        // 发送标签
                        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bytes);
                        printerUtils.printlabel(1, 1);
                    }
                    // Closed once, after the last entry has been sent.
                    printerUtils.closeport();
                }
            }
        }).start();
    }

    public void sendLabel_10_8_WK(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int width, int height, int num, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        Vector<Byte> datas = null;    // 保存打印数据
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width * 10, height * 10);    // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1);    // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

        // Home is sent only for the first label; the field is cleared here so a later call that
        // reads the field skips it.
        if (isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        // 绘制简体中文
        String chianName = printInfoModle.chainname;
        // Drawing limits in dots, 10 short of the full size. For width 10 and height 8: x = 790, y
        // = 630.
        int x = width * 80 * 1 - 10, y = height * 80 * 1 - 10;
        // Always 0, so the outer box starts at y = 10.
        int margin = (1 - 1) * 80;
        tsc.addBox(0, 10 + margin, x, y, 4);
        tsc.addBar(0, 96, x, 4);
        tsc.addBar(0, 96 + 72, x, 4);
        tsc.addBar(0, 96 + 72 + 72, x, 4);
        tsc.addBar(0, 96 + 72 + 72 + 72, x, 4);
        tsc.addBar(0, 96 + 72 + 72 + 72 + 72, x, 4);
        tsc.addBar(0, 96 + 72 + 72 + 72 + 72 + 72, x, 4);
        // These two rows stop at x - 160, which leaves a column on the right for the QR code. With
        // x = 790 they end at 630.
        tsc.addBar(0, 512, x - 160, 4);
        tsc.addBar(0, 512 + 56, x - 160, 4);
        // Divider between the caption column and the value column, spanning the first three rows
        // (y 96 to 312).
        tsc.addBar(120, 96, 4, 216);
        // Left edge of the QR column, from y 456 down to 624, just inside y = 630 for height 8.
        tsc.addBar(x - 160, 96 + 72 + 72 + 72 + 72 + 72, 4, 168);


        String srcName = "示例商行";
        String printName = srcName;
        int max = getChinaLength(srcName);
        // Centers the title: half of (x minus an estimated width of 9 * 8 dots per unit at triple
        // size). If the estimate exceeds x, left is negative.
        int left = (x - 9 * max * 8) / 2;
        tsc.addText(left, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
                printName);

        left = 8;
        //单位名
        srcName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName
                : (!StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "");
        printName = "收货单位:";
        // Every text row starts 18 dots below the bar above it (96 + 18 = 114, 168 + 18 = 186,
        // ...). Keep the two in step when moving a bar.
        tsc.addText(left, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);
        left = 128;
        printName = srcName;
        tsc.addText(left, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                printName);
        //物流单位
        srcName = printInfoModle.wuLiuName;
        printName = "物流单位:";
        left = 8;
        tsc.addText(left, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);
        left = 128;
        printName = srcName;
        tsc.addText(left, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                printName);

        //代收
        srcName = printInfoModle.behalfamt;
        printName = "代收:";
        left = 32;
        tsc.addText(left, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);
        left = 128;
        printName = srcName;
        tsc.addText(left, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                printName);


        //备注
        srcName = printInfoModle.docRemarks;
        printName = "备注:";
        printName = printName + srcName;
        left = 8;
        tsc.addText(left, 330, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);


        //件数
        srcName = printInfoModle.xiangHao;
        // allNums is the total box count; xiangHao is this box's number, shown as given.
        printName = "第 " + srcName + " 箱/共" + allNums + "箱";
        left = 8;
        tsc.addText(left, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);

        //单号

        srcName = printInfoModle.docno;
        printName = srcName;
        left = 8;
        tsc.addText(left, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);

        //售后电话

        srcName = "售后电话:000-00000000";
        printName = srcName;
        left = 8;
        tsc.addText(left, 522, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);

        srcName = MyTimeUtils.getTime1() + " " + (AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().username : "");
        printName = srcName;
        left = 8;
        tsc.addText(left, 578, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);

        // The QR code carries the company id, the package id and the document number as query
        // parameters.
        String endCode = "https://qr.label.example?a=xb&xid=" +
                AppContext.getInstance().getUserBean().xpartscompanyid +
                "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno;
        // Puts the QR code's left edge at x - 136, inside the right column that starts at x - 160.
        // With x = 790 that is 654.
        tsc.addQRCode(x - 120 - 16, 480, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, endCode);

        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        datas = tsc.getCommand();
        // The connection slot is picked by the index held in PrintDeviceUpdateActivity.id. If that
        // slot is empty, the commands built above are dropped and nothing is sent.
        int id = PrintDeviceUpdateActivity.id;
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(datas);
    }

    /**
     * @param printerBean     打印机bean
     * @param infoModleTemps  打印信息bean
     * @param width           标签宽度
     * @param height          标签高度
     */
    public void sendLabel_10_8_WK(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int width, final int height, int num, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // The network send runs off the calling thread, so this call returns before anything is
        // printed, and a later call can start a second connection while this one is still open.
        new Thread(new Runnable() {
            //从这里进行发送要打印的信息
            @Override
            public void run() {
                // Validating the port first means Integer.valueOf below does not throw on a
                // non-numeric port.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                // On failure the toast is posted through the handler, because this code runs on
                // the worker thread.
                boolean isOpen = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!isOpen) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }
                byte[] datas = null;    // 保存打印数据
                LabelCommand tsc = new LabelCommand();
                tsc.addSize(width * 10, height * 10);    // 设置标签尺寸，按照实际尺寸设置
                tsc.addGap(1);    // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                tsc.addReference(10, 0);
                // Home is sent once, before the loop, so only the first label of the batch is
                // aligned; clearing the field means a later call on this object skips it unless
                // isFirst is passed as true again.
                if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                    tsc.addHome();
                    BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                }
                // One LabelCommand is reused for every item. Cls at the top of each pass clears
                // the print buffer before the next label is drawn.
                for (int i = 0; i < infoModleTemps.size(); i++) {
                    tsc.addCls();// 清除打印缓冲区
                    PrintInfoModle printInfoModle = infoModleTemps.get(i);
                    // Stamps the caller's object with the print time, so the items in the list are
                    // changed.
                    printInfoModle.time = MyTimeUtils.getTime1();
                    // 绘制简体中文
                    String chianName = printInfoModle.chainname;
                    int x = width * 80 * 1 - 10, y = height * 80 * 1 - 10;
                    int margin = (1 - 1) * 80;
                    tsc.addBox(0, 10 + margin, x, y, 4);
                    tsc.addBar(0, 96, x, 4);
                    tsc.addBar(0, 96 + 72, x, 4);
                    tsc.addBar(0, 96 + 72 + 72, x, 4);
                    tsc.addBar(0, 96 + 72 + 72 + 72, x, 4);
                    tsc.addBar(0, 96 + 72 + 72 + 72 + 72, x, 4);
                    tsc.addBar(0, 96 + 72 + 72 + 72 + 72 + 72, x, 4);
                    tsc.addBar(0, 512, x - 160, 4);
                    tsc.addBar(0, 512 + 56, x - 160, 4);
                    tsc.addBar(120, 96, 4, 216);
                    tsc.addBar(x - 160, 96 + 72 + 72 + 72 + 72 + 72, 4, 168);


                    String srcName = "示例商行";
                    String printName = srcName;
                    int max = getChinaLength(srcName);
                    int left = (x - 9 * max * 8) / 2;
                    tsc.addText(left, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
                            printName);

                    left = 8;
                    //单位名
                    srcName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
                    srcName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : srcName;
                    printName = "收货单位:";
                    tsc.addText(left, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            printName);
                    left = 128;
                    printName = srcName;
                    tsc.addText(left, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            printName);
                    //物流单位
                    srcName = printInfoModle.wuLiuName;
                    printName = "物流单位:";
                    left = 8;
                    tsc.addText(left, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            printName);
                    left = 128;
                    printName = srcName;
                    tsc.addText(left, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            printName);

                    //代收
                    srcName = printInfoModle.behalfamt;
                    printName = "代收:";
                    left = 32;
                    tsc.addText(left, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            printName);
                    left = 128;
                    printName = srcName;
                    tsc.addText(left, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            printName);


                    //备注
                    srcName = printInfoModle.docRemarks;
                    printName = "备注:";
                    printName = printName + srcName;

                    left = 8;
                    tsc.addText(left, 330, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            printName);


                    //件数
                    srcName = printInfoModle.xiangHao;
                    printName = "第 " + srcName + " 箱/共" + allNums + "箱";
                    left = 8;
                    tsc.addText(left, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            printName);

                    //单号

                    srcName = printInfoModle.docno;
                    printName = srcName;
                    left = 8;
                    tsc.addText(left, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            printName);

                    //售后电话

                    srcName = "售后电话:000-00000000";
                    printName = srcName;
                    left = 8;
                    tsc.addText(left, 522, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            printName);

                    srcName = MyTimeUtils.getTime1() + " " + (AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().username : "");
                    printName = srcName;
                    left = 8;
                    tsc.addText(left, 578, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            printName);

                    //绘制二维码
                    String endCode = "https://qr.label.example?a=xb&xid=" +
                            AppContext.getInstance().getUserBean().xpartscompanyid +
                            "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno;
                    tsc.addQRCode(x - 120 - 16, 480, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, endCode);

                    // Each label is sent and printed on its own. printlabel takes the place of the
                    // addPrint command that the Bluetooth versions use.
                    datas = GpUtils.ByteTo_byte(tsc.getCommand());
                    ///打印命令内容
                    printerUtils.sendcommand(datas);
                    //打印命令完成
                    printerUtils.printlabel(1, 1);
                }
                //关闭连接
                printerUtils.closeport();
            }
        }).start();

    }

    /**
     * 10 x 6 variant. It has no title row or after-sales phone row, so every row sits higher than
     * in the 10 x 8 layout.
     */
    public void sendLabel_10_6_WK(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int width, int height, int num, boolean isFirst) {
        this.isFirst = isFirst;

        printInfoModle.time = MyTimeUtils.getTime1();
        Vector<Byte> datas = null;    // 保存打印数据
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width * 10, height * 10);    // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1);    // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

        if (isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        // 绘制简体中文
        String chianName = printInfoModle.chainname;
        int x = width * 80 * 1 - 10, y = height * 80 * 1 - 10;
        int margin = (1 - 1) * 80;
        tsc.addBox(0, 10 + margin, x, y, 4);
        // Row bars at 74, 138, 202 and 266 span the full width. The bars at 330 and 394 stop at x
        // - 160 to leave room for the QR code.
        tsc.addBar(0, 74, x, 4);
        tsc.addBar(0, 74 + 64, x, 4);
        tsc.addBar(0, 74 + 64 + 64, x, 4);
        tsc.addBar(0, 74 + 64 + 64 + 64, x, 4);
        tsc.addBar(0, 74 + 64 + 64 + 64 + 64, x - 160, 4);
        tsc.addBar(0, 74 + 64 + 64 + 64 + 64 + 64, x - 160, 4);
        // Caption divider spanning the first three rows, from y 10 to 202.
        tsc.addBar(120, 10, 4, 192);
        // Left edge of the QR column, from y 256 to 456. For height 6, y = 470.
        tsc.addBar(x - 160, 256, 4, 200);

        int left = 8;
        // This line and the value line below keep the same preference order: keName, then
        // customername, then empty.
        String srcName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
        String printName = "收货单位:";
        tsc.addText(left, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);
        left = 128;
        srcName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : srcName;
        printName = srcName;
        tsc.addText(left, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                printName);

        //物流单位
        srcName = printInfoModle.wuLiuName;
        printName = "物流单位:";
        left = 8;
        // Text rows here start 8 dots below their bar (74 + 8 = 82, 138 + 8 = 146).
        tsc.addText(left, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);
        left = 128;
        printName = srcName;
        tsc.addText(left, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                printName);

        //代收
        srcName = printInfoModle.behalfamt;
        printName = "代收:";
        left = 32;
        tsc.addText(left, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);
        left = 128;
        printName = srcName;
        tsc.addText(left, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                printName);

        //备注
        srcName = printInfoModle.docRemarks;
        printName = "备注:";
        printName = printName + srcName;

        left = 8;
        tsc.addText(left, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);

        //件数
        srcName = printInfoModle.xiangHao;
        printName = "第 " + srcName + " 箱/共" + allNums + "箱";
        left = 8;
        tsc.addText(left, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);

        //单号

        srcName = printInfoModle.docno;
        printName = srcName;
        left = 8;
        tsc.addText(left, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);


        srcName = MyTimeUtils.getTime1() + " " + (AppContext.getInstance().getUserBean() != null ? AppContext.getInstance().getUserBean().username : "");
        printName = srcName;
        left = 8;
        tsc.addText(left, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                printName);
        //绘制二维码
        String endCode = "https://qr.label.example?a=xb&xid=" +
                AppContext.getInstance().getUserBean().xpartscompanyid +
                "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno;
        // The QR code starts at y 296, inside the right column that opens at y 256.
        tsc.addQRCode(x - 120 - 16, 296, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, endCode);


        // Unlike the Wi-Fi path, these versions send the print command and the tear and status
        // settings inside the same command block.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        datas = tsc.getCommand();
        int id = PrintDeviceUpdateActivity.id;
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[id].sendDataImmediately(datas);
    }
	
    /**
    * 80*58即10*6 网口
    * @param allNums 数量
    * @param printerBean 地址
    * @param infoModleTemps 打印信息
    */
    public void sendLabel_10_6_WK(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst)
    {
        this.isFirst=isFirst;
        final WifiPrinterUtil printerUtils=new WifiPrinterUtil();
        // Printer socket I/O runs off the caller's thread. Failures are reported through handler,
        // which is bound to the Looper of the thread that built this object, so that thread must
        // have one.
        new Thread(new Runnable() {

            @Override
            public void run()
            {

                // The port is checked before Integer.valueOf parses it, so a non-numeric port gets
                // a message instead of a parse exception.
                if (StringUtil.isMatches(printerBean.port)) {
                    boolean result=printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                    if (result) {
                        LabelCommand tsc=new LabelCommand();
                        // Sizes are the caller's units times ten, for example _width 10 and
                        // _height 6 give addSize(100, 60).
                        tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
                        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                        tsc.addReference(10, 0);// 设置原点坐标
                        // The field is read through the outer instance, so the home command goes
                        // only into the first batch sent after isFirst was passed as true.
                        if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                            tsc.addHome();// 设置找到标签页首
                            BluetoothPrintStyleUpdate2Util.this.isFirst=false;
                        }

                        for (int i=0; i<infoModleTemps.size(); i++)
                        {
                            tsc.addCls();
                            PrintInfoModle printInfoModle=infoModleTemps.get(i);
                            printInfoModle.time=MyTimeUtils.getTime1();

                            String printerName=printInfoModle.chainname;

                            //边框宽高
                            int boxWidth=_width*80-10;
                            int boxHeight=_height*80-10;

                            //物流单位
                            String goodsCargoPark=printInfoModle.wuLiuName;

                            //代收
                            String behalfamt=printInfoModle.behalfamt;

                            //备注
                            String remarkText="备注:"+printInfoModle.docRemarks;

                            //第 1 箱/共4箱
                            String totalCount="第 "+printInfoModle.xiangHao+" 箱/共"+allNums+"箱";

                            //单号
                            String workCode=printInfoModle.docno;

                            //打印时间 + 操作员
                            StringBuilder builder=new StringBuilder().append(MyTimeUtils.getTime1()).append(" ");
                            User userBean=AppContext.getInstance().getUserBean();
                            String customerName="";
                            // This holds the operator's username, or an empty string when no user
                            // is logged in.
                            String dateWrite=builder.append(userBean!=null ? AppContext.getInstance().getUserBean().username : "").toString();
                            if (!StringUtil.isEmpty(printInfoModle.customername)) {
                                customerName=printInfoModle.customername;
                            }

                            //收货单位：优先客户行政区，其次客户名称
                            String goodsCargoGoods=!StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : customerName;

                            /* 注意：addBar：画横线----------->参数：(x, y, 宽度，高度)
                             addBox：画矩形----------->参数：(x, y, 宽度，高度，线宽)*/
                            tsc.addBox(0, 10, boxWidth, boxHeight, 4);

                            //横线
                            tsc.addBar(0, 74, boxWidth, 4);
                            // Rows are 64 apart (10, 74, 138 and so on). Each row's text sits 8
                            // below its line.
                            tsc.addBar(0, 138, boxWidth, 4);
                            tsc.addBar(0, 202, boxWidth, 4);
                            tsc.addBar(0, 266, boxWidth, 4);
                            //二维码左侧的横线
                            int shortBarWidth=boxWidth-160;
                            tsc.addBar(0, 330, shortBarWidth, 4);
                            tsc.addBar(0, 394, shortBarWidth, 4);

                            //竖线
                            tsc.addBar(120, 10, 4, 192);
                            //下面的竖线
                            tsc.addBar(shortBarWidth, 256, 4, 200);

                            //pd:“收货单位”
                            tsc.addText(8, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                    "收货单位:");
                            //“收货单位：” 值
                            tsc.addText(128, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                    goodsCargoGoods);

                            //pd:“物流单位”
                            tsc.addText(8, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流单位:");
                            //“物流单位:”值
                            tsc.addText(128, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, goodsCargoPark);

                            //pd:“代收”
                            tsc.addText(32, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收:");
                            tsc.addText(128, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);

                            //备注
                            tsc.addText(8, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, remarkText);

                            //箱号
                            tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, totalCount);

                            //单号
                            tsc.addText(8, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, workCode);

                            //时间和操作员
                            tsc.addText(8, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, dateWrite);

                            //二维码
                            int twoQR_paddingLeft=boxWidth-120;
                            // x is boxWidth minus 136, which is 654 for a 790 border, 24 right of
                            // the divider at 630.
                            tsc.addQRCode(twoQR_paddingLeft-16, 296,
                                    LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.label.example?a=xb&xid="+ AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+printInfoModle.packageid+"&c="+printInfoModle.docno);

                            // The Vector<Byte> is flattened to byte[] because sendcommand takes a
                            // raw array.
                            Vector<Byte> datas=tsc.getCommand(); //发送数据
                            byte[] bytes=GpUtils.ByteTo_byte(datas);
                            printerUtils.sendcommand(bytes);
                            // One copy of one label per item, sent over the same open connection.
                            printerUtils.printlabel(1, 1);
                        }
                        // The port stays open for the whole list and is closed only after the last
                        // label. On a failed open nothing is sent.
                        printerUtils.closeport();
                    }else{
                        handler.post(new Runnable() {

                            @Override
                            public void run()
                            {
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
     * 80*128即8*6 SD
     */
    public void sendLabel_8_6_LD_SD(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width,
                           int _height, int y, boolean isFirst) {

        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // Asks the printer to report its status along with this job.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        // Tear mode stops the label at the tear bar after printing.
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (this.isFirst) {
            tsc.addHome();// 设置找到标签页首
            this.isFirst = false;
        }

        // Only one label is built per call, so the buffer is cleared once.
        tsc.addCls();
        //公司名称，不需要打印
        String companyName = printInfoModle.chainname;

        //运输单号
        String freightBillNo = printInfoModle.customerpackagerownumber;

        //业务员
        String username = AppContext.getInstance().getUserBean().username;

        //收货人：优先客户行政区，其次客户名称
        String customerName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
        String consignees = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : customerName;

        //收货人电话
        String consigneesPhone = printInfoModle.tel;
        // The phone number is cut to its first 12 characters to fit the line.
        if(consigneesPhone.length()>12){
            consigneesPhone = consigneesPhone.substring(0,12);
        }
        //物流
        String consigneesAddress = printInfoModle.wuLiuName;

        //件数
        String countText = "共" + allNums + "件";

        //代收货款
        String behalfamt = printInfoModle.behalfamt;

        //发货人
        String sender_name;
        // One chain id gets the first sender text. Every other chain gets the second.
        if(StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "58944")){
            sender_name = "示例发货方甲";
        }else{
            sender_name = "示例发货方乙 00000000";
        }

        // _x --->x坐标， _y --->y坐标，  _xMul x放大倍数  _yMul y放大倍数
        tsc.addText(80, 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  "发货人:");

        tsc.addText(80, 104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, sender_name);

        tsc.addText(152, 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  "件 数:");

        tsc.addText(152, 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, countText);

        tsc.addText(152, 320, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  "代 收:");

        tsc.addText(152, 400, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);

        tsc.addText(152, 320, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  "代 收:");

        tsc.addText(152, 400, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);

        tsc.addText(248, 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  "物 流:");

        tsc.addText(248, 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, consigneesAddress);

        tsc.addText(344, 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  "电 话:");

        tsc.addText(344, 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, consigneesPhone);

        tsc.addText(344, 480, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  username);

        tsc.addText(440, 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  "收 货:");

        tsc.addText(448, 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, consignees);

        //运输单号
        tsc.addText(432, 560, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, freightBillNo);

        //二维码
        tsc.addQRCode(152, 440, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.label.example?a=xb&xid="+ AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+printInfoModle.packageid+"&c="+printInfoModle.docno);

        // The print command must come after all drawing commands so that it prints the finished
        // label.
        tsc.addPrint(1, 1);
        // A cash-drawer pulse is appended after printing in the same stream.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }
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
     * Prints one box label over the Bluetooth connection. It stamps printInfoModle.time before
     * sending, so the model changes even when no device is connected.
     */
    public void sendLabel_10_8_HGC(int allNums, int printId, GpService mGpService,
                                   PrintInfoModle printInfoModle, int mwidth, int mheight, int tscPrinterlanguage, boolean isFirst) {
        this.isFirst=isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // Size takes mwidth*10 while the box below takes mwidth*80. Keep both factors in step or
        // the frame will not fit the stock.
        tsc.addSize(mwidth * 10, mheight * 10);
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);

        if (isFirst) {
            tsc.addHome();
            this.isFirst = false;

        }
        tsc.addCls();
        String hospitalName = printInfoModle.chainname;
        // The 10 dots subtracted keep the 4-dot frame inside the printable edge.
        int boxWidth = mwidth * 80 - 10;
        int boxHeight = mheight * 80 - 10;
        String line1 = printInfoModle.receiver;
        String line2 = printInfoModle.receivemobile;
        String line3 = printInfoModle.behalfamt;
        // Uses allNums as the total, not a count taken from the model.
        String line4 = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
        String line5 = printInfoModle.wuLiuName;
        String line6 = "电话:010-55550100   13000000000  13000000001";
        String line7 = "地址:示例市示例区示例路1号";
        //画外框
        tsc.addBox(0, 10, boxWidth, boxHeight, 4);
        // Rows are 80 dots apart starting at 160. Each row's text sits 18 dots below its bar, so
        // moving a bar means moving its text too.
        tsc.addBar(0, 160, boxWidth, 4);
        tsc.addBar(0, 240, boxWidth, 4);
        tsc.addBar(0, 320, boxWidth, 4);
        tsc.addBar(0, 400, boxWidth, 4);
        tsc.addBar(0, 480, boxWidth, 4);
        tsc.addBar(0, 560, boxWidth, 4);
        //画竖线
        tsc.addBar(400, 240, 4, 80);
        //画title
        tsc.addText((boxWidth - getChinaLength("示例商行") * (9 * 8)) / 2, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
                "示例商行");
        tsc.addText(8, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "收货人:");
        tsc.addText(104, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                line1);
        tsc.addText(8, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "电话:");
        tsc.addText(80, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                line2);
        tsc.addText(8, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "代收:");
        tsc.addText(80, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                line3);

        tsc.addText(416, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                line4);
        tsc.addText(8, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "物流公司:");
        tsc.addText(128, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                line5);
        tsc.addText(8, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                line6);
        // Starts below the last bar at 560, so it needs a box taller than about 600 dots (mheight
        // 8 gives 630).
        tsc.addText(8, 570, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                line7);
        tsc.addPrint(1, 1);
        // Feet控制
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();

        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

    /**
     * Prints a batch over WiFi on a background thread, opening one port for the whole list and
     * closing it after the last label. The size value is printed as the total box count for every
     * label.
     */
    public void sendLabel_10_8_HGC(final int size, final PrinterBean hostBean,
                                   final ArrayList<PrintInfoModle> printInfoModles, final int mwidth, final int mheight, int tscPrinterlanguage, boolean isFirst) {
        this.isFirst=isFirst;
        WifiPrinterUtil tscWifiUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Integer.valueOf below throws on non-numeric text, so the port has to pass this
                // check first.
                if(!StringUtil.isMatches(hostBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (tscWifiUtils.openport(hostBean.ip, Integer.valueOf(hostBean.port))) {
                    // These setup commands go out once, ahead of the loop. Only addCls and the
                    // label body repeat per label.
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(mwidth * 10, mheight * 10);
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);

                    // Must use the outer field, because the isFirst parameter is not effectively
                    // final and cannot be read inside this Runnable.
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;

                    }
                    for (int i = 0; i < printInfoModles.size(); i++) {
                        tsc.addCls();
                        PrintInfoModle printInfoModle = printInfoModles.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String hospitalName = printInfoModle.chainname;
                        int boxWidth = mwidth * 80 - 10;

                        int boxHeight = mheight * 80 - 10;
                        String line1 = printInfoModle.receiver;
                        String line2 = printInfoModle.receivemobile;
                        String line3 = printInfoModle.behalfamt;
                        String line4 = "第" + printInfoModle.xiangHao + "箱/共" + size + "箱";
                        String line5 = printInfoModle.wuLiuName;
                        String line6 = "电话:010-55550100   13000000000  13000000001";
                        String line7 = "地址:示例市示例区示例路1号";
                        //画外框
                        tsc.addBox(0, 10, boxWidth, boxHeight, 4);
                        tsc.addBar(0, 160, boxWidth, 4);
                        tsc.addBar(0, 240, boxWidth, 4);
                        tsc.addBar(0, 320, boxWidth, 4);
                        tsc.addBar(0, 400, boxWidth, 4);
                        tsc.addBar(0, 480, boxWidth, 4);
                        tsc.addBar(0, 560, boxWidth, 4);
                        //画竖线
                        tsc.addBar(400, 240, 4, 80);
                        //画title
                        tsc.addText((boxWidth - getChinaLength("示例商行") * (9 * 8)) / 2, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
                                "示例商行");
                        tsc.addText(8, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "收货人:");
                        tsc.addText(104, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                line1);
                        tsc.addText(8, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "电话:");
                        tsc.addText(80, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                line2);
                        tsc.addText(8, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "代收:");
                        tsc.addText(80, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                line3);

                        tsc.addText(416, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                line4);
                        tsc.addText(8, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "物流公司:");
                        tsc.addText(128, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                line5);
                        tsc.addText(8, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                line6);
                        tsc.addText(8, 570, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                line7);

                        // Each label's commands are sent and then printed with printlabel(1, 1)
                        // before the next one is built.
                        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        tscWifiUtils.sendcommand(bytes);
                        tscWifiUtils.printlabel(1, 1);
                    }
                    tscWifiUtils.closeport();
                }else {
                    // Failure is reported through handler, so the toast runs on the handler's
                    // thread instead of this worker.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });

                }
            }
        }).start();

    }

    /**
     * Prints one ZDTG box label over Bluetooth. It has a logo, a customer block, an address block
     * and a QR column on the right, separated by the bars at x 400.
     */
    public void sendLabel_ZDTG7_5_1(int allNums, int printId, GpService mGpService,
                                  PrintInfoModle printInfoModle, int mwidth, int mheight, int tscPrinterlanguage,boolean isFirst) {
        this.isFirst=isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(mwidth * 10, mheight * 10);
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);

        if (isFirst) {
            tsc.addHome();
            this.isFirst = false;

        }
        tsc.addCls();
        String hospitalName = printInfoModle.chainname;
        int boxWidth = mwidth * 80 - 10;
        int boxHeight = mheight * 80 - 10;

        String line4 = "电话:" + printInfoModle.tel;
        // Falls back to arrivalplace only when adress is empty.
        String line5 = "收货地:"+(!StringUtil.isEmpty(printInfoModle.adress)?printInfoModle.adress:printInfoModle.arrivalplace);
        String line6 = printInfoModle.docno;
        String line7 = "第"+printInfoModle.customerpackagerownumber+"箱";

        String line1 = "";
        String line2 = "";
        String line3="";
        // When both names are set, keName wins because it is assigned second.
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            line1 = "客户:" + printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            line1 = "客户:" + printInfoModle.keName;
        }

        // Wraps the customer text at 15 into at most three printed lines. Pieces after the third
        // are dropped, and a null result leaves line1 unsplit.
        ArrayList<String> contactname = getCharLengthOnlyThree(line1, 15);
        if (contactname != null) {
            for (int i = 0; i < contactname.size(); i++) {
                if (i == 0) {
                    line1 = contactname.get(i);
                } else if (i == 1) {
                    line2 = contactname.get(i);
                }else if ((i == 2)){
                    line3=contactname.get(i);
                }
            }

        }
        String adress = "";
        String adress1 = "";
        String adress2 = "";
        // Wraps the address at 21 into at most four lines: line5, then adress, adress1 and
        // adress2. Unused lines stay empty and print nothing visible.
        ArrayList<String> adress3 = getCharLengthOnlyFour(line5, 21);
        if (adress3 != null) {
            for (int i = 0; i < adress3.size(); i++) {
                if (i == 0) {
                    line5 = adress3.get(i);
                } else if (i == 1) {
                    adress = adress3.get(i);
                } else if ((i == 2)) {
                    adress1 = adress3.get(i);
                }else if ((i == 3)) {
                    adress2 = adress3.get(i);
                }
            }
        }

        //画外框
        tsc.addBox(0, 10, boxWidth, boxHeight, 4);

        //画LOGO
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zdtg, null);
        // Drawn at 384 dots wide, which ends before the separator bar at x 400.
        tsc.addBitmapByMethod(16, 16, LabelCommand.BITMAP_MODE.OVERWRITE, 384, bitmap);

        tsc.addText(16, 104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                line1);
        tsc.addText(16, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                line2);
        tsc.addText(16, 176, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                line3);
        tsc.addText(16, 216, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                line4);
        tsc.addText(16, 248, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                line5);
        tsc.addText(16, 288, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                adress);
        tsc.addText(16, 328, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                adress1);
        tsc.addText(16, 360, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                adress2);

       // The QR payload carries the company id, package id and document number. Null fields are
       // concatenated as "null".
       tsc.addQRCode(416, 24, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://qr.example?a=xb&xid="+AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+printInfoModle.packageid+"&c="+printInfoModle.docno);
        // Docno sits just under the horizontal bar at y 152 that closes the QR cell.
        tsc.addText(408, 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                line6);
        tsc.addText(408, 192, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                line7);
        // The horizontal bar runs from x 400 to 568, and the vertical bar from y 0 to 152, boxing
        // the QR code.
        tsc.addBar(400, 152, 168, 4);
        tsc.addBar(400, 0, 4, 152);
        tsc.addPrint(1, 1);
        // Feet控制
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();

        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

    /**
     * 新版的wifi标签打印机
     */
    public void sendLabel_ZDTG7_5_1(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                // The check above guards this Integer.valueOf parse. On failure the toast is
                // posted through the handler because this code runs on a worker thread.
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }
                LabelCommand tsc = new LabelCommand();
                // For _width 7 and _height 5 the size is 70 by 50, and the frame below spans 550
                // by 390 dots, i.e. 80 dots per unit less a 10-dot margin.
                tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置

                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                tsc.addReference(10, 0);// 设置原点坐标
                // addHome is sent only for the first batch; the flag lives on the instance, so
                // later calls skip it until a caller passes true again.
                if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                    tsc.addHome();
                    BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                }
                for (int i = 0; i < infoModleTemps.size(); i++) {
                    // Buffer cleared at the start of each label so the previous label's drawing is
                    // not reprinted.
                    tsc.addCls();// 清除打印缓冲区

                    final PrintInfoModle model = infoModleTemps.get(i);
                    // Writes the print time back into the caller's model objects.
                    model.time = MyTimeUtils.getTime1();
                    String chainname = model.chainname;
                    String phone = "电话:" + model.tel;
                    String address = "收货地:";
                    if (!StringUtil.isEmpty(model.adress)) {
                        address += model.adress;
                    } else {
                        address += model.arrivalplace;
                    }
                    String docno = model.docno;
                    String box = "第" + model.customerpackagerownumber + "箱";
                    String companyFull = "";
                    if (!StringUtil.isEmpty(model.customername)) {
                        companyFull = "客户:" + model.customername;
                    }
                    // When both are set, keName overrides customername.
                    if (!StringUtil.isEmpty(model.keName)) {
                        companyFull = "客户:" + model.keName;
                    }

                    ArrayList<String> nameArray = getCharLengthOnlyThree(companyFull, 15);
                    String name1 = companyFull;
                    String name2 = "";
                    String name3 = "";
                    // If splitting returns null, name1 keeps the whole text and the other lines
                    // stay empty; entries past the third are dropped.
                    if (nameArray != null) {
                        for (int i1 = 0; i1 < nameArray.size(); i1++) {
                            if (i1 == 0) {
                                name1 = nameArray.get(i1);
                            } else if (i1 == 1) {
                                name2 = nameArray.get(i1);
                            } else if (i1 == 2) {
                                name3 = nameArray.get(i1);
                            }
                        }
                    }

                    ArrayList<String> address_NoAraays = getCharLengthOnlyFour(address, 21);
                    String address_NO1 = address;
                    String address_NO2 = "";
                    String address_NO3 = "";
                    String address_NO4 = "";
                    // Same rule as the name: at most four address lines, and the full text stays
                    // in the first line when the split returns null.
                    if (address_NoAraays != null) {
                        for (int i1 = 0; i1 < address_NoAraays.size(); i1++) {
                            if (i1 == 0) {
                                address_NO1 = address_NoAraays.get(i1);
                            } else if (i1 == 1) {
                                address_NO2 = address_NoAraays.get(i1);
                            } else if (i1 == 2) {
                                address_NO3 = address_NoAraays.get(i1);
                            } else if (i1 == 3) {
                                address_NO4 = address_NoAraays.get(i1);
                            }
                        }
                    }

                    tsc.addBox(0, 10, _width * 80 - 10, _height * 80 - 10, 4);
                    int width_x = 0;
                    int height_y = 0;
                    Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zdtg, null);
                    tsc.addBitmapByMethod(16 + width_x, 16 + height_y, LabelCommand.BITMAP_MODE.OVERWRITE, 384, logo);
                    tsc.addText(16 + width_x, 104 + height_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, name1);
                    tsc.addText(16 + width_x, 144 + height_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, name2);
                    tsc.addText(16 + width_x, 176 + height_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, name3);

                    tsc.addText(16 + width_x, 216 + height_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, phone);
                    tsc.addText(16 + width_x, 248 + height_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, address_NO1);
                    tsc.addText(16 + width_x, 288 + height_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, address_NO2);
                    tsc.addText(16 + width_x, 328 + height_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, address_NO3);
                    tsc.addText(16 + width_x, 360 + height_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, address_NO4);

                    // The right column starts at x 400: QR at (416, 24), with the document number
                    // at y 160 and the box number at y 192 below it.
                    tsc.addQRCode(400 + width_x + 16, 16 + height_y + 8, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.labelhub.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + model.packageid +"&c=" + model.docno);
                    tsc.addText(400 + width_x + 8, 16 + height_y + 8 + 128 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1, docno);
                    tsc.addText(400 + width_x + 8, 16 + height_y + 8 + 128 + 8 + 32, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, box);

                    // The horizontal rule at y 152 and the vertical rule at x 400 (height 152) set
                    // off the QR block.
                    tsc.addBar(400 + width_x, 16 + height_y + 8 + 128, 168, 4);
                    tsc.addBar(400 + width_x, height_y, 4, 152);

                    Vector<Byte> datas = tsc.getCommand(); // 发送数据到打印机
                    byte[] arrayOfByte1 = GpUtils.ByteTo_byte(datas);
                    printerUtils.sendcommand(arrayOfByte1);
                    // One copy per label; each model in the list becomes its own label.
                    printerUtils.printlabel(1, 1);
                }
                // The port is closed only after every label is sent; the early returns above
                // happen before it is opened.
                printerUtils.closeport();

            }
        }).start();
    }

    /**
     * 统一打印
     */
    public void printBillsHS(int printId, GpService mGpService, BillsPrintBean billsPrintBean, boolean isFirst) {
        this.isFirst = isFirst;

        String companyName = billsPrintBean.companyName;
        String companyTel = billsPrintBean.companyTel;
        String tatalNumber = ""; //总件数数量


        for (int i = 0; i < billsPrintBean.parts.size(); i++) {
            tatalNumber = MyDoubleUtils.add(tatalNumber, billsPrintBean.parts.get(i).number);
        }

        String billno = "单号：" + StringUtil.parseEmpty(billsPrintBean.docno);
        String orderPrice = "金额：￥" + StringUtil.parseEmpty(billsPrintBean.tatalPrice);
        String tatalPrice = "折让：￥" + StringUtil.parseEmpty(billsPrintBean.discountPrice);
        String discountPrice = "应收：￥" + StringUtil.parseEmpty(billsPrintBean.receivablePrice);
        String time = "打印时间：" + MyTimeUtils.getTime1SS();
        String sender = "业务开单：" + StringUtil.parseEmpty(billsPrintBean.creatername);
        String recevier = "客户签名：";

        ArrayList<String> list = new ArrayList<>();
        list.add("------------------------------------------------");
        list.add(billno);
        list.add(time);
        list.add("客户名称：" + StringUtil.parseEmpty(billsPrintBean.customerName));
        list.add("送货方式：" + StringUtil.parseEmpty(billsPrintBean.delivery));
        list.add("结算方式：" + StringUtil.parseEmpty(billsPrintBean.settlement));
        list.add("备注：" + StringUtil.parseEmpty(billsPrintBean.remark));
        list.add("------------------------------------------------");

        ArrayList<String> list1 = new ArrayList<>();
        list1.add("------------------------------------------------");
        list1.add("数量：" + tatalNumber);
        list1.add(orderPrice);
        list1.add(tatalPrice);
        list1.add(discountPrice);
        list1.add("------------------------------------------------");
        list1.add(sender);
        list1.add(recevier);
        list1.add("------------------------------------------------");


        int height;
        float itemHeight = 24;
        // remark.size() is used below without a null check, so this call must return a list.
        final ArrayList<String> remark = getShopRemarks(billsPrintBean.merchantRemark, 46);
        if (billsPrintBean.tag == 1) {
            // Label height counts layout rows at 24 dots each and divides by 8. With 8 header
            // lines, 9 footer lines, 2 parts and no remarks, that is (16+7+6+18+0)*24/8 = 141,
            // plus 16 when tag is 1 (157) or 8 otherwise (149).
            height = (int) ((list.size() * 2 + 7 + billsPrintBean.parts.size() * 3 + list1.size() * 2 + remark.size() * 2) * itemHeight / 8.0f) + 16;
        } else {
            height = (int) ((list.size() * 2 + 7 + billsPrintBean.parts.size() * 3 + list1.size() * 2 + remark.size() * 2) * itemHeight / 8.0f) + 8;
        }

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(72, height); // 设置标签尺寸，按照实际尺寸设置
        // Gap 0 with a height computed from content means continuous paper cut to the receipt
        // length.
        tsc.addGap(0); // 设置标签间隙，按照实际尺寸设置
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(5, 30);// 设置原点坐标
        // Same once-only rule: home is sent while isFirst is true, then cleared before the send
        // below, even when no device is found.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10);

        //x轴居中
        int companyNameX = (int) ((566 - getStrCharLength(companyName) * 12f) / 2f);
        int companyTelX = (int) ((566 - getStrCharLength(companyTel) * 12f) / 2f);
        if (companyNameX < 0) companyNameX = 0;
        if (companyTelX < 0) companyTelX = 0;
        tsc.addText(companyNameX, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, companyName);
        // The phone line sits at 3 rows (72 dots), below the double-height company name.
        tsc.addText(companyTelX, (int) (3 * itemHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, companyTel);


        for (int i = 0; i < list.size(); i++) {
            // Header lines begin at row 5 (120 dots) and are 2 rows (48 dots) apart.
            tsc.addText(0, (int) (5 * itemHeight + i * itemHeight * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(list.get(i)));
        }
        for (int i = 0; i < billsPrintBean.parts.size(); i++) {
            BillsPartsBean partsBean = billsPrintBean.parts.get(i);
            String priceStr = String.format("%1sx%2s", partsBean.number, "￥" + partsBean.price + " ￥" + MyDoubleUtils.multiplyDouble(partsBean.number, partsBean.price));
            // This is the x start that makes the price text end at dot 566, so it right-aligns; a
            // length of 20 gives 566-240 = 326.
            int priceStrLength = 566 - (int) (getStrCharLength(priceStr) * 12f);
            // Each part takes 3 rows (72 dots): code and name at +8, stock and area at +38, and a
            // divider at +58, all after the header block.
            tsc.addText(priceStrLength, (int) ((list.size() * 2 + 5) * itemHeight + i * itemHeight * 3 + 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(priceStr));

            String showName;
            // Tenant "50198" shows spec in place of the part code.
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50198")) {
                showName = partsBean.spec;
            } else {
                showName = partsBean.code;
            }
            String name = String.format("%1d  %2s %2s", (i + 1), showName, partsBean.name);
            // The name is cut to fit left of the price with 10 dots spare: a price x of 326 allows
            // (326-10)/12 = 26 units.
            tsc.addText(0, (int) ((list.size() * 2 + 5) * itemHeight + i * itemHeight * 3 + 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(name, (priceStrLength - 10) / 12)));
            if (StringUtil.isEmpty(partsBean.stkid)) {
                tsc.addText(0, (int) ((list.size() * 2 + 5) * itemHeight + i * itemHeight * 3 + 38), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_1, "  " + partsBean.stkid + "  " + partsBean.prodarea);
            } else {
                tsc.addText(0, (int) ((list.size() * 2 + 5) * itemHeight + i * itemHeight * 3 + 38), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_1, "    " + partsBean.stkid + " " + partsBean.prodarea);
            }
            tsc.addText(0, (int) ((list.size() * 2 + 5) * itemHeight + i * itemHeight * 3 + 58), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, "------------------------------------------------");
        }
        for (int i = 0; i < list1.size(); i++) {
            // Totals start below the header rows (list.size()*2+5) plus 3 rows per part, so
            // changing a part's row count means changing this offset and the height formula.
            tsc.addText(0, (int) ((list.size() * 2 + 5 + billsPrintBean.parts.size() * 3) * itemHeight + i * itemHeight * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(list1.get(i)));
        }

        for (int i = 0; i < remark.size(); i++) {
            tsc.addText(0, (int) ((list.size() * 2 + 5 + list1.size() * 2 + billsPrintBean.parts.size() * 3) * itemHeight + i * itemHeight * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(remark.get(i)));
        }
        // printNums sets how many copies of this receipt are printed.
        tsc.addPrint(1, billsPrintBean.printNums);
        // The cash drawer pulse is part of the same command batch, so it fires with the print.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        Vector<Byte> datas = tsc.getCommand(); // 发送数据到打印机

        DeviceConnFactoryManager[] deviceConnFactoryManagers = DeviceConnFactoryManager.getDeviceConnFactoryManagers();
        // With no connection at this slot, nothing is sent and the built command is dropped.
        if (deviceConnFactoryManagers[PrintDeviceUpdateActivity.id] == null)
            return;
        deviceConnFactoryManagers[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }


    /**
     * ESC 指令打印单据
     */
     public  void printBillsESCHS(int printId, GpService mGpService, BillsPrintBean billsPrintBean,boolean isFirst){
        this.isFirst=isFirst;
        String companyName = billsPrintBean.companyName;
        String companyTel = billsPrintBean.companyTel;

        String tatalnumber="";
        // Quantities are summed through MyDoubleUtils.add on strings. The total shown in the mid
        // block is this sum, not the number of part lines.
        for (int i=0;i<billsPrintBean.parts.size();i++){
            tatalnumber= MyDoubleUtils.add(tatalnumber, billsPrintBean.parts.get(i).number);
        }


        ArrayList<String> top = new ArrayList<>();
        top.add("------------------------------------------------");
        top.add("单号："+StringUtil.parseEmpty(billsPrintBean.docno));
        top.add("打印时间："+ MyTimeUtils.getTime1SS());
        top.add("客户名称："+StringUtil.parseEmpty(billsPrintBean.customerName));
        top.add("送货方式："+StringUtil.parseEmpty(billsPrintBean.delivery));
        top.add("结算方式："+StringUtil.parseEmpty(billsPrintBean.settlement));
        top.add("备注："+StringUtil.parseEmpty(billsPrintBean.remark));
        top.add("------------------------------------------------");


        ArrayList<String> mid = new ArrayList<>();
        mid.add("------------------------------------------------");


        mid.add("数量："+tatalnumber);
        mid.add("金额：￥"+ StringUtil.parseEmpty(billsPrintBean.tatalPrice));
        mid.add("折让：￥"+ StringUtil.parseEmpty(billsPrintBean.discountPrice));
        mid.add("应收：￥"+ StringUtil.parseEmpty(billsPrintBean.receivablePrice));
        mid.add("------------------------------------------------");


        mid.add("业务开单："+ StringUtil.parseEmpty(billsPrintBean.creatername));
        mid.add("客户签名：");
        mid.add("------------------------------------------------");

        ArrayList<String> bottom = getShopRemarks(billsPrintBean.merchantRemark,46);

        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 2);

        int top_size = top.size();
        int items_size = billsPrintBean.parts.size();
        int mid_size = mid.size();
        int bottom_size = bottom.size();

        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);
        //商店名
        esc.addText(companyName);

        // When this branch is skipped, no line feed follows the company name before the top block.
        if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"40897")){//该租户不打印商店电话
            esc.addPrintAndFeedLines((byte) 2);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
            //商店电话
            esc.addText(companyTel);
            esc.addPrintAndLineFeed();
        }



        // Top lines are printed left-aligned after the header; justification is set again on each
        // line.
        for (int i = 0; i < top_size; i++) {
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addText(StringUtil.parseEmpty(top.get(i)));
            esc.addPrintAndLineFeed();
        }
        for (int i = 0; i < items_size; i++) {
            BillsPartsBean billsPartsBean = billsPrintBean.parts.get(i);
            String itemPrice;
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"50429")){//该租户只打印数量
                itemPrice = billsPartsBean.number;
            }else {
                itemPrice = String.format("%1sx%2s",billsPartsBean.number,
                        "￥"+billsPartsBean.price+" ￥"+ MyDoubleUtils.multiplyDouble(billsPartsBean.number,billsPartsBean.price));
            }


            int num_len= 12*getStrCharLength(itemPrice);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            String testStr;
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"50198")){//该租户用规格代替编码
                testStr=String.format("%1d  %2s %2s", i + 1, billsPartsBean.spec,  billsPartsBean.name);
            }else {
                testStr=String.format("%1d  %2s %2s", i + 1, billsPartsBean.code,  billsPartsBean.name);
            }
            // The line is measured against 566 at 12 units per character. The price text's width
            // and a 10-unit gap are taken off, and what is left decides how many characters of
            // sequence, code and name fit. Example: a 10-character price gives 566-120-10 = 436,
            // which is 36 characters.
            int least_width = (566-num_len)-10;   //剩余的宽度
            int out_w = (int) (least_width/12f);
            String zz = cutOutStr(testStr, out_w);
            esc.addText(StringUtil.parseEmpty(zz));

            testStr=String.format("%1d  %2s %2s", i + 1, billsPartsBean.code,  billsPartsBean.name);
            zz = cutOutStr(testStr, out_w);
            zz = appendOutStr(zz, (int) ((least_width-3)/12f));

            esc.addText(zz);
            esc.addText(StringUtil.parseEmpty(itemPrice));
            String other_str = "  "+billsPartsBean.stkid+" "+billsPartsBean.prodarea;
            esc.addText(other_str);
            esc.addPrintAndLineFeed();

            esc.addPrintAndLineFeed();
        }
        for (int i = 0; i < mid_size; i++) {
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addText(StringUtil.parseEmpty(mid.get(i)));
            esc.addPrintAndLineFeed();
        }
        for (int i = 0; i < bottom_size; i++) {
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addText(StringUtil.parseEmpty(bottom.get(i)));
            esc.addPrintAndLineFeed();
        }
        esc.addPrintAndFeedLines((byte) 3);
        // Copies are produced by sending once per copy, so a printNums of 0 or less sends nothing.
        for (int i = 0; i < billsPrintBean.printNums; i++) {
            esc.addUserCommand(new byte[]{0x1d, 0x72, 0x01});
            Vector<Byte> datas = esc.getCommand();
            /**
             * 调用打印机发送信息
             */
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
        }
    }


    /**
     * 标签指令打印单据
     */
    public  void printBillsHSSM(int printId, GpService mGpService, BillsPrintBean billsPrintBean,boolean isFirst){
        this.isFirst=isFirst;

        String companyName = billsPrintBean.companyName;//公司名称
        String companyTel = billsPrintBean.companyTel;//电话
        String tatalnumber="";
        for (int i=0;i<billsPrintBean.parts.size();i++){
            tatalnumber= MyDoubleUtils.add(tatalnumber, billsPrintBean.parts.get(i).number);
        }


        ArrayList<String> top = new ArrayList<>();
        top.add("------------------------------------------------");
        top.add("单号："+StringUtil.parseEmpty(billsPrintBean.docno));
        top.add("打印时间："+ MyTimeUtils.getTime1SS());
        top.add("客户名称："+StringUtil.parseEmpty(billsPrintBean.customerName));
        top.add("送货方式："+StringUtil.parseEmpty(billsPrintBean.delivery));
        top.add("结算方式："+StringUtil.parseEmpty(billsPrintBean.settlement));
        top.add("备注："+StringUtil.parseEmpty(billsPrintBean.remark));
        top.add("------------------------------------------------");


        ArrayList<String> mid = new ArrayList<>();
        mid.add("------------------------------------------------");
        mid.add("数量："+tatalnumber);
        mid.add("金额：￥"+ StringUtil.parseEmpty(billsPrintBean.tatalPrice));
        mid.add("折让：￥"+ StringUtil.parseEmpty(billsPrintBean.discountPrice));
        mid.add("应收：￥"+ StringUtil.parseEmpty(billsPrintBean.receivablePrice));
        mid.add("------------------------------------------------");

        mid.add("业务开单："+ StringUtil.parseEmpty(billsPrintBean.creatername));
        mid.add("客户签名：");
        mid.add("------------------------------------------------");

        ArrayList<String> bottom = getShopRemarks(billsPrintBean.merchantRemark,46);

        LabelCommand tsc = new LabelCommand();
        // Label height grows with every block: each top, mid and bottom line counts 2 rows, each
        // part 3, plus 7 fixed rows, times 24 and divided by 8, then 216 is added when tag is 1 and
        // 208 otherwise. Example: 8 top, 2 parts, 9 mid and 0 bottom lines give (16+7+6+18)*24/8 =
        // 141, so the height is 349 (or 357 with tag 1).
        tsc.addSize(72, (int) ((top.size()*2+7+billsPrintBean.parts.size()*3+mid.size()*2+bottom.size()*2)*24F/8)+(billsPrintBean.tag==1?200+16:200+8));//设置标签尺寸，按照实际尺寸设置
        tsc.addGap(0);    //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
        tsc.addReference(5, 30);//设置原点坐标
        // The home command is sent only when the caller passes isFirst as true. The field is reset
        // from the argument on every call, so clearing it only affects this call.
        if (this.isFirst) {
            this.isFirst = false;
            tsc.addHome();
        }
        tsc.addCls();//清除打印缓冲区
        tsc.addSpeed(LabelCommand.SPEED.SPEED4); //设置打印速度
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10); //设置打印浓度

        // Centers the text: x = (566 - 12 * length) / 2. A length of 10 gives 223. Text longer
        // than about 47 characters would give a negative x, so it is clamped to 0 below.
        int pointX = (566-12*getStrCharLength(companyName) )/2;
        int pointX1 = (566-12*getStrCharLength(companyTel) )/2;
        if (pointX<0){//名字太长时
            pointX=0;
        }
        if (pointX1<0){
            pointX1=0;
        }
        tsc.addText(pointX, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, companyName);//x,y


        // The phone sits three rows down, below the double-height company name.
        tsc.addText(pointX1, (int) (24F*3), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, companyTel);//x,y
        // Top lines start at y = 120 with a 48-unit pitch (two 24-unit rows), leaving room for the
        // name and phone above.
        for (int i=0;i<top.size();i++){
            tsc.addText(0, (int) (120F+i*24F*2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(top.get(i)));//x,y
        }


        for (int i=0;i<billsPrintBean.parts.size();i++){
            BillsPartsBean billsPartsBean = billsPrintBean.parts.get(i);

            String itemPrice = String.format("%1sx%2s", billsPartsBean.number,
                    "￥"+billsPartsBean.price+" ￥"+ MyDoubleUtils.multiplyDouble(billsPartsBean.number,billsPartsBean.price));
            //数量乘以单价，靠右打印
            int pointX3 = 566-12*getStrCharLength(itemPrice);

            // Each part takes three 24-unit rows (72) and starts below the top block at
            // (top.size()*2+5)*24. With 8 top lines that is 504, so part i is drawn at 504+72*i+8,
            // with its second line at +38 and its separator at +58.
            tsc.addText(pointX3,(int) ((top.size()*2+5)*24F+(i*24F*3)+8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(itemPrice));//x,y

            String testStr=String.format("%1d  %2s %2s", i + 1, StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"50198")?billsPartsBean.spec:billsPartsBean.code,  billsPartsBean.name);
            // The left text must end 10 units before the price starts. Example: pointX3 = 326
            // leaves 316, which is 26 characters.
            int least_width = pointX3-10;   //剩余的宽度
            String zz = cutOutStr(testStr, (int) (least_width/12f));//同一行左侧打印序号、货号和名称
            tsc.addText(0, (int) ((top.size()*2+5)*24F+(i*24F*3)+8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(zz));//x,y

            if (StringUtil.isEmpty(billsPartsBean.fitcar)){
                tsc.addText(0, (int) ((top.size()*2+5)*24F+(i*24F*3)+38), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "  "+billsPartsBean.fitcar+"  "+billsPartsBean.spec+"  "+billsPartsBean.brandname);
            }else {
                tsc.addText(0, (int) ((top.size()*2+5)*24F+(i*24F*3)+38), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "    "+billsPartsBean.fitcar+" "+billsPartsBean.spec+"  "+billsPartsBean.brandname);
            }
            tsc.addText(0, (int) ((top.size()*2+5)*24F+(i*24F*3)+58), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "------------------------------------------------");
        }

        for (int i=0;i<mid.size();i++){
            // The mid block starts after all part rows (three rows per part), so adding a line to
            // a part means changing this offset too.
            tsc.addText(0, (int) ((top.size()*2+5+billsPrintBean.parts.size()*3)*24F+i*24F*2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(mid.get(i)));//x,y
        }

        for (int i=0;i<bottom.size();i++){
            // The bottom block starts after the mid block's two rows per line, keeping the same
            // 48-unit line pitch.
            tsc.addText(0, (int) ((top.size()*2+5+mid.size()*2+ billsPrintBean.parts.size()*3)*24F+i*24F*2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(bottom.get(i)));//x,y
        }

        //付款二维码
        tsc.addQRCode(210, (int) ((top.size()*2+5+billsPrintBean.parts.size()*3+mid.size()*2+bottom.size()*2)*24F), LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, getMarkDecnoCode(billsPrintBean));

        // This caption is centered over 520 rather than 566, beneath the QR code placed at x =
        // 210.
        int pointX2 = (520-12*getStrCharLength("微信、支付宝扫码付款"))/2;
        tsc.addText(pointX2, (int) ((top.size()*2+5+billsPrintBean.parts.size()*3+mid.size()*2+bottom.size()*2)*24F+166+24), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "微信、支付宝扫码付款");//x,y

        // In label mode the printer makes the copies itself from one command, unlike the per-copy
        // sends in ESC mode.
        tsc.addPrint(1, billsPrintBean.printNums);//打印份数
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        Vector<Byte> datas = tsc.getCommand(); //发送数据
        // The whole command is built before this check. With no connection at
        // PrintDeviceUpdateActivity.id, nothing is sent and the method returns quietly.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

	/**
	 * 3寸票据打印--开单
	 */
	public void printBillsESCHSSM(final int printId, GpService mGpService, BillsPrintBean bills, boolean isFirst) {
		this.isFirst = isFirst;
		String shopName = bills.companyName;//门店的名字
		String shopTel = bills.companyTel;//门店总的电话

		String tatalNumber = "";
		for (int i = 0; i < bills.parts.size(); i++) {
			tatalNumber = MyDoubleUtils.add(tatalNumber, bills.parts.get(i).number);
		}
		//第一部分抬头------------------------------
		ArrayList<String> headerList = new ArrayList<>();
		headerList.add("------------------------------------------------");
		headerList.add("" + StringUtil.parseEmpty(bills.docno));
		headerList.add("" + MyTimeUtils.getTime1SS());
		headerList.add("" + StringUtil.parseEmpty(bills.customerName));
		headerList.add("" + StringUtil.parseEmpty(bills.delivery));
		headerList.add("" + StringUtil.parseEmpty(bills.settlement));
		headerList.add("" + StringUtil.parseEmpty(bills.remark));
		headerList.add("------------------------------------------------");
		//第三部分合计------------------------------
		ArrayList<String> totalList = new ArrayList<>();
		totalList.add("------------------------------------------------");
		totalList.add("" + "" + tatalNumber);
		totalList.add("" + "" + StringUtil.parseEmpty(bills.tatalPrice));
		totalList.add("" + "" + StringUtil.parseEmpty(bills.discountPrice));
		totalList.add("" + "" + StringUtil.parseEmpty(bills.receivablePrice));
		totalList.add("------------------------------------------------");
		totalList.add("" + StringUtil.parseEmpty(bills.creatername));
		totalList.add("");
		totalList.add("------------------------------------------------");
		//门店备注
		ArrayList<String> shopRemarkList = getShopRemarks(bills.merchantRemark, 46);
		EscCommand esc = new EscCommand();
		esc.addInitializePrinter();
		int isnums = 2;
		esc.addPrintAndFeedLines((byte) isnums);
		int deliverySize = headerList.size();
		int degailSize = bills.parts.size();
		int totalSize = totalList.size();
		int shopSize = shopRemarkList.size();
		//第一部分信息--------------------------------
		esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);    //居中
		esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);   //设置为倍高
		esc.addText(shopName);
		if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "")) {
			esc.addPrintAndFeedLines((byte) 2);    //走纸两行
			esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);    //居中
			esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);   //恢复正常大小
			esc.addText(shopTel);
			esc.addPrintAndLineFeed();
		}
		//第二部分头--------------------------------
		for (int i = 0; i < deliverySize; i++) {
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);    //居左对齐
			esc.addText(StringUtil.parseEmpty(headerList.get(i)));
			esc.addPrintAndLineFeed();
		}

		//订单详情  重点
		for (int i = 0; i < bills.parts.size(); i++) {
			BillsPartsBean choosePart = bills.parts.get(i);
			String pyOrPs;
			if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "")) {
				pyOrPs = choosePart.number;
			} else {
				pyOrPs = String.format("", choosePart.number, "" + choosePart.price + "" + MyDoubleUtils.multiplyDouble(choosePart.number, choosePart.price));
			}

			int numberSize = getStrCharLength(pyOrPs) * 12;  //右边数量的宽
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);    //居左
			String pj = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "") ? choosePart.spec : choosePart.code;
			String combine = String.format("", (i + 1), pj, choosePart.name);
			int limitNum = (566 - numberSize - 10);//一行左边可用的宽度
			int countNum = limitNum / 12;//看一行宽多少个字符
			esc.addText(StringUtil.parseEmpty(cutOutStr(combine, countNum)));

			String aaa1 = String.format("", (i + 1), choosePart.code, choosePart.name);
			String cut1 = cutOutStr(aaa1, countNum);
			String bbb1 = appendOutStr(cut1, (limitNum - 3) / 12);
			esc.addText(bbb1);

			esc.addText(StringUtil.parseEmpty(pyOrPs));
			esc.addText("  " + choosePart.fitcar + " " + choosePart.spec + " " + choosePart.brandname);
			esc.addPrintAndLineFeed();
			esc.addPrintAndLineFeed();//换两行
		}

		//合计
		for (int i = 0; i < totalSize; i++) {
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);    //居左
			esc.addText(StringUtil.parseEmpty(totalList.get(i)));
			esc.addPrintAndLineFeed();
		}

		//门店备注
		for (int i = 0; i < shopSize; i++) {
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);    //居左
			esc.addText(StringUtil.parseEmpty(shopRemarkList.get(i)));
			esc.addPrintAndLineFeed();
		}

		//第四行---------------------------------------------------------------二维码
		esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//Set to print center
		esc.addSelectErrorCorrectionLevelForQRCode((byte) 49);
		esc.addSelectSizeOfModuleForQRCode((byte) 3);//Set the size of the QR code module
		esc.addStoreQRCodeData(getMarkDecnoCode(bills));//Setting the QR code content//
		esc.addPrintQRCode();//Print QR Code
		esc.addPrintAndLineFeed();

		//第五部分-----------
		esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);    //居中
		esc.addText(StringUtil.parseEmpty(""));

		int isnums2 = 3;
		esc.addPrintAndFeedLines((byte) isnums2);//走纸

		for (int k = 0; k < bills.printNums; k++) {//打印张数
			byte[] cmdd = new byte[]{};
			esc.addUserCommand(cmdd);

			Vector<Byte> datas = esc.getCommand();
			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
		}
	}


	/**
	 * 3寸票据打印--开单（含仓库、库位、图号、批次）
	 */
	public void printBillsESCCSHM(final int printId, GpService mGpService, BillsPrintBean bills, boolean isFirst) {
		this.isFirst = isFirst;
		String shopName = bills.companyName;//门店的名字
		String shopTel = bills.companyTel;//门店总的电话

		String tatalNumber = "";
		for (int i = 0; i < bills.parts.size(); i++) {
			tatalNumber = MyDoubleUtils.add(tatalNumber, bills.parts.get(i).number);
		}
		//第一部分抬头------------------------------
		ArrayList<String> headerList = new ArrayList<>();
		headerList.add("------------------------------------------------");
		headerList.add("" + StringUtil.parseEmpty(bills.docno));
		headerList.add("" + MyTimeUtils.getTime1SS());
		headerList.add("" + StringUtil.parseEmpty(bills.customerName));
		headerList.add("" + StringUtil.parseEmpty(bills.delivery));
		headerList.add("" + StringUtil.parseEmpty(bills.settlement));
		headerList.add("" + StringUtil.parseEmpty(bills.remark));
		headerList.add("------------------------------------------------");
		//第三部分合计------------------------------
		ArrayList<String> totalList = new ArrayList<>();
		totalList.add("------------------------------------------------");
		totalList.add("" + "" + tatalNumber);
		totalList.add("" + "" + StringUtil.parseEmpty(bills.tatalPrice));
		totalList.add("" + "" + StringUtil.parseEmpty(bills.discountPrice));
		totalList.add("" + "" + StringUtil.parseEmpty(bills.receivablePrice));
		totalList.add("------------------------------------------------");
		totalList.add("" + StringUtil.parseEmpty(bills.creatername));
		totalList.add("");
		totalList.add("------------------------------------------------");

		//门店备注
		ArrayList<String> shopRemarkList = getShopRemarks(bills.merchantRemark, 46);

		EscCommand esc = new EscCommand();
		esc.addInitializePrinter();

		int isnums = 2;
		esc.addPrintAndFeedLines((byte) isnums);
		int deliverySize = headerList.size();
		int degailSize = bills.parts.size();
		int totalSize = totalList.size();
		int shopSize = shopRemarkList.size();
		//第一部分信息--------------------------------
		esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);    //居中
		esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);   //设置为倍高
		esc.addText(shopName);
		if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "")) {
			esc.addPrintAndFeedLines((byte) 2);    //走纸两行
			esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);    //居中
			esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);   //恢复正常大小
			esc.addText(shopTel);
			esc.addPrintAndLineFeed();
		}
		//第二部分抬头--------------------------------
		for (int i = 0; i < deliverySize; i++) {
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);    //居左对齐
			esc.addText(StringUtil.parseEmpty(headerList.get(i)));
			esc.addPrintAndLineFeed();
		}

		//订单详情  重点
		for (int i = 0; i < bills.parts.size(); i++) {
			BillsPartsBean choosePart = bills.parts.get(i);
			String pyOrPs;
			if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "")) {
				pyOrPs = choosePart.number;
			} else {
				pyOrPs = String.format("", choosePart.number, "" + choosePart.price + "" + MyDoubleUtils.multiplyDouble(choosePart.number, choosePart.price));
			}
			int numberSize = getStrCharLength(pyOrPs) * 12;  //右边数量的宽

			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);    //居左
			String pj = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "") ? choosePart.spec : choosePart.name;
			String combine = String.format("", (i + 1), pj);
			int limitNum = (566 - numberSize - 10);//一行左边可用的宽度
			int countNum = limitNum / 12;//看一行宽多少个字符
			esc.addText(StringUtil.parseEmpty(cutOutStr(combine, countNum)));

			String aaa1 = String.format("", (i + 1), choosePart.name);
			String cut1 = cutOutStr(aaa1, countNum);
			String bbb1 = appendOutStr(cut1, (limitNum - 3) / 12);
			esc.addText(bbb1);

			esc.addText(StringUtil.parseEmpty(pyOrPs));
			//仓库、库位
			String storeNamePer = String.format("", choosePart.storename, choosePart.stkid);
			int storeNameSize = getStrCharLength(storeNamePer) * 12;
			String typePer = String.format("", (i + 1), choosePart.drowingno, choosePart.batch);
			int limitNumPer = (566 - storeNameSize - 10);//一行左边可用的宽度
			int countNumPer = limitNumPer / 12;//看一行宽多少个字符
			esc.addText(StringUtil.parseEmpty(cutOutStr(typePer, countNumPer)));
			String aaa2 = String.format("", (i + 1), choosePart.drowingno, choosePart.batch);
			String cut2 = cutOutStr(aaa2, countNumPer);
			String bbb2 = appendOutStr(cut2, (limitNumPer - 3) / 12);
			esc.addText(bbb2);
			esc.addText(StringUtil.parseEmpty(storeNamePer));
			esc.addPrintAndLineFeed();
			esc.addPrintAndLineFeed();//换两行
		}

		//合计
		for (int i = 0; i < totalSize; i++) {
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);    //居左
			esc.addText(StringUtil.parseEmpty(totalList.get(i)));
			esc.addPrintAndLineFeed();
		}

		//门店备注
		for (int i = 0; i < shopSize; i++) {
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);    //居左
			esc.addText(StringUtil.parseEmpty(shopRemarkList.get(i)));
			esc.addPrintAndLineFeed();
		}

		//第四行---------------------------------------------------------------二维码
		esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//Set to print center
		esc.addSelectErrorCorrectionLevelForQRCode((byte) 49);
		esc.addSelectSizeOfModuleForQRCode((byte) 3);//Set the size of the QR code module
		esc.addStoreQRCodeData(getMarkDecnoCode(bills));//Setting the QR code content//
		esc.addPrintQRCode();//Print QR Code
		esc.addPrintAndLineFeed();

		//第五部分-----------
		esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);    //居中
		esc.addText(StringUtil.parseEmpty(""));

		int isnums2 = 7;
		esc.addPrintAndFeedLines((byte) isnums2);//走纸

		for (int k = 0; k < bills.printNums; k++) {//打印张数
			byte[] cmdd = new byte[]{};
			esc.addUserCommand(cmdd);

			Vector<Byte> datas = esc.getCommand();
			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
		}
	}

	// 标签打印
	public void printBillsSJZXH(int printId, GpService mGpService, BillsPrintBean billsFormBean, boolean isFirst) {
		this.isFirst = isFirst;

		String companyName = billsFormBean.companyName;
		String companyTel = billsFormBean.companyTel;

		//计算总数量
		String nums = "";
		for(int i=0; i < billsFormBean.parts.size(); i++) {
			// The total starts from an empty string, so with no parts the quantity line shows only
			// its label.
			nums = MyDoubleUtils.add(nums, billsFormBean.parts.get(i).number);
		}

		//单据信息1
		ArrayList<String> infoList = new ArrayList<>();
		infoList.add("------------------------------------------------");
		infoList.add("单号：" + StringUtil.parseEmpty(billsFormBean.docno));
		infoList.add("打印时间：" + MyTimeUtils.getTime1SS());
		infoList.add("客户名称：" + StringUtil.parseEmpty(billsFormBean.customerName));
		infoList.add("送货方式：" + StringUtil.parseEmpty(billsFormBean.delivery));
		infoList.add("结算方式：" + StringUtil.parseEmpty(billsFormBean.settlement));
		infoList.add("备注：" + StringUtil.parseEmpty(billsFormBean.remark));
		infoList.add("------------------------------------------------");
		//单据信息2
		ArrayList<String> info2List = new ArrayList<>();
		info2List.add("------------------------------------------------");
		info2List.add("数量：" + nums);
		info2List.add("金额：￥" + StringUtil.parseEmpty(billsFormBean.tatalPrice));
		info2List.add("折让：￥" + StringUtil.parseEmpty(billsFormBean.discountPrice));
		info2List.add("应收：￥" + StringUtil.parseEmpty(billsFormBean.receivablePrice));
		info2List.add("------------------------------------------------");
		info2List.add("业务开单：" + StringUtil.parseEmpty(billsFormBean.creatername));
		info2List.add("客户签名：");
		info2List.add("------------------------------------------------");
		//店铺备注
		ArrayList<String> remarkList = getShopRemarks(billsFormBean.merchantRemark, 46);

		// 设置标签尺寸，按照实际尺寸设置
		LabelCommand tsc = new LabelCommand();
		// 行数 * 每行24点 / 每毫米8点
        int height = billsFormBean.tag == 1 ? (int) ((infoList.size()*2+4+3+ (billsFormBean.parts.size()*3) + (info2List.size()*2) + (remarkList.size()*2)) * 24f / 8f) + (16) : (int) ((infoList.size()*2+4+3+(billsFormBean.parts.size()*3) + (info2List.size()*2) + (remarkList.size()*2)) * 24f / 8f) + (8);
		// Height in mm is rows × 24 dots ÷ 8 dots per mm, plus 16 when tag is 1, otherwise 8. Each
		// info, info2 and remark row takes 2 rows, each part takes 3, and 4+3 rows cover the
		// header. Example: 8 info, 2 parts, 9 info2 and 1 remark give (16+7+6+18+2) = 49 rows, so
		// 49 × 3 = 147, and 163 mm when tag is 1.
		tsc.addSize(72, height);
		tsc.addGap(0);
		tsc.addDirection(LabelCommand.DIRECTION.FORWARD,
				LabelCommand.MIRROR.NORMAL);
		tsc.addReference(5, 30);
		// The home command is added only when the caller passes isFirst as true. The field is
		// overwritten on every call.
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();
		tsc.addSpeed(LabelCommand.SPEED.SPEED4);
		tsc.addDensity(LabelCommand.DENSITY.DNESITY10);
		//公司名称
		int textWidth1 = 566;
		// The usable width is 566 dots, with 12 dots per unit of getStrCharLength. Example: a name
		// of length 20 gives (566 − 240) / 2 = 163.
		int left = (int) ((textWidth1 - ((getStrCharLength(companyName)) * 12)) / 2f);
		int left2 = (int) ((textWidth1 - ((getStrCharLength(companyTel)) * 12)) / 2f);
		// Both offsets drop to 0 only when the name is too wide. The phone offset is not clamped
		// on its own.
		if (left < 0) {
			left = 0;
			left2 = 0;
		}
		tsc.addText(left, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, companyName);
		//公司电话
		tsc.addText(left2, 72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, companyTel);
		//单据信息1
		for(int i = 0; i < infoList.size(); i++) {
			// Each info line takes two 24-dot rows, so y = 120 + 48·i.
			tsc.addText(0, 120+(24*i)*2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
					LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(infoList.get(i)));
		}

        // Each part takes 3 rows below the info block, which starts at (infoList.size()·2 + 5)·24.
        // With 8 info lines that is 504, so part i sits at 504 + 72i, offset +8 for the text, +38
        // for the stock location and +58 for the separator.
        for (int i=0; i<billsFormBean.parts.size(); i++) {
			BillsPartsBean partsFormData = billsFormBean.parts.get(i);
			String prices = String.format("%1sx%2s", partsFormData.number, "￥" + partsFormData.price + " ￥" + MyDoubleUtils.multiplyDouble(partsFormData.number, partsFormData.price));
			int pricesW = getStrCharLength(prices) * 12;
			// The price is right-aligned by starting it at 566 minus its width. Example: a price
			// string of length 20 is 240 dots wide, so it starts at 326.
			int textWidth2 = 566 - (pricesW);
			//价格（右对齐）
			tsc.addText(textWidth2, (infoList.size()*2+5) * 24+24*i*3+8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
					LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(prices));
			String firstStringStr = "";
			// For this rentid, spec replaces drowingno in the item line.
			if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50198")) {
				firstStringStr = String.format("%1d  %2s %2s", i + 1, partsFormData.spec, partsFormData.name);
			} else {
				firstStringStr = String.format("%1d  %2s %2s", i + 1, partsFormData.drowingno, partsFormData.name);
			}
			// The item text is cut to fit left of the price with a 10-dot gap. Example: (326 − 10)
			// / 12 = 26 characters.
			int maxCount = (int)((textWidth2 - 10)/12f);
			tsc.addText(0, (infoList.size()*2+5) * 24+24*i*3+8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
					LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(firstStringStr, maxCount)));

			//库位
			if (StringUtil.isEmpty(partsFormData.stkid)) {
				tsc.addText(0, (infoList.size()*2+5) * 24+24*i*3+38, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
	                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
	                    LabelCommand.FONTMUL.MUL_1, "  " + partsFormData.stkid + "  ");
			} else {
				tsc.addText(0, (infoList.size()*2+5) * 24+24*i*3+38, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
	                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
	                    LabelCommand.FONTMUL.MUL_1, "    " + partsFormData.stkid + " ");
			}

            tsc.addText(0, (infoList.size()*2+5) * 24+24*i*3+58, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty("------------------------------------------------"));
		}
		//单据信息2
		for(int i = 0; i < info2List.size(); i++) {
			// Info2 rows start after the info block and all part rows.
			tsc.addText(0, (infoList.size()*2+5+(billsFormBean.parts.size()*3))*24+24*i*2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
					LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(info2List.get(i)));
		}
		//店铺备注
		for(int i = 0; i < remarkList.size(); i++) {
			// Remark rows start after the info2 block.
			tsc.addText(0, (infoList.size()*2+5+(info2List.size()*2)+(billsFormBean.parts.size()*3))*24+24*i*2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
					LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(remarkList.get(i)));
		}
		// printNums sets how many copies the printer produces from this one label.
		tsc.addPrint(1, billsFormBean.printNums);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> bytes = tsc.getCommand();
		// If no connection exists at PrintDeviceUpdateActivity.id, nothing is sent.
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(bytes);
	}

	public void printBillsESCSJZXH(int printId, GpService mGpService, BillsPrintBean billsFormBean, boolean isFirst) {
		this.isFirst = isFirst;

		String companyName = billsFormBean.companyName;
		String companyTel = billsFormBean.companyTel;

		//计算总数量
		String nums = "";
		for(int i=0; i < billsFormBean.parts.size(); i++) {
			nums = MyDoubleUtils.add(nums, billsFormBean.parts.get(i).number);
		}

		//单据信息1
		ArrayList<String> infoList = new ArrayList<>();
		infoList.add("------------------------------------------------");
		infoList.add("单号：" + StringUtil.parseEmpty(billsFormBean.docno));
		infoList.add("打印时间：" + MyTimeUtils.getTime1SS());
		infoList.add("客户名称：" + StringUtil.parseEmpty(billsFormBean.customerName));
		infoList.add("送货方式：" + StringUtil.parseEmpty(billsFormBean.delivery));
		infoList.add("结算方式：" + StringUtil.parseEmpty(billsFormBean.settlement));
		infoList.add("备注：" + StringUtil.parseEmpty(billsFormBean.remark));
		infoList.add("------------------------------------------------");
		//单据信息2
		ArrayList<String> info2List = new ArrayList<>();
		info2List.add("------------------------------------------------");
		info2List.add("数量：" + nums);
		info2List.add("金额：￥" + StringUtil.parseEmpty(billsFormBean.tatalPrice));
		info2List.add("折让：￥" + StringUtil.parseEmpty(billsFormBean.discountPrice));
		info2List.add("应收：￥" + StringUtil.parseEmpty(billsFormBean.receivablePrice));
		info2List.add("------------------------------------------------");
		info2List.add("业务开单：" + StringUtil.parseEmpty(billsFormBean.creatername));
		info2List.add("客户签名：");
		info2List.add("------------------------------------------------");
		//店铺备注
		ArrayList<String> remarkList = getShopRemarks(billsFormBean.merchantRemark, 46);
		EscCommand esc = new EscCommand();
		esc.addInitializePrinter();
		esc.addPrintAndFeedLines((byte) 2);

		int infoL = infoList.size();
		int partL = billsFormBean.parts.size();
		int info2L = info2List.size();
		int remarkL = remarkList.size();

		//公司名称与电话
		esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
		esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);
		esc.addText(companyName); // 打印文字
		// For this rentid the phone line and its feed lines are left out.
		if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"40897")) {
			esc.addPrintAndFeedLines((byte) 2);
			esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
			esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
			esc.addText(companyTel); // 打印文字
			esc.addPrintAndLineFeed();
		}
		//单据信息1
		for (int i=0; i<infoList.size(); i++) {
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
			esc.addText(StringUtil.parseEmpty(infoList.get(i))); // 打印文字
			esc.addPrintAndLineFeed();
		}

		for (int i=0; i<billsFormBean.parts.size(); i++) {
            String prices = "";
            BillsPartsBean partsFormData = billsFormBean.parts.get(i);
            // For this rentid only the quantity is printed instead of the quantity × price text.
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"50429")) {
                prices = partsFormData.number;
            } else {
                prices = String.format("%1sx%2s", partsFormData.number, "￥" + partsFormData.price + " ￥" + MyDoubleUtils.multiplyDouble(partsFormData.number, partsFormData.price));
            }
			int pricesW = getStrCharLength(prices) * 12;
			int textWidth2 = 566 - (pricesW);

			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
			String firstStringStr = "";
			if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50198")) {
				firstStringStr = String.format("%1d  %2s %2s", i + 1, partsFormData.spec, partsFormData.name);
			} else {
				firstStringStr = String.format("%1d  %2s %2s", i + 1, partsFormData.drowingno, partsFormData.name);
			}
			int maxCount = (int)((textWidth2 - 10)/12f);
			//添加第一行(序号、图号、图名)
			esc.addText(StringUtil.parseEmpty(cutOutStr(firstStringStr, maxCount)));
			//添加第二行(序号、图号、图名)，切减后填充
			String secondStringStr = String.format("%1d  %2s %2s", i+1, partsFormData.drowingno, partsFormData.name);
			// This second line always uses drowingno, even for the rentid that shows spec on the
			// first line. It is padded to a width 3 dots narrower than the cut width.
			esc.addText(appendOutStr(cutOutStr(secondStringStr, maxCount), (int)((textWidth2 - 10 - 3)/12f)));

			//数量 价格 库位
			esc.addText(StringUtil.parseEmpty(prices));
			// The stock location is printed as it is, with no empty check.
			esc.addText("  " + partsFormData.stkid);

			esc.addPrintAndLineFeed();
			esc.addPrintAndLineFeed();
		}

		//单据信息2
		for (int i=0; i<info2List.size(); i++) {
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
			esc.addText(StringUtil.parseEmpty(info2List.get(i))); // 打印文字
			esc.addPrintAndLineFeed();
		}
		//备注
		for (int i=0; i<remarkList.size(); i++) {
			esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
			esc.addText(StringUtil.parseEmpty(remarkList.get(i))); // 打印文字
			esc.addPrintAndLineFeed();
		}
		esc.addPrintAndFeedLines((byte) 3);
		//切刀指令
		for (int j=0; j<billsFormBean.printNums; j++) {
			byte[] cuterByte = { 29, 114, 1 };
			esc.addUserCommand(cuterByte);
			Vector<Byte> bytes = esc.getCommand();
			DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(bytes);
		}

	}

    /**
     * Tag 1 and 2 print the sale title and any other tag prints the return title. The page height
     * and every y position use 24-dot rows, so a new line needs changes in the size formula and
     * the matching offsets together.
     */
    public void printBillsJNXMW(int id, GpService mGpService, BillsPrintBean mBillsPrintBean,boolean isFirst) {
        this.isFirst=isFirst;
        String title = "";
        String companyname = mBillsPrintBean.companyName;
        if (mBillsPrintBean.tag == 1 || mBillsPrintBean.tag == 2) {
            title = "销售单";
        } else {
            title = "退货单";
        }
        String companyTel = mBillsPrintBean.companyTel;

        String totalqty = "";
        // With no parts the loop never runs and the quantity line shows an empty value.
        for (int i = 0; i < mBillsPrintBean.parts.size(); i++) {//计算数量
            totalqty = MyDoubleUtils.add(totalqty, mBillsPrintBean.parts.get(i).number);
        }
        ArrayList<String> leftHeaderList = new ArrayList<>();
        ArrayList<String> mList = new ArrayList<>();
        leftHeaderList.add("------------------------------------------------");
        leftHeaderList.add("单号：" + StringUtil.parseEmpty(mBillsPrintBean.docno));
        leftHeaderList.add("打印时间：" + MyTimeUtils.getTime1SS());
        leftHeaderList.add("客户名称：" + StringUtil.parseEmpty(mBillsPrintBean.customerName));

        leftHeaderList.add("送货方式：" + StringUtil.parseEmpty(mBillsPrintBean.delivery));
        leftHeaderList.add("结算方式：" + StringUtil.parseEmpty(mBillsPrintBean.settlement));
        leftHeaderList.add("备注：" + StringUtil.parseEmpty(mBillsPrintBean.remark));
        leftHeaderList.add("------------------------------------------------");
        mList.add("------------------------------------------------");
        mList.add("数量："+totalqty);
        mList.add("金额：￥"+ StringUtil.parseEmpty(mBillsPrintBean.tatalPrice));
        mList.add("折让：￥"+StringUtil.parseEmpty(mBillsPrintBean.discountPrice));
        mList.add("应收：￥"+StringUtil.parseEmpty(mBillsPrintBean.receivablePrice));

        mList.add("------------------------------------------------");
        mList.add("业务开单："+StringUtil.parseEmpty(mBillsPrintBean.creatername));
        mList.add("客户签名：");
        mList.add("------------------------------------------------");
        mList.add("所售产品只负责售后，不承担任何连带责任！！！");

        ArrayList<String> shopRemarkList = getShopRemarks(mBillsPrintBean.merchantRemark, 46);
        LabelCommand tsc = new LabelCommand();
        // Rows per block: 2 per header or footer line, 3 per part, plus 7. Example: 8 header
        // lines, 10 footer lines, 2 parts and no remarks give 16+7+6+20 = 49 rows.
        int height = leftHeaderList.size() * 2 + 7 + mBillsPrintBean.parts.size() * 3 + mList.size() * 2 + shopRemarkList.size() * 2;
        if (mBillsPrintBean.tag == 1) {
            // 49 rows become 49*24/8 = 147, plus 16 for tag 1 or plus 8 otherwise. Tag 2 shares
            // the sale title but gets only the smaller margin.
            tsc.addSize(72, (int) (height * 24.0f / 8) + 16); // 设置标签尺寸，按照实际尺寸设置
        } else {
            tsc.addSize(72, (int) (height * 24.0f / 8) + 8); // 设置标签尺寸，按照实际尺寸设置
        }
        tsc.addGap(0); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(5, 30);// 设置原点坐标
        // Home is sent only when the caller marks this as the first slip. It is then cleared so it
        // cannot repeat within this call.
        if(this.isFirst){
            tsc.addHome();//寻标
            this.isFirst=false;
        }
        tsc.addCls();// 清除打印缓冲区
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10);
        int paperWidth=566;//打印纸宽度
        // Centring assumes 12 dots per unit from getStrCharLength. A length of 6 gives (566-72)/2
        // = 247.
        int companyCenterPosition=(paperWidth-getStrCharLength(companyname)*12)/2;//（纸宽 - 字符串字长 * 12）/ 2
        int titleCenterPosition=(paperWidth-getStrCharLength(title)*12)/2;//（纸宽 - 字符串字长 * 12）/ 2
        int companyTelCenterPosition=(paperWidth-getStrCharLength(companyTel)*12)/2;//（纸宽 - 字符串字长 * 12）/ 2
        // Text wider than the paper would give a negative x, so the start is held at 0.
        companyCenterPosition=companyCenterPosition<0?0:companyCenterPosition;
        titleCenterPosition=titleCenterPosition<0?0:titleCenterPosition;
        companyTelCenterPosition=companyTelCenterPosition<0?0:companyTelCenterPosition;
        tsc.addText(companyCenterPosition, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, companyname);
        // The double-height company name occupies the top. The title starts at 57 and the phone at
        // 108, and header lines start at 128 (24*5+8), 48 dots apart.
        tsc.addText(titleCenterPosition, 72-15, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, title);
        tsc.addText(companyTelCenterPosition, (int) (72*1.5f), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, companyTel);
        for (int i = 0; i < leftHeaderList.size(); i++) {
            tsc.addText(0, (int) (24*5+24*2*i+8.0f), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(leftHeaderList.get(i)));
        }

        for (int i = 0; i < mBillsPrintBean.parts.size(); i++) {
            BillsPartsBean mBillsPartsBean = mBillsPrintBean.parts.get(i);
            String priceTemplate = String.format("%1sx%2s",mBillsPartsBean.number,"￥"+mBillsPartsBean.price+" ￥"+MyDoubleUtils.multiplyDouble(mBillsPartsBean.number,mBillsPartsBean.price));
            int priceStrlenght=getStrCharLength(priceTemplate)*12;
            // The price is right-aligned by starting it at its own width from the 566-dot edge.
            // The name on the same row is then cut to the space left.
            tsc.addText(566-priceStrlenght, 24*(leftHeaderList.size()*2+5)+24*3*i+8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(priceTemplate));
            String template=String.format("%1d  %2s %2s",i+1,mBillsPartsBean.name,mBillsPartsBean.fitcar);
            //把内容截取宽不多内容长度，10是额外字符距离
            template= cutOutStr(template,(566-priceStrlenght-10)/12);
            tsc.addText(0, 24*(leftHeaderList.size()*2+5)+24*3*i+8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(template));
                // Each part block is 72 dots high, and its separator sits 58 dots into the block.
                tsc.addText(0, (int) (24*(leftHeaderList.size()*2+5)+24*3*i+58.0f), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "------------------------------------------------");
        }
        for (int i = 0; i < mList.size(); i++) {
            // Footer lines start below the header rows and 3 rows per part, so this offset must
            // track the height formula.
            tsc.addText(0, 24*(leftHeaderList.size()*2+5+mBillsPrintBean.parts.size()*3)+24*2*i, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(mList.get(i)));
        }


        for (int i = 0; i < shopRemarkList.size(); i++) {
            tsc.addText(0, 24*(leftHeaderList.size()*2+5+mList.size()*2+mBillsPrintBean.parts.size()*3)+24*2*i, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,StringUtil.parseEmpty(shopRemarkList.get(i)));
        }

        // One set with printNums copies. The cash drawer pulse follows in the same command.
        tsc.addPrint(1, mBillsPrintBean.printNums);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);//打开钱箱
        Vector<Byte> command=tsc.getCommand();
        // Without a connection in the slot the built command is dropped and nothing prints.
        if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]==null){
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(command);
    }

    public void printBillsESCSJNXMW(int id, GpService mGpService, BillsPrintBean mBillsPrintBean,boolean isFirst) {
        this.isFirst=isFirst;
        EscCommand esc;
        String title = "";
        String companyname = mBillsPrintBean.companyName;
        if (mBillsPrintBean.tag == 1 || mBillsPrintBean.tag == 2) {
            title = "销售单";
        } else {
            title = "退货单";
        }
        String companyTel = mBillsPrintBean.companyTel;

        String totalqty = "";
        for (int i = 0; i < mBillsPrintBean.parts.size(); i++) {//计算数量
            totalqty = MyDoubleUtils.add(totalqty, mBillsPrintBean.parts.get(i).number);
        }
        ArrayList<String> leftHeaderList = new ArrayList<>();
        ArrayList<String> mList = new ArrayList<>();
        leftHeaderList.add("------------------------------------------------");
        leftHeaderList.add("单号：" + StringUtil.parseEmpty(mBillsPrintBean.docno));
        leftHeaderList.add("打印时间：" + MyTimeUtils.getTime1SS());
        leftHeaderList.add("客户名称：" + StringUtil.parseEmpty(mBillsPrintBean.customerName));

        leftHeaderList.add("送货方式：" + StringUtil.parseEmpty(mBillsPrintBean.delivery));
        leftHeaderList.add("结算方式：" + StringUtil.parseEmpty(mBillsPrintBean.settlement));
        leftHeaderList.add("备注：" + StringUtil.parseEmpty(mBillsPrintBean.remark));
        leftHeaderList.add("------------------------------------------------");
        mList.add("------------------------------------------------");
        mList.add("数量："+totalqty);
        mList.add("金额：￥"+ StringUtil.parseEmpty(mBillsPrintBean.tatalPrice));
        mList.add("折让：￥"+StringUtil.parseEmpty(mBillsPrintBean.discountPrice));
        mList.add("应收：￥"+StringUtil.parseEmpty(mBillsPrintBean.receivablePrice));

        mList.add("------------------------------------------------");
        mList.add("业务开单："+StringUtil.parseEmpty(mBillsPrintBean.creatername));
        mList.add("客户签名：");
        mList.add("------------------------------------------------");
        mList.add("所售产品只负责售后，不承担任何连带责任！！！");

        ArrayList<String> shopRemarkList = getShopRemarks(mBillsPrintBean.merchantRemark, 46);
        esc = new EscCommand();
        // 初始化
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 2);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);
        esc.addText(companyname);// 打印文字
        esc.addPrintAndFeedLines((byte) 2);


        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);
        esc.addText(title);// 打印文字
        esc.addPrintAndLineFeed();

        // For this rentid the phone line and its spacing are left out.
        if(!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "40897")){
            esc.addPrintAndFeedLines((byte) 2);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
            esc.addText(companyTel);// 打印文字
            esc.addPrintAndLineFeed();
        }
        for (int i = 0; i < leftHeaderList.size(); i++) {
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
            esc.addText(StringUtil.parseEmpty(leftHeaderList.get(i)));// 打印文字
            esc.addPrintAndLineFeed();
        }

        for (int i = 0; i < mBillsPrintBean.parts.size(); i++) {
            BillsPartsBean mBillsPartsBean = mBillsPrintBean.parts.get(i);
            String priceTemplate;
            // For this rentid the price column holds only the quantity.
            if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50429")){//只打印数量
                priceTemplate= mBillsPartsBean.number;
            }else{
                priceTemplate = String.format("%1sx%2s",mBillsPartsBean.number,"￥"+mBillsPartsBean.price+" ￥"+MyDoubleUtils.multiplyDouble(mBillsPartsBean.number,mBillsPartsBean.price));
            }
            int priceStrlenght=getStrCharLength(priceTemplate)*12;
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
            String template="";
            String template1="";
            // For this rentid the spec is printed where other tenants get the drawing number.
            if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50198")){//以规格代替图号
                template=String.format("%1d  %2s %2s",i+1,mBillsPartsBean.spec,mBillsPartsBean.name);
            }else{
                template=String.format("%1d  %2s %2s",i+1,mBillsPartsBean.drowingno,mBillsPartsBean.name);
            }
            template1=String.format("%1d  %2s %2s",i+1,mBillsPartsBean.name,mBillsPartsBean.fitcar);
            //把内容截取宽不多内容长度，10是额外字符距离
            template= cutOutStr(template,(566-priceStrlenght-10)/12);
            template1= cutOutStr(template1,(566-priceStrlenght-10)/12);
            // This width is 3 dots narrower than the cut above. For a price width that is a whole
            // multiple of 12, both come out equal, e.g. 120 dots gives 36.
            template1= appendOutStr(template1,(566-priceStrlenght-10-3)/12);
            esc.addText(StringUtil.parseEmpty(template));
            esc.addText(template1);
            esc.addText(StringUtil.parseEmpty(priceTemplate));
            esc.addPrintAndLineFeed();
            esc.addPrintAndLineFeed();
        }

        for (int i = 0; i < mList.size(); i++) {
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
            esc.addText(StringUtil.parseEmpty(mList.get(i)));// 打印文字
            esc.addPrintAndLineFeed();
        }

        for (int i = 0; i < shopRemarkList.size(); i++) {
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
            esc.addText(StringUtil.parseEmpty(shopRemarkList.get(i)));// 打印文字
            esc.addPrintAndLineFeed();
        }

        esc.addPrintAndFeedLines((byte) 3);// 打印完成后，纸张前进3行
        // The finished stream is sent once per copy, so printNums of 0 or less sends nothing.
        for (int i = 0; i < mBillsPrintBean.printNums; i++) {
            esc.addUserCommand(new byte[]{29, 114, 1});
            Vector<Byte> command=esc.getCommand();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(command);
        }
    }

    //方式一
    public void sendLabel_10_10_1_HEBLD(int allNums, int id, GpService mGpService, PrintInfoModle bean, int _width, int _height, int y, boolean isFirst) {
        // Each call resets the flag from its argument, so addHome is issued only when the caller
        // passes true.
        this.isFirst = isFirst;
        // bean.time and the printed time come from separate getTime1 calls and can differ if the
        // clock ticks between them.
        bean.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        //设置标签尺寸，按照实际尺寸设置
        tsc.addSize(_width * 10, _height * 10);
        //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(1);
        //设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        //开启带通信的断点查询
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        //设置原点坐标
        tsc.addReference(10, 0);
        //撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        if (this.isFirst){
            tsc.addHome();
            this.isFirst = false;
        }
        // Clears the image buffer so the previous label's content is not printed under this one.
        tsc.addCls();

        String customersname = bean.chainname;
        String con2 = bean.wuLiuName;
        String con3 = "代收金额:" + bean.behalfamt;
        // For example, xiangHao 2 and allNums 5 print "第2箱/共5箱".
        String con4 = "第" + bean.xiangHao + "箱/共" + allNums + "箱";
        String con5 = "发货时间:" + MyTimeUtils.getTime1();
        // If both names are set, keName wins. If neither is set, the field prints blank.
        String receiptUnits = "";//收货单位
        if (!StringUtil.isEmpty(bean.customername)){
            receiptUnits = bean.customername;
        }
        if (!StringUtil.isEmpty(bean.keName)){
            receiptUnits = bean.keName;
        }
        //外框
        tsc.addBox(0, 10, _width * 80 - 10, _height * 80 - 10, 4);
        //横线
        tsc.addBar(0, 170, _width * 80 - 10, 4);
        tsc.addBar(0, 250, _width * 80 - 10, 4);
        tsc.addBar(0, 330, _width * 80 - 10, 4);
        tsc.addBar(0, 410, _width * 80 - 10, 4);
        tsc.addBar(0, 490, _width * 80 - 10, 4);
        // Splits the first two rows into a caption column (x 8) and a value column (x 128).
        tsc.addBar(120, 170, 4, 160);
        //竖线
        tsc.addBar(480, 330, 4, 80);
        //居中计算方法：（总宽度 - 中文数量*文字横向倍数*24）除2
        tsc.addText((_width * 80 - 10 - 9 * getChinaLength("示例商贸公司") * 8) / 2, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, "示例商贸公司");
        tsc.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");
        tsc.addText(128, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiptUnits);
        tsc.addText(8, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流名称");
        tsc.addText(128, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, con2);
        tsc.addText(8, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, con3);
        tsc.addText(488, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, con4);
        tsc.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, con5);

        // Everything below y 490 is placed at fixed dots and does not scale with _width or
        // _height.
        tsc.addText(560, 506, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "一汽大众");
        tsc.addText(8, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货电话:" + "1 2 3 4 5 6 7 8");
        tsc.addText(560, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "上海大众");
        tsc.addText(8, 666, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货地址:" + "示例城样板路1号");
        tsc.addText(8, 730, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注:请及时验货，三天内反馈合适，逾期将不予处理");
        //打印张数，设置为1，仅打印一张
        tsc.addPrint(1, 1);
        // 开钱箱  多数打印机开钱箱指令都是这个，不排除其他的开钱箱指令，如果不能使用，查看编程手册，自行修改
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        // With addPrint in the buffer, sending the bytes also triggers the print.
        Vector<Byte> datas = tsc.getCommand();
        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            // With no connection in that slot, the label is dropped without any message.
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    //方式二Wifi
    public void sendLabel_10_10_1_HEBLD(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil mWifiPrinter = new WifiPrinterUtil();//创建WIFI打印机对象
        // Socket work must stay off the main thread. The UI feedback goes through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This check runs before Integer.valueOf so a non-numeric port does not throw.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean openPortFlag = mWifiPrinter.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openPortFlag) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    // The port was never opened here, so there is nothing to close.
                    return;
                }
                LabelCommand tsc = new LabelCommand();
                //设置标签尺寸，按照实际尺寸设置
                tsc.addSize(_width * 10, _height * 10);
                //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                tsc.addGap(1);
                //设置打印方向
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                //设置原点坐标
                tsc.addReference(10, 0);
                // A single addHome is issued for the whole batch, not one per label.
                if (BluetoothPrintStyleUpdate2Util.this.isFirst){
                    tsc.addHome();
                    BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                }
                // Prints one label per list entry. An empty list opens and closes the port without
                // printing.
                for (int i = 0; i < infoModleTemps.size(); i++) {
                    tsc.addCls();
                    PrintInfoModle bean = infoModleTemps.get(i);
                    bean.time = MyTimeUtils.getTime1();
                    String customersname = bean.chainname;
                    String con2 = bean.wuLiuName;
                    String con3 = "代收金额:" + bean.behalfamt;
                    String con4 = "第" + bean.xiangHao + "箱/共" + allNums + "箱";
                    String con5 = "发货时间:" + MyTimeUtils.getTime1();
                    String receiptUnits = "";//收货单位
                    if (!StringUtil.isEmpty(bean.customername)){
                        receiptUnits = bean.customername;
                    }
                    if (!StringUtil.isEmpty(bean.keName)){
                        receiptUnits = bean.keName;
                    }
                    //外框
                    tsc.addBox(0, 10, _width * 80 - 10, _height * 80 - 10, 4);
                    //横线
                    tsc.addBar(0, 170, _width * 80 - 10, 4);
                    tsc.addBar(0, 250, _width * 80 - 10, 4);
                    tsc.addBar(0, 330, _width * 80 - 10, 4);
                    tsc.addBar(0, 410, _width * 80 - 10, 4);
                    tsc.addBar(0, 490, _width * 80 - 10, 4);
                    tsc.addBar(120, 170, 4, 160);
                    //竖线
                    tsc.addBar(480, 330, 4, 80);
                    //居中计算方法：（总宽度 - 中文数量*文字横向倍数*24）除2
                    tsc.addText((_width * 80 - 10 - 9 * getChinaLength("示例商贸公司") * 8) / 2, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, "示例商贸公司");
                    tsc.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");
                    tsc.addText(128, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiptUnits);
                    tsc.addText(8, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流名称");
                    tsc.addText(128, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, con2);
                    tsc.addText(8, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, con3);
                    tsc.addText(488, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, con4);
                    tsc.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, con5);

                    tsc.addText(560, 506, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "一汽大众");
                    tsc.addText(8, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货电话:" + "1 2 3 4 5 6 7 8");
                    tsc.addText(560, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "上海大众");
                    tsc.addText(8, 666, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货地址:" + "示例城样板路1号");
                    tsc.addText(8, 730, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注:请及时验货，三天内反馈合适，逾期将不予处理");
                    // This path does not add addPrint, tear, status query or cash drawer. The
                    // print is triggered by printlabel after the bytes are sent.
                    byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand()); // 发送数据
                    mWifiPrinter.sendcommand(datas);//照标签指令发送数据
                    mWifiPrinter.printlabel(1, 1);//设置打印份数，1表示一份
                }
                // Closed only after the last label has been sent.
                mWifiPrinter.closeport();
            }
        }).start();
    }

    //带二维码图片
    public void sendLabel_10_10_1_HEBLD_X(int allNums, int id, GpService mGpService, PrintInfoModle bean, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        bean.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        //设置标签尺寸，按照实际尺寸设置
        tsc.addSize(_width * 10, _height * 10);
        //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(1);
        //设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        //开启带通信的断点查询
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        //设置原点坐标
        tsc.addReference(10, 0);
        //撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        if (this.isFirst){
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();

        String customersname = bean.chainname;
        String con4 = "第" + bean.xiangHao + "箱/共" + allNums + "箱";
        String receiptUnits = "";//收货单位
        if (!StringUtil.isEmpty(bean.customername)){
            receiptUnits = bean.customername;
        }
        if (!StringUtil.isEmpty(bean.keName)){
            receiptUnits = bean.keName;
        }
        //外框
        tsc.addBox(0, 10, _width * 80 - 10, _height * 80 - 10, 4);
        //横线
        tsc.addBar(0, 170, _width * 80 - 10, 4);
        tsc.addBar(0, 250, _width * 80 - 10, 4);
        tsc.addBar(0, 330, _width * 80 - 10, 4);
        tsc.addBar(0, 410, _width * 80 - 10, 4);
        tsc.addBar(0, 490, _width * 80 - 10, 4);
        tsc.addBar(120, 170, 4, 160);
        //竖线
        tsc.addBar(480, 330, 4, 80);
        //居中计算方法：（总宽度 - 中文数量*文字横向倍数*24）除2
        tsc.addText((_width * 80 - 10 - 9 * getChinaLength("示例商贸公司") * 8) / 2, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, "示例商贸公司");

        tsc.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");
        tsc.addText(128, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiptUnits);
        tsc.addText(8, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流名称");
        tsc.addText(128, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, bean.wuLiuName);
        tsc.addText(8, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "代收金额：0");
        tsc.addText(488, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, con4);//	箱号
        tsc.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "发货时间:" + MyTimeUtils.getTime1());

        tsc.addText(8, 530, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货电话:0 0 0 0-1 2 3 4 5 6 7 8");
        tsc.addText(8, 610, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货地址:示例城样板路1号");
        tsc.addText(8, 722, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注:请及时验货，三天内反馈合适，逾期将不予处理");
        //标题图片
        Resources r = mContext.getResources();
        Bitmap bmp = BitmapFactory.decodeResource(r,R.mipmap.heb_title,null);
        // Drawn after the title text in OVERWRITE mode, so the bitmap's pixels replace any text it
        // overlaps.
        tsc.addBitmapByMethod(40, 48, LabelCommand.BITMAP_MODE.OVERWRITE, 96, bmp);
        //二维码
        Bitmap twoDCodeBitmap = BitmapFactory.decodeResource(r,R.mipmap.wx_heb,null);
        // The QR image starts at x 584 with width 176, ending at 760, inside the 790 frame when
        // _width = 10.
        tsc.addBitmapByMethod(584, 552, LabelCommand.BITMAP_MODE.OVERWRITE, 176, twoDCodeBitmap);

        //打印张数，设置为1，仅打印一张
        tsc.addPrint(1, 1);
        // 开钱箱  多数打印机开钱箱指令都是这个，不排除其他的开钱箱指令，如果不能使用，查看编程手册，自行修改
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

    /**
     * Runs on a new thread so the network I/O stays off the caller's thread. It opens the Wi-Fi
     * port once, prints one label per element of infoModleTemps, then closes the port. allNums is
     * only printed as the box total.
     */
    public void sendLabel_10_10_1_HEBLD_X(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil mPrinterUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Integer.valueOf below would throw NumberFormatException on a non-numeric port,
                // so this check must stay ahead of it.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!mPrinterUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // The Handler was created with the object, so this toast runs on that creating
                    // thread rather than on the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    // The home command goes out at most once per call. The field is cleared
                    // through the outer instance, so later labels in the loop skip it.
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }
                    //每条数据打印一张标签
                    for (int m = 0; m < infoModleTemps.size(); m++) {
                        // Clears the printer buffer before drawing each label, so one label's
                        // content is not printed over the next.
                        tsc.addCls();// 清除打印缓冲区

                        PrintInfoModle msg = infoModleTemps.get(m);

                        // This writes into the caller's model object, and each item gets its own
                        // time.
                        msg.time = MyTimeUtils.getTime1();

                        String s1 = msg.chainname;//title 公司名称
                        // The box spans the label minus a 10-dot margin. For _width 10 and _height
                        // 10, x1 = y1 = 790.
                        int x1 = _width * 80 - 10;
                        int y1 = _height * 80 - 10;
                        String receiverPerson = msg.wuLiuName; //物流名称
                        String mpayInfo = "第" + msg.xiangHao + "箱/共" + allNums + "箱";              //箱号
                        String mInvoiceNumber = "发货时间:" + MyTimeUtils.getTime1();  //发货时间
                        // keName takes priority over customername. If both are empty, the cell is
                        // printed blank.
                        String mShipmentsaddress = "";                       //收货单位
                        if (!StringUtil.isEmpty(msg.customername))
                            mShipmentsaddress = msg.customername;   //客户名称
                        if (!StringUtil.isEmpty(msg.keName))//单位名称
                            mShipmentsaddress = msg.keName;           //有单位名称,调用单位名称

                        // 边框
                        tsc.addBox(0, 10, x1, y1, 4);
                        //横杆
                        tsc.addBar(0, 170, x1, 4);
                        // Rows are 80 dots apart, from 170 to 490.
                        tsc.addBar(0, 250, x1, 4);
                        tsc.addBar(0, 330, x1, 4);
                        tsc.addBar(0, 410, x1, 4);
                        tsc.addBar(0, 490, x1, 4);
                        //  竖杆
                        tsc.addBar(120, 170, 4, 160);
                        // The bar at x 120 splits label text (x 8) from values (x 128) in rows 170
                        // to 330. The bar at x 480 splits only the 330 to 410 row.
                        tsc.addBar(480, 330, 4, 80);

                        // Centers the title horizontally: x = (x1 - estimated text width) / 2,
                        // with the width taken as 9 * 8 dots per counted unit.
                        tsc.addText((x1 - 9 * getChinaLength("示例商行") * 8) / 2, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_3,
                                LabelCommand.FONTMUL.MUL_3, "示例商行");

                        tsc.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "收货单位");
                        tsc.addText(128, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, mShipmentsaddress);
                        tsc.addText(8, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "物流名称");
                        tsc.addText(128, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, receiverPerson);
                        tsc.addText(8, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, "代收金额：" + "0");
                        tsc.addText(488, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, mpayInfo);
                        tsc.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, mInvoiceNumber);
                        tsc.addText(8, 530, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "发货电话:" + "0 0 0-0 0 0 0 0 0 0 0");
                        tsc.addText(8, 610, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "发货地址:" + "示例省示例市示例路1号");
                        tsc.addText(8, 722, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "注:请及时验货，三天内反馈合适，逾期将不予处理");
                        //设置图片
                        Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.heb_title, null);
                        // Both images are decoded again on every loop pass, and each is drawn at
                        // the given width of 96 or 176.
                        tsc.addBitmapByMethod(40, 48, LabelCommand.BITMAP_MODE.OVERWRITE, 96, b);

                        Bitmap b1 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.wx_heb, null);
                        tsc.addBitmapByMethod(584, 552, LabelCommand.BITMAP_MODE.OVERWRITE, 176, b1);

                        //发送命令
                        byte[] tscbyte = GpUtils.ByteTo_byte(tsc.getCommand());
                        // The command bytes are sent first, then printlabel prints one copy of one
                        // label.
                        mPrinterUtils.sendcommand(tscbyte);
                        mPrinterUtils.printlabel(1, 1);
                    }
                    // Reached only after a successful openport, once all items are sent.
                    mPrinterUtils.closeport();
                }
            }
        }).start();
    }

    /**
     * @param allNums  货品总数
     * @param mygx     打印机id（未使用）
     * @param mlocale  打印服务（未使用）
     * @param msg      数据对象
     * @param _width   纸张宽度
     * @param _height  纸张长度
     * @param density  未使用
     * @param isFristy tsc打印第一次归零
     */
    public void sendLabel_10_8_SWJ(int allNums, final int mygx, final GpService mlocale, PrintInfoModle msg, final int _width, final int _height, int density, boolean isFristy) {
        // Builds a single label synchronously and hands it to the connection manager. mygx,
        // mlocale and density are not read.
        this.isFirst = isFristy;
        msg.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 设置是否查询打印机返回命令
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON);// 打开撕纸功能
        // The home command is sent only when isFristy is true, and the flag is then cleared.
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区


        String s1 = msg.chainname;//title 公司名称
        int x1 = _width * 80 - 10;
        int y1 = _height * 80 - 10;
        String receiver = msg.receiver;  //收货人
        String receiverPerson = msg.wuLiuName; //物流名称
        String phoneNumber = "电话:" + msg.receivemobile;             //电话
        String payInfo = "付款方式：" + msg.mpaymentname; //付款方式
        String receiveAddressInfo = "收货地址：" + msg.adress;         //收货地址
        String mpayInfo = "合计件数：第" + msg.xiangHao + "箱，共" + allNums + "箱";              //合计件数  , 箱号
        String mShipmentsaddress = "";                       //收货单位
        if (!StringUtil.isEmpty(msg.customername))
            mShipmentsaddress = msg.customername;   //客户名称
        if (!StringUtil.isEmpty(msg.keName))//单位名称
            mShipmentsaddress = msg.keName;           //有单位名称,调用单位名称

        // The receiver and logistics names are cut to their first 6 characters to fit their cells.
        // A null value throws NullPointerException here.
        String t2 = receiver.length() > 6 ? receiver.substring(0, 6) : receiver;
        String t3 = receiverPerson.length() > 6 ? receiverPerson.substring(0, 6) : receiverPerson;

        // 备注处理 2行以内
        ArrayList<String> shopRemark = getShopRemark("备注：" + msg.docRemarks, 8 * 8);
        String maxCharRemark1 = "";
        String maxCharRemark2 = "";
        // An empty list leaves both remark lines blank, so only the else branch's single empty
        // line is drawn.
        if (shopRemark.size() != 0) {
            if (shopRemark.size() == 1) {
                maxCharRemark1 = shopRemark.get(0);
            } else if (shopRemark.size() >= 2) {
                maxCharRemark1 = shopRemark.get(0);
                maxCharRemark2 = shopRemark.get(1);
            }
        }
        // 边框
        tsc.addBox(0, 10, x1, y1, 4);
        tsc.addText(8, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "收货单位:");
        tsc.addText(112, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, mShipmentsaddress);
        //横杆
        tsc.addBar(0, 106, x1, 4);
        tsc.addText(8, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "收货人:");
        tsc.addText(88, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, t2);
        //横杆
        tsc.addBar(0, 186, x1, 4);

        tsc.addText(8, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, phoneNumber);

        //横杆
        int i4 = x1 - 296;
        tsc.addBar(0, 266, i4, 4);
        tsc.addText(8, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, payInfo);
        //横杆
        tsc.addBar(0, 338, i4, 4);


        //竖杆
        tsc.addBar(i4, 186, 4, 216);
        tsc.addText(8, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "物流公司:");
        tsc.addText(112, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, t3);

        //横杆
        tsc.addBar(0, 400, x1, 4);
        tsc.addText(8, 416, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, receiveAddressInfo);

        //横杆
        tsc.addBar(0, 480, x1, 4);
        // The remark is drawn at single height so that two lines (496 and 536) fit above the bar
        // at 568. The box-count line sits at 576 in both branches.
        if (!StringUtil.isEmpty(maxCharRemark2)) {
            tsc.addText(8, 496, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, maxCharRemark1);
            tsc.addText(8, 536, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, maxCharRemark2);
            tsc.addBar(0, 568, x1, 4);
            tsc.addText(8, 576, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_2, mpayInfo);
        } else {
            tsc.addText(8, 496, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, maxCharRemark1);
            tsc.addBar(0, 568, x1, 4);
            tsc.addText(8, 576, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_2, mpayInfo);
        }
        // The QR code encodes msg.docno. It sits in the right column at x 560, to the right of i4.
        tsc.addQRCode(560, 226, LabelCommand.EEC.LEVEL_L, 7, LabelCommand.ROTATION.ROTATION_0, msg.docno);
        // 打印标签
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> command = tsc.getCommand();
        // If the selected connection slot is null, the built command is discarded without any
        // message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(command);
    }

	public void sendLabel_10_8_SWJ(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
		// isFirst is stored on the instance and read later on the worker thread, so the home feed
		// is sent once per call and then cleared for the following calls.
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				
				// Integer.valueOf is only reached after the isMatches check above has passed.
				boolean openport = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
				if(!openport){
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
							
						}
					});
				}else {
					// The size, gap, direction, reference and home commands are added once before
					// the loop, and each label in the loop is appended to the same LabelCommand.
					LabelCommand tsc = new LabelCommand();
					// Size is 10 × _width by 10 × _height mm, and printWidth is 80 × _width − 10
					// dots. For _width 10 that is 100 mm and 790 dots, which is 8 dots per mm.
					tsc.addSize(_width*10, _height*10);
					tsc.addGap(1);
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
					tsc.addReference(10, 0);
					if(BluetoothPrintStyleUpdate2Util.this.isFirst){
						tsc.addHome();
						BluetoothPrintStyleUpdate2Util.this.isFirst = false;
					}
					
					for (int i = 0; i < infoModleTemps.size(); i++) {
						// Clears the image buffer so each label starts from a blank layout.
						tsc.addCls();
						PrintInfoModle printInfoModle = infoModleTemps.get(i);
						// Writes the time into the caller's model, but this label never prints it.
						printInfoModle.time = MyTimeUtils.getTime1();
						String shopName = printInfoModle.chainname;
						int printWidth = 80 * _width - 5 -5 ;
						int printHeight = 80 * _height - 5 -5;
						String receiver = printInfoModle.receiver;
						String wuLiuName = printInfoModle.wuLiuName;
						String receive_phone = "电话:" + printInfoModle.receivemobile;
						String payWay = "付款方式：" + printInfoModle.mpaymentname;
						
						String address = "收货地址：" + printInfoModle.adress;
						String amt = "合计件数：第" + printInfoModle.xiangHao +"箱，共" + allNums + "箱";
						
						//keName 优先于 customername
						String customername = "";
						if(!StringUtil.isEmpty(printInfoModle.customername)) {
							customername = printInfoModle.customername;
						}
						if(!StringUtil.isEmpty(printInfoModle.keName)) {
							customername = printInfoModle.keName;
						}
						
						// Receiver and logistics names are cut to 6 characters so double-width
						// text fits in the left column.
						if(receiver.length() > 6){
							receiver = receiver.substring(0,6);
						}
						String wuLiuName2 = wuLiuName;
						if (wuLiuName.length() > 6) {
							wuLiuName2 = wuLiuName.substring(0, 6);
						}
						
						// Only the first two remark lines are printed, and any others are dropped.
						// An empty list leaves both lines blank.
						ArrayList<String> shopRemark = getShopRemark("备注：" + printInfoModle.docRemarks, 64);
						String oneRemark = "";
						String towRemark = "";
						if (shopRemark.size() != 0) {
							if (shopRemark.size() == 1) {
								oneRemark = shopRemark.get(0);
							} else {//多行  
								oneRemark = shopRemark.get(0);
								towRemark = shopRemark.get(1);
							}
						}
						
						//标签最外层边框
						tsc.addBox(0, 10, printWidth, printHeight, 4);
						
						int currentTop = 42;
						int gap = 64;
						//收货单位
						tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, "收货单位:");
						tsc.addText(112, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2,FONTMUL.MUL_2, customername);
						
						//中间两部分  开始 水平线1
						currentTop += gap;
						tsc.addBar(0, currentTop, printWidth, 4);
						
						currentTop = currentTop + 24;
						//合中间部分收货人
						tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, "收货人:");
						tsc.addText(88, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2,FONTMUL.MUL_2, receiver);
						
						//合中间部分水平线2
						currentTop = currentTop + 56;
						tsc.addBar(0, currentTop, printWidth, 4);
						
						//合中间部分电话
						currentTop += 16;
						tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2,FONTMUL.MUL_2, receive_phone);
											
						//合中间部分水平线3
						currentTop = currentTop + 64;
						// The last 296 dots on the right are kept for the QR code. For _width 10
						// the lines stop at x 494.
						tsc.addBar(0, currentTop, printWidth - 148 * 2, 4);
						
						//合中间部分付款方式
						currentTop = currentTop + 16;
						tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, payWay);
						
						//合中间部分水平线4
						currentTop += 56;
						tsc.addBar(0, currentTop, printWidth - 148 * 2, 4);
						
						// Resets to 186, the y of divider 2 (42+64+24+56), so the vertical divider
						// runs from there. Height 216 brings it to about the address line at y 400
						// (186+160+54).
						currentTop = 186;
						//中间两部分 竖立线
						tsc.addBar(printWidth - 148 * 2, currentTop, 4, 216);
						
						currentTop += 160;
						//合中间部分物流公司
						tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, "物流公司:");
						tsc.addText(112, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2,FONTMUL.MUL_2, wuLiuName2);
						//中间两部分  结束
						
						//地址的水平线
						currentTop += 54;
						tsc.addBar(0, currentTop, printWidth, 4);
						
						 //收货地址
						//中间两部分  开始
						currentTop += 16;
						tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, address);
				
						//中间两部分  结束
						currentTop += 64;
						tsc.addBar(0, currentTop, printWidth, 4);
						//备注
						//中间两部分  开始
						int gap1 = 40;
						currentTop += 16;
						// Both branches move down 72 before the bar, so the count line sits at the
						// same y whether one or two remark lines print.
						if (!StringUtil.isEmpty(towRemark)) {
							tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_1, oneRemark);
							tsc.addText(8, currentTop+gap1, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_1, towRemark);
							//中间两部分  结束
							currentTop += 72;
							tsc.addBar(0, currentTop, printWidth, 4);
							
							//发货件数
							currentTop += 8;
							tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, amt);
						}else {
							tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_1, oneRemark);
						
							//中间两部分  结束
							currentTop += 72;
							tsc.addBar(0, currentTop, printWidth, 4);
							
							//发货件数
							currentTop += 8;
							tsc.addText(8, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, amt);
						}
						 
						 //二维码
						tsc.addQRCode(560, 226, EEC.LEVEL_L, 7, ROTATION.ROTATION_0, printInfoModle.docno);
					 
						
						byte[] byteTo_byte = GpUtils.ByteTo_byte(tsc.getCommand());
						printerUtils.sendcommand(byteTo_byte );
						printerUtils.printlabel(1, 1);// 打印机开始打印 p1 p2表示打印份数
					}
					// Reached only after a successful open. The port stays open until every label
					// in the list has been sent.
					printerUtils.closeport();//关闭打印机
				}
				
			}
		}).start();
		
		
	}

	
	
	/**
	 * Prints one label to the device slot PrintDeviceUpdateActivity.id instead of over Wi-Fi.
	 */
	public void sendLabel_10_7_RMQP(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
		this.isFirst = isFirst;
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width*10, _height*10);
		tsc.addGap(1);
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); // 设置标签方向
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		//  p1 标签每页左右空白,步距为 1/10 毫米
		//  p2 标签每页顶部空白,步距为 1/10 毫米
		tsc.addReference(10, 0);
		tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
		if(this.isFirst){
			 tsc.addHome();// 走一个标签纸的高度
			 this.isFirst = false;
		}
		
		tsc.addCls();
		int printWidth = 80 * _width - 5 -5 ;
		int printHeight = 80 * _height - 5 -5;
		String docNo = "箱号:" + printInfoModle.docno;
		String yiCount = "第" +printInfoModle.xiangHao +"件，共" + printInfoModle.qtyAll + "支产品";
		String receive_phone = "联系电话:" + StringUtil.parseEmpty(printInfoModle.receivemobile);
		String shopName = printInfoModle.chainname;
		
		// keName overrides customername when both are set. If neither is set, the name is empty.
		String customername = "";
		if(!StringUtil.isEmpty(printInfoModle.customername)) {
			customername = printInfoModle.customername;
		}
		if(!StringUtil.isEmpty(printInfoModle.keName)) {
			customername = printInfoModle.keName;
		}

		//客户名只取第一段
		ArrayList<String> charLengthOnlyTwo = getCharLengthOnlyTwo(customername, 18);
		String towRemark = "";
		// Entry 0 replaces the customer name and entry 1 goes to towRemark. Later entries are
		// ignored, and a null result keeps the full name.
		if (charLengthOnlyTwo != null) {
			for (int i = 0; i < charLengthOnlyTwo.size(); i++) {
				if (i == 0) {
					customername = charLengthOnlyTwo.get(i);
				}else if(i ==1){
					towRemark = charLengthOnlyTwo.get(i);
				}
			}
		}
		
		
		//标签最外层边框
		tsc.addBox(0, 10, printWidth, printHeight, 4);
		int currentTop = 42;
		
		//箱号
		int text_width_2 = 6;
		
		// Centres text as (printWidth − getChinaLength × text_width_2 × 8) / 2. text_width_2 is 3
		// × the horizontal multiplier (MUL_2 → 6, MUL_3 → 9) and has to change with it. For
		// printWidth 790 and a length of 10: (790 − 480) / 2 = 155.
		int width = ((printWidth - getChinaLength(docNo) * text_width_2 * 8 ) / 2);
		tsc.addText(width, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2,FONTMUL.MUL_3, docNo);
	
		//客户名
		currentTop += 136;
		text_width_2 = 9;
		
		width = ((printWidth - text_width_2 * getChinaLength(customername) * 8 ) / 2);
		tsc.addText(width, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_3,FONTMUL.MUL_5, customername);
		
		//联系电话
		currentTop += 168;
		text_width_2 = 6;
		
		width = ((printWidth - getChinaLength(receive_phone) *  text_width_2 * 8 ) / 2);
		tsc.addText(width, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2,FONTMUL.MUL_2, receive_phone);
		
		//第几件，共几支产品
		currentTop += 104;
		text_width_2 = 6;
		
		width = ((printWidth - text_width_2 * getChinaLength(yiCount) * 8 ) / 2);
		tsc.addText(width, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2,FONTMUL.MUL_3, yiCount);
		
		tsc.addPrint(1, 1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand();
		// 发送字节给打印机
		if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]==null){
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}

	/**
	 * This is the Wi-Fi variant of the same layout, with one label per list entry sent over one
	 * open port.
	 */
	public void sendLabel_10_7_RMQP(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The port check runs on the worker thread and returns before any connection is
				// attempted.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				
				boolean openport = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
				if(!openport){
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
							
						}
					});
				}else {
					LabelCommand tsc = new LabelCommand();
					tsc.addSize(_width*10, _height*10);
					tsc.addGap(1);
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
					tsc.addReference(10, 0);
					if(BluetoothPrintStyleUpdate2Util.this.isFirst){
						tsc.addHome();
						BluetoothPrintStyleUpdate2Util.this.isFirst = false;
					}
					
					for (int i = 0; i < infoModleTemps.size(); i++) {
						tsc.addCls();
						PrintInfoModle printInfoModle = infoModleTemps.get(i);
						printInfoModle.time = MyTimeUtils.getTime1();
						
						String shopName = printInfoModle.chainname;
						int printWidth = 80 * _width - 5 -5 ;
						int printHeight = 80 * _height - 5 -5;
						String docNo = "箱号:" + printInfoModle.docno;
						String yiCount = "第" +printInfoModle.xiangHao +"件，共" + printInfoModle.qtyAll + "支产品";
						String receive_phone = "联系电话:" + StringUtil.parseEmpty(printInfoModle.receivemobile);
						
						//keName 优先于 customername
						String customername = "";
						if(!StringUtil.isEmpty(printInfoModle.customername)) {
							customername = printInfoModle.customername;
						}
						if(!StringUtil.isEmpty(printInfoModle.keName)) {
							customername = printInfoModle.keName;
						}
						
						//客户名只取第一段
						ArrayList<String> charLengthOnlyTwo = getCharLengthOnlyTwo(customername, 18);
						String towRemark = "";
						if (charLengthOnlyTwo != null) {
							for (int j = 0; j < charLengthOnlyTwo.size(); j++) {
								if (j == 0) {
									customername = charLengthOnlyTwo.get(j);
								}else if(j ==1){
									towRemark = charLengthOnlyTwo.get(j);
								}
							}
						}
						
						//标签最外层边框
						tsc.addBox(0, 10, printWidth, printHeight, 4);
						int currentTop = 42;
						
						//箱号
						int text_width_2 = 6;
						
						int width = ((printWidth - getChinaLength(docNo) * text_width_2 * 8 ) / 2);
						tsc.addText(width, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2 , LabelCommand.FONTMUL.MUL_3, docNo);
					
						//客户名
						currentTop += 136;
						text_width_2 = 9;
						
						width = ((printWidth - text_width_2 * getChinaLength(customername) * 8 ) / 2);
						tsc.addText(width, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_3,FONTMUL.MUL_5, customername);
						
						//联系电话
						currentTop += 168;
						text_width_2 = 6;
						
						width = ((printWidth - getChinaLength(receive_phone) *  text_width_2 * 8 ) / 2);
						tsc.addText(width, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2,FONTMUL.MUL_2, receive_phone);
						
						//第几件，共几支产品
						currentTop += 104;
						text_width_2 = 6;
						
						width = ((printWidth - text_width_2 * getChinaLength(yiCount) * 8 ) / 2);
						tsc.addText(width, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2,FONTMUL.MUL_3, yiCount);
						
						byte[] byteTo_byte = GpUtils.ByteTo_byte(tsc.getCommand());
						printerUtils.sendcommand(byteTo_byte );
						printerUtils.printlabel(1, 1);// 打印机开始打印 p1 p2表示打印份数
					}
					printerUtils.closeport();//关闭打印机
				}
				
			}
		}).start();
	}
	
	

	
	/**
	 * Fixed two-column layout with x 208 and 552, and rows at y 162, 234 and 306.
	 */
	public void sendLabel_10_7_RZLPK(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
		this.isFirst = isFirst;
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width*10, _height*10);
		tsc.addGap(1);
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); // 设置标签方向
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		//  p1 标签每页左右空白,步距为 1/10 毫米
		//  p2 标签每页顶部空白,步距为 1/10 毫米
		tsc.addReference(10, 0);
		tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
		if(this.isFirst){
			 tsc.addHome();// 走一个标签纸的高度
			 this.isFirst = false;
		}
		
		tsc.addCls();
		String shopName = printInfoModle.chainname;
		int printWidth = 80 * _width - 5 -5 ;
		int printHeight = 80 * _height - 5 -5;
		String amt = "共"+allNums+"件";
		String tel = printInfoModle.tel;
		// The right column of the second row prints behalfamt.
		String payWay = printInfoModle.behalfamt;
		String wuLiuName = printInfoModle.wuLiuName;
		
		String customername = "";
		if(!StringUtil.isEmpty(printInfoModle.customername)) {
			customername = printInfoModle.customername;
		}
		if(!StringUtil.isEmpty(printInfoModle.keName)) {
			customername = printInfoModle.keName;
		}

		// The name is cut to 8 characters so it stays left of the column at x 552.
		if(customername.length() > 8){
			customername = customername.substring(0,8);
		}
		//标签最外层边框
		tsc.addBox(0, 10, printWidth, printHeight, 4);
		
		int currentTop = 162;
		//收货人相关信息
		tsc.addText(208, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, customername);
		tsc.addText(552, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, amt);
		
		
		currentTop += 72;
		tsc.addText(208, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, wuLiuName);
		tsc.addText(552, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2, payWay);
		
		currentTop += 72;
		tsc.addText(208, currentTop, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1,FONTMUL.MUL_2,tel);
		
		tsc.addPrint(1, 1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand();
		// 发送字节给打印机
		if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]==null){
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}

    /**
     * 网络打印机打印标签，每条数据打印一张
     *
     * @param _width 宽
     * @param _height 高
     * @param isFirst 是否第一次打印标签
     */
    public void sendLabel_10_7_RZLPK(final int allNums, final PrinterBean printerBean,
                                     final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, int y, boolean isFirst) {
        // Each call overwrites the instance flag with the caller's value before the worker thread
        // reads it.
        this.isFirst = isFirst;
        WifiPrinterUtil tscDll = new WifiPrinterUtil();
        // Opening the port and sending happen on a worker thread. Only the connection-failure
        // toast is posted back through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //port也用字符串保存，然后转int
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean rs = tscDll.openport(printerBean.ip,
                        Integer.valueOf(printerBean.port));
                if (!rs) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    // Label size is passed as _width*10 by _height*10, e.g. 100 by 70 for _width
                    // 10 and _height 7.
                    tsc.addSize(_width * 10, _height * 10);
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);
                    // Home is sent once, before the loop, and the flag is cleared so later calls
                    // skip it.
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        // Clears the image buffer before drawing each entry.
                        tsc.addCls();
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        // Stamps the current time onto the caller's object, so the list entries
                        // are changed by printing.
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String chainname = printInfoModle.chainname;
                        // Box end coordinates are _width*80-10 and _height*80-10, e.g. 790 by 550
                        // for 10 by 7. The box starts at (0,10).
                        int boxWidth = _width * 80 - 10;
                        int boxHeight = _height * 80 - 10;
                        // The same total count appears on every label in the list.
                        String xiangHao = "共" + allNums + "件";
                        String tel = printInfoModle.tel;//客户电话
                        String behalfamt = printInfoModle.behalfamt;//代收款
                        String wuLiuName = printInfoModle.wuLiuName;//物流名字
                        String customername = "";
                        // When both names are set, keName wins over customername. When neither is
                        // set, an empty string is printed.
                        if (!StringUtil.isEmpty(printInfoModle.customername)) {
                            customername = printInfoModle.customername;
                        }
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            customername = printInfoModle.keName;
                        }
                        // Only this layout cuts the name to its first 8 characters, to fit before
                        // the count at x 552.
                        if (customername.length() > 8) {
                            customername = customername.substring(0, 8);
                        }
                        tsc.addBox(0, 10, boxWidth, boxHeight, 4);//画线
                        tsc.addText(208, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, customername);
                        tsc.addText(552, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangHao);//件数

                        tsc.addText(208, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                        tsc.addText(552, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, behalfamt);

                        tsc.addText(208, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tel);

                        byte[] sendData = GpUtils.ByteTo_byte(tsc.getCommand());

                        tscDll.sendcommand(sendData);

                        // Prints one set of one copy for the entry just sent.
                        tscDll.printlabel(1, 1);
                    }

                    // The port is closed only on the path where it was opened.
                    tscDll.closeport();
                }
            }
        }).start();

    }

    /**
     * 蓝牙打印机打印标签
     *
     * @param _width 宽
     * @param _height 高
     * @param isFirst 是否第一次打印标签
     */
    public void sendLabel_10_7_RZLFT(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10);
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);
        // The flag is cleared here, before the device slot is checked, so a skipped send still
        // counts as the first print.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        String chainname = printInfoModle.chainname;
        int boxWidth = _width * 80 - 10;
        int boxHeight = _height * 80 - 10;
        String xiangHao = "共" + allNums + "件";
        String tel = printInfoModle.tel;//客户电话
        String wuLiuName = printInfoModle.wuLiuName;//物流名字
        String customername = "";
        // Same name rule as the network layout (keName over customername), but with no length cut.
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            customername = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            customername = printInfoModle.keName;
        }
        tsc.addBox(0, 10, boxWidth, boxHeight, 4);//画线
        tsc.addText(248, 170, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, customername);
        tsc.addText(248, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tel);

        tsc.addText(248, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);

        tsc.addText(640, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangHao);//件数

        // The print command must follow all drawing commands, since it prints what is in the
        // buffer at that point.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        Vector<Byte> datas = tsc.getCommand(); //发送数据
        // If no device is connected in that slot, the built command is dropped without any
        // message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);// 发送tsc指令
    }

    /**
     * 网络打印机打印标签，每条数据打印一张
     *
     * @param _width 宽
     * @param _height 高
     * @param isFirst 是否第一次打印标签
     */
    public void sendLabel_10_7_RZLFT(final int allNums, final PrinterBean printerBean,
                                     final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil tscDll = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //port也用字符串保存，然后转int
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean rs = tscDll.openport(printerBean.ip,
                        Integer.valueOf(printerBean.port));
                if (!rs) {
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
                    tsc.addReference(10, 0);
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        tsc.addCls();
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String chainname = printInfoModle.chainname;
                        int boxWidth = _width * 80 - 10;
                        int boxHeight = _height * 80 - 10;
                        String xiangHao = "共" + allNums + "件";
                        String tel = printInfoModle.tel;//客户电话
                        String wuLiuName = printInfoModle.wuLiuName;//物流名字
                        String customername = "";
                        if (!StringUtil.isEmpty(printInfoModle.customername)) {
                            customername = printInfoModle.customername;
                        }
                        // keName overrides customername here too, with no length cut.
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            customername = printInfoModle.keName;
                        }
                        tsc.addBox(0, 10, boxWidth, boxHeight, 4);//画线
                        tsc.addText(248, 170, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, customername);
                        tsc.addText(248, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tel);

                        tsc.addText(248, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);

                        tsc.addText(640, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangHao);//件数

                        byte[] sendData = GpUtils.ByteTo_byte(tsc.getCommand());

                        tscDll.sendcommand(sendData);

                        tscDll.printlabel(1, 1);
                    }

                    tscDll.closeport();
                }
            }
        }).start();

    }

    // 蓝牙打印机打印带收发货信息和二维码的箱标签
    public void sendLabel_10_10_1_ZZQT(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10);
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);

        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }

        tsc.addCls();
        String chainname = printInfoModle.chainname;
        int boxWidth = _width * 80 - 10;
        int boxHeight = _height * 80 - 10;

        String adrss = "";
        // Uses the address when it is set, otherwise the arrival place.
        if (!StringUtil.isEmpty(printInfoModle.adress)) {
            adrss = printInfoModle.adress;
        } else {
            adrss = printInfoModle.arrivalplace;
        }
        // Yields text like "第2箱,共5箱" for box 2 of 5.
        String xiangHao = "第" + printInfoModle.xiangHao + "箱,共" + allNums + "箱";

        String wuLiuName = printInfoModle.wuLiuName;//物流名字
        String customername = "";
        if (!StringUtil.isEmpty(printInfoModle.receiver)) {
            customername = printInfoModle.receiver;
        }
        String adds = adrss;
        String addsb = "";

        //地址最多分两行
        ArrayList<String> charLength = getCharLengthOnlyTwo(adds, 28 - 0);
        if (charLength != null) {
            for (int j = 0; j < charLength.size(); j++) {
                if (j == 0) {
                    adds = charLength.get(j);
                } else if (j == 1) {
                    addsb = charLength.get(j);
                }
            }
        }
        tsc.addBox(0, 10, boxWidth, boxHeight, 4);//画线

        String zhilliaoName = "演示配件公司";
        // Centers the title by giving 40 dots per unit of getChinaLength. For a value of 6 and
        // boxWidth 790: 790-240=550, x=275.
        int add = boxWidth - (getChinaLength(zhilliaoName) * 5 * 8);
        int tsuccess = add / 2;
        tsc.addText(tsuccess, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, zhilliaoName);//标题居中
        tsc.addBar(0, 90, boxWidth, 4);//画线
        tsc.addText(8, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货方：");
        tsc.addText(104, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);
        tsc.addBar(0, 170, boxWidth, 4);//画线
        // A one-line address is placed at y 226, in the middle of the 170–330 band. Two lines go
        // at 186 and 266.
        if (StringUtil.isEmpty(addsb)) {
            tsc.addText(8, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货地址:");
            tsc.addText(112, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, adds);
        } else {
            tsc.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货地址:");
            tsc.addText(112, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, adds);
            tsc.addText(8, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, addsb);
        }
        tsc.addBar(0, 330, boxWidth, 4);//画线
        tsc.addText(8, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "件数：");
        tsc.addText(80, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHao);
        // Vertical divider from y 330 to 410, splitting the count cell from the carrier cell.
        tsc.addBar(400, 330, 4, 80);//画线
        tsc.addText(408, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流：");//物流名称
        tsc.addText(480, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);
        tsc.addBar(0, 410, boxWidth, 4);//画线
        tsc.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货人电话：");
        tsc.addText(8, 506, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "王示例 13000000000");
        // Vertical divider from y 410 down, leaving room for the QR code at x 600 to the right of
        // x 560.
        tsc.addBar(560, 410, 4, 400);//画线 竖线

        tsc.addBar(0, 570, 560, 4);//画线 横线
        tsc.addText(8, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货人地址：");
        tsc.addText(8, 666, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例市示例区示例路1号");
        tsc.addText(8, 730, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "演示配件中心");
        // The QR payload carries the company id, package id and document number, so these fields
        // must be filled before printing.
        tsc.addQRCode(600, 480, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, "https://qr.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        Vector<Byte> datas = tsc.getCommand(); //发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);// 发送tsc指令
    }

	/**
	 * Prints one label per entry in infoModleTemps, in list order, over a single port session.
	 * allNums is printed as the box total on every label.
	 */
	public void sendLabel_10_10_1_ZZQT(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
		this.isFirst = isFirst;

		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		// 网络打印机
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
					// The handler was created with this object, so the toast runs on the looper of
					// the thread that built it, not on the worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				} else {
					LabelCommand tsc = new LabelCommand();
					// 设置标签尺寸，按照实际尺寸设置
					tsc.addSize(_width * 10, _height * 10);
					// 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addGap(1);
					// 设置打印方向
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
					// 设置原点坐标
					tsc.addReference(10, 0);

					// This is read through the outer instance because the flag lives on it. HOME
					// is added before the loop, so it goes out at most once per call.
					if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
						tsc.addHome();
						BluetoothPrintStyleUpdate2Util.this.isFirst = false;
					}

					// CLS starts each label from an empty buffer. Without it, earlier fields would
					// reprint.
					for (int i = 0; i < infoModleTemps.size(); i++) {
						// 清除打印缓冲区
						tsc.addCls();
						PrintInfoModle infoModle = infoModleTemps.get(i);
						// This writes the print time into the caller's model objects.
						infoModle.time = MyTimeUtils.getTime1();
						String chainname = infoModle.chainname; // 区域

						String receiverNew = "";
						if (!StringUtil.isEmpty(infoModle.receiver)) { // 收货人姓名
							receiverNew = infoModle.receiver;
						}
						String wuLiuName = infoModle.wuLiuName;
						String adress = "";
						String _adress = "";
						// If adress is empty, the address falls back to arrivalplace.
						if (!StringUtil.isEmpty(infoModle.adress)) {
							adress = infoModle.adress;
						} else {
							adress = infoModle.arrivalplace;
						}
						String xiang = "";
						xiang = "第" + infoModle.xiangHao + "箱,";
						String allxiang = "共" + allNums + "箱";
						xiang += allxiang;

						// 收货地址最多拆成两行
						ArrayList<String> adress_list = getCharLengthOnlyTwo(adress, 28);
						// A null list leaves the whole address on the first line. Only the first
						// two pieces are used.
						if (adress_list != null) {
							for (int j = 0; j < adress_list.size(); j++) {
								if (j == 0) {
									adress = adress_list.get(j);
								} else if (j == 1) {
									_adress = adress_list.get(j);
								}
							}
						}

						// 画线盒子
						int _y = 10;
						int diffY = 10;
						tsc.addBox(0, _y, _width * 80 - diffY, _height * 80 - diffY, 4);

						// This centres the header: (box width minus getChinaLength * 40) / 2. For
						// example, with width 790 and a length of 12: (790 - 480) / 2 = 155. Text
						// wider than the box gives a negative x.
						int thickSite = ((_width*80-diffY) - getChinaLength("示例配件仓储（示例分部）") * 5 * 8) / 2;
						tsc.addText(thickSite, _y + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
								LabelCommand.FONTMUL.MUL_2, "示例配件仓储（示例分部）");
						tsc.addBar(0, _y + 80, _width * 80 - diffY, 4);
						// 收货方
						int _y1 = _y + 80;
						tsc.addText(8, _y1 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
								LabelCommand.FONTMUL.MUL_2, "收货方：");
						tsc.addText(104, _y1 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
								LabelCommand.FONTMUL.MUL_2, receiverNew);
						tsc.addBar(0, _y1 + 80, _width * 80 - diffY, 4);

						// 收货地址
						int _y2 = _y1 + 80;
						// A single address line is moved down 40 to sit mid-band. Two lines use
						// two 80-dot rows. The band is 160 dots tall either way.
						if(StringUtil.isEmpty(_adress)){
							tsc.addText(8, _y2 + 40 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_2, "收货地址:");
							tsc.addText(112, _y2 + 40 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_2, adress);
						}else{
							tsc.addText(8, _y2+16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_2, "收货地址:");
							tsc.addText(112, _y2+16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_2, adress);
							tsc.addText(8, _y2+80+16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_2, _adress);
						}
						int _y3 = _y2 + 160;
						tsc.addBar(0, _y3, _width * 80 - diffY, 4);
						// 件数物流

						tsc.addText(8, _y3 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
								LabelCommand.FONTMUL.MUL_2, "件数：");
						tsc.addText(80, _y3 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
								LabelCommand.FONTMUL.MUL_2, xiang);
						// A vertical divider at x=400 splits the count cell from the logistics
						// cell.
						tsc.addBar(400, _y3, 4, 80);
						tsc.addText(408, _y3 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
								LabelCommand.FONTMUL.MUL_2, "物流：");
						tsc.addText(560 - 80, _y3 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
								LabelCommand.FONTMUL.MUL_2, wuLiuName);

						// 画线
						tsc.addBar(0, _y3 + 80, _width * 80 - diffY, 4);
						// 发货人电话
						int _y4 = _y3 + 80;
						tsc.addText(8, _y4 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
								LabelCommand.FONTMUL.MUL_2, "发货人电话：");
						tsc.addText(8, _y4 + 80 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
								LabelCommand.FONTMUL.MUL_2, "示例联系人 10000000000");
						// This bar separates the sender block from the QR code at x=600, y=480.
						// _y4 is 410 here, since 10 + 80 + 80 + 160 + 80 = 410.
						tsc.addBar(560, _y4, 4, 400);
						tsc.addBar(0, _y4 + 160, 560, 4);

						// 发货人地址
						int _y5 = _y4 + 160;
						tsc.addText(8, _y5 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
								LabelCommand.FONTMUL.MUL_2, "发货人地址：");
						tsc.addText(8, _y5 + 80 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
								LabelCommand.FONTMUL.MUL_2, "示例市示例路100号");
						tsc.addText(8, _y5 + 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
								LabelCommand.FONTMUL.MUL_2, "示例园区示例楼");
						// 二维码
						tsc.addQRCode(600, 480, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
								"https://r.labels.example?a=xb&xid="+AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+infoModle.packageid+"&c="+infoModle.docno);

						// Each label is sent and printed (1 set, 1 copy) before the next one is
						// built.
						byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand());
						printerUtils.sendcommand(datas);
						printerUtils.printlabel(1, 1);
					}
					// The port is only closed on the path where it opened.
					printerUtils.closeport();
				}
			}
		}).start();
	}

	/**
	 * Builds and sends one 90x55 mm label on the caller's thread. The _width and _height arguments
	 * do not change the size.
	 */
	public void sendLabel_9_5_bf(final int allNums, final int printId, final GpService mGpService,  PrintInfoModle modle, final int _width, final int _height, final int y,boolean isFirst) {
		this.isFirst = isFirst;

		modle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		// 90x55 mm at 8 dots/mm is 720x440 dots. The outer box spans x 0..710 and y 10..440 to
		// fit.
		tsc.addSize(90, 55);
		// 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addGap(1);
		// 设置打印方向
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
		//设置查询打印机状态
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		// 设置原点坐标
		tsc.addReference(10, 0);
		// 开启撕纸模式
		tsc.addTear(EscCommand.ENABLE.ON);

		// Cleared after use, but the next call resets the flag from its argument.
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();
		String shantuO = modle.chainname;// 区域
		String shantuI = modle.routename;
		String shantuU = modle.deliveryareaname;
		String shantuW = modle.toprefbillcode;
		String xiangHao = modle.docno;
		String shantuTR = modle.freightcompanyname;
		String shantuT = modle.packagetypename;
		String xiang = "";
		xiang = modle.xiangHao;
		String shantuT2 = MyTimeUtils.getTime1MM();
		String areaName = modle.whname;
		String dealFlag = "";
		// When behalfcusdelgoods is "1", the address, receiver and phone always come from adress,
		// receiver and receivemobile. Otherwise arrivalplace, shortname and tel are preferred when
		// non-empty.
		boolean t = StringUtil.isSame(modle.behalfcusdelgoods, "1");
		if(t){
			dealFlag = "D发：是";
		}else{
			dealFlag = "D发：否";
		}
		String arrivalplace = "";
		if(!StringUtil.isSame(modle.behalfcusdelgoods, "1") && !StringUtil.isEmpty(modle.arrivalplace)){
			arrivalplace = modle.arrivalplace;
		}else{
			arrivalplace = modle.adress;
		}


		String receiver = "";
		if(!StringUtil.isSame(modle.behalfcusdelgoods, "1") && !StringUtil.isEmpty(modle.shortname)){
			receiver = modle.shortname;
		}else{
			receiver = modle.receiver;
		}

		String tel = "";
		if(!StringUtil.isSame(modle.behalfcusdelgoods, "1") && !StringUtil.isEmpty(modle.tel)){
			tel = modle.tel;
		}else{
			tel = modle.receivemobile;
		}

		// The route and reference code are limited to 18 before printing.
		String newShangtuI = getMoreMaxChar(shantuI, 18);
		String newShangtuW = getMoreMaxChar(shantuW, 18);

		// The address is split into up to three pieces of 10. If the list is null, s1 keeps the
		// full address.
		ArrayList<String> adress_list = getCharLengthOnlyThree(arrivalplace, 10);
		String s1 = arrivalplace;
		String s2 = "";
		String s3 = "";
		if (adress_list != null) {
			for (int i = 0; i < adress_list.size(); i++) {
				if(i == 0){
					s1 = (adress_list.get(i));
				}else if(i == 1){
					s2 = adress_list.get(i);
				}else if(i == 2){
					s3 = adress_list.get(i);
				}
			}
		}
		// The receiver is split into up to two pieces of 20.
		ArrayList<String> receiver_list = getCharLengthOnlyTwo(receiver, 20);
		String rec1 = receiver;
		String rec2 = "";
		if (receiver_list != null) {
			for (int i = 0; i < receiver_list.size(); i++) {
				if(i == 0){
					rec1 = (receiver_list.get(i));
				}else if(i == 1){
					rec2 = receiver_list.get(i);
				}
			}
		}

		tsc.addBox(0, 10, 710, 430, 4); // 大外框
		tsc.addBar(0, 80, 710, 4);
		tsc.addBar(240, 10+190, 710, 4);
		tsc.addBar(0, 240, 238, 4);
		tsc.addBar(480, 240, 230, 4);
		tsc.addBar(240, 10+270, 470, 4);
		tsc.addBar(240, 10+350, 470, 4);
		tsc.addBar(240, 10, 4, 420);
		tsc.addBar(480, 10, 4, 72);
		tsc.addBar(480, 10+190, 4, 88);
		tsc.addBar(320, 10+350, 4, 72);
		tsc.addBar(352, 10+350, 4, 72);
		tsc.addBar(400, 10+350, 4, 72);

		tsc.addText(8, 8+8+10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, dealFlag);
		tsc.addText(240+8, 8+8+10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, newShangtuI);
		tsc.addText(480+8, 8+8+10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, shantuU);
		// The address cell spans y 80..240. One line sits at 146; two lines use 90 and 154; three
		// lines use 90, 138 and 186.
		if (StringUtil.isEmpty(s2) && StringUtil.isEmpty(s3)) {
			tsc.addText(8, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, s1);
		} else if (StringUtil.isEmpty(s3)) {
			tsc.addText(8, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, s1);
			tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, s2);
		} else {
			tsc.addText(8, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, s1);
			tsc.addText(8, 170+8-40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, s2);
			tsc.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, s3);
		}

		// One receiver line sits at 122; two lines use 98 and 146.
		if (StringUtil.isEmpty(rec2)) {
			tsc.addText(248, 122, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, rec1);
		} else {
			tsc.addText(248, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, rec1);
			tsc.addText(248, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, rec2);
		}
		tsc.addText(248, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, newShangtuW);
		tsc.addText(480+8, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, tel);
		tsc.addText(480+8, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, xiangHao);
		tsc.addText(248, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, shantuTR);
		tsc.addText(248, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, areaName);
		tsc.addText(328, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, shantuT);
		tsc.addText(360, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiang);
		tsc.addText(408, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, shantuT2);

		// 二维码
		tsc.addQRCode(56, 280, LabelCommand.EEC.LEVEL_L, 6,
				LabelCommand.ROTATION.ROTATION_0, modle.docno);

		tsc.addPrint(1, 1);
		// A cash-drawer pulse on pin F5 follows the print command in the same stream.
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand();

		// If no connection exists in the selected slot, the label is dropped without notice.
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}

    /**
     * Work runs on a new thread, so this returns at once. Label size is _width and _height times
     * ten, e.g. 9 and 5 give addSize(90, 50).
     */
    public void sendLabel_9_5_bf(int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        // Kept on the instance because the worker thread reads and clears it. addHome is sent only
        // while it is true, so only one label run per setting gets it.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Per the message, a port that is not all digits stops here, before
                // Integer.valueOf could throw NumberFormatException.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // Posted through handler, which is tied to the looper of the thread that
                    // created this object, so the toast runs there rather than on the worker.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand sc = new LabelCommand();
                    sc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    sc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    sc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    sc.addReference(10, 0);// 设置原点坐标
                    // Cleared right after use, so later labels in this run and later runs skip
                    // addHome until isFirst is passed as true again.
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        sc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }

                    for (int p = 0; p < infoModleTemps.size(); p++) {
                        // Starts each label with a cleared image buffer so earlier text and lines
                        // are not printed again.
                        sc.addCls();
                        PrintInfoModle detailModleTemp = infoModleTemps.get(p);
                        // Writes into the caller's list item, so the new time is visible to the
                        // caller after printing.
                        detailModleTemp.time = MyTimeUtils.getTime1();

                        String mChainname = detailModleTemp.chainname;
                        String routename = detailModleTemp.routename;
                        String deliveryareaname = detailModleTemp.deliveryareaname;
                        String toprefbillcode = detailModleTemp.toprefbillcode;
                        String docno = detailModleTemp.docno;
                        String freightcompanyname = detailModleTemp.freightcompanyname;
                        String packagetypename = detailModleTemp.packagetypename;
                        String xiangHao = detailModleTemp.xiangHao;
                        String time = MyTimeUtils.getTime1MM();
                        String whname = detailModleTemp.whname;
                        String isDT = "";
                        // behalfcusdelgoods "1" prints "是" and takes address, receiver and phone
                        // from adress, receiver and receivemobile. Any other value prefers
                        // arrivalplace, shortname and tel, falling back to those fields when the
                        // preferred one is empty.
                        if (StringUtil.isSame(detailModleTemp.behalfcusdelgoods, "1")) {
                            isDT = "D发：是";
                        } else {
                            isDT = "D发：否";
                        }
                        String addressText = "";
                        if (StringUtil.isSame(detailModleTemp.behalfcusdelgoods, "1") || StringUtil.isEmpty(detailModleTemp.arrivalplace)) { //到达地点
                            addressText = detailModleTemp.adress;//地址
                        } else {
                            addressText = detailModleTemp.arrivalplace;//地址
                        }

                        String receiverText = "";
                        if (StringUtil.isSame(detailModleTemp.behalfcusdelgoods, "1") || StringUtil.isEmpty(detailModleTemp.shortname)) { //收货人
                            receiverText = detailModleTemp.receiver;//收货人
                        } else {
                            receiverText = detailModleTemp.shortname;//收货人
                        }

                        String telText = "";
                        if (StringUtil.isSame(detailModleTemp.behalfcusdelgoods, "1") || StringUtil.isEmpty(detailModleTemp.tel)) { //收货人手机号
                            telText = detailModleTemp.receivemobile;//收货人手机号
                        } else {
                            telText = detailModleTemp.tel;//电话
                        }


                        /**
                         * 路线
                         */
                        routename = getMoreMaxChar(routename, 18);
                        /**
                         * 单据编号
                         */
                        toprefbillcode = getMoreMaxChar(toprefbillcode, 18);
                        /**** 将文字进行截取，包含一二三行 **/
                        ArrayList<String> list1 = getCharLengthOnlyThree(addressText, 10);//三行
                        // The address is split into at most three pieces of 10. The first piece
                        // replaces addressText, so addressText then holds only line one. A null
                        // list leaves addressText whole.
                        String address1 = "", address2 = "", address3 = "";
                        if (list1 != null) {
                            for (int k = 0; k < list1.size(); k++) {
                                if (k == 0) {
                                    addressText = list1.get(k);
                                } else if (k == 1) {
                                    address2 = list1.get(k);
                                } else if (k == 2) {
                                    address3 = list1.get(k);
                                }
                            }
                        }


                        /**
                         * 收货人，最多两行
                         */
                        String user2 = "";
                        // The receiver is split into at most two pieces of 20. The first piece
                        // replaces receiverText.
                        ArrayList<String> list2 = getCharLengthOnlyTwo(receiverText, 20);
                        if (list2 != null) {
                            for (int k = 0; k < list2.size(); k++) {
                                if (k == 0) {
                                    receiverText = list2.get(k);
                                } else if (k == 1) {
                                    user2 = list2.get(k);
                                }
                            }
                        }


                        // The frame runs from y 10 to 430 (10 + 420), 710 wide. The bars divide it
                        // into the cells that the text coordinates below fall into.
                        sc.addBox(0, 10, 710, 430, 4);//边框
                        sc.addBar(0, 80, 710, 4);
                        sc.addBar(240, 200, 710, 4);
                        sc.addBar(0, 240, 238, 4);
                        sc.addBar(480, 240, 230, 4);
                        sc.addBar(240, 280, 470, 4);
                        sc.addBar(240, 360, 470, 4);

                        // x 240 is the full-height divider between the address/QR column and the
                        // right side. The short bars at 320, 352 and 400 split the bottom row for
                        // warehouse, pack type, box number and time.
                        sc.addBar(240, 10, 4, 420);
                        sc.addBar(480, 10, 4, 72);
                        sc.addBar(480, 200, 4, 88);
                        sc.addBar(320, 360, 4, 72);
                        sc.addBar(352, 360, 4, 72);
                        sc.addBar(400, 360, 4, 72);
//                        line 1
                        sc.addText(8, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, isDT);// D发
                        sc.addText(248, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, routename);// 路线
                        sc.addText(488, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, deliveryareaname);//大区

//                        line 2 3 4
                        if (StringUtil.isEmpty(address2) && StringUtil.isEmpty(address3)) { //一行
                            sc.addText(8, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, addressText);// 地址
                        } else if (StringUtil.isEmpty(address3)) { //两行
                            sc.addText(8, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, addressText);// 地址
                            sc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, address2);// 地址
                        } else {
                            sc.addText(8, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, addressText);// 地址
                            sc.addText(8, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, address2);// 地址
                            sc.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, address3);// 地址
                        }

                        // The receiver uses one line at y 122 or two lines at 98/146, above the
                        // bar at y 200.
                        if (StringUtil.isEmpty(user2)) { //一行
                            sc.addText(248, 122, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiverText);// 姓名
                        } else {
                            sc.addText(248, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiverText);// 姓名
                            sc.addText(248, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, user2);// 姓名
                        }
                        sc.addText(248, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, toprefbillcode);// 单号
                        sc.addText(488, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, telText);// 电话
                        sc.addText(488, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, docno);// 单据号

                        sc.addText(248, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, freightcompanyname);// 物流
                        sc.addText(248, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, whname);// 仓库
                        sc.addText(328, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, packagetypename);// 打包方式
                        sc.addText(360, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHao);// 箱号
                        sc.addText(408, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time);//打包时间
                        // The QR code holds docno and sits in the left column below the bar at y
                        // 240.
                        sc.addQRCode(56, 280, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0, detailModleTemp.docno);//二维码
                        // Converts the built command to bytes, sends it, then triggers printing of
                        // the buffered label.
                        byte[] bs = GpUtils.ByteTo_byte(sc.getCommand());
                        printerUtils.sendcommand(bs);
                        printerUtils.printlabel(1, 1);
                    }
                    // Closed once after all items, and only on the path where openport succeeded.
                    printerUtils.closeport();
                }
            }
        }).start();
    }

    public void sendLabel_9_5_mx(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle,int _width, int _height, int y, boolean isFirst) {
        // The field is reset from the argument on every call, so the home command is sent only
        // when the caller passes true. Clearing it afterwards affects nothing outside this call.
        this.isFirst = isFirst;
        // This overwrites the model's time as a side effect, while the label itself prints the
        // separate getTime1MM value.
        printInfoModle.time= MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        // 设置标签尺寸，按照实际尺寸设置
        tsc.addSize(_width * 10, _height * 10);
        // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(1);
        // 设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // 开启带Response的打印
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);

        // 设置原点坐标
        tsc.addReference(10, 0);
        // 撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);

        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        String shopName = printInfoModle.chainname;
        String routename = printInfoModle.routename;
        String deliveryareaname = printInfoModle.deliveryareaname;
        String toprefbillcode = printInfoModle.toprefbillcode;
        String docno = printInfoModle.docno;
        String freightcompanyname = printInfoModle.freightcompanyname;
        String packagetypename = printInfoModle.packagetypename;
        String xiangHao=printInfoModle.xiangHao;
        String time = MyTimeUtils.getTime1MM();
        String whname = printInfoModle.whname;
        String D = StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1") ? "D发：是" : "D发：否";
        // When behalfcusdelgoods is "1", the address, name and phone always come from adress,
        // receiver and receivemobile. Otherwise arrivalplace, shortname and tel are used when
        // non-empty, falling back per field.
        String address = !StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1") && !StringUtil.isEmpty(printInfoModle.arrivalplace) ? printInfoModle.arrivalplace : printInfoModle.adress;
        String receineName = !StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1") && !StringUtil.isEmpty(printInfoModle.shortname) ? printInfoModle.shortname : printInfoModle.receiver;
        String phone = !StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1") && !StringUtil.isEmpty(printInfoModle.tel) ? printInfoModle.tel : printInfoModle.receivemobile;
        //判断路线超出范围
        String routeStr = getMoreMaxChar(routename, 18);
        String toprefbillcodeStr=getMoreMaxChar(toprefbillcode,18);
        // Only the first three pieces are used and any further ones are dropped. If the list is
        // null, the whole address stays on one line.
        ArrayList<String> addressArr = getCharLengthOnlyThree(address, 10);
         String addressStr="";
        String addressStr1="";
        String addressStr2="";
        if (addressArr != null) {
            for (int i = 0; i < addressArr.size(); i++) {
                if (i == 0) {
                    address = addressArr.get(i);
                }
                if (i == 1) {
                    addressStr = addressArr.get(i);
                }
                if (i == 2) {
                    addressStr1 = addressArr.get(i);
                }
            }
        }
        // Only the first two pieces are kept, and a null list leaves the name whole.
        ArrayList<String> receiverArr = getCharLengthOnlyTwo(receineName, 20);
        String reveiverStr="";
        if (receiverArr != null) {
            for (int i = 0; i < receiverArr.size(); i++) {
                if (i == 0) {
                    receineName = receiverArr.get(i);
                }
                if (i == 1) {
                    reveiverStr = receiverArr.get(i);
                }
            }
        }
        /**
         * 一、最外层边框定位
         */
        tsc.addBox(0,10,710,430,4);
        /**
         * 二、开始画表格，上下
         */
        tsc.addBar(0,80,710,4);
        tsc.addBar(240,200,710,4);
        tsc.addBar(0,240,238,4);
        tsc.addBar(480,240,230,4);
        tsc.addBar(240,280,470,4);
        tsc.addBar(240,360,470,4);
        /**
         * 三、画表格竖线
         */
        tsc.addBar(240,10,4,420);
        // This runs from y=10 to 82, just meeting the 4-dot bar at y=80.
        tsc.addBar(480,10,4,72);
        // This divides the phone and doc number cells from y=200 to 288.
        tsc.addBar(480,200,4,88);
        // Together with the bar at x=240, these split the bottom row (y 360–432) into cells at x
        // 240, 320, 352 and 400. Each text below starts 8 dots inside its cell.
        tsc.addBar(320,360,4,72);
        tsc.addBar(352,360,4,72);
        tsc.addBar(400,360,4,72);
        /**
         * 四、文字定位上面
         */
        tsc.addText(8,26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2
                , D);//D发:是
        tsc.addText(248, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, routeStr);//路线：
        tsc.addText(488, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, deliveryareaname);//网点：
        // Address lines are centred in the left cell between the bars at y=80 and y=240. One line
        // sits at y=146, two at 90 and 154, and three at 90, 138 and 186, 48 dots apart.
        if (StringUtil.isEmpty(addressStr)&&StringUtil.isEmpty(addressStr1)){
            tsc.addText(8, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,address);//收货地址
        }else if (StringUtil.isEmpty(addressStr1)){
            tsc.addText(8, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,address);//收货地址
            tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,addressStr);//收货地址
        }else {
            tsc.addText(8, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,address);//收货地址
            tsc.addText(8, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,addressStr);//收货地址
            tsc.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,addressStr1);//收货地址
        }
        // The receiver name uses the cell from y=80 to y=200, one line at y=122 or two at 98 and
        // 146.
        if (StringUtil.isEmpty(reveiverStr)){
            tsc.addText(248, 122, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receineName);//收货客户：
        }else {
            tsc.addText(248, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receineName);//收货客户：
            tsc.addText(248, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, reveiverStr);//收货客户：
        }

        tsc.addText(248, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, toprefbillcodeStr);//源单号：
        tsc.addText(488, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, phone);//收货客户电话：
        tsc.addText(488, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, docno);//单号：
        tsc.addText(248, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, freightcompanyname);//快递公司：
        tsc.addText(248, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, whname);//收货仓库：
        tsc.addText(328, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, packagetypename);//箱
        tsc.addText(360, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHao);//箱号
        tsc.addText(408,370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time);//时间
        // The QR content joins the company id, package id and docno. A null docno is printed as
        // the text "null".
        tsc.addQRCode(48,256, LabelCommand.EEC.LEVEL_L, 5, LabelCommand
                        .ROTATION.ROTATION_0, "https://r.labelscan.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);

        //打印标签
        tsc.addPrint(1, 1);
        // 钱箱指令
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // The whole command is built before this check. If the device slot is empty, it is
        // discarded silently and the caller gets no signal.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]==null){
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }
	

	public void sendLabel_9_5_mx(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean mIsFirst) {
		this.isFirst = mIsFirst;
	   final  WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				// The port is checked as digits-only first because Integer.valueOf would throw
				// NumberFormatException on this background thread for any other text.
				if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
					// The failure toast is posted through handler, so it runs on the thread that
					// created this object, not on the worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {

			                ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
						}
					});

                    return;
				}
				LabelCommand ESC = new LabelCommand();
				ESC.addSize(_width * 10, _height * 10);
				ESC.addGap(1);
				ESC.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
				ESC.addReference(10, 0);
                // The home command is sent at most once per call, before any label. mIsFirst
                // resets the flag on every call, so a caller passing true re-homes on each batch.
                if(isFirst){
					ESC.addHome();
					isFirst = false;
				}
				for (int i = 0; i < infoModleTemps.size(); i++) {
					ESC.addCls();
					PrintInfoModle infoModle = infoModleTemps.get(i);
					infoModle.time= MyTimeUtils.getTime1();
					String wuliuName = infoModle.chainname;
					String linename = infoModle.routename;//线路
					String formationcode = infoModle.deliveryareaname;//发运区域
					String code = infoModle.toprefbillcode;
					String packageid = infoModle.docno;

					String no = infoModle.freightcompanyname;

					String type = infoModle.packagetypename;
					String xiangHao = infoModle.xiangHao;
					String date = MyTimeUtils.getTime1MM();
					String departure = infoModle.whname;

					String d = "D发：" + (StringUtil.isSame(infoModle.behalfcusdelgoods, "1") ? "是" : "否");
					String addressStr = "";
					String consignee = "";

					String phone = "";
					// A "1" in behalfcusdelgoods, or an empty arrivalplace, makes the label use
					// the model's own adress. The consignee and phone below follow the same rule.
					if(StringUtil.isSame(infoModle.behalfcusdelgoods, "1")|| StringUtil.isEmpty(infoModle.arrivalplace)){
						addressStr = infoModle.adress;
					}else{
						addressStr = infoModle.arrivalplace;
					}

					if(StringUtil.isSame(infoModle.behalfcusdelgoods, "1")|| StringUtil.isEmpty(infoModle.shortname)){
						consignee = infoModle.receiver;
					}else{
						consignee = infoModle.shortname;
					}

					if(StringUtil.isSame(infoModle.behalfcusdelgoods, "1")|| StringUtil.isEmpty(infoModle.tel)){

						phone = infoModle.receivemobile;
					}else{

						phone = infoModle.tel;
					}

			/*----------------------------展示字数控制----------------------------*/
					linename=getMoreMaxChar(linename, 18);
					code=getMoreMaxChar(code, 18);

					String addressStr1 = "";
					String str1="";
					String str2="";
					// The address is split into at most three lines of up to 10 characters. Empty
					// trailing parts leave addressStr1 and str1 as "", which picks the layout
					// branch below.
					ArrayList<String> arrayList = getCharLengthOnlyThree(addressStr, 10);

					if (arrayList!=null) {
						for (int j = 0; j < arrayList.size(); j++) {
							if (j==0) {
								addressStr=arrayList.get(j);
							}else if (j==1) {
								addressStr1=arrayList.get(j);
							}else if (j==2) {
								str1=arrayList.get(j);
							}
						}
					}

					ArrayList<String> list_name = getCharLengthOnlyTwo(consignee, 20);

					if (list_name!=null) {
						for (int j = 0; j < list_name.size(); j++) {
							if (j==0) {
								consignee=list_name.get(j);
							}else if (j==1) {
								str2=list_name.get(j);
							}
						}
					}

			/*----------------------------展示字数控制----------------------------*/


					ESC.addBox(0, 10, 710, 430, 4);
					ESC.addBar(0, 80, 710, 4);
					ESC.addBar(240, 200, 710, 4);
					ESC.addBar(0, 240, 238, 4);
					ESC.addBar(480, 240, 230, 4);
					ESC.addBar(240, 280, 470, 4);
					ESC.addBar(240, 360, 470, 4);


					ESC.addBar(240, 10, 4, 420);
					ESC.addBar(480, 10, 4, 72);
					ESC.addBar(480, 200, 4, 88);
					// These vertical bars at 320, 352 and 400 split the bottom row. The texts at x
					// 328, 360 and 408 sit 8 dots inside each cell.
					ESC.addBar(320, 360, 4, 72);
					ESC.addBar(352, 360, 4, 72);
					ESC.addBar(400, 360, 4, 72);

					ESC.addText(8, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, d);

					ESC.addText(248, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, linename);
					ESC.addText(488, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, formationcode);


					// The vertical position depends on how many address lines exist: one line sits
					// alone at 146, two at 90/154 (64 apart), three at 90/138/186 (48 apart). All
					// stay between the bars at 80 and 240.
					if (StringUtil.isEmpty(addressStr1) && StringUtil.isEmpty(str1)) {
						ESC.addText(8, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, addressStr);//到站名
					}else if (StringUtil.isEmpty(str1)) {
						ESC.addText(8, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, addressStr);//到站名
						ESC.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, addressStr1);//到站名
					}else {
						ESC.addText(8, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, addressStr);//到站名
						ESC.addText(8, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, addressStr1);//到站名
						ESC.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str1);//到站名
					}

					// A one-line consignee is drawn at 122. Two lines go at 98/146, inside the
					// cell from 80 to 200.
					if (StringUtil.isEmpty(str2)) {
						ESC.addText(248, 122, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, consignee);//收货人
					}else {
						ESC.addText(248, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, consignee);//收货人
						ESC.addText(248, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str2);//收货人
					}



					ESC.addText(248, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, code);

					ESC.addText(488, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, phone);
					ESC.addText(488, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, packageid);


				ESC.addText(248, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, no);
				ESC.addText(248, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, departure);
				ESC.addText(328, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, type);
				ESC.addText(360, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,  LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,xiangHao);
				ESC.addText(408, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, date);

				// The QR payload carries the company id, package id and document number of the
				// current item.
				ESC.addQRCode(48, 256, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, "https://r.labelhub.example?a=xb&xid="+ AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+infoModle.packageid+"&c="+infoModle.docno);

				byte[] bytes = GpUtils.ByteTo_byte(ESC.getCommand());
				printerUtils.sendcommand(bytes);
				printerUtils.printlabel(1, 1);
			}

                   // The port is closed only after every item in the list has been sent. Early
                   // returns above happen before a port is open.
                   printerUtils.closeport();
			}
		}).start();

	}

	public void sendLabel_10_10_1_JHZC(final int allNums, final int printId, GpService mGpService, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y,boolean mIsFirst){
		this.isFirst=mIsFirst;
		printInfoModle.time= MyTimeUtils.getTime1();
		LabelCommand ESC = new LabelCommand();
		ESC.addSize(_width * 10, _height * 10);
		ESC.addGap(1);
		ESC.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
		ESC.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		ESC.addReference(10,0 );
		ESC.addTear(EscCommand.ENABLE.ON);




			if(isFirst){
				ESC.addHome();
				isFirst=false;
			}
			ESC.addCls();
			//报头
			String chainname = printInfoModle.chainname;
			String title = "示例商行";
			// The frame is 80 dots per size unit less a 10-dot margin. For example, _width 10
			// gives widthMax 790.
			int widthMax=_width*80-10;
			int widthHigh=_height*80-10;
			String tel = printInfoModle.tel;
			String Name = printInfoModle.wuLiuName;

			String item = "第"+ printInfoModle.xiangHao+"箱,共"+allNums+"箱";
			String remake = "备注:"+printInfoModle.remark;

			String keName = printInfoModle.keName;
			String Customername = printInfoModle.customername;
			if(StringUtil.isEmpty(Customername)){
				Customername = "";
			}
			// The recipient falls back to customername, and to "" when both are empty, so the
			// printed text is never null.
			if(StringUtil.isEmpty(keName)){
				keName = Customername;
			}


			ESC.addBox(0, 10, widthMax, widthHigh, 4);
			ESC.addBar(0, 90, widthMax, 4);
			ESC.addBar(0, 490, widthMax, 4);
			// Centring assumes each unit counted by getChinaLength is 24 dots wide. Text wider
			// than widthMax gives a negative x.
			int titleX=(widthMax-getChinaLength(title)*24)/2;
			ESC.addText(titleX, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2, title);
			//收件人
			ESC.addText(8, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2, "收件人:");
			String consigneeTXT=keName;
			ESC.addText(96, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,consigneeTXT);
			//电话
			ESC.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2, "电话:");
			String phoneTXT = tel;
			ESC.addText(64, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,phoneTXT);
			//物流
			ESC.addText(8, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2, "物流:");
			String wuliuTXT = Name;
			ESC.addText(64, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,wuliuTXT);
			//件数
			ESC.addText(8, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2, "件数:");
			String itemTXT = item;
			ESC.addText(64, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_2,  itemTXT);
			//备注
			String remakeTXT=remake;
			ESC.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2, remakeTXT);

			ESC.addText(320, 506, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_1, "电话（微信）");

			ESC.addText(320, 546, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_1,"13000000001");
			ESC.addText(320, 546+48, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_1, "13000000002");
			ESC.addText(320, 642, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_1, "13000000003");

			String markTxt ="专业批发：北汽新能源全系，麦格纳极狐阿尔法";
			int markX=(widthMax-getChinaLength(markTxt)*24)/2;
			ESC.addText(markX, 682, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2, markTxt);
			String mark1Txt ="，全车零配件。全国批发，诚信经营";
			int mark1X=(widthMax-getChinaLength(mark1Txt)*24)/2;
			ESC.addText(mark1X, 738, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2, mark1Txt);
			Bitmap icWeiXin = BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.wx_jhzc,null);
			// The image is drawn 160 dots wide at (80, 504), to the left of the contact text at x
			// 320, below the bar at 490.
			ESC.addBitmapByMethod(80,504,LabelCommand.BITMAP_MODE.OVERWRITE,160,icWeiXin);



		ESC.addPrint(1,1);// 打印份数
		ESC.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

		Vector<Byte> datas = ESC.getCommand(); // 发送数据
		// If no connection manager exists at this slot, the label is dropped without notice and
		// nothing is sent.
		if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null){
			return;
		}

		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}




	/**
	 * Opens the network port, sends one label per entry in infoModleTemps and then closes the
	 * port. All of this runs on a new thread, so the method returns before printing ends.
	 */
	public void sendLabel_10_10_1_JHZC(final int allNums,final PrinterBean printerBean,
									   final ArrayList<PrintInfoModle> infoModleTemps,final int _width,
									   final int _height,final int y,final boolean isFirst) {
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {

			@Override
			public void run() {
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				
			// The port is checked to be all digits first because Integer.valueOf here would
			// otherwise throw on the worker thread.
			if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
				// The toast is posted through handler because this code is running on the worker
				// thread.
				handler.post(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
					}
				});
				return;
			}
			LabelCommand tsc = new LabelCommand();
			tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
			tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
			tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
			tsc.addReference(10, 0);// 设置原点坐标
			if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
				// 使用初始标签
				tsc.addHome();
				BluetoothPrintStyleUpdate2Util.this.isFirst = false;
			}

			for (int i = 0; i < infoModleTemps.size(); i++) {

				tsc.addCls();
				PrintInfoModle infoModle = infoModleTemps.get(i);
				// Writes the current time back into the caller's model object.
				infoModle.time = MyTimeUtils.getTime1();
				String title = infoModle.chainname;
				// Label width in dots less 10, the same amount the origin is shifted by
				// addReference(10, 0). For example, _width 10 gives 790.
				int width = _width * 80 - 10;
				int wlength = _height * 80 - 10;
				String tel = infoModle.tel;
				String wuliu = infoModle.wuLiuName;
				// allNums is the total box count passed in, not infoModleTemps.size(). That keeps
				// "N of M" correct when the boxes are split across calls.
				String xiangNumber = "第" + infoModle.xiangHao +"箱,共"+allNums+"箱";
				String time = "备注:" + infoModle.remark;
				// keName takes priority over customername. If both are empty, the receiver field
				// prints blank.
				String remark = !StringUtil.isEmpty(infoModle.customername) ? infoModle.customername : "";
				if (!StringUtil.isEmpty(infoModle.keName)) {
					remark = infoModle.keName;
				}
				
				tsc.addBox(0, 10, width, wlength, 4);// 最外部边框
				tsc.addBar(0, 90, width, 4);//第1条线
				tsc.addBar(0, 490, width, 4);//第二条线
				//第一块标题
				String lengthTitle = "样本贸易行";
				// Centers the title by treating each unit returned by getChinaLength as 24 dots.
				// With width 790 and a length of 10, (790 - 240) / 2 = 275. Text wider than the
				// label makes the offset negative.
				int lengthSpace = (width - getChinaLength(lengthTitle) * 3 * 8) / 2;
				tsc.addText(lengthSpace, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, lengthTitle);
				//第二块收件人
				tsc.addText(8, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收件人:");
				tsc.addText(96, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, remark);
				//第三块收件人电话，物流  
				tsc.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话:");
				tsc.addText(64, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
				tsc.addText(8, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流:");
				tsc.addText(64, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu);
				//第四块件数
				tsc.addText(8, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "件数:");
				tsc.addText(64, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangNumber);
				//第五块备注
				tsc.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time);
				//第六块联系电话
				tsc.addText(320, 506, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "电话（微信）");
				tsc.addText(320, 546, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "13800000001");
				tsc.addText(320, 594, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "13800000002");
				tsc.addText(320, 642, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "13800000003");


				//第七块 专业批发
				String text7 = "专业批发：北汽新能源全系，麦格纳极狐阿尔法";
				int lengthSpace7 = (width  - getChinaLength(text7) * 3 * 8) / 2;
				tsc.addText(lengthSpace7, 682, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, text7);
				
				String text8 = "，全车零配件。全国批发，诚信经营";
			    int lengthSpace8 = (width-3*8*getChinaLength(text8) ) / 2;
				tsc.addText(lengthSpace8, 738, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, text8);
				
				//最后
				Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.wx_jhzc, null);
				tsc.addBitmapByMethod(80, 504, LabelCommand.BITMAP_MODE.OVERWRITE, 160, bitmap);
				byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand());
				printerUtils.sendcommand(datas);
				// One copy of each label is printed, right after its commands are sent.
				printerUtils.printlabel(1, 1);
			}
			// The port is opened once per batch and closed after the last label.
			printerUtils.closeport();
			}
		}).start();

	}
	
	

	/**
	 * Builds one label and sends it through the connection manager stored at slot
	 * PrintDeviceUpdateActivity.id. It runs on the caller's thread and returns without printing if
	 * that slot is null.
	 */
	public void sendLabel_10_10_1_JHZC_X(int allNums,int printId,GpService mGpService, PrintInfoModle infoModle, final int _width, final int _height, final int y, boolean isFirst) {
		this.isFirst = isFirst;
		infoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		// Asks the printer to report its status after printing.
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		tsc.addReference(10, 0);// 设置原点坐标
		tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
		if (this.isFirst) {
			// 使用初始标签
			tsc.addHome();
			this.isFirst = false;
		}

		

			tsc.addCls();

			String title = infoModle.chainname;
			int width = _width * 80 - 10;
			int wlength = _height * 80 - 10;
			String tel = infoModle.receivemobile;
			String receiver = infoModle.receiver;
			String wuliu = infoModle.wuLiuName;
			String wuliuTel = infoModle.wuLiuPhone;
			// This layout prints only the total box count, with no box index.
			String xiangNumber = "箱数：" + allNums;
			String time = MyTimeUtils.getTime1SS();
			// The packer shown is the currently logged-in user.
			String name = AppContext.getInstance().getUserBean().username;

			tsc.addBox(0, 10, width, wlength, 4);// 最外部边框
			tsc.addBar(0, 346, width, 4);
			tsc.addBar(0, 506, width, 4);// 分割线
			// Vertical divider from y 10 down to 346, where it meets the first horizontal bar. It
			// fences off the 80-dot column that holds the vertical 接/货/人 text.
			tsc.addBar(80, 10, 4, 336);// 文字分割线

			String lengthTitle = "样本贸易行";
			int lengthSpace = (width - 80 - getChinaLength(lengthTitle) * 3 * 8) / 2;
			tsc.addText(lengthSpace, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, lengthTitle);

			tsc.addText(88, 102, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话:");
			tsc.addText(152, 102, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
			tsc.addText(88, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收件人:");
			tsc.addText(168, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiver);
			tsc.addText(88, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流公司:");
			tsc.addText(200, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu);
			tsc.addText(88, 290, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流电话:");
			tsc.addText(200, 290, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliuTel);

			tsc.addText(16, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "接"); // 接收人信息
			tsc.addText(16, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "货"); // 接收人信息
			tsc.addText(16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "人"); // 接收人信息

			tsc.addText(176, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "电话(微信):");
			tsc.addText(176, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "13800000001");
			tsc.addText(176, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "13800000002");
			tsc.addText(176, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "13800000003");

			tsc.addText(560, 442, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangNumber); // 箱数

			tsc.addText(16, 522, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货时间:");
			tsc.addText(128, 522, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time);

			tsc.addText(16, 578, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "打包人:");
			tsc.addText(96, 578, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, name);

			String string = "专业批发:北汽新能源全系,麦格纳极狐阿尔法全";
			tsc.addText(16, 658, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, string);
			string = "车零配件。全国批发,诚信经营!";
			tsc.addText(16, 730, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, string);

			Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.wx_jhzc, null);
			tsc.addBitmapByMethod(16, 368, LabelCommand.BITMAP_MODE.OVERWRITE, 120, bitmap);

			// Unlike the network method, the print command is part of the data sent here.
			tsc.addPrint(1, 1);
			tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
			Vector<Byte> datas = tsc.getCommand();

		// The command is built before this check, so a missing connection discards it silently.
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
				.sendDataImmediately(datas);

	}

	/**
	 * 通过WiFi打印机逐条打印装箱标签
	 */
	public void sendLabel_10_10_1_JHZC_X(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps,
										 final int _width, final int _height, final int y, boolean isFirst) {
		// The flag is copied into the field so the worker thread can clear it after sending the
		// home command.
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		//在子线程中执行耗时操作
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The port must be all digits before Integer.valueOf parses it. Otherwise the
				// parse would throw on the worker thread.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				//openport连接成功返回true
				boolean openportCheck = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
				if (!openportCheck) {
					// The failure toast is posted to the handler, so it runs on the thread that
					// created this object.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
					return;
				}
				LabelCommand tsc = new LabelCommand();
				tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
				tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
				tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
				tsc.addReference(10, 0);// 设置原点坐标
				// This goes through the outer instance because the method parameter isFirst
				// shadows the field. The home command is sent at most once per call, ahead of all
				// labels, and the flag is then cleared on the worker thread.
				if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
					tsc.addHome();
					BluetoothPrintStyleUpdate2Util.this.isFirst = false;
				}
				for (int i = 0; i < infoModleTemps.size(); i++) {
					tsc.addCls();
					PrintInfoModle printInfoModle = infoModleTemps.get(i);
					// This writes the print time back into the caller's model objects.
					printInfoModle.time = MyTimeUtils.getTime1();
					String chainname = printInfoModle.chainname;
					//外框宽高
					int wholeWidth = _width * 80 - 10;
					// The frame is 80 units per unit of size, minus 10 so it stays inside the
					// label. For example, _width 10 gives a frame width of 790.
					int wholeHeight = _height * 80 - 10;
					String receivemobile = printInfoModle.receivemobile;//电话
					String value = printInfoModle.receiver;//收货人
					String wuLiuName = printInfoModle.wuLiuName;//物流公司
					String wuLiuPhone = printInfoModle.wuLiuPhone;//物流电话
					String boxs = "箱数：" + allNums;//箱数

					String time = MyTimeUtils.getTime1SS();//发货时间
					String optnam = AppContext.getInstance().getUserBean().username;//打包人姓名

					tsc.addBox(0, 10, wholeWidth, wholeHeight, 4);//外框
					tsc.addBar(0, 346, wholeWidth, 4);//水平线一
					tsc.addBar(0, 506, wholeWidth, 4);//水平线二
					tsc.addBar(80, 10, 4, 336);//竖线一

					String time1 = "示例商户甲";
					// The title width is the count times 3 times 8, and the title is centred in
					// the area right of the vertical line at x 80. With wholeWidth 790 and a count
					// of 5, length1 is 120 and x is (790-80-120)/2 = 295.
					int length1 = getChinaLength(time1) * 3 * 8;
					tsc.addText((wholeWidth - 80 - length1) / 2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time1);//标题

					tsc.addText(88, 102, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话:");
					tsc.addText(152, 102, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receivemobile);
					tsc.addText(88, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收件人:");
					tsc.addText(168, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, value);
					tsc.addText(88, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流公司:");
					tsc.addText(200, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);
					tsc.addText(88, 290, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流电话:");
					tsc.addText(200, 290, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuPhone);

					tsc.addText(16, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "接");
					tsc.addText(16, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "货");
					tsc.addText(16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "人");

					tsc.addText(176, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "电话(微信):");
					String phoneContact1 = "13000000001";
					String phoneContact2 = "13000000002";
					String phoneContact3 = "13000000003";
					tsc.addText(176, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, phoneContact1);
					tsc.addText(176, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, phoneContact2);
					tsc.addText(176, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, phoneContact3);
					// 箱数

					tsc.addText(560, 442, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, boxs);
					tsc.addText(16, 522, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货时间:");
					tsc.addText(128, 522, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time);

					tsc.addText(16, 578, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "打包人:");
					tsc.addText(96, 578, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, optnam);

					tsc.addText(16, 658, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "专业批发:北汽新能源全系,麦格纳极狐阿尔法全");
					tsc.addText(16, 730, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "车零配件。全国批发,诚信经营!");
					// The image is decoded again for every label in the loop.
					Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.wx_jhzc, null);//图片
					tsc.addBitmapByMethod(16, 368, LabelCommand.BITMAP_MODE.OVERWRITE, 120, b);

					byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
					printerUtils.sendcommand(bs);
					// Each label's commands are sent first, then one copy is printed.
					printerUtils.printlabel(1, 1);
				}
				// The port is closed only after every label has been sent. The early returns above
				// happen before any port was opened.
				printerUtils.closeport();
			}
		}).start();
	}

	/**
	 * 通过蓝牙连接打印物流标签
	 */
	public void sendLabel_10_10_1_XTS(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle,
									  final int _width, final int _height, final int y, boolean isFirst) {
		// Each call resets the flag from its argument, so the home command runs on every call made
		// with isFirst true.
		this.isFirst = isFirst;
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		// This asks the printer to answer with its status.
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		tsc.addReference(10, 0);// 设置原点坐标
		tsc.addTear(EscCommand.ENABLE.ON);
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}

		tsc.addCls();
		String chainname = printInfoModle.chainname;

		//外框宽度
		int wholeWidth = _width * 80 - 10;
		String receivemobile = printInfoModle.receivemobile;//电话
		String proceeds = "代收款:" + printInfoModle.behalfamt;//代收款
		String xiangHao = "第" + printInfoModle.xiangHao + "箱,共" + allNums + "箱";//箱号
		String wuLiuName = "物流公司:" + printInfoModle.wuLiuName;//物流公司
		String waybillNum = printInfoModle.refbillcodes;//物流单号
		String remarks = "备注：" + printInfoModle.docRemarks;//备注
		String deliver = "发货时间:" + MyTimeUtils.getTime1();
		String customername = "";
		// When keName is set it overrides customername. If both are empty the field prints blank.
		if (!StringUtil.isEmpty(printInfoModle.customername)) {
			customername = printInfoModle.customername;
		}
		if (!StringUtil.isEmpty(printInfoModle.keName)) {
			customername = printInfoModle.keName;
		}
		String remarks1 = remarks;
		String remarks2 = "";
		int remarks_length = 40;
		// getCharLengthOnlyTwo may return null, and then the whole remark stays on the first line.
		// Only its first two pieces are printed and any further pieces are dropped.
		ArrayList<String> remarks_ArryList = getCharLengthOnlyTwo(remarks, remarks_length);
		if (remarks_ArryList != null) {
			for (int i = 0; i < remarks_ArryList.size(); i++) {
				if (i == 0) {
					remarks1 = remarks_ArryList.get(i);
				} else if (i == 1) {
					remarks2 = remarks_ArryList.get(i);
				}
			}
		}
		String waybillNum1 = waybillNum;
		String waybillNum2 = "";
		int length = 40;
		// This is the same two-line split as for the remark. The first piece is also what the QR
		// code encodes, so a waybill number that is split is not fully in the code.
		ArrayList<String> Pager_ArryList = getCharLengthOnlyTwo(waybillNum, length);
		if (Pager_ArryList != null) {
			for (int i = 0; i < Pager_ArryList.size(); i++) {
				if (i == 0) {
					waybillNum1 = Pager_ArryList.get(i);
				} else if (i == 1) {
					waybillNum2 = Pager_ArryList.get(i);
				}
			}
		}

		// The frame height is fixed at 414. The four horizontal rules sit at 90, 170, 250 and 330,
		// which gives 80 units per row.
		tsc.addBox(10, 10, wholeWidth, 414, 4);//外框
		tsc.addBar(10, 90, wholeWidth, 4);//水平第一线
		tsc.addBar(10, 90 + 80, wholeWidth, 4);//水平第二线
		tsc.addBar(10, 90 + 80 * 2, wholeWidth, 4);//水平第三线
		tsc.addBar(10, 90 + 80 * 3, wholeWidth, 4);//水平第四线
		// This vertical line at x 114 spans only the customer and phone rows, from 90 to 250.
		tsc.addBar(10 + 104, 90, 4, 80 * 2);//竖线
		// This splits the 250 to 330 row between the collection amount and the box number.
		tsc.addBar(298, 250, 4, 80);//竖线

		String time1 = "示例商户乙";
		// Here the title uses double width, hence the factor 6 instead of 3. With a count of 5 and
		// wholeWidth 790, length1 is 240 and x is 275.
		int length1 = getChinaLength(time1) * 6 * 8;
		tsc.addText((wholeWidth - length1) / 2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, time1);//标题

		tsc.addText(18, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "收货");
		tsc.addText(18, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "客户");
		tsc.addText(122, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);
		tsc.addText(18, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "收货");
		tsc.addText(18, 218, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "电话");
		tsc.addText(122, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receivemobile);
		tsc.addText(18, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, proceeds);
		tsc.addText(330, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHao);
		tsc.addText(18, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);


		tsc.addText(10, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, deliver);
		//单号过长时分两行打印
		if (!StringUtil.isEmpty(waybillNum2)) {
			tsc.addText(10, 482, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, waybillNum1);
			tsc.addText(10, 482 + 56, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, waybillNum2);
		} else {
			tsc.addText(10, 482, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, waybillNum1);
		}
		tsc.addText(10, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注意:提货时请当场验货，谢谢合作!");
		tsc.addText(10, 642, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货电话:130 0000 0004");
		tsc.addText(10, 690, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, remarks1);
		tsc.addText(10, 690 + 56, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, remarks2);

		// The QR code holds only waybillNum1, which is the first piece when the waybill number was
		// split.
		tsc.addQRCode(10 + 510, 424, LabelCommand.EEC.LEVEL_L, 7, LabelCommand.ROTATION.ROTATION_0, waybillNum1);

		tsc.addPrint(1, 1);// 打印标签
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

		Vector<Byte> command = tsc.getCommand();

		// The connection is picked by PrintDeviceUpdateActivity.id. If no manager exists at that
		// index, the built command is discarded without any message.
		DeviceConnFactoryManager mDeviceConnFactoryManager = DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id];
		if (mDeviceConnFactoryManager == null) {
			return;
		}
		mDeviceConnFactoryManager.sendDataImmediately(command);
	}

    /****
     * 10*10标签打印    XTS
     */
    public void sendLabel_10_10_1_XTS(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, final boolean isfirst) {
        // Sets the shared flag for this job. Whichever call runs next overwrites it with its own
        // argument.
        this.isFirst = isfirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {

            @Override
            public void run() {

                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                // Integer.valueOf throws NumberFormatException on non-numeric text, so the port
                // check comes first.
                boolean wifiResult = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!wifiResult) {
                    // The failure toast is posted through handler to the thread that created this
                    // object.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                }else {
                    LabelCommand tsc = new LabelCommand();
                    // _width and _height are in centimetres and addSize takes millimetres, so a 10
                    // x 10 label becomes 100 x 100.
                    tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);
                    // The home command is added once, ahead of the loop, not before every label.
                    if (isFirst) {
                        tsc.addHome();
                        isFirst = false;
                    }
                        for ( int i=0;i<infoModleTemps.size();i++){
                            // Clears the image buffer before drawing each label in the list.
                            tsc.addCls();
                            PrintInfoModle infoModle = infoModleTemps.get(i);
                            // Overwrites the time on the caller's model as a side effect.
                            infoModle.time = MyTimeUtils.getTime1();
                            String chainname = infoModle.chainname;
                            // 80 dots per centimetre (8 per mm) minus the box's 10-dot left
                            // offset. A width of 10 gives 790.
                            int box_kuang=_width*80-10;
                            String phone = infoModle.receivemobile;
                            String payment=infoModle.behalfamt;
                            String allnums = infoModle.xiangHao;
                            String logistics = infoModle.wuLiuName;
                            String logistics_order = infoModle.refbillcodes;
                            String deliveryTime = "发货时间:"+MyTimeUtils.getTime1();
                            String customername="";
                            String keme = "";
                            String remark;
                            String remark_two = "";
                            String refbillcode_two = "";

                            if (!StringUtil.isEmpty(infoModle.customername)) {
                                customername = infoModle.customername;
                            }
                            // The receiver falls back to the customer name when keName is empty.
                            if (!StringUtil.isEmpty(infoModle.keName)) {
                                keme = infoModle.keName;
                            } else {
                                keme = customername;
                            }
                            payment="代收款:"+payment;
                            // allNums is the total box count for the job, and xiangHao is this
                            // box's number.
                            allnums = "第" + infoModle.xiangHao + "箱,"+ "共" + allNums +"箱";
                            logistics = "物流公司:"+logistics;
                            remark = "备注：" + infoModle.docRemarks;
                            // At most two lines are kept. Extra chunks are ignored, and a null
                            // result leaves the whole prefixed remark on one line with remark_two
                            // empty.
                            ArrayList<String> list_remark = getCharLengthOnlyTwo(remark, 40);
                            if (list_remark != null) {
                                for (int j = 0; j < list_remark.size(); j++) {
                                    if (j == 0) {
                                        remark = list_remark.get(j);
                                    } else if (j == 1) {
                                        remark_two = list_remark.get(j);
                                    }
                                }
                            }
                            // Only the first chunk stays in logistics_order, so the QR code below
                            // encodes that chunk, not the full refbillcodes value.
                            ArrayList<String> list_refbillcode = getCharLengthOnlyTwo(logistics_order,40);
                            if (list_refbillcode != null) {
                                for (int j = 0; j < list_refbillcode.size(); j++) {
                                    if (j == 0) {
                                        logistics_order = list_refbillcode.get(j);
                                    } else if (j == 1) {
                                        refbillcode_two = list_refbillcode.get(j);
                                    }
                                }
                            }
                            // Outer frame from (10,10) to (box_kuang,414). The bars below split it
                            // into rows 80 dots apart, starting at y 90, 170, 250 and 330.
                            tsc.addBox(10, 10, box_kuang, 414, 4);
                            //直线
                            tsc.addBar(10, 90, box_kuang, 4);
                            tsc.addBar(10, 170, box_kuang, 4);
                            tsc.addBar(10, 250, box_kuang, 4);
                            tsc.addBar(10, 330, box_kuang, 4);
                            // The vertical divider separates the captions from the receiver and
                            // phone values in the two rows between y 90 and 250.
                            tsc.addBar(114,90,4,160);
                            // Splits the payment row so the box count can sit at x 330.
                            tsc.addBar(298,250,4,80);
                            // Centres the shop name inside the box, estimating its width as
                            // getChinaLength × 48 dots. With box_kuang 790 and a result of 8, x =
                            // (790 - 384) / 2 = 203.
                            tsc.addText((box_kuang-getChinaLength("示例商行")*6*8)/2,26,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    "示例商行");// 打印的文字内容
                            tsc.addText(18,106,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_1,//Y方向放大
                                    "收货");// 打印的文字内容
                            tsc.addText(18,138,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_1,//Y方向放大
                                    "客户");// 打印的文字内容
                            tsc.addText(122,106,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    keme);// 打印的文字内容
                            tsc.addText(18,178,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_1,//Y方向放大
                                    "收货");// 打印的文字内容
                            tsc.addText(18,218,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_1,//Y方向放大
                                    "电话");// 打印的文字内容
                            tsc.addText(122,186,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    phone);// 打印的文字内容
                            tsc.addText(18,266,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    payment);// 打印的文字内容
                            tsc.addText(330,266,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    allnums);// 打印的文字内容
                            tsc.addText(18,346,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    logistics);// 打印的文字内容
                            // Everything from here down is printed below the frame, which ends at
                            // y 414.
                            tsc.addText(10,426,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_1,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    deliveryTime);// 打印的文字内容
                            // A second order line takes the y 538 slot. Otherwise that slot stays
                            // blank, and the tip text keeps its place at 586 either way.
                            if(!StringUtil.isEmpty(refbillcode_two)){
                                tsc.addText(10,482,
                                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                        LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                        LabelCommand.FONTMUL.MUL_1,//X方向放大
                                        LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                        logistics_order);// 打印的文字内容
                                tsc.addText(10,538,
                                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                        LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                        LabelCommand.FONTMUL.MUL_1,//X方向放大
                                        LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                        refbillcode_two);// 打印的文字内容
                            }else{
                                tsc.addText(10,482,
                                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                        LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                        LabelCommand.FONTMUL.MUL_1,//X方向放大
                                        LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                        logistics_order);// 打印的文字内容
                            }
                            tsc.addText(10,586,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_1,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    "注意:提货时请当场验货，谢谢合作!");// 打印的文字内容
                            tsc.addText(10,642,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_1,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    "发货电话:100 0000 0000");// 打印的文字内容
                            tsc.addText(10,690,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_1,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    remark);// 打印的文字内容
                            tsc.addText(10,746,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_1,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    remark_two);// 打印的文字内容
                            // QR code at (520,424), error correction level L, cell width 7.
                            tsc.addQRCode(520, 424, LabelCommand.EEC.LEVEL_L, 7, LabelCommand.ROTATION.ROTATION_0, logistics_order);
                            Vector<Byte> vector = tsc.getCommand();
                            byte[] sss_temp;
                            sss_temp =GpUtils.ByteTo_byte(vector);
                            printerUtils.sendcommand(sss_temp);
                            printerUtils.printlabel(1, 1); // 打印标签
                        }
                    // The port is closed once, after every label in the list has been sent.
                    printerUtils.closeport();
                }
            }

        }).start();
    }

    /*****
     * sds打印机打印商品
     */
    public void printBillsPackInfo_sds(int printId, GpService mGpService, List<PackageInfoDataModle> packageInfoDatas, boolean isfirst) {
        this.isFirst = isfirst;
        LabelCommand tsc = new LabelCommand();
        int width = 72;
        // One rentid uses 92 mm paper, and everything else uses 72 mm. Right alignment below
        // scales with this width.
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "29984")) {
            width = 92;
        }
        int height = 0;
        for (int i = 0; i < packageInfoDatas.size(); i++) {
            PackageInfoDataModle packageInfoDataModle = packageInfoDatas.get(i);
            // Each product row advances y by 60 dots (30f * 2), converted to millimetres and
            // truncated per package. For example, 5 products give 300 / 8 = 37 mm.
            height += (int) (30f * (packageInfoDataModle.listProds.size() * 2) / 8.0f);
        }
        // The whole bill prints as one label, so its length in millimetres has to cover every row.
        // Each row is 60 dots and dividing by 8 gives millimetres at 8 dots per mm, plus 100 dots
        // and 11 mm of margin. An empty list gives (int)(100/8f + 11) = 23 mm.
        tsc.addSize(width, height + (int) ((30f * (packageInfoDatas.size() * 2) + 100) / 8.0f + 11)); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(0); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        // Shifts the page origin 5 dots right and 30 down for every coordinate that follows.
        tsc.addReference(5, 30);//设置在页面上的坐标的原点(x,y)。根据标签纸的边缘和方向而定。
        String totalPackageNum = "" + packageInfoDatas.size();
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        tsc.addCls();
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10);
        // Starts below the customer-name line printed at y 24 in double height.
        int y = 88;   // 客户名称 与序号、统计、商品明细，开始Y坐标，后续将 += 以达到 自增Y坐标 的效果
        if (packageInfoDatas != null && packageInfoDatas.size() != 0) {

            tsc.addText(0, 24,
                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                    LabelCommand.FONTMUL.MUL_1,//X方向放大
                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                    StringUtil.parseEmpty("客户名称：" + packageInfoDatas.get(0).cusName));
        }
        LabelCommand.FONTTYPE fonttype = LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE;// 字体类型
        LabelCommand.ROTATION rotation = LabelCommand.ROTATION.ROTATION_0;//字体顺时针旋转
        LabelCommand.FONTMUL fontmul = LabelCommand.FONTMUL.MUL_1;//X方向放大
        LabelCommand.FONTMUL fontmul2 = LabelCommand.FONTMUL.MUL_2;//Y方向放大

        String qtyAllStrAll = "";      // 总件数
        String detailAllStrAll = "";   // 总项数
        for (int i = 0; i < packageInfoDatas.size(); i++) {
            String position = "" + (i + 1);
            tsc.addText(0, y, fonttype, rotation, LabelCommand.FONTMUL.MUL_2, fontmul, StringUtil.parseEmpty(packageInfoDatas.get(i).packagecode + "(" + position + ")"));
            LabelCommand.FONTTYPE fonttypeTotal = LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE;// 字体类型
            LabelCommand.ROTATION rotationTotal = LabelCommand.ROTATION.ROTATION_0;//字体顺时针旋转
            LabelCommand.FONTMUL fontmulTotal = LabelCommand.FONTMUL.MUL_1;//X方向放大

            // 序号统计与纸箱包号共用一行
            tsc.addText(360, y, fonttypeTotal, rotationTotal, fontmulTotal, fontmul, "统计：" + StringUtil.parseEmptyNumber(packageInfoDatas.get(i).detailsAll) + "项" + StringUtil.parseEmptyNumber(packageInfoDatas.get(i).qtyAll)  + "件");

            // A package header row takes 48 dots, shorter than the 60 dots of a product row that
            // the height above assumes.
            y += (int) (30f * 2) - 12; // 首行 纸箱包号 序号图形化描述行的 Y坐标

            // ----------------- 各合并信息 -----------------  y
            detailAllStrAll = MyDoubleUtils.add(detailAllStrAll, packageInfoDatas.get(i).detailsAll);
            qtyAllStrAll    = MyDoubleUtils.add(qtyAllStrAll,    packageInfoDatas.get(i).qtyAll);

            for (int j = 0; j < packageInfoDatas.get(i).listProds.size(); j++) {
                PackageInfoDataModle packageInfoData = packageInfoDatas.get(i).listProds.get(j);
                String qty = packageInfoData.qty;

                // 商品明细行：1.数量/件(右对齐)
                // 求 商品明细行的《数量》 的X坐标
                int currentX_prod = width * 8 - 10 - (int) (getStrCharLength(qty) * 12f);
                tsc.addText(currentX_prod, y, fonttype, rotation, fontmul, fontmul2, StringUtil.parseEmpty(qty));

                // 商品明细行：2.序号/货号/品名(左对齐)
                tsc.addText(0, y, fonttype, rotation, fontmul, fontmul2, StringUtil.parseEmpty(cutOutStr(String.format("%1d  %2s %2s", (j + 1), packageInfoDatas.get(i).listProds.get(j).drowingno, packageInfoDatas.get(i).listProds.get(j).prodname), (int) ((currentX_prod - 10) / 12f))));
                y += (int) (30f * 2); // Y坐标
            }
        }
        tsc.addText(0, y, fonttype, rotation, fontmul, fontmul2, "总箱包数：" + StringUtil.parseEmptyNumber(totalPackageNum) + " 总项数：" + StringUtil.parseEmptyNumber(detailAllStrAll) + " 总件数：" + StringUtil.parseEmptyNumber(qtyAllStrAll));
        // A single print command for the whole bill, issued after all rows are drawn.
        tsc.addPrint(1, 1); // 打印标签

        // Adds a cash drawer pulse after the print command.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        Vector<Byte> testData = tsc.getCommand();

        // Connection 1 is preferred over 0. If neither is connected, nothing is sent and the
        // caller gets no signal.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].sendDataImmediately(testData);
        } else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(testData);
        }
    }


    // --------------------------------------------------------------------------------------------------------------------------------
    // sds start
    // --------------------------------------------------------------------------------------------------------------------------------

    /**
     * ESC 打印装箱清单：客户名称、每个箱包的明细以及总箱包数、总项数、总件数。
     */
    public void printBillsESCPackInfo_sds(int id, GpService mGpService, List<PackageInfoDataModle> data, boolean _isFirst) {

        isFirst = _isFirst;


        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 2);
        int allCount = data.size();

        for (int i = 0; i < data.size(); i++) {
            data.get(i).listProds.size();
        }

        if (data != null && data.size() != 0) {
            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);
            esc.addSetLineSpacing((byte) 100);
            esc.addText("客户名称：" + data.get(0).cusName);
            esc.addPrintAndLineFeed();
        }

        // 总项数
        String allNums = "";
        // 总数量
        String jNums = "";

        for (int u = 0; u < data.size(); u++) {

            String remark;

            // For these two rentid values the box heading shows customerpackagerownumber; every
            // other tenant sees the 1-based box position.
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "90163") ||
                    StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "95105")) {
                remark = data.get(u).customerpackagerownumber;
            } else {
                remark = u + 1 + "";
            }

            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置左对齐
            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_2, EscCommand.HEIGHT_ZOOM.MUL_1);
            esc.addSetLineSpacing((byte) 100);
            esc.addText(StringUtil.parseEmpty(data.get(u).packagecode + "(" + remark + ")"));
            esc.addPrintAndLineFeed();
            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
            esc.addSetLineSpacing((byte) 70);

            esc.addText("统计：" + data.get(u).detailsAll + "项" + data.get(u).qtyAll + "件");
            esc.addPrintAndLineFeed();

            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);

            // Totals are summed as strings across all boxes, starting from "", and appear only in
            // the footer line.
            allNums = MyDoubleUtils.add(allNums, data.get(u).detailsAll);
            jNums = MyDoubleUtils.add(jNums, data.get(u).qtyAll);

            for (int k = 0; k < data.get(u).listProds.size(); k++) {

                PackageInfoDataModle dataModle = data.get(u).listProds.get(k);

                String numStr = dataModle.qty;
                // Quantity width in dots, at 12 dots per unit returned by getStrCharLength; the
                // name columns shrink as the quantity grows so both share one line.
                int numLength = (int) (getStrCharLength(numStr) * 12f);

                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                if (!StringUtil.isEmpty(dataModle.drowingno) && !StringUtil.isEmpty(dataModle.prodname)) {
                    // The widths in %1d and %2s are minimums, so nothing is cut here; for k = 0
                    // this gives "1  <drowingno> <prodname>", and cutOutStr limits it to count.
                    String resultStr = String.format("%1d  %2s %2s", k + 1, dataModle.drowingno, dataModle.prodname);
                    int whiteConner = 10;
                    // The name part gets the 566-dot line minus the quantity width and a 10-dot
                    // gap, counted in 12-dot characters. For a quantity whose character length is
                    // 2: numLength 24, finalLength 532, count 44, and appendOutStr gets (532 - 3)
                    // / 12 = 44.
                    int finalLength = 566 - numLength - whiteConner;
                    int count = (int) (finalLength / 12f);

                    String text = cutOutStr(resultStr, count);
                    esc.addText(StringUtil.parseEmpty(text));

                    String ss = String.format("%1d  %2s %2s", k + 1, dataModle.drowingno, dataModle.prodname);
                    String packData = cutOutStr(ss, count);

                    String packStr = appendOutStr(packData, (int) ((finalLength - 3) / 12f));
                    esc.addText(packStr);


                } else if (!StringUtil.isEmpty(dataModle.drowingno)) {
                    String resultStr = String.format("%1d  %2s", k + 1, dataModle.drowingno);
                    int whiteConner = 10;
                    int finalLength = 566 - numLength - whiteConner;
                    int count = (int) (finalLength / 12f);

                    String text = cutOutStr(resultStr, count);
                    esc.addText(StringUtil.parseEmpty(text));

                    String ss = String.format("%1d  %2s", k + 1, dataModle.drowingno);
                    String packData = cutOutStr(ss, count);

                    String packStr = appendOutStr(packData, (int) ((finalLength - 3) / 12f));
                    esc.addText(packStr);
                } else if (!StringUtil.isEmpty(dataModle.prodname)) {
                    String resultStr = String.format("%1d  %2s", k + 1, dataModle.prodname);
                    int whiteConner = 10;
                    int finalLength = 566 - numLength - whiteConner;
                    int count = (int) (finalLength / 12f);

                    String text = cutOutStr(resultStr, count);
                    esc.addText(StringUtil.parseEmpty(text));

                    String ss = String.format("%1d  %2s", k + 1, dataModle.prodname);
                    String packData = cutOutStr(ss, count);

                    String packStr = appendOutStr(packData, (int) ((finalLength - 3) / 12f));
                    esc.addText(packStr);

                }
                // The quantity follows the name columns on the same printed line, and only then is
                // the line fed.
                esc.addText(StringUtil.parseEmpty(numStr));
                esc.addPrintAndLineFeed();

            }
        }
        esc.addPrintAndLineFeed();
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);
        esc.addSetLineSpacing((byte) 100);
        esc.addText("总箱包数：" + StringUtil.parseEmptyNumber(allCount + "") + " 总项数：" + StringUtil.parseEmptyNumber(allNums) + " 总件数：" + StringUtil.parseEmptyNumber(jNums));
        esc.addPrintAndFeedLines((byte) 5);

        esc.addUserCommand(new byte[]{0x1d, 0x72, 0x01});

        Vector<Byte> datas = esc.getCommand();
        // Slot 1 is preferred over slot 0; if neither is non-null and connected, the buffer is
        // built but nothing is sent.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null &&
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].sendDataImmediately(datas);
        } else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null &&
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()) {

            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(datas);

        }

    }

    // --------------------------------------------------------------------------------------------------------------------------------
    // sds end
    // --------------------------------------------------------------------------------------------------------------------------------

    /**
     * 打印收货方、发货方信息的物流标签。
     */
    public void sendLabel_10_10_1_MCP(int count, int id, GpService mGpService, PrintInfoModle model, int width, int height, int line_space, boolean _isFirst) {

        isFirst = _isFirst;

        // Overwrites the time on the caller's model before the label is built.
        model.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width * 10, height * 10);
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);
        // isFirst is reassigned from _isFirst on every call, so HOME goes out whenever the caller
        // passes true; clearing it here affects only later reads of the field.
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        tsc.addCls();

        // 总宽度 表格外廓。
        int TotalWidth = width * 80 - 10;
        // 总高度 表格外廓。
        int TotalHeight = height * 80 - 10;
        // 表格右侧文字的起点。
        int startTextX = 104;

        String name = model.chainname;
        String shou = "收货人:" + model.receiver;
        String dianhua = "电话:" + model.receivemobile;
        String wuliu = model.wuLiuName;
        String daishou = "代收:" + model.behalfamt;
        String jianshu = "件数:" + "第" + model.xiangHao + "箱，" + "共" + count + "箱";
        String dizhi = "地址:" + AppContext.getInstance().getUserBean().chainaddress;
        String dianhua2 = "电话:" + AppContext.getInstance().getUserBean().chaintel;

        String am = "汽车起动机配件 发动机及配件 空调及配件";
        String pm = "暖风机及配件 电瓶 电子电器 灯泡灯具";

        // This rentid replaces both business-scope lines printed near the bottom of the label.
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "30528")) {
            am = " 刹车片，刹车盘，LED灯，变速箱油";
            pm = "，凤凰滤清器，盖茨正时";
        }

        // All row positions below are fixed: bars at y 80, 240, 320, 400, 480, 560, 624 and 744,
        // with the vertical divider at x 80 running 664 dots down to 744. They fit the 790-dot
        // outline of a 10 by 10 label and do not scale with width or height.
        tsc.addBox(0, 10, TotalWidth, TotalHeight, 4);
        // Centres the title assuming 40 dots per character at double size; a 4-character name
        // starts at (790 - 160) / 2 = 315.
        tsc.addText((TotalWidth - (StringUtil.parseEmpty(name).length() * 5 * 8)) / 2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, name);
        tsc.addBar(0, 1 * 80, TotalWidth, 4);
        tsc.addText(startTextX, 256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, shou);

        tsc.addBar(1 * 80, 3 * 80, TotalWidth - 80, 4);
        tsc.addText(startTextX, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, dianhua);

        tsc.addBar(1 * 80, 4 * 80, TotalWidth - 80, 4);
        // Drawing order does not follow the layout: this logistics row sits at y 144, between the
        // bars at 80 and 240.
        tsc.addText(startTextX, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流:");

        tsc.addText(160, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu);

        tsc.addBar(1 * 80, 5 * 80, TotalWidth - 80, 4);
        tsc.addText(startTextX, 416, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, daishou);
        // The box count shares the collection-amount row, 240 dots to the right of it.
        tsc.addText(startTextX + 240, 416, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, jianshu);

        tsc.addBar(0, 6 * 80, TotalWidth, 4);
        tsc.addText(startTextX, 496, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, dizhi);
        tsc.addBar(1 * 80, 7 * 80, TotalWidth - 80, 4);
        tsc.addText(startTextX, 576, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, dianhua2);
        tsc.addBar(1 * 80, 624, TotalWidth - 80, 4);

        tsc.addText(200, 632, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, am);
        tsc.addText(232, 696, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, pm);

        tsc.addBar(0, 744, TotalWidth, 4);
        tsc.addText(8, 752, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "注意：提货时请当场验货，谢谢合作！");
        tsc.addBar(1 * 80, 1 * 80, 4, 664);

        // The single characters at x 24 stack "收货方" beside the receiver rows and "发货方" beside the
        // sender rows, left of the divider.
        tsc.addText(24, 176, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "收");
        tsc.addText(24, 256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "货");
        tsc.addText(24, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "方");
        tsc.addText(24, 496, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "发");
        tsc.addText(24, 576, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "货");
        tsc.addText(24, 656, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "方");


        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // The slot comes from PrintDeviceUpdateActivity.id, not the id parameter; a null slot ends
        // the call without sending.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }

        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }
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
	public void sendLabelLogisitcs_7_6_XHLY(int allNums, int printId, GpService mGpService, PrintInfoModle modle, int _width, int _height, int printDirection, boolean over) {
		// Every call overwrites isFirst from over, so HOME is sent exactly when over is true.
		// Clearing the flag afterwards only matters within this call.
		isFirst=over;

		// This sets the time on the caller's model object as a side effect of printing.
		modle.time= MyTimeUtils.getTime1();

		LabelCommand tsc = new LabelCommand();
		tsc.addSize(75, 60); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		tsc.addReference(10, 0);// 设置原点坐标
		tsc.addTear(EscCommand.ENABLE.ON);// 撕纸模式开启
		if (isFirst) {
			tsc.addHome();
			isFirst=false;
		}

		tsc.addCls();// 清除打印缓冲区
		String tel = modle.tel;
		String wuLiuName = modle.wuLiuName;
		// For example, xiangHao 2 and allNums 5 give "第2箱/共5箱".
		String box = "第"+modle.xiangHao+"箱"+"/"+"共"+allNums+"箱";
		String beizhu = modle.docRemarks;
		String keName = "";
		if(!StringUtil.isEmpty(modle.customername)){
			keName=modle.customername;
		}
		// keName is checked second, so it wins over customername when both are set. If both are
		// empty, an empty name is printed.
		if(!StringUtil.isEmpty(modle.keName)){
			keName=modle.keName;
		}
		// The name is split at 22. If the result is null or has neither one nor two parts, the
		// whole name is printed on a single line.
		ArrayList<String> keNameStrs = getCharLengthOnlyTwo(keName,22);
		String keName1 = keName;
		String keName2 = "";
		if(keNameStrs!=null && keNameStrs.size() == 1){
			keName1 = keNameStrs.get(0);
		}else if(keNameStrs!=null && keNameStrs.size() == 2){
			keName1 = keNameStrs.get(0);
			keName2 = keNameStrs.get(1);
		}
		// Remarks follow the same rule as the name, and remark2 stays empty unless the split
		// returns exactly two parts.
		ArrayList<String> remarkStrs = getCharLengthOnlyTwo(beizhu,22);
		String remark1 = beizhu;
		String remark2 = "";

		if(remarkStrs!=null && remarkStrs.size() == 1){
			remark1 = remarkStrs.get(0);
		}else if(remarkStrs!=null && remarkStrs.size() == 2){
			remark1 = remarkStrs.get(0);
			remark2 = remarkStrs.get(1);
		}

		tsc.addBox(0,10,590,470,3);
		// A one-line name is centred at the top. A two-line name prints its first part at x=16 and
		// centres the second, and the phone, logistics and count rows move down to stay above the
		// bar at 330.
		if(StringUtil.isEmpty(keName2)){
			// Centring counts 48 dots per character at MUL_2 (6*8). A 5-character name is 240 dots
			// wide, so x = (590-240)/2 = 175.
			tsc.addText((590-StringUtil.parseEmpty(keName1).length()*6*8)/2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					keName1);
			tsc.addText(16, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					"客户电话："); // 画文字
			tsc.addText(120, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					tel); // 画文字
			tsc.addText(16, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					"物流公司:"); // 画文字
			tsc.addText(120, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					wuLiuName); // 画文字
			tsc.addText(16, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					"件数:"); // 画文字
			tsc.addText(88, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					box); // 画文字

			tsc.addBar(0, 330, 590, 4);
			tsc.addText((16), 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
					remark1); // 画文字

			tsc.addText((16), 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
					remark2); // 画文字

			tsc.addBar(0, 426, 590, 4);
			// The footer uses the same centring at MUL_1, with 24 dots per character (3*8).
			tsc.addText((590-StringUtil.parseEmpty("注意：提货时请当场验货，有问题及时反馈，谢谢合作！").length()*3*8)/2, 440, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
					"注意：提货时请当场验货，有问题及时反馈，谢谢合作！"); // 画文字
		}else {
			tsc.addText(16, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					keName1);

			tsc.addText((590-StringUtil.parseEmpty(keName2).length()*6*8)/2, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					keName2);

			tsc.addText(16, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					"客户电话："); // 画文字
			tsc.addText(120, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					tel); // 画文字
			tsc.addText(16, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					"物流公司:"); // 画文字
			tsc.addText(120, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					wuLiuName); // 画文字
			tsc.addText(16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					"件数:"); // 画文字
			tsc.addText(88, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
					box); // 画文字

			tsc.addBar(0, 330, 590, 4);
			tsc.addText((16), 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
					remark1); // 画文字

			tsc.addText((16), 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
					remark2); // 画文字

			tsc.addBar(0, 426, 590, 4);
			tsc.addText((590-StringUtil.parseEmpty("注意：提货时请当场验货，有问题及时反馈，谢谢合作！").length()*3*8)/2, 440, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
					"注意：提货时请当场验货，有问题及时反馈，谢谢合作！"); // 画文字
		}

		tsc.addPrint(1, 1); // 打印标签
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

		Vector<Byte> datas = tsc.getCommand(); // 发送数据
		// If no connection exists in the slot picked by PrintDeviceUpdateActivity.id, the built
		// commands are dropped and the method returns without error.
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}

    /**
     * 分包打印物流贴纸 75*60，通过网络打印机发送
     */
    public void sendLabelLogisitcs_7_6_XHLY(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int width, final int height, final int y, boolean isFirst) {
        // This is stored before the thread starts because the worker reads and clears the field,
        // not the parameter.
        this.isFirst = isFirst;

        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Socket I/O and the whole per-box loop run off the caller's thread. Only the
        // connection-failure toast is posted back through `handler`.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port is checked before `Integer.valueOf`, which would throw
                // `NumberFormatException` on non-numeric text.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });

                } else {
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(75, 60);
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);

                    // The field, not the parameter, is read and cleared here, so `addHome` is sent
                    // only on the first call that starts with `isFirst` true. Later calls on the
                    // same instance skip it unless the caller passes true again.
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }


                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        // The buffer is cleared at the start of every box's label, so text from
                        // the previous box does not carry over. `size`, `gap`, `direction` and
                        // `reference` are set once and reused for all boxes.
                        tsc.addCls();

                        PrintInfoModle modle = infoModleTemps.get(i);
                        // Each model in the caller's list gets its `time` overwritten with the
                        // current time.
                        modle.time = MyTimeUtils.getTime1();
                        String mobile = modle.tel;
                        String logisticsName = modle.wuLiuName;
                        // For example, box 3 of 5 prints as "第3箱/共5箱". The total comes from
                        // `allNums`, not from the list size.
                        String pcs = "第" + modle.xiangHao + "箱" + "/共" + allNums + "箱";
                        String remake = modle.docRemarks;
                        String customername = "";
                        // When both names are set, `keName` overrides `customername`. If neither
                        // is set, the empty string is printed.
                        if (!StringUtil.isEmpty(modle.customername)) {
                            customername = modle.customername;
                        }
                        if (!StringUtil.isEmpty(modle.keName)) {
                            customername = modle.keName;
                        }
                        // The name is split into at most two lines with a limit of 22. On a null
                        // result or any other list size, the original name stays on one line and
                        // the second line stays empty.
                        ArrayList<String> customernames = getCharLengthOnlyTwo(customername, 22);
                        String customernames1 = "";
                        if (customernames != null && customernames.size() == 1) {
                            customername = customernames.get(0);
                        } else if (customernames != null && customernames.size() == 2) {
                            customername = customernames.get(0);
                            customernames1 = customernames.get(1);
                        }
                        ArrayList<String> remakes = getCharLengthOnlyTwo(remake, 22);
                        String remakes1 = "";
                        if (remakes != null && remakes.size() == 1) {
                            remake = remakes.get(0);
                        } else if (remakes != null && remakes.size() == 2) {
                            remake = remakes.get(0);
                            remakes1 = remakes.get(1);
                        }


                        // The outer frame spans 590 by 470 dots. The bars at y 330 and 426 divide
                        // the remarks band from the footer.
                        tsc.addBox(0, 10, 590, 470, 3);

                        // Two layouts are used. With a one-line name it is centred at y 26 and the
                        // rows start at 106. A second name line pushes the rows down (phone 138,
                        // logistics 202, count 274). The bars, remarks and footer keep the same
                        // positions in both layouts.
                        if (StringUtil.isEmpty(customernames1)) {
                            // Centring assumes 48 dots per character at double width (6 * 8 *
                            // len). A 10-character name gives (590 - 480) / 2 = 55.
                            tsc.addText((590 - (StringUtil.parseEmpty(customername).length() * 6 * 8)) / 2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, customername);


                            tsc.addText(16, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "客户电话：");
                            tsc.addText(120, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, mobile);
                            tsc.addText(16, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "物流公司:");
                            tsc.addText(120, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, logisticsName);
                            tsc.addText(16, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "件数:");
                            tsc.addText(88, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, pcs);
                            tsc.addBar(0, 330, 590, 4);
                            tsc.addText(16, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_1, remake);
                            tsc.addText(16, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_1, remakes1);
                            tsc.addBar(0, 426, 590, 4);
                            String bottom = "注意：提货时请当场验货，有问题及时反馈，谢谢合作！";
                            // The footer is single width, so each character counts 24 dots (3 * 8)
                            // against the 590-dot box.
                            tsc.addText((590 - (StringUtil.parseEmpty(bottom).length() * 3 * 8)) / 2, 440, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, bottom);
                        } else {
                            tsc.addText(16, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, customername);


                            String s = StringUtil.parseEmpty(customernames1);
                            int length = s.length();
                            tsc.addText((590 - (length * 6 * 8)) / 2, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, customernames1);

                            tsc.addText(16, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "客户电话：");
                            tsc.addText(120, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, mobile);
                            tsc.addText(16, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "物流公司:");
                            tsc.addText(120, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, logisticsName);
                            tsc.addText(16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "件数:");
                            tsc.addText(88, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, pcs);
                            tsc.addBar(0, 330, 590, 4);
                            tsc.addText(16, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_1, remake);
                            tsc.addText(16, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_1, remakes1);
                            tsc.addBar(0, 426, 590, 4);
                            String bottom = "注意：提货时请当场验货，有问题及时反馈，谢谢合作！";
                            tsc.addText((590 - (StringUtil.parseEmpty(bottom).length() * 3 * 8)) / 2, 440, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, bottom);
                        }

                        byte[] data = GpUtils.ByteTo_byte(tsc.getCommand());//转成数组
                        // Each box is sent and printed as its own job (one set, one copy) before
                        // the next label is built.
                        printerUtils.sendcommand(data);//发送打印数据
                        printerUtils.printlabel(1, 1);//打印

                    }
                    // The port is closed only after every box in the list has been sent. This line
                    // is reached only when `openport` succeeded.
                    printerUtils.closeport();

                }
            }
        }).start();
    }

    /**
     * 分包打印物流贴纸，通过已连接的设备发送
     */
    public void sendLabel_10_10_1_JMS(int allNums, int printId, final GpService mGpService, PrintInfoModle printInfoModle, int width, int height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // The size is sent as ten times the arguments, so a width and height of 10 become 100 by
        // 100.
        tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);//设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 打开撕纸模式
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        String title = printInfoModle.chainname;


        // This is the printable width in dots used for centring and for the bottom bar. A width of
        // 10 gives 10 * 80 - 10 = 790, so the title x is (790 - 4 * 48) / 2 = 299.
        int x = width * 80 - 10;
        String phone = printInfoModle.receivemobile;
        String company = printInfoModle.wuLiuName;
        String xiangHao = "第" + printInfoModle.xiangHao + "箱" + "/共" + allNums + "箱";
        String behalfamt = printInfoModle.behalfamt;
        String drink = printInfoModle.docRemarks;
        String customeradress = printInfoModle.adress;
        String text = MyTimeUtils.getTime1() + "  打包员:" + AppContext.getInstance().getUserBean().username + "  发货电话:00000000000";
        String serviceman = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            serviceman = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            serviceman = printInfoModle.keName;
        }
        //抬头
        tsc.addText((x - (StringUtil.parseEmpty("示例商行").length() * 6 * 8)) / 2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例商行");
        //收货单位
        tsc.addText(8, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位:");
        // The receiver name is drawn triple height, so it starts at y 130, 8 dots above its label
        // at 138.
        tsc.addText(120, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, serviceman);
        //收货电话
        tsc.addText(8, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货电话:");
        tsc.addText(120, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, phone);
        //代收金额
        tsc.addText(8, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收金额:");
        tsc.addText(120, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);
        //箱号
        tsc.addText(560, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangHao);
        //物流公司
        tsc.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流名称:");
        tsc.addText(120, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, company);
        //备注
        tsc.addText(8, 538, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "备注:");
        tsc.addText(80, 538, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, drink);
        //客户地址
        tsc.addText(8, 626, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "客户地址:");
        tsc.addText(120, 626, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, customeradress);
        tsc.addBar(10, 698, x, 4);
        //打印时间
        tsc.addText(8, 714, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货时间:");
        tsc.addText(120, 714, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, text);

        //二维码
        tsc.addQRCode(560, 392, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://qr.example" + "?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);

        tsc.addPrint(1, 1);
        // The drawer pulse is appended after the print command, so it goes out in the same data
        // block.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // If no connection exists in slot `PrintDeviceUpdateActivity.id`, the method returns
        // without sending anything. By this point `isFirst` has already been cleared and
        // `printInfoModle.time` overwritten.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

	/**
	 * Prints one 10x10 label per package over a Wi-Fi printer connection.
	 */
	public void sendLabel_10_10_1_JMS(final  int allNums,final PrinterBean printerBean, final  ArrayList<PrintInfoModle> infoModleTemps,final int _width, final int _height,
			final int y, boolean isFirst) {
		// Copied to the field because the worker thread reads and clears it; the parameter is
		// shadowed inside run().
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		// Opening the port and sending happen on a new thread, so this method returns before
		// anything is printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Checked before Integer.valueOf parses the port; the message asks for a
				// digits-only port.
				if (StringUtil.isMatches(printerBean.port) == false) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				if (printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port)) != true) {
					// Posted through the Handler so the message is shown on the thread that
					// created this object, not the worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				} else {
					// One command builder serves every label in the loop; the home command is
					// added once, before the first label.
					LabelCommand tsc = new LabelCommand();
					// 设置打印区域大小
					tsc.addSize(_width * 10, _height * 10);
					// 设置标签间隙
					tsc.addGap(1);
					// 设置打印方向
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
					// 设置原点坐标
					tsc.addReference(10, 0);
					if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
						tsc.addHome();//定位到起始位置
						BluetoothPrintStyleUpdate2Util.this.isFirst = false;
					}
					// Each package gets its own cleared buffer, send and printlabel(1, 1) call, so
					// the labels come out one at a time.
					for (int i = 0; i < infoModleTemps.size(); i++) {
						// 清除打印缓冲区
						tsc.addCls();
						
						PrintInfoModle printInfoModle = infoModleTemps.get(i);
						// Sets the time on the caller's model object, so the caller sees the new
						// value.
						printInfoModle.time = MyTimeUtils.getTime1();
						String chainname = printInfoModle.chainname;
						// Label width in dots, e.g. _width 10 gives 10 * 80 - 10 = 790.
						int offset_x = _width*80-10;//每张标签宽度
						
						String adress1 = printInfoModle.receivemobile;//收获电话
						String str = printInfoModle.wuLiuName;
						String noStr = "第" + printInfoModle.xiangHao + "箱/" + "共" + allNums + "箱";//箱号
						String dai = printInfoModle.behalfamt;
						String remark = printInfoModle.docRemarks;
						String receiveAdress = printInfoModle.adress;
						String datr = MyTimeUtils.getTime1() + "  打包员:" + AppContext.getInstance().getUserBean().username+ "  发货电话:13000000000";
						String shopName = "示例商行";
						String userName = "";
						// keName is checked last, so it wins over customername when both are set.
						if(!StringUtil.isEmpty(printInfoModle.customername)){
							userName = printInfoModle.customername;
						}
						if(!StringUtil.isEmpty(printInfoModle.keName)){
							userName = printInfoModle.keName;
						}
						// 居中
						int tSize = StringUtil.parseEmpty(shopName).length() * 6 * 8;
						int tOffset_x = (offset_x - tSize) / 2;
						tsc.addText(tOffset_x, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, shopName);
						
						tsc.addText(8, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位:");
						tsc.addText(120, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, userName);
						
						tsc.addText(8, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货电话:");
						tsc.addText(120, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, adress1);
						
						tsc.addText(8, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收金额:");
						tsc.addText(120, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, dai);
						tsc.addText(560, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, noStr);
						
						tsc.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流名称:");
						tsc.addText(120, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str);
						
						tsc.addText(8, 538, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "备注:");
						tsc.addText(80, 538, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, remark);
						
						tsc.addText(8, 626, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "客户地址:");
						tsc.addText(120, 626, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, receiveAdress);
						tsc.addBar(10, 698, offset_x, 4); // 画一条线
						
						tsc.addText(8, 714, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货时间:");
						tsc.addText(120, 714, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
								LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, datr);
						// The QR code holds the company id, package id and document number as URL
						// parameters.
						tsc.addQRCode(560, 392, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.shop.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);
						// outputBytes是指打印标签命令的字节流数组
						byte[] outputBytes = GpUtils.ByteTo_byte(tsc.getCommand());
						printerUtils.sendcommand(outputBytes);
						printerUtils.printlabel(1, 1);
					}
					// The port is closed once, after every label in the list has been sent.
					printerUtils.closeport();
				}
			}
		}).start();
	}

	/**
	 * Prints a 6x5 label for one package over the current Bluetooth connection.
	 */
	public void sendLabel_6_5_1_WXKT(final int allNums, final int printId, final GpService mGpService, final PrintInfoModle printInfoModle, final int _width, final int _height,
			final int y, boolean isFirst) {
		// Stored in the field so that a caller passing true gets the home command on this label
		// only.
		this.isFirst = isFirst;
		
		// Sets the time on the caller's model object, so the caller sees the new value.
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		// 设置打印区域大小
		tsc.addSize(_width*10, _height*10);
		// 设置标签间隙
		tsc.addGap(1);
		// 设置打印方向
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		// 设置原点坐标
		tsc.addReference(10, 0);
		// 撕纸模式开启
		 tsc.addTear(EscCommand.ENABLE.ON);
		// Homing is added before the buffer is cleared, so it runs once, ahead of this label's
		// content.
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		
		// 清除打印缓冲区
		tsc.addCls();
		
		String chainname = printInfoModle.chainname;
		// Label width in dots, e.g. _width 6 gives 6 * 80 - 10 = 470.
		int offset_x = _width*80-10;//每张标签宽度
		String userName = "";
		if(!StringUtil.isEmpty(printInfoModle.customername)){
			userName = printInfoModle.customername;
		}
		// keName is checked last, so it wins over customername when both are set.
		if(!StringUtil.isEmpty(printInfoModle.keName)){
			userName = printInfoModle.keName;
		}
		String adress1 = printInfoModle.tel;//收获电话
		String str = printInfoModle.wuLiuName;
		String dai = printInfoModle.behalfamt;
		String noStr = "第" + printInfoModle.xiangHao + "箱/" + "共" + allNums + "箱";//箱号
		
		
		 //一行显示不下换行 
		ArrayList<String> userNamestrLink = getCharLengthTwoZWZP(userName,14, 18);
		// Both stay empty when the split gives null; only the first two pieces are printed and any
		// later ones are dropped.
		String one = "";
		String two = "";
		if (userNamestrLink != null) {
			for (int i = 0; i < userNamestrLink.size(); i++) {
				if (i == 0) {
					one = userNamestrLink.get(i);//客户
				} else if (i == 1) {
					two = userNamestrLink.get(i);
				}
			}
		}
		// An empty second piece selects the single-line layout. Otherwise every row moves up so
		// the second customer line fits at y 146.
		if(StringUtil.isEmpty(two)){
			// 居中
			int tSize = StringUtil.parseEmpty(chainname).length() * 6 * 8;
			// When the name is too wide the offset is zero or negative, e.g. 10 characters give
			// 470 - 480 = -10, and the name starts at x 16 instead.
			int offset = offset_x - tSize;
			if(offset>0){
				int tOffset_x = offset / 2;
				tsc.addText(tOffset_x, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, chainname);
			}else{
				tsc.addText(16, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, chainname);
			}
			
			tsc.addText(16, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "客户:");
			tsc.addText(96, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, one);
			tsc.addText(16, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话:");
			tsc.addText(96, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, adress1);
			tsc.addText(16, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流:");
			tsc.addText(96, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str);
			tsc.addText(16, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收:");
			tsc.addText(96, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, dai);
			tsc.addText(256, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "件数:");
			tsc.addText(320, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, noStr);
		}else{
			// 居中
			int tSize = StringUtil.parseEmpty(chainname).length() * 6 * 8;
			// Same centering rule as the single-line layout; only the rows below it differ.
			int offset = offset_x - tSize;
			if(offset>0){
				int tOffset_x = offset / 2;
				tsc.addText(tOffset_x, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, chainname);
			}else{
				tsc.addText(16, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, chainname);
			}
			tsc.addText(16, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "客户:");
			tsc.addText(96, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, one);
			tsc.addText(16, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, two);
			tsc.addText(16, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话:");
			tsc.addText(96, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, adress1);
			tsc.addText(16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流:");
			tsc.addText(96, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str);
			tsc.addText(16, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收:");
			tsc.addText(96, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, dai);
			tsc.addText(256, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "件数:");
			tsc.addText(320, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, noStr);
		}
		
		// 打印标签
		tsc.addPrint(1, 1);
		 tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand();
		
		// If no connection exists in the slot for the current device id, the method returns
		// without sending, and the caller is not told.
		if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null){
			return;
		}
		// The buffered commands are sent straight to the device in that slot; no port is opened or
		// closed here.
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}


    /**
     * 画 打包票
     */
    public void sendLabel_6_5_1_WXKT(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> printInfoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        // The flag is stored on the instance because the worker thread reads and clears it through
        // the outer reference. Only the first label of a batch gets the home command.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

        new Thread(new Runnable() {

            @Override
            public void run() {
                // The port is checked for digits before Integer.valueOf, so a non-numeric port
                // returns here instead of throwing inside the thread.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }

                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // The failure toast is posted through the handler, which runs on the looper of
                    // the thread that created this object, not on this worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    // 创建一个标签命令
                    LabelCommand tsc = new LabelCommand();
                    // 设置标签尺寸，按照实际尺寸设置
                    tsc.addSize(_width * 10, _height * 10);
                    // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addGap(1); // mm
                    // 设置打印方向
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    // 设置原点坐标
                    tsc.addReference(10, 0);

                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }
                    // Each model becomes one label. The buffer is cleared, drawn, sent and printed
                    // once per iteration on the same open port.
                    for (int p = 0; p < printInfoModleTemps.size(); p++) {
                        tsc.addCls();
                        PrintInfoModle printInfoModle = printInfoModleTemps.get(p);
                        // This writes the print time into the caller's model objects.
                        printInfoModle.time = MyTimeUtils.getTime1();

                        String chainname = printInfoModle.chainname;
                        String kehu = "";
                        // This is the usable title width. With _width 6 it is 6 * 80 - 10 = 470.
                        int chicunW = _width * 80 - 10;
                        String mingzi = printInfoModle.customername;
                        if (StringUtil.isEmpty(printInfoModle.customername)) {
                            mingzi = "";
                        }
                        // A non-empty keName always overrides customername.
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            mingzi = printInfoModle.keName;
                        }
                        String tel = printInfoModle.tel;
                        String wuliu = printInfoModle.wuLiuName;
                        String yunfei = printInfoModle.behalfamt;
                        // For example, xiangHao 2 and allNums 5 give "第2箱/共5箱".
                        String jianshu = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";


                        // Only the first two entries are used: the first replaces the name and the
                        // second becomes a continuation line. A null result leaves the name
                        // unchanged and keeps the single-line layout.
                        ArrayList<String> kehuArrayList = getCharLengthTwoZWZP(mingzi, 14, 18);
                        if (kehuArrayList != null) {
                            for (int m = 0; m < kehuArrayList.size(); m++) {
                                if (m == 0) {
                                    mingzi = kehuArrayList.get(m);
                                } else if (m == 1) {
                                    kehu = kehuArrayList.get(m);
                                }
                            }
                        }


                        // There are two fixed layouts. Without a second name line, rows sit 80
                        // apart (26, 106 … 346). With one, rows sit 64 apart (82 … 338) so the
                        // extra line fits in the same label height. Keep both sets of y values
                        // consistent when editing.
                        if (StringUtil.isEmpty(kehu)) {

                            // Each title character is estimated at 6 * 8 = 48 units wide at double
                            // size. For a 5-character title with chicunW 470, the title is 240
                            // wide and starts at (470 - 240) / 2 = 115. If the title is too wide,
                            // it starts at 16 and may overflow.
                            if ((chicunW - StringUtil.parseEmpty(chainname).length() * 6 * 8) <= 0) {
                                // 绘制标题
                                tsc.addText(16, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                        LabelCommand.FONTMUL.MUL_2, chainname);
                            } else {
                                tsc.addText((chicunW - StringUtil.parseEmpty(chainname).length()  * 6 * 8) / 2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                        LabelCommand.FONTMUL.MUL_2, chainname);
                            }

                            // Captions use single width at x 16, and values use double width
                            // starting at x 96.
                            tsc.addText(16, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "客户:");
                            tsc.addText(96, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, mingzi);

                            tsc.addText(16, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "电话:");
                            tsc.addText(96, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, tel);


                            tsc.addText(16, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "物流:");
                            tsc.addText(96, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, wuliu);

                            tsc.addText(16, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "代收:");
                            tsc.addText(96, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, yunfei);

                            // The piece count shares the row with the collect-on-delivery amount,
                            // at x 256 and 320.
                            tsc.addText(256, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "件数:");
                            tsc.addText(320, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, jianshu);

                        } else {


                            if ((chicunW - StringUtil.parseEmpty(chainname).length()  * 6 * 8) <= 0) {
                                // 绘制标题
                                tsc.addText(16, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                        LabelCommand.FONTMUL.MUL_2, chainname);
                            } else {
                                tsc.addText((chicunW - StringUtil.parseEmpty(chainname).length()  * 6 * 8) / 2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                        LabelCommand.FONTMUL.MUL_2, chainname);
                            }


                            tsc.addText(16, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "客户:");
                            tsc.addText(96, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, mingzi);

                            tsc.addText(16, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, kehu);

                            tsc.addText(16, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "电话:");
                            tsc.addText(96, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, tel);


                            tsc.addText(16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "物流:");
                            tsc.addText(96, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, wuliu);

                            tsc.addText(16, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "代收:");
                            tsc.addText(96, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, yunfei);

                            tsc.addText(256, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "件数:");
                            tsc.addText(320, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, jianshu);


                        }


                        Vector<Byte> data = tsc.getCommand();
                        byte[] b_data = GpUtils.ByteTo_byte(data);
                        printerUtils.sendcommand(b_data);
                        printerUtils.printlabel(1, 1);// 打印标签
                    }
                    // The port is closed once, after every label has been sent.
                    printerUtils.closeport();
                }
            }
        }).start();

    }


    /******************************************************************************標簽画法*******************************************************************************/
    public void sendLabel_6_5_1_WXKT_J(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        // This builds a single label for the connection at PrintDeviceUpdateActivity.id, instead
        // of one label per model over a network port.
        this.isFirst = isFirst;

        printInfoModle.time = MyTimeUtils.getTime1();

        // 创建一个标签命令
        LabelCommand tsc = new LabelCommand();
        // 设置标签尺寸，按照实际尺寸设置
        tsc.addSize(_width * 10, _height * 10);
        // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(1); // mm
        // 设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // 开启带Response的打印，用于连续打印
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        // 设置原点坐标
        tsc.addReference(10, 0);
        // 撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        // The home command is added only when the caller passes isFirst, and the flag is then
        // cleared.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        String chainname = printInfoModle.chainname;
        String wuliu = printInfoModle.wuLiuName;
        String mingzi = printInfoModle.customername;
        String kehu = "";
        if (StringUtil.isEmpty(printInfoModle.customername)) {
            mingzi = "";
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            mingzi = printInfoModle.keName;
        }

        String jianshu = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";

        ArrayList<String> kehuArrayList = getCharLengthTwoZWZP(mingzi, 14, 18);
        if (kehuArrayList != null) {
            for (int m1 = 0; m1 < kehuArrayList.size(); m1++) {
                if (m1 == 0) {
                    mingzi = kehuArrayList.get(m1);
                } else if (m1 == 1) {
                    kehu = kehuArrayList.get(m1);
                }
            }
        }

        // This uses the same two-layout rule as the network version but with different rows.
        // Single-line rows are 42, 162 and 282, 120 apart. Wrapped rows are 34, 106, 226 and 322.
        // No title line is drawn here.
        if (StringUtil.isEmpty(kehu)) {

            tsc.addText(16, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_2, "客户:");
            tsc.addText(96, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                    LabelCommand.FONTMUL.MUL_2, mingzi);

            tsc.addText(16, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_2, "物流:");
            // The logistics name uses single width here, unlike the network label.
            tsc.addText(96, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_2, wuliu);

            tsc.addText(16, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_2, "件数:");
            tsc.addText(96, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_2, jianshu);

        } else {

            tsc.addText(16, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_2, "客户:");
            tsc.addText(96, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                    LabelCommand.FONTMUL.MUL_2, mingzi);

            tsc.addText(16, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                    LabelCommand.FONTMUL.MUL_2, kehu);

            tsc.addText(16, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_2, "物流:");
            tsc.addText(96, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_2, wuliu);

            tsc.addText(16, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_2, "件数:");
            tsc.addText(96, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_2, jianshu);

        }

        // 打印标签
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // If no connection manager exists for the selected id, the built commands are discarded
        // silently.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;

        }

        // The whole command vector, including the print and cash drawer commands, is sent in one
        // call.
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);


    }

    /**
     * 6.5*1 标签（无线网络打印机打印），打印客户、物流和件数
     *
     * @param _width                  宽
     * @param _height                 长
     */
    public void sendLabel_6_5_1_WXKT_J(final int allNums, final PrinterBean printerBean,
                                       final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, int y, boolean isFirst) {
        // Stored on the instance before the thread starts because the worker reads and clears the
        // outer field, not the parameter.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                    // Runs before Integer.valueOf so that a non-numeric port returns early instead
                    // of throwing NumberFormatException on the worker thread.
                    if (!StringUtil.isMatches(printerBean.port)) {//端口纯数字校验
                        ToastUtil.showToast(mContext, "端口必须为纯数字！");
                        return;
                    }
                    boolean b = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));//ip,端口 方法
                    if (!b) {//ip or port  未连接上 toast
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });

                    } else {
                        LabelCommand tsc = new LabelCommand();
                        //开始标志
                        tsc.addSize(_width * 10, _height * 10);
                        tsc.addGap(1);
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); //设置打印方向
                        //设置原点坐标
                        tsc.addReference(10, 0);
                        //如果是第一次打印的话就需要把打印机坐标重置
                        if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                            tsc.addHome();
                            BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                        }

                        for (int i = 0; i < infoModleTemps.size(); i++) {
                            tsc.addCls();
                            PrintInfoModle infoModle = infoModleTemps.get(i);
                            // Writes the print time into the caller's objects as a side effect.
                            infoModle.time = MyTimeUtils.getTime1();
                            String chainname = infoModle.chainname;
                            String wuLiuName = infoModle.wuLiuName;//物流
                            String customername = StringUtil.isEmpty(infoModle.customername) ? "" : infoModle.customername;//客户
                            // A non-empty keName replaces customername; an empty customername with
                            // no keName prints as "".
                            if (!StringUtil.isEmpty(infoModle.keName)) {
                                customername = infoModle.keName;
                            }
                            String agentname = "";//客户名称第二行
                            // Example: xiangHao 2 and allNums 5 give "第2箱/共5箱".
                            String xiaXiangShu = "第" + infoModle.xiangHao + "箱/共" + allNums + "箱";//下箱数
                            // Only the first two segments are used and anything after them is
                            // dropped; a null result leaves the whole name on one line.
                            ArrayList<String> charLength = getCharLengthTwoZWZP(customername, 14, 18);
                            if (charLength != null) {
                                for (int j = 0; j < charLength.size(); j++) {
                                    if (j == 0) {
                                        customername = charLength.get(j);
                                    } else if (j == 1) {
                                        agentname = charLength.get(j);
                                    }
                                }
                            }
                            // The two layouts use different y positions. A one-line name uses
                            // 42/162/282; a two-line name moves the rows to 34/226/322 so the
                            // second name line fits at 106.
                            if (StringUtil.isEmpty(agentname)) {//客户名称只有一行
                                //客户
                                tsc.addText(16, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "客户:");
                                tsc.addText(96, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);
                                tsc.addText(16, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流:");
                                tsc.addText(96, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                                tsc.addText(16, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "件数:");
                                tsc.addText(96, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiaXiangShu);

                            } else {
                                tsc.addText(16, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "客户:");
                                tsc.addText(96, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);
                                tsc.addText(16, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, agentname);
                                tsc.addText(16, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流:");
                                tsc.addText(96, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                                tsc.addText(16, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "件数:");
                                tsc.addText(96, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiaXiangShu);
                            }
                            byte[] cpclData = GpUtils.ByteTo_byte(tsc.getCommand());

                            printerUtils.sendcommand(cpclData);
                            // Printing is triggered here per label rather than with addPrint
                            // inside the command.
                            printerUtils.printlabel(1, 1);
                        }
                        // Reached only after a successful openport; the failed-connection branch
                        // has no port to close.
                        printerUtils.closeport();


                    }

                }

        });
        thread.start();
    }

    /**
     * 8.5 标签（蓝牙打印机打印），打印客户和件数
     *
     * @param _width       宽
     * @param _height      长
     */
    public void sendLabel_8_5_SNJY(int allNums, int printId, GpService mGpService, final PrintInfoModle printInfoModle, final int _width, final int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        //开始标志
        tsc.addSize(_width * 10, _height * 10);
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); //设置打印方向
        // Only the Bluetooth variant adds the status query and tear mode; the Wi-Fi variants send
        // neither.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        //设置原点坐标
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON); //撕纸模式开启

        //如果是第一次打印的话就需要把打印机坐标重置
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();

        String chainname = printInfoModle.chainname;
        String xiaXiangShu = "第" + printInfoModle.xiangHao + "件/共" + allNums + "件";//下箱数
        // The "客户：" prefix is added before splitting, so it counts toward the first line's width.
        // An empty name gets no prefix.
        String customername = StringUtil.isEmpty(printInfoModle.customername) ? "" : "客户：" + printInfoModle.customername;//客户

        // A non-empty keName overrides customername and also gets the prefix.
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            customername = "客户：" + printInfoModle.keName;
        }

        String agentname = "";//客户名称第二行
        // With null or a single segment, agentname stays "" and an empty second text line is still
        // drawn at y 120.
        ArrayList<String> charLength = getCharLengthTwoZWZP(customername, 20, 20);
        if (charLength != null) {
            for (int i = 0; i < charLength.size(); i++) {
                if (i == 0) {
                    customername = charLength.get(i);
                } else if (i == 1) {
                    agentname = charLength.get(i);
                }
            }
        }
        //客户 有点长 让换行显示
        tsc.addText(16, 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);
        tsc.addText(16, 120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, agentname);
        // 下箱数
        tsc.addText(16, 216, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiaXiangShu);

        // The print and cash-drawer steps are appended to the same command, so one send prints the
        // label.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> data = tsc.getCommand(); //发送数据
        // Returns without sending when the slot at PrintDeviceUpdateActivity.id is null. The
        // command and the time on printInfoModle are still built and set first.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(data);
    }

    /**
     * 8.5 标签（无线网络打印机打印），打印客户和件数
     *
     * @param _width       宽
     * @param _height      长
     */
    public void sendLabel_8_5_SNJY(final int allNums, final PrinterBean printerBean,
                                   final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, int y, boolean isFirst) {
        // Same shared-flag handling as the 6.5*1 Wi-Fi method; the worker reads the field, not
        // this parameter.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {//端口纯数字校验
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean b = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));//ip,端口 方法
                if (!b) {//ip or port  未连接上 toast
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    //开始标志
                    tsc.addSize(_width * 10, _height * 10);
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); //设置打印方向
                    //设置原点坐标
                    tsc.addReference(10, 0);
                    //如果是第一次打印的话就需要把打印机坐标重置
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }

                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        tsc.addCls();
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();

                        String chainname = printInfoModle.chainname;
                        // Example: xiangHao 3 and allNums 10 give "第3件/共10件"; this layout counts
                        // in 件 rather than 箱.
                        String xiaXiangShu = "第" + printInfoModle.xiangHao + "件/共" + allNums + "件";//下箱数
                        String customername = StringUtil.isEmpty(printInfoModle.customername) ? "" : "客户：" + printInfoModle.customername;//客户

                        if (!StringUtil.isEmpty(printInfoModle.keName)) {

                            customername = "客户：" + printInfoModle.keName;
                        }

                        String agentname = "";//客户名称第二行
                        // Both width limits are 20 here, unlike 14/18 in the 6.5*1 layout, because
                        // text starts at x 16 with no separate label column.
                        ArrayList<String> charLength = getCharLengthTwoZWZP(customername, 20, 20);
                        if (charLength != null) {
                            for (int j = 0; j < charLength.size(); j++) {
                                if (j == 0) {
                                    customername = charLength.get(j);
                                } else if (j == 1) {
                                    agentname = charLength.get(j);
                                }
                            }
                        }
                        //客户 有点长 让换行显示
                        tsc.addText(16, 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);
                        tsc.addText(16, 120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, agentname);
                        // 下箱数
                        tsc.addText(16, 216, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiaXiangShu);
                        byte[] cpclData = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(cpclData);
                        printerUtils.printlabel(1, 1);
                    }
                    // Closes after every label in infoModleTemps has been sent. An empty list
                    // opens and closes the port without printing.
                    printerUtils.closeport();


                }

            }
        });
        thread.start();
    }

    /**
     * 8*6 标签打印（蓝牙）
     */
    public void sendLabel_8_6_YFHC(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        // Overwritten on every call, so only the caller decides whether this label is treated as
        // the first.
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 开启带Response
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        // Feeds to the home position only for the first label of a run; later labels skip straight
        // to clearing the buffer.
        if (isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        String chainname1 = printInfoModle.chainname;
        // Printable width in dots, at 80 dots per unit of _width less a 10-dot margin; for _width
        // 8 this is 630. It sizes the divider bar and centres the address line.
        int xin = _width * 80 - 10;

        String tel = "电话:" + printInfoModle.tel;
        //件数
        String number = "件数:" + "第" + printInfoModle.xiangHao + "箱/" + "共" + allNums + "箱";
        //物流
        String orderNO = "物流:" + printInfoModle.wuLiuName;
        //代收金额
        String amount = "代收金额:" + printInfoModle.behalfamt;

        //收货单位
        String customername = "";
        String customername2 = "";
        // When both names are present, keName wins because it is checked second.
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            customername = "收货单位:" + printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            customername = "收货单位:" + printInfoModle.keName;
        }
        // 未拆分时第一行打印完整的收货单位
        String customername1 = customername;
        // Splits the receiver line at 24 display units; only the first two pieces are kept, so any
        // further text is not printed.
        ArrayList<String> strings = getCharLengthTwoZWZP(customername, 24, 24);
        if (strings != null) {
            for (int i = 0; i < strings.size(); i++) {
                if (i == 0) {
                    customername1 = strings.get(i);
                } else if (i == 1) {
                    customername2 = strings.get(i);
                }
            }
        }
        // An empty second piece selects the one-line layout below; otherwise the rows from the
        // phone line onward move down by 48 dots.
        String customername22 = customername2;
        //门店名称
        String dname = "样例商行（一号店）";
        //电话
        String phone = "电话:10000000000,10000000001";
        //地址
        String address = "地址:某某市某某区某某大街某某商贸广场";

        // Each row's y value is fixed, so lengthening a text or raising its font multiplier can
        // make it overlap the row below.
        if (StringUtil.isEmpty(customername22)) {//收货单位只占一行
            //第一行（收货单位）
            tsc.addText(16, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername1);
            //第二行（电话）组合打印
            tsc.addText(16, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tel);
            // The piece count shares the phone row, starting at x 320, so a long phone string runs
            // into it.
            tsc.addText(320, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, number);
            //第三行(物流)
            tsc.addText(16, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, orderNO);
            //第四行(代收款金额)
            tsc.addText(16, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, amount);
            //第五行(横线)
            tsc.addBar(16, 266, xin - 10, 3);
            //第六行(门店名称)
            tsc.addText(8, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, dname);
            //第七行(电话)
            tsc.addText(144, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, phone);
            //第八行（地址）
            tsc.addText((xin - (StringUtil.parseEmpty(address).length() * 3 * 8)) / 2, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, address);

        } else {//收货单位占两行
            //第一行（收货单位）
            tsc.addText(16, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername1);
            //第二行（收货单位2）
            tsc.addText(16, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername22);
            //第三行（电话）组合打印
            tsc.addText(16, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tel);
            // In this layout the amount row is doubled in width only, and the bar sits at 274, so
            // the store name still starts at 282 as in the one-line layout.
            tsc.addText(320, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, number);
            //第四行(物流)
            tsc.addText(16, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, orderNO);
            //第五行(代收款金额)
            tsc.addText(16, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, amount);
            //第六行(横线)
            tsc.addBar(16, 274, xin - 10, 3);
            //第七行(门店名称)
            tsc.addText(8, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, dname);
            //第八行(电话)
            tsc.addText(144, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, phone);
            //第九行（地址）
            tsc.addText((xin - (StringUtil.parseEmpty(address).length() * 3 * 8)) / 2, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, address);

        }

        // One set, one copy per call.
        tsc.addPrint(1, 1); // 打印标签
        // Sends a drawer pulse after the print command on every label.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 获取指令数据

        // With no connection at the selected index, the call returns silently and the built
        // command is dropped.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);


    }

    /**
     * 8*6 标签打印（WiFi）
     */
    public void sendLabel_8_6_YFHC(int allNums, PrinterBean printerBean, ArrayList<PrintInfoModle> infoModleTemps, int _width, int _height, int y, boolean isFirst) {
        // Network I/O runs on a new thread; the method returns before anything is printed.
        this.isFirst = isFirst;
        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must be all digits before Integer.valueOf, which would otherwise throw
                // and end the thread.
                boolean matches = StringUtil.isMatches(printerBean.port);
                if (!matches) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                // A failed open reports through the handler and sends nothing; the port is closed
                // only on the branch where it opened.
                boolean openport = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));

                if (!openport) {
                    // Posted to the handler's thread because Toast needs a looper thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    // One command object is shared by every entry in the list; the size, gap,
                    // direction and reference header is added only once.
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    // Reads the field rather than the parameter, since the worker thread sees the
                    // value as it stands when it runs.
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }
                    // Each entry becomes its own label, in list order; an empty list opens and
                    // closes the port without printing.
                    for (int index = 0; index < infoModleTemps.size(); index++) {
                        tsc.addCls();// 清除打印缓冲区
                        PrintInfoModle printInfoModle = infoModleTemps.get(index);
                        // Every entry is stamped with the time it is laid out, not the time of the
                        // call.
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String chainname1 = printInfoModle.chainname;
                        // Same width as in the Bluetooth path: 630 dots for _width 8.
                        int xin = _width * 80 - 10;

                        String tel = "电话:" + printInfoModle.tel;
                        //件数
                        String number = "件数:" + "第" + printInfoModle.xiangHao + "箱/" + "共" + allNums + "箱";
                        //物流
                        String orderNO = "物流:" + printInfoModle.wuLiuName;
                        //代收金额
                        String amount = "代收金额:" + printInfoModle.behalfamt;

                        //收货单位
                        String customername = "";
                        String customername2 = "";
                        if (!StringUtil.isEmpty(printInfoModle.customername)) {
                            customername = "收货单位:" + printInfoModle.customername;
                        }
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            customername = "收货单位:" + printInfoModle.keName;
                        }
                        // 未拆分时第一行打印完整的收货单位
                        String customername1 = customername;
                        // Same 24-unit split as the Bluetooth path; only two lines are kept.
                        ArrayList<String> strings = getCharLengthTwoZWZP(customername, 24, 24);
                        if (strings != null) {
                            for (int i = 0; i < strings.size(); i++) {
                                if (i == 0) {
                                    customername1 = strings.get(i);
                                } else if (i == 1) {
                                    customername2 = strings.get(i);
                                }
                            }
                        }
                        // Empty selects the one-line layout, as in the Bluetooth path.
                        String customername22 = customername2;
                        //门店名称
                        String dname = "样例商行（一号店）";
                        //电话
                        String phone = "电话:10000000000,10000000001";
                        //地址
                        String address = "地址:某某市某某区某某大街某某商贸广场";

                        if (StringUtil.isEmpty(customername22)) {//收货单位只占一行
                            //第一行（收货单位）
                            tsc.addText(16, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername1);
                            //第二行（电话）组合打印
                            tsc.addText(16, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tel);
                            // Shares the phone row at x 320, as in the Bluetooth path.
                            tsc.addText(320, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, number);
                            //第三行(物流)
                            tsc.addText(16, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, orderNO);
                            //第四行(代收款金额)
                            tsc.addText(16, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, amount);
                            //第五行(横线)
                            tsc.addBar(16, 266, xin - 10, 3);
                            //第六行(门店名称)
                            tsc.addText(8, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, dname);
                            //第七行(电话)
                            tsc.addText(144, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, phone);
                            //第八行（地址）
                            tsc.addText((xin - (StringUtil.parseEmpty(address).length() * 3 * 8)) / 2, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, address);

                        } else {//收货单位占两行
                            //第一行（收货单位）
                            tsc.addText(16, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername1);
                            //第二行（收货单位2）
                            tsc.addText(16, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername22);
                            //第三行（电话）组合打印
                            tsc.addText(16, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tel);
                            // Same fixed coordinates as the Bluetooth two-line layout.
                            tsc.addText(320, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, number);
                            //第四行(物流)
                            tsc.addText(16, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, orderNO);
                            //第五行(代收款金额)
                            tsc.addText(16, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, amount);
                            //第六行(横线)
                            tsc.addBar(16, 274, xin - 10, 3);
                            //第七行(门店名称)
                            tsc.addText(8, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, dname);
                            //第八行(电话)
                            tsc.addText(144, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, phone);
                            //第九行（地址）
                            tsc.addText((xin - (StringUtil.parseEmpty(address).length() * 3 * 8)) / 2, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, address);

                        }
                        // The address x is (xin − characters × 24) / 2, taking each character as
                        // 24 dots wide; for _width 8 and 19 characters that is (630 − 456) / 2 =
                        // 87, and it goes negative once the text is wider than xin.
                        Vector<Byte> bytes = tsc.getCommand();
                        // The WiFi writer takes a byte array, so the command vector is unboxed
                        // first.
                        byte[] bytes1 = GpUtils.ByteTo_byte(bytes);
                        printerUtils.sendcommand(bytes1);
                        // The print order is sent through the WiFi util rather than with addPrint,
                        // one set and one copy per entry.
                        printerUtils.printlabel(1, 1);
                    }
                    // Closed once after the loop, so all entries share one connection.
                    printerUtils.closeport();
                }
            }
        }).start();
    }

    /**
     * Builds and sends one label: title, phone, bill fields, one block per part, totals, shop
     * remarks, a QR code and a payment caption, then opens the cash drawer.
     */
    public void printBillsCSHM(int printId, GpService mGpService, BillsPrintBean billsPrintBean, boolean isFirst) {
        this.isFirst=isFirst;
        String title = billsPrintBean.companyName;
        String companyTel = billsPrintBean.companyTel;
        String allNumber = "";
        for (int i = 0; i < billsPrintBean.parts.size(); i++) {
            allNumber = MyDoubleUtils.add(allNumber, billsPrintBean.parts.get(i).number);
        }
        ArrayList<String> basic = new ArrayList<>();
        basic.add("------------------------------------------------");
        basic.add("单号：" + StringUtil.parseEmpty(billsPrintBean.docno));
        basic.add("打印时间：" + MyTimeUtils.getTime1SS());
        basic.add("客户名称：" + StringUtil.parseEmpty(billsPrintBean.customerName));
        basic.add("送货方式：" + StringUtil.parseEmpty(billsPrintBean.delivery));
        basic.add("结算方式：" + StringUtil.parseEmpty(billsPrintBean.settlement));
        basic.add("备注：" + StringUtil.parseEmpty(billsPrintBean.remark));
        basic.add("------------------------------------------------");


        ArrayList<String> basic2 = new ArrayList<>();
        basic2.add("------------------------------------------------");
        basic2.add("数量：" + allNumber);
        basic2.add("金额：￥" + StringUtil.parseEmpty(billsPrintBean.tatalPrice));
        basic2.add("折让：￥" + StringUtil.parseEmpty(billsPrintBean.discountPrice));
        basic2.add("应收：￥" + StringUtil.parseEmpty(billsPrintBean.receivablePrice));
        basic2.add("------------------------------------------------");
        basic2.add("业务开单：" + StringUtil.parseEmpty(billsPrintBean.creatername));
        basic2.add("客户签名：");
        basic2.add("------------------------------------------------");

        //商家备注
        ArrayList<String> shopRemarks = getShopRemarks(billsPrintBean.merchantRemark, 38+8);


        LabelCommand tsc = new LabelCommand();
        // Label height must follow the text layout below. Each line unit is 24 high, divided by 8
        // for addSize, plus 200+16 when tag is 1 and 200+8 otherwise. Example: 8 basic lines, 1
        // part, 9 basic2 lines and 1 remark line give (16+7+3+18+2)*24/8 = 138, plus 216 = 354 for
        // tag 1. Any change to row spacing below must be mirrored here.
        tsc.addSize(72, billsPrintBean.tag==1?(int) ((
                basic.size() * 2 + 7 +
                        billsPrintBean.parts.size() * 3 + basic2.size() * 2 + shopRemarks.size() * 2) * 24f / 8)+200+16:(int) ((
                basic.size() * 2 + 7 +
                        billsPrintBean.parts.size() * 3 + basic2.size() * 2 + shopRemarks.size() * 2) * 24f / 8)+200+8); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(0); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(5, 30);// 设置原点坐标
        // HOME is sent only when the caller marks this as the first label of a run.
        if(this.isFirst){
            tsc.addHome();// 设置打印起始点
            this.isFirst=false;
        }
        tsc.addCls();// 清除打印缓冲区
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10);


        // Centres text in a 566-wide line at 12 per width unit. Example: "AB公司" is 1+1+2+2 = 6
        // units, so (566-72)/2 = 247. Text wider than the line gives a negative value, which is
        // clamped to 0 below.
        int titleMarginLeft = (int) ((566 - getStrCharLength(title) * 12f) / 2);
        int companyTelLeft = (int) ((566 - getStrCharLength(companyTel) * 12f) / 2);
        //写标题
        tsc.addText(titleMarginLeft < 0 ? 0 : titleMarginLeft, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, title);
        //写电话号
        tsc.addText(titleMarginLeft < 0 ? 0 : companyTelLeft, (int) (24f * 3), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, companyTel);

        for (int i = 0; i < basic.size(); i++) {//基本信息
            tsc.addText(0, (int) (24f * 5 + 24f * i * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(basic.get(i)));
        }

        int position = 0;

        //配件列表
        for (int i = 0; i < billsPrintBean.parts.size(); i++) {
            BillsPartsBean partsBean = billsPrintBean.parts.get(i);
            String priceAndCount = String.format("%1sx%2s", partsBean.number, "￥" + partsBean.price + " ￥" + MyDoubleUtils.multiplyDouble(partsBean.number, partsBean.price));
            int marginRight = 566 - (int) (getStrCharLength(priceAndCount) * 12f);
            // The part rows start after the basic block plus 5 line units. Each part takes 3 units
            // (72), drawn at +8 (name and price), +38 (store and batch) and +58 (separator).
            position = (int) ((24f * (basic.size() * 2 + 5)) + 24f * i * 3);
            tsc.addText(marginRight,
                    (int) (position + 8f), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(priceAndCount));

            int s=(int) ((24f * (basic.size() * 2 + 5)) + 24f * i * 3+8);

            tsc.addText(0, s, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(String.format("%2s %2s", (i + 1), StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"50198")?partsBean.spec:partsBean.name), (marginRight - 10) / 12)));
            s+=30;
            String storeAndStk = String.format("%1s %2s", partsBean.storename, partsBean.stkid);
            int storeMarginRight = 566 - (int) (getStrCharLength(storeAndStk) * 12f);
            tsc.addText(storeMarginRight, s, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(storeAndStk));
            tsc.addText(0,s , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(String.format("%1s  %2s %2s", "", "       "+partsBean.drowingno, partsBean.batch), (storeMarginRight - 10) / 12)));
            s+=20;
            tsc.addText(0, s, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "------------------------------------------------");
        }

        for (int i = 0; i < basic2.size(); i++) {
            // The totals block starts directly below the last part, at 3 line units per part.
            tsc.addText(0, (int) (24f * (basic.size() * 2 + 5 + billsPrintBean.parts.size() * 3) + 24f * i * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(basic2.get(i)));
        }

        //商家备注
        for (int i = 0; i < shopRemarks.size(); i++) {
            // Shop remarks follow the totals block, at 2 line units per line.
            tsc.addText(0, (int) (24f * (basic.size() * 2 + 5 + basic2.size() * 2 + billsPrintBean.parts.size() * 3) + 24f * i * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(shopRemarks.get(i)));
        }

        // The QR top uses the same line totals as the label height, with 3 units per part.
        int marginQRCode = (24 * (basic.size() * 2 + 5 + billsPrintBean.parts.size() * 3 + basic2.size() * 2 + shopRemarks.size() * 2));

        tsc.addQRCode(210, marginQRCode, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
                getMarkDecnoCode(billsPrintBean));
        //微信支付宝扫码付款
        tsc.addText((int) ((520 - getStrCharLength("微信、支付宝扫码付款") * 12f) / 2), (24 * (basic.size() * 2 + 5 + billsPrintBean.parts.size() * 3 + basic2.size() * 2 + shopRemarks.size() * 2)) + 166 + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "微信、支付宝扫码付款");
        // printNums sets how many copies of this label are printed.
        tsc.addPrint(1, billsPrintBean.printNums);// 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 获取指令数据
        // If no connection is registered at this id, the built commands are dropped without
        // printing and no error is reported.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }



    public  String getMoreMaxChar(String result, int maxWidth) {
        StringBuffer stringBuffer = new StringBuffer();
        int charTotalLenth = 0;
        int charSize;
        for (int i = 0; i < result.length(); i++) {
            // Width counts bytes in the default charset, capping 3-byte characters at 2. With
            // UTF-8, ASCII counts 1 and CJK counts 2, so widths are in half-width columns. The
            // other width helpers repeat this rule and must stay in step with it.
            charSize = result.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            // Once the running width passes maxWidth, every later character is skipped too, so
            // this is a head-only truncation.
            if (charTotalLenth <= maxWidth) {
                stringBuffer.append(result.substring(i, i + 1));
            }
        }
        return stringBuffer.toString();
    }


    public  ArrayList<String> getCharLengthTwo(String result, int maxWidth) {
        ArrayList<String> strings = new ArrayList<>();
        StringBuffer head = new StringBuffer();
        StringBuffer foot = new StringBuffer();
        int charTotalLenth = 0;
        int charSize;
        for (int i = 0; i < result.length(); i++) {
            charSize = result.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            if (charTotalLenth <= maxWidth) {
                head.append(result.substring(i, i + 1));
            } else {
                // Everything past maxWidth goes to the second entry with no limit. The list always
                // holds exactly two strings, either of which may be empty.
                foot.append(result.substring(i, i + 1));
            }

        }
        strings.add(head.toString());
        strings.add(foot.toString());
        return strings;
    }

    public  ArrayList<String> getCharLengthTwoZWZP(String result, int maxWidth, int nums) {
        ArrayList<String> strings = new ArrayList<>();
        StringBuffer head = new StringBuffer();
        StringBuffer foot = new StringBuffer();
        int charTotalLenth = 0;
        int charSize;
        for (int i = 0; i < result.length(); i++) {
            charSize = result.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            if (charTotalLenth <= maxWidth) {
                head.append(result.substring(i, i + 1));
            } else {
                // The second entry may use only nums more width units; anything beyond is dropped.
                if (charTotalLenth <= maxWidth + nums) {
                    foot.append(result.substring(i, i + 1));
                }
            }
        }
        strings.add(head.toString());
        strings.add(foot.toString());
        return strings;
    }


    public  ArrayList<String> getCharLengthOnlyTwo(String result, int maxWidth) {

        ArrayList<String> strings = new ArrayList<>();
        StringBuffer head = new StringBuffer();
        StringBuffer foot = new StringBuffer();
        int charTotalLenth = 0;
        int charSize;
        for (int i = 0; i < result.length(); i++) {
            charSize = result.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            if (charTotalLenth <= maxWidth) {
                head.append(result.substring(i, i + 1));
            } else {
                // Text past twice maxWidth is discarded, so at most two lines are kept.
                if (charTotalLenth <= maxWidth * 2) {
                    foot.append(result.substring(i, i + 1));
                }
            }
        }
        strings.add(head.toString());
        strings.add(foot.toString());
        return strings;
    }


    public  ArrayList<String> getCharLengthOnlyThree(String result, int maxWidth) {
        ArrayList<String> strings = new ArrayList<>();
        StringBuffer head = new StringBuffer();
        StringBuffer foot = new StringBuffer();
        StringBuffer free = new StringBuffer();
        int charTotalLenth = 0;
        int charSize;
        for (int i = 0; i < result.length(); i++) {
            charSize = result.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            if (charTotalLenth <= maxWidth) {
                head.append(result.substring(i, i + 1));
            } else {
                // Each line holds maxWidth units and text past three times maxWidth is discarded.
                // Three entries are always returned.
                if (charTotalLenth <= maxWidth * 2) {
                    foot.append(result.substring(i, i + 1));
                } else {
                    if (charTotalLenth <= maxWidth * 3) {
                        free.append(result.substring(i, i + 1));
                    }
                }
            }
        }
        strings.add(head.toString());
        strings.add(foot.toString());
        strings.add(free.toString());
        return strings;
    }

    public  ArrayList<String> getCharLengthOnlyFour(String result, int maxWidth) {
        ArrayList<String> strings = new ArrayList<>();
        StringBuffer head = new StringBuffer();
        StringBuffer foot = new StringBuffer();
        StringBuffer free = new StringBuffer();
        StringBuffer five = new StringBuffer();
        int charTotalLenth = 0;
        int charSize;
        for (int i = 0; i < result.length(); i++) {
            charSize = result.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            if (charTotalLenth <= maxWidth) {
                head.append(result.substring(i, i + 1));
            } else {
                // Four entries are always returned and text past four times maxWidth is dropped.
                if (charTotalLenth <= maxWidth * 2) {
                    foot.append(result.substring(i, i + 1));
                } else {
                    if (charTotalLenth <= maxWidth * 3) {
                        free.append(result.substring(i, i + 1));
                    } else {
                        if (charTotalLenth <= maxWidth * 4) {
                            five.append(result.substring(i, i + 1));
                        }
                    }
                }
            }
        }
        strings.add(head.toString());
        strings.add(foot.toString());
        strings.add(free.toString());
        strings.add(five.toString());
        return strings;
    }

    public  int getChinaLength(String str) {
        int charTotalLenth = 0;
        int charSize;
        for (int i = 0; i < str.length(); i++) {
            charSize = str.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;

        }
        // Returns half the width, rounded down. Example: "ab中" counts 1+1+2 = 4 and returns 2;
        // "a中" counts 3 and returns 1.
        return charTotalLenth / 2;
    }

    /**
     * 按宽度将商家备注拆分为多行
     */
    public  ArrayList<String> getShopRemarks(String shopRemark, int maxWidth) {
        ArrayList<String> strings = new ArrayList<>();
        StringBuilder result = new StringBuilder();
        int charTotalLenth = 0;
        int charSize;
        // A null remark is read as empty through parseEmpty.
        for (int i = 0; i < StringUtil.parseEmpty(shopRemark).length(); i++) {
            charSize = StringUtil.parseEmpty(shopRemark).substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            if (charTotalLenth == maxWidth) {
                result.append(StringUtil.parseEmpty(shopRemark).substring(i, i + 1));
                strings.add(result.toString());
                result.delete(0, result.toString().length());
                charTotalLenth = 0;
            } else {
                if (charTotalLenth <= maxWidth) {
                    result.append(StringUtil.parseEmpty(shopRemark).substring(i, i + 1));
                } else {
                    strings.add(result.toString());
                    result.delete(0, result.toString().length());
                    result.append(StringUtil.parseEmpty(shopRemark).substring(i, i + 1));
                    charTotalLenth = charSize;
                }
            }
        }
        // The trailing add means the list always has at least one entry. An empty remark still
        // yields one empty line, and that line is counted in the label height and QR position.
        strings.add(result.toString());
        return strings;
    }



    /**
     * 按宽度拆分商品规格，最多保留两行，超出时第二行以"..."结尾
     */
    public  ArrayList<String> getShopSpec(String shopSpec, int maxWidth) {
        ArrayList<String> hasEnter = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();
        StringBuilder result = new StringBuilder();
        int charTotalLenth = 0;
        int charSize;
        int charCount = 0;//记录行数
        for (int i = 0; i < shopSpec.length(); i++) {
            charSize = shopSpec.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            if (charTotalLenth == maxWidth) {
                result.append(shopSpec.substring(i, i + 1));
                charCount++;
                // Every line after the first is indented by four spaces.
                if (charCount>1){
                    strings.add("    "+result.toString());
                }else {
                    strings.add(result.toString());
                }
                result.delete(0, result.toString().length());
                charTotalLenth = 0;
            } else {
                if (charTotalLenth <= maxWidth) {
                    result.append(shopSpec.substring(i, i + 1));
                } else {
                    charCount++;
                    if (charCount>1){
                        strings.add("    "+result.toString());
                    }else {
                        strings.add(result.toString());
                    }
                    result.delete(0, result.toString().length());
                    result.append(shopSpec.substring(i, i + 1));
                    charTotalLenth = charSize;
                }
            }

        }
        charCount++;
        if (charCount>1){
            strings.add("    "+result.toString());
        }else {
            strings.add(result.toString());
        }
        // Only the first two lines are kept.
        for (int i = 0; i < strings.size(); i++) {
            if (i <= 1) {
                hasEnter.add(strings.get(i));
            }
        }
        if (strings.size() >= 3) {
            StringBuffer buffer = new StringBuffer();
            // With three or more lines, the second line loses its last character and gets "..." to
            // show the cut.
            buffer.append(hasEnter.get(1).substring(0, hasEnter.get(1).length() - 1));
            buffer.append("...");
            hasEnter.remove(1);
            hasEnter.add(buffer.toString());
        }
        return hasEnter;
    }

    private  int getStrCharLength(String str) {
        int charTotalLenth = 0;
        int charSize;
        for (int i = 0; i < str.length(); i++) {
            charSize = str.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
        }
        return charTotalLenth;
    }

    /**
     * 按宽度拆分商家备注，最多保留两行，超出时第二行以"..."结尾
     */
    public  ArrayList<String> getShopRemark(String shopSpec, int maxWidth) {
        ArrayList<String> hasEnter = new ArrayList<>();
        ArrayList<String> strings = new ArrayList<>();
        StringBuilder result = new StringBuilder();
        int charTotalLenth = 0;
        int charSize;
        int charCount = 0;//记录行数
        for (int i = 0; i < shopSpec.length(); i++) {
            charSize = shopSpec.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            // Same splitting as getShopSpec, but with no indent on the following lines.
            if (charTotalLenth == maxWidth) {
                result.append(shopSpec.substring(i, i + 1));
                charCount++;
                if (charCount > 1) {
                    strings.add(result.toString());
                } else {
                    strings.add(result.toString());
                }
                result.delete(0, result.toString().length());
                charTotalLenth = 0;
            } else {
                if (charTotalLenth <= maxWidth) {
                    result.append(shopSpec.substring(i, i + 1));
                } else {
                    charCount++;
                    if (charCount > 1) {
                        strings.add(result.toString());
                    } else {
                        strings.add(result.toString());
                    }
                    result.delete(0, result.toString().length());
                    result.append(shopSpec.substring(i, i + 1));
                    charTotalLenth = charSize;
                }
            }

        }
        charCount++;
        if (charCount > 1) {
            strings.add(result.toString());
        } else {
            strings.add(result.toString());
        }
        for (int i = 0; i < strings.size(); i++) {
            if (i <= 1) {
                hasEnter.add(strings.get(i));
            }
        }
        // With three or more lines the second line is shortened by one character and ends in
        // "...". At most two lines are returned.
        if (strings.size() >= 3) {
            StringBuffer buffer = new StringBuffer();
            buffer.append(hasEnter.get(1).substring(0, hasEnter.get(1).length() - 1));
            buffer.append("...");
            hasEnter.remove(1);
            hasEnter.add(buffer.toString());

        }
        return hasEnter;
    }



    /**
     * 按宽度截取字符串头部
     */
    private  String cutOutStr(String str, int maxWidth) {
        StringBuilder result = new StringBuilder();
        int charTotalLenth = 0;
        int charSize = 0;
        // Fast path: a character counts at most 2, so if length*2 is below maxWidth the whole
        // string fits.
        if (str.length() * 2 < maxWidth) {
            return str;
        }
        for (int i = 0; i < str.length(); i++) {
            // The character is appended before the check, so the result can exceed maxWidth by one
            // character. Example: "中中中" with maxWidth 5 counts 2, 4, 6 and keeps all three. If
            // maxWidth is 0 or negative, exactly one character is returned.
            result.append(str.substring(i, i + 1));
            charSize = str.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
            if (charTotalLenth >= maxWidth) {
                break;
            }
        }
        return result.toString();
    }


    private  String appendOutStr(String str, int maxWidth) {
        StringBuilder result = new StringBuilder();
        int charTotalLenth = 0;
        int charSize = 0;
        for (int i = 0; i < str.length(); i++) {
            charSize = str.substring(i, i + 1).getBytes().length;
            if (charSize == 3) {
                charSize = 2;
            }
            charTotalLenth += charSize;
        }

        // Returns maxWidth - width + 1 spaces, so one extra space follows the padding. Text wider
        // than maxWidth+1 gives no spaces.
        for (int i = 0; i < (maxWidth - charTotalLenth) + 1; i++) {

            result.append(" ");
        }
        return result.toString();
    }
    /**
     * 二维码内容
     */
    public String getMarkDecnoCode(BillsPrintBean billsPrintBean) {
        // The no-check gathering URL takes priority over the gathering URL. The bill-code link is
        // used only when both are empty.
        if (!StringUtil.isEmpty(billsPrintBean.nocheck_gathering_url)) {//去支付二维码
            return billsPrintBean.nocheck_gathering_url;
        }
        if (!StringUtil.isEmpty(billsPrintBean.gathering_url)) {//去支付二维码
            return billsPrintBean.gathering_url;
        }
        //我的二维码
        String qrUrl = "https://r.billcode.example?a=SS&c=" + (billsPrintBean.docno) + "&cid=" + billsPrintBean.id + "&r=" + AppContext.getInstance().getUserBean().xpartscompanyid;
        return qrUrl;
    }

}
