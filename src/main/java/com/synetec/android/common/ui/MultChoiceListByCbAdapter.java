/*
 * Binds SingleItemBean items into checkbox-style rows; convert shows the name and copies the
 * selected flag onto the name TextView each time a row is bound. Implementing LoadMoreModule turns
 * on the adapter library's load-more support, so the list can grow page by page as data is
 * appended.
 */
package com.synetec.android.common.ui;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.bean.SingleItemBean;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.common.R;

import java.util.List;

public class MultChoiceListByCbAdapter extends BaseQuickAdapter<SingleItemBean, BaseViewHolder> implements LoadMoreModule {

    public MultChoiceListByCbAdapter(List<SingleItemBean> data) {
        super(R.layout.item_mutl_choice_checkbox, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SingleItemBean item) {
        TextView textv = helper.getView(R.id.tvItemName);
        MyTextUtils.setText(textv, item.getName());

        // Selection lives in the bean, so changing it means updating the bean and rebinding the
        // row; recycled rows are reset here on every bind.
        textv.setSelected(item.isSelected());
    }
}
