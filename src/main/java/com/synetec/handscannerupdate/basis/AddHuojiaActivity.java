/*
 * Collects a shelf's column, layer and position numbers and the warehouse it belongs to, then
 * sends them as a RepositoryAreaAction.AddShelfInfo request. The warehouse is picked by opening
 * CangkuActivity for a result, which stores its id in both cangkuId and whid. When the screen is
 * started with a "huoHao" extra, it prefills the column number from that extra and takes whid from
 * the "whid" extra. It then looks up the warehouse name through a GetStoreList request so the name
 * can be displayed. isLoading blocks repeated saves until the failure callback clears it.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.mymodel.CangModle;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LineEditText;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.basis.model.CangkuModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AddHuojiaActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_addhuojia_type;
    private LineEditText et_addhuojia_lh;
    private LineEditText et_addhuojia_ch;
    private LineEditText et_addhuojia_wh;
    private TextView tv_addhuojia_baocun;
    /**
     * Id of the warehouse picked in CangkuActivity. It is sent as storeid only when the screen was
     * opened without the "huoHao" extra, and it is null until a pick is made.
     */
    private String cangkuId;
    private String cangkuName;
    /**
     * Column number passed in through the "huoHao" extra. It stays empty when that extra is
     * absent.
     */
    String huoHao = "";
    /**
     * Warehouse id that is sent as storeid when the "huoHao" extra is present. It is filled from
     * the "whid" extra or from a warehouse picked later.
     */
    String whid = "";
    String warehouseid;
    /**
     * 防止重複提交
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_add_huojia_up);

        ((RelativeLayout) findViewById(com.mj_library.R.id.rl_back)).setOnClickListener(this);
        ((TextView) findViewById(butterknife.R.id.title)).setText("添加货架");

        TextView tv = (TextView) findViewById(R.id.title_sure);
        tv.setVisibility(View.VISIBLE);
        tv.setOnClickListener(this);
        ((ImageView) findViewById(R.id.img_search)).setVisibility(View.INVISIBLE);

        tv.setOnClickListener(this);

        tv_addhuojia_type = (TextView) findViewById(R.id.tv_addhuojia_type);
        tv_addhuojia_type.setOnClickListener(this);

        et_addhuojia_lh = (LineEditText) findViewById(R.id.et_addhuojia_lh);
        et_addhuojia_ch = (LineEditText) findViewById(R.id.et_addhuojia_ch);
        et_addhuojia_wh = (LineEditText) findViewById(R.id.et_addhuojia_wh);

        // 自动弹出软键盘
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInputFromInputMethod(et_addhuojia_lh.getWindowToken(), 0);


        // With the extra present, the column field and the warehouse are filled in, and the
        // warehouse name is fetched asynchronously.
        if (getIntent().hasExtra("huoHao")) {
            huoHao = getIntent().getStringExtra("huoHao");
            whid = getIntent().getStringExtra("whid");
            et_addhuojia_lh.setText(huoHao);
            getCangName();
        }

    }

    /**
     * Requests the full store list for the user's rent and chain ids. GetCangName then matches the
     * list against whid to display the warehouse name.
     */
    public void getCangName() {
        Paramats params = new Paramats("BasStoreAction.GetStoreList", mUser.rentid);
        params.setParameter("rentid", mUser.rentid);
        params.setParameter("chainid", mUser.chainid);
        params.setParameter("userid", mUser.userid);
        params.setParameter("usertoken", mUser.userToken);
        ApiCaller2 caller = new ApiCaller2(new GetCangName(this));
        caller.entrace(Constant.getErpUrl(this), params, this, false);
    }

    private class GetCangName extends DefaultHttpCallback {
        public GetCangName(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);

            // Takes the first "table" row whose id equals whid. For example, if whid is "7" and no
            // row has id "7", the type text stays empty and onClick refuses to save until a
            // warehouse is picked.
            List<CangModle> persons = person.getPersons("table", CangModle.class);
            for (int i = 0; i < persons.size(); i++) {
                if (persons.get(i).getId().equals(whid)) {
                    tv_addhuojia_type.setText(persons.get(i).getName());
                    break;
                }
            }

        }

        /**
         * A failed lookup leaves the warehouse text empty, so the save check asks the user to pick
         * one.
         */
        @Override
        public void onResponseFailed(String result) {

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            CangkuModel cangkuModel = (CangkuModel) data.getSerializableExtra("cangkuModel");
            cangkuId = cangkuModel.id;
            cangkuName = cangkuModel.name;
            tv_addhuojia_type.setText(cangkuName);
            // whid is updated as well because the prefilled path sends whid as storeid. Without
            // this, a warehouse picked after a prefilled start would be shown but not sent.
            whid = cangkuModel.id;
        }
    }

    private class AddHuojiaInfoListener extends DefaultHttpCallback {

        public AddHuojiaInfoListener(Context context) {
            super(context);
        }

        /**
         * Closes the loading dialog, records the storage_add event with both analytics services,
         * logs the raw response and shows its Message before closing the screen.
         */
        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            MobclickAgent.onEvent(AddHuojiaActivity.this, "storage_add", UmengparameterUtils.setParameter());
            StatService.onEvent(AddHuojiaActivity.this, "storage_add", "storage_add", 1, UmengparameterUtils.setParameter());
            LogFactory.createLog().i(result);
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(returnValue.Message);
            Intent intent = new Intent();
            // RESULT_CANCELED, with an empty Intent; the caller receives it once this screen
            // finishes.
            setResult(RESULT_CANCELED, intent);
            finish();
        }

        /**
         * Clears isLoading so another save can be tried. If the response parses, its Message is
         * shown; otherwise the server_error string is shown.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoading = false;
            ReturnValue person = GsonUtil.getPerson(result, ReturnValue.class);
            if (person != null) {
                ToastUtil.showToast(AddHuojiaActivity.this, person.Message);
            } else
                ToastUtil.showToast(AddHuojiaActivity.this, getString(R.string.server_error));
        }
    }

    /**
     * Chooses storeid by how the screen was opened: whid when the "huoHao" extra exists, otherwise
     * cangkuId. Column, layer and position are sent exactly as typed.
     */
    private void addHuojiaInfo() {
        Paramats params = new Paramats("RepositoryAreaAction.AddShelfInfo", mUser.rentid);
        if (getIntent().hasExtra("huoHao")) {
            params.setParameter("storeid", whid);
        } else {
            params.setParameter("storeid", cangkuId);
        }
        params.setParameter("shelfid", et_addhuojia_lh.getText().toString());
        params.setParameter("layerid", et_addhuojia_ch.getText().toString());
        params.setParameter("placeid", et_addhuojia_wh.getText().toString());
        ApiCaller2 caller = new ApiCaller2(new AddHuojiaInfoListener(this));
        caller.entrace(Constant.getErpUrl(this), params, this, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_addhuojia_type:
                // The "isHuojia" extra is passed to CangkuActivity. Request code 0 is not checked
                // when the result comes back.
                Intent intent = new Intent(this, CangkuActivity.class);
                intent.putExtra("isHuojia", "isHuojia");
                startActivityForResult(intent, 0);
                break;
            case R.id.title_sure:
                // Fields are checked in order: column, layer, position, then warehouse text. Each
                // empty one shows a toast, reports the click and returns before the shared
                // tracking call at the end.
                if (et_addhuojia_lh.getText().toString().equals("")) {
                    ToastUtil.showToast("请补充完货架列号！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (et_addhuojia_ch.getText().toString().equals("")) {
                    ToastUtil.showToast("请补充完货架层号！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (et_addhuojia_wh.getText().toString().equals("")) {
                    ToastUtil.showToast("请补充完货架位号！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (tv_addhuojia_type.getText().toString().equals("")) {
                    ToastUtil.showToast("请补充完所属仓库信息");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The loading dialog is shown on every valid press, but addHuojiaInfo runs only
                // when isLoading is false, so a second press during a request sends nothing.
                showLoadDialog();
                if (!isLoading) {
                    isLoading = true;
                    addHuojiaInfo();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
