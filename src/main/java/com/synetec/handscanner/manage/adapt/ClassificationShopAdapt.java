/*
 * Shows top-level product categories and lets each row expand into a nested child list fetched
 * from the server. getView draws each row from the static selection held by the host screen, and a
 * row click toggles expansion. Expanding goes through getChildrenClassfic, which binds a child
 * adapter and, if that row has no cached children, calls getClassifyList. The ClassifyListener
 * that request creates captures the row position, list and child adapter present at that moment.
 * Expansion state (saveShow) and fetched children (map) are kept per position until refresh clears
 * them.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.fragment.ClassificationShopFragment;
import com.synetec.handscanner.manage.ui.ClassficShopActivity;
import com.synetec.handscanner.manage.ui.SelectShopClassficActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.ShopClassfic;
import com.synetec.handscanner.model.User;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ScrollViewWithListView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassificationShopAdapt extends BaseAdapter {
	Activity activity;
	List<ShopClassfic> list;
	/**
	 * Selection mode: 0 opens ClassficShopActivity on click, 1 only records the choice in
	 * SelectShopClassficActivity's static fields, and any other value also asks that activity to
	 * update product types.
	 */
	int type;
	// 收缩展开 线路
	Map<Integer,Integer> saveShow= new HashMap<Integer,Integer>();
	/**
	 * Cache of fetched child lists keyed by parent position; a position with no entry is requested
	 * again on its next expansion.
	 */
	Map<Integer, List<ShopClassfic>> map = new HashMap<Integer,List<ShopClassfic>>();
	/**
	 * secondList and the child adapter belong to the row expanded last. Each response callback
	 * fills the list and adapter of the row that sent its request and caches under that position.
	 */
	List<ShopClassfic> secondList;
	ClassificationShopChildrenAdapt classificationShopChildrenAdapt;
	/**
	 * Position of the row passed to getChildrenClassfic last, copied into the next
	 * ClassifyListener when it is constructed.
	 */
	int selectPosition=0;
	SelectShopClassficActivity mSelectShopClassficActivity;
	public boolean isBasisIn;
	User mUser;
	public void setInDatas(boolean isBasisIn){
		this.isBasisIn=isBasisIn;
	}
	public ClassificationShopAdapt(Activity activity,List<ShopClassfic> list,int type,User user) {
		this.activity=activity;
		this.list=list;
		this.type=type;
		this.mUser=user;
		if(activity instanceof SelectShopClassficActivity){
			mSelectShopClassficActivity=(SelectShopClassficActivity) activity;
		}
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
	
	/**
	 * Only types 0 and 1 clear a stored selection here; every type drops all expansion flags and
	 * cached children, so rows redraw collapsed and refetch when expanded.
	 */
	public void refresh(){
		if (type == 0) {
			ClassificationShopFragment.selectMenuId="";
		} else if (type == 1) {
			SelectShopClassficActivity.selectMenuName="";
			SelectShopClassficActivity.selectMenuId="";
			SelectShopClassficActivity.selectMenuCode="";
		}
		saveShow.clear();
		map.clear();
	}

	@Override
	public View getView(final int position, View converView,ViewGroup parent) {
		Viewholder viewholder;
		if (converView == null) {
			viewholder = new Viewholder();
			converView = LayoutInflater.from(activity).inflate(
					R.layout.view_classfication_shop_item, null);
			viewholder.rlClick = (RelativeLayout) converView
					.findViewById(R.id.rl_click);
			viewholder.ivClick= (ImageView) converView.findViewById(R.id.iv_click);
			viewholder.ivJiagou= (ImageView) converView.findViewById(R.id.iv_jiagou);
			viewholder.tvClassficName = (TextView) converView
					.findViewById(R.id.tv_classfic_name);
			viewholder.lvChildren= (ScrollViewWithListView) converView.findViewById(R.id.lv_children);
			converView.setTag(viewholder);
		} else {
			viewholder = (Viewholder) converView.getTag();
		}
		final ShopClassfic shopClassfic = list.get(position);
		 // Stays empty for types outside 0 to 2, so the check icon is compared against an empty
		 // id.
		 String selectMenuId="";
		viewholder.tvClassficName.setText(shopClassfic.menuname);
		final ImageView ivClick = viewholder.ivClick;
		final ScrollViewWithListView lvChildren = viewholder.lvChildren;
		if (type == 0) {
			selectMenuId=ClassificationShopFragment.selectMenuId;
		} else if (type == 1 || type == 2) {
			selectMenuId = SelectShopClassficActivity.selectMenuId;
		}
		
		// Type 0 always shows the same arrow-style icon; the other modes show a checked or
		// unchecked box depending on whether this row's menuid equals the stored selection.
		if(type==0){
			ivClick.setImageResource(R.mipmap.cro);
		}else{
					if (StringUtil.isSame(shopClassfic.menuid, selectMenuId)) {
						ivClick.setImageResource(R.mipmap.iv_shop_car_select_check);
					} else {
						ivClick.setImageResource(R.mipmap.iv_shop_car_check);
					}
		}
		viewholder.rlClick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stored selection is static, so notifyDataSetChanged redraws every row's
				// check state against the newly chosen id.
				if (type == 0) {
					ClassificationShopFragment.selectMenuId=shopClassfic.menuid;
					notifyDataSetChanged();
					Intent  intent=new Intent(activity, ClassficShopActivity.class);
					intent.putExtra("menuid", shopClassfic.menuid);
					intent.putExtra("menuname", shopClassfic.menuname);
					// The isBasisIn extra is only added when true, so the opened activity sees it
					// missing rather than false otherwise.
					if(isBasisIn){
						intent.putExtra("isBasisIn", isBasisIn);
					}
					activity.startActivity(intent);
				
				} else if (type == 1) {
					SelectShopClassficActivity.selectMenuId = shopClassfic.menuid;
					SelectShopClassficActivity.selectMenuCode=shopClassfic.menucode;
					SelectShopClassficActivity.selectMenuName=shopClassfic.menuname;
				
					notifyDataSetChanged();
				}else{
					SelectShopClassficActivity.selectMenuId=shopClassfic.menuid;
					SelectShopClassficActivity.selectMenuCode=shopClassfic.menucode;
					SelectShopClassficActivity.selectMenuName=shopClassfic.menuname;
					notifyDataSetChanged();
					if(mSelectShopClassficActivity!=null){
						mSelectShopClassficActivity.updateProductsTypes();
					}
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		// Rebinding a row recreates its child adapter each time it is shown expanded; the cache in
		// map stops this from sending a new request.
		int isVisible = isVisible(position);
		if (isVisible == 0) {
			lvChildren.setVisibility(View.GONE);
		} else if (isVisible == 1) {
			lvChildren.setVisibility(View.VISIBLE);
			getChildrenClassfic(position, lvChildren);
		}
		// Tapping anywhere on the row toggles the child list, while the rlClick area handles
		// selection; the saveShow flag keeps the state across rebinds of that position.
		converView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 判断是否隐藏
				if (lvChildren.getVisibility() == View.GONE) {
					lvChildren.setVisibility(View.VISIBLE);
					getChildrenClassfic(position, lvChildren);
					saveShow.put(position, 1);
					
				} else {
					lvChildren.setVisibility(View.GONE);
					saveShow.put(position, 0);
					
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		return converView;
	}

	class Viewholder {
		RelativeLayout rlClick;
		ImageView ivClick;
		TextView tvClassficName;
		ImageView ivJiagou;
		ScrollViewWithListView lvChildren;
	}

	/**
	 * 是否隐藏子类信息
	 * @param position
	 * @return
	 */
	private int isVisible(int position) {
		// saveShow.get returns null for a position never toggled, unboxing it throws, and the
		// catch turns that into 0 (collapsed).
		int isVisible;
		try {
			isVisible = saveShow.get(Integer.valueOf(position));
		} catch (Exception e) {
			isVisible = 0;
		}
		return isVisible;
	}
	/**
	 * 获取二级分类
	 * @param position
	 * @param lvChildren
	 */
	private void getChildrenClassfic(int position,final ScrollViewWithListView lvChildren) {
				// These three assignments must happen before getClassifyList, because
				// ClassifyListener's field initializers read selectPosition, secondList and
				// classificationShopChildrenAdapt when it is created.
				selectPosition=position;
				secondList =	 map.get(position);
				boolean uncached = secondList==null;
				// A fresh empty list is bound at once so the child ListView is valid while the
				// request is pending; the response fills this same list object.
				if(uncached){
					secondList = new ArrayList<ShopClassfic>();
				}
				classificationShopChildrenAdapt = new ClassificationShopChildrenAdapt(activity, secondList,type,isBasisIn);
				lvChildren.setAdapter(classificationShopChildrenAdapt);
				ShopClassfic climateStation = list.get(position);
				if(uncached&&!StringUtil.isEmpty(climateStation.menuid)){
					getClassifyList(climateStation.menuid);
				}
			}
	/***
	 * 产品分类列表查询 ProductsAction.ClassifyList
	 */
	protected void getClassifyList(String menuidStr){
			if(mUser==null){
				ToastUtil.showToast(activity, activity.getString(R.string.no_login));
				return;
			}
		    // Without a logged-in user no request is sent and the expanded row keeps its empty
		    // child list.
		    Paramats mParamats	=new Paramats("ProductsAction.ClassifyList",mUser.rentid);
			mParamats.setParameter("rentid",  mUser.rentid);
			mParamats.setParameter("chainid",mUser.chainid);
			mParamats.setParameter("userid", mUser.userid);
			mParamats.setParameter("usertoken",  mUser.userToken);
			mParamats.setParameter("keyword", "");
			mParamats.setParameter("orderby", "");
			mParamats.setParameter("py", "");
			mParamats.setParameter("menuid", "");
			// The parent id goes through double parsing and an int cast, so for example "12" is
			// sent as 12.
			mParamats.setParameter("parentid", (int)StringUtil.parseDouble(menuidStr));
			
			Pager mPager=new Pager();
			// One page of up to 1000 entries is requested, so children beyond that are not
			// fetched.
			mPager.PageIndex=1;
			mPager.PageSize=1000;
			mParamats.Pager = mPager;
			new ApiCaller2(new ClassifyListener(activity)).entrace(
					 Constant.getErpUrl(activity),
					mParamats,activity,true);	
	}
	/**
	 * Callback for one child request; its final fields pin the target row so a later expansion of
	 * another row does not redirect this response.
	 */
	private class ClassifyListener extends DefaultHttpCallback{
		private final int position = selectPosition;
		private final List<ShopClassfic> children = secondList;
		private final ClassificationShopChildrenAdapt childrenAdapt = classificationShopChildrenAdapt;

		public ClassifyListener(Context context) {
			super(context);
		}

		@Override
		public void onResponseSuccess(String result) {
			LogFactory.createLog().i(result);
			ReturnValue mReturnValue = GsonUtil.getPerson(result,ReturnValue.class);
			List<ShopClassfic> personList=	mReturnValue.getPersons("table", ShopClassfic.class);
			// An empty or missing result leaves the list unchanged and caches nothing, so the next
			// expansion of this row requests again.
			if(personList!=null&&personList.size()>0){
				children.clear();
				children.addAll(personList);
				// The response list itself is cached, and a later getChildrenClassfic binds it
				// directly as the child adapter's data.
				map.put(position, personList);
				childrenAdapt.notifyDataSetChanged();
			}
		}

		@Override
		public void onResponseFailed(String result) {
			ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
			if(returnValue!=null){
				ToastUtil.showToast(activity, returnValue.Message);	
			}else{
				ToastUtil.showToast(activity, activity.getString(R.string.server_error));
			}
			// Marking the row collapsed means the next bind of this position hides the child list
			// instead of retrying automatically.
			saveShow.put(position, 0);
			children.clear();
			childrenAdapt.notifyDataSetChanged();
		}
		
	}
}
