package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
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
 * Builds TSC label commands for box labels and sends them either to the Bluetooth device chosen in
 * PrintDeviceUpdateActivity or to a WiFi printer. The label size is in units where one unit spans
 * 8 drawing dots. For example, mwidth 10 and mheight 8 give addSize(100, 80) and a 790x630 outer
 * box.
 */
public class BluetoothPrintStyleUpdate2Util {
    private Context mContext;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this object must be
     * built on a thread that has one. Posted toasts run on that thread.
     */
    private Handler handler=new Handler();
    /**
     * Makes addHome go out only with the first label of a run. Callers pass true for the first
     * label and false afterwards; the field records that home has been sent.
     */
    boolean isFirst;

    /**
     * Prints one box label over the Bluetooth connection. It stamps printInfoModle.time before
     * sending, so the model changes even when no device is connected.
     */
    public void sendLabel_10_8_HGC(int allNums, int printId, GpService mGpService,
                                   PrintInfoModle printInfoModle, int mwidth, int mheight, int tscPrinterlanguage, boolean isFirst) {
        this.isFirst=isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // Size takes mwidth*10 while the box below takes mwidth*80. Keep both factors in step or
        // the frame will not fit the stock.
        tsc.addSize(mwidth * 10, mheight * 10);
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);

        if (isFirst) {
            tsc.addHome();
            this.isFirst = false;

        }
        tsc.addCls();
        String hospitalName = printInfoModle.chainname;
        // The 10 dots subtracted keep the 4-dot frame inside the printable edge.
        int boxWidth = mwidth * 80 - 10;
        int boxHeight = mheight * 80 - 10;
        String line1 = printInfoModle.receiver;
        String line2 = printInfoModle.receivemobile;
        String line3 = printInfoModle.behalfamt;
        // Uses allNums as the total, not a count taken from the model.
        String line4 = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
        String line5 = printInfoModle.wuLiuName;
        String line6 = "电话:010-55550100   13000000000  13000000001";
        String line7 = "地址:示例市示例区示例路1号";
        //画外框
        tsc.addBox(0, 10, boxWidth, boxHeight, 4);
        // Rows are 80 dots apart starting at 160. Each row's text sits 18 dots below its bar, so
        // moving a bar means moving its text too.
        tsc.addBar(0, 160, boxWidth, 4);
        tsc.addBar(0, 240, boxWidth, 4);
        tsc.addBar(0, 320, boxWidth, 4);
        tsc.addBar(0, 400, boxWidth, 4);
        tsc.addBar(0, 480, boxWidth, 4);
        tsc.addBar(0, 560, boxWidth, 4);
        //画竖线
        tsc.addBar(400, 240, 4, 80);
        //画title
        tsc.addText((boxWidth - getChinaLength("示例商行") * (9 * 8)) / 2, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
                "示例商行");
        tsc.addText(8, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "收货人:");
        tsc.addText(104, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                line1);
        tsc.addText(8, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "电话:");
        tsc.addText(80, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                line2);
        tsc.addText(8, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "代收:");
        tsc.addText(80, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                line3);

        tsc.addText(416, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                line4);
        tsc.addText(8, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "物流公司:");
        tsc.addText(128, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                line5);
        tsc.addText(8, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                line6);
        // Starts below the last bar at 560, so it needs a box taller than about 600 dots (mheight
        // 8 gives 630).
        tsc.addText(8, 570, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                line7);
        tsc.addPrint(1, 1);
        // Feet控制
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();

        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

    /**
     * Prints a batch over WiFi on a background thread, opening one port for the whole list and
     * closing it after the last label. The size value is printed as the total box count for every
     * label.
     */
    public void sendLabel_10_8_HGC(final int size, final PrinterBean hostBean,
                                   final ArrayList<PrintInfoModle> printInfoModles, final int mwidth, final int mheight, int tscPrinterlanguage, boolean isFirst) {
        this.isFirst=isFirst;
        WifiPrinterUtil tscWifiUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Integer.valueOf below throws on non-numeric text, so the port has to pass this
                // check first.
                if(!StringUtil.isMatches(hostBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (tscWifiUtils.openport(hostBean.ip, Integer.valueOf(hostBean.port))) {
                    // These setup commands go out once, ahead of the loop. Only addCls and the
                    // label body repeat per label.
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(mwidth * 10, mheight * 10);
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);

                    // Must use the outer field, because the isFirst parameter is not effectively
                    // final and cannot be read inside this Runnable.
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;

                    }
                    for (int i = 0; i < printInfoModles.size(); i++) {
                        tsc.addCls();
                        PrintInfoModle printInfoModle = printInfoModles.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String hospitalName = printInfoModle.chainname;
                        int boxWidth = mwidth * 80 - 10;

                        int boxHeight = mheight * 80 - 10;
                        String line1 = printInfoModle.receiver;
                        String line2 = printInfoModle.receivemobile;
                        String line3 = printInfoModle.behalfamt;
                        String line4 = "第" + printInfoModle.xiangHao + "箱/共" + size + "箱";
                        String line5 = printInfoModle.wuLiuName;
                        String line6 = "电话:010-55550100   13000000000  13000000001";
                        String line7 = "地址:示例市示例区示例路1号";
                        //画外框
                        tsc.addBox(0, 10, boxWidth, boxHeight, 4);
                        tsc.addBar(0, 160, boxWidth, 4);
                        tsc.addBar(0, 240, boxWidth, 4);
                        tsc.addBar(0, 320, boxWidth, 4);
                        tsc.addBar(0, 400, boxWidth, 4);
                        tsc.addBar(0, 480, boxWidth, 4);
                        tsc.addBar(0, 560, boxWidth, 4);
                        //画竖线
                        tsc.addBar(400, 240, 4, 80);
                        //画title
                        tsc.addText((boxWidth - getChinaLength("示例商行") * (9 * 8)) / 2, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
                                "示例商行");
                        tsc.addText(8, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "收货人:");
                        tsc.addText(104, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                line1);
                        tsc.addText(8, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "电话:");
                        tsc.addText(80, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                line2);
                        tsc.addText(8, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "代收:");
                        tsc.addText(80, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                line3);

                        tsc.addText(416, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                line4);
                        tsc.addText(8, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "物流公司:");
                        tsc.addText(128, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                line5);
                        tsc.addText(8, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                line6);
                        tsc.addText(8, 570, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                line7);

                        // Each label's commands are sent and then printed with printlabel(1, 1)
                        // before the next one is built.
                        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        tscWifiUtils.sendcommand(bytes);
                        tscWifiUtils.printlabel(1, 1);
                    }
                    tscWifiUtils.closeport();
                }else {
                    // Failure is reported through handler, so the toast runs on the handler's
                    // thread instead of this worker.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });

                }
            }
        }).start();

    }

    /**
     * Prints one ZDTG box label over Bluetooth. It has a logo, a customer block, an address block
     * and a QR column on the right, separated by the bars at x 400.
     */
    public void sendLabel_ZDTG7_5_1(int allNums, int printId, GpService mGpService,
                                  PrintInfoModle printInfoModle, int mwidth, int mheight, int tscPrinterlanguage,boolean isFirst) {
        this.isFirst=isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(mwidth * 10, mheight * 10);
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);

        if (isFirst) {
            tsc.addHome();
            this.isFirst = false;

        }
        tsc.addCls();
        String hospitalName = printInfoModle.chainname;
        int boxWidth = mwidth * 80 - 10;
        int boxHeight = mheight * 80 - 10;

        String line4 = "电话:" + printInfoModle.tel;
        // Falls back to arrivalplace only when adress is empty.
        String line5 = "收货地:"+(!StringUtil.isEmpty(printInfoModle.adress)?printInfoModle.adress:printInfoModle.arrivalplace);
        String line6 = printInfoModle.docno;
        String line7 = "第"+printInfoModle.customerpackagerownumber+"箱";

        String line1 = "";
        String line2 = "";
        String line3="";
        // When both names are set, keName wins because it is assigned second.
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            line1 = "客户:" + printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            line1 = "客户:" + printInfoModle.keName;
        }

        // Wraps the customer text at 15 into at most three printed lines. Pieces after the third
        // are dropped, and a null result leaves line1 unsplit.
        ArrayList<String> contactname = getCharLengthOnlyThree(line1, 15);
        if (contactname != null) {
            for (int i = 0; i < contactname.size(); i++) {
                if (i == 0) {
                    line1 = contactname.get(i);
                } else if (i == 1) {
                    line2 = contactname.get(i);
                }else if ((i == 2)){
                    line3=contactname.get(i);
                }
            }

        }
        String adress = "";
        String adress1 = "";
        String adress2 = "";
        // Wraps the address at 21 into at most four lines: line5, then adress, adress1 and
        // adress2. Unused lines stay empty and print nothing visible.
        ArrayList<String> adress3 = getCharLengthOnlyFour(line5, 21);
        if (adress3 != null) {
            for (int i = 0; i < adress3.size(); i++) {
                if (i == 0) {
                    line5 = adress3.get(i);
                } else if (i == 1) {
                    adress = adress3.get(i);
                } else if ((i == 2)) {
                    adress1 = adress3.get(i);
                }else if ((i == 3)) {
                    adress2 = adress3.get(i);
                }
            }
        }

        //画外框
        tsc.addBox(0, 10, boxWidth, boxHeight, 4);

        //画LOGO
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zdtg, null);
        // Drawn at 384 dots wide, which ends before the separator bar at x 400.
        tsc.addBitmapByMethod(16, 16, LabelCommand.BITMAP_MODE.OVERWRITE, 384, bitmap);

        tsc.addText(16, 104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                line1);
        tsc.addText(16, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                line2);
        tsc.addText(16, 176, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                line3);
        tsc.addText(16, 216, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                line4);
        tsc.addText(16, 248, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                line5);
        tsc.addText(16, 288, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                adress);
        tsc.addText(16, 328, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                adress1);
        tsc.addText(16, 360, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                adress2);

       // The QR payload carries the company id, package id and document number. Null fields are
       // concatenated as "null".
       tsc.addQRCode(416, 24, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://qr.example?a=xb&xid="+AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+printInfoModle.packageid+"&c="+printInfoModle.docno);
        // Docno sits just under the horizontal bar at y 152 that closes the QR cell.
        tsc.addText(408, 160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                line6);
        tsc.addText(408, 192, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                line7);
        // The horizontal bar runs from x 400 to 568, and the vertical bar from y 0 to 152, boxing
        // the QR code.
        tsc.addBar(400, 152, 168, 4);
        tsc.addBar(400, 0, 4, 152);
        tsc.addPrint(1, 1);
        // Feet控制
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();

        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }
}
