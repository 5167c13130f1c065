package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.SettlementAccountBean;

import java.util.ArrayList;

/**
 * 结算账户选择列表：显示账户名称
 */
public class SettlementAccountAdapter extends BaseListAdapter<SettlementAccountBean> {

    public SettlementAccountAdapter(Context _context, ArrayList<SettlementAccountBean> _data) {
        super(_context, _data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_settlement_account, null);
        }
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(StringUtil.parseEmpty(dataList.get(position).name));
        return convertView;
    }
}
