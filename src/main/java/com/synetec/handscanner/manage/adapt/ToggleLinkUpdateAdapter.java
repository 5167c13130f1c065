/*
 * Feeds a list view one row per entry, showing each entry's name as a ChainList in a row that is
 * inflated once and then reused whenever Android hands it back.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.ChainList;

import java.util.List;

/**
 * 切换连锁/公司列表，显示 ChainList 的名称
 */
public class ToggleLinkUpdateAdapter extends BaseAdapter {
    Activity activity;
    /**
     * Held by reference, so a caller's changes appear after notifyDataSetChanged; every element
     * must be a ChainList, because getView casts it without checking.
     */
    List<Object> list;

    public ToggleLinkUpdateAdapter(Activity activity, List<Object> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an entry's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        if (converView == null) {
            converView = LayoutInflater.from(activity).inflate(R.layout.view_chain_item, null);
        }
        ((TextView) converView.findViewById(R.id.tv_chain_name)).setText(((ChainList) list.get(position)).name);
        return converView;
    }
}
