package com.synetec.handscannerupdate.market.print;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Base64;
import android.widget.Toast;

import com.gprinter.aidl.GpService;
import com.gprinter.command.GpCom;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

import java.util.Vector;

/**
 * 蓝牙打印机 公共类
 */
public class BluetoothPrintStyleUtil {
    private Context mContext;
    private Handler handler = new Handler();

    boolean isFirst;

    /**
     * Builds and sends one label on a new thread and returns immediately. The y argument is not
     * used. Passing isFirst true adds HOME to only this label.
     */
    public void sendLabel_10_8_YH(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;

            final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Checked before Integer.valueOf so a non-numeric port returns early instead
                    // of throwing on the worker thread.
                    if (!StringUtil.isMatches(printerBean.port)) {
                        ToastUtil.showToast(mContext, "端口必须为纯数字！");
                        return;
                    }
                    if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                        // Posted through the handler so the toast runs on the looper of the thread
                        // that created this object, not on the worker thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                    } else {
                        printInfoModle.time = MyTimeUtils.getTime1();
                        //设置宽度mm,设置高度mm
                        LabelCommand tsc = new LabelCommand();
                        tsc.addSize(_width * 10, _height * 10);
                        // 设置打印间隙
                        tsc.addGap(1);
                        // 设置打印方向	与标签摆放有关系
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                        // 设置原点坐标
                        tsc.addReference(10, 0);
                        // Reads and clears the outer field rather than the parameter, because the
                        // flag must be consumed on the worker thread after HOME is queued.
                        // Concurrent calls share this field.
                        if (BluetoothPrintStyleUtil.this.isFirst) {
                            // 仅首张标签发送 HOME 指令
                            tsc.addHome();
                            BluetoothPrintStyleUtil.this.isFirst = false;
                        }
                        // 清除打印缓冲区
                        tsc.addCls();
                        String chainname = printInfoModle.chainname;
                        // Label geometry in dots is derived from the size arguments: with _width
                        // 10 and _height 8, _h is 790 and _v is 630.
                        int _h = 80 * _width - 10;
                        int _v = 80 * _height - 10;
                        String sellerno = "箱号：" + printInfoModle.docno;
                        String mpaymentname = "代收：" + printInfoModle.behalfamt;
                        String tel = printInfoModle.tel;
                        String qty = "共" + allNums + "箱";
                        String wuLiuName = printInfoModle.wuLiuName;
                        String tvwuliu = "物流电话：" + printInfoModle.wuLiuPhone;
                        String tvdabao = "打包员：" + AppContext.getInstance().getUserBean().username;
                        String customerName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
                        // Falls back from keName to customername, then to an empty string.
                        String receiverName = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : customerName;
                        int boxRight = _h - 10;
                        // 表头
                        tsc.addText((boxRight - 384) / 2, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, "示例商贸");
                        tsc.addText(32, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "专营：别克 雪佛兰 凯迪拉克");
                        // Pulls the box bottom up to leave room for the barcode row below it: 630
                        // becomes 518, so the left bar at 87 is 518 - 202 = 316 tall and ends
                        // exactly on the box edge.
                        _v -= 112;
                        tsc.addBox(10, 202, boxRight, _v, 1);
                        tsc.addBar(66, 202, 1, _v - 202);
                        // 8 * 0.5 gives 4 dots, pushing text slightly below each row line.
                        int textOffset = (int) (8 * 0.5);
                        tsc.addText(74, 210 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiverName);
                        // Both widths end at boxRight: 10 + 770 = 780 and 66 + 714 = 780. Change
                        // them together with boxRight or the row lines will stick out of the box.
                        int fullBarWidth = _h - 20;
                        int innerBarWidth = fullBarWidth - 56;
                        tsc.addBar(66, 266, innerBarWidth, 1);
                        // The right column starts 400 dots left of the box edge, so 380 when
                        // _width is 10. Every right-hand text and divider is placed from splitX,
                        // so the column keeps its width on any label size.
                        int splitX = boxRight - 400;
                        // 128 dots tall, covering rows 266–330 and 330–394. The divider at 114
                        // covers only the single row 394–458.
                        tsc.addBar(splitX, 266, 1, 128);
                        int rightTextX = splitX + 8;
                        int row2TextY = 274 + textOffset;
                        tsc.addText(rightTextX, row2TextY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, mpaymentname);
                        int row3TextY = 338 + textOffset;
                        tsc.addText(rightTextX, row3TextY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, qty);
                        tsc.addText(74, row2TextY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, sellerno);
                        tsc.addBar(66, 330, innerBarWidth, 1);
                        tsc.addText(74, row3TextY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
                        // 左侧竖排标题
                        tsc.addText(26, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "接");
                        tsc.addText(26, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货");
                        tsc.addText(26, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "人");
                        tsc.addBar(10, 394, fullBarWidth, 1);
                        tsc.addText(26, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "要");
                        tsc.addText(26, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "求");
                        int row4TextY = 402 + textOffset;
                        tsc.addText(74, row4TextY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                        tsc.addBar(66, 458, innerBarWidth, 1);
                        tsc.addText(74, 466 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例商贸电话：00000000");
                        tsc.addBar(splitX, 394, 1, 64);
                        tsc.addText(rightTextX, row4TextY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tvwuliu);
                        //绘制条形码
                        tsc.add1DBarcode(34, 530, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4, printInfoModle.docno);
                        // Right-aligned relative to the label width: 790 - 312 = 478.
                        tsc.addText(_h - 312, 522 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tvdabao);
                        tsc.addText(194, 578 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");

                        //获取打印指令
                        Vector<Byte> datas = tsc.getCommand();
                        //将指令发送给打印机
                        printerUtils.sendcommand(GpUtils.ByteTo_byte(datas));
                        // Printing is triggered only after the whole command has been sent, and
                        // the port is closed only after printing.
                        printerUtils.printlabel(1, 1);
                        printerUtils.closeport();
                    }
                }
            }).start();

    }

    /**
     * Runs synchronously on the caller's thread and sends through GpService instead of a socket.
     * The print command is embedded in the label command, unlike sendLabel_10_8_YH.
     */
    public void sendLabel_10_7_HLJJ(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        //设置宽度mm,设置高度mm
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10);
        // 设置打印间隙
        tsc.addGap(1);
        // 设置打印方向	与标签摆放有关系
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // 设置原点坐标
        tsc.addReference(10, 0);
        if (this.isFirst) {
            // 仅首张标签发送 HOME 指令
            tsc.addHome();
            this.isFirst = false;
        }
        // 清除打印缓冲区
        tsc.addCls();

        String chainname = printInfoModle.chainname;
        int _h = 80 * _width - 10;
        int _v = 80 * _height - 10;
        String tvchain = printInfoModle.receiver;
        String wuLiuName = printInfoModle.wuLiuName;
        String tel = "电话：" + printInfoModle.receivemobile;
        String mpaymentname = "付款方式：" + printInfoModle.mpaymentname;
        String behalfamt = printInfoModle.behalfamt;
        String tvdabao = "收货地址：" + printInfoModle.adress;
        String sellerno = "备注：" + printInfoModle.docRemarks;
        // For example, box 2 of 5 reads as 第2箱，共5箱.
        String qty = "合计件数：第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";

        // Prefers keName, then customername, otherwise an empty string.
        String receiver = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";

        // Cut to 6 characters so the text stays left of the divider at x=400 in rows 106–186.
        if (tvchain.length() > 6) {
            tvchain = tvchain.substring(0, 6);
        }
        if (wuLiuName.length() > 6) {
            wuLiuName = wuLiuName.substring(0, 6);
        }

        tsc.addBox(0, 10, _h, _v, 1);

        // The inner frame spans y 66–306 and holds every text row. The outer box spans the whole
        // label.
        tsc.addBox(0, 66, _h, 306, 1);

        tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
        tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, receiver);
        tsc.addBar(0, 106, _h, 1);
        tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货人:");
        tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, tvchain);
        tsc.addBar(0, 146, _h, 1);
        tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司:");
        tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, wuLiuName);
        tsc.addBar(0, 186, _h, 1);
        tsc.addBar(400, 106, 1, 80);
        tsc.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, tel);
        tsc.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, mpaymentname);
        tsc.addText(672, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, behalfamt);
        tsc.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, tvdabao);
        tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, sellerno);

        tsc.addBar(0, 266, _h, 1);
        tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, qty);
        //绘制二维码
        tsc.addQRCode(336, 354, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);

        tsc.addPrint(1, 1);
        // Sends the drawer pulse after the print command in the same batch.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        //获取打印指令
        Vector<Byte> datas = tsc.getCommand();

        //encode into base64
        String str = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        try {
            int rel = mGpService.sendLabelCommand(printId, str);
            // The returned int is used directly as an ERROR_CODE ordinal.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }


}
