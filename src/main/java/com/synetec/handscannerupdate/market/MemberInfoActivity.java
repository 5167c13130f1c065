/*
 * Shows a detail screen for one member customer, which arrives in the launching Intent as a
 * serialized MemberModle under "memberModle". onCreate reads that object, and initView binds the
 * views, wires each clickable row to onClick, starts the GetSerCustomerIndex request and fills the
 * contact line straight from the member. When the request answers, GetMemberInfo copies the
 * returned figures into serciveHomePageModle, and setTitleInfo writes them to the labels. onClick
 * opens related screens keyed by the member's customerxpartsid, some of them only after a server
 * permission check. The account row instead passes customerIds, which only a successful response
 * fills in.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.CustomerInquiryActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.SerciveHomePageModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyToastColorUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.market.prod_service_update.activity.OnelineOrderUpdateActivity;
import com.synetec.handscannerupdate.mymodle.MemberModle;
import com.synetec.handscannerupdate.statistics.DuiZhangInfoActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * One Activity serves as the click listener for every row, and onClick dispatches on the view id.
 */
public class MemberInfoActivity extends BaseActivity implements View.OnClickListener {
    ImageView img_title,img_tel,img_change;
    TextView title,tv_linkName,tv_adress,tv_carNums,tv_carTypeNums,tv_prodNums,tv_enquiry,tv_intentOrder,tv_markOrder;
    TextView tv_inventoryNums,tv_prodItem,tv_serviceType,tv_account;
    /**
     * Member passed in by the caller. initView reads it without a null check, so the launching
     * Intent must carry the extra.
     */
    MemberModle memberModle;
    /**
     * Created empty at construction, so setTitleInfo and the account row can read it before any
     * response arrives. GetMemberInfo fills it in place.
     */
    SerciveHomePageModle serciveHomePageModle = new SerciveHomePageModle();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_member_info);
        // The cast requires the extra to have been stored as a Serializable MemberModle; a missing
        // extra leaves the field null.
        memberModle= (MemberModle) getIntent().getSerializableExtra("memberModle");
        initView();
    }
    public void  initView(){
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        title = (TextView) findViewById(R.id.title);
        title.setText(memberModle.companyname);
        img_title = (ImageView) findViewById(R.id.img_title);
        MyUILUtils.displayImage(memberModle.doorimage,img_title);
        img_tel = (ImageView) findViewById(R.id.img_tel);
        img_change = (ImageView) findViewById(R.id.img_change);
        tv_linkName = (TextView) findViewById(R.id.tv_linkName);
        tv_adress = (TextView) findViewById(R.id.tv_adress);
        tv_carNums = (TextView) findViewById(R.id.tv_carNums);
        tv_carTypeNums = (TextView) findViewById(R.id.tv_carTypeNums);
        tv_prodNums = (TextView) findViewById(R.id.tv_prodNums);
        tv_enquiry = (TextView) findViewById(R.id.tv_enquiry);
        tv_intentOrder = (TextView) findViewById(R.id.tv_intentOrder);
        tv_markOrder = (TextView) findViewById(R.id.tv_markOrder);
        tv_inventoryNums = (TextView) findViewById(R.id.tv_inventoryNums);
        tv_prodItem = (TextView) findViewById(R.id.tv_prodItem);
        tv_serviceType = (TextView) findViewById(R.id.tv_serviceType);
        tv_account = (TextView) findViewById(R.id.tv_account);
        findViewById(R.id.img_tel).setOnClickListener(this);
        findViewById(R.id.img_change).setOnClickListener(this);
        findViewById(R.id.lr_car).setOnClickListener(this);
        findViewById(R.id.lr_carType).setOnClickListener(this);
        findViewById(R.id.lr_prod).setOnClickListener(this);
        findViewById(R.id.lr_enquiry).setOnClickListener(this);
        findViewById(R.id.lr_intentOrder).setOnClickListener(this);
        findViewById(R.id.lr_markOrder).setOnClickListener(this);
        findViewById(R.id.lr_inventoryNums).setOnClickListener(this);
        findViewById(R.id.lr_prodItem).setOnClickListener(this);
        findViewById(R.id.lr_serviceType).setOnClickListener(this);
        findViewById(R.id.lr_serviceAnalyze).setOnClickListener(this);
        findViewById(R.id.lr_account).setOnClickListener(this);
        // The request is started before the header is filled. setHeadTitle needs only the member
        // object, so the contact line appears without waiting for the figures that setTitleInfo
        // shows later.
        getMemberInfo();
        setHeadTitle();


    }
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                this.finish();
                break;
            case R.id.img_change:
                Intent intent=new Intent(this,MyMapViewOnlyActivity.class);
                intent.putExtra("memberModle",memberModle);
                startActivity(intent);
                break;
            case R.id.img_tel:
                // A one-element array lets the anonymous listener change the counter. The call
                // starts only on the first onHasPermission callback, so a listener fired more than
                // once does not dial twice.
                final int[] sucessT = {0};
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0]++;
                        if(sucessT[0]==1) {
                            if(!StringUtil.isEmpty(memberModle.telephone)) {
                                // ACTION_CALL dials directly and needs CALL_PHONE. That is why it
                                // runs inside the permission callback, and only when the member
                                // has a non-empty telephone.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ memberModle.telephone));
                                startActivity(intent);
                            }else {
                                ToastUtil.showToast(MemberInfoActivity.this,"未查找到号码!");
                            }
                        }
                    }
                });
                break;
            case R.id.lr_car:
                Intent intent1=new Intent(this,CarDimensionalityActivity.class);
                intent1.putExtra("isMemberInfo",true);
                intent1.putExtra("customerXpartsId",memberModle.customerxpartsid);
                startActivity(intent1);
                break;
            case R.id.lr_carType:
                Intent intent2=new Intent(this,CarTypeActivity.class);
                intent2.putExtra("isMemberInfo",true);
                intent2.putExtra("customerXpartsId",memberModle.customerxpartsid);
                startActivity(intent2);
                break;
            case R.id.lr_prod:
                Intent intent3=new Intent(this,ProdDemandActivity.class);
                intent3.putExtra("isMemberInfo",true);
                intent3.putExtra("customerXpartsId",memberModle.customerxpartsid);
                startActivity(intent3);
                break;
            case R.id.lr_enquiry:
                // The inquiry list opens only if checkUpdataMobileRight accepts this module code
                // and popedom code for mUser. On failure, the server's Message is toasted, or the
                // generic server_error string if the body does not parse into a ReturnValue.
                String muduleCode = getResources().getString(R.string.mark_xunjia_module_code);
                String popedom = getResources().getString(R.string.popedom_code_liulan);
                checkUpdataMobileRight(MemberInfoActivity.this,mUser,muduleCode,popedom,new CheckTight(){
                    @Override
                    public void sucess(String result) {
                        Intent intent1=new Intent(MemberInfoActivity.this,CustomerInquiryActivity.class);
                        intent1.putExtra("isSerViceProd", true);
                        intent1.putExtra("customerXid", memberModle.customerxpartsid);
                        startActivity(intent1);
                    }
                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt,ReturnValue.class);
                        if (returnValue!=null){
                            ToastUtil.showToast(MemberInfoActivity.this,returnValue.Message);
                        }else {
                            ToastUtil.showToast(MemberInfoActivity.this,getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.lr_intentOrder:
                // The intent-order and marked-order rows use the same markmodule_code and popedom
                // pair. They differ only in which screen opens on success.
                String muduleCode02 = getResources().getString(R.string.markmodule_code);
                String popedom02 = getResources().getString(R.string.popedom_code_liulan);
                checkUpdataMobileRight(MemberInfoActivity.this,mUser,muduleCode02,popedom02,new CheckTight(){
                    @Override
                    public void sucess(String result) {
                        Intent intent1=new Intent(MemberInfoActivity.this,OnelineOrderUpdateActivity.class);
                        intent1.putExtra("isSerViceProd",true);
                        intent1.putExtra("customerXid",memberModle.customerxpartsid);
                        startActivity(intent1);
                    }
                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt,ReturnValue.class);
                        if (returnValue!=null){
                            ToastUtil.showToast(MemberInfoActivity.this,returnValue.Message);
                        }else {
                            ToastUtil.showToast(MemberInfoActivity.this,getString(R.string.server_error));
                        }
                    }
                });
                break;
            case R.id.lr_markOrder:
                // Same check as the intent-order row. Success opens MarkActivity with the member's
                // customerxpartsid as customerXid.
                String muduleCode03 = getResources().getString(R.string.markmodule_code);
                String popedom03 = getResources().getString(R.string.popedom_code_liulan);
                checkUpdataMobileRight(MemberInfoActivity.this,mUser,muduleCode03,popedom03,new CheckTight(){
                    @Override
                    public void sucess(String result) {
                        Intent intent1=new Intent(MemberInfoActivity.this,MarkActivity.class);
                        intent1.putExtra("isSerViceProd",true);
                        intent1.putExtra("customerXid",memberModle.customerxpartsid);
                        startActivity(intent1);
                    }
                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt,ReturnValue.class);
                        if (returnValue!=null){
                            ToastUtil.showToast(MemberInfoActivity.this,returnValue.Message);
                        }else {
                            ToastUtil.showToast(MemberInfoActivity.this,getString(R.string.server_error));
                        }
                    }
                });

                break;
            case R.id.lr_inventoryNums:
                // These three rows only show a blue toast and open nothing.
                MyToastColorUtils.showBlueBgUtils(MemberInfoActivity.this,"敬请期待!");
                break;
            case R.id.lr_prodItem:
                MyToastColorUtils.showBlueBgUtils(MemberInfoActivity.this,"敬请期待!");
                break;
            case R.id.lr_serviceType:
                MyToastColorUtils.showBlueBgUtils(MemberInfoActivity.this,"敬请期待!");
                break;
            case R.id.lr_serviceAnalyze:
                // Unlike the other rows, this one passes the whole member object rather than its
                // id.
                Intent intent04=new Intent(this,ServiceCapacityActivity.class);
                intent04.putExtra("isSerViceProd", true);
                intent04.putExtra("memberModle", memberModle);
                startActivity(intent04);
                break;
            case R.id.lr_account:
                Intent intent05=new Intent(this,DuiZhangInfoActivity.class);
                intent05.putExtra("pag","1");
                // keId comes from the response's customerIds, not from memberModle. It holds a
                // loaded value only once GetMemberInfo has succeeded, and a tap before that passes
                // the model's initial value.
                intent05.putExtra("keId",serciveHomePageModle.customerIds);
                intent05.putExtra("keName",memberModle.companyname);
                startActivity(intent05);
                break;
        }
        // Tracking runs after every branch, including the ones that only show a toast or wait on a
        // permission or rights callback.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * Fills the contact line with the contact name and phone separated by two spaces, plus the
     * address. It does nothing when no member was passed.
     */
    public void setHeadTitle(){
        if(memberModle!=null){
            tv_linkName.setText(memberModle.companyman+"  "+memberModle.telephone);
            tv_adress.setText(memberModle.address);
        }
    }
    /**
     * The three order counts are inserted into string resources with String.format and then
     * rendered through Html.fromHtml, so the resource templates can carry markup around the
     * number. The three rows with no backing data are set to empty text.
     */
    public void  setTitleInfo(){
        tv_carNums.setText(serciveHomePageModle.carNum);
        tv_carTypeNums.setText(serciveHomePageModle.carmodelNum);
        tv_prodNums.setText(serciveHomePageModle.productNum);
        tv_enquiry.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_tv_enquiry),
                serciveHomePageModle.enquiryCount)));
        tv_intentOrder.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_tv_intentOrder),
                serciveHomePageModle.onlineCount)));
        tv_markOrder.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_tv_markOrder),
                serciveHomePageModle.saleCount)));
        tv_inventoryNums.setText("");
        tv_prodItem.setText("");
        tv_serviceType.setText("");
        tv_account.setText(serciveHomePageModle.accAmt);
    }
    /**
     * The loading dialog is shown before the request, and both callback paths in GetMemberInfo
     * dismiss it. The action name goes with mUser.rentid, and the parameters identify the supplier
     * company and this member.
     */
    public void getMemberInfo() {
        showLoadDialog();
        Paramats paramats = new Paramats("CarOwnerAction.GetSerCustomerIndex",mUser.rentid);
        paramats.setParameter("supperXid", mUser.xpartscompanyid);
        paramats.setParameter("customerXpartsId",memberModle.customerxpartsid);

        new ApiCaller2(new GetMemberInfo(this)).entrace(
                "http://203.0.113.10:10004//Hosting/AppServer.asmx/",
                paramats, this, false);
    }
    /**
     * A non-static inner class, so its callbacks can write serciveHomePageModle and call
     * setTitleInfo and the toast helpers on the enclosing Activity.
     */
    private class GetMemberInfo extends DefaultHttpCallback {

        public GetMemberInfo(Context context) {
            super(context);
        }


        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // Each returned item is turned into a string with toString before being stored,
            // because the model fields are strings that are set directly as label text.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                serciveHomePageModle.accAmt = returnValue.getReturnItemValue("accAmt").toString();
                serciveHomePageModle.carmodelNum = returnValue.getReturnItemValue("carmodelNum").toString();
                serciveHomePageModle.carNum = returnValue.getReturnItemValue("carNum").toString();
                serciveHomePageModle.enquiryCount = returnValue.getReturnItemValue("enquiryCount").toString();
                serciveHomePageModle.onlineCount = returnValue.getReturnItemValue("onlineCount").toString();
                serciveHomePageModle.productNum= returnValue.getReturnItemValue("productNum").toString();
                serciveHomePageModle.saleCount= returnValue.getReturnItemValue("saleCount").toString();
                serciveHomePageModle.customerIds= returnValue.getReturnItemValue("customerIds").toString();
            }
            // Runs even when parsing gave null, in which case the labels show whatever the model
            // already held.
            setTitleInfo();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // Same fallback as the rights-check failures: the server message if the body parses,
            // otherwise the generic server error text.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(MemberInfoActivity.this,
                        returnValue.Message);
            } else {
                ToastUtil.showToast(MemberInfoActivity.this,
                        getString(R.string.server_error));
            }
        }

    }
}
