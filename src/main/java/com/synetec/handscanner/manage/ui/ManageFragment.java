/*
 * Builds a dashboard screen for a PayMainActivity host and routes its tiles to other screens. A
 * rights query returns a list of MOBILE ids, and balance, sales, stock and visit figures are
 * loaded from the server and shown only when their id is in that list; otherwise they stay masked
 * as asterisks. Tile clicks switch host tabs, open screens directly, or first ask checkMobileRight
 * for a right code; a few tiles are gated locally by cached module names. A typed, key-entered or
 * scanned code runs a search, then a detail fetch, then a product dialog whose grid leads to
 * preview, edit, photo or share. Sharing builds a shop link held in fields that later board
 * callbacks read, and it can render barcode cards to images.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.db.DataUtil;
import com.synetec.handscanner.hjui.produce.HjProduceIndexActivity;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.hjui.report.HjReportIndexActivity;
import com.synetec.handscanner.hjui.stock.HjStorageIndexActivity;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Popedomtable;
import com.synetec.handscanner.mymodel.SearchModle1_1;
import com.synetec.handscanner.mymodel.SearchModle2_1;
import com.synetec.handscanner.mymodel.SearchModle2_3;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.ui.HjSaleIndexActivity;
import com.synetec.handscanner.util.BitmapUtil;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.view.CircleImageView;
import com.synetec.handscanner.view.RoundProgressBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 展示页面 会员界面
 */

public class ManageFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Host activity, set only in onAttach when the host is a PayMainActivity. Nearly every method
     * calls through it without a null check, so the fragment must be attached to that activity
     * type before onCreateView runs.
     */
    PayMainActivity mPayMainActivity;
    View view;
    TextView tvTitle;

    SharedPreferences mSharedPreferences;
    /**
     * Module permission rows parsed from shared preferences. It is null when nothing valid is
     * stored; the procurement, sales and stock tiles scan its modulename values for an exact
     * match.
     */
    List<Popedomtable> mList;

    /**
     * Keeps a typed reference to the host so later calls can use PayMainActivity methods such as
     * checkMobileRight and setTabSelection.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof PayMainActivity) {
            this.mPayMainActivity = (PayMainActivity) activity;
        }
    }

    /**
     * checKanban runs first but only starts asynchronous work. Its callbacks write to TextViews
     * that initView assigns, which works because the network replies arrive after this synchronous
     * method has finished. onResume calls checKanban again, so on first display the four figure
     * requests go out twice.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        checKanban();

        view = inflater.inflate(R.layout.fragment_pay_manage, null);
        initSharePrefrence();
        initView();
        getSld();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Loads the cached module list from the private preference file. An empty string or the
     * literal text "null" leaves mList unchanged, which is null on first creation, and every local
     * module check then fails.
     */
    private void initSharePrefrence() {
        // 初始化SharedPreferences
        mSharedPreferences = mPayMainActivity.getSharedPreferences("qpypopedomtable", Context.MODE_PRIVATE);
        String qpypopedomtablestr = "";
        if (!StringUtil.isEmpty(mSharedPreferences)) {
            qpypopedomtablestr = mSharedPreferences.getString("qpypopedomtablestr", "");
            // The literal "null" check covers a serialized null stored under the key, which would
            // otherwise be handed to the JSON parser.
            if (!StringUtil.isEmpty(qpypopedomtablestr) && !StringUtil.isSame("null", qpypopedomtablestr)) {
                mList = JsonUtil.toObjectList(qpypopedomtablestr, Popedomtable.class);
            }
        }
    }

    /**
     * Binds every tile to this fragment's onClick and keeps references to the value labels that
     * the response listeners fill. The level badge is picked by comparing the lowercased level:
     * "V3" or "v3" gives the silver icon, "v2" the certified icon, and any other value keeps the
     * layout's default image.
     */
    private void initView() {

        lyInterceptLayout = (LinearLayout) view.findViewById(R.id.ly_intercept);
        view.findViewById(R.id.tv_title).setOnClickListener(this);
        view.findViewById(R.id.ly_inquiry).setOnClickListener(this);
        view.findViewById(R.id.ly_cloud_purchase_statistics).setOnClickListener(this);
        tvAccessAmount = (TextView) view.findViewById(R.id.tv_access_amount);
        tvCall = (TextView) view.findViewById(R.id.tv_call);
        tvOrder = (TextView) view.findViewById(R.id.tv_order);
        imageSearch = (ImageView) view.findViewById(R.id.search);
        et = (EditText) view.findViewById(R.id.et);
        et.setOnKeyListener(onKey);
        saoma = (ImageView) view.findViewById(R.id.saoma);
        ImageView iv_level = (ImageView) view.findViewById(R.id.iv_level);
        iv_level.setVisibility(View.VISIBLE);
        if (mUser != null && !StringUtil.isEmpty(mUser.level) && StringUtil.isSame(mUser.level.toLowerCase(), "v3")) {
            iv_level.setImageResource(R.mipmap.iv_silver_member_level);
        } else if (mUser != null && !StringUtil.isEmpty(mUser.level) && StringUtil.isSame(mUser.level.toLowerCase(), "v2")) {
            iv_level.setImageResource(R.mipmap.iv_certified_member_level);
        }

        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        // The title shows the chain name when isERP parses to 1 and the rent name for any other
        // value. onResume may later overwrite it with a one-shot shop name.
        if (StringUtil.parseDouble(mUser.isERP) == 1) {
            tvTitle.setText(mUser.chainname);
        } else {
            tvTitle.setText(mUser.rentname);
        }
        // The header shows the settings entry and hides the back entry; rl_set is handled in
        // onClick.
        view.findViewById(R.id.rl_set).setVisibility(View.VISIBLE);
        view.findViewById(R.id.rl_back).setVisibility(View.GONE);
        view.findViewById(R.id.rl_set).setOnClickListener(this);
        mRoundProgressBar = (RoundProgressBar) view.findViewById(R.id.round);
        // The new-message indicator is made visible every time the view is built; nothing in this
        // class hides it again.
        view.findViewById(R.id.iv_new_message_indicate).setVisibility(View.VISIBLE);
        view.findViewById(R.id.ly_under_orders).setOnClickListener(this);
        view.findViewById(R.id.ly_i_do).setOnClickListener(this);
        view.findViewById(R.id.ly_merchandise_shelves).setOnClickListener(this);
        view.findViewById(R.id.ly_release_notice).setOnClickListener(this);
        view.findViewById(R.id.ly_release_photograph).setOnClickListener(this);
        view.findViewById(R.id.ly_market_center).setOnClickListener(this);
        view.findViewById(R.id.ly_my_accout).setOnClickListener(this);
        view.findViewById(R.id.ly_procurement_platform).setOnClickListener(this);
        view.findViewById(R.id.ly_monthly_turnover_statistics).setOnClickListener(this);
        view.findViewById(R.id.ly_accounts_receivable).setOnClickListener(this);
        view.findViewById(R.id.ly_account_balance).setOnClickListener(this);
        view.findViewById(R.id.ly_stock_amount).setOnClickListener(this);
        view.findViewById(R.id.ly_sales).setOnClickListener(this);
        view.findViewById(R.id.lv_inventory_management).setOnClickListener(this);
        view.findViewById(R.id.ly_report).setOnClickListener(this);
        view.findViewById(R.id.ly_dianshu).setOnClickListener(this);
        view.findViewById(R.id.ly_business_telephone).setOnClickListener(this);
        imageSearch.setOnClickListener(this);
        saoma.setOnClickListener(this);
        mTvDealMonth = (TextView) view.findViewById(R.id.tv_deal_month);
        tvTargetMonth = (TextView) view.findViewById(R.id.tv_target_month);
        tvAccountsReceivable = (TextView) view.findViewById(R.id.tv_accounts_receivable);
        tvAccountBalance = (TextView) view.findViewById(R.id.tv_account_balance);
        tvStockAmount = (TextView) view.findViewById(R.id.tv_stock_amount);
    }

    /**
     * Reloads the current user from DataUtil on every start, so edits saved elsewhere take effect
     * when returning. The two index rows are hidden when isERP parses to 0 and shown for any other
     * value, including 1.
     */
    @Override
    public void onStart() {
        super.onStart();

        mUser = DataUtil.findCurrentUser(mPayMainActivity);
        if (StringUtil.parseDouble(mUser.isERP) == 0) {
            view.findViewById(R.id.ly_index1).setVisibility(View.GONE);
            view.findViewById(R.id.ly_index2).setVisibility(View.GONE);
        } else {
            view.findViewById(R.id.ly_index1).setVisibility(View.VISIBLE);
            view.findViewById(R.id.ly_index2).setVisibility(View.VISIBLE);
        }
    }

    //查看看板
    void checKanban() {
        mPayMainActivity.checkMobileRight("", new BaseActivity.CheckTight() {
            @Override
            public void sucess(String reuslt) {
                ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                //获取所有的权限
                allRightList = returnValue.getDataTableFieldValue("table");
                // A missing table becomes an empty list so the loops in the response listeners run
                // zero times instead of failing, leaving every figure masked.
                if (allRightList == null) {
                    allRightList = new ArrayList<Map<String, Object>>();
                }
                getMyBalance();
                getSaleViewInfo();
                getStkMoneyViewInfo();
                getCompanyVisitAndTelephone();
            }

            @Override
            public void failure(String reuslt) {
                getMyBalance();
                getSaleViewInfo();
                getStkMoneyViewInfo();
                getCompanyVisitAndTelephone();
            }
        });
    }

    /**
     * Requests the account balance from the fixed app service address rather than the ERP address,
     * sending the company id as xpartsid. The reply goes to GetMyBalanceListener. It returns
     * silently when there is no user.
     */
    private void getMyBalance() {
        if (mUser == null) {
            return;
        }
        Paramats mParamats = new Paramats("AccountManageAction.GetMyBalance", mUser.rentid);
        mParamats.setParameter("xpartsid", mUser.xpartscompanyid);
        ApiCaller2 mApiCaller = new ApiCaller2(new GetMyBalanceListener(mPayMainActivity));
        mApiCaller.entrace("https://dc.vendor.example/appservice.asmx/", mParamats, mPayMainActivity, false);
    }

    /**
     * Sends the user's identity fields and company id to the fixed service address;
     * GetCompanyVisitAndTelephoneListener fills the visit, call and order labels. It returns
     * silently when there is no user.
     */
    private void getCompanyVisitAndTelephone() {
        if (mUser == null) {
            return;
        }
        Paramats mParamats = new Paramats("CompanyAction.GetCompanyVisitAndTelephone", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", mUser.userToken);
        mParamats.setParameter("companyId", mUser.xpartscompanyid);
        ApiCaller2 mApiCaller = new ApiCaller2(new GetCompanyVisitAndTelephoneListener(mPayMainActivity));
        mApiCaller.entrace("https://dc.vendor.example/appservice.asmx/", mParamats, mPayMainActivity, false);
    }

    /**
     * Sent to the address from Constant.getErpUrl along with the ERP flag. GetSaleViewInfoListener
     * fills the month sales, target and receivable labels and may start the progress animation.
     */
    private void getSaleViewInfo() {
        if (mUser == null) {
            return;
        }
        Paramats mParamats = new Paramats("GetSaleViewInfo", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", mUser.userToken);
        mParamats.setParameter("iserp", mUser.isERP);
        ApiCaller2 mApiCaller = new ApiCaller2(new GetSaleViewInfoListener(mPayMainActivity));
        mApiCaller.entrace(Constant.getErpUrl(mPayMainActivity), mParamats, mPayMainActivity, false);
    }

    /**
     * Fetches the stock value from the ERP address; GetStkMoneyViewInfoListener shows its
     * stockmoney field when the user holds MOBILE0107.
     */
    private void getStkMoneyViewInfo() {
        Paramats mParamats = new Paramats("GetStkMoneyViewInfo", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", mUser.userToken);
        mParamats.setParameter("isErp", mUser.isERP);
        ApiCaller2 mApiCaller = new ApiCaller2(new GetStkMoneyViewInfoListener(mPayMainActivity));
        mApiCaller.entrace(Constant.getErpUrl(mPayMainActivity), mParamats, mPayMainActivity, false);
    }

    /**
     * Dispatches clicks by view id. Gated tiles ask checkMobileRight with a right code: success
     * opens the target, and failure shows the server's Message or a default no-permission toast.
     * The final tracking call records every click that leaves the switch through break; the
     * early-return branches make that call themselves first, so each click is tracked once.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search:
                // Only an exactly empty field is rejected; whitespace-only input is sent to the
                // search.
                if ("".equals(et.getText().toString())) {
                    ToastUtil.showToast(getActivity(), "还没有输入任何内容哦");
                } else {
                    // Input is URL-decoded before searching, so "A%2F1" searches "A/1". A
                    // malformed escape such as "50%" throws IllegalArgumentException, and the raw
                    // text is searched instead. The encoding exception cannot occur for utf-8,
                    // which Java always supports.
                    try {
                        getSearch(URLDecoder.decode(et.getText().toString(), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    } catch (IllegalArgumentException e) {
                        getSearch(et.getText().toString());
                    }

                }
                break;
            case R.id.ly_under_orders:
                // MOBILE02 grants the orders tab, which is host tab index 3.
                mPayMainActivity.checkMobileRight("MOBILE02", new BaseActivity.CheckTight() {

                    @Override
                    public void sucess(String reuslt) {
                        mPayMainActivity.setTabSelection(3);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                            ToastUtil.showToast(mPayMainActivity, returnValue.Message);
                        } else {
                            ToastUtil.showToast(mPayMainActivity, "没有该权限");
                        }
                    }
                });
                break;
            case R.id.ly_merchandise_shelves:
                // MOBILE05 grants the shelves tab, which is host tab index 4.
                mPayMainActivity.checkMobileRight("MOBILE05", new BaseActivity.CheckTight() {

                    @Override
                    public void sucess(String reuslt) {
                        mPayMainActivity.setTabSelection(4);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                            ToastUtil.showToast(mPayMainActivity, returnValue.Message);
                        } else {
                            ToastUtil.showToast(mPayMainActivity, "没有该权限");
                        }
                    }
                });
                break;
            case R.id.ly_release_notice:
                final Intent intentNotice = new Intent(mPayMainActivity, NoticeActivity.class);
                startActivity(intentNotice);
                break;
            case R.id.ly_release_photograph://随手拍
                Intent intentShopPai = new Intent(getActivity(), ShopPaiActivity.class);
                startActivity(intentShopPai);
                break;
            // Procurement is gated only by the cached module list, with no server call. A null or
            // empty list, or no row whose modulename equals the procurement label exactly, leads
            // to the no-permission toast.
            case R.id.ly_procurement_platform://采购
                boolean blnCg = false;
                if (mList != null && mList.size() > 0) {
                    for (Popedomtable PList : mList) {
                        String mName = PList.modulename;
                        if (StringUtil.isSame("采购", mName)) {
                            blnCg = true;
                            break;
                        }
                    }
                }

                if (blnCg) {
                    Intent intentCg = new Intent(getActivity(), HjProduceIndexActivity.class);
                    startActivity(intentCg);
                } else {
                    ToastUtil.showToast(mPayMainActivity, "您没有这权限");
                }
                break;
            case R.id.ly_accounts_receivable://账户应收账款
                // For non-ERP users the tile does nothing but still records the click, which is
                // needed because return skips the tracking call at the end of onClick.
                if (StringUtil.parseDouble(mUser.isERP) == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mPayMainActivity.checkMobileRight("MOBILE0105", new BaseActivity.CheckTight() {

                    @Override
                    public void sucess(String reuslt) {
                        Intent intentAccountsReceivable = new Intent(mPayMainActivity, AccountsReceivableActivity.class);
                        startActivity(intentAccountsReceivable);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                            ToastUtil.showToast(mPayMainActivity, returnValue.Message);
                        } else {
                            ToastUtil.showToast(mPayMainActivity, "没有该权限");
                        }
                    }
                });
                break;
            case R.id.ly_account_balance://帐户余额
                // Two gates apply here: isadmin must parse to 1, and then the server must grant
                // MOBILE0106. Non-admins get the super-administrator-only toast without a server
                // call.
                if (mUser != null && StringUtil.parseDouble(mUser.isadmin) == 1) {
                    mPayMainActivity.checkMobileRight("MOBILE0106", new BaseActivity.CheckTight() {
                        @Override
                        public void sucess(String reuslt) {
                            Intent intent = new Intent(mPayMainActivity, MyAccountBalanceActivity.class);
                            startActivity(intent);
                        }

                        @Override
                        public void failure(String reuslt) {
                            ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                                ToastUtil.showToast(mPayMainActivity, returnValue.Message);
                            } else {
                                ToastUtil.showToast(mPayMainActivity, "没有该权限");
                            }
                        }
                    });
                } else {
                    ToastUtil.showToast(mPayMainActivity, "只有超级管理员可进入");
                }
                break;
            case R.id.ly_stock_amount://库存金额
                // Same non-ERP short circuit as the receivables tile: the click is tracked and
                // nothing opens.
                if (StringUtil.parseDouble(mUser.isERP) == 0) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mPayMainActivity.checkMobileRight("MOBILE0107", new BaseActivity.CheckTight() {

                    @Override
                    public void sucess(String reuslt) {
                        Intent intent = new Intent(mPayMainActivity, StockAmoutActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                            ToastUtil.showToast(mPayMainActivity, returnValue.Message);
                        } else {
                            ToastUtil.showToast(mPayMainActivity, "没有该权限");
                        }
                    }
                });
                break;
            // Sales is gated by the cached module list in the same way as procurement, matching
            // the sales module name.
            case R.id.ly_sales://销售
                boolean blnXiaoshou = false;
                if (mList != null && mList.size() > 0) {
                    for (Popedomtable PList : mList) {
                        String mName = PList.modulename;
                        if (StringUtil.isSame("销售", mName)) {
                            blnXiaoshou = true;
                            break;
                        }
                    }
                }

                if (blnXiaoshou) {
                    final Intent intentXiaoshou = new Intent(getActivity(), HjSaleIndexActivity.class);
                    startActivity(intentXiaoshou);
                } else {
                    ToastUtil.showToast(mPayMainActivity, "您没有这权限");
                }
                break;
            case R.id.ly_business_telephone://业务电话
                final Intent intentTelephone = new Intent(mPayMainActivity, BusinessTelephoneActivity.class);
                startActivity(intentTelephone);
                break;
            case R.id.ly_inquiry://客户询价
                final Intent intentCustomerInquiry = new Intent(mPayMainActivity, CustomerInquiryActivity.class);
                startActivity(intentCustomerInquiry);
                break;
            // Switches the host to tab index 1 with no permission check.
            case R.id.ly_i_do://我的
                mPayMainActivity.setTabSelection(1);
                break;
            case R.id.ly_market_center://营销中心
                mPayMainActivity.checkMobileRight("MOBILE03", new BaseActivity.CheckTight() {

                    @Override
                    public void sucess(String reuslt) {
                        Intent intentMarketCenter = new Intent(mPayMainActivity, MarketCenterActivity.class);
                        startActivity(intentMarketCenter);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                            ToastUtil.showToast(mPayMainActivity, returnValue.Message);
                        } else {
                            ToastUtil.showToast(mPayMainActivity, "没有该权限");
                        }
                    }
                });
                break;
            case R.id.ly_my_accout://我的账单
                mPayMainActivity.checkMobileRight("MOBILE06", new BaseActivity.CheckTight() {

                    @Override
                    public void sucess(String reuslt) {
                        Intent intentMyAccount = new Intent(mPayMainActivity, BillDetailActivity.class);
                        mPayMainActivity.startActivity(intentMyAccount);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                            ToastUtil.showToast(mPayMainActivity, returnValue.Message);
                        } else {
                            ToastUtil.showToast(mPayMainActivity, "没有该权限");
                        }
                    }
                });
                break;
            case R.id.ly_cloud_purchase_statistics://云采购统计
                // The three codes are passed as one comma-separated string. They are the same ids
                // that unmask the visit, call and order counts in
                // GetCompanyVisitAndTelephoneListener.
                mPayMainActivity.checkMobileRight("MOBILE0102,MOBILE0103,MOBILE0104", new BaseActivity.CheckTight() {

                    @Override
                    public void sucess(String reuslt) {
                        Intent intentPurchase = new Intent(mPayMainActivity, OpenCloudPurchaseActivity.class);
                        startActivity(intentPurchase);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                            ToastUtil.showToast(mPayMainActivity, returnValue.Message);
                        } else {
                            ToastUtil.showToast(mPayMainActivity, "没有该权限");
                        }
                    }
                });
                break;
            case R.id.ly_monthly_turnover_statistics://本月成交统计
                // Unlike the receivables and stock tiles, this check tests mUser for null before
                // reading isERP; for non-ERP users the click is only tracked.
                if (mUser!=null && StringUtil.parseDouble(mUser.isERP)==0){
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                mPayMainActivity.checkMobileRight("MOBILE0101", new BaseActivity.CheckTight() {

                    @Override
                    public void sucess(String reuslt) {
                        Intent intentP = new Intent(mPayMainActivity, MonthBusinessStaticsActivity.class);
                        startActivity(intentP);
                    }

                    @Override
                    public void failure(String reuslt) {
                        ReturnValue returnValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                        if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                            ToastUtil.showToast(mPayMainActivity, returnValue.Message);
                        } else {
                            ToastUtil.showToast(mPayMainActivity, "没有该权限");
                        }
                    }
                });
                break;
            case R.id.rl_set:
                Intent intentWeSet = new Intent(mPayMainActivity, PaySetterActivity.class);
                startActivity(intentWeSet);
                break;
            case R.id.ly_dianshu:
                Intent intentDianshu = new Intent(getActivity(), DianShuActivity.class);
                startActivity(intentDianshu);
                break;
            // rl_message is not among the ids registered in initView, so this case runs only if
            // another view with that id routes clicks here.
            case R.id.rl_message:
                Intent intentMessage = new Intent(mPayMainActivity, MessageListActivity.class);
                startActivity(intentMessage);
                break;
            case R.id.saoma:
                // A one-element array lets the anonymous listener change the count. Only the first
                // permission callback opens the scanner, so a repeated grant notification cannot
                // start it twice. The scanner's result comes back under request code 99.
                final int[] sucessTP = {0};
                PermissionManger.checkPermission(getActivity(), "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {
                        sucessTP[0]++;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(getActivity(), MipcaActivityCapture.class);
                            intent.putExtra("addepcdata", 1);
                            startActivityForResult(intent, 99);
                        }
                    }
                });
                break;
            case R.id.ly_report:
                final Intent intentReport = new Intent(getActivity(), HjReportIndexActivity.class);
                startActivity(intentReport);
                break;
            // rl_close lives in the product dialog; lisnerItem registers this fragment as its
            // listener, so this case closes whichever dialog the field currently holds.
            case R.id.rl_close://关闭dialog
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            // Stock management is gated by the cached module list, matching the stock module name.
            case R.id.lv_inventory_management://库存
                boolean blnKucun = false;
                if (mList != null && mList.size() > 0) {
                    for (Popedomtable PList : mList) {
                        String mName = PList.modulename;
                        if (StringUtil.isSame("库存", mName)) {
                            blnKucun = true;
                            break;
                        }
                    }
                }

                if (blnKucun) {
                    final Intent intentKucun = new Intent(getActivity(), HjStorageIndexActivity.class);
                    startActivity(intentKucun);
                } else {
                    ToastUtil.showToast(mPayMainActivity, "您没有这权限");
                }
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Starts the two-step lookup: SearchProductByCode goes to ActivityCutMainAddListener02, which
     * takes the first hit's id and calls getXiangInfo. The loading dialog shown here is dismissed
     * by whichever listener callback ends the chain. A null code is passed through parseEmpty
     * before sending.
     */
    public void getSearch(String code) {
        showLoadDialog();
        Paramats mParamats = new Paramats("ProductAction.SearchProductByCode", mUser.rentid);
        mParamats.setParameter("code", StringUtil.parseEmpty(code));
        ApiCaller2 mApiCaller = new ApiCaller2(new ActivityCutMainAddListener02(getActivity()));
        mApiCaller.entrace(Constant.getErpUrl(getActivity()), mParamats, getActivity(), false);
    }

    /**
     * Fetches the full product record for the id; ActivityCutMainAddListener03 dismisses the
     * loading dialog and builds the product dialog from the table, tableStore and productImgs
     * tables.
     */
    public void getXiangInfo(String id) {
        Paramats mParamats = new Paramats("GetProducts", mUser.rentid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", mUser.userToken);
        mParamats.setParameter("id", id);
        ApiCaller2 mApiCaller = new ApiCaller2(new ActivityCutMainAddListener03(getActivity()));
        mApiCaller.entrace(Constant.getErpUrl(getActivity()), mParamats, getActivity(), false);
    }

    EditText et;
    ImageView imageSearch;
    /**
     * Made focusable after a successful key search so focus can leave the cleared edit text.
     */
    LinearLayout lyInterceptLayout;

    /**
     * Handles key codes 120 and 66 only on key release; the press event falls through and returns
     * false. Release returns true whether or not a barcode was found, so the edit text does not
     * handle that key itself. Every key event is logged with the view id, key code and action.
     */
    View.OnKeyListener onKey = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            LogFactory.createLog().i(v.getId() + "--->" + keyCode + "-->" + event.getAction());
            switch (v.getId()) {
                case R.id.et:
                    // 66 is KeyEvent.KEYCODE_ENTER. A search fires once per key release, not on the
                    // press as well.
                    if ((keyCode == 120 || keyCode == 66) && event.getAction() == KeyEvent.ACTION_UP) {
                        CommonUtil.hiddenInput(mPayMainActivity, v);
                        EditText edittext = (EditText) v;
                        // Blanks are stripped and the barcode is taken from the text through
                        // Constant.getBarcode; an empty result skips the search and leaves the
                        // typed text in place for correction.
                        String resultCode = StringUtil.replaceBlank(edittext.getText().toString());
                        String barcode = Constant.getBarcode(resultCode);
                        if (!StringUtil.isEmpty(barcode)) {
                            // Focus is moved away and the field cleared before the search, so the
                            // next scan starts with an empty field.
                            et.clearFocus();
                            lyInterceptLayout.setFocusableInTouchMode(true);
                            lyInterceptLayout.setFocusable(true);
                            et.setText("");
                            getSearch(barcode);
                        }
                        return true;
                    }
                    break;
            }
            return false;
        }
    };

    TextView tvTargetMonth;
    TextView tvAccountBalance;
    TextView tvAccountsReceivable;
    TextView tvStockAmount;

    RoundProgressBar mRoundProgressBar;
    TextView tvAccessAmount;
    TextView tvCall;
    TextView tvOrder;
    TextView mTvDealMonth;

    /**
     * Progress state: shijianzhi is this month's sales and planzhi the target, both as whole
     * numbers. lastShijianZhi and lastplanzhi hold the latest reply and are compared with them to
     * skip replaying the animation. progress is the animation counter that setProgress resets and
     * its worker thread advances.
     */
    int progress = 0;
    int i = 0;
    int lastShijianZhi = 0;
    int lastplanzhi = 0;
    int shijianzhi = 0;
    int planzhi = 0;
    MessageListActivity.MyMessageBroadCast myMessageBroadCast;
    ImageView saoma;
    /**
     * Right rows from the latest successful checKanban; each row's "id" is compared with MOBILE
     * codes to decide which figures are unmasked. It starts empty, so all figures stay masked
     * until a query succeeds.
     */
    List<Map<String, Object>> allRightList = new ArrayList<Map<String, Object>>();

    /**
     * Sets the ring's maximum to the larger of sales and target and puts the target marker at
     * planzhi, then animates from a first step to the sales value. Steps are sales/20 (integer)
     * above 20, otherwise 5, with one step every 100 ms. Example: sales 1000 and target 800 give
     * max 1000, marker 800 and step 50; the thread shows 100, 150 … 950, then sets exactly 1000
     * and stops.
     */
    private void setProgress() {
        progress = 0;
        if (shijianzhi > planzhi) {
            mRoundProgressBar.setMax(shijianzhi);
            mRoundProgressBar.setMubiao(planzhi);
        } else {
            mRoundProgressBar.setMax(planzhi);
            mRoundProgressBar.setMubiao(planzhi);
        }
        // With no target and no positive sales there is nothing to draw, so only the maximum set
        // above remains.
        if (planzhi == 0 && shijianzhi <= 0) {
            return;
        }
        // With a zero target the maximum and marker both move to the sales value; sales 12 then
        // gives step 5, shows 10, and ends at 12.
        if (planzhi == 0) {
            mRoundProgressBar.setMax(shijianzhi);
            mRoundProgressBar.setMubiao(shijianzhi);
        }

        // The counter uses integer division but the load progress keeps the fraction: sales 1010
        // gives step 50 and load progress 50.5. When sales is 0 or less but a target exists, the
        // first step of 5 already exceeds sales and the loop below never runs.
        if (shijianzhi > 20) {
            progress += shijianzhi / 20;
            mRoundProgressBar.setLoadProgress((float) (shijianzhi / 20.00));
        } else {
            progress += 5;
            mRoundProgressBar.setLoadProgress(5);
        }
        // 开始初始化进度
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The loop ends once the next step reaches or passes sales. The final call sets
                // exactly shijianzhi, so the last frame never overshoots.
                while (progress <= shijianzhi) {
                    if (shijianzhi > 20) {
                        progress += shijianzhi / 20;
                    } else {
                        progress += 5;
                    }
                    if (progress >= shijianzhi) {
                        mRoundProgressBar.setProgress(shijianzhi);
                        return;
                    }
                    mRoundProgressBar.setProgress(progress);
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

            }
        }).start();
    }

    //点击item弹出dialog窗口
    Dialog dialog;

    /**
     * "shopname" in AppContext is a one-shot hand-off: when present it becomes the title and is
     * then cleared, so later resumes keep the current title. Each resume also refreshes product
     * parameters and reruns the rights query and the figure loads.
     */
    @Override
    public void onResume() {
        super.onResume();
        Object shopObject = AppContext.getInstance().get("shopname");
        if (!StringUtil.isEmpty(shopObject)) {
            if (!StringUtil.isEmpty(shopObject.toString())) {
                tvTitle.setText(shopObject.toString());
            }
            AppContext.getInstance().put("shopname", null);
        }
        getProductParms();
        checKanban();
    }

    /**
     * Fetches product parameters; GetProductParmsListener copies the first row's isautomaticcode
     * into AppContext for other screens. It returns silently when there is no user.
     */
    private void getProductParms() {
        if (mUser == null) {
            return;
        }
        Paramats mParamats = new Paramats("CommonAction.GetProductParms", mUser.rentid);
        mParamats.setParameter("rentid", mUser.rentid);
        mParamats.setParameter("chainid", mUser.chainid);
        mParamats.setParameter("userid", mUser.userid);
        mParamats.setParameter("usertoken", mUser.userToken);

        ApiCaller2 mApiCaller = new ApiCaller2(new GetProductParmsListener(mPayMainActivity));
        mApiCaller.entrace(Constant.getErpUrl(mPayMainActivity), mParamats, mPayMainActivity, false);
    }


    /**
     * Fills the product dialog from the first row of each list: table gives text and prices,
     * tableStore gives quantities, and productImgs gives the image URL. A null or empty list
     * leaves its views at layout defaults. The grid uses Myadapter1, so positions 0 to 3 are
     * detail, edit, photo and share, in that order.
     */
    public void lisnerItem(View view, final Dialog dialog, final List<SearchModle2_3> searchModle_2_3, final List<SearchModle2_3> searchModle_2_4, final List<SearchModle2_3> searchModle_2_5) {
        ImageView dialogImageView = (ImageView) view.findViewById(R.id.image);
        TextView dialogTextView = (TextView) view.findViewById(R.id.explain);
        TextView dialogTextView01 = (TextView) view.findViewById(R.id.textView01);
        TextView dialogTextView02_01 = (TextView) view.findViewById(R.id.textView02_01);
        TextView dialogTextView02_022 = (TextView) view.findViewById(R.id.textView02_022);
        TextView dialogTextView02_023 = (TextView) view.findViewById(R.id.textView02_023);
        TextView dialogTextView02_024 = (TextView) view.findViewById(R.id.textView02_024);
        TextView dialogTextView03 = (TextView) view.findViewById(R.id.textView03);
        GridView mgridView = (GridView) view.findViewById(R.id.grid);
        View rlcColseView = view.findViewById(R.id.rl_close);
        // Both views route to the fragment's onClick. onClick has no case for the image id, so
        // tapping the image only records the click.
        rlcColseView.setOnClickListener(this);
        dialogImageView.setOnClickListener(this);
        if (searchModle_2_3 == null || searchModle_2_3.size() == 0) {

        } else {
            // The first line joins car name, name and drawing number with no separator; the later
            // lines use two spaces between fields.
            dialogTextView.setText(searchModle_2_3.get(0).getFitcarname() + searchModle_2_3.get(0).getName() + searchModle_2_3.get(0).getDrawingno()
                    + "\n" + searchModle_2_3.get(0).getSpec() + "  " + searchModle_2_3.get(0).getFeaturecodes()
                    + "  " + searchModle_2_3.get(0).getRemark() + "\n"
                    + searchModle_2_3.get(0).getAddressname() + "  " + searchModle_2_3.get(0).getBrandname() + "  " + searchModle_2_3.get(0).getSupplyname());

            dialogTextView01.setText("仓位:" + searchModle_2_3.get(0).getStorename() + "  " + searchModle_2_3.get(0).getStkid());
            dialogTextView03.setText("零售价:" + searchModle_2_3.get(0).getRetailprice() + "                     电商价" + searchModle_2_3.get(0).getXpartsprice());
        }

        if (searchModle_2_4 == null || searchModle_2_4.size() == 0) {

        } else {
            // Quantities are shown as text through string concatenation; the four labels hold
            // quantity, online quantity, used-for-sale and can-sell counts from the first store
            // row.
            dialogTextView02_01.setText(searchModle_2_4.get(0).getFqty() + "");
            dialogTextView02_022.setText(searchModle_2_4.get(0).getOnlineqty() + "");
            dialogTextView02_023.setText(searchModle_2_4.get(0).getUsedforsell() + "");
            dialogTextView02_024.setText(searchModle_2_4.get(0).getCansale() + "");

        }

        if (searchModle_2_3 == null || searchModle_2_3.size() == 0) {
        } else {
            MyUILUtils.displayImage(searchModle_2_3.get(0).getDefaultimage(), dialogImageView);
        }
        mgridView.setAdapter(new Myadapter1());
        mgridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                System.out.println("角标====" + position);
                if (position == 0) {
                    // The stock number extra is an empty string when there is no store row. The id
                    // extra is left out entirely when there is no product row.
                    Intent intent = new Intent(getActivity(), ProducePreviewActivity.class);
                    if (searchModle_2_3 == null || searchModle_2_3.size() == 0) {
                    } else {
                        intent.putExtra("id", searchModle_2_3.get(0).getId() + "");
                    }
                    if (searchModle_2_4 == null || searchModle_2_4.size() == 0) {
                        intent.putExtra("stocknum", "");
                    } else {
                        intent.putExtra("stocknum", searchModle_2_4.get(0).getFqty());
                    }
                    startActivity(intent);
                } else if (position == 1) {
                    Intent intent = new Intent(getActivity(), AddShopProduceActivity.class);
                    if (searchModle_2_3 == null || searchModle_2_3.size() == 0) {
                    } else {
                        intent.putExtra("id", searchModle_2_3.get(0).getId() + "");
                    }
                    if (searchModle_2_4 == null || searchModle_2_4.size() == 0) {
                        intent.putExtra("stocknum", "");
                    } else {
                        intent.putExtra("stocknum", searchModle_2_4.get(0).getFqty());
                    }
                    // Edit is started for result code 99, the same code as the scanner. A
                    // productId returned by the edit screen is searched again by onActivityResult,
                    // which rebuilds the dialog with fresh data.
                    startActivityForResult(intent, 99);
                } else if (position == 2) {
                    // Photo needs both camera and storage permission. The counter opens the photo
                    // screen only on the first grant callback, and the product dialog is closed
                    // after it starts.
                    final int[] sucessT = {0};
                    PermissionManger.checkPermission(getActivity(), "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                        @Override
                        public void onHasPermission(String permissionType) {
                            sucessT[0]++;
                            if (sucessT[0] == 1) {

                                Intent intent02 = new Intent(getActivity(), PhotographActivity.class);
                                if (searchModle_2_3 == null || searchModle_2_3.size() == 0) {

                                } else {
                                    intent02.putExtra("peiId", searchModle_2_3.get(0).getId() + "");
                                    intent02.putExtra("biaoTi", searchModle_2_3.get(0).getName());
                                }
                                startActivity(intent02);
                                dialog.dismiss();
                            }
                        }
                    });
                } else if (position == 3) {
                    // The product dialog is closed before the share board opens so the two do not
                    // overlap.
                    dialog.dismiss();
                    shareDialog(searchModle_2_3, searchModle_2_4, searchModle_2_5);
                }
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }


    //分享
    protected void shareDialog(final List<SearchModle2_3> searchModle_2_3, final List<SearchModle2_3> searchModle_2_4, final List<SearchModle2_3> searchModle_2_5) {
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
                {
                        SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
                        SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.SMS
                };
        image01 = null;
        if (searchModle_2_5 == null || searchModle_2_5.size() == 0) {
        } else {
            if (!StringUtil.isEmpty(searchModle_2_5.get(0).getImgurl())) {
                image01 = new UMImage(getActivity(), searchModle_2_5.get(0).getImgurl());
            } else {
                image01 = new UMImage(getActivity(), BitmapFactory.decodeResource(getResources(), R.mipmap.iv_shop_no));
            }
        }

        targeUrlStr = "";
        Object sldObject = AppContext.getInstance().get("sldStr");
        if (sldObject != null && !StringUtil.isEmpty(sldObject.toString())) {
            // The id goes through parseDouble and an int cast, so "123.0" becomes 123. The link
            // uses the stored subdomain as host prefix and the id as the query value.
            int id = (int) StringUtil.parseDouble("" + searchModle_2_3.get(0).getId());
            targeUrlStr = "http://" + sldObject.toString() + ".vendor.example/weidian/Product/Detail?id=" + id;
        } else {
            ToastUtil.showToast(getActivity(), "您还未开通微店");
        }

        if (StringUtil.isEmpty(targeUrlStr)) {
            return;
        }
        // Builds the description from name, drawing number, spec, car name and address, joined by
        // "/" and skipping empty parts.
        txtStr = "";
        if (searchModle_2_3 == null || searchModle_2_3.size() == 0) {
        } else {
            if (!StringUtil.isEmpty(searchModle_2_3.get(0).getName())) {
                txtStr += searchModle_2_3.get(0).getName();
            }
            if (!StringUtil.isEmpty(searchModle_2_3.get(0).getDrawingno())) {
                txtStr += "/" + searchModle_2_3.get(0).getDrawingno();
            }
            if (!StringUtil.isEmpty(searchModle_2_3.get(0).getSpec())) {
                txtStr += "/" + searchModle_2_3.get(0).getSpec();
            }
            if (!StringUtil.isEmpty(searchModle_2_3.get(0).getFitcarname())) {
                txtStr += "/" + searchModle_2_3.get(0).getFitcarname();
            }
            if (!StringUtil.isEmpty(searchModle_2_3.get(0).getAddressname())) {
                txtStr += "/" + searchModle_2_3.get(0).getAddressname();
            }
        }
        // When the name is empty the text starts with a slash, which is removed: an empty name
        // with drawing "D1" and spec "S" gives "/D1/S", then "D1/S".
        if (!StringUtil.isEmpty(txtStr)) {
            if (StringUtil.isSame("/", txtStr.charAt(0) + "")) {
                txtStr = txtStr.substring(1);
            }
        }

        // The board opens only when both the description and the chain name are present, since
        // they become the web share's description and title.
        if (StringUtil.isEmpty(txtStr) || StringUtil.isEmpty(mUser.chainname)) {
            return;
        }
        // The display list holds five platforms plus two custom buttons. The callback tells the
        // custom buttons apart by comparing mShowWord with their labels, so those labels must
        // match the strings passed to addButton.
        new ShareAction(getActivity()).setDisplayList(displaylist)
                .addButton("多图分享", "multishare", "multi_share", "multi_share")
                .addButton("条码分享", "barcodesharie", "barcode_sharin", "barcode_sharin")
                .setListenerList(umShareListener).setShareboardclickCallback(new ShareBoardlistener() {
            @Override
            public void onclick(SnsPlatform snsPlatform,
                                SHARE_MEDIA share_media) {

                // Barcode share needs at least one image row with a non-empty first URL; it then
                // builds the card dialog from the current link.
                if (snsPlatform.mShowWord.equals("条码分享")) {
                    if (searchModle_2_5 == null || searchModle_2_5.size() == 0) {
                        ToastUtil.showToast(getActivity(), "还没有图片不能分享");
                        return;
                    }
                    if (StringUtil.isEmpty(searchModle_2_5.get(0).getImgurl())) {
                        ToastUtil.showToast(getActivity(), "还没有图片不能分享");
                        return;
                    }
                    barcodeShareInitDialog(targeUrlStr, searchModle_2_3, searchModle_2_4, searchModle_2_5);
                } else {
                    // Multi-image share collects every image URL, including empty ones, which
                    // createSaveImageView later skips. It passes the first product name to
                    // initDialog.
                    if (snsPlatform.mShowWord.equals("多图分享")) {
                        if (searchModle_2_5 == null || searchModle_2_5.size() == 0) {
                            ToastUtil.showToast(getActivity(), "还没有图片不能分享");
                            return;
                        }
                        if (StringUtil.isEmpty(searchModle_2_5.get(0).getImgurl())) {
                            ToastUtil.showToast(getActivity(), "还没有图片不能分享");
                            return;
                        }
                        List<String> stringList = new ArrayList<String>();
                        for (int s = 0; s < searchModle_2_5.size(); s++) {
                            stringList.add(searchModle_2_5.get(s).getImgurl());
                        }
                        initDialog(stringList, searchModle_2_3.get(0).getName());
                    } else {
                        // For the SMS entry the link is appended to the description so it appears
                        // in the message text; txtStr is the field, so it keeps the appended link
                        // afterwards.
                        if (snsPlatform.mShowWord.equals("umeng_socialize_sms")) {
                            txtStr = txtStr + targeUrlStr;
                        }
                        UMWeb web = new UMWeb(targeUrlStr);
                        web.setTitle(mUser.chainname);//标题
                        web.setThumb(image01);  //缩略图
                        web.setDescription(txtStr);//描述

                        new ShareAction(getActivity()).setPlatform(share_media)
                                .withMedia(web)
                                .setCallback(umShareListener).share();
                    }
                }
            }
        }).open();
    }

    /**
     * Shows a card with the product image, name and a QR code of the shop link at 155 dp. Width is
     * the screen width minus 105 dp, and height is width/3*5 in integer arithmetic: a 1080 px
     * screen at density 3 gives 1080-315 = 765 wide and 255*5 = 1275 high. Long-pressing the QR
     * code opens the link in HjWeiShopActivity. The share and download buttons render this same
     * view to a bitmap.
     */
    private void barcodeShareInitDialog(final String targeUrlStr, final List<SearchModle2_3> searchModle_2_3, final List<SearchModle2_3> searchModle_2_4, final List<SearchModle2_3> searchModle_2_5) {
        final Dialog addDialog = new Dialog(getActivity(), R.style.alertView);
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_bar_code_share, null);
        LinearLayout mLyContent = (LinearLayout) dialogView.findViewById(R.id.ly_content);
        CircleImageView mIvLogo = (CircleImageView) dialogView.findViewById(R.id.iv_logo);
        TextView mTvCompaneName = (TextView) dialogView.findViewById(R.id.tv_compane_name);
        TextView mTvTel = (TextView) dialogView.findViewById(R.id.tv_tel);
        // Returns without showing anything when there are no image rows or no product rows.
        if (searchModle_2_5 == null || searchModle_2_5.size() == 0) {
            return;
        } else {
            if (searchModle_2_3.size() == 0) {
                return;
            }
            ImageView mIvProduce = (ImageView) dialogView.findViewById(R.id.iv_produce);
            ImageLoader ImageLoader = new ImageLoader(getActivity());
            if (!StringUtil.isEmpty(searchModle_2_5.get(0).getImgurl())) {
                ImageLoader.DisplayImage(searchModle_2_5.get(0).getImgurl(), mIvProduce, false);
            }
            TextView mTvProduceName = (TextView) dialogView.findViewById(R.id.tv_produce_name);
            mTvProduceName.setText(searchModle_2_3.get(0).getName());
            ImageView mIvQprcode = (ImageView) dialogView.findViewById(R.id.iv_qprcode);
            mIvQprcode.setImageBitmap(BitmapUtil.createQRCode(targeUrlStr, CommonUtil.dip2px(getActivity(), 155)));
            LinearLayout mLyWxShare = (LinearLayout) dialogView.findViewById(R.id.ly_wx_share);
            LinearLayout mLyWxcircleShare = (LinearLayout) dialogView.findViewById(R.id.ly_wxcircle_share);
            LinearLayout mLyQqzoneShare = (LinearLayout) dialogView.findViewById(R.id.ly_qqzon_share);
            LinearLayout mLyDownload = (LinearLayout) dialogView.findViewById(R.id.ly_download);
            Window window = addDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.mystyle);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105),
                    (CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105)) / 3 * 5);//dialog高度
            mLyContent.setLayoutParams(layoutParams);
            window.setLayout(CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105), LinearLayout.LayoutParams.WRAP_CONTENT);//设置dialog宽高
            addDialog.setContentView(dialogView);
            addDialog.setCanceledOnTouchOutside(true);

            mIvQprcode.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View arg0) {
                    Intent intent = new Intent(getActivity(), HjWeiShopActivity.class);
                    intent.putExtra("weidianurl", targeUrlStr);
                    getActivity().startActivity(intent);
                    return true;
                }
            });

            //微信朋友圈
            mLyWxcircleShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePlater(SHARE_MEDIA.WEIXIN_CIRCLE, dialogView);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //QQ空间
            mLyQqzoneShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePlater(SHARE_MEDIA.QZONE, dialogView);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //下载
            mLyDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Saves the rendered card at the card size under the "qpyun_img" name. The
                    // success toast and updateFileImageview run only when a non-empty path comes
                    // back.
                    String upfilePath = CommonUtil.saveCurrentImage(dialogView, CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105), (CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105)) / 3 * 5, "qpyun_img");
                    if (!StringUtil.isEmpty(upfilePath)) {
                        ToastUtil.showToast(getActivity(), "保存成功");
                        File file = new File(upfilePath);
                        CommonUtil.updateFileImageview(getActivity(), file);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            //微信
            mLyWxShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sharePlater(SHARE_MEDIA.WEIXIN, dialogView);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            addDialog.show();
        }
    }

    /**
     * Renders the card view at the card size and replaces image01 with that bitmap. It then shares
     * the image directly to the chosen platform, skipping the board.
     */
    private void sharePlater(SHARE_MEDIA mPlatform, View dialogView) {
        Bitmap useBitmap = CommonUtil.saveCurrentImage(dialogView, CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105), (CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105)) / 3 * 5);
        image01 = new UMImage(getActivity(), useBitmap);
        new ShareAction(getActivity()).setPlatform(mPlatform)
                .withMedia(image01)
                .setCallback(umShareListener).share();
    }

    /**
     * 初始化dialog
     */
    private void initDialog(List<String> urlarray, String name) {
        createSaveImageView(urlarray, name);
        CommonUtil.copy(txtStr + "/" + mUser.chainname + "/" + targeUrlStr, getActivity());
        final Dialog addDialog = new Dialog(getActivity(), R.style.alertView);
        View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_multi_share, null);
        TextView mTvCancle = (TextView) dialogView.findViewById(R.id.tv_cancle);
        TextView mTvOk = (TextView) dialogView.findViewById(R.id.tv_ok);
        Window window = addDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        addDialog.show();
        // The content view is set after show(), and the window width of screen minus 85 dp is
        // applied after the content view.
        addDialog.setContentView(dialogView);
        window.setLayout(CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 85), LinearLayout.LayoutParams.WRAP_CONTENT);
        addDialog.setCanceledOnTouchOutside(true);

        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addDialog != null) {
                    // Dismissal and the app launch are skipped while the activity is finishing.
                    if (!getActivity().isFinishing()) {
                        Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                        if (intent == null) {
                            ToastUtil.showToast(getActivity(), "您还没安装微信");
                        } else {
                            getActivity().startActivity(intent);
                        }
                        addDialog.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        mTvCancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (addDialog != null) {
                    if (!getActivity().isFinishing()) {
                        addDialog.dismiss();
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 创建保存图片的微店详情二维码
     */
    private void createSaveImageView(List<String> urlarray, String name) {
        Bitmap qrImage = BitmapUtil.createQRCode(targeUrlStr, CommonUtil.dip2px(getActivity(), 155));
        for (String urlStr : urlarray) {
            if (!StringUtil.isEmpty(urlStr)) {
                showImageBarcode(name, qrImage, urlStr);
            }
        }
    }

    /**
     * Builds a card view inside a dialog that is never shown, only so the layout can be rendered.
     * The product image is loaded asynchronously: on success it is set and the card saved, and on
     * failure the card is saved without it. A cancelled load saves nothing.
     */
    private void showImageBarcode(String produceName, Bitmap mBmpBitmap, String urlStr) {
        Dialog addDialog = new Dialog(getActivity());
        final View dialogView = LayoutInflater.from(getActivity()).inflate(R.layout.dlg_bar_code_share, null);
        LinearLayout mLyContent = (LinearLayout) dialogView.findViewById(R.id.ly_content);
        CircleImageView mIvLogo = (CircleImageView) dialogView.findViewById(R.id.iv_logo);
        TextView mTvCompaneName = (TextView) dialogView.findViewById(R.id.tv_compane_name);
        TextView mTvTel = (TextView) dialogView.findViewById(R.id.tv_tel);
        final ImageView mIvProduce = (ImageView) dialogView.findViewById(R.id.iv_produce);
        TextView mTvProduceName = (TextView) dialogView.findViewById(R.id.tv_produce_name);
        mTvProduceName.setText(produceName);
        ImageView mIvQprcode = (ImageView) dialogView.findViewById(R.id.iv_qprcode);
        mIvQprcode.setImageBitmap(mBmpBitmap);
        Window window = addDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.mystyle);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105),
                (CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105)) / 3 * 5);//dialog高度
        mLyContent.setLayoutParams(layoutParams);
        window.setLayout(CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105), LinearLayout.LayoutParams.WRAP_CONTENT);//设置dialog宽高
        addDialog.setContentView(dialogView);
        if (!StringUtil.isEmpty(urlStr)) {
            com.nostra13.universalimageloader.core.ImageLoader.getInstance().loadImage(urlStr, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    saveViewBitmap(dialogView);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    mIvProduce.setImageBitmap(loadedImage);
                    saveViewBitmap(dialogView);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

    }

    /**
     * 保存布局为图片
     */
    private void saveViewBitmap(final View dialogView) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String upfilePath = CommonUtil.saveCurrentImage(dialogView, CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105), (CommonUtil.getScreenWidth(getActivity()) - CommonUtil.dip2px(getActivity(), 105)) / 3 * 5, "qpyun_img");
                if (!StringUtil.isEmpty(upfilePath)) {
                    File file = new File(upfilePath);
                    CommonUtil.updateFileImageview(getActivity(), file);
                }
            }
        }).start();

    }

    /**
     * Reports each share outcome with a toast that names the platform; the start event shows
     * nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(getActivity(), platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(getActivity(), platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }

    };

    /**
     * Share state written by shareDialog and sharePlater and read by later callbacks. shareDialog
     * resets image01, targeUrlStr and txtStr at its start, so each share begins clean.
     */
    UMImage image01 = null;
    String targeUrlStr = "";
    String txtStr = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 99 comes from both the scanner and the edit screen. A returned productId is searched
        // as a code. An OK result without one gets a "nothing scanned" toast, and a cancel does
        // nothing.
        if (requestCode == 99) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                String productId = data.getStringExtra("productId");
                if (productId != null) {
                    getSearch(productId);
                } else {
                    Toast.makeText(getActivity(), "未扫到任何的产品的信息", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Handles the detail reply: dismisses the loading dialog, reads the three tables, and wires
     * the dialog through lisnerItem before setting its content. After show() the window is resized
     * to 70 % of display height and 90 % of width; a 1920 × 1080 display gives 1344 × 972.
     */
    class ActivityCutMainAddListener03 extends DefaultHttpCallback {

        public ActivityCutMainAddListener03(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue mReturnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            List<SearchModle2_3> searchModle_2_3 = mReturnValue.getPersons("table", SearchModle2_3.class);
            List<SearchModle2_3> searchModle_2_4 = mReturnValue.getPersons("tableStore", SearchModle2_3.class);
            List<SearchModle2_3> searchModle_2_5 = mReturnValue.getPersons("productImgs", SearchModle2_3.class);
            dialog = new Dialog(getActivity());
            View view = LayoutInflater.from(getActivity()).inflate(
                            R.layout.dialog_view,
                            null);
            lisnerItem(view, dialog, searchModle_2_3, searchModle_2_4, searchModle_2_5);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(view);
            dialog.show();
            Display display = getActivity().getWindowManager()
                    .getDefaultDisplay();
            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
            params.height = (int) (display.getHeight() * 0.7);
            params.width = (int) (display.getWidth() * 0.9);
            dialog.getWindow().setAttributes(params);
        }


        @Override
        public void onResponseFailed(String result) {
            // Shows the server's Message when the reply parses, and the generic server-error
            // string otherwise.
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getActivity(), person.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
        }
    }


    /**
     * Handles the code search: state 1 means the search ran. An empty first item group gives the
     * "no parts found" toast; otherwise only the first hit's id is passed on to getXiangInfo. Any
     * other state ends the chain silently after the loading dialog closes.
     */
    class ActivityCutMainAddListener02 extends DefaultHttpCallback {

        public ActivityCutMainAddListener02(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            dismissLoadDialog();
            searchModle = null;
            searchModle = MyGsonUtils.parseJSON(result, SearchModle1_1.class);
            if (searchModle.getState() == 1) {
                if (searchModle.getItems().get(0).getValue().size() == 0) {
                    ToastUtil.showToast(getActivity(), "没有搜索到任何的配件信息哦!");
                } else {
                    Integer id = searchModle.getItems().get(0).getValue().get(0).getId();
                    Log.e("手机助手打印--", id + "");
                    getXiangInfo(id.toString());
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Only a parsed reply produces a toast; an unparseable failure just closes the loading
            // dialog.
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getActivity(), person.Message);
            }
        }
    }

    SearchModle1_1 searchModle;
    SearchModle2_1 searchModle2;

    /**
     * Grid adapter with seven tiles; the icon and label arrays are parallel by index, so both must
     * change together.
     */
    class Myadapter extends BaseAdapter {

        Integer[] intePics = {R.mipmap.xiangqing, R.mipmap.bianji, R.mipmap.paizhaolan, R.mipmap.fenxiang, R.mipmap.pandian, R.mipmap.xiaoshou,
                R.mipmap.shangjia};
        String[] strs = {"详情", "编辑", "拍照", "分享", "盘点", "销售", "上架"};

        public int getCount() {
            return intePics.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mViewHolder;

            // A recycled view reuses the holder stored in its tag, so views are looked up only
            // once per inflated cell.
            if (convertView == null) {
                mViewHolder = new ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_gridview, null);

                mViewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_grid_image);

                mViewHolder.textView = (TextView) convertView.findViewById(R.id.item_grid_text);

                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) convertView.getTag();
            }
            mViewHolder.imageView.setImageResource(intePics[position]);
            mViewHolder.textView.setText(strs[position]);
            return convertView;
        }

    }

    class ViewHolder {
        ImageView imageView;
        TextView textView;
    }

    /**
     * Four-tile adapter used by the product dialog. Its order of detail, edit, photo and share
     * must stay in step with the position checks in lisnerItem.
     */
    class Myadapter1 extends BaseAdapter {

        Integer[] intePics = {R.mipmap.xiangqing, R.mipmap.bianji, R.mipmap.paizhaolan, R.mipmap.fenxiang};
        String[] strs = {"详情", "编辑", "拍照", "分享"};

        public int getCount() {
            return intePics.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder1 mViewHolder;

            if (convertView == null) {
                mViewHolder = new ViewHolder1();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_gridview, null);
                mViewHolder.imageView = (ImageView) convertView.findViewById(R.id.item_grid_image);
                mViewHolder.textView = (TextView) convertView.findViewById(R.id.item_grid_text);
                convertView.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder1) convertView.getTag();
            }
            mViewHolder.imageView.setImageResource(intePics[position]);
            mViewHolder.textView.setText(strs[position]);
            return convertView;
        }

    }

    class ViewHolder1 {
        ImageView imageView;
        TextView textView;
    }

    /**
     * Shows the balance formatted to two decimals only when the right list holds MOBILE0106;
     * otherwise the label keeps the asterisk mask set just before the loop.
     */
    private class GetMyBalanceListener extends DefaultHttpCallback {

        public GetMyBalanceListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            String myBalance = returnValue.getDataFieldValue("myBalance");

            tvAccountBalance.setText("*****");
            for (Map<String, Object> mMap : allRightList) {
                if (StringUtil.isSame(StringUtil.getMapValue(mMap, "id"), "MOBILE0106")) {
                    tvAccountBalance.setText(StringUtil.saveTwoMoneyDocto(myBalance));
                    break;
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(mPayMainActivity, person.Message);
            } else {
                ToastUtil.showToast(mPayMainActivity, getString(R.string.server_error));
            }

        }
    }

    /**
     * Stores the first row's isautomaticcode in AppContext; an empty table stores nothing, and
     * failures are ignored.
     */
    private class GetProductParmsListener extends DefaultHttpCallback {

        public GetProductParmsListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> table = person
                    .getDataTableFieldValue("table");
            if (table != null && table.size() > 0) {
                String isautomaticcode = table.get(0).get("isautomaticcode")
                        .toString();
                AppContext.getInstance().put("isautomaticcode",
                        isautomaticcode);
            }
        }

        @Override
        public void onResponseFailed(String result) {
        }
    }

    /**
     * All three counts are masked first. Then each right id present unmasks its own count:
     * MOBILE0102 for visits, MOBILE0103 for calls and MOBILE0104 for orders, each passed through
     * subZeroAndDot and given its unit suffix.
     */
    private class GetCompanyVisitAndTelephoneListener extends DefaultHttpCallback {

        public GetCompanyVisitAndTelephoneListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            String visitCount = person.getDataFieldValue("VisitCount");
            String telephoneCount = person.getDataFieldValue("TelephoneCount");
            String orderCount = person.getDataFieldValue("OrderCount");


            tvAccessAmount.setText("*****");
            tvCall.setText("*****");
            tvOrder.setText("*****");
            for (Map<String, Object> mMap : allRightList) {
                if (StringUtil.isSame(StringUtil.getMapValue(mMap, "id"), "MOBILE0102")) {
                    tvAccessAmount.setText(StringUtil.subZeroAndDot(visitCount) + "次");
                } else if (StringUtil.isSame(StringUtil.getMapValue(mMap, "id"), "MOBILE0103")) {
                    tvCall.setText(StringUtil.subZeroAndDot(telephoneCount) + "次");
                } else if (StringUtil.isSame(StringUtil.getMapValue(mMap, "id"), "MOBILE0104")) {
                    tvOrder.setText(StringUtil.subZeroAndDot(orderCount) + "单");
                }
            }
        }

        /**
         * On failure all three labels show zero with their units, whatever rights the user holds.
         */
        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);

            tvAccessAmount.setText("0次");
            tvCall.setText("0次");
            tvOrder.setText("0单");
        }
    }

    private class GetSaleViewInfoListener extends DefaultHttpCallback {

        public GetSaleViewInfoListener(Context context) {
            super(context);
        }

        /**
         * Stores isScan globally, masks the three labels, then sets flags from the right list:
         * MOBILE0101 for sales and target, MOBILE0105 for receivables. Sales and target are
         * rounded half-up to two places and shown with grouping: "1234567.895" becomes
         * "1,234,567.90", and its whole part 1234567 is kept for the progress ring.
         */
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            String isScan = person.getDataFieldValue("isScan");
            //是否扫码
            AppContext.getInstance().put("isScan", isScan);


            mTvDealMonth.setText("*****");
            tvTargetMonth.setText("*****");
            tvAccountsReceivable.setText("*****");
            boolean isCanSee = false;
            boolean isCanSee02 = false;
            for (Map<String, Object> mMap : allRightList) {
                if (StringUtil.isSame(StringUtil.getMapValue(mMap, "id"), "MOBILE0101")) {
                    isCanSee = true;
                } else if (StringUtil.isSame(StringUtil.getMapValue(mMap, "id"), "MOBILE0105")) {
                    isCanSee02 = true;
                }
            }
            List<Map<String, Object>> sale = person.getDataTableFieldValue("table");
            if (sale.size() > 0) {
                Map<String, Object> map = sale.get(0);
                //本月成交额
                if (!StringUtil.isEmpty(map.get("monthsaleamt"))) {
                    try {
                        BigDecimal b1 = new BigDecimal(map.get("monthsaleamt").toString());
                        b1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP);//设置保留2位小数
                        lastShijianZhi = b1.intValue();
                        try {
                            NumberFormat nf = new DecimalFormat("###,###,###,###,###,###,##0.00");
                            if (isCanSee) {
                                mTvDealMonth.setText(nf.format(b1.doubleValue()));
                            }
                        } catch (Exception e) {
                            if (isCanSee) {
                                mTvDealMonth.setText(b1.toPlainString());
                            }
                        }
                    } catch (Exception e) {
                        // Reached when the value is not a valid decimal for BigDecimal; it falls
                        // back to parseDouble for the ring value and shows the raw text.
                        lastShijianZhi = (int) StringUtil.parseDouble(map.get("monthsaleamt").toString());
                        if (isCanSee) {
                            mTvDealMonth.setText(map.get("monthsaleamt").toString());
                        }
                    }
                } else {
                    if (isCanSee) {
                        mTvDealMonth.setText(StringUtil.getMapValue(map, "monthsaleamt"));
                    }
                }
                //本月目标

                if (!StringUtil.isEmpty(map.get("monthplan"))) {
                    try {
                        BigDecimal b1 = new BigDecimal(map.get("monthplan").toString());
                        b1 = b1.setScale(2, BigDecimal.ROUND_HALF_UP);//设置保留2位小数
                        lastplanzhi = b1.intValue();
                        try {
                            NumberFormat nf = new DecimalFormat("###,###,###,###,###,###,##0.00");
                            if (isCanSee) {
                                tvTargetMonth.setText(nf.format(b1.doubleValue()));
                            }
                        } catch (Exception e) {
                            if (isCanSee) {
                                tvTargetMonth.setText(b1.toPlainString());
                            }
                        }
                    } catch (Exception e) {
                        lastplanzhi = (int) StringUtil.parseDouble(map.get("monthplan").toString());
                        if (isCanSee) {
                            tvTargetMonth.setText(map.get("monthplan").toString());
                        }
                    }
                } else {
                    if (isCanSee) {
                        tvTargetMonth.setText(StringUtil.getMapValue(map, "monthplan"));
                    }
                }
                //应收账款
                if (!StringUtil.isEmpty(map.get("monthbalance"))) {
                    if (isCanSee02) {
                        tvAccountsReceivable.setText(StringUtil.saveTwoMoneyDocto(map.get("monthbalance").toString()));
                    }
                } else {
                    if (isCanSee02) {
                        tvAccountsReceivable.setText(StringUtil.getMapValue(map, "monthbalance"));
                    }
                }

                // When both numbers equal the ones already animated the ring is left alone, so the
                // refresh on every resume does not replay it. New values are adopted only when the
                // sales right is held.
                if (lastplanzhi == planzhi && shijianzhi == lastShijianZhi) {
                    return;
                }
                if (isCanSee) {
                    planzhi = lastplanzhi;
                    shijianzhi = lastShijianZhi;
                    setProgress();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
        }
    }

    /**
     * The label is masked only when the table has rows. The stock value is then shown to two
     * decimals if MOBILE0107 is granted; an empty table leaves the label as it was.
     */
    private class GetStkMoneyViewInfoListener extends DefaultHttpCallback {

        public GetStkMoneyViewInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> list = person.getDataTableFieldValue("table");

            if (list.size() > 0) {
                tvStockAmount.setText("*****");
                Map<String, Object> map = list.get(0);
                for (Map<String, Object> mMap : allRightList) {
                    if (StringUtil.isSame(StringUtil.getMapValue(mMap, "id"), "MOBILE0107")) {
                        tvStockAmount.setText(StringUtil.saveTwoMoneyDocto(StringUtil.getMapValue(map, "stockmoney")));
                        break;
                    }
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(mPayMainActivity, person.Message);
            } else {
                ToastUtil.showToast(mPayMainActivity, getString(R.string.server_error));
            }
        }
    }
}
