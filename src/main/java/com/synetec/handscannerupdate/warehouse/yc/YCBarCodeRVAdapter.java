/*
 * Shows the same barcode rows as the list adapter, but in a RecyclerView, and handles single
 * selection here. onCreateViewHolder inflates a row and looks up its views once. onBindViewHolder
 * paints colours and text from the record and attaches a click handler. Tapping a row marks its
 * YCModel selected, clears isSelect on every other element, then redraws all rows so the highlight
 * moves. The records list is shared by reference with the caller, and the click handler writes its
 * isSelect flags.
 */
package com.synetec.handscannerupdate.warehouse.yc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.YCModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class YCBarCodeRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Shared by reference with the caller; every element must be a YCModel, both for binding and
     * for the click loop that casts each one.
     */
    List<Object> mList;

    public YCBarCodeRVAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false resolves the row layout's size
        // attributes against the RecyclerView while leaving the RecyclerView to add the view
        // itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_ycbarcode_search, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        YCModel modle = (YCModel) mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Every colour is set in both branches because a recycled holder keeps whatever colours
        // its previous record gave it.
        if (modle.isSelect) {
            viewHolder.lr_barCode.setBackgroundResource(R.color.head_color);
            viewHolder.tv_figure.setTextColor(context.getResources().getColor(com.mj_library.R.color.color_white));
            viewHolder.tv_barcode.setTextColor(context.getResources().getColor(com.mj_library.R.color.color_white));
            viewHolder.tv_process.setTextColor(context.getResources().getColor(com.mj_library.R.color.color_white));
            viewHolder.tv_nums.setTextColor(context.getResources().getColor(com.mj_library.R.color.color_white));
        } else {
            viewHolder.lr_barCode.setBackgroundResource(com.mj_library.R.color.color_white);
            viewHolder.tv_figure.setTextColor(context.getResources().getColor(R.color.color_head));
            viewHolder.tv_barcode.setTextColor(context.getResources().getColor(R.color.color_head));
            viewHolder.tv_process.setTextColor(context.getResources().getColor(R.color.color_head));
            viewHolder.tv_nums.setTextColor(context.getResources().getColor(R.color.color_head));
        }
        viewHolder.tv_figure.setText("图号：" + modle.drawingno);
        viewHolder.tv_barcode.setText("条码：" + modle.barcode);
        viewHolder.tv_process.setText("加工：" + modle.prodmarkcode);
        viewHolder.tv_nums.setText("数量：" + StringUtil.subZeroAndDot(modle.qty));
        // A fresh listener is set on each bind so it captures that bind's position. For example,
        // with three rows, tapping row 1 leaves the flags false, true, false.
        viewHolder.lr_barCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walking the whole list, rather than only setting the tapped record, keeps at
                // most one element with isSelect true.
                for (int i = 0; i < mList.size(); i++) {
                    YCModel modle = (YCModel) mList.get(i);
                    if (i == position)
                        modle.isSelect = true;
                    else
                        modle.isSelect = false;
                }
                // Every row is rebound because the previously selected row may be anywhere in the
                // list and also needs repainting.
                notifyDataSetChanged();
                // Reports the tap to the Sensors Data analytics helper after the selection has
                // changed.
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks up the five child views once when the row is created, so each bind only sets colours,
     * text and the listener.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_barCode;
        TextView tv_figure;
        TextView tv_barcode;
        TextView tv_process;
        TextView tv_nums;

        public ViewHolder(View itemView) {
            super(itemView);
            lr_barCode = itemView.findViewById(R.id.lr_barCode);
            tv_figure = itemView.findViewById(R.id.tv_figure);
            tv_barcode = itemView.findViewById(R.id.tv_barcode);
            tv_process = itemView.findViewById(R.id.tv_process);
            tv_nums = itemView.findViewById(R.id.tv_nums);
        }
    }
}
