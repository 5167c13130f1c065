/*
 * Feeds a list view of parts-matching rows, each a String-keyed map, into an item layout showing
 * name, image and one price, and highlights the row at selectPosition. The price shown for a
 * product is chosen through the public map: if it holds an entry for the product's prodid, that
 * entry names the row-map key to read; otherwise the key given at construction is used. Tapping a
 * row's more-price area hands the prodid and row position to the owning fragment through
 * sendMorePrice.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.manage.fragment.MatchListFragment;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 配件匹配
 * 
 *
 */
public class MatchListAdapt extends BaseAdapter{
	Activity activity;
	List<Object> list;
	/**
	 * Maps a prodid, as returned by subZeroAndDot, to the row-map key whose value is shown as that
	 * product's price; it is public and filled from outside this adapter.
	 */
	public Map<String, Object> map = new HashMap<String, Object>();
	ImageLoader mImageLoader;
	/**
	 * Row-map key read for the price when map has no entry, or an empty one, for the product.
	 */
	String defaultMoneyKeyStr;
	//选中的位置
	int selectPosition = -1;
	MatchListFragment matchListFragment = null;
	
	public int getSelectPosition() {
		return selectPosition;
	}
	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}
	/**
	 * The rows list is kept by reference, not copied, so changes to it show up on the next refresh
	 * of the list view.
	 */
	public MatchListAdapt(Activity activity,List<Object> list,MatchListFragment matchListFragment,String defaultMoneyKeyStr) {
		mImageLoader = new ImageLoader(activity);
		this.activity = activity;
		this.list = list;
		this.defaultMoneyKeyStr = defaultMoneyKeyStr;
		this.matchListFragment = matchListFragment;
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	class Viewholder{
		TextView tvProduceName;
		RelativeLayout rlProduceMatchMorePrice;
		ImageView ivProduceImg;
		TextView tvPrice;
		RelativeLayout rl_content;
	}
	
	@Override
	public View getView(final int i, View converView, ViewGroup viewGroup) {
		Viewholder viewholder = null;
		// The item is inflated with a null parent, and the holder is stored as the tag so recycled
		// rows skip the findViewById lookups.
		if(converView == null){
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(R.layout.view_matche_list_item,null);
			viewholder.tvProduceName  = (TextView) converView.findViewById(R.id.tv_produce_name);
			viewholder.rlProduceMatchMorePrice = (RelativeLayout) converView.findViewById(R.id.rl_produce_match_more_price);
			viewholder.ivProduceImg = (ImageView) converView.findViewById(R.id.iv_produce_img);
			viewholder.tvPrice = (TextView) converView.findViewById(R.id.tv_price);
			viewholder.rl_content = (RelativeLayout) converView.findViewById(R.id.rl_content);
			converView.setTag(viewholder);
		}else{
			viewholder = (Viewholder) converView.getTag();
		}
		//改变选中的背景颜色
		if(selectPosition == i ){
			// Both branches set the background because a recycled row may still carry the
			// highlight of the position it showed before; with the default -1 no row is
			// highlighted.
			viewholder.rl_content.setBackgroundResource(R.color.hj_back_color);
		}else{
			viewholder.rl_content.setBackgroundResource(R.color.white);
		}
		
		// Unchecked cast: every element of list must be a Map<String,Object>, or this throws
		// ClassCastException.
		final Map<String,Object> currentMap = (Map<String, Object>) list.get(i);
		
		//商品名称
		viewholder.tvProduceName.setText(StringUtil.getMapValue(currentMap, "namealias"));
		
		if(!StringUtil.isEmpty(StringUtil.getMapValue(currentMap, "defaultimage"))){
			MyUILUtils.displayImage(StringUtil.getMapValue(currentMap, "defaultimage"), viewholder.ivProduceImg);
		}else{
			MyUILUtils.displayImage("drawable://" + R.mipmap.default_prod_image,viewholder.ivProduceImg);
		}
		
		//价格：该商品选过价格字段时用选中的字段，否则用默认价格字段
		String prodid = StringUtil.subZeroAndDot(StringUtil.getMapValue(currentMap, "prodid"));
		// Two-step lookup: if map holds prodid 12 -> "price2", the text is this row's "price2"
		// value; with no entry, the row's defaultMoneyKeyStr value is shown.
		if (!StringUtil.isEmpty(prodid) && !StringUtil.isEmpty(StringUtil.getMapValue(map, prodid))) {
			viewholder.tvPrice.setText(StringUtil.getMapValue(currentMap, StringUtil.getMapValue(map, prodid)));		
		}else {
		    viewholder.tvPrice.setText(StringUtil.getMapValue(currentMap,defaultMoneyKeyStr));
        }
		
		//更多价格点击事件
		viewholder.rlProduceMatchMorePrice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// currentMap and i are captured when the row is bound, so the tap reports the
				// product this view showed at its last bind; the next line reports the click to
				// the analytics SDK.
				matchListFragment.sendMorePrice(StringUtil.subZeroAndDot(StringUtil.getMapValue(currentMap, "prodid")), i);
				
				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});
	
		return converView;
	}
}
