/*
 * Shows a first-level supplier picker in which only the tapped row ends up selected. A tap clears
 * isSelect on every bean except the tapped one. It then asks the adapter set through getTopParamt
 * to redraw, and reports level 1 with the tapped position to the item-click callback. Binding
 * reads isSelect to draw the selected row with a border and blue bold text, and every other row
 * plain.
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

public class MyProdSelectSupplierOneLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context context;
    /**
     * Must be set through getTopParamt before any row is tapped, because the click calls
     * notifyDataSetChanged on it with no null check.
     */
    LoadMoreAdapter loadMoreAdapter;
    VINRecognitionCallback.IOItemClickCallback ioItemClickCallback;

    public MyProdSelectSupplierOneLevelAdapter(Context context, List<MyProdSelectSupplierParamtBean> mList, VINRecognitionCallback.IOItemClickCallback ioItemClickCallback) {
        this.context = context;
        this.ioItemClickCallback = ioItemClickCallback;
        this.mList = mList;
    }

    /**
     * The caller's list is kept by reference, and selection flags are written straight into its
     * beans.
     */
    List<MyProdSelectSupplierParamtBean> mList;

    public void getTopParamt(LoadMoreAdapter loadMoreAdapter) {
        this.loadMoreAdapter = loadMoreAdapter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_prod_supplier_onelevel, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final ViewHolder holder = (ViewHolder) viewHolder;
        final MyProdSelectSupplierParamtBean myProdSelectSupplierParamtBean = mList.get(position);
        // An id of "0" shows the bundled default vendor logo instead of defaultIcon.
        if (StringUtil.isSame(myProdSelectSupplierParamtBean.id, "0")) {
            MyUILUtils.displayProdImageUrgentDisposeVendor("drawable://" + R.mipmap.default_vendor_logo, holder.img_title);
        } else {
            MyUILUtils.displayProdImageUrgentDisposeVendor(myProdSelectSupplierParamtBean.defaultIcon, holder.img_title);
        }
        holder.tv_title.setText(myProdSelectSupplierParamtBean.title);
        // A background resource of 0 clears the border on unselected rows, so a recycled view
        // never keeps the selected look.
        holder.img_title.setBackgroundResource(myProdSelectSupplierParamtBean.isSelect ? R.drawable.shape_bg_fff_w1_0074fd_radius_8dp : 0);
        holder.tv_title.setTextColor(myProdSelectSupplierParamtBean.isSelect ? context.getResources().getColor(com.mj_library.R.color.blue_0074FD) : context.getResources().getColor(com.mj_library.R.color.black_20242E));
        // Selected titles get a bold stroke of 0.8 and all others 0, which resets boldness on
        // recycled views.
        TextViewUtils.setBoldParamt(holder.tv_title, myProdSelectSupplierParamtBean.isSelect ? 0.8f : 0);
        holder.lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with four rows and a tap on position 2, rows 0, 1 and 3 become false
                // and row 2 becomes true.
                for (int i = 0; i < mList.size(); i++) {
                    if (position == i) {
                        mList.get(i).isSelect = true;
                    } else {
                        mList.get(i).isSelect = false;
                    }
                }
                loadMoreAdapter.notifyDataSetChanged();
                //一级目录点击
                if (null != ioItemClickCallback) {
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

    class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout lr_all;
        ImageView img_title;
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            lr_all = itemView.findViewById(R.id.lr_all);
            img_title = itemView.findViewById(com.mj_library.R.id.img_title);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
        }
    }


}
