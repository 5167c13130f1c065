/*
 * Lets the user pick main-business brands across four category tabs and submits the picks to the
 * server. Each tab shows a lazily created MainBusinessFragment whose "type" argument (0 to 3)
 * matches the typename of the brands it covers. On OK, the activity reads saveData and branches on
 * the "ismainbusiness" intent extra. A value of 1 sends ChainAction.ChainBusinessAdd and then, on
 * success, CloudPurchaseAction.AddCompanyBusinessNew. Any other value sends a single
 * first-registration request. After the last request succeeds, the activity finishes with
 * RESULT_OK; a failure shows a toast and clears isLoading so OK can be pressed again.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.manage.fragment.MainBusinessFragment;
import com.synetec.handscanner.model.CloudPurchaseBrand;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 主营业务选择
 */
public class MainBusinessChoiceActivity extends BaseActivity implements View.OnClickListener {

    //(0:乘用车;1:商用车；2:专项件;3：知名品牌)
    TextView tvPassenger,tvCommercialVehicle,tvSpecialPart,tvFamousBrand;
    //乘用车
    MainBusinessFragment mPassenger;
    //商用车
    MainBusinessFragment mCommercialVehicle;
    //专项件
    MainBusinessFragment mSpecialPart;
    //知名品牌
    MainBusinessFragment mFamousBrand;

    public Map<String, CloudPurchaseBrand> saveMap = new HashMap<>();
    /**
     * Selected brands to submit. This class only reads the list, never adds to it, and each submit
     * method encodes its entries by their typename (0 to 3).
     */
    public ArrayList<CloudPurchaseBrand> saveData = new ArrayList<>();
    //(0:第一次注册;1:主营项目)
    int ismainbusiness = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_business_choice);
        initdata();
        initView();
    }

    private void initdata(){
        Intent intent = getIntent();
        if(intent!=null){
            // Stays -1 when the extra is absent. Only 1 takes the chain-business path in onClick;
            // 0, -1 or any other value goes to firstRegisterAdd.
            ismainbusiness = intent.getIntExtra("ismainbusiness",-1);
        }
    }

    private void initView(){
        tvPassenger = (TextView) findViewById(R.id.tv_passenger_car);
        tvPassenger.setOnClickListener(this);
        tvCommercialVehicle = (TextView) findViewById(R.id.tv_commercial_vehicle);
        tvCommercialVehicle.setOnClickListener(this);
        tvSpecialPart = (TextView) findViewById(R.id.tv_special_part);
        tvSpecialPart.setOnClickListener(this);
        tvFamousBrand = (TextView) findViewById(R.id.tv_famous_brand);
        tvFamousBrand.setOnClickListener(this);
        // Must run after all four tab TextViews are looked up, because clearSelection and the
        // highlight code touch every one of them. It opens on the passenger-car tab.
        setTabSelection(0);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_passenger_car:
                //乘用车
                setTabSelection(0);
                break;
            case R.id.tv_commercial_vehicle:
                //商用车
                setTabSelection(1);
                break;
            case R.id.tv_special_part:
                //专项件
                setTabSelection(2);
                break;
            case R.id.tv_famous_brand:
                //知名品牌
                setTabSelection(3);
                break;
            case R.id.tv_cancle:
                finish();
                break;
            case R.id.tv_ok:
                // An empty selection stops here with a toast and no request. This also guarantees
                // that saveData has at least one entry when the submit methods run.
                if ( saveData==null || saveData.size() <= 0 ){
                    ToastUtil.showToast(getApplicationContext(),"您还没有选择项");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }

                showLoadDialog();
                // Blocks a second submission while a request chain is still running. Failure
                // callbacks reset the flag; success paths finish the activity instead.
                if (!isLoading) {
                    isLoading = true;
                    // With ismainbusiness == 1 the chain starts with ChainBusinessAdd and
                    // continues in addCompanyBusiness. Every other value sends the
                    // first-registration request only.
                    if(ismainbusiness==1){
                        chainActionChainBusinessAdd();
                    }else {
                        firstRegisterAdd();
                    }

                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Set true when a submit starts. It is set false again only by a failure callback or by the
     * null-user early returns.
     */
    boolean isLoading = false;

    /**
     * 第一次注册提交
     */
    private void firstRegisterAdd(){
        // Each user field falls back to an empty string when mUser is null, so this request is
        // still sent without a logged-in user.
        Paramats p = new Paramats("CloudPurchaseAction.FirstRegisterAdd");
        p.setParameter("rentid", mUser != null ? mUser.rentid : "");
        p.setParameter("chainid", mUser != null ? mUser.chainid : "");
        p.setParameter("userid", mUser != null ? mUser.userid : "");
        p.setParameter("usertoken", mUser != null ? mUser.userToken : "");

        //拼接字符串
        StringBuilder hidevalue = new StringBuilder();
        // Builds "companyid,userid,username", for example "C9,U7,li". With no user it becomes
        // ",,".
        hidevalue.append(mUser!=null?mUser.xpartscompanyid:"").append(",").append(mUser!=null?mUser.userid:"").append(",").append(mUser!=null?mUser.username:"");
        StringBuilder chengyongche = new StringBuilder();
        StringBuilder shangyongche = new StringBuilder();
        StringBuilder zhuanxiangjian = new StringBuilder();
        StringBuilder zhimingpinpai = new StringBuilder();

        // Splits the picks into one string per category, each entry as "uuid$name$picurl,", and
        // the trailing comma is kept. Example: brands (a1, X, p, type 0) and (b2, Y, q, type 0)
        // give chengyongche "a1$X$p,b2$Y$q,". A typename outside 0 to 3 is skipped.
        for (int i = 0; saveData != null && i < saveData.size(); i++) {
            CloudPurchaseBrand brand = saveData.get(i);
            if (brand.typename == 0) {
                chengyongche.append(brand.uuid).append("$").append(brand.name).append("$").append(brand.picurl).append(",");
            } else if (brand.typename == 1) {
                shangyongche.append(brand.uuid).append("$").append(brand.name).append("$").append(brand.picurl).append(",");
            } else if (brand.typename == 2) {
                zhuanxiangjian.append(brand.uuid).append("$").append(brand.name).append("$").append(brand.picurl).append(",");
            } else if (brand.typename == 3) {
                zhimingpinpai.append(brand.uuid).append("$").append(brand.name).append("$").append(brand.picurl).append(",");
            }
        }
        p.setParameter("hidevalue",hidevalue.toString());//公司数据
        p.setParameter("chengyongche",chengyongche.toString());//乘用车
        p.setParameter("shangyongche",shangyongche.toString());//商用车
        p.setParameter("zhuanxiangjian",zhuanxiangjian.toString());//专项件
        p.setParameter("zhimingpinpai",zhimingpinpai.toString());//知名品牌
        // The response is handled by FirstRegisterSubmitListener, which reports back to this
        // activity.
        new ApiCaller2(new FirstRegisterSubmitListener(this)).entrace("https://dc.service.example/appservice.asmx/", p, this, false);
    }

    private class FirstRegisterSubmitListener extends DefaultHttpCallback {

        public FirstRegisterSubmitListener(Context context) {
            super(context);
        }

        /**
         * Any parsed server message is shown, but the activity finishes with RESULT_OK whenever
         * this callback runs, whatever the message says.
         */
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if(null != returnValue){
                ToastUtil.showToast(MainBusinessChoiceActivity.this,returnValue.Message);
            }

            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            // Clears isLoading so the user can retry. It prefers the server's message and falls
            // back to the generic server_error string when the result does not parse or has an
            // empty Message.
            dismissLoadDialog();
            isLoading = false;
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if(null != returnValue && !StringUtil.isEmpty(returnValue.Message)){
                ToastUtil.showToast(MainBusinessChoiceActivity.this, returnValue.Message);
            }else{
                ToastUtil.showToast(MainBusinessChoiceActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * 绑定主营业务
     */
    protected void  chainActionChainBusinessAdd() {
        // Without a user there is nothing to send, so the dialog is dismissed and isLoading is
        // reset to allow another try.
        if (mUser == null) {
            dismissLoadDialog();isLoading = false;
            return;
        }

        Paramats p = new Paramats("ChainAction.ChainBusinessAdd",mUser.rentid);
        StringBuilder code = new StringBuilder();
        // Encodes every pick as "uuid-name-category-picurl," with the Chinese category label in
        // place of typename. Example: (a1, X, p, type 1) becomes "a1-X-商用车-p,".
        for (int i = 0; saveData != null && i < saveData.size(); i++) {
            CloudPurchaseBrand brand = saveData.get(i);
            if (brand.typename == 0) {
                code.append(brand.uuid).append("-").append(brand.name).append("-").append("乘用车").append("-").append(brand.picurl).append(",");
            } else if (brand.typename == 1) {
                code.append(brand.uuid).append("-").append(brand.name).append("-").append("商用车").append("-").append(brand.picurl).append(",");
            } else if (brand.typename == 2) {
                code.append(brand.uuid).append("-").append(brand.name).append("-").append("专项件").append("-").append(brand.picurl).append(",");
            } else if (brand.typename == 3) {
                code.append(brand.uuid).append("-").append(brand.name).append("-").append("知名品牌").append("-").append(brand.picurl).append(",");
            }
        }

        // Drops the final comma, so two picks give "a1-X-乘用车-p,b2-Y-商用车-q".
        p.setParameter("code",code.toString().substring(0,code.toString().length()-1));
        new ApiCaller2(new ChainActionChainBusinessAdd(this)).entrace(Constant.getErpUrl(this), p, this, false);
    }

    private class ChainActionChainBusinessAdd extends DefaultHttpCallback {

        public ChainActionChainBusinessAdd(Context context) {
            super(context);
        }

        /**
         * Success does not finish the activity. It starts the second request, and isLoading stays
         * true across both calls.
         */
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            addCompanyBusiness();
        }

        @Override
        public void onResponseFailed(String result) {
            dismissLoadDialog();
            isLoading = false;
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if(null != returnValue && !StringUtil.isEmpty(returnValue.Message)){
                ToastUtil.showToast(MainBusinessChoiceActivity.this, returnValue.Message);
            }else{
                ToastUtil.showToast(MainBusinessChoiceActivity.this, getString(R.string.server_error));
            }
        }
    }

    /**
     * 绑定云采
     */
    protected void addCompanyBusiness() {
        if (mUser == null) {
            dismissLoadDialog();isLoading = false;
            return;
        }
        // The second step of the ismainbusiness == 1 chain. It sends the same code string as
        // ChainBusinessAdd together with the user's company id and token.
        Paramats p = new Paramats("CloudPurchaseAction.AddCompanyBusinessNew ",mUser.rentid);
        p.setParameter("rentid", mUser.rentid);
        p.setParameter("chainid", mUser.chainid);
        p.setParameter("userid", mUser.userid);
        p.setParameter("usertoken", mUser.userToken);
        p.setParameter("CompanyId", mUser.xpartscompanyid);

        StringBuilder code = new StringBuilder();
        for (int i = 0; saveData != null && i < saveData.size(); i++) {
            CloudPurchaseBrand brand = saveData.get(i);
            if (brand.typename == 0) {
                code.append(brand.uuid).append("-").append(brand.name).append("-").append("乘用车").append("-").append(brand.picurl).append(",");
            } else if (brand.typename == 1) {
                code.append(brand.uuid).append("-").append(brand.name).append("-").append("商用车").append("-").append(brand.picurl).append(",");
            } else if (brand.typename == 2) {
                code.append(brand.uuid).append("-").append(brand.name).append("-").append("专项件").append("-").append(brand.picurl).append(",");
            } else if (brand.typename == 3) {
                code.append(brand.uuid).append("-").append(brand.name).append("-").append("知名品牌").append("-").append(brand.picurl).append(",");
            }
        }

        // The same trailing-comma trim as in chainActionChainBusinessAdd, applied to an
        // identically built string.
        p.setParameter("code",code.toString().substring(0,code.toString().length()-1));

        new ApiCaller2(new AddCompanyBusinessListener(this)).entrace("https://dc.service.example/appservice.asmx/", p, this, false);
    }

    private class AddCompanyBusinessListener extends DefaultHttpCallback {

        public AddCompanyBusinessListener(Context context) {
            super(context);
        }

        /**
         * Only this callback ends the two-step chain successfully, returning RESULT_OK to the
         * caller.
         */
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            setResult(RESULT_OK);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            // A failure here comes after ChainBusinessAdd has already succeeded. Retrying resends
            // both requests.
            dismissLoadDialog();
            isLoading = false;
            ReturnValue returnValue = GsonUtil.getPerson(result,ReturnValue.class);
            if(null != returnValue && !StringUtil.isEmpty(returnValue.Message)){
                ToastUtil.showToast(MainBusinessChoiceActivity.this, returnValue.Message);
            }else{
                ToastUtil.showToast(MainBusinessChoiceActivity.this, getString(R.string.server_error));
            }
        }
    }

    public void setTabSelection(int index){
        // 每次选中之前先清楚掉上次的选中状态
        clearSelection();
        // One transaction both hides the other tabs and adds or shows the chosen one, so the
        // visible fragment switches in a single commit.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        hideFragments(fragmentTransaction);
        // The index matches typename: 0 passenger car, 1 commercial vehicle, 2 special part, 3
        // famous brand. Any other index leaves all tabs unhighlighted and all fragments hidden.
        switch (index){
            case 0:
                tvPassenger.setTextColor(getResources().getColor(R.color.white));
                tvPassenger.setBackgroundResource(R.color.yellow_color);
                // The fragment is created and added only on the tab's first selection. Later
                // selections only show it, so its state is kept between tab switches.
                if (mPassenger == null){
                    mPassenger = new MainBusinessFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",0);
                    mPassenger.setArguments(bundle);
                    fragmentTransaction.add(R.id.frame_layout, mPassenger);
                }else{
                    fragmentTransaction.show(mPassenger);
                }
                break;
            case 1:
                tvCommercialVehicle.setTextColor(getResources().getColor(R.color.white));
                tvCommercialVehicle.setBackgroundResource(R.color.yellow_color);
                if (mCommercialVehicle == null){
                    mCommercialVehicle = new MainBusinessFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",1);
                    mCommercialVehicle.setArguments(bundle);
                    fragmentTransaction.add(R.id.frame_layout, mCommercialVehicle);
                }else{
                    fragmentTransaction.show(mCommercialVehicle);
                }
                break;
            case 2:
                tvSpecialPart.setBackgroundResource(R.color.yellow_color);
                tvSpecialPart.setTextColor(getResources().getColor(R.color.white));
                if (mSpecialPart == null){
                    mSpecialPart = new MainBusinessFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",2);
                    mSpecialPart.setArguments(bundle);
                    fragmentTransaction.add(R.id.frame_layout, mSpecialPart);
                }else{
                    fragmentTransaction.show(mSpecialPart);
                }
                break;
            case 3:
                tvFamousBrand.setBackgroundResource(R.color.yellow_color);
                tvFamousBrand.setTextColor(getResources().getColor(R.color.white_color));
                if (mFamousBrand == null){
                    mFamousBrand = new MainBusinessFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("type",3);
                    mFamousBrand.setArguments(bundle);
                    fragmentTransaction.add(R.id.frame_layout, mFamousBrand);
                }else{
                    fragmentTransaction.show(mFamousBrand);
                }
                break;

        }
        // Commits hide plus add-or-show together. Every branch, including an unmatched index,
        // reaches this commit.
        fragmentTransaction.commit();
    }
    /**
     * 清除掉所有的状态
     */
    private void clearSelection(){
        // Resets all four tabs to white background and black text, so after setTabSelection only
        // the chosen tab is highlighted.
        tvPassenger.setBackgroundResource(R.color.white);
        tvFamousBrand.setBackgroundResource(R.color.white);
        tvCommercialVehicle.setBackgroundResource(R.color.white);
        tvSpecialPart.setBackgroundResource(R.color.white);
        tvPassenger.setTextColor(getResources().getColor(R.color.black));
        tvFamousBrand.setTextColor(getResources().getColor(R.color.black));
        tvCommercialVehicle.setTextColor(getResources().getColor(R.color.black));
        tvSpecialPart.setTextColor(getResources().getColor(R.color.black));

    }

    //隐藏所有fragment
    private void hideFragments(FragmentTransaction transaction){
        // Only fragments already created are hidden. Tabs never opened are still null and are
        // skipped.
        if (mPassenger != null){
            transaction.hide(mPassenger);
        }
        if (mCommercialVehicle != null){
            transaction.hide(mCommercialVehicle);
        }
        if (mSpecialPart != null){
            transaction.hide(mSpecialPart);
        }
        if (mFamousBrand != null){
            transaction.hide(mFamousBrand);
        }
    }

}
