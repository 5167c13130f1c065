package com.synetec.handscannerupdate.basis.prints;
import android.content.Context;
import android.os.Handler;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.tools.command.LabelCommand.FONTMUL;
import com.tools.command.LabelCommand.FONTTYPE;
import com.tools.command.LabelCommand.ROTATION;
import java.util.ArrayList;
import java.util.List;

public class WifiPrintStyleUtil {

	private Context context;



	private WifiPrinterUtil printerUtils;

	private Handler handler = new Handler();




	boolean isFirst;

	/**打印出仓拣货单*/
	public void setOnlyMarkStorageCodePrint(final PrinterBean selectPrinter,BillsPrintBean printBeans,boolean isFirst){
		this.isFirst = isFirst;
		printerUtils = new WifiPrinterUtil();
		// The port is rejected here first, because Integer.valueOf would throw on a non-numeric
		// port.
		if(!StringUtil.isMatches(selectPrinter.port)){
			ToastUtil.showToast(context,"端口必须为纯数字！");
			return;
		}
		boolean flag = printerUtils.openport(selectPrinter.ip,Integer.valueOf(selectPrinter.port));
		if(!flag){
			// Posted through handler so the toast runs on the thread that created this object.
			handler.post(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast(context,"连接不到打印机，请检查地址或者端口是否正确");
				}
			});
			return;
		}

		List<String> listTitle = new ArrayList<String>();
		listTitle.add("出仓拣货单（"+printBeans.docno+"）");
		listTitle.add("仓库："+StringUtil.parseEmpty(printBeans.whName));
		listTitle.add("来源单据："+StringUtil.parseEmpty(printBeans.docno));
		listTitle.add("单位："+StringUtil.parseEmpty(printBeans.companyName));
		listTitle.add("------------------------------------------------");

		List<String> listContent = new ArrayList<String>();
		List<String> listEnd = new ArrayList<String>();
		// parts must not be null. An empty list prints only the titles and the total.
		for (int i = 0; i < printBeans.parts.size(); i++) {
			listContent.addAll(getShopSpec((i+1)+"   "+printBeans.parts.get(i).prodcode+" "+printBeans.parts.get(i).prodname+" "+printBeans.parts.get(i).prodarea+" "+printBeans.parts.get(i).spec+" "+printBeans.parts.get(i).vendorName,46));
			listContent.add("    货架："+printBeans.parts.get(i).stkid);
			listContent.add("    数量："+StringUtil.parseEmptyNumber(printBeans.parts.get(i).qty)+"(件)");
			listContent.add("------------------------------------------------");
		}
		listEnd.add("合计："+StringUtil.parseEmptyNumber(printBeans.allDetails)+"项,"+StringUtil.parseEmptyNumber(printBeans.allQty)+"件");
		/**标题位置、内容过多,动态设置纸张大小*/
		com.tools.command.LabelCommand tsc = new  com.tools.command.LabelCommand();
		// Paper height grows with the rows. Every listed row takes 48 dots, plus 200 and seven
		// 24-dot rows of spare space, and the total is divided by 8 for addSize. Example: 5 title
		// rows, 4 content rows and 1 end row give (200+240+168+192+48)/8 = 106.
		tsc.addSize(72,(int)((200+listTitle.size()*2*24+7*24+listContent.size()*2*24+listEnd.size()*2*24)/8.0f));
		// Gap 0 lets the pick list run as one continuous length. The logistics label below uses a
		// fixed size with gap 1.
		tsc.addGap(0);
		tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.FORWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);
		tsc.addReference(5,30);//偏移(边距等必须参考此参数)
		// HOME is sent only when the caller passes isFirst; the field is reset from the argument
		// on every call.
		if(this.isFirst){
			tsc.addHome();//复位打印机
			this.isFirst = false;
		}
		tsc.addCls();
		tsc.addSpeed(com.tools.command.LabelCommand.SPEED.SPEED4);	//打印速度
		tsc.addDensity(com.tools.command.LabelCommand.DENSITY.DNESITY10);	//打印浓度

		// Rows 1 and 2 print two-column text built here instead of their listTitle strings. Those
		// entries still count toward the row spacing and the paper height.
		for (int i = 0; i < listTitle.size(); i++) {
			switch (i) {
				case 0:
					tsc.addText(120, (int)(120+i*24*2), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, StringUtil.parseEmpty(listTitle.get(i)));
					break;
				case 1:
					String content1 = String.format("指定拣货人："+printBeans.pickingNamel);
					String content11 = String.format("仓库："+StringUtil.parseEmpty(printBeans.whName));
					// Right-aligns the picker text so it ends at x=566, allowing 12 dots per unit
					// of getStrCharLength. The warehouse text on the left is cut to (x-10)/12
					// units so it stops 10 dots short. Example: a length of 10 gives x=446 and a
					// cut to 36 units.
					int inThree1 = 566 - (int)(12*getStrCharLength(content1));
					tsc.addText(inThree1, (int)(120+i*24*2), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, StringUtil.parseEmpty(content1));
					tsc.addText(0, (int)(120+i*24*2), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(String.format(content11), (int)((inThree1-10)/12))));
					break;
				case 2:
					String content2 = String.format("发货区："+printBeans.sendArea);
					String content22 = String.format("来源单据："+StringUtil.parseEmpty(printBeans.docno));
					int inThree2 = 566 - (int)(12*getStrCharLength(content2));
					tsc.addText(inThree2, (int)(120+i*24*2), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, StringUtil.parseEmpty(content2));
					tsc.addText(0, (int)(120+i*24*2), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(String.format(content22), (int)((inThree2-10)/12))));
					break;
				case 3:
					tsc.addText(0, (int)(120+i*24*2), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, StringUtil.parseEmpty(listTitle.get(i)));
					break;
				case 4:
					tsc.addText(0, (int)(120+i*24*2), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, StringUtil.parseEmpty(listTitle.get(i)));
					break;
			}
		}
		for (int j = 0; j < listContent.size(); j++) {
			// Content starts below the titles at (titles*2+5)*24, which is 360 for 5 titles. The
			// last title row sits at 120+4*48=312. Each content row is 48 dots below the previous
			// one.
			tsc.addText(0, (int)((listTitle.size()*2+5)*24+j*24*2), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, listContent.get(j));
		}


		for (int k = 0; k < listEnd.size(); k++) {
			String content0 = String.format(printBeans.printTime);//打印时间
			String content01 = String.format("合计："+StringUtil.parseEmptyNumber(printBeans.allDetails)+"项,"+StringUtil.parseEmptyNumber(printBeans.allQty)+"件");//合计
			int inThree0 = 566 - (int)(12*getStrCharLength(content0));
			// The print time is right-aligned and the total is cut to fit on its left, using the
			// same 566 and 12-dot rule as the title rows.
			tsc.addText(inThree0, (int)((listTitle.size()*2+5+listContent.size()*2)*24+k*24*2), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, StringUtil.parseEmpty(content0));
			tsc.addText(0, (int)((listTitle.size()*2+5+listContent.size()*2)*24+k*24*2), FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0, FONTMUL.MUL_1, FONTMUL.MUL_1, StringUtil.parseEmpty(cutOutStr(String.format(content01), (int)((inThree0-10)/12))));
		}
		byte[] datasByte = GpUtils.ByteTo_byte(tsc.getCommand());
		printerUtils.sendcommand(datasByte);
		// The command is sent once and printed printNums times, then the port is closed on every
		// call.
		printerUtils.printlabel(1,printBeans.printNums);

		printerUtils.closeport();
	}

	public void setOnlyLogisticsRTBillsPrint(final PrinterBean selectPrinter,BillsPrintBean printerBean,boolean isFirst){
		this.isFirst = isFirst;
		printerUtils = new WifiPrinterUtil();
		if(!StringUtil.isMatches(selectPrinter.port)){
			ToastUtil.showToast(context,"端口必须为纯数字！");
			return;
		}
		boolean flag = printerUtils.openport(selectPrinter.ip,Integer.valueOf(selectPrinter.port));
		if(!flag){
			handler.post(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast(context,"连接不到打印机，请检查地址或者端口是否正确");
				}
			});
			return;
		}

		com.tools.command.LabelCommand tsc = new  com.tools.command.LabelCommand();
		tsc.addSize(74,99);
		tsc.addGap(1);
		tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.FORWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);
		tsc.addReference(5,30);//偏移(边距等必须参考此参数)
		if(this.isFirst){
			tsc.addHome();//复位打印机
			this.isFirst = false;
		}
		tsc.addCls();
		tsc.addSpeed(com.tools.command.LabelCommand.SPEED.SPEED4);	//打印速度
		tsc.addDensity(com.tools.command.LabelCommand.DENSITY.DNESITY10);	//打印浓度

		String boss = AppContext.getInstance().getUserBean().chainname;
		String saler = "";
		String saleTel = "";
		String saleAddress = "";
		// chainid selects the header lines; any other chain gets the default text.
		if(StringUtil.isSame(AppContext.getInstance().getUserBean().chainid,"42584")){
			saler = "主营：一汽上汽大众  斯柯达全系列";
			saleTel = "业务电话：0000-10000001 甲13800000001";
			saleAddress = "10000002乙";
		}else if(StringUtil.isSame(AppContext.getInstance().getUserBean().chainid,"42164")){
			saler = "主营：别克 雪佛兰 凯迪拉克";
			saleTel = "通用部：丙：10000003 丁：10000004";
			saleAddress = "大众部：甲：10000001 乙：10000002";
		}else if(StringUtil.isSame(AppContext.getInstance().getUserBean().chainid,"42585")){
			saler = "主营：郑州 东风日产 英菲尼迪全系";
			saleTel = "示例部： 业务电话：13800000002";
			saleAddress = "（0000 10000005）";
		}else{
			saler = "主营：全系车型车门升降机 升降机开关 车门锁块";
			saleTel = "示例汽配：业务电话：13800000003";
			saleAddress = "";
		}
		String content21 = "客户："+printerBean.customerName;
		String content22 = "电话："+printerBean.customerTel;
		String content23 = "物流："+printerBean.freightcompanyname;
		String content24 = "代收："+printerBean.behalfamt;
		String content25 = "件数："+printerBean.packages;

		/**画边框*/
		tsc.addBox(0, 10, 582, 782, 4);
		/**中心大标题*/
		int inThree = (582-getChinaLength(boss)*6*8)/2;
		// These center text at 24 dots per counted unit at single width. The name above uses 48 at
		// double width. Example: 4 units give (582-192)/2 = 195.
		int inThree2 = (582-getChinaLength(saleTel)*3*8)/2;
		int inThree3 = (582-getChinaLength(saleAddress)*3*8)/2;
		tsc.addText(inThree, 18, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_2, FONTMUL.MUL_2, boss);
		/**主营*/
		tsc.addText(16, 74, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_1, FONTMUL.MUL_2,saler);

		/**分割线*/
		tsc.addBar(0,128,582,4);
		// Rows are 64 dots apart because the text is double height.
		tsc.addText(16, 146, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_1, FONTMUL.MUL_2, content21);


		tsc.addText(16,210, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_1, FONTMUL.MUL_2, content22);


		tsc.addText(16,274, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_1, FONTMUL.MUL_2, content23);


		tsc.addText(16,338, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_2, FONTMUL.MUL_2, content24);

		// Second column on the same row as the amount.
		tsc.addText(320,338, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_2, FONTMUL.MUL_2, content25);

		/**分割线*/
		tsc.addBar(0,392,582,4);
		/**业务电话*/
		tsc.addText(inThree2, 402, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_1, FONTMUL.MUL_2, saleTel);

		/**第二行联系方式*/
		tsc.addText(inThree3, 466, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_1, FONTMUL.MUL_2, saleAddress);

		String notice = "提示:提货时请及时验货,如有问题请12小时内联系公司";
		tsc.addText(16,530, FONTTYPE.SIMPLIFIED_CHINESE, ROTATION.ROTATION_0,
				FONTMUL.MUL_1, FONTMUL.MUL_2, notice);

		/**二维码 document number*/
		if(printerBean.ssdocnos != null && !StringUtil.isEmpty(printerBean.ssdocnos)){
			String[] s = printerBean.ssdocnos.split(",");
			if(s != null && s.length!=0){
				tsc.addQRCode(222,600, com.tools.command.LabelCommand.EEC.LEVEL_L, 5, ROTATION.ROTATION_0, s[0]);
			}
		}

		byte[] datasByte = GpUtils.ByteTo_byte(tsc.getCommand());
		printerUtils.sendcommand(datasByte);
		printerUtils.printlabel(1,printerBean.printNums);

		printerUtils.closeport();
	}


}
