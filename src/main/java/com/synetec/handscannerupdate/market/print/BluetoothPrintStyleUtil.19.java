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
    /**
     * When true, the next label also emits HOME and the flag is cleared. Each send method
     * overwrites it from its parameter, so the caller decides which label triggers positioning.
     */
    boolean isFirst;
    /**
     * A no-argument Handler posts to the looper of the thread that creates this object, so the
     * connection toast only reaches the screen if the object is built on the UI thread.
     */
    private Handler handler = new Handler();
    private Context mContext;

    //TODO : 打印标签第一联    10(宽) X 7(高)
    public void sendLabel_10_7_HL_X(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y,boolean isFirst) {

        // Set on the calling thread and read and cleared on the worker thread below.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // The port is opened, written and closed on a worker thread, so the calling thread does
        // not wait on the network.
        new Thread(new Runnable() {//启动子线程

            public void run() {
                // Integer.valueOf below throws on a non-numeric port, so this check must run
                // first.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    // Stamps the print time onto the caller's model object.
                    printInfoModle.time = MyTimeUtils.getTime1();
                    LabelCommand tsc = new LabelCommand();
                    // 设置标签尺寸，按照实际尺寸设置
                    tsc.addSize(_width * 10, _height * 10); //TODO 第二个参数是高度
                    // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    tsc.addGap(1);
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                    // 设置原点坐标
                    tsc.addReference(10, 0);//TODO 左右边距
                    // 撕纸模式开启
                    if (BluetoothPrintStyleUtil.this.isFirst){
                        tsc.addHome();//TODO 触发定位
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    // 清除打印缓冲区
                    tsc.addCls();
                    // 绘制简体中文
                    String chainname = printInfoModle.chainname;

                    // Line and box width in dots: 80 per size unit less a 10-dot margin, so _width
                    // 10 gives 790 while addSize receives 100.
                    int _13 = _width*80 - 10; //第一行线宽

                    //TODO ☆ 标签图纸(左)
                    String consignee = printInfoModle.receiver; //收货人
                    String carName = printInfoModle.wuLiuName; //物流名称
                    String phone = "电话：" + printInfoModle.receivemobile; //电话
                    String paymentname = "付款方式：" + printInfoModle.mpaymentname; //支付方式
                    String behalfamt =  printInfoModle.behalfamt;
                    String address = "收货地址：" + printInfoModle.adress; //收货地址
                    String remarks = "备注：" + printInfoModle.docRemarks; //备注
                    String nums = "合计件数：" + "第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱"; //合计件数
                    String salesName = "业务员：" + printInfoModle.salemanname + "  " + printInfoModle.salemobile; //业务员

                    //TODO ☆ 对单位多做判断
                    String danweiInfo = "";
                    // The receiving unit prefers keName, falls back to customername, and is empty
                    // when both are empty.
                    danweiInfo = 	!StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername:"";//收货单位
                    String danwei = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName: danweiInfo; //收货单位

                    //TODO ☆ 超长处理
                    consignee = consignee.length() > 6 ? consignee.substring(0, 6) :consignee;
                    carName = carName.length() > 6 ? carName.substring(0, 6) : carName;

                    //TODO  ☆ 打印第一联
                    //标题
                    tsc.addText(88, 10, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例汽配商行");
                   //领货单位
                    tsc.addBox(0, 66, _13, 306, 1);
                    // Rows are 40 dots apart; each text starts 8 dots below the row line above it,
                    // and the box spans y=66 to 306.
                    tsc.addText(8, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
                    tsc.addText(112, 74, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  danwei);
                    //领货人
                    tsc.addBar(0, 106, _13, 1);
                    tsc.addText(8, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货人:");
                    tsc.addText(88, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,   consignee);
                    //物流公司
                    tsc.addBar(0, 146, _13, 1);
                    tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司:");
                    tsc.addText(112, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  carName);
                   //电话付款
                    tsc.addBar(0, 186, _13, 1);
                    // Vertical divider from y=106 to 186 that splits the receiver and carrier rows
                    // from the phone and payment column.
                    tsc.addBar(400, 106, 1, 80);
                    tsc.addText(408, 114, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, phone);
                    tsc.addText(408, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,   paymentname);
                    tsc.addText(672, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, behalfamt);
                    //收货地址
                    tsc.addText(8, 194, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,  address);
                    //备注
                    tsc.addText(8, 234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,   remarks);

                    tsc.addBar(0, 266, _13, 1);
                    //合计件数
                    tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, nums);
                    //业务员
                    tsc.addText(8, 314, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,   salesName);
                    // The shop address, business lines and hotline are printed below the box,
                    // beside the QR code at x=480.
                    tsc.addText(8, 354, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,   "地址：示例市示例区示例路1号");
                    tsc.addText(8, 394, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,   "主营：电喷系统配件、易损汽车配件");
                    tsc.addText(8, 434, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,   "各地电喷系统配件、易损汽车配件");
                    tsc.addText(8, 474, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,   "监督电话：李经理：13000000000      售后服务热线：400 000 0000");


                    //TODO ☆ 二维码
                    tsc.addQRCode(480, 354, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0,
                            printInfoModle.docno);

                    // tsc carries no PRINT command here; printing is requested separately by
                    // printlabel after the commands are sent, and the port is closed on each call.
                    byte[] dd = GpUtils.ByteTo_byte(tsc.getCommand());
                    printerUtils.sendcommand(dd);
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();
                }
            }
        }).start();


    }



    //TODO : 打印标签第一联    10(宽) X 8(高)
    public   void sendLabel_10_8_YH(int allNums,int printId,GpService mGpService,final PrintInfoModle printInfoModle,int _width, int _height,  int y,boolean isFirst) {
        //标签宽高   TODO  注意：我们以毫米为单位计算，但是标签的坐标为分精度
        this.isFirst = isFirst;
        // Unlike the method above, this builds and sends on the calling thread through GpService.
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // 设置标签尺寸，按照实际尺寸设置
        tsc.addSize(_width * 10, _height * 10); //TODO 第二个参数是高度
        // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // 设置原点坐标
        tsc.addReference(10, 0);//TODO 左右边距
        // 撕纸模式开启
        if (this.isFirst){
            tsc.addHome();//TODO 触发定位
            this.isFirst = false;
        }
        // 清除打印缓冲区
        tsc.addCls();

        //TODO ☆ 获取参数
        String chainname = printInfoModle.chainname;

        // With _width 10 and _height 8 these are 790 and 630.
        int _13 = _width*80 - 10;   //标签总宽度
        int _h = _height*80 - 10;   //标签总高度

        //TODO ☆ 标签图纸(上)
        String shang1 = "箱号：" + printInfoModle.docno; //第一联箱号
        String shang2 = "代收：" + printInfoModle.behalfamt; //第一联代收
        String shang3 = printInfoModle.tel; //第一联电话
        String shang4 = "共" + allNums + "箱"; //第一联箱数
        String shang5 = printInfoModle.wuLiuName; //第一联物流名称
        String shang6 = "物流电话：" + printInfoModle.wuLiuPhone; //第一联物流电话
        String shang7 = "打包员：" + AppContext.getInstance().getUserBean().username; //第一联打包员


        //TODO ☆ 标签图纸(下)
        String danweiInfo = "";
        danweiInfo = 	!StringUtil.isEmpty(printInfoModle.customername) ?	printInfoModle.customername:"";//收货单位
        danweiInfo = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName:danweiInfo; //收货单位


        //TODO ☆ 打印第一联

        //标题 居中打印
        int _10 = _13 - 10;
        // The title is centred as if it were 384 dots wide; with _width 10, _13 is 790, _10 is 780
        // and aaa is (780 - 384) / 2 = 198.
        int aaa = (_10 - 384)/2;
        tsc.addText(aaa, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2,"样本商行");
        tsc.addText(32, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,"专营：别克 雪佛兰 凯油拉克");

        //收货单位
        _h -= 112;
        // _h is reduced by 112 before this so the box and the bar at x=66 both end at the same y;
        // with _height 8, _h is 640 - 10 - 112 = 518, and the bar height 518 - 202 = 316 ends
        // there too.
        tsc.addBox(10, 202, _10, _h, 1);
        tsc.addBar(66, 202, 1, _h - 202);
        // Extra 4-dot drop so the text sits below each row line's 8-dot offset.
        int aa = (int)(8*0.5);
        tsc.addText(74, 210 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, danweiInfo);
        //箱号  代收
        int lineWidth = _13 - 20 - 56;  //右侧横线宽度
        tsc.addBar(66, 266, lineWidth, 1);
        // Right-hand column for the collection amount and box count; with _width 10 it starts at
        // x=380. The bar below spans two 64-dot rows, 266 to 394.
        int xShouHUo = _10 - 400;  //代收列分隔线
        tsc.addBar(xShouHUo, 266, 1, 128);
        tsc.addText(xShouHUo + 8, 274 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, shang2);
        tsc.addText(xShouHUo + 8, 338 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    shang4);
        tsc.addText(74, 274 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    shang1);
        //电话
        tsc.addBar(66, 330, lineWidth, 1);
        tsc.addText(74, 338 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,    shang3);
        //接货人
        tsc.addText(26, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    "接");
        // The "接货人" label is stacked one character per 64-dot row inside the 56-dot column between
        // x=10 and x=66.
        tsc.addText(26, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    "货");
        tsc.addText(26, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    "人");
        //中间 H线
        tsc.addBar(10, 394, _13 - 20, 1);
        //要求物流
        tsc.addText(26, 402, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    "要");
        tsc.addText(26, 466, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    "求");
        //物流公司名称
        tsc.addText(74, 402 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,    shang5);
        //物流  公司名称/地址
        tsc.addBar(66, 458, lineWidth, 1);
        tsc.addText(74, 466 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    "样本商行电话：00000000");
        //分隔线
        tsc.addBar(xShouHUo, 394, 1, 64);
        //物流 联系电话
        tsc.addText(xShouHUo + 8, 402 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    shang6);

        //条码
        tsc.add1DBarcode(34, 530, LabelCommand.BARCODETYPE. CODE128, 48, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4,  printInfoModle.docno);

        //打包员
        tsc.addText(_13-312, 522 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    shang7);
        //温馨提示
        tsc.addText(194, 578 + aa, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,    "注意：提货时请当场验货，谢谢合作！");


        // 打印标签
        // 打印标签后 蜂鸣器响
        tsc.addPrint(1, 1);
        // Added after PRINT, so it is sent once the label command has been issued.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        // sendLabelCommand takes the command bytes as a Base64 string.
        String sss = Base64.encodeToString(bytes, Base64.DEFAULT);
        int rs;
        try {
            rs = mGpService.sendLabelCommand(printId, sss);
            // The returned int is used as an index into ERROR_CODE; any code other than SUCCESS is
            // shown as a toast.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            // A failed remote call is only logged and nothing is shown to the user.
            e.printStackTrace();
        }

    }




}
