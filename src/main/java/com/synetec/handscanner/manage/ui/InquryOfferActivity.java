/*
 * Shows one inquiry order and lets the user quote on it. Launch parameters come from the Intent;
 * getEnquiryOrder then loads the inquiry, its detail lines and any existing sales quote. Its
 * callback picks the bottom buttons and one of three fragments from the quote's docstatus and the
 * quote time limit. The start-quote, give-up and re-quote buttons post a request whose success
 * callback calls getEnquiryOrder again, and so does sending or saving unless the save came from
 * the exit dialog. The fields tableEnquiryOrder, tableEnquiryOrderDetails and tableSalOrder are
 * written only in the fetch callback. The price total, button panels, fragment arguments and save
 * request all read them, and the inquiry's vehicle images fill a ViewPager with one dot per image.
 */
package com.synetec.handscanner.manage.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.adapt.ImagePageAdapt;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.manage.fragment.ReOfferPriceFragment;
import com.synetec.handscanner.manage.fragment.SendOfferFragment;
import com.synetec.handscanner.manage.fragment.WantToOfferFragment;
import com.synetec.handscanner.model.OrderDetails;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.RelateProducts;
import com.synetec.handscanner.model.TableEnquiryOrder;
import com.synetec.handscanner.model.TableEnquiryOrderDetail;
import com.synetec.handscanner.model.TableSalOrder;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.ViewPagerActivity;
import com.synetec.handscanner.util.AlertSelDialog;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.SerializableMap;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 询价单报价
 */
public class InquryOfferActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
    /**
     * Each fragment is created on first use in sendtoFragment and reused afterwards;
     * mSendOfferFragment is also read by setPrice and the save request for the products chosen per
     * line, and receives forwarded activity results.
     */
    WantToOfferFragment mWantToOfferFragment;
    SendOfferFragment mSendOfferFragment;
    ReOfferPriceFragment mReOfferPriceFragment;
    TextView tvIsOpenTick, tvArriveTime, tvDate, tvVin, tvShrink, tvDownPaymentIndiacte, tvDwnPayment, tvOffer, tvOfferIndicate;
    public TextView tvSendPrice, tvCarName;
    TextView tvCompanyName, tvGiveUpOffer, tvRePrice, tvTotalIndicate, tvTotalPrice, tvWantToPrice, tvViewOrders;

    /**
     * Both ids come from the launching Intent and are sent with every request; customerXpartsId is
     * rewritten in initDate before use.
     */
    String enquiryOrderIdStr, customerXpartsId;

    RelativeLayout rlBottom, rlIvCar;
    ImageView ivCar;

    RelativeLayout rlFirstLoad, rlLoad;
    RelativeLayout rlClick;

    /**
     * State from the latest successful fetch: tableEnquiryOrder is the first inquiry row,
     * tableEnquiryOrderDetails its lines, and tableSalOrder the first quote row or null when none
     * exists.
     */
    TableEnquiryOrder tableEnquiryOrder;
    List<TableEnquiryOrderDetail> tableEnquiryOrderDetails;
    TableSalOrder tableSalOrder;

    ImageLoader mImageLoader;
    ImageView ivDefalutCar;
    // 加载图片viewpager
    ViewPager viewPager;
    /**
     * The same list object is handed to ImagePageAdapt in initViewPager, so clearing and refilling
     * it here changes what the adapter holds.
     */
    private List<String> mUrls = new ArrayList<String>();//图片地址
    // 图片分页
    List<ImageView> mImageViews;
    /**
     * Dot indicators below the pager; index i belongs to page i, which setImageBackground relies
     * on.
     */
    private List<ImageView> tips = new ArrayList<ImageView>();
    LinearLayout lyViewgroup;
    ImagePageAdapt mImagePageAdapt;
    // 联系电话
    String telephone;
    /**
     * The save-before-leaving dialog; the save callback dismisses it before finishing the
     * activity.
     */
    Dialog mSubDialog;
    /**
     * isAlterValue set to 1 makes back navigation ask to save first, and sending a quote resets it
     * to 0. isSave holds the isSend flag of the last save request so its callback can tell an exit
     * save from a send.
     */
    public int isAlterValue = 0, isSave = 0;

    /**
     * Minutes after the inquiry's publish time during which quoting is allowed; an Intent without
     * the extra gets 240, so an inquiry published at 09:00 can be quoted until 13:00.
     */
    int quoteExpireTime;

    /**
     * Value 1 fetches the customer's phone and opens the vehicle panel; any other value starts
     * with the panel collapsed.
     */
    int queryType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquryoffer);
        // initDate must come first because initView starts the fetch, which sends the ids read
        // here.
        initDate();
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches each time the screen returns to the foreground; on first start this is a
        // second request after the one sent from initView.
        getEnquiryOrder();
    }

    /**
     * Sums, for every detail line, the xpartsPrice of the related product whose productId equals
     * the product chosen for that line in the send fragment's adapter map. If the lookup throws,
     * for example because no related-product list exists for the line, the line's own productPrice
     * is used. A line with no chosen id or no match adds nothing. Example: line A's chosen product
     * costs 12.5 and line B throws with productPrice 7, so the total is 19.5.
     */
    public void setPrice() {
        double sum_price = 0;
        if (mSendOfferFragment != null && tableEnquiryOrderDetails != null) {
            for (TableEnquiryOrderDetail mDetail : tableEnquiryOrderDetails) {
                try {

                    // The product id selected for this detail line, keyed by the line id.
                    String whid = mSendOfferFragment.mSendOfferPriceAdapt.map.get(mDetail.id);

                    // A missing list for the line makes this loop throw, which sends the line to
                    // the catch branch below.
                    for (RelateProducts mRelateProducts : mSendOfferFragment.map.get(mDetail.id)) {
                        if (!StringUtil.isEmpty(whid) && whid.equals(mRelateProducts.productId)) {
                            sum_price += StringUtil.exactDoubleValue(mRelateProducts.xpartsPrice);
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Fallback price for a line the send fragment cannot resolve.
                    sum_price += StringUtil.exactDoubleValue(mDetail.productPrice);
                }
            }
        }
        // The label is only written when a quote exists, so without one the computed sum is not
        // displayed.
        if (tableSalOrder != null) {
            tvTotalPrice.setText("￥" + MyDoubleUtils.doubleToString(sum_price));
        }
    }

    private void initDate() {
        Intent intent = getIntent();
        if (intent != null) {
            enquiryOrderIdStr = intent.getStringExtra("enquiryOrderId");
            customerXpartsId = intent.getStringExtra("customerXpartsId");
            queryType = intent.getIntExtra("queryType", 1);
            // Default time limit of 240 minutes when the caller passes none.
            quoteExpireTime = intent.getIntExtra("quoteExpireTime", 240);
            if (customerXpartsId != null && !StringUtil.isEmpty(customerXpartsId)) {
                // The id goes through a numeric parse and back to a string, so the value sent to
                // the server is in the form MyDoubleUtils.doubleToString produces.
                customerXpartsId = MyDoubleUtils.doubleToString(MyIntegerUtils.parseDouble(customerXpartsId));
            }
        }
    }

    private void initView() {
        tvViewOrders = (TextView) findViewById(R.id.tv_view_orders);
        tvViewOrders.setOnClickListener(this);
        tvDownPaymentIndiacte = (TextView) findViewById(R.id.tv_down_payment_indiacte);
        tvDwnPayment = (TextView) findViewById(R.id.tv_down_payment);
        tvOffer = (TextView) findViewById(R.id.tv_offer);
        tvOfferIndicate = (TextView) findViewById(R.id.tv_offer_indicate);
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        // The loading spinner and the retry area are children of the first_load overlay, which the
        // fetch callback hides on success or failure.
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        ivDefalutCar = (ImageView) findViewById(R.id.iv_default_car);
        // Used by the fetch callback to load the first vehicle image into the collapsed thumbnail.
        mImageLoader = new ImageLoader(this);

        findViewById(R.id.tv_contact_custom).setOnClickListener(this);

        ((TextView) findViewById(R.id.tv_title)).setText("报价");
        findViewById(R.id.rl_back).setOnClickListener(this);

        rlBottom = (RelativeLayout) findViewById(R.id.rl_bottom);

        tvWantToPrice = (TextView) findViewById(R.id.tv_want_to_price);
        tvWantToPrice.setOnClickListener(this);

        tvTotalIndicate = (TextView) findViewById(R.id.tv_total_indicate);
        tvTotalPrice = (TextView) findViewById(R.id.tv_total_price);
        tvSendPrice = (TextView) findViewById(R.id.tv_send_price);
        tvSendPrice.setOnClickListener(this);

        tvGiveUpOffer = (TextView) findViewById(R.id.tv_give_up_offer);
        tvGiveUpOffer.setOnClickListener(this);

        tvRePrice = (TextView) findViewById(R.id.tv_re_price);
        tvRePrice.setOnClickListener(this);

        tvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        ((TextView) findViewById(R.id.tv_contact_custom)).setOnClickListener(this);

        tvIsOpenTick = (TextView) findViewById(R.id.tv_is_open_tick);
        tvArriveTime = (TextView) findViewById(R.id.tv_arrive_time);
        tvDate = (TextView) findViewById(R.id.tv_date);

        rlIvCar = (RelativeLayout) findViewById(R.id.rl_iv_car);
        ivCar = (ImageView) findViewById(R.id.iv_car);

        tvCarName = (TextView) findViewById(R.id.tv_car_name);
        tvVin = (TextView) findViewById(R.id.tv_vin);
        tvShrink = (TextView) findViewById(R.id.tv_shrink);
        tvShrink.setOnClickListener(this);

        // The pager lists and dot container must exist before the fetch callback clears and
        // refills them.
        initViewPager();
        getEnquiryOrder();
        // Only queryType 1 loads the customer's phone number and starts with the vehicle panel
        // expanded.
        if (queryType == 1) {
            getTelNum();
            show();
        } else {
            hidden();
        }
    }

    /**
     * 邀请报价
     */
    protected void addSaleQuoteForCloudPurchase() {
        // 显示'等待'
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        // Request named by its action string; the remaining parameters identify the user session,
        // both companies and the inquiry.
        Paramats prms2 = new Paramats("SaleQuoteAction.AddSaleQuoteForCloudPurchase", mUser.rentid);
        prms2.setParameter("rentid", mUser.rentid);
        prms2.setParameter("chainid", mUser.chainid);
        prms2.setParameter("userid", mUser.userid);
        prms2.setParameter("usertoken", mUser.userToken);
        prms2.setParameter("customerXpartsId", customerXpartsId);
        prms2.setParameter("vendorXpartsId", mUser.xpartscompanyid);
        prms2.setParameter("enquiryOrderId", enquiryOrderIdStr);
        // The success callback does not dismiss the loading dialog; the refetch it starts
        // dismisses loadDialog in its own callback.
        ApiCaller2 caller2 = new ApiCaller2(new AddSaleQuoteForCloudPurchaseListener(this));
        Context context = this;
        caller2.entrace(Constant.getErpUrl(context), prms2, context, false);
    }

    private class AddSaleQuoteForCloudPurchaseListener extends DefaultHttpCallback {

        public AddSaleQuoteForCloudPurchaseListener(Context c) {
            super(c);
        }

        @Override
        public void onResponseSuccess(String successMsg) {
            ReturnValue rv = GsonUtil.getPerson(successMsg, ReturnValue.class);
            // Reloads the screen so the new quote's status picks the buttons and fragment.
            getEnquiryOrder();
        }

        @Override
        public void onResponseFailed(String failedMsg) {
            // On failure no refetch follows, so the dialog is closed here before the server
            // message or a generic error is shown.
            if (loadDialog != null && !InquryOfferActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue rv = GsonUtil.getPerson(failedMsg, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(InquryOfferActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(InquryOfferActivity.this, getString(R.string.server_error));
            }
        }

    }

    /**
     * 拒绝报价
     */
    protected void deleteSaleQuote() {
        // 显示'等待'
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        // Reads tableSalOrder.saleid without a null check; the give-up button is only made visible
        // in showSendPrice, which runs when a quote with docstatus 8 was loaded.
        Paramats prms2 = new Paramats("DeleteSaleQuote", mUser.rentid);
        prms2.setParameter("rentid", mUser.rentid);
        prms2.setParameter("chainid", mUser.chainid);
        prms2.setParameter("userid", mUser.userid);
        prms2.setParameter("usertoken", mUser.userToken);
        prms2.setParameter("usertoken", mUser.userToken);
        prms2.setParameter("customerXpartsId", customerXpartsId);
        prms2.setParameter("vendorXpartsId", mUser.xpartscompanyid);
        prms2.setParameter("enquiryOrderId", enquiryOrderIdStr);
        prms2.setParameter("id", tableSalOrder.saleid);
        ApiCaller2 caller2 = new ApiCaller2(new DeleteSaleQuoteListener(this));
        Context context = this;
        caller2.entrace(Constant.getErpUrl(context), prms2, context, false);
    }

    private class DeleteSaleQuoteListener extends DefaultHttpCallback {

        public DeleteSaleQuoteListener(Context c) {
            super(c);
        }

        @Override
        public void onResponseSuccess(String successMsg) {
            // 重新刷新
            getEnquiryOrder();
        }

        @Override
        public void onResponseFailed(String failedMsg) {
            if (loadDialog != null && !InquryOfferActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue rv = GsonUtil.getPerson(failedMsg, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(InquryOfferActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(InquryOfferActivity.this, getString(R.string.server_error));
            }

        }

    }

    /**
     * 获取企业电话号
     */
    public void getTelNum() {
        // Uses the base class loading helpers rather than the loadDialog field, and closes them in
        // both callbacks.
        showLoadDialog();
        Paramats prms = new Paramats("CompanyAction.GetCompanyByXpartsId", mUser.rentid);
        prms.setParameter("xpartsid", customerXpartsId);

        ApiCaller2 caller = new ApiCaller2(new GetTelNum(this));
        // This lookup goes to a fixed service endpoint instead of the ERP URL used by the quote
        // actions, and passes only the customer's company id.
        caller.entrace("https://dc.service.example/appservice.asmx/", prms, this, false, false);
    }

    private class GetTelNum extends DefaultHttpCallback {

        public GetTelNum(Context c) {
            super(c);
        }

        @Override
        public void onResponseSuccess(String successMsg) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(successMsg, ReturnValue.class);
            if (rv != null) {
                // Takes the telephone column of the first row; a null value becomes an empty
                // string, and an empty table leaves telephone unchanged.
                List<Map<String, Object>> table = rv.getDataTableFieldValue("table");
                if (table != null && table.size() != 0) {
                    telephone = (table.get(0).get("telephone") != null) ? table.get(0).get("telephone")
                            .toString() : "";
                }
                // The contact button appears whenever the response parses, even with no number;
                // the click handler shows a toast when telephone is empty.
                findViewById(R.id.tv_contact_custom).setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResponseFailed(String failedMsg) {
            dismissLoadDialog();
            ReturnValue rv = GsonUtil.getPerson(failedMsg, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(InquryOfferActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(InquryOfferActivity.this, getString(R.string.server_error));
            }
        }

    }

    /**
     * 获取询价单详情
     */
    protected void getEnquiryOrder() {
        // Starts no dialog of its own; callers that want one show loadDialog first, and the
        // first-load overlay covers the screen on start.
        Paramats prms2 = new Paramats("DataCoreAction.GetEnquiryOrder", mUser.rentid);
        prms2.setParameter("rentid", mUser.rentid);
        prms2.setParameter("chainid", mUser.chainid);
        prms2.setParameter("userid", mUser.userid);
        prms2.setParameter("usertoken", mUser.userToken);
        prms2.setParameter("xpartsId", customerXpartsId);
        prms2.setParameter("vendorXpartsId", mUser.xpartscompanyid);
        prms2.setParameter("enquiryOrderId", enquiryOrderIdStr);
        // Always requests the new-quote form of the inquiry data.
        prms2.setParameter("isNewQuote", 1);
        ApiCaller2 caller2 = new ApiCaller2(new GetEnquiryOrderListener(this));
        Context context = this;
        caller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", prms2, context, false);
    }

    private class GetEnquiryOrderListener extends DefaultHttpCallback {

        public GetEnquiryOrderListener(Context c) {
            super(c);
        }

        @Override
        public void onResponseSuccess(String successMsg) {
            LogFactory.createLog().i(successMsg);
            // Hides the first-load overlay and any loading dialog left open by the action that
            // started this refetch.
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null && !InquryOfferActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue rv = GsonUtil.getPerson(successMsg, ReturnValue.class);
            // Cleared before parsing so a response without an inquiry row does not leave the
            // previous inquiry in place.
            tableEnquiryOrder = null;
            List<TableEnquiryOrder> enquiryOrderslist = rv.getPersons("tableEnquiryOrder", TableEnquiryOrder.class);
            if (enquiryOrderslist != null && enquiryOrderslist.size() > 0) {
                tableEnquiryOrder = enquiryOrderslist.get(0);

                tvCompanyName.setText(tableEnquiryOrder.companyName);
                tvIsOpenTick.setText(tableEnquiryOrder.invoiceTypeName);
                tvArriveTime.setText(tableEnquiryOrder.arrivetimedisplaystring);
                tvDate.setText(tableEnquiryOrder.publishTimeString);

                tvCarName.setText(tableEnquiryOrder.vehicleDesc);
                tvVin.setText("VIN:" + tableEnquiryOrder.vin);
                // 车辆图片
                // 清空照片数据
                mUrls.clear();
                mImageViews.clear();
                // 清空底下圆点数据
                tips.clear();
                // 移除所有数据
                lyViewgroup.removeAllViews();
                if (!StringUtil.isEmpty(tableEnquiryOrder.vehicleImage)) {
                    // The image field holds URLs separated by ";", so "a.jpg;b.jpg" gives two
                    // pages and two dots, and urlStr[0] is "a.jpg".
                    final String[] urlStr = tableEnquiryOrder.vehicleImage.split(";");
                    for (String carUrl : urlStr) {
                        mUrls.add(carUrl);
                    }
                    // The collapsed thumbnail always shows the first URL.
                    mImageLoader.DisplayImage(urlStr[0], ivCar, false);
                    ivCar.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Opens the full-screen viewer with a list holding only the first
                            // image, not the whole set.
                            Intent intent = new Intent(InquryOfferActivity.this, ViewPagerActivity.class);
                            List<String> mcUrl = new ArrayList<String>();
                            mcUrl.add(urlStr[0]);
                            intent.putExtra("mUrls", (Serializable) mcUrl);
                            startActivity(intent);
                            SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
                        }
                    });
                    // 增加图片和底部圆点
                    addImageview();
                } else {
                    // Without image URLs the default car picture is shown and the pager is hidden.
                    ivDefalutCar.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                }
            }

            // Stored before sendtoFragment runs so the chosen fragment receives the current lines.
            tableEnquiryOrderDetails = rv.getPersons("tableEnquiryOrderDetail", TableEnquiryOrderDetail.class);
            // All bottom controls are hidden first; the branches below only switch on the ones for
            // the current state.
            hiddenBottomButton();
            List<TableSalOrder> saleOrderslist = rv.getPersons("tableSalOrder", TableSalOrder.class);
            tableSalOrder = null;
            if (saleOrderslist != null && saleOrderslist.size() > 0) {
                tableSalOrder = saleOrderslist.get(0);
            }

            // && binds tighter than ||, so the deadline check runs when an inquiry exists and
            // either no quote exists or its docstatus is above 1 and not 3. Docstatus 8 takes this
            // path, while 1 and 3 skip it.
            if (null != tableEnquiryOrder
                    && (tableSalOrder == null
                    || tableSalOrder.docstatus > 1
                    && tableSalOrder.docstatus !=3/* 状态为3的时候可以再次报价 */)) {// 询价单

                // The deadline is publish time plus quoteExpireTime minutes. Published at 09:00
                // with 240 minutes, it expires at 13:00, so at 13:05 this branch shows the
                // want-to-offer fragment with every bottom button still hidden and returns.
                Date date = StringUtil.parseDateTime( tableEnquiryOrder.publishTimeString);

                Calendar c = Calendar.getInstance();
                c.setTime(date);
                c.add(Calendar.MINUTE,quoteExpireTime);
                if (c.getTimeInMillis()< System.currentTimeMillis()){
                    sendtoFragment(0);
                    setPrice();
                    return;
                }

            }

            // Docstatus 8 shows the send and give-up panel with SendOfferFragment. Status 1 shows
            // the re-quote panel, 3 shows the order panel, and any other status shows the totals
            // only. Every status except 8 uses ReOfferPriceFragment.
            if (null != tableSalOrder) {// 报价单
                if (tableSalOrder.docstatus == 8) {
                    showSendPrice();
                    sendtoFragment(1);
                } else if (tableSalOrder.docstatus == 1) {
//				重新报价
                    showResetPriceButton();
                    sendtoFragment(2);
                } else if (tableSalOrder.docstatus == 3) {
// 已下单
                    showAlreayOrder();
                    sendtoFragment(2);
                } else {
// 待下单
                    showToBeOrdered();
                    sendtoFragment(2);
                }
            } else {// 待报价
                // No quote yet: only the start-quote button is shown.
                showWangtoPriceButton();
				/* 询价or报价 */
                sendtoFragment(0);
            }

            // When a quote exists, setPrice rewrites the total label after the show methods,
            // replacing the amount they copied from tableSalOrder.
            setPrice();

        }



        @Override
        public void onResponseFailed(String failedMsg) {
            if (loadDialog != null && !InquryOfferActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            // The overlay is hidden on failure too, so the screen shows whatever state it had
            // before this request.
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue rv = GsonUtil.getPerson(failedMsg, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(InquryOfferActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(InquryOfferActivity.this, getString(R.string.server_error));
            }

        }

    }

    /**
     * 重新报价
     */
    protected void reSaleQuoteForCloudPurchase() {
        // 显示'等待'
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Paramats prms2 = new Paramats("SaleQuoteAction.ReSaleQuoteForCloudPurchase", mUser.rentid);
        prms2.setParameter("rentid", mUser.rentid);
        prms2.setParameter("chainid", mUser.chainid);
        prms2.setParameter("userid", mUser.userid);
        prms2.setParameter("usertoken", mUser.userToken);
        // Sends an empty quote id when no quote row was loaded.
        if (tableSalOrder != null) {
            prms2.setParameter("salQuoteId", tableSalOrder.saleid);
        } else {
            prms2.setParameter("salQuoteId", "");
        }
        prms2.setParameter("customerXpartsId", customerXpartsId);
        prms2.setParameter("vendorXpartsId", mUser.xpartscompanyid);
        prms2.setParameter("enquiryOrderId", enquiryOrderIdStr);
        ApiCaller2 caller2 = new ApiCaller2(new ReSaleQuoteForCloudPurchaseListener(this));
        Context context = this;
        caller2.entrace(Constant.getErpUrl(context), prms2, context, false);
    }

    private class ReSaleQuoteForCloudPurchaseListener extends DefaultHttpCallback {

        public ReSaleQuoteForCloudPurchaseListener(Context c) {
            super(c);
        }
        @Override
        public void onResponseSuccess(String successMsg) {
            // Refetch reloads the status set by the re-quote request and closes the loading
            // dialog.
            getEnquiryOrder();
        }
        @Override
        public void onResponseFailed(String failedMsg) {
            if (loadDialog != null && !InquryOfferActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue rv = GsonUtil.getPerson(failedMsg, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(InquryOfferActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(InquryOfferActivity.this, getString(R.string.server_error));
            }
        }

    }

    // 启动图片数据
    private void initViewPager() {
        viewPager = (ViewPager) findViewById(R.id.viewPage);
        lyViewgroup = (LinearLayout) findViewById(R.id.viewGroup);
        mImageViews = new ArrayList<ImageView>();
        // The adapter keeps references to mImageViews and mUrls, which the fetch callback edits in
        // place.
        mImagePageAdapt = new ImagePageAdapt(this, mImageViews, mUrls);
        viewPager.setAdapter(mImagePageAdapt);
        // Page changes call onPageSelected, which moves the highlighted dot.
        viewPager.setOnPageChangeListener(this);
        viewPager.setCurrentItem(0);
    }

    /**
     * Adds one dot and one page per URL currently in mUrls, in list order.
     */
    public void addImageview() {

        for (String imageUrl : mUrls) {
            dynamicImageView(imageUrl);
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // 设置选中图片
        setImageBackground(arg0);
    }

    /**
     * 设置选中的tip的背景
     */
    private void setImageBackground(int selectItems) {
        // Exactly one dot, the one at selectItems, gets the pont_03 background and all others get
        // pont_05; an index outside the list highlights none.
        for (int i = 0; i < tips.size(); i++) {
            if (i == selectItems) {
                tips.get(i).setBackgroundResource(R.mipmap.pont_03);
            } else {
                tips.get(i).setBackgroundResource(R.mipmap.pont_05);
            }
        }
    }

    // 动态添加imageview
    private void dynamicImageView(String imgUrl) {
        // The dot is created before it is added to tips, so the first dot sees an empty list and
        // starts highlighted.
        ImageView imageView = dynamyCreateTipImage();
        tips.add(imageView);
        lyViewgroup.addView(imageView);
        dynamiCreateImafeView(imgUrl);
    }

    // 动态添加图片
    private void dynamiCreateImafeView(String imgUrl) {

        ImageView image = new ImageView(this);
        // Each page view spans the screen width and is 300 converted by CommonUtil.px2dip high,
        // cropped to fill.
        int px = CommonUtil.getScreenWidth(getApplicationContext());
        int py = CommonUtil.px2dip(getApplicationContext(), 300);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(px, py);
        image.setLayoutParams(layoutParams);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP); // 图片的显示方式

        this.mImageViews.add(image);

        // Notifying after each added view keeps the pager's page count in step with the list.
        mImagePageAdapt.notifyDataSetChanged();
    }

    // 动态产生小点点
    private ImageView dynamyCreateTipImage() {
        ImageView imageView = new ImageView(this);
        // Dots are 10 by 10 pixels with 4 pixels on each side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(10, 10);
        params.leftMargin = 4;
        params.rightMargin = 4;
        imageView.setLayoutParams(params);
        // The first dot matches page 0, which initViewPager selects as the starting page.
        if (tips.size() == 0) {
            imageView.setBackgroundResource(R.mipmap.pont_03);
        } else {
            imageView.setBackgroundResource(R.mipmap.pont_05);
        }
        return imageView;

    }

    // ****************底部按钮显示*****************
    private void hiddenBottomButton() {

        // Resets every bottom control to GONE; the show methods only make views visible and never
        // hide any, so this must run before them.
        rlBottom.setVisibility(View.GONE);

        tvWantToPrice.setVisibility(View.GONE);

        tvTotalIndicate.setVisibility(View.GONE);
        tvTotalPrice.setVisibility(View.GONE);
        tvSendPrice.setVisibility(View.GONE);
        tvGiveUpOffer.setVisibility(View.GONE);

        tvRePrice.setVisibility(View.GONE);
        tvViewOrders.setVisibility(View.GONE);

        tvDownPaymentIndiacte.setVisibility(View.GONE);
        tvDwnPayment.setVisibility(View.GONE);
        tvOffer.setVisibility(View.GONE);
        tvOfferIndicate.setVisibility(View.GONE);
    }

    /**
     * Start-quote state: the panel with only the start-quote button.
     */
    public void showWangtoPriceButton() {
        rlBottom.setVisibility(View.VISIBLE);

        tvWantToPrice.setVisibility(View.VISIBLE);
    }

    /**
     * Send state: total, send and give-up buttons, with the total first taken from the quote's
     * amt.
     */
    public void showSendPrice() {
        rlBottom.setVisibility(View.VISIBLE);

        tvTotalIndicate.setVisibility(View.VISIBLE);
        tvTotalPrice.setVisibility(View.VISIBLE);
        if (tableSalOrder != null) {
            tvTotalPrice.setText("￥" + tableSalOrder.amt);
        }
        tvSendPrice.setVisibility(View.VISIBLE);
        tvGiveUpOffer.setVisibility(View.VISIBLE);
    }

    /**
     * Re-quote state: total and re-quote button.
     */
    public void showResetPriceButton() {
        rlBottom.setVisibility(View.VISIBLE);

        tvTotalIndicate.setVisibility(View.VISIBLE);
        tvTotalPrice.setVisibility(View.VISIBLE);
        if (tableSalOrder != null) {
            tvTotalPrice.setText("￥" + tableSalOrder.amt);
        }
        tvRePrice.setVisibility(View.VISIBLE);
    }

    /**
     * Totals only, with no action button.
     */
    public void showToBeOrdered() {
        rlBottom.setVisibility(View.VISIBLE);

        tvTotalIndicate.setVisibility(View.VISIBLE);
        tvTotalPrice.setVisibility(View.VISIBLE);
        if (tableSalOrder != null) {
            tvTotalPrice.setText("￥" + tableSalOrder.amt);
        }
    }

    /**
     * Order state: view-orders button plus the quote amount from quoteamt and the down payment
     * from amt.
     */
    public void showAlreayOrder() {
        rlBottom.setVisibility(View.VISIBLE);

        tvViewOrders.setVisibility(View.VISIBLE);

        tvDownPaymentIndiacte.setVisibility(View.VISIBLE);
        tvDwnPayment.setVisibility(View.VISIBLE);
        tvOffer.setVisibility(View.VISIBLE);
        tvOfferIndicate.setVisibility(View.VISIBLE);

        if (tableSalOrder != null) {
            tvOffer.setText("￥" + tableSalOrder.quoteamt);
            tvDwnPayment.setText("￥" + tableSalOrder.amt);
        }
    }

    /**
     * 替换Pagefragment
     */
    private void sendtoFragment(int position) {

        Bundle bundle = new Bundle();
        if (position == 0) {
            if (mWantToOfferFragment == null) {
                mWantToOfferFragment = new WantToOfferFragment();
                mWantToOfferFragment.setArguments(bundle);
            }

            // Detail lines are passed by casting the List to Serializable.
            mWantToOfferFragment.getArguments().putSerializable("tableEnquiryOrderDetails",
                    (Serializable) tableEnquiryOrderDetails);

            getSupportFragmentManager().beginTransaction().replace(R.id.inquryoffer_fragment, mWantToOfferFragment)
                    .commit();
        } else if (position == 1) {
            if (mSendOfferFragment == null) {
                mSendOfferFragment = new SendOfferFragment();
                mSendOfferFragment.setArguments(bundle);
            }
            mSendOfferFragment.getArguments().putSerializable("tableEnquiryOrderDetails",
                    (Serializable) tableEnquiryOrderDetails);

            getSupportFragmentManager().beginTransaction().replace(R.id.inquryoffer_fragment, mSendOfferFragment)
                    .commit();
        } else if (position == 2) {
            if (mReOfferPriceFragment == null) {
                mReOfferPriceFragment = new ReOfferPriceFragment();
                mReOfferPriceFragment.setArguments(bundle);
            }
            Bundle mBundle = mReOfferPriceFragment.getArguments();
            // ReOfferPriceFragment gets docStatus 3 only for a quote with docstatus 3 and 0 for
            // every other case.
            if (null != tableSalOrder && tableSalOrder.docstatus == 3) {
                mBundle.putInt("docStatus", 3);
            } else {
                mBundle.putInt("docStatus", 0);
            }
            mBundle.putSerializable("tableEnquiryOrderDetails", (Serializable) tableEnquiryOrderDetails);
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.inquryoffer_fragment, mReOfferPriceFragment)
                    .commit();
        }

    }

    /**
     * @param isSend 是否报价 1;0
     */
    protected void saveSaleQuoteDetailsForCloudPurchase(int isSend) {

        // Read by the success callback to tell an exit save from a send.
        isSave = isSend;

        // 显示'等待'
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }
        Paramats prms2 = new Paramats("SaleQuoteAction.SaveSaleQuoteDetailsForCloudPurchase", mUser.rentid);
        prms2.setParameter("rentid", mUser.rentid);
        prms2.setParameter("chainid", mUser.chainid);
        prms2.setParameter("userid", mUser.userid);
        prms2.setParameter("usertoken", mUser.userToken);
        prms2.setParameter("enquiryOrderId", enquiryOrderIdStr);
        // An empty quote id is sent when no quote row was loaded.
        if (tableSalOrder != null) {
            prms2.setParameter("salQuoteId", tableSalOrder.saleid);
        } else {
            prms2.setParameter("salQuoteId", "");
        }
        prms2.setParameter("isSend", isSend);
        prms2.setParameter("customerXpartsId", customerXpartsId);
        prms2.setParameter("vendorXpartsId", mUser.xpartscompanyid);
        if (mSendOfferFragment != null && tableEnquiryOrderDetails != null) {
            List<Object> list = new ArrayList<Object>();
            for (TableEnquiryOrderDetail mDetail : tableEnquiryOrderDetails) {
                OrderDetails od = new OrderDetails();
                // Quantity, stock flag, images and remarks always come from the detail line; only
                // product identity and price depend on the selection below.
                od.orderDetailId = mDetail.salquotedetailid;
                od.enquiryOrderDetailId = mDetail.id;
                od.productQty = mDetail.qty;
                od.isOutStock = mDetail.isOutStock;
                od.productImages = mDetail.productImages;
                od.prodRemarks = mDetail.prodremarks;

                try {

                    String whid = mSendOfferFragment.mSendOfferPriceAdapt.map.get(mDetail.id);

                    for (RelateProducts mRelateProducts : mSendOfferFragment.map.get(mDetail.id)) {
                        // Ids are compared as parsed doubles, so "12" and "12.0" match, unlike the
                        // string comparison in setPrice.
                        if (StringUtil.parseDouble(whid) == StringUtil.parseDouble(mRelateProducts.productId)) {
                            od.whid = mRelateProducts.whid;
                            od.productPrice = mRelateProducts.xpartsPrice;
                            od.productId = mRelateProducts.productId;
                            od.productName = mRelateProducts.productName;
                            break;
                        }
                    }
                } catch (Exception e) {
                    // 自定义的商品
                    od.whid = "";
                    od.productId = "0";
                    od.productName = mDetail.name;
                    od.productPrice = mDetail.productPrice;
                }
                // Each line is turned into a JSON string and the list of strings is serialized
                // again below, so orderDetails is a JSON array whose elements are JSON-encoded
                // strings.
                list.add(GsonUtil.converToJson(od));
            }
            prms2.setParameter("orderDetails", GsonUtil.converToJson(list));
        }
        ApiCaller2 caller2 = new ApiCaller2(new SaveSaleQuoteDetailsForCloudPurchaseListener(this));
        Context context = InquryOfferActivity.this;
        caller2.entrace(Constant.getErpUrl(context), prms2, context, false);
    }

    private class SaveSaleQuoteDetailsForCloudPurchaseListener extends DefaultHttpCallback {

        public SaveSaleQuoteDetailsForCloudPurchaseListener(Context c) {
            super(c);
        }

        @Override
        public void onResponseSuccess(String successMsg) {
            // isSave 0 with isAlterValue still 1 means the save came from the exit dialog, so the
            // dialog is closed and the screen finishes. Sends reset isAlterValue first, so they
            // and plain saves refetch instead.
            if (isSave == 0 && isAlterValue == 1) {
                if (mSubDialog != null && !InquryOfferActivity.this.isFinishing()) {
                    mSubDialog.dismiss();
                }
                finish();
            } else {
                getEnquiryOrder();
            }
        }

        @Override
        public void onResponseFailed(String failedMsg) {
            // Failure keeps the activity open with the unsaved changes and shows the server
            // message.
            if (loadDialog != null && !InquryOfferActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue rv = GsonUtil.getPerson(failedMsg, ReturnValue.class);
            if (rv != null) {
                ToastUtil.showToast(InquryOfferActivity.this, rv.Message);
            } else {
                ToastUtil.showToast(InquryOfferActivity.this, getString(R.string.server_error));
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded to the send fragment once it has been created.
        if (mSendOfferFragment != null) {
            mSendOfferFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Unsaved changes open a dialog: confirming saves with isSend 0, whose callback then
        // finishes, and cancelling finishes without saving.
        if (isAlterValue == 1) {
            mSubDialog = (new AlertSelDialog(this, getString(R.string.savedate),
                    "提交", new AlertSelDialog.OnSelectedListener() {

                @Override
                public void onDefine() {
                    // 保存数据
                    saveSaleQuoteDetailsForCloudPurchase(0);
                }

                @Override
                public void onCancel() {
                    finish();
                }
            }));
            mSubDialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                // Same save-or-leave choice as the system back key, with the savedate2 message.
                if (isAlterValue == 1) {
                    mSubDialog = (new AlertSelDialog(InquryOfferActivity.this,
                            getString(R.string.savedate2), "提交",
                            new AlertSelDialog.OnSelectedListener() {

                                @Override
                                public void onDefine() {
                                    saveSaleQuoteDetailsForCloudPurchase(0);
                                }

                                @Override
                                public void onCancel() {
                                    finish();
                                }
                            }));
                    mSubDialog.show();
                } else {
                    finish();
                }
                break;
            case R.id.rl_click:
                // Retry from the first-load overlay: swaps the retry area for the spinner and
                // fetches again.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                getEnquiryOrder();
                break;
            case R.id.tv_contact_custom:

                // A one-element array lets the anonymous listener count calls; only the first
                // permission callback dials, so repeated callbacks start one call at most.
                final int[] sucessT = {0};
                PermissionManger.checkPermission(this, "", new String[]{Manifest.permission.CALL_PHONE}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String permissionType) {

                        sucessT[0]++;//记录权限回调次数，防止多次回调
                        if (sucessT[0] == 1) {
                            if (StringUtil.isEmpty(telephone)) {
                                ToastUtil.showToast(InquryOfferActivity.this, "电话号码为空！");
                            } else {
                                // ACTION_CALL dials directly, which is why the CALL_PHONE
                                // permission is checked first.
                                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + telephone));
                                startActivity(intent);
                            }
                        }
                    }
                });

                break;

            case R.id.tv_give_up_offer:
                // RESULT_OK is set before each action so the launching screen gets that result
                // when this one closes.
                setResult(RESULT_OK);
                // 已拒绝
                deleteSaleQuote();
                break;

            case R.id.tv_save:
                setResult(RESULT_OK);
                saveSaleQuoteDetailsForCloudPurchase(0);
                break;
            // 重新报价
            case R.id.tv_re_price:
                setResult(RESULT_OK);
                reSaleQuoteForCloudPurchase();
                break;
            // 发送报价
            case R.id.tv_send_price:
                // 超过询价单时效后不能报价
                if (null != tableEnquiryOrder) {
                    // Same deadline as the fetch callback, in milliseconds: 240 minutes is
                    // 240*60*1000 = 14,400,000 ms. The product is int arithmetic and stays exact
                    // up to 35791 minutes.
                    Date date = StringUtil.parseDateTime(tableEnquiryOrder.publishTimeString);
                    long diff= System.currentTimeMillis()-date.getTime();
                    if(quoteExpireTime*60*1000<diff){
                        ToastUtil.showToast(getApplicationContext(), "很抱歉，已超过当前询价单的时效要求，不能报价");
                        // The early return skips the tracking call at the end of onClick, so it is
                        // made here.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }

                // Cleared before saving so the save callback refetches instead of finishing.
                isAlterValue = 0;
                setResult(RESULT_OK);
                saveSaleQuoteDetailsForCloudPurchase(1);
                break;

            case R.id.tv_shrink:
                // Toggles between the expanded vehicle panel and the collapsed thumbnail.
                if (rlIvCar.getVisibility() == View.VISIBLE) {
                    hidden();
                } else {
                    show();
                }
                break;
            case R.id.tv_view_orders:
                // Does nothing until a quote row has been loaded.
                if (tableSalOrder != null) {
                    getOrderDetail("" + tableSalOrder.saleid);
                }
                break;
            case R.id.tv_want_to_price:
                setResult(RESULT_OK);
                addSaleQuoteForCloudPurchase();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void hidden() {
        // Collapsed state: panel hidden, thumbnail shown, and a down arrow with the label "展开".
        rlIvCar.setVisibility(View.GONE);
        ivCar.setVisibility(View.VISIBLE);
        Drawable drawable_up = getResources().getDrawable(R.mipmap.iv_inqury_down);
        // setCompoundDrawables draws using the drawable's bounds, so they are set to its intrinsic
        // minimum size first.
        drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(), drawable_up.getMinimumHeight());
        tvShrink.setCompoundDrawables(null, null, drawable_up, null);
        tvShrink.setText("展开");
    }

    private void show() {
        // Expanded state: up arrow, label "收缩", panel shown and thumbnail hidden.
        Drawable drawable_up = getResources().getDrawable(R.mipmap.iv_inqury_pull);
        drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(), drawable_up.getMinimumHeight());
        tvShrink.setCompoundDrawables(null, null, drawable_up, null);
        tvShrink.setText("收缩");
        rlIvCar.setVisibility(View.VISIBLE);
        ivCar.setVisibility(View.GONE);
    }

    /**
     * Loads the order created from this quote, requested with doctype "SQ" and the quote's saleid.
     */
    private void getOrderDetail(String orderNumberStr) {
        // 显示'等待'
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }

        Paramats prms2 = new Paramats("OrderManageAction.GetOrderDetail", mUser.rentid);
        prms2.setParameter("rentid", mUser.rentid);
        prms2.setParameter("chainid", mUser.chainid);
        prms2.setParameter("usertoken", mUser.userToken);
        prms2.setParameter("userId", mUser.userid);
        prms2.setParameter("vendorxpartsid", mUser.xpartscompanyid);
        prms2.setParameter("doctype", "SQ");
        prms2.setParameter("id", orderNumberStr);
        ApiCaller2 caller2 = new ApiCaller2(new GetOrderDetailListener(this));
        caller2.entrace(Constant.getErpUrl(this), prms2, this, false);
    }

    class GetOrderDetailListener extends DefaultHttpCallback {

        public GetOrderDetailListener(Context c) {
            super(c);
        }

        @Override
        public void onResponseSuccess(String successMsg) {
            if (loadDialog != null && !InquryOfferActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            ReturnValue rv = GsonUtil.getPerson(successMsg, ReturnValue.class);
            // Only the first row of the main table is used; an empty table opens nothing.
            List<Map<String, Object>> maintable = rv.getDataTableFieldValue("main");
            String state_code = rv.getDataFieldValue("state_code");
            if (maintable != null && maintable.size() > 0) {
                Map<String, Object> mapItem = maintable.get(0);
                Intent mIntent = new Intent(InquryOfferActivity.this, PayOrderDetailCartActivity.class);
                // The lower-cased state_code sets the type extra: un_check 0, un_pay 1, un_send 2,
                // un_return 3, completed 4, closed 6, un_signin 7. The customer name cusname is
                // copied to "customername" for un_return and completed and to "name" for the
                // others. Any other code sends no type and adds no name key.
                if (StringUtil.isSame(state_code.toLowerCase(), "un_check")) {
                    mapItem.put("name", "" + mapItem.get("cusname"));
                    mIntent.putExtra("type", 0);
                } else if (StringUtil.isSame(state_code.toLowerCase(), "un_pay")) {
                    mapItem.put("name", "" + mapItem.get("cusname"));
                    mIntent.putExtra("type", 1);
                } else if (StringUtil.isSame(state_code.toLowerCase(), "un_send")) {
                    mapItem.put("name", "" + mapItem.get("cusname"));
                    mIntent.putExtra("type", 2);
                } else if (StringUtil.isSame(state_code.toLowerCase(), "un_return")) {
                    mapItem.put("customername", "" + mapItem.get("cusname"));
                    mIntent.putExtra("type", 3);
                } else if (StringUtil.isSame(state_code.toLowerCase(), "completed")) {
                    mapItem.put("customername", "" + mapItem.get("cusname"));
                    mIntent.putExtra("type", 4);
                } else if (StringUtil.isSame(state_code.toLowerCase(), "closed")) {
                    mapItem.put("name", "" + mapItem.get("cusname"));
                    mIntent.putExtra("type", 6);
                } else if (StringUtil.isSame(state_code.toLowerCase(), "un_signin")) {
                    mapItem.put("name", "" + mapItem.get("cusname"));
                    mIntent.putExtra("type", 7);
                }
                SerializableMap myMap = new SerializableMap();
                // doctype is added for every state before the row is wrapped in a SerializableMap
                // for the order detail screen.
                mapItem.put("doctype", "SQ");
                myMap.setMap(mapItem);
                mIntent.putExtra("serializableMap", myMap);
                // The detail screen starts with NEW_TASK and CLEAR_TOP flags.
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mIntent);

            }
        }

        @Override
        public void onResponseFailed(String failedMsg) {
            // Failure only closes the dialog, with no message to the user.
            if (loadDialog != null && !InquryOfferActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
        }

    }

}
