/*
 * Binds a list of Brand objects to list rows that show each brand's name, its logo and an
 * alphabetical section header. getView inflates view_brand_item only when no recycled row is
 * given, and caches the child views in a Viewholder tag. A header is shown only on the first row
 * for each letter A–Z, and that row is found by getPositionForSection. Brands whose imepycode is
 * empty or does not start with A–Z show their '#' header only at row 0. Logos load through
 * MyUILUtils, with a bundled default image when a brand has none.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.model.Brand;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

/**
 * 品牌适配器
 *
 */
public class BrandAdapt extends BaseAdapter {

    Activity activity;
    List<Brand> list;
    ImageLoader mImageLoader;

    public BrandAdapt(Activity activity, List<Brand> list) {
        this.activity = activity;
        // The list is kept by reference, so edits to it appear once the adapter is told to redraw.
        this.list = list;
        mImageLoader = new ImageLoader(activity);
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
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // child views are looked up once and stored in the tag.
        if (convertView == null) {
            viewholder = new Viewholder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.view_brand_item, null);

            viewholder.tvBrandName = (TextView) convertView.findViewById(R.id.tv_brand_name);
            viewholder.tvIndeicate = (TextView) convertView.findViewById(R.id.tv_indeicate);
            viewholder.ivBrand = (ImageView) convertView.findViewById(R.id.iv_brand);

            convertView.setTag(viewholder);
        } else {
            viewholder = (Viewholder) convertView.getTag();
        }
        Brand brand = list.get(position);

        viewholder.tvBrandName.setText(brand.name);   //品牌名称
        // Chars 65 to 90 are 'A' to 'Z'. An empty code, or one starting with any other char
        // (including lowercase), is labelled "#".
        if (StringUtil.isEmpty(brand.imepycode) || brand.imepycode.charAt(0) <= 64 || brand.imepycode.charAt(0) >= 91)
            viewholder.tvIndeicate.setText("#");   //首字母为#
        else
            viewholder.tvIndeicate.setText(brand.imepycode);  //首字母

        // Visibility is set on every bind because rows are recycled. Example: with codes "A",
        // "Ab", "B", rows 0 and 2 show a header and row 1 hides it.
        if (StringUtil.isEmpty(brand.imepycode) || brand.imepycode.charAt(0) <= 64 || brand.imepycode.charAt(0) >= 91) {
            if (position == 0) {
                viewholder.tvIndeicate.setVisibility(View.VISIBLE);
            } else {
                viewholder.tvIndeicate.setVisibility(View.GONE);
            }
        } else {
            if (position == getPositionForSection(brand.imepycode.charAt(0)))
                viewholder.tvIndeicate.setVisibility(View.VISIBLE);
            else
                viewholder.tvIndeicate.setVisibility(View.GONE);
        }

        // Brands with no logo get the bundled default_brand_logo image instead.
        if (!StringUtil.isEmpty(brand.logo))
            MyUILUtils.displayImage(brand.logo, viewholder.ivBrand);
        else
            MyUILUtils.displayImage("drawable://" + R.mipmap.default_brand_logo, viewholder.ivBrand);    //无图片时显示默认图
        return convertView;
    }

    /**
     * Scans the list in order and returns the index of the first brand whose upper-cased code
     * starts with section. '#' maps to 0, brands with empty codes are skipped, and -1 means no
     * match.
     */
    public int getPositionForSection(int section) {
        if (section == '#') {
            return 0;
        }

        for (int i = 0; i < getCount(); i++) {
            String item = list.get(i).imepycode;
            if (StringUtil.isEmpty(item))
                continue;
            if (item.toUpperCase().charAt(0) == section)
                return i;
        }
        return -1;
    }

    class Viewholder {
        TextView tvBrandName;   //品牌名字
        TextView tvIndeicate;   //首字母
        ImageView ivBrand;
    }

}
