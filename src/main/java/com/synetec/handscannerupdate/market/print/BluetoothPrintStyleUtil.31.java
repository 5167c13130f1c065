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

public class BluetoothPrintStyleUtil {

    private Context mContext;
    boolean isFirst ;

    private Handler handler = new Handler();

    /**
     * Builds a shipping label and prints it over a network socket on a new thread, so it returns
     * before printing ends. Label size is 10*_width by 10*_height mm. Layout maths uses 80*_width
     * dots, which is 8 dots per mm.
     */
    public void sendLabel_10_8_11(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle,
                                  final int _width, final int _height ,final int y,boolean isFirst ) {

        // Sets the shared flag, so the home (init) command is sent only if this call passes true.
        // Concurrent calls share the same field.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The port must pass this check before Integer.valueOf runs below, which would
                // otherwise throw on non-numeric text.
                if (!StringUtil.isMatches(printerBean.port)){
                    ToastUtil.showToast(mContext,"端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // The toast is posted through the handler, which belongs to the thread that
                    // created this object, not to this worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(10 * _width, 10 * _height); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);// 设置原点坐标
                    // Only the first label of a run sends addHome. The flag is then cleared so
                    // later labels in the same run skip it.
                    if (BluetoothPrintStyleUtil.this.isFirst){
                        tsc.addHome();//设置初始化,如果第一次打印机初始化自动设置的,后面的就设置为不初始化
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    tsc.addCls();// 清除打印缓冲区

                    String chainname = printInfoModle.chainname;

                    // Worked layout for _width=10, _height=8: ww=790, hh=630, rr=78 (one row of
                    // eight), xx=766, yy1=594. Row y values are multiples of rr plus a 96-dot
                    // offset below the top block.
                    int ww = 80 * _width - 10;
                    int hh = 80 * _height - 10;
                    // Integer division, so rr rounds down and every row position shifts with the
                    // label height.
                    int rr = hh / 8;
                    int xx = ww - 24;

                    int yy1 = xx - 40 - 132;

                    String customername = "";
                    if (!StringUtil.isEmpty(printInfoModle.customername)) {
                        customername = printInfoModle.customername;
                    }
                    // keName wins over customername when both are non-empty.
                    if (!StringUtil.isEmpty(printInfoModle.keName)) {
                        customername = printInfoModle.keName;
                    }


                    String tel = printInfoModle.tel;
                    String lc = printInfoModle.wuLiuName;
                    String xh = printInfoModle.docno;

                    String xiangHao = printInfoModle.xiangHao;


                    String textAllNum = allNums + "";

                    String chainNameValue = printInfoModle.chainname;
                    String chaintel = AppContext.getInstance().getUserBean().chaintel;
                    String chainaddress = AppContext.getInstance().getUserBean().chainaddress;


                    int xiangHaoWen = xiangHao.length()>=3?-60:xiangHao.length()>=2?-15:0;
                    // A total of 3 or more digits is shifted left 24 dots to stay in the box.
                    int textAllNumWen = textAllNum.length()>=3?-24:0;

                    // Cuts names and the address to fixed character counts so they fit across the
                    // label width. Each string must be non-null here.
                    String customername_sub = customername.length()>25?customername.substring(0, 25):customername;
                    String chainNameValue_sub = chainNameValue.length()>20?chainNameValue.substring(0, 20):chainNameValue;
                    String chainaddress_sub = chainaddress.length() > 25 ? chainaddress.substring(0, 25) : chainaddress;

                    tsc.addBox(0, 111, ww - 5 - 20, (int) (hh - 0.5 * rr) + 96 - 40 - 16, 4);//表单外框


                    tsc.addText(10, 126, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, customername_sub);//收件人姓名
                    tsc.addText(10, (int) (20 + 1 * rr) + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, tel);//收件人电话

                    tsc.addBar(10, (int) (20 + 1.65 * rr + 4) + 96, ww - 12 - 20, 4);

                    tsc.addText(18, (int) (20 + 2.1 * rr + 8) + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "货运公司");
                    tsc.addText(138, (int) (20 + 1.8 * rr + 8) + 96 + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, lc);//货运公司
                    tsc.addBar(138, (int) (20 + 2.5 * rr + 8) + 96 + 20, (int) (ww - 130 - 12) - 20, 4);

                    tsc.addText(18, (int) (20 + 3.1 * rr + 2) + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "代收货款");
                    tsc.addText(138, (int) (20 + 3.1 * rr + 2) + 96 + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, "");//代收货款金额
                    tsc.addBar(138, (int) (20 + 3.5 * rr + 2) + 96 + 20, (int) (ww - 130 - 213 - 6) - 40, 4);//代收货款行(一行横线)

                    //条形码( 单号 )
                    tsc.add1DBarcode(20, (int) (20 + 4 * rr) + 2 + 96, LabelCommand.BARCODETYPE.CODE128, rr, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, xh);
                    tsc.addBox(yy1 - 40, (int) (20 + 3.3 * rr + 2) + 96, xx - 40 + 12, 5 * rr + 10 + 10 + 96, 4);//方框(包括箱号)

                    tsc.addText(yy1 + 73 - 40 + xiangHaoWen, (int) (20 + 3.5 * rr + 2) + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
                            LabelCommand.FONTMUL.MUL_3, xiangHao);//箱号
                    tsc.addText(yy1 + 10 - 40, (int) (20 + 4.6 * rr + 2) + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, "共   箱");//共 X 箱的箱

                    tsc.addText(yy1 + 73 - 40 + textAllNumWen, (int) (20 + 4.4 * rr + 2) + 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, textAllNum);//共 X 箱的 X

                    tsc.addText(10, (int) (20 + 5.5 * rr + 2) + 96 - 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_2, chainNameValue_sub);//门店名称 (发货人)
                    tsc.addText(10, (int) (20 + 6.3 * rr + 2) + 96 - 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1, chainaddress_sub);//发货人地址

                    tsc.addText((int) (yy1 + 2 - 40 - 40), (int) (20 + 5.7 * rr + 2) + 96 - 16, LabelCommand.FONTTYPE.FONT_3, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1, chaintel);//发货人电话
                    tsc.addBar((int) (yy1 - 10 - 40 - 40), (int) (20 + 5.5 * rr + 2) + 96, 4, (int) (1.3 * rr) - 32);//竖线(分隔发货人电话)

                    // Order matters: the command buffer is sent, then printlabel issues the print,
                    // and only then is the port closed.
                    Vector<Byte> datas = tsc.getCommand(); // 发送数据
                    byte[] bytes = GpUtils.ByteTo_byte(datas);
                    printerUtils.sendcommand(bytes);
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();

                }
            }
        }).start();
    }
	
    /**
     * Builds a fixed-layout label and sends it through the GpService binding on the calling
     * thread. Printing is part of the command itself, via addPrint, rather than a separate call.
     */
    public void sendLabel_10_7_X2(final int allNums, final int printId, final GpService mGpService, final PrintInfoModle printInfoModle,
                                     final int _width, final int _height,final int y ,boolean isFirst ) {
        this.isFirst = isFirst;

        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(10 * _width, 10 * _height); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10, 0);// 设置原点坐标
        if (this.isFirst){
            tsc.addHome();//设置初始化,如果第一次打印机初始化自动设置的,后面的就设置为不初始化
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        String chainname = printInfoModle.chainname;

        int ww = 80 * _width - 10;

        String chainname0 = "示例物资公司";
        String shouhuoren = printInfoModle.receiver;
        String peisongdanwei = printInfoModle.wuLiuName;
        String dizhi = "收货地址："+printInfoModle.adress;
        String phone = "电话："+printInfoModle.receivemobile;
        String beizhu = "备注："+printInfoModle.docRemarks;
        String heji = "合计件数：第"+printInfoModle.xiangHao+"箱"+"，共"+allNums+"箱";
        String yewuyuan = "业务员："+printInfoModle.salemanname+"  "+printInfoModle.salemobile;

        String customername = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            customername = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            customername = printInfoModle.keName;
        }
        // Receiver and carrier are cut to 6 characters because they are drawn double-width in the
        // narrow cell before the phone column at x=400.
        shouhuoren = shouhuoren.length()>6?shouhuoren.substring(0,6):shouhuoren;
        peisongdanwei = peisongdanwei.length()>6?peisongdanwei.substring(0,6):peisongdanwei;

        tsc.addText(128, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, chainname0);
        // Frame from y=66 to y=306. Rows inside are spaced 40 dots apart, with separator bars at
        // 106, 146, 186 and 266.
        tsc.addBox(0, 66, ww , 306, 1);
        tsc.addText(8, 66+8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "收货单位:");
        tsc.addText(112, 66+8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_1, customername);
        tsc.addBar(0, 66+40, ww, 1);
        tsc.addText(8, 66+48, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "收货人:");
        tsc.addText(88, 66+48, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_1, shouhuoren);
        tsc.addBar(0, 66+80, ww, 1);
        tsc.addText(8, 66+88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "物流公司:");
        tsc.addText(112, 66+88, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_1, peisongdanwei);
        tsc.addBar(0, 66+120, ww, 1);

        // Vertical divider from y=106 to y=186, splitting the receiver and carrier rows from the
        // phone column.
        tsc.addBar(400, 66+40, 1, 80);
        tsc.addText(408, 66+48, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, phone);
        tsc.addText(8, 66+128, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, dizhi);
        tsc.addText(8, 66+168, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, beizhu);

        tsc.addBar(0, 66+200, ww, 1);

        tsc.addText(8, 66+208, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, heji);

        tsc.addText(8, 66+248, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, yewuyuan);
        tsc.addText(8, 66+288, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "地址：示例市示例区示例路1号");
        tsc.addText(8, 66+328, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "主营：云内动力、潍柴动力、上柴动力、东风朝柴");
        tsc.addText(8, 66+368, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "上汽依维柯红岩、东风商用车、一汽锡柴、安徽全柴");
        tsc.addText(8, 66+408, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "东风康明斯、扬柴动力、中国重汽");
        // Uses the same y as the line above. The leading spaces push the hotline text to the right
        // on that shared row.
        tsc.addText(8, 66+408, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, "                                 销售热线：12345678 87654321");

        // The QR code carries the document number at the lower right.
        tsc.addQRCode(640, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);


        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        // GpService accepts the label as a Base64 string, not raw bytes.
        String sss = Base64.encodeToString(bytes, Base64.DEFAULT);
        int rel;
        try {
            rel = mGpService.sendLabelCommand(printId, sss);
            // The returned int is used as an ordinal into ERROR_CODE, so it must fall inside that
            // enum's range. Any code other than SUCCESS is shown to the user as a toast.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r),
                        Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            // A binder failure is only logged. The user sees no message in that case.
            e.printStackTrace();
        }

    }
}
