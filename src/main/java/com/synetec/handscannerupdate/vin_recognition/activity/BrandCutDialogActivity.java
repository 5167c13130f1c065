/*
 * Shows a dialog-style screen whose view pager holds a single QuickWearPartDialogFragment. On the
 * subscribe tap it reads the fragment's selected left and top list entries and opens
 * BrandSubscriptionActivity, passing them as the "className" and "categoryStr" extras. The close
 * icon finishes the screen.
 */
package com.synetec.handscannerupdate.vin_recognition.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.BaseViewPagerAdapter;
import com.synetec.handscanner.util.MyViewPager;
import com.synetec.handscannerupdate.vin_recognition.fragment.QuickWearPartDialogFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;

/**
 *   品牌订阅弹窗
 */
public class BrandCutDialogActivity extends BaseActivity {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and are not set before that call.
     */
    @BindView(R.id.img_x)
    ImageView imgX;
    @BindView(R.id.tv_subscription)
    TextView tvSubscription;
    @BindView(R.id.vp)
    MyViewPager vp;

    ArrayList<Fragment> fragments = new ArrayList<>();
    QuickWearPartDialogFragment quickWearPartFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_cut_dialog);
        // Binding has to follow setContentView, because the required views are looked up in the
        // content layout.
        ButterKnife.bind(this);
        initView();
    }
    
    public void initView(){
        // Reuses a fragment the fragment manager restored after recreation, so no second instance
        // is added; if several match, the last one wins.
        for (Fragment f : getSupportFragmentManager().getFragments()) {
            if (f instanceof QuickWearPartDialogFragment) {
                quickWearPartFragment = (QuickWearPartDialogFragment) f;
            }
        }
        if (quickWearPartFragment == null) {
            quickWearPartFragment = new QuickWearPartDialogFragment();
        }

        // The list is only added to here, and initView runs once from onCreate, so the pager gets
        // one page.
        fragments.add(quickWearPartFragment);
        vp.setAdapter(new BaseViewPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @OnClick({R.id.tv_subscription, R.id.img_x})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_subscription://马上订阅

                // Both values stay empty when no entry is selected.
                String className = "";
                String categoryStr = "";
                // If several entries are selected, the last one wins. Index 0 always gives an
                // empty string; for example, a selection at index 2 gives that entry's className.
                for (int i = 0; i < quickWearPartFragment.mListLefts.size(); i++) {
                    if (quickWearPartFragment.mListLefts.get(i).isSelect) {
                        if (i == 0){
                            className = "";
                        }else {
                            className = quickWearPartFragment.mListLefts.get(i).className;
                        }
                    }
                }

                // Applies the same rule to the top list using categoryName: a selection at index 0
                // gives an empty string, and otherwise the selected entry's categoryName is used.
                for (int i = 0; i < quickWearPartFragment.mListTops.size(); i++) {
                    if (quickWearPartFragment.mListTops.get(i).isSelect) {
                        if (i == 0){
                            categoryStr = "";
                        }else {
                            categoryStr = quickWearPartFragment.mListTops.get(i).categoryName;
                        }
                    }
                }
                
                // The intent carries only extras; the helper is given the target class to open
                // separately.
                Intent intent = new Intent();
                intent.putExtra("className", className);
                intent.putExtra("categoryStr", categoryStr);
                MyAppUtils.startActivityDataWithIntent(BrandCutDialogActivity.this, BrandSubscriptionActivity.class,intent);


                break;
            case R.id.img_x:
                finish();
                break;
        }
        // Runs after the switch for both click targets, reporting the click to the analytics
        // auto-track helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
