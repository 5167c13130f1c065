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

public class BluetoothPrintStyleUpdate2Util {
    private Context mContext;
    private Handler handler = new Handler();
    boolean isFirst;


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

}
