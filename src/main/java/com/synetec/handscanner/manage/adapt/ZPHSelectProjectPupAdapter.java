/*
 * Shows a multi-select list of ZPHSelectProjectPupModle entries whose isSelect flag is the
 * selection state. Tapping a name flips that flag and redraws the list, so the selection lives in
 * the shared list objects rather than in the views.
 */
package com.synetec.handscanner.manage.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.ZPHSelectProjectPupModle;

import java.util.List;

/**
 * 品牌/项目多选弹窗适配器，点击切换选中状态
 */
public class ZPHSelectProjectPupAdapter extends BaseAdapter {
    Context context;
    List<Object> list;

    public ZPHSelectProjectPupAdapter(Context context, List<Object> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_zph_select_project_pup, null);
        }
        final ZPHSelectProjectPupModle modle = (ZPHSelectProjectPupModle) list.get(position);
        final TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(modle.name);
        // Set on every bind so a recycled row never keeps the highlight of another entry.
        tvName.setSelected(modle.isSelect);
        tvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the model and calling notifyDataSetChanged redraws every row, which
                // reapplies setSelected from the flags; a second tap returns the entry to its
                // first state.
                modle.isSelect = !modle.isSelect;
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
