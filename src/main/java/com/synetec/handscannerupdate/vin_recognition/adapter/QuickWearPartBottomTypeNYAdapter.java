/*
 * Shows a list of brand detail beans as RecyclerView rows, each with the brand name and logo. A
 * row whose tag equals 1 is drawn as selected: the check image is visible, the background is
 * bordered and the padding is 2dp. Any other tag value hides the check, uses the plain background
 * and sets the padding to zero. Tapping a row hands its bean to the NY click callback and then
 * reports the click to Sensors analytics. The list is held by reference, so the caller's changes,
 * such as flipping a tag, show only after the caller notifies the adapter.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.vin_recognition.bean.QuickBrandPartBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class QuickWearPartBottomTypeNYAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The caller's list, used directly by getItemCount and onBindViewHolder, so it must not be
     * null.
     */
    List<QuickBrandPartBean.DataBean.BrandDetailBean> mList;
    Context context;
    /**
     * May be null; a click is then only tracked.
     */
    VINRecognitionCallback.IOItemClickNYCallback ioItemClickNYCallback;

    public QuickWearPartBottomTypeNYAdapter(Context context, List<QuickBrandPartBean.DataBean.BrandDetailBean> data, VINRecognitionCallback.IOItemClickNYCallback ioItemClickNYCallback) {
        this.context = context;
        this.ioItemClickNYCallback = ioItemClickNYCallback;
        this.mList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_quick_wearpart_bottom_type_ny, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final QuickBrandPartBean.DataBean.BrandDetailBean brandDetailBean = mList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.tv_name.setText(brandDetailBean.brandName);
        MyUILUtils.displayProdImageUrgentDisposeVendor(brandDetailBean.brandLogo, viewHolder.img_prod);

        // Both branches set visibility, background and padding because holders are recycled.
        // Otherwise a holder last bound to a tagged row would keep its check and padding on an
        // untagged one.
        if (brandDetailBean.tag == 1) {
            viewHolder.img_check.setVisibility(View.VISIBLE);
            viewHolder.rl_prod.setBackgroundResource(R.drawable.shape_line_102478f6_bg_f5f6f8_radius_8dp);
            // 2dp on every side, converted to pixels through LayoutParamentUtils.dip2px, sits
            // inside the bordered background.
            viewHolder.rl_prod.setPadding(LayoutParamentUtils.dip2px(context, 2), LayoutParamentUtils.dip2px(context, 2),
                    LayoutParamentUtils.dip2px(context, 2), LayoutParamentUtils.dip2px(context, 2));
        } else {
            viewHolder.img_check.setVisibility(View.GONE);
            viewHolder.rl_prod.setBackgroundResource(R.drawable.shape_bg_f5f6f8_radius_8dp);
            // Zero padding undoes the 2dp a recycled holder may carry over from a selected row.
            viewHolder.rl_prod.setPadding(LayoutParamentUtils.dip2px(context, 0), LayoutParamentUtils.dip2px(context, 0),
                    LayoutParamentUtils.dip2px(context, 0), LayoutParamentUtils.dip2px(context, 0));
        }


        // The listener is replaced on every bind and captures the final bean, so a tap reports the
        // bean bound at that time.
        viewHolder.lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ioItemClickNYCallback != null) {
                    ioItemClickNYCallback.onItemNYClick(brandDetailBean);
                }
                // Tracking runs after the callback, whether or not a callback exists.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView img_prod, img_check;

        TextView tv_name;

        LinearLayout lr_all;
        RelativeLayout rl_prod;


        public ViewHolder(View v) {

            super(v);
            lr_all = v.findViewById(R.id.lr_all);
            rl_prod = v.findViewById(R.id.rl_prod);
            img_prod = v.findViewById(R.id.img_prod);
            img_check = v.findViewById(R.id.img_check);
            tv_name = v.findViewById(com.mj_library.R.id.tv_name);
        }
    }
}
