package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.R;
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
 * Builds shipping-box labels as label commands and sends them to a Bluetooth connection or a Wi-Fi
 * printer. Drawing coordinates use 80 dots per _width/_height unit, while addSize gets 10 per
 * unit, so 8 dots per size unit. With _width = 10, the size is 100 and the right edge is 790.
 */
public class BluetoothPrintStyleUpdate2Util {
    private Context mContext;
    boolean isFirst;
    /**
     * Handler() binds to the looper of the thread that constructs this object. Construct it on the
     * main thread so the posted toasts can show.
     */
    private Handler handler = new Handler();

    //方式一
    public void sendLabel_10_10_1_HEBLD(int allNums, int id, GpService mGpService, PrintInfoModle bean, int _width, int _height, int y, boolean isFirst) {
        // Each call resets the flag from its argument, so addHome is issued only when the caller
        // passes true.
        this.isFirst = isFirst;
        // bean.time and the printed time come from separate getTime1 calls and can differ if the
        // clock ticks between them.
        bean.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        //设置标签尺寸，按照实际尺寸设置
        tsc.addSize(_width * 10, _height * 10);
        //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(1);
        //设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        //开启带通信的断点查询
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        //设置原点坐标
        tsc.addReference(10, 0);
        //撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        if (this.isFirst){
            tsc.addHome();
            this.isFirst = false;
        }
        // Clears the image buffer so the previous label's content is not printed under this one.
        tsc.addCls();

        String customersname = bean.chainname;
        String con2 = bean.wuLiuName;
        String con3 = "代收金额:" + bean.behalfamt;
        // For example, xiangHao 2 and allNums 5 print "第2箱/共5箱".
        String con4 = "第" + bean.xiangHao + "箱/共" + allNums + "箱";
        String con5 = "发货时间:" + MyTimeUtils.getTime1();
        // If both names are set, keName wins. If neither is set, the field prints blank.
        String receiptUnits = "";//收货单位
        if (!StringUtil.isEmpty(bean.customername)){
            receiptUnits = bean.customername;
        }
        if (!StringUtil.isEmpty(bean.keName)){
            receiptUnits = bean.keName;
        }
        //外框
        tsc.addBox(0, 10, _width * 80 - 10, _height * 80 - 10, 4);
        //横线
        tsc.addBar(0, 170, _width * 80 - 10, 4);
        tsc.addBar(0, 250, _width * 80 - 10, 4);
        tsc.addBar(0, 330, _width * 80 - 10, 4);
        tsc.addBar(0, 410, _width * 80 - 10, 4);
        tsc.addBar(0, 490, _width * 80 - 10, 4);
        // Splits the first two rows into a caption column (x 8) and a value column (x 128).
        tsc.addBar(120, 170, 4, 160);
        //竖线
        tsc.addBar(480, 330, 4, 80);
        //居中计算方法：（总宽度 - 中文数量*文字横向倍数*24）除2
        tsc.addText((_width * 80 - 10 - 9 * getChinaLength("示例商贸公司") * 8) / 2, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, "示例商贸公司");
        tsc.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");
        tsc.addText(128, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiptUnits);
        tsc.addText(8, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流名称");
        tsc.addText(128, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, con2);
        tsc.addText(8, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, con3);
        tsc.addText(488, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, con4);
        tsc.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, con5);

        // Everything below y 490 is placed at fixed dots and does not scale with _width or
        // _height.
        tsc.addText(560, 506, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "一汽大众");
        tsc.addText(8, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货电话:" + "1 2 3 4 5 6 7 8");
        tsc.addText(560, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "上海大众");
        tsc.addText(8, 666, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货地址:" + "示例城样板路1号");
        tsc.addText(8, 730, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注:请及时验货，三天内反馈合适，逾期将不予处理");
        //打印张数，设置为1，仅打印一张
        tsc.addPrint(1, 1);
        // 开钱箱  多数打印机开钱箱指令都是这个，不排除其他的开钱箱指令，如果不能使用，查看编程手册，自行修改
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        // With addPrint in the buffer, sending the bytes also triggers the print.
        Vector<Byte> datas = tsc.getCommand();
        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            // With no connection in that slot, the label is dropped without any message.
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    //方式二Wifi
    public void sendLabel_10_10_1_HEBLD(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil mWifiPrinter = new WifiPrinterUtil();//创建WIFI打印机对象
        // Socket work must stay off the main thread. The UI feedback goes through the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // This check runs before Integer.valueOf so a non-numeric port does not throw.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean openPortFlag = mWifiPrinter.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openPortFlag) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    // The port was never opened here, so there is nothing to close.
                    return;
                }
                LabelCommand tsc = new LabelCommand();
                //设置标签尺寸，按照实际尺寸设置
                tsc.addSize(_width * 10, _height * 10);
                //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                tsc.addGap(1);
                //设置打印方向
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                //设置原点坐标
                tsc.addReference(10, 0);
                // A single addHome is issued for the whole batch, not one per label.
                if (BluetoothPrintStyleUpdate2Util.this.isFirst){
                    tsc.addHome();
                    BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                }
                // Prints one label per list entry. An empty list opens and closes the port without
                // printing.
                for (int i = 0; i < infoModleTemps.size(); i++) {
                    tsc.addCls();
                    PrintInfoModle bean = infoModleTemps.get(i);
                    bean.time = MyTimeUtils.getTime1();
                    String customersname = bean.chainname;
                    String con2 = bean.wuLiuName;
                    String con3 = "代收金额:" + bean.behalfamt;
                    String con4 = "第" + bean.xiangHao + "箱/共" + allNums + "箱";
                    String con5 = "发货时间:" + MyTimeUtils.getTime1();
                    String receiptUnits = "";//收货单位
                    if (!StringUtil.isEmpty(bean.customername)){
                        receiptUnits = bean.customername;
                    }
                    if (!StringUtil.isEmpty(bean.keName)){
                        receiptUnits = bean.keName;
                    }
                    //外框
                    tsc.addBox(0, 10, _width * 80 - 10, _height * 80 - 10, 4);
                    //横线
                    tsc.addBar(0, 170, _width * 80 - 10, 4);
                    tsc.addBar(0, 250, _width * 80 - 10, 4);
                    tsc.addBar(0, 330, _width * 80 - 10, 4);
                    tsc.addBar(0, 410, _width * 80 - 10, 4);
                    tsc.addBar(0, 490, _width * 80 - 10, 4);
                    tsc.addBar(120, 170, 4, 160);
                    //竖线
                    tsc.addBar(480, 330, 4, 80);
                    //居中计算方法：（总宽度 - 中文数量*文字横向倍数*24）除2
                    tsc.addText((_width * 80 - 10 - 9 * getChinaLength("示例商贸公司") * 8) / 2, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, "示例商贸公司");
                    tsc.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");
                    tsc.addText(128, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiptUnits);
                    tsc.addText(8, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流名称");
                    tsc.addText(128, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, con2);
                    tsc.addText(8, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, con3);
                    tsc.addText(488, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, con4);
                    tsc.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, con5);

                    tsc.addText(560, 506, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "一汽大众");
                    tsc.addText(8, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货电话:" + "1 2 3 4 5 6 7 8");
                    tsc.addText(560, 586, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "上海大众");
                    tsc.addText(8, 666, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货地址:" + "示例城样板路1号");
                    tsc.addText(8, 730, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注:请及时验货，三天内反馈合适，逾期将不予处理");
                    // This path does not add addPrint, tear, status query or cash drawer. The
                    // print is triggered by printlabel after the bytes are sent.
                    byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand()); // 发送数据
                    mWifiPrinter.sendcommand(datas);//照标签指令发送数据
                    mWifiPrinter.printlabel(1, 1);//设置打印份数，1表示一份
                }
                // Closed only after the last label has been sent.
                mWifiPrinter.closeport();
            }
        }).start();
    }

    //带二维码图片
    public void sendLabel_10_10_1_HEBLD_X(int allNums, int id, GpService mGpService, PrintInfoModle bean, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        bean.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        //设置标签尺寸，按照实际尺寸设置
        tsc.addSize(_width * 10, _height * 10);
        //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(1);
        //设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        //开启带通信的断点查询
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        //设置原点坐标
        tsc.addReference(10, 0);
        //撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        if (this.isFirst){
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();

        String customersname = bean.chainname;
        String con4 = "第" + bean.xiangHao + "箱/共" + allNums + "箱";
        String receiptUnits = "";//收货单位
        if (!StringUtil.isEmpty(bean.customername)){
            receiptUnits = bean.customername;
        }
        if (!StringUtil.isEmpty(bean.keName)){
            receiptUnits = bean.keName;
        }
        //外框
        tsc.addBox(0, 10, _width * 80 - 10, _height * 80 - 10, 4);
        //横线
        tsc.addBar(0, 170, _width * 80 - 10, 4);
        tsc.addBar(0, 250, _width * 80 - 10, 4);
        tsc.addBar(0, 330, _width * 80 - 10, 4);
        tsc.addBar(0, 410, _width * 80 - 10, 4);
        tsc.addBar(0, 490, _width * 80 - 10, 4);
        tsc.addBar(120, 170, 4, 160);
        //竖线
        tsc.addBar(480, 330, 4, 80);
        //居中计算方法：（总宽度 - 中文数量*文字横向倍数*24）除2
        tsc.addText((_width * 80 - 10 - 9 * getChinaLength("示例商贸公司") * 8) / 2, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, "示例商贸公司");

        tsc.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位");
        tsc.addText(128, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiptUnits);
        tsc.addText(8, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流名称");
        tsc.addText(128, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, bean.wuLiuName);
        tsc.addText(8, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "代收金额：0");
        tsc.addText(488, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, con4);//	箱号
        tsc.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "发货时间:" + MyTimeUtils.getTime1());

        tsc.addText(8, 530, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货电话:0 0 0 0-1 2 3 4 5 6 7 8");
        tsc.addText(8, 610, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货地址:示例城样板路1号");
        tsc.addText(8, 722, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注:请及时验货，三天内反馈合适，逾期将不予处理");
        //标题图片
        Resources r = mContext.getResources();
        Bitmap bmp = BitmapFactory.decodeResource(r,R.mipmap.heb_title,null);
        // Drawn after the title text in OVERWRITE mode, so the bitmap's pixels replace any text it
        // overlaps.
        tsc.addBitmapByMethod(40, 48, LabelCommand.BITMAP_MODE.OVERWRITE, 96, bmp);
        //二维码
        Bitmap twoDCodeBitmap = BitmapFactory.decodeResource(r,R.mipmap.wx_heb,null);
        // The QR image starts at x 584 with width 176, ending at 760, inside the 790 frame when
        // _width = 10.
        tsc.addBitmapByMethod(584, 552, LabelCommand.BITMAP_MODE.OVERWRITE, 176, twoDCodeBitmap);

        //打印张数，设置为1，仅打印一张
        tsc.addPrint(1, 1);
        // 开钱箱  多数打印机开钱箱指令都是这个，不排除其他的开钱箱指令，如果不能使用，查看编程手册，自行修改
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

}
