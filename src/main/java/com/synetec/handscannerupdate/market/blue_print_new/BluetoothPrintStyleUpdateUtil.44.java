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
 * Builds a 75 mm wide shipping label as TSC label commands and sends it either over the Bluetooth
 * connection held by DeviceConnFactoryManager or over a Wi-Fi socket. Coordinates are in dots: the
 * box height of 80 dots per 10 mm of label means 8 dots per mm.
 */
public class BluetoothPrintStyleUpdateUtil {

    private Handler handler = new Handler();
    /**
     * Set from the caller on each call and cleared once HOME has been queued, so only the first
     * label of a run feeds paper to its start position.
     */
    boolean isFirst;
    private Context mContext;
    /**
     * 75*5标签打印 - 格式1
     */
    public void sendLabel_75_5_1(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(75, 10 * _height); // 设置标签尺寸，按照实际尺寸设置 mm
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0 mm
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 开启带Response的打印，用于连续打印
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON);// 撕纸模式开启
        if (isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        String keyName = "";
        String qgr = "";
        String phone = "";
        String address = "";
        String instruction = "";
        String shangping = "";
        String shuliang = "";
        String zhuanyuanName = "";
        String zhuanyuanPhone = "";
        // Checked in this order so that keName, when not empty, wins over customername.
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            keyName = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            keyName = printInfoModle.keName;
        }
        qgr = printInfoModle.receiver;
        phone = printInfoModle.receivemobile;
        address = printInfoModle.adress;
        instruction = "备注:" + printInfoModle.docRemarks;
        shangping = "品种:" + printInfoModle.prod_details;
        shuliang = "数量:" + printInfoModle.qty;
        zhuanyuanName = AppContext.getInstance().getUserBean().chainaddress;
        zhuanyuanPhone = AppContext.getInstance().getUserBean().chaintel;
        // Row positions are fixed offsets from l and do not scale with _height: 120 for receiver,
        // 64 for remarks, 64 for goods, then two 48 sender rows ending at y = 354. Only the outer
        // box follows _height, so the footer text at y = 362 stays inside it only when _height *
        // 80 - 10 is above about 390.
        int l = 10;
        tsc.addBox(0, l, 590, _height * 80 - 10, 4);
        tsc.addBar(0, l + 120, 590, 4);
        tsc.addBar(0, l + 120 + 64, 590, 4);
        tsc.addBar(0, l + 120 + 64 + 64, 590, 4);
        tsc.addBar(56, l + 120 + 64 + 64 + 48, 590, 4);
        tsc.addBar(0, l + 120 + 64 + 64 + 48 + 48, 590, 4);
        tsc.addBar(56, l, 4, 120);
        tsc.addBar(200, l + 120 + 64, 4, 64);
        tsc.addBar(400, l + 120 + 64, 4, 64);
        tsc.addBar(56, l + 120 + 64 + 64, 4, 96);
        int j = 8;
        tsc.addText(16, l + j, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "收");
        tsc.addText(16, l + j + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "货");
        tsc.addText(16, l + j + 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "人");
        tsc.addText(64, l + j, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, keyName);
        tsc.addText(64, l + j + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, qgr + phone);
        tsc.addText(64, l + j + 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, address);
        tsc.addText(8, l + j + 120 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, instruction);
        tsc.addText(8, l + j + 120 + 64 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, shangping);
        tsc.addText(8 + 200, l + j + 120 + 64 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, shuliang);
        tsc.addText(8 + 400, l + j + 120 + 64 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "件数:");
        tsc.addText(16, l + j + 120 + 64 + 64, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "发");
        tsc.addText(16, l + j + 120 + 64 + 64 + 32, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "货");
        tsc.addText(16, l + j + 120 + 64 + 64 + 64, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "人");
        // The sender lines are drawn double width (MUL_2 horizontally), so long values reach the
        // right edge sooner than the single-width rows.
        tsc.addText(64, l + j + 120 + 64 + 64 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, zhuanyuanName);
        tsc.addText(64, l + j + 120 + 64 + 64 + 56, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, zhuanyuanPhone);
        tsc.addText(16, l + j + 120 + 64 + 64 + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");

        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 获取打印数据
        // Nothing is sent when no connection exists for the selected slot, and the caller gets no
        // signal of it.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

    /**
     * 75*5 标签打印 - 格式1 Wi-Fi
     */
    public void sendLabel_75_5_1(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Ensures the port string is all digits before Integer.valueOf, which would
                // otherwise throw on the worker thread.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // Posts to the Handler, which belongs to the thread that created this object,
                    // so the toast is shown there rather than on the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(75, 10 * _height); // 设置标签尺寸，按照实际尺寸设置 mm
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0 mm
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    // Reads the outer field rather than the parameter, because the non-final
                    // parameter cannot be used inside the Runnable. Clearing it here also affects
                    // later calls on the same instance.
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        tsc.addCls();
                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        // Overwrites time on every model in the list, so the caller's objects are
                        // changed even if printing stops part way.
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String keyName = "";
                        String qgr = "";
                        String phone = "";
                        String address = "";
                        String instruction = "";
                        String shangping = "";
                        String shuliang = "";
                        String zhuanyuanName = "";
                        String zhuanyuanPhone = "";
                        if (!StringUtil.isEmpty(printInfoModle.customername)) {
                            keyName = printInfoModle.customername;
                        }
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            keyName = printInfoModle.keName;
                        }
                        qgr = printInfoModle.receiver;
                        phone = printInfoModle.receivemobile;
                        address = printInfoModle.adress;
                        instruction = "备注:" + printInfoModle.docRemarks;
                        shangping = "品种:" + printInfoModle.prod_details;
                        shuliang = "数量:" + printInfoModle.qty;
                        zhuanyuanName = AppContext.getInstance().getUserBean().chainaddress;
                        zhuanyuanPhone = AppContext.getInstance().getUserBean().chaintel;
                        int l = 10;
                        tsc.addBox(0, l, 590, _height * 80 - 10, 4);
                        tsc.addBar(0, l + 120, 590, 4);
                        tsc.addBar(0, l + 120 + 64, 590, 4);
                        tsc.addBar(0, l + 120 + 64 + 64, 590, 4);
                        tsc.addBar(56, l + 120 + 64 + 64 + 48, 590, 4);
                        tsc.addBar(0, l + 120 + 64 + 64 + 48 + 48, 590, 4);
                        tsc.addBar(56, l, 4, 120);
                        tsc.addBar(200, l + 120 + 64, 4, 64);
                        tsc.addBar(400, l + 120 + 64, 4, 64);
                        tsc.addBar(56, l + 120 + 64 + 64, 4, 96);
                        int j = 8;
                        tsc.addText(16, l + j, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                "收");
                        tsc.addText(16, l + j + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                "货");
                        tsc.addText(16, l + j + 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                                "人");
                        tsc.addText(64, l + j, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, keyName);
                        tsc.addText(64, l + j + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, qgr + phone);
                        tsc.addText(64, l + j + 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, address);
                        tsc.addText(8, l + j + 120 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, instruction);
                        tsc.addText(8, l + j + 120 + 64 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, shangping);
                        tsc.addText(8 + 200, l + j + 120 + 64 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, shuliang);
                        tsc.addText(8 + 400, l + j + 120 + 64 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "件数:");
                        tsc.addText(16, l + j + 120 + 64 + 64, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "发");
                        tsc.addText(16, l + j + 120 + 64 + 64 + 32, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "货");
                        tsc.addText(16, l + j + 120 + 64 + 64 + 64, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "人");
                        tsc.addText(64, l + j + 120 + 64 + 64 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, zhuanyuanName);
                        tsc.addText(64, l + j + 120 + 64 + 64 + 56, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, zhuanyuanPhone);
                        tsc.addText(16, l + j + 120 + 64 + 64 + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");
                        byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(bs);
                        printerUtils.printlabel(1, 1);
                    }
                    // Runs after the last entry. With an empty list the port is opened and closed
                    // without printing anything.
                    printerUtils.closeport();

                }
            }
        }).start();
    }
}
