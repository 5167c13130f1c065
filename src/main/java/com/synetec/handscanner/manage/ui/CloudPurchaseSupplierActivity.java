/*
 * Drives the screen where a company applies to become a cloud-purchasing supplier. It loads the
 * current application, shows a message and an action that depend on the application's status, and
 * sends submit, reapply, fee-confirmation and category-delete requests. Each request builds a
 * Paramats action, posts it through ApiCaller2, and handles the reply in a private
 * DefaultHttpCallback subclass that writes shared activity fields and views. The application reply
 * fills mList, mid and getFirstRegisterStatus, then setStatus picks the visible state from the
 * status, auditMode and paystatus. Clicks are routed by view id to dialogs, child activities or
 * further requests, and successful changes end by reloading through getFirstRegister or
 * re-rendering with setStatus.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.CloudPurchaseSupplierAdapt;
import com.synetec.handscanner.manage.adapt.PullDownCommonAdapt;
import com.synetec.handscanner.model.GetCloudPurchaseParameters;
import com.synetec.handscanner.model.GetFirstRegisterDetail;
import com.synetec.handscanner.model.GetFirstRegisterStatus;
import com.synetec.handscanner.model.GetTopupFees;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Implements OnClickListener itself, so every clickable view in the layout, including the retry
 * overlay, shares the single onClick switch.
 */
public class CloudPurchaseSupplierActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Index in mList of the row being deleted. deleteRegisteInfo(int) sets it and the delete reply
     * reads it, so it must still point to that row when the reply arrives.
     */
    int currentDeletePosition = 0;
    /**
     * Categories of the application, shared with the list adapter by reference. Changing items
     * here and then calling notifyDataSetChanged is how the list refreshes. initView creates it
     * before any reply can fill it.
     */
    List<GetFirstRegisterDetail> mList;
    /**
     * First row of the application's status table, or null until a load returns one. setStatus and
     * the option button read its paystatus, amounts, city and reason.
     */
    GetFirstRegisterStatus getFirstRegisterStatus;
    /**
     * Last status passed to setStatus. Judging by the texts setStatus shows, -1 is editable, 0
     * submitted, 1 approved and 2 rejected. onClick uses it to choose between paying and
     * reapplying.
     */
    int currentState;
    CloudPurchaseSupplierAdapt mCloudPurchaseSupplierAdapt;
    LinearLayout lyAddMainBusiness;
    TextView tvAddMainBusiness, tvSubmitInfo, tvCity, tvStatus, tvContent, tvOption;
    LinearLayout lyContent;
    RelativeLayout rlContent, rlClick, rlLoad, rlFirstLoad;
    /**
     * Set to 1 when the registration check succeeds and to 0 when it fails, and stays 0 when the
     * check is never sent. At 1 the fee dialog leaves out the shop and phone-charge rows.
     */
    double isOpenShop;
    String companyidStr;
    /**
     * Fee values read as strings from the application reply, plus the id of the chosen phone
     * top-up. They are parsed with StringUtil.parseDouble only when the fee dialog shows or sums
     * them.
     */
    String cloudShopFeeStr, telephoneFeeStr, eachBrandFee, totalBrandFeeStr, telephoneFeeIdStr;
    /**
     * Backing list of the top-up spinner. The top-up reply clears and refills it, and the spinner
     * listener reads from it by position.
     */
    List<Object> mCurrentFlower = new ArrayList<Object>();
    /**
     * Created in initDialog before getTopupFees is sent, because GetTopupFeesListener calls
     * notifyDataSetChanged on it.
     */
    PullDownCommonAdapt mPullDownCommonAdapt;
    /**
     * Kept in a field so that the cancel button and the fee-confirmation reply can both dismiss
     * the fee dialog.
     */
    Dialog cloudSupplierDialog;
    /**
     * Application id taken from the status row and sent with submit, reapply and fee confirmation.
     * It stays 0 until a status row is loaded.
     */
    int mid;
    /**
     * Value of the AuditMode parameter, 0 until the parameters reply sets it. At 0 the pay-first
     * flow with the fee dialog is used. At 1 the application is submitted directly. Any nonzero
     * value takes setStatus's review-first branch.
     */
    double auditMode;
    /**
     * Launch extra. Only the value 1 makes initView send the registration check.
     */
    int ismainsend = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppContext.getInstance().addActivity2(this);
        setContentView(R.layout.activity_cloud_purchase_suppliers);
        // initDate runs before initView because initView reads ismainsend, and getFirstRegister
        // may fall back to companyidStr.
        initDate();
        initView();
    }

    /**
     * Reads the launch extras. With no intent, ismainsend stays 0 and companyidStr stays null.
     */
    private void initDate() {
        Intent mIntent = getIntent();
        if (mIntent != null) {
            ismainsend = mIntent.getIntExtra("ismainsend", 0);
            companyidStr = mIntent.getStringExtra("companyid");
        }
    }

    /**
     * 验证 是否是新用户的接口
     */
    private void checkIsRegisted() {
        // Posts the registration check with the user's session fields. The reply only sets
        // isOpenShop, which initDialog reads later, so the result counts only if the reply arrives
        // before the fee dialog is opened.
        Paramats paramats = new Paramats("CloudPurchaseAction.CheckIsRegisted", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("CompanyId", mUser.xpartscompanyid);
        new ApiCaller2(new CheckIsRegistedListener(this)).entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);
    }

    /**
     * Any successful reply counts as already registered and any failure as not. The reply body is
     * never inspected.
     */
    private class CheckIsRegistedListener extends DefaultHttpCallback {
        public CheckIsRegistedListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            isOpenShop = 1;
        }

        @Override
        public void onResponseFailed(String result) {
            isOpenShop = 0;
        }
    }

    /**
     * 入驻-云采购（供应商）
     */
    private void getFirstRegister() {
        // Loads the application. The company id comes from the logged-in user when there is one,
        // otherwise from the launch extra. Called at start, on retry, after categories are chosen,
        // after fee confirmation and after each delete.
        Paramats paramats = new Paramats("CloudPurchaseAction.GetFirstRegisterInfo");
        if (mUser != null) {
            paramats.setParameter("companyid", mUser.xpartscompanyid);
        } else {
            paramats.setParameter("companyid", companyidStr);
        }

        new ApiCaller2(new GetFirstRegisterListener(this)).entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);
    }

    private class GetFirstRegisterListener extends DefaultHttpCallback {
        public GetFirstRegisterListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            // Also closes a loading dialog left open by an earlier request. Fee confirmation
            // relies on this reload to close its dialog.
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // The reply carries two tables, 'table' with the status row and 'detail' with the
            // chosen categories, and it also carries fee values in its data fields.
            List<GetFirstRegisterStatus> mListGetFirstRegisterStatus = (List<GetFirstRegisterStatus>) mReturnValue.getPersons("table", GetFirstRegisterStatus.class);
            List<GetFirstRegisterDetail> mListGetFirstRegisterDetail = (List<GetFirstRegisterDetail>) mReturnValue.getPersons("detail", GetFirstRegisterDetail.class);
            cloudShopFeeStr = mReturnValue.getDataFieldValue("CloudShopFee");
            telephoneFeeStr = mReturnValue.getDataFieldValue("TelephoneFee");
            eachBrandFee = mReturnValue.getDataFieldValue("EachBrandFee");
            totalBrandFeeStr = mReturnValue.getDataFieldValue("TotalBrandFee");
            // The category list is replaced only when the reply has detail rows. An empty or
            // missing detail table leaves mList as it was.
            if (mListGetFirstRegisterDetail != null && mListGetFirstRegisterDetail.size() > 0) {
                mList.clear();
                mList.addAll(mListGetFirstRegisterDetail);
                mCloudPurchaseSupplierAdapt.notifyDataSetChanged();
            }
            // Only the first status row is used. Without one, the content panel and the current
            // status stay as they were.
            if (mListGetFirstRegisterStatus != null && mListGetFirstRegisterStatus.size() > 0) {
                getFirstRegisterStatus = mListGetFirstRegisterStatus.get(0);
                mid = getFirstRegisterStatus.mid;
                rlContent.setVisibility(View.VISIBLE);
                // Runs after mList is refreshed, because the review-first message counts mList.
                setStatus(getFirstRegisterStatus.status);
                if (!StringUtil.isEmpty(getFirstRegisterStatus.city)) {
                    tvCity.setText(getFirstRegisterStatus.city.trim());
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            // State 0 is taken to mean that no application exists yet: the add-category entry is
            // shown and the content panel hidden. Any other state shows the server message, or a
            // generic error when the body does not parse.
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null && mReturnValue.State == 0) {
                lyAddMainBusiness.setVisibility(View.VISIBLE);
                rlContent.setVisibility(View.GONE);
            } else {
                if (mReturnValue != null) {
                    ToastUtil.showToast(CloudPurchaseSupplierActivity.this, mReturnValue.Message);
                } else {
                    ToastUtil.showToast(CloudPurchaseSupplierActivity.this, getString(R.string.server_error));
                }
            }
        }
    }

    /**
     * Renders the panel for a status and stores the status in currentState. It first hides the
     * content block and the add entry, then each branch shows what it needs, so a status with no
     * branch leaves both hidden. Every branch except -1 reads getFirstRegisterStatus, so a status
     * row must already be loaded.
     */
    private void setStatus(int status) {
        currentState = status;
        lyContent.setVisibility(View.GONE);
        lyAddMainBusiness.setVisibility(View.GONE);
        // auditMode 0 is the pay-first flow. An unpaid submission shows the fee and a pay button,
        // and a paid one waits for review.
        if (auditMode == 0) {
            if (status == -1) {
                tvAddMainBusiness.setVisibility(View.VISIBLE);
                tvSubmitInfo.setVisibility(View.VISIBLE);
                // setIsDelete(1) makes the adapter editable for status -1.
                // FirstRegisterSubmitListener sets it back to 0.
                mCloudPurchaseSupplierAdapt.setIsDelete(1);
                mCloudPurchaseSupplierAdapt.notifyDataSetChanged();
            } else if (getFirstRegisterStatus.paystatus == 0 && status == 0) {
                // The category count is cy + sy + zm + zx from the status row: for example, 1, 2,
                // 0 and 1 give 4. calltime goes through subZeroAndDot before it is formatted.
                String mString = String.format("您申请了开通云店铺、商务电话充值 %s分钟，入驻类别%d个，入驻城市为%s，有效期为1年，须支付费用：%s元", StringUtil.subZeroAndDot(getFirstRegisterStatus.calltime), getFirstRegisterStatus.cy + getFirstRegisterStatus.sy + getFirstRegisterStatus.zm + getFirstRegisterStatus.zx, getFirstRegisterStatus.city.trim(), getFirstRegisterStatus.actualtotalamt);
                tvStatus.setVisibility(View.GONE);
                tvContent.setText(mString);
                tvAddMainBusiness.setVisibility(View.GONE);
                tvSubmitInfo.setVisibility(View.GONE);
                lyContent.setVisibility(View.VISIBLE);
                tvOption.setText("立即支付");
            } else if (getFirstRegisterStatus.paystatus == 1 && status == 0) {
                // Same count and amounts as the unpaid case, but with the option button hidden and
                // a paid status label shown.
                String mString = String.format("您申请了开通云店铺、商务电话充值%s分钟，入驻类别%d个，入驻城市为%s，有效期为1年，费用：%s元，已支付成功。示例平台客服人员将在24小时对内您的申请进行审核、开通。", StringUtil.subZeroAndDot(getFirstRegisterStatus.calltime), getFirstRegisterStatus.cy + getFirstRegisterStatus.sy + getFirstRegisterStatus.zm + getFirstRegisterStatus.zx, getFirstRegisterStatus.city.trim(), getFirstRegisterStatus.actualtotalamt);
                tvContent.setText(mString);
                tvAddMainBusiness.setVisibility(View.GONE);
                tvSubmitInfo.setVisibility(View.GONE);
                tvOption.setVisibility(View.GONE);
                lyContent.setVisibility(View.VISIBLE);
                tvStatus.setText("支付成功");
                tvStatus.setVisibility(View.VISIBLE);
            } else if (status == 2) {
                // The server's reason text is placed between the fixed lines of the rejection
                // message.
                String mString = "很抱歉，您申请入驻的类别未能通过示例平台的认证.\n未通过的原因如下:\n" + getFirstRegisterStatus.reason + "\n如果您有疑问，请致电我们的客服人员。";
                tvContent.setText(mString);
                tvAddMainBusiness.setVisibility(View.GONE);
                tvSubmitInfo.setVisibility(View.GONE);
                tvOption.setVisibility(View.GONE);
                lyContent.setVisibility(View.VISIBLE);
                tvStatus.setText("审核未通过");
                tvStatus.setVisibility(View.VISIBLE);
            }
        } else {
            if (status == 0) {
                tvAddMainBusiness.setVisibility(View.GONE);
                tvSubmitInfo.setVisibility(View.GONE);
                lyContent.setVisibility(View.VISIBLE);
                tvStatus.setVisibility(View.GONE);
                tvOption.setText("重新申请");
                // Here the count comes from mList rather than from the status row, so it matches
                // the list as currently loaded. An empty list shows 0.
                String mString = String.format("您提交了%d个入驻类别，入驻城市为%s。示例平台客服人员将在24小时对内您的申请进行审核,烦请耐心等待。", StringUtil.isEmpty(mList) ? 0 : mList.size(), getFirstRegisterStatus.city.trim());
                tvContent.setText(mString);
            } else if (status == -1) {
                tvAddMainBusiness.setVisibility(View.VISIBLE);
                tvSubmitInfo.setVisibility(View.VISIBLE);
                mCloudPurchaseSupplierAdapt.setIsDelete(1);
                mCloudPurchaseSupplierAdapt.notifyDataSetChanged();
            } else if (status == 1) {
                // The approved message uses the same cy + sy + zm + zx count and the
                // actualtotalamt amount as the pay-first texts.
                String mString = String.format("恭喜您，您提交的入驻申请已审核通过，共提交了%d个入驻类别，入驻城市为%s，有效期为1年，须支付费用：%s元", getFirstRegisterStatus.cy + getFirstRegisterStatus.sy + getFirstRegisterStatus.zm + getFirstRegisterStatus.zx, getFirstRegisterStatus.city.trim(), getFirstRegisterStatus.actualtotalamt);
                tvContent.setText(mString);
                tvAddMainBusiness.setVisibility(View.GONE);
                tvSubmitInfo.setVisibility(View.GONE);
                lyContent.setVisibility(View.VISIBLE);
                tvOption.setText("立即支付");
                tvStatus.setText("审核通过");
            } else if (status == 2) {
                String mString = "很抱歉，您申请入驻的类别未能通过示例平台的认证.\n未通过的原因如下:\n" + getFirstRegisterStatus.reason + "\n如果您有疑问，请致电我们的客服人员。";
                tvContent.setText(mString);
                tvAddMainBusiness.setVisibility(View.GONE);
                tvSubmitInfo.setVisibility(View.GONE);
                tvOption.setText("重新申请");
                tvStatus.setText("审核未通过!");
                lyContent.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Sends the optional registration check and the audit-mode request first, then binds the
     * views. getFirstRegister is sent last because its reply writes into mList, the adapter and
     * these views.
     */
    private void initView() {
        if (ismainsend == 1) {
            checkIsRegisted();
        }
        getCloudPurchaseParameters();
        rlFirstLoad = findViewById(R.id.first_load);
        rlLoad = rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = rlFirstLoad.findViewById(R.id.rl_click);

        rlClick.setOnClickListener(this);

        tvAddMainBusiness = (TextView) findViewById(R.id.tv_add_main_business);
        tvAddMainBusiness.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("入驻云采购供应商");
        findViewById(R.id.rl_back).setOnClickListener(this);
        lyAddMainBusiness = (LinearLayout) findViewById(R.id.ly_add_main_busines);
        lyAddMainBusiness.setOnClickListener(this);
        // The add entry starts visible and the content panel hidden until a status row arrives.
        lyAddMainBusiness.setVisibility(View.VISIBLE);

        rlContent = findViewById(R.id.rl_content);
        rlContent.setVisibility(View.GONE);

        ListView mListView = (ListView) findViewById(R.id.lv_list);
        mList = new ArrayList<GetFirstRegisterDetail>();
        mCloudPurchaseSupplierAdapt = new CloudPurchaseSupplierAdapt(CloudPurchaseSupplierActivity.this, mList);
        mListView.setAdapter(mCloudPurchaseSupplierAdapt);

        tvCity = (TextView) findViewById(R.id.tv_city);
        lyContent = (LinearLayout) findViewById(R.id.ly_content);
        tvStatus = (TextView) findViewById(R.id.tv_status);
        tvContent = (TextView) findViewById(R.id.tv_examine_content);
        tvOption = (TextView) findViewById(R.id.tv_examine_option);
        tvOption.setOnClickListener(this);
        findViewById(R.id.tv_contact_people).setOnClickListener(this);
        tvSubmitInfo = (TextView) findViewById(R.id.tv_submit_info);
        tvSubmitInfo.setOnClickListener(this);
        getFirstRegister();
    }

    /**
     * 获取申请入驻的参数
     */
    public void getCloudPurchaseParameters() {
        Paramats paramats = new Paramats("CloudPurchaseAction.GetCloudPurchaseParameters");
        new ApiCaller2(new GetCloudPurchaseParametersListener(this)).entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);
    }

    private class GetCloudPurchaseParametersListener extends DefaultHttpCallback {
        public GetCloudPurchaseParametersListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // This local mList hides the field of the same name and holds parameter rows only.
            List<GetCloudPurchaseParameters> mList = (List<GetCloudPurchaseParameters>) mReturnValue.getPersons("table", GetCloudPurchaseParameters.class);
            if (mList != null && mList.size() > 0) {
                // Scans the rows for code AuditMode and stops at the first match. If none matches,
                // auditMode keeps its earlier value.
                Iterator iterator = mList.iterator();
                while (iterator.hasNext()) {
                    GetCloudPurchaseParameters mGetCloudPurchaseParameters = (GetCloudPurchaseParameters) iterator.next();
                    if (StringUtil.isSame(mGetCloudPurchaseParameters.code, "AuditMode")) {
                        auditMode = mGetCloudPurchaseParameters.value;
                        return;
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
        }
    }

    /**
     * 用户开通-入驻申请
     */
    private void firstRegisterSubmit() {
        // Submitting needs at least one category. With an empty list only a toast is shown and
        // nothing is sent.
        if (mList.size() == 0) {
            ToastUtil.showToast(getApplicationContext(), "您还没选择入驻类别");
            return;
        }
        // Stored in the inherited loadDialog field so that either reply can dismiss it.
        loadDialog = DialogUtil.createLoadingDialog(CloudPurchaseSupplierActivity.this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Paramats paramats = new Paramats("CloudPurchaseAction.FirstRegisterSubmit", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        // mid identifies the application loaded by getFirstRegister, and is 0 if none was loaded.
        paramats.setParameter("mid", mid);

        new ApiCaller2(new FirstRegisterSubmitListener(this)).entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);
    }

    private class FirstRegisterSubmitListener extends DefaultHttpCallback {
        public FirstRegisterSubmitListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null) {
                ToastUtil.showToast(CloudPurchaseSupplierActivity.this, mReturnValue.Message);
            }
            // After a successful submit the list is locked with setIsDelete(0) and the panel moves
            // to status 0 without a reload. setResult(RESULT_OK) tells the calling screen that
            // something changed.
            mCloudPurchaseSupplierAdapt.setIsDelete(0);
            mCloudPurchaseSupplierAdapt.notifyDataSetChanged();
            setStatus(0);
            setResult(RESULT_OK);
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null) {
                ToastUtil.showToast(CloudPurchaseSupplierActivity.this, mReturnValue.Message);
            } else {
                ToastUtil.showToast(CloudPurchaseSupplierActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * 用户重新申请入驻类别
     */
    private void restRegisterState() {
        // Asks the server to reopen the application for editing.
        loadDialog = DialogUtil.createLoadingDialog(CloudPurchaseSupplierActivity.this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Paramats paramats = new Paramats("CloudPurchaseAction.RestRegisterState", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid", mid);

        new ApiCaller2(new RestRegisterStateListener(this)).entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);
    }

    private class RestRegisterStateListener extends DefaultHttpCallback {
        public RestRegisterStateListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null) {
                ToastUtil.showToast(CloudPurchaseSupplierActivity.this, mReturnValue.Message);
            }
            // On success the panel goes back to status -1 without a reload, so the current mList
            // stays on screen and becomes editable.
            setStatus(-1);
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null) {
                ToastUtil.showToast(CloudPurchaseSupplierActivity.this, mReturnValue.Message);
            } else {
                ToastUtil.showToast(CloudPurchaseSupplierActivity.this, getString(R.string.server_error));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Dispatches every registered click by view id. Ids without a case are ignored.
        switch (v.getId()) {
            case R.id.rl_back:
                CloudPurchaseSupplierActivity.this.finish();
                break;
            case R.id.tv_add_main_business:
            case R.id.ly_add_main_busines:
                Intent mIntent = new Intent(CloudPurchaseSupplierActivity.this, MainBusinessChoiceActivity.class);
                // Request code 99 marks the category chooser. onActivityResult reloads the
                // application when it returns RESULT_OK.
                startActivityForResult(mIntent, 99);
                break;
            case R.id.tv_examine_option:
                if (getFirstRegisterStatus == null) {
                    return;
                }
                // Payment opens when the pay-first flow is unpaid at status 0, or when the status
                // is 1 in either flow. Otherwise, status 0 or 2 sends a reapply.
                if ((auditMode == 0 && currentState == 0 && getFirstRegisterStatus.paystatus == 0) || currentState == 1) {
                    Intent intent = new Intent(CloudPurchaseSupplierActivity.this, SettledPayActivity.class);
                    // Passing the status object as an extra requires its type to be Serializable
                    // or Parcelable.
                    intent.putExtra("getFirstRegisterStatus", getFirstRegisterStatus);
                    // In the pay-first flow the payment screen is opened for a result with code
                    // 100 and isopen 3, so a successful payment can update this screen. Otherwise
                    // it is opened with isopen 1 and no result is awaited.
                    if (auditMode == 0) {
                        intent.putExtra("isopen", 3);
                        startActivityForResult(intent, 100);
                    } else {
                        intent.putExtra("isopen", 1);
                        startActivity(intent);
                    }
                } else if (currentState == 0 || currentState == 2) {
                    restRegisterState();
                }
                break;
            case R.id.tv_contact_people:
                // A one-element array, because the anonymous listener can only capture effectively
                // final locals. The counter lets only the first permission callback start the
                // call.
                final int[] sucessT = {0};
                PermissionManger.checkPermission(CloudPurchaseSupplierActivity.this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessT[0] = sucessT[0] + 1;
                        if (sucessT[0] == 1) {
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + "400-0000-000"));
                            startActivity(intent);
                        }
                    }
                });
                break;
            case R.id.tv_submit_info:
                // auditMode 0 shows the fee dialog, where confirming sends ConfirmRegisterFee.
                // auditMode 1 submits directly. Other values do nothing.
                if (auditMode == 0) {
                    initDialog();
                } else if (auditMode == 1) {
                    firstRegisterSubmit();
                }
                break;
            case R.id.rl_click:
                // Retry on the first-load overlay: hides the tap target, shows the loading view
                // and reloads.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                getFirstRegister();
                break;
        }
    }

    /**
     * 提交时点击暂时对话框
     */
    private void initDialog() {
        // Builds and shows the fee-summary dialog, with isOpenShop deciding the layout. At 1 only
        // the category fee is listed and the total is totalBrandFeeStr. Otherwise the shop and
        // phone-charge rows are listed, the top-up options are fetched, and the total is
        // recomputed on each spinner selection.
        cloudSupplierDialog = new Dialog(CloudPurchaseSupplierActivity.this, R.style.alertView2);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_entry_conditions, null);
        TextView tvFirstConditionTitle = view.findViewById(R.id.tv_first_condition_title);
        TextView tvOpenShopMoneyIndicate = view.findViewById(R.id.tv_open_shop_money_indicate);
        TextView tvBusinessTelephoneChargeIndicate = view.findViewById(R.id.tv_business_telephone_charge_indiacte);
        TextView tvEntryCategoryIndicate = view.findViewById(R.id.tv_entry_category_indicate);
        final TextView tvOpenShopMoney = view.findViewById(R.id.tv_open_shop_money);
        final TextView tvBusinessTelephoneCharge = view.findViewById(R.id.tv_business_telephone_charge);
        TextView tvEntryCategory = view.findViewById(R.id.tv_entry_category);
        TextView tvEntryCategoryCount = view.findViewById(R.id.tv_entry_category_count);
        final TextView tvTotalMoney = view.findViewById(R.id.tv_total_money);
        LinearLayout lyTelMoney = view.findViewById(R.id.ly_tel_money);
        LinearLayout lyCloudMoney = view.findViewById(R.id.ly_cloud_money);
        if (isOpenShop == 1) {//已经开通，不需要开通云店铺、商务电话充值
            lyCloudMoney.setVisibility(View.GONE);
            lyTelMoney.setVisibility(View.GONE);
            tvFirstConditionTitle.setVisibility(View.GONE);
            tvOpenShopMoneyIndicate.setVisibility(View.GONE);
            tvBusinessTelephoneChargeIndicate.setVisibility(View.GONE);
            // The per-category fee hint is added only when EachBrandFee parses to more than 0.
            if (StringUtil.parseDouble(eachBrandFee) > 0) {
                tvEntryCategoryIndicate.setText(String.format("1.至少选择一个入驻类别[类别认证费:%s元/年/类别]", StringUtil.subZeroAndDot(eachBrandFee)));
            } else {
                tvEntryCategoryIndicate.setText("1.至少选择一个入驻类别");
            }
            tvTotalMoney.setText(StringUtil.subZeroAndDot(totalBrandFeeStr));
        } else {
            tvOpenShopMoneyIndicate.setText(String.format("1.开通云店铺[%s元/年]", StringUtil.subZeroAndDot(cloudShopFeeStr)));
            tvOpenShopMoney.setText(StringUtil.subZeroAndDot(cloudShopFeeStr));
            tvBusinessTelephoneChargeIndicate.setText(String.format("2.商务电话充时至少1000分钟[%s元/分钟]", StringUtil.subZeroAndDot(telephoneFeeStr)));
            if (StringUtil.parseDouble(eachBrandFee) > 0) {
                tvEntryCategoryIndicate.setText(String.format("3.至少选择一个入驻类别[类别认证费:%s元/年/类别]", StringUtil.subZeroAndDot(eachBrandFee)));
            } else {
                tvEntryCategoryIndicate.setText("3.至少选择一个入驻类别");
            }

            Spinner spBigPrinter = view.findViewById(R.id.sp_telephone_charge);
            mPullDownCommonAdapt = new PullDownCommonAdapt(this, mCurrentFlower);
            spBigPrinter.setAdapter(mPullDownCommonAdapt);

            // Fetched each time the dialog opens. The spinner stays empty until the reply arrives.
            getTopupFees();

            spBigPrinter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Adds the selected top-up price, the total category fee and the shop fee: for
                    // 300, 200 and 500 the total is 1000.0 before formatting. The chosen id is
                    // kept in telephoneFeeIdStr for confirmRegisterFee.
                    GetTopupFees mGetTopupFees = (GetTopupFees) mCurrentFlower.get(position);
                    if (mGetTopupFees != null) {
                        telephoneFeeIdStr = mGetTopupFees.id;
                        tvBusinessTelephoneCharge.setText(StringUtil.subZeroAndDot(mGetTopupFees.price));
                        double total = StringUtil.parseDouble(mGetTopupFees.price) + StringUtil.parseDouble(totalBrandFeeStr) + StringUtil.parseDouble(cloudShopFeeStr);
                        tvTotalMoney.setText(StringUtil.subZeroAndDot("" + StringUtil.exactDoubleValue("" + total)));
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
        }
        // The category count and the category total are filled in for both layouts. A null mList
        // counts as 0.
        tvEntryCategoryCount.setText(String.format("类别年认证费(%d个类别)", mList != null ? mList.size() : 0));
        tvEntryCategory.setText(StringUtil.subZeroAndDot(totalBrandFeeStr));

        TextView tvApplicationSettledown = view.findViewById(R.id.tv_application_settledown);
        TextView tvCalcel = view.findViewById(R.id.tv_cancle);
        tvCalcel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cloudSupplierDialog != null && !isFinishing()) {
                    cloudSupplierDialog.dismiss();
                }
            }
        });
        tvApplicationSettledown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming does not close this dialog. ConfirmRegisterFeeListener closes it on
                // success, so after a failure it stays open for another try.
                confirmRegisterFee();
            }
        });
        Window mWindow = cloudSupplierDialog.getWindow();
        mWindow.setGravity(Gravity.CENTER);
        mWindow.setWindowAnimations(R.style.mystyle);
        cloudSupplierDialog.show();
        cloudSupplierDialog.setContentView(view);
        cloudSupplierDialog.setCanceledOnTouchOutside(true);
        cloudSupplierDialog.show();
    }

    /**
     * 提交入驻费用
     */
    private void confirmRegisterFee() {
        // Sends the fee confirmation for application mid with the chosen top-up id. When no
        // spinner item was selected, as in the already-open layout, telephoneFeeIdStr keeps its
        // earlier value, which starts as null.
        loadDialog = DialogUtil.createLoadingDialog(CloudPurchaseSupplierActivity.this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Paramats paramats = new Paramats("CloudPurchaseAction.ConfirmRegisterFee", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("mid", mid);
        paramats.setParameter("telephoneFeeId", telephoneFeeIdStr);

        new ApiCaller2(new ConfirmRegisterFeeListener(this)).entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);
    }

    private class ConfirmRegisterFeeListener extends DefaultHttpCallback {
        public ConfirmRegisterFeeListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null) {
                ToastUtil.showToast(CloudPurchaseSupplierActivity.this, mReturnValue.Message);
            }
            // On success the fee dialog closes and the application is reloaded. The loading dialog
            // is left for GetFirstRegisterListener to dismiss when that reload replies.
            if (cloudSupplierDialog != null && !isFinishing()) {
                cloudSupplierDialog.dismiss();
            }

            setResult(RESULT_OK);
            getFirstRegister();
        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null) {
                ToastUtil.showToast(CloudPurchaseSupplierActivity.this, mReturnValue.Message);
            } else {
                ToastUtil.showToast(CloudPurchaseSupplierActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * 商务电话价格类别
     */
    protected void getTopupFees() {
        // Requests the displayable top-up prices as one page of up to 1000 rows, so no further
        // pages are fetched.
        Paramats paramats = new Paramats("TelephoneAction.GetTopupFees", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("CompanyId", mUser.xpartscompanyid);
        paramats.setParameter("isDisplay", 1);

        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 1000;
        paramats.Pager = pager;
        new ApiCaller2(new GetTopupFeesListener(this)).entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);
    }

    private class GetTopupFeesListener extends DefaultHttpCallback {

        public GetTopupFeesListener(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<GetTopupFees> list = (List<GetTopupFees>) mReturnValue.getPersons("table", GetTopupFees.class);
            // The list is cleared first so that reopening the dialog does not add duplicates. Only
            // top-ups priced at 200 or more are kept: for prices 100, 200 and 500, the spinner
            // lists 200 and 500.
            mCurrentFlower.clear();
            for (int i = 0; i < list.size(); i++) {
                GetTopupFees mGetTopupFees = list.get(i);
                if (StringUtil.parseDouble(mGetTopupFees.price) >= 200) {
                    mCurrentFlower.add(mGetTopupFees);
                }
            }
            mPullDownCommonAdapt.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null) {
                ToastUtil.showToast(CloudPurchaseSupplierActivity.this, mReturnValue.Message);
            } else {
                ToastUtil.showToast(CloudPurchaseSupplierActivity.this, getString(R.string.server_error));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 99, the category chooser, reloads the application. Code 100, payment in the
        // pay-first flow, marks the loaded status as paid locally and re-renders status 0, which
        // shows the paid, awaiting-review text without contacting the server.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            getFirstRegister();
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            if (getFirstRegisterStatus != null) {
                getFirstRegisterStatus.paystatus = 1;
                setStatus(0);
            }
        }
    }

    /**
     * 删除入驻申请的品牌
     */
    private void deleteRegisteInfo(int mid, int did) {
        // Asks the server to remove category did from application mid.
        Paramats paramats = new Paramats("CloudPurchaseAction.DeleteRegisteInfo", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("CompanyId", mUser.xpartscompanyid);
        paramats.setParameter("mid", mid);
        paramats.setParameter("did", did);
        new ApiCaller2(new DeleteRegisteInfoListener(this)).entrace("https://dc.service.example/appservice.asmx/", paramats, this, false);
    }

    private class DeleteRegisteInfoListener extends DefaultHttpCallback {

        public DeleteRegisteInfoListener(Context mContext) {
            super(mContext);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            // Removes the row at currentDeletePosition locally and then reloads. The reload leaves
            // mList unchanged when the detail table comes back empty, so when the last row is
            // deleted, this local removal is what clears it.
            mList.remove(currentDeletePosition);
            mCloudPurchaseSupplierAdapt.notifyDataSetChanged();
            getFirstRegister();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (mReturnValue != null) {
                ToastUtil.showToast(CloudPurchaseSupplierActivity.this, mReturnValue.Message);
            } else {
                ToastUtil.showToast(CloudPurchaseSupplierActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Public entry point for deleting the category at position in mList. It stores the position
     * for the reply and sends the row's own mid and did, so position must be a valid index into
     * mList.
     */
    public void deleteRegisteInfo(int position) {
        currentDeletePosition = position;
        GetFirstRegisterDetail mGetFirstRegisterDetail = mList.get(position);
        deleteRegisteInfo(mGetFirstRegisterDetail.mid, mGetFirstRegisterDetail.did);
    }
}
