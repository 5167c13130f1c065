/*
 * Collects a new warehouse's name, remark, enabled flag and kind, then sends them to the ERP
 * server as a BasStoreAction.AddStore request. Tapping the type field fetches the kind list
 * through CommonBase.getStoreKindList, turns each map entry into a KeyModel and shows the list in
 * a SelectPicPopupWindow03. The chosen model is kept in keymodel, and its value is displayed. The
 * confirm button checks the name, the displayed type and keymodel, then sets isLoading and calls
 * addStoreInfo. AddStoreInfoListener then either finishes the screen or clears isLoading so the
 * user can try again.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.ui.SelectPicPopupWindow03;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.basis.model.KeyModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AddCangkuActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_addcangku_type;
    private EditText et_addcangku_name;
    private EditText et_addcangku_beizhu;
    private CheckBox cb_addcangku_qiyong;
    /**
     * Kind picked from the popup. Its key is sent as "kind" and its value is shown in
     * tv_addcangku_type. It stays null until a pick is made, and while it is null submission is
     * blocked.
     */
    private KeyModel keymodel;


    /**
     * 防止重複提交
     */
    boolean isLoading = false;

    /**
     * Wires the back area, the title confirm button and the type field to onClick, hides the
     * search icon and looks up the form views that addStoreInfo reads later.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_add_cangku);
    
        ((RelativeLayout) findViewById(com.mj_library.R.id.rl_back)).setOnClickListener(this);
        ((TextView) findViewById(butterknife.R.id.title)).setText("添加仓库");
    
        TextView tv = (TextView) findViewById(R.id.title_sure);
        tv.setOnClickListener(this);
        tv.setVisibility(View.VISIBLE);
    
        ((ImageView) findViewById(R.id.img_search)).setVisibility(View.INVISIBLE);
    
        tv_addcangku_type = (TextView) findViewById(R.id.tv_addcangku_type);
        tv_addcangku_type.setOnClickListener(this);
    
        et_addcangku_name = (EditText) findViewById(R.id.et_addcangku_name);
        et_addcangku_beizhu = (EditText) findViewById(R.id.et_addcangku_beizhu);
        cb_addcangku_qiyong = (CheckBox) findViewById(R.id.cb_addcangku_qiyong);
    
        // 自动弹出软键盘
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInputFromInputMethod(et_addcangku_name
                .getWindowToken(), 0);
    
    }
    
    /**
     * Builds the AddStore request from the current form. Department id and name are always sent
     * empty. The flag is "1" when the enable box is checked and "0" otherwise. It reads
     * keymodel.key, so it must run only after onClick has confirmed that keymodel is non-null.
     */
    private void addStoreInfo() {
        Paramats params = new Paramats("BasStoreAction.AddStore", mUser.rentid);
        params.setParameter("remark" , et_addcangku_beizhu.getText().toString());
        params.setParameter("depid" , "");
        params.setParameter("depname" , "");
        params.setParameter("flag" , cb_addcangku_qiyong.isChecked() ? "1" : "0");
        params.setParameter("name" , et_addcangku_name.getText().toString());
        params.setParameter("kind" , keymodel.key);
        ApiCaller2 caller = new ApiCaller2(new AddStoreInfoListener(this));
        caller.entrace(Constant.getErpUrl(this), params, this, false);
    }
    
    private class AddStoreInfoListener extends DefaultHttpCallback {
    
        public AddStoreInfoListener(Context context) {
            super(context);
        }
    
        /**
         * Records the warehouse_add event with both analytics services, closes the loading dialog,
         * shows the server's Message and finishes the activity. isLoading is not cleared here
         * because the screen closes.
         */
        @Override
        public void onResponseSuccess(String result) {
            MobclickAgent.onEvent(AddCangkuActivity.this, "warehouse_add", UmengparameterUtils.setParameter());
            StatService.onEvent(AddCangkuActivity.this, "warehouse_add", "warehouse_add", 1, UmengparameterUtils.setParameter());
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(returnValue.Message);
            AddCangkuActivity.this.finish();
        }
    
        /**
         * Clears isLoading so the confirm button can send again. Falls back to the server_error
         * string when the response doesn't parse or its Message is empty.
         */
        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoading = false;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null && !StringUtil.isEmpty(returnValue.Message)) {
                ToastUtil.showToast(AddCangkuActivity.this, returnValue.Message);
            } else
                ToastUtil.showToast(AddCangkuActivity.this, getString(R.string.server_error));
        }
    }


    /**
     * Each click is reported to SensorsDataAutoTrackHelper exactly once: the validation branches
     * report before returning early, and every other path reports after the switch.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back :
                finish();
                break;
            case R.id.tv_addcangku_type :
                // The kind list arrives asynchronously, so the popup is built only inside the
                // success callback. A failure shows nothing and leaves keymodel unchanged.
                CommonBase.getStoreKindList(mUser, this, new BaseActivity.BaseResult() {
    
                    @Override
                    public void sucess(Object obj) {
                        List<Object> typeList = new ArrayList<Object>();
                        // The result is cast unchecked to a map of kind key to display text. A
                        // null map means no popup is shown.
                        Map<String, String> parse = (Map<String, String>) obj;
                        if (parse != null) {
    
                            Set<Map.Entry<String, String>> entrySet = parse.entrySet();
    
                            for (Map.Entry<String, String> entry : entrySet) {
                                String key = entry.getKey();
                                Object value = entry.getValue();
                                // Each entry becomes one KeyModel, so the popup lists one row per
                                // key, in the map's iteration order.
                                typeList.add(new KeyModel(key, value));
                            }

                            // The popup is anchored to the tapped view and placed at the bottom
                            // centre of the window.
                            new SelectPicPopupWindow03(AddCangkuActivity.this, 16, typeList, new SelectPicPopupWindow03.ClickInemListener() {
    
                                @Override
                                public void result(Object value) {
                                    // The value is cast back to KeyModel because the list built
                                    // above holds only KeyModel objects. The "" + prefix turns a
                                    // non-string value into text.
                                    keymodel = (KeyModel) value;
                                    tv_addcangku_type.setText("" + keymodel.value);
                                }
                            }).showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                        }
                    }
    
                    @Override
                    public void failue() {
    
                    }
                });
    
                break;
            case R.id.title_sure :
    
                // Validation runs in order: name, displayed type text, then keymodel. The first
                // empty one shows a toast and stops the click.
                if (et_addcangku_name.getText().toString().equals("")) {
                    ToastUtil.showToast("请补充完仓库名称信息");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
    
                if (tv_addcangku_type.getText().toString().equals("")) {
                    ToastUtil.showToast("请补充完仓库类型信息");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
    
                // Checked separately from the displayed text because addStoreInfo dereferences
                // keymodel.key.
                if (keymodel == null) {
                    ToastUtil.showToast("请补充完仓库类型信息");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
    
                // The loading dialog is shown on every valid press, but only a press made while
                // isLoading is false sends a request.
                showLoadDialog();
                if (!isLoading) {
                    isLoading = true;
                    addStoreInfo();
                }
    
                break;
        }
    
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    
}
