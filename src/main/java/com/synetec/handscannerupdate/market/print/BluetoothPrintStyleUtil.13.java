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

public class BluetoothPrintStyleUtil {
    private Context mContext;
    /**
     * Shared by all send methods. Each call overwrites it with its argument, and the next label
     * built emits addHome and clears it. The Wi-Fi methods clear it on their worker thread, so a
     * call made before that thread runs sets the flag again.
     */
    boolean isFirst;
    /**
     * Created on the thread that constructs this object. The Wi-Fi methods post their
     * connection-failure toast through it rather than showing it from the worker thread.
     */
    private Handler handler = new Handler();


    /**
     * @description 尺寸：10*8 WIFI打印
     *
     * @param allNums     总箱数
     * @param printerBean 哪台打印机
     */
    public void sendLabel_10_8_RZ(final int allNums, final PrinterBean printerBean,
                                  final PrintInfoModle printInfoModle, final int _width, final int _height,
                                  final int y, boolean isFirst) {
        this.isFirst = isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Network I/O cannot run on the Android main thread, so each label opens, sends and closes
        // the port on a new thread. The method returns before anything is printed.
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Checks for a purely numeric port before Integer.valueOf, which would otherwise
                // throw NumberFormatException on the worker thread.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    // Writes the print time back into the caller's model.
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand labelCommand = new LabelCommand();
                    // The size is passed to addSize at 10 per unit while drawing uses 80 dots per
                    // unit, so a 10×8 label becomes addSize(100, 80).
                    labelCommand.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    labelCommand.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    // All layouts print BACKWARD with the origin shifted 10 dots right. The
                    // hard-coded coordinates are measured in that frame.
                    labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    // 设置打印方向
                    labelCommand.addReference(10, 0);// 设置原点坐标
                    // addHome is emitted only for the first label after a call with isFirst true.
                    // Later labels skip it.
                    if (BluetoothPrintStyleUtil.this.isFirst) {
                        labelCommand.addHome();
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    // CLS comes after the setup commands and before every draw command, since
                    // anything drawn before it would be cleared.
                    labelCommand.addCls(); // 清除打印缓冲区

                    String chainname = printInfoModle.chainname;
                    // Drawing extent in dots is 80 per size unit minus a 10-dot margin. A 10×8
                    // label gives width 790 and height 630, and every fixed coordinate below
                    // assumes that size.
                    int width = _width * 80 - 10;
                    int height = _height * 80 - 10;

                    String docno = printInfoModle.docno;
                    //箱号：**
                    String str_2 = "箱号：" + printInfoModle.docno;
                    //代收: **
                    String dailshou = "代收：" + printInfoModle.behalfamt;
                    //电话：
                    String tel = printInfoModle.tel;
                    //第**箱
                    String str_1 = "第" + printInfoModle.xiangHao + "箱";
                    //（共**箱）
                    String ks = "（共" + allNums + "箱）";
                    //物流名称
                    String wuLiuName = printInfoModle.wuLiuName;
                    //物流电话
                    String wuliuphone = "物流电话：" + printInfoModle.wuLiuPhone;
                    //打包员信息
                    String name = "打包员：" + AppContext.getInstance().getUserBean().username;

                    String keName = "";
                    // customername is only the fallback. A non-empty keName replaces it, and an
                    // empty string is printed when both are empty.
                    if (!StringUtil.isEmpty(printInfoModle.customername)) {
                        keName = printInfoModle.customername;
                    }
                    if (!StringUtil.isEmpty(printInfoModle.keName)) {
                        keName = printInfoModle.keName;
                    }


                    labelCommand.addText(32, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
                            LabelCommand.FONTMUL.MUL_2, chainname);//商家名称
                    labelCommand.addText(32, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, "长城 尼桑 五十铃 上汽大通 中兴");//商家品牌
                    labelCommand.addText(0, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, "江淮帅铃 萨普拓路者 曙光 皮卡SUV");//商家品牌2


                    // For a 10×8 label, width1 is 780 and boxBottom is 518. The frame spans x 10
                    // to 780 and y 202 to 518, and the barcode at y 530 sits below it.
                    int width1 = width - 10;
                    int boxBottom = height - 112;
                    labelCommand.addBox(10, 202, width1, boxBottom, 1);// 绘制空心矩形
                    // Vertical divider at x 66 between the single-character headings (接货人, 要求) and
                    // the field rows.
                    labelCommand.addBar(66, 202, 1, boxBottom - 202);
                    // A 4-dot nudge that drops row text just below each row's top line.
                    int textOffset = (int) (8 * 0.5);
                    labelCommand.addText(74, 210 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, keName);//客户名

                    //代收
                    int lineWidth = width - 20 - 56;
                    // Row separators run from the divider at x 66 to width1: 790 − 76 = 714 dots,
                    // ending at 780. Rows are 64 dots tall, with lines at y 266, 330, 394 and 458.
                    labelCommand.addBar(66, 266, lineWidth, 1);
                    // The right column starts 400 dots left of the frame edge, at x 380 for a 10×8
                    // label. This divider spans two rows (266 to 394), and the one at y 394 spans
                    // a single row.
                    int ds_x = width1 - 400;
                    labelCommand.addBar(ds_x, 266, 1, 128);
                    labelCommand.addText(ds_x + 8, 274 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, dailshou);//代收: ???


                    //第**箱（共**箱）
                    labelCommand.addText(ds_x + 8, 338 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, str_1);//第**箱
                    // Placed a fixed 40 dots right of str_1 rather than after its width, so a
                    // longer box number runs into this text.
                    labelCommand.addText(ds_x + 8 + 40, 338 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, ks);//（共**箱）


                    //箱号
                    labelCommand.addText(74, 274 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, str_2);//箱号: ???
                    labelCommand.addBar(66, 330, lineWidth, 1);
                    labelCommand.addText(74, 338 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, tel);//电话 : ???


                    //接货人
                    labelCommand.addText(26, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "接");
                    labelCommand.addText(26, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "货");
                    labelCommand.addText(26, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "人");

                    //水平线1
                    labelCommand.addBar(10, 394, width - 20, 1);

                    //要求
                    labelCommand.addText(26, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "要");
                    labelCommand.addText(26, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "求");
                    labelCommand.addText(74, 402 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, wuLiuName);//物流名称 : ???
                    labelCommand.addBar(66, 458, lineWidth, 1);//水平线2
                    labelCommand.addText(74, 466 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "示例公司电话：0000-0000000 0000000 0000000");//公司电话

                    labelCommand.addBar(ds_x, 394, 1, 64);
                    labelCommand.addText(ds_x + 8, 402 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, wuliuphone);//物流电话：

                    //条形码
                    labelCommand.add1DBarcode(34, 530, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4, docno);
                    //打包员
                    labelCommand.addText(width - 312, 522 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, name);
                    //注意事项
                    labelCommand.addText(194, 578 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");

                    // The Wi-Fi path requests printing through printlabel after sending the bytes,
                    // rather than with addPrint in the buffer. The port is closed after every
                    // label, but only when it was opened.
                    byte[] buf = GpUtils.ByteTo_byte(labelCommand.getCommand());
                    printerUtils.sendcommand(buf);
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();
                }
            }
        }).start();
    }


    /**
     * @description 尺寸：9.5*5 蓝牙打印
     */
    public void sendLabel_9_5(int allNums, int printId, GpService mGpService,
                              PrintInfoModle printInfoModle, int _width, int _height,
                              int y, boolean isFirst) {
        // Bluetooth variant: builds the label on the calling thread and hands it to GpService
        // synchronously. printId selects the printer in the service.
        this.isFirst = isFirst;

        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand labelCommand = new LabelCommand();
        labelCommand.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        labelCommand.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);                //  设置打印       方向
        labelCommand.addReference(10, 0);// 设置原点坐标
        if (this.isFirst) {
            labelCommand.addHome();
            this.isFirst = false;
        }
        labelCommand.addCls(); // 清除打印缓冲区


        String chainname = printInfoModle.chainname;
        int width = _width * 80 - 10;
        int height = _height * 80 - 10;

        //二维码
        String er_url = "https://r.vendor.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno;
        String wuliu = printInfoModle.wuLiuName + "   " + printInfoModle.wuLiuPhone;
        String address = printInfoModle.arrivalplace;

        String xiang = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";

        String pycode = "";
        if (!StringUtil.isEmpty(printInfoModle.pycode)) {
            pycode = printInfoModle.pycode;
        }
        // The frame covers the whole drawing extent, starting at y 10.
        labelCommand.addBox(0, 10, width, height, 1);// 绘制空心矩形
        labelCommand.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, pycode);

        //二维码
        labelCommand.addQRCode(width - 120 - 10, 34, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, er_url);
        labelCommand.addText(24, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, wuliu);//物流
        labelCommand.addText(24, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, address);

        //第**箱（共**箱）
        labelCommand.addText(width - 360, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, xiang);//第**箱

        // PRINT is part of the buffer here, so the cash-drawer pulse after it goes out in the same
        // command.
        labelCommand.addPrint(1, 1);
        // 开启钱箱
        labelCommand.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        byte[] buf = GpUtils.ByteTo_byte(labelCommand.getCommand());
        // GpService receives the command bytes as a Base64 string.
        String d = Base64.encodeToString(buf, Base64.DEFAULT);
        try {
            int sta2 = mGpService.sendLabelCommand(printId, d);
            // The service's int result is used directly as an index into ERROR_CODE.values().
            // Anything other than SUCCESS is shown as a short toast.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[sta2];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }

        } catch (RemoteException e) {
            // A RemoteException is only logged. The caller gets no indication that the label was
            // not sent.
            e.printStackTrace();
        }

    }


    /**
     * @description 尺寸：9.5*5 WIFI打印
     */
    public void sendLabel_9_5(final int allNums, final PrinterBean printerBean,
                              final PrintInfoModle printInfoModle, final int _width, final int _height,
                              final int y, boolean isFirst) {
        this.isFirst = isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {

                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand labelCommand = new LabelCommand();
                    labelCommand.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    labelCommand.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);                //  设置打印       方向
                    labelCommand.addReference(10, 0);// 设置原点坐标
                    if (BluetoothPrintStyleUtil.this.isFirst) {
                        labelCommand.addHome();
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    labelCommand.addCls(); // 清除打印缓冲区


                    String chainname = printInfoModle.chainname;
                    int width = _width * 80 - 10;
                    int height = _height * 80 - 10;

                    //二维码
                    String er_url = "https://r.vendor.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno;
                    String wuliu = printInfoModle.wuLiuName + "   " + printInfoModle.wuLiuPhone;
                    String address = printInfoModle.arrivalplace;

                    String xiang = "第" + printInfoModle.xiangHao + "箱/共" + allNums + "箱";

                    String pycode = "";
                    if (!StringUtil.isEmpty(printInfoModle.pycode)) {
                        pycode = printInfoModle.pycode;
                    }


                    labelCommand.addBox(0, 10, width, height, 1);// 绘制空心矩形
                    labelCommand.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, pycode);

                    //二维码

                    labelCommand.addQRCode(width - 120 - 10, 34, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, er_url);
                    labelCommand.addText(24, 162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, wuliu);//物流
                    labelCommand.addText(24, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, address);

                    //第**箱（共**箱）
                    labelCommand.addText(width - 360, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, xiang);//第**箱

                    byte[] buf = GpUtils.ByteTo_byte(labelCommand.getCommand());
                    printerUtils.sendcommand(buf);
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();
                }
            }
        }).start();
    }

    /**
     * @description 尺寸：6*4 蓝牙打印
     */
    public void sendLabel_6_4(int allNums, int printId, GpService mGpService,
                              PrintInfoModle printInfoModle, int _width, int _height,
                              int y, boolean isFirst) {
        this.isFirst = isFirst;

        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand labelCommand = new LabelCommand();
        labelCommand.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        labelCommand.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);                //  设置打印       方向
        labelCommand.addReference(10, 0);// 设置原点坐标
        if (this.isFirst) {
            labelCommand.addHome();
            this.isFirst = false;
        }
        labelCommand.addCls(); // 清除打印缓冲区


        String chainname = printInfoModle.chainname;
        int width = _width * 80 - 10;
        int height = _height * 80 - 10;

        //二维码
        String er_url = "https://r.vendor.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno;


        String dianhau = printInfoModle.tel;

        String wuliu = printInfoModle.wuLiuName;
        String xiag = "箱数：" + allNums;
        String daishou = "代收：" + printInfoModle.behalfamt;

        String keName = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            keName = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            keName = printInfoModle.keName;
        }
        // The customer name is cut to its first 14 characters, and shorter names print whole.
        if (keName.length() >= 14) {
            keName = keName.substring(0, 14);
        }
        labelCommand.addBox(0, 10, width, height, 1);// 绘制空心矩形
        labelCommand.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, keName);


        //二维码
        labelCommand.addQRCode(width - 80 - 10, 34, LabelCommand.EEC.LEVEL_L, 3, LabelCommand.ROTATION.ROTATION_0, er_url);


        labelCommand.addText(24, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, dianhau);//电话


        //物流名称
        labelCommand.addText(24, height - 48 - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, wuliu);


        //箱数
        labelCommand.addText(width - 176, height - 48 - 48, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, xiag);//箱数: ???

        //代收
        labelCommand.addText(width - 176, height - 24 - 24, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, daishou);//代收: ???


        labelCommand.addPrint(1, 1);
        // 开启钱箱
        labelCommand.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        byte[] buf = GpUtils.ByteTo_byte(labelCommand.getCommand());
        String d = Base64.encodeToString(buf, Base64.DEFAULT);
        try {
            int sta2 = mGpService.sendLabelCommand(printId, d);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[sta2];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

}
