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
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.prints.PrinterBean;
import com.synetec.handscannerupdate.basis.prints.WifiPrinterUtil;
import com.synetec.handscannerupdate.mymodle.PrintInfoModle;

import java.util.ArrayList;
import java.util.Vector;

public class BluetoothPrintStyleUtil {

	private Handler handler = new Handler();
	private Context mContext;
	boolean isFirst;

	/**8*5打印标签*/
	public void sendLabel_8_5(final int allNums, final PrinterBean printerBean, final PrintInfoModle printInfoModle,final int width  ,final int height  ,final int y,boolean isFirst){
		// The flag is kept on the instance and cleared after the first label, so addHome is sent
		// only once. The worker thread reads the field rather than this parameter.
		this.isFirst = isFirst;

		final WifiPrinterUtil printerUtils = new WifiPrinterUtil();
		new  Thread(new  Runnable(){
			@Override
			public void  run(){
				// The port must be all digits before Integer.valueOf, otherwise it would throw.
				if(!StringUtil.isMatches(printerBean.port)){
					ToastUtil.showToast(mContext,"端口必须为纯数字！");
					return;
				}
				// Handler was created on the thread that built this object, so the toast runs on
				// that thread's Looper.
				if(!printerUtils.openport(printerBean.ip, Integer.valueOf(printerBean.port))){
					handler.post(new Runnable() {
						@Override
						public void run() {
							ToastUtil.showToast(mContext, "连接不到打印机，请检查地址或者端口是否正确");
						}
					});
					return;
				}
				

				printInfoModle.time = MyTimeUtils.getTime1();

				LabelCommand tsc = new LabelCommand();
				// 设置标签尺寸，按照实际尺寸设置 单位mm
				tsc.addSize(width*10, height*10);

				// 设置标签间隙，按照实际尺寸设置 单位mm
				tsc.addGap(1);

				// 设置打印方向
				tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

				//设置原点坐标
				tsc.addReference(10, 0);

				if(BluetoothPrintStyleUtil.this.isFirst){
					tsc.addHome();
					BluetoothPrintStyleUtil.this.isFirst=false;
				}
				// 清除打印缓冲区
				tsc.addCls();


				String name=printInfoModle.chainname ;
				int right = width*80 - 10;
				int bottom = (height+1)*80-10;
				
				name.length() ;

				int pre = (int)(right*0.1);
				// The 8 mm-wide label gives right=630. A height of 5 gives bottom=470 and
				// unKown=56.4. Every row position below subtracts this to move the grid up.
				double unKown=bottom*0.12;
				
				tsc.addBox(10, 5, right, y+height*80-5, 1);
				
				//横线
				int helf=(int)(bottom*0.5-unKown);
				// For height 5 the separators fall at y+178 (remark), y+296 (logistics) and y+366
				// (notice).
				tsc.addBar(0, y+helf, right , 1);
				int wuliuTop=(int)(bottom*0.75-unKown);
				tsc.addBar(0, y+wuliuTop, right , 1);

				tsc.addBar(0, y+(int)(bottom*0.9-unKown), right , 1);

				//收货人顶部
				int dy = (int)(bottom*0.75);
				tsc.addBar(pre, (int)(y+bottom*0.15-unKown), 1 ,dy);

				double or=right*0.36;
				int remarkHeight=(int)(bottom*0.25);
				tsc.addBar((int)(right-or), (int)(y+bottom*0.5-unKown), 1, remarkHeight);

				String[]receiver=new String[]{"收","货","人"};
				// (pre-24)/2 centres one 24-dot character in the left caption column. For width 8:
				// (63-24)/2 = 19.
				addVerticalTextWithArray(receiver, (int)((pre-24)/2), y+(int)(bottom*0.15-unKown), (int)(bottom*0.35), tsc);
				
				
				receiver=new String[]{"备","注"};
				addVerticalTextWithArray(receiver, (int)((pre-24)/2), y+helf, remarkHeight, tsc);

				receiver=new String[]{"物","流"};
				addVerticalTextWithArray(receiver, (int)((pre-24)/2), y+wuliuTop, (int)(bottom*0.15), tsc);

				String  address =  printInfoModle.adress ;
				String  address2 = null;
				String  address3 = null;
				// The address is split into at most three 17-character lines. Characters past 51
				// are not printed. adress must not be null.
				if(printInfoModle.adress.length()>17){
					address =  printInfoModle.adress.substring(0, 17);
					address2 = printInfoModle.adress.substring(17 ) ;
					if(printInfoModle.adress.length()>34){
						address2 = printInfoModle.adress.substring(17,34) ;
						address3 = printInfoModle.adress.substring(34);
						
						if(printInfoModle.adress.length()>51){
							address3 = printInfoModle.adress.substring(34,51) ;
						}
					}
					
					
				}

		
				StringBuilder customerName=new StringBuilder() ;
				// customername must not be null, because equals is called on it.
				if(!printInfoModle.customername.equals(printInfoModle.keName) && !StringUtil.isEmpty(printInfoModle.customername)){
					customerName.append(printInfoModle.customername + "  ") ;
				}
				if(!StringUtil.isEmpty(printInfoModle.tel)){
					customerName.append( printInfoModle.tel) ;
				}
				ArrayList<String> strings=new ArrayList<String>() ;
				strings.add(printInfoModle.keName);
				strings.add(customerName.toString()) ;
				
				ArrayList<String> strings2=new ArrayList<String>() ;
				strings2.add(address);
				if(!StringUtil.isEmpty(address2)){
					strings2.add(address2) ;
				}
				if(!StringUtil.isEmpty(address3)){
					strings2.add(address3) ;
				}
			
				// The receiver block of bottom*0.35 is split evenly over the name, contact and
				// address lines. With 2 + 3 lines each slot is 164.5/5 = 32.9 dots.
				for(int index=0;index<strings.size();index++){
					//收货人  人名 和  联系方式
					tsc.addText(pre+10,(int)(y+(bottom)*0.15-unKown+(bottom*0.35/(strings.size()+strings2.size())-24)/2+index*((bottom*0.35)/(strings.size()+strings2.size()))),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2 , strings.get(index));
				}
				// The index starts at 2 because strings always holds exactly two entries, so the
				// address rows continue below them.
				for(int index=2;index<strings2.size()+2;index++){
					//收货地址
					tsc.addText(pre+10,(int)(y+(bottom)*0.15-unKown+(bottom*0.35/(strings.size()+strings2.size())-24)/2+index*((bottom*0.35)/(strings.size()+strings2.size()))),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, strings2.get(index-2));
				}
				
				//二维码 单号
				tsc.addQRCode(right-120-10,(int)(y+bottom*0.15-unKown+10), LabelCommand.EEC.LEVEL_L, 4, LabelCommand.ROTATION.ROTATION_0, "https://r.labelhost.example?a=xb&xid="+AppContext.getInstance().getUserBean().xpartscompanyid+ "&d="+printInfoModle.packageid+"&c="+printInfoModle.docno);
				tsc.addText(right-120-10-12,(int)(y+bottom*0.15-unKown+10+120+8), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_1 , printInfoModle.docno);
				
				int  size=24 ;
				// This is the number of 24-dot characters per remark line. The remark column ends
				// at right*0.64, where the collect-on-delivery column (or = right*0.36) begins.
				// For width 8: (403.2-63-20)/24 gives 13. Text beyond 4 lines is dropped.
				int  hang=(int)((right*0.64-pre-20)/size);
				
				String  remark = printInfoModle.remark ;
				String  remark2 ="";
				String  remark3 ="";
				String  remark4 ="";
				if(printInfoModle.remark.length()>hang){
					remark = printInfoModle.remark.substring(0,hang);
					
					remark2 = printInfoModle.remark.substring(hang);
					if(printInfoModle.remark.length()>hang*2){
						remark2=  printInfoModle.remark.substring(hang, hang*2);
						remark3 = printInfoModle.remark.substring(hang*2);
					
						if(printInfoModle.remark.length()>hang*3){
							remark3=  printInfoModle.remark.substring(hang*2, hang*3);
							remark4=  printInfoModle.remark.substring(hang*3);
							if(printInfoModle.remark.length()>hang*4){
							remark4=  printInfoModle.remark.substring(hang*3, hang*4);
							}
						}
					}
				}
				
				
				ArrayList<String> remarks=new ArrayList<String>() ;
				remarks.add(remark);
				if(!StringUtil.isEmpty(remark2)){
					remarks.add(remark2) ;
				}
				if(!StringUtil.isEmpty(remark3)){
					remarks.add(remark3) ;
				}
				if(!StringUtil.isEmpty(remark4)){
					remarks.add(remark4) ;
				}
				
				
				for(int index=0;index<remarks.size();index++){
					//备注
					tsc.addText(pre+10,(int)(y+bottom*0.5-unKown+((bottom*0.25)/remarks.size()-size)/2+index*((bottom*0.25)/remarks.size())),
                            LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
                            LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, remarks.get(index));
				}
				
				//代收货款
				tsc.addText((int)(right-or+5),(int)(y+bottom*0.5-unKown+5), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "代收货款:" );
				if(!StringUtil.isEmpty(printInfoModle.behalfamt)){
					// This centres the amount in the right column at 24 dots per character. The
					// leading ￥ is not counted.
					tsc.addText((int)(right-or+5+(or-printInfoModle.behalfamt.length()*24)/2),(int)( y+bottom*0.59-unKown), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
							LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "￥"+printInfoModle.behalfamt );
				}
				
				
				StringBuilder wuliulianxi=new StringBuilder() ;
				if(!StringUtil.isEmpty(printInfoModle.wuLiuName)){
					wuliulianxi.append(printInfoModle.wuLiuName + "   ") ;
				}
				if(!StringUtil.isEmpty(printInfoModle.wuLiuPhone)){
					wuliulianxi.append( printInfoModle.wuLiuPhone) ;
				}
				
				tsc.addText(pre+10,(int)(y+bottom*0.75-unKown+(bottom*0.15-24*2)/2), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, wuliulianxi.toString() );
				//箱号
				double width2=right*0.26 ;
				tsc.addBar((int)(right-width2), (int)(y+bottom*0.75-unKown), 1, (int)(bottom*0.15));
				tsc.addText((int)(right-width2+(width2-16*2*3)/2),(int)(y+(bottom*0.15-24*2)/2+bottom*0.75-unKown), LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_2, "箱:"+printInfoModle.xiangHao+"/"+allNums );

				//注意
				tsc.addText(10+5,(int)(y+bottom*0.9-unKown+(right*0.1-size)/2)-5-12, LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1, LabelCommand.FONTMUL.MUL_1, "注意：提货时请当场验货，谢谢合作！" );

				
				byte[] labelCommand = GpUtils.ByteTo_byte(tsc.getCommand());
				printerUtils.sendcommand(labelCommand);
				// The label command holds no print step, so printing is started separately before
				// the port is closed.
				printerUtils.printlabel(1, 1);
				printerUtils.closeport();
			}}
		).start();
	}

	/**单号所带的的二维码*/
	public  String  getMarkDecnoCode(BillsPrintBean billsPrintBean){
		// The unsettled link takes priority, then the settled link, and only then is a link built
		// from docno and id.
		if(!StringUtil.isEmpty(billsPrintBean.nocheck_gathering_url))//未销账
			return billsPrintBean.nocheck_gathering_url;
		if(!StringUtil.isEmpty(billsPrintBean.gathering_url))//已销账
			return billsPrintBean.gathering_url;
		return "https://r.labelhost.example?a=SS&c="+billsPrintBean.docno+"&cid="+billsPrintBean.id+"&r="+AppContext.getInstance().getUserBean().xpartscompanyid;
	}
	
	/**把店铺备注按 行列切成几行*/
	public ArrayList<String> getShopRemarks(String remark2,int hang ){
		ArrayList<String> list=new ArrayList<String>();
		int  count=0;// 统计一行的字符串长度
		StringBuilder builder=new StringBuilder() ; 
		// Width is counted from the default-charset byte length. Android's default is UTF-8, so a
		// 3-byte character such as Chinese counts as 2 and ASCII counts as 1. A character that
		// would overflow hang closes the current line and starts the next one.
		for(int index=0;index < remark2.length() ;index=index+1){
			String substring = remark2.substring(index, index+1);
			//判断是否为中文
			int len = substring.getBytes().length;
			if(len==3){
				len=2 ;
			}
			count +=len;
			if(count==hang){
				builder.append(substring) ;
				list.add(builder.toString());
				builder.delete(0, builder.toString().length());
				count=0;
			}else if(count<hang){
				builder.append(substring) ;
			}else {
				list.add(builder.toString());
				builder.delete(0, builder.toString().length());
				builder.append(substring) ;
				count=len;
			}
		}
		// The last line is always added, so empty input gives one empty string. Text that exactly
		// fills its last line also ends with an empty string.
		list.add(builder.toString());
		return list ;
	}

	/**
	 * This runs synchronously on the caller's thread and sends through GpService, not a socket.
	 */
	public void sendLabel_8_5_NC(int allNums, int indexLabel, GpService mGpService, PrintInfoModle printInfoModle, final int width  , final int height  , final int y, boolean isFirst){
		this.isFirst = isFirst;

		printInfoModle.time = MyTimeUtils.getTime1();

		LabelCommand tsc = new LabelCommand();

		// 设置标签尺寸，按照实际尺寸设置 单位mm
		tsc.addSize(width*10, height*10);

		// 设置标签间隙，按照实际尺寸设置 单位mm
		tsc.addGap(1);

		// 设置打印方向
		tsc.addDirection(LabelCommand.DIRECTION.BACKWARD, LabelCommand.MIRROR.NORMAL);

		//设置原点坐标
		tsc.addReference(10, 0);

		if(this.isFirst){
			tsc.addHome();
			this.isFirst=false;
		}

		// 清除打印缓冲区
		tsc.addCls();


		String name=printInfoModle.chainname ;
		int right = width*80 - 10;
		int bottom = (height+1)*80-10;

		name.length() ;

        //收货人  人名 和  联系方式
        StringBuilder customerName=new StringBuilder() ;
        if(!printInfoModle.customername.equals(printInfoModle.keName) && !StringUtil.isEmpty(printInfoModle.customername)){
            customerName.append(printInfoModle.customername + "  ") ;
        }
        if(!StringUtil.isEmpty(printInfoModle.tel)){
            customerName.append( printInfoModle.tel) ;
        }
        ArrayList<String> strings=new ArrayList<String>() ;
        strings.add(printInfoModle.keName);
        strings.add(customerName.toString()) ;
        // The amount is shown only when it parses to a non-zero value. Otherwise just the caption
        // prints.
        strings.add("代收货款:"+ (MyIntegerUtils.parseDouble(printInfoModle.behalfamt) == 0 ? "":("￥"+printInfoModle.behalfamt)));//代收货款
		strings.add("箱:"+printInfoModle.xiangHao+"/"+allNums);//箱号
		strings.add("物流公司:"+printInfoModle.wuLiuName);//物流
        for(int index=0;index<strings.size();index++){
			if(index == 0){
				// Rows are bottom*0.9/5 apart, and the extra offset grows by 16 for each row to
				// make room for the taller fonts. For height 5: row 0 at 30, row 1 at 130.
				tsc.addText(20,(int)(0.03*bottom+((bottom*0.9)/5)*index+16),
						LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2 , LabelCommand.FONTMUL.MUL_3 , StringUtil.isEmpty(strings.get(index)) ? "" : strings.get(index));
			}else if(index == 1){
				tsc.addText(20,(int)(0.03*bottom+((bottom*0.9)/5)*index+32),
						LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2 , LabelCommand.FONTMUL.MUL_3 , StringUtil.isEmpty(strings.get(index))? "" : strings.get(index));
			}else if(index == 2){
				tsc.addText(20,(int)(0.03*bottom+((bottom*0.9)/5)*index+48),
						LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2 , LabelCommand.FONTMUL.MUL_2 , StringUtil.isEmpty(strings.get(index)) ? "" : strings.get(index));
			}else if(index == 3){
				// The box count sits on the right of row 2, not on a row of its own. For width 8
				// its x is 454.
				tsc.addText(right-160-10-6,(int)(0.03*bottom+(bottom*0.9)/5*2+48+48),
						LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_1 , LabelCommand.FONTMUL.MUL_2 , StringUtil.isEmpty(strings.get(index)) ? "" : strings.get(index));
			}else if(index == 4){
				// index-1 moves the logistics line up into the row left free by the box count.
				tsc.addText( 20,(int)(0.03*bottom+((bottom*0.9)/5)*(index-1)+64),
						LabelCommand.FONTTYPE.SIMPLIFIED_CHINESE, LabelCommand.ROTATION.ROTATION_0,
						LabelCommand.FONTMUL.MUL_2 , LabelCommand.FONTMUL.MUL_2 , StringUtil.isEmpty(strings.get(index))? "" : strings.get(index));
			}
        }


		// Unlike the socket path, print and cash-drawer pulses are part of the command itself.
		tsc.addPrint(1, 1);
		tsc.addCashdrwer(LabelCommand.FOOT.F5, 255, 255);

		Vector<Byte> datas = tsc.getCommand();
		String string = Base64.encodeToString(GpUtils.ByteTo_byte(datas), Base64.DEFAULT);
		try {
			int rel = mGpService.sendLabelCommand(indexLabel, string);
			// rel is used as an ordinal into ERROR_CODE.values().
			GpCom.ERROR_CODE r = GpCom.ERROR_CODE.values()[rel];
			if (r != GpCom.ERROR_CODE.SUCCESS) {
				Toast.makeText(mContext, GpCom.getErrorText(r), Toast.LENGTH_SHORT).show();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

}
