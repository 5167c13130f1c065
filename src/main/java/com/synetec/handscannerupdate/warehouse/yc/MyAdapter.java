/*
 * Backs a ListView whose rows come from one of three caller-owned lists, picked by the type field:
 * 0 uses myAllGoDownModles, 1 uses ruOrChuModles, and any other value uses myGoDownModles. getView
 * fills each row from that list and attaches three listeners: one opens a box/security-code dialog
 * (outbound only), one opens a parts-details screen after a permission check, and one starts a
 * manual code entry that YCGodownActivity handles. The dialog rows come from the nested
 * MyAdapterdialog, which shows goDownXiangModlesTemp, a shared list that is cleared and refilled
 * in place by several methods. Adding or deleting a code changes codeInfos in more than one of the
 * three lists, pairing rows by id plus whid (or cangName against whid), so the lists stay in step.
 * isChuOrRu starts empty, so the "in"/"out" behaviour applies only after setIsChuOrRu has been
 * called.
 */
package com.synetec.handscannerupdate.warehouse.yc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.GoDownXiangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

class MyAdapter extends BaseAdapter {
	/**
	 * Active dialog tab: 0 shows the codes of the opened row, 1 shows every code across
	 * myAllGoDownModles. Each time the dialog is wired it resets to 0, and the scan-add and delete
	 * handlers branch on it.
	 */
	int tag;
	/**
	 * Chooses the backing list for getCount and getView. It starts at 0 and is changed only
	 * through setTag.
	 */
	private int type = 0;
	/**
	 * Expected to be "in" or "out". While it is still empty, neither the inbound hiding nor the
	 * outbound-only dialog applies.
	 */
	private String isChuOrRu = "";
	MyAdapterdialog adapterdialog;
	Dialog dialogHandle_Xiang;
	List<MyGoDownModle> myGoDownModles;
	List<RuOrChuGoDownModle> myAllGoDownModles;
	List<RuOrChuGoDownModle> ruOrChuModles;
	private Context mContext;
	/**
	 * This exact list object is handed to MyAdapterdialog, so every refresh clears and refills it
	 * in place. Reassigning it would leave the dialog adapter showing a stale list.
	 */
	List<GoDownXiangModle> goDownXiangModlesTemp = new ArrayList<>();
	EditText et_search_security;
	/**
	 * Index of the row whose dialog was last opened, within the list selected by type at that
	 * moment. The dialog's add and delete handlers index into the current list with it.
	 */
	int position_info;
	TextView tv_xiangma;
	/**
	 * Set only when the context is a YCGodownActivity. The product-info and manual-entry listeners
	 * call into it, so they need such a context.
	 */
	YCGodownActivity ycGodownActivity;

	/**
	 * Keeps references to the caller's three lists rather than copies. Changes the activity makes
	 * to them appear at the next redraw, and edits made here are visible to the activity.
	 */
	public MyAdapter(Context context, List<RuOrChuGoDownModle> ruOrChuModles, List<MyGoDownModle> myGoDownModles, List<RuOrChuGoDownModle> myAllGoDownModles) {
		mContext = context;

		this.ruOrChuModles = ruOrChuModles;
		this.myGoDownModles = myGoDownModles;
		this.myAllGoDownModles = myAllGoDownModles;

		if (context instanceof YCGodownActivity) {
			ycGodownActivity = (YCGodownActivity) context;
		}
	}

	/**
	 * Writes the type field, not the tag field, then redraws all rows from the newly chosen list.
	 * For example, setTag(1) makes getCount return ruOrChuModles.size().
	 */
	public void setTag(int tag) {
		this.type = tag;

		notifyDataSetChanged();
	}

	/**
	 * 设置出入库
	 */
	public void setIsChuOrRu(String isChuOrRu) {
		this.isChuOrRu = isChuOrRu;
	}

	@Override
	public int getCount() {
		// Any type other than 0 or 1, such as 2, falls through to myGoDownModles.
		if (type == 0) {
			return myAllGoDownModles.size();
		} else if (type == 1) {
			return ruOrChuModles.size();
		} else {
			return myGoDownModles.size();
		}
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	/**
	 * Uses the view-holder pattern: item_u_godown is inflated only when there is no recycled view,
	 * and the lookups are cached in a ViewHolder stored with setTag. Because rows are reused, each
	 * branch below sets visibilities and texts explicitly so no state carries over from an earlier
	 * row.
	 */
	@Override
	public View getView(final int position, View view, ViewGroup arg2) {
		ViewHolder holder = null;

		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(mContext).inflate(R.layout.item_u_godown, null);

			holder.tv_huoJia = view.findViewById(R.id.tv_huoJia);
			holder.tv_xiangnums = view.findViewById(R.id.tv_xiangnums);
			holder.lr_xiangnums = view.findViewById(R.id.lr_xiangnums);
			holder.tv_nums = view.findViewById(R.id.tv_nums);
			holder.tv_daiNums = view.findViewById(R.id.tv_daiNums);
			holder.lr_daiNums = view.findViewById(R.id.lr_daiNums);
			holder.tv_peiName = view.findViewById(R.id.tv_peiName);
			holder.tv_peiInfo = view.findViewById(R.id.tv_peiInfo);
			holder.tv_wC = view.findViewById(R.id.tv_wC);
			holder.img_more = view.findViewById(com.mj_library.R.id.img_more);
			holder.img_more_prodInfo = view.findViewById(R.id.img_more_prodInfo);
			holder.tv_barcodeflag = view.findViewById(R.id.tv_barcodeflag);
			holder.tv_handWhite = view.findViewById(R.id.tv_handWhite);
			holder.tv_no_qty = view.findViewById(R.id.tv_no_qty);
			holder.tv_unit = view.findViewById(R.id.tv_unit);

			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Only the inbound mode hides the box-count and returned-quantity views here. Nothing in
		// this block makes the box-count views visible again.
		if (isChuOrRu.equals("in")) {
			holder.tv_xiangnums.setVisibility(View.GONE);
			holder.lr_xiangnums.setVisibility(View.GONE);

			//入库界面都不显示已退
			holder.tv_no_qty.setVisibility(View.GONE);
		}

		// In the "all" list, a remaining quantity that subZeroAndDot renders as "0" marks the row
		// finished. The finished marker tv_wC is then shown and the pending count is hidden.
		if (type == 0) {
			holder.tv_huoJia.setText(myAllGoDownModles.get(position).stkid);
			holder.tv_nums.setText(StringUtil.subZeroAndDot(myAllGoDownModles.get(position).qty));
			holder.tv_daiNums.setText(StringUtil.subZeroAndDot(myAllGoDownModles.get(position).daiJianQty));
			holder.tv_peiName.setText(myAllGoDownModles.get(position).prodcode + myAllGoDownModles.get(position).prodname);

			// The unit is wrapped in parentheses only when it is non-empty. Otherwise the raw
			// value is still set, so a recycled row does not keep the previous unit.
			if (!StringUtil.isEmpty(myAllGoDownModles.get(position).unitname)) {
				holder.tv_unit.setText("(" + myAllGoDownModles.get(position).unitname + ")");
			} else {
				holder.tv_unit.setText(myAllGoDownModles.get(position).unitname);
			}

			holder.tv_peiInfo.setText(myAllGoDownModles.get(position).drowingno + "  " + myAllGoDownModles.get(position).spec + "  " + myAllGoDownModles.get(position).prodarea + "  " + myAllGoDownModles.get(position).fitcar + "  " + myAllGoDownModles.get(position).brandname);


			if ("0".equals(StringUtil.subZeroAndDot(myAllGoDownModles.get(position).daiJianQty))) {
				holder.tv_wC.setVisibility(View.VISIBLE);
				holder.tv_daiNums.setVisibility(View.GONE);
				holder.lr_daiNums.setVisibility(View.GONE);
			} else {
				holder.tv_wC.setVisibility(View.GONE);
				holder.tv_daiNums.setVisibility(View.VISIBLE);
				holder.lr_daiNums.setVisibility(View.VISIBLE);
			}

			// The box label combines pickqtytemp with the number of codeInfos entries that carry a
			// box code; setXiangHolderNums does the counting.
			setXiangHolderNums(holder.tv_xiangnums, myAllGoDownModles.get(position).pickqtytemp, myAllGoDownModles.get(position).codeInfos);

			// 已退数量
			if (Math.abs(MyIntegerUtils.parseDouble(myAllGoDownModles.get(position).returnqty)) > 0) {
				holder.tv_no_qty.setText("已退" + MyIntegerUtils.parseDouble(myAllGoDownModles.get(position).returnqty));
				holder.tv_no_qty.setVisibility(View.VISIBLE);
			} else {
				holder.tv_no_qty.setVisibility(View.GONE);
			}

			//管制
			if ("管制".equals(myAllGoDownModles.get(position).barcodeflag)) {
				holder.tv_barcodeflag.setVisibility(View.VISIBLE);
			} else {
				holder.tv_barcodeflag.setVisibility(View.GONE);
			}

			// The completion test runs again here to decide the manual-entry button. It is shown
			// only for a pending row whose "管制" badge was made visible just above. That visibility
			// check depends on tv_barcodeflag being set before this block runs.
			if ("0".equals(StringUtil.subZeroAndDot(myAllGoDownModles.get(position).daiJianQty))) {
				holder.tv_wC.setVisibility(View.VISIBLE);
				holder.tv_daiNums.setVisibility(View.GONE);
				holder.tv_handWhite.setVisibility(View.GONE);
			} else {
				holder.tv_wC.setVisibility(View.GONE);
				holder.tv_daiNums.setVisibility(View.VISIBLE);

				if (holder.tv_barcodeflag.getVisibility() == View.VISIBLE) {
					holder.tv_handWhite.setVisibility(View.VISIBLE);
				} else {
					holder.tv_handWhite.setVisibility(View.GONE);
				}
			}
		} else if (type == 1) {
			holder.tv_huoJia.setText(ruOrChuModles.get(position).stkid);
			holder.tv_nums.setText(StringUtil.subZeroAndDot(ruOrChuModles.get(position).qty));
			holder.tv_daiNums.setText(StringUtil.subZeroAndDot(ruOrChuModles.get(position).daiJianQty));
			holder.tv_peiName.setText(ruOrChuModles.get(position).prodcode + ruOrChuModles.get(position).prodname);

			if (!StringUtil.isEmpty(ruOrChuModles.get(position).unitname)) {
				holder.tv_unit.setText("(" + ruOrChuModles.get(position).unitname + ")");
			} else {
				holder.tv_unit.setText(ruOrChuModles.get(position).unitname);
			}

			holder.tv_peiInfo.setText(ruOrChuModles.get(position).drowingno + "  " + ruOrChuModles.get(position).spec + "  " + ruOrChuModles.get(position).prodarea + "  " + ruOrChuModles.get(position).fitcar + "  " + ruOrChuModles.get(position).brandname);

			holder.tv_wC.setVisibility(View.GONE);
			holder.tv_daiNums.setVisibility(View.VISIBLE);
			holder.lr_daiNums.setVisibility(View.VISIBLE);

			setXiangHolderNums(holder.tv_xiangnums, ruOrChuModles.get(position).pickqtytemp, ruOrChuModles.get(position).codeInfos);

			//管制
			if ("管制".equals(ruOrChuModles.get(position).barcodeflag)) {
				holder.tv_barcodeflag.setVisibility(View.VISIBLE);
			} else {
				holder.tv_barcodeflag.setVisibility(View.GONE);
			}

			if (holder.tv_barcodeflag.getVisibility() == View.VISIBLE) {
				holder.tv_handWhite.setVisibility(View.VISIBLE);
			} else {
				holder.tv_handWhite.setVisibility(View.GONE);
			}

			// 已退数量
			if (Math.abs(MyIntegerUtils.parseDouble(ruOrChuModles.get(position).returnqty)) > 0) {
				holder.tv_no_qty.setText("已退" + MyIntegerUtils.parseDouble(ruOrChuModles.get(position).returnqty));
				holder.tv_no_qty.setVisibility(View.VISIBLE);
			} else {
				holder.tv_no_qty.setVisibility(View.GONE);
			}
		} else {
			// Rows from myGoDownModles always show as finished, use different field names, take
			// their box label from YiJianNums, and never offer manual entry.
			holder.tv_huoJia.setText(myGoDownModles.get(position).huoName);
			holder.tv_nums.setText(StringUtil.subZeroAndDot(myGoDownModles.get(position).peiNums));
			holder.tv_daiNums.setText(StringUtil.subZeroAndDot(myGoDownModles.get(position).daiJianNums));
			holder.tv_peiName.setText(myGoDownModles.get(position).peiCode + myGoDownModles.get(position).peiName);

			if (!StringUtil.isEmpty(myGoDownModles.get(position).unitname)) {
				holder.tv_unit.setText("(" + myGoDownModles.get(position).unitname + ")");
			} else {
				holder.tv_unit.setText(myGoDownModles.get(position).unitname);
			}

			holder.tv_peiInfo.setText(myGoDownModles.get(position).tuHao + "  " + myGoDownModles.get(position).cheXing + "  " + myGoDownModles.get(position).adress + "  " + myGoDownModles.get(position).guiGe + " " + myGoDownModles.get(position).brandname);

			holder.tv_wC.setVisibility(View.VISIBLE);
			holder.tv_daiNums.setVisibility(View.GONE);
			holder.lr_daiNums.setVisibility(View.GONE);

			setXiangHolderNums(holder.tv_xiangnums, myGoDownModles.get(position).YiJianNums, myGoDownModles.get(position).codeInfos);

			//管制
			if ("管制".equals(myGoDownModles.get(position).barcodeflag)) {
				holder.tv_barcodeflag.setVisibility(View.VISIBLE);
			} else {
				holder.tv_barcodeflag.setVisibility(View.GONE);
			}

			holder.tv_handWhite.setVisibility(View.GONE);

			// 已退数量
			if (Math.abs(MyIntegerUtils.parseDouble(myGoDownModles.get(position).returnqty)) > 0) {
				holder.tv_no_qty.setText("已退" + MyIntegerUtils.parseDouble(myGoDownModles.get(position).returnqty));
				holder.tv_no_qty.setVisibility(View.VISIBLE);
			} else {
				holder.tv_no_qty.setVisibility(View.GONE);
			}
		}

		// Acts only in outbound mode. It first records the row in position_info, both here and on
		// the activity, so that later add and delete handlers and the activity refer to the same
		// row as the dialog being opened.
		holder.img_more.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isChuOrRu.equals("out")) {
					position_info = position;

					if (mContext instanceof YCGodownActivity) {
						((YCGodownActivity) mContext).position_info = position;
					}

					if (type == 0) {
						setDialogXiang(myAllGoDownModles.get(position).codeInfos);
					} else if (type == 1) {
						setDialogXiang(ruOrChuModles.get(position).codeInfos);
					} else {
						setDialogXiang(myGoDownModles.get(position).codeInfos);
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		//图片隐藏
		holder.img_more_prodInfo.setVisibility(View.GONE);

		holder.img_more_prodInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The browse right for the parts module is checked first. On success,
				// PartsDetailsActivity opens with "code" and "id" extras taken from the selected
				// list. On failure, the body is parsed as a ReturnValue and its Message is
				// toasted, or a generic server-error string when parsing yields null.
				BaseActivity.checkUpdataMobileRight(ycGodownActivity, ycGodownActivity.mUser, ycGodownActivity.getResources().getString(R.string.basis_pei_module_code)
						, ycGodownActivity.getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
							@Override
							public void sucess(String result) {
								Intent intent = new Intent(mContext, PartsDetailsActivity.class);
								String prodCode = "";
								String prodid ="";
								if (type == 0){
									prodCode = myAllGoDownModles.get(position).prodcode;
									prodid = myAllGoDownModles.get(position).prodid;
								}else if (type == 1){
									prodCode = ruOrChuModles.get(position).prodcode;
									prodid = ruOrChuModles.get(position).prodid;
								}else {
									prodCode = myGoDownModles.get(position).peiCode;
									prodid = myGoDownModles.get(position).peiId;
								}

								intent.putExtra("code",prodCode);
								intent.putExtra("id",prodid);

								mContext.startActivity(intent);
							}

							@Override
							public void failure(String reuslt) {
								ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
								if (returnValue != null) {
									ToastUtil.showToast(ycGodownActivity, returnValue.Message);
								} else {
									ToastUtil.showToast(ycGodownActivity, ycGodownActivity.getString(R.string.server_error));
								}
							}
						});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		holder.tv_handWhite.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Captured locals must be effectively final, so one-element arrays carry the
				// quantity and barcode that the callback overwrites. The defaults, a quantity of 1
				// and an empty barcode, are used when the callback gets no ycModel.
				final int[] in_qty = {1};
				int numsShengYu = 0;
				int numsMaQty = 0;

				GoDownXiangModle goDownXiangModlenew = null;
				int i = 0;

				// For the "all" list, the row is matched in ruOrChuModles by id and whid, and the
				// last match sets i. If nothing matches, i stays 0 and the template stays null.
				// For other types besides 1, both keep these defaults.
				if (type == 0) {
					numsShengYu = MyIntegerUtils.parseInt(myAllGoDownModles.get(position).daiJianQty);
					numsMaQty = MyIntegerUtils.parseInt(myAllGoDownModles.get(position).pickqtytemp);

					for (int j = 0; j < ruOrChuModles.size(); j++) {
						if (StringUtil.isSame(myAllGoDownModles.get(position).id, ruOrChuModles.get(j).id) && StringUtil.isSame(myAllGoDownModles.get(position).whid, ruOrChuModles.get(j).whid)) {
							//只添加当前这条数据
							i = j;

							// The template entry passed to the code dialog has tag 2, an empty
							// barcode and the row's drawing number.
							goDownXiangModlenew = new GoDownXiangModle();
							goDownXiangModlenew.drawingno = myAllGoDownModles.get(position).drowingno;
							goDownXiangModlenew.barcode = "";
							goDownXiangModlenew.tag = 2;
						}
					}
				} else if (type == 1) {
					numsShengYu = MyIntegerUtils.parseInt(ruOrChuModles.get(position).daiJianQty);
					numsMaQty = MyIntegerUtils.parseInt(ruOrChuModles.get(position).pickqtytemp);

					i = position;
					goDownXiangModlenew = new GoDownXiangModle();
					goDownXiangModlenew.drawingno = ruOrChuModles.get(position).drowingno;
					goDownXiangModlenew.barcode = "";
					goDownXiangModlenew.tag = 2;
				}

				final int finalNumsShengYu = numsShengYu;
				final String[] finalBarcode = {""};
				final int finalI = i;
				final int finalNumsMaQty = numsMaQty;
				ycGodownActivity.setProdMarkCodeDialog(i, goDownXiangModlenew, new YCCodeInterface() {
					@Override
					public void sucess(GoDownXiangModle goDownXiangModle, YCModel ycModel) {
						if (ycModel != null) {
							// The entered quantity is trimmed with subZeroAndDot, then parsed to
							// an int. setYcCodeMethod then receives the barcode, the remaining
							// count, that quantity, the index into ruOrChuModles, the picked
							// quantity and the entry.
							in_qty[0] = MyIntegerUtils.parseInt(StringUtil.subZeroAndDot(ycModel.qty));
							finalBarcode[0] = ycModel.barcode;
							goDownXiangModle.barcode = ycModel.barcode;
						}

						ycGodownActivity.setYcCodeMethod(finalBarcode[0], finalNumsShengYu, in_qty[0], finalI, finalNumsMaQty,goDownXiangModle);
					}

					@Override
					public void failue() {

					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		// The code dialog button appears only in outbound mode, matching the check inside its
		// listener.
		if (isChuOrRu.equals("out")) {//出库才能手输
			holder.img_more.setVisibility(View.VISIBLE);
		} else {
			holder.img_more.setVisibility(View.GONE);
		}
		return view;
	}

	class ViewHolder {
		TextView tv_huoJia, tv_xiangnums, tv_nums, tv_daiNums, tv_peiName, tv_peiInfo, tv_wC, tv_barcodeflag, tv_handWhite, tv_no_qty, tv_unit;
		ImageView img_more, img_more_prodInfo;
		LinearLayout lr_xiangnums, lr_daiNums;
	}

	/**
	 * Builds a new Dialog on every call and stores it in dialogHandle_Xiang, so
	 * isShowDialogHandleXiang reports on the latest one. mContext is cast to Activity, so the
	 * adapter needs an Activity context. The width is set to 90% of the display after showing; a
	 * 720-pixel-wide display gives 648.
	 */
	public void setDialogXiang(List<GoDownXiangModle> codeInfos) {
		dialogHandle_Xiang = new Dialog(mContext, R.style.Theme_Transparent);

		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_new_godown, null);

		dialogHandle_Xiang.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialogHandle_Xiang.setContentView(view);

		// The dialog is shown only when it is not already showing and the activity is not
		// finishing.
		if (dialogHandle_Xiang != null && !dialogHandle_Xiang.isShowing() && !((Activity) mContext).isFinishing())
			dialogHandle_Xiang.show();

		lisnerItemDialogXiang(view, dialogHandle_Xiang, codeInfos);

		Display d = ((Activity) mContext).getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialogHandle_Xiang.getWindow()
				.getAttributes();
		p.width = (int) (d.getWidth() * 0.9);
		dialogHandle_Xiang.getWindow()
				.setAttributes(p);
	}

	/**
	 * Copies the given codes into the shared temp list and creates a fresh dialog adapter over it.
	 * It then lets the activity refresh its code and order views, and resets tag to 0 so the
	 * dialog always opens on the per-row tab.
	 */
	public void lisnerItemDialogXiang(View view, final Dialog dialogHandle, final List<GoDownXiangModle> goDownXiangModles) {
		goDownXiangModlesTemp.clear();
		goDownXiangModlesTemp.addAll(goDownXiangModles);

		tv_xiangma = view.findViewById(R.id.tv_xiangma);
		et_search_security = view.findViewById(R.id.et_search_security);
		final RelativeLayout rl_scan_add = view.findViewById(R.id.rl_scan_add);
		final TextView tv_order = view.findViewById(R.id.tv_order);
		final TextView tv_all = view.findViewById(R.id.tv_all);

		ListView listView_dialog = view.findViewById(R.id.lv_dialog);

		adapterdialog = new MyAdapterdialog(mContext, goDownXiangModlesTemp);
		listView_dialog.setAdapter(adapterdialog);

		if (mContext instanceof YCGodownActivity) {
			((YCGodownActivity) mContext).setXiangOrSecurityCode(goDownXiangModles);

			((YCGodownActivity) mContext).setXiangOrSecurityOrder(goDownXiangModles);
		}

		tag = 0;

		view.findViewById(R.id.img_x).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dialogHandle != null && dialogHandle.isShowing() && !((Activity) mContext).isFinishing()) {
					dialogHandle.dismiss();
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		rl_scan_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// New codes can be scanned in only on the per-row tab, and only when the input is
				// non-empty.
				if (tag == 1) {//全部情况不能扫码添加
					ToastUtil.showToast("请在单个的页签下新增防伪码!");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				if (StringUtil.isEmpty(et_search_security.getText()
						.toString())) {
					ToastUtil.showToast("防伪码不能为空");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}

				if (mContext instanceof YCGodownActivity){
					((YCGodownActivity) mContext).isClick = true;
				}

				GoDownXiangModle goDownXiangModle = new GoDownXiangModle();
				goDownXiangModle.security_code = et_search_security.getText()
						.toString();
				goDownXiangModle.tag = 0;

				boolean addCode = false;//添加防伪码

				// The activity's getOrderSecurity decides whether the code may be added. When it
				// returns false, nothing is added.
				if (mContext instanceof YCGodownActivity) {
					addCode = ((YCGodownActivity) mContext).getOrderSecurity(et_search_security.getText()
							.toString());
				}

				if (addCode) {
					// Each entry added here gets security_code_tag "1", which is what makes its
					// delete button visible. For the "all" list it is appended to the opened row,
					// and the activity is refreshed with that row's codes.
					if (type == 0) {//若是在全部防伪码界面扫码新增，则插入对应订单防伪码看板尾部
						goDownXiangModle.security_code_tag = "1";

						myAllGoDownModles.get(position_info).codeInfos.add(goDownXiangModle);

						if (mContext instanceof YCGodownActivity) {
							((YCGodownActivity) mContext).setXiangOrSecurityCode(myAllGoDownModles.get(position_info).codeInfos);

							((YCGodownActivity) mContext).setXiangOrSecurityOrder(myAllGoDownModles.get(position_info).codeInfos);
						}
					} else if (type == 1) {
						// For types 1 and above, the same entry object is appended to each
						// myAllGoDownModles row matching the opened row by id and by whid (or
						// cangName compared with whid).
						for (int i = 0; i < myAllGoDownModles.size(); i++) {
							if (StringUtil.isSame(ruOrChuModles.get(position_info).id, myAllGoDownModles.get(i).id) && StringUtil.isSame(ruOrChuModles.get(position_info).whid, myAllGoDownModles.get(i).whid)) {
								goDownXiangModle.security_code_tag = "1";

								myAllGoDownModles.get(i).codeInfos.add(goDownXiangModle);
							}
						}
					} else {
						for (int i = 0; i < myAllGoDownModles.size(); i++) {
							if (StringUtil.isSame(myGoDownModles.get(position_info).id, myAllGoDownModles.get(i).id) && StringUtil.isSame(myGoDownModles.get(position_info).cangName, myAllGoDownModles.get(i).whid)) {
								goDownXiangModle.security_code_tag = "1";

								myAllGoDownModles.get(i).codeInfos.add(goDownXiangModle);
							}
						}
					}

					//配置第一次配码的防伪码
					if (mContext instanceof YCGodownActivity) {
						((YCGodownActivity) mContext).setFistSecurity(et_search_security.getText()
								.toString(), "1");
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Switches back to the per-row tab. It hands the activity the code list the dialog was
		// opened with, not a rebuilt one.
		tv_order.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tag = 0;

				tv_order.setBackground(mContext.getResources()
						.getDrawable(R.drawable.textround_danhong));
				tv_all.setBackground(null);

				tv_order.setTextColor(mContext.getResources()
						.getColor(com.mj_library.R.color.color_white));
				tv_all.setTextColor(mContext.getResources()
						.getColor(R.color.color_black));

				if (mContext instanceof YCGodownActivity) {
					((YCGodownActivity) mContext).setXiangOrSecurityCode(goDownXiangModles);

					((YCGodownActivity) mContext).setXiangOrSecurityOrder(goDownXiangModles);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
		// Switches to the all-codes tab, and setXiangOrSecurityCodeAll rebuilds the shared list
		// from every row.
		tv_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tag = 1;

				tv_order.setBackground(null);
				tv_all.setBackground(mContext.getResources()
						.getDrawable(R.drawable.textround_danhong));

				tv_order.setTextColor(mContext.getResources()
						.getColor(R.color.color_black));
				tv_all.setTextColor(mContext.getResources()
						.getColor(com.mj_library.R.color.color_white));

				setXiangOrSecurityCodeAll();
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	}

	/**
	 * 设置全部的防伪码
	 */
	public void setXiangOrSecurityCodeAll() {
		// Flattens the codeInfos of every myAllGoDownModles row, in row order, into the shared
		// list, counting entries that have a security code. For example, rows holding [box, code]
		// and [code] give three dialog entries and the label "防伪码:2". The label and the adapter
		// are touched only once a dialog has been built.
		goDownXiangModlesTemp.clear();

		int secureCodeNums = 0;

		for (int i = 0; i < myAllGoDownModles.size(); i++) {
			for (int j = 0; j < myAllGoDownModles.get(i).codeInfos.size(); j++) {
				if (!StringUtil.isEmpty(myAllGoDownModles.get(i).codeInfos.get(j).security_code))
					secureCodeNums++;
			}

			goDownXiangModlesTemp.addAll(myAllGoDownModles.get(i).codeInfos);
		}

		if (tv_xiangma != null) {
			tv_xiangma.setText("防伪码:" + secureCodeNums);
		}

		if (adapterdialog != null) {
			adapterdialog.notifyDataSetChanged();
		}
	}

	/**
	 * 设置箱码数
	 */
	public void setXiangHolderNums(TextView textView, String xiangNums, List<GoDownXiangModle> codeInfos) {
		// Counts entries whose box_code is not the same as "". For example, xiangNums "5" with two
		// box entries shows "5含(2箱)". codeInfos must not be null.
		int xiang_nums = 0;

		for (int i = 0; i < codeInfos.size(); i++) {
			if (!StringUtil.isSame(codeInfos.get(i).box_code, "")) {
				xiang_nums++;
			}
		}

		textView.setText(xiangNums + "含(" + xiang_nums + "箱)");
	}

	/**
	 * 提供是否显示Dialog
	 */

	public boolean isShowDialogHandleXiang() {
		// Returns false before any dialog has been created.
		if (dialogHandle_Xiang != null && dialogHandle_Xiang.isShowing()) {
			return true;
		} else {
			return false;
		}
	}

	//刷新数据
	public void updataData(List<GoDownXiangModle> codeInfos) {
		// Refills the shared list in place so the existing dialog adapter sees the new codes, then
		// redraws it.
		goDownXiangModlesTemp.clear();
		goDownXiangModlesTemp.addAll(codeInfos);

		notifyDataSetChangedAdapterdialog();
	}

	//刷新数据
	public void notifyDataSetChangedAdapterdialog() {
		if (adapterdialog != null) {
			adapterdialog.notifyDataSetChanged();//刷新数据
		}
	}

	//设置防伪码数量
	public void setXiangNums(int xiangNum, int secureCodeNum) {
		// Only the security-code count is written to the label, and only after a dialog has been
		// built.
		if (tv_xiangma != null) {
			tv_xiangma.setText("防伪码:" + secureCodeNum);
		}
	}

	/**
	 * Reads size from the list reference it was given on every call, so in-place changes to the
	 * shared temp list show after notifyDataSetChanged.
	 */
	class MyAdapterdialog extends BaseAdapter {
		private Context mContext;
		List<GoDownXiangModle> goDownXiangModles;

		public MyAdapterdialog(Context mContext, List<GoDownXiangModle> goDownXiangModles) {
			this.goDownXiangModles = goDownXiangModles;
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return this.goDownXiangModles.size();
		}

		@Override
		public Object getItem(int arg0) {
			return null;
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
		                    ViewGroup parent) {

			DialogHolder holder;
			if (convertView == null) {
				holder = new DialogHolder();
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_newdialog, null);
				holder.tv_xiangmaDan = convertView
						.findViewById(R.id.tv_xiangmaDan);
				holder.tv_xiangma = convertView
						.findViewById(R.id.tv_xiangma);
				holder.tv_nums = convertView
						.findViewById(R.id.tv_nums);
				holder.img_delete = convertView
						.findViewById(R.id.img_delete);
				convertView.setTag(holder);
			} else {
				holder = (DialogHolder) convertView.getTag();
			}

			// An entry without a security code is treated as a box, showing its box code and
			// quantity in black. Otherwise the security code is shown with a fixed label in the
			// color_juse colour.
			if (StringUtil.isEmpty(goDownXiangModles.get(position).security_code)) {
				holder.tv_xiangmaDan.setText(goDownXiangModles.get(position).box_code);
				holder.tv_nums.setText(goDownXiangModles.get(position).qty);
				holder.tv_nums.setTextColor(mContext.getResources().getColor(R.color.color_black));
			} else {
				holder.tv_xiangmaDan.setText(goDownXiangModles.get(position).security_code);
				holder.tv_nums.setText("防伪码");
				holder.tv_nums.setTextColor(mContext.getResources().getColor(R.color.color_juse));
			}

			//删除按钮
			holder.img_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// In the confirmation, the button wired with setCancelClickListener carries
					// the delete action, and the confirm-wired button only dismisses.
					new SweetAlertDialog(mContext, SweetAlertDialog.WARNING_TYPE)
							.setTitleText("确定删除此箱包或者防伪码吗?")
							.setCancelText("确定")
							.setConfirmText("取消")
							.showCancelButton(true)
							.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
								@Override
								public void onClick(final SweetAlertDialog sDialog) {
									if (mContext instanceof YCGodownActivity){
										((YCGodownActivity) mContext).isClick = true;
									}

									// On the all-codes tab, the shown entry is located with
									// indexOf in each myAllGoDownModles row. The first row
									// containing it loses index k, and index k is removed from
									// matching rows in the other two lists, so those lists must
									// keep their codes in the same order. The shared list is then
									// rebuilt.
									if (tag == 1) {
										GoDownXiangModle removed = goDownXiangModles.get(position);
										for (int r = 0; r < myAllGoDownModles.size(); r++) {
											int k = myAllGoDownModles.get(r).codeInfos.indexOf(removed);
											if (k < 0) continue;
											myAllGoDownModles.get(r).codeInfos.remove(k);
											for (int i = 0; i < ruOrChuModles.size(); i++) {
												if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(r).id) && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(r).whid)) {
													ruOrChuModles.get(i).codeInfos.remove(k);
												}
											}
											for (int i = 0; i < myGoDownModles.size(); i++) {
												if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(r).id) && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(r).whid)) {
													myGoDownModles.get(i).codeInfos.remove(k);
												}
											}
											break;
										}
										setXiangOrSecurityCodeAll();
									} else if (type == 0) {
										myAllGoDownModles.get(position_info).codeInfos.remove(position);

										if (mContext instanceof YCGodownActivity) {
											((YCGodownActivity) mContext).setXiangOrSecurityCode(myAllGoDownModles.get(position_info).codeInfos);

											((YCGodownActivity) mContext).setXiangOrSecurityOrder(myAllGoDownModles.get(position_info).codeInfos);
										}

										for (int i = 0; i < ruOrChuModles.size(); i++) {
											if (StringUtil.isSame(ruOrChuModles.get(i).id, myAllGoDownModles.get(position_info).id) && StringUtil.isSame(ruOrChuModles.get(i).whid, myAllGoDownModles.get(position_info).whid)) {
												ruOrChuModles.get(i).codeInfos.remove(position);
											}
										}

										for (int i = 0; i < myGoDownModles.size(); i++) {
											if (StringUtil.isSame(myGoDownModles.get(i).id, myAllGoDownModles.get(position_info).id) && StringUtil.isSame(myGoDownModles.get(i).cangName, myAllGoDownModles.get(position_info).whid)) {
												myGoDownModles.get(i).codeInfos.remove(position);
											}
										}
									} else if (type == 1) {
										ruOrChuModles.get(position_info).codeInfos.remove(position);

										if (mContext instanceof YCGodownActivity) {
											((YCGodownActivity) mContext).setXiangOrSecurityCode(ruOrChuModles.get(position_info).codeInfos);

											((YCGodownActivity) mContext).setXiangOrSecurityOrder(ruOrChuModles.get(position_info).codeInfos);
										}

										for (int i = 0; i < myAllGoDownModles.size(); i++) {
											if (StringUtil.isSame(ruOrChuModles.get(position_info).id, myAllGoDownModles.get(i).id) && StringUtil.isSame(ruOrChuModles.get(position_info).whid, myAllGoDownModles.get(i).whid)) {
												myAllGoDownModles.get(i).codeInfos.remove(position);
											}
										}
									} else if (myGoDownModles != null && myGoDownModles.size() != 0) {
										myGoDownModles.get(position_info).codeInfos.remove(position);

										if (mContext instanceof YCGodownActivity) {
											((YCGodownActivity) mContext).setXiangOrSecurityCode(myGoDownModles.get(position_info).codeInfos);

											((YCGodownActivity) mContext).setXiangOrSecurityOrder(myGoDownModles.get(position_info).codeInfos);
										}

										for (int i = 0; i < myAllGoDownModles.size(); i++) {
											if (StringUtil.isSame(myGoDownModles.get(position_info).id, myAllGoDownModles.get(i).id) && StringUtil.isSame(myGoDownModles.get(position_info).cangName, myAllGoDownModles.get(i).whid)) {
												myAllGoDownModles.get(i).codeInfos.remove(position);
											}
										}
									}

									// Uses the outer adapterdialog field, which is the adapter of
									// the most recently built dialog.
									adapterdialog.notifyDataSetChanged();
									sDialog.dismiss();
								}
							}).setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(final SweetAlertDialog sDialog) {
							sDialog.dismiss();
						}
					}).show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			//设置显示防伪码删除按钮
			if (StringUtil.isSame(goDownXiangModles.get(position).security_code_tag, "1")) {
				holder.img_delete.setVisibility(View.VISIBLE);
			} else {
				holder.img_delete.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		class DialogHolder {
			TextView tv_xiangmaDan, tv_xiangma, tv_nums;
			ImageView img_delete;
		}
	}

	/**
	 * 是否能够删除条目
	 */

	public boolean isCanRemove(int position) {
		// A negative position is rejected. A position past the end of the selected list returns
		// true. Otherwise a row flagged "管制" or stored in the "急件仓" warehouse cannot be removed.
		// For example, type 1 with two rows and position 3 returns true.
		if (position < 0) return false;

		if (type == 0) {//全部
			if (position >= myAllGoDownModles.size()) {
				return true;
			}else {
				if ("管制".equals(myAllGoDownModles.get(position).barcodeflag))
					return false;

				return !("急件仓".equals(myAllGoDownModles.get(position).whname));
			}
		} else if (type == 1) {
			if (position >= ruOrChuModles.size()) {
				return true;
			}else {
				if ("管制".equals(ruOrChuModles.get(position).barcodeflag))
					return false;

				return !("急件仓".equals(ruOrChuModles.get(position).whname));
			}
		} else {
			if (position >= myGoDownModles.size()) {
				return true;
			}else {
				if ("管制".equals(myGoDownModles.get(position).barcodeflag))
					return false;

				return !("急件仓".equals(myGoDownModles.get(position).whname));
			}
		}
	}
}
