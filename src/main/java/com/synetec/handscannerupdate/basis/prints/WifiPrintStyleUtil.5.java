package com.synetec.handscannerupdate.basis.prints;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import com.gprinter.command.GpUtils;
import com.gprinter.command.LabelCommand;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;

import java.util.Vector;

/**
 * Builds label commands with com.tools.command.LabelCommand and sends them to a network printer
 * through WifiPrinterUtil. Each method opens its own connection and closes it when done.
 */
public class WifiPrintStyleUtil {

	private Context context;
	private WifiPrinterUtil printerUtils;
	boolean isFirst;
    /**
     * A Handler made this way is bound to the looper of the thread that creates this object.
     * Toasts posted to it run there.
     */
    private Handler handler = new Handler();

	/**
	 * 物流发货单
	 * @param printerBean
	 * @param billsPrintBean
	 */
	public void setOnlyLogisticsFYDBillsPrint(final PrinterBean printerBean, BillsPrintBean billsPrintBean, boolean isFirst){
		this.isFirst = isFirst;
		printerUtils = new WifiPrinterUtil();
		// The port must be all digits before Integer.valueOf, or parsing would throw. This toast
		// is shown directly, while the connection-failure toast is posted through the handler.
		if(!StringUtil.isMatches(printerBean.port)){
			ToastUtil.showToast(context,"端口必须为纯数字！");
			return;
		}
		// A failed connection returns before any command is built, so nothing is sent and
		// closeport is not reached.
		if(!printerUtils.openport(printerBean.ip,Integer.valueOf(printerBean.port))){
            handler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.showToast(context,"连接不到打印机，请检查地址或者端口是否正确");
                }
            });
            return;
        }
		// 这里用的是 com.tools 的 LabelCommand，不是导入的 gprinter 版本
		com.tools.command.LabelCommand tsc = new com.tools.command.LabelCommand();
		tsc.addSize(75, 50); // 设置标签尺寸
		tsc.addGap(1); // 设置标签间隙
		// 设置打印方向
		tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.FORWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);
		tsc.addReference(5, 30);// 设置原点坐标
		// this.isFirst is overwritten from the argument on every call, so the caller decides
		// whether HOME is sent. Clearing it only affects this object until the next call.
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();// 清除打印缓冲区
		tsc.addSpeed(com.tools.command.LabelCommand.SPEED.SPEED4);// 设置打印速度
		com.tools.command.LabelCommand.DENSITY density= com.tools.command.LabelCommand.DENSITY.DNESITY10;
		tsc.addDensity(density);// 设置打印密度
			// The variable names do not match the fields they hold. The trailing comments give
			// what each one holds.
			String saleperson = billsPrintBean.customerName;// 客户名称
			String stockenum = billsPrintBean.customerTel;//客户电话
			String money =  billsPrintBean.behalfamt ;//代收金额
			String reviewman = billsPrintBean.freightcompanyname;//物流公司
			String addr = billsPrintBean.packages;//发货件数

			tsc.addText(256,28, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2,com.tools.command.LabelCommand.FONTMUL.MUL_2, "物流发货单");
			Bitmap bit = BitmapFactory.decodeResource(context.getResources(), R.mipmap.feiyingda_logo,null);
			// The logo is drawn 240 dots wide at (16, 24), to the left of the title at x=256.
			tsc.addBitmapByMethod(16, 24, com.tools.command.LabelCommand.BITMAP_MODE.OVERWRITE,240, bit);// 打印logo

			tsc.addText(8,122, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, "客户名称:");
			tsc.addText(120,122, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, saleperson);

			tsc.addText(8,202, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, "客户电话:");
			tsc.addText(120,202, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, stockenum);

			tsc.addText(8,282, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, "代收金额:");
			tsc.addText(120,282, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, money);

			tsc.addText(8,362, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, "货运公司:");
			tsc.addText(120,362, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, reviewman);

			tsc.addText(8,442, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, "发货件数:");
			tsc.addText(120,442, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1,com.tools.command.LabelCommand.FONTMUL.MUL_2, addr);

			// The footer lines are fixed text and are printed the same for every bill.
			tsc.addText(8, 522, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2,"主营：易损件大全");
			tsc.addText(8, 602, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2,"汽车后市场优质服务商─示例汽配");
			tsc.addText(8, 666, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_2,"服务电话:10000000000   10000000001");


		// Rule lines under the value column, starting at x=120 where the values start. With gap 80
		// they fall at y = 178, 258, 338, 418 and 498, just under the rows at 122, 202, 282, 362
		// and 442.
		int gap = 80;
			tsc.addBar(120,18+gap*2, 488,4);
			tsc.addBar(120,18+gap*3, 488, 4);
			tsc.addBar(120,18+gap*4, 488, 4);
			tsc.addBar(120,18+gap*5, 488, 4);
			tsc.addBar(120,18+gap*6, 488, 4);

			//静默打印
		Vector<Byte> datas = tsc.getCommand();
		// GpUtils from the gprinter library turns the Vector<Byte> from the com.tools command into
		// a byte array.
		byte[] dataSource = GpUtils.ByteTo_byte(datas);
			printerUtils.sendcommand(dataSource);
			// The whole bill is a single label and printNums goes to printlabel here. The two
			// methods below instead loop and pass 1 for each piece.
			printerUtils.printlabel(1,billsPrintBean.printNums);

			printerUtils.closeport();
	}
	/**
	 * 货运标签，每件打印一张
	 * **/
	public void setOnlyMarkStorageLEDCodePrint(final PrinterBean printerBean, BillsPrintBean billsPrintBean,boolean isFirst) {
		this.isFirst = isFirst;
		printerUtils = new WifiPrinterUtil();
		if (!StringUtil.isMatches(printerBean.port)) {
			ToastUtil.showToast(context, "端口必须为纯数字！");
			return;
		}
		if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast(context, "连接不到打印机，请检查地址或者端口是否正确");
				}
			});
			return;
		}

		com.tools.command.LabelCommand tsc = new com.tools.command.LabelCommand();
		/************* 标签尺寸，跳间距，偏移量参数 ************/
		tsc.addSize(80, 60); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.FORWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addReference(5, 0);// 设置原点坐标
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		// One label per piece. If printNums is 0 or less, nothing prints, but the port is still
		// opened and closed.
		for (int i = 0; i < billsPrintBean.printNums; i++) {
			// Each label starts with a cleared buffer, so text from the previous piece does not
			// carry over.
			tsc.addCls();// 清除打印缓冲区
			tsc.addSpeed(com.tools.command.LabelCommand.SPEED.SPEED4);// 设置打印速度
			com.tools.command.LabelCommand.DENSITY density= com.tools.command.LabelCommand.DENSITY.DNESITY10;
			tsc.addDensity(density);// 设置打印密度
			/************* 绘制文本 ************/
			String title = billsPrintBean.freightcompanyname;
			String customerName = "客户：" + billsPrintBean.customerName;
			String customerTel = "电话：" + billsPrintBean.customerTel;
			// The piece counter is 1-based, e.g. "件数：2/5" for the second of five pieces.
			String cardNum = "件数：" + (i+1)+"/"+ billsPrintBean.printNums;

			// Centers the title across 630 dots, counting each getChinaLength unit as 24 dots
			// times the horizontal multiplier 2. For a length of 4: (630 - 4*48) / 2 = 219. A long
			// title makes x negative.
			tsc.addText((630 - getChinaLength(title) * 6 * 8) / 2, 34, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, title);
			tsc.addText(16, 146, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, customerName);
			tsc.addText(16, 242, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, customerTel);
			tsc.addText(16, 354, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, cardNum);

			//静默打印
			Vector<Byte> datas = tsc.getCommand();
			byte[] dataSource = GpUtils.ByteTo_byte(datas);
			printerUtils.sendcommand(dataSource);

			printerUtils.printlabel(1, 1);
		}
		printerUtils.closeport();
    }

	/**
	 * 发货单，每件打印一张
	 * **/
	public void setOnlyMarkStorageQTSCodePrint(final PrinterBean printerBean, BillsPrintBean billsPrintBean,boolean isFirst) {
		this.isFirst = isFirst;
		printerUtils = new WifiPrinterUtil();
		if (!StringUtil.isMatches(printerBean.port)) {
			ToastUtil.showToast(context, "端口必须为纯数字！");
			return;
		}
		if (!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					ToastUtil.showToast(context, "连接不到打印机，请检查地址或者端口是否正确");
				}
			});
			return;
		}

		com.tools.command.LabelCommand tsc = new com.tools.command.LabelCommand();
		/************* 标签尺寸，跳间距，偏移量参数 ************/
		tsc.addSize(100, 80); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(com.tools.command.LabelCommand.DIRECTION.FORWARD, com.tools.command.LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addReference(5, 0);// 设置原点坐标
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		for (int i = 0; i < billsPrintBean.printNums; i++) {
			tsc.addCls();// 清除打印缓冲区
			tsc.addSpeed(com.tools.command.LabelCommand.SPEED.SPEED4);// 设置打印速度
			com.tools.command.LabelCommand.DENSITY density= com.tools.command.LabelCommand.DENSITY.DNESITY10;
			tsc.addDensity(density);// 设置打印密度
			/************* 绘制文本 ************/
			String title = "发货单";
			// Only linkmanname goes through parseEmpty. The other fields are concatenated as they
			// are, so a null one prints as the text null.
			String customerName = "收货单位："+ billsPrintBean.customerName;
			String person = "联系人："+ StringUtil.parseEmpty(billsPrintBean.linkmanname);
			String customerTel = "客户电话："+ billsPrintBean.customerTel;
			String company = "物流公司："+ billsPrintBean.freightcompanyname;
			String amount = "代收款："+ billsPrintBean.behalfamt;//代收款
			String packages = "箱数："+ billsPrintBean.packages;
			String packTime = "发货时间："+ MyTimeUtils.getTime1SS();
			String tel = "物流电话："+ billsPrintBean.freightcompanphone;
			String tips = "注意：提货时请当场验货，谢谢合作！";

			//绘制边框
			tsc.addBox(0, 10, 790, 630, 4);
			// Same centering over the 790-dot box, at 24 * 3 = 72 dots per unit. For "发货单" with a
			// length of 3: (790 - 216) / 2 = 287.
			tsc.addText((790 - getChinaLength(title) * 9 * 8) / 2, 18, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0,com.tools.command.LabelCommand.FONTMUL.MUL_3, com.tools.command.LabelCommand.FONTMUL.MUL_3, title);
			tsc.addText(16, 106, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_3, customerName);
			tsc.addText(16, 186, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, person);
			tsc.addText(16, 242, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, customerTel);
			tsc.addText(16, 298, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, company);
			tsc.addBar(0, 362, 790, 4);
			tsc.addText(16, 370, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, amount);
			// Packages shares the amount row, starting at x=550, so a long amount string can run
			// into it.
			tsc.addText(550, 370, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, packages);
			tsc.addBar(0, 434, 790, 4);
			tsc.addText(16, 442, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, packTime);
			tsc.addText(16, 498, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, tel);
			// The after-sales phone line is added only for this rentid. It sits at y=546, between
			// the logistics phone line and the footer tip.
			if(StringUtil.isSame(AppContext.getInstance().getUserBean().rentid,"42473")){
				String phone = "售后电话：10000000002";
				tsc.addText(16, 546, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_2, com.tools.command.LabelCommand.FONTMUL.MUL_2, phone);
			}

			// Multiplier 1, so 24 dots per unit. A length of 17 gives (790 - 408) / 2 = 191.
			tsc.addText((790 - 3*getChinaLength(tips) * 8) / 2, 602, com.tools.command.LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, com.tools.command.LabelCommand.ROTATION.ROTATION_0, com.tools.command.LabelCommand.FONTMUL.MUL_1, com.tools.command.LabelCommand.FONTMUL.MUL_1, tips);

			//静默打印
			Vector<Byte> datas = tsc.getCommand();
			byte[] dataSource = GpUtils.ByteTo_byte(datas);
			printerUtils.sendcommand(dataSource);

			printerUtils.printlabel(1, 1);
		}
		printerUtils.closeport();
	}
}
