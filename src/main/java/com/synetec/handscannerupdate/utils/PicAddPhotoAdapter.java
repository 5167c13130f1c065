/*
 * Drives a grid of picture cells in which position 0 is an "add" button and each later position
 * shows mList entry position - 1. Tapping the add cell opens a popup offering camera or gallery,
 * checks the needed permissions, and then starts the camera, PhotographUpdateActivity or the image
 * selector. The host activity must forward its onActivityResult to this adapter's
 * onActivityResult, which appends or replaces entries in mList and refreshes the grid. Tapping a
 * thumbnail opens ImageDisposeActivity on the current pictures, and its returned list replaces
 * mList. The tag and isClick values set through getTopParamt decide which flow runs and whether
 * cells react to taps.
 */
package com.synetec.handscannerupdate.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.image.ImageUtil;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow01;
import com.synetec.handscanner.manage.ui.photographupdate.PhotographUpdateActivity;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/***
 *
 * 图片选择及拍照
 */
public class PicAddPhotoAdapter extends BaseAdapter {

    /**
     * Holds the Context that the adapter casts to Activity and BaseActivity when it starts screens
     * and asks for permissions.
     */
    Context context;
    /**
     * Keeps the caller's list itself rather than a copy, so adds, removes and clears made here
     * also change the caller's list.
     */
    List<PicUrlHttpOrFileModle> mList;
    /**
     * Holds the path from ImageUtil.takePhoto between the camera launch and onActivityResult with
     * requestCode 0, where it becomes a new entry.
     */
    String fileTemp = "";//拍照返回
    public PicAddPhotoAdapter(Context context, List<PicUrlHttpOrFileModle> list) {
        this.context = context;
        this.mList = list;
        // Reuses one list to carry the previewable pictures into ImageDisposeActivity.
        listPics = new ArrayList<>();
    }

    /**
     * 记录点击动作
     **/
    int tag;
    /**
     * Defaults to false as a Java field, so every cell stays disabled until getTopParamt passes
     * true.
     */
    boolean isClick;	//是否可点击，false 表示不可点击

    /**
     * Should be called before the grid is bound. A tag of 0 limits the grid to one picture and to
     * single-select picking, and -1 selects the PhotographUpdateActivity flow and the product
     * preview extras.
     */
    public void getTopParamt(int tag, boolean isClick) {
        this.tag = tag;
        this.isClick = isClick;
    }

    SelectPicPopupWindow01 menuWindow;
    List<PicUrlHttpOrFileModle> listPics;

    @Override
    public int getCount() {
        // Counts one extra slot for the add cell, so an empty list still gives one cell.
        return mList.size() + 1;
    }

    @Override
    public Object getItem(int position) {

        // Exposes no item object; getView reads mList directly by position.
        return null;
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(final int position, View layoutView, ViewGroup parent) {
        ViewHolder holder = null;
        // Inflates a new cell and caches its views only when no recycled view is given; otherwise
        // it reuses the cached holder.
        if (layoutView == null) {
            holder = new ViewHolder();
            layoutView = LayoutInflater.from(context).inflate(R.layout.item_pic_add, null);
            holder.lr_name = (LinearLayout) layoutView.findViewById(R.id.lr_name);
            holder.img_x = (ImageView) layoutView.findViewById(R.id.img_x);
            holder.img_title = (ImageView) layoutView.findViewById(com.mj_library.R.id.img_title);
            holder.img_addAndYuyin = (ImageView) layoutView.findViewById(R.id.img_addAndYuyin);
            layoutView.setTag(holder);
        } else {
            holder = (ViewHolder) layoutView.getTag();
        }

        //拿到屏幕宽度然后设置单个item为固定值
        int width = LayoutParamentUtils.getWindowParamentWidth(context);

        // Fits four square cells per row. For example, a width of 1080 with the 96-dip offset at
        // 288 gives (1080 - 288) / 4 = 198 per side.
        int realiyWidth = (width - LayoutParamentUtils.dip2px(context, 96)) / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(realiyWidth, realiyWidth);
        // These margins are raw pixels, not dips.
        params.leftMargin = 8;
        params.rightMargin = 8;
        holder.lr_name.setLayoutParams(params);

        // Builds the add cell, which hides the picture and delete views and shows the padded add
        // icon.
        if (position == 0) {
            holder.img_title.setVisibility(View.GONE);
            holder.img_x.setVisibility(View.GONE);
            holder.img_addAndYuyin.setVisibility(View.VISIBLE);
            holder.img_addAndYuyin.setPadding(LayoutParamentUtils.dip2px(context, 20), LayoutParamentUtils.dip2px(context, 20), LayoutParamentUtils.dip2px(context, 20), LayoutParamentUtils.dip2px(context, 20));
            holder.img_addAndYuyin.setBackgroundColor(context.getResources().getColor(com.mj_library.R.color.gray_f3f3f3));
            holder.img_addAndYuyin.setImageResource(R.mipmap.ic_def_add);
            holder.img_addAndYuyin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Notifies the listener before the one-picture check, so it still fires when
                    // the toast below blocks the add.
                    if (onclick != null)
                        onclick.sucessOnClick(tag);


                    //判断营业执照，只能加一张
                    if (tag == 0 && mList != null && mList.size() > 0) {

                        // With tag 0 and a picture already present, shows the toast, still reports
                        // the click to tracking, and opens no popup.
                        MyToastUtils.toastBottomView(context, "营业执照只能一张！");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    menuWindow = new SelectPicPopupWindow01(context, 8, new PopupSelectPositionResult() {
                        @Override
                        public void failue() {

                        }

                        @Override
                        public void sucess(int position) {

                            // Choice 0 is the camera and choice 1 is the gallery.
                            if (position == 0) {

                                if (tag == -1){

                                    // Counts permission grants so that only the first
                                    // onHasPermission call launches the screen; any later call is
                                    // ignored.
                                    final int[] sucessT = {0};
                                    PermissionManger.checkPermission((Activity) context, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                        @Override
                                        public void onHasPermission(String permissionType) {
                                            sucessT[0]++;
                                            if (sucessT[0] == 1) {
                                                Intent intent_gotoImg=new Intent(context, PhotographUpdateActivity.class);
                                                // This screen reports back with request code 99,
                                                // which onActivityResult reads from
                                                // "listImagfeileTemp".
                                                intent_gotoImg.putExtra("isZPHProdPhoto",true);
                                                ((Activity)context).startActivityForResult(intent_gotoImg, 99);
                                            }
                                        }
                                    });

                                }else {
                                    final int[] sucessT = {0};
                                    PermissionManger.checkPermission((Activity) context, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                                        @Override
                                        public void onHasPermission(String permissionType) {
                                            sucessT[0]++;
                                            if (sucessT[0] == 1) {
                                                // Names the photo img_ plus the current millisecond
                                                // count, so each shot gets its own name.
                                                String name = "img_" + System.currentTimeMillis() + ".jpg";
                                                fileTemp = ImageUtil.takePhoto((BaseActivity) context, name);
                                            }
                                        }
                                    });
                                }


                            } else if (position == 1) {
                                final int[] sucessTT = {0};
                                PermissionManger.checkPermission((Activity) context, "", new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                                    @Override
                                    public void onHasPermission(String permissionType) {
                                        sucessTT[0]++;
                                        if (sucessTT[0] == 1) {
                                            // Tag 0 allows picking one image; any other tag allows
                                            // up to 6.
                                            if (tag == 0)
                                                ImageselectorUtils.getInstence().showImageSingleSelector((BaseActivity)context);
                                            else
                                                ImageselectorUtils.getInstence().showImageSelector((BaseActivity)context, 6);
                                        }
                                    }
                                });
                            }
                        }
                    });
                    // Shows the popup at the bottom center of the window holding the tapped view.
                    menuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // Applied after the listener is attached, so a disabled add cell ignores taps.
            holder.img_addAndYuyin.setEnabled(isClick);
        } else {

            // Builds a picture cell, which hides the add icon.
            holder.img_addAndYuyin.setVisibility(View.GONE);

            // Shifts the position back by one because the add cell takes position 0.
            final PicUrlHttpOrFileModle modle = mList.get(position - 1);
            if (!StringUtil.isEmpty(modle.picUrlHttp)) {
                MyUILUtils.displayImage(modle.picUrlHttp, holder.img_title);
            } else {
                MyUILUtils.displayImage("file://" + modle.picUrlFile, holder.img_title);
            }

            holder.img_x.setVisibility(View.VISIBLE);
            holder.img_x.setOnClickListener((view) -> {
                // Removes this cell's model from the shared list and redraws the grid.
                mList.remove(modle);
                notifyDataSetChanged();
                ToastUtil.showmToast(context, "删除成功");
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });

            holder.img_title.setVisibility(View.VISIBLE);

            holder.img_title.setOnClickListener((view) -> {
                Intent in = new Intent(context, ImageDisposeActivity.class);
                // Rebuilds the preview list from the entries that have either an http URL or a
                // local path.
                listPics.clear();
                for (int i = 0; i < mList.size(); i++) {

                    if (!StringUtil.isEmpty(mList.get(i).picUrlHttp)) {
                        listPics.add(mList.get(i));
                    } else {
                        if (!StringUtil.isEmpty(mList.get(i).picUrlFile)) {
                            listPics.add(mList.get(i));
                        }
                    }
                }

                in.putExtra("imgLinkAndSeeUrls", (Serializable) listPics);
                in.putExtra("isLinkAndSee", true);
                // Passes the tapped picture's index in mList as the starting picture.
                in.putExtra("selectPosition", position - 1);
                in.putExtra("isDelayed", true);

                // In the tag -1 flow, adds the two product flags to the preview request.
                if (tag == -1){
                    in.putExtra("isDelayedProd", true);
                    in.putExtra("isZphProdInfo", true);
                }

                ((Activity) context).startActivityForResult(in, 101);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            });


            // Makes the picture and delete views follow isClick, like the add cell.
            if (isClick) {
                holder.img_title.setEnabled(true);
                holder.img_x.setEnabled(true);
            } else {
                holder.img_title.setEnabled(false);
                holder.img_x.setEnabled(false);
            }
        }

        return layoutView;
    }

    /**
     * 成功点击
     */
    public interface Onclick {
        /**
         * Receives the tag whenever the add cell is tapped.
         */
        void sucessOnClick(int tag);
    }

    Onclick onclick;

    public void setOnClick(Onclick onclick) {
        this.onclick = onclick;
    }


    /***
     * 拍摄或选择结束后，刷新页面
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles a camera result, adding an entry only when a photo path was recorded.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            if (!StringUtil.isEmpty(fileTemp)) {
                PicUrlHttpOrFileModle model = new PicUrlHttpOrFileModle();
                model.picUrlFile = fileTemp;
                mList.add(model);
                notifyDataSetChanged();
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == 99 && data != null) {
            // Appends each path returned by PhotographUpdateActivity; the grid refreshes even when
            // the list is missing.
            ArrayList<String> listPic = data.getStringArrayListExtra("listImagfeileTemp");
            if (listPic != null) {
                for (int i = 0; i < listPic.size(); i++) {
                    PicUrlHttpOrFileModle model = new PicUrlHttpOrFileModle();
                    model.picUrlFile = listPic.get(i);
                    mList.add(model);
                }
            }
            notifyDataSetChanged();
        } else if (resultCode == 11 && requestCode == 101 && data != null) {

            // Reads the list returned by ImageDisposeActivity on result code 11, moves the first
            // entry marked isMian to the front, and then replaces mList with it. For example, [A,
            // B(isMian), C] becomes [B, A, C].
            List<PicUrlHttpOrFileModle> modles = (List<PicUrlHttpOrFileModle>) data.getSerializableExtra("imgLinkAndSeeUrls");
            if (modles != null) {
                for (int i = 0; i < modles.size(); i++) {
                    if (modles.get(i).isMian) {
                        PicUrlHttpOrFileModle picUrlHttpOrFileModle = modles.get(i);
                        modles.remove(picUrlHttpOrFileModle);
                        modles.add(0, picUrlHttpOrFileModle);
                        break;
                    }
                }
                mList.clear();
                mList.addAll(modles);
            }
            notifyDataSetChanged();
        } else if (requestCode == 1002 && resultCode == Activity.RESULT_OK && data != null) {

            // Appends each path found under "select_result" for request code 1002.
            List<String> stringArrayListExtra = data.getStringArrayListExtra("select_result");
            for (int i = 0; i < stringArrayListExtra.size(); i++) {
                PicUrlHttpOrFileModle model = new PicUrlHttpOrFileModle();
                model.picUrlFile = stringArrayListExtra.get(i);
                mList.add(model);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Holds one cell's views, cached in the cell's tag so recycled cells skip findViewById.
     */
    class ViewHolder {
        LinearLayout lr_name;
        ImageView img_addAndYuyin, img_title, img_x;
    }
}
