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
 * 新打印机打印工具类
 */
public class BluetoothPrintStyleUpdate2Util {
    /**
     * Bound to the looper of the thread that builds this object, so toasts posted through it from
     * the WiFi worker thread run on that thread.
     */
    private Handler handler = new Handler();
    /**
     * Set from each call's argument, and cleared once the home command has been queued.
     */
    boolean isFirst;
    private Context mContext;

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
}
