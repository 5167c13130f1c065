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
 * Builds label commands with LabelCommand for two layouts. The first prints a list over a socket
 * via WifiPrinterUtil. The second sends one label through DeviceConnFactoryManager.
 */
public class BluetoothPrintStyleUpdateUtil {

    private Context mContext;
    /**
     * Holds the home flag across calls. Each send method overwrites it with its own argument, and
     * it is cleared once a home command has been queued. The worker thread reads this field rather
     * than the parameter, so it sees whatever the latest call stored.
     */
    boolean isFirst;
    private Handler handler = new Handler();

    /**
     * 标签
     * 8x6
     */
    public void sendLabel_8_6_FM(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y,boolean isFirst) {
        this.isFirst=isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //先查询端口是否为数字
                if (!StringUtil.isMatches(printerBean.port)){
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                    return;
                }
                // Reached only after the port passed StringUtil.isMatches. Integer.valueOf still
                // throws on digit strings beyond int range.
                boolean b = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!b) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    // 设置标签尺寸，按照实际尺寸设置
                    tsc.addSize(_width * 10, _height * 10);
                    // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addGap(1);
                    //打印方向
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);// 设置原点坐标
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst){
                        //首次打印时回到起始位置
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst=false;
                    }
                    // An empty list opens and closes the port without printing anything.
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        //清除打印缓冲区
                        tsc.addCls();

                        PrintInfoModle mInfoModle = infoModleTemps.get(i);
                        mInfoModle.time= MyTimeUtils.getTime1();
                        String concatName = mInfoModle.chainname;
                        // Printable area in dots: 80 per unit of _width/_height, less 10. For an
                        // 8x6 label this is 630 x 470.
                        int width = _width * 80 - 10;
                        int height = _height * 80 - 10;
                        //计算出店铺名称部分长度
                        int placeLength = (int) (concatName.length() * 24);
                        // Outer frame, then horizontal rules at 15%, 50%, 75% and 90% of the
                        // height. For height 470 they fall at y+70, y+235, y+352 and y+423.
                        tsc.addBox(0, y, width, y + height, 4);
                        tsc.addBar(0, (int) (y + height * 0.15), width, 4);
                        tsc.addBar(0, (int) (y + height * 0.5), width, 4);
                        tsc.addBar(0, (int) (y + height * 0.75), width, 4);
                        tsc.addBar(0, (int) (y + height * 0.9), width, 4);
                        // The vertical rule at 10% of the width separates the stacked side
                        // captions from the rows between 15% and 90%.
                        tsc.addBar((int) (width * 0.1), (int) (y + height * 0.15), 4, (int) (height * 0.75));
                        // Separates the collection-on-delivery column (the right 36%) inside the
                        // remark row.
                        tsc.addBar((int) (width - width * 0.36), (int) (y + height * 0.5), 4, (int) (height * 0.25));
                        //店铺名
                        tsc.addText((int) ((width - width * 0.3 - placeLength) / 2.0), (int) (y + (height * 0.15 - 48 * 1.0) / 2.0),
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                concatName);
                        //咨询电话
                        tsc.addText((int) (width - width * 0.3 + (width * 0.3 - 216 * 1.0) / 2.0), (int) (y + (height * 0.15 - 24 * 1.0) / 2.0),
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                "咨询:" + mInfoModle.mobile);
                        //收货人
                        addVerticalTextWithArray(new String[]{"收", "货", "人"}, (int) ((width * 0.1 - 24 * 1.0) / 2), (int) (y + height * 0.15), (int) (height * 0.35), tsc);
                        //备注
                        addVerticalTextWithArray(new String[]{"备", "注"}, (int) ((width * 0.1 - 24 * 1.0) / 2), (int) (y + height * 0.5), (int) (height * 0.25), tsc);
                        //物流
                        addVerticalTextWithArray(new String[]{"物", "流"}, (int) ((width * 0.1 - 24 * 1.0) / 2), (int) (y + height * 0.75), (int) (height * 0.15), tsc);

                        //第一行数据
                        String keName = mInfoModle.adress;

                        //第二行内容
                        String addres = null;
                        //第三行内容
                        String linama = null;
                        // Splits the address into lines of 17 characters, at most three.
                        // Characters past 51 are not printed. A null address throws here.
                        if (mInfoModle.adress.length() > 17) {
                            keName = mInfoModle.adress.substring(0, 17);
                            addres = mInfoModle.adress.substring(17);
                            if (mInfoModle.adress.length() > 34) {
                                addres = mInfoModle.adress.substring(17, 34);
                                linama = mInfoModle.adress.substring(34);
                                if (mInfoModle.adress.length() > 51) {
                                    linama = mInfoModle.adress.substring(34, 51);
                                }
                            }
                        }
                        StringBuilder tempName = new StringBuilder();
                        // customername must be non-null here, because equals runs before the
                        // emptiness check.
                        if (!mInfoModle.customername.equals(mInfoModle.keName) && !StringUtil.isEmpty(mInfoModle.customername)) {
                            tempName.append(mInfoModle.customername+"  ");
                        }

                        ArrayList<String> temp = new ArrayList<>();
                        temp.add(mInfoModle.keName);
                        //客户名称与联系人名称不同时另起一行显示
                        temp.add(tempName.toString());

                        ArrayList<String> temp1 = new ArrayList<>();
                        temp1.add(keName);
                        if (!StringUtil.isEmpty(addres)) {
                            temp1.add(addres);
                        }

                        if (!StringUtil.isEmpty(linama)) {
                            temp1.add(linama);
                        }

                        //收货人信息
                        for (int j = 0; j < temp.size(); j++) {
                            // The 35% receiver band is split evenly among all receiver and address
                            // rows, and each row is centred for a 24-dot glyph. For example,
                            // height 470 with 2+3 rows gives 164.5 / 5 = 32.9 dots per row.
                            tsc.addText(((int) (width * 0.1)) + 10, (int) (y + height * 0.15 + ((height * 0.35 / (temp.size() + temp1.size())) - 24 * 1.0) / 2.0 + j * (height * 0.35 / (temp.size() + temp1.size()))),
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                    temp.get(j));
                        }

                        //收货人详细地址
                        for (int k = 2; k < temp1.size() + 2; k++) {
                            tsc.addText(((int) (width * 0.1)) + 10, (int) (y + height * 0.15 + ((height * 0.35 / (temp.size() + temp1.size())) - 24 * 1.0) / 2.0 + k * (height * 0.35 / (temp.size() + temp1.size()))),
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                    temp1.get(k - 2));
                        }

                        //二维码内容
                        tsc.addQRCode(width - 120 - 10, (int) (y + height * 0.15 + 10), LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.label-service.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + mInfoModle.packageid + "&c=" + mInfoModle.docno);
                        //二维码下单据编号
                        tsc.addText(((int) (width - 120 - 10)) - 12, (int) (y + height * 0.15 + 10 + 120), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                mInfoModle.docno);
                        String addre = mInfoModle.remark;
                        //每行备注可容纳的字数
                        int w = (int) ((width * 0.64 - (int) (width * 0.1) - 20) / (24.0));
                        String msg1 = "";
                        String msg2 = "";
                        String msg3 = "";
                        // Splits the remark into up to four lines of w characters. Text past 4 * w
                        // is not printed. A null remark throws here.
                        if (mInfoModle.remark.length() > w) {
                            addre = mInfoModle.remark.substring(0, w);
                            msg1 = mInfoModle.remark.substring(w);
                            if (mInfoModle.remark.length() > 2 * w) {
                                msg1 = mInfoModle.remark.substring(w, 2 * w);
                                msg2 = mInfoModle.remark.substring(2 * w);
                                if (mInfoModle.remark.length() > 3 * w) {
                                    msg2 = mInfoModle.remark.substring(2 * w, 3 * w);
                                    msg3 = mInfoModle.remark.substring(3 * w);
                                    if (mInfoModle.remark.length() > 4 * w) {
                                        msg3 = mInfoModle.remark.substring(3 * w, 4 * w);
                                    }
                                }
                            }
                        }

                        //备注信息
                        ArrayList<String> temp2 = new ArrayList<>();
                        temp2.add(addre);
                        if (!StringUtil.isEmpty(msg1)) {
                            temp2.add(msg1);
                        }
                        if (!StringUtil.isEmpty(msg2)) {
                            temp2.add(msg2);
                        }
                        if (!StringUtil.isEmpty(msg3)) {
                            temp2.add(msg3);
                        }

                        // The 25% remark band is divided evenly among the remark lines that are
                        // present, at least one.
                        for (int y1 = 0; y1 < temp2.size(); y1++) {
                            tsc.addText(((int) (width * 0.1)) + 10, (int) (y + height * 0.5 + ((height * 0.25 / temp2.size() - 24.0) / 2.0) + (y1 * (height * 0.25 / temp2.size()))),
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                    temp2.get(y1));
                        }


                        tsc.addText((int) (width - width * 0.36 + 5), (int) (y + height * 0.5 + 5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                "代收货款:");
                        //代收金额
                        if (!StringUtil.isEmpty(mInfoModle.behalfamt)) {
                            // Centres the amount in the right 36% column at 24 dots per character.
                            // The ￥ prefix is not counted.
                            tsc.addText((int) (width - width * 0.36 + 5 + (width * 0.36 - (mInfoModle.behalfamt.length() * 24.0)) / 2.0), (int) (y + height * 0.59), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                    "￥" + mInfoModle.behalfamt);
                        }
                        StringBuilder subReceiver = new StringBuilder();
                        if (!StringUtil.isEmpty(mInfoModle.wuLiuName)) {
                            subReceiver.append(mInfoModle.wuLiuName+"   ");
                        }
                        if (!StringUtil.isEmpty(mInfoModle.wuLiuPhone)) {
                            subReceiver.append(mInfoModle.wuLiuPhone);
                        }
                        //物流公司名称
                        tsc.addText(((int) (width * 0.1)) + 10, (int) (y + height * 0.75 + (height * 0.15 - 48.0) / 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                subReceiver.toString());
                        //箱号
                        tsc.addBar((int) (width - width * 0.26), (int) (y + height * 0.75), 4, (int) (height * 0.15));
                        // Centres the box count assuming a text width of 96 dots.
                        tsc.addText((int) (width - width * 0.26 + (width * 0.26 - 96) / 2.0), (int) (y + height * 0.75 + (height * 0.15 - 48.0) / 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                "箱:" + infoModleTemps.get(i).xiangHao + "/" + allNums);
                        //提醒内容
                        tsc.addText(5, (int) ((y + height * 0.9 + (width * 0.1 - 24) / 2.0)) - 5, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                "注意：提货时请当场验货，谢谢合作！");

                        // Each label is sent and printed on its own inside the loop. The buffer is
                        // cleared by addCls at the top of the next pass.
                        byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bs);
                        //直接打印
                        printerUtils.printlabel(1, 1);
                    }
                    // The port is closed once, after every label is sent. When openport fails,
                    // nothing is sent and this is not reached.
                    printerUtils.closeport();
                }
            }
        }).start();
    }


    /**
     * 标签
     * 8x6
     */
    public void sendLabel_8_6_FM1(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst=isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // 设置标签尺寸，按照实际尺寸设置
        tsc.addSize(_width * 10, _height * 10);
        // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(1);
        //打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // Asks the printer to report its status after printing.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        // 设置原点坐标
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);
        // The home command is added only for the first label of a run. Later labels continue from
        // the current paper position.
        if (this.isFirst) {
            //首次打印时回到起始位置
            tsc.addHome();
            this.isFirst=false;
        }
        //清除打印缓冲区
        tsc.addCls();

        String concatName = printInfoModle.chainname;
        int width = _width * 80 - 10;
        int height = _height * 80 - 10;

        // rentid "42156" selects a different header name, second footer line, company address and
        // phone.
        String name = "示例商行二";
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42156")){
            name="示例商行一";
        }
        String companyaddress = printInfoModle.adress;
        String bottomone = "物流公司: " + printInfoModle.wuLiuName;
        String bottomtwo = "客户至上 专业创造价值";
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42156")){
            bottomtwo = "客户电话:"+printInfoModle.tel;
        }
        String bottomthree = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";

        String bottomfour;
        String bottomfive;
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42156")){
            bottomfour = "公司地址: 示例路1号";
            bottomfive = "公司电话: 000-00000000";
        } else {
            bottomfour = "公司地址: 示例路2号";
            bottomfive = "公司电话: 000-00000001 00000002";
        }
        String keName = "";
        String supplierName = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            keName = printInfoModle.customername;
        }
        // The receiving unit shows keName, falls back to customername, and is empty when both are
        // empty.
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            supplierName = printInfoModle.keName;
        } else {
            supplierName = keName;
        }
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"42156")){
            // The header x position differs by name, 176 versus 24 dots.
            tsc.addText(176, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                    name);
        }else {
            tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                    name);
        }

        //店铺
        tsc.addBox(0, 90, width, height, 4);
        tsc.addText(8, 102, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "收货单位");
        tsc.addText(120, 102, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                supplierName);
        tsc.addBar(0, (int) (90 + 48), width, 4);
        tsc.addText(8, (int) (90 + 60), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "收货地址");
        tsc.addText(120, 150, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                companyaddress);

        // The caption divider spans only the two rows from 90 to 186.
        tsc.addBar(112, 90, 4, 96);
        tsc.addBar(0, 186, width, 4);
        tsc.addText(8, 198, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                bottomone);
        // A right column 120 dots wide from 186 to 330 holds the QR code. The rules at 234 and 282
        // stop at its edge.
        tsc.addBar(width - 120, 186, 4, 144);
        tsc.addQRCode(width - 104, 218, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);
        tsc.addBar(0, 234, width - 120, 4);


        tsc.addText(8, 246, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                bottomtwo);
        tsc.addBar(0, 282, width - 120, 4);
        tsc.addText(8, 294, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                bottomthree);
        tsc.addBar(0, 330, width, 4);

        tsc.addText(8, 350,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                bottomfour);


        //公司电话
        tsc.addText(8, 406,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                bottomfive);

        // 打印标签
        tsc.addPrint(1, 1);
        // 开钱箱
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();

        // With no connection in slot PrintDeviceUpdateActivity.id, the built commands are dropped
        // without notice.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }
}
