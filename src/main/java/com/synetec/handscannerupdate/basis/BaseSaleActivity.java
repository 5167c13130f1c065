/*
 * Shows a sales screen titled "销售". onCreate installs the layout, reads the page type from the
 * launching intent, then wires the views. The product list gets five empty-string rows through
 * ProductDetailAdapt. Two links, tv_expand and tv_shrike, swap visibility between ly_expand and
 * ly_produce_enter2. Each click is handled first and then reported to the analytics click tracker.
 */
package com.synetec.handscannerupdate.basis;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.ListView4ScrollView;
import com.synetec.handscannerupdate.warehouse.adapt.ProductDetailAdapt;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：销售
 */

public class BaseSaleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These two layouts are kept as fields because onClick toggles them long after initView has
     * returned.
     */
    LinearLayout lyProduceEnter2, lyProduceEntershenhe, ly_expand;
    /**
     * Set from the "pagetype" extra in initData, and left at 0 when the intent is null or the
     * extra is absent.
     */
    int pagetype = 0;//页面类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_basic_sale);

        // Both calls follow setContentView, because initView looks up views by id in
        // activity_u_basic_sale and findViewById finds nothing before a layout is set.
        initData();
        initView();
    }

    private void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            pagetype = intent.getIntExtra("pagetype", 0);
        }
    }

    private void initView() {
        RelativeLayout rl_back = (RelativeLayout) findViewById(com.mj_library.R.id.rl_back);
        View rl_search = findViewById(R.id.rl_search);
        TextView title = (TextView) findViewById(butterknife.R.id.title);

        rl_search.setVisibility(View.GONE);//隐藏搜索按钮

        rl_back.setOnClickListener(this);

        title.setText("销售");

        ListView4ScrollView lsitView = (ListView4ScrollView) findViewById(R.id.lsitView);
        // Five empty strings give the adapter five items, so the list draws five rows.
        List<Object> l = new ArrayList<>();
        l.add("");
        l.add("");
        l.add("");
        l.add("");
        l.add("");
        lsitView.setAdapter(new ProductDetailAdapt(this, 0, l));

        RelativeLayout rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        lyProduceEnter2 = (LinearLayout) findViewById(R.id.ly_produce_enter2);
        TextView tv_money = (TextView) findViewById(R.id.tv_money);
        TextView tv_receive_money = (TextView) findViewById(R.id.tv_receive_money);
        TextView tv_expand = (TextView) findViewById(R.id.tv_expand);//展开
        tv_expand.setOnClickListener(this);
        ly_expand = (LinearLayout) findViewById(R.id.ly_expand);
        TextView tv_receive = (TextView) findViewById(R.id.tv_receive);
        TextView tv_tuihuo = (TextView) findViewById(R.id.tv_tuihuo);
        TextView tv_delete = (TextView) findViewById(R.id.tv_delete);
        TextView tv_shrike = (TextView) findViewById(R.id.tv_shrike);//收起

        tv_expand.setOnClickListener(this);
        tv_shrike.setOnClickListener(this);



    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            // Expanding shows ly_expand and hides ly_produce_enter2, and collapsing does the
            // reverse, so after either click exactly one of the two is visible.
            case R.id.tv_expand:
                ly_expand.setVisibility(View.VISIBLE);
                lyProduceEnter2.setVisibility(View.GONE);
                break;
            case R.id.tv_shrike:
                ly_expand.setVisibility(View.GONE);
                lyProduceEnter2.setVisibility(View.VISIBLE);
                break;


        }
        // Runs after the switch for every clicked view, including the back button, which has
        // already called finish().
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
