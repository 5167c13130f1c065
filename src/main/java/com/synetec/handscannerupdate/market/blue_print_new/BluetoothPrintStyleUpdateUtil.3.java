package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 蓝牙标签打印样式
 */

public class BluetoothPrintStyleUpdateUtil {
    private Context mContext;

    //判断是否第一次打印
    boolean isFirst;
    //打印一联的单据
    public void printBills(int printId, GpService mGpService, BillsPrintBean billsPrintBean, boolean isFirst) {

        this.isFirst = isFirst;

        /**公司信息*/
        String companyName = billsPrintBean.companyName;
        // This tenant prints no phone under the name. It gets fixed address and phone lines at the
        // bottom instead.
        String company_phone = StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"50178") ? "":billsPrintBean.companyTel;

        // Starts empty, so a bill with no parts prints "数量：" with no figure.
        String orderNums = "";//单据总数量
        for (int i = 0; i < billsPrintBean.parts.size(); i++) {
            orderNums = MyDoubleUtils.add(orderNums, billsPrintBean.parts.get(i).number);
        }

        //组成
        ArrayList<String> info;
        //单据信息 
        info = new ArrayList<String>();
        info.add("------------------------------------------------");
        info.add("单号：" + StringUtil.parseEmpty(billsPrintBean.docno));
        info.add("打印时间：" + MyTimeUtils.getTime1SS());
        info.add("客户名称：" + StringUtil.parseEmpty(billsPrintBean.customerName));
        info.add("送货方式：" + StringUtil.parseEmpty(billsPrintBean.delivery));
        info.add("结算方式：" + StringUtil.parseEmpty(billsPrintBean.settlement));
        info.add("备注：" + StringUtil.parseEmpty(billsPrintBean.remark));
        info.add("------------------------------------------------");


        //单据信息底部
        ArrayList<String> infoBottom = new ArrayList<String>();
        infoBottom.add("------------------------------------------------");
        infoBottom.add("数量：" + orderNums);
        infoBottom.add("金额：￥" + StringUtil.parseEmpty(billsPrintBean.tatalPrice));
        infoBottom.add("折让：￥" + StringUtil.parseEmpty(billsPrintBean.discountPrice));
        infoBottom.add("应收：￥" + StringUtil.parseEmpty(billsPrintBean.receivablePrice));
        infoBottom.add("------------------------------------------------");

        infoBottom.add("业务开单：" + StringUtil.parseEmpty(billsPrintBean.creatername));
        infoBottom.add("客户签名：");
        // These two extra lines are already counted in infoBottom.size(), so the label height
        // grows with them.
        if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"50178")){
            infoBottom.add("地址:示例市示例区示例路1号");
            infoBottom.add("电话:0000-00000000     10000000000");
        }
        infoBottom.add("------------------------------------------------");



        ArrayList<String> shop_remark_list = getShopRemarks(billsPrintBean.merchantRemark, 46);

        LabelCommand tsc = new LabelCommand();
        int linenumnum;

        //动态设置高度
        int height_linenumnum;

        if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"19668")){
            // Height is counted in 24-dot text rows and converted to mm at 8 dots per mm. For
            // example, 8 info lines, 3 parts, 8 bottom lines and no remarks give 7+16+6+16 = 45
            // rows, so (200+45*24)/8 = 160, plus 12 gives 172 mm. Each list entry takes two rows,
            // matching the y spacing used when drawing.
            height_linenumnum =(int)((200 + (7 + info.size() *2 + billsPrintBean.parts.size()*2 + infoBottom.size() *2 + shop_remark_list.size() *2) * 24 )/8L) ;//设置标签高度，按照203dpi,1mm=8dpi计算

            height_linenumnum = height_linenumnum + 12;
            tsc.addSize(72, height_linenumnum);
        }else {
            if (billsPrintBean.tag != 1) {
                // The same row count as above, but with 12 mm less. Only tag 1 prints the QR code
                // below, so other tags need less paper.
                linenumnum = 7 + info.size() *2 + billsPrintBean.parts.size()*2 + infoBottom.size() *2 + shop_remark_list.size() *2;
                height_linenumnum =(int)((200 + linenumnum *24 )/8L) ;//设置标签高度，按照203dpi,1mm=8dpi计算
                height_linenumnum = height_linenumnum - 12;
                tsc.addSize(72, height_linenumnum);
            }else {
                linenumnum = 7 + info.size() *2 + billsPrintBean.parts.size()*2 + infoBottom.size() *2 + shop_remark_list.size() *2;
                height_linenumnum =(int)((200 + linenumnum *24 )/8L) ;//设置标签高度，按照203dpi,1mm=8dpi计算
                // The extra 12 mm holds the QR code and its caption, which are drawn below the
                // last counted row.
                height_linenumnum = height_linenumnum + 12;
                tsc.addSize(72, height_linenumnum);

            }
        }
        tsc.addGap(0); //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD,LabelCommand.MIRROR.NORMAL);//设置打印方向
        tsc.addReference(5, 30);//设置原点坐标

        // HOME is sent only when the caller passes true. The field is cleared right after, so it
        // is never sent twice in one call.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }

        // Clears the printer buffer before any text is drawn, so nothing from the previous label
        // carries over.
        tsc.addCls();// 清除打印缓冲区
        //设置标签浓度
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10);


        /*
        *   公司信息
        */
        int companyNameWidthGap = (int) ((566 - getStrCharLength(companyName) * 12) / 2);
        int companyPhoneWidthGap = (int) ((566 - getStrCharLength(company_phone) * 12) / 2);

        // Text wider than the line would give a negative x, so it starts at the left edge instead.
        if(companyNameWidthGap<0){
            companyNameWidthGap =0;
        }
        tsc.addText(companyNameWidthGap, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                companyName);//打印文字

        // This tenant gets no phone line. Rows 3–4 stay blank but are still reserved.
        if(!StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"40897")){
            if (companyPhoneWidthGap < 0) {
                companyPhoneWidthGap =0;
            }
            tsc.addText(companyPhoneWidthGap, (int) (24 * 3), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                    company_phone);//打印文字
        }


        //单据信息
        for (int i = 0; i < info.size(); i++) {
            // Info lines start at row 5 (y=120), and each is two rows (48 dots) apart. Rows 0–4
            // are left for the double-height company name and the phone line at y=72.
            tsc.addText(0, (int) ((5 + i * 2) * 24 ), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(info.get(i)));

        }

        // 单据详情
        for (int j = 0; j < billsPrintBean.parts.size(); j++) {
            BillsPartsBean partsBean = billsPrintBean.parts.get(j);
            //数量＊单价
            String numberTmp;

            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"50429")) {
                numberTmp = partsBean.number;
            } else {
                // Prints "qty x ￥price ￥total". The %1s/%2s widths are minimums and never
                // truncate.
                numberTmp = String.format("%1sx%2s", partsBean.number, "￥" + partsBean.price + " ￥" + MyDoubleUtils.multiplyDouble(partsBean.number, partsBean.price));
            }

            int len2 = (int) (getStrCharLength(numberTmp) * 12);
            int offset5;

            //这几家不打印分隔虚线
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42118") ||
                    StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "42485") ||
                    StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "5022")) {
                offset5 = len2;
                // Part rows start right after the info block and are 48 dots apart. The
                // quantity/amount text is right-aligned by placing it at 566 minus its width.
                tsc.addText(566 - offset5, (int) (24 * (5 + info.size() * 2) + j * 24 * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(numberTmp));

                if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50198")){
                    // The index/spec/name text is cut to the columns left of the amount, less 10
                    // dots. An amount 240 dots wide leaves (566-240-10)/12 = 26 columns.
                    tsc.addText(0, (int) (24 * (5 + info.size() * 2) + j * 24 * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(String.format("%1d  %2s %2s", j + 1, partsBean.spec, partsBean.name), (int) ((566 - offset5-10) / 12))));
                }else{

                    tsc.addText(0, (int) (24 * (5 + info.size() * 2) + j * 24 * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(String.format("%1d  %2s %2s", j + 1, partsBean.code, partsBean.name), (int) ((566 - offset5-10) / 12))));
                }

            } else {
                offset5 = len2;
                // Without the dashed separator, text moves 8 dots down. The dashes then sit at
                // +28, still inside the part's two-row slot.
                tsc.addText(566 - offset5, (int) (24 * (5 + info.size() * 2) + j * 24 * 2 + 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(numberTmp));

                if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50198")){
                    tsc.addText(0, (int) (24 * (5 + info.size() * 2) + j * 24 * 2 + 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(String.format("%1d  %2s %2s", j + 1, partsBean.spec, partsBean.name), (int) ((566 - offset5-10) / 12))));
                }else{

                    tsc.addText(0, (int) (24 * (5 + info.size() * 2) + j * 24 * 2 + 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(String.format("%1d  %2s %2s", j + 1, partsBean.code, partsBean.name), (int) ((566 - offset5-10) / 12))));
                }
                //打印虚线
                tsc.addText(0, (int) (24 * (5 + info.size() * 2) + j * 24 * 2 + 28), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "------------------------------------------------");
            }

        }

        // 单据底部信息
        for (int i = 0; i < infoBottom.size(); i++) {
            // Bottom lines follow directly after the two rows used by each part.
            tsc.addText(0, (int) ((5 + info.size() * 2 + billsPrintBean.parts.size()*2 ) * 24 + i * 24 * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(infoBottom.get(i)));
        }

        //商家备注图片二维码等
        for (int i = 0; i < shop_remark_list.size(); i++) {
            // Remark lines start after the bottom block. Their count is included in the label
            // height.
            tsc.addText(0, (int) ((5 + info.size() * 2 + infoBottom.size() * 2 + billsPrintBean.parts.size()*2) * 24 + i * 24 * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(shop_remark_list.get(i)));
        }

        // This tenant never gets a payment code, whatever the tag.
        if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"91522")){

        }else if(billsPrintBean.tag == 1||billsPrintBean.tag == 2){
            //添加支付二维码

            if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"19668")){
                //微信，支付宝支付二维码，特殊处理
                String text = "微信、支付宝扫码付款";

                Bitmap bmp=BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.yc_shoukuanma, null);
                // The image starts after every text row, with the same sum used for the QR code
                // below.
                int start_height = (int) ((5 + info.size() * 2 + billsPrintBean.parts.size()*2 + infoBottom.size() * 2 + shop_remark_list.size()*2) * 24 );
                tsc.addBitmapByMethod(182, start_height, LabelCommand.BITMAP_MODE.OVERWRITE, 240, bmp);

                // This one is centred on 576 dots, not the 566 used for the text rows.
                int start_text_width = (int) ((576 - getStrCharLength(text) *12) / 2);
                // The caption goes 246 dots below the image top, so it clears the image.
                int start_text_height =  (int) ((5 + info.size() * 2 + billsPrintBean.parts.size()*2 + infoBottom.size() * 2 + shop_remark_list.size()*2) * 24 ) + 166 + 80;
                tsc.addText(start_text_width, start_text_height, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, text);
            }else if(billsPrintBean.tag == 1){
                tsc.addQRCode(210, (int) ((5 + info.size() * 2 + billsPrintBean.parts.size()*2 + infoBottom.size() * 2 + shop_remark_list.size()*2) * 24 ), LabelCommand.EEC.LEVEL_L,5,LabelCommand.ROTATION.ROTATION_0, getMarkDecnoCode(billsPrintBean));

                if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"50178")) {
                    //支付二维码
                    String text = "微信、支付宝扫码付款";
                    //二维码居中打印
                    int start_text_width = (int) ((520 - getStrCharLength(text) * 12) / 2) + 40;
                    int start_text_height = (int) ((5 + info.size() * 2 + billsPrintBean.parts.size() * 2 + infoBottom.size() * 2 + shop_remark_list.size() * 2) * 24) + 166 + 24;
                    tsc.addText(start_text_width, start_text_height, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, text);
                }else{
                    //支付二维码
                    String text = "微信、支付宝扫码付款";
                    int start_text_width = (int) ((520 - getStrCharLength(text) * 12) / 2);
                    int start_text_height = (int) ((5 + info.size() * 2 + billsPrintBean.parts.size() * 2 + infoBottom.size() * 2 + shop_remark_list.size() * 2) * 24) + 166 + 24;
                    tsc.addText(start_text_width, start_text_height, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, text);
                }
            }
        }

        // printNums copies of the single label are printed.
        tsc.addPrint(1, billsPrintBean.printNums);
        // 打开钱箱
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;

        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
        return;
    }
}
