/*
 * Shows a paged, pull-to-refresh order list inside a LianMengOrderActivity2 host, filtered by one
 * of five header tabs that also display per-status counters. A tab click, keyword change,
 * search-filter change, retry tap, returning customer picker or resume flag sets the filter fields
 * and calls onRefresh, which resets to page 1 and runs getOrderList. getOrderList builds a
 * Paramats request from the user, the tab flags, the keyword and the dynamic search values, with a
 * page size of 10, and sends it through ApiCaller2. GetUnconfirmedOrderListener then fills mList,
 * the list the adapter reads, and updates the counters and the host's static number. Every step
 * uses mLianMengOrderActivity2 as its context, so onAttach must have stored it first.
 */
package com.synetec.handscannerupdate.market;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.ConnectivityUtil;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.CarrientOutFragmentAdapt;
import com.synetec.handscanner.manage.ui.PayAlterCustomActivity;
import com.synetec.handscanner.manage.ui.PayOrderDetailCartActivity2;
import com.synetec.handscanner.manage.ui.SalesReturnDetail;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CarrienOutFragment2 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        XListView.IXListViewListener {

    /**
     * Active tab and request selector. onClick sets it to 0, 1, 2, 3 or 7, and initView starts it
     * at 2. A value of 3 switches to the refund request, 7 adds signin=0, and onItemClick picks
     * the detail screen from it.
     */
    int type = 0;

    LianMengOrderActivity2 mLianMengOrderActivity2;
    List<Map<String, Object>> mList;
    CarrientOutFragmentAdapt mCarrientOutFragmentAdapt;
    LinearLayout mlyConfirm;
    LinearLayout mlyToBePay;
    LinearLayout mlyTvToBeReturn;
    LinearLayout mlyTvToBeSend;
    TextView mTvConfirmNum;
    TextView mTvToBePay;
    TextView mTvToBeSend;
    TextView mTvToBeReturn;
    TextView mTvConfirmNumIndicate;
    TextView mTvToBePayIndicate;
    TextView mTvToBeSendIndicate;
    TextView mTvToBeReturnIndicate;
    TextView mTvReceiptGoodsIndicate;
    RelativeLayout rlFirstLoad;
    RelativeLayout rlLoad;
    RelativeLayout rlClick;
    LinearLayout lyReceiptGoodsNum;
    TextView mTvReceiptGoodsNum;

    XListView mLvCarrienOut;
    /**
     * 1-based page number sent in the Pager: onRefresh sets it to 1 and onLoadMore increments it.
     */
    int pageIndex = 1;
    /**
     * paid, state and ischeck are sent unchanged with the order-list request. The refund request
     * (type 3) ignores them.
     */
    int paid = 0;
    int state = 0;
    int ischeck = 0;

    /**
     * Does nothing when the keyword equals the current one by StringUtil.isSame. Otherwise it
     * stores the keyword, which goes out as "keywords", shows a wait dialog and reloads from page
     * 1.
     */
    public void setKeyRefresh(String lastkeyStr) {
        if (StringUtil.isSame(keyStr, lastkeyStr)) {
            return;
        }
        this.keyStr = lastkeyStr;
        mLoadDial = DialogUtil.createLoadingDialog(mLianMengOrderActivity2, getString(R.string.wait));
        if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
            mLoadDial.show();
        }
        onRefresh();
    }
    /**
     * Each refresh trigger creates a new dialog and overwrites this reference. The offline path
     * and both response handlers dismiss whichever dialog is current.
     */
    Dialog mLoadDial;
    String keyStr = "";
    ArrayList<DynamicControlModle> dynamicModles;
    Map<Integer, SaveSearchModel> map;
    /**
     * Stores the control descriptions and saved values together, because getOrderList loops over
     * dynamicModles for every key of map. A reload happens only when map is non-null.
     */
    public void setKeyModle(ArrayList<DynamicControlModle> dynamicModles, Map<Integer, SaveSearchModel> map){
        this.dynamicModles = dynamicModles;
        this.map = map;
        if (map != null) {
            onRefresh();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof LianMengOrderActivity2) {
            mLianMengOrderActivity2 = (LianMengOrderActivity2) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pay_carried_out, null);
        initView(view);
        return view;
    }

    /**
     * Binds the tab views and the list, then starts on tab 2 (paid=1, state=0, ischeck=1) and
     * fires the first request without a wait dialog. The first_load overlay stays visible until
     * either response handler hides it.
     */
    private void initView(View view) {
        rlFirstLoad = (RelativeLayout) view.findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        lyReceiptGoodsNum = (LinearLayout) view.findViewById(R.id.ly_receipt_goods_num);
        lyReceiptGoodsNum.setOnClickListener(this);
        mlyConfirm = (LinearLayout) view.findViewById(R.id.ly_confirm);
        mlyConfirm.setOnClickListener(this);
        mlyToBePay = (LinearLayout) view.findViewById(R.id.ly_to_be_pay);
        mlyToBePay.setOnClickListener(this);
        mlyTvToBeSend = (LinearLayout) view.findViewById(R.id.ly_tv_to_be_send);
        mlyTvToBeSend.setOnClickListener(this);
        mlyTvToBeReturn = (LinearLayout) view.findViewById(R.id.ly_tv_to_be_return);
        mlyTvToBeReturn.setOnClickListener(this);

        mTvConfirmNumIndicate = (TextView) view.findViewById(R.id.tv_confirm_num_indicate);
        mTvToBePayIndicate = (TextView) view.findViewById(R.id.tv_to_be_pay_indicate);
        mTvToBeSendIndicate = (TextView) view.findViewById(R.id.tv_to_be_send_indicate);
        mTvToBeReturnIndicate = (TextView) view.findViewById(R.id.tv_to_be_return_indicate);
        mTvReceiptGoodsNum = (TextView) view.findViewById(R.id.tv_receipt_goods_num);
        mTvReceiptGoodsIndicate = (TextView) view.findViewById(R.id.tv_receipt_goods_indicate);
        mTvConfirmNum = (TextView) view.findViewById(R.id.tv_confirm_num);
        mTvToBePay = (TextView) view.findViewById(R.id.tv_to_be_pay);
        mTvToBeSend = (TextView) view.findViewById(R.id.tv_to_be_send);
        mTvToBeReturn = (TextView) view.findViewById(R.id.tv_to_be_return);

        // The adapter holds this same list instance, so the callback's clear and addAll only need
        // notifyDataSetChanged to show up.
        mList = new ArrayList<Map<String, Object>>();
        mCarrientOutFragmentAdapt = new CarrientOutFragmentAdapt(mLianMengOrderActivity2, mList);
        mCarrientOutFragmentAdapt.setType(0);

        mLvCarrienOut = (XListView) view.findViewById(R.id.lv_carrien_out);
        mLvCarrienOut.setAdapter(mCarrientOutFragmentAdapt);
        mLvCarrienOut.setOnItemClickListener(this);
        mLvCarrienOut.setPullRefreshEnable(true);
        mLvCarrienOut.setPullLoadEnable(true);
        mLvCarrienOut.setXListViewListener(this);

        // The default tab matches the "to be sent" click branch, so the screen opens already
        // filtered and highlighted.
        type = 2;
        paid = 1;
        state = 0;
        ischeck = 1;
        changeCurrentBackColor(2);
        mCarrientOutFragmentAdapt.setType(2);
        onRefresh();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_confirm:
                type = 0;
                paid = 0;
                state = 0;
                ischeck = 0;
                changeCurrentBackColor(0);
                mLoadDial = DialogUtil.createLoadingDialog(mLianMengOrderActivity2, getString(R.string.wait));
                if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
                    mLoadDial.show();
                }
                mCarrientOutFragmentAdapt.setType(0);
                onRefresh();
                break;
            case R.id.ly_to_be_pay:
                type = 1;
                paid = 0;
                state = 0;
                ischeck = 1;
                changeCurrentBackColor(1);
                mLoadDial = DialogUtil.createLoadingDialog(mLianMengOrderActivity2, getString(R.string.wait));
                if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
                    mLoadDial.show();
                }
                mCarrientOutFragmentAdapt.setType(1);
                onRefresh();
                break;
            case R.id.ly_tv_to_be_send:
                type = 2;
                paid = 1;
                state = 0;
                ischeck = 1;
                changeCurrentBackColor(2);
                mLoadDial = DialogUtil.createLoadingDialog(mLianMengOrderActivity2, getString(R.string.wait));
                if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
                    mLoadDial.show();
                }
                mCarrientOutFragmentAdapt.setType(2);
                onRefresh();
                break;
            case R.id.ly_tv_to_be_return:
                type = 3;
                changeCurrentBackColor(3);
                mLoadDial = DialogUtil.createLoadingDialog(mLianMengOrderActivity2, getString(R.string.wait));
                if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
                    mLoadDial.show();
                }
                mCarrientOutFragmentAdapt.setType(3);
                onRefresh();
                break;
            case R.id.ly_receipt_goods_num:
                type = 7;
                paid = 1;
                state = 1;
                ischeck = 1;
                // The receipt-goods tab uses highlight index 4 even though its type is 7.
                changeCurrentBackColor(4);
                mLoadDial = DialogUtil.createLoadingDialog(mLianMengOrderActivity2, getString(R.string.wait));
                if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
                    mLoadDial.show();
                }
                mCarrientOutFragmentAdapt.setType(7);
                onRefresh();
                break;
            // Retry tile shown after an offline attempt: it swaps back to the spinner and tries
            // again. No wait dialog is shown here.
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
            default:
                break;
        }
        // Runs after the switch, so every click is tracked, including ids that hit the default
        // branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Resets all five tabs to the default background and black text, then marks one tab red on a
     * white background. Indexes 0 to 4 are confirm, to pay, to send, to return and receipt goods;
     * any other value leaves none highlighted.
     */
    private void changeCurrentBackColor(int current) {
        mlyConfirm.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mlyToBePay.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mlyTvToBeSend.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mlyTvToBeReturn.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        lyReceiptGoodsNum.setBackgroundColor(getResources().getColor(R.color.hj_back_color));
        mTvReceiptGoodsNum.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        mTvConfirmNum.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        mTvToBePay.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        mTvToBeSend.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        mTvToBeReturn.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        mTvConfirmNumIndicate.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        mTvToBePayIndicate.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        mTvToBeSendIndicate.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        mTvToBeReturnIndicate.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        mTvReceiptGoodsIndicate.setTextColor(getResources().getColor(com.mj_library.R.color.black));
        if (current == 0) {
            mTvConfirmNum.setTextColor(getResources().getColor(R.color.red_color));
            mTvConfirmNumIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mlyConfirm.setBackgroundColor(getResources().getColor(com.mj_library.R.color.white));
        } else if (current == 1) {
            mTvToBePayIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mTvToBePay.setTextColor(getResources().getColor(R.color.red_color));
            mlyToBePay.setBackgroundColor(getResources().getColor(com.mj_library.R.color.white));
        } else if (current == 2) {
            mTvToBeSendIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mTvToBeSend.setTextColor(getResources().getColor(R.color.red_color));
            mlyTvToBeSend.setBackgroundColor(getResources().getColor(com.mj_library.R.color.white));
        } else if (current == 3) {
            mTvToBeReturnIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mTvToBeReturn.setTextColor(getResources().getColor(R.color.red_color));
            mlyTvToBeReturn.setBackgroundColor(getResources().getColor(com.mj_library.R.color.white));
        } else if (current == 4) {
            mTvReceiptGoodsIndicate.setTextColor(getResources().getColor(R.color.red_color));
            mTvReceiptGoodsNum.setTextColor(getResources().getColor(R.color.red_color));
            lyReceiptGoodsNum.setBackgroundColor(getResources().getColor(com.mj_library.R.color.white));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // mList is indexed one below the adapter position, so position 1 opens mList entry 0.
        Map map = mList.get(position - 1);

        // For order tabs, a row with an empty "name" first opens the customer picker with request
        // code 99, which onActivityResult turns into a reload. Rows with a name open the order
        // detail by doctype and id.
        if (type == 0 || type == 1 || type == 2 || type == 7) {
            if (StringUtil.isEmpty(map.get("name"))) {
                // No customer name yet: let the user pick a customer first
                Intent intent = new Intent(mLianMengOrderActivity2, PayAlterCustomActivity.class);
                intent.putExtra("isaddoralter", 4);
                // The id is read as a double and sent as an int string, e.g. "1234.0" becomes
                // "1234". The row must contain customerxpartsid here, since toString is called on
                // it directly.
                intent.putExtra("customerxpartsid", (int) StringUtil.exactDoubleValue(map.get("customerxpartsid").toString()) + "");
                startActivityForResult(intent, 99);
            } else {
                Intent intent = new Intent(mLianMengOrderActivity2, PayOrderDetailCartActivity2.class);
                intent.putExtra("doctype", StringUtil.getMapValue(map, "doctype"));
                intent.putExtra("id", StringUtil.getMapValue(map, "id"));
                startActivity(intent);
            }

        } else if (type == 3) {
            Intent intent = new Intent(mLianMengOrderActivity2, SalesReturnDetail.class);
            intent.putExtra("id", StringUtil.getMapValue(map, "id"));
            startActivity(intent);
        } else {
            Intent intent = new Intent(mLianMengOrderActivity2, PayOrderDetailCartActivity2.class);
            intent.putExtra("doctype", StringUtil.getMapValue(map, "doctype"));
            intent.putExtra("id", StringUtil.getMapValue(map, "id"));
            startActivity(intent);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * Offline: it swaps the first-load spinner for the retry tile, dismisses the dialog and sends
     * nothing. No logged-in user: it dismisses the dialog and shows a toast. Neither path stops
     * the list's refresh indicator.
     */
    private void getOrderList() {
        if (!ConnectivityUtil.isOnline(mLianMengOrderActivity2)) {
            rlLoad.setVisibility(View.GONE);
            rlClick.setVisibility(View.VISIBLE);
            if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
                mLoadDial.dismiss();
            }
            return;
        }
        if (mUser == null) {
            if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
                mLoadDial.dismiss();
            }
            ToastUtil.showToast(mLianMengOrderActivity2, getString(R.string.no_login));
            return;
        }
        Paramats paramats;

        // Type 3 asks for refunds in states "0,1". Every other type asks for orders using the
        // three tab flags.
        if (type == 3) {
            paramats = new Paramats("SalRefundAction.GetRefundList", mUser.rentid);
            paramats.setParameter("state", "0,1");
        } else {
            paramats = new Paramats("OrderManageAction.GetUnconfirmedOrderList", mUser.rentid);
            paramats.setParameter("ischeck", ischeck);
            paramats.setParameter("paid", paid);
            paramats.setParameter("state", state);
        }
        if (type == 7) {
            paramats.setParameter("signin", 0);
        }
        // Sent with every request regardless of tab: user token, user id, rentid, chainid, the
        // current keyword and is_league=1.
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("userId", mUser.userid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("keywords", keyStr);
        paramats.setParameter("is_league", "1");
        // Add the dynamic search conditions according to each control's type
        if (map != null) {
            // For each saved value, scans every control and acts only where its pag equals the
            // control's name. The control's ctrl type goes through MyStringUtil.SubZero before
            // being compared with "0" to "5". Types 0 and 1 send nameStr and type 2 sends keyStr,
            // each under the control name. Type 3 sends both under the SuggestModel's own text and
            // key names. Types 4 and 5 send a begin_ and end_ pair.
            for (Integer key : map.keySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (map.get(key).pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), map.get(key).nameStr);
                        }
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (map.get(key).pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), map.get(key).keyStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (map.get(key).pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getText(), map.get(key).nameStr);
                            paramats.setParameter(dynamicModles.get(i).SuggestModel.getKey(), map.get(key).keyStr);
                        }
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        // 时间区间
                        if (map.get(key).pag.equals(dynamicModles.get(i).getName())) {
                            // A control named "date" produces the parameters begin_date and
                            // end_date.
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), map.get(key).startimeStr);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), map.get(key).endtimeStr);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (map.get(key).pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter(dynamicModles.get(i).getName(), map.get(key).nameStr);
                        }
                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        // 区间
                        if (map.get(key).pag.equals(dynamicModles.get(i).getName())) {
                            paramats.setParameter("begin_" + dynamicModles.get(i).getName(), map.get(key).startJianQu);
                            paramats.setParameter("end_" + dynamicModles.get(i).getName(), map.get(key).endJianQu);
                        }
                    }
                }
            }
        }
        // The page size is fixed at 10. The page index is pageIndex as set by onRefresh (1) or
        // onLoadMore (incremented).
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
        paramats.Pager = pager;
        // A fresh callback is created for each request; the responses arrive later through
        // GetUnconfirmedOrderListener.
        ApiCaller2 mApiCaller2 = new ApiCaller2(new GetUnconfirmedOrderListener(mLianMengOrderActivity2));
        mApiCaller2.entrace(Constant.getErpUrl(mLianMengOrderActivity2), paramats, mLianMengOrderActivity2, false);
    }

    /**
     * Handles replies for both request kinds. Both paths hide the first-load overlay, dismiss the
     * dialog, stop the refresh indicator and update the counters.
     */
    class GetUnconfirmedOrderListener extends DefaultHttpCallback {


        public GetUnconfirmedOrderListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
                mLoadDial.dismiss();
            }
            onLoad();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            List<Map<String, Object>> listmap = person.getDataTableFieldValue("table");
            if (listmap.size() > 0) {
                mLvCarrienOut.setResult(listmap.size());
                mLvCarrienOut.stopLoadMore();
            }
            // The list is cleared only for page 1 and only once the reply arrives, so old rows
            // stay on screen during a refresh and later pages are appended.
            if (pageIndex == 1) {
                mList.clear();
            }
            setHeadValue(person);

            mList.addAll(listmap);

            mCarrientOutFragmentAdapt.notifyDataSetChanged();
        }

        /**
         * Each counter found in the reply is parsed as a double and truncated, e.g. "12.0" shows
         * as 12; a missing counter keeps its old text. The static host number gets to-send plus
         * to-return, e.g. 3 + 2 = 5, with a missing count taken as 0. A non-empty orderGroup value
         * then replaces that number.
         */
        private void setHeadValue(ReturnValue person) {
            int saleNum = 0, rentidsStockcheckNum = 0;
            String mConfirmNum, mToBePayNum, mToBeSendNum, mToBeReturnNum, mIswaitReciveNum, mQuotationNum;
            mConfirmNum = person.getDataFieldValue("isNotCheckCount");
            mToBePayNum = person.getDataFieldValue("isNotPaidCount");
            mToBeSendNum = person.getDataFieldValue("isNotSendCount");
            mToBeReturnNum = person.getDataFieldValue("salReturnCount");
            mIswaitReciveNum = person.getDataFieldValue("isWaitRecive");
            mQuotationNum = person.getDataFieldValue("orderGroup");
            if (mConfirmNum != null) {
                mTvConfirmNum.setText((int) StringUtil.parseDouble(mConfirmNum.toString()) + "");
            }
            if (mToBePayNum != null) {
                mTvToBePay.setText((int) StringUtil.parseDouble(mToBePayNum.toString()) + "");
            }
            if (mToBeSendNum != null) {
                saleNum = (int) StringUtil.parseDouble(mToBeSendNum.toString());
                mTvToBeSend.setText(saleNum + "");
            }
            if (mToBeReturnNum != null) {
                rentidsStockcheckNum = (int) StringUtil.parseDouble(mToBeReturnNum.toString());
                mTvToBeReturn.setText(rentidsStockcheckNum + "");
            }
            if (mIswaitReciveNum != null) {
                mTvReceiptGoodsNum.setText((int) StringUtil.parseDouble(mIswaitReciveNum.toString()) + "");
            }
            LianMengOrderActivity2.setNum(saleNum + rentidsStockcheckNum);

            if (mQuotationNum != null && !StringUtil.isEmpty(mQuotationNum.toString())) {
                LianMengOrderActivity2.setNum((int) StringUtil.parseDouble(mQuotationNum.toString()));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
                mLoadDial.dismiss();
            }
            onLoad();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (pageIndex == 1) {
                mList.clear();
                mLvCarrienOut.setResult(-1);
                mCarrientOutFragmentAdapt.notifyDataSetChanged();
            }
            if (mList != null && mList.size() > 0) {
                mLvCarrienOut.setResult(-2);
            }
            mLvCarrienOut.stopLoadMore();
            if (person != null) {
                setHeadValue(person);
            }
        }
    }

    /**
     * Stops only the pull-to-refresh indicator; load-more is stopped separately in the callbacks.
     */
    private void onLoad() {
        mLvCarrienOut.stopRefresh();
    }

    @Override
    public void onRefresh() {

        pageIndex = 1;
        getOrderList();
    }

    @Override
    public void onLoadMore() {

        pageIndex++;
        getOrderList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Request code 99 comes from the customer picker opened in onItemClick. Only a RESULT_OK
        // return reloads the list.
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            mLoadDial = DialogUtil.createLoadingDialog(mLianMengOrderActivity2, getString(R.string.wait));
            if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
                mLoadDial.show();
            }
            onRefresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The "refresh" flag in AppContext is cleared before reloading, so one setting of the flag
        // causes only one reload.
        if (!StringUtil.isEmpty(AppContext.getInstance().get("refresh"))) {
            AppContext.getInstance().put("refresh", "");
            mLoadDial = DialogUtil.createLoadingDialog(mLianMengOrderActivity2, getString(R.string.wait));
            if (mLoadDial != null && !mLianMengOrderActivity2.isFinishing()) {
                mLoadDial.show();
            }
            onRefresh();
        }

    }

}
