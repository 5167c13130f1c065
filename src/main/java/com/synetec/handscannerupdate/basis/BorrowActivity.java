/*
 * Shows a borrowing entry screen with a full-bleed status bar. Tapping tv_getBorrow asks the
 * server for an H5 page URL and opens that page in WebViewActivity. The request is a Paramats call
 * to CarTechFinAction.GetProductH5, built from the user's rent id and mobile and sent through
 * ApiCaller2. Its reply arrives on the inner GetWorksDetailListener, which closes the loading
 * dialog on success and on failure. A failure shows the server's Message, or a generic
 * server-error string when the reply cannot be parsed.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 功能：借款
 */
public class BorrowActivity extends BaseActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_borrow);
        fullScreen();
        initView();
    }

    /**
     * Wires only the back button and the borrow button; every other tap reaches onClick only
     * through the analytics tracker call.
     */
    public void initView() {
        View rl_back = findViewById(com.mj_library.R.id.rl_back);
        rl_back.setOnClickListener(this);
        findViewById(R.id.tv_getBorrow).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_getBorrow:
                getCarTechFinActionGetProductH5();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void getCarTechFinActionGetProductH5() {
        // The dialog opened here is closed in both callback methods of GetWorksDetailListener, so
        // neither path leaves it on screen.
        showLoadDialog();
        // mUser is inherited user state. Its rentid goes to the Paramats constructor, and its
        // mobile is added as the named "mobile" parameter.
        Paramats paramats = new Paramats("CarTechFinAction.GetProductH5",mUser.rentid);
        paramats.setParameter("mobile", mUser.mobile);
        new ApiCaller2(new GetWorksDetailListener(this)).entrace("https://dc.service.example/appservice.asmx/",
                paramats, this, false);
    }

    //获取借款H5页面地址
    private class GetWorksDetailListener extends DefaultHttpCallback {
        public GetWorksDetailListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String response) {
            dismissLoadDialog();
            // The success body is parsed as ReturnValue, and its "h5_url" data field is handed to
            // WebViewActivity under the "http" extra.
            ReturnValue result = GsonUtil.getPerson(response, ReturnValue.class);
            String giftUrl = result.getDataFieldValue("h5_url");
            Intent i = new Intent(BorrowActivity.this, WebViewActivity.class);
            i.putExtra("http", giftUrl);
            startActivity(i);
        }

        @Override
        public void onResponseFailed(String errormsg) {
            dismissLoadDialog();
            // The failure text is parsed the same way. A null parse falls back to
            // R.string.server_error, so the user always sees a toast.
            ReturnValue result = GsonUtil.getPerson(errormsg, ReturnValue.class);
            if (null != result) {
                ToastUtil.showToast(BorrowActivity.this, result.Message);
            } else {
                ToastUtil.showToast(BorrowActivity.this, getString(R.string.server_error));
            }
        }
    }

    //沉浸式状态栏
    private void fullScreen() {
        // On API 21 and up, content is laid out under the status bar and the bar is painted a
        // fixed colour. On API 19–20 only the translucent-status flag is set. Older versions keep
        // the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#" + "edd2bb"));
            } else {
                Window window = getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                int flagTranslucentStatus = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                // The flag is OR-ed in so that window flags already set stay in place.
                attributes.flags |= flagTranslucentStatus;
                window.setAttributes(attributes);
            }
        }
    }

}
