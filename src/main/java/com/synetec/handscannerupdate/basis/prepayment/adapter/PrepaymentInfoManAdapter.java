package com.synetec.handscannerupdate.basis.prepayment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.prepayment.bean.PrepaymentInfoBean;

import java.util.List;

/**
 * Shows one row per PrepaymentInfoBean using its man* fields. The list is shared by reference with
 * the caller, who must notify after edits.
 */
public class PrepaymentInfoManAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<PrepaymentInfoBean> mList;

    public PrepaymentInfoManAdapter(Context context, List<PrepaymentInfoBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_prepaymentinfoman, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final PrepaymentInfoBean mBean = mList.get(position);
        ViewHolder mHolder = (ViewHolder) holder;

        // The first row hides its divider line. Visibility is set in both branches because a
        // recycled holder may come from a row at another position.
        if (position == 0) {
            mHolder.v_line.setVisibility(View.GONE);
        }else{
            mHolder.v_line.setVisibility(View.VISIBLE);
        }

        mHolder.tv_man.setText(mBean.manName);
        mHolder.tv_info.setText(mBean.manMessage);

        mHolder.tv_agreeMessage.setText(mBean.manAgreeMessage);
        mHolder.tv_time.setText(mBean.manTime);


        // The agree message row is shown only when manAgreeMessage is non-empty. Otherwise it
        // collapses to GONE so it takes no space, and the else branch resets recycled rows.
        if(!StringUtil.isEmpty(mBean.manAgreeMessage)){
            mHolder.tv_agreeMessage.setVisibility(View.VISIBLE);
        }else{
            mHolder.tv_agreeMessage.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        View v_line;
        ImageView img_title;
        TextView tv_man;
        TextView tv_time;
        TextView tv_info;

        TextView tv_agreeMessage;

        public ViewHolder(View itemView) {
            super(itemView);

            v_line = itemView.findViewById(com.mj_library.R.id.v_line);
            img_title = itemView.findViewById(com.mj_library.R.id.img_title);
            tv_man = itemView.findViewById(R.id.tv_man);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_info = itemView.findViewById(R.id.tv_info);
            tv_agreeMessage = itemView.findViewById(R.id.tv_agreeMessage);
        }
    }

}
