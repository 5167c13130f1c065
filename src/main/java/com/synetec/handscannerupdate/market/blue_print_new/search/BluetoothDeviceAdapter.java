/*
 * Renders the BlueDevice rows that the device picker builds, as either a section title or a device
 * entry with name and MAC. Which kind a row shows is decided only by comparing its buleName with
 * four string resources. The adapter keeps the caller's list itself, so the caller edits that list
 * and then calls notifyDataSetChanged to redraw.
 */
package com.synetec.handscannerupdate.market.blue_print_new.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

public class BluetoothDeviceAdapter extends BaseAdapter {
    Context context;
    /**
     * This is the caller's list object, assigned without copying, so rows appended by the activity
     * appear after the next notifyDataSetChanged.
     */
    List<BlueDevice> mList;

    public BluetoothDeviceAdapter(Context context, List<BlueDevice> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // The count follows the live list size, so title and placeholder rows are counted too.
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
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view already carries its holder in its tag, so each view is found only once
        // per inflated row.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_bluetooth_device, null);
            holder.tv_title = (TextView) view.findViewById(com.mj_library.R.id.tv_title);
            holder.tv_blueName = (TextView) view.findViewById(R.id.tv_blueName);
            holder.tv_mac = (TextView) view.findViewById(R.id.tv_mac);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        BlueDevice item = mList.get(position);
        // A row is drawn as a title when its name equals one of four texts: the paired and
        // new-device section titles, the no-paired placeholder, or the no-devices-found
        // placeholder. A real device with exactly one of those names would also be drawn as a
        // title.
        if (StringUtil.isSame(item.buleName, view.getResources().getText(R.string.none_bluetooth_device_found).toString())
                || StringUtil.isSame(item.buleName, view.getResources().getText(R.string.none_paired).toString())
                || StringUtil.isSame(item.buleName, view.getResources().getText(R.string.str_title_pairedev).toString())
                || StringUtil.isSame(item.buleName, view.getResources().getText(R.string.str_title_newdev).toString())) {
            holder.tv_title.setVisibility(View.VISIBLE);
            holder.tv_blueName.setVisibility(View.GONE);
            holder.tv_mac.setVisibility(View.GONE);
        } else {
            holder.tv_title.setVisibility(View.GONE);
            holder.tv_blueName.setVisibility(View.VISIBLE);
            holder.tv_mac.setVisibility(View.VISIBLE);
        }
        // All three texts are set on every bind because a recycled view may last have shown the
        // other kind of row; the visibility set above decides which text appears.
        holder.tv_title.setText(item.buleName);
        holder.tv_blueName.setText(item.buleName);
        holder.tv_mac.setText(item.mac);
        return view;
    }


    class ViewHolder {
        TextView tv_title, tv_blueName, tv_mac;
    }
}
