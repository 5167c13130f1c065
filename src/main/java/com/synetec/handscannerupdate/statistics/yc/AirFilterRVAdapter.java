/*
 * Lists air-filter parts, one row per AirFilterModle, and forwards three per-row actions to an
 * OnCLickAir listener registered by the caller. tag is set through getTopParamt or directly, since
 * it is public, and decides whether the code and price fields appear. The constructor keeps the
 * caller's list by reference, so the caller changes that list and then calls the usual notify
 * methods. Each row's click handlers capture that row's model, so a click reports the bound item
 * rather than an index.
 */
package com.synetec.handscannerupdate.statistics.yc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class AirFilterRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    Context context;
    List<Object >  mList;
    public int tag;
    /**
     * Optional; each click checks it at click time, so it may be set before or after rows are
     * bound.
     */
    OnCLickAir mOnCLickAir;
    public AirFilterRVAdapter(Context context,List<Object > mList) {
        this.context=context;
        this.mList=mList;
    }
    public void getTopParamt(int  tag){
        this.tag=tag;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder( ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_airfilter,viewGroup, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int i) {
        final AirFilterModle  modle=(AirFilterModle) mList.get(i);
        ViewHolder holder=(ViewHolder)viewHolder;
        holder.tv_drawno.setText(modle.drawingno);
        holder.tv_name.setText(modle.name);
        holder.tv_code.setText(modle.code);
        holder.tv_money.setText(modle.standbyprice1);
        // tag 1 hides the price, the code and its container, and any other value shows them. Both
        // branches set visibility because recycled rows would otherwise keep the previous row's
        // state.
        if(tag==1){
            holder.tv_money.setVisibility(View.GONE);
            holder.tv_code.setVisibility(View.GONE);
            holder.lr_code.setVisibility(View.GONE);
        }else{
            holder.tv_money.setVisibility(View.VISIBLE);
            holder.tv_code.setVisibility(View.VISIBLE);
            holder.lr_code.setVisibility(View.VISIBLE);
        }
        // Handlers are replaced on every bind, so a reused holder never reports the model of its
        // former position. The analytics call runs even when no listener is set.
        holder.tv_inventoryMoney.setOnClickListener(view -> {
            if(mOnCLickAir!=null){
                mOnCLickAir.inventoryMoney(modle,view);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        holder.tv_lookPic.setOnClickListener(view -> {
            if(mOnCLickAir!=null){
                mOnCLickAir.lookPic(modle);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        holder.tv_prodInfo.setOnClickListener(view -> {
            if(mOnCLickAir!=null){
                mOnCLickAir.prodInfo(modle);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }
    @Override
    public int getItemCount() {
        return mList.size();
    }

    public void setOnCLickAir(OnCLickAir onCLickAir) {
        mOnCLickAir = onCLickAir;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
       TextView  tv_drawno;
        TextView  tv_name;
        TextView tv_code;
        LinearLayout  lr_code;
        TextView tv_money;
        TextView tv_inventoryMoney;
        TextView tv_lookPic;
        TextView tv_prodInfo;
        public ViewHolder(View itemView) {
            super(itemView);
            tv_drawno=itemView.findViewById(R.id.tv_drawno);
            // The name view id comes from the mj_library resources, not from this module's R.
            tv_name=itemView.findViewById(com.mj_library.R.id.tv_name);
            tv_code=itemView.findViewById(R.id.tv_code);
            lr_code=itemView.findViewById(R.id.lr_code);
            tv_money=itemView.findViewById(R.id.tv_money);
            tv_inventoryMoney=itemView.findViewById(R.id.tv_inventoryMoney);
            tv_lookPic=itemView.findViewById(R.id.tv_lookPic);
            tv_prodInfo=itemView.findViewById(R.id.tv_prodInfo);
        }
    }

    /**
     * Callbacks for the three row actions; only inventoryMoney also receives the clicked view.
     */
    public  interface  OnCLickAir{
        //库存明细
        void  inventoryMoney(AirFilterModle airFilterModle,View v);
        //查看图片
        void lookPic(AirFilterModle airFilterModle);
        //综合信息
        void  prodInfo(AirFilterModle airFilterModle);

    }
}
