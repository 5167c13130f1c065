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
 * Builds a fixed shipping-label layout as label commands and sends it either over Bluetooth
 * (DeviceConnFactoryManager) or over a Wi-Fi port (WifiPrinterUtil).
 */
public class BluetoothPrintStyleUpdateUtil {

    private Context mContext; //上下文对象
    /**
     * Handler() binds to the looper of the thread that constructs this object, so an instance must
     * be created on a looper thread such as the UI thread. The Wi-Fi path posts its toast through
     * this handler.
     */
    private Handler handler=new Handler();
    boolean isFirst;

    /**
     * Builds one label for modle and sends it at once on the Bluetooth connection in slot
     * PrintDeviceUpdateActivity.id. InfoModleTemps is printed after the box number as "box/total".
     * The values passed to addSize are _width and _height times ten.
     */
    public void sendLabel_10_10_1_RM(int InfoModleTemps, int i, final GpService mGpService, final PrintInfoModle modle, int _width, int _height, int y, boolean isFirst) {
        // This writes into the caller's model object, so the caller sees the new time after the
        // call.
        modle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // Homing is decided per call from the argument. The field is cleared after use but is
        // overwritten again on the next call.
        this.isFirst = isFirst;
        // 设置标签尺寸，按照实际尺寸设置
        tsc.addSize(_width * 10, _height * 10);
        // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(1);
        // 设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // 开启带Response的打印
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        // 设置原点坐标
        tsc.addReference(10, 0);
        // 撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        // 仅首次打印时回到标签起点
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        // 清除打印缓冲区
        tsc.addCls();
        String chainname = modle.chainname;
        int _x = 10;
        int _y = 10;
        // 80 dots per unit of _width, less the 10-dot margin. For example, _width = 10 gives 800 -
        // 10 = 790 dots, which is the right edge of the frame, the bars and the QR code.
        int max_width = 80 * _width - _x * 1;
        int max_height = 80 * _height - _y * 1;
        String receiveTel = "电话:" + modle.tel + "/" + modle.receivemobile;
        String wuliuTel = "物流电话:" + modle.wuLiuPhone;
        String xiangHao = modle.xiangHao + "/" + InfoModleTemps;
        String behalfamt = modle.behalfamt;
        String wuLiu = modle.wuLiuName;
        String time = "发货日期:" + MyTimeUtils.getTime1SS();
        String sendFromTag = "";
        // keName is checked last, so it wins when both names are set. If neither is set, an empty
        // text line is printed.
        if (!StringUtil.isEmpty(modle.customername)) {
            sendFromTag = "单位:" + modle.customername;
        }
        if (!StringUtil.isEmpty(modle.keName)) {
            sendFromTag = "单位:" + modle.keName;
        }
        tsc.addBox(0, 10, max_width, max_height, 4);
        tsc.addText(136, 10 + 12, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例商行");
        tsc.addBar(0, 80, max_width, 4);
        tsc.addText(24, 104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, sendFromTag);
        tsc.addText(24, 184, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiveTel);
        tsc.addText(24, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliuTel);
        // Right-aligned by subtracting 160 dots from max_width. A long box string can still run
        // past the frame.
        tsc.addText(max_width - 80 * 2, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHao);
        // Row from y 320 to 408 (320 + 88). The vertical bars at x 0, 80, 168 and 232 split it
        // into label/value cells for the collected amount and the carrier. The closing bar is at
        // 408.
        tsc.addBar(0, 80 * 4, max_width, 4);
        tsc.addBar(0, 80 * 4, 4, 88);
        tsc.addText(24, 80 * 4 + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收");
        tsc.addBar(80, 80 * 4, 4, 88);
        tsc.addText(88, 80 * 4 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, behalfamt);
        tsc.addBar(168, 80 * 4, 4, 88);
        tsc.addText(168 + 8, 80 * 4 + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流");
        tsc.addBar(232, 80 * 4, 4, 88);
        tsc.addText(232 + 8, 80 * 4 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, wuLiu);
        tsc.addBar(0, 408, max_width, 4);
        tsc.addText(24, 424, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time);
        tsc.addText(24, 504, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发方电话:13000000000");
        tsc.addText(24, 664, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "底盘件:球头 悬挂 连接杆 减震 减震器总成 气减 球笼 半轴");
        tsc.addText(24, 696, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "轴承 顶胶 压力轴承 开口胶 轮胎螺丝 尾门撑杆 机脚胶");
        tsc.addText(24, 744, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注:请及时验货,三天内反馈核实,逾期将不予处理");
        // The QR code sits 160 dots in from the right edge, level with the date line at y 424, and
        // encodes modle.docno.
        tsc.addQRCode(max_width - 150 - _x * 1, 424, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, modle.docno);
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // 发送命令
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        //本地蓝牙打印
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
                .sendDataImmediately(datas);
    }

    /**
     * Wi-Fi variant: it opens printbean.ip:port once, prints every model in infoModleTemps1 in
     * order, then closes the port. All of this runs off the calling thread because it does
     * blocking socket I/O.
     */
    public void sendLabel_10_10_1_RM(final int infoModleTemps, final PrinterBean printbean, final ArrayList<PrintInfoModle> infoModleTemps1, final int _width, final int height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final int prin = 1;
        final WifiPrinterUtil printutil = new WifiPrinterUtil();
        new Thread(new Runnable() {
            public void run() {
                // The port must pass isMatches before Integer.valueOf parses it. Otherwise the
                // error toast is shown and nothing is sent.
                if (StringUtil.isMatches(printbean.port)) {
                    boolean result = printutil.openport(printbean.ip, Integer.valueOf(printbean.port));
                    if (!result) {
                        // The failure toast is posted back through the handler so that it runs on
                        // the handler's looper thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                    } else {
                        // Unlike the Bluetooth path, this adds no addPrint, status query or tear
                        // mode. Each label is printed by printlabel after sendcommand instead.
                        LabelCommand tsc = new LabelCommand();
                        // 设置标签尺寸，按照实际尺寸设置
                        tsc.addSize(_width * 10, height * 10);
                        // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                        tsc.addGap(1);
                        // 设置打印方向
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                        // 设置原点坐标
                        tsc.addReference(10, 0);
                        // 仅首次打印时回到标签起点
                        if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                            tsc.addHome();
                            BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                        }
                        for (int i = 0; i < infoModleTemps1.size(); i++) {
                            // 清除打印缓冲区
                            tsc.addCls();
                            PrintInfoModle modle = infoModleTemps1.get(i);
                            modle.time = MyTimeUtils.getTime1();
                            String chainname = modle.chainname;
                            int _x = 10;
                            int _y = 10;
                            int max_width = 80 * _width - _x * 1;
                            int max_height = 80 * height - _y * 1;
                            String receiveTel = "电话:" + modle.tel + "/" + modle.receivemobile;
                            String wuliuTel = "物流电话:" + modle.wuLiuPhone;
                            // The same total, infoModleTemps, is shown for every model in the
                            // list.
                            String xiangHao = modle.xiangHao + "/" + infoModleTemps;
                            String behalfamt = modle.behalfamt;
                            String wuLiu = modle.wuLiuName;
                            String time = "发货日期:" + MyTimeUtils.getTime1SS();
                            String sendFromTag = "";
                            if (!StringUtil.isEmpty(modle.customername)) {
                                sendFromTag = "单位:" + modle.customername;
                            }
                            if (!StringUtil.isEmpty(modle.keName)) {
                                sendFromTag = "单位:" + modle.keName;
                            }
                            tsc.addBox(0, 10, max_width, max_height, 4);
                            tsc.addText(136, 10 + 12, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例商行");
                            tsc.addBar(0, 80, max_width, 4);
                            tsc.addText(24, 104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, sendFromTag);
                            tsc.addText(24, 184, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiveTel);
                            tsc.addText(24, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliuTel);
                            tsc.addText(max_width - 80 * 2, 264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHao);
                            tsc.addBar(0, 80 * 4, max_width, 4);
                            tsc.addBar(0, 80 * 4, 4, 88);
                            tsc.addText(24, 80 * 4 + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收");
                            tsc.addBar(80, 80 * 4, 4, 88);
                            tsc.addText(80+8, 80 * 4 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, behalfamt);
                            tsc.addBar(168, 80 * 4, 4, 88);
                            tsc.addText(168 + 8, 80 * 4 + 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流");
                            tsc.addBar(232, 80 * 4, 4, 88);
                            tsc.addText(232 + 8, 80 * 4 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3, wuLiu);
                            tsc.addBar(0, 408, max_width, 4);
                            tsc.addText(24, 424, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time);
                            tsc.addText(24, 504, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发方电话:13000000000");
                            tsc.addText(24, 664, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "底盘件:球头 悬挂 连接杆 减震 减震器总成 气减 球笼 半轴");
                            tsc.addText(24, 696, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "轴承 顶胶 压力轴承 开口胶 轮胎螺丝 尾门撑杆 机脚胶");
                            tsc.addText(24, 744, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注:请及时验货,三天内反馈核实,逾期将不予处理");
                            tsc.addQRCode(max_width - 150 - _x * 1, 424, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, modle.docno);
                            //发送数据
                            byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
                            printutil.sendcommand(bytes);
                            // Prints one set of one copy for the label data just sent.
                            printutil.printlabel(prin, 1);
                        }
                        // Reached only after the loop finishes normally, and only when the port
                        // was opened successfully.
                        printutil.closeport();
                    }
                }else {
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                }
            }
        }).start();
    }
}
