/*
 * Lists the company's business telephone entries and lets the user add or edit them. initView
 * wires the back, top-up and add controls and the list, then loads the numbers; the listener
 * replaces mList with the returned table and refreshes ServerTelAdapt. Adding and editing both
 * open EditTelActivity with request code 100. A RESULT_OK return shows a loading dialog and
 * reloads the list, and the listener dismisses that dialog on either outcome.
 */
package com.synetec.handscanner.manage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.ServerTelAdapt;
import com.synetec.handscanner.model.GetBusinessTelephone;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ServicetelActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Backing list of the adapter. It is refilled in place on each successful load, so the adapter
     * keeps pointing at the same object.
     */
    List<GetBusinessTelephone> mList;
    ServerTelAdapt mServerTelAdapt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_telephone);

        initView();
    }

    private void initView() {

        findViewById(R.id.rl_back).setOnClickListener(this);

        final TextView tv_title = (TextView) findViewById(R.id.tv_title);
        // The title and the right-hand button text are set in code, and that button is made
        // visible here to open the top-up screen.
        tv_title.setText("商务电话");

        final RelativeLayout rl_change_content = (RelativeLayout) findViewById(R.id.rl_change_content);
        rl_change_content.setOnClickListener(this);
        final TextView tv_change_content = (TextView) findViewById(R.id.tv_change_content);
        tv_change_content.setText("电话充值");

        rl_change_content.setVisibility(View.VISIBLE);

//        新增商务电话
        final View ly_add_new_tel = findViewById(R.id.ly_add_new_tel);
        ly_add_new_tel.setOnClickListener(this);

        final ListView lv_server_tel = (ListView) findViewById(R.id.lv_server_tel);

        mList = new ArrayList<>();
        mServerTelAdapt = new ServerTelAdapt(this, mList);
        lv_server_tel.setAdapter(mServerTelAdapt);

        lv_server_tel.setOnItemClickListener(this);
        // The first load shows no loading dialog; only reloads triggered from onActivityResult do.
        getBusinessTelephone();
    }

    /**
     * Sends the logged-in user's company id to a fixed service address, not the ERP address from
     * Constant used by other requests. mUser must already be set, since its fields are read
     * without a null check.
     */
    private void getBusinessTelephone() {
        Paramats paramats = new Paramats("CompanyAction.GetBusinessTelephone", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("companyId", mUser.xpartscompanyid);

        ApiCaller2 apiCaller2 = new ApiCaller2(new GetBusinessTelephoneListener(this));
        apiCaller2.entrace("https://dc.vendor.example/appservice.asmx/", paramats, this, false);
    }

    private class GetBusinessTelephoneListener extends DefaultHttpCallback {

        public GetBusinessTelephoneListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // Logs the raw response body before parsing it.
            LogFactory.createLog().i(result);
            // 取消加载框
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            final ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            final List<GetBusinessTelephone> table = person.getPersons("table", GetBusinessTelephone.class);
            // A null table keeps the previous entries, while an empty table clears the list.
            if (table != null) {
                mList.clear();
                mList.addAll(table);
                mServerTelAdapt.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // 取消加载框
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(ServicetelActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(ServicetelActivity.this, getString(R.string.server_error));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
//        电话充值
            case R.id.rl_change_content:
                startActivity(new Intent(ServicetelActivity.this, FlowDirectActivity.class));
                break;
//        新增商务电话
            case R.id.ly_add_new_tel:
                // Request code 100 is shared with row edits in onItemClick, so onActivityResult
                // reloads after either one.
                startActivityForResult(new Intent(ServicetelActivity.this, EditTelActivity.class), 100);
                break;
        }
        //点击事件埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the editor reports RESULT_OK; a cancelled add or edit keeps the
        // current list and shows no dialog.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            // 启动加载框
            loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
            if (loadDialog != null && !isFinishing()) {
                loadDialog.show();
            }
            getBusinessTelephone();
        }
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
        // The position indexes mList directly, which matches the list rows because the adapter was
        // built on this same list. The tapped entry is passed to the editor under
        // "getBusinessTelephone".
        final GetBusinessTelephone telephone = mList.get(position);
        final Intent intent = new Intent(ServicetelActivity.this, EditTelActivity.class);
        intent.putExtra("getBusinessTelephone",telephone);
        startActivityForResult(intent, 100);
        //列表点击埋点
        SensorsDataAutoTrackHelper.trackListView(parent,view,position);
    }
}
