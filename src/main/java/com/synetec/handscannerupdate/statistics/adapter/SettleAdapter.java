/*
 * Shows a settlement list of repair detail beans as rows with a section title, optional package
 * name, name, quantity, price and a nested list of sub-items. getView reuses a ViewHolder stored
 * as each inflated view's tag, and a nested ServiceProjectItemAdapter shows each bean's data list.
 * setCanDelete and setCallback control a delete icon whose click passes the row's bean and
 * position back to the caller. The getProjects, getProducts and getCombos methods turn rows into
 * caret-and-comma strings, picking rows by type code "1", "3" and "2". mList holds Object but
 * every reader casts to RepairInfoDetailsBean, so it may only contain those beans.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.RepairInfoDetailsBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SettleAdapter extends BaseAdapter {
	/**
	 * Starts false, so no delete icon shows until setCanDelete(true) is called and the list is
	 * redrawn.
	 */
	private boolean canDelete = false;
	Context context;
	/**
	 * The caller's list is kept as given and getCount reads its size, so changes to it show only
	 * after notifyDataSetChanged.
	 */
	List<Object> mList;
	private DeleteCallback callback;

	public SettleAdapter(Context context, List<Object> mList) {
		this.context = context;
		this.mList = mList;
	}

	public void setCallback(DeleteCallback callback){
		this.callback =callback;
	}

	/**
	 * Gets the bean and the position it had when the row was bound.
	 */
	public interface DeleteCallback{
		void delete(RepairInfoDetailsBean bean, int position);
	}

	public void setCanDelete(boolean canDelete){
		this.canDelete = canDelete;
	}

	@Override
	public int getCount() {
		return mList.size();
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
	public View getView(final int position, View convertView,
			ViewGroup parent) {
		View view;
		final ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.item_settle,
					null);
			holder.img_addOrCancle = (ImageView)view.findViewById(R.id.img_addOrCancle);
			holder.img_delete = (ImageView) view.findViewById(R.id.img_delete);
			holder.tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
			holder.tv_money = (TextView) view.findViewById(R.id.tv_money);
			holder.lv = (ListView4ScrollView) view.findViewById(com.mj_library.R.id.lv);
			// Starts with no data; each bind replaces its list with the current bean's data.
			holder.mAdapter = new ServiceProjectItemAdapter(context, null);
			holder.lv.setAdapter(holder.mAdapter);
			holder.tv_number = (TextView) view.findViewById(com.mj_library.R.id.tv_number);
			holder.tv_title = (TextView) view.findViewById(com.mj_library.R.id.tv_title);
			holder.tv_combo_name = (TextView) view.findViewById(R.id.tv_combo_name);
			view.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
			view = convertView;
		}
		final RepairInfoDetailsBean bean =(RepairInfoDetailsBean) mList.get(position);
		if(canDelete){
			holder.img_delete.setVisibility(View.VISIBLE);
			// A new listener is set on every bind so the captured bean and position match the row
			// now shown, not the one this recycled view showed before.
			holder.img_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(callback != null){
						callback.delete(bean, position);
					}
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
				}
			});
			// type_ must be a whole number after trimming, or Integer.valueOf throws; for example
			// "6" gives 6 > 5 and hides the icon, while "3" shows it.
			if(Integer.valueOf(bean.type_.trim()) > 5){//类型大于5的不能删除
				holder.img_delete.setVisibility(View.GONE);
			}else{
				holder.img_delete.setVisibility(View.VISIBLE);
			}
		}else{
			holder.img_delete.setVisibility(View.GONE);
		}

		//标题  1是正常项目项目,2 是房套餐 3是配件
		holder.tv_title.setVisibility(View.VISIBLE);
		// Types 6, 7 and 8 each get their own heading, shown only at the start of a run of that
		// type. Every other type shares one heading shown only at position 0. For example, types
		// [1, 3, 6, 6, 7] show titles at positions 0, 2 and 4.
		switch (bean.type_.trim()) {
			case "6":
				holder.tv_title.setText("配件明细");
				// The previous row's type_ is compared as stored, without trim.
				if(position>0 && bean.type_.trim().equals(((RepairInfoDetailsBean) mList.get(position-1)).type_)){
					holder.tv_title.setVisibility(View.GONE);
				}
				break;
			case "7":
				holder.tv_title.setText("附加明细");
				if(position>0 && bean.type_.trim().equals(((RepairInfoDetailsBean) mList.get(position-1)).type_)){
					holder.tv_title.setVisibility(View.GONE);
				}
				break;
			case "8":
				holder.tv_title.setText("旧件明细");
				if(position>0 && bean.type_.trim().equals(((RepairInfoDetailsBean) mList.get(position-1)).type_)){
					holder.tv_title.setVisibility(View.GONE);
				}
				break;
			default:
				holder.tv_title.setText("项目明细");
				// Only position 0 shows this heading, so with types [6, 1] the row of type 1 gets
				// no title.
				if(position>0){
					holder.tv_title.setVisibility(View.GONE);
				}
				break;
		}

		//显示套餐名称
		if(StringUtil.isEmpty(bean.packagename)){
			holder.tv_combo_name.setVisibility(View.GONE);
		}else{
			holder.tv_combo_name.setVisibility(View.VISIBLE);
			holder.tv_combo_name.setText(bean.packagename);
		}

		holder.tv_name.setText(StringUtil.parseEmpty(bean.pname));
		holder.tv_number.setText(StringUtil.parseEmpty(bean.qty));
		holder.tv_money.setText(StringUtil.parseEmpty(bean.price));

		// The nested adapter reads the bean's own list; it is not copied.
		holder.mAdapter.dataList = bean.data;
		holder.mAdapter.notifyDataSetChanged();
		return view;
	}
	class ViewHolder{
		ImageView img_delete,img_addOrCancle;
		TextView tv_name;
		TextView tv_money;
		TextView tv_number;
		TextView tv_title;
		TextView tv_combo_name;
		ListView4ScrollView lv;
		ServiceProjectItemAdapter mAdapter;
	}
	/**
	 * Joins rows of type "1" as pid^qty^price separated by commas, then drops the trailing comma,
	 * for example "10^2^5.0,11^1^3". It returns an empty string when no row matches, and rows with
	 * a null type_ are skipped.
	 */
	public String getProjects(){
		StringBuilder builder=new StringBuilder();
		for(int i=0;i<mList.size();i++){
			RepairInfoDetailsBean bean=(RepairInfoDetailsBean) mList.get(i);
			if(bean.type_!=null&&bean.type_.trim().equals("1")){
				builder.append(bean.pid+"^"+bean.qty+"^"+bean.price+",");
			}
		}
		if(builder.length()>0){
			builder.deleteCharAt(builder.length()-1);
		}
		return builder.toString();
	}
	/**
	 * Same format as getProjects but for type "3", with pname added as a fourth field.
	 */
	public String getProducts(){
		StringBuilder builder=new StringBuilder();
		for(int i=0;i<mList.size();i++){
			RepairInfoDetailsBean bean=(RepairInfoDetailsBean) mList.get(i);
			if(bean.type_!=null&&bean.type_.trim().equals("3")){
				builder.append(bean.pid+"^"+bean.qty+"^"+bean.price+"^"+bean.pname+",");
			}
		}
		if(builder.length()>0){
			builder.deleteCharAt(builder.length()-1);
		}
		return builder.toString();
	}
	/**
	 * Same format as getProjects but for type "2", with packageid in place of pid.
	 */
	public String getCombos(){
		StringBuilder builder=new StringBuilder();
		for(int i=0;i<mList.size();i++){
			RepairInfoDetailsBean bean=(RepairInfoDetailsBean) mList.get(i);
			if(bean.type_!=null&&bean.type_.trim().equals("2")){
				builder.append(bean.packageid+"^"+bean.qty+"^"+bean.price+",");
			}
		}
		if(builder.length()>0){
			builder.deleteCharAt(builder.length()-1);
		}
		return builder.toString();
	}

	/**
	 * Inner adapter for a row's sub-items, showing each sub-item's name and quantity from the
	 * dataList held in BaseListAdapter.
	 */
	class ServiceProjectItemAdapter extends BaseListAdapter<RepairInfoDetailsBean> {

		public ServiceProjectItemAdapter(Context _context, ArrayList _data) {
			super(_context, _data);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				// Inflating with the parent and false keeps the item's layout params without
				// attaching the view, since the ListView adds it itself.
				convertView = LayoutInflater.from(mContext).inflate(R.layout.item_repair_details_project_item, parent, false);
				viewHolder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
				viewHolder.tv_number = (TextView) convertView.findViewById(com.mj_library.R.id.tv_number);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			final RepairInfoDetailsBean bean = dataList.get(position);

			viewHolder.tv_name.setText(StringUtil.parseEmpty(bean.pname));
			viewHolder.tv_number.setText(StringUtil.parseEmpty(bean.qty));
			return convertView;
		}


		/**
		 * Inside this class, the name ViewHolder resolves to this two-field holder, not
		 * SettleAdapter's.
		 */
		class ViewHolder {
			TextView tv_name;
			TextView tv_number;
		}

	}


}
