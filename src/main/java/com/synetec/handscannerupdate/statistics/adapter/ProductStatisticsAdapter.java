/*
 * A plain ListView adapter that shows ranked statistic rows. Each element's tagPup decides whether
 * the row is an account unit detail, a customer ranking or a product ranking. getView reuses row
 * views through a ViewHolder kept in the view tag and fills the name and up to four value fields.
 * The rank number comes from the list position.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.statistics.modle.ProductStatisticsModle;

import java.util.List;

public class ProductStatisticsAdapter extends BaseAdapter {
    Context context;
    /**
     * The list is typed as Object, but getView casts every element it shows to
     * ProductStatisticsModle. Any other element type throws a ClassCastException.
     */
    List<Object> mList;

    public ProductStatisticsAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // The row count is read from the shared list directly, so changes to the list appear after
        // notifyDataSetChanged.
        return mList.size();
    }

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
        ViewHolder holder = null;
        // A view is inflated and its children are looked up only when no reused view is offered.
        // Otherwise the holder stored in the tag is used.
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent, so the layout's root layout parameters are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_product_statis, null);
            holder.tv_ranking = (TextView) convertView.findViewById(R.id.tv_ranking);
            holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
            holder.tv_change01 = (TextView) convertView.findViewById(R.id.tv_change01);
            holder.tv_change02 = (TextView) convertView.findViewById(R.id.tv_change02);
            holder.tv_change03 = (TextView) convertView.findViewById(R.id.tv_change03);
            holder.tv_change04 = (TextView) convertView.findViewById(R.id.tv_change04);
            // The holder is stored in the tag so the else branch can find the child views again
            // without calling findViewById.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The existing comments name the three row kinds. Any other tagPup sets nothing, and the
        // row keeps what its views already held.
        switch (((ProductStatisticsModle) mList.get(position)).tagPup) {

            case 1://往来账单位明细
                ProductStatisticsModle product01 = (ProductStatisticsModle) mList.get(position);
                holder.tv_name.setText(product01.name);
                holder.tv_change01.setText("实际采购额：" + product01.sjcgl);
                holder.tv_change02.setText("应付金额：" + product01.balanceamt);
                // Unit detail rows use only two value fields and hide the last two.
                holder.tv_change03.setVisibility(View.GONE);
                holder.tv_change04.setVisibility(View.GONE);

                break;
            case 2://客户排名
                ProductStatisticsModle product2 = (ProductStatisticsModle) mList.get(position);
                holder.tv_name.setText(product2.customerName);
                holder.tv_change01.setText("金额：" + product2.autamt);
                holder.tv_change02.setText("开单次数：" + product2.cnt);
                holder.tv_change03.setText("毛利：" + product2.profit);
                holder.tv_change04.setText("毛利率：" + product2.mlrate);
                // Both ranking kinds make the last two fields visible again. A reused view may
                // come from a unit detail row where they were hidden.
                holder.tv_change03.setVisibility(View.VISIBLE);
                holder.tv_change04.setVisibility(View.VISIBLE);
                break;
            case 3://商品排名
                ProductStatisticsModle product3 = (ProductStatisticsModle) mList.get(position);
                holder.tv_name.setText(product3.code + " " + product3.name);
                holder.tv_change01.setText("销售金额：" + product3.amts);
                holder.tv_change02.setText("开单次数：" + product3.cnts);
                holder.tv_change03.setText("毛利：" + product3.profit);
                holder.tv_change04.setText("毛利率：" + product3.mlrate);
                holder.tv_change03.setVisibility(View.VISIBLE);
                holder.tv_change04.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        // The int addition runs before the string concatenation, so position 0 shows 1 and
        // position 9 shows 10.
        holder.tv_ranking.setText(position + 1 + "");
        return convertView;
    }

    /**
     * The holder caches the six child views of one row and lives in that row's tag.
     */
    class ViewHolder {
        TextView tv_ranking;
        TextView tv_name;
        TextView tv_change01;
        TextView tv_change02;
        TextView tv_change03;
        TextView tv_change04;

    }
}
