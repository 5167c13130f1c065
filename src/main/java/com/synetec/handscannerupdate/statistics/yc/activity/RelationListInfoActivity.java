/*
 * Shows the details of one replacement relation passed in by intent: start and end material names
 * and drawing numbers, the relation and description text, and a list of supporting entries. A
 * click on the extract view sends the drawing number from the second extra to the ERP server's
 * product pick action and only shows the server's message. isButtonClick is cleared when a request
 * starts and set again in both callbacks, so only one extract request runs at a time.
 */
package com.synetec.handscannerupdate.statistics.yc.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.Constant;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.GsonUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.statistics.yc.adapter.RelationListInfoAdapter;
import com.synetec.handscannerupdate.statistics.yc.modle.YCPlatenDataInfoListModle;
import com.synetec.handscannerupdate.statistics.yc.modle.YCPlatenDataListModle;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class RelationListInfoActivity extends BaseActivity implements View.OnClickListener {


    TextView tv_extract;
    TextView tv_info;
    TextView tv_startName, tv_startDrawno;
    TextView tv_endName, tv_endDrawno, tv_replace_nameOnly;

    LinearLayout lr_lv;
    ListView lv;


    /**
     * Required intent extra; initView and serHeadData read it without a null check, so the screen
     * cannot open without it.
     */
    YCPlatenDataInfoListModle ycPlatenDataInfoListModle;
    RelationListInfoAdapter relationListInfoAdapter;

    /**
     * Second intent extra, read only when extract is clicked, for its mat_draw_num.
     */
    YCPlatenDataListModle ycPlatenDataListModle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_relation_list_info);
        ycPlatenDataInfoListModle = (YCPlatenDataInfoListModle) getIntent().getSerializableExtra("ycPlatenDataInfoListModle");
        ycPlatenDataListModle = (YCPlatenDataListModle) getIntent().getSerializableExtra("ycPlatenDataListModle");
        initView();
    }

    //初始化控件
    public void initView() {
        findViewById(R.id.rl_search).setVisibility(View.GONE);
        findViewById(com.mj_library.R.id.rl_back).setOnClickListener(this);
        ((TextView) findViewById(butterknife.R.id.title)).setText("替换详情");
        tv_extract = findViewById(R.id.tv_extract);
        tv_info = findViewById(R.id.tv_info);
        tv_startName = findViewById(R.id.tv_startName);
        tv_startDrawno = findViewById(R.id.tv_startDrawno);
        tv_endName = findViewById(R.id.tv_endName);
        tv_endDrawno = findViewById(R.id.tv_endDrawno);
        tv_replace_nameOnly = findViewById(R.id.tv_replace_nameOnly);

        tv_extract.setOnClickListener(this);

        lr_lv = findViewById(R.id.lr_lv);
        lv = findViewById(com.mj_library.R.id.lv);
        // The adapter shows supportLists; serHeadData hides the list container when that list is
        // empty.
        relationListInfoAdapter = new RelationListInfoAdapter(RelationListInfoActivity.this,ycPlatenDataInfoListModle.supportLists);
        lv.setAdapter(relationListInfoAdapter);

        //填充头部数据
        serHeadData();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == com.mj_library.R.id.rl_back) {
            finish();
        } else if (id == R.id.tv_extract) {
            // A click while a request is pending only warns and dismisses the dialog; tracking is
            // called here because the return skips the call at the end.
            if (!isButtonClick) {
                dismissLoadDialog();
                ToastUtil.showmToast(RelationListInfoActivity.this, "请求太快啦，正在玩命请求数据哦！");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // Cleared before the request, so repeated taps are rejected until a callback sets it
            // back; it starts true, so the first click is allowed.
            isButtonClick = false;
            getProductActionPickYuChaiProdInfo();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    //设置头部数据
    public void serHeadData() {
        tv_info.setText(ycPlatenDataInfoListModle.description);
        tv_startName.setText(ycPlatenDataInfoListModle.start_mat_name);
        tv_startDrawno.setText(ycPlatenDataInfoListModle.start_mat_draw_num);
        tv_endName.setText(ycPlatenDataInfoListModle.end_mat_name);
        tv_endDrawno.setText(ycPlatenDataInfoListModle.end_mat_draw_num);

        tv_replace_nameOnly.setText(ycPlatenDataInfoListModle.relation);

        // supportLists must be non-null; an empty one hides lr_lv, so no empty list area is shown.
        if (ycPlatenDataInfoListModle.supportLists.size() != 0) {
            lr_lv.setVisibility(View.VISIBLE);
        } else {
            lr_lv.setVisibility(View.GONE);
        }
    }

    // 防止重复点击提取
    private boolean isButtonClick = true;

    //按图号提取商品信息
    protected void getProductActionPickYuChaiProdInfo() {
        showLoadDialog();
        Paramats paramats = new Paramats("ProductAction.PickYuChaiProdInfo", mUser.rentid);
        // Sends the drawing number of ycPlatenDataListModle, not the start or end numbers shown on
        // screen.
        paramats.setParameter("drawingno", ycPlatenDataListModle.mat_draw_num);
        new ApiCaller2(new GetProductActionPickYuChaiProdInfo(this)).entrace(Constant.getErpUrl(this), paramats, this, false);
    }

    private class GetProductActionPickYuChaiProdInfo extends DefaultHttpCallback {

        public GetProductActionPickYuChaiProdInfo(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            dismissLoadDialog();
            // Reset before parsing, so any response re-enables the extract click; only its Message
            // is shown and nothing else from it is kept.
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(result, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(RelationListInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(RelationListInfoActivity.this, getString(R.string.server_error));
            }
        }

        @Override
        public void onResponseFailed(String err) {
            dismissLoadDialog();
            // A failure also re-enables extraction, so the user can retry.
            isButtonClick = true;
            ReturnValue returnValue = GsonUtil.getPerson(err, ReturnValue.class);
            if (returnValue != null) {
                ToastUtil.showToast(RelationListInfoActivity.this, returnValue.Message);
            } else {
                ToastUtil.showToast(RelationListInfoActivity.this, getString(R.string.server_error));
            }
        }
    }
}
