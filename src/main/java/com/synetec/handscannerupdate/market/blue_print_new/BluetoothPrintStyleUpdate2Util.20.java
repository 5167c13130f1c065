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
 * Holds the "first label" flag across calls, so the home command is sent at most once per instance
 * until a caller passes isFirst true again.
 */
public class BluetoothPrintStyleUpdate2Util {
    private Context mContext;
    boolean isFirst; //是否是第一次打印，第一次打印要home

    /**
     * A no-argument Handler binds to the Looper of the thread that constructs this class, so build
     * it on a thread that has one, such as the main thread, or the posted toasts have nowhere to
     * run.
     */
    private Handler handler = new Handler();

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


}
