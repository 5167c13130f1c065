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

// Label-printing routines that build label commands from print info and send them to a printer,
// either over a network port or through a GpService print service.
public class BluetoothPrintStyleUtil {
    boolean isFirst;
    private Handler handler = new Handler();
    private Context mContext;

    /**
     * Builds one shipping label and sends it over the network port on a new thread, so the call
     * returns before printing ends. It prints nothing if the port is not all digits or the
     * connection fails.
     */
    public void sendLabel_8_6_SLS(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int width, final int height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The check runs before Integer.valueOf below, which would throw on a port that is
                // not a number.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                // A failed connection reports through handler.post and returns before any command
                // is built.
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }

                printInfoModle.time = MyTimeUtils.getTime1();
                final LabelCommand command = new LabelCommand();
                command.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
                command.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                command.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                command.addReference(10, 0);// 设置原点坐标
                // The parameter shadows the field, so the field is read through the outer
                // instance. Home is sent only for the first label, and the flag is then cleared
                // for later calls on this instance.
                if (BluetoothPrintStyleUtil.this.isFirst) {
                    command.addHome();
                    BluetoothPrintStyleUtil.this.isFirst = false;
                }
                command.addCls();// 清除打印缓冲区

                String str = printInfoModle.chainname;
                // Both bounds are in the units the coordinates below use. For example, width 8
                // gives 630 and height 6 gives 470.
                final int xsl = width * 80 - 10;
                final int ysl = height * 80 - 10;

                String customerName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
                // 收货单位优先取客户名称（keName），否则取来电客户
                String yjName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : customerName;
                String adress = printInfoModle.adress;
                String tel = printInfoModle.tel;
                // For example, box 2 of 5 reads "第2箱/共5箱".
                String djNo = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";
                String billleNo = printInfoModle.docno;

                command.addText(192, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "DEMO示例品牌");
                command.addText(152, 66, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_2, "全车系 轴承 球头 摆臂 橡胶件");

                // With width 8, boxRight is 620 and lineLength is 610. The frame then runs from y
                // 122 down to ysl - 10, which is 460 for height 6.
                int boxRight = xsl - 10;
                command.addBox(10, 122, boxRight, ysl - 10, 1);

                // textOffset is always 4. It moves each text 4 down from the row line above it.
                int textOffset = (int) (8 * 0.5);
                int lineLength = boxRight - 10;

                int top = 130 + textOffset;
                command.addText(34, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位");
                command.addText(178, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, yjName);
                // This divider spans y 122 to 314, which covers the four rows from 收货单位 through
                // 件数.
                command.addBar(154, 122, 1, 192);
                command.addBar(10, 170, lineLength, 1);

                top = 178 + textOffset;
                command.addText(34, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货地址");
                command.addText(178, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, adress);
                command.addBar(10, 218, lineLength, 1);

                top = 226 + textOffset;
                command.addText(34, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货电话");
                command.addText(178, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, tel);
                command.addBar(10, 266, lineLength, 1);

                top = 274 + textOffset;
                command.addText(34, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "件数");
                command.addText(178, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, djNo);
                // The second divider spans y 266 to 458, from the 件数 row down to the bottom block.
                command.addBar(106, 266, 1, 192);
                command.addBar(10, 314, lineLength, 1);

                top = 322 + textOffset;
                command.addText(34, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "箱号");
                command.addText(130, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, billleNo);
                command.addBar(10, 362, lineLength, 1);

                command.addText(18 + textOffset, 386 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货人");
                // 发货人信息在右侧区域内居中
                int senderWidth = boxRight - 106;
                // The text is centred on an assumed width of 192, and 296 on the next line. With
                // width 8, senderWidth is 514, so x = 106 + 161 = 267.
                command.addText(106 + (senderWidth - 192) / 2, 370 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "示例品牌直营店");
                command.addText(106 + (senderWidth - 296) / 2, 418 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "示例科技园00000000000");

                byte[] bs = GpUtils.ByteTo_byte(command.getCommand());
                // printlabel is called after sendcommand because the command built here holds no
                // print instruction. The port is closed after each label.
                printerUtils.sendcommand(bs);
                printerUtils.printlabel(1, 1);
                printerUtils.closeport();
            }
        }).start();


    }


    /**
     * Builds one label and sends it through GpService on the caller's thread. A RemoteException is
     * only printed to the log.
     */
    public void sendLabel_10_8_HJ(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, final int width, final int height, final int y, boolean isFirst) {
        this.isFirst = isFirst;

        // Like the network version, this overwrites time on the caller's model.
        printInfoModle.time = MyTimeUtils.getTime1();
        final LabelCommand command = new LabelCommand();
        command.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
        command.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        command.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        command.addReference(10, 0);// 设置原点坐标
        if (this.isFirst) {
            command.addHome();
            this.isFirst = false;
        }
        command.addCls();// 清除打印缓冲区

        String str = printInfoModle.chainname;
        final int xsl = width * 80 - 10;
        final int ysl = height * 80 - 10;

        String billleNo = printInfoModle.docno;
        String wuliuName = printInfoModle.wuLiuName;
        String djNo = "共 " + allNums + " 箱";
        String xiangshu = printInfoModle.xiangHao;
        String adress = "地址：" + printInfoModle.adress;
        String time = "打印信息：" + MyTimeUtils.getTime1();
        String caozuoren = "操作员：" + AppContext.getInstance().getUserBean().username;
        String customerName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
        String yjName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : customerName;
        String customerContact = !StringUtil.isEmpty(printInfoModle.customername)
                ? "联系人：" + printInfoModle.customername : "";
        // The contact line follows the same fallback as yjName: keName first, then customername,
        // otherwise empty.
        String contact = !StringUtil.isEmpty(printInfoModle.keName) ? "联系人：" + printInfoModle.keName : customerContact;

        // 箱号、箱数按字数在右侧方框内居中
        int boxNoX = StringUtil.parseEmpty(xiangshu).length() <= 1 ? xsl - 160 - 24 + 64
                : StringUtil.parseEmpty(xiangshu).length() <= 2 ? xsl - 160 - 24 + 48 : 0;
        // Spaces are dropped before counting, so "共 3 箱" counts 3 and gets + 32, while "共 12 箱"
        // counts 4 and gets + 24. Totals of 3 or more digits start at x 0.
        int boxTotalX = StringUtil.parseEmpty(djNo).replaceAll(" ", "").length() <= 3 ? xsl - 160 - 24 + 32
                : StringUtil.parseEmpty(djNo).replaceAll(" ", "").length() <= 4 ? xsl - 160 - 24 + 24 : 0;

        command.addBox(0, 10, xsl, ysl, 1);
        command.add1DBarcode(xsl - 248 - 24, 34, LabelCommand.BARCODETYPE.CODE128, 80, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4, billleNo);
        command.addText(24, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, yjName);
        int rightColumn = xsl - 160 - 24;
        command.addText(rightColumn, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, billleNo);
        command.addText(boxNoX, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangshu);
        command.addText(boxTotalX, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, djNo);
        command.addText(24, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货运公司：");
        command.addText(144, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliuName + "  汽运");
        command.addBox(rightColumn, 210, xsl - 24, 346, 1);
        command.addBar(0, 370, xsl, 1);

        int textOffset = (int) (8 * 0.5);
        command.addText(24, 378 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, contact);
        command.addText(24, 426 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, adress);
        command.addBar(0, 466, xsl, 1);
        command.addText(24, 474 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "发货人：示例贸易有限公司   000-00000000");
        command.addText(24, 522 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址：示例市示例区示例路1号");
        command.addBar(0, 562, xsl, 1);
        command.addText(24, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, time);
        command.addText(344, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, caozuoren);
        // The print instruction is part of the command itself, because this path has no separate
        // print call.
        command.addPrint(1, 1);
        command.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        byte[] bytes = GpUtils.ByteTo_byte(command.getCommand());
        // The service takes the command as a Base64 string, not raw bytes.
        String sss = Base64.encodeToString(bytes, Base64.DEFAULT);
        int rs;
        try {
            rs = mGpService.sendLabelCommand(printId, sss);
            // The returned int is used as an ordinal into ERROR_CODE. Any value other than SUCCESS
            // shows its error text.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

}
