/*
 * Feeds a list of mixed item types into a dropdown-style list and draws each row from the
 * popupwindow1_markcat layout as a name and a price. getView reuses recycled rows through a holder
 * kept in the view tag and fills them only for ProductPriceInfo items.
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

/**
 *下来标签
 */
public class PullDownAdapt extends BaseAdapter {
    List<Object> mList = null;
    Context context;
    public PullDownAdapt(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }
    @Override
    public int getCount() {
        // The list must be non-null here, unlike the null check in
        // ProductMoreFunctionAdapt.getCount.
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
        // The holder caches both TextViews, so findViewById runs only when a row is first
        // inflated.
        ViewHolder1 viewholder1 = null;
        if (converView == null) {
            viewholder1 = new ViewHolder1();
            converView = LayoutInflater.from(context).inflate(R.layout.popupwindow1_markcat, null);
            viewholder1.baojia=(TextView)converView.findViewById(R.id.baojia);
            viewholder1.jiageMoney=(TextView)converView.findViewById(R.id.jiageMoney);
            converView.setTag(viewholder1);
        } else {
            viewholder1 = (ViewHolder1) converView.getTag();
        }
        Object object =mList.get(position);
        // Items of any other type skip both setText calls, so a recycled row keeps whatever name
        // and price it showed last.
        if(object instanceof ProductPriceInfo){
            ProductPriceInfo data= (ProductPriceInfo) object;
            viewholder1.baojia.setText(data.name);
            viewholder1.jiageMoney.setText(data.price);
        }
        return converView;
    }

    class ViewHolder1 {
        TextView baojia,jiageMoney;
    }
}
