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
import java.util.List;
import java.util.Vector;

/**
 * Builds TSC label commands with LabelCommand for two layouts. The list variants send them over a
 * WiFi port on a background thread, and the single-label variant sends through
 * DeviceConnFactoryManager on the caller's thread.
 */
public class BluetoothPrintStyleUpdateUtil {

    boolean isFirst;

    /**
     * Created with the constructing thread's Looper, so the object must be built on a thread that
     * has one, normally the main thread.
     */
    private Handler handler = new Handler();
    private Context mContext;

    public void sendLabel_10_7_JNSS(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirsts) {
        isFirst = isFirsts;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Connecting and sending run on a new thread, so this method returns at once and reports
        // failure only through a toast.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The port is parsed with Integer.valueOf below, which throws
                // NumberFormatException on non-digits, so this check must run first.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean openport = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openport) {
                    // The failure toast is posted through handler, which belongs to the Looper of
                    // the thread that created this object.
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    //调用标签模式打印时，先实例化该类
                    LabelCommand tsc = new LabelCommand();
                    //设置标签尺寸，按照实际尺寸设置
                    tsc.addSize(_width * 10, _height * 10);
                    //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addGap(1);
                    //设置打印方向
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    //设置原点坐标
                    tsc.addReference(10, 0);

                    // The home (feed-to-start) command is added only for the first batch. The
                    // field is then cleared, so later calls on this instance skip it unless
                    // isFirsts is true again.
                    if (isFirst) {
                        tsc.addHome();
                        isFirst = false;
                    }
                    // All labels in the list go over the single port opened above, with one clear,
                    // send and print per entry.
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        //清除打印缓冲区
                        tsc.addCls();
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String chainname = printInfoModle.chainname;
                        // Label width and height in dots: 80 per unit of _width/_height, less a
                        // 10-dot margin. For a 10×7 label, widthFon is 790 and heightFon is 550.
                        int widthFon = 80 * _width - 10;
                        int heightFon = 80 * _height - 10;
                        String wuLiuName = printInfoModle.wuLiuName;
                        String adress = printInfoModle.adress;
                        String docRemarks = printInfoModle.docRemarks;
                        String tel = printInfoModle.tel;
                        String num = "第" + printInfoModle.xiangHao + "件，共" + allNums + "件";
                        String dTotal = "代收：" + printInfoModle.behalfamt;
                        String time = MyTimeUtils.getTime1();
                        String customername = (printInfoModle.customername);
                        if (!StringUtil.isEmpty(printInfoModle.customername)) {
                            customername = printInfoModle.customername;
                        } else {
                            customername = "";
                        }
                        // keName falls back to customername, which itself falls back to "". The
                        // company cell therefore never receives null from these two fields.
                        String keName = (printInfoModle.keName);
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            keName = printInfoModle.keName;
                        } else {
                            keName = customername;
                        }
                        // The logistics name is cut to 6 characters so it fits between the bars at
                        // x=112 and x=400. It must not be null.
                        if (wuLiuName.length() > 6) {
                            wuLiuName = wuLiuName.substring(0, 6);
                        }

                        //绘制全图框
                        tsc.addBox(0, 10, widthFon, heightFon, 4);

                        // With widthFon 790, titleStart is (790-480)/2 = 155. The phone line below
                        // starts 16 dots further left.
                        int titleStart = (widthFon - 480) / 2;

                        //绘制标题
                        tsc.addText(titleStart, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                "示例商行");
                        tsc.addText(titleStart - 16, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                "发货查询电话：000-00000000");

                        tsc.addBar(0, 130, widthFon, 4);
                        tsc.addText(8, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货公司");
                        tsc.addText(128, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, keName);
                        tsc.addBar(112, 130, 4, 144);
                        tsc.addBar(112, 346, 4, 144);
                        tsc.addBar(400, 202, 4, 56);
                        tsc.addBar(400, 490, 4, 56);
                        tsc.addBar(0, 202, widthFon, 4);
                        tsc.addText(8, 218, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流公司");
                        tsc.addText(128, 218, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                        tsc.addText(408, 218, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, adress);
                        tsc.addBar(0, 274, widthFon, 4);
                        // Centres the order remark on the 24-dot-per-character width the formula
                        // assumes. With widthFon 790 and a 10-character remark, x = (790-240)/2 =
                        // 275. Long remarks give a negative x.
                        tsc.addText(((widthFon - docRemarks.length() * 3 * 8) / 2), 290, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, docRemarks);//订单备注
                        tsc.addBar(0, 346, widthFon, 4);
                        tsc.addText(8, 362, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货电话");
                        tsc.addText(128, 362, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
                        tsc.addBar(0, 418, widthFon, 4);
                        tsc.addText(40, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "件数");
                        tsc.addText(128, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, num);
                        tsc.addBar(0, 490, widthFon, 4);
                        tsc.addText(16, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, dTotal);//代收：
                        tsc.addText(416, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, time);

                        //发送标签数据并打印
                        byte[] data = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(data);
                        // One copy of one label set per entry, after the command bytes are sent.
                        printerUtils.printlabel(1, 1);
                    }

                    // The port is closed only after every label is sent, and only on the branch
                    // where it opened.
                    printerUtils.closeport();
                }
            }
        }).start();


    }

    /**
     * Builds and sends one 9×6 label on the calling thread. Unlike the WiFi variants it enables
     * status query and tear mode, and it adds the print and cash-drawer commands itself.
     */
    public void sendLabel_9_6_BJSYJ(int allNums,int printId, GpService mService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirsts) {
        isFirst = isFirsts;

        printInfoModle.time = MyTimeUtils.getTime1();
        //调用标签模式打印时，先实例化该类
        LabelCommand tsc = new LabelCommand();

        //设置标签尺寸，按照实际尺寸设置
        tsc.addSize(10 * _width, 10 * _height);

        //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(1);

        //设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

        //打印状态查询
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);

        //设置原点坐标
        tsc.addReference(10, 0);

        //撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        // Home is sent only when isFirsts is true, and the flag is cleared afterwards.
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }

        //清除打印缓冲区
        tsc.addCls();

        String chainname = printInfoModle.chainname;          //门店名称
        int widthFon = 80 * _width - 10;                      //标签宽度
        int heightFon = 80 * _height - 10;                    //标签高度(px)
        String wuLiuName = printInfoModle.wuLiuName;          //物流公司
        String docRemarks = printInfoModle.docRemarks;        //订单备注
        String receivemobile = printInfoModle.receivemobile;  //收货电话
        String num = printInfoModle.xiangHao + "-" + allNums;          //件数


        //物流名称数据处理
        String wuLiuNamenew = wuLiuName;

        List<String> temlist = new ArrayList<>();
        // At most 7 characters are drawn, one glyph per line, down the left column. docRemarks and
        // wuLiuName must be non-null, since length() is called on them.
        if (wuLiuNamenew.length() > 7) {
             wuLiuNamenew = wuLiuNamenew.substring(0, 7);
        }

        // Splits the name into single-character strings so each one can be drawn on its own line,
        // giving vertical text.
        for (int i = 0; i < wuLiuNamenew.length(); i++) {
            temlist.add(wuLiuNamenew.substring(i, i + 1));
        }

        //备注的数据处理
        ArrayList<String> temArray = getCharLengthThree(docRemarks, 20);
        String Remark2 = "";
        String Remark3 = "";
        if (temArray != null) {
            for (int i = 0; i < temArray.size(); i++) {
                if (i == 0) {
                    docRemarks = temArray.get(i);
                } else if (i == 1) {
                    Remark2 = temArray.get(i);
                } else if (i == 2) {
                    Remark3 = temArray.get(i);
                }
            }
        }


        //绘制全图框
        tsc.addBox(0, 10, widthFon, heightFon, 4);

        // Centres the vertical column of logistics-name glyphs in the 320-dot band between the
        // bars at y=90 and y=410. Each glyph steps 48 dots, so the block is 6*8*len = 48*len tall.
        // With 3 characters, (320-144)/2 = 88, so the first glyph is at y=178. With 7 characters
        // the block is 336 tall, so titleStart is -8 and the block runs 8 dots past each bar.
        int titleStart = (320 - 6 * wuLiuNamenew.length() * 8) / 2;
        for (int a = 0; a < temlist.size(); a++) {
            tsc.addText(48, 90 + titleStart + 48 * a, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, temlist.get(a));
        }

        //-----------------备注-----------------------
        tsc.addText(168, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, docRemarks);
        tsc.addText(168, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, Remark2);
        tsc.addText(168, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, Remark3);

        //标志
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.bjsy);

        // The logo is drawn at (24,24), 120 dots wide, XOR-combined with whatever is already under
        // it.
        tsc.addBitmapByMethod(24, 24, LabelCommand.BITMAP_MODE.XOR, 120, bitmap);

        //绘制分隔线
        tsc.addBar(160, 10, 4, widthFon - 64);
        tsc.addBar(0, 90, 160, 4);
        tsc.addBar(0, 410, 160, 4);
        tsc.addText(40, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, num);
        tsc.addBar(160, 250, widthFon - 160, 4);
        tsc.addText(168, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receivemobile);

        //绘制二维码:x坐标，y坐标，纠错等级，放大倍数，旋转角度，二维码内容
        tsc.addQRCode(widthFon - 150 - 10, heightFon - 150 - 10, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
                "https://r.shop.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);
        //打印
        tsc.addPrint(1, 1);
        //钱箱控制
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        Vector<Byte> data = tsc.getCommand();

        // If no connection exists at this index, the built commands are dropped and nothing is
        // sent or reported.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        //发送标签数据
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(data);


    }

    /**
     * 9X6
     * @param allNums
     * @param printerBean
     * @param infoModleTemps
     * @param _width
     * @param _height
     * @param y
     * @param isFirsts
     */
    public void sendLabel_9_6_BJSYJ(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirsts) {
        isFirst = isFirsts;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // The network work runs off the caller's thread, so this method returns before any label
        // prints.
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Must precede Integer.valueOf below, which throws on a non-numeric port.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean openport = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openport) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    //调用标签模式打印时，先实例化该类
                    LabelCommand tsc = new LabelCommand();
                    //设置标签尺寸，按照实际尺寸设置
                    tsc.addSize(_width * 10, _height * 10);
                    //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addGap(1);
                    //设置打印方向
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    //设置原点坐标
                    tsc.addReference(10, 0);

                    // Home is sent once per batch at most, before any label in the loop.
                    if (isFirst) {
                        tsc.addHome();
                        isFirst = false;
                    }
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        //清除打印缓冲区
                        tsc.addCls();
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String chainname = printInfoModle.chainname;
                        int widthFon = 80 * _width - 10;
                        int heightFon = 80 * _height - 10;
                        String wuLiuName = printInfoModle.wuLiuName;
                        String docRemarks = printInfoModle.docRemarks;
                        String receivemobile = printInfoModle.receivemobile;
                        String num = printInfoModle.xiangHao + "-" + allNums;


                        //物流名称数据处理
                        String wuLiuNamenew = wuLiuName;

                        List<String> temlist = new ArrayList<>();
                        if (wuLiuNamenew.length() > 7) {
                            wuLiuNamenew = wuLiuNamenew.substring(0, 7);
                        }

                        for (int z = 0; z < wuLiuNamenew.length(); z++) {
                            temlist.add(wuLiuNamenew.substring(z, z + 1));
                        }

                        //备注的数据处理
                        ArrayList<String> temArray = getCharLengthThree(docRemarks, 20);
                        // Up to three remark lines: the first replaces docRemarks, and pieces
                        // beyond the third are ignored.
                        String Remark2 = "";
                        String Remark3 = "";
                        if (temArray != null) {
                            for (int z = 0; z < temArray.size(); z++) {
                                if (z == 0) {
                                    docRemarks = temArray.get(z);
                                } else if (z == 1) {
                                    Remark2 = temArray.get(z);
                                } else if (z == 2) {
                                    Remark3 = temArray.get(z);
                                }
                            }
                        }


                        //绘制全图框
                        tsc.addBox(0, 10, widthFon, heightFon, 4);

                        // Same vertical centring as the GpService variant: the 48*len glyph block
                        // is centred in the 320-dot band from y=90 to y=410. For example, 3
                        // characters give titleStart 88.
                        int titleStart = (320 - 6 * wuLiuNamenew.length() * 8) / 2;
                        for (int a = 0; a < temlist.size(); a++) {
                            tsc.addText(48, 90 + titleStart + 48 * a, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, temlist.get(a));
                        }

                        //-----------------备注-----------------------
                        tsc.addText(168, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, docRemarks);
                        tsc.addText(168, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, Remark2);
                        tsc.addText(168, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, Remark3);
                        // The logo bitmap is decoded again for every label in the list.
                        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.bjsy);
                        tsc.addBitmapByMethod(24, 24, LabelCommand.BITMAP_MODE.XOR, 120, bitmap);

                        //绘制分隔线
                        tsc.addBar(160, 10, 4, widthFon - 64);
                        tsc.addBar(0, 90, 160, 4);
                        tsc.addBar(0, 410, 160, 4);
                        tsc.addText(40, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, num);
                        tsc.addBar(160, 250, widthFon - 160, 4);
                        tsc.addText(168, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receivemobile);

                        //绘制二维码:x坐标，y坐标，纠错等级，放大倍数，旋转角度，二维码内容
                        tsc.addQRCode(widthFon - 150 - 10, heightFon - 150 - 10, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
                                "https://r.shop.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);

                        //发送标签数据并打印
                        byte[] data = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(data);
                        printerUtils.printlabel(1, 1);
                    }

                    // Closed after the whole list, and only if openport succeeded.
                    printerUtils.closeport();
                }
            }
        }).start();
    }


}
