/*
 * Shows question-and-answer templates as rows with an icon, title and tip. Tapping a row's query
 * button returns that template's send text to the host activity and closes it. It follows the same
 * pattern as the common-question adapter but uses result code 201 and a different extra key, so
 * the two results can be told apart by code and key. Unlike the other adapters here, it does not
 * implement LoadMoreModule.
 */
package com.synetec.handscannerupdate.first.chatgpt.adapter;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.bean.IMChatgptQATemplateBean;

import java.util.List;

public class QAAssistantAdapter extends BaseQuickAdapter<IMChatgptQATemplateBean.QATemplate, BaseViewHolder> {
    private Activity activity;

    public QAAssistantAdapter(Activity activity,List<IMChatgptQATemplateBean.QATemplate> data) {
        super(R.layout.item_chatgpt_qa_assistant,data);
        this.activity = activity;
    }

    @Override
    protected void convert(BaseViewHolder helper, IMChatgptQATemplateBean.QATemplate item) {
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        TextView tvQueryType = helper.getView(R.id.tvQueryType);
        TextView tvQueryBtn = helper.getView(com.mj_library.R.id.tvQueryBtn);
        TextView tvQueryTypeTips = helper.getView(R.id.tvQueryTypeTips);

        // The icon is fetched from picUrl through the shared Glide helper, using the adapter's
        // context.
        MyGlideUtils.getInstance().showImage(getContext(),ivIcon,item.picUrl);
        MyTextUtils.setText(tvQueryType,item.title);
        MyTextUtils.setText(tvQueryTypeTips,item.tipContent);

        String sendContent = item.sendContent;

        // Return the template's content to the calling activity
        tvQueryBtn.setOnClickListener(v -> {
            // Without an activity the tap does nothing.
            if (activity==null)return;
            Intent intent=new Intent();
            intent.putExtra("key_q_A_keyword",sendContent);
            // The result is set before finish so that it is delivered when the activity closes.
            activity.setResult(201,intent);
            activity.finish();
        });
    }
}
