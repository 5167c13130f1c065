/*
 * Binds TwoAccessoriesModle records to list rows, one row per element, each row showing a material
 * type, a dosage, two drawing numbers and two names. getCount takes its size from mList, and
 * getView inflates item_twoaccessories only when no recycled row is offered. It caches the six
 * TextViews in a ViewHolder kept as the row's tag, then fills them from the element at the
 * requested position.
 */
package com.synetec.handscannerupdate.statistics.yc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscannerupdate.statistics.yc.modle.TwoAccessoriesModle;

import java.util.List;

public class TwoAccessoriesAdapter extends BaseAdapter {
    Context context;
    /**
     * Typed as Object, yet getView casts every element to TwoAccessoriesModle, so any other
     * element type throws ClassCastException when its row is drawn.
     */
    List<Object> mList;

    public TwoAccessoriesAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no row can be recycled, so the layout is inflated and its views
        // are looked up once; later calls read them back from the tag instead.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_twoaccessories, null);
            holder.tv_type = convertView.findViewById(R.id.tv_type);
            holder.tv_dosage = convertView.findViewById(R.id.tv_dosage);
            holder.tv_drawno = convertView.findViewById(R.id.tv_drawno);
            holder.tv_allDrawno = convertView.findViewById(R.id.tv_allDrawno);
            holder.tv_name = convertView.findViewById(R.id.tv_name);
            holder.tv_allName = convertView.findViewById(R.id.tv_allName);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each element must be a TwoAccessoriesModle because the raw Object list is cast here for
        // every row.
        TwoAccessoriesModle modle = (TwoAccessoriesModle) mList.get(position);

        holder.tv_type.setText(modle.typename);//物料类型
        // unitnumber is a String, so the CharSequence overload of setText is used, not the one
        // taking a string resource id.
        holder.tv_dosage.setText(modle.unitnumber);//用量
        holder.tv_drawno.setText(modle.drawingno);//锁件图号
        holder.tv_allDrawno.setText(modle.fit_drawingno);//整机件图号
        holder.tv_name.setText(modle.name);//锁件名称
        holder.tv_allName.setText(modle.fit_name);

        return convertView;
    }

    class ViewHolder {
        TextView tv_type, //物料类型
                tv_dosage,//用量
                tv_drawno,//锁总件图号
                tv_allDrawno,//整机件图号
                tv_name,//锁件名称
                tv_allName;
    }
}
