/*
 * RecyclerView adapter for a horizontally scrolling strip of expense images, one for each
 * ExpenseListInfoBean. Binding loads bean.imgurl into the item's ImageView. Tapping any image
 * opens ImageDispose02Activity with every URL in list order, the "isLookPic" flag and the tapped
 * position.
 */
package com.synetec.handscannerupdate.basis.expense.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.ImageDispose02Activity;
import com.synetec.handscannerupdate.basis.expense.bean.ExpenseListInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/*
 * 横向滑动的图片
 */
public class ExpenseListInfoHlvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<ExpenseListInfoBean> mList;

    public ExpenseListInfoHlvAdapter(Context context, List<ExpenseListInfoBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_expenselistinfohlv, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ExpenseListInfoBean bean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) vh;
        // Only imgurl is used; no local-file fallback is applied here.
        MyUILUtils.displayImage(bean.imgurl, viewHolder.img_title);
        viewHolder.img_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The URL list is rebuilt from mList on each tap, so it reflects the list at click
                // time; tapping the second of four images sends all four URLs with "pag" set to 1.
                Intent it = new Intent(context, ImageDispose02Activity.class);
                ArrayList list = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    list.add(mList.get(i).imgurl);
                }
                // ArrayList is Serializable, so putExtra stores the URLs as a Serializable extra.
                it.putExtra("listUrls", list);
                it.putExtra("isLookPic", true);
                it.putExtra("pag", position);
                // The Context passed to the constructor starts the activity.
                context.startActivity(it);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_title;

        public ViewHolder(View itemView) {
            super(itemView);
            img_title = itemView.findViewById(com.mj_library.R.id.img_title);
        }
    }
}
