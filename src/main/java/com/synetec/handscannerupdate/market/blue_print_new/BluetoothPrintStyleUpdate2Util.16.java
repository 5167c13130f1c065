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
 * Builds one sales or return slip from a BillsPrintBean in two forms: a LabelCommand page laid out
 * by dot coordinates, and an EscCommand stream printed line by line. Both send to the connection
 * slot at PrintDeviceUpdateActivity.id.
 */
public class BluetoothPrintStyleUpdate2Util {

    /**
     * Overwritten from the argument on every call, so the caller decides whether a call sends the
     * home command.
     */
    boolean isFirst;

    /**
     * Tag 1 and 2 print the sale title and any other tag prints the return title. The page height
     * and every y position use 24-dot rows, so a new line needs changes in the size formula and
     * the matching offsets together.
     */
    public void printBillsJNXMW(int id, GpService mGpService, BillsPrintBean mBillsPrintBean,boolean isFirst) {
        this.isFirst=isFirst;
        String title = "";
        String companyname = mBillsPrintBean.companyName;
        if (mBillsPrintBean.tag == 1 || mBillsPrintBean.tag == 2) {
            title = "销售单";
        } else {
            title = "退货单";
        }
        String companyTel = mBillsPrintBean.companyTel;

        String totalqty = "";
        // With no parts the loop never runs and the quantity line shows an empty value.
        for (int i = 0; i < mBillsPrintBean.parts.size(); i++) {//计算数量
            totalqty = MyDoubleUtils.add(totalqty, mBillsPrintBean.parts.get(i).number);
        }
        ArrayList<String> leftHeaderList = new ArrayList<>();
        ArrayList<String> mList = new ArrayList<>();
        leftHeaderList.add("------------------------------------------------");
        leftHeaderList.add("单号：" + StringUtil.parseEmpty(mBillsPrintBean.docno));
        leftHeaderList.add("打印时间：" + MyTimeUtils.getTime1SS());
        leftHeaderList.add("客户名称：" + StringUtil.parseEmpty(mBillsPrintBean.customerName));

        leftHeaderList.add("送货方式：" + StringUtil.parseEmpty(mBillsPrintBean.delivery));
        leftHeaderList.add("结算方式：" + StringUtil.parseEmpty(mBillsPrintBean.settlement));
        leftHeaderList.add("备注：" + StringUtil.parseEmpty(mBillsPrintBean.remark));
        leftHeaderList.add("------------------------------------------------");
        mList.add("------------------------------------------------");
        mList.add("数量："+totalqty);
        mList.add("金额：￥"+ StringUtil.parseEmpty(mBillsPrintBean.tatalPrice));
        mList.add("折让：￥"+StringUtil.parseEmpty(mBillsPrintBean.discountPrice));
        mList.add("应收：￥"+StringUtil.parseEmpty(mBillsPrintBean.receivablePrice));

        mList.add("------------------------------------------------");
        mList.add("业务开单："+StringUtil.parseEmpty(mBillsPrintBean.creatername));
        mList.add("客户签名：");
        mList.add("------------------------------------------------");
        mList.add("所售产品只负责售后，不承担任何连带责任！！！");

        ArrayList<String> shopRemarkList = getShopRemarks(mBillsPrintBean.merchantRemark, 46);
        LabelCommand tsc = new LabelCommand();
        // Rows per block: 2 per header or footer line, 3 per part, plus 7. Example: 8 header
        // lines, 10 footer lines, 2 parts and no remarks give 16+7+6+20 = 49 rows.
        int height = leftHeaderList.size() * 2 + 7 + mBillsPrintBean.parts.size() * 3 + mList.size() * 2 + shopRemarkList.size() * 2;
        if (mBillsPrintBean.tag == 1) {
            // 49 rows become 49*24/8 = 147, plus 16 for tag 1 or plus 8 otherwise. Tag 2 shares
            // the sale title but gets only the smaller margin.
            tsc.addSize(72, (int) (height * 24.0f / 8) + 16); // 设置标签尺寸，按照实际尺寸设置
        } else {
            tsc.addSize(72, (int) (height * 24.0f / 8) + 8); // 设置标签尺寸，按照实际尺寸设置
        }
        tsc.addGap(0); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(5, 30);// 设置原点坐标
        // Home is sent only when the caller marks this as the first slip. It is then cleared so it
        // cannot repeat within this call.
        if(this.isFirst){
            tsc.addHome();//寻标
            this.isFirst=false;
        }
        tsc.addCls();// 清除打印缓冲区
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10);
        int paperWidth=566;//打印纸宽度
        // Centring assumes 12 dots per unit from getStrCharLength. A length of 6 gives (566-72)/2
        // = 247.
        int companyCenterPosition=(int) ((paperWidth-getStrCharLength(companyname)*12)/2);//（纸宽 - 字符串字长 * 12）/ 2
        int titleCenterPosition=(int) ((paperWidth-getStrCharLength(title)*12)/2);//（纸宽 - 字符串字长 * 12）/ 2
        int companyTelCenterPosition=(int) ((paperWidth-getStrCharLength(companyTel)*12)/2);//（纸宽 - 字符串字长 * 12）/ 2
        // Text wider than the paper would give a negative x, so the start is held at 0.
        companyCenterPosition=companyCenterPosition<0?0:companyCenterPosition;
        titleCenterPosition=titleCenterPosition<0?0:titleCenterPosition;
        companyTelCenterPosition=companyTelCenterPosition<0?0:companyTelCenterPosition;
        tsc.addText(companyCenterPosition, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, companyname);
        // The double-height company name occupies the top. The title starts at 57 and the phone at
        // 108, and header lines start at 128 (24*5+8), 48 dots apart.
        tsc.addText(titleCenterPosition, (int) (72-15), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, title);
        tsc.addText(companyTelCenterPosition, (int) (72*1.5f), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, companyTel);
        for (int i = 0; i < leftHeaderList.size(); i++) {
            tsc.addText(0, (int) (24*5+24*2*i+8.0f), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(leftHeaderList.get(i)));
        }

        for (int i = 0; i < mBillsPrintBean.parts.size(); i++) {
            BillsPartsBean mBillsPartsBean = mBillsPrintBean.parts.get(i);
            String priceTemplate = String.format("%1sx%2s",mBillsPartsBean.number,"￥"+mBillsPartsBean.price+" ￥"+MyDoubleUtils.multiplyDouble(mBillsPartsBean.number,mBillsPartsBean.price));
            int priceStrlenght=(int) (getStrCharLength(priceTemplate)*12);
            // The price is right-aligned by starting it at its own width from the 566-dot edge.
            // The name on the same row is then cut to the space left.
            tsc.addText(566-priceStrlenght, (int) (24*(leftHeaderList.size()*2+5)+24*3*i+8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(priceTemplate));
            String template=String.format("%1d  %2s %2s",i+1,mBillsPartsBean.name,mBillsPartsBean.fitcar);
            //把内容截取宽不多内容长度，10是额外字符距离
            template= cutOutStr(template,(int) ((566-priceStrlenght-10)/12));
            tsc.addText(0, (int) (24*(leftHeaderList.size()*2+5)+24*3*i+8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(template));
                // Each part block is 72 dots high, and its separator sits 58 dots into the block.
                tsc.addText(0, (int) (24*(leftHeaderList.size()*2+5)+24*3*i+58.0f), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                        LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "------------------------------------------------");
        }
        for (int i = 0; i < mList.size(); i++) {
            // Footer lines start below the header rows and 3 rows per part, so this offset must
            // track the height formula.
            tsc.addText(0, (int) (24*(leftHeaderList.size()*2+5+mBillsPrintBean.parts.size()*3)+24*2*i), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(mList.get(i)));
        }


        for (int i = 0; i < shopRemarkList.size(); i++) {
            tsc.addText(0, (int) (24*(leftHeaderList.size()*2+5+mList.size()*2+mBillsPrintBean.parts.size()*3)+24*2*i), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,StringUtil.parseEmpty(shopRemarkList.get(i)));
        }

        // One set with printNums copies. The cash drawer pulse follows in the same command.
        tsc.addPrint(1, mBillsPrintBean.printNums);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);//打开钱箱
        Vector<Byte> command=tsc.getCommand();
        // Without a connection in the slot the built command is dropped and nothing prints.
        if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]==null){
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(command);
    }

    public void printBillsESCSJNXMW(int id, GpService mGpService, BillsPrintBean mBillsPrintBean,boolean isFirst) {
        this.isFirst=isFirst;
        EscCommand esc;
        String title = "";
        String companyname = mBillsPrintBean.companyName;
        if (mBillsPrintBean.tag == 1 || mBillsPrintBean.tag == 2) {
            title = "销售单";
        } else {
            title = "退货单";
        }
        String companyTel = mBillsPrintBean.companyTel;

        String totalqty = "";
        for (int i = 0; i < mBillsPrintBean.parts.size(); i++) {//计算数量
            totalqty = MyDoubleUtils.add(totalqty, mBillsPrintBean.parts.get(i).number);
        }
        ArrayList<String> leftHeaderList = new ArrayList<>();
        ArrayList<String> mList = new ArrayList<>();
        leftHeaderList.add("------------------------------------------------");
        leftHeaderList.add("单号：" + StringUtil.parseEmpty(mBillsPrintBean.docno));
        leftHeaderList.add("打印时间：" + MyTimeUtils.getTime1SS());
        leftHeaderList.add("客户名称：" + StringUtil.parseEmpty(mBillsPrintBean.customerName));

        leftHeaderList.add("送货方式：" + StringUtil.parseEmpty(mBillsPrintBean.delivery));
        leftHeaderList.add("结算方式：" + StringUtil.parseEmpty(mBillsPrintBean.settlement));
        leftHeaderList.add("备注：" + StringUtil.parseEmpty(mBillsPrintBean.remark));
        leftHeaderList.add("------------------------------------------------");
        mList.add("------------------------------------------------");
        mList.add("数量："+totalqty);
        mList.add("金额：￥"+ StringUtil.parseEmpty(mBillsPrintBean.tatalPrice));
        mList.add("折让：￥"+StringUtil.parseEmpty(mBillsPrintBean.discountPrice));
        mList.add("应收：￥"+StringUtil.parseEmpty(mBillsPrintBean.receivablePrice));

        mList.add("------------------------------------------------");
        mList.add("业务开单："+StringUtil.parseEmpty(mBillsPrintBean.creatername));
        mList.add("客户签名：");
        mList.add("------------------------------------------------");
        mList.add("所售产品只负责售后，不承担任何连带责任！！！");

        ArrayList<String> shopRemarkList = getShopRemarks(mBillsPrintBean.merchantRemark, 46);
        esc = new EscCommand();
        // 初始化
        esc.addInitializePrinter();
        esc.addPrintAndFeedLines((byte) 2);
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);
        esc.addText(companyname);// 打印文字
        esc.addPrintAndFeedLines((byte) 2);


        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
        esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);
        esc.addText(title);// 打印文字
        esc.addPrintAndLineFeed();

        // For this rentid the phone line and its spacing are left out.
        if(!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "40897")){
            esc.addPrintAndFeedLines((byte) 2);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);// 设置打印居中
            esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
            esc.addText(companyTel);// 打印文字
            esc.addPrintAndLineFeed();
        }
        for (int i = 0; i < leftHeaderList.size(); i++) {
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
            esc.addText(StringUtil.parseEmpty(leftHeaderList.get(i)));// 打印文字
            esc.addPrintAndLineFeed();
        }

        for (int i = 0; i < mBillsPrintBean.parts.size(); i++) {
            BillsPartsBean mBillsPartsBean = mBillsPrintBean.parts.get(i);
            String priceTemplate;
            // For this rentid the price column holds only the quantity.
            if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50429")){//只打印数量
                priceTemplate= mBillsPartsBean.number;
            }else{
                priceTemplate = String.format("%1sx%2s",mBillsPartsBean.number,"￥"+mBillsPartsBean.price+" ￥"+MyDoubleUtils.multiplyDouble(mBillsPartsBean.number,mBillsPartsBean.price));
            }
            int priceStrlenght=(int) (getStrCharLength(priceTemplate)*12);
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
            String template="";
            String template1="";
            // For this rentid the spec is printed where other tenants get the drawing number.
            if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50198")){//以规格代替图号
                template=String.format("%1d  %2s %2s",i+1,mBillsPartsBean.spec,mBillsPartsBean.name);
            }else{
                template=String.format("%1d  %2s %2s",i+1,mBillsPartsBean.drowingno,mBillsPartsBean.name);
            }
            template1=String.format("%1d  %2s %2s",i+1,mBillsPartsBean.name,mBillsPartsBean.fitcar);
            //把内容截取宽不多内容长度，10是额外字符距离
            template= cutOutStr(template,(int) ((566-priceStrlenght-10)/12));
            template1= cutOutStr(template1,(int) ((566-priceStrlenght-10)/12));
            // This width is 3 dots narrower than the cut above. For a price width that is a whole
            // multiple of 12, both come out equal, e.g. 120 dots gives 36.
            template1= appendOutStr(template1,(int) ((566-priceStrlenght-10-3)/12));
            esc.addText(StringUtil.parseEmpty(template));
            esc.addText(template1);
            esc.addText(StringUtil.parseEmpty(priceTemplate));
            esc.addPrintAndLineFeed();
            esc.addPrintAndLineFeed();
        }

        for (int i = 0; i < mList.size(); i++) {
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
            esc.addText(StringUtil.parseEmpty(mList.get(i)));// 打印文字
            esc.addPrintAndLineFeed();
        }

        for (int i = 0; i < shopRemarkList.size(); i++) {
            esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);// 设置打印居左
            esc.addText(StringUtil.parseEmpty(shopRemarkList.get(i)));// 打印文字
            esc.addPrintAndLineFeed();
        }

        esc.addPrintAndFeedLines((byte) 3);// 打印完成后，纸张前进3行
        // The finished stream is sent once per copy, so printNums of 0 or less sends nothing.
        for (int i = 0; i < mBillsPrintBean.printNums; i++) {
            esc.addUserCommand(new byte[]{29, 114, 1});
            Vector<Byte> command=esc.getCommand();
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(command);
        }
    }



}
