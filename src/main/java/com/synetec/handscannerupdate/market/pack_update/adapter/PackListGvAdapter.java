/*
 * Shows a grid of message-type chips: the one whose isSelectType is set gets the header-coloured
 * rounded background with white text, and the others are grey with dark text. A tap changes no
 * state here; it hands the tapped model and this adapter to the registered PackListGvOnClick. The
 * display therefore changes only if that callback updates isSelectType and refreshes through the
 * adapter it receives.
 */
package com.synetec.handscannerupdate.market.pack_update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.pack_update.modle.PackListModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PackListGvAdapter extends BaseAdapter {

    Context context;
    List<PackListModle> mList;

    public PackListGvAdapter(Context context, List<PackListModle> mList) {
        this.context = context;
        this.mList = mList;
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
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pack_gv, null);
            // The id comes from the library module's resources, so item_pack_gv must contain a
            // view with that id.
            viewHolder.tv_message = (TextView) convertView.findViewById(com.mj_library.R.id.tv_message);
            convertView.setTag(viewHolder);
        } else viewHolder = (ViewHolder) convertView.getTag();
        final PackListModle packListModle = mList.get(position);
        viewHolder.tv_message.setText(packListModle.message);
        if (packListModle.isSelectType) {
            viewHolder.tv_message.setBackgroundResource(com.mj_library.R.drawable.textround_headcolor_r8);
            viewHolder.tv_message.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
        } else {
            viewHolder.tv_message.setBackgroundResource(R.drawable.textround_gray_f2);
            viewHolder.tv_message.setTextColor(context.getResources().getColor(R.color.color_danBlack));
        }
        // The listener is replaced on every bind so that it captures this position's model rather
        // than the one the recycled view last showed; with no callback set, a tap is only tracked.
        viewHolder.tv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (packListGvOnClick != null) packListGvOnClick.selectMessageType(packListModle, PackListGvAdapter.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_message;
    }

    /**
     * Set through setPackListGvOnClick; may be null.
     */
    PackListGvOnClick packListGvOnClick;

    public void setPackListGvOnClick(PackListGvOnClick packListGvOnClick) {
        this.packListGvOnClick = packListGvOnClick;
    }

    public interface PackListGvOnClick {
        void selectMessageType(PackListModle packListModle, PackListGvAdapter packListGvAdapter);
    }
}
