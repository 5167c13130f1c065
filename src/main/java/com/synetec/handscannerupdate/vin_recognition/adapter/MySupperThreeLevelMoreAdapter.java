/*
 * Shows third-level options of a supplier filter as equally wide chips and keeps one selected
 * through the beans' isSelect flags. Binding styles each chip from that flag and fixes its width.
 * A tap reselects, redraws this adapter and reports level 3 with the position to the optional
 * callback.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscannerupdate.vin_recognition.bean.MyProdSelectSupplierParamtBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MySupperThreeLevelMoreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    List<MyProdSelectSupplierParamtBean> mList;
    VINRecognitionCallback.IOItemClickCallback ioItemClickCallback;

    public MySupperThreeLevelMoreAdapter(Context context, List<MyProdSelectSupplierParamtBean> mList, VINRecognitionCallback.IOItemClickCallback ioItemClickCallback) {
        this.context = context;
        this.ioItemClickCallback = ioItemClickCallback;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_my_prod_supplier_threelevel_more, parent, false);
        RecyclerView.ViewHolder holder = new ViewHolder(v);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
        }
    }


    /**
     * Binds the title and selection style, installs the click handler, and then sets the chip
     * width to (screen width − 86dp) / 3 using integer division. On a 1080 px screen where 86dp is
     * 258 px, each chip is (1080 − 258) / 3 = 274 px wide. The width is written straight into the
     * existing layout params during binding, before the row is laid out.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Styling matches the plain three-level chips; the difference is that this adapter redraws
        // itself after a tap.
        MyProdSelectSupplierParamtBean mBean = mList.get(position);
        ((ViewHolder) holder).tv_title.setText(mBean.title);
        ((ViewHolder) holder).tv_title.setTextColor(mBean.isSelect ? context.getResources().getColor(com.mj_library.R.color.blue_0074FD) : context.getResources().getColor(com.mj_library.R.color.gray_86888B));
        ((ViewHolder) holder).tv_title.setBackgroundResource(mBean.isSelect ? R.drawable.shape_bg_100074fd_radius_14dp : R.drawable.shape_bg_f5f6f8_radius_14dp);
        ((ViewHolder) holder).tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves exactly one flag true: a tap on the last of five items yields false,
                // false, false, false, true.
                for (int i = 0; i < mList.size(); i++) {
                    if (position == i) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                notifyDataSetChanged();
                if (ioItemClickCallback != null) {
                    // Sends level 3, the same value the other third-level adapter uses.
                    ioItemClickCallback.onItemClick(3, position);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // three items per row
        ((ViewHolder) holder).tv_title.getLayoutParams().width =
                (CommonUtil.getScreenWidth(context) - LayoutParamentUtils.dip2px(context, 86f)) / 3;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }
}
