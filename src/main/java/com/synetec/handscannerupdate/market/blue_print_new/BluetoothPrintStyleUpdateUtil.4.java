package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.tools.command.EscCommand;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.Vector;

public class BluetoothPrintStyleUpdateUtil {
    private Context mContext;

    /**
     * 首单标记，为true时先走纸到标签原点
     */
    boolean isFirst;


    /**
     * 打印销售单ESC小票
     */
    public void printBillsESC(int id, final GpService mGpService, BillsPrintBean billsPrintBean, boolean isFirst) {

        this.isFirst = isFirst;
        String companyNameStr = billsPrintBean.companyName;

        String companyNumberStr = "";
        // For this tenant the phone stays "". Tenant 40897 at the check further down skips the
        // phone line and its feed entirely.
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50178")) {
            //该商家不打印公司电话
        } else {
            companyNumberStr = billsPrintBean.companyTel;
        }
        String pNum = "";
        // Quantity is summed as strings starting from "". With no parts the loop does not run, so
        // "数量：" prints with nothing after it.
        for (int i = 0; i < billsPrintBean.parts.size(); i++) {
            pNum = MyDoubleUtils.add(pNum, billsPrintBean.parts.get(i).number);
        }


        ArrayList<String> topStrList = new ArrayList<>();
        topStrList.add("------------------------------------------------");
        topStrList.add("单号：" + StringUtil.parseEmpty(billsPrintBean.docno));
        topStrList.add("打印时间：" + MyTimeUtils.getTime1SS());
        topStrList.add("客户名称：" + StringUtil.parseEmpty(billsPrintBean.customerName));
        topStrList.add("送货方式：" + StringUtil.parseEmpty(billsPrintBean.delivery));//送货方式
        topStrList.add("结算方式：" + StringUtil.parseEmpty(billsPrintBean.settlement));//结算方式
        topStrList.add("备注：" + StringUtil.parseEmpty(billsPrintBean.remark));//备注
        topStrList.add("------------------------------------------------");

        ArrayList<String> bottomStrList = new ArrayList<>();

        bottomStrList.add("------------------------------------------------");
        bottomStrList.add("数量：" + pNum);

        bottomStrList.add("金额：￥" + StringUtil.parseEmpty(billsPrintBean.tatalPrice));
        bottomStrList.add("折让：￥" + StringUtil.parseEmpty(billsPrintBean.discountPrice));
        bottomStrList.add("应收：￥" + StringUtil.parseEmpty(billsPrintBean.receivablePrice));
        bottomStrList.add("------------------------------------------------");
        bottomStrList.add("业务开单：" + StringUtil.parseEmpty(billsPrintBean.creatername));
        bottomStrList.add("客户签名：");
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50178")) {
            //该商家打印固定的地址和电话
            bottomStrList.add("地址:示例市示例区示例路1号");
            bottomStrList.add("电话:000-00000000     00000000000");
        }
        bottomStrList.add("------------------------------------------------");


        // Merchant remarks are split by getShopRemarks with width 46. They are printed after the
        // bottom block, not between the top block and the parts.
        ArrayList<String> betweenStrList = getShopRemarks(billsPrintBean.merchantRemark, 46);

        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 2);//走2行

        int topStrListSize = topStrList.size();
        int partSize = billsPrintBean.parts.size();
        int bottomStrListSize = bottomStrList.size();
        int betweenStrSize = betweenStrList.size();

        //拼接公司名称
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);  //设置打印居中
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);

        esc.addText(companyNameStr);
        if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "40897")) {
            esc.addPrintAndFeedLines((byte) 2);//走2行
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);  //设置打印居中
            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);//设置打印尺寸

            esc.addText(companyNumberStr);
            esc.addPrintAndLineFeed();
        }

        if (topStrListSize > 0) {
            for (int i = 0; i < topStrListSize; i++) {
                //1.设置打印居左
                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                //2.设置打印文字，文字不能超出界限
                esc.addText(StringUtil.parseEmpty(topStrList.get(i)));
                esc.addPrintAndLineFeed();
            }
        }

        if (partSize > 0) {
            for (int i = 0; i < partSize; i++) {
                BillsPartsBean billsPartsBean = billsPrintBean.parts.get(i);
                String rightStr;
                // This tenant prints only the quantity on the right, without unit price or line
                // total.
                if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50429")) {
                    rightStr = billsPartsBean.number;
                } else {
                    // Right text is quantity, then unit price, then their product from
                    // multiplyDouble.
                    rightStr = String.format("%1sx%2s", billsPartsBean.number, "￥" + billsPartsBean.price +
                            " ￥" + MyDoubleUtils.multiplyDouble(billsPartsBean.number, billsPartsBean.price));
                }

                // Right-hand text width in dots, at 12 dots per unit of getStrCharLength.
                int rightStrLength = (int) (getStrCharLength(rightStr) * 12);

                //1.设置打印居左
                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                String leftStrSpec;
                if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50198")) {
                    //该商家打印规格
                    leftStrSpec = String.format("%1d  %2s %2s", i + 1, billsPartsBean.spec, billsPartsBean.name);
                } else {
                    leftStrSpec = String.format("%1d  %2s %2s", i + 1, billsPartsBean.code, billsPartsBean.name);
                }
                // Space left for the part text is 566 minus the right text width minus a 10-dot
                // gap. Example: a right text of length 20 takes 240 dots, leaving 316, so the part
                // text gets 26 units.
                int strLength = (566 - rightStrLength) - 10;
                int strNum = (int) (strLength / 12);

                esc.addText(StringUtil.parseEmpty(cutOutStr(leftStrSpec, strNum)));
                String leftStr = String.format("%1d  %2s %2s", i + 1, billsPartsBean.code, billsPartsBean.name);

                // Uses a width 3 dots narrower than strNum. With strLength 316, (316 - 3) / 12
                // still gives 26.
                int strNumOther = (int) ((strLength - 3) / 12);
                String appendStr = appendOutStr(cutOutStr(leftStr, strNum), strNumOther);

                esc.addText(appendStr);
                esc.addText(StringUtil.parseEmpty(rightStr));
                // These tenants get a single line break per part. All others also get a dashed
                // separator and an extra blank line.
                if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42118")
                        || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42485")
                        || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "5022")) {
                    esc.addPrintAndLineFeed();
                } else {
                    esc.addText("------------------------------------------------");
                    esc.addPrintAndLineFeed();
                    esc.addPrintAndLineFeed();
                }
            }
        }


        if (bottomStrListSize > 0) {
            for (int i = 0; i < bottomStrListSize; i++) {
                //1.设置打印居左
                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                //2.设置打印文字，文字不能超出界限
                esc.addText(StringUtil.parseEmpty(bottomStrList.get(i)));
                esc.addPrintAndLineFeed();

            }
        }


        if (betweenStrSize > 0) {
            for (int i = 0; i < betweenStrSize; i++) {
                //1.设置打印居左
                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                //2.设置打印文字，文字不能超出界限
                esc.addText(StringUtil.parseEmpty(betweenStrList.get(i)));
                esc.addPrintAndLineFeed();

            }
        }

        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91522")) {
            //商家要求不打印

        } else if (billsPrintBean.tag == 1 || billsPrintBean.tag == 2) {
            //打印二微码
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "19668")) {
                //要求打印图片
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中

                //设置纠错等级
                esc.addSelectErrorCorrectionLevelForQRCode((byte) 0x31);
                Bitmap yc_shoukuanma = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.yc_shoukuanma, null);

                esc.addRastBitImage(yc_shoukuanma, 240, 0);//打印收款码图片
                esc.addPrintAndLineFeed();

                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中
                esc.addText(StringUtil.parseEmpty("微信、支付宝扫码付款"));// 打印文字
                esc.addPrintAndLineFeed();

            } else if (billsPrintBean.tag == 1) {

                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中

                //设置纠错等级
                esc.addSelectErrorCorrectionLevelForQRCode((byte) 0x31);
                //设置qrcode模块的大小
                esc.addSelectSizeOfModuleForQRCode((byte) 5);
                //设置qrcode内容

                esc.addStoreQRCodeData(getMarkDecnoCode(billsPrintBean));
                esc.addPrintQRCode();//打印qrcode

                esc.addPrintAndLineFeed();
                esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);//设置打印居中
                esc.addText(StringUtil.parseEmpty("微信、支付宝扫码付款"));// 打印文字
                esc.addPrintAndLineFeed();

            }
        }

        esc.addPrintAndFeedLines((byte) 3);//走3行


        // A printNums of 0 or less sends nothing at all.
        for (int i = 0; i < billsPrintBean.printNums; i++) {//打印次数
            esc.addUserCommand(new byte[]{0x1d, 114, 1});//切纸
            Vector<Byte> datas = esc.getCommand();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

        }

    }

    /**
     * 打印出仓拣货单标签
     */
    public void printStorageBills(int id, final GpService mGpService, BillsPrintBean billsPrintBean, boolean isFirst) {
        this.isFirst = isFirst;

        ArrayList<String> topStrList = new ArrayList<>();
        // The document number appears twice on the label, in the title and in the source-document
        // row.
        topStrList.add("出仓拣货单（" + billsPrintBean.docno + "）");
        topStrList.add("仓库：" + StringUtil.parseEmpty(billsPrintBean.whName));
        topStrList.add("来源单据：" + StringUtil.parseEmpty(billsPrintBean.docno));
        topStrList.add("单位：" + StringUtil.parseEmpty(billsPrintBean.companyName));
        topStrList.add("------------------------------------------------");


        ArrayList<String> betweenStrList = new ArrayList<>();
        for (int i = 0; i < billsPrintBean.parts.size(); i++) {
            // Each part's combined text may wrap into several rows through getShopSpec at width
            // 46. Three more rows follow for shelf, quantity and a separator, and each row adds 48
            // dots to the label height.
            betweenStrList.addAll(getShopSpec((i + 1) + "   "
                    + billsPrintBean.parts.get(i).prodcode + " "
                    + billsPrintBean.parts.get(i).prodname + " "
                    + billsPrintBean.parts.get(i).prodarea + " "
                    + billsPrintBean.parts.get(i).spec + " "
                    + billsPrintBean.parts.get(i).vendorName, 46));
            betweenStrList.add("    货架：" + billsPrintBean.parts.get(i).stkid);
            betweenStrList.add("    数量：" + StringUtil.parseEmptyNumber(billsPrintBean.parts.get(i).qty) + "(件)");
            betweenStrList.add("------------------------------------------------");

        }

        ArrayList<String> bottomStrList = new ArrayList<>();


        bottomStrList.add("合计：" +
                StringUtil.parseEmptyNumber(billsPrintBean.allDetails) + "项," +
                StringUtil.parseEmptyNumber(billsPrintBean.allQty) + "件");

        LabelCommand tsc = new LabelCommand();
        // Label height in dots grows with every row. Example: 5 header rows, 8 body rows and 1
        // total row give 200 + 17*24 + 16*24 + 2*24 = 1040, and 1040 / 8 = 130 is passed to
        // addSize.
        int height = 200 + (7 + 2 * topStrList.size()) * 24 + 2 * betweenStrList.size() * 24 + 2 * bottomStrList.size() * 24;
        tsc.addSize(72, (int) (height / 8));// 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(0); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(5, 30);// 设置原点坐标
        //首单走纸
        if (this.isFirst) {
            tsc.addHome();// 走纸到标签原点
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区


        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10);

        //单据头部
        if (topStrList.size() > 0) {
            for (int i = 0; i < topStrList.size(); i++) {

                switch (i) {
                    case 0:
                        // Header rows sit 48 dots apart starting at y = 120, so the fifth row
                        // lands at y = 312. Only row 0 is indented to x = 120.
                        tsc.addText(120, 120 + i * 24 * 2,
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                StringUtil.parseEmpty(topStrList.get(i)));
                        break;
                    // Rows 1 and 2 ignore topStrList and rebuild their text, so editing those list
                    // entries changes nothing printed. Each row puts a second value flush right
                    // and cuts the left text to fit.
                    case 1: {
                        String s4 = String.format("指定拣货人：" + billsPrintBean.pickingNamel);
                        String str = String.format("仓库：" + StringUtil.parseEmpty(billsPrintBean.whName));
                        int charLength = (int) (getStrCharLength(s4) * 12);

                        //右侧靠右打印，左侧截断到剩余宽度
                        tsc.addText(566 - charLength, 120 + i * 24 * 2,
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                StringUtil.parseEmpty(s4));
                        // Width rule is 566 as the right edge and 12 dots per unit of
                        // getStrCharLength. Example: a right text of length 14 starts at x = 398,
                        // which leaves (566 - 168 - 10) / 12 = 32 units for the left text.
                        int strNum = strNum = (int) ((566 - charLength - 10) / 12);
                        tsc.addText(0, 120 + i * 24 * 2,
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                StringUtil.parseEmpty(cutOutStr(String.format(str), strNum)));
                    }
                    break;
                    case 2: {
                        String s4 = String.format("发货区：" + billsPrintBean.sendArea);
                        String str = String.format("来源单据：" + StringUtil.parseEmpty(billsPrintBean.docno));
                        int charLength = (int) (getStrCharLength(s4) * 12);

                        tsc.addText(566 - charLength, 120 + i * 24 * 2,
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                StringUtil.parseEmpty(s4));
                        int strNum = strNum = (int) ((566 - charLength - 10) / 12);
                        tsc.addText(0, 120 + i * 24 * 2,
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                StringUtil.parseEmpty(cutOutStr(String.format(str), strNum)));
                    }
                    break;
                    case 3:
                        tsc.addText(0, 120 + i * 24 * 2,
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                StringUtil.parseEmpty(topStrList.get(i)));
                        break;
                    case 4:
                        tsc.addText(0, 120 + i * 24 * 2,
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                StringUtil.parseEmpty(topStrList.get(i)));
                        break;

                }
            }
        }

        if (betweenStrList.size() > 0) {
            for (int i = 0; i < betweenStrList.size(); i++) {
                //设置打印文字，文字不能超出界限
                tsc.addText(0, (5 + 2 * topStrList.size()) * 24 + i * 24 * 2,
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                        betweenStrList.get(i));
            }
        }


        if (bottomStrList.size() > 0) {
            for (int i = 0; i < bottomStrList.size(); i++) {

                // The text is rebuilt the same way on every pass and never read from
                // bottomStrList. A second entry in that list would print the same total again one
                // row lower.
                String s5 = String.format(billsPrintBean.printTime);
                String str = String.format("合计：" +
                        StringUtil.parseEmptyNumber(billsPrintBean.allDetails) + "项," +
                        StringUtil.parseEmptyNumber(billsPrintBean.allQty) + "件");
                int charLength = (int) (getStrCharLength(s5) * 12);

                // Bottom rows start after all body rows, at (5 + 2 * top + 2 * body) * 24. The
                // print time is right-aligned and the total is cut to the space left of it.
                tsc.addText(566 - charLength, (5 + 2 * topStrList.size() + 2 * betweenStrList.size()) * 24 + i * 24 * 2,
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                        StringUtil.parseEmpty(s5));
                int strNum = strNum = (int) ((566 - charLength - 10) / 12);
                tsc.addText(0, (5 + 2 * topStrList.size() + 2 * betweenStrList.size()) * 24 + i * 24 * 2,
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                        StringUtil.parseEmpty(cutOutStr(String.format(str), strNum)));
            }
        }


        // Copies are requested from the printer in one job here. The ESC receipt instead sends its
        // data once per copy.
        tsc.addPrint(1, billsPrintBean.printNums); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // If no connection is stored at this slot, the label is built but nothing is sent.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }
}
