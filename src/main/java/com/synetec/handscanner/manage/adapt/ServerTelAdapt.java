/*
 * Lists business telephone entries, one row per entry showing its name and number, and recycles
 * rows through a Viewholder stored as the view's tag; each position doubles as the item id.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.GetBusinessTelephone;

import java.util.List;

public class ServerTelAdapt extends BaseAdapter {
    Activity activity;
  List<GetBusinessTelephone> list;
    public ServerTelAdapt(Activity activity,List<GetBusinessTelephone> list){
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
    class Viewholder{
        TextView tvName,tvTel;
    }
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Viewholder viewholder;
        // A new row is inflated only when none is offered for reuse; a recycled one brings its
        // text views back from the tag.
        if(convertView==null){
            viewholder=new Viewholder();
            convertView= LayoutInflater.from(activity).inflate(R.layout.view_service_telephone,null);
            viewholder.tvName= (TextView) convertView.findViewById(R.id.tv_name);
            viewholder.tvTel= (TextView) convertView.findViewById(R.id.tv_tel);
            convertView.setTag(viewholder);
        }else{
            viewholder= (Viewholder) convertView.getTag();
        }
        // Both texts are set on every bind, overwriting what a recycled row last showed.
        GetBusinessTelephone telephone=list.get(i);
        viewholder.tvName.setText(telephone.name);
        viewholder.tvTel.setText(telephone.telephone);
        return convertView;
    }
}
