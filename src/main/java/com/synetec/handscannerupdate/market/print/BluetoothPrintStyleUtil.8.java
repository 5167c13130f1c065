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
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

/**
 * 蓝牙标签打印
 */

public class BluetoothPrintStyleUtil {

    private Context mContext;
    /**
     * Handler() with no arguments binds to the Looper of the thread that builds this object, so
     * that thread must have a Looper; posts from the print thread then run on it.
     */
    private Handler handler=new Handler();
    boolean isFirst;

    /***
     * 配货单标签
     */
    public void sendLabel_10_8_RWSY(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {
        // Overwritten on every call, so whether addHome is sent depends only on the caller's
        // argument; once the label has used it, the flag is cleared.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // The printer is reached by IP and port, so the work runs on a new thread and this method
        // returns at once. Failures are reported only by toast.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The port is parsed with Integer.valueOf below, so anything other than pure
                // digits is rejected here instead of throwing.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean isOpen = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (isOpen == false) {
                    handler.post(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }

                // The current time is written back into the caller's model object.
                printInfoModle.time = MyTimeUtils.getTime1();//当前时间
                LabelCommand tsc = new LabelCommand();
                tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                tsc.addGap(1);                // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); // 设置打印方向
                tsc.addReference(10, 0);     // 设置原点坐标
                if (BluetoothPrintStyleUtil.this.isFirst) {
                    tsc.addHome();// 设置原点坐标
                    BluetoothPrintStyleUtil.this.isFirst = false;
                }
                tsc.addCls();// 清除打印缓冲区

                // 绘制简体中文
                String chainname = printInfoModle.chainname;
                //用户名，电话，物流公司，箱号
                int wid80 = _width * 80;
                // Sizes are scaled by 80 dots each. For a 10 x 8 label: wid80=800, hei80=640,
                // iTemWeidth=790, iTemHeight=630/8=78 (integer division), and
                // tuxiangX=790-24-172=594.
                int hei80 = _height * 80;
                int iTemWeidth = (wid80 - 10);
                int iTemHeight = ((hei80 - 10) / 8); //条码高度
                int ruleWidth = 24;
                int textHeight = 20;
                int tuxiangX = iTemWeidth - ruleWidth;
                int tuxiangY = 96;
                int penOther = 172;
                tuxiangX = tuxiangX - penOther;

                String customername = ""; //姓名
                if (!StringUtil.isEmpty(printInfoModle.customername)) {
                    customername = printInfoModle.customername;
                }
                // keName takes priority over customername when both are set.
                if (!StringUtil.isEmpty(printInfoModle.keName)) {
                    customername = printInfoModle.keName;
                }
                String tel = printInfoModle.tel;  //电话
                String wuLiuName = printInfoModle.wuLiuName; //物流公司
                String docno = printInfoModle.docno; //条码
                String xiangHao = printInfoModle.xiangHao;  //箱号
                String dd = allNums + "";  //总箱数

                // 右下角


                int jianX = 0;
                // Wider box numbers are printed at triple size, so they are moved left to stay
                // inside their frame. xiangHao must not be null, because length() is called on it.
                if (xiangHao.length() >= 3) {
                    jianX = -60;
                } else if (xiangHao.length() >= 2) {
                    jianX = -15;
                }
                int jianX2 = 0;
                // Total box counts of three or more digits are moved left by 24 dots.
                if (dd.length() >= 3) {
                    jianX2 = -24;
                }


                // The name is printed at double size and cut to 25 characters so it fits on one
                // row.
                if (customername.length() > 25) {
                    customername = customername.substring(0, 25);
                }


                // Outer frame. For 10 x 8: (0,111) to (765,631), because 630-39.0=591, then
                // +96-40-16=631; line thickness 4.
                tsc.addBox(0, 111, iTemWeidth - 5 - 20, ((int) ((hei80 - 10) - (iTemHeight * 0.5)) + tuxiangY - 40 - 16), 4);
                //名字
                tsc.addText(10, tuxiangY + 30, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);
                //电话
                tsc.addText(10, (int) (tuxiangY + iTemHeight * 1 + 20), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tel);
                tsc.addBar(10, (int) (tuxiangY + iTemHeight * 1.65 + textHeight + 4), iTemWeidth - 12 - 20, 4);
                //物流公司
                tsc.addText(ruleWidth - 6, (int) (tuxiangY + iTemHeight * 2.1 + textHeight + 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货运公司");
                tsc.addText(138, (int) (tuxiangY + iTemHeight * 1.8 + textHeight + 8 + 20), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                tsc.addBar(138, (int) (tuxiangY + iTemHeight * 2.5 + textHeight + 8 + 20), (int) (iTemWeidth - 130 - 12) - 20, 4);

                //代收货款
                tsc.addText(ruleWidth - 6, (int) (tuxiangY + iTemHeight * 3.1 + textHeight + 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收货款");


                tsc.addText(138, (int) (tuxiangY + iTemHeight * 3.1 + textHeight + 2 + 20), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "");

                tsc.addBar(138, (int) (tuxiangY + iTemHeight * 3.5 + textHeight + 2 + 20), (int) (iTemWeidth - 130 - 213 - 6) - 40, 4);
                // CODE128 barcode of the document number, iTemHeight dots tall, with no
                // human-readable line.
                tsc.add1DBarcode(20, (int) (tuxiangY + iTemHeight * 4 + 2 + 20), LabelCommand.BARCODETYPE.CODE128, iTemHeight, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, docno);

                // Frame around the box number. For 10 x 8: (554,375) to (738,506).
                tsc.addBox(tuxiangX - 40, (int) (tuxiangY + iTemHeight * 3.3 + textHeight + 2), iTemWeidth - ruleWidth - 40 + 12, iTemHeight * 5 + 20 + tuxiangY, 4);
                tsc.addText(tuxiangX + 73 + jianX - 40, (int) (tuxiangY + iTemHeight * 3.5 + textHeight + 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, xiangHao);
                tsc.addText(tuxiangX + 10 - 40, (int) (tuxiangY + iTemHeight * 4.6 + textHeight + 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "共   箱");
                tsc.addText(tuxiangX + 73 + jianX2 - 40, (int) (tuxiangY + iTemHeight * 4.4 + textHeight + 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, dd);


                // 左下角
                tsc.addText(10, (int) (tuxiangY + iTemHeight * 5.5 + textHeight + 2 - 16), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例商行");
                tsc.addText(10, (int) (tuxiangY + iTemHeight * 6.3 + textHeight + 2 - 16), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "示例路1号");
                tsc.addText(tuxiangX + 2 - 40 - 40, (int) (tuxiangY + iTemHeight * 5.7 + textHeight + 2 - 16), LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "本田 000-00000001");
                tsc.addText(tuxiangX + 2 - 40 - 40, (int) (tuxiangY + iTemHeight * 6.3 + textHeight + 2 - 16), LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "日产 000-00000002");

                // Vertical divider in the lower-left block. For 10 x 8: x=504, height
                // 78*1.3-32=69.
                tsc.addBar((tuxiangX - 10 - 40 - 40), (int) ((tuxiangY + iTemHeight * 5.5 + textHeight + 2)), 4, (int) ((iTemHeight * 1.3) - 32));
                // 发送数据到打印机
                byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
                printerUtils.sendcommand(bs);
                // The command built above contains no print command, so printing is started here
                // with 1 set and 1 copy.
                printerUtils.printlabel(1, 1);

                //打印标签完成



                printerUtils.closeport();
            }
        });
        thread.start();
    }


    /***
     * 配货单标签
     */
    public void sendLabel_10_8_RW2(
            int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        // Runs on the caller's thread, unlike sendLabel_10_8_RWSY. It sends the label through the
        // remote GpService, not over a direct connection.
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();//当前时间
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1);                // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); // 设置打印方向
        tsc.addReference(10, 0);     // 设置原点坐标
        if (this.isFirst) {
            tsc.addHome();// 设置原点坐标

            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        // 绘制简体中文
        String chainname = printInfoModle.chainname;
        //用户名，电话，物流公司，箱号
        int wid80 = _width * 80;
        int hei80 = _height * 80;
        int iTemWeidth = (wid80 - 10);
        int iTemHeight = ((hei80 - 10) / 8); //条码高度
        int ruleWidth = 24;
        int textHeight = 20;
        int tuxiangX = iTemWeidth - ruleWidth;
        int tuxiangY = 96;
        int penOther = 172;
        tuxiangX = tuxiangX - penOther;

        String customername = ""; //姓名
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            customername = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            customername = printInfoModle.keName;
        }
        String tel = printInfoModle.tel;  //电话
        String wuLiuName = printInfoModle.wuLiuName; //物流公司
        String docno = printInfoModle.docno; //条码
        String xiangHao = printInfoModle.xiangHao;  //箱号
        String dd = allNums + "";  //总箱数

        int jianX = 0;
        if (xiangHao.length() >= 3) {
            jianX = -60;
        } else if (xiangHao.length() >= 2) {
            jianX = -15;
        }
        int jianX2 = 0;
        if (dd.length() >= 3) {
            jianX2 = -24;
        }


        if (customername.length() > 25) {
            customername = customername.substring(0, 25);
        }


        tsc.addBox(0, 111, iTemWeidth - 5 - 20, ((int) ((hei80 - 10) - (iTemHeight * 0.5)) + tuxiangY - 40 - 16), 4);
        //名字
        tsc.addText(10, tuxiangY + 30, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);
        //电话
        tsc.addText(10, (int) (tuxiangY + iTemHeight * 1 + 20 + 40), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tel);
        tsc.addBar(10, (int) (tuxiangY + iTemHeight * 1.65 + textHeight + 4 + 40), iTemWeidth - 12 - 20, 4);
        //物流公司
        tsc.addText(ruleWidth - 6, (int) (tuxiangY + iTemHeight * 2.1 + textHeight + 8 + 40), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货运公司");
        tsc.addText(138, (int) (tuxiangY + iTemHeight * 1.8 + textHeight + 8 + 20 + 40), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
        tsc.addBar(138, (int) (tuxiangY + iTemHeight * 2.5 + textHeight + 8 + 20 + 40), (int) (iTemWeidth - 130 - 12) - 20, 4);

        //代收货款
        tsc.addText(ruleWidth - 6, (int) (tuxiangY + iTemHeight * 3.1 + textHeight + 2 + 40), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收货款");


        tsc.addText(138, (int) (tuxiangY + iTemHeight * 3.1 + textHeight + 2 + 20 + 40), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "");

        tsc.addBar(138, (int) (tuxiangY + iTemHeight * 3.5 + textHeight + 2 + 20 + 40), (int) (iTemWeidth - 130 - 213 - 6) - 40, 4);
        tsc.add1DBarcode(20, (int) (tuxiangY + iTemHeight * 4 + 2 + 20 + 60), LabelCommand.BARCODETYPE.CODE128, iTemHeight, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, docno);


        tsc.addBox(tuxiangX - 40, (int) (tuxiangY + iTemHeight * 3.3 + textHeight + 2 + 40), iTemWeidth - ruleWidth - 40 + 12, iTemHeight * 5 + 20 + tuxiangY + 40, 4);
        tsc.addText(tuxiangX + 73 + jianX - 40, (int) (tuxiangY + iTemHeight * 3.5 + textHeight + 2 + 40), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, xiangHao);
        tsc.addText(tuxiangX + 10 - 40, (int) (tuxiangY + iTemHeight * 4.6 + textHeight + 2 + 40), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "共   箱");
        tsc.addText(tuxiangX + 73 + jianX2 - 40, (int) (tuxiangY + iTemHeight * 4.4 + textHeight + 2 + 40), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, dd);


        // Unlike sendLabel_10_8_RWSY, the print command is put inside the command buffer.
        tsc.addPrint(1, 1);
        // Added after the print command, so the drawer pulse comes after the label.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        // sendLabelCommand takes a String, so the command bytes are sent Base64-encoded.
        String sdb = Base64.encodeToString(GpUtils.ByteTo_byte(tsc.getCommand()), Base64.DEFAULT);
        //发送文字后发送打印命令
        int rel;
        try {
            // A RemoteException is only logged, so the caller gets no failure signal.
            rel = mGpService.sendLabelCommand(printId, sdb);
            // The returned int is used directly as an ERROR_CODE ordinal; a value outside the
            // enum's range throws ArrayIndexOutOfBoundsException, which the catch below does not
            // handle.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
