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
import com.gprinter.command.EscCommand;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscannerupdate.market.blue_print_new.PrintDeviceUpdateActivity;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscannerupdate.market.DaBaoPrintActivity;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import com.gprinter.command.LabelCommand.FONTMUL;
import com.gprinter.command.LabelCommand.FONTTYPE;
import com.gprinter.command.LabelCommand.ROTATION;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.synetec.handscanner.R;
import com.gprinter.command.LabelCommand.BARCODETYPE;
import com.gprinter.command.LabelCommand.DIRECTION;
import com.gprinter.command.LabelCommand.EEC;
import com.gprinter.command.LabelCommand.FOOT;
import com.gprinter.command.LabelCommand.MIRROR;
import com.gprinter.command.LabelCommand.READABEL;

/**
 * 蓝牙打印
 */
public class BluetoothPrintStyleUtil {
    /**
     * Shared by all send methods. Each call overwrites it with its argument, and the next label
     * built emits addHome and clears it. The Wi-Fi methods clear it on their worker thread, so a
     * call made before that thread runs sets the flag again.
     */
    boolean isFirst = false;

    /**
     * Created with the object, so it posts to the Looper of the thread that constructs this class;
     * constructing it on a thread without a Looper throws. The network path uses it to show errors
     * from its worker thread.
     */
    private Handler handler = new Handler();
    /**
     * The handler is bound to the looper of the thread that creates this object, so runnables
     * posted from the worker threads below run on that thread. isFirst is shared by all three
     * methods.
     */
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
        tsc.addText(sepatorLineLength-120-10-12,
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
        tsc.addText(b, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, companyName);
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
    /**
     * @param allNums             总件数
     * @param printerBean         打印机bean
     * @param infoModle           打印信息
     * @param width               纸的宽
     * @param height              纸的高
     * @param y                   高度偏移量
     * @param isHomePrint         为true时先发送回原点指令
     */
    public void sendLabel(final int allNums, final PrinterBean printerBean, final PrintInfoModle infoModle, final int width, final int height, final int y,boolean isHomePrint
    ) {

        // Kept in a field so the worker thread can read it and clear it once the home command has
        // been queued.
        isFirst=isHomePrint;

        final WifiPrinterUtil bluetoothPrintUtils = new WifiPrinterUtil();

        // Opening the port and sending bytes block, so the whole job runs off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port is checked here before Integer.valueOf parses it below.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean open = bluetoothPrintUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!open) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });

                    return;
                }
                // Stamps the caller's model with the current time.
                infoModle.time = MyTimeUtils.getTime1();
                //初始化
                LabelCommand tsc = new LabelCommand();
                tsc.addSize(width * 10, height * 10);
                tsc.addGap(1);
                tsc.addDirection(
                        LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                tsc.addReference(10, 0);
                // The home command is queued at most once per call, before the first clear.
                if (isFirst) {
                    tsc.addHome();
                    isFirst=false;
                }
                tsc.addCls();
                String xinghao = infoModle.chainname;
                // Frame size in dots. Example: width 10, height 8 gives chang 790 and kuang 630,
                // and the row lines fall at about 94, 315, 472 and 567 below y.
                int chang = (width) * 80 - 10;
                int kuang = (height) * 80 - 10;
                // Each character is taken as 24 dots wide. This is used to centre the title in the
                // left 70% of the header row.
                int baseTxtLength = (int) (xinghao.length() * 24f);
                tsc.addBox(0, y, chang, kuang + y, 1);
                tsc.addBar(0, y + (int) (kuang * 0.15), chang, 1);
                tsc.addBar(0, y + (int) (kuang * 0.5), chang, 1);
                tsc.addBar(0, y + (int) (kuang * 0.75), chang, 1);
                tsc.addBar(0, y + (int) (kuang * 0.90), chang, 1);
//收
                tsc.addBar((int) (chang * 0.1), (int) (y + (kuang * 0.15)), 1, (int) (kuang * 0.75));
//代收货款
                tsc.addBar((int) (-(chang * 0.36) + chang), (int) (y + (kuang * 0.50)), 1, (int) (kuang * 0.25));
                //顶部
                tsc.addText(
                        (int) ((-(chang * 0.3) + chang - baseTxtLength) / 2),
                        (int) (y + (kuang * 0.15 - 48) / 2),
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_2,
                        xinghao);

                tsc.addText(
                        (int) (-(chang * 0.3) + chang + (chang * 0.3-9*24) / 2),
                        (int) (y + (kuang * 0.15 - 24) / 2),
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_1,
                        "咨询:"+infoModle.mobile);

// 竖版
// 收货人
                String[] hadd = {"收", "货", "人"};
                // Centres a 24-dot-wide character in the left 10% column. With chang 790 that is
                // (79 - 24) / 2 = 27.
                addVerticalTextWithArray(hadd, (int) (((int) (chang * 0.1) - 24f) / 2f), y + (int) (kuang * 0.15), (int) (kuang * 0.35), tsc);

                String[] sbhao = {"备", "注"};
                addVerticalTextWithArray(sbhao, (int) (((int) (chang * 0.1) - 24f) / 2f), y + (int) (kuang * 0.50), (int) (kuang * 0.25), tsc);

//----------------------------------底部//物流
                String[] huogg = {"物", "流"};
                addVerticalTextWithArray(huogg, (int) (((int) (chang * 0.1) - 24f) / 2f), y + (int) (kuang * 0.75), (int) (kuang * 0.15), tsc);

                //地址
                String address = infoModle.adress;
                String address1 = null;
                String address2 = null;
                // Splits the address into lines of 17 characters, with at most 3 lines. Anything
                // past 51 characters is not printed. Example: 40 characters print as 17, 17 and 6.
                if (infoModle.adress.length()>17){
                    address=infoModle.adress.substring(0,17);
                    address1=infoModle.adress.substring(17);
                    if (infoModle.adress.length()>34){
                        address1=infoModle.adress.substring(17,34);
                        address2=infoModle.adress.substring(34);
                        if (infoModle.adress.length()>51){
                            address2=infoModle.adress.substring(34,51);
                        }
                    }
                }
                StringBuilder stringBuilder=new StringBuilder();

                // The customer name is added only when it differs from keName, which already has
                // its own line.
                if (!infoModle.customername.equals(infoModle.keName)&&!StringUtil.isEmpty(infoModle.customername)) {
                    stringBuilder.append(infoModle.customername+"  ");
                }
                if (!StringUtil.isEmpty(infoModle.tel)) {
                    stringBuilder.append(infoModle.tel);
                }

                ArrayList<String> ke=new ArrayList<>();
                ke.add(infoModle.keName);
                ke.add(stringBuilder.toString());

                ArrayList<String> resones=new ArrayList<>();
                resones.add(address);
                if (!StringUtil.isEmpty(address1)){
                    resones.add(address1);
                }
                if (!StringUtil.isEmpty(address2)){
                    resones.add(address2);
                }
                // The recipient block (35% of kuang) is split evenly among the two name lines and
                // the address lines. With 3 address lines and kuang 630 each row is 220.5 / 5,
                // about 44 dots.
                for (int i = 0; i < ke.size(); i++) {
                    tsc.addText(((int) (chang * 0.1) + 10),
                            (int) (y + kuang * 0.15 + (kuang * 0.35 / (ke.size() + resones.size()) - 24) / 2 + i * (kuang * 0.35 / (ke.size() + resones.size()))),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2,
                            ke.get(i));
                }
                // Starts at 2 because ke always holds exactly two entries, so the address lines
                // continue the same row sequence.
                for (int i = 2; i < resones.size()+2; i++) {
                    tsc.addText(((int) (chang * 0.1) + 10),
                            (int) (y + kuang * 0.15 + (kuang * 0.35 / (ke.size() + resones.size()) - 24) / 2 + i * (kuang * 0.35 / (ke.size() + resones.size()))),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1,
                            resones.get(i-2));
                }
                // Side of the square kept for the QR code in the recipient block's right corner.
                // The doc number is printed just below it.
                int qiwei=120;

                //二维码
                tsc.addQRCode(chang-qiwei-10,
                        (int) (y + (kuang * 0.15+10)),
                        LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.labelscan.example?a=xb&xid="+ AppContext.getInstance().getUserBean().xpartscompanyid+"&d=" + (infoModle.packageid) + "&c=" + infoModle.docno);
                tsc.addText(chang-qiwei-10-12,
                        (int) (y + (kuang * 0.15+10)+qiwei),
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_1,
                        (infoModle.docno));


                //备注
                String remarkStr=infoModle.remark;
                String remark1="";
                String remark2="";
                String remark3="";
                // Remark characters per line, from the width between the label column and the
                // cash-on-delivery divider at 24 dots a character. With chang 790, (505.6 - 79 -
                // 20) / 24 gives 16. At most 4 lines are printed and the rest is dropped.
                int leng= (int) (((chang*0.64)-(int) (chang*0.1)-20)/24f);
                if (infoModle.remark.length()>leng){
                    remarkStr=infoModle.remark.substring(0,leng);
                    remark1=infoModle.remark.substring(leng);
                    if (infoModle.remark.length()>leng*2){
                        remark1=infoModle.remark.substring(leng,leng*2);
                        remark2=infoModle.remark.substring(leng*2);
                        if (infoModle.remark.length()>leng*3){
                            remark2=infoModle.remark.substring(leng*2,leng*3);
                            remark3=infoModle.remark.substring(leng*3);
                            if (infoModle.remark.length()>leng*4){
                                remark3=infoModle.remark.substring(leng*3,leng*4);
                            }
                        }
                    }
                }
                ArrayList<String> remarks=new ArrayList<>();
                remarks.add(remarkStr);
                if (!StringUtil.isEmpty(remark1)) {
                    remarks.add(remark1);
                }
                if (!StringUtil.isEmpty(remark2)) {
                    remarks.add(remark2);
                }
                if (!StringUtil.isEmpty(remark3)) {
                    remarks.add(remark3);
                }

                // Remark lines share the 25% remark row equally and are centred vertically within
                // their slices.
                for (int i = 0; i < remarks.size(); i++) {
                    tsc.addText(
                            (int) (chang*0.1 + 10),
                            (int) (y + (kuang*0.50 +(kuang*0.25/remarks.size()-24)/2+i*(kuang*0.25/remarks.size()))),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1,
                            remarks.get(i));
                }
                //代收


                tsc.addText((int) (-(chang * 0.36) + chang + 5),
                        (int) (y + (kuang*0.50 + 5)),
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_1,
                        "代收货款:");


                //代收货款:
                //第四排  代收货款:
                if (!StringUtil.isEmpty(infoModle.behalfamt)) {
                    // Centres the amount within the right 36% column, based on the amount's own
                    // length.
                    tsc.addText(
                            (int) (-(chang * 0.36) + chang + 5+(chang*0.36-infoModle.behalfamt.length()*24f)/2),
                            (int) (y + kuang*0.59),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2,
                            "￥" + infoModle.behalfamt);
                }


                //物流：
                //第五排  物流：
                StringBuilder stringWul = new StringBuilder();
                if (!StringUtil.isEmpty(infoModle.wuLiuName)) {
                    stringWul.append(infoModle.wuLiuName + "   ");
                }

                if (!StringUtil.isEmpty(infoModle.wuLiuPhone)) {
                    stringWul.append(infoModle.wuLiuPhone);
                }
                tsc.addText((int) (chang*0.1 + 10),
                        (int) (y + (kuang*0.75 + (kuang*0.15 - 48)/2)),
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_2,
                        stringWul.toString()
                );
                // Divider for the box count cell, which takes the right 26% of the logistics row.
                // Its text is centred for 4 characters at double height.
                tsc.addBar((int) (-(chang * 0.26) + chang), (int) (y + (kuang*0.75)), 1, (int) (kuang * 0.15));
                tsc.addText((int) (-(chang * 0.26) + chang + (chang * 0.26 - 4 * 24) / 2),
                        (int) (y + (kuang*0.75 + (kuang*0.15 - 48) / 2)),
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_2,
                        "箱" + ":" + infoModle.xiangHao + "/" + allNums
                );

                //底部提示
                tsc.addText(5,
                        (int) (y + (kuang*0.90 + (chang*0.10 - 24)/2)) -5,
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_1,
                        "注意：提货时请当场验货，谢谢合作！"
                );

                Vector<Byte> datas = tsc.getCommand();
                byte[] dd = GpUtils.ByteTo_byte(datas);

                // The port is closed after each label, so every call opens its own connection.
                bluetoothPrintUtils.sendcommand(dd);
                bluetoothPrintUtils.printlabel(1, 1);
                bluetoothPrintUtils.closeport();

            }
        }).

                start();

    }

	/**8*5打印标签*/
	public void sendLabel_8_5(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle,final int width  ,final int height  ,final int y,boolean isFirst){
		// The flag is kept on the instance and cleared after the first label, so addHome is sent
		// only once. The worker thread reads the field rather than this parameter.
		this.isFirst = isFirst;

		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new  Thread(new  Runnable(){
			@Override
			public void  run(){
				// The port must be all digits before Integer.valueOf, otherwise it would throw.
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				// Handler was created on the thread that built this object, so the toast runs on
				// that thread's Looper.
				if(!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))){
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
					return;
				}
				

				printInfoModle.time = MyTimeUtils.getTime1();

				LabelCommand tsc = new LabelCommand();
				// 设置标签尺寸，按照实际尺寸设置 单位mm
				tsc.addSize(width*10, height*10);

				// 设置标签间隙，按照实际尺寸设置 单位mm
				tsc.addGap(1);

				// 设置打印方向
				tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

				//设置原点坐标
				tsc.addReference(10, 0);

				if(BluetoothPrintStyleUtil.this.isFirst){
					tsc.addHome();
					BluetoothPrintStyleUtil.this.isFirst=false;
				}
				// 清除打印缓冲区
				tsc.addCls();


				String name=printInfoModle.chainname ;
				int right = width*80 - 10;
				int bottom = (height+1)*80-10;
				
				name.length() ;

				int pre = (int)(right*0.1);
				// The 8 mm-wide label gives right=630. A height of 5 gives bottom=470 and
				// unKown=56.4. Every row position below subtracts this to move the grid up.
				double unKown=bottom*0.12;
				
				tsc.addBox(10, 5, right, y+height*80-5, 1);
				
				//横线
				int helf=(int)(bottom*0.5-unKown);
				// For height 5 the separators fall at y+178 (remark), y+296 (logistics) and y+366
				// (notice).
				tsc.addBar(0, y+helf, right , 1);
				int wuliuTop=(int)(bottom*0.75-unKown);
				tsc.addBar(0, y+wuliuTop, right , 1);

				tsc.addBar(0, y+(int)(bottom*0.9-unKown), right , 1);

				//收货人顶部
				int dy = (int)(bottom*0.75);
				tsc.addBar(pre, (int)(y+bottom*0.15-unKown), 1 ,dy);

				double or=right*0.36;
				int remarkHeight=(int)(bottom*0.25);
				tsc.addBar((int)(right-or), (int)(y+bottom*0.5-unKown), 1, remarkHeight);

				String[]receiver=new String[]{"收","货","人"};
				// (pre-24)/2 centres one 24-dot character in the left caption column. For width 8:
				// (63-24)/2 = 19.
				addVerticalTextWithArray(receiver, (pre-24)/2, y+(int)(bottom*0.15-unKown), (int)(bottom*0.35), tsc);
				
				
				receiver=new String[]{"备","注"};
				addVerticalTextWithArray(receiver, (pre-24)/2, y+helf, remarkHeight, tsc);

				receiver=new String[]{"物","流"};
				addVerticalTextWithArray(receiver, (pre-24)/2, y+wuliuTop, (int)(bottom*0.15), tsc);

				String  address =  printInfoModle.adress ;
				String  address2 = null;
				String  address3 = null;
				// The address is split into at most three 17-character lines. Characters past 51
				// are not printed. adress must not be null.
				if(printInfoModle.adress.length()>17){
					address =  printInfoModle.adress.substring(0, 17);
					address2 = printInfoModle.adress.substring(17 ) ;
					if(printInfoModle.adress.length()>34){
						address2 = printInfoModle.adress.substring(17,34) ;
						address3 = printInfoModle.adress.substring(34);
						
						if(printInfoModle.adress.length()>51){
							address3 = printInfoModle.adress.substring(34,51) ;
						}
					}
					
					
				}

		
				StringBuilder customerName=new StringBuilder() ;
				// customername must not be null, because equals is called on it.
				if(!printInfoModle.customername.equals(printInfoModle.keName) && !StringUtil.isEmpty(printInfoModle.customername)){
					customerName.append(printInfoModle.customername + "  ") ;
				}
				if(!StringUtil.isEmpty(printInfoModle.tel)){
					customerName.append( printInfoModle.tel) ;
				}
				ArrayList<String> strings=new ArrayList<String>() ;
				strings.add(printInfoModle.keName);
				strings.add(customerName.toString()) ;
				
				ArrayList<String> strings2=new ArrayList<String>() ;
				strings2.add(address);
				if(!StringUtil.isEmpty(address2)){
					strings2.add(address2) ;
				}
				if(!StringUtil.isEmpty(address3)){
					strings2.add(address3) ;
				}
			
				// The receiver block of bottom*0.35 is split evenly over the name, contact and
				// address lines. With 2 + 3 lines each slot is 164.5/5 = 32.9 dots.
				for(int index=0;index<strings.size();index++){
					//收货人  人名 和  联系方式
					tsc.addText(pre+10,(int)(y+(bottom)*0.15-unKown+(bottom*0.35/(strings.size()+strings2.size())-24)/2+index*((bottom*0.35)/(strings.size()+strings2.size()))),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2 , strings.get(index));
				}
				// The index starts at 2 because strings always holds exactly two entries, so the
				// address rows continue below them.
				for(int index=2;index<strings2.size()+2;index++){
					//收货地址
					tsc.addText(pre+10,(int)(y+(bottom)*0.15-unKown+(bottom*0.35/(strings.size()+strings2.size())-24)/2+index*((bottom*0.35)/(strings.size()+strings2.size()))),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, strings2.get(index-2));
				}
				
				//二维码 单号
				tsc.addQRCode(right-120-10,(int)(y+bottom*0.15-unKown+10), LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.labelhost.example?a=xb&xid="+AppContext.getInstance().getUserBean().xpartscompanyid+ "&d="+printInfoModle.packageid+"&c="+printInfoModle.docno);
				tsc.addText(right-120-10-12,(int)(y+bottom*0.15-unKown+10+120+8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_1 , printInfoModle.docno);
				
				int  size=24 ;
				// This is the number of 24-dot characters per remark line. The remark column ends
				// at right*0.64, where the collect-on-delivery column (or = right*0.36) begins.
				// For width 8: (403.2-63-20)/24 gives 13. Text beyond 4 lines is dropped.
				int  hang=(int)((right*0.64-pre-20)/size);
				
				String  remark = printInfoModle.remark ;
				String  remark2 ="";
				String  remark3 ="";
				String  remark4 ="";
				if(printInfoModle.remark.length()>hang){
					remark = printInfoModle.remark.substring(0,hang);
					
					remark2 = printInfoModle.remark.substring(hang);
					if(printInfoModle.remark.length()>hang*2){
						remark2=  printInfoModle.remark.substring(hang, hang*2);
						remark3 = printInfoModle.remark.substring(hang*2);
					
						if(printInfoModle.remark.length()>hang*3){
							remark3=  printInfoModle.remark.substring(hang*2, hang*3);
							remark4=  printInfoModle.remark.substring(hang*3);
							if(printInfoModle.remark.length()>hang*4){
							remark4=  printInfoModle.remark.substring(hang*3, hang*4);
							}
						}
					}
				}
				
				
				ArrayList<String> remarks=new ArrayList<String>() ;
				remarks.add(remark);
				if(!StringUtil.isEmpty(remark2)){
					remarks.add(remark2) ;
				}
				if(!StringUtil.isEmpty(remark3)){
					remarks.add(remark3) ;
				}
				if(!StringUtil.isEmpty(remark4)){
					remarks.add(remark4) ;
				}
				
				
				for(int index=0;index<remarks.size();index++){
					//备注
					tsc.addText(pre+10,(int)(y+bottom*0.5-unKown+((bottom*0.25)/remarks.size()-size)/2+index*((bottom*0.25)/remarks.size())),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remarks.get(index));
				}
				
				//代收货款
				tsc.addText((int)(right-or+5),(int)(y+bottom*0.5-unKown+5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "代收货款:" );
				if(!StringUtil.isEmpty(printInfoModle.behalfamt)){
					// This centres the amount in the right column at 24 dots per character. The
					// leading ￥ is not counted.
					tsc.addText((int)(right-or+5+(or-printInfoModle.behalfamt.length()*24)/2),(int)( y+bottom*0.59-unKown), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "￥"+printInfoModle.behalfamt );
				}
				
				
				StringBuilder wuliulianxi=new StringBuilder() ;
				if(!StringUtil.isEmpty(printInfoModle.wuLiuName)){
					wuliulianxi.append(printInfoModle.wuLiuName + "   ") ;
				}
				if(!StringUtil.isEmpty(printInfoModle.wuLiuPhone)){
					wuliulianxi.append( printInfoModle.wuLiuPhone) ;
				}
				
				tsc.addText(pre+10,(int)(y+bottom*0.75-unKown+(bottom*0.15-24*2)/2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliulianxi.toString() );
				//箱号
				double width2=right*0.26 ;
				tsc.addBar((int)(right-width2), (int)(y+bottom*0.75-unKown), 1, (int)(bottom*0.15));
				tsc.addText((int)(right-width2+(width2-16*2*3)/2),(int)(y+(bottom*0.15-24*2)/2+bottom*0.75-unKown), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "箱:"+printInfoModle.xiangHao+"/"+allNums );

				//注意
				tsc.addText(10+5,(int)(y+bottom*0.9-unKown+(right*0.1-size)/2)-5-12, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！" );

				
				byte[] labelCommand = GpUtils.ByteTo_byte(tsc.getCommand());
				printerUtils.sendcommand(labelCommand);
				// The label command holds no print step, so printing is started separately before
				// the port is closed.
				printerUtils.printlabel(1, 1);
				printerUtils.closeport();
			}}
		).start();
	}

	/**单号所带的的二维码*/
	public  String  getMarkDecnoCode(BillsPrintBean billsPrintBean){
		// The unsettled link takes priority, then the settled link, and only then is a link built
		// from docno and id.
		if(!StringUtil.isEmpty(billsPrintBean.nocheck_gathering_url))//未销账
			return billsPrintBean.nocheck_gathering_url;
		if(!StringUtil.isEmpty(billsPrintBean.gathering_url))//已销账
			return billsPrintBean.gathering_url;
		return "https://r.labelhost.example?a=SS&c="+billsPrintBean.docno+"&cid="+billsPrintBean.id+"&r="+AppContext.getInstance().getUserBean().xpartscompanyid;
	}
	
	/**把店铺备注按 行列切成几行*/
	public ArrayList<String> getShopRemarks(String remark2,int hang ){
		ArrayList<String> list=new ArrayList<String>();
		int  count=0;// 统计一行的字符串长度
		StringBuilder builder=new StringBuilder() ; 
		// Width is counted from the default-charset byte length. Android's default is UTF-8, so a
		// 3-byte character such as Chinese counts as 2 and ASCII counts as 1. A character that
		// would overflow hang closes the current line and starts the next one.
		for(int index=0;index < remark2.length() ;index=index+1){
			String substring = remark2.substring(index, index+1);
			//判断是否为中文
			int len = substring.getBytes().length;
			if(len==3){
				len=2 ;
			}
			count +=len;
			if(count==hang){
				builder.append(substring) ;
				list.add(builder.toString());
				builder.delete(0, builder.toString().length());
				count=0;
			}else if(count<hang){
				builder.append(substring) ;
			}else {
				list.add(builder.toString());
				builder.delete(0, builder.toString().length());
				builder.append(substring) ;
				count=len;
			}
		}
		// The last line is always added, so empty input gives one empty string. Text that exactly
		// fills its last line also ends with an empty string.
		list.add(builder.toString());
		return list ;
	}

	/**
	 * This runs synchronously on the caller's thread and sends through GpService, not a socket.
	 */
	public void sendLabel_8_5_NC(int allNums, int indexLabel, GpService mGpService, PrintInfoModle printInfoModle, final int width  , final int height  , final int y, boolean isFirst){
		this.isFirst = isFirst;

		printInfoModle.time = MyTimeUtils.getTime1();

		LabelCommand tsc = new LabelCommand();

		// 设置标签尺寸，按照实际尺寸设置 单位mm
		tsc.addSize(width*10, height*10);

		// 设置标签间隙，按照实际尺寸设置 单位mm
		tsc.addGap(1);

		// 设置打印方向
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

		//设置原点坐标
		tsc.addReference(10, 0);

		if(this.isFirst){
			tsc.addHome();
			this.isFirst=false;
		}

		// 清除打印缓冲区
		tsc.addCls();


		String name=printInfoModle.chainname ;
		int right = width*80 - 10;
		int bottom = (height+1)*80-10;

		name.length() ;

        //收货人  人名 和  联系方式
        StringBuilder customerName=new StringBuilder() ;
        if(!printInfoModle.customername.equals(printInfoModle.keName) && !StringUtil.isEmpty(printInfoModle.customername)){
            customerName.append(printInfoModle.customername + "  ") ;
        }
        if(!StringUtil.isEmpty(printInfoModle.tel)){
            customerName.append( printInfoModle.tel) ;
        }
        ArrayList<String> strings=new ArrayList<String>() ;
        strings.add(printInfoModle.keName);
        strings.add(customerName.toString()) ;
        // The amount is shown only when it parses to a non-zero value. Otherwise just the caption
        // prints.
        strings.add("代收货款:"+ (MyIntegerUtils.parseDouble(printInfoModle.behalfamt) == 0 ? "":("￥"+printInfoModle.behalfamt)));//代收货款
		strings.add("箱:"+printInfoModle.xiangHao+"/"+allNums);//箱号
		strings.add("物流公司:"+printInfoModle.wuLiuName);//物流
        for(int index=0;index<strings.size();index++){
			if(index == 0){
				// Rows are bottom*0.9/5 apart, and the extra offset grows by 16 for each row to
				// make room for the taller fonts. For height 5: row 0 at 30, row 1 at 130.
				tsc.addText(20,(int)(0.03*bottom+((bottom*0.9)/5)*index+16),
						LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2 , LabelCommand.FONTMUL.MUL_3 , StringUtil.isEmpty(strings.get(index)) ? "" : strings.get(index));
			}else if(index == 1){
				tsc.addText(20,(int)(0.03*bottom+((bottom*0.9)/5)*index+32),
						LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2 , LabelCommand.FONTMUL.MUL_3 , StringUtil.isEmpty(strings.get(index))? "" : strings.get(index));
			}else if(index == 2){
				tsc.addText(20,(int)(0.03*bottom+((bottom*0.9)/5)*index+48),
						LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2 , LabelCommand.FONTMUL.MUL_2 , StringUtil.isEmpty(strings.get(index)) ? "" : strings.get(index));
			}else if(index == 3){
				// The box count sits on the right of row 2, not on a row of its own. For width 8
				// its x is 454.
				tsc.addText(right-160-10-6,(int)(0.03*bottom+(bottom*0.9)/5*2+48+48),
						LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2 , StringUtil.isEmpty(strings.get(index)) ? "" : strings.get(index));
			}else if(index == 4){
				// index-1 moves the logistics line up into the row left free by the box count.
				tsc.addText( 20,(int)(0.03*bottom+((bottom*0.9)/5)*(index-1)+64),
						LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2 , LabelCommand.FONTMUL.MUL_2 , StringUtil.isEmpty(strings.get(index))? "" : strings.get(index));
			}
        }


		// Unlike the socket path, print and cash-drawer pulses are part of the command itself.
		tsc.addPrint(1, 1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

		Vector<Byte> datas = tsc.getCommand();
		String string = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
		try {
			int rel = mGpService.sendLabelCommand(indexLabel, string);
			// rel is used as an ordinal into ERROR_CODE.values().
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
			if (r != GpCom.ERROR_CODE.SUCCESS) {
				Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	/**
	 * @param allNums
	 * @param printerBean
	 * @param printInfoModle
	 * @param _width
	 */
	public void sendLabel_8_5_NC(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width,final int _height, final int y, boolean isFirst) {
		this.isFirst = isFirst;

		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		// Network I/O runs off the calling thread. The caller returns before the label is sent.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The port must pass this check before Integer.valueOf parses it below.
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				//翻译 打开指定IP和端口的wifi打印机
				final boolean enable = printerUtils.openport(printerBean.ip,Integer.valueOf(printerBean.port));
				if(!enable){
					// The failure toast is posted back through the handler rather than shown from
					// the worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				}else {

					String cLabel = printInfoModle.chainname;

					printInfoModle.time = MyTimeUtils.getTime1();
					LabelCommand tsc = new LabelCommand();
					//翻译 设置标签尺寸，按照实际尺寸设置
					tsc.addSize(_width*10, _height*10);
					//翻译 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addGap(1);
					//翻译 设置打印方向
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
					//翻译 设置原点坐标
					tsc.addReference(10, 0);
					// Reads the field, not the parameter. HOME is emitted only for the first label
					// of a run, and clearing the flag keeps later calls from repeating it.
					if(BluetoothPrintStyleUtil.this.isFirst) {
						tsc.addHome();
						BluetoothPrintStyleUtil.this.isFirst = false;
					}
					//清除打印缓冲区
					tsc.addCls();

					// Layout limits are in dots, at 80 per unit of _width and _height. For
					// example, width 8 and height 5 give MaxX 630 and MaxY 470 (note the +1 on
					// height).
					int MaxY = (_height+1)*80-10;
					int MaxX = _width*80-10;

					cLabel.length();

					StringBuilder sb =new StringBuilder();
					// The customer name is added only when it is non-empty and differs from
					// keName, which already prints as the first row.
					if(!printInfoModle.customername.equals(printInfoModle.keName) && !StringUtil.isEmpty(printInfoModle.customername)){
						sb.append(printInfoModle.customername + "  ");
					}
					if(!StringUtil.isEmpty(printInfoModle.tel)) {
						sb.append(printInfoModle.tel);
					}

					int i = 0;
					List<String> list = new ArrayList<>();
					list.add(printInfoModle.keName);
					list.add(sb.toString());
					// A zero amount leaves the label with no value after the colon.
					list.add("代收货款:"+(MyIntegerUtils.parseDouble(printInfoModle.behalfamt) == 0 ? "" : "￥"+printInfoModle.behalfamt));
					list.add("箱:"+printInfoModle.xiangHao+"/"+allNums);
					list.add("物流公司:"+printInfoModle.wuLiuName);

					// Rows are spaced 0.9*MaxY/5 apart, with growing extra offsets for the taller
					// fonts. With MaxY 470 the rows fall at about y 30, 130, 231, 279 and 331. Row
					// 3 shares row 2's slot plus 48 and is right-aligned at MaxX-176.
					for(i =0;i<list.size();i++){
						if(i == 0){
							int y =(int)(MaxY*0.03+0.9*MaxY/5*i+16);
							tsc.addText(20, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_3, StringUtil.isEmpty(list.get(i))?"":list.get(i));
						}else if(i==1){
							int y =(int)(MaxY*0.03+0.9*MaxY/5*i+32);
							tsc.addText(20, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_3, StringUtil.isEmpty(list.get(i))?"":list.get(i));
						}else if(i==2){
							int y =(int)(MaxY*0.03+0.9*MaxY/5*i+48);
							tsc.addText(20, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_2, StringUtil.isEmpty(list.get(i))?"":list.get(i));
						}else if(i==3){
							int y =(int)(MaxY*0.03+0.9*MaxY/5*2+48+48);
							tsc.addText(MaxX-160-10-6, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_2, StringUtil.isEmpty(list.get(i))?"":list.get(i));
						}else if(i==4){
							int y =(int)(MaxY*0.03+(i-1)*(0.9*MaxY/5)+64);
							tsc.addText(20, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_2, StringUtil.isEmpty(list.get(i))?"":list.get(i));
						}

					}

					//翻译 发送标签
					byte[] b = GpUtils.ByteTo_byte(tsc.getCommand());
					// The layout is sent first, then printlabel triggers the print, and only then
					// is the port closed.
					printerUtils.sendcommand(b);

					//翻译 打印标签
					printerUtils.printlabel(1,1);
					//翻译 关闭打印机端口
					printerUtils.closeport();
				}

			}
		}) .start();

	}

    /**
     * @param allNums
     * @param printId
     * @param mGpService
     * @param printInfoModle
     * @param _width
     */
    public void sendLabel_10_8_RW1(final int allNums, final int printId,final GpService mGpService, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {
        // Runs on the caller's thread and talks to the printer through the GpService binder.
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        //翻译 设置标签尺寸，按照实际尺寸设置
        tsc.addSize(_width*10, _height*10);
        //翻译 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(1);
        //翻译 设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        //翻译 设置原点坐标
        tsc.addReference(10, 0);
        if(this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        //清除打印缓冲区
        tsc.addCls();

        // Unlike the Wi-Fi layout, there is no +1 on height here. Height 8 gives MaxY 630, so er
        // is 78 (integer division).
        int MaxY =_height*80-10;
        int MaxX = _width*80-10;

        String cLabel = printInfoModle.chainname;

        int er = MaxY/8;//每一格的尺寸
        // These are the right edge of the box-count block and its left edge 172 dots further in.
        // Width 10 gives xx 766 and yy 594.
        int xx = MaxX -20-4;
        int yy = xx - 172;

        String xinxi_1 = "";
        if(!StringUtil.isEmpty(printInfoModle.customername))
            xinxi_1 = printInfoModle.customername;

        // When both are set, keName takes precedence over customername.
        if(!StringUtil.isEmpty(printInfoModle.keName)){
            xinxi_1 = printInfoModle.keName;
        }

        String xinxi_2 = printInfoModle.tel;

        String xinxi_3 = printInfoModle.wuLiuName;

        String xinxi_4 = printInfoModle.docno;

        String xinxi_5 = printInfoModle.xiangHao;

        String xinxi_6 = allNums+"";

        int addx = 0;
        // At MUL_3 a wider box number is shifted left, by 15 for 2 digits and 60 for 3 or more, so
        // it stays inside the count box.
        if(xinxi_5.length() >= 3){
            addx = -60;
        }else if(xinxi_5.length() >= 2){
            addx = -15;
        }

        int addxx = 0;
        if(xinxi_6.length() >= 3)
            addxx = -24;

        // Capped at 25 characters so the MUL_2 line fits inside the outer box.
        if(xinxi_1.length() > 25)
            xinxi_1 = xinxi_1.substring(0,25);

        tsc.addBox(0, 111, MaxX-5-20, (int)(MaxY-er*0.5)+96-40-16, 4);

        tsc.addText(10,126,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_2,xinxi_1);

        tsc.addText(10,er/1+20+96,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2,xinxi_2);

        tsc.addBar(10,(int)(1.65*er+20+4)+96,MaxX-12-20,4);

        tsc.addText(10+8,(int)(2.1*er+20+8)+96,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2,"货运公司");

        tsc.addText(10+8+120,(int)(1.8*er+20+8)+96+20,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2,xinxi_3);

        tsc.addBar(10+8+120,(int)(2.5*er+20+8)+96+20,MaxX-130-12-20,4);

        tsc.addText(10+8,(int)(3.1*er+20+2)+96,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2,"代收货款");

        tsc.addText(10+8+120,(int)(3.1*er+20+2)+96+20,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2,"");

        tsc.addBar(10+8+120,(int)(3.5*er+20+2)+96+20,MaxX-130-213-6-40,4);

        tsc.add1DBarcode(20, er*4+20+2+96, LabelCommand.BARCODETYPE.CODE128, er,
                LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, xinxi_4);

        tsc.addBox(yy-40, (int)(3.3*er+20+2)+96, xx-40+12, er*5+10+10+96, 4);

        tsc.addText(yy+73-40+addx,(int)(3.5*er+20+2)+96,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_3,LabelCommand.FONTMUL.MUL_3,xinxi_5);

        tsc.addText(yy+10-40,(int)(4.6*er+20+2)+96,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_1,"共   箱");

        tsc.addText(yy+73-40+addxx,(int)(4.4*er+20+2)+96,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_2,xinxi_6);

        int d = (int)(er*5.5+20+2)+96;

        tsc.addText(10,d-16,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_2,"示例商行");

        int e = (int)(er*6.3+20+2)+96-16;

        tsc.addText(10,e,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_1,"示例大街一百栋");

        tsc.addText(2+yy-40-40,(int)(5.7*er+20+2)+96-16,LabelCommand.FONTTYPE.FONT_3,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_1,"0100-5550 0001");

        tsc.addText(2+yy-40-40,e,LabelCommand.FONTTYPE.FONT_3,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_1,"0100-5550 0002");

        tsc.addBar(yy-10-40-40,d,4,(int)(1.3*er)-32);

        // The print command is part of this command stream, so no separate print call is needed.
        tsc.addPrint(1,1);

        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        // The service takes the label command as a Base64 string.
        String sendlabelcommand = Base64.encodeToString(GpUtils.ByteTo_byte(tsc.getCommand()), Base64.DEFAULT);
        int rel;
        try {
            rel = mGpService.sendLabelCommand(printId, sendlabelcommand);
            // The returned int is used as an ordinal into ERROR_CODE. Any non-success code is
            // shown as a toast.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

	/**
	 * 分条标签（网络打印机）
	 * @param allNums	:总数量
	 * @param printerBean	:网络打印机
	 * @param printInfoModle	:数据
	 * @param _width	:纸张宽度
	 * @param _height	:纸张高度
	 */
	public void sendLabel_10_8_RW1(final int allNums , final PrinterBean printerBean , final PrintInfoModle printInfoModle , final int _width , final int _height, final int y,boolean isFirst ) {
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

		// Connecting, sending and closing all block, so they run off the calling thread; the
		// connect-failure message is posted back through handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The port must be all digits before Integer.valueOf, otherwise it would throw
				// NumberFormatException inside the thread.
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				// On connect failure nothing is built or sent and the port is not closed.
				if(!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))){
					//连接失败
					handler.post(new Runnable() {

						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
					return;	
				}else{
					//连接成功开始打印
					printInfoModle.time = MyTimeUtils.getTime1();
				}
				int textHeight = 20;
				int space = 2;
				String chainname = printInfoModle.chainname;
				String docno = printInfoModle.docno;
				// Worked numbers for _width 10, _height 8: van = 790, hight = 630, pingNum = 630 /
				// 8 = 78 (integer division), rightX = 790 - 196 = 594.
				int van = (_width * 80) - 10;
				int hight = (_height * 80) - 10;

				int pingNum = hight / 8; 
				// 右侧箱号区域的基准横坐标
				int rightX = van - 24 - 172;
				String customername = "";
				if (!StringUtil.isEmpty(printInfoModle.customername)) {
					customername = printInfoModle.customername;// 客户名称
				} 
				// keName wins over customername when both are non-empty.
				if(!StringUtil.isEmpty(printInfoModle.keName)) {
					customername = printInfoModle.keName;// 客户名称
				}
				String tel = printInfoModle.tel;// 客户电话
				String wuLiuName = printInfoModle.wuLiuName;// 物流名称
				String xiangHao = printInfoModle.xiangHao;// 箱号
				String strAllNum = "" + allNums;
				int xiangHaoX = 0;
				// xiangHao must be non-null; a box number of two or more characters is shifted 15
				// left, three or more 60 left, to stay inside the box.
				if(xiangHao.length()>=3){//三位数，箱号往左移动
					xiangHaoX = -60;
				}else if(xiangHao.length() >= 2){
					xiangHaoX = -15;
				}	
				int addtotalX = 0;
				// A total of 100 or more (three digits) is shifted 24 left.
				if(strAllNum.length() >= 3){
					addtotalX = -24;
				}	

				// Names longer than 25 characters are cut to the first 25 so one double-size line
				// fits the box.
				if(customername.length()>25){
					customername = customername.substring(0, 25);
				}

				LabelCommand tsc = new LabelCommand();
				// The size is _width*10 by _height*10 while coordinates scale by 80, so changing
				// either factor moves every element drawn below.
				tsc.addSize(_width * 10, _height * 10); 
				tsc.addGap(1); 
				tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
				tsc.addReference(10, 0);

				// This is the outer field, not the parameter; HOME is emitted only when the caller
				// passed true, and the field is reset so it is not emitted twice in one run.
				if (BluetoothPrintStyleUtil.this.isFirst) {
					tsc.addHome();
					BluetoothPrintStyleUtil.this.isFirst = false;
				}

				// CLS must come after size, gap, direction and reference, and before any drawing,
				// or the buffer still holds the previous label.
				tsc.addCls();// 清除打印缓冲区
				//客户名称盒子
				tsc.addBox(0, 111, van - 5 - 20, (int)(hight - pingNum * 0.5) + 96 - 40 - 16, 4);
				//客户名称
				tsc.addText(10, 96 + 30, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_2, customername);
				//客户电话
				tsc.addText(10, 96 + pingNum + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_2, tel);

				//--------------
				tsc.addBar(10, 96 + (int)(pingNum * 1.65 + textHeight + space * 2), van - 12 - 20, 4);   
				tsc.addText(18, 96 + (int)(pingNum * 2.1 + textHeight + space * 4), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_2, "货运公司");//固定：货运公司
				//货运公司
				tsc.addText(138, 96 + (int)(pingNum * 1.8 + textHeight + space * 4) + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_2, wuLiuName);
				//--------------
				tsc.addBar(138, 96 + (int)(pingNum * 2.5 + textHeight + space * 4) + 20, (int)( van - 130.0f - 12)  - 20, 4);
				tsc.addText(18, 96 + (int)(pingNum * 3.1 + textHeight + space), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_2, "代收货款");//固定：代收货款
				//代收货款
				tsc.addText(138, 96 + (int)(pingNum * 3.1 + textHeight + space) + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_2, "");
				//--------------
				tsc.addBar(138, 96 + (int)(pingNum * 3.5 + textHeight + space) + 20, (int)(van - 130.0f - 213.0f - 6.0f)  - 20 - 20 , 4);
				//条形码
				tsc.add1DBarcode(20, 96 + pingNum * 4 + 20 + space, LabelCommand.BARCODETYPE.CODE128, pingNum, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, docno);
				//盒子
				tsc.addBox(rightX - 40, 96 + (int)(pingNum * 3.3 + textHeight + space), van - 24 - 40 + 12, 5*pingNum + 10 + 10 + 96, 4);	
				//箱号
				tsc.addText(rightX + 73 - 40 + xiangHaoX, 96 + (int)(pingNum * 3.5 + textHeight + space), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
						LabelCommand.FONTMUL.MUL_3, xiangHao);

				tsc.addText(rightX + 10 - 40, 96 + (int)(pingNum * 4.6 + textHeight + space), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_1, "共   箱");
				//汇总箱号
				tsc.addText(rightX + 73 - 40 + addtotalX
						, 96 + (int)(pingNum * 4.4 + textHeight + space), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_2, strAllNum);

				//底部公司
				tsc.addText(10, 96 + (int)(pingNum * 5.5 + textHeight + space) - 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_2, "示例商行A");
				//公司地址
				tsc.addText(10, 96 + (int)(pingNum * 6.3 + textHeight + space) - 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "示例路1号");
				//公司电话
				tsc.addText(rightX + 2 - 40 - 40, 96 + (int)(pingNum * 5.7 + textHeight + space) - 16, LabelCommand.FONTTYPE.FONT_3,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "0000-0000 0001");
				//公司电话
				tsc.addText(rightX + 2 - 40 -40, 96 + (int)(pingNum * 6.3 + textHeight + space) - 16, LabelCommand.FONTTYPE.FONT_3,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "0000-0000 0002");

				// Bar height for pingNum 78: (int)(78 * 1.3) - 32 = 101 - 32 = 69.
				tsc.addBar(rightX - 10  -40 - 40, 96 + (int)(pingNum * 5.5 + textHeight + space), 4, (int)(pingNum * 1.3) - 32);//左边竖线

				byte[] b = GpUtils.ByteTo_byte(tsc.getCommand());
				
				// No PRINT command is in this buffer; the label is printed only by the printlabel
				// call after sending, and the port is closed last.
				printerUtils.sendcommand(b);
				printerUtils.printlabel(1, 1);
				printerUtils.closeport();
			}
		}).start();

	}

	//分条标签，经GpService发送
	public void sendLabel_10_8_RWSY(final int allNums,int printerId,GpService mGpService , final PrintInfoModle printInfoModle , final int _width , final int _height, final int y,boolean isFirst ) {
		this.isFirst = isFirst;

		printInfoModle.time = MyTimeUtils.getTime1();
		int textHeight = 20;
		int space = 2;
		String chainname = printInfoModle.chainname;
		String docno = printInfoModle.docno;
		// Same geometry as the network method; with _width 10, _height 8 this gives van 790 and
		// hight 630.
		int van = (_width * 80) - 10;
		int hight = (_height * 80) - 10;


		int pingNum = hight / 8; // 标签高度的八分之一，作为行高
		// 右侧箱号区域的基准横坐标
		int rightX = van - 24 - 172;
		String customername = "";
		if (!StringUtil.isEmpty(printInfoModle.customername)) {
			customername = printInfoModle.customername;// 客户名称
		} 
		if(!StringUtil.isEmpty(printInfoModle.keName)) {
			customername = printInfoModle.keName;// 客户名称
		}
		String tel = printInfoModle.tel;// 客户电话
		String wuLiuName = printInfoModle.wuLiuName;// 物流名称
		String xiangHao = printInfoModle.xiangHao;// 箱号
		String strAllNum = "" + allNums;
		int xiangHaoX = 0;
		// xiangHao must be non-null; two characters shift 15 left, three or more 60 left.
		if(xiangHao.length()>=3){//三位数，箱号往左移动
			xiangHaoX = -60;
		}else if(xiangHao.length() >= 2){
			xiangHaoX = -15;
		}	
		int addtotalX = 0;
		if(strAllNum.length() >= 3){
			addtotalX = -24;
		}	

		if(customername.length()>25){
			customername = customername.substring(0, 25);
		}

		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width * 10, _height * 10); 
		tsc.addGap(1); 
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
		tsc.addReference(10, 0);

		// HOME is emitted only when the caller passed true.
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}

		tsc.addCls();// 清除打印缓冲区
		//客户名称盒子
		tsc.addBox(0, 111, van - 5 - 20, (int)(hight - pingNum * 0.5) + 96 - 40 - 16, 4);
		//客户名称
		tsc.addText(10, 96 + 30, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, customername);
		//客户电话
		tsc.addText(10, 96 + pingNum + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, tel);

		//--------------
		tsc.addBar(10, 96 + (int)(pingNum * 1.65 + textHeight + space * 2), van - 12 - 20, 4);   
		tsc.addText(18, 96 + (int)(pingNum * 2.1 + textHeight + space * 4), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "货运公司");//固定：货运公司
		//货运公司
		tsc.addText(138, 96 + (int)(pingNum * 1.8 + textHeight + space * 4) + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, wuLiuName);
		//--------------
		tsc.addBar(138, 96 + (int)(pingNum * 2.5 + textHeight + space * 4) + 20, (int)( van - 130.0f - 12)  - 20, 4);
		tsc.addText(18, 96 + (int)(pingNum * 3.1 + textHeight + space), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "代收货款");//固定：代收货款
		//代收货款
		tsc.addText(138, 96 + (int)(pingNum * 3.1 + textHeight + space) + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "");
		//--------------
		tsc.addBar(138, 96 + (int)(pingNum * 3.5 + textHeight + space) + 20, (int)(van - 130.0f - 213.0f - 6.0f)  - 20 - 20 , 4);
		//条形码
		tsc.add1DBarcode(20, 96 + pingNum * 4 + 20 + space, LabelCommand.BARCODETYPE.CODE128, pingNum, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, docno);
		//盒子
		tsc.addBox(rightX - 40, 96 + (int)(pingNum * 3.3 + textHeight + space), van - 24 - 40 + 12, 5*pingNum + 10 + 10 + 96, 4);	
		//箱号
		tsc.addText(rightX + 73 - 40 + xiangHaoX, 96 + (int)(pingNum * 3.5 + textHeight + space), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
				LabelCommand.FONTMUL.MUL_3, xiangHao);

		tsc.addText(rightX + 10 - 40, 96 + (int)(pingNum * 4.6 + textHeight + space), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_1, "共   箱");
		//汇总箱号
		tsc.addText(rightX + 73 - 40 + addtotalX
				, 96 + (int)(pingNum * 4.4 + textHeight + space), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, strAllNum);

		//底部公司
		tsc.addText(10, 96 + (int)(pingNum * 5.5 + textHeight + space) - 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, "示例商行B");
		//公司地址
		tsc.addText(10, 96 + (int)(pingNum * 6.3 + textHeight + space) - 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, "示例路2号");
		//公司电话
		tsc.addText(rightX + 2 - 40 - 40, 96 + (int)(pingNum * 5.7 + textHeight + space) - 16, LabelCommand.FONTTYPE.FONT_3,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, "本田 000-00000001");//固定：本田
		//公司电话
		tsc.addText(rightX + 2 - 40 -40, 96 + (int)(pingNum * 6.3 + textHeight + space) - 16, LabelCommand.FONTTYPE.FONT_3,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, "日产 000-00000002");//固定：日产

		tsc.addBar(rightX - 10  -40 - 40, 96 + (int)(pingNum * 5.5 + textHeight + space), 4, (int)(pingNum * 1.3) - 32);//左边竖线

		// Here PRINT is put in the buffer itself, ahead of the cash drawer command, so both go out
		// in one send.
		tsc.addPrint(1,1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

		Vector<Byte> data = tsc.getCommand(); // 发送数据
		// sendLabelCommand takes the commands as a Base64 string; DEFAULT inserts line breaks into
		// long output.
		String dataStr = Base64.encodeToString(GpUtils.ByteTo_byte(data),
				Base64.DEFAULT);
		try {
			int rel;
			rel = mGpService.sendLabelCommand(printerId, dataStr);
			// The return value is read as an ordinal of ERROR_CODE and must lie within values().
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
			if (r != GpCom.ERROR_CODE.SUCCESS) {
				Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT)
				.show();
			}
		} catch (RemoteException e) {
			// A RemoteException is only logged; no message reaches the user.
			e.printStackTrace();
		}
	}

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
                tsc.addText(10, tuxiangY + iTemHeight * 1 + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tel);
                tsc.addBar(10, (int) (tuxiangY + iTemHeight * 1.65 + textHeight + 4), iTemWeidth - 12 - 20, 4);
                //物流公司
                tsc.addText(ruleWidth - 6, (int) (tuxiangY + iTemHeight * 2.1 + textHeight + 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货运公司");
                tsc.addText(138, (int) (tuxiangY + iTemHeight * 1.8 + textHeight + 8 + 20), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                tsc.addBar(138, (int) (tuxiangY + iTemHeight * 2.5 + textHeight + 8 + 20), (iTemWeidth - 130 - 12) - 20, 4);

                //代收货款
                tsc.addText(ruleWidth - 6, (int) (tuxiangY + iTemHeight * 3.1 + textHeight + 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收货款");


                tsc.addText(138, (int) (tuxiangY + iTemHeight * 3.1 + textHeight + 2 + 20), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "");

                tsc.addBar(138, (int) (tuxiangY + iTemHeight * 3.5 + textHeight + 2 + 20), (iTemWeidth - 130 - 213 - 6) - 40, 4);
                // CODE128 barcode of the document number, iTemHeight dots tall, with no
                // human-readable line.
                tsc.add1DBarcode(20, tuxiangY + iTemHeight * 4 + 2 + 20, LabelCommand.BARCODETYPE.CODE128, iTemHeight, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, docno);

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
        tsc.addText(10, tuxiangY + iTemHeight * 1 + 20 + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tel);
        tsc.addBar(10, (int) (tuxiangY + iTemHeight * 1.65 + textHeight + 4 + 40), iTemWeidth - 12 - 20, 4);
        //物流公司
        tsc.addText(ruleWidth - 6, (int) (tuxiangY + iTemHeight * 2.1 + textHeight + 8 + 40), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货运公司");
        tsc.addText(138, (int) (tuxiangY + iTemHeight * 1.8 + textHeight + 8 + 20 + 40), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
        tsc.addBar(138, (int) (tuxiangY + iTemHeight * 2.5 + textHeight + 8 + 20 + 40), (iTemWeidth - 130 - 12) - 20, 4);

        //代收货款
        tsc.addText(ruleWidth - 6, (int) (tuxiangY + iTemHeight * 3.1 + textHeight + 2 + 40), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收货款");


        tsc.addText(138, (int) (tuxiangY + iTemHeight * 3.1 + textHeight + 2 + 20 + 40), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "");

        tsc.addBar(138, (int) (tuxiangY + iTemHeight * 3.5 + textHeight + 2 + 20 + 40), (iTemWeidth - 130 - 213 - 6) - 40, 4);
        tsc.add1DBarcode(20, tuxiangY + iTemHeight * 4 + 2 + 20 + 60, LabelCommand.BARCODETYPE.CODE128, iTemHeight, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, docno);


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

	/**
	 * Builds one TSC label and sends it to a network printer on a new thread, so the caller never
	 * blocks on the socket. Create this object on a thread with a Looper, because the Handler
	 * field binds to the creating thread.
	 */
	public	void sendLabel_10_8_RW2(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle,
						   final int _width, final int _height, final int y, boolean isFirst){
		this.isFirst=isFirst;
		final WifiPrinterUtil printerUtils=new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The port has to be all digits before Integer.valueOf below, which would
				// otherwise throw NumberFormatException on this worker thread.
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				boolean isSuccess=printerUtils.openport(printerBean.ip,Integer.valueOf(printerBean.port));
				if(!isSuccess){
					// The toast is posted through the handler so it runs on the thread that
					// created this object, not on the worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				}else{
					printInfoModle.time= MyTimeUtils.getTime1();
					LabelCommand tsc = new LabelCommand();
					tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
					tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
					tsc.addReference(10, 0);// 设置原点坐标
					// The inner class reads the field, not the parameter. HOME is added only when
					// the caller passes isFirst, and each call resets the field from its argument.
					if (BluetoothPrintStyleUtil.this.isFirst) {
						tsc.addHome();
						BluetoothPrintStyleUtil.this.isFirst = false;
					}
					// CLS has to follow the size, gap, direction and reference setup and come
					// before any drawing, or the buffer still holds the previous label.
					tsc.addCls();// 清除打印缓冲区

					//门店
					String chainname = printInfoModle.chainname;//门店
					// 80 dots per unit of size less a 10-dot margin, e.g. _width 10 gives 790 and
					// _height 8 gives 630.
					int mWidth = _width * (80) - (10);
					int mHeight = _height * (80) - 10;

					// Rows are laid out in multiples of an eighth of the height, e.g. 630 / 8 =
					// 78.
					int xy = mHeight / 8;
					// 右侧箱数框的右边界与左边界
					int right = mWidth - 24;
					int boxLeft = right - 172;

					// keName wins over customername when both are set. If neither is set, the line
					// prints empty.
					String str_keng = "";
					String right_text = printInfoModle.customername;
					if(!StringUtil.isEmpty(right_text)){
						str_keng = right_text;
					}
					String right_text2 = printInfoModle.keName;
					if(!StringUtil.isEmpty(right_text2)){
						str_keng = right_text2;
					}
					String tel = printInfoModle.tel;
					String expName = printInfoModle.wuLiuName;//物流公司
					String docno = printInfoModle.docno;//NO.
					String xiangHao = printInfoModle.xiangHao;
					String nums = allNums + "";
					int pianYi = 0;
					// Capped at 25 characters so the double-size name stays on one line inside the
					// frame.
					str_keng = (str_keng.length() > 25) ? str_keng.substring(0, 25) : str_keng;

					// xiangHao must not be null. Longer box numbers at triple size are moved left,
					// by 15 dots for two characters and 60 for three or more, so they stay inside
					// the count box.
					if(xiangHao.length()>=3){
						pianYi=-60;
					}else if(xiangHao.length()>=2){
						pianYi=-15;
					}
					int zhiPinYi=0;
					if(nums.length()>=3){
						zhiPinYi=-24;
					}

					// 外框
					tsc.addBox(0, 111, mWidth-5-20, (int)(mHeight-(xy*0.5))+96-40-16, 4);
					tsc.addText(10, 126, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str_keng);//客户名称

					// 联系电话
					tsc.addText(10, xy + 20+96+40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tel);//电话
					tsc.addBar(10, (int) (xy * 1.65 + 20 + 4)+96+40, mWidth - 12-20, 4);// 分隔横

					// 快递
					tsc.addText(18, (int) (xy * 2.1 + 20 + 8)+96+40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货运公司");
					tsc.addText(18+120, (int) (xy * 1.8 + 20 + 8)+96+40+20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, expName);//物流公司
					tsc.addBar(18+120, (int) (xy * 2.5 + 20 + 8)+96+40+20, (mWidth - 130 - 12) - 20, 4);//分隔横

					// 代收货款
					int codY = (int) (xy * 3.1 + 20 + 2)+96+40;
					tsc.addText(18, codY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收货款");

					tsc.addText(18+120, codY+20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "");

					int codBarY = (int) (xy * 3.5 + 20 + 2)+96+40;
					tsc.addBar(18+120, codBarY+20, (mWidth - 130 - 213 - 6) - 40, 4);//分隔横

					tsc.add1DBarcode(20, xy * 4 + 20 + 2+96+60, LabelCommand.BARCODETYPE.CODE128, xy, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, docno);

					// The count box and its texts all move 40 dots left together, so the box keeps
					// its width of 172 + 12 = 184 dots.
					right -= 40;
					tsc.addBox(boxLeft - 40, (int) (xy * 3.3 + 20 + 2)+96+40, right + 12, xy * 5 + 10+10+96+40, 4);//大框（商品总件数）
					int x = boxLeft + 73 - 40;
					//商品总件数
					tsc.addText(x + pianYi, codBarY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, xiangHao);//第x箱
					//共xx箱
					tsc.addText(10 + boxLeft - 40, (int) (xy * 4.6 + 20 + 2)+96+40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "共   箱");//共几箱
					tsc.addText(x + zhiPinYi, (int) (xy * 4.4 + 20 + 2)+96+40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, nums);//该订单包含几箱
					// Commands are sent first, then the print request, and the port is closed
					// last.
					byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand());
					printerUtils.sendcommand(datas);
					printerUtils.printlabel(1, 1);
					printerUtils.closeport();
				}
			}
		}).start();
	}

	/**
	 * Sends the label through GpService on the calling thread. Toast.makeText needs that thread to
	 * have a Looper.
	 */
	public void sendLabel_8_6_SLS(int allNums,int printId,GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
		this.isFirst = isFirst;
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addReference(10, 0);// 设置原点坐标
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();// 清除打印缓冲区
		//门店
		String chainname = printInfoModle.chainname;//门店
		int mWidth = _width * (80) - (10);
		int mHeight = _height * (80) - 10;

		//收货
		String right_text = printInfoModle.customername;//收货客户

		String right_text2 = printInfoModle.keName;
		String receivingUnit="";

		if(!StringUtil.isEmpty(right_text)){
			receivingUnit = right_text;
		}
		if(!StringUtil.isEmpty(right_text2)){
			receivingUnit = right_text2;
		}

		String receivingAddress = printInfoModle.adress;//地址
		String receivingTelephone = printInfoModle.tel;//电话
		// e.g. xiangHao "2" and allNums 5 give "第2箱/共5箱".
		String pieceNumber = "第"+printInfoModle.xiangHao+"箱/共"+allNums+"箱";//件数
		String cartonNumber = printInfoModle.docno;//箱号

		int addHeight=10;
		tsc.addText(160+32, addHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "DEMO示例");
		tsc.addText(160-8, addHeight+7*8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "全车系 轴承 球头 摆臂 橡胶件");
		tsc.addBox(10, addHeight+7*16, mWidth-10, mHeight-10, 1);//大框

		int height=8;
		// Text sits 4 dots below each row line.
		int yy=(int)(height*0.5);
		LabelCommand.FONTTYPE fontType = LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE;

		tsc.addText(34, addHeight+7*16+8+yy, fontType, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位");
		tsc.addText(178,addHeight+7*16+8+yy, fontType, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receivingUnit);

		tsc.addBar(144+10, addHeight+7*16, 1, 24*8);//分隔竖
		// Row lines step in units of 8 dots, e.g. 10 + 20*8 = 170.
		tsc.addBar(10, addHeight+20*8, mWidth-20, 1);//收货单位
		tsc.addText(34, addHeight+21*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货地址");
		tsc.addText(178, addHeight+21*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receivingAddress);
		tsc.addBar(10, addHeight+26*8, mWidth-20, 1);//收货地址

		tsc.addText(34, addHeight+27*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货电话");
		tsc.addText(178, addHeight+27*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receivingTelephone);
		tsc.addBar(10, addHeight+32*8, mWidth-20, 1);

		tsc.addText(34, addHeight+33*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "件数");
		tsc.addText(178, addHeight+33*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, pieceNumber);
		tsc.addBar(106, addHeight+32*8, 1, 24*8);
		tsc.addBar(10, addHeight+38*8, mWidth-20, 1);

		tsc.addText(34, addHeight+39*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "箱号");
		tsc.addText(130, addHeight+39*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, cartonNumber);
		tsc.addBar(10, addHeight+44*8, mWidth-20, 1);

		tsc.addText(18+yy, addHeight+47*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货人");
		// Centers a 192-dot-wide block in the column between x 106 and the right frame.
		tsc.addText(106+(mWidth-10-106-192)/2, addHeight+45*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "示例直营店");
		tsc.addText(106+(mWidth-10-106-296)/2, addHeight+51*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "示例科技园02000000000");

		tsc.addPrint(1, 1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand();
		// sendLabelCommand takes the command bytes as a Base64 string.
		String datasString = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
		try {
			int rel = mGpService.sendLabelCommand(printId, datasString);
			// The service returns an ordinal of ERROR_CODE.
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
			if (r != GpCom.ERROR_CODE.SUCCESS) {
				Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
			}
		} catch (RemoteException e) {
			// A RemoteException is only logged, and the user sees no message.
			e.printStackTrace();
		}
	}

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

    /**
     *  合箱标 自定义热敏打印
     *   @param allNums  合箱总箱数
     *
     */
    public void sendLabel_10_8_HJ(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {
		int w = 80,h = 80;
	    int P1 =10;//X轴偏移量
		int P2 = 10;//Y轴偏移量 
		int left = 24;//左边距
	    int fontLine = 48;//行距
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils =  new WifiPrinterUtil();
        // Opening the port, sending and closing all run off the calling thread. The method returns
        // before the label is printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(!StringUtil.isMatches(printerBean.port)){
                	ToastUtil.showToast(mContext,"端口必须为纯数字！");
                	return;
                }
                // Integer.valueOf would throw on a non-numeric port, which is why the port is
                // checked above first.
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // The failure toast is posted to the handler's thread because this code runs
                    // on the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    // This writes the print time back into the caller's model.
                    printInfoModle.time = MyTimeUtils.getTime1();
                        LabelCommand tsc = new LabelCommand();
                        tsc.addSize(_width*10,_height*10); //设置标签尺寸（画布）
                        tsc.addGap(1); //设置标签间隙
                        // 设置打印方向
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                        tsc.addReference(10, 0);//设置原点坐标

                        //设置是否回缩，进行重新定位，否则打印标记不准确
                        if (BluetoothPrintStyleUtil.this.isFirst) {
			                tsc.addHome();
			                BluetoothPrintStyleUtil.this.isFirst = false;
			            }

                        // CLS has to come after the size, gap, direction and reference setup and
                        // before any drawing.
                        tsc.addCls(); //清除打印缓冲区（要打印前执行）
	                    String chainname = printInfoModle.chainname;
	                    // The drawing area is 80 dots per size unit, less the offset. Example,
	                    // _width 10 and _height 8: width 790 and hight 630.
	                    int width = w*_width-P1, hight = h*_height-P2;
	                    String docno=printInfoModle.docno;
	                    String wuLiuName = printInfoModle.wuLiuName;
	                    String neibaoName = "共 " + allNums + " 箱";
	                    String xiangHao=printInfoModle.xiangHao;
	                    String adress="地址：" + printInfoModle.adress;
	                    String time="打印信息：" +MyTimeUtils.getTime1();
	                    String user="操作员：" +AppContext.getInstance().getUserBean().username;
	                    // The receiver name falls back from keName to customername, and is empty
	                    // when both are empty.
	                    String customername="",keNamel="";
	                    if(!StringUtil.isEmpty(printInfoModle.customername))
	                    	customername=printInfoModle.customername;
	                    if(!StringUtil.isEmpty(printInfoModle.keName))
	                    	keNamel=printInfoModle.keName;
	                    else
	                    	keNamel=customername;
	                    String lxr = "";
	                    if(!StringUtil.isEmpty(printInfoModle.customername))
	                    	lxr="联系人："+printInfoModle.customername ;
	                    // Same fallback for the contact line. It stays empty when both names are
	                    // empty.
	                    String lxr1 = "";
	                    if(!StringUtil.isEmpty(printInfoModle.keName))
	                    	lxr1="联系人："+printInfoModle.keName;
                    	else
                    		lxr1=lxr;
                    	// The box number is placed inside the small box that starts at
                    	// width-left-160. Example, width 790: the box starts at 606, one character
                    	// goes to 670 and two to 654. Three characters or more leave it at 0.
                    	int xaixs = 0;
                    	if(StringUtil.parseEmpty(xiangHao).length()<=1)
                    		xaixs = (width-left-160+64);
                    	else if(StringUtil.parseEmpty(xiangHao).length()<=2)
                    		xaixs = (width-left-160+48);
                    	else if(StringUtil.parseEmpty(xiangHao).length()<=3)
                    		xaixs = 0;
                    	// neibaoName always holds "共" and "箱", so its length is the digit count
                    	// plus two. "共5箱" (3) gives width-152, "共12箱" (4) gives width-160, and
                    	// anything longer stays at 0.
                    	int xaixs2 = 0;
                    	if(StringUtil.parseEmpty(neibaoName).replaceAll(" ","").length()<=3)
                    		xaixs2 = (width-left-160+32);
                    	else if(StringUtil.parseEmpty(neibaoName).replaceAll(" ","").length()<=4)
                    		xaixs2 = (width-left-160+24);
                    	else if(StringUtil.parseEmpty(neibaoName).replaceAll(" ","").length()<=5)
                    		xaixs2 = 0;
                        	tsc.addBox(0, 10, width, hight, 1);//线宽 
		                    tsc.add1DBarcode(width-248-left, 34, LabelCommand.BARCODETYPE.CODE128, 80, 
		                    		LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4, docno);//设置条形码

	                        tsc.addText(left, 138,
	                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
	                                LabelCommand.ROTATION.ROTATION_0,
	                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
	                                keNamel);//设置文本信息（条形码下方）
		                    tsc.addText(width-160-left, 138,
		                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
		                            LabelCommand.ROTATION.ROTATION_0,
		                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
		                            docno);//设置文本信息（条形码下方）


	                        tsc.addText(xaixs, 138+88,
		                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
		                            LabelCommand.ROTATION.ROTATION_0,
		                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
		                            xiangHao);//设置文本信息（条形码下方）

		                    tsc.addText(xaixs2, 282,
		                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
		                            LabelCommand.ROTATION.ROTATION_0,
		                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
		                            neibaoName);//设置文本信息（条形码下方）

		                    tsc.addText(left, 250,
		                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
		                            LabelCommand.ROTATION.ROTATION_0,
		                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
		                            "货运公司：");//设置文本信息（条形码下方）

		                    tsc.addText(144, 250,
		                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
		                            LabelCommand.ROTATION.ROTATION_0,
		                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
		                            wuLiuName+"  汽运");//设置文本信息（条形码下方）


	                        // This is a 4-dot nudge that keeps text clear of the rule just above
	                        // it.
	                        int moveUnit = (int)(8*0.5);

	                    	// This small frame holds the box number and the box count.
	                    	tsc.addBox(width-left-160, 210, width-left, 346, 1);//线宽 
	                        tsc.addBar(0, 370, width, 1);//横线
	                        tsc.addText( left, 378+moveUnit,
	                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
	                                LabelCommand.ROTATION.ROTATION_0,
	                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
	                                lxr1);//设置文本信息（条形码下方）

	                        tsc.addText( left, 378+moveUnit+fontLine,
	                        		LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
	                                LabelCommand.ROTATION.ROTATION_0,
	                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
	                                adress);//设置文本信息（条形码下方）

	                        tsc.addBar(0, 466, width, 1);//横线
	                        tsc.addText( left, 474+moveUnit,
	                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
	                                LabelCommand.ROTATION.ROTATION_0,
	                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
	                                "发货人：示例商行   000-00000000");//设置文本信息（条形码下方）

	                        tsc.addText( left, 522+moveUnit,
	                        		LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
	                                LabelCommand.ROTATION.ROTATION_0,
	                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
	                                "地址：示例市示例区示例路1号");//设置文本信息（条形码下方）
	                        tsc.addBar(0, 562, width, 1);//横线

	                        tsc.addText( left, 586,
	                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
	                                LabelCommand.ROTATION.ROTATION_0,
	                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
	                                time);//设置文本信息（条形码下方）

	                        tsc.addText( 344, 586,
	                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
	                                LabelCommand.ROTATION.ROTATION_0,
	                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
	                                user);//设置文本信息（条形码下方）
                        byte[] sendBytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(sendBytes);
	                    // Unlike sendLabel_15_10_HJ, tsc holds no print command here, so printing
	                    // is triggered after the drawing bytes are sent.
	                    printerUtils.printlabel(1, 1);
	                    // Each call opens and closes its own connection.
	                    printerUtils.closeport();



                }
            }
        }).start();
    }







    /***************************    佳博打印机   标签模板    **************************/
    /**
     *  合箱标 佳博打印机
     *   @param allNums  合箱总箱数
     *
     */
    public  void sendLabel_15_10_HJ(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst)  {

        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        // Width and height are swapped here because every element is drawn with ROTATION_270, so
        // the label is laid out sideways and y is measured from the width edge.
        tsc.addSize(_height*10,_width*10); //设置标签尺寸（画布）
        tsc.addGap(1); //设置标签间隙
        // 设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addReference(10, 0);//设置原点坐标
        int w = 80,h = 80;
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls(); //清除打印缓冲区（要打印前执行）
        String chainname= printInfoModle.chainname;
        // The formula is the same as the width path, but with the canvas rotated width runs along
        // y.
        int width = w*_width-10, hight = h*_height-10;
        String docno= printInfoModle.docno;
        String wuLiuName = printInfoModle.wuLiuName;
		String kongyun="";
        String neibaoName="";
		// The carrier name and the delivery type are joined by eight spaces.
		kongyun=wuLiuName+"        "+printInfoModle.deliver_typename;
		neibaoName = "共" + allNums + "箱";
        String xiangHao=printInfoModle.xiangHao;
        String adress="地址："+printInfoModle.adress;
        String time="打印信息："+MyTimeUtils.getTime1();
        String user="操作员："+ AppContext.getInstance().getUserBean().username;
        String customername="", keNamel="";
        if(!StringUtil.isEmpty(printInfoModle.customername))
            customername=printInfoModle.customername;
        if(!StringUtil.isEmpty(printInfoModle.keName))
            keNamel=printInfoModle.keName;
        else
            keNamel=customername;
        String lxr = "";
        if(!StringUtil.isEmpty(printInfoModle.customername))
            lxr="联系人："+printInfoModle.customername ;
        String lxr1 = "";
        if(!StringUtil.isEmpty(printInfoModle.keName))
            lxr1="联系人："+printInfoModle.keName;
        else
            lxr1=lxr;

        int xaixs = 0;
        if(StringUtil.parseEmpty(xiangHao).length()<=1)
            xaixs = (width-160-24+64);
        else if(StringUtil.parseEmpty(xiangHao).length()<=2)
            xaixs = (width-160-24+48);
        else if(StringUtil.parseEmpty(xiangHao).length()<=3)
            xaixs = 0;
        int xaixs2 = 0;
        if(StringUtil.parseEmpty(neibaoName).replaceAll(" ","").length()<=3)
            xaixs2 = (width-160-24+32);
        else if(StringUtil.parseEmpty(neibaoName).replaceAll(" ","").length()<=4)
            xaixs2 = (width-160-24+24);
        else if(StringUtil.parseEmpty(neibaoName).replaceAll(" ","").length()<=5)
            xaixs2 = 0;
        // Height and width are swapped here to match the rotated canvas.
        tsc.addBox(0, 10, hight, width, 1);//线宽
        //第二个参数是 距离顶部的距离
        tsc.add1DBarcode(34,width-(width-248-24), LabelCommand.BARCODETYPE.CODE128, 80,
                LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_270, 2, 4, docno);//设置条形码

        tsc.addText(138, width-24, //第二个参数为 距离顶部的距离
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
                keNamel);//设置文本信息（条形码下方）
        // Also a constant: width-(width-344) is always 344.
        tsc.addText(138, width-(width-160-24-160),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                docno);//设置文本信息（条形码下方）


        // With xaixs at 0 (no box number, or one over three characters) this becomes width itself.
        // Example, width 790 and a one-character box number: 790-670 gives 120.
        tsc.addText(226, width-xaixs,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                xiangHao);//设置文本信息（条形码下方）

        // Example, width 790 and "共5箱": xaixs2 is 638, so the y is 790-638+16, giving 168.
        tsc.addText(282, width-xaixs2+16,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                neibaoName);//设置文本信息（条形码下方）

        tsc.addText(250, width-24,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                "货运公司：");//设置文本信息（条形码下方）

        tsc.addText(250, width-264,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                kongyun);//设置文本信息（条形码下方）

        // Rotated counterpart of the small frame around the box number and count.
        tsc.addBox(216, 40, 336,184,1);//线宽

        // In the rotated layout, these vertical bars at x 370, 466 and 562 are the horizontal
        // rules of the other template.
        tsc.addBar(370, 0, 1, width);   //线位置

        int moveUnit = (int)(8*0.5);

        tsc.addText(378+moveUnit, width-24,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                lxr1);//设置文本信息（条形码下方）

        tsc.addText( 426+moveUnit, width-24, //  地址
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                adress);//设置文本信息（条形码下方）

        tsc.addBar(466, 0, 1,width);//线位置
        tsc.addText(474+moveUnit, width-24,  //发货人
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "发货人：示例商行   000-00000000");//设置文本信息（条形码下方）

        tsc.addText( 522+moveUnit, width-24,  //地址
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "地址：示例市示例区示例路1号");//设置文本信息（条形码下方）
        tsc.addBar( 562, 0, 1,width);//线位置
        tsc.addText( 594, width-24,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                time);//设置文本信息（条形码下方）  时间

        tsc.addText( 594, width-344,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                user);//设置文本信息（条形码下方）
        // The print command goes inside this job, so nothing more is needed after sending.
        tsc.addPrint(1, 1);//打印多少份  每份打印的数量
        // The cash-drawer pulse goes after the print command in the same job.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        byte[] sendBytes = GpUtils.ByteTo_byte(tsc.getCommand());
        // The service takes the label as a Base64 string, not as raw bytes.
        String str = Base64.encodeToString(sendBytes,
                Base64.DEFAULT);
        int rs;
        try {
            rs = mGpService.sendLabelCommand(printId, str);
            // rs is used as an index into ERROR_CODE.values(); only SUCCESS passes silently.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                // This runs on the calling thread, so call the method from the main thread for the
                // toast.
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            // A remote failure is only logged; no message reaches the user.
            e.printStackTrace();
        }

    }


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


    /**
     * @description 尺寸：10*8 WIFI打印
     *
     * @param allNums     总箱数
     * @param printerBean 哪台打印机
     */
    public void sendLabel_10_8_RZ(final int allNums, final PrinterBean printerBean,
                                  final PrintInfoModle printInfoModle, final int _width, final int _height,
                                  final int y, boolean isFirst) {
        this.isFirst = isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Network I/O cannot run on the Android main thread, so each label opens, sends and closes
        // the port on a new thread. The method returns before anything is printed.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Checks for a purely numeric port before Integer.valueOf, which would otherwise
                // throw NumberFormatException on the worker thread.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    // Writes the print time back into the caller's model.
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand labelCommand = new LabelCommand();
                    // The size is passed to addSize at 10 per unit while drawing uses 80 dots per
                    // unit, so a 10×8 label becomes addSize(100, 80).
                    labelCommand.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    labelCommand.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    // All layouts print BACKWARD with the origin shifted 10 dots right. The
                    // hard-coded coordinates are measured in that frame.
                    labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    // 设置打印方向
                    labelCommand.addReference(10, 0);// 设置原点坐标
                    // addHome is emitted only for the first label after a call with isFirst true.
                    // Later labels skip it.
                    if (BluetoothPrintStyleUtil.this.isFirst) {
                        labelCommand.addHome();
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    // CLS comes after the setup commands and before every draw command, since
                    // anything drawn before it would be cleared.
                    labelCommand.addCls(); // 清除打印缓冲区

                    String chainname = printInfoModle.chainname;
                    // Drawing extent in dots is 80 per size unit minus a 10-dot margin. A 10×8
                    // label gives width 790 and height 630, and every fixed coordinate below
                    // assumes that size.
                    int width = _width * 80 - 10;
                    int height = _height * 80 - 10;

                    String docno = printInfoModle.docno;
                    //箱号：**
                    String str_2 = "箱号：" + printInfoModle.docno;
                    //代收: **
                    String dailshou = "代收：" + printInfoModle.behalfamt;
                    //电话：
                    String tel = printInfoModle.tel;
                    //第**箱
                    String str_1 = "第" + printInfoModle.xiangHao + "箱";
                    //（共**箱）
                    String ks = "（共" + allNums + "箱）";
                    //物流名称
                    String wuLiuName = printInfoModle.wuLiuName;
                    //物流电话
                    String wuliuphone = "物流电话：" + printInfoModle.wuLiuPhone;
                    //打包员信息
                    String name = "打包员：" + AppContext.getInstance().getUserBean().username;

                    String keName = "";
                    // customername is only the fallback. A non-empty keName replaces it, and an
                    // empty string is printed when both are empty.
                    if (!StringUtil.isEmpty(printInfoModle.customername)) {
                        keName = printInfoModle.customername;
                    }
                    if (!StringUtil.isEmpty(printInfoModle.keName)) {
                        keName = printInfoModle.keName;
                    }


                    labelCommand.addText(32, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
                            LabelCommand.FONTMUL.MUL_2, chainname);//商家名称
                    labelCommand.addText(32, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, "长城 尼桑 五十铃 上汽大通 中兴");//商家品牌
                    labelCommand.addText(0, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, "江淮帅铃 萨普拓路者 曙光 皮卡SUV");//商家品牌2


                    // For a 10×8 label, width1 is 780 and boxBottom is 518. The frame spans x 10
                    // to 780 and y 202 to 518, and the barcode at y 530 sits below it.
                    int width1 = width - 10;
                    int boxBottom = height - 112;
                    labelCommand.addBox(10, 202, width1, boxBottom, 1);// 绘制空心矩形
                    // Vertical divider at x 66 between the single-character headings (接货人, 要求) and
                    // the field rows.
                    labelCommand.addBar(66, 202, 1, boxBottom - 202);
                    // A 4-dot nudge that drops row text just below each row's top line.
                    int textOffset = (int) (8 * 0.5);
                    labelCommand.addText(74, 210 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, keName);//客户名

                    //代收
                    int lineWidth = width - 20 - 56;
                    // Row separators run from the divider at x 66 to width1: 790 − 76 = 714 dots,
                    // ending at 780. Rows are 64 dots tall, with lines at y 266, 330, 394 and 458.
                    labelCommand.addBar(66, 266, lineWidth, 1);
                    // The right column starts 400 dots left of the frame edge, at x 380 for a 10×8
                    // label. This divider spans two rows (266 to 394), and the one at y 394 spans
                    // a single row.
                    int ds_x = width1 - 400;
                    labelCommand.addBar(ds_x, 266, 1, 128);
                    labelCommand.addText(ds_x + 8, 274 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, dailshou);//代收: ???


                    //第**箱（共**箱）
                    labelCommand.addText(ds_x + 8, 338 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, str_1);//第**箱
                    // Placed a fixed 40 dots right of str_1 rather than after its width, so a
                    // longer box number runs into this text.
                    labelCommand.addText(ds_x + 8 + 40, 338 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, ks);//（共**箱）


                    //箱号
                    labelCommand.addText(74, 274 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, str_2);//箱号: ???
                    labelCommand.addBar(66, 330, lineWidth, 1);
                    labelCommand.addText(74, 338 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, tel);//电话 : ???


                    //接货人
                    labelCommand.addText(26, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "接");
                    labelCommand.addText(26, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "货");
                    labelCommand.addText(26, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "人");

                    //水平线1
                    labelCommand.addBar(10, 394, width - 20, 1);

                    //要求
                    labelCommand.addText(26, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "要");
                    labelCommand.addText(26, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "求");
                    labelCommand.addText(74, 402 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, wuLiuName);//物流名称 : ???
                    labelCommand.addBar(66, 458, lineWidth, 1);//水平线2
                    labelCommand.addText(74, 466 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "示例公司电话：0000-0000000 0000000 0000000");//公司电话

                    labelCommand.addBar(ds_x, 394, 1, 64);
                    labelCommand.addText(ds_x + 8, 402 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, wuliuphone);//物流电话：

                    //条形码
                    labelCommand.add1DBarcode(34, 530, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4, docno);
                    //打包员
                    labelCommand.addText(width - 312, 522 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, name);
                    //注意事项
                    labelCommand.addText(194, 578 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");

                    // The Wi-Fi path requests printing through printlabel after sending the bytes,
                    // rather than with addPrint in the buffer. The port is closed after every
                    // label, but only when it was opened.
                    byte[] buf = GpUtils.ByteTo_byte(labelCommand.getCommand());
                    printerUtils.sendcommand(buf);
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();
                }
            }
        }).start();
    }


    /**
     * @description 尺寸：9.5*5 蓝牙打印
     */
    public void sendLabel_9_5(int allNums, int printId, GpService mGpService,
                              PrintInfoModle printInfoModle, int _width, int _height,
                              int y, boolean isFirst) {
        // Bluetooth variant: builds the label on the calling thread and hands it to GpService
        // synchronously. printId selects the printer in the service.
        this.isFirst = isFirst;

        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand labelCommand = new LabelCommand();
        labelCommand.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        labelCommand.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);                //  设置打印       方向
        labelCommand.addReference(10, 0);// 设置原点坐标
        if (this.isFirst) {
            labelCommand.addHome();
            this.isFirst = false;
        }
        labelCommand.addCls(); // 清除打印缓冲区


        String chainname = printInfoModle.chainname;
        int width = _width * 80 - 10;
        int height = _height * 80 - 10;

        //二维码
        String er_url = "https://r.vendor.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno;
        String wuliu = printInfoModle.wuLiuName + "   " + printInfoModle.wuLiuPhone;
        String address = printInfoModle.arrivalplace;

        String xiang = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";

        String pycode = "";
        if (!StringUtil.isEmpty(printInfoModle.pycode)) {
            pycode = printInfoModle.pycode;
        }
        // The frame covers the whole drawing extent, starting at y 10.
        labelCommand.addBox(0, 10, width, height, 1);// 绘制空心矩形
        labelCommand.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, pycode);

        //二维码
        labelCommand.addQRCode(width - 120 - 10, 34, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, er_url);
        labelCommand.addText(24, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, wuliu);//物流
        labelCommand.addText(24, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, address);

        //第**箱（共**箱）
        labelCommand.addText(width - 360, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, xiang);//第**箱

        // PRINT is part of the buffer here, so the cash-drawer pulse after it goes out in the same
        // command.
        labelCommand.addPrint(1, 1);
        // 开启钱箱
        labelCommand.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        byte[] buf = GpUtils.ByteTo_byte(labelCommand.getCommand());
        // GpService receives the command bytes as a Base64 string.
        String d = Base64.encodeToString(buf, Base64.DEFAULT);
        try {
            int sta2 = mGpService.sendLabelCommand(printId, d);
            // The service's int result is used directly as an index into ERROR_CODE.values().
            // Anything other than SUCCESS is shown as a short toast.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[sta2];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }

        } catch (RemoteException e) {
            // A RemoteException is only logged. The caller gets no indication that the label was
            // not sent.
            e.printStackTrace();
        }

    }


    /**
     * @description 尺寸：9.5*5 WIFI打印
     */
    public void sendLabel_9_5(final int allNums, final PrinterBean printerBean,
                              final PrintInfoModle printInfoModle, final int _width, final int _height,
                              final int y, boolean isFirst) {
        this.isFirst = isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand labelCommand = new LabelCommand();
                    labelCommand.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    labelCommand.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);                //  设置打印       方向
                    labelCommand.addReference(10, 0);// 设置原点坐标
                    if (BluetoothPrintStyleUtil.this.isFirst) {
                        labelCommand.addHome();
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    labelCommand.addCls(); // 清除打印缓冲区


                    String chainname = printInfoModle.chainname;
                    int width = _width * 80 - 10;
                    int height = _height * 80 - 10;

                    //二维码
                    String er_url = "https://r.vendor.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno;
                    String wuliu = printInfoModle.wuLiuName + "   " + printInfoModle.wuLiuPhone;
                    String address = printInfoModle.arrivalplace;

                    String xiang = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";

                    String pycode = "";
                    if (!StringUtil.isEmpty(printInfoModle.pycode)) {
                        pycode = printInfoModle.pycode;
                    }


                    labelCommand.addBox(0, 10, width, height, 1);// 绘制空心矩形
                    labelCommand.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, pycode);

                    //二维码

                    labelCommand.addQRCode(width - 120 - 10, 34, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, er_url);
                    labelCommand.addText(24, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, wuliu);//物流
                    labelCommand.addText(24, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, address);

                    //第**箱（共**箱）
                    labelCommand.addText(width - 360, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, xiang);//第**箱

                    byte[] buf = GpUtils.ByteTo_byte(labelCommand.getCommand());
                    printerUtils.sendcommand(buf);
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();
                }
            }
        }).start();
    }

    /**
     * @description 尺寸：6*4 蓝牙打印
     */
    public void sendLabel_6_4(int allNums, int printId, GpService mGpService,
                              PrintInfoModle printInfoModle, int _width, int _height,
                              int y, boolean isFirst) {
        this.isFirst = isFirst;

        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand labelCommand = new LabelCommand();
        labelCommand.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        labelCommand.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);                //  设置打印       方向
        labelCommand.addReference(10, 0);// 设置原点坐标
        if (this.isFirst) {
            labelCommand.addHome();
            this.isFirst = false;
        }
        labelCommand.addCls(); // 清除打印缓冲区


        String chainname = printInfoModle.chainname;
        int width = _width * 80 - 10;
        int height = _height * 80 - 10;

        //二维码
        String er_url = "https://r.vendor.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno;


        String dianhau = printInfoModle.tel;

        String wuliu = printInfoModle.wuLiuName;
        String xiag = "箱数：" + allNums;
        String daishou = "代收：" + printInfoModle.behalfamt;

        String keName = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            keName = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            keName = printInfoModle.keName;
        }
        // The customer name is cut to its first 14 characters, and shorter names print whole.
        if (keName.length() >= 14) {
            keName = keName.substring(0, 14);
        }
        labelCommand.addBox(0, 10, width, height, 1);// 绘制空心矩形
        labelCommand.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, keName);


        //二维码
        labelCommand.addQRCode(width - 80 - 10, 34, LabelCommand.EEC.LEVEL_L, 3, LabelCommand.ROTATION.ROTATION_0, er_url);


        labelCommand.addText(24, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, dianhau);//电话


        //物流名称
        labelCommand.addText(24, height - 48 - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, wuliu);


        //箱数
        labelCommand.addText(width - 176, height - 48 - 48, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, xiag);//箱数: ???

        //代收
        labelCommand.addText(width - 176, height - 24 - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, daishou);//代收: ???


        labelCommand.addPrint(1, 1);
        // 开启钱箱
        labelCommand.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        byte[] buf = GpUtils.ByteTo_byte(labelCommand.getCommand());
        String d = Base64.encodeToString(buf, Base64.DEFAULT);
        try {
            int sta2 = mGpService.sendLabelCommand(printId, d);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[sta2];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }


    /*
   * 6*4 标签，通过WiFi打印机打印
   * */
    public void sendLabel_6_4(final int allNums, final PrinterBean printerBean, final PrintInfoModle
            printInfoModle, final int width, final int height, final int y, boolean isFirst) {
        // Stored on the instance so the worker thread can read and clear it. Only the first label
        // after a true value gets a HOME command; later labels skip it unless the caller passes
        // true again.
        this.isFirst = isFirst;
        // Each call gets its own printer connection, which is opened, written and closed inside
        // the one thread below.
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The port check runs before Integer.valueOf, so a rejected port returns before
                // any connection is opened.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean isOpen = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!isOpen) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    // Writes the current time into the caller's model as a side effect; this
                    // layout does not print it.
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand tsc = new LabelCommand();
                    // The size uses the units times 10, while the drawing below uses the same
                    // units times 80 dots. Both come from the same arguments, so the box scales
                    // with the label.
                    tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    // Cleared here so that a second label sent from the same object skips HOME.
                    if (BluetoothPrintStyleUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    tsc.addCls();// 清除打印缓冲区
                    String shopName = printInfoModle.chainname;

                    int textWidth = 24;
                    int multWidth = 80;
                    int multHeight = 80;
                    int leftMargin = 10;
                    int topMargin = 10;
                    int lineSpacing = 4;

                    // Drawing area in dots. Example: width 6 and height 4 give widthd = 6*80-10 =
                    // 470 and heightd = 4*80-10 = 310. The QR code then sits at x = 470-80-10 =
                    // 380, the box count at x = 470-168-8 = 294, y = 310-96 = 214, and the
                    // collection amount at y = 310-48 = 262.
                    int widthd = width * multWidth - leftMargin;

                    int heightd = height * multHeight - topMargin;

                    //二维码内容
                    String QRcode = "https://r.qrlabel.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno;

                    String custerName = "";

                    String keHuName = printInfoModle.keName;

                    String telStr = printInfoModle.tel;
                    String wuLiu = printInfoModle.wuLiuName;
                    String xiang = "箱数：" + allNums;
                    String daiShou = "代收：" + printInfoModle.behalfamt;
                    // keName, when not empty, overrides customername. If both are empty the name
                    // stays "".
                    if (!StringUtil.isEmpty(printInfoModle.customername)) {
                        custerName = printInfoModle.customername;
                    }
                    if (!StringUtil.isEmpty(keHuName)) {
                        custerName = keHuName;
                    }
                    // Names of 14 or more characters are cut to exactly 14; shorter ones pass
                    // unchanged. The name prints at double height on the same row as the QR code.
                    if (custerName.length() >= 14) {
                        custerName = custerName.substring(0, 14);
                    }

                    //打印框
                    tsc.addBox(0, topMargin, widthd, heightd, 1);
                    //客户名称
                    tsc.addText(textWidth, leftMargin + textWidth, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_2, custerName);
                    //二维码
                    tsc.addQRCode(widthd- multWidth - topMargin, leftMargin + textWidth, LabelCommand.EEC.LEVEL_L, 3, LabelCommand.ROTATION
                                    .ROTATION_0,
                            QRcode);
                    //电话
                    tsc.addText(textWidth, leftMargin + multHeight + 4 * lineSpacing, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_2, telStr);
                    //物流公司名称
                    tsc.addText(textWidth, heightd - 3 * textWidth, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_2, wuLiu);
                    //箱数
                    tsc.addText(widthd - 7 * textWidth - 2 * lineSpacing, heightd - 4 * textWidth, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, xiang);
                    //代收
                    tsc.addText(widthd - 7 * textWidth - 2 * lineSpacing, heightd - 2 * textWidth, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, daiShou);

                    // The WiFi path sends raw command bytes and starts printing with printlabel(1,
                    // 1) instead of adding a PRINT command to tsc.
                    byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                    printerUtils.sendcommand(bytes);
                    printerUtils.printlabel(1, 1);
                    // The port is closed after every label, so each call makes a fresh connection.
                    printerUtils.closeport();
                }
            }
        });
        // Returns at once. The caller gets no result, only a toast when the connection cannot be
        // opened.
        thread.start();
    }


    /*
  * 8*5 标签，通过GpService打印
  * */
    public void sendLabel_8_5_GX(int allNums, final int mPrinterIndex, GpService mGpService, PrintInfoModle printInfoModle, final int
            width, final int height, final int y, boolean isFirst) {
        // This overload runs on the caller's thread and sends to the printer already bound at
        // mPrinterIndex instead of opening a socket.
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10, 0);// 设置原点坐标
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        int textWidth = 24;

        int multWidth = 80;
        int multHeight = 80;
        int leftMargin = 10;
        int topMargin = 10;
        int lineSpacing = 16;
        int qrcodeSimple = 4;
        int rowSimple = 40;
        int gongXiang = 80;

        // Example for an 8*5 label: widthd = 630, heightd = 390, barLength = 630-160 = 470 and
        // allSimple = 120. The QR code therefore starts at x = 630-120-10+8 = 508, the right
        // column is 160 dots wide, and the remarks start at x = 630-320 = 310.
        int widthd = width * multWidth - leftMargin;

        int heightd = height * multHeight - topMargin;
        int allSimple = 3 * rowSimple;
        int barLength = widthd - 2 * gongXiang;


        String shopName = printInfoModle.chainname;

        String dianHuaStr = "电话：" + printInfoModle.tel;
        String addressStr = "收货地：" + printInfoModle.adress;
        String daiShou = "代收：" + printInfoModle.behalfamt;
        String xiang = "第" + printInfoModle.xiangHao + "箱" + "/共" + allNums + "箱";
        String danHao = printInfoModle.docno;
        String faHuo = "发货地：" + printInfoModle.logisticsAddr;
        String wuLiu = "物流公司：" + printInfoModle.wuLiuName;
        String wuLiuDianHua = "物流电话：" + printInfoModle.wuLiuPhone;
        String daBian = "打包：" + AppContext.getInstance().getUserBean().username;
        String beiZhu = "备注：" + printInfoModle.docRemarks;
        // keName wins over customername when both are set. Unlike the 6*4 layout, the name is not
        // truncated here.
        String custerName = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            custerName = printInfoModle.customername;
        }
        String keHuName = "";
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            keHuName = printInfoModle.keName;
            custerName = keHuName;
        }

        //打印框
        tsc.addBox(0, topMargin, widthd, heightd, 1);
        //客户名称
        tsc.addText(textWidth, topMargin + lineSpacing, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, custerName);

        //横线
        tsc.addBar(0, topMargin + lineSpacing + rowSimple, barLength, 1);
        //电话
        tsc.addText(textWidth, topMargin + 2 * lineSpacing + rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, dianHuaStr);
        //地址
        tsc.addText(textWidth, topMargin + 2 * lineSpacing + 2 * rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, addressStr);
        //代收
        tsc.addText(textWidth, topMargin + 2 * lineSpacing + 3 * rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, daiShou);
        //下一条横线
        tsc.addBar(0, topMargin + 2 * lineSpacing + 4 * rowSimple, widthd, 1);
        //发货地
        tsc.addText(textWidth, topMargin + 3 * lineSpacing + 4 * rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, faHuo);
        //物流公司
        tsc.addText(textWidth, topMargin + 3 * lineSpacing + 5 * rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, wuLiu);
        //物流电话
        tsc.addText(textWidth, topMargin + 3 * lineSpacing + 6 * rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, wuLiuDianHua);
        //下一条横线
        tsc.addBar(0, topMargin + 3 * lineSpacing + 7 * rowSimple, widthd, 1);
        //打包
        tsc.addText(textWidth, topMargin + 4 * lineSpacing + 7 * rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, daBian);
        //备注
        tsc.addText(widthd - 4 * gongXiang, topMargin + 4 * lineSpacing + 7 * rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, beiZhu);

        //右侧二维码
        tsc.addQRCode(widthd - allSimple - leftMargin + 8, topMargin + lineSpacing, LabelCommand.EEC.LEVEL_L, qrcodeSimple, LabelCommand.ROTATION
                        .ROTATION_0,
                danHao);

        //中间横竖线
        tsc.addBar(barLength, topMargin + 2 * lineSpacing + 2 * rowSimple, 2 * gongXiang, 1);
        // The vertical divider starts at y = 10 and is 2*16+4*40 = 192 dots long. It ends at y =
        // 202, where the second full-width bar is drawn, so the two lines meet. The short bar on
        // the previous line splits the right column at y = 122. The box count prints below it at y
        // = 138 and the order number at y = 170.
        tsc.addBar(barLength, topMargin, 1, 2 * lineSpacing + 4 * rowSimple);

        //第几箱
        tsc.addText(barLength + 8, topMargin + 3 * lineSpacing + 2 * rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, xiang);
        //订单号
        tsc.addText(barLength + 8, topMargin + 5 * lineSpacing + 2 * rowSimple, LabelCommand.FONTTYPE
                .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                .FONTMUL.MUL_1, danHao);

        //打印
        tsc.addPrint(1, 1);
        //钱箱指令
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        // The PRINT and cash-drawer commands are already in this buffer, so the service prints
        // without a separate call.
        Vector<Byte> datas = tsc.getCommand();
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        // sendLabelCommand takes a String, so the command bytes are sent as Base64.
        String str = Base64.encodeToString(bytes, Base64.DEFAULT);
        int rel;
        try {
            rel = mGpService.sendLabelCommand(mPrinterIndex, str);
            // The returned int is used as the ordinal of GpCom.ERROR_CODE. Any code other than
            // SUCCESS is shown as a short toast with its error text.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext,
                        GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            // A RemoteException is only printed; the caller is not told that the label was not
            // sent.
            e.printStackTrace();
        }

    }


    /*
  * 8*5 标签，通过WiFi打印机打印
  * */
    public void sendLabel_8_5_GX(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int
            width, final int height, final int y, boolean isFirst) {
        // Same layout as the GpService overload above, but sent over WiFi on its own thread.
        // Coordinates changed in one method must be changed in the other to keep the labels
        // identical.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean isOpen = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!isOpen) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    if (BluetoothPrintStyleUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    tsc.addCls();// 清除打印缓冲区

                    int textWidth = 24;

                    int multWidth = 80;
                    int multHeight = 80;
                    int leftMargin = 10;
                    int topMargin = 10;
                    int lineSpacing = 16;
                    int qrcodeSimple = 4;
                    int rowSimple = 40;
                    int gongXiang = 80;

                    // Same numbers as the GpService overload: width 8 and height 5 give widthd =
                    // 630 and heightd = 390.
                    int widthd = width * multWidth - leftMargin;

                    int heightd = height * multHeight - topMargin;
                    int allSimple = 3 * rowSimple;
                    int barLength = widthd - 2 * gongXiang;


                    String shopName = printInfoModle.chainname;

                    String dianHuaStr = "电话：" + printInfoModle.tel;
                    String addressStr = "收货地：" + printInfoModle.adress;
                    String daiShou = "代收：" + printInfoModle.behalfamt;
                    String xiang = "第" + printInfoModle.xiangHao + "箱" + "/共" + allNums + "箱";
                    String danHao = printInfoModle.docno;
                    String faHuo = "发货地：" + printInfoModle.logisticsAddr;
                    String wuLiu = "物流公司：" + printInfoModle.wuLiuName;
                    String wuLiuDianHua = "物流电话：" + printInfoModle.wuLiuPhone;
                    String daBian = "打包：" + AppContext.getInstance().getUserBean().username;
                    String beiZhu = "备注：" + printInfoModle.docRemarks;
                    String custerName = "";
                    if (!StringUtil.isEmpty(printInfoModle.customername)) {
                        custerName = printInfoModle.customername;
                    }
                    String keHuName = "";
                    if (!StringUtil.isEmpty(printInfoModle.keName)) {
                        keHuName = printInfoModle.keName;
                        custerName = keHuName;
                    }

                    //打印框
                    tsc.addBox(0, topMargin, widthd, heightd, 1);
                    //客户名称
                    tsc.addText(textWidth, topMargin + lineSpacing, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, custerName);

                    //横线
                    tsc.addBar(0, topMargin + lineSpacing + rowSimple, barLength, 1);
                    //电话
                    tsc.addText(textWidth, topMargin + 2 * lineSpacing + rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, dianHuaStr);
                    //地址
                    tsc.addText(textWidth, topMargin + 2 * lineSpacing + 2 * rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, addressStr);
                    //代收
                    tsc.addText(textWidth, topMargin + 2 * lineSpacing + 3 * rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, daiShou);
                    //下一条横线
                    tsc.addBar(0, topMargin + 2 * lineSpacing + 4 * rowSimple, widthd, 1);
                    //发货地
                    tsc.addText(textWidth, topMargin + 3 * lineSpacing + 4 * rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, faHuo);
                    //物流公司
                    tsc.addText(textWidth, topMargin + 3 * lineSpacing + 5 * rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, wuLiu);
                    //物流电话
                    tsc.addText(textWidth, topMargin + 3 * lineSpacing + 6 * rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, wuLiuDianHua);
                    //下一条横线
                    tsc.addBar(0, topMargin + 3 * lineSpacing + 7 * rowSimple, widthd, 1);
                    //打包
                    tsc.addText(textWidth, topMargin + 4 * lineSpacing + 7 * rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, daBian);
                    //备注
                    tsc.addText(widthd - 4 * gongXiang, topMargin + 4 * lineSpacing + 7 * rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, beiZhu);

                    //右侧二维码
                    tsc.addQRCode(widthd - allSimple - leftMargin + 8, topMargin + lineSpacing, LabelCommand.EEC.LEVEL_L, qrcodeSimple, LabelCommand.ROTATION
                                    .ROTATION_0,
                            danHao);

                    //中间横竖线
                    tsc.addBar(barLength, topMargin + 2 * lineSpacing + 2 * rowSimple, 2 * gongXiang, 1);
                    // Ends at y = 10+192 = 202, on the second full-width bar, as in the GpService
                    // overload.
                    tsc.addBar(barLength, topMargin, 1, 2 * lineSpacing + 4 * rowSimple);

                    //第几箱
                    tsc.addText(barLength + 8, topMargin + 3 * lineSpacing + 2 * rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, xiang);
                    //订单号
                    tsc.addText(barLength + 8, topMargin + 5 * lineSpacing + 2 * rowSimple, LabelCommand.FONTTYPE
                            .SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand
                            .FONTMUL.MUL_1, danHao);


                    // Unlike the GpService path, no cash-drawer command is added here, and
                    // printing is started by printlabel(1, 1).
                    byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                    printerUtils.sendcommand(bytes);
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();

                }
            }
        });
        // Each call starts a separate thread with its own connection, so labels sent in quick
        // succession may reach the printer in any order.
        thread.start();
    }

	public void sendLabel_10_8_YC(int allNums, int bestjx, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
		this.isFirst = isFirst;
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tscCmd = new LabelCommand();// 创建tsc打印机脚本
		tscCmd.addSize(_width * 10, _height * 10);// 标签宽度、高度 单位 mm
		tscCmd.addGap(1);// define the gap 间隔 1单位mm.
		tscCmd.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 旋转方向
		tscCmd.addReference(10, 0); // 打印机走纸或标签纸参考点值
		// Homing feeds the paper back to the reference point, so it is only emitted when the
		// caller marks this as the first label of a run.
		if (this.isFirst) {
			tscCmd.addHome();// 打印机开机走纸或标签纸回到参考点
			this.isFirst = false;
		}
		tscCmd.addCls();// 清除打印缓冲区
		String chainname = printInfoModle.chainname;
		// Size is given as _width*10 mm, and limit uses _width*80, so the layout assumes 8 dots
		// per mm. For example, _width=10 gives a 100 mm label, limit=790, a box right edge at 780
		// and the piece-count text at x=670.
		int limit = _width * 80 - 10;
		int limit_h = _height * 80 - 10;
		String diz = "银川—" + printInfoModle.adress;
		String lie = "共 " + allNums + " 件";
		String pass = "";
		if (!StringUtil.isEmpty(printInfoModle.customername)) {
			pass += "收货人：" + printInfoModle.customername;
		}
		// This is an assignment, not an append, so keName wins over customername. If both are
		// empty, an empty receiver line is printed.
		if (!StringUtil.isEmpty(printInfoModle.keName)) {
			pass = "收货人：" + printInfoModle.keName;
		}
		String dsc = "代收：" + printInfoModle.behalfamt;
		String dz = "货运部：" + printInfoModle.wuLiuName;
		String fs = "送货方式：" + printInfoModle.deliver_typename;
		String addr = "5550101";
		String pqr = printInfoModle.docno;
		String day = "打包员：" + AppContext.getInstance().getUserBean().username + " " + MyTimeUtils.getTime1SS();
		// Rows are split by full-width bars at y=104, 208, 312 and 520. The short vertical bars
		// set off the count cell and the right column, so moving a bar means moving the texts
		// beside it.
		tscCmd.addBox(0, 10, limit - 10, limit_h - 10, 6);
		tscCmd.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, diz);
		tscCmd.addText(limit - 120, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, lie);// 件数
		tscCmd.addBar(0, 104, limit - 10, 3);
		tscCmd.addBar(limit - 160, 10, 3, 96);
		tscCmd.addBar(limit - 360, 104, 3, 208);
		tscCmd.addBar(280, 520, 3, 96);
		tscCmd.addText(24, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, pass);// 收货人
		tscCmd.addText(limit - 320, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, dsc);// 代收金额
		tscCmd.addBar(0, 208, limit - 10, 3);
		tscCmd.addText(24, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, dz);// 货运部
		tscCmd.addText(limit - 320, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, fs);// 送货方式
		tscCmd.addBar(0, 312, limit - 10, 3);
		tscCmd.addText(24, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
				"示例货运：0000-5550102");// 电话
		tscCmd.addText(limit - 320, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
				"5550 100    " + addr);// 电话
		tscCmd.addText(24, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
				"地址:示例市示例路100号示例物流园1幢1号");// 地址
		tscCmd.addBar(0, 520, limit - 10, 3);
		// The barcode carries docno as CODE128, 50 dots high, with no human-readable line.
		tscCmd.add1DBarcode(24, 554, LabelCommand.BARCODETYPE.CODE128, 50, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, pqr);// 打印1维码
		tscCmd.addText(limit - 480, 554, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, day);// 打包员
		tscCmd.addPrint(1, 1);// 打印标签
		tscCmd.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		// The AIDL call takes the command as a string, so the raw bytes are Base64-encoded first.
		String labelNums1 = Base64.encodeToString(GpUtils.ByteTo_byte(tscCmd.getCommand()), Base64.DEFAULT);
		try {
			int rel = mGpService.sendLabelCommand(bestjx, labelNums1);
			// rel is used as an ordinal of ERROR_CODE. Only RemoteException is caught here.
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
			if (r != GpCom.ERROR_CODE.SUCCESS) {
				Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 同一标签通过网络打印机打印
	 */
	public void sendLabel_10_8_YC(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y,
			boolean isFirst) {
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		// All socket work runs off the caller's thread, so this method returns before anything is
		// printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Checked first because Integer.valueOf below would throw NumberFormatException on
				// a non-numeric port.
				if (!StringUtil.isMatches(printerBean.port)) {

					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}

				if (!(printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port)))) {
					// handler was created by the thread that built this object, so the toast runs
					// there rather than on the worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				} else {
					printInfoModle.time = MyTimeUtils.getTime1();
					LabelCommand tscCmd = new LabelCommand();// 创建tsc打印机脚本
					tscCmd.addSize(_width * 10, _height * 10);// 标签宽度、高度 单位 mm
					tscCmd.addGap(1);// define the gap 间隔 1单位mm.
					tscCmd.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 旋转方向
					tscCmd.addReference(10, 0); // 打印机走纸或标签纸参考点值
					// The outer field is read inside the thread, so it holds whatever the latest
					// call stored.
					if (BluetoothPrintStyleUtil.this.isFirst) {
						tscCmd.addHome();// 打印机开机走纸或标签纸回到参考点
						BluetoothPrintStyleUtil.this.isFirst = false;
					}
					tscCmd.addCls();// 清除打印缓冲区
					String chainname = printInfoModle.chainname;
					int limit = _width * 80 - 10;
					int limit_h = _height * 80 - 10;
					String diz = "银川—" + printInfoModle.adress;
					String lie = "共 " + allNums + " 件";
					String pass = "";
					if (!StringUtil.isEmpty(printInfoModle.customername)) {
						pass += "收货人：" + printInfoModle.customername;
					}
					if (!StringUtil.isEmpty(printInfoModle.keName)) {
						pass = "收货人：" + printInfoModle.keName;
					}
					String dsc = "代收：" + printInfoModle.behalfamt;
					String dz = "货运部：" + printInfoModle.wuLiuName;
					String fs = "送货方式：" + printInfoModle.deliver_typename;
					String addr = "5550101";
					String pqr = printInfoModle.docno;
					String day = "打包员：" + AppContext.getInstance().getUserBean().username + " " + MyTimeUtils.getTime1SS();
					tscCmd.addBox(0, 10, limit - 10, limit_h - 10, 6);
					tscCmd.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, diz);
					tscCmd.addText(limit - 120, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, lie);// 件数
					tscCmd.addBar(0, 104, limit - 10, 3);
					tscCmd.addBar(limit - 160, 10, 3, 96);
					tscCmd.addBar(limit - 360, 104, 3, 208);
					tscCmd.addBar(280, 520, 3, 96);
					tscCmd.addText(24, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, pass);// 收货人
					tscCmd.addText(limit - 320, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, dsc);// 代收金额
					tscCmd.addBar(0, 208, limit - 10, 3);
					tscCmd.addText(24, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, dz);// 货运部
					tscCmd.addText(limit - 320, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, fs);// 送货方式
					tscCmd.addBar(0, 312, limit - 10, 3);
					tscCmd.addText(24, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "示例货运：0000-5550102");// 电话
					tscCmd.addText(limit - 320, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "5550 100    " + addr);// 电话
					tscCmd.addText(24, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "地址:示例市示例路100号示例物流园1幢1号");// 地址
					tscCmd.addBar(0, 520, limit - 10, 3);
					tscCmd.add1DBarcode(24, 554, LabelCommand.BARCODETYPE.CODE128, 50, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60,
							pqr);// 打印1维码
					tscCmd.addText(limit - 480, 554, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, day);// 打包员

					// No addPrint is added to this script. Printing is triggered separately by
					// printlabel after the drawing commands are sent.
					byte[] buff = GpUtils.ByteTo_byte(tscCmd.getCommand());
					printerUtils.sendcommand(buff);
					printerUtils.printlabel(1, 1);
					// The port is closed after every label, so each call opens its own connection.
					printerUtils.closeport();
				}
			}
		}).start();
	}
	
	public  void sendLabel_10_8_TZ(int allNums,int printId,GpService mGpService,PrintInfoModle printInfoModle,int _width,int _height,int y,boolean isFirst) {
		this.isFirst=isFirst;
		//默认时间
		printInfoModle.time=MyTimeUtils.getTime1();
		
		
		int srartX =10; //起始坐标X
		int srartY =0 ; //起始坐标Y
		LabelCommand tsc = new LabelCommand();

		// Sizes are given in tenths, so 10 by 8 becomes 100 by 80 here.
		tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙标签打印机可以不用设置
		//将标签逆时针旋转180
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
		// All coordinates below are relative to this origin, 10 dots from the left edge.
		tsc.addReference(srartX, srartY);// 设置原点坐标
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		// CLS must follow the size, gap, direction and origin setup and come before any drawing,
		// or it would wipe the drawn elements.
		tsc.addCls();// 清除打印缓冲区
		

		//纵向高度（点）
		int value_w = _height * 80;
		//横向宽度（点）
		int value_h = _width * 80 - 10;
		// Example with _width 10 and _height 8: value_h is 790 and value_w is 640. The outer box
		// then spans x 10–780 and y 146–462. Bars starting at x 66 with width value_h-76 end at
		// 780, and the left bar of height 316 ends at the box bottom.
		String name = printInfoModle.chainname;//店名
		String danhao = printInfoModle.docno;//单号
		String daishou = "代收："+printInfoModle.behalfamt;
		String dianhua = printInfoModle.tel;//店电话
		// The box number comes from the model, and the total comes from allNums.
		String xiangshu = "第"+printInfoModle.xiangHao+"箱/共"+allNums+"箱";
		String wuliu = printInfoModle.wuLiuName;//物流单位
		String shouhuo = "收货地："+printInfoModle.adress;
		String chufa = MyTimeUtils.getTime1();//当前时间
		String fahuo = "发货地："+printInfoModle.logisticsAddr;//物流发货地
		String dianhuo = "物流电话："+printInfoModle.wuLiuPhone;//物流电话
		
		
		String write = "打包员："+AppContext.getInstance().getUserBean().username;//打包员
		
		// keName wins over customername when both are set. If neither is set, the customer row
		// prints empty.
		String kehu="";
		if(!StringUtil.isEmpty(printInfoModle.customername)){
			kehu=printInfoModle.customername;//店主
		}
		if(!StringUtil.isEmpty(printInfoModle.keName)){
			kehu=printInfoModle.keName;//店主
		}
		
		//公司名称
		tsc.addText((value_h - 10 - 384) / 2 - 136, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, "样例商行");
		//公司信息
		tsc.addText(80, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "红岩、重汽、陕汽、全系配件");
		
		//外面框
		tsc.addBox(srartX, 146, value_h - 10, (value_w - 10)-srartY - 168, 2);
		//左侧竖线
		tsc.addBar(66, 146, 2, value_w - 10 - srartY - 168 - 146);
				
		
		//客户名称/接
		tsc.addText(74, 154+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
		LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, kehu);

		//线上两栏
		tsc.addBar(66, 210, value_h - 20 - srartY - 56, 2);
		//线竖两栏
		tsc.addBar(value_h - 10 - srartY - 400, 210, 2, 210 - 82);
		//右客户信息
		tsc.addText(value_h - 10 - srartY - 392, 218+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, dianhua);
		tsc.addText(value_h - 10 - srartY - 392, 282+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "");
		
		//左两栏
		//客户名称/货
		tsc.addText(74, 218+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, daishou);
		//客户名称/人
		tsc.addBar(66, 274, value_h - 20 - srartY - 56, 2);
		tsc.addText(74, 282+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangshu);
		
		// The characters are stacked in the 56-dot strip between the box edge and the bar at x 66.
		// Their rows are 64 dots apart, matching the bars at 210 and 274.
		tsc.addText(26, 154,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "接");
		tsc.addText(26, 218,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货");
		tsc.addText(26, 282,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "人");
		
		//线下单间
		tsc.addBar(srartX, 346-8, value_h - 10 - srartX, 2);
		tsc.addText(26, 346,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "要");
		tsc.addText(26, 410,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "求");
		
		//线上两栏
		tsc.addBar(66, 402, value_h - 20 - srartY - 56, 2);
		//线左两栏
		tsc.addBar(value_h - 10 - srartY - 400, 338, 2, 210 - 82);
		
		//时间、收货地
		tsc.addText(74, 346+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, chufa);
		tsc.addText(74, 410+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, shouhuo);
		
		//右信息
		tsc.addText(value_h - 10 - srartY - 392, 346+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliu);
		
		// Right-column text sits at value_h-402 (388 in the example), 8 dots right of the divider
		// bar at value_h-410.
		tsc.addText(value_h - 10 - srartY - 392, 410+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, fahuo);
		
		// This row lies below the box bottom. The logistics phone shares it with the packer name
		// at x 10.
		tsc.addText(value_h - 312, 482+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, dianhuo);
		
		//打包员
		tsc.addText(10, 482+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, write);
		//联系热线
		tsc.addText(10, 522+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "联系热线：00000000   10000000000   00000001   10000000001");
		//备注
		tsc.addText(194, 578+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");
	
		tsc.addPrint(1,1);      //第一个参数是打印的份数，第二参数是打印的标签数

		// This is appended after PRINT, so the drawer pulse follows the label in the same byte
		// stream. The wifi path never sends it.
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand(); //发送数据
		byte[] bytes = GpUtils.ByteTo_byte(datas);
		// The print service takes the command as a string, so the raw bytes are Base64 encoded
		// first.
		String sss = Base64.encodeToString(bytes,Base64.DEFAULT);
		int rel;
		try {
			// A RemoteException is only logged. The user sees no message, and no retry is made.
			rel = mGpService.sendLabelCommand(printId, sss);	
			// The returned int is used as a position in the declaration order of ERROR_CODE, so a
			// value outside that range throws here instead of showing a message. Only SUCCESS
			// stays silent.
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
			if(r != GpCom.ERROR_CODE.SUCCESS){
				Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
		}
		} catch (RemoteException e) {
			e.printStackTrace();
		} 
	}
	

	
	//wifi
	public void sendLabel_10_8_TZ(int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y,boolean isFirst) {
		this.isFirst=isFirst;
		// Socket work runs on a new thread because Android rejects network I/O on the main thread.
		final WifiPrinterUtil printerUtils=new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This check guards Integer.valueOf below against a non-numeric port.
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
		   		// When openport fails, nothing is built or sent. The user only gets the message.
		   		boolean isConnect=printerUtils.openport(printerBean.ip,  Integer.valueOf(printerBean.port));
		   		if(!isConnect){
		   			handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");		
						}
					});
		   		
		   		}else{
					//默认时间
					printInfoModle.time=MyTimeUtils.getTime1();
					
					
					int srartX =10; //起始坐标X
					int srartY =0 ; //起始坐标Y
					// The layout matches the Bluetooth variant, except the outer box line is 1 dot
					// thick instead of 2 and no drawer command is added.
					LabelCommand tsc = new LabelCommand();

					tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
					tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙标签打印机可以不用设置
					//将标签逆时针旋转180
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
					tsc.addReference(srartX, srartY);// 设置原点坐标
					// The thread reads the shared field when it runs, not when the call is made.
					// Each call first overwrites the field from its argument, so HOME is sent
					// whenever the caller passes true.
					if (BluetoothPrintStyleUtil.this.isFirst) {
						tsc.addHome();
						BluetoothPrintStyleUtil.this.isFirst = false;
					}
					tsc.addCls();// 清除打印缓冲区
					

					//纵向高度（点）
					int value_w = _height * 80;
					//横向宽度（点）
					int value_h = _width * 80 - 10;
					String name = printInfoModle.chainname;//店名
					String danhao = printInfoModle.docno;//单号
					String daishou = "代收："+printInfoModle.behalfamt;
					String dianhua = printInfoModle.tel;//店电话
					String xiangshu = "第"+printInfoModle.xiangHao+"箱/共"+allNums+"箱";
					String wuliu = printInfoModle.wuLiuName;//物流单位
					String shouhuo = "收货地："+printInfoModle.adress;
					String chufa = MyTimeUtils.getTime1();//当前时间
					String fahuo = "发货地："+printInfoModle.logisticsAddr;//物流发货地
					String dianhuo = "物流电话："+printInfoModle.wuLiuPhone;//物流电话
					
					
					String write = "打包员："+AppContext.getInstance().getUserBean().username;//打包员
					
					String kehu="";
					if(!StringUtil.isEmpty(printInfoModle.customername)){
						kehu=printInfoModle.customername;//店主
					}
					if(!StringUtil.isEmpty(printInfoModle.keName)){
						kehu=printInfoModle.keName;//店主
					}
					
					//公司名称
					tsc.addText((value_h - 10 - 384) / 2 - 136, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, "样例商行");
					//公司信息
					tsc.addText(80, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "红岩、重汽、陕汽、全系配件");
					
					//外面框
					tsc.addBox(srartX, 146, value_h - 10, (value_w - 10)-srartY - 168, 1);
					//左侧竖线
					tsc.addBar(66, 146, 2, value_w - 10 - srartY - 168 - 146);
							
					
					//客户名称/接
					tsc.addText(74, 154+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, kehu);

					//线上两栏
					tsc.addBar(66, 210, value_h - 20 - srartY - 56, 2);
					//线竖两栏
					tsc.addBar(value_h - 10 - srartY - 400, 210, 2, 210 - 82);
					//右客户信息
					tsc.addText(value_h - 10 - srartY - 392, 218+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, dianhua);
					tsc.addText(value_h - 10 - srartY - 392, 282+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "");
					
					//左两栏
					//客户名称/货
					tsc.addText(74, 218+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, daishou);
					//客户名称/人
					tsc.addBar(66, 274, value_h - 20 - srartY - 56, 2);
					tsc.addText(74, 282+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangshu);
					
					tsc.addText(26, 154,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "接");
					tsc.addText(26, 218,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货");
					tsc.addText(26, 282,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "人");
					
					//线下单间
					tsc.addBar(srartX, 346-8, value_h - 10 - srartX, 2);
					tsc.addText(26, 346,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "要");
					tsc.addText(26, 410,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "求");
					
					//线上两栏
					tsc.addBar(66, 402, value_h - 20 - srartY - 56, 2);
					//线左两栏
					tsc.addBar(value_h - 10 - srartY - 400, 338, 2, 210 - 82);
					
					//时间、收货地
					tsc.addText(74, 346+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, chufa);
					tsc.addText(74, 410+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, shouhuo);
					
					//右信息
					tsc.addText(value_h - 10 - srartY - 392, 346+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliu);
					
					tsc.addText(value_h - 10 - srartY - 392, 410+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, fahuo);
					
					tsc.addText(value_h - 312, 482+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, dianhuo);
					
					//打包员
					tsc.addText(10, 482+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, write);
					//联系热线
					tsc.addText(10, 522+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "联系热线：00000000   10000000000   00000001   10000000001");
					//备注
					tsc.addText(194, 578+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");
				
					// The drawing bytes go first, then printlabel triggers printing. The port
					// closes only after both calls.
					Vector<Byte> datas = tsc.getCommand(); //发送数据
					byte[] bytes = GpUtils.ByteTo_byte(datas);
					printerUtils.sendcommand(bytes);
					printerUtils.printlabel(1, 1);
					printerUtils.closeport();
		   		
		   		}
			}
		}).start();
       
		
		
	}
	//蓝牙打印模式10*7打印
	public void sendLabel_10_7_HL(final int allNums, int currentPrint,
								  GpService mGpService, PrintInfoModle info, final int  size_width, final int  size_height,int disitance,boolean isFirst)
	{
		// A caller passing true gets the home command on this label. The field is false again
		// after this call.
		this.isFirst = isFirst;
		final String time = MyTimeUtils.getTime1();
		info.time = time;
		LabelCommand tsc = new LabelCommand();
		// The label size is the passed size times 10, e.g. 10 and 7 give addSize(100, 70).
		tsc.addSize(size_width*10, size_height*10); // 设置标签尺寸
		tsc.addGap(1); // 设置标签间隙
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addReference(10, 0);// 设置原点坐标
		//仅首次打印时回到起始位置
		if(this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();// 清除打印缓冲区

		String companyname = info.chainname;
		// Right edge in dots for the outer box and the full-width rules, e.g. width 10 gives
		// 10*80-10 = 790.
		int longline = size_width*80-10;
		String receivename = info.receiver;
		// Cut to 6 characters to fit the double-width field. receiver must not be null or length()
		// throws.
		receivename=(receivename.length()>6)?  receivename.substring(0,6):receivename;
		String forwardname = info.wuLiuName;
		forwardname=(forwardname.length()>6)?  forwardname.substring(0,6):forwardname;
		String receivemobile = "电话："+info.receivemobile;
		String paytype = "付款方式："+info.mpaymentname;
		String serviceAmt = info.behalfamt;
		String address = "收货地址："+info.adress;
		String remark = "备注："+info.docRemarks;
		String piece = "合计件数：第"+info.xiangHao+"箱，共"+allNums+"箱";
		String serviceman = "业务员："+info.salemanname+"  "+info.salemobile;
		//客户名称显示
		String customerName = "";
		if(!StringUtil.isEmpty(info.customername)){
			customerName = info.customername;
		}
		// keName wins over customername when both are non-empty. The name is empty when neither is
		// set.
		if(!StringUtil.isEmpty(info.keName)){
			customerName = info.keName;
		}

		String area = "地址：示例市示例区示例路1号";
		String bussinessScope = "主营：各种皮卡SUV长城中兴汽车配件";
		String bussinessScope2 = "各地电喷系统配件、易损汽车配件";
		String telph = "监督电话：张经理：13800000000      售后服务热线：400 000 0000";

		tsc.addText(88, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, "示例汽配商行");
		// The frame runs from y 66 to 306, holding the rows from 收货单位 down to 合计件数. The lines
		// below it print outside the frame.
		tsc.addBox(0, 66, longline, 306, 1);
		tsc.addText(8,     74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, "收货单位:");
		tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_1, customerName);
		tsc.addBar(0, 106, longline, 1);
		tsc.addText(8,     114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, "收货人:");
		tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_1, receivename);
		tsc.addBar(0, 146, longline, 1);
		tsc.addText(8,     154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, "物流公司:");
		tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_1, forwardname);
		tsc.addBar(0, 186, longline, 1);
		// A vertical divider at x 400 over the 收货人 and 物流公司 rows (y 106 to 186). It separates the
		// phone and payment text on the right.
		tsc.addBar(400, 106, 1, 80);
		tsc.addText(408,   114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, receivemobile);
		tsc.addText(408,   154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, paytype);
		tsc.addText(672,   154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_1, serviceAmt);
		tsc.addText(8,   194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, address);
		tsc.addText(8,   234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, remark);
		tsc.addBar(0, 266, longline, 1);
		tsc.addText(8,   274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, piece);
		tsc.addText(8,   314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, serviceman);
		tsc.addText(8,   354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, area);
		tsc.addText(8,   394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, bussinessScope);
		tsc.addText(8,   434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, bussinessScope2);
		tsc.addText(8,   474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, telph);

		// The QR code holds the document number and sits right of the lower text lines, starting
		// at the same y as the address line.
		tsc.addQRCode(480,354,LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, info.docno);

		// The cash drawer pulse is added after the print command, so it goes out in the same
		// command stream once the label is queued.
		tsc.addPrint(1, 1);
		// 发送钱箱脉冲
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand();
		byte[] bytes = GpUtils.ByteTo_byte(datas);
		// sendLabelCommand takes the command bytes as a Base64 string.
		String sss = Base64.encodeToString(bytes, Base64.DEFAULT);
		int rel;
		try {
			rel = mGpService.sendLabelCommand(currentPrint, sss);
			// The returned int is used as an index into ERROR_CODE.values(). A value outside that
			// range throws ArrayIndexOutOfBoundsException.
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
			if (r != GpCom.ERROR_CODE.SUCCESS) {
				Toast.makeText(mContext,
						GpCom.getErrorText(r), Toast.LENGTH_SHORT)
						.show();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	//WiFi打印模式10*7打印
	public void sendLabel_10_7_HL(final List<DaBaoPrintActivity.User> items, final ArrayList<PrintInfoModle> printInfoArray, final int allNums, final PrinterBean printer,
								  final int  size_width, final int  size_height,int disitance,boolean isFirst) {
		// The first checked item gets the home command if true is passed. The flag is then cleared
		// for the rest of the batch.
		this.isFirst = isFirst;
		final WifiPrinterUtil wifiPrinterUtil = new WifiPrinterUtil();
		ThreadFactoryBuilder threadFactoryBuilder = new ThreadFactoryBuilder("MainActivity_sendContinuity_Timer");
		ScheduledExecutorService scheduledExecutorService = new ScheduledThreadPoolExecutor(1,
				threadFactoryBuilder);
		// Runs once after 1000 ms on the executor's single worker thread, not on the caller's
		// thread.
		scheduledExecutorService.schedule(threadFactoryBuilder.newThread(new Runnable() {
			@Override
			public void run() {

				// The digit check runs before Integer.valueOf, so a non-numeric port doesn't throw
				// NumberFormatException there.
				if (!StringUtil.isMatches(printer.port)) {
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				boolean open = wifiPrinterUtil.openport(printer.ip, Integer.valueOf(printer.port));
				if (!open) {
					// The failure toast is posted through the handler because this code runs on a
					// worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				} else {
					// items and printInfoArray are indexed in parallel, so printInfoArray must
					// have at least as many entries as items. Unchecked items are skipped.
					for(int h=0;h<items.size();h++) {
						if(items.get(h).isCheck){
							PrintInfoModle info = printInfoArray.get(h);

							final String time = MyTimeUtils.getTime1();
							info.time = time;
							LabelCommand tsc = new LabelCommand();
							tsc.addSize(size_width * 10, size_height * 10); // 设置标签尺寸
							tsc.addGap(1); // 设置标签间隙
							tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
							// Only this path asks the printer to report its status.
							tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
							tsc.addReference(10, 0);// 设置原点坐标
							//仅首次打印时回到起始位置
							if(BluetoothPrintStyleUtil.this.isFirst) {
								tsc.addHome();
								BluetoothPrintStyleUtil.this.isFirst = false;
							}
							tsc.addCls();// 清除打印缓冲区

							String companyname = info.chainname;
							int longline = size_width * 80 - 10;
							String receivename = info.receiver;
							String forwardname = info.wuLiuName;
							String receivemobile = "电话："+info.receivemobile;
							String paytype = "付款方式："+info.mpaymentname;
							String serviceAmt = info.behalfamt;
							String address = "收货地址："+info.adress;
							String remark = "备注："+info.docRemarks;
							String piece = "合计件数：第"+info.xiangHao+"箱，共"+allNums+"箱";
							String serviceman = "业务员："+info.salemanname+"  "+info.salemobile;

							//客户名称显示
							String customerName = "";
							if(!StringUtil.isEmpty(info.customername)){
								customerName = info.customername;
							}
							if(!StringUtil.isEmpty(info.keName)){
								customerName = info.keName;
							}
							receivename=(receivename.length()>6)?  receivename.substring(0,6):receivename;
							forwardname=(forwardname.length()>6)?  forwardname.substring(0,6):forwardname;

							String area = "地址：示例市示例区示例路1号";
							String bussinessScope = "主营：各种皮卡SUV长城中兴汽车配件";
							String bussinessScope2 = "各地电喷系统配件、易损汽车配件";
							String telph = "监督电话：张经理：13800000000      售后服务热线：400 000 0000";

							tsc.addText(88, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_2, "示例汽配商行");
							tsc.addBox(0, 66, longline, 306, 1);
							tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "收货单位:");
							tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_1, customerName);
							tsc.addBar(0, 106, longline, 1);
							tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "收货人:");
							tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_1, receivename);
							tsc.addBar(0, 146, longline, 1);
							tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "物流公司:");
							tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_1, forwardname);
							tsc.addBar(0, 186, longline, 1);
							tsc.addBar(400, 106, 1, 80);
							tsc.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, receivemobile);
							tsc.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, paytype);
							tsc.addText(672, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_1, serviceAmt);
							tsc.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, address);
							tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, remark);
							tsc.addBar(0, 266, longline, 1);
							tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, piece);
							tsc.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, serviceman);
							tsc.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, area);
							tsc.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, bussinessScope);
							tsc.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, bussinessScope2);
							tsc.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, telph);

							tsc.addQRCode(480, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, info.docno);

							// There is no addPrint in this command buffer. Printing is triggered
							// by printlabel(1, 1) after the layout bytes are sent.
							byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
							wifiPrinterUtil.sendcommand(bs);
							wifiPrinterUtil.printlabel(1, 1);
						}
					}
					wifiPrinterUtil.closeport();
				}

			}
		}), 1000, TimeUnit.MILLISECONDS);
		// The delayed task still runs after shutdown; the worker thread then ends.
		scheduledExecutorService.shutdown();
	}


	
	/**
	 * 10*7标签模板，通过GpService发送
	 */
	public  void sendLabel_10_7_HL_X(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {

		this.isFirst=isFirst;
		// Writes the current time into the caller's model object.
		printInfoModle.time=MyTimeUtils.getTime1();
				LabelCommand tsc = new LabelCommand();
				// addSize takes millimetres, so _width 10 and _height 7 give 100 × 70 mm.
				tsc.addSize(_width*10,_height*10);			//设置打印纸的规格，宽，高。单位毫米
				tsc.addGap(1); 						//纸张间隙
				tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
				// 设置参考点
				tsc.addReference(10, 0);

				// Only the first label of a batch emits HOME, so the printer aligns to the gap
				// once. Later labels carry on from where the previous one stopped.
				if(this.isFirst){//当前要打印的标签第一张打印的时候isFirst为true，以后进来的标签isFirst为false
					tsc.addHome();//标识开始放纸的位置
					this.isFirst=false;
				}
				// Clears the image buffer so nothing from the previous label is printed again.
				tsc.addCls();
				
				String kunxinName=printInfoModle.chainname;
				// The layout uses 80 dots per unit of _width, minus 10 dots. For _width 10 this
				// gives 790, the right edge of the box and every horizontal bar.
				int width =80*_width-10;//设置宽度
				String receiver=printInfoModle.receiver;//收取人
				String wuLiuName = printInfoModle.wuLiuName;//物流公司名称

				String tel="电话："+printInfoModle.receivemobile;
				String payWay="付款方式："+printInfoModle.mpaymentname;
				String fee=printInfoModle.behalfamt;
				String receAdress="收货地址："+printInfoModle.adress;
				String remark="备注："+printInfoModle.docRemarks;
				// Example: xiangHao 2 and allNums 5 give "第2箱，共5箱".
				String countAndIndex="合计件数："+"第"+printInfoModle.xiangHao+"箱，共"+allNums+"箱";
				String saleMan="业务员："+printInfoModle.salemanname+"  "+printInfoModle.salemobile;

				String fromDepart="";
				// keName overrides customername when both are non-empty. If both are empty, the
				// field prints blank.
				if (!StringUtil.isEmpty(printInfoModle.customername)){
					fromDepart=printInfoModle.customername;
				}

				if (!StringUtil.isEmpty(printInfoModle.keName))
					fromDepart=printInfoModle.keName;

				// Receiver and logistics name are drawn at double width to the left of the divider
				// at x 400, so they are cut to six characters. Both fields must be non-null, or
				// length() throws.
				if (receiver.length()>6){
					receiver=receiver.substring(0,6);
				}
				if (wuLiuName.length()>6){
					wuLiuName=wuLiuName.substring(0,6);
				}
				
				tsc.addText(88, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_2, "示例商行");
				// The frame runs from y 66 to 306. Rows are 40 dots apart (bars at 106, 146, 186,
				// 266), and text sits 8 dots below each bar.
				tsc.addBox(0, 66, width, 306, 1);
				tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "收货单位:");
				tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_1, fromDepart);
				
				tsc.addBar(0, 106, width, 1);
				tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "收货人:");
				tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_1, receiver);
				
				tsc.addBar(0, 146, width, 1);
				tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "物流公司:");
				tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_1, wuLiuName);

				tsc.addBar(0, 186, width, 1);
				
				// This vertical divider spans only the receiver and logistics rows (106 to 186).
				// Phone, payment and fee go to its right.
				tsc.addBar(400, 106, 1, 80);
				tsc.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, tel);
				tsc.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, payWay);
				tsc.addText(672, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_1, fee);
				
				tsc.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, receAdress);
				tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, remark);
				tsc.addBar(0, 266, width, 1);
				
				tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, countAndIndex);
				tsc.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, saleMan);
				tsc.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "地址：示例市示例路1号");
				tsc.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "主营：电喷系统配件、易损汽车配件");
				tsc.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "各地电喷系统配件、易损汽车配件");
				tsc.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "监督电话：张经理：13000000000      售后服务热线：400 000 0000");
				// The QR code holds docno and sits to the right of the footer lines starting at y
				// 354.
				tsc.addQRCode(480, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);
				//打印份数
				tsc.addPrint(1, 1);
				//打开钱箱
				tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
				
				Vector<Byte> datas = tsc.getCommand();
				// 发送数据
				byte[] bs = GpUtils.ByteTo_byte(datas);
				// The GpService call takes the raw command bytes as a Base64 string.
				String sss = Base64.encodeToString(bs, Base64.DEFAULT);
				int rel;
				try {
					rel = mGpService.sendLabelCommand(printId, sss);
					// The service returns an ordinal of ERROR_CODE. A value outside that enum
					// throws ArrayIndexOutOfBoundsException here.
					GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
					if (r != GpCom.ERROR_CODE.SUCCESS) {
						
						Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
					}
				} catch (RemoteException e) {
					// A failed remote call is only logged; the caller gets no return value or
					// exception.
					e.printStackTrace();
			}
	}

	
	/**
	 * 10*7标签模板，通过网口打印机发送
	 * @param allNums 总箱数
	 * @param printerBean 打印机地址和端口
	 * @param printInfoModle 打印内容
	 * @param _width 10
	 * @param _height 7
	 */
	public  void sendLabel_10_7_HL(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst){
		this.isFirst=isFirst;
		final WifiPrinterUtil printerUtils= new WifiPrinterUtil();
		// Socket I/O runs off the calling thread. Results that must reach the UI go through
		// handler, which is bound to the thread that constructed this object.
		new Thread(new Runnable() {
			public void run() {

				// Integer.valueOf below throws NumberFormatException on non-digit text, so such a
				// port is rejected first.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				boolean isConnected=printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
						if (!isConnected) {

							//通过handler在其创建的线程弹出提示
							handler.post(new Runnable() {

								@Override
								public void run() {
									ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
								}
							});

						} else {

							printInfoModle.time=MyTimeUtils.getTime1();
							LabelCommand tsc = new LabelCommand();
							tsc.addSize(_width*10,_height*10);			//设置打印纸的规格，宽，高。单位毫米
							tsc.addGap(1); 						//纸张间隙
							tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
							// 设置参考点
							tsc.addReference(10, 0);

							// isFirst is set before start(), so the worker sees this call's value.
							// A later call on the same instance can overwrite it before or after
							// this thread runs.
							if(BluetoothPrintStyleUtil.this.isFirst){//当前要打印的标签第一张打印的时候isFirst为true，以后进来的标签isFirst为false
								tsc.addHome();//标识开始放纸的位置
								BluetoothPrintStyleUtil.this.isFirst=false;
							}
							tsc.addCls();


							String kunxinName=printInfoModle.chainname;
							int width =80*_width-10;//设置宽度
							String receiver=printInfoModle.receiver;//收取人
							String wuLiuName = printInfoModle.wuLiuName;//物流公司名称

							String tel="电话："+printInfoModle.receivemobile;
							String payWay="付款方式："+printInfoModle.mpaymentname;
							String fee=printInfoModle.behalfamt;
							String receAdress="收货地址："+printInfoModle.adress;
							String remark="备注："+printInfoModle.docRemarks;
							String countAndIndex="合计件数："+"第"+printInfoModle.xiangHao+"箱，共"+allNums+"箱";
							String saleMan="业务员："+printInfoModle.salemanname+"  "+printInfoModle.salemobile;

							String fromDepart="";
							if (!StringUtil.isEmpty(printInfoModle.customername)){
								fromDepart=printInfoModle.customername;
							}

							if (!StringUtil.isEmpty(printInfoModle.keName))
								fromDepart=printInfoModle.keName;

							if (receiver.length()>6){
								receiver=receiver.substring(0,6);
							}
							if (wuLiuName.length()>6){
								wuLiuName=wuLiuName.substring(0,6);
							}

							tsc.addText(88, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_2, "示例商行");
							tsc.addBox(0, 66, width, 306, 1);
							tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "收货单位:");
							tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_1, fromDepart);

							tsc.addBar(0, 106, width, 1);
							tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "收货人:");
							tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_1, receiver);

							tsc.addBar(0, 146, width, 1);
							tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "物流公司:");
							tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_1, wuLiuName);

							tsc.addBar(0, 186, width, 1);

							tsc.addBar(400, 106, 1, 80);
							tsc.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, tel);
							tsc.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, payWay);
							tsc.addText(672, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_1, fee);

							tsc.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, receAdress);
							tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, remark);
							tsc.addBar(0, 266, width, 1);

							tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, countAndIndex);
							tsc.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, saleMan);
							tsc.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "地址：示例市示例路1号");
							tsc.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "主营：各种皮卡SUV长城中兴汽车配件");
							tsc.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "各地电喷系统配件、易损汽车配件");
							tsc.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_1, "监督电话：张经理：13000000000      售后服务热线：400 000 0000");
							tsc.addQRCode(480, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);


							Vector<Byte> datas = tsc.getCommand();
							// 发送数据
							byte[] bs = GpUtils.ByteTo_byte(datas);
							// This path sends the layout and the print command separately. It adds
							// no cash-drawer command.
							printerUtils.sendcommand(bs);
							//打印标签
							printerUtils.printlabel(1,1);
							// The port is closed after every label, so each label opens its own
							// connection.
							printerUtils.closeport();
						}

			}}).start();
	}

    //TODO : 打印标签第一联    10(宽) X 7(高)
    public void sendLabel_10_7_HL_X(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y,boolean isFirst) {

        // Set on the calling thread and read and cleared on the worker thread below.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // The port is opened, written and closed on a worker thread, so the calling thread does
        // not wait on the network.
        new Thread(new Runnable() {//启动子线程

            public void run() {
                // Integer.valueOf below throws on a non-numeric port, so this check must run
                // first.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    // Stamps the print time onto the caller's model object.
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand tsc = new LabelCommand();
                    // 设置标签尺寸，按照实际尺寸设置
                    tsc.addSize(_width * 10, _height * 10); //TODO 第二个参数是高度
                    // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    // 设置原点坐标
                    tsc.addReference(10, 0);//TODO 左右边距
                    // 撕纸模式开启
                    if (BluetoothPrintStyleUtil.this.isFirst){
                        tsc.addHome();//TODO 触发定位
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    // 清除打印缓冲区
                    tsc.addCls();
                    // 绘制简体中文
                    String chainname = printInfoModle.chainname;

                    // Line and box width in dots: 80 per size unit less a 10-dot margin, so _width
                    // 10 gives 790 while addSize receives 100.
                    int _13 = _width*80 - 10; //第一行线宽

                    //TODO ☆ 标签图纸(左)
                    String consignee = printInfoModle.receiver; //收货人
                    String carName = printInfoModle.wuLiuName; //物流名称
                    String phone = "电话：" + printInfoModle.receivemobile; //电话
                    String paymentname = "付款方式：" + printInfoModle.mpaymentname; //支付方式
                    String behalfamt =  printInfoModle.behalfamt;
                    String address = "收货地址：" + printInfoModle.adress; //收货地址
                    String remarks = "备注：" + printInfoModle.docRemarks; //备注
                    String nums = "合计件数：" + "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱"; //合计件数
                    String salesName = "业务员：" + printInfoModle.salemanname + "  " + printInfoModle.salemobile; //业务员

                    //TODO ☆ 对单位多做判断
                    String danweiInfo = "";
                    // The receiving unit prefers keName, falls back to customername, and is empty
                    // when both are empty.
                    danweiInfo = 	!StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername:"";//收货单位
                    String danwei = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName: danweiInfo; //收货单位

                    //TODO ☆ 超长处理
                    consignee = consignee.length() > 6 ? consignee.substring(0, 6) :consignee;
                    carName = carName.length() > 6 ? carName.substring(0, 6) : carName;

                    //TODO  ☆ 打印第一联
                    //标题
                    tsc.addText(88, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例汽配商行");
                   //领货单位
                    tsc.addBox(0, 66, _13, 306, 1);
                    // Rows are 40 dots apart; each text starts 8 dots below the row line above it,
                    // and the box spans y=66 to 306.
                    tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
                    tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  danwei);
                    //领货人
                    tsc.addBar(0, 106, _13, 1);
                    tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货人:");
                    tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,   consignee);
                    //物流公司
                    tsc.addBar(0, 146, _13, 1);
                    tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司:");
                    tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  carName);
                   //电话付款
                    tsc.addBar(0, 186, _13, 1);
                    // Vertical divider from y=106 to 186 that splits the receiver and carrier rows
                    // from the phone and payment column.
                    tsc.addBar(400, 106, 1, 80);
                    tsc.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, phone);
                    tsc.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,   paymentname);
                    tsc.addText(672, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, behalfamt);
                    //收货地址
                    tsc.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,  address);
                    //备注
                    tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,   remarks);

                    tsc.addBar(0, 266, _13, 1);
                    //合计件数
                    tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, nums);
                    //业务员
                    tsc.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,   salesName);
                    // The shop address, business lines and hotline are printed below the box,
                    // beside the QR code at x=480.
                    tsc.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,   "地址：示例市示例区示例路1号");
                    tsc.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,   "主营：电喷系统配件、易损汽车配件");
                    tsc.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,   "各地电喷系统配件、易损汽车配件");
                    tsc.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,   "监督电话：李经理：13000000000      售后服务热线：400 000 0000");


                    //TODO ☆ 二维码
                    tsc.addQRCode(480, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0,
                            printInfoModle.docno);

                    // tsc carries no PRINT command here; printing is requested separately by
                    // printlabel after the commands are sent, and the port is closed on each call.
                    byte[] dd = GpUtils.ByteTo_byte(tsc.getCommand());
                    printerUtils.sendcommand(dd);
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();
                }
            }
        }).start();


    }



    //TODO : 打印标签第一联    10(宽) X 8(高)
    public   void sendLabel_10_8_YH(int allNums,int printId,GpService mGpService,final PrintInfoModle printInfoModle,int _width, int _height,  int y,boolean isFirst) {
        //标签宽高   TODO  注意：我们以毫米为单位计算，但是标签的坐标为分精度
        this.isFirst = isFirst;
        // Unlike the method above, this builds and sends on the calling thread through GpService.
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // 设置标签尺寸，按照实际尺寸设置
        tsc.addSize(_width * 10, _height * 10); //TODO 第二个参数是高度
        // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // 设置原点坐标
        tsc.addReference(10, 0);//TODO 左右边距
        // 撕纸模式开启
        if (this.isFirst){
            tsc.addHome();//TODO 触发定位
            this.isFirst = false;
        }
        // 清除打印缓冲区
        tsc.addCls();

        //TODO ☆ 获取参数
        String chainname = printInfoModle.chainname;

        // With _width 10 and _height 8 these are 790 and 630.
        int _13 = _width*80 - 10;   //标签总宽度
        int _h = _height*80 - 10;   //标签总高度

        //TODO ☆ 标签图纸(上)
        String shang1 = "箱号：" + printInfoModle.docno; //第一联箱号
        String shang2 = "代收：" + printInfoModle.behalfamt; //第一联代收
        String shang3 = printInfoModle.tel; //第一联电话
        String shang4 = "共" + allNums + "箱"; //第一联箱数
        String shang5 = printInfoModle.wuLiuName; //第一联物流名称
        String shang6 = "物流电话：" + printInfoModle.wuLiuPhone; //第一联物流电话
        String shang7 = "打包员：" + AppContext.getInstance().getUserBean().username; //第一联打包员


        //TODO ☆ 标签图纸(下)
        String danweiInfo = "";
        danweiInfo = 	!StringUtil.isEmpty(printInfoModle.customername) ?	printInfoModle.customername:"";//收货单位
        danweiInfo = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName:danweiInfo; //收货单位


        //TODO ☆ 打印第一联

        //标题 居中打印
        int _10 = _13 - 10;
        // The title is centred as if it were 384 dots wide; with _width 10, _13 is 790, _10 is 780
        // and aaa is (780 - 384) / 2 = 198.
        int aaa = (_10 - 384)/2;
        tsc.addText(aaa, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2,"样本商行");
        tsc.addText(32, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,"专营：别克 雪佛兰 凯油拉克");

        //收货单位
        _h -= 112;
        // _h is reduced by 112 before this so the box and the bar at x=66 both end at the same y;
        // with _height 8, _h is 640 - 10 - 112 = 518, and the bar height 518 - 202 = 316 ends
        // there too.
        tsc.addBox(10, 202, _10, _h, 1);
        tsc.addBar(66, 202, 1, _h - 202);
        // Extra 4-dot drop so the text sits below each row line's 8-dot offset.
        int aa = (int)(8*0.5);
        tsc.addText(74, 210 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, danweiInfo);
        //箱号  代收
        int lineWidth = _13 - 20 - 56;  //右侧横线宽度
        tsc.addBar(66, 266, lineWidth, 1);
        // Right-hand column for the collection amount and box count; with _width 10 it starts at
        // x=380. The bar below spans two 64-dot rows, 266 to 394.
        int xShouHUo = _10 - 400;  //代收列分隔线
        tsc.addBar(xShouHUo, 266, 1, 128);
        tsc.addText(xShouHUo + 8, 274 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, shang2);
        tsc.addText(xShouHUo + 8, 338 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    shang4);
        tsc.addText(74, 274 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    shang1);
        //电话
        tsc.addBar(66, 330, lineWidth, 1);
        tsc.addText(74, 338 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,    shang3);
        //接货人
        tsc.addText(26, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    "接");
        // The "接货人" label is stacked one character per 64-dot row inside the 56-dot column between
        // x=10 and x=66.
        tsc.addText(26, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    "货");
        tsc.addText(26, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    "人");
        //中间 H线
        tsc.addBar(10, 394, _13 - 20, 1);
        //要求物流
        tsc.addText(26, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    "要");
        tsc.addText(26, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    "求");
        //物流公司名称
        tsc.addText(74, 402 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,    shang5);
        //物流  公司名称/地址
        tsc.addBar(66, 458, lineWidth, 1);
        tsc.addText(74, 466 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    "样本商行电话：00000000");
        //分隔线
        tsc.addBar(xShouHUo, 394, 1, 64);
        //物流 联系电话
        tsc.addText(xShouHUo + 8, 402 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    shang6);

        //条码
        tsc.add1DBarcode(34, 530, LabelCommand.BARCODETYPE. CODE128, 48, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4,  printInfoModle.docno);

        //打包员
        tsc.addText(_13-312, 522 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    shang7);
        //温馨提示
        tsc.addText(194, 578 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    "注意：提货时请当场验货，谢谢合作！");


        // 打印标签
        // 打印标签后 蜂鸣器响
        tsc.addPrint(1, 1);
        // Added after PRINT, so it is sent once the label command has been issued.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        // sendLabelCommand takes the command bytes as a Base64 string.
        String sss = Base64.encodeToString(bytes, Base64.DEFAULT);
        int rs;
        try {
            rs = mGpService.sendLabelCommand(printId, sss);
            // The returned int is used as an index into ERROR_CODE; any code other than SUCCESS is
            // shown as a toast.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            // A failed remote call is only logged and nothing is shown to the user.
            e.printStackTrace();
        }

    }

    /**
     * Builds and sends one label on a new thread and returns immediately. The y argument is not
     * used. Passing isFirst true adds HOME to only this label.
     */
    public void sendLabel_10_8_YH(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;

            final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Checked before Integer.valueOf so a non-numeric port returns early instead
                    // of throwing on the worker thread.
                    if (!StringUtil.isMatches(printerBean.port)) {
                        ToastUtil.showToast(mContext, "端口必须为纯数字！");
                        return;
                    }
                    if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                        // Posted through the handler so the toast runs on the looper of the thread
                        // that created this object, not on the worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                    } else {
                        printInfoModle.time = MyTimeUtils.getTime1();
                        //设置宽度mm,设置高度mm
                        LabelCommand tsc = new LabelCommand();
                        tsc.addSize(_width * 10, _height * 10);
                        // 设置打印间隙
                        tsc.addGap(1);
                        // 设置打印方向	与标签摆放有关系
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                        // 设置原点坐标
                        tsc.addReference(10, 0);
                        // Reads and clears the outer field rather than the parameter, because the
                        // flag must be consumed on the worker thread after HOME is queued.
                        // Concurrent calls share this field.
                        if (BluetoothPrintStyleUtil.this.isFirst) {
                            // 仅首张标签发送 HOME 指令
                            tsc.addHome();
                            BluetoothPrintStyleUtil.this.isFirst = false;
                        }
                        // 清除打印缓冲区
                        tsc.addCls();
                        String chainname = printInfoModle.chainname;
                        // Label geometry in dots is derived from the size arguments: with _width
                        // 10 and _height 8, _h is 790 and _v is 630.
                        int _h = 80 * _width - 10;
                        int _v = 80 * _height - 10;
                        String sellerno = "箱号：" + printInfoModle.docno;
                        String mpaymentname = "代收：" + printInfoModle.behalfamt;
                        String tel = printInfoModle.tel;
                        String qty = "共" + allNums + "箱";
                        String wuLiuName = printInfoModle.wuLiuName;
                        String tvwuliu = "物流电话：" + printInfoModle.wuLiuPhone;
                        String tvdabao = "打包员：" + AppContext.getInstance().getUserBean().username;
                        String customerName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
                        // Falls back from keName to customername, then to an empty string.
                        String receiverName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : customerName;
                        int boxRight = _h - 10;
                        // 表头
                        tsc.addText((boxRight - 384) / 2, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, "示例商贸");
                        tsc.addText(32, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "专营：别克 雪佛兰 凯迪拉克");
                        // Pulls the box bottom up to leave room for the barcode row below it: 630
                        // becomes 518, so the left bar at 87 is 518 - 202 = 316 tall and ends
                        // exactly on the box edge.
                        _v -= 112;
                        tsc.addBox(10, 202, boxRight, _v, 1);
                        tsc.addBar(66, 202, 1, _v - 202);
                        // 8 * 0.5 gives 4 dots, pushing text slightly below each row line.
                        int textOffset = (int) (8 * 0.5);
                        tsc.addText(74, 210 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiverName);
                        // Both widths end at boxRight: 10 + 770 = 780 and 66 + 714 = 780. Change
                        // them together with boxRight or the row lines will stick out of the box.
                        int fullBarWidth = _h - 20;
                        int innerBarWidth = fullBarWidth - 56;
                        tsc.addBar(66, 266, innerBarWidth, 1);
                        // The right column starts 400 dots left of the box edge, so 380 when
                        // _width is 10. Every right-hand text and divider is placed from splitX,
                        // so the column keeps its width on any label size.
                        int splitX = boxRight - 400;
                        // 128 dots tall, covering rows 266–330 and 330–394. The divider at 114
                        // covers only the single row 394–458.
                        tsc.addBar(splitX, 266, 1, 128);
                        int rightTextX = splitX + 8;
                        int row2TextY = 274 + textOffset;
                        tsc.addText(rightTextX, row2TextY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, mpaymentname);
                        int row3TextY = 338 + textOffset;
                        tsc.addText(rightTextX, row3TextY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, qty);
                        tsc.addText(74, row2TextY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, sellerno);
                        tsc.addBar(66, 330, innerBarWidth, 1);
                        tsc.addText(74, row3TextY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
                        // 左侧竖排标题
                        tsc.addText(26, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "接");
                        tsc.addText(26, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货");
                        tsc.addText(26, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "人");
                        tsc.addBar(10, 394, fullBarWidth, 1);
                        tsc.addText(26, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "要");
                        tsc.addText(26, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "求");
                        int row4TextY = 402 + textOffset;
                        tsc.addText(74, row4TextY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                        tsc.addBar(66, 458, innerBarWidth, 1);
                        tsc.addText(74, 466 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例商贸电话：00000000");
                        tsc.addBar(splitX, 394, 1, 64);
                        tsc.addText(rightTextX, row4TextY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tvwuliu);
                        //绘制条形码
                        tsc.add1DBarcode(34, 530, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4, printInfoModle.docno);
                        // Right-aligned relative to the label width: 790 - 312 = 478.
                        tsc.addText(_h - 312, 522 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tvdabao);
                        tsc.addText(194, 578 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");

                        //获取打印指令
                        Vector<Byte> datas = tsc.getCommand();
                        //将指令发送给打印机
                        printerUtils.sendcommand(GpUtils.ByteTo_byte(datas));
                        // Printing is triggered only after the whole command has been sent, and
                        // the port is closed only after printing.
                        printerUtils.printlabel(1, 1);
                        printerUtils.closeport();
                    }
                }
            }).start();

    }

    /**
     * Runs synchronously on the caller's thread and sends through GpService instead of a socket.
     * The print command is embedded in the label command, unlike sendLabel_10_8_YH.
     */
    public void sendLabel_10_7_HLJJ(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        //设置宽度mm,设置高度mm
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10);
        // 设置打印间隙
        tsc.addGap(1);
        // 设置打印方向	与标签摆放有关系
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // 设置原点坐标
        tsc.addReference(10, 0);
        if (this.isFirst) {
            // 仅首张标签发送 HOME 指令
            tsc.addHome();
            this.isFirst = false;
        }
        // 清除打印缓冲区
        tsc.addCls();

        String chainname = printInfoModle.chainname;
        int _h = 80 * _width - 10;
        int _v = 80 * _height - 10;
        String tvchain = printInfoModle.receiver;
        String wuLiuName = printInfoModle.wuLiuName;
        String tel = "电话：" + printInfoModle.receivemobile;
        String mpaymentname = "付款方式：" + printInfoModle.mpaymentname;
        String behalfamt = printInfoModle.behalfamt;
        String tvdabao = "收货地址：" + printInfoModle.adress;
        String sellerno = "备注：" + printInfoModle.docRemarks;
        // For example, box 2 of 5 reads as 第2箱，共5箱.
        String qty = "合计件数：第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";

        // Prefers keName, then customername, otherwise an empty string.
        String receiver = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";

        // Cut to 6 characters so the text stays left of the divider at x=400 in rows 106–186.
        if (tvchain.length() > 6) {
            tvchain = tvchain.substring(0, 6);
        }
        if (wuLiuName.length() > 6) {
            wuLiuName = wuLiuName.substring(0, 6);
        }

        tsc.addBox(0, 10, _h, _v, 1);

        // The inner frame spans y 66–306 and holds every text row. The outer box spans the whole
        // label.
        tsc.addBox(0, 66, _h, 306, 1);

        tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
        tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, receiver);
        tsc.addBar(0, 106, _h, 1);
        tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货人:");
        tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, tvchain);
        tsc.addBar(0, 146, _h, 1);
        tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司:");
        tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, wuLiuName);
        tsc.addBar(0, 186, _h, 1);
        tsc.addBar(400, 106, 1, 80);
        tsc.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, tel);
        tsc.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, mpaymentname);
        tsc.addText(672, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, behalfamt);
        tsc.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, tvdabao);
        tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, sellerno);

        tsc.addBar(0, 266, _h, 1);
        tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, qty);
        //绘制二维码
        tsc.addQRCode(336, 354, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);

        tsc.addPrint(1, 1);
        // Sends the drawer pulse after the print command in the same batch.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        //获取打印指令
        Vector<Byte> datas = tsc.getCommand();

        //encode into base64
        String str = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        try {
            int rel = mGpService.sendLabelCommand(printId, str);
            // The returned int is used directly as an ERROR_CODE ordinal.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
	/**
	 * 10_7 标签打印模板，通过WiFi打印机发送
	 */
	public void sendLabel_10_7_HLJJ(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst){
		// Stored in the field before the thread starts, because the worker reads and clears the
		// field rather than the parameter.
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Integer.valueOf below would throw on a port that is not all digits, so the check
				// has to run first.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				boolean b = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
				if (!b) {
					// The handler is bound to the looper of the thread that created this object,
					// so the toast runs there and not on this worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				}else {
					printInfoModle.time = MyTimeUtils.getTime1();
					LabelCommand tsc = new LabelCommand();
					// Sizes are given as _width*10 and _height*10, while drawing coordinates use
					// *80. For example, _width 10 gives size 100 and a box right edge of 790 dots.
					tsc.addSize(_width *10, _height *10); // 设置标签尺寸，按照实际尺寸设置
					tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
					tsc.addReference(10, 0);// 设置原点坐标
					// The home command goes only into the first label of a run. Later labels skip
					// it, since the flag is cleared here.
					if (BluetoothPrintStyleUtil.this.isFirst) {
						//第一次打印时设置打印位置
						tsc.addHome();
						BluetoothPrintStyleUtil.this.isFirst = false;
					}
					tsc.addCls();// 清除打印缓冲区

					// 绘制简体中文
					String chainname = printInfoModle.chainname;//抬头
					int _x0 = 0; //x0y0这两个位置
					int _y0 = 10;
					int _x = _width * 80 - 10;
					int _y = _height * 80 - 10;

					String receiver = printInfoModle.receiver;//收货人
					String wuLiuName = printInfoModle.wuLiuName;//物流公司
					String receivemobile = "电话：" + printInfoModle.receivemobile;//电话
					String mpaymentname = "付款方式：" + printInfoModle.mpaymentname;//付款方式
					String behalfamt = printInfoModle.behalfamt;//待收货款
					String adress = "收货地址：" + printInfoModle.adress;//收货地址
					String docRemarks = "备注：" + printInfoModle.docRemarks;
					String xiangHao = "合计件数：第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";

					String keName = "";
					String customername = "";
					if (!StringUtil.isEmpty(printInfoModle.customername)) {
						customername = printInfoModle.customername;
					}
					if (!StringUtil.isEmpty(printInfoModle.keName)) {
						keName = printInfoModle.keName;
					}else{
						keName = customername;
					}
					// Receiver and logistics name are cut to 6 characters so they end before the
					// divider at x=400. The logistics name is printed at double width.
					if (receiver.length() > 6) {
						receiver = receiver.substring(0, 6);
					}

					if (wuLiuName.length() > 6) {
						wuLiuName = wuLiuName.substring(0, 6);
					}
					tsc.addBox(_x0, _y0, _x, _y, 1);  //大方框

					// The info block starts 56 dots below the outer box and is 240 dots tall, with
					// rows every 40 dots.
					_y0 = _y0 + 56; //信息块大框
					tsc.addBox(_x0, _y0, _x, _y0 + 240, 1);  //小方框部分框

					int s_y = 8;
					int t_y = 48;//字体宽高
					tsc.addText(_x0 + 8, _y0 + s_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
					tsc.addText(_x0 + t_y * 2 + 16, _y0 + s_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, keName);
					tsc.addBar(_x0, _y0+40, _x, 1);

					s_y = s_y + 40;
					tsc.addText(_x0 + 8, _y0 + s_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货人:");
					tsc.addText(_x0 + t_y * 2 - 8, _y0 + s_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receiver);

					tsc.addBar(_x0, _y0+80, _x, 1);

					s_y = s_y + 40;
					tsc.addText(_x0 + 8, _y0 + s_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司:");
					tsc.addText(_x0 + t_y * 2 + 16, _y0 + s_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, wuLiuName);

					tsc.addBar(_x0, _y0+120, _x, 1);

					// This vertical divider spans rows two and three and separates the left fields
					// from the phone and payment column, which starts at t_y*8+24 = 408.
					tsc.addBar(_x0+400, _y0+40, 1, 80);
					// Reset to the second row so that phone and payment line up with receiver and
					// logistics on the left.
					s_y = 48;
					tsc.addText(_x0 + t_y * 8 + 24, _y0 + s_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receivemobile);
					tsc.addText(_x0 + t_y * 8 + 24, _y0 + s_y + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, mpaymentname);
					tsc.addText(_x0 + t_y * 14, _y0 + s_y + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, behalfamt);
					s_y = s_y + 80;
					tsc.addText(_x0 + 8, _y0 + s_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, adress);
					tsc.addText(_x0 + 8, _y0 + s_y + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, docRemarks);

					// With s_y at 128 this gives 208, the box-count row under the address and
					// remark lines.
					s_y = s_y + 40*2;
					tsc.addBar(_x0, _y0+s_y-8, _x, 1);
					tsc.addText(_x0 + 8, _y0 + s_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, xiangHao);

					//Qrcode二维码（x坐标，y坐标，纠错级别，单元大小，旋转角度，二维码内容）
					tsc.addQRCode(_x0 + t_y * 7, _y0 + s_y + 80, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);

					byte[] sendCommand = GpUtils.ByteTo_byte(tsc.getCommand());
					printerUtils.sendcommand(sendCommand);

					// The command built above has no print instruction of its own, so printing is
					// triggered here before the port is closed.
					printerUtils.printlabel(1, 1);

					printerUtils.closeport();
				}
			}
		}).start();

	}

	/**
	 * 发送标签打印命令
	 * @param allNums 		小票打印总数
	 * @param printId 		打印机ID
	 * @param mGpService 	蓝牙打印
	 * @param printInfoModle 小票打印bean modle
	 * @param _width 		标签宽度 以10为倍数单位
	 * @param _height 		标签长度 以10为倍数单位
	 * @param y 			标签内容的纵向起始位置
	 */
	public void sendLabel_8_6_FM(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst){
		this.isFirst = isFirst;
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width *10, _height *10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
		tsc.addReference(10, 0);// 设置原点坐标
		if (this.isFirst) {
			//第一次打印时设置打印位置
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();// 清除打印缓冲区


		String chainname = printInfoModle.chainname;//抬头
		int _x0 = 0; //x0y0这两个位置
		// Everything is placed relative to y. Rows take fixed shares of _y: header 15%, receiver
		// 35%, remark 25%, logistics 15%, footer 10%. For example, _height 6 gives _y 470, and the
		// first row line sits at y+70.
		int _y0 = y;
		int _x = _width * 80 - 10;
		int _y = _height * 80 - 10;
		// Assumes 24 dots per character at MUL_1 width. chainname must not be null.
		int len_length_chainname = chainname.length() * 24;
		int line_x0 = (int) (_x * 0.1);//文字线x0位置
		int line_y0 = _y0 + (int) (_y * 0.15);//文字线y0位置
		int line_x1 = (int) (_x - _x * 0.36); //竖线1
		int line_y1 = _y0 + (int) (_y * 0.5);
		int line_y2 = _y0 + (int) (_y * 0.75);

		tsc.addBox(_x0, _y0, _x, _y0 + _y, 1);

		//左右和上下分
		tsc.addBar(_x0, line_y0, _x, 1);//线
		tsc.addBar(_x0, line_y1, _x, 1);//线
		tsc.addBar(_x0, line_y2, _x, 1);//线
		tsc.addBar(_x0, _y0 + (int) (_y * 0.9), _x, 1);//线

		tsc.addBar(line_x0, line_y0, 1, (int) (_y * 0.75));//竖
		tsc.addBar(line_x1, line_y1, 1, (int) (_y * 0.25));//竖 备注那一行

		int line_chainname_width = (int) ((_x - _x * 0.3 - len_length_chainname) / 2);
		// 48 is the 24-dot font at double height, so the header text is vertically centred in the
		// 15% row.
		double line_chainname_height = (_y * 0.15 - 48) / 2;//抬头代制位置Y:48为字体大小
		int line_chainname_y = (int) (_y0 + line_chainname_height);

		tsc.addText(line_chainname_width, line_chainname_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, chainname);

		//咨询电话
		tsc.addText((int) (_x - _x * 0.3 + (_x * 0.3 - 216) / 2), (int) (_y0 + (_y * 0.15 - 24) / 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "咨询:" + printInfoModle.mobile);  //手机号

		//第一列
		String[] strArray_收货 =new String[]{"收","货","人"};

		double sprintHeight = _y * 0.35;//指定块的高度
		int verticalTextX = (int) ((line_x0 - 24f) / 2f);//竖排文字x位置

		addVerticalTextWithArray(strArray_收货,verticalTextX,line_y0,(int) (_y*0.35),tsc);
		addVerticalTextWithArray(new String[]{"备","注"},verticalTextX,line_y1,(int) (_y*0.25),tsc);
		addVerticalTextWithArray(new String[]{"物","流"},verticalTextX,line_y2,(int) (_y*0.15),tsc);

		//第二列
		String adress = printInfoModle.adress;
		String adress1 = "";
		String adress2 = "";

		//第二列收货人地址切割
		if (printInfoModle.adress.length()>17) {
			adress = printInfoModle.adress.substring(0, 17);
			adress1 = printInfoModle.adress.substring(17);
			if (printInfoModle.adress.length()>34) {
				adress1 = printInfoModle.adress.substring(17, 34);
				adress2 = printInfoModle.adress.substring(34);
				if (printInfoModle.adress.length()>51) {
					adress2 = printInfoModle.adress.substring(34, 51);
				}
			}
		}

		StringBuilder keName = new StringBuilder();
		// The customer name is added only when it differs from keName. customername must not be
		// null, because equals is called on it.
		if (!printInfoModle.customername.equals(printInfoModle.keName) && !StringUtil.isEmpty(printInfoModle.customername)) {
			keName.append(printInfoModle.customername +"  ");
		}

		// addrList always holds two entries, even when the second is empty. That is why the
		// address loop below starts its slot index at 2.
		ArrayList<String> addrList = new ArrayList<>();
		addrList.add(printInfoModle.keName);
		addrList.add(keName.toString());

		ArrayList<String> adList = new ArrayList<>();
		adList.add(adress);
		if (!StringUtil.isEmpty(adress1))
		adList.add(adress1);
		if (!StringUtil.isEmpty(adress2))
		adList.add(adress2);

		for (int i = 0; i <addrList.size(); i++) {
			// The 35% block is divided into equal slots, one per line, and each 24-dot line is
			// centred in its slot. For example, with 164.5 dots and 5 lines, each slot is 32.9
			// dots and the offset is about 4.4.
			int sprintY1 = (int) (_y0 + _y * 0.15 + (((sprintHeight/(addrList.size()+adList.size()))-24)/2+i*(sprintHeight/(addrList.size()+adList.size()))));//确定其实的y轴位置
			tsc.addText(line_x0 + 10, sprintY1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, addrList.get(i));

		}

		for (int i = 2; i <adList.size()+2; i++) {
			int sprintY1 = (int) (_y0 + _y * 0.15 + (((sprintHeight/(addrList.size()+adList.size()))-24)/2+i*(sprintHeight/(addrList.size()+adList.size()))));//确定其实的y轴位置
			tsc.addText(line_x0 + 10, sprintY1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, adList.get(i-2));
		}

		//第二列下面
		int qrcode_x = _x - 120-10;
		int qrcode_y = line_y0 + 10;

		tsc.addQRCode(qrcode_x, qrcode_y, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0,
				"https://r.label-host.example?a=xb&xid="+AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+printInfoModle.packageid+"&c="+printInfoModle.docno);//平台网站

		tsc.addText(qrcode_x-12, qrcode_y + 120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, printInfoModle.docno);

		//第三列备注
		String remark = printInfoModle.remark;
		String remark1 = "";
		String remark2 = "";
		String remark3 = "";
		double remarkTextWidth = _x*0.64;//备注文字区域长度
		double remarkTextFontWidth = 24;//备注文字字体宽度
		// With _x 630 this gives (403.2-63-20)/24 = 13 characters per line. The remark keeps up to
		// four lines and drops the rest.
		int remarkMaxLineTextSize = (int) ((remarkTextWidth-line_x0-20)/remarkTextFontWidth);//备注文字每行的字数
		double remarkMaxLineHeight = _y*0.25;//备注内容部分高度

		if (printInfoModle.remark.length()>remarkMaxLineTextSize) {//备注内容字数大于给定长度
			remark = printInfoModle.remark.substring(0, remarkMaxLineTextSize);
			remark1 = printInfoModle.remark.substring(remarkMaxLineTextSize);
			if (printInfoModle.remark.length()>remarkMaxLineTextSize*2) {
				remark1 = printInfoModle.remark.substring(remarkMaxLineTextSize, remarkMaxLineTextSize*2);
				remark2 = printInfoModle.remark.substring(remarkMaxLineTextSize*2);
			}
			if (printInfoModle.remark.length()>remarkMaxLineTextSize*3) {
				remark2 = printInfoModle.remark.substring(remarkMaxLineTextSize*2, remarkMaxLineTextSize*3);
				remark3 = printInfoModle.remark.substring(remarkMaxLineTextSize*3);
			}
			if (printInfoModle.remark.length()>remarkMaxLineTextSize*4) {
				remark3 = printInfoModle.remark.substring(remarkMaxLineTextSize*3, remarkMaxLineTextSize*4);
			}
		}

		ArrayList<String> list = new ArrayList<>();
		list.add(remark);
		if (!StringUtil.isEmpty(remark1))
			list.add(remark1);
		if (!StringUtil.isEmpty(remark2))
			list.add(remark2);
		if (!StringUtil.isEmpty(remark3))
			list.add(remark3);

		for (int i = 0; i <list.size(); i++) {
			int sprintY1 = (int) (line_y1 + (((remarkMaxLineHeight/list.size())-remarkTextFontWidth)/2+i*(remarkMaxLineHeight/list.size())));//确定其实的y轴位置
			tsc.addText(line_x0 + 10, sprintY1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, list.get(i));
		}

		tsc.addText(line_x1+5, line_y1+5, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "代收货款:");
		// The amount is centred in the right 36% column and is skipped when empty.
		if (!StringUtil.isEmpty(printInfoModle.behalfamt))
		tsc.addText((int) (_x - _x*0.36 + 5 + (_x*0.36 - printInfoModle.behalfamt.length()*24)/2), (int) (_y0 + (_y * 0.59)), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "￥"+printInfoModle.behalfamt);

		StringBuilder sb = new StringBuilder();
		if (!StringUtil.isEmpty(printInfoModle.wuLiuName)) {
			sb.append(printInfoModle.wuLiuName + "   ");
		}
		if (!StringUtil.isEmpty(printInfoModle.wuLiuPhone)) {
			sb.append(printInfoModle.wuLiuPhone);
		}
		tsc.addText(line_x0 + 10, (int) (_y0 + _y * 0.75 + line_chainname_height), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, sb.toString());

		tsc.addBar((int) (_x-_x*0.26), (int) (_y0 + _y * 0.75), 1, (int) (_y*0.15));//竖
		tsc.addText((int) (_x-_x*0.26+(_x*0.26-2*48)/2), (int) (_y0 + line_chainname_height + _y * 0.75), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "箱:" + printInfoModle.xiangHao + "/" + allNums);//箱

		tsc.addText(5, (int) (_y0 + (_y * 0.9)+(_x*0.1 - 24) / 2)-5, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");

		tsc.addPrint(1, 1); // 打印标签

		// 打开钱箱
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

		Vector<Byte> datas = tsc.getCommand(); // 发送数据
		byte[] bytes = GpUtils.ByteTo_byte(datas);
		// sendLabelCommand takes a String, so the raw bytes are passed Base64-encoded.
		String sss = Base64.encodeToString(bytes, Base64.DEFAULT);
		int rs;
		try {
			rs = mGpService.sendLabelCommand(printId, sss);
			// The returned code is used as an ordinal of ERROR_CODE. The Toast requires the caller
			// to be on a thread with a Looper.
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
			if(r != GpCom.ERROR_CODE.SUCCESS){
				Toast.makeText(mContext, GpCom.getErrorText(r),
						Toast.LENGTH_SHORT).show();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

    /**
     * 打印标签  wifi
     * tspl
     *
     * @param allNums   总箱数
     * @param printerBean 网络打印机信息
     * @param printInfoModle 样式信息
     * @param width     标签宽度
     * @param height    标签高度
     * @param skipPaper 纵向起始偏移
     * @param first     是否是第一张
     */
    public void sendLabel_8_6_FM(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int width, final int height, final int skipPaper, boolean first) {
        isFirst = first;// 注意：这个是用来控制标签纸从第一排开始打印的
        WifiPrinterUtil printUtil = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port is checked before Integer.valueOf, so a non-numeric value returns early
                // instead of throwing NumberFormatException.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean connected = printUtil.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!connected) {
                    // This is posted through handler so the toast runs on the thread that built
                    // this object. new Handler() binds to that thread's Looper, so this object
                    // must be created on a Looper thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }
                printInfoModle.time = MyTimeUtils.getTime1();
                LabelCommand tsc = new LabelCommand();
                // The size uses width * 10 and height * 10, while the coordinates below use width
                // * 80 and height * 80, so change both together.
                tsc.addSize(width * 10, height * 10); // 设置标签尺寸
                tsc.addGap(1); // 设置标签间隙
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                tsc.addReference(10, 0);
                // Home is sent only for the first label of a run, so later labels continue from
                // the current paper position. The flag is cleared once used.
                if (isFirst) {
                    tsc.addHome();
                    isFirst = false;
                }
                tsc.addCls();   // 清除打印缓冲区
                String chainname = printInfoModle.chainname;
                int margin = 10;// 边距
                // Layout is in dots at 80 per width or height unit, minus the margin. Width 8 and
                // height 6 give 630 by 470. The row lines below fall at 15%, 50%, 75% and 90% of
                // the height, i.e. 70, 235, 352 and 423, plus skipPaper.
                int totalWidth = width * 80 - margin;// 标签可用宽度
                int totalHeight = height * 80 - margin;// 标签可用高度
                int wordWidth = 24;// One Chinese character a width
                int chainnamePlace = chainname.length() * wordWidth;
                // 外框
                tsc.addBox(0, skipPaper, totalWidth, skipPaper + totalHeight, 1);
                int columnWidth = (int) (totalWidth * 0.1);
                tsc.addBar(0, skipPaper + (int) (totalHeight * 0.15),
                        totalWidth, 1);
                tsc.addBar(0, skipPaper + (int) (totalHeight * 0.5),
                        totalWidth, 1);
                tsc.addBar(0, skipPaper + (int) (totalHeight * 0.75),
                        totalWidth, 1);
                tsc.addBar(0, skipPaper + (int) (totalHeight * 0.9), totalWidth, 1);
                tsc.addBar(columnWidth, (int) (skipPaper + totalHeight * 0.15),
                        1, (int) (totalHeight * 0.75));
                tsc.addBar((int) (totalWidth - totalWidth * 0.36), (int) (skipPaper + totalHeight * 0.5),
                        1, (int) (totalHeight * 0.25));

                int wordWidth2 = 24;
                // chainname is centered in the left 70% of the header at 24 dots per character.
                // The mobile number is centered in the right 30% as if it were 9 characters wide.
                tsc.addText((int) ((totalWidth - totalWidth * 0.30 - chainnamePlace) / 2.0), (int) (skipPaper + (totalHeight * 0.15 - wordWidth2 * 2) / 2.0), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, chainname);
                tsc.addText((int) (totalWidth - totalWidth * 0.30 + (totalWidth * 0.30 - wordWidth2 * 9) / 2.0), (int) (skipPaper + (totalHeight * 0.15 - wordWidth2) / 2.0), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "咨询:" + printInfoModle.mobile);
                String[] countArray = new String[]{"收", "货", "人"};
                // Vertical captions are centered in the 10% caption column and spread over the
                // height of their block.
                addVerticalTextWithArray(countArray, (columnWidth - wordWidth2) / 2, skipPaper + (int) (totalHeight * 0.15), (int) (totalHeight * 0.35), tsc);
                String[] countArray1 = new String[]{"备", "注"};
                addVerticalTextWithArray(countArray1, (columnWidth - wordWidth2) / 2, skipPaper + (int) (totalHeight * 0.5), (int) (totalHeight * 0.25), tsc);
                String[] countArray2 = new String[]{"物", "流"};
                addVerticalTextWithArray(countArray2, (columnWidth - wordWidth2) / 2, skipPaper + (int) (totalHeight * 0.75), (int) (totalHeight * 0.15), tsc);

                String adress = printInfoModle.adress;
                String addr1 = null;
                String addr2 = null;
                // The address is cut into 17-character lines, at most three of them. Anything past
                // 51 characters is not printed. A null adress throws here.
                if (printInfoModle.adress.length() > 17) {
                    adress = printInfoModle.adress.substring(0, 17);
                    addr1 = printInfoModle.adress.substring(17);
                    if (printInfoModle.adress.length() > 17 * 2) {
                        addr1 = printInfoModle.adress.substring(17, 17 * 2);
                        addr2 = printInfoModle.adress.substring(17 * 2);
                        if (printInfoModle.adress.length() > 17 * 3) {
                            addr2 = printInfoModle.adress.substring(17 * 2, 17 * 3);
                        }
                    }
                }
                StringBuilder sbName = new StringBuilder();
                // The customer name becomes a second line only when it differs from keName and is
                // non-empty.
                if (!printInfoModle.customername.equals(printInfoModle.keName)) {
                    if (!StringUtil.isEmpty(printInfoModle.customername)) {
                        sbName.append(printInfoModle.customername + "  ");
                    }
                }
                List<String> lables = new ArrayList<>();
                lables.add(printInfoModle.keName);//第一行
                lables.add(sbName.toString());//第二行

                List<String> address = new ArrayList<>();
                address.add(adress);//第三行
                if (!StringUtil.isEmpty(addr1)) {
                    address.add(addr1);//第四行
                }
                if (!StringUtil.isEmpty(addr2)) {
                    address.add(addr2);//第五行
                }

                for (int i = 0; i < lables.size(); i++) {
                    // All name and address lines share the 35% receiver block evenly. The second
                    // name entry is always counted, even when it is empty. Example: totalHeight
                    // 470 with three address lines gives 164.5 / 5 = 32.9 dots per row, and each
                    // text is centered in its row by (lh - 24) / 2.
                    double lh = totalHeight * 0.35 / (lables.size() + address.size());
                    int placePlace = (int) (skipPaper + totalHeight * 0.15 + (lh - wordWidth2) / 2 + i * lh);
                    tsc.addText(columnWidth + 10, placePlace, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, lables.get(i));
                }
                // The index starts at 2 so address rows follow the two name rows; address.get(i -
                // 2) maps back into the list.
                for (int i = 2; i < address.size() + 2; i++) {
                    double lh = totalHeight * 0.35 / (lables.size() + address.size());
                    int placePlace = (int) (skipPaper + totalHeight * 0.15 + (lh - wordWidth2) / 2 + i * lh);
                    tsc.addText(columnWidth + 10, placePlace, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, address.get(i - 2));
                }

                int qrcodeSize = 120;
                int sendX = totalWidth - qrcodeSize - margin;
                // The QR code sits at the right of the receiver block, qrcodeSize plus margin from
                // the edge. The document number is printed qrcodeSize lower, so changing the QR
                // cell size needs qrcodeSize changed too.
                tsc.addQRCode(sendX, (int) (skipPaper + totalHeight * 0.15 + 10), LabelCommand.EEC.LEVEL_L, 4
                        , LabelCommand.ROTATION.ROTATION_0, "https://r.vendor.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid+"&c="+printInfoModle.docno);
                tsc.addText(sendX - 12, (int) (skipPaper + totalHeight * 0.15 + 10 + qrcodeSize), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, printInfoModle.docno);
                String remark = printInfoModle.remark;
                String remark1 = "";
                String remark2 = "";
                String remark3 = "";
                // 每行备注可容纳的字数
                int maxLine = (int) ((totalWidth * 0.64 - columnWidth - 10 - 10) / wordWidth2);
                // The remark wraps at maxLine characters over at most four lines, and anything
                // beyond 4 * maxLine is dropped. With width 8 and height 6, maxLine = (630 * 0.64
                // - 63 - 20) / 24 = 13.
                if (printInfoModle.remark.length() > maxLine) {
                    remark = printInfoModle.remark.substring(0, maxLine);
                    remark1 = printInfoModle.remark.substring(maxLine);
                    if (printInfoModle.remark.length() > 2 * maxLine) {
                        remark1 = printInfoModle.remark.substring(maxLine, 2 * maxLine);
                        remark2 = printInfoModle.remark.substring(2 * maxLine);
                        if (printInfoModle.remark.length() > 3 * maxLine) {
                            remark2 = printInfoModle.remark.substring(2 * maxLine, 3 * maxLine);
                            remark3 = printInfoModle.remark.substring(3 * maxLine);
                            if (printInfoModle.remark.length() > 4 * maxLine) {
                                remark3 = printInfoModle.remark.substring(3 * maxLine, 4 * maxLine);
                            }
                        }
                    }
                }
                List<String> remarks = new ArrayList<>();
                remarks.add(remark);
                if(!StringUtil.isEmpty(remark1)){
                    remarks.add(remark1);
                }
                if(!StringUtil.isEmpty(remark2)){
                    remarks.add(remark2);
                }
                if(!StringUtil.isEmpty(remark3)){
                    remarks.add(remark3);
                }
                for (int i = 0; i < remarks.size(); i++) {
                    double lh = (totalHeight * 0.25) / remarks.size();
                    int placePlace = (int) (skipPaper + totalHeight * 0.5 + (lh - wordWidth2) / 2 + i * lh);
                    tsc.addText(columnWidth + 10, placePlace, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, remarks.get(i));
                }

                tsc.addText((int) (totalWidth - totalWidth * 0.36 + 5), (int) (skipPaper + totalHeight * 0.5 + 5),
                        FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "代收货款:");
                if (!StringUtil.isEmpty(printInfoModle.behalfamt)) {
                    // The amount is centered in the right 36% of the remark row at 24 dots per
                    // character. The "￥" prefix is not counted in the width.
                    int amtPlace = (int) (totalWidth - totalWidth * 0.36 + 5 + ((totalWidth * 0.36) - printInfoModle.behalfamt.length() * 24) / 2);
                    tsc.addText(amtPlace, (int) (skipPaper + totalHeight * 0.59), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "￥" + printInfoModle.behalfamt);
                }

                StringBuilder sbWuLiu = new StringBuilder();
                if (!StringUtil.isEmpty(printInfoModle.wuLiuName)) {
                    sbWuLiu.append(printInfoModle.wuLiuName + "   ");
                }
                if (!StringUtil.isEmpty(printInfoModle.wuLiuPhone)) {
                    sbWuLiu.append(printInfoModle.wuLiuPhone);
                }
                // 双倍高文字在第一行高度内居中的偏移
                double rowOffset = (totalHeight * 0.15 - wordWidth2 * 2) / 2.0;
                int placePlace = (int) (skipPaper + totalHeight * 0.75 + rowOffset);
                tsc.addText(columnWidth + 10, placePlace, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, sbWuLiu.toString());
                double xiangX = totalWidth - totalWidth * 0.26;
                tsc.addBar((int) xiangX, (int) (skipPaper + totalHeight * 0.75), 1, (int) (totalHeight * 0.15));
                // The box count is centered as if it were four 24-dot characters wide.
                tsc.addText((int) (xiangX + (totalWidth * 0.26 - 4 * 24) / 2.0), (int) (skipPaper + rowOffset + totalHeight * 0.75), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "箱:" + printInfoModle.xiangHao + "/" + allNums);

                tsc.addText(5, (int) (skipPaper + totalHeight * 0.9 + (totalWidth * 0.1 - wordWidth2) / 2.0) - 5, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");
                byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
                // The layout is sent first, then printlabel triggers printing, then the port is
                // closed. The command itself holds no print instruction.
                printUtil.sendcommand(bs);
                printUtil.printlabel(1, 1);
                printUtil.closeport();
            }
        }).start();

    }

    /**
     * 打印标签（gprinter-tspl）  蓝牙
     * @param nums 总箱数
     * @param position 打印机编号
     * @param mGpService
     * @param printInfoModle 打印模型
     * @param width 标签宽度
     * @param height 标签高度
     * @param skipPaper 纵向偏移（此样式未使用）
     * @param isFirst  是否是第一张标签
     *
     */
    public void sendLabel_8_6_FM1(int nums, int position, GpService mGpService, final PrintInfoModle printInfoModle, int width, int height, int skipPaper, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width * 10, height * 10); // 设置标签尺寸
        tsc.addGap(1); // 设置标签间隙
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10, 0);
        // This tests the parameter, not the field, so this call's home command does not depend on
        // earlier calls.
        if (isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();   // 清除打印缓冲区
        String chainname = printInfoModle.chainname;
        // This style uses fixed dot coordinates and ignores skipPaper. The last text line starts
        // at y 406, so shorter labels cut it off.
        int totalWidth = width * 80 ;
        int totalHeight = height * 80 ;

        int margin = 10;
        String adress = printInfoModle.adress;
        String customerName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
        // 收货单位优先显示客户名称
        String receiver = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : customerName;
        tsc.addText(24, 34, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, "示例商行");
        tsc.addBox(0, 90, totalWidth - margin, totalHeight-margin, 4);

        tsc.addText(8, 102, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "收货单位");
        tsc.addText(120, 102, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_1, receiver);
        tsc.addBar(0, 138, totalWidth - margin, 3);//收货单位 与 收货地址
        tsc.addText(8, 150, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "收货地址");
        tsc.addText(120, 150, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, adress);
        tsc.addBar(112, 90, 3, 96);
        tsc.addBar(0, 186, totalWidth - margin, 3);//收货地址 与 物流、二维码
        tsc.addText(8, 198, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "物流公司: "+printInfoModle.wuLiuName);
        tsc.addBar(totalWidth - margin - 120, 186, 3, 144);//物流 与 二维码
        tsc.addQRCode(totalWidth-margin-104, 218,LabelCommand.EEC.LEVEL_L, 4,LabelCommand.ROTATION.ROTATION_0,printInfoModle.docno);
        tsc.addBar(0, 234, totalWidth - margin - 120, 3);//物流 与客户至上
        tsc.addText(8, 246, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "客户至上 专业创造价值");


        tsc.addBar(0, 282, totalWidth - margin - 120, 3);//客户至上 与 箱号
        tsc.addText(8, 294, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "第"+printInfoModle.xiangHao+"箱，共"+nums+"箱");

        tsc.addBar(0, 330, totalWidth - margin, 3);//箱号 与 公司地址、公司电话
        tsc.addText(8, 350, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "公司地址: 示例市示例区示例路1号");
        tsc.addText(8, 406, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, "公司电话: 0000-00000000 00000000");
        // The print and cash drawer commands go in the same payload, so one sendLabelCommand
        // prints and pulses the drawer.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);//发送钱箱口指令
        // The bytes are Base64-encoded because sendLabelCommand takes the command as a String.
        String labelCommand = Base64.encodeToString(GpUtils.ByteTo_byte(tsc.getCommand()), Base64.DEFAULT);
        try {
            int rel = mGpService.sendLabelCommand(position, labelCommand);
            // rel is used as an ordinal of ERROR_CODE. A value outside that range throws
            // ArrayIndexOutOfBoundsException, which is not caught here.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                // Toast needs a Looper, so this method must be called from a thread that has one.
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            // A RemoteException is only logged, and the caller gets no signal that the label
            // failed.
            e.printStackTrace();
        }
    }

    /* 条码 按 8*6 纸张打印*/
    public void sendLabel_8_6_FM1(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isfist) {

        // The print job is built and sent on a worker thread, and this call returns at once.
        // isFirst is stored in the field, so addHome is emitted only when the caller passes true
        // and is cleared after one use.
        isFirst = isfist;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Socket I/O to a network printer is not allowed on the Android main thread, so each call
        // starts its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The port is checked before Integer.valueOf parses it, and nothing is printed if
                // the check fails. A digit string beyond int range would still make valueOf throw.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }

                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // Failure is reported through the handler, which runs on the thread that
                    // created this object.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {

                    // This sets the time on the caller's model before the label is built.
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand label = new LabelCommand();
                    // Sizes are in millimetres and layout coordinates are in dots. The code
                    // assumes 8 dots per millimetre, so _width 8 gives 80 mm and a length of 640
                    // dots.
                    label.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    label.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    label.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    label.addReference(10, 0);// 设置原点坐标
                    if (isFirst) {
                        label.addHome();
                        isFirst = false;
                    }
                    label.addCls();// 清除打印缓冲区

                    String name = printInfoModle.chainname;
                    // Every full-width line uses length - 10. With _width 8 that is 630, which
                    // keeps lines inside the paper edge.
                    int length = _width * 80;
                    String address = printInfoModle.adress;
                    String organization = "物流公司: " + printInfoModle.wuLiuName;
                    String quantity = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";

                    String temp = "";

                    temp = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
                    // The consignee is keName if set, otherwise customername, otherwise an empty
                    // string.
                    String keName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : temp;

                    label.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            "演示商号甲");
                    // 绘制边框
                    label.addBox(0, 90, length - 10, _height * 80 - 10, 4);
                    label.addText(8, 102, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "收货单位");


                    label.addText(120, 102, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                            keName);

                    label.addBar(0, 138, length - 10, 3);
                    label.addText(8, 150, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "收货地址");
                    label.addText(120, 150, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            address);
                    // This vertical divider at x=112 spans y 90 to 186 and separates the captions
                    // from the values that start at x=120.
                    label.addBar(112, 90, 3, 96);

                    label.addBar(0, 186, length - 10, 3);
                    label.addText(8, 198, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            organization);
                    // This divider, 120 dots from the right edge, marks off the QR column from y
                    // 186 down to the bar at 330. The QR code sits 16 dots inside it.
                    label.addBar(length - 10 - 120, 186, 3, 144);

                    // 绘制二维码
                    label.addQRCode(length - 10 - 104, 218, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);

                    // The lines inside the QR rows stop at the column divider, so they do not
                    // cross the code.
                    label.addBar(0, 234, length - 10 - 120, 3);
                    label.addText(8, 246, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "客户至上 专业创造价值");

                    label.addBar(0, 282, length - 10 - 120, 3);
                    label.addText(8, 294, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            quantity);
                    label.addBar(0, 330, length - 10, 3);


                    label.addText(8, 350, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "公司地址: 示例大道100号");

                    label.addText(8, 406, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "公司电话: 000-00000000 00000000");


                    Vector<Byte> bytes = label.getCommand(); // 生成标签指令
                    byte[] _byte = GpUtils.ByteTo_byte(bytes);

                    // The port is opened and closed for each label, so every call reconnects.
                    printerUtils.sendcommand(_byte);  // 标签打印
                    printerUtils.printlabel(1, 1);

                    printerUtils.closeport();

                }


            }
        }).start();
    }


    /* 条码 按 10*7 纸张打印*/
    public void sendLabel_10_7_YD(
            int allNums,
            int printId,
            GpService mGpService,
            PrintInfoModle printInfoModle,
            int _width,
            int _height,
            int y,
            boolean isfist) {

        // This runs synchronously on the calling thread and sends through the GpService. Because
        // it shows a Toast directly, it should be called from a thread with a Looper.
        isFirst = isfist;

        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand label = new LabelCommand();

        label.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        label.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        label.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        label.addReference(10, 0);// 设置原点坐标
        if (isFirst) {
            label.addHome();
            isFirst = false;
        }
        label.addCls();// 清除打印缓冲区

        /*公共部分*/
        String name = printInfoModle.chainname;
        // With _width 10, length2 is 790.
        int length2 = _width * 80 - 10;
        String receiver = printInfoModle.receiver;
        String next_def05 = printInfoModle.wuLiuName;
        String receivemobile = "电话：" + printInfoModle.receivemobile;
        String paytype = "付款方式：" + printInfoModle.mpaymentname;
        String behalfamt = printInfoModle.behalfamt;
        String adress = "收货地址：" + printInfoModle.adress;
        String docRemarks = "备注：" + printInfoModle.docRemarks;
        String quantity = "合计件数：第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
        String salemanname = "业务员：" + printInfoModle.salemanname;


        String temp = "";

        temp = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";

        String keName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : temp;

        /*字符串和长度*/
        String str_receiver = receiver;
        String str_next_def05 = next_def05;
        // The receiver and logistics names are cut to 6 characters so the double-width text stays
        // left of the column divider at x=400. Both fields must be non-null here.
        int round = 6;
        if (str_receiver.length() > round) {
            str_receiver = str_receiver.substring(0, round);

        }

        if (str_next_def05.length() > round) {
            str_next_def05 = str_next_def05.substring(0, round);

        }


        label.addText(88, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                "演示商号乙");

        /* 大框 */
        label.addBox(0, 66, length2, 306, 1);

        label.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "收货单位:");
        label.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                keName);
        label.addBar(0, 106, length2, 1);

        label.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "收货人:");
        label.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                str_receiver);
        label.addBar(0, 146, length2, 1);


        label.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "物流公司:");
        label.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                str_next_def05);

        label.addBar(0, 186, length2, 1);


        // This vertical divider at x=400 spans the receiver and logistics rows, y 106 to 186, and
        // forms the phone and payment column.
        label.addBar(400, 106, 1, 80);

        label.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                receivemobile);

        label.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                paytype);
        label.addText(672, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                behalfamt);


        label.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                adress);


        label.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                docRemarks);

        label.addBar(0, 266, length2, 1);

        label.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                quantity);

        label.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                salemanname);

        label.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "地址：示例大道200号");

        label.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "主营：各种皮卡SUV长城哈弗中兴等配件");
        label.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "各种电喷系列配件，易损汽车配件等");
        label.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "售后服务热线：000-00000001");


        // The QR position is fixed at x=480 and does not scale with _width.
        label.addQRCode(800 - 320, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);

        // The print command is placed inside this buffer, unlike the 8*6 layout, which calls
        // printlabel separately.
        label.addPrint(1, 1);

        // The cash-drawer command is appended after the print command, so both go out in one send.
        label.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        Vector<Byte> bytes = label.getCommand(); // 生成标签指令
        byte[] _byte = GpUtils.ByteTo_byte(bytes);
        // The service accepts the command only as a Base64 string.
        String str = Base64.encodeToString(_byte, Base64.DEFAULT);
        int rel;
        try {
            rel = mGpService.sendLabelCommand(printId, str);
            // The return code is used as an ordinal of ERROR_CODE.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            // A RemoteException is only logged, so the user sees no message.
            e.printStackTrace();
        }


    }

    /**
     * 10*7 标签，通过 WiFi 打印机打印
     */
    public void sendLabel_10_7_YD(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Opening the port, sending and closing all happen on this new thread, so the caller
        // returns before the label prints.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Guards the Integer.valueOf parse below, which would throw on a non-numeric port.
                // The message asks for an all-digit port.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // The connect failure is reported through the handler so the toast runs on the
                    // handler's thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand tsc = new LabelCommand();
                    // Sizes are passed times ten. For example, _width=10 and _height=7 give
                    // addSize(100, 70).
                    tsc.addSize(_width * 10, _height * 10);
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);
                    // Reads the field rather than the parameter, because the anonymous class
                    // cannot reassign the captured final.
                    if (BluetoothPrintStyleUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    tsc.addCls();
                    String nTitile = printInfoModle.chainname;
                    // Right edge for the frame and row bars. For example, _width=10 gives 790.
                    int nTitileWidth1 = _width * 80 - 10;
                    String nReceiveName = printInfoModle.receiver;
                    String nReceiveFhr = printInfoModle.wuLiuName;
                    String nReceiceTel = "电话：" + printInfoModle.receivemobile;
                    String nPayType = "付款方式：" + printInfoModle.mpaymentname;
                    String nFre = printInfoModle.behalfamt;
                    String nAddress = "收货地址：" + printInfoModle.adress;
                    String nCustomerRemark = "备注：" + printInfoModle.docRemarks;
                    String nProduceAllNums = "合计件数：第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
                    String position = "业务员：" + printInfoModle.salemanname;
                    String _nKeName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
                    // A non-empty keName wins over customername. If both are empty, an empty
                    // string is printed.
                    _nKeName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : _nKeName;
                    // Receiver and logistics names are cut to 6 characters so the double-width
                    // text stays left of the divider at x=400.
                    if(nReceiveName.length() > 6) {
                        nReceiveName = nReceiveName.substring(0, 6);
                    }
                    if (nReceiveFhr.length() > 6) {
                        nReceiveFhr = nReceiveFhr.substring(0, 6);
                    }
                    tsc.addText(88, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例商行");
                    // The frame runs from y=66 to 306. The bars below sit at 106, 146, 186 and
                    // 266, and each row's text starts 8 dots under its bar.
                    tsc.addBox(0, 66, nTitileWidth1, 306, 1);

                    tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
                    tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, _nKeName);

                    tsc.addBar(0, 106, nTitileWidth1, 1);
                    tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货人:");
                    tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, nReceiveName);

                    tsc.addBar(0, 146, nTitileWidth1, 1);
                    tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司:");
                    tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, nReceiveFhr);

                    tsc.addBar(0, 186, nTitileWidth1, 1);
                    // Vertical divider over the receiver and logistics rows (y 106 to 186),
                    // separating them from the phone and payment column.
                    tsc.addBar(400, 106, 1, 80);

                    tsc.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, nReceiceTel);
                    tsc.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, nPayType);
                    tsc.addText(672, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, nFre);

                    tsc.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, nAddress);
                    tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, nCustomerRemark);
                    tsc.addBar(0, 266, nTitileWidth1, 1);

                    tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, nProduceAllNums);
                    tsc.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, position);
                    tsc.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址：示例路1号");
                    tsc.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "主营：各种皮卡SUV长城哈弗中兴等配件");
                    tsc.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "各种电喷系列配件，易损汽车配件等");
                    tsc.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "售后服务热线：000-00000000");
                    // The QR code encodes docno and sits at x=480, to the right of the fixed
                    // footer lines.
                    tsc.addQRCode(480, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);
                    Vector<Byte> datas = tsc.getCommand();
                    byte[] bytes = GpUtils.ByteTo_byte(datas);
                    // The print command is sent separately with printlabel, rather than appended
                    // to tsc as addPrint. The port is closed after each label.
                    printerUtils.sendcommand(bytes);
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();
                }
            }
        }).start();
    }




    /**
     * 10*8 标签，通过 GpService 打印
     */
    public void sendLabel_10_8_YD(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        // Unlike the WiFi variant, this runs on the caller's thread and issues a blocking service
        // call.
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10);// 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1);// 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10, 0);// 设置原点坐标
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        String nTitile = printInfoModle.chainname;
        int nTitileWidth1 = _width * 80 - 10;
        // Bottom edge used to place the QR code. For example, _height=8 gives 630, so with
        // _width=10 the code is placed at (630, 486).
        int nTitileWidth2 = _height * 80 - 10;
        String chainname = printInfoModle.chainname;
        String receivename = "收货人: " + printInfoModle.receiver;
        String receivemobile = "电话: " + printInfoModle.receivemobile;
        String adress = "收货地址: " + printInfoModle.adress;
        String mpaymentname = "付款方式: " + printInfoModle.mpaymentname;
        String deliveryNo = printInfoModle.behalfamt;
        String wuLiuName = printInfoModle.wuLiuName;
        // A non-empty remark takes precedence over docRemarks.
        String docRemarks = !StringUtil.isEmpty(printInfoModle.remark) ? printInfoModle.remark : printInfoModle.docRemarks;
        String remark = "备注: " + docRemarks;
        String xiang = "第" + printInfoModle.xiangHao + "箱,共" + allNums + "箱";
        String nkeBiaoId = printInfoModle.docno;
        String nKeName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
        nKeName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : nKeName;
        // The limit counts the 4-character "备注: " prefix, so at most 21 characters of the remark
        // survive.
        if (remark.length() > 25) {
            remark = remark.substring(0, 25);
        }
        //设置标签局部字体大小及样式
        tsc.addText( 24, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
        tsc.addText( 136, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, nKeName);

        tsc.addText( 24, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, chainname);
        tsc.addText( 24, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receivename);

        tsc.addText( 24, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receivemobile);
        tsc.addText( 24, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,  adress);
        tsc.addText( 24, 362, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0,  LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, mpaymentname);
        tsc.addText( 400, 362, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0,  LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,  deliveryNo);

        tsc.addText( 24, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,  "物流公司:");
        tsc.addText( 136, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,  wuLiuName);

        tsc.addText( 24, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,  remark);
        tsc.addText(24, 562, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,  "合计件数:");
        tsc.addText(136, 554, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,  LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,  xiang);

        // 二维码放在标签右下角
        tsc.addQRCode(nTitileWidth1 - 160, nTitileWidth2 - 144, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0, nkeBiaoId);

        tsc.addPrint(1, 1);// 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();// 获取标签指令数据
        // GpService takes the label command as a Base64 string.
        String msg = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        try {
            int rel = mGpService.sendLabelCommand(printId, msg);
            // The returned int is used directly as an index into ERROR_CODE, so it must match the
            // enum's declaration order.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

	/**
	 * 发送票据数据 （此为网口打印）
	 */
	public void sendLabel_10_8_YD(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

		// The network send runs on a worker thread, so the caller is not blocked while the port is
		// opened and written.
		new Thread(new Runnable() {

			@Override
			public void run() {
				//开始打印
				if (!StringUtil.isMatches(printerBean.port)) {
					// Returning here keeps Integer.valueOf below from throwing
					// NumberFormatException on a non-numeric port.
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				boolean isopen = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
				if (!isopen) {
					// Posted to the handler so the toast shows on the handler's thread rather than
					// this worker.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				} else {
					// Stamps the caller's model, so the change stays visible after this call.
					printInfoModle.time = MyTimeUtils.getTime1();
					byte[] bs = null;
					LabelCommand tsc = new LabelCommand();
					// For a 10 by 8 label this sends a size of 100 by 80.
					tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
					tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
					tsc.addReference(10, 0);// 设置原点坐标
					// Read through the outer instance, so a call that arrives before this thread
					// runs can change what it sees.
					if (BluetoothPrintStyleUtil.this.isFirst) {
						tsc.addHome();
						BluetoothPrintStyleUtil.this.isFirst = false;
					}
					String str;
					tsc.addCls();
					String wuLiuName = printInfoModle.chainname;
					// Right and bottom edges used for anchoring; a 10 by 8 label gives w = 790 and
					// h = 630.
					int w = _width * 80 - 10;
					int h = _height * 80 - 10;
					String chainName = printInfoModle.chainname;
					// 收货人
					String receiver = "收货人: " + printInfoModle.receiver;
					// 电话
					String phone = "电话: " + printInfoModle.receivemobile;
					// 地址
					String address = "收货地址: " + printInfoModle.adress;
					// 付款方式
					String payWay = "付款方式: " + printInfoModle.mpaymentname;
					//付款金额
					String nums = printInfoModle.behalfamt;
					//物流名称
					String logisticsName = printInfoModle.wuLiuName;
					//备注
					String remark = "备注: " + (StringUtil.isEmpty(printInfoModle.remark) ? printInfoModle.docRemarks : printInfoModle.remark);
					// 合计件数
					String xiangHao = "第" + printInfoModle.xiangHao + "箱,共" + allNums + "箱";
					// deptName prefers keName, then customername, then an empty string, so no null
					// reaches the printer.
					String customername = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
					// 对方单位
					String deptName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : customername;

					// The limit counts the "备注: " prefix too, so about 21 characters of remark
					// text remain.
					if (remark.length() > 25) {
						remark = remark.substring(0, 25);
					}
					//从上到下
					//收货单位
					tsc.addText(24, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
					tsc.addText(136, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, deptName);
					tsc.addText(24, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, chainName);
					//收货人
					tsc.addText(24, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receiver);
					//电话
					tsc.addText(24, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, phone);
					//地址
					tsc.addText(24, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, address);
					//付款方式
					tsc.addText(24, 362, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, payWay);
					//付款金额
					tsc.addText(400, 362, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, nums);

					//物流公司:
					tsc.addText(24, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司:");
					//物流公司
					tsc.addText(136, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, logisticsName);
					//备注
					tsc.addText(24, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remark);
					//合计件数
					tsc.addText(24, 562, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "合计件数:");
					//合计件数
					tsc.addText(136, 554, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangHao);
					//二维码
					str = printInfoModle.docno;
					// Anchored from the bottom-right corner; on a 10 by 8 label it starts at (630,
					// 486).
					tsc.addQRCode(w - 160, h - 144, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0, str);

					// Order matters: the layout is sent, then printed once, then the port is
					// closed.
					bs = GpUtils.ByteTo_byte(tsc.getCommand());
					printerUtils.sendcommand(bs);
					printerUtils.printlabel(1, 1);
					printerUtils.closeport();
				}
			}
		}).start();

	}

	/**
	 * 发送票据数据(蓝牙打印)
	 */
	public void sendLabel_10_8_FM(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
		// Sets the shared flag, which both send methods read and clear.
		this.isFirst = isFirst;
		printInfoModle.time = MyTimeUtils.getTime1();
		byte[] bs = null;
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addReference(10, 0);// 设置原点坐标
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();
		String chainname = printInfoModle.chainname;
		int w = _width * 80 - 10;
		int h = _height * 80 - 10;
		// 发件人
		String sender = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "93003") ? "示例商行"
				: "样本商号";
		String receiver = printInfoModle.adress;
		// 物流公司
		String wuliugongsi = "物流公司: " + printInfoModle.wuLiuName;
		// 付款金额
		String payDelivery = printInfoModle.behalfamt;
		// 第几箱，共几箱
		String cartons = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
		// 发货地
		String corpAddr = printInfoModle.logisticareaname;
		//公司地址+电话
		String faHuoAdrr2 = "";
		String faHuoAdrr3 = "";
		if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "93003")) {
			faHuoAdrr2 = "公司地址: 某某路1弄";
			faHuoAdrr3 = "公司电话: 000-00000000";
		} else {
			faHuoAdrr2 = "公司地址: 某某路2弄";
			faHuoAdrr3 = "公司电话: 0000-00000000 00000000";
		}
		String faHuoAdrr4 = "";
		faHuoAdrr4 = "打包员：" + AppContext.getInstance().getUserBean().username;

		String customername = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
		// 对方单位
		String deptName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : customername;

		//发货地
		String fahuodi = !StringUtil.isEmpty(corpAddr) && corpAddr.length() > 10 ? corpAddr.substring(0,
				10) : corpAddr;

		// top walks down the label; each row adds its height, then a divider bar and padding.
		int top = 34;
		int bottom = 90;
		int left = 24;

		tsc.addText(left, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, sender);
		// The frame starts under the sender heading at y = 90 and reaches the bottom-right edge.
		tsc.addBox(0, bottom, w, h, 4);
		top = bottom + 4;
		left = 8;
		tsc.addText(left, top + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");
		tsc.addText(left + 112, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, deptName);
		top += 68;
		tsc.addBar(0, top, w, 3);
		top = top + 12;
		tsc.addText(left, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货地址");
		tsc.addText(left + 112, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, receiver);
		// This divider runs from y = 90 to 234, covering the unit and address rows and ending on
		// the bar drawn after them.
		tsc.addBar(112, bottom, 3, 144);
		top += 60;
		tsc.addBar(0, top, w, 3);
		top = top + 12;
		tsc.addText(left, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliugongsi);

		// This right-hand divider runs from y = 234 to 450, ending on the full-width bar below;
		// the QR code sits in the 168-dot column to its right.
		tsc.addBar(w - 168, top - 12, 3, 216);
		tsc.addQRCode(w - 136, top + 44, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
				printInfoModle.docno);
		top = top + 60;
		tsc.addBar(0, top, w - 168, 3);
		top = top + 12;
		tsc.addText(left, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收金额:");
		tsc.addText(left + 112, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, payDelivery);
		top += 60;
		tsc.addBar(0, top, w - 168, 3);
		top = top + 4;
		tsc.addText(left, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, cartons);

		// Runs from y = 378 to 450, splitting the carton row from the shipping-origin text.
		tsc.addBar(360, top - 4, 3, 72);
		tsc.addText(368, top + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, fahuodi);
		top = top + 68;
		tsc.addBar(0, top, w, 3);
		top += 20;
		tsc.addText(left, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, faHuoAdrr2);
		top = top + 80;
		tsc.addText(left, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, faHuoAdrr3);
		tsc.addText(w - 400, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, faHuoAdrr4);

		tsc.addPrint(1, 1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

		// 发送数据
		bs = GpUtils.ByteTo_byte(tsc.getCommand());
		// The service takes the command bytes as a Base64 string, not raw bytes.
		String str1 = Base64.encodeToString(bs, Base64.DEFAULT);
		try {
			int rel = mGpService.sendLabelCommand(printId, str1);
			// The returned int is used as an ordinal of ERROR_CODE.
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
			if (r != GpCom.ERROR_CODE.SUCCESS) {
				// This method runs on the caller's thread, so the toast is shown there.
				Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

    // 通过 GpService 发送 8×6 标签
    public void sendLabel_8_6_MW(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int width, int height, int labelGapHeight, boolean isfirst) {
        // Builds one 8×6 label and passes it to the printer service synchronously. width and
        // height set both the label size (×10) and the dot coordinates (×80). With width 8 and
        // height 6, the size is 80×60 and the outer box spans x 0–630, y 10–470.
        isFirst = isfirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1);   // 设置标签间隙
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10, 0);// 设置原点坐标

        // addHome goes only into a label the caller flags as first. The flag is then cleared, so
        // later labels that read the field skip it.
        if (isFirst) {
            tsc.addHome(); // 设置原点
            isFirst = false;
        }
        // Clearing must come after the setup commands and before every drawing command, so nothing
        // from an earlier label stays in the buffer.
        tsc.addCls();// 清除打印缓冲区

        String chainname = printInfoModle.chainname;

        tsc.addBox(0, 0 + 10, width * 80 - 10, height * 80 - 10, 1);
        tsc.addText(72, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                "示例分拨站");

        // Horizontal dividers sit at y 106, 202, 274 and 370. Each text line is placed a fixed
        // offset below its divider.
        tsc.addBar(0, 106, width * 80 - 10, 3);
        tsc.addText(24, 106 + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                !StringUtil.isEmpty(printInfoModle.keName) ? "收货单位：" + printInfoModle.keName : !StringUtil.isEmpty(printInfoModle.customername) ? "收货单位：" + printInfoModle.customername : "");
        tsc.addText(width * 80 - 10 - 120, 106 + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "共 " + allNums + " 件");
        // This vertical divider sits 136 dots left of the right edge and is 96 dots tall. It
        // closes off the piece-count cell, whose text starts 16 dots to its right (width 8:
        // divider at 494, text at 510).
        tsc.addBar(width * 80 - 10 - 136, 106, 3, 96);

        tsc.addBar(0, 106 + 96, width * 80 - 10, 3);
        tsc.addText(24, 106 + 104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                String.format("备注：%s", printInfoModle.docRemarks));

        tsc.addBar(0, 106 + 96 + 72, width * 80 - 10, 3);
        tsc.addText(24, 106 + 96 + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                String.format("物流：%s", printInfoModle.wuLiuName));

        tsc.addBar(0, 106 + 96 + 72 + 96, width * 80 - 10, 3);
        tsc.addText(24, 106 + 96 + 72 + 96 + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "公司地址：示例市示例路3号");

        // One set, one copy. Printing is triggered inside this command stream, unlike the WiFi
        // variants, which trigger it with a separate call.
        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据
        // The service call takes the command bytes as a Base64 string, not as raw bytes.
        String labelCpcl = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        try {
            int rel = mGpService.sendLabelCommand(printId, labelCpcl);
            // The returned int is used as an ordinal of ERROR_CODE, and any non-success value is
            // shown as a toast. A RemoteException is only logged, so the caller gets no failure
            // signal.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // 通过 WiFi 打印机发送 8×6 标签
    public void sendLabel_8_6_MW(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int width, final int height, final int labelGapHeight, boolean isfirst) {
        // Same 8×6 layout, sent over a socket. All I/O runs on a new thread, since Android forbids
        // network access on the main thread. The method returns before anything is printed.
        isFirst = isfirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must be all digits, because Integer.valueOf below would throw on
                // anything else.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean open = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!open) {
                    // The failure toast is posted through handler so it runs on the handler's
                    // thread, not on the worker.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1);   // 设置标签间隙
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    if (isFirst) {
                        tsc.addHome(); // 设置原点坐标

                        isFirst = false;
                    }
                    tsc.addCls();// 清除打印缓冲区

                    String chainname = printInfoModle.chainname;

                    tsc.addBox(0, 0 + 10, width * 80 - 10, height * 80 - 10, 1);
                    tsc.addText(72, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            "示例分拨站");

                    tsc.addBar(0, 106, width * 80 - 10, 3);
                    tsc.addText(24, 106 + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            !StringUtil.isEmpty(printInfoModle.keName) ? "收货单位：" + printInfoModle.keName : !StringUtil.isEmpty(printInfoModle.customername) ? "收货单位：" + printInfoModle.customername : "");
                    tsc.addText(width * 80 - 10 - 120, 106 + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "共 " + allNums + " 件");
                    tsc.addBar(width * 80 - 10 - 136, 106, 3, 96);

                    tsc.addBar(0, 106 + 96, width * 80 - 10, 3);
                    tsc.addText(24, 106 + 104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            String.format("备注：%s", printInfoModle.docRemarks));

                    tsc.addBar(0, 106 + 96 + 72, width * 80 - 10, 3);
                    tsc.addText(24, 106 + 96 + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            String.format("物流：%s", printInfoModle.wuLiuName));

                    tsc.addBar(0, 106 + 96 + 72 + 96, width * 80 - 10, 3);
                    tsc.addText(24, 106 + 96 + 72 + 96 + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "公司地址：示例市示例路3号");


                    // This stream holds no print command. printlabel(1, 1) after sendcommand
                    // triggers the print. The port is closed after every label, so each call opens
                    // its own connection.
                    Vector<Byte> datas = tsc.getCommand(); // 发送数据
                    printerUtils.sendcommand(GpUtils.ByteTo_byte(datas));
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();
                }

            }
        }).start();

    }


    // 通过 WiFi 打印机发送 10×8 标签
    public void sendLabel_10_8_FM(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int width, final int height, final int labelGapHeight, boolean isfirst) {
        // 10×8 variant over WiFi. With width 10 and height 8, boxWidth is 790 and boxHeight is
        // 630. Several x positions below are offsets from boxWidth.
        isFirst = isfirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean open = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!open) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(width * 10, height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1);   // 设置标签间隙
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    if (isFirst) {
                        tsc.addHome(); // 设置原点坐标
                        isFirst = false;
                    }
                    tsc.addCls();// 清除打印缓冲区

                    String chainname = printInfoModle.chainname;

                    int boxWidth = width * 80 - 10;
                    int boxHeight = height * 80 - 10;
                    // The same rentid comparison picks the name, address and phone, so the three
                    // must stay in step.
                    String companyName = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "93003") ? "示例商行甲" : "示例商行乙";
                    String customerAddress = printInfoModle.adress;
                    String wuLiuPhone = "物流公司: " + printInfoModle.wuLiuName;
                    // totalBox holds behalfamt and is printed in the 代收金额 cell.
                    String totalBox = printInfoModle.behalfamt;
                    String orderInfo = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
                    String shuiJia = printInfoModle.logisticareaname;
                    String companyAddress = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "93003") ? "公司地址: 示例市示例路1号" : "公司地址: 示例市示例路2号";
                    String companyTel = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "93003") ? "公司电话: 000-00000000" : "公司电话: 0000-00000000 00000000";
                    String createUserName = "打包员：" + AppContext.getInstance().getUserBean().username;

                    // keName overrides customername. The result is "" when both are empty, never
                    // null.
                    String customername = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
                    {
                        customername = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : customername;
                    }

                    {
                        // 超过 10 个字时截断
                        shuiJia = !StringUtil.isEmpty(shuiJia) && shuiJia.length() > 10 ? shuiJia.substring(0, 10) : shuiJia;
                    }

                    tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            companyName);
                    // The outer box starts at y 90, below the title, with border thickness 4. Rows
                    // are split at y 162, 234, 306, 378 and 450.
                    tsc.addBox(0, 80 + 10, boxWidth, boxHeight, 4);
                    {
                        tsc.addText(8, 102, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "收货单位");
                        tsc.addText(120, 94, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                                customername);

                        tsc.addBar(0, 162, boxWidth, 3);

                        tsc.addText(8, 174, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "收货地址");
                        tsc.addText(120, 174, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                customerAddress);
                        // This vertical line at x 112 runs from y 90 to 234. It separates the
                        // caption column for the first two rows.
                        tsc.addBar(112, 90, 3, 80 + 64);
                    }


                    tsc.addBar(0, 234, boxWidth, 3);
                    // 物流公司
                    {
                        tsc.addText(8, 246, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                wuLiuPhone);
                        // The QR column divider at boxWidth − 168 runs from y 234 to 450 (216
                        // dots). The bars at 306 and 378 stop at it, and the QR code for docno
                        // sits to its right (width 10: divider at 622, code at x 654).
                        tsc.addBar(boxWidth - 168, 234, 3, 80 * 2 + 56);
                        tsc.addQRCode(boxWidth - 136, 290, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);
                    }


                    tsc.addBar(0, 306, boxWidth - 168, 3);
                    {
                        tsc.addText(8, 318, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "代收金额:");
                        tsc.addText(120, 318, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                totalBox);
                    }

                    tsc.addBar(0, 378, boxWidth - 168, 3);
                    {
                        tsc.addText(8, 382, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                                orderInfo);
                        // Splits the box-count row at x 360, from y 378 to 450. shuiJia, cut to 10
                        // characters above, prints to its right.
                        tsc.addBar(360, 378, 3, 56 + 16);
                        tsc.addText(368, 390, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                shuiJia);
                    }

                    tsc.addBar(0, 450, boxWidth, 3);

                    tsc.addText(8, 470, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            companyAddress);
                    tsc.addText(8, 550, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            companyTel);

                    // The packer name shares the y 550 line with the phone, 400 dots left of the
                    // right edge (width 10: x 390).
                    tsc.addText(boxWidth - 400, 550, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            createUserName);

                    Vector<Byte> datas = tsc.getCommand(); // 发送数据
                    printerUtils.sendcommand(GpUtils.ByteTo_byte(datas));
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();
                }

            }
        }).start();

    }

    /**
     * 打印蓝牙10*8面单
     */
    public void sendLabel_10_8_SF(final int allNums, int printId, GpService mGpService, final PrintInfoModle printInfoModle,
                                  int labelWidth, int labelHeight,
                                  final int highNum, boolean ifMee) {

        // The flag is reassigned from ifMee on every call, so HOME goes out only on calls where
        // the caller passes true. Clearing it below affects just this call.
        isFirst = ifMee;

        // Stamps the caller's model with the current time as a side effect.
        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        // The size is given in millimetres, so labelWidth and labelHeight are in centimetres. For
        // example, 10 and 8 give a 100 × 80 mm label.
        tsc.addSize(labelWidth * 10, labelHeight * 10); // 设置标签尺寸，按照实际尺寸设置

        tsc.addGap(1); // 设置标签间隙

        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

        // The origin is shifted 10 dots to the right. That is why the box widths below subtract
        // 10.
        tsc.addReference(10, 0);// 设置原点坐标
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        tsc.addCls(); // 清除打印缓冲区


        String chainname = printInfoModle.chainname;
        // At 80 dots per centimetre, labelWidth 10 gives 800 − 10 = 790 and labelHeight 8 gives
        // 630. This keeps the frame on the label after the 10-dot origin shift.
        int boxWidth = labelWidth * 80 - 10;
        int boxHeight = labelHeight * 80 - 10;
        String accerchainname = AppContext.getInstance().getUserBean().chainname;

        String adress = printInfoModle.adress;
        String wuLiuName = printInfoModle.wuLiuName;


        String behalfamt = printInfoModle.behalfamt;
        String Num = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
        String customername = "";
        // keName takes precedence over customername when both are non-empty. If both are empty,
        // the cell prints an empty string.
        if(!StringUtil.isEmpty(printInfoModle.customername)){
            customername = printInfoModle.customername;
        }
        if(!StringUtil.isEmpty(printInfoModle.keName)){
            customername = printInfoModle.keName;
        }
        //标题

        tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, accerchainname);

        // The frame starts at y=90, below the title line. Rows are split at y=210, 306, 402 and
        // 498, and the box count goes below the last bar.
        tsc.addBox(0, 90, boxWidth, boxHeight, 4);

        tsc.addText(8, 126, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");

        tsc.addText(120, 118, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, customername);
        tsc.addBar(0, 210, boxWidth, 3);


        tsc.addText(8, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货地址");

        tsc.addText(120, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, adress);


        // This divider separates the captions at x=8 from the values at x=120. It runs 408 dots
        // from y=90, so it ends exactly on the bar at y=498.
        tsc.addBar(112, 90, 3, 408);


        tsc.addBar(0, 306, boxWidth, 3);


        tsc.addText(8, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流公司");

        tsc.addText(120, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
        // 竖线
        tsc.addBar(boxWidth - 168, 306, 3, 192);


        // The QR code encodes docno and sits 32 dots inside the cell the vertical bar opens.
        tsc.addQRCode(boxWidth - 136, 354, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);


        // This bar stops at the vertical line, so it does not cross the QR cell.
        tsc.addBar(0, 402, boxWidth - 168, 3);
        // The collection-amount row stays blank when the user's rentid equals "40098". The phone
        // variant always prints it.
        if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "40098")) {
            tsc.addText(8, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收金额");

            tsc.addText(120, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);
        }
        tsc.addBar(0, 498, boxWidth, 3);


        tsc.addText(8, 518, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, Num);


        tsc.addPrint(1, 1);

        // Appended after the print command, so it is sent in the same batch as the label.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand()); // 获取LabelCommand指令集的byte[] 类型数据
        // sendLabelCommand takes a string, so the command bytes are Base64-encoded.
        String str = Base64.encodeToString(bytes, Base64.DEFAULT); // 将指令转化为base64

        try {
            int rel = mGpService.sendLabelCommand(printId, str);
            // The returned int is used as an ordinal of GpCom.ERROR_CODE. Anything other than
            // SUCCESS is shown as a short toast.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


    /**
     * 打印wifi10*8面单
     */
    public void sendLabel_10_8_SF(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle,
                                  final int labelWidth, final int labelHeight,
                                  final int highNum, boolean ifMee) {

        // Same layout as the Bluetooth version, but the connection, sending and printing all
        // happen on a new thread, since the socket must not block the caller.
        final WifiPrinterUtil usb = new WifiPrinterUtil();
        isFirst = ifMee;

        new Thread(new Runnable() {


            @Override
            public void run() {

                // Integer.valueOf below would throw on a non-numeric port, so the port is checked
                // first and the method returns without connecting.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean connectResult = usb.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!connectResult) {
                    // The failure toast is posted through the handler created with this object, so
                    // it shows on that thread rather than the worker.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });

                } else {
                    printInfoModle.time = MyTimeUtils.getTime1();

                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(labelWidth * 10, labelHeight * 10); // 设置标签尺寸，按照实际尺寸设置

                    tsc.addGap(1); // 设置标签间隙

                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

                    tsc.addReference(10, 0);// 设置原点坐标
                    // isFirst is read here on the worker thread, after the caller has already
                    // returned.
                    if (isFirst) {
                        tsc.addHome();
                        isFirst = false;
                    }
                    tsc.addCls(); // 清除打印缓冲区


                    String chainname = printInfoModle.chainname;
                    int boxWidth = labelWidth * 80 - 10;
                    int boxHeight = labelHeight * 80 - 10;
                    String accerchainname = AppContext.getInstance().getUserBean().chainname;

                    String adress = printInfoModle.adress;
                    String wuLiuName = printInfoModle.wuLiuName;


                    String behalfamt = printInfoModle.behalfamt;
                    String Num = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";

                    String customername = "";
                    if(!StringUtil.isEmpty(printInfoModle.customername)){
                        customername = printInfoModle.customername;
                    }
                    if(!StringUtil.isEmpty(printInfoModle.keName)){
                        customername = printInfoModle.keName;
                    }
                    //标题

                    tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, accerchainname);

                    tsc.addBox(0, 90, boxWidth, boxHeight, 4);

                    tsc.addText(8, 126, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");

                    tsc.addText(120, 118, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, customername);


                    tsc.addBar(0, 210, boxWidth, 3);


                    tsc.addText(8, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货地址");

                    tsc.addText(120, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, adress);


                    tsc.addBar(112, 90, 3, 408);


                    tsc.addBar(0, 306, boxWidth, 3);


                    tsc.addText(8, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流公司");

                    tsc.addText(120, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                    // 竖线
                    tsc.addBar(boxWidth - 168, 306, 3, 192);


                    tsc.addQRCode(boxWidth - 136, 354, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);


                    tsc.addBar(0, 402, boxWidth - 168, 3);
                    if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "40098")) {
                        tsc.addText(8, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收金额");

                        tsc.addText(120, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);
                    }
                    tsc.addBar(0, 498, boxWidth, 3);


                    tsc.addText(8, 518, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, Num);


                    byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand()); // 获取LabelCommand指令集的byte[] 类型数据

                    // Over Wi-Fi no PRINT command is put in the batch. printlabel(1, 1) triggers
                    // the print after the layout has been sent, and then the port is closed. No
                    // cash-drawer pulse is sent.
                    usb.sendcommand(bytes);

                    usb.printlabel(1, 1);

                    usb.closeport();


                }

            }

        }).start();


    }


    /**
     * 打印蓝牙10*8面单（收货电话）
     */
    public void sendLabel_10_8_SF_9(final int allNums, int printId, GpService mGpService, final PrintInfoModle printInfoModle,
                                    int labelWidth, int labelHeight,
                                    final int highNum, boolean ifMee) {

        isFirst = ifMee;

        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(labelWidth * 10, labelHeight * 10); // 设置标签尺寸，按照实际尺寸设置

        tsc.addGap(1); // 设置标签间隙

        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

        tsc.addReference(10, 0);// 设置原点坐标
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        tsc.addCls(); // 清除打印缓冲区


        String chainname = printInfoModle.chainname;
        int boxWidth = labelWidth * 80 - 10;
        int boxHeight = labelHeight * 80 - 10;
        String accerchainname = AppContext.getInstance().getUserBean().chainname;

        String tel = printInfoModle.tel;
        String wuLiuName = printInfoModle.wuLiuName;


        String behalfamt = printInfoModle.behalfamt;
        String Num = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
        String customername = "";
        if(!StringUtil.isEmpty(printInfoModle.customername)){
            customername = printInfoModle.customername;
        }
        if(!StringUtil.isEmpty(printInfoModle.keName)){
            customername = printInfoModle.keName;
        }
        //标题


        tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, accerchainname);

        tsc.addBox(0, 90, boxWidth, boxHeight, 4);

        tsc.addText(8, 126, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");

        tsc.addText(120, 118, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, customername);
        tsc.addBar(0, 210, boxWidth, 3);


        tsc.addText(8, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货电话");

        // tel replaces the address. The rest of the grid and the coordinates match
        // sendLabel_10_8_SF.
        tsc.addText(120, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tel);


        tsc.addBar(112, 90, 3, 408);


        tsc.addBar(0, 306, boxWidth, 3);


        tsc.addText(8, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流公司");

        tsc.addText(120, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
        // 竖线
        tsc.addBar(boxWidth - 168, 306, 3, 192);


        tsc.addQRCode(boxWidth - 136, 354, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);


        tsc.addBar(0, 402, boxWidth - 168, 3);

        tsc.addText(8, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收金额");

        tsc.addText(120, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);

        tsc.addBar(0, 498, boxWidth, 3);


        tsc.addText(8, 518, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, Num);


        tsc.addPrint(1, 1);

        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand()); // 获取LabelCommand指令集的byte[] 类型数据
        String str = Base64.encodeToString(bytes, Base64.DEFAULT); // 将指令转化为base64

        try {
            int rel = mGpService.sendLabelCommand(printId, str);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    // label 10_8_SF_9 (wifi variant)
    public void sendLabel_10_8_SF_9(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Opening a socket is network I/O, which Android refuses on the main thread, so the whole
        // connect, send and close sequence runs on a new worker thread for each call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //开启端口 open the connection
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                // The port check above returns early because Integer.valueOf throws
                // NumberFormatException on a non-numeric port.
                boolean openport = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openport) {
                    // The no-arg Handler is bound to the looper of the thread that built this
                    // object, so the failure toast is posted there rather than shown from the
                    // worker.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    // This stamps the caller's model object as a side effect. None of the label
                    // fields read the time.
                    printInfoModle.time = MyTimeUtils.getTime1();
                    //发送具体的打印命令 send the label commands
                    LabelCommand tsc = new LabelCommand();//size in mm (cm × 10)
                    // Sizes arrive in cm and the size command takes mm. For example, 10 × 8 cm
                    // gives addSize(100, 80).
                    tsc.addSize(_width * 10, _height * 10);
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);
                    // The home command is emitted only while the flag is set, and the flag is then
                    // cleared. Later labels sent through this object skip homing until a caller
                    // passes true again.
                    if (BluetoothPrintStyleUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    // CLS clears the image buffer, so it must come after the setup commands and
                    // before anything is drawn.
                    tsc.addCls();

                    String chainname = printInfoModle.chainname;     //上游单位 sender unit
                    // The layout treats one cm as 80 dots and keeps a 10-dot margin. For example,
                    // width 10 gives 790 and height 8 gives 630. With the 10-dot x reference
                    // above, a box ending at 790 reaches dot 800.
                    int _wWidth = _width * 80 - 10;    //width edge
                    int _hHeight = _height * 80 - 10;  //height edge
                    String username = AppContext.getInstance().getUserBean().chainname;     //当前用户的单位 current user's chain name
                    String tel = printInfoModle.tel;    //收货电话 receiver phone
                    String wuLiuName = printInfoModle.wuLiuName;//配送物流 delivery logistics
                    String behalfamt = printInfoModle.behalfamt;//代收金额 collect-on-delivery amount
                    // For example, xiangHao 2 and allNums 5 give "第2箱，共5箱".
                    String behamt = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";              //箱号/总箱数 carton number / total cartons

                    // keName is checked last, so it wins over customername. If both are empty, the
                    // receiver field prints as an empty string.
                    String packName = "";   //收货单位 receiver unit
                    if (!StringUtil.isEmpty(printInfoModle.customername))
                        packName = printInfoModle.customername;
                    //只显示收货人,如果收货人为空显示默认收货人 show receiver, falling back to the default receiver
                    if (!StringUtil.isEmpty(printInfoModle.keName))
                        packName = printInfoModle.keName;
                    tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            username);
                    //上游单位 sender unit
                    tsc.addBox(0, 90, _wWidth, _hHeight, 4);
                    tsc.addText(8, 126, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "收货单位");
                    tsc.addText(120, 118, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                            packName);
                    //收货单位 receiver unit
                    tsc.addBar(0, 210, _wWidth, 3);
                    tsc.addText(8, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "收货电话");
                    tsc.addText(120, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            tel);
                    //收货电话 receiver phone
                    tsc.addBar(112, 90, 3, 408);
                    tsc.addBar(0, 306, _wWidth, 3);
                    tsc.addText(8, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "物流公司");
                    tsc.addText(120, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            wuLiuName);
                    //物流公司 logistics company
                    tsc.addBar(_wWidth - 168, 306, 3, 192);
                    tsc.addQRCode(_wWidth - 136, 354, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
                            printInfoModle.docno);
                    // This bar stops at the column divider so it does not cut through the QR code.
                    tsc.addBar(0, 402, _wWidth - 168, 3);
                    tsc.addText(8, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "代收金额");
                    tsc.addText(120, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            behalfamt);
                    //代收金额 collect-on-delivery amount
                    tsc.addBar(0, 498, _wWidth, 3);
                    tsc.addText(8, 518, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                            behamt);
                    //外箱号码 carton number

                    byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand());
                    // The command block carries no print command. Output is triggered by
                    // printlabel after the block is sent, and the port is closed only after that.
                    printerUtils.sendcommand(datas);
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();
                }
            }
        }).start();
    }

    // label 7_5_MZ (bluetooth variant)
    public void sendLabel_7_5_MZ(int allNums, int id, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        //发送具体的打印命令 build label
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();//size in mm (cm × 10)
        tsc.addSize(_width * 10, _height * 10);
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addReference(10, 0);
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();

        String chainname = printInfoModle.chainname;     //上游单位 sender unit
        int _wWidth = _width * 80 - 10;    //width edge
        int _hHeight = _height * 80 - 10;  //height edge
        // For example, xiangHao 2 and allNums 5 give "место2/итог5".
        String username = "место" + printInfoModle.xiangHao + "/итог" + allNums;     //箱号/总箱数 carton number / total cartons
        String docno = printInfoModle.docno;
        String packName = "";   //收货单位 receiver unit
        if (!StringUtil.isEmpty(printInfoModle.customername))
            packName = printInfoModle.customername;
        //只显示收货人,如果收货人为空显示默认收货人
        if (!StringUtil.isEmpty(printInfoModle.keName))
            packName = printInfoModle.keName;
        tsc.addBox(0, 10, _wWidth, _hHeight, 3);
        tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                "EAC");
        tsc.addText(120, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                packName);
        tsc.addBar(0, 106, _wWidth, 3);
        // The short divider spans 10 to 106 (10 + 96), meeting the bar at 106, and separates "EAC"
        // from the receiver name at x 120.
        tsc.addBar(112, 10, 3, 96);
        tsc.addText(24, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "Отправитель");
        tsc.addBar(0, 154, _wWidth, 3);
        tsc.addText(24, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "г.Образец ООО<ТестКомпани>");
        tsc.addText(24, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "Компани>");
        tsc.addBar(0, 218, _wWidth, 3);
        tsc.addText(24, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                username);

        tsc.addText(344, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                docno);

        // The three images below sit in the strip under this bar at y 274. They are placed at x
        // 40, 216 and 448 with widths 96, 96 and 56.
        tsc.addBar(0, 266, _wWidth, 3);

        Bitmap bitmap = null;
        // Each image is decoded from resources on every call. The same local is reused, so only
        // the last bitmap stays referenced.
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.manzouli_1);
        tsc.addBitmapByMethod(40, 274, LabelCommand.BITMAP_MODE.XOR, 96, bitmap);
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.manzouli_2);
        tsc.addBitmapByMethod(216, 274, LabelCommand.BITMAP_MODE.OR, 96, bitmap);
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.manzouli_3);
        tsc.addBitmapByMethod(448, 274, LabelCommand.BITMAP_MODE.OVERWRITE, 56, bitmap);

        // The Bluetooth variant embeds the print command in the block itself, because the service
        // only receives the encoded block and has no separate print call.
        tsc.addPrint(1, 1);
        // 开钱箱命令（不需要可以不调用）open the cash drawer (can be skipped if not needed)
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // 发送标签 send the label
        String str = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        try {
            // This is a remote call on the caller's thread. Unlike the wifi variants, no worker
            // thread is started here, so the toast below can be shown directly.
            int rel = mGpService.sendLabelCommand(id, str);
            // The returned int is used as an ordinal into ERROR_CODE.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * label 7_5_MZ (wifi variant)
     * @param allNums
     * @param printerBean
     * @param printInfoModle
     * @param _width  label width in cm
     * @param _height label height in cm
     * @param y       (unused)
     * @param isFirst whether to home the printer first
     */
    public void sendLabel_7_5_MZ(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //开启端口 open the connection
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                // The wifi variants build a new WifiPrinterUtil per call, so each label opens and
                // closes its own connection.
                boolean openport = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openport) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    printInfoModle.time = MyTimeUtils.getTime1();
                    //发送具体的打印命令      send the label commands
                    LabelCommand tsc = new LabelCommand();//size in mm (cm × 10)
                    tsc.addSize(_width * 10, _height * 10);
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);
                    if (BluetoothPrintStyleUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    tsc.addCls();

                    String chainname = printInfoModle.chainname;     //上游单位 sender unit
                    int _wWidth = _width * 80 - 10;    //width edge
                    int _hHeight = _height * 80 - 10;  //height edge
                    String username = "место" + printInfoModle.xiangHao + "/итог" + allNums;     //箱号/总箱数 carton number / total cartons
                    String docno = printInfoModle.docno;
                    String packName = "";   //收货单位 receiver unit
                    if (!StringUtil.isEmpty(printInfoModle.customername))
                        packName = printInfoModle.customername;
                    //只显示收货人,如果收货人为空显示默认收货人
                    if (!StringUtil.isEmpty(printInfoModle.keName))
                        packName = printInfoModle.keName;
                    // The layout is the same as the Bluetooth variant above. Only the transport
                    // differs: raw bytes through sendcommand, then printlabel, instead of an
                    // encoded block with an embedded print command.
                    tsc.addBox(0, 10, _wWidth, _hHeight, 3);
                    tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            "EAC");
                    tsc.addText(120, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            packName);
                    tsc.addBar(0, 106, _wWidth, 3);
                    tsc.addBar(112, 10, 3, 96);
                    tsc.addText(24, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "Отправитель");
                    tsc.addBar(0, 154, _wWidth, 3);
                    tsc.addText(24, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "г.Образец ООО<ТестКомпани>");
                    tsc.addText(24, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "Компани>");
                    tsc.addBar(0, 218, _wWidth, 3);
                    tsc.addText(24, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            username);

                    tsc.addText(344, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            docno);

                    tsc.addBar(0, 266, _wWidth, 3);

                    Bitmap bitmap = null;
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.manzouli_1);
                    tsc.addBitmapByMethod(40, 274, LabelCommand.BITMAP_MODE.XOR, 96, bitmap);
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.manzouli_2);
                    tsc.addBitmapByMethod(216, 274, LabelCommand.BITMAP_MODE.OR, 96, bitmap);
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.manzouli_3);
                    tsc.addBitmapByMethod(448, 274, LabelCommand.BITMAP_MODE.OVERWRITE, 56, bitmap);

                    byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand());
                    printerUtils.sendcommand(datas);
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();
                }
            }
        }).start();
    }

    /**
     * 蓝牙标签 10X8
     * @param labelWidth 标签大小宽
     * @param labelHeith 标签大小高
     */
    public void sendLabel_10_8_XA(int xiangsu,int id, GpService mGpService,
                                  PrintInfoModle infoModle , int labelWidth, int labelHeith,int printLenght,boolean isFirst){
        this.isFirst = isFirst;
        // Stamps the caller's model with the current time as a side effect; no line on this label
        // prints it.
        infoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(labelWidth*10, labelHeith*10); 	// 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); 			// 设置标签间隙
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10 , 00);					// 设置原点坐标
        // HOME precedes CLS and goes out only for a call whose argument is true.
        if(isFirst){
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();							// 清除打印缓冲区
        String linkName = infoModle.chainname;
        // Each size unit gives 80 dots less a 10-dot margin, so labelWidth 10 gives 790 and
        // labelHeith 8 gives 630. addSize above gets the same units times 10.
        int imgWidth = labelWidth*80-10;                                // 打印宽度
        int imgHeight = labelHeith*80-10;                                // 打印高度
        // Null fields joined with a prefix print as the text null, e.g. 箱号：null. tel and wuLiuName
        // are passed on as they are.
        String numm = "箱号："+infoModle.docno;           // 箱号
        String behalfamt = "代收："+infoModle.behalfamt;     // 代收
        String tel = infoModle.tel;                                    // 电话
        String box = "共"+xiangsu+"箱";                 // 共几箱
        String wuLiuName = infoModle.wuLiuName;              // 物流名称
        String wuLiuPhone = "物流电话："+infoModle.wuLiuPhone;    // 物流电话
        String daName= "打包员："+ AppContext.getInstance().getUserBean().username; // 打包员
        String nic    ;

        String kehu = "";
        if(!StringUtil.isEmpty(infoModle.customername)) {
            kehu = infoModle.customername;
        }

        // The name falls back from keName to customername, and to the empty string if both are
        // empty.
        if(!StringUtil.isEmpty(infoModle.keName)){
            nic    = infoModle.keName;
        }else{
            nic =kehu;
        }

        // x works out as (imgWidth-394)/2-128. For labelWidth 10 that is (790-394)/2-128 = 70, and
        // it turns negative once labelWidth is 8 or less.
        tsc.addText((imgWidth-10-384)/2-64*2,34,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, "示例商行");
        tsc.addText(0,106,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "盖茨皮带涨紧轮 曼牌维克斯滤芯 华盖螺丝");
        tsc.addText(0,154,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "丰宝离合器 协盛刹车片 陕汽重卡 潍柴动力");
        // 大框
        tsc.addBox(10, 202,imgWidth-10,imgHeight-112, 1);
        // 竖框框1
        tsc.addBar( 10+56, 202,1,imgHeight-112-202);
        // 第一个框
        tsc.addText(10+64,210+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, nic);
        // 横框1
        tsc.addBar( 10+56, 266,imgWidth-20-56 ,1);
        // 竖框2
        tsc.addBar( imgWidth-10-400, 266,1,128);
        // 第二个框第一个
        tsc.addText(imgWidth-10-400+8,274+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);
        // 第二个框第二个
        tsc.addText(imgWidth-10-400+8,338+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, box);
        // 第二个框第三个
        tsc.addText(10+64,274+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, numm);
        // 横框2
        tsc.addBar( 10+56, 330,imgWidth-20-56 ,1);
        // 第三个框
        tsc.addText(10+64,338+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,tel );

        // Grid drawn above: the outline runs from (10,202) to (imgWidth-10, imgHeight-112), which
        // is (780,518) on a 10X8 label. The left bar at x=66 is sized to end on the outline
        // bottom, and rows are 64 dots tall: 202, 266, 330, closed by the bar at 394. These three
        // characters sit one per row in the 56-dot column left of x=66.
        tsc.addText(10+16,210,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "接");
        tsc.addText(10+16,274,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货");
        tsc.addText(10+16,338,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "人");
        // 要求-------收货店铺--------
        tsc.addBar(10, 402-8,imgWidth-20,1);
        // Below y=394 every position is a fixed number, while the outline bottom follows
        // labelHeith. With labelHeith 8 the outline ends at 518, so the barcode at y=530 and the
        // lines after it lie below the box.
        tsc.addText(10+16,402,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "要");
        tsc.addText(10+16,466,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "求");

        // 物流名称
        tsc.addText(10+64,402+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);
        // 收货店铺-物流内线
        tsc.addBar(10+56, 402+56,imgWidth-20-56 ,1);
        tsc.addText(10+64,402+64+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例商行公司电话：000-00000000 00000000");
        // 收货店铺-物流电话
        tsc.addBar(imgWidth-10-400, 402-8,1,64);
        // This cell sits right of the bar at imgWidth-410, which spans 394 to 458 to match the
        // logistics name row.
        tsc.addText(imgWidth-10-400+8,402+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuPhone);

        // 条形码-箱号
        tsc.add1DBarcode(34, 402+64+40+24, LabelCommand.BARCODETYPE.CODE128, 48,
                LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4, infoModle.docno);
        // daName shares the barcode's band. The barcode spans y 530 to 578 (height 48), and the
        // notice row starts at 582, just under it.
        tsc.addText(imgWidth-312,522+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, daName);

        tsc.addText(10+176+8,578+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");

        // addPrint follows the whole layout so the label carries everything drawn above; the cash
        // drawer command is queued after it.
        tsc.addPrint(1, 1);						// 设置标签份数
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);	// 开启钱箱
        Vector<Byte> datas = tsc.getCommand(); 			// 指令数据
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        // sendLabelCommand takes the command bytes as a Base64 string; DEFAULT inserts line breaks
        // into long output.
        String str = Base64.encodeToString(bytes, Base64.DEFAULT);
        int rs;
        try {
            rs = mGpService.sendLabelCommand(id, str);
            // rs is read as an ordinal of ERROR_CODE; a value outside its range throws
            // ArrayIndexOutOfBoundsException, which the catch below does not cover.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            // A failed remote call is only logged; the caller is not told and the label is not
            // sent.
            e.printStackTrace();
        }
    }

    /**
     * 网络标签 10X8
     * @param labelWidth 标签大小宽
     * @param labelHeith 标签大小高
     */
    public void sendLabel_10_8_XA(final  int xiangsu,
                                  final PrinterBean printerBean,
                                  final  PrintInfoModle infoModle , final int labelWidth, final int labelHeith,int y
            , boolean isFirst){
        // The worker below reads this field when it runs, not the argument.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Connecting and sending run off the calling thread, so the method returns before anything
        // is printed.
        new Thread(new Runnable () {
            @Override
            public void run() {
                // The check runs before Integer.valueOf, which throws NumberFormatException on
                // text that is not a number.
                boolean b = StringUtil.isMatches(printerBean.port);
                if (b == false) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean rs;
                rs = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));

                if (rs == false) {
                    // Posted through handler because this code runs on the worker thread.
                    handler.post(new Runnable (){

                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                } else {
                    infoModle.time = MyTimeUtils.getTime1();
                    // The layout from here matches the Bluetooth 10X8 method line for line, so a
                    // change to one needs the same change in the other.
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(labelWidth * 10, labelHeith * 10);    // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1);            // 设置标签间隙
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 00);                // 设置原点坐标

                    if(BluetoothPrintStyleUtil.this.isFirst){
                        tsc.addHome();
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    tsc.addCls();                            // 清除打印缓冲区
                    String chainname = infoModle.chainname;
                    int imgWidth = labelWidth*80-10;                                // 打印宽度
                    int imgHeight = labelHeith*80-10;                                // 打印高度
                    String numm = "箱号："+infoModle.docno;           // 箱号
                    String behalfamt = "代收："+infoModle.behalfamt;     // 代收
                    String tel = infoModle.tel;                                    // 电话
                    String box = "共"+xiangsu+"箱";                 // 共几箱
                    String wuLiuName = infoModle.wuLiuName;              // 物流名称
                    String wuLiuPhone = "物流电话："+infoModle.wuLiuPhone;    // 物流电话
                    String daName= "打包员："+ AppContext.getInstance().getUserBean().username; // 打包员
                    String nic    ="";
                    String kehu = "";
                    if(!StringUtil.isEmpty(infoModle.customername)) {
                        kehu = infoModle.customername;
                    }

                    if(!StringUtil.isEmpty(infoModle.keName)){
                        nic    = infoModle.keName;
                    }else{
                        nic =kehu;
                    }

                    tsc.addText((imgWidth-10-384)/2-64*2,34,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, "示例商行");
                    tsc.addText(0,106,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "盖茨皮带涨紧轮 曼牌维克斯滤芯 华盖螺丝");
                    tsc.addText(0,154,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "丰宝离合器 协盛刹车片 陕汽重卡 潍柴动力");
                    // 大框
                    tsc.addBox(10, 202,imgWidth-10,imgHeight-112, 1);
                    // 竖框框1
                    tsc.addBar( 10+56, 202,1,imgHeight-112-202);
                    // 第一个框
                    tsc.addText(10+64,210+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, nic);
                    // 横框1
                    tsc.addBar( 10+56, 266,imgWidth-20-56 ,1);
                    // 竖框2
                    tsc.addBar( imgWidth-10-400, 266,1,128);
                    // 第二个框第一个
                    tsc.addText(imgWidth-10-400+8,274+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);
                    // 第二个框第二个
                    tsc.addText(imgWidth-10-400+8,338+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, box);
                    // 第二个框第三个
                    tsc.addText(10+64,274+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, numm);
                    // 横框2
                    tsc.addBar( 10+56, 330,imgWidth-20-56 ,1);
                    // 第三个框
                    tsc.addText(10+64,338+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,tel );

                    tsc.addText(10+16,210,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "接");
                    tsc.addText(10+16,274,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货");
                    tsc.addText(10+16,338,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "人");
                    // 要求-------收货店铺--------
                    tsc.addBar(10, 402-8,imgWidth-20,1);
                    tsc.addText(10+16,402,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "要");
                    tsc.addText(10+16,466,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "求");

                    // 物流名称
                    tsc.addText(10+64,402+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                    // 收货店铺-物流内线
                    tsc.addBar(10+56, 402+56,imgWidth-20-56 ,1);
                    tsc.addText(10+64,402+64+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例商行公司电话：000-00000000 00000000");
                    // 收货店铺-物流电话
                    tsc.addBar(imgWidth-10-400, 402-8,1,64);
                    tsc.addText(imgWidth-10-400+8,402+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuPhone);

                    // 条形码-箱号
                    tsc.add1DBarcode(34, 402+64+40+24, LabelCommand.BARCODETYPE.CODE128, 48,
                            LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4, infoModle.docno);
                    tsc.addText(imgWidth-312,522+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, daName);

                    tsc.addText(10+176+8,578+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");

                    // This command has no addPrint or cash drawer step. The copy counts go to
                    // printlabel after the layout is sent, and the port is closed last.
                    byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
                    printerUtils.sendcommand(bs);
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();
                }
            }
        }).start();
    }

    /**
     * 蓝牙标签 10X5
     */
    public void sendLabel_10_5_J(int xiangsu,int id, GpService mGpService,
                                  PrintInfoModle infoModle , int labelWidth, int labelHeith,int printLenght,boolean isFirst){
        this.isFirst = isFirst;
        infoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(labelWidth*10, labelHeith*10); 	// 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); 			// 设置标签间隙
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10 , 0);					// 设置原点坐标
        if(isFirst){
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        String chainname = infoModle.chainname;
        int imgWidth = labelWidth*80-10;                                // 打印宽度
        int imgHeight = labelHeith*80-10;                                // 打印高度
        String tel = infoModle.tel;                                     // 电话
        // Shows box number over total, e.g. 箱：2/5 for xiangHao 2 and xiangsu 5. A null xiangHao
        // prints as 箱：null/5.
        String box = "箱："+infoModle.xiangHao+"/"+xiangsu;     // 箱号
        String chainname1 = infoModle.chainname;
        String nic = "";

        String kehu = "";
        if(!StringUtil.isEmpty(infoModle.customername)) {
            kehu = infoModle.customername;
        }

        if(!StringUtil.isEmpty(infoModle.keName)){
            nic    = infoModle.keName;
        }else{
            nic =kehu;
        }

        // The outline spans the whole printable area: with labelWidth 10 and labelHeith 5 it runs
        // from (0,10) to (790,390), and the box text at imgWidth-200 starts at x 590.
        tsc.addBox(0, 10,imgWidth,imgHeight, 1);
        tsc.addText(24,34,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, nic);
        tsc.addText(24,154,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
        tsc.addText(imgWidth-200,226,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, box);
        tsc.addText(24,298,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, chainname1);

        tsc.addPrint(1, 1);						// 设置标签份数
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);	// 开启钱箱
        Vector<Byte> datas = tsc.getCommand(); 			// 指令数据
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        String str = Base64.encodeToString(bytes, Base64.DEFAULT);
        int rs;
        try {
            // Same result handling as the 10X8 label: rs is an ERROR_CODE ordinal, and any
            // non-success value is only shown as a toast.
            rs = mGpService.sendLabelCommand(id, str);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    //标签打印
    public void sendLabel_10_5_J(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {

        // Builds one 10x5 label and sends it over a raw network port. All printer I/O runs on a
        // new thread, so this returns at once and reports failures only through toasts.
        this.isFirst = isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

        // Network I/O cannot run on Android's main thread.
        new Thread(new Runnable() {
            public void run() {

                // Checked before Integer.valueOf, which throws NumberFormatException on a
                // non-numeric port.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");

                    return;
                }

                boolean isConOK = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                // Nothing is opened on failure, so the method returns without calling closeport.
                if (!isConOK) {
                    handler.post(new Runnable() {
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }

                // Writes the current time into the caller's model, so the caller sees the change.
                printInfoModle.time = MyTimeUtils.getTime1();

                LabelCommand tsc = new LabelCommand();

                // _width and _height are in centimetres: 10 gives a SIZE of 100 mm. The *80 below
                // is 8 dots per mm, so _width=10, _height=5 gives a frame edge at (790, 390).
                tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);// 设置打印方向
                tsc.addReference(10, 0);// 设置原点坐标
                // HOME is added only to the first label of a run. The field is read here on the
                // worker thread, so it holds whatever value the field has when the thread runs,
                // and that thread clears it.
                if (BluetoothPrintStyleUtil.this.isFirst == true) {
                    tsc.addHome();
                    BluetoothPrintStyleUtil.this.isFirst = false;
                }
                // CLS has to follow the setup commands and come before any drawing, or the drawn
                // items would be cleared.
                tsc.addCls();// 清除打印缓冲区

                String prinName = printInfoModle.chainname;
                int boxRigthWidth = _width * 80 - 10;
                int boxBottomHeight = _height * 80 - 10;
                String locationNum = printInfoModle.tel;
                String address = "箱：" + printInfoModle.xiangHao + "/" + allNums;
                String infor = printInfoModle.chainname;

                String zhanShi="";
                // keName overrides customername when both are set. The text is empty when neither
                // is set.
                if(!StringUtil.isEmpty(printInfoModle.customername)){
                    zhanShi=printInfoModle.customername;
                }
                if(!StringUtil.isEmpty(printInfoModle.keName)){
                    zhanShi=printInfoModle.keName;
                }
                // 绘制图框
                tsc.addBox(0,10, boxRigthWidth, boxBottomHeight, 1);
                tsc.addText(24, 34, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, zhanShi);
                tsc.addText(24, 154, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, locationNum);
                // Right-aligned by a fixed offset: with _width=10 the box count starts at x=590.
                tsc.addText(boxRigthWidth-200, 226, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, address);
                tsc.addText(24, 298, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, infor);

                // This path has no PRINT or cash-drawer command in the buffer. printlabel issues
                // the print after the buffer is sent, and only then is the port closed.
                byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
                printerUtils.sendcommand(bs);
                printerUtils.printlabel(1, 1);
                printerUtils.closeport();
            }
        }).start();

    }

    //标签打印
    public void sendLabel_10_5_1(int allNums, int tsc_printer, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {

        // Same layout as the network overload below, but sent through GpService on the calling
        // thread, with a cash-drawer pulse after printing.
        this.isFirst = isFirst;


        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();

        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10, 0);// 设置原点坐标
        if (this.isFirst == true) {
            tsc.addHome();
            this.isFirst = false;
        }

        tsc.addCls();// 清除打印缓冲区

        String prinName = printInfoModle.chainname;
        int boxRigthWidth = _width * 80 - 10;
        int boxBottomHeight = _height * 80 - 10;
        String locationNum = printInfoModle.arrivalplace;
        String address = "物流区：" + printInfoModle.logisticareaname;
        String address11 = "件数：" + printInfoModle.xiangHao + "/" + allNums;
        String address12 = printInfoModle.docno;

        // 绘制图框
        tsc.addBox(0,10, boxRigthWidth, boxBottomHeight, 1);

        String zhanShi="";
        if(!StringUtil.isEmpty(printInfoModle.receiver)){
            zhanShi=printInfoModle.receiver;
        }
        tsc.addText(24, 34, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_3, zhanShi);
        // Rows are anchored to the frame bottom: with _height=5 they sit at y=230 and y=310.
        tsc.addText(24, boxBottomHeight-80-80, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, locationNum);
        tsc.addText(24, boxBottomHeight -48- 32, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, address);
        tsc.addText(boxRigthWidth-160, boxBottomHeight -48- 32, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, address11);
        // QR code holding docno, 130 dots in from the frame's right edge (x=660 for _width=10),
        // cell size 4.
        tsc.addQRCode(boxRigthWidth-10-120, 130, EEC.LEVEL_L, 4, ROTATION.ROTATION_0, address12);

        // PRINT must come before the cash-drawer command, so the drawer opens only after the label
        // is printed.
        tsc.addPrint(1, 1);
        // 开钱箱的命令
        tsc.addCashdrwer(FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        // sendLabelCommand takes the command bytes as a Base64 string.
        String sss = Base64.encodeToString(bytes, Base64.DEFAULT);
        int rel = 0;
        try {
            rel = mGpService.sendLabelCommand(tsc_printer, sss);
            // The returned int is used directly as an ERROR_CODE ordinal. Only RemoteException is
            // caught below.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }


    //标签打印
    public void sendLabel_10_5_1(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {

        // Network-port variant of the 10x5 layout above. It has no cash-drawer command and uses
        // the same threading and port checks as sendLabel_10_5_J.
        this.isFirst = isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

        new Thread(new Runnable() {
            public void run() {

                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }

                boolean isConOK = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!isConOK) {
                    handler.post(new Runnable() {
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }

                printInfoModle.time = MyTimeUtils.getTime1();

                LabelCommand tsc = new LabelCommand();

                tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);// 设置打印方向
                tsc.addReference(10, 0);// 设置原点坐标
                if (BluetoothPrintStyleUtil.this.isFirst == true) {
                    tsc.addHome();
                    BluetoothPrintStyleUtil.this.isFirst = false;
                }
                tsc.addCls();// 清除打印缓冲区

                String prinName = printInfoModle.chainname;
                int boxRigthWidth = _width * 80 - 10;
                int boxBottomHeight = _height * 80 - 10;
                String locationNum = printInfoModle.arrivalplace;
                String address = "物流区：" + printInfoModle.logisticareaname;
                String address11 = "件数：" + printInfoModle.xiangHao + "/" + allNums;
                String address12 = printInfoModle.docno;

                // 绘制图框
                tsc.addBox(0,10, boxRigthWidth, boxBottomHeight, 1);

                String zhanShi="";
                if(!StringUtil.isEmpty(printInfoModle.receiver)){
                    zhanShi=printInfoModle.receiver;
                }
                tsc.addText(24, 34, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_3, zhanShi);
                tsc.addText(24, boxBottomHeight-80-80, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, locationNum);
                tsc.addText(24, boxBottomHeight -48- 32, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, address);
                tsc.addText(boxRigthWidth-160, boxBottomHeight -48- 32, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, address11);
                tsc.addQRCode(boxRigthWidth-10-120, 130, EEC.LEVEL_L, 4, ROTATION.ROTATION_0, address12);

                byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
                printerUtils.sendcommand(bs);
                printerUtils.printlabel(1, 1);
                printerUtils.closeport();
            }
        }).start();

    }

    /**
     * 10x8 shipping label sent through GpService. The worked numbers below assume _width=10 and
     * _height=8: frame 790 x 630, unit 78.
     */
    public void sendLabel_10_8_11(int allNums, int tsc_printer, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {

        this.isFirst = isFirst;


        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();

        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10, 0);// 设置原点坐标
        if (BluetoothPrintStyleUtil.this.isFirst == true) {
            tsc.addHome();
            BluetoothPrintStyleUtil.this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        String prinName = printInfoModle.chainname;
        int boxRigthWidth = _width * 80 - 10;//整个标签宽度
        int boxBottomHeight = _height * 80 - 10;//整个标签高度

        // Integer division: 630/8 = 78. Every row position below is a multiple of unit plus fixed
        // offsets, truncated to int.
        int unit = boxBottomHeight / 8;


        // With _width=10, xianKuanX=766 and xiangHaoX=594, which is the left edge of the box-count
        // area.
        int xianKuanX = boxRigthWidth - 24;
        int xianKuanY = 111;
        int xianKuanDuanXian = 172;

        int xiangHaoX = xianKuanX - xianKuanDuanXian;

        int yufenkuang1X = 10;
        int yufenkuang1Y = 96;
        int yufenkuang1Width = boxRigthWidth - 12 - 20;


        String xiangHao = printInfoModle.xiangHao;
        String xiangShu = allNums + "";


        String phone = printInfoModle.tel;

        String maiJiaName = printInfoModle.chainname;

        String maiJiaDiZhi = AppContext.getInstance().getUserBean().chainaddress;



        String destinationObj="";//目的地
        if(!StringUtil.isEmpty(printInfoModle.customername)){
            destinationObj=printInfoModle.customername;
        }
        if(!StringUtil.isEmpty(printInfoModle.keName)){
            destinationObj=printInfoModle.keName;
        }



        String huoYunGongSi=printInfoModle.wuLiuName;
        String billingDocumentNumber=printInfoModle.docno;
        String chainTel = AppContext.getInstance().getUserBean().chaintel;

        // MUL_3 digits are wide, so longer box numbers start further left: -15 for two digits, -60
        // for three or more.
        int xiangHaoXshift = 0;
        if (xiangHao.length() >= 3) {
            xiangHaoXshift = -60;
        } else if (xiangHao.length() >= 2) {
            xiangHaoXshift = -15;
        }
        int xiangShuXshift = 0;
        if (xiangShu.length() >= 3) {
            xiangShuXshift = -24;
        }



        // Truncated to 25, 20 and 25 characters to stay within the frame width.
        String p1 = destinationObj;
        if (destinationObj.length() > 25) {
            p1 = destinationObj.substring(0, 25);
        }

        String p2 = maiJiaName;
        if (maiJiaName.length() > 20) {
            p2 = maiJiaName.substring(0, 20);
        }


        String p3 = maiJiaDiZhi;
        if (maiJiaDiZhi.length() > 25) {
            p3 = maiJiaDiZhi.substring(0, 25);
        }
        int kuang1Width = boxRigthWidth - 5 - 20;
        // (int)(630 - 39.0) + 40 = 631. This is the frame's bottom y, not its height.
        int kuang1Height = ((int) (boxBottomHeight - unit * 0.5)) + 96 - 40 - 16;

        // 绘制图框
        tsc.addBox(0, xianKuanY, kuang1Width, kuang1Height, 4);
        int zhanShiX=10;
        int zhanShiY=xianKuanY+15;
        tsc.addText(zhanShiX, zhanShiY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, p1);
        tsc.addText(zhanShiX, unit + 20 + yufenkuang1Y, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, phone);
        // 框分割线
        int yufenkuang1Height = ((int) (unit * 1.65 + 20 + 4)) + yufenkuang1Y;
        tsc.addBar(yufenkuang1X, yufenkuang1Height, yufenkuang1Width, 4);


        // (int)(163.8 + 28) + 96 = 287. The carrier value starts at 284 and its underline at 339.
        int yuShouY=((int) (unit * 2.1 + 20 + 8)) + yufenkuang1Y;
        tsc.addText(18, yuShouY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "货运公司");
        int yuShouZhanshiY=((int) (unit * 1.8 + 20 + 8)) + yufenkuang1Y + 20;
        int yuShouZhanshiX=8 + 130;
        tsc.addText(yuShouZhanshiX, yuShouZhanshiY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, huoYunGongSi);


        int yuShouXianY=((int) (unit * 2.5 + 20 + 8)) + yufenkuang1Y + 20;
        int yuShouXianX=8 + 130;
        int yuShouXianWidth = boxRigthWidth - 130 - 12 - 20;
        tsc.addBar(yuShouXianX, yuShouXianY, yuShouXianWidth, 4);

        int daiShouKuanY=((int) (unit * 3.1 + 20 + 2)) + yufenkuang1Y;
        int daiShouKuanX=8 + 130;
        tsc.addText(18, daiShouKuanY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "代收货款");
        tsc.addText(daiShouKuanX, daiShouKuanY + 20, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "");

        int daiShouKuanXianY=((int) (unit * 3.5 + 20 + 2)) + yufenkuang1Y;
        int daiShouKuanXianX=8 + 130;
        // 790 - 389 = 401 dots, so the line stops short of the box-count area.
        int daiShouKuanXianWidth = boxRigthWidth - 130 - 213 - 6 - 40;
        tsc.addBar(daiShouKuanXianX, daiShouKuanXianY+20, daiShouKuanXianWidth, 4);

        // CODE128 of docno at y=430, 78 dots tall, with no human-readable text.
        tsc.add1DBarcode(20, unit * 4 + 20 + 2 + yufenkuang1Y, BARCODETYPE.CODE128, unit, READABEL.DISABLE, ROTATION.ROTATION_0, 2, 60, billingDocumentNumber);//订单号

        // Box-count frame from (554, 375) to (738, 506). The box number sits at y=391 and the
        // total below it.
        tsc.addBox(xiangHaoX - 40, ((int) (unit * 3.3 + 20 + 2)) + yufenkuang1Y, xianKuanX - 40+ 12, yufenkuang1Y + unit * 5 + 10 + 10, 4);//框
        int xiangShuX=xiangHaoX + 73 - 40;
        int xiangShuY=daiShouKuanXianY;
        tsc.addText(xiangShuX + xiangHaoXshift, xiangShuY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_3, FONTMUL.MUL_3, xiangHao);
        tsc.addText(xiangHaoX + 10 - 40, ((int) (unit * 4.6 + 20 + 2)) + yufenkuang1Y, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_1, "共   箱");
        tsc.addText(xiangShuX + xiangShuXshift, ((int) (unit * 4.4 + 20 + 2)) + yufenkuang1Y, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, xiangShu);


        tsc.addText(10, ((int) (unit * 5.5 + 20 + 2)) + yufenkuang1Y - 16, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, p2);
        tsc.addText(10, ((int) (unit * 6.3 + 20 + 2)) + yufenkuang1Y - 16, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, p3);
        tsc.addText(xiangHaoX + 2 - 40- 40, ((int) (unit * 5.7 + 20 + 2)) + yufenkuang1Y - 16, FONTTYPE.FONT_3, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, chainTel);
        // Vertical divider 4 dots wide and (int)(101.4) - 32 = 69 dots tall, placed left of the
        // chain phone number.
        tsc.addBar(xiangHaoX - 10- 40- 40, ((int) (unit * 5.5 + 20 + 2)) + yufenkuang1Y, 4, (int) (unit * 1.3) - 32);


        tsc.addPrint(1, 1);
        // 开钱箱的命令
        tsc.addCashdrwer(FOOT.F5, 255, 255);

        Vector<Byte> datas = tsc.getCommand();
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        String sss = Base64.encodeToString(bytes, Base64.DEFAULT);
        int rel = 0;
        try {
            rel = mGpService.sendLabelCommand(tsc_printer, sss);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a shipping label and prints it over a network socket on a new thread, so it returns
     * before printing ends. Label size is 10*_width by 10*_height mm. Layout maths uses 80*_width
     * dots, which is 8 dots per mm.
     */
    public void sendLabel_10_8_11(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle,
                                  final int _width, final int _height ,final int y,boolean isFirst ) {

        // Sets the shared flag, so the home (init) command is sent only if this call passes true.
        // Concurrent calls share the same field.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must pass this check before Integer.valueOf runs below, which would
                // otherwise throw on non-numeric text.
                if (!StringUtil.isMatches(printerBean.port)){
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // The toast is posted through the handler, which belongs to the thread that
                    // created this object, not to this worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(10 * _width, 10 * _height); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    // Only the first label of a run sends addHome. The flag is then cleared so
                    // later labels in the same run skip it.
                    if (BluetoothPrintStyleUtil.this.isFirst){
                        tsc.addHome();//设置初始化,如果第一次打印机初始化自动设置的,后面的就设置为不初始化
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    tsc.addCls();// 清除打印缓冲区

                    String chainname = printInfoModle.chainname;

                    // Worked layout for _width=10, _height=8: ww=790, hh=630, rr=78 (one row of
                    // eight), xx=766, yy1=594. Row y values are multiples of rr plus a 96-dot
                    // offset below the top block.
                    int ww = 80 * _width - 10;
                    int hh = 80 * _height - 10;
                    // Integer division, so rr rounds down and every row position shifts with the
                    // label height.
                    int rr = hh / 8;
                    int xx = ww - 24;

                    int yy1 = xx - 40 - 132;

                    String customername = "";
                    if (!StringUtil.isEmpty(printInfoModle.customername)) {
                        customername = printInfoModle.customername;
                    }
                    // keName wins over customername when both are non-empty.
                    if (!StringUtil.isEmpty(printInfoModle.keName)) {
                        customername = printInfoModle.keName;
                    }


                    String tel = printInfoModle.tel;
                    String lc = printInfoModle.wuLiuName;
                    String xh = printInfoModle.docno;

                    String xiangHao = printInfoModle.xiangHao;


                    String textAllNum = allNums + "";

                    String chainNameValue = printInfoModle.chainname;
                    String chaintel = AppContext.getInstance().getUserBean().chaintel;
                    String chainaddress = AppContext.getInstance().getUserBean().chainaddress;


                    int xiangHaoWen = xiangHao.length()>=3?-60:xiangHao.length()>=2?-15:0;
                    // A total of 3 or more digits is shifted left 24 dots to stay in the box.
                    int textAllNumWen = textAllNum.length()>=3?-24:0;

                    // Cuts names and the address to fixed character counts so they fit across the
                    // label width. Each string must be non-null here.
                    String customername_sub = customername.length()>25?customername.substring(0, 25):customername;
                    String chainNameValue_sub = chainNameValue.length()>20?chainNameValue.substring(0, 20):chainNameValue;
                    String chainaddress_sub = chainaddress.length() > 25 ? chainaddress.substring(0, 25) : chainaddress;

                    tsc.addBox(0, 111, ww - 5 - 20, (int) (hh - 0.5 * rr) + 96 - 40 - 16, 4);//表单外框


                    tsc.addText(10, 126, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, customername_sub);//收件人姓名
                    tsc.addText(10, (20 + 1 * rr) + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, tel);//收件人电话

                    tsc.addBar(10, (int) (20 + 1.65 * rr + 4) + 96, ww - 12 - 20, 4);

                    tsc.addText(18, (int) (20 + 2.1 * rr + 8) + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "货运公司");
                    tsc.addText(138, (int) (20 + 1.8 * rr + 8) + 96 + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, lc);//货运公司
                    tsc.addBar(138, (int) (20 + 2.5 * rr + 8) + 96 + 20, (ww - 130 - 12) - 20, 4);

                    tsc.addText(18, (int) (20 + 3.1 * rr + 2) + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "代收货款");
                    tsc.addText(138, (int) (20 + 3.1 * rr + 2) + 96 + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "");//代收货款金额
                    tsc.addBar(138, (int) (20 + 3.5 * rr + 2) + 96 + 20, (ww - 130 - 213 - 6) - 40, 4);//代收货款行(一行横线)

                    //条形码( 单号 )
                    tsc.add1DBarcode(20, (20 + 4 * rr) + 2 + 96, LabelCommand.BARCODETYPE.CODE128, rr, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, xh);
                    tsc.addBox(yy1 - 40, (int) (20 + 3.3 * rr + 2) + 96, xx - 40 + 12, 5 * rr + 10 + 10 + 96, 4);//方框(包括箱号)

                    tsc.addText(yy1 + 73 - 40 + xiangHaoWen, (int) (20 + 3.5 * rr + 2) + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
                            LabelCommand.FONTMUL.MUL_3, xiangHao);//箱号
                    tsc.addText(yy1 + 10 - 40, (int) (20 + 4.6 * rr + 2) + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, "共   箱");//共 X 箱的箱

                    tsc.addText(yy1 + 73 - 40 + textAllNumWen, (int) (20 + 4.4 * rr + 2) + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, textAllNum);//共 X 箱的 X

                    tsc.addText(10, (int) (20 + 5.5 * rr + 2) + 96 - 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, chainNameValue_sub);//门店名称 (发货人)
                    tsc.addText(10, (int) (20 + 6.3 * rr + 2) + 96 - 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1, chainaddress_sub);//发货人地址

                    tsc.addText(yy1 + 2 - 40 - 40, (int) (20 + 5.7 * rr + 2) + 96 - 16, LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1, chaintel);//发货人电话
                    tsc.addBar(yy1 - 10 - 40 - 40, (int) (20 + 5.5 * rr + 2) + 96, 4, (int) (1.3 * rr) - 32);//竖线(分隔发货人电话)

                    // Order matters: the command buffer is sent, then printlabel issues the print,
                    // and only then is the port closed.
                    Vector<Byte> datas = tsc.getCommand(); // 发送数据
                    byte[] bytes = GpUtils.ByteTo_byte(datas);
                    printerUtils.sendcommand(bytes);
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();

                }
            }
        }).start();
    }
	
    /**
     * Builds a fixed-layout label and sends it through the GpService binding on the calling
     * thread. Printing is part of the command itself, via addPrint, rather than a separate call.
     */
    public void sendLabel_10_7_X2(final int allNums, final int printId, final GpService mGpService, final PrintInfoModle printInfoModle,
                                     final int _width, final int _height,final int y ,boolean isFirst ) {
        this.isFirst = isFirst;

        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(10 * _width, 10 * _height); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10, 0);// 设置原点坐标
        if (this.isFirst){
            tsc.addHome();//设置初始化,如果第一次打印机初始化自动设置的,后面的就设置为不初始化
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        String chainname = printInfoModle.chainname;

        int ww = 80 * _width - 10;

        String chainname0 = "示例物资公司";
        String shouhuoren = printInfoModle.receiver;
        String peisongdanwei = printInfoModle.wuLiuName;
        String dizhi = "收货地址："+printInfoModle.adress;
        String phone = "电话："+printInfoModle.receivemobile;
        String beizhu = "备注："+printInfoModle.docRemarks;
        String heji = "合计件数：第"+printInfoModle.xiangHao+"箱"+"，共"+allNums+"箱";
        String yewuyuan = "业务员："+printInfoModle.salemanname+"  "+printInfoModle.salemobile;

        String customername = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            customername = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            customername = printInfoModle.keName;
        }
        // Receiver and carrier are cut to 6 characters because they are drawn double-width in the
        // narrow cell before the phone column at x=400.
        shouhuoren = shouhuoren.length()>6?shouhuoren.substring(0,6):shouhuoren;
        peisongdanwei = peisongdanwei.length()>6?peisongdanwei.substring(0,6):peisongdanwei;

        tsc.addText(128, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, chainname0);
        // Frame from y=66 to y=306. Rows inside are spaced 40 dots apart, with separator bars at
        // 106, 146, 186 and 266.
        tsc.addBox(0, 66, ww , 306, 1);
        tsc.addText(8, 66+8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "收货单位:");
        tsc.addText(112, 66+8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_1, customername);
        tsc.addBar(0, 66+40, ww, 1);
        tsc.addText(8, 66+48, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "收货人:");
        tsc.addText(88, 66+48, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_1, shouhuoren);
        tsc.addBar(0, 66+80, ww, 1);
        tsc.addText(8, 66+88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "物流公司:");
        tsc.addText(112, 66+88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_1, peisongdanwei);
        tsc.addBar(0, 66+120, ww, 1);

        // Vertical divider from y=106 to y=186, splitting the receiver and carrier rows from the
        // phone column.
        tsc.addBar(400, 66+40, 1, 80);
        tsc.addText(408, 66+48, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, phone);
        tsc.addText(8, 66+128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, dizhi);
        tsc.addText(8, 66+168, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, beizhu);

        tsc.addBar(0, 66+200, ww, 1);

        tsc.addText(8, 66+208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, heji);

        tsc.addText(8, 66+248, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, yewuyuan);
        tsc.addText(8, 66+288, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "地址：示例市示例区示例路1号");
        tsc.addText(8, 66+328, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "主营：云内动力、潍柴动力、上柴动力、东风朝柴");
        tsc.addText(8, 66+368, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "上汽依维柯红岩、东风商用车、一汽锡柴、安徽全柴");
        tsc.addText(8, 66+408, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "东风康明斯、扬柴动力、中国重汽");
        // Uses the same y as the line above. The leading spaces push the hotline text to the right
        // on that shared row.
        tsc.addText(8, 66+408, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "                                 销售热线：12345678 87654321");

        // The QR code carries the document number at the lower right.
        tsc.addQRCode(640, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);


        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        // GpService accepts the label as a Base64 string, not raw bytes.
        String sss = Base64.encodeToString(bytes, Base64.DEFAULT);
        int rel;
        try {
            rel = mGpService.sendLabelCommand(printId, sss);
            // The returned int is used as an ordinal into ERROR_CODE, so it must fall inside that
            // enum's range. Any code other than SUCCESS is shown to the user as a toast.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            // A binder failure is only logged. The user sees no message in that case.
            e.printStackTrace();
        }

    }

    /**
     * 10*7 标签样式打印  网络打印
     * 冒号后面最多接6个字符
     *
     * @param allNums   总箱子数
     */
    public void sendLabel_10_7_X2(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {

        // Stored on the instance before the worker thread starts, because the thread reads and
        // clears it through the outer field.
        this.isFirst=isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Must come before Integer.valueOf below, which throws NumberFormatException on
                // text that is not a number.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }

                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // Handler() was bound to the Looper of the thread that built this object, so
                    // the toast runs there and not on the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }

                // Writes the print time into the caller's model, so the caller sees the change
                // after this returns.
                String mAppName = MyTimeUtils.getTime1();

                printInfoModle.time = mAppName;

                LabelCommand label10_7_2 = new LabelCommand();

                // addSize gets ten times the arguments, e.g. _width=10, _height=7 gives 100 by 70
                // for the 10*7 style.
                label10_7_2.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                label10_7_2.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                label10_7_2.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                label10_7_2.addReference(10, 0);
                if(BluetoothPrintStyleUtil.this.isFirst){
                    label10_7_2.addHome();
                    BluetoothPrintStyleUtil.this.isFirst=false;
                }

                // Clears the image buffer after setup and before any drawing, so nothing from an
                // earlier label is printed.
                label10_7_2.addCls();

                String cName = printInfoModle.chainname;//企业名称
                // Usable width in dots, 10 short of the full width, e.g. _width=10 gives
                // 800-10=790.
                int labelW = _width * 80 - 10;
                String receiver=printInfoModle.receiver;//收货人
                String wuliuname=printInfoModle.wuLiuName;//物流
                String receivemoble="电话："+printInfoModle.receivemobile;//电话
                String adress="收货地址："+ printInfoModle.adress;
                String remark="备注："+ printInfoModle.docRemarks;
                String num="合计件数："+"第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
                String man="业务员："+printInfoModle.salemanname + "  " + printInfoModle.salemobile;
                // keName wins over customername when both are set; if neither is set the field
                // prints empty.
                String keName="";
                if(!StringUtil.isEmpty(printInfoModle.customername)){
                    keName=printInfoModle.customername;
                }
                if(!StringUtil.isEmpty( printInfoModle.keName)){
                    keName= printInfoModle.keName;
                }

                // receiver and wuLiuName must not be null here, or length() throws. Both are cut
                // to 6 characters because they print at double width.
                if(receiver.length()>6) receiver= receiver.substring(0,6);
                if(wuliuname.length()>6) wuliuname= wuliuname.substring(0,6);
                label10_7_2.addText(128, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例公司甲");

                // Frames the block from y=66 to 306. Rows are 40 dots apart, with bars at 106, 146
                // and 186 between them.
                label10_7_2.addBox(0,66, labelW, 306, 1);

                label10_7_2.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,  "收货单位:");
                label10_7_2.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, keName);


                label10_7_2.addBar(0,106, labelW, 1);

                label10_7_2.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,  "收货人:");
                label10_7_2.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  receiver);

                label10_7_2.addBar(0,146, labelW, 1);

                label10_7_2.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,  "物流公司:");
                label10_7_2.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, wuliuname);

                label10_7_2.addBar(0,186, labelW, 1);
                // This vertical rule at x=400 covers only the receiver and logistics rows, 106 to
                // 186, and sets off the phone text at x=408.
                label10_7_2.addBar(400,106, 1, 80);

                label10_7_2.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receivemoble);

                label10_7_2.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, adress);

                label10_7_2.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remark);
                label10_7_2.addBar(0,266, labelW, 1);

                label10_7_2.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, num);
                label10_7_2.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, man);

                label10_7_2.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址：示例市示例区示例路1号");

                label10_7_2.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "主营：云内动力、潍柴动力、上柴动力、东风朝柴");
                label10_7_2.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "上汽依维柯红岩、东风商用车、一汽锡柴、安徽全柴");
                label10_7_2.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "东风康明斯、扬柴动力、中国重汽");

                label10_7_2.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                         "                                 销售热线：00000000 00000001");

                // The QR code holds docno at error level L with cell width 4, placed right of the
                // footer text rows.
                label10_7_2.addQRCode(640,354,LabelCommand.EEC.LEVEL_L,4,LabelCommand.ROTATION.ROTATION_0,printInfoModle.docno);



                // getCommand returns a Vector<Byte>, and the raw socket send needs a plain byte[].
                byte[] datas_ = GpUtils.ByteTo_byte(label10_7_2.getCommand());
                printerUtils.sendcommand(datas_);
                // The print is issued as a separate send after the layout, because this command
                // has no addPrint.
                printerUtils.printlabel(1, 1);
                // The port is closed after every label, so each call opens a new connection.
                printerUtils.closeport();

            }
        }).start();

    }

    /**
     * 10*8 标签样式打印 蓝牙打印
     */
    public void sendLabel_10_8_12(int allNums,int printId, GpService mGpService, PrintInfoModle printInfoModle,  int _width, int _height, int y, boolean isFirst) {

        // Unlike the network overload, this runs on the caller's thread and blocks it during the
        // remote call.
        this.isFirst=isFirst;

        String mAppName = MyTimeUtils.getTime1();
        printInfoModle.time = mAppName;

        LabelCommand label10_8_2 = new LabelCommand();

        label10_8_2.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
        label10_8_2.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        label10_8_2.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        label10_8_2.addReference(10, 0);
        if(this.isFirst){
            label10_8_2.addHome();
            this.isFirst=false;
        }

        label10_8_2.addCls();


        String cName = printInfoModle.chainname;//企业名称
        int labelW = _width * 80 - 10;
        // Same dot scale as the width, e.g. _height=8 gives 640-10=630 for the bottom of the box.
        int labelH = _height * 80 - 10;

        String keName="";
        if(!StringUtil.isEmpty(printInfoModle.customername)){
            keName="收货单位："+ printInfoModle.customername;
        }

        if(!StringUtil.isEmpty(printInfoModle.keName)){
            keName="收货单位："+ printInfoModle.keName;
        }
        String   wuliuname="物流公司："+ printInfoModle.wuLiuName ;
        String num="第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";


        label10_8_2.addBox(0,10, labelW,labelH, 1);

        label10_8_2.addText(16, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例公司乙(示例门店)");

        label10_8_2.addText(24, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,  keName);


        label10_8_2.addText(24, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,  wuliuname);

        label10_8_2.addText(24, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,  "主营：方向机、助力泵、拉杆");

        label10_8_2.addText(96, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "弯直贝.前后桥   转向节");

        // Shifts the QR code and the box count 200 dots left of the right edge, e.g. 790 becomes
        // 590.
        labelW=labelW-200;
        label10_8_2.addQRCode(labelW,258,LabelCommand.EEC.LEVEL_L,5,LabelCommand.ROTATION.ROTATION_0,printInfoModle.docno);

         label10_8_2.addText(24, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "公司电话：000-00000000   00000000");

        label10_8_2.addText(144, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "00000001");

        label10_8_2.addText(labelW, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, num);

        // The print command goes inside the command stream here, because the service gets
        // everything as one string.
        label10_8_2.addPrint(1, 1);

        // Appended after the print, so the drawer pulse on pin F5 fires once the label has been
        // issued.
        label10_8_2.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = label10_8_2.getCommand(); //发送数据
        // sendLabelCommand takes the raw command bytes as one Base64 string.
        String base64 = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        try {

            int rel = mGpService.sendLabelCommand(printId, base64);
            // The return value is used as an ordinal of ERROR_CODE. A value outside that range
            // throws ArrayIndexOutOfBoundsException.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext,
                        GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            // A failed remote call is only logged, so the user gets no message.
            e.printStackTrace();
        }

    }

    /**
     * 10*8 标签样式打印  网络打印
     *
     * @param allNums   总箱子数
     */
    public void sendLabel_10_8_12(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {

        // Stored on the instance before the worker thread starts, because the thread reads and
        // clears it through the outer field.
        this.isFirst=isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

        new Thread(new Runnable() {
            @Override
            public void run() {

                // Must come before Integer.valueOf below, which throws NumberFormatException on
                // text that is not a number.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }

                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // Posted to the Looper this object was built on, so the toast does not run on
                    // the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }

                String mAppName = MyTimeUtils.getTime1();

                printInfoModle.time = mAppName;

                LabelCommand label10_8_2 = new LabelCommand();

                label10_8_2.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                label10_8_2.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                label10_8_2.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                label10_8_2.addReference(10, 0);
                // The home command is added only on the first label of a run, and then the flag is
                // cleared.
                if(BluetoothPrintStyleUtil.this.isFirst){
                    label10_8_2.addHome();
                    BluetoothPrintStyleUtil.this.isFirst=false;
                }

                label10_8_2.addCls();

                String cName = printInfoModle.chainname;//企业名称
                int labelW = _width * 80 - 10;
                // Same dot scale as the width, e.g. _height=8 gives 630 for the bottom of the box.
                int labelH = _height * 80 - 10;

                String keName="";
                if(!StringUtil.isEmpty(printInfoModle.customername)){
                    keName="收货单位："+ printInfoModle.customername;
                }

                if(!StringUtil.isEmpty(printInfoModle.keName)){
                    keName="收货单位："+ printInfoModle.keName;
                }
                String   wuliuname="物流公司："+ printInfoModle.wuLiuName;
                String num="第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";


                label10_8_2.addBox(0,10, labelW,labelH, 1);

                label10_8_2.addText(16, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例公司乙(示例门店)");

                label10_8_2.addText(24, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,  keName);


                label10_8_2.addText(24, 178, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,  wuliuname);

                label10_8_2.addText(24, 258, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,  "主营：方向机、助力泵、拉杆");

                label10_8_2.addText(96, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "弯直贝.前后桥   转向节");

                // The QR code and the box count sit 200 dots left of the right edge, e.g. 790
                // becomes 590.
                labelW=labelW-200;
                label10_8_2.addQRCode(labelW,258,LabelCommand.EEC.LEVEL_L,5,LabelCommand.ROTATION.ROTATION_0,printInfoModle.docno);

                label10_8_2.addText(24, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "公司电话：000-00000000   00000000");

                label10_8_2.addText(144, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "00000001");

                label10_8_2.addText(labelW, 498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, num);


                byte[] datas_ = GpUtils.ByteTo_byte(label10_8_2.getCommand());
                printerUtils.sendcommand(datas_);
                // The print is issued as a separate send, because this command has no addPrint and
                // no drawer pulse, unlike the Bluetooth overload.
                printerUtils.printlabel(1, 1);
                printerUtils.closeport();

            }
        }).start();

    }
	
	/**
	 * 打印标签 蓝牙适用
	 * 10*8
	 * @param num 打印机编号
	 * @param gpService
	 * @param printInfoModle
	 * @param y
	 */
	public  void sendLabel_10_8_RZ_JL(int allNums,int num,GpService gpService,PrintInfoModle printInfoModle, int _width, int _height,
			int y,boolean isFirst) {
		this.isFirst =isFirst;
		// The timestamp is written back into the caller's model as a side effect.
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10, 0);// 设置原点坐标
        // The home command is added only when the caller passes isFirst as true. The field is
        // reset, but every call overwrites it from the parameter.
        if (isFirst) {
        	tsc.addHome();
			this.isFirst=false;
		}
        tsc.addCls();// 清除打印缓冲区
        String chainname = printInfoModle.chainname;
        // Converts to printer dots at 80 per unit of _width, minus a 10-dot margin. _width 10 and
        // _height 8 give a size of 100x80, Width 790 and Height 630.
        int Width = _width*80-10;
        int Height = _height*80-10;
        String docno = "箱号："+printInfoModle.docno;
        String daishou = "代收："+printInfoModle.behalfamt;
        String tel = printInfoModle.tel;
        String xiang = "第" + printInfoModle.xiangHao + "箱";
        String total = "（共" + allNums + "箱）";
        String wuliuName = printInfoModle.wuLiuName;
        String wuliuPhone = "物流电话：" + printInfoModle.wuLiuPhone;
        
        String receiver = "打包员：" + AppContext.getInstance().getUserBean().username;
        
        String keName = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
        	keName = printInfoModle.customername;
		}
        // keName wins over customername when both are set. If both are empty the row prints blank.
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
        	keName = printInfoModle.keName;
		}
		// 打印文字
		// 参数：Xpos,Ypos,font,rotation,x-multiplication,y-multiplication,text
        int x = 10;
        int txtHight = 8;
        int y1 = 34;
        int txtWidth1 = 32;
		tsc.addText(txtWidth1,y1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
				LabelCommand.FONTMUL.MUL_2, chainname);
		tsc.addText(txtWidth1, y1+72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_1, "江铃 江西五十铃 江铃福特");
		// Centers the line. For _width 10, Width is 790, so x = (790 - 6*5*8)/2 = 275, with 40
		// dots allowed per cell at MUL_2.
		tsc.addText((Width-getChinaLength("江铃骐铃 庆铃")*5*8)/2, y1+120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_1, "江铃骐铃 庆铃");
		
		// The frame runs from y 202 down to Height - 112, which is 518 for _height 8. Every later
		// row offset is measured from y1+168.
		tsc.addBox(x, y1+168, Width-x, Height - 2*56, 1);
		// This is the left column divider at x 66. Its length is the box bottom minus 202, so 316
		// for _height 8, and it stops where the frame stops.
		tsc.addBar(txtHight*8+2, y1+168, 1, Height - 2*56 - (y1+168));//纵向
		tsc.addText(txtHight + 66, y1+168+8+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, keName);

		// A bar starting at 66 with length Width-76 ends at Width-10, the frame's right edge (780
		// for Width 790). The other full-width bars use the same pair.
		tsc.addBar(66, y1+168+64, Width-20-56, 1);//横向
		// The right sub-column starts 400 dots before the right edge (380 for Width 790). The 代收,
		// 箱 and 物流电话 text is placed 8 dots inside it.
		tsc.addBar(Width - x - 400, y1+168+64, 1, 128);//纵向
		
		tsc.addText(Width - x - 400 +8, y1+168+72+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, daishou);

		tsc.addText(Width - x - 400 +8, y1+168+136+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, xiang);

		// Shifted 40 dots right of the "第N箱" text so the total follows it on the same row.
		tsc.addText(Width - x - 400 +8 + txtHight * 5, y1+168+136+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, total);

		tsc.addText(txtHight+66, y1+168+72+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, docno);
		
		tsc.addBar(txtHight*8+2, y1+168+128, Width-20-56, 1);
		
		tsc.addText(txtHight+66, y1+168+136+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
		
		tsc.addText(x+16, y1+168+8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "接");
		tsc.addText(x+16, y1+168+72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "货");
		tsc.addText(x+16, y1+168+136, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "人");
		
		tsc.addBar(x, y1+168+192, Width-x-10, 1);//横向
		
		tsc.addText(x+16, y1+168+200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "要");
		tsc.addText(x+16, y1+168+264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "求");
		tsc.addText(txtHight+66, y1+168+200+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, wuliuName);
		
		tsc.addBar(66, y1+168+256, Width-20-56, 1);//横向
		
		tsc.addText(txtHight+66, y1+168+264+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "示例商行电话：13000000000 1000000");
		
		
		tsc.addBar(Width - x - 400, y1+168+192, 1, 64);//纵向
		tsc.addText(Width - x - 400 +8, y1+168+200+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, wuliuPhone);
		// 绘制一维条码
		       tsc.add1DBarcode(2 * 16 + 2, y1+168+328, LabelCommand.BARCODETYPE.CODE128, 48,
                   LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4 , printInfoModle.docno);

		// Right-aligned by a fixed 312 dots from Width (x 478 for Width 790). It does not depend
		// on the name's length.
		tsc.addText(Width-39*8, y1+168+320+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2,receiver );
		
		tsc.addText(194, y1+168+376+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");
        // 打印标签
        tsc.addPrint(1, 1);
        // 打印标签后 开钱箱
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);  
        Vector<Byte> datas = tsc.getCommand();
        // sendLabelCommand takes the command bytes as a Base64 string, not raw bytes.
        String str = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        try {
			int rel = gpService.sendLabelCommand(num, str);
			// rel is used as an ordinal of ERROR_CODE. A value outside its range throws an
			// exception here that the RemoteException catch does not handle.
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
			if (r != GpCom.ERROR_CODE.SUCCESS) {
				Toast.makeText(mContext, GpCom.getErrorText(r),
						Toast.LENGTH_SHORT).show();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 打印标签 网络适用
	 * 10*8
	 * @param printerBean
	 * @param printInfoModle
	 * @param y
	 */
	public  void sendLabel_10_8_RZ_JL(final int allNums,final PrinterBean printerBean,final PrintInfoModle printInfoModle, 
			final int _width,final  int _height,final int y,boolean isFirst) {
		// The worker thread reads this field, not the parameter, when it decides whether to add
		// home. A later call that runs before the thread can change what it sees.
		this.isFirst =isFirst;
		final WifiPrinterUtil mWifiPrintUtil = new WifiPrinterUtil();
		// Opening the socket and sending are blocking calls, so they run off the calling thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This guards the Integer.valueOf parse of the port below.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				
				boolean iSconnect = mWifiPrintUtil.openport(printerBean.ip,Integer.valueOf(printerBean.port));
				if (!iSconnect) {
					// Handler was created on the thread that built this object, so the toast runs
					// there. That thread needs a Looper.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
					return;
				}else {
					printInfoModle.time = MyTimeUtils.getTime1();
					LabelCommand tsc = new LabelCommand();
					tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
			        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
			        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
			        tsc.addReference(10, 0);// 设置原点坐标
			        if (BluetoothPrintStyleUtil.this.isFirst) {
			        	tsc.addHome();
						BluetoothPrintStyleUtil.this.isFirst = false;
					}
			        tsc.addCls();// 清除打印缓冲区
			        String chainname = printInfoModle.chainname;
			        int Width = _width*80-10;
			        int Height = _height*80-10;
			        String docno = "箱号："+printInfoModle.docno;
			        String daishou = "代收："+printInfoModle.behalfamt;
			        String tel = printInfoModle.tel;
			        String xiang = "第" + printInfoModle.xiangHao + "箱";
			        String total = "（共" + allNums + "箱）";
			        String wuliuName = printInfoModle.wuLiuName;
			        String wuliuPhone = "物流电话：" + printInfoModle.wuLiuPhone;
			        String receiver = "打包员：" + AppContext.getInstance().getUserBean().username;
			        String keName = "";
			        if (!StringUtil.isEmpty(printInfoModle.customername)) {
			        	keName = printInfoModle.customername;
					}
			        if (!StringUtil.isEmpty(printInfoModle.keName)) {
			        	keName = printInfoModle.keName;
					}
					// 打印文字
					// 参数：Xpos,Ypos,font,rotation,x-multiplication,y-multiplication,text
			        int x = 10;
			        int txtHight = 8;
			        int y1 = 34;
			        int txtWidth1 = 32;
					tsc.addText(txtWidth1,y1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
							LabelCommand.FONTMUL.MUL_2, chainname);
					tsc.addText(txtWidth1, y1+72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
							LabelCommand.FONTMUL.MUL_1, "江铃 江西五十铃 江铃福特");
					tsc.addText((Width-getChinaLength("江铃骐铃 庆铃")*5*8)/2, y1+120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
									LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_1, "江铃骐铃 庆铃");
					
					tsc.addBox(x, y1+168, Width-x, Height - 2*56, 1);
					tsc.addBar(txtHight*8+2, y1+168, 1, Height - 2*56 - (y1+168));//纵向
					tsc.addText(txtHight + 66, y1+168+8+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
							LabelCommand.FONTMUL.MUL_2, keName);

					tsc.addBar(66, y1+168+64, Width-20-56, 1);//横向
					tsc.addBar(Width - x - 400, y1+168+64, 1, 128);//纵向
					
					tsc.addText(Width - x - 400 +8, y1+168+72+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
							LabelCommand.FONTMUL.MUL_2, daishou);

					tsc.addText(Width - x - 400 +8, y1+168+136+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, xiang);

					tsc.addText(Width - x - 400 +8 + txtHight * 5, y1+168+136+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
							LabelCommand.FONTMUL.MUL_2, total);

					tsc.addText(txtHight+66, y1+168+72+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, docno);
					
					tsc.addBar(txtHight*8+2, y1+168+128, Width-20-56, 1);
					
					tsc.addText(txtHight+66, y1+168+136+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
					
					tsc.addText(x+16, y1+168+8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "接");
					tsc.addText(x+16, y1+168+72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "货");
					tsc.addText(x+16, y1+168+136, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "人");
					
					tsc.addBar(x, y1+168+192, Width-x-10, 1);//横向
					
					tsc.addText(x+16, y1+168+200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "要");
					tsc.addText(x+16, y1+168+264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "求");
					tsc.addText(txtHight+66, y1+168+200+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
							LabelCommand.FONTMUL.MUL_2, wuliuName);
					
					tsc.addBar(66, y1+168+256, Width-20-56, 1);//横向
					
					tsc.addText(txtHight+66, y1+168+264+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "示例商行电话：13000000000 1000000");
					
					
					tsc.addBar(Width - x - 400, y1+168+192, 1, 64);//纵向
					tsc.addText(Width - x - 400 +8, y1+168+200+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, wuliuPhone);
					// 绘制一维条码
					       tsc.add1DBarcode(2 * 16 + 2, y1+168+328, LabelCommand.BARCODETYPE.CODE128, 48,
			                   LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4 , printInfoModle.docno);

					tsc.addText(Width-39*8, y1+168+320+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2,receiver );
					
					tsc.addText(194, y1+168+376+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");
			        // 打印标签
					byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
					// The layout is sent first and the print command second, then the port is
					// closed. Unlike the Bluetooth path, no cash drawer command is sent.
					mWifiPrintUtil.sendcommand(bytes);
					mWifiPrintUtil.printlabel(1,1);		
					mWifiPrintUtil.closeport();
				}
				
			}
		}).start();
	}

	/**
	 * Returns the text width in full-width character cells: each 3-byte character counts as 2, any
	 * other character counts as its byte length, and the sum is halved. For "江铃骐铃 庆铃" that is 6*2
	 * + 1 = 13, and 13/2 = 6.
	 */
	public int getChinaLength(String str){
		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			// Uses the platform default charset. On Android this is UTF-8, so a CJK character is 3
			// bytes and ASCII is 1.
			int a = str.substring(i, i+1).getBytes().length;
			if (a == 3) {
				a=2;
			}
			length += a;
		}
		// Integer division rounds down, so a lone half-width character adds nothing.
		return length/2;
	}


}
