/*
 * Binds each DemandInventoryModle row of a list into a swipeable item view owned by
 * DemandInventoryActivity. Taps on a row change flags on its model and call notifyDataSetChanged,
 * so getView redraws every row from those flags. The check box also calls back into the activity,
 * and the swipe actions close the row and hand off to it. The currentOpen field is shared by all
 * rows and records which row is swiped open. The context passed in must be a
 * DemandInventoryActivity, because getView and every listener use demandInventoryActivity.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyToastColorUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscannerupdate.first.AllStatisticsSearchActivity;
import com.synetec.handscannerupdate.mymodle.DemandInventoryModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class DemandInventoryAdapter extends BaseAdapter{

	Context context;
	/**
	 * Elements are cast to DemandInventoryModle in getView, so any other element type throws
	 * ClassCastException when its row is bound.
	 */
	List<Object> mList;
	/**
	 * Position of the row whose swipe layout is open, or -1 when none is; onOpen and onClose write
	 * it and the row touch listener reads it.
	 */
	int currentOpen=-1;
	DemandInventoryActivity demandInventoryActivity;
	public DemandInventoryAdapter(Context context, List<Object> mList) {
		super();
		this.context = context;
		this.mList=mList;
		// Any other context leaves demandInventoryActivity null, and the first bind then fails on
		// it.
		if(context instanceof DemandInventoryActivity){
			demandInventoryActivity=(DemandInventoryActivity) context;
		}
	}
	
	@Override
	public int getCount() {
		// The caller's list is held, not copied, so its changes show after notifyDataSetChanged.
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	/**
	 * Set to the row position each time that row's relevance action is tapped.
	 */
	int myPosition;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		// A view is inflated only when none is recycled; the holder kept in the tag saves repeated
		// findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_demand_inventory, null);
			holder.img_title=(ImageView) view.findViewById(com.mj_library.R.id.img_title);
			holder.img_look=(ImageView) view.findViewById(R.id.img_look);
			
			holder.tv_name=(TextView) view.findViewById(com.mj_library.R.id.tv_name);
			holder.tv_nums=(TextView) view.findViewById(R.id.tv_nums);
			holder.tv_OE=(TextView) view.findViewById(R.id.tv_OE);
			holder.ck=(CheckBox) view.findViewById(R.id.ck);
			holder.tv_isInfo=(TextView) view.findViewById(R.id.tv_isInfo);
			
			holder.ly_click=(LinearLayout) view.findViewById(R.id.ly_click);
			holder.swipeLayout=(SwipeLayout) view.findViewById(R.id.swipe_refresh_layout);
			
			holder.tv_extract=(TextView) view.findViewById(R.id.tv_extract);
			holder.tv_relevance=(TextView) view.findViewById(R.id.tv_relevance);
			holder.tv_client=(TextView) view.findViewById(R.id.tv_client);
			
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
	
		// Positions map straight to list indexes.
		final DemandInventoryModle demandInventoryModle=(DemandInventoryModle) mList.get(position);
		final ViewHolder viewHolder=holder;
		holder.img_look.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// isVisible holds the View constants 0 (VISIBLE) and 8 (GONE); for example 8
				// becomes 0, and the redraw then hides img_look and shows the OE number with the
				// price.
				if(demandInventoryModle.isVisible==8){
					demandInventoryModle.isVisible=0;
				}else{
					demandInventoryModle.isVisible=8;
				}
				
				notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		holder.ck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is flipped first so the redraw and the activity's bottom totals and
				// select-all state all read the new value.
				if(demandInventoryModle.isClick){
					demandInventoryModle.isClick=false;
				}else{
					demandInventoryModle.isClick=true;
				}
				notifyDataSetChanged();
				demandInventoryActivity.setBottomDatas();
				demandInventoryActivity.setAllCheckIsVisible();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		// A recycled view may still be open from another row, so it is closed before binding.
		holder.swipeLayout.close();
		// 把Item里面的text设置tag为position的值
		final SwipeLayout swipeLayout = holder.swipeLayout;
		final TextView tv_extract = holder.tv_extract;
		// The tag is rewritten on every bind, so a listener kept from an earlier bind of this view
		// sees a tag unequal to its captured position and changes nothing.
		tv_extract.setTag(position);
		//添加滑动监听
		swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {

			@Override
			public void onClose(SwipeLayout layout) {
				
				 if((int)tv_extract.getTag()==position){
					currentOpen = -1;
				}
			}

			@Override
			public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

			}

			@Override
			public void onOpen(SwipeLayout layout) {

				// Only a layout that is on screen records itself as the open row.
				if (layout.isShown()) {
					if((int)tv_extract.getTag()==position){
						currentOpen = position;
					}
				}
			}

			@Override
			public void onStartClose(SwipeLayout layout) {

			}

			@Override
			public void onStartOpen(SwipeLayout layout) {

			}

			@Override
			public void onUpdate(SwipeLayout layout, int leftOffset,
					int topOffset) {

			}
		});
		
		
		
		//点击事件
		holder.ly_click.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				// When some row is open, touching a row body lets the activity's scroll view
				// scroll again and redraws the list; otherwise this row's layout is closed if
				// shown.
				if (currentOpen != -1) {
					//让scrollview可以滑动
					demandInventoryActivity.setIsScollview();
					notifyDataSetChanged();
				} else {
					if (swipeLayout.isShown()) {
						//让scrollview可以滑动
						demandInventoryActivity.setIsScollview();
						swipeLayout.close();
						}
				  }
				// Returning false leaves the touch unconsumed, so normal click handling still
				// runs.
				return false;
			}
		});
		
		tv_extract.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewHolder.swipeLayout.close();
				// Mode 2, the model and its position go to the activity, which does the
				// extraction.
				demandInventoryActivity.extractNewProd(2,demandInventoryModle,position);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		holder.tv_relevance.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewHolder.swipeLayout.close();
				myPosition=position;
				// Both branches send the same extras; only the request code differs, 100 when
				// isrelation is "0" and 101 otherwise.
				if(StringUtil.isSame(demandInventoryModle.isrelation, "0")){
					Intent intent=new Intent(context,AllStatisticsSearchActivity.class);
					intent.putExtra("pag","14_1");
					intent.putExtra("PROD_DATA",demandInventoryActivity.prodMoreParmtModel);
					demandInventoryActivity.startActivityForResult(intent,100);
				}else{
					Intent intent=new Intent(context,AllStatisticsSearchActivity.class);
					intent.putExtra("pag","14_1");
					intent.putExtra("PROD_DATA",demandInventoryActivity.prodMoreParmtModel);
					demandInventoryActivity.startActivityForResult(intent,101);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		holder.tv_client.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				viewHolder.swipeLayout.close();
				
				// This action only shows a toast.
				MyToastColorUtils.showBlueBgUtils(context,"敬请期待!");
				
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		
		MyUILUtils.displayImage(demandInventoryModle.defaultimage,holder.img_title);
		holder.tv_name.setText(demandInventoryModle.prodname);
		// The quantity is trimmed by subZeroAndDot, put into the string resource and rendered as
		// HTML.
		holder.tv_nums.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_Num), StringUtil.subZeroAndDot(demandInventoryModle.qty))));
		//影藏图标
		if(demandInventoryModle.isVisible==0){
			holder.img_look.setVisibility(View.GONE);
			// The drawing number and the price, prefixed with a currency sign, fill the two
			// placeholders of the resource.
			holder.tv_OE.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.activity_OE), demandInventoryModle.drowingno,"¥  "+ StringUtil.subZeroAndDot(demandInventoryModle.price))));
		}else{
			holder.img_look.setVisibility(View.VISIBLE);
			holder.tv_OE.setText("OE:");
		}
		//勾选状态
		if(demandInventoryModle.isClick){
			holder.ck.setBackgroundResource(R.mipmap.icon_affirm);
		}else{
			holder.ck.setBackgroundResource(R.mipmap.icon_default);
		}
		
		//有库存
		if(StringUtil.isSame(demandInventoryModle.state, "S")){
			holder.tv_isInfo.setBackgroundResource(R.drawable.textround3);
			holder.tv_isInfo.setTextColor(Color.parseColor("#FEA218"));
			holder.tv_isInfo.setText("有库存");
		//无配件信息	
		}else if(StringUtil.isSame(demandInventoryModle.state, "N")){
			holder.tv_isInfo.setBackgroundResource(R.drawable.textround_linehui_bgbai);
			holder.tv_isInfo.setTextColor(context.getResources().getColor(R.color.color_huise));
			holder.tv_isInfo.setText("无配件信息");
		//有配件	
		}else if(StringUtil.isSame(demandInventoryModle.state, "Y")){
			holder.tv_isInfo.setBackgroundResource(R.drawable.textround_shenhong);
			holder.tv_isInfo.setTextColor(context.getResources().getColor(R.color.color_shenRed));
			holder.tv_isInfo.setText("有配件");
			//无配件信息	
		}else{
			holder.tv_isInfo.setBackgroundResource(R.drawable.textround_linehui_bgbai);
			holder.tv_isInfo.setTextColor(context.getResources().getColor(R.color.color_huise));
			holder.tv_isInfo.setText("无配件信息");
		}
		
		//勾选
		if(demandInventoryModle.isCkVisible==0){
			holder.ck.setVisibility(View.VISIBLE);
		}else{
			holder.ck.setVisibility(View.GONE);
		}
		
		//提取
		if(demandInventoryModle.isExVisible==0){
			holder.tv_extract.setVisibility(View.VISIBLE);
		}else{
			holder.tv_extract.setVisibility(View.GONE);
		}
		
		//关联配件
		if(demandInventoryModle.isReVisible==0){
			holder.tv_relevance.setVisibility(View.VISIBLE);
			// The label follows the same isrelation test that picks the request code in the
			// relevance listener.
			if(StringUtil.isSame(demandInventoryModle.isrelation, "0")){
				holder.tv_relevance.setText("关联\n配件");
			}else{
				holder.tv_relevance.setText("重新\n关联");
			}
		}else{
			holder.tv_relevance.setVisibility(View.GONE);
		}
		
        //隐藏勾选
		if(demandInventoryActivity.lr_bottom.getVisibility()==View.GONE){
			holder.ck.setVisibility(View.GONE);
			holder.swipeLayout.setSwipeEnabled(false);
			holder.tv_client.setVisibility(View.GONE);
		}else{
			holder.swipeLayout.setSwipeEnabled(true);
			holder.tv_client.setVisibility(View.GONE);
		}
		
		return view;
	}
	/**
	 * Holds the row's views after the first lookup so recycled rows reuse them.
	 */
	class ViewHolder {
		ImageView img_title,img_look;
		TextView tv_isInfo,tv_name;
		TextView tv_OE,tv_nums;
		CheckBox ck;
		SwipeLayout swipeLayout;
		TextView tv_extract,tv_relevance,tv_client;
		LinearLayout ly_click;
	}

}
