/*
 * Binds package entries into swipeable rows, with a mode and customer set through getTopParamt
 * deciding how each row looks and what its buttons do. In mode 0 the status button sends a
 * completion request for the row's package. In any other mode the button turns red and does
 * nothing beyond tracking, and a repack action becomes visible that sends a repack request
 * instead. Both requests go through one TruckListModule and report to the callback passed to the
 * constructor. Tapping a row's front face closes every swiped-open row, which relies on each row's
 * position being registered with the swipe item manager at the end of binding.
 */
package com.synetec.handscannerupdate.warehouse.truck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.warehouse.truck.bean.TruckBulkBean;
import com.synetec.handscannerupdate.warehouse.truck.mvp.TruckListCallback;
import com.synetec.handscannerupdate.warehouse.truck.mvp.TruckListModule;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Description：整车 -> 打包列表 Adapter
 */
public class TruckBulkPackAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {

    Context context;
    List<TruckBulkBean> mList;
    /**
     * Created once in the constructor and shared by every row; it issues the completion and repack
     * requests.
     */
    TruckListModule truckListModule;
    /**
     * Receives the results of both requests, so the caller learns of a completion or repack
     * through this one callback.
     */
    TruckListCallback.IGetAllReturnValueCallback iGetAllReturnValueCallback;

    /**
     * Only 0 is checked; every other value is treated as the packed mode.
     */
    public int tag; //0 : 待打包
    public String customerId;

    public TruckBulkPackAdapter(Context context, List<TruckBulkBean> mList, TruckListCallback.IGetAllReturnValueCallback iGetAllReturnValueCallback) {
        this.context = context;
        this.mList = mList;
        this.iGetAllReturnValueCallback = iGetAllReturnValueCallback;
        truckListModule = new TruckListModule();
    }
    /**
     * Stores the mode and customer. Label, color and repack visibility are read from tag at bind
     * time, while the click handlers read tag and customerId at click time. After a change, rows
     * only match the new values once they are rebound.
     */
    public void getTopParamt(int tag, String customerId){
        this.tag = tag;
        this.customerId = customerId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_truckbulk_pack, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {

        final TruckBulkBean truckBulkBean = mList.get(position);
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.tv_code.setText(truckBulkBean.packagecode);
        holder.tv_whid.setText(truckBulkBean.storename);
        holder.tv_shipping.setText(truckBulkBean.deliveryareaname);
        holder.tv_tag.setText(truckBulkBean.packagetypename);
        // Mode 0 shows the "complete packing" label in the light green color with repack hidden;
        // other modes show "packed" in deep red with repack visible.
        holder.tv_isPack.setText(tag == 0 ? "完成打包" : "已打包");

        if(tag == 0) {
            holder.tv_isPack.setTextColor(context.getResources().getColor(R.color.color_Lv_qian));
            holder.tv_repackaging.setVisibility(View.GONE);
        } else {
            holder.tv_isPack.setTextColor(context.getResources().getColor(R.color.color_shenRed));
            holder.tv_repackaging.setVisibility(View.VISIBLE);
        }

        // 完成打包/已打包
        holder.tv_isPack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag is read when the click happens, not when the row was bound, so only mode 0
                // sends the completion for this row's packageid.
                if(tag == 0) {
                    truckListModule.getCompletePackAge(context, customerId, truckBulkBean.packageid, iGetAllReturnValueCallback);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 重新打包
        holder.tv_repackaging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The repack request needs the package code, id and delivery area of this row,
                // plus the customer stored by getTopParamt.
                truckListModule.getRePackAge(context, customerId, truckBulkBean.packagecode, truckBulkBean.packageid, truckBulkBean.deliveryarea, iGetAllReturnValueCallback);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 设置swipe移动方式
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // 监听swipe状态
        holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {

            @Override
            public void onOpen(SwipeLayout layout) {
                // Plays the Tada animation on the row's lr_swipe view for 500 ms, starting 100 ms
                // after the row opens.
                YoYo.with(Techniques.Tada).duration(500).delay(100).playOn(layout.findViewById(R.id.lr_swipe));
            }
        });
        // item点击事件
        holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects every open position and closes each one, so a tap on any row collapses
                // all swiped rows, including this one.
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
     * Every position uses the same id, and it must match the id ViewHolder uses to find
     * swipeLayout.
     */
    @Override
    public int getSwipeLayoutResourceId(int position) {
        //get your swipeLayout of each item.
        return R.id.swipe_refresh_layout;
    }

    /**
     * Looks up each child view once, when the row is created, so binding only sets text, colors
     * and listeners.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        SwipeLayout swipeLayout;
        TextView tv_repackaging, tv_code, tv_whid, tv_shipping, tv_tag, tv_isPack;

        public ViewHolder(View itemView) {
            super(itemView);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_refresh_layout);
            tv_repackaging = (TextView) itemView.findViewById(R.id.tv_repackaging);
            tv_code = (TextView) itemView.findViewById(R.id.tv_code);
            tv_whid = (TextView) itemView.findViewById(R.id.tv_whid);
            tv_shipping = (TextView) itemView.findViewById(R.id.tv_shipping);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_isPack = (TextView) itemView.findViewById(R.id.tv_isPack);
        }
    }
}
