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
import com.tools.command.LabelCommand.FONTMUL;
import com.tools.command.LabelCommand.FONTTYPE;
import com.tools.command.LabelCommand.FOOT;
import com.tools.command.LabelCommand.ROTATION;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Builds TSC label commands for the shipping labels and sends them either over the Bluetooth
 * connection manager or over a Wi-Fi socket.
 */
public class BluetoothPrintStyleUpdateUtil {
    boolean isFirst;
    private Context mContext;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this class must be
     * created on a thread that has one (normally the main thread).
     */
    private Handler handler = new Handler();

    /**
     * 标签 9*6
     *
     * @param allNums   总的箱号数
     * @param _width    标签宽度 cm
     * @param _height   标签高度 cm
     */
    public void sendLabel_9_6_J2(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();

        // _width and _height are in cm; ×10 gives the millimetres addSize expects, e.g. 9×6 cm →
        // 90×60.
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 开启打印机状态的上传
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开
        // Home is sent only when the caller passes isFirst true. The flag is cleared afterwards,
        // so later commands built from this state skip it.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls(); // 清除打印缓冲区

        String chainname = printInfoModle.chainname;

        // Layout coordinates use 80 units per cm, kept 10 units inside the edge. For 9×6: rx =
        // 710, ry = 470.
        int rx = _width * 80 - 10;
        int ry = _height * 80 - 10;
        String xiangHao = "货运公司:" + printInfoModle.wuLiuName + "    记件数:第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";// 记件数
        // Falls back to keName when customername is empty. The same fallback feeds the company
        // line below.
        String shoujian =
                "收货:" + (StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.keName : printInfoModle.customername);
        String shouhuo = "公司:" + (StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.keName : printInfoModle.customername);
        String shoujianTel = "收货电话:" + printInfoModle.tel;
        String farenTel = "代收:" + printInfoModle.behalfamt + "    到站:" + StringUtil.parseEmpty(printInfoModle.regionname);// 代收，到站
        String docRemarks = "备注:" + printInfoModle.docRemarks;

        tsc.addBox(0, 10, rx, ry, 4);
        // Positions the double-size title from the box width. For rx = 710: (710 − 160) / 2 − 16 =
        // 259.
        tsc.addText((rx - 160) / 2 - 16, 18, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, "发货运单");
        // Rows step down by 56 units, the last by 48. Changing the label height means re-checking
        // that the remarks row still fits above ry.
        tsc.addText(24, 82, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, xiangHao);
        tsc.addText(24, 138, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, shoujian);
        tsc.addText(24, 194, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, shouhuo);
        tsc.addText(24, 250, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, shoujianTel);
        tsc.addText(24, 306, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, farenTel);
        tsc.addText(24, 354, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, docRemarks);

        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // Commands are only delivered if a connection manager exists for the selected device.
        // Otherwise the built label is dropped without notice.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * 标签 9*6
     *
     * @param allNums  总的箱号数
     * @param _width   标签宽度 cm
     * @param _height  标签高度 cm
     */
    public void sendLabel_9_6_J2(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Socket work runs off the calling thread. The failure toast is posted back through
        // handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must be all digits before Integer.valueOf, or parsing would throw.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean openportFlag = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openportFlag) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                } else {
                    // The setup commands are added once, before the loop, so they apply to every
                    // label in this batch.
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    // Each record clears the buffer, draws one label, then prints one copy. An
                    // empty list opens and closes the port without printing.
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        tsc.addCls(); // 清除打印缓冲区
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String chainname = printInfoModle.chainname;
                        int rx = _width * 80 - 10;
                        int ry = _height * 80 - 10;
                        String xiangHao = "货运公司:" + printInfoModle.wuLiuName + "    记件数:第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";// 记件数
                        String shoujian =
                                "收货:" + (StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.keName : printInfoModle.customername);
                        String shouhuo = "公司:" + (StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.keName : printInfoModle.customername);
                        String shoujianTel = "收货电话:" + printInfoModle.tel;
                        String farenTel = "代收:" + printInfoModle.behalfamt + "    到站:" + StringUtil.parseEmpty(printInfoModle.regionname);// 代收，到站
                        String docRemarks = "备注:" + printInfoModle.docRemarks;
                        tsc.addBox(0, 10, rx, ry, 4);
                        tsc.addText((rx - 160) / 2 - 16, 18, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, "发货运单");
                        tsc.addText(24, 82, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, xiangHao);
                        tsc.addText(24, 138, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, shoujian);
                        tsc.addText(24, 194, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, shouhuo);
                        tsc.addText(24, 250, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, shoujianTel);
                        tsc.addText(24, 306, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, farenTel);
                        tsc.addText(24, 354, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, docRemarks);
                        byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(datas);
                        printerUtils.printlabel(1, 1);
                    }
                    // The port stays open for the whole batch and is closed once after the last
                    // label.
                    printerUtils.closeport();
                }
            }
        }).start();
    }

    /**
     * 标签 7 * 9 * 1.
     *
     * @param allNums   总的箱号数
     * @param _width    标签宽度 cm
     * @param _height   标签高度 cm
     */
    public void sendLabel_7_9_1(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();

        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 开启打印机状态的上传
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls(); // 清除打印缓冲区

        String chainname = printInfoModle.chainname;

        int rx = _width * 80 - 10;
        int ry = _height * 80 - 10;
        String telNo = printInfoModle.tel;
        String adress = printInfoModle.adress;
        String xiangHao = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";// 记件数
        String time = "打印时间：" + MyTimeUtils.getTime1();
        // The QR content is plain concatenation of the company id, packageid and docno, so any of
        // them may appear empty or as "null".
        String cjUrl = "https://r.labels.example?a=xb&xid="+ AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+printInfoModle.packageid+"&c="+printInfoModle.docno;
        String docno = "箱号：" + printInfoModle.docno;
        // A missing receiver prints as an empty field rather than "null".
        String receiver = StringUtil.isEmpty(printInfoModle.receiver) ? "" : printInfoModle.receiver;

        // The box is inset a further 10 units than the 9×6 label. For 7×9: corners reach 540, 700.
        tsc.addBox(0, 10, rx - 10, ry - 10, 4);
        tsc.addText(128, 34, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_3, FONTMUL.MUL_3, "示例公司");
        tsc.addText(24, 130, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "收货单位：");
        tsc.addText(144, 130, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, receiver);
        // Underlines start at the value column (x = 144) and are rx − 160 long, ending 6 units
        // inside the box. For rx = 550 that is 390 long.
        tsc.addBar(144, 186, rx - 160, 4);
        tsc.addText(24, 202, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "收货电话：");
        tsc.addText(144, 202, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, telNo);

        tsc.addBar(144, 258, rx - 160, 4);
        tsc.addText(24, 274, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "收货地址：");
        tsc.addText(144, 274, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, adress);

        tsc.addBar(144, 330, rx - 160, 4);

        // Carton count (right, x = 272) and box number (left, x = 24) share one row.
        tsc.addText(272, 346, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, xiangHao);
        tsc.addText(24, 346, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, docno);

        // Horizontally centres the QR code on a 120-unit basis. For rx = 550: (550 − 120) / 2 =
        // 215.
        tsc.addQRCode((rx - 120) / 2, 418, LabelCommand.EEC.LEVEL_L, 5, ROTATION.ROTATION_0, cjUrl);

        // The print time is anchored 120 units above ry, e.g. y = 590 for a 9 cm height, so it
        // follows the label height.
        tsc.addText(144, ry - 80 - 40, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, time);

        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }
}
