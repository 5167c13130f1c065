/*
 * Shows one group member's profile for the enquiry service and offers assign and new-customer
 * actions when no customer is linked yet. onCreate reads the group and member identifiers from the
 * launching Intent, then initView binds the views and starts a two-step lookup: the group member
 * list request resolves the member to an account id, and only when one comes back does the account
 * request fill mobile, address and customer fields. Every callback, success or failure, ends in
 * setHeadData, which redraws from the shared enquiryServiceMyInfoModle model. onResume repeats the
 * lookup, so changes made on the assign or new-customer screens show on return.
 */
package com.synetec.handscannerupdate.market.prod_service_update.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.prod_service_update.modle.EnquiryServiceMyInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

//询盘服务-个人信息页面
public class EnquiryServiceMyInfoActivity extends BaseActivity implements View.OnClickListener {

    //群id
    String groupid;
    //成员member_id
    String memberId;
    //成员名称
    String memberName;
    //成员头像
    String memberUrl;

    /**
     * The model shared by both request callbacks and setHeadData; it is seeded from the Intent
     * extras and then filled field by field from the two responses.
     */
    EnquiryServiceMyInfoModle enquiryServiceMyInfoModle;

    ImageView img_title;
    TextView tv_name;
    LinearLayout lr_moreInfo;//更多信息

    TextView tv_adress;
    TextView tv_cusName;
    TextView tv_mobile;
    TextView tv_newCus;//新建客户
    TextView tv_assign;//分配

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_enquiry_service_my_info);

        Intent intent = getIntent();

        // Any extra missing from the Intent comes back as null, and groupid and memberId are then
        // sent as they are in the member list request.
        groupid = intent.getStringExtra("groupid");
        memberId = intent.getStringExtra("memberId");
        memberName = intent.getStringExtra("memberName");
        memberUrl = intent.getStringExtra("memberUrl");

        initView();
    }

    public void initView() {

        // A fresh model starts with accountid and the customer fields unset, so nothing but name
        // and avatar is known until a response arrives.
        enquiryServiceMyInfoModle = new EnquiryServiceMyInfoModle();
        enquiryServiceMyInfoModle.memberName = memberName;
        enquiryServiceMyInfoModle.memberUrl = memberUrl;
        enquiryServiceMyInfoModle.memberId = memberId;


        findViewById(com.synetec.handscanner.R.id.rl_search).setVisibility( View.GONE );
        ((TextView) findViewById( butterknife.R.id.title )).setText( "个人信息" );

        img_title = (ImageView) findViewById(com.mj_library.R.id.img_title);
        tv_name = (TextView) findViewById(com.mj_library.R.id.tv_name);
        lr_moreInfo = (LinearLayout) findViewById(R.id.lr_moreInfo);
        tv_adress = (TextView) findViewById(R.id.tv_adress);
        tv_cusName = (TextView) findViewById(R.id.tv_cusName);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        tv_newCus = (TextView) findViewById(R.id.tv_newCus);
        tv_assign = (TextView) findViewById(R.id.tv_assign);


        // The activity itself receives back, assign and new-customer clicks, and onClick tells
        // them apart by view id.
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);

        tv_newCus.setOnClickListener(this);
        tv_assign.setOnClickListener(this);


        //获取关联账号信息
        getTenCloudMarketActionGetGroupMemberList();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // This runs on every return to the screen; on first launch it runs right after the call in
        // initView, so two lookups start.
        getTenCloudMarketActionGetGroupMemberList();
    }

    @Override
    public void onClick(View v) {
       // The intent stays null for the back button, so only the two action buttons start another
       // screen.
       Intent intent = null;
        int id = v.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_assign) {
            //分配
            intent = new Intent(this, EnquiryServiceAssignActivity.class);
            // accountid is passed as the model currently holds it, which may still be unset if the
            // lookups have not answered yet.
            intent.putExtra("accountid",enquiryServiceMyInfoModle.accountid);
        } else if (id == R.id.tv_newCus) {
            //新建客户
            intent = new Intent(this, EnquiryServiceNewCusActivity.class);
            intent.putExtra("accountid",enquiryServiceMyInfoModle.accountid);
        }
        if (intent != null) {
            startActivity( intent );
        }

        // Analytics click tracking runs for every click, back included.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Redraws the header and detail rows from the model, then picks which controls to show based
     * on customerid and accountid.
     */
    public void setHeadData() {

        //头像
        if (StringUtil.isEmpty(memberUrl)) {
            img_title.setBackgroundResource(com.mj_library.R.mipmap.touxiang_lan);
        } else {
            MyUILUtils.displayImage(memberUrl, img_title);
        }
        //名称
        tv_name.setText(memberName);
        tv_adress.setText(StringUtil.parseEmpty(enquiryServiceMyInfoModle.address));
        tv_cusName.setText(StringUtil.parseEmpty(enquiryServiceMyInfoModle.customername));
        tv_mobile.setText(StringUtil.parseEmpty(enquiryServiceMyInfoModle.mobile));

        //已有客户Id时不显示分配或者新建客户
        if (MyIntegerUtils.parseDouble(enquiryServiceMyInfoModle.customerid) <= 0.0 ) {
            tv_assign.setVisibility(View.VISIBLE);
            tv_newCus.setVisibility(View.VISIBLE);

        } else {
            tv_assign.setVisibility(View.GONE);
            tv_newCus.setVisibility(View.GONE);
        }

        // An empty accountid means the member lookup gave no account, so the detail block is
        // hidden and a toast tells the user the customer has left the group.
        if (StringUtil.isEmpty(enquiryServiceMyInfoModle.accountid)) {
            lr_moreInfo.setVisibility(View.GONE);
            ToastUtil.showmToast(this, "当前客户已不在本群内！");

        } else {
            lr_moreInfo.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 根据memberid获取统一账号id
     */
    protected void getTenCloudMarketActionGetGroupMemberList() {
        // The loading dialog shown here is dismissed in both the success and failure callbacks.
        showLoadDialog();

        // The request carries the action name and the tenant id from mUser.rentid.
        Paramats paramats = new Paramats("TenCloudMarketAction.GetGroupMemberList", mUser.rentid);
        paramats.setParameter("groupid", groupid);
        paramats.setParameter("memberId", memberId);

        ApiCaller2 apiCaller = new ApiCaller2(new GetTenCloudMarketActionGetGroupMemberList(EnquiryServiceMyInfoActivity.this));
        apiCaller.entrace(Constant.getErpUrl(EnquiryServiceMyInfoActivity.this), paramats, EnquiryServiceMyInfoActivity.this, false);
    }

    private class GetTenCloudMarketActionGetGroupMemberList extends DefaultHttpCallback {

        public GetTenCloudMarketActionGetGroupMemberList(Context context) {

            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            // Only the first row of the "dt" table is read; with no rows, accountid keeps whatever
            // an earlier lookup stored.
            ReturnValue rv = GsonUtil.getPerson(json, ReturnValue.class);
            if (rv != null) {
                List<EnquiryServiceMyInfoModle> models = rv.getPersons("dt", EnquiryServiceMyInfoModle.class);

                if (models != null && models.size() != 0) {
                    enquiryServiceMyInfoModle.accountid = models.get(0).accountid;
                }
            }

            //根据统一账号id获取账号信息
            if ( !StringUtil.isEmpty(enquiryServiceMyInfoModle.accountid)) {
                getAccountActionGetAccountById();
            }
            setHeadData();

        }

        @Override
        public void onResponseFailed(String json) {

            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(json, ReturnValue.class);
            // On failure the screen is still redrawn so it reflects whatever the model already
            // holds.
            setHeadData();
        }
    }


    /**
     * 根据accountid获取账号信息
     */
    protected void getAccountActionGetAccountById() {
        // The member list callback has just dismissed its dialog, so this shows a new one for the
        // second request.
        showLoadDialog();

        Paramats paramats = new Paramats("AccountAction.GetAccountById", mUser.rentid);

        paramats.setParameter("accountId", enquiryServiceMyInfoModle.accountid);

        ApiCaller2 apiCaller = new ApiCaller2(new GetAccountActionGetAccountById(EnquiryServiceMyInfoActivity.this));
        apiCaller.entrace(Constant.getErpUrl(EnquiryServiceMyInfoActivity.this), paramats, EnquiryServiceMyInfoActivity.this, false);
    }

    private class GetAccountActionGetAccountById extends DefaultHttpCallback {

        public GetAccountActionGetAccountById(Context context) {

            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(json, ReturnValue.class);
            if (rv != null) {
                List<EnquiryServiceMyInfoModle> models = rv.getPersons("dt", EnquiryServiceMyInfoModle.class);

                // Copies four fields from the first row; accountid is left as the member lookup
                // set it, and an empty result keeps the earlier values.
                if (models != null && models.size() != 0) {
                    enquiryServiceMyInfoModle.mobile = models.get(0).mobile;
                    enquiryServiceMyInfoModle.address = models.get(0).address;

                    enquiryServiceMyInfoModle.customerid = models.get(0).customerid;
                    enquiryServiceMyInfoModle.customername = models.get(0).customername;
                }
            }


            setHeadData();

        }

        @Override
        public void onResponseFailed(String json) {

            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(json, ReturnValue.class);

            // The failure path redraws too, so the buttons and detail block follow the last known
            // customerid and accountid.
            setHeadData();
        }
    }


}
