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
import com.synetec.handscannerupdate.market.blue_print_new.PrintDeviceUpdateActivity;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Builds TSC label command streams for the parcel sticker and the sales bill and sends them to the
 * connected printer.
 */
public class BluetoothPrintStyleUtil {
    boolean isFirst;
    private Context mContext;

    //不干胶标签
    public void sendLabel_8_5(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean bl) {


        LabelCommand tsc = new LabelCommand();
        // Size is given as units times 10 (mm), while drawing below uses 80 dots per unit.
        tsc.addSize(_width * 10, _height * 10);
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        int x = 10;
        tsc.addReference(x, 0);
        tsc.addTear(EscCommand.ENABLE.ON);

        tsc.addCls();
        // A null chainname throws NullPointerException here, before any command is built or sent.
        printInfoModle.chainname.length();
        // Layout treats each width or height unit as 80 dots and keeps a 10-dot margin; _width 8
        // gives 630.
        int sepatorLineLength = _width * 80 - 10;
        double xLen = (_width * 80 - 10) * 0.1;
        // Row boundaries are fractions of avgY minus widthOffset: receiver 0.15 to 0.5, remark 0.5
        // to 0.75, logistics 0.75 to 0.9. _height 5 gives avgY 470 and widthOffset 56.4.
        double avgY = (_height + 1) * 80 - 10;//高度
        double widthOffset = avgY * 0.12;
        //外面的框
        tsc.addBox(10, 5, sepatorLineLength, _height * 80 + y - 5, 1);
        //隔断线第一条 行头分离。收货人,备注
        tsc.addBar(0, (int) ((avgY * 0.5) - widthOffset) + y, sepatorLineLength, 1);
        //隔断线第二条 物流分离
        tsc.addBar(0, (int) ((avgY * 0.75) - widthOffset) + y, (_width * 80 - 10), 1);
        double toplinethinkness = 0.9;//隔断线第三条的位置比例
        tsc.addBar(0, (int) ((avgY * toplinethinkness) - widthOffset) + y, sepatorLineLength, 1);

        //隔断线 竖直 分离 收货人 和行头
        tsc.addBar((int) (xLen), (int) (y + avgY * 0.15 - widthOffset), 1, (int) (avgY * 0.75));

        //隔断线 竖直 分离 行头设收货人 和 代收货款
        double dleft = sepatorLineLength - sepatorLineLength * 0.36;
        tsc.addBar((int) (dleft), (int) (y + (avgY * 0.5) - widthOffset), 1, (int) (avgY * 0.25));

        //加竖线 替代 收货人
        String[] shouhuoren = new String[]{
                "收", "货", "人"};
        double vwMd = avgY * 0.35;//收货人 宽度
        // Centres one 24-dot character in the left column; xLen 63 gives 19.
        int verticalLineXpianyi = (int) (((int) xLen - 24f) / 2f);
        addVerticalTextWithArray(shouhuoren, verticalLineXpianyi, y + (int) (avgY * 0.15 - widthOffset), (int) vwMd, tsc);
        // 加入备注
        String[] remark = new String[]{
                "备", "注"
        };
        int remarkWd = (int) (avgY * 0.25);
        addVerticalTextWithArray(remark, verticalLineXpianyi, y + (int) ((avgY * 0.5) - widthOffset), remarkWd, tsc);

        // 进入物流信息

        //加竖线 替代
        double liuxiang = avgY * 0.15;//物流 宽度
        String[] wuliuShuxiang = new String[]{
                "物", "流"};
        addVerticalTextWithArray(wuliuShuxiang, verticalLineXpianyi, y + (int) ((avgY * 0.75) - widthOffset), (int) liuxiang, tsc);

        // 加入客名
        String num1 = printInfoModle.adress;
        String num2 = null;
        String num3 = null;
        // Address is cut into rows of 17 characters, at most three; anything past 51 characters is
        // not printed. A null adress throws.
        if (printInfoModle.adress.length() > 17) {
            num1 = printInfoModle.adress.substring(0, 17);
            num2 = printInfoModle.adress.substring(17);
            if (printInfoModle.adress.length() > 34) {
                num2 = printInfoModle.adress.substring(17, 34);
                num3 = printInfoModle.adress.substring(34);
                if (printInfoModle.adress.length() > 51) {
                    num3 = printInfoModle.adress.substring(34, 51);
                }

            }
        }
        StringBuilder stringBuilder=new StringBuilder();
        // customername is shown only when it differs from keName; equals runs first, so a null
        // customername throws.
        if (!printInfoModle.customername.equals(printInfoModle.keName)&&!StringUtil.isEmpty(printInfoModle.customername))
        stringBuilder.append(printInfoModle.customername+"  ");
        if (!StringUtil.isEmpty(printInfoModle.tel))
        stringBuilder.append(printInfoModle.tel);

        // Always exactly two receiver rows; the second may be an empty string but still takes a
        // slot.
        ArrayList<String> receivers=new ArrayList<>();
        receivers.add(printInfoModle.keName);
        receivers.add(stringBuilder.toString());

        ArrayList<String> addressList=new ArrayList<>();
        addressList.add(num1);
        if (!StringUtil.isEmpty(num2))
            addressList.add(num2);
        if (!StringUtil.isEmpty(num3))
            addressList.add(num3);

        for (int i=0;i<receivers.size();i++){
            // The receiver box height vwMd is split evenly over receiver and address rows, and
            // each row is centred for a 24-dot glyph height.
            tsc.addText((int) (xLen + 10), (int) ((y + avgY * 0.15 - widthOffset) + (vwMd / (receivers.size()+addressList.size()) - 24) / 2 + i * ((vwMd / (receivers.size()+addressList.size())))),
                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                    receivers.get(i));
        }

        // Index starts at 2 because the two receiver rows always take slots 0 and 1, so address
        // rows are placed after them.
        for (int i = 2; i < addressList.size() + 2; i++) {
            tsc.addText((int) (xLen + 10), (int) ((y + avgY * 0.15 - widthOffset) + (vwMd / (receivers.size()+addressList.size()) - 24) / 2 + i * (vwMd / (receivers.size()+addressList.size()))),
                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                    addressList.get(i - 2));
        }


        //添加二维码
        tsc.addQRCode(sepatorLineLength-120-10,
                (int) (y + avgY * 0.15 - widthOffset + 10), LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0,
               "https://r.labelcloud.example?a=xb&xid="+AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+printInfoModle.packageid+"&c="+ printInfoModle.docno);

        //单号
        tsc.addText((int) (sepatorLineLength-120-10-12),
                (int) (y + avgY * 0.15 - widthOffset + 10 + 120 + 8),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                printInfoModle.docno);

        //处理备注
        String num1Remark = printInfoModle.remark;//第一行
        String num2Remark = "";
        String num3Remark = "";
        String num4Remark = "";
        //每行字数
        int mRowSize = (int) ((0.64 * sepatorLineLength - (int) xLen - 20) / 24);
        // Remark is cut into at most four rows; text past 4 * mRowSize is dropped.
        if (printInfoModle.remark.length() > mRowSize) {
            num1Remark = printInfoModle.remark.substring(0, mRowSize);
            num2Remark = printInfoModle.remark.substring(mRowSize);
            if (printInfoModle.remark.length() > 2 * mRowSize) {
                num2Remark = printInfoModle.remark.substring(mRowSize, 2 * mRowSize);
                num3Remark = printInfoModle.remark.substring(2 * mRowSize);
                if (printInfoModle.remark.length() > 3 * mRowSize) {
                    num3Remark = printInfoModle.remark.substring(2 * mRowSize, 3 * mRowSize);
                    num4Remark = printInfoModle.remark.substring(3 * mRowSize);
                    if (printInfoModle.remark.length() > 4 * mRowSize) {
                        num4Remark = printInfoModle.remark.substring(3 * mRowSize, 4 * mRowSize);
                    }
                }

            }
        }
        ArrayList<String> remarkList=new ArrayList<>();
        // First row is added even when the remark is empty, so the list is never empty and the
        // division below is never by zero.
        remarkList.add(num1Remark);
        if(!StringUtil.isEmpty(num2Remark))
            remarkList.add(num2Remark);
        if (!StringUtil.isEmpty(num3Remark))
            remarkList.add(num3Remark);
        if (!StringUtil.isEmpty(num4Remark))
            remarkList.add(num4Remark);


        for (int i=0;i<remarkList.size();i++){
            tsc.addText((int) (xLen + 10), (int) (avgY * 0.5 + y - widthOffset + (avgY * 0.25 / remarkList.size() - 24) / 2 + i * (avgY * 0.25 / remarkList.size())),
                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                    remarkList.get(i));
        }
        //代收货款
        tsc.addText((int) (dleft+5), (int) (y + (avgY * 0.5) - widthOffset+5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,  LabelCommand.FONTMUL.MUL_1,
                "代收货款:");

        // Centres the amount in the right 36% column assuming 24 dots per character.
        if (!StringUtil.isEmpty(printInfoModle.behalfamt))
        tsc.addText((int) (dleft+5+(0.36*sepatorLineLength-24*printInfoModle.behalfamt.length())/2), (int) (y + (avgY*0.59)  - widthOffset),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,   LabelCommand.FONTMUL.MUL_2,
                "￥"+ printInfoModle.behalfamt);


        //物流部分

        StringBuilder wuliuStringbuild=new StringBuilder();
        if (!StringUtil.isEmpty(printInfoModle.wuLiuName))
        wuliuStringbuild.append(printInfoModle.wuLiuName+"   ");
        if (!StringUtil.isEmpty(printInfoModle.wuLiuPhone))
        wuliuStringbuild.append(printInfoModle.wuLiuPhone);
        // Subtracting 48 centres double-height text (MUL_2) in the logistics row.
        tsc.addText((int) (xLen + 10), (int) (y + (avgY * 0.75) - widthOffset+(liuxiang-48)/2),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,   LabelCommand.FONTMUL.MUL_2,
                wuliuStringbuild.toString());

        double xiangWidth=0.26*sepatorLineLength;//箱子信息宽度
        double xiangX=sepatorLineLength-xiangWidth;
        tsc.addBar((int) (xiangX), (int) (y + (avgY * 0.75) - widthOffset),
              1, (int)liuxiang);

        //箱号信息
        tsc.addText((int) (xiangX +(xiangWidth-96)/2), (int) (y + (liuxiang-48)/2 + (avgY* 0.75)-widthOffset),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,  LabelCommand.FONTMUL.MUL_2,
                "箱:"+printInfoModle.xiangHao+"/"+allNums);

        //底部提示
            tsc.addText(15, (int) (y + avgY * 0.9 - widthOffset+(xLen-24)/2)-5-12, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "注意：提货时请当场验货，谢谢合作！");
        tsc.addPrint(1, 1);

        tsc.addSound(2, 100);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();

        // When no connection exists for the current device id, the built commands are dropped
        // without notice.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

    //竖排文字
    private void addVerticalTextWithArray(String[] shouhuoren, int verticalLineXpianyi, int oY, int vwMd, LabelCommand tsc) {

        // vwMd / length is integer division before the float math; vwMd 164 over 3 glyphs gives
        // 54, so the offset is (54-24)/2 = 15.
        float verticalLineY = (vwMd / shouhuoren.length - 24f) / 2f;
        for (int i = 0; i < shouhuoren.length; i++) {
            tsc.addText(verticalLineXpianyi, (int) (oY + verticalLineY + i * vwMd / shouhuoren.length), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, shouhuoren[i]);

        }

    }


    public void printBills(int printId, GpService mGpService, BillsPrintBean printBean, boolean bl) {
        // The field is overwritten from bl on every call, so bl alone decides whether HOME is
        // sent.
        isFirst = bl;
        String companyName = printBean.companyName;
        String companyTel = printBean.companyTel;
        String num = "";
        // Total quantity over all parts, kept as a string.
        for (int i = 0; i < printBean.parts.size(); i++) {
            String num2 = printBean.parts.get(i).number;
            num = MyDoubleUtils.add(num, num2);
        }
        ArrayList<String> tList = new ArrayList<>();
        tList.add("------------------------------------------------");
        tList.add("单号：" + StringUtil.parseEmpty(printBean.docno));
        tList.add("客户名称：" + StringUtil.parseEmpty(printBean.customerName));
        tList.add("送货方式：" + StringUtil.parseEmpty(printBean.delivery));
        tList.add("结算方式：" + StringUtil.parseEmpty(printBean.settlement));
        tList.add("备注：" + StringUtil.parseEmpty(printBean.remark));
        tList.add("------------------------------------------------");

        ArrayList<String> blist = new ArrayList<>();
        blist.add("------------------------------------------------");
        blist.add("数量：" + num);
        blist.add("金额：" + "￥" + StringUtil.parseEmpty(printBean.tatalPrice));
        blist.add("折让：" + "￥" + StringUtil.parseEmpty(printBean.discountPrice));
        blist.add("应收：" + "￥" + StringUtil.parseEmpty(printBean.receivablePrice));
        blist.add("------------------------------------------------");

        blist.add("业务开单：" + StringUtil.parseEmpty(printBean.creatername));
        blist.add("客户签名：");
        blist.add("------------------------------------------------");

        ArrayList<String> clist = getShopRemarks(printBean.merchantRemark,46);

        // Label length in mm at 8 dots per mm: text rows 48 dots apart, 7 spare rows, 200 dots for
        // the QR block, plus 12 mm. With 7 header, 10 footer, 3 part and 0 remark lines:
        // (24*47+200)/8+12 = 178.
        int height = (int) ((24 * (tList.size() * 2 + blist.size() * 2 + printBean.parts.size() * 2 + clist.size() * 2 + 7) + 200) / 8f) + 12;

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(72, height);
        tsc.addGap(0);
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addReference(5, 30);

        // HOME is sent only on a print flagged as first; later prints skip the paper calibration.
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }

        tsc.addCls();
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10);
        // Printable width in dots for centring; each unit from getStrCharLength is taken as 12
        // dots. A length of 20 gives (566-240)/2 = 163.
        int title = 566;

        int b = (int) ((title - getStrCharLength(companyName) * 12f) / 2f);
        int c = (int) ((title - getStrCharLength(companyTel) * 12f) / 2f);
        // Text wider than the line would give a negative x, so it starts at the left edge.
        if (b < 0) {
            b = 0;
        }
        if (c < 0) {
            c = 0;
        }
        tsc.addText(b, (int) 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, companyName);
        tsc.addText(c, (int) 72f, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, companyTel);

        for (int i = 0; i < tList.size(); i++) {
            // Header rows start at 120 and are 48 dots apart.
            tsc.addText(0, (int) (120f + i * 24f * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(tList.get(i)));
        }
        for (int i = 0; i < printBean.parts.size(); i++) {
            BillsPartsBean partsBean = printBean.parts.get(i);
            String str = String.format("%1sx%2s", partsBean.number, "￥" + partsBean.price);
            // Quantity and price are right-aligned to the 566-dot edge.
            int len = 566 - (int) (getStrCharLength(str) * 12f);
            // Part rows begin at (header rows*2+5)*24; with 7 header rows that is 456, below the
            // last header row at 408.
            tsc.addText(len, (int) ((tList.size() * 2 + 5) * 24f + i * 24f * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(str));

            // The code and name are cut to the character count that fits left of the price, 10
            // dots before it.
            tsc.addText(0, (int) ((tList.size() * 2 + 5) * 24f + i * 24f * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(String.format("%1d  %2s %2s", i + 1, partsBean.code, partsBean.name), (int) ((len - 10) / 12f))));
        }
        for (int i = 0; i < blist.size(); i++) {
            tsc.addText(0, (int) ((tList.size() * 2 + 5 + printBean.parts.size() * 2) * 24f + i * 24f * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(blist.get(i)));
        }
        for (int i = 0; i < clist.size(); i++) {
            tsc.addText(0, (int) ((tList.size() * 2 + 5 + blist.size() * 2 + printBean.parts.size() * 2) * 24f + i * 24f * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(clist.get(i)));
        }
        // The QR code sits below all text rows, and its caption is 166 dots lower.
        tsc.addQRCode(210, (int) ((tList.size() * 2 + 5 + printBean.parts.size() * 2 + blist.size() * 2 + clist.size() * 2) * 24f), LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, getMarkDecnoCode(printBean));
        tsc.addText((int) ((520 - getStrCharLength("微信、支付宝扫码付款") * 12f) / 2f), (int) ((tList.size() * 2 + 5 + printBean.parts.size() * 2 + blist.size() * 2 + clist.size() * 2) * 24f + 166), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "微信、支付宝扫码付款");
        tsc.addPrint(1, printBean.printNums);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();

        // The service accepts the command bytes only as a Base64 string.
        String textToBin = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        try {
            int rel = mGpService.sendLabelCommand(printId, textToBin);
            // The return value is used as an ordinal of ERROR_CODE; a value outside its range
            // throws ArrayIndexOutOfBoundsException.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
}
