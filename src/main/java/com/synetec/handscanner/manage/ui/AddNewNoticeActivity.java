/*
 * A form for composing a notice. A title, a content field, a pin checkbox and two recipient
 * checkboxes set fields that addMessage reads when the "完成" button is tapped. The tap shows a
 * loading dialog, then addMessage checks connectivity and login and picks the action from the
 * recipient choice. It disables the button and sends the request. AddMessageListener closes the
 * dialog; on success it returns RESULT_OK and finishes, and on failure it re-enables the button
 * and toasts the error.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class AddNewNoticeActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout rlChangeContent;
    EditText etTitle, etContent;
    /**
     * Kept as 1 or 0 by the pin checkbox and sent as the IsTop parameter.
     */
    int istop = 0; // 是否是置顶
    /**
     * Both recipient flags mirror their checkboxes, and together they select the action name and
     * target URL in addMessage.
     */
    boolean isAllCustom = false; // 是否是所有客户
    boolean isAllStaff = false; // 是否是所有员工

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_notice);
        initView();
    }

    private void initView() {

        rlChangeContent = (RelativeLayout) findViewById(R.id.rl_change_content);
        rlChangeContent.setVisibility(View.VISIBLE);
        rlChangeContent.setOnClickListener(this);

        TextView tvChange = (TextView) findViewById(R.id.tv_change_content);
        tvChange.setText("完成");

        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("新增通知");

        findViewById(R.id.rl_back).setOnClickListener(this);
        // 通知标题
        etTitle = (EditText) findViewById(R.id.et_title);
        // 通知内容
        etContent = (EditText) findViewById(R.id.et_content);
        // 是否置顶
        CheckBox cbTop = (CheckBox) findViewById(R.id.cb_top);
        cbTop.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The boolean check state is converted to the integer form the IsTop parameter
                // uses.
                if (isChecked) {
                    istop = 1;
                } else {
                    istop = 0;
                }

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // 接收客户
        CheckBox cbAllCustom = (CheckBox) findViewById(R.id.cb_all_custom);
        cbAllCustom.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                isAllCustom = isChecked;

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        // 接受员工
        CheckBox cbAllStaff = (CheckBox) findViewById(R.id.cb_all_staff);
        cbAllStaff.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                isAllStaff = isChecked;

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            // 提交
            case R.id.rl_change_content:
                // The loading dialog is shown before addMessage. It is closed on the offline, login
                // and no-recipient exits, and by the listener when a reply comes.
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                // The dialog is shown only if it was created and the activity is not finishing;
                // every exit path in addMessage and the listener checks the same conditions before
                // dismissing.
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.show();
                }

                addMessage();
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 发送通知信息
     */
    private void addMessage() {
        // Offline: the dialog is closed through dismissLoadDialog and the method returns. The
        // submit button has not been disabled yet, so it stays usable.
        if (!ConnectivityUtil.isOnline(this)) {
            dismissLoadDialog();
            return;
        }
        if (mUser == null) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }

        // Disabled before the request to block double submits. Each later path re-enables it or
        // finishes the activity: the no-recipient exit, the failure callback, or the success
        // finish().
        rlChangeContent.setEnabled(false);

        Paramats paramApi = null;
        // 员工和客户都选了
        if (isAllStaff && isAllCustom) {
            paramApi = new Paramats("MessageAction.SendMessageToAll", mUser.rentid);
        } else if (isAllStaff) { // 员工
            paramApi = new Paramats("MsgManageAction.SendMessageToUsers", mUser.rentid);
        } else if (isAllCustom) { // 客户
            paramApi = new Paramats("MessageAction.SendMessageToCustomers", mUser.rentid);
        }

        // 员工和客户都没选
        if (paramApi == null) {
            rlChangeContent.setEnabled(true);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            return;
        }

        // base params
        paramApi.setParameter("usertoken", mUser.userToken);
        paramApi.setParameter("userId", mUser.userid);
        paramApi.setParameter("RentId", mUser.rentid);
        paramApi.setParameter("ChainId", mUser.chainid);

        // Title and content are sent as typed; empty text is not rejected before sending.
        paramApi.setParameter("Title", etTitle.getText().toString());
        paramApi.setParameter("Content", etContent.getText().toString());
        paramApi.setParameter("Creator", mUser.userid);
        // 是否置顶
        paramApi.setParameter("IsTop", istop);
        paramApi.setParameter("vendorxpartsid", mUser.xpartscompanyid);
        paramApi.setParameter("CreatorName", mUser.usernumber);

        ApiCaller2 mCaller = new ApiCaller2(new AddMessageListener(this));
        // 员工和客户都选择了
        if ((isAllStaff && isAllCustom) || isAllCustom) {
            mCaller.entrace("https://dc.service.example/appservice.asmx/", paramApi, this, false);
        } else if (isAllStaff) // 员工
            mCaller.entrace(Constant.getErpUrl(this), paramApi, this, false);


    }

    class AddMessageListener extends DefaultHttpCallback {

        public AddMessageListener(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }

            // The server message is toasted only when the reply parses; the activity finishes in
            // either case.
            ReturnValue retVal = GsonUtil.getPerson(result, ReturnValue.class);
            if (retVal != null) {
                ToastUtil.showToast(getApplicationContext(), retVal.Message);
            }

            // RESULT_OK is returned to the starting activity before finishing.
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            // Re-enables submit so the user can retry after a failed send.
            rlChangeContent.setEnabled(true);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }

            ReturnValue retVal = GsonUtil.getPerson(errorMsg, ReturnValue.class);
            // A missing or empty Message falls back to the server_error string.
            if (retVal != null && !StringUtil.isEmpty(retVal.Message)) {
                ToastUtil.showToast(AddNewNoticeActivity.this, retVal.Message);
            } else {
                ToastUtil.showToast(AddNewNoticeActivity.this, getString(R.string.server_error));
            }
        }
    }
}
