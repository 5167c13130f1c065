/*
 * Shows a list of ChangeBankBean rows, each with a bank card name, an account title and a
 * checkbox, and treats the checkbox as a single choice. A tap on a row's checkbox area clears
 * isSelect on every bean, sets it on the tapped one and rebinds the whole list, so after any tap
 * exactly one row is checked and the checkboxes mirror the beans' flags. The list is held by
 * reference, so the caller sees the changed flags directly.
 */
package com.synetec.handscannerupdate.market.cloudfinance.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.cloudfinance.bean.ChangeBankBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ChangeBankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * This is the same list object the caller passed in, so selection changes are written into the
     * caller's beans rather than into a copy.
     */
    List<ChangeBankBean> mList;
    Context context;


    public ChangeBankAdapter(Context context, List<ChangeBankBean> data) {
        this.context = context;
        this.mList = data;

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_changebank, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        ChangeBankBean changeCompanyBean = mList.get(position);
        viewHolder.tv_title.setText(changeCompanyBean.show_bank_card_name);
        viewHolder.tv_man.setText(changeCompanyBean.ACCOUNT_TITLE);
        // This is set on every bind because holders are recycled, and a reused checkbox would
        // otherwise keep the state of the row it last showed.
        viewHolder.ck.setChecked(changeCompanyBean.isSelect);
        viewHolder.rl_ck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loop uses the position captured when this row was bound. For example, with
                // three rows and a tap on position 1, rows 0 and 2 end false and row 1 ends true.
                for (int i = 0; i < mList.size(); i++) {
                    mList.get(i).isSelect=false;
                    if(position==i){
                        mList.get(i).isSelect=true;
                    }
                }
                // The whole list is rebound, not just two rows, because the previously selected
                // row is not tracked anywhere.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        RelativeLayout rl_ck;
        CheckBox ck;
        TextView tv_man;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_ck =  itemView.findViewById(R.id.rl_ck);
            ck = itemView.findViewById(R.id.ck);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_man = itemView.findViewById(R.id.tv_man);
        }
    }

}
