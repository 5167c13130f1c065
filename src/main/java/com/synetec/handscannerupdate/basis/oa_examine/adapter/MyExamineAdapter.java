/*
 * Renders approval records as cards, each with a title, a submitter line, a time, an icon, a
 * status badge and a nested list of name/value rows. The outer adapter binds one MyExamineBean per
 * card and hands that bean and its messageList to a fresh inner MyAdapter, which binds the rows.
 * Both adapters share the outer context and the search key set through getTopParamt, and color any
 * case-insensitive match of that key with a highlight span. Tapping a card or any of its rows
 * opens FromInfoActivity with the card's id.
 */
package com.synetec.handscannerupdate.basis.oa_examine.adapter;

import android.annotation.SuppressLint;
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

/**
 * 我的审批
 * */
public class MyExamineAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<MyExamineBean> mList;
    /**
     * Search key read during binding by both the outer and the inner adapter; null or empty turns
     * highlighting off.
     */
    String keyStr;

    /**
     * Only stores the key; rows already on screen keep their old highlighting until they are bound
     * again.
     */
    public void getTopParamt(String key){
        this.keyStr = key;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so changes the caller makes to it show
     * up on the next bind.
     */
    public MyExamineAdapter(Context context, List<MyExamineBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with attachToRoot false, since the RecyclerView adds the item view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_examine, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final MyExamineBean myExamineBean= mList.get(position);
        // Only this adapter's own ViewHolder is bound; any other holder type is left untouched.
        if (holder instanceof ViewHolder){
            ((ViewHolder) holder).tv_title.setText(myExamineBean.title);
            ((ViewHolder) holder).tv_manReq.setText("由"+myExamineBean.creatername+"提交");
            // Plain title when either the title or the key is empty; highlighting needs both.
            if(StringUtil.isEmpty(myExamineBean.title) || StringUtil.isEmpty(keyStr)){
                ((ViewHolder) holder).tv_title.setText(myExamineBean.title);
            }else{
                // Both sides are lowercased, so key "REQ" matches a title "Leave request".
                if(StringUtil.isContain(myExamineBean.title.toLowerCase(),keyStr.toLowerCase())){
                    // Spans are laid on the text just set on the view, which equals the title at
                    // this point.
                    SpannableStringBuilder style=new SpannableStringBuilder(((ViewHolder) holder).tv_title.getText().toString());
                    ForegroundColorSpan  redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_black));//设置属性
                    ForegroundColorSpan  blueSpan = new ForegroundColorSpan(context.getResources().getColor(com.mj_library.R.color.color_A_1));//设置属性
                    // Start of the first match in the lowercased title, used as the span offset
                    // into the shown text. For title "Leave Request" and key "req" the index is 6,
                    // so the highlight covers offsets 6 to 9 and any later match stays in the base
                    // color.
                    int index = myExamineBean.title.toLowerCase().indexOf(keyStr.toLowerCase());
                    // The first span colors the whole text in the base color; the second span,
                    // added afterwards, takes over that color across the matched range.
                    style.setSpan(redSpan, 0, myExamineBean.title.toLowerCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置textview的样式
                    style.setSpan(blueSpan, index, index + keyStr.toLowerCase().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置指定位置textview的样式
                    ((ViewHolder) holder).tv_title.setText(style);
                }else{
                    ((ViewHolder) holder).tv_title.setText(myExamineBean.title);
                }
            }

            // The composed line always contains the fixed prefix and suffix, so only an empty key
            // leads to the plain branch here.
            if(StringUtil.isEmpty("由" + myExamineBean.creatername + "提交") || StringUtil.isEmpty(keyStr)){
                ((ViewHolder) holder).tv_manReq.setText("由" + myExamineBean.creatername + "提交");
            }else{
                // The key is searched in the whole composed line, so a key that matches the fixed
                // prefix or suffix text is highlighted too, not only the submitter name.
                if(StringUtil.isContain(("由" + myExamineBean.creatername + "提交").toLowerCase(),keyStr.toLowerCase())){
                    SpannableStringBuilder style=new SpannableStringBuilder(((ViewHolder) holder).tv_manReq.getText().toString());
                    ForegroundColorSpan  redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_black));//设置属性
                    ForegroundColorSpan  blueSpan = new ForegroundColorSpan(context.getResources().getColor(com.mj_library.R.color.color_A_1));//设置属性
                    // Offsets count from the start of the composed line, so a match inside the
                    // name starts at index 1 or later, after the one-character prefix.
                    int index = ("由" + myExamineBean.creatername + "提交").toLowerCase().indexOf(keyStr.toLowerCase());
                    style.setSpan(redSpan, 0, ("由" + myExamineBean.creatername + "提交").toLowerCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置textview的样式
                    style.setSpan(blueSpan, index, index + keyStr.toLowerCase().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置指定位置textview的样式
                    ((ViewHolder) holder).tv_manReq.setText(style);
                }else{
                    ((ViewHolder) holder).tv_manReq.setText("由" + myExamineBean.creatername + "提交");
                }
            }

            ((ViewHolder) holder).tv_time.setText(myExamineBean.createdatef);
            MyUILUtils.displayImage(myExamineBean.icon,((ViewHolder) holder).img_title);

            ((ViewHolder) holder).tv_add.setVisibility(View.GONE);
            ((ViewHolder) holder).tv_examination.setVisibility(View.GONE);
            ((ViewHolder) holder).tv_pass.setVisibility(View.GONE);
            ((ViewHolder) holder).tv_refuse.setVisibility(View.GONE);
            ((ViewHolder) holder).tv_cancle.setVisibility(View.GONE);

            // All five badges are hidden first because holders are recycled and a badge from an
            // earlier item would otherwise stay visible; the switch then shows at most one. A
            // status other than these four leaves every badge hidden, and tv_add stays hidden in
            // every case.
            switch (myExamineBean.status){
                case "cancel"://撤销
                    ((ViewHolder) holder).tv_cancle.setVisibility(View.VISIBLE);
                    break;
                case "wait"://待审核
                    ((ViewHolder) holder).tv_examination.setVisibility(View.VISIBLE);
                    break;
                case "allowed"://通过
                    ((ViewHolder) holder).tv_pass.setVisibility(View.VISIBLE);
                    break;
                case "disallowed"://未通过
                    ((ViewHolder) holder).tv_refuse.setVisibility(View.VISIBLE);
                    break;
            }

            ((ViewHolder) holder).rv.setNestedScrollingEnabled(false);
            ((ViewHolder) holder).rv.setHasFixedSize(true);
            ((ViewHolder) holder).rv.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL,false));
            // A new inner adapter is created on every bind, so rows never carry over from the card
            // this holder showed before.
            MyAdapter myAdapter = new MyAdapter();
            ((ViewHolder) holder).rv.setAdapter(myAdapter);
            // setData copies messageList into the inner adapter's own list; a null list yields no
            // rows.
            myAdapter.setData(myExamineBean,myExamineBean.messageList,position);

            ((ViewHolder) holder).lr_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, FromInfoActivity.class);
                    // The id is turned into a string with + "", so the activity receives "formId"
                    // as a String extra.
                    intent.putExtra("formId", myExamineBean.id + "");
                    context.startActivity(intent);
                    // Reports the click to the Sensors analytics SDK after the activity has been
                    // started.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        // Card count comes straight from the caller's list, which must not be null.
        return mList.size();
    }

    /**
     * Holds the card's views, looked up once per inflated view; some ids come from the app's
     * resources and some from the library's.
     */
    class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout lr_all;
        TextView tv_add;
        TextView tv_title;
        ImageView img_title;
        TextView tv_manReq;
        TextView tv_time;
        TextView tv_examination;
        TextView tv_pass;
        TextView tv_refuse;
        TextView tv_cancle;
        RecyclerView rv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lr_all = (LinearLayout)itemView.findViewById(R.id.lr_all);
            tv_title = (TextView)itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_time = (TextView)itemView.findViewById(R.id.tv_time);
            img_title = (ImageView)itemView.findViewById(com.mj_library.R.id.img_title);
            tv_manReq = (TextView)itemView.findViewById(R.id.tv_manReq);
            tv_add = (TextView)itemView.findViewById(R.id.tv_add);
            tv_examination = (TextView)itemView.findViewById(R.id.tv_examination);
            tv_pass = (TextView)itemView.findViewById(R.id.tv_pass);
            tv_refuse = (TextView)itemView.findViewById(R.id.tv_refuse);
            tv_cancle = (TextView)itemView.findViewById(com.mj_library.R.id.tv_cancle);
            rv = (RecyclerView)itemView.findViewById(R.id.rv);
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout lr_all;
        TextView tv_title;
        TextView tv_message;
        View v_line;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            lr_all = (LinearLayout)itemView.findViewById(R.id.lr_all);
            v_line = itemView.findViewById(com.mj_library.R.id.v_line);
            tv_title = (TextView)itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_message = (TextView)itemView.findViewById(com.mj_library.R.id.tv_message);
        }
    }

    /**
     * Inner (non-static) class so it can reach the outer context and keyStr; one instance exists
     * per bound card.
     */
    class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        ArrayList<MyExamineBean> data = new ArrayList<>();
        MyExamineBean myExamineParentBean;
        int positionParent;

        /**
         * Called right after setAdapter in the outer bind, before any layout pass reads data; the
         * parent bean is kept so every row opens the card's form.
         */
        void setData(MyExamineBean myExamineParentBean,List<MyExamineBean> list,int position) {
            this.myExamineParentBean = myExamineParentBean;
            // Clearing first keeps rows of two cards from mixing if setData is called again on the
            // same instance.
            data.clear();
            if (list != null) {
                data.addAll(list);
            }
            positionParent = position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_my_examine_bottom, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            MyExamineBean myExamineBean = data.get(position);

            // The separator line shows only above the first row of each card.
            if(position == 0){
                ((MyViewHolder) holder).v_line.setVisibility(View.VISIBLE);
            }else{
                ((MyViewHolder) holder).v_line.setVisibility(View.GONE);
            }

            ((MyViewHolder) holder).tv_title.setText(myExamineBean.name + "：");
            ((MyViewHolder) holder).tv_message.setText(myExamineBean.value);
            // When the name or key is empty, the title shows the bare name with no trailing colon;
            // in the other branches it keeps the colon set just above, because the styled text is
            // built from the view's current text.
            if(StringUtil.isEmpty(myExamineBean.name) || StringUtil.isEmpty(keyStr)){
                ((MyViewHolder) holder).tv_title.setText(myExamineBean.name);
            }else{
                if(StringUtil.isContain(myExamineBean.name.toLowerCase(),keyStr.toLowerCase())){
                    SpannableStringBuilder style=new SpannableStringBuilder(((MyViewHolder) holder).tv_title.getText().toString());
                    // Names use a grey base color, unlike the black used for values, but the same
                    // highlight color.
                    ForegroundColorSpan  redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_huise));//设置属性
                    ForegroundColorSpan  blueSpan = new ForegroundColorSpan(context.getResources().getColor(com.mj_library.R.color.color_A_1));//设置属性
                    // The index is taken from the name alone, which is a prefix of the shown text
                    // "name：", so the offsets still line up with the view's text.
                    int index = myExamineBean.name.toLowerCase().indexOf(keyStr.toLowerCase());
                    style.setSpan(redSpan, 0, myExamineBean.name.toLowerCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置textview的样式
                    style.setSpan(blueSpan, index, index + keyStr.toLowerCase().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置指定位置textview的样式
                    ((MyViewHolder) holder).tv_title.setText(style);
                }else{
                    ((MyViewHolder) holder).tv_title.setText(myExamineBean.name);
                }
            }

            // Same highlighting for the value, using the black base color.
            if(StringUtil.isEmpty(myExamineBean.value) || StringUtil.isEmpty(keyStr)){
                ((MyViewHolder) holder).tv_message.setText(myExamineBean.value);
            }else{
                if(StringUtil.isContain(myExamineBean.value.toLowerCase(),keyStr.toLowerCase())){
                    SpannableStringBuilder style=new SpannableStringBuilder(((MyViewHolder) holder).tv_message.getText().toString());
                    ForegroundColorSpan  redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_black));//设置属性
                    ForegroundColorSpan  blueSpan = new ForegroundColorSpan(context.getResources().getColor(com.mj_library.R.color.color_A_1));//设置属性
                    int index = myExamineBean.value.toLowerCase().indexOf(keyStr.toLowerCase());
                    style.setSpan(redSpan, 0, myExamineBean.value.toLowerCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置textview的样式
                    style.setSpan(blueSpan, index, index + keyStr.toLowerCase().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置指定位置textview的样式
                    ((MyViewHolder) holder).tv_message.setText(style);
                }else{
                    ((MyViewHolder) holder).tv_message.setText(myExamineBean.value);
                }
            }

            // The color field holds hex digits without the leading '#'; for example "336699"
            // becomes "#336699". Empty values, and values that make Color.parseColor throw, fall
            // back to black. Foreground spans set above take precedence over this text color where
            // they apply.
            if(StringUtil.isEmpty(myExamineBean.color)){
                ((MyViewHolder) holder).tv_message.setTextColor(context.getResources().getColor(R.color.color_black));
            }else{
                try {
                    ((MyViewHolder) holder).tv_message.setTextColor(Color.parseColor("#"+myExamineBean.color));
                }catch (Exception e){
                    ((MyViewHolder) holder).tv_message.setTextColor(context.getResources().getColor(R.color.color_black));
                }
            }

            ((MyViewHolder) holder).lr_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, FromInfoActivity.class);
                    // Rows open the parent card's form rather than a form of their own, so a tap
                    // anywhere on the card goes to the same id.
                    intent.putExtra("formId", myExamineParentBean.id + "");
                    context.startActivity(intent);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Row count is the size of the copied list, zero when the card had no messageList.
            return data.size();
        }

    }

}
