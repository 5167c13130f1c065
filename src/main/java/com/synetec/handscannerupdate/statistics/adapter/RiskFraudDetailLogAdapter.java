/*
 * Binds one product change from a fraud-risk bill to a row: the image, code, name, drawing number,
 * new quantity and price, and the old quantity and price. A tag marks a product as deleted when
 * its new quantity is 0 and as added when its old quantity is 0. The old quantity and old price
 * are shown only when they differ from the new ones.
 */
package com.synetec.handscannerupdate.statistics.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.statistics.modle.bean.RiskFraudDetailLogBean;
import com.synetec.handscannerupdate.statistics.receivable.RiskFraudDetailActivity;

import java.util.List;

/**
 * 内部日志列表
 */
public class RiskFraudDetailLogAdapter extends BaseQuickAdapter<RiskFraudDetailLogBean, BaseViewHolder> {
    /**
     * Used as the Glide context when loading product images.
     */
    private final RiskFraudDetailActivity mActivity;

    public RiskFraudDetailLogAdapter(RiskFraudDetailActivity mActivity, List<RiskFraudDetailLogBean> data) {
        super(R.layout.item_risk_fraud_detail_logs, data);
        this.mActivity = mActivity;
    }

    @Override
    protected void convert(BaseViewHolder holder, RiskFraudDetailLogBean riskFraudDetailLogBean) {
        MyRoundedImageView ivProductPic = holder.getView(R.id.ivProductPic);
        TextView tvProductNo = holder.getView(R.id.tvProductNo);
        TextView tvProductName = holder.getView(R.id.tvProductName);
        TextView tvProductTag = holder.getView(R.id.tvProductTag);
        TextView tvProductNum = holder.getView(R.id.tvProductNum);
        TextView tvProductOriginalNum = holder.getView(R.id.tvProductOriginalNum);
        TextView tvProductXH = holder.getView(R.id.tvProductXH);
        TextView tvProductOriginalPrice = holder.getView(R.id.tvProductOriginalPrice);
        TextView tvProductCurPrice = holder.getView(R.id.tvProductCurPrice);

        MyGlideUtils.getInstance().showImage(mActivity, ivProductPic, riskFraudDetailLogBean.getDefaultimage());
        MyTextUtils.setText(tvProductNo, riskFraudDetailLogBean.getProdcode());
        MyTextUtils.setText(tvProductName, riskFraudDetailLogBean.getProdname());
        MyTextUtils.setText(tvProductXH, riskFraudDetailLogBean.getDrawingno());
        MyTextUtils.setText(tvProductNum, "X" + riskFraudDetailLogBean.getQty());
        // The old quantity and price are always written here; the visibility calls at the end
        // decide whether they appear.
        MyTextUtils.setText(tvProductOriginalNum, " (原:" + riskFraudDetailLogBean.getOldqty() + ")");
        MyTextUtils.setText(tvProductOriginalPrice, " (原:" + riskFraudDetailLogBean.getOldprice() + ")");
        MyTextUtils.setText(tvProductCurPrice, MyStringUtils.getMoneyStr(riskFraudDetailLogBean.getNewprice()));

        int qty = riskFraudDetailLogBean.getQty();//最新
        int oldqty = riskFraudDetailLogBean.getOldqty();//旧
        // Order matters: qty 0 wins even when oldqty is also 0, so qty 0 with oldqty 0 shows
        // deleted. Qty 3 with oldqty 0 shows added, and qty 3 with oldqty 5 takes the third branch
        // and clears the tag.
        if (qty == 0) {
            MyTextUtils.setText(tvProductTag, " (删除)");
        } else if (oldqty == 0) {
            MyTextUtils.setText(tvProductTag, " (增加)");
        } else if (qty >= 0 && oldqty >= 0) {
            tvProductTag.setText("");
        }

        // Quantities are compared as ints. Prices are compared with equals called on getNewprice,
        // so the new price must be non-null at this point.
        MyViewHelper.setVisibilityByStatus(tvProductOriginalNum, qty != oldqty);
        MyViewHelper.setVisibilityByStatus(tvProductOriginalPrice, !riskFraudDetailLogBean.getNewprice().equals(riskFraudDetailLogBean.getOldprice()));
    }

}
