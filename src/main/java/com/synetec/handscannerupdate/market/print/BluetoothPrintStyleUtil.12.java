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
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

public class BluetoothPrintStyleUtil {

    private Context mContext;
    boolean isFirst;

    private Handler handler = new Handler();


    /**
     * Builds one rotated label command and sends it to a LAN printer on a new thread. The port is
     * opened and closed for every call.
     */
    public void sendLabel_15_10_HJ(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int width, final int height, final int y, boolean isFirst) {

        this.isFirst = isFirst;
        final WifiPrinterUtil lanUtil = new WifiPrinterUtil();

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean isSuccess = lanUtil.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!isSuccess) {
                    // The no-argument Handler was bound to the looper of the thread that created
                    // this object, so the message is shown there and not on the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand tsc = new LabelCommand();
                    // Height goes first here, the reverse of sendLabel_10_8_RZ, because every
                    // element on this label is drawn rotated 270 degrees.
                    tsc.addSize(height * 10, width * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0

                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); // 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标

                    // The field, not the parameter, is read here, inside the worker thread.
                    // addHome is sent only while it is true, and it is cleared so later labels
                    // skip it.
                    if (BluetoothPrintStyleUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }

                    tsc.addCls();// 清除打印缓冲区

                    String ckxx = printInfoModle.chainname;

                    // xx and yy are the right and bottom limits of the drawing area, each 10 under
                    // width*80 and height*80. For example, width 15 and height 10 give xx 1190 and
                    // yy 790.
                    int xx = width * 80 - 10;
                    int yy = height * 80 - 10;
                    String num = printInfoModle.docno;

                    String wuliu = printInfoModle.wuLiuName;

                    String psfs = printInfoModle.deliver_typename;
                    String fGs = printInfoModle.xiangHao;
                    String yj_desc = "地址：" + printInfoModle.adress;
                    String time = "打印信息：" + MyTimeUtils.getTime1();
                    String czy = "操作员：" + AppContext.getInstance().getUserBean().username;
                    String k_name = "";

                    if (!StringUtil.isEmpty(printInfoModle.customername)) {
                        k_name = printInfoModle.customername;
                    }
                    // keName, when non-empty, overrides customername. If both are empty the
                    // customer text is "".
                    String ke_name = k_name;
                    if (!StringUtil.isEmpty(printInfoModle.keName)) {
                        ke_name = printInfoModle.keName;
                    }

                    String lxr_k_name = "";
                    if (!StringUtil.isEmpty(printInfoModle.customername)) {
                        lxr_k_name = "联系人：" + printInfoModle.customername;
                    }
                    // The contact line follows the same rule: keName wins over customername, and
                    // it is "" when both are empty.
                    String lxr_ke_name = lxr_k_name;
                    if (!StringUtil.isEmpty(printInfoModle.keName)) {
                        lxr_ke_name = "联系人：" + printInfoModle.keName;
                    }

                    // 按箱号、箱数的字数调整纵向位置
                    int padding_1 = 0;
                    int padding_2 = 0;

                    // padding_1 is chosen so that xx - padding_1 is a fixed y: 120 for a
                    // one-character fGs and 136 for two characters. With three or more characters
                    // padding_1 stays 0, so the y becomes xx.
                    int n_1 = StringUtil.parseEmpty(fGs).length();
                    if (n_1 <= 1) {
                        padding_1 = xx - 160 - 24 + 64;
                    } else if (n_1 <= 2) {
                        padding_1 = xx - 160 - 24 + 48;
                    }

                    String boxCount = "共" + allNums + "箱";
                    // boxCount is "共", the digits of allNums, then "箱", so its length is the digit
                    // count plus 2.
                    int n_2 = StringUtil.parseEmpty(boxCount).replaceAll(" ", "").length();

                    // One digit gives a final y of 168 and two digits give 176. With three or more
                    // digits padding_2 stays 0, so the y becomes xx + 16.
                    if (n_2 <= 3) {
                        padding_2 = xx - 160 - 24 + 32;
                    } else if (n_2 <= 4) {
                        padding_2 = xx - 160 - 24 + 24;
                    }

                    // 绘制文字
                    tsc.addBox(0, 10, yy, xx, 1);

                    // xx - (xx - 248 - 24) is always 272, whatever the label width.
                    tsc.add1DBarcode(34, xx - (xx - 248 - 24),
                            LabelCommand.BARCODETYPE.CODE128, 80, LabelCommand.READABEL.DISABLE,
                            LabelCommand.ROTATION.ROTATION_270, 2, 4, num);//条码

                    tsc.addText(138, xx - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
                            LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, ke_name);//客户

                    // xx - (xx - 160 - 24 - 160) is always 344.
                    tsc.addText(138, xx - (xx - 160 - 24 - 160), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, num);//订单号

                    tsc.addText(226, xx - padding_1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, fGs);//第几箱

                    tsc.addText(282, xx - padding_2 + 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, boxCount);//共几箱

                    tsc.addText(250, xx - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "货运公司：");//货运公司

                    tsc.addText(250, xx - 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu + "        " + psfs);//物流、配送方式

                    tsc.addBox(216, 40, 336, 184, 1);

                    // a_1 is 4 dots, a small downward nudge that keeps text off the bar drawn just
                    // above it.
                    int a_1 = (int) (8 * 0.5);


                    tsc.addBar(370, 0, 1, xx);
                    tsc.addText(378 + a_1, xx - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, lxr_ke_name);//联系人

                    tsc.addText(426 + a_1, xx - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, yj_desc);//地址

                    tsc.addBar(466, 0, 1, xx);

                    tsc.addText(474 + a_1, xx - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货人：示例商行   000-00000000");//发货人

                    tsc.addText(522 + a_1, xx - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "地址：示例市示例区示例路1号");//地址

                    tsc.addBar(562, 0, 1, xx);

                    tsc.addText(594, xx - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, time);//时间

                    tsc.addText(594, xx - 344, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, czy);//操作员

                    // The commands are sent first, then printlabel(1, 1) triggers the print, and
                    // only after that is the port closed.
                    byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                    lanUtil.sendcommand(bytes);
                    lanUtil.printlabel(1, 1);
                    lanUtil.closeport();
                }
            }
        }).start();

    }


    /**
     * Runs on the caller's thread. The command is Base64-encoded and handed to the GpService for
     * the given printId. Unlike sendLabel_15_10_HJ, the print command is part of the command
     * itself.
     */
    public void sendLabel_10_8_RZ(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, final int width, final int height, final int y, boolean isFirst) {

        this.isFirst = isFirst;

        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // Width goes first here because this label is drawn at rotation 0.
        tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0

        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); // 设置打印方向
        tsc.addReference(10, 0);// 设置原点坐标

        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }

        tsc.addCls();// 清除打印缓冲区

        String ckxx = printInfoModle.chainname;

        int xx = width * 80 - 10;
        int yy = height * 80 - 10;

        String num = "箱号：" + printInfoModle.docno;
        String reman = "代收：" + printInfoModle.behalfamt;

        String receivername = printInfoModle.tel;
        String fGs = "第" + printInfoModle.xiangHao + "箱";
        String boxCount = "（共" + allNums + "箱）";

        String wuliu = printInfoModle.wuLiuName;
        String yj_desc = "物流电话：" + printInfoModle.wuLiuPhone;
        String czy = "打包员：" + AppContext.getInstance().getUserBean().username;

        String k_name = "";

        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            k_name = printInfoModle.customername;
        }
        String keName = k_name;
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            keName = printInfoModle.keName;
        }

        //门店名称
        tsc.addText(32, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, ckxx);


        tsc.addText(32, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "长城 尼桑 五十铃 上汽大通 中兴");

        tsc.addText(0, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "江淮帅铃 萨普拓路者 曙光 皮卡SUV");


        // The outer box runs from (10, 202) to (xx - 10, yy - 112). With width 10 and height 8
        // that is x 10 to 780 and y 202 to 518.
        tsc.addBox(10, 202, xx - 10, yy - 112, 1);

        int a = (int) (8 * 0.5);
        // Horizontal rules start at x 66, so a length of xx - 76 ends them at xx - 10, the right
        // edge of the box. With width 10 they run from 66 to 780.
        int lineWidth = xx - 20 - 56;
        // colX is 400 dots left of the box's right edge, 380 when width is 10. The right-hand
        // column (代收, box count, 物流电话) starts 8 dots after it.
        int colX = xx - 10 - 400;
        // 框线1
        tsc.addBar(66, 202, 1, yy - 112 - 202);
        tsc.addText(74, 210 + a, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, keName);//客户


        tsc.addBar(66, 266, lineWidth, 1);

        // This divider is 128 high, covering the two rows from 266 to 394.
        tsc.addBar(colX, 266, 1, 128);

        tsc.addText(colX + 8, 274 + a, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, reman);//代收

        tsc.addText(colX + 8, 338 + a, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, fGs);//第几箱

        tsc.addText(colX + 8 + 40, 338 + a, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, boxCount);//共几箱

        tsc.addText(74, 274 + a, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, num);//箱号

        tsc.addBar(66, 330, lineWidth, 1);
        tsc.addText(74, 338 + a, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receivername);//电话

        tsc.addText(26, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "接");
        tsc.addText(26, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货");
        tsc.addText(26, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "人");

        tsc.addBar(10, 394, xx - 20, 1);


        tsc.addText(26, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "要");
        tsc.addText(26, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "求");

        tsc.addText(74, 402 + a, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu);//物流

        tsc.addBar(66, 458, lineWidth, 1);

        tsc.addText(74, 466 + a, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例公司电话：0000-0000000 0000001 0000002");//公司电话

        // This divider is 64 high, covering only the 物流 row from 394 to 458.
        tsc.addBar(colX, 394, 1, 64);

        tsc.addText(colX + 8, 402 + a, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, yj_desc);//物流电话

        tsc.add1DBarcode(34, 530, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.DISABLE,
                LabelCommand.ROTATION.ROTATION_0, 2, 4, printInfoModle.docno);//条码


        tsc.addText(xx - 312, 522 + a, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, czy);//打包员

        tsc.addText(194, 578 + a, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");

        tsc.addPrint(1, 1);
        // The cash-drawer pulse is appended after the print command, so it goes out in the same
        // command string.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        byte[] buf = GpUtils.ByteTo_byte(tsc.getCommand());
        String str = Base64.encodeToString(buf, Base64.DEFAULT);
        try {
            int rel = mGpService.sendLabelCommand(printId, str);
            // The service returns the ordinal of a GpCom.ERROR_CODE constant.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT)
                        .show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

}
