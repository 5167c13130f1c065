/*
 * Presents a single-choice list of ways to reduce stock, where each row is a Map and carries a
 * radio button. The chosen row is kept as an index in selectPosition, not in the views. A tap
 * stores the new index and invalidates the whole list, and every bind then checks only the row
 * whose position matches. Because selectPosition starts at 0, the first row appears selected until
 * the user picks another.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

/**
 * @ClassName: ReudceInventoryMethodAdapt
 * @Description: 扣减库存方式选择列表
 */
public class ReudceInventoryMethodAdapt extends BaseAdapter {

    Activity activity;
    List<Map<String,Object>> list;

    /**
     * This holds the index of the checked row, and it is written only through setSelect from a
     * row's click listener.
     */
    int  selectPosition;
    public ReudceInventoryMethodAdapt(Activity activity, List<Map<String, Object>> list) {
        this.activity = activity;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private void setSelect(int position){
        selectPosition = position;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder;
        if (converView == null) {
            viewholder = new Viewholder();
            converView = LayoutInflater.from(activity).inflate(R.layout.view_reduced_inventory_method_item, null);
            viewholder.tvName = converView.findViewById(R.id.tv_name); //扣减方式
            viewholder.tvDetail = converView.findViewById(R.id.tv_detail); //描述
            viewholder.rbCheck = converView.findViewById(R.id.rb_check);

            converView.setTag(viewholder);

        } else {
            viewholder = (Viewholder) converView.getTag();
        }

        // The listener is replaced on every bind because it must capture this row's current
        // position. A recycled view would otherwise select the row it showed first.
        viewholder.rbCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setSelect(position);
                // Invalidating forces every visible row to be rebound, which unchecks the row that
                // was selected before. Updating the clicked button alone would leave two buttons
                // checked.
                notifyDataSetInvalidated();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Both states are set explicitly because a recycled row may still carry the checked state
        // from another position.
        if(position != selectPosition){
            viewholder.rbCheck.setChecked(false);
        }else{
            viewholder.rbCheck.setChecked(true);
        }


        return converView;
    }

    class Viewholder {
        TextView tvName; //扣减方式名称
        TextView tvDetail;         //描述
        RadioButton rbCheck;
    }
}
