/*
 * Adapts ListView's BaseAdapter to a holder pattern. getView creates a holder through
 * onCreateViewHolder only for a new row, stores it as the row's tag, and calls onBindViewHolder on
 * every call. notifyItemChanged uses the same tag to rebind one visible row without refreshing the
 * whole list.
 */
package com.synetec.handscannerupdate.account_statement.tree_type.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

public abstract class BaseListTreeViewAdapter<VH extends BaseListTreeViewAdapter.BaseListViewHolder> extends BaseAdapter {

    public final void notifyItemChanged(ListView listView, int position) {
        View view;
        int firstVisP = listView.getFirstVisiblePosition();
        // Child views are indexed from the first visible row, so position 12 with first visible
        // row 10 maps to child 2. A row above the screen gives a negative index and is skipped.
        int index = position - firstVisP;
        if (index >= 0) {
            view = listView.getChildAt(index);
            if (view == null) {
                return;
            }
            VH vh = (VH) view.getTag();
            onBindViewHolder(vh, position);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH vh;
        if (convertView == null) {
            int itemViewType = getItemViewType(position);
            vh = onCreateViewHolder(parent, itemViewType);
            vh.mItemViewType = itemViewType;
            convertView = vh.itemView;
            convertView.setTag(vh);
        } else {
            vh = (VH) convertView.getTag();
        }
        onBindViewHolder(vh, position);
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    protected abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(VH holder, int position);

    public static class BaseListViewHolder {
        int mItemViewType;
        public final View itemView;

        public BaseListViewHolder(View itemView) {
            this.itemView = itemView;
        }

    }
}
