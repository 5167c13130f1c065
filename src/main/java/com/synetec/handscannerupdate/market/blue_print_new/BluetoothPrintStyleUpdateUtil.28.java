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
 * 标签打印机
 */

public class BluetoothPrintStyleUpdateUtil {

    /** 首次打印时先执行 addHome */
    boolean isFirst;
    private Context mContext;
    private Handler handler = new Handler();

    /**
     * Prints one label per entry of infoModleTemps over a network port, on a new background
     * thread, so the call returns at once. allNums is only the box total shown as "of N". An empty
     * list still opens and closes the port but prints nothing.
     */
    public void sendLabel_8_6_FM1(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int width, final int height, final int gapHeight, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must be all digits before Integer.valueOf runs, or that call would
                // throw NumberFormatException.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // The failure message goes through handler, which is bound to the looper of
                    // the thread that built this object, not to the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    // Reads the field rather than the parameter. A second call made before this
                    // thread gets here can change whether addHome is sent.
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    for (int i = 0; i < infoModleTemps.size(); i++) {

                        // Clears the printer's image buffer before each label so nothing from the
                        // previous label is drawn again.
                        tsc.addCls();// 清除打印缓冲区

                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        // Writes the print time into the caller's own model objects.
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String chainname = printInfoModle.chainname;
                        // Frame size is derived from the label size. For example, width 8 gives
                        // addSize(80, ...) and Width1 = 8 * 80 - 10 = 630.
                        int Width1 = width * 80 - 10;//内框全宽度
                        int Height1 = height * 80 - 10;//内框全高度

                        String title = "样例商户乙";
                        // The rentid "42156" switches the title, its x position (176 instead of
                        // 24), the customer line, the address and the phone text together. Keep
                        // these checks in step.
                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42156")) {
                            title = "样例商户甲";
                        }
                        String adress = printInfoModle.adress;
                        String carrier = "物流公司: " + printInfoModle.wuLiuName;
                        String consumer = (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42156")) ?
                                "客户电话:" + printInfoModle.tel
                                : "客户至上 专业创造价值";
                        String packageNum = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
                        String companyAdress = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42156") ? "公司地址: 样例市甲区1号" : "公司地址: " +
                                "样例市乙区2号";
                        String telephone = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42156") ? "公司电话: 000-00000000" : "公司电话: 000-00000001 00000002";

                        String shopName = "";
                        // keName, when present, overrides customername.
                        if (!StringUtil.isEmpty(printInfoModle.customername)) {
                            shopName = printInfoModle.customername;
                        }
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            shopName = printInfoModle.keName;
                        }

                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42156")) {
                            tsc.addText(176, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                    title
                            );
                        } else {
                            tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                    title
                            );
                        }
                        // 绘制表格
                        tsc.addBox(0, 90, Width1, Height1, 4);
                        tsc.addText(8, 102, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                "收货单位"
                        );
                        tsc.addText(120, 102, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                shopName
                        );
                        tsc.addBar(0, 138, Width1, 4);
                        tsc.addText(8, 150, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                "收货地址"
                        );
                        tsc.addText(120, 150, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                adress
                        );
                        // Vertical divider between the caption column and the values. It spans y
                        // 90 to 186, covering the two rows above it.
                        tsc.addBar(112, 90, 4, 96);

                        tsc.addBar(0, 186, Width1, 4);
                        tsc.addText(8, 198, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                carrier
                        );
                        // Divider 120 dots left of the right edge. It spans y 186 to 330 and
                        // closes off the QR cell on the right.
                        tsc.addBar(Width1 - 120, 186, 4, 144);
                        // The QR code starts 16 dots inside that divider.
                        tsc.addQRCode(Width1 - 104, 218, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);
                        // The inner row lines stop at Width1 - 120 so they do not cut through the
                        // QR cell.
                        tsc.addBar(0, 234, Width1 - 120, 4);
                        tsc.addText(8, 246, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                consumer
                        );
                        tsc.addBar(0, 282, Width1 - 120, 4);
                        tsc.addText(8, 294, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                packageNum
                        );
                        tsc.addBar(0, 330, Width1, 4);
                        tsc.addText(8, 350, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                companyAdress
                        );
                        tsc.addText(8, 406, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                telephone
                        );

                        // 发送并打印
                        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        // Each label is sent and printed on its own. The port is closed once,
                        // after the loop.
                        printerUtils.sendcommand(bytes);

                        printerUtils.printlabel(1, 1);
                    }
                    printerUtils.closeport();

                }

            }
        }).start();
    }


    /**
     * Builds and sends a single label on the caller's thread through the connection manager, with
     * status query, tear mode and cash drawer commands included.
     */
    public void sendLabel_10_7_YD(int allNums, int id, GpService mGpService, final PrintInfoModle printInfoModle, final int width, final int height, final int gapHeight, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标

        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

        // addHome is sent only when isFirst is passed as true. The field is then cleared.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }

        tsc.addCls();// 清除打印缓冲区

        // Frame width follows the same rule as above: width 10 gives Width1 = 790.
        String chainname = printInfoModle.chainname;
        int Width1 = width * 80 - 10;//内框全宽度

        //收货人 物流公司 电话 付款方式
        String receiver = printInfoModle.receiver;
        String carrier = printInfoModle.wuLiuName;
        String phoneTitle = "电话：";
        String phone = printInfoModle.receivemobile;
        String payTypeTitle = "付款方式：";
        String payType = printInfoModle.mpaymentname;
        String payAmt = printInfoModle.behalfamt;
        String addrTitle = "收货地址：";
        String addr = printInfoModle.adress;
        String docRemark = "备注：" + printInfoModle.docRemarks;
        String packageNum = "合计件数：" + "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
        String staffName = "业务员：" + printInfoModle.salemanname;

        String shopName = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            shopName = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            shopName = printInfoModle.keName;
        }


        // Receiver and carrier are cut to 6 characters because they print at double width. Both
        // must be non-null here, or length() throws NullPointerException.
        if (receiver.length() > 6) {
            receiver = receiver.substring(0, 6);
        }
        if (carrier.length() > 6) {
            carrier = carrier.substring(0, 6);
        }
        tsc.addText(88, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                "样例商户丙");
        tsc.addBox(0, 66, Width1, 306, 4);
        tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "收货单位:"
        );
        tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                shopName
        );
        tsc.addBar(0, 106, Width1, 4);
        tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "收货人:"
        );
        tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                receiver
        );

        tsc.addBar(0, 146, Width1, 4);
        tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司:");
        tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, carrier);

        tsc.addBar(0, 186, Width1, 4);
        // Vertical bar at x 400 across the receiver and carrier rows (y 106 to 186). It splits
        // them into a left part and a right part for the phone and payment type.
        tsc.addBar(400, 106, 4, 80);
        tsc.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, phoneTitle + phone);
        tsc.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, payTypeTitle + payType);
        // The amount prints double width at x 672, to the right of the payment type.
        tsc.addText(672, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, payAmt);
        tsc.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, addrTitle + addr);
        tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, docRemark);

        tsc.addBar(0, 266, Width1, 4);
        tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, packageNum);
        tsc.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, staffName);
        tsc.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址：样例市样例街道1号");
        tsc.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "主营：各种皮卡SUV长城哈弗中兴等配件");
        tsc.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "各种电喷系列配件，易损汽车配件等");
        tsc.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "售后服务热线：000-00000000");

        tsc.addQRCode(480, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);
        // The print command is part of this same command stream, so the label prints as soon as
        // the data arrives.
        tsc.addPrint(1, 1);
        // 打开钱箱
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();

        // With no connection manager in the slot chosen by PrintDeviceUpdateActivity.id, the
        // method returns silently and nothing is sent.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        // 发送数据
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

}
