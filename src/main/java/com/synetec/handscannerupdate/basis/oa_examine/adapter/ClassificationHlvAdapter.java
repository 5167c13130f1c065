/*
 * Shows a row of category titles. A click on any item reports it to the callback with false. The
 * first item hides img_cro and every later item shows it. The adapter never changes its list, so
 * the caller has to update the list and notify to change what is shown.
 */
package com.synetec.handscannerupdate.basis.oa_examine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.oa_examine.bean.FromAddBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ClassificationHlvAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * The caller's list. This adapter only reads it.
     */
    List<FromAddBean> mList;
    ExamineCallback.IClassificationCallback iClassificationCallback;

    public ClassificationHlvAdapter(Context context, List<FromAddBean> mList, ExamineCallback.IClassificationCallback iClassificationCallback) {
        this.context = context;
        this.mList = mList;
        this.iClassificationCallback = iClassificationCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classification_hlv_bottom, parent, false);
        ViewHolder myviewholder = new ViewHolder(view);
        return myviewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final FromAddBean fromAddBean = mList.get(position);
        final ClassificationHlvAdapter.ViewHolder viewHolder = (ClassificationHlvAdapter.ViewHolder) holder;
        viewHolder.tv_all.setText(fromAddBean.title);
        // Visibility is set in both branches, so a recycled view never keeps the state of the item
        // it showed before.
        if(position == 0){
            viewHolder.img_cro.setVisibility(View.GONE);
        }else{
            viewHolder.img_cro.setVisibility(View.VISIBLE);
        }
        // Each bind replaces the listener, so a recycled row reports its current item and not an
        // earlier one.
        viewHolder.lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iClassificationCallback != null){
                    // Always passes false, even for items with no children. ClassificationAdapter
                    // passes true for leaves, so a callback shared by both adapters cannot tell
                    // leaves from the flag when called from here.
                    iClassificationCallback.sucess(fromAddBean,false);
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
        TextView tv_all;
        ImageView img_cro;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lr_all = itemView.findViewById(R.id.lr_all);
            tv_all = itemView.findViewById(R.id.tv_all);
            img_cro = itemView.findViewById(R.id.img_cro);
        }
    }
}
