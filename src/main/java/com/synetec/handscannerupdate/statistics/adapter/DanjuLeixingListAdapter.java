/*
 * Shows selectable document-type chips, one text view per type. Each chip's selected state is
 * copied from the bean.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.statistics.modle.bean.DanjuLeixingBean;

import java.util.List;

public class DanjuLeixingListAdapter extends BaseQuickAdapter<DanjuLeixingBean, BaseViewHolder> {
    public DanjuLeixingListAdapter(List<DanjuLeixingBean> data) {
        super(R.layout.item_kfwlz_danju_leixing, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DanjuLeixingBean item) {
        TextView tvItem = helper.getView(com.mj_library.R.id.tvItem);

        MyTextUtils.setText(tvItem, item.getValue());
        // The selected state is set from the item on every bind, so reused views never keep
        // another type's selection. After changing selection in the data, the adapter must be
        // notified so rows bind again.
        tvItem.setSelected(item.isSelected());
    }
}
