/*
 * Shows each PlaceUnit name with a letter index header taken from its pycode. A row shows its
 * header only if it is the first row with that initial, so the grouping relies on rows with the
 * same initial being next to each other. Rows whose pycode is empty or doesn't start with A–Z fall
 * under '#', and that header shows only at position 0.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.PlaceUnit;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

/**
 * 产地(type 1)/单位(type 0)列表，按拼音首字母分组
 */
public class PlaceOriginOrUnitAdapt extends BaseAdapter {
    Activity activity;
    List<PlaceUnit> list;
    int type;

    public PlaceOriginOrUnitAdapt(Activity activity, List<PlaceUnit> list, int type) {
        this.activity = activity;
        this.list = list;
        this.type = type;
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
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_brand_item, null);
            // The brand image is hidden once at inflation; recycled rows keep it hidden.
            convertView.findViewById(R.id.iv_brand).setVisibility(View.GONE);
        }
        PlaceUnit placeUnit = list.get(position);
        ((TextView) convertView.findViewById(R.id.tv_brand_name)).setText(placeUnit.name);
        TextView tvIndeicate = (TextView) convertView.findViewById(R.id.tv_indeicate);
        String py = placeUnit.pycode;
        // An empty pycode, or a first character outside A–Z after uppercasing, puts the row under
        // '#'.
        if (StringUtil.isEmpty(py) || py.toUpperCase().charAt(0) < 'A' || py.toUpperCase().charAt(0) > 'Z') {
            tvIndeicate.setText("#");
            // The '#' header shows only on the top row; e.g. a non-letter item at position 3 shows
            // no header.
            tvIndeicate.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        } else {
            tvIndeicate.setText(py.substring(0, 1).toUpperCase());
            // E.g. pycodes "ab", "AC", "bd": row 0 shows A, row 1 hides because the first 'A' row
            // is 0, and row 2 shows B.
            tvIndeicate.setVisibility(position == getPositionForSection(py.toUpperCase().charAt(0)) ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }

    /**
     * 首字母对应的第一行，'#' 为 0，没有返回 -1
     */
    public int getPositionForSection(int section) {
        // '#' maps to the top, which is where getView shows that header.
        if (section == '#') {
            return 0;
        }
        // A linear scan, so each call costs up to the list size; a lowercase section never matches
        // because item initials are uppercased first.
        for (int i = 0; i < getCount(); i++) {
            String item = list.get(i).pycode;
            if (!StringUtil.isEmpty(item) && item.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }
}
