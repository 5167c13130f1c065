/*
 * Builds the stock menu screen, whose tiles open the accessory-data, stock-browse, stock-check
 * list and code-check screens. initData first loads the user's permitted modules from the
 * "qpypopedomtable" preferences into mList. onClick checks the three guarded tiles against that
 * list by module name. initView also asks the ERP server for the IsControlInOutChecker4App
 * parameter and stores its value in the AppContext under "pickpeople" for other screens to read.
 */
package com.synetec.handscanner.hjui.stock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.Popedomtable;
import com.synetec.handscanner.model.XtParameter;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.JsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 仓库主界面
 */
public class HjStorageIndexActivity extends BaseActivity implements View.OnClickListener  {
    //******Data******//
    SharedPreferences mSharedPreferences;
    /**
     * Permitted modules parsed from preferences; it stays null when nothing usable is stored, and
     * then all three guarded tiles show the no-permission toast.
     */
    List<Popedomtable> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_story_index);
        initData();
        initView();
    }

    private void initData(){
        // The stored JSON list is parsed only when it is non-empty and not the literal text
        // "null".
        mSharedPreferences = getSharedPreferences("qpypopedomtable", Context.MODE_PRIVATE);
        if (!StringUtil.isEmpty(mSharedPreferences)) {
            String qpypopedomtablestr = mSharedPreferences.getString("qpypopedomtablestr", "");
            if (!StringUtil.isEmpty(qpypopedomtablestr) && !StringUtil.isSame("null", qpypopedomtablestr)) {
                mList = JsonUtil.toObjectList(qpypopedomtablestr, Popedomtable.class);
            }
        }
    }
    /**
     * Registers click handling for the back button and all five tiles, then starts the parameter
     * request.
     */
    private void initView(){
        ((TextView)findViewById(R.id.tv_title)).setText("库存");
        ((RelativeLayout)findViewById(R.id.rl_back)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.ly_accessory_material)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.lv_inventory_management)).setOnClickListener(this);
        ((LinearLayout)findViewById(R.id.lv_inventory_adjustment)).setOnClickListener(this);
        findViewById(R.id.ly_jianma).setOnClickListener(this);
        findViewById(R.id.ly_warehous_inspection_code).setOnClickListener(this);
        getXTParameter();
    }

    /**
     * 获取系统控制
     */
    private void getXTParameter() {
        // With no user, nothing is requested and any earlier "pickpeople" value in AppContext
        // stays as it was.
        if(mUser == null ){
            return;
        }

        Paramats paramats = new Paramats("ChainInfoAction.GetXTParameter",mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("userId", mUser.userid);
        paramats.setParameter("usertoken",mUser.userToken);
        paramats.setParameter("chainid", mUser.chainid);
        // Asks for this single parameter; the callback reads only the first row returned.
        paramats.setParameter("parameterid", "IsControlInOutChecker4App");

        new ApiCaller2(new GetXTParameterListener(this)).entrace(Constant.getErpUrl(this),paramats,this,false);
    }


    @Override
    public void onClick(View view) {
        // Local flag, so each click starts denied and needs a module-name match of its own.
        boolean isFlage = false;
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.ly_accessory_material://配件模块
                // The tile opens only if some permitted module's modulename equals the label for
                // that tile; the scan stops at the first match.
                if(mList != null && mList.size()>0){
                    for(Popedomtable p:mList){
                        if(StringUtil.isSame("配件资料",p.modulename)){
                            isFlage = true;
                            break;
                        }
                    }
                }

                if(isFlage){
                    startActivity (new Intent(HjStorageIndexActivity.this,HjDataManageActivity.class));
                }else{
                    ToastUtil.showToast(HjStorageIndexActivity.this,"您没有这权限");
                }

                break;
            case R.id.lv_inventory_management://库存模块
                if(mList != null && mList.size()>0){
                    for(Popedomtable p:mList){
                        if(StringUtil.isSame("库存浏览",p.modulename)){
                            isFlage = true;
                            break;
                        }
                    }
                }

                if(isFlage){
                    startActivity (new Intent(HjStorageIndexActivity.this,HjInventoryManageActivity.class));
                }else{
                    ToastUtil.showToast(HjStorageIndexActivity.this,"您没有这权限");
                }

                break;
            case R.id.lv_inventory_adjustment://库存调整
                if(mList != null && mList.size()>0){
                    for(Popedomtable p:mList){
                        if(StringUtil.isSame("盘点清单",p.modulename)){
                            isFlage = true;
                            break;
                        }
                    }
                }

                if(isFlage){
                    startActivity (new Intent(HjStorageIndexActivity.this,HjInventoryListActivity.class));
                }else{
                    ToastUtil.showToast(HjStorageIndexActivity.this,"您没有这权限");
                }

                break;
            // The two code-check tiles skip the permission check and open the same list screen,
            // which the second one marks with outOrEnter "1".
            case R.id.ly_jianma:
                startActivity (new Intent(HjStorageIndexActivity.this,HjJianMaListActivity.class));
                break;
            case R.id.ly_warehous_inspection_code:
                Intent intent = new Intent (HjStorageIndexActivity.this,HjJianMaListActivity.class);
                intent.putExtra("outOrEnter","1");//扫描入库验货码
                startActivity (intent);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * 获取系统控制的回调
     */
    private class GetXTParameterListener extends DefaultHttpCallback {

        public GetXTParameterListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The first row's value is stored as "pickpeople"; when the table is missing or empty,
            // "0" is stored instead.
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<XtParameter> xtParameters = returnValue.getPersons("table", XtParameter.class);
            if(xtParameters == null || xtParameters.size() ==0){
                AppContext.getInstance().put("pickpeople","0");
            }else{
                AppContext.getInstance().put("pickpeople",xtParameters.get(0).value);
            }

        }

        @Override
        public void onResponseFailed(String msg) {
            if(loadDialog != null && !HjStorageIndexActivity.this.isFinishing()){
                loadDialog.dismiss();
            }
            // Shows the server's Message only when the failure text parses as a ReturnValue;
            // otherwise nothing is shown and "pickpeople" is left unchanged.
            ReturnValue returnValue = GsonUtil.getPerson(msg,ReturnValue.class);
            if(returnValue != null){
                ToastUtil.showToast(getApplicationContext(),returnValue.Message);
            }
        }


    }
}
