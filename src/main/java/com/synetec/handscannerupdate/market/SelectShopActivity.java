/*
 * Lets the user search for a company and pick one on behalf of the customer passed in the
 * launching intent. Results come one page at a time from a paged "CompanyAction.GetCompanies"
 * request and fill an XListView through BindShopAdapter. The list supports pull-to-refresh and
 * load-more. When a row is chosen, the adapter calls back bindResult, which returns the company id
 * as "companyid" with RESULT_OK. If IS_BIND_SHOP_KEY was true, it first sends
 * "CustomerAction.SetXpartsid" to link that id to the customer, and returns only once that call
 * succeeds.
 */
package com.synetec.handscannerupdate.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.market.adapt.BindShopAdapter;
import com.synetec.handscannerupdate.mymodle.ShopBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class SelectShopActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, BindShopAdapter.BindShopNumberResult {
    public static final String IS_BIND_SHOP_KEY = "IS_BIND_SHOP_KEY";
    public static final String MOBILE_KEY = "MOBILE_KEY";

    private XListView xlv;
    private EditText et_topSearch;
    private TextView tv_current_client;
    private ArrayList<ShopBean> mShopData;
    private BindShopAdapter bindShopAdapter;
    /**
     * pageIndex is 1-based and is sent with each request; pageSize fixes every page at 15 rows.
     */
    private int pageIndex = 1, pageSize = 15;
    private String keyword;//关键字
    private String cust_id;//客户的ID


    private boolean isBindShop;//是否绑定店铺

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        this.setContentView(R.layout.activity_select_shop_no);
        init();
        // Triggering the search action on the keyboard runs the same path as the search button;
        // failue needs no handling.
        BaseActivity.editSearchKey(this, et_topSearch, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                searchData();
            }

            @Override
            public void failue() {

            }
        });
        tv_current_client.setText("当前客户：" + StringUtil.parseEmpty(getIntent().getStringExtra("customerName")));
        cust_id = getIntent().getStringExtra("customerId");
        isBindShop = getIntent().getBooleanExtra(IS_BIND_SHOP_KEY, false);
        String mobile = getIntent().getStringExtra(MOBILE_KEY);

        // The search box is prefilled with the mobile number if one was passed, otherwise with the
        // customer name, so the first search at the end of onCreate already targets this customer.
        if (StringUtil.isEmpty(mobile)) {
            et_topSearch.setText(StringUtil.parseEmpty(getIntent().getStringExtra("customerName")));
        } else {
            et_topSearch.setText(mobile);
        }


        //将光标放置在文本后面
        et_topSearch.setSelection(et_topSearch.getText().toString().length());
        searchData();
    }

    private void init() {
        ((TextView) this.findViewById(com.mj_library.R.id.tv_title)).setText("指定店铺号");
        this.findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);//返回键
        findViewById(R.id.img_topSearch).setOnClickListener(this);//搜索按钮
        tv_current_client = (TextView) findViewById(R.id.tv_current_client);
        et_topSearch = (EditText) findViewById(R.id.et_topSearch);
        et_topSearch.setHint("客户公司名称或手机号");
        xlv = (XListView) findViewById(R.id.xlv);
        mShopData = new ArrayList<>();
        bindShopAdapter = new BindShopAdapter(this, mShopData);
        xlv.setAdapter(bindShopAdapter);
        bindShopAdapter.setBindResult(this);
        xlv.setPullRefreshEnable(true);
        xlv.setPullLoadEnable(true);
        xlv.setXListViewListener(this);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_topSearch) {
            searchData();
        } else if (id == com.mj_library.R.id.rl_back) {
            this.finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }


    /**
     * The keyword is read from the box only here. Refresh and load-more keep using the last
     * searched keyword even if the text was edited since.
     */
    private void searchData() {
        keyword = et_topSearch.getText().toString();
        reLoad();
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData(false, false);
    }

    @Override
    public void onLoadMore() {
        pageIndex += 1;
        loadData(true, false);
    }

    /**
     * Used for explicit searches. It is the only path that shows the loading dialog, and that flag
     * also makes a failure clear the list.
     */
    public void reLoad() {
        pageIndex = 1;
        loadData(false, true);
    }

    private void onLoad() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }

    private void loadData(final boolean isLoadMore, final boolean isNeedDialog) {
        if (isNeedDialog) {
            showLoadDialog("请稍候...");
        }
        Paramats paramats = new Paramats("CompanyAction.GetCompanies", mUser.rentid);
        paramats.setParameter("current_xid", mUser.xpartscompanyid);
        paramats.setParameter("keyword", StringUtil.parseEmpty(keyword));
        Pager pager = new Pager();
        pager.PageIndex = pageIndex;
        pager.PageSize = pageSize;
        paramats.Pager = pager;
        // The page this request asked for is captured because pageIndex may be changed by a later
        // refresh before this response arrives. For example, load-more from 2 to 3 fails while
        // pageIndex is still 3, so it rolls back to 2. If a refresh has already reset it to 1, it
        // is left alone.
        final int requestedPage = pageIndex;
        new ApiCaller2(new OnHttpListener() {

            @Override
            public void onResponseSuccess(String result) {
                ReturnValue retValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                List<ShopBean> data = retValue.getPersons("data", ShopBean.class);
                dismissLoadDialog();
                // Refresh and search replace the list, while load-more appends to it.
                if (!isLoadMore) {
                    mShopData.clear();
                }
                if (data != null) {
                    mShopData.addAll(data);
                    // The list is told -1 when the first page is empty or no data parsed, -2 when
                    // a later page adds nothing, and otherwise the number of rows just received.
                    if (pageIndex == 1 && mShopData.size() == 0) {
                        xlv.setResult(-1);
                    } else if (data.size() == 0) {
                        xlv.setResult(-2);
                    } else {
                        xlv.setResult(data.size());
                    }
                } else {
                    xlv.setResult(-1);
                }
                bindShopAdapter.notifyDataSetChanged();
                onLoad();
            }

            @Override
            public void onResponseFailed(String result) {
                ReturnValue retuenValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
                dismissLoadDialog();
                // Only a dialog-backed search empties the list on failure. Failed pull gestures
                // keep what is already shown.
                if (isNeedDialog) {
                    mShopData.clear();
                    bindShopAdapter.notifyDataSetChanged();
                }
                if (isLoadMore && pageIndex == requestedPage) {
                    pageIndex -= 1;
                }
                onLoad();
                // The server message is toasted only when the error body parsed into a
                // ReturnValue.
                if (retuenValue != null) {
                    ToastUtil.showToast(StringUtil.parseEmpty(retuenValue.Message));
                }
            }

            @Override
            public void onRequestPrepared() {

            }
        }).entrace("https://dc.example/appservice.asmx/", paramats, this, false);
    }

    @Override
    public void bindResult(final String xpartsid) {
        // In bind mode the choice is saved for the customer first, together with the user's rentid
        // and chainid, and the screen closes only after the server accepts it.
        if (isBindShop) {
            Paramats paramats = new Paramats("CustomerAction.SetXpartsid", mUser.rentid);
            paramats.setParameter("cust_id", cust_id);
            paramats.setParameter("xpartsid", xpartsid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid", mUser.chainid);
            new ApiCaller2(new DefaultHttpCallback(this) {
                @Override
                public void onResponseSuccess(String result) {
                    // The launching intent is reused as the result, so its original extras go back
                    // to the caller along with "companyid".
                    Intent intent = getIntent();
                    intent.putExtra("companyid", xpartsid);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onResponseFailed(String result) {
                    // On failure the screen stays open, and a toast appears only if the response
                    // carries a non-empty message.
                    ReturnValue message = GsonUtil.getPerson(result, ReturnValue.class);
                    if (message != null && !StringUtil.isEmpty(message.Message)) {
                        ToastUtil.showToast(SelectShopActivity.this, message.Message);
                    }
                }

                @Override
                public void onRequestPrepared() {

                }
            }).entrace(Constant.getErpUrl(this), paramats, this, false);
        } else {
            // Without bind mode the selected id is returned straight away, with no server call.
            Intent intent = getIntent();
            intent.putExtra("companyid", xpartsid);
            setResult(RESULT_OK, intent);
            finish();
        }
    }
}
