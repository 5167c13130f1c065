package com.synetec.handscannerupdate.basis.prints;

import android.content.Context;
import android.os.Handler;
import com.gprinter.aidl.GpService;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.blue_print_new.PrintDeviceUpdateActivity;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.tools.command.EscCommand;
import java.util.ArrayList;
import java.util.Vector;

public class WifiPrintStyleUtil {

    private Context context;
    private Handler handler = new Handler();

    /***
     * 通过已连接的打印设备打印标签
     * */
    public void sendLabel_7_9_1_SD_TH(int allNums, int printId, GpService mGpService,
                                      Produce produce, int label_W, int label_H, int dx, boolean isFirst) {
        this.isFirst = isFirst;
        com.tools.command.LabelCommand tsc = new com.tools.command.LabelCommand();
        tsc.addSize(label_W * 10, label_H * 10);
        tsc.addGap(1);
        com.tools.command.LabelCommand.DIRECTION direction;
        com.tools.command.LabelCommand.MIRROR mirror;
        direction = com.tools.command.LabelCommand.DIRECTION.BACKWARD;
        mirror = com.tools.command.LabelCommand.MIRROR.NORMAL;
        tsc.addDirection(direction, mirror);
        tsc.addQueryPrinterStatus(com.tools.command.LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);
        // HOME is added only for the first label while isFirst is true. The flag is then cleared
        // in the field, so later calls on this instance skip it unless the caller passes true
        // again.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        int ruler210 = label_H * 80;
        int filament_h = 10;
        // h_01 is the printable length, label_H*80 minus a 10-dot margin. With label_H=5 that is
        // 400-10=390.
        int h_01 = (ruler210 - filament_h);
        String prodcode = produce.prodcode;
        String prodname = produce.配件名称;
        ArrayList<String> s = getCharLengthOnlyTwo(produce.适用车型, 20);
        String carStyle01 = "";
        String carStyle02 = "";
        // Only the first two entries are kept, one per text column at x=184 and x=248. Further
        // entries are dropped. A null list leaves both columns empty.
        if (s != null) {
            for (int i = 0; i < s.size(); i++) {
                if (i == 0) {
                    carStyle01 = s.get(i);
                } else if (i == 1) {
                    carStyle02 = s.get(i);
                }
            }
        }
        // Rotated text is centered along the label length at 72 dots per getChinaLength cell. A
        // 4-cell name with label_H=5 starts at 10+(390-288)/2=61. Text wider than h_01 gives a
        // start below 10.
        tsc.addText(64, 10 + (h_01 - (getChinaLength(prodname) * 8 * 9)) / 2, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_90,
                com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, prodname);
        tsc.addText(120, 10 + (h_01 - (getChinaLength(prodcode) * 8 * 9)) / 2, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_90,
                com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, prodcode);
        tsc.addText(184, 10 + (h_01 - (getChinaLength(carStyle01) * 8 * 9)) / 2, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_90,
                com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, carStyle01);
        tsc.addText(248, 10 + (h_01 - (getChinaLength(carStyle02) * 8 * 9)) / 2, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_90,
                com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, carStyle02);

        // The QR content comes from getDefaultimageUrl using the product, 包装数, 批次条码 and the
        // company id of the current user.
        tsc.addQRCode(448, 280, com.tools.command.LabelCommand.EEC.LEVEL_L, 5, com.tools.command.LabelCommand.ROTATION.ROTATION_90, getDefaultimageUrl(produce.prodid, produce.prodcode, produce.包装数, produce.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(com.tools.command.LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // The command is built before this check. If no manager exists at
        // PrintDeviceUpdateActivity.id, nothing is sent and the caller gets no signal.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    boolean isFirst;
    private WifiPrinterUtil printerUtils;

    /**
     * 通过wifi打印标签
     */
    public void sendLabel_7_9_1_SD_TH(final int allNums, final PrinterBean printerBean, final ArrayList<Produce> listBeanLists,
                                      final int label_W, final int label_H, final int dx, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // The socket work runs on a new thread. The connection failure toast is posted through
        // handler so it runs on the thread that created this instance.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(context,"端口必须为纯数字！");
                    return;
                }
                // Integer.valueOf is reached only after isMatches has accepted the port.
                boolean openResule = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openResule) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(context,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    com.tools.command.LabelCommand tsc = new com.tools.command.LabelCommand();
                    tsc.addSize(label_W * 10, label_H * 10);
                    tsc.addGap(1);
                    com.tools.command.LabelCommand.DIRECTION direction;
                    com.tools.command.LabelCommand.MIRROR mirror;
                    direction = com.tools.command.LabelCommand.DIRECTION.BACKWARD;
                    mirror = com.tools.command.LabelCommand.MIRROR.NORMAL;
                    tsc.addDirection(direction, mirror);
                    tsc.addReference(10, 0);
                    if (WifiPrintStyleUtil.this.isFirst) {
                        tsc.addHome();
                        WifiPrintStyleUtil.this.isFirst = false;
                    }
                    // The port is opened once and reused for every item. Each item gets CLS, its
                    // text and QR code, then a send and one print before the next item.
                    for (int j = 0; j < listBeanLists.size(); j++) {
                        tsc.addCls();
                        Produce printerBean = listBeanLists.get(j);
                        int ruler210 = label_H * 80;
                        int filament_h = 10;
                        int h_01 = (ruler210 - filament_h);
                        String prodcode = printerBean.prodcode;
                        String prodname = printerBean.配件名称;
                        ArrayList<String> s = getCharLengthOnlyTwo(printerBean.适用车型, 20);
                        String carStyle01 = "";
                        String carStyle02 = "";
                        if (s != null) {
                            for (int i = 0; i < s.size(); i++) {
                                if (i == 0) {
                                    carStyle01 = s.get(i);
                                } else if (i == 1) {
                                    carStyle02 = s.get(i);
                                }
                            }
                        }
                        tsc.addText(64, 10 + (h_01 - (getChinaLength(prodname) * 8 * 9)) / 2, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_90,
                                com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, prodname);
                        tsc.addText(120, 10 + (h_01 - (getChinaLength(prodcode) * 8 * 9)) / 2, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_90,
                                com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, prodcode);
                        tsc.addText(184, 10 + (h_01 - (getChinaLength(carStyle01) * 8 * 9)) / 2, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_90,
                                com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, carStyle01);
                        tsc.addText(248, 10 + (h_01 - (getChinaLength(carStyle02) * 8 * 9)) / 2, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_90,
                                com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, carStyle02);

                        tsc.addQRCode(448, 280, com.tools.command.LabelCommand.EEC.LEVEL_L, 5, com.tools.command.LabelCommand.ROTATION.ROTATION_90, getDefaultimageUrl(printerBean.prodid, printerBean.prodcode, printerBean.包装数, printerBean.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
                        byte[] bytes = com.tools.command.GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bytes);
                        printerUtils.printlabel(1, 1);
                    }
                    // The port is closed only after the whole list is printed, and only when
                    // openport succeeded.
                    printerUtils.closeport();
                }
            }
        }).start();
    }


    /**
     * 通过wifi打印物流收货单
     */
    public void setOnlyMarkStorageCodeReceivingPrint(final PrinterBean printerBean, BillsPrintBean billsPrintBean, boolean isFirst) {
        this.isFirst = isFirst;
        // Unlike the label list method, this runs on the caller's thread, so openport and the
        // sends block the caller.
        printerUtils = new WifiPrinterUtil();
        if (!StringUtil.isMatches(printerBean.port)) {
            ToastUtil.showToast(context,"端口必须为纯数字！");
            return;
        }
        boolean openResule = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
        if (!openResule) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context,"连接不到打印机，请检查地址或者端口是否正确");
                }
            });
            // Return here so nothing is sent on a port that did not open.
            return;
        }
        ArrayList<String> detailsNameList = new ArrayList<>();
        detailsNameList.add("物流收货单"+"（"+billsPrintBean.docno+"）");
        detailsNameList.add("");
        detailsNameList.add("物流公司："+ StringUtil.parseEmpty(billsPrintBean.cfsname));
        detailsNameList.add("物流电话："+ StringUtil.parseEmpty(billsPrintBean.cfstel));
        detailsNameList.add("物流地址："+ StringUtil.parseEmpty(billsPrintBean.sfcaddr));
        detailsNameList.add("物流单号："+ StringUtil.parseEmpty(billsPrintBean.logisticsdocno));
        detailsNameList.add("发货地址："+ StringUtil.parseEmpty(billsPrintBean.shippingaddr));
        detailsNameList.add("件数："+ StringUtil.parseEmpty(billsPrintBean.fqty));
        detailsNameList.add("收货人："+ StringUtil.parseEmpty(billsPrintBean.receivname));
        detailsNameList.add("发货人："+ StringUtil.parseEmpty(billsPrintBean.shippers));
        detailsNameList.add("接电人："+ StringUtil.parseEmpty(billsPrintBean.connecname));
        detailsNameList.add("接电电话："+ StringUtil.parseEmpty(billsPrintBean.connecttel));
        detailsNameList.add("接电备注："+ StringUtil.parseEmpty(billsPrintBean.connectremarks));
        detailsNameList.add("提货人："+ StringUtil.parseEmpty(billsPrintBean.pickername));
        detailsNameList.add("提货日期："+ StringUtil.parseEmpty(billsPrintBean.pickupdata));
        detailsNameList.add("运费类型："+ StringUtil.parseEmpty(billsPrintBean.freighttype));
        detailsNameList.add("运费："+ StringUtil.parseEmpty(billsPrintBean.freight));
        detailsNameList.add("到货类型："+ StringUtil.parseEmpty(billsPrintBean.goodstype));
        detailsNameList.add("发货单位："+ StringUtil.parseEmpty(billsPrintBean.deliveryunit));
        detailsNameList.add("摘要："+ StringUtil.parseEmpty(billsPrintBean.remarks));

        float filament = (1f*24) + 40;
        // The height is sized from the line count. There are 20 lines (title, blank, 18 fields),
        // so (20*2+7)*24=1128. Adding filament 64 gives 1192, and 1192/8 gives label_H 149. Adding
        // or removing a line changes the label length.
        float label = (detailsNameList.size() * 2 + 7) * 24;
        float sumLabel = label + filament;
        int label_H = (int) (sumLabel / 8);

        int label_W = 72 ;
        com.tools.command.LabelCommand tsc = new com.tools.command.LabelCommand();
        tsc.addSize(label_W, label_H);
        tsc.addGap(0);
        tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.FORWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);
        tsc.addReference(5, 30);
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        tsc.addSpeed(com.tools.command.LabelCommand.SPEED.SPEED4);
        tsc.addDensity(com.tools.command.LabelCommand.DENSITY.DNESITY10);
        float hei = 120;//首行的y坐标
        for (int i = 0; i < detailsNameList.size(); i++) {
            //首行标题横向居中，其余行左对齐
            if (i == 0) {
                // 72*8=576 is the label width in dots. The title is centered by subtracting 24
                // dots per cell. For example, 10 cells gives (576-240)/2=168.
                tsc.addText((72 * 8 - (getChinaLength(detailsNameList.get(i)) * 24)) / 2, (int) (hei), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,
                        com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_2, StringUtil.parseEmpty(detailsNameList.get(i)));
                // Every line advances 48 dots from 120, so the 20th line starts at 120+19*48=1032.
                hei +=(24*2);
            } else {
                tsc.addText(16, (int) (hei), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,
                        com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(detailsNameList.get(i)));
                hei += (24*2);
            }
        }

        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
        printerUtils.sendcommand(bytes);
        // billsPrintBean.printNums sets how many copies of the one label are printed.
        printerUtils.printlabel(1, billsPrintBean.printNums);
        printerUtils.closeport();
    }

    /**
     * 中文字符转换成实际长度的英文字符。
     **/
    public int getChinaLength(String temp) {
        int china = 0;
        for (int i = 0; i < temp.length(); i++) {
            String string = temp.substring(i, i + 1);
            int length = string.getBytes().length;
            if (length == 3) {
                length = 2;
            }
            china = china + length;
        }
        // Each character counts 1 when it encodes to one byte and 2 when it encodes to three, and
        // the sum is halved. So the result is a width in full-size character cells. "AB中" gives
        // 1+1+2=4, which returns 2. An empty string returns 0, and a null string throws.
        return china / 2;
    }

}
