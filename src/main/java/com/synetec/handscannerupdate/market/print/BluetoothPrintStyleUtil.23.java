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

/**
 * 蓝牙打印
 */
public class BluetoothPrintStyleUtil {

    private Context mContext;

    private Handler handler = new Handler();

    boolean isFirst;

    /* 条码 按 8*6 纸张打印*/
    public void sendLabel_8_6_FM1(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isfist) {

        // The print job is built and sent on a worker thread, and this call returns at once.
        // isFirst is stored in the field, so addHome is emitted only when the caller passes true
        // and is cleared after one use.
        isFirst = isfist;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Socket I/O to a network printer is not allowed on the Android main thread, so each call
        // starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The port is checked before Integer.valueOf parses it, and nothing is printed if
                // the check fails. A digit string beyond int range would still make valueOf throw.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }

                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // Failure is reported through the handler, which runs on the thread that
                    // created this object.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {

                    // This sets the time on the caller's model before the label is built.
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand label = new LabelCommand();
                    // Sizes are in millimetres and layout coordinates are in dots. The code
                    // assumes 8 dots per millimetre, so _width 8 gives 80 mm and a length of 640
                    // dots.
                    label.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    label.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    label.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    label.addReference(10, 0);// 设置原点坐标
                    if (isFirst) {
                        label.addHome();
                        isFirst = false;
                    }
                    label.addCls();// 清除打印缓冲区

                    String name = printInfoModle.chainname;
                    // Every full-width line uses length - 10. With _width 8 that is 630, which
                    // keeps lines inside the paper edge.
                    int length = _width * 80;
                    String address = printInfoModle.adress;
                    String organization = "物流公司: " + printInfoModle.wuLiuName;
                    String quantity = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";

                    String temp = "";

                    temp = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
                    // The consignee is keName if set, otherwise customername, otherwise an empty
                    // string.
                    String keName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : temp;

                    label.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            "演示商号甲");
                    // 绘制边框
                    label.addBox(0, 90, length - 10, _height * 80 - 10, 4);
                    label.addText(8, 102, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "收货单位");


                    label.addText(120, 102, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                            keName);

                    label.addBar(0, 138, length - 10, 3);
                    label.addText(8, 150, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "收货地址");
                    label.addText(120, 150, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            address);
                    // This vertical divider at x=112 spans y 90 to 186 and separates the captions
                    // from the values that start at x=120.
                    label.addBar(112, 90, 3, 96);

                    label.addBar(0, 186, length - 10, 3);
                    label.addText(8, 198, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            organization);
                    // This divider, 120 dots from the right edge, marks off the QR column from y
                    // 186 down to the bar at 330. The QR code sits 16 dots inside it.
                    label.addBar(length - 10 - 120, 186, 3, 144);

                    // 绘制二维码
                    label.addQRCode(length - 10 - 104, 218, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);

                    // The lines inside the QR rows stop at the column divider, so they do not
                    // cross the code.
                    label.addBar(0, 234, length - 10 - 120, 3);
                    label.addText(8, 246, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "客户至上 专业创造价值");

                    label.addBar(0, 282, length - 10 - 120, 3);
                    label.addText(8, 294, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            quantity);
                    label.addBar(0, 330, length - 10, 3);


                    label.addText(8, 350, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "公司地址: 示例大道100号");

                    label.addText(8, 406, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "公司电话: 000-00000000 00000000");


                    byte[] bytes = label.getCommand(); // 生成标签指令
                    byte[] _byte = GpUtils.ByteTo_byte(bytes);

                    // The port is opened and closed for each label, so every call reconnects.
                    printerUtils.sendcommand(_byte);  // 标签打印
                    printerUtils.printlabel(1, 1);

                    printerUtils.closeport();

                }


            }
        }).start();
    }


    /* 条码 按 10*7 纸张打印*/
    public void sendLabel_10_7_YD(
            int allNums,
            int printId,
            GpService mGpService,
            PrintInfoModle printInfoModle,
            int _width,
            int _height,
            int y,
            boolean isfist) {

        // This runs synchronously on the calling thread and sends through the GpService. Because
        // it shows a Toast directly, it should be called from a thread with a Looper.
        isFirst = isfist;

        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand label = new LabelCommand();

        label.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        label.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        label.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        label.addReference(10, 0);// 设置原点坐标
        if (isFirst) {
            label.addHome();
            isFirst = false;
        }
        label.addCls();// 清除打印缓冲区

        /*公共部分*/
        String name = printInfoModle.chainname;
        // With _width 10, length2 is 790.
        int length2 = _width * 80 - 10;
        String receiver = printInfoModle.receiver;
        String next_def05 = printInfoModle.wuLiuName;
        String receivemobile = "电话：" + printInfoModle.receivemobile;
        String paytype = "付款方式：" + printInfoModle.mpaymentname;
        String behalfamt = printInfoModle.behalfamt;
        String adress = "收货地址：" + printInfoModle.adress;
        String docRemarks = "备注：" + printInfoModle.docRemarks;
        String quantity = "合计件数：第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
        String salemanname = "业务员：" + printInfoModle.salemanname;


        String temp = "";

        temp = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";

        String keName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : temp;

        /*字符串和长度*/
        String str_receiver = receiver;
        String str_next_def05 = next_def05;
        // The receiver and logistics names are cut to 6 characters so the double-width text stays
        // left of the column divider at x=400. Both fields must be non-null here.
        int round = 6;
        if (str_receiver.length() > round) {
            str_receiver = str_receiver.substring(0, round);

        }

        if (str_next_def05.length() > round) {
            str_next_def05 = str_next_def05.substring(0, round);

        }


        label.addText(88, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                "演示商号乙");

        /* 大框 */
        label.addBox(0, 66, length2, 306, 1);

        label.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "收货单位:");
        label.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                keName);
        label.addBar(0, 106, length2, 1);

        label.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "收货人:");
        label.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                str_receiver);
        label.addBar(0, 146, length2, 1);


        label.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "物流公司:");
        label.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                str_next_def05);

        label.addBar(0, 186, length2, 1);


        // This vertical divider at x=400 spans the receiver and logistics rows, y 106 to 186, and
        // forms the phone and payment column.
        label.addBar(400, 106, 1, 80);

        label.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                receivemobile);

        label.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                paytype);
        label.addText(672, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                behalfamt);


        label.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                adress);


        label.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                docRemarks);

        label.addBar(0, 266, length2, 1);

        label.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                quantity);

        label.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                salemanname);

        label.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "地址：示例大道200号");

        label.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "主营：各种皮卡SUV长城哈弗中兴等配件");
        label.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "各种电喷系列配件，易损汽车配件等");
        label.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "售后服务热线：000-00000001");


        // The QR position is fixed at x=480 and does not scale with _width.
        label.addQRCode(800 - 320, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);

        // The print command is placed inside this buffer, unlike the 8*6 layout, which calls
        // printlabel separately.
        label.addPrint(1, 1);

        // The cash-drawer command is appended after the print command, so both go out in one send.
        label.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        byte[] bytes = label.getCommand(); // 生成标签指令
        byte[] _byte = GpUtils.ByteTo_byte(bytes);
        // The service accepts the command only as a Base64 string.
        String str = Base64.encodeToString(_byte, Base64.DEFAULT);
        int rel;
        try {
            rel = mGpService.sendLabelCommand(printId, str);
            // The return code is used as an ordinal of ERROR_CODE.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            // A RemoteException is only logged, so the user sees no message.
            e.printStackTrace();
        }


    }


}
