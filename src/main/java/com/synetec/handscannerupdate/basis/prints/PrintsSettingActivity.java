/*
 * Edits a printer's IP address and port. A PrinterBean arrives under the "PRINT_DATA_KEY" extra
 * and prefills the two fields. Saving checks that neither field is empty, writes both values into
 * that bean (or a new one), and returns it under the same key with RESULT_OK. Going back just
 * finishes without setting a result.
 */
package com.synetec.handscannerupdate.basis.prints;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class PrintsSettingActivity extends BaseActivity implements View.OnClickListener{
    private EditText etIp;
    private EditText etPort;
    private PrinterBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_setting);
        // Null when the extra is absent. fillData then leaves the fields blank, and save creates a
        // new bean.
        bean = (PrinterBean) getIntent().getSerializableExtra("PRINT_DATA_KEY");
        initView();
        fillData();
    }

    private void fillData(){
        if(bean != null){
            etPort.setText(StringUtil.parseEmpty(bean.port));
            etIp.setText(StringUtil.parseEmpty(bean.ip));

        }
    }
    private void initView() {
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        ((TextView) findViewById(com.mj_library.R.id.tv_title)).setText("打印机设置");
        etIp = findViewById(R.id.et_ip);
        etPort = findViewById(R.id.et_port);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_save:
                save();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    private void save(){
        if(StringUtil.isEmpty(etIp.getText().toString())){
            ToastUtil.showToast(this,"IP地址不能为空");
            return;
        }
        if(StringUtil.isEmpty(etPort.getText().toString())){
            ToastUtil.showToast(this,"端口号不能为空");
            return;
        }
        if(bean == null){
            bean = new PrinterBean();
        }
        bean.ip = etIp.getText().toString();
        bean.port = etPort.getText().toString();
        // Reuses the launching intent as the result, so any other extras it carried also go back
        // to the caller.
        Intent intent = getIntent();
        intent.putExtra("PRINT_DATA_KEY",bean);
        setResult(RESULT_OK,intent);
        finish();
    }
}
