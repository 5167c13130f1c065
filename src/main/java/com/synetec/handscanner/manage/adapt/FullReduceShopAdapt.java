/*
 * Adapter over a list of string-keyed maps. It inflates a product row layout and caches the row's
 * image, number, name, price and delete views in a Viewholder stored on the row's tag. getView
 * follows the recycled-row pattern: a null converView triggers inflation and lookups, otherwise
 * the holder is read back from the tag.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;

import java.util.List;
import java.util.Map;

public class FullReduceShopAdapt extends BaseAdapter {

    Activity activity;
    /**
     * Held by reference to the caller's list; getCount and getView index into it directly, so a
     * position must be below its current size.
     */
    List<Map<String, Object>> list;

    public FullReduceShopAdapt(Activity act, List<Map<String, Object>> s) {
        activity = act;
        list = s;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The position doubles as the id.
        return arg0;
    }

    class Viewholder {
        ImageView ivProduce;
        TextView tvNo;
        TextView tvName;
        TextView tvPrice;
        LinearLayout lyDelete;
    }

    @Override
    public View getView(int position, View converView, ViewGroup arg2) {
        Viewholder viewholder = null;
        View view = null;
        if (converView == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(activity).inflate(R.layout.view_full_reduce_shop_item, null);
            viewholder.ivProduce = (ImageView) view.findViewById(R.id.iv_produce);
            viewholder.tvNo = (TextView) view.findViewById(R.id.tv_no);
            viewholder.tvName = (TextView) view.findViewById(R.id.tv_name);
            viewholder.tvPrice = (TextView) view.findViewById(R.id.tv_price);
            viewholder.lyDelete = (LinearLayout) view.findViewById(R.id.ly_delete);
            view.setTag(viewholder);
        } else {
            view = converView;
            viewholder = (Viewholder) converView.getTag();
        }
        // Fetches the map for this position; get throws if the list has shrunk without a
        // notifyDataSetChanged.
        Map<String, Object> map = list.get(position);
        return view;
    }

}
