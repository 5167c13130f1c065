/*
 * Loads an unused invitation code and its bound customer name when the screen opens. A share tap
 * sends a WeChat mini-program message whose register path carries that code. Picking a customer in
 * CustomActivity (request code 101) binds that customer to the code on the server. The text of
 * tv_code doubles as state: empty or the "请购买网点数" placeholder means there is no code. In that case
 * the customer selector is hidden and the share path has no inviteCode. Both server calls go
 * through ApiCaller2 with inner callbacks, and each callback dismisses the loading dialog it
 * shares with the request method.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.CustomActivity;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;
import java.util.Map;

/*
 * 智修宝推广
 * */
public class GeneralizeInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * tv_code's text is read back by the share, bind and visibility logic, so changing its
     * placeholder text means changing every comparison with "请购买网点数".
     */
    TextView tv_code, tv_selectCus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generalize_info);
        initView();
    }

    public void initView() {
        tv_code = findViewById(R.id.tv_code);
        tv_selectCus = findViewById(R.id.tv_selectCus);
        findViewById(R.id.tv_share).setOnClickListener(this);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        tv_selectCus.setOnClickListener(this);

        findViewById(R.id.rl_search).setVisibility(View.GONE);
        ((TextView) findViewById(butterknife.R.id.title)).setText("智修宝推广");
        // Called from initView, so every onCreate fetches the code again.
        getRepairActionGetUnusedInvitationCode();
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_share:
                // A new API handle is created on each tap; sendReq hands the request to the WeChat
                // client.
                final IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
                WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
                miniProgramObj.webpageUrl = "https://www.baidu.com/"; // 兼容低版本的网页链接
                miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
                // The code is added as the inviteCode query parameter only when the text is
                // non-empty and not the "请购买网点数" default. Otherwise the register page opens without one.
                if (!StringUtil.isEmpty(tv_code.getText().toString()) && !StringUtil.isSame(tv_code.getText().toString(), "请购买网点数")) {
                    miniProgramObj.path = "pages/index/register?inviteCode=" + tv_code.getText().toString();
                } else {
                    miniProgramObj.path = "pages/index/register";
                }
                WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
                msg.title = "邀请您加入";                    // 小程序消息title
                msg.description = "小程序消息描述";               // 小程序消息desc

                Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.mipmap.fenxiangtubiao);//设置缩略图
                if (null != thumb) {
                    msg.setThumbImage(thumb);
                } else {
                    Bitmap thumb1 = BitmapFactory.decodeResource(getResources(), R.mipmap.fenxiangtubiao);
                    msg.setThumbImage(thumb1);
                }

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                // Gives each share a distinct transaction tag built from "miniProgram" plus the
                // current time in milliseconds.
                req.transaction = buildTransaction("miniProgram");
                req.message = msg;
                // WXSceneSession targets a chat session, not the moments timeline.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
                break;
            case R.id.tv_selectCus:
                intent = new Intent(this, CustomActivity.class);
                intent.putExtra("isGeneralizeInfoGoTo", true);
                // Code 101 is matched in onActivityResult, which passes the picked customer on to
                // the bind request.
                startActivityForResult(intent, 101);
                break;
        }
        // tv_selectCus is excluded so the picker, already started for a result above, is not
        // launched a second time with plain startActivity.
        if (intent != null && v.getId() != R.id.tv_selectCus) {
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A null type yields only the millisecond timestamp; otherwise the type is prefixed, e.g.
     * "miniProgram" followed by the digits.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Each callback only shows a short toast that names the share platform and the outcome.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {


            Toast.makeText(GeneralizeInfoActivity.this, share_media + " 开始分享啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(GeneralizeInfoActivity.this, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(GeneralizeInfoActivity.this, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(GeneralizeInfoActivity.this, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    public void getRepairActionGetUnusedInvitationCode() {
        showLoadDialog();
        Paramats paramats = new Paramats("RepairAction.GetUnusedInvitationCode", mUser.rentid);
        // Sends to a fixed service address instead of Constant.getErpUrl, which the delivery
        // fragment uses.
        new ApiCaller2(new GetRepairActionGetUnusedInvitationCode(this)).entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);
    }

    private class GetRepairActionGetUnusedInvitationCode extends DefaultHttpCallback {

        public GetRepairActionGetUnusedInvitationCode(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // Both labels are reset to their defaults before parsing, so a missing or empty field
            // leaves the placeholder in place.
            tv_code.setText("请购买网点数");
            tv_selectCus.setText("选择客户");
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // Only the first row of "table" is used; a null or empty table keeps the defaults
                // set above.
                List<Map<String, Object>> mList = returnValue.getDataTableFieldValue("table");
                if (mList != null && mList.size() != 0) {
                    String code = "", customerName = "";
                    if (mList.get(0).get("code") != null) {
                        code = mList.get(0).get("code").toString();
                    }
                    if (mList.get(0).get("customername") != null) {
                        customerName = mList.get(0).get("customername").toString();
                    }
                    if (!StringUtil.isEmpty(code)) {
                        tv_code.setText(code);
                    }
                    if (!StringUtil.isEmpty(customerName)) {
                        tv_selectCus.setText(customerName);
                    }

                }

            } else {
                // A response that fails to parse still shows the defaults and still runs the
                // visibility check below.
                ToastUtil.showToast(GeneralizeInfoActivity.this, getString(R.string.server_error));
            }
            // Runs on both callback paths, so the selector's visibility always follows whatever
            // text tv_code ended up with.
            setSelectCusVisible();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(GeneralizeInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(GeneralizeInfoActivity.this, getString(R.string.server_error));
            }
            tv_code.setText("请购买网点数");
            tv_selectCus.setText("选择客户");
            setSelectCusVisible();
        }
    }

    /**
     * Binds the picked customer's name and id to the code currently shown. A null model dismisses
     * the dialog, shows a toast and sends nothing.
     */
    public void getRepairActionBindCustomer(final CustomerOrSupplierModel customerOrSupplierModel) {
        showLoadDialog();
        Paramats paramats = new Paramats("RepairAction.BindCustomer", mUser.rentid);
        paramats.setParameter("code", tv_code.getText().toString());
        if (customerOrSupplierModel == null) {
            dismissLoadDialog();
            ToastUtil.showmToast(this, "没有找到客户！");
            return;
        }
        paramats.setParameter("customerName", customerOrSupplierModel.name);
        paramats.setParameter("customerId", customerOrSupplierModel.id);
        new ApiCaller2(new GetRepairActionBindCustomer(this, customerOrSupplierModel)).entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);
    }

    private class GetRepairActionBindCustomer extends DefaultHttpCallback {
        /**
         * Kept so the success callback can show the chosen name without reading it from the
         * response.
         */
        CustomerOrSupplierModel customerOrSupplierModel;

        public GetRepairActionBindCustomer(Context context, CustomerOrSupplierModel customerOrSupplierModel) {
            super(context);
            this.customerOrSupplierModel = customerOrSupplierModel;
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                // Only a parsed response is checked; on success the selector label becomes the
                // chosen customer's name, and no response field is read.
                tv_selectCus.setText(customerOrSupplierModel.name);
            } else {
                ToastUtil.showToast(GeneralizeInfoActivity.this, getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(GeneralizeInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(GeneralizeInfoActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * The selector is shown only when tv_code holds a real code, meaning non-empty text that
     * differs from the placeholder.
     */
    public void setSelectCusVisible() {
        if (StringUtil.isEmpty(tv_code.getText().toString()) || StringUtil.isSame(tv_code.getText().toString(), "请购买网点数")) {
            tv_selectCus.setVisibility(View.GONE);
        } else {
            tv_selectCus.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data triggers binding; a missing "customerOrSupplierModel" extra
        // arrives as null and is rejected inside getRepairActionBindCustomer.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            if (data != null) {
                getRepairActionBindCustomer((CustomerOrSupplierModel) data.getSerializableExtra("customerOrSupplierModel"));
            }
        }
    }
}
