/*
 * Binds quotation rows to a list, each with a swipe menu holding tv_shenhe and tv_shanChu and a
 * print button. getView takes QuotationActivity from the context. The activity's state decides
 * whether the menu buttons show, and its shenHeInfo, shanMarkCatTui and setIsScollview methods
 * receive the actions. currentOpen records which row's menu is open. A touch on a row while one is
 * open rebinds the whole list, which closes every menu because each bind starts closed. Printing
 * goes to an optional QuotationAdapterClick callback.
 */
package com.synetec.handscannerupdate.market.quotation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.SwipeLayout;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class QuotationAdapter extends BaseAdapter{

	Context context;
	List<Object> mList;
	QuotationActivity quotationActivity;

	public QuotationAdapter(Context context, List<Object> mList) {
		this.context = context;
		this.mList = mList;
		// quotationActivity is set only for a QuotationActivity context, and getView calls into it
		// on every bind, so the adapter needs that context.
		if(context instanceof QuotationActivity){
			quotationActivity = (QuotationActivity) context;
		}
	}

	@Override
	public int getCount() {

		return mList.size();
	}
	/**
	 * Position whose swipe menu is open, or -1 when none is. The swipe listeners set and clear it,
	 * and the row touch handler reads it.
	 */
	int currentOpen = -1;
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_u_mark, null);
			holder.lr_mark = (LinearLayout) convertView.findViewById(R.id.lr_mark);
			holder.select = (ImageView) convertView.findViewById(R.id.select);
			holder.dianName = (TextView) convertView.findViewById(R.id.dianName);
			holder.money = (TextView) convertView.findViewById(R.id.money);
			holder.danHao = (TextView) convertView.findViewById(R.id.danHao);
			holder.renName = (TextView) convertView.findViewById(R.id.renName);
			holder.moneyState = (TextView) convertView.findViewById(R.id.moneyState);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.lr_shouTuiChe = (LinearLayout) convertView.findViewById(R.id.lr_shouTuiChe);
			holder.textDan = (TextView) convertView.findViewById(R.id.danhao);
			holder.cangName = (TextView) convertView.findViewById(R.id.manufacturers);
			holder.jiLuNums = (TextView) convertView.findViewById(R.id.julu);
			holder.moneyAnd = (TextView) convertView.findViewById(R.id.xianjinjia);
			holder.manName = (TextView) convertView.findViewById(R.id.name);
			holder.time1 = (TextView) convertView.findViewById(R.id.time1);
			holder.shangPinShu = (TextView) convertView.findViewById(R.id.shangpinshu);
			holder.tv_shenhe = (TextView) convertView.findViewById(R.id.tv_shenhe);
			holder.tv_baoJia = (TextView) convertView.findViewById(R.id.tv_baoJia);
			holder.tv_shanChu = (TextView) convertView.findViewById(R.id.tv_shanChu);
			holder.ly_click = (LinearLayout) convertView.findViewById(R.id.ly_click);
			holder.swipeLayout = (SwipeLayout) convertView.findViewById(R.id.swipe_refresh_layout);
			holder.tv_gathering = (TextView) convertView.findViewById(R.id.tv_gathering);
			holder.tv_dispatch = (TextView) convertView.findViewById(R.id.tv_dispatch);
			holder.tv_printZKC = convertView.findViewById(R.id.tv_printZKC);

			holder.tv_printDocno = convertView.findViewById(R.id.tv_printDocno);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every entry must be a QuotationModel, otherwise the cast throws ClassCastException.
		final QuotationModel quotationModel = (QuotationModel) mList.get(position);

		//处理侧滑展示
		holder.swipeLayout.close();
		final SwipeLayout swipeLayout = holder.swipeLayout;
		final TextView tv_shenhe = holder.tv_shenhe;
		// The current position is stored on tv_shenhe so swipe callbacks can compare it with the
		// position they captured. If this view was bound at 2 and is rebound at 7, a callback
		// still holding 2 sees tag 7 and leaves currentOpen alone.
		tv_shenhe.setTag(position);
		// These views are hidden on every bind so a recycled row never shows them, whatever an
		// earlier bind did.
		holder.tv_gathering.setVisibility(View.GONE);
		holder.tv_dispatch.setVisibility(View.GONE);
		holder.tv_baoJia.setVisibility(View.GONE);
		holder.tv_printZKC.setVisibility(View.GONE);
		holder.lr_shouTuiChe.setVisibility(View.GONE);
		holder.tv_shenhe.setText("通知\n配货");
		// Only state 0 offers the tv_shenhe and tv_shanChu buttons; any other state hides both.
		if (quotationActivity.state == 0) {
			holder.tv_shenhe.setVisibility(View.VISIBLE);
			holder.tv_shanChu.setVisibility(View.VISIBLE);
		} else {
			holder.tv_shenhe.setVisibility(View.GONE);
			holder.tv_shanChu.setVisibility(View.GONE);
		}

		swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
			@Override
			public void onStartOpen(SwipeLayout layout) {

			}

			@Override
			public void onStartClose(SwipeLayout layout) {

			}

			@Override
			public void onOpen(SwipeLayout layout) {
				// Records the position only while the row is on screen and still bound to it.
				if ((layout.isShown() && ((Integer) tv_shenhe.getTag()) == position)) {
					currentOpen = position;
				}
			}

			@Override
			public void onClose(SwipeLayout layout) {
				// Clears currentOpen only if this row is still bound to the captured position.
				if (((Integer) tv_shenhe.getTag()) == position) {
					currentOpen = -1;
				}
			}

			@Override
			public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

			}

			@Override
			public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

			}
		});


		holder.tv_shenhe.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each menu action first closes the swipe, then hands the row's model to the
				// activity and reports the click to the Sensors Data analytics SDK.
				swipeLayout.close();
				quotationActivity.shenHeInfo(quotationModel);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}

		});

		holder.tv_shanChu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				swipeLayout.close();
				quotationActivity.shanMarkCatTui(quotationModel);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);

			}
		});

		holder.ly_click.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {
				// With a menu open, rebinding the list closes it, since getView closes every swipe
				// layout; otherwise only this row's layout is closed. Returning false leaves the
				// touch for other handlers.
				if (currentOpen != -1) {
					quotationActivity.setIsScollview();
					notifyDataSetChanged();
				} else if (swipeLayout.isShown()) {
					quotationActivity.setIsScollview();
					swipeLayout.close();
				}
				return false;
			}
		});

		holder.tv_printDocno.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no callback set, the click is only tracked.
				if(quotationAdapterClick != null){
					quotationAdapterClick.printDocno(quotationModel);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		holder.lr_mark.setVisibility(View.VISIBLE);
		holder.dianName.setText(quotationModel.customername);
		holder.money.setText(quotationModel.autamt);
		holder.danHao.setText(quotationModel.docno);
		holder.renName.setText(quotationModel.creatername);
		// Payment and delivery names are joined with two spaces, and a null field shows as null.
		holder.moneyState.setText(quotationModel.paymentname + "  " + quotationModel.delivername);
		holder.time.setText(quotationModel.dates);
		return convertView;
	}

	class ViewHolder {
		LinearLayout lr_mark, lr_shouTuiChe,ly_click;
		TextView dianName, renName, time, money, danHao, moneyState, textDan, cangName,
				jiLuNums, moneyAnd, manName, time1, shangPinShu, tv_shanChu;
		ImageView select;
		TextView tv_shenhe, tv_baoJia, tv_gathering, tv_dispatch;
		SwipeLayout swipeLayout;
		TextView tv_printZKC,tv_printDocno;

	}

	QuotationAdapterClick quotationAdapterClick;

	public void setQuotationAdapterClick(QuotationAdapterClick quotationAdapterClick) {
		this.quotationAdapterClick = quotationAdapterClick;
	}

	/**
	 * Callback for the print button, registered through setQuotationAdapterClick.
	 */
	public interface QuotationAdapterClick {
		void printDocno(QuotationModel printDocno);
	}

}
