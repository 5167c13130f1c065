/*
 * Lists deliveries for the host activity's customer in pages of ten, with pull-to-refresh and
 * load-more on an XListView. onRefresh resets page to 1 and onLoadMore increments it; both send
 * the same SalDeliveries request with docState "1" and an auditDate from MyTimeUtils.getTime1().
 * GetY_logisticsInfo replaces the shared list on page 1 and appends on later pages. It also
 * reports the server's totalCount to the host through setYNums and rolls page back when a later
 * page is empty or fails.
 */
package com.synetec.handscannerupdate.market;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyTimeUtils;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.mymodle.LogisticsYInfoModle;

import java.util.ArrayList;
import java.util.List;

/**
 * 双方已揽件
 *
 */

public class Y_ForwardingFragment extends BaseFragment implements XListView.IXListViewListener {

    View view;
    XListView xLv;
    Y_ForwardingAdapter y_ForwardingAdapter;
    Dialog loadDialog;
    /**
     * Host activity, set only when the fragment is attached to a LogisticsYetInfoActivity. The
     * request reads its customerId and the response writes its count.
     */
    LogisticsYetInfoActivity logisticsYetInfoActivity;

    /**
     * One-based page index sent as PageIndex; GetY_logisticsInfo decrements it again when a later
     * page brings nothing back.
     */
    public int page = 1;
    /**
     * Shared with y_ForwardingAdapter by reference, so changes made here appear after
     * notifyDataSetChanged.
     */
    List<Object> mList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept across calls so the list and its data survive. A reused view
        // is first detached from its old parent, because a view can have only one parent.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_y_forwarding, null);
            initView();
        } else {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        return view;
    }

    public void initView() {
        if (getActivity() instanceof LogisticsYetInfoActivity)
            logisticsYetInfoActivity = (LogisticsYetInfoActivity) getActivity();
        xLv = (XListView) view.findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        y_ForwardingAdapter = new Y_ForwardingAdapter(getActivity(), mList);
        xLv.setAdapter(y_ForwardingAdapter);
        // Loads the first page as soon as the list is set up.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getY_logisticsInfo();
    }

    @Override
    public void onLoadMore() {
        page++;
        getY_logisticsInfo();
    }

    /**
     * Ends only the pull-to-refresh animation; each response branch calls stopLoadMore separately.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    public void getY_logisticsInfo() {
        showLoadDialog();
        Paramats m = new Paramats("SalDeliveryAction.GetSalDeliveries", mUser.rentid);
        m.setParameter("customerId", logisticsYetInfoActivity.customerId);
        m.setParameter("docState", "1");
        m.setParameter("auditDate", MyTimeUtils.getTime1());
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        m.Pager = pager;
        new ApiCaller2(new GetY_logisticsInfo(getActivity())).entrace(Constant.getErpUrl(getActivity()), m, getActivity(), false);
    }

    private class GetY_logisticsInfo extends DefaultHttpCallback {
        public GetY_logisticsInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List persons = returnValue.getPersons("dtSalDelivery", LogisticsYInfoModle.class);
            String nums = returnValue.getDataFieldValue("totalCount");
            // The total is passed to the host before the rows are checked, so it is updated even
            // when this page is empty.
            logisticsYetInfoActivity.setYNums(nums);
            onLoad();
            if (persons != null && persons.size() > 0) {
                // Page 1 replaces the list and later pages append to it. For example, a refresh
                // with 10 rows followed by a load-more with 4 leaves 14 rows.
                if (page == 1) {
                    mList.clear();
                }
                xLv.setResult(persons.size());
                xLv.stopLoadMore();
                mList.addAll(persons);
                y_ForwardingAdapter.notifyDataSetChanged();
            } else {
                // An empty page 1 clears the list and passes -1 to setResult. An empty later page
                // undoes the increment, so if page 3 is empty the index returns to 2 and the next
                // load-more asks for page 3 again.
                if (page == 1) {
                    mList.clear();
                    y_ForwardingAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                } else {
                    page--;
                }
                xLv.stopLoadMore();
            }
        }


        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(getActivity(), person.Message);
            } else {
                ToastUtil.showToast(getActivity(), getString(R.string.server_error));
            }
            onLoad();
            // A failure uses the same rollback as an empty page, after showing the server's
            // Message or the generic error string.
            if (page == 1) {
                mList.clear();
                y_ForwardingAdapter.notifyDataSetChanged();
                xLv.setResult(-1);
            } else {
                page--;
            }
            xLv.stopLoadMore();
        }
    }
}
