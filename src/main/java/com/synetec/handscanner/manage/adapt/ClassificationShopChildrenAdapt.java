/*
 * Renders the child categories inside one expanded parent row of ClassificationShopAdapt, using
 * the same type modes. Each click writes the chosen category into the same static selection fields
 * the parent reads. It then redraws the parent adapter through a static reference on the host
 * screen. Redrawing the parent rebinds its expanded rows, and those rebuild their child adapters,
 * so check marks update on both levels.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.fragment.ClassificationShopFragment;
import com.synetec.handscanner.manage.ui.ClassficShopActivity;
import com.synetec.handscanner.manage.ui.SelectShopClassficActivity;
import com.synetec.handscanner.model.ShopClassfic;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 商品分类的二级adapt
 */
public class ClassificationShopChildrenAdapt extends BaseAdapter {
	Activity activity;
	List<ShopClassfic> list;
	int type;
	/**
	 * Passed down from the parent adapter and forwarded as an intent extra only when true.
	 */
	public boolean isBasisIn;
	SelectShopClassficActivity mSelectShopClassficActivity;
	public ClassificationShopChildrenAdapt(Activity activity,
			List<ShopClassfic> list, int type,boolean isBasisIn) {
		this.activity = activity;
		this.list = list;
		this.type = type;
		this.isBasisIn=isBasisIn;
		if(activity instanceof SelectShopClassficActivity){
			mSelectShopClassficActivity=(SelectShopClassficActivity) activity;
		}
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
	public View getView(final int position, View converView, ViewGroup parent) {
		Viewholder viewholder;
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(
					R.layout.view_classfication_shop_children_item, null);
			viewholder.tvChildrenClassficName = (TextView) converView.findViewById(R.id.tv_children_classfic_name);
			viewholder.ivChildrenClick= (ImageView) converView.findViewById(R.id.iv_children_click);
			viewholder.rlClick = (RelativeLayout) converView
					.findViewById(R.id.rl_click);
			converView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) converView.getTag();
		}
		final ShopClassfic shopClassfic = list.get(position);
		String selectMenuId="";
		// Types 0, 1 and 2 read a stored selection.
		if (type == 0) {
			selectMenuId=ClassificationShopFragment.selectMenuId;
		} else if (type == 1 || type == 2) {
			selectMenuId = SelectShopClassficActivity.selectMenuId;
		}
		// setPadding takes pixels, so type 0 indents child names by 16 px regardless of screen
		// density.
		if(type==0){
			viewholder.tvChildrenClassficName.setPadding(16, 0, 0, 0);
			viewholder.ivChildrenClick.setImageResource(R.mipmap.cro);
		}else{
			if (StringUtil.isSame(shopClassfic.menuid, selectMenuId)) {
				viewholder.ivChildrenClick.setImageResource(R.mipmap.iv_shop_car_select_check);
			} else {
				viewholder.ivChildrenClick.setImageResource(R.mipmap.iv_shop_car_check);
			}
		}

		viewholder.rlClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type == 0) {
					ClassificationShopFragment.selectMenuId=shopClassfic.menuid;
					
					// In type 0 the new activity only starts if the fragment's static adapter
					// reference is set; otherwise the click just records the selection.
					if(ClassificationShopFragment.mClassificationShopAdapt!=null){
						ClassificationShopFragment.mClassificationShopAdapt.notifyDataSetChanged();	
						Intent  intent=new Intent(activity, ClassficShopActivity.class);
						intent.putExtra("menuid", shopClassfic.menuid);
						intent.putExtra("menuname", shopClassfic.menuname);
						if(isBasisIn){
							intent.putExtra("isBasisIn", isBasisIn);
						}
						activity.startActivity(intent);
					}
				} else if (type == 1) {
					SelectShopClassficActivity.selectMenuId = shopClassfic.menuid;
					SelectShopClassficActivity.selectMenuCode=shopClassfic.menucode;
					SelectShopClassficActivity.selectMenuName=shopClassfic.menuname;
					// Child rows do not redraw themselves; refreshing the parent adapter rebinds
					// the expanded row, which builds a new child adapter with updated check icons.
					if(SelectShopClassficActivity.mClassificationShopAdapt!=null){
						SelectShopClassficActivity.mClassificationShopAdapt.notifyDataSetChanged();	
					}
				}else if (type == 2) {
					SelectShopClassficActivity.selectMenuId = shopClassfic.menuid;
					SelectShopClassficActivity.selectMenuCode=shopClassfic.menucode;
					SelectShopClassficActivity.selectMenuName=shopClassfic.menuname;
					if(SelectShopClassficActivity.mClassificationShopAdapt!=null){
						SelectShopClassficActivity.mClassificationShopAdapt.notifyDataSetChanged();	
					}
					// Type 2 additionally tells the host activity to reload product types when
					// this adapter was built with that activity.
					if(mSelectShopClassficActivity!=null){
						mSelectShopClassficActivity.updateProductsTypes();
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		viewholder.tvChildrenClassficName.setText(shopClassfic.menuname);
		return converView;
	}

	class Viewholder { 
		TextView tvChildrenClassficName;
		ImageView ivChildrenClick;
		RelativeLayout rlClick;
	}
	
}
