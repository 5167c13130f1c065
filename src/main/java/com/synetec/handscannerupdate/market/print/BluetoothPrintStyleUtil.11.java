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

public class BluetoothPrintStyleUtil {

    private Context mContext;
    /**
     * Handler() binds to the looper of the constructing thread, so this class must be created on
     * the main thread for the posted toast to show.
     */
    private Handler handler = new Handler();
    /**
     * Each call overwrites this flag with its argument. Sending the home command clears it, so
     * addHome goes out at most once per flag set to true.
     */
    boolean isFirst;

    /**
     *  合箱标 自定义热敏打印
     *   @param allNums  合箱总箱数
     *
     */
    public void sendLabel_10_8_HJ(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {
		int w = 80,h = 80;
	    int P1 =10;//X轴偏移量
		int P2 = 10;//Y轴偏移量 
		int left = 24;//左边距
	    int fontLine = 48;//行距
        this.isFirst = isFirst;
        final WifiPrinterUtil printerUtils =  new WifiPrinterUtil();
        // Opening the port, sending and closing all run off the calling thread. The method returns
        // before the label is printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(!StringUtil.isMatches(printerBean.port)){
                	ToastUtil.showToast(mContext,"端口必须为纯数字！");
                	return;
                }
                // Integer.valueOf would throw on a non-numeric port, which is why the port is
                // checked above first.
                if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
                    // The failure toast is posted to the handler's thread because this code runs
                    // on the worker thread.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
                        }
                    });
                } else {
                    // This writes the print time back into the caller's model.
                    printInfoModle.time = MyTimeUtils.getTime1();
                        LabelCommand tsc = new LabelCommand();
                        tsc.addSize(_width*10,_height*10); //设置标签尺寸（画布）
                        tsc.addGap(1); //设置标签间隙
                        // 设置打印方向
                        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
                        tsc.addReference(10, 0);//设置原点坐标

                        //设置是否回缩，进行重新定位，否则打印标记不准确
                        if (BluetoothPrintStyleUtil.this.isFirst) {
			                tsc.addHome();
			                BluetoothPrintStyleUtil.this.isFirst = false;
			            }

                        // CLS has to come after the size, gap, direction and reference setup and
                        // before any drawing.
                        tsc.addCls(); //清除打印缓冲区（要打印前执行）
	                    String chainname = printInfoModle.chainname;
	                    // The drawing area is 80 dots per size unit, less the offset. Example,
	                    // _width 10 and _height 8: width 790 and hight 630.
	                    int width = w*_width-P1, hight = h*_height-P2;
	                    String docno=printInfoModle.docno;
	                    String wuLiuName = printInfoModle.wuLiuName;
	                    String neibaoName = "共 " + allNums + " 箱";
	                    String xiangHao=printInfoModle.xiangHao;
	                    String adress="地址：" + printInfoModle.adress;
	                    String time="打印信息：" +MyTimeUtils.getTime1();
	                    String user="操作员：" +AppContext.getInstance().getUserBean().username;
	                    // The receiver name falls back from keName to customername, and is empty
	                    // when both are empty.
	                    String customername="",keNamel="";
	                    if(!StringUtil.isEmpty(printInfoModle.customername))
	                    	customername=printInfoModle.customername;
	                    if(!StringUtil.isEmpty(printInfoModle.keName))
	                    	keNamel=printInfoModle.keName;
	                    else
	                    	keNamel=customername;
	                    String lxr = "";
	                    if(!StringUtil.isEmpty(printInfoModle.customername))
	                    	lxr="联系人："+printInfoModle.customername ;
	                    // Same fallback for the contact line. It stays empty when both names are
	                    // empty.
	                    String lxr1 = "";
	                    if(!StringUtil.isEmpty(printInfoModle.keName))
	                    	lxr1="联系人："+printInfoModle.keName;
                    	else
                    		lxr1=lxr;
                    	// The box number is placed inside the small box that starts at
                    	// width-left-160. Example, width 790: the box starts at 606, one character
                    	// goes to 670 and two to 654. Three characters or more leave it at 0.
                    	int xaixs = 0;
                    	if(StringUtil.parseEmpty(xiangHao).length()<=1)
                    		xaixs = (width-left-160+64);
                    	else if(StringUtil.parseEmpty(xiangHao).length()<=2)
                    		xaixs = (width-left-160+48);
                    	else if(StringUtil.parseEmpty(xiangHao).length()<=3)
                    		xaixs = 0;
                    	// neibaoName always holds "共" and "箱", so its length is the digit count
                    	// plus two. "共5箱" (3) gives width-152, "共12箱" (4) gives width-160, and
                    	// anything longer stays at 0.
                    	int xaixs2 = 0;
                    	if(StringUtil.parseEmpty(neibaoName).replaceAll(" ","").length()<=3)
                    		xaixs2 = (width-left-160+32);
                    	else if(StringUtil.parseEmpty(neibaoName).replaceAll(" ","").length()<=4)
                    		xaixs2 = (width-left-160+24);
                    	else if(StringUtil.parseEmpty(neibaoName).replaceAll(" ","").length()<=5)
                    		xaixs2 = 0;
                        	tsc.addBox(0, 10, width, hight, 1);//线宽 
		                    tsc.add1DBarcode(width-248-left, 34, LabelCommand.BARCODETYPE.CODE128, 80, 
		                    		LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4, docno);//设置条形码

	                        tsc.addText(left, 138,
	                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
	                                LabelCommand.ROTATION.ROTATION_0,
	                                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
	                                keNamel);//设置文本信息（条形码下方）
		                    tsc.addText(width-160-left, 138,
		                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
		                            LabelCommand.ROTATION.ROTATION_0,
		                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
		                            docno);//设置文本信息（条形码下方）


	                        tsc.addText(xaixs, 138+88,
		                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
		                            LabelCommand.ROTATION.ROTATION_0,
		                            LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
		                            xiangHao);//设置文本信息（条形码下方）

		                    tsc.addText(xaixs2, 282,
		                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
		                            LabelCommand.ROTATION.ROTATION_0,
		                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
		                            neibaoName);//设置文本信息（条形码下方）

		                    tsc.addText(left, 250,
		                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
		                            LabelCommand.ROTATION.ROTATION_0,
		                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
		                            "货运公司：");//设置文本信息（条形码下方）

		                    tsc.addText(144, 250,
		                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
		                            LabelCommand.ROTATION.ROTATION_0,
		                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
		                            wuLiuName+"  汽运");//设置文本信息（条形码下方）


	                        // This is a 4-dot nudge that keeps text clear of the rule just above
	                        // it.
	                        int moveUnit = (int)(8*0.5);

	                    	// This small frame holds the box number and the box count.
	                    	tsc.addBox(width-left-160, 210, width-left, 346, 1);//线宽 
	                        tsc.addBar(0, 370, width, 1);//横线
	                        tsc.addText( left, 378+moveUnit,
	                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
	                                LabelCommand.ROTATION.ROTATION_0,
	                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
	                                lxr1);//设置文本信息（条形码下方）

	                        tsc.addText( left, 378+moveUnit+fontLine,
	                        		LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
	                                LabelCommand.ROTATION.ROTATION_0,
	                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
	                                adress);//设置文本信息（条形码下方）

	                        tsc.addBar(0, 466, width, 1);//横线
	                        tsc.addText( left, 474+moveUnit,
	                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
	                                LabelCommand.ROTATION.ROTATION_0,
	                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
	                                "发货人：示例商行   000-00000000");//设置文本信息（条形码下方）

	                        tsc.addText( left, 522+moveUnit,
	                        		LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
	                                LabelCommand.ROTATION.ROTATION_0,
	                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
	                                "地址：示例市示例区示例路1号");//设置文本信息（条形码下方）
	                        tsc.addBar(0, 562, width, 1);//横线

	                        tsc.addText( left, 586,
	                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
	                                LabelCommand.ROTATION.ROTATION_0,
	                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
	                                time);//设置文本信息（条形码下方）

	                        tsc.addText( 344, 586,
	                                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
	                                LabelCommand.ROTATION.ROTATION_0,
	                                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
	                                user);//设置文本信息（条形码下方）
                        byte[] sendBytes = GpUtils.ByteTo_byte(tsc.getCommand());
                        printerUtils.sendcommand(sendBytes);
	                    // Unlike sendLabel_15_10_HJ, tsc holds no print command here, so printing
	                    // is triggered after the drawing bytes are sent.
	                    printerUtils.printlabel(1, 1);
	                    // Each call opens and closes its own connection.
	                    printerUtils.closeport();



                }
            }
        }).start();
    }







    /***************************    佳博打印机   标签模板    **************************/
    /**
     *  合箱标 佳博打印机
     *   @param allNums  合箱总箱数
     *
     */
    public  void sendLabel_15_10_HJ(int allNums, int printId, GpService mGpService, PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst)  {

        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();

        LabelCommand tsc = new LabelCommand();
        // Width and height are swapped here because every element is drawn with ROTATION_270, so
        // the label is laid out sideways and y is measured from the width edge.
        tsc.addSize(_height*10,_width*10); //设置标签尺寸（画布）
        tsc.addGap(1); //设置标签间隙
        // 设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        tsc.addReference(10, 0);//设置原点坐标
        int w = 80,h = 80;
        if (this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        tsc.addCls(); //清除打印缓冲区（要打印前执行）
        String chainname= printInfoModle.chainname;
        // The formula is the same as the width path, but with the canvas rotated width runs along
        // y.
        int width = w*_width-10, hight = h*_height-10;
        String docno= printInfoModle.docno;
        String wuLiuName = printInfoModle.wuLiuName;
		String kongyun="";
        String neibaoName="";
		// The carrier name and the delivery type are joined by eight spaces.
		kongyun=wuLiuName+"        "+printInfoModle.deliver_typename;
		neibaoName = "共" + allNums + "箱";
        String xiangHao=printInfoModle.xiangHao;
        String adress="地址："+printInfoModle.adress;
        String time="打印信息："+MyTimeUtils.getTime1();
        String user="操作员："+ AppContext.getInstance().getUserBean().username;
        String customername="", keNamel="";
        if(!StringUtil.isEmpty(printInfoModle.customername))
            customername=printInfoModle.customername;
        if(!StringUtil.isEmpty(printInfoModle.keName))
            keNamel=printInfoModle.keName;
        else
            keNamel=customername;
        String lxr = "";
        if(!StringUtil.isEmpty(printInfoModle.customername))
            lxr="联系人："+printInfoModle.customername ;
        String lxr1 = "";
        if(!StringUtil.isEmpty(printInfoModle.keName))
            lxr1="联系人："+printInfoModle.keName;
        else
            lxr1=lxr;

        int xaixs = 0;
        if(StringUtil.parseEmpty(xiangHao).length()<=1)
            xaixs = (width-160-24+64);
        else if(StringUtil.parseEmpty(xiangHao).length()<=2)
            xaixs = (width-160-24+48);
        else if(StringUtil.parseEmpty(xiangHao).length()<=3)
            xaixs = 0;
        int xaixs2 = 0;
        if(StringUtil.parseEmpty(neibaoName).replaceAll(" ","").length()<=3)
            xaixs2 = (width-160-24+32);
        else if(StringUtil.parseEmpty(neibaoName).replaceAll(" ","").length()<=4)
            xaixs2 = (width-160-24+24);
        else if(StringUtil.parseEmpty(neibaoName).replaceAll(" ","").length()<=5)
            xaixs2 = 0;
        // Height and width are swapped here to match the rotated canvas.
        tsc.addBox(0, 10, hight, width, 1);//线宽
        //第二个参数是 距离顶部的距离
        tsc.add1DBarcode(34,width-(width-248-24), LabelCommand.BARCODETYPE.CODE128, 80,
                LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_270, 2, 4, docno);//设置条形码

        tsc.addText(138, width-24, //第二个参数为 距离顶部的距离
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3,
                keNamel);//设置文本信息（条形码下方）
        // Also a constant: width-(width-344) is always 344.
        tsc.addText(138, width-(width-160-24-160),
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                docno);//设置文本信息（条形码下方）


        // With xaixs at 0 (no box number, or one over three characters) this becomes width itself.
        // Example, width 790 and a one-character box number: 790-670 gives 120.
        tsc.addText(226, width-xaixs,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                xiangHao);//设置文本信息（条形码下方）

        // Example, width 790 and "共5箱": xaixs2 is 638, so the y is 790-638+16, giving 168.
        tsc.addText(282, width-xaixs2+16,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                neibaoName);//设置文本信息（条形码下方）

        tsc.addText(250, width-24,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                "货运公司：");//设置文本信息（条形码下方）

        tsc.addText(250, width-264,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,
                kongyun);//设置文本信息（条形码下方）

        // Rotated counterpart of the small frame around the box number and count.
        tsc.addBox(216, 40, 336,184,1);//线宽

        // In the rotated layout, these vertical bars at x 370, 466 and 562 are the horizontal
        // rules of the other template.
        tsc.addBar(370, 0, 1, width);   //线位置

        int moveUnit = (int)(8*0.5);

        tsc.addText(378+moveUnit, width-24,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                lxr1);//设置文本信息（条形码下方）

        tsc.addText( 426+moveUnit, width-24, //  地址
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                adress);//设置文本信息（条形码下方）

        tsc.addBar(466, 0, 1,width);//线位置
        tsc.addText(474+moveUnit, width-24,  //发货人
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "发货人：示例商行   000-00000000");//设置文本信息（条形码下方）

        tsc.addText( 522+moveUnit, width-24,  //地址
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
                "地址：示例市示例区示例路1号");//设置文本信息（条形码下方）
        tsc.addBar( 562, 0, 1,width);//线位置
        tsc.addText( 594, width-24,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                time);//设置文本信息（条形码下方）  时间

        tsc.addText( 594, width-344,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
                LabelCommand.ROTATION.ROTATION_270,
                LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1,
                user);//设置文本信息（条形码下方）
        // The print command goes inside this job, so nothing more is needed after sending.
        tsc.addPrint(1, 1);//打印多少份  每份打印的数量
        // The cash-drawer pulse goes after the print command in the same job.
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

        byte[] sendBytes = GpUtils.ByteTo_byte(tsc.getCommand());
        // The service takes the label as a Base64 string, not as raw bytes.
        String str = Base64.encodeToString(sendBytes,
                Base64.DEFAULT);
        int rs;
        try {
            rs = mGpService.sendLabelCommand(printId, str);
            // rs is used as an index into ERROR_CODE.values(); only SUCCESS passes silently.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rs];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                // This runs on the calling thread, so call the method from the main thread for the
                // toast.
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e) {
            // A remote failure is only logged; no message reaches the user.
            e.printStackTrace();
        }

    }

}
