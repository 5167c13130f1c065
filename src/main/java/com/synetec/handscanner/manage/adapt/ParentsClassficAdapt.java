/*
 * Lists top-level product categories and marks one as selected by comparing each category's cid
 * with selectParentIdStr through StringUtil.isSame. The selected row gets a white background and
 * yellow text, the others the hj_back_color background and black text. A new id set through the
 * setter is only applied when rows are bound again, for example after notifyDataSetChanged.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.ShopParentClassfic;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

/**
 * 商品一级分类
 *
 */
public class ParentsClassficAdapt extends BaseAdapter{

	Activity activity;
	List<ShopParentClassfic> list;
	/**
	 * Id of the selected category; null until set, as Java fields default.
	 */
	String selectParentIdStr;
	
	public ParentsClassficAdapt(Activity activity,List<ShopParentClassfic> list) {
		this.activity = activity;
		this.list = list;
		
	}
	
	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int i) {
		return list.get(i);
	}

	public String getSelectParentIdStr() {
		return selectParentIdStr;
	}

	public void setSelectParentIdStr(String selectParentIdStr) {
		this.selectParentIdStr = selectParentIdStr;
	}

	class Viewholder{
		
		TextView tvClassficName;
		
	}
	
	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(final int i, View converView, ViewGroup viewGroup) {
		Viewholder viewholder = null;
		if(converView == null){
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(R.layout.view_shop_parents_classfic,null);
			
			viewholder.tvClassficName = (TextView) converView.findViewById(R.id.tv_classfic_name);//分类名称
			converView.setTag(viewholder);
		}else{
			viewholder = (Viewholder) converView.getTag();
		}
		
		final ShopParentClassfic classfic = list.get(i);
		
		//如果传过来的id和该item相等为选中状态，否则不选中
		if(StringUtil.isSame(selectParentIdStr, classfic.cid)){
			converView.setBackgroundResource(R.color.white);
			viewholder.tvClassficName.setTextColor(activity.getResources().getColor(R.color.yellow_color));
		}else{
			converView.setBackgroundResource(R.color.hj_back_color);
			viewholder.tvClassficName.setTextColor(activity.getResources().getColor(R.color.black));
		}
		
		viewholder.tvClassficName.setText(classfic.categoryname);//1级分类名称
		
		return converView;
	}

	

}
