/*
 * Lists first-level suppliers as a logo plus a name, with a single selected entry stored in the
 * beans' isSelect flags. Binding loads either a bundled default logo or the bean's defaultIcon,
 * then styles the logo frame, text colour and weight from isSelect. A tap anywhere on the row
 * reselects, redraws the whole list and reports level 1 and the position to the optional callback.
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
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.TextViewUtils;
import com.synetec.handscannerupdate.vin_recognition.bean.MyProdSelectSupplierParamtBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MySupperOneLevelMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<MyProdSelectSupplierParamtBean> mList;
    VINRecognitionCallback.IOItemClickCallback ioItemClickCallback;

    public MySupperOneLevelMoreAdapter(Context context, List<MyProdSelectSupplierParamtBean> mList, VINRecognitionCallback.IOItemClickCallback ioItemClickCallback) {
        this.context = context;
        this.ioItemClickCallback = ioItemClickCallback;
        this.mList = mList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_my_prod_supplier_onelevel_more, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        ImageView img_title;
        LinearLayout lr_all;

        public ViewHolder(View itemView) {
            super(itemView);
            // lr_all is found through the app's own R while the other two ids come from the
            // library R. The tap listener goes on lr_all, so the whole row is clickable.
            lr_all = itemView.findViewById(R.id.lr_all);
            img_title = itemView.findViewById(com.mj_library.R.id.img_title);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
        }
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Every visual property is set from the bean on each bind, including a background of 0 for
        // unselected logos. This way recycled rows lose an earlier frame.
        MyProdSelectSupplierParamtBean mBean = mList.get(position);
        if (StringUtil.isSame(mBean.id, "0")) {
            MyUILUtils.displayProdImageUrgentDisposeVendor("drawable://" + R.mipmap.default_vendor_logo, ((ViewHolder) holder).img_title);
        } else {
            MyUILUtils.displayProdImageUrgentDisposeVendor(mBean.defaultIcon, ((ViewHolder) holder).img_title);
        }
        ((ViewHolder) holder).tv_title.setText(mBean.title);
        ((ViewHolder) holder).img_title.setBackgroundResource(mBean.isSelect ? R.drawable.shape_bg_fff_w1_0074fd_radius_8dp : 0);
        ((ViewHolder) holder).tv_title.setTextColor(mBean.isSelect ? context.getResources().getColor(com.mj_library.R.color.blue_0074FD) : context.getResources().getColor(com.mj_library.R.color.black_20242E));
        // Selected names get bold parameter 0.8 and the rest 0, on top of the blue versus dark
        // text colour.
        TextViewUtils.setBoldParamt(((ViewHolder) holder).tv_title, mBean.isSelect ? 0.8f : 0);
        ((ViewHolder) holder).lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same single-choice pass as the other levels: one true flag at the tapped
                // position and false everywhere else.
                for (int i = 0; i < mList.size(); i++) {
                    if (position == i) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                notifyDataSetChanged();
                if (ioItemClickCallback != null) {
                    ioItemClickCallback.onItemClick(1, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
}
