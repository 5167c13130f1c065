package com.synetec.handscannerupdate.basis.prints;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.xml_parse.XmlParsePrintModle;
import com.synetec.handscannerupdate.mymodle.PrintStyleModle;
import java.util.ArrayList;
import java.util.List;

/**
 * Wi-Fi print style helper. Builds and sends label print commands for a set of
 * produce items, placing barcodes, QR codes, bitmaps and text according to the
 * configured print style.
 */
public class WifiPrintStyleUtil {
    boolean isFirst;
    private WifiPrinterUtil printerUtils;
    private Handler handler = new Handler();
    List<Produce> mProdceTemp = new ArrayList<>();
    private Context context;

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
        // context must be a BaseActivity with a logged-in user, because the saved style is keyed
        // by user id.
        String printsyleName = ((BaseActivity) context).mUser.userid;
        SharedPreferencesHelper sh = new SharedPreferencesHelper(context);
        String json = sh.getString("PRINTSTYLEMODLE11" + printsyleName);
        // With no saved style the JSON is null and Gson returns null. Every style-specific branch
        // below then falls through to the default layout.
        PrintStyleModle printStyleModle = new Gson().fromJson(json, new TypeToken<PrintStyleModle>() {
        }.getType());
        //发打印机前配置打印纸张信息
        float printWith = 0;//发打印机前的纸张宽度点数
        float printHigh = 0;//发打印机前的纸张高度点数
        float printGap = 0;//发打印机前的纸张间隙点数
        int printGapSize = 2;//发打印机前的间隙区域大小
        XmlParsePrintModle xmlParsePrintModle = null;
        // The first element also carries the page size, gap and column count. With no elements, a
        // blank model supplies the page settings.
        if (xmlParsePrintModles != null && xmlParsePrintModles.size() != 0) {
            xmlParsePrintModle = xmlParsePrintModles.get(0);
        } else {
            xmlParsePrintModle = new XmlParsePrintModle();
        }
        //1mm=10点
        printWith = 10 * MyIntegerUtils.parseFloat(xmlParsePrintModle.PageWidth);
        printHigh = 10 * MyIntegerUtils.parseFloat(xmlParsePrintModle.PageHeight);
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
        // Home is sent only while isFirst is set, then cleared so later jobs on this instance skip
        // it.
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        tsc.addCls();
        int columCount = 0;//0:相对于第一列，1：相对于第二列，2：相对于第三列，以此类推。
        for (int o = 0; o < mProdceTemp.size(); o++) {
            Produce mProdce = mProdceTemp.get(o);
            //遍历样式Modle
            for (int i = 0; i < xmlParsePrintModles.size(); i++) {
                final XmlParsePrintModle xmlParsePrintModle11 = xmlParsePrintModles.get(i);
                //解析ClientRectangleStart的到它的x,y值
                if (StringUtil.isEmpty(xmlParsePrintModle11.ClientRectangleStart)) {
                    // Empty rectangles default to four zeros before parsing.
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
                // Positions are in printer dots: millimetres times 10 gives points, then times 8
                // gives dots. Each product moves one column to the right by PageWidth/Columns, and
                // the column gap is added once. Example: start x 2, box x 3, column 1, PageWidth
                // 60, Columns 2, ColumnGaps 2 gives 160 + 240 + 2400 + 160 = 2960 dots.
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
                        // Option 1 is the text direction. "0" is horizontal, and any other value
                        // is laid out as vertical.
                        if(StringUtil.isSame(TextOptionsValues.get(1),"0")){
                            //文字是横排的，超出纸张宽度时限定为纸张宽度
                            if ((MyIntegerUtils.parseFloat(clienStarts[0]) * 10+ MyIntegerUtils.parseFloat(cliens[0]) * 10 + MyIntegerUtils.parseFloat(cliens[2]) * 10  - printWith) > 0){
                                MaxWidth = printWith;
                            }else{
                                MaxWidth = MyIntegerUtils.parseFloat(cliens[2]) * 10;
                            }
                            // The box length is divided by 1.5 before wrapping. A 30 mm box gives
                            // 300 points and a limit of 200.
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
                        // values[0] is the whole template and later entries are its field tokens.
                        // j is raised before it is used, so index 0 is never treated as a token.
                        // Each token is first swapped for a numbered marker and the marker then
                        // for the field text. The last pass, with j equal to size, only matters
                        // when there are no tokens, and it leaves the raw template.
                        while (j < values.size()) {
                            j++;
                            //三个符号：{,},点
                            if (j < values.size()) {
                                // The key after the dot is looked up as written, then in lower
                                // case. A missing key yields an empty string. A token without a
                                // dot resets res to the raw template.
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
                        // Braces left around substituted fields are stripped before layout.
                        String textFormat = sb.append(res.replaceAll("\\{", "").replaceAll("\\}", "")).toString();

                        // Wrapping or scaling applies unless both the first and the third text
                        // options are exactly "False".
                        ArrayList<String> arrayList = getMaxValues(textFormat, MaxWidthInt, !StringUtil.isSame(TextOptionsValues.get(0),"False") || !StringUtil.isSame(TextOptionsValues.get(2),"False"), MaxHeightInt);
                        // The style-specific branches only change rotation and font multipliers.
                        // MUL_1 then MUL_2 keeps the width and doubles the height. Keywords found
                        // in the raw template decide which field gets which size.
                        if(printStyleModle!=null&& StringUtil.isSame(printStyleModle.stylename, "sh7.5x5标签") && values!=null && values.size()!=0 && StringUtil.isContain(values.get(0), "配件编码")){
                            for (int h = 0; h < arrayList.size(); h++) {
                                //文字是横排的T
                                if(StringUtil.isSame(TextOptionsValues.get(1),"0")){
                                    tsc.addText((int) clientX, (int) (clientY + (h * 5) * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                }else{
                                    //纵排T
                                    tsc.addText((int) (clientX +(h * 5)*8), clientY + (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                }
                            }
                        }else if (printStyleModle != null && StringUtil.isSame(printStyleModle.stylename, "武汉博俊009")){
                            if(values!=null && values.size()!=0 && StringUtil.isContain(values.get(0),"规格")){
                                for (int h = 0; h < arrayList.size(); h++) {
                                    if(StringUtil.isSame(TextOptionsValues.get(1),"0")){
                                        //文字是横排的T
                                        tsc.addText((int) clientX, (int) (clientY + (h * 5) * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                    }else{
                                        tsc.addText((int) (clientX +(h * 5)*8), clientY + (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                    }
                                }
                            } else if(values!=null && values.size()!=0 && StringUtil.isContain(values.get(0),"厂家")){
                                for (int h = 0; h < arrayList.size(); h++) {
                                    if(StringUtil.isSame(TextOptionsValues.get(1),"0")){
                                        tsc.addText((int) clientX, (int) (clientY + (h * 5) * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));

                                    }else{
                                        tsc.addText((int) (clientX +(h * 5)*8), clientY + (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                    }
                                }
                            } else if(values!=null && values.size()!=0 && StringUtil.isContain(values.get(0),"货架")){
                                for (int h = 0; h < arrayList.size(); h++) {
                                    if(StringUtil.isSame(TextOptionsValues.get(1),"0")){
                                        tsc.addText((int) clientX, (int) (clientY + (h * 5) * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));

                                    }else{
                                        tsc.addText((int) (clientX +(h * 5)*8), clientY + (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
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
                                            // Centred across the paper: (paper width in dots -
                                            // text length × 48) / 2. With a width of 600 points
                                            // (4800 dots) and a length of 10, x = (4800 - 480) / 2
                                            // = 2160. This style also moves the text down 32 dots
                                            // for the part-code field and 24 dots for other
                                            // fields.
                                            tsc.addText((((int) printWith * 8 - getChinaLength(arrayList.get(h))* 6 * 8)) / 2, (int) (clientY + (h * 5) * 8+32), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                        }else{
                                            tsc.addText((((int) printWith * 8 - getChinaLength(arrayList.get(h).toString()) * 6 * 8)) / 2, (int) (clientY + (h * 5) * 8+24), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                        }
                                    } else {
                                        tsc.addText((((int) printWith * 8 - getChinaLength(arrayList.get(h)) * 6 * 8)) / 2, (int) (clientY + (h * 5) * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                    }
                                } else {
                                    tsc.addText((int) (clientX + (h * 5) * 8), clientY + (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                }
                            }
                        }else if(printStyleModle!=null && StringUtil.isSame(printStyleModle.stylename, "CDSH 7.5x5配件") ){
                            //CDSH 7.5x5配件的格式修改
                            if(values!=null && values.size()!=0 && StringUtil.isContain(values.get(0),"配件编码")){
                                for (int h = 0; h < arrayList.size(); h++) {
                                    if(StringUtil.isSame(TextOptionsValues.get(1),"0")){
                                        tsc.addText((int) clientX, (int) (clientY + (h * 5) * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                    }else{
                                        tsc.addText((int) (clientX +(h * 5)*8), clientY + (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, arrayList.get(h));
                                    }
                                }
                            } else if(values!=null && values.size()!=0 && StringUtil.isContain(values.get(0),"原码")){
                                for (int h = 0; h < arrayList.size(); h++) {
                                    if(StringUtil.isSame(TextOptionsValues.get(1),"0")){
                                        tsc.addText((int) clientX, (int) (clientY + (h * 5) * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrayList.get(h));
                                    }else{
                                        tsc.addText((int) (clientX +(h * 5)*8), clientY + (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, arrayList.get(h));
                                    }
                                }
                            }else{
                                for (int h = 0; h < arrayList.size(); h++) {
                                    if(StringUtil.isSame(TextOptionsValues.get(1),"0")){
                                        tsc.addText((int) clientX, (int) (clientY + (h * 5) * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, arrayList.get(h));
                                    }else{
                                        tsc.addText((int) (clientX +(h * 5)*8), clientY + (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, arrayList.get(h));
                                    }
                                }
                            }
                        }else{
                            for (int h = 0; h < arrayList.size(); h++) {
                                if(StringUtil.isSame(TextOptionsValues.get(1),"0")){
                                    tsc.addText((int) clientX, (int) (clientY + (h * 5) * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, arrayList.get(h));
                                }else{
                                    tsc.addText((int) (clientX +(h * 5)*8), clientY + (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, arrayList.get(h));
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
                                // Together with the offset added in the barcode call below, the
                                // net shift is +22 dots for exactly "hk内60x40" and 0 for the other
                                // hk styles. A name that only contains "hk内60x40" gets +6, because
                                // this check uses contains and the one below uses equals.
                                clientY = clientY - 18;
                             }else{
                                clientY = clientY - 24;
                            }
                            if(printStyleModle != null && StringUtil.isSame(printStyleModle.stylename, "hk内60x40")){
                                // CODE128 at 48 dots high with the human-readable line turned off.
                                tsc.add1DBarcode((int) (clientX + 40), (int) (clientY + 40), LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, getDefaultimageUrl(mProdce.prodid, mProdce.prodcode, mProdce.包装数, mProdce.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
                            }else{
                                tsc.add1DBarcode((int) (clientX + 40), (int) (clientY + 24), LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, getDefaultimageUrl(mProdce.prodid, mProdce.prodcode, mProdce.包装数, mProdce.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
                            }
                        }else if (printStyleModle != null && StringUtil.isSame(printStyleModle.stylename, "CDSH 7.5x5配件")){
                            //CDSH 7.5x5配件的格式修改
                            tsc.addQRCode((int) clientX, (int) clientY, LabelCommand.EEC.LEVEL_L, 2, LabelCommand.ROTATION.ROTATION_0, getDefaultimageUrl(mProdce.prodid, mProdce.prodcode, mProdce.包装数, mProdce.批次条码,AppContext.getInstance().getUserBean().xpartscompanyid));
                        }else{
                            // The QR cell size is twice the box width in millimetres, rounded, so
                            // a 3 mm box gives 6. The CDSH style above uses a fixed 2.
                            tsc.addQRCode((int) clientX, (int) clientY, LabelCommand.EEC.LEVEL_L, Math.round(MyIntegerUtils.parseFloat(cliens[2])/ (float)0.5), LabelCommand.ROTATION.ROTATION_0, getDefaultimageUrl(mProdce.prodid, mProdce.prodcode, mProdce.包装数, mProdce.批次条码,AppContext.getInstance().getUserBean().xpartscompanyid));
                        }
                        break;
                    case 3:
                        // A solid bar fills the element box, sized in dots.
                        tsc.addBar((int) clientX, (int) clientY, (int) (MyIntegerUtils.parseFloat(cliens[2]) * 10 * 8), (int) (MyIntegerUtils.parseFloat(cliens[3]) * 10 * 8));
                        break;
                    case 4:
                        if (!StringUtil.isEmpty(xmlParsePrintModle11.Image)) {
                            // The bitmap width is 80 dots per whole millimetre. The box width is
                            // rounded first, so 2.4 mm gives 160 dots.
                            tsc.addBitmapByMethod((int) clientX, (int) clientY, LabelCommand.BITMAP_MODE.XOR, 10 * 8 * Math.round(MyIntegerUtils.parseFloat(cliens[2])),
                                    BitmapUtil.getBase64StrImage(xmlParsePrintModle11.Image));
                        }
                        break;
                }
            }
            // columCount is never reset inside this loop, so product n is placed in column n.
            columCount++;
        }
        // All products are drawn on this one label at their column offsets, so the command is
        // built and sent once for the whole batch.
        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
        printerUtils.sendcommand(bytes);
        printerUtils.printlabel(1, 1);
        //关闭打印机
        printerUtils.closeport();

    }
}
