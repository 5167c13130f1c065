/*
 * Binds a list of car models to rows that show the model name and a delete button, and forwards
 * each delete tap to the registered OnClickAll with the row position. It reads the caller's list
 * object directly, so the caller edits that list and then calls notifyDataSetChanged.
 */
package com.synetec.handscanner.manage.selectcar_update;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.CarModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ApplicableModelsUpdateAdapt extends BaseAdapter {
    OnClickAll onClickAll;
    List<CarModel> list;
    Context context;

    public ApplicableModelsUpdateAdapt(Context context, List<CarModel> list) {
        this.context = context;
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
        // The position doubles as the id, so ids are not stable across deletions.
        return position;
    }

    /**
     * Reuses recycled rows through the Viewholder stored in the view tag. The delete listener is
     * rebuilt on every bind so that its captured position matches the row currently shown.
     */
    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        View view;
        Viewholder viewholder;
        if (converView == null) {
            viewholder = new Viewholder();
            view = LayoutInflater.from(context).inflate(R.layout.view_application_models_item, null);
            viewholder.tvModelName = (TextView) view.findViewById(R.id.tv_model_name);
            viewholder.rlDelete = (RelativeLayout) view.findViewById(R.id.rl_delete);
            view.setTag(viewholder);
        } else {
            view = converView;
            viewholder = (Viewholder) view.getTag();
        }

        CarModel carModel = list.get(position);
        viewholder.tvModelName.setText(carModel.name);
        viewholder.rlDelete.setVisibility(View.VISIBLE);
        viewholder.rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap is only reported to analytics.
                if (onClickAll != null)
                    onClickAll.deleteCar(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }

    public interface OnClickAll {
        void deleteCar(int position);
    }

    public void setOnClickAll(OnClickAll onClickAll) {
        this.onClickAll = onClickAll;
    }

    class Viewholder {
        TextView tvModelName;
        RelativeLayout rlDelete;
    }
}
