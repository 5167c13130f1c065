/*
 * Lists urgent purchase documents page by page from the server action
 * PurchaseAction.GetExigenceList, with filters edited in a drop-down popup. Filter values live in
 * string fields that outlast each popup, and the popup's text boxes copy into them only when it is
 * closed through its search button or its shaded area. onRefresh sets page to 1 and onLoadMore
 * increments it; both call getExigenceList, whose callback replaces the list on page 1 and appends
 * on later pages. Tapping a row opens the detail screen with request code 99, and a RESULT_OK
 * return reloads from page 1.
 */
package com.synetec.handscanner.hjui.produce;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.UrgentTreatmentAdapt;
import com.synetec.handscanner.model.ExigenceTable;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.CommonUtil;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/**
 * 急件处理
 */
public class UrgentTreatmentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener {
    /**
     * Load-state panels: rlFirstLoad is hidden whenever a response arrives, success or failure,
     * and tapping rlClick hides it, shows rlLoad and reloads.
     */
    RelativeLayout rlFirstLoad, rlLoad, rlClick;
    XListView mLvUrgentTreatment;
    UrgentTreatmentAdapt mUrgentTreatmentAdapt;
    /**
     * Backing list handed to the adapter in initView; the callback only clears and appends to this
     * same instance and then notifies that adapter.
     */
    List<ExigenceTable> mList;
    /**
     * One-based index of the page last requested, sent as Pager.PageIndex with 10 rows per page; a
     * failed later page steps it back so load-more retries that page.
     */
    int page = 1;
    /**
     * Views inside the popup; showPopuWindow looks them up again on every call, so they always
     * refer to the most recently inflated popup.
     */
    TextView mTvCustom, mTvProduceName, tvBeginDate, tvEndDate, tvStatus, mTvSupply;
    /**
     * Shade in the activity layout, shown while the popup is open and hidden by the popup's
     * dismiss listener.
     */
    View mViewhuise;
    /**
     * Filter values sent as request parameters; they start null, the reset action sets them to
     * empty strings, the two id fields hold whole-number text and orderStatus holds the status
     * row's id.
     */
    String docNoStr, refDocNoStr, customerIdStr, supplyidStr, productNameStr, prodCodeStr, begindateStr, enddateStr, orderStatus;
    /**
     * Display names for the customer, supplier and status filters, kept apart from their ids so a
     * reopened popup can show them again.
     */
    String custoMyName ;
    String supplyNameStr;
    String stateNameStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_urgent_treatment);
        initView();

        // Loads page 1 at once; this relies on initView having already created the list view,
        // adapter and panels that the callback touches.
        onRefresh();
    }

    /**
     * Only the back button, the search area and rlClick get this activity as click listener here;
     * the popup's picker fields get it in showPopuWindow.
     */
    private void initView() {
        rlFirstLoad = (RelativeLayout) findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        mViewhuise = findViewById(R.id.view_huise);
        findViewById(R.id.rl_back).setOnClickListener(this);
        RelativeLayout rlSearch = (RelativeLayout) findViewById(R.id.rl_add_accessories_search);
        rlSearch.setVisibility(View.VISIBLE);
        rlSearch.setOnClickListener(this);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("急件处理");
        mLvUrgentTreatment = (XListView) findViewById(R.id.lv_urgent_treatment);

        mList = new ArrayList<>();
        mUrgentTreatmentAdapt = new UrgentTreatmentAdapt(this, mList);
        mLvUrgentTreatment.setAdapter(mUrgentTreatmentAdapt);
        mLvUrgentTreatment.setOnItemClickListener(this);
        // With both enabled, the list calls onRefresh and onLoadMore on this activity through the
        // listener set below.
        mLvUrgentTreatment.setPullRefreshEnable(true);
        mLvUrgentTreatment.setPullLoadEnable(true);
        mLvUrgentTreatment.setXListViewListener(this);
    }

    @Override
    public void onClick(View v) {
        // Shared handler for the title bar views and the popup's picker fields; every branch, and
        // a click on any other view, ends with the analytics tracking call.
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.rl_add_accessories_search:
                showPopuWindow(v);
                break;
            case R.id.tv_custom:
                // The third argument differs per field: 0 for the customer, 1 for the supplier and
                // 2 for the product; the current name is passed in too.
                showCustomDialog(0, custoMyName, 0, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        // The tapped position indexes mListSearch; name and id are each copied
                        // only when present, so a row without an id leaves the previous
                        // customerIdStr in place.
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("myname"))) {
                            custoMyName = map.get("myname").toString();
                            mTvCustom.setText(custoMyName);
                        }

                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                            // The id is parsed as a double and cast to int, so text such as "42.0"
                            // becomes "42".
                            customerIdStr = "" + (int) StringUtil.parseDouble(map.get("customerid").toString());
                        }
                    }

                    @Override
                    public void setValue(String carStr) {

                    }

                    @Override
                    public void noValueListenener() {
                        // Clears the name, the shown text and the id together, so the next request
                        // carries no customer filter.
                        custoMyName = "";
                        mTvCustom.setText("");
                        customerIdStr = "";
                    }
                });
                break;
            case R.id.tv_supply:
                showCustomDialog(0, supplyNameStr, 1, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);

                        if (!StringUtil.isEmpty(map.get("myname"))) {

                            supplyNameStr = map.get("myname").toString();
                            mTvSupply.setText(supplyNameStr);
                        }

                        if (!StringUtil.isEmpty(map.get("customerid"))) {
                            // The supplier's id is read from the same customerid key as the
                            // customer's, with the same double-to-int conversion.
                            supplyidStr = "" + (int) StringUtil.parseDouble(map.get("customerid").toString());
                        }
                    }

                    @Override
                    public void setValue(String carStr) {


                    }

                    @Override
                    public void noValueListenener() {
                        supplyidStr = "";
                        supplyNameStr = "";
                        mTvSupply.setText("");
                    }
                });
                break;
            case R.id.tv_produce_name:
                showCustomDialog(0, productNameStr, 2, new HandleFullDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mfuzzyQueryDialog != null && !isFinishing()) {
                            mfuzzyQueryDialog.dismiss();
                        }
                        Map<String, Object> map = mListSearch.get(posiontion);
                        if (!StringUtil.isEmpty(map.get("prodname"))) {
                            productNameStr = map.get("prodname").toString();
                            mTvProduceName.setText(productNameStr);
                        }
                    }

                    @Override
                    public void setValue(String carStr) {
                        // Unlike customer and supplier, the product filter accepts free text,
                        // because only its name is sent and no id is involved.
                        productNameStr = carStr;
                        mTvProduceName.setText(carStr);
                    }

                    @Override
                    public void noValueListenener() {
                        productNameStr = "";
                        mTvProduceName.setText("");
                    }
                });
                break;
            case R.id.tv_status:
                showPublicDialog(9, 6, "", "", this, new HandleDialogItemClickEvent() {
                    @Override
                    public void itemclick(int posiontion) {
                        if (mPublicDialog != null && !isFinishing()) {
                            mPublicDialog.dismiss();
                        }
                        // orderStatus takes the row's id even when the row has no name, in which
                        // case the shown text keeps the old status name.
                        Map<String, Object> map = mPublicList.get(posiontion);
                        orderStatus = StringUtil.getMapValue(map, "id");
                        if (!StringUtil.isEmpty(map.get("name"))) {
                            stateNameStr = map.get("name").toString();
                            tvStatus.setText(stateNameStr);
                        }
                    }
                });
                break;
            case R.id.rl_click:
                // Swaps the rlClick panel for rlLoad and requests page 1 again.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Builds a new filter popup on every call, fills each box from the stored filter fields and
     * drops it below the given view at full screen width.
     */
    private void showPopuWindow(View view) {
        View popView = getLayoutInflater().inflate(R.layout.ppw_emergency_hand, null);
        final EditText etOddNumbers = (EditText) popView.findViewById(R.id.et_odd_numbers);//单据号
        etOddNumbers.setText(docNoStr);
        final EditText etSaleNum = (EditText) popView.findViewById(R.id.et_sale_num);//销售单号
        etSaleNum.setText(refDocNoStr);
        mViewhuise.setVisibility(View.VISIBLE);
        // The popup's own shaded area, separate from mViewhuise in the activity layout.
        final View viewHuise = popView.findViewById(R.id.view_huise);
        mTvCustom = (TextView) popView.findViewById(R.id.tv_custom);
        mTvCustom.setOnClickListener(this);
        mTvCustom.setText(custoMyName);
        Button bnSearch = (Button) popView.findViewById(R.id.bn_search);//搜索
        mTvSupply = (TextView) popView.findViewById(R.id.tv_supply);//供应商
        mTvSupply.setOnClickListener(this);
        mTvSupply.setText(supplyNameStr);
        mTvProduceName = (TextView) popView.findViewById(R.id.tv_produce_name);//商品名称
        mTvProduceName.setText(productNameStr);
        mTvProduceName.setOnClickListener(this);
        final EditText etProduceCode = (EditText) popView.findViewById(R.id.et_produce_code);//商品编码
        etProduceCode.setText(prodCodeStr);
        ImageView ivqrCode = (ImageView) popView.findViewById(R.id.iv_qrcode);
        tvBeginDate = (TextView) popView.findViewById(R.id.tv_begin_date);
        tvBeginDate.setText(begindateStr);
        tvEndDate = (TextView) popView.findViewById(R.id.tv_end_date);
        tvEndDate.setText(enddateStr);
        tvStatus = (TextView) popView.findViewById(R.id.tv_status);
        tvStatus.setOnClickListener(this);
        tvStatus.setText(stateNameStr);
        // Begin and end dates share showDateDialog and are told apart by 1 and 0.
        tvBeginDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDateDialog(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvEndDate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showDateDialog(0);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        int width = CommonUtil.getScreenWidth(this);
        // Height is MATCH_PARENT, so the popup fills the screen below the anchor view.
        final PopupWindow mPopupWindow = new PopupWindow(popView, width, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setOutsideTouchable(true);//设置点击外部消失
        // Focusable so the popup's EditTexts can take keyboard input.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setAnimationStyle(R.style.popwin_anim_style);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mPopupWindow.showAsDropDown(view, 0, 0);
        // Any dismissal hides the activity shade, but the typed boxes are saved only by the two
        // handlers below.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mViewhuise.setVisibility(View.GONE);
            }
        });


        // Closes the popup and keeps the typed document number, sales number and product code
        // without sending a request.
        viewHuise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                docNoStr = etOddNumbers.getText().toString();
                refDocNoStr = etSaleNum.getText().toString();
                prodCodeStr = etProduceCode.getText().toString();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Saves the same three boxes, shows a loading dialog and reloads from page 1 with every
        // stored filter.
        bnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                docNoStr = etOddNumbers.getText().toString();
                refDocNoStr = etSaleNum.getText().toString();
                prodCodeStr = etProduceCode.getText().toString();
                // loadDialog is dismissed in both onResponseSuccess and onResponseFailed.
                loadDialog = DialogUtil.createLoadingDialog(UrgentTreatmentActivity.this, getString(R.string.wait));
                if (loadDialog != null && !isFinishing()) {
                    loadDialog.show();
                }
                onRefresh();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        View llResetSearch = popView.findViewById(R.id.lr_resetSearch);
        llResetSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button labelled 确定 is registered as the cancel button and 取消 as the confirm
                // button, so the clearing runs in the cancel listener.
                new SweetAlertDialog(UrgentTreatmentActivity.this, SweetAlertDialog.WARNING_TYPE)
                        .setTitleText("确定清空搜索记录?")
                        .setCancelText("确定")
                        .setConfirmText("取消")
                        .showCancelButton(true)
                        .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                // Empties every box and every filter field but sends no request;
                                // the list only changes on the next search or refresh.
                                sweetAlertDialog.dismiss();
                                etOddNumbers.setText("");
                                etSaleNum.setText("");
                                mTvCustom.setText("");
                                mTvSupply.setText("");
                                mTvProduceName.setText("");
                                etProduceCode.setText("");
                                tvBeginDate.setText("");
                                tvEndDate.setText("");
                                tvStatus.setText("");
                                docNoStr = "";
                                refDocNoStr = "";
                                customerIdStr = "";
                                custoMyName = "";
                                supplyidStr = "";
                                supplyNameStr = "";
                                productNameStr = "";
                                prodCodeStr = "";
                                begindateStr = "";
                                enddateStr = "";
                                orderStatus = "";
                                stateNameStr = "";

                            }
                        })
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sweetAlertDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        }).show();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }


    /**
     * isBeginOrEnd 1 stores the begin date and 0 the end date; any other value stores nothing. The
     * picker opens on today, not on the stored date.
     */
    private void showDateDialog(final int isBeginOrEnd) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_date, null);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.dataPicker);
        Calendar c = Calendar.getInstance();
        datePicker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                c.get(Calendar.DAY_OF_MONTH));
        new AlertDialog.Builder(this).setTitle("设置日期").setView(view)
                .setNegativeButton("取消", null).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        int year = datePicker.getYear();
                        int day = datePicker.getDayOfMonth();
                        // DatePicker months are zero-based, hence the +1; there is no zero
                        // padding, so month index 2 and day 5 give year-3-5.
                        int month = datePicker.getMonth() + 1;
                        if (isBeginOrEnd == 1) {
                            begindateStr = year + "-" + month + "-" + day;
                            tvBeginDate.setText(begindateStr);
                        } else if (isBeginOrEnd == 0) {
                            enddateStr = year + "-" + month + "-" + day;
                            tvEndDate.setText(enddateStr);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialogInterface,i);
                    }
                }).show();
    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The code takes position 1 as the first row, so position 1 maps to mList index 0.
        ExigenceTable exigenceTable = mList.get(position - 1);
        Intent intent = new Intent(this, UrgenttreatmentDetailActivity.class);
        intent.putExtra("docId", exigenceTable.id);
        intent.putExtra("state", exigenceTable.state);
        // Request code 99 is the one onActivityResult checks.
        startActivityForResult(intent, 99);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return for code 99 reloads from page 1 with a loading dialog; any other
        // result leaves the list as it is.
        if (requestCode==99&&resultCode==RESULT_OK){
            loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
            if (loadDialog != null && !isFinishing()) {
                loadDialog.show();
            }
            onRefresh();
        }
    }

    /**
     * Sends one page request built from the session values in mUser and every stored filter, with
     * the reply going to GetExigenceListener; without mUser it only shows a toast.
     */
    protected void getExigenceList() {
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }
        Paramats paramats = new Paramats("PurchaseAction.GetExigenceList", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("docNo", docNoStr);
        paramats.setParameter("refDocNo", refDocNoStr);
        paramats.setParameter("customerId", customerIdStr);
        paramats.setParameter("supplyId", supplyidStr);
        paramats.setParameter("prodName", productNameStr);
        paramats.setParameter("prodCode", prodCodeStr);
        paramats.setParameter("orderStartDate", begindateStr);
        paramats.setParameter("orderEndDate", enddateStr);
        paramats.setParameter("orderStatus", orderStatus);
        // Page size is fixed at 10; PageIndex takes page as already set by onRefresh or
        // onLoadMore.
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 apiCaller2 = new ApiCaller2(new GetExigenceListener(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * Reads page when the response arrives, not when the request was sent, to decide between
     * replacing and appending.
     */
    private class GetExigenceListener extends DefaultHttpCallback {


        public GetExigenceListener(Context ctx) {
            super(ctx);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Rows are taken from the ExigenceTable entry of the parsed reply.
            List<ExigenceTable> entitiesList = returnValue.getPersons("ExigenceTable", ExigenceTable.class);
            if (entitiesList != null && entitiesList.size() > 0) {
                // A non-empty page 1 clears first so a refresh replaces the list, while later
                // pages append; setResult gets the row count.
                if (page == 1) {
                    mList.clear();
                }
                mLvUrgentTreatment.setResult(entitiesList.size());
                mLvUrgentTreatment.stopLoadMore();
                onLoad();
                mList.addAll(entitiesList);
                mUrgentTreatmentAdapt.notifyDataSetChanged();
            } else {
                // An empty page after the first changes nothing in the list and ends the load-more.
                if (page == 1) {
                    // An empty first page empties the list and passes -1 to setResult, the same
                    // value used when page 1 fails.
                    mList.clear();
                    mUrgentTreatmentAdapt.notifyDataSetChanged();
                    mLvUrgentTreatment.setResult(-1);
                    onLoad();
                    mLvUrgentTreatment.stopLoadMore();
                } else {
                    mLvUrgentTreatment.setResult(0);
                    mLvUrgentTreatment.stopLoadMore();
                }
            }

        }

        @Override
        public void onResponseFailed(String result) {
            if (loadDialog != null && !isFinishing()) {
                loadDialog.dismiss();
            }

            rlFirstLoad.setVisibility(View.GONE);
            // Shows the server's Message when the reply parses, otherwise a generic server error.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(UrgentTreatmentActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(UrgentTreatmentActivity.this, getString(R.string.server_error));
            }
            // A failed page 1 empties the list; a failed later page steps page back, so a failure
            // on page 3 leaves page at 2 and the next load-more asks for page 3 again.
            if (page == 1) {
                mList.clear();
                mUrgentTreatmentAdapt.notifyDataSetChanged();
                mLvUrgentTreatment.setResult(-1);
            } else {
                page--;
            }
            // Both the refresh and the load-more indicators are stopped whichever branch ran.
            onLoad();
            mLvUrgentTreatment.stopLoadMore();
        }
    }

    /**
     * Ends only the pull-to-refresh animation; load-more is stopped separately through
     * stopLoadMore.
     */
    private void onLoad() {
        mLvUrgentTreatment.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to 1 makes the callback clear the list before adding rows.
        page = 1;
        getExigenceList();
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request is sent; only onResponseFailed undoes the step.
        page++;
        getExigenceList();
    }
}
