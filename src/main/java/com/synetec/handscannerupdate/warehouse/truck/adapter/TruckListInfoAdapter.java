/*
 * Shows customers of one delivery plan as swipeable rows, each able to expand into a nested list
 * of its documents. The isUnfold flag on each bean decides whether the nested list or the
 * verification count is visible, and which arrow icon is shown. That flag is flipped by tapping
 * the customer name and restored on every bind. The verification button starts TruckBulkActivity
 * for a result, carrying the planId set through getTopParamt and the customer's fields. Tapping a
 * row's front face closes every swiped-open row, using the positions registered with the swipe
 * item manager.
 */
package com.synetec.handscannerupdate.warehouse.truck.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.warehouse.truck.activity.TruckBulkActivity;
import com.synetec.handscannerupdate.warehouse.truck.bean.TruckListInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Description：整车详情 -> 客户列表
 */
public class TruckListInfoAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    Context context;
    List<TruckListInfoBean> mList;

    /**
     * Read when the verification button is tapped, so getTopParamt must run before the user can
     * tap it.
     */
    public String planId;   // 配送计划id

    public TruckListInfoAdapter(Context context, List<TruckListInfoBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void getTopParamt(String planId){
        this.planId = planId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_trucklist_info, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final ViewHolder holder = (ViewHolder) viewHolder;
        final TruckListInfoBean truckListInfoBean = mList.get(position);

        // Rows are recycled, so visibility and icon are restored from the bean each bind. The
        // nested list and the count line are never shown together.
        holder.rv.setVisibility(truckListInfoBean.isUnfold ? View.VISIBLE : View.GONE);
        holder.tv_nums.setVisibility(!truckListInfoBean.isUnfold ? View.VISIBLE : View.GONE);
        holder.img_more.setImageResource(truckListInfoBean.isUnfold ? R.mipmap.shangla_hui1 : R.mipmap.xiala_hui1);
        holder.tv_cusName.setText((truckListInfoBean.customername));
        // For example, calibrationcount 2 and partcount 5 show "2/5 核验".
        holder.tv_nums.setText(truckListInfoBean.calibrationcount + "/" + truckListInfoBean.partcount + " 核验");

        holder.lr_cusName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the bean so a later rebind keeps the state. The holder's views
                // are updated directly here, without notifying the adapter.
                truckListInfoBean.isUnfold = truckListInfoBean.isUnfold ? false : true;

                holder.rv.setVisibility(truckListInfoBean.isUnfold ? View.VISIBLE : View.GONE);
                holder.tv_nums.setVisibility(truckListInfoBean.isUnfold ? View.GONE : View.VISIBLE);
                holder.img_more.setImageResource(truckListInfoBean.isUnfold ? R.mipmap.shangla_hui1 : R.mipmap.xiala_hui1);

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.tv_verification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 核验
                Intent intent = new Intent(context, TruckBulkActivity.class);

                // TruckBulkActivity receives the plan and customer details under these extra keys.
                intent.putExtra("planId",planId);
                intent.putExtra("customerId",truckListInfoBean.customerid);
                intent.putExtra("customerName",truckListInfoBean.customername);
                intent.putExtra("customerCode",truckListInfoBean.customercode);
                intent.putExtra("customerAddr",truckListInfoBean.customeraddr);
                intent.putExtra("uniqueCode",truckListInfoBean.uniquecode);

                ((BaseActivity) context).startActivityForResult(intent,504);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Turning off nested scrolling keeps the inner list from scrolling on its own inside the
        // outer list.
        holder.rv.setNestedScrollingEnabled(false);
        holder.rv.setHasFixedSize(true);
        holder.rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // A fresh nested adapter is built on each bind and filled with this customer's listDocnos,
        // so a recycled row shows no documents from the customer it showed before.
        MyAdapter myAdapter = new MyAdapter();
        holder.rv.setAdapter(myAdapter);
        myAdapter.setData(truckListInfoBean.listDocnos);

        // 设置swipe移动方式
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // 监听swipe状态
        holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {

            @Override
            public void onOpen(SwipeLayout layout) {
                YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.lr_swipe));
            }
        });
        // item点击事件
        holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes every open row, including this one, so one tap collapses all swiped rows.
                List<Integer> list = getOpenItems();
                for(int i=0; i<list.size(); i++) {
                    closeItem(list.get(i));
                }
                viewHolder.getLayoutPosition();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // 绑定position
        mItemManger.bindView(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Every position uses the same id, and it must match the id ViewHolder uses for swipeLayout.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        //get your swipeLayout of each item.
        return R.id.swipe_refresh_layout;
    }

    /**
     * The nested list of one customer's documents, reusing TruckListInfoBean for each document
     * entry.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        ArrayList<TruckListInfoBean> data;

        public MyAdapter() {

            data = new ArrayList<>();
        }

        /**
         * Clears first, then copies, so a null source leaves the list empty. Later changes to the
         * source list do not show here.
         */
        void setData(List<TruckListInfoBean> data){
            this.data.clear();
            if(data != null) {
                this.data.addAll(data);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v =  LayoutInflater.from(context).inflate(R.layout.item_trucklist_info_bottom, parent, false);
            MyViewHolder holder = new MyViewHolder(v);
            return holder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

            final TruckListInfoBean truckListInfoBean = data.get(position);
            MyViewHolder holder = (MyViewHolder) viewHolder;
            holder.tv_docno.setText(truckListInfoBean.docno);
            holder.tv_deliveryareaname.setText(truckListInfoBean.deliveryareaname);
            // For example, completedstkoutcount 1 and stkoutcount 3 show "1/3 出仓". The next line
            // shows calibrationcount over packagecount in the same way.
            holder.tv_outTag.setText(truckListInfoBean.completedstkoutcount +"/"+ truckListInfoBean.stkoutcount +" 出仓");
            holder.tv_nums.setText(truckListInfoBean.calibrationcount +"/"+ truckListInfoBean.packagecount +" 核验");
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

    /**
     * Holds the views of one nested document row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tv_docno, tv_deliveryareaname, tv_outTag , tv_nums ;

        public MyViewHolder(View itemView) {
            super(itemView);

            tv_docno = (TextView) itemView.findViewById(R.id.tv_docno);
            tv_deliveryareaname = (TextView) itemView.findViewById(R.id.tv_deliveryareaname);
            tv_outTag = (TextView) itemView.findViewById(R.id.tv_outTag);
            tv_nums = (TextView) itemView.findViewById(R.id.tv_nums);
        }
    }

    /**
     * Holds the outer customer row's views, including the nested RecyclerView and the swipe
     * container that getSwipeLayoutResourceId names.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        SwipeLayout swipeLayout;
        TextView tv_verification, tv_nums, tv_cusName;
        LinearLayout lr_cusName;
        ImageView img_more;
        RecyclerView rv;

        public ViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_refresh_layout);
            tv_verification = (TextView) itemView.findViewById(R.id.tv_verification);
            lr_cusName = (LinearLayout) itemView.findViewById(R.id.lr_cusName);
            tv_nums = (TextView) itemView.findViewById(R.id.tv_nums);
            img_more = (ImageView) itemView.findViewById(com.mj_library.R.id.img_more);
            tv_cusName = (TextView) itemView.findViewById(R.id.tv_cusName);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
        }
    }
}
