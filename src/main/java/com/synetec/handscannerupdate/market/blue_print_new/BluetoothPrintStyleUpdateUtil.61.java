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
 * Builds TSC label commands for two fixed label layouts. Drawing coordinates assume 8 dots per
 * millimetre: the label size is _width * 10 mm, and the right edge is _width * 80 - 10 dots.
 */
public class BluetoothPrintStyleUpdateUtil {
    private Context mContext;
    private Handler handler = new Handler();
    /**
     * Shared by both methods, so a HOME command is sent only with the first label of a run. The
     * Wi-Fi thread reads this field when it runs, so a later call can change it before then.
     */
    boolean isFirst;

    // Prints one label per entry through a Wi-Fi printer, on a background thread.
    public void sendLabel_10_10_1_HBWH(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must be all digits before Integer.valueOf, which would otherwise throw
                // NumberFormatException.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean isOpen = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (isOpen) {
                    LabelCommand tsc = new LabelCommand();
                    // For example, _width 10 gives a 100 mm label and endX 790.
                    tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置

                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);// 设置原点坐标

                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    // Each entry in the list becomes one label. An empty list opens and closes the
                    // port without printing.
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        tsc.addCls();// 清除打印缓冲区

                        PrintInfoModle tempModle = infoModleTemps.get(i);
                        // This overwrites the time on the caller's own list entries.
                        tempModle.time = MyTimeUtils.getTime1();
                        String chainname = tempModle.chainname;
                        String title = "示例商户甲";
                        String wulian_phone = tempModle.wuLiuPhone;
                        String tel = tempModle.tel;
                        // For example, xiangHao 3 with allNums 5 prints "3/5".
                        String box_amount = tempModle.xiangHao + "/" + allNums;
                        String behalfamt = tempModle.behalfamt;
                        String wuliu = tempModle.wuLiuName;
                        String siteName = tempModle.customername;
                        String keName = tempModle.keName;
                        String receiverName = "";
                        String consignor_phone = "发方电话：00000000000";
                        String consignor_time = "发货日期：" + MyTimeUtils.getTime1MM();
                        String consignor_info = "主营业务：起动机 发电机";
                        if (!StringUtil.isEmpty(siteName)) {
                            receiverName = "单位：" + siteName;
                        }
                        // keName takes priority over siteName when both are present. If both are
                        // empty, the unit line prints blank.
                        if (!StringUtil.isEmpty(keName)) {
                            receiverName = "单位：" + keName;
                        }
                        // A null tel is printed as "null" after the prefix, because of Java string
                        // concatenation.
                        tel = "电话：" + tel;
                        wulian_phone = "物流电话：" + wulian_phone;

                        int ypos = 10;

                        int startX = 0;
                        int startY = ypos;
                        int endX = _width * 80 - 10;
                        int endY = _height * 80 - 10;
                        tsc.addBox(startX, startY, endX, endY, 4);

                        // Centring assumes 40 dots per character at double size. A 5-character
                        // title on endX 790 starts at (790 - 200) / 2 = 295.
                        int textLeft = (endX - StringUtil.parseEmpty(title).length() * 5 * 8) / 2;

                        tsc.addText(textLeft, startY + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                title);
                        // The rows are 80 dots high. The bars at +80, +320 and +480 split the
                        // label into the header, the contact rows, the two-row fee band and the
                        // consignor footer.
                        tsc.addBar(startX, startY + 80, endX, 4);

                        tsc.addText(startX + 16, startY + 16 + 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                receiverName);
                        tsc.addText(startX + 16, startY + 16 + 80 * 2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                tel);

                        tsc.addText(startX + 16, startY + 16 + 80 * 3, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                wulian_phone);
                        tsc.addText(endX - 160, startY + 16 + 80 * 3, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                box_amount);

                        tsc.addBar(startX, startY + 80 * 4, endX, 4);
                        tsc.addText(startX + 16, startY + 80 * 4 + 56, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收");
                        // The vertical dividers at 72, 184 and 256 are 160 dots tall, so they
                        // cover only the fee band between +320 and +480.
                        tsc.addBar(startX + 72, startY + 80 * 4, 4, 80 * 2);
                        tsc.addText(startX + 80, startY + 80 * 4 + 56, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                behalfamt);
                        tsc.addBar(startX + 184, startY + 80 * 4, 4, 80 * 2);
                        tsc.addText(startX + 200, startY + 80 * 4 + 56, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "物流");
                        tsc.addBar(startX + 256, startY + 80 * 4, 4, 80 * 2);
                        tsc.addText(startX + 224, startY + 80 * 4 + 56, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                wuliu);

                        tsc.addBar(startX, startY + 80 * 6, endX, 4);

                        tsc.addText(startX + 16, startY + (80 * 6) + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                consignor_time);
                        tsc.addText(startX + 16, startY + (80 * 6) + 16 + 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                consignor_phone);
                        tsc.addText(startX + 16, startY + (80 * 6) + 16 + 80 * 2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                consignor_info);
                        tsc.addText(startX + 16, startY + (80 * 6) + 16 + 80 * 2 + 64, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "注：请及时验货，三天内反馈合适，逾期将不予处理");

                        int qrSize = 150;
                        // The QR position does not depend on _height: y is fixed at 530 and x
                        // follows endX. With endX 790, x = 560.
                        tsc.addQRCode(endX - qrSize - 80, 530, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
                                "https://r.qrlabel.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + tempModle.packageid + "&c=" + tempModle.docno);

                        // The command buffer is sent first, then printlabel(1, 1) prints it.
                        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bytes);
                        printerUtils.printlabel(1, 1);
                    }
                    // The port is closed only after every entry has been sent.
                    printerUtils.closeport();
                } else {
                    // A Handler built with no Looper argument belongs to the thread that created
                    // this object, so this toast runs on that thread and not on the worker thread.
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

    // Prints a single label through the currently selected device connection.
    public void sendLabel_10_7_JNSS(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        // Writes one label in a single buffer and sends it to the connection selected by
        // PrintDeviceUpdateActivity.id.
        this.isFirst = isFirst;
        PrintInfoModle tempModle = printInfoModle;
        // This changes the time on the caller's model.
        tempModle.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置

        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // Asks the printer to report its status for this job.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标

        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        String chainname = tempModle.chainname;
        int start_x = 0;
        int start_y = 10;

        int text_start_y = start_y + 8;

        // Table rows begin at 130, 202, 274, 346, 418 and 490.
        int row_y = 130; // 表格第一行的上边
        int row_step = 72; // 表格每行的高度
        int value_x = 128; // 内容列的左边

        int end_x = _width * 80 - 10;
        int end_y = _height * 80 - 10;
        tsc.addBox(start_x, start_y, end_x, end_y, 4);


        String LName = tempModle.wuLiuName; //物流名称
        String wuLiu_address = tempModle.adress; //物流地址
        String consignee_tel = tempModle.docRemarks; //单据备注
        String tel = tempModle.tel; //收货电话
        String box_amount = "第" + tempModle.xiangHao + "件，共" + allNums + "件"; //箱   件数
        String behalfamt = "代收：" + tempModle.behalfamt; // 代收付
        String time = MyTimeUtils.getTime1(); //  发货时间
        String receiverName = "";
        String siteName = tempModle.customername;
        String keName = tempModle.keName;

        if (!StringUtil.isEmpty(siteName)) {
            receiverName = siteName;
        }
        if (!StringUtil.isEmpty(keName)) {
            receiverName = keName;
        }

        // The logistics name is cut to 6 characters. A null wuLiuName throws NullPointerException
        // here.
        if (LName.length() > 6) {
            LName = LName.substring(0, 6);
        }

        // The title width is a fixed 480 dots and does not follow the text length. With _width 10,
        // title_x = (790 - 480) / 2 = 155.
        int title_x = (end_x - 480) / 2;
        tsc.addText(title_x, text_start_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                "示例商户乙");
        tsc.addText(title_x - 16, text_start_y + 56, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                "发货查询电话：0000-00000000");
        tsc.addBar(start_x, row_y, end_x, 4);

        tsc.addText(start_x + 8, row_y + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "收货公司");
        tsc.addText(value_x, row_y + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                receiverName);
        // The value-column divider covers the first two rows and then rows 4–5, leaving the
        // centred remarks row undivided.
        tsc.addBar(value_x - 16, row_y, 4, row_step * 2);
        tsc.addBar(value_x - 16, row_y + row_step * 3, 4, row_step * 2);
        // Short dividers at x 400 split off the address in row 2 and the time in row 6.
        tsc.addBar(400, row_y + row_step, 4, 56);
        tsc.addBar(400, row_y + row_step * 5, 4, 56);
        tsc.addBar(start_x, row_y + row_step, end_x, 4);

        tsc.addText(start_x + 8, row_y + row_step + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "物流公司");
        tsc.addText(value_x, row_y + row_step + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                LName);
        tsc.addText(408, row_y + row_step + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                wuLiu_address);
        tsc.addBar(start_x, row_y + row_step * 2, end_x, 4);

        // Centring assumes 24 dots per character. Ten characters on end_x 790 start at 275. A null
        // docRemarks throws NullPointerException.
        tsc.addText((end_x - consignee_tel.length() * 3 * 8) / 2, row_y + row_step * 2 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                consignee_tel);
        tsc.addBar(start_x, row_y + row_step * 3, end_x, 4);

        tsc.addText(start_x + 8, row_y + row_step * 3 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "收货电话");
        tsc.addText(value_x, row_y + row_step * 3 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                tel);
        tsc.addBar(start_x, row_y + row_step * 4, end_x, 4);

        tsc.addText(start_x + 40, row_y + row_step * 4 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "件数");
        tsc.addText(value_x, row_y + row_step * 4 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                box_amount);
        tsc.addBar(start_x, row_y + row_step * 5, end_x, 4);

        tsc.addText(start_x + 16, row_y + row_step * 5 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                behalfamt);
        tsc.addText(416, row_y + row_step * 5 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                time);
        tsc.addPrint(1, 1);
        // 打印标签后 蜂鸣器响
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // With no connection at the selected index, the built label is dropped without any
        // message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

}
