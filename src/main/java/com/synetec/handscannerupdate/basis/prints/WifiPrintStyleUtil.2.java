package com.synetec.handscannerupdate.basis.prints;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gprinter.aidl.GpService;
import com.gprinter.command.LabelCommand;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.prints.xml_parse.XmlParsePrintModle;
import com.synetec.handscannerupdate.market.blue_print_new.PrintDeviceUpdateActivity;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PrintStyleModle;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;


public class WifiPrintStyleUtil {
	boolean isFirst;
	/**
	 * 产品
	 */
	List<Produce> mProdceTemp = new ArrayList<>();
	private Context context;


    public void setOnlyPrint(final int id, final GpService mGpService, List<XmlParsePrintModle> modles) {
        // The style is read per user from shared preferences. `context` must be a `BaseActivity`.
        // If nothing is stored, the style is null, every style-specific branch is skipped and the
        // default layout is used.
        PrintStyleModle mPrintStyle = new Gson().fromJson(new SharedPreferencesHelper(context).getString("PRINTSTYLEMODLE11" + ((BaseActivity) context).mUser.userid), new TypeToken<PrintStyleModle>() {
        }.getType());
        // Page size, gap and columns come from the first template element, or from an empty
        // template when the list is null or empty.
        XmlParsePrintModle mode = modles == null || modles.size() == 0 ? new XmlParsePrintModle() : modles.get(0);
        Float singlePageWidth = (MyIntegerUtils.parseFloat(mode.PageWidth) * 10);
        //分栏间距
        Float ColumnGap = (MyIntegerUtils.parseFloat(mode.ColumnGaps) * 10);
        Float singlePageHeight = (MyIntegerUtils.parseFloat(mode.PageHeight) * 10);
        Float spareY = Float.valueOf(2);
        LabelCommand tsc = new LabelCommand();
        // The label width includes the column gap, so the gap added to every `x` below stays
        // inside the label.
        tsc.addSize((int) (singlePageWidth + ColumnGap), singlePageHeight.intValue());
        tsc.addGap(spareY.intValue());
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY6);
        tsc.addOffset(0);
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addReference(14, 7);
        // `isFirst` is false by default. The home command is sent only when a caller has set it,
        // and only once per instance.
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }

        // CLS must come after the setup commands and before any drawing, otherwise the image
        // buffer would keep earlier content.
        tsc.addCls();

        // All products are drawn into one command buffer that is cleared once and printed once, so
        // they share a single label. `times` equals the product index, so product n is shifted
        // right by n column widths. For example, PageWidth "6" and Columns "2" give a step of
        // 6/2*10*8 = 240 dots per product.
        for (int printTime = 0, times = 0; printTime < mProdceTemp.size(); printTime++, times++) {
            Produce model = mProdceTemp.get(printTime);

            for (int k = 0; k < modles.size(); k++) {
                XmlParsePrintModle modle = modles.get(k);

                // The defaults are written back into the shared template, so later products and
                // calls see "0,0,0,0" as well.
                if (StringUtil.isEmpty(modle.ClientRectangleStart)) {
                    modle.ClientRectangleStart = "0,0,0,0";
                }
                if (StringUtil.isEmpty(modle.ClientRectangle)) {
                    modle.ClientRectangle = "0,0,0,0";
                }

                String[] ClientRectangleStartStr = getClientRectangleValues(modle.ClientRectangleStart);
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
                    case 1:
                        List<String> xmlTexts = getTextValues(modle.Text);
                        List<String> TextOptions = getTextOptionsValues(modle.TextOptions);
                        int printSingleCharCount = 0;
                        float printCharRowsCount = 0;
                        // `TextOptions[1] == "0"` means horizontal text; any other value is laid
                        // out rotated 270 degrees. The same test picks the drawing branch below.
                        if (StringUtil.isSame(TextOptions.get(1), "0")) {
                            // The available length is the box width, or the page width if the box
                            // would run past the right edge, divided by 1.5 to give characters per
                            // line. For example, a box width of 3 gives 30 / 1.5 = 20 characters.
                            printSingleCharCount = (int) (((MyIntegerUtils.parseFloat(ClientRectangleStartStr[0]) * 10 + MyIntegerUtils.parseFloat(ClientRectangleOriginStr[0]) * 10 + (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[2]) * 10) - singlePageWidth) > 0 ? singlePageWidth : (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[2]) * 10)) / 1.5);
                            //文本区域的最大高度
                            printCharRowsCount = (int) (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[3]) * 10);
                        } else {
                            // This is the rotated counterpart: box height against page height. The
                            // box width then bounds the number of rows.
                            printSingleCharCount = (int) (((MyIntegerUtils.parseFloat(ClientRectangleStartStr[1]) * 10 + MyIntegerUtils.parseFloat(ClientRectangleOriginStr[1]) * 10 + (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[3]) * 10) - singlePageHeight) > 0 ? singlePageHeight : (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[3]) * 10)) / 1.5);
                            //文本区域的最大高度
                            printCharRowsCount = (int) (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[2]) * 10);
                        }

                        int isSame = 0;
                        StringBuffer sb = new StringBuffer();
                        String xmlText = "";
                        String temp = "";
                        //依次把文本中的字段替换成明细中的值
                        while (isSame < xmlTexts.size()) {
                            isSame++;
                            if (isSame < xmlTexts.size()) {
                                // The field value is looked up by its exact name first, then by
                                // its lower-case name. A missing value becomes an empty string, so
                                // the token disappears from the label.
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
                                        // Substitutions build on `temp`, so each token is replaced
                                        // in the text left by the previous ones. The first pass
                                        // starts from the raw template.
                                        temp = xmlTexts.get((0)).replaceAll(xmlTexts.get(isSame), "3q3q3q3q" + isSame);
                                    } else {
                                        temp = temp.replaceAll(xmlTexts.get(isSame), "3q3q3q3q" + isSame);
                                    }
                                    xmlText = temp.replaceAll("3q3q3q3q" + isSame, contentData);
                                    temp = xmlText;
                                } else {
                                    // A token without a "." resets `xmlText` to the raw template.
                                    // `temp` keeps the earlier substitutions for the tokens that
                                    // follow.
                                    xmlText = xmlTexts.get(0);
                                }
                            } else if (xmlTexts.size() == 1) {
                                xmlText = xmlTexts.get(0);
                            }
                        }
                        // Braces around field names are stripped only after all substitution is
                        // done.
                        String siall = sb.append(xmlText.replaceAll("\\{", "").replaceAll("\\}", "")).toString();

                        // The row limit passed in is the box extent in scaled units, not a line
                        // count.
                        ArrayList<String> contents = getMaxValues(siall, printSingleCharCount, (StringUtil.isSame(TextOptions.get(0), "False") && StringUtil.isSame(TextOptions.get(2), "False")) ? false : true, (int) printCharRowsCount);
                        // Style names are matched exactly with `isSame` in some places and by
                        // substring with `isContain` in others. Renaming a style in the settings
                        // can move it to a different branch.
                        if (mPrintStyle != null && StringUtil.isSame(mPrintStyle.stylename, "sh7.5x5标签") && xmlTexts != null && xmlTexts.size() != 0 && StringUtil.isContain(xmlTexts.get(0), "配件编码")) {
                            for (int i = 0; i < contents.size(); i++) {
                                if (StringUtil.isSame(TextOptions.get(1), "0")) {
                                    // Lines are spaced 5 * 8 = 40 dots apart. In rotated text,
                                    // lines advance along x and start at the bottom edge of the
                                    // box (y plus the box height in dots).
                                    tsc.addText(x, y + (i * 5 * 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, contents.get(i));
                                } else {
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
                            for (int i = 0; i < contents.size(); i++) {
                                if (StringUtil.isSame(TextOptions.get(1), "0")) {
                                    // Only the exact name "hk内60x40" gets the extra 32 or 24 dot
                                    // drop. Other names in the group are placed at `y`.
                                    if (mPrintStyle != null && StringUtil.isSame(mPrintStyle.stylename, "hk内60x40")) {
                                        if (xmlTexts != null && xmlTexts.size() != 0 && StringUtil.isContain(xmlTexts.get(0), "配件编码")) {
                                            // Text is centred across one page width and ignores
                                            // `x`, so the column offset does not apply. Each unit
                                            // of `getChinaLength` takes 6 * 8 = 48 dots. For
                                            // example, a 60-wide page with length 8 gives (480 -
                                            // 384) / 2 = 48.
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
                    case 2:
                        // This is the same style group as the text layout above, so the barcode
                        // and centred text stay aligned.
                        if (mPrintStyle != null && StringUtil.isSame(mPrintStyle.stylename, "hk60x20")
                                || (mPrintStyle != null && StringUtil.isContain(mPrintStyle.stylename, "hk60x40"))
                                || (mPrintStyle != null && StringUtil.isContain(mPrintStyle.stylename, "hk内60x40"))
                                || (mPrintStyle != null && StringUtil.isContain(mPrintStyle.stylename, "hk横100x70"))
                                || (mPrintStyle != null && StringUtil.isContain(mPrintStyle.stylename, "hk竖70X100"))) {
                            // This shift changes only the local `y` of this element; `y` is
                            // recomputed for the next one. A name that merely contains "hk内60x40"
                            // gets the 18 dot shift here but the +24 offset below, because that
                            // test is exact.
                            if (mPrintStyle != null && StringUtil.isContain(mPrintStyle.stylename, "hk内60x40")) {
                                y -= 18;
                            } else {
                                y -= 24;
                            }
                            if (mPrintStyle != null && StringUtil.isSame(mPrintStyle.stylename, "hk内60x40")) {
                                // CODE128, 48 dots high, with no human-readable line. The content
                                // comes from `getDefaultimageUrl` built from the product and the
                                // user's company id.
                                tsc.add1DBarcode(x + 40, y + 40, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, getDefaultimageUrl(model.prodid, model.prodcode, model.包装数, model.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
                            } else {
                                tsc.add1DBarcode(x + 40, y + 24, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, getDefaultimageUrl(model.prodid, model.prodcode, model.包装数, model.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
                            }
                        } else if (mPrintStyle != null && StringUtil.isSame(mPrintStyle.stylename, "CDSH 7.5x5配件")) {
                            tsc.addQRCode(x, y, LabelCommand.EEC.LEVEL_L, 2, LabelCommand.ROTATION.ROTATION_0, getDefaultimageUrl(model.prodid, model.prodcode, model.包装数, model.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
                        } else {
                            // The QR cell size is the box width doubled and rounded. For example,
                            // a width of 2.5 gives 5.
                            tsc.addQRCode(x, y, LabelCommand.EEC.LEVEL_L, Math.round(MyIntegerUtils.parseFloat(ClientRectangleOriginStr[2]) / 0.5f), LabelCommand.ROTATION.ROTATION_0, getDefaultimageUrl(model.prodid, model.prodcode, model.包装数, model.批次条码, AppContext.getInstance().getUserBean().xpartscompanyid));
                        }
                        break;
                    case 3:
                        // A solid bar filling the element's rectangle, scaled by 10 * 8 like the
                        // coordinates.
                        tsc.addBar(x, y, (int) (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[2]) * 10 * 8), (int) (MyIntegerUtils.parseFloat(ClientRectangleOriginStr[3]) * 10 * 8));
                        break;
                    case 4:
                        if (StringUtil.isEmpty(modle.Image)) {
                            // An element with no image is skipped, and the loop moves on to the
                            // next template element of the same product.
                            continue;
                        }
                        // The width is rounded before scaling. For example, 2.4 becomes 2 and then
                        // 160 dots.
                        tsc.addBitmapByMethod(x, y, LabelCommand.BITMAP_MODE.XOR, Math.round(MyIntegerUtils.parseFloat(ClientRectangleOriginStr[2])) * 10 * 8, BitmapUtil.getBase64StrImage(modle.Image));

                        break;
                }


            }
        }


        tsc.addPrint(1, 1);//paper是页数,Count指打印印份数
        // The cash-drawer pulse is queued after the print command, so it fires after the label is
        // printed.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // With no open connection at the selected device index, the built command is dropped
        // without any report.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }
}
