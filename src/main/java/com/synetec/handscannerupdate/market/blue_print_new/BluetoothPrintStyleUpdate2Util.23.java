package com.synetec.handscannerupdate.market.blue_print_new;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.EscCommand;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.Vector;

public class BluetoothPrintStyleUpdate2Util {
    boolean isFirst;

    public void sendLabel_9_5_mx(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle,int _width, int _height, int y, boolean isFirst) {
        // The field is reset from the argument on every call, so the home command is sent only
        // when the caller passes true. Clearing it afterwards affects nothing outside this call.
        this.isFirst = isFirst;
        // This overwrites the model's time as a side effect, while the label itself prints the
        // separate getTime1MM value.
        printInfoModle.time= MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        // 设置标签尺寸，按照实际尺寸设置
        tsc.addSize(_width * 10, _height * 10);
        // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(1);
        // 设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        // 开启带Response的打印
        tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);

        // 设置原点坐标
        tsc.addReference(10, 0);
        // 撕纸模式开启
        tsc.addTear(EscCommand.ENABLE.ON);

        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();
        String shopName = printInfoModle.chainname;
        String routename = printInfoModle.routename;
        String deliveryareaname = printInfoModle.deliveryareaname;
        String toprefbillcode = printInfoModle.toprefbillcode;
        String docno = printInfoModle.docno;
        String freightcompanyname = printInfoModle.freightcompanyname;
        String packagetypename = printInfoModle.packagetypename;
        String xiangHao=printInfoModle.xiangHao;
        String time = MyTimeUtils.getTime1MM();
        String whname = printInfoModle.whname;
        String D = StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1") ? "D发：是" : "D发：否";
        // When behalfcusdelgoods is "1", the address, name and phone always come from adress,
        // receiver and receivemobile. Otherwise arrivalplace, shortname and tel are used when
        // non-empty, falling back per field.
        String address = !StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1") && !StringUtil.isEmpty(printInfoModle.arrivalplace) ? printInfoModle.arrivalplace : printInfoModle.adress;
        String receineName = !StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1") && !StringUtil.isEmpty(printInfoModle.shortname) ? printInfoModle.shortname : printInfoModle.receiver;
        String phone = !StringUtil.isSame(printInfoModle.behalfcusdelgoods, "1") && !StringUtil.isEmpty(printInfoModle.tel) ? printInfoModle.tel : printInfoModle.receivemobile;
        //判断路线超出范围
        String routeStr = getMoreMaxChar(routename, 18);
        String toprefbillcodeStr=getMoreMaxChar(toprefbillcode,18);
        // Only the first three pieces are used and any further ones are dropped. If the list is
        // null, the whole address stays on one line.
        ArrayList<String> addressArr = getCharLengthOnlyThree(address, 10);
         String addressStr="";
        String addressStr1="";
        String addressStr2="";
        if (addressArr != null) {
            for (int i = 0; i < addressArr.size(); i++) {
                if (i == 0) {
                    address = addressArr.get(i);
                }
                if (i == 1) {
                    addressStr = addressArr.get(i);
                }
                if (i == 2) {
                    addressStr1 = addressArr.get(i);
                }
            }
        }
        // Only the first two pieces are kept, and a null list leaves the name whole.
        ArrayList<String> receiverArr = getCharLengthOnlyTwo(receineName, 20);
        String reveiverStr="";
        if (receiverArr != null) {
            for (int i = 0; i < receiverArr.size(); i++) {
                if (i == 0) {
                    receineName = receiverArr.get(i);
                }
                if (i == 1) {
                    reveiverStr = receiverArr.get(i);
                }
            }
        }
        /**
         * 一、最外层边框定位
         */
        tsc.addBox(0,10,710,430,4);
        /**
         * 二、开始画表格，上下
         */
        tsc.addBar(0,80,710,4);
        tsc.addBar(240,200,710,4);
        tsc.addBar(0,240,238,4);
        tsc.addBar(480,240,230,4);
        tsc.addBar(240,280,470,4);
        tsc.addBar(240,360,470,4);
        /**
         * 三、画表格竖线
         */
        tsc.addBar(240,10,4,420);
        // This runs from y=10 to 82, just meeting the 4-dot bar at y=80.
        tsc.addBar(480,10,4,72);
        // This divides the phone and doc number cells from y=200 to 288.
        tsc.addBar(480,200,4,88);
        // Together with the bar at x=240, these split the bottom row (y 360–432) into cells at x
        // 240, 320, 352 and 400. Each text below starts 8 dots inside its cell.
        tsc.addBar(320,360,4,72);
        tsc.addBar(352,360,4,72);
        tsc.addBar(400,360,4,72);
        /**
         * 四、文字定位上面
         */
        tsc.addText(8,26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2
                , D);//D发:是
        tsc.addText(248, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, routeStr);//路线：
        tsc.addText(488, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, deliveryareaname);//网点：
        // Address lines are centred in the left cell between the bars at y=80 and y=240. One line
        // sits at y=146, two at 90 and 154, and three at 90, 138 and 186, 48 dots apart.
        if (StringUtil.isEmpty(addressStr)&&StringUtil.isEmpty(addressStr1)){
            tsc.addText(8, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,address);//收货地址
        }else if (StringUtil.isEmpty(addressStr1)){
            tsc.addText(8, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,address);//收货地址
            tsc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,addressStr);//收货地址
        }else {
            tsc.addText(8, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,address);//收货地址
            tsc.addText(8, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,addressStr);//收货地址
            tsc.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,addressStr1);//收货地址
        }
        // The receiver name uses the cell from y=80 to y=200, one line at y=122 or two at 98 and
        // 146.
        if (StringUtil.isEmpty(reveiverStr)){
            tsc.addText(248, 122, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receineName);//收货客户：
        }else {
            tsc.addText(248, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receineName);//收货客户：
            tsc.addText(248, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                    , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, reveiverStr);//收货客户：
        }

        tsc.addText(248, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, toprefbillcodeStr);//源单号：
        tsc.addText(488, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, phone);//收货客户电话：
        tsc.addText(488, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, docno);//单号：
        tsc.addText(248, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, freightcompanyname);//快递公司：
        tsc.addText(248, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, whname);//收货仓库：
        tsc.addText(328, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, packagetypename);//箱
        tsc.addText(360, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHao);//箱号
        tsc.addText(408,370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0
                , LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time);//时间
        // The QR content joins the company id, package id and docno. A null docno is printed as
        // the text "null".
        tsc.addQRCode(48,256, LabelCommand.EEC.LEVEL_L, 5, LabelCommand
                        .ROTATION.ROTATION_0, "https://r.labelscan.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + printInfoModle.packageid + "&c=" + printInfoModle.docno);

        //打印标签
        tsc.addPrint(1, 1);
        // 钱箱指令
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        Vector<Byte> datas = tsc.getCommand();
        // The whole command is built before this check. If the device slot is empty, it is
        // discarded silently and the caller gets no signal.
        if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id]==null){
            return;
        }
        DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }


}
