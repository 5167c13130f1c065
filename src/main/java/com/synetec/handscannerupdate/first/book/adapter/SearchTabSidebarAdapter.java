/*
 * Drives a tab strip in a RecyclerView in which a tap leaves exactly one CommonFilterItemBean
 * marked selected. setListData copies the given items into the adapter's own list and records the
 * context used for inflation. Each tab shows its name and takes its selected look from the bean. A
 * tap reports the position and code to the optional listener, then marks only the tapped tab
 * selected and redraws all tabs.
 */
package com.synetec.handscannerupdate.first.book.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.bean.CommonFilterItemBean;
import com.synetec.handscanner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器
 */
public class SearchTabSidebarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CommonFilterItemBean> mDataList = new ArrayList<>();
    private Context mContext;

    /**
     * Keeps the context from the first call only. Clearing and refilling means later changes to
     * the caller's list object do not reach the adapter, though the beans themselves are shared.
     */
    public void setListData(Context context, List<CommonFilterItemBean> mList) {
        if (mContext == null) {
            mContext = context;
        }
        mDataList.clear();
        mDataList.addAll(mList);
        notifyDataSetChanged();
    }

    public List<CommonFilterItemBean> getData() {
        return mDataList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflation uses the context from setListData. Before that call the item count is zero, so
        // no holder is requested.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_rv_horizontal_sidebar_text_tab_search_addr_book, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CommonFilterItemBean bean = mDataList.get(position);
        ViewHolder holder1 = (ViewHolder) holder;
        holder1.tv_item_text.setText(bean.getName());
        holder1.tv_item_text.setSelected(bean.isSelected());
        holder1.tv_item_text.setOnClickListener(view -> {
            // The listener runs before the selection changes, so it still sees the previous
            // selected flags.
            if (mListener != null) {
                //item按钮点击监听
                mListener.onItemClick(position, bean.getCode());
            }
            // Sets selected on the tapped index and clears it on every other index, so tapping
            // position 2 of 4 leaves only index 2 selected.
            for (int i = 0; i < mDataList.size(); i++) {
                mDataList.get(i).setSelected(i == position);
            }
            notifyDataSetChanged();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_item_text;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_item_text = itemView.findViewById(R.id.tv_item_text);
        }
    }

    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * position 是按钮的位置、
     * code 是按钮的编码
     */
    public interface OnItemClickListener {
        void onItemClick(int position, String code);
    }
}
