/*
 * Lists unbalanced sales orders page by page in a pull-to-refresh XListView, optionally filtered
 * by criteria that the dynamic search screen returns. mData is shared with the adapter, and
 * pageIndex tracks the last page requested; refresh, start-up and search reloads reset it to 1,
 * and load-more advances it. The adapter reports selection changes through itemSelectChange, which
 * keeps the order count and total price labels current. Confirm sends the selected orders and the
 * displayed total back to the caller.
 */
package com.synetec.handscannerupdate.market;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.OnHttpListener;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.MyStringUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.first.AllSearchDynamicActivity;
import com.synetec.handscannerupdate.market.adapt.UnBalancedSalesAdapter;
import com.synetec.handscannerupdate.mymodle.CashierOrderBean;
import com.synetec.handscannerupdate.mymodle.DynamicControlModle;
import com.synetec.handscannerupdate.warehouse.model.SaveSearchModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UnBalancedSalesActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener ,UnBalancedSalesAdapter.ItemSelectChange{


    /**
     * Result extra key for the list of selected orders.
     */
    public final static String CASHIER_ORDER_DATA = "CASHIER_ORDER_DATA";
    /**
     * Result extra key for the total price, taken as the text of tv_pay_price.
     */
    public final static String CASHIER_PRICE = "CASHIER_PRICE";
    private XListView xlv;
    private ArrayList<CashierOrderBean> mData;
    private UnBalancedSalesAdapter mAdapter;
    TextView tv_order_number,tv_pay_price;

    /**
     * Pages are 1-based, and each request asks for 15 rows.
     */
    private int pageIndex = 1, pageSize = 15;
    /**
     * Filter control definitions and their entered values; both stay null until a search result
     * arrives in onActivityResult.
     */
    ArrayList<DynamicControlModle> dynamicModles;
    Map<Integer,SaveSearchModel> map;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_un_balanced_sales);
        initView();
        reLoad();
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.img_search).setOnClickListener(this);
        findViewById(R.id.tv_confirm).setOnClickListener(this);
        tv_order_number = (TextView)findViewById(R.id.tv_order_number);
        tv_pay_price  = (TextView)findViewById(R.id.tv_pay_price);
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("客户选择");
        xlv = (XListView) findViewById(R.id.xlv);
        mData = new ArrayList<>();
        xlv.setAdapter(mAdapter = new UnBalancedSalesAdapter(this, mData));
        mAdapter.setSelectChange(this);
        xlv.setPullRefreshEnable(true);
        xlv.setPullLoadEnable(true);
        xlv.setXListViewListener(this);
    }

    /**
     * Pull-to-refresh goes back to page 1 and replaces the list without a dialog; on failure the
     * old rows stay.
     */
    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadData(false, false);
    }

    /**
     * pageIndex is advanced before the request, and the failure handler rolls it back.
     */
    @Override
    public void onLoadMore() {
        pageIndex++;
        loadData(true, false);
    }

    /**
     * Used at start-up and after a search; the dialog flag also makes a failure clear the list and
     * totals.
     */
    public void reLoad() {
        pageIndex = 1;
        loadData(false, true);
    }

    /**
     * Stops both XListView indicators; both response paths call it.
     */
    private void onLoad() {
        xlv.stopRefresh();
        xlv.stopLoadMore();
    }

    /**
     * isLoadMore decides between appending and replacing; isNeedDialog shows the wait dialog and
     * makes a failure clear the list.
     */
    private void loadData(final boolean isLoadMore, final boolean isNeedDialog) {

        if (isNeedDialog)
            showLoadDialog("请稍候...");
        Paramats pt = new Paramats("ScanGatheringAction.GetUnBalancedSales", mUser.rentid);

        // For each saved filter, the code finds the control whose name equals the filter's pag and
        // maps it by control type after SubZero. Types 0, 1 and 2 send nameStr under the control
        // name. Type 3 sends nameStr under SuggestModel's text name and keyStr under its key name.
        // Types 4 and 5 send a range, so a type-4 control named x gives begin_x and end_x from
        // startimeStr and endtimeStr; type 5 uses startJianQu and endJianQu.
        if (map != null) {
            for (Map.Entry<Integer, SaveSearchModel> entry : map.entrySet()) {
                for (int i = 0; i < dynamicModles.size(); i++) {
                    if ("1".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            pt.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("2".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            pt.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("3".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            pt.setParameter(dynamicModles.get(i).SuggestModel.getText(), entry.getValue().nameStr);
                            pt.setParameter(dynamicModles.get(i).SuggestModel.getKey(), entry.getValue().keyStr);
                        }
                    } else if ("4".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            pt.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startimeStr);
                            pt.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endtimeStr);
                        }
                    } else if ("0".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            pt.setParameter(dynamicModles.get(i).getName(), entry.getValue().nameStr);
                        }
                    } else if ("5".equals(MyStringUtil.SubZero(dynamicModles.get(i).getCtrlType()))) {
                        if (entry.getValue().pag.equals(dynamicModles.get(i).getName())) {
                            pt.setParameter("begin_" + dynamicModles.get(i).getName(), entry.getValue().startJianQu);
                            pt.setParameter("end_" + dynamicModles.get(i).getName(), entry.getValue().endJianQu);
                        }
                    }
                }
            }

        }
        // Identifies the tenant, chain and user, and sends the token with every page request.
        pt.setParameter("rentid", mUser.rentid);
        pt.setParameter("chainid", mUser.chainid);
        pt.setParameter("userid", mUser.userid);
        pt.setParameter("usertoken", mUser.userToken);
        Pager p = new Pager();
        p.PageIndex = pageIndex;
        p.PageSize = pageSize;
        pt.Pager = p;
        // Captured so the failure handler can tell whether pageIndex still points at the page this
        // request asked for.
        final int requestedPage = pageIndex;
        new ApiCaller2(new OnHttpListener() {
            @Override
            public void onRequestPrepared() {

            }

            @Override
            public void onResponseSuccess(String body) {
                ReturnValue rv = MyGsonUtils.parseJSON(body, ReturnValue.class);
                List<CashierOrderBean> bills = rv.getPersons("data", CashierOrderBean.class);
                dismissLoadDialog();
                // Also zeroes the adapter's selection count and price and both footer labels,
                // since the rows they described are gone.
                if (!isLoadMore) { // 不是加载更多，为刷新数据 ，原有的要remove
                    mData.clear();
                    mAdapter.setPrice("0.0");
                    mAdapter.setSize(0);
                    tv_pay_price.setText("0.0");
                    tv_order_number.setText("0");
                }
                // Result codes: -1 when the first page ends up empty or bills is null, -2 when a
                // later page returns no rows, otherwise the row count. For example, page 3
                // returning 0 bills while mData holds 30 gives -2. The check uses the current
                // pageIndex, not requestedPage.
                if (bills != null) {
                    mData.addAll(bills);
                    if (pageIndex == 1 && mData.size() == 0)
                        xlv.setResult(-1);
                    else if (bills.size() == 0)
                        xlv.setResult(-2);
                    else
                        xlv.setResult(bills.size());

                } else {
                    xlv.setResult(-1);
                }
                mAdapter.notifyDataSetChanged();
                onLoad();
            }

            @Override
            public void onResponseFailed(String errorMessage) {
                ReturnValue rv = MyGsonUtils.parseJSON(errorMessage, ReturnValue.class);
                dismissLoadDialog();
                // Only dialog-driven reloads clear the list and totals on failure; refresh and
                // load-more keep the rows already shown.
                if(isNeedDialog) {
                    mData.clear();
                    mAdapter.notifyDataSetChanged();
                    mAdapter.setPrice("0.0");
                    mAdapter.setSize(0);
                    tv_pay_price.setText("0.0");
                    tv_order_number.setText("0");
                }
                // If page 2 fails and pageIndex is still 2, it drops back to 1, so the next
                // load-more asks for page 2 again.
                if (isLoadMore && pageIndex == requestedPage) {
                    pageIndex--;
                }
                onLoad();
                if (rv != null) {
                    ToastUtil.showToast(StringUtil.parseEmpty(rv.Message));
                }
            }
        }).entrace(Constant.getErpUrl(this), pt, this, false);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.img_search:
                Intent intent2 = new Intent(this, AllSearchDynamicActivity.class);
                // The search screen's result comes back in onActivityResult under request code 0.
                intent2.putExtra("pag","14_2");
                startActivityForResult(intent2, 0);
                break;
            case R.id.tv_confirm:
               ArrayList<CashierOrderBean> list =  mAdapter.getSelect();
               // At least one order must be selected; otherwise a toast appears and the screen
               // stays open.
               if(list.size() == 0){
                   ToastUtil.showToast("还未选择销售单");
                   break;
               }
                // The price sent back is the label text, which itemSelectChange keeps in step with
                // the adapter's selection.
                Intent returnIntent = getIntent();
                returnIntent.putExtra(CASHIER_ORDER_DATA,list);
                returnIntent.putExtra(CASHIER_PRICE,tv_pay_price.getText().toString());
                setResult(RESULT_OK,returnIntent);
                finish();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the search request stores the new filters and reloads from page 1
        // with the dialog.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            dynamicModles = (ArrayList<DynamicControlModle>) data.getSerializableExtra("dynamicModles");
            map = (Map<Integer, SaveSearchModel>) data.getSerializableExtra("mapModle");
            reLoad();
        }
    }

    /**
     * Called by the adapter when the selection changes; the count and price are shown exactly as
     * given.
     */
    @Override
    public void itemSelectChange(int number, String price) {
        tv_order_number.setText(String.valueOf(number));
        tv_pay_price.setText(price);
    }
}
