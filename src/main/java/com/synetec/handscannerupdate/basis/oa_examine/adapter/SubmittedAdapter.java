/*
 * Displays submitted approval forms in a RecyclerView, one card per MyExamineBean, with a nested
 * list of that form's field name and value rows built by the inner MyAdapter. The outer bind fills
 * the card's title, submitter line, time, icon and status badge, then hands the bean's messageList
 * to a fresh MyAdapter. Both levels read the shared keyStr, set through getTopParamt, to color the
 * first case-insensitive match of the search text in titles, submitter lines, field names and
 * values. Tapping a card or any of its field rows opens FromInfoActivity with the form id and
 * reports the click to the analytics helper.
 */
package com.synetec.handscannerupdate.basis.oa_examine.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.activity.FromInfoActivity;
import com.synetec.handscannerupdate.basis.oa_examine.bean.MyExamineBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SubmittedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Kept by reference, not copied, so getItemCount reflects later changes the caller makes to
     * this list once the adapter is notified.
     */
    List<MyExamineBean> mList;

    public SubmittedAdapter(Context context, List<MyExamineBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    /**
     * Search text to highlight; null or empty turns highlighting off. It is read during each bind,
     * so a new value shows only on rows bound after it is set.
     */
    String keyStr;
    public void getTopParamt(String keyStr){
        this.keyStr = keyStr;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_examine, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder type check guards the cast, since onCreateViewHolder here only ever returns
        // ViewHolder.
        MyExamineBean myExamineBean = mList.get(position);
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Setting the plain title first matters: the highlight branch rebuilds its spannable
            // from tv_title.getText(), so the view must hold this row's title and not a recycled
            // row's.
            viewHolder.tv_title.setText(myExamineBean.title);
            // A null creatername is concatenated as the text null.
            viewHolder.tv_manReq.setText("由" + myExamineBean.creatername + "提交");
            if (!StringUtil.isEmpty(myExamineBean.title) && !StringUtil.isEmpty(keyStr)) {
                boolean contain = StringUtil.isContain(myExamineBean.title.toLowerCase(), keyStr.toLowerCase());
                if (contain) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(viewHolder.tv_title.getText().toString());
                    ForegroundColorSpan greSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_black));
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(com.mj_library.R.color.color_A_1));
                    // The index is found on lowercased copies, so matching ignores case. Example:
                    // title Leave Request and keyStr req give indexOf 6, so the black span covers
                    // 0 to 13 and the highlight covers 6 to 9, the letters Req. Only the first
                    // occurrence is colored.
                    int indexOf = myExamineBean.title.toLowerCase().indexOf(keyStr.toLowerCase());
                    builder.setSpan(greSpan, 0, myExamineBean.title.toLowerCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(blueSpan, indexOf, indexOf+keyStr.toLowerCase().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    viewHolder.tv_title.setText(builder);
                } else {
                    viewHolder.tv_title.setText(myExamineBean.title);
                }
            } else {
                viewHolder.tv_title.setText(myExamineBean.title);
            }

            // Same highlighting as the title, applied to the whole submitter sentence, so the
            // match offset counts the leading character before the name.
            if (!StringUtil.isEmpty("由" + myExamineBean.creatername + "提交") && !StringUtil.isEmpty(keyStr)) {
                boolean contain = StringUtil.isContain(("由" + myExamineBean.creatername + "提交").toLowerCase(), keyStr.toLowerCase());
                if (contain) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(viewHolder.tv_manReq.getText().toString());
                    ForegroundColorSpan greSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_black));
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(com.mj_library.R.color.color_A_1));
                    int indexOf = ("由" + myExamineBean.creatername + "提交").toLowerCase().indexOf(keyStr.toLowerCase());
                    builder.setSpan(greSpan, 0, ("由" + myExamineBean.creatername + "提交").toLowerCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(blueSpan, indexOf,indexOf+keyStr.toLowerCase().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    viewHolder.tv_manReq.setText(builder);
                } else {
                    viewHolder.tv_manReq.setText("由" + myExamineBean.creatername + "提交");
                }
            } else {
                viewHolder.tv_manReq.setText("由" + myExamineBean.creatername + "提交");
            }
            // createdatef is shown as given; no date formatting happens here.
            viewHolder.tv_time.setText(myExamineBean.createdatef);
            MyUILUtils.displayImage(myExamineBean.icon, viewHolder.img_title);
            // Every badge is hidden first because holders are reused; without this a card could
            // keep the badge of a previously bound form.
            viewHolder.tv_add.setVisibility(View.GONE);
            viewHolder.tv_examination.setVisibility(View.GONE);
            viewHolder.tv_pass.setVisibility(View.GONE);
            viewHolder.tv_refuse.setVisibility(View.GONE);
            viewHolder.tv_cancle.setVisibility(View.GONE);
            // At most one badge becomes visible; any other status value leaves all hidden, and
            // tv_add stays hidden in every case. status must be non-null, since a Java switch on a
            // null String throws NullPointerException.
            switch (myExamineBean.status) {
                case "wait":    // 审核中
                    viewHolder.tv_examination.setVisibility(View.VISIBLE);
                    break;
                case "allowed": // 已通过
                    viewHolder.tv_pass.setVisibility(View.VISIBLE);
                    break;
                case "disallowed": // 被拒绝
                    viewHolder.tv_refuse.setVisibility(View.VISIBLE);
                    break;
                case "cancel": // 已撤销
                    viewHolder.tv_cancle.setVisibility(View.VISIBLE);
                    break;
            }
            // The inner list does not scroll on its own; it lays out all its rows inside the card
            // and the outer list does the scrolling.
            viewHolder.rv.setNestedScrollingEnabled(false);
            viewHolder.rv.setHasFixedSize(true);
            viewHolder.rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            // A new inner adapter is made on every bind, so no field rows carry over between
            // cards.
            MyAdapter myAdapter = new MyAdapter();
            viewHolder.rv.setAdapter(myAdapter);
            myAdapter.setData(myExamineBean,myExamineBean.messageList,position);
            viewHolder.lr_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FromInfoActivity.class);
                    // String concatenation turns the id into a String, so the extra is always a
                    // String even if id is numeric.
                    intent.putExtra("formId", ""+myExamineBean.id);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Matches mList exactly; there are no header or footer rows.
        return mList.size();
    }


    /**
     * Card views looked up once per holder, with some ids coming from the library's R class and
     * the rest from the app's.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_all;
        TextView tv_title;
        TextView tv_time;
        ImageView img_title;
        TextView tv_manReq;
        TextView tv_add;
        TextView tv_examination;
        TextView tv_pass;
        TextView tv_refuse;
        TextView tv_cancle;
        RecyclerView rv;

        public ViewHolder(View itemView) {
            super(itemView);
            lr_all = (LinearLayout) itemView.findViewById(R.id.lr_all);
            tv_title = (TextView) itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            img_title = (ImageView) itemView.findViewById(com.mj_library.R.id.img_title);
            tv_manReq = (TextView) itemView.findViewById(R.id.tv_manReq);
            tv_add = (TextView) itemView.findViewById(R.id.tv_add);
            tv_examination = (TextView) itemView.findViewById(R.id.tv_examination);
            tv_pass = (TextView) itemView.findViewById(R.id.tv_pass);
            tv_refuse = (TextView) itemView.findViewById(R.id.tv_refuse);
            tv_cancle = (TextView) itemView.findViewById(com.mj_library.R.id.tv_cancle);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
        }
    }

    /**
     * Field list for one card; it keeps its own copy of the rows and the parent bean for clicks,
     * and uses the outer adapter's context and keyStr.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<MyExamineBean> data = new ArrayList<>();
        int positionParent;
        MyExamineBean myExamineParentBean;
        /**
         * Clears before adding so the rows of two forms never mix; a null list leaves the adapter
         * empty. The parent position is only stored here.
         */
        void setData(MyExamineBean myExamineParentBean,List<MyExamineBean> data,int position) {
            this.myExamineParentBean = myExamineParentBean;
            this.data.clear();
            if (null != data) {
                this.data.addAll(data);
            }
            this.positionParent = position;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_examine_bottom, parent, false);
            MyViewHolder myViewHolder = new MyViewHolder(view);
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyExamineBean myExamineBean = data.get(position);
            MyViewHolder viewHolder = (MyViewHolder) holder;
            // Only the first field row shows v_line; both branches are needed because recycled
            // holders keep their old visibility.
            if (position == 0) {
                viewHolder.v_line.setVisibility(View.VISIBLE);
            } else {
                viewHolder.v_line.setVisibility(View.GONE);
            }
            // The highlight branch reads this text back, so a highlighted name keeps the trailing
            // full-width colon while the other branches set the name alone.
            viewHolder.tv_title.setText(myExamineBean.name + "：");
            viewHolder.tv_message.setText(myExamineBean.value);
            if (!StringUtil.isEmpty(myExamineBean.name) && !StringUtil.isEmpty(keyStr)) {
                boolean contain = StringUtil.isContain(myExamineBean.name.toLowerCase(), keyStr.toLowerCase());
                if (contain) {
                    SpannableStringBuilder builder = new SpannableStringBuilder(viewHolder.tv_title.getText().toString());
                    // Field names use color_huise as their base color, unlike values and card
                    // text, which use black; the base span spans the name's length only, so the
                    // colon lies outside it.
                    ForegroundColorSpan greSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_huise));
                    ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(com.mj_library.R.color.color_A_1));
                    int indexOf = myExamineBean.name.toLowerCase().indexOf(keyStr.toLowerCase());
                    builder.setSpan(greSpan, 0, myExamineBean.name.toLowerCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(blueSpan, indexOf, indexOf+keyStr.toLowerCase().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    viewHolder.tv_title.setText(builder);
                } else {
                    viewHolder.tv_title.setText(myExamineBean.name);
                }
            } else {
                viewHolder.tv_title.setText(myExamineBean.name);
            }

            // Values follow the same first-match rule. Example: value ABC-123 and keyStr c-1 give
            // index 2, so the highlight covers 2 to 5, the characters C-1.
            if (!StringUtil.isEmpty(myExamineBean.value) && !StringUtil.isEmpty(keyStr)) {
                boolean contain = StringUtil.isContain(myExamineBean.value.toLowerCase(), keyStr.toLowerCase());
                   if (contain) {
                       SpannableStringBuilder  builder = new SpannableStringBuilder(viewHolder.tv_message.getText().toString());
                       ForegroundColorSpan greSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_black));
                       ForegroundColorSpan blueSpan = new ForegroundColorSpan(context.getResources().getColor(com.mj_library.R.color.color_A_1));
                       int indexOf = myExamineBean.value.toLowerCase().indexOf(keyStr.toLowerCase());
                       builder.setSpan(greSpan, 0, myExamineBean.value.toLowerCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                       builder.setSpan(blueSpan, indexOf, indexOf+keyStr.toLowerCase().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                       viewHolder.tv_message.setText(builder);
                   } else {
                       viewHolder.tv_message.setText(myExamineBean.value);
                   }
            } else {
                viewHolder.tv_message.setText(myExamineBean.value);
            }

            // An empty color gives black; otherwise the value gets a # prefix for
            // Color.parseColor, so FF0000 becomes #FF0000, and a value it cannot parse falls back
            // to black through the catch. This sets the view's base color, applied after any spans
            // were set.
            if (StringUtil.isEmpty(myExamineBean.color)) {
                viewHolder.tv_message.setTextColor(context.getResources().getColor(R.color.color_black));
            } else {
                try {
                    viewHolder.tv_message.setTextColor(Color.parseColor("#" + myExamineBean.color));
                } catch (Exception e) {
                    viewHolder.tv_message.setTextColor(context.getResources().getColor(R.color.color_black));
                }
            }
            // Field rows open the same form as their card, using the parent bean's id and not the
            // field row's.
            viewHolder.lr_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, FromInfoActivity.class);
                    intent.putExtra("formId", ""+myExamineParentBean.id);
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }

        @Override
        public int getItemCount() {
            // One inner row per copied field; an empty or null messageList gives zero rows.
            return data.size();
        }
    }

    /**
     * Views for one field row: the tap target, the divider and the name and value texts, looked up
     * once per holder.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_all;
        View v_line;
        TextView tv_title;
        TextView tv_message;

        public MyViewHolder(View itemView) {
            super(itemView);
            lr_all = (LinearLayout) itemView.findViewById(R.id.lr_all);
            v_line = itemView.findViewById(com.mj_library.R.id.v_line);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_message = itemView.findViewById(com.mj_library.R.id.tv_message);
        }
    }
}
