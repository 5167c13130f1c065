package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PackageInfoDataModle;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.GpUtils;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Label and bill printing routines that build LabelCommand sequences and send them to a printer.
 */
public class BluetoothPrintStyleUpdate2Util {
    /**
     * Controls whether a home command precedes the next job. Each public method resets it from its
     * argument.
     */
    boolean isFirst;
    private Handler handler = new Handler();
    private Context mContext;

    /****
     * 10*10标签打印    XTS
     */
    public void sendLabel_10_10_1_XTS(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, final boolean isfirst) {
        // Sets the shared flag for this job. Whichever call runs next overwrites it with its own
        // argument.
        this.isFirst = isfirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {

            @Override
            public void run() {

                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                // Integer.valueOf throws NumberFormatException on non-numeric text, so the port
                // check comes first.
                boolean wifiResult = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                if (!wifiResult) {
                    // The failure toast is posted through handler to the thread that created this
                    // object.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                }else {
                    LabelCommand tsc = new LabelCommand();
                    // _width and _height are in centimetres and addSize takes millimetres, so a 10
                    // x 10 label becomes 100 x 100.
                    tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 0);
                    // The home command is added once, ahead of the loop, not before every label.
                    if (isFirst) {
                        tsc.addHome();
                        isFirst = false;
                    }
                        for ( int i=0;i<infoModleTemps.size();i++){
                            // Clears the image buffer before drawing each label in the list.
                            tsc.addCls();
                            PrintInfoModle infoModle = infoModleTemps.get(i);
                            // Overwrites the time on the caller's model as a side effect.
                            infoModle.time = MyTimeUtils.getTime1();
                            String chainname = infoModle.chainname;
                            // 80 dots per centimetre (8 per mm) minus the box's 10-dot left
                            // offset. A width of 10 gives 790.
                            int box_kuang=_width*80-10;
                            String phone = infoModle.receivemobile;
                            String payment=infoModle.behalfamt;
                            String allnums = infoModle.xiangHao;
                            String logistics = infoModle.wuLiuName;
                            String logistics_order = infoModle.refbillcodes;
                            String deliveryTime = "发货时间:"+MyTimeUtils.getTime1();
                            String customername="";
                            String keme = "";
                            String remark;
                            String remark_two = "";
                            String refbillcode_two = "";

                            if (!StringUtil.isEmpty(infoModle.customername)) {
                                customername = infoModle.customername;
                            }
                            // The receiver falls back to the customer name when keName is empty.
                            if (!StringUtil.isEmpty(infoModle.keName)) {
                                keme = infoModle.keName;
                            } else {
                                keme = customername;
                            }
                            payment="代收款:"+payment;
                            // allNums is the total box count for the job, and xiangHao is this
                            // box's number.
                            allnums = "第" + infoModle.xiangHao + "箱,"+ "共" + allNums +"箱";
                            logistics = "物流公司:"+logistics;
                            remark = "备注：" + infoModle.docRemarks;
                            // At most two lines are kept. Extra chunks are ignored, and a null
                            // result leaves the whole prefixed remark on one line with remark_two
                            // empty.
                            ArrayList<String> list_remark = getCharLengthOnlyTwo(remark, 40);
                            if (list_remark != null) {
                                for (int j = 0; j < list_remark.size(); j++) {
                                    if (j == 0) {
                                        remark = list_remark.get(j);
                                    } else if (j == 1) {
                                        remark_two = list_remark.get(j);
                                    }
                                }
                            }
                            // Only the first chunk stays in logistics_order, so the QR code below
                            // encodes that chunk, not the full refbillcodes value.
                            ArrayList<String> list_refbillcode = getCharLengthOnlyTwo(logistics_order,40);
                            if (list_refbillcode != null) {
                                for (int j = 0; j < list_refbillcode.size(); j++) {
                                    if (j == 0) {
                                        logistics_order = list_refbillcode.get(j);
                                    } else if (j == 1) {
                                        refbillcode_two = list_refbillcode.get(j);
                                    }
                                }
                            }
                            // Outer frame from (10,10) to (box_kuang,414). The bars below split it
                            // into rows 80 dots apart, starting at y 90, 170, 250 and 330.
                            tsc.addBox(10, 10, box_kuang, 414, 4);
                            //直线
                            tsc.addBar(10, 90, box_kuang, 4);
                            tsc.addBar(10, 170, box_kuang, 4);
                            tsc.addBar(10, 250, box_kuang, 4);
                            tsc.addBar(10, 330, box_kuang, 4);
                            // The vertical divider separates the captions from the receiver and
                            // phone values in the two rows between y 90 and 250.
                            tsc.addBar(114,90,4,160);
                            // Splits the payment row so the box count can sit at x 330.
                            tsc.addBar(298,250,4,80);
                            // Centres the shop name inside the box, estimating its width as
                            // getChinaLength × 48 dots. With box_kuang 790 and a result of 8, x =
                            // (790 - 384) / 2 = 203.
                            tsc.addText((box_kuang-getChinaLength("示例商行")*6*8)/2,26,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    "示例商行");// 打印的文字内容
                            tsc.addText(18,106,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_1,//Y方向放大
                                    "收货");// 打印的文字内容
                            tsc.addText(18,138,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_1,//Y方向放大
                                    "客户");// 打印的文字内容
                            tsc.addText(122,106,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    keme);// 打印的文字内容
                            tsc.addText(18,178,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_1,//Y方向放大
                                    "收货");// 打印的文字内容
                            tsc.addText(18,218,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_1,//Y方向放大
                                    "电话");// 打印的文字内容
                            tsc.addText(122,186,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    phone);// 打印的文字内容
                            tsc.addText(18,266,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    payment);// 打印的文字内容
                            tsc.addText(330,266,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    allnums);// 打印的文字内容
                            tsc.addText(18,346,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_2,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    logistics);// 打印的文字内容
                            // Everything from here down is printed below the frame, which ends at
                            // y 414.
                            tsc.addText(10,426,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_1,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    deliveryTime);// 打印的文字内容
                            // A second order line takes the y 538 slot. Otherwise that slot stays
                            // blank, and the tip text keeps its place at 586 either way.
                            if(!StringUtil.isEmpty(refbillcode_two)){
                                tsc.addText(10,482,
                                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                        LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                        LabelCommand.FONTMUL.MUL_1,//X方向放大
                                        LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                        logistics_order);// 打印的文字内容
                                tsc.addText(10,538,
                                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                        LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                        LabelCommand.FONTMUL.MUL_1,//X方向放大
                                        LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                        refbillcode_two);// 打印的文字内容
                            }else{
                                tsc.addText(10,482,
                                        LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                        LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                        LabelCommand.FONTMUL.MUL_1,//X方向放大
                                        LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                        logistics_order);// 打印的文字内容
                            }
                            tsc.addText(10,586,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_1,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    "注意:提货时请当场验货，谢谢合作!");// 打印的文字内容
                            tsc.addText(10,642,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_1,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    "发货电话:100 0000 0000");// 打印的文字内容
                            tsc.addText(10,690,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_1,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    remark);// 打印的文字内容
                            tsc.addText(10,746,
                                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                                    LabelCommand.FONTMUL.MUL_1,//X方向放大
                                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                                    remark_two);// 打印的文字内容
                            // QR code at (520,424), error correction level L, cell width 7.
                            tsc.addQRCode(520, 424, LabelCommand.EEC.LEVEL_L, 7, LabelCommand.ROTATION.ROTATION_0, logistics_order);
                            Vector<Byte> vector = tsc.getCommand();
                            byte[] sss_temp;
                            sss_temp =GpUtils.ByteTo_byte(vector);
                            printerUtils.sendcommand(sss_temp);
                            printerUtils.printlabel(1, 1); // 打印标签
                        }
                    // The port is closed once, after every label in the list has been sent.
                    printerUtils.closeport();
                }
            }

        }).start();
    }

    /*****
     * sds打印机打印商品
     */
    public void printBillsPackInfo_sds(int printId, GpService mGpService, List<PackageInfoDataModle> packageInfoDatas, boolean isfirst) {
        this.isFirst = isfirst;
        LabelCommand tsc = new LabelCommand();
        int width = 72;
        // One rentid uses 92 mm paper, and everything else uses 72 mm. Right alignment below
        // scales with this width.
        if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "29984")) {
            width = 92;
        }
        int height = 0;
        for (int i = 0; i < packageInfoDatas.size(); i++) {
            PackageInfoDataModle packageInfoDataModle = packageInfoDatas.get(i);
            // Each product row advances y by 60 dots (30f * 2), converted to millimetres and
            // truncated per package. For example, 5 products give 300 / 8 = 37 mm.
            height += (int) (30f * (packageInfoDataModle.listProds.size() * 2) / 8.0f);
        }
        // The whole bill prints as one label, so its length in millimetres has to cover every row.
        // Each row is 60 dots and dividing by 8 gives millimetres at 8 dots per mm, plus 100 dots
        // and 11 mm of margin. An empty list gives (int)(100/8f + 11) = 23 mm.
        tsc.addSize(width, height + (int) ((30f * (packageInfoDatas.size() * 2) + 100) / 8.0f + 11)); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(0); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        // Shifts the page origin 5 dots right and 30 down for every coordinate that follows.
        tsc.addReference(5, 30);//设置在页面上的坐标的原点(x,y)。根据标签纸的边缘和方向而定。
        String totalPackageNum = "" + packageInfoDatas.size();
        if (isFirst) {
            tsc.addHome();
            isFirst = false;
        }
        tsc.addCls();
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10);
        // Starts below the customer-name line printed at y 24 in double height.
        int y = 88;   // 客户名称 与序号、统计、商品明细，开始Y坐标，后续将 += 以达到 自增Y坐标 的效果
        if (packageInfoDatas != null && packageInfoDatas.size() != 0) {

            tsc.addText(0, 24,
                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体类型
                    LabelCommand.ROTATION.ROTATION_0,//字体顺时针旋转
                    LabelCommand.FONTMUL.MUL_1,//X方向放大
                    LabelCommand.FONTMUL.MUL_2,//Y方向放大
                    StringUtil.parseEmpty("客户名称：" + packageInfoDatas.get(0).cusName));
        }
        LabelCommand.FONTTYPE fonttype = LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE;// 字体类型
        LabelCommand.ROTATION rotation = LabelCommand.ROTATION.ROTATION_0;//字体顺时针旋转
        LabelCommand.FONTMUL fontmul = LabelCommand.FONTMUL.MUL_1;//X方向放大
        LabelCommand.FONTMUL fontmul2 = LabelCommand.FONTMUL.MUL_2;//Y方向放大

        String qtyAllStrAll = "";      // 总件数
        String detailAllStrAll = "";   // 总项数
        for (int i = 0; i < packageInfoDatas.size(); i++) {
            String position = "" + (i + 1);
            tsc.addText(0, y, fonttype, rotation, LabelCommand.FONTMUL.MUL_2, fontmul, StringUtil.parseEmpty(packageInfoDatas.get(i).packagecode + "(" + position + ")"));
            LabelCommand.FONTTYPE fonttypeTotal = LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE;// 字体类型
            LabelCommand.ROTATION rotationTotal = LabelCommand.ROTATION.ROTATION_0;//字体顺时针旋转
            LabelCommand.FONTMUL fontmulTotal = LabelCommand.FONTMUL.MUL_1;//X方向放大

            // 序号统计与纸箱包号共用一行
            tsc.addText(360, y, fonttypeTotal, rotationTotal, fontmulTotal, fontmul, "统计：" + StringUtil.parseEmptyNumber(packageInfoDatas.get(i).detailsAll) + "项" + StringUtil.parseEmptyNumber(packageInfoDatas.get(i).qtyAll)  + "件");

            // A package header row takes 48 dots, shorter than the 60 dots of a product row that
            // the height above assumes.
            y += (int) (30f * 2) - 12; // 首行 纸箱包号 序号图形化描述行的 Y坐标

            // ----------------- 各合并信息 -----------------  y
            detailAllStrAll = MyDoubleUtils.add(detailAllStrAll, packageInfoDatas.get(i).detailsAll);
            qtyAllStrAll    = MyDoubleUtils.add(qtyAllStrAll,    packageInfoDatas.get(i).qtyAll);

            for (int j = 0; j < packageInfoDatas.get(i).listProds.size(); j++) {
                PackageInfoDataModle packageInfoData = packageInfoDatas.get(i).listProds.get(j);
                String qty = packageInfoData.qty;

                // 商品明细行：1.数量/件(右对齐)
                // 求 商品明细行的《数量》 的X坐标
                int currentX_prod = width * 8 - 10 - (int) (getStrCharLength(qty) * 12f);
                tsc.addText(currentX_prod, y, fonttype, rotation, fontmul, fontmul2, StringUtil.parseEmpty(qty));

                // 商品明细行：2.序号/货号/品名(左对齐)
                tsc.addText(0, y, fonttype, rotation, fontmul, fontmul2, StringUtil.parseEmpty(cutOutStr(String.format("%1d  %2s %2s", (j + 1), packageInfoDatas.get(i).listProds.get(j).drowingno, packageInfoDatas.get(i).listProds.get(j).prodname), (int) ((currentX_prod - 10) / 12f))));
                y += (int) (30f * 2); // Y坐标
            }
        }
        tsc.addText(0, y, fonttype, rotation, fontmul, fontmul2, "总箱包数：" + StringUtil.parseEmptyNumber(totalPackageNum) + " 总项数：" + StringUtil.parseEmptyNumber(detailAllStrAll) + " 总件数：" + StringUtil.parseEmptyNumber(qtyAllStrAll));
        // A single print command for the whole bill, issued after all rows are drawn.
        tsc.addPrint(1, 1); // 打印标签

        // Adds a cash drawer pulse after the print command.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        Vector<Byte> testData = tsc.getCommand();

        // Connection 1 is preferred over 0. If neither is connected, nothing is sent and the
        // caller gets no signal.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].getConnState()) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[1].sendDataImmediately(testData);
        } else if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0] != null && DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].getConnState()) {
            DeviceConnFactoryManager.getDeviceConnFactoryManagers()[0].sendDataImmediately(testData);
        }
    }
}
