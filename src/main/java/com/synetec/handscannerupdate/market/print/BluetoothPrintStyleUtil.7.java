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
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

import java.util.Vector;

/**
 * Builds one box label with LabelCommand and sends it either over a network port or through
 * GpService; both methods draw the same layout and differ only in footer text and in how printing
 * is triggered.
 */
public class BluetoothPrintStyleUtil {

	boolean isFirst;
	/**
	 * The no-argument Handler binds to the Looper of the thread that constructs this object, so
	 * the object must be created on a thread that has a Looper.
	 */
	private Handler			handler					= new Handler();
	private Context mContext;

	/**
	 * 分条标签（网络打印机）
	 * @param allNums	:总数量
	 * @param printerBean	:网络打印机
	 * @param printInfoModle	:数据
	 * @param _width	:纸张宽度
	 * @param _height	:纸张高度
	 */
	public void sendLabel_10_8_RW1(final int allNums , final PrinterBean printerBean , final PrintInfoModle printInfoModle , final int _width , final int _height, final int y,boolean isFirst ) {
		this.isFirst = isFirst;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();

		// Connecting, sending and closing all block, so they run off the calling thread; the
		// connect-failure message is posted back through handler.
		new Thread(new Runnable() {

			@Override
			public void run() {
				// The port must be all digits before Integer.valueOf, otherwise it would throw
				// NumberFormatException inside the thread.
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext, "端口必须为纯数字！");
					return;
				}
				// On connect failure nothing is built or sent and the port is not closed.
				if(!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))){
					//连接失败
					handler.post(new Runnable() {

						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
					return;	
				}else{
					//连接成功开始打印
					printInfoModle.time = MyTimeUtils.getTime1();
				}
				int textHeight = 20;
				int space = 2;
				String chainname = printInfoModle.chainname;
				String docno = printInfoModle.docno;
				// Worked numbers for _width 10, _height 8: van = 790, hight = 630, pingNum = 630 /
				// 8 = 78 (integer division), rightX = 790 - 196 = 594.
				int van = (_width * 80) - 10;
				int hight = (_height * 80) - 10;

				int pingNum = hight / 8; 
				// 右侧箱号区域的基准横坐标
				int rightX = van - 24 - 172;
				String customername = "";
				if (!StringUtil.isEmpty(printInfoModle.customername)) {
					customername = printInfoModle.customername;// 客户名称
				} 
				// keName wins over customername when both are non-empty.
				if(!StringUtil.isEmpty(printInfoModle.keName)) {
					customername = printInfoModle.keName;// 客户名称
				}
				String tel = printInfoModle.tel;// 客户电话
				String wuLiuName = printInfoModle.wuLiuName;// 物流名称
				String xiangHao = printInfoModle.xiangHao;// 箱号
				String strAllNum = "" + allNums;
				int xiangHaoX = 0;
				// xiangHao must be non-null; a box number of two or more characters is shifted 15
				// left, three or more 60 left, to stay inside the box.
				if(xiangHao.length()>=3){//三位数，箱号往左移动
					xiangHaoX = -60;
				}else if(xiangHao.length() >= 2){
					xiangHaoX = -15;
				}	
				int addtotalX = 0;
				// A total of 100 or more (three digits) is shifted 24 left.
				if(strAllNum.length() >= 3){
					addtotalX = -24;
				}	

				// Names longer than 25 characters are cut to the first 25 so one double-size line
				// fits the box.
				if(customername.length()>25){
					customername = customername.substring(0, 25);
				}

				LabelCommand tsc = new LabelCommand();
				// The size is _width*10 by _height*10 while coordinates scale by 80, so changing
				// either factor moves every element drawn below.
				tsc.addSize(_width * 10, _height * 10); 
				tsc.addGap(1); 
				tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
				tsc.addReference(10, 0);

				// This is the outer field, not the parameter; HOME is emitted only when the caller
				// passed true, and the field is reset so it is not emitted twice in one run.
				if (BluetoothPrintStyleUtil.this.isFirst) {
					tsc.addHome();
					BluetoothPrintStyleUtil.this.isFirst = false;
				}

				// CLS must come after size, gap, direction and reference, and before any drawing,
				// or the buffer still holds the previous label.
				tsc.addCls();// 清除打印缓冲区
				//客户名称盒子
				tsc.addBox(0, 111, van - 5 - 20, (int)(hight - pingNum * 0.5) + 96 - 40 - 16, 4);
				//客户名称
				tsc.addText(10, 96 + 30, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_2, customername);
				//客户电话
				tsc.addText(10, 96 + pingNum + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_2, tel);

				//--------------
				tsc.addBar(10, 96 + (int)(pingNum * 1.65 + textHeight + space * 2), van - 12 - 20, 4);   
				tsc.addText(18, 96 + (int)(pingNum * 2.1 + textHeight + space * 4), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_2, "货运公司");//固定：货运公司
				//货运公司
				tsc.addText(138, 96 + (int)(pingNum * 1.8 + textHeight + space * 4) + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_2, wuLiuName);
				//--------------
				tsc.addBar(138, 96 + (int)(pingNum * 2.5 + textHeight + space * 4) + 20, (int)( van - 130.0f - 12)  - 20, 4);
				tsc.addText(18, 96 + (int)(pingNum * 3.1 + textHeight + space), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_2, "代收货款");//固定：代收货款
				//代收货款
				tsc.addText(138, 96 + (int)(pingNum * 3.1 + textHeight + space) + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_2, "");
				//--------------
				tsc.addBar(138, 96 + (int)(pingNum * 3.5 + textHeight + space) + 20, (int)(van - 130.0f - 213.0f - 6.0f)  - 20 - 20 , 4);
				//条形码
				tsc.add1DBarcode(20, 96 + pingNum * 4 + 20 + space, LabelCommand.BARCODETYPE.CODE128, pingNum, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, docno);
				//盒子
				tsc.addBox(rightX - 40, 96 + (int)(pingNum * 3.3 + textHeight + space), van - 24 - 40 + 12, 5*pingNum + 10 + 10 + 96, 4);	
				//箱号
				tsc.addText(rightX + 73 - 40 + xiangHaoX, 96 + (int)(pingNum * 3.5 + textHeight + space), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
						LabelCommand.FONTMUL.MUL_3, xiangHao);

				tsc.addText(rightX + 10 - 40, 96 + (int)(pingNum * 4.6 + textHeight + space), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_1, "共   箱");
				//汇总箱号
				tsc.addText(rightX + 73 - 40 + addtotalX
						, 96 + (int)(pingNum * 4.4 + textHeight + space), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_2, strAllNum);

				//底部公司
				tsc.addText(10, 96 + (int)(pingNum * 5.5 + textHeight + space) - 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
						LabelCommand.FONTMUL.MUL_2, "示例商行A");
				//公司地址
				tsc.addText(10, 96 + (int)(pingNum * 6.3 + textHeight + space) - 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "示例路1号");
				//公司电话
				tsc.addText(rightX + 2 - 40 - 40, 96 + (int)(pingNum * 5.7 + textHeight + space) - 16, LabelCommand.FONTTYPE.FONT_3,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "0000-0000 0001");
				//公司电话
				tsc.addText(rightX + 2 - 40 -40, 96 + (int)(pingNum * 6.3 + textHeight + space) - 16, LabelCommand.FONTTYPE.FONT_3,
						LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
						LabelCommand.FONTMUL.MUL_1, "0000-0000 0002");

				// Bar height for pingNum 78: (int)(78 * 1.3) - 32 = 101 - 32 = 69.
				tsc.addBar(rightX - 10  -40 - 40, 96 + (int)(pingNum * 5.5 + textHeight + space), 4, (int)(pingNum * 1.3) - 32);//左边竖线

				byte[] b = GpUtils.ByteTo_byte(tsc.getCommand());
				
				// No PRINT command is in this buffer; the label is printed only by the printlabel
				// call after sending, and the port is closed last.
				printerUtils.sendcommand(b);
				printerUtils.printlabel(1, 1);
				printerUtils.closeport();
			}
		}).start();

	}

	//分条标签，经GpService发送
	public void sendLabel_10_8_RWSY(final int allNums,int printerId,GpService mGpService , final PrintInfoModle printInfoModle , final int _width , final int _height, final int y,boolean isFirst ) {
		this.isFirst = isFirst;

		printInfoModle.time = MyTimeUtils.getTime1();
		int textHeight = 20;
		int space = 2;
		String chainname = printInfoModle.chainname;
		String docno = printInfoModle.docno;
		// Same geometry as the network method; with _width 10, _height 8 this gives van 790 and
		// hight 630.
		int van = (_width * 80) - 10;
		int hight = (_height * 80) - 10;


		int pingNum = hight / 8; // 标签高度的八分之一，作为行高
		// 右侧箱号区域的基准横坐标
		int rightX = van - 24 - 172;
		String customername = "";
		if (!StringUtil.isEmpty(printInfoModle.customername)) {
			customername = printInfoModle.customername;// 客户名称
		} 
		if(!StringUtil.isEmpty(printInfoModle.keName)) {
			customername = printInfoModle.keName;// 客户名称
		}
		String tel = printInfoModle.tel;// 客户电话
		String wuLiuName = printInfoModle.wuLiuName;// 物流名称
		String xiangHao = printInfoModle.xiangHao;// 箱号
		String strAllNum = "" + allNums;
		int xiangHaoX = 0;
		// xiangHao must be non-null; two characters shift 15 left, three or more 60 left.
		if(xiangHao.length()>=3){//三位数，箱号往左移动
			xiangHaoX = -60;
		}else if(xiangHao.length() >= 2){
			xiangHaoX = -15;
		}	
		int addtotalX = 0;
		if(strAllNum.length() >= 3){
			addtotalX = -24;
		}	

		if(customername.length()>25){
			customername = customername.substring(0, 25);
		}

		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width * 10, _height * 10); 
		tsc.addGap(1); 
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
		tsc.addReference(10, 0);

		// HOME is emitted only when the caller passed true.
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}

		tsc.addCls();// 清除打印缓冲区
		//客户名称盒子
		tsc.addBox(0, 111, van - 5 - 20, (int)(hight - pingNum * 0.5) + 96 - 40 - 16, 4);
		//客户名称
		tsc.addText(10, 96 + 30, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, customername);
		//客户电话
		tsc.addText(10, 96 + pingNum + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, tel);

		//--------------
		tsc.addBar(10, 96 + (int)(pingNum * 1.65 + textHeight + space * 2), van - 12 - 20, 4);   
		tsc.addText(18, 96 + (int)(pingNum * 2.1 + textHeight + space * 4), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "货运公司");//固定：货运公司
		//货运公司
		tsc.addText(138, 96 + (int)(pingNum * 1.8 + textHeight + space * 4) + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, wuLiuName);
		//--------------
		tsc.addBar(138, 96 + (int)(pingNum * 2.5 + textHeight + space * 4) + 20, (int)( van - 130.0f - 12)  - 20, 4);
		tsc.addText(18, 96 + (int)(pingNum * 3.1 + textHeight + space), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "代收货款");//固定：代收货款
		//代收货款
		tsc.addText(138, 96 + (int)(pingNum * 3.1 + textHeight + space) + 20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2, "");
		//--------------
		tsc.addBar(138, 96 + (int)(pingNum * 3.5 + textHeight + space) + 20, (int)(van - 130.0f - 213.0f - 6.0f)  - 20 - 20 , 4);
		//条形码
		tsc.add1DBarcode(20, 96 + pingNum * 4 + 20 + space, LabelCommand.BARCODETYPE.CODE128, pingNum, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, docno);
		//盒子
		tsc.addBox(rightX - 40, 96 + (int)(pingNum * 3.3 + textHeight + space), van - 24 - 40 + 12, 5*pingNum + 10 + 10 + 96, 4);	
		//箱号
		tsc.addText(rightX + 73 - 40 + xiangHaoX, 96 + (int)(pingNum * 3.5 + textHeight + space), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3,
				LabelCommand.FONTMUL.MUL_3, xiangHao);

		tsc.addText(rightX + 10 - 40, 96 + (int)(pingNum * 4.6 + textHeight + space), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_1, "共   箱");
		//汇总箱号
		tsc.addText(rightX + 73 - 40 + addtotalX
				, 96 + (int)(pingNum * 4.4 + textHeight + space), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, strAllNum);

		//底部公司
		tsc.addText(10, 96 + (int)(pingNum * 5.5 + textHeight + space) - 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
				LabelCommand.FONTMUL.MUL_2, "示例商行B");
		//公司地址
		tsc.addText(10, 96 + (int)(pingNum * 6.3 + textHeight + space) - 16, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, "示例路2号");
		//公司电话
		tsc.addText(rightX + 2 - 40 - 40, 96 + (int)(pingNum * 5.7 + textHeight + space) - 16, LabelCommand.FONTTYPE.FONT_3,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, "本田 000-00000001");//固定：本田
		//公司电话
		tsc.addText(rightX + 2 - 40 -40, 96 + (int)(pingNum * 6.3 + textHeight + space) - 16, LabelCommand.FONTTYPE.FONT_3,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1, "日产 000-00000002");//固定：日产

		tsc.addBar(rightX - 10  -40 - 40, 96 + (int)(pingNum * 5.5 + textHeight + space), 4, (int)(pingNum * 1.3) - 32);//左边竖线

		// Here PRINT is put in the buffer itself, ahead of the cash drawer command, so both go out
		// in one send.
		tsc.addPrint(1,1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

		Vector<Byte> data = tsc.getCommand(); // 发送数据
		// sendLabelCommand takes the commands as a Base64 string; DEFAULT inserts line breaks into
		// long output.
		String dataStr = Base64.encodeToString(GpUtils.ByteTo_byte(data),
				Base64.DEFAULT);
		try {
			int rel;
			rel = mGpService.sendLabelCommand(printerId, dataStr);
			// The return value is read as an ordinal of ERROR_CODE and must lie within values().
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
			if (r != GpCom.ERROR_CODE.SUCCESS) {
				Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT)
				.show();
			}
		} catch (RemoteException e) {
			// A RemoteException is only logged; no message reaches the user.
			e.printStackTrace();
		}
	}

}
