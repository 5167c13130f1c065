/*
 * Shows a list of titled chips for the third level of a supplier filter and keeps exactly one of
 * them selected through each shared bean's isSelect flag. A tap clears every other bean, marks the
 * tapped one, asks the LoadMoreAdapter handed over through getTopParamt to redraw, then reports
 * level 3 and the position to the click callback. Because that redraw goes through the other
 * adapter rather than this one, getTopParamt must be called before any chip can be tapped.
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

public class MyProdSelectSupplierThreeLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<MyProdSelectSupplierParamtBean> mList;
    VINRecognitionCallback.IOItemClickCallback ioItemClickCallback;
    /**
     * Adapter refreshed after a selection change; it stays null until getTopParamt is called, and
     * onClick dereferences it.
     */
    LoadMoreAdapter loadMoreAdapter;

    public MyProdSelectSupplierThreeLevelAdapter(Context context, List<MyProdSelectSupplierParamtBean> mList, VINRecognitionCallback.IOItemClickCallback ioItemClickCallback) {
        this.context = context;
        this.ioItemClickCallback = ioItemClickCallback;
        this.mList = mList;
    }

    public void getTopParamt(LoadMoreAdapter loadMoreAdapter) {
        this.loadMoreAdapter = loadMoreAdapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_my_prod_supplier_threelevel, parent, false);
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
        // Text colour and background follow isSelect alone, so the highlight only moves when a row
        // is rebound after a click.
        MyProdSelectSupplierParamtBean mBean = mList.get(position);
        ((ViewHolder) holder).tv_title.setText(mBean.title);
        ((ViewHolder) holder).tv_title.setTextColor(mBean.isSelect ? context.getResources().getColor(com.mj_library.R.color.blue_0074FD) : context.getResources().getColor(com.mj_library.R.color.gray_86888B));
        ((ViewHolder) holder).tv_title.setBackgroundResource(mBean.isSelect ? R.drawable.shape_bg_100074fd_radius_14dp : R.drawable.shape_bg_f5f6f8_radius_14dp);
        ((ViewHolder) holder).tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-choice pass over the whole list: for three items and a tap on position 1
                // the flags end up false, true, false.
                for (int i = 0; i < mList.size(); i++) {
                    if (position == i) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                loadMoreAdapter.notifyDataSetChanged();
                if (ioItemClickCallback != null) {
                    ioItemClickCallback.onItemClick(3, position);
                }
                // Reports the tap to the analytics SDK after the app's own handling has run.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
}
