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
	private Context mContext;
	/**
	 * Bound to the constructing thread's Looper; the network path posts its failure toast through
	 * it.
	 */
	private Handler handler = new Handler();
	
	boolean isFirst;
	
	/**
	 * 打印标签 蓝牙适用
	 * 10*8
	 * @param num 打印机编号
	 * @param gpService
	 * @param printInfoModle
	 * @param y
	 */
	public  void sendLabel_10_8_RZ_JL(int allNums,int num,GpService gpService,PrintInfoModle printInfoModle, int _width, int _height,
			int y,boolean isFirst) {
		this.isFirst =isFirst;
		// The timestamp is written back into the caller's model as a side effect.
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
        tsc.addReference(10, 0);// 设置原点坐标
        // The home command is added only when the caller passes isFirst as true. The field is
        // reset, but every call overwrites it from the parameter.
        if (isFirst) {
        	tsc.addHome();
			this.isFirst=false;
		}
        tsc.addCls();// 清除打印缓冲区
        String chainname = printInfoModle.chainname;
        // Converts to printer dots at 80 per unit of _width, minus a 10-dot margin. _width 10 and
        // _height 8 give a size of 100x80, Width 790 and Height 630.
        int Width = _width*80-10;
        int Height = _height*80-10;
        String docno = "箱号："+printInfoModle.docno;
        String daishou = "代收："+printInfoModle.behalfamt;
        String tel = printInfoModle.tel;
        String xiang = "第" + printInfoModle.xiangHao + "箱";
        String total = "（共" + allNums + "箱）";
        String wuliuName = printInfoModle.wuLiuName;
        String wuliuPhone = "物流电话：" + printInfoModle.wuLiuPhone;
        
        String receiver = "打包员：" + AppContext.getInstance().getUserBean().username;
        
        String keName = "";
        if (!StringUtil.isEmpty(printInfoModle.customername)) {
        	keName = printInfoModle.customername;
		}
        // keName wins over customername when both are set. If both are empty the row prints blank.
        if (!StringUtil.isEmpty(printInfoModle.keName)) {
        	keName = printInfoModle.keName;
		}
		// 打印文字
		// 参数：Xpos,Ypos,font,rotation,x-multiplication,y-multiplication,text
        int x = 10;
        int txtHight = 8;
        int y1 = 34;
        int txtWidth1 = 32;
		tsc.addText(txtWidth1,y1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
				LabelCommand.FONTMUL.MUL_2, chainname);
		tsc.addText(txtWidth1, y1+72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_1, "江铃 江西五十铃 江铃福特");
		// Centers the line. For _width 10, Width is 790, so x = (790 - 6*5*8)/2 = 275, with 40
		// dots allowed per cell at MUL_2.
		tsc.addText((Width-getChinaLength("江铃骐铃 庆铃")*5*8)/2, y1+120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_1, "江铃骐铃 庆铃");
		
		// The frame runs from y 202 down to Height - 112, which is 518 for _height 8. Every later
		// row offset is measured from y1+168.
		tsc.addBox(x, y1+168, Width-x, Height - 2*56, 1);
		// This is the left column divider at x 66. Its length is the box bottom minus 202, so 316
		// for _height 8, and it stops where the frame stops.
		tsc.addBar(txtHight*8+2, y1+168, 1, Height - 2*56 - (y1+168));//纵向
		tsc.addText(txtHight + 66, y1+168+8+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, keName);

		// A bar starting at 66 with length Width-76 ends at Width-10, the frame's right edge (780
		// for Width 790). The other full-width bars use the same pair.
		tsc.addBar(66, y1+168+64, Width-20-56, 1);//横向
		// The right sub-column starts 400 dots before the right edge (380 for Width 790). The 代收,
		// 箱 and 物流电话 text is placed 8 dots inside it.
		tsc.addBar(Width - x - 400, y1+168+64, 1, 128);//纵向
		
		tsc.addText(Width - x - 400 +8, y1+168+72+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, daishou);

		tsc.addText(Width - x - 400 +8, y1+168+136+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, xiang);

		// Shifted 40 dots right of the "第N箱" text so the total follows it on the same row.
		tsc.addText(Width - x - 400 +8 + txtHight * 5, y1+168+136+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, total);

		tsc.addText(txtHight+66, y1+168+72+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, docno);
		
		tsc.addBar(txtHight*8+2, y1+168+128, Width-20-56, 1);
		
		tsc.addText(txtHight+66, y1+168+136+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
		
		tsc.addText(x+16, y1+168+8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "接");
		tsc.addText(x+16, y1+168+72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "货");
		tsc.addText(x+16, y1+168+136, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "人");
		
		tsc.addBar(x, y1+168+192, Width-x-10, 1);//横向
		
		tsc.addText(x+16, y1+168+200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "要");
		tsc.addText(x+16, y1+168+264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "求");
		tsc.addText(txtHight+66, y1+168+200+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, wuliuName);
		
		tsc.addBar(66, y1+168+256, Width-20-56, 1);//横向
		
		tsc.addText(txtHight+66, y1+168+264+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "示例商行电话：13000000000 1000000");
		
		
		tsc.addBar(Width - x - 400, y1+168+192, 1, 64);//纵向
		tsc.addText(Width - x - 400 +8, y1+168+200+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, wuliuPhone);
		// 绘制一维条码
		       tsc.add1DBarcode(2 * 16 + 2, y1+168+328, LabelCommand.BARCODETYPE.CODE128, 48,
                   LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4 , printInfoModle.docno);

		// Right-aligned by a fixed 312 dots from Width (x 478 for Width 790). It does not depend
		// on the name's length.
		tsc.addText(Width-39*8, y1+168+320+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2,receiver );
		
		tsc.addText(194, y1+168+376+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");
        // 打印标签
        tsc.addPrint(1, 1);
        // 打印标签后 开钱箱
        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);  
        Vector<Byte> datas = tsc.getCommand();
        // sendLabelCommand takes the command bytes as a Base64 string, not raw bytes.
        String str = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
        try {
			int rel = gpService.sendLabelCommand(num, str);
			// rel is used as an ordinal of ERROR_CODE. A value outside its range throws an
			// exception here that the RemoteException catch does not handle.
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
			if (r != GpCom.ERROR_CODE.SUCCESS) {
				Toast.makeText(mContext, GpCom.getErrorText(r),
						Toast.LENGTH_SHORT).show();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 打印标签 网络适用
	 * 10*8
	 * @param printerBean
	 * @param printInfoModle
	 * @param y
	 */
	public  void sendLabel_10_8_RZ_JL(final int allNums,final PrinterBean printerBean,final PrintInfoModle printInfoModle, 
			final int _width,final  int _height,final int y,boolean isFirst) {
		// The worker thread reads this field, not the parameter, when it decides whether to add
		// home. A later call that runs before the thread can change what it sees.
		this.isFirst =isFirst;
		final WifiPrinterUtil mWifiPrintUtil = new WifiPrinterUtil();
		// Opening the socket and sending are blocking calls, so they run off the calling thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This guards the Integer.valueOf parse of the port below.
				if (!StringUtil.isMatches(printerBean.port)) {
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				
				boolean iSconnect = mWifiPrintUtil.openport(printerBean.ip,Integer.valueOf(printerBean.port));
				if (!iSconnect) {
					// Handler was created on the thread that built this object, so the toast runs
					// there. That thread needs a Looper.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
					return;
				}else {
					printInfoModle.time = MyTimeUtils.getTime1();
					LabelCommand tsc = new LabelCommand();
					tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
			        tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
			        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
			        tsc.addReference(10, 0);// 设置原点坐标
			        if (BluetoothPrintStyleUtil.this.isFirst) {
			        	tsc.addHome();
						BluetoothPrintStyleUtil.this.isFirst = false;
					}
			        tsc.addCls();// 清除打印缓冲区
			        String chainname = printInfoModle.chainname;
			        int Width = _width*80-10;
			        int Height = _height*80-10;
			        String docno = "箱号："+printInfoModle.docno;
			        String daishou = "代收："+printInfoModle.behalfamt;
			        String tel = printInfoModle.tel;
			        String xiang = "第" + printInfoModle.xiangHao + "箱";
			        String total = "（共" + allNums + "箱）";
			        String wuliuName = printInfoModle.wuLiuName;
			        String wuliuPhone = "物流电话：" + printInfoModle.wuLiuPhone;
			        String receiver = "打包员：" + AppContext.getInstance().getUserBean().username;
			        String keName = "";
			        if (!StringUtil.isEmpty(printInfoModle.customername)) {
			        	keName = printInfoModle.customername;
					}
			        if (!StringUtil.isEmpty(printInfoModle.keName)) {
			        	keName = printInfoModle.keName;
					}
					// 打印文字
					// 参数：Xpos,Ypos,font,rotation,x-multiplication,y-multiplication,text
			        int x = 10;
			        int txtHight = 8;
			        int y1 = 34;
			        int txtWidth1 = 32;
					tsc.addText(txtWidth1,y1, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
							LabelCommand.FONTMUL.MUL_2, chainname);
					tsc.addText(txtWidth1, y1+72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
							LabelCommand.FONTMUL.MUL_1, "江铃 江西五十铃 江铃福特");
					tsc.addText((Width-getChinaLength("江铃骐铃 庆铃")*5*8)/2, y1+120, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
									LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_1, "江铃骐铃 庆铃");
					
					tsc.addBox(x, y1+168, Width-x, Height - 2*56, 1);
					tsc.addBar(txtHight*8+2, y1+168, 1, Height - 2*56 - (y1+168));//纵向
					tsc.addText(txtHight + 66, y1+168+8+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
							LabelCommand.FONTMUL.MUL_2, keName);

					tsc.addBar(66, y1+168+64, Width-20-56, 1);//横向
					tsc.addBar(Width - x - 400, y1+168+64, 1, 128);//纵向
					
					tsc.addText(Width - x - 400 +8, y1+168+72+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
							LabelCommand.FONTMUL.MUL_2, daishou);

					tsc.addText(Width - x - 400 +8, y1+168+136+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, xiang);

					tsc.addText(Width - x - 400 +8 + txtHight * 5, y1+168+136+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
							LabelCommand.FONTMUL.MUL_2, total);

					tsc.addText(txtHight+66, y1+168+72+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, docno);
					
					tsc.addBar(txtHight*8+2, y1+168+128, Width-20-56, 1);
					
					tsc.addText(txtHight+66, y1+168+136+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);
					
					tsc.addText(x+16, y1+168+8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "接");
					tsc.addText(x+16, y1+168+72, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "货");
					tsc.addText(x+16, y1+168+136, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "人");
					
					tsc.addBar(x, y1+168+192, Width-x-10, 1);//横向
					
					tsc.addText(x+16, y1+168+200, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "要");
					tsc.addText(x+16, y1+168+264, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "求");
					tsc.addText(txtHight+66, y1+168+200+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
							LabelCommand.FONTMUL.MUL_2, wuliuName);
					
					tsc.addBar(66, y1+168+256, Width-20-56, 1);//横向
					
					tsc.addText(txtHight+66, y1+168+264+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "示例商行电话：13000000000 1000000");
					
					
					tsc.addBar(Width - x - 400, y1+168+192, 1, 64);//纵向
					tsc.addText(Width - x - 400 +8, y1+168+200+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, wuliuPhone);
					// 绘制一维条码
					       tsc.add1DBarcode(2 * 16 + 2, y1+168+328, LabelCommand.BARCODETYPE.CODE128, 48,
			                   LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 4 , printInfoModle.docno);

					tsc.addText(Width-39*8, y1+168+320+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2,receiver );
					
					tsc.addText(194, y1+168+376+(int)(txtHight*0.5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
							LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");
			        // 打印标签
					byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
					// The layout is sent first and the print command second, then the port is
					// closed. Unlike the Bluetooth path, no cash drawer command is sent.
					mWifiPrintUtil.sendcommand(bytes);
					mWifiPrintUtil.printlabel(1,1);		
					mWifiPrintUtil.closeport();
				}
				
			}
		}).start();
	}

	/**
	 * Returns the text width in full-width character cells: each 3-byte character counts as 2, any
	 * other character counts as its byte length, and the sum is halved. For "江铃骐铃 庆铃" that is 6*2
	 * + 1 = 13, and 13/2 = 6.
	 */
	public int getChinaLength(String str){
		int length = 0;
		for (int i = 0; i < str.length(); i++) {
			// Uses the platform default charset. On Android this is UTF-8, so a CJK character is 3
			// bytes and ASCII is 1.
			int a = str.substring(i, i+1).getBytes().length;
			if (a == 3) {
				a=2;
			}
			length += a;
		}
		// Integer division rounds down, so a lone half-width character adds nothing.
		return length/2;
	}
}
