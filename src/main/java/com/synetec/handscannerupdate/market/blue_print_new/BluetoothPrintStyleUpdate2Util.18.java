package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.R;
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
 * Builds label print commands and sends them to the printer.
 */
public class BluetoothPrintStyleUpdate2Util {

    private Context mContext;
    private Handler handler = new Handler();
    boolean isFirst;

    /**
     * Runs on a new thread so the network I/O stays off the caller's thread. It opens the Wi-Fi
     * port once, prints one label per element of infoModleTemps, then closes the port. allNums is
     * only printed as the box total.
     */
    public void sendLabel_10_10_1_HEBLD_X(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil mPrinterUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Integer.valueOf below would throw NumberFormatException on a non-numeric port,
                // so this check must stay ahead of it.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!mPrinterUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // The Handler was created with the object, so this toast runs on that creating
                    // thread rather than on the worker thread.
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
                    // The home command goes out at most once per call. The field is cleared
                    // through the outer instance, so later labels in the loop skip it.
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }
                    //每条数据打印一张标签
                    for (int m = 0; m < infoModleTemps.size(); m++) {
                        // Clears the printer buffer before drawing each label, so one label's
                        // content is not printed over the next.
                        tsc.addCls();// 清除打印缓冲区

                        PrintInfoModle msg = infoModleTemps.get(m);

                        // This writes into the caller's model object, and each item gets its own
                        // time.
                        msg.time = MyTimeUtils.getTime1();

                        String s1 = msg.chainname;//title 公司名称
                        // The box spans the label minus a 10-dot margin. For _width 10 and _height
                        // 10, x1 = y1 = 790.
                        int x1 = _width * 80 - 10;
                        int y1 = _height * 80 - 10;
                        String receiverPerson = msg.wuLiuName; //物流名称
                        String mpayInfo = "第" + msg.xiangHao + "箱/共" + allNums + "箱";              //箱号
                        String mInvoiceNumber = "发货时间:" + MyTimeUtils.getTime1();  //发货时间
                        // keName takes priority over customername. If both are empty, the cell is
                        // printed blank.
                        String mShipmentsaddress = "";                       //收货单位
                        if (!StringUtil.isEmpty(msg.customername))
                            mShipmentsaddress = msg.customername;   //客户名称
                        if (!StringUtil.isEmpty(msg.keName))//单位名称
                            mShipmentsaddress = msg.keName;           //有单位名称,调用单位名称

                        // 边框
                        tsc.addBox(0, 10, x1, y1, 4);
                        //横杆
                        tsc.addBar(0, 170, x1, 4);
                        // Rows are 80 dots apart, from 170 to 490.
                        tsc.addBar(0, 250, x1, 4);
                        tsc.addBar(0, 330, x1, 4);
                        tsc.addBar(0, 410, x1, 4);
                        tsc.addBar(0, 490, x1, 4);
                        //  竖杆
                        tsc.addBar(120, 170, 4, 160);
                        // The bar at x 120 splits label text (x 8) from values (x 128) in rows 170
                        // to 330. The bar at x 480 splits only the 330 to 410 row.
                        tsc.addBar(480, 330, 4, 80);

                        // Centers the title horizontally: x = (x1 - estimated text width) / 2,
                        // with the width taken as 9 * 8 dots per counted unit.
                        tsc.addText((x1 - 9 * getChinaLength("示例商行") * 8) / 2, 50, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_3,
                                LabelCommand.FONTMUL.MUL_3, "示例商行");

                        tsc.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "收货单位");
                        tsc.addText(128, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, mShipmentsaddress);
                        tsc.addText(8, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "物流名称");
                        tsc.addText(128, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, receiverPerson);
                        tsc.addText(8, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, "代收金额：" + "0");
                        tsc.addText(488, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, mpayInfo);
                        tsc.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2,
                                LabelCommand.FONTMUL.MUL_2, mInvoiceNumber);
                        tsc.addText(8, 530, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "发货电话:" + "0 0 0-0 0 0 0 0 0 0 0");
                        tsc.addText(8, 610, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "发货地址:" + "示例省示例市示例路1号");
                        tsc.addText(8, 722, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_2, "注:请及时验货，三天内反馈合适，逾期将不予处理");
                        //设置图片
                        Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.heb_title, null);
                        // Both images are decoded again on every loop pass, and each is drawn at
                        // the given width of 96 or 176.
                        tsc.addBitmapByMethod(40, 48, LabelCommand.BITMAP_MODE.OVERWRITE, 96, b);

                        Bitmap b1 = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.wx_heb, null);
                        tsc.addBitmapByMethod(584, 552, LabelCommand.BITMAP_MODE.OVERWRITE, 176, b1);

                        //发送命令
                        byte[] tscbyte = GpUtils.ByteTo_byte(tsc.getCommand());
                        // The command bytes are sent first, then printlabel prints one copy of one
                        // label.
                        mPrinterUtils.sendcommand(tscbyte);
                        mPrinterUtils.printlabel(1, 1);
                    }
                    // Reached only after a successful openport, once all items are sent.
                    mPrinterUtils.closeport();
                }
            }
        }).start();
    }

    /**
     * @param allNums  货品总数
     * @param mygx     打印机id（未使用）
     * @param mlocale  打印服务（未使用）
     * @param msg      数据对象
     * @param _width   纸张宽度
     * @param _height  纸张长度
     * @param density  未使用
     * @param isFristy tsc打印第一次归零
     */
    public void sendLabel_10_8_SWJ(int allNums, final int mygx, final GpService mlocale, PrintInfoModle msg, final int _width, final int _height, int density, boolean isFristy) {
        // Builds a single label synchronously and hands it to the connection manager. mygx,
        // mlocale and density are not read.
        this.isFirst = isFristy;
        msg.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 设置是否查询打印机返回命令
        tsc.addReference(10, 0);// 设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON);// 打开撕纸功能
        // The home command is sent only when isFristy is true, and the flag is then cleared.
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区


        String s1 = msg.chainname;//title 公司名称
        int x1 = _width * 80 - 10;
        int y1 = _height * 80 - 10;
        String receiver = msg.receiver;  //收货人
        String receiverPerson = msg.wuLiuName; //物流名称
        String phoneNumber = "电话:" + msg.receivemobile;             //电话
        String payInfo = "付款方式：" + msg.mpaymentname; //付款方式
        String receiveAddressInfo = "收货地址：" + msg.adress;         //收货地址
        String mpayInfo = "合计件数：第" + msg.xiangHao + "箱，共" + allNums + "箱";              //合计件数  , 箱号
        String mShipmentsaddress = "";                       //收货单位
        if (!StringUtil.isEmpty(msg.customername))
            mShipmentsaddress = msg.customername;   //客户名称
        if (!StringUtil.isEmpty(msg.keName))//单位名称
            mShipmentsaddress = msg.keName;           //有单位名称,调用单位名称

        // The receiver and logistics names are cut to their first 6 characters to fit their cells.
        // A null value throws NullPointerException here.
        String t2 = receiver.length() > 6 ? receiver.substring(0, 6) : receiver;
        String t3 = receiverPerson.length() > 6 ? receiverPerson.substring(0, 6) : receiverPerson;

        // 备注处理 2行以内
        ArrayList<String> shopRemark = getShopRemark("备注：" + msg.docRemarks, 8 * 8);
        String maxCharRemark1 = "";
        String maxCharRemark2 = "";
        // An empty list leaves both remark lines blank, so only the else branch's single empty
        // line is drawn.
        if (shopRemark.size() != 0) {
            if (shopRemark.size() == 1) {
                maxCharRemark1 = shopRemark.get(0);
            } else if (shopRemark.size() >= 2) {
                maxCharRemark1 = shopRemark.get(0);
                maxCharRemark2 = shopRemark.get(1);
            }
        }
        // 边框
        tsc.addBox(0, 10, x1, y1, 4);
        tsc.addText(8, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "收货单位:");
        tsc.addText(112, 42, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, mShipmentsaddress);
        //横杆
        tsc.addBar(0, 106, x1, 4);
        tsc.addText(8, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "收货人:");
        tsc.addText(88, 130, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, t2);
        //横杆
        tsc.addBar(0, 186, x1, 4);

        tsc.addText(8, 202, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, phoneNumber);

        //横杆
        int i4 = x1 - 296;
        tsc.addBar(0, 266, i4, 4);
        tsc.addText(8, 282, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, payInfo);
        //横杆
        tsc.addBar(0, 338, i4, 4);


        //竖杆
        tsc.addBar(i4, 186, 4, 216);
        tsc.addText(8, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, "物流公司:");
        tsc.addText(112, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2,
                LabelCommand.FONTMUL.MUL_2, t3);

        //横杆
        tsc.addBar(0, 400, x1, 4);
        tsc.addText(8, 416, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, receiveAddressInfo);

        //横杆
        tsc.addBar(0, 480, x1, 4);
        // The remark is drawn at single height so that two lines (496 and 536) fit above the bar
        // at 568. The box-count line sits at 576 in both branches.
        if (!StringUtil.isEmpty(maxCharRemark2)) {
            tsc.addText(8, 496, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, maxCharRemark1);
            tsc.addText(8, 536, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, maxCharRemark2);
            tsc.addBar(0, 568, x1, 4);
            tsc.addText(8, 576, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_2, mpayInfo);
        } else {
            tsc.addText(8, 496, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, maxCharRemark1);
            tsc.addBar(0, 568, x1, 4);
            tsc.addText(8, 576, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                    LabelCommand.ROTATION.ROTATION_0,
                    LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_2, mpayInfo);
        }
        // The QR code encodes msg.docno. It sits in the right column at x 560, to the right of i4.
        tsc.addQRCode(560, 226, LabelCommand.EEC.LEVEL_L, 7, LabelCommand.ROTATION.ROTATION_0, msg.docno);
        // 打印标签
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> command = tsc.getCommand();
        // If the selected connection slot is null, the built command is discarded without any
        // message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(command);
    }

}
