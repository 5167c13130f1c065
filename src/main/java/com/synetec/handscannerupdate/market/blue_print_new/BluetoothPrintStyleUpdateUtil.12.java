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
 * Builds label print jobs as LabelCommand sequences, sent either over a network port or through a
 * DeviceConnFactoryManager connection.
 */
public class BluetoothPrintStyleUpdateUtil {

    private Context mContext;
    boolean isFirst;
    private Handler handler = new Handler();

    // Format: 10x8 Wifi version
    public void sendLabel_10_8_RW2(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        // The flag is kept in a field so the worker thread can clear it after sending the home
        // command once.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // This check runs before Integer.valueOf, so a non-numeric port returns here
                // instead of throwing NumberFormatException.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean openport = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openport) {
                    // The failure toast is posted through the handler, which runs it on the thread
                    // that created this object.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    // Sizes are scaled by 10, so a 10 x 8 label is sent as addSize(100, 80).
                    tsc.addSize(_width * 10, _height * 10);
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(20, 0);
                    // Only the first label of a batch started with isFirst true gets addHome;
                    // later labels in the loop skip it.
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        // CLS clears the image buffer so each record is drawn on a blank label.
                        tsc.addCls();
                        PrintInfoModle infoModle = infoModleTemps.get(i);
                        // Overwrites the time on the caller's record objects.
                        infoModle.time = MyTimeUtils.getTime1();
                        String dianPuNme = infoModle.chainname;
                        // With _width 10 and _height 8: total width 790, total height 630,
                        // singleDrawHeight 78, x 766.
                        int drawTotalWidth = _width * 80 - 10;
                        int drawTotalHeight = _height * 80 - 10;
                        int singleDrawHeight = drawTotalHeight / 8;
                        int x = drawTotalWidth - 12 - 12;

                        String khName = "";
                        if (!StringUtil.isEmpty(infoModle.customername)) {
                            khName = infoModle.customername;
                        }
                        // A non-empty keName wins over customername; if both are empty the name
                        // prints as "".
                        if (!StringUtil.isEmpty(infoModle.keName)) {
                            khName = infoModle.keName;
                        }
                        String khTel = infoModle.tel;
                        String wuLiuName = infoModle.wuLiuName;
                        String docno = infoModle.docno;
                        String xiangHao = infoModle.xiangHao;
                        String allNumText = allNums + "";

                        int additionWidth = 0;
                        // xiangHao must not be null. At triple font size, longer box numbers shift
                        // left: 3 or more characters by 60, 2 characters by 15 (integer -60/4), 1
                        // character not at all.
                        if (xiangHao.length() >= 3) {
                            additionWidth = -60;
                        } else if (xiangHao.length() >= 2) {
                            additionWidth = -60 / 4;
                        } else {
                            additionWidth = 0;
                        }
                        int additionWidth2 = 0;
                        // A total box count of 3 or more digits shifts left 24 dots to stay inside
                        // the box.
                        if (allNumText.length() >= 3) {
                            additionWidth2 = -24;
                        } else {
                            additionWidth2 = 0;
                        }

                        // Cuts the customer name to 25 characters so the double-size text fits on
                        // one line.
                        if (khName.length() > 25) {
                            khName = khName.substring(0, 25);
                        }
                        // Outer frame. With a 10 x 8 label the right edge is 765 (20/4 is 5) and
                        // the bottom edge is 630 - 39 - 40 - 16 = 535.
                        tsc.addBox(0, 15, drawTotalWidth - 20 / 4 - 20, (int) (drawTotalHeight - singleDrawHeight * 0.5) + 0 - 40 - 16, 4);
                        //客户名字
                        tsc.addText(10, 0 + 20 + 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, khName); // 客户名字

                        //客户电话
                        tsc.addText(10, (singleDrawHeight + 20 + 0 + 40), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, khTel); // 客户电话
                        //横线-----------------------------------------------------------------------------
                        tsc.addBar(10, (int) (singleDrawHeight * 1.65 + 20 + 4) + 0 + 40, drawTotalWidth - 12 - 20, 4);
                        //物流公司--------------------------------------------------------------
                        tsc.addText(18, (int) (singleDrawHeight * 2.1 + 20 + 8) + 0 + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货运公司"); // 货运公司
                        //公司名字
                        tsc.addText(138, (int) (singleDrawHeight * 1.8 + 20 + 8) + 0 + 40 + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName); // 公司名字
                        //公司横线-------------------------------------------------------------------
                        tsc.addBar(138, (int) (singleDrawHeight * 2.5 + 20 + 8) + 0 + 40 + 20, (int) (drawTotalWidth - 130.0F - 12.0F) - 20, 4);
                        //代收货款
                        tsc.addText(18, (int) (singleDrawHeight * 3.1 + 20 + 2) + 0 + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收货款"); // 代收货款.
                        //金额
                        tsc.addText(138, (int) (singleDrawHeight * 3.1 + 20 + 2) + 0 + 40 + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, ""); // 金额.
                        //金额横线----------------------------------------------------------------------------------------------
                        tsc.addBar(138, (int) (singleDrawHeight * 3.5 + 20 + 2) + 0 + 40 + 20, (int) (drawTotalWidth - 130.0F - 213.0F - 6.0F) - 40, 4);

                        //订单号条形码
                        tsc.add1DBarcode(0 + 0 + 20, 0 + 2 + singleDrawHeight * 4 + 20 + 0 + 60, LabelCommand.BARCODETYPE.CODE128, (int) singleDrawHeight,
                                LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, docno);
                        // 箱号。大框框----------------------------------------------------------------------------------
                        tsc.addBox((int) (x - 24 - 148) - 40, (int) (singleDrawHeight * 3.3 + 20 + 2) + 0 + 40, (int) x - 40 + 12, (int) (0 + 10 + 10 + singleDrawHeight * 6 - singleDrawHeight) + 0 + 40, 4);
                        // 箱号。
                        tsc.addText(x - 24 - 148 + 73 - 40 + additionWidth, (int) (singleDrawHeight * 3.5 + 20 + 2) + 0 + 40,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, xiangHao);

                        //共  箱
                        tsc.addText(x - 24 - 148 + 10 - 40, (int) (singleDrawHeight * 4.6 + 20 + 2) + 0 + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "共   箱"); // 共 箱
                        //总箱数
                        tsc.addText(x - 24 - 148 + 73 - 40 + additionWidth2, (int) (singleDrawHeight * 4.4 + 20 + 2) + 0 + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, allNumText);

                        // Converts the accumulated Vector<Byte> into the byte array the port
                        // writer takes.
                        byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bs);
                        printerUtils.printlabel(1, 1);
                    }
                    // Closed once, after every record is sent, and only when the port was opened.
                    printerUtils.closeport();
                }
            }
        }).start();

    }

    /**
     * 8_6 标签
     */
    public void sendLabel_8_6_SLS(int allNums, int id, GpService mGpService, PrintInfoModle info, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        info.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10);
        tsc.addGap(1);
        // Prints BACKWARD, unlike the FORWARD direction used by the network layout.
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON); // 开启状态查询
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);
        // Only the first call with isFirst true adds the home command.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        String dianpuName = info.chainname;
        int drawTotalWidth = _width * 80 - 10;
        int drawTotalHeight = _height * 80 - 10;

        String khName = "";
        if (!StringUtil.isEmpty(info.customername)) {
            khName = info.customername;
        }
        if (!StringUtil.isEmpty(info.keName)) {
            khName = info.keName;
        }
        String adress = info.adress;
        String khTel = info.tel;
        // The piece count is rendered as "第N箱/共M箱" from the record's box number and allNums.
        String xiangHao = "第" + info.xiangHao + "箱/共" + allNums + "箱";
        String docno = info.docno;

        tsc.addText(192, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, "DEMO演示品牌");
        tsc.addText(152, 66, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "全车系 轴承 球头 摆臂 橡胶件");

        tsc.addBox(10, 122, drawTotalWidth - 10, drawTotalHeight - 10, 4);
        // Evaluates to 4. It nudges text down so it sits inside the 48-dot rows that start at 122,
        // 170, 218, 266, 314 and 362.
        int ssssssssssss = (int) (8 * 0.5);
        tsc.addText(34, 130 + ssssssssssss, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位");
        tsc.addText(178, 130 + ssssssssssss, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, khName);
        // Vertical divider from 122 down to 314 (height 192). It separates captions from values in
        // the first four rows.
        tsc.addBar(154, 122, 4, 192);
        tsc.addBar(10, 170, drawTotalWidth - 10 - 10, 4);//横线
        tsc.addText(34, 178 + ssssssssssss, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货地址");
        tsc.addText(178, 178 + ssssssssssss, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, adress);
        tsc.addBar(10, 218, drawTotalWidth - 10 - 10, 4);//横线

        tsc.addText(34, 226 + ssssssssssss, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货电话");
        tsc.addText(178, 226 + ssssssssssss, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, khTel);

        tsc.addBar(10, 266, drawTotalWidth - 10 - 10, 4);//横线

        tsc.addText(34, 274 + ssssssssssss, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "件数");
        tsc.addText(178, 274 + ssssssssssss, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, xiangHao);
        // Second divider from 266 down to 458, used by the lower rows whose values start further
        // left.
        tsc.addBar(106, 266, 4, 192);


        tsc.addBar(10, 314, drawTotalWidth - 10 - 10, 4);//横线

        tsc.addText(34, 322 + ssssssssssss, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "箱号");
        tsc.addText(130, 322 + ssssssssssss, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, docno);

        tsc.addBar(10, 362, drawTotalWidth - 10 - 10, 4);//横线

        tsc.addText(18 + ssssssssssss, 386 + ssssssssssss, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货人");
        // Centres the line in the space right of x 106, taking 192 as its width. For an 8-wide
        // label: 106 + (630 - 10 - 106 - 192) / 2 = 267.
        tsc.addText(106 + (drawTotalWidth - 10 - 106 - 192) / 2, 370 + ssssssssssss, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "演示品牌直营店");
        // The same centring for a 296-wide line. For an 8-wide label: 106 + (630 - 126 - 296) / 2
        // = 210.
        tsc.addText(106 + (drawTotalWidth - 106 - 10 - 296) / 2, 418 + ssssssssssss, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "示例科技园00000000000");


        tsc.addPrint(1, 1);
        // Adds a cash drawer pulse on pin F5 after the print command.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // When no connection exists in the slot at PrintDeviceUpdateActivity.id, the built command
        // is dropped without any message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }
}
