/*
 * Binds each recommended product bean to one row of a two-column grid item. convert sets the name
 * and a yuan-prefixed final price. It sizes the product image as a square from the screen width,
 * then loads it with Glide. Finally it builds one attribute line from the drawing number and spec,
 * with a label for whichever of them are present.
 */
package com.synetec.handscannerupdate.first.enterprise.adapter;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.common.MyScreenUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.basis.model.bean.card.QpyCompanyProductInfoBean;

import java.util.List;

/**
 * 前端-企业号-推荐商品适配器
 */
public class QPYEnterAccountTJSPAdapter extends BaseQuickAdapter<QpyCompanyProductInfoBean, BaseViewHolder> {

    public QPYEnterAccountTJSPAdapter(List<QpyCompanyProductInfoBean> data) {
        super(R.layout.item_qiyehao_tuijian_shangpin, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QpyCompanyProductInfoBean itemBean) {
        LinearLayout llItemLayout = helper.getView(R.id.llItemLayout);
        ImageView ivProductImage = helper.getView(R.id.ivProductPic);
        TextView tvProductName = helper.getView(R.id.tvProductName);
        TextView tvProductAttribute = helper.getView(R.id.tvProductAttribute);
        TextView tvProductPrice = helper.getView(R.id.tvProductPrice);

        MyTextUtils.setText(tvProductName, itemBean.getName());
        MyTextUtils.setText(tvProductPrice, "￥" + itemBean.getFinalprice());

        //处理商品图片
        int itemImageWidth = (MyScreenUtils.getScreenWidth(getContext()) - MyScreenUtils.dpToPx(getContext(), 72)) / 2;
        // The square side is the screen width minus 72dp, split between two columns. For example,
        // a 1080px-wide screen at density 3 gives (1080 - 216) / 2 = 432px. Width and height are
        // both set to this value before the image loads.
        ViewGroup.LayoutParams params = ivProductImage.getLayoutParams();
        params.width = itemImageWidth;
        params.height = itemImageWidth;
        ivProductImage.setLayoutParams(params);
        MyGlideUtils.getInstance().showImage(getContext(), ivProductImage, itemBean.getDefaultimage());
        //处理商品属性
        String drawingno = itemBean.getDrawingno();
        String spec = itemBean.getSpec();
        //动态调整产品属性的格式
        String productAttributeStr;
        // Empty here means null or zero length, as TextUtils.isEmpty defines it. Both empty gives
        // "图号: /". Only a drawing number, for example "A1", gives "图号: A1". Only a spec gives "规格:
        // " plus the spec. Both present are joined with "  /".
        if (TextUtils.isEmpty(drawingno) && TextUtils.isEmpty(spec)){
            productAttributeStr = "图号: /";
        } else if (!TextUtils.isEmpty(drawingno) && TextUtils.isEmpty(spec)){
            productAttributeStr = "图号: " + drawingno;
        } else if (TextUtils.isEmpty(drawingno) && !TextUtils.isEmpty(spec)){
            productAttributeStr = "规格: " + spec;
        } else if (!TextUtils.isEmpty(drawingno) && !TextUtils.isEmpty(spec)){
            productAttributeStr = "图号: " + drawingno + "  /" + "规格: " + spec;
        } else {
            productAttributeStr = "产地: " + itemBean.getAddressname() + "  /" + "适用车型: " + itemBean.getFitcarname();
        }
        // The attribute text is written only after one of the branches above has assigned it.
        MyTextUtils.setText(tvProductAttribute, productAttributeStr);
    }
}
