package com.synetec.handscannerupdate.market.blue_print_new;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.tools.command.EscCommand;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Builds ESC receipt commands and TSC label commands and sends them to a printer held by
 * DeviceConnFactoryManager.
 */
public class BluetoothPrintStyleUpdateUtil {

    /**
     * Set from the caller on each print; the label method uses it to send HOME only on the first
     * label of a run, then clears it.
     */
    boolean isFirst;

    /**
     * 出仓拣货单
     * @param isFirst 是否是第一张
     */
    public void printStorageBillsESC(int id, GpService mServe, BillsPrintBean billsPrintBean,
                                     boolean isFirst) {
        this.isFirst = isFirst;
        List<String> list = new ArrayList<>();
        list.add("出仓拣货单（"+billsPrintBean.docno+"）");
        list.add("仓库：" + StringUtil.parseEmpty(billsPrintBean.whName));
        list.add("来源单据：" + StringUtil.parseEmpty(billsPrintBean.docno));
        list.add("单位：" + StringUtil.parseEmpty(billsPrintBean.companyName));
        list.add("------------------------------------------------");

        List<String> list2 = new ArrayList<>();
        for (int i = 0; i < billsPrintBean.parts.size(); i++) {
            // Each part's text is split by getShopSpec at width 46; its shelf, quantity and a
            // 48-dash separator follow on lines of their own.
            list2.addAll(getShopSpec("" + (1 + i) + "   " +  billsPrintBean.parts.get(i).prodcode + " " +
                            billsPrintBean.parts.get(i).prodname + " " + billsPrintBean.parts.get(i).prodarea + " " + billsPrintBean.parts.get(i).spec + " " +
                            billsPrintBean.parts.get(i).vendorName,
                    46));
            list2.add("    货架：" + billsPrintBean.parts.get(i).stkid);
            list2.add("    数量：" + StringUtil.parseEmptyNumber(billsPrintBean.parts.get(i).qty) + "(件)");
            list2.add("------------------------------------------------");
        }

        List<String> list3 = new ArrayList<>();
        list3.add("合计：" + StringUtil.parseEmptyNumber(billsPrintBean.allDetails) + "项," + StringUtil.parseEmptyNumber(billsPrintBean.allQty) + "件");

        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 2);

        int listCount2 = list.size();
        int listCount4 = list2.size();
        int listCount5 = list3.size();

        // The list order matters: indexes 0, 3 and 4 are printed as stored, while indexes 1 and 2
        // are rebuilt from bean fields as two-column lines.
        for (int i = 0; i < listCount2; i++) {
            switch (i) {
                case 0:
                    // 居中对齐
                    esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
                    esc.addText(
                            StringUtil.parseEmpty(list.get(i)));
                    esc.addPrintAndLineFeed();
                    break;
                case 1:
                    String write = String.format("指定拣货人：" + billsPrintBean.pickingNamel);
                    // Right-column width in dots at 12 dots per unit of getStrCharLength. If that
                    // length is 10, writeCount is 120, strCount is 566 - 120 - 10 = 436, and the
                    // left text is cut to 436 / 12 = 36 units.
                    int writeCount = (int) (getStrCharLength(write) * 12);
                    // 居左对齐
                    esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                    String str = String.format("仓库：" + StringUtil.parseEmpty(billsPrintBean.whName));
                    int strCount = (566 - writeCount - 10);
                    int charlength = (int) (strCount / 12);
                    // Cutting the left text keeps the right-hand text on the same printed line.
                    String str1 = cutOutStr(str, charlength);
                    esc.addText(StringUtil.parseEmpty(str1));
                    str1 = appendOutStr(cutOutStr(String.format("仓库：" + StringUtil.parseEmpty(billsPrintBean.whName)), charlength), (int) ((strCount - 3) / 12));
                    esc.addText(str1);
                    esc.addText(StringUtil.parseEmpty(write));
                    esc.addPrintAndLineFeed();
                    break;
                case 2:
                    String write2 = String.format("发货区：" + billsPrintBean.sendArea);
                    int writeCount2 = (int) (getStrCharLength(write2) * 12);
                    // 居左对齐
                    esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                    String str2 = String.format("来源单据：" + StringUtil.parseEmpty(billsPrintBean.docno));
                    int strCount2 = (566 - writeCount2 - 10);
                    int charlength2 = (int) (strCount2 / 12);
                    String str3 = cutOutStr(str2, charlength2);
                    esc.addText(StringUtil.parseEmpty(str3));
                    str3 = appendOutStr(cutOutStr(String.format("来源单据：" + StringUtil.parseEmpty(billsPrintBean.docno)), charlength2), (int) ((strCount2 - 3) / 12));
                    esc.addText(str3);
                    esc.addText(StringUtil.parseEmpty(write2));
                    esc.addPrintAndLineFeed();
                    break;
                case 3:
                    esc.addText(StringUtil.parseEmpty(list.get(i)));
                    esc.addPrintAndLineFeed();
                    break;
                case 4:
                    esc.addText(StringUtil.parseEmpty(list.get(i)));
                    esc.addPrintAndLineFeed();
                    break;
                default:
                    break;
            }
        }
        for (int i = 0; i < listCount4; i++) {
            // 居左对齐
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addText(list2.get(i));
            esc.addPrintAndLineFeed();
        }
        for (int i = 0; i < listCount5; i++) {
            // The totals row uses the same two-column layout, with printTime on the right.
            String write = String.format(billsPrintBean.printTime);
            int writeCount = (int) (getStrCharLength(write) * 12);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            String str = String.format(list3.get(i));
            int strCount = (566 - writeCount - 10);
            int charlength = (int) (strCount / 12);
            String str1 = cutOutStr(str, charlength);
            esc.addText(StringUtil.parseEmpty(str1));
            str1 = appendOutStr(cutOutStr(String.format(list3.get(i)), charlength), (int) ((strCount - 3) / 12));
            esc.addText(str1);
            esc.addText(StringUtil.parseEmpty(write));
            esc.addPrintAndLineFeed();
        }
        esc.addPrintAndFeedLines((byte) 3);

        // If printNums is 0 or less, nothing is sent. The same EscCommand is reused, so each pass
        // appends these bytes again before resending the whole buffer.
        for (int i = 0; i < billsPrintBean.printNums; i++) {
            esc.addUserCommand(new byte[]{29, 114, 1});
            Vector<Byte> datas = esc.getCommand();
            // The printer slot comes from PrintDeviceUpdateActivity.id, not from the id parameter.
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
                    .sendDataImmediately(datas);
        }

    }

    /**
     * 扫码出仓打印外箱标签
     */
    public void printBillsPackInfo(int id, GpService mServe, List<PackageInfoDataModle> packageInfoDatas, boolean isFirst) {
        this.isFirst = isFirst;
        LabelCommand tsc = new LabelCommand();
        int tscW = 72;
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "29984")){
            tscW=92;
        }
        int baseH=100;
        int itemH=2*30;
        int prolistH=0;
        // Label height in mm: 48 dots per product row and 60 per box, plus a 100-dot header, each
        // divided by 8. Two boxes of three products give 2 * (24*3*2/8) = 36, plus (100 + 120) / 8
        // = 27, so 63 + 11 = 74 mm.
        for (int i=0;i<packageInfoDatas.size();i++){
            prolistH+=24*packageInfoDatas.get(i).listProds.size()*2/8;
        }

        int baseH2=prolistH+(int) ((baseH+itemH*packageInfoDatas.size())/8);
        tsc.addSize(tscW, baseH2+11);
        tsc.addGap(0);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addReference(5, 30);
        String boxCount = "" + packageInfoDatas.size();
        // HOME is sent only for the first label of a run, and the flag is then cleared.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }

        tsc.addCls();
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10);
        int h = 88;


        // With an empty list, no customer line is printed, boxCount is "0", and the label carries
        // only the totals line.
        if (packageInfoDatas != null && packageInfoDatas.size() != 0) {
            tsc.addText(0, 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                    StringUtil.parseEmpty("客户名称：" + packageInfoDatas.get(0).cusName));
        }
        String countQty = "";
        String CountDetails = "";
        for (int i = 0; i < packageInfoDatas.size(); i++) {
            // Box numbers start at 1 unless these rentid values switch to
            // customerpackagerownumber.
            String strNo = i + 1 + "";
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "90163") ||
                    StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "95105")) {
                strNo = packageInfoDatas.get(i).customerpackagerownumber;
            }
            tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                    StringUtil.parseEmpty(packageInfoDatas.get(i).packagecode + "(" + strNo + ")"));
            // For rentid 42357, per-box and grand totals are left off, the quantity includes the
            // unit name, and product rows show only the name and drawing number.
            if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42357")) {
                tsc.addText(360, h, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "统计：" + StringUtil.parseEmptyNumber(packageInfoDatas.get(i).detailsAll) + "项" + StringUtil.parseEmptyNumber(packageInfoDatas.get(i).qtyAll) + "件");
            }
            // Moves down 48 dots past the box header; each product row below also takes 48.
            h += 60 - 12;
            // Totals are added as strings, starting from an empty string.
            CountDetails = MyDoubleUtils.add(CountDetails, packageInfoDatas.get(i).detailsAll);
            countQty = MyDoubleUtils.add(countQty, packageInfoDatas.get(i).qtyAll);
            for (int j = 0; j < packageInfoDatas.get(i).listProds.size(); j++) {
                PackageInfoDataModle info = packageInfoDatas.get(i).listProds.get(j);
                String strQty = "";
                if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42357")) {
                    strQty = info.qty;
                } else {
                    //带单位
                    strQty = info.qty + " " + StringUtil.parseEmpty(info.unitname);
                }

                // 数量靠右对齐
                int wordW = (int) (tscW * 8) - 10 - (int) (getStrCharLength(strQty) * 12);

                tsc.addText(wordW, h, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(strQty));
                int charlength = (int) ((wordW - 10) / 12);
                if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42357")) {
                    tsc.addText(
                            0,
                            h,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1,
                            StringUtil.parseEmpty(cutOutStr(
                                    String.format("%1d  %2s %2s %2s %2s", j + 1,
                                            info.prodcode, info.prodname,
                                            info.drowingno, info.spec),
                                    charlength)));
                } else {
                    tsc.addText(
                            0,
                            h,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1,
                            StringUtil.parseEmpty(cutOutStr(
                                    String.format("%1d  %2s %2s", j + 1,
                                            info.prodname,
                                            info.drowingno),
                                    charlength)));
                }

                h += 48;
            }

        }

        if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42357")) {
            tsc.addText(0, h, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                    "总箱包数：" + StringUtil.parseEmptyNumber(boxCount) + " 总项数：" + StringUtil.parseEmptyNumber(CountDetails) + " 总件数：" + StringUtil.parseEmptyNumber(countQty));
        }

        // Prints one set of one copy.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // Slot 1 is tried first, then slot 0; if neither is connected, nothing is sent and nothing
        // is reported.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()){
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].sendDataImmediately(datas);
        }else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()){
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(datas);
        }


    }



}
