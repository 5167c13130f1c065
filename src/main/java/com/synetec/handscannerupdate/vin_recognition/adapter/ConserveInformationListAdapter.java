/*
 * Shows a vertical list of class groups, each with a title and a nested list of its categories
 * showing an icon and a name. Binding a parent row builds a fresh inner MyAdapter and hands it the
 * row's index and category list. Inner cells report taps to the shared item-click callback as the
 * pair parent index, child index. The inner adapter copies the list it is given, so later changes
 * to a group's list are not seen until that parent row is bound again.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.vin_recognition.bean.ConserveInformationListBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Used for: 养护信息
 */

public class ConserveInformationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    VINRecognitionCallback.IOItemClickCallback ioItemClickCallback;
    List<ConserveInformationListBean.ClassNameListBean> mList;

    /**
     * Set true after the first bind and never reset, so the horizontal divider block in
     * onBindViewHolder runs only once for the lifetime of this adapter.
     */
    boolean isAddDivider;

    public ConserveInformationListAdapter(Context context, List<ConserveInformationListBean.ClassNameListBean> mList, VINRecognitionCallback.IOItemClickCallback ioItemClickCallback) {
        this.context = context;
        this.ioItemClickCallback = ioItemClickCallback;
        this.mList = mList;

        isAddDivider = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_conserveinformation_list, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ConserveInformationListBean.ClassNameListBean bean = mList.get(position);

        viewHolder.tv_title.setText(bean.className);

        // With nested scrolling off, the inner list moves with the outer list instead of taking
        // scroll gestures itself.
        viewHolder.rv.setNestedScrollingEnabled(false);
        viewHolder.rv.setHasFixedSize(true);
        ComMethodHelper.setRvGridLayoutManager(context, viewHolder.rv, 5);
        ComMethodHelper.setRvAddItemDecoration(context, viewHolder.rv, RecyclerView.VERTICAL, context.getResources().getDrawable((R.drawable.rv_list_white_h16)));

        if (!isAddDivider) {
            DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL);
            dividerItemDecoration.setDrawable(context.getResources().getDrawable(R.drawable.rv_list_white_w12));
            viewHolder.rv.addItemDecoration(dividerItemDecoration);
        }
        isAddDivider = true;


        // A new inner adapter on each bind keeps a row's categories and parent index separate from
        // whatever a recycled holder showed before.
        MyAdapter myAdapter = new MyAdapter();
        viewHolder.rv.setAdapter(myAdapter);
        myAdapter.setData(position, bean.list);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        RecyclerView rv;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            rv = itemView.findViewById(R.id.rv);
        }
    }


    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Index of the parent row, sent as the first argument of every child click.
         */
        int positionParent;

        ArrayList<ConserveInformationListBean.ClassNameListBean.CategoryListBean> data = new ArrayList<>();

        /**
         * Clears the list before copying, so a reused instance never keeps old items. A null list
         * leaves the inner list empty instead of failing.
         */
        void setData(int position, List<ConserveInformationListBean.ClassNameListBean.CategoryListBean> data) {
            this.positionParent = position;
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_conserveinformation_list_bottom, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ConserveInformationListBean.ClassNameListBean.CategoryListBean bean = data.get(position);

            MyViewHolder viewHolder = (MyViewHolder) holder;
            viewHolder.tv_name.setText(bean.categoryName);
            MyUILUtils.displayProdImageUrgentDisposeVendor(bean.defaultIcon, viewHolder.img_barnd);

            viewHolder.lr_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ioItemClickCallback != null) {
                        // position is the child index captured at bind time. Together with
                        // positionParent, it lets the callback find the tapped category inside
                        // mList.
                        ioItemClickCallback.onItemClick(positionParent, position);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

    }

    /**
     * Declared outside MyAdapter but only created by it. It holds the tap area, icon and name of
     * one category cell.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_all;
        ImageView img_barnd;
        TextView tv_name;

        public MyViewHolder(View itemView) {
            super(itemView);
            lr_all = itemView.findViewById(R.id.lr_all);
            img_barnd = itemView.findViewById(R.id.img_barnd);
            tv_name = itemView.findViewById(com.mj_library.R.id.tv_name);
        }
    }


}
