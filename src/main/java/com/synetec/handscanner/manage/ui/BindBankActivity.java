/*
 * A bank chosen from a dialog fills bankCodeStr and bankNameStr, and the bind button runs
 * commitData, which validates the inputs before sending a BindUserBank request. The isLoading flag
 * is raised just before the request is built and lowered on each early return and in both
 * callbacks. Until it is lowered, a second tap only shows the loading dialog and sends nothing. A
 * reply that parses as success closes the screen with a result, while a failure leaves the form in
 * place.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Map;

/**
 * Collects the holder's name, ID number, bank and card number and binds the card. On success it
 * returns "namestr" and "carno" to the caller with RESULT_OK.
 */
public class BindBankActivity extends BaseActivity implements View.OnClickListener {
    //银行卡信息
    private EditText etName, eCard, etCardNo;
    private TextView mTvBank;
    /**
     * Set only by a bank selection and empty until then. An empty bankNameStr blocks submission.
     */
    private String bankCodeStr = "";
    private String bankNameStr = "";
    /**
     * Copies of the form fields, taken at submit time. The success callback returns mNameStr and
     * mBankcardnumStr to the caller.
     */
    private String mNameStr = "";
    private String mIdcardnumberStr = "";
    private String mBankcardnumStr = "";

    /**
     * Raised in commitData and lowered on every exit of bindUserBank that sends nothing, and in
     * both callbacks.
     */
    private boolean isLoading = false;//防止快速请求互相覆盖

    @Override
    protected void isImmersionBarEnabled(boolean isHaveActionBar, boolean isLayoutFullScreen, View view) {
        // Ignores the passed arguments and always enables the immersion bar with true, true and
        // null.
        super.isImmersionBarEnabled(true, true, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_bank_card);
        initView();
    }

    private void initView() {
        MyTitleBarUtils.setCommonTitle(mActivity, getString(R.string.bank_card_no), "", null);
        etName = findViewById(R.id.et_name);
        eCard = findViewById(R.id.et_card);
        mTvBank = findViewById(R.id.tv_bank);
        etCardNo = findViewById(R.id.et_card_no);
        Button mBnBand = findViewById(R.id.bn_bangding);
        mBnBand.setOnClickListener(this);
        mTvBank.setOnClickListener(this);
    }

    //选择开户行
    private void selectBank() {
        showPublicDialog(8, 0, "", "", mActivity, new HandleDialogItemClickEvent() {
            @Override
            public void itemclick(int posiontion) {
                if (mPublicDialog != null && !isFinishing()) {
                    mPublicDialog.dismiss();
                }
                // The tapped index is looked up in mPublicList, the list behind the dialog.
                Map kindMap = mPublicList.get(posiontion);
                // Each field is copied only when it is non-empty, so an entry without "code" keeps
                // the previous bank code.
                if (!StringUtil.isEmpty(kindMap.get("code"))) {
                    bankCodeStr = kindMap.get("code").toString();
                }
                if (!StringUtil.isEmpty(kindMap.get("cardname"))) {
                    bankNameStr = kindMap.get("cardname").toString();
                    mTvBank.setText(bankNameStr);
                }
            }
        });
    }

    //检测并上传数据
    private void commitData() {
        mNameStr = etName.getText().toString();
        mIdcardnumberStr = eCard.getText().toString();
        mBankcardnumStr = etCardNo.getText().toString();
        if (StringUtil.isEmpty(mNameStr)) {
            showToast("请填写姓名");
        } else if (StringUtil.isEmpty(mIdcardnumberStr) || mIdcardnumberStr.length() != 18) {
            showToast("请正确填写身份证号码");
        } else if (StringUtil.isEmpty(bankNameStr)) {
            showToast("请选择开户行");
        } else if (etCardNo.length() < 16 || etCardNo.length() > 19) {
            showToast("请输入正确的银行卡号");
        } else {
            // While a request is in flight, another tap only shows the loading dialog and sends
            // nothing.
            if (isLoading) {
                showLoadDialog();
            } else {
                isLoading = true;
                bindUserBank();
            }
        }
    }

    //绑定银行卡号
    private void bindUserBank() {
        // Offline returns without a message after lowering the flag, so the user can tap again.
        if (!ConnectivityUtil.isOnline(mActivity)) {
            isLoading = false;
            return;
        }
        if (null == mUser) {
            isLoading = false;
            showToast(getString(R.string.no_login));
            return;
        }
        Paramats paramats = new Paramats("AccountManageAction.BindUserBank",
                mUser.rentid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("xpartsid", mUser.xpartscompanyid);
        // Sends both the bank code and the bank name from the selection, along with the typed
        // holder name, ID number and card number.
        paramats.setParameter("bankcode", bankCodeStr);
        paramats.setParameter("idcardnumber", mIdcardnumberStr);
        paramats.setParameter("username", mNameStr);
        paramats.setParameter("bankname", bankNameStr);
        paramats.setParameter("bankcardnum", mBankcardnumStr);
        ApiCaller2 apiCaller = new ApiCaller2(new BindUserBankListener(mActivity));
        apiCaller.entrace("https://api.service.example/appservice.asmx/", paramats, mActivity, false);
    }

    private class BindUserBankListener extends DefaultHttpCallback {
        public BindUserBankListener(Context context) {
            super(context);

        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            isLoading = false;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The server message is shown only if the reply parses, but the name and card number
            // are returned with RESULT_OK either way.
            if (returnValue != null) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }
            Intent intent = new Intent();
            intent.putExtra("namestr", mNameStr);
            intent.putExtra("carno", mBankcardnumStr);
            setResult(RESULT_OK,intent);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoading = false;
            // On failure the screen stays open with the inputs kept, so the user can submit again.
            HttpHelper.setHttpResponseFailedBottomTips(result);
        }
    }

    //响应控件事件
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_bank:
                selectBank();
                break;
            case R.id.bn_bangding:
                commitData();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
