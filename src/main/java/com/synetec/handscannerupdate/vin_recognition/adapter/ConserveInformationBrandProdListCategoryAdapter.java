/*
 * Binds a list of category beans into rows that show the category name, coloured blue with its
 * indicator view visible when the bean's isSelect flag is set, and grey with the indicator hidden
 * otherwise. Tapping a row sends the constant 1 and the row index to the item-click callback, then
 * records the click with the Sensors Data tracker. The adapter never changes isSelect itself. For
 * the highlight to move, the caller must update the beans and refresh the adapter.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.vin_recognition.bean.ConserveInformationListBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Used for: 养护信息
 */

public class ConserveInformationBrandProdListCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    VINRecognitionCallback.IOItemClickCallback ioItemClickCallback;
    /**
     * Held by reference. The row count and every bound bean are read straight from this list, so
     * it must not be null.
     */
    List<ConserveInformationListBean.ClassNameListBean.CategoryListBean> mList;

    public ConserveInformationBrandProdListCategoryAdapter(Context context, List<ConserveInformationListBean.ClassNameListBean.CategoryListBean> mList, VINRecognitionCallback.IOItemClickCallback ioItemClickCallback) {
        this.context = context;
        this.ioItemClickCallback = ioItemClickCallback;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_conserve_information_brandprod_category, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final ConserveInformationListBean.ClassNameListBean.CategoryListBean bean = mList.get(position);

        viewHolder.tv_title.setText(bean.categoryName);

        // Both branches set the colour and the visibility, so a recycled row never keeps the look
        // of the bean it showed before.
        if (bean.isSelect) {
            viewHolder.tv_title.setTextColor(context.getResources().getColor(com.mj_library.R.color.blue_0074FD));
            viewHolder.v_title.setVisibility(View.VISIBLE);
        } else {
            viewHolder.tv_title.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
            // INVISIBLE rather than GONE keeps the indicator's space in the layout, so the title
            // does not shift when the selection changes.
            viewHolder.v_title.setVisibility(View.INVISIBLE);
        }

        viewHolder.lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured when this row was bound. A null callback skips
                // the report, but the click is still tracked.
                if (ioItemClickCallback != null) {
                    ioItemClickCallback.onItemClick(1, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_all;
        TextView tv_title;
        View v_title;

        public ViewHolder(View itemView) {
            super(itemView);
            lr_all = itemView.findViewById(R.id.lr_all);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            v_title = itemView.findViewById(R.id.v_title);
        }
    }


}
