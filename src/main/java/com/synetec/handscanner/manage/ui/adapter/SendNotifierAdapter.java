/*
 * Recycler adapter that lists notifier candidates by username and mobile, with a check icon shown
 * when the bean's isSelect flag is set. A tap flips that flag on the bean inside the list the
 * caller passed in. Selections are therefore read back from that same list.
 */
package com.synetec.handscanner.manage.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.bean.SendNotifierBean;

import java.util.List;

/**
 * 发送通知人选择：点击切换 isSelect
 */
public class SendNotifierAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Kept by reference, not copied, so flag changes made here are visible to the list's owner.
     */
    List<SendNotifierBean> mList;

    public SendNotifierAdapter(Context context, List<SendNotifierBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_send_notifier, viewGroup, false);
        // An anonymous subclass is used because ViewHolder is abstract. Its views are looked up
        // again on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final SendNotifierBean bean = mList.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_name)).setText(bean.username);
        ((TextView) view.findViewById(R.id.tv_phone)).setText(bean.mobile);
        ((ImageView) view.findViewById(R.id.iv_check)).setVisibility(bean.isSelect ? View.VISIBLE : View.INVISIBLE);
        // A fresh listener is attached on every bind and captures the bean for this position. The
        // INVISIBLE state above keeps the icon's space, so rows do not shift.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.isSelect = !bean.isSelect;
                // Redraws the whole list even though only one row changed.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
}
