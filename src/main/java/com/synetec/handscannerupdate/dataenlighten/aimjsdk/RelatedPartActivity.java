/*
 * Looks up the parts related to the part handed in and lists them. The lookup takes two steps:
 * queryPartsByKey searches by the part's standard name, and its result string goes to
 * getEPCRefProd. The part list that getEPCRefProd returns replaces the contents of mList, which is
 * the same list the adapter shows.
 */
package com.synetec.handscannerupdate.dataenlighten.aimjsdk;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mj.sdk.bean.QueryPartsByKeyRequesParams;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.synetec.handscanner.R;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.adapter.DrawProdAdapter;
import com.synetec.handscannerupdate.dataenlighten.aimjsdk.bean.PartBean;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkCallback;
import com.synetec.handscannerupdate.market.mark_up.mvp.DrawMarkModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Parts related to the part passed in the "partBean" extra: the parts found for its standard name
 * on the current car, each with its position number on the drawing.
 */
public class RelatedPartActivity extends BaseActivity implements View.OnClickListener {

    PartBean partBean;
    /**
     * Owned by this activity and shared with drawProdAdapter. It is cleared and refilled in place,
     * so the adapter keeps showing the same list object.
     */
    List<PartBean> mList = new ArrayList<>();
    DrawProdAdapter drawProdAdapter;
    DrawMarkModel drawMarkModel = new DrawMarkModel();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_related_part);
        // A missing extra leaves partBean null. The title then shows empty text and no lookup
        // runs, so the list stays empty.
        partBean = getIntent().getParcelableExtra("partBean");
        ((TextView) findViewById(R.id.title)).setText(partBean == null ? "" : StringUtil.parseEmpty(partBean.getStandardPartName()));
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        ListView lv = (ListView) findViewById(com.mj_library.R.id.lv);
        drawProdAdapter = new DrawProdAdapter(this, mList);
        lv.setAdapter(drawProdAdapter);
        if (partBean != null) {
            drawMarkModel.queryPartsByKey(this, partBean.getStandardPartName(), false, QueryPartsByKeyRequesParams.QueryMode.Initial,
                    partListResult -> {
                        // An empty search result ends the chain with a toast, so getEPCRefProd
                        // only ever receives a non-empty result.
                        if (StringUtil.isEmpty(partListResult)) {
                            ToastUtil.showToast("暂无相关配件");
                            return;
                        }
                        drawMarkModel.getEPCRefProd(this, partListResult, new DrawMarkCallback.IGetEPCProdsCallback() {
                            @Override
                            public void getEPCProd(String key, List<PartBean> list) {
                                // Clearing first replaces the old rows instead of appending to
                                // them, and the notify call is what makes the ListView redraw.
                                mList.clear();
                                mList.addAll(list);
                                drawProdAdapter.notifyDataSetChanged();
                            }

                            @Override
                            public void failue() {
                                // On failure the list keeps its previous rows and only the toast
                                // appears.
                                ToastUtil.showToast("暂无相关配件");
                            }
                        });
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Only the back button finishes the activity; the tracking call below runs for every
        // click.
        if (v.getId() == com.mj_library.R.id.rl_back) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
