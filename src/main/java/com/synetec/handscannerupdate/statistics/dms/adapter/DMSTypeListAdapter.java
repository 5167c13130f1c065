/*
 * Lists entries with an icon, a title and a message, one per DMSTypeListModle. Rows are inflated
 * once and then recycled, with the image and the two text views cached in a ViewHolder tagged on
 * the row.
 */
package com.synetec.handscannerupdate.statistics.dms.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.statistics.dms.modle.DMSTypeListModle;

import java.util.List;

/**
 * DMS entry rows: icon, title and description.
 */
public class DMSTypeListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Typed to DMSTypeListModle, so getView reads items without a cast. The list is held by
     * reference and must not be null.
     */
    private List<DMSTypeListModle> mList;

    public DMSTypeListAdapter(Context context, List<DMSTypeListModle> mList) {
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
        // The position is the id, so an id does not follow an item across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dms_type_list, null);
            holder.img_icon = convertView.findViewById(R.id.img_icon);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_message = convertView.findViewById(R.id.tv_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DMSTypeListModle modle = mList.get(position);
        // setImageResource takes a drawable resource id, so modle.drawable must hold a resource
        // id, not an image object or a path.
        holder.img_icon.setImageResource(modle.drawable);
        holder.tv_title.setText(modle.title);
        holder.tv_message.setText(modle.message);
        return convertView;
    }

    class ViewHolder {
        ImageView img_icon;
        TextView tv_title, tv_message;
    }
}
