/*
 * Screen for a digital employee's 30-day chat record. openActivity puts the employee id and IM id
 * into the launching Intent, and onCreate reads them back under the same keys after inflating the
 * layout and binding views. Only the back control is wired to a click handler; it closes the
 * screen. No data is loaded or bound to the RecyclerView in the code shown.
 */
package com.synetec.handscannerupdate.digitalemployees.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mj_library.R;
import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.widget.MyRoundedImageView;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

/**
 * 30天聊天记录
 */
public class DigitalEmployees30DaysChatActivity extends BaseActivity {


    @BindView(R.id.rl_back)
    RelativeLayout rlBack;

    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.img_title)
    MyRoundedImageView imgTitle;

    @BindView(R.id.tv_name)
    TextView tvName;

    /**
     * This view and the layout come from com.synetec.handscanner.R while the other bindings use
     * com.mj_library.R; every id must exist in the inflated layout.
     */
    @BindView(com.synetec.handscanner.R.id.rv)
    RecyclerView rv;

    /**
     * Filled from the launching Intent in onCreate and null if the extra was not supplied.
     */
    String digitalEmployeesId;
    String digitalEmployeesImid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must run before ButterKnife.bind, or the bound views would not be found.
        setContentView(com.synetec.handscanner.R.layout.activity_digital_employees30_days_chat);
        ButterKnife.bind(this);
        digitalEmployeesId = getIntent().getStringExtra("digitalEmployeesId");
        digitalEmployeesImid = getIntent().getStringExtra("digitalEmployeesImid");
    }

    @Override
    protected void isImmersionBarEnabled(boolean autoStatusBarDarkModeEnable, boolean autoNavigationBarDarkModeEnable, View headerView) {
        // Ignores its arguments and always passes true, false and null to the base implementation.
        super.isImmersionBarEnabled(true, false, null);
    }

    /**
     * The extra keys here must match the ones read in onCreate exactly, or the values arrive as
     * null.
     */
    public static void openActivity(Activity activity, String digitalEmployeesId, String digitalEmployeesImid) {
        Intent intent = new Intent();
        intent.putExtra("digitalEmployeesId", digitalEmployeesId);
        intent.putExtra("digitalEmployeesImid", digitalEmployeesImid);
        MyAppUtils.startActivityDataWithIntent(activity, DigitalEmployees30DaysChatActivity.class, intent);
    }

    @OnClick({R.id.rl_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
        // Sits after the switch, so the analytics click event is recorded for every bound click,
        // including the back click that finishes the screen.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

}
