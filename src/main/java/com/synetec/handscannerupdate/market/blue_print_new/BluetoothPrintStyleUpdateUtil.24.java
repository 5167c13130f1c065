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

public class BluetoothPrintStyleUpdateUtil {
    boolean isFirst;
    private Handler handler = new Handler();
    private Context mContext;

    /**
     * 10*7 标签，通过 WiFi 打印机逐个打印
     */
    public void sendLabel_10_7_HL_X(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        // The field is set before the thread starts, and the thread clears it once home has been
        // queued. Home is added once per call, before the loop, not once per label.
        this.isFirst = isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

        // The socket I/O runs off the calling thread. The connection-failure message goes back
        // through handler, which belongs to the thread that created this object.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                boolean isPort =
                        StringUtil.isMatches(printerBean.port);

                // The port is parsed with Integer.valueOf below, so anything other than digits is
                // rejected here first.
                if (!isPort) {//判断是否是纯数字
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean isOpen = printerUtils.openport(printerBean.ip,
                        Integer.valueOf(printerBean.port));
                if (!isOpen) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });

                    return;
                }


                LabelCommand tsc = new LabelCommand();
                // _width and _height are in centimetres. A 10*7 label sends 100 x 70.
                tsc.addSize(_width * 10, _height * 10);
                tsc.addGap(1);
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);//头朝哪边

                tsc.addReference(10, 0);

                if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                    tsc.addHome();
                    BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                }

                for (int i = 0; i < infoModleTemps.size(); i++) {


                    // The buffer is cleared before each label is drawn.
                    tsc.addCls();
                    PrintInfoModle bean = infoModleTemps.get(i);

                    // This overwrites each bean's time with the print time.
                    bean.time = MyTimeUtils.getTime1();

                    String chainname = bean.chainname;
                    // This treats one centimetre as 80 dots, minus a 10-dot margin. A 10 cm label
                    // gives 790.
                    int lineWidth = _width * 80 - 10;
                    String receiver = bean.receiver;
                    String wuLiuName = bean.wuLiuName;
                    String pay = "付款方式：" + bean.mpaymentname;
                    String behalfamt = bean.behalfamt;
                    String address = "收货地址：" + bean.adress;
                    String boxCount = "合计件数：第" + bean.xiangHao + "箱，共" + allNums + "箱";
                    String salesman = "业务员：" + bean.salemanname + "  " + bean.salemobile;
                    boolean empty = StringUtil.isEmpty(bean.customername);
                    String tel = "";
                    // A non-empty keName wins over customername. If both are empty, the name
                    // prints as "".
                    String customerName = !empty ? bean.customername : "";
                    if (!StringUtil.isEmpty(bean.keName)) {
                        customerName = bean.keName;
                    }
                    // This keeps at most six double-width characters, so the receiver and
                    // logistics texts stay left of the vertical divider at x 400.
                    if (receiver.length() > 6) {
                        receiver = receiver.substring(0, 6);
                    }
                    String shortWuLiuName = wuLiuName.length() > 6 ? wuLiuName.substring(0, 6) : wuLiuName;

                    // 备注最多拆成两行
                    ArrayList<String> shopRemark = getShopRemark("备注：" + bean.docRemarks, 64);
                    String remarkLine1;
                    String remarkLine2;
                    // Only the first two pieces are printed, and any further remark text is
                    // dropped.
                    if (shopRemark.size() != 0) {
                        if (shopRemark.size() == 1) {
                            remarkLine1 = shopRemark.get(0);
                            remarkLine2 = "";
                        } else {
                            remarkLine1 = shopRemark.get(0);
                            remarkLine2 = shopRemark.get(1);
                        }
                    } else {
                        remarkLine1 = "";
                        remarkLine2 = "";
                    }

                    // 直接发货给客户时，从备注里取联系电话
                    if (!StringUtil.isEmpty(bean.docRemarks) && StringUtil.isContain(bean.docRemarks, "直接发货给客户")
                            && StringUtil.isContain(bean.docRemarks, "联系电话:")) {
                        // The offset 5 is the length of "联系电话:" with its ASCII colon, so the text
                        // starts right after the marker. An ASCII comma ends the number first; a
                        // full-width comma is looked for only when there is no ASCII comma. A
                        // remark that uses the full-width colon never matches here.
                        tel = bean.docRemarks.substring(bean.docRemarks.indexOf("联系电话:") + 5);
                        if (tel.indexOf(",") >= 0) {
                            tel = tel.substring(0, tel.indexOf(","));
                        } else {
                            if (tel.indexOf("，") >= 0) {
                                tel = tel.substring(0, tel.indexOf("，"));
                            }
                        }
                    }
                    // The number taken from the remarks wins, then receivemobile. Otherwise only
                    // the label prints.
                    String phone;
                    if (!StringUtil.isEmpty(tel)) {
                        phone = "电话：" + tel;
                    } else if (!StringUtil.isEmpty(bean.receivemobile)) {
                        phone = "电话：" + bean.receivemobile;

                    } else {
                        phone = "电话：";

                    }

                    tsc.addText(88, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_2, "示例供应公司");

                    tsc.addBox(0, 66, lineWidth, 306, 4);//左，上，右，下，线粗

                    tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1, "收货单位:");
                    tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, customerName);

                    tsc.addBar(0, 106, lineWidth, 4);   //第一根线

                    tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1, "收货人:");
                    tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, receiver);

                    tsc.addBar(0, 146, lineWidth, 4);   //第2根线
                    tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1, "物流公司:");
                    tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, shortWuLiuName);

                    tsc.addBar(0, 186, lineWidth, 4);   //第3根线
                    // The divider spans only the receiver and logistics rows, from y 106 to 186.
                    tsc.addBar(400, 106, 4, 80);               //第一根竖线

                    tsc.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1, phone);
                    tsc.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1, pay);
                    tsc.addText(632, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, behalfamt);

                    tsc.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1, address);

                    // With two remark lines, boxCount moves to the lower right at y 314, beside
                    // the salesman line. With one line it takes y 274, and only then is a
                    // separator drawn at 266.
                    if (!StringUtil.isEmpty(remarkLine2)) {
                        tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_1, remarkLine1);
                        tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_1, remarkLine2);
                        tsc.addText(lineWidth - 320, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_1, boxCount);
                    } else {
                        tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_1, remarkLine1);
                        tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                                LabelCommand.FONTMUL.MUL_1, boxCount);
                        tsc.addBar(0, 266, lineWidth, 4);
                    }

                    tsc.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1, salesman);

                    tsc.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1, "地址：示例市示例区示例路1号");

                    tsc.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1, "主营：电喷系统配件、易损汽车配件");

                    tsc.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1, "各地电喷系统配件、易损汽车配件");

                    tsc.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                            LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1, "监督电话：陈经理：13800000000      售后服务热线：400 000 0000");

                    tsc.addQRCode(480, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0,
                            bean.docno);

                    // The port API takes a byte array, not the command's Vector<Byte>.
                    byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());

                    // Each label is sent and printed one copy at a time. The port closes only
                    // after the whole list.
                    printerUtils.sendcommand(bs);

                    printerUtils.printlabel(1, 1);
                }

                printerUtils.closeport();

            }
        });
        thread.start();

    }


    /**
     * This builds one 10*8 label for model and sends it at once over the connection in
     * DeviceConnFactoryManager. The isFirst handling matches the WiFi layout, so home is queued
     * only when the caller passes true.
     */
    public void sendLabel_10_8_YH(int allNums, int index, GpService mGpService, final PrintInfoModle model, final int _width, final int _height, int gapY, boolean isFirst) {
        this.isFirst = isFirst;
        // This overwrites model.time with the print time.
        model.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); //设置标签尺寸，按照实际尺寸设置

        tsc.addGap(1); //设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);//设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);//开启带Response的打印，用于连续打印
        tsc.addReference(10, 0);//设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); //撕纸模式开启

        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }

        tsc.addCls();// 清除打印缓冲区
        String chainname2 = model.chainname;
        //标签设计

        int width = _width * 80 - 10;
        int height = _height * 80 - 10;

        String boxNo = "箱号：" + model.docno;
        String collect = "代收：" + model.behalfamt;
        String tel = model.tel;
        String boxCount = "共" + allNums + "箱";
        String wuLiuName = model.wuLiuName;
        String wuLiuPhone = "物流电话：" + model.wuLiuPhone;
        String packer = "打包员：" + AppContext.getInstance().getUserBean().username;
        String customerName = !StringUtil.isEmpty(model.customername) ? model.customername : "";
        // A non-empty keName wins over customername. If both are empty, the name prints as "".
        String recipient = !StringUtil.isEmpty(model.keName) ? model.keName : customerName;

        int boxRight = width - 10;

        // This centres a 384-dot-wide title inside boxRight. For _width 10, boxRight is 780, so x
        // = (780 - 384) / 2 = 198.
        tsc.addText((boxRight - 384) / 2, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2,
                "示例商行");
        tsc.addText(32, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                "专营：别克 雪佛兰 凯油拉克");

        // This leaves 112 dots under the box for the barcode and the notice. For _height 8, the
        // bottom is 630 - 112 = 518, and the bar at 291 then runs from 202 to 518.
        height -= 112;
        //竖行
        tsc.addBox(10, 202, boxRight, height, 4); //左，上，右，下
        tsc.addBar(66, 202, 4, height - 202);

        int d = 8;  //标准
        // This pushes text 4 dots below each row line.
        int textOffset = (int) (d * 0.5);

        tsc.addText(74, 210 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                recipient);

        // Both widths end at boxRight. For _width 10, innerWidth is 770 (10 + 770 = 780) and
        // rowWidth is 714 (66 + 714 = 780), so the row lines meet the box's right edge.
        int innerWidth = width - 20;
        int rowWidth = innerWidth - 56;
        tsc.addBar(66, 266, rowWidth, 4);

        // For _width 10, the split is at x 380. The divider covers rows 266 to 394, and a second
        // one covers 394 to 458.
        int splitX = boxRight - 400;
        tsc.addBar(splitX, 266, 4, 128);

        int rightTextX = splitX + 8;
        int row2Y = 274 + textOffset;
        tsc.addText(rightTextX, row2Y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                collect);

        int row3Y = 338 + textOffset;
        tsc.addText(rightTextX, row3Y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                boxCount);

        tsc.addText(74, row2Y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                boxNo);

        tsc.addBar(66, 330, rowWidth, 4);
        tsc.addText(74, row3Y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                tel);


        // Single characters are stacked in the left column between x 10 and the bar at x 66.
        tsc.addText(26, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "接");

        tsc.addText(26, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "货");

        tsc.addText(26, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "人");


        tsc.addBar(10, 394, innerWidth, 4);

        tsc.addText(26, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "要");

        tsc.addText(26, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "求");

        int row4Y = 402 + textOffset;
        tsc.addText(74, row4Y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                wuLiuName);
        tsc.addBar(66, 458, rowWidth, 4);

        tsc.addText(74, 466 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "示例商行电话：00000000");

        //分割线
        tsc.addBar(splitX, 394, 4, 64);

        tsc.addText(rightTextX, row4Y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                wuLiuPhone);

        // The barcode sits at y 530, just below the box bottom (518 for _height 8).
        tsc.add1DBarcode(34, 530, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4, model.docno);

        // The packer text is aligned from the right edge. For _width 10 it starts at x 478.
        tsc.addText(width - 312, 522 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, packer);

        tsc.addText(194, 578 + textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");

        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        /*发送标签数据给打印机*/

        Vector<Byte> datas = tsc.getCommand();

        // If no connection exists in this slot, the built command is dropped without any message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
                .sendDataImmediately(datas);
    }
}
