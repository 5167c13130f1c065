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
 * Builds TSC label commands for a 10 x 8 shipping label and sends them either over a network port
 * or through a connection manager. The isFirst flag is kept on the instance so the home command
 * goes out only once until a caller passes true again.
 */
public class BluetoothPrintStyleUpdateUtil {
    private Context mContext;
    private Handler handler=new Handler();

     boolean isFirst;
    // 快递单 10 * 8
    public void sendLabel_10_8_RWSY(final int allNums , final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps,
                                    final int _width , final int _height , final int y,boolean isFirst) {
        // Stored on the field because the worker thread reads and clears it through the outer
        // instance. A second call made before this thread starts can overwrite the value it sees.
        this.isFirst=isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must be all digits before Integer.valueOf parses it; otherwise the
                // method stops without connecting.
                if (!(StringUtil.isMatches(printerBean.port))) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean openport = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openport) {
                    // Posted through the handler so the toast runs on the looper this object was
                    // created on, not on the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });

                    return;
                } else {

                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL); // 设置打印方向


                    tsc.addReference(20,0); // 设置原点坐标   40pac = 5mm  20pac = 2.5mm

                    // Home is sent once per batch, before the loop, so it is not repeated for
                    // every label in the list.
                    if(BluetoothPrintStyleUpdateUtil.this.isFirst){
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst=false;
                    }

                    for (int k = 0; k < infoModleTemps.size(); k++) {
                        // Each label starts from a cleared buffer so the previous label's drawing
                        // is not printed again.
                        tsc.addCls();// 清除打印缓冲区
                        PrintInfoModle infoModle = infoModleTemps.get(k);
                        infoModle.time = MyTimeUtils.getTime1();
                        int space = 20;
                        String chainname = infoModle.chainname;
                        // Drawing area in dots: 80 per size unit minus a 10-dot margin. For 10 x 8
                        // this gives width 790, height 630, hWith 630 / 8 = 78, w1 766 and w10
                        // 594. Every row below is a multiple of hWith, so all rows scale with
                        // _height.
                        int width = _width * 80 - 10;
                        int height = _height * 80 - 10;
                        // 绘制1个框带表头
                        int hWith = height / 8;
                        int w1 = width - 24;
                        int w10 = w1 - 172;
                        String customername = "";
                        if (!StringUtil.isEmpty(infoModle.customername)) {
                            customername = infoModle.customername;
                        }
                        // keName wins over customername when both are non-empty; the result is cut
                        // to 25 characters below.
                        if (!StringUtil.isEmpty(infoModle.keName)) {
                            customername = infoModle.keName;
                        }
                        String tel = infoModle.tel;

                        String wuliu = infoModle.wuLiuName;
                        String peopleName;
                        // The packer line is the current user's name plus the time at the moment
                        // of building, read separately from infoModle.time.
                        peopleName = StringUtil.addblankinmiddle(StringUtil.parseEmpty(AppContext.getInstance().getUserBean().username)) + " " + MyTimeUtils.getTime1();

                        String order = infoModle.docno;
                        String number = infoModle.xiangHao;

                        // The same overall total is printed on every label in the batch. Only the
                        // box number changes per label.
                        String allCount= "" + allNums;
                        int xyDx=0;
                        int nD=0;
                        // xiangHao must not be null. A 3+ character box number moves the
                        // triple-size text 60 dots left and a 2-character one 15 dots left, so
                        // wider numbers start earlier within the right-hand box.
                        if(number.length()>=3){
                            xyDx=-60;
                        }else if(number.length()>=2){
                            xyDx=-15;
                        }

                        // A total of 100 or more moves the count 24 dots left for the extra digit.
                        if(allCount.length()>=3){
                            nD=-24;
                        }

                        if(customername.length()>25){
                            customername= customername.substring(0,25);
                        }


                        // Outer frame: for 10 x 8 it is 765 wide and 630 - 39 - 56 = 535 high,
                        // starting 15 dots down.
                        tsc.addBox(0, 15 , width - 5 - 20, (int) (height - (0.5 * hWith)) - 40 - 16, 4);
                        tsc.addText(10, 30, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, customername);
                        tsc.addText(10, space + hWith , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, tel);

                        //横界线第一块
                        tsc.addBar(10, (int) (space + (1.65) * hWith + 4) , width - 12 - 20, 4);
                        tsc.addText(18, (int) (space + (2.1) * hWith + 8) , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "货运公司");
                        tsc.addText(173 - 35, (int) (space + (1.8) * hWith + 8) + 20 , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, wuliu);


                        tsc.addBar(173 - 35, (int) (space + (2.5) * hWith + 8) + 20 , (int) (width - 130.0F - 12.0F) - 20, 4);
                        tsc.addText(18, (int) (space + (3.1) * hWith + 2) , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "打包人");
                        tsc.addText(173 - 35, (int) (space + (2.8) * hWith + 2) + 20 , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, peopleName);
                        tsc.addText(173 - 35, (int) (space + (3.1) * hWith + 2)+20 , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "");


                        tsc.addBar(173 - 35, (int) (space + (3.5) * hWith + 2)+20 , (int) (width - 130.0F - 213.0F - 6.0F)-40, 4);


                        //下半部
                        tsc.add1DBarcode(20, 20 + (hWith) * 4 + 2 , LabelCommand.BARCODETYPE.CODE128, hWith,
                                LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, order);
                        //下半竖界限
                        tsc.addBox(w10 - 40, (int) (space + (3.3) * hWith + 2) , w1 - 40 + 12, hWith * 5 + 10 + 10 , 4);
                        //箱号
                        tsc.addText(w10 + 73 - 40 + xyDx, (int) (space + (3.5) * hWith + 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
                                LabelCommand.FONTMUL.MUL_3, number);
                        tsc.addText(w10 + 10 - 40, (int) (space + (4.6) * hWith + 2) , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_1, "共   箱");

                        tsc.addText(w10 + 73 - 40 + nD, (int) (space + (4.4) * hWith + 2)  , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, allCount);

                        tsc.addText(10,  (int) (space + (5.5) * hWith + 2)-16  , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, "示例商行");
                        tsc.addText(10,  (int) (space + (6.3) * hWith + 2)-16  , LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_1, "主营本田日产全车系配件");

                        tsc.addText(w10 + 2 - 40 - 40, (int) (space + (5.7) * hWith + 2)-16  , LabelCommand.FONTTYPE.FONT_3,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_1, "本田 000-00000001");
                      tsc.addText(w10 + 2 - 40 - 40, (int) (space + (6.3) * hWith + 2)-16  , LabelCommand.FONTTYPE.FONT_3,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_1, "日产 000-00000002");

                        tsc.addBar( w10 - 10 - 40 - 40, (int) (space + (5.5) * hWith + 2), 4, (int) (hWith * 1.3)-32);
                        // Commands are sent and printed inside the loop, one label per element of
                        // infoModleTemps. An empty list opens and closes the port without
                        // printing.
                        byte[] command = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(command);
                        printerUtils.printlabel(1, 1);//打印一张
                    }
                    // Only reached after a successful open. The early returns above leave no port
                    // open.
                    printerUtils.closeport();
                }

            }
        }).start();
    }


    /**
     * Builds one label and sends it at once through the manager at PrintDeviceUpdateActivity.id.
     * It runs on the caller's thread and opens no port itself.
     */
    public void sendLabel_10_8_RW2(int  allNums,int positions, GpService mGpService, PrintInfoModle infoModle,
                                   final int _width , final int _height , final int y,boolean isFirst) {
        this.isFirst=isFirst;
        infoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        // Prints BACKWARD with a 10-dot origin, unlike the network path, which uses FORWARD and
        // 20.
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD,LabelCommand.MIRROR.NORMAL); // 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 打开打印机状态返回
        tsc.addReference(10,0); // 设置原点坐标   40pac = 5mm  20pac = 2.5mm

        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

        if(this.isFirst){
            tsc.addHome();
            this.isFirst=false;
        }

        tsc.addCls();// 清除打印缓冲区

        int space = 20;
        String chainname = infoModle.chainname;
        int width = _width * 80 - 10;
        int height = _height * 80 - 10;
        // 绘制1个框带表头
        int hWith = height / 8;
        int w1 = width - 24;
        int w10 = w1 - 172;
        String customername = "";
        if (!StringUtil.isEmpty(infoModle.customername)) {
            customername = infoModle.customername;
        }
        if (!StringUtil.isEmpty(infoModle.keName)) {
            customername = infoModle.keName;
        }
        String tel = infoModle.tel;
        String wuliu = infoModle.wuLiuName;

        String order = infoModle.docno;
        String number = infoModle.xiangHao;
        String allCount= "" + allNums;
        int xyDx=0;
        int nD=0;
        if(number.length()>=3){
            xyDx=-60;
        }else if(number.length()>=2){
            xyDx=-15;
        }

        if(allCount.length()>=3){
            nD=-24;
        }

        if(customername.length()>25){
            customername= customername.substring(0,25);
        }

        // Every element sits lower than in the network layout. The frame and first text line move
        // down 96 dots, and most later rows move 96 + 40 = 136 dots.
        tsc.addBox(0, 111, width - 5 - 20, (int) (height - (0.5 * hWith)) + 96 - 40 - 16, 4);
        tsc.addText(10, 126, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, customername);
        tsc.addText(10, space + hWith + 96 + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, tel);

        //横界线第一块
        tsc.addBar(10, (int) (space + (1.65) * hWith + 4) + 96 + 40, width - 12 - 20, 4);
        tsc.addText(18, (int) (space + (2.1) * hWith + 8) + 96 + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "货运公司");
        tsc.addText(173 - 35, (int) (space + (1.8) * hWith + 8) + 96 + 40 + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, wuliu);

        tsc.addBar(173 - 35, (int) (space + (2.5) * hWith + 8) + 96 + 40 + 20, (int) (width - 130.0F - 12.0F) - 20, 4);
        tsc.addText(18, (int) (space + (3.1) * hWith + 2) + 96 + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "代收货款");
        tsc.addText(173 - 35, (int) (space + (3.1) * hWith + 2) + 96 + 40 + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "");


        tsc.addBar(173 - 35, (int) (space + (3.5) * hWith + 2) + 96 + 40 + 20, (int) (width - 130.0F - 213.0F - 6.0F)-40, 4);

        //下半部
        tsc.add1DBarcode(20, 20 + (hWith) * 4 + 2 + 96 + 60, LabelCommand.BARCODETYPE.CODE128, hWith,
                LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, order);
        //下半竖界限
        tsc.addBox(w10 - 40, (int) (space + (3.3) * hWith + 2) + 96 + 40, w1 - 40 + 12, hWith * 5 + 10 + 10 + 96 + 40, 4);
        //箱号
        tsc.addText(w10 + 73 - 40 + xyDx, (int) (space + (3.5) * hWith + 2) + 96 + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
                LabelCommand.FONTMUL.MUL_3, number);
        tsc.addText(10 + w10 - 40, (int) (space + (4.6) * hWith + 2) + 96 + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_1, "共   箱");

        tsc.addText(w10 + 73 - 40 + nD, (int) (space + (4.4) * hWith + 2) + 96 + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, allCount);

        // The print command is part of this buffer, so the data sent below draws and prints the
        // label in one send.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();

         // If no manager exists at this index, nothing is sent and no message is shown, although
         // infoModle.time has already been updated.
         if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
                .sendDataImmediately(datas);


    }



}
