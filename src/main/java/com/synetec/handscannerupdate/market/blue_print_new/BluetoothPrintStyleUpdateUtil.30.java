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

public class BluetoothPrintStyleUpdateUtil {

    private Context mContext;
    private Handler handler = new Handler();

    /**
     * Returns at once. A new thread opens the network printer at printerBean.ip and
     * printerBean.port, prints one label per entry and closes the port. The port is closed only
     * when it opened.
     */
    public void sendLabel_10_8_YD(final int allNums, final PrinterBean printerBean
            , final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {


        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This check must come before Integer.valueOf, which throws on a port that is not
                // all digits.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                // This runs on the worker thread, so the failure toast goes through handler.
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    // isFirst lives in a field, so only the first call of a batch sends addHome.
                    // The worker thread clears the field, and later calls that pass false skip the
                    // home move.
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        // Clears the image buffer so each label starts blank.
                        tsc.addCls();

                        PrintInfoModle printInfoModleTemp = infoModleTemps.get(i);
                        // Stamps the print time onto the caller's objects.
                        printInfoModleTemp.time = MyTimeUtils.getTime1();
                        String shopName = printInfoModleTemp.chainname;
                        // This is the drawable width in dots, while addSize above gets _width *
                        // 10. For _width 10 and _height 8, _500 is 790 and _300 is 630.
                        int _500 = _width * 80 - 10;
                        int _300 = _height * 80 - 10;
                        String shopName1 = printInfoModleTemp.chainname;
                        String shouhuoren = "收货人: " + printInfoModleTemp.receiver;
                        String phone = "电话: " + printInfoModleTemp.receivemobile;
                        String address = "收货地址: " + printInfoModleTemp.adress;
                        String fukuan = "付款方式: " + printInfoModleTemp.mpaymentname;
                        String daishou = printInfoModleTemp.behalfamt;
                        String wuliu = printInfoModleTemp.wuLiuName;

                        // When remark is empty, the document remark is used instead.
                        String yewuname = "备注: " + (!StringUtil.isEmpty(printInfoModleTemp.remark) ? printInfoModleTemp.remark : printInfoModleTemp.docRemarks);
                        String wuliuname = "第" + printInfoModleTemp.xiangHao + "箱,共" + allNums + "箱";


                        String bestName = "";
                        // keName overrides customername when both are set. If both are empty the
                        // field prints blank.
                        if (!StringUtil.isEmpty(printInfoModleTemp.customername)) {
                            bestName = printInfoModleTemp.customername;
                        }
                        if (!StringUtil.isEmpty(printInfoModleTemp.keName)) {
                            bestName = printInfoModleTemp.keName;
                        }


                        // The cut counts the "备注: " prefix, so at most 21 characters of the remark
                        // remain.
                        if (yewuname.length() > 25) {
                            yewuname = yewuname.substring(0, 25);
                        }


                        int top = 42;

                        tsc.addText(24, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
                        // Text at MUL_2 or MUL_3 is raised 8 dots so it lines up with the MUL_1
                        // caption beside it.
                        tsc.addText(136, top - 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, bestName);
                        top = 114;
                        tsc.addText(24, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, shopName1);
                        top = 194;
                        tsc.addText(24, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, shouhuoren);
                        top += 56;
                        tsc.addText(24, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, phone);
                        top += 56;
                        tsc.addText(24, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, address);
                        top += 56;
                        tsc.addText(24, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, fukuan);
                        tsc.addText(400, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, daishou);

                        top += 72;
                        tsc.addText(24, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司:");
                        tsc.addText(136, top - 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu);
                        top += 64;
                        tsc.addText(24, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, yewuname);
                        top += 64;
                        tsc.addText(24, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "合计件数:");
                        tsc.addText(136, top - 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliuname);

                        //调用打印机二维码打印格式

                        tsc.addQRCode(_500 - 160, _300 - 144, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0, printInfoModleTemp.docno);


                        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());

                        printerUtils.sendcommand(bytes);
                        // Sends each label as a single copy right after its commands.
                        printerUtils.printlabel(1, 1);
                    }

                    printerUtils.closeport();
                }
            }
        }).start();


    }

    boolean isFirst;

    /**
     * Builds one label and sends it synchronously to the device slot selected by
     * PrintDeviceUpdateActivity.id.
     */
    public void sendLabel_10_8_FM(int allNums, int chosePrinterDeviceID,GpService mGpService,
                                  PrintInfoModle printInfoModle, final int _width,
                                  final int _height, int y, boolean isFirst) {

        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);//开启状态查询
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        // This is the same field as in the network path. Only the first label of a batch gets
        // addHome, and later labels keep the current paper position.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();

        String shopName = printInfoModle.chainname;
        // Every right-hand and bottom position below comes from these values. For _width 10 and
        // _height 8 they are 790 and 630.
        int _500 = _width * 80 - 10;
        int _300 = _height * 80 - 10;
        //头标

        String shopName1;
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "93003")) {
            shopName1 = "示例商号A";
        } else {
            shopName1 = "示例商号B";
        }
        String address = printInfoModle.adress;
        String daishou = printInfoModle.behalfamt;
        String wuliu = "物流公司: " + printInfoModle.wuLiuName;

        // Box number comes from the entry, and the total comes from allNums.
        String wuliuname = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";


        String bestName = "";
        String logisticareaname = printInfoModle.logisticareaname;


        String fahuo = "";
        String danhao = "";
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "93003")) {
            fahuo = "公司地址: 样例路1号";
            danhao = "公司电话: 000-00000000";
        } else {
            fahuo = "公司地址: 样例路2号";
            danhao = "公司电话: 0000-00000000 00000000";
        }
        String daya = "打包员：" + AppContext.getInstance().getUserBean().username;

        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            bestName = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            bestName = printInfoModle.keName;
        }
        if (!StringUtil.isEmpty(logisticareaname)) {
            // The area name is cut to 10 characters so it fits right of the bar at x = 360. A null
            // or empty name is left as it is.
            if (logisticareaname.length() > 10) {
                logisticareaname = logisticareaname.substring(0, 10);
            }
        }

        int top = 34;
        tsc.addText(24, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, shopName1);
        top = 90;
        // The outer frame runs from y = 90 to _300 - 82, which is 548 on an 8-high label, leaving
        // the footer rows beneath it.
        tsc.addBox(0, top, _500, _300 - 82, 4);
        //======================================收货单位
        top = 102;
        tsc.addText(8, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");
        tsc.addText(120, top - 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, bestName);

        // ======================================收货地址
        top = 162;
        tsc.addBar(0, top, _500, 4);
        top = 174;
        tsc.addText(8, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货地址");
        tsc.addText(120, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, address);
        // This vertical divider runs from 174 - 84 = 90 down to 234. It separates the captions
        // from the values in the first two rows.
        tsc.addBar(112, top - 84, 4, 144);
        top = 234;
        tsc.addBar(0, top, _500, 4);
        top = 246;

        tsc.addText(8, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliu);
        // This divider runs from y = 234 to 450 and marks off the QR column. Bars in that region
        // stop at _500 - 168 so they do not cross it.
        tsc.addBar(_500 - 168, 234, 4, 216);

        //======================================二维码
        tsc.addQRCode(_500 - 136, 290, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);

        //======================================代收金额
        tsc.addBar(0, top + 60, _500 - 168, 4);
        top += 72;
        tsc.addText(8, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收金额:");
        tsc.addText(120, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, daishou);
        //======================================合计件数
        top += 60;
        tsc.addBar(0, top, _500 - 168, 4);
        top += 4;
        tsc.addText(8, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, wuliuname);
        tsc.addBar(360, top - 4, 4, 72);
        tsc.addText(368, top + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, logisticareaname);

        //======================================公司地址
        top += 68;
        tsc.addBar(0, top, _500, 4);
        top += 20;
        tsc.addText(8, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, fahuo);
        top += 80;
        tsc.addText(8, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, danhao);
        tsc.addText(_500 - 400, top, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, daya);

        int nums = 1;
        int nums1 = 1;

        tsc.addPrint(nums, nums1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();

        // With no connection in that slot, the label is dropped without notice.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);


    }

}
