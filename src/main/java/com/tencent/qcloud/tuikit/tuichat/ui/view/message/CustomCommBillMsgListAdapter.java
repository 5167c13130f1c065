/*
 * Binds a list of BodyListItemBean rows into item_cust_comm_msg_body, each row showing a header
 * and a body text with optional colors. setTv hides a text view whose text is empty and applies a
 * color only when one is given.
 */
package com.tencent.qcloud.tuikit.tuichat.ui.view.message;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.bean.message.BodyListItemBean;

import java.util.List;

public class CustomCommBillMsgListAdapter extends BaseQuickAdapter<BodyListItemBean, BaseViewHolder> {
    public CustomCommBillMsgListAdapter(List<BodyListItemBean> data) {
        super(R.layout.item_cust_comm_msg_body, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, BodyListItemBean itemBean) {
        TextView tvName = holder.getView(R.id.tv_key_name);
        TextView tvValue = holder.getView(R.id.tv_key_value);

        // The header goes to the key-name view and the body to the key-value view, each with its
        // own color string.
        setTv(tvName, itemBean.header, itemBean.header_color);
        setTv(tvValue, itemBean.body, itemBean.body_color);

    }

    /**
     * Empty or null text hides the view and returns before the color step, so no color is parsed
     * for a hidden view.
     */
    private void setTv(TextView tv, String text, String color) {
        if (tv == null) {
            return;
        }

        if (!TextUtils.isEmpty(text)) {
            MyViewHelper.visible(tv);
            MyTextUtils.setText(tv, text);
        } else {
            MyViewHelper.gone(tv);
            return;
        }

        if (!TextUtils.isEmpty(color)) {
            // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException on any string it cannot parse.
            tv.setTextColor(Color.parseColor(color));
        }

    }

}
