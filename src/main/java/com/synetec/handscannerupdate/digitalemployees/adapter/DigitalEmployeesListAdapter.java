/*
 * Shows the digital employee list, one row per bean with avatar, nickname and an expired label.
 * Row taps are forwarded by adapter position to IOnItemClick. The list is held by reference, so
 * the owner changes it and then notifies.
 */
package com.synetec.handscannerupdate.digitalemployees.adapter;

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
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesListBeaan;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class DigitalEmployeesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<DigitalEmployeesListBeaan> mList;
    DigitalEmployeesCallback.IOnItemClick iOnItemClick;

    public DigitalEmployeesListAdapter(Context context, List<DigitalEmployeesListBeaan> mList, DigitalEmployeesCallback.IOnItemClick iOnItemClick) {
        this.iOnItemClick = iOnItemClick;
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_digitalemployees_list, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder1, int i) {
        DigitalEmployeesListBeaan digitalEmployeesListBeaan = mList.get(i);
        ViewHolder viewHolder = (ViewHolder) viewHolder1;
        // Captured so the listener reports the index from this bind.
        int position = i;
        MyUILUtils.displayRobotImage(digitalEmployeesListBeaan.headUrl, viewHolder.img_title);
        viewHolder.tv_title.setText(digitalEmployeesListBeaan.nickName);
        // isExpired is compared with the string "1" to show "已过期" (expired). Any other value sets
        // an empty label, which also clears a label left on a recycled row.
        viewHolder.tv_yet.setText(StringUtil.isSame(digitalEmployeesListBeaan.isExpired, "1") ? "已过期" : "");
        viewHolder.lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnItemClick != null) {
                    // Null callback means taps are only tracked.
                    iOnItemClick.iOnItemClick(position);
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
        TextView tv_title, tv_yet;

        public ViewHolder(View itemView) {
            super(itemView);
            lr_all = itemView.findViewById(R.id.lr_all);
            img_title = itemView.findViewById(com.mj_library.R.id.img_title);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);
            tv_yet = itemView.findViewById(R.id.tv_yet);
        }
    }
}
