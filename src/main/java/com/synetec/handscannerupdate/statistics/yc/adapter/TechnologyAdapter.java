/*
 * Displays TechnologyModle rows in a ListView, each pairing a start and end drawing number and
 * name with a description and a replace-relation tag. A more icon appears only when the
 * description has text. Tapping the icon hands the row's model to an optional TechnologyOnclick
 * listener registered through setTechnologyOnclick. Row views are recycled through a ViewHolder
 * stored as each view's tag.
 */
package com.synetec.handscannerupdate.statistics.yc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.statistics.yc.modle.TechnologyModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class TechnologyAdapter extends BaseAdapter {

    List<Object> mList;
    Context context;
    /**
     * Stays null until setTechnologyOnclick is called, and may remain null.
     */
    TechnologyOnclick technologyOnclick;

    public TechnologyAdapter(Context context, List<Object> li) {
        this.context = context;
        this.mList = li;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh view is inflated and its seven child views are cached only when there is nothing
        // to recycle.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_technology, null);
            holder.tv_startDrawno = convertView.findViewById(R.id.tv_startDrawno);
            holder.tv_endDrawno = convertView.findViewById(R.id.tv_endDrawno);
            holder.tv_startName = convertView.findViewById(R.id.tv_startName);
            holder.tv_endName = convertView.findViewById(R.id.tv_endName);
            holder.tv_info = convertView.findViewById(R.id.tv_info);
            holder.tv_tag = convertView.findViewById(R.id.tv_tag);
            holder.img_more = convertView.findViewById(com.mj_library.R.id.img_more);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every element of mList must be a TechnologyModle, or this cast throws.
        final TechnologyModle technologyModle = (TechnologyModle) mList.get(position);
        holder.tv_startDrawno.setText(technologyModle.start_drawingno);
        holder.tv_endDrawno.setText(technologyModle.end_drawingno);
        holder.tv_startName.setText(technologyModle.start_name);
        holder.tv_endName.setText(technologyModle.end_name);
        holder.tv_info.setText(technologyModle.description);
        holder.tv_tag.setText(technologyModle.replace_relation);
        // The else branch resets recycled views, so a row without a description hides an icon that
        // the previous row may have shown.
        if (!StringUtil.isEmpty(technologyModle.description)) {
            holder.img_more.setVisibility(View.VISIBLE);
        } else {
            holder.img_more.setVisibility(View.GONE);
        }


        // Each bind replaces the listener so it captures this row's model. The callback field is
        // read at click time, so a listener registered after the rows were drawn still receives
        // taps.
        holder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // When no listener is set, a tap only reaches the analytics tracker.
                if (null != technologyOnclick) {
                    technologyOnclick.moreInfo(v, technologyModle);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    public void setTechnologyOnclick(TechnologyOnclick technologyOnclick) {
        this.technologyOnclick = technologyOnclick;
    }

    class ViewHolder {
        TextView tv_startDrawno;
        TextView tv_endDrawno;
        TextView tv_startName;
        TextView tv_endName;
        TextView tv_info;
        TextView tv_tag;
        ImageView img_more;
    }

    /**
     * Implemented by the host to react to the more icon; it receives the tapped view and that
     * row's model.
     */
    public interface TechnologyOnclick {
        void moreInfo(View view, TechnologyModle technologyModle);
    }
}
