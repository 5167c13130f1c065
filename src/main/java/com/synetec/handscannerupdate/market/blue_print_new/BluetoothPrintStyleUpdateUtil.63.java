package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.EscCommand;
import com.tools.command.GpUtils;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Builds and sends label print jobs for the 9x6 BJSY layout, either over Bluetooth through a
 * connected device or over a network printer connection on a background thread.
 */
public class BluetoothPrintStyleUpdateUtil {


    /**
     * The no-argument Handler binds to the looper of the thread that constructs this object.
     * Toasts posted through it run there, so construct it on the UI thread.
     */
    private Handler handler=new Handler();

    private Context mContext;
    boolean isFirst=false;

    /**
     * Builds one 9x6 BJSY label from modle and sends it immediately over the Bluetooth connection
     * at PrintDeviceUpdateActivity.id.
     */
    public void sendLabel_9_6_BJSY(int allNums, int printId, GpService mGpService, final PrintInfoModle modle, final int _width, final int _height, int y, boolean isFirst) {
        this.isFirst=isFirst;
        // Stamps the caller's model with the current time as a side effect of printing.
        modle.time= MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width*10,_height*10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); // 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0); // 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        // The home command is added only for the first label of a run. The flag is then cleared,
        // so later calls on this instance skip it unless the caller passes true again.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        String chainname = modle.chainname;
        // Drawing coordinates are 80 dots per size unit. With _width 9 and _height 6 that is 720
        // by 480, so the frame values below are 710 and 470.
        int _width_draw = _width * 80;
        int _height_draw = _height * 80;
        String wuliuname = modle.wuLiuName;
        String tel = modle.tel;
        // The item number and the total are joined, e.g. xiangHao "3" with allNums 10 prints
        // "3-10".
        String name = modle.xiangHao + "-" + allNums;
        String goodsName2 = "";
        String bookname = !StringUtil.isEmpty(modle.customername) ? modle.customername : "";
        // A non-empty keName takes priority over customername as the printed name.
        if (!StringUtil.isEmpty(modle.keName)) bookname = modle.keName;
        List<String> wuliunameList = new ArrayList<>();
        // Only the first 8 characters are printed, one per line, going down the left column. At 48
        // dots each, the last one starts at 18 + 7 * 48 = 354, above the bar at y 410. A null
        // wuLiuName throws here.
        String wk = wuliuname.length() > 8 ? wuliuname.substring(0, 8) : wuliuname;
        for (int i = 0; i < wk.length(); i++) wuliunameList.add(wk.substring(i, i + 1));
        int wuliuNameLength = wk.length();
        //调用方法获取商品描述截取的多个子字符串
        ArrayList<String> nameArray = getCharLengthOnlyTwo(bookname, 18);
        // Only the first two pieces are used. goodsName2 stays empty unless there are at least
        // two, and that choice decides the text layout below.
        if (nameArray != null) {
            for (int i = 0; i < nameArray.size(); i++) {
                if (i == 0) {
                    bookname = nameArray.get(i);
                } else if (i == 1) {
                    goodsName2 = nameArray.get(i);
                }
            }
        }
        //外框
        int pointXOuter = 0;
        int pointYOuter = 10;
        int widthOuter = _width_draw-10;
        int heightOuter = _height_draw-10;
        tsc.addBox(pointXOuter,pointYOuter,widthOuter,heightOuter,4);
        //路线名称竖着写
        int withFont = 48;
        LabelCommand.FONTTYPE fontType = LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE;//简体
        LabelCommand.ROTATION rotation = LabelCommand.ROTATION.ROTATION_0;//不旋转
        int pointWuX = withFont;
        // Centres the route-name column in a 400-dot band: each glyph advances 48 dots (6 * 8), so
        // with 3 characters (400 - 144) / 2 = 128, plus the 10-dot frame offset gives 138. The
        // 8-character cap keeps this from going negative: 8 characters give 8, then 18.
        int pointWuY = (400 - 6 * wuliuNameLength * 8) / 2;
        pointWuY+=pointYOuter;
        for (int k = 0; k < wuliunameList.size(); k++) {
            String wuliunamecom = wuliunameList.get(k);
            tsc.addText(pointWuX, withFont * k + pointWuY, fontType, rotation, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, wuliunamecom);
        }
        //项号
        tsc.addText(40, 418, fontType, rotation, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, name);
        //竖着分割
        tsc.addBar(160, pointYOuter, 4, widthOuter - 64);
        tsc.addText(256, 26, fontType, rotation, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例商行");
        //logo
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.bjsy);
        tsc.addBitmapByMethod(560, 32, LabelCommand.BITMAP_MODE.XOR, 120, bitmap);
        tsc.addBar(0, 410, 160, 4);
        int pointNameX = 176;
        // With a second name line, the name moves up to y 98, the second line goes to y 154 and
        // the phone drops to y 202. Otherwise the name sits at y 106 and the phone at y 178.
        if (!StringUtil.isEmpty(goodsName2)) {
            tsc.addText(pointNameX, 98, fontType, rotation, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, bookname);
            tsc.addText(pointNameX, 154, fontType, rotation, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, goodsName2);
            tsc.addText(pointNameX, 202, fontType, rotation, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);//电话   名字2排
        } else {
            tsc.addText(pointNameX, 106, fontType, rotation, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, bookname);
            tsc.addText(pointNameX, 178, fontType, rotation, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel); //电话
        }

        //二维码
        int _width_qrcodex = widthOuter - 120 - 10;
        String qrcontent="https://r.labels.example?a=xb&xid="+ AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+modle.packageid+"&c="+modle.docno;
        tsc.addQRCode(_width_qrcodex, 106, LabelCommand.EEC.LEVEL_L, 4, rotation, qrcontent);
        //2条横线
        tsc.addBar(160, 250, 560, 4);
        tsc.addBar(160, 90, 560, 4);
        tsc.addText(176, 258, fontType, rotation, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "\u957f\u57ce,\u54c8\u5f17,\u76ae\u5361,\u4e1c\u5357\u4e09\u83f1,\u4e94\u5341\u94c3,\u5168\u987a,\u5954\u817e,\u8363\u5a01");
        tsc.addText(176, 298, fontType, rotation, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "\u540d\u7235,\u4f20\u797a,\u83f2\u514bJEPP,\u94c3\u6728\u7b49\u5916\u89c2\u4ef6,\u94a3\u91d1\u4ef6,\u4e8b\u6545\u4ef6\u3002");
        String firstStr = "地址：示例大道1号";
        String secStr = "投诉电话：0000-0000001";
        String thirdStr = "电话：0000-0000002/003/004 ";
        tsc.addText(176, 338, fontType, rotation, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, firstStr);
        tsc.addText(176, 378, fontType, rotation, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, secStr);
        tsc.addText(176, 418, fontType, rotation, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, thirdStr);//电话号码
        // This path puts the print command inside the buffer itself. The network path instead
        // sends the buffer and then calls printlabel.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); //发送数据

        // If no connection exists at the selected index, the built command is dropped without any
        // message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * 通过网络打印机逐张打印标签
     */
    public void sendLabel_9_6_BJSY(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps , final int _width, final int _height, int y, boolean isFirst) {
        // The flag is set here but read later on the worker thread started below.
        this.isFirst=isFirst;
        final WifiPrinterUtil wifiPrinterUtil = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port is checked before Integer.valueOf, which would throw on non-numeric
                // text.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean isConn = wifiPrinterUtil.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!isConn) {
                    // Connection failure happens on the worker thread, so the toast is posted back
                    // through the handler.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }

                LabelCommand tsc = new LabelCommand();
                tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); // 设置打印方向
                tsc.addReference(10, 0); // 设置原点坐标
                // Same first-label rule as the Bluetooth path, but the flag is read and cleared on
                // the worker thread.
                if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                    tsc.addHome();
                    BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                }
                // All models share one connection and one command object. Each iteration draws one
                // label and sends it before the next.
                for (int m = 0; m < infoModleTemps.size(); m++) {
                    // Clears the image buffer so this label is not drawn over the previous one.
                    tsc.addCls();
                    PrintInfoModle modle = infoModleTemps.get(m);
                    modle.time=MyTimeUtils.getTime1();
                    String chainname = modle.chainname;
                    int _width_draw = _width * 80;
                    int _height_draw = _height * 80;
                    String wuliuname = modle.wuLiuName;
                    String tel = modle.tel;
                    String name = modle.xiangHao + "-" + allNums;
                    String goodsName2 = "";
                    String bookname = !StringUtil.isEmpty(modle.customername) ? modle.customername : "";
                    if (!StringUtil.isEmpty(modle.keName)) bookname = modle.keName;
                    List<String> wuliunameList = new ArrayList<>();
                    String wk = wuliuname.length() > 8 ? wuliuname.substring(0, 8) : wuliuname;
                    for (int i = 0; i < wk.length(); i++) wuliunameList.add(wk.substring(i, i + 1));
                    int wuliuNameLength = wk.length();
                    //调用方法获取商品描述截取的多个子字符串
                    ArrayList<String> nameArray = getCharLengthOnlyTwo(bookname, 18);
                    if (nameArray != null) {
                        for (int i = 0; i < nameArray.size(); i++) {
                            if (i == 0) {
                                bookname = nameArray.get(i);
                            } else if (i == 1) {
                                goodsName2 = nameArray.get(i);
                            }
                        }
                    }
                    //外框
                    int pointXOuter = 0;
                    int pointYOuter = 10;
                    int widthOuter = _width_draw-10;
                    int heightOuter = _height_draw-10;
                    tsc.addBox(pointXOuter,pointYOuter,widthOuter,heightOuter,4);
                    //路线名称竖着写
                    int withFont = 48;
                    LabelCommand.FONTTYPE fontType = LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE;//简体
                    LabelCommand.ROTATION rotation = LabelCommand.ROTATION.ROTATION_0;//不旋转
                    int pointWuX = withFont;
                    int pointWuY = (400 - 6 * wuliuNameLength * 8) / 2;
                    pointWuY+=pointYOuter;
                    for (int k = 0; k < wuliunameList.size(); k++) {
                        String wuliunamecom = wuliunameList.get(k);
                        tsc.addText(pointWuX, withFont * k + pointWuY, fontType, rotation, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, wuliunamecom);
                    }
                    //项号
                    tsc.addText(40, 418, fontType, rotation, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, name);
                    //竖着分割
                    tsc.addBar(160, pointYOuter, 4, widthOuter - 64);
                    tsc.addText(256, 26, fontType, rotation, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例商行");
                    //logo
                    Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.bjsy);
                    tsc.addBitmapByMethod(560, 32, LabelCommand.BITMAP_MODE.XOR, 120, bitmap);
                    tsc.addBar(0, 410, 160, 4);
                    int pointNameX = 176;
                    if (!StringUtil.isEmpty(goodsName2)) {
                        tsc.addText(pointNameX, 98, fontType, rotation, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, bookname);
                        tsc.addText(pointNameX, 154, fontType, rotation, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, goodsName2);
                        tsc.addText(pointNameX, 202, fontType, rotation, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);//电话   名字2排
                    } else {
                        tsc.addText(pointNameX, 106, fontType, rotation, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, bookname);
                        tsc.addText(pointNameX, 178, fontType, rotation, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel); //电话
                    }

                    //二维码
                    int _width_qrcodex = widthOuter - 120 - 10;
                    String qrcontent="https://r.labels.example?a=xb&xid="+AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+modle.packageid+"&c="+modle.docno;
                    tsc.addQRCode(_width_qrcodex, 106, LabelCommand.EEC.LEVEL_L, 4, rotation, qrcontent);
                    //2条横线
                    tsc.addBar(160, 250, 560, 4);
                    tsc.addBar(160, 90, 560, 4);
                    tsc.addText(176, 258, fontType, rotation, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "\u957f\u57ce,\u54c8\u5f17,\u76ae\u5361,\u4e1c\u5357\u4e09\u83f1,\u4e94\u5341\u94c3,\u5168\u987a,\u5954\u817e,\u8363\u5a01");
                    tsc.addText(176, 298, fontType, rotation, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "\u540d\u7235,\u4f20\u797a,\u83f2\u514bJEPP,\u94c3\u6728\u7b49\u5916\u89c2\u4ef6,\u94a3\u91d1\u4ef6,\u4e8b\u6545\u4ef6\u3002");
                    String firstStr = "地址：示例大道1号";
                    String secStr = "投诉电话：0000-0000001";
                    String thirdStr = "电话：0000-0000002/003/004 ";
                    tsc.addText(176, 338, fontType, rotation, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, firstStr);
                    tsc.addText(176, 378, fontType, rotation, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, secStr);
                    tsc.addText(176, 418, fontType, rotation, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, thirdStr);//电话号码
                    // The command vector is converted to a byte array for the socket send.
                    // printlabel then triggers one copy.
                    byte[] Bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                    wifiPrinterUtil.sendcommand(Bytes);
                    wifiPrinterUtil.printlabel(1, 1);
                }
                // The port is closed only after the last model has been sent.
                wifiPrinterUtil.closeport();
            }
        }).start();
    }
}
