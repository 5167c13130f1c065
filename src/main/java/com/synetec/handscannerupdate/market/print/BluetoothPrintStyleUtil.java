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
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * 蓝牙打印
 */
public class BluetoothPrintStyleUtil {

    boolean isFirst;
    private Handler handler = new Handler();
    private Context mContext;

    public BluetoothPrintStyleUtil(Context context) {
        super();
        this.mContext = context;

    }

    public void sendLabel(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        // The home command is sent only when the caller passes true. The field is reassigned from
        // the argument on every call.
        this.isFirst = isFirst;
        // Every call overwrites the model's time.
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签大小
        tsc.addGap(1); // 设置标签间隙
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10, 0);// 设置原点坐标
        if (isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        String startStr = printInfoModle.chainname;
        // 边框尺寸（点），每毫米8点，留出10点边距
        int boxWidth = _width * 80 - 10;
        int boxHeight = _height * 80 - 10;
        int titleWidth = (int) (startStr.length() * 24.0F);
        double width = boxWidth;
        double leftColumn = 0.1 * width;
        int leftColumnWidth = (int) leftColumn;

        // Everything below is offset by y, so the whole label can be shifted vertically.
        tsc.addBox(0, y, boxWidth, y + boxHeight, 1);
        double height = boxHeight;
        double headerHeight = 0.15 * height;
        int headerHeightInt = (int) headerHeight;
        int receiverTop = y + headerHeightInt;
        // Horizontal rules are drawn at 15%, 50%, 75% and 90% of the box height.
        tsc.addBar(0, receiverTop, boxWidth, 1);//第一根线节点
        double remarkOffset = height * 0.5;
        int remarkTop = (int) remarkOffset + y;
        tsc.addBar(0, remarkTop, boxWidth, 1);//第二根线节点
        double logisticsOffset = height * 0.75;
        int logisticsOffsetInt = (int) logisticsOffset;
        int logisticsTop = y + logisticsOffsetInt;
        tsc.addBar(0, logisticsTop, boxWidth, 1);//第三根线节点
        double footerOffset = height * 0.9;
        tsc.addBar(0, (int) footerOffset + y, boxWidth, 1);//第底下线节点
        double top = y;
        double receiverTopD = top + headerHeight;
        // The vertical divider starts at the header line (15%) and runs 0.75 of the height, so it
        // ends on the footer line at 90%. For example, with height 790 it runs from 118 to 711
        // above y.
        tsc.addBar(leftColumnWidth, (int) receiverTopD, 1, logisticsOffsetInt);//左侧竖线

        double amountWidth = 0.36 * width;
        double amountLeft = width - amountWidth;
        double remarkTopD = remarkOffset + top;
        double remarkHeight = height * 0.25;
        int remarkHeightInt = (int) remarkHeight;
        // The divider for the amount column, which is the right 36%, spans only the remark band
        // from 50% to 75%.
        tsc.addBar((int) amountLeft, (int) remarkTopD, 1, remarkHeightInt);//代收货款左边线

        //品牌线及标题
        double consultWidth = 0.3 * width;
        double consultLeft = width - consultWidth;
        // This centers 48-dot-tall text (a 24-dot font at double height) in the 15% header. It is
        // reused for the logistics band, which has the same height.
        double titleMargin = (headerHeight - 48.0F) / 2.0;
        double titleY = top + titleMargin;
        //品牌名称
        tsc.addText((int) ((consultLeft - titleWidth) / 2.0), (int) titleY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                startStr);
        double fontHeight = 24.0F;
        //咨询
        tsc.addText((int) (consultLeft + (consultWidth - 216.0F) / 2.0), (int) (top + (headerHeight - fontHeight) / 2.0), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "咨询:" + printInfoModle.mobile);

        double receiverHeight = height * 0.35;
        int labelX = (int) ((leftColumnWidth - 24.0F) / 2.0F);
        //收货人
        addVerticalTextWithArray(new String[]{"收", "货", "人"}, labelX, receiverTop, (int) receiverHeight, tsc);
        addVerticalTextWithArray(new String[]{"备", "注"}, labelX, remarkTop, remarkHeightInt, tsc);
        // The logistics band is also 15% tall, so the header height is passed.
        addVerticalTextWithArray(new String[]{"物", "流"}, labelX, logisticsTop, headerHeightInt, tsc);

        //详细地址
        String message1, message2 = null, message3 = null;
        message1 = printInfoModle.adress;
        // The address must be non-null. It is split into 17-character lines, at most three, so
        // text past 51 characters is dropped. For example, 40 characters gives lines of 17, 17 and
        // 6.
        if (printInfoModle.adress.length() > 17) {
            message1 = printInfoModle.adress.substring(0, 17);
            message2 = printInfoModle.adress.substring(17);
            if (printInfoModle.adress.length() > 34) {
                message2 = printInfoModle.adress.substring(17, 34);
                message3 = printInfoModle.adress.substring(34);
                if (printInfoModle.adress.length() > 51) {
                    message3 = printInfoModle.adress.substring(34, 51);
                }
            }
        }


        StringBuilder sb = new StringBuilder();
        // The customer name is added only when it differs from keName, which already fills row
        // one. customername must be non-null.
        if (!printInfoModle.customername.equals(printInfoModle.keName) && !StringUtil.isEmpty(printInfoModle.customername)) {
            sb.append(printInfoModle.customername + "  ");
        }
        if (!StringUtil.isEmpty(printInfoModle.tel)) {
            sb.append(printInfoModle.tel);
        }
        List<String> msggg = new ArrayList<>();
        msggg.add(printInfoModle.keName);
        msggg.add(sb.toString());
        List<String> msggg2 = new ArrayList<>();
        msggg2.add(message1);
        if (!StringUtil.isEmpty(message2)) {
            msggg2.add(message2);
        }
        if (!StringUtil.isEmpty(message3)) {
            msggg2.add(message3);
        }


        // 收货人区域按总行数平分，姓名电话占前两行，地址从第三行开始
        for (int i = 0; i < msggg.size(); i++) {
            // Each receiver row gets an equal share of the band, and the 24-dot text is centered
            // in it. For example, with receiverHeight 276.5 and 2 + 3 rows, the pitch is 55.3 and
            // the offset is (55.3 - 24) / 2 = 15.65.
            tsc.addText(leftColumnWidth + 10, (int) (receiverTopD + (receiverHeight / (msggg.size() + msggg2.size()) - fontHeight) / 2.0 + i * (receiverHeight / (msggg.size() + msggg2.size()))), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, msggg.get(i));
        }
        // The index starts at 2 so address rows fall below the name and phone rows. The divisor
        // counts both lists.
        for (int i = 2; i < msggg2.size() + 2; i++) {
            tsc.addText(leftColumnWidth + 10, (int) (receiverTopD + (receiverHeight / (msggg.size() + msggg2.size()) - fontHeight) / 2.0 + i * (receiverHeight / (msggg.size() + msggg2.size()))), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, msggg2.get(i - 2));
        }


        //二维码
        int qrX = boxWidth - 120 - 10;
        // The QR code is treated as 120 dots square. The doc number is printed 120 dots below its
        // top.
        double qrY = receiverTopD + 10.0;
        tsc.addQRCode(qrX, (int) qrY, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.labelhost.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);

        tsc.addText(qrX - 12, (int) (qrY + 120), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                printInfoModle.docno);


        //备注：

        String msg;
        msg = printInfoModle.remark;

        message2 = "";
        message3 = "";
        String message4 = "";
        // 每行可容纳的字数
        int itw = (int) ((0.64 * width - leftColumnWidth - 20.0) / fontHeight);

        // The remark must be non-null. It is cut into at most four itw-character lines, and
        // anything beyond 4 * itw is not printed.
        if (printInfoModle.remark.length() > itw) {
            msg = printInfoModle.remark.substring(0, itw);
            message2 = printInfoModle.remark.substring(itw);
            if (printInfoModle.remark.length() > itw * 2) {
                message2 = printInfoModle.remark.substring(itw, itw * 2);
                message3 = printInfoModle.remark.substring(itw * 2);
                if (printInfoModle.remark.length() > itw * 3) {
                    message3 = printInfoModle.remark.substring(itw * 2, itw * 3);
                    message4 = printInfoModle.remark.substring(itw * 3);
                    if (printInfoModle.remark.length() > itw * 4) {
                        message4 = printInfoModle.remark.substring(itw * 3, itw * 4);
                    }
                }
            }
        }

        List<String> msggg3 = new ArrayList<>();
        msggg3.add(msg);
        // Empty trailing chunks are skipped so the band is divided only among printed lines. The
        // first line is always kept.
        if (!StringUtil.isEmpty(message2)) {
            msggg3.add(message2);
        }
        if (!StringUtil.isEmpty(message3)) {
            msggg3.add(message3);
        }
        if (!StringUtil.isEmpty(message4)) {
            msggg3.add(message4);
        }



        for (int i = 0; i < msggg3.size(); i++) {
            tsc.addText(leftColumnWidth + 10, (int) (remarkTopD + (remarkHeight / msggg3.size() - fontHeight) / 2.0 + i * (remarkHeight / msggg3.size())), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, msggg3.get(i));
        }

        double amountTextX = amountLeft + 5.0;
        tsc.addText((int) amountTextX, (int) (remarkTopD + 5.0), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "代收货款:");

        if (!StringUtil.isEmpty(printInfoModle.behalfamt)) {

            // The amount is centered assuming 24 dots per character, at 59% of the height.
            tsc.addText((int) (amountTextX + (amountWidth - printInfoModle.behalfamt.length() * 24.0F) / 2.0), (int) (top + height * 0.59), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "￥" + printInfoModle.behalfamt);
        }


        StringBuilder sb3 = new StringBuilder();
        if (!StringUtil.isEmpty(printInfoModle.wuLiuName)) {
            sb3.append(printInfoModle.wuLiuName + "   ");
        }
        if (!StringUtil.isEmpty(printInfoModle.wuLiuPhone)) {
            sb3.append(printInfoModle.wuLiuPhone);
        }
        double logisticsTopD = top + logisticsOffset;
        tsc.addText(leftColumnWidth + 10, (int) (logisticsTopD + titleMargin), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                sb3.toString());
        double boxNoWidth = 0.26 * width;
        double boxNoLeft = width - boxNoWidth;
        tsc.addBar((int) boxNoLeft, (int) logisticsTopD, 1, headerHeightInt);//箱号左边线
        // The box text is centered assuming it is 96 dots wide.
        tsc.addText((int) (boxNoLeft + (boxNoWidth - 96.0F) / 2.0), (int) (titleY + logisticsOffset), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "箱:" + printInfoModle.xiangHao + "/" + allNums);

        String lastMsg = "注意：提货时请当场验货，谢谢合作！";

        tsc.addText(5, (int) (top + footerOffset + (leftColumn - fontHeight) / 2.0) - 5, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                lastMsg);
        tsc.addPrint(1, 1);
        //打开钱箱
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        //发送打印
        Vector<Byte> datas = tsc.getCommand(); //发送数据
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        // The service takes the command bytes as a Base64 string.
        String sss = Base64.encodeToString(bytes, Base64.DEFAULT);

        int rel;
        try {
            rel = mGpService.sendLabelCommand(printId, sss);
            // The return value is used as an ordinal of ERROR_CODE. A value outside that range
            // throws, and only RemoteException is caught.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


}
