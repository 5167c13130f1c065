/*
 * Feeds a list of square photo tiles in which position 0 is always an add button and each later
 * position shows one picture from mList with a delete badge. Tapping the add cell shows a picture
 * popup that is built once and then reused; the option chosen in it is passed to the registered
 * OnClickLogistics to take a photo or to pick from the album. Tapping a picture starts
 * ImageDisposeActivity for a result, sending the whole list and the tapped index. Deleting removes
 * the model from the shared list in place and redraws, so the caller's list changes as well.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow01;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.List;

public class LogisticsDeliveryUpdateAdapter extends BaseAdapter {
	Context context;
	/**
	 * Holds the caller's list by reference, not a copy, so deleting a tile also shrinks the
	 * caller's list.
	 */
	List<PicUrlHttpOrFileModle> mList;
	/**
	 * Optional receiver of the popup choice; while it is null, picking an option does nothing.
	 */
	OnClickLogistics onClickLogistics;
	/**
	 * Created on the first tap of the add cell and reused for every later tap.
	 */
	SelectPicPopupWindow01 menuWindow;

	public LogisticsDeliveryUpdateAdapter(Context context, List<PicUrlHttpOrFileModle> mList) {
		this.context = context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		// The extra row is the add cell at position 0, so an empty list still shows one cell and
		// picture i sits at position i + 1.
		return mList.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Always null; getView reads its data straight from mList.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_linkaddand_detail, null);
			holder.lr_name = (LinearLayout) convertView.findViewById(R.id.lr_name);
			holder.img_x = (ImageView) convertView.findViewById(R.id.img_x);
			holder.img_title = (ImageView) convertView.findViewById(com.mj_library.R.id.img_title);
			holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
			holder.img_addAndYuyin = (ImageView) convertView.findViewById(R.id.img_addAndYuyin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Each cell is a square whose side is a quarter of the window width minus 96 dp; e.g. a
		// width of 1080 with dip2px returning 288 gives (1080 - 288) / 4 = 198 per side.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((LayoutParamentUtils.getWindowParamentWidth(context) - LayoutParamentUtils.dip2px(context, 96)) / 4, (LayoutParamentUtils.getWindowParamentWidth(context) - LayoutParamentUtils.dip2px(context, 96)) / 4);
		holder.lr_name.setLayoutParams(layoutParams);
		// Reads back the params object just set so margins can be added to it; LayoutParams
		// margins are raw pixels, not dp.
		layoutParams = (LinearLayout.LayoutParams) holder.lr_name.getLayoutParams();
		layoutParams.leftMargin = 8;
		layoutParams.rightMargin = 8;
		holder.lr_name.setLayoutParams(layoutParams);
		// Position 0 is the add cell; both branches set visibility on the image views because a
		// recycled row may come from either role.
		if (position == 0) {
			holder.img_title.setVisibility(View.GONE);
			holder.img_x.setVisibility(View.GONE);
			holder.img_addAndYuyin.setVisibility(View.VISIBLE);
			holder.img_addAndYuyin.setPadding(LayoutParamentUtils.dip2px(context, 20), LayoutParamentUtils.dip2px(context, 20), LayoutParamentUtils.dip2px(context, 20), LayoutParamentUtils.dip2px(context, 20));
			holder.img_addAndYuyin.setBackgroundColor(context.getResources().getColor(R.color.color_kuandivider));
			holder.img_addAndYuyin.setImageResource(R.mipmap.iv_prints_add);
			holder.img_addAndYuyin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (menuWindow == null) {
						menuWindow = new SelectPicPopupWindow01(context, 7, new PopupSelectPositionResult() {
							@Override
							public void sucess(int position) {
								// Option 0 asks the listener to take a photo and option 1 to pick
								// from the album; any other index, and failue, do nothing.
								if (position==0) {

									if (onClickLogistics != null) {
										onClickLogistics.photograph();
									}
								}else if (position==1) {

									if (onClickLogistics != null) {
										onClickLogistics.photoAlbumSelect();
									}
								}
							}

							@Override
							public void failue() {

							}
						});

					}
					// The same window is shown each time, anchored to the tapped view at the
					// bottom centre; the click is then reported to the analytics SDK.
					menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		} else {
			holder.img_addAndYuyin.setVisibility(View.GONE);
			// Shifts past the add cell, so position 3 reads mList.get(2).
			final PicUrlHttpOrFileModle picUrlHttpOrFileModle = mList.get(position - 1);
			//服务器访问地址
			if (!StringUtil.isEmpty(picUrlHttpOrFileModle.picUrlHttp)) {
				// A non-empty server URL takes priority over the local path.
				MyUILUtils.displayImage(picUrlHttpOrFileModle.picUrlHttp, holder.img_title);
			} else {
				//本地file地址
				MyUILUtils.displayImage("file://" + picUrlHttpOrFileModle.picUrlFile, holder.img_title);
			}
			holder.img_x.setVisibility(View.VISIBLE);
			holder.img_x.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Removes the captured model rather than an index, so the tapped picture is
					// the one removed; notifyDataSetChanged then rebinds every row and positions
					// shift down.
					mList.remove(picUrlHttpOrFileModle);
					notifyDataSetChanged();
					ToastUtil.showmToast(context, "删除成功");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});

			holder.img_title.setVisibility(View.VISIBLE);
			holder.img_title.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Sends the whole list and the index position - 1 to the viewer under request
					// code 101; the list must be Serializable and context must be an Activity, or
					// the casts throw ClassCastException.
					Intent intent = new Intent(context, ImageDisposeActivity.class);
					intent.putExtra("imgLinkAndSeeUrls", (Serializable) mList);
					intent.putExtra("isLinkAndSee", true);
					intent.putExtra("selectPosition", position - 1);
					((Activity) context).startActivityForResult(intent, 101);
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
		}
		// The name label is hidden in both roles.
		holder.tv_name.setVisibility(View.GONE);
		return convertView;
	}


	class ViewHolder {
		/**
		 * Stored in the row's tag so that recycled rows skip findViewById.
		 */
		ImageView img_title,img_x,img_addAndYuyin;
		LinearLayout lr_name;
		TextView tv_name;
	}

	public interface OnClickLogistics {
		void photograph();
		void photoAlbumSelect();
	}
	/**
	 * The listener is read only when an option is picked, so it may be set any time before then.
	 */
	public void setOnClickLogistics(OnClickLogistics onClickLogistics) {
		this.onClickLogistics = onClickLogistics;
	}
}
