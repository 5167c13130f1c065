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
 * Builds shipping-label commands for the Gprinter label library. One overload sends a single label
 * over the open device connection; the other sends a list of labels to a network printer.
 */
public class BluetoothPrintStyleUpdateUtil {

    /**
     * Shared by both overloads and kept on the instance, so HOME is added only once per call and
     * is then cleared.
     */
    boolean  isFirst;
    private Context mContext;
    private Handler handler = new Handler();

    /**
     * The label goes to the connection slot picked by PrintDeviceUpdateActivity.id. Nothing is
     * sent when that slot is null. This overwrites infoModle.time.
     */
    public void sendLabel_10_10_1_RMSJZ(int allNums,int id, GpService mGpService, PrintInfoModle infoModle, final int _width, final int _height, final int y,boolean isFirst) {
        this.isFirst = isFirst;
        infoModle.time= MyTimeUtils.getTime1();

        //标签纸宽度和长度
        LabelCommand tsc = new LabelCommand();
        // The size is _width*10, while coordinates below use 80 per unit. For _width 10 that gives
        // a size of 100 and a right edge of 790.
        tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10,0);         // 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        // Only the first label of a run feeds to the start position. Later labels skip it because
        // the flag is cleared here.
        if (this.isFirst){
            tsc.addHome();   //每条小票另起一行
            this.isFirst=false;
        }
        tsc.addCls();
        String chainname = infoModle.chainname;
        // The frame sits 10 inside the printable edge. For _width 10 and _height 10, right and
        // bottom are both 790.
        int right = 80 * _width - 10;
        int bottom = 80 * _height - 10;
        String tel = "电话:" + infoModle.tel+"/"+infoModle.receivemobile;
        String mobile = "物流电话:" + infoModle.wuLiuPhone;
        // This is the box count shown as "box/total", for example "2/5".
        String num = infoModle.xiangHao + "/" +allNums;
        String soleradds = infoModle.behalfamt;
        String xiangHao = infoModle.wuLiuName;
        String time = "发货日期:" + MyTimeUtils.getTime1SS();
        String address="";
        if (!StringUtil.isEmpty(infoModle.customername)){
            address="单位:" + infoModle.customername;
        }
        // When both names are set, keName wins over customername. When neither is set, an empty
        // text is drawn.
        if (!StringUtil.isEmpty(infoModle.keName)){
            address="单位:" + infoModle.keName;
        }
        tsc.addBox(0, 10, right, bottom, 4);//矩形
        tsc.addText(136, 22, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例商行-汽车底盘专家");// 绘制标签
        //横线1
        tsc.addBar(0, 80, right, 4);//横实线
        tsc.addText(24, 104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, address);// 绘制标签
        tsc.addText(24, 184, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);// 绘制标签
        tsc.addText(24, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, mobile);// 绘制标签

        // This is anchored 160 left of the frame edge, so it tracks the label width. With right
        // 790 it lands at x 630.
        tsc.addText(right - 160, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, num);// 绘制标签
        //横线2
        tsc.addBar(0, 320, right, 4);//横实线
        //竖线1
        tsc.addBar(0, 320, 4, 88);
        tsc.addText(24, 344, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收");// 绘制标签
        //竖线2
        tsc.addBar(80, 320, 4, 88);
        tsc.addText(88, 328, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, soleradds);// 绘制标签
        //竖线3
        tsc.addBar(168, 320, 4, 88);
        tsc.addText(176, 344, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流");// 绘制标签
        //竖线4
        tsc.addBar(232, 320, 4, 88);
        tsc.addText(240, 328, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, xiangHao);// 绘制标签
        //横线3
        tsc.addBar(0, 408, right, 4);//横实线
        tsc.addText(24, 424, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time);// 绘制标签
        tsc.addText(24, 504, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发方电话:400 000 0000/010-00000000");// 绘制标签
        tsc.addText(128, 584, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "13800000000(微信/投诉)");// 绘制标签
        tsc.addText(24, 664, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "底盘件:球头 悬挂 连接杆 减震 球笼 半轴 轴承 顶胶 压力");// 绘制标签
        tsc.addText(24, 696, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "轴承 开口胶 轮胎螺丝");// 绘制标签
        tsc.addText(24, 744, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注:请及时验货,三天内反馈核实,逾期将不予处理");// 绘制标签
        // right is reduced before the QR code, so anything placed after this line sees the shifted
        // value. With right 790 the QR code sits at x 630.
        right=right-150;
        tsc.addQRCode(right-10, 424, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, infoModle.docno);
        // This prints one set of one copy. The cash-drawer pulse comes after it in the same
        // buffer.
        tsc.addPrint(1, 1);
        // 开启钱箱
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据
        // With no connection in that slot, the method returns silently and the built command is
        // discarded.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * This returns at once. Connecting and sending run on a new thread, because Android forbids
     * network I/O on the main thread.
     */
    public   void sendLabel_10_10_1_RMSJZ(final int  allNums, final PrinterBean printerBean,
                                          final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y,boolean isFirst) {
        this.isFirst=isFirst;
        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must be all digits before Integer.valueOf, which throws
                // NumberFormatException otherwise.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean p = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!p) {
                    // Handler() is bound to the Looper of the thread that created this object, so
                    // the toast runs there.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    //标签纸宽度和长度
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    // Unlike the single-label overload, no status query or tear mode is added
                    // here.
                    tsc.addReference(10,0);         // 设置原点坐标
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst){
                        tsc.addHome();   //每条小票另起一行
                        BluetoothPrintStyleUpdateUtil.this.isFirst=false;
                    }
                    // With an empty list nothing is sent, and the port is just opened and closed.
                    for (int i=0;i<infoModleTemps.size();i++) {
                        // CLS starts each label with a cleared image buffer.
                        tsc.addCls();
                        PrintInfoModle infoModle=infoModleTemps.get(i);
                       infoModle.time= MyTimeUtils.getTime1();
                        String chainname = infoModle.chainname;
                        int right = 80 * _width - 10;
                        int bottom = 80 * _height - 10;
                        String tel = "电话:" + infoModle.tel+"/"+infoModle.receivemobile;
                        String mobile = "物流电话:" + infoModle.wuLiuPhone;
                        String num = infoModle.xiangHao + "/" +allNums;
                        String soleradds = infoModle.behalfamt;
                        String xiangHao = infoModle.wuLiuName;
                        String time = "发货日期:" + MyTimeUtils.getTime1SS();
                        String address="";
                        if (!StringUtil.isEmpty(infoModle.customername)){
                            address="单位:" + infoModle.customername;
                        }
                        if (!StringUtil.isEmpty(infoModle.keName)){
                            address="单位:" + infoModle.keName;
                        }
                        tsc.addBox(0, 10, right, bottom, 4);//矩形
                        tsc.addText(136, 22, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例商行-汽车底盘专家");// 绘制标签

//横线1
                        tsc.addBar(0, 80, right, 4);//横实线
                        tsc.addText(24, 104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, address);// 绘制标签
                        tsc.addText(24, 184, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);// 绘制标签
                        tsc.addText(24, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, mobile);// 绘制标签
                        tsc.addText(right - 160, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, num);// 绘制标签
                        //横线2
                        tsc.addBar(0, 320, right, 4);//横实线
                        //竖线1
                        tsc.addBar(0, 320, 4, 88);
                        tsc.addText(24, 344, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收");// 绘制标签
                        //竖线2
                        tsc.addBar(80, 320, 4, 88);
                        tsc.addText(88, 328, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, soleradds);// 绘制标签
                        //竖线3
                        tsc.addBar(168, 320, 4, 88);
                        tsc.addText(176, 344, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流");// 绘制标签
                        //竖线4
                        tsc.addBar(232, 320, 4, 88);
                        tsc.addText(240, 328, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, xiangHao);// 绘制标签
                        //横线3
                        tsc.addBar(0, 408, right, 4);//横实线
                        tsc.addText(24, 424, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time);// 绘制标签
                        tsc.addText(24, 504, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发方电话:400 000 0000/010-00000000");// 绘制标签
                        tsc.addText(128, 584, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "13800000000(微信/投诉)");// 绘制标签
                        tsc.addText(24, 664, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "底盘件:球头 悬挂 连接杆 减震 球笼 半轴 轴承 顶胶 压力");// 绘制标签
                        tsc.addText(24, 696, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "轴承 开口胶 轮胎螺丝");// 绘制标签
                        tsc.addText(24, 744, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注:请及时验货,三天内反馈核实,逾期将不予处理");// 绘制标签
                        // This uses the same offset as the single-label overload without changing
                        // right. With right 790 the QR code lands at x 630.
                        tsc.addQRCode((right-150)-10, 424, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, infoModle.docno);
                        Vector<Byte> datas = tsc.getCommand(); // 发送数据
                        // The printer utility takes a byte array, so the Vector<Byte> is converted
                        // first.
                        byte[] bytes = GpUtils.ByteTo_byte(datas);
                        printerUtils.sendcommand(bytes);
                        // Printing is triggered here through printerUtils after the layout bytes
                        // are sent, rather than through addPrint.
                        printerUtils.printlabel(1, 1);
                    }
                    // The port is closed only after every label in the list has been sent.
                    printerUtils.closeport();
                }
            }
        }).start();

    }

}
