/*
 * Shows package entries as a single-select list, with each row's checkbox mirroring the isSelect
 * flag on its bean. Tapping a row marks that bean selected and clears every other bean in the same
 * list. It then reports the chosen packageid through the select callback and rebinds all rows so
 * the checkboxes redraw. The selection lives in the beans of the list handed to the constructor,
 * so the caller sees the same flags.
 */
package com.synetec.handscannerupdate.warehouse.truck.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.warehouse.truck.bean.TruckBulkBean;
import com.synetec.handscannerupdate.warehouse.truck.mvp.TruckListCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Description：新建包裹 -> 包裹单选列表
 */
public class TruckBulkPackNewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<TruckBulkBean> mList;
    /**
     * May be null; the click handler checks it before reporting a selection.
     */
    TruckListCallback.ITruckBulkPackNewSelectCallback iTruckBulkPackNewSelectCallback;

    public TruckBulkPackNewAdapter(Context context, List<TruckBulkBean> mList, TruckListCallback.ITruckBulkPackNewSelectCallback iTruckBulkPackNewSelectCallback) {
        this.context = context;
        this.mList = mList;
        this.iTruckBulkPackNewSelectCallback = iTruckBulkPackNewSelectCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_truckbulk_pack_new, parent, false);
        ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The bean is taken from the list at bind time and its position is captured for the click
        // handler below.
        final TruckBulkBean truckBulkBean = mList.get(position);
        if(holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.tv_code.setText(truckBulkBean.packagecode);
            viewHolder.tv_tag.setText(truckBulkBean.packagetypename);
            viewHolder.tv_nums.setText(truckBulkBean.qty);
            // The checkbox is set from the bean on every bind, so a recycled row never keeps a
            // tick from a different package.
            viewHolder.ck.setChecked(truckBulkBean.isSelect);

            viewHolder.lr_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 单选
                    for (int i=0; i<mList.size(); i++) {
                        if(position == i) {
                            mList.get(i).isSelect = true;
                            if (iTruckBulkPackNewSelectCallback != null) {
                                iTruckBulkPackNewSelectCallback.getSelectPackId(mList.get(i).packageid);
                            }
                        } else {
                            mList.get(i).isSelect = false;
                        }
                    }
                    // Rebinds every row so each checkbox redraws from its updated isSelect flag,
                    // since only the beans were changed.
                    notifyDataSetChanged();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Holds the row's views, looked up once when the row is created.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout lr_all;
        RelativeLayout rl_ck;
        CheckBox ck;
        TextView tv_code, tv_tag, tv_nums;

        public ViewHolder(View itemView) {
            super(itemView);
            lr_all = (LinearLayout) itemView.findViewById(R.id.lr_all);
            rl_ck = (RelativeLayout) itemView.findViewById(R.id.rl_ck);
            ck = (CheckBox) itemView.findViewById(R.id.ck);
            tv_code = (TextView) itemView.findViewById(R.id.tv_code);
            tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
            tv_nums = (TextView) itemView.findViewById(R.id.tv_nums);
        }
    }
}
