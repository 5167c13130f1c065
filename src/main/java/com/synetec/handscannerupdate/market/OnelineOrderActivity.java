/*
 * Hosts one fragment in the fl_content container, chosen by the integer "type" intent extra that
 * onCreate reads before building the view. Type 1 shows the shop-payment fragment with the header
 * hidden, type 4 shows the message list, and any other value shows the order fragment with a title
 * picked by type. The back control closes the activity.
 */
package com.synetec.handscannerupdate.market;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.manage.fragment.MessageListFragment;
import com.synetec.handscanner.manage.fragment.PayShopManageFragment;
import com.synetec.handscanner.manage.ui.PayOrderManageFragment2;
import com.synetec.handscanner.ui.BaseActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class OnelineOrderActivity extends BaseActivity implements View.OnClickListener {
    private TextView tvTitle;
    int type ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_order);
        // Must run before initView, which branches on the type read here.
        initDta();
        initView() ;
    }
    private void initDta() {
        // A missing extra yields 0, which falls through to the order fragment titled "网上订单".
        type = getIntent().getIntExtra("type", 0);
    }

    private void initView() {
        tvTitle =findViewById(com.mj_library.R.id.tv_title) ;
        // This branch hides the header and registers no back click listener.
        if(type==1){
            PayShopManageFragment payShopManageFragment = new PayShopManageFragment();
            Bundle pa = new Bundle();
            pa.putInt("type",1);
            payShopManageFragment.setArguments(pa);
            findViewById(R.id.ly_head).setVisibility(View.GONE);
            // Allowing state loss avoids the exception a plain commit throws once the activity's
            // state has been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, payShopManageFragment).commitAllowingStateLoss();
        }else {
            if(type==4) {
                tvTitle.setText("消息");
                findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
                MessageListFragment messageListFragment = new MessageListFragment();
                Bundle pa = new Bundle();
                pa.putInt("newversion", 1);
                messageListFragment.setArguments(pa);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, messageListFragment).commitAllowingStateLoss();
            }
            else {
                if(type==3){
                    tvTitle.setText("订单");
                }else {
                    tvTitle.setText("网上订单");
                }
                PayOrderManageFragment2 payOrderManageFragment = new PayOrderManageFragment2();
                Bundle pa = new Bundle();
                pa.putInt("newversion", 1);
                payOrderManageFragment.setArguments(pa);
                getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, payOrderManageFragment).commitAllowingStateLoss();
                findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
            }

        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==com.mj_library.R.id.rl_back){
            finish();
        }
        // Every click is reported to analytics, including the one that finishes the activity.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setTitle(String content){
        // tvTitle is null until initView runs, so earlier calls are ignored.
        if(tvTitle!=null){
            tvTitle.setText(content);
        }
    }
}
