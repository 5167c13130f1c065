/*
 * Renders cash-register history rows grouped by day bucket, putting a heading on the first row of
 * each run of equal create_time_type values. Each recycled row keeps one MyOnClickListener in its
 * ViewHolder, and getView rewrites that listener's position on every bind, so a tap opens
 * CashierDetailsActivity for the row now shown. The settled badge in the row and the STATE_KEY
 * extra sent on tap use the same trading_type and is_transfer_accounts test, so the two must be
 * changed together.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.CashierDetailsActivity;
import com.synetec.handscannerupdate.mymodle.CashierHistoryBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 * 收银历史的 listView 适配器
 */

public class CashierHistoryAdapter extends BaseListAdapter {

    public CashierHistoryAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cashier_history,null);
            holder = new ViewHolder();
            holder.tv_cashier_price = (TextView) convertView.findViewById(R.id.tv_cashier_price);
            holder.tv_title = (TextView) convertView.findViewById(com.mj_library.R.id.tv_title);
            holder.tv_cashier_type = (TextView) convertView.findViewById(R.id.tv_cashier_type);
            holder.tv_cashier_specific_type = (TextView) convertView.findViewById(R.id.tv_cashier_specific_type);
            holder.tv_platform = (TextView) convertView.findViewById(R.id.tv_platform);
            holder.tv_state = (TextView) convertView.findViewById(R.id.tv_state);
            holder.tv_name = (TextView) convertView.findViewById(com.mj_library.R.id.tv_name);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.ll_item = convertView.findViewById(R.id.ll_item);
            // The listener is created once per inflated view and kept in the holder, not rebuilt
            // per bind, which is why its position is refreshed below.
            holder.ll_item.setOnClickListener(holder.listener = new MyOnClickListener());
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // 管理点击位置
        holder.listener.position = position;

        // 当条目发生改变的时候再设置标题
        CashierHistoryBean bean = (CashierHistoryBean) dataList.get(position);

        // Example: create_time_type values 0, 0, 1, 5 give 今天 on row 0, no heading on row 1, 昨天 on
        // row 2 and 更早 on row 3. Only neighbours are compared (as trimmed strings), so the list
        // must be ordered by bucket or the same heading repeats.
        if (position > 0){
            String s_old = bean.create_time_type.trim();
            String s_new = ((CashierHistoryBean)dataList.get(position - 1)).create_time_type.trim();
            if (s_old.equals(s_new)){
                // 发生重用, 先设置为隐藏
                holder.tv_title.setVisibility(View.GONE);
            }else {
                // 不发生重用, 再设置可见
                holder.tv_title.setVisibility(View.VISIBLE);

                // Integer.valueOf throws NumberFormatException if the trimmed type is not a whole
                // number, and trim throws NullPointerException if it is null. 0, 1 and 2 get their
                // own labels, and every other number falls to 更早.
                switch (Integer.valueOf(bean.create_time_type.trim())){
                    case 0:
                        holder.tv_title.setText(StringUtil.parseEmpty("今天"));
                        break;
                    case 1:
                        holder.tv_title.setText(StringUtil.parseEmpty("昨天"));
                        break;
                    case 2:
                        holder.tv_title.setText(StringUtil.parseEmpty("前天"));
                        break;
                    default:
                        holder.tv_title.setText(StringUtil.parseEmpty("更早"));
                        break;
                }

            }
        }else {
            // 如果等于 0 , 那么第一个条目必然需要显示
            holder.tv_title.setVisibility(View.VISIBLE);

            switch (Integer.valueOf(bean.create_time_type.trim())){
                case 0:
                    holder.tv_title.setText(StringUtil.parseEmpty("今天"));
                    break;
                case 1:
                    holder.tv_title.setText(StringUtil.parseEmpty("昨天"));
                    break;
                case 2:
                    holder.tv_title.setText(StringUtil.parseEmpty("前天"));
                    break;
                default:
                    holder.tv_title.setText(StringUtil.parseEmpty("更早"));
                    break;
            }
        }

        // 标识是现金还是在线
        holder.tv_cashier_type.setText(StringUtil.parseEmpty(bean.from_name));
        holder.tv_cashier_specific_type.setText(StringUtil.parseEmpty(bean.channel_type_name));
        // 判断正数负数然后设置颜色和钱数
        if (StringUtil.isContain(bean.trading_money,"-")){
            holder.tv_cashier_price.setTextColor(Color.RED);
        }else {
            holder.tv_cashier_price.setTextColor(Color.RED);
        }
        holder.tv_cashier_price.setText(StringUtil.parseEmpty(bean.trading_money));

        holder.tv_platform.setText(StringUtil.parseEmpty(bean.trade_channel_name));
        // 交易状态 1支出 2收入 就可以显示已结账状态
        if (!StringUtil.isEmpty(bean.trading_type)){
            if ("1".equals(bean.trading_type) || "2".equals(bean.trading_type)){
                // is_transfer_accounts为已结转--1
                if (bean.is_transfer_accounts.trim().equals("1")){
                    holder.tv_state.setText(StringUtil.parseEmpty("已划账"));
                    holder.tv_state.setVisibility(View.VISIBLE);
                }else {
                    holder.tv_state.setVisibility(View.GONE);
                }
            }else {
                holder.tv_state.setVisibility(View.GONE);
            }
        }else {
            holder.tv_state.setVisibility(View.GONE);
        }
        holder.tv_name.setText(StringUtil.parseEmpty(bean.handler));
        holder.tv_time.setText(StringUtil.parseEmpty(bean.create_time_text));

        return convertView;
    }

    class ViewHolder{
        TextView tv_cashier_price;
        TextView tv_title;
        TextView tv_cashier_type;
        TextView tv_cashier_specific_type;
        TextView tv_platform;
        TextView tv_state;
        TextView tv_name;
        TextView tv_time;

        View ll_item;

        MyOnClickListener listener;
    }

    /**
     * Click handler kept by one row view across rebinds. getView writes position, and onClick
     * reads the bean from dataList at that index at the moment of the tap.
     */
    class MyOnClickListener implements View.OnClickListener{

        int position;
        @Override
        public void onClick(View view) {

            Intent intent = new Intent(mContext,CashierDetailsActivity.class);
            CashierHistoryBean bean = (CashierHistoryBean) dataList.get(position);

            // DATA_ID_KEY carries the record id. STATE_KEY is true only under the same condition
            // that shows the 已划账 badge in getView.
            intent.putExtra("DATA_ID_KEY",bean.id);
            // is_transfer_accounts为已结转--1
            if (!StringUtil.isEmpty(bean.trading_type)){
                if ("1".equals(bean.trading_type) || "2".equals(bean.trading_type)){
                    if (bean.is_transfer_accounts.trim().equals("1")){
                        // true 已结算
                        intent.putExtra("STATE_KEY",true);
                    }else {
                        intent.putExtra("STATE_KEY",false);
                    }
                }else {
                    intent.putExtra("STATE_KEY",false);
                }
            }else {
                intent.putExtra("STATE_KEY",false);
            }
            mContext.startActivity(intent);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);

        }
    }
}
