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
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.EscCommand;
import com.tools.command.GpUtils;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.Vector;

public class BluetoothPrintStyleUpdateUtil {

    /**
     * 为true时先发送回原点命令
     */
    boolean isFirst;

    /**
     * Handler() binds to the Looper of the constructing thread, so this class must be created on a
     * thread that has one. The WiFi thread posts its connection-failure toast through it.
     */
    private Handler handler=new Handler();

    private Context mContext;
    
    /**
     * 面单打印收货单
     */
    public void printReceivingBills(int printNumber, GpService mGpService, BillsPrintBean bean, boolean isBlueTooth) {
        this.isFirst = isBlueTooth;
        // Row order here is print order: index 0 is the title, printed larger, and index 1 is an
        // empty spacer row.
        ArrayList<String> strings = new ArrayList<>();
        strings.add("物流收货单（" + bean.docno + "）");
        strings.add("");
        strings.add("物流公司：" + StringUtil.parseEmpty(bean.cfsname));
        strings.add("物流电话：" + StringUtil.parseEmpty(bean.cfstel));
        strings.add("物流地址：" + StringUtil.parseEmpty(bean.sfcaddr));
        strings.add("物流单号：" + StringUtil.parseEmpty(bean.logisticsdocno));
        strings.add("发货地址：" + StringUtil.parseEmpty(bean.shippingaddr));
        strings.add("件数：" + StringUtil.parseEmpty(bean.fqty));
        strings.add("收货人：" + StringUtil.parseEmpty(bean.receivname));
        strings.add("发货人：" + StringUtil.parseEmpty(bean.shippers));
        strings.add("接电人：" + StringUtil.parseEmpty(bean.connecname));
        strings.add("接电电话：" + StringUtil.parseEmpty(bean.connecttel));
        strings.add("接电备注：" + StringUtil.parseEmpty(bean.connectremarks));
        strings.add("提货人：" + StringUtil.parseEmpty(bean.pickername));
        strings.add("提货日期：" + StringUtil.parseEmpty(bean.pickupdata));
        strings.add("运费类型：" + StringUtil.parseEmpty(bean.freighttype));
        strings.add("运费：" + StringUtil.parseEmpty(bean.freight));
        strings.add("到货类型：" + StringUtil.parseEmpty(bean.goodstype));
        strings.add("发货单位：" + StringUtil.parseEmpty(bean.deliveryunit));
        strings.add("摘要：" + StringUtil.parseEmpty(bean.remarks));


        LabelCommand tsc = new LabelCommand();
        // Height is computed from the row count so the label grows with the list. 576 dots across
        // 72 units gives 8 dots per unit. With 20 rows: (64 + 47*24) / 8 = 1192 / 8 = 149, which
        // is enough for the last row at y = 120 + 19*48 = 1032.
        tsc.addSize(72, (int)((64 + (strings.size() * 2 + 7) * 24) / 8)); // 设置标签尺寸，按行数计算高度
        tsc.addGap(0); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(5, 30);// 设置原点坐标
        // isFirst equals isBlueTooth here. Clearing it keeps later code in this object from
        // sending home again.
        if(isBlueTooth){
            tsc.addHome();
            isFirst=false;
        }
        tsc.addCls();// 清除打印缓冲区
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10);

        for (int i = 0; i < strings.size(); i++) {
            if(i==0){
                // Centres the title on the 576-dot width, taking each unit counted by
                // getChinaLength as 24 dots. If it returns 10, x = (576 - 240) / 2 = 168. Rows are
                // 48 dots apart, starting at y = 120.
                tsc.addText((int) ((576 - getChinaLength(strings.get(i)) * 3 * 8) / 2),120+i*24*2,//576最大宽度
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                        StringUtil.parseEmpty(strings.get(i)));
            }else{
                tsc.addText(16,120+i*24*2,
                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                        StringUtil.parseEmpty(strings.get(i)));
            }

        }
        // The copy count comes from bean.printNums; the printNumber argument is not used.
        tsc.addPrint(1, bean.printNums); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 获取打印命令

        // With no connection in this slot the built command is dropped silently and no error is
        // shown.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
                .sendDataImmediately(datas);
    }



    /**
     * 收货单据打印小票类型
     * @param printNumber
     * @param mGpService
     * @param bean
     */
    public void printBillsReceivingESC(int printNumber, GpService mGpService, BillsPrintBean bean, boolean isBlueTooth) {
        this.isFirst = isBlueTooth;
        ArrayList<String> strings = new ArrayList<>();
        String companyName = bean.companyName;
        String companyTel = bean.companyTel;
        if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"50178")){
            companyTel = "";
        }
        strings.add("物流收货单（" + bean.docno + "）");
        strings.add("");
        strings.add("物流公司：" + StringUtil.parseEmpty(bean.cfsname));
        strings.add("物流电话：" + StringUtil.parseEmpty(bean.cfstel));
        strings.add("物流地址：" + StringUtil.parseEmpty(bean.sfcaddr));
        strings.add("物流单号：" + StringUtil.parseEmpty(bean.logisticsdocno));
        strings.add("发货地址：" + StringUtil.parseEmpty(bean.shippingaddr));
        strings.add("件数：" + StringUtil.parseEmpty(bean.fqty));
        strings.add("收货人：" + StringUtil.parseEmpty(bean.receivname));
        strings.add("发货人：" + StringUtil.parseEmpty(bean.shippers));
        strings.add("接电人：" + StringUtil.parseEmpty(bean.connecname));
        strings.add("接电电话：" + StringUtil.parseEmpty(bean.connecttel));
        strings.add("接电备注：" + StringUtil.parseEmpty(bean.connectremarks));
        strings.add("提货人：" + StringUtil.parseEmpty(bean.pickername));
        strings.add("提货日期：" + StringUtil.parseEmpty(bean.pickupdata));
        strings.add("运费类型：" + StringUtil.parseEmpty(bean.freighttype));
        strings.add("运费：" + StringUtil.parseEmpty(bean.freight));
        strings.add("到货类型：" + StringUtil.parseEmpty(bean.goodstype));
        strings.add("发货单位：" + StringUtil.parseEmpty(bean.deliveryunit));
        strings.add("摘要：" + StringUtil.parseEmpty(bean.remarks));


        // 初始化EscCommand
        EscCommand esc = new EscCommand();
        // 初始化Buffer
        esc.addInitializePrinter();
        // Feeds two blank lines before the title.
        esc.addPrintAndFeedLines((byte) 2);
        int allLine = 6 + (strings.size() - 1) + bean.parts.size() * 2;

        // 设置打印居中
        esc.addSelectJustification(EscCommand.JUSTIFICATION.CENTER);

        for (int i = 0; i < strings.size(); i++) {
            if(i==0){
                esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_2);
                esc.addText( strings.get(0));
                esc.addPrintAndLineFeed();
            }else{
                esc.addSetCharcterSize(EscCommand.WIDTH_ZOOM.MUL_1, EscCommand.HEIGHT_ZOOM.MUL_1);
                // The title is centred, and every row after it is switched to left alignment.
                esc.addSelectJustification(EscCommand.JUSTIFICATION.LEFT);
                esc.addText( StringUtil.parseEmpty(strings.get(i)));
                esc.addPrintAndLineFeed();
            }

        }

        // Feeds three blank lines after the last row.
        esc.addPrintAndFeedLines((byte) 3);

        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        // A printNums of zero or less sends nothing.
        for (int i = 0; i < bean.printNums; i++) {
            esc.addUserCommand(new byte[]{0x1D, 0x72, 0x01});
            Vector<Byte> datas = esc.getCommand(); // 获取打印命令
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
                    .sendDataImmediately(datas);
        }

    }

    /**
     * 7.5*5 蓝牙票据打印
     */
    public void sendLabel_7_5_HBBBD(int allNum,int printerNumber, GpService mGpService, final PrintInfoModle infomodel,final int _width,final int _height,
                                    final int gap_height, boolean isBlueTooth) {
        this.isFirst = isBlueTooth;

        //设置日期
        infomodel.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        // The label size is passed as ten times the given width and height.
        tsc.addSize(_width*10,_height*10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); // 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

        // isFirst was just set from isBlueTooth, so home is sent only for Bluetooth and only once
        // per call.
        if(isFirst){
            tsc.addHome();
            isFirst=false;
        }

        tsc.addCls();// 清除打印缓冲区
        //绘制简体中文
        String chainName = infomodel.chainname;

        //标题居中
        int titleLength = _width*80 - 10; //所占宽度
        String time1China = MyTimeUtils.getTime1China();

        String wuliuName = "物流:"+infomodel.wuLiuName;

        String custname = "客户:"+infomodel.shortname;

        String paper = "件数:"+allNum;

        tsc.addBox(0,10,titleLength,_height*80-10,4);

        // Centres the date using 72 dots (9*8) per unit counted by getChinaLength at triple size.
        // Rows below are spaced 96 dots apart.
        tsc.addText((titleLength-getChinaLength(time1China) * 9 * 8)/2,24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,time1China);

        tsc.addText(16,120,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,wuliuName);

        tsc.addText(16,216, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,custname);

        tsc.addText(16,312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,paper);

        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 获取打印命令
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

    /**
     * 7.5*5 WiFi票据打印
     */
    public void sendLabel_7_5_HBBBD(final int allNum,final PrinterBean printerBean, final ArrayList<PrintInfoModle> infomodel,final int _width,final int _height,
                                    final int gap_height, boolean isBlueTooth) {
        this.isFirst = isBlueTooth;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

        // Socket work runs off the calling thread. The method returns before anything is printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Integer.valueOf below throws on non-numeric text, so the port is checked first.
                if(!StringUtil.isMatches(printerBean.port)){
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                    return;
                }
                boolean openbl = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openbl) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });

                } else {

                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(_width*10,_height*10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL); // 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    // Home is sent once for the whole batch, not once per label.
                    if(isFirst){
                        tsc.addHome();
                        isFirst=false;
                    }
                    // One label per model; every label shows the same allNum as its count.
                    for (int i = 0; i <infomodel.size() ; i++) {
                        tsc.addCls(); // 清除打印缓冲区
                        PrintInfoModle modle=infomodel.get(i);
                        // Writes the current time into the caller's model object.
                        modle.time = MyTimeUtils.getTime1();
                        //绘制简体中文
                        String chainName = modle.chainname;

                        //标题居中
                        int width1_titleLength = _width*80 - 10; //所占宽度
                        int height1_boxLength = _height*80 - 10;
                        String time1China = MyTimeUtils.getTime1China();

                        String width1_wuliuName = "物流:"+modle.wuLiuName;

                        String width1_custname = "客户:"+modle.shortname;

                        String width1_paper = "件数:"+allNum;

                        tsc.addBox(0,10,width1_titleLength,height1_boxLength,4);

                        tsc.addText((width1_titleLength-getChinaLength(time1China) * 9 * 8)/2,24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,time1China);

                        tsc.addText(16,120,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,width1_wuliuName);

                        tsc.addText(16,216, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,width1_custname);

                        tsc.addText(16,312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,width1_paper);

                        byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bytes);
                        printerUtils.printlabel(1, 1);

                    }

                    // The port is closed only on the path where it was opened.
                    printerUtils.closeport();
                }
            }
        }).start();
    }


}
