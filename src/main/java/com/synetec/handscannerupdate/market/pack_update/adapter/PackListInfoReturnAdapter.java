/*
 * Binds a list of PackListInfoModle entries to rows that show a product image, the product code
 * and name, a line of product attributes and the returned quantity. The quantity is parsed, made
 * positive with Math.abs and shown with a leading minus sign, so a stored value of 3 or -3 both
 * display as -3. Each row is inflated once and its views are cached in a ViewHolder kept as the
 * row's tag.
 */
package com.synetec.handscannerupdate.market.pack_update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListInfoModle;

import java.util.List;

public class PackListInfoReturnAdapter extends BaseAdapter{
	Context context;
	List<PackListInfoModle> mList;
	
	public PackListInfoReturnAdapter(Context context, List<PackListInfoModle> mList) {
		this.context = context;
		this.mList = mList;
	}
	@Override
	public int getCount() {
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
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if(convertView == null){
			vh = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_packlistinfo_return, null);
			// This view's id comes from the library's R class, not from the app's.
			vh.img_title=convertView.findViewById(com.mj_library.R.id.img_title);
			vh.tv_code=convertView.findViewById(R.id.tv_code);
			vh.tv_prodInfo=convertView.findViewById(R.id.tv_prodInfo);
			vh.tv_returnQty=convertView.findViewById(R.id.tv_returnQty);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		PackListInfoModle packListInfoModle  = mList.get(position);
		//显示图片
		MyUILUtils.displayProdImage(packListInfoModle.defaultimage,vh.img_title);
		vh.tv_code.setText(packListInfoModle.prodcode+" "+packListInfoModle.prodname);
		// Fields are joined with single spaces, and by Java string concatenation a null field
		// appears as the text null.
		vh.tv_prodInfo.setText(packListInfoModle.drowingno+" "+packListInfoModle.spec+" "+packListInfoModle.featurecodes+" "+
				packListInfoModle.prodarea+" "+packListInfoModle.fitcar);
		int qty= Math.abs(MyIntegerUtils.parseInt(packListInfoModle.qty));
		vh.tv_returnQty.setText("-"+qty);
		return convertView;
	}
	class ViewHolder {
		ImageView img_title;
		TextView tv_code;
		TextView tv_prodInfo;
		TextView tv_returnQty;
		
	}
	
	
}
