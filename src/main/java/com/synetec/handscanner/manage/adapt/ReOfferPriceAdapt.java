/*
 * Binds the detail lines of an enquiry quote, where each row is a TableEnquiryOrderDetail, and
 * lets the user edit a per-line product remark. Each recycled row owns one RemarkWatcher. getView
 * points that watcher at the item being bound before any text is put into the EditText, so typed
 * text is written back into that item's prodremarks. Whether the remark editor, the tap-to-edit
 * label or a read-only label appears depends on two things: the item's tv_markRemarkVisible flag,
 * and whether the host InquryOfferActivity currently shows tvSendPrice. Tapping the product image
 * opens ViewPagerActivity with every image URL of the line.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.manage.ui.InquryOfferActivity;
import com.synetec.handscanner.model.TableEnquiryOrderDetail;
import com.synetec.handscanner.ui.ViewPagerActivity;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ReOfferPriceAdapt extends BaseAdapter{
	Activity activity;
	List<Object> list;
	ImageLoader mImageLoader;
	/**
	 * The list elements are expected to be TableEnquiryOrderDetail. getView leaves a row holding
	 * any other type unchanged.
	 */
	public ReOfferPriceAdapt(Activity activity,List<Object> list) {
		this.activity = activity;
		this.list = list;
		mImageLoader = new ImageLoader(activity);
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
			converView = LayoutInflater.from(activity).inflate(R.layout.view_re_offer_price_item, null);
			viewholder.tvProduceName = (TextView) converView.findViewById(R.id.tv_produce_name);
			viewholder.tvXinghao = (TextView) converView.findViewById(R.id.tv_xinghao);
			viewholder.tvNum = (TextView) converView.findViewById(R.id.tv_num);
			viewholder.tvRemark = (TextView) converView.findViewById(R.id.tv_remark);
			viewholder.ivProduce = (ImageView) converView.findViewById(R.id.iv_produce);
			viewholder.tvAddress =(TextView) converView.findViewById(R.id.tv_address);
			viewholder.tvNo = (TextView) converView.findViewById(R.id.tv_no);
			viewholder.tvPrice = (TextView) converView.findViewById(R.id.tv_price);
			viewholder.tv_prodRemark=(TextView) converView.findViewById(R.id.tv_prodRemark);
			viewholder.tv_prodRemarkYet=(TextView) converView.findViewById(R.id.tv_prodRemarkYet);
			viewholder.et_prodRemark=(EditText) converView.findViewById(R.id.et_prodRemark);
			// The watcher is attached once per inflated row rather than once per bind. This keeps
			// several listeners from piling up on a recycled EditText; getView only swaps the
			// watcher's target item.
			viewholder.remarkWatcher=new RemarkWatcher();
			viewholder.et_prodRemark.addTextChangedListener(viewholder.remarkWatcher);
			converView.setTag(viewholder);
			
		}else {
			viewholder = (Viewholder)converView.getTag();
		}
		if(list.get(position) instanceof TableEnquiryOrderDetail){
			final TableEnquiryOrderDetail tableEnquiryOrderDetail = (TableEnquiryOrderDetail) list.get(position);
			// The target must be updated before the setText calls below. Those calls fire
			// afterTextChanged, which without this update would write this item's remark into the
			// item the row showed before.
			viewholder.remarkWatcher.tableEnquiryOrderDetail=tableEnquiryOrderDetail;
			viewholder.tvProduceName.setText(tableEnquiryOrderDetail.name);
			viewholder.tvXinghao.setText(tableEnquiryOrderDetail.drawingNo);
			viewholder.tvNum.setText("数量："+tableEnquiryOrderDetail.qty);
			viewholder.tvRemark.setText(tableEnquiryOrderDetail.remark);
			viewholder.tvAddress.setText(tableEnquiryOrderDetail.partsTypeName);
			viewholder.tvNo.setText(tableEnquiryOrderDetail.productName);
			viewholder.tvPrice.setText("报价:"+tableEnquiryOrderDetail.productPrice);
			final String [ ] finalUrls ;
			String[] imageUrls = new String[0];
			// imageUrls is a list separated by semicolons, and only the first entry is shown in
			// the row. For example, "a.jpg;b.jpg" displays a.jpg, and a tap opens the pager with
			// [a.jpg, b.jpg].
			if (!StringUtil.isEmpty(tableEnquiryOrderDetail.imageUrls)) {
				imageUrls = tableEnquiryOrderDetail.imageUrls.split(";");
				MyUILUtils.displayImage(imageUrls[0], viewholder.ivProduce);
			}else {
				MyUILUtils.displayImage("drawable://" + R.mipmap.default_prod_image, viewholder.ivProduce);
			}
			// A separate final copy is needed because imageUrls is reassigned above, and the
			// anonymous click listener can only capture effectively final locals.
			finalUrls = imageUrls;
			viewholder.ivProduce.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (!StringUtil.isEmpty(finalUrls)) {
						Intent intent = new Intent(activity, ViewPagerActivity.class);
						List<String> mlist = new ArrayList<>();
						for(int i=0;i<finalUrls.length ;i++){
							mlist.add(finalUrls[i]);
						}
						intent.putExtra("mUrls",( Serializable)mlist);
						activity.startActivity(intent);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(view);
				}
			});
			//商品备注
			//如果备注不为空
			if(!StringUtil.isEmpty(tableEnquiryOrderDetail.prodremarks)){
				tableEnquiryOrderDetail.tv_markRemarkVisible=View.GONE;
			}else{
				//为空
				tableEnquiryOrderDetail.tv_markRemarkVisible=View.VISIBLE;
			}
			// Tapping the label switches this row into edit mode right away. It also sets the
			// item's flag, so the row stays in edit mode if it is redrawn before the list data
			// changes.
			viewholder.tv_prodRemark.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					tableEnquiryOrderDetail.tv_markRemarkVisible=View.GONE;
					viewholder.tv_prodRemark.setVisibility(View.GONE);
					viewholder.et_prodRemark.setVisibility(View.VISIBLE);
					viewholder.tv_prodRemarkYet.setVisibility(View.VISIBLE);
					viewholder.tv_prodRemarkYet.setText("备注:");
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// This cast requires the adapter to be built with an InquryOfferActivity. The remark
			// can be edited only while that activity shows tvSendPrice; in every other case the
			// remark is shown as read-only text after "备注:".
			if(activity!=null&&((InquryOfferActivity)activity).tvSendPrice.getVisibility()==View.VISIBLE){
				if(tableEnquiryOrderDetail.tv_markRemarkVisible==View.GONE){
					viewholder.tv_prodRemark.setVisibility(View.GONE);//点击前的
					viewholder.et_prodRemark.setVisibility(View.VISIBLE);//点击后
					viewholder.tv_prodRemarkYet.setVisibility(View.VISIBLE);//点击后
					// parseEmpty is used so that a missing remark puts an empty value into the
					// editor rather than the raw field. The watcher then stores that value back
					// into the same item.
					viewholder.et_prodRemark.setText(StringUtil.parseEmpty(tableEnquiryOrderDetail.prodremarks));
					viewholder.tv_prodRemarkYet.setText("备注:");
				}else {
					viewholder.tv_prodRemark.setVisibility(View.VISIBLE);//点击前的
					viewholder.et_prodRemark.setVisibility(View.GONE);//点击后
					viewholder.tv_prodRemarkYet.setVisibility(View.GONE);//点击后
					viewholder.et_prodRemark.setText(StringUtil.parseEmpty(tableEnquiryOrderDetail.prodremarks));
				}
				
			}else {
				viewholder.tv_prodRemark.setVisibility(View.GONE);
				viewholder.et_prodRemark.setVisibility(View.GONE);
				viewholder.tv_prodRemarkYet.setVisibility(View.VISIBLE);
				viewholder.tv_prodRemarkYet.setText("备注:"+StringUtil.parseEmpty(tableEnquiryOrderDetail.prodremarks));
			}
		}
		return converView;
	}

	/**
	 * Copies every edit into the model field as soon as the text changes, so the remarks survive
	 * row recycling and can be read later from the list data.
	 */
	class RemarkWatcher implements TextWatcher{
	
		TableEnquiryOrderDetail tableEnquiryOrderDetail;
		
		
		
		@Override
		public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		
		}
		
		@Override
		public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
		
		}
		
		@Override
		public void afterTextChanged(Editable editable) {
			// This assumes getView has already set tableEnquiryOrderDetail. That holds because
			// text is only set, or typed, after a bind.
			tableEnquiryOrderDetail.prodremarks = editable.toString();
		}
		
	}
	
	class Viewholder{
		TextView tvProduceName;
		ImageView  ivProduce;
		TextView tvXinghao;
		TextView tvNum;
		TextView tvRemark;
		TextView tvAddress;
		TextView tvNo;
		TextView tvPrice;
		TextView tv_prodRemark;
		TextView tv_prodRemarkYet;
		EditText et_prodRemark;
		RemarkWatcher remarkWatcher;
	}
	
	
}
