/*
 * Lists form templates found by a search as a flat list, one NewApplyBean per row with a name and
 * an icon. The search key set through getTopParamt drives case-insensitive highlighting of the
 * first match in each name, and a tap on a row hands its bean to the callback set through
 * setIAddCommentClickCallback. Both setters only store a field, which onBindViewHolder or the
 * click listener reads later.
 */
package com.synetec.handscannerupdate.basis.oa_examine.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.oa_examine.bean.NewApplyBean;
import com.synetec.handscannerupdate.basis.oa_examine.mvp.ExamineCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 搜索新建申请
 * */
public class OAExamineSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<NewApplyBean> mList;
    String keyStr;
    ExamineCallback.IAddCommentClickCallback iAddCommentClickCallback;

    public void setIAddCommentClickCallback(ExamineCallback.IAddCommentClickCallback iAddCommentClickCallback) {
        this.iAddCommentClickCallback = iAddCommentClickCallback;
    }

    /**
     * Takes effect only when each row is next bound.
     */
    public void getTopParamt(String key){
        this.keyStr = key;
    }

    public OAExamineSearchAdapter(Context context, List<NewApplyBean> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_new_apply_search, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final NewApplyBean newApplyBean = mList.get(position);
        // Only this adapter's own ViewHolder is bound; any other holder type is left untouched.
        if (holder instanceof ViewHolder){
            ((ViewHolder) holder).tv_title.setText(newApplyBean.name);

            // Highlighting needs both a name and a key; otherwise the plain name is shown.
            if(StringUtil.isEmpty(newApplyBean.name) || StringUtil.isEmpty(keyStr)){
                ((ViewHolder) holder).tv_title.setText(newApplyBean.name);
            }else{
                // Both sides are lowercased, so key "LEA" matches the name "Leave form".
                if(StringUtil.isContain(newApplyBean.name.toLowerCase(),keyStr.toLowerCase())){
                    SpannableStringBuilder style=new SpannableStringBuilder(((ViewHolder) holder).tv_title.getText().toString());
                    ForegroundColorSpan  redSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_black));//设置属性
                    ForegroundColorSpan  blueSpan = new ForegroundColorSpan(context.getResources().getColor(com.mj_library.R.color.color_A_1));//设置属性
                    // Only the first occurrence is highlighted: for name "Trip report trip" and
                    // key "trip" indexOf returns 0, so the span covers offsets 0 to 4 and the
                    // later match stays in the base color.
                    int index = newApplyBean.name.toLowerCase().indexOf(keyStr.toLowerCase());
                    // The whole name gets the base color first; the highlight span, added after
                    // it, takes over that color across the match.
                    style.setSpan(redSpan, 0, newApplyBean.name.toLowerCase().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置textview的样式
                    style.setSpan(blueSpan, index, index + keyStr.toLowerCase().length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);//设置指定位置textview的样式
                    ((ViewHolder) holder).tv_title.setText(style);
                }else{
                    ((ViewHolder) holder).tv_title.setText(newApplyBean.name);
                }
            }

            MyUILUtils.displayImage(newApplyBean.icon,((ViewHolder) holder).img_title);

            ((ViewHolder) holder).lr_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a callback the tap is only reported to analytics.
                    if (iAddCommentClickCallback != null) {
                        iAddCommentClickCallback.click(newApplyBean);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Row count comes straight from the caller's list, which must not be null.
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder{

        LinearLayout lr_title;
        ImageView img_title;
        TextView tv_title;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lr_title = (LinearLayout)itemView.findViewById(R.id.lr_title);
            img_title = (ImageView)itemView.findViewById(com.mj_library.R.id.img_title);
            tv_title = (TextView)itemView.findViewById(com.mj_library.R.id.tv_title);
        }
    }

}
