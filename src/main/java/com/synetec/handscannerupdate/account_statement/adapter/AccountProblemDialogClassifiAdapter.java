/*
 * Shows a list of classification categories, one row per ClassifiBean, with the selected entry
 * highlighted. Each bind reads categoryName and isSelect from the shared list. A tap hands that
 * row's bean to the supplied click callback. The adapter never changes selection itself, so the
 * callback owner must update the isSelect flags and refresh the adapter for the highlight to move.
 */
package com.synetec.handscannerupdate.account_statement.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.account_statement.bean.AccountProblemDialogClassifiBean;
import com.synetec.handscannerupdate.account_statement.mvp.CompanyUserAuthorityCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class AccountProblemDialogClassifiAdapter extends RecyclerView.Adapter<AccountProblemDialogClassifiAdapter.ViewHolder>{

    Context context;
    /**
     * Held by reference. getItemCount and every bind read it directly, so changes the caller makes
     * to it only show up after a notify call.
     */
    List<AccountProblemDialogClassifiBean.ClassifiBean> mList;
    CompanyUserAuthorityCallback.IOnItemClickClassfiCallback iOnItemClickClassfiCallback;

    public AccountProblemDialogClassifiAdapter(Context context, List<AccountProblemDialogClassifiBean.ClassifiBean> mList,
                                               CompanyUserAuthorityCallback.IOnItemClickClassfiCallback iOnItemClickClassfiCallback) {
        this.context = context;
        this.mList = mList;
        this.iOnItemClickClassfiCallback=iOnItemClickClassfiCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_accountproblem_classifi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        AccountProblemDialogClassifiBean.ClassifiBean classifiBean = mList.get(position);

        // Selected rows get blue text and a visible indicator. Others get gray text, and the
        // indicator is set to INVISIBLE rather than GONE, so it still takes its space and the row
        // layout does not shift when selection changes.
        if (classifiBean.isSelect) {
            holder.tv_title.setTextColor(context.getResources().getColor(com.mj_library.R.color.blue_0074FD));
            holder.v_title.setVisibility(View.VISIBLE);
        } else {
            holder.tv_title.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
            holder.v_title.setVisibility(View.INVISIBLE);
        }

        holder.tv_title.setText(classifiBean.categoryName);

        // The listener is set again on every bind, so the captured bean is always the one
        // currently shown in this recycled row.
        holder.lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The callback is optional. With null, the tap is only reported to the analytics
                // helper.
                if (iOnItemClickClassfiCallback != null) {
                    iOnItemClickClassfiCallback.onItemClick(classifiBean);
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_all;
        TextView tv_title;
        View v_title;

        ViewHolder(View itemView) {
            super(itemView);

            this.lr_all = itemView.findViewById(R.id.lr_all);
            this.tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            this.v_title = itemView.findViewById(R.id.v_title);

        }
    }

}
