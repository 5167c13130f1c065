/*
 * Lists one card per customer for batch shipping, each holding a nested ListView of that
 * customer's addresses with their package counts. The outer row copies the entry's
 * batchLogisticsModles into the row's own MyAdapter. Tapping an address's icon opens
 * LogisticsYetInfoActivity for that address, expecting a result. Outer and inner rows both use
 * BatchLogisticsModle: the outer one supplies the customer name and total count, the inner ones
 * the address, customer id and per-address count.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.LogisticsYetInfoActivity;
import com.synetec.handscannerupdate.mymodle.BatchLogisticsModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

//批量物流
public class BatchLogisticsAdapter extends BaseAdapter {
    Context context;
    List<BatchLogisticsModle> mList;

    public BatchLogisticsAdapter(Context context, List<BatchLogisticsModle> mList){
        this.context = context;
        this.mList = mList;
    }
    @Override
    public int getCount() {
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_batchlogistics, null);
            holder.tv_cusName = (TextView) convertView.findViewById(R.id.tv_cusName);
            holder.tv_packAllNums = (TextView) convertView.findViewById(R.id.tv_packAllNums);
            holder.lv_aress = (ListView) convertView.findViewById(R.id.lv_aress);
            // Each inflated row gets its own inner adapter, created once and kept across
            // recycling; only its data is swapped on bind.
            holder.myAdapter = new MyAdapter();
            holder.lv_aress.setAdapter(holder.myAdapter);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BatchLogisticsModle batchLogisticsModle = mList.get(position);
        // Replaces the nested list's contents with this customer's addresses. A null sub-list
        // leaves the address list empty.
        holder.myAdapter.setDatas(batchLogisticsModle.batchLogisticsModles);
        holder.tv_cusName.setText(batchLogisticsModle.customername);
        // Concatenating with an empty string hands setText text, so a numeric count is not treated
        // as a resource id.
        holder.tv_packAllNums.setText(batchLogisticsModle.packNums+"");
        return convertView;
    }
    class MyViewHolder {
        TextView tv_adress,tv_packNums;
        ImageView img_cro;
    }
    /**
     * Holds its own list in data, so clearing it in setDatas leaves the model's list untouched.
     */
    class MyAdapter extends BaseAdapter {
        List<BatchLogisticsModle> data=new ArrayList<>();

        void setDatas(List<BatchLogisticsModle> batchLogisticsModles){
            // Clearing before the copy stops a recycled row from showing the previous customer's
            // addresses along with the new ones.
            data.clear();
            if (batchLogisticsModles!=null){
                data.addAll(batchLogisticsModles);
            }
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return data==null?0: data.size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            MyViewHolder myViewHolder = null;
            if (convertView == null) {
                myViewHolder = new MyViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_batchlogistics_list, null);
                myViewHolder.tv_adress = (TextView) convertView.findViewById(R.id.tv_adress);
                myViewHolder.tv_packNums = (TextView) convertView.findViewById(R.id.tv_packNums);
                myViewHolder.img_cro = (ImageView) convertView.findViewById(R.id.img_cro);
                convertView.setTag(myViewHolder);
            }else {
                myViewHolder = (MyViewHolder) convertView.getTag();
            }
            final BatchLogisticsModle batchLogisticsModle = data.get(position);
            myViewHolder.tv_adress.setText(batchLogisticsModle.customeraddr);
            myViewHolder.tv_packNums.setText(batchLogisticsModle.packNums+"");
            // A new listener is set on each bind, so a click always carries the address now shown
            // in that row.
            myViewHolder.img_cro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The extras identify the customer and address, mark the call as batch, and
                    // pass the whole entry, which must therefore be storable in an Intent. The
                    // context must be an Activity, which receives the result under request code
                    // 102.
                    Intent intent =new Intent(context, LogisticsYetInfoActivity.class);
                    intent.putExtra("customerId",batchLogisticsModle.customerid);
                    intent.putExtra("isBatch",true);
                    intent.putExtra("batchLogisticsModle",batchLogisticsModle);
                    intent.putExtra("customerName",batchLogisticsModle.customername);
                    intent.putExtra("adress",batchLogisticsModle.customeraddr);
                    ((Activity) context).startActivityForResult(intent, 102);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            return convertView;
        }
    }

    class ViewHolder {
        TextView tv_cusName,tv_packAllNums;
        ListView lv_aress;
        MyAdapter myAdapter;
    }
}
