/*
 * Adapts a list of string-keyed maps to a list view, one row per map, with each position doubling
 * as the item id. getView inflates the sales item layout for each new row and keeps its four text
 * views in a Viewholder stored as the row's tag, so a recycled row reuses them without looking
 * them up again.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;

import java.util.List;
import java.util.Map;

public class SalesListAdapt extends BaseAdapter {
    Activity activity;
    List<Map<String,Object>> list;
    public SalesListAdapt(Activity activity, List<Map<String,Object>> list){
        this.activity=activity;
        this.list=list;
    }
    @Override
    public int getCount() {
        // The list reference given to the constructor is kept, so changes the owner makes to it
        // show up here once the owner calls notifyDataSetChanged.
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
    class Viewholder{
        TextView tvName,tvPrice;
        TextView tvSalesCount,tvTotalSalesPrice;
    }
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
            Viewholder viewholder;
        // A null convertView means no row is offered for reuse, so one is built here; otherwise
        // the holder comes back from the tag set below.
        if(convertView==null){
            viewholder=new Viewholder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_sales_item, null);
            viewholder.tvName= (TextView) convertView.findViewById(R.id.tv_name);
            viewholder.tvPrice= (TextView) convertView.findViewById(R.id.tv_price);
            viewholder.tvSalesCount= (TextView) convertView.findViewById(R.id.tv_sales_count);
            viewholder.tvTotalSalesPrice= (TextView) convertView.findViewById(R.id.tv_total_sales_price);
            convertView.setTag(viewholder);
        }else{
            viewholder= (Viewholder) convertView.getTag();
        }

        return convertView;
    }
}
