package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.market.blue_print_new.util.DeviceConnFactoryManager;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.EscCommand.ENABLE;
import com.tools.command.GpUtils;
import com.tools.command.LabelCommand;
import com.tools.command.LabelCommand.DIRECTION;
import com.tools.command.LabelCommand.FONTMUL;
import com.tools.command.LabelCommand.FONTTYPE;
import com.tools.command.LabelCommand.FOOT;
import com.tools.command.LabelCommand.MIRROR;
import com.tools.command.LabelCommand.RESPONSE_MODE;
import com.tools.command.LabelCommand.ROTATION;

import java.util.ArrayList;
import java.util.Vector;

public class BluetoothPrintStyleUpdateUtil {
    /**
     * The Handler is bound to the looper of the thread that builds this object, so the failure
     * toast posted from the worker threads only shows if this object is constructed on the main
     * thread.
     */
    private Handler handler=new Handler();
    private  Context mContext;
    /**
     * Every call on this instance shares this flag, and each send method overwrites it from its
     * argument. The home command therefore goes out at most once per call.
     */
    boolean	isFirst;

    /**标签打印10*8
     * @param is 是否第一次打印
     * */
	public void sendLabel_10_8_FM(final int allNums,  final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps,
								  final int _width, final int _height, final int y, boolean is) {
		// Prints one label per item over a network port on a new thread, then closes the port.
		// allNums only feeds the "box N of allNums" text.
		isFirst=is;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// A non-numeric port ends the thread here, before Integer.valueOf could throw.
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				boolean is=	printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
				if(!is){
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				}else{
					LabelCommand tsc = new LabelCommand();
					tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
					tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);
					tsc.addReference(10, 0);// 设置原点坐标
					// Home is added once, before the loop, so only the first label of a call is
					// preceded by it.
					if(isFirst){
						tsc.addHome();
						isFirst=false;
					}

					for(int i=0;i<infoModleTemps.size();i++){
						tsc.addCls();		// 清除打印缓冲区
						PrintInfoModle info=infoModleTemps.get(i);
						// This stamps the caller's item with the print time as a side effect.
						info.time = MyTimeUtils.getTime1();
						String chainname=info.chainname;
						// Extents in dots. With _width=10 and _height=8, addSize gets 100 x 80,
						// and here x=790 and y=630.
						int x=_width*80-10;
						int y= _height*80-10;

						String company="";
						// rentid "93003" selects the first header, address and phone. Every other
						// tenant gets the second set.
						if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"93003")){
							company="示例单位甲";
						}else {
							company="示例单位乙";
						}

						String orderno= (String) info.adress;
						String m="物流公司: "+info.wuLiuName;
						String orderno1= (String) info.behalfamt;
						String price="第"+info.xiangHao+"箱，共"+allNums+"箱";
						String size= (String) info.logisticareaname;

						String secondName="";
						String phone="";
						if (StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"93003")){
							secondName="公司地址: 示例地址一";
							phone="公司电话: 000-00000000";
						}else {
							secondName="公司地址: 示例地址二";
							phone="公司电话: 000-00000001 00000002";
						}

						String packerNo = "打包员：" + AppContext.getInstance().getUserBean()
								.username;

						String customername = "";

						if (!StringUtil.isEmpty(info.customername)){
							customername=info.customername;
						}

						// keName wins over customername when both are set. With neither set, the
						// receiver field prints blank.
						if (!StringUtil.isEmpty(info.keName)){
							customername=  info.keName;
						}

						// At most 10 characters are kept, so the area name fits the cell right of
						// the divider at x=360.
						if (!StringUtil.isEmpty(size)){
							if (size.length()>10){
								size=size.substring(0,10);
							}
						}

						tsc.addText(24,
								34,
								FONTTYPE.SIMPLIFIED_CHINESE,
								ROTATION.ROTATION_0,
								FONTMUL.MUL_2,
								FONTMUL.MUL_2,
								company);


			            //外框
						tsc.addBox(0,90,x ,y-82 ,4); // 方框标签



		                //收货单位
						tsc.addText(8,102, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,FONTMUL.MUL_1, FONTMUL.MUL_2,"收货单位");
						tsc.addText(120,94, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,FONTMUL.MUL_2, FONTMUL.MUL_3,customername);
						tsc.addBar(0, 162, x, 4);
		                //收货地址
						tsc.addText(8,174, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,FONTMUL.MUL_1, FONTMUL.MUL_2,"收货地址");
						tsc.addText(120,174, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,FONTMUL.MUL_1, FONTMUL.MUL_2,orderno);
						 // This vertical divider separates the captions from their values across
						 // the rows from 90 to 234.
						 tsc.addBar(112, 90, 4, 144);

						tsc.addBar(0, 234, x, 4);
						//物流公司
						tsc.addText(8,246, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,FONTMUL.MUL_1, FONTMUL.MUL_2,m);

						// This splits off a 168-dot right column from 234 to 450 for the QR code.
						// The bars to its left stop at x-168 so they do not cross it.
						tsc.addBar(x-168, 234, 4, 216);
						//二维码
						tsc.addQRCode(x-136,290,  LabelCommand.EEC.LEVEL_L, 5, ROTATION.ROTATION_0, info.docno);
						tsc.addBar(0, 306, x-168, 4);

		                //代收金额
						tsc.addText(8,318,  FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,FONTMUL.MUL_1, FONTMUL.MUL_2,"代收金额:");
						tsc.addText(120,318, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,FONTMUL.MUL_2, FONTMUL.MUL_2,orderno1);

						tsc.addBar(0, 378, x-168, 4);
						 tsc.addText(8,382, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,FONTMUL.MUL_2, FONTMUL.MUL_3,price);
						tsc.addBar(360, 378, 4, 72);
						tsc.addText(368, 390, FONTTYPE.SIMPLIFIED_CHINESE,ROTATION.ROTATION_0,FONTMUL.MUL_1,FONTMUL.MUL_2,size);

						tsc.addBar(0, 450, x,4);

		                //公司信息
						tsc.addText(8,470,  FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,FONTMUL.MUL_1, FONTMUL.MUL_2,secondName);
						tsc.addText(8,550,  FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,FONTMUL.MUL_1, FONTMUL.MUL_2,phone);
						tsc.addText(x-400,550,  FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,FONTMUL.MUL_1, FONTMUL.MUL_2,packerNo);
						// Each item is sent and printed before the next one is built, and the port
						// stays open for the whole loop.
						byte[] bs=GpUtils.ByteTo_byte(tsc.getCommand());
						printerUtils.sendcommand(bs);
						printerUtils.printlabel(1, 1);//固定标签打印
					}

					// This is reached only after a successful open. An empty list opens and closes
					// the port without printing.
					printerUtils.closeport();


				}
			}
		}).start();


	}

	/**标签打印8*6
	 * @param is 是否第一次打印
	 * */
	public void sendLabel_8_6_MW(int allNums, int printId, GpService mGpService, PrintInfoModle info, final int _width, final int _height, final int y, boolean is) {
	 // Sends one label through the Bluetooth connection slot picked by
	 // PrintDeviceUpdateActivity.id. It runs on the calling thread.
	 isFirst=is;
			info.time = MyTimeUtils.getTime1();
			LabelCommand tsc = new LabelCommand();
			tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
			tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
			tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);	// 设置打印方向
			tsc.addQueryPrinterStatus(RESPONSE_MODE.ON);
			tsc.addReference(10, 0);// 设置原点坐标
			tsc.addTear(ENABLE.ON); // 撕纸模式开启
			if(isFirst){
				tsc.addHome();
				isFirst=false;
			}
			tsc.addCls();		// 清除打印缓冲区
			String costomerName= (String) info.chainname;
			int x=_width*80-10;
			int h= _height*80-10;

			String num="共 "+allNums+" 件";
			String orderno="备注："+info.docRemarks;
			String goodsname="物流："+info.wuLiuName;
			String receiver=!StringUtil.isEmpty(info.customername)
					? "收货单位："+info.customername : "";
			// The receiver line prefers keName, falls back to customername, and is empty when both
			// are empty.
			String receiverName=!StringUtil.isEmpty(info.keName)
					? "收货单位："+info.keName : receiver;
			String mshopname="示例单位丙";

			//外框
			tsc.addBox(0,10,x,h,4);
			tsc.addText(72, 34, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,FONTMUL.MUL_2,FONTMUL.MUL_2, mshopname);

			tsc.addBar(0 ,106 ,x,4);
			tsc.addText(24,  130,FONTTYPE.SIMPLIFIED_CHINESE,ROTATION.ROTATION_0,FONTMUL.MUL_1,FONTMUL.MUL_2,receiverName);
			tsc.addText(x-120,130,FONTTYPE.SIMPLIFIED_CHINESE,ROTATION.ROTATION_0,FONTMUL.MUL_1,FONTMUL.MUL_2,num);
			// This vertical divider fences off the count text at x-120 within the row from 106 to
			// 202.
			tsc.addBar(x-136  ,106 ,4,96);

			tsc.addBar(0 ,202 ,x,4);
			tsc.addText(24,  210,FONTTYPE.SIMPLIFIED_CHINESE,ROTATION.ROTATION_0,FONTMUL.MUL_1,FONTMUL.MUL_2,orderno);

			tsc.addBar(0 ,274 ,x,4);
            tsc.addText(24,298,FONTTYPE.SIMPLIFIED_CHINESE,ROTATION.ROTATION_0,FONTMUL.MUL_1,FONTMUL.MUL_2,goodsname);

			tsc.addBar(0 ,370, x,4);

			tsc.addText(24,394, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,FONTMUL.MUL_1, FONTMUL.MUL_2,"公司地址：示例地址三");


			// The print command is queued ahead of the drawer pulse, so both go out in one buffer
			// with the label first.
			tsc.addPrint(1, 1);

			// 开钱箱
			tsc.addCashdrwer(FOOT.F5, 255, 255);

			Vector<Byte> datas = tsc.getCommand();

		// If no connection exists in the selected slot, the label is dropped without any message.
		if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity. id]==null){
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

	}

	/**标签打印8*6
	 * @param is 是否第一次打印
	 * */
	public void sendLabel_8_6_MW(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps,
								 final int _width, final int _height, final int y,
								 boolean is) {
		// This is the network counterpart of the overload above. It uses the same layout per item,
		// but without the status query, tear mode or drawer pulse.
		isFirst=is;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				boolean is=	printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port));
				if(!is){
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				}else{
					LabelCommand tsc = new LabelCommand();
					tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
					tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addDirection(DIRECTION.BACKWARD, MIRROR.NORMAL);
					tsc.addReference(10, 0);// 设置原点坐标
					if(isFirst){
						tsc.addHome();
						isFirst=false;
					}

					for(int i=0;i<infoModleTemps.size();i++) {
						tsc.addCls();		// 清除打印缓冲区
						PrintInfoModle info=infoModleTemps.get(i);
						info.time = MyTimeUtils.getTime1();
						String costomerName = (String) info.chainname;
						int x = _width * 80 - 10;
						int y = _height * 80 - 10;

						String num = "共 " + allNums + " 件";
						String orderno = "备注：" + info.docRemarks;
						String goodsname = "物流：" + info.wuLiuName;
						String receiver = !StringUtil.isEmpty(info.customername)
								? "收货单位：" + info.customername : "";
						String receiverName = !StringUtil.isEmpty(info.keName)
								? "收货单位：" + info.keName : receiver;
						String mshopname = "示例单位丙";

						//外框
						tsc.addBox(0, 10, x, y, 4);
						tsc.addText(72, 34, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_2, FONTMUL.MUL_2, mshopname);

						tsc.addBar(0, 106, x, 4);
						tsc.addText(24, 130, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, receiverName);
						tsc.addText(x - 120, 130, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, num);
						tsc.addBar(x - 136, 106, 4, 96);


						tsc.addBar(0, 202, x, 4);
						tsc.addText(24, 210, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, orderno);

						tsc.addBar(0, 274, x, 4);
						tsc.addText(24, 298, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, goodsname);

						tsc.addBar(0, 370, x, 4);

						tsc.addText(24, 394, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_2, "公司地址：示例地址三");

						byte[] bs = GpUtils.ByteTo_byte(tsc.getCommand());
						printerUtils.sendcommand(bs);
						printerUtils.printlabel(1, 1);//固定标签打印
					}
					printerUtils.closeport();
				}
			}
		}).start();

	}
}
