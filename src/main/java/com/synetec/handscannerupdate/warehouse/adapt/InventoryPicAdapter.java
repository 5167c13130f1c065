/*
 * Feeds a list of picture tiles from a list of UploadImageFileBean. Each tile shows the image at
 * the bean's url, or only an add button when the url is the placeholder value "local_path_def".
 * Taps are not handled here. They are forwarded through OnClickDelAndLook with the row position
 * and the type given at construction, so the owner decides what viewing, adding or deleting means.
 * Until setOnClickDelAndLook is called, taps reach only the analytics tracker.
 */
package com.synetec.handscannerupdate.warehouse.adapt;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscannerupdate.warehouse.bean.UploadImageFileBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class InventoryPicAdapter extends BaseAdapter {
    /**
     * Passed back unchanged in every callback, so one listener can tell apart several adapters
     * that share it.
     */
    private final int type;
    private  OnClickDelAndLook onClickDelAndLook;

    private final Context mContext;
    /**
     * Public, and getCount reads its size live, so the owner's changes show once the adapter is
     * notified.
     */
    public List<UploadImageFileBean> mDataList;

    public InventoryPicAdapter(Context mContext, List<UploadImageFileBean> mDataList, int type) {
        this.mContext = mContext;
        this.mDataList = mDataList;
        this.type = type;

        // A null list is replaced by a new empty list, so getCount and getView never meet a null.
        if (mDataList == null) {
            this.mDataList = new ArrayList<>();
        }

    }

    public void setOnClickDelAndLook(OnClickDelAndLook onClickDelAndLook) {
        this.onClickDelAndLook = onClickDelAndLook;
    }


    /**
     * lookPic receives the tapped view and is used for both the add button and the picture; delPic
     * is used only for the delete button.
     */
    public interface OnClickDelAndLook {

        void lookPic(View v, int item, int type);

        void delPic(int item, int type);

    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflation and view lookups happen only for a new row; a recycled row reuses the
        // ViewHolder stored in its tag.
        if (converView == null) {
            holder = new ViewHolder();
            converView = LayoutInflater.from(mContext).inflate(R.layout.item_inventory_pic, null);
            holder.lr_name = (LinearLayout) converView.findViewById(R.id.lr_name);// 父布局   控制 宽 高
            holder.iv_pic = (ImageView) converView.findViewById(R.id.iv_pic);
            holder.iv_add_btn = (ImageView) converView.findViewById(R.id.iv_add_btn);
            holder.iv_delete_btn = (ImageView) converView.findViewById(R.id.iv_delete_btn);
            converView.setTag(holder);
        } else {
            holder = (ViewHolder) converView.getTag();
        }
        // Tile size is recomputed on every bind from the window width: half as wide and a third as
        // tall, so 1080 px gives 540 x 360.
        int screenWidth = LayoutParamentUtils.getWindowParamentWidth(mContext);  // 屏幕 宽
        holder.lr_name.setLayoutParams(new LinearLayout.LayoutParams(screenWidth/2, screenWidth/3));  //父布局宽高

        final UploadImageFileBean mBean = mDataList.get(position);
        // A null url fails the placeholder test and falls into the image branch, so null is passed
        // on to the image loader.
        String mPath = mBean.getUrl();
        // 占位项显示加号键
        if (mPath != null && mPath.equals("local_path_def")) {
            holder.iv_pic.setVisibility(View.GONE);
            holder.iv_delete_btn.setVisibility(View.GONE);
            holder.iv_add_btn.setVisibility(View.VISIBLE);
        } else {
            holder.iv_add_btn.setVisibility(View.GONE);
            holder.iv_delete_btn.setVisibility(View.VISIBLE);
            holder.iv_pic.setVisibility(View.VISIBLE);

            MyGlideUtils.getInstance().showImage(mContext, holder.iv_pic, mBean.url, true);

        }

        // 加号键 添加图片
        holder.iv_add_btn.setOnClickListener(v -> {
            // Listeners are set again on every bind because each lambda captures this bind's
            // position; a recycled row would otherwise report its old one. The add button and the
            // picture both call lookPic, so the owner tells them apart by the view or by the bean
            // at that position.
            if (onClickDelAndLook!=null) {
                onClickDelAndLook.lookPic(v, position, type);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 删除键 删除图片
        holder.iv_delete_btn.setOnClickListener(v -> {
            if (onClickDelAndLook!=null) {
                onClickDelAndLook.delPic(position, type);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // 点击图片 浏览
        holder.iv_pic.setOnClickListener(v -> {
            if (onClickDelAndLook!=null) {
                onClickDelAndLook.lookPic(v, position, type);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        return converView;
    }



    /**
     * Holds the row's subviews so findViewById runs once per inflated row; lr_name is the
     * container resized on every bind.
     */
    static class ViewHolder {
        LinearLayout lr_name;
        ImageView iv_add_btn;  // 图片控件
        ImageView iv_pic;  // 图片控件
        ImageView iv_delete_btn;  // 图片控件
    }
}
