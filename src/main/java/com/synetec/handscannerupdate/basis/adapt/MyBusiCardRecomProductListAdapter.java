/*
 * Shows recommended products as cards: a square picture sized from the screen width, the name, an
 * origin and fitting-car line, and a drawing-number and spec line. Tapping a card opens the
 * product detail page in HjWeiShopActivity, with a URL built from xpartsid and the product id. Any
 * exception while binding a card is caught and printed, so one bad item does not stop the list.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyScreenUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.basis.model.bean.card.QpyCompanyProductInfoBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MyBusiCardRecomProductListAdapter extends BaseQuickAdapter<QpyCompanyProductInfoBean, BaseViewHolder> {

    /**
     * Used as the host prefix of every detail-page URL this adapter builds.
     */
    private final String xpartsid;

    public MyBusiCardRecomProductListAdapter(List<QpyCompanyProductInfoBean> prodList, String xpartsid) {
        super(R.layout.item_my_business_card_recomm_product, prodList);
        this.xpartsid = xpartsid;
    }

    @Override
    protected void convert(BaseViewHolder holder, QpyCompanyProductInfoBean prodInfoBean) {
        try {
            MyRoundedImageView mIvProductPic = holder.getView(R.id.ivProductPic);
            TextView mTvProductName = holder.getView(R.id.tvProductName);
            TextView mTvProductAttribute = holder.getView(R.id.tvProductAttribute);
            TextView mTvProductSpecification = holder.getView(R.id.tvProductSpecification);

            MyTextUtils.setText(mTvProductName, prodInfoBean.name);

            int screenWidth = MyScreenUtils.getScreenWidth(getContext());
            // Two pictures plus 72dp of margins fill the screen width. For example, a 1080px
            // screen where 72dp gives 216px makes each picture (1080 - 216) / 2 = 432px, and both
            // width and height are set to it.
            int width = (screenWidth - MyScreenUtils.dpToPx(getContext(), 72)) / 2;
            ViewGroup.LayoutParams layoutParams = mIvProductPic.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = width;
            mIvProductPic.setLayoutParams(layoutParams);
            // With no image URL the load is skipped, and any pending load and the shown image are
            // cleared.
            if (StringUtils.isNotBlank(prodInfoBean.getDefaultimage())) {
                MyGlideUtils.getInstance().showImage(getContext(), mIvProductPic, prodInfoBean.getDefaultimage());
            } else {
                MyGlideUtils.getInstance().clearRequests(getContext(), mIvProductPic);
            }

            // Values are joined with string concatenation, so a null address or fit-car name
            // appears as the text "null".
            MyTextUtils.setText(mTvProductAttribute, "产地: " + prodInfoBean.getAddressname() + "  /适用车型: " + prodInfoBean.getFitcarname());

            String drawingno = prodInfoBean.getDrawingno();
            String spec = prodInfoBean.getSpec();
            String productSpecification;
            // TextUtils.isEmpty treats null and "" alike. With drawing number "A1" and no spec,
            // the text is "图号: A1"; with only a spec, it shows just the spec; with both empty, it
            // shows "图号: /".
            if (TextUtils.isEmpty(drawingno) && TextUtils.isEmpty(spec)) {
                productSpecification = "图号: /";
            } else if (!TextUtils.isEmpty(drawingno) && TextUtils.isEmpty(spec)) {
                productSpecification = "图号: " + drawingno;
            } else if (TextUtils.isEmpty(drawingno) && !TextUtils.isEmpty(spec)) {
                productSpecification = "规格: " + spec;
            } else if (!TextUtils.isEmpty(drawingno) && !TextUtils.isEmpty(spec)) {
                productSpecification = "图号: " + drawingno + "  /规格: " + spec;
            } else {
                productSpecification = "图号: /  规格: /";
            }
            MyTextUtils.setText(mTvProductSpecification, productSpecification);
            holder.itemView.setOnClickListener(v -> {
                // Whether shopUrl contains apiServer, as judged by StringUtil.isContain, chooses
                // between the test-shop host and the regular shop host for the detail URL.
                String shopUrl = "http://203.0.113.10:10004//Hosting/AppServer.asmx/";
                String apiServer = "203.0.113.20:10004";
                String requestUrl;
                if (StringUtil.isContain(shopUrl, apiServer)) {
                    requestUrl = "http://" + xpartsid + ".test.shop.example/weidian/Product/Detail?activityid=0&id=" + prodInfoBean.getProdid();
                } else {
                    requestUrl = "http://" + xpartsid + ".shop.example/weidian/Product/Detail?activityid=0&id=" + prodInfoBean.getProdid();
                }
                // getContext() is cast to Activity, so this list must be shown inside an Activity
                // context.
                HjWeiShopActivity.openActivity((Activity) getContext(), requestUrl, "商品详情", "");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
