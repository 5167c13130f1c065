/*
 * Shows each list element as one text row, using the element's toString, in white text on a
 * zi_blue background. getItem returns the element itself and getItemId returns its position.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;

import java.util.List;

public class ProductMoreFunctionAdapt extends BaseAdapter {
    Context context;
    List<Object> mList;

    /**
     * The list is held by reference, so changes made to it by the caller show once the adapter is
     * notified.
     */
    public ProductMoreFunctionAdapt(Context context, List<Object> list) {
        this.context = context;
        mList = list;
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
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder holder;
        if (converView == null) {
            holder = new Viewholder();
            converView = LayoutInflater.from(context).inflate(R.layout.item_text1, null);
            holder.textView=(TextView)converView.findViewById(R.id.textView);
            converView.setTag(holder);
        } else {
            holder = (Viewholder) converView.getTag();
        }
        // Colors are set on every bind, and any element type works as long as its toString gives
        // the label.
        holder.textView.setBackgroundColor(context.getResources().getColor(R.color.zi_blue));
        holder.textView.setTextColor(context.getResources().getColor(com.mj_library.R.color.color_white));
        holder.textView.setText(mList.get(position).toString());
        return converView;
    }

    class Viewholder {
        TextView textView;
    }
}
