package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.GpUtils;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.Vector;

public class BluetoothPrintStyleUpdate2Util {
    private Context mContext;
    boolean isFirst;//是否打印第一张
    /**
     * Handler() binds to the looper of the thread that creates this object, so the instance must
     * be created on a thread with a Looper for the posted toasts to run.
     */
    private Handler handler = new Handler();

    /**
     * 新版的wifi标签打印机
     */
    public void sendLabel_ZDTG7_5_1(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isFirst) {
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!StringUtil.isMatches(printerBean.port)) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                // The check above guards this Integer.valueOf parse. On failure the toast is
                // posted through the handler because this code runs on a worker thread.
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                }
                LabelCommand tsc = new LabelCommand();
                // For _width 7 and _height 5 the size is 70 by 50, and the frame below spans 550
                // by 390 dots, i.e. 80 dots per unit less a 10-dot margin.
                tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
                tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置

                tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                tsc.addReference(10, 0);// 设置原点坐标
                // addHome is sent only for the first batch; the flag lives on the instance, so
                // later calls skip it until a caller passes true again.
                if (BluetoothPrintStyleUpdate2Util.this.isFirst) {
                    tsc.addHome();
                    BluetoothPrintStyleUpdate2Util.this.isFirst = false;
                }
                for (int i = 0; i < infoModleTemps.size(); i++) {
                    // Buffer cleared at the start of each label so the previous label's drawing is
                    // not reprinted.
                    tsc.addCls();// 清除打印缓冲区

                    final PrintInfoModle model = infoModleTemps.get(i);
                    // Writes the print time back into the caller's model objects.
                    model.time = MyTimeUtils.getTime1();
                    String chainname = model.chainname;
                    String phone = "电话:" + model.tel;
                    String address = "收货地:";
                    if (!StringUtil.isEmpty(model.adress)) {
                        address += model.adress;
                    } else {
                        address += model.arrivalplace;
                    }
                    String docno = model.docno;
                    String box = "第" + model.customerpackagerownumber + "箱";
                    String companyFull = "";
                    if (!StringUtil.isEmpty(model.customername)) {
                        companyFull = "客户:" + model.customername;
                    }
                    // When both are set, keName overrides customername.
                    if (!StringUtil.isEmpty(model.keName)) {
                        companyFull = "客户:" + model.keName;
                    }

                    ArrayList<String> nameArray = getCharLengthOnlyThree(companyFull, 15);
                    String name1 = companyFull;
                    String name2 = "";
                    String name3 = "";
                    // If splitting returns null, name1 keeps the whole text and the other lines
                    // stay empty; entries past the third are dropped.
                    if (nameArray != null) {
                        for (int i1 = 0; i1 < nameArray.size(); i1++) {
                            if (i1 == 0) {
                                name1 = nameArray.get(i1);
                            } else if (i1 == 1) {
                                name2 = nameArray.get(i1);
                            } else if (i1 == 2) {
                                name3 = nameArray.get(i1);
                            }
                        }
                    }

                    ArrayList<String> address_NoAraays = getCharLengthOnlyFour(address, 21);
                    String address_NO1 = address;
                    String address_NO2 = "";
                    String address_NO3 = "";
                    String address_NO4 = "";
                    // Same rule as the name: at most four address lines, and the full text stays
                    // in the first line when the split returns null.
                    if (address_NoAraays != null) {
                        for (int i1 = 0; i1 < address_NoAraays.size(); i1++) {
                            if (i1 == 0) {
                                address_NO1 = address_NoAraays.get(i1);
                            } else if (i1 == 1) {
                                address_NO2 = address_NoAraays.get(i1);
                            } else if (i1 == 2) {
                                address_NO3 = address_NoAraays.get(i1);
                            } else if (i1 == 3) {
                                address_NO4 = address_NoAraays.get(i1);
                            }
                        }
                    }

                    tsc.addBox(0, 10, _width * 80 - 10, _height * 80 - 10, 4);
                    int width_x = 0;
                    int height_y = 0;
                    Bitmap logo = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.zdtg, null);
                    tsc.addBitmapByMethod(16 + width_x, 16 + height_y, LabelCommand.BITMAP_MODE.OVERWRITE, 384, logo);
                    tsc.addText(16 + width_x, 104 + height_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, name1);
                    tsc.addText(16 + width_x, 144 + height_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, name2);
                    tsc.addText(16 + width_x, 176 + height_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, name3);

                    tsc.addText(16 + width_x, 216 + height_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, phone);
                    tsc.addText(16 + width_x, 248 + height_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, address_NO1);
                    tsc.addText(16 + width_x, 288 + height_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, address_NO2);
                    tsc.addText(16 + width_x, 328 + height_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, address_NO3);
                    tsc.addText(16 + width_x, 360 + height_y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, address_NO4);

                    // The right column starts at x 400: QR at (416, 24), with the document number
                    // at y 160 and the box number at y 192 below it.
                    tsc.addQRCode(400 + width_x + 16, 16 + height_y + 8, LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.labelhub.example?a=xb&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid + "&d=" + model.packageid +"&c=" + model.docno);
                    tsc.addText(400 + width_x + 8, 16 + height_y + 8 + 128 + 8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                            LabelCommand.FONTMUL.MUL_1, docno);
                    tsc.addText(400 + width_x + 8, 16 + height_y + 8 + 128 + 8 + 32, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
                            LabelCommand.FONTMUL.MUL_1, box);

                    // The horizontal rule at y 152 and the vertical rule at x 400 (height 152) set
                    // off the QR block.
                    tsc.addBar(400 + width_x, 16 + height_y + 8 + 128, 168, 4);
                    tsc.addBar(400 + width_x, height_y, 4, 152);

                    Vector<Byte> datas = tsc.getCommand(); // 发送数据到打印机
                    byte[] arrayOfByte1 = GpUtils.ByteTo_byte(datas);
                    printerUtils.sendcommand(arrayOfByte1);
                    // One copy per label; each model in the list becomes its own label.
                    printerUtils.printlabel(1, 1);
                }
                // The port is closed only after every label is sent; the early returns above
                // happen before it is opened.
                printerUtils.closeport();

            }
        }).start();
    }

    /**
     * 统一打印
     */
    public void printBillsHS(int printId, GpService mGpService, BillsPrintBean billsPrintBean, boolean isFirst) {
        this.isFirst = isFirst;

        String companyName = billsPrintBean.companyName;
        String companyTel = billsPrintBean.companyTel;
        String tatalNumber = ""; //总件数数量


        for (int i = 0; i < billsPrintBean.parts.size(); i++) {
            tatalNumber = MyDoubleUtils.add(tatalNumber, billsPrintBean.parts.get(i).number);
        }

        String billno = "单号：" + StringUtil.parseEmpty(billsPrintBean.docno);
        String orderPrice = "金额：￥" + StringUtil.parseEmpty(billsPrintBean.tatalPrice);
        String tatalPrice = "折让：￥" + StringUtil.parseEmpty(billsPrintBean.discountPrice);
        String discountPrice = "应收：￥" + StringUtil.parseEmpty(billsPrintBean.receivablePrice);
        String time = "打印时间：" + MyTimeUtils.getTime1SS();
        String sender = "业务开单：" + StringUtil.parseEmpty(billsPrintBean.creatername);
        String recevier = "客户签名：";

        ArrayList<String> list = new ArrayList<>();
        list.add("------------------------------------------------");
        list.add(billno);
        list.add(time);
        list.add("客户名称：" + StringUtil.parseEmpty(billsPrintBean.customerName));
        list.add("送货方式：" + StringUtil.parseEmpty(billsPrintBean.delivery));
        list.add("结算方式：" + StringUtil.parseEmpty(billsPrintBean.settlement));
        list.add("备注：" + StringUtil.parseEmpty(billsPrintBean.remark));
        list.add("------------------------------------------------");

        ArrayList<String> list1 = new ArrayList<>();
        list1.add("------------------------------------------------");
        list1.add("数量：" + tatalNumber);
        list1.add(orderPrice);
        list1.add(tatalPrice);
        list1.add(discountPrice);
        list1.add("------------------------------------------------");
        list1.add(sender);
        list1.add(recevier);
        list1.add("------------------------------------------------");


        int height;
        float itemHeight = 24;
        // remark.size() is used below without a null check, so this call must return a list.
        final ArrayList<String> remark = getShopRemarks(billsPrintBean.merchantRemark, 46);
        if (billsPrintBean.tag == 1) {
            // Label height counts layout rows at 24 dots each and divides by 8. With 8 header
            // lines, 9 footer lines, 2 parts and no remarks, that is (16+7+6+18+0)*24/8 = 141,
            // plus 16 when tag is 1 (157) or 8 otherwise (149).
            height = (int) ((list.size() * 2 + 7 + billsPrintBean.parts.size() * 3 + list1.size() * 2 + remark.size() * 2) * itemHeight / 8.0f) + 16;
        } else {
            height = (int) ((list.size() * 2 + 7 + billsPrintBean.parts.size() * 3 + list1.size() * 2 + remark.size() * 2) * itemHeight / 8.0f) + 8;
        }

        LabelCommand tsc = new LabelCommand();
        tsc.addSize(72, height); // 设置标签尺寸，按照实际尺寸设置
        // Gap 0 with a height computed from content means continuous paper cut to the receipt
        // length.
        tsc.addGap(0); // 设置标签间隙，按照实际尺寸设置
        tsc.addDirection(LabelCommand.DIRECTION.FORWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(5, 30);// 设置原点坐标
        // Same once-only rule: home is sent while isFirst is true, then cleared before the send
        // below, even when no device is found.
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区
        tsc.addSpeed(LabelCommand.SPEED.SPEED4);
        tsc.addDensity(LabelCommand.DENSITY.DNESITY10);

        //x轴居中
        int companyNameX = (int) ((566 - getStrCharLength(companyName) * 12f) / 2f);
        int companyTelX = (int) ((566 - getStrCharLength(companyTel) * 12f) / 2f);
        if (companyNameX < 0) companyNameX = 0;
        if (companyTelX < 0) companyTelX = 0;
        tsc.addText(companyNameX, 0, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_2, companyName);
        // The phone line sits at 3 rows (72 dots), below the double-height company name.
        tsc.addText(companyTelX, (int) (3 * itemHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                LabelCommand.FONTMUL.MUL_1, companyTel);


        for (int i = 0; i < list.size(); i++) {
            // Header lines begin at row 5 (120 dots) and are 2 rows (48 dots) apart.
            tsc.addText(0, (int) (5 * itemHeight + i * itemHeight * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(list.get(i)));
        }
        for (int i = 0; i < billsPrintBean.parts.size(); i++) {
            BillsPartsBean partsBean = billsPrintBean.parts.get(i);
            String priceStr = String.format("%1sx%2s", partsBean.number, "￥" + partsBean.price + " ￥" + MyDoubleUtils.multiplyDouble(partsBean.number, partsBean.price));
            // This is the x start that makes the price text end at dot 566, so it right-aligns; a
            // length of 20 gives 566-240 = 326.
            int priceStrLength = 566 - (int) (getStrCharLength(priceStr) * 12f);
            // Each part takes 3 rows (72 dots): code and name at +8, stock and area at +38, and a
            // divider at +58, all after the header block.
            tsc.addText(priceStrLength, (int) ((list.size() * 2 + 5) * itemHeight + i * itemHeight * 3 + 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(priceStr));

            String showName;
            // Tenant "50198" shows spec in place of the part code.
            if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid, "50198")) {
                showName = partsBean.spec;
            } else {
                showName = partsBean.code;
            }
            String name = String.format("%1d  %2s %2s", (i + 1), showName, partsBean.name);
            // The name is cut to fit left of the price with 10 dots spare: a price x of 326 allows
            // (326-10)/12 = 26 units.
            tsc.addText(0, (int) ((list.size() * 2 + 5) * itemHeight + i * itemHeight * 3 + 8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(name, (int) (priceStrLength - 10) / 12)));
            if (StringUtil.isEmpty(partsBean.stkid)) {
                tsc.addText(0, (int) ((list.size() * 2 + 5) * itemHeight + i * itemHeight * 3 + 38), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_1, "  " + partsBean.stkid + "  " + partsBean.prodarea);
            } else {
                tsc.addText(0, (int) ((list.size() * 2 + 5) * itemHeight + i * itemHeight * 3 + 38), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                        LabelCommand.FONTMUL.MUL_1, "    " + partsBean.stkid + " " + partsBean.prodarea);
            }
            tsc.addText(0, (int) ((list.size() * 2 + 5) * itemHeight + i * itemHeight * 3 + 58), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, "------------------------------------------------");
        }
        for (int i = 0; i < list1.size(); i++) {
            // Totals start below the header rows (list.size()*2+5) plus 3 rows per part, so
            // changing a part's row count means changing this offset and the height formula.
            tsc.addText(0, (int) ((list.size() * 2 + 5 + billsPrintBean.parts.size() * 3) * itemHeight + i * itemHeight * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(list1.get(i)));
        }

        for (int i = 0; i < remark.size(); i++) {
            tsc.addText(0, (int) ((list.size() * 2 + 5 + list1.size() * 2 + billsPrintBean.parts.size() * 3) * itemHeight + i * itemHeight * 2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
                    LabelCommand.FONTMUL.MUL_1, StringUtil.parseEmpty(remark.get(i)));
        }
        // printNums sets how many copies of this receipt are printed.
        tsc.addPrint(1, billsPrintBean.printNums);
        // The cash drawer pulse is part of the same command batch, so it fires with the print.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        Vector<Byte> datas = tsc.getCommand(); // 发送数据到打印机

        DeviceConnFactoryManager[] deviceConnFactoryManagers = DeviceConnFactoryManager.getDeviceConnFactoryManagers();
        // With no connection at this slot, nothing is sent and the built command is dropped.
        if (deviceConnFactoryManagers[PrintDeviceUpdateActivity.id] == null)
            return;
        deviceConnFactoryManagers[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
    }

}
