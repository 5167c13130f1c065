/*
 * Binds a list of part records into list rows and passes taps on three per-row actions to a
 * listener set by the host. Each item in mList is cast to AirFilterModle, so the list must hold
 * only that type. The tag set through getTopParamt decides whether the code and price views show.
 * It is read on every bind, so setting it and then refreshing the adapter also changes rows
 * already shown.
 */
package com.synetec.handscannerupdate.statistics.yc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class AirFilterAdapter extends BaseAdapter {

    /**
     * Keeps the caller's list reference as given, so the caller's edits show once the adapter is
     * refreshed.
     */
    List<Object> mList;
    Context context;
    /**
     * A value of 1 hides the price, the code and the code container on each row; any other value
     * shows them.
     */
    public int tag;
    public AirFilterAdapter(Context context, List<Object> mList){
        this.context=context;
        this.mList=mList;
    }
    public void getTopParamt(int tag){
        this.tag=tag;
    }
    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder mViewHolder;
        // Rows are recycled: a view is inflated and its children looked up only once, then the
        // holder stored in the view's tag is reused.
        if (view==null){
            mViewHolder=new ViewHolder();
            view= LayoutInflater.from(context).inflate(R.layout.item_airfilter,null);
            mViewHolder.tv_drawno=view.findViewById(R.id.tv_drawno);
            mViewHolder.tv_name=view.findViewById(R.id.tv_name);
            mViewHolder.tv_code=view.findViewById(R.id.tv_code);
            mViewHolder.lr_code=view.findViewById(R.id.lr_code);
            mViewHolder.tv_money=view.findViewById(R.id.tv_money);
            mViewHolder.tv_inventoryMoney=view.findViewById(R.id.tv_inventoryMoney);
            mViewHolder.tv_lookPic=view.findViewById(R.id.tv_lookPic);
            mViewHolder.tv_prodInfo=view.findViewById(R.id.tv_prodInfo);
            view.setTag(mViewHolder);
        }else {
            mViewHolder=(ViewHolder) view.getTag();
        }

        AirFilterModle mAirFilterModle= (AirFilterModle) mList.get(i);
        mViewHolder.tv_drawno.setText(mAirFilterModle.drawingno);
        mViewHolder.tv_name.setText(mAirFilterModle.name);
        mViewHolder.tv_code.setText(mAirFilterModle.code);
        // The price view shows standbyprice1, and mode 1 hides it together with the code.
        mViewHolder.tv_money.setText(mAirFilterModle.standbyprice1);
        // Both branches set visibility because a recycled view keeps whatever state the previous
        // row left on it.
        if (tag==1){
            mViewHolder.tv_money.setVisibility(View.GONE);
            mViewHolder.tv_code.setVisibility(View.GONE);
            mViewHolder.lr_code.setVisibility(View.GONE);
        }else {
            mViewHolder.tv_money.setVisibility(View.VISIBLE);
            mViewHolder.tv_code.setVisibility(View.VISIBLE);
            mViewHolder.lr_code.setVisibility(View.VISIBLE);
        }
        // Listeners are replaced on every bind so that each lambda captures the model of the row
        // now shown, not the row the recycled view held before. The tracking call runs even when
        // no listener is set.
        mViewHolder.tv_inventoryMoney.setOnClickListener(v -> {//库存金额
            if (onCLickAir!=null){
                onCLickAir.inventoryMoney( mAirFilterModle,v);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mViewHolder.tv_lookPic.setOnClickListener(v -> {//查看图片
            if (onCLickAir!=null){
                onCLickAir.lookPic( mAirFilterModle);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        mViewHolder.tv_prodInfo.setOnClickListener(v -> {//配件详情
            if (onCLickAir!=null){
                onCLickAir.prodInfo( mAirFilterModle);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return view;
    }
    class ViewHolder{
        TextView
        tv_drawno,
        tv_name,
        tv_code,
        tv_money,
        tv_inventoryMoney,
        tv_lookPic,
        tv_prodInfo;
        LinearLayout lr_code;

    }

    /**
     * The click lambdas read this field when a tap happens, so a listener set after binding still
     * gets taps; while it is null, taps are only tracked.
     */
    public void setOnCLickAir(AirFilterAdapter.OnCLickAir onCLickAir) {
        this.onCLickAir = onCLickAir;
    }

    OnCLickAir onCLickAir;
    /**
     * Only the inventory action also receives the tapped view.
     */
    public interface OnCLickAir{

        void inventoryMoney(AirFilterModle model,View v);

        void lookPic(AirFilterModle model);
        void prodInfo(AirFilterModle model);

    }
}
