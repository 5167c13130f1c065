/*
 * Shows a list of shelf entries as one-line rows, each displaying the entry's stkid. Selected
 * entries are shaded with the divider colour and the rest are white. The list is typed
 * List<Object>, but getView casts every element to GoDownUpdateModle, so any other element type
 * throws ClassCastException. Rows are recycled through a view-holder stored in the view's tag.
 */
package com.synetec.handscannerupdate.warehouse.godown_update.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.warehouse.godown_update.modle.GoDownUpdateModle;

import java.util.List;

public class GodownUpdateHlvAdapter extends BaseAdapter {
    List<Object> mList;
    Context context;

    public GodownUpdateHlvAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        // getItem returns null and getItemId returns 0, so callers must read the backing list by
        // position themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        if (convertView == null) {
            holer = new ViewHoler();
            // Inflated with a null parent, so the layout params declared on the item's root view
            // are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_godownupdate_hlv, null);
            holer.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
            convertView.setTag(holer);
        } else {
            holer = (ViewHoler) convertView.getTag();
        }
        GoDownUpdateModle godownModle = (GoDownUpdateModle) mList.get(position);
        holer.tv_message.setText(godownModle.stkid);
        if (godownModle.isSelectStkid) {
            holer.tv_message.setBackgroundResource(R.color.color_divider);
        } else {
            holer.tv_message.setBackgroundResource(R.color.white);
        }
        return convertView;
    }

    class ViewHoler {
        TextView tv_message;
    }
}
