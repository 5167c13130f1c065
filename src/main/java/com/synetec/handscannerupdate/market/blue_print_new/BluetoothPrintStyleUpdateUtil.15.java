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

public class BluetoothPrintStyleUpdateUtil {

    boolean isFirst;
    /**
     * new Handler() binds to the looper of the constructing thread, so this object must be built
     * on a thread with a Looper.
     */
    private Handler handler = new Handler();//用来执行主线程Toast显示
    private Context mContext;

    /**
     * 标签1
     *
     * @param allNums
     * @param printerBean
     * @param infoModleTemps
     */
    public void sendLabel_15_10_HJ(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean
            isFirst) {
        // The flag is copied into the field so that only the first job sends addHome. After that
        // the field stays false for this instance.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Socket I/O runs off the calling thread, so this method returns before any label is
        // printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must be numeric before Integer.valueOf below, which throws on other
                // text.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                } else {
                    boolean flag = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                    if (!flag) {
                        // The port is opened on a worker thread, so the failure toast is posted
                        // back through handler.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                    } else {
                        LabelCommand tsc = new LabelCommand();
                        // The size is passed height-first because everything on this label is
                        // drawn at ROTATION_270. The _width edge lies along the feed direction,
                        // which is why bars below run along y with length w. The *10 turns the
                        // centimetre inputs into the millimetres addSize takes.
                        tsc.addSize(_height * 10, _width * 10); // 设置标签尺寸，按照实际尺寸设置
                        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置

                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                        tsc.addReference(10, 0);// 设置原点坐标
                        // Home is queued once, before the loop, so only the first label of the
                        // batch carries it.
                        if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                            tsc.addHome();
                            BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                        }

                        for (int i = 0; i < infoModleTemps.size(); i++) {

                            tsc.addCls();// 清除打印缓冲区

                            PrintInfoModle printInfoModle = infoModleTemps.get(i);
                            // This overwrites the time on the caller's model object.
                            printInfoModle.time = MyTimeUtils.getTime1();
                            String shopname = printInfoModle.chainname;
                            // There are 80 dots per centimetre, less a 10-dot margin. For example,
                            // _width 10 gives w = 790 and _height 15 gives h = 1190.
                            int w = 80 * _width - 10;
                            int h = 80 * _height - 10;

                            int y = 10;
                            String boxId = printInfoModle.docno;
                            String mInfo1 = printInfoModle.wuLiuName;
                            String mInfo2 = printInfoModle.deliver_typename;//送货方式
                            // allNums is the caller's total, printed on every label. It is not the
                            // number of items in infoModleTemps.
                            String mInfo3 = "共" + allNums + "箱";
                            String mInfo4 = printInfoModle.xiangHao;
                            String mInfo6 = "地址：" + printInfoModle.adress;

                            String mInfo10 = "打印信息：" + MyTimeUtils.getTime1();
                            String mInfo11 = "操作员：" + AppContext.getInstance().getUserBean().username;

                            String mInfo12 = "";
                            // keName wins over customername when both are set. If neither is set,
                            // an empty name is printed.
                            if (!StringUtil.isEmpty(printInfoModle.customername)) {
                                mInfo12 = printInfoModle.customername;
                            }
                            if (!StringUtil.isEmpty(printInfoModle.keName)) {
                                mInfo12 = printInfoModle.keName;
                            }

                            String mInfo13 = "";
                            // This follows the same precedence as mInfo12: keName over
                            // customername, else empty.
                            if (!StringUtil.isEmpty(printInfoModle.customername)) {
                                mInfo13 = "联系人：" + printInfoModle.customername;
                            }
                            if (!StringUtil.isEmpty(printInfoModle.keName)) {
                                mInfo13 = "联系人：" + printInfoModle.keName;
                            }


                            int y_ = 24;
                            int mInfo12_W = 160;
                            boolean xiangHao1 = false;
                            boolean xiangHao2 = false;
                            boolean boxId1 = false;
                            boolean boxId2 = false;
                            // Only lengths 1 and 2 get a fixed start. An empty box number counts
                            // as length 0 and takes the one-character position.
                            if (StringUtil.parseEmpty(mInfo4).length() <= 1) {
                                xiangHao1 = true;
                            } else if (StringUtil.parseEmpty(mInfo4).length() <= 2) {
                                xiangHao2 = true;
                            }

                            // mInfo3 always carries "共" and "箱", so 3 chars means a one-digit
                            // total and 4 chars a two-digit total.
                            if (StringUtil.parseEmpty(mInfo3).replaceAll(" ", "").length() <= 3) {
                                boxId1 = true;
                            } else if (StringUtil.parseEmpty(mInfo3).replaceAll(" ", "").length() <= 4) {
                                boxId2 = true;
                            }

                            // 画矩形
                            tsc.addBox(0, y, h, w, 4);
                            // w - (w - 248 - y_) always comes to 272 whatever the label width, so
                            // the barcode sits at x 34, y 272.
                            tsc.add1DBarcode(34, w - (w - 248 - y_), LabelCommand.BARCODETYPE.CODE128, 80,
                                    LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_270, 2, 4, boxId);
                            // With the local y of 10 this is x = 138.
                            tsc.addText(y * 12 + 18, w - y_, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, mInfo12);
                            // This reduces to y = 344, fixed, below the customer name.
                            tsc.addText(y * 12 + 18, w - (w - mInfo12_W - y_ - mInfo12_W), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, boxId);
                            // 箱号位数越少，起点越靠内，使其居中显示
                            tsc.addText(226, w - (xiangHao1 ? w - mInfo12_W - y_ + 64 : xiangHao2 ? w - mInfo12_W - y_ + 48 : 0), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION
                                    .ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, mInfo4);

                            // The total count text is placed by its length. "共5箱" (3 chars) starts
                            // at y = 168, "共12箱" (4 chars) at 176, and anything longer at w + 16.
                            tsc.addText(282, w - (boxId1 ? w - mInfo12_W - y_ + 32 : boxId2 ? w - mInfo12_W - y_ + 24 : 0) + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand
                                    .ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, mInfo3);
                            tsc.addText(250, w - y_, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand
                                    .FONTMUL
                                    .MUL_2, "货运公司：");
                            tsc.addText(250, w - 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand
                                    .FONTMUL.MUL_2, mInfo1 + "        " + mInfo2);

                            // This box frames the box-number block: x 216 to 336 across, y 40 to
                            // 184.
                            tsc.addBox(216, y * 4, 336, 46 * 4, 4);

                            tsc.addBar(370, 0, 4, w);
                            // b is a 4-dot vertical nudge shared by the text rows.
                            int b = (int) ((8 * 0.5));
                            tsc.addText(378 + b, w - y_, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL
                                    .MUL_1, LabelCommand
                                    .FONTMUL.MUL_2, mInfo13);
                            tsc.addText(426 + b, w - y_, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL
                                    .MUL_1, LabelCommand
                                    .FONTMUL.MUL_2, mInfo6);
                            tsc.addBar(466, 0, 4, w);
                            tsc.addText(474 + b, w - y_, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL
                                    .MUL_1, LabelCommand
                                    .FONTMUL.MUL_2, "发货人：示例商行   000-00000000");
                            tsc.addText(522 + b, w - y_, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL
                                    .MUL_1, LabelCommand
                                    .FONTMUL.MUL_2, "地址：示例市示例区示例路1号");

                            tsc.addBar(562, 0, 4, w);

                            tsc.addText(594, w - y_, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand
                                    .FONTMUL.MUL_1, mInfo10);
                            tsc.addText(594, w - 344, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand
                                    .FONTMUL.MUL_1, mInfo11);

                            Vector<Byte> datas = tsc.getCommand(); // 发送数据
                            byte[] bytes = GpUtils.ByteTo_byte(datas);
                            printerUtils.sendcommand(bytes);
                            printerUtils.printlabel(1, 1);
                        }
                        // The port is closed once, after every label is sent, and only when the
                        // open succeeded.
                        printerUtils.closeport();
                    }
                }
            }
        }).start();

    }

    /**
     * 标签2
     *
     * @param allNums
     * @param printId
     * @param mGpService
     */
    public void sendLabel_10_8_RZ(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean
            isFirst) {
        this.isFirst = isFirst;
        // This overwrites the time on the caller's model.
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置


        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        // Status query and tear mode are queued before CLS, so they sit outside the drawn image.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

        // addHome is sent only while the field is true, then it is cleared for later calls.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }

        tsc.addCls();// 清除打印缓冲区

        String shopname = printInfoModle.chainname;
        // With _width 10 and _height 8 this gives w = 790 and h = 630.
        int w = 80 * _width - 10;
        int h = 80 * _height - 10;

        String mInfo1 = "箱号：" + printInfoModle.docno;
        String mInfo2 = "代收：" + printInfoModle.behalfamt;
        String mInfo3 = "接";
        String mInfo4 = printInfoModle.tel;
        String mInfo5 = "要";
        String mInfo6 = printInfoModle.wuLiuName;
        String mInfo7 = "物流电话：" + printInfoModle.wuLiuPhone;
        String mInfo8 = "第" + printInfoModle.xiangHao + "箱";
        String mInfo10 = "（共" + allNums + "箱）";
        String mInfo11 = "注意：提货时请当场验货，谢谢合作！";
        String mInfo12 = "打包员：" + AppContext.getInstance().getUserBean().username;


        String mInfo21 = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            mInfo21 = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            mInfo21 = printInfoModle.keName;
        }


        tsc.addText(32, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, shopname);
        tsc.addText(32, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "长城 尼桑 五十铃 上汽大通 中兴");
        tsc.addText(0, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "江淮帅铃 萨普拓路者 曙光 皮卡SUV");

        // The outer frame runs from (10, 202) to (w-10, h-112). For h = 630 the bottom edge is
        // 518.
        tsc.addBox(10 * 1, 202, w - 10 * 1, h - 112, 4);
        // Its length h-112-202 makes the bar end exactly on the frame's bottom edge.
        tsc.addBar(66, 202, 4, h - 112 - 202);
        int b = (int) ((8 * 0.5));
        tsc.addText(74, 202 + 8 + b, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, mInfo21);

        // Starting at x 66 with length w-76 makes the row line end at w-10, the frame's right
        // edge.
        tsc.addBar(66, 266, w - 20 * 1 - 56, 4);
        // x = w-410 splits off a 400-dot right column, which starts at 380 when w = 790. Later
        // lines reuse this expression and must change with it.
        tsc.addBar(w - 10 * 1 - (20 + 380), 266, 4, 128);
        tsc.addText(w - 10 * 1 - (20 + 380) + 8, 266 + 8 + b, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand
                .FONTMUL.MUL_2, mInfo2);
        tsc.addText(w - 10 * 1 - (20 + 380) + 8, 266 + 64 + 8 + b, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, mInfo8);
        tsc.addText(w - 10 * 1 - (20 + 380) + 8 + 40, 266 + 64 + 8 + b, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, mInfo10);

        // Rows are 64 dots tall, starting at 202, 266, 330 and 394. Text sits 8 + b below each row
        // line.
        tsc.addText(74, 266 + 8 + b, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, mInfo1);
        tsc.addBar(66, 330, w - 20 * 1 - 56, 4);
        tsc.addText(74, 266 + 64 + 8 + b, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, mInfo4);

        tsc.addText(26, 202 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, mInfo3);
        tsc.addText(26, 202 + 64 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货");
        tsc.addText(26, 202 + 64 + 64 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "人");

        tsc.addBar(10 * 1, 394, w - 20 * 1, 4);

        tsc.addText(26, 330 + 64 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, mInfo5);
        tsc.addText(26, 330 + 64 + 64 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "求");

        tsc.addText(74, 330 + 64 + 8 + b, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, mInfo6);
        tsc.addBar(66, 458, w - 20 * 1 - 56, 4);

        tsc.addText(74, 330 + 64 + 64 + 8 + b, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例单位电话：000-0000000 0000000 0000000");

        tsc.addBar(w - 10 * 1 - (20 + 380), 394, 4, 64);


        tsc.addText(w - 10 * 1 - (20 + 380) + 8, 330 + 64 + 8 + b, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, mInfo7);
        tsc.addText(34, 330 + 64 + 64 + 64 + b, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_2, mInfo12);

        // This x is w-424, so 366 when w = 790.
        tsc.add1DBarcode(w - (30 + 394), 530, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4,
                printInfoModle.docno);
        tsc.addText(194, 578 + b, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, mInfo11);


        tsc.addPrint(1, 1);
        // The drawer pulse is queued after PRINT, so it fires once the label is printed.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据

        // Without a connection manager for the selected id, the commands are dropped and nothing
        // is sent.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }

        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately
                (datas);
    }


}
