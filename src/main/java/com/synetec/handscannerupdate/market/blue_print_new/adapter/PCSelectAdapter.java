/*
 * Shows PC printer entries in a RecyclerView, each with a checkbox, and allows only one of them to
 * be chosen. Binding copies remark, mac and isSelect from the bean into the row. Tapping a row's
 * checkbox area rewrites isSelect on every bean in the list the caller passed in, then redraws.
 * The caller therefore finds the chosen printer by reading isSelect from its own list.
 */
package com.synetec.handscannerupdate.market.blue_print_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.blue_print_new.modle.PCSelectBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class PCSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<PCSelectBean> mList;
    public PCSelectAdapter(Context context, List<PCSelectBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_pc_select, parent, false);
        return new PCSelectAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        PCSelectBean bean = mList.get(position);
        PCSelectAdapter.ViewHolder holder1 = (PCSelectAdapter.ViewHolder) holder;
        holder1.tv_name.setText(bean.remark);
        holder1.tv_mac.setText(bean.mac);
        // The checkbox only mirrors isSelect; the click handler below changes the beans, and the
        // rebind that follows updates the box.
        holder1.ck.setChecked(bean.isSelect);
        holder1.rl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with three beans and a tap on position 1, the flags become false, true,
                // false, so exactly one bean is selected after any tap.
                for (int i = 0; i < mList.size(); i++) {
                    if (i == position) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                // Redraws every row because the previously selected row must be unchecked too,
                // wherever it is; rebinding also gives each listener its current position.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_mac;
        CheckBox ck;
        RelativeLayout rl_ck;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(com.mj_library.R.id.tv_name);
            tv_mac = (TextView) itemView.findViewById(R.id.tv_mac);
            rl_ck = (RelativeLayout) itemView.findViewById(R.id.rl_ck);
            ck = (CheckBox) itemView.findViewById(R.id.ck);
        }
    }
}
