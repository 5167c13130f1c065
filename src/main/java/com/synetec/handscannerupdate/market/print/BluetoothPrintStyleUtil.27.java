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

/**
 * Builds 10×8 shipping labels as TSC label commands and sends them over Bluetooth through the
 * printer service, or over Wi-Fi. All three methods draw the same grid of rows and cells.
 */
public class BluetoothPrintStyleUtil {
    boolean isFirst;
    private Handler handler = new Handler();
    private Context mContext;

    /**
     * 打印蓝牙10*8面单
     */
    public void sendLabel_10_8_SF(final int allNums, int printId, GpService mGpService, final PrintInfoModle printInfoModle,
                                  int labelWidth, int labelHeight,
                                  final int highNum, boolean ifMee) {

        // The flag is reassigned from ifMee on every call, so HOME goes out only on calls where
        // the caller passes true. Clearing it below affects just this call.
        isFirst = ifMee;

        // Stamps the caller's model with the current time as a side effect.
        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        // The size is given in millimetres, so labelWidth and labelHeight are in centimetres. For
        // example, 10 and 8 give a 100 × 80 mm label.
        tsc.addSize(labelWidth * 10, labelHeight * 10); // 设置标签尺寸，按照实际尺寸设置

        tsc.addGap(1); // 设置标签间隙

        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

        // The origin is shifted 10 dots to the right. That is why the box widths below subtract
        // 10.
        tsc.addReference(10, 0);// 设置原点坐标
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        tsc.addCls(); // 清除打印缓冲区


        String chainname = printInfoModle.chainname;
        // At 80 dots per centimetre, labelWidth 10 gives 800 − 10 = 790 and labelHeight 8 gives
        // 630. This keeps the frame on the label after the 10-dot origin shift.
        int boxWidth = labelWidth * 80 - 10;
        int boxHeight = labelHeight * 80 - 10;
        String accerchainname = AppContext.getInstance().getUserBean().chainname;

        String adress = printInfoModle.adress;
        String wuLiuName = printInfoModle.wuLiuName;


        String behalfamt = printInfoModle.behalfamt;
        String Num = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
        String customername = "";
        // keName takes precedence over customername when both are non-empty. If both are empty,
        // the cell prints an empty string.
        if(!StringUtil.isEmpty(printInfoModle.customername)){
            customername = printInfoModle.customername;
        }
        if(!StringUtil.isEmpty(printInfoModle.keName)){
            customername = printInfoModle.keName;
        }
        //标题

        tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, accerchainname);

        // The frame starts at y=90, below the title line. Rows are split at y=210, 306, 402 and
        // 498, and the box count goes below the last bar.
        tsc.addBox(0, 90, boxWidth, boxHeight, 4);

        tsc.addText(8, 126, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");

        tsc.addText(120, 118, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, customername);
        tsc.addBar(0, 210, boxWidth, 3);


        tsc.addText(8, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货地址");

        tsc.addText(120, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, adress);


        // This divider separates the captions at x=8 from the values at x=120. It runs 408 dots
        // from y=90, so it ends exactly on the bar at y=498.
        tsc.addBar(112, 90, 3, 408);


        tsc.addBar(0, 306, boxWidth, 3);


        tsc.addText(8, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流公司");

        tsc.addText(120, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
        // 竖线
        tsc.addBar(boxWidth - 168, 306, 3, 192);


        // The QR code encodes docno and sits 32 dots inside the cell the vertical bar opens.
        tsc.addQRCode(boxWidth - 136, 354, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);


        // This bar stops at the vertical line, so it does not cross the QR cell.
        tsc.addBar(0, 402, boxWidth - 168, 3);
        // The collection-amount row stays blank when the user's rentid equals "40098". The phone
        // variant always prints it.
        if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "40098")) {
            tsc.addText(8, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收金额");

            tsc.addText(120, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);
        }
        tsc.addBar(0, 498, boxWidth, 3);


        tsc.addText(8, 518, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, Num);


        tsc.addPrint(1, 1);

        // Appended after the print command, so it is sent in the same batch as the label.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand()); // 获取LabelCommand指令集的byte[] 类型数据
        // sendLabelCommand takes a string, so the command bytes are Base64-encoded.
        String str = Base64.encodeToString(bytes, Base64.DEFAULT); // 将指令转化为base64

        try {
            int rel = mGpService.sendLabelCommand(printId, str);
            // The returned int is used as an ordinal of GpCom.ERROR_CODE. Anything other than
            // SUCCESS is shown as a short toast.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 打印wifi10*8面单
     */
    public void sendLabel_10_8_SF(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle,
                                  final int labelWidth, final int labelHeight,
                                  final int highNum, boolean ifMee) {

        // Same layout as the Bluetooth version, but the connection, sending and printing all
        // happen on a new thread, since the socket must not block the caller.
        final WifiPrinterUtil usb = new WifiPrinterUtil();
        isFirst = ifMee;

        new Thread(new Runnable() {


            @Override
            public void run() {

                // Integer.valueOf below would throw on a non-numeric port, so the port is checked
                // first and the method returns without connecting.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean connectResult = usb.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!connectResult) {
                    // The failure toast is posted through the handler created with this object, so
                    // it shows on that thread rather than the worker.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });

                } else {
                    printInfoModle.time = MyTimeUtils.getTime1();

                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(labelWidth * 10, labelHeight * 10); // 设置标签尺寸，按照实际尺寸设置

                    tsc.addGap(1); // 设置标签间隙

                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

                    tsc.addReference(10, 0);// 设置原点坐标
                    // isFirst is read here on the worker thread, after the caller has already
                    // returned.
                    if (isFirst) {
                        tsc.addHome();
                        isFirst = false;
                    }
                    tsc.addCls(); // 清除打印缓冲区


                    String chainname = printInfoModle.chainname;
                    int boxWidth = labelWidth * 80 - 10;
                    int boxHeight = labelHeight * 80 - 10;
                    String accerchainname = AppContext.getInstance().getUserBean().chainname;

                    String adress = printInfoModle.adress;
                    String wuLiuName = printInfoModle.wuLiuName;


                    String behalfamt = printInfoModle.behalfamt;
                    String Num = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";

                    String customername = "";
                    if(!StringUtil.isEmpty(printInfoModle.customername)){
                        customername = printInfoModle.customername;
                    }
                    if(!StringUtil.isEmpty(printInfoModle.keName)){
                        customername = printInfoModle.keName;
                    }
                    //标题

                    tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, accerchainname);

                    tsc.addBox(0, 90, boxWidth, boxHeight, 4);

                    tsc.addText(8, 126, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");

                    tsc.addText(120, 118, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, customername);


                    tsc.addBar(0, 210, boxWidth, 3);


                    tsc.addText(8, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货地址");

                    tsc.addText(120, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, adress);


                    tsc.addBar(112, 90, 3, 408);


                    tsc.addBar(0, 306, boxWidth, 3);


                    tsc.addText(8, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流公司");

                    tsc.addText(120, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                    // 竖线
                    tsc.addBar(boxWidth - 168, 306, 3, 192);


                    tsc.addQRCode(boxWidth - 136, 354, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);


                    tsc.addBar(0, 402, boxWidth - 168, 3);
                    if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "40098")) {
                        tsc.addText(8, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收金额");

                        tsc.addText(120, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);
                    }
                    tsc.addBar(0, 498, boxWidth, 3);


                    tsc.addText(8, 518, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, Num);


                    byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand()); // 获取LabelCommand指令集的byte[] 类型数据

                    // Over Wi-Fi no PRINT command is put in the batch. printlabel(1, 1) triggers
                    // the print after the layout has been sent, and then the port is closed. No
                    // cash-drawer pulse is sent.
                    usb.sendcommand(bytes);

                    usb.printlabel(1, 1);

                    usb.closeport();


                }

            }

        }).start();


    }


    /**
     * 打印蓝牙10*8面单（收货电话）
     */
    public void sendLabel_10_8_SF_9(final int allNums, int printId, GpService mGpService, final PrintInfoModle printInfoModle,
                                    int labelWidth, int labelHeight,
                                    final int highNum, boolean ifMee) {

        isFirst = ifMee;

        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(labelWidth * 10, labelHeight * 10); // 设置标签尺寸，按照实际尺寸设置

        tsc.addGap(1); // 设置标签间隙

        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

        tsc.addReference(10, 0);// 设置原点坐标
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        tsc.addCls(); // 清除打印缓冲区


        String chainname = printInfoModle.chainname;
        int boxWidth = labelWidth * 80 - 10;
        int boxHeight = labelHeight * 80 - 10;
        String accerchainname = AppContext.getInstance().getUserBean().chainname;

        String tel = printInfoModle.tel;
        String wuLiuName = printInfoModle.wuLiuName;


        String behalfamt = printInfoModle.behalfamt;
        String Num = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
        String customername = "";
        if(!StringUtil.isEmpty(printInfoModle.customername)){
            customername = printInfoModle.customername;
        }
        if(!StringUtil.isEmpty(printInfoModle.keName)){
            customername = printInfoModle.keName;
        }
        //标题


        tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, accerchainname);

        tsc.addBox(0, 90, boxWidth, boxHeight, 4);

        tsc.addText(8, 126, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");

        tsc.addText(120, 118, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, customername);
        tsc.addBar(0, 210, boxWidth, 3);


        tsc.addText(8, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货电话");

        // tel replaces the address. The rest of the grid and the coordinates match
        // sendLabel_10_8_SF.
        tsc.addText(120, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tel);


        tsc.addBar(112, 90, 3, 408);


        tsc.addBar(0, 306, boxWidth, 3);


        tsc.addText(8, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流公司");

        tsc.addText(120, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
        // 竖线
        tsc.addBar(boxWidth - 168, 306, 3, 192);


        tsc.addQRCode(boxWidth - 136, 354, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);


        tsc.addBar(0, 402, boxWidth - 168, 3);

        tsc.addText(8, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收金额");

        tsc.addText(120, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);

        tsc.addBar(0, 498, boxWidth, 3);


        tsc.addText(8, 518, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, Num);


        tsc.addPrint(1, 1);

        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand()); // 获取LabelCommand指令集的byte[] 类型数据
        String str = Base64.encodeToString(bytes, Base64.DEFAULT); // 将指令转化为base64

        try {
            int rel = mGpService.sendLabelCommand(printId, str);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


}
