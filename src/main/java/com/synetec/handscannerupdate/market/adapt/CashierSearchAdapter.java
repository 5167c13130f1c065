/*
 * Single-choice list of plain strings. The chosen index is held here, and each row highlights
 * through setSelected when its position matches. Rows come from the base class's dataList.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.BaseListAdapter;

import java.util.ArrayList;

/**
 * 收银记录筛选项（渠道、员工、状态）：单选，-1 表示未选
 */
public class CashierSearchAdapter extends BaseListAdapter<String> {

    /**
     * -1 matches no position, so no row is highlighted; any other out-of-range index behaves the
     * same way.
     */
    private int selected = -1;

    public CashierSearchAdapter(Context _context, ArrayList<String> _data) {
        super(_context, _data);
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        // Redraws every row, so the old highlight clears and the new one appears in a single pass.
        this.selected = selected;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_cashier_search, null);
        }
        TextView tv_name = (TextView) convertView.findViewById(R.id.tv_name);
        tv_name.setText(dataList.get(position));
        // Worked out again on each bind, so a reused row does not keep a stale highlight.
        tv_name.setSelected(position == selected);
        return convertView;
    }
}
