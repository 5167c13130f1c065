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

public class BluetoothPrintStyleUpdateUtil {
	boolean isFirst;

	/**
	 * Each call draws one label into its own command list and sends it at once. modle.adress,
	 * modle.remark, modle.chainname and modle.customername must be non-null, because length() or
	 * equals() is called on them.
	 */
	public void sendLabel_8_5(int allNums, int printId, GpService mGpService, PrintInfoModle modle, int _width, int _height, int y, boolean isFirst) {
		this.isFirst=isFirst;
		modle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width*10,_height*10);
		tsc.addGap(1);
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		tsc.addReference(10, 0);
		tsc.addTear(EscCommand.ENABLE.ON);
		// Only the label flagged as first in a run gets addHome(). The field is reset from the
		// parameter on every call, so the caller decides which label that is.
		if (this.isFirst){
			tsc.addHome();
			this.isFirst=false;
		}
		tsc.addCls();
		int len = modle.chainname.length();
		// Layout is in printer dots and scales with the size arguments. For _width=8 and
		// _height=5: boxWidth=630, Left_rightEndX=63, boxHeight=470, decrHeight=56.4.
		int boxWidth = _width*80 - 10;
		int Left_rightEndX = (int)(boxWidth*0.1);
		int Middle_leftEndX = boxWidth;
		int boxHeight = (_height+1)*80 - 10;
		double decrHeight = boxHeight*0.12;
		//外边框
		tsc.addBox(10,5, boxWidth,y+_height * 80 - 5,4);
		//收 第1行线 y坐标
		int first = (int)(boxHeight*0.5-decrHeight)+y;
		tsc.addBar(0, first, boxWidth, 4);
		//收 第2行线 y坐标
		int second = (int)(boxHeight*0.75-decrHeight)+y;
		tsc.addBar(0, second, boxWidth, 4);
		//收 第3行线 y坐标
		int third = (int)(boxHeight*0.9-decrHeight)+y;
		tsc.addBar(0, third, boxWidth, 4);
		//收 单条直线 x坐标
		double Left_rightYStart = y+boxHeight*0.15-decrHeight;
		tsc.addBar(Left_rightEndX, (int) Left_rightYStart, 4, (int)(boxHeight*0.75));
		//备注单条直线  x坐标
		double bz_rightEndX = boxWidth * 0.36;
		double bz_leftEndX = Middle_leftEndX - bz_rightEndX;
		double cy_leftYStart = boxHeight*0.5+y-decrHeight;
		double cy_height = boxHeight*0.25;
		int cy_rightYEnd = (int) cy_height;
		tsc.addBar((int) bz_leftEndX, (int) cy_leftYStart, 4,cy_rightYEnd );

		//收货人
		String shouhuoren[] = new String[]{"收","货","人"};
		float eachhCharHeight =(int) (24f);
		double hAveTextHeight = boxHeight*0.35;
		float x;
		x = (Left_rightEndX-eachhCharHeight)/2;
		int y1 = (int)(boxHeight*0.15-decrHeight)+y;
		addVerticalTextWithArray(shouhuoren, (int) x, y1, (int) hAveTextHeight, tsc);
		//备注
		String beizhu[] = new String[]{"备","注"};
		float y2 = first;
		addVerticalTextWithArray(beizhu, (int) x, (int) y2, cy_rightYEnd, tsc);
		//物流
		String wuliu[] = new String[]{"物","流"};
		float y3 = second;
		int wuliuHeight = (int)(boxHeight*0.15);
		addVerticalTextWithArray(wuliu, (int) x, (int) y3, wuliuHeight, tsc);
		//取出收货人地址
		String adress = modle.adress;
		String adress1 = null;
		String adress2 = null;
		// The address is cut into lines of 17 characters, at most three of them. Anything past 51
		// characters is not printed.
		if(modle.adress.length()>17){
			adress = modle.adress.substring(0, 17);
			adress1 = modle.adress.substring(17);
			if(modle.adress.length()>34){
				adress1 = modle.adress.substring(17,34);
				adress2 = modle.adress.substring(34);
				if(modle.adress.length()>51){
					adress2 = modle.adress.substring(34,51);
				}
			}
		}
		StringBuilder send = new StringBuilder();
		// The customer name is printed only when it differs from keName, so the same name never
		// appears twice.
		if(!modle.customername.equals(modle.keName)&& !StringUtil.isEmpty(modle.customername)){
			send.append(modle.customername+"  ");
		}
		if(!StringUtil.isEmpty(modle.tel)){
			send.append(modle.tel);
		}
		ArrayList<String> shouhuo = new ArrayList<>();
		shouhuo.add(modle.keName);
		shouhuo.add(send.toString());
		ArrayList<String> wuliuList = new ArrayList<>();
		wuliuList.add(adress);
		if(!StringUtil.isEmpty(adress1)){
			wuliuList.add(adress1);
		}
		if(!StringUtil.isEmpty(adress2)){
			wuliuList.add(adress2);
		}
		//收货人
		for(int i=0;i<shouhuo.size();i++){
			// All consignee and address rows share hAveTextHeight equally. With 2 + 3 rows and
			// boxHeight=470, each row is 164.5/5 = 32.9 dots apart, and each line is centred on a
			// 24-dot glyph.
			tsc.addText((int) (Left_rightEndX + 10), (int) (Left_rightYStart+(hAveTextHeight/(shouhuo.size()+wuliuList.size())-eachhCharHeight)/2+i*(hAveTextHeight/(shouhuo.size()+wuliuList.size()))), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					shouhuo.get(i));
		}
		//地址
		for(int i=2;i<wuliuList.size()+2;i++){
			tsc.addText((int) (Left_rightEndX + 10), (int) (Left_rightYStart+(hAveTextHeight/(shouhuo.size()+wuliuList.size())-eachhCharHeight)/2+i*(hAveTextHeight/(shouhuo.size()+wuliuList.size()))), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
					wuliuList.get(i-2));
		}
		// This keeps a 120-dot column at the right edge for the QR code. The document number sits
		// 8 dots below that column.
		int erCodeAndSign_rightX = Middle_leftEndX - 120-10;
		//二维码
		tsc.addQRCode(erCodeAndSign_rightX, (int)(Left_rightYStart + 10), LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.shop.example?a=xb" + "&xid=" + AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+modle.packageid+"&c="+modle.docno);

		//销售单号
		tsc.addText((int) (erCodeAndSign_rightX-12),(int) (Left_rightYStart + 10+120+8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
				modle.docno);

		//备注的内容
		String remark = modle.remark;
		String remark1 = "";
		String remark2 = "";
		String remark3 = "";
		// Characters per remark line come from the free width at 24 dots per glyph, e.g.
		// (403.2-63-20)/24 = 13. At most four lines are kept.
		int charcount = (int) (((boxWidth*0.64 - Left_rightEndX-10*2)/eachhCharHeight));
		if(modle.remark.length()>charcount){
			remark = modle.remark.substring(0, charcount);
			remark1 = modle.remark.substring(charcount);
			if(modle.remark.length()>charcount*2){
				remark1 = modle.remark.substring(charcount,charcount*2);
				remark2 = modle.remark.substring(charcount*2);
				if(modle.remark.length()>charcount*3){
					remark2 = modle.remark.substring(charcount*2,charcount*3);
					remark3 = modle.remark.substring(charcount*3);
					if(modle.remark.length()>charcount*4){
						remark3 = modle.remark.substring(charcount*3,charcount*4);
					}
				}
			}
		}
		ArrayList<String> beizhuList = new ArrayList<>();
		beizhuList.add(remark);
		if(!StringUtil.isEmpty(remark1)){
			beizhuList.add(remark1);
		}
		if(!StringUtil.isEmpty(remark2)){
			beizhuList.add(remark2);
		}
		if(!StringUtil.isEmpty(remark3)){
			beizhuList.add(remark3);
		}
		for(int i=0;i<beizhuList.size();i++){
			tsc.addText((int) (Left_rightEndX + 10),(int) (cy_leftYStart+(cy_height/beizhuList.size()-eachhCharHeight)/2+i*(cy_height/beizhuList.size())), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
					beizhuList.get(i));
		}

		//代收货款
		double x2 = bz_leftEndX+5;
		tsc.addText((int) x2, (int) (cy_leftYStart+5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
				"代收货款:");
		//代收货款金额
		if(!StringUtil.isEmpty(modle.behalfamt)){
			// The amount is centred using its length times 24 dots as an estimate of its width.
			tsc.addText((int) (x2+(bz_rightEndX-modle.behalfamt.length()*eachhCharHeight)/2), (int)(y+boxHeight*0.59-decrHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
					"￥"+modle.behalfamt);
		}
		//物流公司
		StringBuilder wuliuxinxi = new StringBuilder();
		if(!StringUtil.isEmpty(modle.wuLiuName))
		wuliuxinxi.append(modle.wuLiuName+"   ");
		if(!StringUtil.isEmpty(modle.wuLiuPhone)){
			wuliuxinxi.append(modle.wuLiuPhone);
		}
		double wuliuYStart = y+boxHeight*0.75-decrHeight;
		// 48 is the height of double-height text (24×2), so this centres it vertically in the
		// logistics row.
		double wuliuTextOffset = (boxHeight*0.15-48)/2;
		tsc.addText((int) (Left_rightEndX+10),(int)(wuliuYStart+wuliuTextOffset), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
				wuliuxinxi.toString());
		//箱数
		double xishu_width = boxWidth*0.26;
		double xishu_leftEndX = boxWidth-xishu_width;
		//中间直线
		tsc.addBar((int) xishu_leftEndX, (int) wuliuYStart, 4, wuliuHeight);
		tsc.addText((int) (xishu_leftEndX+(xishu_width-24*4)/2), (int)(y+wuliuTextOffset+boxHeight*0.75-decrHeight), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
				"箱:"+modle.xiangHao+"/"+allNums);

		tsc.addText(15, (int)(y+boxHeight*0.9-decrHeight+(boxWidth*0.1-eachhCharHeight)/2)-5-12, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
				"注意：提货时请当场验货，谢谢合作！");
		tsc.addPrint(1, 1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand();
		// With no connection at the current device index, the built commands are silently dropped.
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}

	private void addVerticalTextWithArray(String[] texts,int x, int yStart, int height, LabelCommand tsc) {

		// height/texts.length is integer division. Each glyph is centred in an equal slot, e.g.
		// height 164 and 3 glyphs give slots of 54 and an offset of 15.
		float offset = (height/texts.length-24)/2f;
		for(int i=0;i<texts.length;i++){

			tsc.addText(x, (int) (yStart+offset+i*height/texts.length), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
					texts[i]);
		}
	}
}
