/*
 * Shows a list of image URLs, one image per row, loading each through one ImageLoader created in
 * the constructor and shared by all rows. Rows reuse recycled views through a holder kept in the
 * view's tag.
 */
package com.synetec.handscanner.manage.adapt;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.util.StringUtil;

import java.util.List;

public class ShopProductPreviewMoreImageAdapt extends BaseAdapter {
    Activity activity;
    List<String> list;
    ImageLoader mImageLoader;
    public ShopProductPreviewMoreImageAdapt(Activity activity,List<String> list){
        this.activity=activity;
        this.list=list;
        // One loader serves the adapter's whole lifetime and is built from the activity.
        mImageLoader=new ImageLoader(activity);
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
        View viewConvewView;
        // Inflates and looks up the image view only for a new row; recycled rows get the holder
        // back from the tag.
        if (convertView==null) {
            viewholder = new Viewholder();
            viewConvewView = LayoutInflater.from(activity).inflate(R.layout.view_preview_product_more_image, null);
            viewholder.ivMoreImage=(ImageView)viewConvewView.findViewById(R.id.iv_more_image);
            viewConvewView.setTag(viewholder);
        }else {
            viewConvewView=convertView;
            viewholder = (Viewholder) viewConvewView.getTag();
        }
        String url=list.get(position);
        // An empty URL skips loading and nothing clears the image, so a recycled row keeps
        // whatever image it showed before.
        if (!StringUtil.isEmpty(url)) {
            mImageLoader.DisplayImage(url, viewholder.ivMoreImage, false);
        }
        return viewConvewView;
    }

    class Viewholder {
        ImageView ivMoreImage;
    }

}
