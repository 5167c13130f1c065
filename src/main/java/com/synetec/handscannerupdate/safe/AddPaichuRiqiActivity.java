/*
 * A screen for entering a name and a start and end date, then saving them to the server as a new
 * record with the ElectricFenceAction.AddCloseTime action. Tapping either date field opens one
 * shared date-picker popup. The isStartPag flag, set by the tap, decides which field SaveData
 * fills when the picker returns. Each pick also sends a local broadcast with both current date
 * texts. Tapping the confirm title validates the fields and sends the request, and
 * AddCloseTimeListener handles the reply by showing a toast and closing the screen or showing an
 * error.
 */
package com.synetec.handscannerupdate.safe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.LogFactory;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.basis.model.KeyModel;
import com.synetec.handscannerupdate.wheelview.DataPickerPopWindow;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Calendar;

/**
 * 新增排除日期
 */
public class AddPaichuRiqiActivity extends BaseActivity implements View.OnClickListener, DataPickerPopWindow.PopDataPickerWindow {


    private EditText et_paichu_riqi_name;
    private TextView tv_style_time_chuanJiantimeStart;
    private TextView tv_style_time_chuanJiantimeEnd;

    /**
     * Created on the first date tap and reused after that. Its initial date is therefore the date
     * of the first tap, even if the screen stays open across days.
     */
    DataPickerPopWindow dataPickerPopWindow;
    /**
     * Set to 1 by the start-date tap and to 2 by the end-date tap, and read by SaveData. Any value
     * other than 1, including the default 0, sends the picked date to the end field.
     */
    int isStartPag;
    private EditText et_addcangku_beizhu;
    private CheckBox cb_addcangku_qiyong;
    private EditText et_addcangku_name;
    private TextView tv_addcangku_type;

    private KeyModel keymodel;



    /**
     * Wires the back button, the confirm title, the two date fields and the name field. The search
     * icon is hidden because this screen does not use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_add_paichu_riqi);
        RelativeLayout rl_back = findViewById(com.mj_library.R.id.rl_back);
        rl_back.setOnClickListener(this);
        TextView title = findViewById(butterknife.R.id.title);
        title.setText("新增日期");

        TextView title_sure = findViewById(R.id.title_sure);
        title_sure.setOnClickListener(this);
        title_sure.setVisibility(View.VISIBLE);
        ImageView img_search = findViewById(R.id.img_search);
        img_search.setVisibility(View.INVISIBLE);

        tv_style_time_chuanJiantimeStart = findViewById(R.id.tv_style_time_chuanJiantimeStart);
        tv_style_time_chuanJiantimeEnd = findViewById(R.id.tv_style_time_chuanJiantimeEnd);
        tv_style_time_chuanJiantimeStart.setOnClickListener(this);
        tv_style_time_chuanJiantimeEnd.setOnClickListener(this);
        et_paichu_riqi_name = (EditText) findViewById(R.id.et_paichu_riqi_name);

    }


    /**
     * Checks name, start and end in that order. The first empty one shows its own toast and
     * returns before any request is sent, so only a fully filled form reaches the server. The
     * dates are sent exactly as the picker wrote them into the TextViews.
     */
    private void addCloseTime() {
        Paramats param = new Paramats("ElectricFenceAction.AddCloseTime", mUser.rentid);

        if (et_paichu_riqi_name.getText().toString().equals("")) {
            ToastUtil.showToast("请补充完名称信息");
            return;
        }
        if (tv_style_time_chuanJiantimeStart.getText().toString().equals("")) {
            ToastUtil.showToast("请补充完日期起始时间信息");
            return;
        }

        if (tv_style_time_chuanJiantimeEnd.getText().toString().equals("")) {
            ToastUtil.showToast("请补充完日期结束时间信息");
            return;
        }


        param.setParameter("name", et_paichu_riqi_name.getText().toString());
        param.setParameter("begin_date", tv_style_time_chuanJiantimeStart.getText().toString());
        param.setParameter("end_date", tv_style_time_chuanJiantimeEnd.getText().toString());

        ApiCaller2 apicaller = new ApiCaller2(new AddCloseTimeListener(this));
        // The call is asynchronous. The reply arrives at AddCloseTimeListener, which ends the
        // screen only on success.
        apicaller.entrace("http://203.0.113.10:10004//Hosting/AppServer.asmx/", param, this, false);
    }


    private class AddCloseTimeListener extends DefaultHttpCallback {

        public AddCloseTimeListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            LogFactory.createLog().i(result);
            ReturnValue temp = GsonUtil.getPerson(result, ReturnValue.class);
            ToastUtil.showToast("保存成功");
            Intent intent = new Intent();
            setResult(RESULT_CANCELED, intent);
            finish();
        }

        @Override
        public void onResponseFailed(String result) {
            ReturnValue retVal = GsonUtil.getPerson(result, ReturnValue.class);
            if (retVal != null) ToastUtil.showToast(AddPaichuRiqiActivity.this, retVal.Message);
            else ToastUtil.showToast(AddPaichuRiqiActivity.this, getString(R.string.server_error));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_style_time_chuanJiantimeStart:
                isStartPag = 1;
                Calendar calendar = Calendar.getInstance();
                int year = calendar.get(Calendar.YEAR);
                int month = calendar.get(Calendar.MONTH);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(AddPaichuRiqiActivity.this, year, month, day, 1900, "选择日期");
                    dataPickerPopWindow.setOnBirthdayListener(AddPaichuRiqiActivity.this);
                }
                // Dims the window to 40 percent before showing the popup. A fresh
                // poponDismissListener is attached each time and puts the alpha back to 1 when the
                // popup closes.
                dataPickerPopWindow.backgroundAlpha(this, 0.4f);
                dataPickerPopWindow.setOnDismissListener(new poponDismissListener());
                dataPickerPopWindow.showAtLocation(tv_style_time_chuanJiantimeStart, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.tv_style_time_chuanJiantimeEnd:
                isStartPag = 2;
                Calendar calendar1 = Calendar.getInstance();
                int year1 = calendar1.get(Calendar.YEAR);
                int month1 = calendar1.get(Calendar.MONTH);
                int day1 = calendar1.get(Calendar.DAY_OF_MONTH);
                if (dataPickerPopWindow == null) {
                    dataPickerPopWindow = new DataPickerPopWindow(AddPaichuRiqiActivity.this, year1, month1, day1, 1900, "选择日期");
                    dataPickerPopWindow.setOnBirthdayListener(AddPaichuRiqiActivity.this);
                }
                dataPickerPopWindow.backgroundAlpha(this, 0.4f);
                dataPickerPopWindow.setOnDismissListener(new poponDismissListener());
                dataPickerPopWindow.showAtLocation(tv_style_time_chuanJiantimeStart, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.title_sure:
                addCloseTime();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * 设置添加屏幕的背景透明度
     */
    class poponDismissListener implements PopupWindow.OnDismissListener {
        @Override
        // 在dismiss中恢复透明度
        public void onDismiss() {
            dataPickerPopWindow.backgroundAlpha(AddPaichuRiqiActivity.this, 1f);
        }
    }

    /**
     * After filling the field chosen by isStartPag, this reads both fields back, so the broadcast
     * always carries the pair as it now stands. For example, after an end-only pick with
     * isStartPag 2, timeEnd holds the new date and timeStart is still "". LocalBroadcastManager
     * delivers only to receivers registered in this app's process.
     */
    @Override
    public void SaveData(String birthday) {//单个实现,在组件中用dataPickerPopWindow.setOnBirthdayListener(AddPaichuRiqiActivity.this)来进行监听
        if (isStartPag == 1) {
            tv_style_time_chuanJiantimeStart.setText(birthday);
        } else {
            tv_style_time_chuanJiantimeEnd.setText(birthday);
        }
        //发送广播把时间传递过去
        Intent intent = new Intent("sample.broadcast.Time");
        intent.putExtra("timeStart", tv_style_time_chuanJiantimeStart.getText().toString());
        intent.putExtra("timeEnd", tv_style_time_chuanJiantimeEnd.getText().toString());
        intent.putExtra("pag", "1");
        LocalBroadcastManager.getInstance(AddPaichuRiqiActivity.this).sendBroadcast(intent);
    }


}
