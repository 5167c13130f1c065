/*
 * Lets the user enter a work area name, a remark and at least one of two usage checkboxes, then
 * posts them as DictionaryManageAction.AddCargoAccess. The save tap in onClick goes through the
 * isLoading flag, which blocks a second submit while one is pending. Validation failures and
 * server failures set the flag back to false so the user can retry. On success the activity
 * returns RESULT_OK to its caller and closes.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscanner.util.UmengparameterUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;

public class AddWorksActivity extends BaseActivity implements View.OnClickListener {

    private EditText et_worksdetail_name;
    private EditText et_worksdetail_remark;
    private CheckBox cb_worksdetail_jinhuo;
    private CheckBox cb_worksdetail_chuhuo;
    /**
     * Set to true by the save tap and reset only on a validation or server failure. Success never
     * clears it because the screen finishes.
     */
    boolean isLoading=false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_add_works);
        initUI();
    }

    private void initUI() {
        //返回
        RelativeLayout tv_return = (RelativeLayout) findViewById(R.id.rl_back);
        tv_return.setOnClickListener(this);
        //title
        TextView tv_title = (TextView) findViewById(R.id.title);
        tv_title.setText("添加工作区");

        ImageView img_search = (ImageView) findViewById(R.id.img_search);
        img_search.setVisibility(View.INVISIBLE);

        TextView title_sure = (TextView)findViewById(R.id.title_sure);
        title_sure.setOnClickListener(this);
        title_sure.setVisibility(View.VISIBLE);

        et_worksdetail_name=(EditText)findViewById(R.id.et_worksdetail_name) ;
        et_worksdetail_remark=(EditText)findViewById(R.id.et_worksdetail_remark) ;
        cb_worksdetail_jinhuo=(CheckBox) findViewById(R.id.cb_worksdetail_jinhuo);
        cb_worksdetail_chuhuo=(CheckBox)findViewById(R.id.cb_worksdetail_chuhuo);

        //打开键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInputFromInputMethod(et_worksdetail_name.getWindowToken(), 0);
    }
    //提交添加工作区信息
    private void addWorksInfo() {
        // Checks the name first and then the checkboxes. Each failing check shows a toast, resets
        // isLoading and returns before the loading dialog appears.
        Paramats paramats = new Paramats("DictionaryManageAction.AddCargoAccess",mUser.rentid);
        String name=et_worksdetail_name.getText().toString();
        if (name.equals("")){
            ToastUtil.showToast("请填写名称");
            isLoading=false;
            return;
        }
        paramats.setParameter("name",name);
        paramats.setParameter("remark",et_worksdetail_remark.getText().toString());
        String typeids;
        // Both boxes checked gives "30,31", only chuhuo gives "31" and only jinhuo gives "30".
        // Each string passes through StringUtil.subZeroAndDot before it is sent.
        if (cb_worksdetail_jinhuo.isChecked()&&cb_worksdetail_chuhuo.isChecked()){
            typeids= StringUtil.subZeroAndDot("30,31");
        }else{
            if (cb_worksdetail_chuhuo.isChecked()){
                typeids= StringUtil.subZeroAndDot("31");
            }else  if(cb_worksdetail_jinhuo.isChecked()){
                typeids=StringUtil.subZeroAndDot("30");
            }else {
                ToastUtil.showToast("请在用途中选择进货或者出货");
                isLoading=false;
                return;
            }
        }
        paramats.setParameter("typeids",typeids);
        // The dialog shown here is dismissed in both callbacks of UpdateWorksInfoListener.
        showLoadDialog();
        new ApiCaller2(new UpdateWorksInfoListener(this)).entrace(Constant.getErpUrl(this), paramats,this,false);

    }

    private class UpdateWorksInfoListener extends DefaultHttpCallback {
        public UpdateWorksInfoListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String response) {
            dismissLoadDialog();
            MobclickAgent.onEvent(AddWorksActivity.this,"working_add", UmengparameterUtils.setParameter());//添加工作区
            StatService.onEvent(AddWorksActivity.this,"working_add","working_add",1,UmengparameterUtils.setParameter());
            //有信息的时候
            LogFactory.createLog().i(response);
            ReturnValue value = GsonUtil.getPerson(response, ReturnValue.class);
            ToastUtil.showToast(value.Message);
            Intent intent=new Intent();
            // RESULT_OK with an empty intent tells the launching screen that an entry was added;
            // no data is carried back.
            setResult(RESULT_OK,intent);
            finish();
        }

        @Override
        public void onResponseFailed(String Error) {
            dismissLoadDialog();
            isLoading=false;
            ReturnValue value = GsonUtil.getPerson(Error, ReturnValue.class);
            // Falls back to the server_error string when the body does not parse or its Message is
            // empty.
            if(value!=null&&!StringUtil.isEmpty(value.Message)){
                ToastUtil.showToast(AddWorksActivity.this,value.Message);
            }else{
                ToastUtil.showToast(AddWorksActivity.this, getString(R.string.server_error));
            }
        }

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.title_sure:
                // A tap while a request is pending does not send again; it only dismisses the
                // loading dialog, and isLoading stays true until the reply arrives.
                if (!isLoading){
                    isLoading=true;
                    addWorksInfo();
                }else{
                    dismissLoadDialog();
                }

                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
