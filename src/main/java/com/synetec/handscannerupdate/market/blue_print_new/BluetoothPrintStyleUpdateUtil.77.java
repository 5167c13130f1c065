package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyIntegerUtils;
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
 * Builds TSC label commands with LabelCommand for 10*8 and 8*6 labels. Network variants send a
 * batch of models over WifiPrinterUtil on a worker thread; Bluetooth variants send one model
 * through the DeviceConnFactoryManager slot at PrintDeviceUpdateActivity.id.
 */
public class BluetoothPrintStyleUpdateUtil {

    /**
     * Created with the constructing thread's Looper, so this object must be built on a Looper
     * thread (normally the UI thread) for the posted toasts to run.
     */
    private Handler handler=new Handler();
    private Context mContext;

     /**
      * Set by each send call and cleared once HOME has been added, so only the first label of a
      * batch carries HOME. The network workers read this field when they run, not the isFirst
      * argument.
      */
     boolean isFirst;

    /*
         网口打印电子标签 10*8纸张
     */
    public void sendLabel_10_8_XBH_X(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst=isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Integer.valueOf below throws NumberFormatException on a non-numeric port, so the
                // port is checked first.
                if(!StringUtil.isMatches(printerBean.port)){
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                }else{
                    // A failed open ends the run without sending anything; the toast is posted
                    // back through handler.
                    if(!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                    }else{
                        LabelCommand tsc = new LabelCommand();
                        //设置标签尺寸，按照实际尺寸设置
                        tsc.addSize(_width*10, _height*10);
                        //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                        tsc.addGap(1);
                        //设置打印方向
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                        //设置原点坐标
                        tsc.addReference(10, 0);
                        // HOME is emitted once per batch, before the first label only.
                        if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                            tsc.addHome();
                            BluetoothPrintStyleUpdateUtil.this.isFirst=false;
                        }
                        // tsc is built once outside the loop. Each pass adds CLS and one label's
                        // drawing, then sends tsc.getCommand() and prints one copy.
                        for(int i=0;i<infoModleTemps.size();i++) {
                            tsc.addCls();
                            PrintInfoModle printInfoModle=infoModleTemps.get(i);
                            // Writes the print time into the caller's model object.
                            printInfoModle.time=MyTimeUtils.getTime1();
                            String chainname=printInfoModle.chainname;
                            // With _width=10 and _height=8 the border box is 790 by 630 (10*80-10,
                            // 8*80-10).
                            int boxWidth = _width * 80 - 10;
                            int boxHeight = _height * 80 - 10;
                            String wuliu=printInfoModle.wuLiuName;//物流
                            // Example: xiangHao 3 with allNums 5 gives "3/5箱".
                            String jianshu=printInfoModle.xiangHao+"/"+allNums+"箱";//件数
                            String dabaoren="打包人："+AppContext.getInstance().getUserBean().username;//打包人
                            String receiver="";
                            if(!StringUtil.isEmpty(printInfoModle.customername)){
                                receiver=printInfoModle.customername;
                            }
                            // keName overrides customername when both are present; both empty
                            // leaves the receiver blank.
                            if(!StringUtil.isEmpty(printInfoModle.keName)){
                                receiver=printInfoModle.keName;
                            }
                            //收货人按每行16个字符拆成两行
                            ArrayList<String> receiverLines=getCharLengthTwo(receiver, 16);
                            // Only the first two split lines are printed; any further lines are
                            // dropped, and a null result leaves both lines blank.
                            String receiverLine1="";
                            String receiverLine2="";
                            if(receiverLines!=null){
                                for(int j=0;j<receiverLines.size();j++){
                                    if(j==0){
                                        receiverLine1=receiverLines.get(j);
                                    }else if(j==1){
                                        receiverLine2=receiverLines.get(j);
                                    }
                                }
                            }
                            //绘制边框
                            tsc.addBox(0, 10, boxWidth, boxHeight, 4);
                            //绘制文字
                            tsc.addText(16, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货人：");
                            tsc.addText(104, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, receiverLine1);
                            tsc.addText(16, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, receiverLine2);
                            tsc.addText(16, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货站：");
                            tsc.addText(80, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, wuliu);
                            // The box count sits inside the box drawn next (x 520-776, y 258-354);
                            // move both together.
                            tsc.addText(560, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, jianshu);
                            tsc.addBox(520, 258, 776, 354, 2);
                            // This bar splits the receiver block from the sender block at y 378.
                            tsc.addBar(0, 378, boxWidth, 4);
                            tsc.addText(16, 386, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货人：SampleCo");
                            tsc.addText(16, 562, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, dabaoren);
                            //绘制二维码
                            boxWidth -= 150;
                            tsc.addQRCode(boxWidth - 80, 442, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
                                    "https://r.label-service.example?a=xb&xid="+AppContext.getInstance().getUserBean().xpartscompanyid
                                    +"&d="+printInfoModle.packageid+"&c="+printInfoModle.docno);
                            // WifiPrinterUtil takes a byte[], so the Vector<Byte> is converted
                            // first.
                            byte[] data = GpUtils.ByteTo_byte(tsc.getCommand());
                            printerUtils.sendcommand(data);
                            //打印的张数
                            printerUtils.printlabel(1, 1);
                        }
                        // Reached only after every model in the list has been sent.
                        printerUtils.closeport();
                    }
                }
            }
        }).start();
    }

    /*
    蓝牙打印电子标签 8*6纸张
 */
    public void sendLabel_8_6_SHXDT(final int allNums, final int printId, final GpService mGpService, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst=isFirst;
        printInfoModle.time=MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        //设置标签尺寸，按照实际尺寸设置
        tsc.addSize(_width*10, _height*10);
        //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(1);
        //设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        //开启带Response的打印，用于连续打印
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        //设置原点坐标
        tsc.addReference(10, 0);
        //撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        // This variant checks the argument, not the field.
        if (isFirst) {
            tsc.addHome();
            this.isFirst=false;
        }
        // One CLS per call, because this variant prints a single model.
        tsc.addCls();

        String chainname=printInfoModle.chainname;
        // Left margin; the text rows start at y 26 and step 80 apart.
        int xx=8;
        String tel="电话:"+printInfoModle.receivemobile;//电话
        String wuliu="物流:"+printInfoModle.wuLiuName;//物流
        String jianshu="件数:"+printInfoModle.xiangHao+"/"+allNums;//件数
        String daishou="代收:"+printInfoModle.behalfamt;//代收
        String xianghao="箱号:"+printInfoModle.docno;//箱号
        String customername="";
        if(!StringUtil.isEmpty(printInfoModle.customername)){
            customername="TO:"+printInfoModle.customername;
        }
        // keName is preferred; otherwise the customername text, with its "TO:" prefix, is used; if
        // both are empty the row is blank.
        String keName="";
        if(!StringUtil.isEmpty(printInfoModle.keName)){
            keName="TO:"+printInfoModle.keName;
        }else{
            keName=customername;
        }
        //绘制文字
        tsc.addText(xx, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, keName);
        tsc.addText(xx, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
        tsc.addText(xx, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu);
        tsc.addText(xx, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, jianshu);
        tsc.addText(xx, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, daishou);
        tsc.addText(xx, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xianghao);

        // Unlike the network path, the print command is part of the data sent here.
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // With no connection in this slot the label is dropped without notice; printInfoModle.time
        // has already been overwritten.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        //发送数据
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /*
         网口打印电子标签 8*6纸张
     */
    public void sendLabel_8_6_SHXDT(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst=isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(!StringUtil.isMatches(printerBean.port)){
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                }else{
                    if(!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))){
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                    }else{
                        LabelCommand tsc = new LabelCommand();
                        //设置标签尺寸，按照实际尺寸设置
                        tsc.addSize(_width*10, _height*10);
                        //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                        tsc.addGap(1);
                        //设置打印方向
                        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);
                        //设置原点坐标
                        tsc.addReference(20, 0);
                        if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                            tsc.addHome();
                            BluetoothPrintStyleUpdateUtil.this.isFirst=false;
                        }
                        // Same accumulation as the 10*8 network loop: one tsc for the whole batch,
                        // CLS added per label.
                        for(int i=0;i<infoModleTemps.size();i++) {
                            tsc.addCls();
                            PrintInfoModle printInfoModle=infoModleTemps.get(i);
                            printInfoModle.time=MyTimeUtils.getTime1();
                            String chainname=printInfoModle.chainname;
                            int xx=8;
                            String tel="电话:"+printInfoModle.receivemobile;//电话
                            String wuliu="物流:"+printInfoModle.wuLiuName;//物流
                            String jianshu="件数:"+printInfoModle.xiangHao+"/"+allNums;//件数
                            String daishou="代收:"+printInfoModle.behalfamt;//代收
                            String xianghao="箱号:"+printInfoModle.docno;//箱号
                            String customername="";
                            if(!StringUtil.isEmpty(printInfoModle.customername)){
                                customername="TO:"+printInfoModle.customername;
                            }
                            String keName="";
                            if(!StringUtil.isEmpty(printInfoModle.keName)){
                                keName="TO:"+printInfoModle.keName;
                            }else{
                                keName=customername;
                            }
                            //绘制文字
                            tsc.addText(xx, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, keName);
                            tsc.addText(xx, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
                            tsc.addText(xx, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu);
                            tsc.addText(xx, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, jianshu);
                            tsc.addText(xx, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, daishou);
                            tsc.addText(xx, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xianghao);

                            byte[] data = GpUtils.ByteTo_byte(tsc.getCommand());
                            printerUtils.sendcommand(data);
                            //打印的张数
                            printerUtils.printlabel(1, 1);
                        }
                        printerUtils.closeport();
                    }
                }
            }
        }).start();
    }

    /*
    蓝牙打印电子标签 10*8纸张
 */
    public void sendLabel_10_8_NJSHZ(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst=isFirst;
        printInfoModle.time=MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        //设置标签尺寸，按照实际尺寸设置
        tsc.addSize(_width*10, _height*10);
        //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(1);
        //设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        //开启带Response的打印，用于连续打印
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        //设置原点坐标
        tsc.addReference(10, 0);
        //撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);

        if (isFirst) {
            tsc.addHome();
            this.isFirst=false;
        }
        tsc.addCls();

        String chainname=printInfoModle.chainname;
        int xx=8;
        // With _width=10 and _height=8 the box is 790 by 630 after the 10-dot trims below.
        int boxWidth = _width * 80;
        int boxHeight = _height * 80;
        boxWidth -= 10;
        boxHeight -= 10;
        // Top offset shared by the border and every text row. Rows step 88 apart, from yy+8 to
        // yy+544.
        int yy=10;
        String tel="电话:"+printInfoModle.tel;//电话
        String wuliu="物流:"+printInfoModle.wuLiuName;//物流
        // The amount is shown only when it parses above zero; zero or negative prints "--".
        String daishou="代收:"+(MyIntegerUtils.parseDouble(printInfoModle.behalfamt)>0?printInfoModle.behalfamt:"--");//代收
        String jianshu="件数:"+"共 "+allNums+" 件";//件数
        // Fixed sender phone; not taken from the model.
        String fahuo="发货电话:"+"025-55501234";
        String beizhu="备注:"+printInfoModle.docRemarks;
        String customername="";
        if(!StringUtil.isEmpty(printInfoModle.customername)){
            customername="客户:"+printInfoModle.customername;
        }
        String keName="";
        if(!StringUtil.isEmpty(printInfoModle.keName)){
            keName="客户:"+printInfoModle.keName;
        }else{
            keName=customername;
        }

        //绘制文字
        tsc.addBox(0, yy, boxWidth, boxHeight, 4);//绘制边框
        tsc.addText(xx, yy+8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, keName);//客户
        tsc.addText(xx, yy+104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);//电话
        tsc.addText(xx, yy+192, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu);//物流
        tsc.addText(xx, yy+280, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, daishou);//代收
        tsc.addText(xx, yy+368, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, jianshu);//件数
        tsc.addText(xx, yy+456, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, fahuo);//发货电话
        // Remarks use width multiplier 1 instead of 2, so more characters fit on the last row.
        tsc.addText(xx, yy+544, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, beizhu);//备注

        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        //发送数据
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

}
