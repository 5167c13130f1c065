package com.synetec.handscannerupdate.basis.prints;
import android.content.Context;
import android.os.Handler;
import com.gprinter.aidl.GpService;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.Packuce;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.xml_parse.XmlParsePrintModle;
import com.synetec.handscannerupdate.market.blue_print_new.PrintDeviceUpdateActivity;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.EscCommand;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class WifiPrintStyleUtil {

    private Context context;

    private WifiPrinterUtil printerUtils;
    private Handler handler = new Handler();
    /**
     * Shared by every print method in this class.
     */
    boolean isFirst;

    /**
     * 打印有包装数的配件
     */
    public void printPack(final PrinterBean printerBean, final Packuce packuceData, boolean isFirst, final List<XmlParsePrintModle> xmlParsePrintModles,final ArrayList<PrintInfoModle> infoModleTemps) {
        // Runs on a worker thread because opening the socket and sending block.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < infoModleTemps.size(); i++) {
                    // The loop index is used as z to pick detailMaps.get(z), so detailMaps needs
                    // at least as many entries as infoModleTemps. Each label opens and closes its
                    // own connection.
                    printPackTo(i,printerBean,packuceData,isFirst,xmlParsePrintModles,infoModleTemps.get(i));
                }
            }
        }).start();


    }

    public void printPackTo(int z,PrinterBean printerBean, Packuce packuceData, boolean isFirst, final List<XmlParsePrintModle> xmlParsePrintModles,PrintInfoModle printInfoModle){
        printerUtils = new WifiPrinterUtil();

        // The port must be all digits before Integer.valueOf parses it.
        if (!StringUtil.isMatches(printerBean.port)) {
            ToastUtil.showToast(context, "端口必须为纯数字！");
            return;
        }

        if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
            // Posted through handler so the toast runs on the looper of the thread that created
            // this object, not on the worker thread.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context, "连接不到打印机，请检查地址或者端口是否正确");
                }
            });
            return;
        }


        XmlParsePrintModle sample;
        // With no template, a default XmlParsePrintModle supplies the page size.
        if (xmlParsePrintModles == null || xmlParsePrintModles.size() == 0) {
            sample = new XmlParsePrintModle();
        } else {
            sample = xmlParsePrintModles.get(0);
        }
        // The template is scaled by 10 to give millimetres. Example: PageWidth "5" gives 50 mm.
        Float width = MyIntegerUtils.parseFloat(sample.PageWidth) * 10;//纸宽(毫米)
        Float pageRow = MyIntegerUtils.parseFloat(sample.PageHeight) * 10;
        Float scanNum = MyIntegerUtils.parseFloat(sample.ColumnGaps) * 10;//列间距
        Float tear = 2f;
        LabelCommand tsc = new LabelCommand();
        // The label width includes the column gap. Example: 50 mm + 2 mm gives 52 mm.
        tsc.addSize((int) (width + scanNum), pageRow.intValue());//标签纸
        tsc.addGap(tear.intValue());//标签间隙
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY6);
        tsc.addOffset(0);//纸偏移，有的纸中间有空白，要用这个
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addReference(14, 7);
        // HOME is decided by the field this.isFirst, which sendLabel_7_9_1_TH sets. Whichever
        // label is built first clears it, so later labels skip HOME.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        for (int i = 0; i < xmlParsePrintModles.size(); i++) {
            final XmlParsePrintModle modle = xmlParsePrintModles.get(i);
            String[] infoStart = new String[]{"0", "0", "0", "0"};
            String[] infoSize = new String[]{"0", "0", "0", "0"};
            if (!StringUtil.isEmpty(modle.ClientRectangleStart)) {
                infoStart = getClientRectangleValues(modle.ClientRectangleStart);
            }
            if (!StringUtil.isEmpty(modle.ClientRectangle)) {
                infoSize = getClientRectangleValues(modle.ClientRectangle);
            }

            int width_count = 0;
            // Template values are multiplied by 10 and then by 8 to reach printer dots (8 per mm).
            // width_count is always 0, so the column term drops out. Example: start x 0.5, box x
            // 0.2, column gap 2 mm gives 40 + 16 + 16 = 72 dots.
            int a = (int) (MyIntegerUtils.parseFloat(infoStart[0]) * 10 * 8 + MyIntegerUtils.parseFloat(infoSize[0]) * 10 * 8 + (width_count * (MyIntegerUtils.parseFloat(sample.PageWidth) / MyIntegerUtils.parseFloat(sample.Columns) * 10) * 8) + (scanNum * 8));
            int b = (int) (MyIntegerUtils.parseFloat(infoStart[1]) * 10 * 8 + MyIntegerUtils.parseFloat(infoSize[1]) * 10 * 8);
            int c;

            switch (modle.printType) {
                case 1://文本
                    List<String> strings = getTextValues(modle.Text);
                    List<String> options = getTextOptionsValues(modle.TextOptions);
                    int maxCount = 0;
                    // Option 1 equal to "0" means horizontal text. maxCount is the characters per
                    // line, taken as the usable length in mm divided by 1.5. If the box runs past
                    // the page width, the full page width is used instead. Example: box width 3
                    // gives 30 / 1.5 = 20 characters.
                    if (StringUtil.isSame(options.get(1), "0")) {
                        if (MyIntegerUtils.parseFloat(infoStart[0]) * 10 + MyIntegerUtils.parseFloat(infoSize[0]) * 10 + MyIntegerUtils.parseFloat(infoSize[2]) * 10 - width > 0) {
                            maxCount = (int) (width / 1.5);
                        } else {
                            maxCount = (int) ((MyIntegerUtils.parseFloat(infoSize[2]) * 10) / 1.5);
                        }
                        c = (int) (MyIntegerUtils.parseFloat(infoSize[3]) * 10);
                    } else {
                        if (MyIntegerUtils.parseFloat(infoStart[1]) * 10 + MyIntegerUtils.parseFloat(infoSize[1]) * 10 + MyIntegerUtils.parseFloat(infoSize[3]) * 10 - pageRow > 0) {
                            maxCount = (int) (pageRow / 1.5);
                        } else {
                            maxCount = (int) ((MyIntegerUtils.parseFloat(infoSize[3]) * 10) / 1.5);
                        }
                        c = (int) (MyIntegerUtils.parseFloat(infoSize[2]) * 10);
                    }
                    StringBuffer buffer = new StringBuffer();
                    String formula = "";
                    String replaced = "";
                    // Template substitution: strings[0] is the template and each later entry is a
                    // key such as "a.field". The part after the first dot is looked up in
                    // detailMaps.get(z), first as written and then lower-cased. A missing value
                    // becomes "". Results build up in replaced, so later keys work on the already
                    // filled text.
                    for (int j = 0; j < strings.size(); j++) {
                        if (j + 1 < strings.size()) {
                            String[] keyArgs = strings.get(j + 1).split("\\.");
                            String value = "";
                            if (keyArgs.length > 1)//表明是一个key
                            {

                                if (packuceData.detailMaps.get(z).get(keyArgs[1]) != null) {
                                    value = packuceData.detailMaps.get(z).get(keyArgs[1]).toString();
                                } else {
                                    if (packuceData.detailMaps.get(z).get(keyArgs[1].toLowerCase()) != null) {
                                        value = packuceData.detailMaps.get(z).get(keyArgs[1].toLowerCase()).toString();
                                    }
                                }

                                if (StringUtil.isEmpty(replaced)) {
                                    // The key is swapped for the marker "3q3q3q3q" plus its index,
                                    // and the marker is then swapped for the value. Both steps use
                                    // replaceAll, so regex metacharacters in a key and '$' or '\'
                                    // in a value are interpreted, not copied literally.
                                    formula = strings.get(0).replaceAll(strings.get(j + 1), "3q3q3q3q" + (j + 1));
                                } else {
                                    formula = replaced.replaceAll(strings.get(j + 1), "3q3q3q3q" + (j + 1));
                                }
                                formula = formula.replaceAll("3q3q3q3q" + (j + 1), value);
                                replaced = formula;
                            } else {
                                // A key without a dot sets formula back to the bare template, but
                                // replaced keeps the earlier substitutions for the next dotted
                                // key.
                                formula = strings.get(0);
                            }
                        } else if (strings.size() == 1) {
                            formula = strings.get(0);
                        }
                    }
                    // Braces and newlines are removed only after substitution, so values that
                    // contain them lose them too.
                    buffer.append(formula.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll("\n", ""));
                    // The wrap flag is false only when both option 0 and option 2 are exactly
                    // "False".
                    ArrayList<String> texts = getMaxValues(buffer.toString(), maxCount, !StringUtil.isSame(options.get(0), "False") || !StringUtil.isSame(options.get(2), "False"), (int) c);
                    for (int j = 0; j < texts.size(); j++) {
                        if (StringUtil.isSame(options.get(1), "0")) {
                            // Horizontal lines are stacked 40 dots (5 mm) apart.
                            tsc.addText(a,
                                    b + j * 5 * 8,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1,
                                    texts.get(j));
                        } else {
                            // Rotated lines start at the bottom edge of the box (b plus box height
                            // in dots), and each following line moves 40 dots (5 mm) along x.
                            tsc.addText(a + j * 5 * 8,
                                    b + (int) (MyIntegerUtils.parseFloat(infoSize[3]) * 10 * 8),
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_270,
                                    LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1,
                                    texts.get(j));
                        }
                    }
                    break;
                case 2://二维码
                    List<String> strings1 = getTextValues(modle.Code);
                    String formula1 = "";
                    String replaced1 = "";
                    StringBuffer buffer1 = new StringBuffer();
                    for (int j = 0; j < strings1.size(); j++) {
                        if (j + 1 < strings1.size()) {
                            String[] keyArgs = strings1.get(j + 1).split("\\.");
                            if (keyArgs.length > 1) {
                                String value = "";
                                if (packuceData.detailMaps.get(z).get(keyArgs[1]) != null) {
                                    value = packuceData.detailMaps.get(z).get(keyArgs[1]).toString();
                                } else {
                                    if (packuceData.detailMaps.get(z).get(keyArgs[1].toLowerCase()) != null) {
                                        value = packuceData.detailMaps.get(z).get(keyArgs[1].toLowerCase()).toString();
                                    }
                                }

                                if (StringUtil.isEmpty(replaced1)) {
                                    formula1 = strings1.get(0).replaceAll(strings1.get(j + 1), "3q3q3q3q" + (j + 1));
                                } else {
                                    formula1 = replaced1.replaceAll(strings1.get(j + 1), "3q3q3q3q" + (j + 1));
                                }
                                formula1 = formula1.replaceAll("3q3q3q3q" + (j + 1), value);
                                replaced1 = formula1;
                            } else {
                                formula1 = strings1.get(0);
                            }
                        } else if (strings1.size() == 1) {
                            formula1 = strings1.get(0);
                        }
                    }
                    buffer1.append(formula1.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll("\n", ""));
                    // QR cell size is the box width divided by 0.5 and rounded. Example: width 3
                    // gives cell size 6.
                    tsc.addQRCode(a, b, LabelCommand.EEC.LEVEL_L, Math.round(MyIntegerUtils.parseFloat(infoSize[2]) / 0.5f), LabelCommand.ROTATION.ROTATION_0, buffer1.toString());
                    break;
                case 3://条形码
                    tsc.addBar(a, b, (int) (MyIntegerUtils.parseFloat(infoSize[2]) * 10 * 8), (int) (MyIntegerUtils.parseFloat(infoSize[3]) * 10 * 8));
                    break;
                case 4://图片
                    if (!StringUtil.isEmpty(modle.Image)) {
                        // The box width is rounded before scaling. Example: 2.6 rounds to 3,
                        // giving 240 dots.
                        tsc.addBitmapByMethod(a, b, LabelCommand.BITMAP_MODE.XOR, Math.round(MyIntegerUtils.parseFloat(infoSize[2])) * 10 * 8, BitmapUtil.getBase64StrImage(modle.Image));
                    }
                    break;
            }
        }
        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
        printerUtils.sendcommand(bytes);
        // Prints one set of one copy, then closes the port, so every label needs a fresh openport.
        printerUtils.printlabel(1, 1);
        printerUtils.closeport();
    }

    public void sendLabel_7_9_1_TH(int allNums, int printId, GpService mGpService, Produce produce, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        com.tools.command.LabelCommand tsc = new com.tools.command.LabelCommand();
        tsc.addSize(_width * 10, _height * 10);//标签纸
        tsc.addGap(1);//标签间隙
        tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.BACKWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(com.tools.command.LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        // Printable width in dots, minus a 10-dot margin. Example: _width 7 gives 560 - 10 = 550.
        int width = _width * 10 * 8 - 10;
        // Each getChinaLength unit is counted as 48 dots when centring.
        int height = 8 * 6;
        String marker = produce.prodcode;
        String text = produce.配件名称;
        // Only the first two chunks of 适用车型 are printed. If the split returns null, both lines
        // stay empty.
        ArrayList<String> array = getCharLengthOnlyTwo(produce.适用车型, 20);
        String t1 = "";
        String t2 = "";
        if (array != null) {
            for (int j = 0; j < array.size(); j++) {
                if (j == 0) {
                    t1 = array.get(j);
                } else if (j == 1) {
                    t2 = array.get(j);
                }
            }
        }
        // x is the centring offset. Example: width 550 and length 10 give (550 - 480) / 2 = 35. A
        // negative x results when the text is wider than the label.
        tsc.addText((width - getChinaLength(marker) * height) / 2, 42, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, marker);
        tsc.addText((width - getChinaLength(text) * height) / 2, 138, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, text);
        tsc.addText((width - getChinaLength(t1) * height) / 2, 234, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, t1);
        tsc.addText((width - getChinaLength(t2) * height) / 2, 314, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, t2);
        tsc.addQRCode(144, 400, com.tools.command.LabelCommand.EEC.LEVEL_L, 8, com.tools.command.LabelCommand.ROTATION.ROTATION_0, getDefaultimageUrl(produce.prodid, produce.prodcode, produce.包装数, produce.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(com.tools.command.LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // With no connection at PrintDeviceUpdateActivity.id the built command is dropped without
        // notice.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    public void sendLabel_7_9_1_TH(int allNums, final PrinterBean printerBean, final ArrayList<Produce> selectedData, final int _width, final int _height, final int y, boolean isFirst) {
        // isFirst is set on the calling thread before the worker starts, and the worker reads it
        // through WifiPrintStyleUtil.this.
        this.isFirst = isFirst;
        // A single connection serves every item in selectedData and is closed once after the loop.
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(context, "端口必须为纯数字！");
                    return;
                }

                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(context, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }


                com.tools.command.LabelCommand tsc = new com.tools.command.LabelCommand();
                tsc.addSize(_width * 10, _height * 10);//标签纸
                tsc.addGap(1);//标签间隙
                tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.BACKWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);
                tsc.addReference(10, 0);
                if (WifiPrintStyleUtil.this.isFirst) {
                    tsc.addHome();
                    WifiPrintStyleUtil.this.isFirst = false;
                }
                for (int i = 0; i < selectedData.size(); i++) {
                    // CLS clears the image buffer before each item's layout is added.
                    tsc.addCls();
                    Produce title = selectedData.get(i);
                    int width = _width * 10 * 8 - 10;
                    int height = 8 * 6;
                    String marker = title.prodcode;
                    String text = title.配件名称;
                    ArrayList<String> array = getCharLengthOnlyTwo(title.适用车型, 20);
                    String t1 = "";
                    String t2 = "";
                    if (array != null) {
                        for (int j = 0; j < array.size(); j++) {
                            if (j == 0) {
                                t1 = array.get(j);
                            } else if (j == 1) {
                                t2 = array.get(j);
                            }
                        }
                    }
                    tsc.addText((width - getChinaLength(marker) * height) / 2, 42, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, marker);
                    tsc.addText((width - getChinaLength(text) * height) / 2, 138, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, text);
                    tsc.addText((width - getChinaLength(t1) * height) / 2, 234, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, t1);
                    tsc.addText((width - getChinaLength(t2) * height) / 2, 314, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, t2);
                    tsc.addQRCode(144, 400, com.tools.command.LabelCommand.EEC.LEVEL_L, 8, com.tools.command.LabelCommand.ROTATION.ROTATION_0, getDefaultimageUrl(title.prodid, title.prodcode, title.包装数, title.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
                    byte[] command = com.tools.command.GpUtils.ByteTo_byte(tsc.getCommand());
                    printerUtils.sendcommand(command);
                    printerUtils.printlabel(1, 1);
                }
                printerUtils.closeport();
            }
        }).start();
    }


}
