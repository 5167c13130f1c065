/*
 * Fills a list of checkbox rows for filter options from AllianceRepertoryAddSchemeModle items.
 * Each item's tag decides which of its fields becomes the row text, and its isSelect flag sets the
 * checkbox. The adapter keeps the caller's list reference, so changes the caller makes to that
 * list show up after notifyDataSetChanged.
 */
package com.synetec.handscannerupdate.alliance_repertory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synetec.handscanner.R;

import java.util.List;

public class AllianceRepertoryMoreScreenAdapter extends BaseAdapter {

    Context context;
    List<AllianceRepertoryAddSchemeModle> mList;
    public AllianceRepertoryMoreScreenAdapter(Context context, List<AllianceRepertoryAddSchemeModle> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // Row count follows the list passed in.
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates and caches the row views only when no recycled view is given; otherwise it
        // reuses the holder stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_alliancerepertory_more, null);
            holder.ck = (CheckBox) convertView.findViewById(R.id.ck);
            holder.tv_message = (TextView) convertView.findViewById(com.mj_library.R.id.tv_message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        AllianceRepertoryAddSchemeModle one=mList.get(position);
        // Tags 1 to 5 show name, companyname, brandName, area and property in turn; any other tag
        // leaves the text unchanged.
        if (one.tag==1){
            holder.tv_message.setText( one.name);
        }else if (one.tag==2){
            holder.tv_message.setText(one.companyname);
        }else if (one.tag==3){
            holder.tv_message.setText(one.brandName);
        }else if (one.tag==4){
            holder.tv_message.setText(one.area);
        }else if(one.tag==5){
            holder.tv_message.setText(one.property);
        }
        // The checkbox is set in both branches so that a recycled row does not keep the previous
        // item's checked state.
        if (one.isSelect){
            holder.ck.setChecked(true);
        }else {
            holder.ck.setChecked(false);
        }
        return convertView;
    }

    class ViewHolder{
        CheckBox ck;
        TextView tv_message;

    }
}
