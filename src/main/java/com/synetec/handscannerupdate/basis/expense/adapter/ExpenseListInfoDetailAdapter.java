/*
 * RecyclerView adapter that lists the line items of one expense claim, one card for each
 * ExpenseListInfoBean in a list owned by the caller. The ViewHolder constructor looks up the
 * TextViews once. onBindViewHolder then writes the bean's fields into them, together with a
 * numbered heading.
 */
package com.synetec.handscannerupdate.basis.expense.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.expense.bean.ExpenseListInfoBean;

import java.util.List;

public class ExpenseListInfoDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<ExpenseListInfoBean> mList;

    public ExpenseListInfoDetailAdapter(Context context, List<ExpenseListInfoBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View vs = LayoutInflater.from(context).inflate(R.layout.item_expenselistinfodetail, viewGroup, false);
        return new ViewHolder(vs);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ExpenseListInfoBean bean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) vh;
        // The heading number is one-based: position 0 shows 1 and the third card shows 3.
        viewHolder.tv_position.setText("报销明细（" + (position + 1) + "）");
        viewHolder.tv_data.setText(bean.occurrencedate);
        viewHolder.tv_project.setText(bean.expensesname);
        // Amount and quantity pass through StringUtil.parseEmptyNumber, while the other fields are
        // shown exactly as the bean holds them.
        viewHolder.tv_money.setText(StringUtil.parseEmptyNumber(bean.amt));
        viewHolder.tv_qpy.setText(StringUtil.parseEmptyNumber(bean.djqty));
        viewHolder.tv_department.setText(bean.deparmentname);
        viewHolder.tv_purchaseMan.setText(bean.objects);
        viewHolder.tv_remark.setText(bean.remarks);
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the caller must notify this adapter after changing
        // it.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_position;
        TextView tv_data;
        TextView tv_project;
        TextView tv_money;
        TextView tv_qpy;
        TextView tv_department;
        TextView tv_purchaseMan;
        TextView tv_remark;

        /**
         * The views are looked up once per holder; tv_remark is resolved from the mj_library R
         * class, and the others from the app's R class.
         */
        public ViewHolder(View itemView) {
            super(itemView);
            tv_position = itemView.findViewById(R.id.tv_position);
            tv_data = itemView.findViewById(R.id.tv_data);
            tv_project = itemView.findViewById(R.id.tv_project);
            tv_money = itemView.findViewById(R.id.tv_money);
            tv_qpy = itemView.findViewById(R.id.tv_qpy);
            tv_department = itemView.findViewById(R.id.tv_department);
            tv_purchaseMan = itemView.findViewById(R.id.tv_purchaseMan);
            tv_remark = itemView.findViewById(com.mj_library.R.id.tv_remark);
        }
    }
}
