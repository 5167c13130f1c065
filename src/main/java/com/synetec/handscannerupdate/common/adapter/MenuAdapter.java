/*
 * Shows a list of strings in a ListView, one text row per entry. Rows are inflated from item_menu
 * and reused when the list view recycles them.
 */
package com.synetec.handscannerupdate.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;

import java.util.List;

/**
 * One row of text per menu entry, for the menu dialog.
 */
public class MenuAdapter extends BaseAdapter {

    private Context context;
    private List<String> mList;

    public MenuAdapter(Context context, List<String> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view asks for no rows, and getItem and getView
        // are not reached.
        return mList == null ? 0 : mList.size();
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
        // The text is set on every call, for new and recycled rows alike, so a reused row never
        // keeps the previous entry's text.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_menu, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_menu)).setText(mList.get(position));
        return convertView;
    }
}
