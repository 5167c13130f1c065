/*
 * Shows brand names as a row of chips and reports a click on one to the
 * VINRecognitionCallback.IOItemClickCallback with the fixed code 2 and the item's position. The
 * look of each chip comes from the bean's isSelect flag and from whether it is the last item; the
 * adapter never changes isSelect itself, so the owner must update the flags and notify the adapter
 * for the highlight to move.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickBrandPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ConserveInformationBrandProdListBrandAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Held by reference, so the owner's changes to items or flags show up only after a notify
     * call.
     */
    List<QuickBrandPartBean.DataBean.BrandDetailBean> mList;

    VINRecognitionCallback.IOItemClickCallback ioItemClickCallback;//选择品牌监听

    public ConserveInformationBrandProdListBrandAdapter(Context context, List<QuickBrandPartBean.DataBean.BrandDetailBean> mList,VINRecognitionCallback.IOItemClickCallback ioItemClickCallback) {
        this.context = context;
        this.ioItemClickCallback = ioItemClickCallback;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_conserve_information_brandprod_brand, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder = (ViewHolder) holder;
        QuickBrandPartBean.DataBean.BrandDetailBean bean = mList.get(position);
        viewHolder.tv_message.setText(bean.brandName);
        // Every branch sets both background and text colour, because recycled holders would
        // otherwise keep a previous chip's style.
        if (bean.isSelect) {
            viewHolder.tv_message.setTextColor(context.getResources().getColor(com.mj_library.R.color.blue_0074FD));
            viewHolder.tv_message.setBackgroundResource(R.drawable.shape_line_e5f1ff_bg_0074fd_radius_4dp);
        } else {
            // An unselected last item keeps the grey background but gets the blue text of the
            // selected style; a selected last item takes the first branch instead.
            if (position == mList.size() - 1) {//最后一个
                viewHolder.tv_message.setBackgroundResource(com.mj_library.R.drawable.shape_bg_f5f6f8_radius_4dp);
                viewHolder.tv_message.setTextColor(context.getResources().getColor(com.mj_library.R.color.blue_0074FD));
            } else {//没有选中
                viewHolder.tv_message.setBackgroundResource(com.mj_library.R.drawable.shape_bg_f5f6f8_radius_4dp);
                viewHolder.tv_message.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
            }
        }

        viewHolder.tv_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //品牌点击
                if (ioItemClickCallback != null) {
                    // Reports the position captured at this bind; if items move without a rebind,
                    // the owner receives the old index.
                    ioItemClickCallback.onItemClick(2,position);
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
        TextView tv_message;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_message = (TextView) itemView.findViewById(com.mj_library.R.id.tv_message);
        }
    }
}
