/*
 * Shows a paged, pull-to-refresh list of top-level product classifications fetched from the ERP
 * service. onRefresh and onLoadMore each wait two seconds, set the page counter and call
 * getClassifyList, which posts a ProductsAction.ClassifyList request. ClassifyListener then
 * replaces or extends mList, which the adapter reads directly. A non-empty "addclass" value in
 * AppContext, checked in onResume, triggers a reload from page 1. The basis flag taken from the
 * host activity in onAttach is handed to the adapter when the view is built.
 */
package com.synetec.handscanner.manage.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.ClassificationShopAdapt;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.ShopClassfic;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.OnelineOrderNewProdClassifyActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class ClassificationShopFragment extends BaseFragment implements XListView.IXListViewListener, View.OnClickListener {

    XListView mlvView;
    List<ShopClassfic> mList;
    /**
     * Public and static, so it holds the adapter of whichever instance built its view most
     * recently; each initView replaces it.
     */
    public static ClassificationShopAdapt mClassificationShopAdapt;
    FragmentActivity mFragmentActivity;
    RelativeLayout rlFirstLoad;
    RelativeLayout rlLoad;
    RelativeLayout rlClick;
    /**
     * 1-based page requested next; reset by onRefresh, incremented by onLoadMore and stepped back
     * after a failed later page.
     */
    int page=1;
    public static String selectMenuId = "";
    /**
     * Copied from OnelineOrderNewProdClassifyActivity in onAttach; stays false for any other host.
     */
    public boolean isBasisIn;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentActivity) {
            mFragmentActivity = (FragmentActivity)activity;
        }
        // onAttach runs before onCreateView, so the flag is already set when initView passes it to
        // the adapter.
        if(activity instanceof OnelineOrderNewProdClassifyActivity){
            isBasisIn = ((OnelineOrderNewProdClassifyActivity)activity).isBasisIn;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classification_shop, null);
        initView(view);
        return view;
    }

    private void initView(View view) {
        rlFirstLoad = (RelativeLayout) view.findViewById(R.id.first_load);
        rlLoad =(RelativeLayout)rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout)rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);

        mlvView = (XListView) view.findViewById(R.id.lv_view);
        mList = new ArrayList<>();
        // The adapter shares mList, so the callbacks change mList and then call
        // notifyDataSetChanged rather than handing over a new list.
        mClassificationShopAdapt = new ClassificationShopAdapt(mFragmentActivity, mList,0,mUser);
        mClassificationShopAdapt.setInDatas(isBasisIn);
        mlvView.setAdapter(mClassificationShopAdapt);
        mlvView.setPullRefreshEnable(true);
        mlvView.setPullLoadEnable(true);
        mlvView.setXListViewListener(this);
        // Clears any pending reload request so that onResume, which follows view creation, does
        // not start a second refresh on top of the one below.
        AppContext.getInstance().put("addclass","");
        onRefresh();

    }
    private void onLoad() {
        mlvView.stopRefresh();
    }
    @Override
    public void onRefresh() {
        // The request starts two seconds after the call, and stopRefresh runs as soon as the
        // request is sent, not when its response arrives.
        mlvView.postDelayed(new Runnable()   {
            @Override
            public void run() {
                page = 1;
                getClassifyList();
                onLoad();
            }
        }, 2000);
    }

    @Override
    public void onLoadMore() {
        mlvView.postDelayed(new Runnable()   {
            @Override
            public void run() {
                // Incremented before the request; onResponseFailed undoes this for pages above 1,
                // so if page 3 fails, page returns to 2 and the next load-more asks for 3 again.
                page++;
                getClassifyList();
                onLoad();
            }
        }, 2000);
    }

    protected void getClassifyList() {
        if (mUser == null) {
            ToastUtil.showToast(mFragmentActivity, getString(R.string.no_login));
            return;
        }

        Paramats paramats = new Paramats("ProductsAction.ClassifyList", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid",mUser.chainid);
        paramats.setParameter("userid",mUser.userid);
        paramats.setParameter("usertoken",mUser.userToken);
        paramats.setParameter("keyword","");
        paramats.setParameter("orderby","");
        paramats.setParameter("py","");
        paramats.setParameter("menuid","");
        // Only top-level classifications (parent 0), with no keyword, ordering or menu filter, ten
        // rows per page.
        paramats.setParameter("parentid","0");
        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        ApiCaller2 mApiCaller = new ApiCaller2(new ClassifyListener(mFragmentActivity));
        mApiCaller.entrace(Constant.getErpUrl(mFragmentActivity), paramats, mFragmentActivity, false);

    }

    /**
     * 获取数据
     */
    private class ClassifyListener extends DefaultHttpCallback {

        public ClassifyListener(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String result) {

            LogFactory.createLog().i(result);
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<ShopClassfic> tempList = returnValue.getPersons("table", ShopClassfic.class);
            if (tempList != null && tempList.size() > 0) {
                // A first page replaces the list and resets the adapter; later pages are appended
                // below the rows already shown.
                if (page == 1) {
                    mList.clear();
                    mClassificationShopAdapt.refresh();
                }
                // setResult receives the row count here, -1 for an empty or failed first page, 0
                // for an empty later page and -2 when a later page fails.
                mlvView.setResult(tempList.size());
                mlvView.stopLoadMore();
                mList.addAll(tempList);
                mClassificationShopAdapt.notifyDataSetChanged();
            } else {
                if (page == 1) {
                    mList.clear();
                    mClassificationShopAdapt.refresh();
                    mClassificationShopAdapt.notifyDataSetChanged();
                    mlvView.setResult(-1);
                    mlvView.stopLoadMore();
                } else {
                    mlvView.setResult(0);
                    mlvView.stopLoadMore();
                }
            }
        }
        @Override
        public void onResponseFailed(String result) {
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue rvValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (rvValue != null) {
                ToastUtil.showToast(mFragmentActivity, rvValue.Message);
            } else {
                ToastUtil.showToast(mFragmentActivity, getString(R.string.server_error));
            }
            if (page == 1) {
                mList.clear();
                mClassificationShopAdapt.notifyDataSetChanged();
                mlvView.setResult(-1);
            } else {
                // Undo the increment from onLoadMore so the failed page is requested again next
                // time.
                page--;
                mlvView.setResult(-2);
            }
            mlvView.stopLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_click){
            rlClick.setVisibility(View.GONE);
            rlLoad.setVisibility(View.VISIBLE);
            onRefresh();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onResume() {
        super.onResume();
        Object addclass = AppContext.getInstance().get("addclass");
        // Another screen asks for a reload by storing a non-empty "addclass" value; clearing it
        // first makes each such request reload only once.
        if(!StringUtil.isEmpty(addclass)&&!StringUtil.isEmpty(addclass.toString())){
            AppContext.getInstance().put("addclass","");
            onRefresh();
        }

    }
}
