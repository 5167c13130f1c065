/*
 * Shows a list of OE-number rows, each with its OE number, price and reference name, and forwards
 * taps on a row's "more" icon to the screen that created the adapter. The constructor keeps the
 * context in at most one of three host fields. getCount and the click listener both branch on
 * whichever host field is set. That host's tagIsTop value can shrink the list to its first row. If
 * the context is none of the three hosts, every row is shown and a tap on the icon only records
 * the tracking event.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.ProdMoreOEModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 配件 OE 号 适配器
 */

public class ProdMoreOEAdapter  extends BaseAdapter {

    ProdMoreSelectNewActivity prodMoreSelectNewActivity;
    QpyProdSearchActivity qpyProdSearchActivity;
    ProdMoreSelectActivity prodMoreSelectActivity;
    Context context;
    List<Object> mList;

    /**
     * The if/else chain stops at the first matching type, so at most one host field is non-null;
     * any other Context leaves all three null.
     */
    public ProdMoreOEAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;

        if(context instanceof ProdMoreSelectNewActivity){
            prodMoreSelectNewActivity =(ProdMoreSelectNewActivity)context;
        }else if(context instanceof QpyProdSearchActivity){
            qpyProdSearchActivity =(QpyProdSearchActivity)context;
        }else if(context instanceof ProdMoreSelectActivity){
            prodMoreSelectActivity =(ProdMoreSelectActivity)context;
        }
    }

    @Override
    public int getCount() {
        // With tagIsTop equal to 1 and a non-empty list, only the first row is shown. For example,
        // 5 items give a count of 1 when tagIsTop is 1 and 5 when it is 0; an empty list gives 0
        // either way.
        if(prodMoreSelectNewActivity != null){
            if(prodMoreSelectNewActivity.tagIsTop == 1 && mList.size() >= 1){
                return 1;
            }else{
                return mList.size();
            }
        }else if(qpyProdSearchActivity != null){
            if(qpyProdSearchActivity.tagIsTop == 1 && mList.size() >= 1){
                return 1;
            }else{
                return mList.size();
            }
        }else if(prodMoreSelectActivity != null){
            if(prodMoreSelectActivity.tagIsTop == 1 && mList.size() >= 1){
                return 1;
            }else{
                return mList.size();
            }
        }else{
            return mList.size();
        }
    }

    /**
     * getView reads mList directly by position, so neither getItem nor getItemId is used to bind a
     * row.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row inflates the layout and caches its four views in a ViewHolder on the view's
        // tag; a recycled row takes the holder back from the tag.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_prod_more_oe, null);
            holder.tv_OE = convertView.findViewById(R.id.tv_OE);
            holder.tv_price = convertView.findViewById(R.id.tv_price);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.img_more = convertView.findViewById(R.id.img_more);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every element of mList must be a ProdMoreOEModel; any other type fails this cast with a
        // ClassCastException.
        final ProdMoreOEModel prodMoreOEModel = (ProdMoreOEModel) mList.get(position);

        holder.tv_OE.setText(prodMoreOEModel.OE);
        holder.tv_price.setText(prodMoreOEModel.price);
        holder.tv_name.setText(prodMoreOEModel.refname);
        // The icon is shown only when the row has a MaterialUUID, because the click passes that
        // value to getMorePrice.
        if(StringUtil.isEmpty(prodMoreOEModel.MaterialUUID)){
            holder.img_more.setVisibility(View.GONE);
        }else{
            holder.img_more.setVisibility(View.VISIBLE);
        }

        // Visibility is set in both branches so that a recycled row does not keep the state of the
        // row it showed before.
        if(StringUtil.isEmpty(prodMoreOEModel.refname)){
            holder.tv_name.setVisibility(View.GONE);
        }else{
            holder.tv_name.setVisibility(View.VISIBLE);
        }

        // The listener is set again on every bind so that a recycled view reports the model of its
        // current row, not of an earlier one.
        holder.img_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(prodMoreSelectNewActivity != null){
                    prodMoreSelectNewActivity.getMorePrice(prodMoreOEModel.MaterialUUID, prodMoreOEModel.OE);
                }else if(qpyProdSearchActivity != null){
                    qpyProdSearchActivity.getMorePrice(prodMoreOEModel.MaterialUUID, prodMoreOEModel.OE);
                }else if(prodMoreSelectActivity != null){
                    prodMoreSelectActivity.getMorePrice(prodMoreOEModel.MaterialUUID, prodMoreOEModel.OE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_OE;
        TextView tv_price;
        TextView tv_name;
        ImageView img_more;
    }
}
