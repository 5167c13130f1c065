package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.GpUtils;
import com.tools.command.LabelCommand;

import java.util.ArrayList;

public class BluetoothPrintStyleUpdateUtil {
    private Handler handler = new Handler();
    private Context mContext;
    boolean isFirst;

    /**
     * 自定义标签8 * 5 (物流标签)
     */
    public void sendLabel_8_5(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // The whole batch is sent from a new background thread, so this method returns before
        // printing finishes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                // The port string was already checked to be all digits. Connecting happens on this
                // worker thread because Android does not allow network I/O on the main thread.
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // 对于UI操作更新显示，需切回主线程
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
                    tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    int gap = 10;
                    tsc.addReference(10, 0);// 设置原点坐标 x y
                    // The field copy lets the flag be cleared after the first HOME command. Later
                    // calls on the same instance skip HOME unless the caller passes true again.
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();//第一次清零
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    for (int k = 0; k < infoModleTemps.size(); k++) {
                        // CLS begins each label, so one label's drawing does not carry onto the
                        // next.
                        tsc.addCls();
                        PrintInfoModle infoModle = infoModleTemps.get(k);
                        infoModle.time = MyTimeUtils.getTime1();

                        // chainname 不能为空
                        infoModle.chainname.length();
                        // Layout is in printer dots at 80 per label unit. For an 8×5 label, width
                        // = 630 and height = (5+1)*80-10 = 470. Because height uses _height+1,
                        // every row is shifted up by chainHeight.
                        int width = _width * 80 - 10;
                        int height = (_height + 1) * 80 - 10;
                        int chainWidth = (int) (width * 0.1);
                        // With height 470, chainHeight is 56.4. Rows then start at y+14
                        // (receiver), y+178 (remarks), y+296 (logistics) and y+366 (notice).
                        double chainHeight = height * 0.12;
                        int start = y + _height * 80 - 5;
                        tsc.addBox(gap, 5, width, start, 4);// 画长方形边框
                        tsc.addBar(0, y + (int) ((height * 0.5) - chainHeight), width, 4);//第一条横线
                        tsc.addBar(0, y + (int) ((height * 0.75) - chainHeight), width, 4);//第二条横线
                        tsc.addBar(0, y + (int) ((height * 0.9) - chainHeight), width, 4);//第三条横线
                        tsc.addBar(chainWidth, (int) (y + height * 0.15 - chainHeight), 4, (int) ((height * 0.75)));//第一条竖线
                        double wid = width * 0.36;
                        double startx = width - wid;
                        tsc.addBar((int) startx, (int) (y + height * 0.5 - chainHeight), 4, (int) ((height * 0.25)));//第二条竖线
//                            收货人
                        String[] shouhuo = new String[]{"收", "货", "人"};
                        addVerticalTextWithArray(shouhuo, ((int) ((chainWidth - 24) / 2)), y + (int) ((height * 0.15) - chainHeight), (int) ((height * 0.35)), tsc);
                        //                            备注
                        String[] beizhu = new String[]{"备", "注"};
                        addVerticalTextWithArray(beizhu, ((int) ((chainWidth - 24) / 2)), y + (int) ((height * 0.5) - chainHeight), (int) ((height * 0.25)), tsc);
//                         物流
                        String[] wuliu = new String[]{"物", "流",};
                        addVerticalTextWithArray(wuliu, ((int) ((chainWidth - 24) / 2)), y + (int) ((height * 0.75) - chainHeight), (int) ((height * 0.15)), tsc);

                        // 文字左边距
                        int squareLength2 = 10;

                        String address = infoModle.adress;
                        String address2 = null;
                        String address3 = null;
                        // The address wraps into at most three 17-character lines. Characters past
                        // the 51st are not printed. If there are 17 or fewer, address2 and
                        // address3 stay null and are left out of the list.
                        if (infoModle.adress.length() > 17) {
                            address = infoModle.adress.substring(0, 17);
                            address2 = infoModle.adress.substring(17);
                            if (infoModle.adress.length() > 34) {
                                address2 = infoModle.adress.substring(17, 34);
                                address3 = infoModle.adress.substring(34);
                                if (infoModle.adress.length() > 51) {
                                    address3 = infoModle.adress.substring(34, 51);
                                }
                            }
                        }

                        //收货人
                        StringBuilder shhuo = new StringBuilder();

                        // The contact name is printed only when it differs from keName, so the
                        // same name does not appear twice.
                        if (!infoModle.customername.equals(infoModle.keName) && !StringUtil.isEmpty(infoModle.customername)) {
                            shhuo.append(infoModle.customername + "  ");
                        }
                        if (!StringUtil.isEmpty(infoModle.tel)) {
                            shhuo.append(infoModle.tel);
                        }

                        ArrayList<String> shhuos = new ArrayList<>();
                        shhuos.add(infoModle.keName);
                        shhuos.add(shhuo.toString());

                        ArrayList<String> addresss = new ArrayList<>();
                        addresss.add(address);
                        if (!StringUtil.isEmpty(address2)) {
                            addresss.add(address2);
                        }
                        if (!StringUtil.isEmpty(address3)) {
                            addresss.add(address3);
                        }


                        for (int i = 0; i < shhuos.size(); i++) {
                            // The receiver block (0.35*height, about 164 dots) is divided evenly
                            // among the receiver and address lines. (slot-24)/2 centres text 24
                            // dots tall in its slot. With 2+3 lines, each slot is about 33 dots.
                            tsc.addText(chainWidth + squareLength2, (int) (y + height * 0.15 - chainHeight + (height * 0.35 / (shhuos.size() + addresss.size()) - 24) / 2.0 + i * (height * 0.35 / (shhuos.size() + addresss.size()))), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, shhuos.get(i));// 绘制简体中文,电话
                        }

                        // Address lines start at slot 2 because the two receiver lines take slots
                        // 0 and 1. The index is shifted back by 2 when reading the list.
                        for (int i = 2; i < addresss.size()+2; i++) {
                            tsc.addText(chainWidth + squareLength2, (int) (y + height * 0.15 - chainHeight + (height * 0.35 / (shhuos.size() + addresss.size()) - 24) / 2.0 + i * (height * 0.35 / (shhuos.size() + addresss.size()))), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, addresss.get(i-2));// 地址
                        }


                        int qrCodeSize = 120;
                        // The QR code is placed at the top right, allowing about 120 dots for its
                        // width. The document number is printed 8 dots below it.
                        int left = width - qrCodeSize - 10;
                        tsc.addQRCode(left, (int) (y + height * 0.15 - chainHeight + 10), LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0,
                                "https://r.labelhost.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + infoModle.packageid + "&c=" + infoModle.docno);// 绘制二维码
                        tsc.addText(left - 12, (int) (y + height * 0.15 - chainHeight + 10 + qrCodeSize + 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, infoModle.docno);
                        //备注
                        String remark = infoModle.remark;
                        // w is the remark line length in characters, at 24 dots each, inside the
                        // remark cell. For width 630: (403.2-63-20)/24 = 13.
                        int w = (int) ((width * 0.64 - chainWidth-20)/24);
                        String remark2 = "";
                        String remark3 ="";
                        String remark4 ="";
                        // Remarks wrap into at most four lines of w characters, and anything past
                        // 4*w is dropped. Lines that stay empty are not added, so the remark
                        // cell's slot count matches the printed lines.
                        if(infoModle.remark.length()> w){
                            remark = infoModle.remark.substring(0,w);
                            remark2 = infoModle.remark.substring(w);
                            if(infoModle.remark.length()>2*w){
                                remark2 = infoModle.remark.substring(w,2*w);
                                remark3 = infoModle.remark.substring(2*w);
                                if(infoModle.remark.length()>3*w){
                                    remark3 = infoModle.remark.substring(2*w,3*w);
                                    remark4 = infoModle.remark.substring(3*w);
                                    if(infoModle.remark.length()>4*w){
                                        remark4 = infoModle.remark.substring(3*w,4*w);
                                    }
                                }

                            }

                        }

                        ArrayList<String> remarks = new ArrayList<>();
                        remarks.add(remark);
                        if (!StringUtil.isEmpty(remark2)) {
                            remarks.add(remark2);
                        }
                        if (!StringUtil.isEmpty(remark3)) {
                            remarks.add(remark3);
                        }
                        if (!StringUtil.isEmpty(remark4)) {
                            remarks.add(remark4);
                        }
                        for (int i = 0; i < remarks.size(); i++) {

                            tsc.addText(chainWidth + squareLength2, (int) (y + height * 0.5 - chainHeight + (height * 0.25 / remarks.size() - 24) / 2.0 + i * (height * 0.25 / remarks.size())), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remarks.get(i));// 备注
                        }

                        tsc.addText((int) (startx + 5), (int) (y + height * 0.5 - chainHeight + 5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "代收货款:");// 代收
                        if (!StringUtil.isEmpty(infoModle.behalfamt)) {
                            // The amount is centred in the right-hand column (width wid) assuming
                            // 24 dots per character. MUL_2 doubles only the height.
                            tsc.addText((int) ((startx+5)+(wid-infoModle.behalfamt.length()*24)/2), (int) (y + height * 0.59 - chainHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "￥" + infoModle.behalfamt);// 代收金额

                        }

                        //物流名称和电话
                        StringBuilder phone_car = new StringBuilder();
                        if (!StringUtil.isEmpty(infoModle.wuLiuName)) {
                            phone_car.append(infoModle.wuLiuName + "   ");
                        }
                        if (!StringUtil.isEmpty(infoModle.wuLiuPhone)) {
                            phone_car.append(infoModle.wuLiuPhone);
                        }
                        // (slot-48)/2 centres text drawn at double height (48 dots) in the
                        // logistics row.
                        tsc.addText(chainWidth + squareLength2, (int) (y + height * 0.75 - chainHeight + (height * 0.15 - 48) / 2.0), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, phone_car.toString());

                                double cc = width * 0.26;
                                double startx2 = width - cc;
                        tsc.addBar((int) startx2, (int) (y + height * 0.75 - chainHeight), 4, (int) ((height * 0.15)));//第三条竖线
                        String jian = "箱:" + infoModle.xiangHao + "/" + allNums;
                        // The box counter "current/total" is centred in the last 26% of the width,
                        // assuming the text is about 96 dots wide.
                        tsc.addText((int) (startx2+(cc-96)/2.0), (int) (y + (height * 0.15 - 48) / 2.0 + height * 0.75 - chainHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, jian);


                        String notice = "注意：提货时请当场验货，谢谢合作！";
                        tsc.addText(15, (int) (y + height * 0.9 - chainHeight + (width * 0.1 - 24) / 2.0) - 5 - 12, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, notice);// 注意


                        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bytes);
                        // Prints one set of one copy for the commands sent for this label.
                        printerUtils.printlabel(1, 1);
                    }
                    // The port is opened once for all labels in the batch and closed after the
                    // last one.
                    printerUtils.closeport();
                }
            }
        }).start();
    }



    public String getMarkDecnoCode(BillsPrintBean billsPrintBean) {
        // A gathering URL from the bill takes priority, and nocheck_gathering_url comes first.
        // Only when both are empty is a URL built from docno, id and the company id.
        if (!StringUtil.isEmpty(billsPrintBean.nocheck_gathering_url)) {
            return billsPrintBean.nocheck_gathering_url;
        }
        if (!StringUtil.isEmpty(billsPrintBean.gathering_url)) {
            return billsPrintBean.gathering_url;
        }
        String result = "https://r.labelhost.example?a=SS"
                + "&c=" + billsPrintBean.docno
                + "&cid=" + billsPrintBean.id
                + "&r=" + AppContext.getInstance().getUserBean().xpartscompanyid;
        return result;
    }

    /**
     * 按长度拆分文本，中文按2计
     *
     * @param remark 文本
     * @param nums 每行长度
     * @return 拆分后的各行
     */
    public ArrayList<String> getShopRemarks(String remark,int nums) {
        ArrayList<String> result = new ArrayList<>();
        StringBuilder name = new StringBuilder();
        String s;
        int le=0;
        // The last partial line is always added, so empty text returns a list holding one empty
        // string.
        for (int i = 0; i < StringUtil.parseEmpty(remark).length(); i++) {
            s = StringUtil.parseEmpty(remark).substring(i, i + 1);
            int len = s.getBytes().length;
            // Width rule: with Android's default UTF-8 charset a CJK character encodes to 3 bytes
            // and counts as 2 columns, ASCII counts as 1, and any other byte length is counted as
            // is. For example, "ab中" measures 1+1+2 = 4.
            len= len==3?2:len;
            le+=len;
            // A line is closed when the running width reaches or passes nums, and the count
            // restarts at 0.
            if(le==nums){
                result.add(name.toString());
                name.delete(0, name.toString().length());
                le=0;
            }else  if(le>nums){
                result.add(name.toString());
                name.delete(0, name.toString().length());
                le=0;
            }else{
                name.append(s);
            }
        }
        result.add(name.toString());
        return result;
    }



    /**
     * 按长度拆分规格，最多保留两行，续行缩进，超出时以省略号结尾
     */
    public ArrayList<String> getShopSpec(String remark,int nums) {
        // Example with nums 4: "ABCDEFGH" becomes "ABC" and "    EFG...".
        ArrayList<String> array = new ArrayList<>();
        ArrayList<String> all = new ArrayList<>();
        StringBuilder name = new StringBuilder();
        String s;
        int le=0,zong=0;

        for (int i = 0; i < remark.length(); i++) {
            s = remark.substring(i, i + 1);
            int len = s.getBytes().length;
            len= len==3?2:len;
            le+=len;
            if(le==nums){
                zong++;
                // Every line after the first is indented with four spaces.
                if(zong>1){
                    name.insert(0, "    ");
                }
                array.add(name.toString());
                name.delete(0, name.toString().length());
                le=0;

            }else  if(le>nums){
                zong++;
                if(zong>1){
                    name.insert(0, "    ");
                }
                array.add(name.toString());
                name.delete(0, name.toString().length());
                le=0;

            }else{
                name.append(s);
            }
        }
        // This is true whenever at least one line break happened, so the trailing line gets the
        // same indent as the other continuation lines.
        if((zong+1)>1){
            name.insert(0, "    ");
        }
        array.add(name.toString());
        // Only the first two lines are kept.
        for (int i = 0; i < array.size(); i++) {
            if(i<=1){
                all.add(array.get(i));
            }
        }
        // When three or more lines were produced, the second line's last character is replaced by
        // "..." to show the text was cut.
        if(array.size() >= 3){
            StringBuffer stringBuffer = new StringBuffer();
            String s1 = all.get(1).substring(0, all.get(1).length() - 1);
            stringBuffer.append(s1).append("...");
            all.remove(1);
            all.add(stringBuffer.toString());
        }
        return all;
    }





    /**
     * 按长度拆分备注，最多保留两行，超出时以省略号结尾
     *
     * @param remark 备注
     * @param nums 每行长度
     * @return 拆分后的各行
     */
    public ArrayList<String> getShopRemark(String remark,int nums) {
        ArrayList<String> array = new ArrayList<>();
        ArrayList<String> all = new ArrayList<>();
        StringBuilder name = new StringBuilder();
        String s;
        int le=0,zong=0;

        for (int i = 0; i < remark.length(); i++) {
            s = remark.substring(i, i + 1);
            int len = s.getBytes().length;
            len= len==3?2:len;
            le+=len;
            if(le==nums){
                zong++;
                if(zong>1){
                    array.add(name.toString());
                }else{
                    array.add(name.toString());
                }

                name.delete(0, name.toString().length());
                le=0;

            }else  if(le>nums){
                zong++;
                if(zong>1){
                    array.add(name.toString());
                }else{
                    array.add(name.toString());
                }
                name.delete(0, name.toString().length());
                le=0;

            }else{
                name.append(s);
            }
        }
        if((zong+1)>1){
            array.add(name.toString());
        }else{
            array.add(name.toString());
        }
        // Same two-line limit as getShopSpec but without indenting. The zong branches above add
        // the line the same way either way.
        for (int i = 0; i < array.size(); i++) {
            if(i<=1){
                all.add(array.get(i));
            }
        }
        // With three or more lines, the kept second line loses its last character and ends with
        // "...".
        if(array.size() >= 3){
            StringBuffer stringBuffer = new StringBuffer();
            String s1 = all.get(1).substring(0, all.get(1).length() - 1);
            stringBuffer.append(s1).append("...");
            all.remove(1);
            all.add(stringBuffer.toString());
        }
        return all;
    }


    /**
     * 获取中文的长度
     *
     * @param name 文本
     * @return 按中文字符计的长度
     */
    public int getChinaLength(String name) {
        int le=0;
        for (int i = 0; i < name.length(); i++) {
             String s = name.substring(i, i + 1);
            int len = s.getBytes().length;
            len= len==3?2:len;
            le+=len;
        }
        // The result is the total width halved and rounded down, so "ab中" gives 2 and a lone "a"
        // gives 0.
        return le/2;
    }


}
