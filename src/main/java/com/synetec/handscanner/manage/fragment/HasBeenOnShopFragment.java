/*
 * Lists the shop's products page by page from the ERP service, released or unreleased depending on
 * the "type" argument, and lets the user sort them by add time, sales or inventory. Sort clicks,
 * pull-to-refresh, load-more, a returned child screen and the "shopfragmentrefresh" flag in
 * AppContext all lead into onRefresh or onLoadMore. These set pageIndex and call getProductList,
 * and GetProductListener then fills mList, which the adapter reads directly, and stores the
 * company info the detail screen needs. The add, batch and details screens are all opened with
 * request code 99, so a RESULT_OK from any of them reloads the first page.
 */
package com.synetec.handscanner.manage.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.ShopProduceAdapt;
import com.synetec.handscanner.manage.ui.AddShopProduceActivity;
import com.synetec.handscanner.manage.ui.BatchManagementActivity;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.model.ShopCompanyInfo;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.basis.PartsDetailsActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class HasBeenOnShopFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {
    TextView tvInventory;
    TextView tvSale;
    TextView tvAddTime;
    XListView lvProduce;
    ShopProduceAdapt mShopProduceAdapt;
    List<Produce> mList;
    FragmentActivity mFragmentActivity;
    RelativeLayout rlFirstLoad;
    RelativeLayout rlLoad;
    RelativeLayout rlClick;
    /**
     * Fragment argument: 1 selects released products (isrelease "1"), any other value requests
     * isrelease "0"; it also decides the batch screen's mode.
     */
    int type = 0;
    /**
     * 1-based page; onRefresh resets it, onLoadMore increments it, and a failed later page steps
     * it back.
     */
    int pageIndex = 1;

    /**
     * 0 add time, 1 sales, 2 inventory, matching the index passed to changeSelectColor.
     */
    int orderint = 0;//排序

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof FragmentActivity) {
            mFragmentActivity = (FragmentActivity)activity;
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_has_been_on_shop, null);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before initView because initView already calls onRefresh, whose request depends
            // on type.
            type = bundle.getInt("type");
        }
        initView(view);
        getSld();
        return view;
    }
    /**
     * Reassigned for each reload that shows a spinner; the callbacks dismiss whichever dialog was
     * created last.
     */
    Dialog loaDialog = null;
    private void initView(View view) {
        rlFirstLoad = (RelativeLayout) view.findViewById(R.id.first_load);
        rlLoad =(RelativeLayout)rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout)rlFirstLoad.findViewById(R.id.rl_click);
        rlClick.setOnClickListener(this);
        tvInventory = (TextView) view.findViewById(R.id.tv_inventory);
        tvSale = (TextView) view.findViewById(R.id.tv_sale);
        tvAddTime = (TextView) view.findViewById(R.id.tv_add_time);
        TextView tvAddNew = (TextView) view.findViewById(R.id.tv_add_new_shop);
        TextView tvBatchManagement = (TextView) view.findViewById(R.id.tv_batch_management);
        lvProduce = (XListView) view.findViewById(R.id.lv_produce);
        mList = new ArrayList<>();
        // mUser must be non-null when the view is created, since its chainname is read here.
        mShopProduceAdapt = new ShopProduceAdapt(mFragmentActivity, mList,0,mUser.chainname);
        lvProduce.setAdapter(mShopProduceAdapt);
        tvInventory.setOnClickListener(this);
        tvSale.setOnClickListener(this);
        tvAddTime.setOnClickListener(this);
        tvAddNew.setOnClickListener(this);
        tvBatchManagement.setOnClickListener(this);

        //设置可刷新  加载更多
        lvProduce.setPullRefreshEnable(true);
        lvProduce.setPullLoadEnable(true);
        lvProduce.setXListViewListener(this);

        // Loads the first page with the default add-time ordering (orderint 0).
        onRefresh();
        lvProduce.setOnItemClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        // Another screen asks for a reload by storing a non-empty value under this key; it is
        // cleared first so each request reloads once, with a spinner.
        if (!StringUtil.isEmpty(AppContext.getInstance().get("shopfragmentrefresh"))){
            AppContext.getInstance().put("shopfragmentrefresh", "");
            loaDialog = DialogUtil.createLoadingDialog(mFragmentActivity, getString(R.string.wait));
            loaDialog.show();
            onRefresh();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_time:
                // Each sort option sets orderint, shows the loading dialog unless the activity is
                // finishing, restarts from page 1 and highlights its own label.
                orderint = 0;
                if(!mFragmentActivity.isFinishing()){
                    loaDialog = DialogUtil.createLoadingDialog(mFragmentActivity, getString(R.string.wait));
                    loaDialog.show();
                }
                onRefresh();
                changeSelectColor(0);
                break;
            case R.id.tv_sale:
                orderint = 1;
                if(!mFragmentActivity.isFinishing()){
                    loaDialog = DialogUtil.createLoadingDialog(mFragmentActivity, getString(R.string.wait));
                    loaDialog.show();
                }
                changeSelectColor(1);
                onRefresh();
                break;
            case R.id.tv_inventory:
                orderint = 2;
                if(!mFragmentActivity.isFinishing()){
                    loaDialog = DialogUtil.createLoadingDialog(mFragmentActivity, getString(R.string.wait));
                    loaDialog.show();
                }
                changeSelectColor(2);
                onRefresh();
                break;
            case R.id.tv_add_new_shop:
                Intent mainIntent = new Intent(mFragmentActivity, AddShopProduceActivity.class);
                // Request code 99 is shared with the batch and detail screens; onActivityResult
                // reloads on RESULT_OK for any of them.
                startActivityForResult(mainIntent, 99);
                break;
            case R.id.tv_batch_management:
                Intent intent = new Intent(mFragmentActivity, BatchManagementActivity.class);
                // Maps this list's type to the batch screen's type: 0 gives 1 and 1 gives 2; other
                // values send no extra.
                if(type == 0) {
                    intent.putExtra("type", 1);
                } else if(type == 1) {
                    intent.putExtra("type", 2);
                }
                startActivityForResult(intent, 99);
                break;
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void changeSelectColor(int selectIndex) {
        // All three labels are reset to black first so only the selected one ends up red; an index
        // outside 0–2 leaves all of them black.
        tvAddTime.setTextColor(getResources().getColor(R.color.black));
        tvSale.setTextColor(getResources().getColor(R.color.black));
        tvInventory.setTextColor(getResources().getColor(R.color.black));
        if (selectIndex == 0) {
            tvAddTime.setTextColor(getResources().getColor(R.color.red_color));
        } else if (selectIndex == 1) {
            tvSale.setTextColor(getResources().getColor(R.color.red_color));
        } else if (selectIndex == 2) {
            tvInventory.setTextColor(getResources().getColor(R.color.red_color));
        }
    }

    private void onLoad() {
        // Only ends the pull-to-refresh animation; load-more is stopped separately in the
        // callbacks.
        lvProduce.stopRefresh();
    }
    @Override
    public void onRefresh() {
        pageIndex = 1;
        getProductList();

    }

    @Override
    public void onLoadMore() {
        // Incremented before the request; on failure GetProductListener decrements it, so if page
        // 3 fails, pageIndex returns to 2 and the next load-more asks for 3 again.
        pageIndex++;
        getProductList();

    }

    protected void getProductList() {
        if (mUser == null) {
            // Without a user nothing is sent, so no callback will dismiss the dialog; it is
            // dismissed here instead.
            if(!mFragmentActivity.isFinishing()){
                if(loaDialog != null){
                    loaDialog.dismiss();
                }
            }
            ToastUtil.showToast(mFragmentActivity, getString(R.string.no_login));
            return;
        }

        Paramats paramats = new Paramats("ProductsAction.GetProductList", mUser.rentid);
        paramats.setParameter("orderint", orderint);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("keyword", "");
        paramats.setParameter("ordertype", "");
        // type 1 asks for released products; every other type asks for unreleased ones.
        if(type == 1) {
            paramats.setParameter("isrelease", "1");
        } else {
            paramats.setParameter("isrelease", "0");
        }

        paramats.setParameter("typeid", "");
        paramats.setParameter("iserp", mUser.isERP);

        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = 10;
        paramats.Pager = pager;

        ApiCaller2 mApiCaller = new ApiCaller2(new GetProductListener(mFragmentActivity));
        mApiCaller.entrace(Constant.getErpUrl(mFragmentActivity), paramats, mFragmentActivity, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
            loaDialog = DialogUtil.createLoadingDialog(mFragmentActivity, getString(R.string.wait));
            if(!mFragmentActivity.isFinishing()){
                loaDialog.show();
            }
            onRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // List positions run one above mList indices, so position 1 is mList.get(0); the item is
        // kept final for use inside the permission callback.
        final Produce mProduce = mList.get(position - 1);
        // Details open only when the browse permission for the module passes; otherwise the
        // server's message is shown, or a generic server error when the reply cannot be parsed.
        BaseActivity.checkUpdataMobileRight(mFragmentActivity,  mUser, getResources().getString(R.string.basis_pei_module_code), getResources().getString(R.string.popedom_code_liulan), new BaseActivity.CheckTight() {
            @Override
            public void sucess(String reuslt) {
                Intent mainIntent = new Intent(mFragmentActivity, PartsDetailsActivity.class);
                mainIntent.putExtra("id", mProduce.id);
                mainIntent.putExtra("stocknum", mProduce.stocknum);
                // prodcode is preferred; the plain code is sent only when prodcode is empty.
                mainIntent.putExtra("code", !StringUtil.isEmpty(mProduce.prodcode)?mProduce.prodcode:mProduce.code);
                // Comes from the companyInfo table of an earlier product-list response, stored on
                // the adapter by GetProductListener.
                mainIntent.putExtra("ShopCompanyInfo", mShopProduceAdapt.getmShopCompanyInfo());
                startActivityForResult(mainIntent, 99);
            }
            @Override
            public void failure(String reuslt) {
                ReturnValue rvValue = GsonUtil.getPerson(reuslt, ReturnValue.class);
                if (rvValue!=null) {
                    ToastUtil.showToast(mFragmentActivity, rvValue.Message);
                } else {
                    ToastUtil.showToast(mFragmentActivity, getString(R.string.server_error));
                }
            }
        });
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
    }

    /**
     * 获取商品列表
     */
    private class GetProductListener extends DefaultHttpCallback {

        public GetProductListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            LogFactory.createLog().i(result);
            // The dialog is dismissed only while the activity is alive; both callbacks also stop
            // the refresh animation and hide the first-load placeholder.
            if(loaDialog != null && !mFragmentActivity.isFinishing()){
                loaDialog.dismiss();
            }
            onLoad();
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // A reply that cannot be parsed yields null lists and is handled like an empty page.
            List<Produce> tempList = returnValue != null ? returnValue.getPersons("table", Produce.class) : null;
            List<ShopCompanyInfo> manyPerson = returnValue != null ? returnValue.getPersons("companyInfo", ShopCompanyInfo.class) : null;

            // Only the first company record is kept.
            if (manyPerson != null && manyPerson.size() > 0) {
                mShopProduceAdapt.setmShopCompanyInfo(manyPerson.get(0));
            }

            if (tempList != null && tempList.size() > 0) {
                // A first page replaces the shown rows; later pages append.
                if (pageIndex == 1) {
                    mList.clear();
                }
                // setResult gets the row count, -1 for an empty or failed first page and 0 for an
                // empty later page.
                lvProduce.setResult(tempList.size());
                lvProduce.stopLoadMore();
                mList.addAll(tempList);
                mShopProduceAdapt.notifyDataSetChanged();
            } else {
                if (pageIndex == 1) {
                    mList.clear();
                    mShopProduceAdapt.notifyDataSetChanged();
                    lvProduce.setResult(-1);
                } else {
                    lvProduce.setResult(0);
                }
                lvProduce.stopLoadMore();
            }
        }
        @Override
        public void onResponseFailed(String result) {
            if(loaDialog != null && !mFragmentActivity.isFinishing()){
                loaDialog.dismiss();
            }

            onLoad();
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue rvValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (rvValue != null) {
                ToastUtil.showToast(mFragmentActivity, rvValue.Message);
            } else {
                ToastUtil.showToast(mFragmentActivity, getString(R.string.server_error));
            }
            if (pageIndex == 1) {
                mList.clear();
                mShopProduceAdapt.notifyDataSetChanged();
                lvProduce.setResult(-1);
            } else {
                // Undo onLoadMore's increment so the same page is retried.
                pageIndex--;
            }
            lvProduce.stopLoadMore();
        }
    }
}
