package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.tools.command.EscCommand;
import com.tools.command.GpUtils;
import com.tools.command.LabelCommand;
import java.util.List;
import java.util.Vector;

/**
 * Builds TSC label commands for package labels and sends them either through a
 * DeviceConnFactoryManager connection or over Wi-Fi. isFirst is shared state written by every
 * call.
 */
public class BluetoothPrintStyleUpdate2Util {
    boolean isFirst;

    // 标签打印专用排版，标签尺寸75x45
    public void sendLabel_7_5_TYQP(int id, GpService mGpService, List<PackageInfoDataModle> datas, boolean isYsq) {
        this.isFirst = isYsq;
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(75, 45); //设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);//开启查询
        // The reference point offsets every later coordinate by 10 dots on x. Changing it moves
        // the QR code and all text together.
        tsc.addReference(10, 0);//设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON);//撕纸模式开启

        // 仅第一次打印时回到原点
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        // Clearing the buffer after the setup commands and before drawing keeps earlier image data
        // off this label.
        tsc.addCls();// 清除打印缓冲区
        String content = "";
        String customerpackagerownumber = "";
        // With null or empty datas the label still prints: the QR code encodes an empty string and
        // the row-number text is blank.
        if (datas != null && datas.size() != 0) {
            customerpackagerownumber = datas.get(0).customerpackagerownumber;
            // The QR payload joins the company id, package id and package code into one query
            // string.
            content = "https://r.labels.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + datas.get(0).packageid + "&c=" + datas.get(0).packagecode;
        }
        tsc.addQRCode(80,16, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,content);

        tsc.addText(280,40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "拼箱");
        tsc.addText(280,120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customerpackagerownumber);

        if (datas != null && datas.size() != 0) {
            // Only the first package's listProds is laid out, and it must be non-null whenever
            // datas is non-empty. Items past index 5 fall through the switch and are not printed,
            // so a label shows at most six products.
            for (int i = 0; i < datas.get(0).listProds.size(); i++) {
                PackageInfoDataModle datum = datas.get(0).listProds.get(i);
                // There are two columns of three rows. Items 0-2 go on the left (code at x=8, qty
                // at x=224) and items 3-5 on the right (x=304 and x=496). The rows sit at y=200,
                // 256 and 312, which is a 56-dot step.
                switch (i) {
                    case 0:
                        tsc.addText(8,200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                        tsc.addText(224,200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                        break;
                    case 1:
                        tsc.addText(8,256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                        tsc.addText(224,256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                        break;
                    case 2:
                        tsc.addText(8,312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                        tsc.addText(224,312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                        break;

                    case 3:
                        tsc.addText(304,200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                        tsc.addText(496,200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                        break;
                    case 4:
                        tsc.addText(304,256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                        tsc.addText(496,256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                        break;
                    case 5:
                        tsc.addText(304,312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                        tsc.addText(496,312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                        break;
                }
            }
        }

        tsc.addPrint(1, 1); // 打印标签

        // The drawer command is appended after addPrint, so it goes out in the same buffer after
        // the print request.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas1 = tsc.getCommand(); // 获取指令数据
        // The connection slot comes from PrintDeviceUpdateActivity.id, not from the id argument.
        // If that slot is null the built command is dropped with no message, so the label is built
        // but never printed.
        if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]==null){
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
                .sendDataImmediately(datas1);
    }

    private Context mContext;
    /**
     * The Handler is bound to the looper of the thread that constructs this object. The posted
     * toast runs there.
     */
    private Handler handler = new Handler();
    /**
     * This is the network variant for 75x45 labels. It returns at once, and a connection failure
     * is reported only by toast.
     */
    public void sendLabel_7_5_TYQP(final PrinterBean printerBean, List<PackageInfoDataModle> datas, boolean isYsq) {
        this.isFirst = isYsq;
        final WifiPrinterUtil wifiPrinter = new WifiPrinterUtil();
        // Opening a socket to the printer is network I/O, so the whole connect-build-send sequence
        // runs on a background thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The check comes before Integer.valueOf, which throws on non-numeric text. This
                // toast is called from the worker thread, while the connection-failure toast below
                // is posted through handler.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean openport = wifiPrinter.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openport) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }
                // This command omits the status query, tear mode, addPrint and the drawer command.
                // Printing is triggered by printlabel after the bytes are sent.
                LabelCommand tsc = new LabelCommand();
                tsc.addSize(75, 45); //设置标签尺寸，按照实际尺寸设置
                tsc.addGap(1); //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
                tsc.addReference(10, 0);//设置原点坐标

                // 仅第一次打印时回到原点
                if (isFirst) {
                    tsc.addHome();
                    isFirst = false;
                }
                tsc.addCls();// 清除打印缓冲区

                String content = "";
                String customerpackagerownumber = "";
                // The QR payload and row number are built the same way as in the GpService
                // variant, so both transports print matching labels.
                if (datas != null && datas.size() != 0) {
                    customerpackagerownumber = datas.get(0).customerpackagerownumber;
                    content = "https://r.labels.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + datas.get(0).packageid + "&c=" + datas.get(0).packagecode;
                }

                tsc.addQRCode(80,16, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,content);

                tsc.addText(280,40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "拼箱");
                tsc.addText(280,120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customerpackagerownumber);

                if (datas != null && datas.size() != 0) {
                    for (int i = 0; i < datas.get(0).listProds.size(); i++) {
                        PackageInfoDataModle datum = datas.get(0).listProds.get(i);
                        switch (i) {
                            case 0:
                                tsc.addText(8,200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                                tsc.addText(224,200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                                break;
                            case 1:
                                tsc.addText(8,256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                                tsc.addText(224,256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                                break;
                            case 2:
                                tsc.addText(8,312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                                tsc.addText(224,312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                                break;

                            case 3:
                                tsc.addText(304,200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                                tsc.addText(496,200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                                break;
                            case 4:
                                tsc.addText(304,256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                                tsc.addText(496,256, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                                break;
                            case 5:
                                tsc.addText(304,312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, datum.prodcode);
                                tsc.addText(496,312, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, (datum.qty + " " +datum.unitname));
                                break;
                        }
                    }
                }

                // This local shadows the datas parameter, so from here on datas means the command
                // bytes. The earlier uses in run() refer to the captured list.
                Vector<Byte> datas = tsc.getCommand();  //把标签指令转换成byte字节的形式
                byte[] bytes = GpUtils.ByteTo_byte(datas); //把byte字节转换成字节数组格式,传输指令

                // The layout must reach the printer before printlabel. The port is closed only
                // after both calls return.
                wifiPrinter.sendcommand(bytes);
                wifiPrinter.printlabel(1, 1); //打印

                wifiPrinter.closeport();
            }
        }).start();
    }

    /**
     * This is a 70x45 variant of the GpService layout. It has no QR code and prints the title and
     * row number on one line at y=72.
     */
    public void sendLabel_7_5_TYQP_new(int id, GpService mGpService, List<PackageInfoDataModle> datas, boolean isYsq) {
        this.isFirst = isYsq;
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(70, 45); //设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);//开启查询
        tsc.addReference(10, 0);//设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON);//撕纸模式开启
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        String customerpackagerownumber = "";
        if (datas != null && datas.size() != 0) {
            customerpackagerownumber = datas.get(0).customerpackagerownumber;
        }
        tsc.addText(160,72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "拼箱");
        tsc.addText(360,72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customerpackagerownumber);

        if (datas != null && datas.size() != 0) {
            for (int i = 0; i < datas.get(0).listProds.size(); i++) {
                PackageInfoDataModle datum = datas.get(0).listProds.get(i);
                // The same six-slot grid is shifted to fit the 70mm width with double-height text.
                // Rows sit at y=144, 208 and 264 (steps of 64 then 56), the left column at
                // x=40/224 and the right at x=336/496.
                switch (i) {
                    case 0:
                        tsc.addText(40,144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, datum.prodcode);
                        tsc.addText(224,144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, (datum.qty + " " +datum.unitname));
                        break;
                    case 1:
                        tsc.addText(40,208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, datum.prodcode);
                        tsc.addText(224,208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, (datum.qty + " " +datum.unitname));
                        break;
                    case 2:
                        tsc.addText(40,264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, datum.prodcode);
                        tsc.addText(224,264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, (datum.qty + " " +datum.unitname));
                        break;
                    case 3:
                        tsc.addText(336,144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, datum.prodcode);
                        tsc.addText(496,144, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, (datum.qty + " " +datum.unitname));
                        break;
                    case 4:
                        tsc.addText(336,208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, datum.prodcode);
                        tsc.addText(496,208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, (datum.qty + " " +datum.unitname));
                        break;
                    case 5:
                        tsc.addText(336,264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, datum.prodcode);
                        tsc.addText(496,264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, (datum.qty + " " +datum.unitname));
                        break;
                }
            }
        }

        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas1 = tsc.getCommand(); // 获取指令数据
        // The slot is chosen by PrintDeviceUpdateActivity.id, as in the 75x45 layout; a null slot
        // means nothing is sent and no message is shown.
        if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]==null){
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas1);
    }
}
