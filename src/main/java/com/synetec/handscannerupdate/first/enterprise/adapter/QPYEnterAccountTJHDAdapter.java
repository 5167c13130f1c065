/*
 * Binds each product bean to one row of the special-offer layout. Each row shows the promotion
 * price, the final price as the original price, and the activity name as text. The bean's default
 * image is loaded through the shared MyGlideUtils instance.
 */
package com.synetec.handscannerupdate.first.enterprise.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.model.bean.card.QpyCompanyProductInfoBean;

import java.util.List;

/**
 * 前端-企业号-特价活动适配器
 */
public class QPYEnterAccountTJHDAdapter extends BaseQuickAdapter<QpyCompanyProductInfoBean, BaseViewHolder> {

    public QPYEnterAccountTJHDAdapter(List<QpyCompanyProductInfoBean> data) {
        super(R.layout.item_qiyehao_tejia_huodong, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QpyCompanyProductInfoBean itemBean) {
        ImageView ivImage = helper.getView(R.id.ivProductPic);
        // Despite its id, this view receives the activity name, not a count of days.
        TextView tvShengyuTianshu = helper.getView(R.id.tvShengyuTianshu);
        TextView tvPrice = helper.getView(R.id.tvPrice);
        TextView tvOriginalPrice = helper.getView(R.id.tvOriginalPrice);

        //处理价格
        MyTextUtils.setText(tvPrice, itemBean.getPromotionprice());
        MyTextUtils.setText(tvOriginalPrice, itemBean.getFinalprice());
        // The paint-flag helper is called with 0 on the original-price view right after its text
        // is set, so whatever flags it applies act on the final price shown there.
        MyTextUtils.setTextViewPaintFlag(tvOriginalPrice, 0);
        //活动名称
        MyTextUtils.setText(tvShengyuTianshu, itemBean.getActivityname());

        //加载图片
        MyGlideUtils.getInstance().showImage(getContext(), ivImage, itemBean.getDefaultimage());
    }
}
