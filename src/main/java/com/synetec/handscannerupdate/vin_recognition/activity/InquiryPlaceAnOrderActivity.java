/*
 * Shows one inquiry order with its vehicle and the quotations received for it, lets the user tick
 * quotations and places a purchase order from the ticked ones. onCreate reads the order id, builds
 * the lists through initRV and calls getEnquiryOrderById, whose callback passes the server tables
 * to initData. The text of tvMoreProd is shared state that picks the grouping (by vendor or by
 * part), so initRV and initData must both run after it changes. ckSucess calls initData with
 * nulls, which rebuilds mListSelectTemps and the totals from the isSelect flags. Placing an order
 * sends mListSelectTemps and reloads the order once the success dialog closes.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.MyGsonUtils;
import com.synetec.android.common.utils.MyUILUtils;
import com.synetec.android.common.utils.common.MySystemUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogListUtils;
import com.synetec.handscanner.util.LayoutParamentUtils;
import com.synetec.handscanner.util.MyDoubleUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscanner.view.StickyScrollView;
import com.synetec.handscannerupdate.interface_modle.IDialogListTxtCallback;
import com.synetec.handscannerupdate.vin_recognition.adapter.InquiryDocnoAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.InquiryPlaceAnOrderProdAdapter;
import com.synetec.handscannerupdate.vin_recognition.adapter.InquiryPlaceAnOrderSupplierAdapter;
import com.synetec.handscannerupdate.vin_recognition.bean.InquirySupplierBean;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionCallback;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionModel;
import com.synetec.handscannerupdate.vin_recognition.mvp.VINRecognitionSelectProdPresenter;
import com.tencent.qcloud.tuikit.tuichat.TUIChatService;

import java.util.ArrayList;
import java.util.List;

/**
 * 询价下单
 * */
public class InquiryPlaceAnOrderActivity extends BaseActivity implements VINRecognitionCallback.IGetCheckSelcectCallback{

    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(com.mj_library.R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_prod)
    MyRoundedImageView imgProd;
    @BindView(com.mj_library.R.id.tv_name)
    TextView tvName;
    @BindView(com.mj_library.R.id.tv_vin)
    TextView tvVin;
    @BindView(R.id.img_copy)
    ImageView imgCopy;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.lr_bootm)
    LinearLayout lrBootm;
    @BindView(R.id.tv_yetQuotation)
    TextView tvYetQuotation;
    @BindView(R.id.tv_moreProd)
    TextView tvMoreProd;
    @BindView(com.mj_library.R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_qty)
    TextView tvQty;
    /**
     * Only the adapter for the current grouping is created by initRV, so the other one stays null
     * until the user switches grouping; initData checks both for null.
     */
    InquiryPlaceAnOrderProdAdapter inquiryPlaceAnOrderProdAdapter;
    InquiryPlaceAnOrderSupplierAdapter inquiryPlaceAnOrderSupplierAdapter;
    @BindView(R.id.rv_docno)
    RecyclerView rvDocno;
    @BindView(R.id.lr_docno)
    LinearLayout lrDocno;
    @BindView(R.id.tv_lookInfo)
    TextView tvLookInfo;
    @BindView(R.id.v_docno)
    View vDocno;
    @BindView(R.id.myScrollView)
    StickyScrollView myScrollView;
    /**
     * Read from the intent extra in onCreate and sent with every request, and passed on to
     * InquiryPlaceAskActivity; it is null if the extra is absent.
     */
    String enquiryOrderId;
    InquiryDocnoAdapter inquiryDocnoAdapter;
    VINRecognitionModel vinRecognitionModel;
    VINRecognitionSelectProdPresenter vinRecognitionSelectProdPresenter;
    List<InquirySupplierBean> tableEnquiryOrders;//询价单项目集合
    List<InquirySupplierBean> tableEnquiryOrderDetails;//询价单商品表集合
    List<InquirySupplierBean> mListSuppliers = new ArrayList<>();//代表商家
    List<InquirySupplierBean> mListProds = new ArrayList<>();//代表配件
    List<InquirySupplierBean> mListDocnos = new ArrayList<>();//代表下单单号

    /**
     * Rebuilt only in the selection branch of initData; the load branch reads it to set isSelect
     * again on freshly fetched beans, so ticks survive a reload or a change of grouping.
     */
    public List<InquirySupplierBean> mListSelectTemps = new ArrayList<>();//代表选中配件

    //收货人信息
    String receivername;
    /**
     * Copied from the first enquiry order row on each load and sent with the purchase order; they
     * stay null until a load returns at least one row.
     */
    String receivermobile;
    String receiveraddress;
    /**
     * Blocks a second submit while an order request is pending; both order callbacks set it back
     * to true, so it stays false if neither is ever called.
     */
    private boolean isButtonClick = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiry_place_an_order);
        ButterKnife.bind(this);
        enquiryOrderId = getIntent().getStringExtra("enquiryOrderId");
        vinRecognitionModel = new VINRecognitionModel(this);
        vinRecognitionSelectProdPresenter = new VINRecognitionSelectProdPresenter(this);
        // initRV must run before getEnquiryOrderById, because initData calls
        // inquiryDocnoAdapter.notifyDataSetChanged without a null check.
        initView();
        initRV();
        getEnquiryOrderById();
    }

    /**
     * 方法重写 设置状态栏样式
     */
    @Override
    protected void isImmersionBarEnabled(boolean isDark, boolean isNightTheme, View viewById) {
        // Ignores the arguments it receives and always passes true, true and null to the base
        // class.
        super.isImmersionBarEnabled(true, true, null);
    }

    public void initView() {
        tvTitle.setText("询价单");
    }

    /**
     * Works in two modes: a non-null tableEnquiryOrders means fresh server data that rebuilds the
     * grouped lists; null means only the selection changed, so the footer totals and
     * mListSelectTemps are rebuilt from the existing lists. Both modes then refresh the shared
     * footer and layout.
     */
    private void initData(List<InquirySupplierBean> tableEnquiryOrders, List<InquirySupplierBean> tableEnquiryOrderDetails, List<InquirySupplierBean> tableQuotationVendors, List<InquirySupplierBean> tableQuotationDetails, List<InquirySupplierBean> tableSaleQuotes) {
        if(tableEnquiryOrders != null){
            this.tableEnquiryOrderDetails = tableEnquiryOrderDetails;
            this.tableEnquiryOrders = tableEnquiryOrders;
            if(tableEnquiryOrders != null && tableEnquiryOrders.size() > 0){
                // The first enquiry order row supplies the vehicle header and the receiver
                // details.
                MyUILUtils.displayCarImage(tableEnquiryOrders.get(0).vehicleimage, imgProd);
                tvName.setText(tableEnquiryOrders.get(0).vehicledesc);
                tvVin.setText("VIN："+ tableEnquiryOrders.get(0).vin);
                // The copy icon is shown only when the VIN is non-empty.
                if(!StringUtil.isEmpty(tableEnquiryOrders.get(0).vin)){
                    imgCopy.setVisibility(View.VISIBLE);
                }else{
                    imgCopy.setVisibility(View.GONE);
                }
                receivername = tableEnquiryOrders.get(0).receivername;
                receivermobile = tableEnquiryOrders.get(0).receivermobile;
                receiveraddress = tableEnquiryOrders.get(0).receiveraddress;
            }

            // A non-null but empty vendor list forces grouping by part and hides the toggle;
            // initRV rebinds rv to the part adapter before the list below is filled. A null vendor
            // list does not trigger this.
            if(tableQuotationVendors != null && tableQuotationVendors.size() == 0){
                tvMoreProd.setVisibility(View.GONE);
                tvMoreProd.setText("按配件");
                initRV();
            }
            if(StringUtil.isSame(tvMoreProd.getText().toString(), "按商家")){//按商家
                mListSuppliers.clear();
                // Attaches each quotation detail to the vendor with the same vendorxpartsid,
                // appending to listSuppliers without clearing it; e.g. vendor A "v1" and details
                // d1 "v1", d2 "v2" give A.listSuppliers = [d1]. The inner loop also marks a detail
                // selected when its quotationdetailid is in mListSelectTemps.
                for(int sn = 0; tableQuotationVendors != null && sn < tableQuotationVendors.size(); sn ++){
                    for(int sm = 0; tableQuotationDetails != null && sm < tableQuotationDetails.size(); sm ++){
                        if(StringUtil.isSame(tableQuotationVendors.get(sn).vendorxpartsid, tableQuotationDetails.get(sm).vendorxpartsid)){
                            tableQuotationVendors.get(sn).listSuppliers.add(tableQuotationDetails.get(sm));
                        }
                        for(int sk = 0; sk < mListSelectTemps.size(); sk++){
                            if(StringUtil.isSame(tableQuotationDetails.get(sm).quotationdetailid, mListSelectTemps.get(sk).quotationdetailid)){
                                tableQuotationDetails.get(sm).isSelect = true;
                            }
                        }
                    }
                }
                if(tableQuotationVendors != null){
                    mListSuppliers.addAll(tableQuotationVendors);
                }
            }else{//按配件
                // In part mode each enquiry detail carries its quotations as a JSON string in
                // dtquotationdetail, parsed into beans and appended to its listProds; details with
                // an empty string keep no quotations.
                mListProds.clear();
                for(int sn = 0; tableEnquiryOrderDetails != null && sn < tableEnquiryOrderDetails.size(); sn ++){
                    if(!StringUtil.isEmpty(tableEnquiryOrderDetails.get(sn).dtquotationdetail)){
                        List<InquirySupplierBean> listProds = MyGsonUtils.parseStringToList(tableEnquiryOrderDetails.get(sn).dtquotationdetail, InquirySupplierBean.class);
                        if(listProds != null){
                            tableEnquiryOrderDetails.get(sn).listProds.addAll(listProds);
                            for(int k = 0; k < listProds.size(); k++){
                                for(int sk = 0; sk < mListSelectTemps.size(); sk++){
                                    if(StringUtil.isSame(listProds.get(k).quotationdetailid, mListSelectTemps.get(sk).quotationdetailid)){
                                        listProds.get(k).isSelect = true;
                                    }
                                }
                            }
                        }
                    }
                }
                // Every enquiry detail is listed, including those that have no quotations.
                mListProds.addAll(tableEnquiryOrderDetails);
            }

            //下单单号
            mListDocnos.clear();
            // tableSaleQuotes holds the order numbers already placed; a non-empty list switches
            // the screen to the order-number layout below.
            if(tableSaleQuotes != null){
                mListDocnos.addAll(tableSaleQuotes);
            }
            inquiryDocnoAdapter.notifyDataSetChanged();
        }else{
            //获取选中商品数量
            mListSelectTemps.clear();
            // The totals start as empty strings and grow through MyDoubleUtils.add: each selected
            // quotation adds its amt to money, "1" to number and its qty to qty.
            String money = "";
            String number = "";
            String qty = "";
            if(StringUtil.isSame(tvMoreProd.getText().toString(), "按商家")){//按商家
                for(int s = 0; s < mListSuppliers.size(); s ++){
                    for (int s2 = 0; s2 < mListSuppliers.get(s).listSuppliers.size(); s2 ++){
                        if(mListSuppliers.get(s).listSuppliers.get(s2).isSelect){
                            //金额
                            money = MyDoubleUtils.add(money, mListSuppliers.get(s).listSuppliers.get(s2).amt);
                            //数量
                            number = MyDoubleUtils.add(number, "1");
                            //件数
                            qty = MyDoubleUtils.add(qty, mListSuppliers.get(s).listSuppliers.get(s2).qty);
                            //名称
                            for(int n = 0; this.tableEnquiryOrderDetails != null && n < this.tableEnquiryOrderDetails.size(); n ++){
                                if(StringUtil.isSame(mListSuppliers.get(s).listSuppliers.get(s2).refiorder, this.tableEnquiryOrderDetails.get(n).id)){
                                    mListSuppliers.get(s).listSuppliers.get(s2).name = this.tableEnquiryOrderDetails.get(n).name;
                                }
                            }

                            mListSelectTemps.add(mListSuppliers.get(s).listSuppliers.get(s2));
                        }
                    }
                }
            }else{//按配件
                for(int s = 0; s < mListProds.size(); s ++){
                    for (int s2 = 0; s2 < mListProds.get(s).listProds.size(); s2 ++){
                        if(mListProds.get(s).listProds.get(s2).isSelect){
                            //金额
                            money = MyDoubleUtils.add(money, mListProds.get(s).listProds.get(s2).amt);
                            //数量
                            number = MyDoubleUtils.add(number, "1");
                            //件数
                            qty = MyDoubleUtils.add(qty, mListProds.get(s).listProds.get(s2).qty);
                            //名称
                            mListProds.get(s).listProds.get(s2).name = mListProds.get(s).name;
                            mListSelectTemps.add(mListProds.get(s).listProds.get(s2));
                        }
                    }
                }
            }

            //赋值给页面显示
            tvMoney.setText("￥" + money);
            // The count goes through StringUtil.parseEmptyNumber and is placed into the
            // inquiryPlaceQty string resource, which is rendered as HTML.
            tvQty.setText(Html.fromHtml(String.format(getResources().getString(R.string.inquiryPlaceQty),"共", StringUtil.parseEmptyNumber(number),"项 / " , qty ,"件")));

        }

        // Reflects mListSuppliers, which is refilled only in vendor mode, so in part mode it shows
        // whatever that list last held.
        tvYetQuotation.setText("已报价：" + mListSuppliers.size() + "家");
        // The submit button is enabled only when at least one quotation is selected; after a
        // reload it reflects the selection carried over in mListSelectTemps.
        tvOk.setBackgroundResource(mListSelectTemps.size() > 0 ? com.mj_library.R.drawable.shape_bg_0074fd_radius_6dp : R.drawable.shape_bg_cecfd1_radius_6dp);
        tvOk.setEnabled(mListSelectTemps.size() > 0 ? true : false);

        // Once orders exist, the bottom bar and divider are hidden and the order-number list is
        // shown.
        lrBootm.setVisibility(mListDocnos.size() > 0 ? View.GONE : View.VISIBLE);
        lrDocno.setVisibility(mListDocnos.size() > 0 ? View.VISIBLE : View.GONE);
        vDocno.setVisibility(mListDocnos.size() > 0 ? View.GONE : View.VISIBLE);

        // With orders the scroll view has no bottom margin; without them a 64dp bottom margin
        // leaves room for the bottom bar.
        if(mListDocnos.size() > 0){
            ViewGroup.MarginLayoutParams linearParams =(ViewGroup.MarginLayoutParams) myScrollView.getLayoutParams();
            linearParams.leftMargin = 0;
            linearParams.topMargin = 0;
            linearParams.rightMargin = 0;
            linearParams.bottomMargin = 0;
            myScrollView.setLayoutParams(linearParams);
        }else{
            ViewGroup.MarginLayoutParams linearParams =(ViewGroup.MarginLayoutParams) myScrollView.getLayoutParams();
            linearParams.leftMargin = 0;
            linearParams.topMargin = 0;
            linearParams.rightMargin = 0;
            linearParams.bottomMargin = LayoutParamentUtils.dip2px(this, 64);
            myScrollView.setLayoutParams(linearParams);
        }

        if(inquiryPlaceAnOrderSupplierAdapter != null){
            // The adapters receive true when no order exists yet, matching the layout chosen
            // above.
            inquiryPlaceAnOrderSupplierAdapter.getTopParamt(!(mListDocnos.size() > 0));
            inquiryPlaceAnOrderSupplierAdapter.notifyDataSetChanged();
        }
        if(inquiryPlaceAnOrderProdAdapter != null){
            inquiryPlaceAnOrderProdAdapter.getTopParamt(!(mListDocnos.size() > 0));
            inquiryPlaceAnOrderProdAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Creates a new adapter for the grouping named by tvMoreProd over the shared list, and a new
     * order-number adapter; it runs from onCreate, after a grouping change and when the vendor
     * list is empty.
     */
    public void initRV() {
        //商家或者配件列表
        if(StringUtil.isSame(tvMoreProd.getText().toString(), "按商家")){
            inquiryPlaceAnOrderSupplierAdapter = new InquiryPlaceAnOrderSupplierAdapter(this, mListSuppliers, InquiryPlaceAnOrderActivity.this);
            rv.setAdapter(inquiryPlaceAnOrderSupplierAdapter);
        }else{
            inquiryPlaceAnOrderProdAdapter = new InquiryPlaceAnOrderProdAdapter(this, mListProds, InquiryPlaceAnOrderActivity.this);
            rv.setAdapter(inquiryPlaceAnOrderProdAdapter);
        }
        // Nested scrolling is disabled because both lists sit inside myScrollView.
        rv.setNestedScrollingEnabled(false);
        ComMethodHelper.setRvLayoutManager(InquiryPlaceAnOrderActivity.this, rv);
        ComMethodHelper.setRvAddItemDecoration(InquiryPlaceAnOrderActivity.this, rv, 1, getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));

        inquiryDocnoAdapter = new InquiryDocnoAdapter(this, mListDocnos);
        rvDocno.setAdapter(inquiryDocnoAdapter);
        rvDocno.setNestedScrollingEnabled(false);
        ComMethodHelper.setRvLayoutManager(InquiryPlaceAnOrderActivity.this, rvDocno);
        ComMethodHelper.setRvAddItemDecoration(InquiryPlaceAnOrderActivity.this, rvDocno, 1, getResources().getDrawable(R.drawable.rv_list_divider_f5f6f8_h12));
    }

    @OnClick({com.mj_library.R.id.rl_back, R.id.img_copy, R.id.tv_moreProd, R.id.tv_ok, R.id.tv_lookInfo})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.img_copy:
                // Strips the "VIN：" prefix that initData puts before the VIN, so only the VIN
                // itself is copied.
                MySystemUtils.setClipboardManager(TUIChatService.getAppContext(), tvVin.getText().toString().replace("VIN：", ""), TUIChatService.getAppContext().getString(com.mj_library.R.string.copy_success));
                break;
            case R.id.tv_moreProd:
                List<Object> listData = new ArrayList<>();
                listData.add("按商家");
                listData.add("按配件");
                DialogListUtils dialogListUtils = new DialogListUtils(this);
                // Item 0 means group by vendor and item 1 group by part, matching the texts that
                // initRV and initData compare against.
                dialogListUtils.showListTxtBgFFFRadius16Dialog("请选择", listData, new IDialogListTxtCallback() {
                    @Override
                    public void onItemClickSucess(int postion) {
                        tvMoreProd.setText(postion == 0 ? "按商家" : "按配件");
                        // The adapters are rebuilt before refetching so that initData fills the
                        // list bound to the new adapter; mListSelectTemps is kept, so ticks are
                        // restored in the new grouping.
                        initRV();
                        getEnquiryOrderById();
                    }
                });
                break;
            case com.mj_library.R.id.tv_ok:
                // A tap while a request is pending only shows a toast and does not send a second
                // order.
                if(isButtonClick){
                    isButtonClick = false;
                    getEnquiryOrderMiniActionAddPurchaseOrder();
                }else{
                    dismissLoadDialog();
                    ToastUtil.showmToast(this, "请求太快啦，正在玩命请求数据哦！");
                }
                break;
            case R.id.tv_lookInfo:
                Intent intent = new Intent();
                intent.putExtra("enquiryOrderId", enquiryOrderId);
                MyAppUtils.startActivityDataWithIntent(this, InquiryPlaceAskActivity.class, intent);
                break;
        }
    }

    /**
     * 获取询价单
     * */
    public void getEnquiryOrderById(){
        // The failure callback does nothing, so the screen keeps its current content.
        vinRecognitionModel.getEnquiryOrderById(AppContext.getInstance().getUserBean().userid, enquiryOrderId, new VINRecognitionCallback.IGetEnquiryOrderCallback() {
            @Override
            public void getEnquiryOrderSucess(List<InquirySupplierBean> tableEnquiryOrders, List<InquirySupplierBean> tableEnquiryOrderDetails, List<InquirySupplierBean> tableQuotationVendors, List<InquirySupplierBean> tableQuotationDetails, List<InquirySupplierBean> tableSaleQuotes) {
                initData(tableEnquiryOrders, tableEnquiryOrderDetails, tableQuotationVendors, tableQuotationDetails, tableSaleQuotes);
            }

            @Override
            public void getEnquiryOrderFailue() {

            }
        });
    }

    public void getEnquiryOrderMiniActionAddPurchaseOrder(){
        String invoicetype = "";
        String source = "";
        // invoicetype and source come from the first enquiry order row, or stay empty strings when
        // no order has loaded.
        if(tableEnquiryOrders != null && tableEnquiryOrders.size() != 0){
            invoicetype = tableEnquiryOrders.get(0).invoicetype;
            source = tableEnquiryOrders.get(0).source;
        }


        // Sends the receiver fields and the selected quotations in mListSelectTemps; either
        // callback clears the double-submit guard.
        vinRecognitionModel.getEnquiryOrderMiniActionAddPurchaseOrder(AppContext.getInstance().getUserBean().userid, enquiryOrderId, mUser.xpartscompanyid, invoicetype, receivername, receivermobile, receiveraddress, mUser.mobile, source, mListSelectTemps,new VINRecognitionCallback.IPlaceAnOrderCallback() {
            @Override
            public void iPlaceAnOrderSucess() {
                isButtonClick = true;
                // The reload after the dialog closes brings back the placed order numbers, which
                // switches the layout to the order-number view.
                vinRecognitionSelectProdPresenter.showInquiryPlaceAnOrderSucessDialog(new VINRecognitionCallback.IShopDialogOnDismissCallback() {
                    @Override
                    public void dismissSucess() {
                        getEnquiryOrderById();
                    }
                });
            }

            @Override
            public void iPlaceAnOrderFailue() {
                isButtonClick = true;
            }
        });
    }

    @Override
    public void ckSucess() {
        // Passing nulls selects the selection branch of initData, which recomputes totals and the
        // selected list without a network request.
        initData(null, null, null, null, null);
    }
}
