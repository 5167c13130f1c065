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
 * Builds a TSPL shipping label for a box and sends it to a label printer, either over a Bluetooth
 * connection slot or over a Wi-Fi socket. Positions assume the label scale set by addSize, with 8
 * dot units per size unit.
 */
public class BluetoothPrintStyleUpdateUtil {
    private Context mContext;
    boolean isFirst;
    private Handler handler = new Handler();

    /**
     * Builds one label and sends it at once through the connection in slot
     * PrintDeviceUpdateActivity.id. If that slot is empty, the label is built and then dropped
     * without any message.
     */
    public void sendLabel_10_10_1_BJSH_DT(int size, int id, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        // The flag is kept on the instance, so the home feed happens only on a call that passes
        // true.
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();

        // Size is given as ten times the inputs. For example, _width 10 and _height 10 give
        // addSize(100, 100).
        int height = _height * 10;
        int width = _width * 10;

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(width, height); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1);
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);// 开启打印机状态查询
        tsc.addReference(10, 0);
        tsc.addTear(EscCommand.ENABLE.ON);// 撕纸模式开启

        if (this.isFirst) {
            tsc.addHome();                       //自动在标签顶部打印出一个空白的区域
            this.isFirst = false;
        }
        // The buffer is cleared before any drawing, so the box, text and QR code below start on a
        // blank label.
        tsc.addCls();// 清除打印缓冲区
/*
 布局区
 */
        String chainname = printInfoModle.chainname;//店铺名称
        //1.边框左上角
        int l = (int) 0;//左上x起点
        // The box starts 10 units down. The bars at y 160 and 480 and all text are placed inside
        // it.
        int t = (int) 10;//左上y起点
        //2.边框右下角
        int r_x = (int) (80 * _width - 10);
        // The right and bottom edges use 80 per input unit, less a 10 margin. For example, _width
        // 10 gives r_x 790, and _height 10 gives r_y 790.
        int r_y = (int) (80 * _height - 10);//右下角
        //4.最上方文本
        String wuliu = "物流：" + printInfoModle.wuLiuName;
        // The box number comes from the model, and the total is the size argument. For example,
        // xiangHao 2 with size 5 prints "第2箱,共5箱".
        String pincode = "件数：第" + printInfoModle.xiangHao + "箱,共" + size + "箱";
        String logistics = "物流区：" + printInfoModle.logisticareaname;
        String remarks = "备注：" + printInfoModle.docRemarks;//包含备注的字符串
        String fahuoTime = "发货时间：" + MyTimeUtils.getTime1();
        String bodaer = "打包人：" + AppContext.getInstance().getUserBean().username;

        String dizhi = "";
        String dianhua = "";
        // With behalfcusdelgoods "1", the top line names the receiver and mobile, and the bottom
        // line names the customer. keName is checked second, so it wins over customername when
        // both are non-empty.
        if (StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1")) {
            dizhi = "单位:" + printInfoModle.receiver + "  " + "电话:" + printInfoModle.receivemobile;
            if (!StringUtil.isEmpty(printInfoModle.customername)) {
                dianhua = printInfoModle.customername + "  " + "电话:" + printInfoModle.tel;
            }
            if (!StringUtil.isEmpty(printInfoModle.keName)) {
                dianhua = printInfoModle.keName + "  " + "电话:" + printInfoModle.tel;
            }
        } else {
            // keName is checked after customername, so it wins when both are set. If both are
            // empty, dizhi stays "" and the top line prints blank.
            if (!StringUtil.isEmpty(printInfoModle.customername)) {
                dizhi = "单位:" + printInfoModle.customername;
            }
            if (!StringUtil.isEmpty(printInfoModle.keName)) {
                dizhi = "单位:" + printInfoModle.keName;
            }
            // Outside the "1" case, the bottom line is always this fixed contact text.
            dianhua = "示例商贸 电话：12345678 23456789 34567890";
        }

        //单位拆成两行

        ArrayList<String> wuliuList = getCharLengthTwo(dizhi, 20);//一行20个字符每次
        // Only the first two pieces of the 20-wide split are used. A third piece or later is not
        // printed. If the split returns null, dizhi prints whole and line2 stays empty.
        String line2 = "";
        if (wuliuList != null) {
            for (int i = 0; i < wuliuList.size(); i++) {
                if (i == 0) {
                    dizhi = wuliuList.get(i);
                } else if (i == 1) {
                    line2 = wuliuList.get(i);
                }
            }
        }

        //备注
        String wire2 = "";//第二行
        // The "备注：" prefix counts toward the 60 width. Only two pieces are kept, and wire2 stays
        // "" if there is no second one.
        ArrayList<String> stringList = getCharLengthTwo(remarks, 60);//按60的长度拆分
        if (stringList != null) {
            for (int i = 0; i < stringList.size(); i++) {
                if (i == 0) {
                    remarks = stringList.get(i);
                } else if (i == 1) {
                    wire2 = stringList.get(i);
                }
            }
        }

//布置画面
        tsc.addBox(l,//左上x起点
                t,//左上y起点
                r_x,//右下x
                r_y,//右下y
                4);//框宽
        //单位
        tsc.addText(16, 34,//x,y
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                LabelCommand.ROTATION.ROTATION_0,//不旋转
                LabelCommand.FONTMUL.MUL_2, // x2倍字体
                LabelCommand.FONTMUL.MUL_2,
                dizhi//打印出的字符串
        );
        //单位第二行
        if (!StringUtil.isEmpty(line2)) {
            // The second unit line at y 98 is drawn only when the split produced one, so a short
            // name leaves that row blank.
            tsc.addText(16, 98,//x,y
                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                    LabelCommand.ROTATION.ROTATION_0,//不旋转
                    LabelCommand.FONTMUL.MUL_2, // x2倍字体
                    LabelCommand.FONTMUL.MUL_2,
                    line2//打印出的字符串
            );
        }
        //画横线
        tsc.addBar(0,//左上x
                160, //左上y
                r_x,//右下x
                4);

        //物流
        tsc.addText(16, 178,//x,y
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                LabelCommand.ROTATION.ROTATION_0,//不旋转
                LabelCommand.FONTMUL.MUL_1, // x1倍字体
                LabelCommand.FONTMUL.MUL_2,
                wuliu//打印出的字符串
        );
        //件数
        tsc.addText(16, 274,//x,y
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                LabelCommand.ROTATION.ROTATION_0,//不旋转
                LabelCommand.FONTMUL.MUL_1, // x1倍字体
                LabelCommand.FONTMUL.MUL_2,
                pincode//打印出的字符串
        );

        // In the "1" case, large "不放" and "清单" text takes the right column in place of the
        // logistics area line.
        if (StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1")) {
            //不放清单
            tsc.addText(280, 184,//x,y
                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                    LabelCommand.ROTATION.ROTATION_0,//不旋转
                    LabelCommand.FONTMUL.MUL_5, // x5倍字体
                    LabelCommand.FONTMUL.MUL_5,
                    "不放"//打印出的字符串
            );
            tsc.addText(280, 344,//x,y
                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                    LabelCommand.ROTATION.ROTATION_0,//不旋转
                    LabelCommand.FONTMUL.MUL_5, // x5倍字体
                    LabelCommand.FONTMUL.MUL_5,
                    "清单"//打印出的字符串
            );
        } else {
            //物流区
            tsc.addText(280, 274,//x,y
                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                    LabelCommand.ROTATION.ROTATION_0,//不旋转
                    LabelCommand.FONTMUL.MUL_1, // x1倍字体
                    LabelCommand.FONTMUL.MUL_2,
                    logistics//打印出的字符串
            );
        }

        //备注
        tsc.addText(16, 370,//x,y
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                LabelCommand.ROTATION.ROTATION_0,//不旋转
                LabelCommand.FONTMUL.MUL_1, // x1倍字体
                LabelCommand.FONTMUL.MUL_2,
                remarks//打印出的字符串
        );

        //大通
        tsc.addText(r_x - 240, 354,//x,y
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                LabelCommand.ROTATION.ROTATION_0,//不旋转
                LabelCommand.FONTMUL.MUL_4, // x4倍字体
                LabelCommand.FONTMUL.MUL_4,
                "大通"//打印出的字符串
        );
        //备注第二行
        tsc.addText(16, 426,//x,y
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                LabelCommand.ROTATION.ROTATION_0,//不旋转
                LabelCommand.FONTMUL.MUL_1, // x1倍字体
                LabelCommand.FONTMUL.MUL_2,
                wire2//打印出的字符串
        );
        //发货时间
        tsc.addText(16, 490,//x,y
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                LabelCommand.ROTATION.ROTATION_0,//不旋转
                LabelCommand.FONTMUL.MUL_1, // x1倍字体
                LabelCommand.FONTMUL.MUL_2,
                fahuoTime//打印出的字符串
        );
        //打包人
        tsc.addText(280, 490,//x,y
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                LabelCommand.ROTATION.ROTATION_0,//不旋转
                LabelCommand.FONTMUL.MUL_1, // x1倍字体
                LabelCommand.FONTMUL.MUL_2,
                bodaer//打印出的字符串
        );
        //画横线
        tsc.addBar(0,//左上x
                480, //左上y
                r_x,//右下x
                4);


        //底部联系方式

        tsc.addText(16, 562,//x,y
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                LabelCommand.ROTATION.ROTATION_0,//不旋转
                LabelCommand.FONTMUL.MUL_1, // x1倍字体
                LabelCommand.FONTMUL.MUL_2,
                dianhua//打印出的字符串
        );

        // This line is centred across the box width, not by a fixed x.
        String msg = "注意：提货时请当场验货，谢谢合作";
        int length = getChinaLength(msg);
        // The text is treated as 24 units per counted character. For example, r_x 790 and a length
        // of 16 give x = (790 - 384) / 2 = 203. Integer division drops the half unit.
        int x = (int) ((r_x - length * 3 * 8) / 2);
        tsc.addText(x, 658,//x,y
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                LabelCommand.ROTATION.ROTATION_0,//不旋转
                LabelCommand.FONTMUL.MUL_1, // x1倍字体
                LabelCommand.FONTMUL.MUL_2,
                msg//打印出的字符串
        );
        //二维码
        tsc.addQRCode(r_x - 150 - 10, 176, LabelCommand.EEC.LEVEL_L, 5,
                LabelCommand.ROTATION.ROTATION_0, printInfoModle.refbillcodes);
        // One set, one copy. Everything added after the clear above prints as a single label.
        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 获取指令数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        // The whole command vector, setup included, is sent in one call.
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]
                .sendDataImmediately(datas);
    }

    /**
     * Prints every model in the list over a Wi-Fi socket on a new thread, so this returns before
     * anything is sent. size is the shared total box count on every label.
     */
    public void sendLabel_10_10_1_BJSH_DT(final int size, final PrinterBean printerBean, final ArrayList<PrintInfoModle> printInfoModles, final int _width, final int _height, final int y, boolean isFirst) {
        // Set before the thread starts. The worker reads and clears it through the outer instance.
        this.isFirst = isFirst;

        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {
                final String port = printerBean.port;
                // The port must pass StringUtil.isMatches before it is parsed. Otherwise no
                // connection is tried.
                if (!StringUtil.isMatches(port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                int inte = Integer.valueOf(port);
                boolean connState = printerUtils.openport(printerBean.ip, inte);
                if (!connState) {
                    // The handler was created with the constructing thread's Looper, so this toast
                    // runs on that thread and not on the worker.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    // On a failed open there is nothing to close, so the thread just ends.
                    return;
                }
                int height = _height * 10;
                int width = _width * 10;

                LabelCommand tsc = new LabelCommand();
                tsc.addSize(width, height); // 设置标签尺寸，按照实际尺寸设置
                tsc.addGap(1);
                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                // Unlike the Bluetooth version, no status query or tear mode is added here.
                tsc.addReference(10, 0);
                // The home feed is added once for the whole batch, before the first label.
                if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                    tsc.addHome();                       //自动在标签顶部打印出一个空白的区域
                    BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                }
                // One LabelCommand and one open port serve the whole list. An empty list sends
                // nothing and only opens and closes the port.
                for (int i = 0; i < printInfoModles.size(); i++) {
                    // The buffer is cleared at the start of each label, so one model's layout does
                    // not print on the next.
                    tsc.addCls();// 清除打印缓冲区
                    PrintInfoModle printInfoModle = printInfoModles.get(i);
                    // Each model gets its own time stamp as it is laid out.
                    printInfoModle.time = MyTimeUtils.getTime1();
                /*
                 布局区
                 */
                    String chainname = printInfoModle.chainname;//店铺名称
                    //1.边框左上角
                    int l = (int) 0;//左上x起点
                    int t = (int) 10;//左上y起点
                    //2.边框右下角
                    int r_x = (int) (80 * _width - 10);
                    int r_y = (int) (80 * _height - 10);//右下角
                    //4.最上方文本
                    String wuliu = "物流：" + printInfoModle.wuLiuName;
                    String pincode = "件数：第" + printInfoModle.xiangHao + "箱,共" + size + "箱";
                    String logistics = "物流区：" + printInfoModle.logisticareaname;
                    String remarks = "备注：" + printInfoModle.docRemarks;//包含备注的字符串
                    String fahuoTime = "发货时间：" + MyTimeUtils.getTime1();
                    String bodaer = "打包人：" + AppContext.getInstance().getUserBean().username;

                    String dizhi = "";
                    String dianhua = "";
                    if (StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1")) {
                        dizhi = "单位:" + printInfoModle.receiver + "  " + "电话:" + printInfoModle.receivemobile;
                        if (!StringUtil.isEmpty(printInfoModle.customername)) {
                            dianhua = printInfoModle.customername + "  " + "电话:" + printInfoModle.tel;
                        }
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            dianhua = printInfoModle.keName + "  " + "电话:" + printInfoModle.tel;
                        }
                    } else {
                        if (!StringUtil.isEmpty(printInfoModle.customername)) {
                            dizhi = "单位:" + printInfoModle.customername;
                        }
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            dizhi = "单位:" + printInfoModle.keName;
                        }
                        dianhua = "示例商贸 电话：12345678 23456789 34567890";
                    }

                    //单位拆成两行

                    ArrayList<String> wuliuList = getCharLengthTwo(dizhi, 20);//一行20个字符每次
                    // Only the first two pieces of the 20-wide split are used. If the split
                    // returns null, dizhi prints whole.
                    String line2 = "";
                    if (wuliuList != null) {
                        for (int ii = 0; ii < wuliuList.size(); ii++) {
                            if (ii == 0) {
                                dizhi = wuliuList.get(ii);
                            } else if (ii == 1) {
                                line2 = wuliuList.get(ii);
                            }
                        }
                    }

                    //备注
                    String wire2 = "";//第二行
                    // The prefix counts toward the 60 width. Only two pieces are printed.
                    ArrayList<String> stringList = getCharLengthTwo(remarks, 60);//按60的长度拆分
                    if (stringList != null) {
                        for (int ii = 0; ii < stringList.size(); ii++) {
                            if (ii == 0) {
                                remarks = stringList.get(ii);
                            } else if (ii == 1) {
                                wire2 = stringList.get(ii);
                            }
                        }
                    }

//布置画面
                    tsc.addBox(l,//左上x起点
                            t,//左上y起点
                            r_x,//右下x
                            r_y,//右下y
                            4);//框宽
                    //单位
                    tsc.addText(16, 34,//x,y
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                            LabelCommand.ROTATION.ROTATION_0,//不旋转
                            LabelCommand.FONTMUL.MUL_2, // x2倍字体
                            LabelCommand.FONTMUL.MUL_2,
                            dizhi//打印出的字符串
                    );
                    //单位第二行
                    if (!StringUtil.isEmpty(line2)) {
                        tsc.addText(16, 98,//x,y
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                                LabelCommand.ROTATION.ROTATION_0,//不旋转
                                LabelCommand.FONTMUL.MUL_2, // x2倍字体
                                LabelCommand.FONTMUL.MUL_2,
                                line2//打印出的字符串
                        );
                    }
                    //画横线
                    tsc.addBar(0,//左上x
                            160, //左上y
                            r_x,//右下x
                            4);

                    //物流
                    tsc.addText(16, 178,//x,y
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                            LabelCommand.ROTATION.ROTATION_0,//不旋转
                            LabelCommand.FONTMUL.MUL_1, // x1倍字体
                            LabelCommand.FONTMUL.MUL_2,
                            wuliu//打印出的字符串
                    );
                    //件数
                    tsc.addText(16, 274,//x,y
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                            LabelCommand.ROTATION.ROTATION_0,//不旋转
                            LabelCommand.FONTMUL.MUL_1, // x1倍字体
                            LabelCommand.FONTMUL.MUL_2,
                            pincode//打印出的字符串
                    );

                    if (StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1")) {
                        //不放清单
                        tsc.addText(280, 184,//x,y
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                                LabelCommand.ROTATION.ROTATION_0,//不旋转
                                LabelCommand.FONTMUL.MUL_5, // x5倍字体
                                LabelCommand.FONTMUL.MUL_5,
                                "不放"//打印出的字符串
                        );
                        tsc.addText(280, 344,//x,y
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                                LabelCommand.ROTATION.ROTATION_0,//不旋转
                                LabelCommand.FONTMUL.MUL_5, // x5倍字体
                                LabelCommand.FONTMUL.MUL_5,
                                "清单"//打印出的字符串
                        );
                    } else {
                        //物流区
                        tsc.addText(280, 274,//x,y
                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                                LabelCommand.ROTATION.ROTATION_0,//不旋转
                                LabelCommand.FONTMUL.MUL_1, // x1倍字体
                                LabelCommand.FONTMUL.MUL_2,
                                logistics//打印出的字符串
                        );
                    }

                    //备注
                    tsc.addText(16, 370,//x,y
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                            LabelCommand.ROTATION.ROTATION_0,//不旋转
                            LabelCommand.FONTMUL.MUL_1, // x1倍字体
                            LabelCommand.FONTMUL.MUL_2,
                            remarks//打印出的字符串
                    );

                    //大通
                    tsc.addText(r_x - 240, 354,//x,y
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                            LabelCommand.ROTATION.ROTATION_0,//不旋转
                            LabelCommand.FONTMUL.MUL_4, // x4倍字体
                            LabelCommand.FONTMUL.MUL_4,
                            "大通"//打印出的字符串
                    );
                    //备注第二行
                    tsc.addText(16, 426,//x,y
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                            LabelCommand.ROTATION.ROTATION_0,//不旋转
                            LabelCommand.FONTMUL.MUL_1, // x1倍字体
                            LabelCommand.FONTMUL.MUL_2,
                            wire2//打印出的字符串
                    );
                    //发货时间
                    tsc.addText(16, 490,//x,y
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                            LabelCommand.ROTATION.ROTATION_0,//不旋转
                            LabelCommand.FONTMUL.MUL_1, // x1倍字体
                            LabelCommand.FONTMUL.MUL_2,
                            fahuoTime//打印出的字符串
                    );
                    //打包人
                    tsc.addText(280, 490,//x,y
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                            LabelCommand.ROTATION.ROTATION_0,//不旋转
                            LabelCommand.FONTMUL.MUL_1, // x1倍字体
                            LabelCommand.FONTMUL.MUL_2,
                            bodaer//打印出的字符串
                    );
                    //画横线
                    tsc.addBar(0,//左上x
                            480, //左上y
                            r_x,//右下x
                            4);


                    //底部联系方式
                    tsc.addText(16, 562,//x,y
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                            LabelCommand.ROTATION.ROTATION_0,//不旋转
                            LabelCommand.FONTMUL.MUL_1, // x1倍字体
                            LabelCommand.FONTMUL.MUL_2,
                            dianhua//打印出的字符串
                    );

                    String msg = "注意：提货时请当场验货，谢谢合作";
                    int length = getChinaLength(msg);
                    // Same centring as the Bluetooth version: (r_x - length * 24) / 2.
                    int x = (int) ((r_x - length * 3 * 8) / 2);
                    tsc.addText(x, 658,//x,y
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,//字体种类
                            LabelCommand.ROTATION.ROTATION_0,//不旋转
                            LabelCommand.FONTMUL.MUL_1, // x1倍字体
                            LabelCommand.FONTMUL.MUL_2,
                            msg//打印出的字符串
                    );
                    //二维码
                    tsc.addQRCode(r_x - 150 - 10, 176, LabelCommand.EEC.LEVEL_L, 5,
                            LabelCommand.ROTATION.ROTATION_0, printInfoModle.refbillcodes);
                    // The command is read back from the same LabelCommand that is reused for every
                    // label in the loop.
                    Vector<Byte> barcode_data = tsc.getCommand();
                    byte[] data = GpUtils.ByteTo_byte(barcode_data);
                    // The layout is sent first. printlabel then issues the print through
                    // WifiPrinterUtil, since no addPrint is added here.
                    printerUtils.sendcommand(data);
                    printerUtils.printlabel(1, 1);
                }
                // The port is closed once, after the last label.
                printerUtils.closeport();
            }
        });
        // Printing runs on this worker thread. Callers get no result back, and failures surface
        // only as toasts.
        th.start();

    }


}
