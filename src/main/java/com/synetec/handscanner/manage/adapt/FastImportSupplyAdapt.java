/*
 * Supplies list rows for a list of arbitrary objects. Each row has an inner horizontal strip that
 * holds five fixed-size image cells. getView inflates a row or reuses a recycled one, caching its
 * text views and strip in a Viewholder tag. It then rebuilds the strip through addImageVew on
 * every call.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.model.Brand;
import com.synetec.handscanner.util.CommonUtil;

import java.util.List;

public class FastImportSupplyAdapt extends BaseAdapter {

    Activity activity;
    List<Object> list;
    ImageLoader mImageLoader;
    /**
     * Side length in pixels of each image cell. It is computed once from 45 by CommonUtil.dip2px
     * and used as both width and height.
     */
    int width;

    public FastImportSupplyAdapt(Activity act, List<Object> s) {
        activity = act;
        list = s;
        mImageLoader = new ImageLoader(act);
        width = CommonUtil.dip2px(act, 45);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup arg2) {
        Viewholder viewholder = null;
        View v = convertView;
        if (v == null) {
            viewholder = new Viewholder();
            v = LayoutInflater.from(activity).inflate(R.layout.view_faster_import_supply_item, null);
            viewholder.tv_name = (TextView) v.findViewById(R.id.tv_name);
            viewholder.tv_tel = (TextView) v.findViewById(R.id.tv_tel);
            viewholder.tv_address = (TextView) v.findViewById(R.id.tv_address);
            viewholder.ly_content = (LinearLayout) v.findViewById(R.id.ly_content);
            v.setTag(viewholder);
        } else {
            viewholder = (Viewholder) v.getTag();
        }
        // Runs on every bind, fresh or recycled, so the strip is rebuilt each time the row is
        // shown.
        addImageVew(viewholder.ly_content);
        return v;
    }

    private void addImageVew(LinearLayout ly_content) {
        // Clearing first keeps a recycled row at exactly five cells, instead of adding five more
        // every time it is rebound.
        ly_content.removeAllViews();
        for (int i = 0; i < 5; i++) {
            // Each cell is inflated anew on every pass, because the removed views are not kept for
            // reuse.
            View v = LayoutInflater.from(activity).inflate(R.layout.view_add_img_item, null);
            ImageView iv_img = (ImageView) v.findViewById(R.id.iv_img);

            // Each cell is a width-by-width square with an 8-pixel right margin separating it from
            // the next cell; setMargins takes raw pixels, not dp.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, width);
            layoutParams.setMargins(0, 0, 8, 0);
            v.setLayoutParams(layoutParams);

            ly_content.addView(v);
        }
    }

    class Viewholder {
        TextView tv_name;
        TextView tv_tel;
        TextView tv_address;
        LinearLayout ly_content;
    }

}
