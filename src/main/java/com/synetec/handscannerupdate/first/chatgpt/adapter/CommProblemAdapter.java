/*
 * Binds each common-question item into a list row and lets the user pick one: tapping the row's
 * query button hands the question text back to the host activity as its result and closes it. The
 * activity given to the constructor is the one whose result is set, so it has to be a screen
 * started for a result for the text to arrive anywhere.
 */
package com.synetec.handscannerupdate.first.chatgpt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.bean.ComProbItemBean;

import java.util.List;

public class CommProblemAdapter extends BaseQuickAdapter<ComProbItemBean, BaseViewHolder> implements LoadMoreModule {
    private Activity activity;

    public CommProblemAdapter(Activity activity,List<ComProbItemBean> data) {
        super(R.layout.item_chatgpt_comm_pro,data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, ComProbItemBean item) {
        TextView tvContent = helper.getView(R.id.tvContent);
        TextView tvQueryBtn = helper.getView(com.mj_library.R.id.tvQueryBtn);
        MyTextUtils.setText(tvContent,item.questionContent);

        // Held in an effectively final local so the click listener sends the question of the item
        // bound here.
        String questionContent = item.questionContent;

        // Return the chosen question to the calling activity
        tvQueryBtn.setOnClickListener(v -> {
            // With no activity there is nothing to return to, so the tap is ignored.
            if (activity==null)return;
            Intent intent=new Intent();
            intent.putExtra("key_com_problem_keyword",questionContent);
            activity.setResult(202,intent);
            activity.finish();
        });
    }
}
