package com.synetec.handscannerupdate.market.print;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Base64;
import android.widget.Toast;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

import java.util.Vector;

/**
 * label-printing methods: they build tspl label commands and send them to the
 * printer. the wifi variants open a connection first (WifiPrinterUtil.openport),
 * then send the command block, print the label and close the port
 */
public class BluetoothPrintStyleUtil {

    private Context mContext;
    private Handler handler = new Handler();

    /**
     * This is a field rather than the parameter so the anonymous worker can read and clear it
     * through the outer this. Each call overwrites it before its thread starts.
     */
    boolean isFirst;

    // label 10_8_SF_9 (wifi variant)
    public void sendLabel_10_8_SF_9(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Opening a socket is network I/O, which Android refuses on the main thread, so the whole
        // connect, send and close sequence runs on a new worker thread for each call.
        new Thread(new Runnable() {
            @Override
            public void run() {
                //开启端口 open the connection
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                // The port check above returns early because Integer.valueOf throws
                // NumberFormatException on a non-numeric port.
                boolean openport = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openport) {
                    // The no-arg Handler is bound to the looper of the thread that built this
                    // object, so the failure toast is posted there rather than shown from the
                    // worker.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    // This stamps the caller's model object as a side effect. None of the label
                    // fields read the time.
                    printInfoModle.time = MyTimeUtils.getTime1();
                    //发送具体的打印命令 send the label commands
                    LabelCommand tsc = new LabelCommand();//size in mm (cm × 10)
                    // Sizes arrive in cm and the size command takes mm. For example, 10 × 8 cm
                    // gives addSize(100, 80).
                    tsc.addSize(_width * 10, _height * 10);
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);
                    // The home command is emitted only while the flag is set, and the flag is then
                    // cleared. Later labels sent through this object skip homing until a caller
                    // passes true again.
                    if (BluetoothPrintStyleUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    // CLS clears the image buffer, so it must come after the setup commands and
                    // before anything is drawn.
                    tsc.addCls();

                    String chainname = printInfoModle.chainname;     //上游单位 sender unit
                    // The layout treats one cm as 80 dots and keeps a 10-dot margin. For example,
                    // width 10 gives 790 and height 8 gives 630. With the 10-dot x reference
                    // above, a box ending at 790 reaches dot 800.
                    int _wWidth = _width * 80 - 10;    //width edge
                    int _hHeight = _height * 80 - 10;  //height edge
                    String username = AppContext.getInstance().getUserBean().chainname;     //当前用户的单位 current user's chain name
                    String tel = printInfoModle.tel;    //收货电话 receiver phone
                    String wuLiuName = printInfoModle.wuLiuName;//配送物流 delivery logistics
                    String behalfamt = printInfoModle.behalfamt;//代收金额 collect-on-delivery amount
                    // For example, xiangHao 2 and allNums 5 give "第2箱，共5箱".
                    String behamt = "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";              //箱号/总箱数 carton number / total cartons

                    // keName is checked last, so it wins over customername. If both are empty, the
                    // receiver field prints as an empty string.
                    String packName = "";   //收货单位 receiver unit
                    if (!StringUtil.isEmpty(printInfoModle.customername))
                        packName = printInfoModle.customername;
                    //只显示收货人,如果收货人为空显示默认收货人 show receiver, falling back to the default receiver
                    if (!StringUtil.isEmpty(printInfoModle.keName))
                        packName = printInfoModle.keName;
                    tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            username);
                    //上游单位 sender unit
                    tsc.addBox(0, 90, _wWidth, _hHeight, 4);
                    tsc.addText(8, 126, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "收货单位");
                    tsc.addText(120, 118, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                            packName);
                    //收货单位 receiver unit
                    tsc.addBar(0, 210, _wWidth, 3);
                    tsc.addText(8, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "收货电话");
                    tsc.addText(120, 238, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            tel);
                    //收货电话 receiver phone
                    tsc.addBar(112, 90, 3, 408);
                    tsc.addBar(0, 306, _wWidth, 3);
                    tsc.addText(8, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "物流公司");
                    tsc.addText(120, 334, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            wuLiuName);
                    //物流公司 logistics company
                    tsc.addBar(_wWidth - 168, 306, 3, 192);
                    tsc.addQRCode(_wWidth - 136, 354, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0,
                            printInfoModle.docno);
                    // This bar stops at the column divider so it does not cut through the QR code.
                    tsc.addBar(0, 402, _wWidth - 168, 3);
                    tsc.addText(8, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                            "代收金额");
                    tsc.addText(120, 430, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            behalfamt);
                    //代收金额 collect-on-delivery amount
                    tsc.addBar(0, 498, _wWidth, 3);
                    tsc.addText(8, 518, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_3,
                            behamt);
                    //外箱号码 carton number

                    byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand());
                    // The command block carries no print command. Output is triggered by
                    // printlabel after the block is sent, and the port is closed only after that.
                    printerUtils.sendcommand(datas);
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();
                }
            }
        }).start();
    }

    // label 7_5_MZ (bluetooth variant)
    public void sendLabel_7_5_MZ(int allNums, int id, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        //发送具体的打印命令 build label
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();//size in mm (cm × 10)
        tsc.addSize(_width * 10, _height * 10);
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addReference(10, 0);
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();

        String chainname = printInfoModle.chainname;     //上游单位 sender unit
        int _wWidth = _width * 80 - 10;    //width edge
        int _hHeight = _height * 80 - 10;  //height edge
        // For example, xiangHao 2 and allNums 5 give "место2/итог5".
        String username = "место" + printInfoModle.xiangHao + "/итог" + allNums;     //箱号/总箱数 carton number / total cartons
        String docno = printInfoModle.docno;
        String packName = "";   //收货单位 receiver unit
        if (!StringUtil.isEmpty(printInfoModle.customername))
            packName = printInfoModle.customername;
        //只显示收货人,如果收货人为空显示默认收货人
        if (!StringUtil.isEmpty(printInfoModle.keName))
            packName = printInfoModle.keName;
        tsc.addBox(0, 10, _wWidth, _hHeight, 3);
        tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                "EAC");
        tsc.addText(120, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                packName);
        tsc.addBar(0, 106, _wWidth, 3);
        // The short divider spans 10 to 106 (10 + 96), meeting the bar at 106, and separates "EAC"
        // from the receiver name at x 120.
        tsc.addBar(112, 10, 3, 96);
        tsc.addText(24, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "Отправитель");
        tsc.addBar(0, 154, _wWidth, 3);
        tsc.addText(24, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "г.Образец ООО<ТестКомпани>");
        tsc.addText(24, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "Компани>");
        tsc.addBar(0, 218, _wWidth, 3);
        tsc.addText(24, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                username);

        tsc.addText(344, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                docno);

        // The three images below sit in the strip under this bar at y 274. They are placed at x
        // 40, 216 and 448 with widths 96, 96 and 56.
        tsc.addBar(0, 266, _wWidth, 3);

        Bitmap bitmap = null;
        // Each image is decoded from resources on every call. The same local is reused, so only
        // the last bitmap stays referenced.
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.manzouli_1);
        tsc.addBitmapByMethod(40, 274, LabelCommand.BITMAP_MODE.XOR, 96, bitmap);
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.manzouli_2);
        tsc.addBitmapByMethod(216, 274, LabelCommand.BITMAP_MODE.OR, 96, bitmap);
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.manzouli_3);
        tsc.addBitmapByMethod(448, 274, LabelCommand.BITMAP_MODE.OVERWRITE, 56, bitmap);

        // The Bluetooth variant embeds the print command in the block itself, because the service
        // only receives the encoded block and has no separate print call.
        tsc.addPrint(1, 1);
        // 开钱箱命令（不需要可以不调用）open the cash drawer (can be skipped if not needed)
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // 发送标签 send the label
        String str = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        try {
            // This is a remote call on the caller's thread. Unlike the wifi variants, no worker
            // thread is started here, so the toast below can be shown directly.
            int rel = mGpService.sendLabelCommand(id, str);
            // The returned int is used as an ordinal into ERROR_CODE.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * label 7_5_MZ (wifi variant)
     * @param allNums
     * @param printerBean
     * @param printInfoModle
     * @param _width  label width in cm
     * @param _height label height in cm
     * @param y       (unused)
     * @param isFirst whether to home the printer first
     */
    public void sendLabel_7_5_MZ(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //开启端口 open the connection
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                // The wifi variants build a new WifiPrinterUtil per call, so each label opens and
                // closes its own connection.
                boolean openport = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!openport) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    printInfoModle.time = MyTimeUtils.getTime1();
                    //发送具体的打印命令      send the label commands
                    LabelCommand tsc = new LabelCommand();//size in mm (cm × 10)
                    tsc.addSize(_width * 10, _height * 10);
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    tsc.addReference(10, 0);
                    if (BluetoothPrintStyleUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    tsc.addCls();

                    String chainname = printInfoModle.chainname;     //上游单位 sender unit
                    int _wWidth = _width * 80 - 10;    //width edge
                    int _hHeight = _height * 80 - 10;  //height edge
                    String username = "место" + printInfoModle.xiangHao + "/итог" + allNums;     //箱号/总箱数 carton number / total cartons
                    String docno = printInfoModle.docno;
                    String packName = "";   //收货单位 receiver unit
                    if (!StringUtil.isEmpty(printInfoModle.customername))
                        packName = printInfoModle.customername;
                    //只显示收货人,如果收货人为空显示默认收货人
                    if (!StringUtil.isEmpty(printInfoModle.keName))
                        packName = printInfoModle.keName;
                    // The layout is the same as the Bluetooth variant above. Only the transport
                    // differs: raw bytes through sendcommand, then printlabel, instead of an
                    // encoded block with an embedded print command.
                    tsc.addBox(0, 10, _wWidth, _hHeight, 3);
                    tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            "EAC");
                    tsc.addText(120, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                            packName);
                    tsc.addBar(0, 106, _wWidth, 3);
                    tsc.addBar(112, 10, 3, 96);
                    tsc.addText(24, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "Отправитель");
                    tsc.addBar(0, 154, _wWidth, 3);
                    tsc.addText(24, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "г.Образец ООО<ТестКомпани>");
                    tsc.addText(24, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            "Компани>");
                    tsc.addBar(0, 218, _wWidth, 3);
                    tsc.addText(24, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            username);

                    tsc.addText(344, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                            docno);

                    tsc.addBar(0, 266, _wWidth, 3);

                    Bitmap bitmap = null;
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.manzouli_1);
                    tsc.addBitmapByMethod(40, 274, LabelCommand.BITMAP_MODE.XOR, 96, bitmap);
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.manzouli_2);
                    tsc.addBitmapByMethod(216, 274, LabelCommand.BITMAP_MODE.OR, 96, bitmap);
                    bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.manzouli_3);
                    tsc.addBitmapByMethod(448, 274, LabelCommand.BITMAP_MODE.OVERWRITE, 56, bitmap);

                    byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand());
                    printerUtils.sendcommand(datas);
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();
                }
            }
        }).start();
    }

}
