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
 *打印样式及进行打印的工具类
 */
public class BluetoothPrintStyleUpdateUtil{

    private Context mContext;
    /**
     * new Handler() binds to the looper of the thread that creates this object. Instances must
     * therefore be built on a thread with a Looper, or construction throws.
     */
    private Handler handler = new Handler();

    boolean isFirst;//是否是首次打印

    /**
     * Prints one shipping label per item over Wi-Fi on a background thread and returns before any
     * printing happens. w and h are the label size in cm. allNums is the total box count printed
     * as 共N箱.
     */
    public void sendLabel_10_8_RZ(int allNums,PrinterBean printerBean,ArrayList<PrintInfoModle> printInfoModles, int w, int h , int yiWritePackageCount, boolean isFirst){
        this.isFirst = isFirst;
        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        //wifi打印
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        // Integer.valueOf below throws on text that is not a number, so the port
                        // is checked before it is parsed.
                        boolean isMatches = StringUtil.isMatches(printerBean.port);
                        if (!isMatches){
                            ToastUtil.showToast(mContext,"端口必须为纯数字！");
                            return;
                        }
                        // A failed connection is reported through handler, and no labels are built
                        // in that case.
                        boolean isOpen = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                        if (!isOpen){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                                }
                            });
                        } else {

                            LabelCommand tsc = new LabelCommand();

                            tsc.addSize(w * 10, h * 10); // 标签大小 / 单位 mm


                            tsc.addGap(1); // 标签之间的间隔(两纸之间的距离)

                            tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

                            tsc.addReference(10, 0); //定位原点    X方向,Y方向

                            // isFirst is read when this thread runs, not when the method is
                            // called. A call that sets the field before this thread starts decides
                            // whether this batch gets the home command. The command is added once,
                            // before the loop, and the flag is then cleared.
                            if (BluetoothPrintStyleUpdateUtil.this.isFirst){
                                tsc.addHome();
                                BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                            }



                            for (int i = 0; i < printInfoModles.size(); i++) {
                                tsc.addCls();
                                PrintInfoModle gpPrintBean = printInfoModles.get(i);
                                // This overwrites time on the caller's model objects. The label
                                // does not print it.
                                gpPrintBean.time = MyTimeUtils.getTime1();
                                String onename = gpPrintBean.chainname;


                                // Converts label width to dots. addSize takes w*10 mm, so w is in
                                // cm, and the factor 80 works out to 8 dots per mm. With w=10 this
                                // is 790, leaving 10 dots inside the right edge.
                                int rightMargin = w*80-10;
                                // The same conversion for height. With h=8 this is 630.
                                int bottomMargin = h*80-10;

                                String docNo = "箱号："+gpPrintBean.docno;
                                String pay_price = "代收："+gpPrintBean.behalfamt;
                                String customertel = gpPrintBean.tel;

                                String xiangHao= "第"+gpPrintBean.xiangHao +"箱";
                                String xiangHaoTotal= "（共" + allNums + "箱）";

                                String wuliu = gpPrintBean.wuLiuName;
                                String wuliuTel = "物流电话："+gpPrintBean.wuLiuPhone;

                                // The packer is the logged-in user, so it is the same on every
                                // label of the batch.
                                String procer = "打包员：" + AppContext.getInstance().getUserBean().username;
                                String customername = "";
                                // keName overrides customername when both are set. If neither is
                                // set, the field prints blank.
                                if (!StringUtil.isEmpty(gpPrintBean.customername)){
                                    customername = gpPrintBean.customername;
                                }
                                if (!StringUtil.isEmpty(gpPrintBean.keName)){
                                    customername = gpPrintBean.keName;
                                }

                                tsc.addText(32, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, onename);

                                tsc.addText(32, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "长城 尼桑 五十铃 上汽大通 中兴");
                                tsc.addText(0, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "江淮帅铃 萨普拓路者 曙光 皮卡SUV");

                                // The table's right edge, 780 with w=10. Bars of innerWidth start
                                // at x=66 and bars of rowWidth start at x=10, and both end exactly
                                // here (66+714 and 10+770). Change these values together.
                                int tableRight = rightMargin-10;
                                // With h=8 the table runs from y=202 to 518, with row lines at
                                // 266, 330, 394 and 458. All row Y values below are fixed, so a
                                // different h moves the box bottom but not the text.
                                int tableBottom = bottomMargin-112;
                                tsc.addBox(10, 202, tableRight, tableBottom, 4);
                                //左侧标题列的竖线
                                tsc.addBar(66, 202, 4, tableBottom-202);
                                // Text sits 8 dots below each row line plus this 4-dot offset. For
                                // example, row 2 text is at 274+4=278.
                                int textOffset = (int)(8*0.5);
                                tsc.addText(74, 210+textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);
                                int rowWidth = rightMargin-20;
                                int innerWidth = rowWidth-56;
                                tsc.addBar(66, 266, innerWidth, 4);
                                //右侧分栏的竖线
                                int splitX = tableRight-400;
                                tsc.addBar(splitX, 266, 4, 128);
                                int rightTextX = splitX+8;
                                int row2Y = 274+textOffset;
                                tsc.addText(rightTextX, row2Y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, pay_price);
                                int row3Y = 338+textOffset;
                                tsc.addText(rightTextX, row3Y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangHao);
                                tsc.addText(rightTextX+40, row3Y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHaoTotal);
                                tsc.addText(74, row2Y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, docNo);
                                tsc.addBar(66, 330, innerWidth, 4);
                                tsc.addText(74, row3Y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customertel);

                                tsc.addText(26, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "接");
                                tsc.addText(26, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货");
                                tsc.addText(26, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "人");



                                tsc.addBar(10, 394, rowWidth, 4);
                                tsc.addText(26, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "要");
                                tsc.addText(26, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "求");

                                int row4Y = 402+textOffset;
                                tsc.addText(74, row4Y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuliu);
                                tsc.addBar(66, 458, innerWidth, 4);
                                tsc.addText(74, 466+textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "样例公司电话：0000-1234567 1234568 1234569");
                                tsc.addBar(splitX, 394, 4, 64);
                                tsc.addText(rightTextX, row4Y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliuTel);

                                tsc.addText(34, 522+textOffset, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, procer);

                                // The barcode starts 424 dots left of rightMargin (366 with w=10)
                                // at y=530, just under the table bottom of 518 when h=8. Readable
                                // text is disabled because docno already prints as 箱号 in row two.
                                tsc.add1DBarcode(rightMargin-424, 530, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4, gpPrintBean.docno);
                                int h1=578+textOffset;
                                tsc.addText(194, h1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");

                                byte[] bytes1 = GpUtils.ByteTo_byte(tsc.getCommand());
                                printerUtils.sendcommand(bytes1);
                                printerUtils.printlabel(1,1);
                            }

                            // The port closes once, after every label in the list is sent. An
                            // empty list opens and closes the port without printing anything.
                            printerUtils.closeport();
                        }
                    }
                }).start();


    }


    /**
     * Builds one label for a single item and sends it to the Bluetooth connection in slot
     * PrintDeviceUpdateActivity.id. Unlike the Wi-Fi variant, the status query, tear mode, print
     * and cash drawer commands are all part of the command stream.
     */
    public void sendLabel_9_5(int allNums,int id,GpService mGpService,PrintInfoModle gpPrintBean, int w, int h , int yiWritePackageCount, boolean isFirst){
        this.isFirst = isFirst;

        gpPrintBean.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();

        tsc.addSize(w * 10, h * 10); // 标签大小 / 单位 mm
        tsc.addGap(1); // 标签之间的间隔(两纸之间的距离)
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);

        tsc.addReference(10, 0); //定位原点    X方向,Y方向
        tsc.addTear(EscCommand.ENABLE.ON); //撕纸模式开启

        if (this.isFirst){
            tsc.addHome();
            this.isFirst = false;
        }

        tsc.addCls(); // 清除打印缓冲区
        String onename = gpPrintBean.chainname;

        // With w=9 and h=5 the label is 710 by 390 dots.
        int rightMargin = w*80-10;
        int bottomMargin = h*80-10;

        String packageid = "https://r.labels.example?a=xb&xid="+AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+ gpPrintBean.packageid+"&c="+ gpPrintBean.docno;
        String summary = gpPrintBean.wuLiuName+"   "+gpPrintBean.wuLiuPhone;

        String arrivalplace = gpPrintBean.arrivalplace;
        String pinghao = "第"+gpPrintBean.xiangHao+"箱"+"/共"+allNums+"箱";
        String pycode = !StringUtil.isEmpty(gpPrintBean.pycode) ? gpPrintBean.pycode:"";

        //边框
        tsc.addBox(0, 10, rightMargin, bottomMargin, 4);

        tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, pycode);

        // The QR code sits 130 dots left of the border's right edge (580 with w=9). It encodes a
        // link built from the company id, package id and doc number.
        tsc.addQRCode(rightMargin-120-10, 34, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, packageid);

        // 17*10-8 = 162, which places this line below the double-height pycode line at y=34.
        tsc.addText(24, 17 * 10 - 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, summary);

        tsc.addText(24, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrivalplace);

        // 22*15+8 = 338, and rightMargin-360 is 350 with w=9. This puts the box count in the lower
        // right, above the bottom border at 390 when h=5.
        tsc.addText(rightMargin - 360, 22 * 15 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, pinghao);

        // The print command is inside the stream here, so sending the data both loads and prints
        // the label. The cash drawer pulse follows it.
        tsc.addPrint(1,1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        Vector<Byte> datas = tsc.getCommand(); // 待发送数据
        // The command is already built at this point. If no connection is held in that slot, it is
        // dropped without any message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }


    /**
     * Wi-Fi variant of the 9x5 layout, using the same positions as the Bluetooth version with one
     * label per item. Printing is triggered by printlabel rather than a print command in the
     * stream, and no status query or tear mode is sent.
     */
    public void sendLabel_9_5(int allNums,PrinterBean printerBean,ArrayList<PrintInfoModle> printInfoModles, int w, int h , int yiWritePackageCount, boolean isFirst){
        this.isFirst = isFirst;
        WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        //wifi打印
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        boolean isMatches = StringUtil.isMatches(printerBean.port);
                        if (!isMatches){
                            ToastUtil.showToast(mContext,"端口必须为纯数字！");
                            return;
                        }
                        boolean isOpen = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                        if (!isOpen){
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
                                }
                            });
                        } else {

                            LabelCommand tsc = new LabelCommand();

                            tsc.addSize(w * 10, h * 10); // 标签大小 / 单位 mm


                            tsc.addGap(1); // 标签之间的间隔(两纸之间的距离)

                            tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

                            tsc.addReference(10, 0); //定位原点    X方向,Y方向

                            // Same timing as the 10x8 method: the flag is read when the thread
                            // runs, and the home command is added once per batch, before the loop.
                            if (BluetoothPrintStyleUpdateUtil.this.isFirst){
                                tsc.addHome();
                                BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                            }



                            for (int i = 0; i < printInfoModles.size(); i++) {
                                tsc.addCls();
                                PrintInfoModle gpPrintBean = printInfoModles.get(i);
                                gpPrintBean.time = MyTimeUtils.getTime1();
                                String onename = gpPrintBean.chainname;


                                int rightMargin = w*80-10;
                                int bottomMargin = h*80-10;

                                String packageid = "https://r.labels.example?a=xb&xid="+AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+ gpPrintBean.packageid+"&c="+ gpPrintBean.docno;

                                String summary = gpPrintBean.wuLiuName+"   "+gpPrintBean.wuLiuPhone;

                                String arrivalplace = gpPrintBean.arrivalplace;

                                String pinghao = "第"+gpPrintBean.xiangHao+"箱"+"/共"+allNums+"箱";
                                String pycode = !StringUtil.isEmpty(gpPrintBean.pycode) ? gpPrintBean.pycode:"";

                                tsc.addBox(0, 10, rightMargin, bottomMargin, 4);

                                tsc.addText(24, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, pycode);

                                tsc.addQRCode(rightMargin-120-10, 34, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, packageid);

                                tsc.addText(24, 17 * 10 - 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, summary);

                                tsc.addText(24, 242, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, arrivalplace);

                                tsc.addText(rightMargin - 360, 22 * 15 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, pinghao);

                                byte[] bytes1 = GpUtils.ByteTo_byte(tsc.getCommand());
                                printerUtils.sendcommand(bytes1);
                                printerUtils.printlabel(1,1);
                            }

                            printerUtils.closeport();
                        }
                    }
                }).start();


    }

}
