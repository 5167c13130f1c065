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
 * Builds label print commands for several label layouts. They are sent either to the Bluetooth
 * connection manager or over Wi-Fi through WifiPrinterUtil.
 */
public class BluetoothPrintStyleUpdateUtil {
    private Context mContext;
    private Handler handler = new Handler();
    /**
     * This flag is shared by all methods. Each call resets it from its argument, and it is cleared
     * once a home command has been queued.
     */
    boolean isFirst;

    // 蓝牙打印：物流名称、客户、地址、箱号、时间
    public void sendLabel_8_6_BYD(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        // Stamps the caller's model with the current time before printing.
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        // 开启带Response的打印，用于连续打印
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        // 设置原点坐标
        tsc.addReference(10, 0);
        // 撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        // The home command is added only for the first label of a run. The flag is cleared so
        // later calls in the same run do not feed paper back to home.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        // 清除打印缓冲区
        tsc.addCls();
        // 绘制文字
        String chainname = printInfoModle.chainname;
        String companyName = printInfoModle.wuLiuName;
        String adress = printInfoModle.adress;
        // For example, box 3 of 10 gives "第3箱/共10箱".
        String packageNameValue = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
        String time = MyTimeUtils.getTime1();
        //keName不为空时优先使用keName，否则使用客户名称，都为空的话就为""
        String customerName = "";
        // keName is checked after customername so that it overwrites it when both are set.
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            customerName = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            customerName = printInfoModle.keName;
        }
        tsc.addText(8, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, companyName);
        tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, customerName);
        tsc.addText(8, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, adress);
        tsc.addText(8, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, packageNameValue);
        tsc.addText(400, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, time);

        // 打印
        tsc.addPrint(1, 1); // 打印标签1, 标签组打标签数1
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 获取指令数据
        // If no connection manager exists at PrintDeviceUpdateActivity.id, the built command is
        // discarded and nothing is sent.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * wifi打印，与上面的蓝牙样式相同.<br>
     * 这里用的是Thread
     */
    public void sendLabel_8_6_BYD(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        //在子线程中连接打印机并打印
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port text is checked first because Integer.valueOf throws
                // NumberFormatException on text that is not a number.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean openport = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openport) {
                    // The handler was created with the object, so the toast is posted to that
                    // thread's looper instead of this worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }
                // The size, gap, direction and home setup are queued once before the loop. Each
                // label then starts with a buffer clear.
                LabelCommand tsc = new LabelCommand();
                tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                // The Wi-Fi layout prints FORWARD with reference x 20, while the Bluetooth version
                // uses BACKWARD and 10. Changing one does not change the other.
                tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                tsc.addReference(20, 0);
                if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                    tsc.addHome();
                    BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                }

                // An empty list opens and then closes the port without printing anything.
                for (int i = 0; i < infoModleTemps.size(); i++) {

                    // 清除打印缓冲区     // 指令
                    tsc.addCls();
                    // 绘制文字
                    PrintInfoModle printInfoModle = infoModleTemps.get(i);
                    printInfoModle.time = MyTimeUtils.getTime1();
                    String chainname = printInfoModle.chainname;
                    String companyName = printInfoModle.wuLiuName;
                    String adress = printInfoModle.adress;
                    String packageNameValue = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
                    String time = MyTimeUtils.getTime1();
                    //keName不为空时优先使用keName，否则使用客户名称，都为空的话就为""
                    String customerName = "";
                    if (!StringUtil.isEmpty(printInfoModle.customername)) {
                        customerName = printInfoModle.customername;
                    }
                    if (!StringUtil.isEmpty(printInfoModle.keName)) {
                        customerName = printInfoModle.keName;
                    }
                    tsc.addText(8, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, companyName);
                    tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, customerName);
                    tsc.addText(8, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, adress);
                    tsc.addText(8, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, packageNameValue);
                    tsc.addText(400, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, time);

                    byte[] commands = GpUtils.ByteTo_byte(tsc.getCommand()); // 转换为字节数组
                    printerUtils.sendcommand(commands);
                    // The Wi-Fi path queues no print command of its own, so printlabel(1, 1) is
                    // what prints each label after its drawing commands are sent.
                    printerUtils.printlabel(1, 1);
                }


                // The port is closed only after every label has been sent. The early returns above
                // all happen before the port is open.
                printerUtils.closeport();
            }
        }).start();
    }


    // 蓝牙打印：物流名称、客户、件数和二维码
    public void sendLabel_6_4_1(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        // 开启带Response的打印，用于连续打印
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        // 设置原点坐标
        tsc.addReference(10, 0);
        // 撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        // 清除打印缓冲区
        tsc.addCls();
        // 绘制文字
        String chainname = printInfoModle.chainname;
        // The label's right and bottom edges in print coordinates are derived from the size as
        // size × 80 − 10. A width of 6 and height of 4 give 470 and 310.
        int qrCodeX = (_width * 80 - 10);
        int qrCodeY = (_height * 80 - 10);
        String companyName = printInfoModle.wuLiuName;
        String packageNameValue = "第" + printInfoModle.xiangHao + "件/共" + allNums + "件";
        //keName不为空时优先使用keName，否则使用客户名称，都为空的话就为""
        String customerName = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            customerName = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            customerName = printInfoModle.keName;
        }
        tsc.addText(8, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, companyName);
        tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customerName);
        tsc.addText(8, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, packageNameValue);
        // Places the QR code 130 in from the right and bottom edges (120 here, 10 more in the
        // call). For 6 × 4 it is drawn at (340, 180).
        int qrCodeHX = qrCodeX - 120;
        int qrCodeHY = qrCodeY - 120;
        //二维码
        tsc.addQRCode(qrCodeHX - 10, qrCodeHY - 10, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0,
                "https://r.labelcode.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);


        // 打印
        tsc.addPrint(1, 1); // 打印标签1, 标签组打标签数1
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 获取指令数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * wifi打印，与上面的蓝牙样式相同
     * 这里用的是Thread
     */
    public void sendLabel_6_4_1(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean openport = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openport) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }
                LabelCommand tsc = new LabelCommand();
                tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                tsc.addReference(10, 0);
                if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                    tsc.addHome();
                    BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                }

                for (int i = 0; i < infoModleTemps.size(); i++) {

                    // 清除打印缓冲区     // 指令
                    tsc.addCls();
                    // 绘制文字
                    PrintInfoModle printInfoModle = infoModleTemps.get(i);
                    printInfoModle.time = MyTimeUtils.getTime1();
                    String chainname = printInfoModle.chainname;
                    int qrCodeX = (_width * 80 - 10);
                    int qrCodeY = (_height * 80 - 10);
                    String companyName = printInfoModle.wuLiuName;
                    String packageNameValue = "第" + printInfoModle.xiangHao + "件/共" + allNums + "件";
                    //keName不为空时优先使用keName，否则使用客户名称，都为空的话就为""
                    String customerName = "";
                    if (!StringUtil.isEmpty(printInfoModle.customername)) {
                        customerName = printInfoModle.customername;
                    }
                    if (!StringUtil.isEmpty(printInfoModle.keName)) {
                        customerName = printInfoModle.keName;
                    }
                    tsc.addText(8, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, companyName);
                    tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customerName);
                    tsc.addText(8, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, packageNameValue);
                    int qrCodeHX = qrCodeX - 120;
                    int qrCodeHY = qrCodeY - 120;
                    //二维码
                    tsc.addQRCode(qrCodeHX - 10, qrCodeHY - 10, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0,
                            "https://r.labelcode.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);


                    byte[] commands = GpUtils.ByteTo_byte(tsc.getCommand()); // 转换为字节数组
                    printerUtils.sendcommand(commands);
                    printerUtils.printlabel(1, 1);
                }


                printerUtils.closeport();
            }
        }).start();
    }


    // 蓝牙打印：带边框，名称居中，地址最多两行，右下角二维码
    public void sendLabel_8_5_HF(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        // This style uses a gap of 0, while the other styles use 1.
        tsc.addGap(0); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        // 开启带Response的打印，用于连续打印
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        // 设置原点坐标
        tsc.addReference(10, 0);
        // 撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        // 清除打印缓冲区
        tsc.addCls();
        // 绘制文字
        String chainname = printInfoModle.chainname;
        int qrCodeX = (_width * 80 - 10);
        int qrCodeY = (_height * 80 - 10);
        // This style prints chainname as the heading, not the logistics name used by the other
        // styles.
        String companyName = printInfoModle.chainname;
        String receivemobile = printInfoModle.receivemobile;
        String packageNameValue = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
        //地址按指定长度拆分，最多取两行
        ArrayList<String> warehousens = getCharLengthOnlyTwo(printInfoModle.adress, 18);
        String wareHouseOne = "";
        String wareHouseSxn = "";
        // The first piece of the split address goes to wareHouseSxn and the second to
        // wareHouseOne. Further pieces are dropped. A null result leaves both empty.
        if (warehousens != null) {
            for (int j = 0; j < warehousens.size(); j++) {
                if (j == 0) {
                    wareHouseSxn = warehousens.get(j);
                } else if (j == 1) {
                    wareHouseOne = warehousens.get(j);
                }
            }
        }
        //keName不为空时优先使用keName，否则使用客户名称，都为空的话就为""
        String customerName = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            customerName = printInfoModle.customername;
        }

        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            customerName = printInfoModle.keName;
        }
        // The border runs from (0, 10) to the right and bottom edges computed above, with line
        // thickness 4. For 8 × 5 that is (630, 390).
        tsc.addBox(0, 10, qrCodeX, qrCodeY, 4);
        // Centres the name inside the box: the estimated text width, 6 × getChinaLength × 8, is
        // taken from qrCodeX and halved. With qrCodeX 630 and getChinaLength 5, x = (630 − 240) /
        // 2 = 195.
        tsc.addText((qrCodeX - 6 * getChinaLength(companyName) * 8) / 2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, companyName);
        tsc.addText(16, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customerName);
        tsc.addText(16, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receivemobile);
        // The box count is right-aligned 320 in from the box's right edge, on the phone number's
        // row. For width 8, x = 310.
        tsc.addText(qrCodeX - 320, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, packageNameValue);
        // A one-line address is printed lower, at 306. Two lines use 266 and 322, so the block
        // stays above the bottom border.
        if (StringUtil.isEmpty(wareHouseOne)) {
            tsc.addText(16, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wareHouseSxn);
        } else {
            tsc.addText(16, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wareHouseSxn);
            tsc.addText(16, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wareHouseOne);
        }

        // For an 8 × 5 label the QR code is drawn at (500, 260). This is inside the box corner at
        // (630, 390).
        int qrCodeHX = qrCodeX - 120;
        int qrCodeHY = qrCodeY - 120;
        //二维码
        tsc.addQRCode(qrCodeHX - 10, qrCodeHY - 10, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0,
                "https://r.labelcode.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);

        // 打印
        tsc.addPrint(1, 1); // 打印标签1, 标签组打标签数1
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 获取指令数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }


}
