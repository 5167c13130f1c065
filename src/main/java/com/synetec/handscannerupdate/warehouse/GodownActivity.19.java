package com.synetec.handscannerupdate.warehouse;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.SlideCutListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.mymodle.MyGoDownModle;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;
import com.synetec.handscannerupdate.warehouse.mvp.GodownActivityCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that shows the item rows of a warehouse bill in one of three lists, picked by whether
 * view1 or view2 is visible.
 */
public class GodownActivity extends BaseActivity implements View.OnClickListener,
		SlideCutListView.RemoveListener, View.OnTouchListener, AdapterView.OnItemClickListener {

    /**
     * Rows shown when neither view1 nor view2 is visible. In these records huoName is the shelf
     * and cangName is matched against whid, so it holds the warehouse id.
     */
    List<MyGoDownModle> myGoDownModles = new ArrayList<MyGoDownModle>();
	/**
	 * Rows shown when view2 is visible and view1 is not.
	 */
	List<RuOrChuGoDownModle> ruOrChuModles = new ArrayList<RuOrChuGoDownModle>();
	/**
	 * Rows shown whenever view1 is visible. This takes priority over view2.
	 */
	List<RuOrChuGoDownModle> myAllGoDownModles = new ArrayList<RuOrChuGoDownModle>();

	/**
	 * Row index saved when img_more is tapped in "out" mode, just before setDialogXiang is called.
	 */
	int position_info = 0;
    String isChuOrRu = "";//out 出库，in 入库
	String cangName = "";
	View view1;
	View view2;
	boolean isAdd = false;
	boolean isEdit = false;
	int tag;

	String refiorder;
	TextView tv_peiName;
	TextView tv_peiInfo;

	/**
	 * Caches a row's child views. It is stored as the row's tag so recycled rows skip
	 * findViewById.
	 */
	class ViewHolder {
		TextView tv_huoJia;
		TextView tv_nums;
		TextView tv_xiangnums;
		TextView tv_daiNums;
		TextView tv_peiName;
		TextView tv_unit;
		TextView tv_peiInfo;
		TextView tv_wC;
		TextView tv_no_qty;
		TextView tv_lian;
		ImageView img_head;
		LinearLayout lr_skid;
		LinearLayout lr_xiangnums;
		LinearLayout lr_daiNums;
		TextView tv_isBatchCode;
		TextView tv_outWhid;
		ImageView img_more;
		ImageView img_more_prodInfo;
	}

	/**
	 * Every method here checks view1 first, then view2, then falls back to myGoDownModles.
	 * getCount, getItem and getView must keep this same order, or a position can index the wrong
	 * list.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			if (view1.getVisibility() == View.VISIBLE) {
				return myAllGoDownModles.size();
			} else if (view2.getVisibility() == View.VISIBLE) {
				return ruOrChuModles.size();
			} else {
				return myGoDownModles.size();
			}

		}

		@Override
		public Object getItem(int position) {
			if (view1.getVisibility() == View.VISIBLE) {
				return myAllGoDownModles.get(position);
			} else if (view2.getVisibility() == View.VISIBLE) {
				return ruOrChuModles.get(position);
			} else {
				return myGoDownModles.get(position);
			}
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position. Ids change whenever the visible list changes.
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				holder = new ViewHolder();
				// Inflated without a parent, so the layout's root layout params are not applied
				// against the ListView.
				convertView = LayoutInflater.from(GodownActivity.this).inflate(
                        R.layout.item_u_godown, null);
				holder.tv_huoJia = (TextView) convertView
						.findViewById(R.id.tv_huoJia);
				holder.tv_xiangnums = (TextView) convertView
						.findViewById(R.id.tv_xiangnums);
				holder.lr_xiangnums = (LinearLayout) convertView
						.findViewById(R.id.lr_xiangnums);
				holder.tv_nums = (TextView) convertView
						.findViewById(R.id.tv_nums);
				holder.tv_daiNums = (TextView) convertView
						.findViewById(R.id.tv_daiNums);
				holder.lr_daiNums = (LinearLayout) convertView
						.findViewById(R.id.lr_daiNums);
				holder.tv_peiName = (TextView) convertView
						.findViewById(R.id.tv_peiName);
				holder.tv_no_qty = (TextView) convertView
						.findViewById(R.id.tv_no_qty);
				holder.tv_lian = (TextView) convertView
						.findViewById(R.id.tv_lian);
				holder.tv_unit = (TextView) convertView
						.findViewById(R.id.tv_unit);
				holder.tv_peiInfo = (TextView) convertView
						.findViewById(R.id.tv_peiInfo);
				holder.tv_wC = (TextView) convertView
						.findViewById(R.id.tv_wC);
				// This id comes from the library's R class, not the app's, so item_u_godown must
				// use that library id.
				holder.img_more = (ImageView) convertView
						.findViewById(com.mj_library.R.id.img_more);
				holder.img_more_prodInfo = (ImageView) convertView
						.findViewById(R.id.img_more_prodInfo);
				holder.img_head = (ImageView) convertView
						.findViewById(R.id.img_head);
				holder.lr_skid = (LinearLayout) convertView
						.findViewById(R.id.lr_skid);
				holder.tv_isBatchCode = (TextView) convertView
						.findViewById(R.id.tv_isBatchCode);
				holder.tv_outWhid = (TextView) convertView
						.findViewById(R.id.tv_outWhid);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// In "in" mode these two views start hidden. Each branch below then sets their
			// visibility again from returnqty and refchainid.
			if(isChuOrRu.equals("in")){
				holder.tv_no_qty.setVisibility(View.GONE);
				holder.tv_lian.setVisibility(View.GONE);
			}
			// Rows are recycled, so every branch sets each view's text and visibility both ways.
			// Skipping an else would leak state from the row's previous item.
			if (view1.getVisibility() == View.VISIBLE) {
				holder.tv_huoJia
						.setText(myAllGoDownModles.get(position).stkid);
				holder.tv_nums.setText(StringUtil
						.subZeroAndDot(myAllGoDownModles.get(position).qty));
				holder.tv_daiNums.setText(StringUtil
						.subZeroAndDot(myAllGoDownModles.get(position).daiJianQty));
				holder.tv_peiName.setText(myAllGoDownModles.get(position).prodcode
						+ " " + myAllGoDownModles.get(position).prodname);
				if(!StringUtil.isEmpty(myAllGoDownModles.get(position).unitname)){
					holder.tv_unit.setText("("+myAllGoDownModles.get(position).unitname+")");
				}else{
					// An empty or null unit still calls setText, which clears any unit left on a
					// recycled row.
					holder.tv_unit.setText(myAllGoDownModles.get(position).unitname);
				}
				// The arguments must stay in the order of the placeholders in
				// activity_prodNameInfo2: drawing number, spec, feature codes, origin, fitting
				// car, brand. The result is rendered as HTML.
				holder.tv_peiInfo.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_prodNameInfo2), myAllGoDownModles.get(position).drowingno, myAllGoDownModles.get(position).spec, StringUtil.parseEmpty(myAllGoDownModles.get(position).featurecodes),myAllGoDownModles.get(position).prodarea,
						myAllGoDownModles.get(position).fitcar,myAllGoDownModles.get(position).brandname)));
				MyUILUtils
						.displayImage(
								myAllGoDownModles.get(position).defaultimage,
								holder.img_head);
				// The source-warehouse label is shown only in "in" mode and only when
				// refoutwhstkidname is not empty. In "out" mode it is always hidden.
				holder.tv_outWhid.setText("出库仓："+myAllGoDownModles.get(position).refoutwhstkidname);
				if(isChuOrRu.equals("in")){
					if(StringUtil.isEmpty(myAllGoDownModles.get(position).refoutwhstkidname)){
						holder.tv_outWhid.setVisibility(View.GONE);
					}else{
						holder.tv_outWhid.setVisibility(View.VISIBLE);
					}
				}else{
					holder.tv_outWhid.setVisibility(View.GONE);
				}
				// The row counts as done (tv_wC) only when the pending quantity, formatted the
				// same way tv_daiNums shows it, equals "0". Otherwise the pending-quantity views
				// are shown instead.
				if ("0".equals(StringUtil
						.subZeroAndDot(myAllGoDownModles
								.get(position).daiJianQty))) {
					holder.tv_wC.setVisibility(View.VISIBLE);
					holder.tv_daiNums.setVisibility(View.GONE);
					holder.lr_daiNums.setVisibility(View.GONE);
				} else {
					holder.tv_wC.setVisibility(View.GONE);
					holder.tv_daiNums.setVisibility(View.VISIBLE);
					holder.lr_daiNums.setVisibility(View.VISIBLE);
				}
				// View1 and view2 rows pass pickqtytemp here; myGoDownModles rows pass YiJianNums.
				setXiangHolderNums(holder.tv_xiangnums,
						myAllGoDownModles.get(position).pickqtytemp,
						myAllGoDownModles.get(position).codeInfos);
                // Math.abs makes a negative returned quantity show the label too; only zero hides
                // it.
                if(Math.abs(MyIntegerUtils.parseDouble(myAllGoDownModles.get(position).returnqty))>0){
                    holder.tv_no_qty.setText("已退"+MyIntegerUtils.parseDouble(myAllGoDownModles.get(position).returnqty));
                    holder.tv_no_qty.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_no_qty.setVisibility(View.GONE);
                }
                // The link marker appears for any non-zero refchainid.
                if(Math.abs(MyIntegerUtils.parseDouble(myAllGoDownModles.get(position).refchainid))>0){
                    holder.tv_lian.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_lian.setVisibility(View.GONE);
                }

				// The listener is set again on every bind, so it captures this row's position
				// rather than a recycled row's old one.
				holder.lr_skid
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								// The view1 record is matched to its source record, first in
								// ruOrChuModles by id and whid. The dialog opens only when that
								// record has no shelf and the screen is editing or adding. The
								// first match that opens it ends the click.
								for(int i=0;i<ruOrChuModles.size();i++){
									if (StringUtil
											.isSame(
													ruOrChuModles.get(i).id,
													myAllGoDownModles.get(position).id)
											&& StringUtil
													.isSame(
															ruOrChuModles.get(i).whid,
															myAllGoDownModles.get(position).whid)) {
										if (StringUtil
												.isEmpty(ruOrChuModles.get(i).stkid)) {
											if(isEdit|| isAdd){
												// On success nothing happens here. Failure tag 1
												// means the scanned shelf did not match, and it is
												// announced by voice.
												showNullSkidDialog(ruOrChuModles.get(i), null, new GodownActivityCallback.IisStkidSucess() {
                                                    @Override
                                                    public void sucess(String stkid) {}

                                                    @Override
                                                    public void failue(int tag) {
                                                        if(tag==1){
                                                            setVoice("当前货架位与实际货架位不一致，验证失败。");
                                                        }
                                                    }
                                                });
												return;
											}
										}
									}
								}
								// The second lookup compares myGoDownModles' cangName with the
								// view1 record's whid, since cangName holds the warehouse id in
								// those records.
								for(int i=0;i<myGoDownModles.size();i++){
									if (StringUtil
											.isSame(
													myGoDownModles.get(i).id,
													myAllGoDownModles.get(position).id)
											&& StringUtil
													.isSame(
															myGoDownModles.get(i).cangName,
															myAllGoDownModles.get(position).whid)) {
										if (StringUtil
												.isEmpty(myGoDownModles.get(i).huoName)) {
											if(isEdit|| isAdd){
												showNullSkidDialog(null, myGoDownModles.get(i), new GodownActivityCallback.IisStkidSucess() {
                                                    @Override
                                                    public void sucess(String stkid) {}

                                                    @Override
                                                    public void failue(int tag) {
                                                        if(tag==1){
                                                            setVoice("当前货架位与实际货架位不一致，验证失败。");
                                                        }
                                                    }
                                                });
												return;
											}
										}
									}
								}
							}
						});
				// The batch label needs four things: the item is batch-controlled, both global
				// flags are "1", and batch is not empty. A missing flag becomes "" and counts as
				// off.
				if (StringUtil.isSame(myAllGoDownModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get(
						"isBatchCodeControl") == null ? ""
						: AppContext.getInstance().get(
								"isBatchCodeControl").toString(), "1")&&StringUtil.isSame(AppContext.getInstance().get(
						"billIsBatchCodeControl") == null ? ""
						: AppContext.getInstance().get(
								"billIsBatchCodeControl").toString(), "1")&&!StringUtil.isEmpty(myAllGoDownModles.get(position).batch)) {
					holder.tv_isBatchCode.setVisibility(View.VISIBLE);
					holder.tv_isBatchCode.setText(myAllGoDownModles.get(position).batch);
				} else {
					holder.tv_isBatchCode.setVisibility(View.GONE);
				}

				holder.img_head
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (StringUtil.isEmpty(
										myAllGoDownModles.get(position).defaultimage)) {
									ToastUtil.showmToast(
											GodownActivity.this, "暂无图片！");
								} else {
									// The image viewer gets the product id, the row position as a
									// string, and display mode "2".
									Intent intent = new Intent(
											GodownActivity.this,
											ImageDisposeActivity.class);
									intent.putExtra("peiId",
											myAllGoDownModles.get(position).prodid);
									intent.putExtra("selectPosition",
											position + "");
									intent.putExtra("pagXianShi","2");
									startActivity(intent);
								}
							}
						});
			}else if (view2.getVisibility() == View.VISIBLE) {
				holder.tv_huoJia
						.setText(ruOrChuModles.get(position).stkid);
				holder.tv_nums.setText(StringUtil
						.subZeroAndDot(ruOrChuModles.get(position).qty));
				MyLogUtils.e("ruOrChuModles.get(position).qty): "+ruOrChuModles.get(position).qty);
				holder.tv_daiNums.setText(StringUtil
						.subZeroAndDot(ruOrChuModles.get(position).daiJianQty));
				holder.tv_peiName.setText(ruOrChuModles.get(position).prodcode
						+ " " + ruOrChuModles.get(position).prodname);
				if(!StringUtil.isEmpty(ruOrChuModles.get(position).unitname)){
					holder.tv_unit.setText("("+ruOrChuModles.get(position).unitname+")");
				}else{
					holder.tv_unit.setText(ruOrChuModles.get(position).unitname);
				}
				holder.tv_peiInfo.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_prodNameInfo2), ruOrChuModles.get(position).drowingno, ruOrChuModles.get(position).spec,StringUtil.parseEmpty(ruOrChuModles.get(position).featurecodes),ruOrChuModles.get(position).prodarea,
						ruOrChuModles.get(position).fitcar,ruOrChuModles.get(position).brandname)));
				MyUILUtils.displayImage(ruOrChuModles.get(position).defaultimage,
						holder.img_head);
				holder.tv_outWhid.setText("出库仓："+ruOrChuModles.get(position).refoutwhstkidname);
				if(isChuOrRu.equals("in")){
					if(StringUtil.isEmpty(ruOrChuModles.get(position).refoutwhstkidname)){
						holder.tv_outWhid.setVisibility(View.GONE);
					}else{
						holder.tv_outWhid.setVisibility(View.VISIBLE);
					}
				}else{
					holder.tv_outWhid.setVisibility(View.GONE);
				}
				// View2 rows always show the pending quantity and never the done marker, whatever
				// the numbers are.
				holder.tv_wC.setVisibility(View.GONE);
				holder.tv_daiNums.setVisibility(View.VISIBLE);
				holder.lr_daiNums.setVisibility(View.VISIBLE);
				setXiangHolderNums(holder.tv_xiangnums,
						ruOrChuModles.get(position).pickqtytemp,
						ruOrChuModles.get(position).codeInfos);

				if(Math.abs(MyIntegerUtils.parseDouble(ruOrChuModles.get(position).returnqty))>0){
                    holder.tv_no_qty.setText("已退"+MyIntegerUtils.parseDouble(ruOrChuModles.get(position).returnqty));
                    holder.tv_no_qty.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_no_qty.setVisibility(View.GONE);
                }
				if(Math.abs(MyIntegerUtils.parseDouble(ruOrChuModles.get(position).refchainid))>0){
                    holder.tv_lian.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_lian.setVisibility(View.GONE);
                }
                // Here the record is used directly, with no cross-list lookup. The dialog opens
                // only when stkid is empty and the screen is editing or adding.
                holder.lr_skid.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (StringUtil
                                .isEmpty(ruOrChuModles.get(position).stkid)) {
							if(isEdit|| isAdd){
								showNullSkidDialog(
										ruOrChuModles
												.get(position), null, new GodownActivityCallback.IisStkidSucess() {
                                            @Override
                                            public void sucess(String stkid) {

                                            }

                                            @Override
                                            public void failue(int tag) {
                                                if(tag==1){
                                                    setVoice("当前货架位与实际货架位不一致，验证失败。");
                                                }
                                            }
                                        });
								return;
							}
						}
					}
				});
				if (StringUtil.isSame(ruOrChuModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get(
						"isBatchCodeControl") == null ? ""
						: AppContext.getInstance().get(
								"isBatchCodeControl").toString(), "1")&&StringUtil.isSame(AppContext.getInstance().get(
						"billIsBatchCodeControl") == null ? ""
						: AppContext.getInstance().get(
								"billIsBatchCodeControl").toString(), "1")&&!StringUtil.isEmpty(ruOrChuModles.get(position).batch)) {
					holder.tv_isBatchCode.setVisibility(View.VISIBLE);
					holder.tv_isBatchCode.setText(ruOrChuModles.get(position).batch);
				} else {
					holder.tv_isBatchCode.setVisibility(View.GONE);
				}
				holder.img_head
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (StringUtil.isEmpty(
                                        ruOrChuModles.get(position).defaultimage)) {
                                    ToastUtil.showmToast(
                                            GodownActivity.this, "暂无图片！");
                                } else {
                                    Intent intent = new Intent(
                                            GodownActivity.this,
                                            ImageDisposeActivity.class);
                                    intent.putExtra("peiId",
                                            ruOrChuModles.get(position).prodid);
                                    intent.putExtra("selectPosition",
                                            position + "");
									intent.putExtra("pagXianShi","2");
                                    startActivity(intent);
                                }
                            }
                        });
			} else {

				holder.tv_huoJia.setText(myGoDownModles.get(position).huoName);
				holder.tv_nums.setText(StringUtil.subZeroAndDot(myGoDownModles
						.get(position).peiNums));
				holder.tv_daiNums.setText(StringUtil.subZeroAndDot(myGoDownModles
						.get(position).daiJianNums));
				holder.tv_peiName.setText(myGoDownModles.get(position).peiCode
						+ " " + myGoDownModles.get(position).peiName);
				if(!StringUtil.isEmpty(myGoDownModles.get(position).unitname)){
					holder.tv_unit.setText("("+myGoDownModles.get(position).unitname+")");
				}else{
					holder.tv_unit.setText(myGoDownModles.get(position).unitname);
				}
				holder.tv_peiInfo.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_prodNameInfo2), myGoDownModles.get(position).tuHao, myGoDownModles.get(position).guiGe,StringUtil.parseEmpty(myGoDownModles.get(position).featurecodes), myGoDownModles.get(position).adress, myGoDownModles.get(position).cheXing,myGoDownModles.get(position).brandname)));
				MyUILUtils.displayImage(myGoDownModles.get(position).defaultimage,
						holder.img_head);
				holder.tv_outWhid.setText("出库仓："+myGoDownModles.get(position).refoutwhstkidname);
				if(isChuOrRu.equals("in")){
					if(StringUtil.isEmpty(myGoDownModles.get(position).refoutwhstkidname)){
						holder.tv_outWhid.setVisibility(View.GONE);
					}else{
						holder.tv_outWhid.setVisibility(View.VISIBLE);
					}
				}else{
					holder.tv_outWhid.setVisibility(View.GONE);
				}
				// These rows always show the done marker and hide the pending quantity, whatever
				// the numbers are.
				holder.tv_wC.setVisibility(View.VISIBLE);
				holder.tv_daiNums.setVisibility(View.GONE);
				holder.lr_daiNums.setVisibility(View.GONE);
				setXiangHolderNums(holder.tv_xiangnums,
						myGoDownModles.get(position).YiJianNums,
						myGoDownModles.get(position).codeInfos);

				if(Math.abs(MyIntegerUtils.parseDouble(myGoDownModles.get(position).returnqty))>0){
                    holder.tv_no_qty.setText("已退"+MyIntegerUtils.parseDouble(myGoDownModles.get(position).returnqty));
                    holder.tv_no_qty.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_no_qty.setVisibility(View.GONE);
                }
				if(Math.abs(MyIntegerUtils.parseDouble(myGoDownModles.get(position).refchainid))>0){
                    holder.tv_lian.setVisibility(View.VISIBLE);
                }else{
                    holder.tv_lian.setVisibility(View.GONE);
                }
                // The dialog opens only when huoName is empty and the screen is editing or adding.
                holder.lr_skid.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (StringUtil
                                .isEmpty(
                                        myGoDownModles.get(position).huoName)) {
							if(isEdit|| isAdd){
								showNullSkidDialog(null, myGoDownModles.get(position), new GodownActivityCallback.IisStkidSucess() {
                                    @Override
                                    public void sucess(String stkid) {

                                    }

                                    @Override
                                    public void failue(int tag) {
                                        if(tag==1){
                                            setVoice("当前货架位与实际货架位不一致，验证失败。");
                                        }
                                    }
                                });
								return;
							}
						}
					}
				});
				if (StringUtil.isSame(myGoDownModles.get(position).isbatchcontrol,"1")&&StringUtil.isSame(AppContext.getInstance().get(
						"isBatchCodeControl") == null ? ""
						: AppContext.getInstance().get(
								"isBatchCodeControl").toString(), "1")&&StringUtil.isSame(AppContext.getInstance().get(
						"billIsBatchCodeControl") == null ? ""
						: AppContext.getInstance().get(
								"billIsBatchCodeControl").toString(), "1")&&!StringUtil.isEmpty(myGoDownModles.get(position).batch)) {
					holder.tv_isBatchCode.setVisibility(View.VISIBLE);
					holder.tv_isBatchCode.setText(myGoDownModles.get(position).batch);
				} else {
					holder.tv_isBatchCode.setVisibility(View.GONE);
				}
				holder.img_head
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (StringUtil.isEmpty(
										myGoDownModles.get(position).defaultimage)) {
									ToastUtil.showmToast(GodownActivity.this, "暂无图片！");
								} else {
									Intent intent = new Intent(
											GodownActivity.this,
											ImageDisposeActivity.class);
									intent.putExtra("peiId",
											myGoDownModles.get(position).peiId);
									intent.putExtra("selectPosition",
											position + "");
									intent.putExtra("pagXianShi", "2");
									startActivity(intent);
								}
							}
						});
			}
			// In "out" mode this opens the code dialog for the row. In any other mode it opens the
			// batch search. Exactly one of the first two arguments is non-null, depending on which
			// list the row came from.
			holder.img_more.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(isChuOrRu.equals("out")){
						position_info = position;
						if (view1.getVisibility() == View.VISIBLE) {
							setDialogXiang(myAllGoDownModles.get(position).codeInfos,myAllGoDownModles.get(position).refbilltypeid, myAllGoDownModles.get(position).refiorder);
						} else if (view2.getVisibility() == View.VISIBLE) {
							setDialogXiang(ruOrChuModles.get(position).codeInfos,ruOrChuModles.get(position).refbilltypeid, ruOrChuModles.get(position).refiorder);
						} else {
							// The myGoDownModles record passes cangName as the warehouse and
							// peiNums as the quantity.
							setDialogXiang(myGoDownModles.get(position).codeInfos,myGoDownModles.get(position).refbilltypeid, myGoDownModles.get(position).refiorder);
						}
					}else{
						if (view1.getVisibility() == View.VISIBLE) {
							showbatchSearch(myAllGoDownModles.get(position),
									null, myAllGoDownModles.get(position).prodid, myAllGoDownModles.get(position).refiorder,
                                    myAllGoDownModles.get(position).refcode, myAllGoDownModles.get(position).id,
									myAllGoDownModles.get(position).prodcode,
									myAllGoDownModles.get(position).whid,
                                    myAllGoDownModles.get(position).qty);
						} else if (view2.getVisibility() == View.VISIBLE) {
							showbatchSearch(
									ruOrChuModles.get(position),
									null, ruOrChuModles.get(position).prodid, ruOrChuModles.get(position).refiorder,
                                    ruOrChuModles.get(position).refcode, ruOrChuModles.get(position).id,
                                    ruOrChuModles.get(position).prodcode,
                                    ruOrChuModles.get(position).whid,
                                    ruOrChuModles.get(position).qty);
						} else {
							showbatchSearch(
									null,
									myGoDownModles.get(position),  myGoDownModles.get(position).peiId, myGoDownModles.get(position).refiorder,
                                    myGoDownModles.get(position).refcode, myGoDownModles.get(position).id,
                                    myGoDownModles.get(position).peiCode,
                                    myGoDownModles.get(position).cangName,
									myGoDownModles.get(position).peiNums);
						}
					}
				}
			});
			// Product details open only after the mobile permission check for browsing the parts
			// module passes.
			holder.img_more_prodInfo.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    BaseActivity.checkUpdataMobileRight(GodownActivity.this,mUser, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
                        @Override
                        public void sucess(String reuslt) {
                            Intent intent = new Intent(GodownActivity.this,PartsDetailsActivity.class);
                            // The list is chosen when the check returns, using the same view1,
                            // then view2, order, with the position captured at bind time.
                            String code = view1.getVisibility()==View.VISIBLE?myAllGoDownModles.get(position).prodcode:view2.getVisibility()==View.VISIBLE?ruOrChuModles.get(position).prodcode:myGoDownModles.get(position).peiCode;
                            String prodid = view1.getVisibility()==View.VISIBLE?myAllGoDownModles.get(position).prodid:view2.getVisibility()==View.VISIBLE?ruOrChuModles.get(position).prodid:myGoDownModles.get(position).peiId;
                            intent.putExtra("code",code);
                            intent.putExtra("id",prodid);
                            startActivity(intent);
                        }

                        @Override
                        public void failure(String reuslt) {
                            // If the failure response cannot be parsed into a ReturnValue, a
                            // generic server error is shown instead.
                            ReturnValue returnValue = GsonUtil.getPerson(reuslt,ReturnValue.class);
                            if(returnValue!=null){
                                ToastUtil.showToast(GodownActivity.this, returnValue.Message);
                            }else{
                                ToastUtil.showToast(GodownActivity.this, getString(R.string.server_error));
                            }
                        }
                    });
				}
			});
			// Only the presence of the isAccomplish extra matters, not its value. When present,
			// the more button is hidden on every row.
			if(getIntent().hasExtra("isAccomplish")){
				holder.img_more.setVisibility(View.GONE);
			}else{
				// In "out" mode the more button is always shown.
				if(isChuOrRu.equals("out")){
					holder.img_more.setVisibility(View.VISIBLE);
				}else{
					if (view1.getVisibility() == View.VISIBLE) {
						// In other modes the button shows only when the item is batch-controlled,
						// isBatchCodeControl is "1", and billIsBatchCodeControl is "0". The batch
						// label above needs the bill flag to be "1", so these two flags choose
						// between the button and the label.
						if (StringUtil.isSame(myAllGoDownModles.get(position).isbatchcontrol, "1") && StringUtil.isSame(AppContext.getInstance().get(
								"isBatchCodeControl") == null ? ""
								: AppContext.getInstance().get(
								"isBatchCodeControl").toString(), "1") && StringUtil.isSame(AppContext.getInstance().get(
								"billIsBatchCodeControl") == null ? ""
								: AppContext.getInstance().get(
								"billIsBatchCodeControl").toString(), "0")) {
							holder.img_more.setVisibility(View.VISIBLE);
						} else {
							holder.img_more.setVisibility(View.GONE);
						}
					} else if (view2.getVisibility() == View.VISIBLE) {
						if (StringUtil.isSame(ruOrChuModles.get(position).isbatchcontrol, "1") && StringUtil.isSame(AppContext.getInstance().get(
								"isBatchCodeControl") == null ? ""
								: AppContext.getInstance().get(
								"isBatchCodeControl").toString(), "1") && StringUtil.isSame(AppContext.getInstance().get(
								"billIsBatchCodeControl") == null ? ""
								: AppContext.getInstance().get(
								"billIsBatchCodeControl").toString(), "0")) {
							holder.img_more.setVisibility(View.VISIBLE);
						} else {
							holder.img_more.setVisibility(View.GONE);
						}
					} else {
						if (StringUtil.isSame(myGoDownModles.get(position).isbatchcontrol, "1") && StringUtil.isSame(AppContext.getInstance().get(
								"isBatchCodeControl") == null ? ""
								: AppContext.getInstance().get(
								"isBatchCodeControl").toString(), "1") && StringUtil.isSame(AppContext.getInstance().get(
								"billIsBatchCodeControl") == null ? ""
								: AppContext.getInstance().get(
								"billIsBatchCodeControl").toString(), "0")) {
							holder.img_more.setVisibility(View.VISIBLE);
						} else {
							holder.img_more.setVisibility(View.GONE);
						}
					}
				}
			}
			return convertView;
		}
	}

}
