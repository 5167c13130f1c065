/*
 * Binds a list of SingleItemBean into item_mutl_choice rows through BaseQuickAdapter, which calls
 * convert for each row as it is shown. Each row displays the bean name and mirrors its selected
 * flag on the text view.
 */
package com.synetec.android.common.ui;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.bean.SingleItemBean;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.common.R;

import java.util.List;

public class MultChoiceItemListAdapter extends BaseQuickAdapter<SingleItemBean, BaseViewHolder> {

    public MultChoiceItemListAdapter(List<SingleItemBean> data) {
        super(R.layout.item_mutl_choice, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleItemBean item) {
        TextView textv = helper.getView(R.id.tvItem);
        MyTextUtils.setText(textv, item.getName());
        // Set on every bind, whether true or false, because rows are recycled and would otherwise
        // keep a previous item's selected look.
        textv.setSelected(item.isSelected());
    }
}
