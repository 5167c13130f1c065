/*
 * Shows model names read from a list of maps under the "name" key. It reuses the row layout of the
 * applicable-models list but binds only the name text, leaving the delete control untouched.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;
import java.util.Map;

public class ApplicableModelsAdaptClassfic extends BaseAdapter {
    Activity activity;
    List<Map<String,Object>> list;

    public ApplicableModelsAdaptClassfic(Activity activity,List<Map<String,Object>> list) {
        this.activity=activity;
        this.list=list;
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

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        Viewholder viewholder=null;
        if (converView==null) {
            viewholder = new Viewholder();
            converView=LayoutInflater.from(activity).inflate(R.layout.view_application_models_item,null);
            viewholder.tvModelName = (TextView) converView.findViewById(R.id.tv_model_name);
            converView.setTag(viewholder);
        }else {
            viewholder = (Viewholder) converView.getTag();
        }

        Map<String,Object> map=list.get(position);
        // The value is fetched through StringUtil.getMapValue rather than a direct map lookup and
        // toString call.
        viewholder.tvModelName.setText(StringUtil.getMapValue(map,"name"));

        return converView;
    }
    class Viewholder{
        TextView tvModelName;
    }
}
