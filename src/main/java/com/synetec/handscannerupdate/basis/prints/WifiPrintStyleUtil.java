/*
 * Builds label-printer command lists for template-driven parts labels, sales receipts, picking
 * lists, shipping and delivery sheets, packing lists and receiving sheets. Each list is sent
 * either to a network printer opened through WifiPrinterUtil or to the device slot picked in
 * DeviceConnFactoryManager. Template labels take a list of XmlParsePrintModle elements. The first
 * element also supplies the page size, column count and column gap, and placeholders in braces are
 * filled from each item's detail map, then wrapped by the width helpers at the end of the class.
 * The batching methods put one row of items in the shared mProdceTemp list before calling a layout
 * method, and most print paths use the shared isFirst flag, which adds a home command only to the
 * first label of a request. Many layouts branch on the user's rentid or chainid, or on the print
 * style name stored for the user.
 */
package com.synetec.handscannerupdate.basis.prints;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.prints.xml_parse.XmlParsePrintModle;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.command.LabelCommand;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscannerupdate.market.blue_print_new.PrintDeviceUpdateActivity;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PrintStyleModle;
import java.util.Map;
import java.util.Vector;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import com.gprinter.command.GpUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.tools.command.LabelCommand.FONTMUL;
import com.tools.command.LabelCommand.FONTTYPE;
import com.tools.command.LabelCommand.ROTATION;
import android.app.Activity;
import com.synetec.handscanner.model.Packuce;
import com.synetec.handscanner.util.DialogUtil;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.EscCommand;

/**
 * Holds the state of one printing session. The context must be an Activity for the dialog methods
 * and a BaseActivity for the template methods, because those paths cast it.
 */
public class WifiPrintStyleUtil {
    /**
     * Each public entry point sets this from its argument, and it is cleared right after the first
     * home command is queued, so only the first label built for a request feeds paper to its
     * start. Threads started by this class read and write it without locking.
     */
    boolean isFirst;
    /**
     * Created on the first showLoadDialog call and reused for later messages.
     */
    private Dialog loadDialog = null;
    /**
     * Holds the items of the row being filled. The batching loops add one entry per label and
     * clear the list after each send, and setOnlyPrint and setOnlyPrintYD lay out one column per
     * entry in list order.
     */
    List<Produce> mProdceTemp = new ArrayList<Produce>();
    /**
     * Replaced by a new helper at the start of each network print method, which then opens, sends
     * and closes through it.
     */
    private WifiPrinterUtil printerUtils;
    private Context context;
    /**
     * The context is used for toasts, app resources, stored preferences and the loading dialog.
     */
    public WifiPrintStyleUtil(Context context){
        this.context=context;
    }
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this object. Connection-failure toasts from worker threads go through it, so the object must
     * be created on a thread with a Looper, normally the main thread.
     */
    private Handler handler = new Handler();

    /**
     * Network counterpart of printCode. The batching runs on a new thread and each full row is
     * printed over a fresh connection through setOnlyPrintYD.
     */
    public void printCodeYD(final ArrayList<Produce> data, final PrinterBean printerBean, boolean isFirst, final List<XmlParsePrintModle> xmlParsePrintModles) {
        // Stored before the thread starts, so setOnlyPrintYD sees it when it builds the first row.
        this.isFirst = isFirst;
        new Thread(new Runnable() {
            @Override
            public void run() {
//                正式批量打印
                int i = 0;
                for (Produce produce : data) {
                    // With a positive pack size the label count is printNumber divided by the pack
                    // size, rounded up: printNumber 10 and pack size 4 give ceil(2.5) = 3 labels.
                    // A blank or zero pack size prints printNumber labels.
                    int pnumber = MyIntegerUtils.parseDouble(produce.包装数) > 0 ? (int) Math.ceil((MyIntegerUtils.parseDouble(produce.printNumber + "") / MyIntegerUtils.parseDouble(produce.包装数))) : produce.printNumber;
                    for (int j = 0; j < pnumber; j++) {
                        i++;
                        mProdceTemp.add(produce);
                        // A row is sent when the running count is a multiple of the first
                        // template's Columns value, or of 1 when there are no templates. For 7
                        // labels and 3 columns, rows go out after labels 3 and 6.
                        if (isDivisibleBy(i, (xmlParsePrintModles != null && xmlParsePrintModles.size() != 0) ? MyIntegerUtils.parseInt(xmlParsePrintModles.get(0).Columns) : 1)){
                            setOnlyPrintYD(printerBean, xmlParsePrintModles);
                            // Clearing after each send makes the next row start again at column 0.
                            mProdceTemp.clear();
                        }
                    }
                }
                // Flushes a partly filled last row: in the example above label 7 prints alone in
                // the first column. The i > 0 test skips the call when no labels were queued at
                // all.
                if (i > 0 && mProdceTemp.size() > 0) {
                    setOnlyPrintYD(printerBean, xmlParsePrintModles);
                    mProdceTemp.clear();
                }
            }
        }).start();
    }

    /**
     * Same batching as printCodeYD, but it runs on the caller's thread and sends each row through
     * setOnlyPrint, which writes to the connected device slot instead of opening a network port.
     */
    public void printCode(final int printId,final GpService mGpService, final ArrayList<Produce> data, boolean isFirst, final List<XmlParsePrintModle> xmlParsePrintModles) {
        this.isFirst = isFirst;
//                正式批量打印
        int i = 0;
        for (Produce produce : data) {
            int pnumber = MyIntegerUtils.parseDouble(produce.包装数) > 0 ? (int) Math.ceil((MyIntegerUtils.parseDouble(produce.printNumber + "") / MyIntegerUtils.parseDouble(produce.包装数))) : produce.printNumber;
            for (int j = 0; j < pnumber; j++) {
                i++;
                mProdceTemp.add(produce);
                // Columns is read from the first template for every label. A column count of 0 is
                // treated as 1 by isDivisibleBy, so each label then goes out alone.
                if (isDivisibleBy(i, (xmlParsePrintModles != null && xmlParsePrintModles.size() != 0) ? MyIntegerUtils.parseInt(xmlParsePrintModles.get(0).Columns) : 1)) {
                    setOnlyPrint(printId,mGpService,xmlParsePrintModles);
                    mProdceTemp.clear();
                }
            }
        }
        if (i > 0 && mProdceTemp.size() > 0) {
            //剩余
            setOnlyPrint(printId,mGpService,xmlParsePrintModles);
            mProdceTemp.clear();
        }
    }

    /**
     * Chooses a bill layout from billsPrintBean.tag and prints it on a new thread. Tag 3 is the
     * picking list and tag 5 the receiving sheet. Tag 4 is one of four shipping layouts, picked by
     * the user's rentid, and any other tag gets the sales receipt. A tag-4 bill for a rentid
     * outside those lists prints nothing.
     */
    public void printDocno(final PrinterBean printerBean, final BillsPrintBean billsPrintBean, final boolean isFirst) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (billsPrintBean.tag == 3) {
                    setOnlyMarkStorageCodePrint(printerBean, billsPrintBean, isFirst);
                } else if (billsPrintBean.tag == 4) {
                    if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, 42136 + "")) {//自定义打印样式
                        setOnlyLogisticsRTBillsPrint(printerBean, billsPrintBean, isFirst);
                    } else if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, 36208 + "")) {//自定义打印样式
                        setOnlyLogisticsFYDBillsPrint(printerBean, billsPrintBean, isFirst);
                    } else if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, 42435 + "")) {//自定义打印样式
                        setOnlyMarkStorageLEDCodePrint(printerBean, billsPrintBean, isFirst);
                    } else if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, 42473 + "") || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, 5022 + "")
                            || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, 4353 + "") || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, 42125 + "")) {//自定义打印样式
                        setOnlyMarkStorageQTSCodePrint(printerBean, billsPrintBean, isFirst);
                    }
                } else if (billsPrintBean.tag == 5) {//收货打印标签
                    setOnlyMarkStorageCodeReceivingPrint(printerBean, billsPrintBean, isFirst);
                } else {
                    // Tags 1 and 2 also land here, and setOnlyMarkCodePrint adds a payment code
                    // block for them.
                    setOnlyMarkCodePrint(printerBean, billsPrintBean, isFirst);
                }

            }
        }).start();

    }

    //分品项装箱标签打印
    public void printPackInfo(final PrinterBean printerBean, final List<PackageInfoDataModle> packageInfoDatas, final boolean isFirst) {

        // setPackInfoPrint opens a network connection, so it runs off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                setPackInfoPrint(printerBean, packageInfoDatas, isFirst);
            }
        }).start();

    }

    /**
     * Sends the printer's self-test page from a new thread.
     */
    public void printOnlyPrintInspectionPage(final PrinterBean printerBean) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                setOnlyPrintInspectionPage(printerBean);
            }
        }).start();

    }


    /**
     * Lays out one row of template labels, one column per entry of mProdceTemp, and sends it to
     * the device slot at PrintDeviceUpdateActivity.id. Call it after the row is filled and before
     * the list is cleared.
     */
    public void setOnlyPrint(final int id, final GpService mGpService, List<XmlParsePrintModle> modles) {
        // The style is read from preferences under a key built from the user id, so labels follow
        // the style last saved for that user. When nothing usable is stored the parsed style can
        // be null, and every style branch below checks for null first.
        PrintStyleModle mPrintStyle = new Gson().fromJson(new SharedPreferencesHelper(context).getString("PRINTSTYLEMODLE11" + ((BaseActivity) context).mUser.userid), new TypeToken<PrintStyleModle>() {
        }.getType());
        // Page-wide values come from the first template. An empty model stands in when the list is
        // null or empty.
        XmlParsePrintModle mode = modles == null || modles.size() == 0 ? new XmlParsePrintModle() : modles.get(0);
        // Template sizes are multiplied by 10 for the size command and by 80 for the dot positions
        // used below.
        Float singlePageWidth = (MyIntegerUtils.parseFloat(mode.PageWidth) * 10);
        //分栏间距
        Float ColumnGap = (MyIntegerUtils.parseFloat(mode.ColumnGaps) * 10);
        Float singlePageHeight = (MyIntegerUtils.parseFloat(mode.PageHeight) * 10);
        Float spareY = Float.valueOf(2);
        LabelCommand tsc = new LabelCommand();
        // The label width covers the page width plus the column gap, and the gap is also added to
        // every element's x below.
        tsc.addSize((int) (singlePageWidth + ColumnGap), singlePageHeight.intValue());
        tsc.addGap(spareY.intValue());
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY6);
        tsc.addOffset(0);
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addReference(14, 7);
        // The home command is queued only for the first row of a request; clearing the field makes
        // later rows skip it.
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }

        tsc.addCls();

        // times advances with printTime and is the column index of the current item.
        for (int printTime = 0, times = 0; printTime < mProdceTemp.size(); printTime++, times++) {
            Produce model = mProdceTemp.get(printTime);

            // Every template element is drawn once for every item in the row.
            for (int k = 0; k < modles.size(); k++) {
                XmlParsePrintModle modle = modles.get(k);

                // Blank rectangles are replaced inside the shared template object itself, so later
                // rows and later calls see the default as well.
                if (StringUtil.isEmpty(modle.ClientRectangleStart)) {
                    modle.ClientRectangleStart = "0,0,0,0";
                }
                if (StringUtil.isEmpty(modle.ClientRectangle)) {
                    modle.ClientRectangle = "0,0,0,0";
                }

                // Each rectangle string holds four comma-separated numbers: x, y, width and
                // height.
                String[] ClientRectangleStartStr = getClientRectangleValues(modle.ClientRectangleStart);
                // The x below adds four terms, each template value times 80: the start offset, the
                // element offset, one column width per earlier column, and the column gap. For
                // PageWidth 6 and Columns 2 a column is 6 / 2 * 10 * 8 = 240 dots, so the second
                // item's elements move 240 dots right.
                String[] ClientRectangleOriginStr = getClientRectangleValues(modle.ClientRectangle);

                //mm转换成像素 orgXOffset
                int x = (int) (MyIntegerUtils.parseFloat(ClientRectangleStartStr[0]) * 10 * 8 + MyIntegerUtils.parseFloat(ClientRectangleOriginStr[0]) * 10 * 8 + times * (MyIntegerUtils.parseFloat(mode.PageWidth) / MyIntegerUtils.parseFloat(mode.Columns) * 10) * 8 + ColumnGap * 8);
                //preYOffset
                int y = (int) ((MyIntegerUtils.parseFloat(ClientRectangleStartStr[1]) * 10 * 8) + (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[1]) * 10 * 8));
                //宽
                Float width = MyIntegerUtils.parseFloat(ClientRectangleStartStr[2]);
                //高
                Float height = MyIntegerUtils.parseFloat(ClientRectangleStartStr[3]);

                //1 文本 2 条码 3 线条 4 图片
                switch (modle.printType) {
                    // Text element: placeholders are filled from the item, then the text is
                    // wrapped to the element's box.
                    case 1:
                        List<String> xmlTexts = getTextValues(modle.Text);
                        // The options come back as line limit, angle and word wrap. An angle of
                        // "0" means horizontal text in every check below.
                        List<String> TextOptions = getTextOptionsValues(modle.TextOptions);
                        int printSingleCharCount = 0;
                        float printCharRowsCount = 0;
                        // For horizontal text, the line width is the element width, or the page
                        // width when the element's right edge passes it, divided by 1.5 to give
                        // width units. An element at 0.5 with width 4 on a page of 6 gives 5 + 40
                        // - 60 < 0, so 40 / 1.5 = 26 units. Vertical text uses the heights
                        // instead, and width and height swap roles.
                        if (StringUtil.isSame(TextOptions.get(1), "0")) {
                            printSingleCharCount = (int) (((MyIntegerUtils.parseFloat(ClientRectangleStartStr[0]) * 10 + MyIntegerUtils.parseFloat(ClientRectangleOriginStr[0]) * 10 + (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[2]) * 10) - singlePageWidth) > 0 ? singlePageWidth : (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[2]) * 10)) / 1.5);
                            //文本区域的最大高度
                            printCharRowsCount = (int) (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[3]) * 10);
                        } else {
                            printSingleCharCount = (int) (((MyIntegerUtils.parseFloat(ClientRectangleStartStr[1]) * 10 + MyIntegerUtils.parseFloat(ClientRectangleOriginStr[1]) * 10 + (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[3]) * 10) - singlePageHeight) > 0 ? singlePageHeight : (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[3]) * 10)) / 1.5);
                            //文本区域的最大高度
                            printCharRowsCount = (int) (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[2]) * 10);
                        }

                        // isSame is the index of the placeholder being filled. It is raised before
                        // use, so entry 0, the raw text, is never looked up, and the last pass,
                        // where it equals the list size, only matters for text without
                        // placeholders.
                        int isSame = 0;
                        StringBuffer sb = new StringBuffer();
                        String xmlText = "";
                        String temp = "";
                        //依次把文本中的字段替换成明细中的值
                        while (isSame < xmlTexts.size()) {
                            isSame++;
                            if (isSame < xmlTexts.size()) {
                                // Only placeholders that contain a dot are looked up, by the part
                                // after the first dot. The exact key is tried before its
                                // lower-case form, and a missing key gives an empty string.
                                String[] colData = xmlTexts.get(isSame).split("\\.");
                                if (colData.length > 1) {
                                    String contentData = "";
                                    if (model.detailMaps.get(colData[1]) != null) {
                                        contentData = model.detailMaps.get(colData[1]).toString();
                                    } else {
                                        if (model.detailMaps.get(colData[1].toLowerCase()) != null) {
                                            contentData = model.detailMaps.get(colData[1].toLowerCase()).toString();
                                        }
                                    }
                                    if (StringUtil.isEmpty(temp)) {
                                        // The placeholder is swapped for an indexed marker, and
                                        // then the marker for the value, working on the text
                                        // filled so far. Both steps use String.replaceAll, so the
                                        // placeholder is read as a regular expression and the
                                        // value as a replacement string.
                                        temp = xmlTexts.get((0)).replaceAll(xmlTexts.get(isSame), "3q3q3q3q" + isSame);
                                    } else {
                                        temp = temp.replaceAll(xmlTexts.get(isSame), "3q3q3q3q" + isSame);
                                    }
                                    xmlText = temp.replaceAll("3q3q3q3q" + isSame, contentData);
                                    temp = xmlText;
                                } else {
                                    // A placeholder without a dot leaves the raw template text as
                                    // the result of this pass.
                                    xmlText = xmlTexts.get(0);
                                }
                            } else if (xmlTexts.size() == 1) {
                                xmlText = xmlTexts.get(0);
                            }
                        }
                        // Braces are removed only after all placeholders are filled. For
                        // "a:{T.code}" with code 12, the marker pass gives "a:{12}", which prints
                        // as "a:12".
                        String siall = sb.append(xmlText.replaceAll("\\{", "").replaceAll("\\}", "")).toString();

                        // Wrapping is on unless both the first and third options are "False". With
                        // wrapping, the number of lines is limited by the element height; without
                        // it only the first line is kept.
                        ArrayList<String> contents = getMaxValues(siall, printSingleCharCount, (StringUtil.isSame(TextOptions.get(0), "False") && StringUtil.isSame(TextOptions.get(2), "False")) ? false : true, (int) printCharRowsCount);
                        // Named print styles get larger fonts for particular fields, chosen by
                        // words found in the raw template text. Any other style falls through to
                        // the last branch with single-size fonts.
                        if (mPrintStyle != null && StringUtil.isSame(mPrintStyle.stylename, "sh7.5x5标签") && xmlTexts != null && xmlTexts.size() != 0 && StringUtil.isContain(xmlTexts.get(0), "配件编码")) {
                            for (int i = 0; i < contents.size(); i++) {
                                if (StringUtil.isSame(TextOptions.get(1), "0")) {
                                    // Each horizontal line moves 40 dots down, the same row step
                                    // used by every style here.
                                    tsc.addText(x, y + (i * 5 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, contents.get(i));
                                } else {
                                    // Vertical text is rotated 270 degrees and starts at the
                                    // bottom of the element box, the element height times 80 below
                                    // y. Each further line moves 40 dots right.
                                    tsc.addText(x + (i * 5 * 8), y + (int) (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, contents.get(i));
                                }
                            }
                        } else if (mPrintStyle != null && StringUtil.isSame(mPrintStyle.stylename, "武汉博俊009")) {
                            if (xmlTexts != null && xmlTexts.size() != 0 && StringUtil.isContain(xmlTexts.get(0), "规格")) {
                                for (int i = 0; i < contents.size(); i++) {
                                    if (StringUtil.isSame(TextOptions.get(1), "0")) {
                                        tsc.addText(x, y + (i * 5 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, contents.get(i));
                                    } else {
                                        tsc.addText(x + (i * 5 * 8), y + (int) (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, contents.get(i));
                                    }
                                }
                            } else if (xmlTexts != null && xmlTexts.size() != 0 && StringUtil.isContain(xmlTexts.get(0), "厂家")) {
                                for (int i = 0; i < contents.size(); i++) {
                                    if (StringUtil.isSame(TextOptions.get(1), "0")) {
                                        tsc.addText(x, y + (i * 5 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, contents.get(i));
                                    } else {
                                        tsc.addText(x + (i * 5 * 8), y + (int) (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, contents.get(i));
                                    }
                                }
                            } else if (xmlTexts != null && xmlTexts.size() != 0 && StringUtil.isContain(xmlTexts.get(0), "货架")) {
                                for (int i = 0; i < contents.size(); i++) {
                                    if (StringUtil.isSame(TextOptions.get(1), "0")) {
                                        tsc.addText(x, y + (i * 5 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, contents.get(i));
                                    } else {
                                        tsc.addText(x + (i * 5 * 8), y + (int) (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, contents.get(i));
                                    }
                                }
                            }
                        } else if (mPrintStyle != null && StringUtil.isSame(mPrintStyle.stylename, "CDSH 7.5x5配件")) {
                            if (xmlTexts != null && xmlTexts.size() != 0 && StringUtil.isContain(xmlTexts.get(0), "配件编码")) {
                                for (int i = 0; i < contents.size(); i++) {
                                    if (StringUtil.isSame(TextOptions.get(1), "0")) {
                                        tsc.addText(x, y + (i * 5 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, contents.get(i));
                                    } else {
                                        tsc.addText(x + (i * 5 * 8), y + (int) (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, contents.get(i));
                                    }
                                }
                            } else if (xmlTexts != null && xmlTexts.size() != 0 && StringUtil.isContain(xmlTexts.get(0), "原码")) {
                                for (int i = 0; i < contents.size(); i++) {
                                    if (StringUtil.isSame(TextOptions.get(1), "0")) {
                                        tsc.addText(x, y + (i * 5 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, contents.get(i));
                                    } else {
                                        tsc.addText(x + (i * 5 * 8), y + (int) (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, contents.get(i));
                                    }
                                }
                            } else {
                                for (int i = 0; i < contents.size(); i++) {
                                    if (StringUtil.isSame(TextOptions.get(1), "0")) {
                                        tsc.addText(x, y + (i * 5 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, contents.get(i));
                                    } else {
                                        tsc.addText(x + (i * 5 * 8), y + (int) (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, contents.get(i));
                                    }
                                }
                            }
                        } else if ((mPrintStyle != null && StringUtil.isSame(mPrintStyle.stylename, "hk60x20"))
                                || (mPrintStyle != null && StringUtil.isContain(mPrintStyle.stylename, "hk60x40"))
                                || (mPrintStyle != null && StringUtil.isContain(mPrintStyle.stylename, "hk内60x40"))
                                || (mPrintStyle != null && StringUtil.isContain(mPrintStyle.stylename, "hk横100x70"))
                                || (mPrintStyle != null && StringUtil.isContain(mPrintStyle.stylename, "hk竖70X100"))) {
                            // The hk styles centre horizontal text across the page width and
                            // ignore x, so the column offset has no effect. Width is the half-size
                            // units from getChinaLength times 48 dots: "ABCD" is 2 units or 96
                            // dots, and on a page of 6 (480 dots) it starts at (480 - 96) / 2 =
                            // 192.
                            for (int i = 0; i < contents.size(); i++) {
                                if (StringUtil.isSame(TextOptions.get(1), "0")) {
                                    if (mPrintStyle != null && StringUtil.isSame(mPrintStyle.stylename, "hk内60x40")) {
                                        if (xmlTexts != null && xmlTexts.size() != 0 && StringUtil.isContain(xmlTexts.get(0), "配件编码")) {
                                            // For the exact hk内60x40 name, part-code text moves
                                            // down 32 dots and other text 24 dots.
                                            tsc.addText(((int) (singlePageWidth + 0 * 10) * 8 - getChinaLength(contents.get(i)) * 6 * 8) / 2, y + (i * 5 * 8) + 32, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, contents.get(i));

                                        } else {
                                            tsc.addText(((int) (singlePageWidth + 0 * 10) * 8 - getChinaLength(contents.get(i)) * 6 * 8) / 2, y + (i * 5 * 8) + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, contents.get(i));
                                        }
                                    } else {
                                        tsc.addText(((int) (singlePageWidth + 0 * 10) * 8 - getChinaLength(contents.get(i)) * 6 * 8) / 2, y + (i * 5 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, contents.get(i));
                                    }
                                } else {
                                    tsc.addText(x + (i * 5 * 8), y + (int) (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, contents.get(i));
                                }
                            }
                        } else {
                            for (int i = 0; i < contents.size(); i++) {
                                if (StringUtil.isSame(TextOptions.get(1), "0")) {
                                    tsc.addText(x, y + (i * 5 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, contents.get(i));
                                } else {
                                    tsc.addText(x + (i * 5 * 8), y + (int) (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, contents.get(i));
                                }
                            }
                        }


                        break;
                    // Code element. Its content always comes from getDefaultimageUrl for the item,
                    // not from the template's own text.
                    case 2:
                        if (mPrintStyle != null && StringUtil.isSame(mPrintStyle.stylename, "hk60x20")
                                || (mPrintStyle != null && StringUtil.isContain(mPrintStyle.stylename, "hk60x40"))
                                || (mPrintStyle != null && StringUtil.isContain(mPrintStyle.stylename, "hk内60x40"))
                                || (mPrintStyle != null && StringUtil.isContain(mPrintStyle.stylename, "hk横100x70"))
                                || (mPrintStyle != null && StringUtil.isContain(mPrintStyle.stylename, "hk竖70X100"))) {
                            // The y shift here and the barcode offset below work as a pair. The
                            // exact hk内60x40 name ends at y + 22 and the other hk names at y. A
                            // name that only contains hk内60x40 gets -18 here and +24 below, ending
                            // at y + 6.
                            if (mPrintStyle != null && StringUtil.isContain(mPrintStyle.stylename, "hk内60x40")) {
                                y -= 18;
                            } else {
                                y -= 24;
                            }
                            if (mPrintStyle != null && StringUtil.isSame(mPrintStyle.stylename, "hk内60x40")) {
                                tsc.add1DBarcode(x + 40, y + 40, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, getDefaultimageUrl(model.prodid, model.prodcode, model.包装数, model.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
                            } else {
                                tsc.add1DBarcode(x + 40, y + 24, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, getDefaultimageUrl(model.prodid, model.prodcode, model.包装数, model.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
                            }
                        } else if (mPrintStyle != null && StringUtil.isSame(mPrintStyle.stylename, "CDSH 7.5x5配件")) {
                            // This style uses a fixed QR cell size of 2.
                            tsc.addQRCode(x, y, LabelCommand.EEC.LEVEL_L, 2, LabelCommand.ROTATION.ROTATION_0, getDefaultimageUrl(model.prodid, model.prodcode, model.包装数, model.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
                        } else {
                            // The QR cell size is the element width divided by 0.5 and rounded, so
                            // a width of 2.5 gives 5.
                            tsc.addQRCode(x, y, LabelCommand.EEC.LEVEL_L, Math.round(MyIntegerUtils.parseFloat(ClientRectangleOriginStr[2]) / 0.5f), LabelCommand.ROTATION.ROTATION_0, getDefaultimageUrl(model.prodid, model.prodcode, model.包装数, model.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
                        }
                        break;
                    // Line element: a filled bar whose width and height are the element's size
                    // times 80.
                    case 3:
                        tsc.addBar(x, y, (int) (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[2]) * 10 * 8), (int) (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[3]) * 10 * 8));
                        break;
                    case 4:
                        if (StringUtil.isEmpty(modle.Image)) {
                            // continue goes on to the next template element when an image element
                            // has no data.
                            continue;
                        }
                        // The bitmap width is the element width rounded to a whole template unit
                        // before scaling, so widths of 2.4 and 2.6 print 160 and 240 dots wide.
                        tsc.addBitmapByMethod(x, y, LabelCommand.BITMAP_MODE.XOR, Math.round(MyIntegerUtils.parseFloat(ClientRectangleOriginStr[2])) * 10 * 8, BitmapUtil.getBase64StrImage(modle.Image));

                        break;
                }


            }
        }


        tsc.addPrint(1, 1);//paper是页数,Count指打印印份数
        // A cash-drawer pulse is added after the print command, as in the other device-slot
        // senders in this class.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // With no device in the selected slot the row is dropped without a message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }


    /**
     * 仅仅打印标签
     */
    public void setOnlyMarkCodePrint(final PrinterBean printerBean, BillsPrintBean billsPrintBean, boolean isFirst) {

        // Sales receipt: rows of text 48 dots apart, on a label sized to fit them, followed by an
        // optional payment code. Runs on the caller's thread and opens and closes its own network
        // connection.
        this.isFirst = isFirst;

        printerUtils = new WifiPrinterUtil();

        // The port has to pass StringUtil.isMatches before Integer.valueOf is tried on it.
        if (!StringUtil.isMatches(printerBean.port)) {
            ToastUtil.showToast(context, "端口必须为纯数字！");
            return;
        }

        // A failed open is reported through the handler and nothing is sent.
        if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context, "连接不到打印机，请检查地址或者端口是否正确");
                }
            });
            return;
        }

        // header
        String docno = billsPrintBean.docno;
        String date = MyTimeUtils.getTime1SS();
        String customer = billsPrintBean.customerName;
        String shipping = billsPrintBean.delivery;
        String payment = billsPrintBean.settlement;
        String remark = billsPrintBean.remark;
        String companyName = billsPrintBean.companyName;
        // One rentid prints the company telephone as an empty string.
        String companyTel = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50178") ? "" : billsPrintBean.companyTel;


        // 数量 应收
        String sum = "";
        // Quantities are summed as strings through MyDoubleUtils.add, starting from an empty
        // string.
        for (int i = 0; i < billsPrintBean.parts.size(); i++) {
            sum = MyDoubleUtils.add(sum, billsPrintBean.parts.get(i).number);
        }
        String money = billsPrintBean.tatalPrice;
        String discount = billsPrintBean.discountPrice;
        String receivable = billsPrintBean.receivablePrice;

        // footer
        String operador = billsPrintBean.creatername;

        ArrayList<String> hearders = new ArrayList<>();
        hearders.add("------------------------------------------------");
        hearders.add("单号：" + StringUtil.parseEmpty(docno));
        hearders.add("打印时间：" + date);
        hearders.add("客户名称：" + StringUtil.parseEmpty(customer));
        hearders.add("送货方式：" + StringUtil.parseEmpty(shipping));
        hearders.add("结算方式：" + StringUtil.parseEmpty(payment));
        hearders.add("备注：" + StringUtil.parseEmpty(remark));
        hearders.add("------------------------------------------------");

        ArrayList<String> intros = new ArrayList<>();
        intros.add("------------------------------------------------");
        intros.add("数量：" + sum);
        intros.add("金额：￥" + StringUtil.parseEmpty(money));
        intros.add("折让：￥" + StringUtil.parseEmpty(discount));
        intros.add("应收：￥" + StringUtil.parseEmpty(receivable));
        intros.add("------------------------------------------------");
        intros.add("业务开单：" + StringUtil.parseEmpty(operador));
        intros.add("客户签名：");

        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50178")) {
            intros.add("地址:示例市示例区示例路1号");
            intros.add("电话:0000-12345678     13000000000");
        }

        intros.add("------------------------------------------------");

        // The merchant remark is wrapped at 46 width units, and each wrapped line becomes one
        // footer row.
        ArrayList<String> footers = getShopRemarks(billsPrintBean.merchantRemark, 46);

        // labelSize
        com.tools.command.LabelCommand tsc = new com.tools.command.LabelCommand();
        // Height counts rows: 7 fixed rows plus two for each header, part, summary and footer
        // line. Each row is 24 dots, 200 dots are added, and the total is divided by 8 for the
        // size command. With 8 headers, 3 parts, 9 summary lines and 1 footer line the count is
        // 49, giving (1176 + 200) / 8 = 172, then 184 or 160.
        int labelHeight;
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "19668")) {
            int item = 7 + 2 * hearders.size() + 2 * billsPrintBean.parts.size() + 2 * intros.size() + 2 * footers.size();
            labelHeight = (item * 24 + 200) / 8 + 12;
        } else if (billsPrintBean.tag != 1) {
            int item = 7 + 2 * hearders.size() + 2 * billsPrintBean.parts.size() + 2 * intros.size() + 2 * footers.size();
            labelHeight = (item * 24 + 200) / 8 - 12;
        } else {
            int item = 7 + 2 * hearders.size() + 2 * billsPrintBean.parts.size() + 2 * intros.size() + 2 * footers.size();
            labelHeight = (item * 24 + 200) / 8 + 12;
        }

        tsc.addSize(72, labelHeight); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(0); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.FORWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(5, 30);// 设置原点坐标

        // 首次打印先走纸到起始位置
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }

        tsc.addCls();// 清除打印缓冲区
        // 绘制简体中文
        tsc.addSpeed(com.tools.command.LabelCommand.SPEED.SPEED4);// 设置打印速度
        tsc.addDensity(com.tools.command.LabelCommand.DENSITY.DNESITY10); // 设置打印浓度
        // 566 dots is the line width used for centring and right-aligning on this 72-wide label,
        // and each width unit from getStrCharLength is 12 dots. A name of 10 Chinese characters is
        // 20 units or 240 dots, so it starts at (566 - 240) / 2 = 163.
        int x = (566 - getStrCharLength(companyName) * 12) / 2;// 段落需要打印
        int x2 = (566 - getStrCharLength(companyTel) * 12) / 2;// 段落需要打印


        // A name wider than the line starts at the left edge instead of at a negative x.
        if (x < 0) {
            x = 0;
        }

        tsc.addText(x, 0, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_2, companyName);
        // This rentid prints no telephone row.
        if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "40897")) {
            if (x2 < 0) {
                x2 = 0;
            }
            tsc.addText(x2, (int) (24.0f * 3), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,
                    com.tools.command.LabelCommand.FONTMUL.MUL_1,
                    com.tools.command.LabelCommand.FONTMUL.MUL_1,
                    companyTel);
        }

        // Header rows sit at 24 * (5 + 2q): the first at 120 and each next one 48 dots lower.
        for (int q = 0; q < hearders.size(); q++) {     //头部数据
            tsc.addText(0, (int) (24.0f * (5 + q * 2)), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,
                    com.tools.command.LabelCommand.FONTMUL.MUL_1,
                    StringUtil.parseEmpty(hearders.get(q)));
        }

        // Each part takes two rows. The right-hand text is right-aligned at 566 - w, and the
        // left-hand text is cut to fit the rest of the line less 10 dots at 12 dots per unit. A
        // dashed separator row follows 20 dots lower.
        for (int q = 0; q < billsPrintBean.parts.size(); q++) {     // 配件明细
            BillsPartsBean bean = billsPrintBean.parts.get(q);
            String right;
            // One rentid prints only the quantity on the right; the others print quantity x price.
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50429")) {
                right = bean.number;
            } else {
                right = String.format("%1sx%2s", bean.number, "￥" + bean.price);
            }
            int w = getStrCharLength(right) * 12;
            // These rentids print part rows 8 dots higher and without the dashed separator.
            if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42118") &&
                    !StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42485") &&
                    !StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "5022")) {
                tsc.addText(566 - w, (int) (24.0f * (5 + hearders.size() * 2) + 24.0f * q * 2 + 8), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(right));
                tsc.addText(0, (int) (24.0f * (5 + hearders.size() * 2) + 24.0f * q * 2 + 8), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,
                        com.tools.command.LabelCommand.FONTMUL.MUL_1,
                        com.tools.command.LabelCommand.FONTMUL.MUL_1,
                        StringUtil.parseEmpty(cutOutStr(String.format("%1d  %2s %2s", (q + 1),
                                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50198") ? bean.spec : bean.code, bean.name), (566 - w - 10) / 12)));
                tsc.addText(0, (int) (24.0f * (5 + hearders.size() * 2) + 24.0f * q * 2 + 28), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,
                        com.tools.command.LabelCommand.FONTMUL.MUL_1,
                        com.tools.command.LabelCommand.FONTMUL.MUL_1,
                        "------------------------------------------------");
            } else {
                tsc.addText(566 - w, (int) (24.0f * (5 + hearders.size() * 2) + 24.0f * q * 2), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(right));
                tsc.addText(0, (int) (24.0f * (5 + hearders.size() * 2) + 24.0f * q * 2), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,
                        com.tools.command.LabelCommand.FONTMUL.MUL_1,
                        com.tools.command.LabelCommand.FONTMUL.MUL_1,
                        StringUtil.parseEmpty(cutOutStr(String.format("%1d  %2s %2s", (q + 1),
                                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50198") ? bean.spec : bean.code, bean.name), (566 - w - 10) / 12)));
            }
        }

        // Summary rows start after the header and part rows, at 24 * (5 + 2h + 2p), with two rows
        // between them.
        for (int i = 0; i < intros.size(); i++) {
            tsc.addText(0, (5 + hearders.size() * 2 + 2 * billsPrintBean.parts.size()) * 24 + i * 24 * 2, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,
                    com.tools.command.LabelCommand.FONTMUL.MUL_1,
                    com.tools.command.LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(intros.get(i)));
        }


        // Footer rows follow the summary rows on the same 48-dot step.
        for (int i = 0; i < footers.size(); i++) {
            tsc.addText(0, (5 + hearders.size() * 2 + intros.size() * 2 + 2 * billsPrintBean.parts.size()) * 24 + i * 24 * 2, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(footers.get(i)));
        }
        // This rentid gets no payment code at all.
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91522")) {//没有付款码

        } else {
            if (billsPrintBean.tag == 1 || billsPrintBean.tag == 2) { // 付款码
                if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "19668")) {
                    // One rentid prints a fixed payment image from app resources, 240 dots wide at
                    // x 182, below the footer rows.
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.yc_shoukuanma, null);
                    // 收款码图片，宽度240
                    tsc.addBitmapByMethod(182, (5 + hearders.size() * 2 + intros.size() * 2 + 2 * billsPrintBean.parts.size() + footers.size() * 2) * 24, com.tools.command.LabelCommand.BITMAP_MODE.OVERWRITE, 240, bitmap);
                    // This caption is centred on 576 dots, not 566.
                    x = (576 - getStrCharLength("微信、支付宝扫码付款") * 12) / 2;// 段落需要打印
                    tsc.addText(x, 166 + 24 * (5 + hearders.size() * 2 + intros.size() * 2 + 2 * billsPrintBean.parts.size() + footers.size() * 2) + 80, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "微信、支付宝扫码付款");

                } else {
                    // The other rentids print a QR code only for tag 1, with content from
                    // getMarkDecnoCode.
                    if (billsPrintBean.tag == 1) {
                        tsc.addQRCode(210, 24 * (5 + hearders.size() * 2 + intros.size() * 2 + 2 * billsPrintBean.parts.size() + footers.size() * 2), com.tools.command.LabelCommand.EEC.LEVEL_L, 5, com.tools.command.LabelCommand.ROTATION.ROTATION_0,
                                getMarkDecnoCode(billsPrintBean));
                        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50178")) {
                            // For this rentid the caption is moved 40 dots right of its position
                            // centred on 520 dots.
                            x = (520 - getStrCharLength("微信、支付宝扫码付款") * 12) / 2 + 40;// 段落需要打印
                            tsc.addText(x, 166 + 24 * (5 + hearders.size() * 2 + intros.size() * 2 + 2 * billsPrintBean.parts.size() + footers.size() * 2) + 24, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "微信、支付宝扫码付款");
                        } else {
                            x = (520 - getStrCharLength("微信、支付宝扫码付款") * 12) / 2;// 段落需要打印
                            tsc.addText(x, 166 + 24 * (5 + hearders.size() * 2 + intros.size() * 2 + 2 * billsPrintBean.parts.size() + footers.size() * 2) + 24, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, "微信、支付宝扫码付款");
                        }
                    }
                }
            }
        }

        Vector<Byte> datas = tsc.getCommand(); // 获取指令数据


        // The command list has no print step of its own. printlabel is called after the bytes are
        // sent, with printNums as its second argument, and the port is closed last.
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        printerUtils.sendcommand(bytes);
        // 打印标签
        printerUtils.printlabel(1, billsPrintBean.printNums);
        printerUtils.closeport();

    }

	/**打印出仓拣货单*/
	public void setOnlyMarkStorageCodePrint(final PrinterBean selectPrinter,BillsPrintBean printBeans,boolean isFirst){
		// Picking list: title rows, a wrapped block for each part and a totals row, on a label
		// whose height grows with the number of rows.
		this.isFirst = isFirst;
		printerUtils = new WifiPrinterUtil();
		if(!StringUtil.isMatches(selectPrinter.port)){
			ToastUtil.showToast(context,"端口必须为纯数字！");
			return;
		}
		boolean flag = printerUtils.openport(selectPrinter.ip,Integer.valueOf(selectPrinter.port));
		if(!flag){
			handler.post(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast(context,"连接不到打印机，请检查地址或者端口是否正确");
				}
			});
			return;
		}

		List<String> listTitle = new ArrayList<String>();
		// Entries 0, 3 and 4 print as they are. Entries 1 and 2 only count toward the height,
		// because rows 1 and 2 are rebuilt below with a right-aligned field.
		listTitle.add("出仓拣货单（"+printBeans.docno+"）");
		listTitle.add("仓库："+StringUtil.parseEmpty(printBeans.whName));
		listTitle.add("来源单据："+StringUtil.parseEmpty(printBeans.docno));
		listTitle.add("单位："+StringUtil.parseEmpty(printBeans.companyName));
		listTitle.add("------------------------------------------------");

		List<String> listContent = new ArrayList<String>();
		List<String> listEnd = new ArrayList<String>();
		for (int i = 0; i < printBeans.parts.size(); i++) {
			// Each part description is wrapped at 46 width units and kept to two lines by
			// getShopSpec. Shelf, quantity and separator rows follow it.
			listContent.addAll(getShopSpec((i+1)+"   "+printBeans.parts.get(i).prodcode+" "+printBeans.parts.get(i).prodname+" "+printBeans.parts.get(i).prodarea+" "+printBeans.parts.get(i).spec+" "+printBeans.parts.get(i).vendorName,46));
			listContent.add("    货架："+printBeans.parts.get(i).stkid);
			listContent.add("    数量："+StringUtil.parseEmptyNumber(printBeans.parts.get(i).qty)+"(件)");
			listContent.add("------------------------------------------------");
		}
		listEnd.add("合计："+StringUtil.parseEmptyNumber(printBeans.allDetails)+"项,"+StringUtil.parseEmptyNumber(printBeans.allQty)+"件");
		/**标题位置、内容过多,动态设置纸张大小*/
		com.tools.command.LabelCommand tsc = new  com.tools.command.LabelCommand();
		// Height in dots is 200, plus 48 for each title, content and end row, plus 168, divided by
		// 8. With 5 titles, 8 content rows and 1 end row that is (200 + 240 + 168 + 384 + 48) / 8
		// = 130.
		tsc.addSize(72,(int)((200+listTitle.size()*2*24+7*24+listContent.size()*2*24+listEnd.size()*2*24)/8.0f));
		tsc.addGap(0);
		tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.FORWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);
		tsc.addReference(5,30);//偏移(边距等必须参考此参数)
		if(this.isFirst){
			tsc.addHome();//复位打印机
			this.isFirst = false;
		}
		tsc.addCls();
		tsc.addSpeed(com.tools.command.LabelCommand.SPEED.SPEED4);	//打印速度
		tsc.addDensity(com.tools.command.LabelCommand.DENSITY.DNESITY10);	//打印浓度

		// Title rows start at y 120, 48 dots apart, and row 0 is indented 120 dots.
		for (int i = 0; i < listTitle.size(); i++) {
			switch (i) {
				case 0:
					tsc.addText(120, 120+i*24*2, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, StringUtil.parseEmpty(listTitle.get(i)));
					break;
				case 1:
					String content1 = String.format("指定拣货人："+printBeans.pickingNamel);
					String content11 = String.format("仓库："+StringUtil.parseEmpty(printBeans.whName));
					// The picker name is right-aligned at 566 minus 12 dots per unit. The
					// warehouse text on the left is cut to the space before it, less 10 dots.
					int inThree1 = 566 - 12*getStrCharLength(content1);
					tsc.addText(inThree1, 120+i*24*2, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, StringUtil.parseEmpty(content1));
					tsc.addText(0, 120+i*24*2, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(String.format(content11), (inThree1-10)/12)));
					break;
				case 2:
					String content2 = String.format("发货区："+printBeans.sendArea);
					String content22 = String.format("来源单据："+StringUtil.parseEmpty(printBeans.docno));
					int inThree2 = 566 - 12*getStrCharLength(content2);
					tsc.addText(inThree2, 120+i*24*2, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, StringUtil.parseEmpty(content2));
					tsc.addText(0, 120+i*24*2, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(String.format(content22), (inThree2-10)/12)));
					break;
				case 3:
					tsc.addText(0, 120+i*24*2, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, StringUtil.parseEmpty(listTitle.get(i)));
					break;
				case 4:
					tsc.addText(0, 120+i*24*2, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, StringUtil.parseEmpty(listTitle.get(i)));
					break;
			}
		}
		// Content rows start at (2 * titles + 5) * 24, below the title rows.
		for (int j = 0; j < listContent.size(); j++) {
			tsc.addText(0, (listTitle.size()*2+5)*24+j*24*2, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, listContent.get(j));
		}


		// The single end row puts the print time on the right and the totals on the left.
		for (int k = 0; k < listEnd.size(); k++) {
			String content0 = String.format(printBeans.printTime);//打印时间
			String content01 = String.format("合计："+StringUtil.parseEmptyNumber(printBeans.allDetails)+"项,"+StringUtil.parseEmptyNumber(printBeans.allQty)+"件");//合计
			int inThree0 = 566 - 12*getStrCharLength(content0);
			tsc.addText(inThree0, (listTitle.size()*2+5+listContent.size()*2)*24+k*24*2, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, StringUtil.parseEmpty(content0));
			tsc.addText(0, (listTitle.size()*2+5+listContent.size()*2)*24+k*24*2, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(String.format(content01), (inThree0-10)/12)));
		}
		byte[] datasByte = GpUtils.ByteTo_byte(tsc.getCommand());
		printerUtils.sendcommand(datasByte);
		printerUtils.printlabel(1,printBeans.printNums);

		printerUtils.closeport();
	}

	/**
	 * Shipping label with a fixed 74 by 99 layout: a border, a centred heading from the chain
	 * name, chain-specific sales lines, customer and freight fields, a notice, and a QR code
	 * holding the first bill number.
	 */
	public void setOnlyLogisticsRTBillsPrint(final PrinterBean selectPrinter,BillsPrintBean printerBean,boolean isFirst){
		this.isFirst = isFirst;
		printerUtils = new WifiPrinterUtil();
		if(!StringUtil.isMatches(selectPrinter.port)){
			ToastUtil.showToast(context,"端口必须为纯数字！");
			return;
		}
		boolean flag = printerUtils.openport(selectPrinter.ip,Integer.valueOf(selectPrinter.port));
		if(!flag){
			handler.post(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast(context,"连接不到打印机，请检查地址或者端口是否正确");
				}
			});
			return;
		}

		com.tools.command.LabelCommand tsc = new  com.tools.command.LabelCommand();
		tsc.addSize(74,99);
		tsc.addGap(1);
		tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.FORWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);
		tsc.addReference(5,30);//偏移(边距等必须参考此参数)
		if(this.isFirst){
			tsc.addHome();//复位打印机
			this.isFirst = false;
		}
		tsc.addCls();
		tsc.addSpeed(com.tools.command.LabelCommand.SPEED.SPEED4);	//打印速度
		tsc.addDensity(com.tools.command.LabelCommand.DENSITY.DNESITY10);	//打印浓度

		String boss = AppContext.getInstance().getUserBean().chainname;
		String saler = "";
		String saleTel = "";
		String saleAddress = "";
		// The sales lines depend on the user's chainid; any other chain gets the last set.
		if(StringUtil.isSame(AppContext.getInstance().getUserBean().chainid,"42584")){
			saler = "主营：一汽上汽大众  斯柯达全系列";
			saleTel = "业务电话：0000-10000001 甲13800000001";
			saleAddress = "10000002乙";
		}else if(StringUtil.isSame(AppContext.getInstance().getUserBean().chainid,"42164")){
			saler = "主营：别克 雪佛兰 凯迪拉克";
			saleTel = "通用部：丙：10000003 丁：10000004";
			saleAddress = "大众部：甲：10000001 乙：10000002";
		}else if(StringUtil.isSame(AppContext.getInstance().getUserBean().chainid,"42585")){
			saler = "主营：郑州 东风日产 英菲尼迪全系";
			saleTel = "示例部： 业务电话：13800000002";
			saleAddress = "（0000 10000005）";
		}else{
			saler = "主营：全系车型车门升降机 升降机开关 车门锁块";
			saleTel = "示例汽配：业务电话：13800000003";
			saleAddress = "";
		}
		String content21 = "客户："+printerBean.customerName;
		String content22 = "电话："+printerBean.customerTel;
		String content23 = "物流："+printerBean.freightcompanyname;
		String content24 = "代收："+printerBean.behalfamt;
		String content25 = "件数："+printerBean.packages;

		/**画边框*/
		tsc.addBox(0, 10, 582, 782, 4);
		/**中心大标题*/
		int inThree = (582-getChinaLength(boss)*6*8)/2;
		// Centring uses 48 dots per half-size unit for the double-width heading and 24 for the
		// single-width lines. A heading of 4 Chinese characters is 4 units or 192 dots, so it
		// starts at (582 - 192) / 2 = 195.
		int inThree2 = (582-getChinaLength(saleTel)*3*8)/2;
		int inThree3 = (582-getChinaLength(saleAddress)*3*8)/2;
		tsc.addText(inThree, 18, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_2, FONTMUL.MUL_2, boss);
		/**主营*/
		tsc.addText(16, 74, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_1, FONTMUL.MUL_2,saler);

		/**分割线*/
		tsc.addBar(0,128,582,4);
		// Customer fields are 64 dots apart, starting at 146 below the divider at 128.
		tsc.addText(16, 146, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_1, FONTMUL.MUL_2, content21);


		tsc.addText(16,210, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_1, FONTMUL.MUL_2, content22);


		tsc.addText(16,274, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_1, FONTMUL.MUL_2, content23);


		tsc.addText(16,338, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_2, FONTMUL.MUL_2, content24);

		tsc.addText(320,338, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_2, FONTMUL.MUL_2, content25);

		/**分割线*/
		tsc.addBar(0,392,582,4);
		/**业务电话*/
		tsc.addText(inThree2, 402, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_1, FONTMUL.MUL_2, saleTel);

		/**第二行联系方式*/
		tsc.addText(inThree3, 466, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_1, FONTMUL.MUL_2, saleAddress);

		String notice = "提示:提货时请及时验货,如有问题请12小时内联系公司";
		tsc.addText(16,530, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_1, FONTMUL.MUL_2, notice);

		/**二维码 document number*/
		if(printerBean.ssdocnos != null && !StringUtil.isEmpty(printerBean.ssdocnos)){
			// Only the first of the comma-separated bill numbers is encoded.
			String[] s = printerBean.ssdocnos.split(",");
			if(s != null && s.length!=0){
				tsc.addQRCode(222,600, com.tools.command.LabelCommand.EEC.LEVEL_L, 5, ROTATION.ROTATION_0, s[0]);
			}
		}

		byte[] datasByte = GpUtils.ByteTo_byte(tsc.getCommand());
		printerUtils.sendcommand(datasByte);
		printerUtils.printlabel(1,printerBean.printNums);

		printerUtils.closeport();
	}

	/**
	 * 物流发货单
	 * @param printerBean
	 * @param billsPrintBean
	 */
	public void setOnlyLogisticsFYDBillsPrint(final PrinterBean printerBean, BillsPrintBean billsPrintBean, boolean isFirst){
		// Freight sheet with a fixed 75 by 50 layout: a logo and heading, five label and value
		// rows, three fixed text lines, and underlines beneath the values.
		this.isFirst = isFirst;
		printerUtils = new WifiPrinterUtil();
		if(!StringUtil.isMatches(printerBean.port)){
			ToastUtil.showToast(context,"端口必须为纯数字！");
			return;
		}
		if(!printerUtils.openport(printerBean.ip,Integer.valueOf(printerBean.port))){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context,"连接不到打印机，请检查地址或者端口是否正确");
                }
            });
            return;
        }
		// 这里用的是 com.tools 的 LabelCommand，不是导入的 gprinter 版本
		com.tools.command.LabelCommand tsc = new com.tools.command.LabelCommand();
		tsc.addSize(75, 50); // 设置标签尺寸
		tsc.addGap(1); // 设置标签间隙
		// 设置打印方向
		tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.FORWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);
		tsc.addReference(5, 30);// 设置原点坐标
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();// 清除打印缓冲区
		tsc.addSpeed(com.tools.command.LabelCommand.SPEED.SPEED4);// 设置打印速度
		com.tools.command.LabelCommand.DENSITY density= com.tools.command.LabelCommand.DENSITY.DNESITY10;
		tsc.addDensity(density);// 设置打印密度
			String saleperson = billsPrintBean.customerName;// 客户名称
			String stockenum = billsPrintBean.customerTel;//客户电话
			String money =  billsPrintBean.behalfamt ;//代收金额
			String reviewman = billsPrintBean.freightcompanyname;//物流公司
			String addr = billsPrintBean.packages;//发货件数

			tsc.addText(256,28, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2,com.tools.command.LabelCommand.FONTMUL.MUL_2, "物流发货单");
			// The logo is decoded from app resources on every print.
			Bitmap bit = BitmapFactory.decodeResource(context.getResources(), R.mipmap.feiyingda_logo,null);
			tsc.addBitmapByMethod(16, 24, com.tools.command.LabelCommand.BITMAP_MODE.OVERWRITE,240, bit);// 打印logo

			// Rows are 80 dots apart starting at y 122, with labels at x 8 and values at x 120.
			tsc.addText(8,122, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, "客户名称:");
			tsc.addText(120,122, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, saleperson);

			tsc.addText(8,202, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, "客户电话:");
			tsc.addText(120,202, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, stockenum);

			tsc.addText(8,282, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, "代收金额:");
			tsc.addText(120,282, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, money);

			tsc.addText(8,362, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, "货运公司:");
			tsc.addText(120,362, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, reviewman);

			tsc.addText(8,442, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, "发货件数:");
			tsc.addText(120,442, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, addr);

			tsc.addText(8, 522, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2,"主营：易损件大全");
			tsc.addText(8, 602, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2,"汽车后市场优质服务商─示例汽配");
			tsc.addText(8, 666, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_2,"服务电话:10000000000   10000000001");


		// The underlines run from x 120 at y = 18 + 80k for k from 2 to 6, that is 178, 258, 338,
		// 418 and 498. Each lies 56 dots below the top of a value row.
		int gap = 80;
			tsc.addBar(120,18+gap*2, 488,4);
			tsc.addBar(120,18+gap*3, 488, 4);
			tsc.addBar(120,18+gap*4, 488, 4);
			tsc.addBar(120,18+gap*5, 488, 4);
			tsc.addBar(120,18+gap*6, 488, 4);

			//静默打印
		Vector<Byte> datas = tsc.getCommand();
		byte[] dataSource = GpUtils.ByteTo_byte(datas);
			printerUtils.sendcommand(dataSource);
			printerUtils.printlabel(1,billsPrintBean.printNums);

			printerUtils.closeport();
	}
	/**
	 * 货运标签，每件打印一张
	 * **/
	public void setOnlyMarkStorageLEDCodePrint(final PrinterBean printerBean, BillsPrintBean billsPrintBean,boolean isFirst) {
		// Prints printNums labels of 80 by 60, one per piece, each showing the freight company,
		// the customer and the piece number.
		this.isFirst = isFirst;
		printerUtils = new WifiPrinterUtil();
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
		/************* 标签尺寸，跳间距，偏移量参数 ************/
		tsc.addSize(80, 60); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.FORWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addReference(5, 0);// 设置原点坐标
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		// Each label is cleared, drawn, sent and printed once inside the loop, so all pieces go
		// out over one connection. A printNums of zero or less prints nothing, but the port is
		// still opened and closed.
		for (int i = 0; i < billsPrintBean.printNums; i++) {
			tsc.addCls();// 清除打印缓冲区
			tsc.addSpeed(com.tools.command.LabelCommand.SPEED.SPEED4);// 设置打印速度
			com.tools.command.LabelCommand.DENSITY density= com.tools.command.LabelCommand.DENSITY.DNESITY10;
			tsc.addDensity(density);// 设置打印密度
			/************* 绘制文本 ************/
			String title = billsPrintBean.freightcompanyname;
			String customerName = "客户：" + billsPrintBean.customerName;
			String customerTel = "电话：" + billsPrintBean.customerTel;
			// For 3 pieces the labels read 1/3, 2/3 and 3/3.
			String cardNum = "件数：" + (i+1)+"/"+ billsPrintBean.printNums;

			// The heading is centred on 630 dots at 48 dots per half-size unit.
			tsc.addText((630 - getChinaLength(title) * 6 * 8) / 2, 34, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, title);
			tsc.addText(16, 146, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, customerName);
			tsc.addText(16, 242, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, customerTel);
			tsc.addText(16, 354, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, cardNum);

			//静默打印
			Vector<Byte> datas = tsc.getCommand();
			byte[] dataSource = GpUtils.ByteTo_byte(datas);
			printerUtils.sendcommand(dataSource);

			printerUtils.printlabel(1, 1);
		}
		printerUtils.closeport();
    }

	/**
	 * 发货单，每件打印一张
	 * **/
	public void setOnlyMarkStorageQTSCodePrint(final PrinterBean printerBean, BillsPrintBean billsPrintBean,boolean isFirst) {
		// Prints printNums copies of a bordered 100 by 80 delivery sheet, with one print call per
		// copy.
		this.isFirst = isFirst;
		printerUtils = new WifiPrinterUtil();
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
		/************* 标签尺寸，跳间距，偏移量参数 ************/
		tsc.addSize(100, 80); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.FORWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addReference(5, 0);// 设置原点坐标
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		for (int i = 0; i < billsPrintBean.printNums; i++) {
			tsc.addCls();// 清除打印缓冲区
			tsc.addSpeed(com.tools.command.LabelCommand.SPEED.SPEED4);// 设置打印速度
			com.tools.command.LabelCommand.DENSITY density= com.tools.command.LabelCommand.DENSITY.DNESITY10;
			tsc.addDensity(density);// 设置打印密度
			/************* 绘制文本 ************/
			String title = "发货单";
			String customerName = "收货单位："+ billsPrintBean.customerName;
			String person = "联系人："+ StringUtil.parseEmpty(billsPrintBean.linkmanname);
			String customerTel = "客户电话："+ billsPrintBean.customerTel;
			String company = "物流公司："+ billsPrintBean.freightcompanyname;
			String amount = "代收款："+ billsPrintBean.behalfamt;//代收款
			String packages = "箱数："+ billsPrintBean.packages;
			// The send time is read again for each copy.
			String packTime = "发货时间："+ MyTimeUtils.getTime1SS();
			String tel = "物流电话："+ billsPrintBean.freightcompanphone;
			String tips = "注意：提货时请当场验货，谢谢合作！";

			//绘制边框
			tsc.addBox(0, 10, 790, 630, 4);
			// The triple-width heading is centred on 790 dots at 72 dots per half-size unit. "发货单"
			// is 3 units or 216 dots, so it starts at (790 - 216) / 2 = 287.
			tsc.addText((790 - getChinaLength(title) * 9 * 8) / 2, 18, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,com.tools.command.LabelCommand.FONTMUL.MUL_3, com.tools.command.LabelCommand.FONTMUL.MUL_3, title);
			tsc.addText(16, 106, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, customerName);
			tsc.addText(16, 186, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, person);
			tsc.addText(16, 242, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, customerTel);
			tsc.addText(16, 298, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, company);
			tsc.addBar(0, 362, 790, 4);
			tsc.addText(16, 370, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, amount);
			tsc.addText(550, 370, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, packages);
			tsc.addBar(0, 434, 790, 4);
			tsc.addText(16, 442, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, packTime);
			tsc.addText(16, 498, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, tel);
			// Only this rentid gets an extra telephone row at y 546.
			if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"42473")){
				String phone = "售后电话：10000000002";
				tsc.addText(16, 546, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, phone);
			}

			// The closing notice is centred at 24 dots per half-size unit.
			tsc.addText((790 - 3*getChinaLength(tips) * 8) / 2, 602, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, tips);

			//静默打印
			Vector<Byte> datas = tsc.getCommand();
			byte[] dataSource = GpUtils.ByteTo_byte(datas);
			printerUtils.sendcommand(dataSource);

			printerUtils.printlabel(1, 1);
		}
		printerUtils.closeport();
	}

    /**
     * Packing list: a header row for each package with its code and totals, then one row per
     * product, on a label whose height grows with the product count. needClear plays the role of
     * isFirst for this call.
     */
    public void setPackInfoPrint(final PrinterBean printerConfig, List<PackageInfoDataModle> listData, boolean needClear) {
        isFirst = needClear;
        printerUtils = new WifiPrinterUtil();
        if (!StringUtil.isMatches(printerConfig.port)) {
            ToastUtil.showToast(context, "端口必须为纯数字！");
            return;
        }
        if (!printerUtils.openport(printerConfig.ip, Integer.valueOf(printerConfig.port))) {
            handler.post(new Runnable() {

                @Override
                public void run() {
                    ToastUtil.showToast(context, "连接不到打印机，请检查地址或者端口是否正确");
                }
            });
            return;
        }
        LabelCommand tsc = new LabelCommand();
        int width = 72;
        // One rentid uses a 92-wide label; the width also sets the right edge of the quantity
        // column.
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "29984")) {
            width = 92;
        }
        // Height is 6 units per product plus (100 + 60 per package) / 8 + 11. For packages of 3
        // and 2 products that is 30 + (int)(27.5 + 11) = 68.
        int height = 0;
        for (int i = 0; i < listData.size(); i++) {
            height += (int) (listData.get(i).listProds.size() * 2 * 24f / 8f);
        }
        //纸张大小
        tsc.addSize(width, height + (int) ((100f + 2 * listData.size() * 30f) / 8 + 11));
        // 设置打印间隙
        tsc.addGap(0);
        // 设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        // 设置原点坐标
        tsc.addReference(5, 30);
        // 首次打印时先定位到标签起始位置
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        // 清除打印缓冲区
        tsc.addCls();
        // 设置打印速度
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        // 设置打印浓度
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10);
        // start is the y of the next row, and every header and product row moves it down 48 dots.
        int start = 88;
        // The customer name row comes from the first package only.
        if (listData != null && listData.size() != 0) {
            tsc.addText(0, 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_2,
                    StringUtil.parseEmpty("客户名称：" + listData.get(0).cusName));
        }

        for (int n = 0; n < listData.size(); n++) {
            String tts = "";
            // Two rentids show the customer's package row number in brackets; the others show the
            // package's position counted from 1.
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "90163") || StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "95105")) {
                tts = listData.get(n).customerpackagerownumber;
            } else {
                tts = (n + 1) + "";
            }
            tsc.addText(0, start, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_2,
                    LabelCommand.FONTMUL.MUL_1,
                    StringUtil.parseEmpty(listData.get(n).packagecode + "(" + tts + ")"));
            // This rentid hides the per-package totals.
            if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42357")){
                tsc.addText(360, start, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_1,
                        "统计：" + listData.get(n).detailsAll + "项" + listData.get(n).qtyAll + "件");
            }
            // 2 * 30 - 12 is 48, the same step the product rows use.
            start += (int) (2 * 30f) - 12;
            for (int i = 0; i < listData.get(n).listProds.size(); i++) {

                PackageInfoDataModle packagerModel = listData.get(n).listProds.get(i);
                String dateTitle = "";
                // This rentid adds the unit name after the quantity.
                if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42357")){
                      dateTitle = packagerModel.qty;
                }else{
                      dateTitle = "" + packagerModel.qty + " " + StringUtil.parseEmpty(packagerModel.unitname);
                }

                // The quantity is right-aligned 10 dots from the edge at 12 dots per width unit.
                // On a 72-wide label, a quantity of "12" starts at 576 - 10 - 24 = 542.
                int xxx = width * 8 - 10 - (int) (12f * 1f * getStrCharLength(dateTitle));
                tsc.addText(xxx, start, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_1,
                        StringUtil.parseEmpty(dateTitle));

                // The left-hand text is cut to the space before the quantity, (xxx - 10) / 12
                // width units.
                if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42357")){
                    //12 为每个字符的长度
                    tsc.addText(0, start, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1,
                            StringUtil.parseEmpty(cutOutStr(String.format("%1d  %2s %2s  %2s %2s", i + 1, packagerModel.prodcode,
                                    packagerModel.prodname,packagerModel.drowingno, packagerModel.spec),(int)((xxx-10)/12f)))
                    );
                }else{
                    tsc.addText(0, start, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1,
                            StringUtil.parseEmpty(cutOutStr(String.format("%1d  %2s %2s", i + 1,
                                    packagerModel.prodname,packagerModel.drowingno), (int)((xxx-10)/12f)))
                    );
                }

                start += (int) 48f;
            }
        }
        byte[] labelCommand = GpUtils.ByteTo_byte(tsc.getCommand());
        printerUtils.sendcommand(labelCommand);
        printerUtils.printlabel(1, 1);
        printerUtils.closeport();
    }

    /**
     * Network counterpart of setOnlyPrint. It lays out one row from mProdceTemp with the same
     * template rules and prints it over a fresh connection with printlabel. It prints in the
     * BACKWARD direction and adds no print or cash-drawer commands to the list.
     */
    public void setOnlyPrintYD(final PrinterBean printerBean, List<XmlParsePrintModle> xmlParsePrintModles) {
        //初始化打印机
        printerUtils = new WifiPrinterUtil();
        //链接打印机
        if (!StringUtil.isMatches(printerBean.port)) {
            ToastUtil.showToast(context, "端口必须为纯数字！");
            return;
        }
        boolean openInfo = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
        //连接打印机失败，返回
        if (!openInfo) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context, "连接不到打印机，请检查地址或者端口是否正确");
                }
            });
            return;
        }
        // Needs a BaseActivity context for the user id that keys the stored style.
        String printsyleName = ((BaseActivity) context).mUser.userid;
        SharedPreferencesHelper sh = new SharedPreferencesHelper(context);
        String json = sh.getString("PRINTSTYLEMODLE11" + printsyleName);
        PrintStyleModle printStyleModle = new Gson().fromJson(json, new TypeToken<PrintStyleModle>() {
        }.getType());
        //发打印机前配置打印纸张信息
        float printWith = 0;//发打印机前的纸张宽度点数
        float printHigh = 0;//发打印机前的纸张高度点数
        float printGap = 0;//发打印机前的纸张间隙点数
        int printGapSize = 2;//发打印机前的间隙区域大小
        XmlParsePrintModle xmlParsePrintModle = null;
        if (xmlParsePrintModles != null && xmlParsePrintModles.size() != 0) {
            xmlParsePrintModle = xmlParsePrintModles.get(0);
        } else {
            xmlParsePrintModle = new XmlParsePrintModle();
        }
        //1mm=10点
        printWith = 10 * MyIntegerUtils.parseFloat(xmlParsePrintModle.PageWidth);
        printHigh = 10 * MyIntegerUtils.parseFloat(xmlParsePrintModle.PageHeight);
        // The column gap is scaled the same way; it both widens the label and shifts every element
        // right.
        printGap = 10 * MyIntegerUtils.parseFloat(xmlParsePrintModle.ColumnGaps);
        LabelCommand tsc = new LabelCommand();
        //纸张宽度为打印纸张的宽度与间距的总和
        tsc.addSize((int) (printWith + printGap), (int) printHigh);
        // 设置打印间隔纸板的大小和间隙区间的大小
        tsc.addGap(printGapSize);
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY6);
        tsc.addOffset(0);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addReference(14, 7);
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        tsc.addCls();
        int columCount = 0;//0:相对于第一列，1：相对于第二列，2：相对于第三列，以此类推。
        // columCount rises by one after each item's elements are drawn, so item o lands in column
        // o.
        for (int o = 0; o < mProdceTemp.size(); o++) {
            Produce mProdce = mProdceTemp.get(o);
            //遍历样式Modle
            for (int i = 0; i < xmlParsePrintModles.size(); i++) {
                // Element defaults and rectangle parsing follow setOnlyPrint, including writing
                // the "0,0,0,0" default back into the shared template.
                final XmlParsePrintModle xmlParsePrintModle11 = xmlParsePrintModles.get(i);
                //解析ClientRectangleStart的到它的x,y值
                if (StringUtil.isEmpty(xmlParsePrintModle11.ClientRectangleStart)) {
                    xmlParsePrintModle11.ClientRectangleStart = "0,0,0,0";
                }
                if (StringUtil.isEmpty(xmlParsePrintModle11.ClientRectangle)) {
                    xmlParsePrintModle11.ClientRectangle = "0,0,0,0";
                }
                //clienStarts[0]:第一个纸板的X偏移量，cliens[0]：这个对象相对于第一个纸板区的X偏移量
                String[] clienStarts = getClientRectangleValues(xmlParsePrintModle11.ClientRectangleStart);
                String[] cliens = getClientRectangleValues(xmlParsePrintModle11.ClientRectangle);
                int clientX = 0;
                int clientY = 0;
                float clientWith = 0;
                float clientFont = 0;
                // Same position rule as setOnlyPrint: the start and element offsets, plus one
                // column width for each earlier item, plus the column gap, all at 80 dots per
                // template unit.
                clientX = (int) (MyIntegerUtils.parseFloat(clienStarts[0]) * 10 * 8 + MyIntegerUtils.parseFloat(cliens[0]) * 10 * 8 +
                        columCount * (MyIntegerUtils.parseFloat(xmlParsePrintModle.PageWidth) / MyIntegerUtils.parseFloat(xmlParsePrintModle.Columns) * 10) * 8 +
                        printGap * 8);
                clientY = (int) (MyIntegerUtils.parseFloat(clienStarts[1]) * 10 * 8 + MyIntegerUtils.parseFloat(cliens[1]) * 10 * 8);
                clientWith = MyIntegerUtils.parseFloat(clienStarts[2]) * 10;
                clientFont = MyIntegerUtils.parseFloat(clienStarts[3]) * 10;
                switch (xmlParsePrintModle11.printType) {
                    case 1:
                        //解析TextOptions:用逗号隔开，分别是自动换行，文字方向（0=横排，1=竖排），自动缩放
                        String TextOptions = xmlParsePrintModle11.TextOptions;
                        List<String> TextOptionsValues = getTextOptionsValues(TextOptions);
                        float MaxWidth = 0;
                        int MaxWidthInt = 0;
                        int MaxHeightInt = 0;
                        // Line widths are the template size times 10 divided by 1.5, as in
                        // setOnlyPrint; the page size takes over when the element runs past the
                        // page edge.
                        if(StringUtil.isSame(TextOptionsValues.get(1),"0")){
                            //文字是横排的，超出纸张宽度时限定为纸张宽度
                            if ((MyIntegerUtils.parseFloat(clienStarts[0]) * 10+ MyIntegerUtils.parseFloat(cliens[0]) * 10 + MyIntegerUtils.parseFloat(cliens[2]) * 10  - printWith) > 0){
                                MaxWidth = printWith;
                            }else{
                                MaxWidth = MyIntegerUtils.parseFloat(cliens[2]) * 10;
                            }
                            MaxWidthInt = (int) (MaxWidth/1.5);
                            MaxHeightInt = (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10);
                        }else{
                            //纵排的，超出纸张高度时限定为纸张高度
                            if ((MyIntegerUtils.parseFloat(clienStarts[1]) * 10+ MyIntegerUtils.parseFloat(cliens[1]) * 10 + MyIntegerUtils.parseFloat(cliens[3]) * 10 - printHigh) > 0){
                                MaxWidth = printHigh;
                            }else{
                                MaxWidth = MyIntegerUtils.parseFloat(cliens[3]) * 10;
                            }
                            MaxWidthInt = (int) (MaxWidth/1.5);
                            MaxHeightInt = (int) (MyIntegerUtils.parseFloat(cliens[2]) * 10);
                        }

                        List<String> values = getTextValues(xmlParsePrintModle11.Text);

                        //获取bartes的格式包装后的内容
                        StringBuffer sb = new StringBuffer();
                        String afterTextReplace = "";
                        String res = "";
                        int j = 0;
                        // j starts at 0 and is raised before use, so placeholders are entries 1
                        // onward. The last pass, where j equals the size, only matters when there
                        // are no placeholders.
                        while (j < values.size()) {
                            j++;
                            //三个符号：{,},点
                            if (j < values.size()) {
                                String[] keyTempValues = values.get(j).split("\\.");
                                if (keyTempValues.length > 1) {
                                    String txt = "";
                                    if (mProdce.detailMaps.get(keyTempValues[1]) != null) {
                                        txt = mProdce.detailMaps.get(keyTempValues[1]).toString();
                                    } else {
                                        if (mProdce.detailMaps.get(keyTempValues[1].toLowerCase()) != null) {
                                            txt = mProdce.detailMaps.get(keyTempValues[1].toLowerCase()).toString();
                                        }
                                    }
                                    if (StringUtil.isEmpty(afterTextReplace)) { //起始值
                                        // The first replacement works on the raw text and later
                                        // ones on the partly filled result, so every placeholder
                                        // of one element ends up in the same string.
                                        afterTextReplace = values.get(0).replaceAll(values.get(j), "3q3q3q3q" + j);
                                    } else {
                                        afterTextReplace = afterTextReplace.replaceAll(values.get(j), "3q3q3q3q" + j);
                                    }
                                    res = afterTextReplace.replaceAll("3q3q3q3q" + j, txt);
                                    afterTextReplace = res;
                                } else {
                                    res = values.get(0);
                                }
                            } else {
                                //解决最后个符号后无文字内容的问题
                                if (values.size() == 1) {
                                    res = values.get(0);
                                }
                            }
                        }
                        String textFormat = sb.append(res.replaceAll("\\{", "").replaceAll("\\}", "")).toString();

                        // The wrap flag is on when either option is not "False", the same rule as
                        // in setOnlyPrint written the other way round.
                        ArrayList<String> arrayList = getMaxValues(textFormat, MaxWidthInt, !StringUtil.isSame(TextOptionsValues.get(0),"False") || !StringUtil.isSame(TextOptionsValues.get(2),"False"), MaxHeightInt);
                        // Style-specific font sizes match those in setOnlyPrint for each field
                        // word.
                        if(printStyleModle!=null&& StringUtil.isSame(printStyleModle.stylename, "sh7.5x5标签") && values!=null && values.size()!=0 && StringUtil.isContain(values.get(0), "配件编码")){
                            for (int h = 0; h < arrayList.size(); h++) {
                                //文字是横排的T
                                if(StringUtil.isSame(TextOptionsValues.get(1),"0")){
                                    tsc.addText(clientX, clientY + (h * 5) * 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                }else{
                                    //纵排T
                                    tsc.addText(clientX +(h * 5)*8, clientY + (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                }
                            }
                        }else if (printStyleModle != null && StringUtil.isSame(printStyleModle.stylename, "武汉博俊009")){
                            if(values!=null && values.size()!=0 && StringUtil.isContain(values.get(0),"规格")){
                                for (int h = 0; h < arrayList.size(); h++) {
                                    if(StringUtil.isSame(TextOptionsValues.get(1),"0")){
                                        //文字是横排的T
                                        tsc.addText(clientX, clientY + (h * 5) * 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                    }else{
                                        tsc.addText(clientX +(h * 5)*8, clientY + (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                    }
                                }
                            } else if(values!=null && values.size()!=0 && StringUtil.isContain(values.get(0),"厂家")){
                                for (int h = 0; h < arrayList.size(); h++) {
                                    if(StringUtil.isSame(TextOptionsValues.get(1),"0")){
                                        tsc.addText(clientX, clientY + (h * 5) * 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));

                                    }else{
                                        tsc.addText(clientX +(h * 5)*8, clientY + (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                    }
                                }
                            } else if(values!=null && values.size()!=0 && StringUtil.isContain(values.get(0),"货架")){
                                for (int h = 0; h < arrayList.size(); h++) {
                                    if(StringUtil.isSame(TextOptionsValues.get(1),"0")){
                                        tsc.addText(clientX, clientY + (h * 5) * 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));

                                    }else{
                                        tsc.addText(clientX +(h * 5)*8, clientY + (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                    }
                                }
                            }
                        }else if (printStyleModle != null && StringUtil.isSame(printStyleModle.stylename, "hk60x20") ||
                                printStyleModle != null && StringUtil.isContain(printStyleModle.stylename, "hk60x40") ||
                                printStyleModle != null && StringUtil.isContain(printStyleModle.stylename, "hk内60x40") ||
                                printStyleModle != null && StringUtil.isContain(printStyleModle.stylename, "hk横100x70") ||
                                printStyleModle != null && StringUtil.isContain(printStyleModle.stylename, "hk竖70X100") ) {
                            for (int h = 0; h < arrayList.size(); h++) {
                                if (StringUtil.isSame(TextOptionsValues.get(1), "0")) {//文字是横排的T，按纸张宽度居中
                                    if (printStyleModle != null && StringUtil.isSame(printStyleModle.stylename, "hk内60x40")) {
                                        if(values!=null && values.size()!=0 && StringUtil.isContain(values.get(0), "配件编码")){
                                            // Centred on printWith * 8 dots; the int cast applies
                                            // to printWith before the multiply.
                                            tsc.addText((((int) printWith * 8 - getChinaLength(arrayList.get(h))* 6 * 8)) / 2, clientY + (h * 5) * 8+32, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                        }else{
                                            tsc.addText((((int) printWith * 8 - getChinaLength(arrayList.get(h).toString()) * 6 * 8)) / 2, clientY + (h * 5) * 8+24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                        }
                                    } else {
                                        tsc.addText((((int) printWith * 8 - getChinaLength(arrayList.get(h)) * 6 * 8)) / 2, clientY + (h * 5) * 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                    }
                                } else {
                                    tsc.addText(clientX + (h * 5) * 8, clientY + (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                }
                            }
                        }else if(printStyleModle!=null && StringUtil.isSame(printStyleModle.stylename, "CDSH 7.5x5配件") ){
                            //CDSH 7.5x5配件的格式修改
                            if(values!=null && values.size()!=0 && StringUtil.isContain(values.get(0),"配件编码")){
                                for (int h = 0; h < arrayList.size(); h++) {
                                    if(StringUtil.isSame(TextOptionsValues.get(1),"0")){
                                        tsc.addText(clientX, clientY + (h * 5) * 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                    }else{
                                        tsc.addText(clientX +(h * 5)*8, clientY + (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, arrayList.get(h));
                                    }
                                }
                            } else if(values!=null && values.size()!=0 && StringUtil.isContain(values.get(0),"原码")){
                                for (int h = 0; h < arrayList.size(); h++) {
                                    if(StringUtil.isSame(TextOptionsValues.get(1),"0")){
                                        tsc.addText(clientX, clientY + (h * 5) * 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                    }else{
                                        tsc.addText(clientX +(h * 5)*8, clientY + (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, arrayList.get(h));
                                    }
                                }
                            }else{
                                for (int h = 0; h < arrayList.size(); h++) {
                                    if(StringUtil.isSame(TextOptionsValues.get(1),"0")){
                                        tsc.addText(clientX, clientY + (h * 5) * 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, arrayList.get(h));
                                    }else{
                                        tsc.addText(clientX +(h * 5)*8, clientY + (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, arrayList.get(h));
                                    }
                                }
                            }
                        }else{
                            for (int h = 0; h < arrayList.size(); h++) {
                                if(StringUtil.isSame(TextOptionsValues.get(1),"0")){
                                    tsc.addText(clientX, clientY + (h * 5) * 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, arrayList.get(h));
                                }else{
                                    tsc.addText(clientX +(h * 5)*8, clientY + (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, arrayList.get(h));
                                }
                            }
                        }

                        break;
                    case 2:
                        if (printStyleModle != null && StringUtil.isSame(printStyleModle.stylename, "hk60x20") ||
                                printStyleModle != null && StringUtil.isContain(printStyleModle.stylename, "hk60x40") ||
                                printStyleModle != null && StringUtil.isContain(printStyleModle.stylename, "hk内60x40") ||
                                printStyleModle != null && StringUtil.isContain(printStyleModle.stylename, "hk横100x70") ||
                                printStyleModle != null && StringUtil.isContain(printStyleModle.stylename, "hk竖70X100")) {
                            //hk样式打印一维码
                            if(printStyleModle != null && StringUtil.isContain(printStyleModle.stylename, "hk内60x40")){
                                // Same offsets as setOnlyPrint: the barcode ends at y + 22 for the
                                // exact hk内60x40 name and at y for the other hk names.
                                clientY = clientY - 18;
                             }else{
                                clientY = clientY - 24;
                            }
                            if(printStyleModle != null && StringUtil.isSame(printStyleModle.stylename, "hk内60x40")){
                                tsc.add1DBarcode(clientX + 40, clientY + 40, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, getDefaultimageUrl(mProdce.prodid, mProdce.prodcode, mProdce.包装数, mProdce.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
                            }else{
                                tsc.add1DBarcode(clientX + 40, clientY + 24, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, getDefaultimageUrl(mProdce.prodid, mProdce.prodcode, mProdce.包装数, mProdce.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
                            }
                        }else if (printStyleModle != null && StringUtil.isSame(printStyleModle.stylename, "CDSH 7.5x5配件")){
                            //CDSH 7.5x5配件的格式修改
                            tsc.addQRCode(clientX, clientY, LabelCommand.EEC.LEVEL_L, 2, LabelCommand.ROTATION.ROTATION_0, getDefaultimageUrl(mProdce.prodid, mProdce.prodcode, mProdce.包装数, mProdce.批次条码,AppContext.getInstance().getUserBean().xpartscompanyid));
                        }else{
                            // The float cast keeps the division in float, so the cell size rounds
                            // the same way as in setOnlyPrint.
                            tsc.addQRCode(clientX, clientY, LabelCommand.EEC.LEVEL_L, Math.round(MyIntegerUtils.parseFloat(cliens[2])/ (float)0.5), LabelCommand.ROTATION.ROTATION_0, getDefaultimageUrl(mProdce.prodid, mProdce.prodcode, mProdce.包装数, mProdce.批次条码,AppContext.getInstance().getUserBean().xpartscompanyid));
                        }
                        break;
                    case 3:
                        tsc.addBar(clientX, clientY, (int) (MyIntegerUtils.parseFloat(cliens[2]) * 10 * 8), (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8));
                        break;
                    case 4:
                        // Image elements without data are skipped; the rest are drawn as in
                        // setOnlyPrint.
                        if (!StringUtil.isEmpty(xmlParsePrintModle11.Image)) {
                            tsc.addBitmapByMethod(clientX, clientY, LabelCommand.BITMAP_MODE.XOR, 10 * 8 * Math.round(MyIntegerUtils.parseFloat(cliens[2])),
                                    BitmapUtil.getBase64StrImage(xmlParsePrintModle11.Image));
                        }
                        break;
                }
            }
            columCount++;
        }
        // One print is requested for the whole row, and the connection is closed after it.
        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
        printerUtils.sendcommand(bytes);
        printerUtils.printlabel(1, 1);
        //关闭打印机
        printerUtils.closeport();

    }

    /**
     * Gives a string's width in half-width units. Each character counts its byte length in the
     * platform default charset (UTF-8 on Android), with three-byte characters counted as 2, so
     * "A中" is 1 + 2 = 3. Callers multiply the result by 12 dots per unit.
     */
    private int getStrCharLength(String value) {
        int valueLength = 0;
        /* Circulation acquiring string character length */
        for (int i = 0; i < value.length(); i++) {
            /* Get a character at this time */
            String temp = value.substring(i, i + 1);
            /* Determine whether it is Chinese characters */
            int s = temp.getBytes().length;
            if (s == 3) {
                s = 2;
            }
            valueLength += s;
        }
        return valueLength;
    }

    /**
     * Wraps a string into lines of at most subsection width units, indents every line after the
     * first by four spaces, and keeps only two lines. When the text needed three or more lines,
     * the second one ends with "...". With a limit of 4, "abcdefghij" wraps to "abcd", "    efgh",
     * "    ij" and returns "abcd" and "    efg...".
     */
    public ArrayList<String> getShopSpec(String str, int subsection) {
        ArrayList<String> Lists = new ArrayList<String>();
        ArrayList<String> listStr = new ArrayList<String>();
        StringBuilder str1 = new StringBuilder();
        int curLen = 0; // Current length
        int maxLen = subsection; // Maximum length
        int count = 0; // Record current exceeds maximum length of rows
        // Circulation principal string
        for (int i = 0; i < str.length(); i++) {
            // Get a character at this time
            String temp = str.substring(i, i + 1);
            int len = temp.getBytes().length; // Determine whether it is Chinese characters
            if (len == 3) {
                len = 2;
            }
            curLen += len;
            // Line reached the limit: close it
            if (curLen == maxLen) {
                str1.append(temp);
                count += 1;
                // Lines after the first are indented
                if (count > 1) {
                    Lists.add("    " + str1.toString());
                } else {
                    Lists.add(str1.toString());
                }
                str1.delete(0, str1.toString().length());
                curLen = 0;
                continue;
            } else if (curLen <= maxLen) {
                str1.append(temp);
                continue;
            } else {
                // The character that passes the limit starts the next line, whose width starts at
                // that character's width.
                count += 1;
                // Lines after the first are indented
                if (count > 1) {
                    Lists.add("    " + str1.toString());
                } else {
                    Lists.add(str1.toString());
                }
                str1.delete(0, str1.toString().length());
                str1.append(temp);
                curLen = len;
                continue;
            }
        }
        // The last partial line is always added, so empty input gives one empty line.
        count += 1;
        // Lines after the first are indented
        if (count > 1) {
            Lists.add("    " + str1.toString());
        } else {
            Lists.add(str1.toString());
        }
        for (int i = 0; i < Lists.size(); i++) {
            if (i <= 1)
                listStr.add(Lists.get(i));
        }
        // The second line loses its last character before the ellipsis is added, keeping it close
        // to its original width.
        if (Lists.size() >= 3) {
            StringBuffer sb = new StringBuffer();
            String parmas = sb.append(listStr.get(1).substring(0, listStr.get(1).length() - 1)).append("...").toString();
            listStr.remove(1);
            listStr.add(parmas);
        }
        return listStr;
    }

    /**
     * Splits a string at a width limit. Characters whose running width stays within the limit go
     * to the first part and every later one to the second: "ab中文cd" with limit 4 gives "ab中" and
     * "文cd".
     */
    public ArrayList<String> getCharLengthTwo(String value, int shopcharLength) {
        ArrayList<String> secondStr = new ArrayList<String>();
        StringBuffer strOne = new StringBuffer();
        StringBuffer strTwo = new StringBuffer();
        int curLen = 0; // Current length
        int maxLen = shopcharLength; // Maximum length
        // Circulation principal string
        for (int i = 0; i < value.length(); i++) {
            // Get a character at this time
            String temp = value.substring(i, i + 1);
            int len = temp.getBytes().length; // Determine whether it is Chinese characters
            if (len == 3) {
                len = 2;
            }
            curLen += len;
            // Characters within the limit go to the first part
            if (curLen <= maxLen) {
                strOne.append(temp);
            } else {
                strTwo.append(temp);
            }
        }
        secondStr.add(strOne.toString());
        secondStr.add(strTwo.toString());
        return secondStr;
    }

    /**
     * Like getCharLengthTwo, but the second part stops at twice the limit and anything beyond it
     * is dropped. The label methods here use a limit of 20 to split the fitting-car text into two
     * label lines.
     */
    public ArrayList<String> getCharLengthOnlyTwo(String value, int shopcharLength) {
        ArrayList<String> secondStr = new ArrayList<String>();
        StringBuffer strOne = new StringBuffer();
        StringBuffer strTwo = new StringBuffer();
        int curLen = 0; // Current length
        int maxLen = shopcharLength; // Maximum length
        // Circulation principal string
        for (int i = 0; i < value.length(); i++) {
            // Get a character at this time
            String temp = value.substring(i, i + 1);
            int len = temp.getBytes().length; // Determine whether it is Chinese characters
            if (len == 3) {
                len = 2;
            }
            curLen += len;
            // Characters within the limit go to the first part, the next limit's worth to the second
            if (curLen <= maxLen) {
                strOne.append(temp);
            } else if (curLen <= maxLen * 2) {
                strTwo.append(temp);
            }
        }
        secondStr.add(strOne.toString());
        secondStr.add(strTwo.toString());
        return secondStr;
    }

    /**
     * Cuts a string to about limitShopLength width units, keeping the character that reaches or
     * crosses the limit: "abc中" with limit 4 stops after 中, at width 5.
     */
    private String cutOutStr(String str, int limitShopLength) {
        // Short enough even if every character were double width
        if (str.length() * 2 < limitShopLength) {
            return str;
        }
        StringBuilder str1 = new StringBuilder();
        int curTureStr = 0; // Intercept access to the string
        int maxLen = limitShopLength; // Maximum length
        // Circulation principal string
        for (int i = 0; i < str.length(); i++) {
            // Get a character at this time
            String temp = str.substring(i, i + 1);
            str1.append(temp);
            int len = temp.getBytes().length; // Determine whether it is Chinese characters
            if (len == 3) {
                len = 2;
            }
            curTureStr += len;
            // The check comes after the append, so the result can be one unit wider than the
            // limit.
            if (curTureStr >= maxLen) {
                break;
            }
        }
        return str1.toString();
    }

    /**
     * Shows a loading dialog with msg, creating it on first use. The context must be an Activity,
     * and nothing is shown once that activity is finishing.
     */
    public void showLoadDialog(String msg) {
        if (loadDialog == null)
            loadDialog = DialogUtil.createLoadingDialog(context, msg);
        // The message is set on every call, also when the dialog already exists.
        DialogUtil.setLoadingMsg(msg);

        if (loadDialog != null && !loadDialog.isShowing()
                && !((Activity) context).isFinishing()) {
            loadDialog.show();
        }
    }

    /**
     * Hides the dialog only when it is showing and the activity is not finishing.
     */
    public void dismissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()
                && !((Activity) context).isFinishing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * Gives the content for the item code on labels: pid for two rentids, pcd for six others, and
     * otherwise a link that carries pid, pcd, pk, batchcode and xid as query values, joined as
     * they are without encoding.
     */
    public String getDefaultimageUrl(String pid,String pcd,String pk,String batchcode,String xid) {
        String url;
        // Some tenants print the raw pid or pcd instead of a link
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42078") ||
                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42099")) {
            url = pid;
        } else if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "93227") ||
                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "95413") ||
                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91232") ||
                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "95514") ||
                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "91626") ||
                StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "94336")
        ) {
            url = pcd;
        } else {
            return "https://r.shortlink.example?a=p&pid=" + pid + "&pcd=" + pcd + "&pk=" + pk + "&batchcode=" + batchcode + "&xid=" + xid;
        }

        return url;
    }

    /**
     * Gives the payment QR content for a bill: a non-empty nocheck_gathering_url first, then
     * gathering_url, or else a link built from the bill number, the bill id and the user's company
     * id.
     */
    public String getMarkDecnoCode(BillsPrintBean billData) {
        if (!StringUtil.isEmpty(billData.nocheck_gathering_url)) {
            return billData.nocheck_gathering_url;
        } else if (!StringUtil.isEmpty(billData.gathering_url)) {
            return billData.gathering_url;
        } else {
            return "https://r.shortlink.example?a=SS&c=" + billData.docno + "&cid=" + billData.id + "&r=" + AppContext.getInstance().getUserBean().xpartscompanyid;
        }
    }

    /**
     * Row-break test for the batching loops. It returns false for counts of 0 or less, and a
     * divisor of 0 counts as 1, so isDivisibleBy(6, 3) and isDivisibleBy(5, 0) are both true.
     */
    public boolean isDivisibleBy(int dividend, int divisor) {
        if (dividend <= 0) {
            return false;
        }
        if (divisor == 0) {
            divisor = 1;
        }
        return dividend % divisor == 0;
    }

    /**
     * Splits a remark into lines by display width; a line is closed when the limit is reached or exceeded.
     */
    public ArrayList<String> getShopRemarks(String str, int subsection) {
        // With limit 4, "ab中文" gives "ab中" and "文", because 中 brings the width to exactly 4 and
        // closes the line. Text that ends exactly on the limit leaves a trailing empty string, and
        // empty input gives one empty string.
        ArrayList<String> Lists = new ArrayList<String>();
        StringBuilder str1 = new StringBuilder();
        int curLen = 0; // Current length
        int maxLen = subsection; // Maximum length
        // Circulation principal string
        for (int i = 0; i < str.length(); i++) {
            // Get a character at this time
            String temp = str.substring(i, i + 1);
            int len = temp.getBytes().length; // Determine whether it is Chinese characters
            if (len == 3) {
                len = 2;
            }
            curLen += len;
            // Exactly at the limit: start a new line
            if (curLen == maxLen) {
                str1.append(temp);
                Lists.add(str1.toString());
                str1.delete(0, str1.toString().length());
                curLen = 0;
                continue;
            } else if (curLen <= maxLen) {
                str1.append(temp);
                continue;
            } else {
                // The character that passes the limit starts the new line, whose width starts at
                // that character's width.
                Lists.add(str1.toString());
                str1.delete(0, str1.toString().length());
                str1.append(temp);
                curLen = len;
                continue;
            }
        }
        Lists.add(str1.toString());
        return Lists;
    }

    /**
     * As in getShopRemarks, the character that reaches the limit ends its line and a character
     * that passes the limit starts the next one. With a limit of 4, "abcdef" gives "abcd" and
     * "ef".
     */
    public ArrayList<String> getMaxValues(String str, int subsection, boolean isline, int assistant) {
        ArrayList<String> Lists = new ArrayList<String>();
        ArrayList<String> listStr = new ArrayList<String>();
        StringBuilder str1 = new StringBuilder();
        int curLen = 0; // Current length
        int maxLen = subsection; // Maximum length
        // Circulation principal string
        for (int i = 0; i < str.length(); i++) {
            // Get a character at this time
            String temp = str.substring(i, i + 1);
            int len = temp.getBytes().length; // Determine whether it is Chinese characters
            if (len == 3) {
                len = 2;
            }
            curLen += len;
            // Line reached the limit: close it
            if (curLen == maxLen) {
                str1.append(temp);
                Lists.add(str1.toString());
                str1.delete(0, str1.toString().length());
                curLen = 0;
                continue;
            } else if (curLen <= maxLen) {
                str1.append(temp);
                continue;
            } else {
                Lists.add(str1.toString());
                str1.delete(0, str1.toString().length());
                str1.append(temp);
                curLen = 0;
                continue;
            }
        }
        Lists.add(str1.toString());
        if (isline) {
            int autoAassistant = assistant / 5;
            for (int i = 0; i < Lists.size(); i++) {
                if (i <= autoAassistant)
                    listStr.add(Lists.get(i));
            }
        } else {
            listStr.add(Lists.size() == 0 ? "" : Lists.get(0));
        }
        return listStr;
    }

    /**
     * Copies every field declared by the object's own class, not inherited ones, into a map from
     * name to value through reflection, making private fields accessible. The class is also
     * printed to standard output. Throws IllegalAccessException when a field cannot be read.
     */
    public static Map<String, Object> objectToMap(Object obj) throws IllegalAccessException {
        Map<String, Object> map = new HashMap<>();
        Class<?> clazz = obj.getClass();
        System.out.println(clazz);
        for (Field field : clazz.getDeclaredFields()) {
            field.setAccessible(true);
            map.put(field.getName(), field.get(obj));
        }
        return map;
    }

    /**
     * Returns the raw text first, then each run of characters that follows a '{' up to the next
     * '}'. "名称:{T.name} {T.code}" gives the raw text, "T.name" and "T.code". Empty braces give
     * nothing, because the pattern needs at least one character.
     */
    public List<String> getTextValues(String str) {
        List<String> strList = new ArrayList<String>();
        strList.add(StringUtil.parseEmpty(str));
        Pattern p = Pattern.compile("(?<=\\{)[^\\}]+");
        Matcher m = p.matcher(StringUtil.parseEmpty(str));
        while (m.find()) {
            strList.add(m.group());
        }
        return strList;
    }

    /**
     * Splits a rectangle string on commas. Callers read indexes 0 to 3, so the string needs four
     * values, as the "0,0,0,0" defaults have.
     */
    public String[] getClientRectangleValues(String str) {
        String[] strings = str.split("\\,");
        return strings;
    }

    /**
     * Returns the LineLimit, Angle and WordWrap values, in that order, from a comma-separated
     * key=value string; blank input gives "False", "0", "False". For
     * "LineLimit=True,Angle=0,WordWrap=False" the result is "True", "0", "False".
     */
    public List<String> getTextOptionsValues(String str) {
        List<String> strList = new ArrayList<>();
        if (str == null || StringUtil.isEmpty(str)) {
            strList.add("False");
            strList.add("0");
            strList.add("False");
            return strList;
        } else {
            // Each value runs from just after its key to the next comma, or to the end of the
            // string for the last key.
            String limitValues = str.substring(str.indexOf("LineLimit=") + 10);
            String isValues = str.substring(str.indexOf("Angle=") + 6);
            String halignValues = str.substring(str.indexOf("WordWrap=") + 9);
            if (limitValues.indexOf(",") > 0) {
                limitValues = limitValues.substring(0, limitValues.indexOf(","));
            }
            if (isValues.indexOf(",") > 0) {
                isValues = isValues.substring(0, isValues.indexOf(","));

            }
            if (halignValues.indexOf(",") > 0) {
                halignValues = halignValues.substring(0, halignValues.indexOf(","));

            }
            strList.add(limitValues);
            strList.add(isValues);
            strList.add(halignValues);
            return strList;
        }
    }

    /**
     * Gets the start offset that centers a text within the given width or height.
     *
     * @param PageWidth   paper width
     * @param PageHeight  paper height
     * @param textContent text
     * @param isValues    Whether rotating
     */
    public float getIsHorAlignmentXY(String PageWidth, String PageHeight, String textContent, boolean isValues) {
        // The text length is its width units times 1.5, and the page sizes are scaled by 80. For
        // PageWidth 6 and the text "AB" the result is 240 - 1.5 = 238.5.
        float x = 0, y = 0, textLength = 0;
        textLength = (float) (getStrCharLength(textContent) * 1.5);
        x = MyIntegerUtils.parseFloat(PageWidth) * 10 * 8;
        y = MyIntegerUtils.parseFloat(PageHeight) * 10 * 8;
        if (isValues) {
            return y / 2 - textLength / 2;
        } else {
            return x / 2 - textLength / 2;
        }

    }

    /**
     * Sends a self-test command over a fresh connection. Unlike the other network methods, both
     * the port error and the connection error are shown through the handler.
     */
    public void setOnlyPrintInspectionPage(PrinterBean printerBean) {
        printerUtils = new WifiPrinterUtil();
        if (!StringUtil.isMatches(printerBean.port)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context, "端口必须为纯数字！");
                }
            });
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
        LabelCommand labelCommand = new LabelCommand();
        labelCommand.addSelfTest();
        byte[] commandBytes = GpUtils.ByteTo_byte(labelCommand.getCommand());
        printerUtils.sendcommand(commandBytes);
        printerUtils.printlabel(1, 1);
        printerUtils.closeport();

    }

    /**
     * Builds one template label for the package detail at index prices in packuceData.detailMaps
     * and sends it to the device slot. Unlike setOnlyPrint, code elements are filled from the
     * template's Code text and newlines are removed from filled text.
     */
    public void printPack(final int prices, final GpService mGpService, Packuce packuceData, boolean isFirst, List<XmlParsePrintModle> parsePrintModles) {
        this.isFirst = isFirst;
        XmlParsePrintModle xmlParsePrintModle;
        if (parsePrintModles == null || parsePrintModles.size() == 0) {
            xmlParsePrintModle = new XmlParsePrintModle();
        } else {
            xmlParsePrintModle = parsePrintModles.get(0);
        }
        Float pageWidth = MyIntegerUtils.parseFloat(xmlParsePrintModle.PageWidth) * 10;
        Float PageHeight = MyIntegerUtils.parseFloat(xmlParsePrintModle.PageHeight) * 10;
        Float ColumnGaps = MyIntegerUtils.parseFloat(xmlParsePrintModle.ColumnGaps) * 10;

        int labelWidth = 0;
        int labelHeight = 0;

        int length = 2;


        LabelCommand tsc = new LabelCommand();
        labelWidth = (int) (pageWidth + ColumnGaps);
        labelHeight = PageHeight.intValue();

        tsc.addSize(labelWidth, labelHeight);// Step 1: Set the label size

        tsc.addGap(length);// Step 2: Set the gap between stickers

        tsc.addSpeed(LabelCommand.SPEED.SPEED4);// Step 3: Set the print speed

        tsc.addDensity(LabelCommand.DENSITY.DNESITY6);// Step 4: Set the print density

        tsc.addOffset(0);// Step 5, sticker offset

        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// Step 6: Set the print direction, horizontal or reversed

        tsc.addReference(14, 7);

        if (this.isFirst) {
            tsc.addHome();// Step 6: positioning unit
            this.isFirst = false;
        }
        /************Clear the cache before each print**********/
        tsc.addCls();
        // Page-level values come from the first model
        XmlParsePrintModle PageModle = xmlParsePrintModle;
        for (int i = 0; i < parsePrintModles.size(); i++) {
            xmlParsePrintModle = parsePrintModles.get(i);
            String[] clientRectangleStart;
            // Blank rectangles get local zero arrays here, so the templates themselves are not
            // changed.
            if (StringUtil.isEmpty(xmlParsePrintModle.ClientRectangleStart)) {
                clientRectangleStart = new String[]{"0", "0", "0", "0"};
            } else {
                clientRectangleStart = getClientRectangleValues(xmlParsePrintModle.ClientRectangleStart);
            }
            String[] clientRectangle;
            if (StringUtil.isEmpty(xmlParsePrintModle.ClientRectangle)) {
                clientRectangle = new String[]{"0", "0", "0", "0"};
            } else {
                clientRectangle = getClientRectangleValues(xmlParsePrintModle.ClientRectangle);
            }

            // The column term is multiplied by 0, so x is just the start and element offsets plus
            // the column gap, and every element lands in the first column.
            int x = (int) ((
                    MyIntegerUtils.parseFloat(clientRectangleStart[0]) * 10 * 8 + MyIntegerUtils.parseFloat(clientRectangle[0]) * 10 * 8)
                    + (0 * (MyIntegerUtils.parseFloat(PageModle.PageWidth) / MyIntegerUtils.parseFloat(PageModle.Columns)) * 10 * 8)
                    + (ColumnGaps * 8));
            int y = (int) (MyIntegerUtils.parseFloat(clientRectangleStart[1]) * 10 * 8 + MyIntegerUtils.parseFloat(clientRectangle[1]) * 10 * 8);
            float rectangleStart3 = MyIntegerUtils.parseFloat(clientRectangleStart[2]);
            float rectangleStart4 = MyIntegerUtils.parseFloat(clientRectangleStart[3]);

            switch (xmlParsePrintModle.printType) {
                case 1:
                    List<String> strings = getTextValues(xmlParsePrintModle.Text);
                    List<String> valueStrings = getTextOptionsValues(xmlParsePrintModle.TextOptions);
                    int rectangleWidth;
                    int rectangleTextMaxHeight;
                    if (StringUtil.isSame(valueStrings.get(1), "0")) {
                        // Same width rule as setOnlyPrint, with the division by 1.5 done in each
                        // branch before the int cast.
                        rectangleWidth = ((MyIntegerUtils.parseFloat(clientRectangleStart[0]) * 10 + MyIntegerUtils.parseFloat(clientRectangle[0]) * 10 + MyIntegerUtils.parseFloat(clientRectangle[2]) * 10 - pageWidth) > 0) ? (int) (pageWidth / 1.5) : (int) ((MyIntegerUtils.parseFloat(clientRectangle[2]) * 10) / 1.5);
                        rectangleTextMaxHeight = (int) (MyIntegerUtils.parseFloat(clientRectangle[3]) * 10);
                    } else {
                        rectangleWidth = ((MyIntegerUtils.parseFloat(clientRectangleStart[1]) * 10 + MyIntegerUtils.parseFloat(clientRectangle[1]) * 10 + MyIntegerUtils.parseFloat(clientRectangle[3]) * 10 - PageHeight) > 0) ? (int) (PageHeight / 1.5) : (int) ((MyIntegerUtils.parseFloat(clientRectangle[3]) * 10) / 1.5);
                        rectangleTextMaxHeight = (int) (MyIntegerUtils.parseFloat(clientRectangle[2]) * 10);
                    }
                    String textValue = "";
                    StringBuffer valuebuffer = new StringBuffer();
                    String replaceValue = "";
                    String currentValue = "";
                    for (int j = 0; j < strings.size(); ) {
                        j++;
                        if (j < strings.size()) {
                            String value = "";
                            String replaceString = "";
                            String[] replaceStr = strings.get(j).split("\\.");
                            if (replaceStr.length > 1) {
                                // Values come from the package detail at index prices. A key
                                // missing in both exact and lower-case form gives an empty string.
                                if (packuceData.detailMaps.get(prices).get(replaceStr[1]) != null) {
                                    value = packuceData.detailMaps.get(prices).get(replaceStr[1]).toString();
                                } else {
                                    if (packuceData.detailMaps.get(prices).get(replaceStr[1].toLowerCase()) == null) {
                                        value = "";
                                    } else
                                        value = packuceData.detailMaps.get(prices).get(replaceStr[1].toLowerCase()).toString();
                                }
                                // Swap the placeholder for a marker first, then the marker for the value
                                if (StringUtil.isEmpty(replaceValue)) {
                                    replaceString = strings.get(0).replaceAll(strings.get(j), "3q3q3q3q" + j);
                                } else {
                                    replaceString = replaceValue.replaceAll(strings.get(j), "3q3q3q3q" + j);
                                }
                                currentValue = replaceString.replaceAll("3q3q3q3q" + j, value);
                                replaceValue = currentValue;
                            } else {
                                currentValue = strings.get(0);
                            }
                        } else {
                            if (strings.size() == 1) {
                                currentValue = strings.get(0);
                            }
                        }
                    }
                    // Newlines are removed here as well as braces, so a multi-line value is
                    // wrapped as one line.
                    textValue = valuebuffer.append(currentValue.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll("\n", "")).toString();

                    ArrayList<String> tspls = getMaxValues(textValue, rectangleWidth, !(StringUtil.isSame(valueStrings.get(0), "False") && StringUtil.isSame(valueStrings.get(2), "False")), rectangleTextMaxHeight);
                    for (int j = 0; j < tspls.size(); j++) {
                        /*****Horizontal*****/
                        if (StringUtil.isSame(valueStrings.get(1), "0")) {
                            tsc.addText(x, y + (j * 5 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, tspls.get(j));//Font size
                        } else {
                            /*****Vertical*****/
                            tsc.addText(x + (j * 5) * 8, y + (int) (MyIntegerUtils.parseFloat(clientRectangle[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, tspls.get(j));//Font size
                        }

                    }
                    break;
                case 2:
                    // Code elements fill placeholders from the template's Code text in the same
                    // way, and the result is encoded as a QR code with cell size width / 0.5.
                    List<String> tuMbStrings = getTextValues(xmlParsePrintModle.Code);
                    StringBuffer tumBbuffer = new StringBuffer();
                    String tuMbValue = "";
                    String tuMbReplaceValue = "";
                    String tuMbCurrentValue = "";
                    int tumbQrCodeLength;
                    for (int j = 0; j < tuMbStrings.size(); ) {
                        j++;
                        if (j < tuMbStrings.size()) {
                            String value = "";
                            String replaceString = "";
                            String[] replaceStr = tuMbStrings.get(j).split("\\.");
                            if (replaceStr.length > 1) {
                                if (packuceData.detailMaps.get(prices).get(replaceStr[1]) != null) {
                                    value = packuceData.detailMaps.get(prices).get(replaceStr[1]).toString();
                                } else {
                                    if (packuceData.detailMaps.get(prices).get(replaceStr[1].toLowerCase()) == null) {
                                        value = "";
                                    } else
                                        value = packuceData.detailMaps.get(prices).get(replaceStr[1].toLowerCase()).toString();
                                }
                                if (StringUtil.isEmpty(tuMbReplaceValue)) {
                                    replaceString = tuMbStrings.get(0).replaceAll(tuMbStrings.get(j), "3q3q3q3q" + j);
                                } else {
                                    replaceString = tuMbReplaceValue.replaceAll(tuMbStrings.get(j), "3q3q3q3q" + j);
                                }
                                tuMbCurrentValue = replaceString.replaceAll("3q3q3q3q" + j, value);
                                tuMbReplaceValue = tuMbCurrentValue;
                            } else {
                                tuMbCurrentValue = tuMbStrings.get(0);
                            }
                        } else {
                            if (tuMbStrings.size() == 1) {
                                tuMbCurrentValue = tuMbStrings.get(0);
                            }
                        }
                    }


                    tuMbValue = tumBbuffer.append(tuMbCurrentValue.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll("\n", "")).toString();
                    tumbQrCodeLength = Math.round(MyIntegerUtils.parseFloat(clientRectangle[2]) / 0.5f);
                    tsc.addQRCode(x, y, LabelCommand.EEC.LEVEL_L, tumbQrCodeLength, LabelCommand.ROTATION.ROTATION_0,
                            tuMbValue);
                    break;
                case 3:
                    tsc.addBar(x, y, (int) (MyIntegerUtils.parseFloat(clientRectangle[2]) * 10 * 8), (int) (MyIntegerUtils.parseFloat(clientRectangle[3]) * 10 * 8));
                    break;
                case 4:
                    if (!StringUtil.isEmpty(xmlParsePrintModle.Image)) {
                        tsc.addBitmapByMethod(x, y, LabelCommand.BITMAP_MODE.XOR, Math.round(MyIntegerUtils.parseFloat(clientRectangle[2])) * 10 * 8, BitmapUtil.getBase64StrImage(xmlParsePrintModle.Image));
                    }
                    break;
            }
        }
        // One print of one copy is queued, then the cash-drawer pulse, and then the list is sent.
        tsc.addPrint(1, 1);

        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // Convert the command to a vector array
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

    /**
     * 打印有包装数的配件
     */
    public void printPack(final PrinterBean printerBean, final Packuce packuceData, boolean isFirst, final List<XmlParsePrintModle> xmlParsePrintModles,final ArrayList<PrintInfoModle> infoModleTemps) {
        // Prints one label per entry of infoModleTemps on a new thread, using each entry's
        // position as the index into packuceData.detailMaps. Each label opens and closes its own
        // connection.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < infoModleTemps.size(); i++) {
                    printPackTo(i,printerBean,packuceData,isFirst,xmlParsePrintModles,infoModleTemps.get(i));
                }
            }
        }).start();


    }

    /**
     * Network version of printPack for the package detail at index z. Whether the home step is
     * added depends on the isFirst field as earlier calls left it.
     */
    public void printPackTo(int z,PrinterBean printerBean, Packuce packuceData, boolean isFirst, final List<XmlParsePrintModle> xmlParsePrintModles,PrintInfoModle printInfoModle){
        printerUtils = new WifiPrinterUtil();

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


        XmlParsePrintModle sample;
        if (xmlParsePrintModles == null || xmlParsePrintModles.size() == 0) {
            sample = new XmlParsePrintModle();
        } else {
            sample = xmlParsePrintModles.get(0);
        }
        Float width = MyIntegerUtils.parseFloat(sample.PageWidth) * 10;//纸宽(毫米)
        Float pageRow = MyIntegerUtils.parseFloat(sample.PageHeight) * 10;
        Float scanNum = MyIntegerUtils.parseFloat(sample.ColumnGaps) * 10;//列间距
        Float tear = 2f;
        LabelCommand tsc = new LabelCommand();
        tsc.addSize((int) (width + scanNum), pageRow.intValue());//标签纸
        tsc.addGap(tear.intValue());//标签间隙
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY6);
        tsc.addOffset(0);//纸偏移，有的纸中间有空白，要用这个
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addReference(14, 7);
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

            // width_count stays 0, so every element is placed in the first column.
            int width_count = 0;
            int a = (int) (MyIntegerUtils.parseFloat(infoStart[0]) * 10 * 8 + MyIntegerUtils.parseFloat(infoSize[0]) * 10 * 8 + (width_count * (MyIntegerUtils.parseFloat(sample.PageWidth) / MyIntegerUtils.parseFloat(sample.Columns) * 10) * 8) + (scanNum * 8));
            int b = (int) (MyIntegerUtils.parseFloat(infoStart[1]) * 10 * 8 + MyIntegerUtils.parseFloat(infoSize[1]) * 10 * 8);
            int c;

            switch (modle.printType) {
                case 1://文本
                    List<String> strings = getTextValues(modle.Text);
                    List<String> options = getTextOptionsValues(modle.TextOptions);
                    int maxCount = 0;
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
                    // j + 1 is the placeholder index, so this loop makes the same passes as the
                    // pre-increment loops elsewhere.
                    for (int j = 0; j < strings.size(); j++) {
                        if (j + 1 < strings.size()) {
                            String[] keyArgs = strings.get(j + 1).split("\\.");
                            String value = "";
                            if (keyArgs.length > 1)//表明是一个key
                            {

                                // Values are looked up in the package detail at index z, first by
                                // the exact key and then by its lower-case form.
                                if (packuceData.detailMaps.get(z).get(keyArgs[1]) != null) {
                                    value = packuceData.detailMaps.get(z).get(keyArgs[1]).toString();
                                } else {
                                    if (packuceData.detailMaps.get(z).get(keyArgs[1].toLowerCase()) != null) {
                                        value = packuceData.detailMaps.get(z).get(keyArgs[1].toLowerCase()).toString();
                                    }
                                }

                                if (StringUtil.isEmpty(replaced)) {
                                    formula = strings.get(0).replaceAll(strings.get(j + 1), "3q3q3q3q" + (j + 1));
                                } else {
                                    formula = replaced.replaceAll(strings.get(j + 1), "3q3q3q3q" + (j + 1));
                                }
                                formula = formula.replaceAll("3q3q3q3q" + (j + 1), value);
                                replaced = formula;
                            } else {
                                formula = strings.get(0);
                            }
                        } else if (strings.size() == 1) {
                            formula = strings.get(0);
                        }
                    }
                    buffer.append(formula.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll("\n", ""));
                    ArrayList<String> texts = getMaxValues(buffer.toString(), maxCount, !StringUtil.isSame(options.get(0), "False") || !StringUtil.isSame(options.get(2), "False"), c);
                    for (int j = 0; j < texts.size(); j++) {
                        if (StringUtil.isSame(options.get(1), "0")) {
                            tsc.addText(a,
                                    b + j * 5 * 8,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1,
                                    texts.get(j));
                        } else {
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
                    // The QR content is the filled Code text, and the cell size is the element
                    // width divided by 0.5.
                    tsc.addQRCode(a, b, LabelCommand.EEC.LEVEL_L, Math.round(MyIntegerUtils.parseFloat(infoSize[2]) / 0.5f), LabelCommand.ROTATION.ROTATION_0, buffer1.toString());
                    break;
                case 3://条形码
                    tsc.addBar(a, b, (int) (MyIntegerUtils.parseFloat(infoSize[2]) * 10 * 8), (int) (MyIntegerUtils.parseFloat(infoSize[3]) * 10 * 8));
                    break;
                case 4://图片
                    if (!StringUtil.isEmpty(modle.Image)) {
                        tsc.addBitmapByMethod(a, b, LabelCommand.BITMAP_MODE.XOR, Math.round(MyIntegerUtils.parseFloat(infoSize[2])) * 10 * 8, BitmapUtil.getBase64StrImage(modle.Image));
                    }
                    break;
            }
        }
        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
        printerUtils.sendcommand(bytes);
        printerUtils.printlabel(1, 1);
        printerUtils.closeport();
    }

    /**
     * Parts label sized _width by _height (each times 10), sent to the device slot. It shows the
     * part code, the name and up to two lines of fitting-car text, all centred, plus a QR code
     * from getDefaultimageUrl.
     */
    public void sendLabel_7_9_1_TH(int allNums, int printId, GpService mGpService, Produce produce, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        com.tools.command.LabelCommand tsc = new com.tools.command.LabelCommand();
        tsc.addSize(_width * 10, _height * 10);//标签纸
        tsc.addGap(1);//标签间隙
        tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.BACKWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);
        // Printer status reporting and tear mode are switched on only in the device-slot variants
        // of these labels.
        tsc.addQueryPrinterStatus(com.tools.command.LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        // The centring width is the label width in dots less 10, and each half-size unit of this
        // MUL_2 text is 48 dots. For _width 7 and the code "AB12345" (3 units) x is (550 - 144) /
        // 2 = 203.
        int width = _width * 10 * 8 - 10;
        int height = 8 * 6;
        String marker = produce.prodcode;
        String text = produce.配件名称;
        // The fitting-car text is split into two lines of 20 width units each, and anything longer
        // is cut off.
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
        // Rows are at y 42, 138, 234 and 314, with the QR code below them at y 400.
        tsc.addText((width - getChinaLength(marker) * height) / 2, 42, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, marker);
        tsc.addText((width - getChinaLength(text) * height) / 2, 138, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, text);
        tsc.addText((width - getChinaLength(t1) * height) / 2, 234, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, t1);
        tsc.addText((width - getChinaLength(t2) * height) / 2, 314, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, t2);
        tsc.addQRCode(144, 400, com.tools.command.LabelCommand.EEC.LEVEL_L, 8, com.tools.command.LabelCommand.ROTATION.ROTATION_0, getDefaultimageUrl(produce.prodid, produce.prodcode, produce.包装数, produce.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(com.tools.command.LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * Network version: one connection serves the whole list, with a clear, draw, send and print
     * for each product.
     */
    public void sendLabel_7_9_1_TH(int allNums, final PrinterBean printerBean, final ArrayList<Produce> selectedData, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        // A local helper is used here instead of the printerUtils field, so other calls on this
        // instance do not replace it while the thread runs.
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
                // Qualified with the outer instance because the isFirst parameter would otherwise
                // hide the field.
                if (WifiPrintStyleUtil.this.isFirst) {
                    tsc.addHome();
                    WifiPrintStyleUtil.this.isFirst = false;
                }
                for (int i = 0; i < selectedData.size(); i++) {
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

    /***
     * 通过已连接的打印设备打印标签
     * */
    public void sendLabel_7_9_1_SD_TH(int allNums, int printId, GpService mGpService,
                                      Produce produce, int label_W, int label_H, int dx, boolean isFirst) {
        // Rotated parts label. Name, code and two fitting-car lines run at 90 degrees in columns
        // at x 64, 120, 184 and 248, each centred along the label height, with a rotated QR code
        // at 448, 280.
        this.isFirst = isFirst;
        com.tools.command.LabelCommand tsc = new com.tools.command.LabelCommand();
        tsc.addSize(label_W * 10, label_H * 10);
        tsc.addGap(1);
        com.tools.command.LabelCommand.DIRECTION direction;
        com.tools.command.LabelCommand.MIRROR mirror;
        direction = com.tools.command.LabelCommand.DIRECTION.BACKWARD;
        mirror = com.tools.command.LabelCommand.MIRROR.NORMAL;
        tsc.addDirection(direction, mirror);
        tsc.addQueryPrinterStatus(com.tools.command.LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        // ruler210 is the label height in dots (label_H * 80), and h_01 leaves a 10-dot margin.
        int ruler210 = label_H * 80;
        int filament_h = 10;
        int h_01 = (ruler210 - filament_h);
        String prodcode = produce.prodcode;
        String prodname = produce.配件名称;
        ArrayList<String> s = getCharLengthOnlyTwo(produce.适用车型, 20);
        String carStyle01 = "";
        String carStyle02 = "";
        if (s != null) {
            for (int i = 0; i < s.size(); i++) {
                if (i == 0) {
                    carStyle01 = s.get(i);
                } else if (i == 1) {
                    carStyle02 = s.get(i);
                }
            }
        }
        // Each column is centred along the height at 72 dots per half-size unit. For label_H 9 and
        // a six-character name, (710 - 432) / 2 = 139, plus 10 gives y 149.
        tsc.addText(64, 10 + (h_01 - (getChinaLength(prodname) * 8 * 9)) / 2, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_90,
                com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, prodname);
        tsc.addText(120, 10 + (h_01 - (getChinaLength(prodcode) * 8 * 9)) / 2, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_90,
                com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, prodcode);
        tsc.addText(184, 10 + (h_01 - (getChinaLength(carStyle01) * 8 * 9)) / 2, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_90,
                com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, carStyle01);
        tsc.addText(248, 10 + (h_01 - (getChinaLength(carStyle02) * 8 * 9)) / 2, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_90,
                com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, carStyle02);

        tsc.addQRCode(448, 280, com.tools.command.LabelCommand.EEC.LEVEL_L, 5, com.tools.command.LabelCommand.ROTATION.ROTATION_90, getDefaultimageUrl(produce.prodid, produce.prodcode, produce.包装数, produce.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(com.tools.command.LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * 通过wifi打印标签
     */
    public void sendLabel_7_9_1_SD_TH(final int allNums, final PrinterBean printerBean, final ArrayList<Produce> listBeanLists,
                                      final int label_W, final int label_H, final int dx, boolean isFirst) {
        // Network version of the rotated label; it prints every product in listBeanLists over one
        // connection.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(context,"端口必须为纯数字！");
                    return;
                }
                boolean openResule = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openResule) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(context,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    com.tools.command.LabelCommand tsc = new com.tools.command.LabelCommand();
                    tsc.addSize(label_W * 10, label_H * 10);
                    tsc.addGap(1);
                    com.tools.command.LabelCommand.DIRECTION direction;
                    com.tools.command.LabelCommand.MIRROR mirror;
                    direction = com.tools.command.LabelCommand.DIRECTION.BACKWARD;
                    mirror = com.tools.command.LabelCommand.MIRROR.NORMAL;
                    tsc.addDirection(direction, mirror);
                    tsc.addReference(10, 0);
                    if (WifiPrintStyleUtil.this.isFirst) {
                        tsc.addHome();
                        WifiPrintStyleUtil.this.isFirst = false;
                    }
                    for (int j = 0; j < listBeanLists.size(); j++) {
                        tsc.addCls();
                        // This local Produce hides the printerBean parameter inside the loop.
                        Produce printerBean = listBeanLists.get(j);
                        int ruler210 = label_H * 80;
                        int filament_h = 10;
                        int h_01 = (ruler210 - filament_h);
                        String prodcode = printerBean.prodcode;
                        String prodname = printerBean.配件名称;
                        ArrayList<String> s = getCharLengthOnlyTwo(printerBean.适用车型, 20);
                        String carStyle01 = "";
                        String carStyle02 = "";
                        if (s != null) {
                            for (int i = 0; i < s.size(); i++) {
                                if (i == 0) {
                                    carStyle01 = s.get(i);
                                } else if (i == 1) {
                                    carStyle02 = s.get(i);
                                }
                            }
                        }
                        tsc.addText(64, 10 + (h_01 - (getChinaLength(prodname) * 8 * 9)) / 2, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_90,
                                com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, prodname);
                        tsc.addText(120, 10 + (h_01 - (getChinaLength(prodcode) * 8 * 9)) / 2, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_90,
                                com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, prodcode);
                        tsc.addText(184, 10 + (h_01 - (getChinaLength(carStyle01) * 8 * 9)) / 2, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_90,
                                com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, carStyle01);
                        tsc.addText(248, 10 + (h_01 - (getChinaLength(carStyle02) * 8 * 9)) / 2, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_90,
                                com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, carStyle02);

                        tsc.addQRCode(448, 280, com.tools.command.LabelCommand.EEC.LEVEL_L, 5, com.tools.command.LabelCommand.ROTATION.ROTATION_90, getDefaultimageUrl(printerBean.prodid, printerBean.prodcode, printerBean.包装数, printerBean.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
                        byte[] bytes = com.tools.command.GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bytes);
                        printerUtils.printlabel(1, 1);
                    }
                    printerUtils.closeport();
                }
            }
        }).start();
    }


    /**
     * 通过wifi打印物流收货单
     */
    public void setOnlyMarkStorageCodeReceivingPrint(final PrinterBean printerBean, BillsPrintBean billsPrintBean, boolean isFirst) {
        // Logistics receiving sheet: a centred heading with the bill number, a blank row, and
        // eighteen labelled fields, one row each, with printNums passed to printlabel.
        this.isFirst = isFirst;
        printerUtils = new WifiPrinterUtil();
        if (!StringUtil.isMatches(printerBean.port)) {
            ToastUtil.showToast(context,"端口必须为纯数字！");
            return;
        }
        boolean openResule = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
        if (!openResule) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context,"连接不到打印机，请检查地址或者端口是否正确");
                }
            });
            return;
        }
        ArrayList<String> detailsNameList = new ArrayList<>();
        detailsNameList.add("物流收货单"+"（"+billsPrintBean.docno+"）");
        detailsNameList.add("");
        detailsNameList.add("物流公司："+ StringUtil.parseEmpty(billsPrintBean.cfsname));
        detailsNameList.add("物流电话："+ StringUtil.parseEmpty(billsPrintBean.cfstel));
        detailsNameList.add("物流地址："+ StringUtil.parseEmpty(billsPrintBean.sfcaddr));
        detailsNameList.add("物流单号："+ StringUtil.parseEmpty(billsPrintBean.logisticsdocno));
        detailsNameList.add("发货地址："+ StringUtil.parseEmpty(billsPrintBean.shippingaddr));
        detailsNameList.add("件数："+ StringUtil.parseEmpty(billsPrintBean.fqty));
        detailsNameList.add("收货人："+ StringUtil.parseEmpty(billsPrintBean.receivname));
        detailsNameList.add("发货人："+ StringUtil.parseEmpty(billsPrintBean.shippers));
        detailsNameList.add("接电人："+ StringUtil.parseEmpty(billsPrintBean.connecname));
        detailsNameList.add("接电电话："+ StringUtil.parseEmpty(billsPrintBean.connecttel));
        detailsNameList.add("接电备注："+ StringUtil.parseEmpty(billsPrintBean.connectremarks));
        detailsNameList.add("提货人："+ StringUtil.parseEmpty(billsPrintBean.pickername));
        detailsNameList.add("提货日期："+ StringUtil.parseEmpty(billsPrintBean.pickupdata));
        detailsNameList.add("运费类型："+ StringUtil.parseEmpty(billsPrintBean.freighttype));
        detailsNameList.add("运费："+ StringUtil.parseEmpty(billsPrintBean.freight));
        detailsNameList.add("到货类型："+ StringUtil.parseEmpty(billsPrintBean.goodstype));
        detailsNameList.add("发货单位："+ StringUtil.parseEmpty(billsPrintBean.deliveryunit));
        detailsNameList.add("摘要："+ StringUtil.parseEmpty(billsPrintBean.remarks));

        // Height is (2 * rows + 7) * 24 dots plus 64, divided by 8. With these 20 rows that is
        // (1128 + 64) / 8 = 149.
        float filament = (1f*24) + 40;
        float label = (detailsNameList.size() * 2 + 7) * 24;
        float sumLabel = label + filament;
        int label_H = (int) (sumLabel / 8);

        int label_W = 72 ;
        com.tools.command.LabelCommand tsc = new com.tools.command.LabelCommand();
        tsc.addSize(label_W, label_H);
        tsc.addGap(0);
        tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.FORWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);
        tsc.addReference(5, 30);
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        tsc.addSpeed(com.tools.command.LabelCommand.SPEED.SPEED4);
        tsc.addDensity(com.tools.command.LabelCommand.DENSITY.DNESITY10);
        float hei = 120;//首行的y坐标
        // Each row sits 48 dots below the previous one, so the last of the 20 rows is at 120 + 19
        // * 48 = 1032.
        for (int i = 0; i < detailsNameList.size(); i++) {
            //首行标题横向居中，其余行左对齐
            if (i == 0) {
                // The heading is centred on 576 dots at 24 dots per half-size unit.
                tsc.addText((72 * 8 - (getChinaLength(detailsNameList.get(i)) * 24)) / 2, (int) (hei), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,
                        com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_2, StringUtil.parseEmpty(detailsNameList.get(i)));
                hei +=(24*2);
            } else {
                tsc.addText(16, (int) (hei), com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,
                        com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(detailsNameList.get(i)));
                hei += (24*2);
            }
        }

        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
        printerUtils.sendcommand(bytes);
        printerUtils.printlabel(1, billsPrintBean.printNums);
        printerUtils.closeport();
    }

    /**
     * 中文字符转换成实际长度的英文字符。
     **/
    public int getChinaLength(String temp) {
        // Counts width units as getStrCharLength does and halves them with integer division, which
        // gives full-width character counts: "中文" is 2, "ABC" is 1 and "A中" is 1.
        int china = 0;
        for (int i = 0; i < temp.length(); i++) {
            String string = temp.substring(i, i + 1);
            int length = string.getBytes().length;
            if (length == 3) {
                length = 2;
            }
            china = china + length;
        }
        return china / 2;
    }

}
