/*
 * Shows one customer's detail screen. The customer id, name, two amounts and two phone numbers
 * arrive as Intent extras in onCreate, and initView writes them into the views. initView then asks
 * the ERP endpoint for order counts, and the GetTongDatas callback fills the four count views.
 * onClick handles back, the two bottom panels, the statement screen, phone calls, SMS and account
 * sharing. Sharing takes two steps: GetUserInfoByXid requests the account data, then
 * GetUserInfoByXidListener builds sendInfoStr and opens shareDialog when isShowShare is 1. Both
 * callbacks are inner classes, so they write the activity's views and fields directly.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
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
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.statistics.DuiZhangInfoActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.math.BigDecimal;

public class  LianmengClientDetailActivity extends BaseActivity implements View.OnClickListener {
    TextView title,
            tv_price,
            tv_price1,
            tv_fuKuan,//付款
            tv_peiHuo,//配货
            tv_shouHuo,//收货
            tv_tuiHuo,//退货
            tv_shouKuan_bootm;//应收
    /**
     * Filled from Intent extras in onCreate, where getStringExtra returns null for a missing extra
     * and so replaces these empty defaults. sendInfoStr stays empty until an account request
     * succeeds, and onClick uses that to choose between fetching and sharing.
     */
    String keId = "", keName = "",
            balanceamt = "",
            predictamt = "",
            mobie = "",
            tel = "",
            sendInfoStr = "";//分享内容
    /**
     * 1 makes the account callback open the share dialog at once; 0 only caches the text.
     * GetUserInfoByXid sets it before each request.
     */
    int isShowShare = 0;
    /**
     * Two bottom panels that the expand and collect taps in onClick show one at a time.
     */
    LinearLayout ly_bottom_dialog_send, ly_bottom_receive;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lianmeng_client_detail_item);
        // The extras are read before initView because initView writes them into the views and
        // getTongDatas sends keId.
        keId = getIntent().getStringExtra("keId");
        Log.e("手机助手打印--","keId---"+ keId);
        keName = getIntent().getStringExtra("keName");
        balanceamt = getIntent().getStringExtra("balanceamt");
        predictamt = getIntent().getStringExtra("predictamt");
        mobie = getIntent().getStringExtra("mobie");
        tel = getIntent().getStringExtra("tel");
        initView();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        title.setText("客户详情");
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(R.id.tv_expand).setOnClickListener(this);
        findViewById(R.id.tv_shike).setOnClickListener(this);
        findViewById(R.id.tv_shouKuanClick).setOnClickListener(this);
        findViewById(R.id.tv_phone).setOnClickListener(this);
        findViewById(R.id.tv_duanXin).setOnClickListener(this);
        findViewById(R.id.faZhangHao).setOnClickListener(this);

        ly_bottom_dialog_send = (LinearLayout) findViewById(R.id.ly_bottom_dialog_send);
        ly_bottom_receive = (LinearLayout) findViewById(R.id.ly_bottom_receive);
        title = (TextView) findViewById(R.id.title);
        tv_fuKuan = (TextView) findViewById(R.id.tv_fuKuan);
        tv_peiHuo = (TextView) findViewById(R.id.tv_peiHuo);
        tv_shouHuo = (TextView) findViewById(R.id.tv_shouHuo);
        tv_tuiHuo = (TextView) findViewById(R.id.tv_tuiHuo);
        tv_price =  (TextView) findViewById(R.id.tv_price);
        tv_price1 = (TextView) findViewById(R.id.tv_price1);
        tv_price.setOnClickListener(this);
        tv_price1.setOnClickListener(this);
        tv_shouKuan_bootm = (TextView) findViewById(R.id.tv_shouKuan_bootm);
        // Replaces the fixed heading set above with the customer name.
        title.setText(keName);
        tv_price.setText(balanceamt);
        tv_price1.setText(predictamt);
        // The bottom bar repeats balanceamt after a currency sign; a null extra would print as the
        // text "null", because string concatenation turns null into text.
        tv_shouKuan_bootm.setText("￥" + balanceamt);

        // The count request starts last, after every count TextView is bound, because its callback
        // writes to them.
        getTongDatas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_expand://展开
                ly_bottom_dialog_send.setVisibility(View.VISIBLE);
                ly_bottom_receive.setVisibility(View.GONE);
                break;
            case R.id.tv_shike://收款
                ly_bottom_dialog_send.setVisibility(View.GONE);
                ly_bottom_receive.setVisibility(View.VISIBLE);
                break;
            // Both amount views open the statement screen with pag "1" for the same customer.
            case R.id.tv_price: {
                Intent intent = new Intent(this, DuiZhangInfoActivity.class);
                intent.putExtra("pag", "1");
                intent.putExtra("keId", keId);
                intent.putExtra("keName", keName);
                startActivity(intent);
                break;
            }
            case R.id.tv_price1:
                Intent intent1 = new Intent(this, DuiZhangInfoActivity.class);
                intent1.putExtra("pag", "1");
                intent1.putExtra("keId", keId);
                intent1.putExtra("keName", keName);
                startActivity(intent1);
                break;
            case R.id.tv_phone://电话
                // A one-element array lets the anonymous listener increment a counter from this
                // scope, so only the first onHasPermission call places a call and later calls do
                // nothing.
                final int[] sucessT = {0};
                PermissionManger.checkPermission(LianmengClientDetailActivity.this, "",
                        new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                sucessT[0]++;
                                if (sucessT[0] == 1) {
                                    // mobie is preferred; tel is dialed only when mobie matches
                                    // the empty string. ACTION_CALL dials with no confirmation
                                    // screen, which is why the CALL_PHONE permission is checked
                                    // first.
                                    if (StringUtil.isSame("", mobie)) {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                                        LianmengClientDetailActivity.this.startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobie));
                                        LianmengClientDetailActivity.this.startActivity(intent);
                                    }
                                }
                            }
                        });
                break;
            case R.id.tv_duanXin://短信
                // Picks the number the same way as the call branch; ACTION_SENDTO with an smsto
                // URI opens an SMS app with an empty body and needs no permission.
                if (StringUtil.isSame("", mobie)) {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel));
                    intent.putExtra("sms_body", "");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + mobie));
                    intent.putExtra("sms_body", "");
                    startActivity(intent);
                }
                break;
            case R.id.faZhangHao:
                // The first tap requests the account text and asks for the dialog; once
                // sendInfoStr is filled, later taps share at once with no new request.
                if (StringUtil.isEmpty(sendInfoStr)) {//是否分享发账号
                    GetUserInfoByXid(1);
                } else {
                    shareDialog();
                }
                break;
        }
        // Runs after the switch for every tapped view, including back after finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 获取待付款、待配货、待收货、退货数量
     */
    public void getTongDatas() {
        // The GetTongDatas callback closes this loading dialog.
        showLoadDialog();
        Paramats paramats = new Paramats("OrderManageAction.OnlineOrderCount", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        paramats.setParameter("customerxpartsid", mUser.xpartscompanyid);
        // keId from the Intent identifies the customer whose counts are requested.
        paramats.setParameter("customerid", keId);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetTongDatas(LianmengClientDetailActivity.this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, LianmengClientDetailActivity.this, false);

    }

    /**
     * 获取分享用的账号信息
     */
    private void GetUserInfoByXid(int IsShow) {
        // Stored before the request so the asynchronous callback can tell which mode started it.
        isShowShare = IsShow;
        try {
            Paramats paramats = new Paramats("AccountAction.GetUserInfoByXid", mUser.rentid);
            // Mode 0 sends an empty customerMobile. Mode 1 needs mobie to pass
            // StringUtil.IsValidMobileNo; otherwise it shows a toast and returns without sending,
            // so sendInfoStr stays empty.
            if (isShowShare == 0) {
                paramats.setParameter("customerMobile", "");
            } else {
                if (StringUtil.IsValidMobileNo(mobie)) {
                    paramats.setParameter("customerMobile", mobie);
                } else {
                    ToastUtil.showToast(getApplicationContext(), "公司手机号码不正确");
                    return;
                }
            }
            paramats.setParameter("usertoken", mUser.userToken);
            paramats.setParameter("userId", mUser.userid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            paramats.setParameter("vendorxpartsid", mUser.xpartscompanyid);

            // customerid carries the customer, while customercompanyid and vendorxpartsid both
            // send the signed-in user's own xpartscompanyid.
            paramats.setParameter("customerid", keId);//客户id
            paramats.setParameter("customercompanyid", mUser.xpartscompanyid);
            ApiCaller2 apiCaller2 = new ApiCaller2(new GetUserInfoByXidListener(LianmengClientDetailActivity.this));
            // Goes to a fixed service base URL, unlike getTongDatas, which takes its URL from
            // Constant.getErpUrl.
            apiCaller2.entrace("https://api.partsvendor.example/appservice.asmx/", paramats, LianmengClientDetailActivity.this, false);
        } catch (Exception e) {
        }
    }

    /**
     * Turns the account response into the share text and, in mode 1, opens the share dialog.
     */
    class GetUserInfoByXidListener extends DefaultHttpCallback {
        public GetUserInfoByXidListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            // If the result cannot be parsed, the callback ends silently and sendInfoStr keeps its
            // old value.
            if (value == null) {
                return;
            }
            String pwd = value.getDataFieldValue("pwd");
            String companyid = value.getDataFieldValue("companyid");
            try {
                // companyid may come as a decimal string. It is rounded half-up to two places and
                // then truncated by intValue, so "1024.00" gives "1024" and "12.5" gives "12". A
                // value BigDecimal cannot parse throws, and the catch puts back the raw field.
                if (!StringUtil.isEmpty(companyid)) {
                    BigDecimal b1 = new BigDecimal(companyid);
                    companyid = (b1.setScale(2, BigDecimal.ROUND_HALF_UP).intValue() + "");
                }
            } catch (Exception e) {
                companyid = value.getDataFieldValue("companyid");
            }
            String rentId = value.getDataFieldValue("chainname");
            String shortname = value.getDataFieldValue("usercode");
            String downloadUrl = value.getDataFieldValue("DownloadUrl");
            // Builds the message from usercode@companyid, chainname, pwd and DownloadUrl, and
            // caches it for later faZhangHao taps.
            sendInfoStr = "尊敬的用户您好," + shortname + "@" + companyid + "是您在" + rentId + "商城的登录账号，初始密码为" + pwd + "," + downloadUrl;
            // Only mode 1 opens the dialog; mode 0 only caches the text.
            if (isShowShare == 1) {
                shareDialog();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            // A toast appears only when the failure body parses and carries a non-empty Message.
            if (value != null && !StringUtil.isEmpty(value.Message)) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
            }
        }
    }


    protected void shareDialog() {
        // The share panel offers only WeChat and SMS.
        SHARE_MEDIA[] displaylist = {SHARE_MEDIA.WEIXIN, SHARE_MEDIA.SMS};
        UMImage thumb = new UMImage(this, BitmapFactory.decodeResource(getResources(), R.mipmap.iv_wx));

        // The shared item is a web link with a bundled bitmap thumbnail and a fixed title, and the
        // account text goes in its description.
        UMWeb web = new UMWeb("http://a.app.qq.com/o/simple.jsp?pkgname=com.synetec.cloudshop");
        web.setThumb(thumb);  //缩略图
        web.setTitle("汽配云");//标题
        web.setDescription(sendInfoStr);//描述
        new ShareAction(LianmengClientDetailActivity.this).setDisplayList(displaylist).withMedia(web).setListenerList(umShareListener).open();
    }

    /**
     * 回调
     */
    private UMShareListener umShareListener = new UMShareListener() {
        // Nothing happens when sharing starts; each of the other three outcomes shows a short
        // toast that names the platform.
        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(LianmengClientDetailActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(LianmengClientDetailActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(LianmengClientDetailActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Fills the four order-count views from the count response and closes the loading dialog.
     */
    class GetTongDatas extends DefaultHttpCallback {
        public GetTongDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            if (value != null) {
                try {
                    // Each count is shown as the raw string from the response, with no number
                    // formatting.
                    String isNotPaidCount = value.getDataFieldValue("isNotPaidCount");//付款，待付款
                    String isNotSendCount = value.getDataFieldValue("isNotSendCount");//未发货
                    String isWaitRecive = value.getDataFieldValue("isWaitRecive");//待收货
                    String salReturnCount = value.getDataFieldValue("salReturnCount");//退货
                    tv_fuKuan.setText(isNotPaidCount);
                    tv_peiHuo.setText(isNotSendCount);
                    tv_shouHuo.setText(isWaitRecive);
                    tv_tuiHuo.setText(salReturnCount);
                } catch (Exception e) {
                }
                // Called after the try block, so an exception while filling the views still closes
                // the dialog.
                dismissLoadDialog();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            // Failure always closes the dialog and shows either the server Message or, when the
            // body does not parse, the generic server_error string.
            if (value != null) {
                ToastUtil.showToast(getApplicationContext(), value.Message);
                dismissLoadDialog();
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
                dismissLoadDialog();
            }
        }
    }
}
