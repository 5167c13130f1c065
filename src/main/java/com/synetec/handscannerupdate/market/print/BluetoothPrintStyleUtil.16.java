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

//创建打印模板的工具类
public class BluetoothPrintStyleUtil {

	private Context mContext;
	
	/**
	 * Handler() binds to the Looper of the thread that builds this object. Create the object on
	 * the main thread so posts from the print thread reach the UI.
	 */
	private Handler handler=new Handler();

	boolean isFirst;//是否第一次打印
	
	public  void sendLabel_10_8_TZ(int allNums,int printId,GpService mGpService,PrintInfoModle printInfoModle,int _width,int _height,int y,boolean isFirst) {
		this.isFirst=isFirst;
		//默认时间
		printInfoModle.time=MyTimeUtils.getTime1();
		
		
		int srartX =10; //起始坐标X
		int srartY =0 ; //起始坐标Y
		LabelCommand tsc = new LabelCommand();

		// Sizes are given in tenths, so 10 by 8 becomes 100 by 80 here.
		tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙标签打印机可以不用设置
		//将标签逆时针旋转180
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
		// All coordinates below are relative to this origin, 10 dots from the left edge.
		tsc.addReference(srartX, srartY);// 设置原点坐标
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		// CLS must follow the size, gap, direction and origin setup and come before any drawing,
		// or it would wipe the drawn elements.
		tsc.addCls();// 清除打印缓冲区
		

		//纵向高度（点）
		int value_w = _height * 80;
		//横向宽度（点）
		int value_h = _width * 80 - 10;
		// Example with _width 10 and _height 8: value_h is 790 and value_w is 640. The outer box
		// then spans x 10–780 and y 146–462. Bars starting at x 66 with width value_h-76 end at
		// 780, and the left bar of height 316 ends at the box bottom.
		String name = printInfoModle.chainname;//店名
		String danhao = printInfoModle.docno;//单号
		String daishou = "代收："+printInfoModle.behalfamt;
		String dianhua = printInfoModle.tel;//店电话
		// The box number comes from the model, and the total comes from allNums.
		String xiangshu = "第"+printInfoModle.xiangHao+"箱/共"+allNums+"箱";
		String wuliu = printInfoModle.wuLiuName;//物流单位
		String shouhuo = "收货地："+printInfoModle.adress;
		String chufa = MyTimeUtils.getTime1();//当前时间
		String fahuo = "发货地："+printInfoModle.logisticsAddr;//物流发货地
		String dianhuo = "物流电话："+printInfoModle.wuLiuPhone;//物流电话
		
		
		String write = "打包员："+AppContext.getInstance().getUserBean().username;//打包员
		
		// keName wins over customername when both are set. If neither is set, the customer row
		// prints empty.
		String kehu="";
		if(!StringUtil.isEmpty(printInfoModle.customername)){
			kehu=printInfoModle.customername;//店主
		}
		if(!StringUtil.isEmpty(printInfoModle.keName)){
			kehu=printInfoModle.keName;//店主
		}
		
		//公司名称
		tsc.addText((value_h - 10 - 384) / 2 - 136, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, "样例商行");
		//公司信息
		tsc.addText(80, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "红岩、重汽、陕汽、全系配件");
		
		//外面框
		tsc.addBox(srartX, 146, value_h - 10, (value_w - 10)-srartY - 168, 2);
		//左侧竖线
		tsc.addBar(66, 146, 2, value_w - 10 - srartY - 168 - 146);
				
		
		//客户名称/接
		tsc.addText(74, 154+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
		LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, kehu);

		//线上两栏
		tsc.addBar(66, 210, value_h - 20 - srartY - 56, 2);
		//线竖两栏
		tsc.addBar(value_h - 10 - srartY - 400, 210, 2, 210 - 82);
		//右客户信息
		tsc.addText(value_h - 10 - srartY - 392, 218+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, dianhua);
		tsc.addText(value_h - 10 - srartY - 392, 282+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "");
		
		//左两栏
		//客户名称/货
		tsc.addText(74, 218+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, daishou);
		//客户名称/人
		tsc.addBar(66, 274, value_h - 20 - srartY - 56, 2);
		tsc.addText(74, 282+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangshu);
		
		// The characters are stacked in the 56-dot strip between the box edge and the bar at x 66.
		// Their rows are 64 dots apart, matching the bars at 210 and 274.
		tsc.addText(26, 154,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "接");
		tsc.addText(26, 218,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货");
		tsc.addText(26, 282,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "人");
		
		//线下单间
		tsc.addBar(srartX, 346-8, value_h - 10 - srartX, 2);
		tsc.addText(26, 346,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "要");
		tsc.addText(26, 410,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "求");
		
		//线上两栏
		tsc.addBar(66, 402, value_h - 20 - srartY - 56, 2);
		//线左两栏
		tsc.addBar(value_h - 10 - srartY - 400, 338, 2, 210 - 82);
		
		//时间、收货地
		tsc.addText(74, 346+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, chufa);
		tsc.addText(74, 410+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, shouhuo);
		
		//右信息
		tsc.addText(value_h - 10 - srartY - 392, 346+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliu);
		
		// Right-column text sits at value_h-402 (388 in the example), 8 dots right of the divider
		// bar at value_h-410.
		tsc.addText(value_h - 10 - srartY - 392, 410+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, fahuo);
		
		// This row lies below the box bottom. The logistics phone shares it with the packer name
		// at x 10.
		tsc.addText(value_h - 312, 482+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, dianhuo);
		
		//打包员
		tsc.addText(10, 482+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, write);
		//联系热线
		tsc.addText(10, 522+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "联系热线：00000000   10000000000   00000001   10000000001");
		//备注
		tsc.addText(194, 578+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");
	
		tsc.addPrint(1,1);      //第一个参数是打印的份数，第二参数是打印的标签数

		// This is appended after PRINT, so the drawer pulse follows the label in the same byte
		// stream. The wifi path never sends it.
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand(); //发送数据
		byte[] bytes = GpUtils.ByteTo_byte(datas);
		// The print service takes the command as a string, so the raw bytes are Base64 encoded
		// first.
		String sss = Base64.encodeToString(bytes,Base64.DEFAULT);
		int rel;
		try {
			// A RemoteException is only logged. The user sees no message, and no retry is made.
			rel = mGpService.sendLabelCommand(printId, sss);	
			// The returned int is used as a position in the declaration order of ERROR_CODE, so a
			// value outside that range throws here instead of showing a message. Only SUCCESS
			// stays silent.
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
			if(r != GpCom.ERROR_CODE.SUCCESS){
				Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
		}
		} catch (RemoteException e) {
			e.printStackTrace();
		} 
	}
	

	
	//wifi
	public void sendLabel_10_8_TZ(int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y,boolean isFirst) {
		this.isFirst=isFirst;
		// Socket work runs on a new thread because Android rejects network I/O on the main thread.
		final WifiPrinterUtil printerUtils=new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// This check guards Integer.valueOf below against a non-numeric port.
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
		   		// When openport fails, nothing is built or sent. The user only gets the message.
		   		boolean isConnect=printerUtils.openport(printerBean.ip,  Integer.valueOf(printerBean.port));
		   		if(!isConnect){
		   			handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");		
						}
					});
		   		
		   		}else{
					//默认时间
					printInfoModle.time=MyTimeUtils.getTime1();
					
					
					int srartX =10; //起始坐标X
					int srartY =0 ; //起始坐标Y
					// The layout matches the Bluetooth variant, except the outer box line is 1 dot
					// thick instead of 2 and no drawer command is added.
					LabelCommand tsc = new LabelCommand();

					tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
					tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙标签打印机可以不用设置
					//将标签逆时针旋转180
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
					tsc.addReference(srartX, srartY);// 设置原点坐标
					// The thread reads the shared field when it runs, not when the call is made.
					// Each call first overwrites the field from its argument, so HOME is sent
					// whenever the caller passes true.
					if (BluetoothPrintStyleUtil.this.isFirst) {
						tsc.addHome();
						BluetoothPrintStyleUtil.this.isFirst = false;
					}
					tsc.addCls();// 清除打印缓冲区
					

					//纵向高度（点）
					int value_w = _height * 80;
					//横向宽度（点）
					int value_h = _width * 80 - 10;
					String name = printInfoModle.chainname;//店名
					String danhao = printInfoModle.docno;//单号
					String daishou = "代收："+printInfoModle.behalfamt;
					String dianhua = printInfoModle.tel;//店电话
					String xiangshu = "第"+printInfoModle.xiangHao+"箱/共"+allNums+"箱";
					String wuliu = printInfoModle.wuLiuName;//物流单位
					String shouhuo = "收货地："+printInfoModle.adress;
					String chufa = MyTimeUtils.getTime1();//当前时间
					String fahuo = "发货地："+printInfoModle.logisticsAddr;//物流发货地
					String dianhuo = "物流电话："+printInfoModle.wuLiuPhone;//物流电话
					
					
					String write = "打包员："+AppContext.getInstance().getUserBean().username;//打包员
					
					String kehu="";
					if(!StringUtil.isEmpty(printInfoModle.customername)){
						kehu=printInfoModle.customername;//店主
					}
					if(!StringUtil.isEmpty(printInfoModle.keName)){
						kehu=printInfoModle.keName;//店主
					}
					
					//公司名称
					tsc.addText((value_h - 10 - 384) / 2 - 136, 34, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
							LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, "样例商行");
					//公司信息
					tsc.addText(80, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "红岩、重汽、陕汽、全系配件");
					
					//外面框
					tsc.addBox(srartX, 146, value_h - 10, (value_w - 10)-srartY - 168, 1);
					//左侧竖线
					tsc.addBar(66, 146, 2, value_w - 10 - srartY - 168 - 146);
							
					
					//客户名称/接
					tsc.addText(74, 154+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, kehu);

					//线上两栏
					tsc.addBar(66, 210, value_h - 20 - srartY - 56, 2);
					//线竖两栏
					tsc.addBar(value_h - 10 - srartY - 400, 210, 2, 210 - 82);
					//右客户信息
					tsc.addText(value_h - 10 - srartY - 392, 218+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, dianhua);
					tsc.addText(value_h - 10 - srartY - 392, 282+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "");
					
					//左两栏
					//客户名称/货
					tsc.addText(74, 218+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, daishou);
					//客户名称/人
					tsc.addBar(66, 274, value_h - 20 - srartY - 56, 2);
					tsc.addText(74, 282+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangshu);
					
					tsc.addText(26, 154,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "接");
					tsc.addText(26, 218,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货");
					tsc.addText(26, 282,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "人");
					
					//线下单间
					tsc.addBar(srartX, 346-8, value_h - 10 - srartX, 2);
					tsc.addText(26, 346,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "要");
					tsc.addText(26, 410,  LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "求");
					
					//线上两栏
					tsc.addBar(66, 402, value_h - 20 - srartY - 56, 2);
					//线左两栏
					tsc.addBar(value_h - 10 - srartY - 400, 338, 2, 210 - 82);
					
					//时间、收货地
					tsc.addText(74, 346+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, chufa);
					tsc.addText(74, 410+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, shouhuo);
					
					//右信息
					tsc.addText(value_h - 10 - srartY - 392, 346+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliu);
					
					tsc.addText(value_h - 10 - srartY - 392, 410+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, fahuo);
					
					tsc.addText(value_h - 312, 482+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, dianhuo);
					
					//打包员
					tsc.addText(10, 482+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, write);
					//联系热线
					tsc.addText(10, 522+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "联系热线：00000000   10000000000   00000001   10000000001");
					//备注
					tsc.addText(194, 578+4, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！");
				
					// The drawing bytes go first, then printlabel triggers printing. The port
					// closes only after both calls.
					Vector<Byte> datas = tsc.getCommand(); //发送数据
					byte[] bytes = GpUtils.ByteTo_byte(datas);
					printerUtils.sendcommand(bytes);
					printerUtils.printlabel(1, 1);
					printerUtils.closeport();
		   		
		   		}
			}
		}).start();
       
		
		
	}

	
}
