/*
 * Adapter for Baidu map address suggestions; each row shows the suggestion key as the name and the
 * city followed by the district as the address.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.synetec.handscanner.R;

import java.util.List;

/**
 * 地址搜索联想列表（名称、城市区县）
 */
public class PoiSearchAddressAdapt extends BaseAdapter {
    Context context;
    /**
     * Held by reference, so changes to the caller's list appear after notifyDataSetChanged.
     */
    List<SuggestionResult.SuggestionInfo> list;

    public PoiSearchAddressAdapt(Context context, List<SuggestionResult.SuggestionInfo> list) {
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated only when there is no recycled row, and with no parent, so the root layout
            // params are ignored.
            convertView = LayoutInflater.from(context).inflate(R.layout.view_poi_search_address_item, null);
        }
        SuggestionResult.SuggestionInfo info = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(info.key);
        ((TextView) convertView.findViewById(R.id.tv_address)).setText(info.city + info.district);
        return convertView;
    }
}
