/*
 * Shows a pick-list of prices and returns the chosen one to the calling screen. The
 * "querycondition" extra picks one of two modes. A value of 1 loads the list of price names. Any
 * other value, including a missing extra, loads the price fields of one product in one warehouse.
 * Either response is appended to the shared mList and the adapter is refreshed; tapping a row
 * packs that row into the result intent and closes the screen. Because mList holds a different
 * element type in each mode, the mode read in initData must stay fixed for the life of the
 * activity.
 */
package com.synetec.handscanner.manage.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.SendOfferMorePriceAdapt;
import com.synetec.handscanner.model.GetProductPriceInfoByProdId;
import com.synetec.handscanner.model.GetProductPriceName;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.DialogUtil;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SendOfferMorePriceActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Product and warehouse ids from the intent; they are read only outside price-name mode and
     * stay null otherwise.
     */
    String prodIdStr;
    String whidStr;

    /**
     * Rows shown by the adapter: GetProductPriceName objects in mode 1,
     * GetProductPriceInfoByProdId objects otherwise. onItemClick casts using the same mode test,
     * so the list contents and that test must agree.
     */
    List<Object> mList;
    SendOfferMorePriceAdapt mSendOfferMorePriceAdapt;

    /**
     * 1 selects price-name mode; it is 0 when the extra is absent.
     */
    int querycondition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_offer_more_price);

        // initData has to run first, because initView uses querycondition to decide which request
        // to send.
        initData();
        initView();
    }

    private void initData() {
        final Intent intent = getIntent();
        if (intent != null) {
            querycondition = intent.getIntExtra("querycondition", 0);
            if(querycondition != 1) {
                prodIdStr = intent.getStringExtra("prodId");
                whidStr = intent.getStringExtra("whid");
            }
        }
    }

    private void initView() {
        findViewById(R.id.view_huise).setOnClickListener(this);

        ListView lv_prices = (ListView) findViewById(R.id.lv_prices);

        mList = new ArrayList<>();
        mSendOfferMorePriceAdapt = new SendOfferMorePriceAdapt(this,mList);
        lv_prices.setAdapter(mSendOfferMorePriceAdapt);
        lv_prices.setOnItemClickListener(this);

        if(querycondition != 1) {
            getProductPriceInfoByProdId();
        } else {
            getProductPriceName();
        }
    }

    /**
     * Requests the named price levels for the user's tenant and chain, with no loading dialog;
     * GetProductPriceNameListener handles the reply.
     */
    protected void getProductPriceName() {
        Paramats paramats = new Paramats("ProductAction.GetProductPriceName", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("priceLeve", "");

        ApiCaller2 apiCaller2 = new ApiCaller2(new GetProductPriceNameListener(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, SendOfferMorePriceActivity.this, false);
    }

    private class GetProductPriceNameListener extends DefaultHttpCallback {

        public GetProductPriceNameListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Names are appended rather than replacing the list, so a second call would show them
            // twice; a null or empty list leaves the view unchanged.
            List<GetProductPriceName> mGetProductPriceNames = returnValue.getPersons("priceName", GetProductPriceName.class);

            if (mGetProductPriceNames != null && mGetProductPriceNames.size() > 0) {
                mList.addAll(mGetProductPriceNames);
                mSendOfferMorePriceAdapt.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(SendOfferMorePriceActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(SendOfferMorePriceActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * Requests the price fields of prodIdStr in warehouse whidStr, with customerId fixed at 0, and
     * shows a loading dialog that the listener dismisses on success or failure. Without a
     * logged-in user no dialog is shown and nothing is sent.
     */
    protected void getProductPriceInfoByProdId() {
        if (mUser == null) return;

        // 启动加载框
        loadDialog = DialogUtil.createLoadingDialog(this, getString(R.string.wait));
        if (loadDialog != null && !isFinishing()) {
            loadDialog.show();
        }

        Paramats paramats = new Paramats("SalesOrderAction.GetProductPriceInfoByProdId", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("customerId", 0);
        paramats.setParameter("prodId", prodIdStr);
        paramats.setParameter("whid", whidStr);

        ApiCaller2 apiCaller2 = new ApiCaller2(new GetProductPriceInfoByProdIdListener(this));
        apiCaller2.entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetProductPriceInfoByProdIdListener extends DefaultHttpCallback {

        public GetProductPriceInfoByProdIdListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(final String result) {
            // 取消加载框
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }

            final ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            final List<Map<String, Object>> tableFieldInfo = returnValue.getDataTableFieldValue("productPriceInfo");
            if (tableFieldInfo != null && !tableFieldInfo.isEmpty()) {
                // Only the first row of the returned table is used. Each of its columns becomes
                // one entry, with the column name as the label and the value's string form as the
                // price. For example, the row {"A":"10.5","B":"12"} gives the entries ("A","10.5")
                // and ("B","12"), in the map's key order.
                Map<String, Object> maps = tableFieldInfo.get(0);
                Set<String> keySet = maps.keySet();
                for (Object key : keySet) {
                    final Object price = maps.get(key);
                    final GetProductPriceInfoByProdId productPriceInfo = new GetProductPriceInfoByProdId(key.toString(), price.toString());
                    mList.add(productPriceInfo);
                }
                mSendOfferMorePriceAdapt.notifyDataSetChanged();
            }
        }

        @Override
        public void onResponseFailed(final String result) {
            // 取消加载框
            if (null != loadDialog && !isFinishing()) {
                loadDialog.dismiss();
            }

            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Shows the server's own message when the body parses, otherwise a generic server
            // error.
            if (returnValue != null) {
                ToastUtil.showToast(SendOfferMorePriceActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(SendOfferMorePriceActivity.this, getString(R.string.server_error));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_huise:
                // Leaves without calling setResult, so the caller receives RESULT_CANCELED and no
                // price.
                finish();
                break;
        }

        //点击事件埋点
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onItemClick( AdapterView<?> parent, View view, int position, long id) {
        // In product mode the result carries only the price string of the tapped row. In
        // price-name mode it carries the whole GetProductPriceName plus the caller's own
        // "position" extra, echoed back unchanged (-1 if it was never sent).
        Intent intent = new Intent();
        if(querycondition != 1) {
            intent.putExtra("price", ((GetProductPriceInfoByProdId)mList.get(position)).price);
            }else {
                intent.putExtra("getProductPriceName", (GetProductPriceName)mList.get(position));
                intent.putExtra("position",getIntent().getIntExtra("position",-1));
        }
        setResult(Activity.RESULT_OK, intent);
        finish();
        //列表点击埋点
        SensorsDataAutoTrackHelper.trackListView(parent,view,position);
    }
}
