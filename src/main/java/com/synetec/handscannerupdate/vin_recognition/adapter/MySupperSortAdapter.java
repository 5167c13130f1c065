/*
 * Builds the rows of a sort menu for the supplier list, one row per sort field, each with an
 * ascending and a descending choice. The active field and direction are fixed at construction in
 * sortKey and sortValue and only drive highlighting. Tapping a choice hands the field and "asc" or
 * "desc" to the callback without changing them here, so a new highlight needs those fields updated
 * and the list redrawn. Views are reused through the convertView and tag holder pattern.
 */
package com.synetec.handscannerupdate.vin_recognition.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.vin_recognition.bean.MyProdSelectSupplierConfigBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class MySupperSortAdapter extends BaseAdapter {

    Context context;
    List<MyProdSelectSupplierConfigBean> mList;
    /**
     * sortKey is matched against each bean's field; sortValue is compared with the literals "asc"
     * and "desc".
     */
    String sortKey, sortValue;
    VINRecognitionCallback.IGetMarketSortOnItemClickCallback iGetMarketSortOnItemClickCallback;

    public MySupperSortAdapter(Context context, List<MyProdSelectSupplierConfigBean> mList, String sortKey, String sortValue, VINRecognitionCallback.IGetMarketSortOnItemClickCallback iGetMarketSortOnItemClickCallback) {
        this.context = context;
        this.mList = mList;
        this.sortKey = sortKey;
        this.sortValue = sortValue;
        this.iGetMarketSortOnItemClickCallback = iGetMarketSortOnItemClickCallback;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    class ViewHolder {
        LinearLayout lr_nameAll;
        TextView tv_leftName, tv_rightName1, tv_rightName2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row inflates the layout and caches its four views in a holder stored as the tag.
        // A recycled row just reads the holder back and skips the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_mark_searchsort, null);
            holder.lr_nameAll = convertView.findViewById(R.id.lr_nameAll);
            holder.tv_leftName = convertView.findViewById(R.id.tv_leftName);
            holder.tv_rightName1 = convertView.findViewById(R.id.tv_rightName1);
            holder.tv_rightName2 = convertView.findViewById(R.id.tv_rightName2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyProdSelectSupplierConfigBean mProductSortBean = mList.get(position);
        // Only the row whose field equals sortKey is tinted, and within it only the label matching
        // sortValue turns dark. For a matching row with sortValue "desc", tv_rightName2 is dark
        // and tv_rightName1 grey. Other rows reset both labels to grey, so recycled views lose an
        // old highlight.
        if (StringUtil.isSame(sortKey, mProductSortBean.field)) {
            holder.lr_nameAll.setBackgroundResource(com.mj_library.R.drawable.shape_bg_e5f1ff_corners_4dp);
            holder.tv_rightName1.setTextColor(StringUtil.isSame(sortValue, "asc") ? context.getResources().getColor(com.mj_library.R.color.black_20242E) : context.getResources().getColor(com.mj_library.R.color.gray_86888B));
            holder.tv_rightName2.setTextColor(StringUtil.isSame(sortValue, "desc") ? context.getResources().getColor(com.mj_library.R.color.black_20242E) : context.getResources().getColor(com.mj_library.R.color.gray_86888B));
        } else {
            holder.lr_nameAll.setBackgroundResource(com.mj_library.R.drawable.shape_bg_f5f6f8_radius_4dp);
            holder.tv_rightName1.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
            holder.tv_rightName2.setTextColor(context.getResources().getColor(com.mj_library.R.color.gray_86888B));
        }
        holder.tv_leftName.setText(mProductSortBean.name);
        // Listeners are set again on every call because a recycled view still holds the listener
        // that captured a previous row's bean.
        holder.tv_rightName1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iGetMarketSortOnItemClickCallback != null) {
                    // tv_rightName1 always requests ascending order and tv_rightName2 descending,
                    // both for this row's field.
                    iGetMarketSortOnItemClickCallback.getMarketSortOnItemClickSucess(mProductSortBean.field, "asc");
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.tv_rightName2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iGetMarketSortOnItemClickCallback != null) {
                    iGetMarketSortOnItemClickCallback.getMarketSortOnItemClickSucess(mProductSortBean.field, "desc");
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }
}
