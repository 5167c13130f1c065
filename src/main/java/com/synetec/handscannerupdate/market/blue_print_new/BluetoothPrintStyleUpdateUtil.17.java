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
 * Builds label printer commands for a 6x4 and an 8x5 layout. It sends them either to a connected
 * device slot or to a network printer by IP and port.
 */
public class BluetoothPrintStyleUpdateUtil {
    private Context mContext;

    private android.os.Handler handler = new Handler();

    /**
     * Shared across calls: the first label after it is set sends addHome, then it is cleared, so
     * later labels in the run skip the homing step.
     */
    boolean isFirst;


    /**
     * @param allNums          箱子总数
     * @param printId          打印机id
     * @param gpService        打印服务
     * @param infoModleTemp    打印标签数据
     * @param _width           标签宽度
     * @param _height          标签高度
     * @param y
     * @param isFirst          是否首次打印
     */
    public void sendLabel_6_4(final int allNums, int printId, GpService gpService, PrintInfoModle infoModleTemp, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        // Stamps the caller's model with the print time as a side effect.
        infoModleTemp.time = MyTimeUtils.getTime1();


        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);//打开打印机状态返回
        tsc.addReference(10, 0);//设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();

        String customerName = infoModleTemp.chainname;

        // Box edges are width*80 and height*80 minus 10 dots. For a 6x4 label: addSize gets 60 x
        // 40, and the box is 470 x 310.
        int boxWidth = _width * 80 - 10;
        int boxHeight = _height * 80 - 10;

        // Field values are joined as they are, and a null field becomes the text "null" in the QR
        // URL.
        String url = "https://r.qpyun.cn?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + infoModleTemp.packageid + "&c=" + infoModleTemp.docno;
        String phone = infoModleTemp.tel;//电话
        String wuliuName = infoModleTemp.wuLiuName;//运输方式
        String allNumStr = "箱数：" + allNums;//箱子数量
        String daishou = "代收：" + infoModleTemp.behalfamt;//代收


        String customername = "";
        // keName wins over customername when both are set; if both are empty the label shows an
        // empty name.
        if (!StringUtil.isEmpty(infoModleTemp.customername)) {
            customername = infoModleTemp.customername;
        }
        if (!StringUtil.isEmpty(infoModleTemp.keName)) {
            customername = infoModleTemp.keName;
        }

        String customName;
        // Only the first 14 characters are kept so the name stays left of the QR code at double
        // height.
        if (customername.length() >= 14) {
            customName = customername.substring(0, 14);
        } else {
            customName = customername;
        }
        // These are used only as vertical offsets from the box bottom. With boxHeight 310, box
        // count is at 214, logistics name at 238 and collected amount at 262.
        int simpleWidth = 24;
        int simpleHeight = 48;

        int padding = 10;


        //最大外框
        tsc.addBox(0, padding, boxWidth, boxHeight, 4);
        //1.客户名
        tsc.addText(padding * 3 - 6, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, customName);
        //二维码
        tsc.addQRCode(boxWidth - 80 - padding, 34, LabelCommand.EEC.LEVEL_L, 3, LabelCommand.ROTATION.ROTATION_0, url);
        //2.电话
        tsc.addText(padding * 3 - 6, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, phone);
        //3.物流名
        tsc.addText(padding * 3 - 6, boxHeight - simpleHeight - simpleWidth, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliuName);
        //4.箱数
        tsc.addText(boxWidth - 176, boxHeight - simpleHeight * 2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, allNumStr);
        //5.代收
        tsc.addText(boxWidth - 176, boxHeight - simpleHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, daishou);

        // Must follow all drawing commands, because getCommand returns them in the order they were
        // added.
        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 获取指令数据
        // Sends to the connection slot picked by PrintDeviceUpdateActivity.id. If that slot is
        // empty, the built label is dropped without notice, and isFirst has already been cleared.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }


    /**
     * @param allNums          箱子总数
     * @param printRentStyle   打印机对象
     * @param infoModleTemps   打印标签数据
     * @param _width           标签宽度
     * @param _height          标签高度
     * @param y
     * @param isFirst          是否首次打印
     */
    public void sendLabel_6_4(final int allNums, final PrinterBean printRentStyle, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        // The worker thread reads this field later, so another call made before the thread starts
        // can overwrite it.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // The port must pass isMatches before Integer.valueOf parses it, or the parse
                // would throw on the worker thread.
                if (!StringUtil.isMatches(printRentStyle.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                // If the port can't be opened, nothing is printed and closeport is never called.
                if (!printerUtils.openport(printRentStyle.ip, Integer.valueOf(printRentStyle.port))) {
                    // handler was made on the thread that built this object, so the toast is shown
                    // there and not on the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand tsc = new LabelCommand();
                    // Unlike the Bluetooth path, this header has no status query and no tear mode.
                    tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);//设置原点坐标
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        tsc.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }

                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        // Clears the image buffer so one label's drawing doesn't overlap the
                        // previous one.
                        tsc.addCls();

                        PrintInfoModle modle = infoModleTemps.get(i);
                        // Each model in the list is stamped with its own print time.
                        modle.time = MyTimeUtils.getTime1();

                        String customerName = modle.chainname;


                        int boxWidth = _width * 80 - 10;
                        int boxHeight = _height * 80 - 10;


                        String url = "https://r.qpyun.cn?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + modle.packageid + "&c=" + modle.docno;
                        String phone = modle.tel;//电话
                        String wuliuName = modle.wuLiuName;//运输方式
                        // Every label in the list shows the same total, allNums.
                        String allNumStr = "箱数：" + allNums;//箱子数量
                        String daishou = "代收：" + modle.behalfamt;//代收


                        String customername = "";
                        if (!StringUtil.isEmpty(modle.customername)) {
                            customername = modle.customername;
                        }
                        if (!StringUtil.isEmpty(modle.keName)) {
                            customername = modle.keName;
                        }

                        String customName;
                        if (customername.length() >= 14) {
                            customName = customername.substring(0, 14);
                        } else {
                            customName = customername;
                        }

                        int simpleWidth = 24;
                        int simpleHeight = 48;

                        int padding = 10;


                        //最大外框
                        tsc.addBox(0, padding, boxWidth, boxHeight, 4);
                        //1.客户名
                        tsc.addText(padding * 3 - 6, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, customName);
                        //二维码
                        tsc.addQRCode(boxWidth - 80 - padding, 34, LabelCommand.EEC.LEVEL_L, 3, LabelCommand.ROTATION.ROTATION_0, url);
                        //2.电话
                        tsc.addText(padding * 3 - 6, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, phone);
                        //3.物流名
                        tsc.addText(padding * 3 - 6, boxHeight - simpleHeight - simpleWidth, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliuName);
                        //4.箱数
                        tsc.addText(boxWidth - 176, boxHeight - simpleHeight * 2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, allNumStr);
                        //5.代收
                        tsc.addText(boxWidth - 176, boxHeight - simpleHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, daishou);


                        // Each label's commands are sent right after they are drawn, and
                        // printlabel follows them; sending after printing would print an empty
                        // buffer.
                        byte[] data = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(data);
                        printerUtils.printlabel(1, 1);
                    }
                    // The port stays open for the whole list and is closed once after the last
                    // label.
                    printerUtils.closeport();
                }
            }
        });
        thread.start();
    }


    /**
     * @param allNums          箱子总数
     * @param printId          打印机id
     * @param mGpService       打印服务
     * @param infoModleTemp    打印标签数据
     * @param _width           标签宽度
     * @param _height          标签高度
     * @param y
     * @param isFirst          是否首次打印
     */
    public void sendLabel_8_5_GX(int allNums, int printId, GpService mGpService, PrintInfoModle infoModleTemp, int _width, int _height, int y, boolean isFirst) {
        this.isFirst = isFirst;
        infoModleTemp.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);//打开打印机状态返回
        tsc.addReference(10, 0);//设置原点坐标
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }

        tsc.addCls();

        String customerName = infoModleTemp.chainname;

        // For an 8x5 label the box is 630 x 390. The right column spans x 470 to 630, the QR code
        // starts at 508, and the remarks start at 310.
        int boxWidth = _width * 80 - 10;
        int boxHeight = _height * 80 - 10;

        int topHeight = 26;
        int left = 14;
        String phone = "电话：" + infoModleTemp.tel;//电话
        String address = "收货地：" + infoModleTemp.adress;//地址
        String daishou = "代收：" + infoModleTemp.behalfamt;//代收
        // Prints as "box n of m", using the model's xiangHao and allNums.
        String usedAllNum = "第" + infoModleTemp.xiangHao + "箱/共" + allNums + "箱";//箱子数量
        String docNo = infoModleTemp.docno;
        String logisticsAddr = "发货地：" + infoModleTemp.logisticsAddr;
        String wuliuName = "物流公司：" + infoModleTemp.wuLiuName;//物流公司
        String wuliuPhone = "物流电话：" + infoModleTemp.wuLiuPhone;//物流电话
        // The packer is the logged-in user, not a field of the label data.
        String dabao = "打包：" + AppContext.getInstance().getUserBean().username;//打包
        String docRemarks = "备注：" + infoModleTemp.docRemarks;//备注

        String customerName1 = "";
        // Rent id "20008" prints the link man instead of the customer, and neither customer field
        // is looked at.
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "20008")) {
            customerName1 = infoModleTemp.linkman;
        } else {
            if (!StringUtil.isEmpty(infoModleTemp.customername)) {
                customerName1 = infoModleTemp.customername;
            }
            if (!StringUtil.isEmpty(infoModleTemp.keName)) {
                customerName1 = infoModleTemp.keName;
            }
        }
        //最大外框
        tsc.addBox(0, 10, boxWidth, boxHeight, 4);
        //1.客户姓名
        tsc.addText(10 + left, topHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, customerName1);
        //横
        tsc.addBar(0, 66, boxWidth - 160, 4);
        //2.电话
        tsc.addText(10 + left, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, phone);

        //3.收货地址
        tsc.addText(10 + left, 82 + 40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, address);
        //4.代收
        tsc.addText(10 + left, 82 + 80, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, daishou);
        //横
        tsc.addBar(0, 202, boxWidth, 4);

        //5.发货地
        tsc.addText(10 + left, 82 + 136, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, logisticsAddr);
        //6.物流公司
        tsc.addText(10 + left, 82 + 176, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, wuliuName);
        //7.物流电话
        tsc.addText(10 + left, 82 + 216, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, wuliuPhone);

        //横
        tsc.addBar(0, 338, boxWidth, 4);

        //8.打包
        tsc.addText(10 + left, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, dabao);
        //9.备注
        tsc.addText(boxWidth - 160 * 2, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, docRemarks);

        //单号二维码
        tsc.addQRCode(boxWidth - 120 - 10 + 8, 26, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, docNo);
        //横
        tsc.addBar(boxWidth - 160, 122, 160, 4);
        //竖
        tsc.addBar(boxWidth - 160, 10, 4, 192);


        //10.本张第几箱
        tsc.addText(boxWidth - 160 + 8, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, usedAllNum);
        //单号
        tsc.addText(boxWidth - 160 + 8, 170, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, docNo);
        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 获取指令数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }


}
