package com.synetec.handscannerupdate.market.blue_print_new;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.EscCommand;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.Vector;

public class BluetoothPrintStyleUpdateUtil {

    boolean isFirst;


    /**
     * 10厘米*7厘米 标签
     *
     * @param printInfoModle 数据
     * @param _width         标签宽度 单位cm
     * @param _height        标签高度 单位cm
     * @param isFirst        是否是第一个标签回到初始位 如果不是则不回到初始位
     */
    public void sendLabel_10_7_HL_X(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        // The field is reset from the argument on every call, so clearing it below only affects
        // this call; the caller decides which label gets the home command.
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand labelCommand = new LabelCommand();
// 设置标签尺寸，按照实际尺寸设置
        labelCommand.addSize(_width * 10, _height * 10);
// 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        labelCommand.addGap(1);
// 设置打印方向
        labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
// 开启带Response的打印，用于连续打印
        labelCommand.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
// 设置原点坐标
        labelCommand.addReference(10, 0);

        labelCommand.addTear(EscCommand.ENABLE.ON);
        if (this.isFirst) {
            // 回到初始位
            labelCommand.addHome();
            this.isFirst = false;
        }
// 清除打印缓冲区
        labelCommand.addCls();

        String chainname = printInfoModle.chainname;
        // Drawing width in dots at 80 per centimetre, so 10 cm gives 800; frame and rules stop 10
        // short at 790.
        int len = _width * 80;
        String adressName = printInfoModle.receiver;
        String wuLiuName = printInfoModle.wuLiuName;

        String paymentName = "付款方式：" + printInfoModle.mpaymentname;
        String behalfamt = printInfoModle.behalfamt;
        String adress = "收货地址：" + printInfoModle.adress;
        String indexName = "合计件数：第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
        String ywyName = "业务员：" + printInfoModle.salemanname + "  " + printInfoModle.salemobile;
        String companyName = printInfoModle.customername;
        String keName = "";
        if (!StringUtil.isEmpty(companyName))
            keName = printInfoModle.customername;
        String recaiUtil = "";
        // An explicit keName takes priority over customername; if both are empty the row prints
        // blank.
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            recaiUtil = printInfoModle.keName;
        } else {
            recaiUtil = keName;
        }

        // Receiver and logistics names print at double width left of the divider, so they are cut
        // to 6 characters; a null value here throws.
        if (adressName.length() > 6) {
            adressName = adressName.substring(0, 6);
        }

        if (wuLiuName.length() > 6) {
            wuLiuName = wuLiuName.substring(0, 6);
        }
        String content = "备注：" + printInfoModle.docRemarks;

        ArrayList<String> kehu = getShopRemark(content, 64);

        String remark1 = "", remark2 = "";
        // Only the first two remark lines are printed; any further lines are dropped.
        if (kehu.size() != 0) {
            if (kehu.size() == 1) {
                remark1 = kehu.get(0);
                remark2 = "";
            } else {
                remark1 = kehu.get(0);
                remark2 = kehu.get(1);
            }
        }

        String kehuphone = "";
        if (!StringUtil.isEmpty(printInfoModle.docRemarks)) {
            if (StringUtil.isContain(printInfoModle.docRemarks, "直接发货给客户") &&
                    StringUtil.isContain(printInfoModle.docRemarks, "联系电话:")) {
                // The offset 5 is the length of "联系电话:", so the phone starts right after the
                // colon. It ends at the first ASCII comma if there is one, otherwise at the first
                // full-width comma, otherwise at the end of the remark.
                kehuphone = printInfoModle.docRemarks.substring(printInfoModle.docRemarks.indexOf("联系电话:") + 5);
                if (kehuphone.indexOf(",") >= 0) {
                    kehuphone = kehuphone.substring(0, kehuphone.indexOf(","));
                } else if (kehuphone.indexOf("，") >= 0) {
                    kehuphone = kehuphone.substring(0, kehuphone.indexOf("，"));
                }
            }
        }

        // The phone found in the remark wins over receivemobile; with neither, only the label
        // prints.
        String isOrder = "";
        if (!StringUtil.isEmpty(kehuphone)) {
            isOrder = "电话：" + kehuphone;
        } else if (!StringUtil.isEmpty(printInfoModle.receivemobile)) {
            isOrder = "电话：" + printInfoModle.receivemobile;
        } else {
            isOrder = "电话：";
        }
        String linestr = "示例商贸有限公司";
        labelCommand.addText(11 * 8, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, linestr);
        // The frame runs from y=66 to 306, which equals line7, so rows 1 to 6 sit inside it and
        // rows 7 to 11 print below it.
        labelCommand.addBox(0, 66, len - 10, 66 + 80 * 3, 4);
        int width 		= 4;
        int lineHeight 	= 36;
        int line1 		= 66;
        // Rows are 40 dots apart (36 text plus 4 rule): line2=106, line3=146, line4=186, and so on
        // up to line11=466.
        int line2 		= line1 + lineHeight + 4;
        int line3 		= line2 + lineHeight + 4;
        int line4 		= line3 + lineHeight + 4;
        int line5 		= line4 + lineHeight + 4;
        int line6 		= line5 + lineHeight + 4;
        int line7 		= line6 + lineHeight + 4;
        int line8 		= line7 + lineHeight + 4;
        int line9 		= line8 + lineHeight + 4;
        int line10 		= line9 + lineHeight + 4;
        int line11 		= line10 + lineHeight + 4;
        int caiwuLine	= 400;
        labelCommand.addText(1*8, line1+8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
        labelCommand.addText(14*8, line1+8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, recaiUtil);
        labelCommand.addBar(0, line2, len - 10, width);
        labelCommand.addText(1*8, 8+ line2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货人:");
        labelCommand.addText(11*8, 8+ line2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, adressName);
        labelCommand.addBar(0, line3, len - 10, width);
        labelCommand.addText(1*8, 8+ line3, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司:");
        labelCommand.addText(14*8, 8+ line3, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, wuLiuName);
        labelCommand.addBar(0, line4, len - 10, width);
        // The vertical divider at x=400 spans 80 dots, from line2 to line4, so it separates only
        // the receiver and logistics rows from the phone and payment text at x=408.
        labelCommand.addBar(caiwuLine, line2, width, 80);

        labelCommand.addText(51*8, 8+ line2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, isOrder);
        labelCommand.addText(51*8, 8+ line3, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, paymentName);
        labelCommand.addText(79*8, 8+ line3, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, behalfamt);

        labelCommand.addText(1*8, 8+ line4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, adress);

        // With a second remark line, the box count moves to the right side of row 7, sharing it
        // with the salesman row; otherwise it takes row 6.
        if (!StringUtil.isEmpty(remark2)) {
            labelCommand.addText(1*8, 8+ line5, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remark1);
            labelCommand.addText(1*8, 8+ line6, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remark2);
            // For a 10 cm label this is x=470, which leaves 320 dots before the frame edge.
            labelCommand.addText(len - 10 - 320, 8+ line7, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, indexName);
        } else {
            labelCommand.addText(1*8, 8+ line5, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remark1);
            labelCommand.addText(1*8, 8+ line6, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, indexName);
            labelCommand.addBar(0, line6, len - 10, width);
        }
        labelCommand.addText(1*8, 8+ line7, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, ywyName);
        labelCommand.addText(1*8, 8+ line8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址：示例市示例区示例路1号");//地址
        labelCommand.addText(1*8, 8+ line9, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "主营：电喷系统配件、易损汽车配件");
        labelCommand.addText(1*8, 8+ line10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "各地电喷系统配件、易损汽车配件");
        labelCommand.addText(1*8, 8+ line11, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "监督电话：张经理：00000000000      售后服务热线：400 000 0000");
        // At x=480 and y=354, the QR code sits to the right of the fixed text in rows 8 to 11.
        labelCommand.addQRCode(60*8, 8+ line8, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);
        labelCommand.addPrint(1, 1);
// 开启钱箱
        labelCommand.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = labelCommand.getCommand();
// 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }
}
