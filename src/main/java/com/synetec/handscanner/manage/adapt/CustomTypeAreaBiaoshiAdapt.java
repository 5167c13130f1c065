/*
 * Displays a list of maps as single-line rows showing each map's "name" value, reusing recycled
 * views through a holder stored in the view tag. The list is held by reference, so changes to it
 * show once the adapter is rebound.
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

public class CustomTypeAreaBiaoshiAdapt extends BaseAdapter {
    Activity activity;
    List<Map<String,Object>> list;
    int type;
    public CustomTypeAreaBiaoshiAdapt(Activity activity, List<Map<String, Object>> list, int type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View converView, ViewGroup parent) {
        Viewholder viewholder;
        if(converView==null){
            viewholder=new Viewholder();
            converView= LayoutInflater.from(activity).inflate(R.layout.view_custom_type_area_biaoshi,null);
            viewholder.tvName = (TextView) converView.findViewById(R.id.tv_name);
            converView.setTag(viewholder);
        }else {
            viewholder=(Viewholder) converView.getTag();
        }
        final Map<String, Object> map = list.get(i);
        // When the name is empty the text is left untouched, so a recycled view keeps the previous
        // row's name.
        if(!StringUtil.isEmpty(map.get("name"))){
            String name = map.get("name").toString();
            viewholder.tvName.setText(name);
        }

        return converView;
    }
    class Viewholder{
        TextView tvName;
    }

}
