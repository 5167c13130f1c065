/*
 * BaseQuickAdapter that binds each company bean into an account row. Each row shows the
 * mini-program logo loaded through MyGlideUtils, the company name, and a status label whose text
 * and left icon HomepageHelper sets from the yearly auth state.
 */
package com.synetec.handscannerupdate.first.homepage.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.bean.QpyCompanyInfoBean;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.first.homepage.HomepageHelper;

import java.util.List;

public class QPYEnterAccountListAdapter extends BaseQuickAdapter<QpyCompanyInfoBean, BaseViewHolder> {
    public QPYEnterAccountListAdapter(List<QpyCompanyInfoBean> list) {
        // The row layout is fixed here; the list passed in is used as the adapter's data.
        super(R.layout.item_qpy_recom_enter_account, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, QpyCompanyInfoBean qpyCompanyInfoBean) {
        ImageView ivEnterLogo = (ImageView) baseViewHolder.getView(R.id.ivEnterLogo);
        TextView tvEnterName = (TextView) baseViewHolder.getView(R.id.tvEnterName);
        TextView tvRZStatusName = (TextView) baseViewHolder.getView(R.id.tvRZStatusName);
        TextView tvFollowBtn = (TextView) baseViewHolder.getView(R.id.tvFollowBtn);
        // Images load through the adapter's own context from getContext(), so no context is passed
        // into this adapter.
        MyGlideUtils.getInstance().showImage(getContext(), ivEnterLogo, qpyCompanyInfoBean.getMiniprog_logo());
        MyTextUtils.setText(tvEnterName, qpyCompanyInfoBean.getCompanyname());
        // The status label is filled from getYearauthstate(); mapping that value to text and icon
        // is done entirely by HomepageHelper.
        HomepageHelper.setEnterpriseRZStatusNameAndLeftIcon(tvRZStatusName, qpyCompanyInfoBean.getYearauthstate());
    }
}
