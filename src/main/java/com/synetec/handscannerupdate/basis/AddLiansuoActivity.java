/*
 * Collects the fields for a new chain entry, lets the user pick province, city and district in a
 * cascade, and sends them as a ChainAction.AddChain request. Taps on the title bar, the two picker
 * rows and the three address labels all go to onClick, which either opens a selection popup or
 * calls addLiansuo. The chosen address ids live in the int fields provideIdStr, cityId and quyuId,
 * where 0 means nothing has been chosen. Picking a higher address level clears the lower ones, and
 * the city and district taps are refused until their parent level is set. A successful add shows
 * the server message and closes the screen.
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
import android.widget.LinearLayout;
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
import com.synetec.handscanner.model.Place;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.synetec.handscannerupdate.basis.model.LiansuoDetailModel;
import com.synetec.handscannerupdate.basis.model.LiansuoModel;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class AddLiansuoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Display labels that addLiansuo reads back when submitting: the first is mapped to
     * chaintypeid and the second decides ismain.
     */
    private TextView  tv_liansuo_zhiying,tv_liansuo_ismain;
    private EditText et_liansuo_name;
    private EditText et_liansuo_tel;
    private EditText et_liansuo_contactman;
    private EditText et_liansuo_contactmanmobile;
    private EditText et_liansuo_email;
    private EditText et_liansuo_adresss_detail;
    /**
     * Sent as flag 1 when checked and 0 when unchecked.
     */
    private CheckBox cb_addliansuo_qiyong;
    private TextView tv_liansuo_adress_sheng;
    private TextView tv_liansuo_adresss_shi;
    private TextView tv_liansuo_adresss_qu;
    private LiansuoModel liansuoModel;
     /**
      * Address ids set only by the picker callback in getProviceOrCityOrPlace. A value of 0 blocks
      * submission and also blocks opening the next level's picker.
      */
     int provideIdStr;
     int cityId;
     int quyuId;
    /**
     * Recomputed as "0" or "1" on every submit attempt, before any validation runs.
     */
    private String ismain;
    /**
     * Holds the most recent type or head-office popup; a new one replaces it each time a picker
     * row is tapped.
     */
    SelectPicPopupWindow03 stockEarlyWarnType;
    LiansuoDetailModel liansuoDetailModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_add_liansuo);
        initUI();
        liansuoModel= (LiansuoModel) getIntent().getSerializableExtra("liansuoModel");

    }

    /**
     * Builds the AddChain parameters and validates in a fixed order: name, contact person,
     * province, city, district, detail address, then mobile. It stops at the first failure with a
     * toast and sends nothing. Otherwise it posts the request, and the reply goes to
     * AddLiansuoListener.
     */
    private void addLiansuo() {
        Paramats paramats = new Paramats("ChainAction.AddChain",mUser.rentid);    //添加连锁
         ismain = "0";
        // ismain becomes "1" only when the label text equals 是. Any other text, including an empty
        // label, leaves "0".
        if (tv_liansuo_ismain.getText().equals("是")){
            ismain = "1";
        }
        paramats.setParameter("ismain",ismain);   //是否总部 0 否 1 是

        // 名称
        if(et_liansuo_name.getText().toString().equals("")){
            ToastUtil.showToast("请补充完连锁名称信息");
            return;
        }
        //负责人
        if(et_liansuo_contactman.getText().toString().equals("")){
            ToastUtil.showToast("请补充完连锁负责人信息");
            return;
        }
        //省份
        if(provideIdStr==0){
            ToastUtil.showToast("请补充完连锁省份信息");
            return;
        }
        //城市
        if(cityId==0){
            ToastUtil.showToast("请补充完连锁城市信息");
            return;
        }
        //县区
        if(quyuId==0){
            ToastUtil.showToast("请补充完连锁县区信息");
            return;
        }
        //详细地址
        if(et_liansuo_adresss_detail.getText().toString().equals("")){
            ToastUtil.showToast("请补充完详细地址信息");
            return;
        }
        // The mobile check comes last, so a bad mobile number is reported only after all the
        // address fields pass. Tel and email are sent as typed, with no check.
        if (!StringUtil.IsValidMobileNo(et_liansuo_contactmanmobile.getText().toString())){
            ToastUtil.showToast("请输入正确手机号信息");
            return;
        }

        // Each name is taken from the label that the same picker selection filled, so every id and
        // name pair matches.
        paramats.setParameter("cityId",cityId);   //城市编号
        paramats.setParameter("cityName",tv_liansuo_adresss_shi.getText());  //城市名称
        paramats.setParameter("areaId",quyuId);    //区域编号
        paramats.setParameter("areaName",tv_liansuo_adresss_qu.getText());    //区域名称
        paramats.setParameter("provideId",provideIdStr);   //省份编号
        paramats.setParameter("provideName",tv_liansuo_adress_sheng.getText());   //省份名称
        paramats.setParameter("contactmanmobile",et_liansuo_contactmanmobile.getText().toString());//联系人账号（手机号） 必填
        paramats.setParameter("chainname",et_liansuo_name.getText().toString());   //连锁名称
        paramats.setParameter("chaintel",et_liansuo_tel.getText().toString());           //联系方式
        paramats.setParameter("contactman",et_liansuo_contactman.getText().toString());  //负责人  必填
        paramats.setParameter("email",et_liansuo_email.getText().toString());      // email
        paramats.setParameter("chainAddress",et_liansuo_adresss_detail.getText().toString());//具体地址
        String zhiying = tv_liansuo_zhiying.getText().toString();
        // Maps the displayed type label to a code. For example, 加盟 gives "1" and 财务 gives "9". A
        // label that matches none of the six keeps the default "0", the same code as 直营.
        String typeId="0";
        if (StringUtil.isSame(zhiying,"直营")){
            typeId="0";
        }else if (StringUtil.isSame(zhiying,"加盟")){
            typeId="1";
        }else if (StringUtil.isSame(zhiying,"合作")){
            typeId="2";
        }else if (StringUtil.isSame(zhiying,"总部")){
            typeId="3";
        }else if (StringUtil.isSame(zhiying,"服务平台")){
            typeId="4";
        }else if (StringUtil.isSame(zhiying,"财务")){
            typeId="9";
        }
        paramats.setParameter("chaintypeid",typeId);
        paramats.setParameter("flag",cb_addliansuo_qiyong.isChecked()==true?1:0);

        // No loading dialog is shown for this request; AddLiansuoListener handles the reply with
        // this activity as its context.
        new ApiCaller2(new AddLiansuoListener(this)).entrace(Constant.getErpUrl(this),paramats,this,false);


    }

    /**
     * Handles the AddChain reply. On success it records analytics events, shows the server message
     * and finishes the activity. On failure it only shows a message, so the form stays filled for
     * another try.
     */
    private class AddLiansuoListener extends DefaultHttpCallback{

        public AddLiansuoListener(Context context){
            super(context);
        }

        @Override
        public void onResponseSuccess(String resultStr) {
            MobclickAgent.onEvent(AddLiansuoActivity.this,"staff_chain_add", UmengparameterUtils.setParameter());
            StatService.onEvent(AddLiansuoActivity.this,"staff_chain_add","staff_chain_add",1,UmengparameterUtils.setParameter());
            //有信息的时候
            LogFactory.createLog().i(resultStr);
            ReturnValue value = GsonUtil.getPerson(resultStr, ReturnValue.class);
            ToastUtil.showToast(value.Message);
            AddLiansuoActivity.this.finish();
        }

        @Override
        public void onResponseFailed(String Error) {
            // The error body is parsed as a ReturnValue. If parsing yields null, the generic
            // server_error string is shown instead.
            ReturnValue value = GsonUtil.getPerson(Error, ReturnValue.class);
            if(value!=null){
                ToastUtil.showToast(AddLiansuoActivity.this,value.Message);
            }else{
                ToastUtil.showToast(AddLiansuoActivity.this,getString(R.string.server_error));
            }
        }
    }

    /**
     * Finds every view and sets the title texts. It registers this activity as the click listener
     * for back, save, the two picker rows and the three address labels; these registrations are
     * what route taps into onClick.
     */
    private void initUI() {
        //返回
        RelativeLayout tv_return = (RelativeLayout) findViewById(R.id.rl_back);
        tv_return.setOnClickListener(this);
        //title
        TextView tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText("连锁添加");
        //submit
        TextView title_submit = (TextView) findViewById(R.id.title_sure);
        title_submit.setVisibility(View.VISIBLE);
        title_submit.setText("保存");
        title_submit.setBackground(null);
        title_submit.setOnClickListener(this);
        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setVisibility(View.INVISIBLE);

        et_liansuo_name =(EditText) findViewById(R.id.et_liansuo_name );
        et_liansuo_tel =(EditText) findViewById(R.id.et_liansuo_tel );
        et_liansuo_contactman =(EditText) findViewById(R.id.et_liansuo_contactman );
        et_liansuo_contactmanmobile =(EditText) findViewById(R.id.et_liansuo_contactmanmobile );
        et_liansuo_email =(EditText) findViewById(R.id.et_liansuo_email );
        et_liansuo_adresss_detail =(EditText) findViewById(R.id.et_liansuo_adresss_detail );
        tv_liansuo_adress_sheng = (TextView) findViewById(R.id.tv_liansuo_adress_sheng);
        tv_liansuo_adresss_shi = (TextView) findViewById(R.id.tv_liansuo_adresss_shi);
        tv_liansuo_adresss_qu = (TextView) findViewById(R.id.tv_liansuo_adresss_qu);
        tv_liansuo_zhiying = (TextView) findViewById(R.id.tv_liansuo_zhiying);
        tv_liansuo_ismain = (TextView) findViewById(R.id.tv_liansuo_ismain);
        cb_addliansuo_qiyong =(CheckBox) findViewById(R.id.cb_addliansuo_qiyong);

        LinearLayout ll_liansuo_zhiying =(LinearLayout) findViewById(R.id.ll_liansuo_zhiying );
        LinearLayout ll_liansuo_ismain =(LinearLayout) findViewById(R.id.ll_liansuo_ismain );
        ll_liansuo_zhiying.setOnClickListener(this);
        ll_liansuo_ismain.setOnClickListener(this);
        tv_liansuo_adress_sheng.setOnClickListener(this);
        tv_liansuo_adresss_shi.setOnClickListener(this);
        tv_liansuo_adresss_qu.setOnClickListener(this);

        //打开键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInputFromInputMethod(et_liansuo_name.getWindowToken(), 0);
    }


    @Override
    public void onClick(View v) {
        // Every branch falls through to the tracking call at the bottom. The city and district
        // guards return early, so they make the tracking call themselves, which keeps one tracking
        // call per tap.
        switch (v.getId()){
            case R.id.rl_back:
                finish();
                break;
            case R.id.title_sure:
                addLiansuo();
                break;
            case R.id.ll_liansuo_ismain:

                // Builds a fresh popup in mode 15 with no item list. The picked object's text
                // becomes the head-office label that addLiansuo later compares against 是.
                stockEarlyWarnType=null;
                stockEarlyWarnType=new SelectPicPopupWindow03(AddLiansuoActivity.this, 15, null, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object o) {
                        tv_liansuo_ismain.setText(o.toString());
                    }
                });
                stockEarlyWarnType.showAtLocation((View) findViewById(R.id.ll_liansuo_ismain), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,0,0);

                break;
            case R.id.ll_liansuo_zhiying:
                stockEarlyWarnType=null;
                // Same pattern in mode 14; the picked text fills the type label that addLiansuo
                // maps to chaintypeid.
                stockEarlyWarnType=new SelectPicPopupWindow03(AddLiansuoActivity.this, 14, null, new SelectPicPopupWindow03.ClickInemListener() {
                    @Override
                    public void result(Object o) {
                        tv_liansuo_zhiying.setText(o.toString());
                    }
                });
                stockEarlyWarnType.showAtLocation((View) findViewById(R.id.tv_liansuo_zhiying), Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,0,0);

                break;
            case R.id.tv_liansuo_adress_sheng:
                // The province level starts from parent id 0 with tag 0.
                getProviceOrCityOrPlace(0,v,0);
                break;
            case R.id.tv_liansuo_adresss_shi:
                // The city list needs the chosen province id as its parent, so the tap is refused
                // while that id is 0.
                if (provideIdStr == 0 ){
                    ToastUtil.showToast("请先选择省");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                getProviceOrCityOrPlace(provideIdStr,v,1);
                break;
            case R.id.tv_liansuo_adresss_qu:
                // The district list needs both the city and the province ids to be nonzero. cityId
                // is then passed as the parent.
                if (cityId == 0  ||  provideIdStr == 0){
                    ToastUtil.showToast("请先选择市");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                getProviceOrCityOrPlace(cityId,v,2);
                break;

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Shows the loading dialog and calls CommonBase.getSSQList with the given parent id. On a
     * non-null result it opens a Place list popup in mode 51. The tag says which level the pick
     * fills: 0 province, 1 city, 2 district.
     */
    private void getProviceOrCityOrPlace(int provideId,final View view,final int tag){
        showLoadDialog();
         CommonBase.getSSQList(mUser,this,new BaseResult(){

             @Override
             public void sucess(Object value) {
                 dismissLoadDialog();
                 // The dialog is dismissed before the null check, so a null result ends quietly
                 // with no popup.
                 if (value==null){
                     return;
                 }else{
                     List<Place> list=(List<Place>) value;
                     new SelectPicPopupWindow03(AddLiansuoActivity.this, 51, list, new SelectPicPopupWindow03.ClickInemListener() {
                         @Override
                         public void result(Object o) {
                             Place place=(Place)o;
                             // A higher level resets everything below it. For example, choosing a
                             // new province sets cityId and quyuId to 0 and clears their labels,
                             // so addLiansuo will demand a new city and district before it sends.
                             if (tag==0){
                                 provideIdStr=place.dicid;
                                 tv_liansuo_adress_sheng.setText(place.dicname);
                                 cityId=0;
                                 tv_liansuo_adresss_shi.setText("");
                                 quyuId=0;
                                 tv_liansuo_adresss_qu.setText("");
                             }else if (tag==1){
                                 cityId=place.dicid;
                                 tv_liansuo_adresss_shi.setText(place.dicname);
                                 quyuId=0;
                                 tv_liansuo_adresss_qu.setText("");
                             }else if (tag==2){
                                 quyuId=place.dicid;
                                 tv_liansuo_adresss_qu.setText(place.dicname);
                             }

                         }
                     }).showAtLocation(view, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL,0,0);
                 }
             }

             @Override
             public void failue() {
                 // On failure only the dialog is closed; the ids and labels keep their previous
                 // values.
                 dismissLoadDialog();
             }
         },provideId);
    }

}
