/*
 * RecyclerView adapter over category beans that draws each title in blue or gray by its isSelect
 * flag and attaches a click listener on every bind. Clicks are forwarded and recorded for
 * analytics. Selection changes come from outside, so the caller must update the flags and notify
 * the adapter to recolor the titles.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickWearPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Top row of category names. It only renders isSelect; a tap reports list 1 and the position to
 * the callback.
 */
public class QuickWearPartTopTypeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, read on each bind without a copy.
     */
    List<QuickWearPartBean> mList;
    Context context;
    VINRecognitionCallback.IOItemClickCallback ioItemClickCallback;


    public QuickWearPartTopTypeAdapter(Context context, List<QuickWearPartBean> data, VINRecognitionCallback.IOItemClickCallback ioItemClickCallback) {
        this.context = context;
        this.ioItemClickCallback = ioItemClickCallback;
        this.mList = data;
   }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_quick_wearpart_toptype, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        QuickWearPartBean bean = mList.get(position);
        viewHolder.tv_title.setText(bean.categoryName);

        if (bean.isSelect) {
            viewHolder.tv_title.setTextColor(context.getResources().getColor(R.color.blue_2478f6));
        } else {
            viewHolder.tv_title.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
        }

        viewHolder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, a tap is still recorded for analytics.
                if (ioItemClickCallback != null) {
                    ioItemClickCallback.onItemClick(1, position);
                }
                // Records the click with the Sensors Data SDK after the callback runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;


        public ViewHolder(View v) {
            super(v);
            // The id comes from the library's R, so the row layout must contain a view with it, or
            // binding throws on a null tv_title.
            tv_title = v.findViewById(com.mj_library.R.id.tv_title);
        }
    }
}
