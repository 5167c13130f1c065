/*
 * Lets the user edit the company promotional video link, preview it, or open a sample page, and
 * saves the link to the server. onCreate reads the current link from the "videourl" extra before
 * initView fills the edit box, so the box starts with that value. Saving rejects empty text and
 * otherwise sends CompanyAction.SetCompanyVideoUrl with the user's ids and token. On success the
 * activity returns the trimmed text as "videourl" with RESULT_OK and closes. On failure it shows
 * the server message, or a generic error, and stays open.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class UpdatePromotionalVideo extends BaseActivity implements View.OnClickListener {
    /**
     * Read both by the save request and by the success callback when it builds the result intent.
     */
    EditText etValue;//显示内容
    String videourl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_promotional_video);
        initDate();
        initView();
    }

    /**
     * Must run before initView, which copies videourl into the edit box; a missing extra leaves
     * the box empty.
     */
    private void initDate() {
        Intent intent = getIntent();
        videourl = intent.getStringExtra("videourl");
    }

    private void initView() {

        findViewById(R.id.tv_preview).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);
        RelativeLayout rlConfirm = findViewById(R.id.rl_change_content);//确定修改
        rlConfirm.setVisibility(View.VISIBLE);
        rlConfirm.setOnClickListener(this);
        TextView tvChange = findViewById(R.id.tv_change_content);
        tvChange.setText("完成");
        TextView tvtitle = findViewById(R.id.tv_title);
        tvtitle.setText("企业宣传");
        etValue = findViewById(R.id.et_value);
        etValue.setText(videourl);
        findViewById(R.id.ly_example_url).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                finish();
                break;
            case R.id.rl_change_content://确定修改
                setCompanyVideoUrl();
                break;
            // Opens a fixed sample page in the web-shop activity, passed under the same
            // "weidianurl" extra that preview uses.
            case R.id.ly_example_url:
                Intent intent = new Intent(UpdatePromotionalVideo.this, HjWeiShopActivity.class);
                intent.putExtra("weidianurl", "http://eqxiu.com/s/bFWwMjRa");
                startActivity(intent);
                break;
            case R.id.tv_preview:
                // Preview uses the box as it is now, trimmed, so edits can be checked before
                // saving; empty text only shows a toast and opens nothing.
                String preURL = etValue.getText().toString();
                if (StringUtil.isEmpty(preURL)) {
                    ToastUtil.showToast(getApplicationContext(), "企业宣传地址不能为空");
                    break;
                }
                Intent intent2 = new Intent(UpdatePromotionalVideo.this, HjWeiShopActivity.class);
                intent2.putExtra("weidianurl", preURL.trim());
                startActivity(intent2);

                break;
        }
        // Runs after every click, including back and failed validation, because each case ends
        // with break rather than return.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    protected void setCompanyVideoUrl() {
        String url = etValue.getText().toString();
        if (StringUtil.isEmpty(url)) {
            ToastUtil.showToast(getApplicationContext(), "视频的url地址不能为空");
            return;
        }
        // The action name and rentid identify the call, and the user's ids and token from the base
        // class go along with the new url.
        Paramats param = new Paramats("CompanyAction.SetCompanyVideoUrl", mUser.rentid);
        param.setParameter("rentid", mUser.rentid);
        param.setParameter("chainid", mUser.chainid);
        param.setParameter("userid", mUser.userid);
        param.setParameter("usertoken", mUser.userToken);
        param.setParameter("url", url);
        param.setParameter("companyid", mUser.xpartscompanyid);

        // The callback is created per request and tied to this activity, so its results act on
        // this screen.
        ApiCaller2 caller = new ApiCaller2(new GetSldListener(UpdatePromotionalVideo.this));
        caller.entrace("https://dc.vendor-service.example/appservice.asmx/", param,
                UpdatePromotionalVideo.this, true);
    }


    /**
     * An inner class, so the callbacks can reach etValue, setResult and finish on the enclosing
     * activity.
     */
    private class GetSldListener extends DefaultHttpCallback {
        public GetSldListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            Intent intent = new Intent();
            // The box is read when the response arrives, so any text typed while the request was
            // running is what gets returned.
            intent.putExtra("videourl", etValue.getText().toString().trim());
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            // The failure body is parsed as a ReturnValue; when parsing yields null, the generic
            // server_error string is shown instead.
            ReturnValue rv = GsonUtil
                    .getPerson(result, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(UpdatePromotionalVideo.this, rv.Message);
            } else {
                ToastUtil.showToast(UpdatePromotionalVideo.this, getString(R.string.server_error));
            }
        }


    }

}
