/*
 * Lets the user choose one of four fixed shop templates in a grid and save it with
 * CompanyAction.SetECTemplet. The current template id arrives as the "templetid" string extra and
 * becomes the adapter's preselected position. Tapping a tile only opens a preview; the save
 * request sends whatever the adapter holds in defaultSelect. On success the chosen index is
 * returned to the caller as a string and the screen closes.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.adapt.ShopDecorationAdapt;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.ShopDecorate;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.ui.ViewPagerActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.MyGridView;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopDecorateActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    ShopDecorationAdapt mShopDecorationAdapt;

    /**
     * Template id received from the caller as text. It may be null when the extra is absent.
     */
    String templetidStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_decoration);
        initDate();
        initView();
    }

    private void initDate() {
        Intent intent = getIntent();
        if (intent != null) {
            // Read before initView, which turns this string into the grid's preselected position.
            templetidStr = intent.getStringExtra("templetid");
        }
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_title)).setText("店铺装修");
        findViewById(R.id.rl_back).setOnClickListener(this);
        RelativeLayout rlConfirm = (RelativeLayout) findViewById(R.id.rl_change_content);
        rlConfirm.setVisibility(View.VISIBLE);
        rlConfirm.setOnClickListener(this);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_change_content);
        tvConfirm.setText("确认");

        MyGridView mGridView = (MyGridView) findViewById(R.id.my_gridview);
        // The order of these four entries fixes the template ids: position 0 is sent as templetid
        // 0 and position 3 as templetid 3.
        List<ShopDecorate> mList = new ArrayList<>();
        mList.add(new ShopDecorate(R.mipmap.iv_shop_renovation_weidian, "默认模板"));
        mList.add(new ShopDecorate(R.mipmap.iv_passenger_car, "乘用车模板"));
        mList.add(new ShopDecorate(R.mipmap.iv_business, "商用车模板"));
        mList.add(new ShopDecorate(R.mipmap.iv_factory, "厂家模板"));
        mShopDecorationAdapt = new ShopDecorationAdapt(this, mList);
        // The number from StringUtil.parseDouble is cut to an int, so a value of 2 preselects the
        // third tile, "商用车模板".
        mShopDecorationAdapt.setDefaultSelect((int) StringUtil.parseDouble(templetidStr));
        mGridView.setAdapter(mShopDecorationAdapt);

        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back://返回
                this.finish();
                break;

            case R.id.rl_change_content://确认更换
                setECTemplet();//店铺装修
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 店铺装修
     */
    protected void setECTemplet() {

        // Without a logged-in user a toast is shown and no request is made.
        if (mUser == null) {
            ToastUtil.showToast(this, getString(R.string.no_login));
            return;
        }

        Paramats paramats = new Paramats("CompanyAction.SetECTemplet",mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", mUser.userToken);
        paramats.setParameter("companyid", mUser.xpartscompanyid);

        // Only selections 0 to 3 add a templetid parameter. Any other value sends the request
        // without one.
        if (mShopDecorationAdapt.defaultSelect == 0)
            paramats.setParameter("templetid", 0);
        else if (mShopDecorationAdapt.defaultSelect == 1)
            paramats.setParameter("templetid", 1);
        else if (mShopDecorationAdapt.defaultSelect == 2)
            paramats.setParameter("templetid", 2);
        else if (mShopDecorationAdapt.defaultSelect == 3)
            paramats.setParameter("templetid", 3);


        new ApiCaller2(new SetECTempletListener(this)).entrace("https://service.example/appservice.asmx/", paramats, this, false);
    }


    private class SetECTempletListener extends DefaultHttpCallback {
        public SetECTempletListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Any non-empty server message is shown before closing.
            if (!StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(getApplicationContext(), returnValue.Message);
            }

            Intent intent = new Intent();
            // The selection goes back as text, for example "3" for the factory template, matching
            // the string form this screen reads in initDate.
            intent.putExtra("templetid", mShopDecorationAdapt.defaultSelect + "");
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            // The screen stays open on failure so the user can confirm again.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(ShopDecorateActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(ShopDecorateActivity.this, getString(R.string.server_error));
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Tapping a tile previews it and does not confirm it. ViewPagerActivity receives the
        // preview picture's drawable id as a decimal string inside the "mUrls" list.
        Intent intent = new Intent(this, ViewPagerActivity.class);
        // 模板预览图的资源id
        List<String> mUrls = new ArrayList<>();
        // Positions 0 to 3 match the four grid entries. Any other position sends an empty list.
        if (i == 0) {
            mUrls.add(String.valueOf(R.mipmap.shop_decorate_banner_1));
        } else if (i == 1) {
            mUrls.add(String.valueOf(R.mipmap.shop_decorate_banner_2));
        } else if (i == 2) {
            mUrls.add(String.valueOf(R.mipmap.shop_decorate_banner_3));
        } else if (i == 3) {
            mUrls.add(String.valueOf(R.mipmap.shop_decorate_banner_4));
        }
        intent.putExtra("mUrls", (Serializable) mUrls);
        startActivity(intent);
        SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
    }
}
