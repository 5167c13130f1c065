/*
 * Shows one purchase document read-only, chosen by the "pagetype" and "mid" intent extras: 1 loads
 * a purchase return through PurReturnAction, 2 a purchase inbound bill through PurPurchaseAction,
 * and 3 an order from ReportsAction.GetOrderInfoById with order type "DS". onCreate reads the
 * extras first, then initView toggles views for the page type and starts the matching request.
 * Each response callback fills the header views and refills the shared mList behind the
 * ProductDetailAdapt. The number shown in danHao is then reused for visit logs, sharing, printing,
 * image upload and the convert-to-return request, and isButtonClick keeps the detail load and that
 * conversion from overlapping.
 */
package com.synetec.handscannerupdate.warehouse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.mymodle.DocnoDetailsInfoModel;
import com.synetec.handscannerupdate.mymodle.DocnoInfoModel;
import com.synetec.handscannerupdate.warehouse.activity.pic.InventoryPicUploadActivity;
import com.synetec.handscannerupdate.warehouse.adapt.ProductDetailAdapt;
import com.synetec.handscannerupdate.warehouse.adapt.ProductMoreFunctionAdapt;
import com.synetec.handscannerupdate.warehouse.model.BtnModel;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchase;
import com.synetec.handscannerupdate.warehouse.model.DtPurPurchaseDetials;

import java.util.ArrayList;
import java.util.List;

/**
 * 采购退货，入库单查看
 * <p>
 * pagetype 页面跳转  1:退货 2：入库 3：调价
 */
public class ProduceReturnStorageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Document id from the "mid" extra, sent with every request on this screen; it stays null when
     * the intent or the extra is missing.
     */
    String midStr;
    TextView tvRightBtn;
    TextView tvName;
    TextView tv_pay_yd_tj;
    TextView tv_tz_money_tj;
    TextView tv_remark_tj;
    TextView isFaHuo;
    TextView danHao;
    TextView time;
    TextView tv_allMoney;
    RelativeLayout rlClick;
    RelativeLayout rlLoad;
    RelativeLayout rlFirstLoad;
    ProductDetailAdapt mProductDetailAdapt;
    /**
     * Rows for the list adapter: DtPurPurchaseDetials for page types 1 and 2,
     * DocnoDetailsInfoModel for page type 3. It is cleared and refilled in place, so the adapter
     * keeps working on the same list instance.
     */
    List<Object> mList;

    TextView heJi;
    TextView tvPayType;
    TextView tvDeleveType;
    TextView tv_friend_type;
    EditText et_total_freight;
    EditText et_remark;
    TextView tv_tuiHuo;
    TextView tvShareBtn;
    TextView tvMoreBtn;
    // 页面跳转
    int pagetype = 0;

    /**
     * Shared guard, true while no detail load or convert-to-return request is pending.
     * getPurPurchases and the return button set it to false, and the callbacks of those two
     * requests set it back to true on both success and failure.
     */
    private boolean isButtonClick = true;
    /**
     * Entries for the "more" popup. Only page type 2 adds an item, the image upload, so for the
     * other types the list stays empty.
     */
    private List<BtnModel> btnList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_u_produce_return_storage);

        // initData must run before initView, because initView reads pagetype and midStr to choose
        // views and build the request.
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is missing, which matches none of the page-type
            // branches in initView.
            pagetype = intent.getIntExtra("pagetype", 0);
            midStr = intent.getStringExtra("mid");
        }
    }

    private void initView() {
        tvRightBtn = findViewById(R.id.title_listTitle);
        tvRightBtn.setOnClickListener(this);
        MyTextUtils.setText(tvRightBtn, getString(R.string.visit_log));
        rlFirstLoad = findViewById(R.id.first_load);
        rlLoad = rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = rlFirstLoad.findViewById(R.id.rl_click);
        tv_allMoney = findViewById(R.id.tv_allMoney);
        tv_tuiHuo = findViewById(R.id.tv_tuiHuo);
        tvShareBtn = findViewById(R.id.tv_share_btn);
        tvMoreBtn = findViewById(R.id.tv_more_btn);
        findViewById(R.id.tv_print).setOnClickListener(this);

        // Print is shown only for returns and inbound bills; onClick also handles tv_print only
        // for these two types.
        if (pagetype == 1 || pagetype == 2) {
            findViewById(R.id.tv_print).setVisibility(View.VISIBLE);
        }
        // The visit-log title button is shown only for returns.
        if (pagetype == 1) {
            tvRightBtn.setVisibility(View.VISIBLE);
        }
        rlClick.setOnClickListener(this);
        tvName = findViewById(R.id.name);
        isFaHuo = findViewById(R.id.isFaHuo);
        danHao = findViewById(R.id.danHao);
        time = findViewById(R.id.time);
        heJi = findViewById(R.id.heJi);
        tv_pay_yd_tj = findViewById(R.id.tv_pay_yd_tj);
        tv_tz_money_tj = findViewById(R.id.tv_tz_money_tj);
        tv_remark_tj = findViewById(R.id.tv_remark_tj);

        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(R.id.rl_back).setOnClickListener(this);
        tv_tuiHuo.setOnClickListener(this);
        TextView textTitle = findViewById(R.id.title);
        ListView4ScrollView mListView = findViewById(R.id.lsitView);
        mList = new ArrayList<>();
        // The adapter receives pagetype as well as the shared list. The list is created here,
        // before any request can call back into it.
        mProductDetailAdapt = new ProductDetailAdapt(this, pagetype, mList);
        mListView.setAdapter(mProductDetailAdapt);

        tvPayType = findViewById(R.id.tv_pay_type);
        tvDeleveType = findViewById(R.id.tv_deleve_type);
        tv_friend_type = findViewById(R.id.tv_friend_type);
        et_total_freight = findViewById(R.id.et_total_freight);
        et_remark = findViewById(R.id.et_remark);

        if (pagetype == 1) {
            textTitle.setText("采购退货单");
            // 采购退货单时，按钮显示去掉橙色的背景
            tvPayType.setBackground(null);
            tvDeleveType.setBackground(null);
            tv_friend_type.setBackground(null);
            et_total_freight.setBackground(null);
            et_remark.setBackground(null);

            MyViewHelper.invisible(tv_allMoney);
            MyViewHelper.gone(tv_tuiHuo);
            MyViewHelper.visible(tvShareBtn);
            MyViewHelper.gone(tvMoreBtn);

        } else if (pagetype == 2) {
            textTitle.setText("采购入库单");
            // 采购入库单时，按钮显示去掉橙色的背景
            tvPayType.setBackground(null);
            tvDeleveType.setBackground(null);
            tv_friend_type.setBackground(null);
            et_total_freight.setBackground(null);
            et_remark.setBackground(null);

            MyViewHelper.visible(tv_allMoney);
            MyViewHelper.visible(tv_tuiHuo);

            MyViewHelper.gone(tvShareBtn);
            MyViewHelper.visible(tvMoreBtn);
        } else if (pagetype == 3) {
            // Price adjustment hides the lr_product_return_no_edit block and shows
            // lr_product_tj_no_edit instead; setDocnoDSHeadInfo fills the tj text views.
            findViewById(R.id.lr_product_return_no_edit).setVisibility(View.GONE);
            findViewById(R.id.lr_product_tj_no_edit).setVisibility(View.VISIBLE);
            textTitle.setText("采购调价单");
            MyViewHelper.visible(tv_allMoney);
            MyViewHelper.gone(tv_tuiHuo);

            MyViewHelper.gone(tvShareBtn);
            MyViewHelper.gone(tvMoreBtn);

        }

        // Page type 3 uses its own request; every other type goes through getPurPurchases.
        if (pagetype == 3) {
            gettRefbillInfo();
        } else {
            getPurPurchases();
        }

        // Added after the request has started, which works because btnList is read only when the
        // more popup opens.
        if (pagetype == 2) {
            // 入库查看添加上传图片功能
            btnList.add(0, new BtnModel("btnUploadImage", getString(R.string.bill_upload_images)));
        }

    }

    /**
     * Fills the header from the first record only; a null or empty list leaves the header views
     * unchanged. For page types 1 and 2 the total is masked as "***" when the app-wide
     * "isSelectPurPrice" value reads "0". Any other value, or no value, shows tlamt through the
     * formatted string resource.
     */
    public void setHeadInfo(List<DtPurPurchase> dtPurPurchases) {
        if (dtPurPurchases == null || dtPurPurchases.size() <= 0) {
            return;
        }
        DtPurPurchase dtPurReturn = dtPurPurchases.get(0);
        tvName.setText(dtPurReturn.vendorName);
        isFaHuo.setText(dtPurReturn.statename);
        danHao.setText(dtPurReturn.docNo);
        time.setText(dtPurReturn.dates);
        if (pagetype == 1 || pagetype == 2) {
            if (AppContext.getInstance().get("isSelectPurPrice") != null && StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")) {
                heJi.setText("合计：***");
            } else {
                heJi.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_produce_return_storage_total), dtPurReturn.tlamt)));
            }
        } else {
            heJi.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_produce_return_storage_total), dtPurReturn.tlamt)));
        }

        tvPayType.setText(dtPurReturn.paymentName);
        tvDeleveType.setText(dtPurReturn.deliverName);
        tv_friend_type.setText(dtPurReturn.freighttypename);
        // The freight field reads totalcost for returns and totalfreightamt for inbound bills;
        // other types leave it untouched.
        if (pagetype == 1) {
            et_total_freight.setText(dtPurReturn.totalcost);
        } else if (pagetype == 2) {
            et_total_freight.setText(dtPurReturn.totalfreightamt);
        }
        et_remark.setText(dtPurReturn.remarks);

    }

    /*获取采购入库单或采购退货单信息*/
    protected void getPurPurchases() {
        // A second call while a load is pending only shows the loading dialog and returns without
        // sending. GetPurPurchasesListener resets the flag, and either of its callbacks hides
        // rlFirstLoad and dismisses the dialog.
        if (isButtonClick) {
            // 防止连点
            isButtonClick = false;
        } else {
            showLoadDialog();
            return;
        }
        Paramats paramats = null;
        if (pagetype == 1) {
            paramats = new Paramats("PurReturnAction.GetPurReturnDetail", mUser.rentid);
        } else if (pagetype == 2) {
            paramats = new Paramats("PurPurchaseAction.GetPurPurchaseDetail", mUser.rentid);
        }
        paramats.setParameter("mid", midStr);
        // Requests page 1 with 999 rows, so detail lines beyond 999 are not fetched.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 999;
        paramats.Pager = pager;
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetPurPurchasesListener(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetPurPurchasesListener extends DefaultHttpCallback {

        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        /**
         * The header and detail tables come under names that depend on the page type: dtPurReturn
         * and dtPurReturnDetials for returns, dtPurPurchase and dtPurPurchaseDetials for inbound
         * bills.
         */
        @Override
        public void onResponseSuccess(String result) {
            isButtonClick = true;

            LogFactory.createLog().i(result);
            rlFirstLoad.setVisibility(View.GONE);
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);

            List<DtPurPurchase> dtPurReturns = null;
            List<DtPurPurchaseDetials> list = null;
            if (pagetype == 1) {
                dtPurReturns = value.getPersons("dtPurReturn", DtPurPurchase.class);
                list = value.getPersons("dtPurReturnDetials", DtPurPurchaseDetials.class);
            } else if (pagetype == 2) {
                dtPurReturns = value.getPersons("dtPurPurchase", DtPurPurchase.class);
                list = value.getPersons("dtPurPurchaseDetials", DtPurPurchaseDetials.class);
                // Only inbound bills fill tv_allMoney here, since initView makes it invisible for
                // returns. The same "isSelectPurPrice" mask applies as in setHeadInfo.
                if (dtPurReturns != null && dtPurReturns.size() != 0) {
                    if (pagetype == 1 || pagetype == 2) {
                        if (AppContext.getInstance().get("isSelectPurPrice") != null && StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")) {
                            tv_allMoney.setText("应付总额:***");
                        } else {
                            tv_allMoney.setText("应付总额:" + dtPurReturns.get(0).tlamt);
                        }
                    } else {
                        tv_allMoney.setText("应付总额:" + dtPurReturns.get(0).tlamt);
                    }
                }
            }
            setHeadInfo(dtPurReturns);
            // An empty or missing detail table keeps the previous rows instead of clearing them.
            if (list != null && list.size() > 0) {
                mList.clear();
                mList.addAll(list);
                mProductDetailAdapt.notifyDataSetChanged();
            }
        }

        /**
         * Resets the guard so that a retry or the return button works again. The toast uses the
         * server's Message when the body parses, and otherwise a generic server-error string.
         */
        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;

            dismissLoadDialog();
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getApplicationContext(), person.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }

    /**
     * Loads a page-type-3 order by id. Unlike getPurPurchases, it has no double-call guard and
     * does not touch isButtonClick.
     */
    public void gettRefbillInfo() {
        showLoadDialog();
        Paramats paramats = new Paramats("ReportsAction.GetOrderInfoById", mUser.rentid);
        paramats.setParameter("orderType", "DS");
        paramats.setParameter("mid", midStr);
        ApiCaller2 apiCaller2 = new ApiCaller2(new GettRefbillInfo(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GettRefbillInfo extends DefaultHttpCallback {

        public GettRefbillInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = MyGsonUtils.parseJSON(result, ReturnValue.class);
            // A body that does not parse leaves the header and rows unchanged. Otherwise the
            // "first" table feeds the header and the "second" table replaces all rows.
            if (value != null) {
                ArrayList<DocnoInfoModel> mDocnoInfoModels = value.getPersons("first", DocnoInfoModel.class);
                ArrayList<DocnoDetailsInfoModel> mDetailsInfoModels = value.getPersons("second", DocnoDetailsInfoModel.class);
                setDocnoDSHeadInfo(mDocnoInfoModels);

                mList.clear();
                mList.addAll(mDetailsInfoModels);
                mProductDetailAdapt.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // The rows are cleared and a toast is shown only when the error body parses and has a
            // non-empty Message. Otherwise the failure only closes the dialog.
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null && !StringUtil.isEmpty(person.Message)) {
                ToastUtil.showToast(ProduceReturnStorageActivity.this, person.Message);
                mList.clear();
                mProductDetailAdapt.notifyDataSetChanged();
            }
        }
    }

    /**
     * Header for page type 3: the vendor name prefers vendname and falls back to vendorname when
     * vendname is empty. tv_allMoney shows tlamt minus ortlamt as a double; for example, ortlamt
     * "100" and tlamt "120.5" give "应付总额:20.5", and equal values give "0.0".
     */
    public void setDocnoDSHeadInfo(ArrayList<DocnoInfoModel> mDocnoInfoModelArrayList) {
        if (mDocnoInfoModelArrayList == null || mDocnoInfoModelArrayList.size() <= 0) {
            return;
        }
        DocnoInfoModel docnoInfoModel = mDocnoInfoModelArrayList.get(0);
        if (!StringUtil.isEmpty(docnoInfoModel.vendname)) {
            tvName.setText(docnoInfoModel.vendname);
        } else {
            tvName.setText(docnoInfoModel.vendorname);
        }
        isFaHuo.setText(docnoInfoModel.statename);
        danHao.setText(docnoInfoModel.docno);
        time.setText(docnoInfoModel.dates);
        tv_pay_yd_tj.setText(docnoInfoModel.ortlamt);
        tv_tz_money_tj.setText(docnoInfoModel.tlamt);
        tv_remark_tj.setText(docnoInfoModel.remarks);


        double ortlamt = MyIntegerUtils.parseDouble(docnoInfoModel.ortlamt);
        double tlamt = MyIntegerUtils.parseDouble(docnoInfoModel.tlamt);

        // When reached from initView the page type is 3, so the else branch is taken there; the
        // masked branch applies only to other callers.
        if (pagetype == 1 || pagetype == 2) {
            if (AppContext.getInstance().get("isSelectPurPrice") != null && StringUtil.isSame(AppContext.getInstance().get("isSelectPurPrice").toString(), "0")) {
                tv_allMoney.setText("应付总额:***");
            } else {
                tv_allMoney.setText("应付总额:" + (tlamt - ortlamt));
            }
        } else {
            tv_allMoney.setText("应付总额:" + (tlamt - ortlamt));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_click: //  网路堵塞
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                // Retrying after a network error sends the request again through getPurPurchases,
                // under the same isButtonClick guard.
                getPurPurchases();
                break;
            case R.id.title_listTitle:// 拜访记录
                // The number passed along is whatever danHao shows at the time, so it is the real
                // document number only after setHeadInfo or setDocnoDSHeadInfo has run.
                ComMethodHelper.openVisitLogListActivity(mActivity, StringUtil.parseEmpty(midStr), danHao !=null?danHao.getText().toString():"");
                break;
            case R.id.tv_share_btn:// 单据分享
                ComMethodHelper.getShareInfoAndShareFriend(mActivity, mUser, StringUtil.parseEmpty(midStr), danHao != null ? danHao.getText().toString() : "");
                break;
            case R.id.tv_more_btn: // 更多按钮
                morePopuWindow(v);
                break;
            case R.id.tv_tuiHuo:// 退货
                // Shares the guard with getPurPurchases, so while the detail load or an earlier
                // conversion is pending, a tap only shows the loading dialog.
                if (isButtonClick) {
                    // 防止连点
                    isButtonClick = false;
                    setTuiHuoDatas();
                } else {
                    showLoadDialog();
                }
                break;
            case R.id.tv_print:

                // Print type code 2 is sent for returns and 1 for inbound bills; page type 3 sends
                // nothing.
                if (pagetype == 1) {
                    BillsAndWifiPrintConnUpdateUtils.getInstence().setAllModleToProdModel(this, null, 2,
                            StringUtil.parseEmpty(midStr),
                            danHao != null ? danHao.getText().toString() : "", "");
                } else if (pagetype == 2) {
                    BillsAndWifiPrintConnUpdateUtils.getInstence().setAllModleToProdModel(this, null, 1,
                            StringUtil.parseEmpty(midStr),
                            danHao != null ? danHao.getText().toString() : "", "");
                }
                break;
        }
    }

    /*直接生成退货单*/
    public void setTuiHuoDatas() {
        // Asks the server to create a return from this inbound bill. It sends the tenant, chain
        // and user ids from mUser together with mid and the number shown in danHao.
        showLoadDialog();
        Paramats paramats = new Paramats("PurPurchaseAction.ConvertToPurReturn", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("mid", midStr);
        paramats.setParameter("docno", danHao.getText().toString());
        ApiCaller2 apiCaller2 = new ApiCaller2(new SetTuiHuoDatas(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class SetTuiHuoDatas extends DefaultHttpCallback {

        public SetTuiHuoDatas(Context context) {
            super(context);
        }

        /**
         * On success the screen shows the server message when the body parses, resets the guard
         * and closes, whatever the message says.
         */
        @Override
        public void onResponseSuccess(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(ProduceReturnStorageActivity.this, person.Message);
            }
            isButtonClick = true;

            dismissLoadDialog();
            finish();

        }

        @Override
        public void onResponseFailed(String result) {
            isButtonClick = true;

            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(ProduceReturnStorageActivity.this, person.Message);
            } else {
                ToastUtil.showToast(ProduceReturnStorageActivity.this, getString(R.string.server_error));
            }
        }
    }

    /*更多操作*/
    public void morePopuWindow(View v) {
        // Shows a popup above the "more" button listing btnList. Tapping the image-upload entry,
        // matched by its display name, opens InventoryPicUploadActivity, and any tap closes the
        // popup.
        View inflate = LayoutInflater.from(this).inflate(R.layout.pop_more_function, null);
        PopupWindow mWindow = new PopupWindow(inflate, CommonUtil.dip2px(this, 100), WindowManager.LayoutParams.WRAP_CONTENT);
        inflate.measure(0, 0);

        ListView listView = inflate.findViewById(R.id.lv_list);
        listView.setAdapter(new ProductMoreFunctionAdapt(this, btnList));
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (StringUtil.isSame(btnList.get(position).Name, getString(R.string.bill_upload_images))) {
                InventoryPicUploadActivity.openActivity(mActivity, midStr, danHao != null ? danHao.getText().toString() : "");
            }
            mWindow.dismiss();
        });

        DialogUtil.initPopupWindow(mWindow);
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // The height estimate is dip2px of 50 per entry, and the corrections below are raw pixels,
        // not dp. One entry adds 16, two or three add 6, four to six subtract 16, and seven or
        // more get no change. An empty list, with size 0, falls into the "<= 3" case.
        int dimension = CommonUtil.dip2px(this, btnList.size() * 50);
        // Horizontal offset: a button at x=600 with width 120 and height 40 gives 600 - (120 - 20)
        // = 500, which moves the popup left of the button's left edge.
        int popupWidth = location[0] - (v.getWidth() - v.getHeight() / 2);
        if (btnList.size() == 1) {
            dimension += 16;
        } else if (btnList.size() <= 3) {
            dimension += 6;
        } else if (btnList.size() <= 6) {

            dimension -= 16;
        }
        // Subtracting the estimate from the button's screen y puts the popup's top that far above
        // the button, so the popup opens upward.
        int popupHigh = location[1] - dimension;
        mWindow.showAtLocation(v, Gravity.NO_GRAVITY, popupWidth, popupHigh);
    }
}
