/*
 * Shows a QR code with the window brightness raised and can save a separate cashier-style QR image
 * to storage. Two URLs and a price come from the intent, or from the saved state after recreation.
 * The no-check URL is drawn on screen. The other URL is drawn into an off-screen view together
 * with the chain name and the price, and saveViewBitmap measures that view and renders it to a
 * file.
 */
package com.synetec.handscannerupdate.market;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.File;

public class QRCodeActivity extends BaseActivity implements View.OnClickListener {

    private String qrcodeUrl;
    private String qrcodeUrl_noCheck;
    private String price;

    private ImageView iv_qrcode;

    /**
     * Inflated without a parent and never attached, so it has to be measured before it can be
     * saved.
     */
    private View qrcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_code);
        // A value of 230 out of 255 sets the window brightness to about 0.90.
        setBrightness(this, 230);
        // Saved state takes precedence, so the codes survive recreation. onSaveInstanceState
        // writes the same three keys.
        if (savedInstanceState == null) {
            price = getIntent().getStringExtra("PRICE_KEY");
            qrcodeUrl = getIntent().getStringExtra("QR_CODE_KEY");
            qrcodeUrl_noCheck = getIntent().getStringExtra("QR_CODE_KEY_NOCHECK");
        } else {
            price = savedInstanceState.getString("PRICE_KEY");
            qrcodeUrl = savedInstanceState.getString("QR_CODE_KEY");
            qrcodeUrl_noCheck = savedInstanceState.getString("QR_CODE_KEY_NOCHECK");
        }
        initView();
    }

    private void initView() {
        findViewById(R.id.ll).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        iv_qrcode = findViewById(R.id.iv_qrcode);
        qrcodeView = LayoutInflater.from(this).inflate(R.layout.view_save_cashier_qrcode, null);
        // Sizes are converted from dp: 260 dp for the on-screen code and 200 dp for the saved one.
        iv_qrcode.setImageBitmap(BitmapUtil.createQRCode(qrcodeUrl_noCheck, CommonUtil.dip2px(this, 260)));

        TextView tv_company_name = qrcodeView.findViewById(R.id.tv_company_name);
        tv_company_name.setText(mUser.chainname);

        TextView tv_price = qrcodeView.findViewById(com.mj_library.R.id.tv_price);
        tv_price.setText(StringUtil.parseEmptyPrice(price));
        ImageView iv_qrcode_save = qrcodeView.findViewById(R.id.iv_qrcode);
        iv_qrcode_save.setImageBitmap(BitmapUtil.createQRCode(qrcodeUrl, CommonUtil.dip2px(this, 200)));
    }

    /**
     * Maps a 0 to 255 value onto the window's 0 to 1 screenBrightness. For example, 128 gives
     * about 0.502. Only this window changes, not the system setting.
     */
    public static void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = Float.valueOf(brightness) * (1f / 255f);
        activity.getWindow().setAttributes(lp);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("PRICE_KEY", price);
        outState.putString("QR_CODE_KEY", qrcodeUrl);
        outState.putString("QR_CODE_KEY_NOCHECK", qrcodeUrl_noCheck);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll:
                finish();
                break;
            case R.id.tv_save:
                saveViewBitmap();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void saveViewBitmap() {
        showLoadDialog("保存中...");
        // A size of 0 with UNSPECIFIED lets the detached view take its natural size.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        qrcodeView.measure(w, h);
        String url = CommonUtil.saveCurrentImage(qrcodeView, qrcodeView.getMeasuredWidth(), qrcodeView.getMeasuredHeight(), "qpyun_img");
        // An empty path means the save failed. On success, the file is passed to
        // CommonUtil.updateFileImageview before the toast is shown.
        if (!StringUtil.isEmpty(url)) {
            CommonUtil.updateFileImageview(this, new File(url));
            ToastUtil.showToast("保存成功");
        } else {
            ToastUtil.showToast("保存失败，请稍候再试");
        }
        // The dialog is dismissed on both outcomes, because the whole save runs synchronously
        // inside onClick.
        dismissLoadDialog();
    }
}
