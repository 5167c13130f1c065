/*
 * Shows the lines returned from a sales order. Each element is a Map of string keys, and a row
 * shows the product image, a description built from several fields, the price and the quantity.
 * Values are read through StringUtil.getMapValue, and rows are recycled through a tagged
 * Viewholder. When no default image is given, the row shows the bundled placeholder picture.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 销售单退货明细
 */
public class ReturnDetailAdapt extends BaseAdapter {
	Activity activity;
	List<Map<String , Object>> list;
	ImageLoader mImageLoader;
	public ReturnDetailAdapt(Activity activity,List<Map<String , Object>> list) {
		mImageLoader = new ImageLoader(activity);
		this.activity = activity;
		this.list = list;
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
	public View getView(int position, View converView, ViewGroup parent) {
		Viewholder viewholder;
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(R.layout.view_sale_return_item, null);
			viewholder.ivProduce = (ImageView) converView.findViewById(R.id.iv_produce);
			viewholder.tvDesc=(TextView) converView.findViewById(R.id.tv_desc);
			viewholder.tvPrice = (TextView) converView.findViewById(R.id.tv_price);
			viewholder.tvNum=(TextView) converView.findViewById(R.id.tv_num);
			converView.setTag(viewholder);
			
		}else {
			viewholder = (Viewholder)converView.getTag();
		}
		Map<String, Object> map = list.get(position);
		if (!StringUtil.isEmpty(StringUtil.getMapValue(map,"defaultimage"))) {
			MyUILUtils.displayImage(StringUtil.getMapValue(map,"defaultimage"), viewholder.ivProduce);
		}else {
			MyUILUtils.displayImage("drawable://" + R.mipmap.default_prod_image, viewholder.ivProduce);
		}
		// Non-empty fields are joined with "/", and the drawing number always comes last. For
		// example, prodname "Bolt", an empty spec, prodarea "CN" and drowingno "D1" give
		// "Bolt/CN/D1".
		String desc="";
		if (!StringUtil.isEmpty(StringUtil.getMapValue(map,"prodname"))) {
			desc+=StringUtil.getMapValue(map,"prodname")+"/";
		}
		if (!StringUtil.isEmpty(StringUtil.getMapValue(map,"spec"))) {
			desc+=StringUtil.getMapValue(map,"spec")+"/";
		}
		if (!StringUtil.isEmpty(StringUtil.getMapValue(map,"prodarea"))) {
			desc+=StringUtil.getMapValue(map,"prodarea")+"/";
		}
		desc+=StringUtil.getMapValue(map,"drowingno");
		// This removes the one trailing slash left when the drawing-number part adds nothing. For
		// example, "Bolt/CN/" becomes "Bolt/CN".
		if (desc.endsWith("/")) {
			desc= desc.substring(0, desc.length()-1);
		}
		viewholder.tvDesc.setText(desc);
		viewholder.tvPrice.setText("￥"+StringUtil.getMapValue(map,"price"));
		viewholder.tvNum.setText(StringUtil.getMapValue(map,"qty"));
		
		return converView;
	}
	
	class Viewholder{
		ImageView  ivProduce;
		TextView tvDesc;
		TextView tvPrice;
		TextView tvNum;
	
	}
	
	
}
