package com.synetec.handscannerupdate.market.blue_print_new;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.EscCommand;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.Vector;

/**
 * 商品打印相关ESC/TSC 指令工具类
 *
 */
public class BluetoothPrintStyleUpdateUtil {

    /**
     * 标签打印
     *
     * @param allNums            总数量
     * @param printId            打印机Id
     * @param gpService          GpService
     * @param printInfoModle     打印类
     * @param _width             标签纸 宽度
     * @param _height            标签纸 高度
     * @param isFirst            true 时先走纸复位打印机位置
     ***/
    public void sendLabel_10_7_HL(int allNums, int printId, GpService gpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
        // The field is overwritten from the parameter on every call, so the home step depends only
        // on what the caller passes, not on earlier labels.
        this.isFirst = isFirst;
        // This writes the current time into the caller's model as a side effect.
        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();

        // Size and right edge both scale with _width. For example, _width 10 gives a size width of
        // 100 and a right edge of 790.
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，
        // 按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0

        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);    // 打开打印机状态返回

        tsc.addReference(10, 0);
        // 设置撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);
        // Homing is emitted only for the first label of a run. Clearing the flag afterwards keeps
        // it from repeating within this call.
        if (this.isFirst) {
            tsc.addHome();//走标签纸  还原打印机位置
            this.isFirst = false;
        }
        tsc.addCls();
        // 绘制文本到标签
        String chainanem = printInfoModle.chainname;

        int right = _width * 80 - 10;
        String receiver = printInfoModle.receiver;
        String wuliuname = printInfoModle.wuLiuName;
        String behalfamtandpayment = "付款方式：" + printInfoModle.mpaymentname;
        String behalfamt = printInfoModle.behalfamt;
        String behalftext = "收货地址：" + printInfoModle.adress;
        String numbertext = "合计件数：第" + printInfoModle.xiangHao + "箱，共" + allNums + "箱";
        String kuguan = "业务员：" + printInfoModle.salemanname + "  " + printInfoModle.salemobile;
        String customrname = "";
        String dknm = "";
        // The customer-unit line prefers keName and falls back to customername. If both are empty
        // it prints blank.
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
            customrname = printInfoModle.customername;
            dknm = customrname;
        }
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
            dknm = printInfoModle.keName;
        }
        // Receiver and logistics names are cut to 6 characters because they print at double width.
        // A null value here throws.
        receiver = receiver.length() > 6 ? receiver.substring(0, 6): receiver;
        wuliuname = wuliuname.length() > 6 ? wuliuname.substring(0, 6): wuliuname;
        String bz = "备注：" + printInfoModle.docRemarks;

        // Only the first two pieces of the remark are printed; any further pieces are dropped.
        ArrayList<String> arrayRemarks = getShopRemark(bz, 64);
        String remarks1 = "";
        String remarks2 = "";
        if (arrayRemarks.size() == 1) {
            remarks1 = arrayRemarks.get(0);
        } else if (arrayRemarks.size() > 1) {
            remarks1 = arrayRemarks.get(0);
            remarks2 = arrayRemarks.get(1);
        }
        String tel = "";
        if (!StringUtil.isEmpty(printInfoModle.docRemarks)) {
            if (StringUtil.isContain(printInfoModle.docRemarks, "直接发货给客户")) {
                if (StringUtil.isContain(printInfoModle.docRemarks, "联系电话:")) {
                    String tel2 = printInfoModle.docRemarks;
                    // The 5 skips exactly the four characters of 联系电话 plus the ASCII colon. A
                    // full-width colon is not matched.
                    tel2 = tel2.substring(tel2.indexOf("联系电话:") + 5);
                    // The phone ends at the first ASCII comma if there is one, otherwise at the
                    // first full-width comma, otherwise at the end of the remark.
                    if (tel2.indexOf(",") >= 0) {
                        tel = tel2.substring(0, tel2.indexOf(","));
                    } else if (tel2.indexOf("，") >= 0) {
                        tel = tel2.substring(0, tel2.indexOf("，"));
                    } else {
                        tel = tel2;
                    }
                }
            }

        }
        // Phone priority is the number in the remark, then receivemobile, then the bare label.
        if (!StringUtil.isEmpty(tel)) {//备注有联系电话
            tel = "电话：" + tel;
        } else if (!StringUtil.isEmpty(printInfoModle.receivemobile)) {
            tel = "电话：" + printInfoModle.receivemobile;
        } else {
            tel = "电话：";
        }

        tsc.addText(8 * 11, 10,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                // 必须跟打印机支持的名字一致
                LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "示例商贸有限公司");

        // The box starts at 66 and ends at 306. Text rows step by 40, so height becomes 74, then
        // 114, then 154.
        int height = 30 * 2 + 6;

        tsc.addBox(0, height, right, height + 240, 4);//设置标签上绘制的图、线和框
        height += 8;
        tsc.addText(8, height,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                // 必须跟打印机支持的名字一致
                LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位:");
        tsc.addText(8 * 14, height,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                // 必须跟打印机支持的名字一致
                LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, dknm);
        // Each row's divider sits 32 below its text, just under the single-height line.
        tsc.addBar(0, height + 32, right, 4);//设置标签上绘制的图、线和框
        height += 40;
        tsc.addText(8, height,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                // 必须跟打印机支持的名字一致
                LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货人:");
        tsc.addText(8 * 11, height,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                // 必须跟打印机支持的名字一致
                LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, receiver);
        tsc.addBar(0, height + 32, right, 4);//设置标签上绘制的图、线和框
        height += 40;
        tsc.addText(8, height,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                // 必须跟打印机支持的名字一致
                LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "物流公司:");
        tsc.addText(8 * 14, height,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                // 必须跟打印机支持的名字一致
                LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, wuliuname);
        tsc.addBar(0, height + 32, right, 4);//设置标签上绘制的图、线和框
        // 收货人、物流公司两行右侧的竖线
        tsc.addBar(400, height - 48, 4, 80);
        // The phone sits at x 408, just right of the bar at 400, on the receiver row (154 - 40 =
        // 114).
        tsc.addText(8 * 51, height - 40,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                // 必须跟打印机支持的名字一致
                LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, tel);//电话
        tsc.addText(8 * 51, height,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                // 必须跟打印机支持的名字一致
                LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, behalfamtandpayment);//付款方式
        tsc.addText(8 * 79, height,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                // 必须跟打印机支持的名字一致
                LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, behalfamt);

        tsc.addText(8, height + 40,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                // 必须跟打印机支持的名字一致
                LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, behalftext);
        // With two remark lines, the box count moves to the right side of the salesman row at
        // height + 160, and no divider is drawn.
        if (!StringUtil.isEmpty(remarks2)) {
            tsc.addText(8, height + 80,
                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                    // 必须跟打印机支持的名字一致
                    LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remarks1);
            tsc.addText(8, height + 120,
                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                    // 必须跟打印机支持的名字一致
                    LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remarks2);
            tsc.addText(right - 320, height + 160,
                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                    // 必须跟打印机支持的名字一致
                    LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, numbertext);
        } else {
            tsc.addText(8, height + 80,
                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                    // 必须跟打印机支持的名字一致
                    LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remarks1);
            tsc.addText(8, height + 120,
                    LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                    // 必须跟打印机支持的名字一致
                    LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, numbertext);
            // This divider only appears in the one-remark layout, between remarks1 and the box
            // count.
            tsc.addBar(0, height+ 112, right, 4);//设置标签上绘制的图、线和框
        }

        tsc.addText(8, height + 160,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                // 必须跟打印机支持的名字一致
                LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, kuguan);
        tsc.addText(8, height + 200,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                // 必须跟打印机支持的名字一致
                LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "地址：示例市示例区示例路1号");
        tsc.addText(8, height + 240,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                // 必须跟打印机支持的名字一致
                LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "主营：各种皮卡SUV长城中兴汽车配件");
        tsc.addText(8, height + 280,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                // 必须跟打印机支持的名字一致
                LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "各地电喷系统配件、易损汽车配件");
        tsc.addText(8, height + 320,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,// TrueType font名字
                // 必须跟打印机支持的名字一致
                LabelCommand.ROTATION.ROTATION_0, // 文本顺时针旋转角度
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "监督电话：张经理：13800000000      售后服务热线：400 000 0000");
        // 绘制二维码
        tsc.addQRCode(480, height + 200, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, printInfoModle.docno);

        // 打印标签
        tsc.addPrint(1, 1);
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand(); // 发送数据
        // The device slot is chosen by PrintDeviceUpdateActivity.id. If that slot is null, the
        // built commands are discarded and nothing is sent.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
            return;
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }
    boolean isFirst;


}
