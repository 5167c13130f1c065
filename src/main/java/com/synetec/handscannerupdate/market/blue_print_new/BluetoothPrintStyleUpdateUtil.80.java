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
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;
import com.tools.command.EscCommand;
import com.tools.command.GpUtils;
import com.tools.command.LabelCommand;

import java.util.ArrayList;
import java.util.Vector;

public class BluetoothPrintStyleUpdateUtil {

	private Context mContext;

	boolean isFirst;

	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so failure toasts run
	 * there.
	 */
	private Handler handler = new Handler();



	/**
	 * 打印箱唛
	 */
	public void sendLabel_10_8_RZ_JL(final int allNums, final PrinterBean printerBean, final ArrayList<PrintInfoModle> infoModleTemps, final int _width, final int _height, final int y, boolean isLineationSamll){
		isFirst = isLineationSamll;
		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {

				if (!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext,  "端口必须为纯数字！");
					return ;
				}

				// The port is parsed only after isMatches accepted it.
				boolean b = printerUtils.openport(printerBean.ip,Integer.valueOf(printerBean.port));


				if (!b){
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
						}
					});
					return;
				}

				LabelCommand tsc = new LabelCommand();

				tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
				tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
				tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向


					tsc.addReference(10,  0);

					// Home is sent only on the first label after a call that asks for it. The flag
					// is shared and reset by each print method.
					if (isFirst){
						tsc.addHome();
						isFirst = false;
					}

					LabelCommand.FONTTYPE fonttype = LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE;
					float fontScale =0.5f;

					int isLine = 0;
					for (int i = 0; i < infoModleTemps.size(); i++){

						// Clears the image buffer so each box label starts blank.
						tsc.addCls();


					PrintInfoModle printInfoModle = infoModleTemps.get(i);
					// Writes the print time back into the caller's list item.
					printInfoModle.time = MyTimeUtils.getTime1();
					String shopName = printInfoModle.chainname;// 商家
					String xiangHao = "箱号："+printInfoModle.docno;// 单号
					String behalfamt = "代收："+printInfoModle.behalfamt;// 代收
					String customerName = printInfoModle.customername;// 客户名称
					String keName = printInfoModle.keName;// 客户姓名
					String tel = printInfoModle.tel;// 电话
					String xiangh = "第"+printInfoModle.xiangHao+"箱";// 箱号

					String xiangHaoCount = "（共"+allNums+"箱）";// 箱号统计
					String wuLiuName = printInfoModle.wuLiuName;// 物流名称
					String wuLiuPhone ="物流电话："+ printInfoModle.wuLiuPhone;// 物流电话

					String packname =  "打包员："+AppContext.getInstance().getUserBean().username;// 打包员

					//客户名称不为空显示客户名称
					String customername = "";
					if (!StringUtil.isEmpty(customerName)){
						customername = customerName;
					}

					//客户姓名不为空显示客户姓名
					if (!StringUtil.isEmpty(keName)){
						customername = keName;
					}

					int position = 34;
					tsc.addText(32, position, fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_2, shopName);

					position += 72;


					tsc.addText(32, position, fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "江铃 江西五十铃 江铃福特");
					position += 48;
					// Centres the line. It takes half of the width left after 40 dots per unit
					// counted by getChinaLength. For example, _width 10 and a count of 6 give
					// (790-240)/2 = 275.
					tsc.addText((_width*80-10-(getChinaLength("江铃骐铃 庆铃")*5*8))/2, position, fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "江铃骐铃 庆铃");
					position += 48;
					// Box end coordinates use 8 dots per unit given to addSize. The bottom edge at
					// _height*80-122 leaves room for the packer line, barcode and notice.
					tsc.addBox(10, position, _width*80-20, _height*80-122, 4);


					// Left column divider, running from the box top down to the box bottom edge.
					tsc.addBar(66, position, 4, _height*80-122-position);

					// (int)(0.5f*8) is 4, a small downward nudge used throughout the layout.
					tsc.addText(74, position+8+(int)(fontScale*8), fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, customername);
					// Right end of the inner dividers: 66 + (_width*80-86) = _width*80-20, the
					// box's right edge. For example, _width 10 gives 66 + 714 = 780.
					isLine = (_width*80-10)-56-20;

					position += 64;
					tsc.addBar(66, position, isLine, 4);
					// Spans the 代收 and 箱 rows (64 + 64). It ends where the full-width bar below is
					// drawn.
					tsc.addBar(_width*80-420, position, 4, 128);
					position += 8;

					tsc.addText(_width*80-412, position+(int)(fontScale*8),fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, behalfamt);

					position += 64;

					tsc.addText(_width*80-412, position+(int)(fontScale*8), fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangh);
					tsc.addText(_width*80-412+40, position+(int)(fontScale*8), fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, xiangHaoCount);
					// Moves back up 64 to share the 代收 row, in the left cell.
					tsc.addText(74, position-64+(int)(fontScale*8), fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, xiangHao);
					// Divider between the 代收 row and the box-count row.
					tsc.addBar(66, position-8, isLine, 4);
					tsc.addText(74, position+(int)(fontScale*8), fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, tel);

					// Steps back to 8 dots below the box top. Position then equals the box top +
					// 8, so the 接/货/人 column starts level with the customer row.
					position -= 128;

					tsc.addText(26, position, fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "接");

					tsc.addText(26, position+64, fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货");

					tsc.addText(26, position+128, fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "人");

					position += 184;

					tsc.addBar(10, position, _width*80-30, 4);

					tsc.addText(26, position+8, fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "要");

					tsc.addText(26, position+72, fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "求");

					tsc.addText(74, position+8+(int)(fontScale*8), fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, wuLiuName);

					position += 64;

					tsc.addBar(66, position, isLine, 4);
					tsc.addText(74, position+8+(int)(fontScale*8), fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "示例汽配电话：13800000000 1234567");


					// Cell separator for the logistics phone, on the row above the current
					// position.
					tsc.addBar(_width*80-420, position-64, 4, 64);
					tsc.addText(_width*80-412, position-64+8+(int)(fontScale*8),fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuLiuPhone);

					position +=64;
					tsc.addText(34, position+(int)(fontScale*8), fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, packname);
					position += 8;

					tsc.add1DBarcode(_width*80-10-424, position, LabelCommand.BARCODETYPE.CODE128, 48, LabelCommand.READABEL.DISABLE,
							LabelCommand.ROTATION.ROTATION_0, 2, 4, printInfoModle.docno);

					position += 48;

					tsc.addText(194, position+(int)(fontScale*8),fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "注意：提货时请当场验货，谢谢合作！");
					byte[] bytes = GpUtils.ByteTo_byte(tsc.getCommand());
					printerUtils.sendcommand(bytes);

					// One copy of one label per box in the list.
					printerUtils.printlabel(1, 1);

				}

					// Runs once after all boxes are sent, on the worker thread.
					printerUtils.closeport();

			}
		}).start();

	}

	/**
	 * 打印单据
	 */
	public void printLogisticsFYDBills(int printId, GpService mGpService, BillsPrintBean billsPrintBean, int _width, int _height, int y, boolean isLineationSamll) {
		isFirst = isLineationSamll;
		LabelCommand tsc = new LabelCommand();

		// The fixed 76 x 90 size ignores _width, _height and y.
		tsc.addSize(76, 90); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		// 开启带Response的打印，用于连续打印
		tsc.addQueryPrinterStatus(LabelCommand.RESPONSE_MODE.ON);
		int offset = 10;

		tsc.addReference(offset,  0);
		tsc.addTear(EscCommand.ENABLE.ON); // 撕纸模式开启
		if (isFirst){
			tsc.addHome();
			isFirst = false;
		}

		LabelCommand.FONTTYPE fonttype = LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE;



			tsc.addCls();

			String customerName = billsPrintBean.customerName;// 客户名称
			String customerTel = billsPrintBean.customerTel;// 客户电话
			String behalfamt =  billsPrintBean.behalfamt;// 代收金额
			String company = billsPrintBean.freightcompanyname;// 公司
			String shouhuorenshu = billsPrintBean.packages;// 发货件数

			int position = 28;
			tsc.addText(256, position, fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "物流发货单");


			Bitmap b = BitmapFactory.decodeResource(mContext.getResources(), R.mipmap.feiyingda_logo, null);

			position -= 4;
			tsc.addBitmapByMethod(16, position, LabelCommand.BITMAP_MODE.OVERWRITE, 240, b);
			position += 98;

			tsc.addText(8, position ,fonttype,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "客户名称:");
			tsc.addText(120, position ,fonttype,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, customerName);

			position += 80;
			tsc.addText(8,position, fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "客户电话:");
			tsc.addText(120,position, fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, customerTel);

			position += 80;
			tsc.addText(8,position, fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收金额:");
			tsc.addText(120,position, fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, behalfamt);

			position += 80;
			tsc.addText(8,position, fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货运公司:");
			tsc.addText(120,position, fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, company);

			position += 80;
			tsc.addText(8,position, fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货件数:");
			tsc.addText(120,position, fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, shouhuorenshu);

			position += 80;
			tsc.addText(8,position, fonttype, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "主营：易损件大全");

			position += 80;
			tsc.addText(8, position ,fonttype,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "汽车后市场优质服务商─样例商贸");

			position += 64;
			tsc.addText(8, position ,fonttype,
					LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "服务电话:13800000000   13900000000");

            // Resets to 178 to underline the five value fields. Each bar is 56 dots below its text
            // row (122 + 56 = 178), one per 80-dot row.
            position = 178;
            // Starting at x 120, the bars reach 608 = 76 * 8 dots, the label's right edge.
            int width = 488;


			tsc.addBar(120, position,  width,4);
			position += 80;
			tsc.addBar(120, position, width, 4);
			position += 80;
			tsc.addBar(120, position, width, 4);
			position += 80;
			tsc.addBar(120, position, width, 4);
			position += 80;
			tsc.addBar(120, position, width, 4);


		    // Prints printNums copies of this single label.
		    tsc.addPrint(1, billsPrintBean.printNums);

		 tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand();

		// With no connection in that slot, nothing is sent and no message is shown.
		if (DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id] == null) {
			return;
		}
		DeviceConnFactoryManager.getDeviceConnFactoryManagers()[PrintDeviceUpdateActivity.id].sendDataImmediately(datas);

	}

}
