/*
 * Binds text/value pairs into rows with a separator line. The separator is hidden only under the
 * last row, so lines appear between rows but never after the final one.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.vin_recognition.bean.ConserveInformationProdInfoBean;

import java.util.List;

/**
 * Used for: 养护信息
 */

public class ConserveInformationProdInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Held by reference. Its size decides both the row count and which row counts as the last.
     */
    List<ConserveInformationProdInfoBean.ProdListInfoBean> mList;

    public ConserveInformationProdInfoAdapter(Context context, List<ConserveInformationProdInfoBean.ProdListInfoBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_conserve_information_prodinfo, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ConserveInformationProdInfoBean.ProdListInfoBean bean = mList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_tag.setText(bean.text);
        viewHolder.tv_value.setText(bean.value);

        // The line is made visible first, so a recycled holder that was last before does not stay
        // hidden. For example, with three rows, positions 0 and 1 show the line and position 2
        // hides it.
        viewHolder.v_line.setVisibility(View.VISIBLE);
        if ((position + 1) == mList.size()) {
            viewHolder.v_line.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tag, tv_value;
        View v_line;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_tag = itemView.findViewById(R.id.tv_tag);
            tv_value = itemView.findViewById(R.id.tv_value);
            v_line = itemView.findViewById(com.mj_library.R.id.v_line);
        }
    }


}
