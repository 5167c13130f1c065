/*
 * Backs a list of parts on a shelf detail screen, turning each HuojiaPeijianModel row into a
 * swipeable item with action buttons, all of which call back into the hosting
 * HuojiaXiangqingActivity. getView inflates or reuses a row through Viewholder, fills in image,
 * stock count and description, then rebinds every click listener so each captures the row's
 * current model and position. Stock price, shelving and warehouse-move actions first pass a
 * server-side rights check through BaseActivity.checkUpdataMobileRight and reach the activity only
 * on success. The photo actions gate on runtime camera and storage permissions and launch capture
 * or viewing screens with request code 101. Touches on row bodies share one swipeLayoutInstance
 * field so a later touch can close open swipe menus across rows.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.PhotographActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.HuojiaXiangqingActivity;
import com.synetec.handscannerupdate.basis.model.HuojiaPeijianModel;
import com.synetec.handscannerupdate.warehouse.StockFlowActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads rows straight from the list reference passed in, so a caller that changes that list must
 * call notifyDataSetChanged; getCount, getItem and getView index it directly.
 */
public class HuojiaDetailAdapt extends BaseAdapter {

	/**
	 * Host screen used for inflating, launching activities and every action callback; the
	 * constructor casts the context to it first, so any other Context type throws
	 * ClassCastException at construction.
	 */
	HuojiaXiangqingActivity mHuojiaXiangqingActivity;
	/**
	 * Swipe layout recorded by the last row body touched while its swipe layout was shown; shared
	 * by all rows and cleared by the next touch, see setSwipeLayoutOntouch.
	 */
	private SwipeLayout swipeLayoutInstance;
	List<HuojiaPeijianModel> mList;
	private TextView tv_kucunshu;
	/**
	 * storename goes, with null turned to empty by parseEmpty, to the stock flow screen, the price
	 * dialog and the shelving dialog; skid is used only by the shelving dialog.
	 */
	private String storename;
	private String skid;

	public HuojiaDetailAdapt(Context context, List<HuojiaPeijianModel> mList, String storename, String skid) {
		mHuojiaXiangqingActivity = (HuojiaXiangqingActivity) context;
		this.mList = mList;
		this.storename = storename;
		this.skid = skid;
		if (context instanceof HuojiaXiangqingActivity) {
			this.mHuojiaXiangqingActivity = (HuojiaXiangqingActivity) context;
		}
	}

	@Override
	public int getCount() {
		// The row count is the list size, so a null list throws here.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow a row when the list changes order.
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup parent) {
		Viewholder viewholder=null;
		
		View v=converView;
		// Inflates only when no recycled view is offered; otherwise the Viewholder stored as the
		// view's tag is reused, so every value and listener below must be set on each bind or an
		// earlier row's state would remain.
		if(converView==null){
			viewholder = new Viewholder();
			// Inflated with a null parent, so the inflater does not apply the root layout params
			// from the row layout.
			v = LayoutInflater.from(mHuojiaXiangqingActivity).inflate(R.layout.view_u_huojia_detail_list_item, null);
			viewholder.swipeLayout = (SwipeLayout) v.findViewById(R.id.swipe_refresh_layout);
			viewholder.tv_flow = (TextView) v.findViewById(R.id.tv_flow);
			viewholder.tv_inventory = (TextView) v.findViewById(R.id.tv_inventory);
			viewholder.tv_shelves = (TextView) v.findViewById(R.id.tv_shelves);//上架
			viewholder.tv_moveWhid = (TextView) v.findViewById(R.id.tv_moveWhid);//转仓
			viewholder.tv_del = (TextView) v.findViewById(R.id.tv_del);//删除
			viewholder.ll = v.findViewById(R.id.ll);
			viewholder.tv_huojiadetail_name = (TextView) v.findViewById(R.id.tv_huojiadetail_name);//配件描述
			viewholder.tv_huojia_pandian = (TextView) v.findViewById(R.id.tv_huojia_pandian);//货架盘点
			viewholder.tv_huojia_photograph = (TextView) v.findViewById(R.id.tv_huojia_photograph);//货架照片
			viewholder.tv_kucunshu = (TextView) v.findViewById(R.id.tv_kucunshu);//库存数
			viewholder.tv_huoajiadetail_content = (TextView) v.findViewById(R.id.tv_huoajiadetail_content);
			viewholder.iv_huojiadetail_image = (ImageView) v.findViewById(R.id.iv_huojiadetail_image);
			v.setTag(viewholder);
		}else{
			 viewholder= (Viewholder) converView.getTag();
		}
		
			// The inventory-count button is hidden on every bind, so its dialog listener below
			// stays attached but cannot be reached by tapping while the button is hidden.
			viewholder.tv_huojia_pandian.setVisibility(View.GONE);
			final HuojiaPeijianModel huojiaPeijianModel = mList.get(position);
			// Closes this row's swipe menu and reinstalls the touch listener; because this runs on
			// each bind, the notifyDataSetChanged in the touch handler closes open menus.
			setSwipeLayoutOntouch(viewholder.swipeLayout, viewholder.ll);

			// parseEmpty turns a null image path into text before loading; the image click handler
			// applies the same test to choose between camera and viewer.
			MyUILUtils.displayProdImage(StringUtil.parseEmpty(huojiaPeijianModel.defaultimage), viewholder.iv_huojiadetail_image);
			viewholder.tv_kucunshu.setText(StringUtil.subZeroAndDot(huojiaPeijianModel.fqty));
			// Builds the second text line by appending six fields; featurecodes is appended
			// without a trailing hyphen, so drawingno D1, spec S, featurecodes F, addressname L,
			// fitcarname C and brandname B give "D1-S-FL-C-B", and a null field appears as "null".
			StringBuffer sb = new StringBuffer();
			sb.append(huojiaPeijianModel.drawingno + "-");
			sb.append(huojiaPeijianModel.spec + "-");
			sb.append(huojiaPeijianModel.featurecodes);
			sb.append(huojiaPeijianModel.addressname + "-");// 位置
			sb.append(huojiaPeijianModel.fitcarname + "-");// 适配车型
			sb.append(huojiaPeijianModel.brandname);// 品牌
			// The title line is the part code and name separated by one space.
			viewholder.tv_huojiadetail_name.setText(huojiaPeijianModel.code + " " + huojiaPeijianModel.name);
			viewholder.tv_huoajiadetail_content.setText(sb.toString());
			// Each tap builds a fresh AlertDialog and reassigns the two input fields kept on this
			// listener, so the confirm handler reads the inputs of the dialog currently open.
			viewholder.tv_huojia_pandian.setOnClickListener(new View.OnClickListener() {
				private AlertDialog alertDialog;
				private EditText et_shipanshu, et_shipanchengben;

				@Override
				public void onClick(View v) {
					alertDialog = new AlertDialog.Builder(mHuojiaXiangqingActivity).create();
					View view = LayoutInflater.from(mHuojiaXiangqingActivity).inflate(R.layout.dialog_u_huoajiapandian, null);
					TextView tv_keyong = (TextView) view.findViewById(R.id.tv_keyong);
					TextView tv_kucun = (TextView) view.findViewById(R.id.tv_kucun);
					TextView tv_chengben = (TextView) view.findViewById(R.id.tv_chengben);

					// Each of the three labels falls back to "0" when the formatted value is
					// empty; because toString is called first, a null cansell, fqty or dis_fprice
					// throws before the dialog opens.
					if(StringUtil.subZeroAndDot(huojiaPeijianModel.cansell.toString()).equals("")){
						tv_keyong.setText("可用:"+"0");
					}else{
						tv_keyong.setText("可用:"+StringUtil.subZeroAndDot(huojiaPeijianModel.cansell.toString()));
					}

					if(StringUtil.subZeroAndDot(huojiaPeijianModel.fqty.toString()).equals("")){
						tv_kucun.setText("库存:"+"0");
					}else{
						tv_kucun.setText("库存:"+StringUtil.subZeroAndDot(huojiaPeijianModel.fqty.toString()));
					}
					if(StringUtil.subZeroAndDot(huojiaPeijianModel.dis_fprice.toString()).equals("")){
						tv_chengben.setText("成本:"+"0");
					}else{
						tv_chengben.setText("成本:"+StringUtil.subZeroAndDot(huojiaPeijianModel.dis_fprice.toString()));
					}

					et_shipanshu = (EditText) view.findViewById(R.id.et_shipanshu);
					et_shipanchengben = (EditText) view.findViewById(R.id.et_shipanchengben);
					et_shipanchengben.setText(StringUtil.subZeroAndDot(huojiaPeijianModel.dis_fprice.toString()));
					// A dis_fprice containing "*" greys out and disables the cost field; the same
					// test at confirm time decides which price is sent.
					if(StringUtil.isContain(StringUtil.parseEmpty(huojiaPeijianModel.dis_fprice.toString()),"*")){
						et_shipanchengben.setBackgroundResource(R.color.color_e4e4e4);
						et_shipanchengben.setEnabled(false);
					}


					view.findViewById(com.mj_library.R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							alertDialog.dismiss();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
					view.findViewById(R.id.tv_pandian_queren).setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Both inputs must be non-empty; a toast names the missing one and the
							// dialog stays open. Text made only of spaces passes this check.
							if (et_shipanshu.getText().toString().equals("")) {
								ToastUtil.showToast("请补充实盘数信息");
								// Every exit path of each click handler, early returns included,
								// reports the click through SensorsDataAutoTrackHelper.
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
								return;
							}
							if (et_shipanchengben.getText().toString().equals("")) {
								ToastUtil.showToast("请补充实盘成本信息");
								SensorsDataAutoTrackHelper.trackViewOnClick(v);
								return;
							}

							// When dis_fprice contains "*", the cost field is ignored and the
							// model's fprice, null made empty, is sent with the counted quantity
							// and prodid; otherwise the cost typed in the field is sent.
							if(StringUtil.isContain(StringUtil.parseEmpty(huojiaPeijianModel.dis_fprice.toString()),"*")){
								mHuojiaXiangqingActivity.updateStkQty(et_shipanshu.getText().toString(), StringUtil.parseEmpty(huojiaPeijianModel.fprice), huojiaPeijianModel.prodid);
							}else{
								mHuojiaXiangqingActivity.updateStkQty(et_shipanshu.getText().toString(), et_shipanchengben.getText().toString(), huojiaPeijianModel.prodid);
							}
							// The dialog closes right after updateStkQty is called, without
							// waiting for any result from the activity.
							alertDialog.dismiss();
							SensorsDataAutoTrackHelper.trackViewOnClick(v);
						}
					});
					alertDialog.setView(view);
					alertDialog.show();
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});



			// 拍照
			viewholder.tv_huojia_photograph.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The counter lives in a one-element array so the anonymous listener can
					// change it; only the first onHasPermission call starts PhotographActivity and
					// later calls do nothing.
					final int[] sucessT = {0};
					PermissionManger.checkPermission(mHuojiaXiangqingActivity, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
						@Override
						public void onHasPermission(String permissionType) {
							sucessT[0]++;
							if (sucessT[0] == 1) {
								Intent intent = new Intent(mHuojiaXiangqingActivity, PhotographActivity.class);
								// Reads the row by position at click time rather than the model
								// captured at bind time, passing the part id and name; the result
								// returns to the activity under request code 101.
								intent.putExtra("peiId",mList.get(position).prodid.toString());
								intent.putExtra("biaoTi",mList.get(position).name.toString());
								mHuojiaXiangqingActivity.startActivityForResult(intent, 101);
							}
						}
					});

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			viewholder.iv_huojiadetail_image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A null or empty defaultimage opens the camera after the
					// permission check, and any other value opens the image viewer for this part.
					if("".equals(StringUtil.parseEmpty(mList.get(position).defaultimage))){
						final int[] sucessT = {0};
						PermissionManger.checkPermission(mHuojiaXiangqingActivity, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
							@Override
							public void onHasPermission(String permissionType) {
								sucessT[0]++;
								if (sucessT[0] == 1) {
									Intent intent = new Intent(mHuojiaXiangqingActivity, PhotographActivity.class);
									intent.putExtra("peiId",mList.get(position).prodid.toString());
									intent.putExtra("biaoTi",mList.get(position).name.toString());
									mHuojiaXiangqingActivity.startActivityForResult(intent, 101);
								}
							}
						});
					}else{
						// Opens ImageDisposeActivity for this part id; its result reaches the
						// activity under the same request code 101 as the camera path.
						Intent intent = new Intent(mHuojiaXiangqingActivity, ImageDisposeActivity.class);
						intent.putExtra("selectPosition", "0");
						intent.putExtra("peiId",mList.get(position).prodid.toString());
						intent.putExtra("pagXianShi","1");
						mHuojiaXiangqingActivity.startActivityForResult(intent, 101);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// Opens the stock flow screen without expecting a result, keyed by the row's warehouse
			// id and part code plus the adapter's storename.
			viewholder.tv_flow.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent2 = new Intent(mHuojiaXiangqingActivity, StockFlowActivity.class);
					intent2.putExtra("cangId", huojiaPeijianModel.whid);
					intent2.putExtra("code", StringUtil.parseEmpty(huojiaPeijianModel.code));
					intent2.putExtra("cangName", StringUtil.parseEmpty(storename));
					mHuojiaXiangqingActivity.startActivity(intent2);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			viewholder.tv_inventory.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Server-side rights check for this module and button code; sucess opens the
					// price dialog, failure shows a message from the returned text.
					BaseActivity.checkUpdataMobileRight(mHuojiaXiangqingActivity, mHuojiaXiangqingActivity.mUser,mHuojiaXiangqingActivity.getResources().getString(R.string.basis_panOrHuo_module_code), mHuojiaXiangqingActivity.getResources().getString(R.string.popedom_btnAkeyToConsolidation), new BaseActivity.CheckTight() {
						@Override
						public void sucess(String result) {

							// whid, fqty and fprice become text by concatenation, so a null prints
							// "null", while the ids and cansell go through ifNull or parseEmpty
							// and the two display prices pass unchanged.
							mHuojiaXiangqingActivity.initPriceDialog(huojiaPeijianModel.whid + "", 
									StringUtil.ifNull(huojiaPeijianModel.prodid),
									StringUtil.parseEmpty(huojiaPeijianModel.stkid),
									StringUtil.ifNull(huojiaPeijianModel.vendorid),
									StringUtil.parseEmpty(storename),
									StringUtil.ifNull(huojiaPeijianModel.cansell),
									huojiaPeijianModel.fqty + "",
									huojiaPeijianModel.fprice + "",
									huojiaPeijianModel.dis_fprice,
									huojiaPeijianModel.dis_consultprice
							);
						}
						@Override
						public void failure(String reuslt) {

							// The failure text is parsed as a ReturnValue; a null parse result
							// falls back to the server_error string. The shelving and move
							// handlers repeat this handling.
							ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
							if (person != null) {
								ToastUtil.showToast(mHuojiaXiangqingActivity, person.Message);
							} else {
								ToastUtil.showToast(mHuojiaXiangqingActivity, mHuojiaXiangqingActivity.getString(R.string.server_error));
							}

						}
					});

					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			viewholder.tv_shelves.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Same check as the price action but with the shelving button code; success
					// opens the shelving dialog, the only action that passes skid.
					BaseActivity.checkUpdataMobileRight(mHuojiaXiangqingActivity, mHuojiaXiangqingActivity.mUser,mHuojiaXiangqingActivity.getResources().getString(R.string.basis_panOrHuo_module_code), mHuojiaXiangqingActivity.getResources().getString(R.string.popedom_code_huo), new BaseActivity.CheckTight() {
						@Override
						public void sucess(String result) {
							//弹框
							mHuojiaXiangqingActivity.initDialog(huojiaPeijianModel.whid + "",StringUtil.ifNull(huojiaPeijianModel.prodid),
							StringUtil.ifNull(huojiaPeijianModel.vendorid), StringUtil.parseEmpty(storename), StringUtil.parseEmpty(skid));
						}
						@Override
						public void failure(String reuslt) {

							ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
							if (person != null) {
								ToastUtil.showToast(mHuojiaXiangqingActivity, person.Message);
							} else {
								ToastUtil.showToast(mHuojiaXiangqingActivity, mHuojiaXiangqingActivity.getString(R.string.server_error));
							}
						}
					});
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			// 转仓间
			viewholder.tv_moveWhid.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Checked against the quick-move module code and the add button code rather
					// than the shelf module.
					BaseActivity.checkUpdataMobileRight(mHuojiaXiangqingActivity,  ((BaseActivity) mHuojiaXiangqingActivity).mUser,mHuojiaXiangqingActivity.getResources().getString(R.string.ware_quickMoveStore_module_code), mHuojiaXiangqingActivity.getResources().getString(R.string.popedom_code_xinzeng), new BaseActivity.CheckTight() {
						@Override
						public void sucess(String result) {
							Map<String, Object> map = new HashMap<String, Object>();
							// Warehouse name and id come from the activity's current shelf model,
							// while stock id, quantity, part id and name come from this row;
							// moveWhid receives the map as built.
							map.put("whname", mHuojiaXiangqingActivity.mHuojiaModel.storename);
							map.put("stkid", huojiaPeijianModel.stkid);
							map.put("fqty", huojiaPeijianModel.fqty);
							map.put("prodid", huojiaPeijianModel.prodid);
							map.put("name", huojiaPeijianModel.name);
							map.put("whid", mHuojiaXiangqingActivity.mHuojiaModel.whid);
							mHuojiaXiangqingActivity.moveWhid(map);
						}
						@Override
						public void failure(String reuslt) {

							ReturnValue person = GsonUtil.getPerson(reuslt, ReturnValue.class);
							if (person != null) {
								ToastUtil.showToast(mHuojiaXiangqingActivity, person.Message);
							} else {
								ToastUtil.showToast(mHuojiaXiangqingActivity, mHuojiaXiangqingActivity.getString(R.string.server_error));
							}
						}
					});
					SensorsDataAutoTrackHelper.trackViewOnClick(v);


				}
			});

			// 删除
			viewholder.tv_del.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The button set through setCancelText carries the confirm label and its
					// listener performs the deletion, while the button set through setConfirmText
					// carries the cancel label and only dismisses.
					new SweetAlertDialog(mHuojiaXiangqingActivity, SweetAlertDialog.WARNING_TYPE).setTitleText("确定删除此货架的库存记录?").setCancelText("确定").setConfirmText("取消").showCancelButton(true).setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
						@Override
						public void onClick(SweetAlertDialog sDialog) {
							// Deletes by warehouse id, part id and stock id, then dismisses at
							// once without waiting for the activity's outcome.
							mHuojiaXiangqingActivity.delStkShelfActionDeleteShelfProducts(huojiaPeijianModel.whid + "", StringUtil.ifNull(huojiaPeijianModel.prodid), StringUtil.parseEmpty(huojiaPeijianModel.stkid));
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
		// Returns the inflated or recycled view with every listener replaced for this position.
		return v;
	}

	/**
	 * Cached child views of one row, stored as the view's tag so findViewById runs only when a row
	 * is inflated.
	 */
	class Viewholder {
	public	SwipeLayout swipeLayout;
	public	View ll;
	public	TextView tv_huoajiadetail_content;
	public	TextView tv_shelves;
	 TextView tv_huojia_pandian;//货架盘点
	 TextView tv_keyong;//可用
	 TextView tv_kucun;//库存
	 TextView tv_chengben;//成本
	 TextView tv_moveWhid;//转仓
	 TextView tv_flow;
	 TextView tv_inventory;
	 TextView tv_del;//删除
	 TextView tv_huojiadetail_name;//配件描述
	 ImageView iv_huojiadetail_image;
	 TextView tv_kucunshu;//库存数
	 TextView tv_huojia_photograph;//拍照



	}

	/**
	 * Closes the given swipe layout, then lets a touch on the row body either clear the shared
	 * swipeLayoutInstance and rebind all rows, which closes every swipe layout through this
	 * method, or, when none is recorded and this one is shown, record it. Touches therefore
	 * alternate: one records, the next closes all.
	 */
	protected void setSwipeLayoutOntouch(final SwipeLayout swipeLayout, final View ll_view) {
		swipeLayout.close();
		ll_view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (swipeLayoutInstance != null) {
					swipeLayoutInstance = null;
					notifyDataSetChanged();
				} else if (swipeLayout.isShown()) {
					swipeLayoutInstance = swipeLayout;
				}
				// Returning false leaves the touch unconsumed, so the row's own click and swipe
				// handling still receive it.
				return false;
			}
		});
	}
}
