package com.synetec.handscannerupdate.market.blue_print_new;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.tools.command.EscCommand;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class BluetoothPrintStyleUpdateUtil {




    /**
     * Tells the TSC path whether to send addHome before a label; every call overwrites it.
     */
    boolean isFirst;


    /**
     * 装箱打印
     *
     * @param mGpService
     * @param packageInfoDatas
     * @param isFirst
     */
    public void printBillsESCPackInfo(int id, GpService mGpService, final List<PackageInfoDataModle> packageInfoDatas, boolean isFirst) {

        // Builds one ESC receipt for all boxes: customer header, then per box its code, statistics
        // and product rows, then grand totals.
        this.isFirst = isFirst;
        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 2);
        String totalPackage = packageInfoDatas.size() + "";
        String totalDetail = "";
        String totalCount = "";
        int productSize = 0;
        for (int i = 0; i < packageInfoDatas.size(); i++) {

            productSize = packageInfoDatas.get(i).listProds.size();
        }
        int packageSize = packageInfoDatas.size();
        // The customer name is taken from the first package only. An empty list skips this header,
        // and only the totals and the feed are printed.
        if (packageInfoDatas != null && packageInfoDatas.size() != 0) {
            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);
            esc.addSetLineSpacing(new Byte("100"));
            esc.addText("客户名称：" + packageInfoDatas.get(0).cusName);
            esc.addPrintAndLineFeed();
        }

        for (int i = 0; i < packageInfoDatas.size(); i++) {
            String NO;
            // For these two rent ids the box number comes from customerpackagerownumber; everyone
            // else gets the 1-based position in the list.
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"90163")||(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"95105"))){
                NO=packageInfoDatas.get(i).customerpackagerownumber;
            }else {
                NO=(i + 1) + "";
            }
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_2, EscCommand.HEIGHT_ZOOM.MUL_1);
            esc.addSetLineSpacing(new Byte("100"));
            esc.addText(StringUtil.parseEmpty(packageInfoDatas.get(i).packagecode + "(" + NO +")"));
            esc.addPrintAndLineFeed();

            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
            // Rent id 42357 gets no per-box statistics line, no grand totals, and rows without
            // product code but with the unit after the quantity.
            if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"42357")){
                esc.addSetLineSpacing(new Byte("70"));
                esc.addText("统计：" + packageInfoDatas.get(i).detailsAll + "项" + packageInfoDatas.get(i).qtyAll + "件");
                esc.addPrintAndLineFeed();
            }
            // The totals accumulate for every box, even when the statistics line is not printed.
            totalDetail = MyDoubleUtils.add(totalDetail, packageInfoDatas.get(i).detailsAll);
            totalCount = MyDoubleUtils.add(totalCount, packageInfoDatas.get(i).qtyAll);
            for (int j = 0; j < packageInfoDatas.get(i).listProds.size(); j++) {

                PackageInfoDataModle dataModle = packageInfoDatas.get(i).listProds.get(j);

                String count;
                if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"42357")){
                    count = dataModle.qty;
                }else {
                    count = dataModle.qty + " " + StringUtil.parseEmpty(dataModle.unitname);
                }

                // Each width unit is scaled by 12, so a quantity "12" gives 24, and the item text
                // budget becomes (566 - 24 - 10) / 12 = 44 units.
                int countLength = (int) (getStrCharLength(count) * 12f);
                //打印内容--start
                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);

                if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"42357")) {
                    if (!StringUtil.isEmpty(dataModle.prodcode) && !StringUtil.isEmpty(dataModle.prodname) && !StringUtil.isEmpty(dataModle.drowingno)
                            && !StringUtil.isEmpty(dataModle.spec)) {
                        // The widths in %1d and %2s are minimums, so nothing is cut here. Long
                        // values are cut by cutOutStr to the remaining line width.
                        String format1 = String.format("%1d  %2s %2s %2s %2s", j + 1, dataModle.prodcode, dataModle.prodname, dataModle.drowingno, dataModle.spec);
                        String out1 = cutOutStr(format1, (int) ((566 - countLength - 2 * 5) / 12f));

                        // The cut text is printed first, then spaces pad it out, so the quantity
                        // that follows lines up near the right edge.
                        esc.addText(StringUtil.parseEmpty(out1));
                        String format2 = String.format("%1d  %2s %2s %2s %2s", j + 1, dataModle.prodcode, dataModle.prodname, dataModle.drowingno, dataModle.spec);
                        String out2 = cutOutStr(format2, (int) ((566 - countLength - 2 * 5) / 12f));
                        // The padding budget is 3 lower than the cut budget, giving 529 / 12 = 44
                        // for "12". With 44 units of text, appendOutStr adds 44 - 44 + 1 = 1
                        // space, so the quantity starts one space after the text.
                        esc.addText(appendOutStr(out2, (int) ((566 - countLength - 2 * 5 - 3) / 12f)));
                    } else if (!StringUtil.isEmpty(dataModle.prodcode) && !StringUtil.isEmpty(dataModle.prodname) && !StringUtil.isEmpty(dataModle.drowingno)) {
                        String format1 = String.format("%1d  %2s %2s %2s", j + 1, dataModle.prodcode, dataModle.prodname, dataModle.drowingno);
                        String out1 = cutOutStr(format1, (int) ((566 - countLength - 2 * 5) / 12f));
                        esc.addText(StringUtil.parseEmpty(out1));
                        String format2 = String.format("%1d  %2s %2s %2s", j + 1, dataModle.prodcode, dataModle.prodname, dataModle.drowingno);
                        String out2 = cutOutStr(format2, (int) ((566 - countLength - 2 * 5) / 12f));
                        esc.addText(appendOutStr(out2, (int) ((566 - countLength - 2 * 5 - 3) / 12f)));
                    } else if (!StringUtil.isEmpty(dataModle.prodcode) && !StringUtil.isEmpty(dataModle.prodname)) {
                        String format1 = String.format("%1d  %2s %2s", j + 1, dataModle.prodcode, dataModle.prodname);
                        String out1 = cutOutStr(format1, (int) ((566 - countLength - 2 * 5) / 12f));
                        esc.addText(StringUtil.parseEmpty(out1));
                        String format2 = String.format("%1d  %2s %2s", j + 1, dataModle.prodcode, dataModle.prodname);
                        String out2 = cutOutStr(format2, (int) ((566 - countLength - 2 * 5) / 12f));
                        esc.addText(appendOutStr(out2, (int) ((566 - countLength - 2 * 5 - 3) / 12f)));
                    } else if (!StringUtil.isEmpty(dataModle.prodcode)) {
                        String format1 = String.format("%1d  %2s", j + 1, dataModle.prodcode);
                        String out1 = cutOutStr(format1, (int) ((566 - countLength - 2 * 5) / 12f));
                        esc.addText(StringUtil.parseEmpty(out1));
                        String format2 = String.format("%1d  %2s", j + 1, dataModle.prodcode);
                        String out2 = cutOutStr(format2, (int) ((566 - countLength - 2 * 5) / 12f));
                        esc.addText(appendOutStr(out2, (int) ((566 - countLength - 2 * 5 - 3) / 12f)));
                    }
                } else {
                    if (!StringUtil.isEmpty(dataModle.prodname) && !StringUtil.isEmpty(dataModle.drowingno)) {
                        String format1 = String.format("%1d  %2s %2s", j + 1, dataModle.prodname, dataModle.drowingno);
                        String out1 = cutOutStr(format1, (int) ((566 - countLength - 2 * 5) / 12f));
                        esc.addText(StringUtil.parseEmpty(out1));
                        String format2 = String.format("%1d  %2s %2s", j + 1, dataModle.prodname, dataModle.drowingno);
                        String out2 = cutOutStr(format2, (int) ((566 - countLength - 2 * 5) / 12f));
                        esc.addText(appendOutStr(out2, (int) ((566 - countLength - 2 * 5 - 3) / 12f)));
                    } else if (!StringUtil.isEmpty(dataModle.prodname)) {
                        String format1 = String.format("%1d  %2s", j + 1, dataModle.prodname);
                        String out1 = cutOutStr(format1, (int) ((566 - countLength - 2 * 5) / 12f));
                        esc.addText(StringUtil.parseEmpty(out1));
                        String format2 = String.format("%1d  %2s", j + 1, dataModle.prodname);
                        String out2 = cutOutStr(format2, (int) ((566 - countLength - 2 * 5) / 12f));
                        esc.addText(appendOutStr(out2, (int) ((566 - countLength - 2 * 5 - 3) / 12f)));
                    }
                }
                //打印个数
                esc.addText(StringUtil.parseEmpty(count));
                // Each product row ends with its quantity, then a line feed.
                esc.addPrintAndLineFeed();

            }
        }

        if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"42357")) {
            esc.addPrintAndLineFeed();
            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);
            esc.addSetLineSpacing(new Byte("100"));
            esc.addText("总箱包数：" + StringUtil.parseEmptyNumber(totalPackage) + " 总项数：" + StringUtil.parseEmptyNumber(totalDetail) + " 总件数：" + StringUtil.parseEmptyNumber(totalCount));
        }
        esc.addPrintAndFeedLines((byte) 5);
        esc.addUserCommand(new byte[]{0x1d, 'r', 1});
        Vector<Byte> data = esc.getCommand();
        // Slot 1 is preferred over slot 0. If neither slot is connected, the receipt is silently
        // not sent.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].sendDataImmediately(data);
        } else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(data);
        }

    }

    /**
     * TSC标签机装箱打印
     * @param mGpService
     * @param packageInfoDatas
     * @param isFirst
     */
    public void printTSCBillsPackInfo(int id,GpService mGpService, List<PackageInfoDataModle> packageInfoDatas,boolean isFirst){
        // Builds and sends one separate label per package, each with customer, box code, up to 6
        // product rows, total pieces and a remarks line.
        for (int i=0;i<packageInfoDatas.size();i++) {
            // The flag is reloaded from the argument on every pass. So when isFirst is true,
            // addHome is sent before every label, not only the first.
            this.isFirst = isFirst;
            LabelCommand tsc = new LabelCommand();
            tsc.addSize(70, 100); // 设置标签尺寸，按照实际尺寸设置
            tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
            tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
            tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 开启带Response的打印，用于连续打印
            tsc.addReference(10, 0);
            tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
            if (this.isFirst) {
                tsc.addHome();
                this.isFirst = false;
            }
            // ****************************打印纸前面部分**********************
            tsc.addCls();
            String cus = "客户：" + packageInfoDatas.get(i).cusName;
            String packageNO = "箱号：" + packageInfoDatas.get(i).packagecode;
            String totalCount = "件数：" + StringUtil.parseEmpty(packageInfoDatas.get(i).qtyAll);
             //绘制简体中文
            tsc.addText(24, 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                   "示 例 商 贸 集 团");
            tsc.addText(24, 120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, cus);
            tsc.addBar(96,176,550,4);
            tsc.addText(24, 200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, packageNO);
            tsc.addBar(96,256,550,4);
            for (int j=0;j<packageInfoDatas.get(i).listProds.size();j++) {
                // At most 6 product rows fit per label. Row j text sits at y = (j + 1) * 64 + 208,
                // so the sixth row is at 592 and its bar at 648, just above the total at 670.
                if (j == 6){
                    break;
                }
                String boxType;
                if (!StringUtil.isEmpty(packageInfoDatas.get(i).listProds.get(j).prodcode)) {
                    boxType ="型号：" + StringUtil.parseEmpty(packageInfoDatas.get(i).listProds.get(j).prodcode) +
                            "     数量：" + StringUtil.parseEmpty(packageInfoDatas.get(i).listProds.get(j).qty);
                }else {
                    // With an empty product code the row shows only the label, with no quantity.
                    boxType ="型号：";
                }
                int spance =  (j+1) * 5 * 8;
                int spanceall = (j+1) * 24 + (208 + spance) ;
                tsc.addText(24, spanceall, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, boxType);
                int start = (j+1) * 24 + (216 + spance) + 48;
                tsc.addBar(96,start,550,4);

            }
            tsc.addText(24, 670, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, totalCount);
            tsc.addBar(96,718, 550,4);
            tsc.addText(24, 734, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "备注：");
            tsc.addBar(96,774,550,4);
            // ****************************打印纸后面部分**********************
            tsc.addPrint(1, 1); // 打印标签
            tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
            Vector<Byte> datas = tsc.getCommand();
            // The slot comes from PrintDeviceUpdateActivity.id, not from the id argument. If that
            // slot is null, this label and all later ones are skipped, while earlier labels have
            // already been sent.
            if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null){
                return;
            }
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
        }
    }

    /**
     * 换行
     *
     * @param source 源字符串
     * @param len    换行长度
     * @return
     */
    public ArrayList<String> getCharLengthTwo(String source, int len) {
        // Splits by cumulative width. Once the running count passes len, every later character
        // goes to the second part, which has no limit. With len 4, "ab中文" gives "ab中" and "文".
        ArrayList<String> strings = new ArrayList<>();
        int count = 0;
        StringBuffer firstBf = new StringBuffer();
        StringBuffer secondBf = new StringBuffer();
        for (int i = 0; i < source.length(); i++) {
            String temp = source.substring(i, i + 1);
            int length = temp.getBytes().length;
            if (length == 3) {
                length = 2;
            }
            count += length;

            if (count <= len) {
                firstBf.append(temp);
            } else {
                secondBf.append(temp);
            }
        }
        strings.add(firstBf.toString());
        strings.add(secondBf.toString());

        return strings;
    }

    /**
     * 换行
     *
     * @param source 源字符串
     * @param len    换行长度
     * @return
     */
    public ArrayList<String> getCharLengthOnlyTwo(String source, int len) {
        // Like getCharLengthTwo, but characters past 2 * len units are dropped, so the second part
        // is at most len units wide.
        ArrayList<String> strings = new ArrayList<>();
        int count = 0;
        StringBuffer firstBf = new StringBuffer();
        StringBuffer secondBf = new StringBuffer();
        for (int i = 0; i < source.length(); i++) {
            String temp = source.substring(i, i + 1);
            int length = temp.getBytes().length;
            if (length == 3) {
                length = 2;
            }
            count += length;

            if (count <= len) {
                firstBf.append(temp);
            } else if (count <= len * 2) {
                secondBf.append(temp);
            }

        }
        strings.add(firstBf.toString());
        strings.add(secondBf.toString());

        return strings;
    }

    /**
     * 换行
     *
     * @param source 源字符串
     * @param len    换行长度
     * @return
     */
    public ArrayList<String> getCharLengthThree(String source, int len) {
        // Three parts, split at len and 2 * len units. The third part takes all the rest with no
        // limit.
        ArrayList<String> strList = new ArrayList<>();
        int count = 0;
        StringBuffer firstBf = new StringBuffer();
        StringBuffer secondBf = new StringBuffer();
        StringBuffer thirdBf = new StringBuffer();

        for (int i = 0; i < source.length(); i++) {
            String temp = source.substring(i, i + 1);
            int length = temp.getBytes().length;
            if (length == 3) {
                length = 2;
            }
            count += length;

            if (count <= len) {
                firstBf.append(temp);
            } else if (count <= len * 2) {
                secondBf.append(temp);
            } else {
                thirdBf.append(temp);
            }
        }

        strList.add(firstBf.toString());
        strList.add(secondBf.toString());
        strList.add(thirdBf.toString());

        return strList;
    }

    /**
     * 获取字符串长度，汉字转换为2个字符
     *
     * @param source
     * @return
     */
    private int getStrCharLength(String source) {
        // Width is counted per char from its default-charset byte length. Under UTF-8, ASCII
        // counts 1, a 3-byte character such as Chinese counts 2, and a 2-byte character stays 2.
        int count = 0;
        for (int i = 0; i < source.length(); i++) {
            String temp = source.substring(i, i + 1);
            int length = temp.getBytes().length;
            if (length == 3) {
                length = 2;
            }
            count += length;
        }

        return count;
    }

    /**
     * 按len宽度截取字符串
     *
     * @param str
     * @param len
     * @return
     */
    private String cutOutStr(String str, int len) {
        // Every character counts at most 2 units, so a string shorter than len / 2 characters
        // already fits and is returned untouched.
        if (str.length() * 2 < len) {
            return str;
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            String temp = str.substring(i, i + 1);
            sb.append(temp);

            int tempLen = temp.getBytes().length;
            if (tempLen == 3) {
                tempLen = 2;
            }
            count += tempLen;

            // The character is appended before the check, so the result can run one unit past len.
            // With len 40, a 2-unit character at count 39 ends at 41.
            if (count >= len) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * 获取补齐到len宽度所需的空格
     *
     * @param str
     * @param len
     * @return
     */
    private String appendOutStr(String str, int len) {
        // Counts the width of str the same way as getStrCharLength. It returns only spaces, not
        // str itself.
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (int i = 0; i < str.length(); i++) {
            int tempLen = str.substring(i, i + 1).getBytes().length;
            if (tempLen == 3) {
                tempLen = 2;
            }
            count += tempLen;

        }
        // When the text is already wider than len + 1 units, the loop runs zero times and no
        // padding is added.
        for (int i = 0; i < len - count + 1; i++) {
            sb.append(" ");
        }
        return sb.toString();
    }

}
