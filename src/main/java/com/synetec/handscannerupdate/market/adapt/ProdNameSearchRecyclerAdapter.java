/*
 * Lists category names from Workbench_prodModle items in a RecyclerView and reports item taps
 * through a MyItemOnClickListener. onCreateViewHolder hands the listener set with
 * setItemOnClickListener to each ViewHolder it builds, so the listener must be set before the list
 * first lays out. Holders built earlier keep the listener they got, which may be null.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.MyItemOnClickListener;
import com.synetec.handscannerupdate.mymodle.Workbench_prodModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ProdNameSearchRecyclerAdapter extends RecyclerView.Adapter<ProdNameSearchRecyclerAdapter.ViewHolder>{

    List<Object> mList;
    Context context;

    /**
     * Read only in onCreateViewHolder, when each holder is built.
     */
    private MyItemOnClickListener mMyItemOnClickListener;

    public ProdNameSearchRecyclerAdapter(Context context, List<Object> mList){
        this.context=context;
        this.mList = mList;
    }

    @Override
    public ProdNameSearchRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false gives the item RecyclerView layout
        // params without adding it to the parent; RecyclerView attaches it itself.
        View prodNameSearchRecyclerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prodname_recycler, parent,false);
        ViewHolder viewHolder = new ViewHolder(prodNameSearchRecyclerView,mMyItemOnClickListener);
        viewHolder.getAdapterPosition();
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ProdNameSearchRecyclerAdapter.ViewHolder holder, int position) {
        // Every item must be a Workbench_prodModle, or the cast throws.
        Workbench_prodModle bean = (Workbench_prodModle) mList.get(position);
        holder.tv_bMNameHistory.setText(bean.categoryname);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public MyItemOnClickListener myItemOnClickListener;
        View prodNameSearchRecyclerView;
        TextView tv_bMNameHistory;
        public ViewHolder(View view,MyItemOnClickListener myItemOnClickListener){
            super(view);
            prodNameSearchRecyclerView = view;
            tv_bMNameHistory = (TextView) view.findViewById(R.id.tv_bMNameHistory);

            //将myItemOnClickListener初始化赋值给本地变量
            this.myItemOnClickListener = myItemOnClickListener;
            //给itemView设置一个点击事件
            itemView.setOnClickListener(this);
        }

        /**
         * The position is read when the tap happens, not stored at bind time, so it reflects where
         * the row sits at that moment.
         */
        @Override
        public void onClick(View v) {
            //判断接口实例化为对象是否为空
            if (myItemOnClickListener != null){
                //如果不为空，证明已经赋值，执行监听事件，将点击事件返回给Activity
                myItemOnClickListener.onItemOnClick(v,getPosition());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    //定义一个set方法
    public void setItemOnClickListener(MyItemOnClickListener myItemOnClickListener){
        //赋值
        this.mMyItemOnClickListener = myItemOnClickListener;
    }
}
