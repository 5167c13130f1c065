/*
 * Shows TechnologyModle rows in a RecyclerView, each with start and end drawing numbers and names,
 * a description and a replace-relation tag. onCreateViewHolder inflates item_technology and the
 * holder finds its views once, and onBindViewHolder fills them for each position. A more icon
 * shows only when the description has text, and tapping it passes the row's model to an optional
 * TechnologyOnclick callback.
 */
package com.synetec.handscannerupdate.statistics.yc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.statistics.yc.modle.TechnologyModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class TechnologyRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<Object> mList;
    Context context;
    /**
     * Optional callback that stays null until setTechnologyOnclick is called.
     */
    TechnologyOnclick technologyOnclick;

    public TechnologyRVAdapter(Context context, List<Object> li) {
        this.context = context;
        this.mList = li;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with parent and attachToRoot false keeps the layout's root parameters and lets
        // the RecyclerView attach the view.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_technology, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only creates the inner ViewHolder.
        ViewHolder viewHolder = (ViewHolder) holder;
        final TechnologyModle technologyModle = (TechnologyModle) mList.get(position);
        viewHolder.tv_startDrawno.setText(technologyModle.start_drawingno);
        viewHolder.tv_endDrawno.setText(technologyModle.end_drawingno);
        viewHolder.tv_startName.setText(technologyModle.start_name);
        viewHolder.tv_endName.setText(technologyModle.end_name);
        viewHolder.tv_info.setText(technologyModle.description);
        viewHolder.tv_tag.setText(technologyModle.replace_relation);
        // Both branches are needed so a rebound holder does not keep the previous row's icon
        // visibility.
        if (!StringUtil.isEmpty(technologyModle.description)) {
            viewHolder.img_more.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_more.setVisibility(View.GONE);
        }


        // Each bind replaces the listener so it captures this row's model. The callback field is
        // read at click time, so one set after binding still receives taps.
        viewHolder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no callback registered, a tap is only reported to the analytics tracker.
                if (null != technologyOnclick) {
                    technologyOnclick.moreInfo(v, technologyModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_startDrawno;
        TextView tv_endDrawno;
        TextView tv_startName;
        TextView tv_endName;
        TextView tv_info;
        TextView tv_tag;
        ImageView img_more;

        /**
         * Resolves the seven child views once per holder so binding only sets text and visibility.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            tv_startDrawno = itemView.findViewById(R.id.tv_startDrawno);
            tv_endDrawno =itemView.findViewById(R.id.tv_endDrawno);
            tv_startName = itemView.findViewById(R.id.tv_startName);
            tv_endName = itemView.findViewById(R.id.tv_endName);
            tv_info = itemView.findViewById(R.id.tv_info);
            tv_tag = itemView.findViewById(R.id.tv_tag);
            img_more = itemView.findViewById(com.mj_library.R.id.img_more);
        }
    }

    public void setTechnologyOnclick(TechnologyOnclick technologyOnclick) {
        this.technologyOnclick = technologyOnclick;
    }

    /**
     * Implemented by the host; it receives the tapped icon and the TechnologyModle of that row.
     */
    public interface TechnologyOnclick {
        void moreInfo(View view, TechnologyModle technologyModle);
    }
}
