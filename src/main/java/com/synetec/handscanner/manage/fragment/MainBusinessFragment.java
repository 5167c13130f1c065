/*
 * Shows a searchable list of brands or categories inside MainBusinessChoiceActivity, fetched in
 * one request whose brandType follows the fragment's type argument. onCreateView builds the views,
 * restores or creates mList, hands that same list to the adapter and starts the first load. The
 * search button and the retry area start later loads with the current search text.
 * GetBrandsListener refills mList in place from up to three response tables and notifies the
 * adapter. The list is saved under "data" and read back when the fragment is recreated.
 */
package com.synetec.handscanner.manage.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.MainBusinessChoiceAdapt;
import com.synetec.handscanner.manage.ui.MainBusinessChoiceActivity;
import com.synetec.handscanner.model.CloudPurchaseBrand;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainBusinessFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Created only by the search button and null until then, so loads started from onCreateView or
     * the retry area run without a dialog; every dismissal checks for null and for a finishing
     * activity.
     */
    Dialog loadDialog;
    EditText etSearch;
    RelativeLayout rlFirstLoad, rlLoad, rlClick;
    ListView lvCar;
    /**
     * Read from the "type" argument in initView, -1 when absent; it picks the search hint and the
     * brandType sent, and is passed to the adapter.
     */
    int type;
    MainBusinessChoiceAdapt mainBusinessChoiceAdapt;
    /**
     * Shared with the adapter: after the adapter is built it is only cleared and refilled in
     * place, so notifyDataSetChanged is enough to show new rows.
     */
    List<CloudPurchaseBrand> mList;
    /**
     * Set only when the host is a MainBusinessChoiceActivity; otherwise onAttach just shows a
     * toast and this stays null.
     */
    MainBusinessChoiceActivity mActivity;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainBusinessChoiceActivity) {
            mActivity = (MainBusinessChoiceActivity) activity;
        } else {
            ToastUtil.showToast(activity, "invalidate activity");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mView = inflater.inflate(R.layout.fragment_main_business_choice, null);
        // initView must run first because it reads type and binds etSearch, both used by the
        // request made below.
        initView(mView);
        // A saved list takes precedence; the null check below covers both a first start and a
        // bundle without "data".
        if (savedInstanceState != null) {
            mList = (List<CloudPurchaseBrand>) savedInstanceState.getSerializable("data");
        }
        if (mList == null) {
            mList = new ArrayList<>();
        }
        // Built after mList is settled so the adapter holds the very list that later responses
        // refill.
        mainBusinessChoiceAdapt = new MainBusinessChoiceAdapt(mActivity, mList, type);
        lvCar.setAdapter(mainBusinessChoiceAdapt);
        getRePortReceiveDetailList();
        return mView;
    }

    private void initView(View mView) {
        rlFirstLoad = (RelativeLayout) mView.findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        type = getArguments().getInt("type",-1);
        etSearch = (EditText) mView.findViewById(R.id.et_search);
        if (type ==2){
            etSearch.setHint("搜索类别");
        }else {
            etSearch.setHint("搜索品牌");
        }
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Left-aligns while there is text and centers the empty field, so the hint sits
                // centered.
                String string = etSearch.getText().toString();
                if (string != null && string.length() > 0) {
                    etSearch.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                } else {
                    etSearch.setGravity(Gravity.CENTER);
                }
            }
        });
        ((Button) mView.findViewById(R.id.bn_search)).setOnClickListener(this);
        lvCar = (ListView) mView.findViewById(R.id.lv_car);
    }


    /**
     * 获取品牌接口
     */
    protected void getRePortReceiveDetailList() {
        // Without a user the first-load area is hidden and any dialog dismissed, and the request
        // below is still built and sent.
        if (mUser == null) {
            rlFirstLoad.setVisibility(View.GONE);
            if (loadDialog != null && !mActivity.isFinishing()) {
                loadDialog.dismiss();
            }
        }
        Paramats paramats = new Paramats("BrandAction.GetBrands");
        // Maps type to brandType: 0 to 0, 1 to 1, 2 to 4, 3 to 5; any other type, including the
        // default -1, sends no brandType.
        if (type ==0){
            paramats.setParameter("brandType",0);
        }else if (type ==1){
            paramats.setParameter("brandType",1);
        }else if (type ==2){
            paramats.setParameter("brandType",4);
        }else if (type ==3){
            paramats.setParameter("brandType",5);
        }

        // The current search text is sent as keyword; an empty field sends an empty string.
        paramats.setParameter("keyword",etSearch.getText().toString());

        // Page index is always 1 and page size 0; there is no paging here, each successful
        // response replaces the whole list.
        Pager pager = new Pager();
        pager.PageIndex = 1;
        pager.PageSize = 0;
        paramats.Pager = pager;
        new ApiCaller2(new GetBrandsListener(mActivity)).entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats,
                mActivity, false);
    }


    /**
     * 获取品牌的Listener
     */
    private class GetBrandsListener extends DefaultHttpCallback {

        public GetBrandsListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String response) {
            LogFactory.createLog().i(response);
            // Every success hides the first-load area, and dismisses the dialog only if one exists
            // and the activity is alive.
            if (loadDialog != null && !mActivity.isFinishing()) {
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
            // Rows from "table" keep the type parsed from the response; "table1" rows are set to
            // type 1 and "table2" rows to type 2, each table read only when its field is
            // non-empty.
            List<CloudPurchaseBrand>  rmpList = returnValue.getPersons("table", CloudPurchaseBrand.class);
            List<CloudPurchaseBrand>  otherList = null;
            List<CloudPurchaseBrand>  toolList = null;
            if (!StringUtil.isEmpty(returnValue.getDataFieldValue("table1"))){
                otherList = returnValue.getPersons("table1", CloudPurchaseBrand.class);
                for (CloudPurchaseBrand  cloudPurchaseBrand : otherList){
                    cloudPurchaseBrand.type = 1;
                }
            }
            if (!StringUtil.isEmpty(returnValue.getDataFieldValue("table2"))){
                toolList = returnValue.getPersons("table2", CloudPurchaseBrand.class);
                for (CloudPurchaseBrand  cloudPurchaseBrand : toolList){
                    cloudPurchaseBrand.type = 2;
                }
            }
            // Rebuilt in the order table, table1, table2. Example: 3, 0 and 2 rows give 5 entries,
            // the last two with type 2.
            mList.clear();
            if (rmpList != null && rmpList.size() > 0) {
                mList.addAll(rmpList);
            }
            if (otherList != null && otherList.size() > 0) {
                mList.addAll(otherList);
            }
            if (toolList != null && toolList.size() > 0) {
                mList.addAll(toolList);
            }
            mainBusinessChoiceAdapt.notifyDataSetChanged();
        }


        @Override
        public void onResponseFailed(String response) {
            if (loadDialog != null && !mActivity.isFinishing()) {
                loadDialog.dismiss();
            }
            rlFirstLoad.setVisibility(View.GONE);
            // Shows the server's Message when the response parses, otherwise the generic server
            // error string.
            ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(mActivity, returnValue.Message);
            } else {
                ToastUtil.showToast(mActivity, getString(R.string.server_error));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bn_search:
                // A new loading dialog is built on every search press and kept in loadDialog so
                // the response callbacks can dismiss it.
                loadDialog = DialogUtil.createLoadingDialog(mActivity, getString(R.string.wait));
                if (loadDialog != null && !mActivity.isFinishing()) {
                    loadDialog.show();
                }
                getRePortReceiveDetailList();
                break;

            case R.id.rl_click:
                // Retry hides the tap target and shows the spinner inside the first-load area
                // until a response hides the whole area.
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                getRePortReceiveDetailList();
                break;

            default:
                break;
        }
        // Every click is reported to the analytics helper, whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // Saved under the same "data" key that onCreateView reads; the cast relies on the list
        // being serializable, as the ArrayList created in onCreateView is.
        bundle.putSerializable("data", (Serializable) mList);
    }
}
