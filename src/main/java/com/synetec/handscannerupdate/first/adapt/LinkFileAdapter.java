/*
 * Fills a list with one text row per item, showing each item's Files value. There is no click
 * handling or other state beyond the list passed into the constructor.
 */
package com.synetec.handscannerupdate.first.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.model.YcServiceModle;

import java.util.List;

/**
 * 答复附带的文件列表：每行显示一个文件名（Files）
 */
public class LinkFileAdapter extends BaseAdapter {
    Context context;
    /**
     * The list is held by reference, so changes made by the owner show up after the list is
     * redrawn.
     */
    List<YcServiceModle> mList;

    public LinkFileAdapter(Context context, List<YcServiceModle> mList) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with a null parent means layout params declared on the row's root element
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_link_file, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_file)).setText(mList.get(position).Files);
        return convertView;
    }
}
