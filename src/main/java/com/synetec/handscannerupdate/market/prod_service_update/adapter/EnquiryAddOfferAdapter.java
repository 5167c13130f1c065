/*
 * Binds each offer model to a row that shows its price after a currency sign and its quantity
 * twice: once as a bare number and once after an "x". A mode value set through getTopParamt
 * chooses which of those quantity controls appear. The mode is read on every getView call, so it
 * should be set before the list is drawn or be followed by a refresh. After the mode switch, two
 * divider lines are shown or hidden according to the resulting control visibility. Taps on the
 * add, reduce and edit icons pass the row's model to the registered IEnquiryAddOfferClick, if
 * there is one, and then report the click to the analytics helper.
 */
package com.synetec.handscannerupdate.market.prod_service_update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.prod_service_update.modle.EnquiryAddOfferModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class EnquiryAddOfferAdapter extends BaseAdapter {
	Context context;
	/**
	 * The backing list is held by reference, and getCount and getView read it directly, so changes
	 * to it appear once the list is refreshed.
	 */
	List<EnquiryAddOfferModle> mList;

	public EnquiryAddOfferAdapter(Context context, List<EnquiryAddOfferModle> aList) {
		this.context = context;
		mList = aList;
	}
	/**
	 * Display mode: 1 shows the counter controls and 2 shows the quantity label with an edit icon.
	 * Any other value, including the default 0, leaves control visibility untouched.
	 */
	int tag;
    public void getTopParamt(int top){
    	this.tag=top;
    }
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A fresh row is inflated and its view lookups are cached once; a recycled row reuses the
		// holder stored in its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_enquiry_add_offer, null);
			holder.tv_company = (TextView) convertView
					.findViewById(R.id.tv_company);
			holder.tv_prodName = (TextView) convertView
					.findViewById(R.id.tv_prodName);
			holder.tv_money = (TextView) convertView.findViewById(R.id.tv_money);
			holder.tv_bullet = (TextView) convertView.findViewById(R.id.tv_bullet);
			holder.tv_drawing_no = (TextView) convertView
					.findViewById(R.id.tv_drawing_no);
			holder.tv_adress = (TextView) convertView.findViewById(R.id.tv_adress);
			holder.tv_brand = (TextView) convertView.findViewById(R.id.tv_brand);
			holder.tv_spec=(TextView) convertView.findViewById(R.id.tv_spec);

			holder.tv_featcode = (TextView) convertView.findViewById(R.id.tv_featcode);
			holder.img_title = (ImageView) convertView
					.findViewById(com.mj_library.R.id.img_title);
			holder.img_add=(ImageView) convertView.findViewById(R.id.img_add);
			holder.img_reduce=(ImageView) convertView.findViewById(R.id.img_reduce);
			holder.tv_nums=(TextView) convertView.findViewById(R.id.tv_nums);
			holder.tv_qty=(TextView) convertView.findViewById(R.id.tv_qty);
			holder.img_edit=(ImageView) convertView.findViewById(R.id.img_edit); 
			
			holder.v_line1=convertView.findViewById(R.id.v_line1);
			holder.v_line2=convertView.findViewById(R.id.v_line2);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Text is set for every row before visibility is decided, so hidden views still carry this
		// row's values.
		final EnquiryAddOfferModle modle=mList.get(position);
		holder.tv_nums.setText(StringUtil.parseEmptyNumber(modle.num));
		holder.tv_money.setText("￥"+StringUtil.parseEmptyNumber(modle.money));
		holder.tv_qty.setText("x"+StringUtil.parseEmptyNumber(modle.num));
		switch (tag) {
		case 1:
			// A num of "2" parses above zero, so the count and the reduce icon show, while "0"
			// hides both. img_add is never set in this case, so it keeps whatever visibility its
			// view already has.
			if (MyIntegerUtils.parseDouble(modle.num)>0) {
				holder.tv_nums.setVisibility(View.VISIBLE);
				holder.img_reduce.setVisibility(View.VISIBLE);
			}else {
				holder.tv_nums.setVisibility(View.GONE);
				holder.img_reduce.setVisibility(View.GONE);
			}
	
			holder.tv_qty.setVisibility(View.GONE);
			holder.img_edit.setVisibility(View.GONE);
			break;
		// Quantity mode hides all three counter controls and shows the "x" quantity with its edit
		// icon.
		case 2:
			holder.tv_nums.setVisibility(View.GONE);
			holder.img_reduce.setVisibility(View.GONE);
			holder.img_add.setVisibility(View.GONE);
			
			holder.tv_qty.setVisibility(View.VISIBLE);
			holder.img_edit.setVisibility(View.VISIBLE); 			
			break;

		default:
			break;
		}
		// Divider lines are shown only when none of the quantity controls are visible
		if (holder.tv_nums.getVisibility()==View.VISIBLE||
				holder.img_add.getVisibility()==View.VISIBLE||
				holder.img_reduce.getVisibility()==View.VISIBLE||
				holder.img_edit.getVisibility()==View.VISIBLE||
				holder.tv_qty.getVisibility()==View.VISIBLE) {
			holder.v_line2.setVisibility(View.GONE);
		}else {
			holder.v_line2.setVisibility(View.VISIBLE);
		}
		// Example: in mode 2 the quantity and the edit icon are visible, so both dividers are
		// hidden. In mode 1 with num "0" and the add icon visible, v_line2 is hidden but v_line1
		// shows.
		if (holder.tv_qty.getVisibility()==View.VISIBLE||holder.img_edit.getVisibility()==View.VISIBLE) {
			holder.v_line1.setVisibility(View.GONE);
		}else {
			holder.v_line1.setVisibility(View.VISIBLE);
		}
		
		// Listeners are set again on every bind, so a recycled row's clicks carry the model of the
		// row it now shows rather than an earlier one.
		holder.img_add.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener registered, the tap reaches only the analytics call.
				if (iEnquiryAddOfferClick!=null) {
					iEnquiryAddOfferClick.addOfferProd(modle);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		holder.img_reduce.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (iEnquiryAddOfferClick!=null) {
					iEnquiryAddOfferClick.reduceOfferProd(modle);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		holder.img_edit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (iEnquiryAddOfferClick!=null) {
					iEnquiryAddOfferClick.editProd(modle);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		return convertView;
	}

	/**
	 * Cached child views of one row, kept in the row's tag so later binds skip findViewById.
	 */
	class ViewHolder {
		public TextView tv_company;
		public TextView tv_prodName;
		public TextView tv_money;;
		public TextView tv_bullet;
		public TextView tv_drawing_no;
		public TextView tv_adress;
		public TextView tv_brand;
		public TextView tv_spec;
		public TextView tv_featcode;
		public ImageView img_title;
		ImageView img_add;
		ImageView img_reduce;
		TextView tv_nums;
		TextView tv_qty;
		ImageView img_edit;
		
		View v_line1;
		View v_line2;
	}
	public void setIEnquiryAddOfferClick(IEnquiryAddOfferClick ClickListener) {
		this.iEnquiryAddOfferClick = ClickListener;
	}

	IEnquiryAddOfferClick iEnquiryAddOfferClick;

	/**
	 * Callback for the three row actions; each receives the same model instance that sits in the
	 * backing list.
	 */
	public interface IEnquiryAddOfferClick {
		void addOfferProd(EnquiryAddOfferModle modle);
		void reduceOfferProd(EnquiryAddOfferModle modle);
		void editProd(EnquiryAddOfferModle enquiryAddOfferModle);
	}
}
