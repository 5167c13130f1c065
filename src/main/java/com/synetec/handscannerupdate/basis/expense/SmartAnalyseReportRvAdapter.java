/*
 * Shows one row per CustomMessageBean, taking title, message and time from the first entry of its
 * customMessageList, and greys out rows that have been opened. The opened state is kept in
 * SharedPreferencesHelper under smartAnalyseId as a comma-separated list of ids. onBindViewHolder
 * reads that list to choose colours. The tvInto click handler opens SmartAnalyseReportActivity
 * with the id and appends the id to the list. No notify call follows that write, so a row's colour
 * changes only the next time it is bound.
 */
package com.synetec.handscannerupdate.basis.expense;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.statistics.activity.SmartAnalyseReportActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * @ClassName:SmartAnalyseReportRvAdapter
 * 消息管理中的智能分析信息
 */
public class SmartAnalyseReportRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<CustomMessageBean>mList;
    SharedPreferencesHelper sp;
    /**
     * The list and preferences helper are kept as given, and every bind reads them afresh.
     */
    public SmartAnalyseReportRvAdapter(Context context, List<CustomMessageBean>mList,SharedPreferencesHelper sp) {
        this.context=context;
        this.mList=mList;
        this.sp=sp;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_smartanalysereportrv, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder  holder, final int position) {
        final CustomMessageBean customMessageBean= mList.get(position);
        ViewHolder viewHolder= (ViewHolder) holder;
        // An empty customMessageList gives empty strings for every text and an empty id. The first
        // entry's title fills both tvMessageType and tvTitle.
        viewHolder.tvMessageType.setText(customMessageBean.customMessageList.size()!=0?customMessageBean.customMessageList.get(0).title:"");
        viewHolder.tvTitle.setText(customMessageBean.customMessageList.size()!=0?customMessageBean.customMessageList.get(0).title:"");
        viewHolder.tvMessage.setText(customMessageBean.customMessageList.size()!=0?customMessageBean.customMessageList.get(0).msg:"");
        viewHolder.tvTime.setText(customMessageBean.customMessageList.size()!=0?customMessageBean.customMessageList.get(0).updatedate:"");
        // Colours are reset to black on every bind because ViewHolders are reused. Without this, a
        // recycled row that was grey would stay grey for an item that has not been opened.
        viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_black));
        viewHolder.tvMessage.setTextColor(context.getResources().getColor(R.color.color_black));
        viewHolder.tvTime.setTextColor(context.getResources().getColor(R.color.color_black));
        viewHolder.tvInto.setTextColor(context.getResources().getColor(R.color.color_black));
        // Example: a stored value of 12,15 splits into 12 and 15, and a row whose first id is 15
        // matches, so all four texts turn grey. The loop keeps going after a match, which only
        // reapplies the same colour.
        String spValue=sp.getString("smartAnalyseId");
        if (!StringUtil.isEmpty(spValue)){
            String[] ids=spValue.split(",");
            for (int i=0;i<ids.length;i++){
                if (StringUtil.isSame(ids[i],customMessageBean.customMessageList.size()!=0?customMessageBean.customMessageList.get(0).id:"")) {
                    viewHolder.tvTitle.setTextColor(context.getResources().getColor(R.color.color_huise));
                    viewHolder.tvMessage.setTextColor(context.getResources().getColor(R.color.color_huise));
                    viewHolder.tvTime.setTextColor(context.getResources().getColor(R.color.color_huise));
                    viewHolder.tvInto.setTextColor(context.getResources().getColor(R.color.color_huise));
                }
            }
        }
        // Each bind sets a fresh listener, replacing the one from the row's previous item, so the
        // captured bean matches the item now shown.
        viewHolder.tvInto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(context,SmartAnalyseReportActivity.class);
                intent.putExtra("rid", customMessageBean.customMessageList.size()!=0?customMessageBean.customMessageList.get(0).id:"");
                context.startActivity(intent);
                // The first click stores the id alone, and later clicks append it after a comma.
                // For example, 12,15 becomes 12,15,20 after opening id 20.
                if (StringUtil.isEmpty(sp.getString("smartAnalyseId"))){
                    sp.putString("smartAnalyseId",customMessageBean.customMessageList.size()!=0?customMessageBean.customMessageList.get(0).id:"");
                }else {
                    sp.putString("smartAnalyseId",sp.getString("smartAnalyseId")+","+(customMessageBean.customMessageList.size()!=0?customMessageBean.customMessageList.get(0).id:""));
                }
                // Tracking happens after the activity launch and the preference write, once per
                // click.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * The constructor fills the annotated fields through ButterKnife.bind, so they are ready when
     * onCreateViewHolder returns the holder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_messageType)
        TextView tvMessageType;
        @BindView(com.mj_library.R.id.img_title)
        ImageView imgTitle;
        @BindView(com.mj_library.R.id.tv_title)
        TextView tvTitle;
        @BindView(com.mj_library.R.id.tv_message)
        TextView tvMessage;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_into)
        TextView tvInto;
       @BindView(R.id.rl_all)
        RelativeLayout rlAll;
        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
