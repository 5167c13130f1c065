package com.synetec.handscannerupdate.market.blue_print_new;

import android.content.Context;
import android.os.Handler;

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
	private Handler handler = new Handler();
	boolean isFirst;
	private Context mContext;

	public BluetoothPrintStyleUpdateUtil(Context mContext) {
		this.mContext = mContext;
	}

	/**
	 * @param allTurnoversDocnoNums	本单总共箱号数量
	 * @param width      印刷宽度
	 * @param height     印刷高度
	 * @param top        标签起始y坐标
	 */
	public void sendLabel(int allTurnoversDocnoNums, int index, GpService mGpService, PrintInfoModle printInfoModle, int width, int height ,int top ,boolean isFirst) {
		this.isFirst = isFirst;
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		// The frame and all drawing below use width*80 - 10 and height*80 - 10 as the outer size,
		// while the label size here uses width*10 and height*10.
		tsc.addSize(width*10, height*10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(0); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		tsc.addReference(10, 0);// 设置原点坐标
		tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启

		// The home command goes only into labels called with isFirst true, so later labels in a
		// run print from where the previous one stopped.
		if (isFirst){
			tsc.addHome();
			this.isFirst = !isFirst;
		}
		tsc.addCls();
		String chainname = printInfoModle.chainname;//连锁名称
		int line2Width = width*80 - 10;//外框宽度
		int line1Height = height*80 - 10;//外框高度
		// Assumes 24 dots per character and is used to centre the chain name left of the hotline
		// column.
		int chainname_width = (int) (chainname.length() * 24f);//连锁名称长度
		double totalWidth = line2Width;
		double firstColumn = totalWidth * 0.1;
		int remarkWidth = (int) firstColumn;//第一列宽度
		// 画外面的框
		tsc.addBox(0, top, line2Width, top+line1Height,4);

		//横线：第一行、收货人、备注、物流各自的下边
		double totalHeight = line1Height;
		// Rows are fixed fractions of the frame height. Lines sit at 0.15, 0.5, 0.75 and 0.9. For
		// height 6 the frame is 470, so the lines fall at top+70, 235, 352 and 423.
		double rowStack = 0.15*totalHeight;//第一行高度
		int firstRowHeight = (int) rowStack;
		int receiptTop = top + firstRowHeight;
		tsc.addBar(0, receiptTop, line2Width, 4);
		double remarkOffset = totalHeight * 0.5;
		int remarkTop = (int) remarkOffset + top;
		tsc.addBar(0, remarkTop, line2Width, 4);
		double wuLiuOffset = totalHeight * 0.75;
		int wuLiuOffsetInt = (int) wuLiuOffset;
		int wuLiuTop = top + wuLiuOffsetInt;
		tsc.addBar(0, wuLiuTop, line2Width, 4);
		double tipOffset = totalHeight * 0.9;
		tsc.addBar(0, (int) tipOffset + top, line2Width, 4);

		//第一列的竖线
		double topD = top;
		double receiptY = topD + rowStack;
		// The bar starts under the first row and runs 0.75 of the height, so it ends on the 0.9
		// line.
		tsc.addBar(remarkWidth, (int) receiptY, 4, wuLiuOffsetInt);
		//代收货款左边的竖线
		double amountWidth = 0.36 * totalWidth;
		double amountX = totalWidth - amountWidth;
		double remarkY = remarkOffset + topD;
		double remarkHeight = totalHeight * 0.25;
		int remarkHeightInt = (int) remarkHeight;
		tsc.addBar((int) amountX, (int) remarkY, 4, remarkHeightInt);

		//第一行：连锁名称和咨询电话
		double mobileWidth = 0.3 * totalWidth;
		double mobileX = totalWidth - mobileWidth;
		// Centres 48-dot double-height text in the first row. It goes negative if that row is
		// under 48 dots.
		double bigTextOffset = (rowStack - 48f) / 2.0;//双倍高文字在第一行里的垂直偏移
		double chainnameY = topD + bigTextOffset;
		tsc.addText((int) ((mobileX - chainname_width) / 2.0),
				(int) chainnameY,
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_2,
				chainname);
		double text_height = 24f;//简体中文点阵高度
		// 216 is the assumed width of the hotline text, used to centre it in the right 30% column.
		tsc.addText((int) (mobileX + (mobileWidth - 216f) / 2.0),
				(int) (topD + (rowStack - text_height) / 2.0),
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
				LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1,
				LabelCommand.FONTMUL.MUL_1,
				"咨询:" + printInfoModle.mobile);

		//第一列的竖排标题
		String[] receiptTitle = {"收", "货", "人"};
		double receiptHeight = totalHeight * 0.35;
		// Centres one 24-dot character in the first column.
		int tipX = (int) ((remarkWidth - 24f) / 2f);
		addVerticalTextWithArray(receiptTitle, tipX, receiptTop, (int) receiptHeight, tsc);
		addVerticalTextWithArray(new String[]{"备", "注"}, tipX, remarkTop, remarkHeightInt, tsc);
		// The logistics band runs from 0.75 to 0.9, the same 0.15 height as the first row.
		addVerticalTextWithArray(new String[]{"物", "流"}, tipX, wuLiuTop, firstRowHeight, tsc);

		//地址，每行最多17个字，最多3行
		String adress=printInfoModle.adress,adress2=null,adress3=null;
		// Cuts the address into 17-character lines. Anything past 51 characters is dropped.
		if (printInfoModle.adress.length()>17) {
			adress = printInfoModle.adress.substring(0, 17);
            adress2 = printInfoModle.adress.substring(17);
            if(printInfoModle.adress.length()>34){
                adress2 = printInfoModle.adress.substring(17, 34);
                adress3=printInfoModle.adress.substring(34);
                if(printInfoModle.adress.length()>51)
                    adress3=printInfoModle.adress.substring(34, 51);
            }
        }

		//收货人  手机号
		String phone = printInfoModle.customername.equals(printInfoModle.keName) ||  StringUtil.isEmpty(printInfoModle.customername) ? "" : printInfoModle.customername+"  ";
		String phone2 = StringUtil.isEmpty(printInfoModle.tel) ? "" : printInfoModle.tel;
		ArrayList<String> receiptList = new ArrayList<String>();
		receiptList.add(printInfoModle.keName);
		receiptList.add(phone + phone2);
		//收货人  地址
		ArrayList<String> addressList = new ArrayList<String>();
		addressList.add(adress);
		if (!StringUtil.isEmpty(adress2)) {
			addressList.add(adress2);
		}
		if (!StringUtil.isEmpty(adress3)) {
			addressList.add(adress3);
		}
		for (int i = 0; i < receiptList.size(); i++){
			// The receiver area is split into equal slots, one per line. The two receiver lines
			// take slots 0 and 1, and the address lines take the slots after them. With 3 address
			// lines there are 5 slots.
			tsc.addText(remarkWidth + 10,
					(int) (receiptY + (receiptHeight / (receiptList.size() + addressList.size()) - text_height) / 2.0 + i * (receiptHeight / (receiptList.size() + addressList.size()))),
					LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1,
					LabelCommand.FONTMUL.MUL_2,
					receiptList.get(i));
		}
		// Starts at 2 so the address lines follow the two receiver slots.
		for (int i = 2; i < addressList.size() + 2; i++){
			tsc.addText(remarkWidth + 10,
					(int) (receiptY + (receiptHeight / (receiptList.size() + addressList.size()) - text_height) / 2.0 + i * (receiptHeight / (receiptList.size() + addressList.size()))),
					LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1,
					LabelCommand.FONTMUL.MUL_1,
					addressList.get(i-2));
		}

		//QR二维码的收货联
		int x = line2Width - 120 - 10;
		double qrY = receiptY + 10.0;
		tsc.addQRCode(x, (int) qrY, LabelCommand.EEC.LEVEL_L, 4,
				LabelCommand.ROTATION.ROTATION_0,
				"https://r.labelshop.example?a=xb&xid="+ AppContext.getInstance().getUserBean().xpartscompanyid+"&d="+printInfoModle.packageid+"&c="+printInfoModle.docno);
		//下方托运单号
		tsc.addText(x-12, (int) (qrY + 120), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, printInfoModle.docno);

		//备注，按每行可放的字数最多分4行
		String str = printInfoModle.remark;
        String str1 = "";
        String str2 = "";
        String str3 = "";
		// Sets characters per remark line from the space left of the amount column, minus the
		// first column and 20 dots padding, at 24 dots each. For width 10: (505.6 - 79 - 20) / 24
		// gives 16. Text past 4 lines is dropped.
		int length = (int) ((totalWidth * 0.64 - remarkWidth - 20.0) / text_height);
        if(printInfoModle.remark.length() >length){
			str = printInfoModle.remark.substring(0,length);
            str1 = printInfoModle.remark.substring(length);
            if(printInfoModle.remark.length() >(length*2)){
				str1 = printInfoModle.remark.substring(length,(length*2));
                str2 = printInfoModle.remark.substring((length*2));
                if(printInfoModle.remark.length() >(length*3)){
					str2 = printInfoModle.remark.substring((length*2),(length*3));
                    str3 = printInfoModle.remark.substring((length*3));
                    if(printInfoModle.remark.length() >(length*4)){
						str3 = printInfoModle.remark.substring((length*3),(length*4));
					}
				}
			}
		}

		//备注内容
		ArrayList<String> remarkList = new ArrayList<String>();
		remarkList.add(str);
		if (!StringUtil.isEmpty(str1)) {
			remarkList.add(str1);
		}
		if (!StringUtil.isEmpty(str2)) {
			remarkList.add(str2);
		}
		if (!StringUtil.isEmpty(str3)) {
			remarkList.add(str3);
		}
		// Splits the remark band (0.5 to 0.75) into equal slots, one per line.
		for (int i = 0; i < remarkList.size(); i++){
			tsc.addText(remarkWidth + 10,
					(int) (remarkY + (remarkHeight / remarkList.size() - text_height) / 2.0 + i * (remarkHeight / remarkList.size())),
					LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,
					LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1,
					LabelCommand.FONTMUL.MUL_1,
					remarkList.get(i));
		}
		//代收货款
		double amountTextX = amountX + 5.0;
		tsc.addText((int) amountTextX,
				(int) (remarkY + 5.0), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "代收货款:");
		//代收货款+金额的值
		if (!StringUtil.isEmpty(printInfoModle.behalfamt)) {
			// Centres the amount at 24 dots per character, not counting the "￥" sign. At 0.59 of
			// the height it sits below the "代收货款:" caption.
			tsc.addText((int) (amountTextX + (amountWidth - printInfoModle.behalfamt.length() * 24f) / 2.0),
					(int) (topD + totalHeight * 0.59), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
					LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "￥" + printInfoModle.behalfamt);
		}

		// 物流公司名称和电话
		StringBuilder wuLiu = new StringBuilder();
		if (!StringUtil.isEmpty(printInfoModle.wuLiuName)) {
			wuLiu.append(printInfoModle.wuLiuName + "   ");
		}
		if (!StringUtil.isEmpty(printInfoModle.wuLiuPhone)) {
			wuLiu.append(printInfoModle.wuLiuPhone);
		}
		double wuLiuY = topD + wuLiuOffset;
		tsc.addText(remarkWidth + 10,
				(int) (wuLiuY + bigTextOffset),
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2,
				wuLiu.toString());

		//箱号
		double boxWidth = 0.26 * totalWidth;
		double boxX = totalWidth - boxWidth;
		tsc.addBar((int) boxX, (int) wuLiuY,
				4, firstRowHeight);
		// 96 is the assumed text width. The y offset reuses the first row's double-height
		// centring, shifted into the logistics band.
		tsc.addText((int) (boxX + (boxWidth - 96f) / 2.0),
				(int) (chainnameY + wuLiuOffset),
				LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
				LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "箱:"+printInfoModle.xiangHao
						+"/"+allTurnoversDocnoNums);

		tsc.addText(5, (int) (topD + tipOffset + (firstColumn - text_height) / 2.0) - 5,
                LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1,
                "注意：提货时请当场验货，谢谢合作！");

		tsc.addPrint(1, 1);// 打印标签
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand();
		// With no connection at this index, the built commands are dropped silently.
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null)
			return;

		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);
	}

}
