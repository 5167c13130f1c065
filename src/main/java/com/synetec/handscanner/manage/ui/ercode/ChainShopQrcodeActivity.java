/*
 * Shows a QR code for a chain's shop address and lets the user save it to the gallery or share the
 * link to WeChat. onCreate binds views and fills the title and chain name, then asks Common for an
 * sld value. Its callback builds the shop address, stores it in urlStr and renders it as a QR
 * bitmap with a logo in the middle, kept in qrCodeBitmap. Save and share both depend on that
 * callback having run: before it does, save does nothing and share shows a toast.
 */
package com.synetec.handscanner.manage.ui.ercode;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.BillOrdersListActivity;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.FileHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class ChainShopQrcodeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    TextView tvChainName;

    private ImageView ivQrcode;
    private Bitmap qrCodeBitmap;
    String urlStr;

    /**
     * Ignores the arguments and always enables the immersion bar with both flags true and no
     * helper view.
     */
    @Override
    protected void isImmersionBarEnabled(boolean isSwipeBackEnabled, boolean isSlideEnabled, View mHelpView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chain_shop_qrcode);
        // Must run before initView, because rlBack and tvTitle are injected here and would be null
        // otherwise.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {

        tvTitle.setText("连锁门店二维码");
        rlBack.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.tv_share).setOnClickListener(this);

        ivQrcode = (ImageView) this.findViewById(R.id.iv_qrcode);
        tvChainName = this.findViewById(R.id.tv_chain_name);

        // The chain name label stays unset when no user is loaded.
        if (this.mUser != null) {
            tvChainName.setText(this.mUser.chainname);
        }
    }

    private void initData() {
        getSld();
    }

    protected void getSld() {
        // The result arrives in a callback and only its first argument is used; the assignment
        // inside the call keeps the same address in urlStr, so the shared link matches the QR
        // content.
        Common.getInstance(this).getSld(mUser, (sld, arg1, arg2, arg3, arg4) -> {
            createQRCode(
                    urlStr = "http://" + sld + ".shop.example/weidian"
            );
        });
    }


    // 显示二维码图片
    public void createQRCode(String contentStr) {
        //二维码尺寸
        int w = CommonUtil.dip2px(getApplicationContext(), 240);
        //二维码中间的logo
        Bitmap bitmap = BitmapFactory.decodeResource(super.getResources(), R.mipmap.qpy_logo);
        // The code is 240 dp converted to pixels; any failure is printed and swallowed, leaving
        // qrCodeBitmap as it was (null on first load), so Save then does nothing.
        try {
            qrCodeBitmap = BitmapUtil.createQRCodeWithLogo(contentStr, w, bitmap);
            if (qrCodeBitmap != null) {
                ivQrcode.setImageBitmap(qrCodeBitmap);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        } else if (v.getId() == R.id.tv_save) { //保存
            if (qrCodeBitmap != null) {
                File file = FileHelper.saveMyBitmap(qrCodeBitmap, "qpy");

                // A null file means saving failed, so neither the toast nor the gallery refresh
                // happens.
                if (file != null) {
                    ToastUtil.showToast(getApplicationContext(), "二维码已成功保存到" + file.getAbsolutePath());

                    // Broadcasting a media scan makes the saved image appear in the gallery right
                    // away.
                    Uri uri = Uri.fromFile(new File(file.getAbsolutePath()));//刷新相册
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                }
            }
        } else if (v.getId() == R.id.tv_share) { //分享

            // urlStr stays empty until the sld callback fills it.
            if (StringUtil.isEmpty(urlStr)) {
                ToastUtil.showmToast(this, "未获取到可分享的地址！");
                // The click is tracked here because the early return skips the tracking call at
                // the end.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // The shared card links to the shop address, uses the displayed chain name as its
            // title and has a fixed description.
            UMWeb web = new UMWeb(urlStr);
            web.setTitle(tvChainName.getText().toString());//标题
            web.setDescription("点击查看详情");//描述

            // Shares to WeChat only; umShareListener reports the outcome.
            new ShareAction(ChainShopQrcodeActivity.this)
                    .setPlatform(SHARE_MEDIA.WEIXIN)
                    .withMedia(web)
                    .setCallback(umShareListener)
                    .share();
        } else if (v.getId() == R.id.rl_zhangdan_list) { //账单列表
            startActivity(new Intent(this, BillOrdersListActivity.class));
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows a short toast naming the platform on success, failure or cancel; the start event is
     * ignored.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(ChainShopQrcodeActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(ChainShopQrcodeActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(ChainShopQrcodeActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };
}
