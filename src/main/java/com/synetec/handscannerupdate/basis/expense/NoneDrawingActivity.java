/*
 * Shows a titled screen with a vertical list of NoneDrawingBean rows and a back button that closes
 * it. onCreate must call setContentView before ButterKnife.bind, because binding looks up the four
 * annotated views inside that layout. After that the list and its adapter are attached to the
 * RecyclerView. Clicks come back through onClick, which this activity implements itself.
 */
package com.synetec.handscannerupdate.basis.expense;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mj_library.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscannerupdate.basis.expense.adapter.NoneDrawingAdapter;
import com.synetec.handscannerupdate.basis.expense.bean.NoneDrawingBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName:NoneDrawingActivity
 * @PackageName:com.synetec.handscannerupdate.basis.expense
 * @Description:   无图号产品
 */
public class NoneDrawingActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(butterknife.R.id.title)
    TextView tvTitle;
    @BindView(com.synetec.handscanner.R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(com.synetec.handscanner.R.id.rv)
    RecyclerView rv;
    /**
     * Filled in onCreate with four default-constructed beans, and the list is then handed to the
     * adapter.
     */
    List<NoneDrawingBean> mList=new ArrayList<>();
    NoneDrawingAdapter noneDrawingAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.synetec.handscanner.R.layout.activity_none_drawing);
        ButterKnife.bind(this);
        rlBack.setOnClickListener(this);
        // The search area in the shared header layout is hidden on this screen, while the title
        // text is set by hand.
        rlSearch.setVisibility(View.GONE);
        tvTitle.setText("无图号产品");
        mList.add(new NoneDrawingBean());
        mList.add(new NoneDrawingBean());
        mList.add(new NoneDrawingBean());
        mList.add(new NoneDrawingBean());
        // Vertical orientation, not reversed, so the first bean in mList is drawn at the top.
        rv.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        noneDrawingAdapter=new NoneDrawingAdapter(this,mList);
        rv.setAdapter(noneDrawingAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
        }
        // This runs after the switch for every click, so back-button taps are tracked even though
        // finish has already been requested.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
