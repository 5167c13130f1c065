/*
 * Binds a list of sales-return bills, each a map of string keys to values, into swipeable rows and
 * starts the server calls for them. getView picks which swipe-menu buttons to show from each row's
 * "btnname" and "state" values. Button taps either go back to the owning SaleReturnListActivity
 * through operationDocno, or start print, share and preview actions here. The public request
 * methods build a Paramats from the activity's logged-in user and post it to the ERP URL, with an
 * inner callback per request. Each request method shows the activity's loading dialog, and its
 * callback dismisses it.
 */
package com.synetec.handscannerupdate.market.adapt;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synetec.android.common.helper.MyViewHelper;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.SharedPreferencesHelper;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.SwipeLayout;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.helper.ComMethodHelper;
import com.synetec.handscannerupdate.market.SaleReturnListActivity;
import com.synetec.handscannerupdate.market.blue_print_new.BillsAndWifiPrintConnUpdateUtils;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintCallback;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintModel;
import com.synetec.handscannerupdate.market.blue_print_new.mvp.BillsAndWifiPrintPresenter;
import com.synetec.handscannerupdate.market.print.BillsPartsBean;
import com.synetec.handscannerupdate.market.print.BillsPrintBean;
import com.synetec.handscannerupdate.mymodle.MarketNewOrYetModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;
import java.util.Map;

/**
 * Backed directly by the caller's list, so the caller changes that list and then calls
 * notifyDataSetChanged. Each map is expected to hold the keys read in getView, such as state,
 * btnname, id, docno and customername.
 */
public class SaleReturnListAdapt extends BaseAdapter {
    private Context context;
    private List<Map<String, Object>> mList;

    private String danState = "";
    private SaleReturnListActivity saleReturnListActivity;
    SharedPreferencesHelper sp;

    /**
     * The list is kept by reference, not copied.
     */
    public SaleReturnListAdapt(Context context, List<Map<String, Object>> mList) {
        this.context = context;
        this.mList = mList;

        // When the context is not a SaleReturnListActivity this field stays null. The click
        // handlers check for null, but the request methods, their callbacks and the share button
        // call the activity directly, so those need this activity as the context.
        if (context instanceof SaleReturnListActivity) {
            saleReturnListActivity = (SaleReturnListActivity) context;
        }
        // Read only by the image preview action, which takes its print style id from here.
        sp = new SharedPreferencesHelper(context);
    }

    /**
     * 设置单子状态
     */
    public void getDanState(String danState) {
        this.danState = danState;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Reuses the recycled row and its holder when one is given. It then resets every per-row view,
     * because a recycled row still carries the visibility, listeners and swipe state of the bill
     * it showed before.
     */
    @Override
    public View getView(final int position, View converView, ViewGroup parent) {
        View view;
        final Viewholder viewholder;
        if (converView == null) {

            // The holder caches the view lookups, so later rebinds of this row skip findViewById.
            viewholder = new Viewholder();
            view = LayoutInflater.from(context).inflate(R.layout.view_u_sale_return_list_item, null);

            viewholder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            viewholder.tv_custom_name = (TextView) view.findViewById(R.id.tv_custom_name);
            viewholder.tv_money = (TextView) view.findViewById(R.id.tv_money);
            viewholder.tv_detail_num = (TextView) view.findViewById(R.id.tv_detail_num);
            viewholder.tv_status = (TextView) view.findViewById(R.id.tv_status);
            viewholder.tv_doc = (TextView) view.findViewById(R.id.tv_doc);
            // This id comes from the R class of another library module, not from the app's own R.
            viewholder.tv_name = (TextView) view.findViewById(com.mj_library.R.id.tv_name);
            viewholder.iv_isfinish = (ImageView) view.findViewById(R.id.iv_isfinish);
            viewholder.tvDelete = (TextView) view.findViewById(R.id.tv_delete);
            viewholder.tv_expand = (TextView) view.findViewById(R.id.tv_expand);
            viewholder.ly_click = (LinearLayout) view.findViewById(R.id.ly_click);
            viewholder.tv_shushen = (TextView) view.findViewById(R.id.tv_shushen);
            viewholder.tv_shenhe = (TextView) view.findViewById(R.id.tv_shenhe);
            viewholder.tv_tiaoMaPrint = (TextView) view.findViewById(R.id.tv_tiaoMaPrint);
            viewholder.tv_jiashen = (TextView) view.findViewById(R.id.tv_jiashen);
            viewholder.tv_delete = (TextView) view.findViewById(R.id.tv_delete);
            viewholder.tv_printDocno = (TextView) view.findViewById(R.id.tv_printDocno);
            viewholder.tvShareBtn = (TextView) view.findViewById(R.id.tvShareBtn);
            viewholder.tv_printDocnoimg = (TextView) view.findViewById(R.id.tv_printDocnoimg);
            viewholder.swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_refresh_layout);

            view.setTag(viewholder);
        } else {

            view = converView;
            viewholder = (Viewholder) converView.getTag();
        }

        // A state of exactly "1" gets the finished image, and any other value gets the new-bill
        // image. The same value decides the audited branch further down.
        if (!StringUtil.isSame(mList.get(position).get("state").toString(), "1")) {
            viewholder.iv_isfinish.setImageResource(R.mipmap.iv_u_new_add_status);
        } else {
            viewholder.iv_isfinish.setImageResource(R.mipmap.iv_u_already_finish);
        }

        // Closes the menu and turns swiping off first. Each button found in btnname turns it back
        // on, so a row with no matching button cannot be swiped.
        viewholder.swipeLayout.close();
        viewholder.swipeLayout.setSwipeEnabled(false);
        final SwipeLayout swipeLayout = viewholder.swipeLayout;//侧滑菜单
        // btnname holds one or more button codes, and each is found with a substring test. For
        // example "btnQtyAudit,btnDelete" shows the quantity-audit and delete buttons, hides the
        // other three, and enables swiping. None of the other codes contains "btnAudit" as a
        // substring, so the general audit button only appears when that code is present itself.
        if (!StringUtil.isEmpty(mList.get(position).get("btnname").toString())) {
            if (mList.get(position).get("btnname").toString().contains("btnQtyAudit")) {
                viewholder.swipeLayout.setSwipeEnabled(true);
                viewholder.tv_shushen.setVisibility(View.VISIBLE);
                viewholder.tv_shushen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (saleReturnListActivity != null) {
                            saleReturnListActivity.operationDocno(position, "btnQtyAudit");
                        }
                        swipeLayout.close();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                viewholder.tv_shushen.setVisibility(View.GONE);
            }

            if (mList.get(position).get("btnname").toString().contains("btnPrintBarCode")) {
                viewholder.swipeLayout.setSwipeEnabled(true);
                viewholder.tv_tiaoMaPrint.setVisibility(View.VISIBLE);
                viewholder.tv_tiaoMaPrint.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The barcode print button only shows a toast and closes the menu.
                        ToastUtil.showToast("待开发");
                        swipeLayout.close();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                viewholder.tv_tiaoMaPrint.setVisibility(View.GONE);
            }

            if (mList.get(position).get("btnname").toString().contains("btnPriceAudit")) {
                viewholder.swipeLayout.setSwipeEnabled(true);
                viewholder.tv_jiashen.setVisibility(View.VISIBLE);
                viewholder.tv_jiashen.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (saleReturnListActivity != null) {
                            saleReturnListActivity.operationDocno(position, "btnPriceAudit");
                        }
                        swipeLayout.close();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                viewholder.tv_jiashen.setVisibility(View.GONE);
            }

            if (mList.get(position).get("btnname").toString().contains("btnAudit")) {
                viewholder.swipeLayout.setSwipeEnabled(true);
                viewholder.tv_shenhe.setVisibility(View.VISIBLE);
                viewholder.tv_shenhe.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (saleReturnListActivity != null) {
                            saleReturnListActivity.operationDocno(position, "btnAudit");
                        }
                        swipeLayout.close();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {
                viewholder.tv_shenhe.setVisibility(View.GONE);
            }


            // tvDelete and tv_delete come from the same view id, so this button is also the one
            // hidden in the audited branch below.
            if (mList.get(position).get("btnname").toString().contains("btnDelete")) {
                viewholder.swipeLayout.setSwipeEnabled(true);
                viewholder.tvDelete.setVisibility(View.VISIBLE);
                viewholder.tvDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (saleReturnListActivity != null) {
                            saleReturnListActivity.operationDocno(position, "btnDelete");
                        }
                        swipeLayout.close();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            } else {

                viewholder.tvDelete.setVisibility(View.GONE);
            }

        }

        // Runs after the btnname checks, so for an audited bill it overrides them. It hides every
        // action button, shows only receipt printing, and keeps swiping on so that button can be
        // reached.
        if (StringUtil.isSame(mList.get(position).get("state").toString(), "1")) {//已审核
            viewholder.tv_tiaoMaPrint.setVisibility(View.GONE);
            viewholder.tv_shushen.setVisibility(View.GONE);
            viewholder.tv_jiashen.setVisibility(View.GONE);
            viewholder.tv_shenhe.setVisibility(View.GONE);
            viewholder.tv_delete.setVisibility(View.GONE);
            viewholder.tv_printDocno.setVisibility(View.VISIBLE);
            viewholder.swipeLayout.setSwipeEnabled(true);
        }
        // The row's position is stored as a tag on the delete view. A swipe listener from an
        // earlier binding of this recycled row carries an old position, so its comparison with the
        // tag fails and it leaves currentOpen alone.
        final TextView tvDelete = viewholder.tvDelete;//侧滑打开关闭
        tvDelete.setTag(position);
        // A listener is added on every bind. The tag check above keeps only the one from the
        // current binding in effect.
        swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {
            @Override
            public void onStartOpen(SwipeLayout layout) {
            }

            @Override
            public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
            }

            @Override
            public void onStartClose(SwipeLayout layout) {
            }

            @Override
            public void onOpen(SwipeLayout layout) {
                if (layout.isShown()) {
                    int tag = (int) tvDelete.getTag();
                    if (tag == position) {
                        currentOpen = position;
                    }
                }
            }

            @Override
            public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
            }

            @Override
            public void onClose(SwipeLayout layout) {
                int preTag = (int) tvDelete.getTag();
                if (preTag == position) {
                    currentOpen = -1;
                }
            }
        });
        // Any touch on the row body closes an open menu. If some row is marked open,
        // notifyDataSetChanged rebinds every visible row, and each rebind calls
        // swipeLayout.close(). Otherwise only this row's layout is closed. Returning false leaves
        // the touch unconsumed, so the row's own click and scroll handling still see it.
        viewholder.ly_click.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if (currentOpen != -1) {
                    if (saleReturnListActivity != null) {
                        // The activity is told before the menu closes, and the close itself does
                        // not depend on that call.
                        saleReturnListActivity.setIsScollview();
                    }
                    notifyDataSetChanged();
                } else {
                    if (swipeLayout.isShown()) {
                        if (saleReturnListActivity != null) {
                            saleReturnListActivity.setIsScollview();
                        }
                        swipeLayout.close();
                    }
                }
                return false;
            }
        });
        // Captured as strings when the row is bound, so the print, share and preview taps act on
        // this bill even if they fire later.
        final String billId = mList.get(position).get("id").toString();//单据id
        final String docNo = mList.get(position).get("docno").toString();//单据号


        // Receipt printing first fetches the bill's full details from the server, and printing
        // starts in the GetReturnDatas callback.
        viewholder.tv_printDocno.setOnClickListener(v -> {
            getReturnDatas(billId);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        viewholder.tvShareBtn.setOnClickListener(v -> {
            // Casts the context to Activity and reads the activity's user with no null check.
            ComMethodHelper.showShareDocnoDialog((Activity) context, saleReturnListActivity.mUser, billId, docNo);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        viewholder.tv_printDocnoimg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for an app-side preview image with bill type "5", this bill's id and the
                // stored return-bill print style id. The result arrives as base64, and a new
                // presenter displays it as an image.
                BillsAndWifiPrintModel billsAndWifiPrintPresent = new BillsAndWifiPrintModel();
                billsAndWifiPrintPresent.getPrintActionPrinterAppPreview(context,"5",billId,
                        StringUtil.parseEmpty(sp.getString("PRINT_PC_BILL_STYLE_RETURN_ID")),new BillsAndWifiPrintCallback.IAppPreviewSucess(){

                            @Override
                            public void sucess(String base64) {
                                BillsAndWifiPrintPresenter billsAndWifiPrintPresenter = new BillsAndWifiPrintPresenter(context);
                                billsAndWifiPrintPresenter.showPrintImg(base64);
                            }
                        } );
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Each toString call needs its key to be present in the row map.
        viewholder.tv_name.setText(mList.get(position).get("customername").toString());
        viewholder.tv_money.setText(mList.get(position).get("autamt").toString());
        viewholder.tv_doc.setText(docNo);
        viewholder.tv_custom_name.setText(mList.get(position).get("creatername").toString());
        viewholder.tv_detail_num.setText(mList.get(position).get("detailname").toString());
        viewholder.tv_time.setText(mList.get(position).get("datesstring").toString());

        // A missing statename key leaves the status view as the recycled row had it. An empty
        // value hides the view, and any other value shows it with that text.
        if (mList.get(position).get("statename") != null) {
            if (TextUtils.isEmpty(mList.get(position).get("statename").toString())) {
                MyViewHelper.gone(viewholder.tv_status);
            } else {
                MyViewHelper.visible(viewholder.tv_status);
                MyTextUtils.setText(viewholder.tv_status, mList.get(position).get("statename").toString());
            }
        }
        return view;
    }

    //小退审核
    public void getXiaoTuiShenHe(int xuanzhong) {
        saleReturnListActivity.showLoadDialog();
        Paramats paramats = new Paramats("SalesReturnAction.AuditSalReturnDoc", saleReturnListActivity.mUser.rentid);
        paramats.setParameter("rentid", saleReturnListActivity.mUser.rentid);
        paramats.setParameter("chainid", saleReturnListActivity.mUser.chainid);
        paramats.setParameter("userid", saleReturnListActivity.mUser.userid);
        paramats.setParameter("usertoken", saleReturnListActivity.mUser.userToken);
        paramats.setParameter("ifErp", saleReturnListActivity.mUser.isERP);
        paramats.setParameter("docno", mList.get(xuanzhong).get("docno"));
        paramats.setParameter("id", mList.get(xuanzhong).get("id"));
        new ApiCaller2(new GetXiaoTuiLieBiao(context)).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    //小退删除
    public void getXiaoTuiShan(int xuanzhong) {
        saleReturnListActivity.showLoadDialog();
        Paramats paramats = new Paramats("DeleteSalesReturn", saleReturnListActivity.mUser.rentid);
        paramats.setParameter("rentid", saleReturnListActivity.mUser.rentid);
        paramats.setParameter("chainid", saleReturnListActivity.mUser.chainid);
        paramats.setParameter("userid", saleReturnListActivity.mUser.userid);
        paramats.setParameter("usertoken", saleReturnListActivity.mUser.userToken);
        paramats.setParameter("id", mList.get(xuanzhong).get("id"));
        new ApiCaller2(new GetXiaoTuiShan(context)).entrace(Constant.getErpUrl(context), paramats, context, false);
    }

    //打印小票
    public void getReturnDatas(String mid) {
        saleReturnListActivity.showLoadDialog();
        Paramats paramats = new Paramats("SalesReturnAction.GetSaleReturnDetail", saleReturnListActivity.mUser.rentid);
        paramats.setParameter("rentid", saleReturnListActivity.mUser.rentid);
        paramats.setParameter("chainid", saleReturnListActivity.mUser.chainid);
        paramats.setParameter("userid", saleReturnListActivity.mUser.userid);
        paramats.setParameter("usertoken", saleReturnListActivity.mUser.userToken);
        paramats.setParameter("mid", mid);
        //---分页
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 999;
        paramats.Pager = pager;
        new ApiCaller2(new GetReturnDatas(saleReturnListActivity)).entrace(Constant.getErpUrl(saleReturnListActivity), paramats, saleReturnListActivity, false);
    }

    /**
     * Handles the audit reply. Both outcomes dismiss the loading dialog first.
     */
    private class GetXiaoTuiLieBiao extends DefaultHttpCallback {

        public GetXiaoTuiLieBiao(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            saleReturnListActivity.dismissLoadDialog();
            // On success the body is parsed without a null check, and only its Message is shown.
            ReturnValue parseJSON = MyGsonUtils.parseJSON(result, ReturnValue.class);
            ToastUtil.showToast(parseJSON.Message);
        }

        @Override
        public void onResponseFailed(String errorMessage) {
            saleReturnListActivity.dismissLoadDialog();
            // The failure text is parsed as a ReturnValue when possible, so the server's message
            // is shown. If parsing returns null, the generic server_error string is shown instead.
            ReturnValue returnValue = GsonUtil.getPerson(errorMessage, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(SaleReturnListAdapt.this.context, returnValue.Message);
            } else {
                ToastUtil.showToast(SaleReturnListAdapt.this.context, SaleReturnListAdapt.this.context.getString(R.string.server_error));
            }
        }
    }

    /**
     * Handles the delete reply the same way as the audit reply, with one difference. After a
     * success it reloads the list.
     */
    private class GetXiaoTuiShan extends DefaultHttpCallback {

        public GetXiaoTuiShan(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            saleReturnListActivity.dismissLoadDialog();
            ReturnValue parseJSON = MyGsonUtils.parseJSON(result, ReturnValue.class);
            ToastUtil.showToast(parseJSON.Message);
            saleReturnListActivity.onRefresh();
        }

        @Override
        public void onResponseFailed(String errorMessage) {
            saleReturnListActivity.dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(errorMessage, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(SaleReturnListAdapt.this.context, returnValue.Message);
            } else {
                ToastUtil.showToast(SaleReturnListAdapt.this.context, SaleReturnListAdapt.this.context.getString(R.string.server_error));
            }
        }
    }

    /**
     * 打印小单子
     */
    private class GetReturnDatas extends DefaultHttpCallback {

        public GetReturnDatas(Context context) {
            super(context);
        }

        /**
         * Turns the detail reply into a BillsPrintBean. The first row of the dtSaleReturn table
         * fills the header, and each row of dtSalReturnDetials becomes one item line. If the body
         * does not parse, nothing is printed, but the dialog has already been dismissed.
         */
        @Override
        public void onResponseSuccess(String result) {
            saleReturnListActivity.dismissLoadDialog();
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);

            if (returnValue != null) {
                List<MarketNewOrYetModel> saleBills = returnValue.getPersons("dtSaleReturn", MarketNewOrYetModel.class);
                List<MarketNewOrYetModel> parts = returnValue.getPersons("dtSalReturnDetials", MarketNewOrYetModel.class);
                BillsPrintBean printBean = new BillsPrintBean();

                // With an empty or missing header table the bean keeps its default header fields,
                // and the item lines and printing still go ahead.
                if (saleBills != null && saleBills.size() != 0) {
                    MarketNewOrYetModel billDetailModel = saleBills.get(0);
                    //主单数据
                    printBean.companyName = saleReturnListActivity.mUser.chainname;
                    printBean.companyTel = saleReturnListActivity.mUser.chaintel;
                    printBean.docno = billDetailModel.docno;//单据号
                    printBean.id = billDetailModel.id;
                    printBean.customerName = billDetailModel.customername;//客户名称
                    printBean.delivery = billDetailModel.delivername;//配送方式
                    printBean.settlement = billDetailModel.paymentname;//结算方式
                    printBean.remark = billDetailModel.remarks;//整单备注
                    printBean.tatalPrice = billDetailModel.tlamt;//合计金额
                    printBean.discountPrice = billDetailModel.decamt;//优惠金额
                    printBean.creatername = billDetailModel.creatername;
                    printBean.receivablePrice = billDetailModel.autamt;//应付金额
                    // The merchant remark is always sent as an empty string.
                    printBean.merchantRemark = "";
                }
                if (parts != null && parts.size() != 0) {
                    // Item lines are added in the order the server returned them.
                    for (int i = 0; i < parts.size(); i++) {
                        MarketNewOrYetModel data = parts.get(i);
                        BillsPartsBean partsBean = new BillsPartsBean();
                        partsBean.code = data.prodcode;//开单商品编号
                        partsBean.drowingno = data.drowingno;
                        partsBean.stkid = data.stkid;
                        partsBean.storename = data.storename;
                        partsBean.batch = data.batch;
                        partsBean.spec = data.spec;
                        partsBean.name = data.prodname;//开单商品名称
                        partsBean.number = data.qty;//数量
                        partsBean.price = data.price;
                        partsBean.stkid = data.stkid;
                        partsBean.fitcar = data.fitcar;
                        partsBean.brandname = data.brandname;
                        partsBean.prodarea = data.prodarea;
                        printBean.parts.add(partsBean);
                    }

                }
                // Hands the filled bean and the activity to the shared print utility, which owns
                // the actual printing.
                BillsAndWifiPrintConnUpdateUtils.getInstence().setPrintReturnDocno(printBean, saleReturnListActivity);
            }
        }

        @Override
        public void onResponseFailed(String errorMessage) {
            // The toast is shown before the dialog is dismissed. The dismiss still runs when the
            // error text does not parse.
            ReturnValue returnValue = GsonUtil.getPerson(errorMessage, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(saleReturnListActivity, returnValue.Message);
            } else {
                ToastUtil.showToast(saleReturnListActivity, saleReturnListActivity.getString(R.string.server_error));
            }
            saleReturnListActivity.dismissLoadDialog();
        }
    }

    /**
     * Position of the row whose swipe menu is open, or -1 when none is. The swipe listeners set
     * it, and the row touch listener reads it to decide whether to close every row or just its
     * own.
     */
    public int currentOpen = -1;

    /**
     * Caches one row's child views so they are looked up only when the row is inflated. tvDelete
     * and tv_delete both refer to the view with id tv_delete.
     */
    class Viewholder {
        SwipeLayout swipeLayout;
        TextView tvDelete, tvShareBtn, tv_printDocnoimg;
        TextView tv_delete;
        TextView tv_time;     //时间
        TextView tv_custom_name; //制单人
        TextView tv_name;         //客户
        TextView tv_doc;          //单号
        TextView tv_money;        //金额
        TextView tv_status;       //状态
        TextView tv_detail_num; // 明细数量
        ImageView iv_isfinish;    //是否审核
        TextView tv_expand;
        LinearLayout ly_click;
        TextView tv_shushen, tv_shenhe, tv_tiaoMaPrint, tv_jiashen, tv_printDocno;//滑动菜单

    }
}
