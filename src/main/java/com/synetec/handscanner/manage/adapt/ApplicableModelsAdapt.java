/*
 * Lists the currently applicable car models, each row showing the model name and a delete control.
 * Taps on the delete control are handed back to the owning ApplicableModelsActivity by row
 * position, and no removal happens inside the adapter.
 */
package com.synetec.handscanner.manage.adapt;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.ApplicableModelsActivity;
import com.synetec.handscanner.model.CarModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ApplicableModelsAdapt extends BaseAdapter {
    ApplicableModelsActivity activity;
    List<CarModel> list;

    public ApplicableModelsAdapt(ApplicableModelsActivity activity,List<CarModel> list) {
        this.activity=activity;
        this.list=list;
    }

    @Override public int getCount() {
        return list.size();
    }

    @Override public Object getItem(int position) {
        return list.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    /**
     * Position is final so the delete listener created below can capture it.
     */
    @Override public View getView(final int position, View converView, ViewGroup parent) {
        Viewholder viewholder=null;
        if (converView==null) {
            viewholder = new Viewholder();
            converView=LayoutInflater.from(activity).inflate(R.layout.view_application_models_item,null);
            viewholder.tvModelName = (TextView) converView.findViewById(R.id.tv_model_name);
            viewholder.rlDelete = (RelativeLayout) converView.findViewById(R.id.rl_delete);
            converView.setTag(viewholder);
        }else {
            viewholder = (Viewholder) converView.getTag();
        }

        CarModel carModel=list.get(position);
        viewholder.tvModelName.setText(carModel.name);

        //删除
        viewholder.rlDelete.setVisibility(View.VISIBLE);
        // A new listener is set on every bind, so a recycled row always deletes the position it is
        // currently showing, never the one it was first created for.
        viewholder.rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // Only the index is passed, so the activity must resolve it against the same list
                // this adapter reads.
                activity.deleteCar(position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return converView;
    }
    class Viewholder{
        TextView tvModelName;
        RelativeLayout rlDelete;
    }
}
