/*
 * Binds each enterprise contact bean to one row of the item_text_list layout, writing its name and
 * telephone into two text views. BaseQuickAdapter inflates the layout and calls convert once for
 * every row it binds, passing that row's holder and bean.
 */
package com.synetec.handscanner.adapt.card;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.bean.EnterpriseContactInfoBean;

import java.util.List;

//企业通讯录（名片）
public class ContactListAdapter extends BaseQuickAdapter<EnterpriseContactInfoBean, BaseViewHolder> {
    public ContactListAdapter(List<EnterpriseContactInfoBean> data) {
        super(R.layout.item_text_list, data);
    }
    /**
     * Called on every bind, so both text views are rewritten each time a row is reused for another
     * contact.
     */
    @Override
    protected void convert(BaseViewHolder helper, final EnterpriseContactInfoBean data) {
        TextView tvContactName = helper.getView(R.id.tvContactName);
        TextView tvContactPhoneNum = helper.getView(R.id.tvContactPhoneNum);

        MyTextUtils.setText(tvContactName,data.getName());
        MyTextUtils.setText(tvContactPhoneNum,data.getTelephone());
    }
}
