/*
 * List adapter that shows RuOrChuGoDownModle entries with their prodname and drowingno and a mark
 * that is visible only while isSelect is true. Rows reuse recycled views through a ViewHolder
 * stored as the view tag, so a selection change must be made in the list and the adapter refreshed
 * for the mark to move.
 */
package com.synetec.handscannerupdate.warehouse.yc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.mymodle.RuOrChuGoDownModle;

import java.util.List;

/**
 * Order items offered when a scanned code matches no part; the chosen one (isSelect) is checked.
 */
public class MyNullCodeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to this list appear after the
     * adapter is told to refresh.
     */
    private List<RuOrChuGoDownModle> mList;

    public MyNullCodeAdapter(Context context, List<RuOrChuGoDownModle> mList) {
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
        // The position doubles as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the row layout's own root layout params are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yc_nullcode, null);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_code = convertView.findViewById(R.id.tv_code);
            holder.img_select = convertView.findViewById(R.id.img_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RuOrChuGoDownModle modle = mList.get(position);
        holder.tv_name.setText(modle.prodname);
        holder.tv_code.setText(modle.drowingno);
        // Visibility is set on every bind, in both directions, so a recycled row never keeps a
        // previous row's mark.
        holder.img_select.setVisibility(modle.isSelect ? View.VISIBLE : View.GONE);
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_code;
        ImageView img_select;
    }
}
