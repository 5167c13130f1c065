/*
 * Lists a set of sale orders in a horizontal strip and pages the selected order's detail lines
 * into a pull-to-refresh list. If the host activity has an id for the delivery fetch, the delivery
 * is requested, the strip is filled from its detail table, and the first entry's lines are loaded.
 * Otherwise one strip entry is built from the activity's order id and number, and that order's
 * lines and header are fetched. Tapping a strip entry updates the payment and amount header and
 * restarts paging. The fields page and selectPosition hold the state that each detail request
 * reads.
 */
package com.synetec.handscannerupdate.market;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.HorizontalListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.mymodle.LogisticsYHeadModle;
import com.synetec.handscannerupdate.mymodle.LogisticsYMarketInfoModle;
import com.synetec.handscannerupdate.mymodle.XiaoShouInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ForwardingInfoFragment extends BaseFragment implements XListView.IXListViewListener, AdapterView.OnItemClickListener {

	/**
	 * The root view is kept between onCreateView calls, so the lists and adapters survive when the
	 * fragment's view is recreated.
	 */
	View view;
	HorizontalListView hLv;
	XListView xLv;
	TextView tv_name,tv_accountType,tv_nums,tv_money;
	MyAdapter_HorizontalList myAdapter_HorizontalList;
	ForwardingInfoAdapter forwardingInfoAdapter;
	/**
	 * Holds the detail rows shown in xLv. The same list object is passed to forwardingInfoAdapter,
	 * so changes here show after notifyDataSetChanged.
	 */
	List<Object> mList=new ArrayList<Object>();
	/**
	 * Index into mListHlv of the highlighted order; it starts at 0. The detail request uses it to
	 * pick the order id, and the strip adapter uses it for highlighting.
	 */
	int selectPosition;
	/**
	 * Strip entries, each a LogisticsYMarketInfoModle.
	 */
	List<Object> mListHlv=new ArrayList<>();

	Dialog loadDialog;
	/**
	 * Page index for the detail request, counted from 1. onRefresh resets it, onLoadMore raises
	 * it, and a failed later page lowers it again.
	 */
	public int page = 1;
	List<LogisticsYHeadModle> listHead;
	LogisticsInfoActivity logisticsInfoActivity;
	MarketInfoActivity marketInfoActivity;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_u_forwardinginfo, null);
			initView();
		} else {
			// A reused root may still be attached to its previous parent, and returning it without
			// detaching it would fail when the new container adds it.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	public void initView() {
		// Sets only the field matching the host activity. The id check below reads whichever one
		// was set.
		if(getActivity()instanceof LogisticsInfoActivity) {
			logisticsInfoActivity = (LogisticsInfoActivity) getActivity();
		}else if(getActivity()instanceof MarketInfoActivity){
			marketInfoActivity= (MarketInfoActivity) getActivity();
		}
		tv_name=(TextView) view.findViewById(com.mj_library.R.id.tv_name);
		tv_accountType=(TextView) view.findViewById(R.id.tv_accountType);
		tv_nums=(TextView) view.findViewById(R.id.tv_nums);
		tv_money=(TextView) view.findViewById(R.id.tv_money);

		hLv=(HorizontalListView) view.findViewById(R.id.hLv);
		xLv=(XListView) view.findViewById(R.id.xLv);
		xLv.setPullRefreshEnable(true);
		xLv.setPullLoadEnable(true);
		xLv.setXListViewListener(this);
		hLv.setOnItemClickListener(this);
		myAdapter_HorizontalList=new MyAdapter_HorizontalList();
		forwardingInfoAdapter=new ForwardingInfoAdapter(getActivity(),mList);
		hLv.setAdapter(myAdapter_HorizontalList);
		xLv.setAdapter(forwardingInfoAdapter);
		// With a logistics host its mid is tested, otherwise the market host's sdid. A non-empty
		// id starts the delivery fetch; an empty id takes the single-order path.
		if(!StringUtil.isEmpty(logisticsInfoActivity==null?marketInfoActivity.sdid:logisticsInfoActivity.mid)) {
			getY_marketDatas();
		}else
		{
			// No delivery id: show the single sale order passed in by the activity
			LogisticsYMarketInfoModle modle=new LogisticsYMarketInfoModle();
			modle.docno=marketInfoActivity.markDocno;
			modle.id=marketInfoActivity.markid;
			// Clearing before the add leaves exactly one entry, which is the entry at index 0 that
			// onRefresh reads with the default selectPosition.
			mListHlv.clear();
			mListHlv.add(modle);
			myAdapter_HorizontalList.notifyDataSetChanged();
			// Two requests start here. One loads page 1 of detail lines for the single entry, and
			// the other fetches the order header that fills the customer name, amount and payment.
			onRefresh();
			getMarkInfoNoSiid();

		}

	}

	class MyAdapter_HorizontalList extends BaseAdapter {

		@Override
		public int getCount() {
			return mListHlv.size();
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
			ViewHolder_HorizontalList viewHolder = null;
			View finalView ;
			if (convertView == null) {
				viewHolder = new ViewHolder_HorizontalList();
				finalView = LayoutInflater.from(getActivity()).inflate(R.layout.item_fowardinginfo_horizontal, null);
				viewHolder.tv_marketNum = (TextView) finalView.findViewById(R.id.tv_marketNum);
				finalView.setTag(viewHolder);
			} else {
				finalView = convertView;
				viewHolder = (ViewHolder_HorizontalList) convertView.getTag();
			}
			// Highlighting depends on selectPosition, so a selection change only shows after
			// notifyDataSetChanged, which onItemClick calls.
			if(position==selectPosition)
			{
				viewHolder.tv_marketNum.setBackgroundResource(R.drawable.textround_3399ff);
				viewHolder.tv_marketNum.setTextColor(getResources().getColor(com.mj_library.R.color.color_white));
			}else
			{
				viewHolder.tv_marketNum.setBackgroundResource(R.drawable.textround_ee4e4e4);
				viewHolder.tv_marketNum.setTextColor(getResources().getColor(R.color.color_black));
			}
			LogisticsYMarketInfoModle model= (LogisticsYMarketInfoModle) mListHlv.get(position);
			viewHolder.tv_marketNum.setText(model.docno);
			return finalView;
		}
	}

	@Override
	public void onRefresh() {
		page = 1;
		getY_logisticsInfo();
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request. If that request fails, the failure callback
		// lowers it again, so the next load-more asks for the same page.
		page++;
		getY_logisticsInfo();
	}

	/**
	 * Only the refresh indicator is stopped here. The response callbacks stop the load-more
	 * indicator themselves.
	 */
	private void onLoad() {
		xLv.stopRefresh();
	}

	class ViewHolder_HorizontalList{
		TextView tv_marketNum;
	}

	/**
	 * Handles the delivery response. The first row of the header table gives the customer name,
	 * and the detail table replaces the strip entries.
	 */
	private class GetY_marketDatas extends DefaultHttpCallback {
		public GetY_marketDatas(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
			listHead = mReturnValue.getPersons("dtSalDelivery", LogisticsYHeadModle.class);
			if(listHead==null||listHead.size()==0){

			}else
			{
				tv_name.setText(listHead.get(0).customername);
			}
			List<LogisticsYMarketInfoModle> listBody = mReturnValue.getPersons("dtSalDeliveryDetials", LogisticsYMarketInfoModle.class);
			// If the detail table is absent, the strip keeps its earlier entries.
			if (listBody != null) {
				mListHlv.clear();
				mListHlv.addAll(listBody);
			}
			// An empty strip ends loading and turns off pull-to-refresh. A detail request now
			// would index an empty list.
			if (mListHlv == null || mListHlv.size() == 0) {
				xLv.setResult(-1);
				xLv.stopLoadMore();
				xLv.stopRefresh();
				xLv.setPullRefreshEnable(false);
			} else {
				// Shows entry 0's header, then loads page 1 of lines for the entry at
				// selectPosition.
				setMarketHeadInfo(0);
				onRefresh();
			}
			myAdapter_HorizontalList.notifyDataSetChanged();
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result,
					ReturnValue.class);
			if (value != null) { // 出错
				ToastUtil.showToast(getActivity(), value.Message);
			} else {
				ToastUtil.showToast(getActivity(),
						getString(R.string.server_error));
			}
			// On failure the strip is emptied and pull-to-refresh is turned off, the same as for
			// an empty response.
			mListHlv.clear();
			myAdapter_HorizontalList.notifyDataSetChanged();
			xLv.setResult(-1);
			xLv.stopLoadMore();
			xLv.stopRefresh();
			xLv.setPullRefreshEnable(false);
		}
	}

	private class GetY_logisticsInfo extends DefaultHttpCallback {
		public GetY_logisticsInfo(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();
			ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
			List<XiaoShouInfoModle> list = mReturnValue.getPersons("dtSalSaleDetials", XiaoShouInfoModle.class);
			// Stops the refresh indicator before the rows change.
			onLoad();

			// An empty page 1 clears the rows. An empty later page keeps the rows already shown
			// and only stops load-more.
			if (list == null || list.size() == 0) {
				if (page == 1) {
					mList.clear();
					forwardingInfoAdapter.notifyDataSetChanged();
					xLv.setResult(-1);
				}
				xLv.stopLoadMore();
			} else {
				// Page 1 replaces the rows; later pages append. For example, 10 rows from page 1
				// and then 4 from page 2 leave 14 rows, and setResult receives 4.
				if (page == 1) {
					mList.clear();
				}
				xLv.setResult(list.size());
				xLv.stopLoadMore();
				mList.addAll(list);
				forwardingInfoAdapter.notifyDataSetChanged();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result,
					ReturnValue.class);
			if (value != null) { // 出错
				ToastUtil.showToast(getActivity(), value.Message);
			} else {
				ToastUtil.showToast(getActivity(),
						getString(R.string.server_error));
			}
			onLoad();
			// A failed page 1 clears the rows. For a later page the index is lowered, so it is
			// requested again: page 3 failing leaves page at 2.
			if (page == 1) {
				mList.clear();
				forwardingInfoAdapter.notifyDataSetChanged();
				xLv.setResult(-1);
			} else {
				page--;
			}

			xLv.stopLoadMore();

		}
	}

	/**
	 * Requests one page of up to 100 delivery entries. The id comes from the same host field that
	 * initView checked.
	 */
	public void getY_marketDatas() {
		showLoadDialog();
		Paramats paramats = new Paramats("SalDeliveryAction.GetSalDeliveryDetail", mUser.rentid);
		paramats.setParameter("mid",logisticsInfoActivity==null?marketInfoActivity.sdid:logisticsInfoActivity.mid);
		Pager pager = new Pager();
		pager.PageIndex =1;
		pager.PageSize=100;
		paramats.Pager = pager;
		ApiCaller2 ad = new ApiCaller2(new GetY_marketDatas(getActivity()));
		ad.entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
	}

	public void getY_logisticsInfo() {
		// The selected entry is read first, so mListHlv must have an entry at selectPosition or
		// get throws.
		LogisticsYMarketInfoModle model=(LogisticsYMarketInfoModle) mListHlv.get(selectPosition);
		showLoadDialog();
		Paramats paramats = new Paramats("SalSaleAction.GetSalSaleDetail", mUser.rentid);
		paramats.setParameter("mid", model.id);
		Pager pager = new Pager();
		pager.PageIndex = page;
		// Requests 10 lines per page at the current page index.
		pager.PageSize=10;
		paramats.Pager = pager;
		ApiCaller2 ad = new ApiCaller2(new GetY_logisticsInfo(getActivity()));
		ad.entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only taps on the strip change the selection. The analytics tracking call runs for every
		// tap.
		if(parent==hLv)
		{
			selectPosition=position;
			setMarketHeadInfo(position);
			onRefresh();
			myAdapter_HorizontalList.notifyDataSetChanged();
		}
		SensorsDataAutoTrackHelper.trackListView(parent, view, position);
	}

	/**
	 * Fills the payment and amount header from one strip entry. The customer name is set by the
	 * response handlers.
	 */
	public void setMarketHeadInfo(int position){
		LogisticsYMarketInfoModle model = (LogisticsYMarketInfoModle) mListHlv.get(position);
		tv_accountType.setText(model.paymentname);
		tv_money.setText(model.autamt);
	}

	/**
	 * Fetches the order header by the market activity's markid, with no pager.
	 */
	public void getMarkInfoNoSiid() {
		showLoadDialog();
		Paramats paramats = new Paramats("SalSaleAction.GetSalSale", mUser.rentid);
		paramats.setParameter("mid",marketInfoActivity.markid);
		ApiCaller2 ad = new ApiCaller2(new GetMarkInfoNoSiid(getActivity()));
		ad.entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
	}

	private class GetMarkInfoNoSiid extends DefaultHttpCallback {
		public GetMarkInfoNoSiid(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			dismissLoadDialog();

			ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
			List<Map<String, Object>> list = value.getDataTableFieldValue("dtSalSale");
			if (list == null || list.size() == 0) {


			} else {

				// Each map value may be null. A null becomes an empty string, and anything else
				// becomes its toString.
				tv_name.setText(list.get(0).get("customername")==null?"":list.get(0).get("customername").toString());
				// With an empty strip only the customer name is shown.
				if (mListHlv== null || mListHlv.size() == 0) {

				} else {
					LogisticsYMarketInfoModle model= (LogisticsYMarketInfoModle) mListHlv.get(0);
					// The amount and payment are stored on strip entry 0 itself, so later calls to
					// setMarketHeadInfo(0) show them too.
					model.autamt=list.get(0).get("autamt")==null?"":list.get(0).get("autamt").toString();
					model.paymentname=list.get(0).get("paymentname")==null?"":list.get(0).get("paymentname").toString();
					setMarketHeadInfo(0);
				}
			}
		}

		@Override
		public void onResponseFailed(String result) {
			dismissLoadDialog();
			ReturnValue value = GsonUtil.getPerson(result,
					ReturnValue.class);
			if (value != null) { // 出错
				ToastUtil.showToast(getActivity(), value.Message);
			} else {
				ToastUtil.showToast(getActivity(),
						getString(R.string.server_error));
			}
		}
	}

}
