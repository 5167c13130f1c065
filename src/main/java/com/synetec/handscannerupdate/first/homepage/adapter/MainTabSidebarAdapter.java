/*
 * RecyclerView adapter for a row of text tabs with a single selected tab. setListData copies the
 * beans into the adapter's own list and keeps the first context it is given, which
 * onCreateViewHolder then uses to inflate rows. Tapping a tab first calls the registered listener
 * with the position, then marks only that bean selected and rebinds every row so the selected
 * state is redrawn.
 */
package com.synetec.handscannerupdate.first.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.bean.CustAppTabDataBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class MainTabSidebarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private OnItemClickListener mListener;
    private List<CustAppTabDataBean> mDataList = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(int i);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_item_text;

        public ViewHolder(View view) {
            super(view);
            tv_item_text = (TextView) view.findViewById(R.id.tv_item_text);
        }
    }

    /**
     * The context is stored only when none is set yet, so later calls cannot replace it; views
     * cannot be created before this has been called once.
     */
    public void setListData(Context context, List<CustAppTabDataBean> list) {
        if (mContext == null) {
            mContext = context;
        }
        // Copies the elements, so changing the caller's list afterwards does not affect the
        // adapter until this is called again.
        mDataList.clear();
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    public List<CustAppTabDataBean> getData() {
        return mDataList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_rv_horizontal_sidebar_text_main_tab, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {
        CustAppTabDataBean custAppTabDataBean = this.mDataList.get(i);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_item_text.setText(custAppTabDataBean.getName());
        viewHolder.tv_item_text.setSelected(custAppTabDataBean.isSelected());
        // The position is captured when the row is bound; notifyDataSetChanged below rebinds rows,
        // so the captured positions are refreshed after each tap.
        viewHolder.tv_item_text.setOnClickListener(view -> {
            if (MainTabSidebarAdapter.this.mListener != null) {
                MainTabSidebarAdapter.this.mListener.onItemClick(i);
            }
            // Clears every flag except the tapped one, e.g. tapping index 2 of four tabs leaves
            // only index 2 selected. The listener above runs before this loop, so it still sees
            // the old selection.
            int i2 = 0;
            while (i2 < MainTabSidebarAdapter.this.mDataList.size()) {
                MainTabSidebarAdapter.this.mDataList.get(i2).setSelected(i2 == i);
                i2++;
            }
            MainTabSidebarAdapter.this.notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    @Override
    public int getItemCount() {
        return this.mDataList.size();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mListener = onItemClickListener;
    }
}
