/*
 * Binds a ListView list of per-customer notification statistics. Each row shows a customer name
 * and hosts a nested RecyclerView, which WXNotifyStatByCustomerItemAdapter fills with that
 * customer's header entries. The adapter holds the caller's list by reference: setListData swaps
 * the reference and addListData appends into it, and both then call notifyDataSetChanged. Tapping
 * the total-count text in a row shows or hides that row's nested list.
 */
package com.synetec.handscannerupdate.statistics.wx;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisCustBodyHeaderBean;
import com.synetec.handscannerupdate.basis.model.bean.WXNotifyStatisCustListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class WXNotifyStatByCustomerAdapter extends BaseAdapter {

    /**
     * Shared with the caller, not copied. It must be non-null before the first getCount call, and
     * it must be mutable for addListData.
     */
    private List<WXNotifyStatisCustListBean> mList;
    private Context context;

    public WXNotifyStatByCustomerAdapter(Context context, List<WXNotifyStatisCustListBean> factoryList) {
        this.context = context;
        mList = factoryList;
    }

    /**
     * Replaces only the backing reference, so later addListData calls append into this same list
     * object.
     */
    public void setListData(List<WXNotifyStatisCustListBean> listInfo) {
        this.mList = listInfo;
        notifyDataSetChanged();
    }

    public void addListData(List<WXNotifyStatisCustListBean> listInfo) {
        mList.addAll(listInfo);
        notifyDataSetChanged();
    }

    public List<WXNotifyStatisCustListBean> getListData() {
        return mList;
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
        // Uses the position as the id, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        // Reuses convertView and its tagged Viewholder when one is given, so findViewById runs
        // only when a row is first inflated.
        Viewholder viewholder;
        View view;
        if (converView == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(context).inflate(R.layout.item_wx_notify_statistics_customer, null);
            viewholder.tvUserName = (TextView) view.findViewById(com.mj_library.R.id.tvUserName);
            viewholder.tvTotalNumsTips = view.findViewById(R.id.tvTotalNumsTips);
            viewholder.rvStatCustomerItem = view.findViewById(R.id.rvStatCustomerItem);
            view.setTag(viewholder);
        } else {
            view = converView;
            viewholder = (Viewholder) view.getTag();
        }
        // Binding runs inside the try, so any exception is printed and logged and the inflated or
        // recycled view is still returned.
        try {
            WXNotifyStatisCustListBean wxNotifyStatisCustListBean = mList.get(position);
            MyTextUtils.setText(viewholder.tvUserName, wxNotifyStatisCustListBean.getName());
            List<WXNotifyStatisCustBodyHeaderBean> dtBodyHeader = wxNotifyStatisCustListBean.getDtBodyHeader();
            // The layout manager and nested adapter are set only when there is at least one
            // header. With a null or empty list the nested RecyclerView's adapter is cleared.
            if (dtBodyHeader != null && dtBodyHeader.size() > 0) {
                ComMethodHelper.setRvLayoutManager(context, viewholder.rvStatCustomerItem);
                WXNotifyStatByCustomerItemAdapter wxNotifyStatByCustomerItemAdapter = new WXNotifyStatByCustomerItemAdapter(dtBodyHeader);
                viewholder.rvStatCustomerItem.setAdapter(wxNotifyStatByCustomerItemAdapter);
            } else {
                viewholder.rvStatCustomerItem.setAdapter(null);
            }
            // The listener is set on every bind and captures this call's viewholder, so it toggles
            // the nested list of the row the view currently shows. The visibility itself stays on
            // the view when the view is reused.
            viewholder.tvTotalNumsTips.setOnClickListener(v -> {
                if (viewholder.rvStatCustomerItem.getVisibility() == View.VISIBLE) {
                    viewholder.rvStatCustomerItem.setVisibility(View.GONE);
                } else {
                    viewholder.rvStatCustomerItem.setVisibility(View.VISIBLE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
            MyLogUtils.e(e.toString());
        }
        return view;
    }

    /**
     * Caches one row's three child views and is stored as that row view's tag.
     */
    static class Viewholder {
        TextView tvUserName;
        TextView tvTotalNumsTips;
        RecyclerView rvStatCustomerItem;
    }
}
