/*
 * Shows a paged, searchable list of repair-shop customers for the logged-in supplier, fetched from
 * the app server ten rows at a time. A search keyword can come from the edit box, a hardware scan
 * broadcast or the camera capture screen. Each source stores it in keyword and calls onRefresh,
 * which resets page to 1 before getPurPurchases sends the request. The response callback either
 * replaces mList on page 1 or appends to it, and on an empty or failed later page it rolls page
 * back. Tapping a row opens its detail screen; the search button opens the add screen after a
 * rights check.
 */
package com.synetec.handscannerupdate.market;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synetec.handscanner.Common;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.MipcaActivityCapture;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.mymodle.MemberModle;
import com.synetec.handscannerupdate.warehouse.ResultCallback2;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 修理厂
 * <p>
 * 联客户——会员
 */

public class MemberActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener, AdapterView.OnItemClickListener {

    EditText editext;
    XListView xLv;
    RelativeLayout rl_search;
    /**
     * Backing list shared with memberAdapter; the response callback changes this same instance and
     * then notifies the adapter, so the list must not be reassigned.
     */
    List<Object> mList = new ArrayList<>();
    MemberAdapter memberAdapter;
    /**
     * One-based page index: onRefresh sets it to 1, onLoadMore increments it, and the callback
     * decrements it again when a later page is empty or fails.
     */
    int page = 1;
    ImageView img_search;
    /**
     * Sent as the keyword parameter on every list request; each scan or search source overwrites
     * it before reloading.
     */
    String keyword = "";
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_member);
        initView();


    }

    public void initView() {
        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        // The button starts hidden, but its click listener is still wired below, so making it
        // visible re-enables the add path.
        rl_search.setVisibility(View.GONE);
        img_search = (ImageView) findViewById(R.id.img_search);
        // The search icon is swapped for an add icon because the rl_search click leads to the
        // add-customer screen.
        img_search.setImageResource(R.mipmap.iv_u_new_add);
        rl_search.setOnClickListener(this);

        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.rl_scan).setOnClickListener(this);

        title = (TextView) findViewById(butterknife.R.id.title);
        title.setText("修理厂");
        editext = (EditText) findViewById(R.id.editext);
        editext.setHint("修理厂名称、联系人、联系电话");
        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        xLv.setOnItemClickListener(this);
        memberAdapter = new MemberAdapter(this, mList);
        xLv.setAdapter(memberAdapter);

        // A confirmed search stores the typed text and reloads from page 1; the failure callback
        // does nothing.
        BaseActivity.editSearchKey(this, editext, new BaseActivity.BaseResult() {
            @Override
            public void sucess(Object object) {
                keyword = object.toString();
                onRefresh();
            }

            @Override
            public void failue() {

            }
        });
        // Initial load with the keyword as it stands.
        onRefresh();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Registered on each resume, so scans from the hardware scanner filter the list while this
        // screen is showing.
        Common.getInstance(this).registerScandBroadCast_first(new ResultCallback2() {
            @Override
            public void sucess(String result, String barcodeStr, String pkNums, String gasStationName, String batchcode) {
                if (result != null) {
                    editext.setText("");
                    // Shelf codes are accepted only when their x value matches the user's company.
                    // Example: "...a=hj&x=12&c=A7&y=1" gives x "12"; if that matches, the keyword
                    // becomes "A7". A mismatch shows a toast and returns, leaving the edit box
                    // cleared and the list unchanged.
                    if (result.toLowerCase().contains("http") && result.toLowerCase().contains("a=hj")) {
                        String xPartsCompanyid = result.substring(result.indexOf("x=") + 2);

                        if (xPartsCompanyid.indexOf("&") > 0) {
                            xPartsCompanyid = xPartsCompanyid.substring(0, xPartsCompanyid.indexOf("&"));
                        }
                        if (StringUtil.isSame(xPartsCompanyid, mUser.xpartscompanyid)) {
                            result = result.substring(result.indexOf("c=") + 2);
                            if (result.indexOf("&") > 0) {
                                result = result.substring(0, result.indexOf("&"));
                            }
                        } else {
                            ToastUtil.showToast("非本门店货架");
                            return;
                        }
                    } else if (result.contains("http://ac.scanner.example/q/?")) {
                        result = result.substring(result.indexOf("p=") + 2);
                        if (result.contains("&") == true) {
                            String substring = result.substring(0, result.indexOf("&"));
                            result = substring;
                        }
                    }
                    // Any other scanned text is used verbatim as the keyword.
                    editext.setText(result);
                    keyword = result;
                    onRefresh();
                } else {
                    Toast.makeText(MemberActivity.this, "未扫到任何的产品的信息", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            //后退
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            //扫描
            case R.id.rl_scan:
                // One-element array so the anonymous listener can update a counter; the camera
                // only opens on the first onHasPermission call, even if the listener fires more
                // than once.
                int[] sucessTP = {0};

                PermissionManger.checkPermission(mActivity, "", new String[]{Manifest.permission.CAMERA}, new PermissionManger.HasPermissionListener() {
                    @Override
                    public void onHasPermission(String successTitle) {
                        sucessTP[0] = sucessTP[0] + 1;
                        if (sucessTP[0] == 1) {
                            Intent intent = new Intent(MemberActivity.this, MipcaActivityCapture.class);
                            intent.putExtra("morevalue", 1);
                            // Request code 99 must match the check in onActivityResult, or the
                            // scanned code is ignored.
                            startActivityForResult(intent, 99);
                        }


                    }
                });
                break;

            case R.id.rl_search:

                // Opens the add screen only if the user holds the "add" right for this module.
                // Otherwise it shows the server's message, or a generic server error when the
                // reply cannot be parsed.
                BaseActivity.checkUpdataMobileRight(this, mUser, getResources().getString(R.string.mark_liankehu_module_code), getResources().getString(R.string.popedom_code_xinzeng), new CheckTight() {
                    @Override
                    public void sucess(String value) {
                        Intent intent = new Intent(MemberActivity.this, AddMengClientActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void failure(String value) {
                        ReturnValue returnValue = GsonUtil.getPerson(value, ReturnValue.class);
                        if (returnValue != null) {
                            ToastUtil.showToast(MemberActivity.this, returnValue.Message);
                        } else {
                            ToastUtil.showToast(MemberActivity.this, getString(R.string.server_error));
                        }
                    }
                });
                break;

        }
        // Runs after the switch, so every click is tracked whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Only stops the pull-refresh animation; the callbacks stop load-more separately.
     */
    private void onLoad() {
        xLv.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getPurPurchases();
    }

    @Override
    public void onLoadMore() {
        page += 1;
        getPurPurchases();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // List positions are offset by one from mList, so position 1 opens mList index 0.
        MemberModle lists = (MemberModle) mList.get(position - 1);
        Intent intent = new Intent(MemberActivity.this, MemberInfoActivity.class);
        intent.putExtra("memberModle", lists);
        startActivity(intent);

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }


    protected void getPurPurchases() {

        showLoadDialog();

        // Asks for the customer list of the user's supplier company, filtered by keyword, under
        // the user's rentid.
        Paramats paramats = new Paramats("CarOwnerAction.GetCustomerListBySupplier", mUser.rentid);

        paramats.setParameter("supperXid", mUser.xpartscompanyid);
        paramats.setParameter("keyword", keyword);

        Pager pager = new Pager();
        pager.PageIndex = page;
        // Pages are ten rows, so page n covers rows 10(n-1)+1 to 10n.
        pager.PageSize = 10;
        paramats.Pager = pager;

        ApiCaller2 purhasesCaller2 = new ApiCaller2(new GetPurPurchasesListener(MemberActivity.this));
        purhasesCaller2.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, MemberActivity.this, false);

    }

    private class GetPurPurchasesListener extends DefaultHttpCallback {

        public GetPurPurchasesListener(Context context) {
            super(context);

        }

        @Override
        public void onResponseSuccess(String json) {

            dismissLoadDialog();

            ReturnValue returnValue = GsonUtil.getPerson(json, ReturnValue.class);
            // Rows come from the "table" part of the reply, deserialized as MemberModle.
            List<MemberModle> iprice = returnValue.getPersons("table", MemberModle.class);
            onLoad();
            if (iprice != null && iprice.size() > 0) {
                // A first-page reply replaces the old rows, so a new search never mixes with the
                // previous results.
                if (page == 1) {
                    mList.clear();
                }
                // The row count is passed on to the list before load-more is stopped.
                xLv.setResult(iprice.size());
                xLv.stopLoadMore();
                mList.addAll(iprice);
                memberAdapter.notifyDataSetChanged();
            } else {
                // An empty first page clears the list and passes -1 to setResult.
                if (page == 1) {
                    mList.clear();
                    memberAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                } else {
                    // Example: asking for page 3 returns nothing, so page drops back to 2 and the
                    // next pull-up asks for page 3 again.
                    page -= 1;
                }
                xLv.stopLoadMore();
            }

        }

        @Override
        public void onResponseFailed(String json) {
            dismissLoadDialog();
            // Shows the server's message when the failure body parses, otherwise a generic server
            // error.
            ReturnValue retObj = GsonUtil.getPerson(json, ReturnValue.class);
            if (null != retObj) {
                ToastUtil.showToast(MemberActivity.this, retObj.Message);
            } else {
                ToastUtil.showToast(MemberActivity.this, getString(R.string.server_error));
            }


            onLoad();
            // Same bookkeeping as an empty reply: clear on page 1, otherwise undo the page
            // increment so paging stays in step with mList.
            if (page == 1) {
                mList.clear();
                memberAdapter.notifyDataSetChanged();
                xLv.setResult(-1);

            } else {
                page -= 1;
            }
            xLv.stopLoadMore();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only handles results from the camera screen launched with code 99 that returned OK.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            if (data != null) {
                String result = data.getStringExtra("productId");

                String result2 = data.getStringExtra("productId");

                // Same parsing as the scan broadcast, except that the company id is read from
                // result2, which holds the same "productId" extra.
                if (result != null) {
                    editext.setText("");
                    if (result.toLowerCase().contains("http") && result.toLowerCase().contains("a=hj")) {
                        String xPartsCompanyid = result2.substring(result2.indexOf("x=") + 2);
                        if (xPartsCompanyid.indexOf("&") > 0) {
                            xPartsCompanyid = xPartsCompanyid.substring(0, xPartsCompanyid.indexOf("&"));
                        }
                        if (StringUtil.isSame(xPartsCompanyid, mUser.xpartscompanyid)) {
                            result = result.substring(result.indexOf("c=") + 2);
                            if (result.indexOf("&") > 0) {
                                result = result.substring(0, result.indexOf("&"));
                            }
                        } else {
                            ToastUtil.showToast("非本门店货架");
                            return;
                        }
                    } else if (result.contains("http://ac.scanner.example/q/?")) {
                        result = result.substring(result.indexOf("p=") + 2);
                        if (result.contains("&") == true) {
                            String substring = result.substring(0, result.indexOf("&"));
                            result = substring;
                        }
                    }

                    editext.setText(result);
                    keyword = result;
                    onRefresh();
                } else {
                    Toast.makeText(MemberActivity.this, "未扫到任何的产品的信息", Toast.LENGTH_SHORT).show();
                }
            }
        }

    }
}
