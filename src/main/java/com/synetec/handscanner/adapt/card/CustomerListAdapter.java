/*
 * Lists customers by binding each CustomerInfoBean's name into the tvCustomerName view of
 * item_customer_info, with BaseQuickAdapter calling convert for each row; no click handling is set
 * up here.
 */
package com.synetec.handscanner.adapt.card;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.model.bean.CustomerInfoBean;

import java.util.List;

//客户信息（不带点击）
public class CustomerListAdapter extends BaseQuickAdapter<CustomerInfoBean, BaseViewHolder> {
    public CustomerListAdapter(List<CustomerInfoBean> data) {
        super(R.layout.item_customer_info, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final CustomerInfoBean data) {
        MyTextUtils.setText((TextView) helper.getView(R.id.tvCustomerName),data.getName());
    }
}
