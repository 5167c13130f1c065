/*
 * Shows a mixed list of price entries and price-name headings in one row layout.
 * GetProductPriceInfoByProdId items show a name and a price; GetProductPriceName items stretch the
 * name across the row, centre it and hide the price.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GetProductPriceInfoByProdId;
import com.synetec.handscanner.model.GetProductPriceName;

import java.util.List;

public class SendOfferMorePriceAdapt extends BaseAdapter {
    Activity activity;
    List<Object> list;
    public SendOfferMorePriceAdapt(Activity activity,List<Object> list){
        this.activity=activity;
        this.list=list;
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
        return position;
    }
    class Viewholder{
        TextView tvPrice;
        TextView tvPriceName;
        ViewGroup.LayoutParams nameParams;
        int nameGravity;
    }
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Viewholder viewholder;
        if(convertView==null){
            viewholder=new Viewholder();

            convertView = LayoutInflater.from(activity).inflate(R.layout.view_send_offer_more_price_item, null);
            viewholder.tvPrice= (TextView) convertView.findViewById(R.id.tv_price);
            viewholder.tvPriceName= (TextView) convertView.findViewById(R.id.tv_price_name);
            // The name view's original layout params and gravity are saved once per inflated row,
            // so a recycled row that last showed a heading can be put back into price form.
            viewholder.nameParams=viewholder.tvPriceName.getLayoutParams();
            viewholder.nameGravity=viewholder.tvPriceName.getGravity();
            convertView.setTag(viewholder);
        }else{
            viewholder= (Viewholder) convertView.getTag();
        }
        Object object=list.get(i);
        // Items of neither type change nothing, so their row keeps whatever it was inflated with
        // or last showed.
        if(object instanceof GetProductPriceInfoByProdId) {
            GetProductPriceInfoByProdId p = (GetProductPriceInfoByProdId) object;
            // Restores the saved layout and gravity and shows the price again, undoing heading
            // formatting left on a recycled row.
            viewholder.tvPriceName.setLayoutParams(viewholder.nameParams);
            viewholder.tvPriceName.setGravity(viewholder.nameGravity);
            viewholder.tvPrice.setVisibility(View.VISIBLE);
            viewholder.tvPriceName.setText(p.name);
            viewholder.tvPrice.setText(p.price);
        }else if(object instanceof GetProductPriceName){
            GetProductPriceName p= (GetProductPriceName) object;
            // The heading's name fills the row both ways, so centre gravity places it in the
            // middle of the whole row.
            LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);

            viewholder.tvPriceName.setLayoutParams(lp);
            viewholder.tvPriceName.setGravity( Gravity.CENTER);
            viewholder.tvPriceName.setText(p.name);
            viewholder.tvPrice.setVisibility(View.GONE);
        }


       return convertView;
    }
}
