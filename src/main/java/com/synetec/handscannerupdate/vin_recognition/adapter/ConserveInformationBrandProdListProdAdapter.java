/*
 * Binds product-detail beans into product rows. Each title joins the brand name set through
 * getTopParamt with the bean's category name, oe and oeName, followed by labelled spec,
 * assembly-note and substitute-number lines and a product image. The add button follows
 * isExistShop: it becomes a disabled grey "已添加" (added) label once the product exists, or an
 * enabled blue "添加" (add) button otherwise. The error-correction text and the add button both pass
 * the bean to the error callback. Tapping the row as a whole sends the constant 3 and the row
 * index to the item-click callback.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickProdPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * Used for: 养护信息
 */

public class ConserveInformationBrandProdListProdAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    VINRecognitionCallback.IOItemClickCallback ioItemClickCallback;
    VINRecognitionCallback.IOErrorClickCallback ioErrorClickCallback;
    List<QuickProdPartBean.DataBean.ProdDetailBean> mList;

    /**
     * Shared by every row. It should be set through getTopParamt before binding, because plain
     * concatenation otherwise puts the word null at the start of each title.
     */
    public String brandName;

    public ConserveInformationBrandProdListProdAdapter(Context context, List<QuickProdPartBean.DataBean.ProdDetailBean> mList, VINRecognitionCallback.IOItemClickCallback ioItemClickCallback, VINRecognitionCallback.IOErrorClickCallback ioErrorClickCallback) {
        this.context = context;
        this.ioItemClickCallback = ioItemClickCallback;
        this.ioErrorClickCallback = ioErrorClickCallback;
        this.mList = mList;
    }

    /**
     * Only stores the brand name. Rows already on screen keep their old title until the adapter is
     * refreshed.
     */
    public void getTopParamt(String brandName) {
        this.brandName = brandName;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_conserve_information_brandprod_prod, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final QuickProdPartBean.DataBean.ProdDetailBean prodDetailBean = mList.get(position);

        // oe and oeName are joined with no space between them. For example, brand "X", category
        // "Oil", oe "A1" and oeName "Filter" give "X Oil A1Filter".
        viewHolder.tv_title.setText(brandName + " " + prodDetailBean.categoryName + " " + prodDetailBean.oe + prodDetailBean.oeName);
        // A null field appears as the text null after its label, since plain string concatenation
        // is used.
        viewHolder.tv_spec.setText("规格信息：" + prodDetailBean.spec);
        viewHolder.tv_zpInfo.setText("装配说明：" + prodDetailBean.remark);
        viewHolder.tv_tdInfo.setText("替代号码：" + prodDetailBean.refersCode);
        MyUILUtils.displayProdImage(prodDetailBean.picUrl, viewHolder.img_prod);

        // Each branch resets the text, background, colour and enabled state, so a recycled row
        // does not keep the previous product's button look.
        if (prodDetailBean.isExistShop) {
            viewHolder.tv_add.setText("已添加");
            viewHolder.tv_add.setBackgroundResource(R.drawable.shape_bg_f5f6f8_radius_2dp);
            viewHolder.tv_add.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
            // A disabled view does not fire its click listener, so the add callback is not reached
            // from a product already marked as existing.
            viewHolder.tv_add.setEnabled(false);
        } else {
            viewHolder.tv_add.setText("添加");
            viewHolder.tv_add.setBackgroundResource(R.drawable.shape_bg_0074fd_radius_2dp);
            viewHolder.tv_add.setTextColor(context.getResources().getColor(com.mj_library.R.color.white));
            viewHolder.tv_add.setEnabled(true);
        }


        //纠错
        viewHolder.tv_errorTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ioErrorClickCallback != null) {
                    ioErrorClickCallback.onErrorClick(prodDetailBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        //添加
        viewHolder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add action goes through the error callback interface rather than the item
                // callback. A null ioErrorClickCallback therefore silences both this button and
                // the error-correction text.
                if (ioErrorClickCallback != null) {
                    ioErrorClickCallback.onAddClick(prodDetailBean);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ioItemClickCallback != null) {
                    // position is the index captured when this row was bound.
                    ioItemClickCallback.onItemClick(3, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_all;
        ImageView img_prod;
        TextView tv_errorTo, tv_title, tv_spec, tv_zpInfo, tv_tdInfo, tv_add;

        public ViewHolder(View itemView) {
            super(itemView);

            lr_all = itemView.findViewById(R.id.lr_all);
            img_prod = itemView.findViewById(R.id.img_prod);

            tv_errorTo = itemView.findViewById(R.id.tv_errorTo);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_spec = itemView.findViewById(R.id.tv_spec);
            tv_zpInfo = itemView.findViewById(R.id.tv_zpInfo);
            tv_tdInfo = itemView.findViewById(R.id.tv_tdInfo);
            tv_add = itemView.findViewById(R.id.tv_add);

        }
    }


}
