/*
 * Shows the account-cancellation notice and picks one of two paths from the current user's
 * issystem flag. If the flag is "1", the button asks to contact support, the first tag gets a grey
 * icon and the third tag is shown. Any other value gets a submit button and a hidden third tag.
 * onClick later tells the paths apart by reading the button's own text, so initView must run
 * before any click and both label strings must stay identical. The support path asks for the
 * call-phone permission and opens the dialer. The other path confirms the risk, then opens the
 * security verification screen.
 */
package com.synetec.handscannerupdate.basis.mycenter;

import android.Manifest;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mobstat.StatService;
import com.mj_library.R;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.interface_modle.IPromptLeftRightMessageCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

/**
 * 注销账号
 */

public class AccountNumberLogOutActivity extends BaseActivity{


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(com.synetec.handscanner.R.id.tv_tag1)
    TextView tvTag1;
    @BindView(com.synetec.handscanner.R.id.tv_tag2)
    TextView tvTag2;
    @BindView(com.synetec.handscanner.R.id.tv_tag3)
    TextView tvTag3;
    @BindView(com.synetec.handscanner.R.id.v_tag3)
    View vTag3;
    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_account_number_log_out);
        // Binding must come before initView, which writes to the bound fields; the fields stay
        // null until this call.
        ButterKnife.bind(this);

        initView();
    }
    @Override
    protected void isImmersionBarEnabled(boolean isEnabled, boolean isDarkMode, View view) {
        // Ignores the passed arguments and always asks the base class for the immersive bar with
        // dark mode and no anchor view.
        super.isImmersionBarEnabled(true, true, null);
    }

    public void initView(){
        tvTitle.setText("注销账号");

        // The resource string is a format pattern: the two sentences fill its placeholders in
        // order, and the result is parsed as HTML so any markup in the pattern is rendered.
        tvMessage.setText(Html.fromHtml(String.format(getResources().getString(com.synetec.handscanner.R.string.accountNumberLogOutMessage),
                " 注销账号前，我们需要对您的信息进行审核，以保证您的账号安全。","账号一旦注销，将不可恢复，请您谨慎操作。")));

        // The label set in this branch is the exact text onClick compares against, so a change
        // here must be matched there.
        if (StringUtil.isSame(mUser.issystem,"1")){
            tvSure.setText("联系客服进行注销");
            // Replaces only the left drawable of the first tag with the grey check icon, sized to
            // the drawable's intrinsic bounds.
            Drawable drawable1 = getResources().getDrawable( com.synetec.handscanner.R.mipmap.gouxuan_hui_new);
            tvTag1.setCompoundDrawablesWithIntrinsicBounds( drawable1,null,null,null);

            vTag3.setVisibility(View.VISIBLE);
            tvTag3.setVisibility(View.VISIBLE);
        }else {
            vTag3.setVisibility(View.GONE);
            tvTag3.setVisibility(View.GONE);
            tvSure.setText("同意并提交注销申请");}
    }


    @OnClick({R.id.rl_back,  R.id.tv_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_sure:
                // 需联系客服的账号弹出拨号确认，其余账号确认风险后进入安全验证界面

                if (StringUtil.isSame(this.tvSure.getText().toString(),"联系客服进行注销")){
                    DialogUtil.promptLeftRightDialog(mActivity, "注销确认", "将致电客服进行注销操作", "立即联系", "取消注销", new IPromptLeftRightMessageCallback() {
                        @Override
                        public void leftClick() {
                            // A one-element array lets the anonymous listener change the counter.
                            // Only the first successCallBack dials: the first call makes it 1 and
                            // dials, a second makes it 2 and is skipped.
                            int[] callPhoneCount = {0};
                            PermissionManger.checkPermission(mActivity,"-999",new String[]{Manifest.permission.CALL_PHONE},new PermissionManger.IPermissionListener() {
                                @Override
                                public void successCallBack(String permission) {
                                    callPhoneCount[0] += 1;
                                    if (callPhoneCount[0] == 1) {

                                        // The same event id goes to two analytics SDKs with the
                                        // shared parameter set before the dialer opens.
                                        MobclickAgent.onEvent(mActivity, "sideslip_client_tel", UmengparameterUtils.setParameter());

                                        StatService.onEvent(mActivity, "sideslip_client_tel", "sideslip_client_tel", 1, UmengparameterUtils.setParameter());

                                        // Uses an ACTION_DIAL helper, so the number is only placed
                                        // in the dialer and the user still starts the call.
                                        MyAppUtils.callPhoneByACTIONDIAL(mActivity,"+86-10000000000");
                                    }
                                }
                            });
                         }
                        @Override
                        public void rightClick() {

                        }


                    });
                }else {
                    // In this dialog the left button cancels and the right button continues, the
                    // reverse of the support dialog above.
                    DialogUtil.promptLeftRightDialog(mActivity, "风险提示", "注销后账号将不可恢复，是否继续？", "取消注销", "继续注销", new IPromptLeftRightMessageCallback() {
                        @Override
                        public void leftClick() {

                        }

                        @Override
                        public void rightClick() {

                            MyAppUtils.startActivity(mActivity,AccountNumberSafeProvingActivity.class);
                        }


                    });
                }
                break;
        }
        // Every handled click, back included, is reported to the auto-tracking helper after its
        // branch runs.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
