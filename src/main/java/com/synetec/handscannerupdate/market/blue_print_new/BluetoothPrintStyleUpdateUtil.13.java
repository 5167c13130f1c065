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

    private Handler handler=new Handler();

    private Context mContext;
    /**
     * 通过WiFi打印机逐箱打印发货标签 宽*高
     */
    public void sendLabel_8_6_SLS(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> list, final int width, final int height, final int dpi,boolean isFirst){
        // isFirst lives on the instance, so a later call or the worker thread below sees what this
        // call stores; only the first label after a call with true gets a home command.
        this.isFirst=isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must be all digits before Integer.valueOf parses it; otherwise a
                // NumberFormatException would end the thread.
                if(!StringUtil.isMatches(printerBean.port)){
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                    return;
                }
                // The failure toast is posted through the handler so it runs on the thread that
                // created the handler, not this worker thread.
                if(!printerUtils.openport(printerBean.ip,Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                }else {

                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(width*10,height*10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    if(BluetoothPrintStyleUpdateUtil.this.isFirst){
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst=false;
                    }


                // Each box in the list is cleared, drawn, sent and printed as one copy in turn;
                // with an empty list nothing prints, but the port is still closed.
                for(int i=0;i<list.size();i++)
                {
                    tsc.addCls();// 清除打印缓冲区

                PrintInfoModle printInfoModle=list.get(i);

                // This overwrites the time field on the caller's own list item.
                printInfoModle.time=MyTimeUtils.getTime1();

                String dianPuName=printInfoModle.chainname;

                    // For width 8 and height 6, w is 630 and labelHeight is 470; the box and rules
                    // below are laid out from these.
                    int w=width*80-10;
                    int labelHeight=height*80-10;

                    // keName, when not empty, replaces customername; if both are empty the name
                    // prints as an empty string.
                    String shouhuoName=!StringUtil.isEmpty(printInfoModle.customername)?printInfoModle.customername:"";

                    if(!StringUtil.isEmpty(printInfoModle.keName)){
                        shouhuoName=printInfoModle.keName;
                    }

                    String address=printInfoModle.adress;
                    String tel=printInfoModle.tel;

                    // For example, xiangHao 3 with allNums 5 gives "第3箱/共5箱".
                    String nums="第"+printInfoModle.xiangHao+"箱/共"+allNums+"箱";

                    String docno=printInfoModle.docno;

                    tsc.addText(192, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            "EXAMPLE示例");

                    tsc.addText(152, 66, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "全车系 轴承 球头 摆臂 橡胶件");

                    // With w 630, boxRight is 620 and lineWidth is 610, so each rule runs from x
                    // 10 to x 620.
                    int boxRight=w-10;
                    tsc.addBox(10, 122, boxRight, labelHeight-10, 4);

                    // 文字相对表格线的垂直偏移
                    int hmore2=(int)(8*0.5);
                    int lineWidth=boxRight-10;

                    tsc.addText(34, 130+hmore2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "收货单位");

                    tsc.addText(178, 130+hmore2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            shouhuoName);

                    // This vertical bar runs from y 122 to 314 and splits the captions from the
                    // values for the first four rows.
                    tsc.addBar(154, 122, 4, 192);

                    tsc.addBar(10 ,170, lineWidth, 4);

                    tsc.addText(34, 178+hmore2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "收货地址");
                    tsc.addText(178, 178+hmore2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            address);

                    tsc.addBar(10 ,218, lineWidth, 4);

                    tsc.addText(34, 226+hmore2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "收货电话");

                    tsc.addText(178, 226+hmore2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            tel);

                    tsc.addBar(10 ,266, lineWidth, 4);

                    tsc.addText(34, 274+hmore2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "件数");

                    tsc.addText(178, 274+hmore2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            nums);

                    // This bar runs from y 266 to 458 and moves the split left for the box number
                    // and sender rows.
                    tsc.addBar(106, 266, 4, 192);

                    tsc.addBar(10 ,314, lineWidth, 4);

                    tsc.addText(34, 322+hmore2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "箱号");

                    tsc.addText(130, 322+hmore2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            docno);

                    tsc.addBar(10 ,362, lineWidth, 4);

                    tsc.addText(18+hmore2, 386+hmore2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "发货人");

                    // 发货人信息在右侧区域居中
                    int senderWidth=boxRight-106;

                    // 192 is the assumed text width. For width 8, senderWidth is 514, so x is 106
                    // + 161 = 267; a narrow label makes the offset negative.
                    tsc.addText(106+(senderWidth-192)/2, 370+hmore2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "示例汽配直营门店");

                    tsc.addText(106+(senderWidth-296)/2, 418+hmore2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "示例科技园00000000000");
                    // getCommand yields a Vector<Byte>, which is unboxed here into the byte[] that
                    // sendcommand takes.
                    byte[] bytes= GpUtils.ByteTo_byte(tsc.getCommand());

                    printerUtils.sendcommand(bytes);
                            printerUtils.printlabel(1, 1);
                }
                // The port is closed only on the branch where it was opened, after every label has
                // been sent.
                printerUtils.closeport();
            }}
    }).start();

    }

    boolean isFirst;
    /**
     * 通过蓝牙打印机打印一个箱子的发货标签 宽*高
     */
    public void sendLabel_10_8_HJ(int allNums, int id, GpService mGpService, PrintInfoModle printInfoModle, final int width, final int height, final int dpi,boolean isFirst){
        this.isFirst=isFirst;
        printInfoModle.time=MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width*10,height*10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        // Asks the printer to report its status while it handles the command.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);//指令用于查询打印机的状态。
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if(this.isFirst){
         tsc.addHome();
            this.isFirst=false;
        }
            tsc.addCls();// 清除打印缓冲区

            String dianPuName=printInfoModle.chainname;

            int w=width*80-10;
            int labelHeight=height*80-10;

            String docno=printInfoModle.docno;

            String wuliuName=printInfoModle.wuLiuName;
            String nums="共 "+allNums+" 箱";
            String docNo=printInfoModle.xiangHao;

            String dizhi="地址："+printInfoModle.adress;


            String dadinTime="打印信息：" +MyTimeUtils.getTime1();

            String useName="操作员：" +AppContext.getInstance().getUserBean().username;


            String shouhuoName2=!StringUtil.isEmpty(printInfoModle.customername)?printInfoModle.customername:"";
            // keName takes priority over customername, and the contact line below follows the same
            // rule.
            String shouhuoName1=!StringUtil.isEmpty(printInfoModle.keName)?printInfoModle.keName:shouhuoName2;

            String lianxiName2=!StringUtil.isEmpty(printInfoModle.customername)?"联系人："+printInfoModle.customername:"";
            String lianxiName1=!StringUtil.isEmpty(printInfoModle.keName)?"联系人："+printInfoModle.keName:lianxiName2;


            // 箱号与总箱数按字数在右侧方框内右移
            int width2 = 0;
            // Shorter box numbers move further right. For w 790, one character gives x 670 and two
            // give 654; longer values leave x at 0.
            if (StringUtil.parseEmpty(docNo).length() <= 1) {
                width2 = w - 160 - 24 + 64;
            } else if (StringUtil.parseEmpty(docNo).length() <= 2) {
                width2 = w - 160 - 24 + 48;
            }

            int width3 = 0;
            // Spaces are dropped before counting, so "共 5 箱" counts 3 and gives x w-152, and "共 12
            // 箱" counts 4 and gives w-160; three or more digits leave x at 0.
            if (StringUtil.parseEmpty(nums).replaceAll(" ","").length()<=3){
                width3 = w - 160 - 24 + 32;
            }else if (StringUtil.parseEmpty(nums).replaceAll(" ","").length()<=4){
                width3 = w - 160 - 24 + 24;

            }


        tsc.addBox(0,                                               10, w, labelHeight, 4);
        // The barcode's left edge is w-272, which is 518 for w 790.
        tsc.add1DBarcode(                          w - 248-24, 34, LabelCommand.BARCODETYPE.CODE128, 80, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4, docno);

        tsc.addText( 24,                                                        138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,shouhuoName1);

        // For w 790, boxLeft is 606, and the box below spans x 606 to 766 and y 210 to 346,
        // framing the box number and count.
        int boxLeft=w-160-24;

        tsc.addText( boxLeft,          138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,docno);

        tsc.addText( width2,          226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,docNo);

        tsc.addText( width3,    282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, nums);

        tsc.addText(24,                250,                 LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货运公司：");
        tsc.addText(144,                250,                 LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliuName+"  汽运");

        tsc.addBox( boxLeft,                              210, w-24, 346, 4);
        tsc.addBar(    0,               370, w, 4);

        // 文字相对表格线的垂直偏移
        int hmore2=(int)(8*0.5);

        tsc.addText(24, 378+hmore2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, lianxiName1);

        tsc.addText(24, 426+hmore2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, dizhi);


        tsc.addBar(    0,               466, w, 4);
        tsc.addText(24,               474+hmore2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "发货人：示例商行   000-00000000");
        tsc.addText(24,                522+hmore2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址：示例市示例区示例路1号");

        tsc.addBar(    0,               562, w, 4);
        tsc.addText(24,               586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, dadinTime);
        tsc.addText(344,                   586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, useName);
            // The print command is part of this command buffer, so sending it is enough to print
            // one copy.
            tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
            Vector<Byte> datas=tsc.getCommand();

            // If the connection slot is null, the method returns without sending, and the label
            // built above is dropped with no message.
            if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null ){
                return;
            }
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
                    .sendDataImmediately(datas);


    }
}
