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
 * Builds one fixed label layout with LabelCommand and sends it either through the Bluetooth
 * connection slot or through a network port. The shared isFirst field decides whether the next
 * label starts with a home command.
 */
public class BluetoothPrintStyleUpdateUtil {

    private Handler handler = new Handler();
    private Context mContext;

    boolean isFirst;

    /**
     * Bluetooth path, one label per call. If the connection slot is empty it returns silently
     * after building the command, so nothing prints and the caller gets no message.
     */
    public void sendLabel_7_5_HT(int allNums, int printId, GpService mGpService, PrintInfoModle infoModleTemp, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        // This writes into the caller's object even when nothing is sent.
        infoModleTemp.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // Sizes scale by 10 here but by 80 for dot coordinates below. For example, _width 7 and
        // _height 5 give addSize(70, 50), right_width 550 and down_width 390.
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        // Home is added before the first label only, then the flag is cleared. It must stay ahead
        // of addCls.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        //商店名称
        String chainName = infoModleTemp.chainname;
        int right_width = 80 * _width - 10;
        // Only the box edges scale with the size. Rows at 130 to 354 and footer text at 362 are
        // fixed, so a _height below 5 leaves them outside the box.
        int down_width = 80 * _height - 10;
        String receiver = infoModleTemp.receiver;
        String receiveMobile = infoModleTemp.receivemobile;
        String address = infoModleTemp.adress;
        // Java string concatenation prints a null field as the text "null".
        String wuliu = "承运商:" + infoModleTemp.wuLiuName;
        String remark = "备注:" + infoModleTemp.docRemarks;
        String num = "件数:" + infoModleTemp.qty;
        String customNameTailor = "";
        if (!StringUtil.isEmpty(infoModleTemp.customername)) {
            customNameTailor = infoModleTemp.customername;
        }
        //如果有代收人，打印代收人名字
        if (!StringUtil.isEmpty(infoModleTemp.keName)) {
            customNameTailor = infoModleTemp.keName;
        }

        //外框命令
        tsc.addBox(0, 10, right_width, down_width, 4);
        //横线
        tsc.addBar(0, 130, right_width, 4);
        tsc.addBar(0, 194, right_width, 4);
        tsc.addBar(0, 258, right_width, 4);
        // Starts at x 56 so the sender row is split only to the right of the "发货人" column.
        tsc.addBar(56, 306, right_width, 4);
        tsc.addBar(0, 354, right_width, 4);
        //竖线
        tsc.addBar(56, 10, 4, 120);
        // Quantity cell is 104 dots from the right edge. The text at right_width-104+8 must move
        // with it.
        tsc.addBar(right_width - 104, 130, 4, 64);
        tsc.addBar(56, 258, 4, 96);
        //文字命令
        tsc.addText(16, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收");
        tsc.addText(16, 58, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "货");
        tsc.addText(16, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "人");
        tsc.addText(64, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, customNameTailor);
        // Name and number are joined with no separator.
        tsc.addText(64, 58, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receiver + receiveMobile);
        tsc.addText(64, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, address);
        tsc.addText(8, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, wuliu);
        tsc.addText(8, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remark);
        tsc.addText(right_width - 104 + 8, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, num);
        tsc.addText(16, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "发");
        tsc.addText(16, 298, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "货");
        tsc.addText(16, 330, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "人");
        tsc.addText(64, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "示例商行");
        tsc.addText(64, 310, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "13800000000 021-00000000");
        tsc.addText(16, 362, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");
        //绘图命令
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();

        // The slot is chosen by the activity's static id, not by printId.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }
    /*******************************************
     * 网络打印
     *******************************************/

    /**
     * 网络打印  多张
     */
    public void sendLabel_7_5_HT(final int allnum, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        // Network path: opens the port once, sends one label per list item, then closes it. An
        // empty list opens and closes the port without printing.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Opening a socket blocks, and Android rejects network calls on the main thread, so all
        // port work runs here.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Integer.valueOf below throws on non-digits, so the port text is checked first.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean flag = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!flag) {
                    // The no-argument Handler binds to the looper of the thread that created this
                    // object, so create it on the main thread for the toast to show.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    // Reads the field when the thread runs, not the parameter. A later call can
                    // change it before then.
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    // The home command was added before this loop, so only the first label gets
                    // it.
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        tsc.addCls();
                        PrintInfoModle infoModleTemp = infoModleTemps.get(i);
                        // Each item gets its own time stamp, taken as it is laid out.
                        infoModleTemp.time = MyTimeUtils.getTime1();
                        //商店名称
                        String chainName = infoModleTemp.chainname;
                        int right_width = 80 * _width - 10;
                        int down_width = 80 * _height - 10;
                        String receiver = infoModleTemp.receiver;
                        String receiveMobile = infoModleTemp.receivemobile;
                        String address = infoModleTemp.adress;
                        String wuliu = "承运商:" + infoModleTemp.wuLiuName;
                        String remark = "备注:" + infoModleTemp.docRemarks;
                        String num = "件数:" + infoModleTemp.qty;
                        String customNameTailor = "";
                        if (!StringUtil.isEmpty(infoModleTemp.customername)) {
                            customNameTailor = infoModleTemp.customername;
                        }
                        //如果有代收人，打印代收人名字
                        if (!StringUtil.isEmpty(infoModleTemp.keName)) {
                            customNameTailor = infoModleTemp.keName;
                        }

                        //外框命令
                        tsc.addBox(0, 10, right_width, down_width, 4);
                        //横线
                        tsc.addBar(0, 130, right_width, 4);
                        tsc.addBar(0, 194, right_width, 4);
                        tsc.addBar(0, 258, right_width, 4);
                        tsc.addBar(56, 306, right_width, 4);
                        tsc.addBar(0, 354, right_width, 4);
                        //竖线
                        tsc.addBar(56, 10, 4, 120);
                        tsc.addBar(right_width - 104, 130, 4, 64);
                        tsc.addBar(56, 258, 4, 96);
                        //文字命令
                        tsc.addText(16, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收");
                        tsc.addText(16, 58, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "货");
                        tsc.addText(16, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "人");
                        tsc.addText(64, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, customNameTailor);
                        tsc.addText(64, 58, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receiver + receiveMobile);
                        tsc.addText(64, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, address);
                        tsc.addText(8, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, wuliu);
                        tsc.addText(8, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remark);
                        tsc.addText(right_width - 104 + 8, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, num);
                        tsc.addText(16, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "发");
                        tsc.addText(16, 298, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "货");
                        tsc.addText(16, 330, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "人");
                        tsc.addText(64, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "示例商行");
                        tsc.addText(64, 310, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "13800000000 021-00000000");
                        tsc.addText(16, 362, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");
                        //绘图命令
                        byte[] b = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(b);
                        // The print command goes after the layout bytes, one set and one copy per
                        // item.
                        printerUtils.printlabel(1, 1);
                    }
                    // Reached only when openport succeeded.
                    printerUtils.closeport();
                }
            }
        }).start();
    }

}
