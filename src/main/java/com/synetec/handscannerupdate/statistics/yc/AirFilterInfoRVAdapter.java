/*
 * Shows a list of label/value pairs for an air-filter detail screen, one row per
 * AirFilterInfoModle. The caller sets tag through getTopParamt before the RecyclerView creates
 * rows, because tag picks which of two row layouts is inflated. Each bind fills the top and bottom
 * text views from the model and, in tag 2 mode, toggles a spacer view by position.
 */
package com.synetec.handscannerupdate.statistics.yc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

public class AirFilterInfoRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    List<Object >  mList;
    /**
     * Layout switch that defaults to 0, so unless getTopParamt(1) is called every row uses the
     * item_airfilter_info_h layout.
     */
    int tag;
    public AirFilterInfoRVAdapter(Context context,List<Object > mList) {
        this.context=context;
        this.mList=mList;
    }
    public void getTopParamt(int  tag){
        this.tag=tag;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        // The layout is fixed when a holder is created, so changing tag later only affects rows
        // inflated afterwards; recycled holders keep their old layout.
        if(tag==1){
            view = LayoutInflater.from(context).inflate(R.layout.item_airfilter_info,viewGroup, false);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.item_airfilter_info_h,viewGroup, false);
        }
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        // Every list entry must be an AirFilterInfoModle or this cast throws ClassCastException.
        AirFilterInfoModle  modle=(AirFilterInfoModle) mList.get(i);
        ViewHolder holder=(ViewHolder)viewHolder;
        holder.tv_topParamt.setText(StringUtil.parseEmpty(modle.topParamt));
        // When StringUtil.isEmpty reports the bottom value empty, placeholder text is shown
        // instead, so the value line is never blank.
        holder.tv_bottomPamart.setText(StringUtil.isEmpty(modle.bottmoParamt)?"暂无数据":modle.bottmoParamt);
        if(tag==2){
            // With tag 2 only positions 3 and 6 show the v_white spacer; every other position
            // hides it explicitly, because a recycled holder may still be VISIBLE from an earlier
            // position.
            if (i==3||i==6) {
                holder.v_white.setVisibility(View.VISIBLE);
            }else{
                holder.v_white.setVisibility(View.GONE);
            }

        }

    }
    @Override
    public int getItemCount() {
        return mList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView  tv_topParamt;
        TextView  tv_bottomPamart;
        View v_white;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_topParamt=itemView.findViewById(R.id.tv_topParamt);
            tv_bottomPamart=itemView.findViewById(R.id.tv_bottomPamart);
            v_white=itemView.findViewById(R.id.v_white);

        }
    }
}
