/*
 * Lists a company's business entries grouped under type headings, each with a logo, name, optional
 * date range and settlement location. A heading appears on a row only when its typename differs
 * from the row before. For example, typenames A, A, B, A show headings on rows 0, 2 and 3, so
 * entries that should share a heading must be adjacent. Deleting is handed to the host
 * CloudPurchaseMainBusinessActivity by position.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Context;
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
import com.synetec.handscanner.manage.ui.CloudPurchaseMainBusinessActivity;
import com.synetec.handscanner.model.GetCompanyBusiness;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class CloudPurchaseMainBusinessAdapt extends BaseAdapter {
	List<GetCompanyBusiness> mList;
	Context mContext;
	ImageLoader mImageLoader;
	CloudPurchaseMainBusinessActivity mCloudPurchaseMainBusinessActivity;
	public CloudPurchaseMainBusinessAdapt(Context context, List<GetCompanyBusiness> list) {
		this.mContext = context;
		this.mList = list;
		mImageLoader = new ImageLoader(context);
		// The delete callback is only available when the adapter is created with that activity as
		// its context; otherwise delete taps do nothing besides tracking.
		if(context instanceof CloudPurchaseMainBusinessActivity){
			mCloudPurchaseMainBusinessActivity=(CloudPurchaseMainBusinessActivity) context;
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

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.view_cloud_purchase_item, null);
        	viewHolder.tvTitle=(TextView)convertView.findViewById(R.id.tv_title);
        	viewHolder.tvBrand=(TextView)convertView.findViewById(R.id.tv_brand);
        	viewHolder.ivBrand=(ImageView)convertView.findViewById(R.id.iv_brand);
        	viewHolder.tvAudioTime=(TextView)convertView.findViewById(R.id.tv_audio_time);
        	viewHolder.rlDelete=(RelativeLayout)convertView.findViewById(R.id.rl_delete);
        	viewHolder.tvCity=(TextView)convertView.findViewById(R.id.tv_city);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		GetCompanyBusiness business = mList.get(pos);
		// The first row always shows its heading because there is no previous row to compare with.
		if(pos==0){
			viewHolder.tvTitle.setVisibility(View.VISIBLE);
		}else{
			String typeName = mList.get(pos-1).typename;
			if(StringUtil.isSame(business.typename, typeName)){
				viewHolder.tvTitle.setVisibility(View.GONE);
			}else{
				viewHolder.tvTitle.setVisibility(View.VISIBLE);
			}
		}
		viewHolder.tvTitle.setText(business.typename);
	if (!StringUtil.isEmpty(business.pic)) {
			MyUILUtils.displayImage(business.pic,viewHolder.ivBrand);
	} else {				
			// An entry without a picture shows a bundled drawable, loaded through the same image
			// call via a drawable URI.
			MyUILUtils.displayImage("drawable://" + R.mipmap.default_main_business_logo,viewHolder.ivBrand);
	}
		viewHolder.tvBrand.setText(business.name);
		// Only begintime is checked; when it is present the end time is formatted as well, and the
		// two are joined with "至".
		if(!StringUtil.isEmpty(business.begintime)) {
			String formatDate = StringUtil.formatDate(StringUtil.parseDate2(business.begintime));
			String formatDateEnd =StringUtil.formatDate(StringUtil.parseDate2(business.endtime));
			viewHolder.tvAudioTime.setText(formatDate+"至"+formatDateEnd);
		}else {
			viewHolder.tvAudioTime.setText("");
		}
		// Status 1 shows the entry as settled with the trimmed province and city joined; any other
		// status hides this line.
		if(business.status==1){
			viewHolder.tvCity.setText("已入驻("+business.provide.trim()+business.city.trim()+")");
			viewHolder.tvCity.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tvCity.setVisibility(View.GONE);
		}
		// The listener is replaced on every bind, so a recycled row always deletes the position it
		// currently shows.
		viewHolder.rlDelete.setOnClickListener(new View.OnClickListener() {
    		@Override
    		public void onClick(View v) {
    			if(mCloudPurchaseMainBusinessActivity!=null){
    				mCloudPurchaseMainBusinessActivity.delete(pos);
    			}
    			SensorsDataAutoTrackHelper.trackViewOnClick(v);
    		}
    	});
		return convertView;
	}

   class ViewHolder {
	   TextView tvTitle;
	   TextView tvBrand,tvAudioTime,tvCity;
	   ImageView ivBrand;
	   RelativeLayout rlDelete;
   }

}
