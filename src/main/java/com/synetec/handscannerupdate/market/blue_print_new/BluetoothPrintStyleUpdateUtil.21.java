package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import com.synetec.handscannerupdate.market.print.ThreadFactoryBuilder;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.GpUtils;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BluetoothPrintStyleUpdateUtil {
    
    private Context mContext;
    boolean isFirst;
    /**
     * The no-argument Handler binds to the Looper of the thread that builds this object. Posts
     * from the print thread therefore run there, so construct this class on a thread with a
     * Looper.
     */
    private android.os.Handler handler = new android.os.Handler();

    /**
     * Prints a 10 x 7 label over the network printer for every checked entry, after a delay of one second.
     */
    public void sendLabel_10_7_HL(final List<DaBaoPrintActivity.User> userlist, final ArrayList<PrintInfoModle> infoModles, final int allNums, final PrinterBean printerBean, final int width, final int hight, final int wL, boolean isFirst) {
        // The flag is copied to a field so the task can clear it once addHome has been sent. Only
        // the first label of this run gets the home command.
        this.isFirst = isFirst;
        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        ThreadFactoryBuilder timerThreadFactory = new ThreadFactoryBuilder("MainActivity_sendContinuity_Timer");
        ScheduledThreadPoolExecutor timerScheduler = new ScheduledThreadPoolExecutor(1, timerThreadFactory);
        // Thread implements Runnable, so this thread object is never started itself. Its run()
        // executes on the scheduler's single thread after 1000 ms.
        timerScheduler.schedule(timerThreadFactory.newThread(new Runnable() {
            public void run() {
                // Integer.valueOf below would throw NumberFormatException on a non-numeric port,
                // so the port is checked here first.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                //连接打印机
                if (printerUtils.openport(printerBean.ip,
                        Integer.valueOf(printerBean.port))) {
                    // The index j reads both userlist and infoModles, so the two lists must be
                    // parallel: entry j of infoModles belongs to entry j of userlist. Unchecked
                    // entries are skipped, but their slots still count.
                    for (int j = 0; j < userlist.size(); j++) {
                        if (!userlist.get(j).isCheck) {
                            continue;
                        }
                        //打印模板--数据
                        PrintInfoModle modle = infoModles.get(j);
                        // This assignment changes the PrintInfoModle held in the caller's list,
                        // not a copy.
                        modle.time = MyTimeUtils.getTime1();
                        LabelCommand labelCommand = new LabelCommand();
                        //（10 X 7）宽、高
                        labelCommand.addSize(width * 10, hight * 10);
                        labelCommand.addGap(1);
                        labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                        labelCommand.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
                        labelCommand.addReference(10, 0);
                        if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                            labelCommand.addHome();
                            BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                        }

                        // The clear must come after the setup commands and before any drawing, or
                        // earlier content stays in the label.
                        labelCommand.addCls();

                        // label origin offsets
                        int endW = 0;
                        int endH = 0;
                        // With width 10, w is 800. The box and the full-width bars end at w-10 =
                        // 790.
                        int w = width*80;
                        String item11 = modle.chainname;
                        int def1 = 0;
                        labelCommand.addText(88, 0 + endH + 10 - def1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例汽配商行");

                        // The outer box runs from y 66 to y 306 with a line thickness of 4.
                        labelCommand.addBox(0 + endW, 0 + endH + 66 - def1,  w-10, 0 + endH + 66 - def1+240, 4);

                        String item1 = "收货单位:";
                        String item2 = "";
                        // If keName is non-empty it overrides customername.
                        if(StringUtil.isEmpty(modle.customername)==false)
                            item2 = modle.customername;
                        if(StringUtil.isEmpty(modle.keName)==false)
                            item2 = modle.keName;
                        int def2 = 8;
                        labelCommand.addText(0 + endW + def2, 0 + endH + 74 - def1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, item1);
                        labelCommand.addText(0 + endW + 112, 0 + endH + 74 - def1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, item2);
                        labelCommand.addBar(0 + endW, 0 + endH + 106 - def1, w-10, 4);

                        item1 = "收货人:";
                        item2 = modle.receiver;
                        // The receiver is printed at double width, so at most six characters are
                        // kept.
                        if(item2.length()>6)
                            item2 = item2.substring(0,6);
                        def2 = 8;
                        labelCommand.addText(0 + endW + def2, 0 + endH + 114 - def1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, item1);
                        labelCommand.addText(0 + endW + 88, 0 + endH + 114 - def1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, item2);

                        labelCommand.addBar(0 + endW, 0 + endH + 146 - def1, w-10, 4);


                        item1 = "物流公司:";
                        item2 = modle.wuLiuName;
                        if(item2.length()>6)
                            item2 = item2.substring(0,6);
                        def2 = 8;
                        labelCommand.addText(0 + endW + def2, 0 + endH + 154 - def1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, item1);
                        labelCommand.addText(0 + endW + 112, 0 + endH + 154 - def1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, item2);

                        labelCommand.addBar(0 + endW, 0 + endH + 186 - def1, w-10, 4);

                        int x1line = 400;
                        // This vertical divider at x 400 spans y 106 to 186. It separates the
                        // receiver and carrier rows from the phone and payment column on the
                        // right.
                        labelCommand.addBar(0 + endW + x1line, 0 + endH + 66 - def1 + 40, 4, 80);

                        String tel = "";
                        // A phone number is taken from the remarks only when they contain both
                        // markers. It is the text after "联系电话:" (five characters, hence +5) up to
                        // the first ASCII comma, or the first full-width comma if there is no
                        // ASCII one. For example, "联系电话:123,abc" gives "123".
                        if(StringUtil.isEmpty(modle.docRemarks)==false&&StringUtil.isContain(modle.docRemarks, "直接发货给客户")&&StringUtil.isContain(modle.docRemarks, "联系电话:")) {
                            tel = modle.docRemarks.substring(modle.docRemarks.indexOf("联系电话:")+5);
                            if(tel.indexOf(",")>=0)
                                tel = tel.substring(0, tel.indexOf(","));
                            else if(tel.indexOf("，")>=0)
                                tel = tel.substring(0, tel.indexOf("，"));
                        }
                        item1 = "电话：";
                        int size1 = 8;
                        // The phone shown is the one from the remarks, else receivemobile, else
                        // nothing after the label.
                        labelCommand.addText(0 + endW + x1line + size1, 0 + endH + 114 - def1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, item1+(StringUtil.isEmpty(tel)?(StringUtil.isEmpty(modle.receivemobile)?"":modle.receivemobile):tel));

                        item1 = modle.mpaymentname;
                        labelCommand.addText(0 + endW + x1line + size1, 0 + endH + 154 - def1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "付款方式：" + item1);

                        int gr = 264;
                        // The amount is printed at x 400 + 8 + 264 = 672, on the payment row.
                        labelCommand.addText(0 + endW + x1line + size1 + gr, 0 + endH + 154 - def1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, modle.behalfamt);

                        labelCommand.addText(0 + endW + size1, 0 + endH + 194 - def1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货地址：" + modle.adress);
                        labelCommand.addText(0 + endW + size1, 0 + endH + 234 - def1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "备注：" + modle.docRemarks);

                        labelCommand.addBar(0 + endW, 0 + endH + 266 - def1, w-10, 4);

                        // allNums is the total box count for the shipment; xiangHao is this
                        // label's box number.
                        labelCommand.addText(0 + endW + size1, 0 + endH + 274 - def1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "合计件数：第" + modle.xiangHao + "箱，共" + allNums + "箱");
                        labelCommand.addText(0 + endW + size1, 0 + endH + 314 - def1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "业务员：" + modle.salemanname+"  "+modle.salemobile);
                        labelCommand.addText(0 + endW + size1, 0 + endH + 354 - def1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址：示例市示例区示例路1号");
                        labelCommand.addText(0 + endW + size1, 0 + endH + 394 - def1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "主营：各种皮卡SUV长城中兴汽车配件");
                        labelCommand.addText(0 + endW + size1, 0 + endH + 434 - def1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "各地电喷系统配件、易损汽车配件");
                        labelCommand.addText(0 + endW + size1, 0 + endH + 474 - def1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "监督电话：李经理：13800000000      售后服务热线：400 000 0000");

                        // The QR code for docno sits at x 480, level L, cell size 4, beside the
                        // fixed address and contact lines.
                        labelCommand.addQRCode(0 + endW + 480, 0 + endH + 354 - def1, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0,
                                modle.docno);
                        Vector<Byte> datas = labelCommand.getCommand();
                        // The command vector is converted to a byte array because sendcommand
                        // takes raw bytes.
                        byte[] sendByte = GpUtils.ByteTo_byte(datas);

                        printerUtils.sendcommand(sendByte);
                        printerUtils.printlabel(1, 1);
                        printerUtils.closeport();
                    }

                } else {
                    // The failure toast is posted through the handler rather than shown directly
                    // from the print thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                }
            }
        }), 1000, TimeUnit.MILLISECONDS);
    }

}
