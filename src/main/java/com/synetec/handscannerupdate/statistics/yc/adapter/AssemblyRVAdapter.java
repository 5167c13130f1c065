/*
 * Shows the assembly list in a RecyclerView. onCreateViewHolder inflates item_assembly, and the
 * holder's constructor looks up its child views once. onBindViewHolder then fills the twelve text
 * fields from the AssemblyModle at that position. Each model's isUnfold flag records whether its
 * detail section is open: binding restores the views from the flag, and the two image controls
 * change the flag and the views in place, reporting each click to the analytics tracker.
 */
package com.synetec.handscannerupdate.statistics.yc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.statistics.yc.modle.AssemblyModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class AssemblyRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Kept by reference. getItemCount reads its size on every call, and every element must be an
     * AssemblyModle.
     */
    List<Object> mList;
    Context context;

    public AssemblyRVAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList=mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false applies the layout's root parameters
        // but leaves attaching the view to the RecyclerView.
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_assembly, parent, false);
        ViewHolder viewHolder=new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder only ever creates this inner ViewHolder.
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The click handlers below use this captured model, not the position, so a tap always
        // changes the model the holder was bound to.
        final AssemblyModle assemblyModle=(AssemblyModle) mList.get(position);
        viewHolder.tv_drawno.setText(assemblyModle.drawingno);
        viewHolder.tv_remark.setText(assemblyModle.name);
        viewHolder.tv_BOM.setText(assemblyModle.bomitem);
        viewHolder.tv_type.setText(assemblyModle.techcode);
        viewHolder.tv_typeInfo.setText(assemblyModle.techcodename);
        viewHolder.tv_elementInfo.setText(assemblyModle.itemdescription);
        viewHolder.tv_elementType.setText(assemblyModle.itemtype);
        viewHolder.tv_madeType.setText(assemblyModle.typename);
        viewHolder.tv_standardPack.setText(assemblyModle.packnumber);
        viewHolder.tv_alternative.setText(assemblyModle.replaceitem);
        viewHolder.tv_unitNum.setText(assemblyModle.unitnumber);
        viewHolder.tv_time.setText(assemblyModle.endtime);
        // Both states set all three views because a holder rebound from another row keeps that
        // row's visibility.
        if (assemblyModle.isUnfold) {
            viewHolder.lr_unfold.setVisibility(View.VISIBLE);
            viewHolder.img_typeInfo.setVisibility(View.GONE);
            viewHolder.img_time.setVisibility(View.VISIBLE);
        }else {
            viewHolder.lr_unfold.setVisibility(View.GONE);
            viewHolder.img_typeInfo.setVisibility(View.VISIBLE);
            viewHolder.img_time.setVisibility(View.GONE);
        }

        // New listeners on every bind replace those from the holder's previous row. Expanding
        // saves isUnfold as true on the model, so the section reopens when the row is rebound
        // after scrolling, and updates the views directly without notifying the adapter.
        viewHolder.img_typeInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assemblyModle.isUnfold=true;
                viewHolder.lr_unfold.setVisibility(View.VISIBLE);
                viewHolder.img_typeInfo.setVisibility(View.GONE);
                viewHolder.img_time.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Collapsing reverses expanding: it clears the flag and leaves only img_typeInfo visible.
        viewHolder.img_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                assemblyModle.isUnfold=false;
                viewHolder.lr_unfold.setVisibility(View.GONE);
                viewHolder.img_typeInfo.setVisibility(View.VISIBLE);
                viewHolder.img_time.setVisibility(View.GONE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Looks up all fifteen child views once when the holder is created, so binding needs no
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_drawno ;
        TextView tv_remark ;
        TextView tv_BOM ;
        TextView tv_type ;
        TextView tv_typeInfo ;
        TextView tv_elementInfo ;
        TextView tv_elementType ;
        TextView tv_madeType ;
        TextView tv_standardPack ;
        TextView tv_alternative ;
        TextView tv_unitNum ;
        TextView tv_time;
        ImageView img_typeInfo ;
        ImageView img_time ;
        LinearLayout lr_unfold;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_drawno =  itemView.findViewById(R.id.tv_drawno);
            tv_remark =  itemView.findViewById(com.mj_library.R.id.tv_remark);
            tv_BOM =  itemView.findViewById(R.id.tv_BOM);
            tv_type =  itemView.findViewById(com.lakala.unionpay.R.id.tv_type);
            tv_typeInfo =  itemView.findViewById(R.id.tv_typeInfo);
            tv_elementInfo =  itemView.findViewById(R.id.tv_elementInfo);
            tv_elementType =  itemView.findViewById(R.id.tv_elementType);
            tv_madeType =  itemView.findViewById(R.id.tv_madeType);
            tv_standardPack =  itemView.findViewById(R.id.tv_standardPack);
            tv_alternative =  itemView.findViewById(R.id.tv_alternative);
            tv_unitNum =  itemView.findViewById(R.id.tv_unitNum);
            tv_time = itemView.findViewById(R.id.tv_time);
            img_typeInfo =  itemView.findViewById(R.id.img_typeInfo);
            img_time =  itemView.findViewById(R.id.img_time);
            lr_unfold=itemView.findViewById(R.id.lr_unfold);
        }
    }
}
