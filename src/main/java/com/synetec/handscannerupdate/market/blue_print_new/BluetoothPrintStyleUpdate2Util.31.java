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
 * 标签打印
 */
public class BluetoothPrintStyleUpdate2Util {
    boolean isFirst;
    /**
     * `new Handler()` binds to the looper of the thread that constructs this object. That thread
     * must have a looper for the posted toast to run.
     */
    private Handler handler = new Handler();
    private Context mContext;

    /**
     * 分包打印物流贴纸 75*60，通过网络打印机发送
     */
    public void sendLabelLogisitcs_7_6_XHLY(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int width, final int height, final int y, boolean isFirst) {
        // This is stored before the thread starts because the worker reads and clears the field,
        // not the parameter.
        this.isFirst = isFirst;

        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Socket I/O and the whole per-box loop run off the caller's thread. Only the
        // connection-failure toast is posted back through `handler`.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port is checked before `Integer.valueOf`, which would throw
                // `NumberFormatException` on non-numeric text.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });

                } else {
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(75, 60);
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);

                    // The field, not the parameter, is read and cleared here, so `addHome` is sent
                    // only on the first call that starts with `isFirst` true. Later calls on the
                    // same instance skip it unless the caller passes true again.
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }


                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        // The buffer is cleared at the start of every box's label, so text from
                        // the previous box does not carry over. `size`, `gap`, `direction` and
                        // `reference` are set once and reused for all boxes.
                        tsc.addCls();

                        PrintInfoModle modle = infoModleTemps.get(i);
                        // Each model in the caller's list gets its `time` overwritten with the
                        // current time.
                        modle.time = MyTimeUtils.getTime1();
                        String mobile = modle.tel;
                        String logisticsName = modle.wuLiuName;
                        // For example, box 3 of 5 prints as "第3箱/共5箱". The total comes from
                        // `allNums`, not from the list size.
                        String pcs = "第" + modle.xiangHao + "箱" + "/共" + allNums + "箱";
                        String remake = modle.docRemarks;
                        String customername = "";
                        // When both names are set, `keName` overrides `customername`. If neither
                        // is set, the empty string is printed.
                        if (!StringUtil.isEmpty(modle.customername)) {
                            customername = modle.customername;
                        }
                        if (!StringUtil.isEmpty(modle.keName)) {
                            customername = modle.keName;
                        }
                        // The name is split into at most two lines with a limit of 22. On a null
                        // result or any other list size, the original name stays on one line and
                        // the second line stays empty.
                        ArrayList<String> customernames = getCharLengthOnlyTwo(customername, 22);
                        String customernames1 = "";
                        if (customernames != null && customernames.size() == 1) {
                            customername = customernames.get(0);
                        } else if (customernames != null && customernames.size() == 2) {
                            customername = customernames.get(0);
                            customernames1 = customernames.get(1);
                        }
                        ArrayList<String> remakes = getCharLengthOnlyTwo(remake, 22);
                        String remakes1 = "";
                        if (remakes != null && remakes.size() == 1) {
                            remake = remakes.get(0);
                        } else if (remakes != null && remakes.size() == 2) {
                            remake = remakes.get(0);
                            remakes1 = remakes.get(1);
                        }


                        // The outer frame spans 590 by 470 dots. The bars at y 330 and 426 divide
                        // the remarks band from the footer.
                        tsc.addBox(0, 10, 590, 470, 3);

                        // Two layouts are used. With a one-line name it is centred at y 26 and the
                        // rows start at 106. A second name line pushes the rows down (phone 138,
                        // logistics 202, count 274). The bars, remarks and footer keep the same
                        // positions in both layouts.
                        if (StringUtil.isEmpty(customernames1)) {
                            // Centring assumes 48 dots per character at double width (6 * 8 *
                            // len). A 10-character name gives (590 - 480) / 2 = 55.
                            tsc.addText((590 - (StringUtil.parseEmpty(customername).length() * 6 * 8)) / 2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, customername);


                            tsc.addText(16, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "客户电话：");
                            tsc.addText(120, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, mobile);
                            tsc.addText(16, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "物流公司:");
                            tsc.addText(120, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, logisticsName);
                            tsc.addText(16, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "件数:");
                            tsc.addText(88, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, pcs);
                            tsc.addBar(0, 330, 590, 4);
                            tsc.addText(16, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_1, remake);
                            tsc.addText(16, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_1, remakes1);
                            tsc.addBar(0, 426, 590, 4);
                            String bottom = "注意：提货时请当场验货，有问题及时反馈，谢谢合作！";
                            // The footer is single width, so each character counts 24 dots (3 * 8)
                            // against the 590-dot box.
                            tsc.addText((590 - (StringUtil.parseEmpty(bottom).length() * 3 * 8)) / 2, 440, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, bottom);
                        } else {
                            tsc.addText(16, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, customername);


                            String s = StringUtil.parseEmpty(customernames1);
                            int length = s.length();
                            tsc.addText((590 - (length * 6 * 8)) / 2, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, customernames1);

                            tsc.addText(16, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "客户电话：");
                            tsc.addText(120, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, mobile);
                            tsc.addText(16, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "物流公司:");
                            tsc.addText(120, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, logisticsName);
                            tsc.addText(16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "件数:");
                            tsc.addText(88, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, pcs);
                            tsc.addBar(0, 330, 590, 4);
                            tsc.addText(16, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_1, remake);
                            tsc.addText(16, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_1, remakes1);
                            tsc.addBar(0, 426, 590, 4);
                            String bottom = "注意：提货时请当场验货，有问题及时反馈，谢谢合作！";
                            tsc.addText((590 - (StringUtil.parseEmpty(bottom).length() * 3 * 8)) / 2, 440, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, bottom);
                        }

                        byte[] data = GpUtils.ByteTo_byte(tsc.getCommand());//转成数组
                        // Each box is sent and printed as its own job (one set, one copy) before
                        // the next label is built.
                        printerUtils.sendcommand(data);//发送打印数据
                        printerUtils.printlabel(1, 1);//打印

                    }
                    // The port is closed only after every box in the list has been sent. This line
                    // is reached only when `openport` succeeded.
                    printerUtils.closeport();

                }
            }
        }).start();
    }

    /**
     * 分包打印物流贴纸，通过已连接的设备发送
     */
    public void sendLabel_10_10_1_JMS(int allNums, int printId, final GpService mGpService, PrintInfoModle printInfoModle, int width, int height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // The size is sent as ten times the arguments, so a width and height of 10 become 100 by
        // 100.
        tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);//设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 打开撕纸模式
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        String title = printInfoModle.chainname;


        // This is the printable width in dots used for centring and for the bottom bar. A width of
        // 10 gives 10 * 80 - 10 = 790, so the title x is (790 - 4 * 48) / 2 = 299.
        int x = width * 80 - 10;
        String phone = printInfoModle.receivemobile;
        String company = printInfoModle.wuLiuName;
        String xiangHao = "第" + printInfoModle.xiangHao + "箱" + "/共" + allNums + "箱";
        String behalfamt = printInfoModle.behalfamt;
        String drink = printInfoModle.docRemarks;
        String customeradress = printInfoModle.adress;
        String text = MyTimeUtils.getTime1() + "  打包员:" + AppContext.getInstance().getUserBean().username + "  发货电话:00000000000";
        String serviceman = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            serviceman = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            serviceman = printInfoModle.keName;
        }
        //抬头
        tsc.addText((x - (StringUtil.parseEmpty("示例商行").length() * 6 * 8)) / 2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例商行");
        //收货单位
        tsc.addText(8, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位:");
        // The receiver name is drawn triple height, so it starts at y 130, 8 dots above its label
        // at 138.
        tsc.addText(120, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, serviceman);
        //收货电话
        tsc.addText(8, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货电话:");
        tsc.addText(120, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, phone);
        //代收金额
        tsc.addText(8, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收金额:");
        tsc.addText(120, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);
        //箱号
        tsc.addText(560, 322, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangHao);
        //物流公司
        tsc.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流名称:");
        tsc.addText(120, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, company);
        //备注
        tsc.addText(8, 538, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "备注:");
        tsc.addText(80, 538, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, drink);
        //客户地址
        tsc.addText(8, 626, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "客户地址:");
        tsc.addText(120, 626, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, customeradress);
        tsc.addBar(10, 698, x, 4);
        //打印时间
        tsc.addText(8, 714, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货时间:");
        tsc.addText(120, 714, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, text);

        //二维码
        tsc.addQRCode(560, 392, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://qr.example" + "?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);

        tsc.addPrint(1, 1);
        // The drawer pulse is appended after the print command, so it goes out in the same data
        // block.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // If no connection exists in slot `PrintDeviceUpdateActivity.id`, the method returns
        // without sending anything. By this point `isFirst` has already been cleared and
        // `printInfoModle.time` overwritten.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }
}
