package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.CashierOrderBean;

import java.util.ArrayList;

/**
 * 今日订单：客户、单号、日期、未结金额
 */
public class TodayOrderAdapter extends BaseListAdapter<CashierOrderBean> {

    public TodayOrderAdapter(Context _context, ArrayList<CashierOrderBean> _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_today_order, null);
            holder.tv_company_name = (TextView) convertView.findViewById(R.id.tv_company_name);
            holder.tv_docno = (TextView) convertView.findViewById(R.id.tv_docno);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_price = (TextView) convertView.findViewById(com.mj_library.R.id.tv_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CashierOrderBean bean = dataList.get(position);
        holder.tv_company_name.setText(StringUtil.parseEmpty(bean.cust_name));
        holder.tv_docno.setText(StringUtil.parseEmpty(bean.docno));
        holder.tv_time.setText(StringUtil.parseEmpty(bean.dates));
        holder.tv_price.setText(StringUtil.parseEmptyPrice(bean.un_balanced_money));
        return convertView;
    }

    class ViewHolder {
        TextView tv_company_name;
        TextView tv_docno;
        TextView tv_time;
        TextView tv_price;
    }
}
