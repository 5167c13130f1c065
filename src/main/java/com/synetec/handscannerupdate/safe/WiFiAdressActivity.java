/*
 * Shows a paged, keyword-filtered list of whitelisted Wi-Fi entries, lets the user add one through
 * a dialog, and can remove one by id. Pull-down and the keyword button call onRefresh, which
 * resets page to 1. Pull-up calls onLoadMore, which increments page. Both then call
 * getWhiteWifiList, which posts a request with that page and a page size of 10.
 * GetWhiteWifiListListener replaces or appends rows in mList and notifies mWiFiAdapt, which is
 * built on the same list. The add and delete requests each have their own callback, which only
 * shows the server message in a toast.
 */
package com.synetec.handscannerupdate.safe;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Pager;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.XListView;
import com.synetec.handscannerupdate.safe.adapt.WiFiAdapt;
import com.synetec.handscannerupdate.safe.model.WiFiModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

public class WiFiAdressActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener {
    private EditText et_keywords;
    private TextView tv_yuangong_liansuo;
    /**
     * The adapter is built on this same list object, so the callbacks update the rows by clearing
     * or appending here and then calling notifyDataSetChanged.
     */
    List<WiFiModel> mList;
    WiFiAdapt mWiFiAdapt;
    XListView lvList;
    /**
     * A 1-based page index sent as PageIndex. onRefresh sets it back to 1 and onLoadMore
     * increments it before each request.
     */
    int page=1;
    /**
     * Holds the add dialog that is currently open, so the dialog's own button handlers can dismiss
     * it. Each click on the add icon creates a new dialog.
     */
    AlertDialog alertDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_wifiadress);
        initUI();
        // The first load goes through the same path as pull-to-refresh: page 1, filtered by
        // whatever the keyword field holds.
        onRefresh();
    }
    private void initUI() {
        ((RelativeLayout) findViewById(R.id.rl_back)).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("Wi-Fi地址");
        ImageView img_search=(ImageView) findViewById(R.id.img_search);
        et_keywords=(EditText) findViewById(R.id.et_keywords);
        findViewById(R.id.iv_keywords).setOnClickListener(this);
        // The search-position image shows the add icon, and clicking it opens the add dialog in
        // onClick.
        img_search.setImageDrawable(getResources().getDrawable(R.mipmap.iv_u_new_add));
        TextView tv_ruhechakan=(TextView) findViewById(R.id.tv_ruhechakan);
        tv_ruhechakan.setOnClickListener(this);
        img_search.setOnClickListener(this);

        tv_ruhechakan.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        lvList=(XListView) findViewById(R.id.lv_list);
        mList=new ArrayList<>();
        mWiFiAdapt = new WiFiAdapt(this,mList);
        lvList.setAdapter(mWiFiAdapt);
        // Both gestures are enabled, and setXListViewListener below routes them to onRefresh and
        // onLoadMore.
        lvList.setPullRefreshEnable(true);
        lvList.setPullLoadEnable(true);
        lvList.setXListViewListener(this);
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row click only records an analytics event; it opens nothing.
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
    }
    //删除白名单Wi-Fi
    public void DeleteWiFi(int id){
        // The request carries the action name and the current user's rentid, with the entry id as
        // its only parameter. DeleteWiFiListener only toasts the result and does not reload the
        // list.
        Paramats paramats=new Paramats("ElectricFenceAction.RemoveWhiteWifi",mUser.rentid);
        paramats.setParameter("id",id);
        ApiCaller2 caller=new ApiCaller2(new DeleteWiFiListener(this));
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/",paramats,this,false);
    }
    //添加白名单Wi-Fi
    private void addWiFi(String name,String wifi){
        Paramats paramats=new Paramats("ElectricFenceAction.AddWhiteWifi",mUser.rentid);
        // The first argument is sent under "wifi" and the second under "mac".
        paramats.setParameter("wifi",name);
        paramats.setParameter("mac",wifi);
        ApiCaller2 caller=new ApiCaller2(new AddWiFiListener(this));
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/",paramats,this,false);
    }
    private void getWhiteWifiList(){
        // The loading dialog opened here is dismissed at the end of both the success and the
        // failure path of GetWhiteWifiListListener.
        showLoadDialog();
        Paramats paramats=new Paramats("ElectricFenceAction.GetWhiteWifiList",mUser.rentid);
        // The keyword text is sent as the "wifi" filter. An empty field sends an empty string.
        paramats.setParameter("wifi",et_keywords.getText().toString());
        Pager pager=new Pager();
        pager.PageIndex=page;
        // With 10 rows per page, page 3 asks for the rows ranked 21 to 30.
        pager.PageSize=10;
        paramats.Pager=pager;
        ApiCaller2 caller=new ApiCaller2(new GetWhiteWifiListListener(this));
        caller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/",paramats,this,false);
    }
    private class GetWhiteWifiListListener extends DefaultHttpCallback {
        public GetWhiteWifiListListener(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue mWaybillFlowReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            List<WiFiModel> list=mWaybillFlowReturnValue.getPersons("data",WiFiModel.class);
            // When rows arrive, page 1 replaces the whole list, while later pages append to it.
            // For example, a refresh followed by one load-more of a full page shows 20 rows.
            if(list != null && list.size() > 0){
                if(page == 1){
                    mList.clear();
                }
                // A result code of -2 is set after rows arrive, and -1 is set in the empty and
                // failure paths.
                lvList.setResult(-2);
                lvList.stopLoadMore();
                mList.addAll(list);
                mWiFiAdapt.notifyDataSetChanged();
            } else{
                // An empty or null result on page 1 clears the list, so a keyword that matches
                // nothing shows an empty list. On later pages the rows already shown are kept.
                if(page == 1){
                    mList.clear();
                }
                mWiFiAdapt.notifyDataSetChanged();
                lvList.setResult(-1);
                lvList.stopLoadMore();
            }
            dismissLoadDialog();

        }
        @Override
        public void onResponseFailed(String result) {
            ReturnValue mReturnValue =GsonUtil.getPerson(result,ReturnValue.class);
            if(mReturnValue != null){
                ToastUtil.showToast(WiFiAdressActivity.this,mReturnValue.Message);
            }else{
                ToastUtil.showToast(WiFiAdressActivity.this,getString(R.string.server_error));
            }
            // A failure stops the refresh header and clears every row, whatever page was
            // requested.
            onLoad();
            mList.clear();
            mWiFiAdapt.notifyDataSetChanged();
            lvList.setResult(-1);
            lvList.stopLoadMore();
            dismissLoadDialog();
        }
    }
    private class AddWiFiListener extends DefaultHttpCallback {
        public AddWiFiListener(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast(WiFiAdressActivity.this,mReturnValue.Message);
        }
        @Override
        public void onResponseFailed(String result) {
            ReturnValue mReturnValue =GsonUtil.getPerson(result,ReturnValue.class);
            if(mReturnValue != null){
                ToastUtil.showToast(WiFiAdressActivity.this,mReturnValue.Message);
            }else{
                ToastUtil.showToast(WiFiAdressActivity.this,getString(R.string.server_error));
            }
        }
    }
    private class DeleteWiFiListener extends DefaultHttpCallback {
        public DeleteWiFiListener(Context context) {
            super(context);
        }
        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue mReturnValue = GsonUtil.getPerson(result, ReturnValue.class);
            // Only the server message is shown, and the list is not reloaded here.
            ToastUtil.showToast(WiFiAdressActivity.this,mReturnValue.Message);
        }
        @Override
        public void onResponseFailed(String result) {
            ReturnValue mReturnValue =GsonUtil.getPerson(result,ReturnValue.class);
            if(mReturnValue != null){
                ToastUtil.showToast(WiFiAdressActivity.this,mReturnValue.Message);
            }else{
                ToastUtil.showToast(WiFiAdressActivity.this,getString(R.string.server_error));
            }
        }
    }
    public void setIsScollview(){
        // While the adapter's currentOpen is anything but -1, the listener returns true and so
        // consumes list touches. Otherwise it returns false and normal scrolling runs. Each call
        // replaces the list's previous touch listener.
        lvList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mWiFiAdapt.currentOpen != -1){
                    return true;
                }
                return false;
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                alertDialog = new AlertDialog.Builder(this).create();
                View view = LayoutInflater.from(this).inflate(R.layout.dialog_u_wifi,null);
                final EditText et_wifi_name = (EditText) view.findViewById(R.id.et_wifi_name);
                final EditText et_wifi_mac = (EditText) view.findViewById(R.id.et_wifi_mac);
                view.findViewById(R.id.tv_wifi_sure).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the MAC field is required, and an empty name is accepted. The click
                        // is tracked before returning so the rejected attempt is still recorded.
                        if(et_wifi_mac.getText().toString().equals("")){
                            ToastUtil.showToast("mac地址不能为空");
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }
                        addWiFi(et_wifi_name.getText().toString(),et_wifi_mac.getText().toString());
                        alertDialog.dismiss();
                        // The reload is sent right after the add request, without waiting for the
                        // add response.
                        onRefresh();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                view.findViewById(R.id.tv_wifi_cancel).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alertDialog.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                alertDialog.setView(view);
                alertDialog.show();
                break;
            case R.id.iv_keywords:
                onRefresh();
                break;
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_ruhechakan:
                Intent intent=new Intent(this,HuoquMACActivity.class);
                startActivity(intent);
                break;
        }
        // Every click reaching this method is recorded here, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    private void onLoad() {
        // Stops the pull-down header. It is called right after each request is issued, and again
        // on failure.
        lvList.stopRefresh();
    }
    @Override
    public void onRefresh() {
        page=1;
        getWhiteWifiList();
        onLoad();
    }
    @Override
    public void onLoadMore() {
        page++;
        getWhiteWifiList();
        onLoad();
    }
}
