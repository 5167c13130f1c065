package com.synetec.handscannerupdate.warehouse;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.baidu.mobstat.StatService;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscanner.util.VibratorUtil;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for scanning box codes against a warehouse in/out order. ruOrChuModles holds the rows
 * shown now and myAllGoDownModles holds all rows. A box added to a row is recorded in both lists.
 */
public class GodownActivity extends BaseActivity implements View.OnClickListener
        , SlideCutListView.RemoveListener, View.OnTouchListener, AdapterView.OnItemClickListener {
    TextView tv_isChuOrRu, tv_danHao, tv_Cang;//是入仓还是出仓,单号,仓库名
    String isChuOrRu = "";//用以判断出库还是入库(in   为入仓  其他为出仓)
    String danHao = "";//单号
    String cangName = "";//仓库名称
    int nowSelectPosition;//当前选择的是第几个配件
    MyAdapter myAdapter; //定义适配器
    List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<>();//当前显示出来的数据
    List<MyGoDownModle> myGoDownModles = new ArrayList<>();//临时配件
    List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<>();//所有入库出库数据
    List<String> listProdDetailID = new ArrayList<>();//已加箱的明细id

    boolean isClick;//是否当前可点 有数据才能点击
    TextView tv_peiName, tv_peiInfo, tv_daiJianHuoJia, tv_daJianNums, tv_yiJianNums, tv_okOrErr;
//	配件名称   配件信息    待拣货架   待拣数量 一拣数量 入库OR错误提示
    TextView tv_addCases,tv_yiBuOk;//是否显示已完成  添加箱包字体
    LinearLayout lr_saoVisible;//该布局是否显示

	/**
	 * 保存箱包的回调
	 */
	private class BaoCunXiang extends DefaultHttpCallback {
		public BaoCunXiang(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			if (person != null) {
				ToastUtil.showToast(person.Message);
				cleanFinishData();
			}

		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
			if (person != null) {
				ToastUtil.showToast(person.Message);
			} else {
				ToastUtil.showToast(getString(R.string.server_error));
			}
			// Cleared even when the response body cannot be parsed, so the screen never keeps
			// stale finish data after a failed save.
			cleanFinishData();
		}

	}

	/**
	 * 新增箱包的回调
	 */
	private class NewSaocases extends DefaultHttpCallback {

		String box_code="";
		String saoOrOk="";//完成还是错误的标志
		public NewSaocases(Context context, String ok,String box_code) {
			super(context);
			this.saoOrOk = ok;
			this.box_code=box_code;
		}

		@Override
		public void onResponseSuccess(String result) {
			com.synetec.handscanner.http.okhttp.ReturnValue returnValue = GsonUtil
					.getPerson(result, com.synetec.handscanner.http.okhttp.ReturnValue.class);
			// The loading dialog is closed before any branch below, so every return path leaves it
			// dismissed.
			dismissLoadDialog();

			String prodcode = returnValue.getDataFieldValue("pid");
			String barcode = returnValue.getDataFieldValue("code");
			// The box's total quantity arrives as a string and is parsed once into num. For
			// example, "12" gives 12.
			String qty=returnValue.getDataFieldValue("qty");//箱的total_qty

			int num= MyIntegerUtils.parseInt(qty);


			//先判断是不是删除箱包
			if (StringUtil.isSame(tv_addCases.getText().toString(),"删除箱包")){
				deleteXiang(box_code,num);
				return;
			}

			//在判断该箱包是否是重复的
			for (int i = 0; i < myAllGoDownModles.size(); i++) {
				for (int j = 0; j < myAllGoDownModles.get(i).codeInfos.size(); j++) {
					if (StringUtil.isSame(box_code,myAllGoDownModles.get(i).codeInfos.get(j).box_code)){
						ToastUtil.showToast("箱码已经存在  不能重复添加！");
						return;
					}
				}
			}
			// Only the first displayed row that matches is handled, because of the return at the
			// end of the block. prodcode is compared against barcode, prodcode and prodid, and so
			// is barcode. prodid has trailing zeros and the dot stripped when compared with
			// prodcode.
			for (int i = 0; i < ruOrChuModles.size(); i++) {
				if (StringUtil.isSame(prodcode, ruOrChuModles.get(i).barcode) ||
						StringUtil.isSame(prodcode, StringUtil.replaceLine(ruOrChuModles.get(i).prodcode)) ||
						StringUtil.isSame(prodcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(ruOrChuModles.get(i).prodid)))||

						StringUtil.isSame(barcode, StringUtil.replaceLine(ruOrChuModles.get(i).barcode)) ||
						StringUtil.isSame(barcode, StringUtil.replaceLine(ruOrChuModles.get(i).prodcode)) ||
						StringUtil.isSame(barcode, StringUtil.replaceLine(ruOrChuModles.get(i).prodid))) {//条码相同
					nowSelectPosition = i;

					tv_daiJianHuoJia.setText(ruOrChuModles.get(i).stkid);
					lr_saoVisible.setVisibility(View.VISIBLE);

					//显示理论上配件的详细信息:图号   车型Fitcar  货地prodarea  规格spec  计量单位featurecodes
					tv_peiName.setText(ruOrChuModles.get(i).prodname);
					tv_peiInfo.setText(ruOrChuModles.get(i).drowingno + "  " + ruOrChuModles.get(i).fitcar + "  " + ruOrChuModles.get(i).prodarea + "  " + ruOrChuModles.get(i).spec + "  " + StringUtil.parseEmpty(ruOrChuModles.get(i).featurecodes));

					// In "ok" mode the counts are not changed. The panel is refreshed only while
					// the row still has a quantity left to pick.
					if (StringUtil.isSame("ok",saoOrOk)) {//扫码完成
						tv_yiBuOk.setVisibility(View.GONE);
						int daiJian = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);//待拣数量
						int yiJian = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);//已拣数量

						if (daiJian > 0) {//未完成的情况
							MobclickAgent.onEvent(GodownActivity.this, "warehouse_out_myscan_casecode", UmengparameterUtils.setParameter());
							StatService.onEvent(GodownActivity.this, "warehouse_out_myscan_casecode", "warehouse_out_myscan_casecode", 1, UmengparameterUtils.setParameter());

							tv_okOrErr.setText("正确");
							tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
							tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));
							VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200}, false);
							setVoice("正确");//音频提示
							tv_daJianNums.setText(daiJian + "");
							setXiangNums(yiJian + "", ruOrChuModles.get(i).codeInfos);
						}
					} else {//增加箱的功能
						tv_yiBuOk.setVisibility(View.GONE);
						isClick = true;//可以点击结束按钮
						setEmpname();//赋值操作人名字

						int daiJian = MyIntegerUtils.parseInt(ruOrChuModles.get(i).daiJianQty);//待拣数量
						int yiJian = MyIntegerUtils.parseInt(ruOrChuModles.get(i).pickqtytemp);//已拣数量
						// For example, with 10 left to pick, 2 already picked and a box of 4, this
						// gives 6 left and 6 picked. A result above 0 adds the box, exactly 0
						// completes the row, and a negative result is over quantity.
						daiJian = daiJian - num;
						yiJian = yiJian + num;
						listProdDetailID.add(ruOrChuModles.get(i).id);

						if (daiJian > 0) {//不满足但是可加一箱
							MobclickAgent.onEvent(GodownActivity.this, "warehouse_out_myscan_casecode", UmengparameterUtils.setParameter());
							StatService.onEvent(GodownActivity.this, "warehouse_out_myscan_casecode", "warehouse_out_myscan_casecode", 1, UmengparameterUtils.setParameter());

							tv_okOrErr.setText("正确");
							tv_okOrErr.setBackground(getResources().getDrawable(com.mj_library.R.color.color_white));
							tv_okOrErr.setTextColor(getResources().getColor(R.color.color_qianRed));

							VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200}, false);
							setVoice("加一箱");//音频提示

							setScanNums(ruOrChuModles.get(i),null,true);//设置扫码结果

							GoDownXiangModle xiang=new GoDownXiangModle();
							xiang.box_code=box_code;
							xiang.qty=qty;
							ruOrChuModles.get(i).daiJianQty = daiJian + "";
							ruOrChuModles.get(i).pickqtytemp = yiJian + "";
							ruOrChuModles.get(i).codeInfos.add(xiang);//将箱码添加


							// The matching row in the full list is found by both id and whid. It
							// receives the same box object, so both lists stay in step.
							for (int j = 0; j < myAllGoDownModles.size(); j++) {
								if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id)
										&& StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid)) {
									//一致则替换其中的数据
									myAllGoDownModles.get(j).daiJianQty = daiJian + "";
									myAllGoDownModles.get(j).pickqtytemp = yiJian + "";
									myAllGoDownModles.get(j).codeInfos.add(xiang);//将箱码添加
								}
							}

							tv_daJianNums.setText(daiJian + "");
							setXiangNums(yiJian + "", ruOrChuModles.get(i).codeInfos);

						} else if (daiJian == 0) {
							MobclickAgent.onEvent(GodownActivity.this, "warehouse_out_myscan_casecode", UmengparameterUtils.setParameter());
							StatService.onEvent(GodownActivity.this, "warehouse_out_myscan_casecode", "warehouse_out_myscan_casecode", 1, UmengparameterUtils.setParameter());

							tv_okOrErr.setText("完成");
							tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_qianRed));
							tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
							VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200}, false);
							setVoice("完成");//音频提示

							setScanNums(ruOrChuModles.get(i),null,true);//设置扫码结果

							lr_saoVisible.setVisibility(View.VISIBLE);
							GoDownXiangModle xiang=new GoDownXiangModle();
							xiang.box_code=box_code;
							xiang.qty=qty;
							ruOrChuModles.get(i).daiJianQty = daiJian + "";
							ruOrChuModles.get(i).pickqtytemp = yiJian + "";
							ruOrChuModles.get(i).codeInfos.add(xiang);//将箱码添加


							for (int j = 0; j < myAllGoDownModles.size(); j++) {
								if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(j).id)
										&& StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(j).whid)) {
									//一致则替换其中的数据
									myAllGoDownModles.get(j).daiJianQty = daiJian + "";
									myAllGoDownModles.get(j).pickqtytemp = yiJian + "";
									myAllGoDownModles.get(j).codeInfos.add(xiang);//将箱码添加
								}
							}

							tv_daJianNums.setText(daiJian + "");
							setXiangNums(yiJian + "", ruOrChuModles.get(i).codeInfos);

							// Called only when a row reaches exactly zero remaining.
							getDaiGoYiDatas(i, null, null);
						} else if (daiJian <= 0) {
							tv_okOrErr.setText("超量");
							tv_yiBuOk.setVisibility(View.GONE);
							tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
							tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));

							VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200, 200, 200}, false);
							setVoice("超量");//音频提示

							lr_saoVisible.setVisibility(View.VISIBLE);
							tv_daJianNums.setText(ruOrChuModles.get(i).daiJianQty + "");
							setXiangNums(ruOrChuModles.get(i).pickqtytemp, ruOrChuModles.get(i).codeInfos);
						}
					}
					myAdapter.notifyDataSetChanged();
					if (isChuOrRu.equals("in")) {
						tv_isChuOrRu.setText("入仓");
					} else {
						tv_isChuOrRu.setText("出仓");
					}
					tv_danHao.setText(danHao);
					tv_Cang.setText(cangName);
					return;
				}
			}


			//以下过程是临时配件
			for (int i = 0; i < myGoDownModles.size(); i++) {
				if (StringUtil.isSame(prodcode, myGoDownModles.get(i).myBarcode)
						|| StringUtil.isSame(prodcode, StringUtil.replaceLine(myGoDownModles.get(i).myProdcode))
						|| StringUtil.isSame(prodcode, StringUtil.replaceLine(StringUtil.subZeroAndDot(myGoDownModles.get(i).peiId)))

						|| StringUtil.isSame(barcode, StringUtil.replaceLine(myGoDownModles.get(i).myBarcode))
						|| StringUtil.isSame(barcode, StringUtil.replaceLine(myGoDownModles.get(i).myProdcode))
						|| StringUtil.isSame(barcode, StringUtil.replaceLine(myGoDownModles.get(i).myProdcode))) {//条码相同

					tv_daiJianHuoJia.setText(myGoDownModles.get(i).huoName);
					tv_yiBuOk.setVisibility(View.GONE);
					lr_saoVisible.setVisibility(View.VISIBLE);

					int daiJian = MyIntegerUtils.parseInt(myGoDownModles.get(i).daiJianNums);//待拣数量
					int yiJian = MyIntegerUtils.parseInt(myGoDownModles.get(i).YiJianNums);//已拣数量
					// Temporary parts show over quantity when the box exceeds what is left.
					// Otherwise they report "完成" without changing their stored counts here.
					if (daiJian - num < 0) {
						tv_okOrErr.setText("超量");
						tv_yiBuOk.setVisibility(View.GONE);
						tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
						tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));

						VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200, 200, 200}, false);
						setVoice("超量");//音频提示

						tv_daJianNums.setText(daiJian + "");
						setXiangNums(yiJian + "", myGoDownModles.get(i).codeInfos);
					} else {
						MobclickAgent.onEvent(GodownActivity.this, "warehouse_out_myscan_casecode", UmengparameterUtils.setParameter());
						StatService.onEvent(GodownActivity.this, "warehouse_out_myscan_casecode", "warehouse_out_myscan_casecode", 1, UmengparameterUtils.setParameter());

						tv_okOrErr.setText("完成");
						tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_danRed));
						tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));

						VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200}, false);
						setVoice("完成");//音频提示

						setScanNums(null,myGoDownModles.get(i),true);//设置扫码结果提交
						tv_daJianNums.setText(daiJian+"");

						setXiangNums(yiJian+"",myGoDownModles.get(i).codeInfos);

						tv_peiName.setText(myGoDownModles.get(i).peiName);
						tv_peiInfo.setText(myGoDownModles.get(i).tuHao + "  " + myGoDownModles.get(i).cheXing + "  " + myGoDownModles.get(i).adress + "  " + myGoDownModles.get(i).guiGe);//配件信息

						if (isChuOrRu.equals("in")) {
							tv_isChuOrRu.setText("入仓");
						} else {
							tv_isChuOrRu.setText("出仓");
						}
						tv_danHao.setText(danHao);
						tv_Cang.setText(cangName);

					}
					return;

				}
			}

			// Reached when neither list matched. The panel is cleared and the error state is
			// shown.
			lr_saoVisible.setVisibility(View.VISIBLE);
			tv_daiJianHuoJia.setText("");
			tv_daJianNums.setText("");
			tv_yiJianNums.setText("");
			tv_okOrErr.setText("错误");
			tv_yiBuOk.setVisibility(View.GONE);
			VibratorUtil.Vibrate(GodownActivity.this, new long[]{200, 200, 200, 200, 200, 200}, false);
			setVoice("错误");//音频提示
			tv_okOrErr.setBackground(getResources().getDrawable(R.color.color_shenRed));
			tv_okOrErr.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));

			tv_peiName.setText("");
			tv_peiInfo.setText("");

			if (isChuOrRu.equals("in")) {
				tv_isChuOrRu.setText("入仓");
			} else {
				tv_isChuOrRu.setText("出仓");
			}
			tv_danHao.setText(danHao);
			tv_Cang.setText("");

			ToastUtil.showToast("待拣货无此配件信息");
		}
	}

	//适配器
	 class MyAdapter extends BaseAdapter{

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

	}

}
