/*
 * Provides the alternative home pane that MainActivity uses when no service address is set. Its
 * title is the user's chain name, and its tiles open the stock screens, two of which lead to
 * HjJianMaListActivity. When the view is created, it requests the barcode regular-expression rules
 * and stores the returned list in the AppContext shared map under "barcoderegx", where scanning
 * screens can pick it up. The code reads mUser fields without a check, so a user must be loaded
 * before the view is built. The request and the navigation use mainActivity as their Context, so
 * the host is expected to be a MainActivity.
 */
package com.synetec.handscanner.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.stock.HjDataManageActivity;
import com.synetec.handscanner.hjui.stock.HjInventoryListActivity;
import com.synetec.handscanner.hjui.stock.HjInventoryManageActivity;
import com.synetec.handscanner.hjui.stock.HjJianMaListActivity;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.BarcodeRegx;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.util.GsonUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class ProjectFragment extends BaseFragment implements View.OnClickListener {
    MainActivity mainActivity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof MainActivity) {
            // Any other host leaves mainActivity null, and both the request and the navigation
            // intents depend on it.
            mainActivity = (MainActivity) activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_project_type, null);
        initViews(view);
        // The request is sent after the views are wired, and its reply updates only shared state,
        // not this layout.
        getBarcodeRegExp();
        return view;
    }

    private void getBarcodeRegExp() {
        // Unlike MainFragment's request, the operation name is the only constructor argument; the
        // tenant, chain, user, token and xparts company IDs are all sent as parameters.
        Paramats paramats = new Paramats("BarcodeAction.GetBarcodeRegExp");
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("xpartsid", mUser.xpartscompanyid);
        ApiCaller2 apiCaller = new ApiCaller2(
                new GetBarcodeRegExpListener(mainActivity));
        // The ERP URL is resolved from the host activity, which also serves as the context for the
        // call and the listener.
        apiCaller.entrace(Constant.getErpUrl(mainActivity), paramats, mainActivity, false);
    }

    private void initViews(View view) {
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        RelativeLayout rlBack = (RelativeLayout) view.findViewById(R.id.rl_back);
        RelativeLayout tvMine = (RelativeLayout) view.findViewById(R.id.rl_mine);
        LinearLayout llAccessoryMaterial = (LinearLayout) view.findViewById(R.id.ly_accessory_material);
        LinearLayout llInventoryMan = (LinearLayout) view.findViewById(R.id.lv_inventory_management);
        LinearLayout llInventoryAdjustment = (LinearLayout) view.findViewById(R.id.lv_inventory_adjustment);
        View lyJianma = view.findViewById(R.id.ly_jianma);
        View lyWarehousInspectionCode = view.findViewById(R.id.ly_warehous_inspection_code);

        llAccessoryMaterial.setOnClickListener(this);
        llInventoryMan.setOnClickListener(this);
        llInventoryAdjustment.setOnClickListener(this);
        lyJianma.setOnClickListener(this);
        lyWarehousInspectionCode.setOnClickListener(this);
        // The title shows the user's chain name rather than the app name used by MainFragment.
        tvTitle.setText(mUser.chainname);
        tvMine.setVisibility(View.VISIBLE);
        rlBack.setVisibility(View.GONE);
        tvMine.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ly_accessory_material://配件料件
                startActivity(new Intent(mainActivity, HjDataManageActivity.class));
                break;
            case R.id.lv_inventory_management://库存管理
                startActivity(new Intent(mainActivity, HjInventoryManageActivity.class));
                break;
            case R.id.ly_warehous_inspection_code: // 入库验货码
                Intent intent = new Intent(mainActivity, HjJianMaListActivity.class);
                // The extra outOrEnter="1" is what sets this entry apart from the plain picking
                // entry below, which opens the same list without it.
                intent.putExtra("outOrEnter", "1");
                startActivity(intent);
                break;
            case R.id.lv_inventory_adjustment://盘点单—>库存调整
                startActivity(new Intent(mainActivity, HjInventoryListActivity.class));
                break;
            case R.id.ly_jianma://验货拣码 、出入库检码
                // Opens the same list as the inspection-code tile, but without the outOrEnter
                // extra.
                startActivity(new Intent(mainActivity, HjJianMaListActivity.class));
                break;
            case R.id.rl_mine: {
                if (mainActivity != null)
                    mainActivity.showMenu();
                break;
            }
        }
        // Like the other panes, every click is reported after the switch, whether or not a case
        // matched.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    class GetBarcodeRegExpListener extends DefaultHttpCallback {
        public GetBarcodeRegExpListener(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String jsonString) {
            ReturnValue person = GsonUtil.getPerson(jsonString, ReturnValue.class);
            // The rows under "table" are mapped to BarcodeRegx objects and stored as a whole list,
            // replacing any earlier list under "barcoderegx".
            List<BarcodeRegx> barcodeRegx = person.getPersons("table",BarcodeRegx.class);
            AppContext.getInstance().put("barcoderegx",barcodeRegx);
        }
        @Override
        public void onResponseFailed(String jsonString) {
        }
    }
}
