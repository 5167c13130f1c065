/*
 * Lists the sales delivery documents for one customer and date range, and lets scanned barcodes
 * mark them as checked. The host must call getBearDatas before the view is first created, because
 * initView calls getDDatas at once and sends the stored customer, dates and callback. On success
 * the callback takes the logistics and customer details from the first "dtCustomer" row and
 * refills mList from "dtSalDelivery". It then numbers the groups with getJTagDatas and reports the
 * row count and the first customer through DocnoForwardingInterface. On failure it clears the list
 * and calls failue. setIsSelect marks the rows whose docno matches a scanned code.
 */
package com.synetec.handscannerupdate.market;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.interface_modle.DocnoForwardingInterface;
import com.synetec.handscannerupdate.market.adapt.D_DocnoForwardingAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class D_DocnoForwardingFragment extends BaseFragment implements View.OnClickListener {

    View view;
    D_DocnoForwardingAdapter d_DocnoForwardingAdapter;
    ListView lv;
    List<Object> mList = new ArrayList<Object>();
    /**
     * Saved in onAttach and used as the context for the HTTP callback.
     */
    Activity activity;

    /**
     * These default to empty strings, so the request sends "" when getBearDatas was never called.
     */
    String starttime = "";
    String endtime = "";
    String customerId;
    String customerName;

    DocnoForwardingInterface docnoForwardingInterface;
    private String logistid;
    private String logistname;
    private String logisttel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout only once and reuses the cached view afterwards. A reused view is
        // first detached from its old parent, because Android lets a view have only one parent,
        // and adding it to the new container would otherwise throw.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_d_docnoforwarding, null);
            // Because this runs only on the first inflation, the automatic request is sent once
            // per fragment instance.
            initView();
        } else {
            if (view.getParent() != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
        }
        return view;
    }

    public void initView() {
        lv = view.findViewById(com.mj_library.R.id.lv);
        d_DocnoForwardingAdapter = new D_DocnoForwardingAdapter(mactivity, mList);
        lv.setAdapter(d_DocnoForwardingAdapter);
        getDDatas();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only stores the query values and the callback. The request itself is sent by getDDatas.
     */
    public void getBearDatas(String customerId, String starttime, String endtime, DocnoForwardingInterface docnoForwardingInterface) {
        this.docnoForwardingInterface = docnoForwardingInterface;
        this.customerId = customerId;
        this.starttime = starttime;
        this.endtime = endtime;
    }

    public void getDDatas() {
        showLoadDialog();
        Paramats paramats = new Paramats("SalDeliveryAction.GetSalDeliveriesBySal", mUser.rentid);
        paramats.setParameter("customerId", customerId);
        paramats.setParameter("begin_Date", starttime);
        paramats.setParameter("end_Date", endtime);
        // The base URL comes from Constant.getErpUrl, and the reply goes to GetDDatas.
        new ApiCaller2(new GetDDatas(activity)).entrace(Constant.getErpUrl(getActivity()), paramats, getActivity(), false);
    }

    private class GetDDatas extends DefaultHttpCallback {

        public GetDDatas(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            // Only the first "dtCustomer" row is used. It overwrites customerId, which the next
            // request will send.
            List customers = value.getPersons("dtCustomer", LogisticsD_InfoModle.class);
            if (customers != null && customers.size() != 0) {
                logistid = ((LogisticsD_InfoModle) customers.get(0)).logistid;
                logistname = ((LogisticsD_InfoModle) customers.get(0)).logistname;
                // Prefers the mobile number when it is non-empty and falls back to the phone
                // number, so an empty mobile with the phone "123" gives "123".
                logisttel = StringUtil.parseEmpty(StringUtil.isEmpty(((LogisticsD_InfoModle) customers.get(0)).logistmobile) ? ((LogisticsD_InfoModle) customers.get(0)).logisttel : ((LogisticsD_InfoModle) customers.get(0)).logistmobile);
                customerId = StringUtil.parseEmpty(((LogisticsD_InfoModle) customers.get(0)).id);
                customerName = StringUtil.parseEmpty(((LogisticsD_InfoModle) customers.get(0)).name);
            }
            // The delivery rows from "dtSalDelivery" replace mList, and a missing or empty table
            // leaves the list empty.
            List list = value.getPersons("dtSalDelivery", LogisticsD_InfoModle.class);
            mList.clear();
            if (list != null && list.size() != 0) {
                mList.addAll(list);
            }
            // Tags are assigned before the adapter refreshes, so the rows are drawn with their
            // tagJ values.
            getJTagDatas();
            d_DocnoForwardingAdapter.notifyDataSetChanged();
            // Sends the row count as text, or "0" when the table is missing, and sends the first
            // customer row, or null when there is none.
            docnoForwardingInterface.sucess(list != null ? list.size() + "" : "0", (customers == null || customers.size() == 0) ? null : customers.get(0));
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            mList.clear();
            d_DocnoForwardingAdapter.notifyDataSetChanged();
            // Shows the server's message when the reply parses, and the generic server_error
            // string otherwise.
            ReturnValue value = GsonUtil.getPerson(result, ReturnValue.class);
            if (value != null) {
                ToastUtil.showToast(getActivity(), value.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
            docnoForwardingInterface.failue();
        }

    }

    /**
     * When isSub is true, hyphens are removed from both docno and barCode and both go through
     * StringUtil.getNums before comparing, so "A-12" and "A12" are treated alike. When it is
     * false, docno must equal barCode exactly. Matches only ever set isCheck to true, and earlier
     * checks are never cleared.
     */
    public void setIsSelect(boolean isSub, String barCode) {
        for (int i = 0; i < mList.size(); i++) {
            LogisticsD_InfoModle logisticsD_InfoModle = (LogisticsD_InfoModle) mList.get(i);
            if (isSub) {
                String docnoTemp = logisticsD_InfoModle.docno;
                docnoTemp = docnoTemp.replaceAll("-", "");
                if (!StringUtil.isEmpty(docnoTemp)) {
                    docnoTemp = StringUtil.getNums(docnoTemp);
                } else {
                    // An empty docno compares as "", so it matches an empty barcode, which also
                    // becomes "".
                    docnoTemp = "";
                }
                String barCodeTemp = "";
                if (!StringUtil.isEmpty(barCode)) {
                    barCodeTemp = barCode.replaceAll("-", "");
                    barCodeTemp = StringUtil.getNums(barCodeTemp);
                }
                if (StringUtil.isSame(docnoTemp, barCodeTemp)) {
                    logisticsD_InfoModle.isCheck = true;
                }
            } else if (StringUtil.isSame(logisticsD_InfoModle.docno, barCode)) {
                logisticsD_InfoModle.isCheck = true;
            }
        }
        d_DocnoForwardingAdapter.notifyDataSetChanged();
    }

    /**
     * Rows of mList with a non-empty sddocno, rebuilt by each call to getJTagDatas.
     */
    List<LogisticsD_InfoModle> mListTemp = new ArrayList<LogisticsD_InfoModle>();

    /**
     * Labels the rows that have an sddocno with "#n", and n goes up each time the sddocno differs
     * from the one kept just before it. For example, X, X, Y, X gives #1, #1, #2, #3. Rows without
     * an sddocno keep whatever tagJ they already had.
     */
    public void getJTagDatas() {
        mListTemp.clear();
        for (int i = 0; i < mList.size(); i++) {
            LogisticsD_InfoModle logisticsD_InfoModle = (LogisticsD_InfoModle) mList.get(i);
            if (!StringUtil.isEmpty(logisticsD_InfoModle.sddocno)) {
                mListTemp.add(logisticsD_InfoModle);
            }
        }
        // Counts the groups so far. The first kept row always starts group #1.
        int indexTemp = 0;
        for (int i = 0; i < mListTemp.size(); i++) {
            LogisticsD_InfoModle logisticsD_InfoModle = mListTemp.get(i);
            if (i == 0) {
                indexTemp++;
                logisticsD_InfoModle.tagJ = "#" + indexTemp;
            } else {
                boolean isSame = StringUtil.isSame(logisticsD_InfoModle.sddocno, mListTemp.get(i - 1).sddocno);
                if (isSame) {
                    logisticsD_InfoModle.tagJ = "#" + indexTemp;
                } else {
                    indexTemp++;
                    logisticsD_InfoModle.tagJ = "#" + indexTemp;
                }
            }
        }
    }
}
