/*
 * Shows one level of a category tree and lets the user drill into groups in place. Each row shows
 * its title, and shows img_cro only when the item has children. A click on an item with no
 * children reports it to the callback with true. A click on a parent replaces the list's contents
 * with its children, refreshes the list, and then reports the parent with false.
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

public class ClassificationAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * This is the caller's own list, so a drill-down clears and refills it for the caller too. A
     * caller that wants to go back to an earlier level must keep that level elsewhere.
     */
    List<FromAddBean> mList;
    ExamineCallback.IClassificationCallback iClassificationCallback;

    public ClassificationAdapter(Context context, List<FromAddBean> mList, ExamineCallback.IClassificationCallback iClassificationCallback) {
        this.context = context;
        this.mList = mList;
        this.iClassificationCallback = iClassificationCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classification_bottom, parent, false);
        ViewHolder myviewholder = new ViewHolder(view);
        return myviewholder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final FromAddBean fromAddBean = mList.get(position);
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder type.
        final ClassificationAdapter.ViewHolder viewHolder = (ClassificationAdapter.ViewHolder) holder;
        viewHolder.tv_title.setText(fromAddBean.title);
        // classificationDatas must be non-null. An empty list marks a leaf that cannot be opened.
        if (fromAddBean.classificationDatas.size() != 0) {
            viewHolder.img_cro.setVisibility(View.VISIBLE);
        } else {
            viewHolder.img_cro.setVisibility(View.GONE);
        }
        viewHolder.lr_cro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The second argument tells the callback which case happened: true means a leaf
                // was picked, false means the list moved down into a group.
                if(fromAddBean.classificationDatas.size()==0){
                    if(iClassificationCallback != null){
                        iClassificationCallback.sucess(fromAddBean,true);
                    }
                }else{
                    // fromAddBean was captured before the clear, so its children can still be read
                    // afterwards to refill the list.
                    mList.clear();
                    mList.addAll(fromAddBean.classificationDatas);
                    // A full refresh is needed because every row now shows a different item.
                    notifyDataSetChanged();
                    if(iClassificationCallback != null){
                        iClassificationCallback.sucess(fromAddBean,false);
                    }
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
        TextView tv_title;
        ImageView img_cro;
        LinearLayout lr_cro;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            img_cro = itemView.findViewById(R.id.img_cro);
            lr_cro = itemView.findViewById(R.id.lr_cro);
        }
    }
}
