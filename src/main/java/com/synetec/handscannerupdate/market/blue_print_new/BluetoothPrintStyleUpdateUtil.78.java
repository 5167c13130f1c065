package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyIntegerUtils;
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

    private Handler handler = new Handler();
    private Context mContext;

    boolean isFirst;
    /**
     * Prints one label per record over a WiFi socket on a background thread. allNums goes on every
     * label as the total count, and each label is printed once. A box right edge of _width*80-10
     * goes with a size of _width*10: for example, _width 10 gives size 100 and edge 790.
     */
    public void sendLabel_10_8_NJSHZ(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port is checked before Integer.valueOf so that a non-numeric port returns
                // early instead of throwing inside the thread.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // The failure toast is posted through the handler created with this object, so
                    // it runs on that thread's looper and not on the worker thread.
                    handler.post(new Runnable() {
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {

                    LabelCommand cmd = new LabelCommand();
                    cmd.addSize(_width * 10, _height * 10);
                    cmd.addGap(1);
                    cmd.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
                    cmd.addReference(20, 0);
                    // Home is sent only once per call, before the first label, and the flag is
                    // then cleared.
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        cmd.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    PrintInfoModle printInfoModle;
                    for (int i = 0; i < infoModleTemps.size(); i++) {

                        // The image buffer is cleared at the start of each record so the previous
                        // label's text is not drawn again.
                        cmd.addCls();
                        printInfoModle = infoModleTemps.get(i);
                        // This writes the print time into the caller's model objects.
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String partsCompanyName = printInfoModle.chainname;
                        int i1 = _width * 80 - 10;
                        int _heightA = _height * 80;
                        int _heightB = _heightA - 10;
                        String tel = "电话:" + printInfoModle.tel;
                        String wuLiuName = "物流:" + printInfoModle.wuLiuName;
                        // When behalfamt parses to zero or less, "--" is printed instead of the
                        // amount.
                        String behalfamt = "代收:" + (MyIntegerUtils.parseDouble(printInfoModle.behalfamt) > 0 ? printInfoModle.behalfamt : "--");
                        String allNum = "件数:共 " + allNums + " 件";
                        String docRemarks = "备注:" + printInfoModle.docRemarks;

                        String customername = "";
                        if (!StringUtil.isEmpty(printInfoModle.customername))    //客户名称
                            customername = "客户:" + printInfoModle.customername;

                        String keName = "";
                        if (!StringUtil.isEmpty(printInfoModle.keName))    //客户简称
                            keName = "客户:" + printInfoModle.keName;

                        // When both are present, the short name replaces the full name. When both
                        // are empty, the line prints blank.
                        if (!StringUtil.isEmpty(keName))   //客户名称优先级：简称 大于 名称
                            customername = keName;

                        // The outer frame runs from y 10 to _height*80-10. The text rows below
                        // step 88 dots apart from y 18, and the last row starts at 554.
                        cmd.addBox(0, 10, i1, _heightB, 4);
                        cmd.addText(8, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, customername);
                        cmd.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
                        cmd.addText(8, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                        cmd.addText(8, 290, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);
                        cmd.addText(8, 378, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, allNum);
                        cmd.addText(8, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "发货电话:000-00000000");
                        cmd.addText(8, 554, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, docRemarks);

                        byte[] bs = GpUtils.ByteTo_byte(cmd.getCommand());
                        printerUtils.sendcommand(bs);
                        int printnum = 1;
                        // One copy is printed for each record, whatever allNums is.
                        printerUtils.printlabel(1, printnum); //每次打印1份

                    }

                    // The port is closed only after every record has been sent.
                    printerUtils.closeport();
                }
            }
        }).start();
    }


    //打印物流发货单
    public void printLogisticsQTSBills(int id, GpService mGpService, BillsPrintBean billsMakeBill, int _width, int _height, int y, boolean isFirst) {
        // Builds one shipping note and sends it to the Bluetooth connection in the slot given by
        // PrintDeviceUpdateActivity.id. Query-status and tear commands are added here but not in
        // the WiFi path.
        this.isFirst = isFirst;
        LabelCommand cmd = new LabelCommand();
        cmd.addSize(_width * 10, _height * 10);
        cmd.addGap(1);
        cmd.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        cmd.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        cmd.addReference(10, 0);
        cmd.addTear(EscCommand.ENABLE.ON);
        if (this.isFirst) {
            cmd.addHome();
            this.isFirst = false;
        }
        cmd.addCls();


        int _widthB = _width * 80 - 10;
        int i1 = _widthB;
        String shopname = "收货单位：" + billsMakeBill.customerName;
        String linkman = "联系人：" + StringUtil.parseEmpty(billsMakeBill.linkmanname);
        String customertel = "客户电话：" + billsMakeBill.customerTel;
        String wuliu_name = "物流公司：" + billsMakeBill.freightcompanyname;
        String behalfamt = "代收款：" + billsMakeBill.behalfamt;
        String package_num = "箱数：" + billsMakeBill.packages;
        String send_time = "发货时间：" + MyTimeUtils.getTime1SS();
        String wuliu_tel = "物流电话：" + billsMakeBill.freightcompanphone;
        String powner = "售后电话：13000000000";
        String shhxx = "注意：提货时请当场验货，谢谢合作！";

        cmd.addBox(0, 10, i1, _height * 80 - 10, 4);
        int _wHz = getChinaLength("发货单") * 9 * 8;
        // This centres the title by halving the width left over: for example, i1 790 and _wHz 216
        // give rW 287. Text wider than i1 makes rW negative.
        int rW = (i1 - _wHz) / 2;
        cmd.addText(rW, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, "发货单");

        cmd.addText(16, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, shopname);
        cmd.addText(16, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, linkman);
        cmd.addText(16, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customertel);
        cmd.addText(16, 298, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu_name);
        // The two bars at y 362 and 434 set off the amount and box-count row.
        cmd.addBar(0, 362, i1, 4);
        cmd.addText(16, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);
        // The box count is right-aligned, 240 dots left of the frame edge.
        cmd.addText(i1 - 240, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, package_num);
        cmd.addBar(0, 434, i1, 4);
        cmd.addText(16, 442, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, send_time);
        cmd.addText(16, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu_tel);
        // The after-sales phone line is added only for this rentid, which leaves a gap at y 546
        // for everyone else.
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42473")) {
            cmd.addText(16, 546, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, powner);
        }
        // The footer is centred the same way, using 3*length*8 as its width.
        rW = (i1 - 3 * getChinaLength(shhxx) * 8) / 2;
        cmd.addText(rW, 602, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, shhxx);

        // The number of copies comes from billsMakeBill.printNums.
        cmd.addPrint(1, billsMakeBill.printNums);
        cmd.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> byteVector = cmd.getCommand();
        // If no connection exists in that slot, the method returns without sending anything and
        // gives no message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(byteVector);
    }


    /**
     * Builds one small label with a QR code and sends it to the same Bluetooth slot. allnum
     * appears only as text, and a single copy is printed.
     */
    public void sendLabel_8_6_LD_1(final int allnum, final int id, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand cmd = new LabelCommand();
        cmd.addSize(_width * 10, _height * 10);
        cmd.addGap(1);
        cmd.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        cmd.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        cmd.addReference(10, 0);
        cmd.addTear(EscCommand.ENABLE.ON);
        if (this.isFirst) {
            cmd.addHome();
            this.isFirst = false;
        }
        cmd.addCls();
        String partsCompanyName = printInfoModle.chainname;
        int i1 = _width * 80 - 10;
        String fromFName = printInfoModle.customerpackagerownumber;  //客户包裹备注
        String fromLName = AppContext.getInstance().getUserBean().username; // 当前登录用户
        String toFName = "";
        if (!StringUtil.isEmpty(printInfoModle.customername))    //客户名称
            toFName = printInfoModle.customername;
        String toLName = "";
        if (!StringUtil.isEmpty(printInfoModle.keName))    //客户简称
            toLName = printInfoModle.keName;
        String toUserName = "";
        if (!StringUtil.isEmpty(toLName))   //客户名称优先级：简称 大于 名称
            toUserName = toLName;
        else
            toUserName = toFName;

        String toUserphone = printInfoModle.tel;
        // The phone number is cut to its first 12 characters so it does not run into the user name
        // printed at i1-160.
        if (toUserphone.length() > 12)  //电话最多取前12位
            toUserphone = toUserphone.substring(0, 12);

        String wuLiuName = printInfoModle.wuLiuName;
        String allNums = "共" + allnum + "件";
        String behalfamt = printInfoModle.behalfamt;

        String sender;
        // The sender text depends on the logged-in chainid.
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "58944"))
            sender = "示例商行甲";
        else
            sender = "示例商行乙 00000000";
        // Each label sits 16 dots lower than its value, so the smaller font lines up with the
        // larger one.
        int pro_size = 24;  //首行文字的纵坐标
        cmd.addText(8, 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收 货:");
        cmd.addText(80, pro_size, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, toUserName);
        // The package note is placed 80 dots from the frame edge, at y 16, above the first row.
        cmd.addText(i1 - 80, pro_size - 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, fromFName);

        cmd.addText(8, 112, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电 话:");
        cmd.addText(80, 112, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, toUserphone);
        cmd.addText(i1 - 160, 104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, fromLName);

        cmd.addText(8, 176, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物 流:");
        cmd.addText(80, 168, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, wuLiuName);

        cmd.addText(8, 256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "件 数:");
        cmd.addText(80, 256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, allNums);

        cmd.addText(272, 256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代 收:");
        cmd.addText(352, 256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);

        cmd.addText(8, 328, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货人:");
        cmd.addText(96, 328, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, sender);

        // _corder is i1-150, so the QR code starts at i1-160: for example, i1 790 puts it at x
        // 630, beside the logistics row.
        int _corder = i1 - 80 - 70;
        // The QR payload carries the company id, package id and document number.
        cmd.addQRCode(_corder - 10, 160, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://qr.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);

        cmd.addPrint(1, 1);
        cmd.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> byteVector = cmd.getCommand();
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(byteVector);
    }


}
