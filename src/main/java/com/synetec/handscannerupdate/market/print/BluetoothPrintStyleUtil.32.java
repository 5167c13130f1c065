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
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

import java.util.Vector;

/**
 * Builds fixed-layout labels with LabelCommand and sends them either over the network through
 * WifiPrinterUtil on a new thread, or over Bluetooth through GpService on the caller's thread.
 */
public class BluetoothPrintStyleUtil {

    private Context mContext;

    private Handler handler = new Handler();

    /**
     * When true, the next label built gets one addHome command, and then the flag is cleared so
     * later labels in the same run skip it.
     */
    boolean isFirst = false;

    /**
     * 10*7 标签样式打印  网络打印
     * 冒号后面最多接6个字符
     *
     * @param allNums   总箱子数
     */
    public void sendLabel_10_7_X2(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {

        // Stored on the instance before the worker thread starts, because the thread reads and
        // clears it through the outer field.
        this.isFirst=isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Must come before Integer.valueOf below, which throws NumberFormatException on
                // text that is not a number.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }

                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // Handler() was bound to the Looper of the thread that built this object, so
                    // the toast runs there and not on the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }

                // Writes the print time into the caller's model, so the caller sees the change
                // after this returns.
                String mAppName = MyTimeUtils.getTime1();

                printInfoModle.time = mAppName;

                LabelCommand label10_7_2 = new LabelCommand();

                // addSize gets ten times the arguments, e.g. _width=10, _height=7 gives 100 by 70
                // for the 10*7 style.
                label10_7_2.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                label10_7_2.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                label10_7_2.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                label10_7_2.addReference(10, 0);
                if(BluetoothPrintStyleUtil.this.isFirst){
                    label10_7_2.addHome();
                    BluetoothPrintStyleUtil.this.isFirst=false;
                }

                // Clears the image buffer after setup and before any drawing, so nothing from an
                // earlier label is printed.
                label10_7_2.addCls();

                String cName = printInfoModle.chainname;//企业名称
                // Usable width in dots, 10 short of the full width, e.g. _width=10 gives
                // 800-10=790.
                int labelW = _width * 80 - 10;
                String receiver=printInfoModle.receiver;//收货人
                String wuliuname=printInfoModle.wuLiuName;//物流
                String receivemoble="电话："+printInfoModle.receivemobile;//电话
                String adress="收货地址："+ printInfoModle.adress;
                String remark="备注："+ printInfoModle.docRemarks;
                String num="合计件数："+"第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
                String man="业务员："+printInfoModle.salemanname + "  " + printInfoModle.salemobile;
                // keName wins over customername when both are set; if neither is set the field
                // prints empty.
                String keName="";
                if(!StringUtil.isEmpty(printInfoModle.customername)){
                    keName=printInfoModle.customername;
                }
                if(!StringUtil.isEmpty( printInfoModle.keName)){
                    keName= printInfoModle.keName;
                }

                // receiver and wuLiuName must not be null here, or length() throws. Both are cut
                // to 6 characters because they print at double width.
                if(receiver.length()>6) receiver= receiver.substring(0,6);
                if(wuliuname.length()>6) wuliuname= wuliuname.substring(0,6);
                label10_7_2.addText(128, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例公司甲");

                // Frames the block from y=66 to 306. Rows are 40 dots apart, with bars at 106, 146
                // and 186 between them.
                label10_7_2.addBox(0,66, labelW, 306, 1);

                label10_7_2.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,  "收货单位:");
                label10_7_2.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, keName);


                label10_7_2.addBar(0,106, labelW, 1);

                label10_7_2.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,  "收货人:");
                label10_7_2.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  receiver);

                label10_7_2.addBar(0,146, labelW, 1);

                label10_7_2.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,  "物流公司:");
                label10_7_2.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, wuliuname);

                label10_7_2.addBar(0,186, labelW, 1);
                // This vertical rule at x=400 covers only the receiver and logistics rows, 106 to
                // 186, and sets off the phone text at x=408.
                label10_7_2.addBar(400,106, 1, 80);

                label10_7_2.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receivemoble);

                label10_7_2.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, adress);

                label10_7_2.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remark);
                label10_7_2.addBar(0,266, labelW, 1);

                label10_7_2.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, num);
                label10_7_2.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, man);

                label10_7_2.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址：示例市示例区示例路1号");

                label10_7_2.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "主营：云内动力、潍柴动力、上柴动力、东风朝柴");
                label10_7_2.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "上汽依维柯红岩、东风商用车、一汽锡柴、安徽全柴");
                label10_7_2.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "东风康明斯、扬柴动力、中国重汽");

                label10_7_2.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                         "                                 销售热线：00000000 00000001");

                // The QR code holds docno at error level L with cell width 4, placed right of the
                // footer text rows.
                label10_7_2.addQRCode(640,354,LabelCommand.EEC.LEVEL_L,4,LabelCommand.ROTATION.ROTATION_0,printInfoModle.docno);



                // getCommand returns a Vector<Byte>, and the raw socket send needs a plain byte[].
                byte[] datas_ = GpUtils.ByteTo_byte(label10_7_2.getCommand());
                printerUtils.sendcommand(datas_);
                // The print is issued as a separate send after the layout, because this command
                // has no addPrint.
                printerUtils.printlabel(1, 1);
                // The port is closed after every label, so each call opens a new connection.
                printerUtils.closeport();

            }
        }).start();

    }

    /**
     * 10*8 标签样式打印 蓝牙打印
     */
    public void sendLabel_10_8_12(int allNums,int printId, GpService mGpService, PrintInfoModle printInfoModle,  int _width, int _height, int y, boolean isFirst) {

        // Unlike the network overload, this runs on the caller's thread and blocks it during the
        // remote call.
        this.isFirst=isFirst;

        String mAppName = MyTimeUtils.getTime1();
        printInfoModle.time = mAppName;

        LabelCommand label10_8_2 = new LabelCommand();

        label10_8_2.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
        label10_8_2.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        label10_8_2.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        label10_8_2.addReference(10, 0);
        if(this.isFirst){
            label10_8_2.addHome();
            this.isFirst=false;
        }

        label10_8_2.addCls();


        String cName = printInfoModle.chainname;//企业名称
        int labelW = _width * 80 - 10;
        // Same dot scale as the width, e.g. _height=8 gives 640-10=630 for the bottom of the box.
        int labelH = _height * 80 - 10;

        String keName="";
        if(!StringUtil.isEmpty(printInfoModle.customername)){
            keName="收货单位："+ printInfoModle.customername;
        }

        if(!StringUtil.isEmpty(printInfoModle.keName)){
            keName="收货单位："+ printInfoModle.keName;
        }
        String   wuliuname="物流公司："+ printInfoModle.wuLiuName ;
        String num="第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";


        label10_8_2.addBox(0,10, labelW,labelH, 1);

        label10_8_2.addText(16, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例公司乙(示例门店)");

        label10_8_2.addText(24, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,  keName);


        label10_8_2.addText(24, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,  wuliuname);

        label10_8_2.addText(24, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,  "主营：方向机、助力泵、拉杆");

        label10_8_2.addText(96, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "弯直贝.前后桥   转向节");

        // Shifts the QR code and the box count 200 dots left of the right edge, e.g. 790 becomes
        // 590.
        labelW=labelW-200;
        label10_8_2.addQRCode(labelW,258,LabelCommand.EEC.LEVEL_L,5,LabelCommand.ROTATION.ROTATION_0,printInfoModle.docno);

         label10_8_2.addText(24, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "公司电话：000-00000000   00000000");

        label10_8_2.addText(144, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "00000001");

        label10_8_2.addText(labelW, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, num);

        // The print command goes inside the command stream here, because the service gets
        // everything as one string.
        label10_8_2.addPrint(1, 1);

        // Appended after the print, so the drawer pulse on pin F5 fires once the label has been
        // issued.
        label10_8_2.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = label10_8_2.getCommand(); //发送数据
        // sendLabelCommand takes the raw command bytes as one Base64 string.
        String base64 = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        try {

            int rel = mGpService.sendLabelCommand(printId, base64);
            // The return value is used as an ordinal of ERROR_CODE. A value outside that range
            // throws ArrayIndexOutOfBoundsException.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext,
                        GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            // A failed remote call is only logged, so the user gets no message.
            e.printStackTrace();
        }

    }

    /**
     * 10*8 标签样式打印  网络打印
     *
     * @param allNums   总箱子数
     */
    public void sendLabel_10_8_12(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {

        // Stored on the instance before the worker thread starts, because the thread reads and
        // clears it through the outer field.
        this.isFirst=isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Must come before Integer.valueOf below, which throws NumberFormatException on
                // text that is not a number.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }

                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // Posted to the Looper this object was built on, so the toast does not run on
                    // the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }

                String mAppName = MyTimeUtils.getTime1();

                printInfoModle.time = mAppName;

                LabelCommand label10_8_2 = new LabelCommand();

                label10_8_2.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                label10_8_2.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                label10_8_2.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                label10_8_2.addReference(10, 0);
                // The home command is added only on the first label of a run, and then the flag is
                // cleared.
                if(BluetoothPrintStyleUtil.this.isFirst){
                    label10_8_2.addHome();
                    BluetoothPrintStyleUtil.this.isFirst=false;
                }

                label10_8_2.addCls();

                String cName = printInfoModle.chainname;//企业名称
                int labelW = _width * 80 - 10;
                // Same dot scale as the width, e.g. _height=8 gives 630 for the bottom of the box.
                int labelH = _height * 80 - 10;

                String keName="";
                if(!StringUtil.isEmpty(printInfoModle.customername)){
                    keName="收货单位："+ printInfoModle.customername;
                }

                if(!StringUtil.isEmpty(printInfoModle.keName)){
                    keName="收货单位："+ printInfoModle.keName;
                }
                String   wuliuname="物流公司："+ printInfoModle.wuLiuName;
                String num="第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";


                label10_8_2.addBox(0,10, labelW,labelH, 1);

                label10_8_2.addText(16, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例公司乙(示例门店)");

                label10_8_2.addText(24, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,  keName);


                label10_8_2.addText(24, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,  wuliuname);

                label10_8_2.addText(24, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,  "主营：方向机、助力泵、拉杆");

                label10_8_2.addText(96, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "弯直贝.前后桥   转向节");

                // The QR code and the box count sit 200 dots left of the right edge, e.g. 790
                // becomes 590.
                labelW=labelW-200;
                label10_8_2.addQRCode(labelW,258,LabelCommand.EEC.LEVEL_L,5,LabelCommand.ROTATION.ROTATION_0,printInfoModle.docno);

                label10_8_2.addText(24, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "公司电话：000-00000000   00000000");

                label10_8_2.addText(144, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "00000001");

                label10_8_2.addText(labelW, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, num);


                byte[] datas_ = GpUtils.ByteTo_byte(label10_8_2.getCommand());
                printerUtils.sendcommand(datas_);
                // The print is issued as a separate send, because this command has no addPrint and
                // no drawer pulse, unlike the Bluetooth overload.
                printerUtils.printlabel(1, 1);
                printerUtils.closeport();

            }
        }).start();

    }

}
