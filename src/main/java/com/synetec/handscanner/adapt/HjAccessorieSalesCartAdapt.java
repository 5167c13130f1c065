/*
 * Renders line items, held as maps, for sales cart, sales return, return history and product
 * screens. The type value picks the column captions and the map keys read. The host activity's
 * class, captured once in the constructor, decides which screen's showDeleteDialog a delete tap
 * reaches and whether "id" or "detailid" is sent. The state value together with the row count
 * decides whether delete icons show.
 */
package com.synetec.handscanner.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjProductActivity;
import com.synetec.handscanner.ui.HjSalesCartActivity;
import com.synetec.handscanner.ui.HjSalesReturnActivity;
import com.synetec.handscanner.ui.HjSalesReturnHistoryDetailActivity;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

/**
 * 配件销售收银台适配器
 *
 *
 */
public class HjAccessorieSalesCartAdapt extends BaseAdapter {
	
	Activity activity;
	int selectPosition = 0;
	/**
	 * 0 gives stock-in captions and reads totalmoney. 1 and 2 give return captions. 3 gives sale
	 * captions.
	 */
	int type=0;
    /**
     * At most one of the four activity fields is set, by the constructor. If the activity matches
     * none of them, a delete tap is only tracked.
     */
    HjSalesReturnHistoryDetailActivity mHjSalesReturnHistoryDetailActivity;
	HjSalesCartActivity mHjSalesCartActivity;
    HjSalesReturnActivity mHjSalesReturnActivity;
    HjProductActivity mHjProductActivity;
    /**
     * A value of 1 hides the delete icons on every row.
     */
    int state;
	
	List<Map<String,Object>> list;
	
	public HjAccessorieSalesCartAdapt(Activity activity,List<Map<String,Object>> list,int type){
		this.activity= activity;
		// The first matching class wins, and the others stay null.
		if(activity instanceof HjSalesReturnHistoryDetailActivity){
			mHjSalesReturnHistoryDetailActivity=(HjSalesReturnHistoryDetailActivity) activity;
		}else
		if(activity instanceof HjSalesCartActivity){
			mHjSalesCartActivity=(HjSalesCartActivity) activity;
		}else if(activity instanceof HjSalesReturnActivity){
            mHjSalesReturnActivity=(HjSalesReturnActivity) activity;
        }else if(activity instanceof HjProductActivity){
			mHjProductActivity=(HjProductActivity) activity;
		}
		this.list = list;
		this.type = type;
	}
	public void setState(int state) {
		this.state = state;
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

	public void selectPosition(int position){
		selectPosition = position;
	}
	@Override
	public View getView(int position, View converView, ViewGroup parent) {
		Viewholder viewholder;
		View view;
		if (converView==null) {
			viewholder=new Viewholder();
			view=LayoutInflater.from(activity).inflate(R.layout.view_sales_cart_item,null);
			viewholder.tvNo=(TextView)view.findViewById(R.id.tv_no);
			viewholder.tvAccessoryName=(TextView)view.findViewById(R.id.tv_accessory_name);
			viewholder.tvAccessoryCount=(TextView)view.findViewById(R.id.tv_accessory_count);
			viewholder.ivDeleteSales=(ImageView)view.findViewById(R.id.iv_delete_sales);
			viewholder.tvAccessoryRealChargePrice=(TextView)view.findViewById(R.id.tv_accessory_real_charge_price);
			viewholder.tvAccessoryRealPrice=(TextView)view.findViewById(R.id.tv_accessory_real_price);
			viewholder.tvRealPrice=(TextView)view.findViewById(R.id.tv_real_price_indicate);
			viewholder.tvPriceIndicate=(TextView)view.findViewById(R.id.tv_price_indicate);
			viewholder.tvCountIndicate=(TextView)view.findViewById(R.id.tv_count_indicate);
			
			view.setTag(viewholder);
		}else{
			view=converView;
			viewholder=(Viewholder) converView.getTag();
		}
		// A type outside 0 to 3 changes no caption, leaving whatever text the row already has.
		if (type==3) {
			viewholder.tvCountIndicate.setText("数量");
			viewholder.tvPriceIndicate.setText("实际售价");
			viewholder.tvRealPrice.setText("实际金额");
		}else if(type==1||type==2){
			viewholder.tvCountIndicate.setText("退货数量");
			viewholder.tvPriceIndicate.setText("退货价格");
			viewholder.tvRealPrice.setText("退货金额");
		}else if(type==0){
			viewholder.tvCountIndicate.setText("入库数");
			viewholder.tvPriceIndicate.setText("单价");
			viewholder.tvRealPrice.setText("金额");
		}

		// Final so the click listener below captures this row's map.
		final Map<String, Object> map = list.get(position);
		// Each field is written only when its value is non-empty, otherwise the row keeps its
		// existing text.
		if(!StringUtil.isEmpty(map.get("prodcode"))){
			String no= map.get("prodcode").toString();
			viewholder.tvNo.setText(no);

		}
		// Type 1 reads the item name from "name", while types 0, 2 and 3 read it from "prodname".
		if(type==1){
			if(!StringUtil.isEmpty(map.get("name"))){
				String name= map.get("name").toString();
				viewholder.tvAccessoryName.setText(name);
			}
		}else if(type==2||type==3||type==0){
			if(!StringUtil.isEmpty(map.get("prodname"))){
				String name= map.get("prodname").toString();
				viewholder.tvAccessoryName.setText(name);
			}
		}
		
		 if(!StringUtil.isEmpty(map.get("qty"))){
			 String count= map.get("qty").toString();
			 viewholder.tvAccessoryCount.setText(count);
		 }
		 
		 if(!StringUtil.isEmpty(map.get("price"))){
			 String price= map.get("price").toString();
			 viewholder.tvAccessoryRealChargePrice.setText(price);
		 }
		 
		 // Type 0 shows totalmoney as the amount, and the other types show tlamt.
		 if(type==0){
			 String price = map.get("totalmoney").toString();
			 viewholder.tvAccessoryRealPrice.setText(price);
		 }else{
			 if(!StringUtil.isEmpty(map.get("tlamt"))){
				 String price= map.get("tlamt").toString();
				 viewholder.tvAccessoryRealPrice.setText(price);
			 }
		 }

		// Example: with one row the icon is invisible and disabled. With three rows and state 0 it
		// shows. INVISIBLE keeps the icon's space in the layout.
		if (getCount()>1 && state!=1){
			viewholder.ivDeleteSales.setVisibility(View.VISIBLE);
			viewholder.ivDeleteSales.setEnabled(true);
		} else {
			viewholder.ivDeleteSales.setVisibility(View.INVISIBLE);
			viewholder.ivDeleteSales.setEnabled(false);
		}

		// The listener is set on every bind so it uses the map of the row currently shown.
		viewholder.ivDeleteSales.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A row without an "id" only records the click and opens no dialog.
				if(StringUtil.isEmpty(map.get("id"))) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				if(mHjSalesCartActivity!=null){
					// The cart screen gets the id as text with its fraction dropped, so "12.0"
					// becomes 12 and then "12". The two return screens are sent "detailid"
					// instead.
					mHjSalesCartActivity.showDeleteDialog(""+(int)StringUtil.parseDouble(map.get("id").toString()));
				}else if(mHjSalesReturnHistoryDetailActivity!=null){
					mHjSalesReturnHistoryDetailActivity.showDeleteDialog((int)StringUtil.parseDouble(map.get("detailid").toString()));
				}else if(mHjSalesReturnActivity!=null) {
                    mHjSalesReturnActivity.showDeleteDialog((int)StringUtil.parseDouble(map.get("detailid").toString()));
                }else if(mHjProductActivity!=null){
					mHjProductActivity.showDeleteDialog((int)StringUtil.parseDouble(map.get("id").toString()));
				}
                // Records the click for analytics after any dialog call.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return view;
	}
	/**
	 * Caches the row's text views and its delete icon.
	 */
	class Viewholder{
		TextView tvNo,tvAccessoryName,tvAccessoryCount,tvAccessoryRealPrice,tvAccessoryRealChargePrice,tvRealPrice,tvPriceIndicate,tvCountIndicate;
		ImageView ivDeleteSales;
	}

}
