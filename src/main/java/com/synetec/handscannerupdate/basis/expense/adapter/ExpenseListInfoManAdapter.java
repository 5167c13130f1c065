/*
 * Turns a list of ExpenseListInfoBean review steps into rows of item_expenselistman, one row per
 * element, showing reviewer name, opinion, agree or disagree text and time. RecyclerView calls
 * onCreateViewHolder to inflate a row and cache its views in ViewHolder, then onBindViewHolder to
 * fill that row for a position, and getItemCount to learn how many rows exist. The list is held by
 * reference from the constructor and not copied, so the caller's changes appear only after it
 * notifies the adapter.
 */
package com.synetec.handscannerupdate.basis.expense.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.expense.bean.ExpenseListInfoBean;

import java.util.List;

//费用审核 流程步骤    Man
public class ExpenseListInfoManAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used only to obtain a LayoutInflater for new rows.
     */
    Context context;
    List<ExpenseListInfoBean> mList;

    public ExpenseListInfoManAdapter(Context context, List<ExpenseListInfoBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row correct layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_expenselistman, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ExpenseListInfoBean bean = mList.get(position);
        final ViewHolder viewHolder = (ViewHolder) holder;
        // The first step gets no connecting line and every later step gets one. Both branches are
        // needed because holders are recycled: a holder last used for position 0 must get its line
        // back when reused at position 3.
        if (position == 0) {
            viewHolder.v_line.setVisibility(View.GONE);
        } else {
            viewHolder.v_line.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_man.setText(bean.manName);//审核人
        viewHolder.tv_info.setText(bean.manMessage);//审核人意见
        viewHolder.tv_agreeMessage.setText(bean.manAgreeMessage);//同意或不同意
        viewHolder.tv_time.setText(bean.manTime);//审核时间
        // The agree text shows only when StringUtil.isEmpty reports it empty-free; otherwise GONE
        // collapses its space. Setting both states keeps recycled rows from keeping a stale
        // visibility.
        if (!StringUtil.isEmpty(bean.manAgreeMessage)){
            viewHolder.tv_agreeMessage.setVisibility(View.VISIBLE);
        }else {
            viewHolder.tv_agreeMessage.setVisibility(View.GONE);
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
            // These two ids come from the com.mj_library R class, the others from the app's R;
            // each id must exist in item_expenselistman, or findViewById returns null and binding
            // v_line throws.
            v_line = itemView.findViewById(com.mj_library.R.id.v_line);
            img_title = (ImageView) itemView.findViewById(com.mj_library.R.id.img_title);
            tv_man = (TextView) itemView.findViewById(R.id.tv_man);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
            tv_agreeMessage = (TextView) itemView.findViewById(R.id.tv_agreeMessage);

        }
    }
}
