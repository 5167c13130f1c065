/*
 * Shows a default experience account, a grid of video tiles and a service number, and lets the
 * user apply for a login-authorization experience. onCreate binds views, reads the phone number
 * and location from the intent, fires two independent requests, then starts
 * QPYLoginAuthorizeService. loadData picks the first account with type 1 and keeps its rentid,
 * chainid, mobile and avatar. commitApply sends those values and passes them to the service's
 * scheduled task, so applying before that response arrives leaves them null. The buttons route to
 * dialing, switching the applicant, the app market, or finishing with RESULT_OK.
 */
package com.synetec.handscanner.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyStringUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.android.common.utils.image.MyGlideUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ApiRequestUtils;
import com.synetec.handscanner.http.CommHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.bean.user.QpyApplierInfoBean;
import com.synetec.handscanner.model.bean.user.QpyProdInfoBean;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyConsUtils;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

//账号授权 体验详情
public class QPYExperienceDetailsActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tvTitlebarTitle)
    TextView tvTitlebarTitle;
    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.tvNickname)
    TextView tvNickname;
    @BindView(R.id.tvNicknameTag)
    TextView tvNicknameTag;
    @BindView(R.id.tvPhoneNum)
    TextView tvPhoneNum;
    @BindView(R.id.tvServiceTel)
    TextView tvServiceTel;

    @BindView(R.id.rvProducts)
    RecyclerView rvProducts;

    private ProductListAdapter listAdapter;
    private String phoneNum;
    /**
     * Both default to 0 and are only forwarded, to other screens and to the scheduled task.
     */
    private double latitude = 0;
    private double longitude = 0;

    /**
     * Accounts from the last GetDefaultExperienceUser response. The list is replaced wholesale
     * rather than filled in place, and it is serialized to JSON for the switch-applicant screen.
     */
    private List<QpyApplierInfoBean> beanList = new ArrayList<>();

    /**
     * The receiving account chosen by loadData, meaning the first entry of type 1. These stay null
     * until then, and stay unchanged if no entry has type 1.
     */
    private String receiRentid;
    private String receiChainid;
    private String receiMobile;
    private String receiAvatarUrl;

    /**
     * Initial backing list for the video grid. loadVideoData replaces the reference and hands the
     * new list to setList.
     */
    private List<QpyProdInfoBean> productInfoBeanList = new ArrayList<>();

    /**
     * The caller gets this screen's result under request code 131. RESULT_OK is set when the right
     * titlebar button finishes the screen.
     */
    public static void openActivity(Activity mActivity, String phoneNum, double latitude, double longitude) {
        Intent intent = new Intent();
        intent.putExtra("user_phone_num", phoneNum);
        intent.putExtra("user_location_lat", latitude);
        intent.putExtra("user_location_lon", longitude);
        MyAppUtils.startActivityIntentWithDataForResult(mActivity, QPYExperienceDetailsActivity.class, intent, 131);
    }

    @Override
    protected void isImmersionBarEnabled(boolean isDark, boolean hasNavMask, View vNavMask) {
        // Ignores the arguments it receives and always asks the base class for the dark,
        // nav-masked variant with no mask view.
        super.isImmersionBarEnabled(true,true,null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qpy_experience_details);
        ButterKnife.bind(this);

        // initView creates listAdapter before initData launches loadVideoData, whose callback
        // calls setList on it.
        initView();
        initData();

        //开启登录授权服务
        Intent intent2 = new Intent(this, QPYLoginAuthorizeService.class);
        // commitApply and onActivityResult later reach this service through
        // QPYLoginAuthorizeService.getInstance().
        startService(intent2);
    }

    private void initView(){
        ComMethodHelper.setRvGridLayoutManager(mActivity, rvProducts, 2);
        listAdapter = new ProductListAdapter(productInfoBeanList);
        rvProducts.setAdapter(listAdapter);
    }

    private void initData(){
        // Missing extras leave phoneNum null and both coordinates at 0.
        if(getIntent() != null){
            phoneNum = getIntent().getStringExtra("user_phone_num");
            latitude = getIntent().getDoubleExtra("user_location_lat",0);
            longitude = getIntent().getDoubleExtra("user_location_lon",0);
            MyTextUtils.setText(tvTitlebarTitle, phoneNum);
        }

        loadData();
        loadVideoData();
    }

    private void loadData(){
        DialogUtil.showLoadingDialog(mActivity, true);
        Paramats paramats = new Paramats("AccountAction.GetDefaultExperienceUser");
        paramats.setParameter("istest", ApiRequestUtils.getIsTestValue());
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if(mReturnValue != null){
                    beanList = mReturnValue.getPersons("dtuser", QpyApplierInfoBean.class);
                    if(beanList != null){
                        // Stops at the first entry with type 1. The other entries stay in beanList
                        // for the switch-applicant screen.
                        for(int i=0; i<beanList.size(); i++){
                            QpyApplierInfoBean infoBean = beanList.get(i);
                            int type = infoBean.getType();
                            if(type == 1){
                                MyTextUtils.setText(tvNickname, infoBean.getUsername());
                                // The display goes through MyStringUtils.hidePhoneNum, while
                                // receiMobile below keeps the raw value for the apply request.
                                MyTextUtils.setText(tvPhoneNum, MyStringUtils.hidePhoneNum(infoBean.getMobile()));
                                MyGlideUtils.getInstance().showImage(mActivity, ivAvatar, infoBean.getAvatarurl());

                                receiAvatarUrl = infoBean.getAvatarurl();
                                receiMobile = infoBean.getMobile();
                                receiRentid = infoBean.getRentid();
                                receiChainid = infoBean.getChainid();

                                break;
                            }
                        }
                    }

                    // The service number is shown only when it is non-empty. Otherwise the
                    // layout's text stays, and that text is what tvContactUsBtn dials.
                    String servicephone = mReturnValue.getDataFieldValue("servicephone");
                    if(!TextUtils.isEmpty(servicephone)){
                        MyTextUtils.setText(tvServiceTel, servicephone);
                    }
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        });
        apiCaller2.entrace("https://api.example/appservice.asmx/", paramats, mActivity, false);
    }

    private void loadVideoData(){
        Paramats paramats = new Paramats("AccountAction.GetVideoList");
        paramats.setParameter("istest", ApiRequestUtils.getIsTestValue());
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                // Shares the loading dialog shown by loadData, so whichever of the two responses
                // arrives first dismisses it. No failure callback is overridden for this request.
                DialogUtil.cancleLoadingDialog();
                ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
                if(mReturnValue != null){
                    // Replaces the list reference, then switches the adapter to the new list
                    // through setList.
                    productInfoBeanList = mReturnValue.getPersons("videoList", QpyProdInfoBean.class);
                    listAdapter.setList(productInfoBeanList);
                }
            }
        });
        apiCaller2.entrace("https://api.example/appservice.asmx/", paramats, mActivity, false);
    }

    /**
     * Sends the apply request for the account chosen in loadData, using the phone number from the
     * intent. On success it shows the result dialog and starts the service's scheduled task with
     * the returned validCode and the stored coordinates.
     */
    private void commitApply(){
        DialogUtil.showLoadingDialog(mActivity, true);
        Paramats paramats = new Paramats("AccountAction.SendLoginAuthExperienceUser");
        paramats.setParameter("applicantmobile", phoneNum);
        paramats.setParameter("applicantavatarurl", "");
        paramats.setParameter("applicantusername", "");
        paramats.setParameter("rentId", receiRentid);
        paramats.setParameter("chainId", receiChainid);
        paramats.setParameter("mobile", receiMobile);
        paramats.setParameter("istest", ApiRequestUtils.getIsTestValue());
        paramats.setParameter("terminal", "2");
        ApiCaller2 apiCaller2 = new ApiCaller2(new CommHttpCallback() {
            @Override
            public void onResponseSuccess(String result) {
                super.onResponseSuccess(result);
                DialogUtil.cancleLoadingDialog();
                try {
                    ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
                    if(mReturnValue != null){
                        String url = mReturnValue.getDataFieldValue("url");
                        String validCode = mReturnValue.getDataFieldValue("validCode");
                        // The owner name and phone come from the displayed TextViews, so the phone
                        // passed to the dialog is the hidePhoneNum form, not receiMobile.
                        String ownerName = tvNickname.getText().toString().trim();
                        String ownerPhone = tvPhoneNum.getText().toString().trim();

                        DialogUtil.showExperienceApplySuccessDialog(mActivity, ownerName, "", ownerPhone, receiAvatarUrl, url);

                        //开启定时任务
                        QPYLoginAuthorizeService.getInstance().startScheduledTask(mActivity, receiRentid, receiChainid, receiMobile, validCode, latitude, longitude);
                    }
                } catch (Exception e) {
                    // Any exception while parsing or showing the dialog is logged and reported
                    // with a failure toast. The loading dialog was already dismissed above.
                    HttpHelper.showLogByTryCatch(e, "commitApply onResponseSuccess()");
                    toastBottomView("申请体验失败，请稍后重试！");
                }
            }

            @Override
            public void onResponseFailed(String result) {
                super.onResponseFailed(result);
                DialogUtil.cancleLoadingDialog();
            }
        });
        apiCaller2.entrace("https://api.example/appservice.asmx/", paramats, mActivity, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 132 with RESULT_OK is handled. In that case the service is handed this
        // activity again through updateActivityInstance.
        if(resultCode == RESULT_OK){
            if(requestCode == 132){
                QPYLoginAuthorizeService.getInstance().updateActivityInstance(mActivity);
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // RESULT_OK lets the opener, which used request code 131, react to this screen
            // closing.
            case R.id.tvRightBtn:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.tvContactUsBtn:
                // Dials whatever tvServiceTel currently shows: either the servicephone from
                // loadData or the layout's own text.
                String trim = tvServiceTel.getText().toString().trim();
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + trim));
                startActivity(intent);
                break;
            case R.id.tvApplyExperBtn:
                commitApply();
                break;
            case R.id.tvSwitchApplicantBtn:
                // Passes the current beanList as JSON. After loadData succeeds it holds every
                // dtuser account; before that it is the initial empty list.
                QPYSwitchApplicantActivity.openActivity(mActivity, phoneNum, latitude, longitude, MyGsonUtils.objectToJson(beanList));
                break;
            case R.id.tvAppMarketBtn:
                QPYAppMarketActivity.openActivity(mActivity, phoneNum);
                break;
        }
        // Every click is reported to the analytics helper, including view ids not matched above.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    //------------------------------------------------------------------------------------------------------------------
    public static class ProductListAdapter extends BaseQuickAdapter<QpyProdInfoBean, BaseViewHolder> {
        /**
         * Declared static, so it cannot read the activity's fields and reaches the Activity
         * through getContext.
         */
        public ProductListAdapter(List<QpyProdInfoBean> data) {
            super(R.layout.item_qpy_product_info, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, QpyProdInfoBean item) {
            ImageView iv_bg = helper.getView(R.id.iv_bg);
            TextView tv_product_name = helper.getView(R.id.tv_product_name);
            TextView tv_product_desc = helper.getView(R.id.tv_product_desc);

            MyTextUtils.setText(tv_product_name, item.getVideoTitle());
            MyTextUtils.setText(tv_product_desc, item.getExplainText());

            // Positions 0 to 8 each use their own background from QPY_VIDEO_BG_IMAGES, which
            // therefore needs at least nine entries. Later positions reuse entry 0. For example,
            // position 5 gets entry 5 and position 12 gets entry 0.
            int absoluteAdapterPosition = helper.getAbsoluteAdapterPosition();
            if(absoluteAdapterPosition <= 8) {
                iv_bg.setImageResource(MyConsUtils.QPY_VIDEO_BG_IMAGES[absoluteAdapterPosition]);
            } else {
                iv_bg.setImageResource(MyConsUtils.QPY_VIDEO_BG_IMAGES[0]);
            }

            iv_bg.setOnClickListener(v -> {
                // Opens HjWeiShopActivity with the item's video URL, title and explanation text.
                HjWeiShopActivity.openActivity((Activity) getContext(), item.getVideoUrl(), item.getVideoTitle(), item.getExplainText());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
        }
    }
}
