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

public class BluetoothPrintStyleUtil {

	boolean isFirst;
	private Handler handler = new Handler();
	private Context mContext;

	/**
	 * Builds one TSC label and sends it to a network printer on a new thread, so the caller never
	 * blocks on the socket. Create this object on a thread with a Looper, because the Handler
	 * field binds to the creating thread.
	 */
	public	void sendLabel_10_8_RW2(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle,
						   final int _width, final int _height, final int y, boolean isFirst){
		this.isFirst=isFirst;
		final WifiPrinterUtil printerUtils=new WifiPrinterUtil();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The port has to be all digits before Integer.valueOf below, which would
				// otherwise throw NumberFormatException on this worker thread.
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				boolean isSuccess=printerUtils.openport(printerBean.ip,Integer.valueOf(printerBean.port));
				if(!isSuccess){
					// The toast is posted through the handler so it runs on the thread that
					// created this object, not on the worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				}else{
					printInfoModle.time= MyTimeUtils.getTime1();
					LabelCommand tsc = new LabelCommand();
					tsc.addSize(_width*10, _height*10); // 设置标签尺寸，按照实际尺寸设置
					tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
					tsc.addReference(10, 0);// 设置原点坐标
					// The inner class reads the field, not the parameter. HOME is added only when
					// the caller passes isFirst, and each call resets the field from its argument.
					if (BluetoothPrintStyleUtil.this.isFirst) {
						tsc.addHome();
						BluetoothPrintStyleUtil.this.isFirst = false;
					}
					// CLS has to follow the size, gap, direction and reference setup and come
					// before any drawing, or the buffer still holds the previous label.
					tsc.addCls();// 清除打印缓冲区

					//门店
					String chainname = printInfoModle.chainname;//门店
					// 80 dots per unit of size less a 10-dot margin, e.g. _width 10 gives 790 and
					// _height 8 gives 630.
					int mWidth = _width * (80) - (10);
					int mHeight = _height * (80) - 10;

					// Rows are laid out in multiples of an eighth of the height, e.g. 630 / 8 =
					// 78.
					int xy = mHeight / 8;
					// 右侧箱数框的右边界与左边界
					int right = mWidth - 24;
					int boxLeft = right - 172;

					// keName wins over customername when both are set. If neither is set, the line
					// prints empty.
					String str_keng = "";
					String right_text = printInfoModle.customername;
					if(!StringUtil.isEmpty(right_text)){
						str_keng = right_text;
					}
					String right_text2 = printInfoModle.keName;
					if(!StringUtil.isEmpty(right_text2)){
						str_keng = right_text2;
					}
					String tel = printInfoModle.tel;
					String expName = printInfoModle.wuLiuName;//物流公司
					String docno = printInfoModle.docno;//NO.
					String xiangHao = printInfoModle.xiangHao;
					String nums = allNums + "";
					int pianYi = 0;
					// Capped at 25 characters so the double-size name stays on one line inside the
					// frame.
					str_keng = (str_keng.length() > 25) ? str_keng.substring(0, 25) : str_keng;

					// xiangHao must not be null. Longer box numbers at triple size are moved left,
					// by 15 dots for two characters and 60 for three or more, so they stay inside
					// the count box.
					if(xiangHao.length()>=3){
						pianYi=-60;
					}else if(xiangHao.length()>=2){
						pianYi=-15;
					}
					int zhiPinYi=0;
					if(nums.length()>=3){
						zhiPinYi=-24;
					}

					// 外框
					tsc.addBox(0, 111, mWidth-5-20, (int)(mHeight-(xy*0.5))+96-40-16, 4);
					tsc.addText(10, 126, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, str_keng);//客户名称

					// 联系电话
					tsc.addText(10, xy + 20+96+40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, tel);//电话
					tsc.addBar(10, (int) (xy * 1.65 + 20 + 4)+96+40, mWidth - 12-20, 4);// 分隔横

					// 快递
					tsc.addText(18, (int) (xy * 2.1 + 20 + 8)+96+40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "货运公司");
					tsc.addText(18+120, (int) (xy * 1.8 + 20 + 8)+96+40+20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, expName);//物流公司
					tsc.addBar(18+120, (int) (xy * 2.5 + 20 + 8)+96+40+20, (mWidth - 130 - 12) - 20, 4);//分隔横

					// 代收货款
					int codY = (int) (xy * 3.1 + 20 + 2)+96+40;
					tsc.addText(18, codY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "代收货款");

					tsc.addText(18+120, codY+20, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "");

					int codBarY = (int) (xy * 3.5 + 20 + 2)+96+40;
					tsc.addBar(18+120, codBarY+20, (mWidth - 130 - 213 - 6) - 40, 4);//分隔横

					tsc.add1DBarcode(20, xy * 4 + 20 + 2+96+60, LabelCommand.BARCODETYPE.CODE128, xy, LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, docno);

					// The count box and its texts all move 40 dots left together, so the box keeps
					// its width of 172 + 12 = 184 dots.
					right -= 40;
					tsc.addBox(boxLeft - 40, (int) (xy * 3.3 + 20 + 2)+96+40, right + 12, xy * 5 + 10+10+96+40, 4);//大框（商品总件数）
					int x = boxLeft + 73 - 40;
					//商品总件数
					tsc.addText(x + pianYi, codBarY, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_3, LabelCommand.FONTMUL.MUL_3, xiangHao);//第x箱
					//共xx箱
					tsc.addText(10 + boxLeft - 40, (int) (xy * 4.6 + 20 + 2)+96+40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_1, "共   箱");//共几箱
					tsc.addText(x + zhiPinYi, (int) (xy * 4.4 + 20 + 2)+96+40, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, nums);//该订单包含几箱
					// Commands are sent first, then the print request, and the port is closed
					// last.
					byte[] datas = GpUtils.ByteTo_byte(tsc.getCommand());
					printerUtils.sendcommand(datas);
					printerUtils.printlabel(1, 1);
					printerUtils.closeport();
				}
			}
		}).start();
	}

	/**
	 * Sends the label through GpService on the calling thread. Toast.makeText needs that thread to
	 * have a Looper.
	 */
	public void sendLabel_8_6_SLS(int allNums,int printId,GpService mGpService, PrintInfoModle printInfoModle, int _width, int _height, int y, boolean isFirst) {
		this.isFirst = isFirst;
		printInfoModle.time = MyTimeUtils.getTime1();
		LabelCommand tsc = new LabelCommand();
		tsc.addSize(_width * 10, _height * 10); // 设置标签尺寸，按照实际尺寸设置
		tsc.addGap(1); // 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);// 设置打印方向
		tsc.addReference(10, 0);// 设置原点坐标
		if (this.isFirst) {
			tsc.addHome();
			this.isFirst = false;
		}
		tsc.addCls();// 清除打印缓冲区
		//门店
		String chainname = printInfoModle.chainname;//门店
		int mWidth = _width * (80) - (10);
		int mHeight = _height * (80) - 10;

		//收货
		String right_text = printInfoModle.customername;//收货客户

		String right_text2 = printInfoModle.keName;
		String receivingUnit="";

		if(!StringUtil.isEmpty(right_text)){
			receivingUnit = right_text;
		}
		if(!StringUtil.isEmpty(right_text2)){
			receivingUnit = right_text2;
		}

		String receivingAddress = printInfoModle.adress;//地址
		String receivingTelephone = printInfoModle.tel;//电话
		// e.g. xiangHao "2" and allNums 5 give "第2箱/共5箱".
		String pieceNumber = "第"+printInfoModle.xiangHao+"箱/共"+allNums+"箱";//件数
		String cartonNumber = printInfoModle.docno;//箱号

		int addHeight=10;
		tsc.addText(160+32, addHeight, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2, LabelCommand.FONTMUL.MUL_2, "DEMO示例");
		tsc.addText(160-8, addHeight+7*8, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "全车系 轴承 球头 摆臂 橡胶件");
		tsc.addBox(10, addHeight+7*16, mWidth-10, mHeight-10, 1);//大框

		int height=8;
		// Text sits 4 dots below each row line.
		int yy=(int)(height*0.5);
		LabelCommand.FONTTYPE fontType = LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE;

		tsc.addText(34, addHeight+7*16+8+yy, fontType, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货单位");
		tsc.addText(178,addHeight+7*16+8+yy, fontType, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receivingUnit);

		tsc.addBar(144+10, addHeight+7*16, 1, 24*8);//分隔竖
		// Row lines step in units of 8 dots, e.g. 10 + 20*8 = 170.
		tsc.addBar(10, addHeight+20*8, mWidth-20, 1);//收货单位
		tsc.addText(34, addHeight+21*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货地址");
		tsc.addText(178, addHeight+21*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receivingAddress);
		tsc.addBar(10, addHeight+26*8, mWidth-20, 1);//收货地址

		tsc.addText(34, addHeight+27*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "收货电话");
		tsc.addText(178, addHeight+27*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, receivingTelephone);
		tsc.addBar(10, addHeight+32*8, mWidth-20, 1);

		tsc.addText(34, addHeight+33*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "件数");
		tsc.addText(178, addHeight+33*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, pieceNumber);
		tsc.addBar(106, addHeight+32*8, 1, 24*8);
		tsc.addBar(10, addHeight+38*8, mWidth-20, 1);

		tsc.addText(34, addHeight+39*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "箱号");
		tsc.addText(130, addHeight+39*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, cartonNumber);
		tsc.addBar(10, addHeight+44*8, mWidth-20, 1);

		tsc.addText(18+yy, addHeight+47*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "发货人");
		// Centers a 192-dot-wide block in the column between x 106 and the right frame.
		tsc.addText(106+(mWidth-10-106-192)/2, addHeight+45*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "示例直营店");
		tsc.addText(106+(mWidth-10-106-296)/2, addHeight+51*8+yy, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "示例科技园02000000000");

		tsc.addPrint(1, 1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
		Vector<Byte> datas = tsc.getCommand();
		// sendLabelCommand takes the command bytes as a Base64 string.
		String datasString = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
		try {
			int rel = mGpService.sendLabelCommand(printId, datasString);
			// The service returns an ordinal of ERROR_CODE.
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
			if (r != GpCom.ERROR_CODE.SUCCESS) {
				Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
			}
		} catch (RemoteException e) {
			// A RemoteException is only logged, and the user sees no message.
			e.printStackTrace();
		}
	}
}
