/*
 * Shows an analysis report for the report id passed in the launching Intent: onCreate binds the
 * views, has the presenter set up the pie chart, then asks the model for the report data. The
 * asynchronous callback fills the summary text, the missing-drawing notice and three discount
 * amounts from the first "data" record, and rebuilds the pie chart from the "piescale" list. On
 * failure it hides the chart and the notice. Clicks close the screen, open a product list for the
 * same id, or open a web page, and each click that is handled is passed to the analytics click
 * tracker.
 */
package com.synetec.handscannerupdate.statistics.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.synetec.handscanner.AppContext;
import com.synetec.handscanner.R;
import com.synetec.handscanner.hjui.produce.HjWeiShopActivity;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyIntegerUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscanner.util.ToastUtil;
import com.synetec.handscannerupdate.statistics.modle.ProdListParamtModle;
import com.synetec.handscannerupdate.statistics.modle.SmartAnalyseReportBean;
import com.synetec.handscannerupdate.statistics.mvp.SmartAnalyseCallback;
import com.synetec.handscannerupdate.statistics.mvp.SmartAnalyseModle;
import com.synetec.handscannerupdate.statistics.mvp.SmartAnalyseReportPresenter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能分析报告
 */
public class SmartAnalyseReportActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Ids come from three R classes (library, ButterKnife, app); the binding class must look up
     * the same ones, or the field gets the wrong view or the lookup fails.
     */
    @BindView(com.mj_library.R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(butterknife.R.id.title)
    TextView tvTitle;
    @BindView(R.id.rl_search)
    RelativeLayout rlSearch;
    @BindView(R.id.tv_titleNum)
    TextView tvTitleNum;
    @BindView(R.id.lr_messageTag)
    LinearLayout lrMessageTag;
    @BindView(com.mj_library.R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.mPieChart)
    PieChart mPieChart;
    @BindView(R.id.lr_pieChart)
    LinearLayout lrPieChart;
    @BindView(R.id.tv_six_adiscount)
    TextView tvSixAdiscount;
    @BindView(R.id.tv_three_adiscount)
    TextView tvThreeAdiscount;
    @BindView(R.id.tv_one_adiscount)
    TextView tvOneAdiscount;
    @BindView(R.id.ll_online_school)
    LinearLayout llOnlineSchool;
    @BindView(R.id.tv_intoMore)
    TextView tvIntoMore;

    /**
     * Both are created in onCreate before the first fetch: the presenter prepares and fills the
     * chart, and the model sends the request.
     */
    SmartAnalyseReportPresenter smartAnalyseReportPresenter;
    SmartAnalyseModle smartAnalyseModle;
    /**
     * Read from the "rid" extra; it is null or empty when the caller did not supply it, and then
     * the product-list link is blocked.
     */
    public String rid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_smart_analyse_report);
        ButterKnife.bind(this);

        rid=getIntent().getStringExtra("rid");
        rlBack.setOnClickListener(this);
        tvTitle.setText("智能分析报告");
        rlSearch.setVisibility(View.GONE);
        tvIntoMore.setOnClickListener(this);
        llOnlineSchool.setOnClickListener(this);

        smartAnalyseReportPresenter = new SmartAnalyseReportPresenter();
        smartAnalyseModle = new SmartAnalyseModle();
        // The chart is set up before the request is sent, so the callback only has to supply
        // entries and start the animation.
        smartAnalyseReportPresenter.initPieData(this, mPieChart);
        getReportsActionGetIntelligentAnalysisInfo();
    }

    @Override
    public void onClick(View view) {
        // Stays null for the back and web-page cases, so only the product-list branch reaches
        // startActivity.
        Intent intent = null;
        switch (view.getId()) {
            case com.mj_library.R.id.rl_back:
                finish();
                break;
            case R.id.tv_intoMore:
                ProdListParamtModle modle = new ProdListParamtModle();
                modle.rid=rid;
                modle.title="平台客户需求产品";
                // Without an id the list screen cannot be opened for this report; tracking is
                // called here because the early return skips the call at the end of the method.
                if (StringUtil.isEmpty(modle.rid)) {
                    ToastUtil.showmToast(this, "未获取到报告id，无法进入！");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    return;
                }
                intent = new Intent(SmartAnalyseReportActivity.this, ProdListActivity.class);
                intent.putExtra("prodListParamtModle", modle);
                break;
            case R.id.ll_online_school:
                // Opens the page in an in-app web screen, with title and description taken from
                // string resources; no Intent is built here.
                HjWeiShopActivity.openActivity(this,"https://YOUR_APP_ID.h5.xiaoeknow.com/YOUR_APP_ID/newSearch#/index?link_type=1&keywords=智能分析", AppContext.getContext().getString(R.string.my_online_school), AppContext.getContext().getString(R.string.my_online_school_desc));
                break;
        }
        if (intent != null)
            startActivity(intent);

        // Each path that does not return early records the click once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    public void getReportsActionGetIntelligentAnalysisInfo() {
        // Created once per call and captured by the callback, which clears them before refilling
        // so entries never pile up.
        ArrayList<PieEntry> pieData=new ArrayList<>();
        List<String> pieMapKey=new ArrayList<>();
        smartAnalyseModle.getReportsActionGetIntelligentAnalysisInfo(this, rid, new SmartAnalyseCallback.IGetSalesAnalysis() {
            @Override
            public void sucess(ReturnValue returnValue) {
                if (returnValue!=null){
                    // One response carries the summary records under "data", the slice list under
                    // "piescale", and the amount share as a separate field.
                    List<SmartAnalyseReportBean> dataList = returnValue.getPersons("data", SmartAnalyseReportBean.class);
                    List<SmartAnalyseReportBean> pieList = returnValue.getPersons("piescale", SmartAnalyseReportBean.class);
                    String sumAmt = returnValue.getDataFieldValue("amtpercent");//客户需求占比金额

                    // An empty data list leaves the summary, notice and discount texts unchanged,
                    // but the pie chart below is still updated.
                    if (dataList==null||dataList.size()==0){
                    }else {
                        SmartAnalyseReportBean smartAnalyseReportBean = dataList.get(0);
                        // Defaults to "0%" when no slice matches; if several slices have the same
                        // name, the last one wins.
                        String havePurpoNum1 = "0%";
                        if (!(pieList==null||pieList.size()==0)){
                            for (int i=0;i<pieList.size();i++){
                                if (StringUtil.isSame(pieList.get(i).name,"有需求"))
                                    havePurpoNum1=pieList.get(i).scale;
                            }
                        }
                        // The resource template is formatted with fifteen alternating label and
                        // value arguments, and the result is parsed as HTML so markup in the
                        // template is rendered.
                        tvTitleNum.setText(Html.fromHtml(String.format(getResources().getString(R.string.smartAnalyse_report),
                                "根据您所选", smartAnalyseReportBean.daysnum, "天维度统计，滞销品品种总数：", smartAnalyseReportBean.totalnum,
                                "种，占据库存金额：", StringUtil.parseEmpty(smartAnalyseReportBean.stktotalamt), "；经过分析其中有：", smartAnalyseReportBean.platformnum, "种，" +
                                        "金额高达", smartAnalyseReportBean.totalamt, "的滞销产品在汽配云平台有客户需要；市场需求占比：", havePurpoNum1,
                                "（金额占比：", StringUtil.parseEmpty(sumAmt) , "）；将这些滞销产品上传到滞品汇平台销售，可以为您释放滞销品占用的库存资金。")));

                        // The notice is shown only when the count of products without drawing
                        // numbers parses above zero, e.g. "3" shows it and "0" hides it.
                        if (MyIntegerUtils.parseDouble(smartAnalyseReportBean.nodrawnonum)>0){
                            lrMessageTag.setVisibility(View.VISIBLE);
                        }else {
                            lrMessageTag.setVisibility(View.GONE);
                        }
                        tvMessage.setText(Html.fromHtml(String.format(getResources().getString(R.string.smartAnalyse_reportDrawing),
                                "滞销产品中有", smartAnalyseReportBean.nodrawnonum, "种产品没有图号信息，维护好图号信息，系统可以更精准的为您匹配市场需求。")));

                        // The three amounts are shown as received, with no formatting.
                        tvOneAdiscount.setText(smartAnalyseReportBean.onediscountamt);
                        tvThreeAdiscount.setText(smartAnalyseReportBean.threediscountamt);
                        tvSixAdiscount.setText(smartAnalyseReportBean.sixdiscountamt);
                    }

                    pieData.clear();
                    pieMapKey.clear();
                    // An empty or missing slice list hides the whole chart block.
                    if (pieList==null||pieList.size()==0){
                        lrPieChart.setVisibility(View.GONE);
                    }else {
                        lrPieChart.setVisibility(View.VISIBLE);
                        for (int i=0;i<pieList.size();i++){
                            pieMapKey.add(pieList.get(i).name);
                            // Each slice value is the scale with "%" removed, passed through
                            // subZeroAndDot and parsed as a float, so "40%" is parsed from "40".
                            // The label joins name, count and that number with "%" added back, for
                            // example "name,num,40%". pieMapKey keeps the names in the same order
                            // as the entries.
                            pieData.add(new PieEntry(MyIntegerUtils.parseFloat(StringUtil.subZeroAndDot(StringUtil.parseEmpty(pieList.get(i).scale).replaceAll("%",""))),
                                    pieList.get(i).name+","+pieList.get(i).num+","+ StringUtil.subZeroAndDot(StringUtil.parseEmpty(pieList.get(i).scale).replaceAll("%","")) +"%"));
                        }

                        if (pieData.size()!=0){
                            smartAnalyseReportPresenter.setPieData(SmartAnalyseReportActivity.this,mPieChart,pieData,pieMapKey);
                            // Animates the slices along the Y axis over 1400 ms with ease-in-out.
                            mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);
                        }
                    }
                }
            }

            @Override
            public void faiule() {
                // On failure the chart and notice are hidden, but the summary and discount texts
                // keep whatever they showed before.
                pieMapKey.clear();
                pieData.clear();
                lrPieChart.setVisibility(View.GONE);
                lrMessageTag.setVisibility(View.GONE);
            }
        });
    }
}
