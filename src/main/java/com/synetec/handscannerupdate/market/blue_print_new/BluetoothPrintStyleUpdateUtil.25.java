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
 * Builds label commands with LabelCommand for two fixed layouts. The 10*8 layout goes to a network
 * printer on a worker thread. The 10X7 layout goes to the connected device at
 * PrintDeviceUpdateActivity.id on the calling thread.
 */
public class BluetoothPrintStyleUpdateUtil {

    private Context mContext;
    /**
     * Handler() binds to the Looper of the thread that constructs this object. Construct it on a
     * thread that has one, so the failure toast lands there.
     */
    private Handler handler = new Handler();
    /**
     * While true, the next label built gets addHome before printing. Both send methods clear it
     * after that first use.
     */
    boolean isFirst;//是否是首次打印

    //10*8
    public void sendLabel_10_8_YH(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        // The worker thread reads and clears this field through the outer instance, so overlapping
        // calls share one flag.
        this.isFirst = isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Checked before Integer.valueOf below, which would throw on a non-numeric port.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }

                // On failure nothing is sent and the port is never closed, so closeport runs only
                // after a successful open.
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }

                byte[] bs;

                LabelCommand labelCommand = new LabelCommand();
                // Inputs are scaled by 10 here and by 80 for the dot coordinates below. For
                // example, 10 x 8 gives size 100 x 80 and a drawing area _w = 790, _h = 630.
                labelCommand.addSize(_width * 10, _height * 10);//设置标签的大小，按照实际尺寸设置
                labelCommand.addGap(1);//设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
                labelCommand.addReference(10, 0);//设置原点坐标
                //设置打印初始位置
                if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                    labelCommand.addHome();
                    BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                }

                // One label is built, sent and printed per model, and they all share this
                // LabelCommand and its setup commands.
                for (int i = 0; i < infoModleTemps.size(); i++) {
                    labelCommand.addCls();// 清除打印缓冲区
                    PrintInfoModle m = infoModleTemps.get(i);

                    // Overwrites the caller's model, so every model in the list gets the print
                    // time.
                    m.time = MyTimeUtils.getTime1();

                    //公共数据
                    String chainname = m.chainname;
                    int _w = _width * 80 - 10;
                    int _h = _height * 80 - 10;
                    String xiangHao = "箱号：" + m.docno;
                    String bdaiAmt = "代收：" + m.behalfamt;
                    String tel = m.tel;
                    String xiangLiang = "共" + allNums + "箱";

                    //物流公司
                    String logisticsCompany = m.wuLiuName;
                    String logisticsTel = "物流电话：" + m.wuLiuPhone;
                    String dabaoName = "打包员：" + AppContext.getInstance().getUserBean().username;

                    //收货人
                    String receiver = "";
                    // keName wins when both names are set; if both are empty the receiver line
                    // prints blank.
                    if (!StringUtil.isEmpty(m.customername)) {
                        receiver = m.customername;
                    }
                    if (!StringUtil.isEmpty(m.keName)) {
                        receiver = m.keName;
                    }

                    // Centres the heading in a 384-dot-wide span. With _w = 790 this gives x =
                    // (790 - 10 - 384) / 2 = 198.
                    labelCommand.addText((_w - 10 - 384) / 2, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, "示例商行");
                    labelCommand.addText(32, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "专营：别克 雪佛兰 凯油拉克");
                    //区域1
                    labelCommand.addBox(10, 202, _w - 10, _h - 112, 4);
                    // Left column divider at x = 66 down to the box bottom. With _h = 630 its
                    // height is 630 - 112 - 202 = 316, ending at y = 518.
                    labelCommand.addBar(10 + 56, 202, 4, _h - 112 - 202);
                    labelCommand.addText(74, 214, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiver);

                    //区域2
                    labelCommand.addBar(10 + 56, 266, _w - 20 - 56, 4);
                    // Right-hand divider. With _w = 790 it sits at x = 380, and its text starts at
                    // 388.
                    labelCommand.addBar(_w - 10 - 400, 266, 4, 128);
                    labelCommand.addText(_w - 10 - 400 + 8, 278, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, bdaiAmt);
                    labelCommand.addText(_w - 10 - 400 + 8, 342, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangLiang);
                    labelCommand.addText(10 + 56 + 8, 278, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangHao);

                    //区域3
                    labelCommand.addBar(10 + 56, 330, _w - 20 - 56, 4);
                    labelCommand.addText(74, 342, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
                    labelCommand.addText(10 + 16, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "接");
                    labelCommand.addText(10 + 16, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货");
                    labelCommand.addText(10 + 16, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "人");

                    //区域4
                    labelCommand.addBar(10, 394, _w - 20, 4);
                    labelCommand.addText(10 + 16, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "要");
                    labelCommand.addText(10 + 16, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "求");
                    labelCommand.addText(10 + 64, 406, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, logisticsCompany);

                    //区域5
                    labelCommand.addBar(10 + 56, 458, _w - 20 - 56, 4);
                    labelCommand.addText(10 + 64, 470, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例商行电话：12345678");

                    //区域6
                    labelCommand.addBar(_w - 10 - 400, 394, 4, 64);
                    labelCommand.addText(_w - 10 - 400 + 8, 406, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, logisticsTel);

                    //区域8
                    labelCommand.add1DBarcode(34, 530, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.DISABLE,
                            LabelCommand.ROTATION.ROTATION_0, 2, 4, m.docno);
                    labelCommand.addText(_w - 312, 526, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, dabaoName);
                    labelCommand.addText(10 + 128 + 56, 582, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");


                    bs = GpUtils.ByteTo_byte(labelCommand.getCommand());

                    printerUtils.sendcommand(bs);
                    printerUtils.printlabel(1, 1);
                }

                // Closed once, after every model in the list has been sent.
                printerUtils.closeport();

            }
        }).start();

    }


    //10X7
    public void sendLabel_10_7_HLJJ(int allNums, int printerId, GpService mGpService, PrintInfoModle m, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        m.time = MyTimeUtils.getTime1();
        LabelCommand labelCommand = new LabelCommand();
        labelCommand.addSize(_width * 10, _height * 10);//设置标签的大小，按照实际尺寸设置
        labelCommand.addGap(1);//设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        labelCommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
        // Asks the printer to report its status while handling this job.
        labelCommand.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        labelCommand.addReference(10, 0);//设置原点坐标
        labelCommand.addTear(EscCommand.ENABLE.ON); //撕纸模式开启

        if (this.isFirst) {
            labelCommand.addHome();
            this.isFirst = false;
        }
        labelCommand.addCls();// 清除打印缓冲区

        //公共数据
        String chainname = m.chainname;
        // With _width = 10 and _height = 7 this gives _w = 790 and _h = 550.
        int _w = _width * 80 - 10;
        int _h = _height * 80 - 10;

        String receiver = m.receiver;//收货人姓名
        String logisticsCompany = m.wuLiuName;//物流公司名称
        String fangshi = "付款方式：" + m.mpaymentname;
        String bdaiAmt = m.behalfamt;
        String adress = "收货地址：" + m.adress;
        String projects = "合计件数：第" + m.xiangHao + "箱，共" + allNums + "箱";


        String customer = "";
        if (!StringUtil.isEmpty(m.customername)) {
            customer = m.customername;
        }

        if (!StringUtil.isEmpty(m.keName)) {
            customer = m.keName;
        }
        //截取收货人长度6位
        if (receiver.length() > 6) {
            receiver = receiver.substring(0, 6);
        }

        //截取物流公司长度6位
        if (logisticsCompany.length() > 6) {
            // Printed at double width from x = 112, so it is capped at 6 characters to stay left
            // of the same divider.
            logisticsCompany = logisticsCompany.substring(0, 6);
        }

        // Only the first two pieces are printed; any further pieces are dropped.
        ArrayList<String> remarks = getShopRemark("备注：" + m.docRemarks, 64);

        String remark1 = "";
        String remark2 = "";

        if (remarks.size() != 0) {
            if (remarks.size() == 1) {
                remark1 = remarks.get(0);
            } else {
                remark1 = remarks.get(0);
                remark2 = remarks.get(1);
            }
        }

        String telephone = "";
        // A phone number inside the remarks takes priority over receivemobile. It is read after
        // the 5-character "联系电话:" marker up to the first ASCII comma, or else the first full-width
        // comma. For example, "…联系电话:123,x" gives "123". An ASCII comma is checked first, even
        // when a full-width one comes earlier.
        if (!StringUtil.isEmpty(m.docRemarks)
                && StringUtil.isContain(m.docRemarks, "直接发货给客户")
                && StringUtil.isContain(m.docRemarks, "联系电话:")) {
            telephone = m.docRemarks.substring(m.docRemarks.indexOf("联系电话:") + 5);
            if (telephone.indexOf(",") >= 0) {
                telephone = telephone.substring(0, telephone.indexOf(","));
            } else if (telephone.indexOf("，") >= 0) {
                telephone = telephone.substring(0, telephone.indexOf("，"));
            }
        }

        String tel;

        if (!StringUtil.isEmpty(telephone)) {
            tel = "电话：" + telephone;
        } else if (!StringUtil.isEmpty(m.receivemobile)) {
            tel = "电话：" + m.receivemobile;
        } else {
            tel = "电话：";
        }


        //外框架
        labelCommand.addBox(0, 0 + 10, _w, _h, 4);

        //区域框架
        labelCommand.addBox(0, 0 + 56 + 10, _w, 306, 4);

        //收货单位：
        labelCommand.addText(8, 0 + 64 + 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
        labelCommand.addText(112, 0 + 64 + 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, customer);

        labelCommand.addBar(0, 0 + 56 + 40 + 10, _w, 4);

        //收货人：
        labelCommand.addText(8, 0 + 104 + 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货人:");
        labelCommand.addText(88, 0 + 104 + 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receiver);

        labelCommand.addBar(0, 146, _w, 4);

        //物流公司：
        labelCommand.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司:");
        labelCommand.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, logisticsCompany);

        labelCommand.addBar(0, 186, _w, 4);

        //电话
        labelCommand.addBar(400, 106, 4, 80);
        labelCommand.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, tel);

        //付款方式
        labelCommand.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, fangshi);

        //代收
        labelCommand.addText(632, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, bdaiAmt);

        //收货地址
        labelCommand.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, adress);

        // Two remark lines push the box count down to y = 394. With one line, the count takes y =
        // 274 and a bar at y = 266 separates it.
        if (!StringUtil.isEmpty(remark2)) {
            labelCommand.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remark1);
            labelCommand.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remark2);
            labelCommand.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, projects);
        } else {
            labelCommand.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remark1);
            labelCommand.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, projects);
            labelCommand.addBar(0, 266, _w, 4);
        }
        // The QR code carries docno at cell size 6, low error correction.
        labelCommand.addQRCode(336, 354, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0, m.docno);


        labelCommand.addPrint(1, 1);
        // A cash-drawer pulse on F5 is appended after the print command.
        labelCommand.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        Vector<Byte> datas = labelCommand.getCommand();

        // If the slot has no connection, the job is dropped silently. isFirst has already been
        // cleared by then, so the next label will not home.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }

        //发送打印
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
                .sendDataImmediately(datas);

    }
}
