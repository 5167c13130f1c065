package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.GpUtils;
import com.tools.command.LabelCommand;

import java.util.ArrayList;

/**
 * Builds one label per PrintInfoModle, sends each to a network printer over a port opened for this
 * call, and shows errors as toasts through mContext.
 */
public class BluetoothPrintStyleUpdate2Util {

    private Context mContext;

    private Handler handler = new Handler();
    boolean isFirst;

    /**
     * Work runs on a new thread, so this returns at once. Label size is _width and _height times
     * ten, e.g. 9 and 5 give addSize(90, 50).
     */
    public void sendLabel_9_5_bf(int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        // Kept on the instance because the worker thread reads and clears it. addHome is sent only
        // while it is true, so only one label run per setting gets it.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Per the message, a port that is not all digits stops here, before
                // Integer.valueOf could throw NumberFormatException.
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // Posted through handler, which is tied to the looper of the thread that
                    // created this object, so the toast runs there rather than on the worker.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    LabelCommand sc = new LabelCommand();
                    sc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                    sc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
                    sc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    sc.addReference(10, 0);// 设置原点坐标
                    // Cleared right after use, so later labels in this run and later runs skip
                    // addHome until isFirst is passed as true again.
                    if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                        sc.addHome();
                        BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                    }

                    for (int p = 0; p < infoModleTemps.size(); p++) {
                        // Starts each label with a cleared image buffer so earlier text and lines
                        // are not printed again.
                        sc.addCls();
                        PrintInfoModle detailModleTemp = infoModleTemps.get(p);
                        // Writes into the caller's list item, so the new time is visible to the
                        // caller after printing.
                        detailModleTemp.time = MyTimeUtils.getTime1();

                        String mChainname = detailModleTemp.chainname;
                        String routename = detailModleTemp.routename;
                        String deliveryareaname = detailModleTemp.deliveryareaname;
                        String toprefbillcode = detailModleTemp.toprefbillcode;
                        String docno = detailModleTemp.docno;
                        String freightcompanyname = detailModleTemp.freightcompanyname;
                        String packagetypename = detailModleTemp.packagetypename;
                        String xiangHao = detailModleTemp.xiangHao;
                        String time = MyTimeUtils.getTime1MM();
                        String whname = detailModleTemp.whname;
                        String isDT = "";
                        // behalfcusdelgoods "1" prints "是" and takes address, receiver and phone
                        // from adress, receiver and receivemobile. Any other value prefers
                        // arrivalplace, shortname and tel, falling back to those fields when the
                        // preferred one is empty.
                        if (StringUtil.isSame(detailModleTemp.behalfcusdelgoods, "1")) {
                            isDT = "D发：是";
                        } else {
                            isDT = "D发：否";
                        }
                        String addressText = "";
                        if (StringUtil.isSame(detailModleTemp.behalfcusdelgoods, "1") || StringUtil.isEmpty(detailModleTemp.arrivalplace)) { //到达地点
                            addressText = detailModleTemp.adress;//地址
                        } else {
                            addressText = detailModleTemp.arrivalplace;//地址
                        }

                        String receiverText = "";
                        if (StringUtil.isSame(detailModleTemp.behalfcusdelgoods, "1") || StringUtil.isEmpty(detailModleTemp.shortname)) { //收货人
                            receiverText = detailModleTemp.receiver;//收货人
                        } else {
                            receiverText = detailModleTemp.shortname;//收货人
                        }

                        String telText = "";
                        if (StringUtil.isSame(detailModleTemp.behalfcusdelgoods, "1") || StringUtil.isEmpty(detailModleTemp.tel)) { //收货人手机号
                            telText = detailModleTemp.receivemobile;//收货人手机号
                        } else {
                            telText = detailModleTemp.tel;//电话
                        }


                        /**
                         * 路线
                         */
                        routename = getMoreMaxChar(routename, 18);
                        /**
                         * 单据编号
                         */
                        toprefbillcode = getMoreMaxChar(toprefbillcode, 18);
                        /**** 将文字进行截取，包含一二三行 **/
                        ArrayList<String> list1 = getCharLengthOnlyThree(addressText, 10);//三行
                        // The address is split into at most three pieces of 10. The first piece
                        // replaces addressText, so addressText then holds only line one. A null
                        // list leaves addressText whole.
                        String address1 = "", address2 = "", address3 = "";
                        if (list1 != null) {
                            for (int k = 0; k < list1.size(); k++) {
                                if (k == 0) {
                                    addressText = list1.get(k);
                                } else if (k == 1) {
                                    address2 = list1.get(k);
                                } else if (k == 2) {
                                    address3 = list1.get(k);
                                }
                            }
                        }


                        /**
                         * 收货人，最多两行
                         */
                        String user2 = "";
                        // The receiver is split into at most two pieces of 20. The first piece
                        // replaces receiverText.
                        ArrayList<String> list2 = getCharLengthOnlyTwo(receiverText, 20);
                        if (list2 != null) {
                            for (int k = 0; k < list2.size(); k++) {
                                if (k == 0) {
                                    receiverText = list2.get(k);
                                } else if (k == 1) {
                                    user2 = list2.get(k);
                                }
                            }
                        }


                        // The frame runs from y 10 to 430 (10 + 420), 710 wide. The bars divide it
                        // into the cells that the text coordinates below fall into.
                        sc.addBox(0, 10, 710, 430, 4);//边框
                        sc.addBar(0, 80, 710, 4);
                        sc.addBar(240, 200, 710, 4);
                        sc.addBar(0, 240, 238, 4);
                        sc.addBar(480, 240, 230, 4);
                        sc.addBar(240, 280, 470, 4);
                        sc.addBar(240, 360, 470, 4);

                        // x 240 is the full-height divider between the address/QR column and the
                        // right side. The short bars at 320, 352 and 400 split the bottom row for
                        // warehouse, pack type, box number and time.
                        sc.addBar(240, 10, 4, 420);
                        sc.addBar(480, 10, 4, 72);
                        sc.addBar(480, 200, 4, 88);
                        sc.addBar(320, 360, 4, 72);
                        sc.addBar(352, 360, 4, 72);
                        sc.addBar(400, 360, 4, 72);
//                        line 1
                        sc.addText(8, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, isDT);// D发
                        sc.addText(248, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, routename);// 路线
                        sc.addText(488, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, deliveryareaname);//大区

//                        line 2 3 4
                        if (StringUtil.isEmpty(address2) && StringUtil.isEmpty(address3)) { //一行
                            sc.addText(8, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, addressText);// 地址
                        } else if (StringUtil.isEmpty(address3)) { //两行
                            sc.addText(8, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, addressText);// 地址
                            sc.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, address2);// 地址
                        } else {
                            sc.addText(8, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, addressText);// 地址
                            sc.addText(8, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, address2);// 地址
                            sc.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, address3);// 地址
                        }

                        // The receiver uses one line at y 122 or two lines at 98/146, above the
                        // bar at y 200.
                        if (StringUtil.isEmpty(user2)) { //一行
                            sc.addText(248, 122, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiverText);// 姓名
                        } else {
                            sc.addText(248, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, receiverText);// 姓名
                            sc.addText(248, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, user2);// 姓名
                        }
                        sc.addText(248, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, toprefbillcode);// 单号
                        sc.addText(488, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, telText);// 电话
                        sc.addText(488, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, docno);// 单据号

                        sc.addText(248, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, freightcompanyname);// 物流
                        sc.addText(248, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, whname);// 仓库
                        sc.addText(328, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, packagetypename);// 打包方式
                        sc.addText(360, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHao);// 箱号
                        sc.addText(408, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, time);//打包时间
                        // The QR code holds docno and sits in the left column below the bar at y
                        // 240.
                        sc.addQRCode(56, 280, LabelCommand.EEC.LEVEL_L, 6, LabelCommand.ROTATION.ROTATION_0, detailModleTemp.docno);//二维码
                        // Converts the built command to bytes, sends it, then triggers printing of
                        // the buffered label.
                        byte[] bs = GpUtils.ByteTo_byte(sc.getCommand());
                        printerUtils.sendcommand(bs);
                        printerUtils.printlabel(1, 1);
                    }
                    // Closed once after all items, and only on the path where openport succeeded.
                    printerUtils.closeport();
                }
            }
        }).start();
    }

}
