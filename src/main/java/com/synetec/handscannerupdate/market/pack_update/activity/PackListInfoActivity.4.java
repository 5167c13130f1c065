package com.synetec.handscannerupdate.market.pack_update.activity;

import android.app.Dialog;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.PackageRemoteStyleActivity;
import com.synetec.handscannerupdate.market.blue_print_new.PCSelectActivity;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListBatchAdapter;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListInfoAdapter;
import com.synetec.handscannerupdate.market.pack_update.adapter.PackListInfoReturnAdapter;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts the batch-pack dialog and the return dialog. Both read and write the shared printer choice
 * kept in sp.
 */
public class PackListInfoActivity extends BaseActivity implements View.OnClickListener, PackListInfoAdapter.PackListOnClick, View.OnTouchListener  {


	TextView tv_selectNums; //已选配件
	LinearLayout lr_setSpec;
	TextView  tv_checkSpec,tv_pcPrintName,tv_printGuiGe_pc,tv_GuiGeSelect_pc;
	CheckBox ckCheckPrint;
	RelativeLayout rl_checkPrint;
	TextView  tv_checkPrint;
	LinearLayout lr_setPrint;
	SharedPreferencesHelper sp;

	ListView lv;
	CheckBox ck;
	
	List<PackListInfoModle> mList = new ArrayList<>();
	PackListInfoAdapter packListInfoAdapter;
	List<PackListInfoModle> listTempNull = new ArrayList<>();
	String allDatils = "";//已选中主配件项数
	String allQtys = "";//已选中主配件总数量
	String yetDatils = "";//已选中主配件已验货项数
	String yetQtys = "";//已选中主配件已验货总数量

	/**
	 * 条目监听---批量打包弹框
	 */
	public void lisnerItemDialogBatchPack(View areaView, final Dialog dialog, final List<PackListInfoModle> packs ){

		TextView tv_detail = (TextView) areaView.findViewById(R.id.tv_detail);
		ListView lv = (ListView) areaView.findViewById(com.mj_library.R.id.lv);

		/**
		 * 打印机设置
		 */
		rl_checkPrint = (RelativeLayout) areaView.findViewById(R.id.rl_checkPrint);
		ckCheckPrint = (CheckBox) areaView.findViewById(R.id.ckCheckPrint);
		tv_checkPrint = (TextView) areaView.findViewById(R.id.tv_checkPrint);
		lr_setPrint = (LinearLayout) areaView.findViewById(R.id.lr_setPrint);
		tv_checkSpec = (TextView) areaView.findViewById(R.id.tv_checkSpec);
		lr_setSpec = (LinearLayout) areaView.findViewById(R.id.lr_setSpec);

		LinearLayout lr_printType = (LinearLayout) areaView.findViewById(R.id.lr_printType);
		RadioGroup radioGroup_all = (RadioGroup) areaView.findViewById(R.id.radioGroup_all);
		RadioButton radioButton_pc = (RadioButton) areaView.findViewById(R.id.radioButton_pc);
		RadioButton radioButton_app = (RadioButton) areaView.findViewById(R.id.radioButton_app);
		LinearLayout lr_pc = (LinearLayout) areaView.findViewById(R.id.lr_pc);
		tv_pcPrintName = (TextView) areaView.findViewById(R.id.tv_pcPrintName);
		tv_printGuiGe_pc = (TextView) areaView.findViewById(R.id.tv_printGuiGe_pc);
		tv_GuiGeSelect_pc = (TextView) areaView.findViewById(R.id.tv_GuiGeSelect_pc);
		TextView tv_pcSelect = (TextView) areaView.findViewById(R.id.tv_pcSelect);
		LinearLayout lr_app = (LinearLayout) areaView.findViewById(R.id.lr_app);

		// Defaults the printer mode to "PC" on first use so the radio buttons below always have a
		// stored value to follow.
		if(StringUtil.isEmpty(sp.getString("PRINTPCANDAPP"))){
			sp.putString("PRINTPCANDAPP", "PC");
		}

		lr_printType.setVisibility(View.VISIBLE);
		// Only the exact value "APP" selects the app printer. Any other stored value falls through
		// to PC.
		if(StringUtil.isSame(StringUtil.parseEmpty(sp.getString("PRINTPCANDAPP")),"APP")){
			radioButton_pc.setChecked(false);
			radioButton_app.setChecked(true);
		}else{
			radioButton_pc.setChecked(true);
			radioButton_app.setChecked(false);

			tv_pcPrintName.setText(StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK"))?sp.getString("PRINTPCMAC"):sp.getString("PRINTPCMACREMARK"));//设置选择的PC打印机名称
			tv_printGuiGe_pc.setText(sp.getString("PRINTPCSTYLENAME"));
		}

		// The group listener is attached only further down, so these setChecked calls fire
		// nothing. The panel visibility has to be set by hand here.
		if(radioButton_pc.isChecked()){
			lr_pc.setVisibility(View.VISIBLE);
			lr_app.setVisibility(View.GONE);
		}else if(radioButton_app.isChecked()){
			lr_pc.setVisibility(View.GONE);
			lr_app.setVisibility(View.VISIBLE);
		}

		// Each switch is saved to sp at once, so the choice sticks even if the dialog is then
		// cancelled.
		radioGroup_all.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId==radioButton_pc.getId()){
					lr_pc.setVisibility(View.VISIBLE);
					lr_app.setVisibility(View.GONE);
					sp.putString("PRINTPCANDAPP", "PC");

					tv_pcPrintName.setText(StringUtil.isEmpty(sp.getString("PRINTPCMACREMARK"))?sp.getString("PRINTPCMAC"):sp.getString("PRINTPCMACREMARK"));//设置选择的PC打印机名称
					tv_printGuiGe_pc.setText(sp.getString("PRINTPCSTYLENAME"));
				}else{
					lr_pc.setVisibility(View.GONE);
					lr_app.setVisibility(View.VISIBLE);
					sp.putString("PRINTPCANDAPP", "APP");
				}
				SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
			}
		});

		setPrintSetDatas();

		//设置批量打包的箱包数据---添加新空箱
		final List<PackListInfoModle> listBatchPacks = new ArrayList<>();
		if(packs!=null&&packs.size()!=0){
			// Renames the caller's box objects in place by position. With 3 boxes they become 1号箱,
			// 2号箱 and 3号箱.
			for(int i=0;i<packs.size();i++){
				PackListInfoModle modle = packs.get(i);
				modle.packName = i + 1 + "号箱";
			}
			listBatchPacks.addAll(packs);
		}
		//拼装1个空箱的数据
		PackListInfoModle modleNull = new PackListInfoModle();
		modleNull.packName = "新空箱";
		modleNull.isSelectPack = true;
		listBatchPacks.add(modleNull);


		PackListBatchAdapter adapte = new PackListBatchAdapter(PackListInfoActivity.this,listBatchPacks);
		lv.setAdapter(adapte);

		TextView tv_ok = (TextView) areaView.findViewById(com.mj_library.R.id.tv_ok);
		TextView tv_cancle = (TextView) areaView.findViewById(com.mj_library.R.id.tv_cancle);

		// The four counts are whatever the fields hold when the dialog opens. They stay empty
		// strings if never set.
		tv_detail.setText("已选" + allDatils + "项" + allQtys + "件,其中" + yetDatils + "项" + yetQtys + "件已验货,装箱操作将已选配件自动分装指定的箱包中");

		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String newPackNums = "";//新空箱的数量
				// Printer settings are checked only when printing is ticked. PC mode needs a
				// stored host, and app mode needs a printer label and a spec.
				if (ckCheckPrint.isChecked()) {
					if (StringUtil.isSame(sp.getString("PRINTPCANDAPP"), "PC")) {
						if (StringUtil.isEmpty(sp.getString("PRINTPCMAC"))) {
							ToastUtil.showmToast(PackListInfoActivity.this, "还未选择任何的主机！");
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
					} else {
						// Fails when the label holds nothing beyond a bare "蓝牙:" or "wifi:"
						// prefix.
						if (StringUtil.isEmpty(tv_checkPrint.getText().toString().replaceAll("蓝牙:", ""))
								|| StringUtil.isEmpty(tv_checkPrint.getText().toString().replaceAll("wifi:", ""))) {
							ToastUtil.showToast("打印机还未选择");
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						if (StringUtil.isEmpty(tv_checkSpec.getText().toString())) {
							ToastUtil.showToast("打印规格还未选择");
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
					}
				}

				StringBuffer sb = new StringBuffer();
				boolean isHasNull = false;
				// Each selected existing box adds "packageid_packagecode,", for example
				// "12_A,15_B," with its trailing comma. The last entry instead supplies the
				// new-box count.
				for(int i=0;i<listBatchPacks.size();i++) {
					if (listBatchPacks.get(i).isSelectPack && (i != listBatchPacks.size() - 1)) {
						isHasNull = true;
						sb.append(listBatchPacks.get(i).packageid);
						sb.append("_" + listBatchPacks.get(i).packagecode);
						sb.append(",");
					} else if (listBatchPacks.get(i).isSelectPack && (i == listBatchPacks.size() - 1)) {
						isHasNull = true;
						newPackNums = listBatchPacks.get(i).packNums;
					}
				}
				// Passes if any box is selected, including the new empty box. Only then is the
				// dialog closed.
				if(isHasNull) {
					getPackageActionProdDetailsPackGroup(sb.toString(),newPackNums);
					if (null != dialog && dialog.isShowing() && !isFinishing()) {
						dialog.dismiss();
					}
				}else{
					ToastUtil.showToast("还未选择任何箱包进行装箱哦！");
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (null != dialog && dialog.isShowing() && !isFinishing()) {
					dialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		tv_pcSelect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PackListInfoActivity.this, PCSelectActivity.class);
				// Request code 888 tells the host pick apart from the style pick's 889.
				startActivityForResult(intent,888);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		tv_GuiGeSelect_pc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(PackListInfoActivity.this, PackageRemoteStyleActivity.class);
				intent.putExtra("tag",1);
				startActivityForResult(intent,889);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}
	/**
	 * 显示退货弹框
	 */
	public void showReturnDialog(final int tag, List<PackListInfoModle> docnos,final  String packageIds,final String newPackQty){
		//##-----加载弹框布局
		final Dialog dialog = new Dialog(PackListInfoActivity.this, R.style.Theme_Transparent);
		//填充对话框的布局
		View areaView = LayoutInflater.from(PackListInfoActivity.this).inflate(R.layout.dialog_pack_return, null);
		//去掉标题栏
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		//将布局设置给Dialog
		dialog.setContentView(areaView);
		// The dialog is shown before the window width is set. The width is 90% of the screen, so
		// 1080 px gives 972.
		dialog.show();

		lisnerItemDialogReturnDocno(tag, areaView,dialog,docnos,packageIds,newPackQty);
		//设置Dialog的宽度为屏幕宽度的90%
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = (int) (d.getWidth() * 0.9);
		dialog.getWindow().setAttributes(params);
	}
	/**
	 * 条目监听---退货弹框
	 * tag为2时完成退货，否则减去退货数量后继续打包
	 */
	public void lisnerItemDialogReturnDocno(final int tag, View areaView, final Dialog dialog, List<PackListInfoModle> docnos,final  String packageIds,final String newPackQty){

		ListView lv = (ListView) areaView.findViewById(com.mj_library.R.id.lv);
		TextView tv_cancle = (TextView) areaView.findViewById(com.mj_library.R.id.tv_cancle);
		TextView tv_ok = (TextView) areaView.findViewById(com.mj_library.R.id.tv_ok);
		//遍历取出弹框里边的数据
		final List<PackListInfoModle> lists = new ArrayList<>();
		// Groups return lines by id in order of first appearance. The first line of each id
		// becomes the group head, and every line, the head included, is copied into the head's
		// docnosList. The head's own docnosList is appended to, so it grows on each call.
		if(null != docnos && docnos.size()!=0) {
			for (int i = 0; i < docnos.size(); i++) {
				if (i == 0) {
					PackListInfoModle packBillDetail = new PackListInfoModle();
					packBillDetail.refbillcode = docnos.get(0).refbillcode;
					packBillDetail.qty = docnos.get(0).qty;
					packBillDetail.detailid = docnos.get(0).detailid;
					packBillDetail.id = docnos.get(0).id;
					docnos.get(0).docnosList.add(packBillDetail);
					lists.add((docnos.get(0)));
				} else {
					boolean isCon = false;
					for (int j = 0; j < lists.size(); j++) {
						//判断是否有该类项
						if (StringUtil.isSame(docnos.get(i).id, lists.get(j).id)) {
							PackListInfoModle packBillDetail = new PackListInfoModle();
							packBillDetail.refbillcode = docnos.get(i).refbillcode;
							packBillDetail.qty = docnos.get(i).qty;
							packBillDetail.detailid = docnos.get(i).detailid;
							packBillDetail.id = docnos.get(i).id;
							lists.get(j).docnosList.add(packBillDetail);
							isCon = true;
							break;
						}
					}
					//如果没有 就把该类项添加进去
					if (!isCon) {
						PackListInfoModle packBillDetail = new PackListInfoModle();
						packBillDetail.refbillcode = docnos.get(i).refbillcode;
						packBillDetail.qty = docnos.get(i).qty;
						packBillDetail.detailid = docnos.get(i).detailid;
						packBillDetail.id = docnos.get(i).id;
						docnos.get(i).docnosList.add(packBillDetail);
						lists.add((docnos.get(i)));
					}
				}
			}
		}
		//赋值
		for (int i = 0; i < lists.size(); i++) {
			lists.get(i).qty = "";
			for (int j = 0; j < lists.get(i).docnosList.size(); j++) {
				lists.get(i).qty = MyDoubleUtils.add(lists.get(i).qty,lists.get(i).docnosList.get(j).qty);
			}
		}

		PackListInfoReturnAdapter adapter = new PackListInfoReturnAdapter(PackListInfoActivity.this, lists);
		lv.setAdapter(adapter);

		tv_cancle.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				if (null != dialog && dialog.isShowing() && !isFinishing()) {
					dialog.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				if(tag==2){//完成退货
					getPackageActionCompletePackReturnProds(packageIds);
					if (null != dialog && dialog.isShowing() && !isFinishing()) {
						dialog.dismiss();
					}
				}else {//去打包
					// Reads the printer views stored by the batch-pack dialog. That dialog must
					// have been built first.
					if(ckCheckPrint.isChecked()){
						if (StringUtil.isEmpty(tv_checkPrint.getText().toString().replaceAll("蓝牙:", "")) || StringUtil.isEmpty(tv_checkPrint.getText().toString().replaceAll("wifi:", ""))) {
							ToastUtil.showToast("打印机还未选择,请取消退货弹框重新点击批量打包进行自动打印机设置！");
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
						if (StringUtil.isEmpty(tv_checkSpec.getText().toString())) {
							ToastUtil.showToast("打印规格还未选择,请取消退货弹框重新点击批量打包进行自动打印机设置！");
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
							return;
						}
					}

					//减去已选择、已退货的数量
					for(int j=0;j<lists.size();j++) {
						for(int i=0;i<mList.size();i++) {
							if(StringUtil.isSame(mList.get(i).prodid,lists.get(j).id)) {
								for(int c=0;c<mList.get(i).docnosList.size();c++) {
									if(StringUtil.isSame(lists.get(j).refbillcode,mList.get(i).docnosList.get(c).docno)&&StringUtil.isSame(lists.get(j).detailid,mList.get(i).docnosList.get(c).detailid)) {
										mList.get(i).docnosList.get(c).yetQty = MyDoubleUtils.sub(mList.get(i).docnosList.get(c).yetQty,lists.get(j).qty);//本次扫码累加的已验货数量
										mList.get(i).docnosList.get(c).qtys = MyDoubleUtils.sub(mList.get(i).docnosList.get(c).qtys,lists.get(j).qty);
									}
								}
							}
						}
					}
					// Details left at zero or below are gathered first and then removed in one
					// step. This avoids changing docnosList while looping over it.
					List<PackListInfoModle> isSelectPacks = new ArrayList<>();
					for(int i=0;i<mList.size();i++) {
						isSelectPacks.clear();
						for(int c=0;c<mList.get(i).docnosList.size();c++) {
							PackListInfoModle docnosList = mList.get(i).docnosList.get(c);
							if(MyIntegerUtils.parseDouble(docnosList.qtys) <= 0) {
								isSelectPacks.add(docnosList);
							}
						}
						mList.get(i).docnosList.removeAll(isSelectPacks);
					}

					if(null != dialog && dialog.isShowing() && !isFinishing()){
						dialog.dismiss();
					}
					// Packing goes on only if some selected product still has a detail with a
					// verified quantity above zero.
					boolean isSelect = false;
					for(int i=0;i<mList.size();i++) {
						for(int c=0;c<mList.get(i).docnosList.size();c++) {
							if(mList.get(i).isSelect){
								if(MyIntegerUtils.parseDouble(mList.get(i).docnosList.get(c).yetQty)>0) {
									isSelect = true;
								}
							}
						}
					}
					if(isSelect) {
						// Repacks with the same box ids and new-box count the return dialog was
						// opened with.
						getPackageActionProdDetailsPackGroup(packageIds,newPackQty);
					}else{
						ToastUtil.showToast("处理完成，没有可打包的配件了！");
						// Nothing is left to pack, so the list, the select-all box and the
						// selected-count text are cleared before the counts are reloaded.
						listTempNull.clear();
						isSelectPacks.clear();
						mList.clear();
						packListInfoAdapter.notifyDataSetChanged();
						ck.setChecked(false);//全选按钮设置未选中
						tv_selectNums.setText("");
						getPackageActionGetPackBillDetailCount();//查询装箱数量
						setProdNums();//设置已选择的配件数量
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

}
