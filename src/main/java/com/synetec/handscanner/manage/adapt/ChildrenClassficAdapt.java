/*
 * Binds a list of ChildrenClassfic objects to list rows that show each category name with an
 * alphabetical index header. Rows are inflated from view_shop_children_classfic only when no
 * recycled row is given, and they are reused through a Viewholder tag. A header appears only on
 * the first row whose pycode starts with a given letter A–Z, and getPositionForSection finds that
 * row. Codes that are empty or start with any other char show their header only at row 0.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.ChildrenClassfic;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

/**
 * 二级分类适配器
 *
 */
public class ChildrenClassficAdapt extends BaseAdapter {

    Activity activity;
    List<ChildrenClassfic> list;

    public ChildrenClassficAdapt(Activity activity, List<ChildrenClassfic> list) {
        this.activity = activity;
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
        Viewholder viewholder;
        // Inflates and caches the child views only when no recycled row is available.
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_shop_children_classfic, null);
            viewholder.tvChildrenClassficName = (TextView) convertView.findViewById(R.id.tv_children_classfic_name);
            viewholder.tvIndeicate = (TextView) convertView.findViewById(R.id.tv_indeicate);
            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        ChildrenClassfic classfic = list.get(position);
        viewholder.tvChildrenClassficName.setText(classfic.name);  //分类名
        // The header text is "#" only for an empty code. Any non-empty code is shown in full, even
        // when it does not start with A–Z.
        if (StringUtil.isEmpty(classfic.pycode))
            viewholder.tvIndeicate.setText("#");  //根据每项的首字母创建索引指示器
        else
            viewholder.tvIndeicate.setText(classfic.pycode);  //根据每项的首字母创建索引指示器

        // Chars 65 to 90 are 'A' to 'Z', so codes starting with a lowercase letter or a digit take
        // this first branch. Example: with codes "B", "Bc", "D", rows 0 and 2 show a header and
        // row 1 hides it.
        if (StringUtil.isEmpty(classfic.pycode) || classfic.pycode.charAt(0) <= 64 || classfic.pycode.charAt(0) >= 91) {
            if (position == 0) {
                viewholder.tvIndeicate.setVisibility(View.VISIBLE);
            } else {
                viewholder.tvIndeicate.setVisibility(View.GONE);
            }
        } else {
            if (position == getPositionForSection(classfic.pycode.charAt(0)))
                viewholder.tvIndeicate.setVisibility(View.VISIBLE);
            else
                viewholder.tvIndeicate.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Scans the list in order and returns the first item whose upper-cased pycode starts with
     * section. '#' returns 0 at once, empty codes are skipped, and -1 means no match. getView
     * calls it for each bound row, so each bind takes time linear in the list size.
     */
    public int getPositionForSection(int section) {
        if (section == '#') {
            return 0;
        }

        for (int i = 0; i < getCount(); i++) {
            String item = list.get(i).pycode;
            if (StringUtil.isEmpty(item))
                continue;
            if (item.toUpperCase().charAt(0) == section)
                return i;
        }
        return -1;
    }

    class Viewholder {
        TextView tvChildrenClassficName;   //分类名字
        TextView tvIndeicate;   //首字母
    }

}
