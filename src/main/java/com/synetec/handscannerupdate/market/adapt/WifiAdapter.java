/*
 * Shows saved printers by name and IP, colours the selected one, and lets each row delete its
 * printer. A delete removes the entry from the list the caller passed in, redraws, and writes the
 * remaining list as JSON under the preferences key chosen by tag. tag must be set through
 * getTopParamt before a delete for the change to be stored.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscannerupdate.mymodle.WifiPrintModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class WifiAdapter extends BaseAdapter {

    Context context;
    List<WifiPrintModle> mList;

    public WifiAdapter(Context context, List<WifiPrintModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Chooses the preferences key used on delete; any value other than 1 or 2 stores nothing.
     */
    int tag;

//1安卓wifi打印机    2 tsc打印机

    public void getTopParamt(int tag) {
        this.tag = tag;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or id is exposed; rows are reached only through mList.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_wifi, null);
            holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
            holder.tv_ip = (TextView) convertView.findViewById(R.id.tv_ip);
            holder.img_del= (ImageView) convertView.findViewById(R.id.img_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are read from the caller's list by reference, so a delete here also shrinks the
        // caller's list.
        WifiPrintModle modle = mList.get(position);
        holder.tv_name.setText(modle.name);
        holder.tv_ip.setText(modle.ip);

        // Both branches set colours so a recycled view drops the colours of the printer it showed
        // before.
        if (modle.isSelect) {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_juse));
            holder.tv_ip.setTextColor(context.getResources().getColor(R.color.color_juse));
        } else {
            holder.tv_name.setTextColor(context.getResources().getColor(R.color.color_black));
            holder.tv_ip.setTextColor(context.getResources().getColor(R.color.color_huise));
        }

        // A new listener is attached on every bind, so the captured position belongs to the row
        // shown now.
        holder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mList.remove(position);
                notifyDataSetChanged();
                // The whole remaining list is serialized, so the stored value replaces the earlier
                // list as a whole; for example, deleting one of three printers stores a
                // two-element array.
                Gson gson = new Gson();
                String json = gson.toJson(mList);

                    if (tag == 1) {
                        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
                        sharedPreferencesHelper.putString("WIFILIST", json);
                    } else if (tag == 2) {
                        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
                        sharedPreferencesHelper.putString("WIFILIST_TSC", json);
                    }

                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_ip;
        ImageView img_del;
    }
}
