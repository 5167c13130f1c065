/*
 * Binds the lines of a sale return to swipeable rows in one of two warehouse editing activities.
 * Items are plain Objects, and only DtSalReturnDetials entries get product, price, quantity,
 * store, reference, image and button data. Swiping a row reveals a delete button that asks the
 * host to remove that position. The photo button checks camera and storage permissions before
 * opening the photo screen, and the detail button checks a browse right before opening the parts
 * screen. Swiping is disabled during price audit, or during audit for lines whose state is "1" or
 * "2". The open-row tracking and touch-to-close logic follow the same scheme as the product search
 * adapter.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.manage.ui.photographupdate.PhotographUpdateActivity;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.synetec.handscannerupdate.market.WarehouseEditAddPSReturnActivity;
import com.synetec.handscannerupdate.mymodle.DtSalReturnDetials;
import com.synetec.handscannerupdate.warehouse.WarehouseEditAdddActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/***
 * 销售退货界面
 */
public class SaleReturnEditAddAdapt extends BaseAdapter {
	/**
	 * At most one of the two host fields is set, chosen by the context's type in the constructor.
	 * When neither matches, the host-specific actions below do nothing.
	 */
	WarehouseEditAdddActivity mWarehouseEditAdddActivity;
	Context mContext;
	List<Object> mList;
	WarehouseEditAddPSReturnActivity warehouseEditAddPSReturnActivity;

	public SaleReturnEditAddAdapt(Context mContext, List<Object> mList) {
		super();
		this.mContext = mContext;
		this.mList = mList;
		if (mContext instanceof WarehouseEditAdddActivity){
			mWarehouseEditAdddActivity=(WarehouseEditAdddActivity)mContext;
		}else if (mContext instanceof WarehouseEditAddPSReturnActivity){
			warehouseEditAddPSReturnActivity=(WarehouseEditAddPSReturnActivity)mContext;
		}
	}
    
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return mList.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	/**
	 * Position of the open row, or -1 when no row is open; public, so it can also be read or reset
	 * outside the adapter.
	 */
	public int currentOpen=-1;
	@Override
	public View getView(final int position, View converView, ViewGroup arg2) {
		Viewholder viewholder;
		if (converView==null) {
			viewholder=new Viewholder();
			converView=LayoutInflater.from(mContext).inflate(R.layout.view_sale_edit_add_item, null);
			viewholder.iv_def_image=(MyRoundedImageView) converView.findViewById(R.id.iv_def_image);
			viewholder.tv_danInfo=(TextView) converView.findViewById(R.id.tv_danInfo);
			viewholder.tv_prodInfo=(TextView) converView.findViewById(R.id.tv_prodInfo);
			// This id comes from com.mj_library.R rather than the app's own R, so the layout must
			// contain a view with that library's id.
			viewholder.tv_price=(TextView) converView.findViewById(com.mj_library.R.id.tv_price);
			viewholder.tv_num=(TextView) converView.findViewById(R.id.tv_num);
			viewholder.tv_remarks=(TextView) converView.findViewById(R.id.tv_remarks);
			viewholder.tv_warehouse=(TextView) converView.findViewById(R.id.tv_warehouse);
			viewholder.tv_sorce_refrence=(TextView) converView.findViewById(R.id.tv_sorce_refrence);
			viewholder.ly_click=(LinearLayout)converView.findViewById(R.id.ly_click);
			viewholder.tv_prod_detail=(TextView) converView.findViewById(R.id.tv_prod_detail);
			viewholder.tv_delete=(TextView) converView.findViewById(R.id.tv_delete);
			viewholder.tv_photo=(TextView) converView.findViewById(R.id.tv_photo);
			viewholder.swipeLayout=(SwipeLayout) converView.findViewById(R.id.swipe_refresh_layout);
			converView.setTag(viewholder);
		}else
		{
			viewholder=(Viewholder) converView.getTag();
		}


		final Viewholder viewHodler1 = viewholder;
		viewHodler1.swipeLayout.close();
		final SwipeLayout s=viewHodler1.swipeLayout;
		final TextView tv_delete=viewHodler1.tv_delete;
		// The position tag lets swipe listeners left over from earlier binds of this recycled row
		// ignore events, the same way as in the product adapter.
		tv_delete.setTag(position);

		s.addSwipeListener(new SwipeLayout.SwipeListener() {
			@Override
			public void onUpdate(SwipeLayout arg0, int arg1, int arg2) {

			}
			@Override
			public void onStartOpen(SwipeLayout arg0) {

			}
			@Override
			public void onStartClose(SwipeLayout arg0) {

			}
			@Override
			public void onOpen(SwipeLayout arg0) {
				//处于打开的状态
				if (arg0.isShown()){
					int position1=(Integer) tv_delete.getTag();
					if (position1==position){
						currentOpen=position;
					}

				}


			}
			@Override
			public void onHandRelease(SwipeLayout arg0, float arg1, float arg2) {

			}
			@Override
			public void onClose(SwipeLayout swipeLayout) {
				int position1=(Integer) tv_delete.getTag();
				if (position1==position){
					currentOpen=-1;
				}

			}
		});



		// The host removes the line at this position. The row is closed even when neither host is
		// set and nothing was deleted.
		viewHodler1.tv_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mWarehouseEditAdddActivity!=null) {
					mWarehouseEditAdddActivity.deleteSaleReturn(position);
				}else if (warehouseEditAddPSReturnActivity!=null){
					warehouseEditAddPSReturnActivity.deleteSaleReturn(position);
				}
				s.close();

				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});



		viewHodler1.ly_click.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				if(currentOpen!=-1){
					if (mWarehouseEditAdddActivity!=null) {
						mWarehouseEditAdddActivity.setIsScollviewSaleReturn();
					}else if (warehouseEditAddPSReturnActivity!=null){
						warehouseEditAddPSReturnActivity.setIsScollviewSaleReturn();
					}
					notifyDataSetChanged();
				}
				else if (s.isShown()){
					if (mWarehouseEditAdddActivity!=null) {
						mWarehouseEditAdddActivity.setIsScollviewSaleReturn();
					}else if (warehouseEditAddPSReturnActivity!=null){
						warehouseEditAddPSReturnActivity.setIsScollviewSaleReturn();
					}
					s.close();
				}
				return false;
			}
		});


		
		// For any other object type, detials stays null. Only the swipe rule and the empty remarks
		// line below then apply, and the other views keep whatever text they had.
		Object o= mList.get(position);
		DtSalReturnDetials detials = null;
		if (o instanceof DtSalReturnDetials) {
			detials=(DtSalReturnDetials)o;
			
			viewholder.tv_danInfo.setText(detials.prodCode+" "+detials.prodName);
			viewholder.tv_prodInfo.setText(detials.drowingNo+" "+detials.spec+" "+detials.featurecodes+" "+detials.prodArea+" "+detials.fitcar+" "+detials.brandname);
			viewholder.tv_price.setText(StringUtil.subZeroAndDot(detials.price));
			viewholder.tv_num.setText(StringUtil.subZeroAndDot(detials.qty));
			viewholder.tv_warehouse.setText(detials.storeName+"  "+ detials.stkid);

			// A blank source reference hides the view. Otherwise it is shown again, since a
			// recycled row may have hidden it.
			if (StringUtil.isEmpty(detials.refdocno)) {
				viewholder.tv_sorce_refrence.setVisibility(View.GONE);
			}else {
				viewholder.tv_sorce_refrence.setVisibility(View.VISIBLE);
				viewholder.tv_sorce_refrence.setText(detials.refdocno);
			}
			MyGlideUtils.getInstance().showImage(mContext, viewholder.iv_def_image, detials.defaultimage);
			final DtSalReturnDetials finalDtSalReturnDetials = detials;
			
			viewholder.tv_photo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					// A one-element array is used because the anonymous listener can only capture
					// effectively final variables. The counter makes the photo screen open only on
					// the first onHasPermission call, even if it fires more than once.
					int[] sucessT = {0};
					// The cast requires the adapter's context to be an Activity, or the click
					// throws ClassCastException.
					PermissionManger.checkPermission((Activity) mContext, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
						@Override
						public void onHasPermission(String permissionType) {
							sucessT[0]++;
							if (sucessT[0] == 1) {
								Intent intent = new Intent(mContext, PhotographUpdateActivity.class);
								intent.putExtra("return_imgs", finalDtSalReturnDetials.return_imgs);
								intent.putExtra("detailId", finalDtSalReturnDetials.id);
								intent.putExtra("isReturn", true);
								mContext.startActivity(intent);
							}
						}
					});
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			
			
			// The user is taken from whichever host is set. The stored current user is used only
			// when the context is neither host.
			viewholder.tv_prod_detail.setOnClickListener(v->{
				User mUser;
				if (mWarehouseEditAdddActivity!=null){
					mUser=mWarehouseEditAdddActivity.mUser;
				}else if (warehouseEditAddPSReturnActivity!=null){
					mUser=warehouseEditAddPSReturnActivity.mUser;
				}else {
					mUser= DataUtil.findCurrentUser(mContext);
				}
				// Checks the browse right on the parts module for this user. On success it opens
				// the parts details with prodId turned into a string; on failure it shows the
				// failure text as a bottom tip.
				BaseActivity.checkUpdataMobileRight(mContext, mUser, AppContext.getInstance().getApplicationContext().getString(R.string.basis_pei_module_code), AppContext.getInstance().getApplicationContext().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {

					@Override
					public void sucess(String result) {
						Intent intent = new Intent(mContext, PartsDetailsActivity.class);
						intent.putExtra("id", String.valueOf(finalDtSalReturnDetials.prodId));
						intent.putExtra("code", finalDtSalReturnDetials.prodCode);
						mContext.startActivity(intent);
					}

					@Override
					public void failure(String reuslt) {
						HttpHelper.setHttpResponseFailedBottomTips(reuslt);
					}
				});
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			});
		}
		// Swiping is turned back on at each bind, because a recycled row may still be disabled
		// from a line shown earlier.
		viewHodler1.swipeLayout.setSwipeEnabled(true);
		if (mWarehouseEditAdddActivity!=null){
			// Example: with "价审" showing, swiping is off for every line. With "审核" it is off only
			// when state is "1" or "2", so a line in state "0" can still be swiped and deleted.
			if (StringUtil.isSame(mWarehouseEditAdddActivity.tv_shenHe.getText().toString(), "价审") ||
					(StringUtil.isSame(mWarehouseEditAdddActivity.tv_shenHe.getText().toString(),"审核")&&detials!=null&&
							( StringUtil.isSame(detials.state,"1")  ||  StringUtil.isSame(detials.state,"2") ))){//审核
				viewHodler1.swipeLayout.setSwipeEnabled(false);
			}
		}else if (warehouseEditAddPSReturnActivity!=null){
			if (StringUtil.isSame(warehouseEditAddPSReturnActivity.tv_shenHe.getText().toString(), "价审") ||
					(StringUtil.isSame(warehouseEditAddPSReturnActivity.tv_shenHe.getText().toString(),"审核")&&detials!=null&&
							( StringUtil.isSame(detials.state,"1")  ||  StringUtil.isSame(detials.state,"2") ))){//审核
				viewHodler1.swipeLayout.setSwipeEnabled(false);
			}
		}

		viewholder.tv_remarks.setVisibility(View.VISIBLE);
		// A null detials shows an empty remark instead of leaving an earlier row's text in place.
		viewholder.tv_remarks.setText(detials != null ? detials.remark : "");
		return converView;
	}
	
	class Viewholder{
		MyRoundedImageView iv_def_image;
		TextView tv_danInfo;
		TextView tv_prodInfo;
		TextView tv_price;
		TextView tv_num;
		TextView tv_remarks;
		TextView tv_warehouse;
		TextView tv_sorce_refrence;
		TextView tv_photo;
		LinearLayout ly_click;
		TextView tv_prod_detail;//配件详情
		TextView tv_delete;//删除该订单
		SwipeLayout swipeLayout;
	}

}
