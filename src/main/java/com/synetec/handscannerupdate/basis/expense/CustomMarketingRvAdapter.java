/*
 * Shows a list of marketing message summaries in a RecyclerView, with two row layouts picked by
 * each bean's msgtype: follow-reminder rows show the first entry of customMessageList, and all
 * other rows show summary counts above a nested list. That nested list is three levels deep. Each
 * summary row gets a fresh MyAdapter over its wxDocons, and each of those rows gets a fresh
 * MyANumdapter over its wxDoconMessages, all holding CustomMessageBean. The beans' isVisible flags
 * are state shared between binding and clicks: a click flips the flag, and a later bind reads it
 * to restore expanded or collapsed sections. The context must be an Activity, because the click
 * handlers cast it to one.
 */
package com.synetec.handscannerupdate.basis.expense;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.statistics.wx.WXNotificationStatisticsActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomMarketingRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by the reference passed to the constructor; the adapter never adds or removes entries,
     * but nested rows do change the isVisible flags of beans inside it.
     */
    List<CustomMessageBean> mList;
    /**
     * Used for inflating views and cast to Activity in each click handler, so passing a
     * non-Activity Context fails only when a row is tapped.
     */
    Context context;
    /**
     * View type codes: getItemViewType produces them and onCreateViewHolder checks them. TYPE_2
     * means follow reminder and TYPE_1 means everything else.
     */
    final int TYPE_1=0;
    final int TYPE_2=1;

    public CustomMarketingRvAdapter(Context context,List<CustomMessageBean> list) {
        this.context=context;
        this.mList= list;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a msgtype that StringUtil.isSame matches against "followreminder" gives the
        // reminder layout; every other value, including unexpected ones, falls back to the summary
        // layout.
        if (StringUtil.isSame(mList.get(position).msgtype,"followreminder")){
            return TYPE_2;
        }else {
            return TYPE_1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_2){
            view=LayoutInflater.from(context).inflate(R.layout.item_fans_marketing,parent,false);
            return new FollowreminderViewHolder(view);
        }else {
            view= LayoutInflater.from(context).inflate(R.layout.item_cus_marketing,parent,false);
            return new MarketingViewHolder(view);
        }

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        CustomMessageBean mBean=mList.get(position);
        if (holder instanceof MarketingViewHolder){
            MarketingViewHolder holder1= (MarketingViewHolder) holder;
            holder1.tv_allDocno.setText(mBean.billcounts);
            holder1.tv_allMessage.setText(mBean.messagecounts);
            holder1.tv_allPage.setText(mBean.reviewcount);
            holder1.tv_nullMessage.setText(mBean.nullMessage);
            // A new layout manager and adapter are attached on every bind, so a recycled holder
            // shows this bean's wxDocons rather than the lists of the bean it showed before.
            holder1.rv_docno.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));
            MyAdapter adapter = new MyAdapter(mBean.wxDocons);
            holder1.rv_docno.setAdapter(adapter);
            adapter.setData(mBean);
            // Both branches set both views, so a recycled holder never keeps the visibility left
            // by an earlier bean. With isVisible true the message block shows; otherwise the
            // nullMessage text shows.
            if(mBean.isVisible){
                holder1.lr_yetMessage.setVisibility(View.VISIBLE);
                holder1.tv_nullMessage.setVisibility(View.GONE);
            }else{
                holder1.lr_yetMessage.setVisibility(View.GONE);
                holder1.tv_nullMessage.setVisibility(View.VISIBLE);
            }
            holder1.rl_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyAppUtils.startActivity((Activity) context, WXNotificationStatisticsActivity.class);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }else if (holder instanceof FollowreminderViewHolder){
            FollowreminderViewHolder holder1 = (FollowreminderViewHolder) holder;
            // Only element 0 of customMessageList is displayed; when the list is empty, the three
            // text views are not written during this bind.
            if(mBean.customMessageList.size() != 0){
                holder1.tv_time.setText(mBean.customMessageList.get(0).date);
                holder1.tv_man.setText(mBean.customMessageList.get(0).accountName+"访问了您的小程序");
                holder1.tv_lookNums.setText("第一次查看 | 来源："+mBean.customMessageList.get(0).sourceType);
            }
            holder1.lr_into.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The size is checked again at click time because the listener captures the
                    // bean, not a snapshot. The account lookup receives seven fields of element 0,
                    // while an empty list only produces a toast.
                    if(mBean.customMessageList.size() != 0){
                        ComMethodHelper.getAccountActionGetAccountById((Activity)context,mBean.customMessageList.get(0).rentid,mBean.customMessageList.get(0).xpartsId, mBean.customMessageList.get(0).chainid,mBean.customMessageList.get(0).openId,mBean.customMessageList.get(0).accountId,mBean.customMessageList.get(0).accountName,mBean.customMessageList.get(0).avatarUrl);
                    }else{
                        ToastUtil.showmToast(context,"没有找到相关的信息！");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }
    /**
     * Holder for third-level rows, created by MyANumdapter. Two of its ids come from the
     * com.mj_library R class and the rest from this app's R.
     */
    public class MyNumViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_all;
        TextView tv_title;
        TextView tv_message;
        TextView tv_succeeds;
        TextView tv_browse;

        public MyNumViewHolder(View itemView) {
            super(itemView);
            lr_all=itemView.findViewById(R.id.lr_all);
            tv_title=itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_message=itemView.findViewById(com.mj_library.R.id.tv_message);
            tv_succeeds=itemView.findViewById(R.id.tv_succeeds);
            tv_browse=itemView.findViewById(R.id.tv_browse);
        }
    }

    /**
     * Holder for second-level document rows created by MyAdapter; rv_docno_more_bottom hosts the
     * third level.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_docno;
        TextView tv_docno;
        LinearLayout lr_nums;
        TextView tv_num;
        RecyclerView rv_docno_more_bottom;

        public MyViewHolder(View itemView) {
            super(itemView);
            lr_docno=itemView.findViewById(R.id.lr_docno);
            tv_docno=itemView.findViewById(R.id.tv_docno);
            lr_nums=itemView.findViewById(R.id.lr_nums);
            tv_num=itemView.findViewById(R.id.tv_num);
            rv_docno_more_bottom=itemView.findViewById(R.id.rv_docno_more_bottom);

        }
    }
    class MarketingViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_all;
         LinearLayout lr_yetMessage;
         TextView tv_nullMessage;
         TextView tv_allDocno;
         TextView tv_allMessage;
         TextView tv_allPage;
         RecyclerView rv_docno;

        public MarketingViewHolder(View itemView) {
            super(itemView);
            rl_all=itemView.findViewById(R.id.rl_all);
            lr_yetMessage=itemView.findViewById(R.id.lr_yetMessage);
            tv_nullMessage=itemView.findViewById(R.id.tv_nullMessage);
            tv_allDocno=itemView.findViewById(R.id.tv_allDocno);
            tv_allMessage=itemView.findViewById(R.id.tv_allMessage);
            tv_allPage=itemView.findViewById(R.id.tv_allPage);
            rv_docno=itemView.findViewById(R.id.rv_docno);
            // The inner list does not scroll on its own, so vertical scrolling stays with the
            // outer RecyclerView, and the fixed-size hint lets the inner list skip relayout when
            // its adapter contents change.
            rv_docno.setHasFixedSize(true);
            rv_docno.setNestedScrollingEnabled(false);
        }
    }
    class FollowreminderViewHolder extends RecyclerView.ViewHolder{
        TextView tv_time,tv_man,tv_lookNums;
        LinearLayout lr_into;
        public FollowreminderViewHolder(View itemView) {
            super(itemView);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_man = itemView.findViewById(R.id.tv_man);
            tv_lookNums = itemView.findViewById(R.id.tv_lookNums);
            lr_into = itemView.findViewById(R.id.lr_into);
        }
    }

    /**
     * Second-level adapter: one row per entry of a summary bean's wxDocons, each with a header
     * coloured by billtype and a collapsible list of its wxDoconMessages.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<CustomMessageBean> data;
        CustomMessageBean customMessageParentBean;

        MyAdapter(List<CustomMessageBean> list){
            data = list;
            // A null list becomes an empty one, so getItemCount returns 0 instead of throwing.
            if(data == null){
                data = new ArrayList<>();
            }
        }
        void setData(CustomMessageBean customMessageBean){
            customMessageParentBean = customMessageBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view=LayoutInflater.from(context).inflate(R.layout.item_cus_marketing_docno_more,parent,false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CustomMessageBean customMessageBean = data.get(position);
            final MyViewHolder viewHolder=(MyViewHolder) holder;

            viewHolder.tv_docno.setText(customMessageBean.billtypename);
            viewHolder.tv_num.setText(customMessageBean.counts);
            viewHolder.rv_docno_more_bottom.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL,false));
            MyANumdapter numdapter = new MyANumdapter(customMessageBean.wxDoconMessages);
            viewHolder.rv_docno_more_bottom.setAdapter(numdapter);
            numdapter.setData(customMessageBean);
            // Restores the section's expanded state from the bean, so a toggle done by an earlier
            // click survives recycling and rebinding.
            if(customMessageBean.isVisible){
                viewHolder.rv_docno_more_bottom.setVisibility(View.VISIBLE);
            }else{
                viewHolder.rv_docno_more_bottom.setVisibility(View.GONE);
            }
            // Default colour, kept when billtype matches none of the five cases below; in that
            // case lr_docno's background is also left untouched.
            String  color = "#0074FD";
            // billtype must be non-null, since a switch on a null String throws
            // NullPointerException. For example, "SD" sets the green gradient and the colour
            // "#17C295" for both text views.
            switch (customMessageBean.billtype){
                case "SQ":
                    viewHolder.lr_docno.setBackgroundResource(R.drawable.shape_bg_gradient_red_item_top);
                    color = "#FF6666";
                    break;
                case "SS":
                    viewHolder.lr_docno.setBackgroundResource(R.drawable.shape_bg_gradient_radar_item_top);
                    color = "#0074FD";
                    break;
                case "SD":
                    viewHolder.lr_docno.setBackgroundResource(R.drawable.shape_bg_gradient_green_item_top);
                    color = "#17C295";
                    break;
                case "PO":
                    viewHolder.lr_docno.setBackgroundResource(R.drawable.shape_bg_gradient_yellow_item_top);
                    color = "#FF9102";
                    break;
                case "DN":
                    viewHolder.lr_docno.setBackgroundResource(R.drawable.shape_bg_gradient_f6ebfc_item_top);
                    color = "#A53DE1";
                    break;
            }
            // Color.parseColor only gets the literal hex strings above, so parsing cannot fail
            // here.
            viewHolder.tv_docno.setTextColor(Color.parseColor(color));
            viewHolder.tv_num.setTextColor(Color.parseColor(color));
            viewHolder.lr_nums.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                    // The toast only informs the user; the toggle below still runs even when there
                    // are no third-level entries.
                    if(customMessageBean.wxDoconMessages == null || customMessageBean.wxDoconMessages.size() == 0){
                        ToastUtil.showmToast(context,"此单据下没有更多数据哦！");
                    }

                     // The flag is changed on the bean as well as on the view, so onBindViewHolder
                     // reproduces the same state after the row is recycled.
                     customMessageBean.isVisible = !customMessageBean.isVisible;
                     if(customMessageBean.isVisible){
                         viewHolder.rv_docno_more_bottom.setVisibility(View.VISIBLE);
                     }else{
                         viewHolder.rv_docno_more_bottom.setVisibility(View.GONE);
                     }

                     SensorsDataAutoTrackHelper.trackViewOnClick(v);
                 }
            });

            viewHolder.lr_docno.setOnClickListener(new View.OnClickListener() {
                 @Override
                 public void onClick(View v) {
                     MyAppUtils.startActivity((Activity) context, WXNotificationStatisticsActivity.class);
                     SensorsDataAutoTrackHelper.trackViewOnClick(v);
                 }
            });

        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

// 自己设置 自定义的viewType
    public int getViewTypeCount() {
        // Returns a fixed 3, while getItemViewType in this class yields only the two codes TYPE_1
        // and TYPE_2.
        return 3;
    }


    /**
     * Third-level adapter: one row per share channel, showing its name and its message, success
     * and browse counts. A null list is treated as empty, as in MyAdapter.
     */
    class MyANumdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        List<CustomMessageBean> data;
        CustomMessageBean customMessageParentBean;

        MyANumdapter(List<CustomMessageBean> list){
            data = list;
            if(data == null){
                data = new ArrayList<>();
            }
        }
        void setData(CustomMessageBean customMessageBean){
            customMessageParentBean = customMessageBean;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view=LayoutInflater.from(context).inflate(R.layout.item_cus_marketing_docno_more_bottom,parent,false);
            return new MyNumViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final CustomMessageBean customMessageBean = data.get(position);
            MyNumViewHolder h=(MyNumViewHolder) holder;

            h.tv_title.setText(customMessageBean.sharechannelname);
            // Each count is appended after a fixed label by string concatenation, so a null field
            // is displayed as the text "null".
            h.tv_message.setText("发消息："+customMessageBean.counts);
            h.tv_succeeds.setText("成功："+customMessageBean.pushcount);
            h.tv_browse.setText("浏览："+customMessageBean.reviewcount);
            // Every third-level row opens the same statistics screen as the summary and document
            // header rows.
            h.lr_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MyAppUtils.startActivity((Activity) context, WXNotificationStatisticsActivity.class);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }

}
