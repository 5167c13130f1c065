/*
 * Shows a paged, pull-to-refresh list of the logistics entries linked to one customer, and lets
 * the user add, edit or delete them. Refresh, load-more and every reload go through
 * getCustomerActionGetCusAndLogist, whose callback merges the returned rows into mList, the list
 * the adapter also holds. Add and edit open AddLogisticsActivity with request code 101 and reload
 * on an OK result. Delete asks for confirmation, calls the delete action and reloads on success.
 * getTopParamt must set the customer id before the view is created, because initView fires the
 * first load.
 */
package com.synetec.handscannerupdate.basis.customer_update;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.LogisticsModle;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.adapt.LogisticsAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class LogisticsFragment extends BaseFragment implements
        View.OnClickListener, XListView.IXListViewListener, LogisticsAdapter.ILogisticsSucess {

    View view;
    XListView xLv;
    /**
     * Page index sent to the server, starting at 1. Refresh resets it to 1 and load-more
     * increments it before requesting, so after a refresh and two load-mores it is 3, and at 10
     * per page the server is asked for rows 21 to 30.
     */
    public int page = 1;
    /**
     * The adapter holds this same list, so rows are changed in place here and each change is
     * followed by notifyDataSetChanged.
     */
    List<LogisticsModle> mList = new ArrayList<>();
    Activity activity;
    LogisticsAdapter logisticsAdapter;
    String cusId;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached in the field and reused when the fragment's view is
        // recreated, so initView and its first load run once per fragment instance.
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.fragment_logistics, null);
            initView();
        } else {
            // 缓存的view需要判断是否已经被加了parent，
            // 如果有parent需要从parent删除，
            // 要不然会发生这个view已经有parent的错误。
            if (view.getParent() != null) {
                ViewGroup parent = (ViewGroup) view.getParent();
                parent.removeView(view);
            }
        }
        return view;
    }

    /**
     * The id is read when each request is built and passed to the add and edit screens, so the
     * first load sends null if this runs after onCreateView.
     */
    public void getTopParamt(String cusId) {
        this.cusId = cusId;
    }

    public void initView() {
        view.findViewById(R.id.lr_add).setOnClickListener(this);
        xLv = (XListView) view.findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        logisticsAdapter = new LogisticsAdapter(activity, mList);
        logisticsAdapter.setILogisticsSucess(this);
        xLv.setAdapter(logisticsAdapter);
        // Runs last because the callback touches xLv and logisticsAdapter, which must already be
        // set up.
        onRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lr_add:
                Intent intent = new Intent(activity, AddLogisticsActivity.class);
                intent.putExtra("cusId", cusId);
                intent.putExtra("tag", 1);//1新增0修改
                startActivityForResult(intent, 101);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onRefresh() {
        page = 1;
        getCustomerActionGetCusAndLogist();
    }

    @Override
    public void onLoadMore() {
        page++;
        getCustomerActionGetCusAndLogist();
    }

    /**
     * Ends only the refresh animation; each response branch ends load-more itself.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    public void getCustomerActionGetCusAndLogist() {
        // Every callback path dismisses this dialog first.
        this.showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.GetCusAndLogist",
                mUser.rentid);
        paramats.setParameter("customerId", cusId);
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        new ApiCaller2(new GetCustomerActionGetCusAndLogist(activity))
                .entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }

    private class GetCustomerActionGetCusAndLogist extends DefaultHttpCallback {

        public GetCustomerActionGetCusAndLogist(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result,
                    ReturnValue.class);
            List<Object> list = (List) returnValue.getPersons("table",
                    LogisticsModle.class);
            onLoad();
            if (list != null && list.size() > 0) {
                // A first page replaces the old rows; later pages are appended.
                if (page == 1) {
                    mList.clear();
                }
                // Passes the row count to the list; empty results pass -1 for the first page and
                // -2 for a later page instead.
                xLv.setResult(list.size());
                xLv.stopLoadMore();
                mList.addAll((List<LogisticsModle>) (Object) list);
                logisticsAdapter.notifyDataSetChanged();
            } else {
                // An empty first page clears the list, while an empty later page keeps what was
                // already loaded.
                if (page == 1) {
                    mList.clear();
                    logisticsAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                } else {
                    xLv.setResult(-2);
                    xLv.stopLoadMore();
                    logisticsAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result,
                    ReturnValue.class);
            // Falls back to the generic server error text when the parsed result is null.
            if (returnValue != null) {
                ToastUtil.showToast(activity, returnValue.Message);
            } else {
                ToastUtil.showToast(activity, getString(R.string.server_error));
            }
            onLoad();
            // Only a failed first-page load clears the list; a failed load-more keeps the rows
            // shown, and the footer stops in both cases.
            if (page == 1) {
                mList.clear();
                logisticsAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            }
            xLv.stopLoadMore();
        }

    }

    /**
     * Removes one customer–logistics link by its id; del calls this after confirmation.
     */
    public void getCustomerActionDeleteCusAndLogist(String cusAndLogistId) {
        this.showLoadDialog();
        Paramats paramats = new Paramats("CustomerAction.DeleteCusAndLogist",
                mUser.rentid);
        paramats.setParameter("cusAndLogistId", cusAndLogistId);
        new ApiCaller2(new GetCustomerActionDeleteCusAndLogist(activity))
                .entrace(Constant.getErpUrl(activity), paramats, activity, false);
    }

    private class GetCustomerActionDeleteCusAndLogist extends DefaultHttpCallback {

        public GetCustomerActionDeleteCusAndLogist(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result,
                    ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(activity, returnValue.Message);
            } else {
                ToastUtil.showToast(activity, getString(R.string.server_error));
            }
            // Reloads from page 1 after any success response, even one whose message could not be
            // read.
            onRefresh();
        }

        @Override
        public void onResponseFailed(String result) {
            // A failed delete only reports the error and leaves the list unchanged.
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result,
                    ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(activity, returnValue.Message);
            } else {
                ToastUtil.showToast(activity, getString(R.string.server_error));
            }
        }

    }

    @Override
    public void del(final LogisticsModle logisticsModle) {
        // The deletion is bound to the cancel-click listener, whose button carries the confirming
        // label; the other button only closes the dialog.
        new SweetAlertDialog(activity, SweetAlertDialog.WARNING_TYPE)
                .setTitleText("确定删除" + logisticsModle.logistname + "？")
                .setCancelText("确定")
                .setConfirmText("取消")
                .showCancelButton(true)
                .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {

                    @Override
                    public void onClick(SweetAlertDialog sDialog) {
                        sDialog.dismiss();
                        // Uses id, the link record's id, the same value edit passes as
                        // cusAndLogistId.
                        getCustomerActionDeleteCusAndLogist(logisticsModle.id);
                    }

                })
                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(final SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void edit(LogisticsModle logisticsModle) {
        // Opens the same screen in edit mode with the link id, logistics id, name and default
        // flag. It shares request code 101 with add, so either kind of result reloads through
        // onActivityResult.
        Intent intent = new Intent(activity, AddLogisticsActivity.class);
        intent.putExtra("cusId", cusId);
        intent.putExtra("tag", 0);//1新增0修改
        intent.putExtra("logisticsId", logisticsModle.logistid);
        intent.putExtra("logistname", logisticsModle.logistname);
        intent.putExtra("cusAndLogistId", logisticsModle.id);
        intent.putExtra("isdefault", logisticsModle.isdefault);
        startActivityForResult(intent, 101);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled add or edit does not reload.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            onRefresh();
        }
    }
}
