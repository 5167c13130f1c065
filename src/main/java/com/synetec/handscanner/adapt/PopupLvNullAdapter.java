/*
 * Renders each entry of the "more" popup as a vertically centred TextView with its message and an
 * optional left icon. A null list makes the adapter report zero rows.
 */
package com.synetec.handscanner.adapt;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.model.PopupMoreWindowModle;

import java.util.List;

/**
 * 更多弹窗列表：图标 + 文字
 */
public class PopupLvNullAdapter extends BaseAdapter {
    private final Context context;
    private final List<PopupMoreWindowModle> list;

    public PopupLvNullAdapter(Context context, List<PopupMoreWindowModle> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the popup can be attached before its data exists.
        return list == null ? 0 : list.size();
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
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        PopupMoreWindowModle bean = list.get(position);
        // 12 dp is converted to pixels, and the gap beside the icon is half of that; at density 3
        // this gives 36 px of padding and an 18 px gap.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.setCompoundDrawablePadding(padding / 2);
        // A resource id of 0 clears the left drawable, so rows with the icon hidden also drop any
        // icon left over on a recycled view.
        tv.setCompoundDrawablesWithIntrinsicBounds(bean.isVisiblePic ? bean.drawSrc : 0, 0, 0, 0);
        tv.setText(bean.message);
        return tv;
    }
}
