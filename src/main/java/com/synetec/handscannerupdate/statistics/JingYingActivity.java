/*
 * Shows a business-status dashboard: it asks the server for management figures for a chosen period
 * and fills the screen's text views from the reply. Four period tabs (today, yesterday, this week,
 * this month) each call selectBackGround to restyle the tabs and getJingYing to send a request
 * tagged with the period. The GetJingYing callback copies the "dtManage" and "dtManageDetail" rows
 * into the two lists and calls initDatas, which reads only the first row of each list. It also
 * writes the "wx" counts straight into their views. The str_tag field links these steps: it picks
 * which period's figures initDatas shows and which extra the detail screens receive.
 */
package com.synetec.handscannerupdate.statistics;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synetec.android.common.utils.MyAppUtils;
import com.synetec.android.common.utils.common.MyTextUtils;
import com.synetec.handscanner.R;
import com.synetec.handscanner.http.ApiCaller2;
import com.synetec.handscanner.http.DefaultHttpCallback;
import com.synetec.handscanner.http.HttpHelper;
import com.synetec.handscanner.http.okhttp.ReturnValue;
import com.synetec.handscanner.model.Paramats;
import com.synetec.handscanner.ui.BaseActivity;
import com.synetec.handscanner.util.MyGsonUtils;
import com.synetec.handscanner.util.StringUtil;
import com.synetec.handscannerupdate.mymodle.JingYingInfoEndModle;
import com.synetec.handscannerupdate.mymodle.JingYingInfoModle;
import com.synetec.handscannerupdate.mymodle.WechatStatisticsBean;
import com.synetec.handscannerupdate.statistics.duizhang.CustomerDZActivity;
import com.synetec.handscannerupdate.statistics.duizhang.SupplierDZActivity;
import com.synetec.handscannerupdate.warehouse.StockEarlyWarnActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A single click listener serves every clickable view; onClick dispatches on the view id, so any
 * new clickable view must be registered in initView and given a case there.
 */
public class JingYingActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout rl_back,rl_search;
    LinearLayout lr_yuEr,lr_kuCun,lr_zhiXiao,lr_yuJing;
    /**
     * Summary views for balance, receivables, payables, stock and sales; initDatas fills all of
     * them from the first "dtManage" row.
     */
    TextView tv_title,tv_yuer,tv_time,tv_yingShou,tv_yingFu,tv_changgui,tv_yunjinrong,tv_pinZhong,tv_jinEr,tv_pinZhong1,
            tv_jinEr1,tv_pinZhong2,tv_jinEr2,tv_pinZhong3,tv_shuLiang,tv_xiaoShouEr,tv_xiaoShouMoney,tv_xiaoShou1,tv_this_week_cg_money,tv_this_week_yjr_money,tv_this_week_wj_money,
            tv_xiaoShou2,tv_this_month_cg_money,tv_this_month_yjr_money,tv_this_month_wj_money,tv_tongQi1,tv_tongQi2;
    TextView tv_nowTodey,tv_qian1Todey,tv_jin7Todey,tv_jin30Todey;
    View view1,view2,view3,view4;
    /**
     * Income, expense, order and purchase views; initDatas fills these from the first
     * "dtManageDetail" row.
     */
    TextView tv_shouRu,tv_zhiChu;
    TextView tv_xiaoShouDanNums,tv_xiaoShouPinZhong,tv_xiaoShouShuLiangNums,tv_xiaoShouChanggui,tv_xiaoShouYunjinrong;
    TextView tv_caiGouDanNums,tv_caiGouPinZhong,tv_caiGouShuLiang,tv_caiGouChanggui,tv_caiGouYunjinrong;
    TextView tv_zongEr,tv_maoLi,tv_zongEr1;

    /**
     * These three views are set directly in the response callback from the first "wx" row, not by
     * initDatas.
     */
    TextView tvCustomerNumber;//客户数量
    TextView tvOpenUpNumber;//开通数量
    TextView tvSuccessSendMessage;//成功发送消息

    /**
     * Holds the last non-empty "dtManage" result; the callback clears and refills it, and only
     * element 0 is ever read.
     */
    List<JingYingInfoModle> jingYingModles = new ArrayList<JingYingInfoModle>();
    /**
     * Holds the last non-empty "dtManageDetail" result, managed the same way as jingYingModles.
     */
    List<JingYingInfoEndModle> jingYingEndModles = new ArrayList<JingYingInfoEndModle>();

    /**
     * These tag values are sent as the request's "type" parameter and are matched by the switches
     * in initDatas and onClick.
     */
    public static final String TAB_TAG_NOW = "now";
    public static final String TAB_TAG_YESTERDAY = "yesterday";
    public static final String TAB_TAG_WEEK = "thisweek";
    public static final String TAB_TAG_MONTH = "thismonth";
    /**
     * The period currently selected; getJingYing sets it to one of the four tags before any
     * response can arrive.
     */
    public String str_tag = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because initView looks up every view with
        // findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_u_jingying);
        initView();
    }
    public void initView(){
        // The back button uses the library's rl_back id, which is also the id the first case in
        // onClick matches.
        findViewById( com.mj_library.R.id.rl_back).setOnClickListener(this);
        findViewById( R.id.rl_search).setVisibility(View.GONE);

        //底部
        lr_yuEr = (LinearLayout) findViewById(R.id.lr_yuEr);//账户余额
        lr_kuCun = (LinearLayout) findViewById(R.id.lr_kuCun);
        lr_zhiXiao = (LinearLayout) findViewById(R.id.lr_zhiXiao);//直销
        lr_yuJing = (LinearLayout) findViewById(R.id.lr_yuJing);//库存预警
        tv_title = (TextView) findViewById(butterknife.R.id.title);//标题
        tv_yuer = (TextView) findViewById(R.id.tv_yuer);//账户余额
        tv_time = (TextView) findViewById(R.id.tv_time);//库存总值时间
        tv_yingShou = (TextView) findViewById(R.id.tv_yingShou);//应收账款
        tv_yingFu = (TextView) findViewById(R.id.tv_yingFu);//应付账款
        tv_changgui = (TextView) findViewById(R.id.tv_changgui);//常规
        tv_yunjinrong = (TextView) findViewById(R.id.tv_yunjinrong);//云进销
        tv_pinZhong = (TextView) findViewById(R.id.tv_pinZhong);//品种
        tv_jinEr = (TextView) findViewById(R.id.tv_jinEr);//金额
        tv_pinZhong1 = (TextView) findViewById(R.id.tv_pinZhong1);//品种
        tv_jinEr1 = (TextView) findViewById(R.id.tv_jinEr1);//损耗库存金额
        tv_pinZhong2 = (TextView) findViewById(R.id.tv_pinZhong2);//品种
        tv_jinEr2 = (TextView) findViewById(R.id.tv_jinEr2);//滞销库存金额
        tv_pinZhong3 = (TextView) findViewById(R.id.tv_pinZhong3);//品种
        tv_shuLiang = (TextView) findViewById(R.id.tv_shuLiang);//数量
        tv_xiaoShouEr = (TextView) findViewById(R.id.tv_xiaoShouEr);//销售额
        tv_xiaoShouMoney = (TextView) findViewById(R.id.tv_xiaoShouMoney);
        tv_xiaoShou1 = (TextView) findViewById(R.id.tv_xiaoShou1);//时间销售
        tv_this_week_cg_money = findViewById(R.id.tv_this_week_cg_money);
        tv_this_week_yjr_money = findViewById(R.id.tv_this_week_yjr_money);
        tv_this_week_wj_money = findViewById(R.id.tv_this_week_wj_money);
        tv_xiaoShou2 = (TextView) findViewById(R.id.tv_xiaoShou2);//时间销售
        tv_this_month_cg_money = findViewById(R.id.tv_this_month_cg_money);
        tv_this_month_yjr_money = findViewById(R.id.tv_this_month_yjr_money);
        tv_this_month_wj_money = findViewById(R.id.tv_this_month_wj_money);
        tv_tongQi1 = (TextView) findViewById(R.id.tv_tongQi1);//同期
        tv_tongQi2 = (TextView) findViewById(R.id.tv_tongQi2);//同期
        //时间
        tv_nowTodey = (TextView) findViewById(R.id.tv_nowTodey);//当天
        tv_qian1Todey = (TextView) findViewById(R.id.tv_qian1Todey);//昨天
        tv_jin7Todey = (TextView) findViewById(R.id.tv_jin7Todey);//本周
        tv_jin30Todey = (TextView) findViewById(R.id.tv_jin30Todey);//本月
        //底部线
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);
        view3 = findViewById(R.id.view3);
        view4 = findViewById(R.id.view4);
        //收支
        tv_shouRu = (TextView) findViewById(R.id.tv_shouRu);//收入
        tv_zhiChu = (TextView) findViewById(R.id.tv_zhiChu);//支出
        tv_xiaoShouDanNums = (TextView) findViewById(R.id.tv_xiaoShouDanNums);//销售单数
        tv_xiaoShouPinZhong = (TextView) findViewById(R.id.tv_xiaoShouPinZhong);//销售品种
        tv_xiaoShouShuLiangNums = (TextView) findViewById(R.id.tv_xiaoShouShuLiangNums);//销售数量
        tv_xiaoShouChanggui = (TextView) findViewById(R.id.tv_xiaoShouChanggui);//销售常规
        tv_xiaoShouYunjinrong = (TextView) findViewById(R.id.tv_xiaoShouYunjinrong);//销售云进销
        tv_caiGouDanNums = (TextView) findViewById(R.id.tv_caiGouDanNums);//采购单数
        tv_caiGouPinZhong = (TextView) findViewById(R.id.tv_caiGouPinZhong);//采购品种
        tv_caiGouShuLiang = (TextView) findViewById(R.id.tv_caiGouShuLiang);//采购数量
        tv_caiGouChanggui = (TextView) findViewById(R.id.tv_caiGouChanggui);//采购常规
        tv_caiGouYunjinrong = (TextView) findViewById(R.id.tv_caiGouYunjinrong);//采购云进销
        //底部总值
        tv_zongEr = (TextView) findViewById(R.id.tv_zongEr);//总额
        tv_maoLi = (TextView) findViewById(R.id.tv_maoLi);//毛利
        tv_zongEr1 = (TextView) findViewById(R.id.tv_zongEr1);//总额

        // The title view comes from the shared title bar that the butterknife R id points to.
        tv_title .setText("经营状况");

        //标记
        findViewById(R.id.lr_weekMark).setOnClickListener(this);//周标记

        // The week and month mark rows open the sales screen for a fixed period, while the in and
        // purchase arrows pass the current tab's period.
        findViewById(R.id.lr_monthMark).setOnClickListener(this);//月标记

        findViewById(R.id.lr_inMark).setOnClickListener(this);//进销箭头

        findViewById(R.id.lr_inPurchase).setOnClickListener(this);//采购箭头

        // Each tab click both restyles the tabs and reloads data; see the matching cases in
        // onClick.
        tv_nowTodey.setOnClickListener(this);
        tv_qian1Todey.setOnClickListener(this);
        tv_jin7Todey.setOnClickListener(this);
        tv_jin30Todey.setOnClickListener(this);

        // Entry rows that open detail screens: balance, receivables, payables, stock, direct sales
        // and the stock warning.
        lr_yuEr.setOnClickListener(this);
        tv_yingShou.setOnClickListener(this);
        tv_yingFu.setOnClickListener(this);
        lr_kuCun.setOnClickListener(this);
        lr_zhiXiao.setOnClickListener(this);
        lr_yuJing.setOnClickListener(this);

        tvCustomerNumber = findViewById(R.id.tv_customer_number);
        tvOpenUpNumber = findViewById(R.id.tv_open_up_number);
        tvSuccessSendMessage = findViewById(R.id.tv_success_send_message);

        // The first load asks for today's figures, so str_tag starts as "now" and the detail links
        // default to today.
        getJingYing(TAB_TAG_NOW);
    }

    //切换背景
    public void selectBackGround(int i){
        //i=0 当天，1 昨天，2 本周，3 本月
        if(i==0){
            // The selected tab gets a white background and the others light grey; the selected
            // tab's underline view is hidden while the other three stay visible.
            tv_nowTodey.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_qian1Todey.setBackgroundColor(Color.parseColor("#f3f3f3"));
            tv_jin7Todey.setBackgroundColor(Color.parseColor("#f3f3f3"));
            tv_jin30Todey.setBackgroundColor(Color.parseColor("#f3f3f3"));

            view1.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
        }else if(i==1){
            tv_nowTodey.setBackgroundColor(Color.parseColor("#f3f3f3"));
            tv_qian1Todey.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_jin7Todey.setBackgroundColor(Color.parseColor("#f3f3f3"));
            tv_jin30Todey.setBackgroundColor(Color.parseColor("#f3f3f3"));

            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.INVISIBLE);
            view3.setVisibility(View.VISIBLE);
            view4.setVisibility(View.VISIBLE);
        }else if(i==2){
            tv_nowTodey.setBackgroundColor(Color.parseColor("#f3f3f3"));
            tv_qian1Todey.setBackgroundColor(Color.parseColor("#f3f3f3"));
            tv_jin7Todey.setBackgroundColor(Color.parseColor("#ffffff"));
            tv_jin30Todey.setBackgroundColor(Color.parseColor("#f3f3f3"));

            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.INVISIBLE);
            view4.setVisibility(View.VISIBLE);
        }else{
            // Any value other than 0, 1 or 2 falls here and selects the month tab.
            tv_nowTodey.setBackgroundColor(Color.parseColor("#f3f3f3"));
            tv_qian1Todey.setBackgroundColor(Color.parseColor("#f3f3f3"));
            tv_jin7Todey.setBackgroundColor(Color.parseColor("#f3f3f3"));
            tv_jin30Todey.setBackgroundColor(Color.parseColor("#ffffff"));

            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
            view4.setVisibility(View.INVISIBLE);
        }
    }

    // type：now 当天、yesterday 昨天、thisweek 本周、thismonth 本月
    public void getJingYing(String tvStr){
        // The tag is stored even when no request is sent, so the tab and the detail links follow
        // the click while the figures on screen stay those of the last successful load.
        str_tag = tvStr;
        // Without a logged-in user no request is made and no loading dialog is shown.
        if(mUser!=null) {
            // The dialog is closed in both onResponseSuccess and onResponseFailed, so each request
            // that is sent must end in one of them.
            showLoadDialog();
            // Builds the request for the ProductAction.GetManagement action, sending the tenant,
            // chain, user id and user token together with the period tag as "type".
            Paramats paramats = new Paramats("ProductAction.GetManagement",mUser.rentid);
            paramats.setParameter("rentid", mUser.rentid);
            paramats.setParameter("chainid",mUser.chainid);
            paramats.setParameter("userid",mUser.userid);
            paramats.setParameter("usertoken", mUser.userToken);
            paramats.setParameter("type", tvStr);
            // GetJingYing receives the reply; because it is an inner class it writes its results
            // into this activity's lists and views.
            new ApiCaller2(new GetJingYing(this))
                    .entrace(true, "http://203.0.113.10:10004//Hosting/AppServer.asmx/", paramats, this, false);
        }
    }

    //填充数据
    public void initDatas(){
        // An empty list means no summary has arrived yet, and the summary views are left as they
        // are.
        if(jingYingModles.size() != 0){
            tv_yuer.setText(StringUtil.subZeroAndDot(jingYingModles.get(0).getAccountamt()));//账户余额
            // Keeps the text from index 10 to the end of the date value and puts "昨天" in front;
            // the value must be at least ten characters long, or substring throws.
            tv_time .setText("昨天"+jingYingModles.get(0).getDates().substring(10,jingYingModles.get(0).getDates().length()));
            MyTextUtils.setText(tv_changgui, "￥" + StringUtil.subZeroAndDot(jingYingModles.get(0).getTotalsaleofflineamt()));//库存常规
            MyTextUtils.setText(tv_yunjinrong, "￥" + StringUtil.subZeroAndDot(jingYingModles.get(0).getTotalsaleonlineamt()));//库存云进销
            tv_yingShou.setText("￥"+StringUtil.subZeroAndDot(jingYingModles.get(0).getReceivableamt()));//应收总金额
            tv_yingFu.setText("￥"+ StringUtil.subZeroAndDot(jingYingModles.get(0).getPayableamt()));//应付总金额

            // Each formatted resource string has a placeholder for the value and is passed through
            // Html.fromHtml, so the resource text may contain markup such as colour.
            tv_jinEr.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_inventory_sum),"￥"+ StringUtil.subZeroAndDot(jingYingModles.get(0).getStockamt())) ));//库存总额
            tv_pinZhong.setText("品种："+jingYingModles.get(0).getClassqty());//库存品种
            // Counts are passed through StringUtil.ifNull, while amounts go through
            // StringUtil.subZeroAndDot before they are placed into the template.
            tv_pinZhong1.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_sale_varieties),StringUtil.ifNull(jingYingModles.get(0).getWasteqty())) ));//损耗库存品种
            tv_jinEr1.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_sum_blue),StringUtil.subZeroAndDot(jingYingModles.get(0).getWasteamt())) ));//损耗库存金额

            tv_pinZhong2.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_purchase_varieties),StringUtil.ifNull(jingYingModles.get(0).getUnsalableqty())) ));//滞销库存品种
            tv_jinEr2.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_sum_weak_black),StringUtil.subZeroAndDot(jingYingModles.get(0).getUnsalableamt())) ));//滞销库存金额
            tv_shuLiang.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_number_weak_black),StringUtil.ifNull(jingYingModles.get(0).getWarnqty())) ));//滞销库存警戒线数量

            tv_pinZhong3.setText(Html.fromHtml(String.format(getResources().getString(R.string.fragement_purchase_varieties),StringUtil.subZeroAndDot(jingYingModles.get(0).getWarnamt())) ));//库存预警

            // The same row carries figures for all four periods at once: the plain fields are
            // today, the "first" fields are yesterday, and the 7 and 30 suffixes are the week and
            // month.
            JingYingInfoModle jingYingInfoModle=jingYingModles.get(0);
            String saleofflineamt=jingYingInfoModle.getSaleofflineamt();//现在常规
            String saleonlineamt=jingYingInfoModle.getSaleonlineamt();//现在云进销
            String firstsaleofflineamt= jingYingInfoModle.getFirstsaleofflineamt();//1天常规
            String firstsaleonlineamt=jingYingInfoModle.getFirstsaleonlineamt();//1天云进销
            String SevenSaleOfflineamt=jingYingInfoModle.getSaleofflineamt7();//7天常规
            String SevenSaleOnlineamt=jingYingInfoModle.getSaleonlineamt7();//7天云进销
            String ThirtySaleOfflineamt=jingYingInfoModle.getSaleofflineamt30();//30天常规
            String ThirtySaleOnlineamt=jingYingInfoModle.getSaleonlineamt30();//30天云进销


            // The sales total and the first-day amount are shown as they come, without the
            // currency sign the other amounts get.
            tv_xiaoShouEr.setText(StringUtil.subZeroAndDot(jingYingModles.get(0).getSaleamt()));//销售总额
            tv_xiaoShouMoney.setText(StringUtil.subZeroAndDot(jingYingModles.get(0).getFirstsaleamt()));
            tv_xiaoShou1.setText("总额：￥"+StringUtil.subZeroAndDot(jingYingModles.get(0).getSevensaleamt()));//近7天销售总额
            tv_tongQi1.setText("￥"+StringUtil.subZeroAndDot(jingYingModles.get(0).getFourteensaleamt()));//同期

            // The week and month breakdown rows always use the 7-day and 30-day fields, whatever
            // tab is selected; only the two rows set after the switch depend on the tab.
            MyTextUtils.setText(tv_this_week_yjr_money, "小鹅易结：￥" + StringUtil.subZeroAndDot(SevenSaleOnlineamt));//7天云进销已结金额
            MyTextUtils.setText(tv_this_week_cg_money, "常规已结：￥" + StringUtil.subZeroAndDot(SevenSaleOfflineamt));//7天常规已结
            MyTextUtils.setText(tv_this_week_wj_money, "未结金额：￥" + StringUtil.subZeroAndDot(jingYingModles.get(0).getSalenosettleamt7()));//7天未结金额

            tv_xiaoShou2.setText("总额：￥"+StringUtil.subZeroAndDot(jingYingModles.get(0).getThirtysaleamt()));//近30天销售总额
            tv_tongQi2.setText("￥"+StringUtil.subZeroAndDot(jingYingModles.get(0).getSixtysaleamt()));//同期

            MyTextUtils.setText(tv_this_month_yjr_money, "小鹅易结：￥" + StringUtil.subZeroAndDot(ThirtySaleOnlineamt));//30天云进销已结金额
            MyTextUtils.setText(tv_this_month_cg_money, "常规已结：￥" + StringUtil.subZeroAndDot(ThirtySaleOfflineamt));//30天常规已结
            MyTextUtils.setText(tv_this_month_wj_money, "未结金额：￥" + StringUtil.subZeroAndDot(jingYingModles.get(0).getSalenosettleamt30()));//30天未结金额

            Spanned chanGui = null;
            Spanned yunJinRong = null;

            // str_tag is read when the reply is rendered, not when the request was sent; if the
            // user switches tabs before an earlier reply arrives, that reply's fields for the
            // newly selected period are the ones shown.
            switch (str_tag) {
                case TAB_TAG_NOW:
                    // 当天
                    chanGui = Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_total_offline), "￥" + StringUtil.subZeroAndDot(saleofflineamt)));//常规
                    yunJinRong = Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_total_online), "￥" + StringUtil.subZeroAndDot(saleonlineamt)));//云进销
                    break;

                case TAB_TAG_WEEK:
                    // 本周
                    chanGui = Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_total_offline), "￥" + StringUtil.subZeroAndDot(SevenSaleOfflineamt)));//常规
                    yunJinRong = Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_total_online), "￥" + StringUtil.subZeroAndDot(SevenSaleOnlineamt)));//云进销
                    break;

                case TAB_TAG_MONTH:
                    // 本月
                    chanGui = Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_total_offline), "￥" + StringUtil.subZeroAndDot(ThirtySaleOfflineamt)));//常规
                    yunJinRong = Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_total_online), "￥" + StringUtil.subZeroAndDot(ThirtySaleOnlineamt)));//云进销
                    break;

                case TAB_TAG_YESTERDAY:
                    // 昨天
                    chanGui = Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_total_offline), "￥" + StringUtil.subZeroAndDot(firstsaleofflineamt)));//常规
                    yunJinRong = Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_total_online), "￥" + StringUtil.subZeroAndDot(firstsaleonlineamt)));//云进销
                    break;

                default:
                    chanGui = Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_total_offline), "￥" + StringUtil.subZeroAndDot("")));//常规
                    yunJinRong = Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_total_online), "￥" + StringUtil.subZeroAndDot("")));//云进销
                    break;
            }

            // Both views are set after the switch, so each tab case only has to build the two
            // Spanned values.
            tv_xiaoShouChanggui.setText(chanGui);//销售常规
            tv_xiaoShouYunjinrong.setText(yunJinRong);//销售云进销

        }
        // Filled independently of the summary block, so a reply with only detail rows still
        // refreshes these views.
        if(jingYingEndModles.size()!=0){
            // Concatenating with "" turns a null amount into the text "null", and replaceAll then
            // strips it to an empty string before it is formatted.
            tv_shouRu.setText("￥"+ StringUtil.subZeroAndDot((jingYingEndModles.get(0).getIncomeamt()+"").replaceAll("null","")));//收入
            tv_zhiChu.setText("￥"+ StringUtil.subZeroAndDot((jingYingEndModles.get(0).getPayamt()+"").replaceAll("null","")));//支出

            // Order and variety counts use ifNull; the quantities below use subZeroAndDot, which
            // is also used for amounts.
            tv_xiaoShouDanNums.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_sale_order_number),StringUtil.ifNull(jingYingEndModles.get(0).getSalebillqty())) ));//销售单数
            tv_xiaoShouPinZhong.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_sale_varieties),StringUtil.ifNull(jingYingEndModles.get(0).getSaleclassqty())) ));//销售品种
            tv_xiaoShouShuLiangNums.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_sale_number),StringUtil.subZeroAndDot(jingYingEndModles.get(0).getSaleqty())) ));//销售数量

            tv_caiGouDanNums.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_purchase_order_number),StringUtil.ifNull(jingYingEndModles.get(0).getPurchasebillqty())) ));//采购单数
            tv_caiGouPinZhong.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_purchase_varieties),StringUtil.ifNull(jingYingEndModles.get(0).getPurchaseclassqty())) ));//采购品种
            tv_caiGouShuLiang.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_purchase_number),StringUtil.subZeroAndDot(jingYingEndModles.get(0).getPurchaseqty())) ));//采购数量

            // tv_zongEr and tv_zongEr1 share one template; the first shows the sales total and the
            // second the purchase total.
            tv_zongEr.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_total_sum),"￥"+ StringUtil.subZeroAndDot(jingYingEndModles.get(0).getSaleamt())) ));//销售总额
            tv_maoLi.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_gross_profit),"￥"+ StringUtil.subZeroAndDot(jingYingEndModles.get(0).getProfitamt())) ));//销售毛利

            tv_zongEr1.setText(Html.fromHtml(String.format(getResources().getString(R.string.activity_operate_total_sum),"￥"+ StringUtil.subZeroAndDot(jingYingEndModles.get(0).getPurchaseamt())) ));//采购总额
        }
    }

    //防止多次点击
    boolean isClick = true;
    /**
     * After the matching case runs, every click, including back, is passed to the analytics helper
     * at the end of the method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.mj_library.R.id.rl_back://返回
                finish();
                break;
            case R.id.lr_weekMark://周标记
                // The flag is cleared before the new screen is started and set again right after
                // startActivity returns, within the same call.
                if(isClick){
                    isClick = false;
                    Intent intent = new Intent(mActivity, XiaoShouActivity.class);
                    // The week mark always opens the sales screen with "isWeek", whatever tab is
                    // selected.
                    intent.putExtra("isWeek",true);
                    startActivity(intent);
                    isClick = true;
                }

                break;
            case R.id.lr_monthMark://月标记
                if(isClick){
                    isClick = false;
                    Intent intent = new Intent(mActivity, XiaoShouActivity.class);
                    intent.putExtra("isMonth",true);
                    startActivity(intent);

                    isClick = true;
                }

                break;
            case R.id.lr_inMark: //销售跳转
                if(isClick){
                    isClick = false;
                    Intent intent = new Intent(mActivity, XiaoShouActivity.class);

                    // Maps the current tab to one boolean extra; a tag outside the four constants
                    // would start the screen with no period extra.
                    switch (str_tag) {
                        case TAB_TAG_NOW:
                            // 当天
                            intent.putExtra("isNow",true);
                            break;

                        case TAB_TAG_WEEK:
                            // 本周
                            intent.putExtra("isWeek",true);
                            break;

                        case TAB_TAG_MONTH:
                            // 本月
                            intent.putExtra("isMonth",true);
                            break;

                        case TAB_TAG_YESTERDAY:
                            // 昨天
                            intent.putExtra("isYesterday",true);
                            break;

                    }

                    startActivity(intent);

                    isClick = true;
                }

                break;

            // Passes the period to the purchase screen with the same tag-to-extra mapping as the
            // sales arrow, without the click flag.
            case R.id.lr_inPurchase://采购跳转
                Intent intent = new Intent(mActivity, CaiGouActivity.class);
                switch (str_tag) {
                    case TAB_TAG_NOW:
                        // 当天
                        intent.putExtra("isNow",true);
                        break;

                    case TAB_TAG_WEEK:
                        // 本周
                        intent.putExtra("isWeek",true);
                        break;

                    case TAB_TAG_MONTH:
                        // 本月
                        intent.putExtra("isMonth",true);
                        break;

                    case TAB_TAG_YESTERDAY:
                        // 昨天
                        intent.putExtra("isYesterday",true);
                        break;

                }
                startActivity(intent);
                break;
            // Each tab case passes its index to selectBackGround and its tag to getJingYing; the
            // index and the tag must name the same period, for example 2 with TAB_TAG_WEEK.
            case R.id.tv_nowTodey://当天
                selectBackGround(0);
                getJingYing(TAB_TAG_NOW);

                break;
            case R.id.tv_jin7Todey://本周
                selectBackGround(2);
                getJingYing(TAB_TAG_WEEK);

                break;
            case R.id.tv_qian1Todey://昨天
                selectBackGround(1);
                getJingYing(TAB_TAG_YESTERDAY);

                break;
            case R.id.tv_jin30Todey://本月
                selectBackGround(3);
                getJingYing(TAB_TAG_MONTH);

                break;
            // The balance, direct-sales, receivable and payable rows open their screens directly,
            // with no permission check and no extras.
            case R.id.lr_yuEr://账户余额
                startActivity(new Intent(mActivity,JieYuFormsActivity.class));
                break;
            // The stock-warning screen opens only after checkUpdataMobileRight reports success for
            // the inventory-warning function and the browse permission code from resources.
            case R.id.lr_yuJing://库存预警
                /**
                 * 验证 权限
                 */
                checkUpdataMobileRight(mActivity, mUser,
                        getResources().getString(R.string.ware_inventory_warning),
                        getResources().getString(R.string.popedom_code_liulan),
                        new CheckTight() {
                            @Override
                            public void sucess(String result) {
                                // Runs when the permission check succeeds; only then is the
                                // warning screen started.
                                Intent intent = new Intent(mActivity,  StockEarlyWarnActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void failure(String reuslt) {
                                // A failed check shows the same failure tip used for HTTP errors,
                                // and no screen is opened.
                                HttpHelper.setHttpResponseFailedTips(reuslt);
                            }
                        });

                break;
            case R.id.lr_zhiXiao://直销
                startActivity(new Intent(mActivity,ZhiXiaoActivity.class));
                break;
            // Receivables and payables open the customer and supplier statement screens through
            // MyAppUtils.startActivity.
            case R.id.tv_yingShou:// 应收
                MyAppUtils.startActivity(mActivity, CustomerDZActivity.class);
                break;

            case R.id.tv_yingFu:// 应付
                MyAppUtils.startActivity(mActivity, SupplierDZActivity.class);
                break;
        }
        // Records the click for analytics after any navigation has started.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Handles the GetManagement reply on top of DefaultHttpCallback; it is a non-static inner
     * class so it can update the activity's lists, views and dialog.
     */
    private class GetJingYing extends DefaultHttpCallback {

        public GetJingYing(Context context) {
            super(context);
        }

        @Override
        public void onResponseSuccess(String result) {
            // The dialog is closed before parsing, so it is gone even if the reply holds no usable
            // rows.
            dismissLoadDialog();
            // The reply is parsed into a ReturnValue, from which each named table is read as a
            // list of model objects.
            ReturnValue returnValue = MyGsonUtils.parseJSON(result, ReturnValue.class);
            //返回数据
            List<JingYingInfoModle> jingYingInfoModles = returnValue.getPersons("dtManage", JingYingInfoModle.class);
            // A missing or empty "dtManage" table leaves the previous summary on screen instead of
            // clearing it.
            if(jingYingInfoModles != null && jingYingInfoModles.size() != 0){
                jingYingModles .clear();
                jingYingModles .addAll(jingYingInfoModles);
                // initDatas redraws both sections from the current lists, so the detail section is
                // redrawn here with the old detail data before it is replaced below.
                initDatas();
            }

            List<JingYingInfoEndModle> jingYingInfoEndModles = returnValue.getPersons("dtManageDetail", JingYingInfoEndModle.class);
            if(jingYingInfoEndModles != null && jingYingInfoEndModles.size() != 0){
                jingYingEndModles .clear();
                jingYingEndModles .addAll(jingYingInfoEndModles);
                // A second call, so when both tables arrive the screen is drawn twice and the
                // second pass shows the new detail rows.
                initDatas();
            }
            // Only the first "wx" row is used; when the table is missing or empty the three counts
            // keep their previous text.
            List<WechatStatisticsBean>wechatStatisticsBeans=returnValue.getPersons("wx",WechatStatisticsBean.class);
            if(wechatStatisticsBeans!=null&&wechatStatisticsBeans.size()>0){
                // Each count is passed through StringUtil.parseEmptyNumber before it is shown.
                tvOpenUpNumber.setText(StringUtil.parseEmptyNumber(wechatStatisticsBeans.get(0).wxservernumber));
                tvSuccessSendMessage.setText(StringUtil.parseEmptyNumber(wechatStatisticsBeans.get(0).msgcount));
                tvCustomerNumber.setText(StringUtil.parseEmptyNumber(wechatStatisticsBeans.get(0).casnumber));
            }
        }

        @Override
        public void onResponseFailed(String result) {
            // Failure also closes the dialog and shows the failure tip; the lists and views keep
            // the last loaded data.
            dismissLoadDialog();
            HttpHelper.setHttpResponseFailedTips(result);
        }
    }
}
