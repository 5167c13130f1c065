/*
 * Lists a customer's contacts and lets the user add a new one. The host must call `getTopParamt`
 * before the view is created, because `initView` passes the customer id, name and model to the
 * adapter and `getLinkInfos` sends the id to the server. `onCreateView` inflates and loads only
 * once. Later calls reuse the cached view after detaching it from its old parent, so the list is
 * not refetched then. `getLinkInfos` shows a loading dialog, posts the request, and `GetLinkInfos`
 * replaces the contents of `mList`, which the adapter shares.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.synetec.handscannerupdate.basis.adapt.LinkNameAdapter;
import com.synetec.handscannerupdate.basis.model.CustomerOrSupplierModel;
import com.synetec.handscannerupdate.mymodle.LinkNameModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class LinkNameFragment extends BaseFragment implements View.OnClickListener {
    Activity activity;
    View view;
    ListView lv;
    /**
     * `mList` is handed to the adapter by reference. The HTTP callback mutates it in place and
     * notifies the adapter instead of creating a new list.
     */
    List<Object> mList = new ArrayList<>();
    LinkNameAdapter linkNameAdapter;
    public String cusId;
    public String cusName;
    CustomerOrSupplierModel customerOrSupplierModel;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The attached activity is kept as the context for inflation, the adapter, HTTP calls and
        // launching the add screen.
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.fragment_link_name, null);
            initView();
        } else {
            // A view kept from an earlier creation may still belong to the previous container; it
            // must be removed first, or adding it to the new one would throw.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

        return view;
    }

    public void initView() {
        view.findViewById(R.id.lr_add).setOnClickListener(this);
        lv = (ListView) view.findViewById(com.mj_library.R.id.lv);
        linkNameAdapter = new LinkNameAdapter(activity, mList);
        linkNameAdapter.getTopParmt(cusId, cusName, customerOrSupplierModel);
        lv.setAdapter(linkNameAdapter);

        getLinkInfos();

    }

    @Override
    public void onClick(View v) {

        Intent intent = null;

        switch (v.getId()) {
            case R.id.lr_add:
                // The add screen is started through the activity with code 66, so its result
                // reaches the activity's `onActivityResult` rather than this fragment's.
                intent = new Intent(activity, LinkAddAndDetailActivity.class);
                intent.putExtra("cusId", cusId);
                intent.putExtra("cusName", cusName);
                intent.putExtra("customerOrSupplierModel", customerOrSupplierModel);
                activity.startActivityForResult(intent, 66);
                break;
        }


        if (intent != null && v.getId() != R.id.lr_add) {
            startActivity(intent);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Stores the customer id, name and model for later use. It must run before `onCreateView`, and
     * values set afterwards do not reach the adapter already built.
     */
    public void getTopParamt(CustomerOrSupplierModel customerOrSupplierModels, String cusIds, String cusNames) {
        customerOrSupplierModel = customerOrSupplierModels;
        cusId = cusIds;
        cusName = cusNames;
    }

    //通过客户编号获取客户的联系人信息
    public void getLinkInfos() {
        showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.GetCustomerLinkmanList",
                mUser != null ? mUser.rentid : "0");
        paramats.setParameter("customerid", cusId);

        // The parameters go to the ERP URL from `Constant`, and the response is delivered to
        // `GetLinkInfos` below.
        new ApiCaller2(new GetLinkInfos(activity)).entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }

    private class GetLinkInfos extends DefaultHttpCallback {
        public GetLinkInfos(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // The response is parsed and the rows under the "table" key become `LinkNameModle`
            // objects. Clearing first makes each reload replace the list rather than append
            // duplicates.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<LinkNameModle> linkNameModleList = returnValue.getPersons("table", LinkNameModle.class);
            mList.clear();
            mList.addAll(linkNameModleList);
            linkNameAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // On failure the list is emptied and redrawn, so contacts from an earlier load do not
            // linger on screen.
            mList.clear();
            linkNameAdapter.notifyDataSetChanged();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
        }
    }

}
