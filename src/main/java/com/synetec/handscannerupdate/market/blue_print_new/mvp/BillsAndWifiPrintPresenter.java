/*
 * Shows a Base64-encoded image in a dialog that the user can zoom, close, or save as a JPEG. The
 * dialog is 90% of the screen width and the back key does not close it. The stored context is cast
 * to BaseActivity both when the dialog is shown and when it is dismissed, so it must be such an
 * activity. The save button hands the decoded bitmap to BitmapUtil.saveJpeg and shows a toast with
 * the saved path or the error message.
 */
package com.synetec.handscannerupdate.market.blue_print_new.mvp;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.bm.library.PhotoView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.interface_modle.ISaveBitmapCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class BillsAndWifiPrintPresenter {
    /**
     * Cast to BaseActivity for the finishing checks and the window manager, so an application
     * context would fail here.
     */
    Context context;

    public BillsAndWifiPrintPresenter(Context context) {
        this.context = context;
    }


    //显示打印图片
    public void showPrintImg(String strImg) {
        final Dialog dialog = new Dialog(context, R.style.Theme_Transparent);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_u_print_img, null);
        //去掉Dialog标题栏
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogView);
        // Showing is skipped while the activity is finishing, so no window is attached to a dying
        // activity; the rest of the setup still runs on the unshown dialog.
        if (!dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
            dialog.show();
        }
        // 设置宽度
        Display display = ((BaseActivity) context).getWindowManager()
                .getDefaultDisplay();
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        // The width is 90% of the display width, truncated to int: a 1080 px wide screen gives 972
        // px.
        lp.width = (int) (display.getWidth() * 0.9); // 设置宽度
        dialog.getWindow().setAttributes(lp);
        // With cancelling turned off, the user closes the dialog through the OK button.
        dialog.setCancelable(false);// 不能通过back键 取消
        TextView tvDown = (TextView) dialogView.findViewById(R.id.tv_down);
        TextView tvOk = (TextView) dialogView.findViewById(com.mj_library.R.id.tv_ok);
        PhotoView photoImg = (PhotoView) dialogView.findViewById(R.id.ph_image);
        photoImg.enable();

        // The image is decoded once and the same bitmap is reused by the save handler; if decoding
        // gives null, the view stays empty.
        final Bitmap bitmap = BitmapUtil.getBase64StrImage(strImg);
        if (bitmap != null) photoImg.setImageBitmap(bitmap);
        tvOk.setOnClickListener(view -> {
            // The dialog is dismissed only while it is showing and the activity is alive.
            if (dialog != null && dialog.isShowing() && !((BaseActivity) context).isFinishing()) {
                dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        tvDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving reports back through the callback: on success the returned path is
                // appended to the toast prefix, and on failure the message is shown as given.
                BitmapUtil.saveJpeg(context, bitmap, new ISaveBitmapCallback() {
                    @Override
                    public void sucessBitmap(String imgpath) {
                        ToastUtil.showToast(context, "已保存至：" + imgpath);
                    }

                    @Override
                    public void failueBitmap(String msg) {
                        ToastUtil.showToast(context, msg);
                    }
                });
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }
}
