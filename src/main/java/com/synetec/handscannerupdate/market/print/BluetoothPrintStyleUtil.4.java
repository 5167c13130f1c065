package com.synetec.handscannerupdate.market.print;

import android.content.Context;
import android.os.Handler;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Lays out a delivery label with gprinter LabelCommand and sends it to the printer at the bean's
 * ip and port through WifiPrinterUtil, on its own thread per call.
 */
public class BluetoothPrintStyleUtil {


    private Context mContext;
    boolean isFirst;
    /**
     * Bound to the looper of the thread that builds this object, so posted toasts run there rather
     * than on the print thread.
     */
    private Handler handler = new Handler();
    /**
     * @param allNums             总件数
     * @param printerBean         打印机bean
     * @param infoModle           打印信息
     * @param width               纸的宽
     * @param height              纸的高
     * @param y                   高度偏移量
     * @param isHomePrint         为true时先发送回原点指令
     */
    public void sendLabel(final int allNums, final PrinterBean printerBean, final PrintInfoModle infoModle, final int width, final int height, final int y,boolean isHomePrint
    ) {

        // Kept in a field so the worker thread can read it and clear it once the home command has
        // been queued.
        isFirst=isHomePrint;

        final WifiPrinterUtil bluetoothPrintUtils = new WifiPrinterUtil();

        // Opening the port and sending bytes block, so the whole job runs off the calling thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port is checked here before Integer.valueOf parses it below.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean open = bluetoothPrintUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!open) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });

                    return;
                }
                // Stamps the caller's model with the current time.
                infoModle.time = MyTimeUtils.getTime1();
                //初始化
                LabelCommand tsc = new LabelCommand();
                tsc.addSize(width * 10, height * 10);
                tsc.addGap(1);
                tsc.addDirection(
                        LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                tsc.addReference(10, 0);
                // The home command is queued at most once per call, before the first clear.
                if (isFirst) {
                    tsc.addHome();
                    isFirst=false;
                }
                tsc.addCls();
                String xinghao = infoModle.chainname;
                // Frame size in dots. Example: width 10, height 8 gives chang 790 and kuang 630,
                // and the row lines fall at about 94, 315, 472 and 567 below y.
                int chang = (int) ((width) * 80 - 10);
                int kuang = (int) ((height) * 80 - 10);
                // Each character is taken as 24 dots wide. This is used to centre the title in the
                // left 70% of the header row.
                int baseTxtLength = (int) (xinghao.length() * 24f);
                tsc.addBox(0, y, chang, kuang + y, 1);
                tsc.addBar(0, y + (int) (kuang * 0.15), chang, 1);
                tsc.addBar(0, y + (int) (kuang * 0.5), chang, 1);
                tsc.addBar(0, y + (int) (kuang * 0.75), chang, 1);
                tsc.addBar(0, y + (int) (kuang * 0.90), chang, 1);
//收
                tsc.addBar((int) (chang * 0.1), (int) (y + (kuang * 0.15)), 1, (int) (kuang * 0.75));
//代收货款
                tsc.addBar((int) (-(chang * 0.36) + chang), (int) (y + (kuang * 0.50)), 1, (int) (kuang * 0.25));
                //顶部
                tsc.addText(
                        (int) ((-(chang * 0.3) + chang - baseTxtLength) / 2),
                        (int) (y + (kuang * 0.15 - 48) / 2),
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_2,
                        xinghao);

                tsc.addText(
                        (int) (-(chang * 0.3) + chang + (chang * 0.3-9*24) / 2),
                        (int) (y + (kuang * 0.15 - 24) / 2),
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_1,
                        "咨询:"+infoModle.mobile);

// 竖版
// 收货人
                String[] hadd = {"收", "货", "人"};
                // Centres a 24-dot-wide character in the left 10% column. With chang 790 that is
                // (79 - 24) / 2 = 27.
                addVerticalTextWithArray(hadd, (int) (((int) (chang * 0.1) - 24f) / 2f), y + (int) (kuang * 0.15), (int) (kuang * 0.35), tsc);

                String[] sbhao = {"备", "注"};
                addVerticalTextWithArray(sbhao, (int) (((int) (chang * 0.1) - 24f) / 2f), y + (int) (kuang * 0.50), (int) (kuang * 0.25), tsc);

//----------------------------------底部//物流
                String[] huogg = {"物", "流"};
                addVerticalTextWithArray(huogg, (int) (((int) (chang * 0.1) - 24f) / 2f), y + (int) (kuang * 0.75), (int) (kuang * 0.15), tsc);

                //地址
                String address = infoModle.adress;
                String address1 = null;
                String address2 = null;
                // Splits the address into lines of 17 characters, with at most 3 lines. Anything
                // past 51 characters is not printed. Example: 40 characters print as 17, 17 and 6.
                if (infoModle.adress.length()>17){
                    address=infoModle.adress.substring(0,17);
                    address1=infoModle.adress.substring(17);
                    if (infoModle.adress.length()>34){
                        address1=infoModle.adress.substring(17,34);
                        address2=infoModle.adress.substring(34);
                        if (infoModle.adress.length()>51){
                            address2=infoModle.adress.substring(34,51);
                        }
                    }
                }
                StringBuilder stringBuilder=new StringBuilder();

                // The customer name is added only when it differs from keName, which already has
                // its own line.
                if (!infoModle.customername.equals(infoModle.keName)&&!StringUtil.isEmpty(infoModle.customername)) {
                    stringBuilder.append(infoModle.customername+"  ");
                }
                if (!StringUtil.isEmpty(infoModle.tel)) {
                    stringBuilder.append(infoModle.tel);
                }

                ArrayList<String> ke=new ArrayList<>();
                ke.add(infoModle.keName);
                ke.add(stringBuilder.toString());

                ArrayList<String> resones=new ArrayList<>();
                resones.add(address);
                if (!StringUtil.isEmpty(address1)){
                    resones.add(address1);
                }
                if (!StringUtil.isEmpty(address2)){
                    resones.add(address2);
                }
                // The recipient block (35% of kuang) is split evenly among the two name lines and
                // the address lines. With 3 address lines and kuang 630 each row is 220.5 / 5,
                // about 44 dots.
                for (int i = 0; i < ke.size(); i++) {
                    tsc.addText(((int) (chang * 0.1) + 10),
                            (int) (y + kuang * 0.15 + (kuang * 0.35 / (ke.size() + resones.size()) - 24) / 2 + i * (kuang * 0.35 / (ke.size() + resones.size()))),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2,
                            ke.get(i));
                }
                // Starts at 2 because ke always holds exactly two entries, so the address lines
                // continue the same row sequence.
                for (int i = 2; i < resones.size()+2; i++) {
                    tsc.addText(((int) (chang * 0.1) + 10),
                            (int) (y + kuang * 0.15 + (kuang * 0.35 / (ke.size() + resones.size()) - 24) / 2 + i * (kuang * 0.35 / (ke.size() + resones.size()))),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1,
                            resones.get(i-2));
                }
                // Side of the square kept for the QR code in the recipient block's right corner.
                // The doc number is printed just below it.
                int qiwei=120;

                //二维码
                tsc.addQRCode((int) (chang-qiwei-10),
                        (int) (y + (kuang * 0.15+10)),
                        LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.labelscan.example?a=xb&xid="+ AppContext.getInstance().getUserBean().xpartscompanyid+"&d=" + (infoModle.packageid) + "&c=" + infoModle.docno);
                tsc.addText((int) (chang-qiwei-10-12),
                        (int) (y + (kuang * 0.15+10)+qiwei),
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_1,
                        (infoModle.docno));


                //备注
                String remarkStr=infoModle.remark;
                String remark1="";
                String remark2="";
                String remark3="";
                // Remark characters per line, from the width between the label column and the
                // cash-on-delivery divider at 24 dots a character. With chang 790, (505.6 - 79 -
                // 20) / 24 gives 16. At most 4 lines are printed and the rest is dropped.
                int leng= (int) (((chang*0.64)-(int) (chang*0.1)-20)/24f);
                if (infoModle.remark.length()>leng){
                    remarkStr=infoModle.remark.substring(0,leng);
                    remark1=infoModle.remark.substring(leng);
                    if (infoModle.remark.length()>leng*2){
                        remark1=infoModle.remark.substring(leng,leng*2);
                        remark2=infoModle.remark.substring(leng*2);
                        if (infoModle.remark.length()>leng*3){
                            remark2=infoModle.remark.substring(leng*2,leng*3);
                            remark3=infoModle.remark.substring(leng*3);
                            if (infoModle.remark.length()>leng*4){
                                remark3=infoModle.remark.substring(leng*3,leng*4);
                            }
                        }
                    }
                }
                ArrayList<String> remarks=new ArrayList<>();
                remarks.add(remarkStr);
                if (!StringUtil.isEmpty(remark1)) {
                    remarks.add(remark1);
                }
                if (!StringUtil.isEmpty(remark2)) {
                    remarks.add(remark2);
                }
                if (!StringUtil.isEmpty(remark3)) {
                    remarks.add(remark3);
                }

                // Remark lines share the 25% remark row equally and are centred vertically within
                // their slices.
                for (int i = 0; i < remarks.size(); i++) {
                    tsc.addText(
                            (int) (chang*0.1 + 10),
                            (int) (y + (kuang*0.50 +(kuang*0.25/remarks.size()-24)/2+i*(kuang*0.25/remarks.size()))),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1,
                            remarks.get(i));
                }
                //代收


                tsc.addText((int) (-(chang * 0.36) + chang + 5),
                        (int) (y + (kuang*0.50 + 5)),
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_1,
                        "代收货款:");


                //代收货款:
                //第四排  代收货款:
                if (!StringUtil.isEmpty(infoModle.behalfamt)) {
                    // Centres the amount within the right 36% column, based on the amount's own
                    // length.
                    tsc.addText(
                            (int) (-(chang * 0.36) + chang + 5+(chang*0.36-infoModle.behalfamt.length()*24f)/2),
                            (int) (y + kuang*0.59),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2,
                            "￥" + infoModle.behalfamt);
                }


                //物流：
                //第五排  物流：
                StringBuilder stringWul = new StringBuilder();
                if (!StringUtil.isEmpty(infoModle.wuLiuName)) {
                    stringWul.append(infoModle.wuLiuName + "   ");
                }

                if (!StringUtil.isEmpty(infoModle.wuLiuPhone)) {
                    stringWul.append(infoModle.wuLiuPhone);
                }
                tsc.addText((int) (chang*0.1 + 10),
                        (int) (y + (kuang*0.75 + (kuang*0.15 - 48)/2)),
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_2,
                        stringWul.toString()
                );
                // Divider for the box count cell, which takes the right 26% of the logistics row.
                // Its text is centred for 4 characters at double height.
                tsc.addBar((int) (-(chang * 0.26) + chang), (int) (y + (kuang*0.75)), 1, (int) (kuang * 0.15));
                tsc.addText((int) (-(chang * 0.26) + chang + (chang * 0.26 - 4 * 24) / 2),
                        (int) (y + (kuang*0.75 + (kuang*0.15 - 48) / 2)),
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_2,
                        "箱" + ":" + infoModle.xiangHao + "/" + allNums
                );

                //底部提示
                tsc.addText(5,
                        (int) (y + (kuang*0.90 + (chang*0.10 - 24)/2)) -5,
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_1,
                        "注意：提货时请当场验货，谢谢合作！"
                );

                Vector<Byte> datas = tsc.getCommand();
                byte[] dd = GpUtils.ByteTo_byte(datas);

                // The port is closed after each label, so every call opens its own connection.
                bluetoothPrintUtils.sendcommand(dd);
                bluetoothPrintUtils.printlabel(1, 1);
                bluetoothPrintUtils.closeport();

            }
        }).

                start();

    }

}
