/*
 * Shows form templates grouped into sections: each outer item is a NewApplyBean with a name and a
 * listFormworks list, drawn as a title above a three-column grid. The outer adapter gives every
 * grid a fresh inner MyAdapter, which binds each template's name and icon. Tapping a template
 * passes its bean to the callback set through setIAddCommentClickCallback; apart from that, a
 * click is only reported to analytics.
 */
package com.synetec.handscannerupdate.basis.oa_examine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.oa_examine.bean.NewApplyBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 新建申请
 * */
public class NewApplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<NewApplyBean> mList;
    /**
     * Optional; may be set at any time, since it is read only when a template is clicked.
     */
    ExamineCallback.IAddCommentClickCallback iAddCommentClickCallback;

    public void setIAddCommentClickCallback(ExamineCallback.IAddCommentClickCallback iAddCommentClickCallback) {
        this.iAddCommentClickCallback = iAddCommentClickCallback;
    }

    public NewApplyAdapter(Context context, List<NewApplyBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_apply, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final NewApplyBean newApplyBean = mList.get(position);
        if (holder instanceof ViewHolder){
            ((ViewHolder) holder).tv_title.setText(newApplyBean.name);

            ((ViewHolder) holder).rv.setLayoutManager(new GridLayoutManager(context, 3));
            // Holders are recycled, so the dividers are added only the first time this
            // RecyclerView is bound; without the check every rebind would stack another pair of
            // decorations.
            if (((ViewHolder) holder).rv.getItemDecorationCount() == 0) {
                // The vertical-orientation decoration draws horizontal lines between grid rows
                // using the h1 drawable; the horizontal one below draws vertical lines between
                // columns using the w1 drawable.
                DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
                Drawable drawable = context.getDrawable(R.drawable.rv_list_divider_h1);
                dividerItemDecoration.setDrawable(drawable);
                ((ViewHolder) holder).rv.addItemDecoration(dividerItemDecoration);

                DividerItemDecoration dividerItemDecoration1 = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
                Drawable drawable1 = context.getDrawable(R.drawable.rv_list_divider_w1);
                dividerItemDecoration1.setDrawable(drawable1);
                ((ViewHolder) holder).rv.addItemDecoration(dividerItemDecoration1);
            }
            // A new inner adapter per bind keeps templates from an earlier section out of this
            // grid.
            MyAdapter myAdapter = new MyAdapter();
            ((ViewHolder) holder).rv.setAdapter(myAdapter);
            // setData copies the section's listFormworks; a null list gives an empty grid.
            myAdapter.setData(newApplyBean.listFormworks,position);


        }
    }

    @Override
    public int getItemCount() {
        // Section count comes straight from the caller's list, which must not be null.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_title;
        RecyclerView rv;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = (TextView)itemView.findViewById(com.mj_library.R.id.tv_title);
            rv = (RecyclerView)itemView.findViewById(R.id.rv);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lr_title;
        ImageView img_title;
        TextView tv_title;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            lr_title = (LinearLayout)itemView.findViewById(R.id.lr_title);
            img_title = (ImageView)itemView.findViewById(com.mj_library.R.id.img_title);
            tv_title = (TextView)itemView.findViewById(com.mj_library.R.id.tv_title);
        }
    }

    /**
     * Inner class so it can reach the outer context and the click callback field.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<NewApplyBean> data = new ArrayList<>();
        int positionParent;

        void setData(List<NewApplyBean> list,int position) {
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
            positionParent = position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_new_apply_bottom, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Declared final so the click listener below can capture this template's bean.
            final NewApplyBean newApplyBean = data.get(position);

            ((MyViewHolder) holder).tv_title.setText(newApplyBean.name);
            MyUILUtils.displayImage(newApplyBean.icon,((MyViewHolder) holder).img_title);

            ((MyViewHolder) holder).lr_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a callback the tap is only reported to analytics.
                    if (iAddCommentClickCallback != null) {
                        iAddCommentClickCallback.click(newApplyBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Zero when the section had no listFormworks.
            return data.size();
        }

    }

}
