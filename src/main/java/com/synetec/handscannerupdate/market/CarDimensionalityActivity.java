/*
 * Shows a searchable, paged list of CarDimensionalityModle records fetched ten at a time from the
 * ERP call CarOwnerAction.GetSerRepairPlateNumber. onRefresh and onLoadMore set page and call
 * getPurPurchases. GetPurPurchasesListener then replaces the list for page 1 or appends to it for
 * later pages, and steps page back when a later page fails. Keyword search runs through
 * editSearchKey and is gated by isButtonClick. Tapping a row opens DemandInventoryActivity with
 * that record.
 */
package com.synetec.handscannerupdate.market;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.mymodle.CarDimensionalityModle;
import com.synetec.handscannerupdate.mymodle.ProdMoreParmtModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class CarDimensionalityActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener,AdapterView.OnItemClickListener{

    TextView title;

    XListView xLv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_cardimensionality);

        // Read once from the launching intent; it is sent only when the isMemberInfo extra is
        // present.
        customerXpartsId = StringUtil.parseEmpty(getIntent().getStringExtra("customerXpartsId"));

        initView();
    }

    CarDimensionalityAdapter carDimensionalityAdapter;

    /**
     * Holds the rows of all loaded pages; the adapter reads this list, so it is cleared and
     * extended in place.
     */
    List<Object> mList = new ArrayList<>();

    EditText editext01;

    public ImageView img_top;

    public void initView() {

        findViewById(R.id.rl_back).setOnClickListener(this);
        title = (TextView) findViewById(R.id.title);
        editext01 = (EditText) findViewById(R.id.editext01);


        (img_top = (ImageView) findViewById(R.id.img_top)).setOnClickListener(this);

        findViewById(R.id.rl_search01).setOnClickListener(this);
        findViewById(R.id.rl_search).setVisibility(View.GONE);

        xLv = (XListView) findViewById(R.id.xLv);
        xLv.setPullRefreshEnable(true);
        xLv.setPullLoadEnable(true);
        xLv.setXListViewListener(this);
        xLv.setOnItemClickListener(this);
        carDimensionalityAdapter = new CarDimensionalityAdapter(this, mList);
        xLv.setAdapter(carDimensionalityAdapter);

        title.setText("修理厂需求[车辆维度]");

        BaseActivity.editSearchKey(this, editext01, new BaseResult() {

            @Override
            public void sucess(Object object) {

                // same keyword while a request is still running: only show the loading dialog
                if (isButtonClick || !StringUtil.isSame(object.toString(), keyword)) {
                    isButtonClick = false;
                    keyword = object.toString();
                    onRefresh();
                } else {
                    showLoadDialog();
                }

            }

            @Override
            public void failue() {
            }

        });

        // The first page loads at creation with an empty keyword.
        onRefresh();

    }

    String keyword = "";

    String customerXpartsId = "";

    @Override
    public void onClick(View v) {


        switch (v.getId()) {

            case R.id.rl_back:

                finish();
                break;
            case R.id.img_top:

                xLv.setSelection(0);

                break;
            case R.id.rl_search01:

                // The search button takes the field text directly and always refreshes, bypassing
                // the isButtonClick gate.
                keyword = editext01.getText().toString();
                onRefresh();

                break;

            default:
                break;
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Starts true so the first submitted keyword always queries. It is cleared when a search
     * starts and set again when either response callback runs.
     */
    private boolean isButtonClick = true;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Row positions run one ahead of mList indexes, so position 1 maps to mList index 0.
        CarDimensionalityModle carDimensionalityModle = (CarDimensionalityModle)mList.get(position-1);

        Intent intent = new Intent(this, DemandInventoryActivity.class);
        intent.putExtra("isCarDimensionality", true);

        intent.putExtra("carDimensionalityModle", carDimensionalityModle);
        // The tapped record's vendorxpartsid becomes the next screen's customerXpartsId.
        intent.putExtra("customerXpartsId", carDimensionalityModle.vendorxpartsid);

        ProdMoreParmtModel prodMoreParmtModel = new ProdMoreParmtModel("","",carDimensionalityModle.bullet,"");


        intent.putExtra("prodMoreParmtModel",prodMoreParmtModel);

        startActivity(intent);

        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    private void onLoad() {
        xLv.stopRefresh();
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes the response replace the list rather than append to it.
        page = 1;
        getPurPurchases();
    }

    @Override
    public void onLoadMore() {
        // Advanced before the request; a failed response decrements it, so the next load-more asks
        // for the same page again.
        page++;
        getPurPurchases();
    }

    int page = 1;

    protected void getPurPurchases() {

        showLoadDialog();
        Paramats paramats = new Paramats("CarOwnerAction.GetSerRepairPlateNumber", mUser.rentid);
        paramats.setParameter("keyword", keyword);

        // With isMemberInfo, the query is scoped by customerXpartsId with supperXid "0"; otherwise
        // it is scoped by the user's xpartscompanyid.
        if(getIntent().hasExtra("isMemberInfo")){

            paramats.setParameter("supperXid", "0");
            paramats.setParameter("customerXpartsId",customerXpartsId);
        }else{

            paramats.setParameter("supperXid", mUser.xpartscompanyid);
        }

        Pager pager = new Pager();
        pager.PageIndex = page;
        pager.PageSize = 10;
        paramats.Pager = pager;


        new ApiCaller2(new GetPurPurchasesListener(this)).entrace(Constant.getErpUrl(CarDimensionalityActivity.this), paramats, CarDimensionalityActivity.this, false);
    }

    private class GetPurPurchasesListener extends DefaultHttpCallback {


        public GetPurPurchasesListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {

            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);

            List<CarDimensionalityModle> mListBack = returnValue.getPersons("table", CarDimensionalityModle.class);

                // The pull-refresh indicator is stopped on every successful response, whether or
                // not it has rows.
                onLoad();

            if (mListBack != null && mListBack.size() > 0) {

                // A first page replaces the old rows; later pages are appended after the rows
                // already loaded.
                if (page == 1) {
                    mList.clear();
                }

                xLv.setResult(mListBack.size());
                xLv.stopLoadMore();
                mList.addAll(mListBack);
                carDimensionalityAdapter.notifyDataSetChanged();

            } else  {

                // An empty later page leaves the list as it was and ends the load-more.
                if (page == 1) {
                    mList.clear();
                    carDimensionalityAdapter.notifyDataSetChanged();
                    xLv.setResult(-1);
                    xLv.stopLoadMore();
                } else {
                    xLv.setResult(-2);
                    xLv.stopLoadMore();
                }
            }


        }

        @Override
        public void onResponseFailed(String result) {

            isButtonClick = true;
            dismissLoadDialog();
            ReturnValue returnValueError = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValueError != null) {
                ToastUtil.showToast(CarDimensionalityActivity.this, returnValueError.Message);
            } else {
                ToastUtil.showToast(CarDimensionalityActivity.this, getString(R.string.server_error));
            }


                onLoad();

            // A failed first page empties the list; a failed later page keeps the loaded rows and
            // steps page back.
            if (page == 1) {
                mList.clear();
                carDimensionalityAdapter.notifyDataSetChanged();
                xLv.setResult(-1);

            } else {
                page--;
            }

            xLv.stopLoadMore();


        }
    }
}
