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
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.EscCommand;
import com.tools.command.GpUtils;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.Vector;

public class BluetoothPrintStyleUpdateUtil {

    /**
     * Handler() binds to the Looper of the constructing thread. The object must be built on a
     * thread with a Looper, such as the main thread, for the post below to reach it.
     */
    private Handler handler = new Handler();
    private Context mContext;
    boolean isFirst;

    public void sendLabel_8_5_ZJ_D(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The port string must pass isMatches before Integer.valueOf. Otherwise a
                // non-numeric port would throw a NumberFormatException on this worker thread.
                if (StringUtil.isMatches(printerBean.port)) {
                    if (printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                        LabelCommand tsc = new LabelCommand();
                        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                        tsc.addReference(10, 0);// 设置原点坐标
                        // The flag lives on the outer object, so only the first label sent after a
                        // call with isFirst true gets a home command; it is cleared so later
                        // labels in this run do not re-home.
                        if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                            tsc.addHome();
                            BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                        }
                        for (int i = 0; i < infoModleTemps.size(); i++) {
                            // Clears the printer buffer before each label so the previous item's
                            // drawing is not printed again.
                            tsc.addCls();// 清除打印缓冲区

                            PrintInfoModle item = infoModleTemps.get(i);
                            item.time = MyTimeUtils.getTime1();

                            String chainname = "";
                            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "41002")) {
                                chainname = "示例商行";
                            } else {
                                chainname = item.chainname;
                            }
                            // Box size is in printer dots at 80 per centimetre, less a 10-dot
                            // margin. For example, _width 10 and _height 8 (addSize 100×80 mm)
                            // give a box of 790×630, and x1 becomes 79.
                            int _boxHeight = _height * 80 - 10;
                            int _boxWidth = _width * 80 - 10;

                            // The left caption column is 10% of the box width.
                            int x1 = (int) (_boxWidth * 0.1);
                            tsc.addBox(0, y, _boxWidth, _boxHeight + y, 4);
                            // Horizontal rules at 15%, 50% (+24), 75% and 90% of the box height
                            // mark off the title, consignee, remarks, logistics and footer bands.
                            tsc.addBar(0, (int) (_boxHeight * 0.15 + y), _boxWidth, 4);
                            tsc.addBar(0, (int) (_boxHeight * 0.5) + y + 24, _boxWidth, 4);
                            tsc.addBar(0, (int) (_boxHeight * 0.75) + y, _boxWidth, 4);
                            tsc.addBar(0, (int) (_boxHeight * 0.9) + y, _boxWidth, 4);
                            tsc.addBar(x1, (int) (y + _boxHeight * 0.15), 4, (int) (_boxHeight * 0.75));
                            // The title is centred in the top 15% band. Its width is estimated as
                            // getChinaLength × 24 dots, and 48 is the height of a double-height
                            // glyph.
                            tsc.addText((_boxWidth - getChinaLength(chainname) * 3 * 8) / 2, (int) (y + (_boxHeight * 0.15 - 48.0f) / 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2,
                                    chainname);
                            // Side captions are centred in the left column of width x1, assuming a
                            // 24-dot-wide glyph.
                            addVerticalTextWithArray(new String[]{"收", "货", "人"}, (int) ((x1 - 24.0f) / 2), y + (int) (_boxHeight * 0.15), (int) (_boxHeight * 0.35), tsc);
                            addVerticalTextWithArray(new String[]{"备", "注"}, (int) ((x1 - 24.0f) / 2), y + (int) (_boxHeight * 0.5) + 32, (int) (_boxHeight * 0.15), tsc);
                            addVerticalTextWithArray(new String[]{"物", "流"}, (int) ((x1 - 24.0f) / 2), y + (int) (_boxHeight * 0.75), (int) (_boxHeight * 0.15), tsc);

                            String verAdress1 = item.adress;
                            String verAdress2 = null;
                            String verAdress3 = null;
                            // Address is split into 17-char pieces, at most three (51 chars).
                            // Anything longer is cut off.
                            if (item.adress.length() > 17) {
                                verAdress1 = item.adress.substring(0, 17);
                                verAdress2 = item.adress.substring(17);
                                if (item.adress.length() > 34) {
                                    verAdress2 = item.adress.substring(17, 34);
                                    verAdress3 = item.adress.substring(34);
                                    if (item.adress.length() > 51) {
                                        verAdress3 = item.adress.substring(34, 51);
                                    }

                                }
                            }

                            StringBuilder sb = new StringBuilder();
                            // customername must be non-null here, since equals is called on it. It
                            // is printed only when it differs from keName.
                            if (!item.customername.equals(item.keName)) {
                                if (!StringUtil.isEmpty(item.customername)) {
                                    sb.append(item.customername + "  ");
                                }
                            }
                            ArrayList<String> ad = new ArrayList<>();
                            ad.add(item.keName);
                            ad.add(sb.toString());
                            ArrayList<String> lt = new ArrayList<>();
                            lt.add(verAdress1);
                            if (!StringUtil.isEmpty(verAdress2)) {
                                lt.add(verAdress2);
                            }
                            if (!StringUtil.isEmpty(verAdress3)) {
                                lt.add(verAdress3);
                            }


                            lt.clear();
                            // Rows share 35% of the box height, divided by ad.size() + lt.size().
                            // lt was just cleared, so only the two ad rows count. Each row is
                            // vertically centred for a 24-dot glyph, starting 88 dots below y.
                            for (int j = 0; j < ad.size(); j++) {
                                if (j == 0) {
                                    tsc.addText(x1 + 10, (int) (y + 88 + (_boxHeight * 0.35 / (ad.size() + lt.size()) - 24.0f) / 2 + j * ((_boxHeight * 0.35 / (ad.size() + lt.size())))), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                            LabelCommand.FONTMUL.MUL_2, ad.get(j));
                                } else {
                                    // Rows after the first sit a further 16 dots lower.
                                    tsc.addText(x1 + 10, (int) (y + 16 + 88 + (_boxHeight * 0.35 / (ad.size() + lt.size()) - 24.0f) / 2 + j * ((_boxHeight * 0.35 / (ad.size() + lt.size())))), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                            LabelCommand.FONTMUL.MUL_2, ad.get(j));
                                }

                            }
                            // The QR code sits 130 dots in from the right edge. The docno text
                            // goes 120 dots below its top, under the code.
                            int x2 = _boxWidth - 120 - 10;
                            tsc.addQRCode(x2, y + 30 + 40, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.labels.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + item.packageid + "&c=" + item.docno);
                            tsc.addText(x2 - 12, y + 38 + 40 + 120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, item.docno);
                            String docRemarks = item.docRemarks;
                            String docRemarks1 = "";
                            String docRemarks2 = "";
                            String docRemarks3 = "";
                            // Remarks chars per line: the remarks band runs from x1 to 64% of the
                            // box width, less 10 dots padding each side, at 24 dots per glyph.
                            // With _boxWidth 790 this is (505.6 - 79 - 20) / 24, which gives 16.
                            // At most four lines are kept and the rest is dropped.
                            int xSize = (int) ((_boxWidth * 0.64 - x1 - 10 * 2) / 24);//x轴每排最多显示的中文字符串
                            if (item.docRemarks.length() > xSize) {
                                docRemarks = item.docRemarks.substring(0, xSize);
                                docRemarks1 = item.docRemarks.substring(xSize);
                                if (item.docRemarks.length() > xSize * 2) {
                                    docRemarks1 = item.docRemarks.substring(xSize, xSize * 2);
                                    docRemarks2 = item.docRemarks.substring(xSize * 2);
                                    if (item.docRemarks.length() > xSize * 3) {
                                        docRemarks2 = item.docRemarks.substring(xSize * 2, xSize * 3);
                                        docRemarks3 = item.docRemarks.substring(xSize * 3);
                                        if (item.docRemarks.length() > xSize * 4) {
                                            docRemarks3 = item.docRemarks.substring(xSize * 3, xSize * 4);
                                        }
                                    }

                                }

                            }
                            ArrayList<String> lt2 = new ArrayList<>();
                            lt2.add(docRemarks);
                            if (!StringUtil.isEmpty(docRemarks1)) {
                                lt2.add(docRemarks1);
                            }
                            if (!StringUtil.isEmpty(docRemarks2)) {
                                lt2.add(docRemarks2);
                            }
                            if (!StringUtil.isEmpty(docRemarks3)) {
                                lt2.add(docRemarks3);
                            }
                            for (int j = 0; j < lt2.size(); j++) {
                                // Remark lines are spread evenly over the 25% band that starts 16
                                // dots below the halfway line.
                                tsc.addText(x1 + 10, (int) (y + 16 + _boxHeight * 0.5 + (_boxHeight * 0.25 / lt2.size() - 24.0f) / 2 + j * ((_boxHeight * 0.25) / lt2.size())), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                        LabelCommand.FONTMUL.MUL_1, lt2.get(j));
                            }

                            final StringBuilder wuliu = new StringBuilder();
                            if (!StringUtil.isEmpty(item.wuLiuName)) {
                                wuliu.append(item.wuLiuName + "   ");
                            }
                            if (!StringUtil.isEmpty(item.wuLiuPhone)) {
                                wuliu.append(item.wuLiuPhone);
                            }

                            tsc.addText(x1 + 10, (int) (y + _boxHeight * 0.75 + (_boxHeight * 0.15 - 48.0f) / 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, wuliu.toString());

                            // This divider splits the logistics row. The right 26% holds the box
                            // count, centred on an assumed text width of 96 dots.
                            tsc.addBar((int) (_boxWidth - _boxWidth * 0.26), (int) (y + _boxHeight * 0.75), 4, (int) (_boxHeight * 0.15));

                            tsc.addText((int) (_boxWidth - _boxWidth * 0.26 + (_boxWidth * 0.26 - 96) / 2), (int) (y + (_boxHeight * 0.15 - 48.0f) / 2 + _boxHeight * 0.75), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_2, "箱:" + item.xiangHao + "/" + allNums);

                            tsc.addText(5, (int) (y + _boxHeight * 0.9 + (_boxWidth * 0.1 - 24.0f) / 2) - 5, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货,如不符详询13800000004");


                            // Each item is sent and printed as its own label: one set, one copy.
                            byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
                            printerUtils.sendcommand(bs);
                            printerUtils.printlabel(1, 1);
                        }
                        // The port stays open for the whole batch and is closed once after the
                        // last label.
                        printerUtils.closeport();
                    } else {
                        // The toast is posted back to the Handler's thread because this runnable
                        // runs on a background thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                    }
                } else {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                }
            }
        }).start();

    }

    public void printLogisticsRTBills(int id, GpService mGpService, BillsPrintBean item, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(74, 99); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        // Makes the printer report its status, so the connection can read the printer state.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        // Tear mode feeds each label to the tear bar after printing.
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        //绘制简体中文
        String chainname = AppContext.getInstance().getUserBean().chainname;
        String zhuYing = "";
        String tongYongBu = "";
        String lineOne = "";
        // Header text depends on chainid. Any other chain gets the default lines, and tongYongBu
        // stays empty.
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "42584")) {
            zhuYing = "主营：一汽上汽大众  斯柯达全系列";
            lineOne = "业务电话：0000-55500001 甲13800000001";
            tongYongBu = "55500002乙";

        } else if (StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "42164")) {
            zhuYing = "主营：别克 雪佛兰 凯迪拉克";
            lineOne = "通用部：丙：55500003 丁：55500004";
            tongYongBu = "大众部：甲：55500001 乙：55500002";
        } else if (StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "42585")) {
            zhuYing = "主营：郑州 东风日产 英菲尼迪全系";
            lineOne = "宏日部： 业务电话：13800000002";
            tongYongBu = "（0000 55500005）";
        } else {
            zhuYing = "主营：全系车型车门升降机 升降机开关 车门锁块";
            lineOne = "示例车行：业务电话：13800000003";
        }

        String customerName = "客户：" + item.customerName;
        String customerTel = "电话：" + item.customerTel;
        String wuLiu = "物流：" + item.freightcompanyname;
        String orginalBill = "代收：" + item.behalfamt;
        String packages = "件数：" + item.packages;

        // Fixed layout: 582 dots plus the 10-dot origin offset is 592, which is 74 mm at 8
        // dots/mm. The bottom edge of 782 fits inside the 99 mm (792-dot) height.
        tsc.addBox(0, 10, 582, 782, 4);
        // At double width each getChinaLength unit counts as 48 dots. The title is centred in the
        // 582-dot box on that estimate.
        tsc.addText((582 - 6 * getChinaLength(chainname) * 8) / 2, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2,
                chainname);

        tsc.addText(16, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                zhuYing);

        tsc.addBar(0, 128, 582, 4);
        tsc.addText(16, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2,
                customerName);
        tsc.addText(16, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2,
                customerTel);
        tsc.addText(16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2,
                wuLiu);
        tsc.addText(16, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2,
                orginalBill);
        tsc.addText(320, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2,
                packages);

        tsc.addBar(0, 392, 582, 4);
        tsc.addText((582 - getChinaLength(lineOne) * 3 * 8) / 2, 392 + 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2,
                lineOne);
        tsc.addText((582 - 3 * getChinaLength(tongYongBu) * 8) / 2, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2,
                tongYongBu);
        tsc.addText(16, 530, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2,
                "提示:提货时请及时验货,如有问题请12小时内联系公司");

        // Only the first comma-separated entry of ssdocnos is encoded. The loop runs exactly once,
        // and the length check keeps index 0 valid.
        if (item.ssdocnos != null) {
            if (!StringUtil.isEmpty(item.ssdocnos)) {
                String[] tagListNo = item.ssdocnos.split(",");
                if (tagListNo != null) {
                    if (tagListNo.length != 0) {
                        for (int j = 0; j < 1; j++) {
                            int qrcodeSize = 5;
                            tsc.addQRCode(222, 600, LabelCommand.EEC.LEVEL_L, qrcodeSize, LabelCommand.ROTATION.ROTATION_0, tagListNo[j]);
                        }
                    }
                }
            }
        }
        // Copies come from item.printNums.
        tsc.addPrint(1, item.printNums);//打印份数
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        Vector<Byte> datas = tsc.getCommand();
        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }


}
