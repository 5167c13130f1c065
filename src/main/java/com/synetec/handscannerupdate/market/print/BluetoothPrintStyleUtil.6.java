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
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

import java.util.ArrayList;
import java.util.List;

public class BluetoothPrintStyleUtil {

    /**
     * Bound to the Looper of the thread that constructs this object, so results posted through it
     * run there. Construct this class on the main thread.
     */
    private Handler handler = new Handler();
    private Context mContext;
    boolean isFirst;
	/**
	 * @param allNums
	 * @param printerBean
	 * @param printInfoModle
	 * @param _width
	 */
	public void sendLabel_8_5_NC(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle, final int _width,final int _height, final int y, boolean isFirst) {
		this.isFirst = isFirst;

		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		// Network I/O runs off the calling thread. The caller returns before the label is sent.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The port must pass this check before Integer.valueOf parses it below.
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				//翻译 打开指定IP和端口的wifi打印机
				final boolean enable = printerUtils.openport(printerBean.ip,Integer.valueOf(printerBean.port));
				if(!enable){
					// The failure toast is posted back through the handler rather than shown from
					// the worker thread.
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext,"连接不到打印机，请检查地址或者端口是否正确");
						}
					});
				}else {

					String cLabel = printInfoModle.chainname;

					printInfoModle.time = MyTimeUtils.getTime1();
					LabelCommand tsc = new LabelCommand();
					//翻译 设置标签尺寸，按照实际尺寸设置
					tsc.addSize((int)_width*10, (int)(_height*10));
					//翻译 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
					tsc.addGap(1);
					//翻译 设置打印方向
					tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
					//翻译 设置原点坐标
					tsc.addReference(10, 0);
					// Reads the field, not the parameter. HOME is emitted only for the first label
					// of a run, and clearing the flag keeps later calls from repeating it.
					if(BluetoothPrintStyleUtil.this.isFirst) {
						tsc.addHome();
						BluetoothPrintStyleUtil.this.isFirst = false;
					}
					//清除打印缓冲区
					tsc.addCls();

					// Layout limits are in dots, at 80 per unit of _width and _height. For
					// example, width 8 and height 5 give MaxX 630 and MaxY 470 (note the +1 on
					// height).
					int MaxY = (int)((_height+1)*80-10);
					int MaxX = (int)(_width*80-10);

					cLabel.length();

					StringBuilder sb =new StringBuilder();
					// The customer name is added only when it is non-empty and differs from
					// keName, which already prints as the first row.
					if(!printInfoModle.customername.equals(printInfoModle.keName) && !StringUtil.isEmpty(printInfoModle.customername)){
						sb.append(printInfoModle.customername + "  ");
					}
					if(!StringUtil.isEmpty(printInfoModle.tel)) {
						sb.append(printInfoModle.tel);
					}

					int i = 0;
					List<String> list = new ArrayList<>();
					list.add(printInfoModle.keName);
					list.add(sb.toString());
					// A zero amount leaves the label with no value after the colon.
					list.add("代收货款:"+(MyIntegerUtils.parseDouble(printInfoModle.behalfamt) == 0 ? "" : "￥"+printInfoModle.behalfamt));
					list.add("箱:"+printInfoModle.xiangHao+"/"+allNums);
					list.add("物流公司:"+printInfoModle.wuLiuName);

					// Rows are spaced 0.9*MaxY/5 apart, with growing extra offsets for the taller
					// fonts. With MaxY 470 the rows fall at about y 30, 130, 231, 279 and 331. Row
					// 3 shares row 2's slot plus 48 and is right-aligned at MaxX-176.
					for(i =0;i<list.size();i++){
						if(i == 0){
							int y =(int)(MaxY*0.03+0.9*MaxY/5*i+16);
							tsc.addText(20, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_3, StringUtil.isEmpty(list.get(i))?"":list.get(i));
						}else if(i==1){
							int y =(int)(MaxY*0.03+0.9*MaxY/5*i+32);
							tsc.addText(20, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_3, StringUtil.isEmpty(list.get(i))?"":list.get(i));
						}else if(i==2){
							int y =(int)(MaxY*0.03+0.9*MaxY/5*i+48);
							tsc.addText(20, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_2, StringUtil.isEmpty(list.get(i))?"":list.get(i));
						}else if(i==3){
							int y =(int)(MaxY*0.03+0.9*MaxY/5*2+48+48);
							tsc.addText(MaxX-160-10-6, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_1,
									LabelCommand.FONTMUL.MUL_2, StringUtil.isEmpty(list.get(i))?"":list.get(i));
						}else if(i==4){
							int y =(int)(MaxY*0.03+(i-1)*(0.9*MaxY/5)+64);
							tsc.addText(20, y, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0, LabelCommand.FONTMUL.MUL_2,
									LabelCommand.FONTMUL.MUL_2, StringUtil.isEmpty(list.get(i))?"":list.get(i));
						}

					}

					//翻译 发送标签
					byte[] b = GpUtils.ByteTo_byte(tsc.getCommand());
					// The layout is sent first, then printlabel triggers the print, and only then
					// is the port closed.
					printerUtils.sendcommand(b);

					//翻译 打印标签
					printerUtils.printlabel(1,1);
					//翻译 关闭打印机端口
					printerUtils.closeport();
				}

			}
		}) .start();

	}

    /**
     * @param allNums
     * @param printId
     * @param mGpService
     * @param printInfoModle
     * @param _width
     */
    public void sendLabel_10_8_RW1(final int allNums, final int printId,final GpService mGpService, final PrintInfoModle printInfoModle, final int _width, final int _height, final int y, boolean isFirst) {
        // Runs on the caller's thread and talks to the printer through the GpService binder.
        this.isFirst = isFirst;
        printInfoModle.time = MyTimeUtils.getTime1();
        LabelCommand tsc = new LabelCommand();
        //翻译 设置标签尺寸，按照实际尺寸设置
        tsc.addSize(_width*10, _height*10);
        //翻译 设置标签间隙，按照实际尺寸设置，如果为无间隙纸则设置为0
        tsc.addGap(1);
        //翻译 设置打印方向
        tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);
        //翻译 设置原点坐标
        tsc.addReference(10, 0);
        if(this.isFirst) {
            tsc.addHome();
            this.isFirst = false;
        }
        //清除打印缓冲区
        tsc.addCls();

        // Unlike the Wi-Fi layout, there is no +1 on height here. Height 8 gives MaxY 630, so er
        // is 78 (integer division).
        int MaxY =(int) (_height*80-10);
        int MaxX = (int)(_width*80-10);

        String cLabel = printInfoModle.chainname;

        int er = MaxY/8;//每一格的尺寸
        // These are the right edge of the box-count block and its left edge 172 dots further in.
        // Width 10 gives xx 766 and yy 594.
        int xx = MaxX -20-4;
        int yy = xx - 172;

        String xinxi_1 = "";
        if(!StringUtil.isEmpty(printInfoModle.customername))
            xinxi_1 = printInfoModle.customername;

        // When both are set, keName takes precedence over customername.
        if(!StringUtil.isEmpty(printInfoModle.keName)){
            xinxi_1 = printInfoModle.keName;
        }

        String xinxi_2 = printInfoModle.tel;

        String xinxi_3 = printInfoModle.wuLiuName;

        String xinxi_4 = printInfoModle.docno;

        String xinxi_5 = printInfoModle.xiangHao;

        String xinxi_6 = allNums+"";

        int addx = 0;
        // At MUL_3 a wider box number is shifted left, by 15 for 2 digits and 60 for 3 or more, so
        // it stays inside the count box.
        if(xinxi_5.length() >= 3){
            addx = -60;
        }else if(xinxi_5.length() >= 2){
            addx = -15;
        }

        int addxx = 0;
        if(xinxi_6.length() >= 3)
            addxx = -24;

        // Capped at 25 characters so the MUL_2 line fits inside the outer box.
        if(xinxi_1.length() > 25)
            xinxi_1 = xinxi_1.substring(0,25);

        tsc.addBox(0, 111, (int)(MaxX-5-20), (int)(MaxY-er*0.5)+96-40-16, 4);

        tsc.addText(10,126,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_2,xinxi_1);

        tsc.addText(10,(int)(er/1+20+96),LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2,xinxi_2);

        tsc.addBar(10,(int)(1.65*er+20+4)+96,(int)(MaxX-12-20),4);

        tsc.addText(10+8,(int)(2.1*er+20+8)+96,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2,"货运公司");

        tsc.addText(10+8+120,(int)(1.8*er+20+8)+96+20,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2,xinxi_3);

        tsc.addBar(10+8+120,(int)(2.5*er+20+8)+96+20,MaxX-130-12-20,4);

        tsc.addText(10+8,(int)(3.1*er+20+2)+96,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2,"代收货款");

        tsc.addText(10+8+120,(int)(3.1*er+20+2)+96+20,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_2,"");

        tsc.addBar(10+8+120,(int)(3.5*er+20+2)+96+20,MaxX-130-213-6-40,4);

        tsc.add1DBarcode(20, er*4+20+2+96, LabelCommand.BARCODETYPE.CODE128, er,
                LabelCommand.READABEL.DISABLE, LabelCommand.ROTATION.ROTATION_0, 2, 60, xinxi_4);

        tsc.addBox(yy-40, (int)(3.3*er+20+2)+96, xx-40+12, er*5+10+10+96, 4);

        tsc.addText(yy+73-40+addx,(int)(3.5*er+20+2)+96,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_3,LabelCommand.FONTMUL.MUL_3,xinxi_5);

        tsc.addText(yy+10-40,(int)(4.6*er+20+2)+96,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_1,"共   箱");

        tsc.addText(yy+73-40+addxx,(int)(4.4*er+20+2)+96,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_2,xinxi_6);

        int d = (int)(er*5.5+20+2)+96;

        tsc.addText(10,d-16,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_2,LabelCommand.FONTMUL.MUL_2,"示例商行");

        int e = (int)(er*6.3+20+2)+96-16;

        tsc.addText(10,e,LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_1,"示例大街一百栋");

        tsc.addText(2+yy-40-40,(int)(5.7*er+20+2)+96-16,LabelCommand.FONTTYPE.FONT_3,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_1,"0100-5550 0001");

        tsc.addText(2+yy-40-40,e,LabelCommand.FONTTYPE.FONT_3,LabelCommand.ROTATION.ROTATION_0,LabelCommand.FONTMUL.MUL_1,LabelCommand.FONTMUL.MUL_1,"0100-5550 0002");

        tsc.addBar(yy-10-40-40,d,4,(int)(1.3*er)-32);

        // The print command is part of this command stream, so no separate print call is needed.
        tsc.addPrint(1,1);

        tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);
        // The service takes the label command as a Base64 string.
        String sendlabelcommand = Base64.encodeToString(GpUtils.ByteTo_byte(tsc.getCommand()), Base64.DEFAULT);
        int rel;
        try {
            rel = mGpService.sendLabelCommand(printId, sendlabelcommand);
            // The returned int is used as an ordinal into ERROR_CODE. Any non-success code is
            // shown as a toast.
            GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
            if (r != GpCom.ERROR_CODE.SUCCESS) {
                Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
            }
        } catch (RemoteException e1) {
            e1.printStackTrace();
        }
    }

}
