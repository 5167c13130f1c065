/*
 * Shows a view pager holding a single ConserveInformationListFragment, with a close image that
 * finishes the activity. The fragment list is filled in initView before the adapter is set, and
 * the adapter works through the support fragment manager, so the pager has exactly one page.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BaseViewPagerAdapter;
import com.synetec.handscanner.util.MyViewPager;
import com.synetec.handscannerupdate.vin_recognition.fragment.ConserveInformationListFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

public class ClassNameCutDialogActivity extends BaseActivity
{
    @BindView(R.id.vp)
    MyViewPager vp;
    ArrayList<Fragment> fragments = new ArrayList<>();
    ConserveInformationListFragment conserveInformationListFragment;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_name_cut_dialog);
        ButterKnife.bind(this);
        initView();
    }

    public void initView() {
        //设置fragment
        conserveInformationListFragment=new ConserveInformationListFragment();
        fragments.add(conserveInformationListFragment);
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragments));
    }
    /**
     * Every click is also reported to the analytics tracker, after finish is requested.
     */
    @OnClick({R.id.img_x})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.img_x) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
