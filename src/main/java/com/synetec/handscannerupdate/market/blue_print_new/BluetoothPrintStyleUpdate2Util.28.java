package com.synetec.handscannerupdate.market.blue_print_new;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.EscCommand;
import com.tools.command.LabelCommand;
import java.util.List;
import java.util.Vector;

/**
 * Builds EscCommand receipt and LabelCommand label buffers and sends them through
 * DeviceConnFactoryManager slots.
 */
public class BluetoothPrintStyleUpdate2Util {

    /**
     * Set from each call's _isFirst; the label method uses it to decide whether HOME is sent.
     */
    boolean isFirst;


    // --------------------------------------------------------------------------------------------------------------------------------
    // sds start
    // --------------------------------------------------------------------------------------------------------------------------------

    /**
     * ESC 打印装箱清单：客户名称、每个箱包的明细以及总箱包数、总项数、总件数。
     */
    public void printBillsESCPackInfo_sds(int id, GpService mGpService, List<PackageInfoDataModle> data, boolean _isFirst) {

        isFirst = _isFirst;


        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 2);
        int allCount = data.size();

        for (int i = 0; i < data.size(); i++) {
            data.get(i).listProds.size();
        }

        if (data != null && data.size() != 0) {
            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);
            esc.addSetLineSpacing((byte) 100);
            esc.addText("客户名称：" + data.get(0).cusName);
            esc.addPrintAndLineFeed();
        }

        // 总项数
        String allNums = "";
        // 总数量
        String jNums = "";

        for (int u = 0; u < data.size(); u++) {

            String remark;

            // For these two rentid values the box heading shows customerpackagerownumber; every
            // other tenant sees the 1-based box position.
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "90163") ||
                    StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "95105")) {
                remark = data.get(u).customerpackagerownumber;
            } else {
                remark = u + 1 + "";
            }

            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置左对齐
            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_2, EscCommand.HEIGHT_ZOOM.MUL_1);
            esc.addSetLineSpacing((byte) 100);
            esc.addText(StringUtil.parseEmpty(data.get(u).packagecode + "(" + remark + ")"));
            esc.addPrintAndLineFeed();
            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
            esc.addSetLineSpacing((byte) 70);

            esc.addText("统计：" + data.get(u).detailsAll + "项" + data.get(u).qtyAll + "件");
            esc.addPrintAndLineFeed();

            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);

            // Totals are summed as strings across all boxes, starting from "", and appear only in
            // the footer line.
            allNums = MyDoubleUtils.add(allNums, data.get(u).detailsAll);
            jNums = MyDoubleUtils.add(jNums, data.get(u).qtyAll);

            for (int k = 0; k < data.get(u).listProds.size(); k++) {

                PackageInfoDataModle dataModle = data.get(u).listProds.get(k);

                String numStr = dataModle.qty;
                // Quantity width in dots, at 12 dots per unit returned by getStrCharLength; the
                // name columns shrink as the quantity grows so both share one line.
                int numLength = (int) (getStrCharLength(numStr) * 12f);

                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                if (!StringUtil.isEmpty(dataModle.drowingno) && !StringUtil.isEmpty(dataModle.prodname)) {
                    // The widths in %1d and %2s are minimums, so nothing is cut here; for k = 0
                    // this gives "1  <drowingno> <prodname>", and cutOutStr limits it to count.
                    String resultStr = String.format("%1d  %2s %2s", k + 1, dataModle.drowingno, dataModle.prodname);
                    int whiteConner = 10;
                    // The name part gets the 566-dot line minus the quantity width and a 10-dot
                    // gap, counted in 12-dot characters. For a quantity whose character length is
                    // 2: numLength 24, finalLength 532, count 44, and appendOutStr gets (532 - 3)
                    // / 12 = 44.
                    int finalLength = 566 - numLength - whiteConner;
                    int count = (int) (finalLength / 12f);

                    String text = cutOutStr(resultStr, count);
                    esc.addText(StringUtil.parseEmpty(text));

                    String ss = String.format("%1d  %2s %2s", k + 1, dataModle.drowingno, dataModle.prodname);
                    String packData = cutOutStr(ss, count);

                    String packStr = appendOutStr(packData, (int) ((finalLength - 3) / 12f));
                    esc.addText(packStr);


                } else if (!StringUtil.isEmpty(dataModle.drowingno)) {
                    String resultStr = String.format("%1d  %2s", k + 1, dataModle.drowingno);
                    int whiteConner = 10;
                    int finalLength = 566 - numLength - whiteConner;
                    int count = (int) (finalLength / 12f);

                    String text = cutOutStr(resultStr, count);
                    esc.addText(StringUtil.parseEmpty(text));

                    String ss = String.format("%1d  %2s", k + 1, dataModle.drowingno);
                    String packData = cutOutStr(ss, count);

                    String packStr = appendOutStr(packData, (int) ((finalLength - 3) / 12f));
                    esc.addText(packStr);
                } else if (!StringUtil.isEmpty(dataModle.prodname)) {
                    String resultStr = String.format("%1d  %2s", k + 1, dataModle.prodname);
                    int whiteConner = 10;
                    int finalLength = 566 - numLength - whiteConner;
                    int count = (int) (finalLength / 12f);

                    String text = cutOutStr(resultStr, count);
                    esc.addText(StringUtil.parseEmpty(text));

                    String ss = String.format("%1d  %2s", k + 1, dataModle.prodname);
                    String packData = cutOutStr(ss, count);

                    String packStr = appendOutStr(packData, (int) ((finalLength - 3) / 12f));
                    esc.addText(packStr);

                }
                // The quantity follows the name columns on the same printed line, and only then is
                // the line fed.
                esc.addText(StringUtil.parseEmpty(numStr));
                esc.addPrintAndLineFeed();

            }
        }
        esc.addPrintAndLineFeed();
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);
        esc.addSetLineSpacing((byte) 100);
        esc.addText("总箱包数：" + StringUtil.parseEmptyNumber(allCount + "") + " 总项数：" + StringUtil.parseEmptyNumber(allNums) + " 总件数：" + StringUtil.parseEmptyNumber(jNums));
        esc.addPrintAndFeedLines((byte) 5);

        esc.addUserCommand(new byte[]{0x1d, 0x72, 0x01});

        Vector<Byte> datas = esc.getCommand();
        // Slot 1 is preferred over slot 0; if neither is non-null and connected, the buffer is
        // built but nothing is sent.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null &&
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].sendDataImmediately(datas);
        } else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null &&
                DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()) {

            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(datas);

        }

    }

    // --------------------------------------------------------------------------------------------------------------------------------
    // sds end
    // --------------------------------------------------------------------------------------------------------------------------------

    /**
     * 打印收货方、发货方信息的物流标签。
     */
    public void sendLabel_10_10_1_MCP(int count, int id, GpService mGpService, PrintInfoModle model, int width, int height, int line_space, boolean _isFirst) {

        isFirst = _isFirst;

        // Overwrites the time on the caller's model before the label is built.
        model.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width * 10, height * 10);
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);
        // isFirst is reassigned from _isFirst on every call, so HOME goes out whenever the caller
        // passes true; clearing it here affects only later reads of the field.
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        tsc.addCls();

        // 总宽度 表格外廓。
        int TotalWidth = width * 80 - 10;
        // 总高度 表格外廓。
        int TotalHeight = height * 80 - 10;
        // 表格右侧文字的起点。
        int startTextX = 104;

        String name = model.chainname;
        String shou = "收货人:" + model.receiver;
        String dianhua = "电话:" + model.receivemobile;
        String wuliu = model.wuLiuName;
        String daishou = "代收:" + model.behalfamt;
        String jianshu = "件数:" + "第" + model.xiangHao + "箱，" + "共" + count + "箱";
        String dizhi = "地址:" + AppContext.getInstance().getUserBean().chainaddress;
        String dianhua2 = "电话:" + AppContext.getInstance().getUserBean().chaintel;

        String am = "汽车起动机配件 发动机及配件 空调及配件";
        String pm = "暖风机及配件 电瓶 电子电器 灯泡灯具";

        // This rentid replaces both business-scope lines printed near the bottom of the label.
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "30528")) {
            am = " 刹车片，刹车盘，LED灯，变速箱油";
            pm = "，凤凰滤清器，盖茨正时";
        }

        // All row positions below are fixed: bars at y 80, 240, 320, 400, 480, 560, 624 and 744,
        // with the vertical divider at x 80 running 664 dots down to 744. They fit the 790-dot
        // outline of a 10 by 10 label and do not scale with width or height.
        tsc.addBox(0, 10, TotalWidth, TotalHeight, 4);
        // Centres the title assuming 40 dots per character at double size; a 4-character name
        // starts at (790 - 160) / 2 = 315.
        tsc.addText((TotalWidth - (StringUtil.parseEmpty(name).length() * 5 * 8)) / 2, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, name);
        tsc.addBar(0, 1 * 80, TotalWidth, 4);
        tsc.addText(startTextX, 256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, shou);

        tsc.addBar(1 * 80, 3 * 80, TotalWidth - 80, 4);
        tsc.addText(startTextX, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, dianhua);

        tsc.addBar(1 * 80, 4 * 80, TotalWidth - 80, 4);
        // Drawing order does not follow the layout: this logistics row sits at y 144, between the
        // bars at 80 and 240.
        tsc.addText(startTextX, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流:");

        tsc.addText(160, 144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu);

        tsc.addBar(1 * 80, 5 * 80, TotalWidth - 80, 4);
        tsc.addText(startTextX, 416, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, daishou);
        // The box count shares the collection-amount row, 240 dots to the right of it.
        tsc.addText(startTextX + 240, 416, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, jianshu);

        tsc.addBar(0, 6 * 80, TotalWidth, 4);
        tsc.addText(startTextX, 496, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, dizhi);
        tsc.addBar(1 * 80, 7 * 80, TotalWidth - 80, 4);
        tsc.addText(startTextX, 576, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, dianhua2);
        tsc.addBar(1 * 80, 624, TotalWidth - 80, 4);

        tsc.addText(200, 632, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, am);
        tsc.addText(232, 696, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, pm);

        tsc.addBar(0, 744, TotalWidth, 4);
        tsc.addText(8, 752, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "注意：提货时请当场验货，谢谢合作！");
        tsc.addBar(1 * 80, 1 * 80, 4, 664);

        // The single characters at x 24 stack "收货方" beside the receiver rows and "发货方" beside the
        // sender rows, left of the divider.
        tsc.addText(24, 176, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "收");
        tsc.addText(24, 256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "货");
        tsc.addText(24, 336, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "方");
        tsc.addText(24, 496, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "发");
        tsc.addText(24, 576, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "货");
        tsc.addText(24, 656, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "方");


        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // The slot comes from PrintDeviceUpdateActivity.id, not the id parameter; a null slot ends
        // the call without sending.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }

        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }


}
