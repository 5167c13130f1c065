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

    boolean isFirst;
    private Context mContext;
    private Handler  handler = new Handler();

    /**
     * 通过WiFi打印机逐个打印标签
     */
    public void sendLabel_10_7_HLJJ(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width
            ,final int _height, final int y, boolean isFirst) {
        this.isFirst=isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Network I/O runs on its own thread; the method returns before any label is printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port string is checked before Integer.valueOf parses it; the failure message
                // says it must be digits only.
                if (StringUtil.isMatches(printerBean.port)) {
                    boolean b = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                    if (b) {
                        LabelCommand tsc = new LabelCommand();
                        // Size goes in as _width*10 while dot coordinates use _width*80, eight
                        // dots per size unit; the minus 10 offsets the origin set by
                        // addReference(10, 0). For _width=10: size 100, widthY 790.
                        tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
                        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                        tsc.addReference(10, 0);// 设置原点坐标
                        // The field, not the parameter, is read here, so the home command goes out
                        // only once per call, before the loop, and every label of the batch shares
                        // that one feed.
                        if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                            tsc.addHome();
                            // Resetting the field keeps later work on this instance from homing
                            // again, but each call overwrites it from its own isFirst argument
                            // first.
                            BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                        }
                        for (int i = 0; i < infoModleTemps.size(); i++) {
                            tsc.addCls();
                            PrintInfoModle printInfoModle = infoModleTemps.get(i);
                            // The print time is written into the caller's model objects, not a
                            // copy.
                            printInfoModle.time = MyTimeUtils.getTime1();
                            String statname = printInfoModle.chainname;//机构名称
                            int widthY=_width*80 - 10;
                            int heightY=_height*80 - 10;
                            String receiver=printInfoModle.receiver;
                            String wuLiuName=printInfoModle.wuLiuName;
                            String payWay="付款方式："+printInfoModle.mpaymentname;
                            String behalf=printInfoModle.behalfamt;
                            String address="收货地址："+printInfoModle.adress;
                            String piece="合计件数：第"+printInfoModle.xiangHao+"箱，共"+allNums+"箱";
                            String customername=StringUtil.isEmpty(printInfoModle.customername)?"":printInfoModle.customername;
                            // The consignee falls back to customername, then to an empty string.
                            String keName=StringUtil.isEmpty(printInfoModle.keName)?customername:printInfoModle.keName;
                            if(receiver.length()>6){
                                receiver=receiver.substring(0,6);
                            }
                            // MUL_2 doubles the width to 48 dots per character, so six characters
                            // from x=112 end at x=400, exactly where the vertical divider is
                            // drawn. receiver and wuLiuName must be non-null.
                            if(wuLiuName.length()>6){
                                wuLiuName=wuLiuName.substring(0,6);
                            }
                            // Only the first two pieces of the split remark are printed.
                            ArrayList<String> list=getShopRemark("备注："+printInfoModle.docRemarks,64);
                            String shopRemark1="";
                            String shopRemark2="";
                            if(list.size()!=0){
                                if(list.size()==1){
                                    shopRemark1=list.get(0);
                                    shopRemark2="";
                                }else{
                                    shopRemark1=list.get(0);
                                    shopRemark2=list.get(1);
                                }

                            }
                            //直接发货给客户时从备注中取联系电话
                            String receiverMobile="";
                            if(!StringUtil.isEmpty(printInfoModle.docRemarks)
                                    && StringUtil.isContain(printInfoModle.docRemarks,"直接发货给客户")
                                    && StringUtil.isContain(printInfoModle.docRemarks,"联系电话:")){
                                // The offset 5 is the length of the marker "联系电话:", four
                                // characters plus an ASCII colon, so the copy starts right after
                                // it and runs to the end of the remark.
                                receiverMobile=printInfoModle.docRemarks.substring(printInfoModle.docRemarks.indexOf("联系电话:")+5);
                                // The number ends at the first ASCII comma, or failing that at the
                                // first full-width comma; with neither, the whole rest of the
                                // remark is kept.
                                if(receiverMobile.indexOf(",")>=0){
                                    receiverMobile=receiverMobile.substring(0,receiverMobile.indexOf(","));
                                }else if(receiverMobile.indexOf("，")>=0){
                                    receiverMobile=receiverMobile.substring(0,receiverMobile.indexOf("，"));
                                }
                            }
                            String tempStr;
                            // A phone taken from the remark wins over receivemobile; with neither,
                            // the bare "电话：" label is still printed.
                            if(!StringUtil.isEmpty(receiverMobile)){
                                tempStr="电话："+receiverMobile;
                            }else if(!StringUtil.isEmpty(printInfoModle.receivemobile)){
                                tempStr="电话："+printInfoModle.receivemobile;
                            }else{
                                tempStr="电话：";
                            }
                            tsc.addBox(0, 10, widthY, heightY, 4);
                            tsc.addBox(0, 66, widthY, 306, 4);

                            tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, "收货单位:");
                            tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_1, keName);
                            tsc.addBar(0, 106, widthY, 4);

                            tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, "收货人:");
                            tsc.addText(88,114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, receiver);
                            tsc.addBar(0, 146, widthY, 4);
                            tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, "物流公司:");
                            tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_1, wuLiuName);
                            tsc.addBar(0, 186, widthY, 4);
                            //绘制竖线
                            tsc.addBar(400, 106, 4,80);
                            tsc.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, tempStr);
                            tsc.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, payWay);
                            tsc.addText(632, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_1, behalf);
                            tsc.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, address);

                            // With a second remark line the box count moves down to y=394; with
                            // one line it takes y=274 and a bar at 266 separates it from the
                            // remark.
                            if (!StringUtil.isEmpty(shopRemark2)) {
                                tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                        LabelCommand.FONTMUL.MUL_1, shopRemark1);
                                tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                        LabelCommand.FONTMUL.MUL_1, shopRemark2);
                                tsc.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                        LabelCommand.FONTMUL.MUL_1, piece);

                            } else {
                                tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                        LabelCommand.FONTMUL.MUL_1, shopRemark1);
                                tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                        LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                        LabelCommand.FONTMUL.MUL_1, piece);
                                tsc.addBar(0, 266, widthY, 4);
                            }



                            tsc.addQRCode(336, 354, LabelCommand.EEC.LEVEL_L, 6,
                                    LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);

                            Vector<Byte> datas = tsc.getCommand(); // 发送数据
                            byte[] bytes = GpUtils.ByteTo_byte(datas);
                            printerUtils.sendcommand(bytes);
                            // One printlabel per model, so each box in the list gets exactly one
                            // label.
                            printerUtils.printlabel(1,1);

                        }
                        // The port is closed only after the whole list has been sent.
                        printerUtils.closeport();
                    }else{
                        // The handler was created on the thread that built this object, so the
                        // toast runs there instead of on the worker thread.
                        handler.post(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });

                    }
                }else{
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                }
            }
        }).start();

    }



    /**
     * 通过蓝牙打印机打印标签
     */
    public void sendLabel_8_6_FM(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        // Asks the printer to report its status along with the label.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        // Homing happens only when the caller passes true; the cleared field is overwritten on the
        // next call.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        String chainname = printInfoModle.chainname;//机构名称
        // Rows as shares of heightY: title 0–15%, consignee 15–50%, remark 50–75%, logistics
        // 75–90%, footer 90–100%. For _height=6: heightY 470, titleHeight 70, remark row from
        // y+235, 117 high, logistics from y+352.
        int widthY = _width * 80 - 10;
        int heightY = _height * 80 - 10;
        // Title width at 24 dots per character, used to centre the name in the left 70% of the
        // width. For _width=8 (widthY 630) and 6 characters: x = (441-144)/2 = 148.
        int number = (int) (chainname.length() * 24.0f);//计算标题水平居中
        int leftWidth = (int) (widthY * 0.1);
        int titleHeight = (int) (heightY * 0.15);
        int receiverY = y + titleHeight;
        int remarkY = (int) (heightY * 0.5) + y;
        int remarkHeight = (int) (heightY * 0.25);
        int logisticsY = y + (int) (heightY * 0.75);
        tsc.addBox(0, y, widthY, y + heightY, 4);//矩形框
        tsc.addBar(0, receiverY, widthY, 4);//横线
        tsc.addBar(0, remarkY, widthY, 4);
        tsc.addBar(0, logisticsY, widthY, 4);
        tsc.addBar(0, (int) (heightY * 0.9) + y, widthY, 4);
        tsc.addBar(leftWidth, (int) (y + heightY * 0.15), 4, (int) (heightY * 0.75));
        tsc.addBar((int) (widthY - widthY * 0.36), (int) (y + heightY * 0.5), 4, remarkHeight);
        tsc.addText((int) ((widthY - widthY * 0.3 - number) / 2), (int) (y + (heightY * 0.15 - 48) / 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, chainname);
        // Centres the contact line in the right 30%, assuming nine 24-dot characters.
        tsc.addText((int) (widthY - widthY * 0.3 + (widthY * 0.3 - 24 * 9) / 2), (int) (y + (heightY * 0.15 - 24.0f) / 2),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "咨询:" + printInfoModle.mobile);
        //左侧竖排标题
        int titleX = (int) ((leftWidth - 24.0f) / 2.0f);
        addVerticalTextWithArray(new String[]{"收", "货", "人"}, titleX, receiverY, (int) (heightY * 0.35), tsc);
        addVerticalTextWithArray(new String[]{"备", "注"}, titleX, remarkY, remarkHeight, tsc);
        addVerticalTextWithArray(new String[]{"物", "流"}, titleX, logisticsY, titleHeight, tsc);
        String address = printInfoModle.adress;
        String address2 = null;
        String address3 = null;
        // The address is cut into at most three 17-character lines; anything past 51 characters is
        // not printed.
        if (printInfoModle.adress.length() > 17) {
            address = printInfoModle.adress.substring(0, 17);
            address2 = printInfoModle.adress.substring(17);
            if (printInfoModle.adress.length() > 34) {
                address2 = printInfoModle.adress.substring(17, 34);
                address3 = printInfoModle.adress.substring(34);
                if (printInfoModle.adress.length() > 51) {
                    address3 = printInfoModle.adress.substring(34, 51);
                }
            }
        }
        StringBuilder KeName = new StringBuilder();
        // customername is added only when it differs from keName; customername must be non-null
        // because equals is called on it.
        if (!printInfoModle.customername.equals(printInfoModle.keName)) {
            if (!StringUtil.isEmpty(printInfoModle.customername)) {
                KeName.append(printInfoModle.customername + "  ");
            }
        }
        ArrayList<String> textValue = new ArrayList<>();
        ArrayList<String> textValue2 = new ArrayList<>();
        textValue.add(printInfoModle.keName);
        // This line is always added, even if empty, so the consignee row is always divided into
        // two name slots plus one slot per address line.
        textValue.add(KeName.toString());
        textValue2.add(address);
        if (!StringUtil.isEmpty(address2)) {
            textValue2.add(address2);
        }
        if (!StringUtil.isEmpty(address3)) {
            textValue2.add(address3);
        }

        for (int i = 0; i < textValue.size(); i++) {
            // Each line gets an equal slot of 35% of heightY and is centred by a 24-dot height.
            // With heightY 470 and 2+3 lines, slots are 32.9 dots.
            tsc.addText(leftWidth + 10, (int) (y + heightY * 0.15 + (heightY * 0.35 / (textValue.size() + textValue2.size()) - 24.0f) / 2 + i * (heightY * 0.35 / (textValue.size() + textValue2.size()))), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, textValue.get(i));
        }
        // Starting at 2 places the address lines in the slots after the two name lines.
        for (int i = 2; i < textValue2.size() + 2; i++) {
            tsc.addText(leftWidth + 10, (int) (y + heightY * 0.15 + (heightY * 0.35 / (textValue.size() + textValue2.size()) - 24.0f) / 2 + i * (heightY * 0.35 / (textValue.size() + textValue2.size()))), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, textValue2.get(i - 2));
        }

        //二维码
        tsc.addQRCode((widthY - 120 - 10), (int) (y + heightY * 0.15 + 10), LabelCommand.EEC.LEVEL_L, 4,
                LabelCommand.ROTATION.ROTATION_0, "https://r.labelhost.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);
        tsc.addText((widthY - 120 - 10 - 12), (int) (y + heightY * 0.15 + 10 + 120), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, printInfoModle.docno);


        //备注
        String str2 = "";
        String str3 = "";
        String str4 = "";
        String str1 = printInfoModle.remark;
        // Characters per remark line: the space between the left column and the amount column at
        // 64%, at 24 dots each. For widthY 630: (403.2-63-20)/24 gives 13.
        int offset = (int) ((widthY * 0.64 - leftWidth - 20) / 24);
        // Up to four lines are kept; text beyond four times offset is not printed. remark must be
        // non-null.
        if (printInfoModle.remark.length() > offset) {
            str1 = printInfoModle.remark.substring(0, offset);
            str2 = printInfoModle.remark.substring(offset);
            if (printInfoModle.remark.length() > offset * 2) {
                str2 = printInfoModle.remark.substring(offset, offset * 2);
                str3 = printInfoModle.remark.substring(offset * 2);
                if (printInfoModle.remark.length() > offset * 3) {
                    str3 = printInfoModle.remark.substring(offset * 2, offset * 3);
                    str4 = printInfoModle.remark.substring(offset * 3);
                    if (printInfoModle.remark.length() > offset * 4) {
                        str4 = printInfoModle.remark.substring(offset * 3, offset * 4);
                    }
                }
            }
        }
        ArrayList<String> textValue3 = new ArrayList<>();
        textValue3.add(str1);
        if (!StringUtil.isEmpty(str2)) {
            textValue3.add(str2);
        }
        if (!StringUtil.isEmpty(str3)) {
            textValue3.add(str3);
        }
        if (!StringUtil.isEmpty(str4)) {
            textValue3.add(str4);
        }

        for (int i = 0; i < textValue3.size(); i++) {
            tsc.addText(leftWidth + 10, (int) (y + heightY * 0.5 + (heightY * 0.25 / textValue3.size() - 24.0f) / 2 + i * (heightY * 0.25 / textValue3.size())), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, textValue3.get(i));

        }
        //代收货款
        tsc.addText((int) (widthY - widthY * 0.36 + 5), (int) (y + heightY * 0.5 + 5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "代收货款:");

        if (!StringUtil.isEmpty(printInfoModle.behalfamt)) {
            // The amount is centred in the right 36% column using 24 dots per character.
            tsc.addText((int) (widthY - widthY * 0.36 + 5 + (widthY * 0.36 - printInfoModle.behalfamt.length() * 24.0f) / 2), (int) (y + heightY * 0.59), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_2, "￥" + printInfoModle.behalfamt);
        }

        //物流
        StringBuilder KeName1 = new StringBuilder();
        if (!StringUtil.isEmpty(printInfoModle.wuLiuName)) {
            KeName1.append(printInfoModle.wuLiuName + "   ");
        }
        if (!StringUtil.isEmpty(printInfoModle.wuLiuPhone)) {
            KeName1.append(printInfoModle.wuLiuPhone);
        }
        tsc.addText(leftWidth + 10, (int) (y + heightY * 0.75 + (heightY * 0.15 - 48.0f) / 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, KeName1.toString());
        //箱号
        tsc.addBar((int) (widthY - widthY * 0.26), (int) (y + heightY * 0.75), 4, titleHeight);
        tsc.addText((int) (widthY - widthY * 0.26 + (widthY * 0.26 - 24 * 4) / 2), (int) (y + (heightY * 0.15 - 48.0f) / 2 + heightY * 0.75), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "箱:" + printInfoModle.xiangHao + "/" + allNums);
        tsc.addText(5, (int) (y + heightY * 0.9 + (widthY * 0.1 - 24.0f) / 2) - 5, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");

        tsc.addPrint(1, 1); // 打印标签
        // Pulses the cash drawer port after the print command.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // With no connection stored at PrintDeviceUpdateActivity.id, the label is built but never
        // sent, and nothing is reported.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }

        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

}
