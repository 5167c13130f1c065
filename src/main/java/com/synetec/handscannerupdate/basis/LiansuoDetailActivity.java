/*
 * Shows one chain's details in two passes. onCreate reads the LiansuoModel extra and, if it is
 * present, fills name, contact, mobile and phone from it at once, then asks the ERP for
 * ChainAction.ChainInfo by its chainkeyid. The GetChainInfo callback overwrites those four fields
 * from the first returned row and adds email, address, main flag and status. A missing extra
 * leaves the screen blank and sends no request.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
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
import com.synetec.handscannerupdate.basis.model.LiansuoDetailModel;
import com.synetec.handscannerupdate.basis.model.LiansuoModel;

import java.util.List;

/**
 * 连锁详情：按列表传入的 liansuoModel 查询并显示连锁信息
 */
public class LiansuoDetailActivity extends BaseActivity implements View.OnClickListener {

    private LiansuoModel liansuoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_liansuo_detail);
        // Null when the caller put no serializable under "liansuoModel".
        liansuoModel = (LiansuoModel) getIntent().getSerializableExtra("liansuoModel");
        ((TextView) findViewById(R.id.title)).setText("连锁详情");
        findViewById(R.id.rl_back).setOnClickListener(this);
        if (liansuoModel != null) {
            setText(R.id.tv_liansuo_name, liansuoModel.chainname);
            setText(R.id.tv_liansuo_contactman, liansuoModel.contactman);
            setText(R.id.tv_liansuo_contactmanmobile, liansuoModel.contactmanmobile);
            setText(R.id.tv_liansuo_tel, liansuoModel.chaintel);
            getChainInfo();
        }
    }

    /**
     * Every displayed value passes through StringUtil.parseEmpty first.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(StringUtil.parseEmpty(text));
    }

    private void getChainInfo() {
        showLoadDialog();
        Paramats paramats = new Paramats("ChainAction.ChainInfo", mUser.rentid);
        // The request is keyed by the chain id carried in the list model and by the user's rentid.
        paramats.setParameter("chainid", liansuoModel.chainkeyid);
        new ApiCaller2(new GetChainInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetChainInfo extends DefaultHttpCallback {
        GetChainInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The loading dialog closes before parsing, so it also closes when nothing usable
            // comes back.
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<LiansuoDetailModel> list = returnValue != null ? returnValue.getPersons("table", LiansuoDetailModel.class) : null;
            // On a null or empty table, the values already filled in from the list model stay on
            // screen.
            if (list == null || list.isEmpty()) return;
            LiansuoDetailModel model = list.get(0);
            setText(R.id.tv_liansuo_name, model.chainname);
            setText(R.id.tv_liansuo_contactman, model.contactman);
            setText(R.id.tv_liansuo_contactmanmobile, model.contactmanmobile);
            setText(R.id.tv_liansuo_tel, model.chaintel);
            setText(R.id.tv_liansuo_email, model.email);
            // provideName, cityName, areaName and chainAddress are joined with no separator
            // between them.
            setText(R.id.tv_liansuo_adress, StringUtil.parseEmpty(model.provideName) + StringUtil.parseEmpty(model.cityName)
                    + StringUtil.parseEmpty(model.areaName) + StringUtil.parseEmpty(model.chainAddress));
            // ismain equal to "1" shows 是, otherwise 否; flag maps the same way to 启用 or 停用.
            setText(R.id.tv_liansuo_ismain, StringUtil.isSame(model.ismain, "1") ? "是" : "否");
            setText(R.id.tv_liansuo_flag, StringUtil.isSame(model.flag, "1") ? "启用" : "停用");
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Shows the server's Message when the body parses, and the generic server_error text
            // otherwise.
            ToastUtil.showToast(returnValue != null ? returnValue.Message : getString(R.string.server_error));
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
        // Tracking runs for every click, not just the back button.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
