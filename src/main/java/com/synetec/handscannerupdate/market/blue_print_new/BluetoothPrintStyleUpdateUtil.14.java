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
 * Builds label print commands for two box-label layouts. The 10*8 layout goes to a WiFi printer on
 * a background thread; the 15*10 layout goes to a Bluetooth device connection.
 */
public class BluetoothPrintStyleUpdateUtil {
    private Context mContext;

    /**
     * When true, the next job adds a home command, then this flag is cleared. It is shared by
     * every call on this instance, so only the first job after it is set gets homed.
     */
    boolean isFirst;
    private Handler handler = new Handler();


    // 10*8 标签机 套打(WIFI)
    // 参数 int y 获取标签式 未用
    public void sendLabel_10_8_HJ(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps,
                                  final int _width, final int _height, final int y, boolean isFirst) {
        // Stored in the field rather than read from the parameter, so the background thread can
        // clear it for later calls.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Integer.valueOf below throws NumberFormatException on non-numeric text, so the
                // port is checked first.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // The Handler was created on the thread that built this object, so the toast
                    // runs on that thread's looper instead of this worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand command = new LabelCommand();
                    // addSize takes 10 per unit, while the layout below uses 80 dots per unit. For
                    // example, _width=10 gives addSize 100 and a right border at 790.
                    command.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    command.addGap(1); // 设置标签间隙
                    command.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
                    command.addReference(10, 0);//设置原点坐标
                    // Homing happens once per job, before the loop, not once per label.
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        command.addHome();//添加原点
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    // All labels are appended to the same command object, with a clear at the
                    // start of each one.
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        command.addCls();// 清除打印缓冲区
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        // This stamps the time onto the caller's model objects.
                        printInfoModle.time = MyTimeUtils.getTime1();

                        String chainname = printInfoModle.chainname;
                        String docno = printInfoModle.docno;
                        String wuLiuName = printInfoModle.wuLiuName;
                        // allNums is the total box count printed on every label. It is unrelated
                        // to infoModleTemps.size().
                        String _num = "共 " + allNums + " 箱";
                        String xiangHao = printInfoModle.xiangHao;
                        String text_address = "地址：" + printInfoModle.adress;
                        String printTime = "打印信息：" + MyTimeUtils.getTime1();
                        String printName = "操作员：" + AppContext.getInstance().getUserBean().username;
                        String callName = "";
                        // If both names are set, keName wins because it is checked last.
                        if (!StringUtil.isEmpty(printInfoModle.customername)) {
                            callName = printInfoModle.customername;
                        }
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            callName = printInfoModle.keName;
                        }

                        String text_callName = "";
                        if (!StringUtil.isEmpty(printInfoModle.customername)) {
                            text_callName = "联系人：" + printInfoModle.customername;
                        }
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            text_callName = "联系人：" + printInfoModle.keName;
                        }


                        int offset_xiangHao = 0;
                        int offset_text_num = 0;
                        // Positions the box number inside the small box whose left edge is
                        // _width*80-184. For example, with _width=10 the edge is 616, so one
                        // character starts at 680 and two at 664. Three or more characters leave
                        // the offset at 0, the label's left edge.
                        if (StringUtil.parseEmpty(xiangHao).length() <= 1) {
                            offset_xiangHao = _width * 80 - 10 - 160 - 24 + 64;
                        } else if (StringUtil.parseEmpty(xiangHao).length() <= 2) {
                            offset_xiangHao = _width * 80 - 10 - 160 - 24 + 48;
                        }

                        // Spaces are removed before measuring, so "共 5 箱" counts as 3 and gets
                        // +32. A two-digit count gets +24. Three or more digits fall through to 0.
                        if (StringUtil.parseEmpty(_num).replaceAll(" ", "").length() <= 3) {
                            offset_text_num = _width * 80 - 10 - 160 - 24 + 32;
                        } else if (StringUtil.parseEmpty(_num).replaceAll(" ", "").length() <= 4) {
                            offset_text_num = _width * 80 - 10 - 160 - 24 + 24;
                        }
                        command.addBox(0, 10, _width * 80 - 10, _height * 80 - 10, 4);
                        // 单据码
                        command.add1DBarcode(_width * 80 - 10 - 248 - 24, 34, LabelCommand.BARCODETYPE.CODE128, 80, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4, docno);
                        //客户名称
                        command.addText(24, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, callName);
                        // 单据编号
                        command.addText(_width * 80 - 10 - 160 - 24, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, docno);

                        command.addText(offset_xiangHao, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHao);
                        command.addText(offset_text_num, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, _num);

                        //快运公司
                        command.addText(24, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货运公司：");
                        command.addText(144, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName + "  汽运");


                        // The bottom edge is fixed at 346 whatever _height is, so this box only
                        // spans y 210 to 346.
                        command.addBox(_width * 80 - 10 - 160 - 24, 210, _width * 80 - 10 - 24, 30 + 312 + 4, 4);


                        command.addBar(0, 370, _width * 80 - 10, 4);
                        // This evaluates to 4 dots and nudges each text row below its separator
                        // bar.
                        int offset = (int) (8 * 0.5);
                        command.addText(24, 378 + offset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, text_callName);
                        command.addText(24, 426 + offset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, text_address);


                        command.addBar(0, 466, _width * 80 - 10, 4);
                        command.addText(24, 474 + offset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "发货人：示例商贸有限公司   010-00000000");
                        command.addText(24, 522 + offset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址：示例市示例区示例路1号");

                        command.addBar(0, 562, _width * 80 - 10, 4);
                        command.addText(24, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, printTime);
                        command.addText(344, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, printName);

                        // sendcommand takes a byte array, so the Vector<Byte> is converted first.
                        byte[] b = GpUtils.ByteTo_byte(command.getCommand());
                        printerUtils.sendcommand(b);
                        // Prints one copy of what was just sent, once per label in the list.
                        printerUtils.printlabel(1, 1);
                    }
                    // The port closes only after the whole list has been sent. An exception inside
                    // the loop skips this.
                    printerUtils.closeport();
                }
            }
        }).start();
    }


    // 15*10 标签机 套打
    public void sendLabel_15_10_HJ(int allNums, int printId, GpService gpService, PrintInfoModle printInfoModle, final int _width,
                                   final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;

        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand command = new LabelCommand();
        command.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        command.addGap(1); // 设置标签间隙
        command.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
        command.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);  // 使能标签机返回信息
        command.addReference(10, 0);//设置原点坐标
        command.addTear(EscCommand.ENABLE.ON); // 开启撕纸模式

        if (this.isFirst) {
            command.addHome();//添加原点
            this.isFirst = false;
        }
        command.addCls();// 清除打印缓冲区


        String chainname = printInfoModle.chainname;
        String docno = printInfoModle.docno;
        String wuLiuName = printInfoModle.wuLiuName;
        String deliver_typename = printInfoModle.deliver_typename;
        String _num = "共" + allNums + "箱";
        String xiangHao = printInfoModle.xiangHao;
        String text_address = "地址：" + printInfoModle.adress;
        String printTime = "打印信息：" + MyTimeUtils.getTime1();
        String printName = "操作员：" + AppContext.getInstance().getUserBean().username;
        String callName = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            callName = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            callName = printInfoModle.keName;
        }

        String text_callName = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            text_callName = "联系人：" + printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            text_callName = "联系人：" + printInfoModle.keName;
        }


        int offset_xiangHao = 0;
        int offset_text_num = 0;
        if (StringUtil.parseEmpty(xiangHao).length() <= 1) {
            offset_xiangHao = _width * 80 - 10 - 160 - 24 + 64;
        } else if (StringUtil.parseEmpty(xiangHao).length() <= 2) {
            offset_xiangHao = _width * 80 - 10 - 160 - 24 + 48;
        }

        if (StringUtil.parseEmpty(_num).replaceAll(" ", "").length() <= 3) {
            offset_text_num = _width * 80 - 10 - 160 - 24 + 32;
        } else if (StringUtil.parseEmpty(_num).replaceAll(" ", "").length() <= 4) {
            offset_text_num = _width * 80 - 10 - 160 - 24 + 24;
        }


        // The width and height are swapped compared with addSize because the layout is rotated.
        command.addBox(0, 10, _height * 80 - 10, _width * 80 - 10, 4);
        // 单据码
        LabelCommand.BARCODETYPE barcodetype = LabelCommand.BARCODETYPE.CODE128;
        LabelCommand.READABEL readabel = LabelCommand.READABEL.DISABLE;
        LabelCommand.ROTATION rotation = LabelCommand.ROTATION.ROTATION_270;
        // This y reduces to 272 for any _width.
        command.add1DBarcode(34, _width * 80 - 10 - (_width * 80 - 10 - 248 - 24), barcodetype, 80, readabel, rotation, 2, 4, docno);
        //客户名称
        command.addText(138, _width * 80 - 10 - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, callName);
        // 单据编号
        command.addText(138, _width * 80 - 10 - (_width * 80 - 10 - 160 - 24 - 160), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, docno);


        // With one character this is y=120. With two it is 136. With three or more the offset is 0
        // and y becomes _width*80-10.
        command.addText(226, _width * 80 - 10 - offset_xiangHao, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHao);

        // For a three-character count such as "共5箱", this gives y=168.
        command.addText(282, _width * 80 - 10 - offset_text_num + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, _num);

        //快运公司
        command.addText(250, _width * 80 - 10 - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "货运公司：");
        command.addText(250, _width * 80 - 10 - 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName + "        " + deliver_typename);


        command.addBox(216, 40, 216 + 120, 40 + 144, 4);


        command.addBar(370, 0, 4, _width * 80 - 10);
        int offset = (int) (8 * 0.5);
        command.addText(378 + offset, _width * 80 - 10 - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, text_callName);
        command.addText(426 + offset, _width * 80 - 10 - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, text_address);


        command.addBar(466, 0, 4, _width * 80 - 10);
        command.addText(474 + offset, _width * 80 - 10 - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货人：示例商贸有限公司   010-00000000");
        command.addText(522 + offset, _width * 80 - 10 - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "地址：示例市示例区示例路1号");

        command.addBar(562, 0, 4, _width * 80 - 10);
        command.addText(594, _width * 80 - 10 - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, printTime);
        command.addText(594, _width * 80 - 10 - 344, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, printName);


        // Here the print command travels inside the same data, unlike the WiFi path, which calls
        // printlabel separately.
        command.addPrint(1, 1);
        command.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = command.getCommand();
        // If the slot for the current device id is empty, the built label is dropped without
        // notice. isFirst has already been cleared by this point.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null){
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }
}
