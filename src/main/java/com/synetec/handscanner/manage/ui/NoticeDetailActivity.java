/*
 * Shows one notice that the list screen passes as the serializable extra "currentNoticeMessage":
 * its title, formatted creation date, content, and read-only check boxes for pinned state and
 * audience. initData must run before initView, because initView fills the views from the field
 * that initData sets.
 */
package com.synetec.handscanner.manage.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.model.NoticeMessage;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 通知详情
 */

public class NoticeDetailActivity extends BaseActivity implements View.OnClickListener {

    NoticeMessage mCurrentNoticeMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_detail);
        initData();
        initView();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null if the extra is absent, and initView then leaves the text and boxes
            // unfilled.
            mCurrentNoticeMessage = (NoticeMessage) intent.getSerializableExtra("currentNoticeMessage");
        }
    }

    private void initView() {
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("通知详情");
        findViewById(R.id.rl_back).setOnClickListener(this);

        TextView tvNtoceTitle = (TextView) findViewById(R.id.tv_notice_title);
        TextView tvNoticeDate = (TextView) findViewById(R.id.tv_notice_date);
        TextView tvNoticeContent = (TextView) findViewById(R.id.tv_notice_content);

        CheckBox cbTop = (CheckBox) findViewById(R.id.cb_top);
        // All three boxes are disabled, so they only display values and cannot be changed.
        cbTop.setEnabled(false);
        CheckBox cbCustom = (CheckBox) findViewById(R.id.cb_all_custom);
        CheckBox cbStaff = (CheckBox) findViewById(R.id.cb_all_staff);
        cbCustom.setEnabled(false);
        cbStaff.setEnabled(false);

        if (null != mCurrentNoticeMessage) {
            tvNtoceTitle.setText(mCurrentNoticeMessage.title);
            tvNoticeDate.setText(StringUtil.formatDateTime(StringUtil.parseDate2(mCurrentNoticeMessage.createdate)));
            tvNoticeContent.setText(mCurrentNoticeMessage.content);
            // istop is parsed as a number; only a value of 1 checks the pinned box.
            if (StringUtil.parseDouble(mCurrentNoticeMessage.istop) == 1) {
                cbTop.setChecked(true);
            } else {
                cbTop.setChecked(false);
            }
            // msgtype 1 checks staff, 2 checks customers, and 3 checks both; any other value
            // leaves both boxes as the layout set them.
            if (StringUtil.parseDouble(mCurrentNoticeMessage.msgtype)==1) {
                cbStaff.setChecked(true);
            } else if (StringUtil.parseDouble(mCurrentNoticeMessage.msgtype)==2) {
                cbCustom.setChecked(true);
            } else if (StringUtil.parseDouble(mCurrentNoticeMessage.msgtype)==3) {
                cbCustom.setChecked(true);
                cbStaff.setChecked(true);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


}
