/*
 * Shows price entries as rows of a name and a price, filling each row from the ProductPriceInfo at
 * its position.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.warehouse.model.ProductPriceInfo;

import java.util.List;

public class WarehousePriceAdapt extends BaseAdapter {

    private Context context;
    private List<Object> mList;

    public WarehousePriceAdapt(Context context, List<Object> mList) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder1 holder;
        // Rows are inflated once and their two TextViews are cached in ViewHolder1 through the
        // view tag.
        if (convertView == null) {
            holder = new ViewHolder1();
            convertView = LayoutInflater.from(context).inflate(R.layout.popupwindow1_markcat, null);
            holder.baojia = convertView.findViewById(R.id.baojia);
            holder.jiageMoney = convertView.findViewById(R.id.jiageMoney);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder1) convertView.getTag();
        }
        Object object = mList.get(position);
        // Elements of any other type are skipped, so a recycled row keeps the text of the item it
        // showed before.
        if (object instanceof ProductPriceInfo){
            ProductPriceInfo priceInfo = (ProductPriceInfo) object;
            holder.baojia.setText(priceInfo.name);
            holder.jiageMoney.setText(priceInfo.price);
        }
        return convertView;
    }


    class ViewHolder1 {
        TextView jiageMoney, baojia;
    }
}
