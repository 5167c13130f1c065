/*
 * Lists YCBarCodeResultModle records in a RecyclerView, with one item_ycbarcode_result_search row
 * each. A row shows a time plus a seller's and a buyer's name and address. Rows are display-only,
 * with no click handling or selection, and binding copies five fields into text views found once
 * per row.
 */
package com.synetec.handscannerupdate.warehouse.yc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.mymodle.YCBarCodeResultModle;

import java.util.List;

public class YCBarCodeResultRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Shared by reference with the caller; every element must be a YCBarCodeResultModle, or
     * onBindViewHolder throws ClassCastException on the cast.
     */
    List<Object> mList;

    public YCBarCodeResultRVAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself, while the parent still
        // supplies layout parameters for the row's size attributes.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ycbarcode_result_search, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        YCBarCodeResultModle modle = (YCBarCodeResultModle) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Fields go straight to setText; their labels stand in the row's layout. A null field
        // shows as empty text, not "null".
        viewHolder.tv_time.setText(modle.saledatetime);
        viewHolder.tv_seller.setText(modle.refcompanyname);
        viewHolder.tv_sellerAdreess.setText(modle.refcompanyaddress);
        viewHolder.tv_buyer.setText(modle.customername);
        viewHolder.tv_buyerAdress.setText(modle.customeraddress);
    }

    @Override
    public int getItemCount() {
        // The count follows the live size of the shared list, so items the caller adds appear
        // after the adapter is notified.
        return mList.size();
    }

    /**
     * Caches the five text views so binding a recycled row does no further view lookups.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_time;
        TextView tv_seller;
        TextView tv_sellerAdreess;
        TextView tv_buyer;
        TextView tv_buyerAdress;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_seller = itemView.findViewById(R.id.tv_seller);
            tv_sellerAdreess = itemView.findViewById(R.id.tv_sellerAdreess);
            tv_buyer = itemView.findViewById(R.id.tv_buyer);
            tv_buyerAdress = itemView.findViewById(R.id.tv_buyerAdress);
        }
    }
}
