package com.synetec.handscannerupdate.market.blue_print_new.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.print.BluetoothBean;

import java.util.List;

/**
 * 打印设备列表：设备名称和地址，选中的设备打勾
 */
public class PrintDeviceAdapter extends BaseAdapter {
    Context context;
    List<BluetoothBean> mList;

    public PrintDeviceAdapter(Context context, List<BluetoothBean> mList) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_print_device, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        BluetoothBean bean = mList.get(position);
        holder.tv_name.setText(bean.name);
        holder.tv_address.setText(bean.address);
        holder.img_check.setVisibility(bean.isSelect ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_address;
        ImageView img_check;

        ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            img_check = (ImageView) view.findViewById(R.id.img_check);
        }
    }
}
