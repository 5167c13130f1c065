/*
 * Lists the parts of an order, one row per map: product image or a default, a slash-joined
 * description, price, quantity, store and an optional delete button. Taps go back to the host
 * activity and do something only when it is one of the two PayOrderDetailCartActivity variants:
 * delete opens its delete dialog with the row id, the image opens the detail view, and the row
 * opens the custom dialog.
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
import com.synetec.handscanner.manage.ui.PayOrderDetailCartActivity;
import com.synetec.handscanner.manage.ui.PayOrderDetailCartActivity2;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;
import java.util.Map;

/**
 * 订单详情配件明细
 * type: 单据状态(0待审核 1待付款 2待发货 3待退货 4已发货 5已退货 6已关闭 7待签收)；orderType 1：网上订单
 */
public class PayOrderDetailAdapt extends BaseAdapter {
	Activity activity;
	List<Map<String, Object>> list;
	int type;
	int orderType = 0;
	/**
	 * 1 shows the delete button on every row; any other value hides it with GONE.
	 */
	int isShowdeleTe = 0;

	public PayOrderDetailAdapt(Activity activity, List<Map<String, Object>> list, int type) {
		this.activity = activity;
		this.list = list;
		this.type = type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setorderType(int orderType) {
		this.orderType = orderType;
	}

	public void setIsShowdeleTe(int isShowdeleTe) {
		this.isShowdeleTe = isShowdeleTe;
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
		// A new row looks up its views once and stores the holder as its tag; a recycled row reads
		// the holder back.
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(R.layout.view_pay_order_detail_item, null);
			viewholder.ivProduce = (ImageView) converView.findViewById(R.id.iv_produce);
			viewholder.tvDesc = (TextView) converView.findViewById(R.id.tv_desc);
			viewholder.tvPrice = (TextView) converView.findViewById(R.id.tv_price);
			viewholder.tvNum = (TextView) converView.findViewById(R.id.tv_num);
			viewholder.tvStore = (TextView) converView.findViewById(R.id.tv_store);
			viewholder.tvDelete = (TextView) converView.findViewById(R.id.tv_delete);
			converView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) converView.getTag();
		}
		final Map<String, Object> map = list.get(position);
		if (!StringUtil.isEmpty(StringUtil.getMapValue(map, "defaultimage"))) {
			MyUILUtils.displayImage(StringUtil.getMapValue(map, "defaultimage"), viewholder.ivProduce);
		} else {
			MyUILUtils.displayImage("drawable://" + R.mipmap.default_prod_image, viewholder.ivProduce);
		}
		String desc = "";
		// Non-empty fields are joined in this order with '/'; e.g. prodname A, spec empty,
		// prodarea B and no drowingno gives "A/B".
		for (String key : new String[]{"prodname", "spec", "prodarea", "drowingno"}) {
			if (!StringUtil.isEmpty(StringUtil.getMapValue(map, key))) {
				desc += (desc.length() > 0 ? "/" : "") + StringUtil.getMapValue(map, key);
			}
		}
		viewholder.tvDesc.setText(desc);
		// The yuan sign is put in front of the raw price text; no number formatting happens here.
		viewholder.tvPrice.setText("￥" + StringUtil.getMapValue(map, "price"));
		viewholder.tvNum.setText("x" + StringUtil.getMapValue(map, "qty"));
		viewholder.tvStore.setText(StringUtil.getMapValue(map, "storename"));
		viewholder.tvDelete.setVisibility(isShowdeleTe == 1 ? View.VISIBLE : View.GONE);
		// Listeners are set again on each bind, so a recycled row acts on its current map and
		// position.
		viewholder.tvDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The id goes through StringUtil.exactIntValue before it reaches the delete
				// dialog.
				String id = StringUtil.exactIntValue(StringUtil.getMapValue(map, "id"));
				if (activity instanceof PayOrderDetailCartActivity) {
					((PayOrderDetailCartActivity) activity).showDeleteDialog(id);
				} else if (activity instanceof PayOrderDetailCartActivity2) {
					((PayOrderDetailCartActivity2) activity).showDeleteDialog(id);
				}
			}
		});
		viewholder.ivProduce.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Any other activity type ignores the tap.
				if (activity instanceof PayOrderDetailCartActivity) {
					((PayOrderDetailCartActivity) activity).showdetail(position);
				} else if (activity instanceof PayOrderDetailCartActivity2) {
					((PayOrderDetailCartActivity2) activity).showdetail(position);
				}
			}
		});
		converView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (activity instanceof PayOrderDetailCartActivity) {
					((PayOrderDetailCartActivity) activity).showCustomDialog(position);
				} else if (activity instanceof PayOrderDetailCartActivity2) {
					((PayOrderDetailCartActivity2) activity).showCustomDialog(position);
				}
			}
		});
		return converView;
	}

	class Viewholder {
		ImageView ivProduce;
		TextView tvDesc, tvPrice, tvNum, tvStore, tvDelete;
	}
}
