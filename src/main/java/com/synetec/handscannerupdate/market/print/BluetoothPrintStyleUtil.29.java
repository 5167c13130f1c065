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

/**
 * 蓝牙打印样式
 */
public class BluetoothPrintStyleUtil {

    /**
     * Created with the object, so it posts to the Looper of the thread that constructs this class;
     * constructing it on a thread without a Looper throws. The network path uses it to show errors
     * from its worker thread.
     */
    private Handler handler = new Handler();
    private Context mContext;
    /**
     * Whether the next label starts with a HOME command. Each send method overwrites it from its
     * argument and clears it once HOME has been queued.
     */
    boolean isFirst;

    /**
     * 蓝牙标签 10X8
     * @param labelWidth 标签大小宽
     * @param labelHeith 标签大小高
     */
    public void sendLabel_10_8_XA(int xiangsu,int id, GpService mGpService,
                                  PrintInfoModle infoModle , int labelWidth, int labelHeith,int printLenght,boolean isFirst){
        this.isFirst = isFirst;
        // Stamps the caller's model with the current time as a side effect; no line on this label
        // prints it.
        infoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(labelWidth*10, labelHeith*10); 	// 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); 			// 设置标签间隙
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10 , 00);					// 设置原点坐标
        // HOME precedes CLS and goes out only for a call whose argument is true.
        if(isFirst){
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();							// 清除打印缓冲区
        String linkName = infoModle.chainname;
        // Each size unit gives 80 dots less a 10-dot margin, so labelWidth 10 gives 790 and
        // labelHeith 8 gives 630. addSize above gets the same units times 10.
        int imgWidth = labelWidth*80-10;                                // 打印宽度
        int imgHeight = labelHeith*80-10;                                // 打印高度
        // Null fields joined with a prefix print as the text null, e.g. 箱号：null. tel and wuLiuName
        // are passed on as they are.
        String numm = "箱号："+infoModle.docno;           // 箱号
        String behalfamt = "代收："+infoModle.behalfamt;     // 代收
        String tel = infoModle.tel;                                    // 电话
        String box = "共"+xiangsu+"箱";                 // 共几箱
        String wuLiuName = infoModle.wuLiuName;              // 物流名称
        String wuLiuPhone = "物流电话："+infoModle.wuLiuPhone;    // 物流电话
        String daName= "打包员："+ AppContext.getInstance().getUserBean().username; // 打包员
        String nic    ;

        String kehu = "";
        if(!StringUtil.isEmpty(infoModle.customername)) {
            kehu = infoModle.customername;
        }

        // The name falls back from keName to customername, and to the empty string if both are
        // empty.
        if(!StringUtil.isEmpty(infoModle.keName)){
            nic    = infoModle.keName;
        }else{
            nic =kehu;
        }

        // x works out as (imgWidth-394)/2-128. For labelWidth 10 that is (790-394)/2-128 = 70, and
        // it turns negative once labelWidth is 8 or less.
        tsc.addText((imgWidth-10-384)/2-64*2,34,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, "示例商行");
        tsc.addText(0,106,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "盖茨皮带涨紧轮 曼牌维克斯滤芯 华盖螺丝");
        tsc.addText(0,154,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "丰宝离合器 协盛刹车片 陕汽重卡 潍柴动力");
        // 大框
        tsc.addBox(10, 202,imgWidth-10,imgHeight-112, 1);
        // 竖框框1
        tsc.addBar( 10+56, 202,1,imgHeight-112-202);
        // 第一个框
        tsc.addText(10+64,210+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, nic);
        // 横框1
        tsc.addBar( 10+56, 266,imgWidth-20-56 ,1);
        // 竖框2
        tsc.addBar( imgWidth-10-400, 266,1,128);
        // 第二个框第一个
        tsc.addText(imgWidth-10-400+8,274+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);
        // 第二个框第二个
        tsc.addText(imgWidth-10-400+8,338+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, box);
        // 第二个框第三个
        tsc.addText(10+64,274+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, numm);
        // 横框2
        tsc.addBar( 10+56, 330,imgWidth-20-56 ,1);
        // 第三个框
        tsc.addText(10+64,338+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,tel );

        // Grid drawn above: the outline runs from (10,202) to (imgWidth-10, imgHeight-112), which
        // is (780,518) on a 10X8 label. The left bar at x=66 is sized to end on the outline
        // bottom, and rows are 64 dots tall: 202, 266, 330, closed by the bar at 394. These three
        // characters sit one per row in the 56-dot column left of x=66.
        tsc.addText(10+16,210,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "接");
        tsc.addText(10+16,274,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货");
        tsc.addText(10+16,338,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "人");
        // 要求-------收货店铺--------
        tsc.addBar(10, 402-8,imgWidth-20,1);
        // Below y=394 every position is a fixed number, while the outline bottom follows
        // labelHeith. With labelHeith 8 the outline ends at 518, so the barcode at y=530 and the
        // lines after it lie below the box.
        tsc.addText(10+16,402,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "要");
        tsc.addText(10+16,466,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "求");

        // 物流名称
        tsc.addText(10+64,402+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);
        // 收货店铺-物流内线
        tsc.addBar(10+56, 402+56,imgWidth-20-56 ,1);
        tsc.addText(10+64,402+64+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例商行公司电话：000-00000000 00000000");
        // 收货店铺-物流电话
        tsc.addBar(imgWidth-10-400, 402-8,1,64);
        // This cell sits right of the bar at imgWidth-410, which spans 394 to 458 to match the
        // logistics name row.
        tsc.addText(imgWidth-10-400+8,402+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuPhone);

        // 条形码-箱号
        tsc.add1DBarcode(34, 402+64+40+24, LabelCommand.BARCODETYPE.CODE128, 48,
                LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4, infoModle.docno);
        // daName shares the barcode's band. The barcode spans y 530 to 578 (height 48), and the
        // notice row starts at 582, just under it.
        tsc.addText(imgWidth-312,522+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, daName);

        tsc.addText(10+176+8,578+ (int)(8*0.5),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");

        // addPrint follows the whole layout so the label carries everything drawn above; the cash
        // drawer command is queued after it.
        tsc.addPrint(1, 1);						// 设置标签份数
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);	// 开启钱箱
        Vector<Byte> datas = tsc.getCommand(); 			// 指令数据
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        // sendLabelCommand takes the command bytes as a Base64 string; DEFAULT inserts line breaks
        // into long output.
        String str = Base64.encodeToString(bytes, Base64.DEFAULT);
        int rs;
        try {
            rs = mGpService.sendLabelCommand(id, str);
            // rs is read as an ordinal of ERROR_CODE; a value outside its range throws
            // ArrayIndexOutOfBoundsException, which the catch below does not cover.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            // A failed remote call is only logged; the caller is not told and the label is not
            // sent.
            e.printStackTrace();
        }
    }

    /**
     * 网络标签 10X8
     * @param labelWidth 标签大小宽
     * @param labelHeith 标签大小高
     */
    public void sendLabel_10_8_XA(final  int xiangsu,
                                  final PrinterBean printerBean,
                                  final  PrintInfoModle infoModle , final int labelWidth, final int labelHeith,int y
            , boolean isFirst){
        // The worker below reads this field when it runs, not the argument.
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
        // Connecting and sending run off the calling thread, so the method returns before anything
        // is printed.
        new Thread(new Runnable () {
            @Override
            public void run() {
                // The check runs before Integer.valueOf, which throws NumberFormatException on
                // text that is not a number.
                boolean b = StringUtil.isMatches(printerBean.port);
                if (b == false) {
                    ToastUtil.showToast(mContext, "端口必须为纯数字！");
                    return;
                }
                boolean rs;
                rs = printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));

                if (rs == false) {
                    // Posted through handler because this code runs on the worker thread.
                    handler.post(new Runnable (){

                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                    return;
                } else {
                    infoModle.time = MyTimeUtils.getTime1();
                    // The layout from here matches the Bluetooth 10X8 method line for line, so a
                    // change to one needs the same change in the other.
                    LabelCommand tsc = new LabelCommand();
                    tsc.addSize(labelWidth * 10, labelHeith * 10);    // 设置标签尺寸，按照实际尺寸设置
                    tsc.addGap(1);            // 设置标签间隙
                    tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
                    tsc.addReference(10, 00);                // 设置原点坐标

                    if(BluetoothPrintStyleUtil.this.isFirst){
                        tsc.addHome();
                        BluetoothPrintStyleUtil.this.isFirst = false;
                    }
                    tsc.addCls();                            // 清除打印缓冲区
                    String chainname = infoModle.chainname;
                    int imgWidth = labelWidth*80-10;                                // 打印宽度
                    int imgHeight = labelHeith*80-10;                                // 打印高度
                    String numm = "箱号："+infoModle.docno;           // 箱号
                    String behalfamt = "代收："+infoModle.behalfamt;     // 代收
                    String tel = infoModle.tel;                                    // 电话
                    String box = "共"+xiangsu+"箱";                 // 共几箱
                    String wuLiuName = infoModle.wuLiuName;              // 物流名称
                    String wuLiuPhone = "物流电话："+infoModle.wuLiuPhone;    // 物流电话
                    String daName= "打包员："+ AppContext.getInstance().getUserBean().username; // 打包员
                    String nic    ="";
                    String kehu = "";
                    if(!StringUtil.isEmpty(infoModle.customername)) {
                        kehu = infoModle.customername;
                    }

                    if(!StringUtil.isEmpty(infoModle.keName)){
                        nic    = infoModle.keName;
                    }else{
                        nic =kehu;
                    }

                    tsc.addText((imgWidth-10-384)/2-64*2,34,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, "示例商行");
                    tsc.addText(0,106,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "盖茨皮带涨紧轮 曼牌维克斯滤芯 华盖螺丝");
                    tsc.addText(0,154,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "丰宝离合器 协盛刹车片 陕汽重卡 潍柴动力");
                    // 大框
                    tsc.addBox(10, 202,imgWidth-10,imgHeight-112, 1);
                    // 竖框框1
                    tsc.addBar( 10+56, 202,1,imgHeight-112-202);
                    // 第一个框
                    tsc.addText(10+64,210+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, nic);
                    // 横框1
                    tsc.addBar( 10+56, 266,imgWidth-20-56 ,1);
                    // 竖框2
                    tsc.addBar( imgWidth-10-400, 266,1,128);
                    // 第二个框第一个
                    tsc.addText(imgWidth-10-400+8,274+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);
                    // 第二个框第二个
                    tsc.addText(imgWidth-10-400+8,338+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, box);
                    // 第二个框第三个
                    tsc.addText(10+64,274+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, numm);
                    // 横框2
                    tsc.addBar( 10+56, 330,imgWidth-20-56 ,1);
                    // 第三个框
                    tsc.addText(10+64,338+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,tel );

                    tsc.addText(10+16,210,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "接");
                    tsc.addText(10+16,274,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货");
                    tsc.addText(10+16,338,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "人");
                    // 要求-------收货店铺--------
                    tsc.addBar(10, 402-8,imgWidth-20,1);
                    tsc.addText(10+16,402,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "要");
                    tsc.addText(10+16,466,
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "求");

                    // 物流名称
                    tsc.addText(10+64,402+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);
                    // 收货店铺-物流内线
                    tsc.addBar(10+56, 402+56,imgWidth-20-56 ,1);
                    tsc.addText(10+64,402+64+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例商行公司电话：000-00000000 00000000");
                    // 收货店铺-物流电话
                    tsc.addBar(imgWidth-10-400, 402-8,1,64);
                    tsc.addText(imgWidth-10-400+8,402+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuPhone);

                    // 条形码-箱号
                    tsc.add1DBarcode(34, 402+64+40+24, LabelCommand.BARCODETYPE.CODE128, 48,
                            LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4, infoModle.docno);
                    tsc.addText(imgWidth-312,522+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, daName);

                    tsc.addText(10+176+8,578+ (int)(8*0.5),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");

                    // This command has no addPrint or cash drawer step. The copy counts go to
                    // printlabel after the layout is sent, and the port is closed last.
                    byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
                    printerUtils.sendcommand(bs);
                    printerUtils.printlabel(1, 1);
                    printerUtils.closeport();
                }
            }
        }).start();
    }

    /**
     * 蓝牙标签 10X5
     */
    public void sendLabel_10_5_J(int xiangsu,int id, GpService mGpService,
                                  PrintInfoModle infoModle , int labelWidth, int labelHeith,int printLenght,boolean isFirst){
        this.isFirst = isFirst;
        infoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        tsc.addSize(labelWidth*10, labelHeith*10); 	// 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); 			// 设置标签间隙
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10 , 0);					// 设置原点坐标
        if(isFirst){
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls();// 清除打印缓冲区

        String chainname = infoModle.chainname;
        int imgWidth = labelWidth*80-10;                                // 打印宽度
        int imgHeight = labelHeith*80-10;                                // 打印高度
        String tel = infoModle.tel;                                     // 电话
        // Shows box number over total, e.g. 箱：2/5 for xiangHao 2 and xiangsu 5. A null xiangHao
        // prints as 箱：null/5.
        String box = "箱："+infoModle.xiangHao+"/"+xiangsu;     // 箱号
        String chainname1 = infoModle.chainname;
        String nic = "";

        String kehu = "";
        if(!StringUtil.isEmpty(infoModle.customername)) {
            kehu = infoModle.customername;
        }

        if(!StringUtil.isEmpty(infoModle.keName)){
            nic    = infoModle.keName;
        }else{
            nic =kehu;
        }

        // The outline spans the whole printable area: with labelWidth 10 and labelHeith 5 it runs
        // from (0,10) to (790,390), and the box text at imgWidth-200 starts at x 590.
        tsc.addBox(0, 10,imgWidth,imgHeight, 1);
        tsc.addText(24,34,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, nic);
        tsc.addText(24,154,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
        tsc.addText(imgWidth-200,226,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, box);
        tsc.addText(24,298,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, chainname1);

        tsc.addPrint(1, 1);						// 设置标签份数
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);	// 开启钱箱
        Vector<Byte> datas = tsc.getCommand(); 			// 指令数据
        byte[] bytes = GpUtils.ByteTo_byte(datas);
        String str = Base64.encodeToString(bytes, Base64.DEFAULT);
        int rs;
        try {
            // Same result handling as the 10X8 label: rs is an ERROR_CODE ordinal, and any
            // non-success value is only shown as a toast.
            rs = mGpService.sendLabelCommand(id, str);
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

}
