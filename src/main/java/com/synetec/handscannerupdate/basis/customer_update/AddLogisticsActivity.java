/*
 * Adds or edits one logistics company link for a customer. onCreate reads the customer id, link
 * id, isAdd flag, current company and default flag from the launching intent and fills the form.
 * Tapping the company text opens a search dialog, and the picked result sets both logisticsId and
 * the shown name. Confirming sends CustomerAction.AddOrEditCusAndLogist with those values. On
 * success the screen returns RESULT_OK and closes, so the caller can reload.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Map;

public class AddLogisticsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Ids read from the intent extras "cusId" and "cusAndLogistId". The link id may be absent, and
     * then it is left out of the request.
     */
    String customerId, cusAndLogistId;
    TextView tv_logistics;
    /**
     * 作为 isAdd 参数提交
     */
    int tag;
    /**
     * The current company id and name, replaced when a search result is picked or cleared;
     * isdefault is read only once, to preset the checkbox.
     */
    String logisticsId, logistname, isdefault;
    CheckBox ck;
    RelativeLayout rl_ck;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_logistics);
        customerId = getIntent().getStringExtra("cusId");
        cusAndLogistId = getIntent().getStringExtra("cusAndLogistId");
        // Defaults to 0 when the caller passes no "tag" extra.
        tag = getIntent().getIntExtra("tag", 0);
        logisticsId = getIntent().getStringExtra("logisticsId");
        logistname = getIntent().getStringExtra("logistname");
        isdefault = getIntent().getStringExtra("isdefault");
        tv_logistics = findViewById(R.id.tv_logistics);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        rl_ck = findViewById(R.id.rl_ck);
        findViewById(R.id.title_sure).setVisibility(View.VISIBLE);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ck = findViewById(R.id.ck);
        tv_logistics.setOnClickListener(this);
        rl_ck.setOnClickListener(this);
        findViewById(R.id.title_sure).setOnClickListener(this);
        // The shown name also serves as the selection state: confirm checks this text, not
        // logisticsId.
        tv_logistics.setText(StringUtil.parseEmpty(logistname));
        // The checkbox is switched on here only when the extra is exactly "1"; any other value
        // leaves it as the layout sets it.
        if (StringUtil.isSame(isdefault, "1"))
            ck.setChecked(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.title_sure:
                // An empty name means nothing is picked. The click is tracked before returning
                // because the early return skips the shared tracking call at the end of onClick.
                if (StringUtil.isEmpty(tv_logistics.getText().toString())) {
                    ToastUtil.showmToast(AddLogisticsActivity.this, "还未选择任何的物流公司！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                getCustomerActionAddOrEditCusAndLogist();
                break;
            case R.id.tv_logistics:
                showCustomDialog(0, tv_logistics.getText().toString(), 4,
                        new HandleFullDialogItemClickEvent() {
                            @Override
                            public void itemclick(int posiontion) {
                                // The dialog is closed first, and only while the activity is not
                                // finishing.
                                if (mfuzzyQueryDialog != null && !isFinishing()) {
                                    mfuzzyQueryDialog.dismiss();
                                }
                                // Reads the picked row from the search results. A missing "myname"
                                // keeps the old text, and a missing "customerid" keeps the old
                                // logisticsId.
                                Map hasmap = mListSearch.get(posiontion);
                                if (!StringUtil.isEmpty(hasmap.get("myname"))) {
                                    tv_logistics.setText(hasmap.get("myname").toString());
                                }
                                if (!StringUtil.isEmpty(hasmap.get("customerid"))) {
                                    // The id is read as a number and truncated to an int before
                                    // going back to text, so a value like "12.0" is sent as "12";
                                    // text that fails to parse leaves logisticsId unchanged.
                                    try {
                                        logisticsId = (int) StringUtil.exactDoubleValue(hasmap
                                                .get("customerid").toString()) + "";
                                    } catch (NumberFormatException e) {

                                    }
                                }
                            }

                            @Override
                            public void setValue(String carStr) {

                            }

                            @Override
                            public void noValueListenener() {
                                // Clearing the id and the name together keeps them in step, so a
                                // later confirm is refused by the empty-name check.
                                logisticsId = "";
                                tv_logistics.setText("");
                            }
                        });
                break;
            case R.id.rl_ck:
                // Tapping anywhere on the row flips the checkbox, so the whole row toggles it.
                if (ck.isChecked())
                    ck.setChecked(false);
                else
                    ck.setChecked(true);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 添加,编辑物流公司
     */
    public void getCustomerActionAddOrEditCusAndLogist() {
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.AddOrEditCusAndLogist", mUser.rentid);
        paramats.setParameter("logisticsId", logisticsId);
        paramats.setParameter("customerId", customerId);
        // Without a link id the key is left out entirely rather than sent empty.
        if (!StringUtil.isEmpty(cusAndLogistId))
            paramats.setParameter("cusAndLogistId", cusAndLogistId);
        paramats.setParameter("isAdd", tag + "");
        // The default flag is read from the checkbox at submit time, so any toggle made after
        // loading is what gets saved.
        paramats.setParameter("isDefault", ck.isChecked() ? "1" : "0");
        ApiCaller2 apiCaller = new ApiCaller2(new GetCustomerActionAddOrEditCusAndLogist(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetCustomerActionAddOrEditCusAndLogist extends DefaultHttpCallback {
        public GetCustomerActionAddOrEditCusAndLogist(Context ctx) {
            super(ctx);
        }

        @Override
        public void onResponseSuccess(String result) {
            // A success response shows the server message, or a generic error when the body cannot
            // be parsed, then sets RESULT_OK and closes whatever the message says.
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(AddLogisticsActivity.this, value.Message);
            } else {
                ToastUtil.showToast(AddLogisticsActivity.this, getString(R.string.server_error));
            }
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onResponseFailed(String content) {
            // A failure only reports the message and keeps the form open, so the user can change
            // the input and confirm again.
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(content, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(AddLogisticsActivity.this, value.Message);
            } else {
                ToastUtil.showToast(AddLogisticsActivity.this, getString(R.string.server_error));
            }
        }
    }
}
