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
 * Label-printing routines that lay out an 8x12 shipping label, sent either
 * through the connected device manager or to a network printer.
 */
public class BluetoothPrintStyleUpdate2Util {

    private Context mContext;

    private Handler handler = new Handler();

    /**
     * Builds one 8x12 label for a single record and sends it to the device manager selected by
     * PrintDeviceUpdateActivity.id. The id parameter does not choose the device.
     */
    public void sendLabel_8_12_ZWZP_XD(int allNums,int id,
                                    GpService mGpService,
                                    PrintInfoModle printInfoModleTemp,
                                    int _width,int _height,int countySize,boolean isFirst) {
        this.isFirst = isFirst;
        Vector<Byte> datas ;
        PrintInfoModle printInfoModle = printInfoModleTemp;
        // The caller's record is changed here: its time field is overwritten with the current
        // time.
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        int w1 = 10;
        int h1 = 10;

        int width = 80;
        int height = 80;


        // The size is the label dimension times 10. For example, _width 8 and _height 12 give
        // addSize(80, 120).
        tsc.addSize(_width * w1, _height * h1); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0); // 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启


        // The home command is sent only on the first label of a run: isFirst is set from the
        // argument and then cleared, so later calls send it only if the caller passes true again.
        if(this.isFirst){
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls(); // 清除打印缓冲区

        /******************************************基本信息*****************************************/
        String chainname=printInfoModle.chainname;
        // Layout bounds in dots. With _width 8 and _height 12, width1 = 80*8-10 = 630 and height1
        // = 80*12-10 = 950, so each text line starts at y = 926.
        int width1=width*_width-10;
        int height1=height*_height-10;
        String tel="收货电话："+printInfoModle.tel;
        String deliver_typename="运输方式："+printInfoModle.deliver_typename+"   "+"件数：(    )";
        String sellephono="发货单位电话："+ StringUtil.addblankinmiddle("0000-1234567-1234568-1234569");

        String customername;
        if(!StringUtil.isEmpty(printInfoModle.customername)){
            customername="收货单位："+printInfoModle.customername;
        }else{
            customername="";
        }

        // A non-empty keName takes precedence over customername. When both are empty, the receiver
        // line prints as an empty string.
        if(!StringUtil.isEmpty(printInfoModle.keName)){
            customername="收货单位："+printInfoModle.keName;
        }

        // The name is split into lines of 32 and 22 characters. Only the first part is printed.
        ArrayList<String> customernameList = getCharLengthTwoZWZP(customername,32,22);
        if(customernameList!=null) {
            for (int i = 0; i < customernameList.size(); i++) {
                if(i==0) {
                    customername = customernameList.get(i);
                }else if(i==1){
                    String  customername2 = customernameList.get(i);
                }
            }
        }

        // The phone line is split at 36 characters. Only the first part is printed.
        ArrayList<String> telList = getCharLengthTwo(tel,36);
        if(telList!=null) {
            for (int i = 0; i < telList.size(); i++) {
                if(i==0) {
                    tel = telList.get(i);
                }else if(i==1){
                    String  tel2 = telList.get(i);
                }
            }
        }


        // The outer frame is inset 10 dots from each edge of the layout bounds and drawn 4 dots
        // thick.
        tsc.addBox(10, 30, width1-10, height1-10,4);//外边框

        //收货单位
        tsc.addText(264, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, customername);

        //收货电话
        tsc.addText(328, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, tel);

        //运输方式
        tsc.addText(392, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_1, deliver_typename);

        String supplier="国产车部：五菱，长安，宝骏，皮卡，传祺，比亚迪，现代....";

        // Rows are rotated 270 degrees, so x moves from row to row. Double-height rows are 64 dots
        // apart, and single-height rows are 32 apart.
        tsc.addText(456, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "主营业务：日系部：丰田，本田，日产，马自达");
        if(!StringUtil.isEmpty(supplier)){
            tsc.addText(488, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, supplier);
        }

        //**********************底部区域************************
        tsc.addText(520, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, sellephono);
        String storAddressStr =  "地址：示例市示例路1号";
        tsc.addText(568, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, storAddressStr);

        // The cash-drawer pulse is appended after the print command, so it is sent with the same
        // data block.
        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        datas = tsc.getCommand(); // 待发送的数据

        // When no connection exists in that slot, the label is built but silently dropped.
        if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]==null){
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

    /**
     * Shared by both overloads. The network overload reads and clears it from its worker thread.
     */
    boolean isFirst = false;
    /**
     * Prints one 8x12 label per record over a network printer. The work runs on a new thread so
     * that socket I/O stays off the caller's thread, and the method returns before printing
     * finishes.
     */
    public void sendLabel_8_12_ZWZP_XD(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle>
            printInfoModleTemps, final int _width,final int _height,final int countySize,boolean isFirst) {
        this.isFirst = isFirst;


        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Integer.valueOf below throws on a non-numeric port, so the port is checked with
                // isMatches first. When the check fails, the digits-only toast is shown instead.
                if(StringUtil.isMatches(printerBean.port)){
                    boolean isconnect = printerUtils.openport(printerBean.ip,Integer.valueOf(printerBean.port));
                    if(!isconnect) {
                        // Toasts are posted through handler, which runs them on the looper of the
                        // thread that created this object, not on the worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                        // On a failed connection nothing was opened, so the method returns without
                        // calling closeport.
                        return;
                    }

                    LabelCommand tsc = new LabelCommand();

                    int w1 = 10;
                    int h1 = 10;

                    int width = 80;
                    int height = 80;

                    // This uses the same page setup as the single-label overload, without the
                    // status query or the tear setting.
                    tsc.addSize(_width * w1, _height * h1); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0); // 设置原点坐标

                    if(BluetoothPrintStyleUpdate2Util.this.isFirst){
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }

                    final ArrayList<PrintInfoModle> printInfoModleTemps2 = printInfoModleTemps;
                    // An empty list sends no labels, but the port is still opened and then closed.
                    for(int i=0;i<printInfoModleTemps2.size();i++){
                        // The buffer is cleared before each record, but the same command object
                        // keeps collecting commands across records.
                        tsc.addCls(); // 清除打印缓冲区

                        PrintInfoModle printInfoModle = printInfoModleTemps2.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();
                        /******************************************基本信息*****************************************/
                        String chainname=printInfoModle.chainname;
                        int width1=width*_width-10;
                        int height1=height*_height-10;
                        String tel="收货电话："+printInfoModle.tel;
                        String deliver_typename="运输方式："+printInfoModle.deliver_typename+"   "+"件数：(    )";
                        String sellephono="发货单位电话："+ StringUtil.addblankinmiddle("0000-1234567-1234568-1234569");

                        String customername;
                        if(!StringUtil.isEmpty(printInfoModle.customername)){
                            customername="收货单位："+printInfoModle.customername;
                        }else{
                            customername="";
                        }

                        if(!StringUtil.isEmpty(printInfoModle.keName)){
                            customername="收货单位："+printInfoModle.keName;
                        }
                        ArrayList<String> customernameList = getCharLengthTwoZWZP(customername,32,22);
                        if(customernameList!=null) {
                            for (int ii = 0; ii < customernameList.size(); ii++) {
                                if(ii==0) {
                                    customername = customernameList.get(ii);
                                }else if(ii==1){
                                    String  customername2 = customernameList.get(ii);

                                }
                            }
                        }

                        ArrayList<String> telList = getCharLengthTwo(tel,36);
                        if(telList!=null) {
                            for (int i3 = 0; i3 < telList.size(); i3++) {
                                if(i3==0) {
                                    tel = telList.get(i3);
                                }else if(i3==1){
                                    String  tel2 = telList.get(i3);
                                }
                            }
                        }

                        tsc.addBox(10, 30, width1-10, height1-10,4);//外边框


                        tsc.addText(264, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, customername);

                        tsc.addText(328, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, tel);
                        //运输方式
                        tsc.addText(392, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_1, deliver_typename);

                        String supplier="国产车部：五菱，长安，宝骏，皮卡，传祺，比亚迪，现代....";

                        tsc.addText(456, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_1, "主营业务：日系部：丰田，本田，日产，马自达");
                        if(!StringUtil.isEmpty(supplier)){
                            tsc.addText(488, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1,
                                    LabelCommand.FONTMUL.MUL_1, supplier);
                        }

                        //**********************底部区域************************
                        tsc.addText(520, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_1, sellephono);
                        String storAddressStr = "地址：示例市示例路1号";
                        tsc.addText(568, height1-24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_270, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_1, storAddressStr);

                        // The whole command vector collected so far is converted to a byte array
                        // for the socket.
                        byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand()); // 待发送的数据

                        printerUtils.sendcommand(datas);

                        // The print command is sent separately, after the label data for this
                        // record.
                        printerUtils.printlabel(1,1);

                    }


                    // The port is closed once, after all records have been sent.
                    printerUtils.closeport();
                }else{
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                }


            }
        }).start();



    }


}
