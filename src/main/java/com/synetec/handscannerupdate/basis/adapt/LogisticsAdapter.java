/*
 * Binds each LogisticsModle to an item_logistics row showing logistname, a default badge, and edit
 * and delete buttons. A tap on either button hands the row's model to the ILogisticsSucess
 * listener, which does the edit or removal. The adapter never changes mList itself, so the
 * listener's owner must update the list and notify.
 */
package com.synetec.handscannerupdate.basis.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.synetec.handscanner.R;
import com.synetec.handscanner.model.LogisticsModle;

import java.util.List;

/**
 * 客户的物流公司列表：名称、是否默认，编辑和删除交给 ILogisticsSucess
 */
public class LogisticsAdapter extends BaseAdapter {
    Context context;
    List<LogisticsModle> mList;
    /**
     * Null until setILogisticsSucess is called; taps before then only reach analytics.
     */
    ILogisticsSucess iLogisticsSucess;

    public interface ILogisticsSucess {
        void del(LogisticsModle logisticsModle);

        void edit(LogisticsModle logisticsModle);
    }

    public void setILogisticsSucess(ILogisticsSucess iLogisticsSucess) {
        this.iLogisticsSucess = iLogisticsSucess;
    }

    public LogisticsAdapter(Context context, List<LogisticsModle> mList) {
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
            // Inflated against the parent without attaching it, so the XML root's layout params
            // apply.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_logistics, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so that the anonymous listeners below can capture the model bound at this
        // position.
        final LogisticsModle bean = mList.get(position);
        holder.tv_name.setText(bean.logistname);
        // "1".equals is null-safe: a missing isdefault hides the badge, as does any value other
        // than "1".
        holder.tv_default.setVisibility("1".equals(bean.isdefault) ? View.VISIBLE : View.GONE);
        // The listeners are rebuilt on every bind, so a recycled row never reports a model from
        // its earlier position.
        holder.tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iLogisticsSucess != null) iLogisticsSucess.edit(bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        holder.tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iLogisticsSucess != null) iLogisticsSucess.del(bean);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_default, tv_edit, tv_del;

        /**
         * Views are looked up once per inflated row.
         */
        ViewHolder(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_default = (TextView) view.findViewById(R.id.tv_default);
            tv_edit = (TextView) view.findViewById(R.id.tv_edit);
            tv_del = (TextView) view.findViewById(R.id.tv_del);
        }
    }
}
