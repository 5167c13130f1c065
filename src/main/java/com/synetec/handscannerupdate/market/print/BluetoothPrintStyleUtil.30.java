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
import com.gprinter.command.LabelCommand.BARCODETYPE;
import com.gprinter.command.LabelCommand.DIRECTION;
import com.gprinter.command.LabelCommand.EEC;
import com.gprinter.command.LabelCommand.FONTMUL;
import com.gprinter.command.LabelCommand.FONTTYPE;
import com.gprinter.command.LabelCommand.FOOT;
import com.gprinter.command.LabelCommand.MIRROR;
import com.gprinter.command.LabelCommand.READABEL;
import com.gprinter.command.LabelCommand.ROTATION;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

import java.util.Vector;

public class BluetoothPrintStyleUtil {
    boolean isFirst;
    private Context mContext;

    /**
     * Created on the thread that builds this object. It posts toasts from print threads back to
     * that thread's looper.
     */
    private Handler handler = new Handler();

    //标签打印
    public void sendLabel_10_5_J(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {

        // Builds one 10x5 label and sends it over a raw network port. All printer I/O runs on a
        // new thread, so this returns at once and reports failures only through toasts.
        this.isFirst = isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

        // Network I/O cannot run on Android's main thread.
        new Thread(new Runnable() {
            public void run() {

                // Checked before Integer.valueOf, which throws NumberFormatException on a
                // non-numeric port.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");

                    return;
                }

                boolean isConOK = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                // Nothing is opened on failure, so the method returns without calling closeport.
                if (!isConOK) {
                    handler.post(new Runnable() {
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }

                // Writes the current time into the caller's model, so the caller sees the change.
                printInfoModle.time = MyTimeUtils.getTime1();

                LabelCommand tsc = new LabelCommand();

                // _width and _height are in centimetres: 10 gives a SIZE of 100 mm. The *80 below
                // is 8 dots per mm, so _width=10, _height=5 gives a frame edge at (790, 390).
                tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);// 设置打印方向
                tsc.addReference(10, 0);// 设置原点坐标
                // HOME is added only to the first label of a run. The field is read here on the
                // worker thread, so it holds whatever value the field has when the thread runs,
                // and that thread clears it.
                if (BluetoothPrintStyleUtil.this.isFirst == true) {
                    tsc.addHome();
                    BluetoothPrintStyleUtil.this.isFirst = false;
                }
                // CLS has to follow the setup commands and come before any drawing, or the drawn
                // items would be cleared.
                tsc.addCls();// 清除打印缓冲区

                String prinName = printInfoModle.chainname;
                int boxRigthWidth = _width * 80 - 10;
                int boxBottomHeight = _height * 80 - 10;
                String locationNum = printInfoModle.tel;
                String address = "箱：" + printInfoModle.xiangHao + "/" + allNums;
                String infor = printInfoModle.chainname;

                String zhanShi="";
                // keName overrides customername when both are set. The text is empty when neither
                // is set.
                if(!StringUtil.isEmpty(printInfoModle.customername)){
                    zhanShi=printInfoModle.customername;
                }
                if(!StringUtil.isEmpty(printInfoModle.keName)){
                    zhanShi=printInfoModle.keName;
                }
                // 绘制图框
                tsc.addBox(0,10, boxRigthWidth, boxBottomHeight, 1);
                tsc.addText(24, 34, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, zhanShi);
                tsc.addText(24, 154, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, locationNum);
                // Right-aligned by a fixed offset: with _width=10 the box count starts at x=590.
                tsc.addText(boxRigthWidth-200, 226, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, address);
                tsc.addText(24, 298, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, infor);

                // This path has no PRINT or cash-drawer command in the buffer. printlabel issues
                // the print after the buffer is sent, and only then is the port closed.
                byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
                printerUtils.sendcommand(bs);
                printerUtils.printlabel(1, 1);
                printerUtils.closeport();
            }
        }).start();

    }

    //标签打印
    public void sendLabel_10_5_1(int allNums, int tsc_printer, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {

        // Same layout as the network overload below, but sent through GpService on the calling
        // thread, with a cash-drawer pulse after printing.
        this.isFirst = isFirst;


        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();

        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10, 0);// 设置原点坐标
        if (this.isFirst == true) {
            tsc.addHome();
            this.isFirst = false;
        }

        tsc.addCls();// 清除打印缓冲区

        String prinName = printInfoModle.chainname;
        int boxRigthWidth = _width * 80 - 10;
        int boxBottomHeight = _height * 80 - 10;
        String locationNum = printInfoModle.arrivalplace;
        String address = "物流区：" + printInfoModle.logisticareaname;
        String address11 = "件数：" + printInfoModle.xiangHao + "/" + allNums;
        String address12 = printInfoModle.docno;

        // 绘制图框
        tsc.addBox(0,10, boxRigthWidth, boxBottomHeight, 1);

        String zhanShi="";
        if(!StringUtil.isEmpty(printInfoModle.receiver)){
            zhanShi=printInfoModle.receiver;
        }
        tsc.addText(24, 34, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_3, zhanShi);
        // Rows are anchored to the frame bottom: with _height=5 they sit at y=230 and y=310.
        tsc.addText(24, boxBottomHeight-80-80, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, locationNum);
        tsc.addText(24, boxBottomHeight -48- 32, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, address);
        tsc.addText(boxRigthWidth-160, boxBottomHeight -48- 32, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, address11);
        // QR code holding docno, 130 dots in from the frame's right edge (x=660 for _width=10),
        // cell size 4.
        tsc.addQRCode(boxRigthWidth-10-120, 130, EEC.LEVEL_L, 4, ROTATION.ROTATION_0, address12);

        // PRINT must come before the cash-drawer command, so the drawer opens only after the label
        // is printed.
        tsc.addPrint(1, 1);
        // 开钱箱的命令
        tsc.addCashdrwer(FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        // sendLabelCommand takes the command bytes as a Base64 string.
        String sss = Base64.encodeToString(bytes, Base64.DEFAULT);
        int rel = 0;
        try {
            rel = mGpService.sendLabelCommand(tsc_printer, sss);
            // The returned int is used directly as an ERROR_CODE ordinal. Only RemoteException is
            // caught below.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }


    //标签打印
    public void sendLabel_10_5_1(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {

        // Network-port variant of the 10x5 layout above. It has no cash-drawer command and uses
        // the same threading and port checks as sendLabel_10_5_J.
        this.isFirst = isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

        new Thread(new Runnable() {
            public void run() {

                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }

                boolean isConOK = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!isConOK) {
                    handler.post(new Runnable() {
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }

                printInfoModle.time = MyTimeUtils.getTime1();

                LabelCommand tsc = new LabelCommand();

                tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);// 设置打印方向
                tsc.addReference(10, 0);// 设置原点坐标
                if (BluetoothPrintStyleUtil.this.isFirst == true) {
                    tsc.addHome();
                    BluetoothPrintStyleUtil.this.isFirst = false;
                }
                tsc.addCls();// 清除打印缓冲区

                String prinName = printInfoModle.chainname;
                int boxRigthWidth = _width * 80 - 10;
                int boxBottomHeight = _height * 80 - 10;
                String locationNum = printInfoModle.arrivalplace;
                String address = "物流区：" + printInfoModle.logisticareaname;
                String address11 = "件数：" + printInfoModle.xiangHao + "/" + allNums;
                String address12 = printInfoModle.docno;

                // 绘制图框
                tsc.addBox(0,10, boxRigthWidth, boxBottomHeight, 1);

                String zhanShi="";
                if(!StringUtil.isEmpty(printInfoModle.receiver)){
                    zhanShi=printInfoModle.receiver;
                }
                tsc.addText(24, 34, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_3, zhanShi);
                tsc.addText(24, boxBottomHeight-80-80, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, locationNum);
                tsc.addText(24, boxBottomHeight -48- 32, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, address);
                tsc.addText(boxRigthWidth-160, boxBottomHeight -48- 32, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, address11);
                tsc.addQRCode(boxRigthWidth-10-120, 130, EEC.LEVEL_L, 4, ROTATION.ROTATION_0, address12);

                byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
                printerUtils.sendcommand(bs);
                printerUtils.printlabel(1, 1);
                printerUtils.closeport();
            }
        }).start();

    }

    /**
     * 10x8 shipping label sent through GpService. The worked numbers below assume _width=10 and
     * _height=8: frame 790 x 630, unit 78.
     */
    public void sendLabel_10_8_11(int allNums, int tsc_printer, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {

        this.isFirst = isFirst;


        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();

        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10, 0);// 设置原点坐标
        if (BluetoothPrintStyleUtil.this.isFirst == true) {
            tsc.addHome();
            BluetoothPrintStyleUtil.this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        String prinName = printInfoModle.chainname;
        int boxRigthWidth = _width * 80 - 10;//整个标签宽度
        int boxBottomHeight = _height * 80 - 10;//整个标签高度

        // Integer division: 630/8 = 78. Every row position below is a multiple of unit plus fixed
        // offsets, truncated to int.
        int unit = boxBottomHeight / 8;


        // With _width=10, xianKuanX=766 and xiangHaoX=594, which is the left edge of the box-count
        // area.
        int xianKuanX = boxRigthWidth - 24;
        int xianKuanY = 111;
        int xianKuanDuanXian = 172;

        int xiangHaoX = xianKuanX - xianKuanDuanXian;

        int yufenkuang1X = 10;
        int yufenkuang1Y = 96;
        int yufenkuang1Width = boxRigthWidth - 12 - 20;


        String xiangHao = printInfoModle.xiangHao;
        String xiangShu = allNums + "";


        String phone = printInfoModle.tel;

        String maiJiaName = printInfoModle.chainname;

        String maiJiaDiZhi = AppContext.getInstance().getUserBean().chainaddress;



        String destinationObj="";//目的地
        if(!StringUtil.isEmpty(printInfoModle.customername)){
            destinationObj=printInfoModle.customername;
        }
        if(!StringUtil.isEmpty(printInfoModle.keName)){
            destinationObj=printInfoModle.keName;
        }



        String huoYunGongSi=printInfoModle.wuLiuName;
        String billingDocumentNumber=printInfoModle.docno;
        String chainTel = AppContext.getInstance().getUserBean().chaintel;

        // MUL_3 digits are wide, so longer box numbers start further left: -15 for two digits, -60
        // for three or more.
        int xiangHaoXshift = 0;
        if (xiangHao.length() >= 3) {
            xiangHaoXshift = -60;
        } else if (xiangHao.length() >= 2) {
            xiangHaoXshift = -15;
        }
        int xiangShuXshift = 0;
        if (xiangShu.length() >= 3) {
            xiangShuXshift = -24;
        }



        // Truncated to 25, 20 and 25 characters to stay within the frame width.
        String p1 = destinationObj;
        if (destinationObj.length() > 25) {
            p1 = destinationObj.substring(0, 25);
        }

        String p2 = maiJiaName;
        if (maiJiaName.length() > 20) {
            p2 = maiJiaName.substring(0, 20);
        }


        String p3 = maiJiaDiZhi;
        if (maiJiaDiZhi.length() > 25) {
            p3 = maiJiaDiZhi.substring(0, 25);
        }
        int kuang1Width = boxRigthWidth - 5 - 20;
        // (int)(630 - 39.0) + 40 = 631. This is the frame's bottom y, not its height.
        int kuang1Height = ((int) (boxBottomHeight - unit * 0.5)) + 96 - 40 - 16;

        // 绘制图框
        tsc.addBox(0, xianKuanY, kuang1Width, kuang1Height, 4);
        int zhanShiX=10;
        int zhanShiY=xianKuanY+15;
        tsc.addText(zhanShiX, zhanShiY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, p1);
        tsc.addText(zhanShiX, unit + 20 + yufenkuang1Y, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, phone);
        // 框分割线
        int yufenkuang1Height = ((int) (unit * 1.65 + 20 + 4)) + yufenkuang1Y;
        tsc.addBar(yufenkuang1X, yufenkuang1Height, yufenkuang1Width, 4);


        // (int)(163.8 + 28) + 96 = 287. The carrier value starts at 284 and its underline at 339.
        int yuShouY=((int) (unit * 2.1 + 20 + 8)) + yufenkuang1Y;
        tsc.addText(18, yuShouY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "货运公司");
        int yuShouZhanshiY=((int) (unit * 1.8 + 20 + 8)) + yufenkuang1Y + 20;
        int yuShouZhanshiX=8 + 130;
        tsc.addText(yuShouZhanshiX, yuShouZhanshiY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, huoYunGongSi);


        int yuShouXianY=((int) (unit * 2.5 + 20 + 8)) + yufenkuang1Y + 20;
        int yuShouXianX=8 + 130;
        int yuShouXianWidth = boxRigthWidth - 130 - 12 - 20;
        tsc.addBar(yuShouXianX, yuShouXianY, yuShouXianWidth, 4);

        int daiShouKuanY=((int) (unit * 3.1 + 20 + 2)) + yufenkuang1Y;
        int daiShouKuanX=8 + 130;
        tsc.addText(18, daiShouKuanY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "代收货款");
        tsc.addText(daiShouKuanX, daiShouKuanY + 20, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "");

        int daiShouKuanXianY=((int) (unit * 3.5 + 20 + 2)) + yufenkuang1Y;
        int daiShouKuanXianX=8 + 130;
        // 790 - 389 = 401 dots, so the line stops short of the box-count area.
        int daiShouKuanXianWidth = boxRigthWidth - 130 - 213 - 6 - 40;
        tsc.addBar(daiShouKuanXianX, daiShouKuanXianY+20, daiShouKuanXianWidth, 4);

        // CODE128 of docno at y=430, 78 dots tall, with no human-readable text.
        tsc.add1DBarcode(20, unit * 4 + 20 + 2 + yufenkuang1Y, BARCODETYPE.CODE128, unit, READABEL.DISABLE, ROTATION.ROTATION_0, 2, 60, billingDocumentNumber);//订单号

        // Box-count frame from (554, 375) to (738, 506). The box number sits at y=391 and the
        // total below it.
        tsc.addBox(xiangHaoX - 40, ((int) (unit * 3.3 + 20 + 2)) + yufenkuang1Y, xianKuanX - 40+ 12, yufenkuang1Y + unit * 5 + 10 + 10, 4);//框
        int xiangShuX=xiangHaoX + 73 - 40;
        int xiangShuY=daiShouKuanXianY;
        tsc.addText(xiangShuX + xiangHaoXshift, xiangShuY, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_3, FONTMUL.MUL_3, xiangHao);
        tsc.addText(xiangHaoX + 10 - 40, ((int) (unit * 4.6 + 20 + 2)) + yufenkuang1Y, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_1, "共   箱");
        tsc.addText(xiangShuX + xiangShuXshift, ((int) (unit * 4.4 + 20 + 2)) + yufenkuang1Y, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, xiangShu);


        tsc.addText(10, ((int) (unit * 5.5 + 20 + 2)) + yufenkuang1Y - 16, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, p2);
        tsc.addText(10, ((int) (unit * 6.3 + 20 + 2)) + yufenkuang1Y - 16, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, p3);
        tsc.addText(xiangHaoX + 2 - 40- 40, ((int) (unit * 5.7 + 20 + 2)) + yufenkuang1Y - 16, FONTTYPE.FONT_3, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, chainTel);
        // Vertical divider 4 dots wide and (int)(101.4) - 32 = 69 dots tall, placed left of the
        // chain phone number.
        tsc.addBar(xiangHaoX - 10- 40- 40, ((int) (unit * 5.5 + 20 + 2)) + yufenkuang1Y, 4, (int) (unit * 1.3) - 32);


        tsc.addPrint(1, 1);
        // 开钱箱的命令
        tsc.addCashdrwer(FOOT.F5, 255, 255);

        Vector<Byte> datas = tsc.getCommand();
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        String sss = Base64.encodeToString(bytes, Base64.DEFAULT);
        int rel = 0;
        try {
            rel = mGpService.sendLabelCommand(tsc_printer, sss);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }

        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
