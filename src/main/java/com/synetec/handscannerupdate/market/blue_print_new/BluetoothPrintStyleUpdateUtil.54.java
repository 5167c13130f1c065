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
 * Builds TSC label commands for two label layouts. Each layout can be sent either to a connected
 * device through DeviceConnFactoryManager or to a network printer through WifiPrinterUtil.
 */
public class BluetoothPrintStyleUpdateUtil {

    /**
     * Built with no Looper argument, so it posts to the thread that created this instance. That
     * thread needs a Looper, normally the main thread, for the posted toasts to run.
     */
    private Handler handler = new Handler();
    /**
     * Shared by all calls on this instance. Once a call has added the home feed it is cleared, so
     * later labels skip it until a caller passes true again. The network overloads set it here and
     * read it back on their worker thread.
     */
    boolean isFirst;
    private Context mContext;

    /**
     * Builds one box label 75 wide and sends it to the device connected under
     * PrintDeviceUpdateActivity.id. It also stamps the model's time as a side effect.
     */
    public void sendLabel_75_5_HJ(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst){

        this.isFirst=isFirst;
        printInfoModle.time= MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        // Width is fixed at 75 whatever _width is, and the height is scaled by 10; for example
        // _height 5 gives 50.
        tsc.addSize(75,_height*10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙,纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        // The status-response mode is added only on this path; the network overloads leave it out.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 开启带Response的打印，用于连续打印

        tsc.addReference(10, 0); // 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

        if (this.isFirst){
            tsc.addHome();//首次走空纸
            this.isFirst=false;
        }

        tsc.addCls(); // 清除打印缓冲区
        String chainname =printInfoModle.chainname;//采购商
        // Box bottom in dots is 80 per unit of _height, less 10 to match the top edge at y 10. For
        // example _height 5 gives 390, so the box spans 10 to 390 and the QR divider ending at 386
        // fits inside it.
        int boxHeight=_height*80-10;

        String skuParentBarcode =printInfoModle.tel;//电话


        String timeStr=MyTimeUtils.getTime1();//时间
        // Reads like "第3箱/共10箱" when xiangHao is 3 and allNums is 10.
        String customerName="第"+printInfoModle. xiangHao +"箱/共"+allNums+"箱";


        String routeName="线路:"+StringUtil.parseEmpty(printInfoModle.routename);//线路

        String keName="";
        if (!StringUtil.isEmpty(printInfoModle.customername)){
            keName=printInfoModle.customername;//客户
        }
        // When both names are set, the after-sales customer name wins over customername.
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            keName=printInfoModle.keName;//售后客户客户
        }

        tsc. addBox(0, 10, 580, boxHeight,4);




        // Rows are 80 dots tall, with bars at 90, 170 and 250. Each row's text below starts 16
        // dots under its bar: 26, 106, 186, 266.
        tsc.addBar(0, 90, 590, 4);  //横线2
        tsc.addBar(0, 170, 590, 4);  //横线3
        tsc.addBar(0, 250, 590, 4);//横线4

        // This bar stops at x 390 so it does not cross the QR code, which sits right of the
        // divider at 390.
        tsc.addBar(0,330,390, 4);  //横线4


        // The vertical bar at x 374 splits only the top row, between the company name and the box
        // count drawn at x 390.
        tsc.addBar(374, 10, 4, 80); //横线1竖线1


        tsc.addText(40,26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,"示例公司");

        tsc.addText(390,26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,customerName);//:箱子


        tsc.addText(8,106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,routeName);

        tsc.addText(8,186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,keName);

        tsc.addText(8,266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,skuParentBarcode);

        tsc.addText(8, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,timeStr);




        // String concatenation turns any null id field into the literal text "null" in the QR
        // payload.
        String info = "https://r.sample.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid+ "&d="+printInfoModle.packageid+"&c="+printInfoModle.docno;
        // Drawn at x 430, right of the vertical divider at 390 that runs from y 250 to 386.
        tsc.addQRCode(430, 258, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, info);
        tsc.addBar(390, 250, 4, 136); //横线1竖线1

        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据

        // A null slot means no device is connected under PrintDeviceUpdateActivity.id. The built
        // label is then dropped without any message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        } else {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
        }
    }

    /**
     * Network overload: returns at once and does the work on a new thread. Port checks,
     * connecting, drawing one label per list entry and closing the port all happen there, and
     * failures are only shown as toasts.
     */
    public void sendLabel_75_5_HJ(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst){

        this.isFirst = isFirst;
        final  WifiPrinterUtil printerUtils=new WifiPrinterUtil();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Integer.valueOf throws NumberFormatException on non-numeric text, so the port
                // string must pass this check before the parse below.
                if (!StringUtil.isMatches(printerBean.port)){
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                    return;
                }
                boolean r = printerUtils.openport(printerBean.ip,Integer.valueOf(printerBean.port));

                if (!r)  {
                    // Toasts need the UI thread, so the failure message is posted through the
                    // handler and not shown from the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }else {
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(75, _height*10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙,纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0); // 设置原点坐标
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst){
                        tsc.addHome();//首次走空纸
                        BluetoothPrintStyleUpdateUtil.this.isFirst=false;
                    }

                    // One label per model, in list order, over a single open port. An empty list
                    // still opens the port, may send the home feed, and then closes it.
                    for (int index=0;index<infoModleTemps.size();index++){
                        // Each label starts by clearing the printer's image buffer, so the
                        // previous label's drawing is not printed again.
                        tsc.addCls(); // 清除打印缓冲区
                        PrintInfoModle printInfoModle=infoModleTemps.get(index);
                        printInfoModle.time=MyTimeUtils.getTime1();
                        String chainname =printInfoModle.chainname;//采购商
                        int boxHeight=_height*80-10;

                        String skuParentBarcode =printInfoModle.tel;//电话


                        String timeStr=MyTimeUtils.getTime1();//时间
                        String customerName="第"+printInfoModle. xiangHao +"箱/共"+allNums+"箱";


                        String routeName="线路:"+StringUtil.parseEmpty(printInfoModle.routename);//线路

                        String keName="";
                        if (!StringUtil.isEmpty(printInfoModle.customername)){
                            keName=printInfoModle.customername;//客户
                        }
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            keName=printInfoModle.keName;//售后客户客户
                        }

                        tsc. addBox(0, 10, 580, boxHeight,4);




                        tsc.addBar(0, 90, 590, 4);  //横线2
                        tsc.addBar(0, 170, 590, 4);  //横线3
                        tsc.addBar(0, 250, 590, 4);//横线4

                        tsc.addBar(0,330,390, 4);  //横线4


                        tsc.addBar(374, 10, 4, 80); //横线1竖线1


                        tsc.addText(40,26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,"示例公司");

                        tsc.addText(390,26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,customerName);//:箱子


                        tsc.addText(8,106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,routeName);

                        tsc.addText(8,186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,keName);

                        tsc.addText(8,266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,skuParentBarcode);

                        tsc.addText(8, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,timeStr);




                        String info = "https://r.sample.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid+ "&d="+printInfoModle.packageid+"&c="+printInfoModle.docno;
                        tsc.addQRCode(430, 258, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, info);
                        tsc.addBar(390, 250, 4, 136); //横线1竖线1

                        byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bs);

                        // Here the print is triggered by a separate printlabel call after each
                        // label's commands are sent, not by an addPrint inside the command.
                        printerUtils.printlabel(1, 1);
                    }
                    // The port is closed only after every label in the list has been sent.
                    printerUtils.closeport();
                }
            }
        }).start();
    }





    /**
     * Builds one delivery label, sized from _width and _height, and sends it to the device
     * connected under PrintDeviceUpdateActivity.id. It returns without printing if no device is
     * there.
     */
    public void sendLabel_6_5_1(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {

        this.isFirst=isFirst;
        printInfoModle.time=MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        // Both sides scale by 10. For example _width 6 and _height 5 give 60 by 50, and the outer
        // box below becomes 470 by 390 dots.
        tsc.addSize(_width*10,_height*10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙,纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 开启带Response的打印，用于连续打印


        tsc.addReference(10, 0); // 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

        if (this.isFirst){
            tsc.addHome();//首次走空纸
            this.isFirst=false;
        }

        tsc.addCls(); // 清除打印缓冲区
        String chainname =printInfoModle.chainname;//采购商
        int boxWidth=_width*80-10;
        int boxHeight=_height*80-10;
        String skuParentBarcode =printInfoModle.behalfamt;//代收

        String routeName=printInfoModle.wuLiuName;//物流

        String customerName="第"+printInfoModle. xiangHao +"箱/共"+allNums+"箱";


        String keName="";
        String keName2="";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            keName = printInfoModle.customername;//客户
        }

        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            keName = printInfoModle.keName;//客户
        }

        // 客户名按16个字符拆成两行
        ArrayList<String> stringArrayList =getCharLengthTwo(keName,16);
        if (stringArrayList!=null){
            for (int index=0;index<stringArrayList.size();index++){
                if (index==0){
                    keName = stringArrayList.get(index);//客户
                }

                if (index==1){
                    keName2=stringArrayList.get(index);//客户
                }
            }
        }


        tsc. addBox(0, 10, boxWidth, boxHeight,4);  //外框



        tsc.addText(136,26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,"发货标签");


        // Rows here step by 64 dots: 90, 154, 218, 282. Captions sit at x 8 and values at x 72, to
        // the right of each four-character caption.
        tsc.addText(8,90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,"代收:");

        tsc.addText(72,90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,skuParentBarcode);

        tsc.addText(8,154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,"物流:");

        tsc.addText(72,154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,routeName);





        tsc.addText(8,218, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,"件数:");

        tsc.addText(72,218, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,customerName);


        tsc.addText(8,282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,"单位:");
        tsc.addText(72,282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,keName);

        // The second name line at y 338 is drawn only when the split produced a non-empty second
        // part.
        if (!StringUtil.isEmpty(keName2)){
            tsc.addText(8, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, keName2);
        }

        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据

        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        } else {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
        }
    }

    /**
     * Network overload of the 6_5_1 layout: the same background-thread flow as the 75 layout, with
     * the outer box sized from both _width and _height.
     */
    public void sendLabel_6_5_1(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst){

        this.isFirst = isFirst;
        final  WifiPrinterUtil printerUtils=new WifiPrinterUtil();

        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)){
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                    return;
                }
                boolean r = printerUtils.openport(printerBean.ip,Integer.valueOf(printerBean.port));

                if (!r)  {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }else {
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙,纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0); // 设置原点坐标
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst){
                        tsc.addHome();//首次走空纸
                        BluetoothPrintStyleUpdateUtil.this.isFirst=false;
                    }

                    for (int index=0;index<infoModleTemps.size();index++){
                        tsc.addCls(); // 清除打印缓冲区
                        PrintInfoModle printInfoModle=infoModleTemps.get(index);
                        printInfoModle.time=MyTimeUtils.getTime1();
                        String chainname =printInfoModle.chainname;//采购商
                        int boxWidth=_width*80-10;
                        int boxHeight=_height*80-10;

                        String skuParentBarcode =printInfoModle.behalfamt;//代收
                        String routeName=printInfoModle.wuLiuName;//物流

                        String customerName="第"+printInfoModle. xiangHao +"箱/共"+allNums+"箱";

                        String keName="";
                        String keName2="";
                        if (!StringUtil.isEmpty(printInfoModle.customername)){
                            keName=printInfoModle.customername;//客户
                        }

                        if ( !StringUtil.isEmpty(printInfoModle.keName)){
                            keName=printInfoModle.keName;//客户
                        }

                        // 客户名按16个字符拆成两行
                        ArrayList<String> stringArrayList =getCharLengthTwo(keName,16);
                        if (stringArrayList!=null){
                            for (int indexI=0;indexI<stringArrayList.size();indexI++){
                                if (indexI==0){
                                    keName = stringArrayList.get(indexI);//客户

                                }

                                if (indexI==1){
                                    keName2=stringArrayList.get(indexI);//客户
                                }
                            }
                        }

                        tsc. addBox(0, 10, boxWidth, boxHeight,4);  //外框



                        tsc.addText(136,26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,"发货标签");


                        tsc.addText(8,90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,"代收:");

                        tsc.addText(72,90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,skuParentBarcode);


                        tsc.addText(8,154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,"物流:");

                        tsc.addText(72,154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,routeName);





                        tsc.addText(8,218, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,"件数:");

                        tsc.addText(72,218, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,customerName);


                        tsc.addText(8,282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,"单位:");
                        tsc.addText(72,282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,keName);

                        if (!StringUtil.isEmpty(keName2)){
                            tsc.addText(8, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, keName2);
                        }

                        byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bs);

                        printerUtils.printlabel(1, 1);

                    }
                    printerUtils.closeport();
                }
            }
        }).start();
    }



}
