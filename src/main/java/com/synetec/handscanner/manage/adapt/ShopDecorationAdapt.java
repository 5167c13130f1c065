/*
 * Supplies the rows of a list of shop decoration templates, each with a preview image, a name, a
 * check icon and a preview link. The constructor works out one image width from the screen width,
 * and getView sizes every row's image to that width and 1.7 times that height. defaultSelect holds
 * the checked row. Tapping a row's select area stores that row's position and calls
 * notifyDataSetChanged, so every visible row redraws its icon. Tapping preview opens
 * HjWeiShopActivity with a URL read from AppContext by row position.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.model.ShopDecorate;
import com.synetec.handscanner.util.CommonUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ShopDecorationAdapt extends BaseAdapter{
 
	Activity activity;
    List<ShopDecorate> list;
	public int defaultSelect=0;//默认选中第一个
	/**
	 * Only stores the index; the caller has to call notifyDataSetChanged for the icons to change
	 * on screen.
	 */
	public void setDefaultSelect(int defaultSelect){
		this.defaultSelect=defaultSelect;
	}
	int whidth=0;
    public ShopDecorationAdapt(Activity activity,List<ShopDecorate> list){
    	this.activity=activity;
    	this.list=list;
    	int width= CommonUtil.getScreenWidth(activity);
    	// Half the screen width less three 8dp gaps; for example with a 1080 px screen and dip2px
    	// returning 24, whidth = 540 - 72 = 468.
    	this.whidth=(width/2)-(CommonUtil.dip2px(activity, 8.0F))*3;
    }
    
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		final Viewholder viewholder;
		View viewConvewView;
		// A new row is inflated once and keeps its view lookups in the tag, and a recycled row
		// reads them back. Every field below is therefore reset on each bind.
		if (convertView==null) {
			viewholder = new Viewholder();
			viewConvewView = LayoutInflater.from(activity).inflate(R.layout.view_shop_decorate_item,null);
			viewholder.ivWeidian=(ImageView) viewConvewView.findViewById(R.id.iv_weidian);
			viewholder.lySelect=(LinearLayout)viewConvewView.findViewById(R.id.ly_select);
			viewholder.ivCheck=(ImageView)viewConvewView.findViewById(R.id.iv_check);
			viewholder.tvName=(TextView)viewConvewView.findViewById(R.id.tv_name);
			viewholder.tvPreview=(TextView)viewConvewView.findViewById(R.id.tv_preview);
			viewConvewView.setTag(viewholder);
		}else {
			viewConvewView=convertView;
			viewholder = (Viewholder) viewConvewView.getTag();
		}
		ImageView ivCheck=viewholder.ivCheck;
		// Height is whidth times 1.7 truncated to int, so a width of 468 gives a height of 795.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams(this.whidth, (int)((this.whidth)*1.7));
		viewholder.ivWeidian.setLayoutParams(params);
		final ShopDecorate shopDecorate=list.get(position);
		viewholder.ivWeidian.setImageResource(shopDecorate.resourceId);
		//比较哪个选中
		if(defaultSelect==position){
			//被选中
			ivCheck.setImageResource(R.mipmap.iv_shop_rectangle_select_check);
		}else{
			//未选中
			ivCheck.setImageResource(R.mipmap.iv_shop_rectangle_check);
		}
		viewholder.tvName.setText(shopDecorate.modularName);
		viewholder.lySelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The listener is replaced on every bind, so position is always the row currently
				// shown in this view.
				defaultSelect=position;
				notifyDataSetChanged();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		viewholder.tvPreview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Positions 0 to 3 map to four AppContext keys, and any other position sends an
				// empty string. Because the value is joined with "", a null value is sent as the
				// text "null".
				String temp="";
				if (position==0) {//默认的微店
					temp=AppContext.getInstance().get("default")+"";
				}else if (position==1) {//表示零售的微店
					temp=AppContext.getInstance().get("passenger")+"";
				}else if (position==2) {//表示批发商版的微店
					temp=AppContext.getInstance().get("commercial")+"";
				}else if (position==3) {//表示厂家版的微店
					temp=AppContext.getInstance().get("manufactor")+"";
				}
				Intent intent=new Intent(activity, HjWeiShopActivity.class);
				intent.putExtra("weidianurl",temp);
				activity.startActivity(intent);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return viewConvewView;
	}

	class Viewholder {
		ImageView ivWeidian;
		LinearLayout lySelect;
		ImageView ivCheck;
		TextView tvName;
		TextView tvPreview;
	}

}
