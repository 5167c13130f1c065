/*
 * Lists sort fields, one item_alliance_repertory_sort row per model, showing leftMessage beside an
 * ascending and a descending button. Either button reports the row's field and a fixed direction
 * text to the listener set through setAllianceRepertorySortsClick, then records the click for
 * analytics. The adapter does not keep the chosen sort itself.
 */
package com.synetec.handscannerupdate.alliance_repertory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Sort options: each row names a field (leftMessage) and offers ascending and descending order.
 */
public class AllianceRepertorySortsAdapter extends BaseAdapter {

    /**
     * The second argument is always the literal 升序 for the ascending button or 降序 for the
     * descending one.
     */
    public interface AllianceRepertorySortsClick {
        void clickMessage(String leftMessage, String rightSelectMessage);
    }

    private Context context;
    private List<AllianceRepertoryAddSchemeModle> mList;
    /**
     * Null until the setter runs; taps before then are only tracked.
     */
    private AllianceRepertorySortsClick allianceRepertorySortsClick;

    public AllianceRepertorySortsAdapter(Context context, List<AllianceRepertoryAddSchemeModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setAllianceRepertorySortsClick(AllianceRepertorySortsClick allianceRepertorySortsClick) {
        this.allianceRepertorySortsClick = allianceRepertorySortsClick;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // No parent is passed, so the row's root layout params from XML are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alliance_repertory_sort, null);
            holder.tv_left = convertView.findViewById(R.id.tv_left);
            holder.tv_asc = convertView.findViewById(R.id.tv_asc);
            holder.tv_desc = convertView.findViewById(R.id.tv_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Read on each bind and captured by both listeners, which are replaced on every getView,
        // so a recycled row reports its current field.
        final String leftMessage = mList.get(position).leftMessage;
        holder.tv_left.setText(leftMessage);
        holder.tv_asc.setOnClickListener(v -> {
            if (allianceRepertorySortsClick != null) allianceRepertorySortsClick.clickMessage(leftMessage, "升序");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        holder.tv_desc.setOnClickListener(v -> {
            if (allianceRepertorySortsClick != null) allianceRepertorySortsClick.clickMessage(leftMessage, "降序");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_left, tv_asc, tv_desc;
    }
}
