package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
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
 * Builds label commands with LabelCommand and sends them either to a Bluetooth connection or to a
 * Wi-Fi printer. All layouts use fixed dot coordinates tied to each label size.
 */
public class BluetoothPrintStyleUpdateUtil {
    boolean isFirst;
    /**
     * Handler() binds to the Looper of the thread that creates this object, so the object must be
     * constructed on a thread that has one. The Wi-Fi connect-failure toast is posted back to that
     * thread.
     */
    private Handler handler=new Handler();
    private Context mContext;

    /**
     * 蓝牙打印  10 x 8 标签
     * @param allNums       总数量
     * @param printId       打印 id（此处未使用）
     * @param mGpService    蓝牙 打印对象
     * @param printInfoModle 打印 数据类
     * @param _width    表格宽
     * @param _height   表格高
     * @param y         文本行 高度
     */
    public void sendLabel_10_8_CX(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y,boolean isFirst){
        this.isFirst=isFirst;
        // Writes into the caller's model, so the new time stays visible to the caller after the
        // call.
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        // The size sent is ten times the passed values, while the drawing below uses 80 dots per
        // unit. Both must change together if the unit of _width/_height changes.
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标

        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        // The home command goes out only when the caller passes true, and the flag is cleared
        // afterwards. It therefore precedes only the first label built in this call.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        // Clears the image buffer so nothing drawn for an earlier label is printed again.
        tsc.addCls();
        String chainname = printInfoModle.chainname;    //客户名称 ---品牌名
        // The box takes 80 dots per unit of _width/_height, minus a 10-dot margin. For example,
        // _width 10 and _height 8 give w 790 and h 630, so the box spans (0,10) to (790,630).
        int w = _width * 80 - 10;
        int h = _height * 80 - 10;
        String receivemobile = printInfoModle.receivemobile;         //联系方式
        String wuLiuName = printInfoModle.wuLiuName;
        String customername = "";
        // keName overrides customername when both are set. If neither is set, the receiver field
        // prints as an empty string.
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            customername = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            customername = printInfoModle.keName;
        }

        String text_total_num = "共 " + allNums + " 件";
        // The count shares row y 162 with the logistics name, which is drawn from x 120 at double
        // width. A long name therefore runs into the count at x 576.
        int x_text_total_num=576;
        int y_text_total_num=162;

        // The 4-dot border is drawn first. Text rows run from y 18 to 570, mostly 72 dots apart,
        // and all stay inside h 630 for an 8-unit height.
        tsc.addBox(0, 10, w, h, 4);

        tsc.addText(16, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位：");

        tsc.addText(120, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);

        tsc.addText(16, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货电话：");
        tsc.addText(120, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receivemobile);

        tsc.addText(16,  162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物    流：");
        tsc.addText(120,  162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);
        tsc.addText(x_text_total_num, y_text_total_num, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, text_total_num);
        // This x centres on a fixed 512-dot width. With w 790 it is (790 - 512) / 2 = 139, and a
        // label narrower than 512 dots makes x negative.
        tsc.addText((w-512)/2,  234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, "示例商行");
        // Starts at x 112 rather than 16 so the two 专营 rows line up under each other. Changing the
        // font multiplier changes the width and breaks that alignment.
        tsc.addText(112,  306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "专营：江淮、东风 轻卡、 福田跃进、朝柴、扬柴 、玉柴");
        // This line continues the 专营 list from the row above. The wrap is done by hand, so editing
        // the text means moving the split and the x of this row as well.
        tsc.addText(176,  362, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "、锡柴、大柴、淮柴、云内、全柴、新柴、动");
        tsc.addText(16,  426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "地址：样板路100号演示商城1区1号");
        tsc.addText(16,  498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话：");
        tsc.addText(88,  498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "0000-00000001");
        tsc.addText(400,  498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "传真：");
        tsc.addText(472,  498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "0000-00000002");
        tsc.addText(16,  570, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话：");
        tsc.addText(88,  570, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "0000-00000003");
        tsc.addText(400,  570, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "手机：");
        tsc.addText(472,  570, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "13800000000");


        tsc.addPrint(1, 1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 待发送的指令数据
        // With no connection manager at PrintDeviceUpdateActivity.id, the built commands are
        // dropped and nothing is sent. The user gets no message.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

    /**
     * wifi 打印  10 x 8 标签
     * @param allNums       总数量
     * @param printerBean   wifi 打印对象
     * @param infoModleTemps 打印 数据类
     * @param _width         表格宽
     * @param _height        表格高
     * @param y              文本行 高度
     */
    public void sendLabel_10_8_CX(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst){
        this.isFirst = isFirst;
        final  WifiPrinterUtil myPrinterModule = new WifiPrinterUtil();
        // Connecting and sending run on a new thread, so this method returns before anything is
        // printed. The caller gets no result or error back.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Integer.valueOf below throws NumberFormatException on non-digit text, so the
                // port is checked first. On failure nothing is connected.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!myPrinterModule.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });

                } else {
                    LabelCommand cpclcommand = new LabelCommand();
                    cpclcommand.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    cpclcommand.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    cpclcommand.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    cpclcommand.addReference(10, 0);// 设置原点坐标
                    // The flag is read through the outer instance because the thread runs later.
                    // The home command is added once, before the loop, so only the first label of
                    // the batch follows it.
                    if (BluetoothPrintStyleUpdateUtil.this.isFirst) {
                        cpclcommand.addHome();
                        BluetoothPrintStyleUpdateUtil.this.isFirst = false;
                    }
                    // An empty list still opens and closes the port without sending anything.
                    for (int i = 0; i < infoModleTemps.size(); i++) {
                        // Cleared at the start of each record so fields from the previous record
                        // are not overprinted.
                        cpclcommand.addCls();

                        PrintInfoModle printInfoModle = infoModleTemps.get(i);
                        printInfoModle.time = MyTimeUtils.getTime1();
                        String chainname = printInfoModle.chainname;    //客户名称 ---品牌名
                        int w = _width * 80 - 10;
                        int h = _height * 80 - 10;
                        String receivemobile = printInfoModle.receivemobile;         //联系方式
                        String wuLiuName = printInfoModle.wuLiuName;
                        String customername = "";
                        if (!StringUtil.isEmpty(printInfoModle.customername)) {
                            customername = printInfoModle.customername;
                        }
                        if (!StringUtil.isEmpty(printInfoModle.keName)) {
                            customername = printInfoModle.keName;
                        }

                        // Every label in the batch shows the same allNums total, not a per-record
                        // number.
                        String text_total_num="共 " + allNums + " 件";
                        int x_text_total_num=576;
                        int y_text_total_num=162;
                        cpclcommand.addBox(0, 10, w, h, 4);

                        cpclcommand.addText(16, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货单位：");
                        cpclcommand.addText(120, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);

                        cpclcommand.addText(16, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "收货电话：");
                        cpclcommand.addText(120, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receivemobile);

                        cpclcommand.addText(16,  162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物    流：");
                        cpclcommand.addText(120,  162, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                        cpclcommand.addText(x_text_total_num, y_text_total_num, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, text_total_num);
                        cpclcommand.addText((w-512)/2,  234, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, "示例商行");
                        cpclcommand.addText(112,  306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "专营：江淮、东风 轻卡、 福田跃进、朝柴、扬柴 、玉柴");
                        cpclcommand.addText(176,  362, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "、锡柴、大柴、淮柴、云内、全柴、新柴、动");
                        cpclcommand.addText(16,  426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "地址：样板路100号演示商城1区1号");
                        cpclcommand.addText(16,  498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话：");
                        cpclcommand.addText(88,  498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "0000-00000001");
                        cpclcommand.addText(400,  498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "传真：");
                        cpclcommand.addText(472,  498, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "0000-00000002");
                        cpclcommand.addText(16,  570, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "电话：");
                        cpclcommand.addText(88,  570, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "0000-00000003");
                        cpclcommand.addText(400,  570, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "手机：");
                        cpclcommand.addText(472,  570, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                                LabelCommand.ROTATION.ROTATION_0,
                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "13800000000");

                        byte[] buff1 = GpUtils.ByteTo_byte(cpclcommand.getCommand());
                        myPrinterModule.sendcommand(buff1);             //发送指令
                        myPrinterModule.printlabel(1, 1);
                    }
                    // The port is opened once for the whole batch and closed after the last
                    // record. It is closed only on the path where opening succeeded.
                    myPrinterModule.closeport();
                }
            }
        }).start();
    }

    /**
     * 蓝牙打印  7 x 6 标签
     * @param allNums       总数量
     * @param printId       打印 id（此处未使用）
     * @param mGpService    蓝牙 打印对象
     * @param printInfoModle 打印 数据类
     * @param _width             表格宽
     * @param _height            表格高
     * @param y                  文本行 高度
     */
    public void sendLabel_7_6_1HZ(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y,boolean isFirst){
        this.isFirst=isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标

        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        String chainname = printInfoModle.chainname;    //客户名称 ---品牌名
        int w=_width*80-10;
        int h=_height*80-10;
        String wuLiuName = printInfoModle.wuLiuName;    //物流名称
        String tel=printInfoModle.tel;                  //电话
        // The three rows sit 120 dots apart at y 106, 226 and 346. With _height 6 the box ends at
        // 470, leaving 124 dots below the start of the last row.
        int start_y=106;
        int distance_y=120;
        String customername="";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            customername = printInfoModle.customername;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            customername = printInfoModle.keName;
        }
        tsc.addBox(0, 10, w, h, 4);

        // Each row is centred as (w - n * 48) / 2, with n from getChinaLength. For example, _width
        // 7 gives w 550, and n 4 gives x = (550 - 192) / 2 = 179. Text wider than w yields a
        // negative x.
        tsc.addText((w-getChinaLength(wuLiuName)*6*8)/2, start_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);
        tsc.addText((w-getChinaLength(customername)*6*8)/2, start_y +distance_y*1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);
        tsc.addText((w-getChinaLength(tel)*6*8)/2, start_y +distance_y*2, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);

        tsc.addPrint(1,1); // 打印标签
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 待发送的指令数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

    }

}
