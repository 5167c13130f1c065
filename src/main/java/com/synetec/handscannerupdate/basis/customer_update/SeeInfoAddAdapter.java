/*
 * Lists recording entries, each row showing a length with a tap-to-play label and a delete icon.
 * Rows reuse views through a view holder, and taps are forwarded to the owner through the
 * OnclickDelOrPlay listener, which handles playing and deleting. The list is held by reference, so
 * the owner changes it and then notifies the adapter.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.mymodle.RecorderModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class SeeInfoAddAdapter extends BaseAdapter {
    /**
     * Each element must be a RecorderModle, because getView casts it.
     */
    List<Object> mList;
    Context context;

    public SeeInfoAddAdapter(Context context, List<Object> mLsit) {
        super();
        this.context = context;
        this.mList = mLsit;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_seeinfoadd, null);
            holder.tv_record = (TextView) convertView.findViewById(R.id.tv_record);
            holder.img_play = (ImageView) convertView.findViewById(R.id.img_play);
            holder.img_x = (ImageView) convertView.findViewById(R.id.img_x);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final RecorderModle recorderModle = (RecorderModle) mList.get(position);
        // Shows minSec only when it is set and shorter than time, otherwise time. For example,
        // minSec 3 with time 5 gives 3s, while minSec 0 or minSec 7 with time 5 gives 5s.
        if (recorderModle.minSec != 0 && recorderModle.minSec < recorderModle.time) {
            holder.tv_record.setText(recorderModle.minSec + "s, 点击播放");
        } else {
            holder.tv_record.setText(recorderModle.time + "s, 点击播放");
        }

        // Listeners are set again on every bind, so a recycled row reports its current item.
        // setOnclickDelOrPlay must be called before any tap, since the listener is used without a
        // null check.
        holder.tv_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickDelOrPlay.sucessPlay(recorderModle, holder.img_play);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.img_x.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclickDelOrPlay.sucessDel(recorderModle);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // A tag of 1 hides the delete icon and a tag of 2 shows it. Any other value leaves the
        // visibility the recycled row already had.
        if (recorderModle.tag == 1) {
            holder.img_x.setVisibility(View.GONE);
        } else if (recorderModle.tag == 2) {
            holder.img_x.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_record;
        ImageView img_play;
        ImageView img_x;
    }

    OnclickDelOrPlay onclickDelOrPlay;

    public void setOnclickDelOrPlay(OnclickDelOrPlay onclickDelOrPlay) {
        this.onclickDelOrPlay = onclickDelOrPlay;
    }

    public interface OnclickDelOrPlay {
        void sucessDel(RecorderModle recorderModle);

        /**
         * Receives the tapped row's play icon, so the owner can act on that row's view.
         */
        void sucessPlay(RecorderModle recorderModle, ImageView img_play);
    }
}
