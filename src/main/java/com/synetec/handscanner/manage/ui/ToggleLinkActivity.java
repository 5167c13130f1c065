/*
 * Switches the logged-in user to another chain. At start it fills list from a
 * "ChainAction.GetUserChains" request, and tapping the chain label opens a popup list built from
 * list; a pick records the chain's name, id and company id. OK checks that the password is not
 * empty and sends it encrypted with the user's code in a "GetShardsInFo" request. On success it
 * clears cached app values and two local tables, saves the user with the chosen chain and the
 * returned data-center id, and opens the main screen that newtype selects. The popup shows
 * whatever list holds when tapped, so it stays empty until the chains request succeeds.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.synetec.android.common.utils.common.MyToastUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.db.GongSearchDao;
import com.synetec.handscanner.db.LianMengDao;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.AllChainAdapt;
import com.synetec.handscanner.model.ChainList;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.first.UpdateMainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ToggleLinkActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * Created anew on every tap of the chain label.
     */
    PopupWindow mAllChainPopupWindow;
    TextView mTvChaiName;
    EditText etPass;
    /**
     * Starts empty and is replaced whole by the chains response; onItemClick reads it by the
     * tapped position.
     */
    List<ChainList> list;

    /**
     * 0, the default when the extra is absent, opens PayMainActivity after login; any other value
     * opens UpdateMainActivity.
     */
    int newtype = 0;
    /**
     * These three start as the user's current chain and are changed by onItemClick, so OK before
     * a pick logs in to the current chain again.
     */
    String chaiNameStr;
    int chainid;
    String xpartscompanyidStr;
    SharedPreferences mSharedPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_toggle_linkage);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            newtype = intent.getIntExtra("newtype", 0);
        }
    }

    private void initView() {
        mSharedPreferences = getSharedPreferences("qpypopedomtable", Context.MODE_PRIVATE);
        list = new ArrayList<ChainList>();

        etPass = (EditText) findViewById(R.id.et_pass);
        // The password field is prefilled with the decrypted stored password only when the user
        // has a chain name.
        if (!StringUtil.isEmpty(mUser.chainname)) {
            etPass.setText(StringUtil.decrypt(mUser.password));
        }
        mTvChaiName = (TextView) findViewById(R.id.tv_chain_name);
        mTvChaiName.setText(mUser.chainname);
        chaiNameStr = mUser.chainname;
        // The id string is parsed as a double and cut to int, so "7" becomes 7.
        chainid = (int) StringUtil.parseDouble(mUser.chainid);
        xpartscompanyidStr = mUser.xpartscompanyid;

        ((TextView) findViewById(R.id.tv_title)).setText("切换连锁");
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.bn_ok).setOnClickListener(this);
        mTvChaiName.setOnClickListener(this);

        // The chain list is requested once, when the screen is built.
        GetUserChains();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_chain_name:
                showAllChain(view);
                break;
            case R.id.bn_ok:
                login(etPass.getText().toString());
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void showAllChain(View view) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.ppw_all_chain, null);
        ListView listView = (ListView) contentView.findViewById(R.id.lv_all_chain);
        // The adapter is built over the current list on each tap, so a list that has just arrived
        // appears on the next tap.
        AllChainAdapt allChainAdapt = new AllChainAdapt(this, list);
        listView.setAdapter(allChainAdapt);
        listView.setOnItemClickListener(this);
        // The width is 200 dp converted to pixels, the height wraps its content, and the focusable
        // flag lets outside taps close the popup.
        int width = CommonUtil.dip2px(getApplicationContext(), 200);
        int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        mAllChainPopupWindow = new PopupWindow(contentView, width, height, true);

        mAllChainPopupWindow.setTouchable(true);
        // The popup is given a background drawable so that outside touches can dismiss it.
        mAllChainPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mAllChainPopupWindow.setOutsideTouchable(true);
        mAllChainPopupWindow.showAsDropDown(view);
        mAllChainPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            public void onDismiss() {
                mAllChainPopupWindow.dismiss();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        ChainList chainList = list.get(i);
        if (null != mAllChainPopupWindow) {
            mAllChainPopupWindow.dismiss();
        }
        chaiNameStr = chainList.name;
        // The id is parsed as a double and truncated, matching how initView derives the current
        // chain's id.
        chainid = (int) StringUtil.parseDouble(chainList.id);
        try {
            // The company id is normalised to a whole-number string: "15.0" becomes 15.00 and then
            // "15", and "15.7" becomes 15.70 and then "15" because intValue truncates. A null or
            // non-numeric value throws, and the raw string is kept.
            xpartscompanyidStr = "" + (new BigDecimal(chainList.xpartscompanyid)).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
        } catch (Exception e) {
            xpartscompanyidStr = chainList.xpartscompanyid;
        }

        mTvChaiName.setText(chainList.name);
        // The password field is refilled with the stored password after each pick.
        etPass.setText(StringUtil.decrypt(mUser.password));
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }

    protected void GetUserChains() {
        // Without a logged-in user, a toast is shown and no request is made.
        if (null == mUser) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Paramats paramats = new Paramats("ChainAction.GetUserChains", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        new ApiCaller2(new GetUserChainsListener(this))
                .entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetUserChainsListener extends DefaultHttpCallback {
        public GetUserChainsListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            LogFactory.createLog().i(json);
            ReturnValue object = GsonUtil.getPerson(json, ReturnValue.class);
            // Replaces the list as a whole; a popup that is already open keeps its old adapter.
            list = object.getPersons("table", ChainList.class);
        }

        @Override
        public void onResponseFailed(String json) {
            ReturnValue object = GsonUtil.getPerson(json, ReturnValue.class);
            if (object != null) {
                ToastUtil.showToast(ToggleLinkActivity.this, object.Message);
            } else {
                ToastUtil.showToast(ToggleLinkActivity.this, getString(R.string.server_error));
            }
        }
    }

    private void login(String pwd) {
        // An empty password is rejected locally, before any loading dialog or request.
        if (StringUtil.isEmpty(pwd)) {
            ToastUtil.showToast(getApplicationContext(), "密码不能为空");
            return;
        }
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (null != loadDialog && !this.isFinishing()) {
            loadDialog.show();
        }
        // Unlike the chains request, this one goes to a fixed service address rather than
        // getErpUrl and carries the user's code and encrypted password.
        Paramats paramats = new Paramats("GetShardsInFo");
        paramats.setParameter("code", mUser.code);
        paramats.setParameter("pwd", StringUtil.encrypt(pwd));
        new ApiCaller2(new LoginHttpListener(this))
                .entrace("https://api.example/appservice.asmx/", paramats, this, false);
    }

    private class LoginHttpListener extends DefaultHttpCallback {
        public LoginHttpListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            // Any exception on the success path, including a response that does not parse, shows a
            // retry toast and leaves this activity open.
            try {
                if (null != loadDialog && !ToggleLinkActivity.this.isFinishing()) {
                    loadDialog.dismiss();
                }
                ReturnValue object = GsonUtil.getPerson(json, ReturnValue.class);
                // The data-center id is read from the id field of the response's key table.
                String datecenterId = StringUtil.ifNull(object.getDataTableFieldValue("key", "id"));

                // Cached app values are blanked and open activities cleared before the user record
                // switches chains.
                AppContext.getInstance().finishActivity(UpdateMainActivity.class);
                AppContext.getInstance().put("chainInfo", "");
                AppContext.getInstance().put("urlStr", "");
                AppContext.getInstance().put("mpurchasestate", "");
                AppContext.getInstance().put("mUserInFo", "");
                AppContext.getInstance().put("mLineList", "");
                AppContext.getInstance().put("mLineList", "");
                AppContext.getInstance().put("mPurDeliverType", "");
                AppContext.getInstance().put("mSaleDeliverType", "");
                AppContext.getInstance().put("mPayTypes", "");
                AppContext.getInstance().put("mReturnReason", "");
                AppContext.getInstance().put("mAeraType", "");
                AppContext.getInstance().put("sldStr", "");
                AppContext.getInstance().put("default", "");
                AppContext.getInstance().put("passenger", "");
                AppContext.getInstance().put("manufactor", "");
                AppContext.getInstance().put("commercial", "");
                AppContext.getInstance().put("isScan", "");
                AppContext.getInstance().clearActivity();
                // These take the values from onItemClick, or the current chain's values if nothing
                // was picked.
                mUser.xpartscompanyid = xpartscompanyidStr;
                mUser.chainid = "" + chainid;
                mUser.chainname = chaiNameStr;
                mUser.datecenterId = datecenterId;
                // The updated user is both stored through DataUtil and set as the app's current
                // user.
                DataUtil.addUser(getApplicationContext(), mUser);
                AppContext.getInstance().setUserBean(mUser);
                // Both local tables are emptied before the main screen opens under the new chain.
                GongSearchDao gongSearchDao = new GongSearchDao(ToggleLinkActivity.this);
                gongSearchDao.deleteAll();
                LianMengDao lianMengDao = new LianMengDao(ToggleLinkActivity.this);
                lianMengDao.deleteAll();
                DataUtil.addUser(getApplicationContext(), mUser);
                if (newtype == 0) {
                    Intent intent = new Intent(ToggleLinkActivity.this, PayMainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(ToggleLinkActivity.this, UpdateMainActivity.class);
                    startActivity(intent);
                }
                // Finished after starting the next screen, so back does not return here.
                ToggleLinkActivity.this.finish();
            } catch (Exception e) {
                MyToastUtils.toastBottomView(AppContext.getContext(), AppContext.getContext().getString(R.string.request_error_simple_tips_and_retry));
            }
        }

        @Override
        public void onResponseFailed(String json) {
            // On failure the loading dialog is closed, and the server's message is shown, or
            // server_error when the body does not parse.
            if (null != loadDialog && !ToggleLinkActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue object = GsonUtil.getPerson(json, ReturnValue.class);
            if (object != null) {
                ToastUtil.showToast(getApplicationContext(), object.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }
}
