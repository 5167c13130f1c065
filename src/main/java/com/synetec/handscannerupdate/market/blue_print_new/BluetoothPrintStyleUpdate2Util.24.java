package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;

import com.gprinter.aidl.GpService;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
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

public class BluetoothPrintStyleUpdate2Util {

	boolean isFirst;

	private Handler handler = new Handler();

	private Context mContext;
	

	public void sendLabel_9_5_mx(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean mIsFirst) {
		this.isFirst = mIsFirst;
	   final  WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				// The port is checked as digits-only first because Integer.valueOf would throw
				// NumberFormatException on this background thread for any other text.
				if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
					// The failure toast is posted through handler, so it runs on the thread that
					// created this object, not on the worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {

			                ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
						}
					});

                    return;
				}
				LabelCommand ESC = new LabelCommand();
				ESC.addSize(_width * 10, _height * 10);
				ESC.addGap(1);
				ESC.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
				ESC.addReference(10, 0);
                // The home command is sent at most once per call, before any label. mIsFirst
                // resets the flag on every call, so a caller passing true re-homes on each batch.
                if(isFirst){
					ESC.addHome();
					isFirst = false;
				}
				for (int i = 0; i < infoModleTemps.size(); i++) {
					ESC.addCls();
					PrintInfoModle infoModle = infoModleTemps.get(i);
					infoModle.time= MyTimeUtils.getTime1();
					String wuliuName = infoModle.chainname;
					String linename = infoModle.routename;//线路
					String formationcode = infoModle.deliveryareaname;//发运区域
					String code = infoModle.toprefbillcode;
					String packageid = infoModle.docno;

					String no = infoModle.freightcompanyname;

					String type = infoModle.packagetypename;
					String xiangHao = infoModle.xiangHao;
					String date = MyTimeUtils.getTime1MM();
					String departure = infoModle.whname;

					String d = "D发：" + (StringUtil.isSame(infoModle.behalfcusdelgoods, "1") ? "是" : "否");
					String addressStr = "";
					String consignee = "";

					String phone = "";
					// A "1" in behalfcusdelgoods, or an empty arrivalplace, makes the label use
					// the model's own adress. The consignee and phone below follow the same rule.
					if(StringUtil.isSame(infoModle.behalfcusdelgoods, "1")|| StringUtil.isEmpty(infoModle.arrivalplace)){
						addressStr = infoModle.adress;
					}else{
						addressStr = infoModle.arrivalplace;
					}

					if(StringUtil.isSame(infoModle.behalfcusdelgoods, "1")|| StringUtil.isEmpty(infoModle.shortname)){
						consignee = infoModle.receiver;
					}else{
						consignee = infoModle.shortname;
					}

					if(StringUtil.isSame(infoModle.behalfcusdelgoods, "1")|| StringUtil.isEmpty(infoModle.tel)){

						phone = infoModle.receivemobile;
					}else{

						phone = infoModle.tel;
					}

			/*----------------------------展示字数控制----------------------------*/
					linename=getMoreMaxChar(linename, 18);
					code=getMoreMaxChar(code, 18);

					String addressStr1 = "";
					String str1="";
					String str2="";
					// The address is split into at most three lines of up to 10 characters. Empty
					// trailing parts leave addressStr1 and str1 as "", which picks the layout
					// branch below.
					ArrayList<String> arrayList = getCharLengthOnlyThree(addressStr, 10);

					if (arrayList!=null) {
						for (int j = 0; j < arrayList.size(); j++) {
							if (j==0) {
								addressStr=arrayList.get(j);
							}else if (j==1) {
								addressStr1=arrayList.get(j);
							}else if (j==2) {
								str1=arrayList.get(j);
							}
						}
					}

					ArrayList<String> list_name = getCharLengthOnlyTwo(consignee, 20);

					if (list_name!=null) {
						for (int j = 0; j < list_name.size(); j++) {
							if (j==0) {
								consignee=list_name.get(j);
							}else if (j==1) {
								str2=list_name.get(j);
							}
						}
					}

			/*----------------------------展示字数控制----------------------------*/


					ESC.addBox(0, 10, 710, 430, 4);
					ESC.addBar(0, 80, 710, 4);
					ESC.addBar(240, 200, 710, 4);
					ESC.addBar(0, 240, 238, 4);
					ESC.addBar(480, 240, 230, 4);
					ESC.addBar(240, 280, 470, 4);
					ESC.addBar(240, 360, 470, 4);


					ESC.addBar(240, 10, 4, 420);
					ESC.addBar(480, 10, 4, 72);
					ESC.addBar(480, 200, 4, 88);
					// These vertical bars at 320, 352 and 400 split the bottom row. The texts at x
					// 328, 360 and 408 sit 8 dots inside each cell.
					ESC.addBar(320, 360, 4, 72);
					ESC.addBar(352, 360, 4, 72);
					ESC.addBar(400, 360, 4, 72);

					ESC.addText(8, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, d);

					ESC.addText(248, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, linename);
					ESC.addText(488, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, formationcode);


					// The vertical position depends on how many address lines exist: one line sits
					// alone at 146, two at 90/154 (64 apart), three at 90/138/186 (48 apart). All
					// stay between the bars at 80 and 240.
					if (StringUtil.isEmpty(addressStr1) && StringUtil.isEmpty(str1)) {
						ESC.addText(8, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, addressStr);//到站名
					}else if (StringUtil.isEmpty(str1)) {
						ESC.addText(8, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, addressStr);//到站名
						ESC.addText(8, 154, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, addressStr1);//到站名
					}else {
						ESC.addText(8, 90, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, addressStr);//到站名
						ESC.addText(8, 138, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, addressStr1);//到站名
						ESC.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str1);//到站名
					}

					// A one-line consignee is drawn at 122. Two lines go at 98/146, inside the
					// cell from 80 to 200.
					if (StringUtil.isEmpty(str2)) {
						ESC.addText(248, 122, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, consignee);//收货人
					}else {
						ESC.addText(248, 98, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, consignee);//收货人
						ESC.addText(248, 146, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str2);//收货人
					}



					ESC.addText(248, 226, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, code);

					ESC.addText(488, 210, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, phone);
					ESC.addText(488, 250, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, packageid);


				ESC.addText(248, 306, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, no);
				ESC.addText(248, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, departure);
				ESC.addText(328, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, type);
				ESC.addText(360, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,  LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,xiangHao);
				ESC.addText(408, 370, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, date);

				// The QR payload carries the company id, package id and document number of the
				// current item.
				ESC.addQRCode(48, 256, LabelCommand.EEC.LEVEL_L, 5, LabelCommand.ROTATION.ROTATION_0, "https://r.labelhub.example?a=xb&xid="+ AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+infoModle.packageid+"&c="+infoModle.docno);

				byte[] bytes = GpUtils.ByteTo_byte(ESC.getCommand());
				printerUtils.sendcommand(bytes);
				printerUtils.printlabel(1, 1);
			}

                   // The port is closed only after every item in the list has been sent. Early
                   // returns above happen before a port is open.
                   printerUtils.closeport();
			}
		}).start();

	}

	public void sendLabel_10_10_1_JHZC(final int allNums, final int printId, GpService mGpService, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y,boolean mIsFirst){
		this.isFirst=mIsFirst;
		printInfoModle.time= MyTimeUtils.getTime1();
		LabelCommand ESC = new LabelCommand();
		ESC.addSize(_width * 10, _height * 10);
		ESC.addGap(1);
		ESC.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
		ESC.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		ESC.addReference(10,0 );
		ESC.addTear(EscCommand.ENABLE.ON);




			if(isFirst){
				ESC.addHome();
				isFirst=false;
			}
			ESC.addCls();
			//报头
			String chainname = printInfoModle.chainname;
			String title = "示例商行";
			// The frame is 80 dots per size unit less a 10-dot margin. For example, _width 10
			// gives widthMax 790.
			int widthMax=_width*80-10;
			int widthHigh=_height*80-10;
			String tel = printInfoModle.tel;
			String Name = printInfoModle.wuLiuName;

			String item = "第"+ printInfoModle.xiangHao+"箱,共"+allNums+"箱";
			String remake = "备注:"+printInfoModle.remark;

			String keName = printInfoModle.keName;
			String Customername = printInfoModle.customername;
			if(StringUtil.isEmpty(Customername)){
				Customername = "";
			}
			// The recipient falls back to customername, and to "" when both are empty, so the
			// printed text is never null.
			if(StringUtil.isEmpty(keName)){
				keName = Customername;
			}


			ESC.addBox(0, 10, widthMax, widthHigh, 4);
			ESC.addBar(0, 90, widthMax, 4);
			ESC.addBar(0, 490, widthMax, 4);
			// Centring assumes each unit counted by getChinaLength is 24 dots wide. Text wider
			// than widthMax gives a negative x.
			int titleX=(widthMax-getChinaLength(title)*24)/2;
			ESC.addText(titleX, 26, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2, title);
			//收件人
			ESC.addText(8, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2, "收件人:");
			String consigneeTXT=keName;
			ESC.addText(96, 106, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,consigneeTXT);
			//电话
			ESC.addText(8, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2, "电话:");
			String phoneTXT = tel;
			ESC.addText(64, 186, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,phoneTXT);
			//物流
			ESC.addText(8, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2, "物流:");
			String wuliuTXT = Name;
			ESC.addText(64, 266, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2,wuliuTXT);
			//件数
			ESC.addText(8, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2, "件数:");
			String itemTXT = item;
			ESC.addText(64, 346, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_2,  itemTXT);
			//备注
			String remakeTXT=remake;
			ESC.addText(8, 426, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2, remakeTXT);

			ESC.addText(320, 506, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_1, "电话（微信）");

			ESC.addText(320, 546, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_1,"13000000001");
			ESC.addText(320, 546+48, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_1, "13000000002");
			ESC.addText(320, 642, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_1, "13000000003");

			String markTxt ="专业批发：北汽新能源全系，麦格纳极狐阿尔法";
			int markX=(widthMax-getChinaLength(markTxt)*24)/2;
			ESC.addText(markX, 682, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2, markTxt);
			String mark1Txt ="，全车零配件。全国批发，诚信经营";
			int mark1X=(widthMax-getChinaLength(mark1Txt)*24)/2;
			ESC.addText(mark1X, 738, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2, mark1Txt);
			Bitmap icWeiXin = BitmapFactory.decodeResource(mContext.getResources(),R.mipmap.wx_jhzc,null);
			// The image is drawn 160 dots wide at (80, 504), to the left of the contact text at x
			// 320, below the bar at 490.
			ESC.addBitmapByMethod(80,504,LabelCommand.BITMAP_MODE.OVERWRITE,160,icWeiXin);



		ESC.addPrint(1,1);// 打印份数
		ESC.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

		Vector<Byte> datas = ESC.getCommand(); // 发送数据
		// If no connection manager exists at this slot, the label is dropped without notice and
		// nothing is sent.
		if(DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null){
			return;
		}

		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}

}
