package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.GpUtils;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.Vector;

//蓝牙打印

public class  BluetoothPrintStyleUpdateUtil {
    /**
     * Handler() binds to the Looper of the thread that constructs this object. Failure toasts are
     * posted back to that thread.
     */
    private Handler handler = new Handler();
    private Context mContext;

    boolean isFirst;//第一次打印时重置打印机

    /**
     * 10*7标签打印
     * @param isFirst  第一次打印
     */
    public void sendLabel_10_7_HL(final int nums,final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst =isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Integer.valueOf below would throw NumberFormatException on a non-numeric port,
                // so the port is rejected here first.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean isOpenPort = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (isOpenPort == false) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });

                } else {
                    LabelCommand tsc = new LabelCommand();

                    tsc.addSize(10 * _width, 10 * _height); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    // The field is set by the caller and cleared here on the worker thread. This
                    // sends the home command once per call, before the first label only.
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();//第一次打印 重置打印机
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }

                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        tsc.addCls();// 清除打印缓冲区
                        PrintInfoModle modle = infoModleTemps.get(i);
                        // The print time is written back into the caller's model object, not just
                        // used for the label.
                        String time = MyTimeUtils.getTime1();
                        modle.time = time;
                        String chainname = modle.chainname;

                        //搞个边框
                        int line_1_y = 66;
                        // Each row is 8 px padding plus 32 px of text: 66 → 106 → 146.
                        int line_2_y = line_1_y + 8 + 32;
                        int line_3_y = line_2_y + 8 + 32;
                        int line_4line_x = 400;

                        int deistance = 10;//右边留白
                        // Right edge of the box and rules. For example, _width 10 gives 800 - 10 =
                        // 790.
                        int lineNum_x = 80*_width-deistance;//线条横坐标  deistance右边留白


                        String receiver = modle.receiver;
                        String wuLiuName = modle.wuLiuName;
                        String mpaymentname = "付款方式：" + modle.mpaymentname;
                        String behalfamt = modle.behalfamt;
                        String adress = modle.adress;

                        String salemanname = modle.salemanname + "  " + modle.salemobile;
                        String keName = "";
                        //对方单位||客户名称
                        if (!StringUtil.isEmpty(modle.customername)) {
                            keName = modle.customername;
                        }
                        // keName overrides customername when both are non-empty. If neither is
                        // set, the 收货单位 field prints blank.
                        if (!StringUtil.isEmpty(modle.keName)) {
                            keName = modle.keName;
                        }

                        // Receiver and logistics names are cut to 6 characters because they print
                        // at double width in a fixed-width cell.
                        if (receiver.length() > 6) {
                            receiver = receiver.substring(0, 6);
                        }
                        if (wuLiuName.length() > 6) {
                            wuLiuName = wuLiuName.substring(0, 6);
                        }

                        String docRemark = "备注：" + modle.docRemarks;
                        ArrayList<String> docRemarkStr = getShopRemark(docRemark, 64);

                        String first = "";
                        String last = "";
                        // If the remark yields no lines, first and last both stay "". If it yields
                        // more than two, only the first two are printed.
                        if (docRemarkStr.size()!=0) {
                            if (docRemarkStr.size()==1) {
                                first = docRemarkStr.get(0);
                                last = "";
                            }else{
                                first = docRemarkStr.get(0);
                                last = docRemarkStr.get(1);
                            }
                        }

                        //直接发货给客户，[备注]内容如果包含‘直接发货给客户’类似字眼的备注
                        //只取‘联系电话:’之后和第一个逗号之前的数据作为电话
                        String tel = "";
                        if (!StringUtil.isEmpty(modle.docRemarks)) {
                            if (StringUtil.isContain(modle.docRemarks,"直接发货给客户")) {
                                if (StringUtil.isContain(modle.docRemarks,"联系电话:")) {
                                    int X = modle.docRemarks.indexOf("联系电话:");
                                    // The offset 5 is the length of "联系电话:" (four characters plus
                                    // the colon), so tel starts right after the label. It then
                                    // runs to the first ASCII comma, or to the first full-width
                                    // comma if there is no ASCII one, or to the end of the remark.
                                    tel = modle.docRemarks.substring(X+5);
                                    // The ASCII comma is checked first, so it wins even when a
                                    // full-width comma comes earlier in the text.
                                    if(tel.indexOf(",")>=0){
                                        tel = tel.substring(0,tel.indexOf(","));
                                    }else if(tel.indexOf("，")>=0){
                                        tel = tel.substring(0,tel.indexOf("，"));
                                    }

                                }
                            }
                        }


                        String tel_str = "";//备注中有联系电话时优先使用，否则用收货人电话
                        if (!StringUtil.isEmpty(tel)) {
                            tel_str = "电话："+tel;
                        }else{
                            if (!StringUtil.isEmpty(modle.receivemobile)) {
                                tel_str = "电话："+modle.receivemobile;
                            }else{
                                tel_str = "电话："+"";
                            }
                        }

                        tsc.addText(88, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例汽配商行");

                        int line_5_y = 306;

                        tsc.addBox(0, line_1_y,lineNum_x,line_5_y, 4);//边框


                        tsc.addText(8,  line_1_y + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
                        tsc.addText(112, line_1_y + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, keName);


                        tsc.addBar(0, line_2_y,lineNum_x,4);//横线

                        tsc.addText(8,  line_2_y + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货人:");
                        tsc.addText(88, line_2_y + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, receiver);

                        tsc.addBar(0, line_3_y,lineNum_x,4);//横线


                        tsc.addText(8,  line_3_y + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司:");
                        tsc.addText(112, line_3_y + 8 , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, wuLiuName);

                        tsc.addBar(0, line_3_y+40,lineNum_x,4);//横线
                        // The divider runs 80 px down from line_2_y (106 to 186), splitting only
                        // the receiver and logistics rows. Phone, payment and amount go to its
                        // right.
                        tsc.addBar(line_4line_x, line_2_y,4,80);//竖线
                        tsc.addText(line_4line_x + 8,  line_2_y + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, tel_str);
                        tsc.addText(line_4line_x + 8,  line_2_y + 40 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, mpaymentname);
                        tsc.addText(line_4line_x + 224 + 8 ,  line_2_y + 40 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  behalfamt);

                        tsc.addText(8,  line_3_y + 40 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货地址："+adress);

                        //备注
                        int line_5_y1 = line_3_y+80+8;
                        int line_6_y1 = line_5_y1+40;
                        int line_7_y1 = line_6_y1+40;

                        // With a second remark line, the box count moves to line_7_y1 at
                        // lineNum_x-320, sharing the row with the salesman. With one line, the
                        // count takes line_6_y1 and a rule is drawn at line_6_y1-8 (266) above it.
                        if (!StringUtil.isEmpty(last)) {
                            tsc.addText(8,  line_5_y1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, first);
                            tsc.addText(8,  line_6_y1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, last);
                            // nums is the total box count from the caller; xiangHao is this
                            // record's box number.
                            tsc.addText(lineNum_x-320,  line_7_y1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "合计件数：第"+modle.xiangHao+"箱，共"+nums+"箱");
                        }else{
                            tsc.addText(8,  line_5_y1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, first);
                            tsc.addText(8,  line_6_y1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "合计件数：第"+modle.xiangHao+"箱，共"+nums+"箱");
                            tsc.addBar(0, line_6_y1-8,lineNum_x,4);//横线
                        }


                        //业务员
                        tsc.addText(8,  line_7_y1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,"业务员：" + salemanname);

                        //底部信息
                        tsc.addText(8,  line_7_y1+40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址：示例市示例区示例路1号");
                        tsc.addText(8,  line_7_y1+80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "主营：各种皮卡SUV长城中兴汽车配件");
                        tsc.addText(8,  line_7_y1+120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "各地电喷系统配件、易损汽车配件");
                        tsc.addText(8,  line_7_y1+160, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "监督电话：示例经理：00000000000      售后服务热线：000 0000 000");
                        // The QR code encodes docno. It sits at x 480 beside the footer lines,
                        // starting at line_7_y1+40 (354).
                        tsc.addQRCode(480, line_7_y1+40, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, modle.docno);//单号  二维码


                        Vector<Byte> datas = tsc.getCommand();

                        // 转换成可识别的命令
                        byte[] bytes = GpUtils.ByteTo_byte(datas);
                        printerUtils.sendcommand(bytes);// 开始打印
                        // Every record's commands are sent and then printed as one label, so the
                        // printer gets one print job per list entry.
                        printerUtils.printlabel(1, 1);

                    }
                    // The port closes only after all records are sent, and only when it was
                    // opened.
                    printerUtils.closeport();
                }

            }
        }).start();
    }


}
