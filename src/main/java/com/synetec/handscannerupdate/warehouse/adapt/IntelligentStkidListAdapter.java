/*
 * Lists the entries for one warehouse as tappable rows, each showing its name and an icon chosen
 * by whether that name is "A" or "B". A tap opens IntelligentHisActivity for that entry.
 * getTopParamt must be called first to supply the warehouse id that every tap passes on.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.warehouse.activity.IntelligentHisActivity;
import com.synetec.handscannerupdate.warehouse.model.IntelligentStkidListBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class IntelligentStkidListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    List<IntelligentStkidListBean> mList;

    Context context;

    /**
     * Set only through getTopParamt; until that call it stays null, and taps on an "A" or "B" row
     * then pass a null "whid" extra.
     */
    public String whid;

    public void getTopParamt(String whid) {
        this.whid = whid;
    }


    public IntelligentStkidListAdapter(Context context, List<IntelligentStkidListBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_intelligentstkidlist, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {

        final IntelligentStkidListBean intelligentStkidListBean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;

        // The count and time views in this shared row layout are always hidden here, so only the
        // icon and name show.
        viewHolder.tv_num.setVisibility(View.GONE);
        viewHolder.tv_time.setVisibility(View.GONE);
        viewHolder.tv_name.setText(intelligentStkidListBean.name);
        // Name "A" gets the moren_b image and "B" gets moren_a; any other name sets no background,
        // so a recycled row keeps whatever image it last had.
        if (StringUtil.isSame(intelligentStkidListBean.name, "A")) {
            viewHolder.img_title.setBackgroundResource(R.mipmap.moren_b);
        } else if (StringUtil.isSame(intelligentStkidListBean.name, "B")) {
            viewHolder.img_title.setBackgroundResource(R.mipmap.moren_a);
        }

        viewHolder.lr_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two branches differ only in the stkid value; for a name other than "A" or
                // "B", the activity still starts, but with neither extra.
                Intent intent = new Intent(context, IntelligentHisActivity.class);
                if (StringUtil.isSame(intelligentStkidListBean.name, "A")) {
                    intent.putExtra("whid", whid);
                    intent.putExtra("stkid", "A");
                } else if (StringUtil.isSame(intelligentStkidListBean.name, "B")) {
                    intent.putExtra("whid", whid);
                    intent.putExtra("stkid", "B");
                }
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

        LinearLayout lr_name;
        ImageView img_title;
        TextView tv_name;
        TextView tv_time;
        TextView tv_num;

        public ViewHolder(View itemView) {
            super(itemView);
            lr_name = (LinearLayout) itemView.findViewById(R.id.lr_name);
            img_title = (ImageView) itemView.findViewById(com.mj_library.R.id.img_title);
            tv_name = (TextView) itemView.findViewById(com.mj_library.R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);

        }
    }

}
