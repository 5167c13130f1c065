/*
 * Lays out package and shipping labels as TSPL commands and sends them to TSC label printers. It
 * uses the network through TscWifiActivity on an ip and port, or Bluetooth through TSCActivity on
 * the MAC address of the connection chosen by PrintDeviceUpdateActivity.id. Each print method
 * opens the port, downloads the font and sets label size and gap. Then, for each record, it clears
 * the buffer, sends TEXT, BAR, BOX or QRCODE commands with GB2312 text, prints, and closes the
 * port. A lazily built singleton keeps the context from getContext and reuses both driver objects.
 * Width helpers wrap long fields and centre text in table cells.
 */
package com.synetec.handscannerupdate.market.print.tsc_30;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.tscdll.TSCActivity;
import com.example.tscdll.TscWifiActivity;
import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.blue_print_new.PrintDeviceUpdateActivity;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * Keeps no per-label state between calls except the context and the two driver fields, so font,
 * size and printer settings are sent again at the start of every print method.
 */
public class TSC_30BillsAndWifiPrintConnUtils {
    /**
     * Shared instance handed out by getInstance; being public and static, callers can also read or
     * replace it directly.
     */
    public static TSC_30BillsAndWifiPrintConnUtils tsc_30BillsAndWifiPrintConnUtils;
    Context context;

    /**
     * Creates the instance on the first call and returns that same one afterwards, so the context
     * and driver fields set through it are shared by all callers.
     */
    public static TSC_30BillsAndWifiPrintConnUtils getInstance() {
        if (tsc_30BillsAndWifiPrintConnUtils == null) {
            tsc_30BillsAndWifiPrintConnUtils = new TSC_30BillsAndWifiPrintConnUtils();
        }
        return tsc_30BillsAndWifiPrintConnUtils;
    }

    /**
     * Stores the context rather than returning it. showPop inflates views and starts an activity
     * with it, and sendLabel_8_6_HL and sendLabel_10_10_HB pass it to their error toast, so set it
     * before calling those.
     */
    public void getContext(Context context) {
        this.context = context;
    }

    /**
     * Network driver, created on first use by any of the three network methods and then kept; each
     * call opens its own port with the ip and port it is given.
     */
    TscWifiActivity TscEthernetDll;

    /**
     * Prints one label per entry of listDatas, opening and closing the network port around every
     * label rather than once for the batch. Only UnsupportedEncodingException is caught, and after
     * it the label is still printed with whatever commands were already sent; any other exception,
     * for example from a null listProds, reaches the caller. The font name from wifiPrintModle is
     * both downloaded and named in every TEXT command.
     */
    public void printWifiPackInfo(WifiPrintModle wifiPrintModle, List<PackageInfoDataModle> listDatas) {
        if (TscEthernetDll == null) {
            TscEthernetDll = new TscWifiActivity();
        }
        for (int i = 0; i < listDatas.size(); i++) {
            TscEthernetDll.openport(wifiPrintModle.ip, MyIntegerUtils.parseInt(wifiPrintModle.port));
            TscEthernetDll.downloadttf(wifiPrintModle.fontName);
            // Label size is 75 by 100 mm; at the 8 dots per millimetre the other methods assume,
            // that is 600 by 800 dots, which bounds every coordinate used below.
            TscEthernetDll.setup(75, 100, 4, 4, 0, 0, 0);
            // Empties the printer's image buffer so nothing from the previous package's label is
            // drawn again on this one.
            TscEthernetDll.clearbuffer();
            // TEAR ON stops each label at the tear bar, and GAP gives the printer a 2 mm spacing
            // between labels; all of these settings are re-sent for every package because the port
            // is reopened each time.
            TscEthernetDll.sendcommand("SET TEAR ON\n");
            TscEthernetDll.sendcommand("SET COUNTER @1 1\n");
            TscEthernetDll.sendcommand("SET SOUND 1 ,2000\n");
            TscEthernetDll.sendcommand("GAP 2 mm,0 mm\n");
            // cusName and packagecode are concatenated directly, so a null shows as the text null,
            // while qtyAll goes through StringUtil.parseEmpty first.
            String khName = "客户：" + listDatas.get(i).cusName;
            String tiaoMa = "箱号：" + listDatas.get(i).packagecode;
            String jianShu = "件数：" + StringUtil.parseEmpty(listDatas.get(i).qtyAll);
            try {
                // Each TEXT command is sent in three parts: the opening with x 64, y 24, font,
                // rotation 0 and multipliers 2 and 3, then the raw GB2312 bytes of the text, then
                // the closing quote and newline, so the text content goes as GB2312 bytes rather
                // than through the string overload.
                byte[] companyData = new String("示例公司甲").getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 64 + "," + 24 + ",\"" + wifiPrintModle.fontName + "\",0,2,3,\"");
                TscEthernetDll.sendcommand(companyData);
                TscEthernetDll.sendcommand("\"\n");
                byte[] khData = khName.getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 24 + "," + 120 + ",\"" + wifiPrintModle.fontName + "\",0,2,3,\"");
                TscEthernetDll.sendcommand(khData);
                TscEthernetDll.sendcommand("\"\n");
                // BAR takes x, y, width and height: here a rule 600 dots long and 2 high, from x
                // 104 to 704, just under the customer line.
                TscEthernetDll.sendcommand("BAR " + 104 + "," + 176 + "," + 600 + ",2 \n");

                byte[] xiangHao = tiaoMa.getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 24 + "," + 200 + ",\"" + wifiPrintModle.fontName + "\",0,2,3,\"");
                TscEthernetDll.sendcommand(xiangHao);
                TscEthernetDll.sendcommand("\"\n");
                TscEthernetDll.sendcommand("BAR " + 104 + "," + 256 + "," + 600 + ",2" + "\n");

                // Only the first six products get a row; later entries are skipped by the x < 6
                // test, which keeps all rows above the piece-count line at y 680.
                for (int x = 0; x < listDatas.get(i).listProds.size(); x++) {
                    if (x < 6) {
                        String xinghao;
                        // With an empty product code the row shows only its prefix and no
                        // quantity; otherwise code and quantity share one line separated by
                        // spaces.
                        if (StringUtil.isEmpty(listDatas.get(i).listProds.get(x).prodcode)) {
                            xinghao = "型号：";
                        } else {
                            xinghao = "型号：" + StringUtil.parseEmpty(listDatas.get(i).listProds.get(x).prodcode) + "     数量：" + StringUtil.parseEmpty(listDatas.get(i).listProds.get(x).qty);
                        }
                        byte[] xinghaoData = xinghao.getBytes("GB2312");
                        // Row y is 208 + 64 * (x + 1), since 5 * 8 + 24 is 64: the first row is at
                        // 272 and the sixth at 592.
                        TscEthernetDll.sendcommand("TEXT " + 24 + "," + (208 + (x + 1) * 5 * 8 + (x + 1) * 24) + ",\"" + wifiPrintModle.fontName + "\",0,2,3,\"");
                        TscEthernetDll.sendcommand(xinghaoData);
                        TscEthernetDll.sendcommand("\"\n");
                        // Each row's rule is 56 dots below its text, at 216 + 64 * (x + 1) + 48:
                        // 328 for the first row and 648 for the sixth, still above the piece-count
                        // text at 680.
                        TscEthernetDll.sendcommand("BAR " + 104 + "," + (216 + (x + 1) * 5 * 8 + (x + 1) * 24 + 48) + "," + 600 + ",2" + "\n");
                    }
                }

                // The lines after the product block are at fixed positions whatever the number of
                // products: piece count at 680 with a rule at 728, and the remark prefix at 744
                // with a rule at 784.
                byte[] jianShuData = jianShu.getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 24 + "," + 680 + ",\"" + wifiPrintModle.fontName + "\",0,2,3,\"");
                TscEthernetDll.sendcommand(jianShuData);
                TscEthernetDll.sendcommand("\"\n");
                TscEthernetDll.sendcommand("BAR " + 104 + "," + 728 + "," + 600 + "," + 2 + "\n");

                // The remark line prints only its prefix; no remark value from the package is
                // added to it.
                String remark = "备注：";
                byte[] remarkData = remark.getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 24 + "," + 744 + ",\"" + wifiPrintModle.fontName + "\",0,2,3,\"");
                TscEthernetDll.sendcommand(remarkData);
                TscEthernetDll.sendcommand("\"\n");
                TscEthernetDll.sendcommand("BAR " + 104 + "," + 784 + "," + 600 + "," + 2 + "\n");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Prints one set of one copy for this package before moving to the next entry.
            TscEthernetDll.printlabel(1, 1);
            // closeport is passed 5000 here, and the port is reopened at the top of the next
            // iteration.
            TscEthernetDll.closeport(5000);
        }
    }

    /*
     * 8*6
     * */
    public void sendLabel_8_6_HL(int _width, int _height, WifiPrintModle wifiPrintModle, String count, ArrayList<PrintInfoModle> listDatas) {
        // Prints one label per PrintInfoModle in a single port session: the port is opened and
        // setup sent once, then each record clears the buffer, draws its text and prints. _width
        // and _height are label size in millimetres, and count is the total box number printed on
        // every label. Any exception, including from the port or a null list, goes to the catch,
        // which prints it and shows a toast; it jumps past closeport.
        try {
            if (TscEthernetDll == null) {
                TscEthernetDll = new TscWifiActivity();
            }
            TscEthernetDll.openport(wifiPrintModle.ip, MyIntegerUtils.parseInt(wifiPrintModle.port));
            //设置下载字库
            TscEthernetDll.downloadttf(wifiPrintModle.fontName);
            TscEthernetDll.setup(_width, _height, 4, 4, 0, 0, 0);
            TscEthernetDll.sendcommand("DIRECTION 0\n");
            TscEthernetDll.sendcommand("SET TEAR ON\n");
            TscEthernetDll.sendcommand("SET SOUND 1 ,2000\n");
            // GAP is 3 mm here against 2 mm in printWifiPackInfo, and DIRECTION 0 fixes the print
            // orientation for the whole session.
            TscEthernetDll.sendcommand("GAP 3mm,0mm\n");
            TscEthernetDll.sendcommand("SET COUNTER @1 1\n");
            for (int i = 0; i < listDatas.size(); i++) {
                PrintInfoModle printInfoModle = listDatas.get(i);
                // receiver, tel and wuLiuName are concatenated raw, so a null in any of them
                // prints as the text null.
                String receiver = "联系人：" + printInfoModle.receiver;

                String tel = "客户电话：" + printInfoModle.tel;
                //收货单位
                String customername = "";
                // The receiving-party line prefers keName over customername because its test runs
                // second and overwrites. With both empty the line stays an empty string, and an
                // empty TEXT is still sent for it.
                if (!StringUtil.isEmpty(printInfoModle.customername)) {
                    customername = "收货单位：" + printInfoModle.customername;
                }

                if (!StringUtil.isEmpty(printInfoModle.keName)) {
                    customername = "收货单位：" + printInfoModle.keName;
                }
                String wuliu = "物流公司：" + printInfoModle.wuLiuName;
                // Amount to collect and box position share one line; with xiangHao 2 and count 5
                // the part after the amount reads 第2箱，共5箱, and a null behalfamt prints as null.
                String daishoukuan = "代收款：" + printInfoModle.behalfamt + "     箱数：第" + printInfoModle.xiangHao + "箱，共" + count + "箱";

                TscEthernetDll.clearbuffer();
                // The fixed header is drawn at x 240 with multipliers 3 and 3; the other lines use
                // 2 and 2 at x 12, spaced 96 dots apart from y 132 to 612.
                byte[] name = "示例公司乙".getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 240 + "," + 12 + ",\"" + wifiPrintModle.fontName + "\",0,3,3,\"");
                TscEthernetDll.sendcommand(name);
                TscEthernetDll.sendcommand("\"\n");

                byte[] company = customername.getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 12 + "," + 132 + ",\"" + wifiPrintModle.fontName + "\",0,2,2,\"");
                TscEthernetDll.sendcommand(company);
                TscEthernetDll.sendcommand("\"\n");

                byte[] personName = receiver.getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 12 + "," + 228 + ",\"" + wifiPrintModle.fontName + "\",0,2,2,\"");
                TscEthernetDll.sendcommand(personName);
                TscEthernetDll.sendcommand("\"\n");

                byte[] phone = tel.getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 12 + "," + 324 + ",\"" + wifiPrintModle.fontName + "\",0,2,2,\"");
                TscEthernetDll.sendcommand(phone);
                TscEthernetDll.sendcommand("\"\n");


                byte[] cargo = wuliu.getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 12 + "," + 420 + ",\"" + wifiPrintModle.fontName + "\",0,2,2,\"");
                TscEthernetDll.sendcommand(cargo);
                TscEthernetDll.sendcommand("\"\n");

                byte[] dishouku = daishoukuan.getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 12 + "," + 516 + ",\"" + wifiPrintModle.fontName + "\",0,2,2,\"");
                TscEthernetDll.sendcommand(dishouku);
                TscEthernetDll.sendcommand("\"\n");

                byte[] service = "售后电话：00000000/00000000000".getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 12 + "," + 612 + ",\"" + wifiPrintModle.fontName + "\",0,2,2,\"");
                TscEthernetDll.sendcommand(service);
                TscEthernetDll.sendcommand("\"\n");
                // Printed inside the loop, so each record gets its own label within the same port
                // session.
                TscEthernetDll.printlabel(1, 1);
            }
            TscEthernetDll.closeport();
        } catch (Exception e) {
            e.printStackTrace();
            // The toast reads the context field set by getContext, not a parameter of this method.
            ToastUtil.showToast(context, "打印机出错：" + e.toString());
        }
    }

    /*
     *10*10
     * */
    public void sendLabel_10_10_HB(int _width, int _height, WifiPrintModle wifiPrintModle, String count, ArrayList<PrintInfoModle> listDatas) {
        // Prints one label per record in one port session, like sendLabel_8_6_HL, but with larger
        // text, a receiving-party line that can wrap, a remark, the print time and a QR code of
        // the document number. Text lines are 120 dots apart from y 120, and the rules for each
        // label are drawn after its text.
        try {
            if (TscEthernetDll == null) {
                TscEthernetDll = new TscWifiActivity();
            }
            TscEthernetDll.openport(wifiPrintModle.ip, MyIntegerUtils.parseInt(wifiPrintModle.port));
            //设置下载字库
            TscEthernetDll.downloadttf(wifiPrintModle.fontName);
            TscEthernetDll.setup(_width, _height, 4, 4, 0, 0, 0);
            TscEthernetDll.sendcommand("DIRECTION 0\n");
            TscEthernetDll.sendcommand("SET TEAR ON\n");
            TscEthernetDll.sendcommand("SET SOUND 1 ,2000\n");
            TscEthernetDll.sendcommand("GAP 3mm,0mm\n");
            TscEthernetDll.sendcommand("SET COUNTER @1 1\n");
            for (int i = 0; i < listDatas.size(); i++) {
                PrintInfoModle printInfoModle = listDatas.get(i);
                String receiveTel = "收货电话:" + printInfoModle.receivemobile;
                String wuliu = "物流公司:" + printInfoModle.wuLiuName;
                // Box position only, as 第n箱/共count箱; this layout has no amount-to-collect line.
                String daishoukuan = "箱数: 第" + printInfoModle.xiangHao + "箱/共" + count + "箱";
                String remark = "备注:" + printInfoModle.docRemarks;
                // Print time is taken per record from MyTimeUtils.getTime1.
                String _time = "打印时间:" + MyTimeUtils.getTime1();
                // docno is used raw in the QR code and as text; a null docno throws at getBytes
                // and ends the whole batch in the catch.
                String docno = printInfoModle.docno;
                //收货单位
                String customername = "";
                if (!StringUtil.isEmpty(printInfoModle.customername)) {
                    customername = "收货单位:" + printInfoModle.customername;
                }

                if (!StringUtil.isEmpty(printInfoModle.keName)) {
                    customername = "收货单位:" + printInfoModle.keName;
                }
                String _text = "";
                // Splits the receiving-party line at width 62, counting a CJK character as 2 and
                // an ASCII one as 1. For example, 35 CJK characters count 70, so the first 31 stay
                // on line one and the last 4 go to _text. getCharLengthTwo keeps everything past
                // the limit in its second string, however long.
                ArrayList<String> listText = getCharLengthTwo(customername, 62);
                if (listText != null) {
                    for (int n = 0; n < listText.size(); n++) {
                        // getCharLengthTwo always returns two entries, so the first replaces
                        // customername and the second, possibly empty, becomes _text.
                        if (n == 0) {
                            customername = listText.get(n);
                        } else if (n == 1) {
                            _text = listText.get(n);
                        }
                    }
                }
                // Cleared after all strings are prepared, so the buffer holds only this record's
                // commands when printlabel runs.
                TscEthernetDll.clearbuffer();
                byte[] name = "示例公司丙".getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 108 + "," + 12 + ",\"" + wifiPrintModle.fontName + "\",0,5,5,\"");
                TscEthernetDll.sendcommand(name);
                TscEthernetDll.sendcommand("\"\n");


                byte[] company = customername.getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 12 + "," + 120 + ",\"" + wifiPrintModle.fontName + "\",0,4,4,\"");
                TscEthernetDll.sendcommand(company);
                TscEthernetDll.sendcommand("\"\n");

                byte[] TelByte = receiveTel.getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 12 + "," + 240 + ",\"" + wifiPrintModle.fontName + "\",0,4,4,\"");
                TscEthernetDll.sendcommand(TelByte);
                TscEthernetDll.sendcommand("\"\n");

                byte[] wuliuByte = wuliu.getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 12 + "," + 360 + ",\"" + wifiPrintModle.fontName + "\",0,4,4,\"");
                TscEthernetDll.sendcommand(wuliuByte);
                TscEthernetDll.sendcommand("\"\n");

                byte[] dishouku = daishoukuan.getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 12 + "," + 480 + ",\"" + wifiPrintModle.fontName + "\",0,4,4,\"");
                TscEthernetDll.sendcommand(dishouku);
                TscEthernetDll.sendcommand("\"\n");

                byte[] remarkByte = remark.getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 12 + "," + 600 + ",\"" + wifiPrintModle.fontName + "\",0,3,3,\"");
                TscEthernetDll.sendcommand(remarkByte);
                TscEthernetDll.sendcommand("\"\n");

                // The overflow line is drawn at y 720 only when the name was too long, and its
                // rule at y 792 is drawn under the same test further down.
                if (!StringUtil.isEmpty(_text)) {
                    byte[] serviceByte = _text.getBytes("GB2312");
                    TscEthernetDll.sendcommand("TEXT " + 12 + "," + 720 + ",\"" + wifiPrintModle.fontName + "\",0,3,3,\"");
                    TscEthernetDll.sendcommand(serviceByte);
                    TscEthernetDll.sendcommand("\"\n");
                }

                // QR code holding docno with error correction level H, cell width 8, auto mode,
                // rotation 0 and model 2, placed at x 900, y 840.
                TscEthernetDll.sendcommand("QRCODE " + 900 + "," + 840 + "," + "H,8,A,0," + "M2,\"" + docno + "\"" + "\n");
                byte[] timeByte = _time.getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 60 + "," + 1080 + ",\"" + wifiPrintModle.fontName + "\",0,3,3,\"");
                TscEthernetDll.sendcommand(timeByte);
                TscEthernetDll.sendcommand("\"\n");

                byte[] docnoByte = docno.getBytes("GB2312");
                TscEthernetDll.sendcommand("TEXT " + 840 + "," + 1080 + ",\"" + wifiPrintModle.fontName + "\",0,3,3,\"");
                TscEthernetDll.sendcommand(docnoByte);
                TscEthernetDll.sendcommand("\"\n");

                // Rules under the first three value lines start at x 240 and the next two at x
                // 120, each 600 long and 3 high, at y 192, 312, 432, 552 and 672, which is 72 dots
                // below each text line.
                TscEthernetDll.sendcommand("BAR " + 240 + "," + 192 + "," + 600 + ",3" + "\n");
                TscEthernetDll.sendcommand("BAR " + 240 + "," + 312 + "," + 600 + ",3" + "\n");
                TscEthernetDll.sendcommand("BAR " + 240 + "," + 432 + "," + 600 + ",3" + "\n");
                TscEthernetDll.sendcommand("BAR " + 120 + "," + 552 + "," + 600 + ",3" + "\n");
                TscEthernetDll.sendcommand("BAR " + 120 + "," + 672 + "," + 600 + ",3" + "\n");
                if (!StringUtil.isEmpty(_text)) {
                    TscEthernetDll.sendcommand("BAR " + 12 + "," + 792 + "," + 600 + ",3" + "\n");
                }

                // Each record is printed before the next one clears the buffer and draws over it.
                TscEthernetDll.printlabel(1, 1);
            }
            // Closed once after the whole list has been printed.
            TscEthernetDll.closeport();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(context, "打印机出错：" + e.toString());
        }
    }

    /**
     * Bluetooth driver shared by sendLabel_9_5_bf and sendLabel_9_5_mx and created on first use.
     * Its port is opened on the MAC address of DeviceConnFactoryManager's entry at
     * PrintDeviceUpdateActivity.id, not on anything passed in.
     */
    TSCActivity TscEthernetBluetoothDll;

    /*
     * 9*5.5
     * */
    public void sendLabel_9_5_bf(final Context context, int number, int id, GpService mGpService, ArrayList<PrintInfoModle> listDatas, int _width, int _height, int gap, boolean status) {
        // Prints one table-style label per record, opening, setting up and closing the Bluetooth
        // port for every record. _width and _height are millimetres, multiplied by 8 for dot
        // coordinates. _text holds the overflow of the reference-number line; it is declared
        // outside the loop but reassigned for every record, because getCharLengthOnlyTwo always
        // returns two entries.
        String _text = "";
        try {
            if (TscEthernetBluetoothDll == null) {
                TscEthernetBluetoothDll = new TSCActivity();
            }
            // The port is opened inside the loop, so each label is a separate Bluetooth session,
            // unlike sendLabel_9_5_mx, which keeps one session for the whole list.
            for (int i = 0; i < listDatas.size(); i++) {

                //开启打印机端口
                TscEthernetBluetoothDll.openport(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].getMacAddress());

                //设置下载字库
                TscEthernetBluetoothDll.downloadttf("FONT001");
                TscEthernetBluetoothDll.setup(_width, _height, 4, 4, 0, 0, 0);
                // DIRECTION 1 turns the print direction relative to the network layouts, which
                // send DIRECTION 0.
                TscEthernetBluetoothDll.sendcommand("DIRECTION 1\n");
                TscEthernetBluetoothDll.sendcommand("SET TEAR ON\n");
                TscEthernetBluetoothDll.sendcommand("SET SOUND 1 ,2000\n");
                TscEthernetBluetoothDll.sendcommand("GAP 2mm,0mm\n");
                TscEthernetBluetoothDll.sendcommand("SET COUNTER @1 1\n");

                PrintInfoModle printInfoModle = listDatas.get(i);
                // Field values are read raw; a null in any field later passed to the width helpers
                // or to getBytes throws and ends the batch in the catch.
                String toSiteName = printInfoModle.routename;
                String deliveryareaname = printInfoModle.deliveryareaname;

                String num = printInfoModle.toprefbillcode;
                String orderNum = printInfoModle.docno;
                String wuliu = printInfoModle.freightcompanyname;
                String type = printInfoModle.packagetypename;
                String dishouku = printInfoModle.xiangHao;
                String _time = MyTimeUtils.getTime1MM();
                String _warehouse = printInfoModle.whname;

                // A behalfcusdelgoods equal to 1 prints 是 in the top-left cell, and anything else
                // prints 否.
                String behalfcusdelgoodsStr = StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1") ? "是" : "否";
                // When behalfcusdelgoods is not 1, the place, name and phone come from
                // arrivalplace, shortname and tel if each is non-empty; otherwise, and whenever it
                // is 1, they fall back to adress, receiver and receivemobile. Each field is chosen
                // on its own, so one label can mix sources.
                String receiverPlace = !StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1") && !StringUtil.isEmpty(printInfoModle.arrivalplace) ? printInfoModle.arrivalplace : printInfoModle.adress;
                String receiverName = !StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1") && !StringUtil.isEmpty(printInfoModle.shortname) ? printInfoModle.shortname : printInfoModle.receiver;
                String mobile = !StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1") && !StringUtil.isEmpty(printInfoModle.tel) ? printInfoModle.tel : printInfoModle.receivemobile;

                // The route name is cut to width 16 so it fits its 240-dot cell: at most 8 CJK or
                // 16 ASCII characters, with the rest dropped.
                toSiteName = getMoreMaxChar(toSiteName, 16);

                // The reference number is split at width 16 into at most two lines; anything past
                // width 32 is dropped by getCharLengthOnlyTwo.
                ArrayList<String> listNum = getCharLengthOnlyTwo(num, 16);
                if (listNum != null) {
                    for (int n = 0; n < listNum.size(); n++) {
                        if (n == 0) {
                            num = listNum.get(n);

                        } else if (n == 1) {
                            _text = listNum.get(n);
                        }
                    }
                }

                String receiverPlace1 = "";
                String receiverPlace2 = "";
                // The place wraps into up to three lines of width 10, five CJK characters each,
                // and anything past width 30 is dropped. Because the helper fills lines in order,
                // a non-empty third line implies a non-empty second one, which the three-way
                // branch further down relies on.
                ArrayList<String> listPlace = getCharLengthOnlyThree(receiverPlace, 10);
                if (listPlace != null) {
                    for (int n = 0; n < listPlace.size(); n++) {
                        if (n == 0) {
                            receiverPlace = listPlace.get(n);
                        } else if (n == 1) {
                            receiverPlace1 = listPlace.get(n);
                        } else if (n == 2) {
                            receiverPlace2 = listPlace.get(n);
                        }
                    }
                }

                String receiverName1 = "";
                // The name wraps into two lines of width 20 and wuliu into two of width 28; each
                // helper call returns two entries, so both pairs of variables are reassigned for
                // every record.
                ArrayList<String> listName = getCharLengthOnlyTwo(receiverName, 20);
                if (listName != null) {
                    for (int n = 0; n < listName.size(); n++) {
                        if (n == 0) {
                            receiverName = listName.get(n);
                        } else if (n == 1) {
                            receiverName1 = listName.get(n);
                        }
                    }
                }

                String wuliu1 = "";
                ArrayList<String> listWuliu = getCharLengthOnlyTwo(wuliu, 28);
                if (listWuliu != null) {
                    for (int n = 0; n < listWuliu.size(); n++) {
                        if (n == 0) {
                            wuliu = listWuliu.get(n);
                        } else if (n == 1) {
                            wuliu1 = listWuliu.get(n);
                        }
                    }
                }


                // Cleared after the strings are prepared and before any drawing, so only this
                // record's commands are in the buffer.
                TscEthernetBluetoothDll.clearbuffer();

                // Converts millimetres to dots at 8 per millimetre; for _width 90 and _height 55
                // that gives 720 by 440 dots, and the BOX draws a 5-dot frame around that whole
                // area.
                int width = _width * 8;
                int height = _height * 8;
                TscEthernetBluetoothDll.sendcommand("BOX " + 0 + "," + 0 + "," + width + "," + height + "," + 5 + "\n");
                //分割线
                TscEthernetBluetoothDll.sendcommand("BAR " + 0 + "," + 80 + "," + width + "," + 3 + "\n");
                //分割线
                TscEthernetBluetoothDll.sendcommand("BAR " + 240 + "," + 200 + "," + width + "," + 3 + "\n");
                //分割线
                int _bar = width - 480;
                // The rule at y 240 is drawn in two pieces, from 0 for width - 472 dots and from
                // 480 for width - 480 dots. With width 720 these are 248 and 240 long, leaving x
                // 248 to 480 open where the reference number sits.
                TscEthernetBluetoothDll.sendcommand("BAR " + 0 + "," + 240 + "," + (width - 472) + "," + 3 + "\n");
                TscEthernetBluetoothDll.sendcommand("BAR " + 480 + "," + 240 + "," + _bar + "," + 3 + "\n");

                int _barLong = width - 240;
                // Two rules across the right part, from x 240 at y 280 and 360, bound the
                // logistics row; _barLong is width - 240, so they end at the right edge.
                TscEthernetBluetoothDll.sendcommand("BAR " + 240 + "," + 280 + "," + _barLong + "," + 3 + "\n");
                TscEthernetBluetoothDll.sendcommand("BAR " + 240 + "," + 360 + "," + _barLong + "," + 3 + "\n");

                // Vertical rules: x 240 runs the full height and splits off the left column. x 480
                // is drawn only from 0 to 72 and from 200 to 288. The short rules at 320, 432 and
                // 480 from y 360 to 432 split the bottom row into warehouse, type, box and time
                // cells.
                TscEthernetBluetoothDll.sendcommand("BAR " + 240 + "," + 0 + "," + 3 + "," + height + "\n");

                TscEthernetBluetoothDll.sendcommand("BAR " + 480 + "," + 0 + "," + 3 + "," + 72 + "\n");
                TscEthernetBluetoothDll.sendcommand("BAR " + 480 + "," + 200 + "," + 3 + "," + 88 + "\n");
                TscEthernetBluetoothDll.sendcommand("BAR " + 320 + "," + 360 + "," + 3 + "," + 72 + "\n");
                TscEthernetBluetoothDll.sendcommand("BAR " + 432 + "," + 360 + "," + 3 + "," + 72 + "\n");
                TscEthernetBluetoothDll.sendcommand("BAR " + 480 + "," + 360 + "," + 3 + "," + 72 + "\n");

                byte[] consignor = "D发：".getBytes("GB2312");
                TscEthernetBluetoothDll.sendcommand("TEXT " + 32 + "," + 8 + ",\"" + "FONT001" + "\",0,2,2,\"");
                TscEthernetBluetoothDll.sendcommand(consignor);
                TscEthernetBluetoothDll.sendcommand("\"\n");

                byte[] isHelpShipment = behalfcusdelgoodsStr.getBytes("GB2312");
                TscEthernetBluetoothDll.sendcommand("TEXT " + 32 + "," + 40 + ",\"" + "FONT001" + "\",0,2,3,\"");
                TscEthernetBluetoothDll.sendcommand(isHelpShipment);
                TscEthernetBluetoothDll.sendcommand("\"\n");

                // Centering: getChinaLength gives the width in CJK-character units, each assumed
                // to take 4 * 8 dots, and half of what is left of the 240-dot cell becomes the
                // left margin. For a 3-unit route, 240 - 96 = 144, half is 72, so x = 72 + 240 + 8
                // = 320. The cut to width 16 keeps the route at x 240 or more.
                int toSiteNameLength = getChinaLength(toSiteName);
                int _pointView = 240 - (toSiteNameLength * 4 * 8);
                int _pointSize = _pointView / 2;

                byte[] toSiteBuffer = toSiteName.getBytes("GB2312");
                TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize + 240 + 8) + "," + 16 + ",\"" + "FONT001" + "\",0,2,3,\"");
                TscEthernetBluetoothDll.sendcommand(toSiteBuffer);
                TscEthernetBluetoothDll.sendcommand("\"\n");

                int deliveryNameLength = getChinaLength(deliveryareaname);
                int _pointView1 = 240 - (deliveryNameLength * 4 * 8);
                int _pointSize1 = _pointView1 / 2;
                byte[] deliveryAreaBuffer = deliveryareaname.getBytes("GB2312");
                // The delivery area uses the same centering in the cell starting at x 480, but it
                // is not cut to a maximum width first.
                TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize1 + 480 + 8) + "," + 16 + ",\"" + "FONT001" + "\",0,2,3,\"");
                TscEthernetBluetoothDll.sendcommand(deliveryAreaBuffer);
                TscEthernetBluetoothDll.sendcommand("\"\n");


                // The place sits in the left column with multipliers 3 and 3, each unit assumed 5
                // * 8 dots wide. One line goes at y 144, two at 128 and 184, three at 88, 128 and
                // 176. A full 5-unit line gives 240 - 200 = 40, margin 20, x = 28.
                if (StringUtil.isEmpty(receiverPlace1) && StringUtil.isEmpty(receiverPlace2)) {
                    int receiverPlaceLength = getChinaLength(receiverPlace);
                    int _pointView3 = 240 - (receiverPlaceLength * 5 * 8);
                    int _pointSize3 = _pointView3 / 2;
                    byte[] receiverPlaceBuffer = receiverPlace.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize3 + 8) + "," + 144 + ",\"" + "FONT001" + "\",0,3,3,\"");
                    TscEthernetBluetoothDll.sendcommand(receiverPlaceBuffer);
                    TscEthernetBluetoothDll.sendcommand("\"\n");
                } else if (StringUtil.isEmpty(receiverPlace2)) {
                    int receiverPlaceLength = getChinaLength(receiverPlace);
                    int _pointView3 = 240 - (receiverPlaceLength * 5 * 8);
                    int _pointSize3 = _pointView3 / 2;
                    byte[] receiverPlaceBuffer = receiverPlace.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize3 + 8) + "," + 128 + ",\"" + "FONT001" + "\",0,3,3,\"");
                    TscEthernetBluetoothDll.sendcommand(receiverPlaceBuffer);
                    TscEthernetBluetoothDll.sendcommand("\"\n");

                    int receiverPlaceLength1 = getChinaLength(receiverPlace1);
                    int _pointView4 = 240 - (receiverPlaceLength1 * 5 * 8);
                    int _pointSize4 = _pointView4 / 2;
                    byte[] receiverPlaceBuffer1 = receiverPlace1.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize4 + 8) + "," + 184 + ",\"" + "FONT001" + "\",0,3,3,\"");
                    TscEthernetBluetoothDll.sendcommand(receiverPlaceBuffer1);
                    TscEthernetBluetoothDll.sendcommand("\"\n");

                } else {
                    int receiverPlaceLength = getChinaLength(receiverPlace);
                    int _pointView3 = 240 - (receiverPlaceLength * 5 * 8);
                    int _pointSize3 = _pointView3 / 2;
                    byte[] receiverPlaceBuffer = receiverPlace.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize3 + 8) + "," + 88 + ",\"" + "FONT001" + "\",0,3,3,\"");
                    TscEthernetBluetoothDll.sendcommand(receiverPlaceBuffer);
                    TscEthernetBluetoothDll.sendcommand("\"\n");

                    int receiverPlaceLength1 = getChinaLength(receiverPlace1);
                    int _pointView4 = 240 - (receiverPlaceLength1 * 5 * 8);
                    int _pointSize4 = _pointView4 / 2;
                    byte[] receiverPlaceBuffer1 = receiverPlace1.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize4 + 8) + "," + 128 + ",\"" + "FONT001" + "\",0,3,3,\"");
                    TscEthernetBluetoothDll.sendcommand(receiverPlaceBuffer1);
                    TscEthernetBluetoothDll.sendcommand("\"\n");

                    int receiverPlaceLength2 = getChinaLength(receiverPlace2);
                    int _pointView5 = 240 - (receiverPlaceLength2 * 5 * 8);
                    int _pointSize5 = _pointView5 / 2;
                    byte[] receiverPlaceBuffer2 = receiverPlace2.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize5 + 8) + "," + 176 + ",\"" + "FONT001" + "\",0,3,3,\"");
                    TscEthernetBluetoothDll.sendcommand(receiverPlaceBuffer2);
                    TscEthernetBluetoothDll.sendcommand("\"\n");
                }

                // The name is centred across the 480 dots right of x 240: one line at y 120, or
                // two at 112 and 160. A full 10-unit line gives 480 - 400 = 80, margin 40, x = 40
                // + 240 + 8 = 288.
                if (StringUtil.isEmpty(receiverName1)) {
                    int receiverNameLength = getChinaLength(receiverName);
                    int _pointView2 = 480 - (receiverNameLength * 5 * 8);
                    int _pointSize2 = _pointView2 / 2;
                    byte[] receiverNameBuffer = receiverName.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize2 + 240 + 8) + "," + 120 + ",\"" + "FONT001" + "\",0,3,3,\"");
                    TscEthernetBluetoothDll.sendcommand(receiverNameBuffer);
                    TscEthernetBluetoothDll.sendcommand("\"\n");
                } else {

                    int receiverNameLength = getChinaLength(receiverName);
                    int _pointView2 = 480 - (receiverNameLength * 5 * 8);
                    int _pointSize2 = _pointView2 / 2;
                    byte[] receiverNameBuffer = receiverName.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize2 + 240 + 8) + "," + 112 + ",\"" + "FONT001" + "\",0,3,3,\"");
                    TscEthernetBluetoothDll.sendcommand(receiverNameBuffer);
                    TscEthernetBluetoothDll.sendcommand("\"\n");

                    int receiverNameLength1 = getChinaLength(receiverName1);
                    int _pointView3 = 480 - (receiverNameLength1 * 5 * 8);
                    int _pointSize3 = _pointView3 / 2;
                    byte[] receiverNameBuffer1 = receiverName1.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize3 + 240 + 8) + "," + 160 + ",\"" + "FONT001" + "\",0,3,3,\"");
                    TscEthernetBluetoothDll.sendcommand(receiverNameBuffer1);
                    TscEthernetBluetoothDll.sendcommand("\"\n");
                }

                // Without overflow the reference number sits at y 228. With overflow the first
                // line moves up to 212 and the rest, centred in the 240-dot cell, goes at 252. The
                // first line is never centred and starts at x 248.
                if (StringUtil.isEmpty(_text)) {
                    byte[] numBuffer = num.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + 248 + "," + 228 + ",\"" + "FONT001" + "\",0,2,3,\"");
                    TscEthernetBluetoothDll.sendcommand(numBuffer);
                    TscEthernetBluetoothDll.sendcommand("\"\n");
                } else {
                    byte[] numBuffer = num.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + 248 + "," + 212 + ",\"" + "FONT001" + "\",0,2,3,\"");
                    TscEthernetBluetoothDll.sendcommand(numBuffer);
                    TscEthernetBluetoothDll.sendcommand("\"\n");

                    int numLength1 = getChinaLength(_text);
                    int _pointViewNum1 = 240 - (numLength1 * 4 * 8);
                    int _pointSizeNum1 = _pointViewNum1 / 2;
                    byte[] numBuffer1 = _text.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSizeNum1 + 240 + 8) + "," + 252 + ",\"" + "FONT001" + "\",0,2,3,\"");
                    TscEthernetBluetoothDll.sendcommand(numBuffer1);
                    TscEthernetBluetoothDll.sendcommand("\"\n");
                }

                // Phone and document number are centred in the cell right of x 480, at y 212 and
                // 252. They use multipliers 2 and 2 but the same 4 * 8 dots per unit as the 2,3
                // lines.
                int mobileLength = getChinaLength(mobile);
                int _pointViewMobile = 240 - (mobileLength * 4 * 8);
                int _pointSizeMobile = _pointViewMobile / 2;
                byte[] receiverTelBuffer = mobile.getBytes("GB2312");
                TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSizeMobile + 480 + 8) + "," + 212 + ",\"" + "FONT001" + "\",0,2,2,\"");
                TscEthernetBluetoothDll.sendcommand(receiverTelBuffer);
                TscEthernetBluetoothDll.sendcommand("\"\n");


                int orderNumLength = getChinaLength(orderNum);
                int _pointViewOrderNum = 240 - (orderNumLength * 4 * 8);
                int _pointSizeOrderNum = _pointViewOrderNum / 2;
                byte[] orderNoBuffer = orderNum.getBytes("GB2312");
                TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSizeOrderNum + 480 + 8) + "," + 252 + ",\"" + "FONT001" + "\",0,2,2,\"");
                TscEthernetBluetoothDll.sendcommand(orderNoBuffer);
                TscEthernetBluetoothDll.sendcommand("\"\n");

                // The logistics name is centred across the 480 dots right of x 240: at y 296 for
                // one line, or at 280 and 320 for two, within the band from 280 to 360.
                if (StringUtil.isEmpty(wuliu1)) {
                    int operatorLength = getChinaLength(wuliu);
                    int _pointViewWuliu = 480 - (operatorLength * 4 * 8);
                    int _pointSizeWuliu = _pointViewWuliu / 2;
                    byte[] operatorBuffer = wuliu.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSizeWuliu + 240 + 8) + "," + 296 + ",\"" + "FONT001" + "\",0,2,3,\"");
                    TscEthernetBluetoothDll.sendcommand(operatorBuffer);
                    TscEthernetBluetoothDll.sendcommand("\"\n");
                } else {
                    int operatorLength = getChinaLength(wuliu);
                    int _pointViewWuliu = 480 - (operatorLength * 4 * 8);
                    int _pointSizeWuliu = _pointViewWuliu / 2;
                    byte[] operatorBuffer = wuliu.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSizeWuliu + 240 + 8) + "," + 280 + ",\"" + "FONT001" + "\",0,2,3,\"");
                    TscEthernetBluetoothDll.sendcommand(operatorBuffer);
                    TscEthernetBluetoothDll.sendcommand("\"\n");


                    int operatorLength1 = getChinaLength(wuliu1);
                    int _pointViewWuliu1 = 480 - (operatorLength1 * 4 * 8);
                    int _pointSizeWuliu1 = _pointViewWuliu1 / 2;
                    byte[] operatorBuffer1 = wuliu1.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSizeWuliu1 + 240 + 8) + "," + 320 + ",\"" + "FONT001" + "\",0,2,3,\"");
                    TscEthernetBluetoothDll.sendcommand(operatorBuffer1);
                    TscEthernetBluetoothDll.sendcommand("\"\n");

                }

                // Bottom-row cells: the warehouse is centred in the 80 dots from x 248 and the
                // type in the 112 dots from x 328. For a 2-unit warehouse, 80 - 64 = 16, margin 8,
                // x = 256.
                byte[] warehouseBuffer = _warehouse.getBytes("GB2312");
                int warehouseLength = getChinaLength(_warehouse);
                int _warehousePointView = 80 - (warehouseLength * 4 * 8);
                int _warehousePoitSize = _warehousePointView / 2;
                TscEthernetBluetoothDll.sendcommand("TEXT " + (480 - 232 + _warehousePoitSize) + "," + 376 + ",\"" + "FONT001" + "\",0,2,3,\"");
                TscEthernetBluetoothDll.sendcommand(warehouseBuffer);
                TscEthernetBluetoothDll.sendcommand("\"\n");

                byte[] typeBuffer = type.getBytes("GB2312");
                int typeLength = getChinaLength(type);
                int _typePointView = 112 - (typeLength * 4 * 8);
                int _typePoitSize = _typePointView / 2;
                TscEthernetBluetoothDll.sendcommand("TEXT " + (480 - 152 + _typePoitSize) + "," + 376 + ",\"" + "FONT001" + "\",0,2,3,\"");
                TscEthernetBluetoothDll.sendcommand(typeBuffer);
                TscEthernetBluetoothDll.sendcommand("\"\n");

                // The box number uses larger multipliers and 5 * 8 dots per unit in the 48-dot
                // cell from x 432. A one-digit value counts 0 units because getChinaLength halves
                // 1 to 0, so it is placed at 432 + 24 = 456.
                byte[] dishoukuBufferDishouku = dishouku.getBytes("GB2312");
                int dishoukuLength = getChinaLength(dishouku);
                int dishoukuPointView = 48 - (dishoukuLength * 5 * 8);
                int _dishoukuPoitSize = dishoukuPointView / 2;
                TscEthernetBluetoothDll.sendcommand("TEXT " + (432 + _dishoukuPoitSize) + "," + 376 + ",\"" + "FONT001" + "\",0,3,3,\"");
                TscEthernetBluetoothDll.sendcommand(dishoukuBufferDishouku);
                TscEthernetBluetoothDll.sendcommand("\"\n");

                // The time from MyTimeUtils.getTime1MM is printed uncentred at x 488 in the last
                // bottom cell.
                byte[] timeBuffer = _time.getBytes("GB2312");
                TscEthernetBluetoothDll.sendcommand("TEXT " + 488 + "," + 376 + ",\"" + "FONT001" + "\",0,2,3,\"");
                TscEthernetBluetoothDll.sendcommand(timeBuffer);
                TscEthernetBluetoothDll.sendcommand("\"\n");

                // QR code of docno at x 40, y 264 in the left column, with error level H and cell
                // width 7; it reads docno from the record again, the same value held in orderNum.
                TscEthernetBluetoothDll.sendcommand("QRCODE " + 40 + "," + 264 + "," + "H,7,A,0," + "M2,\"" + printInfoModle.docno + "\"" + "\n");

                // Each label is printed and the port closed before the next record reopens it.
                TscEthernetBluetoothDll.printlabel(1, 1);
                TscEthernetBluetoothDll.closeport();
            }
        } catch (Exception e) {
            // The toast uses the context parameter, which shadows the field of the same name.
            e.printStackTrace();
            ToastUtil.showToast(context, "打印机出错：" + e.toString());
        }
    }

    /*
     * 9*5.5
     * */
    public void sendLabel_9_5_mx(final Context context, int number, int id, GpService mGpService, ArrayList<PrintInfoModle> listDatas, int _width, int _height, int gap, boolean status) {
        // Same table layout as sendLabel_9_5_bf, with these differences. One Bluetooth session
        // serves the whole list, with port, font and setup sent once. Widths are 3 * 8 and 6 * 8
        // dots per unit in place of 4 * 8 and 5 * 8. Phone and document number sit lower, at 220
        // and 260. The QR code is smaller and holds a web address built from the user's company
        // id, the package id and the document number.
        String _text = "";
        try {
            if (TscEthernetBluetoothDll == null) {
                TscEthernetBluetoothDll = new TSCActivity();
            }

            //开启打印机端口
            TscEthernetBluetoothDll.openport(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].getMacAddress());

            //设置下载字库
            TscEthernetBluetoothDll.downloadttf("FONT001");
            TscEthernetBluetoothDll.setup(_width, _height, 4, 4, 0, 0, 0);
            TscEthernetBluetoothDll.sendcommand("DIRECTION 1\n");
            TscEthernetBluetoothDll.sendcommand("SET TEAR ON\n");
            TscEthernetBluetoothDll.sendcommand("SET SOUND 1 ,2000\n");
            TscEthernetBluetoothDll.sendcommand("GAP 2mm,0mm\n");
            TscEthernetBluetoothDll.sendcommand("SET COUNTER @1 1\n");
            // The buffer is cleared once before the loop and again at the top of every record, so
            // each printlabel only carries that record's drawing.
            TscEthernetBluetoothDll.clearbuffer();
            for (int i = 0; i < listDatas.size(); i++) {
                TscEthernetBluetoothDll.clearbuffer();

                PrintInfoModle printInfoModle = listDatas.get(i);
                String toSiteName = printInfoModle.routename;
                String deliveryareaname = printInfoModle.deliveryareaname;

                String num = printInfoModle.toprefbillcode;
                String orderNum = printInfoModle.docno;
                String wuliu = printInfoModle.freightcompanyname;
                String type = printInfoModle.packagetypename;
                String dishouku = printInfoModle.xiangHao;
                String _time = MyTimeUtils.getTime1MM();
                String _warehouse = printInfoModle.whname;

                String behalfcusdelgoodsStr = StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1") ? "是" : "否";
                String receiverPlace = !StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1") && !StringUtil.isEmpty(printInfoModle.arrivalplace) ? printInfoModle.arrivalplace : printInfoModle.adress;
                String receiverName = !StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1") && !StringUtil.isEmpty(printInfoModle.shortname) ? printInfoModle.shortname : printInfoModle.receiver;
                String mobile = !StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1") && !StringUtil.isEmpty(printInfoModle.tel) ? printInfoModle.tel : printInfoModle.receivemobile;

                toSiteName = getMoreMaxChar(toSiteName, 16);

                ArrayList<String> listNum = getCharLengthOnlyTwo(num, 16);
                if (listNum != null) {
                    for (int n = 0; n < listNum.size(); n++) {
                        if (n == 0) {
                            num = listNum.get(n);

                        } else if (n == 1) {
                            _text = listNum.get(n);
                        }
                    }
                }

                String receiverPlace1 = "";
                String receiverPlace2 = "";
                ArrayList<String> listPlace = getCharLengthOnlyThree(receiverPlace, 10);
                if (listPlace != null) {
                    for (int n = 0; n < listPlace.size(); n++) {
                        if (n == 0) {
                            receiverPlace = listPlace.get(n);
                        } else if (n == 1) {
                            receiverPlace1 = listPlace.get(n);
                        } else if (n == 2) {
                            receiverPlace2 = listPlace.get(n);
                        }
                    }
                }

                String receiverName1 = "";
                ArrayList<String> listName = getCharLengthOnlyTwo(receiverName, 20);
                if (listName != null) {
                    for (int n = 0; n < listName.size(); n++) {
                        if (n == 0) {
                            receiverName = listName.get(n);
                        } else if (n == 1) {
                            receiverName1 = listName.get(n);
                        }
                    }
                }

                String wuliu1 = "";
                ArrayList<String> listWuliu = getCharLengthOnlyTwo(wuliu, 28);
                if (listWuliu != null) {
                    for (int n = 0; n < listWuliu.size(); n++) {
                        if (n == 0) {
                            wuliu = listWuliu.get(n);
                        } else if (n == 1) {
                            wuliu1 = listWuliu.get(n);
                        }
                    }
                }


                int width = _width * 8;
                int height = _height * 8;
                TscEthernetBluetoothDll.sendcommand("BOX " + 0 + "," + 0 + "," + width + "," + height + "," + 5 + "\n");
                //分割线
                TscEthernetBluetoothDll.sendcommand("BAR " + 0 + "," + 80 + "," + width + "," + 3 + "\n");
                //分割线
                TscEthernetBluetoothDll.sendcommand("BAR " + 240 + "," + 200 + "," + width + "," + 3 + "\n");
                //分割线
                int _bar = width - 480;
                TscEthernetBluetoothDll.sendcommand("BAR " + 0 + "," + 240 + "," + (width - 472) + "," + 3 + "\n");
                TscEthernetBluetoothDll.sendcommand("BAR " + 480 + "," + 240 + "," + _bar + "," + 3 + "\n");

                int _barLong = width - 240;
                TscEthernetBluetoothDll.sendcommand("BAR " + 240 + "," + 280 + "," + _barLong + "," + 3 + "\n");
                TscEthernetBluetoothDll.sendcommand("BAR " + 240 + "," + 360 + "," + _barLong + "," + 3 + "\n");

                TscEthernetBluetoothDll.sendcommand("BAR " + 240 + "," + 0 + "," + 3 + "," + height + "\n");

                TscEthernetBluetoothDll.sendcommand("BAR " + 480 + "," + 0 + "," + 3 + "," + 72 + "\n");
                TscEthernetBluetoothDll.sendcommand("BAR " + 480 + "," + 200 + "," + 3 + "," + 88 + "\n");
                TscEthernetBluetoothDll.sendcommand("BAR " + 320 + "," + 360 + "," + 3 + "," + 72 + "\n");
                TscEthernetBluetoothDll.sendcommand("BAR " + 432 + "," + 360 + "," + 3 + "," + 72 + "\n");
                TscEthernetBluetoothDll.sendcommand("BAR " + 480 + "," + 360 + "," + 3 + "," + 72 + "\n");

                byte[] consignor = "D发：".getBytes("GB2312");
                TscEthernetBluetoothDll.sendcommand("TEXT " + 32 + "," + 8 + ",\"" + "FONT001" + "\",0,2,2,\"");
                TscEthernetBluetoothDll.sendcommand(consignor);
                TscEthernetBluetoothDll.sendcommand("\"\n");

                byte[] isHelpShipment = behalfcusdelgoodsStr.getBytes("GB2312");
                TscEthernetBluetoothDll.sendcommand("TEXT " + 32 + "," + 40 + ",\"" + "FONT001" + "\",0,2,3,\"");
                TscEthernetBluetoothDll.sendcommand(isHelpShipment);
                TscEthernetBluetoothDll.sendcommand("\"\n");

                int toSiteNameLength = getChinaLength(toSiteName);
                // With 3 * 8 dots per unit, a 3-unit route gives 240 - 72 = 168, margin 84, x = 84
                // + 248 = 332.
                int _pointView = 240 - (toSiteNameLength * 3 * 8);
                int _pointSize = _pointView / 2;

                byte[] toSiteBuffer = toSiteName.getBytes("GB2312");
                TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize + 240 + 8) + "," + 16 + ",\"" + "FONT001" + "\",0,2,3,\"");
                TscEthernetBluetoothDll.sendcommand(toSiteBuffer);
                TscEthernetBluetoothDll.sendcommand("\"\n");

                int deliveryNameLength = getChinaLength(deliveryareaname);
                int _pointView1 = 240 - (deliveryNameLength * 3 * 8);
                int _pointSize1 = _pointView1 / 2;
                byte[] deliveryAreaBuffer = deliveryareaname.getBytes("GB2312");
                TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize1 + 480 + 8) + "," + 16 + ",\"" + "FONT001" + "\",0,2,3,\"");
                TscEthernetBluetoothDll.sendcommand(deliveryAreaBuffer);
                TscEthernetBluetoothDll.sendcommand("\"\n");


                if (StringUtil.isEmpty(receiverPlace1) && StringUtil.isEmpty(receiverPlace2)) {
                    int receiverPlaceLength = getChinaLength(receiverPlace);
                    // Here a full 5-unit place line is assumed to take 240 dots, so 240 - 240 = 0
                    // and it starts at x 8.
                    int _pointView3 = 240 - (receiverPlaceLength * 6 * 8);
                    int _pointSize3 = _pointView3 / 2;
                    byte[] receiverPlaceBuffer = receiverPlace.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize3 + 8) + "," + 144 + ",\"" + "FONT001" + "\",0,3,3,\"");
                    TscEthernetBluetoothDll.sendcommand(receiverPlaceBuffer);
                    TscEthernetBluetoothDll.sendcommand("\"\n");
                } else if (StringUtil.isEmpty(receiverPlace2)) {
                    int receiverPlaceLength = getChinaLength(receiverPlace);
                    int _pointView3 = 240 - (receiverPlaceLength * 6 * 8);
                    int _pointSize3 = _pointView3 / 2;
                    byte[] receiverPlaceBuffer = receiverPlace.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize3 + 8) + "," + 128 + ",\"" + "FONT001" + "\",0,3,3,\"");
                    TscEthernetBluetoothDll.sendcommand(receiverPlaceBuffer);
                    TscEthernetBluetoothDll.sendcommand("\"\n");

                    int receiverPlaceLength1 = getChinaLength(receiverPlace1);
                    int _pointView4 = 240 - (receiverPlaceLength1 * 6 * 8);
                    int _pointSize4 = _pointView4 / 2;
                    byte[] receiverPlaceBuffer1 = receiverPlace1.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize4 + 8) + "," + 184 + ",\"" + "FONT001" + "\",0,3,3,\"");
                    TscEthernetBluetoothDll.sendcommand(receiverPlaceBuffer1);
                    TscEthernetBluetoothDll.sendcommand("\"\n");

                } else {
                    int receiverPlaceLength = getChinaLength(receiverPlace);
                    int _pointView3 = 240 - (receiverPlaceLength * 6 * 8);
                    int _pointSize3 = _pointView3 / 2;
                    byte[] receiverPlaceBuffer = receiverPlace.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize3 + 8) + "," + 88 + ",\"" + "FONT001" + "\",0,3,3,\"");
                    TscEthernetBluetoothDll.sendcommand(receiverPlaceBuffer);
                    TscEthernetBluetoothDll.sendcommand("\"\n");

                    int receiverPlaceLength1 = getChinaLength(receiverPlace1);
                    int _pointView4 = 240 - (receiverPlaceLength1 * 6 * 8);
                    int _pointSize4 = _pointView4 / 2;
                    byte[] receiverPlaceBuffer1 = receiverPlace1.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize4 + 8) + "," + 128 + ",\"" + "FONT001" + "\",0,3,3,\"");
                    TscEthernetBluetoothDll.sendcommand(receiverPlaceBuffer1);
                    TscEthernetBluetoothDll.sendcommand("\"\n");

                    int receiverPlaceLength2 = getChinaLength(receiverPlace2);
                    int _pointView5 = 240 - (receiverPlaceLength2 * 6 * 8);
                    int _pointSize5 = _pointView5 / 2;
                    byte[] receiverPlaceBuffer2 = receiverPlace2.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize5 + 8) + "," + 176 + ",\"" + "FONT001" + "\",0,3,3,\"");
                    TscEthernetBluetoothDll.sendcommand(receiverPlaceBuffer2);
                    TscEthernetBluetoothDll.sendcommand("\"\n");
                }

                if (StringUtil.isEmpty(receiverName1)) {
                    int receiverNameLength = getChinaLength(receiverName);
                    int _pointView2 = 480 - (receiverNameLength * 6 * 8);
                    int _pointSize2 = _pointView2 / 2;
                    byte[] receiverNameBuffer = receiverName.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize2 + 240 + 8) + "," + 112 + ",\"" + "FONT001" + "\",0,3,3,\"");
                    TscEthernetBluetoothDll.sendcommand(receiverNameBuffer);
                    TscEthernetBluetoothDll.sendcommand("\"\n");
                } else {

                    // In the two-line case the first name line stays at y 112, the same as in the
                    // one-line case, with the second line at 160.
                    int receiverNameLength = getChinaLength(receiverName);
                    int _pointView2 = 480 - (receiverNameLength * 6 * 8);
                    int _pointSize2 = _pointView2 / 2;
                    byte[] receiverNameBuffer = receiverName.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize2 + 240 + 8) + "," + 112 + ",\"" + "FONT001" + "\",0,3,3,\"");
                    TscEthernetBluetoothDll.sendcommand(receiverNameBuffer);
                    TscEthernetBluetoothDll.sendcommand("\"\n");

                    int receiverNameLength1 = getChinaLength(receiverName1);
                    int _pointView3 = 480 - (receiverNameLength1 * 6 * 8);
                    int _pointSize3 = _pointView3 / 2;
                    byte[] receiverNameBuffer1 = receiverName1.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSize3 + 240 + 8) + "," + 160 + ",\"" + "FONT001" + "\",0,3,3,\"");
                    TscEthernetBluetoothDll.sendcommand(receiverNameBuffer1);
                    TscEthernetBluetoothDll.sendcommand("\"\n");
                }

                if (StringUtil.isEmpty(_text)) {
                    byte[] numBuffer = num.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + 248 + "," + 228 + ",\"" + "FONT001" + "\",0,2,3,\"");
                    TscEthernetBluetoothDll.sendcommand(numBuffer);
                    TscEthernetBluetoothDll.sendcommand("\"\n");
                } else {
                    byte[] numBuffer = num.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + 248 + "," + 212 + ",\"" + "FONT001" + "\",0,2,3,\"");
                    TscEthernetBluetoothDll.sendcommand(numBuffer);
                    TscEthernetBluetoothDll.sendcommand("\"\n");

                    int numLength1 = getChinaLength(_text);
                    int _pointViewNum1 = 240 - (numLength1 * 3 * 8);
                    int _pointSizeNum1 = _pointViewNum1 / 2;
                    byte[] numBuffer1 = _text.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSizeNum1 + 240 + 8) + "," + 252 + ",\"" + "FONT001" + "\",0,2,3,\"");
                    TscEthernetBluetoothDll.sendcommand(numBuffer1);
                    TscEthernetBluetoothDll.sendcommand("\"\n");
                }

                // Phone at y 220 and document number at y 260, each centred in the cell right of x
                // 480 using 3 * 8 dots per unit.
                int mobileLength = getChinaLength(mobile);
                int _pointViewMobile = 240 - (mobileLength * 3 * 8);
                int _pointSizeMobile = _pointViewMobile / 2;
                byte[] receiverTelBuffer = mobile.getBytes("GB2312");
                TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSizeMobile + 480 + 8) + "," + 220 + ",\"" + "FONT001" + "\",0,2,2,\"");
                TscEthernetBluetoothDll.sendcommand(receiverTelBuffer);
                TscEthernetBluetoothDll.sendcommand("\"\n");


                int orderNumLength = getChinaLength(orderNum);
                int _pointViewOrderNum = 240 - (orderNumLength * 3 * 8);
                int _pointSizeOrderNum = _pointViewOrderNum / 2;
                byte[] orderNoBuffer = orderNum.getBytes("GB2312");
                TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSizeOrderNum + 480 + 8) + "," + 260 + ",\"" + "FONT001" + "\",0,2,2,\"");
                TscEthernetBluetoothDll.sendcommand(orderNoBuffer);
                TscEthernetBluetoothDll.sendcommand("\"\n");

                if (StringUtil.isEmpty(wuliu1)) {
                    int operatorLength = getChinaLength(wuliu);
                    int _pointViewWuliu = 480 - (operatorLength * 3 * 8);
                    int _pointSizeWuliu = _pointViewWuliu / 2;
                    byte[] operatorBuffer = wuliu.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSizeWuliu + 240 + 8) + "," + 296 + ",\"" + "FONT001" + "\",0,2,3,\"");
                    TscEthernetBluetoothDll.sendcommand(operatorBuffer);
                    TscEthernetBluetoothDll.sendcommand("\"\n");
                } else {
                    int operatorLength = getChinaLength(wuliu);
                    int _pointViewWuliu = 480 - (operatorLength * 3 * 8);
                    int _pointSizeWuliu = _pointViewWuliu / 2;
                    byte[] operatorBuffer = wuliu.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSizeWuliu + 240 + 8) + "," + 280 + ",\"" + "FONT001" + "\",0,2,3,\"");
                    TscEthernetBluetoothDll.sendcommand(operatorBuffer);
                    TscEthernetBluetoothDll.sendcommand("\"\n");


                    int operatorLength1 = getChinaLength(wuliu1);
                    int _pointViewWuliu1 = 480 - (operatorLength1 * 3 * 8);
                    int _pointSizeWuliu1 = _pointViewWuliu1 / 2;
                    byte[] operatorBuffer1 = wuliu1.getBytes("GB2312");
                    TscEthernetBluetoothDll.sendcommand("TEXT " + (_pointSizeWuliu1 + 240 + 8) + "," + 320 + ",\"" + "FONT001" + "\",0,2,3,\"");
                    TscEthernetBluetoothDll.sendcommand(operatorBuffer1);
                    TscEthernetBluetoothDll.sendcommand("\"\n");

                }


                byte[] warehouseBuffer = _warehouse.getBytes("GB2312");
                int warehouseLength = getChinaLength(_warehouse);
                int _warehousePointView = 80 - (warehouseLength * 3 * 8);
                int _warehousePoitSize = _warehousePointView / 2;
                TscEthernetBluetoothDll.sendcommand("TEXT " + (480 - 232 + _warehousePoitSize) + "," + 376 + ",\"" + "FONT001" + "\",0,2,3,\"");
                TscEthernetBluetoothDll.sendcommand(warehouseBuffer);
                TscEthernetBluetoothDll.sendcommand("\"\n");

                byte[] typeBuffer = type.getBytes("GB2312");
                int typeLength = getChinaLength(type);
                int _typePointView = 112 - (typeLength * 3 * 8);
                int _typePoitSize = _typePointView / 2;
                TscEthernetBluetoothDll.sendcommand("TEXT " + (480 - 152 + _typePoitSize) + "," + 376 + ",\"" + "FONT001" + "\",0,2,3,\"");
                TscEthernetBluetoothDll.sendcommand(typeBuffer);
                TscEthernetBluetoothDll.sendcommand("\"\n");

                byte[] dishoukuBufferDishouku = dishouku.getBytes("GB2312");
                int dishoukuLength = getChinaLength(dishouku);
                int dishoukuPointView = 48 - (dishoukuLength * 6 * 8);
                int _dishoukuPoitSize = dishoukuPointView / 2;
                TscEthernetBluetoothDll.sendcommand("TEXT " + (432 + _dishoukuPoitSize) + "," + 376 + ",\"" + "FONT001" + "\",0,3,3,\"");
                TscEthernetBluetoothDll.sendcommand(dishoukuBufferDishouku);
                TscEthernetBluetoothDll.sendcommand("\"\n");

                byte[] timeBuffer = _time.getBytes("GB2312");
                TscEthernetBluetoothDll.sendcommand("TEXT " + 488 + "," + 376 + ",\"" + "FONT001" + "\",0,2,3,\"");
                TscEthernetBluetoothDll.sendcommand(timeBuffer);
                TscEthernetBluetoothDll.sendcommand("\"\n");

                // QR code with cell width 4 at x 40, y 256. The payload joins the current user's
                // xpartscompanyid, the packageid and the docno into a query string; a null user
                // bean throws here and ends the batch in the catch.
                TscEthernetBluetoothDll.sendcommand("QRCODE " + 40 + "," + 256 + "," + "H,4,A,0," + "M2,\"https://r.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno + "\"" + "\n");

                // Printed inside the loop, so the single open session produces one label per
                // record.
                TscEthernetBluetoothDll.printlabel(1, 1);
            }
            // The single port session closes after the last label; an exception skips this step
            // and goes to the catch.
            TscEthernetBluetoothDll.closeport();
        } catch (Exception e) {
            // The toast uses the context parameter, which shadows the field of the same name.
            e.printStackTrace();
            ToastUtil.showToast(context, "打印机出错：" + e.toString());
        }
    }

    /**
     * Shows a dropdown under inflaters that offers only the printer-settings entry; the second
     * text and both Bluetooth entries of the layout are hidden. It inflates with the context
     * field, so getContext must have been called first.
     */
    public void showPop(View inflaters, int type) {
        View view = LayoutInflater.from(context).inflate(R.layout.ppw_add_produce, null);
        // The popup is half the screen width, as tall as its content, and focusable, so it takes
        // input while open.
        final PopupWindow popupWindow = new PopupWindow(view, CommonUtil.getScreenWidth(context.getApplicationContext()) / 2,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        TextView blueTipText = (TextView) view.findViewById(R.id.tv_chain_get);
        TextView wifiTipText = (TextView) view.findViewById(R.id.tv_shougong_add);

        blueTipText.setText("打印机设置");
        wifiTipText.setText("打印样式设置");
        // The style-settings text is labelled but hidden, so only the printer-settings entry is
        // visible to the user.
        wifiTipText.setVisibility(View.GONE);

        popupWindow.setTouchable(true);
        // A background drawable is set alongside setOutsideTouchable so that touching outside the
        // popup dismisses it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        // 设置好参数之后再show
        popupWindow.showAsDropDown(inflaters);

        //点击打印机设置
        blueTipText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens TSCPrintDeviceActivity for a result with request code 100. The cast means
                // context must be a BaseActivity, or a ClassCastException is thrown. The popup is
                // dismissed only if it is showing and that activity is not finishing.
                Intent intent = new Intent(context, TSCPrintDeviceActivity.class);
                ((BaseActivity) context).startActivityForResult(intent, 100);
                if (popupWindow != null && popupWindow.isShowing() && !((BaseActivity) context).isFinishing()) {
                    popupWindow.dismiss();
                }
                // Reports the click to the analytics SDK's auto-tracking.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The two Bluetooth entries of the shared layout are hidden for this network-printer menu.
        view.findViewById(R.id.tv_bluetooth_setting).setVisibility(View.GONE);
        view.findViewById(R.id.tv_bluetooth_style).setVisibility(View.GONE);

    }

    /**
     * Splits text into two strings at a width limit. Characters go to the first while the running
     * width is within maxCharLength, and every later character goes to the second, with no cap.
     * Example: "ABC中文" with limit 4 counts 1, 2, 3, 5, 7, giving "ABC" and "中文". Empty text gives
     * two empty strings; null text throws.
     */
    public ArrayList<String> getCharLengthTwo(String text, int maxCharLength) {
        ArrayList<String> arrayListString = new ArrayList<String>();
        StringBuffer first = new StringBuffer();
        StringBuffer second = new StringBuffer();
        int count = 0;

        // The running count never resets, so once one character overflows, a narrower character
        // later cannot move back to the first line.
        for (int i = 0; i < text.length(); ) {
            // 必须为offset+1，否则若有2个汉字，前一个是2个字节，后一个是3个字节，则会按单个字节的数据来截取，此时第二个汉字会显示乱码
            String c = text.substring(i, i + 1);
            // Each one-character substring is encoded with the platform default charset, UTF-8 on
            // Android. One byte counts 1, two bytes count 2, and a 3-byte result is lowered to 2,
            // so a CJK character counts the same as two ASCII ones.
            int len = c.getBytes().length;
            if (len == 3) {
                len = 2;
            }
            count += len;

            if (count <= maxCharLength) {
                first.append(c);
            } else {
                second.append(c);
            }

            i = i + 1;
        }

        arrayListString.add(first.toString());

        arrayListString.add(second.toString());

        return arrayListString;
    }

    /**
     * Like getCharLengthTwo, but with three lines of maxCharLength each; characters whose running
     * width passes 3 * maxCharLength are dropped. With limit 10 and 17 CJK characters, counts run
     * 2 to 34, so five go to each line and the last two are lost. Always returns three entries.
     */
    public ArrayList<String> getCharLengthOnlyThree(String text, int maxCharLength) {
        ArrayList<String> arrayListString = new ArrayList<String>();
        StringBuffer first = new StringBuffer();
        StringBuffer second = new StringBuffer();
        StringBuffer three = new StringBuffer();
        int count = 0;

        for (int i = 0; i < text.length(); ) {
            // 必须为offset+1，否则若有2个汉字，前一个是2个字节，后一个是3个字节，则会按单个字节的数据来截取，此时第二个汉字会显示乱码
            String c = text.substring(i, i + 1);
            int len = c.getBytes().length;
            if (len == 3) {
                len = 2;
            }
            count += len;

            if (count <= maxCharLength) {
                first.append(c);
            } else if (count <= maxCharLength * 2) {
                second.append(c);
            } else if (count <= maxCharLength * 3) {
                three.append(c);
            }
            i = i + 1;
        }

        arrayListString.add(first.toString());

        arrayListString.add(second.toString());

        arrayListString.add(three.toString());

        return arrayListString;
    }

    //如果字符太多，则直接截取
    public String getMoreMaxChar(String text, int maxCharLength) {
        // Keeps the leading characters whose running width stays within maxCharLength and drops
        // the rest, using the same width count as the splitters. With limit 16, eighteen ASCII
        // letters keep their first 16, and ten CJK characters keep their first 8. Null text
        // throws.
        StringBuffer third = new StringBuffer();
        int count = 0;

        for (int i = 0; i < text.length(); ) {
            // 必须为offset+1，否则若有2个汉字，前一个是2个字节，后一个是3个字节，则会按单个字节的数据来截取，此时第二个汉字会显示乱码
            String c = text.substring(i, i + 1);
            int len = c.getBytes().length;
            if (len == 3) {
                len = 2;
            }
            count += len;

            if (count <= maxCharLength) {
                third.append(c);
            }

            i = i + 1;
        }

        return third.toString();
    }

    /**
     * Two lines of maxCharLength each, dropping whatever passes 2 * maxCharLength. It always
     * returns two entries, the second empty when the text fits. With limit 16, a 20-character
     * ASCII reference gives 16 and 4 characters.
     */
    public ArrayList<String> getCharLengthOnlyTwo(String text, int maxCharLength) {
        ArrayList<String> arrayListString = new ArrayList<String>();
        StringBuffer first = new StringBuffer();
        StringBuffer second = new StringBuffer();
        int count = 0;

        for (int i = 0; i < text.length(); ) {
            // 必须为offset+1，否则若有2个汉字，前一个是2个字节，后一个是3个字节，则会按单个字节的数据来截取，此时第二个汉字会显示乱码
            String c = text.substring(i, i + 1);
            int len = c.getBytes().length;
            if (len == 3) {
                len = 2;
            }
            count += len;

            if (count <= maxCharLength) {
                first.append(c);
            } else if (count <= maxCharLength * 2) {
                second.append(c);
            }

            i = i + 1;
        }

        arrayListString.add(first.toString());

        arrayListString.add(second.toString());

        return arrayListString;
    }

    //返回汉字字节的长度
    public int getChinaLength(String text) {
        // Returns the summed width divided by two with integer division, which is the size in
        // CJK-character units that the label methods multiply by dots per unit for centering.
        // "AB中" counts 1 + 1 + 2 = 4 and returns 2. A single ASCII character returns 0, as does
        // empty text.
        int count = 0;

        for (int i = 0; i < text.length(); ) {
            // 必须为offset+1，否则若有2个汉字，前一个是2个字节，后一个是3个字节，则会按单个字节的数据来截取，此时第二个汉字会显示乱码
            String c = text.substring(i, i + 1);
            int len = c.getBytes().length;
            if (len == 3) {
                len = 2;
            }
            count += len;
            i = i + 1;
        }
        //汉字计2、其他按字节数计，总数除以2
        count = count / 2;
        return count;

    }

}
