/*
 * Shows a paged list of products matching search criteria passed in as arguments by the host
 * FittingMatchingActivity, loading ten rows per page from the ERP server. onRefresh and onLoadMore
 * set page and call getProductPriceName; GetSaleOrderProductListListener then replaces or extends
 * mList, which the adapter shares, or steps page back on failure. Tapping a row builds
 * realProducts, the current selection, with a price read from that row. sendMorePrice opens a
 * price-choice screen with request code 99, and onActivityResult stores the chosen price field per
 * product id in the adapter's map and updates the selection's price.
 */
package com.synetec.handscanner.manage.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.MatchListAdapt;
import com.synetec.handscanner.manage.ui.FittingMatchingActivity;
import com.synetec.handscanner.manage.ui.SendOfferMorePriceActivity;
import com.synetec.handscanner.model.GetProductPriceName;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.RelateProducts;
import com.synetec.handscanner.ui.BaseFragment;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MatchListFragment extends BaseFragment implements View.OnClickListener,
        XListView.IXListViewListener, AdapterView.OnItemClickListener {


    RelativeLayout rlFirstLoad, rlLoad, rlClick;

    XListView lvMatcheList;
    /**
     * Holds the rows of "table" as maps; the same list is given to the adapter, so it is only
     * cleared and appended in place.
     */
    List<Object> mList;
    /**
     * 1-based page sent to the server: reset to 1 by onRefresh, raised by onLoadMore, lowered
     * again when a later page fails.
     */
    int page = 1;
    MatchListAdapt matchListAdapt;
    /**
     * The row last tapped, built in onItemClick and null until then; onActivityResult updates its
     * price when the returned product id matches.
     */
    public RelateProducts realProducts;
    FittingMatchingActivity mActivity;

    /**
     * Search criteria copied from the arguments in initData, each null when its key is absent;
     * most go into the request as they are.
     */
    String codeStr, drawNoStr, prodnameStr, prodcodeStr, carModelStr, mCarIdStr, specialStr,
            adddreStr, whidStr, whidNameStr, verdoridStr, mSupperName, fieldStr;
    boolean isCheck;

    /**
     * Product id of the row whose price choice is open; set by sendMorePrice and used as the map
     * key in onActivityResult.
     */
    String selectProdidStr;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The unchecked cast means this fragment can only be attached to a
        // FittingMatchingActivity.
        mActivity = (FittingMatchingActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View mView = inflater.inflate(R.layout.fragment_matche_list, null);
        // initData runs before the first request so the criteria are set, and initView before
        // onRefresh so the list and adapter exist when the response arrives.
        initData();
        initView(mView);
        onRefresh();
        return mView;
    }

    private void initData() {
        Bundle bundle = getArguments();
        codeStr = bundle.getString("codeStr");
        drawNoStr = bundle.getString("drawNoStr");
        prodnameStr = bundle.getString("prodnameStr");
        prodcodeStr = bundle.getString("prodcodeStr");
        carModelStr = bundle.getString("carModelStr");
        mCarIdStr = bundle.getString("mCarIdStr");
        specialStr = bundle.getString("specialStr");
        adddreStr = bundle.getString("adddreStr");
        whidStr = bundle.getString("whidStr");
        whidNameStr = bundle.getString("whidNameStr");
        verdoridStr = bundle.getString("verdoridStr");
        mSupperName = bundle.getString("mSupperName");
        fieldStr = bundle.getString("fieldStr");
        isCheck = bundle.getBoolean("isCheck", false);
    }

    private void initView(View mView) {
        rlFirstLoad = (RelativeLayout) mView.findViewById(R.id.first_load);
        rlLoad = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_load);
        rlClick = (RelativeLayout) rlFirstLoad.findViewById(R.id.rl_click);

        rlClick.setOnClickListener(this);
        lvMatcheList = (XListView) mView.findViewById(R.id.lv_matche_list);
        lvMatcheList.setPullRefreshEnable(true);
        lvMatcheList.setPullLoadEnable(true);
        lvMatcheList.setXListViewListener(this);
        mList = new ArrayList<Object>();
        // The adapter's price column is the activity's fieldStr in lower case, or "xpartsprice"
        // when that is empty; onItemClick uses the same default.
        if (StringUtil.isEmpty(mActivity.fieldStr)) {
            matchListAdapt = new MatchListAdapt(mActivity, mList, MatchListFragment.this, "xpartsprice");
        } else {
            matchListAdapt = new MatchListAdapt(mActivity, mList, MatchListFragment.this, mActivity.fieldStr.toLowerCase());
        }
        lvMatcheList.setAdapter(matchListAdapt);
        lvMatcheList.setOnItemClickListener(this);
    }


    /**
     * 获取商品列表接口
     */
    protected void getProductPriceName() {
        // Every call sends the full criteria plus the user's ids and token, so refresh and
        // load-more differ only in the page index.
        Paramats paramats = new Paramats("GetSaleOrderProductList", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("orderby", "");
        paramats.setParameter("verdorid", verdoridStr);
        paramats.setParameter("prodcode", codeStr);
        paramats.setParameter("drawingno", drawNoStr);
        paramats.setParameter("prodname", prodnameStr);
        paramats.setParameter("fitcar", carModelStr);
        paramats.setParameter("fitcarid", mCarIdStr);
        paramats.setParameter("addressname", adddreStr);
        paramats.setParameter("whid", whidStr);

        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;
        // isCheck sends iszeroqty as 1, otherwise 0.
        if (isCheck) {
            paramats.setParameter("iszeroqty", 1);
        } else {
            paramats.setParameter("iszeroqty", 0);
        }
        // The price level sent comes from this fragment's own fieldStr argument, while the adapter
        // and onItemClick use the activity's fieldStr.
        paramats.setParameter("priceLeve", fieldStr);
        new ApiCaller2(new GetSaleOrderProductListListener(mActivity)).entrace(Constant.getErpUrl(mActivity), paramats,
                mActivity, false);
    }

    private class GetSaleOrderProductListListener extends DefaultHttpCallback {

        public GetSaleOrderProductListListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String response) {
            rlFirstLoad.setVisibility(View.GONE);
            ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
            // Stops the pull-to-refresh indicator whether this response answered a refresh or a
            // load-more.
            onLoad();
            List<Map<String, Object>> list = returnValue.getDataTableFieldValue("table");
            if (list != null && list.size() > 0) {
                // Only page 1 replaces the list; later pages append. Example: a refresh returns 10
                // rows, then page 2 returns 4, leaving 14 rows and reporting 4 to the list view.
                if (page == 1) {
                    mList.clear();
                }
                lvMatcheList.setResult(list.size());
                lvMatcheList.stopLoadMore();
                mList.addAll(list);
                matchListAdapt.notifyDataSetChanged();
            } else {
                // An empty first page clears the list and reports -1. An empty later page keeps
                // the rows, and page keeps its incremented value.
                if (page == 1) {
                    mList.clear();
                    matchListAdapt.notifyDataSetChanged();
                    lvMatcheList.setResult(-1);
                }
                lvMatcheList.stopLoadMore();
            }
        }

        @Override
        public void onResponseFailed(String response) {
            rlFirstLoad.setVisibility(View.GONE);
            onLoad();
            ReturnValue returnValue = GsonUtil.getPerson(response, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(mActivity, returnValue.Message);
            } else {
                ToastUtil.showToast(mActivity, getString(R.string.server_error));
            }
            // A failed first page empties the list and reports -1; a failed later page keeps its
            // rows and steps page back. Example: page 3 fails, page returns to 2, and the next
            // load-more asks for page 3 again.
            if (page == 1) {
                mList.clear();
                matchListAdapt.notifyDataSetChanged();
                lvMatcheList.setResult(-1);
            } else {
                page--;
            }
            lvMatcheList.stopLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retry hides the tap target, shows the spinner and reloads from page 1.
            case R.id.rl_click:
                rlClick.setVisibility(View.GONE);
                rlLoad.setVisibility(View.VISIBLE);
                onRefresh();
                break;

            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only stops the refresh indicator; load-more is stopped separately in each response branch.
     */
    private void onLoad() {
        lvMatcheList.stopRefresh();
    }

    @Override
    public void onRefresh() {
        page = 1;
        getProductPriceName();
    }

    @Override
    public void onLoadMore() {
        // page is advanced before the request and is stepped back if the request fails.
        page++;
        getProductPriceName();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Records the chosen price field, lower-cased, under selectProdidStr in the adapter's map
        // so that product's row shows that price; data and its "getProductPriceName" extra must be
        // present.
        GetProductPriceName getProductPriceName = (GetProductPriceName) data.getSerializableExtra("getProductPriceName");
        matchListAdapt.map.put(selectProdidStr, getProductPriceName.field.toLowerCase());
        matchListAdapt.notifyDataSetChanged();
        // The selection's price follows only when the changed product is the selected one; the row
        // is found by the result's "position" extra, and its value is taken without subZeroAndDot.
        if (realProducts != null && selectProdidStr.equals(realProducts.productId)) {
            Map<String, Object> mp_Map = (Map<String, Object>) mList.get(data.getIntExtra("position", -1));
            realProducts.xpartsPrice = StringUtil.getMapValue(mp_Map, getProductPriceName.field.toLowerCase());
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long arg3) {
        // List positions run one ahead of mList indices: tapping position 1 reads mList.get(0),
        // and the adapter's highlight uses the same shifted index.
        Map<String, Object> mp_Map = (Map<String, Object>) mList.get(position - 1);
        realProducts = new RelateProducts();
        realProducts.productId = StringUtil.subZeroAndDot((StringUtil.getMapValue(mp_Map, "prodid")));
        realProducts.productName = StringUtil.subZeroAndDot(StringUtil.getMapValue(mp_Map, "namealias"));
        // A price field chosen earlier for this product id takes precedence; otherwise the
        // activity's fieldStr, or "xpartsprice", names the column. Example: the map holds "12" to
        // "price2", so the price is this row's "price2" value.
        if (!StringUtil.isEmpty(StringUtil.getMapValue(matchListAdapt.map, realProducts.productId))) {
            realProducts.xpartsPrice = StringUtil.getMapValue(mp_Map, StringUtil.getMapValue(matchListAdapt.map, realProducts.productId));
        } else {
            if (StringUtil.isEmpty(mActivity.fieldStr)) {
                realProducts.xpartsPrice = StringUtil.subZeroAndDot(StringUtil.getMapValue(mp_Map, "xpartsprice"));
            }else {
                String price = StringUtil.getMapValue(mp_Map, mActivity.fieldStr.toLowerCase());
                realProducts.xpartsPrice = StringUtil.subZeroAndDot(price);
            }
        }
        // fqty is kept as the map returns it; whid goes through subZeroAndDot like the id and
        // name.
        realProducts.fqty = StringUtil.getMapValue(mp_Map, "fqty");
        realProducts.whid = StringUtil.subZeroAndDot(StringUtil.getMapValue(mp_Map, "whid"));
        matchListAdapt.setSelectPosition(position - 1);
        matchListAdapt.notifyDataSetChanged();
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    /**
     * 输入多种价格  需要选择的列表中的价格
     *
     * @param prodidStr
     * @param position
     */
    public void sendMorePrice(String prodidStr, int position) {
        // Remembered so onActivityResult knows which product the returned price field belongs to.
        selectProdidStr = prodidStr;
        Intent intent = new Intent(mActivity, SendOfferMorePriceActivity.class);
        intent.putExtra("querycondition", 1);
        intent.putExtra("position", position);
        // Started through the activity with request code 99, with the row position carried in the
        // intent.
        mActivity.startActivityForResult(intent, 99);
    }
}
