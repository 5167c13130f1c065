/*
 * Shows review steps from a list of ExpenseListInfoBean in rows of item_expenselistman, with the
 * same fields and visibility rules as ExpenseListInfoManAdapter. onCreateViewHolder inflates a row
 * and ViewHolder caches its views once, onBindViewHolder fills reviewer name, opinion, agree text
 * and time for a position, and getItemCount returns the size of the list passed in. The adapter
 * keeps the caller's list by reference, so edits to it need a notify call before rows change.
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

public   class    ExpenseListInfoManWorkFlowAdapter           extends       RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Needed only to build a LayoutInflater in onCreateViewHolder.
     */
    Context context;
    List<ExpenseListInfoBean> mList;



    public  ExpenseListInfoManWorkFlowAdapter(Context context, List<ExpenseListInfoBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated into parent without attaching, which RecyclerView requires, while parent
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.item_expenselistman, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final ExpenseListInfoBean bean = mList.get(position);
        final ViewHolder viewHolder= (ViewHolder) holder;
        // Position 0 hides v_line; any other position shows it. Both states are set each bind
        // since a recycled holder may carry the previous row's visibility.
        if (position == 0)
        {
            viewHolder.v_line.setVisibility(View.GONE);
        }
        else
        {
            viewHolder.v_line.setVisibility(View.VISIBLE);
        }
        viewHolder.tv_man.setText(bean.manName);//审核人
        viewHolder.tv_info.setText(bean.manMessage);//审核人意见
        viewHolder.tv_agreeMessage.setText(bean.manAgreeMessage);//同意或不同意
        viewHolder.tv_time.setText(bean.manTime);//审核时间
        // An empty or missing agree message hides the view with GONE, so no blank gap remains; a
        // non-empty one shows it again after recycling.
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
            // v_line and img_title use ids from com.mj_library R, the text views use the app's R;
            // a missing id yields null and binding v_line would fail.
            v_line = itemView.findViewById(com.mj_library.R.id.v_line);
            img_title = (ImageView) itemView.findViewById(com.mj_library.R.id.img_title);
            tv_man = (TextView) itemView.findViewById(R.id.tv_man);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
            tv_agreeMessage = (TextView) itemView.findViewById(R.id.tv_agreeMessage);

        }
    }


}
