/*
 * Shows one customer's details and that customer's orders, filtered by a status tab, and lets the
 * user edit the customer, call or text them, and share their account login text. The customer
 * record arrives as a serialized map extra. onCreate fills the header from it and then starts up
 * to three ApiCaller2 requests: the contact person lookup, the account lookup when the customer
 * has an xpartsid, and the order list for the current tab. Tab clicks rewrite the shared fields
 * type, paid, state and ischeck before getOrderList reads them, and each callback writes into the
 * views, mList and the adapter. When the edit screen returns success, the record is fetched again
 * and the header redrawn.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.CarrientOutFragmentAdapt;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ScrollViewWithListView;
import com.synetec.handscanner.util.SerializableMap;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PayCustomInfoActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {
    /**
     * rlFirstLoad covers the page until either order-list callback hides it. Inside it, rlLoad and
     * rlClick swap when the device is offline, and tapping rlClick retries the order request.
     */
    RelativeLayout rlFirstLoad, rlLoad, rlClick;
    TextView tvName, tvType, tvArea, tvBiaoshi, tvMobile, tvContactPeople, tvRemark, tvAccount;
    TextView tvAddress, tvCompanyMobile;
    LinearLayout lyInfo, lyTransaction;
    ImageView ivTradeIndicate, ivInfoIndicate;
    /**
     * Customer record from the launching intent. It is replaced by the first row of a
     * GetCustomersList reply after a successful edit. Keys read here include customerid, xpartsid,
     * mobile, myname, scount and ispass.
     */
    Map<String, Object> map;
    CarrientOutFragmentAdapt payCustomManageInfoAdapt;
    /**
     * Backing list handed to the adapter once. Order callbacks clear and refill it in place, so
     * the adapter keeps seeing the same list object.
     */
    List<Map<String, Object>> mList;
    Button bnSend;
    /**
     * paid, state and ischeck are sent with every non-return order request. Their defaults (type
     * 1, paid 0, state 0, ischeck 1) match the to-be-paid tab that initView selects, because the
     * first getOrderList runs before any tab is clicked.
     */
    int paid = 0;// 0 未付款 1 已付款
    int state = 0;// 0 未发货
    int ischeck = 1;// 0 待确认 1已确认
    int type = 1;//0 订单确认 1 待付款 2 待发货  3   退单
    //订单确认ly
    LinearLayout mlyConfirm;//订单确认
    LinearLayout mlyToBePay;//待付款ly
    LinearLayout mlyTvToBeSend;//待发货
    LinearLayout mlyTvToBeReturn;
    //下标指示器
    TextView mTvConfirmNumIndicate;//订单确认下标指示器
    TextView mTvToBePayIndicate;//待付款的下标指示器
    TextView mTvToBeSendIndicate;//待发货的下标指示器
    TextView mTvToBeReturnIndicate;//退单的下标指示器
    //显示张数
    TextView mTvConfirmNum;//订单确认数量
    TextView mTvToBePay;//待付款的数量
    TextView mTvToBeSend;//待发货数量
    TextView mTvToBeReturn;//退单
    /**
     * linkman, mobileStr and linkidStr are filled by the contact lookup callback and passed to the
     * edit screen. They stay null if the edit screen opens before that reply arrives.
     */
    String linkman;
    String mobileStr;
    String linkidStr;
    SerializableMap serializablemap;
    /**
     * Stays empty until an account lookup succeeds. The send button uses its emptiness to choose
     * between fetching the account and sharing straight away.
     */
    String sendInfoStr = "";
    /**
     * Written at the start of every GetUserInfoByXid call and read in its callback, so the
     * callback acts in the mode of the most recent call.
     */
    int isShowShare = 0;//0.获取账号信息后启用发送按钮  1.获取到发送内容后直接分享

    /**
     * Reports the share outcome for the chosen platform as a short toast.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(PayCustomInfoActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(PayCustomInfoActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(PayCustomInfoActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        // No feedback is given when the share sheet starts.
        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_custom_info);
        // initData must run before initView, because initView and setData read map.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extra key must match the one the launching screen uses. Note that it differs in
            // case from the "serializableMap" key that onItemClick sends to the detail screen.
            serializablemap = (SerializableMap) intent.getSerializableExtra("serializablemap");
            map = serializablemap.getMap();
        }
    }

    private void initView() {
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        tvAccount = (TextView) findViewById(R.id.tv_account);
        bnSend = (Button) findViewById(R.id.bn_send);
        bnSend.setOnClickListener(this);
        // Disabled until either an account lookup succeeds or the customer has a mobile number, as
        // decided at the end of initView.
        bnSend.setEnabled(false);
        findViewById(R.id.ly_trade_click).setOnClickListener(this);
        findViewById(R.id.ly_info_click).setOnClickListener(this);
        TextView tvTradeCount = (TextView) findViewById(R.id.tv_trade_count);
        // The count may arrive as a decimal string. For example, "3.0" parses to 3.0, the cast
        // makes it 3, and the label reads with 3 trades. A missing or empty value shows 0.
        if (!StringUtil.isEmpty(map.get("scount"))) {
            tvTradeCount.setText("进行交易" + (int) StringUtil.parseDouble(map.get("scount").toString()) + "笔");
        } else {
            tvTradeCount.setText("进行交易" + 0 + "笔");
        }
        ivInfoIndicate = (ImageView) findViewById(R.id.iv_info_indicate);
        ivTradeIndicate = (ImageView) findViewById(R.id.iv_trade_indicate);
        lyTransaction = (LinearLayout) findViewById(R.id.ly_transaction);
        lyInfo = (LinearLayout) findViewById(R.id.ly_info);
        RelativeLayout rlChangeContent = (RelativeLayout) findViewById(R.id.rl_change_content);
        rlChangeContent.setVisibility(View.VISIBLE);
        rlChangeContent.setOnClickListener(this);
        TextView tvChangeContent = (TextView) findViewById(R.id.tv_change_content);
        tvChangeContent.setText("修改");
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("客户管理");
        findViewById(R.id.rl_back).setOnClickListener(this);
        // setData fills the header text and also starts the contact person request.
        setData();
        findViewById(R.id.tv_send_sms).setOnClickListener(this);
        findViewById(R.id.tv_dial_tel).setOnClickListener(this);

        ScrollViewWithListView lvOrder = (ScrollViewWithListView) findViewById(R.id.lv_order);
        mlyConfirm = (LinearLayout) findViewById(R.id.ly_confirm);
        mlyConfirm.setOnClickListener(this);
        mlyToBePay = (LinearLayout) findViewById(R.id.ly_to_be_pay);
        mlyToBePay.setOnClickListener(this);
        mlyTvToBeSend = (LinearLayout) findViewById(R.id.ly_tv_to_be_send);
        mlyTvToBeSend.setOnClickListener(this);
        mlyTvToBeReturn = (LinearLayout) findViewById(R.id.ly_tv_to_be_return);
        mlyTvToBeReturn.setOnClickListener(this);
        mTvConfirmNumIndicate = (TextView) findViewById(R.id.tv_confirm_num_indicate);
        mTvToBePayIndicate = (TextView) findViewById(R.id.tv_to_be_pay_indicate);
        mTvToBeSendIndicate = (TextView) findViewById(R.id.tv_to_be_send_indicate);
        mTvToBeReturnIndicate = (TextView) findViewById(R.id.tv_to_be_return_indicate);
        mTvConfirmNum = (TextView) findViewById(R.id.tv_confirm_num);
        mTvToBePay = (TextView) findViewById(R.id.tv_to_be_pay);
        mTvToBeSend = (TextView) findViewById(R.id.tv_to_be_send);
        mTvToBeReturn = (TextView) findViewById(R.id.tv_to_be_return);
        // mList starts empty. The adapter shows nothing until the first order reply fills it.
        mList = new ArrayList<>();
        payCustomManageInfoAdapt = new CarrientOutFragmentAdapt(this, mList);
        lvOrder.setAdapter(payCustomManageInfoAdapt);
        lvOrder.setOnItemClickListener(this);
        // If the customer has an xpartsid, the account is fetched in mode 0, which enables the
        // send button on success. Otherwise the button is enabled at once when a mobile exists,
        // and pressing it later fetches the account in mode 1 using that mobile.
        if (!StringUtil.isEmpty(StringUtil.getMapValue(map, "xpartsid"))) {
            GetUserInfoByXid(0);//获取个人账号信息
        } else if (!StringUtil.isEmpty(map.get("mobile"))) {
            bnSend.setEnabled(true);
            bnSend.setBackgroundResource(R.drawable.green_back_corners_boder);
        }
        // The highlighted tab and the adapter type must be set to the same tab as the default
        // filter fields before the first request.
        changeCurrentBackColor(1);
        payCustomManageInfoAdapt.setType(1);
        getOrderList();
    }

    /**
     * Also runs again after an edit with the refreshed map. Views whose key is empty keep whatever
     * text they already show.
     */
    private void setData() {
        tvName = (TextView) findViewById(R.id.tv_name);
        tvType = (TextView) findViewById(R.id.tv_type);
        tvArea = (TextView) findViewById(R.id.tv_area);
        tvBiaoshi = (TextView) findViewById(R.id.tv_biaoshi);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvCompanyMobile = (TextView) findViewById(R.id.tv_company_mobile);
        tvMobile = (TextView) findViewById(R.id.tv_mobile);
        tvContactPeople = (TextView) findViewById(R.id.tv_contact_people);
        tvRemark = (TextView) findViewById(R.id.tv_remark);
        if (!StringUtil.isEmpty(map.get("myname"))) {
            tvName.setText(map.get("myname").toString());
        }
        if (!StringUtil.isEmpty(map.get("ctypename"))) {
            tvType.setText(map.get("ctypename").toString());
        }
        if (!StringUtil.isEmpty(map.get("areaname"))) {
            tvArea.setText(map.get("areaname").toString());
        }
        if (!StringUtil.isEmpty(map.get("address"))) {
            tvAddress.setText(map.get("address").toString());
        }
        if (!StringUtil.isEmpty(map.get("mobile"))) {
            tvCompanyMobile.setText(map.get("mobile").toString());
        }
        if (!StringUtil.isEmpty(map.get("remark"))) {
            tvRemark.setText(map.get("remark").toString());
        }
        if (!StringUtil.isEmpty(map.get("ispass"))) {
            // ispass may come as "1" or "1.0". Both parse to 1.0 and show the opened label. Any
            // other number shows not opened, and a missing key leaves the label unchanged.
            if (StringUtil.parseDouble(map.get("ispass").toString()) == 1) {
                tvBiaoshi.setText("已开通");
            } else {
                tvBiaoshi.setText("未开通");
            }
        }
        // The contact request is repeated each time setData runs, so it also refreshes after an
        // edit.
        getCustomerLinkMan();
    }

    /**
     * Offers WeChat and SMS only. The shared description is sendInfoStr, so both callers only
     * reach this after that text has been filled.
     */
    protected void shareDialog() {
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS
        };
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.iv_wx));
        UMWeb web = new UMWeb("http://a.app.qq.com/o/simple.jsp?pkgname=com.synetec.cloudshop");
        web.setThumb(image);  //缩略图
        web.setTitle("汽配云");//标题
        web.setDescription(sendInfoStr);//描述
        new ShareAction(this).setDisplayList(displaylist)
                .withMedia(web)
                .setListenerList(umShareListener)
                .open();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_change_content://修改客户
                // The edit screen receives the current record, the contact fields and mode 2 in
                // isaddoralter. Request code 99 is the one onActivityResult checks.
                Intent intent = new Intent(this, PayAlterCustomActivity.class);
                if (serializablemap != null) {
                    intent.putExtra("serializablemap", serializablemap);
                }
                intent.putExtra("linkman", linkman);
                intent.putExtra("mobileStr", mobileStr);
                intent.putExtra("linkidStr", linkidStr);
                intent.putExtra("isaddoralter", 2);
                startActivityForResult(intent, 99);
                break;
            case R.id.tv_send_sms:
                // Both the SMS and dial actions use the company mobile from map, not the contact
                // mobile returned by the contact lookup.
                if (StringUtil.isEmpty(map.get("mobile"))) {
                    ToastUtil.showToast(getApplicationContext(), "电话号码不能为空");
                } else {
                    String mobile = map.get("mobile").toString();
                    if (!StringUtil.isEmpty(mobile)) {
                        // ACTION_SENDTO with an smsto URI opens a messaging app addressed to the
                        // number; nothing is sent automatically.
                        Uri uri = Uri.parse("smsto:" + map.get("mobile").toString());
                        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, uri);
                        startActivity(sendIntent);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "电话号码不能为空");
                    }
                }
                break;
            case R.id.tv_dial_tel:
                if (StringUtil.isEmpty(map.get("mobile"))) {
                    ToastUtil.showToast(getApplicationContext(), "电话号码不能为空");
                } else {
                    String mobile = map.get("mobile").toString();
                    if (!StringUtil.isEmpty(mobile)) {
                        //用intent启动拨打电话
                        Intent intentPhone = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + map.get("mobile").toString()));
                        intentPhone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intentPhone);
                    } else {
                        ToastUtil.showToast(getApplicationContext(), "电话号码不能为空");
                    }
                }
                break;
            case R.id.ly_trade_click:
                // Toggles the trade section; the arrow shows down while the section is expanded
                // and pull while it is collapsed.
                if (lyTransaction.getVisibility() == View.GONE) {
                    ivTradeIndicate.setImageResource(R.mipmap.down);
                    lyTransaction.setVisibility(View.VISIBLE);
                } else {
                    ivTradeIndicate.setImageResource(R.mipmap.pull);
                    lyTransaction.setVisibility(View.GONE);
                }
                break;
            case R.id.ly_info_click:
                // Same toggle as the trade section, applied to the info section.
                if (lyInfo.getVisibility() == View.GONE) {
                    ivInfoIndicate.setImageResource(R.mipmap.down);
                    lyInfo.setVisibility(View.VISIBLE);
                } else {
                    ivInfoIndicate.setImageResource(R.mipmap.pull);
                    lyInfo.setVisibility(View.GONE);
                }
                break;
            case R.id.bn_send:
                // The first press fetches the account in mode 1, and that callback opens the share
                // sheet. Later presses reuse the cached text without another request.
                if (StringUtil.isEmpty(sendInfoStr)) {
                    GetUserInfoByXid(1);//获取个人账号信息
                } else {
                    shareDialog();//微信分享
                }
                break;
            case R.id.rl_click:
                // Retry after an offline attempt: show the spinner again and repeat the order
                // request.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                getOrderList();
                break;
            case R.id.ly_confirm:
                // The confirm tab asks for unchecked orders (ischeck 0) that are unpaid and
                // unshipped. The adapter type is set to the same tab index before the reload.
                type = 0;
                paid = 0;
                state = 0;
                ischeck = 0;
                changeCurrentBackColor(0);
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.show();
                }
                payCustomManageInfoAdapt.setType(0);
                getOrderList();
                break;
            case R.id.ly_to_be_pay:
                // The to-be-paid tab asks for checked, unpaid, unshipped orders.
                type = 1;
                paid = 0;
                state = 0;
                ischeck = 1;
                changeCurrentBackColor(1);
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.show();
                }
                payCustomManageInfoAdapt.setType(1);
                getOrderList();
                break;
            case R.id.ly_tv_to_be_send:
                // The to-be-shipped tab asks for checked, paid, unshipped orders.
                type = 2;
                paid = 1;
                state = 0;
                ischeck = 1;
                changeCurrentBackColor(2);
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.show();
                }
                payCustomManageInfoAdapt.setType(2);
                getOrderList();
                break;
            case R.id.ly_tv_to_be_return:
                // The return tab leaves paid, state and ischeck as they were, because getOrderList
                // does not send them when type is 3.
                type = 3;
                changeCurrentBackColor(3);
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.show();
                }
                payCustomManageInfoAdapt.setType(3);
                getOrderList();
                break;
            default:
                break;
        }
        // Runs after the switch for every click, including ids that fall to the default case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * @param current 0, 订单确认 1. 待付款  2....待发货  3. 退单
     */
    private void changeCurrentBackColor(int current) {
        // Every tab is reset to the plain background and black text first, and then only the
        // chosen tab is highlighted. A value outside 0 to 3 leaves all four plain.
        mlyConfirm.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mlyToBePay.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mlyTvToBeSend.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mlyTvToBeReturn.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mTvConfirmNum.setTextColor(getResources().getColor(R.color.black));
        mTvToBePay.setTextColor(getResources().getColor(R.color.black));
        mTvToBeSend.setTextColor(getResources().getColor(R.color.black));
        mTvToBeReturn.setTextColor(getResources().getColor(R.color.black));
        mTvConfirmNumIndicate.setTextColor(getResources().getColor(R.color.black));
        mTvToBePayIndicate.setTextColor(getResources().getColor(R.color.black));
        mTvToBeSendIndicate.setTextColor(getResources().getColor(R.color.black));
        mTvToBeReturnIndicate.setTextColor(getResources().getColor(R.color.black));
        if (current == 0) {
            mTvConfirmNum.setTextColor(getResources().getColor(R.color.red_color));
            mTvConfirmNumIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mlyConfirm.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (current == 1) {
            mTvToBePayIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mTvToBePay.setTextColor(getResources().getColor(R.color.red_color));
            mlyToBePay.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (current == 2) {
            mTvToBeSendIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mTvToBeSend.setTextColor(getResources().getColor(R.color.red_color));
            mlyTvToBeSend.setBackgroundColor(getResources().getColor(R.color.white));

        } else if (current == 3) {
            mTvToBeReturnIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mTvToBeReturn.setTextColor(getResources().getColor(R.color.red_color));
            mlyTvToBeReturn.setBackgroundColor(getResources().getColor(R.color.white));

        }
    }

    //根据xipartId获取个人账号信息
    private void GetUserInfoByXid(int isShowShare) {
        // The mode is stored before the request, so the success callback knows whether to enable
        // the button (0) or open the share sheet (1).
        this.isShowShare = isShowShare;
        Paramats paramats;
        try {
            paramats = new Paramats("AccountAction.GetUserInfoByXid", mUser.rentid);
            if (this.isShowShare == 0)
                paramats.setParameter("customerMobile", "");
            else {
                // Mode 1 requires the company mobile shown in tvCompanyMobile, which setData
                // copies from map's mobile. The request is not sent when that number fails the
                // mobile check.
                if (!StringUtil.IsValidMobileNo(tvCompanyMobile.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "公司手机号码不正确");
                    return;
                }
                paramats.setParameter("customerMobile", tvCompanyMobile.getText().toString());
            }
            paramats.setParameter("usertoken", mUser.userToken);
            paramats.setParameter("userId", mUser.userid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("vendorxpartsid", mUser.xpartscompanyid);
            if (!StringUtil.isEmpty(map)) {
                paramats.setParameter("customerid", map.get("customerid").toString());
            }
            // xpartsid may arrive as a decimal string. For example, "12.0" becomes 12.00 after
            // setScale and then 12 from intValue, so an integer id is sent.
            if (!StringUtil.isEmpty(StringUtil.getMapValue(map, "xpartsid")))
                paramats.setParameter("customercompanyid", new BigDecimal(map.get("xpartsid").toString()).setScale(2, BigDecimal.ROUND_HALF_UP).intValue());
            else
                paramats.setParameter("customercompanyid", "");

            new ApiCaller2(new GetUserInfoByXidListener(this)).entrace("https://dc.vendor.example/appservice.asmx/", paramats,
                    this, false);
        } catch (Exception e) {
        }
    }

    /**
     * Handles the account lookup reply. It builds the login text, shows the user code, and then
     * acts on the mode stored in isShowShare.
     */
    class GetUserInfoByXidListener extends DefaultHttpCallback {

        public GetUserInfoByXidListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            String pwd = person.getDataFieldValue("pwd");
            String companyId = person.getDataFieldValue("companyid");
            try {
                if (!StringUtil.isEmpty(companyId))
                    companyId = new BigDecimal(companyId).setScale(2, BigDecimal.ROUND_HALF_UP).intValue() + "";
            } catch (Exception ex) {
                companyId = person.getDataFieldValue("companyid");
            }
            String chainName = person.getDataFieldValue("chainname");
            String ucode = person.getDataFieldValue("usercode");
            String DownloadUrl = person.getDataFieldValue("DownloadUrl");
            // The share text combines the user code and company id joined by @, the chain name,
            // the initial password and the download link from the reply.
            sendInfoStr = "尊敬的用户您好," + ucode + "@" + companyId + "是您在" + chainName + "商城的登录账号，初始密码为" + pwd + "," + DownloadUrl;

            tvAccount.setText(ucode);

            // Mode 0 only enables the button. Mode 1 came from a button press, so the share sheet
            // opens right away.
            if (isShowShare == 0) {
                bnSend.setEnabled(true);
                bnSend.setBackgroundResource(R.drawable.green_back_corners_boder);
            } else if (isShowShare == 1) {
                shareDialog();//微信分享
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            ReturnValue person = GsonUtil.getPerson(errorMsg, ReturnValue.class);
            // A failure is reported only when the reply parses and carries a non-empty message.
            if (person != null && !StringUtil.isEmpty(person.Message)) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            }
        }
    }

    /**
     * Handles replies for both order actions, the unconfirmed list and the return list. It fills
     * mList and the per-tab counts.
     */
    class GetUnconfirmedOrderListener extends DefaultHttpCallback {

        public GetUnconfirmedOrderListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The first-load overlay is hidden on both success and failure, so the page never
            // stays covered after the first reply.
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> data = returnValue.getDataTableFieldValue("table");
            // The clear happens before the add, so orders from the previously selected tab never
            // mix with the new ones.
            mList.clear();
            setHeadValue(returnValue);
            mList.addAll(data);
            payCustomManageInfoAdapt.notifyDataSetChanged();
        }

        private void setHeadValue(ReturnValue returnValue) {
            // All four tab badges are updated from each reply, whichever tab was requested. For
            // example, a count of "7.0" shows 7, and a missing count leaves the badge's old
            // number.
            String confirmCount = returnValue.getDataFieldValue("isNotCheckCount");
            String toBePayCount = returnValue.getDataFieldValue("isNotPaidCount");
            String toBeSendCount = returnValue.getDataFieldValue("isNotSendCount");
            String toBeReturnCount = returnValue.getDataFieldValue("salReturnCount");
            if (confirmCount != null) {
                mTvConfirmNum.setText(
                        (int) StringUtil.parseDouble(confirmCount.toString()) + "");
            }
            if (toBePayCount != null) {
                mTvToBePay.setText(
                        (int) StringUtil.parseDouble(toBePayCount.toString()) + "");
            }
            if (toBeSendCount != null) {
                mTvToBeSend.setText(
                        (int) StringUtil.parseDouble(toBeSendCount.toString()) + "");
            }
            if (toBeReturnCount != null) {
                mTvToBeReturn.setText(
                        (int) StringUtil.parseDouble(toBeReturnCount.toString()) + "");
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            // A failure still empties the list, so the previous tab's orders do not stay visible
            // under the newly selected tab.
            ReturnValue returnValue = GsonUtil.getPerson(errorMsg, ReturnValue.class);
            mList.clear();
            payCustomManageInfoAdapt.notifyDataSetChanged();
            if (returnValue != null) {
                setHeadValue(returnValue);
            }
        }
    }

    private void getOrderList() {
        // When offline, no request is sent. The spinner is hidden and the retry area is shown
        // instead.
        if (ConnectivityUtil.isOnline(this)) {

            Paramats paramats;
            if (mUser != null) {
                // The return tab uses a separate action. All other tabs use the unconfirmed-order
                // action with the three filter fields.
                if (type == 3) {
                    paramats = new Paramats("OrderManageAction.GetSalReturnOrderList", mUser.rentid);

                } else {
                    paramats = new Paramats("OrderManageAction.GetUnconfirmedOrderList",
                            mUser.rentid);
                    paramats.setParameter("ischeck", ischeck);
                    paramats.setParameter("customerxpartsid", mUser.xpartscompanyid);
                    paramats.setParameter("paid", paid);
                    paramats.setParameter("state", state);
                }
                if (!StringUtil.isEmpty(map.get("customerid"))) {
                    paramats.setParameter("customerid", map.get("customerid").toString());
                }
                paramats.setParameter("usertoken", mUser.userToken);
                paramats.setParameter("userId", mUser.userid);
                paramats.setParameter("rentid", mUser.rentid);
                paramats.setParameter("chainid", mUser.chainid);
                paramats.setParameter("keywords", "");

                // Only page 1 is requested, with a size of 1000, so one reply holds at most 1000
                // orders and there is no further paging.
                Pager pager = new Pager();
                pager.PageIndex = 1;
                pager.PageSize = 1000;
                paramats.Pager = pager;

                new ApiCaller2(new GetUnconfirmedOrderListener(this)).entrace(Constant.getErpUrl(this),
                        paramats, this, false);
            } else {
                // Without a logged-in user, any loading dialog is closed and a not-logged-in
                // message is shown.
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.dismiss();
                }
                ToastUtil.showToast(this, getString(R.string.no_login));
            }
        } else {
            dismissLoadDialog();
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the edit screen started with code 99 triggers a reload of
        // the customer record.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            getAccountTradeList();//重新获取客户信息
        }
    }

    /**
     * 重新获取当前客户的信息
     */
    protected void getAccountTradeList() {
        Paramats paramats;
        if (mUser != null) {
            // Looks up the customer list filtered by this customerid. The callback takes only the
            // first row of the reply.
            paramats = new Paramats("GetCustomersList", mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("userid", mUser.userid);
            paramats.setParameter("usertoken", mUser.userToken);
            if (!StringUtil.isEmpty(map.get("customerid"))) {
                paramats.setParameter("customerid", map.get("customerid").toString());
            }
            paramats.setParameter("keyword", "");
            paramats.setParameter("orderby", "");

            Pager pager = new Pager();
            //设置当前页数，第一页该值为1，表示从第几页开始加载
            pager.PageIndex = 1;
            //设置每次要加载的条数
            pager.PageSize = 10;
            paramats.Pager = pager;

            new ApiCaller2(new GetCustomersListener(this)).entrace(Constant.getErpUrl(this),
                    paramats, this, false);
        } else {
            ToastUtil.showToast(this, getString(R.string.no_login));
        }
    }

    private class GetCustomersListener extends DefaultHttpCallback {

        public GetCustomersListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> data = returnValue.getDataTableFieldValue("table");
            if (data != null && data.size() > 0) {
                // Both map and serializablemap are replaced, so the header and the next edit
                // screen use the refreshed record.
                map = data.get(0);
                serializablemap = new SerializableMap();
                serializablemap.setMap(map);
                // RESULT_OK is set so that whichever screen opened this one sees a success result
                // when it finishes.
                setResult(RESULT_OK);
                setData();
            }
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            ReturnValue returnValue = GsonUtil.getPerson(errorMsg, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(PayCustomInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(PayCustomInfoActivity.this, getString(R.string.server_error));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The local map here shadows the field: it is the clicked order row, not the customer
        // record.
        SerializableMap serializableMap = new SerializableMap();
        Map<String, Object> map = mList.get(position);
        Intent intent = new Intent(this, PayOrderDetailCartActivity.class);
        // The current tab index goes with the order row, so the detail screen receives the same
        // type value that the list was loaded with.
        intent.putExtra("type", type);
        serializableMap.setMap(map);
        intent.putExtra("serializableMap", serializableMap);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 获取联系人信息
     */
    private void getCustomerLinkMan() {
        // This request shows its own loading dialog, and the contact callbacks below dismiss it.
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Paramats paramats = new Paramats("CustomerAction.GetCustomerLinkMan", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        // customerid is read without an emptiness check, unlike in the other requests.
        paramats.setParameter("customerid", map.get("customerid").toString());
        new ApiCaller2(new GetCustomerLinkManListener(this)).entrace(Constant.getErpUrl(this), paramats, this, false);

    }

    private class GetCustomerLinkManListener extends DefaultHttpCallback {

        public GetCustomerLinkManListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The contact name and mobile are shown in the header and kept for the edit screen.
            linkman = returnValue.getDataFieldValue("linkman");
            mobileStr = returnValue.getDataFieldValue("mobile");
            linkidStr = returnValue.getDataFieldValue("linkid");
            tvMobile.setText(mobileStr);
            tvContactPeople.setText(linkman);
        }

        @Override
        public void onResponseFailed(String errorMsg) {
            // On failure, only the loading dialog is closed; the contact fields and views are left
            // as they were.
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Another screen can request a reload by putting a non-empty refresh value. It is cleared
        // first, so each request reloads the orders once with the current tab's filters.
        if (!StringUtil.isEmpty(AppContext.getInstance().get("refresh"))) {
            AppContext.getInstance().put("refresh", "");
            loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
            if (loadDialog != null && !isFinishing()) {
                loadDialog.show();
            }
            getOrderList();
        }
    }
}
