/*
 * Shows the detail record of one customer or supplier and lets the user share that contact's store
 * login with them. The host must hand over the selected record through getTopParmart before the
 * view is built, because the detail request reads its id. Each time the view is created or the
 * fragment resumes, getCustomOrSupplyDetail posts a request, and GetWorksDetailListener fills the
 * text views, keeps the parsed SupplyDetailModel for the dial and SMS buttons, and passes it to
 * any registered SetCusInfo. The send button first fetches login details through GetUserInfoByXid,
 * caches them as share text, and then opens the share panel.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.synetec.handscannerupdate.basis.model.SupplyDetailModel;
import com.synetec.handscannerupdate.statistics.CaiGouActivity;
import com.synetec.handscannerupdate.statistics.duizhang.SupplierWLZctivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.math.BigDecimal;
import java.util.List;

public class SupplyInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host activity kept from onAttach; the HTTP callbacks, toasts and intents all use it as their
     * context.
     */
    Activity activity;
    private CustomerOrSupplierModel mCustomerOrSupplierModel;
    private TextView tv_supply_change, tv_supplydetail_adress, tv_supplydetail_caigou, tv_supplydetail_iskehu, tv_supplydetail_jiesuan;
    private TextView tv_supplydetail_jiezhang, tv_supplydetail_personname, tv_supplydetail_remark, tv_supplydetail_songhuo;
    private TextView tv_supplydetail_tel, tv_supplydetail_type, tv_supplydetail_yingshouzhang, tv_supplydetail_yingshouzhang2;
    private TextView tv_qiyong;
    View view;
    /**
     * True while the first panel is shown; each tap on tv_supply_change flips it and swaps the two
     * panels.
     */
    private boolean change = true;
    private Button bnSend;
    private LinearLayout ll_supply_gone1;
    private LinearLayout ll_supply_gone2;
    /**
     * Last detail row from the server; stays null until the first successful response, which the
     * dial and SMS handlers check for.
     */
    private SupplyDetailModel supplyDetailModel;
    int type = 2;
    /**
     * Share text built from the login lookup; while empty, the send button runs the lookup before
     * it can share.
     */
    String sendInfoStr = "";
    /**
     * Mode of the most recent login lookup: 0 only enables the send button on success, 1 opens the
     * share panel.
     */
    int isShowShare = 0;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);
        this.activity = activity;

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is inflated and bound only once and reused on later calls, so initView and
        // its detail request run only on the first creation.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.fragment_supply_info, null);
            initView();
        }
        else {
            //缓存的rootView需要判断是否已经被加过parent，如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeView(view);
            }
        }
        //返回得到的View
        return view;
    }

    @Override
    public void onResume() {

        super.onResume();
        // Reloads the detail each time the fragment comes back to the foreground, so edits made on
        // other screens show up.
        getCustomOrSupplyDetail();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // A result carrying data triggers a reload; a result with no data leaves the shown values
        // as they are.
        if (data != null) {
            getCustomOrSupplyDetail();
        }

    }

    /**
     * Must be called before onCreateView; getCustomOrSupplyDetail dereferences this model's id and
     * would fail on null.
     */
    public void getTopParmart(CustomerOrSupplierModel parmart) {

        mCustomerOrSupplierModel = parmart;
    }


    private void initView() {

        tv_supply_change = (TextView) view.findViewById(R.id.tv_supply_change);
        ll_supply_gone1 = (LinearLayout) view.findViewById(R.id.ll_supply_gone1);
        ll_supply_gone2 = (LinearLayout) view.findViewById(R.id.ll_supply_gone2);
        view.findViewById(R.id.ll_caigoujilu).setOnClickListener(this);
        tv_supply_change.setOnClickListener(this);
        tv_supplydetail_type = (TextView) view.findViewById(R.id.tv_supplydetail_type);
        tv_supplydetail_personname = (TextView) view.findViewById(R.id.tv_supplydetail_personname);
        tv_supplydetail_tel = (TextView) view.findViewById(R.id.tv_supplydetail_tel);
        tv_qiyong = (TextView) view.findViewById(R.id.tv_qiyong);

        tv_supplydetail_yingshouzhang = (TextView) view.findViewById(R.id.tv_supplydetail_yingshouzhang);
        tv_supplydetail_yingshouzhang2 = (TextView) view.findViewById(R.id.tv_supplydetail_yingshouzhang2);
        tv_supplydetail_jiezhang = (TextView) view.findViewById(R.id.tv_supplydetail_jiezhang);
        tv_supplydetail_adress = (TextView) view.findViewById(R.id.tv_supplydetail_adress);
        tv_supplydetail_remark = (TextView) view.findViewById(R.id.tv_supplydetail_remark);
        tv_supplydetail_caigou = (TextView) view.findViewById(R.id.tv_supplydetail_caigou);
        tv_supplydetail_iskehu = (TextView) view.findViewById(R.id.tv_supplydetail_iskehu);
        view.findViewById(R.id.ll_yingshouzhang).setOnClickListener(this);
        view.findViewById(R.id.tv_supplydetail_iskehu).setOnClickListener(this);
        bnSend = (Button) view.findViewById(R.id.bn_send);
        view.findViewById(R.id.bn_send).setOnClickListener(this);
        view.findViewById(R.id.tv_email).setOnClickListener(this);
        view.findViewById(R.id.tv_tel).setOnClickListener(this);
        // This first load overlaps the one from onResume, so two identical requests can be in
        // flight at once.
        getCustomOrSupplyDetail();
    }

    /**
     * Shows the loading dialog and posts the detail request; GetWorksDetailListener dismisses the
     * dialog on success, on failure, and on an empty result.
     */
    public void getCustomOrSupplyDetail() {

        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.GetCustomerInfoById", mUser.rentid);
        paramats.setParameter("id", mCustomerOrSupplierModel.id);
        // The request carries the record id plus a fixed flag of 1; the response table is read
        // into SupplyDetailModel.
        paramats.setParameter("flag", 1);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetWorksDetailListener(activity));
        apiCaller2.entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }

    //获取客户的商城登录账号信息，用于生成分享内容
    private void GetUserInfoByXid(int isNext) {

        // Stored before any check so that the callback knows whether to share or only enable the
        // button.
        isShowShare = isNext;
        try {
            Paramats paramats = new Paramats("AccountAction.GetUserInfoByXid", mUser.rentid);
            if (isShowShare == 0) {
                paramats.setParameter("customerMobile", "");
            }
            else {
                // In share mode the phone comes from the displayed text, so it is only filled
                // after the detail response; an invalid number shows a toast and sends nothing.
                if (!StringUtil.IsValidMobileNo(tv_supplydetail_tel.getText().toString())) {
                    ToastUtil.showToast(activity, "公司手机号码不正确");
                    return;
                }
                paramats.setParameter("customerMobile", tv_supplydetail_tel.getText().toString());
            }
            paramats.setParameter("usertoken", mUser.userToken);
            paramats.setParameter("userId", mUser.userid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            // Identifies both companies: the logged-in user's company as vendor and the selected
            // record as the customer.
            paramats.setParameter("vendorxpartsid", mUser.xpartscompanyid);
            paramats.setParameter("customerid", mCustomerOrSupplierModel.id);
            paramats.setParameter("customercompanyid", mCustomerOrSupplierModel.xpartsid);

            ApiCaller2 apiCaller2 = new ApiCaller2(new GetUserInfoByXidListener(activity));
            apiCaller2.entrace("https://dc.service.example/appservice.asmx/", paramats, activity, false);
        }
        catch (Exception e) {
        }
    }

    /**
     * Builds a web share card whose description is sendInfoStr, so it must run after the login
     * lookup has filled that text; the panel offers WeChat and SMS targets.
     */
    protected void shareDialog() {

        SHARE_MEDIA[] shareTypes = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.SMS,
        };
        UMImage imageurl = new UMImage(activity, BitmapFactory.decodeResource(getResources(), R.mipmap.iv_wx));
        UMWeb web = new UMWeb("http://a.app.qq.com/o/simple.jsp?pkgname=com.synetec.cloudshop");
        web.setThumb(imageurl);
        web.setDescription(sendInfoStr);
        web.setTitle("汽配云");
        new ShareAction(getActivity()).setDisplayList(shareTypes)
                .withMedia(web)
                .setListenerList(umShareListener).open();
    }

    /**
     * Only reports the share outcome to the user through a toast that names the platform; starting
     * a share does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {

            Toast.makeText(activity, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {

            Toast.makeText(activity, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {

            Toast.makeText(activity, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };


    /**
     * Every branch except the two early returns falls through to the analytics click call at the
     * end, so each click is recorded exactly once.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_supply_change:
                if (change) {
                    ll_supply_gone1.setVisibility(View.GONE);
                    ll_supply_gone2.setVisibility(View.VISIBLE);
                    change = !change;
                    tv_supply_change.setText("》");
                }
                else {
                    ll_supply_gone1.setVisibility(View.VISIBLE);
                    ll_supply_gone2.setVisibility(View.GONE);
                    change = !change;
                    tv_supply_change.setText("《");
                }
                break;
            case R.id.ll_caigoujilu:
                startActivity(new Intent(activity, CaiGouActivity.class));

                break;
            case R.id.ll_yingshouzhang:
                SupplierWLZctivity.openActivity(activity, mCustomerOrSupplierModel.id + "",
                        mCustomerOrSupplierModel.xpartsid + "", mCustomerOrSupplierModel.name, mCustomerOrSupplierModel.mobile, mCustomerOrSupplierModel.balanceamt, 0);
                break;
            case R.id.bn_send:
                // The first tap runs the lookup in share mode, and its callback opens the panel;
                // later taps reuse the cached text and open the panel at once.
                if (StringUtil.isEmpty(sendInfoStr)) {
                    GetUserInfoByXid(1);
                }
                else {
                    shareDialog();
                }
                break;
            case R.id.tv_tel:
                // Before the detail has loaded there is no number to use, so the click is only
                // recorded and the method returns without reaching the final tracking call.
                if (supplyDetailModel == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!supplyDetailModel.mobie.equals("")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + supplyDetailModel.mobie)));
                }
                else {
                    ToastUtil.showToast(activity, "手机号为空");
                }
                break;
            case R.id.tv_email:
                if (supplyDetailModel == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // Opens the SMS app addressed to the stored mobile with an empty body; an empty
                // number only shows a toast.
                if (!supplyDetailModel.mobie.equals("")) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + supplyDetailModel.mobie));
                    intent.putExtra("sms_body", "");
                    startActivity(intent);// 启动
                }
                else {
                    ToastUtil.showToast(activity, "手机号为空");
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Parses the detail response, fills the views and reports to the SetCusInfo listener; both the
     * success and failure paths close the loading dialog.
     */
    private class GetWorksDetailListener extends DefaultHttpCallback {

        public GetWorksDetailListener(Context activity) {

            super(activity);
        }

        @Override
        public void onResponseSuccess(String result) {

            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<SupplyDetailModel> list = returnValue.getPersons("table", SupplyDetailModel.class);
            // An empty table closes the dialog and returns without filling views or notifying the
            // listener.
            if (list == null || list.isEmpty()) {
                dismissLoadDialog();
                return;
            }
            // Only the first row is used, even if the server returns several.
            supplyDetailModel = list.get(0);

            tv_supplydetail_type.setText(supplyDetailModel.vendortypename);
            tv_supplydetail_personname.setText(supplyDetailModel.linkname);
            tv_supplydetail_tel.setText(supplyDetailModel.mobie);
            tv_qiyong.setText(supplyDetailModel.statename);

            // The same formatted balance is written to both panels, so it is visible whichever
            // panel the toggle shows.
            tv_supplydetail_yingshouzhang.setText("￥" + StringUtil.exactValue(supplyDetailModel.vbalanceamt));
            tv_supplydetail_yingshouzhang2.setText("￥" + StringUtil.exactValue(supplyDetailModel.vbalanceamt));
            tv_supplydetail_jiezhang.setText(supplyDetailModel.payname);
            // Province, city and district pass through parseEmpty, while the street address is
            // appended as it is; the parts are joined by single spaces.
            tv_supplydetail_adress.setText(StringUtil.parseEmpty(supplyDetailModel.proname) + " " + StringUtil.parseEmpty(supplyDetailModel
                    .cityname) + " " + StringUtil.parseEmpty(supplyDetailModel.disname) + " " + supplyDetailModel.address);

            tv_supplydetail_remark.setText(supplyDetailModel.remark);
            tv_supplydetail_caigou.setText("");
            // Type 0 means both supplier and customer, 1 customer, 2 supplier; any other value
            // leaves the previous label in place.
            switch (supplyDetailModel.type) {
                case 0:
                    tv_supplydetail_iskehu.setText("既是供应商又是客户");
                    break;
                case 1:
                    tv_supplydetail_iskehu.setText("客户");
                    break;
                case 2:
                    tv_supplydetail_iskehu.setText("供应商");
                    break;
            }

            dismissLoadDialog();

            if (setCusInfo != null) setCusInfo.sucess(supplyDetailModel);
        }

        @Override
        public void onResponseFailed(String result) {

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(activity, returnValue.Message);
            }
            else {
                ToastUtil.showToast(activity, getString(R.string.server_error));
            }
            dismissLoadDialog();

            // The listener gets the last stored model, which is still null if no detail has loaded
            // yet.
            if (setCusInfo != null) setCusInfo.sucess(supplyDetailModel);
        }

    }


    /**
     * Builds the login message from the account lookup, then either enables the send button or
     * opens the share panel, depending on isShowShare.
     */
    class GetUserInfoByXidListener extends DefaultHttpCallback {

        public GetUserInfoByXidListener(Context context) {

            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            String pwd = rv.getDataFieldValue("pwd");
            String companyid = rv.getDataFieldValue("companyid");
            try {
                if (!StringUtil.isEmpty(companyid)) {
                    // The company id may arrive as a decimal string; for example "1024.0" rounds
                    // to 1024.00 and intValue gives "1024", which drops the fraction from the
                    // login name.
                    companyid = new BigDecimal(companyid).setScale(2, BigDecimal.ROUND_HALF_UP).intValue() + "";
                }
            }
            catch (Exception e) {
                // If the value cannot be parsed as a number, the raw string is put back and used
                // unchanged.
                companyid = rv.getDataFieldValue("companyid");
            }
            String chainname = rv.getDataFieldValue("chainname");
            String usercode = rv.getDataFieldValue("usercode");
            String customerLoginUrl = rv.getDataFieldValue("DownloadUrl");
            // The text joins user code and company id as the login name, then the store name, the
            // initial password and the download link.
            sendInfoStr = "尊敬的用户您好," + usercode + "@" + companyid + "是您在" + chainname + "商城的登录账号，初始密码为" +
                          pwd + "," + customerLoginUrl;
            if (isShowShare == 0) {
                bnSend.setEnabled(true);
            }
            else if (isShowShare == 1) {
                shareDialog();
            }
        }

        @Override
        public void onResponseFailed(String result) {

            // A failed lookup shows a toast only when the server sent a message, and leaves
            // sendInfoStr empty, so the next tap on send tries the lookup again.
            ReturnValue rv = GsonUtil.getPerson(result, ReturnValue.class);
            if (rv != null && !StringUtil.isEmpty(rv.Message)) {
                ToastUtil.showToast(activity, rv.Message);
            }
        }

    }

    /**
     * Optional listener that receives the detail model after each detail response; null means
     * nobody is told.
     */
    SetCusInfo setCusInfo;

    public void setCusInfoSucess(SetCusInfo setCusInfo) {

        this.setCusInfo = setCusInfo;
    }

    /**
     * Callback set through setCusInfoSucess; the code shown calls sucess after both success and
     * failure, and never calls failue.
     */
    public interface SetCusInfo {

        void sucess(SupplyDetailModel supplyDetailModel);

        void failue();
    }
}
