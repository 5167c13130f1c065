/*
 * Binds missing-parts beans into swipeable rows that show product image, code and name, a
 * replenishment tag, product details, customer, quantity, price, warehouse and stock. Each row
 * pulls out to reveal two actions. Look plan opens MakeDocnoMissingPartsListLookPlanActivity with
 * the whole bean. Handle opens MakeDocnoMissingPartsListHandActivity with the bean's id, clname,
 * flag and remark and request code 201. Both actions close the row after launching, and tapping a
 * row's surface closes every open row. Open and closed state is kept by the swipe base class's
 * item manager, keyed by the position passed to bindView.
 */
package com.synetec.handscannerupdate.first.make.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.make.activity.MakeDocnoMissingPartsListHandActivity;
import com.synetec.handscannerupdate.first.make.activity.MakeDocnoMissingPartsListLookPlanActivity;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoMissingPartsListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MakeDocnoMissingPartsListAdapter extends RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    Context context;
    List<MakeDocnoMissingPartsListBean> mList ;
    public MakeDocnoMissingPartsListAdapter(Context context, List<MakeDocnoMissingPartsListBean> mList){
        this.context=context;
        this.mList=mList;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Must match the SwipeLayout id looked up in ViewHolder, so that the base class and the
        // holder act on the same layout.
        return R.id.swipe_refresh_layout;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mark_docno_missing_parts,parent,false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder)viewHolder;
        final MakeDocnoMissingPartsListBean makeDocnoMissingPartsListBean=mList.get(position);
        MyUILUtils.displayProdImage(makeDocnoMissingPartsListBean.defaultimage,holder.img_prod);
        holder.tv_name.setText(makeDocnoMissingPartsListBean.prodcode+" "+makeDocnoMissingPartsListBean.prodname);
        // Visibility is restored first because a recycled row may have been hidden by the
        // empty-name branch of an earlier bind.
        holder.tv_tag.setVisibility(View.VISIBLE);
        // The tag colour depends on replenishmentname: restock is orange, out of stock is red, any
        // other non-empty name is blue with white text, and an empty name hides the tag.
        if(StringUtil.isSame(makeDocnoMissingPartsListBean.replenishmentname,"补货")){
            holder.tv_tag.setBackgroundResource(R.drawable.shape_bg_fff5ed_corners_2dp);
            holder.tv_tag.setTextColor(context.getResources().getColor(R.color.orange_fe9b4f));
        }else if(StringUtil.isSame(makeDocnoMissingPartsListBean.replenishmentname,"缺货")){
            holder.tv_tag.setBackgroundResource(R.drawable.shape_bg_ffefef_corners_2dp);
            holder.tv_tag.setTextColor(context.getResources().getColor(R.color.red_ff6666));
        }else if(!StringUtil.isEmpty(makeDocnoMissingPartsListBean.replenishmentname)){
            holder.tv_tag.setBackgroundResource(R.drawable.shape_bg_0074fd_radius_2dp);
            holder.tv_tag.setTextColor(context.getResources().getColor(R.color.white));
        }else {
            holder.tv_tag.setVisibility(View.GONE);
        }
        // Joins five fields with single spaces in a fixed order. Java string concatenation writes
        // any null field as the word null.
        holder.tv_prodInfo .setText(makeDocnoMissingPartsListBean.fitcar+" "
                +makeDocnoMissingPartsListBean.addressname+" "
                +makeDocnoMissingPartsListBean.spec+" "
                +makeDocnoMissingPartsListBean.featurecodes+" "
                +makeDocnoMissingPartsListBean.drowingno);
        // Set even when the tag is hidden, so the text always belongs to the current bean.
        holder.tv_tag.setText(makeDocnoMissingPartsListBean.replenishmentname);
        holder.tv_cusName.setText(makeDocnoMissingPartsListBean.customername);
        holder. tv_numDJ.setText(makeDocnoMissingPartsListBean.qty);
        holder.tv_numDJPrice .setText("¥"+makeDocnoMissingPartsListBean.price);
        holder.tv_whidName.setText(makeDocnoMissingPartsListBean.whname);
        holder.tv_numKC.setText(makeDocnoMissingPartsListBean.stkqty);

        // 设置展开方式
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // 滑动监听
        holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
            @Override
            public void onOpen(SwipeLayout layout) {
                //when the SurfaceView totally cover the BottomView
                YoYo.with(Techniques.Tada).duration(0).delay(100).playOn(layout.findViewById(R.id.lr_swipe));
            }
        });

        //点击layout关闭item
        holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getOpenItems comes from the item manager, so this closes open rows anywhere in
                // the list, not only the tapped one.
                List<Integer> integerList = getOpenItems();
                for (int i = 0; i < integerList.size(); i++) {
                    closeItem(integerList.get(i));
                }

                holder.getLayoutPosition();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        holder.lr_lookPlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                // The whole bean goes in as one extra, and the target screen reads it back under
                // this key.
                intent.putExtra("MakeMissingPartsMakeDocnoMissingPartsListBean",makeDocnoMissingPartsListBean);
                // The cast requires the adapter to be built with a BaseActivity as its context;
                // any other Context throws ClassCastException here.
                MyAppUtils.startActivityDataWithIntent((BaseActivity) context, MakeDocnoMissingPartsListLookPlanActivity.class,intent);
                // Closes using the position captured when this row was bound, after the launch has
                // been requested.
                closeItem(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.lr_handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Only these four fields are sent, each under its own key, instead of the whole
                // bean.
                intent.putExtra("MakeMissingPartsRequestId", makeDocnoMissingPartsListBean.id);
                intent.putExtra("MakeMissingPartsClname", makeDocnoMissingPartsListBean.clname);
                intent.putExtra("MakeMissingPartsFlag", makeDocnoMissingPartsListBean.flag);
                intent.putExtra("MakeMissingPartsRemark", makeDocnoMissingPartsListBean.remark);
                // 201 is the request code handed over with the launch, which lets the host tell
                // this result apart from its other results.
                MyAppUtils.startActivityIntentWithDataForResult((BaseActivity) context, MakeDocnoMissingPartsListHandActivity.class,intent,201);
                closeItem(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Ties the row to its position in the item manager so that swipe state follows the data,
        // not the recycled view.
        mItemManger.bindView(viewHolder.itemView, position);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_prod;
        TextView tv_name,tv_prodInfo,tv_tag,tv_cusName,tv_numDJ,tv_numDJPrice,tv_whidName,tv_numKC;
        LinearLayout lr_lookPlan, lr_handle;
        SwipeLayout swipeLayout;
        public ViewHolder(View itemView) {
            super(itemView);
            swipeLayout =  itemView.findViewById(R.id.swipe_refresh_layout);

            lr_lookPlan =  itemView.findViewById(R.id.lr_lookPlan);
            lr_handle =  itemView.findViewById(R.id.lr_handle);

            img_prod =  itemView.findViewById(R.id.img_prod);
            tv_name =  itemView.findViewById(R.id.tv_name);
            tv_prodInfo =  itemView.findViewById(R.id.tv_prodInfo);
            tv_tag =  itemView.findViewById(R.id.tv_tag);
            tv_cusName =  itemView.findViewById(R.id.tv_cusName);
            tv_numDJ =  itemView.findViewById(R.id.tv_numDJ);
            tv_numDJPrice =  itemView.findViewById(R.id.tv_numDJPrice);
            tv_whidName =  itemView.findViewById(R.id.tv_whidName);
            tv_numKC =  itemView.findViewById(R.id.tv_numKC);

        }
    }
}
