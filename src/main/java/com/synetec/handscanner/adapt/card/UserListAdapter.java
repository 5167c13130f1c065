/*
 * Binds each user bean to a row of item_user_info_select, building one label from its username and
 * company name fields; BaseQuickAdapter calls convert for each row it binds.
 */
package com.synetec.handscanner.adapt.card;

import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.bean.QpyUserInfoBean;

import java.util.List;

// 用户列表（不带点击）
public class UserListAdapter extends BaseQuickAdapter<QpyUserInfoBean, BaseViewHolder> {
    public UserListAdapter(List<QpyUserInfoBean> data) {
        super(R.layout.item_user_info_select, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, final QpyUserInfoBean data) {
        TextView tvUserName = helper.getView(R.id.tvUserName);
        String username = data.username;
        String companyname = data.companyname;
        // With both present the label is "name - company", e.g. username Li and companyname Acme
        // show "Li - Acme"; if only one is non-empty it is shown alone, and if both are empty no
        // branch runs and tvUserName is not written on this bind.
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(companyname)) {
            MyTextUtils.setText(tvUserName, username+" - "+companyname); 
        } else if (!TextUtils.isEmpty(username)) {
            MyTextUtils.setText(tvUserName, username); 
        } else if (!TextUtils.isEmpty(companyname)) {
            MyTextUtils.setText(tvUserName, companyname);
        }
    }
}
