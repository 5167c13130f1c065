/*
 * Shows the shipment tracking for an order: item count, status, carrier, tracking number, carrier
 * phone, a carrier image and a list of route entries. The view is inflated once and reused, and on
 * later onCreateView calls it is detached from its old parent. getDeliveryShipping fetches the
 * data from three places: initView when the host is ViewLogisticsActivity, onVisible after the
 * fragment has been marked visible, and the retry area. The id sent depends on the host:
 * LogisticsInfoActivity's mid as the delivery id, otherwise the "id" extra as a sale id when "ss"
 * is 1 or as a purchase id when it is not. The nested delivery_shipping JSON in the response sets
 * the status text and the route list.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.manage.adapt.RouteItemAdapter;
import com.synetec.handscanner.model.DeliveryShipping;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.RouteInfo;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.LogisticsInfoActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单执行明细页面
 */
@SuppressWarnings({ "unused", "rawtypes" })
public class ViewLogisticsFragment extends BaseFragment implements View.OnClickListener{

	//无数据初始页面
	RelativeLayout rlFirstLoad,rlLoad,rlClick;
	
	String mIdStr;//资源ID
	// Read from the "ss" extra; 1 sends mIdStr as sal_id, and any other value sends it as sq_id.
	int isSale = 0;//判断是采购 or 销售 1销售
	
	TextView tvCount,//  3项
			tvLogisticsStatus,//已签收 / 问题件 / 在途中
			tvLogisticsCompany,//物流公司
			tvLogisticsNo,//物流单号
			tvLogisticsTel;//物流查询电话

	ImageLoader mImageLoader;//缩略图显示
	ImageView mIvLogisticsHead;//物流图标
	
	View view;//总视图
	List<RouteInfo> infos;//执行明细数据集
	RouteItemAdapter itemAdapter;//执行明细适配器

	// Stored on every hint change, but onVisible checks only isvisible, which once set to true is
	// never reset.
	boolean isVisibleToUser;//判断Fragment是否处于可见状态
	boolean isvisible=false;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 缓存视图，避免重复创建
		if (view == null) {
			view = LayoutInflater.from(getActivity()).inflate(
					R.layout.fragment_viewlogistics, null);
			initDate();
			initView();
			// This fetches only if a visible hint arrived before the view existed. In
			// ViewLogisticsActivity with such a hint, both initView and this call send a request.
			onVisible();
		} else {
			// A View can have only one parent, so it is detached here before the new container
			// adds the returned view.
			ViewGroup parent = (ViewGroup) view.getParent();
			if (parent != null) {
				parent.removeView(view);
			}
		}
		return view;
	}

	private void initDate() {
		// Ids come from the host activity's intent, so they are whatever extras started that
		// activity.
		Intent intent=getActivity().getIntent();
		if(intent!=null){
			mIdStr=intent.getStringExtra("id");
			isSale=intent.getIntExtra("ss", 0);
		}
		
	}

	private void initView() {
		mImageLoader = new ImageLoader(getActivity());
		
		rlFirstLoad=(RelativeLayout)view.findViewById(R.id.first_load);
		rlLoad=(RelativeLayout)rlFirstLoad.findViewById(R.id.rl_load);
		rlClick=(RelativeLayout)rlFirstLoad.findViewById(R.id.rl_click);
		rlClick.setOnClickListener(this);
		
		tvCount = (TextView) view.findViewById(R.id.tv_count);//几项
		mIvLogisticsHead = (ImageView) view.findViewById(R.id.iv_logistics_head);//物流图标
        tvLogisticsStatus=(TextView)view.findViewById(R.id.tv_logistics_status);//已签收
        tvLogisticsCompany=(TextView)view.findViewById(R.id.tv_logistics_company);//物流公司
        tvLogisticsNo=(TextView)view.findViewById(R.id.tv_logistics_no);//物流单号
        tvLogisticsTel=(TextView)view.findViewById(R.id.tv_logistics_tel);//物流电话
		
		ListView lvRoute = (ListView) view.findViewById(R.id.lv_route);
		infos = new ArrayList<RouteInfo>();
		itemAdapter = new RouteItemAdapter(getActivity(), infos);
		lvRoute.setAdapter(itemAdapter);
		// Only this host fetches at creation; other hosts wait for a visible hint or a retry tap.
		if(getActivity() instanceof ViewLogisticsActivity){
			getDeliveryShipping();
		}
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		this.isVisibleToUser=isVisibleToUser;
		// If the hint arrives before onCreateView, onVisible returns on the null view, and the
		// fetch happens at the end of the first onCreateView instead.
		if(isVisibleToUser){
			isvisible=true;
			onVisible();
		}
	}

	public void onVisible(){
		if(!isvisible||view==null){
			return;
		}
		
		getDeliveryShipping();
	}
	
	/**
	 * 获取物流信息
	 */
	public void getDeliveryShipping() {
		Paramats param = new Paramats(
				"WOrderAction.GetDeliveryShipping", mUser.rentid);
		param.setParameter("rentid", mUser.rentid);
		param.setParameter("chainid", mUser.chainid);
		param.setParameter("usertoken", mUser.userToken);
		param.setParameter("userId", mUser.userid);
		// The host check comes first, so inside LogisticsInfoActivity isSale and mIdStr are not
		// used.
		if((getActivity() instanceof LogisticsInfoActivity)){
			param.setParameter("delivery_Id", ((LogisticsInfoActivity)getActivity()).mid);
		}else if (isSale == 1) {
			param.setParameter("sal_id", StringUtil.subZeroAndDot(mIdStr));
		}else{
			param.setParameter("sq_id", StringUtil.subZeroAndDot(mIdStr));
		}
		param.setParameter("xpartsid", mUser.xpartscompanyid);
		ApiCaller2 caller = new ApiCaller2(new GetDeliveryShippingListener(getActivity()));
		caller.entrace("https://dc.vendor-service.example/appservice.asmx/", param, getActivity(), false);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Swaps the retry button for the loading indicator while refetching; both callbacks then
		// hide the whole first_load container.
		case R.id.rl_click://无数据重新加载
			rlClick.setVisibility(View.GONE);
			rlLoad.setVisibility(View.VISIBLE);
			getDeliveryShipping();
			break;
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	class GetDeliveryShippingListener extends DefaultHttpCallback {
		public GetDeliveryShippingListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			// Any successful response hides the loading and empty overlay before the fields are
			// filled.
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue rv = GsonUtil.getPerson(result,
					ReturnValue.class);
			
			String logisticCompany = rv.getDataFieldValue("logistic_company");
			String logisticCode = rv.getDataFieldValue("logistic_code");
			String logisticServiceTel = rv.getDataFieldValue("logistic_service_tel");
			String deliverySh = rv.getDataFieldValue("delivery_shipping");
			// The count passes through StringUtil.subZeroAndDot and is then shown with the item
			// suffix.
			String itemCount = StringUtil.subZeroAndDot(rv.getDataFieldValue("item_count"));
			String proImg = rv.getDataFieldValue("pro_img");
			
			if (!StringUtil.isEmpty(proImg)) {
				mImageLoader.DisplayImage(proImg, mIvLogisticsHead,false);
			}
			
			// delivery_shipping is a JSON string inside the data, so it is parsed separately into
			// DeliveryShipping.
			DeliveryShipping delSh = JsonUtil.toObject(deliverySh,
					DeliveryShipping.class);
			
			tvCount.setText(itemCount + "项");
			// State is compared as a number: 3 means signed, 4 a problem item, 2 in transit. Any
			// other state, or a null delSh, leaves the status text as it was.
			if (delSh != null && StringUtil.parseDouble(delSh.State) == 3) {
				tvLogisticsStatus.setText("已签收");
			} else if (delSh != null && StringUtil.parseDouble(delSh.State) == 4) {
				tvLogisticsStatus.setText("问题件");
			}else if (delSh != null && StringUtil.parseDouble(delSh.State) == 2) {
				tvLogisticsStatus.setText("在途中");
			}
			
			if (delSh != null && !StringUtil.isEmpty(delSh.Traces)) {
				List<RouteInfo> tempInfos = JsonUtil.toObjectList(delSh.Traces,
						RouteInfo.class);
				// Traces replace the list on each successful fetch. Empty or unparsable traces
				// leave the list untouched.
				if (tempInfos != null && tempInfos.size() > 0) {
					infos.clear();
					infos.addAll(tempInfos);
					itemAdapter.notifyDataSetChanged();
				}
			}
			
			// Carrier, tracking number and phone are set on every success, whatever the state.
			tvLogisticsCompany.setText(logisticCompany);//物流公司
			tvLogisticsNo.setText(logisticCode);//物流单号
			tvLogisticsTel.setText(logisticServiceTel);//物流电话
		}

		@Override
		public void onResponseFailed(String result) {
			rlFirstLoad.setVisibility(View.GONE);
			ReturnValue rv = GsonUtil.getPerson(result,
					ReturnValue.class);
			// Shows the server's message through showmToast with duration argument 1, after hiding
			// the overlay.
			ToastUtil.showmToast(getActivity(), rv.Message, 1);
		}
	}
}
