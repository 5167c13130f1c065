/*
 * Binds each CashierClientBean to one row showing the customer name and the receivable amount,
 * reusing recycled row views through a ViewHolder stored in the view's tag.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.model.CashierClientBean;
import com.synetec.handscanner.util.StringUtil;

import java.util.ArrayList;

/**
 * 线上收款 中列表 适配器
 */

public class CashierClientListAdapter extends BaseListAdapter {

    public CashierClientListAdapter(Context _context, ArrayList _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null){
            holder = new ViewHolder();

            // Inflating against the parent with attachToRoot false keeps the row's layout params
            // from the list while letting the ListView attach the view itself.
            view = LayoutInflater.from(mContext).inflate(R.layout.item_cashier_client,viewGroup,false);
            holder.tv_company_name = (TextView) view.findViewById(R.id.tv_company_name);
            holder.tv_receivable = (TextView) view.findViewById(R.id.tv_receivable);
            view.setTag(holder);
        }else {
            holder = (ViewHolder) view.getTag();
        }

        CashierClientBean bean = (CashierClientBean) dataList.get(i);
        holder.tv_company_name.setText(StringUtil.parseEmpty(bean.customername));
        // The 应收： prefix is always added, whatever parseEmpty returns for the amount.
        holder.tv_receivable.setText("应收：" + StringUtil.parseEmpty(bean.amt));

        return view;
    }

    class ViewHolder{
        TextView tv_company_name;
        TextView tv_receivable;
    }
}
