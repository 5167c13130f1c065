/*
 * Edits one time-limited discount entry that arrives as a serialized SecondKillAndGroupBuy intent
 * extra. onCreate reads the extra first and then fills the product image, name, dates and
 * home-page checkbox from it. Tapping either date label opens a date dialog that writes a
 * year-month-day string into that label, and the checkbox keeps isindex at 1 or 0. Save builds an
 * "ActivityAction.ActivityEdit" request from the logged-in user, the entry's ids and state, and
 * the current field and label text, and the inner listener closes the loading dialog and shows the
 * server's message when the call returns.
 */
package com.synetec.handscanner.manage.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.image.ImageLoader;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.model.SecondKillAndGroupBuy;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Calendar;

//限时编辑
public class TimeLimitEditActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These labels hold both the shown and the submitted dates, since save sends their text as it
     * stands.
     */
    TextView tvBeginTime, tvEndTime;
    /**
     * Null when the intent has no such extra; then the fields stay blank and save returns without
     * sending anything.
     */
    SecondKillAndGroupBuy secondkillandgroupbuy;
    EditText etPriceSpike, etSpikeCount, etLimitCount, etRemark;
    /**
     * Written only by the checkbox listener and the pre-check in initView, and sent as the isindex
     * parameter on save.
     */
    int isindex = 0;//是否推荐到首页

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_time_limit_editor);
        // initDate must run first so that secondkillandgroupbuy is set before initView reads it.
        initDate();
        initView();
    }

    private void initDate() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields null here, which initView and activityEdit both check for.
            secondkillandgroupbuy = (SecondKillAndGroupBuy) intent.getSerializableExtra("secondkillandgroupbuy");
        }
    }

    private void initView() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("限时打折编辑");
        findViewById(R.id.tv_save).setOnClickListener(this);
        ImageView ivProduct = (ImageView) findViewById(R.id.iv_product);
        TextView tvNo = (TextView) findViewById(R.id.tv_no);
        TextView tvName = (TextView) findViewById(R.id.tv_name);
        tvBeginTime = (TextView) findViewById(R.id.tv_begin_time);
        tvBeginTime.setOnClickListener(this);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        tvEndTime.setOnClickListener(this);
        etPriceSpike = (EditText) findViewById(R.id.et_price_spike);
        etSpikeCount = (EditText) findViewById(R.id.et_spike_count);
        etLimitCount = (EditText) findViewById(R.id.et_limit_count);
        etRemark = (EditText) findViewById(R.id.et_activity_desc);

        CheckBox checkBox = (CheckBox) findViewById(R.id.cb_index);
        // Registered before the pre-check below, so setChecked(true) there also runs this listener
        // and records a tracking event.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    isindex = 1;
                } else {
                    isindex = 0;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        if (secondkillandgroupbuy != null) {
            // Only an item already recommended (isindex parses to exactly 1) pre-checks the box.
            // The state is sent unchanged on save.
            if (StringUtil.parseDouble(secondkillandgroupbuy.isindex) == 1) {
                checkBox.setChecked(true);
                isindex = 1;
            }
            if (!StringUtil.isEmpty(secondkillandgroupbuy.imageurl)) {
                new ImageLoader(this).DisplayImage(secondkillandgroupbuy.imageurl, ivProduct, false);
            }
            tvName.setText(secondkillandgroupbuy.prodname);
            // A stored date is parsed with parseDate2 and reformatted with formatDate for display;
            // an empty source leaves the label blank.
            String begiinTime = "";
            if (!StringUtil.isEmpty(secondkillandgroupbuy.begindate)) {
                begiinTime = StringUtil.formatDate(StringUtil.parseDate2(secondkillandgroupbuy.begindate));
            }
            tvBeginTime.setText(begiinTime);
            String endTime = "";
            if (!StringUtil.isEmpty(secondkillandgroupbuy.enddate)) {
                endTime = StringUtil.formatDate(StringUtil.parseDate2(secondkillandgroupbuy.enddate));
            }
            tvEndTime.setText(endTime);
        }
    }

    @Override
    public void onClick(View view) {
        // The begin label opens the dialog with 1 and the end label with 0, which showDateDialog
        // uses to choose the target label.
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.tv_begin_time:
                showDateDialog(1);
                break;
            case R.id.tv_end_time:
                showDateDialog(0);
                break;
            case R.id.tv_save:
                activityEdit();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void activityEdit() {

        // Without a logged-in user, any loading dialog is closed and a toast is shown instead of
        // sending the request.
        if (mUser == null) {
            if (null != loadDialog && !this.isFinishing()) {
                loadDialog.dismiss();
            }
            ToastUtil.showToast(getApplicationContext(), getString(R.string.no_login));
            return;
        }
        if (secondkillandgroupbuy == null) return;

        Paramats paramats = new Paramats("ActivityAction.ActivityEdit", mUser.rentid);
        paramats.setParameter("rentid", mUser.rentid);
        paramats.setParameter("chainid", mUser.chainid);
        paramats.setParameter("userid", mUser.userid);
        paramats.setParameter("usertoken", userToken);
        // mid passes the double that parseDouble returns, while pid below is cut to int, so an id
        // of "12" gives 12.0 here and 12 there.
        paramats.setParameter("mid", StringUtil.parseDouble(secondkillandgroupbuy.id));
        paramats.setParameter("secondkillqty", etSpikeCount.getText().toString());
        paramats.setParameter("limitqty", etLimitCount.getText().toString());
        paramats.setParameter("price", etPriceSpike.getText().toString());
        paramats.setParameter("pid", (int) StringUtil.parseDouble(secondkillandgroupbuy.prodid));
        // iscoupon and flag are fixed values, and state is passed through from the loaded entry.
        paramats.setParameter("iscoupon", 1);
        paramats.setParameter("state", secondkillandgroupbuy.state);
        paramats.setParameter("remark", etRemark.getText().toString());
        paramats.setParameter("flag", 2);
        // Both dates go as label text, so the format is either the formatDate output from loading
        // or the dialog's unpadded year-month-day.
        paramats.setParameter("end", tvEndTime.getText().toString());
        paramats.setParameter("begin", tvBeginTime.getText().toString());
        paramats.setParameter("isindex", isindex);
        paramats.setParameter("name", secondkillandgroupbuy.prodname);
        // The result is handled by TimeLimitEditListener; the activity stays open after a save.
        new ApiCaller2(new TimeLimitEditListener(this)).
                entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    /**
     * isBeginOrEnd 1 targets the begin label and 0 the end label; any other value changes neither
     * and only records the tracking event.
     */
    private void showDateDialog(final int isBeginOrEnd) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_date, null);
        final DatePicker datePicker = (DatePicker) inflate.findViewById(R.id.dataPicker);

        // The picker always starts at today's date, not at the date the label already shows.
        Calendar calendar = Calendar.getInstance();
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));

        new AlertDialog.Builder(this).setTitle("设置日期")
                .setView(inflate)                    //dialog布局文件
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        int year = datePicker.getYear();
                        int day = datePicker.getDayOfMonth();
                        // DatePicker months count from 0, so 1 is added; month index 2 becomes 3,
                        // and no zero padding is applied to month or day.
                        int month = datePicker.getMonth() + 1;
                        if (isBeginOrEnd == 1) {
                            String date = year + "-" + month + "-" + day;
                            tvBeginTime.setText(date);
                        } else if (isBeginOrEnd == 0) {
                            String date = year + "-" + month + "-" + day;
                            tvEndTime.setText(date);
                        }
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .show();
    }

    /**
     * An inner class, so it can reach the activity's loadDialog and isFinishing.
     */
    class TimeLimitEditListener extends DefaultHttpCallback {

        public TimeLimitEditListener(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String json) {
            // The dialog is dismissed only while the activity is not finishing, as its window may
            // already be gone.
            if (null != loadDialog && !TimeLimitEditActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            // A successful response shows the Message text parsed from the server's JSON.
            ReturnValue object = GsonUtil.getPerson(json, ReturnValue.class);
            ToastUtil.showToast(getApplicationContext(), object.Message);
        }

        @Override
        public void onResponseFailed(String json) {
            if (null != loadDialog && !TimeLimitEditActivity.this.isFinishing()) {
                loadDialog.dismiss();
            }
            // When the body does not parse into a ReturnValue, the generic server_error text is
            // shown instead.
            ReturnValue object = GsonUtil.getPerson(json, ReturnValue.class);
            if (object != null) {
                ToastUtil.showToast(getApplicationContext(), object.Message);
            } else {
                ToastUtil.showToast(getApplicationContext(), getString(R.string.server_error));
            }
        }
    }
}
