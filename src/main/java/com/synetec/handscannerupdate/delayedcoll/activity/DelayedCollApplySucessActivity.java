/*
 * Shows the outcome of a submitted application: a waiting-for-review message, or a rejection with
 * its reason and a reapply button when the intent extra state is "2". Reapplying runs two server
 * requests in a fixed order: seller info first, then shop business. Each callback merges its rows
 * into the shared delayedCollApplyModle field through setHeads. The shop-business callback then
 * opens DelayedCollApplyActivity with that model. Going back closes this page together with the
 * apply and not-settled pages, using their static activity references.
 */
package com.synetec.handscannerupdate.delayedcoll.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.common.MyTitleBarUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.PicUrlHttpOrFileModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.FinishSelectActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.delayedcoll.modle.DelayedCollApplyModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * description: 申请已提交或审核不通过的提示页面.
 */

public class DelayedCollApplySucessActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to the current instance in onCreate; tofinishActivity hands it to FinishSelectActivity.
     */
    public static DelayedCollApplySucessActivity activity;
    /**
     * Read from the intent; only "2" selects the rejected layout, and any other value, including a
     * missing extra, selects the submitted layout.
     */
    private String state;
    private String refreason;
    /**
     * Created lazily by setHeads and filled across both server callbacks, then passed as an intent
     * extra to DelayedCollApplyActivity.
     */
    DelayedCollApplyModle delayedCollApplyModle;
    private TextView tv_message, tv_refreason, tv_reapply, tv_title;

    @Override
    protected void isImmersionBarEnabled(boolean immersionBarEnabled, boolean statusDarkFont, View toolbarView) {
        // Ignores the flags it receives and always enables the immersion bar with a dark
        // status-bar font.
        super.isImmersionBarEnabled(true, true, toolbarView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delayed_coll_apply_sucess);
        activity = this;
        // Either extra may be absent; inttView then shows the submitted layout and skips the
        // refusal text.
        if (getIntent() != null) {
            state = getIntent().getStringExtra("state");
            refreason = getIntent().getStringExtra("refreason");
        }
        inttView();
    }

    public void inttView() {
        MyTitleBarUtils.setCommonTitle(mActivity, "滞品汇", null, null);
        ImageView iv_icon = findViewById(R.id.iv_icon);
        tv_title = findViewById(com.mj_library.R.id.tv_title);
        tv_message = findViewById(com.mj_library.R.id.tv_message);
        tv_refreason = findViewById(R.id.tv_refreason);
        tv_reapply = findViewById(R.id.tv_reapply);
        findViewById(com.mj_library.R.id.ivBackBtn).setOnClickListener(this);
        // For example, state "2" shows the refusal reason and the reapply button and hides the
        // waiting message, while "1" or null takes the else branch.
        if (StringUtil.isSame(state, "2")) {
            tv_reapply.setVisibility(View.VISIBLE);
            tv_refreason.setVisibility(View.VISIBLE);
            tv_message.setVisibility(View.GONE);

            // With an empty reason the view stays visible but keeps whatever text the layout gives
            // it.
            if (!TextUtils.isEmpty(refreason)) {
                MyTextUtils.setText(tv_refreason, "拒绝原因：" + refreason);
            }
            tv_title.setText("审核不通过，请重新填写申请资料！");
            iv_icon.setImageResource(R.drawable.img_bg_empty_layout_for_apply_zhipinhui);

        } else {
            tv_reapply.setVisibility(View.GONE);
            tv_refreason.setVisibility(View.GONE);
            tv_message.setVisibility(View.VISIBLE);
            tv_message.setText("请耐心等待管理员的审核");
            tv_title.setText("企业信息已提交成功");
            iv_icon.setImageResource(R.drawable.img_bg_empty_layout_for_front_cashier);
        }
    }

    /**
     * Finishes the apply and not-settled pages through their static references, then this page;
     * the isFinishing check skips a second finish call in case FinishSelectActivity has already
     * finished this instance.
     */
    private void tofinishActivity() {
        FinishSelectActivity.getInstance().finishActivity(DelayedCollApplyActivity.activity);
        FinishSelectActivity.getInstance().finishActivity(DelayedCollNoneSettledActivity.activity);
        FinishSelectActivity.getInstance().finishActivity(activity);
        if (!mActivity.isFinishing()) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.mj_library.R.id.ivBackBtn) {
            tofinishActivity();
        } else if (id == R.id.tv_reapply) {
            // Starts the reapply chain: seller info, then shop business, then the apply page.
            getUsbPlfActionGetSellerInfo();
        }
        // Tracking runs after either branch, and also for ids that match neither branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onBackPressed() {
        // Closes the related pages before the default back handling runs for this page.
        tofinishActivity();
        super.onBackPressed();
    }

    /**
     * 获取审核不通过的申请数据.
     */
    private void getUsbPlfActionGetSellerInfo() {
        showLoadDialog();
        // The request is keyed by the user's rentid and carries the ZPH customer and user ids held
        // in mUser.
        Paramats mParams = new Paramats("UsbPlfAction.GetSellerInfo", mUser.rentid);
        mParams.setParameter("custId", mUser.ZPHCustId);
        mParams.setParameter("userId", mUser.ZPHUserId);
        mParams.setParameter("Xpartsid", Constant.ZPHTestXpartsId);
        ApiCaller2 mApiCaller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String response) {
                super.onResponseSuccess(response);
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                if (returnValue != null) {
                    List<DelayedCollApplyModle> dtInfo = returnValue.getPersons("dtInfo", DelayedCollApplyModle
                            .class);
                    List<DelayedCollApplyModle> DoorTable = returnValue.getPersons("DoorTable",
                            DelayedCollApplyModle.class);
                    // Fills the base fields and storefront pictures; the third argument is null,
                    // so shop-business rows are added only by the next request.
                    setHeads(dtInfo, DoorTable, null);
                }
                // Also called from the failure branch, so a failed seller lookup still reaches the
                // apply page, just without prefilled seller data.
                getUsbPlfActionGetShopBusiness();
            }

            @Override
            public void onResponseFailed(String response) {
                super.onResponseFailed(response);
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(returnValue.Message);
                }
                getUsbPlfActionGetShopBusiness();
            }
        });
        mApiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", mParams, this, false, false,
                false, false);
    }

    /**
     * 获取店铺经营数据, 然后打开申请页面.
     */
    private void getUsbPlfActionGetShopBusiness() {
        showLoadDialog();
        Paramats mParams = new Paramats("UsbPlfAction.GetShopBusiness", mUser.rentid);
        mParams.setParameter("custId", mUser.ZPHCustId);
        mParams.setParameter("XpartsId", Constant.ZPHTestXpartsId);
        ApiCaller2 mApiCaller = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String response) {
                super.onResponseSuccess(response);
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                if (returnValue != null) {
                    List<DelayedCollApplyModle> dtShopBInfo = returnValue.getPersons("dtShopBInfo",
                            DelayedCollApplyModle.class);
                    // Adds item and code entries to the model that the seller-info callback may
                    // already have filled.
                    setHeads(null, null, dtShopBInfo);
                }

                Intent mIntent = new Intent(DelayedCollApplySucessActivity.this, DelayedCollApplyActivity.class);
                mIntent.putExtra("delayedCollApplyModle", delayedCollApplyModle);
                startActivity(mIntent);
            }

            @Override
            public void onResponseFailed(String response) {
                super.onResponseFailed(response);
                dismissLoadDialog();
                ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
                if (returnValue != null) {
                    ToastUtil.showToast(returnValue.Message);
                }

                // Called with no data only so the model is created if it is still null, which
                // ensures this path passes a non-null extra.
                setHeads(null, null, null);

                Intent mIntent = new Intent(DelayedCollApplySucessActivity.this, DelayedCollApplyActivity
                        .class);
                mIntent.putExtra("delayedCollApplyModle", delayedCollApplyModle);
                startActivity(mIntent);
            }
        });
        mApiCaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", mParams, this, false, false,
                false, false);
    }

    /**
     * 填充bean
     */
    public void setHeads(List<DelayedCollApplyModle> dtInfo, List<DelayedCollApplyModle> DoorTable,
                         List<DelayedCollApplyModle> camera) {
        // Created once and then reused, so values merged by earlier calls remain and list
        // additions accumulate across calls.
        if (delayedCollApplyModle == null) {
            delayedCollApplyModle = new DelayedCollApplyModle();
        }
        // Only the first row is read; the province, city and area ids are converted to integers
        // through MyIntegerUtils.parseInt.
        if (dtInfo != null && dtInfo.size() != 0) {
            delayedCollApplyModle.typeid = dtInfo.get(0).typeid;
            delayedCollApplyModle.name = dtInfo.get(0).name;
            delayedCollApplyModle.provideIdStr = MyIntegerUtils.parseInt(dtInfo.get(0).provinceid);
            delayedCollApplyModle.provincename = dtInfo.get(0).provincename;
            delayedCollApplyModle.cityId = MyIntegerUtils.parseInt(dtInfo.get(0).cityid);
            delayedCollApplyModle.cityname = dtInfo.get(0).cityname;
            delayedCollApplyModle.districtId = MyIntegerUtils.parseInt(dtInfo.get(0).areaid);
            delayedCollApplyModle.areaname = dtInfo.get(0).areaname;
            delayedCollApplyModle.address = dtInfo.get(0).address;
            delayedCollApplyModle.tel_areanum = dtInfo.get(0).tel_areanum;
            delayedCollApplyModle.linkman = dtInfo.get(0).linkman;
            delayedCollApplyModle.mobile = dtInfo.get(0).mobile;
            // The licence picture is added as a remote URL only when one is present; otherwise the
            // list is left unchanged.
            if (!StringUtil.isEmpty(dtInfo.get(0).business_licence_pic)) {
                PicUrlHttpOrFileModle modle = new PicUrlHttpOrFileModle();
                modle.picUrlHttp = dtInfo.get(0).business_licence_pic;
                delayedCollApplyModle.mListPicBusinessLicense.add(modle);
            }
            delayedCollApplyModle.creditcode = dtInfo.get(0).creditcode;
            delayedCollApplyModle.remarks = dtInfo.get(0).remarks;
            delayedCollApplyModle.tel = dtInfo.get(0).tel;
        }

        if (DoorTable != null && DoorTable.size() != 0) {
            for (int i = 0; i < DoorTable.size(); i++) {
                // Only rows flagged "1" become storefront pictures; for example, flags "1", "0",
                // "1" add two pictures.
                if (StringUtil.isSame(DoorTable.get(i).flag, "1")) {
                    PicUrlHttpOrFileModle modle = new PicUrlHttpOrFileModle();
                    modle.picUrlHttp = DoorTable.get(i).picurl;
                    delayedCollApplyModle.mListPicStorefront.add(modle);
                }
            }
        }
        if (camera != null && camera.size() != 0) {
            for (int i = 0; i < camera.size(); i++) {
                // Each shop-business row is mapped to a new model: uuid becomes uid, url becomes
                // pic, and typename is left blank.
                DelayedCollApplyModle modle = new DelayedCollApplyModle();
                modle.uid = camera.get(i).uuid;
                modle.name = camera.get(i).name;
                modle.pic = camera.get(i).url;
                modle.typename = "";
                // A typeid of "1" goes to mListItems and "0" goes to mListCodes, while other
                // values are dropped; for example, typeids "1", "0", "3" add one entry to each
                // list.
                if (StringUtil.isSame(camera.get(i).typeid, "1")) {
                    delayedCollApplyModle.mListItems.add(modle);
                } else if (StringUtil.isSame(camera.get(i).typeid, "0")) {
                    delayedCollApplyModle.mListCodes.add(modle);
                }
            }
        }
    }

}
