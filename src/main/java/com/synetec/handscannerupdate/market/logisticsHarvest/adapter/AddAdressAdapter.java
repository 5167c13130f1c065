package com.synetec.handscannerupdate.market.logisticsHarvest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.market.logisticsHarvest.modle.AddAdressModle;

import java.util.List;

/**
 * 收货地点列表：名称，删除交给 IAddAdressSucess
 */
public class AddAdressAdapter extends BaseAdapter {
    Context context;
    List<AddAdressModle> mList;
    IAddAdressSucess iAddAdressSucess;

    public interface IAddAdressSucess {
        void del(AddAdressModle addAdressModle);
    }

    public void setIAddAdressSucess(IAddAdressSucess iAddAdressSucess) {
        this.iAddAdressSucess = iAddAdressSucess;
    }

    public AddAdressAdapter(Context context, List<AddAdressModle> mList) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_add_adress, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AddAdressModle bean = mList.get(position);
        holder.tv_name.setText(bean.name);
        holder.img_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iAddAdressSucess != null) iAddAdressSucess.del(bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name;
        ImageView img_del;

        ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            img_del = (ImageView) view.findViewById(R.id.img_del);
        }
    }
}
