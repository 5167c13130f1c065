package com.synetec.handscannerupdate.market.print;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Base64;
import android.widget.Toast;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.gprinter.command.LabelCommand.FONTMUL;
import com.gprinter.command.LabelCommand.FONTTYPE;
import com.gprinter.command.LabelCommand.ROTATION;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

import java.util.ArrayList;
import java.util.List;

/**
 *         蓝牙打印样式
 */
public class BluetoothPrintStyleUtil {
    private Context mContext;
    /**
     * 是否是第一个标签
     * 注意：只有第一个标签需要发送从标签纸起始位置开始打印的命令
     */
    boolean isFirst;
    private Handler handler = new Handler();

    /**
     * 打印标签  wifi
     * tspl
     *
     * @param allNums   总箱数
     * @param printerBean 网络打印机信息
     * @param printInfoModle 样式信息
     * @param width     标签宽度
     * @param height    标签高度
     * @param skipPaper 纵向起始偏移
     * @param first     是否是第一张
     */
    public void sendLabel_8_6_FM(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int width, final int height, final int skipPaper, boolean first) {
        isFirst = first;// 注意：这个是用来控制标签纸从第一排开始打印的
        WifiPrinterUtil printUtil = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port is checked before Integer.valueOf, so a non-numeric value returns early
                // instead of throwing NumberFormatException.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean connected = printUtil.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!connected) {
                    // This is posted through handler so the toast runs on the thread that built
                    // this object. new Handler() binds to that thread's Looper, so this object
                    // must be created on a Looper thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }
                printInfoModle.time = MyTimeUtils.getTime1();
                LabelCommand tsc = new LabelCommand();
                // The size uses width * 10 and height * 10, while the coordinates below use width
                // * 80 and height * 80, so change both together.
                tsc.addSize(width * 10, height * 10); // 设置标签尺寸
                tsc.addGap(1); // 设置标签间隙
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                tsc.addReference(10, 0);
                // Home is sent only for the first label of a run, so later labels continue from
                // the current paper position. The flag is cleared once used.
                if (isFirst) {
                    tsc.addHome();
                    isFirst = false;
                }
                tsc.addCls();   // 清除打印缓冲区
                String chainname = printInfoModle.chainname;
                int margin = 10;// 边距
                // Layout is in dots at 80 per width or height unit, minus the margin. Width 8 and
                // height 6 give 630 by 470. The row lines below fall at 15%, 50%, 75% and 90% of
                // the height, i.e. 70, 235, 352 and 423, plus skipPaper.
                int totalWidth = width * 80 - margin;// 标签可用宽度
                int totalHeight = height * 80 - margin;// 标签可用高度
                int wordWidth = 24;// One Chinese character a width
                int chainnamePlace = (int) (chainname.length() * wordWidth);
                // 外框
                tsc.addBox(0, skipPaper, totalWidth, skipPaper + totalHeight, 1);
                int columnWidth = (int) (totalWidth * 0.1);
                tsc.addBar(0, skipPaper + (int) (totalHeight * 0.15),
                        totalWidth, 1);
                tsc.addBar(0, skipPaper + (int) (totalHeight * 0.5),
                        totalWidth, 1);
                tsc.addBar(0, skipPaper + (int) (totalHeight * 0.75),
                        totalWidth, 1);
                tsc.addBar(0, skipPaper + (int) (totalHeight * 0.9), totalWidth, 1);
                tsc.addBar(columnWidth, (int) (skipPaper + totalHeight * 0.15),
                        1, (int) (totalHeight * 0.75));
                tsc.addBar((int) (totalWidth - totalWidth * 0.36), (int) (skipPaper + totalHeight * 0.5),
                        1, (int) (totalHeight * 0.25));

                int wordWidth2 = 24;
                // chainname is centered in the left 70% of the header at 24 dots per character.
                // The mobile number is centered in the right 30% as if it were 9 characters wide.
                tsc.addText((int) ((totalWidth - totalWidth * 0.30 - chainnamePlace) / 2.0), (int) (skipPaper + (totalHeight * 0.15 - wordWidth2 * 2) / 2.0), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, chainname);
                tsc.addText((int) (totalWidth - totalWidth * 0.30 + (totalWidth * 0.30 - wordWidth2 * 9) / 2.0), (int) (skipPaper + (totalHeight * 0.15 - wordWidth2) / 2.0), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "咨询:" + printInfoModle.mobile);
                String[] countArray = new String[]{"收", "货", "人"};
                // Vertical captions are centered in the 10% caption column and spread over the
                // height of their block.
                addVerticalTextWithArray(countArray, (columnWidth - wordWidth2) / 2, skipPaper + (int) (totalHeight * 0.15), (int) (totalHeight * 0.35), tsc);
                String[] countArray1 = new String[]{"备", "注"};
                addVerticalTextWithArray(countArray1, (columnWidth - wordWidth2) / 2, skipPaper + (int) (totalHeight * 0.5), (int) (totalHeight * 0.25), tsc);
                String[] countArray2 = new String[]{"物", "流"};
                addVerticalTextWithArray(countArray2, (columnWidth - wordWidth2) / 2, skipPaper + (int) (totalHeight * 0.75), (int) (totalHeight * 0.15), tsc);

                String adress = printInfoModle.adress;
                String addr1 = null;
                String addr2 = null;
                // The address is cut into 17-character lines, at most three of them. Anything past
                // 51 characters is not printed. A null adress throws here.
                if (printInfoModle.adress.length() > 17) {
                    adress = printInfoModle.adress.substring(0, 17);
                    addr1 = printInfoModle.adress.substring(17);
                    if (printInfoModle.adress.length() > 17 * 2) {
                        addr1 = printInfoModle.adress.substring(17, 17 * 2);
                        addr2 = printInfoModle.adress.substring(17 * 2);
                        if (printInfoModle.adress.length() > 17 * 3) {
                            addr2 = printInfoModle.adress.substring(17 * 2, 17 * 3);
                        }
                    }
                }
                StringBuilder sbName = new StringBuilder();
                // The customer name becomes a second line only when it differs from keName and is
                // non-empty.
                if (!printInfoModle.customername.equals(printInfoModle.keName)) {
                    if (!StringUtil.isEmpty(printInfoModle.customername)) {
                        sbName.append(printInfoModle.customername + "  ");
                    }
                }
                List<String> lables = new ArrayList<>();
                lables.add(printInfoModle.keName);//第一行
                lables.add(sbName.toString());//第二行

                List<String> address = new ArrayList<>();
                address.add(adress);//第三行
                if (!StringUtil.isEmpty(addr1)) {
                    address.add(addr1);//第四行
                }
                if (!StringUtil.isEmpty(addr2)) {
                    address.add(addr2);//第五行
                }

                for (int i = 0; i < lables.size(); i++) {
                    // All name and address lines share the 35% receiver block evenly. The second
                    // name entry is always counted, even when it is empty. Example: totalHeight
                    // 470 with three address lines gives 164.5 / 5 = 32.9 dots per row, and each
                    // text is centered in its row by (lh - 24) / 2.
                    double lh = totalHeight * 0.35 / (lables.size() + address.size());
                    int placePlace = (int) (skipPaper + totalHeight * 0.15 + (lh - wordWidth2) / 2 + i * lh);
                    tsc.addText(columnWidth + 10, placePlace, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, lables.get(i));
                }
                // The index starts at 2 so address rows follow the two name rows; address.get(i -
                // 2) maps back into the list.
                for (int i = 2; i < address.size() + 2; i++) {
                    double lh = totalHeight * 0.35 / (lables.size() + address.size());
                    int placePlace = (int) (skipPaper + totalHeight * 0.15 + (lh - wordWidth2) / 2 + i * lh);
                    tsc.addText(columnWidth + 10, placePlace, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, address.get(i - 2));
                }

                int qrcodeSize = 120;
                int sendX = totalWidth - qrcodeSize - margin;
                // The QR code sits at the right of the receiver block, qrcodeSize plus margin from
                // the edge. The document number is printed qrcodeSize lower, so changing the QR
                // cell size needs qrcodeSize changed too.
                tsc.addQRCode(sendX, (int) (skipPaper + totalHeight * 0.15 + 10), LabelCommand.EEC.LEVEL_L, 4
                        , LabelCommand.ROTATION.ROTATION_0, "https://r.vendor.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid+"&c="+printInfoModle.docno);
                tsc.addText(sendX - 12, (int) (skipPaper + totalHeight * 0.15 + 10 + qrcodeSize), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, printInfoModle.docno);
                String remark = printInfoModle.remark;
                String remark1 = "";
                String remark2 = "";
                String remark3 = "";
                // 每行备注可容纳的字数
                int maxLine = (int) ((totalWidth * 0.64 - columnWidth - 10 - 10) / wordWidth2);
                // The remark wraps at maxLine characters over at most four lines, and anything
                // beyond 4 * maxLine is dropped. With width 8 and height 6, maxLine = (630 * 0.64
                // - 63 - 20) / 24 = 13.
                if (printInfoModle.remark.length() > maxLine) {
                    remark = printInfoModle.remark.substring(0, maxLine);
                    remark1 = printInfoModle.remark.substring(maxLine);
                    if (printInfoModle.remark.length() > 2 * maxLine) {
                        remark1 = printInfoModle.remark.substring(maxLine, 2 * maxLine);
                        remark2 = printInfoModle.remark.substring(2 * maxLine);
                        if (printInfoModle.remark.length() > 3 * maxLine) {
                            remark2 = printInfoModle.remark.substring(2 * maxLine, 3 * maxLine);
                            remark3 = printInfoModle.remark.substring(3 * maxLine);
                            if (printInfoModle.remark.length() > 4 * maxLine) {
                                remark3 = printInfoModle.remark.substring(3 * maxLine, 4 * maxLine);
                            }
                        }
                    }
                }
                List<String> remarks = new ArrayList<>();
                remarks.add(remark);
                if(!StringUtil.isEmpty(remark1)){
                    remarks.add(remark1);
                }
                if(!StringUtil.isEmpty(remark2)){
                    remarks.add(remark2);
                }
                if(!StringUtil.isEmpty(remark3)){
                    remarks.add(remark3);
                }
                for (int i = 0; i < remarks.size(); i++) {
                    double lh = (totalHeight * 0.25) / remarks.size();
                    int placePlace = (int) (skipPaper + totalHeight * 0.5 + (lh - wordWidth2) / 2 + i * lh);
                    tsc.addText(columnWidth + 10, placePlace, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, remarks.get(i));
                }

                tsc.addText((int) (totalWidth - totalWidth * 0.36 + 5), (int) (skipPaper + totalHeight * 0.5 + 5),
                        FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "代收货款:");
                if (!StringUtil.isEmpty(printInfoModle.behalfamt)) {
                    // The amount is centered in the right 36% of the remark row at 24 dots per
                    // character. The "￥" prefix is not counted in the width.
                    int amtPlace = (int) (totalWidth - totalWidth * 0.36 + 5 + ((totalWidth * 0.36) - printInfoModle.behalfamt.length() * 24) / 2);
                    tsc.addText(amtPlace, (int) (skipPaper + totalHeight * 0.59), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "￥" + printInfoModle.behalfamt);
                }

                StringBuilder sbWuLiu = new StringBuilder();
                if (!StringUtil.isEmpty(printInfoModle.wuLiuName)) {
                    sbWuLiu.append(printInfoModle.wuLiuName + "   ");
                }
                if (!StringUtil.isEmpty(printInfoModle.wuLiuPhone)) {
                    sbWuLiu.append(printInfoModle.wuLiuPhone);
                }
                // 双倍高文字在第一行高度内居中的偏移
                double rowOffset = (totalHeight * 0.15 - wordWidth2 * 2) / 2.0;
                int placePlace = (int) (skipPaper + totalHeight * 0.75 + rowOffset);
                tsc.addText(columnWidth + 10, placePlace, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, sbWuLiu.toString());
                double xiangX = totalWidth - totalWidth * 0.26;
                tsc.addBar((int) xiangX, (int) (skipPaper + totalHeight * 0.75), 1, (int) (totalHeight * 0.15));
                // The box count is centered as if it were four 24-dot characters wide.
                tsc.addText((int) (xiangX + (totalWidth * 0.26 - 4 * 24) / 2.0), (int) (skipPaper + rowOffset + totalHeight * 0.75), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "箱:" + printInfoModle.xiangHao + "/" + allNums);

                tsc.addText(5, (int) (skipPaper + totalHeight * 0.9 + (totalWidth * 0.1 - wordWidth2) / 2.0) - 5, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");
                byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
                // The layout is sent first, then printlabel triggers printing, then the port is
                // closed. The command itself holds no print instruction.
                printUtil.sendcommand(bs);
                printUtil.printlabel(1, 1);
                printUtil.closeport();
            }
        }).start();

    }

    /**
     * 打印标签（gprinter-tspl）  蓝牙
     * @param nums 总箱数
     * @param position 打印机编号
     * @param mGpService
     * @param printInfoModle 打印模型
     * @param width 标签宽度
     * @param height 标签高度
     * @param skipPaper 纵向偏移（此样式未使用）
     * @param isFirst  是否是第一张标签
     *
     */
    public void sendLabel_8_6_FM1(int nums, int position, GpService mGpService, final PrintInfoModle printInfoModle, int width, int height, int skipPaper, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width * 10, height * 10); // 设置标签尺寸
        tsc.addGap(1); // 设置标签间隙
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10, 0);
        // This tests the parameter, not the field, so this call's home command does not depend on
        // earlier calls.
        if (isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();   // 清除打印缓冲区
        String chainname = printInfoModle.chainname;
        // This style uses fixed dot coordinates and ignores skipPaper. The last text line starts
        // at y 406, so shorter labels cut it off.
        int totalWidth = width * 80 ;
        int totalHeight = height * 80 ;

        int margin = 10;
        String adress = printInfoModle.adress;
        String customerName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
        // 收货单位优先显示客户名称
        String receiver = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : customerName;
        tsc.addText(24, 34, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, "示例商行");
        tsc.addBox(0, 90, totalWidth - margin, totalHeight-margin, 4);

        tsc.addText(8, 102, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "收货单位");
        tsc.addText(120, 102, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_1, receiver);
        tsc.addBar(0, 138, totalWidth - margin, 3);//收货单位 与 收货地址
        tsc.addText(8, 150, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "收货地址");
        tsc.addText(120, 150, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, adress);
        tsc.addBar(112, 90, 3, 96);
        tsc.addBar(0, 186, totalWidth - margin, 3);//收货地址 与 物流、二维码
        tsc.addText(8, 198, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "物流公司: "+printInfoModle.wuLiuName);
        tsc.addBar(totalWidth - margin - 120, 186, 3, 144);//物流 与 二维码
        tsc.addQRCode(totalWidth-margin-104, 218,LabelCommand.EEC.LEVEL_L, 4,LabelCommand.ROTATION.ROTATION_0,printInfoModle.docno);
        tsc.addBar(0, 234, totalWidth - margin - 120, 3);//物流 与客户至上
        tsc.addText(8, 246, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "客户至上 专业创造价值");


        tsc.addBar(0, 282, totalWidth - margin - 120, 3);//客户至上 与 箱号
        tsc.addText(8, 294, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "第"+printInfoModle.xiangHao+"箱，共"+nums+"箱");

        tsc.addBar(0, 330, totalWidth - margin, 3);//箱号 与 公司地址、公司电话
        tsc.addText(8, 350, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "公司地址: 示例市示例区示例路1号");
        tsc.addText(8, 406, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "公司电话: 0000-00000000 00000000");
        // The print and cash drawer commands go in the same payload, so one sendLabelCommand
        // prints and pulses the drawer.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);//发送钱箱口指令
        // The bytes are Base64-encoded because sendLabelCommand takes the command as a String.
        String labelCommand = Base64.encodeToString(GpUtils.ByteTo_byte(tsc.getCommand()), Base64.DEFAULT);
        try {
            int rel = mGpService.sendLabelCommand(position, labelCommand);
            // rel is used as an ordinal of ERROR_CODE. A value outside that range throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                // Toast needs a Looper, so this method must be called from a thread that has one.
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            // A RemoteException is only logged, and the caller gets no signal that the label
            // failed.
            e.printStackTrace();
        }
    }

}
