/*
 * Shows a list of photo slots, each an ErrorUserPicInfoModel holding caption text, a bitmap and an
 * image path, and lets the user fill or clear each slot. Adding a photo goes through the hosting
 * ErrorUserActivity: the adapter records the tapped row in SelectPosition, puts a picker popup on
 * the activity's menuWindow03, and starts the camera (request code 1) or the gallery (request code
 * 2) from that activity, so results arrive there rather than here. Clearing a slot edits the model
 * in place and redraws the list.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.market.ErrorUserActivity;
import com.synetec.handscannerupdate.mymodle.ErrorUserPicInfoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.List;

public class ErrorUserAdapter extends BaseAdapter {
    List<Object> mList;
    Context context;
    /**
     * Set only when the context is an ErrorUserActivity; the add-photo handler dereferences it, so
     * add taps need that host.
     */
    ErrorUserActivity errorUserActivity;
    /**
     * Public so it outlives the tap; it stays at the last tapped row until another add tap.
     */
    public int SelectPosition;

    public ErrorUserAdapter(Context context, List<Object> mList) {
        this.context = context;
        this.mList = mList;
        if (context instanceof ErrorUserActivity) {
            errorUserActivity = (ErrorUserActivity) context;
        }
    }

    @Override
    public int getCount() {
        return mList.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_error_user, null);
            viewHolder.tv_explain = (TextView) convertView.findViewById(com.synetec.handscanner.R.id.tv_explain);
            viewHolder.tv_bottomInfo = (TextView) convertView.findViewById(com.synetec.handscanner.R.id.tv_bottomInfo);
            viewHolder.rl_explain = (RelativeLayout) convertView.findViewById(com.synetec.handscanner.R.id.rl_explain);
            viewHolder.img_explain = (ImageView) convertView.findViewById(com.synetec.handscanner.R.id.img_explain);
            viewHolder.img_add = (ImageView) convertView.findViewById(com.synetec.handscanner.R.id.img_add);
            viewHolder.img_delete = (ImageView) convertView.findViewById(com.synetec.handscanner.R.id.img_delete);
            convertView.setTag(viewHolder);
            // Sized once per inflated row: the width is the screen width minus 16dp and the height
            // is that width times 10/17 in integer math, so a 1080px screen at density 3 gives
            // 1080 - 48 = 1032 by 607.
            viewHolder.rl_explain.setLayoutParams(new LinearLayout.LayoutParams(LayoutParamentUtils.getWindowParamentWidth(context) - LayoutParamentUtils.dip2px(context, 16), (LayoutParamentUtils.getWindowParamentWidth(context) - LayoutParamentUtils.dip2px(context, 16)) * 10 / 17));
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final ErrorUserPicInfoModel errorUserPicInfoModel = (ErrorUserPicInfoModel) mList.get(position);

        // Final copy of the holder so the anonymous listener can use the add icon as the popup's
        // anchor.
        final ViewHolder finalViewHolder1 = viewHolder;
        viewHolder.img_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelectPosition = position;
                errorUserActivity.menuWindow03 = new SelectPicPopupWindow03(errorUserActivity, 69, null, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object obj) {
                        // The popup reports the chosen option as its label text, so both branches
                        // depend on the exact take-photo and pick-from-album strings.
                        if (StringUtil.isSame(obj.toString(), "拍照")) {
                            // 调用系统照相机拍照获取原图后回调
                            errorUserActivity.photoFile =
                                    new File(Environment.getExternalStorageDirectory() + "/my_camera/a" + position + ".jpg");
                            // Each slot writes to its own file under my_camera, named from the row
                            // index (row 2 saves to a2.jpg), so retaking overwrites that slot's
                            // file; the parent folder is created first so the camera has somewhere
                            // to write.
                            if (!errorUserActivity.photoFile.getParentFile().exists()) {
                                errorUserActivity.photoFile.getParentFile().mkdirs();
                            }

                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(errorUserActivity.photoFile));
                            errorUserActivity.startActivityForResult(intent, 1);

                        } else if (StringUtil.isSame(obj.toString(), "相册选择")) {
                            Intent photo = new Intent(Intent.ACTION_PICK, null);
                            photo.setDataAndType(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                            // ACTION_OPEN_DOCUMENT exists only from API 19, so older devices fall
                            // back to ACTION_GET_CONTENT.
                            if (Build.VERSION.SDK_INT < 19) {
                                photo.setAction(Intent.ACTION_GET_CONTENT);

                            } else {
                                photo.setAction(Intent.ACTION_OPEN_DOCUMENT);
                            }
                            errorUserActivity.startActivityForResult(photo, 2);
                        }
                    }
                });
                errorUserActivity.menuWindow03.showAtLocation(finalViewHolder1.img_add, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears both bitmap and path; the empty path is what brings the add button back
                // on the redraw.
                errorUserPicInfoModel.bt = null;
                errorUserPicInfoModel.img_url = "";
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        viewHolder.tv_explain.setText(errorUserPicInfoModel.topInfo);
        viewHolder.tv_bottomInfo.setText(errorUserPicInfoModel.bottomInfo);
        viewHolder.img_explain.setImageBitmap(errorUserPicInfoModel.bt);

        // A non-empty img_url marks the slot as filled, so the delete button replaces the add
        // button.
        if (StringUtil.isEmpty(errorUserPicInfoModel.img_url)) {
            viewHolder.img_add.setVisibility(View.VISIBLE);
            viewHolder.img_delete.setVisibility(View.GONE);
        } else {
            viewHolder.img_add.setVisibility(View.GONE);
            viewHolder.img_delete.setVisibility(View.VISIBLE);
        }


        // Rows 0 to 3 each get a fixed sample background behind the picture; other positions leave
        // the background unchanged.
        switch (position) {
            case 0://车头
                viewHolder.img_explain.setBackgroundResource(R.mipmap.chetou);
                break;
            case 1://车尾
                viewHolder.img_explain.setBackgroundResource(R.mipmap.chewei);
                break;
            case 2://铭牌
                viewHolder.img_explain.setBackgroundResource(R.mipmap.mingpai);
                break;
            case 3://中控
                viewHolder.img_explain.setBackgroundResource(R.mipmap.zhongkong);
                break;
            default:
                break;
        }


        return convertView;
    }

    /**
     * Holds the looked-up child views of one row; stored as the row view's tag.
     */
    class ViewHolder {
        TextView tv_explain;
        TextView tv_bottomInfo;
        ImageView img_explain;
        RelativeLayout rl_explain;
        ImageView img_add;
        ImageView img_delete;
    }
}
