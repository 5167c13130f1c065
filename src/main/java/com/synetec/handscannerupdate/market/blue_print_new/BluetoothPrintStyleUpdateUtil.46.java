package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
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
 * Builds label commands with LabelCommand and sends them either to the Bluetooth connection at
 * PrintDeviceUpdateActivity.id or to a WiFi printer by ip and port. Every layout position is in
 * printer dots, measured from the origin set by addReference.
 */
public class BluetoothPrintStyleUpdateUtil {




    private Context mContext;

    /**
     * new Handler() binds to the looper of the thread that builds this object. Construct the util
     * on the main thread, or the toast posted from the WiFi worker will not run on the UI thread.
     */
    private Handler handler = new Handler();

    /**
     * Set from each caller's argument at the start of every send method. It is cleared once
     * addHome has been queued, so only the first label of a call asks the printer to find the
     * label start.
     */
    boolean isFirst;






    //发送10*10标签信息  单标签
    public void sendLabel_10_10_1_DC(int allNums,int printId,GpService mGpService, PrintInfoModle printInfoModle, int _width,int _height,int y,boolean isFirst) {
        // Single 10*10 label over Bluetooth. Side effect: the caller's model gets a fresh time
        // even when no device is connected and nothing is sent.
        this.isFirst=isFirst;
        printInfoModle.time= MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // The size is ten times the arguments, e.g. _width 10 sends 100.
        tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        // Only the Bluetooth paths ask the printer to report status. The WiFi batch does not queue
        // this.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON);// 撕纸模式开启

        if(this.isFirst) {
            tsc.addHome();// 设置自动找标签
            this.isFirst=false;
        }
        // Must come after the setup commands and before any drawing, or leftovers in the printer
        // buffer print with this label.
        tsc.addCls();// 清除打印缓冲区


        String chainname = printInfoModle.chainname;
        String adress = printInfoModle.adress;
        String wuLiuName = printInfoModle.wuLiuName;
        String docRemarks = printInfoModle.docRemarks;
        String customer = "";
        if(!StringUtil.isEmpty(printInfoModle.customername)){
            customer=printInfoModle.customername;
        }

        // keName is never null. It falls back to customername, and to "" when both are empty.
        String keName = "";
        if(!StringUtil.isEmpty(printInfoModle.keName)){
            keName=printInfoModle.keName;
        }else{
            keName=customer;
        }

        // 80 per unit against 10 per unit in addSize. With _width 10 this gives 790, and with the
        // origin shifted 10 by addReference the box's right edge lands at 800.
        int width = _width*80-10;      //文本框宽度
        int height = _height*80-10;     //文本框长度
        int left=0;


        //绘制矩形框
        tsc.addBox(left,10,width,height,4);

        //首行
        String title="演示样品行";
        tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3 , LabelCommand.FONTMUL.MUL_3,
                title);


        //2
        tsc.addText(24, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                "客户信息");

        tsc.addText(144, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                keName);

        // The separator bars start at x 144, the value column, and run to the box edge. With width
        // 790 this is 646.
        int lineLenght=width-144;



        //2--------3
        tsc.addBar(144, 186,lineLenght, 4);




        //3
        tsc.addText(24, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                "客户地址");

        tsc.addText(144, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                adress);


        //3--------4
        tsc.addBar(144, 258,lineLenght, 4);


        //4
        tsc.addText(24, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                "货运公司");

        tsc.addText(144, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                wuLiuName);


        //4--------5
        tsc.addBar(144, 330,lineLenght, 4);


        //5
        tsc.addText(24, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                "备注");

        tsc.addText(144, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                docRemarks);

        //5--------6
        tsc.addBar(144, 402,lineLenght, 4);


        //6
        tsc.addText(24, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_3,
                "示例样板集团");


        //7
        tsc.addText(24, 514, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                "演示街道100室");


        //7--------8
        tsc.addBar(0, 578,width,4);


        //6--------8
        tsc.addBar(520, 402, 4, 176);

        // Right-hand column beside the vertical bar at x 520. That bar runs from y 402 down to 578
        // (402+176), where the full-width bar sits. The rows are 56 apart: 418, 474, 530.
        tsc.addText(536, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                "0000-00000001");
        tsc.addText(536,  474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                "0000-00000002");

        tsc.addText(536,  530, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                "0000-00000003");



        //8
        tsc.addText(24, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2 , LabelCommand.FONTMUL.MUL_2,
                "公司经营：马瑞利,舍弗勒,赛可斯");

        //8
        tsc.addText(24, 658, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2 , LabelCommand.FONTMUL.MUL_2,
                "车享配,博世,众策,洛士");

        //8
        tsc.addText(24, 730, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2 , LabelCommand.FONTMUL.MUL_2,
                "法雷奥等底盘件,易损件");


        // Must follow all drawing commands. It asks for one set of one copy.
        tsc.addPrint(1, 1);// 打印标签
        // Queued after the print, so the drawer pulse follows the label.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);// 打开钱箱
        Vector<Byte> data = tsc.getCommand();

        // With no connection at this id the method returns quietly. The built commands are dropped
        // and the user gets no message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        // 发送标签
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
                .sendDataImmediately(data);
    }



    //发送10*10标签信息  多标签(WiFi)
    public void sendLabel_10_10_1_DC(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps_, final int _width, final int _height, int y, boolean isFirst) {

        // WiFi batch of labels sharing one size. The work runs on a new thread, so the method
        // returns before anything is printed.
        this.isFirst=isFirst;
         // One connection per call, captured by the worker thread and closed after the last label.
         WifiPrinterUtil  printerUtils=new WifiPrinterUtil();
        //发送标签
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Rejects a non-numeric port before Integer.valueOf parses it.
                if(!StringUtil.isMatches(printerBean.port)){
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                    return;
                }
                // On failure nothing is built or sent, and only the toast below is shown.
                if (printerUtils.openport(printerBean.ip,Integer.valueOf(printerBean.port))) {


                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标

                    // Queued once before the loop, so only the first label of the batch seeks
                    // home.
                    if(BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();// 设置自动找标签
                        BluetoothPrintStyleUpdateUtil.this.isFirst=false;
                    }


                    for (int i1 = 0; i1 < infoModleTemps_.size(); i1++) {

                        // Queued at the start of each item so every label starts from an empty
                        // printer buffer. All items go into the same tsc.
                        tsc.addCls();// 清除打印缓冲区


                        PrintInfoModle printInfoModle=infoModleTemps_.get(i1);
                        // Each item in the list is stamped with its own time as it is built.
                        printInfoModle.time= MyTimeUtils.getTime1();



                        String chainname = printInfoModle.chainname;
                        String adress = printInfoModle.adress;
                        String wuLiuName = printInfoModle.wuLiuName;
                        String docRemarks = printInfoModle.docRemarks;
                        String customer = "";
                        if(!StringUtil.isEmpty(printInfoModle.customername)){
                            customer=printInfoModle.customername;
                        }

                        String keName = "";
                        if(!StringUtil.isEmpty(printInfoModle.keName)){
                            keName=printInfoModle.keName;
                        }else{
                            keName=customer;
                        }

                        int width = _width*80-10;      //文本框宽度
                        int height = _height*80-10;     //文本框长度
                        int left=0;


                        //绘制矩形框
                        tsc.addBox(left,10,width,height,4);

                        //首行
                        String title="演示样品行";
                        tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_3 , LabelCommand.FONTMUL.MUL_3,
                                title);


                        //2
                        tsc.addText(24, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                                "客户信息");

                        tsc.addText(144, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                                keName);

                        int lineLenght=width-144;


                        //2--------3
                        tsc.addBar(144, 186,lineLenght, 4);




                        //3
                        tsc.addText(24, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                                "客户地址");

                        tsc.addText(144, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                                adress);


                        //3--------4
                        tsc.addBar(144, 258,lineLenght, 4);


                        //4
                        tsc.addText(24, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                                "货运公司");

                        tsc.addText(144, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                                wuLiuName);


                        //4--------5
                        tsc.addBar(144, 330,lineLenght, 4);


                        //5
                        tsc.addText(24, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                                "备注");

                        tsc.addText(144, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                                docRemarks);

                        //5--------6
                        tsc.addBar(144, 402,lineLenght, 4);


                        //6
                        tsc.addText(24, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_3,
                                "示例样板集团");


                        //7
                        tsc.addText(24, 514, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                                "演示街道100室");


                        //7--------8
                        tsc.addBar(0, 578,width,4);


                        //6--------8
                        tsc.addBar(520, 402, 4, 176);

                        tsc.addText(536, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                                "0000-00000001");
                        tsc.addText(536, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                                "0000-00000002");

                        tsc.addText(536, 530, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,
                                "0000-00000003");



                        //8
                        tsc.addText(24, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2 , LabelCommand.FONTMUL.MUL_2,
                                "公司经营：马瑞利,舍弗勒,赛可斯");

                        //8
                        tsc.addText(24, 658, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2 , LabelCommand.FONTMUL.MUL_2,
                                "车享配,博世,众策,洛士");

                        //8
                        tsc.addText(24, 730, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2 , LabelCommand.FONTMUL.MUL_2,
                                "法雷奥等底盘件,易损件");


                        // 发送标签
                        byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
                        // The WiFi path has no addPrint in tsc. The print is issued separately
                        // right after the commands are sent, one set of one copy.
                        printerUtils.sendcommand(bs);
                        printerUtils.printlabel(1,1);

                    }

                    // Reached only after the loop ends. The port stays open for the whole batch.
                    printerUtils.closeport();

                }else{

                    // The toast goes through the handler because this code runs on the worker
                    // thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });


                }
            }
        }).start();


    }




    //发送8*5标签
    public void sendLabel_8_5_XG(int allNums,int printId,GpService mGpService, PrintInfoModle printInfoModle, int _width,int _height,int y,boolean isFirst) {

        // Single 8*5 label over Bluetooth. It uses the same setup order as the 10*10 label: size,
        // gap, direction, status query, reference, tear, optional home, then clear.
        this.isFirst=isFirst;
        printInfoModle.time= MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON);// 撕纸模式开启

        if(this.isFirst) {
            tsc.addHome();// 设置自动找标签
            this.isFirst=false;
        }
        tsc.addCls();// 清除打印缓冲区


        String chainname = printInfoModle.chainname;

        // These strings are built with +, so a null field prints as the text "null" after its
        // caption.
        String receiver = "收货人："+printInfoModle.receiver;
        String adress = "地址："+printInfoModle.adress;
        String deliver_typename = "物流方式："+printInfoModle.deliver_typename; //到付
        // xiangHao is this label's box number and allNums is the total, giving for example 4/10.
        String num = "件数："+printInfoModle.xiangHao+"/"+allNums; //件数：4/10
        String remarks = "备注："+printInfoModle.docRemarks; //备注：易碎品，小心轻放
        String receivemobile = "电话："+printInfoModle.receivemobile;
        String wuLiuName = "物流公司："+printInfoModle.wuLiuName; //物流公司：顺丰物流

        // Same scale as the 10*10 label. _width 8 gives 630, and with the 10-dot origin shift the
        // box ends at 640.
        int width = 80*_width-10;      //文本框宽度
        int height= 80*_height-10;     //文本框长度


        tsc.addBox(0,10,width,height, 4);//绘制矩形框

        tsc.addText(144, 22, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2 , LabelCommand.FONTMUL.MUL_2,
                "试用样品店"); //首行


        tsc.addBar(0,72,width, 4);//画线

        tsc.addText(24, 84, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2, receiver); //收货人


        tsc.addBar(0,144,width, 4);//画线

        //----------------------------------------------------------------------------
        tsc.addText(24, 156, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,adress); //收货人地址
        // Second column of the row. The address starts at x 24, so a long address runs into this
        // text.
        tsc.addText(400, 156, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,deliver_typename); //物流方式





        tsc.addBar(0,216,width, 4);//画线

        //addBar(int x_start,int y_start,int width,int height)
        tsc.addBar(200,216, 4,72);//画线


        //-------------------------------------------------------------------------------
        tsc.addText(24, 228, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,num); //件数



        // Closes the short vertical bar at x 200, which starts at y 216 and is 72 tall, ending at
        // 288. Each text row sits 12 below the bar above it: 84, 156, 228, 300.
        tsc.addBar(0,288,width, 4);//画线
        //-------------------------------------------------------------------------------
        tsc.addText(24, 300, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,receivemobile); //电话号码
        tsc.addText(400, 300, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,wuLiuName); //物流公司
        // Placed at x 208, just right of the vertical bar at 200 (4 wide), on the same row as the
        // piece count.
        tsc.addText(208, 228, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2,remarks); //备注




        tsc.addBar(0,352,width, 4);//画线
        //----------------------------------------------------------------------------------------------------------
        tsc.addText(96, 360, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_1,
                "灯具/电器/空调/尿素/电喷后处理配件及培训");




        tsc.addPrint(1, 1);// 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);// 打开钱箱
        Vector<Byte> data = tsc.getCommand();

        // With no connection at this id the method returns quietly, and the built commands are
        // dropped.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        // 发送标签
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
                .sendDataImmediately(data);
    }








}
