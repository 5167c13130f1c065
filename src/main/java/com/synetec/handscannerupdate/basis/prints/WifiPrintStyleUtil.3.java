package com.synetec.handscannerupdate.basis.prints;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import com.gprinter.command.GpUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import java.util.ArrayList;
import java.util.Vector;

/**
 * Lays out a bill as one label command, with text placed on a 566-dot-wide area, and sends it to
 * the printer at the given IP and port.
 */
public class WifiPrintStyleUtil {

    private WifiPrinterUtil printerUtils;

    private Handler handler = new Handler();
    private Context context;

    // 是否为首次打印，首次打印时先走纸到起始位置
    boolean isFirst;


    /**
     * 仅仅打印标签
     */
    public void setOnlyMarkCodePrint(final PrinterBean printerBean, BillsPrintBean billsPrintBean, boolean isFirst) {

        this.isFirst = isFirst;

        printerUtils = new WifiPrinterUtil();

        // Integer.valueOf below would throw on a non-numeric port, so such a port is rejected
        // here.
        if (!StringUtil.isMatches(printerBean.port)) {
            ToastUtil.showToast(context, "端口必须为纯数字！");
            return;
        }

        // The failure message goes through handler, which runs on the thread that created this
        // object.
        if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context, "连接不到打印机，请检查地址或者端口是否正确");
                }
            });
            return;
        }

        // header
        String docno = billsPrintBean.docno;
        String date = MyTimeUtils.getTime1SS();
        String customer = billsPrintBean.customerName;
        String shipping = billsPrintBean.delivery;
        String payment = billsPrintBean.settlement;
        String remark = billsPrintBean.remark;
        String companyName = billsPrintBean.companyName;
        // For this tenant the phone is blanked, and fixed address and phone lines are added to the
        // intro block instead. Those lines also raise the computed label height.
        String companyTel = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50178") ? "" : billsPrintBean.companyTel;


        // 数量 应收
        String sum = "";
        // Quantities are summed as strings, so with no parts the total stays "".
        for (int i = 0; i < billsPrintBean.parts.size(); i++) {
            sum = MyDoubleUtils.add(sum, billsPrintBean.parts.get(i).number);
        }
        String money = billsPrintBean.tatalPrice;
        String discount = billsPrintBean.discountPrice;
        String receivable = billsPrintBean.receivablePrice;

        // footer
        String operador = billsPrintBean.creatername;

        ArrayList<String> hearders = new ArrayList<>();
        hearders.add("------------------------------------------------");
        hearders.add("单号：" + StringUtil.parseEmpty(docno));
        hearders.add("打印时间：" + date);
        hearders.add("客户名称：" + StringUtil.parseEmpty(customer));
        hearders.add("送货方式：" + StringUtil.parseEmpty(shipping));
        hearders.add("结算方式：" + StringUtil.parseEmpty(payment));
        hearders.add("备注：" + StringUtil.parseEmpty(remark));
        hearders.add("------------------------------------------------");

        ArrayList<String> intros = new ArrayList<>();
        intros.add("------------------------------------------------");
        intros.add("数量：" + sum);
        intros.add("金额：￥" + StringUtil.parseEmpty(money));
        intros.add("折让：￥" + StringUtil.parseEmpty(discount));
        intros.add("应收：￥" + StringUtil.parseEmpty(receivable));
        intros.add("------------------------------------------------");
        intros.add("业务开单：" + StringUtil.parseEmpty(operador));
        intros.add("客户签名：");

        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50178")) {
            intros.add("地址:示例市示例区示例路1号");
            intros.add("电话:0000-12345678     13000000000");
        }

        intros.add("------------------------------------------------");

        // Each returned string is drawn as one footer row and also counts toward the label height.
        ArrayList<String> footers = getShopRemarks(billsPrintBean.merchantRemark, 46);

        // labelSize
        com.tools.command.LabelCommand tsc = new com.tools.command.LabelCommand();
        int labelHeight;
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "19668")) {
            // Height in label units. item counts 24-dot text rows across every block (two per
            // line) plus 7 extra; 200 dots are added and the sum divided by 8. Example: 8 headers,
            // 3 parts, 9 intro lines and 2 footers give item 51, and (1224 + 200) / 8 = 178, so
            // 190 with +12 or 166 with -12.
            int item = 7 + 2 * hearders.size() + 2 * billsPrintBean.parts.size() + 2 * intros.size() + 2 * footers.size();
            labelHeight = (int) ((item * 24 + 200) / 8) + 12;
        } else if (billsPrintBean.tag != 1) {
            int item = 7 + 2 * hearders.size() + 2 * billsPrintBean.parts.size() + 2 * intros.size() + 2 * footers.size();
            labelHeight = (int) ((item * 24 + 200) / 8) - 12;
        } else {
            int item = 7 + 2 * hearders.size() + 2 * billsPrintBean.parts.size() + 2 * intros.size() + 2 * footers.size();
            labelHeight = (int) ((item * 24 + 200) / 8) + 12;
        }

        tsc.addSize(72, labelHeight); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(0); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.FORWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(5, 30);// 设置原点坐标

        // 首次打印先走纸到起始位置
        if (this.isFirst) {
            // Home is sent only when the caller passes isFirst, and the flag is cleared right
            // after.
            tsc.addHome();
            this.isFirst = false;
        }

        // Clears the buffer after page setup and before any drawing.
        tsc.addCls();// 清除打印缓冲区
        // 绘制简体中文
        tsc.addSpeed(com.tools.command.LabelCommand.SPEED.SPEED4);// 设置打印速度
        tsc.addDensity(com.tools.command.LabelCommand.DENSITY.DNESITY10); // 设置打印浓度
        // Centres text across 566 dots at 12 dots per length unit, so a name of length 20 starts
        // at (566 - 240) / 2 = 163. Long names give a negative x, which is clamped to 0 below.
        int x = (int) ((566 - getStrCharLength(companyName) * 12) / 2);// 段落需要打印
        int x2 = (int) ((566 - getStrCharLength(companyTel) * 12) / 2);// 段落需要打印


        if (x < 0) {
            x = 0;
        }

        tsc.addText(x, 0, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_2, companyName);
        if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "40897")) {
            // x2 is clamped only when the phone line is actually drawn.
            if (x2 < 0) {
                x2 = 0;
            }
            // The title is printed at double height, so the phone line starts three rows down, at
            // 72.
            tsc.addText(x2, (int) (24.0f * 3), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,
                    com.tools.command.LabelCommand.FONTMUL.MUL_1,
                    com.tools.command.LabelCommand.FONTMUL.MUL_1,
                    companyTel);
        }

        for (int q = 0; q < hearders.size(); q++) {     //头部数据
            // Header lines start at row 5 (y = 120) and take two rows each.
            tsc.addText(0, (int) (24.0f * (5 + q * 2)), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,
                    com.tools.command.LabelCommand.FONTMUL.MUL_1,
                    StringUtil.parseEmpty(hearders.get(q)));
        }

        for (int q = 0; q < billsPrintBean.parts.size(); q++) {     // 配件明细
            BillsPartsBean bean = billsPrintBean.parts.get(q);
            String right;
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50429")) {
                right = bean.number;
            } else {
                // The field widths only pad short values; they never truncate.
                right = String.format("%1sx%2s", bean.number, "￥" + bean.price);
            }
            int w = (int) (getStrCharLength(right) * 12);
            if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42118") &&
                    !StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42485") &&
                    !StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "5022")) {
                // Each part row sits 48 dots below the previous one, starting after the header
                // block. This branch shifts the text 8 dots down and draws a separator 20 dots
                // under it; the other branch does neither.
                tsc.addText(566 - w, (int) (24.0f * (5 + hearders.size() * 2) + 24.0f * q * 2 + 8), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(right));
                tsc.addText(0, (int) (24.0f * (5 + hearders.size() * 2) + 24.0f * q * 2 + 8), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,
                        com.tools.command.LabelCommand.FONTMUL.MUL_1,
                        com.tools.command.LabelCommand.FONTMUL.MUL_1,
                        StringUtil.parseEmpty(cutOutStr(String.format("%1d  %2s %2s", (q + 1),
                                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50198") ? bean.spec : bean.code, bean.name), (int) ((566 - w - 10) / 12))));
                tsc.addText(0, (int) (24.0f * (5 + hearders.size() * 2) + 24.0f * q * 2 + 28), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,
                        com.tools.command.LabelCommand.FONTMUL.MUL_1,
                        com.tools.command.LabelCommand.FONTMUL.MUL_1,
                        "------------------------------------------------");
            } else {
                tsc.addText(566 - w, (int) (24.0f * (5 + hearders.size() * 2) + 24.0f * q * 2), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(right));
                tsc.addText(0, (int) (24.0f * (5 + hearders.size() * 2) + 24.0f * q * 2), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,
                        com.tools.command.LabelCommand.FONTMUL.MUL_1,
                        com.tools.command.LabelCommand.FONTMUL.MUL_1,
                        StringUtil.parseEmpty(cutOutStr(String.format("%1d  %2s %2s", (q + 1),
                                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50198") ? bean.spec : bean.code, bean.name), (int) ((566 - w - 10) / 12))));
            }
        }

        for (int i = 0; i < intros.size(); i++) {
            // Intro lines start directly below the last part row, and footers continue below the
            // intro block.
            tsc.addText(0, (int) ((5 + hearders.size() * 2 + 2 * billsPrintBean.parts.size()) * 24 + i * 24 * 2), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,
                    com.tools.command.LabelCommand.FONTMUL.MUL_1,
                    com.tools.command.LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(intros.get(i)));
        }


        for (int i = 0; i < footers.size(); i++) {
            tsc.addText(0, (int) ((5 + hearders.size() * 2 + intros.size() * 2 + 2 * billsPrintBean.parts.size()) * 24 + i * 24 * 2), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(footers.get(i)));
        }
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91522")) {//没有付款码

        } else {
            if (billsPrintBean.tag == 1 || billsPrintBean.tag == 2) { // 付款码
                if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "19668")) {
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.yc_shoukuanma, null);
                    // 收款码图片，宽度240
                    tsc.addBitmapByMethod(182, (int) ((5 + hearders.size() * 2 + intros.size() * 2 + 2 * billsPrintBean.parts.size() + footers.size() * 2) * 24), com.tools.command.LabelCommand.BITMAP_MODE.OVERWRITE, 240, bitmap);
                    x = (int) ((576 - getStrCharLength("微信、支付宝扫码付款") * 12) / 2);// 段落需要打印
                    tsc.addText(x, (int) (166 + 24 * (5 + hearders.size() * 2 + intros.size() * 2 + 2 * billsPrintBean.parts.size() + footers.size() * 2) + 80), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "微信、支付宝扫码付款");

                } else {
                    // For tag 2, only the image branch above draws a payment code; other tenants
                    // print none.
                    if (billsPrintBean.tag == 1) {
                        tsc.addQRCode(210, (int) (24 * (5 + hearders.size() * 2 + intros.size() * 2 + 2 * billsPrintBean.parts.size() + footers.size() * 2)), com.tools.command.LabelCommand.EEC.LEVEL_L, 5, com.tools.command.LabelCommand.ROTATION.ROTATION_0,
                                getMarkDecnoCode(billsPrintBean));
                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50178")) {
                            x = (int) ((520 - getStrCharLength("微信、支付宝扫码付款") * 12) / 2) + 40;// 段落需要打印
                            // The caption goes 166 + 24 dots below the top of the QR code.
                            tsc.addText(x, (int) (166 + 24 * (5 + hearders.size() * 2 + intros.size() * 2 + 2 * billsPrintBean.parts.size() + footers.size() * 2) + 24), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "微信、支付宝扫码付款");
                        } else {
                            x = (int) ((520 - getStrCharLength("微信、支付宝扫码付款") * 12) / 2);// 段落需要打印
                            tsc.addText(x, (int) (166 + 24 * (5 + hearders.size() * 2 + intros.size() * 2 + 2 * billsPrintBean.parts.size() + footers.size() * 2) + 24), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "微信、支付宝扫码付款");
                        }
                    }
                }
            }
        }

        Vector<Byte> datas = tsc.getCommand(); // 获取指令数据


        // The commands are sent before printlabel, and the port is closed last.
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        printerUtils.sendcommand(bytes);
        // 打印标签
        printerUtils.printlabel(1, billsPrintBean.printNums);
        printerUtils.closeport();

    }

}
