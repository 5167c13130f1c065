/*
 * Shows the details of one digital employee, chosen by the id and IM id passed as Intent extras,
 * and sends taps on its rows to related screens. openActivity puts the two ids into the Intent,
 * and onCreate reads them back, creates the model and sets the title. Each onResume asks the model
 * for the details again. When the returned record has a non-empty im_id, a second request fills
 * the two message counters. initData sets robotchatUrl and the click handler reads it later, so
 * the message row opens a page only after a successful detail load.
 */
package com.synetec.handscannerupdate.digitalemployees.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.digitalemployees.bean.DigitalEmployeesInfoBeaan;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesCallback;
import com.synetec.handscannerupdate.digitalemployees.mvp.DigitalEmployeesModel;
import com.synetec.handscannerupdate.first.WebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class DigitalEmployeesInfoActivity extends BaseActivity {
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.mj_library.R.id.img_title)
    MyRoundedImageView imgTitle;
    @BindView(com.mj_library.R.id.tv_name)
    TextView tvName;
    @BindView(R.id.img_edit)
    ImageView imgEdit;
    @BindView(R.id.tv_30dayMessage)
    TextView tv30dayMessage;
    @BindView(R.id.lr_30dayMessage)
    LinearLayout lr30dayMessage;
    @BindView(R.id.tv_bMonth)
    TextView tvBMonth;
    @BindView(R.id.lr_bMonth)
    LinearLayout lrBMonth;
    @BindView(R.id.tv_chain_name)
    TextView tvChainName;
    @BindView(R.id.tv_expiration_time)
    TextView tvExpirationTime;
    @BindView(R.id.lr_expiration_time)
    LinearLayout lrExpirationTime;
    /**
     * Stays null until initData receives a non-null record, and the 30-day message row checks it
     * before opening anything.
     */
    public String robotchatUrl;//跳转地址

    /**
     * Both ids are set once in onCreate from the extras written by openActivity and are null if
     * the launcher left them out. They are passed unchanged to the model and to the child screens.
     */
    String digitalEmployeesId;
    String digitalEmployeesImid;
    DigitalEmployeesModel digitalEmployeesModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digital_employees_info);
        ButterKnife.bind(this);
        digitalEmployeesId = getIntent().getStringExtra("digitalEmployeesId");
        digitalEmployeesImid = getIntent().getStringExtra("digitalEmployeesImid");
        digitalEmployeesModel = new DigitalEmployeesModel(this);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only in onCreate, means changes made on the edit or renew
        // screens appear when the user comes back.
        getDigitUserInfoById();
    }

    public void initView() {
        tvTitle.setText("员工信息");
    }

    /**
     * A null record leaves every view and robotchatUrl unchanged, so the values already on screen
     * stay in place.
     */
    public void initData(DigitalEmployeesInfoBeaan dp) {
        if (dp != null) {
            MyUILUtils.displayRobotImage(dp.headUrl, imgTitle);
            tvName.setText(dp.nickName);
            tvChainName.setText(dp.companyName);
            tvExpirationTime.setText(dp.enddate);
            robotchatUrl = dp.robotchatUrl;
        }
    }

    @Override
    protected void isImmersionBarEnabled(boolean mIsFitSystem, boolean mIsStatusBarDarkFont, View ViewTopStatus) {
        // The incoming arguments are ignored: this screen always passes true, false and no top
        // view to the base class.
        super.isImmersionBarEnabled(true, false, null);
    }

    public static void openActivity(Activity activity, String digitalEmployeesId, String digitalEmployeesImid) {
        Intent intent = new Intent();
        // These keys must match the ones onCreate reads, or the screen starts with null ids.
        intent.putExtra("digitalEmployeesId", digitalEmployeesId);
        intent.putExtra("digitalEmployeesImid", digitalEmployeesImid);
        MyAppUtils.startActivityDataWithIntent(activity, DigitalEmployeesInfoActivity.class, intent);
    }

    @OnClick({com.mj_library.R.id.rl_back, R.id.img_edit, R.id.lr_30dayMessage, R.id.lr_bMonth, R.id.lr_expiration_time})
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.lr_30dayMessage:
                // An unset or empty address only shows a toast and opens nothing.
                if (StringUtil.isEmpty(robotchatUrl)) {
                    ToastUtil.showToast("未获取到相关的跳转地址...");
                    break;
                }
                //在网页中打开跳转地址，并附带登录token
                Intent i30DayMessage = new Intent(this, WebViewActivity.class);
                StringBuilder bURL = new StringBuilder(robotchatUrl);
                // Picks the separator so the token is added as one more query parameter: "page"
                // becomes "page?t=" plus the token, and "page?a=1" becomes "page?a=1&t=" plus the
                // token.
                if (robotchatUrl.contains("?")) {
                    bURL.append("&t=" + mUser.logintoken);
                } else {
                    bURL.append("?t=" + mUser.logintoken);
                }
                i30DayMessage.putExtra("http", bURL.toString());
                i30DayMessage.putExtra("intoTag", 1);
                startActivity(i30DayMessage);
                break;
            case R.id.lr_bMonth:
                //跳转数字员工的30天回复页面
                DigitalEmployees30DaysReplyActivity.openActivity(this, digitalEmployeesId, digitalEmployeesImid);
                break;
            case R.id.lr_expiration_time:
                //跳转数字员工的续费页面
                DigitalEmployeesRenewActivity.openActivity(this, digitalEmployeesId);
                break;
            case R.id.img_edit:
                //跳转数字员工的编辑页面
                DigitalEmployeesEditActivity.openActivity(this, digitalEmployeesId);
                break;
        }
        // Every handled tap, including back, is reported to the analytics helper after the switch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Runs two requests in a chain: the detail request by digitalEmployeesId, then the counter
     * request keyed by the im_id from that response rather than by the digitalEmployeesImid extra.
     */
    public void getDigitUserInfoById() {
        digitalEmployeesModel.getDigitUserInfoById(digitalEmployeesId, new DigitalEmployeesCallback.IGetDigitUserInfoByIdCallback() {
            @Override
            public void getGetDigitUserInfoByIdSucess(DigitalEmployeesInfoBeaan dp) {
                initData(dp);
                // Without an im_id no counter request is made, and the counters keep their
                // previous text.
                if (dp == null || StringUtil.isEmpty(dp.im_id)) {
                    return;
                }
                //获取数字员工的最近聊天总数
                digitalEmployeesModel.getDigitalTechnicianInfo(dp.im_id, new DigitalEmployeesCallback.IGetDigitalTechnicianMessageCallback() {
                    @Override
                    public void getDigitalTechnicianMessageSucess(String countNum, String answerNum) {
                        // Both strings are shown as received: countNum in the 30-day row and
                        // answerNum in the bMonth row.
                        tv30dayMessage.setText(countNum);
                        tvBMonth.setText(answerNum);
                    }

                    @Override
                    public void getDigitalTechnicianMessageFailue() {

                    }
                });
            }

            @Override
            public void getGetDigitUserInfoByIdFailue() {

            }
        });
    }
}
