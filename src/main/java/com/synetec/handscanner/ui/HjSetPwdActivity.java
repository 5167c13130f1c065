/*
 * Password entry screen with two fields. The confirm button checks that the trimmed password has
 * at least six characters and that both entries match, and shows a toast when either check fails.
 * The back button closes the screen.
 */
package com.synetec.handscanner.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class HjSetPwdActivity extends BaseActivity implements View.OnClickListener {
    private TextView mTitleTv;
    private EditText mPwdEd;
    private EditText mDoublePwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_pwd);
        initView();
    }

    public void initView() {
        mTitleTv = (TextView) findViewById(R.id.tv_title);
        mTitleTv.setText("设置密码");
        mPwdEd = (EditText) findViewById(R.id.set_pwd);
        mDoublePwd = (EditText) findViewById(R.id.set_double_pwd);
        findViewById(R.id.set_pwd_btnId).setOnClickListener(this);
        findViewById(R.id.rl_back).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Both fields are read and trimmed on every click, including the back button.
        String pwd = mPwdEd.getText().toString().trim();
        String doublePwd = mDoublePwd.getText().toString().trim();
        int id = v.getId();
        switch (id) {
            case R.id.set_pwd_btnId:
                subMsg(pwd, doublePwd);
                break;
            case R.id.rl_back:
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void subMsg(String pwd, String doublePwd) {
        // length > 5 means six or more characters. For example, "12345" gets the length toast,
        // "123456" with a different confirmation gets the mismatch toast, and a matching pair
        // produces no toast.
        if (pwd.length() > 5) {
            if (!pwd.equals(doublePwd)) {
                ToastUtil.showToast(this, "2次密码输入不一致");
            }
        } else {
            ToastUtil.showToast(this, "请输入6位及以上密码");
        }
    }

}
