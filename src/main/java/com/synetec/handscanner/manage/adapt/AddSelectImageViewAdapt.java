/*
 * Shows the image files of one directory as square grid cells and lets the user pick some of them.
 * Each cell's file is addressed as the directory path, a slash and the list entry. That full path
 * is the key stored in the activity's mSelectedImage collection, which is shared with the
 * activity. getView sizes the cell and hands it to setImage. setImage first resets the cell to its
 * unselected look and then reapplies the selected look if the path is already in the collection.
 * Each tap toggles the path and reports the new total back through activity.setCount.
 */
package com.synetec.handscanner.manage.adapt;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.AddSelectImageViewActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.ImageLoader;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.List;

public class AddSelectImageViewAdapt extends BaseAdapter {
    /**
     * Side length in pixels of every square cell, fixed once in the constructor.
     */
    int imgWidth=0;
    List<String> mImagesList;
    AddSelectImageViewActivity activity;
    private String mDirPath;

    public AddSelectImageViewAdapt(AddSelectImageViewActivity activity, List<String> mImgs, String mDirPath, boolean isshowphoto) {
        this.mDirPath = mDirPath;
        this.mImagesList = mImgs;
        this.activity = activity;
        // A third of the screen width minus the 8dp gap converted to pixels. For example, a
        // 1080-pixel-wide screen where 8dp converts to 24px gives 360 - 24 = 336 pixels.
        imgWidth=CommonUtil.getScreenWidth(activity)/3-CommonUtil.dip2px(activity, 8);
    }

    @Override public int getCount() {
        return mImagesList.size();
    }

    @Override public Object getItem(int position) {
        return mImagesList.get(position);
    }

    @Override public long getItemId(int position) {
        return position;
    }

    @Override public View getView(int position, View converView, ViewGroup parent) {
        Viewholder viewholder=null;
        if (converView==null) {
            viewholder = new Viewholder();
            converView= LayoutInflater.from(activity).inflate(R.layout.view_add_select_imageview_item,null);
            viewholder.idItemImage = (ImageView) converView.findViewById(R.id.id_item_image);
            viewholder.idItemSelect = (ImageView) converView.findViewById(R.id.id_item_select);
            converView.setTag(viewholder);
        }else {
            viewholder = (Viewholder) converView.getTag();
        }

        viewholder.idItemSelect.setVisibility(View.GONE);
        // The same square size is applied on every call, so recycled views and fresh views end up
        // identical.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
        viewholder.idItemImage.setLayoutParams(layoutParams);
        setImage(viewholder,mImagesList.get(position));
        return converView;
    }

    class Viewholder {
        ImageView idItemImage;
        ImageView idItemSelect;
    }

    /**
     * Binds one cell to its file. The reset steps come first because the view may be recycled from
     * a row that showed another file or a selected state.
     */
    private void setImage(Viewholder viewholder, final String path) {

        viewholder.idItemSelect.setVisibility(View.VISIBLE);
        // Placeholder shown until the asynchronous load fills in the real bitmap, so a recycled
        // cell does not keep showing the previous file.
        viewholder.idItemImage.setImageResource(R.mipmap.pictures_no);
        viewholder.idItemSelect.setImageResource(R.mipmap.picture_unselected);

        ImageLoader.getInstance(3, ImageLoader.Type.LIFO).loadImage(
                mDirPath + "/" + path, viewholder.idItemImage
        );

        // Clears any darkening left from a previously selected row. The check at the end of this
        // method puts it back only when this path is selected.
        viewholder.idItemImage.setColorFilter(null);

        // Final copies so the anonymous click listener can capture this row's views.
        final ImageView mImageView = viewholder.idItemImage;
        final ImageView mSelect = viewholder.idItemSelect;

        viewholder.idItemImage.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                // A missing file also reports length 0, so both missing and empty files end up in
                // the refusal branch.
                File file=new File(mDirPath + "/" + path);
                if (file.length()<=0){
                    ToastUtil.showToast(activity,"未找到图片数据，不能选中");
                    // The click is tracked on this early return as well as at the end, so
                    // analytics record every tap.
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Toggle keyed by the full path. This is the same string built for loading and for
                // the selected-state check below, so all three stay consistent.
                if (activity.mSelectedImage.contains(mDirPath + "/" + path)) {
                    activity.mSelectedImage.remove(mDirPath + "/" + path);
                    mSelect.setImageResource(R.mipmap.picture_unselected);
                    mImageView.setColorFilter(null);
                } else {
                    activity.mSelectedImage.add(mDirPath + "/" + path);
                    mSelect.setImageResource(R.mipmap.pictures_selected);
                    mImageView.setColorFilter(Color.parseColor("#77000000"));
                }
                // The activity receives the new selection size after every toggle, whether the tap
                // added or removed a path.
                activity.setCount(activity.mSelectedImage.size());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        /**
         * 已经选择过的图片，显示出选择过的效果
         */
        if (activity.mSelectedImage.contains(mDirPath + "/" + path)) {
            // Selected look: checked icon plus a translucent dark overlay on the image, matching
            // what a tap applies.
            mSelect.setImageResource(R.mipmap.pictures_selected);
            mImageView.setColorFilter(Color.parseColor("#77000000"));
        }
    }

}
