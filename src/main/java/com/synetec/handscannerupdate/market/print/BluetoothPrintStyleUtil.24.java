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
 * Builds TSC label commands for two delivery-label layouts. One is sent to a WiFi printer by IP
 * and port, the other through the bound GpService. Both write the current time into the passed
 * model before printing.
 */
public  class BluetoothPrintStyleUtil {
    /**
     * Holds the caller's isFirst flag so the worker thread can read and clear it. HOME is emitted
     * only on a call that passes true.
     */
    boolean isFirst;
    private Context mContext;
    /**
     * Created with the constructing thread's looper, so anything posted here runs on that thread,
     * not on the print worker.
     */
    private Handler handler = new Handler();

    /**
     * 10*7 标签，通过 WiFi 打印机打印
     */
    public void sendLabel_10_7_YD(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Opening the port, sending and closing all happen on this new thread, so the caller
        // returns before the label prints.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Guards the Integer.valueOf parse below, which would throw on a non-numeric port.
                // The message asks for an all-digit port.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // The connect failure is reported through the handler so the toast runs on the
                    // handler's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand tsc = new LabelCommand();
                    // Sizes are passed times ten. For example, _width=10 and _height=7 give
                    // addSize(100, 70).
                    tsc.addSize(_width * 10, _height * 10);
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);
                    // Reads the field rather than the parameter, because the anonymous class
                    // cannot reassign the captured final.
                    if (BluetoothPrintStyleUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    tsc.addCls();
                    String nTitile = printInfoModle.chainname;
                    // Right edge for the frame and row bars. For example, _width=10 gives 790.
                    int nTitileWidth1 = _width * 80 - 10;
                    String nReceiveName = printInfoModle.receiver;
                    String nReceiveFhr = printInfoModle.wuLiuName;
                    String nReceiceTel = "电话：" + printInfoModle.receivemobile;
                    String nPayType = "付款方式：" + printInfoModle.mpaymentname;
                    String nFre = printInfoModle.behalfamt;
                    String nAddress = "收货地址：" + printInfoModle.adress;
                    String nCustomerRemark = "备注：" + printInfoModle.docRemarks;
                    String nProduceAllNums = "合计件数：第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
                    String position = "业务员：" + printInfoModle.salemanname;
                    String _nKeName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
                    // A non-empty keName wins over customername. If both are empty, an empty
                    // string is printed.
                    _nKeName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : _nKeName;
                    // Receiver and logistics names are cut to 6 characters so the double-width
                    // text stays left of the divider at x=400.
                    if(nReceiveName.length() > 6) {
                        nReceiveName = nReceiveName.substring(0, 6);
                    }
                    if (nReceiveFhr.length() > 6) {
                        nReceiveFhr = nReceiveFhr.substring(0, 6);
                    }
                    tsc.addText(88, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例商行");
                    // The frame runs from y=66 to 306. The bars below sit at 106, 146, 186 and
                    // 266, and each row's text starts 8 dots under its bar.
                    tsc.addBox(0, 66, nTitileWidth1, 306, 1);

                    tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
                    tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, _nKeName);

                    tsc.addBar(0, 106, nTitileWidth1, 1);
                    tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货人:");
                    tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, nReceiveName);

                    tsc.addBar(0, 146, nTitileWidth1, 1);
                    tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司:");
                    tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, nReceiveFhr);

                    tsc.addBar(0, 186, nTitileWidth1, 1);
                    // Vertical divider over the receiver and logistics rows (y 106 to 186),
                    // separating them from the phone and payment column.
                    tsc.addBar(400, 106, 1, 80);

                    tsc.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, nReceiceTel);
                    tsc.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, nPayType);
                    tsc.addText(672, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, nFre);

                    tsc.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, nAddress);
                    tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, nCustomerRemark);
                    tsc.addBar(0, 266, nTitileWidth1, 1);

                    tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, nProduceAllNums);
                    tsc.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, position);
                    tsc.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址：示例路1号");
                    tsc.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "主营：各种皮卡SUV长城哈弗中兴等配件");
                    tsc.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "各种电喷系列配件，易损汽车配件等");
                    tsc.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "售后服务热线：000-00000000");
                    // The QR code encodes docno and sits at x=480, to the right of the fixed
                    // footer lines.
                    tsc.addQRCode(480, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);
                    Vector<Byte> datas = tsc.getCommand();
                    byte[] bytes = GpUtils.ByteTo_byte(datas);
                    // The print command is sent separately with printlabel, rather than appended
                    // to tsc as addPrint. The port is closed after each label.
                    printerUtils.sendcommand(bytes);
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();
                }
            }
        }).start();
    }




    /**
     * 10*8 标签，通过 GpService 打印
     */
    public void sendLabel_10_8_YD(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        // Unlike the WiFi variant, this runs on the caller's thread and issues a blocking service
        // call.
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10);// 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1);// 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10, 0);// 设置原点坐标
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        String nTitile = printInfoModle.chainname;
        int nTitileWidth1 = _width * 80 - 10;
        // Bottom edge used to place the QR code. For example, _height=8 gives 630, so with
        // _width=10 the code is placed at (630, 486).
        int nTitileWidth2 = _height * 80 - 10;
        String chainname = printInfoModle.chainname;
        String receivename = "收货人: " + printInfoModle.receiver;
        String receivemobile = "电话: " + printInfoModle.receivemobile;
        String adress = "收货地址: " + printInfoModle.adress;
        String mpaymentname = "付款方式: " + printInfoModle.mpaymentname;
        String deliveryNo = printInfoModle.behalfamt;
        String wuLiuName = printInfoModle.wuLiuName;
        // A non-empty remark takes precedence over docRemarks.
        String docRemarks = !StringUtil.isEmpty(printInfoModle.remark) ? printInfoModle.remark : printInfoModle.docRemarks;
        String remark = "备注: " + docRemarks;
        String xiang = "第" + printInfoModle.xiangHao + "箱,共" + allNums + "箱";
        String nkeBiaoId = printInfoModle.docno;
        String nKeName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
        nKeName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : nKeName;
        // The limit counts the 4-character "备注: " prefix, so at most 21 characters of the remark
        // survive.
        if (remark.length() > 25) {
            remark = remark.substring(0, 25);
        }
        //设置标签局部字体大小及样式
        tsc.addText( 24, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
        tsc.addText( 136, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, nKeName);

        tsc.addText( 24, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, chainname);
        tsc.addText( 24, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receivename);

        tsc.addText( 24, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receivemobile);
        tsc.addText( 24, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,  adress);
        tsc.addText( 24, 362, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0,  LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, mpaymentname);
        tsc.addText( 400, 362, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0,  LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,  deliveryNo);

        tsc.addText( 24, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,  "物流公司:");
        tsc.addText( 136, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,  wuLiuName);

        tsc.addText( 24, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,  remark);
        tsc.addText(24, 562, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,  "合计件数:");
        tsc.addText(136, 554, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,  xiang);

        // 二维码放在标签右下角
        tsc.addQRCode(nTitileWidth1 - 160, nTitileWidth2 - 144, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0, nkeBiaoId);

        tsc.addPrint(1, 1);// 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();// 获取标签指令数据
        // GpService takes the label command as a Base64 string.
        String msg = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        try {
            int rel = mGpService.sendLabelCommand(printId, msg);
            // The returned int is used directly as an index into ERROR_CODE, so it must match the
            // enum's declaration order.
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
