/*
 * Shows each scheme model's schemesName in an item_alliance_repertory_scheme row, with the check
 * image visible only for models whose isSelect is true. The adapter only reads that flag, so
 * whoever moves the selection must call notifyDataSetChanged to redraw the marks.
 */
package com.synetec.handscannerupdate.alliance_repertory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;

import java.util.List;

/**
 * Schemes the current filter can be saved over; the picked one (isSelect) is checked.
 */
public class AllianceRepertorySchemeAdapter extends BaseAdapter {

    private Context context;
    private List<AllianceRepertoryAddSchemeModle> mList;

    public AllianceRepertorySchemeAdapter(Context context, List<AllianceRepertoryAddSchemeModle> mList) {
        this.context = context;
        this.mList = mList;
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
        // The position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated without a parent, so layout params on the XML root are not
        // applied; its holder is kept in the tag so reused rows skip the view lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alliance_repertory_scheme, null);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.img_select = convertView.findViewById(R.id.img_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AllianceRepertoryAddSchemeModle modle = mList.get(position);
        holder.tv_name.setText(modle.schemesName);
        holder.img_select.setVisibility(modle.isSelect ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        ImageView img_select;
        TextView tv_name;
    }
}
