/*
 * Adapts a caller-owned list of Module objects to a list view, one TextView row per module. The
 * list is read live, so callers change it and then call notifyDataSetChanged.
 */
package com.synetec.handscanner.wifidevice.setting;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.wifidevice.model.Module;

import java.util.List;

/**
 * 搜到的打印模块列表：序号、IP、MAC
 */
public class WifiSearchListAdapter extends BaseAdapter {
    private final Context context;
    private final List<Module> list;

    public WifiSearchListAdapter(Context context, List<Module> list) {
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
        // The position doubles as the id, so ids follow the list order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only if it is a TextView. Padding and text are set every time,
        // so a reused row never shows stale content.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        Module m = list.get(position);
        // The row text is the id, a dot, then the IP and MAC, each separated by two spaces.
        tv.setText(m.getId() + ".  " + m.getIp() + "  " + m.getMac());
        return tv;
    }
}
