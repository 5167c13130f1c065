/*
 * Shows stock amount rows, one per StockAmout item, each with a row number, whid, whname and a
 * money value. Rows reuse recycled views through a holder in the view's tag, and every bind
 * rewrites all four text views. The money is passed through StringUtil.saveTwoMoneyDocto when
 * non-empty, with the raw text as a fallback.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.StockAmout;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

public class StockAmoutAdapt extends BaseAdapter{

    Activity activity;
    List<StockAmout>list;

    public StockAmoutAdapt(Activity activity,List<StockAmout>list){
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Viewholder viewholder;
        View viewConvewView;
        // Only a new row inflates the layout and looks up its four text views; a recycled row
        // takes them from the tag.
        if (convertView==null) {
            viewholder = new Viewholder();
            viewConvewView = LayoutInflater.from(activity).inflate(R.layout.view_stock_amout_item,null);
            viewholder.tvNo=(TextView)viewConvewView.findViewById(R.id.tv_no);
            viewholder.tvCode=(TextView)viewConvewView.findViewById(R.id.tv_code);
            viewholder.tvName=(TextView)viewConvewView.findViewById(R.id.tv_name);
            viewholder.tvMoney=(TextView)viewConvewView.findViewById(R.id.tv_money);
            viewConvewView.setTag(viewholder);
        }else {
            viewConvewView=convertView;
            viewholder = (Viewholder) viewConvewView.getTag();
        }

        StockAmout stockAmout=list.get(position);
        // The row number is one-based, so position 0 shows "1".
        viewholder.tvNo.setText(""+(position+1));
        viewholder.tvCode.setText(stockAmout.whid);
        viewholder.tvName.setText(stockAmout.whname);
        // An empty endfamt clears tvMoney, so a recycled row does not keep the previous row's
        // amount.
        if(!StringUtil.isEmpty(stockAmout.endfamt)) {
            try {
                // If formatting throws for any reason, the catch shows the unformatted endfamt
                // text instead.
                viewholder.tvMoney.setText(StringUtil.saveTwoMoneyDocto(stockAmout.endfamt.toString()));
            }catch (Exception e){
                viewholder.tvMoney.setText(stockAmout.endfamt);
            }
        } else {
            viewholder.tvMoney.setText("");
        }
        return viewConvewView;
    }


    class Viewholder {
        TextView tvNo;
        TextView tvCode;
        TextView tvName;
        TextView tvMoney;
    }

}
