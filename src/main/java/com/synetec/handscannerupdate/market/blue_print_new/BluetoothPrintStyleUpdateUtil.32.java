package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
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
import java.util.Vector;

/**
 * 标签打印样式（蓝牙/网口）
 */
public class BluetoothPrintStyleUpdateUtil {
    private Context mContext;
    /**
     * new Handler() binds to the Looper of the constructing thread, so this object must be created
     * on a thread that has one, such as the main thread. The network method posts its
     * connection-failure toast through it.
     */
    private Handler handler = new Handler();
    boolean isFirst;

    /**
     * 10*8标签，蓝牙打印
     * width,height在这里是标签的宽和高
     */
    public void sendLabel_10_8_SF(int allNums, int id, GpService mGpService, PrintInfoModle pirntStyle, int _width, int _height, int distance, boolean isFirst) {
        this.isFirst = isFirst;
        // The time field is written onto the caller's PrintInfoModle, so the caller sees the
        // change.
        pirntStyle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸//
        tsc.addGap(1); // 设置标签间隙//
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向//
        // Response mode asks the printer to report status after printing. The network variant does
        // not request it.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 开启带Response的打印
        tsc.addReference(10, 0);// 设置原点坐标//
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启//
        // Home is sent only when the caller passes isFirst. The field is cleared afterwards, but
        // each call overwrites it from its argument, so the caller decides this on every call.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区//
        String name = pirntStyle.chainname;//链子名
        // Layout coordinates use 80 units per unit of _width and _height, minus a 10-unit margin.
        // For a 10×8 label, addSize gets 100×80, the right edge xR is 790 and the bottom yD is
        // 630.
        int xR = _width * 80 - 10;//右边界
        int yD = _height * 80 - 10;//下边界
        Vector<Byte> datas;
        String companyName123456 = AppContext.getInstance().getUserBean().chainname;//商户名
        String address = pirntStyle.adress;//收货地址
        String wuLiuName = pirntStyle.wuLiuName;//物流名称
        String daiShouJinEr = pirntStyle.behalfamt;//代收金额
        String boxNumber = "第" + pirntStyle.xiangHao + "箱，共" + allNums + "箱";
        String shouHuoRen = "";//收货人
        // keName takes precedence over customername when both are non-empty. If both are empty,
        // the consignee field prints blank.
        if (!StringUtil.isEmpty(pirntStyle.customername)) {
            shouHuoRen = pirntStyle.customername;
        }
        if (!StringUtil.isEmpty(pirntStyle.keName)) {
            shouHuoRen = pirntStyle.keName;
        }
        //-----------------------------1.商户名称------------------------------
        tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, companyName123456);
        //-----------------------------2.收货人（复合）------------------------------
        tsc.addBox(0, 90, xR, yD, 4);
        tsc.addText(8, 126, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");
        tsc.addText(120, 118, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, shouHuoRen);
        //-----------------------------3.收货地址（复合）------------------------------
        tsc.addBar(0, 210, xR, 4);
        tsc.addText(8, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货地址");
        //-----------------------------1.收货地址值------------------------------
        tsc.addText(120, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, address);
        //-----------------------------4.物流（复合）------------------------------
        tsc.addBar(112, 90, 4, 408);
        //-----------------------------2.物流名称-----------------------------
        tsc.addBar(0, 306, xR, 4);
        tsc.addText(8, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流公司");
        //-----------------------------1.物流名字取值-----------------------------
        tsc.addText(120, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
        // The QR column divider starts at the y=306 rule and runs 192 units to y=498. For a
        // 10-unit width, the divider sits at x=622 and the QR code at x=654.
        tsc.addBar(xR - 168, 306, 4, 192);
        tsc.addQRCode(xR - 136, 354, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, pirntStyle.docno);
        //-----------------------------3.代收款-----------------------------
        tsc.addBar(0, 402, xR - 168, 4);
        // For the rentid "40098", the collect-amount caption and value are left off. The
        // surrounding rules are still drawn.
        if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "40098")) {
            tsc.addText(8, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收金额");

            tsc.addText(120, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, daiShouJinEr);
        }
        //-----------------------------4.箱号----------------------------------
        tsc.addBar(0, 498, xR, 4);
        tsc.addText(8, 518, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, boxNumber);
        //-----------------------------打印批数---------------------------------
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        datas = tsc.getCommand();
        // If no connection is registered in the slot chosen by PrintDeviceUpdateActivity.id, the
        // method returns and the label is dropped without notice. The id and mGpService arguments
        // are not used for sending.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * 网口，10*8标签打印
     *
     * @param allNums       总件数
     * @param portNumberBlt 网口打印机
     * @param list          打印集合
     * @param _width        标签宽
     * @param _height       标签高
     */
    public void sendLabel_10_8_SF(final int allNums, final PrinterBean portNumberBlt, final ArrayList<PrintInfoModle> list,
                                  final int _width, final int _height, final int distance, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The port must pass StringUtil.isMatches before Integer.valueOf parses it.
                // Otherwise the thread ends without opening a connection.
                if (!StringUtil.isMatches(portNumberBlt.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean isConnect = printerUtils.openport(portNumberBlt.ip,
                        Integer.valueOf(portNumberBlt.port));
                if (!isConnect) {
                    // The thread cannot show a toast directly, so the failure toast is posted
                    // through handler. The port is not opened, so there is nothing to close.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }
                LabelCommand tsc = new LabelCommand();
                tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸//
                tsc.addGap(1); // 设置标签间隙//
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向//
                tsc.addReference(10, 0);// 设置原点坐标//
                // The flag is read through the outer instance because the thread runs later.
                // addHome is queued at most once per call, before the loop, and the caller's
                // isFirst argument overwrites the field on every call.
                if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                    tsc.addHome();
                    BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                }
                // One LabelCommand is built for the whole batch. Each item starts with addCls, so
                // every label is drawn on a cleared printer buffer. An empty list sends nothing
                // but still opens and closes the port.
                for (int i = 0; i < list.size(); i++) {
                    tsc.addCls();// 清除打印缓冲区//
                    PrintInfoModle pirntStyle = list.get(i);
                    pirntStyle.time = MyTimeUtils.getTime1();
                    String name = pirntStyle.chainname;//链子名
                    int xR = _width * 80 - 10;//右边界
                    int yD = _height * 80 - 10;//下边界
                    String companyName123456 = AppContext.getInstance().getUserBean().chainname;//商户名
                    String address = pirntStyle.adress;//收货地址
                    String wuLiuName = pirntStyle.wuLiuName;//物流名称
                    String daiShouJinEr = pirntStyle.behalfamt;//代收金额
                    String boxNumber = "第" + pirntStyle.xiangHao + "箱，共" + allNums + "箱";
                    String shouHuoRen = "";//收货人
                    if (!StringUtil.isEmpty(pirntStyle.customername)) {
                        shouHuoRen = pirntStyle.customername;
                    }
                    if (!StringUtil.isEmpty(pirntStyle.keName)) {
                        shouHuoRen = pirntStyle.keName;
                    }
                    //-----------------------------1.商户名称------------------------------
                    tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, companyName123456);
                    //-----------------------------2.收货人（复合）------------------------------
                    tsc.addBox(0, 90, xR, yD, 4);
                    tsc.addText(8, 126, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");
                    tsc.addText(120, 118, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, shouHuoRen);
                    //-----------------------------3.收货地址（复合）------------------------------
                    tsc.addBar(0, 210, xR, 4);
                    tsc.addText(8, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货地址");
                    //-----------------------------1.收货地址值------------------------------
                    tsc.addText(120, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, address);
                    //-----------------------------4.物流（复合）------------------------------
                    tsc.addBar(112, 90, 4, 408);
                    //-----------------------------2.物流名称-----------------------------
                    tsc.addBar(0, 306, xR, 4);
                    tsc.addText(8, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流公司");
                    //-----------------------------1.物流名字取值-----------------------------
                    tsc.addText(120, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                    tsc.addBar(xR - 168, 306, 4, 192);
                    tsc.addQRCode(xR - 136, 354, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, pirntStyle.docno);
                    //-----------------------------3.代收款-----------------------------
                    tsc.addBar(0, 402, xR - 168, 4);
                    if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "40098")) {
                        tsc.addText(8, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收金额");

                        tsc.addText(120, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, daiShouJinEr);
                    }
                    //-----------------------------4.箱号----------------------------------
                    tsc.addBar(0, 498, xR, 4);
                    tsc.addText(8, 518, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, boxNumber);
                    byte[] data = GpUtils.ByteTo_byte(tsc.getCommand());
                    printerUtils.sendcommand(data);
                    // The network path puts no addPrint into the buffer. printlabel(1, 1) is what
                    // prints each label after its drawing commands have been sent.
                    printerUtils.printlabel(1, 1);
                }
                // The port is closed only after every item in the list has been sent.
                printerUtils.closeport();
            }
        }).start();


    }

    /**
     * 10*8标签，蓝牙打印，按商户显示备注/收货电话等
     * width,height在这里是标签的宽和高
     */
    public void sendLabel_10_8_SF_9(int allNums, int id, GpService mGpService, PrintInfoModle pirntStyle, int _width, int _height, int distance, boolean isFirst) {
        this.isFirst = isFirst;
        pirntStyle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸//
        tsc.addGap(1); // 设置标签间隙//
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向//
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 开启带Response的打印
        tsc.addReference(10, 0);// 设置原点坐标//
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启//
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区//
        String name = pirntStyle.chainname;//链子名
        int xR = _width * 80 - 10;//右边界
        int yD = _height * 80 - 10;//下边界
        Vector<Byte> datas;
        String companyName123456 = AppContext.getInstance().getUserBean().chainname;//商户名
        String wuLiuName = pirntStyle.wuLiuName;//物流名称
        String daiShouJinEr = pirntStyle.behalfamt;//代收金额或备注
        String nameF = "代收金额";
        // For the rentid "33269", the collect-amount row is relabelled as a remark and shows
        // docRemarks instead of behalfamt.
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "33269")) {
            nameF = "备注";
            daiShouJinEr = pirntStyle.docRemarks;
        }
        // This variant joins the box counts with an ASCII comma, while the other two use a
        // full-width one.
        String boxNumber = "第" + pirntStyle.xiangHao + "箱,共" + allNums + "箱";
        String shouHuoRen = "";//收货人
        String chaintel = AppContext.getInstance().getUserBean().chaintel;
       // For the rentid "12464", the sender phone printed at the bottom is replaced by a fixed
       // literal.
       if ( StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "12464")){
           chaintel = "13900000000";
       }

        String tel = "收货电话";
        String no = pirntStyle.tel;
       // For the same rentid, the phone row shows the document remarks instead of the consignee
       // phone.
       if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "12464")){
           tel = "备注";
           no = pirntStyle.docRemarks;
       }
        if (!StringUtil.isEmpty(pirntStyle.customername)) {
            shouHuoRen = pirntStyle.customername;
        }
        if (!StringUtil.isEmpty(pirntStyle.keName)) {
            shouHuoRen = pirntStyle.keName;
        }
        //-----------------------------1.商户名称------------------------------
      if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "12464")){
          tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                  LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, companyName123456);
      }

        //-----------------------------2.收货人（复合）------------------------------
        tsc.addBox(0, 90, xR, yD, 4);
        tsc.addText(8, 126, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");
        tsc.addText(120, 118, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, shouHuoRen);
        //-----------------------------3.收货电话（复合）------------------------------
        tsc.addBar(0, 210, xR, 4);
        tsc.addText(8, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tel);
        //-----------------------------1.收货电话值------------------------------
        tsc.addText(120, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, no);
        //-----------------------------4.物流（复合）------------------------------
        tsc.addBar(112, 90, 4, 408);
        //-----------------------------2.物流名称-----------------------------
        tsc.addBar(0, 306, xR, 4);
        tsc.addText(8, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流公司");
        //-----------------------------1.物流名字取值-----------------------------
        tsc.addText(120, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuName);
        tsc.addBar(xR - 168, 306, 4, 192);
        // For that rentid, the QR code encodes pycode. Everyone else gets docno.
        tsc.addQRCode(xR - 136, 354, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,  StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "12464")? pirntStyle.pycode : pirntStyle.docno);
        //-----------------------------3.代收款或备注-----------------------------
        tsc.addBar(0, 402, xR - 168, 4);
        // Unlike sendLabel_10_8_SF, this row is always printed. Only its caption and value vary by
        // rentid.
        tsc.addText(8, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, nameF);

        tsc.addText(120, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, daiShouJinEr);
        //-----------------------------4.箱号----------------------------------
        tsc.addBar(0, 498, xR, 4);
        tsc.addText(8, 518, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, boxNumber);

        // The caption goes to the left of the phone value only for that rentid. The phone at x=464
        // is printed for every user.
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "12464")){
            tsc.addText(328, 534, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货联系人:");
        }
        tsc.addText(464, 534, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, chaintel);
        //-----------------------------打印批数---------------------------------
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        datas = tsc.getCommand();
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

}
