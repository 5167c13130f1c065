/*
 * Shows warehouses as rows of names, each with a "look" button. Tapping the button opens
 * IntelligentStkidListActivity with that warehouse's whid, which that screen needs to list its
 * entries.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.warehouse.activity.IntelligentStkidListActivity;
import com.synetec.handscannerupdate.warehouse.model.IntelligentWarehouseBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class IntelligentWarehouseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<IntelligentWarehouseBean> mList;

    Context context;

    public IntelligentWarehouseAdapter(Context context, List<IntelligentWarehouseBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_intelligentwarehouse, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final IntelligentWarehouseBean intelligentWarehouseBean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // The row shows only whName; the count view is hidden, and the icon view is looked up but
        // never set here.
        viewHolder.tv_name.setText(intelligentWarehouseBean.whName);
        // INVISIBLE keeps the count view's space in the layout, so names line up with rows of
        // layouts where the view is shown.
        viewHolder.tv_num.setVisibility(View.INVISIBLE);

        // The listener captures this position's bean, and since it is reassigned on each bind, a
        // recycled row opens the warehouse it currently shows.
        viewHolder.tv_look.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, IntelligentStkidListActivity.class);
                intent.putExtra("whid", intelligentWarehouseBean.whid);
                context.startActivity(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_title;
        TextView tv_name;
        TextView tv_num;
        TextView tv_look;

        public ViewHolder(View itemView) {
            super(itemView);
            img_title = (ImageView) itemView.findViewById(com.mj_library.R.id.img_title);
            tv_name = (TextView) itemView.findViewById(com.mj_library.R.id.tv_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
            tv_look = (TextView) itemView.findViewById(R.id.tv_look);
        }
    }


}
