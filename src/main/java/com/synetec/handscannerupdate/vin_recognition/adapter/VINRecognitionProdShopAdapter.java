/*
 * Shows each selected part detail as a row with a name, its oe value, a price and a delete button.
 * The adapter itself never changes mList. A delete tap only passes the row's bound position to
 * delProdSucess on the constructor's callback, so removing a row depends on the callback's owner
 * editing that list and refreshing the adapter.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickProdPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class VINRecognitionProdShopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<QuickProdPartBean.DataBean.ProdDetailBean> mList;

    VINRecognitionCallback.IDelShopProdCallback iDelShopProdCallback;

    public VINRecognitionProdShopAdapter(Context context, List<QuickProdPartBean.DataBean.ProdDetailBean> mList, VINRecognitionCallback.IDelShopProdCallback iDelShopProdCallback) {
        this.context = context;
        this.mList = mList;
        this.iDelShopProdCallback=iDelShopProdCallback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vin_recognition_prod_shop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final QuickProdPartBean.DataBean.ProdDetailBean bean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        // Falls back to oeName when categoryName is empty. Otherwise brand and category are joined
        // by a space, so brandName "X" and categoryName "Filter" give "X Filter".
        if (StringUtil.isEmpty(bean.categoryName)) {
            viewHolder.tv_name.setText(bean.oeName);
        } else {
            viewHolder.tv_name.setText(bean.brandName + " " + bean.categoryName);
        }
        viewHolder.tv_info.setText(bean.oe);
        // An empty price leaves the field blank instead of showing a bare currency sign; price
        // "12.5" is shown as "￥12.5".
        viewHolder.tv_money.setText(StringUtil.isEmpty(bean.price)?"":("￥"+bean.price));
        viewHolder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iDelShopProdCallback!=null){
                    // The position is the one captured when the row was bound, so it is accurate
                    // only until the list changes and rows are rebound.
                    iDelShopProdCallback.delProdSucess(position);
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
        TextView tv_name;
        TextView tv_info;
        TextView tv_money;
        ImageView img_del;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The name view is looked up with the library module's id, so the item layout must use
            // that shared id.
            tv_name = itemView.findViewById(com.mj_library.R.id.tv_name);
            tv_info = itemView.findViewById(R.id.tv_info);
            tv_money = itemView.findViewById(R.id.tv_money);
            img_del = itemView.findViewById(R.id.img_del);
        }
    }
}
