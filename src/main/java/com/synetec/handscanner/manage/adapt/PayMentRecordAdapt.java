/*
 * Shows payment records, one GetAppPayInfo per row, with flow number, creation date, status,
 * people count, duration, validity, cost, discount and amount payable. paystate picks the status
 * text and whether the go-to-pay and change-configuration buttons appear; only unpaid records show
 * them. Both buttons open PurchaseSetActivity from the host activity: go-to-pay passes a
 * GetRentInfomation built from the record, while the change button starts it for a result with
 * request code 99.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.PayMentRecordActivity;
import com.synetec.handscanner.manage.ui.PurchaseSetActivity;
import com.synetec.handscanner.model.GetAppPayInfo;
import com.synetec.handscanner.model.GetRentInfomation;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 付款记录
 */
public class PayMentRecordAdapt extends BaseAdapter {

	/**
	 * Typed as PayMentRecordActivity so startActivityForResult can be called on it from a row's
	 * listener.
	 */
	PayMentRecordActivity mContext;
	List<GetAppPayInfo> mList;

	public PayMentRecordAdapt(Context context, List<GetAppPayInfo> mList) {
		// The context is cast here, so passing any Context other than a PayMentRecordActivity
		// throws ClassCastException at construction.
		mContext = (PayMentRecordActivity) context;
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ViewHolder {
		/**
		 * 流水号
		 */
		TextView tvFlowNo;

		/**
		 * 创建时间
		 */
		TextView tvCreateDate;

		/**
		 * 付款状态
		 */
		TextView   tvPayStatus;

		/**
		 * 人数
		 */
		TextView   tvCountPeople;

		/**
		 * 时长
		 */
		TextView   tvTimeLength;

		/**
		 * 有效期
		 */
		TextView   tvValidate;


		/**
		 * 配置费用
		 */
		TextView   tvConfigurationCost;

		/**
		 * 折扣
		 */
		TextView   tvDiscount;

		/**
		 * 应付
		 */
		TextView   tvPay;

		/**
		 * 修改配置
		 */
		TextView   tvAlterConfiguration;

		/**
		 * 去支付
		 */
		TextView   tvGoPay;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.view_payment_record_item,null);
			holder.tvFlowNo = (TextView) convertView.findViewById(R.id.tv_flow_no);
			holder.tvCreateDate = (TextView) convertView.findViewById(R.id.tv_create_date);
			holder.tvPayStatus = (TextView) convertView.findViewById(R.id.tv_pay_status);
			holder.tvCountPeople = (TextView) convertView.findViewById(R.id.tv_count_people);
			holder.tvTimeLength = (TextView) convertView.findViewById(R.id.tv_time_length);
			holder.tvValidate = (TextView) convertView.findViewById(R.id.tv_validate);
			holder.tvConfigurationCost = (TextView) convertView.findViewById(R.id.tv_configuration_cost);
			holder.tvDiscount = (TextView) convertView.findViewById(R.id.tv_discount);
			holder.tvPay = (TextView) convertView.findViewById(R.id.tv_pay);
			holder.tvAlterConfiguration = (TextView) convertView.findViewById(R.id.tv_alter_configuration);
			holder.tvGoPay = (TextView) convertView.findViewById(R.id.tv_go_pay);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Final so the click listeners below capture the record bound to this row.
		final GetAppPayInfo getAppPayInfo = mList.get(position);

		//流水号
		holder.tvFlowNo.setText(getAppPayInfo.docno);
		//创建时间
		holder.tvCreateDate.setText(getAppPayInfo.createdate);
		//付款状态
		//    支付状态 0 未支付、1 已支付  2支付异常
		if (getAppPayInfo.paystate == 1) {
			holder.tvPayStatus.setText("已支付");
			holder.tvGoPay.setVisibility(View.GONE);
			holder.tvAlterConfiguration.setVisibility(View.GONE);
		} else if (getAppPayInfo.paystate == 2) {
			holder.tvPayStatus.setText("支付异常");
			holder.tvGoPay.setVisibility(View.GONE);
			holder.tvAlterConfiguration.setVisibility(View.GONE);
		} else {
			// Any paystate other than 1 or 2, not only 0, is treated as unpaid and makes both
			// buttons visible again, which recycled rows that were hidden need.
			holder.tvPayStatus.setText("未支付");
			holder.tvGoPay.setVisibility(View.VISIBLE);
			holder.tvAlterConfiguration.setVisibility(View.VISIBLE);
		}

		// The purchase screen receives the user count, end date and chain number of this row's
		// record; GetRentInfomation goes in as a single extra, so it must be Serializable or
		// Parcelable for putExtra to accept it.
		holder.tvGoPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				GetRentInfomation getRentInfomation = new GetRentInfomation();
				getRentInfomation.usernumber = getAppPayInfo.usernumber;
				getRentInfomation.enddate = getAppPayInfo.enddate;
				getRentInfomation.chainnumber = getAppPayInfo.chainnumber;
				Intent intent = new Intent(mContext, PurchaseSetActivity.class);
				intent.putExtra("getRentInfomation", getRentInfomation);
				mContext.startActivity(intent);

				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		holder.tvAlterConfiguration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext, PurchaseSetActivity.class);
				// No record data is passed; the result comes back to the activity's
				// onActivityResult with request code 99.
				mContext.startActivityForResult(intent, 99);

				SensorsDataAutoTrackHelper.trackViewOnClick(view);
			}
		});

		//人数
		holder.tvCountPeople.setText(getAppPayInfo.usernumber + "人");
		//时长
		holder.tvTimeLength.setText(StringUtil.subZeroAndDot(getAppPayInfo.buydata) +"年");
		//有效期
		holder.tvValidate.setText(getAppPayInfo.validity_period_range);
		//配置费用
		holder.tvConfigurationCost.setText(StringUtil.subZeroAndDot(getAppPayInfo.originalamt));
		//折扣
		holder.tvDiscount.setText(getAppPayInfo.facevalue);
		//应付
		holder.tvPay.setText(getAppPayInfo.payamt + "");

		return convertView;
	}

}
