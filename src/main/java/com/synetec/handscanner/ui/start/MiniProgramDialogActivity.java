/*
 * Parses company details from the JSON string in the "enterprise_info_s" extra and hands them to
 * MiniProgEventHelper.startAppForMiniProgram, then closes at once. Both onCreate and onNewIntent
 * route through toPraseCompanyInfo, so a fresh launch and a reuse of a running instance each end
 * after one dispatch and one finish.
 */
package com.synetec.handscanner.ui.start;

import android.content.Intent;
import android.os.Bundle;

import com.synetec.android.common.bean.QpyCompanyInfoSBean;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.mpaas.helper.MiniProgEventHelper;
import com.synetec.handscanner.util.MyLogUtils;

public class MiniProgramDialogActivity extends BaseActivity {

    public QpyCompanyInfoSBean companyInfoSBean;
    public int pageType;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            String companyInfoStr = intent.getStringExtra("enterprise_info_s");
            MyLogUtils.i("小程序的过渡页面 onNewIntent() ");
            toPraseCompanyInfo(companyInfoStr);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_book_dialog);
        pageType = getIntent().getIntExtra("page_type", 0);
        String companyInfo = getIntent().getStringExtra("enterprise_info_s");
        MyLogUtils.i("小程序的过渡页面 onCreate() ");

        toPraseCompanyInfo(companyInfo);

    }

    /**
     * A null extra becomes an empty string before parsing. If the parser yields null, nothing is
     * launched, but the activity still finishes.
     */
    private void toPraseCompanyInfo(String companyInfoStr) {
        if (companyInfoStr == null) {
            companyInfoStr = "";
        }
        MyLogUtils.i("小程序的过渡页面 companyInfoStr: " + companyInfoStr);
        QpyCompanyInfoSBean infoSBean = MyGsonUtils.parseJSON(companyInfoStr, QpyCompanyInfoSBean.class);
        if (infoSBean != null) {
            MiniProgEventHelper.startAppForMiniProgram(mActivity, infoSBean.getCompanyid(), infoSBean.getCompanyname(), infoSBean.getCompanyLogoUrl(),
                    infoSBean.getRentid(), infoSBean.getChainid(), infoSBean.getIsfollow(), infoSBean.getYearauthstate(), infoSBean.getMarkettype());
        }

        // Zero animations on finish keep this pass-through screen from flashing visibly.
        overridePendingTransition(0, 0);
        finish();
    }

}
