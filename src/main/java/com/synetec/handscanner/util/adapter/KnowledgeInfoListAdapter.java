/*
 * Binds each question-answer content entry to a row: the title shows the row's 1-based position
 * and, when there is content, its length in characters, and the body shows the content. The title
 * of the row whose position equals the sort value from the constructor gets the highlight color.
 */
package com.synetec.handscanner.util.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.bean.im.ImGetQaSourceContentBean;

import java.util.List;

public class KnowledgeInfoListAdapter extends BaseQuickAdapter<ImGetQaSourceContentBean.QaSourceContentBean,BaseViewHolder> {


    /**
     * Adapter position of the row to highlight, fixed when the adapter is built.
     */
    private int sort = 0;

    public KnowledgeInfoListAdapter(List<ImGetQaSourceContentBean.QaSourceContentBean> data,int sort) {
        super(R.layout.item_knowledge_info, data);
        this.sort = sort;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImGetQaSourceContentBean.QaSourceContentBean bean) {
        TextView tvTitle = helper.getView(R.id.tvTitle);
        TextView tvContent = helper.getView(R.id.tvContent);

        // This local shadows the field and holds the row's absolute adapter position, so position
        // 0 shows "#1".
        int sort = helper.getAbsoluteAdapterPosition();//位置
        // Null content is treated as empty, which drops the length suffix from the title and
        // leaves the body blank.
        String content = bean.content==null?"":bean.content;
        if (!TextUtils.isEmpty(content)){
            // Example: 12 characters at position 2 give the title "#3 - 12字".
            MyTextUtils.setText(tvTitle,"#"+(sort+1)+" - "+content.length()+"字");
        }else {
            MyTextUtils.setText(tvTitle,"#"+(sort+1));
        }

        // Only the row whose position matches the constructor value is highlighted; every other
        // row is reset to the default color, because reused views keep their old color.
        if (this.sort == sort){
            tvTitle.setTextColor(Color.parseColor("#0074FD"));
        }else {
            tvTitle.setTextColor(Color.parseColor("#20242E"));
        }

        MyTextUtils.setText(tvContent,content);
    }


}
