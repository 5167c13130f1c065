/*
 * Binds a list of document beans into swipe-capable rows that show vendor, document number,
 * creator, date and a status tag coloured by auditstate. onBindViewHolder fills each cached
 * ViewHolder from mList and wires two click handlers. Tapping the checkbox area flips the bean's
 * isSelect flag in place, so selection lives in the shared list rather than in the view. Tapping
 * the row copies the document's fields into a MakeDocnoParamtBean and opens MakeDocnoInfoActivity
 * with it.
 */
package com.synetec.handscannerupdate.first.make.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.make.activity.MakeDocnoInfoActivity;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoListBean;
import com.synetec.handscannerupdate.first.make.bean.MakeDocnoParamtBean;
import com.synetec.handscannerupdate.first.make.mvp.MakeDocnoModule;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MakeDocnoListAdapter extends   RecyclerSwipeAdapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Kept by reference, so isSelect changes made here are visible to whoever owns the list, and
     * the caller's changes show after a notify call.
     */
    List<MakeDocnoListBean> mList;
    MakeDocnoModule makeDocnoModule ;
    public MakeDocnoListAdapter(Context context, List<MakeDocnoListBean> mList, MakeDocnoModule makeDocnoModule){
        this.context=context;
        this.mList=mList;
        this.makeDocnoModule=makeDocnoModule;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Id of the SwipeLayout inside each row; the swipe base class uses it to find the layout
        // it opens and closes.
        return R.id.swipe_refresh_layout;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_mark_docno_list,parent,false);
        RecyclerView.ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder)viewHolder;
        final MakeDocnoListBean makeDocnoListBean=mList.get(position);
        // Reset from the bean on every bind, so a recycled row never keeps the tick of the item it
        // showed before.
        holder.ck.setChecked(makeDocnoListBean.isSelect);
        holder.tv_name.setText(makeDocnoListBean.vendorname);
        // Maps auditstate to a tag: "" and "0" mean not counted (orange), "4" counting (blue), "5"
        // counted (green), and any other value shows unknown status in the counted colours. The
        // checkbox area is visible only for "", "0" and "4", so other documents cannot be toggled
        // from the row. auditstate must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (makeDocnoListBean.auditstate){
            case "":
            case "0":
                holder.tv_tag.setText("未清点");
                holder.tv_tag.setBackgroundResource(R.drawable.shape_bg_fff5ed_radius_top_2);
                holder.tv_tag.setTextColor(context.getResources().getColor(R.color.orange_fe9b4f));
                holder.rl_ck.setVisibility(View.VISIBLE);
            break;
            case "4":
                holder.tv_tag.setText("清点中");
                holder.tv_tag.setBackgroundResource(R.drawable.shape_bg_e5f1ff_radius_top_2);
                holder.tv_tag.setTextColor(context.getResources().getColor(R.color.blue_0074FD));
                holder.rl_ck.setVisibility(View.VISIBLE);
                break;
            case "5":
                holder.tv_tag.setText("已清点");
                holder.tv_tag.setBackgroundResource(R.drawable.shape_bg_e7f9f4_radius_top_2);
                holder.tv_tag.setTextColor(context.getResources().getColor(R.color.green_17c295));
                holder.rl_ck.setVisibility(View.GONE);
                break;
            default:
                holder.tv_tag.setText("状态未知");
                holder.tv_tag.setBackgroundResource(R.drawable.shape_bg_e7f9f4_radius_top_2);
                holder.tv_tag.setTextColor(context.getResources().getColor(R.color.green_17c295));
                holder.rl_ck.setVisibility(View.GONE);
                break;
        }
        holder.tv_docno.setText(makeDocnoListBean.docno);
        holder.tv_man.setText(makeDocnoListBean.createname);
        // Spaces separate the fixed purchase-receipt label from createdates inside one TextView.
        holder. tv_type.setText("采购入库      "+makeDocnoListBean.createdates);

        holder.rl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the flag on the list element itself and then mirrors it to the checkbox.
                // The next bind reads this flag back.
                makeDocnoListBean.isSelect = !makeDocnoListBean.isSelect;
                holder.ck.setChecked(makeDocnoListBean.isSelect);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        holder.lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the fields the detail screen needs. tag is fixed to 1 for launches from
                // this list, and the bean's id travels as mid.
                MakeDocnoParamtBean makeDocnoParamtBean=new MakeDocnoParamtBean();
                makeDocnoParamtBean.docnos = makeDocnoListBean.docno;
                makeDocnoParamtBean.auditstate = makeDocnoListBean.auditstate;
                makeDocnoParamtBean.tag = 1;
                makeDocnoParamtBean.vendornames = makeDocnoListBean.vendorname;
                makeDocnoParamtBean.mid = makeDocnoListBean.id;
                Intent intent =new Intent(context, MakeDocnoInfoActivity.class);
                // The whole parameter bean goes in as one extra under this key, and the opened
                // activity must read it back with the same key.
                intent.putExtra("makeDocnoParamtBean",makeDocnoParamtBean);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // Registers the row with the base class's item manager for this position, so its open or
        // closed state is reapplied when the holder is reused.
        mItemManger.bindView(viewHolder.itemView, position);

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Looks up the row's child views once per inflation so that binding avoids repeated
     * findViewById calls.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        LinearLayout lr_all;
        RelativeLayout rl_ck;
        CheckBox ck;
        TextView tv_name,tv_docno,tv_tag,tv_type,tv_man;
        public ViewHolder(View itemView) {
            super(itemView);
            lr_all=itemView.findViewById(R.id.lr_all);
            tv_name=itemView.findViewById(R.id.tv_name);
            tv_tag=itemView.findViewById(R.id.tv_tag);
            tv_docno=itemView.findViewById(R.id.tv_docno);
            tv_man=itemView.findViewById(R.id.tv_man);
            tv_type=itemView.findViewById(R.id.tv_type);

            rl_ck=itemView.findViewById(R.id.rl_ck);
            ck=itemView.findViewById(R.id.ck);



        }
    }
}
