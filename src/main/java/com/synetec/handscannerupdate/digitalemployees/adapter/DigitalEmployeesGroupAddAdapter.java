/*
 * Lists digital employees for selection. Each row shows an avatar, a nickname and a checkbox that
 * mirrors the item's isSelect flag. The tag given at construction picks one of two row layouts,
 * used for all rows. Items whose isCheck is false show img_hui instead of the checkbox, and taps
 * on them are only tracked. Selectable items report their position through IOnItemClick. The
 * adapter never changes isSelect itself, so the owner updates the bean and notifies.
 */
package com.synetec.handscannerupdate.digitalemployees.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesListBeaan;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class DigitalEmployeesGroupAddAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    List<DigitalEmployeesListBeaan> mList;
    DigitalEmployeesCallback.IOnItemClick iOnItemClick;
    /**
     * Layout selector: 1 inflates item_digitalemployees_group_add and any other value the cusinfo
     * variant. It is fixed for the adapter's lifetime.
     */
    int tag;

    public DigitalEmployeesGroupAddAdapter(Context context, int tag, List<DigitalEmployeesListBeaan> mList, DigitalEmployeesCallback.IOnItemClick iOnItemClick) {
        this.iOnItemClick = iOnItemClick;
        this.tag = tag;
        this.context = context;
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view;
        if (tag == 1) {
            view = LayoutInflater.from(context).inflate(R.layout.item_digitalemployees_group_add, viewGroup, false);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.item_digitalemployees_group_add_cusinfo, viewGroup, false);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder1, int i) {
        DigitalEmployeesListBeaan digitalEmployeesListBeaan = mList.get(i);
        ViewHolder viewHolder = (ViewHolder) viewHolder1;
        int position = i;
        MyUILUtils.displayRobotImage(digitalEmployeesListBeaan.headUrl, viewHolder.img_title);
        viewHolder.tv_title.setText(digitalEmployeesListBeaan.nickName);
        // Checked state comes only from the bean, so a change shows only after the owner updates
        // isSelect and the row is rebound.
        viewHolder.ck.setChecked(digitalEmployeesListBeaan.isSelect);
        // Both visibilities are set in each branch because rows are recycled between selectable
        // and non-selectable items.
        if (!digitalEmployeesListBeaan.isCheck) {
            viewHolder.img_hui.setVisibility(View.VISIBLE);
            viewHolder.ck.setVisibility(View.GONE);
        } else {
            viewHolder.img_hui.setVisibility(View.GONE);
            viewHolder.ck.setVisibility(View.VISIBLE);
        }
        viewHolder.lr_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iOnItemClick != null) {
                    // Non-selectable items never reach the callback, so it only receives positions
                    // of items with isCheck true.
                    if (digitalEmployeesListBeaan.isCheck) {
                        iOnItemClick.iOnItemClick(position);
                    }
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
        ImageView img_title, img_hui;
        TextView tv_title;
        CheckBox ck;

        public ViewHolder(View itemView) {
            super(itemView);
            lr_all = itemView.findViewById(R.id.lr_all);
            ck = itemView.findViewById(R.id.ck);
            img_title = itemView.findViewById(com.mj_library.R.id.img_title);
            img_hui = itemView.findViewById(R.id.img_hui);
            tv_title = itemView.findViewById(com.mj_library.R.id.tv_title);

        }
    }
}
