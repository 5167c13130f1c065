/*
 * Shows a list of PrepaymentInfoBean entries in a RecyclerView, each row holding a title and a
 * message. It keeps the list passed to the constructor rather than a copy, so later changes to
 * that list appear after the adapter is notified. The top divider (v_top) is hidden on the first
 * row only.
 */
package com.synetec.handscannerupdate.basis.prepayment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.prepayment.bean.PrepaymentInfoBean;

import java.util.List;

public class PrepaymentInfoDocnoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<PrepaymentInfoBean> mList;
    /**
     * Keeps the context for inflating rows and the caller's list as the data source for both
     * binding and the item count.
     */
    public PrepaymentInfoDocnoAdapter(Context context, List<PrepaymentInfoBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_prepaymentinfodocno, parent, false);
        return new ViewHolder(view);
    }

    @Override public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        PrepaymentInfoBean model = mList.get(position);
        // Both branches set visibility because holders are recycled: a row once shown at position
        // 0 would otherwise keep its divider hidden at any later position.
        if (position == 0) {
            ((ViewHolder) holder).v_top.setVisibility(View.GONE);
        } else {
            ((ViewHolder) holder).v_top.setVisibility(View.VISIBLE);
        }
        ((ViewHolder) holder).tv_title.setText(model.title);
        ((ViewHolder) holder).tv_message.setText(model.message);
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Looks its views up once when the row is inflated. v_top comes from the app's resources, and
     * the two text views come from the mj_library resources.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_message;
        View v_top;
        public ViewHolder(View itemView) {
            super(itemView);
            v_top = itemView.findViewById(R.id.v_top);
            tv_title = (TextView) itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_message = (TextView) itemView.findViewById(com.mj_library.R.id.tv_message);

        }
    }
}
