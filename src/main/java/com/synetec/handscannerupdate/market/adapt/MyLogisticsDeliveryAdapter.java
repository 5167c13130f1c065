package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.LogisticsD_InfoTempModle;

import java.util.List;

/**
 * 物流公司选择对话框：名称、电话，选中的行打勾
 */
public class MyLogisticsDeliveryAdapter extends BaseAdapter {
    Context context;
    List<Object> mList;

    public MyLogisticsDeliveryAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_logistics_delivery, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        LogisticsD_InfoTempModle bean = (LogisticsD_InfoTempModle) mList.get(position);
        holder.tv_name.setText(bean.name);
        holder.tv_tel.setText(bean.tel);
        holder.img_check.setVisibility(bean.isCheck ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_tel;
        ImageView img_check;

        ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_tel = (TextView) view.findViewById(R.id.tv_tel);
            img_check = (ImageView) view.findViewById(R.id.img_check);
        }
    }
}
