/*
 * Renders the second-level options of a supplier filter as text rows and keeps one of them
 * selected through each bean's isSelect flag. Binding styles a row from that flag alone. A tap
 * rewrites the flags for the whole list, redraws this adapter and passes level 2 with the tapped
 * position to the click callback, which may be null.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.vin_recognition.bean.MyProdSelectSupplierParamtBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MyProdSelectSupplierTwoLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<MyProdSelectSupplierParamtBean> mList;
    VINRecognitionCallback.IOItemClickCallback ioItemClickCallback;

    public MyProdSelectSupplierTwoLevelAdapter(Context context, List<MyProdSelectSupplierParamtBean> mList, VINRecognitionCallback.IOItemClickCallback ioItemClickCallback) {
        this.context = context;
        this.ioItemClickCallback = ioItemClickCallback;
        this.mList = mList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_my_prod_supplier_twolevel, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        MyProdSelectSupplierParamtBean mBean = mList.get(position);
        ((ViewHolder) holder).tv_title.setText(mBean.title);
        // The selected row gets blue text on white and every other row grey text on a light grey
        // fill. Both branches set both properties, so a recycled row never keeps the previous
        // row's look.
        if (mBean.isSelect) {
            ((ViewHolder) holder).tv_title.setTextColor(context.getResources().getColor(R.color.blue_2478f6));
            ((ViewHolder) holder).tv_title.setBackgroundResource(com.mj_library.R.color.white);
        } else {
            ((ViewHolder) holder).tv_title.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
            ((ViewHolder) holder).tv_title.setBackgroundResource(com.mj_library.R.color.gray_f5f6f8);
        }
        ((ViewHolder) holder).tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exactly one bean ends up selected: tapping position 0 of a four-item list leaves
                // true, false, false, false, whichever row was selected before.
                for (int i = 0; i < mList.size(); i++) {
                    if (position == i) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                // Redraws every row, not just the two that changed, since the previously selected
                // position is not tracked.
                notifyDataSetChanged();
                if (ioItemClickCallback != null) {
                    // The first argument tells the shared callback which level the tap came from;
                    // this adapter always passes 2.
                    ioItemClickCallback.onItemClick(2, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
}
