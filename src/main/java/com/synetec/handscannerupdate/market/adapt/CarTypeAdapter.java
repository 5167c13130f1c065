/*
 * Lists matching vehicle models with a description, an optional VIN line and an image. The image
 * is the model's defaultimage, or the brand logo when that is empty. setVinVisible toggles the VIN
 * line for every row.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.CarTypeBean;

import java.util.ArrayList;

/**
 * 车型列表适配器
 */
public class CarTypeAdapter extends BaseListAdapter {

    /**
     * Defaults to shown and is read on every bind.
     */
    private boolean vinVisible = true;

    public CarTypeAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        if (convertView==null){
            holder = new ViewHolder();
            convertView  = LayoutInflater.from(mContext).inflate(R.layout.item_matching_car_type,parent,false);
            holder.tv_name=(TextView)convertView.findViewById(com.mj_library.R.id.tv_name);
            holder.tv_vin=(TextView)convertView.findViewById(com.mj_library.R.id.tv_vin);
            holder.iv_image=(ImageView)convertView.findViewById(R.id.iv_image);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }
        // Set on each bind so recycled rows follow the current flag.
        if (vinVisible){
            holder.tv_vin.setVisibility(View.VISIBLE);
        }else {
            holder.tv_vin.setVisibility(View.GONE);
        }

        // Every field is read from dataList at this position, which must hold CarTypeBean items.
        holder.tv_name.setText(StringUtil.parseEmpty(((CarTypeBean) dataList.get(position)).vehicledesc));
        holder.tv_vin.setText(StringUtil.parseEmpty("VIN："+(((CarTypeBean) dataList.get(position)).vin)));
        if(StringUtil.isEmpty(((CarTypeBean) dataList.get(position)).defaultimage)){
            MyUILUtils.displayCarImage(StringUtil.parseEmpty(((CarTypeBean) dataList.get(position)).brnadlogo),holder.iv_image);
        }else{
            MyUILUtils.displayCarImage(StringUtil.parseEmpty(((CarTypeBean) dataList.get(position)).defaultimage),holder.iv_image);
        }
        return convertView;
    }
    /**
     * Does not refresh the list. The new value applies as rows are next bound, e.g. after
     * notifyDataSetChanged.
     */
    public void setVinVisible(boolean vinVisible) {
        this.vinVisible = vinVisible;
    }
    class ViewHolder{
        TextView tv_name;
        TextView tv_vin;
        ImageView iv_image;
    }
}
