package com.synetec.handscannerupdate.market.blue_print_new;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.tools.command.EscCommand;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.Vector;

/**
 * Prints a bill receipt in two printer languages, ESC text commands and label commands. Both send
 * to the connection stored at PrintDeviceUpdateActivity.id.
 */
public class BluetoothPrintStyleUpdate2Util {
    boolean isFirst;


    /**
     * ESC 指令打印单据
     */
     public  void printBillsESCHS(int printId, GpService mGpService, BillsPrintBean billsPrintBean,boolean isFirst){
        this.isFirst=isFirst;
        String companyName = billsPrintBean.companyName;
        String companyTel = billsPrintBean.companyTel;

        String tatalnumber="";
        // Quantities are summed through MyDoubleUtils.add on strings. The total shown in the mid
        // block is this sum, not the number of part lines.
        for (int i=0;i<billsPrintBean.parts.size();i++){
            tatalnumber= MyDoubleUtils.add(tatalnumber, billsPrintBean.parts.get(i).number);
        }


        ArrayList<String> top = new ArrayList<>();
        top.add("------------------------------------------------");
        top.add("单号："+StringUtil.parseEmpty(billsPrintBean.docno));
        top.add("打印时间："+ MyTimeUtils.getTime1SS());
        top.add("客户名称："+StringUtil.parseEmpty(billsPrintBean.customerName));
        top.add("送货方式："+StringUtil.parseEmpty(billsPrintBean.delivery));
        top.add("结算方式："+StringUtil.parseEmpty(billsPrintBean.settlement));
        top.add("备注："+StringUtil.parseEmpty(billsPrintBean.remark));
        top.add("------------------------------------------------");


        ArrayList<String> mid = new ArrayList<>();
        mid.add("------------------------------------------------");


        mid.add("数量："+tatalnumber);
        mid.add("金额：￥"+ StringUtil.parseEmpty(billsPrintBean.tatalPrice));
        mid.add("折让：￥"+ StringUtil.parseEmpty(billsPrintBean.discountPrice));
        mid.add("应收：￥"+ StringUtil.parseEmpty(billsPrintBean.receivablePrice));
        mid.add("------------------------------------------------");


        mid.add("业务开单："+ StringUtil.parseEmpty(billsPrintBean.creatername));
        mid.add("客户签名：");
        mid.add("------------------------------------------------");

        ArrayList<String> bottom = getShopRemarks(billsPrintBean.merchantRemark,46);

        EscCommand esc = new EscCommand();
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 2);

        int top_size = top.size();
        int items_size = billsPrintBean.parts.size();
        int mid_size = mid.size();
        int bottom_size = bottom.size();

        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);
        //商店名
        esc.addText(companyName);

        // When this branch is skipped, no line feed follows the company name before the top block.
        if (!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"40897")){//该租户不打印商店电话
            esc.addPrintAndFeedLines((byte) 2);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);
            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
            //商店电话
            esc.addText(companyTel);
            esc.addPrintAndLineFeed();
        }



        // Top lines are printed left-aligned after the header; justification is set again on each
        // line.
        for (int i = 0; i < top_size; i++) {
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addText(StringUtil.parseEmpty(top.get(i)));
            esc.addPrintAndLineFeed();
        }
        for (int i = 0; i < items_size; i++) {
            BillsPartsBean billsPartsBean = billsPrintBean.parts.get(i);
            String itemPrice;
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"50429")){//该租户只打印数量
                itemPrice = billsPartsBean.number;
            }else {
                itemPrice = String.format("%1sx%2s",billsPartsBean.number,
                        "￥"+billsPartsBean.price+" ￥"+ MyDoubleUtils.multiplyDouble(billsPartsBean.number,billsPartsBean.price));
            }


            int num_len= (int) (12*getStrCharLength(itemPrice));
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            String testStr;
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"50198")){//该租户用规格代替编码
                testStr=String.format("%1d  %2s %2s", i + 1, billsPartsBean.spec,  billsPartsBean.name);
            }else {
                testStr=String.format("%1d  %2s %2s", i + 1, billsPartsBean.code,  billsPartsBean.name);
            }
            // The line is measured against 566 at 12 units per character. The price text's width
            // and a 10-unit gap are taken off, and what is left decides how many characters of
            // sequence, code and name fit. Example: a 10-character price gives 566-120-10 = 436,
            // which is 36 characters.
            int least_width = (566-num_len)-10;   //剩余的宽度
            int out_w = (int) (least_width/12f);
            String zz = cutOutStr(testStr, out_w);
            esc.addText(StringUtil.parseEmpty(zz));

            testStr=String.format("%1d  %2s %2s", i + 1, billsPartsBean.code,  billsPartsBean.name);
            zz = cutOutStr(testStr, out_w);
            zz = appendOutStr(zz, (int) ((least_width-3)/12f));

            esc.addText(zz);
            esc.addText(StringUtil.parseEmpty(itemPrice));
            String other_str = "  "+billsPartsBean.stkid+" "+billsPartsBean.prodarea;
            esc.addText(other_str);
            esc.addPrintAndLineFeed();

            esc.addPrintAndLineFeed();
        }
        for (int i = 0; i < mid_size; i++) {
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addText(StringUtil.parseEmpty(mid.get(i)));
            esc.addPrintAndLineFeed();
        }
        for (int i = 0; i < bottom_size; i++) {
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
            esc.addText(StringUtil.parseEmpty(bottom.get(i)));
            esc.addPrintAndLineFeed();
        }
        esc.addPrintAndFeedLines((byte) 3);
        // Copies are produced by sending once per copy, so a printNums of 0 or less sends nothing.
        for (int i = 0; i < billsPrintBean.printNums; i++) {
            esc.addUserCommand(new byte[]{0x1d, 0x72, 0x01});
            Vector<Byte> datas = esc.getCommand();
            /**
             * 调用打印机发送信息
             */
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
        }
    }


    /**
     * 标签指令打印单据
     */
    public  void printBillsHSSM(int printId, GpService mGpService, BillsPrintBean billsPrintBean,boolean isFirst){
        this.isFirst=isFirst;

        String companyName = billsPrintBean.companyName;//公司名称
        String companyTel = billsPrintBean.companyTel;//电话
        String tatalnumber="";
        for (int i=0;i<billsPrintBean.parts.size();i++){
            tatalnumber= MyDoubleUtils.add(tatalnumber, billsPrintBean.parts.get(i).number);
        }


        ArrayList<String> top = new ArrayList<>();
        top.add("------------------------------------------------");
        top.add("单号："+StringUtil.parseEmpty(billsPrintBean.docno));
        top.add("打印时间："+ MyTimeUtils.getTime1SS());
        top.add("客户名称："+StringUtil.parseEmpty(billsPrintBean.customerName));
        top.add("送货方式："+StringUtil.parseEmpty(billsPrintBean.delivery));
        top.add("结算方式："+StringUtil.parseEmpty(billsPrintBean.settlement));
        top.add("备注："+StringUtil.parseEmpty(billsPrintBean.remark));
        top.add("------------------------------------------------");


        ArrayList<String> mid = new ArrayList<>();
        mid.add("------------------------------------------------");
        mid.add("数量："+tatalnumber);
        mid.add("金额：￥"+ StringUtil.parseEmpty(billsPrintBean.tatalPrice));
        mid.add("折让：￥"+ StringUtil.parseEmpty(billsPrintBean.discountPrice));
        mid.add("应收：￥"+ StringUtil.parseEmpty(billsPrintBean.receivablePrice));
        mid.add("------------------------------------------------");

        mid.add("业务开单："+ StringUtil.parseEmpty(billsPrintBean.creatername));
        mid.add("客户签名：");
        mid.add("------------------------------------------------");

        ArrayList<String> bottom = getShopRemarks(billsPrintBean.merchantRemark,46);

        LabelCommand tsc = new LabelCommand();
        // Label height grows with every block: each top, part, mid and bottom line counts 2 rows
        // plus 7 fixed rows, times 24 and divided by 8, then 216 is added when tag is 1 and 208
        // otherwise. Example: 8 top, 2 parts, 10 mid and 0 bottom lines give (16+7+4+20)*24/8 =
        // 141, so the height is 349 (or 357 with tag 1).
        tsc.addSize(72, (int) ((top.size()*2+7+billsPrintBean.parts.size()*2+mid.size()*2+bottom.size()*2)*24F/8)+(billsPrintBean.tag==1?200+16:200+8));//设置标签尺寸，按照实际尺寸设置
        tsc.addGap(0);    //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
        tsc.addReference(5, 30);//设置原点坐标
        // The home command is sent only when the caller passes isFirst as true. The field is reset
        // from the argument on every call, so clearing it only affects this call.
        if (this.isFirst) {
            this.isFirst = false;
            tsc.addHome();
        }
        tsc.addCls();//清除打印缓冲区
        tsc.addSpeed(LabelCommand.SPEED.SPEED4); //设置打印速度
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10); //设置打印浓度

        // Centers the text: x = (566 - 12 * length) / 2. A length of 10 gives 223. Text longer
        // than about 47 characters would give a negative x, so it is clamped to 0 below.
        int pointX = (int) ((566-12*getStrCharLength(companyName) )/2);
        int pointX1 = (int) ((566-12*getStrCharLength(companyTel) )/2);
        if (pointX<0){//名字太长时
            pointX=0;
        }
        if (pointX1<0){
            pointX1=0;
        }
        tsc.addText(pointX, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, companyName);//x,y


        // The phone sits three rows down, below the double-height company name.
        tsc.addText(pointX1, (int) (24F*3), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, companyTel);//x,y
        // Top lines start at y = 120 with a 48-unit pitch (two 24-unit rows), leaving room for the
        // name and phone above.
        for (int i=0;i<top.size();i++){
            tsc.addText(0, (int) (120F+i*24F*2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(top.get(i)));//x,y
        }


        for (int i=0;i<billsPrintBean.parts.size();i++){
            BillsPartsBean billsPartsBean = billsPrintBean.parts.get(i);

            String itemPrice = String.format("%1sx%2s", billsPartsBean.number,
                    "￥"+billsPartsBean.price+" ￥"+ MyDoubleUtils.multiplyDouble(billsPartsBean.number,billsPartsBean.price));
            //数量乘以单价，靠右打印
            int pointX3 = (int) (566-12*getStrCharLength(itemPrice));

            // Each part takes three 24-unit rows (72) and starts below the top block at
            // (top.size()*2+5)*24. With 8 top lines that is 504, so part i is drawn at 504+72*i+8,
            // with its second line at +38 and its separator at +58.
            tsc.addText(pointX3,(int) ((top.size()*2+5)*24F+(i*24F*3)+8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(itemPrice));//x,y

            String testStr=String.format("%1d  %2s %2s", i + 1, StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"50198")?billsPartsBean.spec:billsPartsBean.code,  billsPartsBean.name);
            // The left text must end 10 units before the price starts. Example: pointX3 = 326
            // leaves 316, which is 26 characters.
            int least_width = pointX3-10;   //剩余的宽度
            String zz = cutOutStr(testStr, (int) (least_width/12f));//同一行左侧打印序号、货号和名称
            tsc.addText(0, (int) ((top.size()*2+5)*24F+(i*24F*3)+8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(zz));//x,y

            if (StringUtil.isEmpty(billsPartsBean.fitcar)){
                tsc.addText(0, (int) ((top.size()*2+5)*24F+(i*24F*3)+38), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "  "+billsPartsBean.fitcar+"  "+billsPartsBean.spec+"  "+billsPartsBean.brandname);
            }else {
                tsc.addText(0, (int) ((top.size()*2+5)*24F+(i*24F*3)+38), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "    "+billsPartsBean.fitcar+" "+billsPartsBean.spec+"  "+billsPartsBean.brandname);
            }
            tsc.addText(0, (int) ((top.size()*2+5)*24F+(i*24F*3)+58), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "------------------------------------------------");
        }

        for (int i=0;i<mid.size();i++){
            // The mid block starts after all part rows (three rows per part), so adding a line to
            // a part means changing this offset too.
            tsc.addText(0, (int) ((top.size()*2+5+billsPrintBean.parts.size()*3)*24F+i*24F*2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(mid.get(i)));//x,y
        }

        for (int i=0;i<bottom.size();i++){
            // The bottom block starts after the mid block's two rows per line, keeping the same
            // 48-unit line pitch.
            tsc.addText(0, (int) ((top.size()*2+5+mid.size()*2+ billsPrintBean.parts.size()*3)*24F+i*24F*2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(bottom.get(i)));//x,y
        }

        //付款二维码
        tsc.addQRCode(210, (int) ((top.size()*2+5+billsPrintBean.parts.size()*2+mid.size()*2+bottom.size()*2)*24F), LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, getMarkDecnoCode(billsPrintBean));

        // This caption is centered over 520 rather than 566, beneath the QR code placed at x =
        // 210.
        int pointX2 = (int) ((520-12*getStrCharLength("微信、支付宝扫码付款"))/2);
        tsc.addText(pointX2, (int) ((top.size()*2+5+billsPrintBean.parts.size()*2+mid.size()*2+bottom.size()*2)*24F+166+24), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "微信、支付宝扫码付款");//x,y

        // In label mode the printer makes the copies itself from one command, unlike the per-copy
        // sends in ESC mode.
        tsc.addPrint(1, billsPrintBean.printNums);//打印份数
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        Vector<Byte> datas = tsc.getCommand(); //发送数据
        // The whole command is built before this check. With no connection at
        // PrintDeviceUpdateActivity.id, nothing is sent and the method returns quietly.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

}
