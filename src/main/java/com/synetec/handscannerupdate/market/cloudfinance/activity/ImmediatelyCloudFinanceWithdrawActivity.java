/*
 * Lets the user enter a withdrawal amount for one cloud-finance account and then moves on to
 * SafeVerificationActivity. The account bean arrives in the intent under "CloudFinanceBean", and
 * initData draws it on screen. The image button and the change-bank button fetch alternatives
 * through CloudFinanceModel and then replace or update that bean. A TextWatcher on etMoney trims
 * input to two decimals, compares it with the withdrawable amount to enable or disable the next
 * button, and starts fee lookups; isSearching and lastSearchContent keep one lookup in flight at a
 * time and queue at most one follow-up. The next button checks the bean and the amount, then
 * forwards the updated bean.
 */
package com.synetec.handscannerupdate.market.cloudfinance.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.synetec.android.common.listener.PopupSelectPositionResult;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow04;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow05;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.cloudfinance.bean.ChangeBankBean;
import com.synetec.handscannerupdate.market.cloudfinance.bean.CloudFinanceWithdrawListBean;
import com.synetec.handscannerupdate.market.cloudfinance.mvp.CloudFinanceModel;
import com.synetec.handscannerupdate.market.cloudfinance.mvp.ImmediatelyCloudFinanceWithdrawCallback;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ImmediatelyCloudFinanceWithdrawActivity extends BaseActivity implements View.OnClickListener {


    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(com.mj_library.R.id.tv_sure)
    TextView tvSure;
    /**
     * Public and static, so it can be reached without a reference to the screen; it is assigned in
     * onCreate and never cleared in this class.
     */
    public static ImmediatelyCloudFinanceWithdrawActivity activity;
    /**
     * Working copy of the chosen account; later steps read and write its fields (ACCOUNT_ID,
     * BANKNAME, drawbackMoney, withdrawMoney), and the whole object is forwarded by the next
     * button.
     */
    CloudFinanceWithdrawListBean cloudFinanceWithdrawListBean;
    @BindView(R.id.tv_tag2)
    TextView tvTag2;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_drawback)
    TextView tvDrawback;
    @BindView(R.id.tv_withdraw)
    TextView tvWithdraw;
    @BindView(R.id.tv_changeBank)
    TextView tvChangeBank;
    @BindView(R.id.tv_allBank)
    TextView tvAllBank;
    @BindView(R.id.tv_close)
    TextView tvClose;
    @BindView(R.id.et_money)
    LineEditText etMoney;
    @BindView(R.id.tv_accountName)
    TextView tvAccountName;
    @BindView(R.id.img_cro)
    ImageView imgCro;
    @BindView(R.id.tv_bankName)
    TextView tvBankName;
    @BindView(R.id.tv_man)
    TextView tvMan;
    /**
     * True while a fee lookup is pending; afterTextChanged starts no new lookup until the callback
     * sets this back to false.
     */
    private boolean isSearching = false;//是否查询中
    /**
     * Non-null means the text changed while a lookup was pending, so one more lookup must run when
     * it finishes; only whether it is null matters, because the follow-up reads etMoney again.
     */
    private String lastSearchContent = null;
    CloudFinanceModel cloudFinanceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_immediately_cloud_finance_withdraw);
        ButterKnife.bind(this);
        activity = this;
        // Null if the extra is missing; initData then draws nothing.
        cloudFinanceWithdrawListBean = (CloudFinanceWithdrawListBean) getIntent().getSerializableExtra("CloudFinanceBean");
        cloudFinanceModel = new CloudFinanceModel();
        tvTitle.setText("提现");
        tvSure.setText("下一步");
        rlBack.setOnClickListener(this);
        imgCro.setOnClickListener(this);
        tvChangeBank.setOnClickListener(this);
        tvAllBank.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        initData();
        initEdit();
    }

    @Override
    protected void isImmersionBarEnabled(boolean isDarkFont, boolean isKeyboardEnable, View keyboardEnableView) {
        super.isImmersionBarEnabled(true, true, null);
    }

    public void initEdit() {

        etMoney.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Limits input to two decimals. For "12.345" the dot is at index 2 and 6-1-2=3
                // digits follow it, so the text is cut to subSequence(0,5), "12.34", and the
                // cursor moves to the end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 2 + 1);
                        // setText re-enters this watcher with the shortened text, which then
                        // passes the check.
                        etMoney.setText(s);
                        etMoney.setSelection(s.length());
                    }
                }
                // substring(0) returns the whole trimmed string, so this fires only when the
                // entire input is a single ".". It turns that into "0." and puts the cursor after
                // the dot at index 2.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    etMoney.setText(s);
                    etMoney.setSelection(2);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Compares the typed amount with the withdrawable amount MyDoubleUtils.sub derives
                // from REMAIN and LOCK_MONEY, the same figure initData shows in tvWithdraw. An
                // amount over the limit disables the next button and skips the fee lookup.
                if (MyIntegerUtils.parseDouble(s.toString()) > MyIntegerUtils.parseDouble(MyDoubleUtils.sub(StringUtil.parseEmpty(cloudFinanceWithdrawListBean.REMAIN),StringUtil.parseEmpty(cloudFinanceWithdrawListBean.LOCK_MONEY)))) {
                    ToastUtil.showmToast(ImmediatelyCloudFinanceWithdrawActivity.this,"输入金额超过可提现金额！");
                    initInToView(false);
                } else {
                    initInToView(true);
                    // Groups fast typing. Typing "1", "12", "123" quickly starts a lookup for "1";
                    // the next two only set lastSearchContent; when the first reply arrives, one
                    // more lookup runs with the current text, "123".
                    if (!isSearching) {
                        isSearching = true;
                        lastSearchContent = null;
                        getGetWithdrawsFeeConfig();
                    } else {
                        // 有还没处理完成的查询，记录本次内容，等当前查询结束后再查一次
                        lastSearchContent = etMoney.getText().toString();
                    }
                }

            }
        });


    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.img_cro:
                // Fetches the account list again and offers the merchant names in a bottom popup;
                // popup positions match list indexes because the names are added in list order.
                cloudFinanceModel.getSettlementActionGetReceivableDemand(this, new ImmediatelyCloudFinanceWithdrawCallback.IGetFinanceWithdrawCallback() {
                    @Override
                    public void getFinanceWithdraws(List<CloudFinanceWithdrawListBean> cloudFinanceWithdrawListBeans) {
                        if (cloudFinanceWithdrawListBeans != null && cloudFinanceWithdrawListBeans.size() != 0) {
                            List<Object> pupupWindowList = new ArrayList<>();
                            for (int i = 0; i < cloudFinanceWithdrawListBeans.size(); i++) {
                                pupupWindowList.add(cloudFinanceWithdrawListBeans.get(i).MERCHANT_NAME);
                            }
                            SelectPicPopupWindow04 down03Popupwindows = new SelectPicPopupWindow04(ImmediatelyCloudFinanceWithdrawActivity.this, -1, pupupWindowList, new PopupSelectPositionResult() {
                                @Override
                                public void sucess(int pupPosition) {
                                    // Passing the element through JSON and back makes the working
                                    // bean a separate object from the list element, so later edits
                                    // to it leave the fetched list unchanged.
                                    String srt = JSON.toJSONString(cloudFinanceWithdrawListBeans.get(pupPosition));
                                    cloudFinanceWithdrawListBean = JSON.parseObject(srt, CloudFinanceWithdrawListBean.class);
                                    // BANKNAME is filled from show_bank_card_name, the same field
                                    // the change-bank path uses.
                                    cloudFinanceWithdrawListBean.BANKNAME=cloudFinanceWithdrawListBean.show_bank_card_name;
                                    // The new bean is already in place here, so clearing the
                                    // amount runs the watcher against the newly chosen account
                                    // before initData redraws it.
                                    etMoney.setText("");
                                    initData();
                                }

                                @Override
                                public void failue() {

                                }
                            });
                            down03Popupwindows.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            ToastUtil.showmToast(ImmediatelyCloudFinanceWithdrawActivity.this,"未获取到任何数据！");
                        }

                    }


                    @Override
                    public void failue() {

                    }
                });
                break;

            case R.id.tv_allBank:
                // Fills in the full withdrawable amount. setText also fires the watcher, and the
                // explicit lookup after it runs without checking isSearching.
                etMoney.setText(MyDoubleUtils.sub(StringUtil.parseEmpty(cloudFinanceWithdrawListBean.REMAIN),StringUtil.parseEmpty(cloudFinanceWithdrawListBean.LOCK_MONEY)));
                getGetWithdrawsFeeConfig();
                break;
            case R.id.tv_changeBank:
                // Lists the bank accounts for the current MERCHANT_ID and trade_channel.
                cloudFinanceModel.getGetMerchantBankInfo(ImmediatelyCloudFinanceWithdrawActivity.this, cloudFinanceWithdrawListBean.MERCHANT_ID,cloudFinanceWithdrawListBean.trade_channel, new ImmediatelyCloudFinanceWithdrawCallback.IChangeBankCallback() {
                    @Override
                    public void getFinanceWithdraws(List<ChangeBankBean> changeBankBeans) {
                        if (changeBankBeans != null && changeBankBeans.size() != 0) {
                            for(int i=0;i<changeBankBeans.size();i++){
                                // Sets isSelect on any entry whose ACCOUNT_ID matches the current
                                // account before the list goes to the popup.
                                if(StringUtil.isSame(changeBankBeans.get(i).ACCOUNT_ID,cloudFinanceWithdrawListBean.ACCOUNT_ID)){
                                    changeBankBeans.get(i).isSelect=true;
                                }
                            }
                            SelectPicPopupWindow05 down03Popupwindows = new SelectPicPopupWindow05(ImmediatelyCloudFinanceWithdrawActivity.this, changeBankBeans, new ImmediatelyCloudFinanceWithdrawCallback.IChangeBankPositionCallback() {
                                @Override
                                public void getBankSelectPosition(ChangeBankBean changeBankBean) {
                                    // Unlike the account switch, this updates the existing bean in
                                    // place and leaves the typed amount untouched.
                                    cloudFinanceWithdrawListBean.ACCOUNT_ID = changeBankBean.ACCOUNT_ID;
                                    cloudFinanceWithdrawListBean.BANKNAME = changeBankBean.show_bank_card_name;
                                    cloudFinanceWithdrawListBean.ACCOUNT_TITLE=changeBankBean.ACCOUNT_TITLE;
                                    initData();
                                }
                            });
                            down03Popupwindows.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        } else {
                            ToastUtil.showmToast(ImmediatelyCloudFinanceWithdrawActivity.this,"未获取到任何数据！");
                        }


                    }

                    @Override
                    public void failue() {

                    }
                });

                break;
            case com.mj_library.R.id.tv_sure:
                // The checks run in this order and stop at the first failure; each early return
                // records the click itself because the return skips the tracking call at the end.
                if(StringUtil.isEmpty(cloudFinanceWithdrawListBean.MERCHANT_ID)){
                    ToastUtil.showmToast(this,"账户不能为空！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if(StringUtil.isEmpty(cloudFinanceWithdrawListBean.ACCOUNT_ID)){
                    ToastUtil.showmToast(this,"该账户未绑定银行卡，请使用电脑端进行绑定！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The amount must be greater than 1: "1" is rejected and "1.01" passes.
                if(MyIntegerUtils.parseDouble(etMoney.getText().toString())<=1){
                    ToastUtil.showmToast(this,"提现金额不能小于等于1！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The message reads withdrawscashcount as today's remaining withdrawals; a value
                // of zero or below blocks the step.
                if(MyIntegerUtils.parseDouble(cloudFinanceWithdrawListBean.withdrawscashcount)<=0){
                    ToastUtil.showmToast(this,"今日剩余可提现次数为0！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // withdrawMoney, and the drawbackMoney set by the fee lookup, travel to
                // SafeVerificationActivity inside the bean under the same "CloudFinanceBean" key
                // this screen reads.
                cloudFinanceWithdrawListBean.withdrawMoney=etMoney.getText().toString();
                Intent intent=new Intent();
                intent.putExtra("CloudFinanceBean",cloudFinanceWithdrawListBean);
                MyAppUtils.startActivityDataWithIntent(this,SafeVerificationActivity.class,intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void initData() {
        if (cloudFinanceWithdrawListBean != null) {
            tvAccountName.setText(StringUtil.parseEmpty(cloudFinanceWithdrawListBean.MERCHANT_NAME));
            tvBankName.setText(StringUtil.parseEmpty(cloudFinanceWithdrawListBean.BANKNAME));
            tvMan.setText("持卡人："+StringUtil.parseEmpty(cloudFinanceWithdrawListBean.ACCOUNT_TITLE));
            // Shows the withdrawable amount, the same value used by afterTextChanged and the
            // fill-all button.
            tvWithdraw.setText("￥" + MyDoubleUtils.sub(StringUtil.parseEmpty(cloudFinanceWithdrawListBean.REMAIN),StringUtil.parseEmpty(cloudFinanceWithdrawListBean.LOCK_MONEY)));
            tvClose.setText("￥" + StringUtil.parseEmpty(cloudFinanceWithdrawListBean.ON_CLOUD_MONEY));
            tvTag.setText("T+1");
            // tvTag2 is written only when LOCK_MONEY is positive; otherwise it keeps whatever text
            // it already had.
            if(MyIntegerUtils.parseDouble(cloudFinanceWithdrawListBean.LOCK_MONEY)>0){
                tvTag2.setText("其中￥" + cloudFinanceWithdrawListBean.LOCK_MONEY+"为保证金");
            }
        }
    }


    /**
     * true gives the blue enabled style and false the grey disabled style; while tvSure is
     * disabled, Android does not deliver its clicks to onClick.
     */
    public void initInToView(boolean isChange) {
        if (isChange) {
            tvSure.setBackgroundResource(com.mj_library.R.drawable.shape_bg_0074fd_radius_6dp);
            tvSure.setTextColor(getResources().getColor(com.mj_library.R.color.white));
            tvSure.setEnabled(true);
        } else {
            tvSure.setBackgroundResource(R.drawable.shape_bg_f5f6f8_radius_6dp);
            tvSure.setTextColor(getResources().getColor(com.mj_library.R.color.gray_86888B));
            tvSure.setEnabled(false);
        }
    }

    public void getGetWithdrawsFeeConfig(){
        // Sends MERCHANT_ID, the current amount text and trade_channel; the text is read at call
        // time, so a follow-up lookup uses whatever is typed by then.
        cloudFinanceModel.getGetWithdrawsFeeConfig(ImmediatelyCloudFinanceWithdrawActivity.this, cloudFinanceWithdrawListBean.MERCHANT_ID,
                etMoney.getText().toString(),cloudFinanceWithdrawListBean.trade_channel, new ImmediatelyCloudFinanceWithdrawCallback.IGetWithdrawsFeeConfigCallback() {
                    @Override
                    public void feeAmt(String feeAmt) {
                        tvDrawback.setText("￥" + StringUtil.parseEmptyNumber(feeAmt));
                        // Stored on the bean so the fee travels with it to the verification step.
                        cloudFinanceWithdrawListBean.drawbackMoney=StringUtil.parseEmptyNumber(feeAmt);
                        // Success and failure share this logic, so a failed lookup still either
                        // runs the pending follow-up or releases isSearching.
                        if (lastSearchContent != null) {
                            // 如果有上次未处理完成的查询，则继续查询
                            lastSearchContent = null;
                            getGetWithdrawsFeeConfig();
                        } else {
                            isSearching = false;
                        }
                    }

                    @Override
                    public void failue() {
                        if (lastSearchContent != null) {
                            // 如果有上次未处理完成的查询，则继续查询
                            lastSearchContent = null;
                            getGetWithdrawsFeeConfig();
                        } else {
                            isSearching = false;
                        }
                    }
                });
    }

}
