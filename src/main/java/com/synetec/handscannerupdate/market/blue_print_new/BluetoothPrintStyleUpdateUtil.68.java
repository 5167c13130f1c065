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
    /**
     * new Handler() binds to the Looper of the thread that builds this object, so the failure
     * toast posted below runs on that thread; construct this class on a thread with a Looper, or
     * Handler() throws.
     */
    private Handler handler = new Handler();
    private Context mContext;
    boolean isFirst;

    //通过网络端口连接打印机，逐个打印箱标签(TSC)
    public void sendLabel_8_5_HF(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Only a port that passes this check reaches Integer.valueOf below.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    LabelCommand tscCommand = new LabelCommand();
                    tscCommand.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tscCommand.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tscCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tscCommand.addReference(10, 0);// 设置原点坐标
                    // HOME is sent only while the shared flag is true and is cleared after first
                    // use, so later labels skip it until a caller passes isFirst = true again.
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tscCommand.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }

                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        tscCommand.addCls();// 清除打印缓冲区
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        // The print time is written back into the caller's model object.
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String s = printInfoModle.chainname;
                        // Drawing area in dots, 10 less than the full label. With _width 10 it is
                        // 790 while addSize receives 100.
                        int width = _width * 80-10;
                        int height = _height * 80-10;
                        String name = printInfoModle.chainname;
                        String phone = printInfoModle.receivemobile;
                        String mark = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
                        // Only the first two pieces are used; a null result leaves both address
                        // lines empty.
                        ArrayList<String> addressList = getCharLengthOnlyTwo(printInfoModle.adress, 18);
                        String adress1 = "";
                        String adress2 = "";
                        if (addressList != null) {
                            for (int j = 0; j < addressList.size(); j++) {
                                if (j == 0) {
                                    adress1 = addressList.get(j);
                                } else if (j == 1) {
                                    adress2 = addressList.get(j);
                                }
                            }
                        }
                        String customername = "";
                        String keName = "";
                        if (!StringUtil.isEmpty(printInfoModle.customername))
                            customername = printInfoModle.customername;
                        // keName falls back to customername, which is "" when that is empty too.
                        if (!StringUtil.isEmpty(printInfoModle.keName))
                            keName = printInfoModle.keName;
                        else
                            keName = customername;
                        tscCommand.addBox(0,10,width, height,4);
                        // Centers the name assuming 48 dots per counted character at double width.
                        // With width 790 and a length of 10: (790 - 480) / 2 = 155; a long name
                        // gives a negative x.
                        tscCommand.addText((width-getChinaLength(name)*6*8)/2,
                                        26,
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2,
                                name);

                        tscCommand.addText(16,
                                106,
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2,
                                keName);
                        tscCommand.addText(16,
                                186,
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2,
                                phone);
                        tscCommand.addText(width-320,
                                186,
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2,
                                mark);
                        // A single address line is drawn lower, at 306, and two lines go at 266
                        // and 322.
                        if (StringUtil.isEmpty(adress2)) {
                            tscCommand.addText(16,
                                    306,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2,
                                    adress1);
                        } else {
                            tscCommand.addText(16,
                                    266,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2,
                                    adress1);
                            tscCommand.addText(16,
                                    322,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2,
                                    adress2);
                        }
                        // The QR code sits 130 dots in from the right and bottom edges, so with
                        // width 790 it starts at x 660.
                        tscCommand.addQRCode(width-120-10, height-120-10, LabelCommand.EEC.LEVEL_L,4, LabelCommand.ROTATION.ROTATION_0, "https://r.labelhost.example?a=xb&xid="+AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+printInfoModle.packageid+"&c="+printInfoModle.docno);
                        byte[] datas = GpUtils.ByteTo_byte(tscCommand
                                .getCommand());
                        printerUtils.sendcommand(datas);
                        printerUtils.printlabel(1, 1);
                    }
                    printerUtils.closeport();
                } else {
                    // The connection failure is reported through the handler, not from this worker
                    // thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                }
            }
        }).start();
    }

    //通过已连接的设备打印单个箱标签(TSC)
    public void sendLabel_8_5_ZJ_D(int allnums, int psotion, GpService mGpService, PrintInfoModle m, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        m.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);//打开打印机状态返回功能
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON);

        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        String name = m.chainname;
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"41002")){
            name = "样例商行";
        }
        int c = name.length() / 14;

        int width = _width * 80 - 10;
        int height = _height * 80 - 10;
        // Layout fractions: d_000 is the left caption column (10% of width), and d, d1, d2, d3 are
        // band lines at 15%, 50%, 75% and 90% of height. With _width 10 and _height 6: width 790,
        // height 470, d_000 79, d 70, d1 235, d2 352, d3 423, d4 164.5, d5 117.5.
        int d_000 = (int) (width * 0.1);
        int d = (int) (height * 0.15);
        int d1 = (int) (height * 0.5);
        int d2 = (int) (height * 0.75);
        int d3 = (int) (height * 0.9);
        double d4 = height * 0.35;
        double d5 = height * 0.25;

        tsc.addBox(0, y, width, y + height, 4);
        tsc.addBar(0, y + d, width, 4);
        tsc.addBar(0, y + d1 + 24, width, 4);
        tsc.addBar(0, y + d2, width, 4);
        tsc.addBar(0, y + d3, width, 4);
        // The divider starts at the 15% line and runs height*3/4, so it ends near the 90% line
        // (d3); with height 470 it runs from y+70 to y+422.
        tsc.addBar(d_000, y + d, 4, height * 3 / 4);
        // The 24 dots per character match MUL_1 width; (0.15h - 48)/2 centers the 48-dot-high text
        // in the top band, so with height 470 the text sits at y+11.
        tsc.addText((width - (getChinaLength(name) * 8 * 3)) / 2,
                (int) (y + (height * 0.15 - 48) / 2),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2,
                "" + name);
        String chi = "收货人";
        String chi1 = "备注";
        String chi2 = "物流";

        char[] chars = chi.toCharArray();
        String[] bankList = new String[]{String.valueOf(chars[0]), String.valueOf(chars[1]), String.valueOf(chars[2])};
        char[] chars1 = chi1.toCharArray();
        String[] bankList1 = new String[]{String.valueOf(chars1[0]), String.valueOf(chars1[1])};
        char[] chars2 = chi2.toCharArray();
        String[] bankList2 = new String[]{String.valueOf(chars2[0]), String.valueOf(chars2[1])};
        // (d_000 - 24)/2 centers a 24-dot glyph in the caption column; with d_000 79 that is x 27.
        addVerticalTextWithArray(bankList, (int) ((d_000 - 24) / 2), y + d, (int) (height * 0.35), tsc);
        addVerticalTextWithArray(bankList1, (int) ((d_000 - 24) / 2), y + d1 + 32, (int) (height * 0.15), tsc);
        addVerticalTextWithArray(bankList2, (int) ((d_000 - 24) / 2), y + d2, (int) (height * 0.15), tsc);
        String address1 = m.adress;
        String address2 = null;
        String address3 = null;
        // Splits the address into up to three 17-character pieces, and characters past 51 are
        // dropped; m.adress must be non-null.
        if((m.adress.length()) > 17){
            address1 = m.adress.substring(0, 17);
            address2 = m.adress.substring(17);
            if (m.adress.length() > 34) {
                address2 = m.adress.substring(17, 34);
                address3 = m.adress.substring(34);
                if (m.adress.length() > 51) {
                    address3 = m.adress.substring(34, 51);
                }
            }
        }
        StringBuilder sb = new StringBuilder();
        // customername is printed only when it differs from keName and is not empty;
        // m.customername must be non-null because equals is called on it.
        if (!m.customername.equals(m.keName)) {
            if (!StringUtil.isEmpty(m.customername))
                sb.append(m.customername + "  ");
        }

        ArrayList<String> arrayName = new ArrayList<>();
        arrayName.add(m.keName);
        arrayName.add(sb.toString());
        ArrayList<String> arraylist = new ArrayList<>();
        arraylist.add(address1);
        if (!StringUtil.isEmpty(address2)) {
            arraylist.add(address2);
        }
        if (!StringUtil.isEmpty(address3)){
            arraylist.add(address3);
        }
        // 地址行已清空，行高只按收货人行数计算
        arraylist.clear();
        // Rows share d4 evenly; with the address list emptied the divisor is 2. With height 470
        // the step is 82.25, so keName lands at y+117 and the second row, shifted 16 more, at
        // y+215.
        for (int i = 0; i < arrayName.size(); i++) {
            if (i == 0) {
                tsc.addText((int) (d_000 + 10),
                        (int) (y + 88 + (d4 / (arrayName.size() + arraylist.size()) - 24) / 2 + i * ((d4) / (arrayName.size() + arraylist.size()))),
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_2,
                        arrayName.get(i));
            } else {
                tsc.addText((int) (d_000 + 10),
                        (int) (y + 16 + 88 + (d4 / (arrayName.size() + arraylist.size()) - 24) / 2 + i * ((d4) / (arrayName.size() + arraylist.size()))),
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_2,
                        arrayName.get(i));
            }

        }
        // The QR code is 130 dots from the right edge, and the order number is printed under it at
        // y+198, 12 dots further left.
        int left = width - 120 - 10;
        tsc.addQRCode(left, y + 30 + 40, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.labelhost.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + m.packageid + "&c=" + m.docno);
        tsc.addText(left - 12,
                y + 38 + 40 + 120,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1,
                m.docno);

        String docRemark = m.docRemarks;
        String remark2 = "";
        String remark3 = "";
        String remark4 = "";
        // 每行可容纳的字符数
        int maxSize = (int) ((0.64 * width - d_000 - 10 - 10) / 24);
        if (m.docRemarks.length() > maxSize) {
            docRemark = m.docRemarks.substring(0, maxSize);
            remark2 = m.docRemarks.substring(maxSize);
            if (m.docRemarks.length() > maxSize * 2) {
                remark2 = m.docRemarks.substring(maxSize, 2 * maxSize);
                remark3 = m.docRemarks.substring(2 * maxSize);
                if (m.docRemarks.length() > maxSize * 3) {
                    remark3 = m.docRemarks.substring(2 * maxSize, 3 * maxSize);
                    remark4 = m.docRemarks.substring(3 * maxSize);
                    if (m.docRemarks.length() > maxSize * 4) {
                        remark4 = m.docRemarks.substring(3 * maxSize, 4 * maxSize);
                    }
                }

            }
        }
        // The first remark line is always added, even when empty; later pieces only if non-empty.
        // m.docRemarks must be non-null.
        ArrayList<String> remarks = new ArrayList<>();
        remarks.add(docRemark);
        if (!StringUtil.isEmpty(remark2)){
            remarks.add(remark2);
        }
        if (!StringUtil.isEmpty(remark3)){
            remarks.add(remark3);
        }
        if (!StringUtil.isEmpty(remark4)){
            remarks.add(remark4);
        }
        for (int i = 0; i < remarks.size(); i++) {
            tsc.addText((int) (d_000 + 10),
                    (int) (y + 16 + height * 0.5 + (d5 / remarks.size() - 24) / 2 + i * ((d5) / remarks.size())),
                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1,
                    remarks.get(i));
        }
        StringBuilder ses = new StringBuilder();
        if (!StringUtil.isEmpty(m.wuLiuName)) {
            ses.append(m.wuLiuName + "   ");
        }
        if (!StringUtil.isEmpty(m.wuLiuPhone)) {
            ses.append(m.wuLiuPhone);
        }
        tsc.addText((int) (d_000 + 10),
                (int) (y + height * 0.75 + (height * 0.15 - 48) / 2),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2,
                ses.toString());

        // This bar splits the logistics band at 74% of width; the box count is centered in the
        // remaining 26%, assuming 3 glyphs of 32 dots. With width 790 it starts at x 639.
        tsc.addBar((int) (width - width * 0.26), y + d2, 4, d);
        tsc.addText((int) (width - width * 0.26 + ((width * 0.26) - 32 * 3) / 2),
                (int) (y + (height * 0.15 - 48) / 2 + height * 0.75),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2,
                "箱:" + m.xiangHao + "/" + allnums);

        tsc.addText(5,
                (int) (y + height * 0.9 + (width * 0.1 - 24) / 2) - 5,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1,
                "注意：提货时请当场验货,如不符详询12345678900");
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); //发送数据
        // With no device manager in this slot, the built label is dropped and nothing is reported.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

}
