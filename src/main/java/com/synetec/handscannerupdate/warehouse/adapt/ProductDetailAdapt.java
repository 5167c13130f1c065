/*
 * Binds either purchase-detail lines or price-adjustment detail lines to one row layout, with the
 * item's runtime class deciding which fields fill which views. DtPurPurchaseDetials rows load
 * images through MyGlideUtils and show quantity, price, store and shelf. Their price is masked
 * when pagetype is 1 or 2 and the "isSelectPurPrice" setting is "0". DocnoDetailsInfoModel rows
 * load images through MyUILUtils and reuse the warehouse and shelf views for the adjusted price
 * and the difference. Rows are recycled through a ViewHolder kept as the view tag.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.DocnoDetailsInfoModel;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchaseDetials;

import java.util.List;

public class ProductDetailAdapt extends BaseAdapter {
    Context context;

    /**
     * The list is held by reference, not copied, so later changes to it show only after
     * notifyDataSetChanged.
     */
    public ProductDetailAdapt(Context context, int pagetype, List<Object> list) {
        this.context = context;
        this.pagetype = pagetype;
        mList = list;
        mImageLoader = new ImageLoader(context);
    }

    List<Object> mList;
    ImageLoader mImageLoader;
    /**
     * Page code checked only for purchase-detail rows, where values 1 and 2 allow the price mask.
     */
    int pagetype = 0;

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.view_u_produce_return_detail_item, null);
            viewHolder.image = (ImageView) convertView.findViewById(com.mj_library.R.id.image);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.nameInfo=(TextView)convertView.findViewById(R.id.nameInfo);
            viewHolder.nums = (TextView) convertView
                    .findViewById(R.id.nums);
            viewHolder.jiaGe = (TextView) convertView
                    .findViewById(R.id.jiaGe);
            viewHolder.tv_warehouse = (TextView) convertView
                    .findViewById(R.id.tv_warehouse);
            viewHolder.tv_shelf = (TextView) convertView
                    .findViewById(R.id.tv_shelf);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // An item of neither class leaves the row with whatever a recycled view showed before.
        Object object = mList.get(position);
        if (object instanceof DtPurPurchaseDetials){
            final DtPurPurchaseDetials goodsModel = (DtPurPurchaseDetials) object;

         // Without an image URL, the row shows the library's load-failure drawable.
         if (!StringUtil.isEmpty(goodsModel.defaultimage)) {
             MyGlideUtils.getInstance().showImage(context,viewHolder.image,goodsModel.defaultimage);
         } else {
             MyGlideUtils.getInstance().showLocalImage(context,viewHolder.image,com.mj_library.R.drawable.ic_def_load_fail_icon);
         }
         // These fields are concatenated without null handling, so any null field prints as
         // "null", for example "null Filter".
         viewHolder.name.setText(goodsModel.prodCode+" "+goodsModel.prodName);
         viewHolder.nameInfo.setText(goodsModel.drowingNo+" "+goodsModel.spec+" "+goodsModel.featurecodes+" "+goodsModel.prodArea+" "+goodsModel.fitcarname+" "+goodsModel.brandname);
         viewHolder.nums.setText("数量：  " + goodsModel.qty);
         viewHolder.jiaGe.setText("价格：  " + goodsModel.price);
         viewHolder.tv_warehouse.setText("仓库："+goodsModel.storeName);
         viewHolder.tv_shelf.setText("货架："+goodsModel.stkid);
         // mask the purchase price on these pages when the setting forbids showing it
         if ((pagetype == 1 || pagetype == 2) && AppContext.getInstance().get("isSelectPurPrice") != null && StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(),"0")){
                viewHolder.jiaGe.setText("价格：  ***");
         }
        }else if (object instanceof DocnoDetailsInfoModel){
            final DocnoDetailsInfoModel goodsModel = (DocnoDetailsInfoModel) object;
         if (!StringUtil.isEmpty(goodsModel.defaultimage)) {
             MyUILUtils.displayImage(goodsModel.defaultimage,  viewHolder.image);
         } else {
             MyUILUtils.displayImage("drawable://" + R.mipmap.default_rk_prod_image, viewHolder.image);
         }
         viewHolder.name.setText(goodsModel.prodcode+" "+goodsModel.prodname);
         viewHolder.nameInfo.setText(goodsModel.drawingno+" "+goodsModel.fitcarname+" "+goodsModel.addressname+" "+goodsModel.brandname+" ");
         viewHolder.nums.setText("数量：  " + goodsModel.qty);
         // For adjustment rows the jiaGe, warehouse and shelf views are relabelled to show the
         // original price, the adjusted price and their difference.
         viewHolder.jiaGe.setText("进价：  " + goodsModel.orprice);
         viewHolder.tv_warehouse.setText("调整价：" + goodsModel.price);
         viewHolder.tv_shelf.setText("差额：" + goodsModel.diffamt);
        }
        return convertView;
    }

    class ViewHolder {
        ImageView image;
        TextView nums, name,nameInfo, jiaGe,tv_warehouse, tv_shelf;
    }

}
