/*
 * Shows read-only enquiry detail lines in the row layout shared with quotation rows. The price and
 * the editable remark controls are hidden, and the product remark appears only when present.
 * Tapping the thumbnail opens ViewPagerActivity with that line's images.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.TableEnquiryOrderDetail;
import com.synetec.handscanner.ui.ViewPagerActivity;
import com.synetec.handscanner.util.StringUtil;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * 询价明细（只读）：沿用报价行布局，不可编辑备注
 */
public class WantToOfferPriceAdapt extends BaseAdapter {
	Activity activity;
	List<Object> list;

	public WantToOfferPriceAdapt(Activity activity, List<Object> list) {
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
		if (converView == null) {
			converView = LayoutInflater.from(activity).inflate(R.layout.view_re_offer_price_item, null);
		}
		final TableEnquiryOrderDetail detail = (TableEnquiryOrderDetail) list.get(position);
		((TextView) converView.findViewById(R.id.tv_produce_name)).setText(detail.name);
		((TextView) converView.findViewById(R.id.tv_xinghao)).setText(detail.drawingNo);
		((TextView) converView.findViewById(R.id.tv_num)).setText("数量：" + detail.qty);
		((TextView) converView.findViewById(R.id.tv_remark)).setText(detail.remark);
		((TextView) converView.findViewById(R.id.tv_address)).setText(detail.partsTypeName);
		((TextView) converView.findViewById(R.id.tv_no)).setText(detail.productName);
		((TextView) converView.findViewById(R.id.tv_price)).setVisibility(View.GONE);
		// Hiding the remark label and its edit box keeps the reused quotation layout read-only.
		converView.findViewById(R.id.tv_prodRemark).setVisibility(View.GONE);
		converView.findViewById(R.id.et_prodRemark).setVisibility(View.GONE);
		TextView tvRemarkYet = (TextView) converView.findViewById(R.id.tv_prodRemarkYet);
		// Visibility is set on every bind because a recycled row may still be showing the remark
		// of a previous line; an empty prodremarks hides it.
		tvRemarkYet.setVisibility(StringUtil.isEmpty(detail.prodremarks) ? View.GONE : View.VISIBLE);
		tvRemarkYet.setText("备注:" + detail.prodremarks);
		ImageView ivProduce = (ImageView) converView.findViewById(R.id.iv_produce);
		// imageUrls is a semicolon-separated list, so "a.jpg;b.jpg" gives two URLs and the first
		// becomes the thumbnail, while an empty value gives no URLs and the bundled default image
		// is shown.
		final String[] urls = StringUtil.isEmpty(detail.imageUrls) ? new String[0] : detail.imageUrls.split(";");
		MyUILUtils.displayImage(urls.length > 0 ? urls[0] : "drawable://" + R.mipmap.default_prod_image, ivProduce);
		// A fresh listener per bind captures this line's urls, not those of a line the recycled
		// row showed before; with no URLs a tap does nothing.
		ivProduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (urls.length > 0) {
					Intent intent = new Intent(activity, ViewPagerActivity.class);
					// The URLs are copied into an ArrayList, which is Serializable, so they can
					// travel in the intent under the key mUrls.
					intent.putExtra("mUrls", (Serializable) new java.util.ArrayList<>(Arrays.asList(urls)));
					activity.startActivity(intent);
				}
			}
		});
		return converView;
	}
}
