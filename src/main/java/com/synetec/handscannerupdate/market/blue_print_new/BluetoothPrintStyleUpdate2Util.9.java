package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.model.User;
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
 * Builds label commands for two layouts. One is sent over a network port, the other through a
 * DeviceConnFactoryManager connection.
 */
public class BluetoothPrintStyleUpdate2Util
{

    private Context mContext;
    private Handler handler=new Handler();
    /**
     * Set from each call's argument. It is cleared after the first home command, so later labels
     * skip it.
     */
    boolean isFirst;
	
    /**
    * 80*58即10*6 网口
    * @param allNums 数量
    * @param printerBean 地址
    * @param infoModleTemps 打印信息
    */
    public void sendLabel_10_6_WK(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst)
    {
        this.isFirst=isFirst;
        final WifiPrinterUtil printerUtils=new WifiPrinterUtil();
        // Printer socket I/O runs off the caller's thread. Failures are reported through handler,
        // which is bound to the Looper of the thread that built this object, so that thread must
        // have one.
        new Thread(new Runnable() {

            @Override
            public void run()
            {

                // The port is checked before Integer.valueOf parses it, so a non-numeric port gets
                // a message instead of a parse exception.
                if (StringUtil.isMatches(printerBean.port)) {
                    boolean result=printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
                    if (result) {
                        LabelCommand tsc=new LabelCommand();
                        // Sizes are the caller's units times ten, for example _width 10 and
                        // _height 6 give addSize(100, 60).
                        tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
                        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                        tsc.addReference(10, 0);// 设置原点坐标
                        // The field is read through the outer instance, so the home command goes
                        // only into the first batch sent after isFirst was passed as true.
                        if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                            tsc.addHome();// 设置找到标签页首
                            BluetoothPrintStyleUpdate2Util.this.isFirst=false;
                        }

                        for (int i=0; i<infoModleTemps.size(); i++)
                        {
                            tsc.addCls();
                            PrintInfoModle printInfoModle=infoModleTemps.get(i);
                            printInfoModle.time=MyTimeUtils.getTime1();

                            String printerName=printInfoModle.chainname;

                            //边框宽高
                            int boxWidth=_width*80-10;
                            int boxHeight=_height*80-10;

                            //物流单位
                            String goodsCargoPark=printInfoModle.wuLiuName;

                            //代收
                            String behalfamt=printInfoModle.behalfamt;

                            //备注
                            String remarkText="备注:"+printInfoModle.docRemarks;

                            //第 1 箱/共4箱
                            String totalCount="第 "+printInfoModle.xiangHao+" 箱/共"+allNums+"箱";

                            //单号
                            String workCode=printInfoModle.docno;

                            //打印时间 + 操作员
                            StringBuilder builder=new StringBuilder().append(MyTimeUtils.getTime1()).append(" ");
                            User userBean=AppContext.getInstance().getUserBean();
                            String customerName="";
                            // This holds the operator's username, or an empty string when no user
                            // is logged in.
                            String dateWrite=builder.append(userBean!=null ? AppContext.getInstance().getUserBean().username : "").toString();
                            if (!StringUtil.isEmpty(printInfoModle.customername)) {
                                customerName=printInfoModle.customername;
                            }

                            //收货单位：优先客户行政区，其次客户名称
                            String goodsCargoGoods=!StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : customerName;

                            /* 注意：addBar：画横线----------->参数：(x, y, 宽度，高度)
                             addBox：画矩形----------->参数：(x, y, 宽度，高度，线宽)*/
                            tsc.addBox(0, 10, boxWidth, boxHeight, 4);

                            //横线
                            tsc.addBar(0, 74, boxWidth, 4);
                            // Rows are 64 apart (10, 74, 138 and so on). Each row's text sits 8
                            // below its line.
                            tsc.addBar(0, 138, boxWidth, 4);
                            tsc.addBar(0, 202, boxWidth, 4);
                            tsc.addBar(0, 266, boxWidth, 4);
                            //二维码左侧的横线
                            int shortBarWidth=boxWidth-160;
                            tsc.addBar(0, 330, shortBarWidth, 4);
                            tsc.addBar(0, 394, shortBarWidth, 4);

                            //竖线
                            tsc.addBar(120, 10, 4, 192);
                            //下面的竖线
                            tsc.addBar(shortBarWidth, 256, 4, 200);

                            //pd:“收货单位”
                            tsc.addText(8, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                                    "收货单位:");
                            //“收货单位：” 值
                            tsc.addText(128, 18, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                                    goodsCargoGoods);

                            //pd:“物流单位”
                            tsc.addText(8, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "物流单位:");
                            //“物流单位:”值
                            tsc.addText(128, 82, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                                    LabelCommand.FONTMUL.MUL_2, goodsCargoPark);

                            //pd:“代收”
                            tsc.addText(32, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收:");
                            tsc.addText(128, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);

                            //备注
                            tsc.addText(8, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, remarkText);

                            //箱号
                            tsc.addText(8, 274, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, totalCount);

                            //单号
                            tsc.addText(8, 338, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, workCode);

                            //时间和操作员
                            tsc.addText(8, 418, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                                    LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, dateWrite);

                            //二维码
                            int twoQR_paddingLeft=boxWidth-120;
                            // x is boxWidth minus 136, which is 654 for a 790 border, 24 right of
                            // the divider at 630.
                            tsc.addQRCode(twoQR_paddingLeft-16, 296,
                                    LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.label.example?a=xb&xid="+ AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+printInfoModle.packageid+"&c="+printInfoModle.docno);

                            // The Vector<Byte> is flattened to byte[] because sendcommand takes a
                            // raw array.
                            Vector<Byte> datas=tsc.getCommand(); //发送数据
                            byte[] bytes=GpUtils.ByteTo_byte(datas);
                            printerUtils.sendcommand(bytes);
                            // One copy of one label per item, sent over the same open connection.
                            printerUtils.printlabel(1, 1);
                        }
                        // The port stays open for the whole list and is closed only after the last
                        // label. On a failed open nothing is sent.
                        printerUtils.closeport();
                    }else{
                        handler.post(new Runnable() {

                            @Override
                            public void run()
                            {
                                ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                            }
                        });
                    }

                } else {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                }

            }
        }).start();
    }

    /**
     * 80*128即8*6 SD
     */
    public void sendLabel_8_6_LD_SD(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, int _width,
                           int _height, int y, boolean isFirst) {

        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // Asks the printer to report its status along with this job.
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
        tsc.addReference(10, 0);// 设置原点坐标
        // Tear mode stops the label at the tear bar after printing.
        tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
        if (this.isFirst) {
            tsc.addHome();// 设置找到标签页首
            this.isFirst = false;
        }

        // Only one label is built per call, so the buffer is cleared once.
        tsc.addCls();
        //公司名称，不需要打印
        String companyName = printInfoModle.chainname;

        //运输单号
        String freightBillNo = printInfoModle.customerpackagerownumber;

        //业务员
        String username = AppContext.getInstance().getUserBean().username;

        //收货人：优先客户行政区，其次客户名称
        String customerName = !StringUtil.isEmpty(printInfoModle.customername) ? printInfoModle.customername : "";
        String consignees = !StringUtil.isEmpty(printInfoModle.keName) ? printInfoModle.keName : customerName;

        //收货人电话
        String consigneesPhone = printInfoModle.tel;
        // The phone number is cut to its first 12 characters to fit the line.
        if(consigneesPhone.length()>12){
            consigneesPhone = consigneesPhone.substring(0,12);
        }
        //物流
        String consigneesAddress = printInfoModle.wuLiuName;

        //件数
        String countText = "共" + allNums + "件";

        //代收货款
        String behalfamt = printInfoModle.behalfamt;

        //发货人
        String sender_name;
        // One chain id gets the first sender text. Every other chain gets the second.
        if(StringUtil.isSame(AppContext.getInstance().getUserBean().chainid, "58944")){
            sender_name = "示例发货方甲";
        }else{
            sender_name = "示例发货方乙 00000000";
        }

        // _x --->x坐标， _y --->y坐标，  _xMul x放大倍数  _yMul y放大倍数
        tsc.addText(80, 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  "发货人:");

        tsc.addText(80, 104, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, sender_name);

        tsc.addText(152, 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  "件 数:");

        tsc.addText(152, 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, countText);

        tsc.addText(152, 320, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  "代 收:");

        tsc.addText(152, 400, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);

        tsc.addText(152, 320, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  "代 收:");

        tsc.addText(152, 400, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);

        tsc.addText(248, 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  "物 流:");

        tsc.addText(248, 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, consigneesAddress);

        tsc.addText(344, 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  "电 话:");

        tsc.addText(344, 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, consigneesPhone);

        tsc.addText(344, 480, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  username);

        tsc.addText(440, 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,  "收 货:");

        tsc.addText(448, 96, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, consignees);

        //运输单号
        tsc.addText(432, 560, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_90,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, freightBillNo);

        //二维码
        tsc.addQRCode(152, 440, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.label.example?a=xb&xid="+ AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+printInfoModle.packageid+"&c="+printInfoModle.docno);

        // The print command must come after all drawing commands so that it prints the finished
        // label.
        tsc.addPrint(1, 1);
        // A cash-drawer pulse is appended after printing in the same stream.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // 发送数据
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }
}
