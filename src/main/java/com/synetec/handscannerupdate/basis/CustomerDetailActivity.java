/*
 * Shows one customer's record and the orders placed with that customer, and lets the user call,
 * text, edit the customer or share an account invitation. onCreate reads the customer passed in
 * the Intent, wires the views, then starts server calls whose callbacks fill the screen. The
 * detail call caches supplyDetailModel and fills the info panels. The order-list call refills
 * mList and the four tab counters. When the customer has an xpartsid, an account lookup builds
 * sendInfoStr for sharing. Tab taps set type, paid, state and ischeck before fetching again, and
 * the edit screen's result triggers a fresh detail load.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.synetec.handscannerupdate.basis.model.SupplyDetailModel;
import com.synetec.handscannerupdate.statistics.DuiZhangInfoActivity;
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

/**
 * Registers itself as the click listener for every tappable view, so each tap is routed through
 * the single onClick switch on view id.
 */
public class CustomerDetailActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private TextView title;
    /**
     * True while ll_supply_gone1 is the visible panel; each tap on tv_supply_change flips it along
     * with the two panels' visibility.
     */
    private boolean change = true;
    private LinearLayout ll_supply_gone1;
    private LinearLayout ll_supply_gone2;
    private TextView tv_supply_change;
    private TextView tv_supplydetail_type;
    private TextView tv_supplydetail_personname;
    private TextView tv_supplydetail_tel;
    private TextView tv_supplydetail_adress;
    private TextView tv_supplydetail_isLianmeng;
    private TextView tv_supplydetail_pricelevel;
    private TextView tv_supplydetail_jiesuan;
    private TextView tv_supplydetail_songhuo;
    private TextView tv_supplydetail_yingshouzhang;
    private TextView tv_supplydetail_quyu;
    private TextView tv_supplydetail_circuit;
    private TextView tv_supplydetail_yingshouzhang2;
    private TextView tv_supply_remark;
    private TextView tv_supplydetail_iskehu;
    private CheckBox cb_supply_qiyong;
    /**
     * First row of the detail response, null until GetWorksDetailListener succeeds, which is why
     * the call, SMS and edit paths return early while it is null.
     */
    private SupplyDetailModel supplyDetailModel;

    /**
     * Read from the launching Intent; its id keys the detail, order and account requests, and
     * initView dereferences it directly, so the extra must be present.
     */
    private CustomerOrSupplierModel mCustomerOrSupplierModel;

    private TextView tv_jiaoyi;
    LinearLayout mlyConfirm;// 确认
    LinearLayout mlyToBePay;// 待付款
    LinearLayout mlyTvToBeSend;// 待发货
    LinearLayout mlyTvToBeReturn;// 售后
    TextView mTvConfirmNumIndicate;
    TextView mTvToBePayIndicate;
    TextView mTvToBeSendIndicate;
    TextView mTvToBeReturnIndicate;

    TextView mTvConfirmNum;// 待确认数
    TextView mTvToBePay;// 待付款数
    TextView mTvToBeSend;// 待发货数
    TextView mTvToBeReturn;// 售后

    /**
     * Starts at 1 with paid 0, state 0 and ischeck 1, the same values the to-be-paid tab sets, so
     * the first list loaded from onCreate matches that tab; 3 also switches getOrderList to the
     * return-order endpoint.
     */
    int type = 1; // 0-待确认 1-待付款 2-待发货 3-售后
    int paid = 0; //0-全部 1-已付款 2-未付款
    int state = 0; //0-全部 3-已完成 4-已取消
    /**
     * 0 only for the to-be-confirmed tab and 1 for the other list tabs; sent to the server only
     * for non-return lists.
     */
    int ischeck = 1;

    int typestatus = 1;//1-正常单据 2-作废单据 3-退货单据

    /**
     * Shared with payCustomManageInfoAdapt; callbacks clear and refill this same instance rather
     * than replacing it, so the adapter keeps seeing the current rows.
     */
    List<Map<String, Object>> mList;
    CarrientOutFragmentAdapt payCustomManageInfoAdapt;

    Button bnSend;// 发送内容：（公司）
    /**
     * Empty until GetUserInfoByXidListener builds the invitation text; bn_send uses its emptiness
     * to decide between fetching first and sharing straight away.
     */
    String sendInfoStr = "";
    /**
     * Set by GetUserInfoByXid to its argument and read back in GetUserInfoByXidListener to choose
     * between only enabling the button (0) and opening the share panel (1).
     */
    int isShowShare = 0; // 是否显示分享 0 不显示 1显示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initView because initView reads mCustomerOrSupplierModel;
        // getOrderList runs last because its callback writes to the adapter and counter views
        // created in initView.
        setContentView(R.layout.activity_u_customer_detail);
        initData();
        initView();
        getOrderList();
    }

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        // Any non-null result Intent reloads the details, whatever the request or result code; the
        // edit screen is the only activity started for a result here, with request code 0.
        super.onActivityResult(arg0, arg1, arg2);
        if (arg2 != null) {
            getCustomOrSupplyDetail();
        }
    }

    private void initData() {
        // Cast back to CustomerOrSupplierModel; if the extra is missing this is null and initView
        // fails on its first field access.
        mCustomerOrSupplierModel = (CustomerOrSupplierModel) getIntent().getSerializableExtra("customerOrSupplierModel");
    }

    private void initView() {
        RelativeLayout rl_back = (RelativeLayout) findViewById(R.id.rl_back);
        rl_back.setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("客户详情");
        bnSend = (Button) findViewById(R.id.bn_send);
        bnSend.setOnClickListener(this);

        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setVisibility(View.INVISIBLE);

        tv_supply_change = (TextView) findViewById(R.id.tv_supply_change);
        ll_supply_gone1 = (LinearLayout) findViewById(R.id.ll_supply_gone1);
        ll_supply_gone2 = (LinearLayout) findViewById(R.id.ll_supply_gone2);
        tv_jiaoyi = (TextView) findViewById(R.id.tv_jiaoyi);
        tv_supply_change.setOnClickListener(this);
        TextView title_sure = (TextView) findViewById(R.id.title_sure);
        title_sure.setVisibility(View.VISIBLE);
        title_sure.setText("修改");
        // Clears the default background so the "修改" (edit) text sits on the title bar as plain
        // white text.
        title_sure.setBackgroundDrawable(null);
        title_sure.setTextColor(Color.WHITE);
        title_sure.setOnClickListener(this);

        tv_supplydetail_type = (TextView) findViewById(R.id.tv_supplydetail_type);
        tv_supplydetail_personname = (TextView) findViewById(R.id.tv_supplydetail_personname);
        tv_supplydetail_tel = (TextView) findViewById(R.id.tv_supplydetail_tel);
        tv_supplydetail_isLianmeng = (TextView) findViewById(R.id.tv_supplydetail_isLianmeng);
        tv_supplydetail_pricelevel = (TextView) findViewById(R.id.tv_supplydetail_pricelevel);
        tv_supplydetail_jiesuan = (TextView) findViewById(R.id.tv_supplydetail_jiesuan);
        tv_supplydetail_songhuo = (TextView) findViewById(R.id.tv_supplydetail_songhuo);
        tv_supplydetail_yingshouzhang = (TextView) findViewById(R.id.tv_supplydetail_yingshouzhang);
        tv_supplydetail_quyu = (TextView) findViewById(R.id.tv_supplydetail_quyu);
        tv_supplydetail_circuit = (TextView) findViewById(R.id.tv_supplydetail_circuit);
        tv_supplydetail_yingshouzhang2 = (TextView) findViewById(R.id.tv_supplydetail_yingshouzhang2);
        tv_supply_remark = (TextView) findViewById(R.id.tv_supply_remark);

        findViewById(R.id.tv_tel).setOnClickListener(this);
        findViewById(R.id.tv_email).setOnClickListener(this);

        tv_supplydetail_adress = (TextView) findViewById(R.id.tv_supplydetail_adress);
        tv_supplydetail_iskehu = (TextView) findViewById(R.id.tv_supplydetail_iskehu);
        tv_supplydetail_iskehu.setOnClickListener(this);
        cb_supply_qiyong = (CheckBox) findViewById(R.id.cb_supply_qiyong);

        findViewById(R.id.ll_yingshouzhang).setOnClickListener(this);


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

        mList = new ArrayList<Map<String, Object>>();
        // The adapter holds mList itself, so later clear and addAll calls plus
        // notifyDataSetChanged are enough to redraw the list.
        payCustomManageInfoAdapt = new CarrientOutFragmentAdapt(this, mList);
        ScrollViewWithListView lv_order = (ScrollViewWithListView) findViewById(R.id.lv_order);
        lv_order.setAdapter(payCustomManageInfoAdapt);
        lv_order.setOnItemClickListener(this);

        // With an xpartsid, the account info is prefetched silently (argument 0) so the callback
        // can enable bn_send and sendInfoStr is ready; with only a mobile number the button is
        // enabled right away with the green background; with neither it keeps its layout state.
        if (!StringUtil.isEmpty(mCustomerOrSupplierModel.xpartsid)) {
            GetUserInfoByXid(0);
        } else if (StringUtil.isEmpty(mCustomerOrSupplierModel.xpartsid) && !StringUtil.isEmpty(mCustomerOrSupplierModel.mobileno)) {
            bnSend.setEnabled(true);
            bnSend.setBackgroundResource(R.drawable.green_back_corners_boder);
        }
        // The detail load runs in every case, independently of the branch above.
        getCustomOrSupplyDetail();
    }

    private void getCustomOrSupplyDetail() {
        // The loading dialog shown here is dismissed by GetWorksDetailListener on each of its
        // success and failure paths.
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.GetCustomerInfoById", mUser.rentid);
        paramats.setParameter("id", mCustomerOrSupplierModel.id);
        paramats.setParameter("flag", 1);
        ApiCaller2 apiCaller = new ApiCaller2(new GetWorksDetailListener(this));
        apiCaller.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    @Override
    public void onClick(View v) {
        // Every case that reaches break falls through to the tracking call at the end; the two
        // early returns call it themselves, so each tap is tracked once.
        switch (v.getId()) {
            case R.id.rl_back: // 返回
                // Sends RESULT_CANCELED with an empty but non-null Intent back to whoever opened
                // this screen.
                setResult(RESULT_CANCELED, new Intent());
                finish();
                break;
            case R.id.title_sure: // 修改
                // Editing is gated by a server permission lookup (module flag "1", tag 2); the
                // edit screen is opened from that callback, not here.
                getCustomerActionGetModuleParameter("1", 2);
                break;
            case R.id.ll_yuangong_other: //添加员工
                startActivity(new Intent(this, AddYuangong2Activity.class));
                break;
            case R.id.tv_tel: // 拨电话
                if (supplyDetailModel == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!StringUtil.isEmpty(supplyDetailModel.mobie)) {
                    // ACTION_DIAL only opens the dialer with the number filled in; the user still
                    // places the call.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + supplyDetailModel.mobie));
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(this, "手机号为空");
                }
                break;
            case R.id.tv_email: // 发短信
                if (supplyDetailModel == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (!StringUtil.isEmpty(supplyDetailModel.mobie)) {
                    // Opens the messaging app addressed to the customer's mobile with an empty
                    // body.
                    Intent sms = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + supplyDetailModel.mobie));
                    sms.putExtra("sms_body", "");
                    startActivity(sms);
                } else {
                    ToastUtil.showToast(this, "手机号为空");
                }
                break;
            case R.id.ll_yingshouzhang: //应收账款
                // The statement screen always opens with pag "1"; customer id and name are added
                // only once details have loaded, and the "" + prefix turns the id into a string
                // before parseEmpty.
                Intent intent = new Intent(this, DuiZhangInfoActivity.class);
                intent.putExtra("pag", "1");
                if (supplyDetailModel != null) {
                    intent.putExtra("keId", StringUtil.parseEmpty("" + supplyDetailModel.id));
                    intent.putExtra("keName", StringUtil.parseEmpty(supplyDetailModel.name));
                }
                startActivity(intent);
                break;
            case R.id.bn_send:
                // With no invitation text yet, the account lookup runs with argument 1, which
                // validates the phone number and opens the share panel on success; otherwise the
                // cached text is shared at once.
                if (StringUtil.isEmpty(sendInfoStr)) {
                    GetUserInfoByXid(1);
                } else {
                    shareDialog();
                }
                break;
            case R.id.ly_confirm: // 未确定
                // Each list tab sets its filters, highlights itself, shows a loading dialog, tells
                // the adapter which tab it is and reloads; for example the to-be-sent tab sends
                // type 2 with paid 1, state 0 and ischeck 1.
                type = 0;
                paid = 0;
                state = 0;
                ischeck = 0;
                changeCurrentBackColor(type);
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if ((loadDialog != null) && (!isFinishing())) {
                    loadDialog.show();
                }

                payCustomManageInfoAdapt.setType(type);
                getOrderList();
                break;
            case R.id.ly_to_be_pay: // 待付款
                type = 1;
                paid = 0;
                state = 0;
                ischeck = 1;
                changeCurrentBackColor(type);
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if ((loadDialog != null) && (!isFinishing())) {
                    loadDialog.show();
                }

                payCustomManageInfoAdapt.setType(type);
                getOrderList();
                break;
            case R.id.ly_tv_to_be_send:  // 未发货
                type = 2;
                paid = 1;
                state = 0;
                ischeck = 1;
                changeCurrentBackColor(type);
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if ((loadDialog != null) && (!isFinishing())) {
                    loadDialog.show();
                }

                payCustomManageInfoAdapt.setType(type);
                getOrderList();
                break;
            case R.id.ly_tv_to_be_return:  // 售后
                // Only type changes here; paid, state and ischeck keep their previous values, and
                // getOrderList does not send them when type is 3.
                type = 3;
                changeCurrentBackColor(type);
                loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
                if ((loadDialog != null) && (!isFinishing())) {
                    loadDialog.show();
                }

                payCustomManageInfoAdapt.setType(type);
                getOrderList();
                break;

            case R.id.tv_supply_change:
                // The arrow text shows which way the next tap will switch: "》" while the second
                // panel is visible, "《" while the first is.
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
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取企业用户信息
     */
    private void GetUserInfoByXid(final int position) {
        // Stored before the request so the callback, which has no other link to this call, knows
        // whether to share.
        isShowShare = position;
        try {
            Paramats paramats3 = new Paramats("AccountAction.GetUserInfoByXid", mUser.rentid);
            // Mode 0 sends an empty customerMobile; mode 1 sends the text of tv_supplydetail_tel,
            // which the detail callback fills, and stops with a toast before any request if it is
            // not a valid mobile number.
            if (isShowShare == 0) {
                paramats3.setParameter("customerMobile", "");
            } else {
                if (!StringUtil.IsValidMobileNo(tv_supplydetail_tel.getText().toString())) {
                    ToastUtil.showToast(getApplicationContext(), "公司手机号码不正确");
                    return;
                }
                paramats3.setParameter("customerMobile", tv_supplydetail_tel.getText().toString());
            }

            paramats3.setParameter("usertoken", mUser.userToken);
            paramats3.setParameter("userId", mUser.userid);
            paramats3.setParameter("rentid", mUser.rentid);
            paramats3.setParameter("chainid", mUser.chainid);
            paramats3.setParameter("vendorxpartsid", mUser.xpartscompanyid);
            paramats3.setParameter("customerid", mCustomerOrSupplierModel.id);
            paramats3.setParameter("customercompanyid", mCustomerOrSupplierModel.xpartsid);
            ApiCaller2 apiCaller3 = new ApiCaller2(new GetUserInfoByXidListener(this));
            // This request uses a fixed service address rather than Constant.getErpUrl; any
            // exception while building or sending it is caught and ignored, leaving sendInfoStr as
            // it was.
            apiCaller3.entrace("https://dc.erp-host.example/appservice.asmx/", paramats3, this, false);
        } catch (Exception e) {

        }
    }

    /**
     * 分享--弹出框
     */
    protected void shareDialog() {
        // The share panel offers only WeChat and SMS.
        SHARE_MEDIA[] displaylist = {
                SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS,
        };

        // Builds a web-link card with the app's thumbnail and title; sendInfoStr becomes its
        // description, so the invitation text travels as the card body.
        UMImage image = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.iv_wx));
        UMWeb web = new UMWeb("http://a.app.qq.com/o/simple.jsp?pkgname=com.synetec.cloudshop");
        web.setThumb(image);
        web.setTitle("零件宝");//标题
        //内容
        web.setDescription(sendInfoStr);

        new ShareAction(CustomerDetailActivity.this).setDisplayList(displaylist)
                .withMedia(web)
                .setListenerList(umShareListener)
                .open();
    }

    /**
     * Toasts the platform name with a success, failure or cancel message; the start event does
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            Toast.makeText(CustomerDetailActivity.this, share_media + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            Toast.makeText(CustomerDetailActivity.this, share_media + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            Toast.makeText(CustomerDetailActivity.this, share_media + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Resets all four tabs to the default background and black text, then marks only the selected
     * one with red text on white; a value outside 0 to 3 leaves every tab reset.
     */
    private void changeCurrentBackColor(int current) {
        mlyConfirm.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mlyToBePay.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mlyTvToBeSend.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mlyTvToBeReturn.setBackgroundColor(getResources().getColor(R.color.hj_back_color));

        mTvConfirmNum.setTextColor(this.getResources().getColor(R.color.black));
        mTvToBePay.setTextColor(this.getResources().getColor(R.color.black));
        mTvToBeSend.setTextColor(this.getResources().getColor(R.color.black));
        mTvToBeReturn.setTextColor(this.getResources().getColor(R.color.black));
        mTvConfirmNumIndicate.setTextColor(this.getResources().getColor(R.color.black));
        mTvToBePayIndicate.setTextColor(this.getResources().getColor(R.color.black));
        mTvToBeSendIndicate.setTextColor(this.getResources().getColor(R.color.black));
        mTvToBeReturnIndicate.setTextColor(this.getResources().getColor(R.color.black));

        if (current == 0) {
            mTvConfirmNum.setTextColor(this.getResources().getColor(R.color.red_color));
            mTvConfirmNumIndicate.setTextColor(this.getResources().getColor(R.color.red_color));
            mlyConfirm.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (current == 1) {
            mTvToBePayIndicate.setTextColor(this.getResources().getColor(R.color.red_color));
            mTvToBePay.setTextColor(this.getResources().getColor(R.color.red_color));
            mlyToBePay.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (current == 2) {
            mTvToBeSendIndicate.setTextColor(this.getResources().getColor(R.color.red_color));
            mTvToBeSend.setTextColor(this.getResources().getColor(R.color.red_color));
            mlyTvToBeSend.setBackgroundColor(getResources().getColor(R.color.white));
        } else if (current == 3) {
            mTvToBeReturn.setTextColor(this.getResources().getColor(R.color.red_color));
            mTvToBeReturnIndicate.setTextColor(this.getResources().getColor(R.color.red_color));
            mlyTvToBeReturn.setBackgroundColor(getResources().getColor(R.color.white));
        }

    }

    private void getOrderList() {
        // When offline the request is skipped quietly; the loading dialog a tab tap may have
        // opened is dismissed first so it does not stay on screen.
        if (!ConnectivityUtil.isOnline(this)) {
            if ((loadDialog != null) && (!isFinishing())) {
                loadDialog.dismiss();
            }
            return;
        }
        if (mUser == null) {
            if ((loadDialog != null) && (!isFinishing())) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Paramats paramats;
        // Type 3 calls the return-order endpoint with only customerid and keywords; every other
        // type calls the unconfirmed-order endpoint and adds ischeck, the user's own company id as
        // customerxpartsid, paid and state.
        if (type == 3) { // 退货
            paramats = new Paramats("OrderManageAction.GetSalReturnOrderList", mUser.rentid);
        } else { // 其他
            paramats = new Paramats("OrderManageAction.GetUnconfirmedOrderList", mUser.rentid);
            paramats.setParameter("ischeck", ischeck);
            paramats.setParameter("customerxpartsid", mUser.xpartscompanyid);
            paramats.setParameter("paid", paid);
            paramats.setParameter("state", state);
        }
        paramats.setParameter("customerid", mCustomerOrSupplierModel.id); // 客户公司ID
        paramats.setParameter("keywords", "");
        // Asks for page 1 with up to 1000 rows, so a single request loads the whole list and no
        // further pages are requested.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 1000;
        paramats.Pager = pager;
        // Both endpoints share GetUnconfirmedOrderListener, which fills the same mList and
        // counters.
        ApiCaller2 aca = new ApiCaller2(new GetUnconfirmedOrderListener(this));
        aca.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row taps are only tracked for analytics; no detail screen opens.
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 检验是否能修改或者编辑客户
     *
     * @param flag 模块参数标识
     * @param tag  2：编辑
     */
    private void getCustomerActionGetModuleParameter(String flag, int tag) {
        // The tag is passed to the callback so it knows which action the permission check is for;
        // only 2 (edit) is handled there.
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.GetModuleParameter", mUser.rentid);
        paramats.setParameter("flag", flag);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetCustomerActionGetModuleParameter(this, tag));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Opens the edit screen when the permission lookup returns: editable when btnedit is "1",
     * otherwise the same screen with isEdit false; both wait for details to exist and start for a
     * result so onActivityResult reloads afterwards.
     */
    private class GetCustomerActionGetModuleParameter extends DefaultHttpCallback {
        int tag;

        public GetCustomerActionGetModuleParameter(Context context, int tag) {
            super(context);
            this.tag = tag;
        }

        @Override
        public void onResponseSuccess(String result) {
            CustomerDetailActivity.this.dismissLoadDialog();
            // If the body cannot be parsed, only the dialog is dismissed and nothing opens.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                if (tag == 2) {//编辑
                    if (StringUtil.isSame(returnValue.getDataFieldValue("btnedit"), "1")) {
                        if (supplyDetailModel == null) {
                            return;
                        }
                        Intent intent = new Intent(CustomerDetailActivity.this, AddCustomActivity.class);
                        intent.putExtra("isXiuagai", "isXiuagai");
                        intent.putExtra("supplyDetailModel", supplyDetailModel);
                        // The whole detail model is passed to the edit screen, including
                        // modifyCusPriceLevel set in the detail callback.
                        intent.putExtra("ispass", supplyDetailModel.ispass);

                        startActivityForResult(intent, 0);
                    } else {
                        if (supplyDetailModel == null) {
                            return;
                        }
                        Intent intent = new Intent(CustomerDetailActivity.this, AddCustomActivity.class);
                        intent.putExtra("isXiuagai", "isXiuagai");
                        intent.putExtra("supplyDetailModel", supplyDetailModel);
                        intent.putExtra("ispass", supplyDetailModel.ispass);
                        intent.putExtra("isEdit", false);
                        startActivityForResult(intent, 0);
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            CustomerDetailActivity.this.dismissLoadDialog();
            // Shows the server's Message when there is one, otherwise the generic server-error
            // string.
            final ReturnValue returnObj = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnObj != null && !StringUtil.isEmpty(returnObj.Message))
                ToastUtil.showToast(CustomerDetailActivity.this, returnObj.Message);
            else {
                ToastUtil.showToast(CustomerDetailActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * 获取待确认单回调方法
     */
    class GetUnconfirmedOrderListener extends DefaultHttpCallback {

        public GetUnconfirmedOrderListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            if ((loadDialog != null) && (!isFinishing())) {
                loadDialog.dismiss();
            }
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Rows come from the "table" field and the total from rowCount, which is formatted by
            // subZeroAndDot before being shown in the trade-count line.
            List<Map<String, Object>> listMap = returnValue.getDataTableFieldValue("table");
            String rowCount = returnValue.getDataFieldValue("rowCount");
            tv_jiaoyi.setText("进行交易" + StringUtil.subZeroAndDot(rowCount) + "笔");
            // The list is cleared before the counters are set and refilled after, then the adapter
            // is notified once.
            mList.clear();

            setHeadValue(returnValue);

            mList.addAll(listMap);
            payCustomManageInfoAdapt.notifyDataSetChanged();
        }

        /**
         * Each counter is parsed as a double and cast to int, so a parsed 3.0 shows as "3"; a
         * field that is absent leaves that counter's earlier text unchanged.
         */
        private void setHeadValue(ReturnValue returnValue) {
            Object obj1 = returnValue.getDataFieldValue("isNotCheckCount");
            Object obj2 = returnValue.getDataFieldValue("isNotPaidCount");
            Object obj3 = returnValue.getDataFieldValue("isNotSendCount");
            Object obj4 = returnValue.getDataFieldValue("salReturnCount");

            if (obj1 != null) {
                mTvConfirmNum.setText("" + (int) StringUtil.parseDouble(obj1.toString()));
            }
            if (obj2 != null) {
                mTvToBePay.setText("" + (int) StringUtil.parseDouble(obj2.toString()));
            }
            if (obj3 != null) {
                mTvToBeSend.setText("" + (int) StringUtil.parseDouble(obj3.toString()));
            }
            if (obj4 != null) {
                mTvToBeReturn.setText("" + (int) StringUtil.parseDouble(obj4.toString()));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            if ((loadDialog != null) && (!isFinishing())) {
                loadDialog.dismiss();
            }
            // Counters are refreshed from a failure body only when it parses; the list is emptied
            // either way.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            mList.clear();
            payCustomManageInfoAdapt.notifyDataSetChanged();
            if (returnValue != null) {
                setHeadValue(returnValue);
            }
        }
    }

    /**
     * Builds the account invitation text from the account lookup and then either enables bn_send
     * or opens the share panel, following isShowShare.
     */
    class GetUserInfoByXidListener extends DefaultHttpCallback {


        public GetUserInfoByXidListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            String pwd = returnValue.getDataFieldValue("pwd");
            String usercode = returnValue.getDataFieldValue("companyid");
            try {
                if (!StringUtil.isEmpty(usercode)) {
                    // Rounds the company id to two decimals and then truncates to int: "105.70"
                    // becomes 105.70 and then 105; a non-numeric value throws and the raw field is
                    // used instead.
                    usercode = "" + new BigDecimal(usercode).setScale(2, BigDecimal.ROUND_HALF_UP).intValue();
                }

            } catch (Exception e) {
                usercode = returnValue.getDataFieldValue("companyid");
            }
            String chainname = returnValue.getDataFieldValue("chainname");
            String usercodes = returnValue.getDataFieldValue("usercode");
            String DownloadUrl = returnValue.getDataFieldValue("DownloadUrl");
            // The invitation combines usercode@companyid as the login name, the chain's name, the
            // initial password and the download link.
            sendInfoStr = "尊敬的用户您好," + usercodes + "@" + usercode + "是您在" + chainname + "商城的登录账号，初始密码为" + pwd + "," + DownloadUrl;
            if (isShowShare == 0) {
                bnSend.setEnabled(true);
            } else if (isShowShare == 1) {
                shareDialog();
            }
        }


        @Override
        public void onResponseFailed(String result) {
            // Failures show the server message only if it is non-empty; otherwise nothing is shown
            // and isShowShare is left unchanged.
            ReturnValue returnObj = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnObj != null && !StringUtil.isEmpty(returnObj.Message)) {
                ToastUtil.showToast(getApplicationContext(), returnObj.Message);
            }
        }
    }

    //获取数据
    private class GetWorksDetailListener extends DefaultHttpCallback {

        public GetWorksDetailListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<SupplyDetailModel> mList = returnValue.getPersons("table", SupplyDetailModel.class);
            String modifyCusPriceLevel = returnValue.getDataFieldValue("modifyCusPriceLevel");
            // An empty or missing table dismisses the dialog and keeps any previously loaded model
            // and view text.
            if (mList == null || mList.isEmpty()) {
                dismissLoadDialog();
                return;
            }
            supplyDetailModel = mList.get(0);
            // Stored on the model, not in a view, so it reaches the edit screen inside the
            // supplyDetailModel extra.
            supplyDetailModel.modifyCusPriceLevel = StringUtil.parseEmpty(modifyCusPriceLevel);

            // 0 shows supplier-and-customer, 1 customer, 2 supplier; any other value leaves the
            // label's earlier text.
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
            // An empty customer type keeps whatever the type label already shows.
            if (!supplyDetailModel.customertype.equals("")) {
                tv_supplydetail_type.setText(supplyDetailModel.customertype);
            }
            tv_supplydetail_personname.setText(supplyDetailModel.linkname);
            tv_supplydetail_tel.setText(supplyDetailModel.mobie);
            // Province, city and district go through parseEmpty and are joined with single spaces
            // ahead of the street address.
            tv_supplydetail_adress.setText(StringUtil.parseEmpty(supplyDetailModel.proname) + " " + StringUtil.parseEmpty(supplyDetailModel.cityname) + " " + StringUtil.parseEmpty(supplyDetailModel.disname) + " " + supplyDetailModel.address);
            // Only a value that subZeroAndDot reduces to "1" counts as allied; every other value,
            // including empty, shows not allied.
            if (StringUtil.subZeroAndDot(supplyDetailModel.leaguereation).equals("1")) {
                tv_supplydetail_isLianmeng.setText("已联盟");
            } else {    //0未联盟 1为联盟
                tv_supplydetail_isLianmeng.setText("未联盟");
            }
            // The title switches from the generic detail caption to the customer's name once
            // details arrive.
            title.setText(supplyDetailModel.name);
            tv_supplydetail_pricelevel.setText(supplyDetailModel.pricelevel);
            tv_supplydetail_jiesuan.setText(supplyDetailModel.payname);
            tv_supplydetail_songhuo.setText(supplyDetailModel.transname);
            // The balance is shown in both panels so it stays visible whichever panel the toggle
            // has selected.
            tv_supplydetail_yingshouzhang.setText("￥" + StringUtil.exactValue(supplyDetailModel.balanceamt));
            tv_supplydetail_quyu.setText(supplyDetailModel.areaname);
            tv_supplydetail_circuit.setText(supplyDetailModel.routename);
            tv_supplydetail_yingshouzhang2.setText("￥" + StringUtil.exactValue(supplyDetailModel.balanceamt));
            tv_supply_remark.setText(supplyDetailModel.remark);

            dismissLoadDialog();
        }

        @Override
        public void onResponseFailed(String result) {
            // Shows the parsed Message as given, falling back to the server-error string only when
            // the body cannot be parsed.
            ReturnValue returnObj = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnObj != null) {
                ToastUtil.showToast(CustomerDetailActivity.this, returnObj.Message);
            } else {
                ToastUtil.showToast(CustomerDetailActivity.this, getString(R.string.server_error));
            }
            dismissLoadDialog();
        }
    }

}
