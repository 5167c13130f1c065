/*
 * BaseQuickAdapter that binds each linkman bean into a contact row. Each row shows the avatar
 * loaded through MyGlideUtils from getPicUrl(), the nickname, and the company name. The company
 * name is written through EnterpriseAccountHelper.setSwitchEnterName instead of plain text
 * setting, so that helper decides how it is shown.
 */
package com.synetec.handscannerupdate.first.homepage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.bean.company.QpyLinkmanInfoBean;
import com.synetec.handscannerupdate.first.enterprise.EnterpriseAccountHelper;

import java.util.List;

public class QPYLinkmanImAccountListAdapter extends BaseQuickAdapter<QpyLinkmanInfoBean, BaseViewHolder> {
    public QPYLinkmanImAccountListAdapter(List<QpyLinkmanInfoBean> list) {
        // The row layout is fixed here; the list passed in is used as the adapter's data.
        super(R.layout.item_qpy_linkman_im_account_list, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QpyLinkmanInfoBean qpyLinkmanInfoBean) {
        ImageView ivUserAvatar = (ImageView) baseViewHolder.getView(R.id.ivUserAvatar);
        // The name view id comes from the library's R class, not the app's, so the layout must
        // contain that library id.
        TextView tvUserName = (TextView) baseViewHolder.getView(com.mj_library.R.id.tvUserName);
        TextView tvCompanyName = (TextView) baseViewHolder.getView(R.id.tvCompanyName);
        TextView tvConfirmBtn = (TextView) baseViewHolder.getView(R.id.tvConfirmBtn);
        MyGlideUtils.getInstance().showImage(getContext(), ivUserAvatar, qpyLinkmanInfoBean.getPicUrl());
        MyTextUtils.setText(tvUserName, qpyLinkmanInfoBean.getNickName());
        // The company name goes through the helper rather than MyTextUtils, so any formatting of
        // that text is decided there.
        EnterpriseAccountHelper.setSwitchEnterName(tvCompanyName, qpyLinkmanInfoBean.getCompanyName());
    }
}
