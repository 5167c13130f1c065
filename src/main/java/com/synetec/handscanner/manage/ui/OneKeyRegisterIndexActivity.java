/*
 * Shows the landing screen for a newly registered merchant account, with texts and a verification
 * entry that depend on the v_level extra passed in the Intent. Each time the screen resumes it
 * logs in again with the stored user code and password. It writes the returned admin flag, token,
 * level and id back onto mUser and saves them through DataUtil. The reply's isPass value restyles
 * the verification button, and a level other than v1 or v2 sends the user on to UpdateMainActivity
 * and closes this screen. Clicks lead to the registration form, a support call, logout or the
 * product trial screen.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.HjRegisterActivity;
import com.synetec.handscanner.ui.user.ExperienceProductActivity;
import com.synetec.handscanner.ui.user.QPYLoginActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.first.UpdateMainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 这是一键注册的首页面
 */
public class OneKeyRegisterIndexActivity extends BaseActivity implements View.OnClickListener {
    TextView tvAuthentication;//认证状态
    TextView tvGoAuthor;//去认证
    /**
     * Expected as "v1" or "v2"; any other value, including null, leaves both title texts and the
     * verification row as the layout defines them.
     */
    String v_level;//区分认证等级的
    TextView tv_title1;
    TextView tv_title2;
    /**
     * Optional; when non-empty it is sent on login as to_xpartsid.
     */
    String companyid;//商家id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        AppContext.getInstance().addActivity(this);
        setContentView(R.layout.activity_one_key_register_index);
        // initData must run before initView, since initView branches on the v_level read here.
        initData();
        initView();
    }

    private void initData() {
        v_level = getIntent().getStringExtra("v_level");
        companyid = getIntent().getStringExtra("companyid");
    }

    private void initView() {

        findViewById(R.id.rl_to_apply).setOnClickListener(this);
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        RelativeLayout mChangeContent = (RelativeLayout) findViewById(R.id.rl_change_content);
        mChangeContent.setVisibility(View.VISIBLE);
        mChangeContent.setOnClickListener(this);
        TextView mTitleName = (TextView) findViewById(R.id.tv_change_content);
        mTitleName.setText("退出");
        TextView mTitle = (TextView) findViewById(R.id.tv_title);
        // mUser comes from BaseActivity; when it is null the title keeps the layout text.
        if (mUser != null) {
            mTitle.setText(mUser.chainname);
        }
        ImageView mRightButton = (ImageView) findViewById(R.id.iv_level);
        mRightButton.setVisibility(View.VISIBLE);
        mRightButton.setImageResource(R.mipmap.iv_one_key_register_level);

        tvGoAuthor = (TextView) findViewById(R.id.tv_go_author);
        //联系客服
        View rl_contact_phone = findViewById(R.id.rl_contact_phone);
        rl_contact_phone.setOnClickListener(this);
        // The toolbar back button is hidden; the right-hand toolbar entry set up above acts as
        // logout instead.
        findViewById(R.id.rl_back).setVisibility(View.GONE);
        tvAuthentication = (TextView) findViewById(R.id.tv_authentication);
        findViewById(R.id.rl_go_authentication).setOnClickListener(this);
        findViewById(R.id.rl_experience_product).setOnClickListener(this);

        TextView tvDialog = (TextView) findViewById(R.id.tv_dialog);
        tvDialog.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        if (StringUtil.isSame(v_level, "v1")) {
            //一级商家申请
            tv_title1.setText("尊敬的注册用户,您好,");
            tv_title2.setText(" 感谢您对于汽配云店铺的支持和关注，特邀请您进行企业认证，以便您能获得更高的权限，更好的服务，谢谢：");
            // Only v1 accounts see the verification row; v2 accounts have it hidden and are
            // invited to apply for the product instead.
            findViewById(R.id.rl_go_authentication).setVisibility(View.VISIBLE);
        } else if (StringUtil.isSame(v_level, "v2")) {
            //二级商家申请
            tv_title1.setText("尊敬的汽配云用户，您好,");
            tv_title2.setText(" 感谢您对于汽配云的支持和关注，特邀请您去申请汽配云产品，以便您能获得更高的权限，更好的服务，谢谢: ");
            findViewById(R.id.rl_go_authentication).setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logging in on every resume refreshes the account's level and verification state, so
        // returning from any other screen still updates the button and may trigger the redirect.
        login();
    }

    private void login() {
        // Unlike the null check in initView, this reads mUser.code directly, so mUser must be set
        // before the screen resumes.
        Paramats paramats = new Paramats("XtUserAction.AppLogin");
        paramats.setParameter("code", mUser.code);
        paramats.setParameter("pwd", mUser.password);
        if (!StringUtil.isEmpty(companyid)) {
            paramats.setParameter("to_xpartsid", companyid);
        }
        paramats.setParameter("isSendInform", 0);
        paramats.setParameter("isnewlogin", 1);
        // The reply is handled asynchronously by LoginHttpListener3; a failed reply does nothing
        // and leaves the screen unchanged.
        new ApiCaller2(new LoginHttpListener3(this))
                .entrace("https://dc.example/appservice.asmx/", paramats, this, false);
    }

    private class LoginHttpListener3 extends DefaultHttpCallback {
        public LoginHttpListener3(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // ifNull is applied to the three table fields before storing them, while level and
            // isPass are taken as returned.
            String isadmin = StringUtil.ifNull(returnValue.getDataTableFieldValue("key", "isadmin"));
            String token = StringUtil.ifNull(returnValue.getDataTableFieldValue("key", "logintoken"));
            String datecenterId = StringUtil.ifNull(returnValue.getDataTableFieldValue("key", "id"));
            String level = returnValue.getDataFieldValue("level");
            String isPass = returnValue.getDataFieldValue("isPass");//认证审核状态，-1=审核已拒绝，0=还没提交申请，1审核已通过，2正在审核
            mUser.isadmin = isadmin;
            mUser.logintoken = token;
            mUser.level = level;
            mUser.datecenterId = datecenterId;
            // The refreshed user is saved before any UI change or redirect, so the next screen
            // reads the updated token and level.
            DataUtil.addUser(OneKeyRegisterIndexActivity.this, mUser);
            //认证审核状态，-1=审核已拒绝，0=还没提交申请，1审核已通过，2正在审核
            if (StringUtil.parseDouble(isPass) == 0) {
                tvGoAuthor.setText("去认证");
                tvGoAuthor.setTextColor(getResources().getColor(R.color.white));
                tvGoAuthor.setBackgroundResource(R.drawable.blue_back_corners_boder);
            } else if (StringUtil.parseDouble(isPass) == -1) {
                tvAuthentication.setText("1.认证失败，请重新提交相关资料，谢谢");
                tvAuthentication.setTextColor(getResources().getColor(R.color.red_color));
                tvGoAuthor.setText("去认证");
                tvGoAuthor.setTextColor(getResources().getColor(R.color.white));
                tvGoAuthor.setBackgroundResource(R.drawable.blue_back_corners_boder);
            } else if (StringUtil.parseDouble(isPass) == 2) {
                tvGoAuthor.setText("认证中");
                tvGoAuthor.setTextColor(getResources().getColor(R.color.black));
                tvGoAuthor.setBackgroundResource(R.drawable.zong_back_corners_boder);
            }

            // The comparison is case-insensitive: "V3" or "v3" redirects, while "V1" or "v2" stay
            // here; an empty level never redirects.
            if (!StringUtil.isEmpty(level)) {
                //level不为空

                if (!StringUtil.isSame(level.toLowerCase(),"v1") && !StringUtil.isSame(level.toLowerCase(),"v2") ){
                    //等级高于v2时进入主页面
                    Intent mIntents = new Intent(OneKeyRegisterIndexActivity.this, UpdateMainActivity.class);
                    startActivity(mIntents);
                    // finish removes this screen so that going back from the main page does not
                    // return here.
                    finish();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 99 matches the request code used when opening the verification form in onClick; other
        // results are ignored.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            //认证成功，进行查询用户资料
            login();
        }
    }

    @Override
    public void onClick(View v) {
        Intent mIntent;
        switch (v.getId()) {
            //申请开店
            case R.id.rl_to_apply:
                mIntent = new Intent(this, HjRegisterActivity.class);
                // Extra 2 distinguishes this shop-application launch from the verification launch
                // below, which passes 1.
                mIntent.putExtra("authentication", 2);
                startActivity(mIntent);
                break;
            //联系客服
            case R.id.rl_contact_phone:
                // A one-element array lets the anonymous listener keep a counter; the call is
                // started only on the first permission callback, so further callbacks do not dial
                // again.
                final int[] sucessT = {0};
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0] = sucessT[0] + 1;
                        if (sucessT[0] == 1) {
                            // ACTION_CALL places the call directly, which is why CALL_PHONE is
                            // checked first.
                            Intent myIntentDial = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getString(R.string.user_register_hlep_contact_phone)));
                            startActivity(myIntentDial);
                        }
                    }
                });
                break;
            //退出
            case R.id.rl_change_content:
                // The stored current user is cleared before the login screen is shown.
                DataUtil.clearCurrentUser(this);
                mIntent = new Intent(this, QPYLoginActivity.class);
                startActivity(mIntent);
                finish();
                break;
            //去认证
            case R.id.rl_go_authentication:
                //进入认证页面
                mIntent = new Intent(this, HjRegisterActivity.class);
                mIntent.putExtra("authentication", 1);
                // Started for a result, so a verification that returns RESULT_OK triggers a fresh
                // login in onActivityResult.
                startActivityForResult(mIntent, 99);
                break;
            //体验商品
            case R.id.rl_experience_product:
                mIntent = new Intent(this, ExperienceProductActivity.class);
                startActivity(mIntent);
                break;
        }
        // Runs after the switch for every click, including ids that have no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
