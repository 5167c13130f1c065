/*
 * Activity that shows a payment collection QR code built from the URL passed in its Intent,
 * together with the formatted price and an optional handling-fee notice. openActivity packs the
 * extras, and onCreate binds the views before initData reads those extras and fills the screen.
 * initData also inflates a second, detached layout that holds the company name, the price and a
 * larger QR code; saveViewBitmap measures that layout and writes it to an image file. A click
 * either saves that image or opens a share board, where the chosen platform receives a web link to
 * detail_url with a title, a thumbnail and the amount.
 */
package com.synetec.handscannerupdate.statistics.duizhang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.cahce.MySPUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

public class CollectionQRCodeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Share board entries; the board opened in sendCustomer offers only this single platform.
     */
    final SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,//微信
    };
    public static final String QR_CODE_KEY = "QR_CODE_KEY";
    public static final String PRICE_KEY = "PRICE_KEY";
    public static final String CFBORNEHANDLINGFEE = "CFBORNEHANDLINGFEE";  //是否选择代供应商承担手续费
    public static final String QR_CODE_KEY_DETAIL = "QR_CODE_KEY_DETAIL";
    private String qrcodeUrl;
    private Bitmap qrcode;
    private String price;
    @BindView(R.id.iv_pay_code)
    ImageView iv_pay_code;
    @BindView(com.mj_library.R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_cfbornehandlingfee)
    TextView tv_cfbornehandlingfee;
    @BindView(R.id.btn_send_cashier)
    Button btn_send_cashier;
    private String cfbornehandlingfee,detail_url;
    @BindView(R.id.btn_save_qr_code)
    Button btn_save_qr_code;
    /**
     * Detached view built in initData and never added to the window; saveViewBitmap must measure
     * it before it can be rendered.
     */
    private View qrcodeView;
    /**
     * Value 1 shows the handling-fee text; any other value, including the default 0, hides it.
     */
    private int isShowHandingFeeTag = 0;

    /**
     * When isNeedReturnResult is true the screen starts for a result with request code 233. The
     * fee tag uses the literal key "is_show_handing_fee", which initData reads with the same
     * literal, so both places must change together.
     */
    public static void openActivity(Activity mContext, String price, String qrcodeUrl, String url,
                                    int isShowHandingFeeTag, boolean isNeedReturnResult) {
        Intent intent = new Intent();
        intent.putExtra(PRICE_KEY, price);
        intent.putExtra(QR_CODE_KEY, qrcodeUrl);
        intent.putExtra(QR_CODE_KEY_DETAIL, url);
        intent.putExtra("is_show_handing_fee", isShowHandingFeeTag);
        if (isNeedReturnResult)
            MyAppUtils.startActivityIntentWithDataForResult(mContext, CollectionQRCodeActivity.class, intent, 233);
        else
            MyAppUtils.startActivityDataWithIntent(mContext, CollectionQRCodeActivity.class, intent);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isInitImmersionBar, boolean isTransparentStatusBar, View mStatusBarView) {
        // The arguments are ignored, and the base is always called with true, false and null.
        super.isImmersionBarEnabled(true, false, null);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The same keys are used as for the Intent extras.
        outState.putString(PRICE_KEY, price);
        outState.putString(QR_CODE_KEY, qrcodeUrl);
        outState.putString(QR_CODE_KEY_DETAIL, detail_url);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collection_qr_code);
        // This must follow setContentView and precede initData, because initData writes into the
        // bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    private void initView() {
        //主题appbar
        MyTitleBarUtils.setCommonTitle(mActivity, "收款码牌", "", null);
    }

    private void initData() {
        if (getIntent() != null) {
            this.price = getIntent().getStringExtra(PRICE_KEY);
            this.qrcodeUrl = getIntent().getStringExtra(QR_CODE_KEY);
            this.detail_url = getIntent().getStringExtra(QR_CODE_KEY_DETAIL);
            this.cfbornehandlingfee = getIntent().getStringExtra(CFBORNEHANDLINGFEE);
            this.isShowHandingFeeTag = getIntent().getIntExtra("is_show_handing_fee", 0);
            // String.valueOf turns a null price into the text "null" before it is formatted.
            MyTextUtils.setText(tv_price, MyStringUtils.getMoneyStr(String.valueOf(price)));
            // The on-screen code uses a white-background variant sized from 150 dp.
            qrcode = BitmapUtil.createQRCodeBgWhite(qrcodeUrl, CommonUtil.dip2px(this, 150));
            iv_pay_code.setImageBitmap(qrcode);
            if (isShowHandingFeeTag == 1) {
                tv_cfbornehandlingfee.setVisibility(View.VISIBLE);
            } else {
                tv_cfbornehandlingfee.setVisibility(View.GONE);
            }
            // The mere presence of the "isMarkInTo" extra hides the save button; its value is
            // never read.
            if (getIntent().hasExtra("isMarkInTo")) {
                findViewById(R.id.btn_save_qr_code).setVisibility(View.GONE);
            }
            // It is inflated with a null parent, so it stays off-screen and exists only as the
            // source for the saved image.
            qrcodeView = LayoutInflater.from(this).inflate(R.layout.view_save_cashier_qrcode, null);
            TextView tv_company_name = qrcodeView.findViewById(R.id.tv_company_name);
            tv_company_name.setText(mUser.chainname);
            TextView tv_price = qrcodeView.findViewById(com.mj_library.R.id.tv_price);
            tv_price.setText(MyStringUtils.getMoneyStr(price));
            ImageView iv_qrcode = qrcodeView.findViewById(R.id.iv_qrcode);
            // The saved image gets a 200 dp code, larger than the 150 dp one shown on screen.
            Bitmap qrCode = BitmapUtil.createQRCode(qrcodeUrl, CommonUtil.dip2px(this, 200));
            iv_qrcode.setImageBitmap(qrCode);
        }
    }

    private void saveViewBitmap() {
        showLoadDialog("保存中...");
        // A size of 0 with UNSPECIFIED lets the detached view take its own wanted size. Without
        // this measure step, getMeasuredWidth and getMeasuredHeight would return 0 below.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        qrcodeView.measure(w, h);
        String path = CommonUtil.saveCurrentImage(qrcodeView,
                qrcodeView.getMeasuredWidth(), qrcodeView.getMeasuredHeight(), "qpyun_img");
        // An empty path from saveCurrentImage is treated as failure and shows the retry toast.
        if (!StringUtil.isEmpty(path)) {
            CommonUtil.updateFileImageview(this, new File(path));
            ToastUtil.showToast("保存成功");
        } else {
            ToastUtil.showToast("保存失败，请稍候再试");
        }
        // The save runs synchronously, so the dialog is dismissed on both branches after the
        // toast.
        dismissLoadDialog();
    }

    /**
     * This one listener serves both the share board and the final share, and each toast prefixes
     * the platform name.
     */
    private final UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(CollectionQRCodeActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(CollectionQRCodeActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(CollectionQRCodeActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    private void sendCustomer() {
        UMImage image = null;
        // When no company logo URL is stored, the thumbnail falls back to a bundled mipmap image.
        if (StringUtil.isEmpty(MySPUtils.getUserCompanyLogoUrl())) {
            image = new UMImage(mActivity, R.mipmap.qpy);
        } else {
            image = new UMImage(mActivity, MySPUtils.getUserCompanyLogoUrl());
        }
        // The copy is needed because the lambda can capture only effectively final locals, and
        // image is assigned twice above.
        UMImage finalImage = image;
        // There are two ShareActions. The first opens the board, limited to displaylist; its click
        // callback builds the web media, and a second ShareAction sends it to the platform picked
        // on the board.
        new ShareAction(mActivity).setDisplayList(displaylist)
                .setListenerList(umShareListener).setShareboardclickCallback((platform, share_media) -> {
            UMWeb web = new UMWeb(detail_url);
            web.setTitle(mUser.chainname + "正在向您收款");//标题
            web.setThumb(finalImage);  //缩略图
            // The price is inserted as passed in, not run through getMoneyStr as it is on screen.
            web.setDescription("您需要支付￥" + price + "元 ");//描述
            new ShareAction(mActivity).setPlatform(share_media).withMedia(web).setCallback(umShareListener).share();
        }).open();

    }

    @Override
    public void onClick(View v) {
        // Views other than the two buttons do nothing here, but every click still reaches
        // trackViewOnClick below.
        switch (v.getId()) {
            case R.id.btn_send_cashier:
                sendCustomer();
                break;
            case R.id.btn_save_qr_code:
                saveViewBitmap();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
