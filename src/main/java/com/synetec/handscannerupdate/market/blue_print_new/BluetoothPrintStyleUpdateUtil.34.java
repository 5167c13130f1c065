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
 * Builds one fixed-layout shipping label as TSC commands. One overload sends it over the Bluetooth
 * connection and the other over a Wi-Fi port. Positions are in dots and assume 8 dots per unit
 * given to addSize, so a 10 x 8 label gives width 790 and myheight 630.
 */
public class BluetoothPrintStyleUpdateUtil {

    private Context mContext;

    /**
     * new Handler() binds to the Looper of the thread that builds this object. Build it on a
     * thread with a Looper, normally the main thread, so the posted toast can run there.
     */
    private Handler handler = new Handler();
    /**
     * Copied from the caller's isFirst on every call and cleared once HOME has been queued, so
     * only the first label built in a call feeds the paper to its start position.
     */
    boolean isFirst;

    /**
     * Bluetooth overload. Builds one label for one box and sends it at once from the calling
     * thread through the device slot selected by PrintDeviceUpdateActivity.id.
     */
    public void sendLabel_10_8_XA(int allNums, int mIndex, GpService mGpService, PrintInfoModle
            printInfoModles, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        // Writes the current time into the caller's model object.
        printInfoModles.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        // HOME is only added for the first label. Later labels in the same run keep the current
        // paper position.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        String shopName = printInfoModles.chainname;
        int width = _width * 80 - 10;
        int myheight = _height * 80 - 10;
        String boxNo = "箱号：" + printInfoModles.docno;
        String behalfamt = "代收：" + printInfoModles.behalfamt;
        String tel = printInfoModles.tel;
        String zs = "共" + allNums + "箱";
        String wullet = printInfoModles.wuLiuName;
        String wulitel = "物流电话：" + printInfoModles.wuLiuPhone;
        String dyy = "打包员：" + AppContext.getInstance().getUserBean().username;
        String customername = "";
        // keName wins over customername when both are non-empty. When neither is set, an empty
        // string is printed.
        if (!StringUtil.isEmpty(printInfoModles.customername)) {
            customername = printInfoModles.customername;
        }
        if (!StringUtil.isEmpty(printInfoModles.keName)) {
            customername = printInfoModles.keName;
        }
        // The title's x is (width - 394) / 2 - 128, which is 70 for width 790. It goes negative
        // when _width is 8 or less.
        tsc.addText((width - 10 - 384) / 2 - 128, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3,
                LabelCommand.FONTMUL.MUL_2, "某某商行(原样例)汽配");
        tsc.addText(0, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_1, "盖茨皮带涨紧轮 曼牌维克斯滤芯 华盖螺丝");
        tsc.addText(0, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_1, "丰宝离合器 协盛刹车片 陕汽重卡 潍柴动力");
        // The outer frame runs from (10, 202) to (width - 10, myheight - 112), which is (780, 518)
        // for a 10 x 8 label. Every bar below is sized to end on this frame.
        tsc.addBox(10, 202, width - 10, myheight - 112, 4);
        // Left column divider. Its height of (myheight - 112) - 202 makes it stop on the frame's
        // bottom edge, at 518 for height 8.
        tsc.addBar(66, 202, 4, (myheight - 112) - 202);

        // A 4-dot downward nudge that places text inside the 64-dot rows.
        int xx = (int) (8 * 0.5);
        tsc.addText(74, 210 + xx, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, customername);
        // Starts at the column divider (x 66) and is width - 76 long, so it ends at the frame's
        // right edge, x 780.
        tsc.addBar(66, 266, width - 10 - 10 - 56, 4);
        // Right column divider, at x = width - 410 (380 for width 790). Its 128 dots span the two
        // rows from 266 to 394.
        tsc.addBar(width - 10 - 400, 266, 4, 128);
        tsc.addText(width - 10 - 400 + 8, 274 + xx, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, behalfamt);
        tsc.addText(width - 10 - 400 + 8, 338 + xx, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, zs);
        tsc.addText(10 + 64, 274 + xx, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, boxNo);
        tsc.addBar(66, 330, width - 10 - 10 - 56, 4);
        tsc.addText(69 + 5, 330 + 8 + xx, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, tel);
        tsc.addText(10 + 16, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "接");
        tsc.addText(10 + 16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "货");
        tsc.addText(10 + 16, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "人");
        // Full-width divider between the receiver block and the requirements block. It runs from x
        // 10 to width - 10.
        tsc.addBar(10, 394, width - 10 - 10, 4);

        tsc.addText(10 + 16, 394 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "要");
        tsc.addText(10 + 16, 394 + 8 + 64, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "求");
        tsc.addText(10 + 64, 394 + 8 + xx, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, wullet);
        // 横线
        tsc.addBar(66, 394 + 64, width - 10 - 10 - 56, 4);
        tsc.addText(69 + 5, 394 + 72 + xx, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "某某商行(原样例)公司电话：000-00000000 00000001");


        // A second right column divider that spans only the logistics row, from 394 down to the
        // bar at 458.
        tsc.addBar(width - 10 - 400, 394, 4, 64);
        // 绘制简体中文
        tsc.addText(width - 10 - 400 + 8, 394 + 8 + xx, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, wulitel);
        //绘制条形码
        tsc.add1DBarcode(10 + 24, 530, LabelCommand.BARCODETYPE.CODE128, 48,
                LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4, printInfoModles.docno);

        // Right-aligned against the label edge, at x = width - 312 (478 for width 790).
        tsc.addText(width - 312, 522 + xx, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, dyy);
        // Footer line below the barcode. The barcode occupies y 530 to 578 at x 34, and this line
        // starts at y 578.
        tsc.addText(10 + 160 + 24, 578 + xx, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");
        // 打印
        tsc.addPrint(1, 1);
        // 打印标签后 蜂鸣器响
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        // Everything queued above, from size through print and beeper, is taken as one command
        // vector.
        Vector<Byte> datas = tsc.getCommand();

        // If no connection is open in that slot, the built command is dropped and nothing is
        // printed or reported.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        // 发送数据
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
                .sendDataImmediately(datas);
    }


    /**
     * Wi-Fi overload. Works on a new thread, opens the printer port from printInfoModles.ip and
     * port, and prints one label per entry of infoModleTemps before closing the port. Inside the
     * loop the name printInfoModles refers to the list entry, not to this PrinterBean.
     */
    public void sendLabel_10_8_XA(final int allNums, final PrinterBean printInfoModles, final ArrayList<PrintInfoModle>
            infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A port that is not all digits stops the run before any connection is tried.
                if (!StringUtil.isMatches(printInfoModles.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                } else {
                    boolean isOpen = printerUtils.openport(printInfoModles.ip, Integer
                            .valueOf(printInfoModles.port));
                    if (!isOpen) {
                        // The connect-failure toast is posted through handler because this code
                        // runs on the worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                    } else {
                        LabelCommand tsc = new LabelCommand();
                        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                        tsc.addReference(10, 0);// 设置原点坐标
                        // Read through the outer instance because this code runs inside the
                        // anonymous Runnable.
                        if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                            tsc.addHome();
                            BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                        }
                        // An empty list still opens and closes the port, but no label is printed.
                        for (int i = 0; i < infoModleTemps.size(); i++) {
                            // CLS clears the image buffer so each label starts blank.
                            tsc.addCls();
                            PrintInfoModle printInfoModles = infoModleTemps.get(i);
                            printInfoModles.time = MyTimeUtils.getTime1();
                            String shopName = printInfoModles.chainname;
                            int width = _width * 80 - 10;
                            int myheight = _height * 80 - 10;
                            String boxNo = "箱号：" + printInfoModles.docno;
                            String behalfamt = "代收：" + printInfoModles.behalfamt;
                            String tel = printInfoModles.tel;
                            String zs = "共" + allNums + "箱";
                            String wullet = printInfoModles.wuLiuName;
                            String wulitel = "物流电话：" + printInfoModles.wuLiuPhone;
                            String dyy = "打包员：" + AppContext.getInstance().getUserBean().username;
                            String customername = "";
                            if (!StringUtil.isEmpty(printInfoModles.customername)) {
                                customername = printInfoModles.customername;
                            }
                            if (!StringUtil.isEmpty(printInfoModles.keName)) {
                                customername = printInfoModles.keName;
                            }
                            tsc.addText((width - 10 - 384) / 2 - 128, 34, LabelCommand
                                    .FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_3,
                                    LabelCommand.FONTMUL.MUL_2, "某某商行(原样例)汽配");
                            tsc.addText(0, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_1, "盖茨皮带涨紧轮 曼牌维克斯滤芯 华盖螺丝");
                            tsc.addText(0, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_1, "丰宝离合器 协盛刹车片 陕汽重卡 潍柴动力");
                            tsc.addBox(10, 202, width - 10, myheight - 112, 4);
                            tsc.addBar(66, 202, 4, (myheight - 112) - 202);

                            int xx = (int) (8 * 0.5);
                            tsc.addText(74, 210 + xx, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, customername);
                            tsc.addBar(66, 266, width - 10 - 10 - 56, 4);
                            tsc.addBar(width - 10 - 400, 266, 4, 128);
                            tsc.addText(width - 10 - 400 + 8, 274 + xx, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, behalfamt);
                            tsc.addText(width - 10 - 400 + 8, 338 + xx, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, zs);
                            tsc.addText(10 + 64, 274 + xx, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, boxNo);
                            tsc.addBar(66, 330, width - 10 - 10 - 56, 4);
                            tsc.addText(69 + 5, 330 + 8 + xx, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, tel);
                            tsc.addText(10 + 16, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "接");
                            tsc.addText(10 + 16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "货");
                            tsc.addText(10 + 16, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "人");
                            tsc.addBar(10, 394, width - 10 - 10, 4);

                            tsc.addText(10 + 16, 394 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "要");
                            tsc.addText(10 + 16, 394 + 8 + 64, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "求");
                            tsc.addText(10 + 64, 394 + 8 + xx, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, wullet);
                            // 横线
                            tsc.addBar(66, 394 + 64, width - 10 - 10 - 56, 4);
                            tsc.addText(69 + 5, 394 + 72 + xx, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION
                                            .ROTATION_0,
                                    LabelCommand
                                            .FONTMUL.MUL_1,
                                    LabelCommand
                                            .FONTMUL.MUL_2,
                                    "某某商行(原样例)公司电话：000-00000000 00000001");


                            tsc.addBar(width - 10 - 400, 394, 4, 64);
                            // 绘制简体中文
                            tsc.addText(width - 10 - 400 + 8, 394 + 8 + xx, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION
                                            .ROTATION_0,
                                    LabelCommand
                                            .FONTMUL.MUL_1,
                                    LabelCommand
                                            .FONTMUL.MUL_2,
                                    wulitel);
                            //绘制条形码
                            tsc.add1DBarcode(10 + 24, 530, LabelCommand
                                            .BARCODETYPE.CODE128, 48,
                                    LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4,
                                    printInfoModles.docno);

                            tsc.addText(width - 312, 522 + xx, LabelCommand
                                            .FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, dyy);
                            tsc.addText(10 + 160 + 24, 578 + xx, LabelCommand
                                            .FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");

                            // The label is sent as raw bytes and printed by printlabel(1, 1). This
                            // path adds no PRINT command to tsc.
                            byte[] by = GpUtils.ByteTo_byte(tsc.getCommand());
                            printerUtils.sendcommand(by);
                            printerUtils.printlabel(1, 1);
                        }
                        // Reached only after every entry is sent. An early return or an exception
                        // inside the loop skips closing the port.
                        printerUtils.closeport();
                    }
                }
            }
        }).

                start();

    }
}
