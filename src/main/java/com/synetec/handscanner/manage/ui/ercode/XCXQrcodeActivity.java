/*
 * Fetches a QR code image URL from the server and lets the user save the image to the gallery or
 * share it to WeChat. onCreate sets the title and chain name, then initData sends an
 * AccountAction.AddAccountOpenQrCode request while a loading dialog shows. On success, the
 * returned qrCodeUrl is shown in ivQrcode and also downloaded separately into qrCodeBitmap, which
 * both save and share read. The save and share buttons are made visible only when a non-blank URL
 * comes back.
 */
package com.synetec.handscanner.manage.ui.ercode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.listener.img.ImageCallBackListener;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.android.common.utils.image.ImageUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.FileHelper;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyLogUtils;
import com.synetec.handscanner.util.share.WXSdkUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

import org.apache.commons.lang3.StringUtils;

public class XCXQrcodeActivity extends BaseActivity implements View.OnClickListener{


    private ImageView ivQrcode;
    private Bitmap qrCodeBitmap;


    @Override
    protected void isImmersionBarEnabled(boolean isSwipeBackEnabled, boolean isSlideEnabled, View mHelpView) {
        // Whatever arguments arrive, passes true for the first flag, false for the second and no
        // helper view.
        super.isImmersionBarEnabled(true,false,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xcx_qrcode);
        initView();
        initData();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.ercode_xcx),null,null);

        ivQrcode = (ImageView) this.findViewById(R.id.iv_qrcode);
        TextView tvChainName = this.findViewById(R.id.tv_chain_name);

        if (this.mUser != null) {
            tvChainName.setText(this.mUser.chainname);
        }
    }


    private void initData() {

        showLoadDialog();
        // Reads mUser without a null check, so a user must be loaded before this runs; rentid goes
        // into the constructor, while the company id, employee id and a fixed miniType become
        // parameters.
        Paramats pt = new Paramats("AccountAction.AddAccountOpenQrCode", mUser.rentid);
        pt.setParameter("xpartsId", mUser.xpartscompanyid);
        pt.setParameter("empid", mUser.userid);
        pt.setParameter("miniType", "marketProds");
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String result) {

                // The loading dialog is closed on both the success and the failure path.
                dismissLoadDialog();
                ReturnValue resultStr = GsonUtil.getPerson(result, ReturnValue.class);
                // If parsing yields nothing or qrCodeUrl is blank, the buttons are not revealed
                // and no image is shown.
                if (resultStr != null) {

                    String qrCodeUrl = resultStr.getDataFieldValue("qrCodeUrl");
                    if (StringUtils.isNotBlank(qrCodeUrl)) {

                        findViewById(R.id.bn_save_qrcode).setVisibility(View.VISIBLE);
                        findViewById(R.id.bn_share_qrcode).setVisibility(View.VISIBLE);

                        // Glide only displays the image; the separate bitmap download is what
                        // gives save and share something to use, and it finishes asynchronously,
                        // possibly after the image already appears.
                        MyGlideUtils.getInstance().showImage(mActivity, ivQrcode, qrCodeUrl);
                        ImageUtils.getBitmapByImageUrl(qrCodeUrl, false, new ImageCallBackListener() {
                            @Override
                            public void onSuccess(Bitmap myBitmap) {
                                qrCodeBitmap = myBitmap;
                            }

                            @Override
                            public void onFailed(Exception e) {
                                // On download failure qrCodeBitmap stays null, so save does
                                // nothing and share shows the retry toast.
                                MyLogUtils.e(e.toString());
                            }
                        });
                    }

                }
            }

            @Override
            public void onResponseFailed(String result) {

                dismissLoadDialog();
                // Shows the failure as a bottom tip, and no buttons are revealed.
                HttpHelper.setHttpResponseFailedBottomTips(result);
            }

        }).entrace(Constant.getErpUrl(mActivity), pt, AppContext.getInstance().getApplicationContext(),false);

    }


    // 显示二维码图片
    public void createQRCode(String contentStr) {
        //把输入的文本转为二维码，w为尺寸
        int w = CommonUtil.dip2px(getApplicationContext(), 180);
        // Builds a plain QR code of 180 dp converted to pixels, replacing any downloaded bitmap.
        qrCodeBitmap = BitmapUtil.createQRCode(contentStr, w);
        if (qrCodeBitmap != null) {
            ivQrcode.setImageBitmap(qrCodeBitmap);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.bn_save_qrcode) {
            // Saving needs the downloaded bitmap; until it arrives, a tap does nothing.
            if (qrCodeBitmap != null) {
                File file = FileHelper.saveMyBitmap(qrCodeBitmap, "qpy");

                if (file != null) {
                    showToastBottom("二维码已成功保存到"+file.getAbsolutePath());

                    // The media scan broadcast makes the saved file show up in the gallery.
                    Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));//刷新相册
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

                }
            }

        } else if (v.getId() == R.id.bn_share_qrcode) {


            if (qrCodeBitmap != null) {
                // Shares the bitmap itself as an image through the WeChat helper, not as a link.
                WXSdkUtils.getInstance().shareImage(mActivity, true, qrCodeBitmap);
            }else{

                showToastBottom("分享二维码失败，请稍后重试");
            }
        }
        // Every click, matched or not, is reported to analytics.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
