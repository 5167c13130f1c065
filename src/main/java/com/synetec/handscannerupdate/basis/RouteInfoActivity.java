/*
 * Shows one product's header (code, name, spec line, unit, image) above a list of its in-transit
 * document records. onCreate reads the product, chain and warehouse ids from the launching intent,
 * then initView binds the views and starts two independent requests. The product-detail response
 * fills `list` and then fillData draws the header. The GetUseQtyDetail response refills `mList`,
 * which the adapter reads, and then notifies the adapter. Both requests show the loading dialog
 * and each callback dismisses it; the order in which the responses arrive is not fixed. Tapping
 * the product image opens an image screen or the camera, depending on which image fields the first
 * product row has.
 */
package com.synetec.handscannerupdate.basis;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.manage.ui.ImageDisposeActivity;
import com.synetec.handscanner.manage.ui.PhotographActivity;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Produce;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.PermissionManger;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.model.RouteInfoModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class RouteInfoActivity extends BaseActivity implements View.OnClickListener {
    ListView lv;
    /**
     * The adapter keeps this exact instance, so the callbacks clear and refill it in place;
     * assigning a new list here would leave the ListView showing stale rows.
     */
    List<RouteInfoModle> mList = new ArrayList<>();
    /**
     * Product id from the intent; sent as "id" to the detail query and as "prodId" to the
     * in-transit query, and left out of both when empty.
     */
    public String idStr;
    /**
     * Used only by the in-transit query as "chainId"; the detail query sends mUser.chainid
     * instead.
     */
    public String chainid;
    public String whid;
    RouteInfoAdapter routeInfoAdapter;
    LinearLayout lr_all;
    ImageView iv_produce;
    TextView tv_produce_no, tv_produce_name, tv_unit;
    ImageLoader mImageLoader;
    /**
     * Product detail rows; only index 0 is ever read, by fillData and onClick.
     */
    public List<Produce> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_info);
        // The extras must be read before initView, because initView starts the requests that send
        // them.
        idStr = getIntent().getStringExtra("idStr");
        chainid = getIntent().getStringExtra("chainid");
        whid = getIntent().getStringExtra("whid");
        initView();
    }

    public void initView() {
        mImageLoader = new ImageLoader(this);
        lv = (ListView) findViewById(com.mj_library.R.id.lv);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        TextView mTitle = (TextView) findViewById(butterknife.R.id.title);
        mTitle.setText("查看在途");
        findViewById(R.id.rl_search).setVisibility(View.GONE);


        lr_all = (LinearLayout) findViewById(R.id.lr_all);
        iv_produce = (ImageView) findViewById(R.id.iv_produce);
        tv_produce_no = (TextView) findViewById(R.id.tv_produce_no);
        tv_produce_name = (TextView) findViewById(R.id.tv_produce_name);
        tv_unit = (TextView) findViewById(R.id.tv_unit);
        iv_produce.setOnClickListener(this);

        // Built on the shared mList, so later notifyDataSetChanged calls pick up whatever the
        // callbacks put into it.
        routeInfoAdapter = new RouteInfoAdapter(this, mList);
        lv.setAdapter(routeInfoAdapter);
        // Both requests are fired back to back without waiting for each other.
        getProductsActionGetProdDetailInfo();
        getStkBalanceGetUseQtyDetail();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_produce:
                // Until the detail response has filled `list`, a tap on the image does nothing.
                if (list != null && list.size() > 0) {
                    if (!StringUtil.isEmpty(list.get(0).productimgs)) {  //多张图片，可以进图片顺序调整的页面
                        // This branch and the next differ only in request code: 72 when
                        // productimgs is set, 73 when only defaultimage is set.
                        Intent intent = new Intent(RouteInfoActivity.this, ImageDisposeActivity.class);
                        intent.putExtra("peiId", list.get(0).id);
                        intent.putExtra("selectPosition", "0");
                        startActivityForResult(intent, 72);
                    } else if (!StringUtil.isEmpty(list.get(0).defaultimage)) {
                        Intent intent = new Intent(RouteInfoActivity.this, ImageDisposeActivity.class);
                        intent.putExtra("peiId", list.get(0).id);
                        intent.putExtra("selectPosition", "0");
                        startActivityForResult(intent, 73);
                    } else {
                        // A one-element array lets the anonymous listener change the counter;
                        // PhotographActivity is started only on the first onHasPermission call,
                        // even if the listener is called again.
                        int[] permissionCount = new int[]{0};
                        PermissionManger.checkPermission(RouteInfoActivity.this, "", new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionManger.HasPermissionListener() {
                            @Override
                            public void onHasPermission(String permissionType) {
                                permissionCount[0]++;
                                if (permissionCount[0] == 1) {
                                    Intent intent = new Intent(RouteInfoActivity.this, PhotographActivity.class);
                                    intent.putExtra("peiId", list.get(0).id);
                                    intent.putExtra("biaoTi", list.get(0).name);
                                    startActivityForResult(intent, 71);
                                }
                            }
                        });
                    }

                }
                break;
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
        // Runs for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The header text comes from list.get(0), while tableTemps only sets the flags: isreadystop
     * "1" turns the code text deep red, and an isstop other than "0" (or a null or empty
     * tableTemps) draws the red-bordered background.
     */
    private void fillData(List<Produce> tableTemps) {
        if (list != null && list.size() > 0) {
            if (tableTemps != null && tableTemps.size() != 0 && StringUtil.isSame(tableTemps.get(0).isreadystop, "1")) {
                tv_produce_no.setTextColor(getResources().getColor(R.color.color_shenRed));
            } else {
                tv_produce_no.setTextColor(getResources().getColor(R.color.color_black));
            }
            if (tableTemps != null && tableTemps.size() != 0 && StringUtil.isSame(tableTemps.get(0).isstop, "0")) {
                lr_all.setBackgroundResource(0);
            } else {
                lr_all.setBackgroundResource(R.drawable.textround_linered_bgwhite);
            }
            // Code and name are joined with four spaces, and ifNull receives the already joined
            // string.
            tv_produce_no.setText(StringUtil.ifNull(this.list.get(0).code + "    " + this.list.get(0).name));

            tv_produce_name.setText(StringUtil.ifNull(this.list.get(0).drawingno + "    " + this.list.get(0).spec + "    " +
                    this.list.get(0).featurecodes + "    " + this.list.get(0).addressname + "    " + this.list.get(0).fitcarname));
            // The unit is wrapped in full-width parentheses, and the view is hidden whenever
            // unitname is empty.
            tv_unit.setText("（" + StringUtil.ifNull(this.list.get(0).unitname + "）"));
            if (StringUtil.isEmpty(this.list.get(0).unitname)) {
                tv_unit.setVisibility(View.GONE);
            } else {
                tv_unit.setVisibility(View.VISIBLE);
            }
            // Without a defaultimage, a placeholder image is shown.
            if (!StringUtil.isEmpty(this.list.get(0).defaultimage)) {
                mImageLoader.DisplayImage(this.list.get(0).defaultimage, iv_produce, false);
            } else {
                iv_produce.setImageResource(R.mipmap.iv_shop_no);
            }

        }
    }

    /**
     * 点击跳转商品--详情
     */
    private void getProductsActionGetProdDetailInfo() {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductsAction.GetProdDetailInfo", mUser.rentid);
        // With an empty idStr the "id" parameter is not sent at all.
        if (!StringUtil.isEmpty(idStr)) {
            paramats.setParameter("id", idStr);
        }
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        new ApiCaller2(new GetProductsActionGetProdDetailInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetProductsActionGetProdDetailInfo extends DefaultHttpCallback {
        public GetProductsActionGetProdDetailInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // Shows the server's Message if the body parses, otherwise the generic server_error
            // string.
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(RouteInfoActivity.this, person.Message);
            } else {
                ToastUtil.showToast(RouteInfoActivity.this, getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            List<Produce> table;
            // The list is cleared before the null check, so an unparseable body empties `list` but
            // leaves the header views as they were.
            list.clear();
            if (person == null) {
                return;
            }
            table = person.getPersons("table", Produce.class);
            if (table != null) {
                // The "table" key is parsed three times; `list` and `table` end up holding the
                // same rows.
                list.addAll(person.getPersons("table", Produce.class));
                table = person.getPersons("table", Produce.class);
                fillData(table);
            }

        }

    }

    /**
     * 在途记录
     */
    private void getStkBalanceGetUseQtyDetail() {
        showLoadDialog();
        Paramats paramats = new Paramats("StkBalance.GetUseQtyDetail", mUser.rentid);
        if (!StringUtil.isEmpty(idStr)) {
            paramats.setParameter("prodId", idStr);
        }
        // whId is sent even when the intent had no "whid" extra.
        paramats.setParameter("whId", whid);
        if (mUser != null) {
            paramats.setParameter("IfErp", mUser.isERP);
            paramats.setParameter("rentId", mUser.rentid);
            paramats.setParameter("chainId", chainid);
            paramats.setParameter("userId", mUser.userid);
            paramats.setParameter("user_name", mUser.username);
            paramats.setParameter("usertoken", mUser.userToken);
            paramats.setParameter("xpartsid", mUser.xpartscompanyid);
        }
        new ApiCaller2(new GetStkBalanceGetUseQtyDetail(this)).entrace(Constant.getErpUrl(this), paramats, this, false, false, false, false);
    }

    private class GetStkBalanceGetUseQtyDetail extends DefaultHttpCallback {

        public GetStkBalanceGetUseQtyDetail(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // Clearing first means an empty or unparseable "dt" result shows an empty list rather
            // than earlier rows.
            mList.clear();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                List<RouteInfoModle> persons = person.getPersons("dt", RouteInfoModle.class);
                if (persons != null && persons.size() != 0) {
                    mList.addAll(persons);
                }
            }
            // Notified on every success, even when nothing was added.
            routeInfoAdapter.notifyDataSetChanged();

        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            // Failure also empties the list, so rows from an earlier load do not stay on screen
            // beside the error toast.
            mList.clear();
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(RouteInfoActivity.this, person.Message);
            } else {
                ToastUtil.showToast(RouteInfoActivity.this, getString(R.string.server_error));
            }
            routeInfoAdapter.notifyDataSetChanged();
        }
    }

}
