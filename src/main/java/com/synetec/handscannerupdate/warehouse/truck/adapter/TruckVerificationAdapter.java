/*
 * Shows a two-level verification list. Each outer row shows one document's docno and a
 * "calibrated/parts 核验" counter, and holds a nested vertical RecyclerView of that row's listPacks.
 * Each inner row shows a package's code, store, delivery area, type and state name. The state is
 * colored by whether it equals "待核验". Tapping the state of a pending package calls the shared
 * TruckListModule with the planId stored by getTopParamt, and the result goes to the callback
 * given to the constructor. Call getTopParamt before the user can tap, or planId is null.
 */
package com.synetec.handscannerupdate.warehouse.truck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.warehouse.truck.bean.TruckVerificationBean;
import com.synetec.handscannerupdate.warehouse.truck.mvp.TruckListCallback;
import com.synetec.handscannerupdate.warehouse.truck.mvp.TruckListModule;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class TruckVerificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Holds the caller's list by reference, so getItemCount and binding always read the caller's
     * current contents.
     */
    List<TruckVerificationBean> mList;
    Context context;
    TruckListCallback.IPackageCalibrationCallback truckListCallback;
    TruckListModule truckListModule;
    /**
     * Stays null until getTopParamt runs. It is read when a tap happens, not when the row is
     * bound, so the latest value set is the one sent.
     */
    String planId;

    public TruckVerificationAdapter(Context mContext,List<TruckVerificationBean> mList,
    TruckListCallback.IPackageCalibrationCallback truckListCallback) {
        this.context=mContext;
        this.mList=mList;
        this.truckListCallback=truckListCallback;
        // One module instance per adapter, reached by every inner MyAdapter's click handlers
        // through the outer instance.
        truckListModule= new TruckListModule();
    }

    /**
     * Despite the name, it only stores the plan id for later taps and returns nothing.
     */
    public void getTopParamt(String planId){
        this.planId=planId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_truckverification, parent, false);
        ViewHolder myViewHolder = new ViewHolder(inflate);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final TruckVerificationBean truckVerificationBean = mList.get(position);
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder= (ViewHolder) holder;
            viewHolder.tv_docno.setText(truckVerificationBean.docno);
            // Worked example: calibrationcount "3" and partcount "5" give "3/5 核验". String
            // concatenation turns a null field into "null".
            viewHolder.tv_nums.setText(truckVerificationBean.calibrationcount+"/"+truckVerificationBean.partcount+" 核验");
            // The parent list does the scrolling, so the nested list does not take scroll
            // gestures.
            viewHolder.rv.setNestedScrollingEnabled(false);
            viewHolder.rv.setHasFixedSize(true);
            // A fresh layout manager and inner adapter are made on each bind, so a recycled holder
            // never keeps the previous document's packages.
            viewHolder.rv.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.VERTICAL,false));
            MyAdapter myAdapter = new MyAdapter();
            viewHolder.rv.setAdapter(myAdapter);
            // setData sends no change notification. The data is filled in this same bind call,
            // right after setAdapter, before the nested list is next laid out.
            myAdapter.setData(truckVerificationBean.listPacks);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


   /**
    * Holds the five text views of one package row in the nested list.
    */
   public class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tv_code,tv_whid,tv_shipping,tv_tag,tv_isVerification;
        public MyViewHolder(View itemView) {
            super(itemView);
            tv_code=itemView.findViewById(R.id.tv_code);
            tv_whid=itemView.findViewById(R.id.tv_whid);
            tv_shipping=itemView.findViewById(R.id.tv_shipping);
            tv_tag=itemView.findViewById(R.id.tv_tag);
            tv_isVerification=itemView.findViewById(R.id.tv_isVerification);
        }
    }

    /**
     * Inner list adapter that reads context, planId, truckListModule and truckListCallback from
     * the enclosing adapter.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

        /**
         * A separate list owned by this adapter. setData copies elements into it, so later changes
         * to the bean's listPacks are not seen until setData is called again.
         */
        ArrayList<TruckVerificationBean> data=new ArrayList<>();
        /**
         * A null argument leaves the list empty, so the nested list shows no rows.
         */
        void setData(List<TruckVerificationBean> data){
            this.data.clear();
            if (data !=null){
                this.data.addAll(data);
            }
        }
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view= LayoutInflater.from(context).inflate(R.layout.item_truckverification_bottom,parent,false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final TruckVerificationBean truckVerificationBean = data.get(position);
            // This cast holds because this adapter's onCreateViewHolder only returns MyViewHolder.
            MyViewHolder myViewHolder= (MyViewHolder) holder;
            myViewHolder.tv_code.setText(truckVerificationBean.packagecode);
            myViewHolder.tv_whid.setText(truckVerificationBean.storename);
            myViewHolder.tv_shipping.setText(truckVerificationBean.deliveryareaname);
            myViewHolder.tv_tag.setText(truckVerificationBean.packagetypename);
            myViewHolder.tv_isVerification.setText(truckVerificationBean.calibrationstatename);
            // A pending state gets color_Lv_qian. Any other value gets color_shenRed.
            if (StringUtil.isSame(truckVerificationBean.calibrationstatename,"待核验")){
                myViewHolder.tv_isVerification.setTextColor(context.getResources().getColor(R.color.color_Lv_qian));
            }else {
                myViewHolder.tv_isVerification.setTextColor(context.getResources().getColor(R.color.color_shenRed));
            }
            // The listener is replaced on every bind and captures this position's bean, so a
            // recycled view acts on its current package.
            myViewHolder.tv_isVerification.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only a pending package starts the request. Taps on other states are only
                    // tracked.
                    if (StringUtil.isSame(truckVerificationBean.calibrationstatename,"待核验")){
                        // Sends the planId current at tap time, the package id and code, an empty
                        // fourth argument, and the adapter's callback, which receives success or
                        // failure messages.
                        truckListModule.getSenderPlanActionPackageCalibration(context,planId,truckVerificationBean.packageid,truckVerificationBean.packagecode,
                                "",truckListCallback);
                    }
                    // Analytics tracking runs on every tap, whether or not a request was made.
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
     * Outer row holder: document number, count text and the nested package list.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView tv_docno,tv_nums;
        RecyclerView rv;
       public ViewHolder(View itemView) {
           super(itemView);
           tv_docno=itemView.findViewById(R.id.tv_docno);
           tv_nums=itemView.findViewById(R.id.tv_nums);
           rv=itemView.findViewById(R.id.rv);
       }
   }
}
