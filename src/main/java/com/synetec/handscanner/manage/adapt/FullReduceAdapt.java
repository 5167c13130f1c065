/*
 * Lists FullReduceAndPromite promotion records with their name, date range and listing state, and
 * turns row button taps into calls on the hosting FullReduceActivity. The constructor keeps a
 * typed reference to the activity only when it is that class. Otherwise the delete and shelve
 * buttons still render, but their clicks only report to analytics. getView binds the text and
 * state-dependent styling, then attaches fresh listeners that capture each row's record, so delete
 * and state toggles act on the record shown.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.FullReduceActivity;
import com.synetec.handscanner.model.FullReduceAndPromite;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class FullReduceAdapt extends BaseAdapter {

    Activity activity;
    List<FullReduceAndPromite> list;
    /**
     * Null unless the adapter was built with a FullReduceActivity; each click handler checks it
     * before calling back.
     */
    FullReduceActivity fullReduceActivity;

    public FullReduceAdapt(Activity act, List<FullReduceAndPromite> s) {
        activity = act;
        list = s;
        if (act instanceof FullReduceActivity) {
            fullReduceActivity = (FullReduceActivity) act;
        }
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id.
        return arg0;
    }

    class Viewholder {
        TextView tvReduceName;
        TextView tvReduceDate;
        TextView tvShelvesIndicate;
        LinearLayout lyDelete;
        LinearLayout lyShelves;
        LinearLayout lyShare;
        TextView tvShelves;
        ImageView ivShelves;
    }

    @Override
    public View getView(int i, View convertview, ViewGroup arg2) {
        Viewholder viewholder = null;
        View view = null;
        // A null convertview means a fresh row is inflated and its views are cached in a new
        // holder; otherwise the holder comes from the recycled row's tag.
        if (convertview == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(activity).inflate(R.layout.view_full_reduce_item, null);
            viewholder.tvReduceName = (TextView) view.findViewById(R.id.tv_reduce_name);
            viewholder.tvReduceDate = (TextView) view.findViewById(R.id.tv_reduce_date);
            viewholder.tvShelvesIndicate = (TextView) view.findViewById(R.id.tv_shelves_indicate);
            viewholder.lyDelete = (LinearLayout) view.findViewById(R.id.ly_delete);
            viewholder.lyShelves = (LinearLayout) view.findViewById(R.id.ly_shelves);
            viewholder.lyShare = (LinearLayout) view.findViewById(R.id.ly_share);
            viewholder.tvShelves = (TextView) view.findViewById(R.id.tv_shelves);
            viewholder.ivShelves = (ImageView) view.findViewById(R.id.iv_shelves);
            view.setTag(viewholder);
        } else {
            view = convertview;
            viewholder = (Viewholder) convertview.getTag();
        }
        final FullReduceAndPromite fullReduceAndPromite = list.get(i);
        // Hands the record's id to the activity; the listener itself does not touch this adapter's
        // list.
        viewholder.lyDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fullReduceActivity != null) {
                    fullReduceActivity.activityDelete(fullReduceAndPromite.id); // 删除
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewholder.lyShelves.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state picks the flag that is passed back: a state that parses to 1
                // sends 1, and any other state sends 0, always together with the record's id.
                if (StringUtil.parseDouble(fullReduceAndPromite.state) == 1) {
                    // 下架
                    if (fullReduceActivity != null) {
                        fullReduceActivity.activityIsStart(1, fullReduceAndPromite.id);
                    }
                } else {
                    // 上架
                    if (fullReduceActivity != null) {
                        fullReduceActivity.activityIsStart(0, fullReduceAndPromite.id);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        viewholder.tvReduceName.setText(fullReduceAndPromite.name);
        // Both dates default to empty, so a missing begin or end date leaves that side blank; with
        // only an end date, the row shows the separator followed by the end date.
        String startTime = "";
        String endTime = "";
        if (!StringUtil.isEmpty(fullReduceAndPromite.begindate)) {
            // Each date string is parsed with parseDate2 and then re-rendered with formatDate for
            // display.
            startTime = StringUtil.formatDate(StringUtil.parseDate2(fullReduceAndPromite.begindate));
        }
        if (!StringUtil.isEmpty(fullReduceAndPromite.enddate)) {
            endTime = StringUtil.formatDate(StringUtil.parseDate2(fullReduceAndPromite.enddate));
        }
        // 至 reads as "to", so the row shows start 至 end.
        viewholder.tvReduceDate.setText(startTime + "至" + endTime);

        // When state is empty, none of the badge or button styling below is applied.
        if (!StringUtil.isEmpty(fullReduceAndPromite.state)) {
            // State 1 gets a white listed badge on the green background and a button offering
            // take-down. Any other value gets a black unlisted badge on the
            // zong_back_corners_boder background and a button offering listing.
            if (StringUtil.parseDouble(fullReduceAndPromite.state) == 1) {
                viewholder.tvShelvesIndicate.setText("上架");
                viewholder.tvShelvesIndicate.setTextColor(activity.getResources().getColor(R.color.white));
                viewholder.tvShelvesIndicate.setBackgroundResource(R.drawable.green_back_corners_boder);
                viewholder.ivShelves.setImageResource(R.mipmap.iv_off_shelf);
                viewholder.tvShelves.setText("下架");
            } else {
                viewholder.tvShelvesIndicate.setText("下架");
                viewholder.tvShelvesIndicate.setTextColor(activity.getResources().getColor(R.color.black));
                viewholder.tvShelvesIndicate.setBackgroundResource(R.drawable.zong_back_corners_boder);

                viewholder.ivShelves.setImageResource(R.mipmap.iv_off_shelf);
                viewholder.ivShelves.setImageResource(R.mipmap.iv_full_reduce_shelves);
                viewholder.tvShelves.setText("上架");
            }
        }

        return view;
    }
}
