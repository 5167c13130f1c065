/*
 * Shows a plain list of objects as text rows, each row's text coming from the object's toString. A
 * divider is shown under every row except the last. Tapping a row's text passes its position to
 * the optional callback given at construction and then records the click with the analytics
 * tracker.
 */
package com.synetec.handscanner.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.interface_modle.IDialogListTxtCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ListTxtBgFFFRadius16Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * The adapter keeps a reference to the caller's list rather than a copy, so the item count and
     * the bound text follow the list's current contents, and changes must be reported to the
     * adapter.
     */
    List<Object> mList;
    IDialogListTxtCallback idialogListTxtCallback;

    public ListTxtBgFFFRadius16Adapter(Context context, List<Object> list, IDialogListTxtCallback idialogListTxtCallback) {
        this.context = context;
        this.mList = list;
        this.idialogListTxtCallback = idialogListTxtCallback;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed so the
        // item layout's layout params apply.
        View rootView = LayoutInflater.from(context).inflate(R.layout.item_list_txtbg_fff_radius16, parent, false);
        ViewHolder holder = new ViewHolder(rootView);

        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_message.setText(mList.get(position).toString());
        // Example: with 3 items, positions 0 and 1 show the divider and position 2 hides it; both
        // branches set it, since recycled rows keep the old visibility.
        if (position == (mList.size() - 1)) {
            viewHolder.v_line.setVisibility(View.GONE);
        } else {
            viewHolder.v_line.setVisibility(View.VISIBLE);
        }
        // Each bind replaces the listener, so a recycled row reports the position it was last
        // bound to.
        viewHolder.tv_message.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The callback may be null; the click is still tracked.
                if (null != idialogListTxtCallback) {
                    idialogListTxtCallback.onItemClickSucess(position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the row's views once, when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_message;
        View v_line;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_message = (TextView) itemView.findViewById(R.id.tv_message);
            v_line = itemView.findViewById(R.id.v_line);
        }
    }
}
