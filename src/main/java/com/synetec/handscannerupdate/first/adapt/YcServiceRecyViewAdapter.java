/*
 * Shows a list of YcServiceModle items in a RecyclerView with two row layouts, chosen by each
 * item's messageTag. Tag 0 inflates a left layout holding a nested RecyclerView, which the inner
 * MyAdapter fills from that item's listLiftMessages. Any other tag inflates a right layout showing
 * the item's message text. Each inner row shows a message and an optional link. Tapping the link
 * passes that row's model to the IYcServiceClick set through setIYcServiceClick, if one is set,
 * and then reports the click to SensorsDataAutoTrackHelper.
 */
package com.synetec.handscannerupdate.first.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.model.YcServiceModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class YcServiceRecyViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Holds the caller's list by reference, so getItemCount and binding read it as the caller last
     * left it.
     */
    List<YcServiceModle> mList;

    public YcServiceRecyViewAdapter(Context context, List<YcServiceModle> mdata) {
        this.context = context;
        this.mList = mdata;
    }

    /**
     * View type codes: getItemViewType returns them and onCreateViewHolder matches them to a
     * layout.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;

    //多布局，通过getItemViewType() 来实现
    @Override
    public int getItemViewType(int position) {
        YcServiceModle bean = mList.get(position);
        int ViewType;
        // messageTag 0 gives TYPE_1, the left layout with its nested list. Every other value, for
        // example 1 or -1, gives TYPE_2.
        if (mList.get(position).messageTag == 0) {
            ViewType = TYPE_1;
        } else {
            ViewType = TYPE_2;
        }
        return ViewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_1) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ycservice_txt_left_rv, parent, false);
            return new LeftViewHolder(view);
        } else if (viewType == TYPE_2) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ycservice_txt_right_rv, parent, false);
            return new RightViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ycservice_txt_left_rv, parent, false);
            return new LeftViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        YcServiceModle ycServiceModle = mList.get(position);
        // Each bind of a left row makes a new layout manager and a new inner adapter. A recycled
        // holder therefore drops its old inner rows and shows only this position's
        // listLiftMessages.
        if (holder instanceof LeftViewHolder) {
            LeftViewHolder rvAdapter = (LeftViewHolder) holder;
            rvAdapter.rv.setLayoutManager(new LinearLayoutManager(context));
            MyAdapter myAdapter = new MyAdapter();
            rvAdapter.rv.setAdapter(myAdapter);
            myAdapter.setData(ycServiceModle.listLiftMessages, position);
        } else if (holder instanceof RightViewHolder) {
            RightViewHolder rightRvAdapter = (RightViewHolder) holder;
            rightRvAdapter.tv_right_txt.setText(ycServiceModle.message);

        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class LeftViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rv;

        public LeftViewHolder(View itemView) {
            super(itemView);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
        }
    }

    class RightViewHolder extends RecyclerView.ViewHolder {
        TextView tv_right_txt;

        public RightViewHolder(View itemView) {
            super(itemView);
            tv_right_txt = (TextView) itemView.findViewById(R.id.tv_right_txt);
        }
    }

    /**
     * Returns 2, the number of view type codes declared above.
     */
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Inner, non-static class, so it reads the outer context for inflation and the outer
     * iYcServiceClick at click time.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<YcServiceModle> data = new ArrayList<>();
        int positionParent;

        /**
         * Clears the list, then copies into its own list. A null list leaves the adapter empty,
         * and later changes to the caller's list do not reach it. positionParent records the outer
         * row index.
         */
        void setData(List<YcServiceModle> data, int position) {
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
            positionParent = position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_ycservice_txt_left_bottom, parent, false);
            return new LeftMyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            YcServiceModle ycServiceModle = data.get(position);
            LeftMyViewHolder viewHolder = (LeftMyViewHolder) holder;
            viewHolder.tv_left_txt.setText(ycServiceModle.message);
            viewHolder.tv_link.setText(ycServiceModle.link);
            // The link view is VISIBLE only when StringUtil.isEmpty reports the link as non-empty.
            // Otherwise it is GONE, so it takes no space in the row.
            if (!StringUtil.isEmpty(ycServiceModle.link)) {
                viewHolder.tv_link.setVisibility(View.VISIBLE);
            } else {
                viewHolder.tv_link.setVisibility(View.GONE);
            }
            // Each bind sets a new listener, replacing the old one, so a recycled row reports the
            // model for its current position.
            viewHolder.tv_link.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read when the click happens, so one set after binding still
                    // receives clicks. With none set, the click is only tracked.
                    if (iYcServiceClick != null) {
                        iYcServiceClick.clickLINK(ycServiceModle);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

    }

    /**
     * Holder for one inner row: its message text view and its link text view.
     */
    public class LeftMyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_left_txt;
        TextView tv_link;

        public LeftMyViewHolder(View itemView) {
            super(itemView);
            tv_left_txt = (TextView) itemView.findViewById(R.id.tv_left_txt);
            tv_link = (TextView) itemView.findViewById(R.id.tv_link);
        }
    }

    public interface IYcServiceClick {
        public void clickLINK(YcServiceModle ycServiceModle);
    }

    /**
     * Callback for link taps, read by MyAdapter's click handler. It stays null until
     * setIYcServiceClick is called.
     */
    IYcServiceClick iYcServiceClick;

    public void setIYcServiceClick(IYcServiceClick iYcServiceClick) {
        this.iYcServiceClick = iYcServiceClick;
    }
}
