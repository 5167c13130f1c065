/*
 * Shows one supplier's details. The record passed in the launching intent supplies an id, an ERP
 * request fetches the full record, and its callback fills the views and keeps the model in
 * supplyDetailModel; the click handlers that read that model check it for null first. The edit
 * button first asks the server for module permissions, then opens the edit screen either editable
 * or read-only, and returning from that screen with result data reloads the details. The send
 * button fetches the customer's login info, builds an account message in sendInfoStr and opens a
 * share sheet, reusing the cached text on later taps.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.synetec.handscannerupdate.basis.model.SupplyDetailModel;
import com.synetec.handscannerupdate.statistics.CaiGouActivity;
import com.synetec.handscannerupdate.statistics.DuiZhangInfoActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.math.BigDecimal;
import java.util.List;

public class SupplyDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once from the launching intent's serializable extra. Its id drives the detail request,
     * and its id and xpartsid go into the login-info request.
     */
    private CustomerOrSupplierModel mCustomerOrSupplierModel;
    private TextView title;
    private TextView tv_supplydetail_type, tv_supplydetail_personname, tv_supplydetail_tel, tv_qiyong, tv_supplydetail_yingshouzhang, tv_supplydetail_yingshouzhang2, tv_supplydetail_jiezhang,
            tv_supplydetail_adress, tv_supplydetail_remark, tv_supplydetail_caigou, tv_supplydetail_iskehu;
    /**
     * 一般的供应商详情
     */
    private SupplyDetailModel supplyDetailModel;
    private TextView tv_supplydetail_jiesuan, tv_supplydetail_songhuo;
    /**
     * Starts true, so the first tap on tv_supply_change hides ll_supply_gone1, shows
     * ll_supply_gone2 and flips this to false; the next tap reverses that.
     */
    private boolean change = true;
    private LinearLayout ll_supply_gone1, ll_supply_gone2;
    private TextView tv_supply_change;
    int type = 2;
    /**
     * Stays empty until the login-info request succeeds. Once filled, the send button opens the
     * share sheet straight away instead of requesting again.
     */
    String sendInfoStr = "";// 需要分享的信息
    private Button bnSend;//开通按钮
    /**
     * Mode of the latest login-info request, read by its callback: 0 only re-enables the send
     * button, 1 opens the share sheet.
     */
    int isShowShare = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_supply_detail);
        // Order matters: initData must set mCustomerOrSupplierModel before the detail request
        // reads its id, and initView must bind the views before the callback writes to them.
        initData();
        initView();
        getCustomOrSupplyDetail();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The reload depends only on data being non-null, not on requestCode or resultCode. The
        // edit screen, started with request code 0, is the only activity this class starts for a
        // result.
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {//修改成功后，重新刷新一遍数据
            getCustomOrSupplyDetail();
        }
    }

    private void initData() {
        // The extra must be present, because getCustomOrSupplyDetail reads its id right after
        // initView.
        mCustomerOrSupplierModel = (CustomerOrSupplierModel) getIntent().getSerializableExtra("customerOrSupplierModel");
    }

    private void initView() {

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        title = findViewById(butterknife.R.id.title);
        title.setText("供应商详情");
        this.<ImageView>findViewById(R.id.img_search).setVisibility(View.INVISIBLE);

        tv_supply_change = findViewById(R.id.tv_supply_change);
        ll_supply_gone1 = findViewById(R.id.ll_supply_gone1);
        ll_supply_gone2 = findViewById(R.id.ll_supply_gone2);
        this.<LinearLayout>findViewById(R.id.ll_caigoujilu).setOnClickListener(this);
        tv_supply_change.setOnClickListener(this);

        // The title bar's right-hand text becomes the edit button; its click goes through the
        // permission check in onClick.
        TextView titleRightTv = (TextView) findViewById(R.id.title_sure);
        titleRightTv.setVisibility(View.VISIBLE);
        titleRightTv.setText("修改");
        titleRightTv.setBackgroundDrawable(null);
        titleRightTv.setTextColor(Color.WHITE);
        titleRightTv.setOnClickListener(this);


        tv_supplydetail_type = findViewById(R.id.tv_supplydetail_type);
        tv_supplydetail_personname = findViewById(R.id.tv_supplydetail_personname);
        tv_supplydetail_tel = findViewById(R.id.tv_supplydetail_tel);
        tv_qiyong = findViewById(R.id.tv_qiyong);
        tv_supplydetail_yingshouzhang = findViewById(R.id.tv_supplydetail_yingshouzhang);
        tv_supplydetail_yingshouzhang2 = findViewById(R.id.tv_supplydetail_yingshouzhang2);
        tv_supplydetail_jiezhang = findViewById(R.id.tv_supplydetail_jiezhang);
        tv_supplydetail_adress = findViewById(R.id.tv_supplydetail_adress);
        tv_supplydetail_remark = findViewById(R.id.tv_supplydetail_remark);
        tv_supplydetail_caigou = findViewById(R.id.tv_supplydetail_caigou);
        tv_supplydetail_iskehu = findViewById(R.id.tv_supplydetail_iskehu);
        this.<LinearLayout>findViewById(R.id.ll_yingshouzhang).setOnClickListener(this);
        tv_supplydetail_iskehu.setOnClickListener(this);

        bnSend = findViewById(R.id.bn_send);
        bnSend.setOnClickListener(this);

        //发短信、打电话
        findViewById(R.id.tv_email).setOnClickListener(this);
        findViewById(R.id.tv_tel).setOnClickListener(this);


    }

    /**
     * 供应商查询详情
     */
    private void getCustomOrSupplyDetail() {
        // The loading dialog opened here is closed by either callback of GetWorksDetailListener.
        // The record id is sent together with flag 1.
        showLoadDialog();
        Paramats mParamats = new Paramats("CustomerAction.GetCustomerInfoById", mUser.rentid);
        mParamats.setParameter("id", mCustomerOrSupplierModel.id);
        mParamats.setParameter("flag", 1);
        new ApiCaller2(new GetWorksDetailListener(this)).entrace(Constant.getErpUrl(this), mParamats, this, false);
    }

    /**
     * 根据供应商ID和客户ID获取客户登录信息
     */
    private void GetUserInfoByXid(int isShow) {
        // Saved before the request so GetUserInfoByXidListener can read the mode when the response
        // arrives.
        isShowShare = isShow;
        try {

            Paramats mParamats = new Paramats("AccountAction.GetUserInfoByXid", mUser.rentid);
            // Mode 0 sends an empty mobile. Mode 1 sends the phone number shown on screen, which
            // the detail callback filled from supplyDetailModel.mobie, and stops with a toast and
            // no request when that number fails the mobile check.
            if (isShowShare == 0) {
                mParamats.setParameter("customerMobile", "");
            } else {
                if (StringUtil.IsValidMobileNo(tv_supplydetail_tel.getText().toString())) {
                    mParamats.setParameter("customerMobile", tv_supplydetail_tel.getText().toString());
                } else {
                    ToastUtil.showToast(getApplicationContext(), "公司手机号码不正确");
                    return;
                }
            }

            // Identifies the signed-in user and both sides of the relationship: the current
            // company as vendor, and the supplier record's id and xpartsid as customer.
            mParamats.setParameter("usertoken", mUser.userToken);
            mParamats.setParameter("userId", mUser.userid);
            mParamats.setParameter("rentid", mUser.rentid);
            mParamats.setParameter("chainid", mUser.chainid);
            mParamats.setParameter("vendorxpartsid", mUser.xpartscompanyid);
            mParamats.setParameter("customerid", mCustomerOrSupplierModel.id);
            mParamats.setParameter("customercompanyid", mCustomerOrSupplierModel.xpartsid);
            // Unlike the ERP calls, this goes to a fixed service address and shows no loading
            // dialog; any exception while building or sending the request ends the method without
            // a message.
            new ApiCaller2(new GetUserInfoByXidListener(this)).entrace("https://dc.service.example/appservice.asmx/", mParamats, this, false);
        } catch (Exception e) {

        }
    }

    /**
     * 分享到微信或短信
     */

    protected void shareDialog() {

        // Offers WeChat and SMS and shares a web page card whose description is sendInfoStr, so
        // that text must be built before this is called.
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS};
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.iv_wx));
        UMWeb web = new UMWeb("http://a.app.qq.com/o/simple.jsp?pkgname=com.synetec.cloudshop");
        web.setThumb(image);
        web.setTitle("汽配云");
        web.setDescription(sendInfoStr);
        new ShareAction(SupplyDetailActivity.this).setDisplayList(displaylist)
                .withMedia(web)
                .setListenerList(umShareListener)
                .open();

    }

    /**
     * 友盟ShareListener
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // Only reports the outcome with a toast naming the platform; the start of a share does
        // nothing.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(SupplyDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(SupplyDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(SupplyDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onClick(View v) {
        // Every path records the click with the analytics helper exactly once: the early returns
        // call it themselves, and all other cases reach the call after the switch.
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                // Returns RESULT_CANCELED with an empty intent.
                setResult(RESULT_CANCELED, new Intent());
                this.finish();
                break;
            case R.id.title_sure:
                //修改供应商 判断权限
                if (supplyDetailModel == null) {
                    break;
                }
                // Taps before the details load are ignored. "2" is sent as the module flag, and
                // tag 4 tells the callback this response belongs to the edit flow.
                getCustomerActionGetModuleParameter("2", 4);
                break;
            case R.id.ll_caigoujilu:
                //采购记录
                startActivity(new Intent(SupplyDetailActivity.this, CaiGouActivity.class));
                break;
            case R.id.ll_yingshouzhang:
                //查看应收应付账
                if (supplyDetailModel == null) {
                    break;
                }
                // Opens the ledger with page flag "2", the supplier's id as a string and its name.
                Intent it = new Intent(SupplyDetailActivity.this, DuiZhangInfoActivity.class);
                it.putExtra("pag", "2");
                it.putExtra("keId", "" + supplyDetailModel.id);
                it.putExtra("keName", supplyDetailModel.name);
                startActivity(it);
                break;
            case R.id.tv_tel:
                if (supplyDetailModel == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // mobie is compared against the empty string, so it is expected to be non-null
                // once the details have loaded; an empty number only shows a toast.
                if (!supplyDetailModel.mobie.equals("")) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + supplyDetailModel.mobie)));
                } else {
                    ToastUtil.showToast(SupplyDetailActivity.this, "手机号为空");
                }
                break;
            case R.id.tv_email:
                if (supplyDetailModel == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!supplyDetailModel.mobie.equals("")) {
                    // Opens the SMS app addressed to the supplier's mobile with an empty body.
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + supplyDetailModel.mobie));
                    intent.putExtra("sms_body", "");
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(SupplyDetailActivity.this, "手机号为空");
                }
                break;
            case R.id.tv_supply_change:

                if (change) {
                    ll_supply_gone1.setVisibility(View.GONE);
                    ll_supply_gone2.setVisibility(View.VISIBLE);
                    change = !change;
                    tv_supply_change.setText("》");
                } else {
                    ll_supply_gone1.setVisibility(View.VISIBLE);
                    ll_supply_gone2.setVisibility(View.GONE);
                    change = !change;
                    tv_supply_change.setText("《");
                }

                break;
            case R.id.bn_send:
                // The first tap fetches login info in mode 1, whose callback builds the text and
                // opens the share sheet; later taps reuse the cached text.
                if (StringUtil.isEmpty(sendInfoStr)) {
                    GetUserInfoByXid(1);
                } else {
                    shareDialog();
                }

                break;
            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取模块参数，用于判断操作权限
     *
     * @param tag 回调中区分用途的标识
     */
    private void getCustomerActionGetModuleParameter(String isxsCus, int tag) {
        // The isxsCus argument goes out as the flag parameter; tag stays with the callback and is
        // not sent.
        showLoadDialog();
        Paramats mParamats = new Paramats("CustomerAction.GetModuleParameter", mUser.rentid);
        mParamats.setParameter("flag", isxsCus);
        new ApiCaller2(new GetCustomerActionGetModuleParameter(SupplyDetailActivity.this, tag)).entrace(Constant.getErpUrl(this), mParamats, this, false);
    }

    /**
     * 获取模块参数，判断修改权限
     */

    private class GetCustomerActionGetModuleParameter extends DefaultHttpCallback {
        /**
         * Selects what the response is used for; only 4, the edit flow, is handled.
         */
        int tag;

        public GetCustomerActionGetModuleParameter(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue results = GsonUtil.getPerson(result, ReturnValue.class);
            // A response that fails to parse just closes the dialog and opens nothing.
            if (results != null) {
                //修改供应商/客户
                if (tag == 4) {
                    // btnedit equal to "1" opens the editor with full rights, and any other value
                    // opens it with isEdit false. Both branches pass the model and its ispass and
                    // start for a result, so onActivityResult reloads once the editor returns
                    // data.
                    if (StringUtil.isSame(results.getDataFieldValue("btnedit"), "1")) {
                        Intent intent = new Intent(SupplyDetailActivity.this, AddSupplyActivity.class);
                        intent.putExtra("isXiuagai", "isXiuagai");
                        intent.putExtra("supplyDetailModel", supplyDetailModel);
                        intent.putExtra("ispass", supplyDetailModel.ispass);
                        startActivityForResult(intent, 0);
                    } else {
                        Intent intent = new Intent(SupplyDetailActivity.this, AddSupplyActivity.class);
                        intent.putExtra("isXiuagai", "isXiuagai");
                        intent.putExtra("supplyDetailModel", supplyDetailModel);
                        intent.putExtra("ispass", supplyDetailModel.ispass);
                        intent.putExtra("isEdit", false);//无修改权限
                        startActivityForResult(intent, 0);
                    }
                    //修改供应商结束
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Shows the server message when there is one, otherwise the generic server error
            // string.
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(SupplyDetailActivity.this, returnValue.Message);
            } else
                ToastUtil.showToast(SupplyDetailActivity.this, getString(R.string.server_error));
        }

    }


    /**
     * 供应商查询详情
     */
    private class GetWorksDetailListener extends DefaultHttpCallback {

        public GetWorksDetailListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);

            ReturnValue retv = GsonUtil.getPerson(result, ReturnValue.class);
            // The first row of the table dataset is taken as the supplier, since the request asks
            // for one record by id.
            List<SupplyDetailModel> list = retv.getPersons("table", SupplyDetailModel.class);
            supplyDetailModel = list.get(0);
            tv_supplydetail_type.setText(supplyDetailModel.customertype);
            tv_supplydetail_personname.setText(supplyDetailModel.linkname);
            tv_supplydetail_tel.setText(supplyDetailModel.mobie);
            tv_qiyong.setText(supplyDetailModel.statename);
            // Both balance views show the same formatted amount with a yuan sign prefix.
            tv_supplydetail_yingshouzhang.setText("￥" + StringUtil.exactValue(supplyDetailModel.vbalanceamt));
            tv_supplydetail_yingshouzhang2.setText("￥" + StringUtil.exactValue(supplyDetailModel.vbalanceamt));
            tv_supplydetail_jiezhang.setText(supplyDetailModel.payname);
            // Province, city and district go through parseEmpty and are joined with spaces before
            // the street address.
            tv_supplydetail_adress.setText(StringUtil.parseEmpty(supplyDetailModel.proname) + " " + StringUtil.parseEmpty(supplyDetailModel.cityname) + " " + StringUtil.parseEmpty(supplyDetailModel.disname) + " " + supplyDetailModel.address);
            tv_supplydetail_remark.setText(supplyDetailModel.remark);
            tv_supplydetail_caigou.setText("");
            title.setText(supplyDetailModel.name);
            title.setText(supplyDetailModel.name);
            // Type 0 means both supplier and customer, 1 customer, 2 supplier; any other value
            // leaves the label as it was.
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
                default:
                    break;
            }
            // The dialog closes only after every view has been filled.
            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Unlike the permission callback, this shows the server message even when it is empty,
            // as long as the response parsed.
            if (returnValue != null)
                ToastUtil.showToast(SupplyDetailActivity.this, returnValue.Message);
            else
                ToastUtil.showToast(SupplyDetailActivity.this, getString(R.string.server_error));
            dismissLoadDialog();
        }

    }

    /**
     * 获取客户登录信息，生成分享内容
     */
    class GetUserInfoByXidListener extends DefaultHttpCallback {

        public GetUserInfoByXidListener(Context context) {
            super(context);
        }

        // 实现自己的业务处理
        @Override
        public void onResponseSuccess(String result) {

            ReturnValue retv = GsonUtil.getPerson(result, ReturnValue.class);
            String password = retv.getDataFieldValue("pwd");
            String companyid = retv.getDataFieldValue("companyid");
            try {
                if (!StringUtil.isEmpty(companyid)) {
                    // companyid may come back as a decimal string. It is rounded half-up to two
                    // places and then truncated by intValue, so "12.0" becomes "12" and "7.5"
                    // becomes 7.50 and then "7". A value BigDecimal cannot parse falls back to the
                    // raw field.
                    BigDecimal d = new BigDecimal(companyid);
                    BigDecimal nowCompanyid = d.setScale(2, BigDecimal.ROUND_HALF_UP);
                    companyid = nowCompanyid.intValue() + "";
                }
            } catch (Exception e) {
                companyid = retv.getDataFieldValue("companyid");
            }
            String chainname = retv.getDataFieldValue("chainname");
            String usercode = retv.getDataFieldValue("usercode");
            String downurl = retv.getDataFieldValue("DownloadUrl");

            // The message combines usercode@companyid as the login, the chain's shop name, the
            // initial password and the download address from the response.
            sendInfoStr = "尊敬的用户您好," + usercode + "@" + companyid + "是您在" + chainname + "商城的登录账号，初始密码为" + password + "," + downurl;

            // sendInfoStr is already set here in both modes, so later send taps share directly.
            // Mode 0 only enables the send button, while mode 1, which comes from a send tap,
            // opens the share sheet at once.
            if (isShowShare == 0) {
                bnSend.setEnabled(true);
            } else if (isShowShare == 1) {
                shareDialog();
            }
        }

        // 实现自己的验证失败的业务处理
        @Override
        public void onResponseFailed(String result) {
            ReturnValue retv = GsonUtil.getPerson(result, ReturnValue.class);
            // A failure leaves sendInfoStr empty, so the next send tap asks again; nothing is
            // shown when the response has no message.
            if (retv != null && !StringUtil.isEmpty(retv.Message)) {
                ToastUtil.showToast(getApplicationContext(), retv.Message);
            }
        }
    }
}
