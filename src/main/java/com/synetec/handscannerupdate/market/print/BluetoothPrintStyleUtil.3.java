package com.synetec.handscannerupdate.market.print;

import android.content.Context;
import android.os.RemoteException;
import android.util.Base64;
import android.widget.Toast;

import com.gprinter.aidl.GpService;
import com.gprinter.command.EscCommand;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds receipt (EscCommand) and label (LabelCommand) command streams and sends them
 * Base64-encoded through GpService. Widths are measured in 12-dot half-width columns within 566
 * dots.
 */
public class BluetoothPrintStyleUtil {
    private Context mContext;
    /**
     * Only printBillsPackInfo reads this flag.
     */
    boolean isFirst;

    /**
     * 票据打印
     */
    public void printBillsESC(int printId, GpService mGpService, BillsPrintBean billsPrintBean, boolean isFirst) {
        this.isFirst = isFirst;
        // 公司名称
        String companyName = billsPrintBean.companyName;
        // 公司电话
        String companyTel = billsPrintBean.companyTel;
        // 数量
        String partsNumbers = "";
        // The total quantity stays an empty string when there are no parts.
        for (int i = 0; i < billsPrintBean.parts.size(); i++) {
            partsNumbers = MyDoubleUtils.add(partsNumbers, billsPrintBean.parts.get(i).number);
        }
        List<String> shopBottomTextView = new ArrayList<>();
        shopBottomTextView.add("------------------------------------------------");
        shopBottomTextView.add("单号：" + StringUtil.parseEmpty(billsPrintBean.docno));
        shopBottomTextView.add("客户名称：" + StringUtil.parseEmpty(billsPrintBean.customerName));
        shopBottomTextView.add("送货方式：" + StringUtil.parseEmpty(billsPrintBean.delivery));
        shopBottomTextView.add("结算方式：" + StringUtil.parseEmpty(billsPrintBean.settlement));
        shopBottomTextView.add("备注：" + StringUtil.parseEmpty(billsPrintBean.remark));
        shopBottomTextView.add("------------------------------------------------");
        List<String> shopBottomTextView2 = new ArrayList<>();
        shopBottomTextView2.add("------------------------------------------------");
        shopBottomTextView2.add("数量：" + partsNumbers);
        shopBottomTextView2.add("金额：￥" + StringUtil.parseEmpty(billsPrintBean.tatalPrice));
        shopBottomTextView2.add("折让：￥" + StringUtil.parseEmpty(billsPrintBean.discountPrice));
        shopBottomTextView2.add("应收：￥" + StringUtil.parseEmpty(billsPrintBean.receivablePrice));
        shopBottomTextView2.add("------------------------------------------------");
        shopBottomTextView2.add("业务开单：" + StringUtil.parseEmpty(billsPrintBean.creatername));
        shopBottomTextView2.add("客户签名：");
        shopBottomTextView2.add("------------------------------------------------");
        List<String> remarkShop = getShopRemarks(billsPrintBean.merchantRemark, 46);
        // eslabel画笔
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 2);

        int shopBottomTextViewHeight = shopBottomTextView.size();
        int shopBottomTextViewHeight2 = billsPrintBean.parts.size();
        int shopBottomTextView2Height = shopBottomTextView2.size();
        int remarkShopHight = remarkShop.size();
        // ----公司名称------------
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2); // 设置为倍高
        esc.addText(companyName); // 打印文字
        esc.addPrintAndFeedLines((byte) 2);
        // ----公司信息------------
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1); // 设置为正常大小
        esc.addText(companyTel); // 打印文字
        esc.addPrintAndLineFeed();
        // ----单号------------
        for (int i = 0; i < shopBottomTextViewHeight; i++) {

            // ----客户信息------------
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT); // 设置打印左对齐
            esc.addText(StringUtil.parseEmpty(shopBottomTextView.get(i))); // 打印文字
            esc.addPrintAndLineFeed();
        }
        // ----商品栏目------------
        for (int i = 0; i < shopBottomTextViewHeight2; i++) {
            BillsPartsBean partsBean = billsPrintBean.parts.get(i);
            // %1s and %2s only set minimum widths, so nothing is truncated here; a one-character
            // price would not reach that width anyway because of the added "￥".
            String shopQuantity = String.format("%1sx%2s", partsBean.number, "￥" + partsBean.price);
            // 数量点数（每个字符12个点）加上10个点的间距
            int shopQuantityWidth = (int) (getStrCharLength(shopQuantity) * 12.0F) + 10;
            // ----商品列表------------
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT); // 设置打印左对齐
            // 多余字符串查出来后再截取有效长度
            String allNameLine = String.format("%1d  %2s %2s", (i + 1), partsBean.code,
                    partsBean.name);
            String nameLine = cutOutStr(allNameLine, (int) ((566 - shopQuantityWidth) / 12.0F));
            esc.addText(StringUtil.parseEmpty(nameLine));
            String shopName2 = cutOutStr(allNameLine, (int) ((566 - shopQuantityWidth) / 12.0F));
            // Only padding is printed here, never the name itself. It is sized from a copy cut the
            // same way as nameLine, so the quantity that follows ends close to the 566-dot right
            // edge.
            esc.addText(appendOutStr(shopName2, (int) ((566 - shopQuantityWidth - 3) / 12.0F)));
            esc.addText(StringUtil.parseEmpty(shopQuantity));
            esc.addPrintAndLineFeed();
        }
        // --------------合计栏----------------
        for (int i = 0; i < shopBottomTextView2Height; i++) {
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT); // 设置打印左对齐
            esc.addText(StringUtil.parseEmpty(shopBottomTextView2.get(i))); // 打印文字
            esc.addPrintAndLineFeed();
        }
        //打印商家备注
        for (int i = 0; i < remarkShopHight; i++) {
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT); // 设置打印左对齐
            esc.addText(StringUtil.parseEmpty(remarkShop.get(i)));
            esc.addPrintAndLineFeed();
        }
        // -----------二维码-------------------
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSelectErrorCorrectionLevelForQRCode((byte) 0x31); // 设置纠错等级
        esc.addSelectSizeOfModuleForQRCode((byte) 5);// 设置qrcode模块大小
        esc.addStoreQRCodeData(getMarkDecnoCode(billsPrintBean));// 设置qrcode内容
        esc.addPrintQRCode();// 打印QRCode
        esc.addPrintAndLineFeed();
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addText(StringUtil.parseEmpty("微信、支付宝扫码付款"));
        esc.addPrintAndLineFeed();
        esc.addPrintAndFeedLines((byte) 3);
        // 进行多次打印
        for (int i = 0; i < billsPrintBean.printNums; i++) {
            // 发送数据
            String str = Base64.encodeToString(GpUtils.ByteTo_byte(esc.getCommand()), Base64.DEFAULT);
            try {
                int rel = mGpService.sendEscCommand(printId, str);
                // The returned int is used as an ordinal of ERROR_CODE.
                GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
                if (r != GpCom.ERROR_CODE.SUCCESS) {
                    Toast.makeText(mContext, GpCom.getErrorText(r),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打印箱单（标签）
     */
    public void printBillsPackInfo(int printId, GpService mGpService, List<PackageInfoDataModle> packageInfoDatas, boolean isFirst) {
        this.isFirst = isFirst;
        // eslabel画笔
        LabelCommand tsc = new LabelCommand();
        // 计算标签总高度（mm），1mm 为8个点
        int labelPackLengthAll = 0;
        for (int i = 0; i < packageInfoDatas.size(); i++) {
            // Each product row takes 2 × 24 = 48 dots, divided by 8 to get mm. This must match the
            // 48-dot row step below.
            int shopLength = packageInfoDatas.get(i).listProds.size() * 2 * 24;
            int packHight = (int) ((float) shopLength / 8);
            labelPackLengthAll = labelPackLengthAll + packHight;
        }
        // Adds 60 dots per box header plus 100 dots, converted to mm. For two boxes holding 3 and
        // 1 products: 18 + 6 + (30 × 4 + 100) / 8 = 51 mm.
        int labelHight = labelPackLengthAll + (int) ((30.0F * (packageInfoDatas.size() * 2) + 100) / 8);
        int paddingX = 5, paddingY = 30;
        // 设置标签尺寸，按照实际尺寸设置
        tsc.addSize(72, labelHight);
        // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(0);
        // 设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // 设置原点坐标
        tsc.addReference(paddingX, paddingY);
        // addHome is only added when the caller passes isFirst as true. The flag is reset from the
        // argument on every call.
        if (this.isFirst) {
            // 走纸到标签起始位置
            tsc.addHome();
            this.isFirst = false;
        }
        // 清除打印缓冲区
        tsc.addCls();
        // 设置打印速度
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        //设置打印浓度
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10);
        int labelHight3 = 0;
        for (int i = 0; i < packageInfoDatas.size(); i++) {
            // ----箱号------------
            String numberStart=i+1+"";
            // For these two rentid values the box number comes from customerpackagerownumber
            // instead of the 1-based position.
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "90163") || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "95105")){
                numberStart=packageInfoDatas.get(i).customerpackagerownumber;
            }
            tsc.addText(0, labelHight3, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(packageInfoDatas.get(i).packagecode+"("+numberStart+")"));
            // ----箱内信息------------
            tsc.addText(360, labelHight3, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "统计：" + packageInfoDatas.get(i).detailsAll + "项" + packageInfoDatas.get(i).qtyAll + "件");
            // -----商品栏-----
            labelHight3 = labelHight3 + (60 - 12);
            for (int j = 0; j < packageInfoDatas.get(i).listProds.size(); j++) {
                PackageInfoDataModle packageInfoDataModle = packageInfoDatas.get(i).listProds.get(j);
                String shopQuantity = packageInfoDataModle.qty;
                // 数量点数
                int shopQuantityWidth = (int) (getStrCharLength(shopQuantity) * 12.0F);
                // Right-aligns the quantity so it ends at dot 566. A quantity of "12" is 24 dots
                // wide and starts at x = 542.
                int overWidth = 566 - shopQuantityWidth;
                tsc.addText(overWidth, labelHight3, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(shopQuantity));

                String allNameLine = String.format("%1d  %2s %2s %2s %2s", (j + 1), packageInfoDataModle.prodcode, packageInfoDataModle.prodname,
                        packageInfoDataModle.drowingno, packageInfoDataModle.spec);
                // Leaves a 10-dot gap before the quantity column.
                String nameLine = cutOutStr(allNameLine, (int) ((overWidth - 10) / 12.0F));
                tsc.addText(0, labelHight3, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(nameLine));
                // Row step in dots. If it changes, the height sum above must change with it, or
                // rows run off the label.
                labelHight3 = labelHight3 + 48;
            }
        }
        // 打印标签
        tsc.addPrint(1, 1);
        // 打开钱箱
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        // 发送标签
        String str = Base64.encodeToString(GpUtils.ByteTo_byte(tsc.getCommand()),
                Base64.DEFAULT);
        try {
            int rel = mGpService.sendLabelCommand(printId, str);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if(r!= GpCom.ERROR_CODE.SUCCESS){
                Toast.makeText(mContext, GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    /**
     * 打印箱单（票据）
     */
    public void printBillsESCPackInfo(int printId, GpService mGpService, List<PackageInfoDataModle> packageInfoDatas, boolean isFirst) {
        this.isFirst = isFirst;
        // eslabel画笔
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 2);

        for (int i = 0; i < packageInfoDatas.size(); i++) {
            String numberStart = i + 1 + "";
            // Same box-number rule as the label layout.
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "90163") || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "95105")) {
                numberStart = packageInfoDatas.get(i).customerpackagerownumber;
            }
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT); // 设置打印左对齐
            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_2, EscCommand.HEIGHT_ZOOM.MUL_1);//设置为倍宽
            // Byte parsing only accepts values up to 127. A larger spacing would throw
            // NumberFormatException. The header uses wider spacing than the 70 used for the rows.
            esc.addSetLineSpacing(new Byte("100"));
            esc.addText(StringUtil.parseEmpty(packageInfoDatas.get(i).packagecode + "(" + numberStart + ")"));
            esc.addPrintAndLineFeed();

            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);//设置为正常大小
            esc.addSetLineSpacing(new Byte("70"));
            esc.addText("统计：" + packageInfoDatas.get(i).detailsAll + "项" + packageInfoDatas.get(i).qtyAll + "件");
            esc.addPrintAndLineFeed();
            for (int j = 0; j < packageInfoDatas.get(i).listProds.size(); j++) {
                PackageInfoDataModle packageInfoDataModle = packageInfoDatas.get(i).listProds.get(j);
                String shopQuantity = packageInfoDataModle.qty;
                // 数量点数
                int shopQuantityWidth = (int) (getStrCharLength(shopQuantity) * 12.0F);

                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT); // 设置打印左对齐
                esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);//设置为正常大小
                esc.addSetLineSpacing(new Byte("70"));
                // 多余字符串查出来后再截取有效长度
                String allNameLine = String.format("%1d  %2s %2s %2s %2s", (j + 1), packageInfoDataModle.prodcode, packageInfoDataModle.prodname,
                        packageInfoDataModle.drowingno, packageInfoDataModle.spec);
                int forWidth = 10;
                String nameLine = cutOutStr(allNameLine, (int) ((566 - shopQuantityWidth-forWidth) / 12.0F));
                esc.addText(StringUtil.parseEmpty(nameLine));
                // The padding is sized from the index, code and name only. drowingno and spec from
                // the printed line above are not counted.
                nameLine = cutOutStr(String.format("%1d  %2s %2s", (j + 1), packageInfoDataModle.prodcode, packageInfoDataModle.prodname)
                        , (int) ((566 - shopQuantityWidth-forWidth) / 12.0F));
                esc.addText(appendOutStr(nameLine, (int) ((566 - shopQuantityWidth-forWidth-3) / 12.0F)));
                esc.addText(StringUtil.parseEmpty(shopQuantity));
                esc.addPrintAndLineFeed();
            }

        }
        esc.addPrintAndFeedLines((byte) 5);
        // 发送数据
        String str = Base64.encodeToString(GpUtils.ByteTo_byte(esc.getCommand()),
                Base64.DEFAULT);
        try {
            int rel = mGpService.sendEscCommand(printId, str);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if(r!= GpCom.ERROR_CODE.SUCCESS){
                Toast.makeText(mContext, GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 判断字符串的长度
    private int getStrCharLength(String str) {
        int tempLength = 0;
        int length = 0;
        for (int i = 0; i < str.length(); i++) {
            String strNew = str.substring(i, i + 1);
            tempLength = strNew.getBytes().length;
            if (tempLength == 3) {
                tempLength = 2;
            }
            length = length + tempLength;
        }
        return length;
    }

    // 截取到限定长度
    private String cutOutStr(String str, int length) {
        // This is a quick accept when even all-double-width characters would fit. Otherwise
        // characters are added until the budget reaches zero or below. The character that crosses
        // the limit is kept, so the result can run one unit over.
        if (str.length() * 2 < length) {
            return str;
        }
        StringBuilder stringBuilder2 = new StringBuilder();
        int strTemp = 0;
        for (int i = 0; i < str.length(); i++) {
            String strNew = str.substring(i, i + 1);
            stringBuilder2.append(strNew);
            strTemp = strNew.getBytes().length;
            if (strTemp == 3) {
                strTemp = 2;
            }
            length = length - strTemp;
            if (length <= 0) {
                break;
            }
        }
        return stringBuilder2.toString();
    }

    // 计算长度输入空格
    private String appendOutStr(String str, int length) {
        StringBuilder stringBuilder = new StringBuilder();
        int strTemp = 0;
        for (int i = 0; i < str.length(); i++) {
            String strNew = str.substring(i, i + 1);
            strTemp = strNew.getBytes().length;
            if (strTemp == 3) {
                strTemp = 2;
            }
            length = length - strTemp;
        }
        for (int i = 0; i < length+1; i++) {
            stringBuilder.append(' ');
        }
        return stringBuilder.toString();
    }
}
