/*
 * Binds each question bean in the given list to an inflated item_accountproblem row that shows its
 * question text. The list is kept by reference, so the owner must notify the adapter after
 * changing it.
 */
package com.synetec.handscannerupdate.account_statement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.account_statement.bean.AccountProblemDialogBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Common questions of the chosen category; a tap goes to the callback when one is given.
 */
public class AccountProblemDialogAdapter extends RecyclerView.Adapter<AccountProblemDialogAdapter.ViewHolder> {

    public interface IOnItemClickCallback {
        void onItemClick(AccountProblemDialogBean.AccountProblemBean problem);
    }

    Context context;
    List<AccountProblemDialogBean.AccountProblemBean> mList;
    /**
     * May be null; taps are then only recorded by the analytics helper.
     */
    IOnItemClickCallback iOnItemClickCallback;

    public AccountProblemDialogAdapter(Context context, List<AccountProblemDialogBean.AccountProblemBean> mList,
                                       IOnItemClickCallback iOnItemClickCallback) {
        this.context = context;
        this.mList = mList;
        this.iOnItemClickCallback = iOnItemClickCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accountproblem, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        AccountProblemDialogBean.AccountProblemBean problem = mList.get(position);
        holder.tv_question.setText(problem.question);
        // A fresh listener is set on every bind and captures this position's bean, so a recycled
        // holder always reports the bean it currently shows.
        holder.itemView.setOnClickListener(v -> {
            if (iOnItemClickCallback != null) {
                iOnItemClickCallback.onItemClick(problem);
            }
            // Runs after the callback, whether or not a callback was given.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    @Override
    public int getItemCount() {
        // A null list would throw here; an empty one shows no rows.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_question;

        public ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, not on every bind.
            tv_question = itemView.findViewById(R.id.tv_question);
        }
    }
}
