package com.synetec.handscannerupdate.basis.prints;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import com.gprinter.aidl.GpService;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.Packuce;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.xml_parse.XmlParsePrintModle;
import com.synetec.handscannerupdate.market.blue_print_new.PrintDeviceUpdateActivity;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Printing helpers: measuring and wrapping text by display width, showing a
 * loading dialog, computing layout values, and sending label commands to the printer.
 */
public class WifiPrintStyleUtil {
    private Context context;
    private WifiPrinterUtil printerUtils;
    boolean isFirst;
    private Dialog loadDialog = null;

    private Handler handler = new Handler();

    /**
     * Display width in bytes of the default charset (UTF-8 on Android). A 3-byte character counts
     * as 2, and other characters count as their byte length. For example, "ab中" has a width of 1 +
     * 1 + 2 = 4.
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
     * Wraps text by display width and keeps at most two lines. Every line after the first gets a
     * 4-space indent that does not count toward the width.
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
            }
        }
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
        // When there were three or more lines, the last character of the second line is replaced
        // by "...". For example, "    abcd" becomes "    abc...".
        if (Lists.size() >= 3) {
            StringBuffer sb = new StringBuffer();
            String parmas = sb.append(listStr.get(1).substring(0, listStr.get(1).length() - 1)).append("...").toString();
            listStr.remove(1);
            listStr.add(parmas);
        }
        return listStr;
    }

    /**
     * Splits text into the part that fits the width limit and all the rest. curLen never resets,
     * so once the limit is passed every later character goes to the second part. With a limit of
     * 3, "a中bc" gives "a中" and "bc".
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
     * Like getCharLengthTwo, but the second part holds at most one more limit's worth. With a
     * limit of 3, "abcdefgh" gives "abc" and "def", and "gh" is dropped.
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
            // The character that reaches or passes the limit is kept, so the result can be one
            // wide character over. With a limit of 5, "ab中中" gives widths 1, 2, 4, 6 and returns
            // all four characters.
            if (curTureStr >= maxLen) {
                break;
            }
        }
        return str1.toString();
    }

    /**
     * The dialog is created once and reused, and only its message changes on later calls. context
     * is cast to Activity, so it must be one.
     */
    public void showLoadDialog(String msg) {
        if (loadDialog == null)
            loadDialog = DialogUtil.createLoadingDialog(context, msg);
        DialogUtil.setLoadingMsg(msg);

        // Showing a dialog on a finishing Activity fails on Android, so that case is skipped.
        if (loadDialog != null && !loadDialog.isShowing()
                && !((Activity) context).isFinishing()) {
            loadDialog.show();
        }
    }

    public void dismissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()
                && !((Activity) context).isFinishing()) {
            loadDialog.dismiss();
        }
    }

    /**
     * Returns pid for two rentid values, pcd for six others, and otherwise a link built from all
     * five parameters.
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
     * Priority order: nocheck_gathering_url, then gathering_url, then a link built from docno, id
     * and the company id.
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
     * A zero or negative dividend gives false. A zero divisor is treated as 1, so (6, 0) gives
     * true.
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
                curLen = 0;
                continue;
            }
        }
        Lists.add(str1.toString());
        return Lists;
    }

    /**
     * Unlike getShopRemarks, the character that reaches the limit ends its line and a character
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
            // Without wrapping, only the first line is returned.
            listStr.add(Lists.size() == 0 ? "" : Lists.get(0));
        }
        return listStr;
    }

    /**
     * Reads only the fields declared on the runtime class, including static ones, and none from
     * superclasses.
     */
    public static Map<String, Object> objectToMap(Object obj) throws IllegalAccessException {
        Map<String, Object> map = new HashMap<>();
        Class<?> clazz = obj.getClass();
        System.out.println(clazz);
        for (Field field : clazz.getDeclaredFields()) {
            // Needed to read private fields. Without it, get throws IllegalAccessException.
            field.setAccessible(true);
            map.put(field.getName(), field.get(obj));
        }
        return map;
    }

    /**
     * Element 0 is the whole text, followed by the content of each {...}. For example,
     * "Qty:{d.qty}" gives ["Qty:{d.qty}", "d.qty"].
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
     * Callers read indexes 0 to 3 as x, y, width and height, so four comma-separated values are
     * expected.
     */
    public String[] getClientRectangleValues(String str) {
        String[] strings = str.split("\\,");
        return strings;
    }

    /**
     * Returns [LineLimit, Angle, WordWrap], with "False", "0", "False" for empty input. For
     * example, "LineLimit=True,Angle=90,WordWrap=False" gives ["True", "90", "False"].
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
            // string.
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
        float x = 0, y = 0, textLength = 0;
        // Each width unit counts as 1.5 scaled units. For "ab中" (width 4) on a page width of 5,
        // this gives 400 / 2 - 6 / 2 = 197.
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
     * Prints the printer's self-test page over a socket. The port must be numeric, because
     * Integer.valueOf throws otherwise.
     */
    public void setOnlyPrintInspectionPage(PrinterBean printerBean) {
        printerUtils = new WifiPrinterUtil();
        if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
            // The toast is posted through the Handler so it runs on the thread that created it.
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
     * Builds one label from the layout models and sends it to the printer slot
     * PrintDeviceUpdateActivity.id. prices selects the row of packuceData.detailMaps whose fields
     * fill the placeholders. Page size, gap and column gap come from the first model.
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
        // The column gap is added to the label width given to addSize, and ColumnGaps times 8 is
        // added to every x below, so every element is shifted by the gap.
        labelWidth = (int) (pageWidth + ColumnGaps);
        labelHeight = PageHeight.intValue();

        tsc.addSize(labelWidth, labelHeight);// Step 1: Set the label size

        tsc.addGap(length);// Step 2: Set the gap between stickers

        tsc.addSpeed(LabelCommand.SPEED.SPEED4);// Step 3: Set the print speed

        tsc.addDensity(LabelCommand.DENSITY.DNESITY6);// Step 4: Set the print density

        tsc.addOffset(0);// Step 5, sticker offset

        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// Step 6: Set the print direction, horizontal or reversed

        tsc.addReference(14, 7);

        // HOME is sent only for the first label of a run; the field is then cleared so later calls
        // in the same run skip it.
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

            // Positions are the block start plus the element offset, both scaled by 10 and then by
            // 8 to printer dots. For example, a start of 0.5 and an offset of 1.0 give 40 + 80 =
            // 120.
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
                    // Angle "0" means horizontal text. Any other value prints the text rotated by
                    // 270 degrees, so width and height swap roles.
                    if (StringUtil.isSame(valueStrings.get(1), "0")) {
                        // The wrap width is the rectangle width scaled by 10 and divided by 1.5,
                        // the same 1.5 per width unit used in getIsHorAlignmentXY. A width of 3.0
                        // allows 20 width units, that is 20 ASCII or 10 wide characters. If the
                        // rectangle runs past the page width, the page width is used instead.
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
                    // Index 0 holds the whole template, so the loop bumps j first and starts at
                    // the placeholders. With no placeholders the template is used unchanged.
                    for (int j = 0; j < strings.size(); ) {
                        j++;
                        if (j < strings.size()) {
                            String value = "";
                            String replaceString = "";
                            // Only the part after the first dot is the field key. It is looked up
                            // as written and then in lower case, and a missing field gives an
                            // empty value.
                            String[] replaceStr = strings.get(j).split("\\.");
                            if (replaceStr.length > 1) {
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
                                    // Each placeholder is substituted into the text left by the
                                    // previous one, so all placeholders add up in replaceValue.
                                    // The placeholder is used as a regular expression here.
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
                    // Braces and newlines are stripped only after substitution, since the
                    // placeholders were matched without their braces.
                    textValue = valuebuffer.append(currentValue.replaceAll("\\{", "").replaceAll("\\}", "").replaceAll("\n", "")).toString();

                    // When both LineLimit and WordWrap are "False", only the first line is
                    // printed. Otherwise the rectangle height limits the number of lines.
                    ArrayList<String> tspls = getMaxValues(textValue, rectangleWidth, !(StringUtil.isSame(valueStrings.get(0), "False") && StringUtil.isSame(valueStrings.get(2), "False")), rectangleTextMaxHeight);
                    for (int j = 0; j < tspls.size(); j++) {
                        /*****Horizontal*****/
                        if (StringUtil.isSame(valueStrings.get(1), "0")) {
                            // Each following line is 5 units, which is 40 dots, lower. This
                            // matches the height / 5 line count in getMaxValues.
                            tsc.addText(x, y + (j * 5 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, tspls.get(j));//Font size
                        } else {
                            /*****Vertical*****/
                            tsc.addText(x + (j * 5) * 8, y + (int) (MyIntegerUtils.parseFloat(clientRectangle[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, tspls.get(j));//Font size
                        }

                    }
                    break;
                case 2:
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
                    // The QR cell size is the rectangle width divided by 0.5 and rounded: a width
                    // of 2.5 gives 5.
                    tumbQrCodeLength = Math.round(MyIntegerUtils.parseFloat(clientRectangle[2]) / 0.5f);
                    tsc.addQRCode(x, y, LabelCommand.EEC.LEVEL_L, tumbQrCodeLength, LabelCommand.ROTATION.ROTATION_0,
                            tuMbValue);
                    break;
                case 3:
                    tsc.addBar(x, y, (int) (MyIntegerUtils.parseFloat(clientRectangle[2]) * 10 * 8), (int) (MyIntegerUtils.parseFloat(clientRectangle[3]) * 10 * 8));
                    break;
                case 4:
                    if (!StringUtil.isEmpty(xmlParsePrintModle.Image)) {
                        // The width is rounded before scaling: 2.4 gives 2, then 160 dots.
                        tsc.addBitmapByMethod(x, y, LabelCommand.BITMAP_MODE.XOR, Math.round(MyIntegerUtils.parseFloat(clientRectangle[2])) * 10 * 8, BitmapUtil.getBase64StrImage(xmlParsePrintModle.Image));
                    }
                    break;
            }
        }
        tsc.addPrint(1, 1);

        // The cash drawer pulse is appended after the print command, so it goes out in the same
        // data.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // Convert the command to a vector array
        // Without a connection manager in this slot, the built commands are not sent.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

}
