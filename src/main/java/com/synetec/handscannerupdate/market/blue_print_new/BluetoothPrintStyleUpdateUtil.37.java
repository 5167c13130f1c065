package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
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
 * Builds TSC label commands for a fixed shipping-label layout and sends them either over a
 * connected Bluetooth device slot or to a network printer.
 */
public class BluetoothPrintStyleUpdateUtil {

    /**
     * Binds to the Looper of the thread that constructs this object, so construct it on the main
     * thread for toasts posted from the worker thread to reach the UI.
     */
    private Handler handler = new Handler();

    boolean isFirst;

    private Context mContext;


    /**
     * 已连接的打印设备
     *
     * @param allNums       总箱数
     * @param infoModleTemp 打印内容
     * @param _width        标签宽度
     * @param _height       标签高度
     * @param isFirst       是否需要Home
     */
    public void sendLabel_10_7_X2(final int allNums, final int id, final GpService mGpService, PrintInfoModle infoModleTemp, final int _width, final int _height, final int y, boolean isFirst) {
        // The parameter overwrites the field on every call, so the caller decides whether this
        // label begins with HOME.
        this.isFirst = isFirst;

        infoModleTemp.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();

        //打印纸尺寸
        tsc.addSize(_width * 10, _height * 10);
        // Set the label gap
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);

        tsc.addReference(10, 0);

        tsc.addTear(EscCommand.ENABLE.ON);

        // HOME is added at most once per call and must come before CLS so the paper is aligned
        // before the image buffer is cleared.
        if (this.isFirst) {//第一次打印的话跳
            tsc.addHome();
            this.isFirst = false;
        }

        tsc.addCls();

        String receivename = infoModleTemp.chainname;
        // Width of the frame and divider bars in dots: _width 10 gives 10 * 80 - 10 = 790, and the
        // label size sent above is 100 by 70 for _height 7.
        int i = _width * 80 - 10;
        String receiver = infoModleTemp.receiver;
        String wuLiuName = infoModleTemp.wuLiuName;
        String receivemobile = "电话：" + infoModleTemp.receivemobile;
        String receiveadress = "收货地址：" + infoModleTemp.adress;
        String remarks = "备注：" + infoModleTemp.docRemarks;
        String jian = "合计件数：第" + infoModleTemp.xiangHao + "箱，共" + allNums + "箱";
        String person = "业务员：" + infoModleTemp.salemanname + "  " + infoModleTemp.salemobile;
        String name;
        if (!StringUtil.isEmpty(infoModleTemp.customername)) {
            name = infoModleTemp.customername;
        } else {
            name = "";
        }
        // A non-empty keName replaces customername, and an empty customername with no keName
        // prints a blank unit name.
        if (!StringUtil.isEmpty(infoModleTemp.keName)) {
            name = infoModleTemp.keName;
        }

        // Receiver and logistics names are cut to 6 characters because they print at double width;
        // both fields must be non-null or length() throws.
        receiver = receiver.length()>6 ?receiver.substring(0,6) : receiver;
        wuLiuName = wuLiuName.length()>6 ?wuLiuName.substring(0,6) : wuLiuName;


        tsc.addText(0x80, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "演示样例店");
        // The frame spans y 66 to 306, and the bars at 106, 146, 186 and 266 split it into rows 40
        // dots high, each text row offset 8 dots below its bar.
        tsc.addBox(0, 66, i, 306 , 4);
        tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
        tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, name);
        tsc.addBar(0, 106, i, 4);
        tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货人:");
        tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, receiver);
        tsc.addBar(0, 146, i, 4);
        tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司:");
        tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, wuLiuName);
        tsc.addBar(0, 186, i, 4);
        // Vertical divider at x 400, 80 dots high, covering only the receiver and logistics rows
        // (106 to 186) so the phone number sits to the right of the receiver.
        tsc.addBar(400, 106, 4, 80);
        tsc.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receivemobile);
        tsc.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receiveadress);
        tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remarks);
        tsc.addBar(0, 266, i, 4);
        tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, jian);
        tsc.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, person);
        tsc.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址：样例街道8栋");
        tsc.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "主营：云内动力、潍柴动力、上柴动力、东风朝柴");
        tsc.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "上汽依维柯红岩、东风商用车、一汽锡柴、安徽全柴");
        tsc.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "东风康明斯、扬柴动力、中国重汽");
        // Shares y 474 with the previous line; the leading spaces push the hotline to the right
        // half of that row.
        tsc.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "                                 销售热线：12345678 87654321");
        //二维码
        tsc.addQRCode(640, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, infoModleTemp.docno);

        // Print label
        tsc.addPrint(1, 1);
        // Open the cash drawer
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        // The whole label, including print and cash-drawer commands, is built before anything is
        // sent, so a missing device leaves the printer untouched.
        Vector<Byte> datas = tsc.getCommand();
        // Returns silently when the slot picked by PrintDeviceUpdateActivity.id has no connection
        // manager.
        if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) return;
        // 发送标签
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }



    /**
     * 网络打印机
     *
     * @param printerBean    网络打印机
     * @param infoModleTemps 打印内容
     * @param _width         标签宽度
     * @param _height        标签高度
     * @param isFirst        是否需要Home
     */
    public void sendLabel_10_7_X2(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

        // Socket I/O runs off the calling thread, and this method returns before any label is
        // printed.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Port must be all digits before Integer.valueOf, which would otherwise throw on
                // the worker thread.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }

                // On a failed connect, the error toast is posted to the handler's thread and
                // nothing is sent.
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
                tsc.addSize(_width * 10, _height * 10);
                // Set the label gap
                tsc.addGap(1);
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

                tsc.addReference(10, 0);

                // Reads the outer field from the worker thread, so its value is the one present
                // when the thread runs.
                if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                    tsc.addHome();
                    BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                }

                // Each record is one label: CLS starts a fresh image, the commands are sent, then
                // printlabel prints one set of one copy.
                for (int i = 0; i < infoModleTemps.size(); i++) {
                    tsc.addCls();
                    PrintInfoModle infoModleTemp = infoModleTemps.get(i);
                    infoModleTemp.time = MyTimeUtils.getTime1();

                    String receivename = infoModleTemp.chainname;
                    // Same frame width as the Bluetooth version, so _width 10 gives 790 dots.
                    int i1 = _width * 80 - 10;
                    String receiver = infoModleTemp.receiver;
                    String wuLiuName = infoModleTemp.wuLiuName;
                    String receivemobile = "电话：" + infoModleTemp.receivemobile;
                    String receiveadress = "收货地址：" + infoModleTemp.adress;
                    String remarks = "备注：" + infoModleTemp.docRemarks;
                    String jian = "合计件数：第" + infoModleTemp.xiangHao + "箱，共" + allNums + "箱";
                    String person = "业务员：" + infoModleTemp.salemanname + "  " + infoModleTemp.salemobile;
                    String name;
                    if (!StringUtil.isEmpty(infoModleTemp.customername)) {
                        name = infoModleTemp.customername;
                    } else {
                        name = "";
                    }
                    if (!StringUtil.isEmpty(infoModleTemp.keName)) {
                        name = infoModleTemp.keName;
                    }


                    // Truncation matches the Bluetooth layout; null receiver or wuLiuName throws
                    // here and ends the thread without closing the port.
                    receiver = receiver.length()>6 ?receiver.substring(0,6) : receiver;
                    wuLiuName = wuLiuName.length()>6 ?wuLiuName.substring(0,6) : wuLiuName;


                    tsc.addText(0x80, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "演示样例店");
                    tsc.addBox(0, 66, i1, 306 , 4);
                    tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
                    tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, name);
                    tsc.addBar(0, 106, i1, 4);
                    tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货人:");
                    tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, receiver);
                    tsc.addBar(0, 146, i1, 4);
                    tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司:");
                    tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, wuLiuName);
                    tsc.addBar(0, 186, i1, 4);
                    tsc.addBar(400, 106, 4, 80);
                    tsc.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receivemobile);
                    tsc.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receiveadress);
                    tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remarks);
                    tsc.addBar(0, 266, i1, 4);
                    tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, jian);
                    tsc.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, person);
                    tsc.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址：样例街道8栋");
                    tsc.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "主营：云内动力、潍柴动力、上柴动力、东风朝柴");
                    tsc.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "上汽依维柯红岩、东风商用车、一汽锡柴、安徽全柴");
                    tsc.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "东风康明斯、扬柴动力、中国重汽");
                    tsc.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "                                 销售热线：12345678 87654321");
                    //二维码
                    tsc.addQRCode(640, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, infoModleTemp.docno);

                    // The command Vector is converted to a byte array because sendcommand takes
                    // raw bytes.
                    byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
                    printerUtils.sendcommand(bs);
                    printerUtils.printlabel(1, 1);

                }

                // Port is closed once after all records; an empty list still opens and closes the
                // connection without printing.
                printerUtils.closeport();
            }
        });
        thread.start();

    }

}
